package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.GetModuleStatusArgs;
import com.rennonix.ipsan.rpc.GetModuleStatusRes;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.rpc.SetFibreChannelOption2Res;
import com.rennonix.ipsan.rpc.SetFibreChannelOptionArgs;
import com.rennonix.ipsan.rpc.SetFibreChannelOptionRes;
import com.rennonix.ipsan.rpc.SetNASOptionArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	private NNASConfig m_nnc = null;
	private NWindowsClientList m_nwcl = new NWindowsClientList();
    private SANClientProxy m_sanClientProxy = null;
	TaskProcessDialog nasTaskProcessDlg = null;

	public class NASOptionProcessor implements ITaskProcessor
	{
		private void changeNASOption(boolean enableNAS)
		{
			if(enableNAS)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.StartNASDaemons_text, 1000);
			else 
				nasTaskProcessDlg.setDialogText(XmlNodeStr.StopNASDaemons_text, 1000);
			
			// Before NAS is switched off, the UID/GID ranges are emptied, CIFS is reset and the
			// NAS config is marked unconfigured. That cleared config is pushed with the set-mode
			// RPC.
			if(!enableNAS)
			{
				NNASProperties nnp = m_nnc.getNASProperties();
				NUIDRangeList nUidList = nnp.getUIDRangeList();
				nUidList.removeAllUIDRange();
				NGIDRangeList nGidList = nnp.getGIDRangeList();
				nGidList.removeAllGIDRange();
				m_nnc.setCIFSToDefault();
				m_nnc.isConfigured(false);
		        saveNASSmbConfiguration(true);
		        int ret = beginTransaction(0, true,
		        		Global.findTopMostActiveWindow(),
		        		XmlNodeStr.GuiVirtualDev_title);
		        if( ret != 0 )
		        {
		        	Global.lastOperation = Global.OP_FAILED;
		            return;
		        }
		        NASSetModeArgs args = new NASSetModeArgs( m_host.getHandle(), GuiUtil.getEntireNASXML(GuiSANBridge.this) );
		        int setModeRet = 0;
				// A failed set-mode RPC is only printed. The NAS option change below still goes
				// ahead.
				try {
					setModeRet = m_host.getRPCServer().NASConsoleRPCSetMode_1( args );
				} catch (Exception rpcex) {
					rpcex.printStackTrace();
				} finally {
					endTransaction();
				}
			}
			xsb.setNASEnabled(enableNAS);
			
			SANHost sanHost = getHost();
			if(beginTransaction(0, true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_title) != 0)
			{
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			SetNASOptionArgs arg = new SetNASOptionArgs(
					sanHost.getHandle(), (enableNAS ? 1 : 0),
					getEntireXML().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSetNASOption_1(arg);
				// On a negative reply, the change is aborted and the transaction closed before the
				// error dialog opens.
				if( nRet < 0 )
				{
					abort();
					endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.ServerOptionsDialog_title,
							nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			} catch (Exception ex) {
				abort();
				endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.ServerOptionsDialog_title,
						ex);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			commit();
			endTransaction();
			// The host's NAS flag is copied from xsb only after the commit has succeeded.
			m_host.setNASEnabled(xsb.isNASEnabled());

			// Polls once a second for at most 180 seconds, about three minutes. If the NAS bit
			// never reaches the wanted state, the loop ends without touching Global.lastOperation.
			for(int i=0; i<180; i++)// wait for NAS daemons to start or stop
			{
				try {
					Thread.sleep(1000);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// 0x100 is the NAS module bit of the status mask
				GetModuleStatusArgs arg1 = new GetModuleStatusArgs(m_host.getHandle(), 0x100);
				try
				{
		            GetModuleStatusRes res = m_host.getRPCServer().SANConsoleRPCGetModuleStatus_1(arg1);
		            // A negative status reply ends the wait at once and marks the operation
		            // failed.
		            if( res.msgCode < 0 )
		            {
		            	Global.lastOperation = Global.OP_FAILED;
		                return;
		            }
		            GuiSANBridge guisbFP = getFailoverPartnerGuiNode();
		            if(enableNAS)
		            {
		        		// While starting, an unset bit falls through to the next poll. Success is
		        		// reported only once the bit appears.
		        		if( (res.mask & 0x100) == 0x100 )
		        		{
		        			refreshNASOption(true);
		        			// The Windows client list is marked as refreshing only outside Windows
		        			// share mode and only when the server lacks XML diff support.
		        			if(!m_nnc.isWindowsShareMode() && !supportXMLDiff()){
		        				m_nwcl.setNASSyncStatus(DNASWindowsClientsSync.REFRESHING);
		        			}
	    					Global.lastOperation = Global.OP_SUCCEEDED;
	    					
		    				nasTaskProcessDlg.setDialogText(XmlNodeStr.NASDaemonsStarted_text, 1000);
		        			return;
		        		}
		            }
		            else
		            { // disable NAS
		        		// While stopping, keep polling as long as the NAS bit is still set. Once
		        		// it clears, the failover partner gets NAS re-enabled for failover, but
		        		// only when the host has NAS failover.
		        		if( (res.mask & 0x100) != 0 ) // NAS daemon is not totally shut down yet
		        			continue;
	        			refreshNASOption(true);

	        			if(guisbFP != null && m_host.hasNASFO())
							guisbFP.enableNASForFailover(true, false);
		        		Global.lastOperation = Global.OP_SUCCEEDED;
						
	    				nasTaskProcessDlg.setDialogText(XmlNodeStr.NASDaemonsStopped_text, 1000);
		        		return;
		            }
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					return;
				}
			}
		}
		
		/**
		 * Task 0 applies the option already stored in xsb and reports through
		 * Global.lastOperation. changeNASOption never sets m_nStatus. Task 1 waits only while NAS
		 * is enabled and succeeds at once otherwise.
		 */
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch(currentTaskInfo.m_nTaskID)
			{
				case (0):
					changeNASOption( xsb.isNASEnabled() );
					return currentTaskInfo.m_nStatus;
					
				case (1):
					if( xsb.isNASEnabled() )
					{
						TaskInfo.setTaskLastMinute(
							currentTaskInfo,
							XmlNodeStr.NASShutdownTime_text,
							1, 1);
					}
					else
					{
						currentTaskInfo.m_nStatus = TaskInfo.TASK_SUCCEEDED;
					}
					return currentTaskInfo.m_nStatus;
					
				default:
					return 0;
			}
		}

		public String getErrorMessage(int errorCode)
		{
			switch(errorCode)
			{
				default:
					return "";
			}
		}
	}
	TaskInfo[] m_fcTaskInfoList = null;
	TaskProcessDialog fcTaskProcessDlg = null;
	public class FibreChannelOptionProcessor implements ITaskProcessor
	{
		boolean enableFC;
		public FibreChannelOptionProcessor(boolean fc)
		{
			enableFC = fc;
		}

		public int processTask(TaskInfo currentTaskInfo)
		{
			switch(currentTaskInfo.m_nTaskID)
			{
				case (0):
					if(enableFC)
						fcTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableFCOption_text, 1000);
					else
						fcTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableFCOption_text, 1000);
					// The result is written to m_fcTaskInfoList[0], not to currentTaskInfo. That
					// list must be set and must hold this task first.
					m_fcTaskInfoList[0].m_nStatus = changeFibreChannelOption(enableFC);
					return m_fcTaskInfoList[0].m_nStatus;
			
				default:
					return 0;
			}
		}

		public String getErrorMessage(int errorCode)
		{
			switch(errorCode)
			{
				// Only these negative codes are mapped here. The positive codes from
				// changeFibreChannelOption are mapped in dispFCOptionError.
				case (-3):
					return CommonStr.BeginTransactionFailed_text;
					
				case (-2):
					return XmlNodeStr.GuiSANBridge_FibreChannelTargetModeUsed_text;
					
				case (-1):
					return XmlNodeStr.GuiSANBridge_IPStorQLogicNotLoaded_text;
					
				default:
					return "";
			}
		}
	}

	private void dispFCOptionError(int errCode)
	{
		// Codes that are not console errors get the standard error dialog. Console codes missing
		// from the switch show nothing.
		if( !IPStorError.isConsoleError(errCode) )
		{
			new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, errCode);
		}
		else
		{
			String errMsg = "";
			switch( errCode )
			{
				case ( 3 ):
					errMsg = CommonStr.BeginTransactionFailed_text;
					break;
				
				case ( 257 ):
					errMsg = XmlNodeStr.GuiSANBridge_IPStorQLogicNotLoaded_text;
					break;
				
				case ( 258 ):
					errMsg = XmlNodeStr.GuiSANBridge_FibreChannelTargetModeUsed_text;
					break;
				
				case ( 259 ):
					errMsg = XmlNodeStr.GuiSANBridge_AddGenericFCClientError_text;
					break;
				
				case ( 260 ):
					errMsg = XmlNodeStr.GuiSANBridge_DelGenericFCClientError_text;
					break;
				
				case ( 261 ):
					errMsg = XmlNodeStr.GuiSANBridge_AddGenericFCClientPropertyError_text;
					break;
				
				case ( 262 ):
					errMsg = XmlNodeStr.GuiSANBridge_DelGenericFCClientPropertyError_text;
					break;

				case ( 266 ):
					errMsg = XmlNodeStr.GuiSANBridge_EnableFCOptionFailed_text;
					break;

				case ( 267 ):
					errMsg = XmlNodeStr.GuiSANBridge_DisableFCOptionFailed_text;
					break;
			}
			if( errMsg.length() > 0 )
			{
				JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					errMsg,
					XmlNodeStr.IPStorConsole_title,
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns 257 when enabling while the HBA is not running, 258 when disabling is not allowed,
	 * and 3 when a transaction cannot begin. It can also return a negative RPC code, a code taken
	 * from an exception, or the result of adding or removing the generic FC client.
	 */
	public int changeFibreChannelOption(boolean enableFC)
	{
		int ret = 0;
		
		if( enableFC && !isIPStorHBARunning() )
			return 257;
		if( !enableFC && !xsb.allowToDisableFibreChannelOption() )
			return 258;
			
		boolean isFibreChannelEnabled = enableFC;
		xsb.setFibreChannelEnabled(isFibreChannelEnabled);
		// With local XML no RPC is made. The configuration is saved directly and committed or
		// aborted.
		if (!Global.isRemoteXML)
		{
			Global.lastOperation = Global.OP_FAILED;
			if( GuiUtil.saveConfiguration(this) )
			{
				Global.lastOperation = Global.OP_SUCCEEDED;
				commit();
				if(isFibreChannelEnabled)
					ret = addGenericFCClient();
				else
					ret = removeGenericFCClient();
			}
			else
				abort();
			return ret;
		}

		SANHost sanHost = getHost();
		if(RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.IPStorConsole_title,
				true) != 0)
		{
			abort();
			return 3;
		}

		try
		{
			String xml = getEntireXML();
			// A null XML is turned into an exception so that the catch below aborts and ends the
			// transaction.
			if( xml == null )
				throw new Exception();
			
			SetFibreChannelOptionArgs arg = new SetFibreChannelOptionArgs(
					sanHost.getHandle(), (isFibreChannelEnabled ? 1 : 0),
					xml.getBytes());
				
			// Both RPC variants take the same arguments. The second variant is used only when
			// default persistent binding is supported.
			if( xsb.supportDefaultPersistentBinding() )
			{
				SetFibreChannelOption2Res res = sanHost.getRPCServer().SANConsoleRPCSetFibreChannelOption2_1(arg);
				if( res.msgCode < 0 )
				{
					abort();
					endTransaction();
					int msgCode = res.msgCode;
					Global.lastOperation = Global.OP_FAILED;
					return msgCode;
				}
			}
			else
			{
				SetFibreChannelOptionRes res = sanHost.getRPCServer().SANConsoleRPCSetFibreChannelOption_1(arg);
				if( res.msgCode < 0 )
				{
					abort();
					endTransaction();
					int msgCode = res.msgCode;
					Global.lastOperation = Global.OP_FAILED;
					return msgCode;
				}
			}
		}
		catch (Exception ex)
		{
			abort();
			endTransaction();
			ex.printStackTrace();
			Global.lastOperation = Global.OP_FAILED;
			return IPStorError.getErrorCode(ex);
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		commit();
			
		// Disabling removes the generic FC client inside the same transaction. Enabling closes it
		// and opens a second transaction for the add.
		if(!isFibreChannelEnabled)
		{
			ret = removeGenericFCClient();
			endTransaction();
			refreshViewPanel();
			return ret;
		}
		
		endTransaction();
			
		if(RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.IPStorConsole_title,
				true) != 0)
		{
			// The option is already committed at this point. Only the generic client add is
			// skipped.
			return 3;
		}

		ret = addGenericFCClient();
		endTransaction();
		refreshViewPanel();

		return ret;
	}

	public final void connect()
	{
		connect(false);
	}

	public final void connect(boolean noPopup)
	{
		m_host.setUserSameUser(true);
		login(noPopup);
	}

	public final void connectAs()
	{
		m_host.setUserSameUser(false);
		login();
	}

	public final void connectAsTheSingleServer()
	{
		m_host.setUserSameUser(false);
		loginOnlyTheSingleServer();
	}

	/**
	 * setBusy(false) comes after the catch, so the busy state is cleared after any Exception.
	 */
	public final void loginOnlyTheSingleServer()
	{
		((IConsoleFrame) Global.frame).setBusy(true);
		try
		{
			m_host.setForceLogin(false);
			((IConsoleFrame) Global.frame).loginToBridgeWithMNloginSelection(this, false, false);
			if( isLoggedIn() )
			{
				refreshViewPanel();
				updateMenuState(true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		((IConsoleFrame) Global.frame).setBusy(false);
	}

	public boolean supportSIRReports()
	{
		// SIR reports need both the host setting and bridge support.
		return m_host.isSIREnabled() && xsb.supportSIRReports();
	}

	public final void login()
	{
		login(false);
	}

	private final void login(boolean noPopup)
	{
		((IConsoleFrame) Global.frame).setBusy(true);
		try
		{
			m_host.setForceLogin(false);
			((IConsoleFrame) Global.frame).loginToBridge(this, noPopup);
			if( isLoggedIn() )
			{
				refreshViewPanel();
				updateMenuState(true);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		((IConsoleFrame) Global.frame).setBusy(false);
	}

	public final void delete()
	{
		int reply = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_DeleteServer_Confirmation_text,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		if( reply != JOptionPane.YES_OPTION )
			return;

		// The row is captured before removal so the selection lands on the same tree position
		// afterwards.
		int row = GuiUtil.getParentRowByNode(this);
		updateMenuState(false);
		if( getParent() instanceof GuiGroup )
			GuiUtil.removeGuiSANBridgeFromGroup(this);
		else
			GuiUtil.removeNodeFromTree(this);
		Global.tree.setSelectionRow(row);
	}

	public final void logout()
	{
		logout(0);
	}

	public final void logout(int status)
	{
		logout(status, true);
	}

	public final void logout(int status, boolean talkToServer)
	{
		try
		{
			GuiUtil.removeChildrenNodes(this);
		}
		catch(Exception e) { }
		GuiUtil.setExpandedState(this, false);
		setAllowsChildren(true);
		cleanup();
		// The tree selection and repaint are deferred to the Swing event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if( Global.tree.getSelectionCount() == 0 )
					GuiUtil.setSelectionPath(GuiSANBridge.this);
				Global.treeModel.nodeChanged(GuiSANBridge.this);
			}
		});
		// The view is refreshed before the host logout and again after it, so the panel shows both
		// states.
		if( Global.currentTreeNode == this )
		{
			refreshViewPanel();
			updateMenuState(true);
		}
		if( Global.isRemoteXML )
		{
			if( m_sanClientProxy != null )
				m_sanClientProxy.disconnect();
			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Logged_out);
			((ConsoleFrame) Global.frame).setServerInfo(null);
			if( talkToServer )
			{
				try
				{
					// The timeout is set to 1 before the logout RPC. Failures of that call and of
					// the close are ignored so the local logout always runs.
					m_host.setTimeout(1);
					m_host.getRPCServer().SANConsoleRPCLogout_1(m_host.getHandle());
				}
				catch(Exception ex) { }
			}
			try
			{
				m_host.getRPCServer().getClient().close();
			}
			catch(Exception ex) { }
		}
		try
		{
			m_host.logout(status);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if( Global.currentTreeNode == this )
		{
			refreshViewPanel();
			updateMenuState(true);
		}
		if( getParent() instanceof GuiGroup )
			((GuiGroup) getParent()).resetGEventLog();
	}

	/**
	 * Logs in off the event thread. The busy state is cleared at the end, even after an exception.
	 */
	class LoginThread extends Thread
	{
		GuiSANBridge guisb = null;

		public LoginThread(GuiSANBridge guisb)
		{
			this.guisb = guisb;
		}

		public void run()
		{
			try
			{
				((IConsoleFrame) Global.frame).loginToBridge(guisb);
				// The refresh is tied to the enclosing node, while the login is done on guisb.
				if( Global.currentTreeNode == GuiSANBridge.this )
					refreshViewPanel();
				updateMenuState(true);
				if( guisb.getHost().isLoggedIn() && !guisb.getHost().hasWriteAccess() )
				{
					JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_ReadOnlyAccessToServer_text,
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.INFORMATION_MESSAGE);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			((IConsoleFrame) Global.frame).setBusy(false);
		}
	}

	public final void userManagement()
	{
		UserManager um = new UserManager(Global.frame, this);
		um.show();
	}

	public final void changeLoginUserPassword()
	{
		XSANBridge foBridge = null;
		// A failover partner is passed to the dialog only when failover is set up and the partner
		// is logged in.
		if( xsb.hasFailoverSetup() )
			foBridge = getLoggedInFailoverPartner();
		UserDialog chgpwd = new UserDialog(Global.frame, this,
			foBridge != null ? (GuiSANBridge) foBridge.getUserObject() : null);
		chgpwd.show();
	}

	public final void setupFailoverServer()
	{
		// Failover setup is refused for a server inside an MN group.
		if( MNisInGroup() )
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.cannotSetupFailOverInsideMNGroup,
				XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean passed = checkFailoverSetting();
		if( !passed )
			return;
		failoverSetupWizardAction.actionPerformed(null);
		refreshViewPanel();
		// IP aliasing is spawned on the secondary, which is this node or its partner depending on
		// role.
		if( xsb.isFailoverSecondary() )
			spawnClientsIPAliasing();
		if( xsb.isFailoverPrimary() )
		{
			GuiSANBridge guisb_secondary = xsb.getFailoverPartner() != null
				? (GuiSANBridge) xsb.getFailoverPartner().getUserObject() : null;
			if( guisb_secondary != null )
				guisb_secondary.spawnClientsIPAliasing();
		}
		resetHaPair();
	}

	public boolean checkFailoverSetting()
	{
		TaskInfo[] taskList = { new TaskInfo(0, null, XmlNodeStr.GuiSANBridge_CheckFailoverSetting) };
		TaskProcessDialog dlg = new TaskProcessDialog(Global.frame,
			XmlNodeStr.GuiSANBridge_title,
			new CheckFailoverProcessor(), taskList, 1000);
		dlg.show();
		// -1: network configuration unavailable, -2: a NIC uses DHCP
		if( taskList[0].m_nStatus == -1 )
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_CannotGetFailoverInfo,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if( taskList[0].m_nStatus == -2 )
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_FailoverDHCPNotAllowed,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public class CheckFailoverProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			SANHost sanHost = getHost();
			try
			{
				GetNetworkConfig3Res res = sanHost.getRPCServer().SANConsoleRPCGetNetworkConfig3_1(sanHost.getHandle());
				// A null reply or a non-zero msgCode gives -1. Any NIC with dhcp == 1 gives -2.
				if( res != null && res.msgCode == 0 )
				{
					boolean dhcp = false;
					for( int i = 0; i < res.config.nic.length; i++ )
					{
						if( res.config.nic[i].dhcp == 1 )
						{
							dhcp = true;
							break;
						}
					}
					currentTaskInfo.m_nStatus = dhcp ? -2 : 0;
				}
				else
					currentTaskInfo.m_nStatus = -1;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				currentTaskInfo.m_nStatus = -1;
			}
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}
}
