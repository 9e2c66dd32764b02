/*
 * A console tree node for one storage server. It reloads the server's XML configuration over RPC,
 * merges dynamic updates into it, answers failover-partner questions, tracks popup windows, and
 * drives the event log, statistics, X-ray and license actions. The parsed configuration in xsb and
 * the connection in m_host are shared by nearly every method. refreshIPStorServer suspends the
 * dynamic-info thread and takes the node lock before calling the server. It undoes both on every
 * way out of the method. The license message builder combines license bits, feature use and a
 * trial window to pick one of several message texts.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.EventLog;
import com.rennonix.ipsan.console.log.EventLogExporter;
import com.rennonix.ipsan.console.log.EventLogListener;
import com.rennonix.ipsan.console.log.EventLogLoader;
import com.rennonix.ipsan.console.log.EventLogOptionsDialog;
import com.rennonix.ipsan.console.log.EventLogPrinter;
import com.rennonix.ipsan.console.rpc.CheckDynamicInfoArgs;
import com.rennonix.ipsan.console.rpc.CheckDynamicInfoRes;
import com.rennonix.ipsan.console.rpc.ConfigureFileRes;
import com.rennonix.ipsan.console.rpc.GetConfigArgs;
import com.rennonix.ipsan.console.rpc.GetEventTimeRangeRes;
import com.rennonix.ipsan.console.rpc.GetXRayArgs;
import com.rennonix.ipsan.console.rpc.GetXRayRes;
import com.rennonix.ipsan.console.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.rpc.XRayLog;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DNode;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.awt.Point;
import java.awt.Window;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	/**
	 * The current parsed server configuration. refreshIPStorServer either replaces it or merges a
	 * new copy into it, and the failover queries treat null as having no failover role.
	 */
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	private String label;
	/**
	 * Suspended while a full configuration fetch is in progress and resumed afterwards, so dynamic
	 * merges do not run against a configuration that is being swapped out.
	 */
	public DynamicInfoThread m_diThread = null;
	/**
	 * Raw Vector of Window objects registered through addPopupWindow; destroyPopupWindow closes
	 * all of them at once and empties the list.
	 */
	private Vector popupVector = new Vector();
	private NNASConfig m_nnc = null;
	private NWindowsClientList m_nwcl = null;
	/**
	 * Created lazily by getEventLog, and only once the node is logged in; while it is null,
	 * filter, export, print and autoRefresh do nothing.
	 */
	EventLogLoader m_eventLogLoader = null;
	/**
	 * Created lazily by getStatisticsProcessor, which statistics() uses to decide whether this is
	 * the first request or a toggle.
	 */
	ServerStatisticsProcessor m_statisticsProcessor = null;
	/**
	 * Passed to XNode.readInputStream each time server XML is parsed.
	 */
	private CompatibilityTable m_ct;
	
	/**
	 * Synchronized, so two refreshes of this node cannot overlap. full selects sync mode 2 instead
	 * of 0. replaceCurrent assigns the new bridge directly instead of merging it, and it skips the
	 * selection and view updates.
	 */
	public final synchronized void refreshIPStorServer(boolean full, boolean replaceCurrent, boolean showWaitDialog) {
		// Without a wait dialog, st stays 0 and the refresh always goes ahead; a non-zero status
		// from beginTransaction aborts before the lock or the thread are touched.
		int st = (showWaitDialog) ? beginTransaction(0, true, Global.findTopMostActiveWindow(), null) : 0;
		if (st != 0)
			return;
		
		((GuiNode) Global.currentTreeNode).updateMenuState(false);
		// The lock and the thread suspension are taken in this order, and every return below
		// resumes the thread and then releases the lock.
		grabLock();
		m_diThread.setSuspend(true);
		ConfigureFileRes res;
		
		getLabel();
		SANConsoleRPC connection = m_host.getRPCServer();
		try
		{
			// sync mode 2 = full sync, 0 = no sync
			res = connection.SANConsoleRPCGetConfig_1(new GetConfigArgs(m_host.getHandle(), (full) ? 2 : 0, -1, -1, -1, -1, -1, -1, 1));
		}
		catch (RPCTimeoutException e)
		{
			// All three catch blocks do the same cleanup: resume the thread, release the lock,
			// close the wait dialog if one was opened, and leave the configuration unchanged.
			m_diThread.setSuspend(false);
			releaseLock();
			if (showWaitDialog)
			{
				endTransaction();
			}
			return;
		}
		catch (RPCException e)
		{
			m_diThread.setSuspend(false);
			releaseLock();
			if (showWaitDialog)
				endTransaction();
			return;
		}
		catch (Exception e)
		{
			m_diThread.setSuspend(false);
			releaseLock();
			if (showWaitDialog)
				endTransaction();
			return;
		}
		// The wait dialog closes as soon as the RPC returns, so the parse and merge below run
		// without it.
		if (showWaitDialog)
			endTransaction();
		// The reply bytes become a String through the platform default charset and are parsed
		// against the compatibility table.
		XSANConfig xscm = (XSANConfig) XNode.readInputStream(new StringReader(new String(res.xmlData)), m_ct);
		XSANBridge xsbm = xscm.getSANBridge();
		// A reply with no bridge element leaves xsb as it was; the transaction has already ended
		// at this point, so only the thread and the lock are restored.
		if (xsbm == null)
		{
			m_diThread.setSuspend(false);
			releaseLock();
			return;
		}

		// An equal instance value means the server's configuration has not changed since xsb was
		// loaded, so nothing is applied or committed.
		if (xsbm.getInstance() == xsb.getInstance())
		{
			Debug.out(2L, "GuiSANBridge", "Got the same XML");
			m_diThread.setSuspend(false);
			releaseLock();
			return;
		}
		// The parent of the selected tree node is captured before the configuration changes, so it
		// can become the selection if the update leaves nothing selected.
		GuiNode parent = (GuiNode) Global.currentTreeNode.getParent();
		setSANConfig(xscm);
		if (replaceCurrent) {
			xsb = xsbm;
		} else {
			refreshSANBridge(xsbm);
		}
		// Runs for both the replace path and the merge path.
		commit();
		if (!replaceCurrent) {
			if (Global.tree.getSelectionCount() == 0) {
				GuiUtil.setSelectionPath(parent);
			}
			((GuiNode) Global.currentTreeNode).refreshViewPanel();
			((GuiNode) Global.currentTreeNode).updateMenuState(true);	
		}
		m_diThread.setSuspend(false);
		releaseLock();
		return;
	}
	
	/**
	 * Asks the server for dynamic data newer than xsb's instance and merges it in. RPC failures
	 * are printed and ignored, so the caller never sees an exception. xsb must be non-null here.
	 */
	public final void syncDynamicInfo() {
		SANHost host = getHost();
		CheckDynamicInfoArgs args = null;
		CheckDynamicInfoRes res;
		args = new CheckDynamicInfoArgs(host.getHandle(), xsb.getInstance());
		try {
			SANConsoleRPC connection = host.getRPCServer();
			res = connection.SANConsoleRPCCheckDynamicInfo_1(args);			
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// dynamic info unchanged since the given instance
		if (res.msgCode == -2147221248)
			return;
		// The reply XML is parsed into a dynamic bridge and merged with false as the flag; any
		// merge exception is swallowed and the method simply returns.
		DSANBridge dsb = DNode.parseDynamicData(new StringReader(new String(res.xmlData)));
		try {
			mergeWithDynamicData(dsb, false);
		} catch (Exception e) {}
	}
	
	/**
	 * Background reload of one node's configuration using sync mode 0. Unlike refreshIPStorServer,
	 * it has no instance check and no lock, and it always installs the returned bridge, passing
	 * along the owner's existing NAS config and Windows client list.
	 */
	static class RefreshConfigurationThread extends Thread {
		SANHost host;
		private final GuiSANBridge owner;
		public RefreshConfigurationThread(GuiSANBridge owner, SANHost host) {
			this.owner = owner;
			this.host = null;
			this.host = host;
		}
		public void run() {
			ConfigureFileRes res;
			
			// The label is read and written back, and the tree model is notified so the node row
			// repaints before the RPC starts; the same is repeated after the update.
			String name = owner.getLabel();
			owner.setLabel(name);
			Global.treeModel.nodeChanged(owner);
			
			SANConsoleRPC connection = host.getRPCServer();
			try {
				res = connection.SANConsoleRPCGetConfig_1(new GetConfigArgs(host.getHandle(), 0, -1, -1, -1, -1, -1, -1, 1));
			} catch (RPCTimeoutException e) {
				return;
			} catch (RPCException e) {
				return;
			} catch (Exception e) {
				return;
			}
			XSANConfig xscm = (XSANConfig) XNode.readInputStream(new StringReader(new String(res.xmlData)), owner.m_ct);
			XSANBridge xsbm = xscm.getSANBridge();
			// The returned config is applied without a null check on the bridge.
			owner.setSANConfig(xscm);
			owner.setSANBridge(xsbm, owner.m_nnc, owner.m_nwcl);
			owner.commit();
			// The view panel is redrawn only when this node is the selected one, since otherwise
			// it is showing another node.
			if (Global.currentTreeNode == owner) {
				owner.refreshViewPanel();
			}
			owner.setLabel(name);
			Global.treeModel.nodeChanged(owner);
			// The dynamic-info thread is resumed only at the end of a successful run; the early
			// returns above leave its state as it was.
			owner.m_diThread.setSuspend(false);			
		}
	}

	/**
	 * True when the configuration holds a failover-primary element.
	 */
	public boolean isFailoverPrimary()
	{
		if ((xsb != null) && (xsb.getFailoverPrimary() != null))
		{
			return true;
		}

		return false;
	}

	/**
	 * True when the configuration holds a failover-secondary element.
	 */
	public boolean isFailoverSecondary()
	{
		if ((xsb != null) && (xsb.getFailoverSecondary() != null))
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns the other server's name: the secondary server when this node is the primary, the
	 * primary server when it is the secondary, and null otherwise. The primary is checked first,
	 * so if both elements exist, the primary's partner wins.
	 */
	public String getFailoverPartner()
	{
		if (xsb != null)
		{
			XFailoverPrimary primary = xsb.getFailoverPrimary();
			XFailoverSecondary secondary = xsb.getFailoverSecondary();
			if ((primary != null) || (secondary != null))
			{

				if (primary != null)
				{
					return primary.getSecondaryServer();
				}
				else if (secondary != null)
				{
					return secondary.getPrimaryServer();
				}
			}
		}
		return null;
	}

	/**
	 * Follows the same steps and gives the same result as getFailoverPartner.
	 */
	public String getGuiFailoverPartner()
	{
		if (xsb != null)
		{
			XFailoverPrimary primary = xsb.getFailoverPrimary();
			XFailoverSecondary secondary = xsb.getFailoverSecondary();
			if ((primary != null) || (secondary != null))
			{
				// by default start with primary
				if (primary != null)
				{
					return primary.getSecondaryServer();
				}
				else if (secondary != null)
				{
					return secondary.getPrimaryServer();
				}
			}
		}
		return null;
	}

	/**
	 * Resolves the partner to its GUI node through the user object of the logged-on bridge; null
	 * when there is no partner or the partner is not logged on.
	 */
	public final GuiSANBridge getFailoverPartnerGuiNode()
	{
		XSANBridge xsbPartner = getLoggedInFailoverPartner();
		if (xsbPartner != null)
		{
			return (GuiSANBridge) xsbPartner.getUserObject();
		}
		return null;
	}

	public XSANBridge getLoggedInFailoverPartner()
	{
		if (isFailoverPrimary() || isFailoverSecondary())
		{
			String partnerName = getFailoverPartner();
			if (partnerName == null)
			{
				return null;
			}
			// The partner is looked up by name among logged-on bridges, with false passed as the
			// second argument.
			return GuiUtil.findLoggedOnBridge(partnerName, false);
		}

		return null;

	}

	public final void addPopupWindow(Window popup)
	{
		popupVector.add(popup);
	}

	public final void removePopupWindow(Window popup)
	{
		popupVector.remove(popup);
	}

	/**
	 * Each window is hidden and then disposed, and any exception is ignored so that one failing
	 * window does not stop the rest. The list is cleared at the end, whatever happened.
	 */
	public final void destroyPopupWindow()
	{
		for (int i = 0; i < popupVector.size(); i++)
		{
			Window w = (Window) popupVector.elementAt(i);
			try
			{
				w.setVisible(false);
				w.dispose();
			}
			catch (Exception e)
			{
			}
			;

		}
		popupVector.removeAllElements();
	}

	/**
	 * Returns the cached log when it is already loaded. Otherwise it registers the listener,
	 * starts a load and returns null, so callers get the log through the listener later. Also
	 * returns null when no loader exists because the node is not logged in.
	 */
	public EventLog getEventLog(EventLogListener logListener)
	{
		if (m_eventLogLoader == null)
		{
			if (isLoggedIn())
			{
				m_eventLogLoader = new EventLogLoader(this);
			}
		}
		if (m_eventLogLoader == null)
		{
			return null;
		}

		EventLog log = m_eventLogLoader.getEventLog();
		if (log != null)
		{
			return log;
		}

		// go fetch log
		m_eventLogLoader.addEventLogListener(logListener);
		m_eventLogLoader.loadLog();
		return null;
	}

	/**
	 * An empty string stands for "no loader yet" so the caller can always display the result.
	 */
	public String getProgressString()
	{
		if (m_eventLogLoader == null)
		{
			return "";
		}

		return m_eventLogLoader.getProgressString();
	}

	/**
	 * Filter, export and print all act only once a log has been loaded, and each first switches
	 * the view panel to the event log.
	 */
	public final void filter()
	{
		if (m_eventLogLoader == null)
		{
			return;
		}

		EventLog eventLog = m_eventLogLoader.getEventLog();
		if (eventLog != null)
		{
			refreshViewPanel(XmlNodeStr.GuiEventLog_Label);
			new EventLogOptionsDialog(Global.frame, true, new Point(0, 0), m_eventLogLoader, (ServerDateTime) getServerDateTime()).show();
		}
	}

	public final void refresh()
	{
		// The loader is checked after prepareEventLog, so a loader created there is refreshed in
		// the same call.
		prepareEventLog();
		if (m_eventLogLoader != null)
		{
			m_eventLogLoader.refreshLog();
		}
		refreshViewPanel(XmlNodeStr.GuiEventLog_Label);
	}

	public final void autoRefresh()
	{
		if (m_eventLogLoader != null)
		{
			m_eventLogLoader.autoRefreshLog();
		}
	}

	public final void refreshEventLogView()
	{
		refreshViewPanel(XmlNodeStr.GuiEventLog_Label);
	}

	public final void export()
	{
		if (m_eventLogLoader == null)
		{
			return;
		}

		EventLog eventLog = m_eventLogLoader.getEventLog();
		if (eventLog != null)
		{
			refreshViewPanel(XmlNodeStr.GuiEventLog_Label);
			new EventLogExporter(Global.frame, eventLog);
		}
	}

	public final void print()
	{
		if (m_eventLogLoader == null)
		{
			return;
		}

		EventLog eventLog = m_eventLogLoader.getEventLog();
		if (eventLog != null)
		{
			refreshViewPanel(XmlNodeStr.GuiEventLog_Label);
			new EventLogPrinter(xsb.getName(), eventLog).printPages();
		}
	}

	/**
	 * Returns null when the node is not logged in. Otherwise it creates the processor once and
	 * restarts its runtime data on every call.
	 */
	public StatisticsProcessor getStatisticsProcessor()
	{
		if (!isLoggedIn())
		{
			return null;
		}

		if (m_statisticsProcessor == null)
		{
			m_statisticsProcessor = new ServerStatisticsProcessor(this);
		}

		m_statisticsProcessor.startRuntimeData();
		return m_statisticsProcessor;
	}

	/**
	 * The first call only creates the processor through getStatisticsProcessor. Later calls toggle
	 * data collection off if it is running and on if it is not. The statistics panel is then shown
	 * in every case.
	 */
	public void statistics()
	{
		if (m_statisticsProcessor == null)
		{
			getStatisticsProcessor();
		}
		else if (m_statisticsProcessor.isCollectingData())
		{
			m_statisticsProcessor.stopCollectingData();
		}
		else
		{
			m_statisticsProcessor.startCollectingData();
		}
		refreshViewPanel(XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	}

	/**
	 * When the server is in the taken-over state and has a known partner, an information message
	 * is shown and no dialog opens. Otherwise the dialog's time range is both ends at "now",
	 * unless remote XML lets the server supply the range.
	 */
	public final void xray()
	{
		if (xsb != null && xsb.isInTakenoverState())
		{
			String replicationPartner = getFailoverPartner();
			if (replicationPartner != null)
			{
				// The partner name is passed twice, tab-separated, as two substitution arguments
				// for the message.
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(
						XmlNodeStr.GuiSANBridge_Takenover_XRayOnSecondary_text, getFailoverPartner() + "\t"
								+ getFailoverPartner(), "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

		long latestTime = System.currentTimeMillis();
		long oldestTime = System.currentTimeMillis();

		if (Global.isRemoteXML)
		{
			try
			{
				GetEventTimeRangeRes eventTimeRangeRes = m_host.getRPCServer().SANConsoleRPCGetEventTimeRange_1(m_host.getHandle());
				// The server reports seconds, so each value is multiplied into milliseconds; for
				// example 1700000000 becomes 1700000000000.
				latestTime = eventTimeRangeRes.latestTime * 1000L;
				oldestTime = eventTimeRangeRes.oldestTime * 1000L;
			}
			catch (Exception e)
			{
				System.out.println("unable to get the log time range");
			}
		}

		XRayDialog dialog = new XRayDialog(Global.frame, this, oldestTime, latestTime);
		dialog.show();
	}

	/**
	 * Returns 0 when the data is written, -101 when the RPC throws or returns null, the server's
	 * msgCode when it is non-zero, and -102 when writing the file fails.
	 */
	public final int GetXRay(int type, XRayLog xrayLog, String filename)
	{
		GetXRayArgs get_xray_args = null;

		GetXRayRes get_xray_res = null;
		try
		{
			get_xray_args = new GetXRayArgs(m_host.getHandle(), type, xrayLog);
			// A default timeout below 300 is raised to 600 for this call only; for example a
			// default of 120 becomes 600. It is reset both after success and in the catch.
			if (m_host.getDefaultTimeout() < 300)
			{
				m_host.setTimeout(600);
			}
			get_xray_res = m_host.getRPCServer().SANConsoleRPCGetXRay_1(get_xray_args);
			m_host.resetTimeout();
			// -101: RPC failure, otherwise the server's error code
			if ((get_xray_res == null) || (get_xray_res.msgCode != 0))
			{
				return (get_xray_res == null) ? -101 : get_xray_res.msgCode;
			}
		}
		catch (Exception e)
		{
			m_host.resetTimeout();
			return -101;
		}
		// The xray data was transferred from the server; write it to the X-ray file.
		FileOutputStream f_data = null;
		try
		{
			f_data = new FileOutputStream(filename);
			// The whole payload is written in one call, and the stream is closed on both the
			// success and the failure path.
			f_data.write(get_xray_res.data);
			f_data.close();
			return 0;
		}
		catch (Exception e)
		{
			if (f_data != null)
			{
				try
				{
					f_data.close();
				}
				catch (Exception ce)
				{
				}
			}
			return -102;
		}
	}
	
	public final void license() {
		LicenseManagementDialog dialog = new LicenseManagementDialog(Global.frame, this);
		dialog.show();
	}

	public final boolean isLicensed(int option) {
		return (m_host != null) ? m_host.isLicensed(option) : false;
	}

	/**
	 * Maps a single license bit to its violation text, for example 64 to the mirroring text; any
	 * other value, including combined bits, gives an empty string.
	 */
	public final String getInvalidLicenseOptionMessage(int option) {
		switch (option) {
		case 1:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.BaseProduct_License_text, "\t");
		case 2:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.Replication_License_text, "\t");
		case 4:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.Timemark_License_text, "\t");
		case 8:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.SnapshotCopy_License_text, "\t");
		case 16:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.ServerlessBackup_License_text, "\t");
		case 32:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.ImageBackup_License_text, "\t");
		case 64:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.Mirroring_License_text, "\t");
		case 128:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.NAS_License_text, "\t");
		case 256:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.HighAvailability_License_text, "\t");
		case 512:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.SANIP_License_text, "\t");
		case 1024:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.FC_License_text, "\t");
		case 2048:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.ISCSI_License_text, "\t");
		case 4096:
			return Util.formatMessage(XmlNodeStr.LicenseViolation_text, XmlNodeStr.SED_License_text, "\t");
		default:
			return "";
		}
	}

	/**
	 * With a license time of 0, it answers only for the base license, bit 1. Otherwise it lists
	 * every feature in use without its license bit and picks a message by three tests: whether the
	 * trial window has passed, whether the base is licensed, and whether the list is empty. The
	 * xsb parameter shadows the field.
	 */
	public final String getMainLicenseMsg(XSANBridge xsb, boolean addLabelPrefix, Window parent,
			String operationString) {
		long licenseTime = m_host.getISBASE();
		long current_time = getServerTime();
		
		int hashMask = 0;
		
		final int licenseDaysLimit = m_host.getTrialDays();

		// in case it's no license timing
		if (licenseTime == 0) {
			String msg = null;
			if (isLicensed(1)) {
				return "";
			} else {
				msg = Util.formatMessage(XmlNodeStr.InitialViolation_text, licenseDaysLimit
						+ "", "\t");
				return msg + "\n";
			}
		}

		// collect the options in use without a license
		StringBuffer additional_options = new StringBuffer();

		if (xsb.isUsingMirror() && !isLicensed(64)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.Mirroring_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingFailover() && !isLicensed(256)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.HighAvailability_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingReplication() && !isLicensed(2)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.Replication_License_text);
			additional_options.append("\n");
		}
		if (xsb.isNASEnabled() && !isLicensed(128)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.NAS_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingTimeMark() && !isLicensed(4)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.Timemark_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingImageBackup() && !isLicensed(32)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.ImageBackup_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingSED() && !isLicensed(4096)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.SED_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingFC() && !isLicensed(1024)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.FC_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingSANIP() && !isLicensed(512)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.SANIP_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingISCSI() && !isLicensed(2048)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.ISCSI_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingCopyManager() && !isLicensed(16)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.ServerlessBackup_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingHotZone() && !isLicensed(131072)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.HotZone_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingCache() && !isLicensed(262144)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.Cache_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingBMR() && !isLicensed(33554432)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.BMR_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingBootIP() && !isLicensed(4194304)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.BootIP_License_text);
			additional_options.append("\n");
		}
		if (xsb.isUsingSANBridge() && !isLicensed(8388608)) {
			additional_options.append("        ");
			additional_options.append(XmlNodeStr.SAN_Bridge_License_text);
			additional_options.append("\n");
		}
		
		// A licensed base with no unlicensed features needs no message, whatever the trial state.
		if (isLicensed(1) && additional_options.length() == 0)
			return "";
		
		String msg = null;
		// Both times are compared in seconds; a 30-day trial gives 30 * 86400 = 2592000 seconds of
		// allowance.
		if (current_time - licenseTime < licenseDaysLimit * 24 * 60 * 60) {

			// Inside the trial, a licensed base here always has at least one unlicensed feature,
			// so only the options text applies; an unlicensed base gets the base-only text or the
			// base-and-options text.
			if (isLicensed(1)
					&& additional_options.length() != 0) {
				msg = Util.formatMessage(XmlNodeStr.Before30DaysOptionsOnlyViolation_text,
						licenseDaysLimit + "\t"
								+ additional_options.toString(), "\t");
			} else {
				if (additional_options.length() == 0) {
					msg = Util.formatMessage(XmlNodeStr.Before30DaysBaseOnlyViolation_text,
							licenseDaysLimit + "", "\t");
				} else {
					msg = Util.formatMessage(XmlNodeStr.Before30DaysBaseAndOptionsViolation_text,
									licenseDaysLimit + "\t" + additional_options.toString(), "\t");
				}
			}
		} else {
			if (isLicensed(1)
					&& additional_options.length() != 0) {
				msg = Util.formatMessage(XmlNodeStr.After30DaysOptionsOnlyViolation_text,
						additional_options.toString(), "\t");
			} else {
				if (additional_options.length() == 0) {
					// After the trial, an unlicensed base with no feature list uses the fixed
					// text, with no substitution.
					msg = XmlNodeStr.After30DaysBaseViolation_text;
				} else {
					msg = Util.formatMessage(XmlNodeStr.After30DaysBaseAndOptionsViolation_text,
									additional_options.toString(), "\t");
				}
			}
		}
		return msg;
	}

	/**
	 * Delegates to the five-argument overload, passing true as the last argument.
	 */
	public final boolean checkLicense(int featureOption, boolean strictEnforce,
			Window parent, String operationString) {
		return checkLicense(featureOption, strictEnforce, parent,
				operationString, true);
	}

}
