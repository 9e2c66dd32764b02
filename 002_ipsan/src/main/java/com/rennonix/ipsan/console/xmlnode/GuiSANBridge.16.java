package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.ServerTimeDialog;
import com.rennonix.ipsan.console.attnreq.AttnReqPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.singlelog.SEventLogLoader;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.rpc.ExecuteCommandArgs;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.GetSoftwareUpdateStatusRes;
import com.rennonix.ipsan.rpc.GetSwitchIPRes;
import com.rennonix.ipsan.rpc.IsModuleRunningArgs;
import com.rennonix.ipsan.rpc.Line;
import com.rennonix.ipsan.rpc.NASGetXMLUserArgs;
import com.rennonix.ipsan.rpc.NASGetXMLUserRes;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SetNASOptionArgs;
import com.rennonix.ipsan.rpc.SystemCommandArg;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNode;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.StringReader;
import javax.swing.JOptionPane;

/**
 * GUI node for a SAN bridge: host-level dialogs, server maintenance actions
 * (restart, reboot, halt), command execution, and NAS option and
 * configuration handling.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null; // XML node

	public XSANConfig xsc = null;

	private SANHost m_host = null;

	private XNASOption m_xNasOpt = null; // practically an XML node for <nasoption>

	public GuiPhysicalResources guipr = null;

	public GuiLogicalResources guilr = null;

	public GuiSANClientList guiscl = null;

	public TimeoutThread m_timeoutThread = null;

	private GuiSANBridge m_timeoutPartner = null;

	private GuiReports guiReportsNode = null;

	public DynamicInfoThread m_diThread = null;

	public GuiNASManagement guinm = null;
	
	private GuiHostedBackupClient guihbc = null;

	private NWindowsClientList m_nwcl = new NWindowsClientList();

	private boolean isInTransaction = false;

	ServerStatisticsProcessor m_statisticsProcessor = null;

	SoftwareUpdateStatusDialog softwareUpdateDialog = null;

	String m_switchIP = null; // cache for the switch IP

	boolean available = true; // guarded by grabLock/releaseLock

	private AttnReqPackage m_attnReqPkg = null;

	private SEventLogLoader sEventLogLoader;

	public final void setHostname()
	{
		if (this.xsb.hasFailoverSetup())
		{
			JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(),
								com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_DoNotAllowSetHostnameIfHasFailover_text,
							    com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
							    JOptionPane.INFORMATION_MESSAGE);
			// Global.stepResult is set only on this branch, not when the user declines or SIR
			// clustering blocks the change.
			Global.stepResult = 3;
			return;
		}
		
		// Hostname changes on a server with replicas go ahead only if the user confirms.
		if(getSirReplicator() != null && getSirReplicator().length > 0)
		{
			int choice = JOptionPane.showConfirmDialog (Global.findTopMostActiveWindow(),
														com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_WarningMsg_SetHostNameOnReplica_text,
														com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
														JOptionPane.YES_NO_OPTION,
														JOptionPane.WARNING_MESSAGE);
			if (choice != JOptionPane.YES_OPTION)
			{
				return;
			}
		}
		
		if(isSIRClusterEnabled())
		{
			JOptionPane.showMessageDialog (Global.findTopMostActiveWindow(),
								com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_DoNotAllowSetHostnameIfSIRClusterEnabled_text,
							    com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
							    JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		SetHostnameDialog hnDlg = new SetHostnameDialog(Global.frame, this);
		// The dialog is tracked while shown so that destroyPopupWindow in cleanup can dispose it.
		addPopupWindow(hnDlg);
		hnDlg.show();
		removePopupWindow(hnDlg);
	}

	public final void setDateTime()
	{
		new ServerTimeDialog(this);
	}

	public void addPortBond()
	{
		AddPortBondingDialog dlg = new AddPortBondingDialog(Global.frame, this);
		dlg.setVisible(true);
	}

	public void removePortBonds()
	{
		RemovePortBondingDialog dlg = new RemovePortBondingDialog(Global.frame,
				this);
		dlg.setVisible(true);
	}

	public static String getSwitchIP(GuiNode guiNode)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
		if (guisb != null)
		{
			return guisb.getSwitchIP();
		}
		return null;
	}

	public final String getSwitchIP()
	{
		if (m_switchIP != null)
		{
			return m_switchIP;
		}

		SANHost sanHost = getHost();
		GetSwitchIPRes res = null;

		try
		{
			res = sanHost.getRPCServer().SANConsoleRPCGetSwitchIP_1(
					sanHost.getHandle());

			if (res == null || res.msgCode != 0)
			{
				return null;
			}

			// Java bytes are signed, so each octet is masked to 0..255 before printing; a raw byte
			// -64 would print as "-64", masked it prints "192". Only a successful reply is cached,
			// so a failed lookup is retried on the next call, and cleanup clears the cache.
			m_switchIP = "" + (int) (res.ip[0] & 0xFF) + "." // convert to int
																// first with masking
					+ (int) (res.ip[1] & 0xFF) + "."
					+ (int) (res.ip[2] & 0xFF) + "."
					+ (int) (res.ip[3] & 0xFF);
			return m_switchIP;
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public final void restartIPStor()
	{
		restartIPStor(true, false);
	}
	
	public final void restartIPStor(boolean bShowConfirmation, boolean restartAll)
	{
		if (bShowConfirmation)
		{		
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
							  XmlNodeStr.RestartIPStorConfirm_msg,
							  com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
							  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
			{
				return;
			}
		}

		String args[] = {"3"};
		// restartAll changes the single script argument from "3" to "5".
		if (restartAll)
			args[0] = "5";
							  
		// The transaction must be held before the script runs. Errors are ignored because the
		// server goes down while it executes, and the console logs out afterwards because its
		// session ends.
		int ret = RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				true);

        if (ret != 0)
        {
			return;
		}

		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
		
		logout(0, false);							  
	}
	
	public final void restartNetwork()
	{
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				  								  XmlNodeStr.RestartNetworkConfirm_msg,
				  								  com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
				  								  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION)
		{
			return;
		}
		
		String args[] = {"2"};
		int ret = RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				true);

		if (ret != 0)
		{
			return;
		}

		// Unlike restart, reboot and halt, this leaves the console logged in.
		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
	}

	public final void reboot()
	{
		reboot(true);
	}
	
	public final void reboot(boolean showConfirmation)
	{
		if (showConfirmation)
		{
			int reply = JOptionPane.showConfirmDialog(Global
					.findTopMostActiveWindow(),
					XmlNodeStr.RebootConfirm_msg,
					com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
			{
				return;
			}
		}		
		String args[] = {"1"};
		int ret = RPC.call.TaskDlgBeginTransaction(this, 0, true,
				Global.findTopMostActiveWindow(),
				com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				true);

		if (ret != 0)
		{
			return;
		}

		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
		
		logout(0, false);
	}

	public final void halt()
	{
		int reply = JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(),
												   XmlNodeStr.HaltConfirm_msg,
												   com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
												   JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION)
		{
			return;
		}
		
		String args[] = {"4"};
		int ret = RPC.call.TaskDlgBeginTransaction( this, 0, true,
				                                    Global.findTopMostActiveWindow(),
				                                    com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title,
				                                    true);

		if (ret != 0)
		{
			return;
		}

		executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);

		endTransaction();
		
		logout(0, false);
	}

	public final int executeCommand(String cmd, String args[])
	{
		return executeCommand(cmd, args, false);
	}

	public final int executeCommand(String cmd, String args[],
			boolean ignoreError)
	{
		return executeCommand(cmd, args, ignoreError, false);
	}

	public final int executeCommand(String cmd, String args[],
			boolean ignoreError, boolean wait)
	{
		int nRet = 0;

		// When not connected to a remote server this does nothing and reports success.
		if (!Global.isRemoteXML)
		{
			return 0;
		}

		SANHost sanHost = getHost();

		SystemCommandArg[] scargs = new SystemCommandArg[args.length];
		for (int i = 0; i < args.length; i++)
		{
			scargs[i] = new SystemCommandArg(args[i].getBytes());
		}

		// Command and arguments are sent as platform-default-encoded bytes, and wait is passed as
		// 1 or 0.
		ExecuteCommandArgs arg = new ExecuteCommandArgs(sanHost.getHandle(),
				cmd.getBytes(), scargs, wait ? 1 : 0);
		try
		{
			nRet = sanHost.getRPCServer().SANConsoleRPCExecuteCommand_1(arg);
			// With ignoreError a negative result is returned without a dialog. An exception always
			// shows a dialog and returns its mapped error code.
			if (!ignoreError && nRet < 0)
			{
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.ServerOptionsDialog_title, nRet);
			}
		} catch (Exception ex)
		{
			nRet = IPStorError.getErrorCode(ex);
			ex.printStackTrace();
			new ErrorMessageDialog(Global.frame,
					XmlNodeStr.ServerOptionsDialog_title, ex);
		}

		return nRet;
	}

	public final boolean isIPStorHBARunning()
	{
		// Without a remote server the module is reported as running. An RPC exception reports it
		// as not running.
		if (!Global.isRemoteXML)
		{
			return true;
		}

		SANHost sanHost = getHost();
		IsModuleRunningArgs arg = new IsModuleRunningArgs(sanHost.getHandle(),
				8192);
		try
		{
			int rc = sanHost.getRPCServer().SANConsoleRPCIsModuleRunning_1(arg);
			return (rc != 0) ? true : false;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	class SoftwareUpdateStatusThread extends Thread
	{
		SANHost sanHost;

		public SoftwareUpdateStatusThread(SANHost sanHost)
		{
			this.sanHost = sanHost;
		}

		public void run()
		{
			int count = 0;
			GetSoftwareUpdateStatusRes res = null;
			String status[] = new String[10];

			while (true)
			{
				// Time out after about 120 polls
				if (count++ > 120)
				{
					softwareUpdateDialog
							.updateStatus("Timed out. Status unknown.");
					softwareUpdateDialog.enableOKButton();
					return;
				}
				try
				{
					sleep(1000);
				} catch (Exception e)
				{
				}

				try
				{
					res = sanHost.getRPCServer()
							.SANConsoleRPCGetSoftwareUpdateStatus_1(
									sanHost.getHandle());
					// On an RPC error or a negative message code the thread ends quietly and
					// leaves the dialog as it is.
					if (res.msgCode < 0)
					{
						// Error retrieving software update status.
						return;
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
					return;
				}

				// The dialog may not yet be initialized
				if (softwareUpdateDialog == null)
				{
					continue;
				}

				for (int i = 0; i < res.line.length; i++)
				{
					Line ln = res.line[i];
					status[i] = new String(ln.data);
				}

				if (res.line.length > 0)
					softwareUpdateDialog
							.updateStatus(status[res.line.length - 1]
									.substring(3));
				// The second-to-last line carries the state marker and the last line carries the
				// display text, shown without its first three characters. Only "iupComplete" or
				// "iupFailed" ends the polling with the OK button enabled.
				if (res.line.length >= 2
						&& (status[res.line.length - 2].equals("iupComplete") || status[res.line.length - 2]
								.equals("iupFailed")))
				{
					// Update has been done!
					softwareUpdateDialog.enableOKButton();
					return;
				}
			} // End While
		} // End Run
	}

	/** Returns the entire XML of this server node */
	public String getEntireXML()
	{
		return GuiUtil.getEntireXML(this);
	}

	private NetworkStatisticsProcessor nicStatisticsProcessor = null;
	private MemNCPUStatisticsProcessor memCPUStatisticsProcessor = null;

	public boolean isConfigChanged(Dialog parentDialog)
	{
		return isConfigChanged(parentDialog, parentDialog.getTitle());
	}

	public boolean isConfigChanged(Window parentWindow, String strTitle)
	{
		// Returns true after telling the user a refresh is needed. A null server node counts as
		// unchanged.
		if (xsb != null && xsb.isConfigChanged())
		{
			JOptionPane.showMessageDialog(parentWindow,
					CommonStr.ConfigChangedOnServer_NeedRefresh_text,
					strTitle, JOptionPane.INFORMATION_MESSAGE);
			return true;
		}

		return false;
	}

	public final boolean isInTransaction()
	{
		return isInTransaction;
	}

	/**
	 * Popups go first, then the polling threads, then references. super.cleanup runs last because
	 * it detaches this node from its parent.
	 */
	public final void cleanup()
	{
		// 1. Dispose all popup windows
		try
		{
			destroyPopupWindow(); // Clean up windows if any
		} catch (Exception ex)
		{
		} // Probably GUI component no longer exist

		//
		// 2. Shutdown threads.
		//
		if (Global.isRemoteXML)
		{
			if (sEventLogLoader != null)
			{
				sEventLogLoader.resetGEventLog();
			}

			sEventLogLoader = null;
			// 2.1 Stop the dynamic info thread
			try
			{
				if (m_diThread != null)
				{
					m_diThread.stopThread();
				}
			} catch (Exception ex)
			{
			} // Probably GUI component no longer exist
			m_diThread = null;

			// 2.2 Kill/Interrupt the timeout thread
			try
			{
				// The listener is detached before the interrupt, so this node gets no further
				// timeout callbacks once it is being torn down.
				if (m_timeoutThread != null)
				{
					m_timeoutThread.removeTimeoutListener(this);
					m_timeoutThread.interrupt();
				}
			} catch (Exception ex)
			{
			} // Probably GUI component no longer exist
			m_timeoutThread = null;

			if (m_statisticsProcessor != null)
			{
				m_statisticsProcessor.cleanup();
				m_statisticsProcessor = null;
			}
			if (nicStatisticsProcessor != null)
			{
				nicStatisticsProcessor.cleanup();
				nicStatisticsProcessor = null;
			}
			if (memCPUStatisticsProcessor != null)
			{
				memCPUStatisticsProcessor.cleanup();
				memCPUStatisticsProcessor = null;
			}
		} // End if remote XML

		xsb = null;
		xsc = null;
		guipr = null;
		guilr = null;
		guiscl = null;
		m_timeoutPartner = null;
		guinm = null;
		m_statisticsProcessor = null;
		softwareUpdateDialog = null;
		m_switchIP = null;
		guiReportsNode = null;
		prevLogInfoRes = null;

		m_attnReqPkg.cleanup();
		m_attnReqPkg = null;
		
		clearIPTrunkInfo();
		
		clearHotZoneStatistics();
		
		guihbc = null;

		// Call parent to nullify guiparent and guiparent's child
		super.cleanup();
	}

	GetLogInfoRes prevLogInfoRes = null;

	public int enableNASForFailover(boolean requestTransaction) {
		return this.enableNASForFailover(requestTransaction, true);
	}
	
	public int enableNASForFailover(boolean requestTransaction, boolean enabled)
	{
		SANHost sanHost = getHost();
		
		if (requestTransaction)
		{
			// Step 1: Start transaction
			if (beginTransaction(0) != 0)
				return -1; // Error already displayed
		}
	
		// The server node and host node are updated before the RPC, so the XML sent by
		// getEntireXML already reflects the new NAS state. abort() below reverts local changes if
		// the server refuses them.
		m_xNasOpt = xsb.getProperties().getNASOption(); // Use the existing xNasOpt
		xsb.setNASEnabled(enabled); // Sync server node
		m_host.setNASEnabled(enabled); // Sync host node
		
		SetNASOptionArgs arg = new SetNASOptionArgs(sanHost.getHandle(), enabled?1:0, getEntireXML().getBytes());
		// Every failure path calls abort() and, when this call opened the transaction, ends it.
		// Begin failures return -1, server errors pass the negative code through, and exceptions
		// return -1.
		try
		{
			int nRet = sanHost.getRPCServer().SANConsoleRPCSetNASOption_1(arg);
			if (nRet < 0)
			{	// Error in setting option
				abort();
				if (requestTransaction)
					endTransaction();
				return nRet;
			}
		} catch (Exception ex)
		{
			abort();
			if (requestTransaction)
				endTransaction();
			ex.printStackTrace();
			return -1;
		}
		
		commit();
	
		if (requestTransaction)
		{
			// Step 2: End Transaction
			endTransaction();
		}
	
		// The server is given a moment after the change before the whole tree is refreshed from
		// it.
		try { Thread.sleep(1000); } catch(Exception ex) {}
		// Update everything
		refreshIPStorServer();
		
		return 0;
	}

	public int saveNASSmbConfiguration(boolean requestTransaction)
	{
		// 1. Start transaction on the server
		if (requestTransaction)
		{
			int ret = beginTransaction(0, true, Global
					.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
			{
				return -1; // Error already reported here
			}
		}

		NASSetXMLConfigArgs nasSetXMLConf;
		nasSetXMLConf = new NASSetXMLConfigArgs(m_host.getHandle(), GuiUtil
				.getEntireNASXML(this), 1,
				1, 0); 

		int saveXML = 0;
		try
		{
			// Set the new NAS options on the ipStor server
			saveXML = m_host.getRPCServer().NASConsoleRPCSetXMLConfig_1(
					nasSetXMLConf);
		} catch (Exception rpcex)
		{
			rpcex.printStackTrace();
		} finally
		{
			// The transaction is ended in finally, so a server exception still releases it.
			if (requestTransaction)
			{
				// 2. End transaction
				endTransaction();
			}
		}

		// 3. Commit the NAS config locally if saved, otherwise abort it
		if (saveXML != 0)
		{
			abortNASConfig();
		} else
		{
			commitNASConfig();
		}

		return saveXML;
	}


	public void removeWindowsClientGuiNodes() {
		GuiNASAccount guina = guinm.getGuiNASAccountNode();
		// Auto-refresh is stopped before the account nodes are removed.
		if(guina.isAutoRefresh()) {
			guina.setClearStatus(true);
			guina.stopAutoRefresh();
		}
		guina.removeAccountNode();

	}

	// Implementation of ISANBridge
	public final String getISHOME()
	{
		return m_host.getISHOME();
	}
	
	/**
	 * This is a monitor-based, non-reentrant lock. A thread calling grabLock twice without
	 * releaseLock blocks forever, interrupts are swallowed and waiting continues, and releaseLock
	 * frees the lock whichever thread calls it.
	 */
	public synchronized void grabLock()
	{
	    while (available == false)
	    {
	      try {
	        wait();
	      } catch (InterruptedException e) { }
	    }
	    available = false;
	}
	
	public synchronized void releaseLock()
	{
	    available = true;
	    notifyAll();
	}   

	public final boolean hasConfVol()
	{
		return getHost().hasConfVol();
	}

	public final boolean hasActiveConfVol()
	{
		return getHost().hasActiveConfVol();
	}

	public final Object getServerDateTime()
	{
		// Without a host a fresh ServerDateTime is returned, so callers here never get null from
		// this path.
		if (getHost() == null)
			return new ServerDateTime();
		return getHost().getServerDateTime();
	}

	public final long getServerTime()
	{
		// The server clock is kept in milliseconds and returned here in seconds, so 5,250 ms
		// becomes 5. With no server time the local clock is used.
		ServerDateTime sdt = (ServerDateTime) getServerDateTime();
		if (sdt == null)
		{
			return System.currentTimeMillis() / 1000;
		}

		return sdt.getSystemTime() / 1000;
	}

	public final void setServerTime(long serverTime)
	{
		// The time is narrowed to int for the RPC. The cached server time is updated only after
		// the server accepts it.
		int ret = RPC.call.setServerTime(this, (int) serverTime,
				XmlNodeStr.SetServerTime_title);
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					ret);
			return;
		}
		ServerDateTime sdt = (ServerDateTime) getServerDateTime();
		sdt.setSystemTime(serverTime * 1000);
	}

	public final int getOptionValue(int option)
	{
		return getHost().getOptionValue(option);
	}

	/** Maps a server option value to {visible, enabled}. */
	public final boolean[] checkOption(int option)
	{
		boolean ret[] = new boolean[2];
		int i = getOptionValue(option);
		// Option values map to {visible, enabled}: 0 gives both true, 2 gives visible but
		// disabled, and 1 or any other value hides the option.
		switch (i)
		{
		case 0:
			ret[0] = true;
			ret[1] = true;
			break;

		case 1:
			ret[0] = false;
			ret[1] = false;
			break;

		case 2:
			ret[0] = true;
			ret[1] = false;
			break;

		default:
			ret[0] = false;
			ret[1] = false;
			break;
		}
		return ret;
	}

	public final boolean isOptionVisible(int option)
	{
		boolean optionVal[] = checkOption(option);
		return optionVal[0];
	}

	public final boolean isOptionEnabled(int option)
	{
		boolean optionVal[] = checkOption(option);

		return optionVal[1];
	}

	public final boolean hasAnySnapshotGroupOption()
	{
		// All four values are read separately: option 22 must be 0, and at least one of 13, 15 and
		// 16 must be 0.
		return getOptionValue(22) == 0
				&& (getOptionValue(13) == 0
						|| getOptionValue(15) == 0 || getOptionValue(16) == 0);
	}

	public XNICInfoList getXNicInfoList()
	{
		XNICInfoList xNicList = null;
		xNicList = NasGuiUtil.getNetCardInfoList(m_host);
		return xNicList;
	}

	public String getNICIPString()
	{
		return NasGuiUtil.getNICIPStringList(m_host, xsb);
	}

	public int reloadWinClientConfig()
	{
		NASGetXMLUserArgs getWinUserArgs = new NASGetXMLUserArgs(m_host
				.getHandle(), 0); // Windows access

		NASGetXMLUserRes winClientsConfig = null;

		//New windows accounts
		NWindowsClientList nwcl = null;

		try
		{
			winClientsConfig = m_host.getRPCServer()
					.NASConsoleRPCGetXMLUser_1(getWinUserArgs);

		} catch (Exception rpcex)
		{
			return -2;
		}

		// Returns 0 and replaces m_nwcl only after a successful parse. It returns -1 for an error
		// code, missing data or a failed parse, and -2 for an RPC exception.
		if (winClientsConfig.msgCode == 0
				&& winClientsConfig.data != null)
		{
			nwcl = NNode.parseNASWindowsClients(new StringReader(new String(
					winClientsConfig.data)));

			if (nwcl != null)
			{
				m_nwcl = nwcl;
				return 0;
			}
			return -1;
		}
		return -1;
	}

	public int addSnapshotResource(Component parentComponent,
			XVirtualDev xvd, Object availPDs, boolean expressMode,
			boolean requestTransaction)
	{
		return addSnapshotResource(parentComponent, xvd, availPDs,
				expressMode, requestTransaction, 0, null);
	}
}
