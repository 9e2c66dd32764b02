/*
 * Holds the state gathered by the add-client wizard and turns it into a new SAN client on the
 * server. Wizard pages call the setters here to choose a protocol (SAN/IP with an optional BMR or
 * xBoot sub-type, Fibre Channel, SCSI or iSCSI), to name the client and to fill per-protocol
 * lists: FC initiator WWPNs, SCSI initiator/target maps, iSCSI initiators and users. getClientInfo
 * renders the chosen settings as a tree for a summary page. addClient builds the XSANClient inside
 * a bridge transaction, then runs the task list from getTaskInfo through a TaskProcessDialog that
 * calls back into processTask. WWPNs, iSCSI initiators and users are loaded over RPC when
 * Global.isRemoteXML is set, and from fixed sample data otherwise.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.FCWWPNInfo;
import com.rennonix.ipsan.console.wizard.common.ISCSIInitiatorInfo;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapters;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.UserDialog;
import com.rennonix.ipsan.console.xmlnode.UserNameValidation;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.ISCSIGetInitiatorsRes;
import com.rennonix.ipsan.rpc.ISCSIInitiatorUnit;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XBMRProperties;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiator;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSelfRegistrationPolicy;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Acts as both the wizard's data source and the ITaskProcessor for the add-client tasks. One
 * instance keeps the user's choices in the fields below until addClient uses them.
 */
public class AddClientDataSource extends ConfigDataSource implements ITaskProcessor {
	/**
	 * Client type labels, compared with equals against m_strClientType and m_strClientTypeEx.
	 * addClient and getClientInfo read BMR and xBoot from m_strClientTypeEx, and only as sub-types
	 * of SAN/IP.
	 */
	protected static String CLIENT_TYPE_SANIP = "SAN/IP";
	protected static String CLIENT_TYPE_FC = "Fibre Channel";
	protected static String CLIENT_TYPE_SCSI = "SCSI";
	protected static String CLIENT_TYPE_ISCSI = "iSCSI";
	protected static String CLIENT_TYPE_BMR = "BMR";
	protected static String CLIENT_TYPE_XBOOT = "xBoot";

	/**
	 * Values stored in iscsiAccessType. Choosing mobile through setISCSIAccessType also switches
	 * the naming method to user name, and only stationary access lists the user and the initiators
	 * in the summary.
	 */
	protected static final String ISCSI_ACCESS_TYPE_MOBILE = "mobile";
	protected static final String ISCSI_ACCESS_TYPE_STATIONARY = "stationary";
	protected static final String ISCSI_ACCESS_TYPE_PUBLIC = "public";

	/**
	 * Values for iscsiAuthMethod; the summary shows the iSCSI user name only when CHAP is chosen.
	 */
	protected static final String ISCSI_AUTH_METHOD_NONE = "None";
	protected static final String ISCSI_AUTH_METHOD_NAME = "name";
	protected static final String ISCSI_AUTH_METHOD_CHAP = "CHAP";

	/**
	 * Values for iscsiNamingMethod; only the initiator-derived method makes setISCSIInitiators
	 * rewrite the client name.
	 */
	protected static final int ISCSI_NAMING_METHOD_CUSTOM = 0;
	protected static final int ISCSI_NAMING_METHOD_INITIATOR_DERIVED = 1;
	protected static final int ISCSI_NAMING_METHOD_USERNAME = 2;

	/**
	 * Client icons; getClientInfo puts the small one on the root node of the summary tree.
	 */
	ImageIcon iconClient = WizardUtil
			.getWizardIcon("tree_san_client.gif");
	ImageIcon smallIconClient = WizardUtil
			.getWizardIcon("tree_san_client_18.gif");

	/**
	 * Bridge to the server that owns the client list. It is set once in the constructor and used
	 * for transactions, license checks, host options and RPC.
	 */
	GuiSANBridge m_guisb = null;
	/**
	 * Client list that receives the new client in processTask; it also answers iSCSI initiator and
	 * user assignment queries.
	 */
	GuiSANClientList m_guiscl = null;
	/**
	 * Client being built. addClient sets it and resets it to null when the add task fails, so
	 * isClientAdded reports whether an add has gone through.
	 */
	XSANClient m_xsc = null;
	/**
	 * Chosen protocol label. It stays empty until setClientType accepts a type, and for an empty
	 * or unknown type getTaskInfo returns null.
	 */
	String m_strClientType = "";
	String m_strClientName = "";
	boolean m_isClientMachineUp = false;
	String m_strClientIP = "";
	/**
	 * BMR or xBoot sub-type of a SAN/IP client, or empty. It is cleared whenever a non-SAN/IP type
	 * is chosen or the option is switched off.
	 */
	String m_strClientTypeEx = "";
	boolean m_enableBMRorXBoot = false;

	/**
	 * Text of the last add failure; it is empty after a successful add.
	 */
	String m_strLastErrorMessage = "";

	/**
	 * Tasks from getTaskInfo for the current add. Index 0 is the add-client task in every branch,
	 * and its status alone decides success.
	 */
	TaskInfo[] m_taskInfoList = null;
	TaskProcessDialog m_taskProcessDlg = null;

	// FC property list
	XFibreChannelProperties m_xfcp = new XFibreChannelProperties();
	/**
	 * FCWWPNInfo entries offered for an FC client. They are filled by loadFCWWPNList and
	 * addNewFCInitiatorWWPN, and the selected ones become the WWPN pair list.
	 */
	Vector m_fcWWPNList = new Vector();
	/**
	 * Initiator/target WWPN ports read from the server, or the sample table when not remote. The
	 * field stays null until the first successful load and is kept as a cache unless a reload is
	 * asked for.
	 */
	ClientWWPNPort[] m_clientWWPNPorts = null;

	/**
	 * Separate FC property object for SCSI clients, so the SCSI map pairs never mix with the FC
	 * settings held in m_xfcp.
	 */
	XFibreChannelProperties m_xfcpScsi = new XFibreChannelProperties();

	/**
	 * SCSI target entries, initiator entries and the chosen maps. Each map is a Vector row whose
	 * cells are read through SANResourceUtil's column indexes.
	 */
	Vector m_targetSCSIList = new Vector();
	Vector m_initiatorSCSIList = new Vector();
	Vector m_scsiMapList = new Vector();

	/**
	 * iSCSI property tree built by addClient. discoverISCSIInitiators also reads it to tell which
	 * client already owns the listed initiators.
	 */
	XISCSIProperties m_xiscsiProperties = null;
	/**
	 * iSCSI choices made in the wizard. They are copied into m_xisIp only when addClient runs; the
	 * defaults are mobile access with CHAP.
	 */
	protected String iscsiUser = null;
	protected String iscsiAccessType = ISCSI_ACCESS_TYPE_MOBILE;
	protected String iscsiAuthMethod = ISCSI_AUTH_METHOD_CHAP;
	XISCSIInitiatorProperties m_xisIp = null;
	/**
	 * ISCSIInitiatorInfo entries set by setISCSIInitiators; only the selected entries become
	 * initiators of the client.
	 */
	Vector m_vectISCSIInitiators = null;
	protected int iscsiNamingMethod = ISCSI_NAMING_METHOD_CUSTOM;

	/**
	 * ISCSIUserInfo entries offered for selection. They are kept across calls to
	 * getAvailableISCSIUsers, so earlier selections survive a reload.
	 */
	Vector m_vectISCSIUsers = null;
	/**
	 * All server users as two-element rows, name first and group string second. The list is
	 * rebuilt on each getAvailableISCSIUsers call and extended by addISCSIUser.
	 */
	Vector m_vectAllUsers = null;

	/**
	 * Boot properties for BMR or xBoot clients; addClient attaches them to the client only for
	 * those sub-types.
	 */
	XBootProperties m_xbp = new XBootProperties();

	/**
	 * Task IDs dispatched by processTask. getTaskInfo orders them with the add task first, then
	 * the property task, then the FC auth mode task.
	 */
	static final int TASK_ADD_CLIENT = 1;
	static final int TASK_SET_FC_AUTHMODE = 2;
	static final int TASK_SET_FC_PROP = 3;
	static final int TASK_SET_SCSI_PROP = 4;
	static final int TASK_SET_ISCSI_PROP = 5;

	/**
	 * Resolves the bridge from the client list and, when the server has FC enabled, asks for SNS
	 * info without forcing a reload. FC WWPNs themselves are loaded later, when the FC type is
	 * chosen.
	 */
	public AddClientDataSource(GuiSANClientList guiscl) {
		m_guiscl = guiscl;
		m_guisb = GuiUtil.getGuiSANBridge(m_guiscl);
		if (isFibreChannelEnabled())
			refreshSNSInfo(m_guisb, false);
		// Loading FC WWPNs when selecting FC client type
	}

	/**
	 * Returns 0 without doing anything, as does saveDataSource; the client is written to the
	 * server by addClient.
	 */
	public int loadDataSource() {
		return 0;
	}

	public int saveDataSource() {
		return 0;
	}

	public GuiSANBridge getGuiSANBridge() {
		return m_guisb;
	}

	protected String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	/**
	 * Builds the task list for the chosen type, always with the add-client task first. For FC, one
	 * property task is added when any WWPN is selected or any of the three option flags is on, and
	 * an auth mode task is added when any flag is on. Two selected WWPNs and no flags give 2
	 * tasks; no WWPNs with isVSAEnabled true give 3; no WWPNs and no flags give only the add task.
	 */
	TaskInfo[] getTaskInfo() {
		TaskInfo[] taskInfo = null;

		if (getClientType().equals(CLIENT_TYPE_SANIP)
				|| getClientType().equals(CLIENT_TYPE_BMR)
				|| getClientType().equals(CLIENT_TYPE_XBOOT)) {
			taskInfo = new TaskInfo[1];
			taskInfo[0] = new TaskInfo(TASK_ADD_CLIENT, null, Util
					.formatMessage(AddClientStr.AddClient_text, getClientType()
							+ "\t" + getClientName(), "\t"));
		} else if (getClientType().equals(CLIENT_TYPE_FC)) {
			int count = this.getSelectedFCWWPNCount();
			int task_count = 1;
			if (count > 0 || isAS400Enabled() || isVSAEnabled()
					|| isCelerraEnabled())
				task_count++;
			if (isAS400Enabled() || isVSAEnabled() || isCelerraEnabled())
				task_count++;
			taskInfo = new TaskInfo[task_count];
			task_count = 0;
			taskInfo[task_count++] = new TaskInfo(TASK_ADD_CLIENT, null, Util
					.formatMessage(AddClientStr.AddClient_text, getClientType()
							+ "\t" + getClientName(), "\t"));
			if (count > 0 || isAS400Enabled() || isVSAEnabled()
					|| isCelerraEnabled())
				taskInfo[task_count++] = new TaskInfo(TASK_SET_FC_PROP, null,
						AddClientStr.SetFCProperty_text);
			if (isAS400Enabled() || isVSAEnabled() || isCelerraEnabled())
				taskInfo[task_count++] = new TaskInfo(TASK_SET_FC_AUTHMODE,
						null, AddClientStr.SetFCAuthMode_text);
		} else if (getClientType().equals(CLIENT_TYPE_SCSI)) {
			int count = this.getSelectedSCSIMapCount();
			// SCSI gets its property task only when at least one map exists, so the array has 2
			// slots or 1.
			taskInfo = new TaskInfo[count > 0 ? 2 : 1];
			taskInfo[0] = new TaskInfo(TASK_ADD_CLIENT, null, Util
					.formatMessage(AddClientStr.AddClient_text, getClientType()
							+ "\t" + getClientName(), "\t"));
			if (count > 0)
				taskInfo[1] = new TaskInfo(TASK_SET_SCSI_PROP, null,
						AddClientStr.SetSCSIProperty_text);
		} else if (getClientType().equals(CLIENT_TYPE_ISCSI)) {
			// iSCSI always gets its property task, since addClient always builds iSCSI properties
			// for this type.
			taskInfo = new TaskInfo[2];
			taskInfo[0] = new TaskInfo(TASK_ADD_CLIENT, null, Util
					.formatMessage(AddClientStr.AddClient_text, getClientType()
							+ "\t" + getClientName(), "\t"));
			taskInfo[1] = new TaskInfo(TASK_SET_ISCSI_PROP, null,
					AddClientStr.SetISCSIProperty_text);
		}

		return taskInfo;
	}

	/**
	 * Maps the codes that processTask sets when no GuiSANClient is attached (1080, 1081, 1082,
	 * 1087) to step-specific texts. Any other code is treated as an RPC error and described by
	 * IPStorError. The result always begins with the general add-client error text.
	 */
	String getAddClientErrorMessage(int err) {
		String errMsg = AddClientStr.AddClient_Error_text;
		if (err == 1080)
			errMsg += AddClientStr.SetFCAuthModeError_text;
		else if (err == 1081)
			errMsg += AddClientStr.SetFCPropertyError_text;
		else if (err == 1082)
			errMsg += AddClientStr.SetSCSIPropertyError_text;
		else if (err == 1087)
			errMsg += AddClientStr.SetISCSIPropertyError_text;
		else
			errMsg += IPStorError.getRPCError(err);
		return errMsg;
	}

	/**
	 * Starts a bridge transaction, builds or reuses the XSANClient for the chosen type, runs the
	 * tasks and ends the transaction, aborting when the add task failed. Returns 3 if the
	 * transaction could not start, otherwise the add task's status. A failure in a later property
	 * task therefore does not change the return value.
	 */
	protected int addClient(Dialog wizardDialog) {
		// Every early return and every failure leaves 3 in Global.stepResult; only a successful
		// add replaces it with 1.
		Global.stepResult = 3;
		if (m_guisb.beginTransaction(0, true, wizardDialog,
				wizardDialog.getTitle()) != 0) {
			return 3;
		}

		// An existing entry with this name that was not created by a user is reused rather than
		// duplicated; setClientInfo already rejects names of user-created clients.
		XSANClient xsc_temp = m_guisb.xsb.getClient(m_strClientName);
		if (null != xsc_temp && !xsc_temp.isUserCreated()) {
			m_xsc = xsc_temp;
		} else {
			m_xsc = new XSANClient();
		}
		m_xsc.setName(m_strClientName);
		if (getClientType().equals(CLIENT_TYPE_SANIP)) {
			m_xsc.enableSANIPProtocol();
			// BMR and xBoot apply only under SAN/IP, and both attach the same boot properties
			// object, m_xbp.
			if (this.getClientTypeEx().equals(CLIENT_TYPE_BMR)) {
				m_xsc.setBootProperties(m_xbp);
				m_xsc.setIsBMREnabled(true);
			} else if (this.getClientTypeEx().equals(CLIENT_TYPE_XBOOT)) {
				m_xsc.setBootProperties(m_xbp);
				m_xsc.setIsXBootEnabled(true);
			}
		} else if (getClientType().equals(CLIENT_TYPE_FC)) {
			m_xsc.enableFibreChannelProtocol();
		} else if ((getClientType().equals(CLIENT_TYPE_SCSI))) {
			m_xsc.enableSCSIProtocol();
		} else if ((getClientType().equals(CLIENT_TYPE_ISCSI))) {
			m_xsc.enableiSCSIProtocol();
			// Each add builds fresh iSCSI properties. m_xisIp is reused if it already exists, and
			// addISCSIInitiators replaces its initiators with the currently selected ones.
			m_xiscsiProperties = new XISCSIProperties();
			m_xiscsiProperties.setParent(m_xsc);
			if (m_xisIp == null)
				m_xisIp = new XISCSIInitiatorProperties();
			m_xisIp.setParent(m_xiscsiProperties);
			m_xisIp.setUser(iscsiUser);
			m_xisIp.setAccessType(iscsiAccessType);
			m_xisIp.setAuthMethod(iscsiAuthMethod);
			addISCSIInitiators(m_xisIp, m_vectISCSIInitiators);
			m_xiscsiProperties.setISCSIInitiatorProperties(m_xisIp);

		}

		// The list is built after m_xsc is ready, because processTask reads m_xsc for every task.
		m_taskInfoList = getTaskInfo();

		// The dialog receives this object as its ITaskProcessor, so each task in m_taskInfoList
		// comes back to processTask.
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog
				.getTitle(), this, m_taskInfoList);
		m_taskProcessDlg.show();

		// The transaction is ended before the outcome is checked; abort follows only on failure.
		m_guisb.endTransaction();

		if (m_taskInfoList[0].m_nStatus != 0) {
			m_guisb.abort();
			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
			m_strLastErrorMessage = getAddClientErrorMessage(m_taskInfoList[0].m_nStatus);
			JOptionPane.showMessageDialog(wizardDialog,
					m_strLastErrorMessage, wizardDialog.getTitle(),
					JOptionPane.ERROR_MESSAGE);
			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guisb,
							Util
									.formatMessage(AddClientStr.AddClientFailed_text,
											getClientType() + "\t"
													+ getClientName() + "\t"
													+ m_xsc.getID(), "\t"),
							2);
			// Clearing these makes isClientAdded return false and forces the next attempt to
			// rebuild the iSCSI properties.
			m_xsc = null;
			m_xiscsiProperties = null;
			m_xisIp = null;
		} else {
			m_strLastErrorMessage = "";
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guisb,
							Util
									.formatMessage(AddClientStr.AddClientSuccessful_text,
											getClientType() + "\t"
													+ getClientName() + "\t"
													+ m_xsc.getID(), "\t"),
							0);
			Global.stepResult = 1;
			Global.newClientName = m_strClientName;
		}

		return m_taskInfoList[0].m_nStatus;
	}

	protected ImageIcon getClientIcon() {
		return iconClient;
	}

	protected ImageIcon getSmallClientIcon() {
		return smallIconClient;
	}

	/**
	 * Switches the protocol after checking its license, whether the server has it enabled, and for
	 * FC and SCSI whether the WWPN data loads. Any failed check keeps the previous type and
	 * returns false. Choosing the current type again returns true at once, without repeating the
	 * checks or reloads. A null dialog suppresses the FC and SCSI messages, which
	 * needSelClientType relies on; the iSCSI branch calls wizardDialog.getTitle() and so needs a
	 * dialog.
	 */
	protected boolean setClientType(Dialog wizardDialog, String strClientType) {
		if (m_strClientType.equals(strClientType)) // client type unchanged
			return true;
		if (strClientType.equals(CLIENT_TYPE_SANIP)) {
			if (!hasSANIPLicense(wizardDialog)) {
				return false;
			}
		} else if (strClientType.equals(CLIENT_TYPE_FC)) {
			if (!hasFCLicense(wizardDialog)) {
				return false;
			}
			if (!isFibreChannelEnabled()) {
				if (wizardDialog != null)
					JOptionPane.showMessageDialog(wizardDialog,
						AddClientStr.FCNotEnabled_text, wizardDialog.getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// FC always reloads here, so a change of type picks up WWPNs fresh from the server.
			if (!loadFCWWPNListEx(wizardDialog, true)) {
				return false;
			}
		} else if ((strClientType.equals(CLIENT_TYPE_SCSI))) {
			if (!hasSCSILicense(wizardDialog)) {
				return false;
			}
			if (!isSCSIEnabled()) {
				if (wizardDialog != null)
					JOptionPane.showMessageDialog(wizardDialog,
						AddClientStr.SCSINotEnabled_text, wizardDialog.getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (!loadClientWWPNListEx(wizardDialog, true)) {
				return false;
			}
		} else if ((strClientType.equals(CLIENT_TYPE_ISCSI))) {
			if (!hasISCSILicense(wizardDialog)) {
				return false;
			}
			if (!isISCSIEnabled()) {
				JOptionPane.showMessageDialog(wizardDialog,
						AddClientStr.ISCSINotEnabled_text, wizardDialog.getTitle(),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		m_strClientType = strClientType;
		// Any type other than SAN/IP drops the BMR/xBoot sub-type and its flag, since only SAN/IP
		// uses them.
		if (!strClientType.equals(CLIENT_TYPE_SANIP))
		{
			m_strClientTypeEx = "";
			m_enableBMRorXBoot = false;
		}
		return true;
	}

	protected String getClientType() {
		return m_strClientType;
	}

	/**
	 * Turning the option off also clears the sub-type, so addClient and getClientInfo treat the
	 * client as plain SAN/IP.
	 */
	protected void enableBMRorXBoot(boolean enable) {
		m_enableBMRorXBoot = enable;
		if (!enable)
			m_strClientTypeEx = "";
	}

	protected boolean getEnableBMRorXBoot() {
		return m_enableBMRorXBoot;
	}

	/**
	 * Stores the sub-type without any check; the dialog argument is not used and the result is
	 * always true.
	 */
	protected boolean setClientTypeEx(Dialog wizardDialog, String strClientTypeEx) {
		m_strClientTypeEx = strClientTypeEx;
		return true;

	}

	protected String getClientTypeEx() {
		return m_strClientTypeEx;
	}

	/**
	 * Rejects, each with an error dialog, a name already used by a user-created client and a name
	 * equal to the hosted backup client name. A matching client that is not user-created is
	 * allowed and later reused by addClient. The name, machine state and IP are stored only when
	 * both checks pass. Needs a non-null dialog whenever a check fails.
	 */
	protected boolean setClientInfo(Dialog wizardDialog, String strClientName,
			boolean isClientMachineUp, String strClientIP) {
		XSANClient xsc_temp = m_guisb.xsb.getClient(strClientName);
		if (xsc_temp != null && xsc_temp.isUserCreated()) {
			JOptionPane
					.showMessageDialog(wizardDialog, Util.formatMessage(
							AddClientStr.duplicate_ClientName_text,
							strClientName, "\t"), wizardDialog.getTitle(),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (strClientName.equals(XmlUtil.getHostedBackupClientName(m_guisb.xsb))) {
			JOptionPane
					.showMessageDialog(wizardDialog, Util.formatMessage(
							AddClientStr.reserved_ClientName_text,
							strClientName, "\t"), wizardDialog.getTitle(),
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		m_strClientName = strClientName;
		m_isClientMachineUp = isClientMachineUp;
		m_strClientIP = strClientIP;

		return true;
	}

	protected String getClientName() {
		return m_strClientName;
	}

	protected String getClientIP() {
		return m_strClientIP;
	}

	protected boolean isClientMachineUp() {
		return m_isClientMachineUp;
	}

	/**
	 * Adds a plain line made of the tag, the value and the seconds text, joined by single spaces.
	 */
	void getTimeoutSettingNode(TreeNodeInfoList tList, String strTag, int value) {
		String str = strTag + " " + value + " " + CommonStr.seconds_text;
		TreeNodeInfo node = new TreeNodeInfo(str,
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(), null, null);
		tList.addTreeNodeInfo(node);
	}

	/**
	 * Adds the FC part of the summary. A header gives the number of selected initiator WWPNs and
	 * has one numbered child per selected WWPN; after it comes one node for each option the server
	 * supports, saying whether that option is on.
	 */
	void addFCClientInfo(TreeNodeInfoList clientDetailList) {
		// Add FC Client Info
		int count = getSelectedFCWWPNCount();
		String desc = Util.formatMessage(
				AddClientStr.FCClientAssignedInitiatorWWPN_text, "" + count,
				"\t");
		// With nothing selected the header gets a null child list.
		TreeNodeInfoList fcWWPNList = (count > 0) ? (new TreeNodeInfoList())
				: null;
		if (count > 0) {
			// count is reused as a 1-based running number over the selected entries only. With A
			// unselected and B and C selected, the lines are numbered 1 and 2, each padded through
			// trimOrPad to width 2.
			count = 0;
			FCWWPNInfo fcInf;
			TreeNodeInfo fcWWPNNode;
			for (int i = 0; i < m_fcWWPNList.size(); i++) {
				fcInf = (FCWWPNInfo) m_fcWWPNList.elementAt(i);
				if (fcInf.m_isSelected) {
					++count;
					String str = Util.formatMessage(
							AddClientStr.ClientWWPNInfo_text, ""
									+ Util.trimOrPad(String.valueOf(count), 2)
									+ "\t"
									+ Util.toHexDisplayString(fcInf.m_initiatorWWPN),
							"\t");
					fcWWPNNode = new TreeNodeInfo(str,
							ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
									.getFontColor(), null, null);
					fcWWPNList.addTreeNodeInfo(fcWWPNNode);
				}
			}
		}
		TreeNodeInfo fcWWPNListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
						.getFontColor(), null, fcWWPNList);
		clientDetailList.addTreeNodeInfo(fcWWPNListNode);

		// VSA option
		if (this.supportVSAOption()) {
			TreeNodeInfoList tmListNode = new TreeNodeInfoList();
			if (this.isVSAEnabled()) {
				desc = AddClientStr.FCVSAOptionEnabled_text;
			} else {
				desc = AddClientStr.FCVSAOptionDisabled_text;
			}
			TreeNodeInfo vsaOptionNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
							.getFontColor(), null, tmListNode);
			clientDetailList.addTreeNodeInfo(vsaOptionNode);
		}

		// AS400 option
		if (this.supportAS400Option() && (!this.isEMC() || hasAS400License(null))) {
			TreeNodeInfoList tmListNode = new TreeNodeInfoList();
			if (this.isAS400Enabled()) {
				desc = AddClientStr.FCAS400OptionEnabled_text;
			} else {
				desc = AddClientStr.FCAS400OptionDisabled_text;
			}
			TreeNodeInfo as400OptionNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
							.getFontColor(), null, tmListNode);
			clientDetailList.addTreeNodeInfo(as400OptionNode);
		}
		
		// Celerra option
		if (this.supportCelerraOption()) {
			TreeNodeInfoList tmListNode = new TreeNodeInfoList();
			if (this.isCelerraEnabled()) {
				desc = AddClientStr.FCCelerraOptionEnabled_text;
			} else {
				desc = AddClientStr.FCCelerraOptionDisabled_text;
			}
			TreeNodeInfo celerraOptionNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable
							.getFontColor(), null, tmListNode);
			clientDetailList.addTreeNodeInfo(celerraOptionNode);
		}
	}

	/**
	 * Adds a header with the number of SCSI maps and, for each map, a line numbered from 1 with
	 * the SCSI IDs taken from that row's initiator and target WWPNs.
	 */
	void addSCSIClientInfo(TreeNodeInfoList clientDetailList) {
		String desc = Util.formatMessage(
				AddClientStr.SCSIClientAssignedSCSI_text, ""
						+ this.m_scsiMapList.size(), "\t");
		TreeNodeInfoList scsiMapList = (m_scsiMapList.size() > 0) ? (new TreeNodeInfoList())
				: null;
		Vector row;
		TreeNodeInfo scsiNode;
		if (m_scsiMapList.size() > 0) {
			for (int i = 0; i < m_scsiMapList.size(); i++) {
				row = (Vector) m_scsiMapList.elementAt(i);
				String iWWPN = (String) row
						.elementAt(SANResourceUtil.COL_INITIATOR_SCSI);
				String tWWPN = (String) row
						.elementAt(SANResourceUtil.COL_TARGET_SCSI);
				String str = Util.formatMessage(
						AddClientStr.ClientSCSIInfo_text,
						""
								+ Util.trimOrPad(String.valueOf(i + 1), 2)
								+ "\t"
								+ XmlUtil.getSCSIIDFromWWPN(iWWPN)
								+ "\t"
								+ XmlUtil.getSCSIIDFromWWPN(tWWPN), "\t");
				scsiNode = new TreeNodeInfo(str,
						ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable
								.getFontColor(), null, null);
				scsiMapList.addTreeNodeInfo(scsiNode);
			}
		}
		TreeNodeInfo scsiListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, scsiMapList);
		clientDetailList.addTreeNodeInfo(scsiListNode);
	}

	/**
	 * Substitutes value into strTag with Util.formatMessage, using a tab as separator, and adds
	 * the result as a plain line. The BMR and xBoot callers append a %1 placeholder to their
	 * labels for the value.
	 */
	void addNodeToInfoList(TreeNodeInfoList tList, String strTag, String value) {
		String str = Util.formatMessage(strTag, value, "\t");
		TreeNodeInfo node = new TreeNodeInfo(str,
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(), null, null);
		tList.addTreeNodeInfo(node);
	}

	/**
	 * Adds a header showing the access type. Its children are the auth method when that is not
	 * empty and, for stationary access only, the user name (with CHAP only) and each selected
	 * initiator name. Mobile and public access therefore show at most the auth method.
	 */
	public void addISCSIClientInfo(TreeNodeInfoList clientDetailList) {
		String desc = Util.formatMessage(
				AddClientStr.ISCSIClientInitiatorInfoAccessType_text,
				getISCSIAccessType(), "\t");
		TreeNodeInfoList initiatatorInfoList = new TreeNodeInfoList();
		if (getISCSIAuthMethod().length() > 0)
			addNodeToInfoList(initiatatorInfoList, AddClientStr.ISCSIClientInitiatorInfoAuthMethod_text, getISCSIAuthMethod());
		if (getISCSIAccessType().equals(ISCSI_ACCESS_TYPE_STATIONARY)) {
			if (getISCSIAuthMethod().equals(ISCSI_AUTH_METHOD_CHAP))
				addNodeToInfoList(initiatatorInfoList, AddClientStr.ISCSIClientInitiatorInfoUserName_text, getISCSIUser());
			if (m_vectISCSIInitiators != null) {
				Enumeration enumisi = m_vectISCSIInitiators.elements();
				ISCSIInitiatorInfo isiInfo = null;
				while (enumisi.hasMoreElements()) {
					isiInfo = (ISCSIInitiatorInfo) enumisi.nextElement();
					if (!isiInfo.m_isSelected)
						continue;
					addNodeToInfoList(initiatatorInfoList, AddClientStr.ISCSIClientInitiatorInfoInitiatorName_text, isiInfo.m_initiatorName);
				}
			}
		}
		TreeNodeInfo scsiListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, initiatatorInfoList);
		clientDetailList.addTreeNodeInfo(scsiListNode);
	}

	/**
	 * Adds the disk creation policy node. With a self-registration policy it lists the maximum
	 * disk size in MB and one size line chosen by the policy type. Type 1 gives the used-size text
	 * with its percentage, type 2 the original-size text with no value, and any other type the
	 * fixed-size text with its MB value. Without a policy the node has no children, and m_xbp must
	 * hold BMR properties.
	 */
	public void addBMRClientInfo(TreeNodeInfoList clientDetailList) {
		String desc = XmlNodeStr.IBMR_DiskCreationPolicy;
		TreeNodeInfoList policyInfoList = new TreeNodeInfoList();
		XBMRProperties xbmrp = this.m_xbp.getBMRProperties();
		XSelfRegistrationPolicy xsrp = xbmrp.getSelfRegistrationPolicy();
		if (xsrp != null) {
			addNodeToInfoList(policyInfoList, XmlNodeStr.IBMR_MaximumDiskSize
					+ ": %1 MB.", String.valueOf(xsrp.getMaxDiskSizeMB()));
			if (xsrp.getType() == 1)
				addNodeToInfoList(policyInfoList,
						AddClientStr.SetBMRPropertyPanel_Used_disk_size, String
								.valueOf(xsrp.getUsedSizePercentage()));
			else if (xsrp.getType() == 2)
				addNodeToInfoList(policyInfoList,
						AddClientStr.SetBMRPropertyPanel_Original_disk_size,
						"");
			else
				addNodeToInfoList(policyInfoList,
						AddClientStr.SetBMRPropertyPanel_Fixed_disk_size,
						String.valueOf(xsrp.getFixedDiskSizeMB()));
		}
		TreeNodeInfo bmrListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, policyInfoList);
		clientDetailList.addTreeNodeInfo(bmrListNode);
	}

	/**
	 * Adds the xBoot properties node with one child showing the MAC address from m_xbp, or with no
	 * child when m_xbp is null.
	 */
	public void addXBootClientInfo(TreeNodeInfoList clientDetailList) {
		String desc = AddClientStr.SetXBootPropertyPanel_XBoot_Client_Properties;
		TreeNodeInfoList policyInfoList = new TreeNodeInfoList();
		if (this.m_xbp != null)
		{
			addNodeToInfoList(policyInfoList, AddClientStr.SetXBootPropertyPanel_XBoot_MAC +": %1",
					this.m_xbp.getMacAddress());			
		}
		TreeNodeInfo xbootListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, policyInfoList);
		clientDetailList.addTreeNodeInfo(xbootListNode);
	}

	/**
	 * Reads the ID the client list reports as next; getClientInfo shows it in the summary before
	 * the add takes place.
	 */
	int getNextClientID() {
		return m_guisb.xsb.getSANClientList().getNextClientID();
	}

	/**
	 * Builds the summary tree as one root node with the type, the name and the small client icon.
	 * Its children are the expected client ID, for SAN/IP the machine state (with the IP when the
	 * machine is up), and then the protocol details. A BMR or xBoot node is added only for SAN/IP
	 * and only when that sub-type is set.
	 */
	public TreeNodeInfoList getClientInfo() {
		TreeNodeInfoList clientInfoList = new TreeNodeInfoList();

		TreeNodeInfoList clientDetailList = new TreeNodeInfoList();
		TreeNodeInfo clientNode = new TreeNodeInfo(Util.formatMessage(
				AddClientStr.ClientNode_text, getClientType() + "\t"
						+ getClientName(), "\t"),
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), getSmallClientIcon(),
				clientDetailList);
		clientInfoList.addTreeNodeInfo(clientNode);

		String strID = Util.formatMessage(AddClientStr.NewClientID_text, ""
				+ getNextClientID(), "\t");
		TreeNodeInfo idNode = new TreeNodeInfo(strID,
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(), null, null);
		clientDetailList.addTreeNodeInfo(idNode);

		if (getClientType().equals(CLIENT_TYPE_SANIP)) {
			String desc = isClientMachineUp() ? AddClientStr.ClientMachineUp_text
					: AddClientStr.ClientMachineNotFound_text;
			if (this.isClientMachineUp()) {
				desc += " " + AddClientStr.lblClientIPTag_text
						+ getClientIP();
			}
			TreeNodeInfo ipNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_12,
					ConsoleFontTable.getFontColor(), null, null);
			clientDetailList.addTreeNodeInfo(ipNode);
		}

		if (getClientType().equals(CLIENT_TYPE_FC)) {
			addFCClientInfo(clientDetailList);
		} else if (getClientType().equals(CLIENT_TYPE_SCSI)) {
			addSCSIClientInfo(clientDetailList);
		} else if (getClientType().equals(CLIENT_TYPE_ISCSI)) {
			addISCSIClientInfo(clientDetailList);
		} else if (getClientType().equals(CLIENT_TYPE_SANIP)) {
			if (getClientTypeEx().equals(CLIENT_TYPE_BMR)) {
				addBMRClientInfo(clientDetailList);
			} else if (getClientTypeEx().equals(CLIENT_TYPE_XBOOT)) {
				addXBootClientInfo(clientDetailList);
			}
		}

		return clientInfoList;
	}

	// Interface ITaskProcessor
	public int processTask(TaskInfo currentTaskInfo) {
		// Runs one task by ID and returns the status it also stores in the TaskInfo. The add task
		// hands m_xsc to the client list. The later tasks use the GuiSANClient held as m_xsc's
		// user object; when there is none they fail with the code that getAddClientErrorMessage
		// maps to that step. An unknown ID leaves the status as it was.
		GuiSANClient guisc = null;
		switch (currentTaskInfo.m_nTaskID) {
		case TASK_ADD_CLIENT:
			currentTaskInfo.m_nStatus = m_guiscl.addSANClient(m_xsc, true, true,
					false);
			break;
		case TASK_SET_FC_AUTHMODE:
			guisc = (GuiSANClient) m_xsc.getUserObject();
			if (guisc != null)
				currentTaskInfo.m_nStatus = guisc.setFCAuthMode(getAuthMode());
			else
				currentTaskInfo.m_nStatus = 1080;
			break;
		case TASK_SET_FC_PROP:
			// The pair list is taken from the selections at task time. m_xfcp also carries the
			// auth mode, the timeouts and the option flags set through the methods below.
			m_xfcp.setWWPNPairList(getWWPNPairList());
			m_xsc.setFibreChannelProperties(m_xfcp);
			guisc = (GuiSANClient) m_xsc.getUserObject();
			if (guisc != null)
				currentTaskInfo.m_nStatus = guisc.setFCProperties();
			else
				currentTaskInfo.m_nStatus = 1081;
			break;
		case TASK_SET_SCSI_PROP:
			// SCSI maps go into their own property object, which is then set as the client's FC
			// properties before the SCSI properties are sent.
			m_xfcpScsi.setWWPNPairList(getSCSIMapList());
			m_xsc.setFibreChannelProperties(m_xfcpScsi);
			guisc = (GuiSANClient) m_xsc.getUserObject();
			if (guisc != null)
				currentTaskInfo.m_nStatus = guisc.setSCSIProperties();
			else
				currentTaskInfo.m_nStatus = 1082;
			break;
		case TASK_SET_ISCSI_PROP:
			m_xsc.setISCSIProperties(m_xiscsiProperties);
			guisc = (GuiSANClient) m_xsc.getUserObject();
			if (guisc != null)
				currentTaskInfo.m_nStatus = guisc.setISCSIProperties();
			else
				currentTaskInfo.m_nStatus = 1087;
			break;
		default:
			break;
		}
		return currentTaskInfo.m_nStatus;
	}

	/**
	 * No per-code message is supplied here; addClient reports failures through
	 * getAddClientErrorMessage.
	 */
	public String getErrorMessage(int err) {
		return "";
	}

	/**
	 * True from the start of addClient onward and after a successful add. False before any add and
	 * after a failed one.
	 */
	public boolean isClientAdded() {
		return m_xsc != null;
	}

	/**
	 * Stores the FC authentication settings in m_xfcp. The getters below read them back, and the
	 * FC property and auth mode tasks send them.
	 */
	public final void setAuthModeInfo(boolean bAuthMode,
			int heartbeatInterval, int heartbeatTimeout, int handshakeTimeout,
			int scsiTimeout, int authenticationGracePeriod) {
		m_xfcp.setAuthMode(bAuthMode);
		m_xfcp.setHeartbeatInterval(heartbeatInterval);
		m_xfcp.setHeartbeatTimeout(heartbeatTimeout);
		m_xfcp.setHandshakeTimeout(handshakeTimeout);
		m_xfcp.setScsiTimeout(scsiTimeout);
		m_xfcp.setAuthenticationGracePeriod(authenticationGracePeriod);
	}

	public final boolean getAuthMode() {
		return m_xfcp.getAuthMode();
	}

	public final int getHeartbeatInterval() {
		return m_xfcp.getHeartbeatInterval();
	}

	public final int getHeartbeatTimeout() {
		return m_xfcp.getHeartbeatTimeout();
	}

	public final int getHandshakeTimeout() {
		return m_xfcp.getHandshakeTimeout();
	}

	public final int getScsiTimeout() {
		return m_xfcp.getScsiTimeout();
	}

	public final int getAuthenticationGracePeriod() {
		return m_xfcp.getAuthenticationGracePeriod();
	}

	/**
	 * Has the same effect as setVSAEnabled; the flag lives in m_xfcp and feeds getTaskInfo and the
	 * summary.
	 */
	public final void setVSAOptionInfo(boolean bVSAEnabled){
		m_xfcp.setVSAEnabled(bVSAEnabled);
	}

	public final boolean getVsaEnabled() {
		return m_xfcp.getVSAEnabled();
	}

	// APIs for related property panels
	protected String getInitiatorWWPNAssignedClient(String iWWPN) {
		return SANResourceUtil
				.getInitiatorWWPNAssignedClient(m_guisb.xsb, iWWPN, null);
	}

	protected boolean isWWPNPortAssignedToOtherClient(String iWWPN) {
		return SANResourceUtil
				.isWWPNPortAssignedToOtherClient(m_guisb.xsb, iWWPN, null);
	}

	/**
	 * Fills m_clientWWPNPorts and returns 0, or an error code for getFCWWPNLoadErrorMsg. Without
	 * bReload an existing cache is kept. Remotely the ports come from the GetClientWWPNs RPC: they
	 * are logged at debug level 2, and an SNS refresh follows when FC is enabled. A null reply
	 * gives 1083 and a failed reply gives its msgCode. Locally the fixed sample table is used, and
	 * on any failure the previous cache stays.
	 */
	protected int loadFCWWPNListFromServer(boolean bReload) {
		if (!bReload)
			if (m_clientWWPNPorts != null)
				return 0;
		if (Global.isRemoteXML) {
			GetClientWWPNsRes res = GuiUtil.GetClientWWPNsRPC(m_guisb);
			if (res != null && res.msgCode == 0) {
				m_clientWWPNPorts = res.ports;
				for (int i = 0; i < m_clientWWPNPorts.length; i++) {
					Debug.out(2, "AddClt", "Init = "
							+ Util.toHexString(m_clientWWPNPorts[i].initiatorWWPN)
							+ " Targ = "
							+ Util.toHexString(m_clientWWPNPorts[i].targetWWPN));
				}
				if (isFibreChannelEnabled()) {
					refreshSNSInfo(m_guisb, bReload);
				}
			} else
				return res == null ? 1083
						: res.msgCode;
		} else {
			m_clientWWPNPorts = loadLocalClientWWPNs(m_xfcp);
			if (m_clientWWPNPorts == null)
				return 1083;
		}

		return 0;
	}

	String getFCWWPNLoadErrorMsg(int err) {
		return SANResourceUtil.getFCWWPNLoadErrorMsg(err);
	}

	/**
	 * Runs loadFCWWPNList through a SimpleTaskProcessDialog with a progress text, owned by the
	 * wizard dialog or by Global.frame when there is none. The Callable still gets the original
	 * dialog, so with a null dialog load errors are not shown. A null result counts as failure.
	 */
	protected boolean loadFCWWPNListEx(Dialog wizardDialog, boolean reload){
		final Dialog dlg = wizardDialog;
		final boolean load = reload;
		Boolean ret;
		if(null != wizardDialog){
			ret= new SimpleTaskProcessDialog<Boolean>(wizardDialog, null ,"Loading Client Information..." , new Callable<Boolean>(){
				@Override
				public Boolean call() {
					return new Boolean(loadFCWWPNList(dlg, load));
				}
			}) .getResult();
		}else{
			ret = new SimpleTaskProcessDialog<Boolean> (Global.frame, null ,"Loading Client Information..." , new Callable<Boolean>(){
				@Override
				public Boolean call() {
					return new Boolean(loadFCWWPNList(dlg, load));
				}
			}) .getResult();
		}
		return null != ret && ret == true;
	}
	
	/**
	 * Loads the ports, showing an error when a dialog is given, then has SANResourceUtil build
	 * m_fcWWPNList from them. Without reload a non-empty list is kept as it is, so selections and
	 * WWPNs added by hand survive.
	 */
	protected boolean loadFCWWPNList(Dialog wizardDialog, boolean reload) {
		int ret = loadFCWWPNListFromServer(reload);
		if (ret != 0) {
			if (wizardDialog != null)
				JOptionPane.showMessageDialog(wizardDialog,
						AddClientStr.loadFCWWPNList_Error_text
								+ getFCWWPNLoadErrorMsg(ret), wizardDialog
								.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!reload)
			if (m_fcWWPNList.size() != 0)
				return true;
		return SANResourceUtil.loadFCWWPNList(wizardDialog, m_guisb, null,
				m_clientWWPNPorts, m_fcWWPNList);
	}

	/**
	 * Never returns null; a failed load gives an empty Vector.
	 */
	protected Vector getFCWWPNList(Dialog wizardDialog, boolean bReload) {
		if (loadFCWWPNList(wizardDialog, bReload)) {
			return SANResourceUtil.getFCWWPNList(m_fcWWPNList);
		} else {
			return new Vector();
		}
	}

	protected boolean isDuplicateInititiatorWWPN(String iWWPN) {
		return SANResourceUtil.isDuplicateInititiatorWWPN(m_fcWWPNList, iWWPN);
	}

	/**
	 * Adds a WWPN entered by the user unless it is already listed. Adapter, switch type and SNS
	 * info come from the bridge when it knows the WWPN; otherwise they are null, -1 and null.
	 */
	protected boolean addNewFCInitiatorWWPN(String iWWPN) {
		if (isDuplicateInititiatorWWPN(iWWPN))
			return false;
		GuiPhysicalAdapters.WWPNInfo wwpnInfo = SANResourceUtil.getWWPNInfo(m_guisb, iWWPN);
		FCWWPNInfo fcInf = new FCWWPNInfo(iWWPN, getClientName(), "", 0, false,
				true, false,false, wwpnInfo != null ? wwpnInfo.xpa : null, 
				wwpnInfo != null ? wwpnInfo.switchType : -1,
				wwpnInfo != null ? wwpnInfo.snsInfo : null);
		m_fcWWPNList.add(fcInf);
		return true;
	}

	/**
	 * Sets the flag on every entry whose WWPN string is exactly strWWPN, so any duplicates change
	 * together.
	 */
	protected void selectFCProperty(String strWWPN, boolean isSelected) {
		FCWWPNInfo fcInf;
		for (int i = 0; i < m_fcWWPNList.size(); i++) {
			fcInf = (FCWWPNInfo) m_fcWWPNList.elementAt(i);
			if (fcInf.m_initiatorWWPN.equals(strWWPN)) {
				fcInf.m_isSelected = isSelected;
			}
		}
	}

	/**
	 * getTaskInfo and addFCClientInfo use this count to decide on the FC property task and to fill
	 * the summary header.
	 */
	protected int getSelectedFCWWPNCount() {
		int count = 0;
		FCWWPNInfo fcInf;
		for (int i = 0; i < m_fcWWPNList.size(); i++) {
			fcInf = (FCWWPNInfo) m_fcWWPNList.elementAt(i);
			if (fcInf.m_isSelected) {
				count++;
			}
		}
		return count;
	}

	protected XWWPNPairList getWWPNPairList() {
		return SANResourceUtil.getWWPNPairList(m_fcWWPNList);
	}

	/**
	 * Returns the stored auth status for a table row, or 0 for a row outside the list.
	 */
	protected int getAuthStatus(int row) {
		if (row >= 0 && row < m_fcWWPNList.size()) {
			FCWWPNInfo fcInf = (FCWWPNInfo) m_fcWWPNList.elementAt(row);
			return fcInf.m_authStatus;
		}
		return 0;
	}

	// For debug only.
	public static ClientWWPNPort[] loadLocalClientWWPNs(
			XFibreChannelProperties m_xfcp) {
		// Builds five sample ports from fixed values, with every timeout copied from the given
		// properties. The last two ports share one initiator string but differ in target and in
		// the actual client name.
		ClientWWPNPort[] clientWWPNPorts = new ClientWWPNPort[5];
		String clientName = "testclient";

		String actualClientName = "testclient";
		ClientWWPNPort wwpnPort = new ClientWWPNPort(Util
				.HexStrToBytes("1a0134253f6e8b56"), Util
				.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(),
				actualClientName.getBytes(),
				1,
				2,
				m_xfcp.getHeartbeatInterval(),
				m_xfcp.getHeartbeatTimeout(),
				m_xfcp.getHandshakeTimeout(),
				m_xfcp.getScsiTimeout(),
				m_xfcp.getAuthenticationGracePeriod());
		clientWWPNPorts[0] = wwpnPort;
		ClientWWPNPort wwpnPort2 = new ClientWWPNPort(Util
				.HexStrToBytes("0134253f6e8b561a"), Util
				.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(),
				actualClientName.getBytes(),
				1,
				0,
				m_xfcp.getHeartbeatInterval(),
				m_xfcp.getHeartbeatTimeout(),
				m_xfcp.getHandshakeTimeout(),
				m_xfcp.getScsiTimeout(),
				m_xfcp.getAuthenticationGracePeriod());
		clientWWPNPorts[1] = wwpnPort2;
		ClientWWPNPort wwpnPort3 = new ClientWWPNPort(Util
				.HexStrToBytes("aced1a0134253f6e"), Util
				.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(),
				actualClientName.getBytes(),
				1,
				2,
				m_xfcp.getHeartbeatInterval(),
				m_xfcp.getHeartbeatTimeout(),
				m_xfcp.getHandshakeTimeout(),
				m_xfcp.getScsiTimeout(),
				m_xfcp.getAuthenticationGracePeriod());
		clientWWPNPorts[2] = wwpnPort3;
		ClientWWPNPort wwpnPort4 = new ClientWWPNPort(Util
				.HexStrToBytes("013de53f6e8b56ff"), Util
				.HexStrToBytes("ea0134253f6e8b5f"), clientName.getBytes(),
				actualClientName.getBytes(),
				1,
				0,
				m_xfcp.getHeartbeatInterval(),
				m_xfcp.getHeartbeatTimeout(),
				m_xfcp.getHandshakeTimeout(),
				m_xfcp.getScsiTimeout(),
				m_xfcp.getAuthenticationGracePeriod());
		clientWWPNPorts[3] = wwpnPort4;

		clientName = "testclient";
		actualClientName = "testclient2";
		ClientWWPNPort wwpnPort5 = new ClientWWPNPort(Util
				.HexStrToBytes("013de53f6e8b56ff"), Util
				.HexStrToBytes("ea0134253f6e8b5e"), clientName.getBytes(),
				actualClientName.getBytes(),
				1,
				0,
				m_xfcp.getHeartbeatInterval(),
				m_xfcp.getHeartbeatTimeout(),
				m_xfcp.getHandshakeTimeout(),
				m_xfcp.getScsiTimeout(),
				m_xfcp.getAuthenticationGracePeriod());
		clientWWPNPorts[4] = wwpnPort5;
		return clientWWPNPorts;
	}

	public boolean isFibreChannelEnabled() {
		return m_guisb.xsb.isFibreChannelEnabled();
	}

	public boolean isSCSIEnabled() {
		return m_guisb.xsb.isFibreChannelEnabled();
	}

	public boolean isISCSIEnabled() {
		return m_guisb.xsb.isISCSIEnabled();
	}

	public boolean isBMREnabled() {
		return m_guisb.xsb.isBMREnabled();
	}

	public boolean isXBootEnabled() {
		return m_guisb.xsb.isXBootEnabled();
	}

	/**
	 * Each license check passes a per-protocol constant to checkLicense. Messages are shown, with
	 * the dialog's title, only when a dialog is given; otherwise the check is silent with an empty
	 * title. FC and SCSI use the same constant.
	 */
	protected boolean hasSANIPLicense(Dialog wizardDialog) {
		return m_guisb.checkLicense(512, wizardDialog != null,
				wizardDialog, wizardDialog != null ? wizardDialog.getTitle()
						: "");
	}

	protected boolean hasFCLicense(Dialog wizardDialog) {
		return m_guisb.checkLicense(1024, wizardDialog != null,
				wizardDialog, wizardDialog != null ? wizardDialog.getTitle()
						: "");
	}

	protected boolean hasSCSILicense(Dialog wizardDialog) {
		return m_guisb.checkLicense(1024, wizardDialog != null,
				wizardDialog, wizardDialog != null ? wizardDialog.getTitle()
						: "");
	}

	protected boolean hasISCSILicense(Dialog wizardDialog) {
		return m_guisb.checkLicense(2048, wizardDialog != null,
				wizardDialog, wizardDialog != null ? wizardDialog.getTitle()
						: "");
	}

	protected boolean hasBMRLicense(Dialog wizardDialog) {
		return m_guisb.checkLicense(33554432, wizardDialog != null,
				wizardDialog, wizardDialog != null ? wizardDialog.getTitle()
						: "");
	}

	// always returns true
	protected boolean hasXBootLicense(Dialog wizardDialog) {

		return true;
	}

	/**
	 * A protocol can be enabled only when the host's option value for it is 0. The matching
	 * canXBeVisible methods also accept 2, so a protocol can be visible without being enabled.
	 */
	protected boolean canSANIPBeEnabled() {
		return ( m_guisb.getHost().getOptionValue(3) == 0 );

	}

	protected boolean canFCBeEnabled() {
		return ( m_guisb.getHost().getOptionValue(2) == 0 );
	}

	protected boolean canSCSIBeEnabled() {
		return ( m_guisb.getHost().getOptionValue(64) == 0 );
	}

	protected boolean canISCSIBeEnabled() {
		return ( m_guisb.getHost().getOptionValue(4) == 0 );
	}

	protected boolean canBMRBeEnabled() {
		return ( m_guisb.getHost().getOptionValue(55) == 0 );
	}

	protected boolean canXBootBeEnabled() {
		return ( m_guisb.getHost().getOptionValue(63) == 0 );
	}

	protected boolean canSANIPBeVisible() {
		int option = m_guisb.getHost().getOptionValue(3);
		return option == 0 || option == 2;
	}

	protected boolean canFCBeVisible() {
		int option = m_guisb.getHost().getOptionValue(2);
		return option == 0 || option == 2;
	}

	protected boolean canSCSIBeVisible() {
		int option = m_guisb.getHost().getOptionValue(64);
		return option == 0 || option == 2;
	}

	protected boolean canISCSIBeVisible() {
		int option = m_guisb.getHost().getOptionValue(4);
		return option == 0 || option == 2;
	}

	protected boolean canBMRBeVisible() {
		int option = m_guisb.getHost().getOptionValue(55);
		return option == 0 || option == 2;
	}

	protected boolean canXBootBeVisible() {
		int option = m_guisb.getHost().getOptionValue(63);
		return option == 0 || option == 2;
	}

	/**
	 * Covers the four protocols only; canBMRorXBootBeEnabled checks BMR and xBoot.
	 */
	public boolean canAnyProtocolBeEnabled() {
		return canSANIPBeEnabled() || canFCBeEnabled() || canSCSIBeEnabled()
				|| canISCSIBeEnabled();
	}

	/**
	 * True when either boot sub-type has its license, its host option and its server flag. The
	 * license checks are silent, and since hasXBootLicense returns true, xBoot depends only on its
	 * option and flag.
	 */
	public boolean canBMRorXBootBeEnabled() {
		return (hasBMRLicense(null) && canBMRBeEnabled() && isBMREnabled())
				|| (hasXBootLicense(null) && canXBootBeEnabled() && isXBootEnabled());
	}

	/**
	 * Same wrapper as loadFCWWPNListEx, here around loadClientWWPNList for SCSI clients.
	 */
	protected boolean loadClientWWPNListEx(Dialog wizardDialog, boolean reload){
		final Dialog dlg = wizardDialog;
		final boolean load = reload;
		Boolean ret;
		if(null != wizardDialog){
			ret= new SimpleTaskProcessDialog<Boolean>(wizardDialog, null ,"Loading Client Information..." , new Callable<Boolean>(){
				public Boolean call() {
					return new Boolean(loadClientWWPNList(dlg, load));
				}
			}) .getResult();
		}else{
			ret = new SimpleTaskProcessDialog<Boolean> (Global.frame, null ,"Loading Client Information..." , new Callable<Boolean>(){
				public Boolean call() {
					return new Boolean(loadClientWWPNList(dlg, load));
				}
			}) .getResult();
		}
		return null != ret && ret == true;
	}
	
	public boolean loadClientWWPNList(Dialog wizardDialog) {
		return loadClientWWPNList(wizardDialog, false);
	}

	/**
	 * Refreshes the SCSI target list from the bridge on every call, then loads the WWPN ports
	 * unless they are cached and no reload is asked for. Errors are shown only when a dialog is
	 * given. Unlike loadFCWWPNList, it does not build m_fcWWPNList.
	 */
	public boolean loadClientWWPNList(Dialog wizardDialog, boolean bReload) {

		SANResourceUtil.loadTargetSCSI(m_guisb.xsb, m_targetSCSIList);

		if ((m_clientWWPNPorts != null) && !bReload) {
			return true;
		}

		int ret = loadFCWWPNListFromServer(bReload);
		if (ret != 0) {
			if (wizardDialog != null) {
				JOptionPane.showMessageDialog(wizardDialog,
						AddClientStr.loadFCWWPNList_Error_text
								+ getFCWWPNLoadErrorMsg(ret), wizardDialog
								.getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
		return ret == 0;
	}

	protected boolean isSCSIMapAssignedToClient(String initiatorWWPN,
			String targetWWPN) {
		return isWWPNAssignedToClient(initiatorWWPN, targetWWPN);
	}

	protected boolean isInitiatorAssignedToClient(String initiatorWWPN) {
		return isWWPNAssignedToClient(initiatorWWPN, null);
	}

	protected boolean isTargetAssignedToClient(String targetWWPN) {
		return isWWPNAssignedToClient(null, targetWWPN);
	}

	/**
	 * Passing null for one side checks only the other side, as the two wrappers above do.
	 */
	protected boolean isWWPNAssignedToClient(String initiatorWWPN,
			String targetWWPN) {
		return SANResourceUtil.isWWPNAssignedToClient(m_guisb.xsb, null,
				m_scsiMapList, initiatorWWPN, targetWWPN);
	}

	protected XWWPNPairList getSCSIMapList() {
		return SANResourceUtil.getSCSIMapList(m_scsiMapList);
	}

	protected boolean isSCSIMapAssignedToDevice(String wwpnStr) {
		return false;
	}

	/**
	 * Builds the target list only when the field is null; otherwise the existing list is kept.
	 */
	protected void loadTargetSCSI() {
		if (m_targetSCSIList != null) {
			return;
		}
		m_targetSCSIList = new Vector();
		SANResourceUtil.loadTargetSCSI(m_guisb.xsb, m_targetSCSIList);
	}

	protected Vector getAvailTargetSCSI() {
		return SANResourceUtil.getAvailTargetSCSI(m_guisb.xsb,
				m_targetSCSIList, null, m_scsiMapList);
	}

	protected Vector getAvailInitiatorSCSI() {
		return SANResourceUtil.getAvailInitiatorSCSI(m_guisb.xsb,
				m_clientWWPNPorts, null, m_scsiMapList);
	}

	/**
	 * Appends the map without checking for duplicates.
	 */
	protected boolean addNewSCSIMap(Vector scsiMap) {
		m_scsiMapList.add(scsiMap);
		return true;
	}

	/**
	 * Two maps are the same when both their initiator and target WWPN strings are equal, compared
	 * case-sensitively.
	 */
	boolean isSameSCSIMap(Vector m1, Vector m2) {
		String m1IWWPN = (String) m1.elementAt(SANResourceUtil.COL_INITIATOR_SCSI);
		String m2IWWPN = (String) m2.elementAt(SANResourceUtil.COL_INITIATOR_SCSI);
		String m1TWWPN = (String) m1.elementAt(SANResourceUtil.COL_TARGET_SCSI);
		String m2TWWPN = (String) m2.elementAt(SANResourceUtil.COL_TARGET_SCSI);
		if (m1IWWPN.equals(m2IWWPN) && m1TWWPN.equals(m2TWWPN)) {
			return true;
		} else
			return false;
	}

	/**
	 * An index outside the list gives null.
	 */
	protected Vector getSCSIMap(int index) {
		if (index >= 0 && index < m_scsiMapList.size()) {
			return (Vector) m_scsiMapList.elementAt(index);
		}
		return null;
	}

	/**
	 * An index outside the list removes nothing and gives false.
	 */
	protected boolean deleteSCSIMap(int index) {
		if (index >= 0 && index < m_scsiMapList.size()) {
			m_scsiMapList.removeElementAt(index);
			return true;
		}
		return false;
	}

	/**
	 * Every map in the list counts as selected, so the count is the list size.
	 */
	protected int getSelectedSCSIMapCount() {
		return m_scsiMapList.size();
	}

	protected Vector getSCSIMaps() {
		return SANResourceUtil.getSCSIMaps(m_scsiMapList);
	}

	protected boolean isDuplicateInititiator(String iWWPN) {
		return SANResourceUtil.isDuplicateInititiator(m_scsiMapList, iWWPN);
	}

	public String getISCSIAccessType() {
		return iscsiAccessType;
	}

	/**
	 * Choosing mobile access also switches the naming method to user name; other types leave the
	 * naming method unchanged.
	 */
	public void setISCSIAccessType(String type) {
		iscsiAccessType = type;
		if (type.equals(ISCSI_ACCESS_TYPE_MOBILE)) {
			setISCSINamingMethod(ISCSI_NAMING_METHOD_USERNAME);
		}
	}

	public String getISCSIAuthMethod() {
		return iscsiAuthMethod;
	}

	public void setISCSIAuthMethod(String method) {
		iscsiAuthMethod = method;
	}

	public void setISCSIUser(String name) {
		iscsiUser = name;
	}

	/**
	 * Joins the names of the selected entries with commas: selecting a and c out of a, b, c gives
	 * "a,c". No selection gives an empty string, and a null list leaves the user unchanged.
	 */
	public void setISCSIUser(Vector userInfoList) {
		if (userInfoList == null)
			return;
		StringBuffer strbuf = new StringBuffer();
		Enumeration enumUserList = userInfoList.elements();
		ISCSIUserInfo info = null;
		while (enumUserList.hasMoreElements()) {
			info = (ISCSIUserInfo) enumUserList.nextElement();
			if (info.m_isSelected) {
				if (strbuf.length() == 0)
					strbuf.append(info.m_name);
				else
					strbuf.append(',').append(info.m_name);
			}
		}
		iscsiUser = strbuf.toString();
	}

	public String getISCSIUser() {
		return iscsiUser;
	}

	/**
	 * Asks the GUI object of the physical adapters to refresh SNS info. If any link from bridge to
	 * adapters is missing, or the GUI object is missing, it returns without doing anything.
	 */
	public static void refreshSNSInfo(GuiSANBridge guisb, boolean reload) {
		if (guisb == null || guisb.xsb == null
				|| guisb.xsb.getPhysicalResources() == null
				|| guisb.xsb.getPhysicalResources().getPhysicalAdapters() == null)
			return;
		XPhysicalAdapters xpas = guisb.xsb.getPhysicalResources()
				.getPhysicalAdapters();
		GuiPhysicalAdapters guipas = (GuiPhysicalAdapters) xpas
				.getUserObject();
		if (guipas == null)
			return;
		guipas.getAllSNSInfo(reload);
	}

	protected boolean doesISCSIInitiatorNameExist(String initiatorName) {
		return m_guiscl.xscl.doesInitiatorNameExist(initiatorName);
	}

	protected String getHostIP() {
		return m_guisb.xsb.getIPAddr();
	}

	/**
	 * Returns 1 for a missing properties object, a missing initiator or an empty name, 2 when the
	 * properties already hold that name, and 0 after adding.
	 */
	protected int addISCSIInitiator(XISCSIInitiatorProperties xisip,
			XISCSIInitiator xisi) {
		if (xisip == null || xisi == null || xisi.getName() == null
				|| xisi.getName().length() < 1)
			return 1;
		if (xisip.isInitiatorNameExist(xisi.getName()))
			return 2;
		xisip.addInitiator(xisi);
		return 0;
	}

	/**
	 * Compares names ignoring case; with no initiator list, no name is a duplicate.
	 */
	protected boolean isDuplicateISCSIInitiator(String initiatorName) {
		if (m_vectISCSIInitiators == null)
			return false;
		Enumeration enumisi = m_vectISCSIInitiators.elements();
		ISCSIInitiatorInfo isiInfo = null;
		while (enumisi.hasMoreElements()) {
			isiInfo = (ISCSIInitiatorInfo) enumisi.nextElement();
			if (isiInfo.m_initiatorName.equalsIgnoreCase(initiatorName)) {
				return true;
			}
		}
		return false;
	}

	protected String getISCSIInitiatorAssignedClient(String initiatorName) {
		return m_guiscl.xscl.getISCSIInitiatorAssignedClient(initiatorName);
	}

	/**
	 * Stores the initiator list and, only with the initiator-derived naming method, renames the
	 * client from the first entry that is selected or has a null name; a null name leaves the
	 * client name unchanged. The name is taken after the last colon; if a client already has it,
	 * the full initiator name is tried, then that name with 0, 1, ... appended. For example,
	 * "x:host1" gives "host1", and if both "host1" and "x:host1" exist the result is "x:host10"
	 * when that is free. The name is set directly, without setClientInfo's checks.
	 */
	protected void setISCSIInitiators(Vector vInitiators) {
		m_vectISCSIInitiators = vInitiators;
		if (getISCSINamingMethod() != ISCSI_NAMING_METHOD_INITIATOR_DERIVED)
			return;
		String initiatorName = null;
		ISCSIInitiatorInfo isiInfo = null;
		Enumeration enumisi = vInitiators.elements();
		while (enumisi.hasMoreElements()) {
			isiInfo = (ISCSIInitiatorInfo) enumisi.nextElement();
			if (isiInfo.m_isSelected || isiInfo.m_initiatorName == null) {
				initiatorName = isiInfo.m_initiatorName;
				break;
			}
		}
		if (initiatorName == null)
			return;
		String clientName = extractClientNameFromInitiatorName(initiatorName);
		if (m_guisb.xsb.getClient(clientName) != null) {
			if (!clientName.equals(initiatorName))
				clientName = initiatorName;
			int n = 0;
			while (m_guisb.xsb.getClient(clientName) != null) {
				clientName = initiatorName + n++;
			}
		}
		m_strClientName = clientName;
	}

	/**
	 * Trims the name and returns the text after the last colon, so "a:b" gives "b". With no colon,
	 * or with a colon as the last character as in "a:", the whole trimmed name is returned; null
	 * gives an empty string.
	 */
	protected String extractClientNameFromInitiatorName(String initiatorName) {
		if (initiatorName == null)
			return "";
		String nameTrim = initiatorName.trim();
		int location = nameTrim.lastIndexOf(':');
		if (location == -1)
			return nameTrim;
		int nameLen = nameTrim.length();
		if (nameLen - location < 2)
			return nameTrim;
		return nameTrim.substring(location + 1);
	}

	/**
	 * Replaces all initiators of xisip with the selected entries; addISCSIInitiator skips
	 * duplicate or empty names without notice. Null arguments leave xisip untouched.
	 */
	public void addISCSIInitiators(XISCSIInitiatorProperties xisip,
			Vector vISCSIInitiators) {
		if (xisip == null || vISCSIInitiators == null)
			return;
		xisip.removeAllInitiators();
		String initiatorName = null;
		ISCSIInitiatorInfo isiInfo = null;
		XISCSIInitiator xisi = null;
		Enumeration enumisi = vISCSIInitiators.elements();
		while (enumisi.hasMoreElements()) {
			isiInfo = (ISCSIInitiatorInfo) enumisi.nextElement();
			if (!isiInfo.m_isSelected)
				continue;
			xisi = new XISCSIInitiator();
			xisi.setName(isiInfo.m_initiatorName);
			addISCSIInitiator(xisip, xisi);
		}
	}

	/**
	 * Sets the type directly, bypassing the license and enabled checks in setClientType.
	 */
	public void setISCSIClientType() {
		m_strClientType = CLIENT_TYPE_ISCSI;
	}

	/**
	 * Runs discoverISCSIInitiators as a single task in a TaskProcessDialog, filling initiatorlist
	 * in place. A negative status shows an error and is returned; any other status, which is the
	 * list size, becomes 0.
	 */
	public int loadDiscoveredISCSIInitiators(Dialog wizardDialog,
			Vector initiatorlist) {
		TaskInfo[] taskInfoList = new TaskInfo[1];
		taskInfoList[0] = new TaskInfo(0, null,
				AddClientStr.GetISCSIInitiatorNames_text);
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(wizardDialog,
				wizardDialog.getTitle(), new DiscoverISCSIInitiatorsProcessor(
						initiatorlist), taskInfoList, 2000);
		taskProcessDlg.show();

		if (taskInfoList[0].m_nStatus < 0) {
			JOptionPane.showMessageDialog(wizardDialog,
					AddClientStr.GetISCSIInitiatorNames_Error_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return taskInfoList[0].m_nStatus;
		}
		return 0;
	}

	/**
	 * Merges the initiators known to the server into initiatorlist and returns the new size, or -1
	 * for a null list or a failed RPC. Names are matched ignoring case. An existing entry gets the
	 * discovered IP and a recomputed assigned flag; an unknown name is appended with an assigned
	 * flag taken from the client list.
	 */
	public int discoverISCSIInitiators(Vector initiatorlist) {
		int ret = 0;
		ISCSIInitiatorInfo ininfo = null;
		String strName = null;
		String strIP = null;
		String strClientName = null;
		if (initiatorlist == null)
			return -1;

		// Keep the initiators already assigned to this client in the list
		if (m_xiscsiProperties != null) {
			XISCSIInitiator xisi = null;
			Enumeration enumAssignedInitiators = m_xiscsiProperties
					.getISCSIInitiatorProperties().enumISCSIInitiators();
			while (enumAssignedInitiators.hasMoreElements()) {
				xisi = (XISCSIInitiator) enumAssignedInitiators.nextElement();
				boolean bExist = false;
				Enumeration enumInitiators = initiatorlist.elements();
				while (enumInitiators.hasMoreElements()) {
					ininfo = (ISCSIInitiatorInfo) enumInitiators.nextElement();
					if (ininfo.m_initiatorName.equalsIgnoreCase(xisi.getName())) {
						bExist = true;
						break;
					}
				}
				// These initiators are added with an empty IP, so they stay in the list even when
				// discovery does not report them.
				if (!bExist) {
					ininfo = new ISCSIInitiatorInfo(xisi.getName(), "", true,
							true, false);
					initiatorlist.add(ininfo);
				}
			}
		}

		SANHost sanHost = m_guisb.getHost();
		ISCSIGetInitiatorsRes iscsiGetInitiatorRes = null;
		if (Global.isRemoteXML == false) {
			// Sample initiators for local testing
			iscsiGetInitiatorRes = new ISCSIGetInitiatorsRes();
			iscsiGetInitiatorRes.initiator = new ISCSIInitiatorUnit[5];
			iscsiGetInitiatorRes.initiator[0] = new ISCSIInitiatorUnit(
					new String("iqn.2001-04.com.example:test.initiator1")
							.getBytes(), 1241579786);
			iscsiGetInitiatorRes.initiator[1] = new ISCSIInitiatorUnit(
					new String("iqn.2001-04.com.example:test.initiator2")
							.getBytes(), 1241645322);
			iscsiGetInitiatorRes.initiator[2] = new ISCSIInitiatorUnit(
					new String("iqn.2001-04.com.example:test.initiator3")
							.getBytes(), 1241710858);
			iscsiGetInitiatorRes.initiator[3] = new ISCSIInitiatorUnit(
					new String("iqn.2001-04.com.example:test.initiator4")
							.getBytes(), 1241776394);
			iscsiGetInitiatorRes.initiator[4] = new ISCSIInitiatorUnit(
					new String("iqn.2001-04.com.example:test.initiator5")
							.getBytes(), 1241841930);
		} else {
			try {
				iscsiGetInitiatorRes = sanHost.getRPCServer()
						.SANConsoleRPCISCSIGetInitiators_1(sanHost.getHandle());
			} catch (RPCException rpc) {
				return -1;
			} catch (Exception ex) {
				return -1;
			}
		}

		// A null reply keeps the list as merged so far.
		if (iscsiGetInitiatorRes == null)
			return initiatorlist.size();

		Vector vect_xsc = null;
		for (int i = 0; i < iscsiGetInitiatorRes.initiator.length; i++) {
			ISCSIInitiatorUnit initiatorUnit = iscsiGetInitiatorRes.initiator[i];
			if (initiatorUnit == null)
				continue;
			boolean bExist = false;
			strName = new String(initiatorUnit.name);
			strIP = WizardUtil.toIPStr(initiatorUnit.ipAddr);
			Enumeration enumInitiators = initiatorlist.elements();
			while (enumInitiators.hasMoreElements()) {
				ininfo = (ISCSIInitiatorInfo) enumInitiators.nextElement();
				if (!ininfo.m_initiatorName.equalsIgnoreCase(strName))
					continue;
				bExist = true;
				if (!ininfo.m_ip.equalsIgnoreCase(strIP))
					ininfo.m_ip = strIP;
				vect_xsc = getClientsWithThisISCSIInitiator(strName);
				if (vect_xsc != null && vect_xsc.size() > 0) {
					// With exactly one owning client, the initiator counts as assigned unless that
					// client is the one whose iSCSI properties this wizard holds. With several
					// owners it is always assigned, and with none it is never assigned.
					if (vect_xsc.size() == 1) {
						strClientName = ((XSANClient) vect_xsc.elementAt(0))
								.getName();
						ininfo.m_isAssigned = (strClientName != null && m_xiscsiProperties == null)
								|| (m_xiscsiProperties != null
										&& strClientName != null && !strClientName
										.equalsIgnoreCase(m_xiscsiProperties
												.getSANClient().getName()));
					} else {
						ininfo.m_isAssigned = true;
					}
				} else {
					ininfo.m_isAssigned = false;
				}
				break;
			}
			if (!bExist) {
				// A new name is marked assigned when any client already uses it.
				boolean bAssigned = doesISCSIInitiatorNameExist(strName);
				ininfo = new ISCSIInitiatorInfo(strName, strIP, false, false,
						bAssigned);
				initiatorlist.add(ininfo);
			}
		}
		return initiatorlist.size();
	}

	public Vector getISCSIInitiatorList() {
		return m_vectISCSIInitiators;
	}

	protected Vector getClientsWithThisISCSIInitiator(String initiatorName) {
		return m_guiscl.xscl.getClientsWithThisISCSIInitiator(initiatorName);
	}

	/**
	 * Adapter that lets a TaskProcessDialog run discoverISCSIInitiators on a given list; the
	 * status is the list size or -1.
	 */
	public class DiscoverISCSIInitiatorsProcessor implements ITaskProcessor {
		Vector m_initiatorlist = null;

		public DiscoverISCSIInitiatorsProcessor(Vector initiatorlist) {
			m_initiatorlist = initiatorlist;
		}

		// Interface ITaskProcessor
		public int processTask(TaskInfo currentTaskInfo) {
			currentTaskInfo.m_nStatus = discoverISCSIInitiators(m_initiatorlist);
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int err) {
			return "";
		}
	}

	/**
	 * Replaces only the BMR part of m_xbp, whereas setBootProperties replaces the whole object.
	 */
	void setBMRProperties(XBMRProperties xbmrp) {
		m_xbp.setBMRProperties(xbmrp);
	}

	void setBootProperties(XBootProperties xbp) {
		m_xbp = xbp;
	}

	void setISCSINamingMethod(int method) {
		iscsiNamingMethod = method;
	}

	int getISCSINamingMethod() {
		return iscsiNamingMethod;
	}

	/**
	 * Reloads all server users into a new m_vectAllUsers, then updates and returns
	 * m_vectISCSIUsers, or returns null when loading fails. Entries whose user no longer exists on
	 * a remote server are removed. Users in the iSCSI user group are appended unless already
	 * listed or, with unassignedOnly, already assigned to a client. Existing entries keep their
	 * objects, so their selection state survives.
	 */
	public Vector getAvailableISCSIUsers(Dialog wizardDialog,
			boolean unassignedOnly) {
		if (m_vectISCSIUsers == null)
			m_vectISCSIUsers = new Vector();
		if (m_vectAllUsers == null)
			;
		m_vectAllUsers = new Vector();
		m_vectAllUsers.clear();

		TaskInfo[] taskInfoList = new TaskInfo[1];
		taskInfoList[0] = new TaskInfo(0, null,
				AddClientStr.GetISCSIUsersTask_text);
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(wizardDialog,
				wizardDialog.getTitle(), new LoadISCSIUsersProcessor(
						m_vectAllUsers), taskInfoList, 2000);
		taskProcessDlg.show();

		if (taskInfoList[0].m_nStatus < 0) {
			return null;
		}

		// Filter out deleted users from m_vectISCSIUsers
		Vector row = null;
		String name = null;
		ISCSIUserInfo info = null;
		// Walks backwards so that removing an element does not skip the next one.
		for (int i = m_vectISCSIUsers.size() - 1; i >= 0; i--) {
			info = (ISCSIUserInfo) m_vectISCSIUsers.elementAt(i);
			if (Global.isRemoteXML && !isInUserNameList(m_vectAllUsers, info.m_name)) {
				m_vectISCSIUsers.removeElementAt(i);
			}
		}

		// Filter existing users
		Enumeration enumNames = m_vectAllUsers.elements();
		while (enumNames.hasMoreElements()) {
			row = (Vector) enumNames.nextElement();
			// Rows hold the name first and the group second; only the iSCSI user group is offered.
			if ((((String) row.elementAt(1)).equals(XmlNodeStr.IPStorISCSIUser_text))) {
				name = (String) row.elementAt(0);
				if ((unassignedOnly && m_guiscl.xscl.isISCSIUserAssigned(name,
						1))
						|| isInUserInfoList(m_vectISCSIUsers, name)) // Filter
																		// out
																		// current
																		// existing
																		// m_vectISCSIUsers
					continue;
				ISCSIUserInfo userInfo = new ISCSIUserInfo(name);
				m_vectISCSIUsers.add(userInfo);
			}
		}

		return m_vectISCSIUsers;
	}

	/**
	 * Searches name-then-group rows for an exact, case-sensitive name match.
	 */
	private boolean isInUserNameList(Vector list, String name) {
		if (list == null)
			return false;
		Enumeration enumList = list.elements();
		Vector row = null;
		String iscsiname = null;
		while (enumList.hasMoreElements()) {
			row = (Vector) enumList.nextElement();
			iscsiname = (String) row.elementAt(0);
			if (iscsiname.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches ISCSIUserInfo entries for an exact, case-sensitive name match.
	 */
	private boolean isInUserInfoList(Vector list, String name) {
		if (list == null)
			return false;
		Enumeration enumList = list.elements();
		ISCSIUserInfo info = null;
		while (enumList.hasMoreElements()) {
			info = (ISCSIUserInfo) enumList.nextElement();
			if (info.m_name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adapter that lets a TaskProcessDialog run loadISCSIUsers into a given list.
	 */
	public class LoadISCSIUsersProcessor implements ITaskProcessor {
		Vector m_userlist = null;

		public LoadISCSIUsersProcessor(Vector userlist) {
			m_userlist = userlist;
		}

		// Interface ITaskProcessor
		public int processTask(TaskInfo currentTaskInfo) {
			currentTaskInfo.m_nStatus = loadISCSIUsers(m_userlist);
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int err) {
			return "";
		}
	}

	/**
	 * Appends one name-and-group row per user and returns 0, or -1 on failure. Locally it adds
	 * five sample iSCSI users. Remotely it needs a bridge with a positive host handle. It then
	 * adds a root row in the admin group, followed by each server user with the group text for its
	 * access value. A null or failed reply, or any exception, gives -1.
	 */
	public int loadISCSIUsers(Vector users) {
		if (Global.isRemoteXML == false) {
			Vector row = null;
			for (int i = 0; i < 5; i++) {
				Vector theUser = new Vector();
				theUser.add(new String("iSCSI_User " + i));
				theUser.add(XmlNodeStr.IPStorISCSIUser_text);
				users.add(theUser);
			}
		} else {
			if (m_guisb != null && m_guisb.getHost().getHandle() > 0) {
				try {
					GetUserListRes userListRes = ((SANConsoleRPC) m_guisb
							.getRPCServer())
							.SANConsoleRPCGetUserList_1(m_guisb.getHost()
									.getHandle());
					if (userListRes == null
							|| userListRes.msgCode != 0) {
						return -1;
					}
					Vector rootUser = new Vector();
					rootUser.add("root");
					rootUser.add(XmlNodeStr.IPStorAdmin_text);
					users.add(rootUser);
					for (int i = 0; i < userListRes.user.length; i++) {
						IPStorUser u = userListRes.user[i];
						Vector theUser = new Vector();
						theUser.add(new String(u.name));
						theUser.add(UserDialog.getGroupStr(u.access));
						users.add(theUser);
					}
				} catch (Exception e) {
					return -1;
				}
			} else {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Opens the user dialog, validated against m_vectAllUsers, and returns the entered name or
	 * null. A new name is added to namelist as a selected entry and to m_vectAllUsers as an iSCSI
	 * user row, so later validation sees it. When remote without a bridge or a positive host
	 * handle, it shows an error and returns null.
	 */
	protected String addISCSIUser(Dialog wizardDialog, Vector namelist) {
		if (Global.isRemoteXML
				&& (m_guisb == null || m_guisb.getHost().getHandle() <= 0)) {
			JOptionPane.showMessageDialog(wizardDialog,
					XmlNodeStr.RPCServer_not_available_text, wizardDialog
							.getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}
		ISCSIUserInfo info = null;
		UserDialog addUserDlg = new UserDialog(wizardDialog,
				new UserNameValidation(m_vectAllUsers, m_guisb, null, null),
				m_guisb, null, 6);
		addUserDlg.show();

		String strUserName = addUserDlg.getUserName();
		String strGroup = XmlNodeStr.IPStorISCSIUser_text;
		if (strUserName != null) {
			info = new ISCSIUserInfo(strUserName, true, false);
			namelist.add(info);
			// add to all user map
			Vector newUser = new Vector();
			newUser.add(strUserName);
			newUser.add(strGroup);
			m_vectAllUsers.add(newUser);
		}
		return strUserName;
	}

	/**
	 * This and the support checks below return false when the bridge or its server object is
	 * missing.
	 */
	protected boolean isSupportFCAuthentication() {
		return m_guisb != null && m_guisb.xsb != null
				&& m_guisb.xsb.isSupportFCAuthentication();
	}
	
	protected boolean isSupportFCVSA() {
		return m_guisb != null && m_guisb.xsb != null && m_guisb.xsb.isSupportFCVSA();
	}

	protected boolean supportVSAOption() {
		return m_guisb != null && m_guisb.xsb != null
				&& m_guisb.isSupportFibreChannelClientVSA();
	}

	protected void setVSAEnabled(boolean vsaEnabled) {
		m_xfcp.setVSAEnabled(vsaEnabled);
	}

	protected boolean isVSAEnabled() {
		return m_xfcp.getVSAEnabled();
	}

	/**
	 * Counts the protocols that are both allowed by the host and licensed, checking silently. When
	 * exactly one qualifies, it tries to set FC, then SCSI, then SAN/IP with a null dialog. SAN/IP
	 * is chosen only when no boot sub-type is possible, because the user still has to choose one.
	 * Returns false when a type was set here and true when the user must choose; iSCSI is never
	 * set here.
	 */
	protected boolean needSelClientType() {
		int protocolCount = 0;
		if (canSANIPBeEnabled() && hasSANIPLicense(null))
			protocolCount++;
		if (canFCBeEnabled() && hasFCLicense(null))
			protocolCount++;
		if (canSCSIBeEnabled() && hasSCSILicense(null))
			protocolCount++;
		if (canISCSIBeEnabled() && hasISCSILicense(null))
			protocolCount++;
		if (protocolCount == 1) {
			if (canFCBeEnabled() && setClientType(null, CLIENT_TYPE_FC))
				return false;
			if (canSCSIBeEnabled() && setClientType(null, CLIENT_TYPE_SCSI))
				return false;
			if (canSANIPBeEnabled() && !canBMRorXBootBeEnabled()
					&& setClientType(null, CLIENT_TYPE_SANIP))
				return false;
		}
		return true;
	}
	
	// AS400 Option
	protected boolean supportAS400Option() {
		return m_guisb != null && m_guisb.isSupportFibreChannelClientAS400();
	}

	protected void setAS400Enabled(boolean as400Enabled) {
		m_xfcp.setAS400Enabled(as400Enabled);
	}

	protected boolean isAS400Enabled() {
		return m_xfcp.getAS400Enabled();
	}
	
	// Celerra Option
	protected boolean supportCelerraOption() {
		return GuiUtil.isEMC(m_guisb);
	}

	protected void setCelerraEnabled(boolean enable) {
		m_xfcp.setCelerraEnabled(enable);
	}

	protected boolean isCelerraEnabled() {
		return m_xfcp.getCelerraEnabled();
	}	
	
	protected boolean hasAS400License(Dialog wizardDialog) {
		return true;
	}
	
	protected boolean isEMC() {
		return GuiUtil.isEMC(m_guisb);
	}
	
}
