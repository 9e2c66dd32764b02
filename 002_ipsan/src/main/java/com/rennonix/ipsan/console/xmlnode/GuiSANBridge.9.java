package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.EnableFailoverArgs;
import com.rennonix.ipsan.rpc.FailoverCmdArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetFailoverSuspendStateArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge,
		IPopupTracker {

	public XSANBridge xsb = null;

	private SANHost m_host = null;

	public TimeoutThread m_timeoutThread = null;

	private GuiSANBridge m_timeoutPartner = null;

	private boolean isInTransaction = false;

	TaskProcessDialog m_resumeFailoverTaskProcessDlg = null;

	public final void removeFailoverServer() {
		if (xsb == null)
			return;
		final boolean bWasPrimary = xsb.isFailoverPrimary();
		final boolean bWasSecondary = xsb.isFailoverSecondary();
		// The partner is read before the dialog runs, because removal may clear it.
		GuiSANBridge guisb_secondary = ((xsb.getFailoverPartner() != null) ? (GuiSANBridge) xsb
				.getFailoverPartner().getUserObject()
				: null);

		xsb.setUserObject(this);
		failoverRemoveFailoverDialogAction.actionPerformed(null);

		// refresh treeview
		updateGuiSANBridgeInTree();
		if (guisb_secondary != null)
			guisb_secondary.updateGuiSANBridgeInTree();

		refreshViewPanel();

		final boolean bIsPrimary = xsb.isFailoverPrimary();
		final boolean bIsSecondary = xsb.isFailoverSecondary();

		// IP aliasing is respawned only where a role changed: on the partner when this node's
		// primary role changed, on this node when its secondary role changed.
		if (bWasPrimary != bIsPrimary && guisb_secondary != null)
			guisb_secondary.spawnClientsIPAliasing();
		if (bWasSecondary != bIsSecondary)
			spawnClientsIPAliasing();

		resetHaPair();
	}

	public final void setupMutualFailover() {
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;
		final boolean bWasPrimary = xsb.isFailoverPrimary();
		final boolean bWasSecondary = xsb.isFailoverSecondary();

		xsb.setUserObject(this);
		failoverSetupMutualWizardAction.actionPerformed(null);
		refreshViewPanel();

		final boolean bIsPrimary = xsb.isFailoverPrimary();
		final boolean bIsSecondary = xsb.isFailoverSecondary();

		// The partner is looked up only after the wizard, since it may exist only once setup is
		// done.
		if (bWasPrimary != bIsPrimary) {
			GuiSANBridge guisb_secondary = ((xsb.getFailoverPartner() != null) ? (GuiSANBridge) xsb
					.getFailoverPartner().getUserObject()
					: null);
			if (guisb_secondary != null)
				guisb_secondary.spawnClientsIPAliasing();
		}

		if (bWasSecondary != bIsSecondary)
			spawnClientsIPAliasing();
	}

	/**
	 * Results of checkFOPrimaryServerForFailback.
	 */
	int CHECK_FO_ANSWER_TO_PROCEED = 1;

	int CHECK_FO_ABORT = 2;

	int CHECK_FO_UNANSWERED = 3;

	private String getHeartbeatIP() {
		if (xsb.getFailoverSecondary() == null
				|| xsb.getFailoverSecondary().getNICInfoList() == null)
			return null;
		// Matches the secondary's NIC entry whose client connection IP equals the partner host's
		// IP, and returns that entry's heartbeat IP. Null when there is no config, no partner, no
		// host or no match.
		GuiSANBridge partnerGuiNode = getFailoverPartnerGuiNode();
		if (partnerGuiNode == null)
			return null;
		SANHost sanHost = partnerGuiNode.getHost();
		if (sanHost == null)
			return null;
		XNICInfoList nicList = xsb.getFailoverSecondary().getNICInfoList();
		Enumeration enumInfo = nicList.enumNICInfos();
		if (enumInfo != null) {
			while (enumInfo.hasMoreElements()) {
				XNICInfo nicInfo = (XNICInfo) enumInfo.nextElement();
				Debug.out(2L, "GuiSB ", "Client Connection IP = "
						+ nicInfo.getClientConnectionIP() + " Host IP = "
						+ sanHost.getHostIP());
				if (nicInfo.getClientConnectionIP().equals(
						sanHost.getHostIP()))
					return nicInfo.getHeartbeatIP();
			}
		}
		return null;
	}

	private int checkFOPrimaryServerForFailback() {
		if (xsb == null || xsb != null && !xsb.supportGetFailoverStatus())
			return CHECK_FO_UNANSWERED;
		String hbIP = null;

		hbIP = getHeartbeatIP();
		
		int foStatus = -2; // -2: init status
		
		// foStatus stays -2 when there is no heartbeat IP, the XML is not remote, or the RPC
		// throws. Any status other than 1 or 2 shows the bad-state message.
		if (hbIP != null&& Global.isRemoteXML) {
			try {
				SANConsoleRPC rpcClient = new SANConsoleRPC(InetAddress
						.getByName(hbIP), 11576, true);
				foStatus = rpcClient.SANConsoleRPCGetFailoverStatus_1(0);
				Debug.out(3L, "SANConsoleRPCGetFailoverStatus_1", "status="
						+ foStatus);
				rpcClient.getClient().close();
			} catch (Exception e) {
				Debug.out(3L, "SANConsoleRPCGetFailoverStatus_1", "exception="
						+ e.toString());
			}
		}

		// Status 2 returns without asking the user.
		if (foStatus == 2)
			return CHECK_FO_UNANSWERED;

		String strMsg = null;
		if (foStatus == 1)
		{
			strMsg = Util.formatMessage(
					XmlNodeStr.FOPrimaryServerUpButNotHealthy_text,
					xsb.getFailoverSecondary().getPrimaryServer(), "\t");
		} else {
			strMsg = Util.formatMessage(
					XmlNodeStr.FOPrimaryServerInBadState_text,
					xsb.getFailoverSecondary().getPrimaryServer(), "\t");
		}

		ConfirmDialog dialog = new ConfirmDialog(Global.frame, this, strMsg);
		dialog.show();
		return (dialog.isOKClicked() ? CHECK_FO_ANSWER_TO_PROCEED
				: CHECK_FO_ABORT);
	}

	public final void startTakeover() {
		startTakeover(true);
	}

	/**
	 * Returns 0 on success, -1 without the license, -2 when no secondary config exists, and -6
	 * when the XML or the RPC fails.
	 */
	protected int startTakeover(boolean bShowMessage) {
		// licence feature
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
		{
			return -1;
		}

		// pre-condition
		XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}
		// All pre-conditions are met
		String xml = null;
		final int nRet;
		try {
			// begin fail-over
			xml = GuiUtil.getEntireXML(this);
			// A null XML is thrown so it ends in the same abort and error dialog as an RPC
			// failure.
			if (xml == null)
				throw new Exception();
			xfos.disableAutoRecovery();
			FailoverCmdArgs foargs = new FailoverCmdArgs(m_host.getHandle(),
					1, xml.getBytes());
			nRet = m_host.getRPCServer().SANConsoleRPCFailoverCmd_1(foargs);

			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -6;
			}

			commit();
			return 0;

		} catch (Exception e) {
			abort();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -6;
		}
	}

	public final void stopTakeover(int ifRecoveringPrimary) {
		stopTakeover(ifRecoveringPrimary, true);
	}

	protected int stopTakeover(int ifRecoveringPrimary, boolean bShowMessage) {
		// licence feature
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)){
			return -1;
		}
		// pre-condition
		XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}
		// All pre-conditions are met
		String xml = null;
		final int nRet;
		try {
			// stop fail-over
			xml = GuiUtil.getEntireXML(this);
			if (xml == null)
				throw new Exception();

			xfos.enableAutoRecovery();

			FailoverCmdArgs foargs = new FailoverCmdArgs(m_host.getHandle(),
					ifRecoveringPrimary, xml.getBytes());
			// In swap state the call waits only 5 seconds. The host timeout is reset on both the
			// success and the failure path.
			if (xsb.isInSwapState())
				m_host.setTimeout(5);
			else
				// default timeout 5 minutes
				m_host.setTimeout(300);

			nRet = m_host.getRPCServer().SANConsoleRPCFailoverCmd_1(foargs);
			m_host.resetTimeout();

			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -7;
			}
			commit();
			return 0;

		} catch (Exception e) {
			// in swap state a failed call is taken as done
			m_host.resetTimeout();
			// Logs out and reports success instead of aborting.
			if (xsb.isInSwapState()) {
				logout(0, false);
				return 0;
			}
			abort();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -7;
		}
	}

	/**
	 * isPrimary is 1 for the primary side and 0 for the secondary; isEnabled is 1 to resume and 0
	 * to suspend. The error dialog is shown here, so callers only clean up. The instance counter
	 * is bumped only on success.
	 */
	private boolean setFailoverSuspendState(GuiSANBridge guisb, int isPrimary,
			int isEnabled) {
		try {
			SANHost myHost = guisb.getHost();
			SetFailoverSuspendStateArgs args = new SetFailoverSuspendStateArgs(
					myHost.getHandle(), isPrimary, isEnabled);
			int nRet = myHost.getRPCServer()
					.SANConsoleRPCSetFailoverSuspendState_1(args);
			if (nRet < 0) {
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return false;
			}
		} catch (Exception e) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return false;
		}
		guisb.getSANBridge().incrementInstance();
		return true;
	}

	public final void suspendFailover() {
		suspendFailover(true);
	}

	protected int suspendFailover(boolean bShowMessage) {
		return suspendFailover(bShowMessage, true);
	}

	/**
	 * Suspends the local secondary first, then the remote primary, then sends the config. Returns
	 * -1 without the license, -2 with no config or partner, -3 when the partner's transaction
	 * cannot start, and -4 on any failure. With needTransaction false the caller owns the
	 * transactions.
	 */
	protected int suspendFailover(boolean bShowMessage, boolean needTransaction) {
		// license feature check
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return -1;

		// pre-condition: check if failover configed
		XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}

		// 1st step: disable local secondary node's failover
		if (xsb.supportSetFailoverSuspendState()) {
			boolean bRet = setFailoverSuspendState(
					(GuiSANBridge) xsb.getUserObject(), 0, 0);
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -4;
			}
		}

		// 2nd step: if remote primary exist, disable remote primary's failover.
		xfos.setFailoverEnabled(false);
		if (xsb.supportSetFailoverSuspendState()) {
			GuiSANBridge primsb = getFailoverPartnerGuiNode();
			if (primsb == null) {
				if (needTransaction)
					endTransaction();
				return -2;
			}

			// The primary's transaction is separate from this node's and is ended right after its
			// RPC, whatever the result.
			if (needTransaction
					&& primsb.beginTransaction(0, true, Global
							.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_title, true) != 0) {
				if (needTransaction)
					endTransaction();
				return -3;
			}

			boolean bRet = setFailoverSuspendState(primsb, 1, 0);
			if (needTransaction)
				primsb.endTransaction();
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -4;
			}

			XFailoverPrimary xfop = primsb.xsb.getFailoverPrimary();
			if (xfop != null)
				xfop.setFailoverEnabled(false);
		}

		String xml = null;
		final int nRet;
		try {
			xml = GuiUtil.getEntireXML(this);
			if (xml == null)
				throw new Exception();
			EnableFailoverArgs foargs = new EnableFailoverArgs(m_host
					.getHandle(), 0, xml
					.getBytes());
			nRet = m_host.getRPCServer().SANConsoleRPCEnableFailover_1(foargs);

			if (needTransaction)
				endTransaction();
			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -4;
			}
		} catch (Exception e) {
			abort();
			if (needTransaction)
				endTransaction();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -4;
		}
		commit();
		refreshViewPanel();
		return 0;
	}

	public final void resumeFailover() {
		resumeFailover(true);
	}

	protected int resumeFailover(boolean bShowMessage) {
		return resumeFailover(bShowMessage, true);
	}

	/**
	 * Same order and codes as suspendFailover, except failure returns -5 or -4. When either
	 * transaction cannot begin, it returns 0 with no change.
	 */
	protected int resumeFailover(boolean bShowMessage, boolean needTransaction) {
		// license feature check
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return -1;

		// pre-condition: check if failover configed
		final XFailoverSecondary xfos = xsb.getFailoverSecondary();
		if (xfos == null) {
			if (bShowMessage)
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
								XmlNodeStr.GuiSANBridge_title,
								JOptionPane.ERROR_MESSAGE);
			return -2;
		}

		// 1st step: secondary node's failover.
		// update progress info
		if (needTransaction && m_resumeFailoverTaskProcessDlg != null)
			m_resumeFailoverTaskProcessDlg
					.setDialogText(XmlNodeStr.GuiSANBridge_BeginTransaction_processing);

		if (needTransaction
				&& beginTransaction(0, true, Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_title, true) != 0)
			return 0;

		if (xsb.supportSetFailoverSuspendState()) {
			boolean bRet = setFailoverSuspendState(
					(GuiSANBridge) xsb.getUserObject(), 0, 1);
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -5;
			}
		}

		// 2nd step: if remote primary exist, resume remote primary's failover
		xfos.setFailoverEnabled(true);
		if (xsb.supportSetFailoverSuspendState()) {
			GuiSANBridge primsb = getFailoverPartnerGuiNode();
			if (primsb == null) {
				if (needTransaction)
					endTransaction();
				return -2;
			}

			if (needTransaction
					&& primsb.beginTransaction(0, true, Global
							.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_title, true) != 0) {
				if (needTransaction)
					endTransaction();
				return 0;
			}

			if (m_resumeFailoverTaskProcessDlg != null)
				m_resumeFailoverTaskProcessDlg
						.setDialogText(XmlNodeStr.GuiSANBridge_ResumeFailoverProcess_text);

			boolean bRet = setFailoverSuspendState(primsb, 1, 1);
			if (needTransaction)
				primsb.endTransaction();
			if (!bRet) {
				if (needTransaction)
					endTransaction();
				return -4;
			}

			XFailoverPrimary xfop = primsb.xsb.getFailoverPrimary();
			if (xfop != null)
				xfop.setFailoverEnabled(true);
		}

		String xml = null;
		final int nRet;

		try {
			xml = GuiUtil.getEntireXML(this);
			if (xml == null)
				throw new Exception();
			EnableFailoverArgs foargs = new EnableFailoverArgs(m_host
					.getHandle(), 1, xml
					.getBytes());

			nRet = m_host.getRPCServer().SANConsoleRPCEnableFailover_1(foargs);
			if (needTransaction)
				endTransaction();
			if (nRet < 0) {
				abort();
				new ErrorMessageDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title, nRet);
				return -5;
			}
		} catch (Exception e) {
			abort();
			if (needTransaction)
				endTransaction();
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
					e);
			return -5;
		}
		commit();
		refreshViewPanel();
		return 0;
	}

	public final void updateFailoverOptions() {
		// license feature check
		if (!checkLicense(256, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title))
			return;

		xsb.setUserObject(this);
		failoverFailoverPropertiesDialogAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void repairFailoverSetup() {
		xsb.setUserObject(this);
		failoverRepairFailoverDialogAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void serverOptions() {
		serverOptionsAction.actionPerformed(new ActionEvent(this, 0, ""));
	}

	// timeout and logoff logic
	public final void startTimeoutThread() {
		m_timeoutThread = new TimeoutThread();
		m_timeoutThread.setTimeoutInterval(Global.timeoutInterval);
		m_timeoutThread.setName(getLabel() + ": TimeoutThread");
		m_timeoutThread.start();
		m_timeoutThread.addTimeoutListener(this);
	}

	public final void setTimeoutPartner(Object guisb) {
		m_timeoutPartner = (GuiSANBridge) guisb;
	}

	public final void resetTimeout() {
		resetTimeout(true);
	}

	public final void resetTimeout(boolean resetPartner) {
		if (!validateConnection())
			return;

		if (m_timeoutThread != null)
			m_timeoutThread.resetTimeout();

		if (resetPartner && m_timeoutPartner != null) {
			try {
				if (m_timeoutPartner.hasWriteAccess())
					m_timeoutPartner.resetTimeout(false);
			} catch (Exception e) {
			}
		}
		// MN node
		if (resetPartner && MNisInGroup()) {
			GuiSANBridge guisb = null;
			Vector<GuiSANBridge> servers = getGroupGuiMembers();
			for (int i = 0; i < servers.size(); i++) {
				guisb = servers.elementAt(i);
				if (guisb != this && guisb.isLoggedIn())
					guisb.resetTimeout(false);
			}
		}
	}
	/**
	 * Scans the owned windows from last to first and returns the first visible dialog, or null.
	 */
	private final Dialog findVisibleDialog(Window win)
	{
		Dialog dlg = null;
		Window[] wins =win.getOwnedWindows();
		if (wins != null && wins.length > 0) {
			for (int i = wins.length-1; i > -1; i--) {
				Window window = wins[i];
				if (window.isVisible() && window instanceof Dialog) {
					dlg = (Dialog) wins[i];	
					break;
				}
			}
		}
		return dlg;
	}
	public final void timeout() {
		Dialog parent = null;
		TimeoutDialog dlg = null;
		Window win = Global.frame;
		Dialog tempDialog = null;
		//the newest opened dialog will be the parent Dialog
		do
		{
			tempDialog = findVisibleDialog(win);
			if(tempDialog != null)
			{
				win= tempDialog;
				parent = tempDialog;
			}
		}while(tempDialog!= null);
				
		// A visible dialog during a transaction means the user is still busy with this server, so
		// the timer is restarted instead of asking to log off.
		if (parent != null && isInTransaction()) {
			resetTimeout();
		} else {
			try {
				// The mutex lets only one timeout dialog be shown at a time across all servers.
				Global.mutexTimeoutDlg.acquire();
				// Rechecked after getting the mutex, because the wait may have been long enough
				// for the thread to be stopped or reset meanwhile.
				if (!m_timeoutThread.isStop()
						&& m_timeoutThread.isTimeoutAlready()) {
					if (parent != null)
						dlg = new TimeoutDialog(parent, getHostname());
					else
						dlg = new TimeoutDialog(Global.frame, getHostname());
					dlg.show();
					if (dlg.isLogoff()) {
						startLogoffThread();
						// Logging off one member of a group or failover pair logs off every other
						// logged-in member too.
						if (MNisInGroup() || GuiUtil.isInFailoverGroup(this)) {
							GuiSANBridge guisb = null;
							Vector<GuiSANBridge> servers = getGroupGuiMembers();
							for (int i = 0; i < servers.size(); i++) {
								guisb = servers.elementAt(i);
								if (guisb != this && guisb.isLoggedIn())
									guisb.startLogoffThread();
							}
						}
					} else
						resetTimeout();
				}
				Global.mutexTimeoutDlg.release();
			} catch (java.lang.InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void startLogoffThread() {
		// The listener is removed first so no further timeout() call arrives while the logout
		// runs.
		if (m_timeoutThread != null)
			m_timeoutThread.removeTimeoutListener(this);
		new LogoffThread().start();
	}

	/**
	 * Logout runs on its own thread so timeout() can return and release the mutex.
	 */
	class LogoffThread extends Thread {
		public void run() {
			logout(2);
		}
	}

	
	/**
	 * Uses the first GuiGroup on the path from the root. Returns an empty vector when there is
	 * none, so callers can loop without a null check.
	 */
	public Vector<GuiSANBridge> getGroupGuiMembers() {
		GuiGroup guigp = null;
		TreeNode[] parents = getPath();
		TreeNode node = null;
		for (int i = 0; i < parents.length; i++) {
			node = parents[i];
			if (node instanceof GuiGroup) {
				guigp = (GuiGroup) node;
				break;
			}
		}
		if (guigp != null) {
			return guigp.getGroupServerList();
		}
		return new Vector<>();

	}
}
