/*
 * Writes SIR replication setup events to the event log of each server in two lists of bridges. An
 * event id is looked up in a fixed table that gives its severity and message template. An id not
 * in the table makes log return without writing anything. Each write is wrapped in a transaction
 * on that bridge unless the bridge is already in one. In that case the caller's transaction is
 * reused and left open.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;

import java.util.List;

public class SIRReplicationLogger {
	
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
	
	private static class EventItem{
		int id;
		int severity;
		String msg;
		
		private EventItem( int id, int severity, String msg ){
			this.id = id;
			this.severity = severity;
			this.msg = msg;
		}
	}
	
	/**
	 * Lookup is a linear scan that returns the first match, so each id should appear once. All
	 * entries share one severity except 50305, which uses its own.
	 */
	private static EventItem[]	m_EventTable = new EventItem[] {
		new EventItem(SETUP_SIR_REPLICATION_50300, 0x49, EnableSIRReplicationWizardStr.SetupReplication_Log),
		new EventItem(SETUP_SIR_REPLICATION_50301, 0x49, EnableSIRReplicationWizardStr.AssignSIRStorage_Log),
		new EventItem(SETUP_SIR_REPLICATION_50302, 0x49, EnableSIRReplicationWizardStr.CreateISCSIUser_Log),
		new EventItem(SETUP_SIR_REPLICATION_50303, 0x49, EnableSIRReplicationWizardStr.ConfigISCSIInitiator_Log),
		new EventItem(SETUP_SIR_REPLICATION_50304, 0x49, EnableSIRReplicationWizardStr.ScanStorage_Log),
		new EventItem(SETUP_SIR_REPLICATION_50305, 0x45, EnableSIRReplicationWizardStr.MissingVirtualDev_Log),
		new EventItem(SETUP_SIR_REPLICATION_50306, 0x49, EnableSIRReplicationWizardStr.CreatePool_Log),
		new EventItem(SETUP_SIR_REPLICATION_50307, 0x49, EnableSIRReplicationWizardStr.AddDevToPool_Log),
		new EventItem(SETUP_SIR_REPLICATION_50308, 0x49, EnableSIRReplicationWizardStr.EnableReplication_Log),
		new EventItem(SETUP_SIR_REPLICATION_50309, 0x49, EnableSIRReplicationWizardStr.SucceedSetupReplication_Log),
	};
	
	
	/**
	 * Avoid Instantiation 
	 */
	private SIRReplicationLogger() {}
	
	
	/**
	 * Both lists must be non-null. Each bridge in lst1 and then each in lst2 gets its own record,
	 * so a bridge present in both lists is logged twice. params are used both as the template's
	 * arguments and as the record's raw arguments.
	 */
	public static void log( List<GuiSANBridge> lst1, List<GuiSANBridge> lst2, int id, Object... params ){
		EventItem item = getEventItem( id );
		if( item == null ){
			return;
		}
		
		for (GuiSANBridge guisb : lst1) {
			logEvent( guisb, id, item.severity, item.msg, params );
		}
		
		for (GuiSANBridge guisb : lst2) {
			logEvent( guisb, id, item.severity, item.msg, params );
		}
	}
	
	
	private static void logEvent( GuiSANBridge guisb, int id, int severity, String msg, Object[] params ){
		boolean inTransaction = guisb.isInTransaction();
		
		if( !inTransaction ){
			// If a transaction cannot be started (a nonzero result), this server is skipped
			// silently and the other servers are still logged.
			if( guisb.beginTransaction( 0 ) != 0 ){
				return;
			}
		}				
		
		int i = 0;
		Arg[] args = new Arg[params.length];
		for (Object arg : params) {
			// Each parameter must be a String, or the cast throws. Text is turned into bytes with
			// the platform default charset.
			args[i] = new Arg( ((String)params[i]).getBytes() );
			i++;
		}
		// The timestamp is whole seconds: 1234567 ms becomes 1234. The message bytes are the
		// template after formatting with params.
		AddEventLogRec rec = new AddEventLogRec( (int) (System.currentTimeMillis()/1000), severity, 50100, id, com.rennonix.ipsan.console.util.Util.formatMessage(msg, params).getBytes(), args );
		WizardUtil.AddEventLog( guisb.xsb, rec );

		// Only a transaction opened by this call is ended, so an outer transaction owned by the
		// caller stays open.
		if( !inTransaction ){
			guisb.endTransaction();
		}
		
		return;		
	}
	
	private static EventItem getEventItem( int id ){
		for( EventItem item : m_EventTable ){
			if( item.id == id ){
				return item;
			}
		}
		
		return null;
	}	
}
