/*
 * Drives one storage server node in the console tree: logging in and out, saving its
 * configuration, rescanning devices, switching the Fibre Channel option and starting failover
 * takeover. The node keeps the parsed configuration (xsc and its bridge xsb) and the SANHost
 * connection, and most remote changes run between beginTransaction and endTransaction and then
 * commit or abort. Saves and rescans run on worker threads that replace xsc and xsb with freshly
 * parsed XML from the server. When no server handle is open, or the configuration is a local XML
 * file, changes are written to a file instead of sent by RPC.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.ConfigureFileRes;
import com.rennonix.ipsan.console.rpc.FailoverCmdArgs;
import com.rennonix.ipsan.console.rpc.GetConfigArgs;
import com.rennonix.ipsan.console.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.rpc.SetConfigArgs;
import com.rennonix.ipsan.console.rpc.SetFibreChannelOption2Res;
import com.rennonix.ipsan.console.rpc.SetFibreChannelOptionArgs;
import com.rennonix.ipsan.console.rpc.SetFibreChannelOptionRes;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.WorkInProgress;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.RemoveFailOverDialog;
import com.rennonix.ipsan.console.wizard.SetupMutualFailOverWizard;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XBinding;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPersistentBinding;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker 
{	
	/**
	 * Parsed bridge section of the configuration; the worker threads replace it together with xsc
	 * after re-reading XML from the server.
	 */
	public XSANBridge xsb = null;
    /**
     * Whole parsed configuration, written out in full by saveConfiguration.
     */
    public XSANConfig xsc = null;
    private SANHost m_host = null;    
    /**
     * Passed back unchanged into setSANBridge whenever a worker thread installs a newly parsed
     * bridge.
     */
    private NNASConfig m_nnc = null;
    private NWindowsClientList m_nwcl = null;
    
	/**
	 * Given to XNode.readInputStream whenever server XML is parsed again.
	 */
	private CompatibilityTable m_ct;

    /**
     * Codes that IPStorError does not count as console errors go to the generic
     * ErrorMessageDialog. Console codes go through the switch, and most of the positive codes here
     * are the ones changeFibreChannelOption returns, e.g. 258 when the option cannot be disabled.
     * A console code not listed leaves str empty, so no dialog appears.
     */
    private void dispFCOptionError(int errCode)
	{
		if (IPStorError.isConsoleError(errCode) == false)
			new ErrorMessageDialog(Global.frame, 
					XmlNodeStr.IPStorConsole_title, errCode);
		else
		{
			String str = "";
			switch (errCode)
			{
				case 150994945:
				str = XmlNodeStr.STR_ERR_RPC_TIMEOUT_EXCEPTION;
				break;

				case 3:
				str = CommonStr.BeginTransactionFailed_text;
				break;

				case 257:
				str = XmlNodeStr.GuiSANBridge_IPStorQLogicNotLoaded_text;
				break;

				case 258:
				str = XmlNodeStr.GuiSANBridge_FibreChannelTargetModeUsed_text;
				break;

				case 268:	
				str = XmlNodeStr.GuiSANBridge_FibreChannelHasLSIAlias_text;
				break;
				
				case 259:
				str = XmlNodeStr.GuiSANBridge_AddGenericFCClientError_text;
				break;

				case 260:
				str = XmlNodeStr.GuiSANBridge_DelGenericFCClientError_text;
				break;
	
				case 261:
				str = XmlNodeStr.GuiSANBridge_AddGenericFCClientPropertyError_text;
				break;

				case 262:
				str = XmlNodeStr.GuiSANBridge_DelGenericFCClientPropertyError_text;
				break;
				
				case 266:
				str = XmlNodeStr.GuiSANBridge_EnableFCOptionFailed_text;
				break;
				
				case 267:
				str = XmlNodeStr.GuiSANBridge_DisableFCOptionFailed_text;
				break;
				default:
				break;
			}
			if (str.length() > 0)
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), str,
						XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
		}
    }
	
	/**
	 * LSI is checked first, so a bridge with both adapter kinds gets only the LSI alias reminder;
	 * with neither, nothing is shown.
	 */
	void dispTargetModeReminderMessage()
    {
		String strReminder = "";
		if (xsb.hasLSIAdapter())
			strReminder = XmlNodeStr.SetLSITargetAliasWWPN_text;
		else if (xsb.hasQLogicAdapter())
			strReminder = XmlNodeStr.SetQLogicTargetMode_text;
		
		if (strReminder.length() > 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strReminder, 
					XmlNodeStr.IPStorConsole_title, JOptionPane.INFORMATION_MESSAGE);	
		}
    }
	
	/**
	 * Returns 0 on success, a positive check code (257, 258, 268, or 3 when the second transaction
	 * cannot begin), a negative msgCode from the server, or the code mapped from an exception. The
	 * pre-checks run before the model is touched, so a refused request leaves xsb unchanged.
	 */
	private int changeFibreChannelOption(boolean enableFibreChannel)
	{
		SANConsoleRPC rpc = null;
		int timeout = 0;
		int errorCode = 0;	

		// check if for enabling FibreChannel option, IPStor QLogic is running
		if (enableFibreChannel && isIPStorHBARunning() == false)
			return 257;

		// check if for disabling FibreChannel option, 
		// LSI or QLogic adapter is used
		if (enableFibreChannel == false && 
				xsb.allowToDisableFibreChannelOption() == false)
			return 258;

		// make sure the alias assignment is valid
		if (enableFibreChannel == false && xsb.hasLSIAlias())
			return 268;

		// The flag is set in the model first, because both the local save and the RPC take the XML
		// serialized from this model.
		xsb.setFibreChannelEnabled(enableFibreChannel);
		// for a local XML file, do not issue any RPC but save the configuration
		if (Global.isRemoteXML == false)
		{
			// Preset to failed so that a save that returns false leaves the failure recorded.
			Global.lastOperation = Global.OP_FAILED;
			if (GuiUtil.saveConfiguration(this))
			{
				Global.lastOperation = Global.OP_SUCCEEDED;
				commit();
				// In local mode the generic FC clients are handled only after the save has been
				// committed.
				if (xsb != null && xsb.supportGenericFCClient())
				{
					if (enableFibreChannel)
						errorCode = addGenericFCClient();
					else 
						errorCode = removeGenericFCClient();
				}
			}
			else
			{
				abort();
				// no error to display here
				errorCode = 0;
			}
			return errorCode;
		}

		SANHost host = getHost();
		// Remote path: every exit after this point calls endTransaction, and every failure exit
		// also calls abort.
		int lastError = beginTransaction(0);
		if (lastError != 0)
		{
			abort();
			return lastError;
		}
		
		// before sending RPC call, we must do this remove
		if (xsb != null && xsb.supportGenericFCClient() && 
				enableFibreChannel == false)
		{
			lastError = removeGenericFCClient();
			if (lastError != 0)
			{
				abort();
				endTransaction();
				return lastError;
			}
		}
		
		// The entire XML, which already carries the new flag, is sent as bytes together with 1 for
		// enable or 0 for disable.
		SetFibreChannelOptionArgs args = 
			new SetFibreChannelOptionArgs(host.getHandle(), 
					enableFibreChannel ? 1 : 0,
						getEntireXML().getBytes());
		rpc = (SANConsoleRPC)getRPCServer();
		
		// The caller's timeout is saved and raised to 90000 for this call. It is restored in each
		// branch right after the call and in the catch block.
		timeout = rpc.getTimeout();
		rpc.setTimeout(90000);		
		try
		{	
			// The choice between the two RPC variants depends only on whether default persistent
			// binding is supported; both treat a negative msgCode as failure.
			if (xsb.supportDefaultPersistentBinding())
			{
				SetFibreChannelOption2Res res = 
					host.getRPCServer().
						SANConsoleRPCSetFibreChannelOption2_1(args);
				rpc.setTimeout(timeout);				
				if (res.msgCode < 0)
				{				
					lastError = res.msgCode;
					abort();
					endTransaction();
					Global.lastOperation = Global.OP_FAILED;
					return lastError;
				}	
			}
			else 
			{
				SetFibreChannelOptionRes res = 
					host.getRPCServer().
						SANConsoleRPCSetFibreChannelOption_1(args);
				rpc.setTimeout(timeout);				
				if (res.msgCode < 0)
				{
					lastError = res.msgCode;
					abort();
					endTransaction();
					Global.lastOperation = Global.OP_FAILED;
					return lastError;
				}
			}
		}
		catch (Exception e)
		{
			rpc.setTimeout(timeout);	
			abort();
			endTransaction();
            e.printStackTrace();
			Global.lastOperation = Global.OP_FAILED;
			return IPStorError.getErrorCode(e);
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		commit();
		endTransaction();
		// After disabling, lastError is still 0 here because every failing step has already
		// returned.
		if (enableFibreChannel == false)
		{	
			// disable FibreChannel option
			// requires updating the view
			refreshViewPanel();
			return lastError;
		}			
		// make sure to update all persistent bindings because
		// Windows clients need this informantion.
		XSANBridge xsb1 = getConfigurationFile();
		if (xsb1 == null)
			return lastError;
		Enumeration eP = xsb1.enumPhysicalAdapters();
		while (eP.hasMoreElements())
		{
			XPhysicalAdapter xpa1 = (XPhysicalAdapter)eP.nextElement();
			XPhysicalAdapter xpa = xsb.getPhysicalAdapter(xpa1.getNumber());
			if (xpa == null)
				continue;
			xpa.setMode(xpa1.getMode());
			xpa.setWWPN(xpa1.getWWPN());
			xpa.setAlpa(xpa1.getAlpa());	
			if (xsb != null && xsb.supportGenericFCClient())
				xpa.setMaxAliasCount(xpa1.getMaxAliasCount());						
			if (xsb != null && xsb.supportDefaultPersistentBinding()) 
			{
				if (xpa1.hasPersistentBinding())
				{
					XPersistentBinding xpb = xpa1.getPersistentBinding();
					Enumeration eB = xpb.enumBindings();
					while (eB.hasMoreElements())
					{				
						XBinding xb = (XBinding)eB.nextElement();
						// Each binding's target port is reset from its own module ID and target
						// port ID before the binding set is attached to the local adapter.
						xb.setTargetPort(xb.getModuleID(), xb.getTargetPortID());
					}				
					xpa.setPersistentBinding(xpb);
				}			
			}
		}// for the persitent bindings
		if (xsb != null && xsb.supportGenericFCClient())
		{				
			// A second transaction is opened just to add the generic FC clients; if it cannot
			// begin, 3 is returned, which dispFCOptionError shows as the begin-transaction
			// failure.
			int res = beginTransaction(0);
			if (res != 0)
				return 3;

			errorCode = addGenericFCClient();
			endTransaction();
		}			
		refreshViewPanel();
		return errorCode;
	}
	
	/**
	 * Runs a device rescan off the event thread, then installs the configuration the server
	 * returns in reply if it differs from the current one.
	 */
	static class RescanDeviceThread extends Thread
	{
		SANHost 	host = null;
		int 		adapter;
		int 		idFrom;
		int 		idTo;
		int 		lunFrom;
		int 		lunTo;
		int			isSequential;
		private final GuiSANBridge bridge;
		
		public RescanDeviceThread(GuiSANBridge bridge, final SANHost host, int adapter, int idFrom, int idTo, 
				int lunFrom, int lunTo, int isSequential)
		{
			this.bridge = bridge;
			this.host = null;
			this.host = host;
			this.adapter = adapter;
			this.idFrom = idFrom;
			this.idTo = idTo;	
			this.lunFrom = lunFrom;
			this.lunTo = lunTo;
			this.isSequential = isSequential; 
		}
		
		public void run()
		{
			ConfigureFileRes res = null;
			WorkInProgress progress = new WorkInProgress(Global.frame, 
					XmlNodeStr.GuiSANBridge_RescanDevices_Progress_text, "");
			SANConsoleRPC rpc = host.getRPCServer();	
			try
			{
				// Adapter -1 is passed in by rescanAllAdapters; the ID and LUN ranges and the
				// sequential flag come from its dialog.
				GetConfigArgs args = new GetConfigArgs(
					bridge.m_host.getHandle(),
					1, adapter, -1,
					idFrom, idTo, lunFrom, lunTo, isSequential);
				// a rescan may take long, so allow at least 300 seconds
				if (Global.theRPCTimeout < 300)
					rpc.setTimeout(300000);
				res = rpc.SANConsoleRPCGetConfig_1(args);
				progress.done(XmlNodeStr.GuiSANBridge_Rescan_Successful_text);
			}
			catch (RPCTimeoutException e)
			{
				progress.done(XmlNodeStr.GuiSANBridge_Rescan_TimeOut_text);
				return;
			}
			catch (RPCException e)
			{
				progress.done(XmlNodeStr.GuiSANBridge_RPCConnectionBroken_text);
				return;
			}
			catch (Exception e)
			{
				progress.done(XmlNodeStr.GuiSANBridge_RPCConnectionBroken_text);
				return;
			}
			finally
			{
				//reset to user defined default timeout
				rpc.setTimeout(Global.theRPCTimeout * 1000);
			}			
			// Only reached after a successful call, since every catch block returns, so res is set
			// here.
			StringReader sr = new StringReader(new String(res.xmlData));
			XSANConfig xsc = (XSANConfig)XNode.readInputStream(sr, bridge.m_ct);
			XSANBridge xsb = (XSANBridge) xsc.getSANBridge();
			// Equal instance values mean the server sent the configuration already held, so
			// nothing is replaced.
			if (xsb.getInstance() == bridge.xsb.getInstance())
				Debug.out(2L, "GuiSANBridge", "Got the same XML");
			else
			{
				bridge.setSANConfig(xsc);
				bridge.setSANBridge(xsb, bridge.m_nnc, bridge.m_nwcl);
				bridge.commit();
			}
		}
	}
	
	/**
	 * Sends a configuration already serialized on the caller's thread. If the server rejects it,
	 * the user may reload the server's copy.
	 */
	static class SaveThread extends Thread
	{
		SANHost 		host = null;
		StringWriter	m_sw = null;
		private final GuiSANBridge bridge;
		
		public SaveThread(GuiSANBridge bridge, final SANHost host, final StringWriter sw)
		{
			this.bridge = bridge;
			this.host = null;
			m_sw = null;
			this.host = host;
			m_sw = sw;
		}
		
		public void run()
		{
			WorkInProgress progress = null;
			try
			{
				progress = new WorkInProgress(Global.frame);
				SetConfigArgs args = 				
					new SetConfigArgs(host.getHandle(), 
						0, 
						m_sw.toString().getBytes());
				int msgCode = host.getRPCServer().SANConsoleRPCSetConfig_1(args);
				progress.done();
				// A non-zero msgCode means the setting was rejected. Answering anything but Yes
				// keeps the local model as it is, even though the server did not accept it.
				if (msgCode != 0)
				{
					progress.stop();				
					String msg = XmlNodeStr.GuiSANBridge_SaveFailed_Reload_Confirmation_text;
					if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), msg, 
							XmlNodeStr.GuiSANBridge_SettingRejected_text, 
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) 
							!= JOptionPane.YES_OPTION)
						return;
					try
					{
						ConfigureFileRes res = null;
					    GetConfigArgs args2 = 
	                		new GetConfigArgs(host.getHandle(), 
	                				0, -1, -1,
	                				-1, -1, -1, -1, 1);
	                	try
	                	{
	                		res = host.getRPCServer().SANConsoleRPCGetConfig_1(args2);
	                	}
	                	catch (RPCException e)
	                	{
	                		e.printStackTrace();
	                		return;
	                	}
	                    StringReader sr = new StringReader(new String(res.xmlData));
	                    XSANConfig xsc = (XSANConfig)XNode.readInputStream(sr, bridge.m_ct);
						XSANBridge xsb = (XSANBridge) xsc.getSANBridge();
						// The reloaded config and bridge replace the node's model and are
						// committed, dropping the rejected local edits.
						bridge.setSANConfig(xsc);
						bridge.setSANBridge(xsb, bridge.m_nnc, bridge.m_nwcl);
						bridge.commit();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return;
					}
				}				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (progress != null)
					progress.done(XmlNodeStr.GuiSANBridge_RPCConnectionBroken_text);
			}
		}		
	}
	
	/**
	 * A positive handle means a server session: the XML is serialized here, then sent on a
	 * SaveThread. Otherwise the host name is used as a file path and the XML is written there
	 * synchronously.
	 */
	public final void saveConfiguration()
	{
		if (m_host.getHandle() > 0)
		{		
			// Without write access nothing is serialized or sent.
			if (m_host.getHasWriteAccess() == false)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_NoWriteAccessToIPStorServer_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
				return;
			}
	
			StringWriter sw = new StringWriter();
			xsc.writeEntireXML(sw);
			
			SaveThread thread = new SaveThread(this, m_host, sw);
			thread.start();
		}
		else
		{
			FileOutputStream os = null;
			OutputStreamWriter ow = null;
			
			try
			{
				os = new FileOutputStream(m_host.getHostname());
				ow = new OutputStreamWriter(os);
				xsc.writeEntireXML(ow);
				// The writer is closed here, and again below in case the write fails.
				ow.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Closing the writer also closes the stream under it, so the stream is closed
				// directly only when the writer was never created.
				try
				{
					if (ow != null)
						ow.close();
					else if (os != null)
						os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * connect and connectAs differ only in the same-user flag set before the shared login.
	 */
	public final void connect()
	{
		m_host.setUserSameUser(true);
		login();
	}
	
	public final void connectAs()
	{
		m_host.setUserSameUser(false);
		login();
	}
		
	private final void login()
	{
		((IConsoleFrame) Global.frame).setBusy(true);		
		try
		{
			m_host.setForceLogin(false);
			((IConsoleFrame) Global.frame).loginToBridge(this);
			refreshViewPanel();
			updateMenuState(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
		((IConsoleFrame) Global.frame).setBusy(false);
	}
	
	public final void delete()
	{
		int op = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_DeleteServer_Confirmation_text,
				XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (op != JOptionPane.YES_OPTION)
			return;
		
		// The parent's row is taken before the node is removed, so the selection can move to the
		// parent afterwards.
		int prow = GuiUtil.getParentRowByNode(this);
		updateMenuState(false);
		Global.treeModel.removeNodeFromParent(this);
		Global.tree.setSelectionRow(prow);
	}
	
	public final void logout()
	{
		logout(0);
	}

	public final void logout(int reason)
	{
		logout(reason, true);
	}
	
	/**
	 * Only a remote configuration has a session to close. The logout RPC is sent only if still
	 * connected, and each teardown step ignores its own failure so the later steps still run. The
	 * tree and view are reset in both modes.
	 */
	public final void logout(int reason, boolean isConnected)
	{		
		if (Global.isRemoteXML)
		{
			Global.addStatusInfo(this, XmlNodeStr.GuiSANBridge_Logged_out);
			if (isConnected)
			{
				try
				{
					m_host.setTimeout(1);
					m_host.getRPCServer().SANConsoleRPCLogout_1(m_host.getHandle());
				}
				catch (Exception e) {}
			}
			try {m_host.getRPCServer().getClient().close();} catch (Exception e) {}
			try {m_host.logout(reason);} catch (Exception e) {}
		}
		cleanup();
		GuiUtil.setExpandedState(this, false);
		setAllowsChildren(true);		
		// Deferred to the event thread: the node is selected only if nothing else is, and the
		// model is told the node changed.
		SwingUtilities.invokeLater
		(
		    new Runnable()
		    {
		        public void run()
		        {
		        	if (Global.tree.getSelectionCount() == 0)
		        		GuiUtil.setSelectionPath(GuiSANBridge.this);
		        	Global.treeModel.nodeChanged(GuiSANBridge.this);		        	
		        }
		    }
		);
		// The view and menus are rebuilt only when this node is the one shown.
		if (Global.currentTreeNode == this)
		{
			refreshViewPanel();
			updateMenuState(true);
		}
	}
	
	/**
	 * Needs an open handle and a confirmed range dialog; adapter -1 asks for all adapters.
	 */
	public final void rescanAllAdapters()
	{
		if (m_host.getHandle() <= 0)
			return;
		
		GetSCSIAndLunDialog dlg = new GetSCSIAndLunDialog(Global.frame);
		if (dlg.isOKClicked() == false)
			return;
		
		RescanDeviceThread thread = new RescanDeviceThread(this, m_host, -1, 
				dlg.getSCSIIDFrom(),
    			dlg.getSCSIIDTo(),
				dlg.getLunFrom(),
				dlg.getLunTo(),
				dlg.isSequential());
		thread.start();
	}

	/**
	 * Logs in guisb but refreshes and updates menus for bridge, refreshing the view only when
	 * bridge is the current node. After a login without write access it shows a read-only notice;
	 * it clears the busy flag at the end in every case.
	 */
	static class LoginThread extends Thread
	{
		GuiSANBridge guisb = null;
		private final GuiSANBridge bridge;
		
		public LoginThread(GuiSANBridge bridge, GuiSANBridge guisb)
		{
			this.bridge = bridge;
			this.guisb = null;
			this.guisb = guisb;
		}
		
		public void run()
		{
			try
			{
				((IConsoleFrame) Global.frame).loginToBridge(guisb);			
				if (Global.currentTreeNode == bridge)
					bridge.refreshViewPanel();
				bridge.updateMenuState(true);
				if (guisb.getHost().isLoggedIn() && 
						guisb.getHost().hasWriteAccess() == false)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_ReadOnlyAccessToServer_text,
						XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
				}
			}
			catch (Exception e)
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
		UserDialog ud = new UserDialog(Global.frame, this);
		ud.show();
	}
	
	public final void setupFailoverServer()
	{
		GuiNode.failoverSetupWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	/**
	 * The config bridge gets this node as its user object before the dialog is built. The last
	 * argument tells the dialog whether this server has a failover primary.
	 */
	public final void removeFailoverServer()
	{
		xsb.setUserObject(this);
		RemoveFailOverDialog dlg = new RemoveFailOverDialog(
				Global.frame, getSANBridge(), 
				xsb.getFailoverPrimary() != null);
		dlg.show();

		refreshViewPanel();
	}
	
	public final void setupMutualFailover()
	{
		if (!this.checkLicense(256, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		xsb.setUserObject(this);
		new SetupMutualFailOverWizard(Global.frame, getSANBridge());
		
		refreshViewPanel();	
	}
	
	public final void startTakeover()
	{
		startTakeover(true);
	}
	
	/**
	 * Return codes: -1 license check failed, -2 no failover secondary, -3 transaction could not
	 * begin, -6 RPC error or exception, 0 on success or when the user declines the auto-recovery
	 * warning.
	 */
	protected int startTakeover(boolean showMessage)
	{
		if (!this.checkLicense(256, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return -1;

		XFailoverSecondary xfs = xsb.getFailoverSecondary();
		if (xfs == null)
		{
			if (showMessage)
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
			return -2;
		}
		
		// The confirmation is asked only when auto recovery is on, since the takeover turns it
		// off.
		if (xfs.isAutoRecoveryOn())		
		{
			int ret = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiSANBridge_StartFailover_Warning,
					XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);	
			if (ret != JOptionPane.YES_OPTION) 
				return 0;
		}

		//Begin Transaction
		int res = beginTransaction(0, showMessage, Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiSANBridge_title );
		if (res != 0)		
			return -3;
		
		// disable auto recovery before starting takeover
		try
		{
			// Auto recovery is switched off in the model before the XML is serialized, so the
			// command sent carries that change; abort is called on either failure path.
			xfs.disableAutoRecovery();
			FailoverCmdArgs args = new FailoverCmdArgs(
					m_host.getHandle(),
					1, 
					GuiUtil.getEntireXML(this).getBytes());

			int msgCode = m_host.getRPCServer().SANConsoleRPCFailoverCmd_1(args);
			// On the RPC path endTransaction comes before abort or commit, while the exception
			// path calls abort first.
			endTransaction();
			if (msgCode < 0)
			{
				abort();		
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, msgCode);
				return -6;
			}
			else 
				commit();
		}
		catch (Exception e)
		{
			abort();
			endTransaction();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, e);
			return -6;
		}
		return 0;
	}

	public final void stopTakeover(int ctrlFlag)
	{
		// Delegates with messages enabled.
		stopTakeover(ctrlFlag, true);	
	}

}
