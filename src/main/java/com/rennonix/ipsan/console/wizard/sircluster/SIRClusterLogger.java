/*
 * Writes wizard events to the event log of each selected server. log looks the event id up in a
 * fixed table that pairs it with a severity and a message template, then hands that data to
 * logEvent once per bridge in the list. logEvent formats the message with the caller's parameters,
 * wraps it in an event record stamped with the current time in seconds, and submits it inside a
 * server transaction.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;

import java.util.List;

public class SIRClusterLogger {
	
	/**
	 * Event ids accepted by log; only ids that also have a row in m_EventTable produce a log
	 * entry.
	 */
	public final static int SETUP_SIR_CLUSTER_50101 = 50101;
	public final static int SETUP_SIR_CLUSTER_50102 = 50102;
	public final static int SETUP_SIR_CLUSTER_50103 = 50103;
	public final static int SETUP_SIR_CLUSTER_50104 = 50104;
	public final static int SETUP_SIR_CLUSTER_50105 = 50105;
	public final static int SETUP_SIR_CLUSTER_50106 = 50106;
	public final static int SETUP_SIR_CLUSTER_50107 = 50107;
	public final static int SETUP_SIR_CLUSTER_50108 = 50108;
	public final static int SETUP_SIR_CLUSTER_50109 = 50109;
	public final static int SETUP_SIR_CLUSTER_50110 = 50110;
	public final static int SETUP_SIR_CLUSTER_50111 = 50111;
	public final static int SETUP_SIR_CLUSTER_50112 = 50112;
	public final static int SETUP_SIR_CLUSTER_50113 = 50113;
	public final static int SETUP_SIR_CLUSTER_50114 = 50114;
	public final static int SETUP_SIR_CLUSTER_50115 = 50115;
	public final static int SETUP_SIR_CLUSTER_50116 = 50116;
	public final static int SETUP_SIR_CLUSTER_50117 = 50117;
	
	private static class EventItem
	{
		int id;
		int severity;
		String msg;
		
		private EventItem(int id, int severity, String msg)
		{
			this.id = id;
			this.severity = severity;
			this.msg = msg;
		}
	}
	
	/**
	 * Scanned linearly by getEventItem, so the first row with a matching id wins.
	 */
	private static EventItem[] m_EventTable = {
		
		new EventItem(SETUP_SIR_CLUSTER_50101, 73, EnableSIRClusterWizardStr.ConnectionInfo_Log),
		new EventItem(SETUP_SIR_CLUSTER_50102, 73, EnableSIRClusterWizardStr.EnableQuorum_Log),
		new EventItem(SETUP_SIR_CLUSTER_50104, 73, EnableSIRClusterWizardStr.CreateIndex_Log),
		new EventItem(SETUP_SIR_CLUSTER_50105, 73, EnableSIRClusterWizardStr.CreateData_Log),
		new EventItem(SETUP_SIR_CLUSTER_50106, 73, EnableSIRClusterWizardStr.StartConfig_Log),
		new EventItem(SETUP_SIR_CLUSTER_50107, 73, EnableSIRClusterWizardStr.CreatePool_Log),
		new EventItem(SETUP_SIR_CLUSTER_50108, 73, EnableSIRClusterWizardStr.AddDevToPool_Log),
		new EventItem(SETUP_SIR_CLUSTER_50109, 73, EnableSIRClusterWizardStr.SetSecurity_Log),
		new EventItem(SETUP_SIR_CLUSTER_50110, 73, EnableSIRClusterWizardStr.ScanStorage_Log),
		new EventItem(SETUP_SIR_CLUSTER_50111, 69, EnableSIRClusterWizardStr.MissingVirtualDev_Log),
		new EventItem(SETUP_SIR_CLUSTER_50112, 73, EnableSIRClusterWizardStr.AssignSIRStorage_Log),
		new EventItem(SETUP_SIR_CLUSTER_50113, 73, EnableSIRClusterWizardStr.ChangeRootPassword_Log),
		new EventItem(SETUP_SIR_CLUSTER_50114, 73, EnableSIRClusterWizardStr.SetupClusterSuccess_Log),
		new EventItem(SETUP_SIR_CLUSTER_50115, 69, EnableSIRClusterWizardStr.ConnectivityFailure_Log),
		new EventItem(SETUP_SIR_CLUSTER_50116, 73, EnableSIRClusterWizardStr.EnableCluster_Log),
	};
	
    private SIRClusterLogger() {
	}
    
	/**
	 * Logs the event on every bridge in lst; an id with no table row is dropped without error.
	 * Every element of params must be a String, since logEvent casts each one.
	 */
	public static void log(List<GuiSANBridge> lst, int id, Object... params)
	{
		EventItem item = getEventItem(id);
		if (item == null) return;
		
		for (GuiSANBridge guisb : lst)
		{
			logEvent(guisb, id, item.severity, item.msg, params);
		}
	}
	
	private static void logEvent(GuiSANBridge guisb, int id, int severity, String msg, Object[] params)
	{
		// Remembers whether the caller already holds a transaction so this method only opens and
		// closes one it owns; if beginning one returns non-zero the event is skipped.
		boolean inTransaction = guisb.isInTransaction();
		if (!inTransaction) 
		{
			if (guisb.beginTransaction(0) != 0)
				return;
		}

		int i = 0;
		// Each parameter becomes the raw bytes of its String in an Arg, in the same order as
		// params.
		Arg[] args = new Arg[params.length];
		for (Object arg : params)
		{
			args[i] = new Arg(((String)params[i++]).getBytes());
		}
		// The timestamp is whole seconds, e.g. 5,999 ms becomes 5.
		AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis() / 1000L), 
												severity, 
												50100, 
												id, 
												com.rennonix.ipsan.console.util.Util.formatMessage(msg, params).getBytes(),
												args);
		WizardUtil.AddEventLog(guisb.xsb, rec);
		// Closes the transaction only when this call opened it, leaving a caller's outer
		// transaction open.
		if (!inTransaction) guisb.endTransaction();
	}
	
	private static EventItem getEventItem(int id)
	{
		for (EventItem item : m_EventTable)
		{
			if (item.id == id) return item;
		}
		return null;
	}
}
