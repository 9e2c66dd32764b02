/*
 * Writes replication-setup events to the event log of each server given. The ten ids, 50300 to
 * 50309, map through a fixed table to a severity and a message template. log looks up the id and
 * returns without logging for an unknown id. For each server it formats the message with the
 * parameters and sends an AddEventLogRec, opening a transaction around the send only when the
 * server is not already in one. Every parameter must be a String.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.RDESirNode;

import java.util.List;

public class SIRReplicationToSIRLogger
{
	public static final int	SETUP_SIR_REPLICATION_50300	= 50300;
	public static final int	SETUP_SIR_REPLICATION_50301	= 50301;
	public static final int	SETUP_SIR_REPLICATION_50302	= 50302;
	public static final int	SETUP_SIR_REPLICATION_50303	= 50303;
	public static final int	SETUP_SIR_REPLICATION_50304	= 50304;
	public static final int	SETUP_SIR_REPLICATION_50305	= 50305;
	public static final int	SETUP_SIR_REPLICATION_50306	= 50306;
	public static final int	SETUP_SIR_REPLICATION_50307	= 50307;
	public static final int	SETUP_SIR_REPLICATION_50308	= 50308;
	public static final int	SETUP_SIR_REPLICATION_50309	= 50309;

	private static class EventItem
	{
		int		id;
		// severity level
		int		severity;
		String	msg;

		private EventItem(int id, int severity, String msg)
		{
			this.id = id;
			this.severity = severity;
			this.msg = msg;
		}
	};

	/**
	 * All entries use severity 73 except 50305, which uses 69. Lookup scans in order, so a
	 * duplicated id would resolve to its first entry.
	 */
	private static EventItem[]	m_EventTable	= { new EventItem(SETUP_SIR_REPLICATION_50300, 73,
																EnableSIRReplicationToSIRWizardStr.SetupReplication_Log),
			new EventItem(SETUP_SIR_REPLICATION_50301, 73,
					EnableSIRReplicationToSIRWizardStr.AssignSIRStorage_Log),
			new EventItem(SETUP_SIR_REPLICATION_50302, 73,
					EnableSIRReplicationToSIRWizardStr.CreateISCSIUser_Log),
			new EventItem(SETUP_SIR_REPLICATION_50303, 73,
					EnableSIRReplicationToSIRWizardStr.ConfigISCSIInitiator_Log),
			new EventItem(SETUP_SIR_REPLICATION_50304, 73,
					EnableSIRReplicationToSIRWizardStr.ScanStorage_Log),
			new EventItem(SETUP_SIR_REPLICATION_50305, 69,
					EnableSIRReplicationToSIRWizardStr.MissingVirtualDev_Log),
			new EventItem(SETUP_SIR_REPLICATION_50306, 73,
					EnableSIRReplicationToSIRWizardStr.CreatePool_Log),
			new EventItem(SETUP_SIR_REPLICATION_50307, 73,
					EnableSIRReplicationToSIRWizardStr.AddDevToPool_Log),
			new EventItem(SETUP_SIR_REPLICATION_50308, 73,
					EnableSIRReplicationToSIRWizardStr.EnableReplication_Log),
			new EventItem(SETUP_SIR_REPLICATION_50309, 73,
					EnableSIRReplicationToSIRWizardStr.SucceedSetupReplication_Log) };

	/**
	 * The private constructor leaves the class usable only through its static methods.
	 */
	private SIRReplicationToSIRLogger()
	{ }

	public static void log(List<GuiSANBridge> servers, List<RDESirNode> sirNodes, int id, Object... params)
	{
		EventItem item = getEventItem(id);
		// An id missing from the table returns here, so no server gets a record.
		if (item == null) { return; }

		for (GuiSANBridge guisb : servers)
		{
			logEvent(guisb, id, item.severity, item.msg, params);
		}
	}

	private static void logEvent(GuiSANBridge guisb, int id, int severity, String msg, Object[] params)
	{
		// start transaction if necessary
		boolean inTransaction = guisb.isInTransaction();
		// Because of short-circuit evaluation, beginTransaction is called only when no transaction
		// is open. A nonzero result skips this server, and nothing is logged for it.
		if (!inTransaction && guisb.beginTransaction(0) != 0)
		{
			return;
		}

		int i = 0;
		Arg[] args = new Arg[params.length];
		for (Object arg : params)
		{
			// Each parameter is cast to String and encoded with the platform default charset; a
			// non-String parameter throws ClassCastException.
			args[i] = new Arg(((String) params[i]).getBytes());
			i++;
		}
		// The timestamp is whole seconds since the epoch, for example 1700000000123 ms becomes
		// 1700000000. The message text is the template formatted with the same parameters sent as
		// args.
		AddEventLogRec rec = new AddEventLogRec((int) (System.currentTimeMillis() / 1000), severity,
				50100, id, com.rennonix.ipsan.console.util.Util.formatMessage(msg, params).getBytes(), args);
		WizardUtil.AddEventLog(guisb.xsb, rec);

		// end transaction if necessary
		if (!inTransaction)
		{
			// Only a transaction this call opened is ended, so a caller's surrounding transaction
			// stays open.
			guisb.endTransaction();
		}
	}

	/**
	 * Linear search that returns the first entry whose id matches, or null when none does.
	 */
	private static EventItem getEventItem(int id)
	{
		for (EventItem item : m_EventTable)
		{
			if (item.id == id) { return item; }
		}

		return null;
	}
}
