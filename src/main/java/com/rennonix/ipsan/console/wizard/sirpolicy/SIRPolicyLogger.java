/*
 * Writes wizard events to the event log of each given SAN bridge. log looks the event ID up in a
 * small fixed table to get its severity and message, and does nothing for an unknown ID. For each
 * bridge, logEvent builds a record timestamped in whole seconds and wraps the write in a
 * transaction unless the bridge is already in one.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;

import java.util.List;

public class SIRPolicyLogger {

	public static final int SETUP_SIR_POLICY_50501 = 50501;

	/**
	 * Holds one entry, so only ID 50501 produces log records.
	 */
	private static EventItem[] m_EventTable = new EventItem[] {
			new EventItem(50501, 73, SIRPolicyWizardStr.UpdatePolicy_Log) 
		};
	
	private SIRPolicyLogger(){
		//unCallable
	}

	public static void log(List<GuiSANBridge> lst, int id, Object... params) {
		EventItem item = getEventItem(id);
		if (item == null) return;
		for (GuiSANBridge guisb : lst)
			logEvent(guisb, id, item.severity, item.msg, params);
	}
	
	private static void logEvent(GuiSANBridge guisb, int id, int severity, String msg, Object[] params) {
		boolean inTransaction = guisb.isInTransaction();

		// If starting a transaction returns non-zero, the event is skipped for this bridge only.
		if (!inTransaction)
		if (guisb.beginTransaction(0) != 0) return;
		
		int i = 0;
		// Every parameter must be a String, or the cast below throws ClassCastException.
		Arg[] args = new Arg[params.length];
		for (Object arg : params)
			args[i] = new Arg(((String)params[i++]).getBytes());

		AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000),
				severity, 50100, id, msg.getBytes(), args);

		WizardUtil.AddEventLog(guisb.xsb, rec);

		// Closes only a transaction this method opened, so a caller's open transaction stays
		// active.
		if (!inTransaction) guisb.endTransaction();
	}

	private static EventItem getEventItem(int id) {
		for (EventItem item : m_EventTable)
			if (item.id == id)
				return item;
		return null;
	}
	
	private static class EventItem {
		int id;
		int severity;
		String msg;
			
		private EventItem(int id, int severity, String msg) {
			this.id = id;
			this.severity = severity;
			this.msg = msg;
		}
	}
}
