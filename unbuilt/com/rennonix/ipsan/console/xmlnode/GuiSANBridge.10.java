/*
 * Holds one server's configuration node in the console and runs the actions that need its host
 * link. Most actions follow one sequence: the user confirms, beginTransaction(SUSPEND_FAILOVER,
 * ...) must return 0, an RPC goes to the host's server, then endTransaction is called. Several
 * fields are shared by these actions: the cached switch IP, the NAS configuration objects, and the
 * available flag behind grabLock and releaseLock. cleanup stops the node's background threads and
 * statistics processors, drops the child GUI nodes, and releases xsb last, after super.cleanup.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.EventLogLoader;
import com.rennonix.ipsan.console.rpc.ExecuteCommandArgs;
import com.rennonix.ipsan.console.rpc.GetSoftwareUpdateStatusRes;
import com.rennonix.ipsan.console.rpc.GetSwitchIPRes;
import com.rennonix.ipsan.console.rpc.IsModuleRunningArgs;
import com.rennonix.ipsan.console.rpc.Line;
import com.rennonix.ipsan.console.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.console.rpc.SetNASOptionArgs;
import com.rennonix.ipsan.console.rpc.SystemCommandArg;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJTabbedPane;
import com.rennonix.ipsan.console.wizard.SnapshotResourceWizard;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * GUI node wrapping a server's XSANBridge configuration.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {
	/** The <b>XSANBridge</b> object and its reference */
	public XSANBridge xsb = null;

	/** The <b>XSANConfig</b> object and its reference */
	public XSANConfig xsc = null;

	/** The associated <b>SANHost</b> object and its reference */
	private SANHost m_host = null;

	/**
	 * Set by enableNASForFailover to the NAS option read from the bridge properties just before
	 * NAS is switched.
	 */
	private XNASOption m_xNasOpt = null;

	public GuiPhysicalResources guipr = null;

	public GuiLogicalResources guilr = null;

	public GuiSANClientList guiscl = null;

	public TimeoutThread m_timeoutThread = null;

	private GuiSANBridge m_timeoutPartner = null;

	private GuiReports guiReportsNode = null;

	/**
	 * Stopped with stopThread and then cleared in cleanup.
	 */
	public DynamicInfoThread m_diThread = null;

	private Vector popupVector = new Vector(); // Gui objects that have popups
												// associated

	public GuiNASManagement guinm = null;

	private NNASConfig m_nnc = null;

	private NWindowsClientList m_nwcl = null;

	/**
	 * Set to true by enableNASForFailover when the NAS config is not in Windows share mode.
	 */
	private boolean m_refreshWindowsClients;

	/**
	 * Never read alone: hasNASWriteAccess ORs it with Global.nasMutipleAccess.
	 */
	private boolean m_NASWriteAccess;

	/**
	 * Reported by isInTransaction().
	 */
	private boolean isInTransaction = false;

	EventLogLoader m_eventLogLoader = null;

	ServerStatisticsProcessor m_statisticsProcessor = null;

	SoftwareUpdateStatusDialog softwareUpdateDialog = null;

	/**
	 * Cache for getSwitchIP. It is filled only by a successful RPC and cleared in cleanup, so
	 * after the first success no further RPC is made.
	 */
	String m_switchIP = null;

	/**
	 * Lock flag for grabLock and releaseLock: true means free. Every read and write happens inside
	 * a method synchronized on this node.
	 */
	boolean available = true;

	private CompatibilityTable m_ct;

	private NetworkStatisticsProcessor nicStatisticsProcessor = null;

	private MemNCPUStatisticsProcessor memCPUStatisticsProcessor = null;

	private Vector m_SBServerList = null;

	/**
	 * Opens the dialog that sets the <b>hostname</b> of the server. Refused
	 * when failover is set up.
	 */
	public final void setHostname() {
		// Renaming a server that is part of a failover setup is refused before any dialog opens.
		if (xsb.hasFailoverSetup()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_DoNotAllowSetHostnameIfHasFailover_text,
							XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		SetHostnameDialog dlg;
		dlg = new SetHostnameDialog(Global.frame, this);
		dlg.show();
	}

	/**
	 * Returns the switch IP of the server the given node belongs to.
	 *
	 * @param guinod
	 * @return the IP in dotted form, or null
	 */
	public static String getSwitchIP(GuiNode guinod) {
		// Resolves the bridge that owns the given node. A node with no owning bridge yields null
		// instead of an exception.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guinod);
		if (guisb != null) {
			return guisb.getSwitchIP();
		}
		return null;
	}

	public final String getSwitchIP() {
		// Returns the cached value without contacting the server.
		if (m_switchIP != null) {
			return m_switchIP;
		}
		SANHost host = getHost();

		GetSwitchIPRes gsipres = null;
		try {
			gsipres = host.getRPCServer().SANConsoleRPCGetSwitchIP_1(host.getHandle());
			if (gsipres != null) {
				// msgCode 0 means success. Each of the four elements is masked with 0xff, which
				// keeps its low eight bits, so a signed byte -64 prints as 192.
				if (gsipres.msgCode == 0) {
					m_switchIP = "" + (gsipres.ip[0] & 0xff) + "." + (gsipres.ip[1] & 0xff) + "."
							+ (gsipres.ip[2] & 0xff) + "." + (gsipres.ip[3] & 0xff);
					return m_switchIP;
				} else {
					// A non-zero msgCode returns null without caching, so the next call asks the
					// server again.
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Reached when the RPC returns a null reply. Nothing is cached, so the next call retries.
		return null;
	}

	public final void restartIPStor() {
		restartIPStor(true, false);
	}

	/**
	 * The script always gets a single argument: "3" here, or "5" when fullRestart is set. The
	 * other maintenance methods pass "2", "1" and "4".
	 */
	public final void restartIPStor(boolean showConfirmDialog, boolean fullRestart) {
		if (showConfirmDialog) {
			if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.RestartIPStorConfirm_msg,
					XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
					!= JOptionPane.YES_OPTION) {
				return;
			}
		}

		String[] args = new String[] { "3" };
		if (fullRestart) {
			args[0] = "5";
		}
		// The script runs only if the transaction starts (return 0). noResult is true, so a
		// negative RPC result shows no dialog. Afterwards the session is logged out with logout(0,
		// false).
		if (beginTransaction(SUSPEND_FAILOVER, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title) == 0) {
			executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);
			endTransaction();
			logout(0, false);
		}
	}

	public final void restartNetwork() {
		if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
				XmlNodeStr.RestartNetworkConfirm_msg,
				XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}

		// Unlike the restart, reboot and halt paths, a network restart does not log the session
		// out.
		String[] args = new String[] { "2" };
		if (beginTransaction(SUSPEND_FAILOVER, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title) == 0) {
			executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);
			endTransaction();
		}
	}

	public final void reboot() {
		if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.RebootConfirm_msg,
				XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}

		String[] args = new String[] { "1" };
		if (beginTransaction(SUSPEND_FAILOVER, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title) == 0) {
			executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);
			endTransaction();
			logout(0, false);
		}
	}

	public final void halt() {
		if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.HaltConfirm_msg,
				XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}

		String[] args = new String[] { "4" };
		if (beginTransaction(SUSPEND_FAILOVER, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title) == 0) {
			executeCommand(getISHOME() + "/bin/ipstorreboot.sh", args, true);
			endTransaction();
			logout(0, false);
		}
	}

	public final void executeCommand(String command, String[] args) {
		executeCommand(command, args, false);
	}

	/**
	 * Does nothing unless Global.isRemoteXML is set. The command and each argument are sent as
	 * bytes in the platform default charset. A negative result shows an error dialog only when
	 * noResult is false, but an exception always shows one.
	 */
	public final void executeCommand(String command, String[] args, boolean noResult) {
		if (!Global.isRemoteXML) {
			return;
		}

		SANHost host = getHost();
		// args must not be null, because its length sizes the RPC argument array.
		SystemCommandArg[] cmdArg = new SystemCommandArg[args.length];
		for (int i = 0; i < args.length; i++) {
			cmdArg[i] = new SystemCommandArg(args[i].getBytes());
		}
		ExecuteCommandArgs fcs = new ExecuteCommandArgs(host.getHandle(), command.getBytes(), cmdArg, 0);

		int nRet;
		try {
			nRet = host.getRPCServer().SANConsoleRPCExecuteCommand_1(fcs);
			if (!noResult && nRet < 0) {
				System.out.println("nRet = " + nRet);
				new ErrorMessageDialog(Global.frame, XmlNodeStr.ServerOptionsDialog_title, nRet);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.ServerOptionsDialog_title, e);
		}
	}

	/**
	 * Always true when not connected remotely. Otherwise any non-zero reply for module 8192 means
	 * running, and an RPC exception gives false.
	 */
	public final boolean isIPStorHBARunning() {
		if (!Global.isRemoteXML) {
			return true;
		} else {
			SANHost host = getHost();
			IsModuleRunningArgs args = new IsModuleRunningArgs(host.getHandle(), 8192);
			int b = 0;
			try {
				b = host.getRPCServer().SANConsoleRPCIsModuleRunning_1(args);
				return b != 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Polls the update status once a second and feeds the owner's softwareUpdateDialog. i starts
	 * at 0 and the timeout test is i++ > 120, so at most 121 polls run before the dialog shows the
	 * timeout text, about two minutes.
	 */
	static class SoftwareUpdateStatusThread extends Thread {
		SANHost sanHost;

		private final GuiSANBridge owner;

		public SoftwareUpdateStatusThread(GuiSANBridge sb, SANHost host) {
			owner = sb;
			sanHost = host;
		}

		public void run() {
			int i = 0;
			int count = 120;
			GetSoftwareUpdateStatusRes res = null;
			// Indexed by line position within a single reply, so it is rewritten on each poll.
			String[] content = new String[10];
			while (true) {
				if (i++ > count) {
					SoftwareUpdateStatusDialog dlg = owner.softwareUpdateDialog;
					if (dlg != null) {
						dlg.updateStatus("Timed out. Status unknown.");
						dlg.enableOKButton();
					}
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				try {
					res = sanHost.getRPCServer().SANConsoleRPCGetSoftwareUpdateStatus_1(sanHost.getHandle());
					// A negative msgCode or an RPC exception ends polling silently, without
					// enabling the OK button.
					if (res.msgCode < 0) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				// Lines are decoded only while a dialog is attached. The last line is shown with
				// its first three characters dropped, so "abcCopying" displays "Copying". Polling
				// ends when the second-to-last line is "iupComplete" or "iupFailed".
				if (owner.softwareUpdateDialog != null) {
					for (int j = 0; j < res.line.length; j++) {
						Line line = res.line[j];
						content[j] = new String(line.data);
					}
					if (res.line.length > 0) {
						owner.softwareUpdateDialog.updateStatus(content[res.line.length - 1]
								.substring(3));
					}
					if (res.line.length >= 2 && ( content[res.line.length - 2].equals("iupComplete")
						|| content[res.line.length - 2].equals("iupFailed")
							)) {
						owner.softwareUpdateDialog.enableOKButton();
						break;
					}
				}
			}
		}
	}

	public String getEntireXML() {
		return GuiUtil.getEntireXML(this);
	}

	/**
	 * Uses the dialog's own title as the title of the message box.
	 */
	public boolean isConfigChanged(Dialog dialog) {
		return isConfigChanged(dialog, dialog.getTitle());
	}

	/**
	 * Returns true after telling the user the server configuration changed, so callers can abort
	 * their edit before saving stale data.
	 */
	public boolean isConfigChanged(Window window, String title) {
		if (xsb.isConfigChanged()) {
			JOptionPane.showMessageDialog(window,
					CommonStr.ConfigChangedOnServer_NeedRefresh_text, title,
					JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}

	public final boolean isInTransaction() {
		return isInTransaction;
	}

	/**
	 * Each teardown step has its own try block, so one failure does not stop the rest. Threads,
	 * processors and the event log loader are touched only for remote sessions. The rest runs for
	 * both remote and local sessions.
	 */
	public final void cleanup() {
		try {
			destroyPopupWindow();
		} catch (Exception e) {
		}

		if (Global.isRemoteXML) {
			try {
				if (m_eventLogLoader != null) {
					m_eventLogLoader.reset();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_eventLogLoader = null;

			try {
				if (m_diThread != null) {
					m_diThread.stopThread();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_diThread = null;

			try {
				if (m_timeoutThread != null) {
					// The timeout thread drops this node as a listener before it is interrupted.
					m_timeoutThread.removeTimeoutListener(this);
					m_timeoutThread.interrupt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_timeoutThread = null;

			if (m_statisticsProcessor != null) {
				m_statisticsProcessor.cleanup();
				m_statisticsProcessor = null;
			}
			if (nicStatisticsProcessor != null) {
				nicStatisticsProcessor.cleanup();
				nicStatisticsProcessor = null;
			}
			if (memCPUStatisticsProcessor != null) {
				memCPUStatisticsProcessor.cleanup();
				memCPUStatisticsProcessor = null;
			}
			m_timeoutPartner = null;
			m_diThread = null;
			popupVector.removeAllElements();
			softwareUpdateDialog = null;
			m_switchIP = null;
			m_SBServerList = null;
		}

		guipr = null;
		guilr = null;
		guiscl = null;
		guiReportsNode = null;
		guinm = null;
		xsc = null;
		if (m_nwcl != null) {
			m_nwcl.cleanup();
			m_nwcl = null;
		}

		if (m_nnc != null) {
			m_nnc.cleanup();
			m_nnc = null;
		}
		m_timeoutPartner = null;
		m_statisticsProcessor = null;
		softwareUpdateDialog = null;
		m_switchIP = null;
		clearHotZoneStatistics();
		m_ct = null;
		super.cleanup();
		// xsb is cleaned only after super.cleanup has run, and is null-checked because it may
		// never have been set.
		if (xsb != null) {
			xsb.cleanup();
			xsb = null;
		}
	}

	public int enableNASForFailover(boolean isReplicaEnabled) {
		return enableNASForFailover(isReplicaEnabled, true);
	}

	/**
	 * A transaction is taken only when isReplicaEnabled is true, and -1 is returned if it cannot
	 * start. The enabled flag is set on both xsb and the host before the whole XML is sent. On an
	 * exception or a negative result, abort is called, any transaction is ended, and nRet is
	 * returned (still -1 after an exception). On success, commit runs and the node is rebuilt.
	 */
	public int enableNASForFailover(boolean isReplicaEnabled, boolean restartNAS) {
		SANHost host = getHost();
		SetNASOptionArgs data;

		if (isReplicaEnabled) {
			if (beginTransaction(SUSPEND_FAILOVER) != 0) {
				return -1;
			}
		}

		m_xNasOpt = xsb.getProperties().getNASOption();
		xsb.setNASEnabled(restartNAS);
		m_host.setNASEnabled(restartNAS);
		data = new SetNASOptionArgs(host.getHandle(), restartNAS ? 1 : 0, getEntireXML().getBytes());
		int nRet = -1;
		try {
			nRet = host.getRPCServer().SANConsoleRPCSetNASOption_1(data);
		} catch (Exception e) {
			abort();
			if (isReplicaEnabled) {
				endTransaction();
			}
			e.printStackTrace();
			return nRet;
		}

		if (nRet < 0) {
			abort();
			if (isReplicaEnabled) {
				endTransaction();
			}

			return nRet;
		}

		commit();

		if (isReplicaEnabled) {
			endTransaction();
		}

		try {
			// Waits 1000 ms after committing, before the NAS config is read and the node is
			// rebuilt.
			Thread.sleep(0x3e8L);
		} catch (Exception e) {
		}

		// m_nnc must be set by this point, because it is dereferenced without a check.
		if (!m_nnc.isWindowsShareMode()) {
			setRefreshWindowsClients(true);
		}
		setSANBridge(xsb, m_nnc, m_nwcl);
		refreshIPStorServer();
		return 0;
	}

	public int saveNASSmbConfiguration(boolean isTransaction) {
		if (isTransaction) {
			if (beginTransaction(GuiSANBridge.SUSPEND_FAILOVER, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title) != 0) {
				return -1;
			}
		}

		NASSetXMLConfigArgs args = new NASSetXMLConfigArgs(m_host.getHandle(), GuiUtil.getEntireNASXML(this),
				1, 1, 0);
		int msgCode = 0;
		try {
			msgCode = m_host.getRPCServer().NASConsoleRPCSetXMLConfig_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			msgCode = -1;
		} finally {
			if (isTransaction) {
				endTransaction();
			}
		}

		if (msgCode != 0) {
			abortNASConfig();
		} else {
			commitNASConfig();
		}

		return msgCode;
	}

	/**
	 * guinm must be set. Auto refresh is stopped, with its status cleared, before the account node
	 * is removed.
	 */
	public void removeWindowsClientGuiNodes() {

		GuiNASAccount guiNASAccount = guinm.getGuiNASAccountNode();
		if (guiNASAccount.isAutoRefresh()) {
			guiNASAccount.setClearStatus(true);
			guiNASAccount.stopAutoRefresh();
		}
		guiNASAccount.removeAccountNode();
	}

	public final String getISHOME() {
		return m_host.getISHOME();
	}

	/** Blocks until the lock is free, then takes it. */
	public synchronized void grabLock() {
		while (!available) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		available = false;
	}

	/**
	 * Does not check which thread holds the lock. notifyAll wakes every waiter, and one of them
	 * takes it.
	 */
	public synchronized void releaseLock() {
		available = true;
		notifyAll();
	}

	public final boolean hasConfVol() {
		return getHost().hasConfVol();
	}

	public final boolean hasActiveConfVol() {
		return getHost().hasActiveConfVol();
	}

	public final void setServerDateTime(ServerDateTime sdt) {
		if (getHost() != null) {
			getHost().setServerDateTime(sdt);
		}
	}

	/**
	 * With no host, returns a freshly built ServerDateTime instead of null.
	 */
	public final Object getServerDateTime() {
		if (getHost() == null) {
			return new ServerDateTime();
		}
		return getHost().getServerDateTime();
	}

	/**
	 * Both branches divide by 1000 with integer division, so a value of 1999 becomes 1. The
	 * currentTimeMillis fallback is used only when the host returns null.
	 */
	public final long getServerTime() {
		ServerDateTime d = (ServerDateTime) getServerDateTime();
		long t = 0;
		if (d == null) {
			t = System.currentTimeMillis();
			t = t / 1000;
		} else {
			t = d.getSystemTime();
			t = t / 1000;
		}
		return t;
	}


	public final int getOptionValue(int outposeIdx) {
		return getHost().getOptionValue(outposeIdx);
	}

	/**
	 * Returns { visible, enabled } for the option: value 0 is visible and
	 * enabled, 2 is visible but disabled, anything else is neither.
	 */
	public final boolean[] checkOption(int outposeIdx) {
		boolean[] result = new boolean[2];
		switch (getOptionValue(outposeIdx)) {
		case 0:
			result[0] = true;
			result[1] = true;
			break;
		case 1:
			result[0] = false;
			result[1] = false;
			break;
		case 2:
			result[0] = true;
			result[1] = false;
			break;
		default:
			result[0] = false;
			result[1] = false;
		}
		return result;
	}

	/**
	 * Each call reads the option value from the host again through checkOption.
	 */
	public final boolean isOptionVisible(int outposeIdx) {
		return checkOption(outposeIdx)[0];
	}

	public final boolean isOptionEnabled(int outposeIdx) {
		return checkOption(outposeIdx)[1];
	}

	/**
	 * Requires option 22 to be 0 and at least one of options 13, 15 or 16 to be 0.
	 */
	public final boolean hasAnySnapshotGroupOption() {
		return getOptionValue(22) == 0
				&& (getOptionValue(13) == 0
						|| getOptionValue(15) == 0 || getOptionValue(16) == 0);
	}

	public XNICInfoList getXNicInfoList() {
		XNICInfoList nicList = null;
		nicList = NasGuiUtil.getNetCardInfoList(m_host);
		return nicList;
	}

	public String getNICIPString() {
		return NasGuiUtil.getNICIPStringList(m_host, xsb);
	}

	/**
	 * On a failed load the previous client list is kept and -1 is returned.
	 */
	public int reloadWinClientConfig() {
		NWindowsClientList nwcl = loadNASClientConfig();
		if (nwcl == null) {
			return -1;
		}
		m_nwcl = nwcl;
		return 0;
	}

	public int addSnapshotResource(Component parentComponent, XVirtualDev xod, Object obj, boolean isTransaction,
			boolean cowDefaultPoolEnabled) {
		return addSnapshotResource(parentComponent, xod, obj, isTransaction, cowDefaultPoolEnabled,
				0L, null);
	}

	/**
	 * The result is read straight after the wizard is constructed. It is 0 if xod now has a
	 * snapshot resource, -1 if the wizard was cancelled, and -2 otherwise. For a replica, a
	 * GuiReplicaDisk is built from xod first, and xod's user object is cleared after the wizard.
	 */
	public int addSnapshotResource(Component parentComponent, XVirtualDev xod, Object obj, boolean isTransaction,
			boolean cowDefaultPoolEnabled, long ncows, XSnapshotPolicy xsnPolicy) {
		GuiReplicaDisk guird = null;

		if (xod.isReplica()) {
			guird = new GuiReplicaDisk(xod);
		}

		SnapshotResourceWizard snrw = new SnapshotResourceWizard(parentComponent, xod, obj, isTransaction,
				cowDefaultPoolEnabled, ncows, xsnPolicy);

		if (guird != null) {
			xod.setUserObject(null);
		}

		if (xod.getSnapshotResource() != null) {
			return 0;
		} else {
			if (snrw.isCancelled()) {
				return -1;
			}
			return -2;
		}
	}

	public final NNASConfig getNASConfig() {
		return m_nnc;
	}

	public final void setRefreshWindowsClients(boolean refreshWindowsClients) {
		this.m_refreshWindowsClients = refreshWindowsClients;
	}

	public final void setNASWriteAccess(boolean writeAccess) {
		this.m_NASWriteAccess = writeAccess;
	}

	/**
	 * True when either this node's flag or Global.nasMutipleAccess is set.
	 */
	public final boolean hasNASWriteAccess() {
		return m_NASWriteAccess || Global.nasMutipleAccess;
	}

	/**
	 * Does nothing if an event log loader already exists. Otherwise it only selects the event log
	 * tab in the current data view when that tab is present; it does not create a loader.
	 */
	private void prepareEventLog() {
		if (m_eventLogLoader != null) {
			return;
		}
		ConsoleFrame cf = (ConsoleFrame) Global.frame;
		FSJTabbedPane currentTabbedPane = cf.getCurrentDataViewPanel().getTabbedPane();
		if (currentTabbedPane == null) {
			return;
		}
		int index = currentTabbedPane.indexOfTab(ViewStr.SANBridge_EventLog_tab_text);
		if (index < 0) {
			return;
		}
		currentTabbedPane.setSelectedIndex(index);
		return;
	}

	int m_firstReplicationTargetServerIP = 66;

	int m_lastReplicationTargetServerIP = 91;

	/**
	 * Mode passed to beginTransaction by the maintenance and NAS actions.
	 */
	final static int SUSPEND_FAILOVER = 0;

	/**
	 * Compares the host's vendor name case-insensitively. getHost() must return a non-null host.
	 */
	final public boolean isAnexTEK() {
		return getHost().getVendorName().equalsIgnoreCase("AnexTEK"); //$NON-NLS-1$
	}

	final public boolean isRAIDSYS() {
		return getHost().getVendorName().equalsIgnoreCase("RAIDSYS"); //$NON-NLS-1$
	}

	/**
	 * True only when the vendor is AnexTEK and Global.hasReplicationIPRestriction is set.
	 */
	final public boolean isReplicationTargetServerIPRestricted() {
		return isAnexTEK() && Global.hasReplicationIPRestriction;
	}
}
