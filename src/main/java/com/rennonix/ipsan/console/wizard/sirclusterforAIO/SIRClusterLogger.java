/*
 * Writes wizard events to the event log of each selected server. A static table maps each event id
 * to a severity and a message template from EnableSIRClusterWizardStr. For every server bridge,
 * log builds one record holding the formatted message and the raw parameters, writes it, and opens
 * and closes a transaction only if none is already active.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;

import java.util.List;

public class SIRClusterLogger {

	/**
	 * Event ids accepted by log. An id with no entry in m_EventTable is ignored.
	 */
	public static final int SETUP_SIR_CLUSTER_50101 = 50101;
	public static final int SETUP_SIR_CLUSTER_50102 = 50102;
	public static final int SETUP_SIR_CLUSTER_50103 = 50103;
	public static final int SETUP_SIR_CLUSTER_50104 = 50104;
	public static final int SETUP_SIR_CLUSTER_50105 = 50105;
	public static final int SETUP_SIR_CLUSTER_50106 = 50106;
	public static final int SETUP_SIR_CLUSTER_50107 = 50107;
	public static final int SETUP_SIR_CLUSTER_50108 = 50108;
	public static final int SETUP_SIR_CLUSTER_50109 = 50109;
	public static final int SETUP_SIR_CLUSTER_50110 = 50110;
	public static final int SETUP_SIR_CLUSTER_50111 = 50111;
	public static final int SETUP_SIR_CLUSTER_50112 = 50112;
	public static final int SETUP_SIR_CLUSTER_50113 = 50113;
	public static final int SETUP_SIR_CLUSTER_50114 = 50114;
	public static final int SETUP_SIR_CLUSTER_50115 = 50115;
	public static final int SETUP_SIR_CLUSTER_50116 = 50116;
    public static final int SETUP_SIR_CLUSTER_50117 = 50117;

	/**
	 * Built once in the static block from the wizard strings, so EnableSIRClusterWizardStr is
	 * initialized first. getEventItem searches it linearly.
	 */
	private static EventItem[] m_EventTable;

	static{
		m_EventTable = new EventItem[] {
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
	}

	/**
	 * Private so the class is used only through its static methods.
	 */
	private SIRClusterLogger() {
	}

	/**
	 * Every element of params must be a String, because logEvent casts each one. The same
	 * parameters are written to every server in lst.
	 */
	public static void log(List<GuiSANBridge> lst, int id, Object ... params){
		EventItem item = getEventItem(id);
		if (item == null) return;

		for (GuiSANBridge guisb : lst){
			logEvent(guisb, id, item.severity, item.msg, params);
		}
	}

	private static void logEvent(GuiSANBridge guisb, int id, int severity, String msg, Object[] params) {
		// Remembers whether the caller already holds a transaction, so one is opened here only
		// when needed. A nonzero result from beginTransaction skips this server without logging or
		// throwing.
		boolean inTransaction = guisb.isInTransaction();
		if (!inTransaction && guisb.beginTransaction(0) != 0) return;
		{
			int i = 0;
			Arg[] args = new Arg[params.length];
			// Each parameter becomes an Arg holding its bytes in the platform default charset. The
			// index i advances inside the expression, because the loop variable itself is not
			// used.
			for (Object arg : params) args[i] = new Arg(((String) params[i++]).getBytes());
			// The timestamp is in seconds since the epoch. The value 50100 is passed alongside the
			// event id, and the message is the template with params filled in.
			AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000),
					severity,
					50100,
					id,
					com.rennonix.ipsan.console.util.Util.formatMessage(msg, params).getBytes(),
					args);
			WizardUtil.AddEventLog(guisb.xsb, rec);
		}
		// Only a transaction opened here is ended, so a caller's enclosing transaction stays open.
		if (!inTransaction) guisb.endTransaction();
	}

	private static EventItem getEventItem(int id){
		for (EventItem item : m_EventTable){
			if (item.id == id) return item;
		}
		return null;
	}

	private static class EventItem{
		int id;
		int severity;
		String msg;

		private EventItem(int id, int severity, String msg){
			this.id = id;
			this.severity = severity;
			this.msg = msg;
		}
	}

}
