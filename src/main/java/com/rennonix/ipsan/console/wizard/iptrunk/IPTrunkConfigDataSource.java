/*
 * Backs the IP trunk wizard: it loads the host's Ethernet adapters and any saved trunk setup,
 * holds the user's choices, and then applies or removes the trunk configuration. In enable mode
 * the constructor fills m_nicInfoList from the network config and restores saved settings. It gets
 * the network config by RPC, or builds a sample one in local mode. Wizard pages then call
 * setConfigMode, move between groups with forwardGroup and rewindGroup, and assign adapters with
 * selectAdapter, all editing the shared rows in m_nicInfoList and m_nicGroupList.
 * createIPTrunkConfig or disableIPTrunkConfiguration opens a transaction and runs a
 * TaskProcessDialog that calls back processTask, then reports the result in the console status.
 * The enable flag given to the constructor decides which action processTask performs.
 */
package com.rennonix.ipsan.console.wizard.iptrunk;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.DisableIPTrunkArgs;
import com.rennonix.ipsan.rpc.EnableIPTrunkArgs;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.GetNetworkConfigRes;
import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.ipsan.rpc.IPTrunkAdapterData;
import com.rennonix.ipsan.rpc.IPTrunkGroupData;
import com.rennonix.ipsan.rpc.NIC;
import com.rennonix.ipsan.rpc.Netmask;
import com.rennonix.ipsan.rpc.NetworkConfig;
import com.rennonix.ipsan.rpc.VirtualIP;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Acts as both the wizard's data holder and the ITaskProcessor handed to TaskProcessDialog, so
 * processTask works on this object's own state.
 */
public class IPTrunkConfigDataSource extends ConfigDataSource implements
		ITaskProcessor {

	// config mode
	protected static final String Config_Custom = "Custom";

	/**
	 * toConfigMode maps these names to CONFIG_MODE_*; any string other than Config_Custom counts
	 * as express.
	 */
	protected static final String Config_Express = "Express";

	static final int CONFIG_MODE_CUSTOM = 0;

	static final int CONFIG_MODE_EXPRESS = 1;

	/**
	 * Task id for the single enable task; TASK_ID_DISABLE_IPTRUNK has the same value, and
	 * processTask ignores the id and switches on m_enableConfig instead.
	 */
	static final int TASK_ENABLE_IPTRUNK = 1;

	/**
	 * Column indexes of a row in m_nicInfoList: name (String), DHCP (Boolean), IP, netmask, access
	 * text, and group number (Integer, -1 when unassigned). Rows built by copyNICRow keep only the
	 * first five columns, all as text.
	 */
	static final int COL_ADAPTER_NAME = 0;

	static final int COL_DHCP = 1;

	static final int COL_ADAPTER_IP = 2;

	static final int COL_ADAPTER_NETMASK = 3;

	static final int COL_ADAPTER_ACCESS = 4;

	static final int COL_GROUP_NUM = 5;

	/**
	 * Column indexes of a row in m_nicGroupList: the group name and its default gateway string.
	 */
	static final int COL_GROUP_NAME = 0;

	static final int COL_GROUP_GW = 1;


	static final int MAX_NEX = 4; // Maximum number of nex groups.

	static final int MAX_ADAPTER = 4;

	/**
	 * Group names are this prefix plus the group index, so group 2 is named "nex2".
	 */
	static final String GROUP_NAME_PREFIX = "nex";

	/**
	 * An adapter counts as Ethernet only if its name starts with this prefix, and getAdapterNum
	 * skips this many characters to read the adapter number.
	 */
	static final String ADAPTER_NAME_PREFIX = "eth";

	GuiSANBridge m_guisb = null;

	XSANBridge m_SANBridge = null;

	/**
	 * Filled by getNicInfoRPC; loadNicInfo reads it once to build m_nicInfoList.
	 */
	GetNetworkConfigRes m_nwConfig = null;

	String m_strLastErrorMessage = "";

	/**
	 * rewindGroup stops at 0, but forwardGroup has no bound, so callers rely on hasMoreAdapters or
	 * lastGroup to stop.
	 */
	int m_groupNum = 0; // Current group

	/**
	 * Holds one row per Ethernet adapter in the COL_ADAPTER_* / COL_GROUP_NUM layout. The select
	 * methods edit these rows in place, and every adapter list the wizard shows is copied from
	 * them.
	 */
	Vector m_nicInfoList = new Vector();;

	/**
	 * Holds one row per trunk group; setConfigMode resets it to a single nex0 row with an empty
	 * gateway.
	 */
	Vector m_nicGroupList = new Vector();

	int m_configMode = CONFIG_MODE_EXPRESS;

	boolean m_loadBalance = true;

	/**
	 * In express mode this is the single gateway sent to the server. loadNicInfo clears it when
	 * the host gateway lies outside the first addressed adapter's subnet.
	 */
	String m_defaultGateway = "";

	/**
	 * Set by createIPTrunkConfig from the enable task's status and read through isIPTrunkEnabled.
	 */
	boolean m_ipTrunkConfigured = false;

	boolean m_ipTrunkDisabled = false;

	TaskInfo[] m_taskInfoList = null;

	/**
	 * Shared between the show step and DisableIPTrunkConfig, which writes progress text into it,
	 * so the dialog must exist before the disable task runs.
	 */
	TaskProcessDialog m_taskProcessDlg = null;

	boolean m_enableConfig = true; // true: get info for enable config
									// false: get combined info for disable

	boolean m_reConfigure = false;

	/**
	 * The trunk config already stored on the host, fetched in loadNicInfo. setDefaultConfig copies
	 * it into the wizard state only when msgCode is 0.
	 */
	GetIPTrunkConfigRes m_defaultIpTrunkConfigRes = null;

	static final int TASK_ID_DISABLE_IPTRUNK = 1;

	/**
	 * A null bridge, or one without xsb, makes the constructor return early, leaving m_guisb null
	 * and no adapters loaded. Adapter and saved trunk data are fetched only in enable mode; in
	 * disable mode m_nicInfoList stays empty.
	 */
	public IPTrunkConfigDataSource(GuiSANBridge guisb,
			boolean enable) {
		super();
		if (guisb == null || guisb.xsb == null) {
			return;
		}
		m_guisb = guisb;
		m_SANBridge = guisb.xsb;
		m_enableConfig = enable;
		// m_reConfigure records whether trunking is already on in the bridge properties when the
		// wizard starts.
		if (m_guisb.xsb.getProperties().getIPTrunkOption().isIPTrunkEnabled())
			m_reConfigure = true;

		if (m_enableConfig) {
			loadDataSource(); // Connect server and load data from servers
		}
	}

	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}

	/**
	 * Loads the adapter rows and saved trunk defaults. Returns 0 on success, otherwise the code
	 * from getNicInfoRPC.
	 */
	public int loadDataSource() {
		return loadNicInfo();
	}

	/**
	 * Returns 0 without writing anything; changes are applied through createIPTrunkConfig instead.
	 */
	public int saveDataSource() {
		return 0;
	}

	protected String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	private int setErrorMessage(int err) {
		return setErrorMessageEx(err, "", "");
	}

	/**
	 * Only code 3 (the transaction could not start) gets message text; any other code clears the
	 * message. The code is returned unchanged, so callers can write return setErrorMessage(...).
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2) {
		switch (err) {
		case 3:
			m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
			break;
		default:
			m_strLastErrorMessage = "";
			break;
		}
		return err;
	}

	/**
	 * Returns a summary of Ip Trunk Configuration
	 */
	protected String getIPTrunkConfigInfo() {
		String strInf = "";
		Vector groupRow = null;
		// The express summary stops after mode, load balancing and the gateway (N/A when empty).
		// The custom summary skips that gateway line and lists every group instead.
		if (m_configMode == CONFIG_MODE_EXPRESS)
			strInf = IPTrunkConfigWizardStr.AutoConfig_text;
		else
			strInf = IPTrunkConfigWizardStr.CustomConfig_text;

		strInf += Util.formatMessage(
				IPTrunkConfigWizardStr.LoadBalanceOption_text,
				(m_loadBalance ? CommonWizardStr.Enabled_text
						: CommonWizardStr.Disabled_text),
				"\t");

		if (m_configMode == CONFIG_MODE_EXPRESS) {
			strInf += Util.formatMessage(
					IPTrunkConfigWizardStr.DefaultGateway_text,
					(m_defaultGateway.length() > 0 ? m_defaultGateway
							: IPTrunkConfigWizardStr.NA_text),
					"\t");
		}

		if (m_configMode == CONFIG_MODE_EXPRESS) {
			return strInf;
		}

		strInf += Util.formatMessage(
				IPTrunkConfigWizardStr.NumberOfGroups_text,
				"" + m_nicGroupList.size(),
				"\t");
		// Each group shows its index and name, then its gateway, its adapter count and one line
		// per adapter in that group.
		for (int i = 0; i < m_nicGroupList.size(); i++) {
			groupRow = (Vector) m_nicGroupList.elementAt(i);
			strInf += Util.formatMessage(
					IPTrunkConfigWizardStr.GroupInfo_text, ""
							+ i
							+ "\t" + (String) groupRow.elementAt(COL_GROUP_NAME),
					"\t");
			String defgw = (String) groupRow.elementAt(COL_GROUP_GW);
			strInf += "   "
					+ Util.formatMessage(
							IPTrunkConfigWizardStr.GroupGateway_text,
							(defgw.length() > 0 ? defgw
									: IPTrunkConfigWizardStr.NA_text),
							"\t");

			// forSelection false keeps the five-column layout, so the COL_* indexes apply directly
			// and DHCP arrives as Enabled or Disabled text.
			Vector adapters = getGroupAdapters(i, false);
			strInf += "   "
					+ Util.formatMessage(
							IPTrunkConfigWizardStr.NumberOfAdapters_text,
							"" + adapters.size(),
							"\t");
			for (int j = 0; j < adapters.size(); j++) {
				String ipInf;
				Vector row = (Vector) adapters.elementAt(j);
				String strAccess = (String) row.elementAt(COL_ADAPTER_ACCESS);
				// Only primary adapters show an IP, with a DHCP tag added when the DHCP column
				// reads the Enabled text; secondary adapters show only name and access.
				if (strAccess
						.equals(IPTrunkConfigWizardStr.Primary_text)) {
					String dhcpStr = (String) row.elementAt(COL_DHCP);
					boolean dhcp = dhcpStr
							.equals(CommonWizardStr.Enabled_text);
					ipInf = (String) row.elementAt(COL_ADAPTER_IP)
							+ (dhcp ? " "
									+ IPTrunkConfigWizardStr.DHCP_text
									: "");
					strInf += Util.formatMessage(
							IPTrunkConfigWizardStr.PrimaryAdapterInfo_text,
							(String) row.elementAt(COL_ADAPTER_NAME)
									+ "\t"
									+ strAccess + "\t" + ipInf,
							"\t");
				} else
					strInf += Util
							.formatMessage(
									IPTrunkConfigWizardStr.SecondaryAdapterInfo_text,
									(String) row.elementAt(COL_ADAPTER_NAME)
											+ "\t"
											+ strAccess,
									"\t");
			}
		}

		return strInf;
	}

	/**
	 * Reads the digits after the "eth" prefix and before any ":" suffix, so "eth2:1" gives 2,
	 * while a name no longer than the prefix, such as "eth", returns def. The prefix letters are
	 * not checked, and a non-numeric middle makes Integer.parseInt throw NumberFormatException.
	 */
	int getAdapterNum(String adapterName, int def) {
		String tmpName = adapterName;
		int endIndex = tmpName.length();
		int inx = tmpName.indexOf(":");
		if (inx >= 0)
			endIndex = inx;

		int startIndex = ADAPTER_NAME_PREFIX.length();
		if (startIndex < endIndex) {
			String strNum = tmpName.substring(startIndex, endIndex);
			return Integer.parseInt(strNum);
		}

		return def;
	}

	/**
	 * Marks trunking enabled in the bridge properties and increments the option's instance
	 * counter. This happens before the XML is taken with getEntireXML or saved locally.
	 */
	protected int EnableIPTrunkConfig() {
		int ret = 0;
		m_guisb.xsb.getProperties().getIPTrunkOption().setEnabled(true);
		m_guisb.xsb
				.getProperties()
				.getIPTrunkOption()
				.setInstance(
						m_guisb.xsb
								.getProperties()
								.getIPTrunkOption()
								.getInstance() + 1);
		// Remote mode sends the whole group and adapter layout plus the full config XML in one
		// RPC; local mode only saves the configuration.
		if (Global.isRemoteXML) {
			SANHost sanHost = m_guisb.getHost();
			int autoConfig = (m_configMode == CONFIG_MODE_EXPRESS ? 1 : 0);
			Vector groupRow = null;
			Vector adapters = null;
			IPTrunkGroupData[] groupData = null;
			IPTrunkAdapterData[] adapterData = null;

			groupData = new IPTrunkGroupData[m_nicGroupList.size()];
			for (int i = 0; i < m_nicGroupList.size(); i++) {
				groupRow = (Vector) m_nicGroupList.elementAt(i);
				adapters = getGroupAdapters(i, false);
				String defgw = (String) groupRow.elementAt(COL_GROUP_GW);
				String groupName = (String) groupRow.elementAt(COL_GROUP_NAME);
				adapterData = new IPTrunkAdapterData[adapters.size()];
				// Reset for each group. It ends up as the IP of the group's primary adapter, or of
				// the last one if several are marked primary, and stays empty when none is
				// primary.
				String ipAddr = "";
				for (int j = 0; j < adapters.size(); j++) {
					Vector row = (Vector) adapters.elementAt(j);
					String strAccess = (String) row
							.elementAt(COL_ADAPTER_ACCESS);
					String adapterName = (String) row
							.elementAt(COL_ADAPTER_NAME);
					int isPrimary = 0;
					if (strAccess
							.equals(IPTrunkConfigWizardStr.Primary_text)) {
						ipAddr = (String) row.elementAt(COL_ADAPTER_IP);
						isPrimary = 1;
					} else
						isPrimary = 0;

					// The adapter number comes from its name, falling back to its position j in
					// the group when nothing follows the prefix; the third argument is passed as
					// 0.
					adapterData[j] = new IPTrunkAdapterData(
							getAdapterNum(adapterName, j),
							adapterName.getBytes(),
							0,
							isPrimary);
				}

				// The group number sent is the list index i, not a value stored in the row.
				groupData[i] = new IPTrunkGroupData(
						i,
						groupName.getBytes(),
						ipAddr.getBytes(),
						defgw.getBytes(),
						adapterData);
			}
			EnableIPTrunkArgs arg = new EnableIPTrunkArgs(
					sanHost.getHandle(),
					autoConfig,
					(m_loadBalance ? 1 : 0),
					m_defaultGateway.getBytes(),
					groupData,
					m_guisb.getEntireXML()
							.getBytes());
			// Any exception from the RPC becomes an error code, so the task reports a failure
			// status instead of throwing.
			try {
				ret = sanHost.getRPCServer()
						.SANConsoleRPCEnableIPTrunk_1(arg);

			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
				System.out.println("exception=" + ex.toString());
			}
		} else {// local mode
			ret = m_guisb.saveConfiguration(0);
		}

		// Commits only on a zero result; any other code aborts the transaction opened in
		// createIPTrunkConfig.
		if (ret == 0) {
			m_guisb.commit();
		} else {
			m_guisb.abort();
		}
		return ret;
	}

	/**
	 * Called through ITaskProcessor. The status stored here is what createIPTrunkConfig and
	 * disableIPTrunkConfiguration read once show() returns.
	 */
	public int processTask(TaskInfo currentTaskInfo) {
		if (m_enableConfig)
			currentTaskInfo.m_nStatus = EnableIPTrunkConfig();
		else
			currentTaskInfo.m_nStatus = DisableIPTrunkConfig();

		return currentTaskInfo.m_nStatus;
	}

	public String getErrorMessage(int err) {
		return "";
	}

	/**
	 * Needs a transaction: if beginTransaction fails it returns 3 with the matching message and
	 * runs nothing. Otherwise a single enable task runs in a TaskProcessDialog that calls back
	 * processTask.
	 */
	protected int createIPTrunkConfig(Dialog wizardDialog) {
		if (m_guisb.beginTransaction(
				0,
				true,
				wizardDialog,
				wizardDialog.getTitle()) != 0) {
			return setErrorMessage(3);
		}

		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(
				TASK_ENABLE_IPTRUNK,
				null,
				IPTrunkConfigWizardStr.EnableIPTrunkConfig_text);

		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog
				.getTitle(), this, m_taskInfoList);
		m_taskProcessDlg.show();
		// endTransaction runs on both outcomes; the commit or abort has already happened inside
		// EnableIPTrunkConfig.
		m_guisb.endTransaction();
		// A nonzero status shows the RPC error text and logs a status entry at level 2. Success
		// logs at level 0 and sets the flag read by isIPTrunkEnabled.
		if (m_taskInfoList[0].m_nStatus != 0) {
			JOptionPane.showMessageDialog(wizardDialog, IPTrunkConfigWizardStr.EnableIPTrunkFailed_text
					+ "\n"
					+ IPStorError
							.getRPCError(m_taskInfoList[0].m_nStatus),
					wizardDialog.getTitle(),
					JOptionPane.ERROR_MESSAGE);
			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guisb,
							IPTrunkConfigWizardStr.EnableIPTrunkConfigStatusFailed_text,
							2);
			m_ipTrunkConfigured = false;
		} else {
			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guisb,
							IPTrunkConfigWizardStr.EnableIPTrunkConfigStatusSuccessful_text,
							0);
			m_ipTrunkConfigured = true;
		}
		return m_taskInfoList[0].m_nStatus;
	}

	public boolean isIPTrunkEnabled() {
		return this.m_ipTrunkConfigured;
	}

	public boolean isIPTrunkDisabled() {
		return this.m_ipTrunkDisabled;
	}

	protected String getDefaultGateway() {
		return m_defaultGateway;
	}

	/**
	 * Checks the gateway against the first adapter row, the same row that express mode makes
	 * primary. The gateway must be a valid IP, must differ from that adapter's IP, and must give
	 * the same network id under that adapter's netmask.
	 */
	protected boolean validateDefaultGateway(Dialog wizardDialog, String strGW) {
		boolean isValid = false;
		if (IPTextField.isValidIP(strGW)) {
			Vector groupRow = (Vector) m_nicInfoList.elementAt(0);
			String strIP = (String) groupRow
					.elementAt(COL_ADAPTER_IP);
			if (strGW.equals(strIP)) {
				String primaryAdapterName = (String) groupRow
						.elementAt(COL_ADAPTER_NAME);
				JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
						IPTrunkConfigWizardStr.GatewaySameAsPrimary_text,
						primaryAdapterName,
						"\t"),
						wizardDialog.getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				String strNetmask = (String) groupRow
						.elementAt(COL_ADAPTER_NETMASK);
				String nw1 = Util.getNetworkId(strIP, strNetmask);
				String nw2 = Util.getNetworkId(strGW, strNetmask);
				// If Util.getNetworkId returns empty strings for both addresses, isValid stays
				// false and the invalid-gateway message is shown.
				if (nw1.length() > 0 || nw2.length() > 0) {
					if (!nw1.equals(nw2)) {
						JOptionPane.showMessageDialog(wizardDialog,
								Util.formatMessage(
										IPTrunkConfigWizardStr.GatewayInDifferentSubnet_text,
										nw1,
										"\t"),
								wizardDialog.getTitle(),
								JOptionPane.ERROR_MESSAGE);
						return false;
					}

					isValid = true;
				}
			}
		}
		if (!isValid) {
			JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
					IPTrunkConfigWizardStr.InvalidGatewayIP_text,
					strGW,
					"\t"), wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Prints the host IP to standard output on every call; setConfigMode may call it twice.
	 */
	protected String getLoginIP() {
		System.out.println("login ip=" + m_guisb.getHostIP());
		return m_guisb.getHostIP();
	}

	/**
	 * Returns the IP of the first row whose name matches exactly, or an empty string when no row
	 * matches.
	 */
	protected String getAdapterIP(String adapterName) {
		Vector row;
		String aname;
		if (m_nicInfoList != null && m_nicInfoList.size() > 0) {
			for (int i = 0; i < m_nicInfoList.size(); i++) {
				row = (Vector) m_nicInfoList.elementAt(i);
				aname = (String) row.elementAt(COL_ADAPTER_NAME);
				if (aname.equals(adapterName)) {
					return (String) row.elementAt(COL_ADAPTER_IP);
				}
			}
		}

		return "";
	}

	private int toConfigMode(String strMode) {
		if (strMode.equals(Config_Custom))
			return CONFIG_MODE_CUSTOM;
		else
			return CONFIG_MODE_EXPRESS;
	}

	private String toConfigModeStr(int mode) {
		if (mode == CONFIG_MODE_CUSTOM)
			return Config_Custom;
		else
			return Config_Express;
	}

	protected boolean isExpressConfig() {
		return (m_configMode == CONFIG_MODE_EXPRESS);
	}

	/**
	 * A new group row holds the generated name and the given gateway, in COL_GROUP_NAME and
	 * COL_GROUP_GW order.
	 */
	private Vector createGroupRow(int groupNum, String strGW) {
		Vector groupRow = new Vector();
		groupRow.add(getGroupName(groupNum));
		groupRow.add(strGW);
		return groupRow;
	}

	protected String getConfigModeStr() {
		return toConfigModeStr(m_configMode);
	}

	protected boolean getLoadBalance() {
		return m_loadBalance;
	}

	/**
	 * Refuses express mode, showing both addresses, when the first adapter's IP is not the IP used
	 * to log in; returns true once the choices are stored.
	 */
	protected boolean setConfigMode(Dialog wizardDialog, String strMode,
			boolean loadBalance, String strGWIP) {
		int newMode = toConfigMode(strMode);
		if (newMode == CONFIG_MODE_EXPRESS) {
			Vector groupRow = (Vector) m_nicInfoList.elementAt(0);
			String strIP = (String) groupRow
					.elementAt(COL_ADAPTER_IP);
			String primaryAdapterName = (String) groupRow
					.elementAt(COL_ADAPTER_NAME);
			if (!strIP.equals(getLoginIP())) {
				JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(
						IPTrunkConfigWizardStr.LoginIPConflictInAutoConfig_text,
						primaryAdapterName + "\t" + strIP + "\t"
								+ getLoginIP(),
						"\t"),
						wizardDialog.getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// Switching mode discards all groups, leaves one nex0 row and returns to group 0. Express
		// then puts every adapter in group 0 with the first as primary, while custom unassigns
		// them all. m_groupNum is reset first because selectAllAdapters assigns adapters to the
		// current group.
		if (newMode != m_configMode) {
			m_groupNum = 0;
			m_nicGroupList = null;
			m_nicGroupList = new Vector();
			m_nicGroupList.add(createGroupRow(0, ""));
			selectAllAdapters(newMode != CONFIG_MODE_CUSTOM);
		}

		// Load balancing is always stored, but the gateway argument is kept only in express mode;
		// custom mode keeps per-group gateways instead.
		m_configMode = newMode;
		m_loadBalance = loadBalance;
		if (m_configMode == CONFIG_MODE_EXPRESS) {
			m_defaultGateway = strGWIP;
		}
		return true;
	}

	protected boolean isFirstGroup() {
		return (m_groupNum == 0);
	}

	protected void rewindGroup() {
		if (m_groupNum > 0)
			--m_groupNum;
	}

	protected void forwardGroup() {
		++m_groupNum;
	}

	/**
	 * Returns false on the last group (index 3 with MAX_NEX 4). Otherwise it returns true when any
	 * adapter is unassigned or belongs to a later group.
	 */
	protected boolean hasMoreAdapters() {
		if (m_groupNum >= lastGroup())
			return false;

		Vector nicRow;
		Integer group;
		for (int i = 0; i < m_nicInfoList.size(); i++) {
			nicRow = (Vector) m_nicInfoList.elementAt(i);
			group = (Integer) nicRow.elementAt(COL_GROUP_NUM);
			if (group.intValue() == -1
					|| group.intValue() > m_groupNum)
				return true;
		}
		return false;
	}

	protected String getCurrentGroupName() {
		return getGroupName(m_groupNum);
	}

	protected String getGroupName(int groupNum) {
		return GROUP_NAME_PREFIX + groupNum;
	}

	/**
	 * With forSelection false, returns only the adapters in groupNum. With true, returns adapters
	 * still free (-1), in groupNum or in a later group, each with a leading Boolean that is true
	 * only for those already in groupNum. For example, on group 1 an adapter in group 0 is left
	 * out, while one in group 2 is listed unchecked.
	 */
	private Vector getAdaptersByGroupNum(int groupNum, boolean forSelection) {
		Vector adapters = new Vector();
		if (null != m_nicInfoList) {
			for (int i = 0; i < m_nicInfoList.size(); i++) {
				Vector nicRow = (Vector) m_nicInfoList.elementAt(i);
				Integer group = (Integer) nicRow
						.elementAt(COL_GROUP_NUM);
				if ((!forSelection && group.intValue() == groupNum)
						|| (forSelection && (group.intValue() == -1 || group
								.intValue() >= groupNum))) {
					adapters.add(copyNICRow(
							nicRow,
							forSelection,
							(groupNum == group.intValue())));
				}
			}
		}
		return adapters;
	}

	/**
	 * Returns selection rows, whose leading Boolean column shifts every COL_* index by one.
	 */
	protected Vector getGroupAdapters() {
		return getGroupAdapters(m_groupNum, true);
	}

	private Vector getGroupAdapters(int groupNum, boolean forSelection) {
		return getAdaptersByGroupNum(groupNum, forSelection);
	}

	protected String getGroupDefaultGateway() {
		return getGroupDefaultGateway(m_groupNum);
	}

	/**
	 * Returns an empty string for any index outside the group list.
	 */
	private String getGroupDefaultGateway(int groupNum) {
		if (m_nicGroupList.size() <= 0 || groupNum < 0
				|| groupNum >= m_nicGroupList.size()) {
			return "";
		} else {
			Vector groupRow = (Vector) m_nicGroupList.elementAt(groupNum);
			return (String) groupRow.elementAt(COL_GROUP_GW);
		}
	}

	/**
	 * Copies columns 0 to 4 only, dropping the group number. A Boolean DHCP value becomes the
	 * Enabled or Disabled text, and strings are copied into a new Vector, so edits to the copy
	 * leave m_nicInfoList rows unchanged.
	 */
	private Vector copyNICRow(Vector nicRow, boolean forSelection,
			boolean isSelected) {
		Vector newRow = new Vector();
		if (forSelection) {
			newRow.add(new Boolean(isSelected));
		}
		for (int i = 0; i < COL_GROUP_NUM; i++) {
			Object o = nicRow.elementAt(i);
			if (o instanceof Boolean)
				newRow.add(((Boolean) o).booleanValue() ? CommonWizardStr.Enabled_text
						: CommonWizardStr.Disabled_text);
			else
				newRow.add(new String((String) o));
		}
		return newRow;
	}

	/**
	 * Selecting puts every adapter in the current group, the first row as primary and the rest as
	 * secondary; deselecting frees them all. An empty adapter list returns false and changes
	 * nothing.
	 */
	protected boolean selectAllAdapters(boolean isSelected) {
		Vector nicRow = null;
		if (null != m_nicInfoList) {
			if (m_nicInfoList.size() == 0)
				return false;

			for (int i = 0; i < m_nicInfoList.size(); i++) {
				nicRow = (Vector) m_nicInfoList.elementAt(i);
				if (isSelected) {
					nicRow.setElementAt(new Integer(m_groupNum), COL_GROUP_NUM);
					nicRow
							.setElementAt(
									(i == 0 ? IPTrunkConfigWizardStr.Primary_text
											: IPTrunkConfigWizardStr.Secondary_text),
									COL_ADAPTER_ACCESS);
				} else {
					nicRow.setElementAt(new Integer(-1), COL_GROUP_NUM);
					nicRow
							.setElementAt(
									IPTrunkConfigWizardStr.Secondary_text,
									COL_ADAPTER_ACCESS);
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * With MAX_NEX 4 the last group index is 3.
	 */
	protected int lastGroup() {
		return getMaxGroups() - 1;
	}

	protected int getMaxGroups() {
		return MAX_NEX;
	}

	protected int getMaxAdapters() {
		return MAX_ADAPTER;
	}

	protected void setGroupDefaultGateway(String strGW) {
		setGroupDefaultGateway(m_groupNum, strGW);
	}

	/**
	 * When groupNum is at or beyond the list size, a new row is appended at the end; otherwise the
	 * existing row's gateway is overwritten.
	 */
	private void setGroupDefaultGateway(int groupNum, String strGW) {
		if (m_nicGroupList.size() <= groupNum) {
			m_nicGroupList.add(createGroupRow(groupNum, strGW));
		} else {
			Vector groupRow = (Vector) m_nicGroupList.elementAt(groupNum);
			groupRow.setElementAt(strGW, COL_GROUP_GW);
		}
	}

	protected boolean selectAdapter(String adapterName, String adapterAccess,
			boolean isSelected) {
		return selectAdapter(m_groupNum, adapterName, adapterAccess, isSelected);
	}

	/**
	 * Acts on the first row with this name. Selecting moves the adapter into groupNum with the
	 * given access, even from another group. Deselecting frees it only if it sits in groupNum, an
	 * earlier group or no group; an adapter in a later group is skipped, and the call returns
	 * false.
	 */
	private boolean selectAdapter(int groupNum, String adapterName,
			String adapterAccess, boolean isSelected) {
		Vector nicRow = null;
		String aName = null;
		if (null != m_nicInfoList) {
			if (m_nicInfoList.size() == 0)
				return false;

			for (int i = 0; i < m_nicInfoList.size(); i++) {
				nicRow = (Vector) m_nicInfoList.elementAt(i);
				aName = (String) nicRow.elementAt(COL_ADAPTER_NAME);
				if (aName.equals(adapterName)) {
					if (isSelected) {
						nicRow.setElementAt(new Integer(groupNum),
								COL_GROUP_NUM);
						nicRow.setElementAt(adapterAccess, COL_ADAPTER_ACCESS);
					} else {
						Integer gno = (Integer) nicRow
								.elementAt(COL_GROUP_NUM);
						if (gno.intValue() > groupNum)
							continue;

						nicRow.setElementAt(new Integer(-1), COL_GROUP_NUM);
						nicRow.setElementAt(IPTrunkConfigWizardStr.Secondary_text,
								COL_ADAPTER_ACCESS);
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Masks each byte with 0xFF so values above 127 print unsigned, for example byte -64 prints as
	 * 192. The array needs at least four entries.
	 */
	private static String toIPStr(byte[] ipaddr) {
		return "" +
				(ipaddr[0] & 0x00FF) + "." +
				(ipaddr[1] & 0x00FF) + "." +
				(ipaddr[2] & 0x00FF) + "." +
				(ipaddr[3] & 0x00FF);
	}

	/**
	 * Picks the virtual IP with the lowest number, keeping the first on ties, and returns null
	 * when the NIC has no virtual IPs; 9999 marks that nothing is chosen yet.
	 */
	private static VirtualIP getNICIPAddress(NIC nic) {
		int nicNumber = 9999;
		int index = -1;
		for (int i = 0; i < nic.virtualIP.length; i++) {
			if (toIPStr(nic.virtualIP[i].ip.ip).length() > 0)
				if (nicNumber == 9999 || nicNumber > nic.virtualIP[i].number) {
					nicNumber = nic.virtualIP[i].number;
					index = i;
				}
		}

		if (index >= 0)
			return nic.virtualIP[index];
		else
			return null;
	}

	/**
	 * Answers only id 1, with the bridge's user object; any other id, or no bridge, gives null.
	 */
	public Object getInterface(int id) {
		if (id == 1 && m_SANBridge != null)
			return m_SANBridge.getUserObject();
		else
			return null;
	}

	/**
	 * The prefix match ignores case, so a name such as "ETH1" counts; names shorter than the
	 * prefix are rejected.
	 */
	private boolean isEthernetCard(NIC nic) {
		String nicName = new String(nic.name);
		if (nicName.length() >= ADAPTER_NAME_PREFIX.length()
				&& nicName
						.substring(0, ADAPTER_NAME_PREFIX.length())
						.equalsIgnoreCase(ADAPTER_NAME_PREFIX)) {
			return true;
		}

		return false;
	}

	public int getNICCount() {
		return (m_nicInfoList == null ? 0 : m_nicInfoList.size());
	}

	/**
	 * Only Ethernet NICs become rows. Each starts as secondary and unassigned (-1), with its
	 * lowest-numbered virtual IP and netmask, or empty strings when it has none.
	 */
	private int loadNicInfo() {
		int ret = getNicInfoRPC();
		if (ret == 0) {
			m_defaultGateway = toIPStr(m_nwConfig.config.defaultGateway.ip);
			String primaryIP = "";
			for (int i = 0; i < m_nwConfig.config.nic.length; i++) {
				NIC nic = m_nwConfig.config.nic[i];
				if (isEthernetCard(nic)) {
					VirtualIP ipaddr = getNICIPAddress(nic);
					Vector nicRow = new Vector();
					nicRow.add(new String(nic.name));
					nicRow.add(new Boolean(nic.dhcp == 1));
					String ipStr = (ipaddr == null ? "" : toIPStr(ipaddr.ip.ip));
					String nwStr = (ipaddr == null ? ""
							: toIPStr(ipaddr.netmask.ip));
					nicRow.add(ipStr);
					nicRow.add(nwStr);
					// Only the first adapter with both an IP and a netmask is checked against the
					// host default gateway; if their network ids differ, the gateway is cleared.
					if (ipStr.length() > 0 && nwStr.length() > 0
							&& primaryIP.length() == 0) {
						primaryIP = ipStr;
						if (!Util.getNetworkId(ipStr, nwStr).equals(
								Util.getNetworkId(m_defaultGateway, nwStr))) {
							m_defaultGateway = "";
						}
					}
					nicRow.add(IPTrunkConfigWizardStr.Secondary_text);
					nicRow.add(new Integer(-1));
					m_nicInfoList.add(nicRow);
				}
			}

			// Saved trunk settings are applied only when at least one Ethernet adapter was found
			// and the RPC result has msgCode 0.
			if (m_nicInfoList != null && m_nicInfoList.size() > 0) { // Load
																		// Default
																		// Settings
																		// if
																		// existing.
				m_defaultIpTrunkConfigRes = m_guisb.getIPTrunkConfigRPC();
				if (m_defaultIpTrunkConfigRes != null
						&& m_defaultIpTrunkConfigRes.msgCode == 0) {
					setDefaultConfig();
				}
			}
		}

		return ret;
	}

	/**
	 * Restores a saved setup. Auto-configured hosts go to express mode with every adapter in the
	 * current group, which is 0 right after loading. Other hosts go to custom mode, with each
	 * saved adapter put back in its saved group and access.
	 */
	void setDefaultConfig() {
		if (m_defaultIpTrunkConfigRes == null
				|| m_defaultIpTrunkConfigRes.msgCode != 0)
			return;

		m_loadBalance = (m_defaultIpTrunkConfigRes.loadBalancing == 1 ? true
				: false);
		if (m_defaultIpTrunkConfigRes.autoConfig == 1) {
			m_configMode = CONFIG_MODE_EXPRESS;
			if (m_defaultIpTrunkConfigRes.defaultGateway != null
					&& m_defaultIpTrunkConfigRes.defaultGateway.length > 0) {
				m_defaultGateway = new String(
						m_defaultIpTrunkConfigRes.defaultGateway);
			}
			selectAllAdapters(true);
		} else {
			Vector nicRow;
			String adapterName;
			IPTrunkGroupData groupData;
			selectAllAdapters(false);
			m_configMode = CONFIG_MODE_CUSTOM;
			String strAdapterAccess = "";
			for (int i = 0; i < m_defaultIpTrunkConfigRes.groupData.length; i++) {
				groupData = m_defaultIpTrunkConfigRes.groupData[i];
				// Groups saved without adapters are skipped, so they get neither a gateway row nor
				// any adapter assignments.
				if (groupData.adapterData == null
						|| groupData.adapterData.length <= 0)
					continue;
				setGroupDefaultGateway(
						groupData.groupNum,
						(groupData.defaultGateway != null ? new String(
								groupData.defaultGateway) : ""));
				for (int j = 0; j < groupData.adapterData.length; j++) {
					adapterName = new String(groupData.adapterData[j].adapterName);
					strAdapterAccess = (groupData.adapterData[j].isPrimary == 1 ? IPTrunkConfigWizardStr.Primary_text
							: IPTrunkConfigWizardStr.Secondary_text);
					Debug.out(2L,
							"IP Trunk Config",
							"set default config, group=" + groupData.groupNum
									+ " adapter="
									+ adapterName);
					// An adapter name not found among the loaded rows is ignored, since
					// selectAdapter then returns false.
					selectAdapter(
							groupData.groupNum,
							adapterName,
							strAdapterAccess,
							true);
				}
			}
		}
	}

	/**
	 * Util.IPAddressToChar fills four chars from the dotted string, and each is narrowed to a
	 * byte, keeping its low 8 bits, in the existing ip array.
	 */
	private void convertIP(IPAddress ipaddr, String str) {
		char[] ips = new char[4];
		Util.IPAddressToChar(str, ips);
		ipaddr.ip[0] = (byte) ips[0];
		ipaddr.ip[1] = (byte) ips[1];
		ipaddr.ip[2] = (byte) ips[2];
		ipaddr.ip[3] = (byte) ips[3];
	}

	private void convertNetmask(Netmask netmask, String str) {
		char[] ips = new char[4];
		Util.IPAddressToChar(str, ips);
		netmask.ip[0] = (byte) ips[0];
		netmask.ip[1] = (byte) ips[1];
		netmask.ip[2] = (byte) ips[2];
		netmask.ip[3] = (byte) ips[3];
	}

	/**
	 * Returns 0 with m_nwConfig filled, or the server's msgCode, or -1 when the RPC returns null,
	 * or a code derived from any thrown exception.
	 */
	private int getNicInfoRPC() {
		if (!Global.isRemoteXML) {
			// local mode: build a sample network configuration
			String hostname = "testhost";
			String domainname = "storage.example";
			String domainSuffix = "storage.example";
			IPAddress[] dns = null;

			IPAddress defaultGateway = new IPAddress();
			convertIP(defaultGateway, "10.1.1.1");

			NIC[] nic = new NIC[16];
			for (int i = 0; i < nic.length; i++) {
				String adapterName = "eth" + i;
				VirtualIP[] virtualIP = new VirtualIP[1];
				IPAddress ip = new IPAddress();
				convertIP(ip, "10.1." + (i + 1) + ".28");
				Netmask nm = new Netmask();
				convertNetmask(nm, "255.255.255.0");
				virtualIP[0] = new VirtualIP(0, ip, nm);
				nic[i] = new NIC(
						adapterName.getBytes(),
						0,
						virtualIP,
						1500);
			}

			NetworkConfig nwcfg = new NetworkConfig(
					hostname.getBytes(),
					domainname.getBytes(),
					dns,
					1,
					1,
					1,
					1,
					domainSuffix.getBytes(),
					defaultGateway,
					nic);

			m_nwConfig = new GetNetworkConfigRes(0, nwcfg);
			return 0;
		} else {
			SANHost sanHost = m_guisb.getHost();
			try {
				m_nwConfig = sanHost.getRPCServer()
						.SANConsoleRPCGetNetworkConfig_1(sanHost.getHandle());
				return (m_nwConfig == null ?
						-1 :
						m_nwConfig.msgCode);
			} catch (Exception ex) {
				return IPStorError.getErrorCode(ex);
			}
		}
	}

	/**
	 * Must run after disableIPTrunkConfiguration has created m_taskProcessDlg, since it first
	 * writes progress text to it. It then marks trunking disabled, increments the instance
	 * counter, and either sends the full XML by RPC or saves locally.
	 */
	int DisableIPTrunkConfig() {
		int ret = 0;
		m_taskProcessDlg.setDialogText(
				IPTrunkConfigWizardStr.DisableIPTrunkConfig_text,
				1000L);

		m_guisb.xsb.getProperties().getIPTrunkOption().setEnabled(false);
		m_guisb.xsb
				.getProperties()
				.getIPTrunkOption()
				.setInstance(
						m_guisb.xsb
								.getProperties()
								.getIPTrunkOption()
								.getInstance() + 1);
		if (Global.isRemoteXML) {
			SANHost sanHost = m_guisb.getHost();

			DisableIPTrunkArgs arg = new DisableIPTrunkArgs(sanHost.getHandle(),
					m_guisb.getEntireXML().getBytes());
			try {
				ret = sanHost.getRPCServer()
						.SANConsoleRPCDisableIPTrunk_1(arg);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {// local mode
			ret = m_guisb.saveConfiguration(0);
		}

		// On success the transaction is committed and isIPTrunkDisabled starts returning true; on
		// failure it is aborted and the flag stays false.
		if (ret == 0) {
			m_guisb.commit();
			m_ipTrunkDisabled = true;
		} else {
			m_guisb.abort();
		}
		return ret;
	}

	/**
	 * Does nothing for an object built in enable mode, and returns silently when the transaction
	 * cannot start. Otherwise a single disable task runs in a TaskProcessDialog that calls back
	 * processTask, and the result is logged at level 2 on failure or 0 on success.
	 */
	public void disableIPTrunkConfiguration(Frame parentFrame, String title) {
		if (m_enableConfig)
			return;

		if (m_guisb.beginTransaction(0, true, parentFrame, title) != 0) {
			return;
		}
		TaskInfo disableIPTrunkTaskInfoList[] = { new TaskInfo(
				TASK_ID_DISABLE_IPTRUNK,
				null,
				IPTrunkConfigWizardStr.DisableIPTrunkConfig_text) };
		m_taskProcessDlg = new TaskProcessDialog(
				parentFrame,
				title,
				this,
				disableIPTrunkTaskInfoList);
		m_taskProcessDlg.show();
		m_guisb.endTransaction();
		if (disableIPTrunkTaskInfoList[0].m_nStatus != 0) {
			// The error dialog is parented to the topmost active window rather than to
			// parentFrame.
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					IPTrunkConfigWizardStr.DisableIPTrunkFailed_text
							+ "\n"
							+ IPStorError
									.getRPCError(disableIPTrunkTaskInfoList[0].m_nStatus),
					title,
					JOptionPane.ERROR_MESSAGE);
			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guisb,
							IPTrunkConfigWizardStr.DisableIPTrunkConfigStatusFailed_text,
							2);
		} else
			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guisb,
							IPTrunkConfigWizardStr.DisableIPTrunkConfigStatusSuccessful_text,
							0);
	}
}
