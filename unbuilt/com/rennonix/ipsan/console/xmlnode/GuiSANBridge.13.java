/*
 * Console tree node for a SAN bridge host that wraps its XML config node and runs host-level
 * operations over RPC. Option changes follow one pattern: open a transaction, edit the local XML,
 * send the whole XML to the host by RPC, then commit, or abort and show an error dialog, recording
 * the outcome in Global.lastOperation. The inner task processor performs the xBoot toggle while a
 * TaskProcessDialog shows progress, and statistics processors are created lazily per node.
 * Server-list and HBA checks answer feature questions from RPC data.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.SBGetServerListRes;
import com.rennonix.ipsan.console.rpc.SBServer;
import com.rennonix.ipsan.console.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.console.rpc.SetStatisticOptionArgs;
import com.rennonix.ipsan.console.rpc.XBootSetOptionArgs;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XDHCPOptionList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XXBootOption;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	
	private NetworkStatisticsProcessor nicStatisticsProcessor = null;
	private MemNCPUStatisticsProcessor memCPUStatisticsProcessor = null;
	
	/**
	 * Cached SAN bridge option server names; stays null until an RPC fetch succeeds, so a failed
	 * fetch is retried on the next call.
	 */
	private Vector m_SBServerList = null;
	
	/**
	 * Task processor that enables or disables xBoot on this node's host, updating
	 * xBootTaskProcessDlg as it goes.
	 */
	public class XBOOTOptionProcessor implements ITaskProcessor {
		SANHost sanHost;
		boolean m_enablexBoot;
		public XBOOTOptionProcessor(SANHost host, boolean enablexBoot){
			this.sanHost = host;
			this.m_enablexBoot = enablexBoot;
		}
		/**
		 * Only task ID 0 does work; any other ID returns 0. Failures are reported through an error
		 * dialog and Global.lastOperation, not through the returned status, which is 0 on both
		 * paths.
		 */
		public int processTask(TaskInfo task){
			switch( task.m_nTaskID )
			{
				case 0:
					changexBootOption(m_enablexBoot);
					
					task.m_nStatus = 0;
					return task.m_nStatus;
			}
			return 0;
		}
		
		
		public String getErrorMessage(int returnVal){
			return "";
		}
		
		private void changexBootOption(boolean enablexBoot){
			SANHost apparentSanHost = GuiSANBridge.this.getHost();
			XProperties xprop = GuiSANBridge.this.xsb.getProperties();
			XXBootOption xboot = xprop.getXBootOption();
			XDHCPOptionList dhcpOption = xprop.getDHCPOptionList();
			
			// A nonzero result means the transaction could not be opened, so nothing is changed.
			int trans = GuiSANBridge.this.beginTransaction(0, true, Global. findTopMostActiveWindow(), XmlNodeStr. GuiSANBridge_title);
			if( trans != 0 ) {
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			// Stopping xBoot clears and disables the DHCP option list unless BMR is enabled, then
			// pushes the full XML through SetServerProperty before the xBoot RPC; starting skips
			// that push.
			if( !enablexBoot ){
				if( !GuiSANBridge.this.xsb.isBMREnabled() ){
					dhcpOption.removeAll();
					dhcpOption.setEnabled(false);
				}
				
				// xBootTaskProcessDlg must be set before the task runs, since it is dereferenced
				// here and below.
				xBootTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StoppingxBoot, 1000L);
			
				SetServerPropertyArgs spa = new SetServerPropertyArgs(apparentSanHost.getHandle(), GuiSANBridge.this.getEntireXML().getBytes());
				try {
					int result = apparentSanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(spa);
					// A negative result rolls back the local edits and closes the transaction
					// before the error dialog opens.
					if( result < 0 )
					{
						GuiSANBridge.this.abort();
						GuiSANBridge.this.endTransaction();
						new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, result);
						Global.lastOperation = Global.OP_FAILED;
						return;
					}
				} catch (Exception e) {
					GuiSANBridge.this.abort();
					GuiSANBridge.this.endTransaction();					
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, e);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}				
			}else{
				xBootTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StartingxBoot, 1000L);
			}
			
			// Set before serializing so the XML sent with XBootSetOption already carries the new
			// state; the RPC also receives 1 for enable or 0 for disable.
			xboot.setEnabled(enablexBoot);			
			
			XBootSetOptionArgs xOption = new XBootSetOptionArgs(apparentSanHost.getHandle(), enablexBoot?1:0, GuiSANBridge.this.getEntireXML().getBytes());
			try {
				int result = apparentSanHost.getRPCServer().SANConsoleRPCXBootSetOption_1(xOption);
				if( result < 0 ){
					GuiSANBridge.this.abort();
					GuiSANBridge.this.endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, result);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			} catch (Exception e) {
				GuiSANBridge.this.abort();
				GuiSANBridge.this.endTransaction();				
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, e);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			GuiSANBridge.this.commit();
			GuiSANBridge.this.endTransaction();
			
			// Pauses one second after commit before the task returns.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
	}
	
	
	TaskProcessDialog xBootTaskProcessDlg = null;
	
	
	/**
	 * Returns null while not logged in; otherwise builds one processor on first use and reuses it
	 * afterwards.
	 */
	public final NetworkStatisticsProcessor getNetworkStatisticsProcessor(){
		if( !isLoggedIn() )
			return null;
		else if( nicStatisticsProcessor == null )
			nicStatisticsProcessor = new NetworkStatisticsProcessor(this);
		return nicStatisticsProcessor;
	}
	
	public final MemNCPUStatisticsProcessor getMemNCPUStatisticsProcessor(){
		// Same lazy, login-gated creation as the network statistics processor.
		if( !isLoggedIn() )
			return null;
		else if( memCPUStatisticsProcessor == null )
			memCPUStatisticsProcessor = new MemNCPUStatisticsProcessor(this);
		return memCPUStatisticsProcessor;
	}
	
	public final void enableStatisticsOption(){
		EnableStatisticsDialog dlg = new EnableStatisticsDialog(Global.frame, this);
		dlg.show();
	}
	
	public final boolean disableStatisticsOption(){
		// Starts as canceled so early returns leave that outcome recorded.
		Global.lastOperation = Global.OP_CANCELED;
		// start a transaction
		int trans = beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
		if( trans != 0 )
			return false;
		
		if( !Global.isRemoteXML )
			return false;
		
		int result = -1;
		SANHost targetHost = getHost();
		
		// change local xml node
		xsb.setStatisticEnabled(false);
		// call rpc call
		SetStatisticOptionArgs arg = new SetStatisticOptionArgs(targetHost.getHandle(), 0, 0);
		result = RPC.call.setStatisticOption(arg, targetHost, 
				XmlNodeStr.DisableStatistic_Progress_text);
		
		// end the transaction
		endTransaction();
		
		// A nonzero RPC result makes abort() discard the local setStatisticEnabled(false) change
		// and reports the code in a dialog.
		if( result != 0 ){
			abort();
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, result);
			Global.lastOperation = Global.OP_FAILED;
			return false;
		}
			
		commit();
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DisableStatistics_Successful_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);		
		Global.lastOperation = Global.OP_SUCCEEDED;
		return true;
	}
	
	final Vector loadSBOptionServerList(){
		
		// Fetches only when the SAN bridge option exists and is enabled and nothing is cached yet;
		// otherwise the cached value, which may be null, is returned unchanged.
		if( ((xsb.getProperties().getSANBridgeOption() != null) && 
				(xsb.getProperties().getSANBridgeOption().getEnabled())) && 
			(m_SBServerList==null)){
					Vector servers = new Vector();
					SANHost sanhost = m_guisb.getHost();
					// Any RPC exception is swallowed, leaving the cache null.
					try{
						SBGetServerListRes sbRes = sanhost.getRPCServer().SANConsoleRPCSBGetServerList_1(sanhost.getHandle());
						// The list is cached only when the response exists, carries msgCode 0 and
						// has a server array.
						if( sbRes != null && sbRes.msgCode == 0 && sbRes.server != null ){
							SBServer[] svrlist = sbRes.server;
							for( int i=0; i<svrlist.length; i++ ){
								if (!new String(svrlist[i].ip).equals("127.0.0.1"))
									servers.add(new String(svrlist[i].name));
							}
							
							m_SBServerList = servers;
						}
					}catch(Exception ex){}
		}
		return m_SBServerList;
	}
	
	/**
	 * Exact, case-sensitive name match against the loaded list; false when no list could be
	 * loaded.
	 */
	public final boolean isSBOptionServer(String serverName){
		boolean result = false;
		Vector sbsvrlist = loadSBOptionServerList();		
		if( sbsvrlist == null )
			return result;
		
		for( int i=0; i<sbsvrlist.size(); i++ )
			if( serverName.equals((String)sbsvrlist.elementAt(i)) ){
				result = true;
				break;
			}
		
		return result;
	}
	
	// the client VSA is only available when the HBA is set FiberChannel
	public boolean isSupportFibreChannelClientVSA(){
		return xsb.supportVSA() && isFSHBA();
	}
	
	public boolean isFSHBA(){
		// True if any one of the three module-prefix checks passes.
		return isFSQLogic() || isFSLoopLSI() || isFSP2PLSI();
	}
	
	public boolean isFSQLogic(){
		// Without remote XML the module check is skipped and true is returned.
		if( !Global.isRemoteXML )
			return true;
		String moduleName = m_host.getHBAModule();
		// Matches by prefix, so any module name beginning with "qla" passes.
		return moduleName.startsWith("qla");
	}	
	
	public boolean isFSLoopLSI(){
		if( !Global.isRemoteXML )
			return true;
		String moduleName = m_host.getHBAModule();
		// Same prefix rule, here for "mpt".
		return moduleName.startsWith("mpt");
	}
	
	public boolean isFSP2PLSI(){
		if( !Global.isRemoteXML )
			return true;
		String moduleName = m_host.getHBAModule();
		// Same prefix rule, here for "lpc".
		return moduleName.startsWith("lpc");
	}
}
