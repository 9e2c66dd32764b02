/*
 * Holds the part of the server's console node that turns the call-home, iSCSI, NAS, BMR and Fibre
 * Channel options on and off. Each change runs inside a TaskProcessDialog, which passes a TaskInfo
 * with task id 0 to one of the inner ITaskProcessor classes. The processor edits the xsb model
 * first and then sends the full XML to the server inside a beginTransaction / commit-or-abort /
 * endTransaction bracket. It records the outcome in Global.lastOperation. The processors write
 * progress text into the matching dialog field, so that field must hold the running dialog while
 * the task executes.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.BMRSetOptionArgs;
import com.rennonix.ipsan.console.rpc.GetModuleStatusArgs;
import com.rennonix.ipsan.console.rpc.GetModuleStatusRes;
import com.rennonix.ipsan.console.rpc.ISCSISetPropertyArgs;
import com.rennonix.ipsan.console.rpc.NASSetModeArgs;
import com.rennonix.ipsan.console.rpc.SetNASOptionArgs;
import com.rennonix.ipsan.console.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.XRayUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSTextDisplayFrame;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.CallHomePropertiesDialog;
import com.rennonix.ipsan.console.wizard.CallHomeWizard;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOptionList;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode
    implements TimeoutListener, ISANBridge, IPopupTracker
{
	/**
	 * The server's configuration model. Option changes are made here before getEntireXML() builds
	 * the RPC payload, so the order of edit and send matters.
	 */
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	public GuiSANClientList guiscl = null;
	/**
	 * NAS configuration that is reset to defaults when NAS is disabled.
	 */
	private NNASConfig m_nnc = null;
	/**
	 * While this is null, displayXRayFiles returns without opening a window.
	 */
	public XRayUtil m_xrayUtil = null;
	TaskProcessDialog m_callHomeTaskProcessDlg = null;
	TaskProcessDialog nasTaskProcessDlg = null;
	/**
	 * Task 0 stores and returns the result of changeCallHomeOption. Task 1 always succeeds with 0.
	 * Any other id returns 0 and leaves the task status untouched.
	 */
	public class CallHomeOptionProcessor implements ITaskProcessor {
		SANHost						sanHost;
		boolean enableCallHome;
		public CallHomeOptionProcessor(SANHost sanHost, boolean enableCallHome) {
			this.sanHost = sanHost;
			this.enableCallHome = enableCallHome;
		}
		public int processTask(TaskInfo task) {
			switch (task.m_nTaskID) {
			case 0:
				task.m_nStatus = changeCallHomeOption(enableCallHome);
				return task.m_nStatus;
				
			case 1:
				task.m_nStatus = 0;
				
				return task.m_nStatus;
			}
			
			return 0;
		}

		/**
		 * Returns the empty string for every code.
		 */
		public String getErrorMessage(int nErrCode) {
			
			return "";
		}
	}
	/**
	 * Refuses to start when a failover setup exists, a failover primary is set and this node is in
	 * the taken-over state. Otherwise it returns whether the wizard reports completion.
	 */
	private boolean enableCallHomeWizard() {
		if (xsb.hasFailoverSetup()) {
			if (xsb.getFailoverPrimary() != null && xsb.isInTakenoverState()) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DoNotAllowCallHomeIfHasFailover_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		CallHomeWizard callHomeWizard = new CallHomeWizard(Global.frame, this);
		return callHomeWizard.isCompleted();
	}
	private void enableCallHomeOption(boolean isEnabled) {
		// Starts as canceled until the task records another outcome, so a value left from an
		// earlier operation is not carried into this one.
		Global.lastOperation = Global.OP_CANCELED;
		SANHost sanHost = getHost();
		TaskInfo [] callHomeTaskList;
				
		// Both lists hold one task with id 0 and differ only in the label shown.
		if (isEnabled)
			callHomeTaskList = new TaskInfo [] {
					new TaskInfo(0, null, XmlNodeStr.GuiSANBridge_EnableCallHomeOption_text),
			};
		else 
			callHomeTaskList = new TaskInfo [] {
					new TaskInfo(0, null, XmlNodeStr.GuiSANBridge_DisableCallHomeOption_text),
			};
		// The field is set just before show() and cleared after it, so it is non-null only while
		// this dialog runs.
		m_callHomeTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new CallHomeOptionProcessor(sanHost, isEnabled), callHomeTaskList, 3000L);
		m_callHomeTaskProcessDlg.show();
		m_callHomeTaskProcessDlg = null;
		// Each direction passes its own success/failure message pair.
		if (isEnabled)
			Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableCallHomeSuccess_text, XmlNodeStr.StatusMsg_FailToEnableCallHome_text);
		else
			Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableCallHomeSuccess_text, XmlNodeStr.StatusMsg_FailToDisableCallHome_text);
	}
	/**
	 * Uses the same taken-over failover guard as enableCallHomeWizard. It returns true once the
	 * properties dialog has been shown, whatever the user did in it.
	 */
	private boolean configureCallHome() {
		if (xsb.hasFailoverSetup()) {
			if (xsb.getFailoverPrimary() != null && xsb.isInTakenoverState()) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DoNotAllowCallHomeIfHasFailover_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		new CallHomePropertiesDialog(Global.frame, this).show();
		return true;
	}

	/**
	 * Titles the window with the host name and lists the files and root name held by m_xrayUtil.
	 */
	private synchronized void displayXRayFiles() {
		if (m_xrayUtil == null)  return;
		FSTextDisplayFrame f = new FSTextDisplayFrame(getHostname());
		f.setFiles(m_xrayUtil.getXRayFiles(), m_xrayUtil.m_rootName);
		f.show();
	}

	/**
	 * Negative codes go to ErrorMessageDialog. Code 3 matches the value changeISCSIOption returns
	 * when beginTransaction fails. Zero and any other positive code show nothing.
	 */
	private void displayISCSIError(int nErrCode) {
		String strMsg = null;
		if (nErrCode < 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.ServerOptionsDialog_title, nErrCode);
			return;
		}
		
		// 3: begin transaction failed
		if (nErrCode == 3)
			strMsg = CommonStr.BeginTransactionFailed_text;
		
		if (strMsg != null)
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strMsg, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * changeISCSIOption writes progress text here on its remote path, so this must hold the
	 * running dialog.
	 */
	TaskProcessDialog iscsiTaskProcessDlg = null;
	/**
	 * Task id used by BMROptionProcessor, matching the single task each option dialog submits.
	 */
	static final int CHANGE_BMR_OPTION = 0;

	/**
	 * Task 0 returns the code from changeISCSIOption. Any other id returns 0.
	 */
	public class ISCSIOptionProcessor implements ITaskProcessor {
		SANHost						sanHost;
		boolean enableISCSI;

		public ISCSIOptionProcessor(SANHost sanHost, boolean enableISCSI) {
			this.sanHost = sanHost;
			this.enableISCSI = enableISCSI;
		}

		public int processTask(TaskInfo task) {
			switch (task.m_nTaskID) {
			case 0:
				task.m_nStatus = changeISCSIOption(enableISCSI);
				return task.m_nStatus;
			}

			return 0;
		}

		public String getErrorMessage(int nErrCode) {
			return "";
		}
	}

	/**
	 * Returns 0 on success and 3 when a transaction cannot begin. It returns the server's negative
	 * code when the property RPC fails, or a fixed code when that RPC throws.
	 */
	private int changeISCSIOption(boolean enable) {
		int nRet = 0;
		if (enable) {
			// Enabling discards every existing iSCSI target before the flag is set.
			XISCSITargetList iscsiTargetList = xsb.getISCSITargetList();
			if (iscsiTargetList != null)
				iscsiTargetList.removeAllISCSITargets();
		}
		xsb.setISCSIEnabled(enable);

		// local configuration: save it and update the generic client directly
		if (!Global.isRemoteXML) {
			// Stays failed unless the save below succeeds.
			Global.lastOperation = Global.OP_FAILED;
			if (GuiUtil.saveConfiguration(this)) {
				Global.lastOperation = Global.OP_SUCCEEDED;
				commit();
				if (enable)
					nRet = addGenericISCSIClient();
				else
					nRet = removeGenericISCSIClient();
			} else {
				// On a failed save the edits are rolled back, but 0 is still returned.
				abort();
			}
			return nRet;
		}

		SANHost sanHost = getHost();
		// Disabling removes the generic client in its own transaction before the property change.
		// The removal's return value is not checked.
		if (!enable) {
			if (beginTransaction(0) != 0)
				return 3;
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_RemovingEveryoneiSCSIClient_text, 1000L);
			removeGenericISCSIClient();
			endTransaction();
		}

		if (beginTransaction(0) != 0)
			return 3;
		// Built after setISCSIEnabled, so the payload carries the new flag and, when enabling, the
		// emptied target list.
		ISCSISetPropertyArgs args = new ISCSISetPropertyArgs(sanHost.getHandle(), getEntireXML().getBytes());
		try {
			int nResult = sanHost.getRPCServer().SANConsoleRPCISCSISetProperty_1(args);
			// On a negative result the edits are aborted before the transaction ends, the same
			// order used on every failure path in this file.
			if (nResult < 0) {
				abort();
				endTransaction();
				Global.lastOperation = Global.OP_FAILED;
				return nResult;
			}
		} catch (Exception e) {
			abort();
			endTransaction();
			Global.lastOperation = Global.OP_FAILED;
			return 150994947;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		commit();
		endTransaction();

		// Enabling adds the generic client only after the server accepted the property change. The
		// client's return code is ignored, and 0 is returned either way.
		if (enable) {
			if (beginTransaction(0) != 0)
				return 3;
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_AddingEveryoneiSCSIClient_text, 1000L);
			addGenericISCSIClient();
			endTransaction();
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableISCSIOptionSuccess_text, 1000L);
		} else {
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableISCSIOptionSuccess_text, 1000L);
		}
		refreshViewPanel();
		return 0;
	}

	// adds the generic iSCSI client with public access, if it is not there yet
	private final int addGenericISCSIClient() {
		int nRet = 0;
		// Looks the client up by the shared generic name, so calling this twice adds it only once.
		if (xsb.getClient(XmlUtil.getGenericISCSIClientName()) == null) {
			XSANClient xClient = new XSANClient();
			xClient.setName(XmlUtil.getGenericISCSIClientName());
			xClient.enableiSCSIProtocol();
			xClient.disableSANIPProtocol();
			nRet = guiscl.addSANClient(xClient, true, true, false);
			// iSCSI properties with public access are attached only when addSANClient returned 0.
			// The cast requires the client's user object to be a GuiSANClient.
			if (nRet == 0) {
				XISCSIProperties xISCSIProperties = new XISCSIProperties();
				XISCSIInitiatorProperties xInitiatorProperties = new XISCSIInitiatorProperties();
				xInitiatorProperties.setAccessType("public");
				xISCSIProperties.setISCSIInitiatorProperties(xInitiatorProperties);
				xClient.setISCSIProperties(xISCSIProperties);
				((GuiSANClient) xClient.getUserObject()).setISCSIProperties();
			}
		}
		return nRet;
	}

	/**
	 * Returns 0 when no generic client exists; otherwise it returns the code from deleting that
	 * client's GUI node.
	 */
	private final int removeGenericISCSIClient() {
		int nRet = 0;
		XSANClient xClient = xsb.getClient(XmlUtil.getGenericISCSIClientName());
		if (xClient != null)
			nRet = ((GuiSANClient) xClient.getUserObject()).delete(false, false);
		return nRet;
	}

	TaskInfo[] m_bmrTaskInfoList = null;
	TaskProcessDialog bmrTaskProcessDlg = null;
	static final int CHANGE_NAS_OPTION = 0;
	
	/**
	 * processTask always reports status 0. The real outcome of the NAS change is left in
	 * Global.lastOperation.
	 */
	public class NASOptionProcessor implements ITaskProcessor {
		SANHost						sanHost;
		boolean enableNAS;

		public NASOptionProcessor(SANHost sanHost, boolean enableNAS) {
			this.sanHost = sanHost;
			this.enableNAS = enableNAS;
		}
		
		public int processTask(TaskInfo task) {
			switch (task.m_nTaskID) {
			case CHANGE_NAS_OPTION:
				changeNASOption(enableNAS);
				task.m_nStatus = 0;
				return task.m_nStatus;
			}
			
			return 0;
		}

		public String getErrorMessage(int nErrCode) {
			return "";
		}
		
		private void changeNASOption(boolean enable) {
			/********************************************
			 * Step 1.
			 * Reset the NAS configuration when disabling
			 */
			if(enable)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.StartNASDaemons_text, 1000);
			else
				nasTaskProcessDlg.setDialogText(XmlNodeStr.StopNASDaemons_text, 1000);
			 	
			// Disabling resets the NAS settings: it drops the "fsldap auth" item, sets the sync
			// interval to 5, clears the UID and GID ranges, restores CIFS defaults and marks NAS
			// unconfigured. It then sends the resulting NAS XML to the server.
			if(!enable){
				m_nnc.getWindowsProperties().removeInfoItemByName("fsldap auth");
				NNASProperties xnasp = m_nnc.getNASProperties();
				xnasp.setSyncInterval(5);
				xnasp.getUIDRangeList().removeAllUIDRange();
				xnasp.getGIDRangeList().removeAllGIDRange();
				m_nnc.setCIFSToDefault();
				m_nnc.isConfigured(false);
				saveNASSmbConfiguration(true);
				
				if(GuiSANBridge.this.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title) != 0)
		    	{
		    		Global.lastOperation = Global.OP_FAILED;
		    		return;
		    	}
				NASSetModeArgs setNasModeArgs = new NASSetModeArgs(m_host.getHandle(),GuiUtil.getEntireNASXML(GuiSANBridge.this));
				int nRet = 0;
				try{
					// An exception here is only printed. The finally block still ends the
					// transaction, and neither commit nor abort is called.
					m_host.getRPCServer().NASConsoleRPCSetMode_1(setNasModeArgs);
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					endTransaction();
				}
			}
			
			// Set once step 1 is done, whether or not the mode RPC above threw.
			xsb.setNASEnabled(enable);
			 
			
			/********************************************
			 * Step 2.
			 * Enable/disable nas option
			 */
			
			SANHost 	sanHost     = GuiSANBridge.this.getHost();
	        
	    	
	    	if(GuiSANBridge.this.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title) != 0)
	    	{
	    		Global.lastOperation = Global.OP_FAILED;
	    		return;
	    	}
	    	// The flag is sent as 1 or 0 alongside the full XML, which already has the new NAS
	    	// flag.
	    	SetNASOptionArgs args = new SetNASOptionArgs(sanHost.getHandle(), enable?1:0, getEntireXML().getBytes());
	    	int nRet = 0;
	    	try{
	    		nRet = sanHost.getRPCServer().SANConsoleRPCSetNASOption_1(args);
	    		if (nRet < 0)
	    		{
	    			GuiSANBridge.this.abort();
	    			GuiSANBridge.this.endTransaction();
	    			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, nRet);
	    			Global.lastOperation = Global.OP_FAILED;
	    			return;
	    		}
	    	}
	    	catch (Exception e) {
	    		GuiSANBridge.this.abort();
				GuiSANBridge.this.endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, e);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			GuiSANBridge.this.commit();
			GuiSANBridge.this.endTransaction();
			// The host's NAS flag is copied from xsb only after the server accepted the change and
			// it was committed.
			m_host.setNASEnabled(xsb.isNASEnabled());
			
			/********************************************
			 * Step 3.
			 * Module status checking.
			 */
			int timeout_count = 180;	//180 seconds = 3 minutes
			
			// Polls the module status once a second, up to 180 times. Enabling waits for bit 0x100
			// to be set; disabling waits for it to clear. For example, if the bit appears on the
			// fourth poll, the loop exits after about 4 seconds. If all 180 polls pass without a
			// change, the loop ends without setting lastOperation.
			for(int idx=0; idx < timeout_count; idx++){
				try {
					Thread.sleep(1000);
				} catch (Exception e) { 
					e.printStackTrace();
				}
				GetModuleStatusArgs args1 = new GetModuleStatusArgs(m_host.getHandle(), 256);
				GetModuleStatusRes res = null;
				try{
					res = m_host.getRPCServer().SANConsoleRPCGetModuleStatus_1(args1);						
					// A negative message code stops polling and marks the operation failed.
					if(res.msgCode < 0){
						Global.lastOperation = Global.OP_FAILED;
						return;
					}
					// The partner is looked up on every poll but is only used on the disable
					// branch.
					GuiSANBridge failoverPartner = getFailoverPartnerGuiNode();
					if(enable){
						if((res.mask & 0x100) == 0x100){
							refreshIPStorServer();
		                	refreshSANBridge(xsb);
		                	// refresh windows clients when not in windows share mode
		                	if(!m_nnc.isWindowsShareMode()){
		                		setRefreshWindowsClients(true);
		                	}
		            		Global.lastOperation = Global.OP_SUCCEEDED;
		            		nasTaskProcessDlg.setDialogText(XmlNodeStr.NASDaemonsStarted_text, 1000);
		            		break;
						}
					}else{
						if((res.mask & 0x100) != 0x100){
							refreshIPStorServer();
		                	refreshSANBridge(xsb);
		                	// After NAS stops here, a partner with NAS failover is told to take
		                	// NAS over through enableNASForFailover(true, false).
		                	if(failoverPartner!=null && m_host.hasNASFO())
		                		failoverPartner.enableNASForFailover(true, false);
		            		Global.lastOperation = Global.OP_SUCCEEDED;
		            		nasTaskProcessDlg.setDialogText(XmlNodeStr.NASDaemonsStopped_text, 1000);
							break;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					break;
				}
			}
		}
	}

	static final int CHANGE_FIBRE_CHANNEL_OPTION = 0;
	TaskProcessDialog fcTaskProcessDlg = null;
	/**
	 * Task 0 shows the direction text, then stores and returns the result of
	 * changeFibreChannelOption.
	 */
	public class FibreChannelOptionProcessor implements ITaskProcessor {
		boolean enableFC;

		public FibreChannelOptionProcessor(boolean enableFC) {
			this.enableFC = enableFC;
		}
		
		public int processTask(TaskInfo task) {
			switch (task.m_nTaskID) {
			case CHANGE_FIBRE_CHANNEL_OPTION:
				if (enableFC)
					fcTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableFCOption_text, 1000);
				else 
					fcTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableFCOption_text, 1000);
				task.m_nStatus = changeFibreChannelOption(enableFC);
				return task.m_nStatus;
			}
			
			return 0;
		}

		/**
		 * Maps codes -1, -2 and -3 to messages. Any other code gives the empty string.
		 */
		public String getErrorMessage(int nErrCode) {
			String errMsg = "";
			switch (nErrCode) {
			case -1:
				errMsg = XmlNodeStr.GuiSANBridge_IPStorQLogicNotLoaded_text;
				break;
			case -2:
				errMsg = XmlNodeStr.GuiSANBridge_FibreChannelTargetModeUsed_text;
				break;
			case -3:
				errMsg = CommonStr.BeginTransactionFailed_text;
				break;
			}
			
			return errMsg;
		}
	}

	/**
	 * Like the NAS processor, this always reports status 0 and leaves the real outcome in
	 * Global.lastOperation.
	 */
	public class BMROptionProcessor implements ITaskProcessor {
		SANHost						sanHost;
		boolean m_enableBMR;
		
		public BMROptionProcessor(SANHost sanHost, boolean enableBMR) {
			this.sanHost = sanHost;
			m_enableBMR = enableBMR;
		}
		
		public int processTask(TaskInfo task) {
			switch (task.m_nTaskID) {
			case CHANGE_BMR_OPTION:
				changeBMROption(m_enableBMR);
				task.m_nStatus = 0;
				return task.m_nStatus;
			}
			
			return 0;
		}

		public String getErrorMessage(int nErrCode) {
			return "";
		}

		/**
		 * Disabling first commits a server-property change in its own transaction; enabling skips
		 * that step. Both directions then set the BMR flag and send it with a BMR-option RPC in a
		 * second transaction.
		 */
		private void changeBMROption(boolean enable) {
			SANHost 					sanHost = getHost();
			XProperties					xProperties;
			XBMROption					xBMROption;
			xProperties = xsb.getProperties();
			xBMROption = xProperties.getBMROption();
			XDHCPOptionList xdhcpOptionList = xProperties.getDHCPOptionList();
			if(enable){
				bmrTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StartingBMR, 1000);
			}else{
				bmrTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StoppingBMR, 1000);
				
				if(GuiSANBridge.this.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title) != 0)
		    	{
		    		Global.lastOperation = Global.OP_FAILED;
		    		return;
		    	}
				
				// if xboot is enabled, keep the dhcp options
				if(!xsb.isxBootEnabled()){
					// Clears every DHCP option and disables the list, and this change goes out
					// with the server-property call below.
					xdhcpOptionList.removeAll();
					xdhcpOptionList.setEnabled(false);
				}
				
				SetServerPropertyArgs args = new SetServerPropertyArgs(sanHost.getHandle(), getEntireXML().getBytes());
				try {
					int nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(args);
					if (nRet < 0)
					{
						GuiSANBridge.this.abort();
						GuiSANBridge.this.endTransaction();
						new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title, nRet);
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
			}
			// Set only after the first transaction, so when disabling, the server-property payload
			// above still carried the old BMR flag.
			xBMROption.setEnabled(enable);
			// apply the BMR option on the server
			if(GuiSANBridge.this.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title) != 0)
			{
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			// The payload built here includes the BMR flag just set.
			BMRSetOptionArgs args = new BMRSetOptionArgs(sanHost.getHandle(), enable?1:0, getEntireXML().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCBMRSetOption_1(args);
				if(nRet < 0){
					GuiSANBridge.this.abort();
    				GuiSANBridge.this.endTransaction();
    				new ErrorMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.ServerOptionsDialog_title, nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;			
				}
			} catch (Exception e) {
				GuiSANBridge.this.abort();
				GuiSANBridge.this.endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.ServerOptionsDialog_title, e);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			GuiSANBridge.this.commit();
			GuiSANBridge.this.endTransaction();
			// Pauses one second after the commit; an interrupt cuts the pause short and is
			// ignored.
			try { Thread.sleep(1000); } catch (InterruptedException ie) { }
		}

	}
}
