/*
 * Writes replication-setup progress events into the event logs of a group of servers. The caller
 * passes an event id. log finds that id's severity and message template in a fixed table, then
 * writes the same record to each primary bridge, then to each secondary bridge. Each write opens
 * and closes its own transaction unless the bridge is already in one.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;

import java.util.List;

public class SIRReplicationLogger
{
	/**
	 * These ids are the only keys in m_EventTable. log returns silently for any id outside
	 * 50300–50309.
	 */
	public static final int SETUP_SIR_REPLICATION_50300 = 50300;
	public static final int SETUP_SIR_REPLICATION_50301 = 50301;
	public static final int SETUP_SIR_REPLICATION_50302 = 50302;
	public static final int SETUP_SIR_REPLICATION_50303 = 50303;
	public static final int SETUP_SIR_REPLICATION_50304 = 50304;
	public static final int SETUP_SIR_REPLICATION_50305 = 50305;
	public static final int SETUP_SIR_REPLICATION_50306 = 50306;
	public static final int SETUP_SIR_REPLICATION_50307 = 50307;
	public static final int SETUP_SIR_REPLICATION_50308 = 50308;
	public static final int SETUP_SIR_REPLICATION_50309 = 50309;
	
	private static class EventItem
	{
		private EventItem(int id, int severity, String msg){
			this.id = id;
			this.severity = severity;
			this.msg = msg;
		}
		int id;
		int severity;
		String msg;
	}
	
	// severity 73 is informational, 69 is a warning
	private static EventItem[] m_EventTable = new EventItem[]{
		new EventItem(SETUP_SIR_REPLICATION_50300,73,EnableSIRReplicationWizardStr.SetupReplication_Log),
		new EventItem(SETUP_SIR_REPLICATION_50301,73,EnableSIRReplicationWizardStr.AssignSIRStorage_Log),
		new EventItem(SETUP_SIR_REPLICATION_50302,73,EnableSIRReplicationWizardStr.CreateISCSIUser_Log),
		new EventItem(SETUP_SIR_REPLICATION_50303,73,EnableSIRReplicationWizardStr.ConfigISCSIInitiator_Log),
		new EventItem(SETUP_SIR_REPLICATION_50304,73,EnableSIRReplicationWizardStr.ScanStorage_Log),
		new EventItem(SETUP_SIR_REPLICATION_50305,69,EnableSIRReplicationWizardStr.MissingVirtualDev_Log),
		new EventItem(SETUP_SIR_REPLICATION_50306,73,EnableSIRReplicationWizardStr.CreatePool_Log),
		new EventItem(SETUP_SIR_REPLICATION_50307,73,EnableSIRReplicationWizardStr.AddDevToPool_Log),
		new EventItem(SETUP_SIR_REPLICATION_50308,73,EnableSIRReplicationWizardStr.EnableReplication_Log),
		new EventItem(SETUP_SIR_REPLICATION_50309,73,EnableSIRReplicationWizardStr.SucceedSetupReplication_Log)
	};
	
	/**
	 * The private constructor allows only static use.
	 */
	private SIRReplicationLogger(){}
	
	/**
	 * Both lists must be non-null. The record goes first to every primary bridge, then to every
	 * secondary bridge. Every element of params must be a String, because logEvent casts each one.
	 */
	public static void log(List<GuiSANBridge> primaryBridges,List<GuiSANBridge> secondaryBridges ,int id, Object... params)
	{
		EventItem item = getEventItem(id);
		if(item == null)return;
		for(GuiSANBridge guisb : primaryBridges){
			logEvent(guisb,id,item.severity,item.msg,params);
		}
		for(GuiSANBridge guisb : secondaryBridges){
			logEvent(guisb,id,item.severity,item.msg,params);
		}
	}
	
	private static void logEvent(GuiSANBridge guisb,int id,int severity,String msg, Object[] params)
	{
		// If the caller already holds a transaction, the record is written inside it. Otherwise a
		// new one is begun, and a nonzero result from beginTransaction skips only this bridge; the
		// loop in log continues with the rest.
		boolean inTransaction = guisb.isInTransaction();
		if(!inTransaction && guisb.beginTransaction(0)!=0){
			return;
		}
		int i = 0;
		// Each parameter is cast to String and sent as raw bytes alongside the formatted message
		// text. A non-String parameter throws ClassCastException.
		Arg[] args = new Arg[params.length];
		for(Object arg : params){
			args[i] = new Arg(((String)params[i]).getBytes());
			i++;
		}
		
		// The timestamp is whole seconds since the epoch. The message text comes from applying
		// params to the table's template through Util.formatMessage.
		AddEventLogRec rec = new AddEventLogRec((int)(System.currentTimeMillis()/1000),severity,50100,id,com.rennonix.ipsan.console.util.Util.formatMessage(msg, params).getBytes(),args);
		WizardUtil.AddEventLog(guisb.xsb,rec);
		// The transaction is ended only if this method began it, so a transaction the caller
		// opened stays open.
		if(!inTransaction){
			guisb.endTransaction();
		}
	}
	
	/**
	 * A linear scan over the ten-entry table. It returns null when no entry matches, which makes
	 * log do nothing.
	 */
	private static EventItem getEventItem(int id)
	{
		for(EventItem item : m_EventTable){
			if(item.id == id){
				return item;
			}
		}
		return null;
	}
}
