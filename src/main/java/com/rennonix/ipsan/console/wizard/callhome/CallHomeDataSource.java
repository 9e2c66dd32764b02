/*
 * Keeps one SAN server's call-home settings for the console wizard. It loads them over RPC as a
 * list of name/value pairs, maps the known names onto typed fields, builds a read-only tree of
 * them, and writes them back. The control path starts with loadCallHomeConf, which runs
 * updateFromServer behind a progress dialog. Panels then edit the fields through the getters and
 * setters. updateCallHomeRPC or enableCallHome run updateToServer inside a bridge transaction; it
 * writes the fields back into the remembered pair objects, appends pairs for values that had none,
 * and sends the result. When Global.isRemoteXML is false no RPC is made, and both load and save
 * report success.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.CallHomeConfig;
import com.rennonix.ipsan.rpc.GetCallHomeConfigRes;
import com.rennonix.ipsan.rpc.Line;
import com.rennonix.ipsan.rpc.RPCPair;
import com.rennonix.ipsan.rpc.SetCallHomeConfigArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Also serves as the task processor for the save and enable tasks, which TaskProcessDialog drives
 * through processTask. Loading uses the inner CallHomeConfigProcessor instead.
 */
public class CallHomeDataSource extends ConfigDataSource implements
		ITaskProcessor {
	/**
	 * Task IDs that processTask and CallHomeConfigProcessor switch on. TASK_GET_CALLHOME_CONF is
	 * only run through CallHomeConfigProcessor.
	 */
	static final int TASK_GET_CALLHOME_CONF = 0;
	static final int TASK_SET_CALLHOME_CONF = 1;
	static final int TASK_ENABLE_CALLHOME = 2;

	/**
	 * Pair names for the general settings, compared case-insensitively after trimming when
	 * loading, and written exactly as given when a pair has to be created.
	 */
	static final String SMTP_SERVER_text = "SMTP SERVER";
	static final String SMTP_PORT_text = "SMTP PORT";
	static final String USER_ACCOUNT_text = "USER ACCOUNT";
	static final String TARGET_EMAIL_text = "TARGET EMAIL";
	static final String CC_EMAIL_text = "CC EMAIL";
	static final String SUBJECT_text = "SUBJECT";
	static final String SMTP_USERNAME_text = "SMTP USERNAME";
	static final String SMTP_PASSWORD_text = "SMTP PASSWORD";
	static final String INTERVAL_text = "INTERVAL";

	/**
	 * Pair names for the data-collection flags; each value is "y" or "n" (see isY and getYN).
	 */
	static final String SYS_INFO_text = "SYS INFO";
	static final String IPSTOR_CONF_text = "IPSTOR CONF";
	static final String SCSI_DEV_text = "SCSI DEV";
	static final String FC_text = "FC";
	static final String KERNEL_text = "KERNEL";
	static final String NET_CONF_text = "NET CONF";
	static final String SYMBOLS_text = "SYMBOLS";
	static final String NAS_PATH_text = "NAS PATH";
	static final String LOG_text = "LOG";
	static final String CORE_text = "CORE";
	static final String VIRTUAL_DEV_text = "VIRTUAL DEV";
	static final String SCAN_PDEV_text = "SCAN PDEV";

	/**
	 * Trigger pair names. These may carry a leading "#" when disabled. A TRIGGER pair may be
	 * followed by TSUBJECT and TEMAIL pairs that hold its notification action. The signature is
	 * stored as one "sig" pair per line.
	 */
	static final String TRIGGER_text = "TRIGGER";
	static final String TSUBJECT_text = "TSUBJECT";
	static final String TEMAIL_text = "TEMAIL";
	static final String SIGNATURE_TAG_text = "sig";

	// RPCPair objects
	Object conf_SMTPServer_pair = null;
	Object conf_SMTPPort_pair = null;
	Object conf_SMTPUserName_pair = null;
	Object conf_SMTPPassword_pair = null;
	Object conf_UserAccount_pair = null;
	Object conf_TargetEmail_pair = null;
	Object conf_CCEmail_pair = null;
	Object conf_Subject_pair = null;
	Object conf_Interval_pair = null;

	/**
	 * These fields, and the pair fields above them, each hold the first RPCPair loaded under its
	 * name. Saving then overwrites that pair's value in place, so it keeps its position in the
	 * list. A null field means the server had no such pair, and saving appends a new one.
	 */
	Object conf_SysInfo_pair = null;
	Object conf_IPStorConf_pair = null;
	Object conf_SCSIDev_pair = null;
	Object conf_FC_pair = null;
	Object conf_VirtualDev_pair = null;
	Object conf_NetConf_pair = null;
	Object conf_Symbols_pair = null;
	Object conf_Core_pair = null;
	Object conf_NASPath_pair = null;
	Object conf_Log_pair = null;
	Object conf_Kernel_pair = null;

	Object conf_ScanPDev_pair = null;

	ImageIcon iconClient = WizardUtil.getWizardIcon("tree_san_client.gif");
	ImageIcon smallIconClient = WizardUtil
			.getWizardIcon("tree_san_client_18.gif");

	private Frame m_parentFrame = null;

	GuiSANBridge m_guiSANBridge = null;
	XSANBridge m_SANBridge = null;
	/**
	 * Syslog check and ignore patterns, one string per entry, sent as the config's checkList and
	 * ignoreList.
	 */
	Vector m_syslogCheckSyntaxs = new Vector();
	Vector m_syslogIgnoreSyntaxs = new Vector();
	Vector m_triggersList = new Vector();

	/**
	 * Working list of the loaded pairs in server order. It holds every pair except the "sig"
	 * pairs, including unknown and nameless ones, so that they are sent back unchanged. It stays
	 * null until a load succeeds, and updateToServer refuses to run while it is null.
	 */
	Vector m_vectCallHomeConf = null;

	/**
	 * Set by the update and enable methods: empty after success, the error text after failure.
	 */
	String m_strLastErrorMessage = "";

	/**
	 * Task list and progress dialog of the most recent run; callers read the task statuses from
	 * m_taskInfoList once show returns.
	 */
	TaskInfo[] m_taskInfoList = null;
	TaskProcessDialog m_taskProcessDlg = null;

	String m_SMTPServer = "";
	/**
	 * Kept as text because it is written back as the pair's bytes; setGeneralProperties converts
	 * the int port.
	 */
	String m_SMTPPort = "0";
	String m_UserAccount = "";
	String m_TargetEmail = "";
	String m_CCEmail = "";
	String m_Subject = "";
	String m_SMTPUserName = "";
	String m_SMTPPassword = "";
	/**
	 * Reporting interval in minutes. It keeps its old value if the loaded INTERVAL text does not
	 * parse as an integer.
	 */
	int m_Interval = 0;
	/**
	 * Lines joined with "\n"; each line maps to one "sig" pair.
	 */
	String m_Signature = "";

	boolean m_bSystemInfo = false;
	boolean m_bIPStorConfig = false;
	boolean m_bSCSI = false;
	boolean m_bFC = false;
	boolean m_bIPStorVirtual = false;
	boolean m_bNetworkConfig = false;
	boolean m_bKernelSymbols = false;
	boolean m_bCoreFile = false;
	boolean m_bNASMountPath = false;
	boolean m_bLogFile = false;
	boolean m_bLoadedKernel = false;
	boolean m_bScanPhysicalDev = false;

	/**
	 * With a null bridge both bridge fields stay null, so getServerName and getServerIP return ""
	 * and isCallHomeSet returns false.
	 */
	public CallHomeDataSource(GuiSANBridge guisb) {
		if (guisb == null) {
			return;
		}
		m_guiSANBridge = guisb;
		if (guisb != null)
			m_SANBridge = guisb.getSANBridge();
	}

	/**
	 * The ConfigDataSource hooks do nothing here; loading and saving go through loadCallHomeConf
	 * and updateCallHomeRPC.
	 */
	public int loadDataSource() {
		return 0;
	}

	public int saveDataSource() {
		return 0;
	}

	public GuiSANBridge getGuiSANBridge() {
		return m_guiSANBridge;
	}

	protected String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	public String getErrorMessage(int err) {
		return "";
	}

	/**
	 * Builds the save task, and optionally the enable task after it. For example, true gives {SET,
	 * ENABLE} and false gives {SET}, which is why enableCallHome reads index 1.
	 */
	TaskInfo[] getTaskInfo(boolean bEnableCallHome) {
		TaskInfo[] taskInfo = null;

		taskInfo = new TaskInfo[bEnableCallHome ? 2 : 1];

		taskInfo[0] = new TaskInfo(TASK_SET_CALLHOME_CONF, null,
				CallHomeStr.CallHomeConfSetProcessor_text);

		if (bEnableCallHome) {
			taskInfo[1] = new TaskInfo(TASK_ENABLE_CALLHOME, null,
					CallHomeStr.CallHomeEnableProcessor_text);
		}
		return taskInfo;
	}

	/**
	 * Save maps the boolean from updateToServer to 0 or -1; enable stores the bridge's result code
	 * directly. Other IDs leave the status as it was.
	 */
	public int processTask(TaskInfo currentTaskInfo) {
		switch (currentTaskInfo.m_nTaskID) {
		case TASK_SET_CALLHOME_CONF:
			currentTaskInfo.m_nStatus = updateToServer() ? 0 : -1;
			break;
		case TASK_ENABLE_CALLHOME:
			currentTaskInfo.m_nStatus = getGuiSANBridge()
					.changeCallHomeOption(true);
			break;
		default:
			break;
		}
		return currentTaskInfo.m_nStatus;
	}

	/**
	 * Returns 1 when the pairs were loaded and 0 after showing an error. It must succeed before
	 * any save, because updateFromServer is what creates m_vectCallHomeConf.
	 */
	public int loadCallHomeConf(Dialog wizardDialog) {
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(TASK_GET_CALLHOME_CONF, null,
				CallHomeStr.CallHomeConfGetProcessor_text);

		m_taskProcessDlg = new TaskProcessDialog(wizardDialog,
				wizardDialog.getTitle(), new CallHomeConfigProcessor(true),
				m_taskInfoList, 2000);
		m_taskProcessDlg.show();

		// The status is read only after show returns, so the dialog has finished running the task
		// by then.
		if (m_taskInfoList[0].m_nStatus != 0) {
			JOptionPane.showMessageDialog(wizardDialog,
					CallHomeStr.CallHomeConfGet_Error_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		return 1;
	}

	/**
	 * Returns 3 if the transaction cannot start, or otherwise the save task's status (0 on
	 * success, -1 on failure).
	 */
	public int updateCallHomeRPC(Dialog propertiesDialog) {
		int returnValue = 0;

		// The save runs inside a bridge transaction; on failure it is aborted after the
		// transaction has ended.
		if (m_guiSANBridge
				.beginTransaction(0, true,
						propertiesDialog, propertiesDialog.getTitle()) != 0) {
			return 3;
		}

		// Only the SET task runs here, so index 0 is the one to check below.
		m_taskInfoList = getTaskInfo(false);

		m_taskProcessDlg = new TaskProcessDialog(propertiesDialog,
				propertiesDialog.getTitle(), this, m_taskInfoList);

		m_taskProcessDlg.show();

		m_guiSANBridge.endTransaction();

		// The status line gets level 2 on failure and level 0 on success, with the server name
		// filled into the message.
		if (m_taskInfoList[0].m_nStatus != 0) {
			m_guiSANBridge.abort();

			returnValue = 2;
			setActionStatus(returnValue);
			m_strLastErrorMessage = CallHomeStr.CallHomeUpdate_Error_text;

			JOptionPane.showMessageDialog(propertiesDialog,
					CallHomeStr.CallHomeUpdate_Error_text,
					propertiesDialog.getTitle(), JOptionPane.ERROR_MESSAGE);

			((IConsoleFrame) Global.frame).addStatusInfo(
					m_guiSANBridge,
					Util.formatMessage(
							CallHomeStr.UpdateCallHomeFailed_text,
							getServerName(), "\t"),
					2);
		} else {
			m_strLastErrorMessage = "";
			setActionStatus(returnValue);

			((IConsoleFrame) Global.frame).addStatusInfo(
					m_guiSANBridge,
					Util.formatMessage(
							CallHomeStr.UpdateCallHomeSuccessful_text,
							getServerName(), "\t"),
					0);
		}

		return m_taskInfoList[0].m_nStatus;
	}

	/**
	 * Saves the configuration and then turns call-home on, as two tasks in one dialog. The return
	 * value and the messages depend only on the enable task at index 1.
	 */
	public int enableCallHome(Dialog wizardDialog) {
		if (m_guiSANBridge.beginTransaction(
				0, true, wizardDialog,
				wizardDialog.getTitle()) != 0) {
			return 3;
		}

		m_taskInfoList = getTaskInfo(true);

		m_taskProcessDlg = new TaskProcessDialog(wizardDialog,
				wizardDialog.getTitle(), this, m_taskInfoList);

		m_taskProcessDlg.show();

		m_guiSANBridge.endTransaction();

		// Only the enable task's status decides success or failure here. The save task's status at
		// index 0 is not checked in this method.
		if (m_taskInfoList[1].m_nStatus != 0) {
			m_guiSANBridge.abort();

			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
			m_strLastErrorMessage = CallHomeStr.CallHomeEnable_Error_text;

			JOptionPane.showMessageDialog(wizardDialog,
					CallHomeStr.CallHomeEnable_Error_text,
					wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);

			((IConsoleFrame) Global.frame)
					.addStatusInfo(
							m_guiSANBridge,
							Util.formatMessage(
									CallHomeStr.EnableCallHomeFailed_text,
									getServerName(), "\t"),
							2);
		} else {
			m_strLastErrorMessage = "";
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);

			((IConsoleFrame) Global.frame).addStatusInfo(m_guiSANBridge,
					Util.formatMessage(
							CallHomeStr.EnableCallHomeSuccessful_text,
							getServerName(), "\t"),
					0);
		}

		return m_taskInfoList[1].m_nStatus;
	}

	public ImageIcon getClientIcon() {
		return iconClient;
	}

	public ImageIcon getSmallClientIcon() {
		return smallIconClient;
	}

	/**
	 * Formats strTag with value as its single tab-separated argument; a null value becomes "".
	 */
	void addNodeToInfoList(TreeNodeInfoList tList, String strTag, String value) {
		String str = Util.formatMessage(strTag, (value == null ? "" : value),
				"\t");
		TreeNodeInfo node = new TreeNodeInfo(str,
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(), null, null);
		tList.addTreeNodeInfo(node);
	}

	/**
	 * Adds value as a plain line with no tag; null becomes an empty line.
	 */
	void addNodeToInfoList(TreeNodeInfoList tList, String value) {
		TreeNodeInfo node = new TreeNodeInfo((value == null ? "" : value),
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(), null, null);
		tList.addTreeNodeInfo(node);
	}

	/**
	 * Returns a one-node tree. The bold server-name root holds the IP line and then the general,
	 * signature, trigger, X-ray, syslog-check and syslog-ignore sections, in that order.
	 */
	public TreeNodeInfoList getCallHomeInfo() {
		String strServerNode = CallHomeStr.ServerNameNode_text;
		TreeNodeInfoList callHomeInfoList = new TreeNodeInfoList();
		TreeNodeInfoList callHomeDetailList = new TreeNodeInfoList();
		TreeNodeInfo treeNodeInfo = new TreeNodeInfo(Util.formatMessage(
				strServerNode, getServerName(), "\t"),
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), getSmallClientIcon(),
				callHomeDetailList);
		callHomeInfoList.addTreeNodeInfo(treeNodeInfo);

		String strIP = Util.formatMessage(CallHomeStr.ServerIPNode_text,
				getServerIP(), "\t");
		TreeNodeInfo ipNode = new TreeNodeInfo(strIP,
				ConsoleFontTable.Dialog_Plain_12,
				ConsoleFontTable.getFontColor(), null, null);
		callHomeDetailList.addTreeNodeInfo(ipNode);

		addGeneralInfo(callHomeDetailList);
		addSignatureInfo(callHomeDetailList);
		addTriggerInfo(callHomeDetailList);
		addXRayInfo(callHomeDetailList);
		addSyslogCheckInfo(callHomeDetailList);
		addSyslogIgnoreInfo(callHomeDetailList);

		return callHomeInfoList;
	}

	/**
	 * Splits minutes into days, hours and minutes, passed as three tab-separated arguments to the
	 * long format text.
	 */
	String getIntervalDayHourMinute(int minutes) {
		// Example: 1565 gives day = 1, hour = (1565 - 1440) / 60 = 2, minute = 1565 - 1440 - 120 =
		// 5.
		int day = minutes / (24 * 60);
		int hour = (minutes - day * 24 * 60) / 60;
		int minute = minutes - day * 24 * 60 - hour * 60;
		return Util.formatMessage(CallHomeStr.interval_long_format_text, ""
				+ day + "\t" + hour + "\t" + minute, "\t");
	}

	/**
	 * SMTP user name and CC address appear only when non-empty. Every other general field always
	 * gets a line, even when empty.
	 */
	public void addGeneralInfo(TreeNodeInfoList callHomeDetailList) {
		String desc = CallHomeStr.GeneralNode_text;
		TreeNodeInfoList generalInfoList = new TreeNodeInfoList();

		addNodeToInfoList(generalInfoList, CallHomeStr.SMTPServerNode_text,
				getSMTPServer());
		addNodeToInfoList(generalInfoList, CallHomeStr.SMTPPortNode_text, ""
				+ getSMTPPort());

		if (getSMTPUserName() != null && getSMTPUserName().length() > 0)
			addNodeToInfoList(generalInfoList,
					CallHomeStr.SMTPUserNameNode_text, getSMTPUserName());

		addNodeToInfoList(generalInfoList, CallHomeStr.UserAccountNode_text,
				getUserAccount());
		addNodeToInfoList(generalInfoList, CallHomeStr.TargetEmailNode_text,
				getTargetEmail());

		if (getCCEmail() != null && getCCEmail().length() > 0)
			addNodeToInfoList(generalInfoList, CallHomeStr.CCEmailNode_text,
					getCCEmail());

		addNodeToInfoList(generalInfoList, CallHomeStr.SubjectNode_text,
				getSubject());
		addNodeToInfoList(generalInfoList, CallHomeStr.IntervalNode_text,
				getIntervalDayHourMinute(getInterval()));

		TreeNodeInfo generalListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, generalInfoList);
		callHomeDetailList.addTreeNodeInfo(generalListNode);
	}

	/**
	 * Shows the signature one line per node, with the same tokenizing rules updateToServer uses to
	 * split it into "sig" pairs.
	 */
	public void addSignatureInfo(TreeNodeInfoList callHomeDetailList) {
		String desc = CallHomeStr.SignatureNode_text;
		TreeNodeInfoList signatureInfoList = new TreeNodeInfoList();
		
		// Returns the "\n" delimiters as tokens so that blank lines can be detected.
		StringTokenizer strTokenSignature = new StringTokenizer( m_Signature, "\n", true);
		String tokenCurrent = "" ;
		String tokenPrevious = "";
		
		while (strTokenSignature.hasMoreTokens()) {
			tokenCurrent = strTokenSignature.nextToken();
			if (tokenCurrent.equals("\n")){
				// A newline adds an empty line only at the very start or right after another
				// newline. Example: "a\n\nb" gives the nodes "a", "", "b".
				if (tokenPrevious.equals("") || tokenCurrent.equals(tokenPrevious)) {
					//add empty line
					addNodeToInfoList(signatureInfoList, "");
				}
				tokenPrevious = tokenCurrent;
				continue;				
			}
						
			addNodeToInfoList(signatureInfoList, tokenCurrent);			
			tokenPrevious = tokenCurrent;
		}

		TreeNodeInfo signatureListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, signatureInfoList);
		callHomeDetailList.addTreeNodeInfo(signatureListNode);
	}

	/**
	 * In local mode getTriggerList fills a fixed list first, so this section is never empty there.
	 */
	public void addTriggerInfo(TreeNodeInfoList callHomeDetailList) {
		String desc = CallHomeStr.TriggerNode_text;
		TreeNodeInfoList triggerInfoList = new TreeNodeInfoList();

		CallHomeTrigger cht = null;
		for (Enumeration enumTriggers = getTriggerList().elements(); enumTriggers
				.hasMoreElements();) {
			cht = (CallHomeTrigger) enumTriggers.nextElement();
			// Disabled triggers (loaded with a "#" name) and null entries are left out of the
			// summary.
			if (cht == null || !cht.isEnabled())
				continue;
			if (cht.isNotificationTrigger()) {
				addNodeToInfoList(triggerInfoList,
						CallHomeStr.TriggerNotificationNode_text,
						cht.getTrigger());
			} else {
				addNodeToInfoList(triggerInfoList,
						CallHomeStr.TriggerSendXRayNode_text, cht.getTrigger());
			}
		}
		TreeNodeInfo triggerListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, triggerInfoList);
		callHomeDetailList.addTreeNodeInfo(triggerListNode);
	}

	/**
	 * Adds one line for each enabled collection flag, in a fixed order, using the same labels as
	 * the X-ray dialog's checkboxes.
	 */
	public void addXRayInfo(TreeNodeInfoList callHomeDetailList) {
		String desc = CallHomeStr.XRayNode_text;
		TreeNodeInfoList xrayInfoList = new TreeNodeInfoList();

		if (isSystemInfoXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_System_Information);
		}

		if (isIPStorConfigXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_IPStor_Configuration);
		}

		if (isSCSIXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_SCSI_Devices);
		}

		if (isFCXRayEnabled()) {
			addNodeToInfoList(xrayInfoList, CallHomeStr.XRayDialog_cb_FC_Devices);
		}

		if (isIPStorVirtualXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_IPStor_Virtual_Device);
		}

		if (isNetworkConfigXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_Network_Configuration);
		}

		if (isKernelSymbolsXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_Kernel_Symbols);
		}

		if (isCoreFileXRayEnabled()) {
			addNodeToInfoList(xrayInfoList, CallHomeStr.XRayDialog_cb_Core_File);
		}

		if (isNASMountPathXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_NAS_Mount_Path);
		}

		if (isLogFileXRayEnabled()) {
			addNodeToInfoList(xrayInfoList, CallHomeStr.XRayDialog_cb_Log_File);
		}

		if (isLoadedKernelXRayEnabled()) {
			addNodeToInfoList(xrayInfoList,
					CallHomeStr.XRayDialog_cb_Loaded_Kernel);
		}
		TreeNodeInfo xrayListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, xrayInfoList);
		callHomeDetailList.addTreeNodeInfo(xrayListNode);
	}

	/**
	 * Lists each check pattern as a line and skips null entries; in local mode the getter supplies
	 * defaults when empty.
	 */
	public void addSyslogCheckInfo(TreeNodeInfoList callHomeDetailList) {
		String desc = CallHomeStr.SyslogCheckNode_text;
		TreeNodeInfoList syslogCheckInfoList = new TreeNodeInfoList();
		String syntax = null;
		for (Enumeration enumCheck = getSyslogCheckSyntaxList().elements(); enumCheck
				.hasMoreElements();) {
			syntax = (String) enumCheck.nextElement();
			if (syntax == null)
				continue;
			addNodeToInfoList(syslogCheckInfoList, syntax);
		}
		TreeNodeInfo syslogCheckListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, syslogCheckInfoList);
		callHomeDetailList.addTreeNodeInfo(syslogCheckListNode);
	}

	public void addSyslogIgnoreInfo(TreeNodeInfoList callHomeDetailList) {
		String desc = CallHomeStr.SyslogIgnoreNode_text;
		TreeNodeInfoList syslogIgnoreInfoList = new TreeNodeInfoList();
		String syntax = null;
		for (Enumeration enumIgnore = getSyslogIgnoreSyntaxList().elements(); enumIgnore
				.hasMoreElements();) {
			syntax = (String) enumIgnore.nextElement();
			if (syntax == null)
				continue;
			addNodeToInfoList(syslogIgnoreInfoList, syntax);
		}
		TreeNodeInfo syslogIgnoreListNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), null, syslogIgnoreInfoList);
		callHomeDetailList.addTreeNodeInfo(syslogIgnoreListNode);
	}

	/**
	 * Stores the panel's general settings. Nothing is sent until updateToServer runs. The port is
	 * kept as its decimal text.
	 */
	protected void setGeneralProperties(String strSMTPServer, int nSMTPPort,
			String strUserAccount, String strTargetEmail, String strCCEmail,
			String strSubject, String strSMTPUserName,
			String strSMTPSMTPPassword, int intervalInMinutes) {

		m_SMTPServer = strSMTPServer;
		m_SMTPPort = "" + nSMTPPort;
		m_UserAccount = strUserAccount;
		m_TargetEmail = strTargetEmail;
		m_CCEmail = strCCEmail;
		m_Subject = strSubject;
		m_SMTPUserName = strSMTPUserName;
		m_SMTPPassword = strSMTPSMTPPassword;
		m_Interval = intervalInMinutes;
	}

	protected String getSMTPServer() {
		return m_SMTPServer;
	}

	protected String getSMTPPort() {
		return m_SMTPPort;
	}

	protected String getUserAccount() {
		return m_UserAccount;
	}

	protected String getTargetEmail() {
		return m_TargetEmail;
	}

	protected String getCCEmail() {
		return m_CCEmail;
	}

	protected String getSubject() {
		return m_Subject;
	}

	protected String getSMTPUserName() {
		return m_SMTPUserName;
	}

	protected String getSMTPPassword() {
		return m_SMTPPassword;
	}

	protected int getInterval() {
		return m_Interval;
	}

	/**
	 * Returns null in local mode, when the bridge has no host, when the RPC reports a negative
	 * msgCode, or when the call throws.
	 */
	private CallHomeConfig getCallHomeConfiguration() {
		CallHomeConfig m_callHomeConfig = null;

		if (Global.isRemoteXML) {
			SANHost host = m_guiSANBridge.getHost();

			if (host == null)
				return m_callHomeConfig;

			// call get callhome RPC
			GetCallHomeConfigRes getCallHomeConfigRes = null;
			try {
				getCallHomeConfigRes = host.getRPCServer()
						.SANConsoleRPCGetCallHomeConfig_1(host.getHandle());
				// A negative code is failure. Any other code is taken as success, and the config
				// is read from the result.
				if (getCallHomeConfigRes.msgCode < 0) {
					return m_callHomeConfig;
				}
				m_callHomeConfig = getCallHomeConfigRes.conf;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return m_callHomeConfig;
	}

	/**
	 * Synchronized, so two saves from this object cannot send at the same time. Returns true in
	 * local mode without calling anything. Otherwise it returns true only when the RPC returns 0;
	 * a null config, a missing host or an exception gives false.
	 */
	private synchronized boolean setCallHomeConfiguration(
			CallHomeConfig callHomeConfig) {
		if (Global.isRemoteXML) {
			// call set callhome RPC
			if (callHomeConfig == null)
				return false;

			SANHost host = m_guiSANBridge.getHost();

			if (host == null)
				return false;

			try {
				SetCallHomeConfigArgs setCallHomeConfigArgs = new SetCallHomeConfigArgs(
						host.getHandle(), callHomeConfig);
				int ret = host.getRPCServer()
						.SANConsoleRPCSetCallHomeConfig_1(setCallHomeConfigArgs);
				if (ret == 0)
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			return true;

		return false;
	}

	/**
	 * Only "y" in any case, ignoring surrounding spaces, counts as true; for example "yes" and "n"
	 * are false.
	 */
	boolean isY(String value) {
		return value.trim().equalsIgnoreCase("y");
	}

	/**
	 * Rebuilds all loaded state from the server's pair list. Known names set fields and remember
	 * their pairs, "sig" lines rebuild the signature, TRIGGER pairs become CallHomeTrigger
	 * objects, and the check and ignore lists are copied. Returns false if no config could be
	 * fetched.
	 */
	private boolean updateFromServer() {
		RPCPair pair = null;
		String strName = null;
		String strValue = null;

		if (!Global.isRemoteXML)
			return true;
		
		CallHomeConfig m_callHomeConfig = getCallHomeConfiguration();

		if (m_callHomeConfig == null)
			return false;

		// Every remembered pair is cleared first, so a name missing from this load makes the next
		// save append a new pair rather than edit a stale one.
		m_vectCallHomeConf = new Vector();
		conf_SMTPServer_pair = conf_SMTPPort_pair = conf_SMTPUserName_pair = null;
		conf_SMTPPassword_pair = conf_UserAccount_pair = conf_TargetEmail_pair = null;
		conf_CCEmail_pair = conf_Subject_pair = conf_Interval_pair = null;
		conf_SysInfo_pair = conf_IPStorConf_pair = conf_SCSIDev_pair = conf_FC_pair = null;
		conf_VirtualDev_pair = conf_NetConf_pair = conf_Symbols_pair = conf_Core_pair = null;
		conf_NASPath_pair = conf_Log_pair = conf_Kernel_pair = conf_ScanPDev_pair = null;

		if (m_callHomeConfig != null) {

			// clear local RPCPairs vector and call home parameters
			m_triggersList.clear();
			// Triggers and signature are rebuilt from scratch. Flag and string fields whose names
			// are absent from the list keep their current values.
			m_Signature = ""; // signature

			int i = 0;

			for (; i < m_callHomeConfig.pair.length; i++) {
				pair = m_callHomeConfig.pair[i];

				if (pair == null)
					continue;

				// Nameless pairs are kept in the working list so they are sent back unchanged.
				if ((pair.name == null) || (pair.name.length <= 0)) {
					m_vectCallHomeConf.add(pair);
					continue;
				}

				strName = new String(pair.name);
				strName = strName.trim();
				strValue = new String(pair.value);

				// Signature lines are joined with "\n" and left out of the working list, because
				// updateToServer always emits them anew. For example, pairs "a", "", "b" give
				// "a\n\nb".
				if (strName.equalsIgnoreCase(SIGNATURE_TAG_text)) {
					if (m_Signature.length() > 0)
						m_Signature = m_Signature + "\n";
					m_Signature = m_Signature + strValue;
					continue;
				}

				// Every other named pair is kept in the working list, in server order, whether or
				// not it is recognised below.
				m_vectCallHomeConf.add(pair);

				// Only the first pair with each name is bound to a field. Later duplicates fail
				// the null test, reach the final else, and stay in the list unchanged unless they
				// decode to TRIGGER.
				if ((conf_SMTPServer_pair == null)
						&& strName.equalsIgnoreCase(SMTP_SERVER_text)) {
					// SMTP server
					conf_SMTPServer_pair = pair;
					m_SMTPServer = strValue;
				} else if ((conf_SMTPPort_pair == null)
						&& strName.equalsIgnoreCase(SMTP_PORT_text)) {
					// SMTP Port
					conf_SMTPPort_pair = pair;
					m_SMTPPort = strValue;
				} else if ((conf_UserAccount_pair == null)
						&& strName.equalsIgnoreCase(USER_ACCOUNT_text)) {
					// USER ACCOUNT
					conf_UserAccount_pair = pair;
					m_UserAccount = strValue;
				} else if ((conf_TargetEmail_pair == null)
						&& strName.equalsIgnoreCase(TARGET_EMAIL_text)) {
					// TARGET EMAIL
					conf_TargetEmail_pair = pair;
					m_TargetEmail = strValue;
				} else if ((conf_CCEmail_pair == null)
						&& strName.equalsIgnoreCase(CC_EMAIL_text)) {
					// CC EMAIL
					conf_CCEmail_pair = pair;
					m_CCEmail = strValue;
				} else if ((conf_Subject_pair == null)
						&& strName.equalsIgnoreCase(SUBJECT_text)) {
					// SUBJECT
					conf_Subject_pair = pair;
					m_Subject = strValue;
				} else if ((conf_SMTPUserName_pair == null)
						&& strName.equalsIgnoreCase(SMTP_USERNAME_text)) {
					// SMTP USERNAME
					conf_SMTPUserName_pair = pair;
					m_SMTPUserName = strValue;
				} else if ((conf_SMTPPassword_pair == null)
						&& strName.equalsIgnoreCase(SMTP_PASSWORD_text)) {
					// SMTP PASSWORD
					conf_SMTPPassword_pair = pair;
					m_SMTPPassword = strValue;
				} else if ((conf_Interval_pair == null)
						&& strName.equalsIgnoreCase(INTERVAL_text)) {
					// INTERVAL
					conf_Interval_pair = pair;
					try {
						m_Interval = Integer.parseInt(strValue);
					} catch (NumberFormatException nfex) {
					}
				} else if ((conf_SysInfo_pair == null)
						&& strName.equalsIgnoreCase(SYS_INFO_text)) {
					// SYS INFO
					conf_SysInfo_pair = pair;
					m_bSystemInfo = isY(strValue);
				} else if ((conf_IPStorConf_pair == null)
						&& strName.equalsIgnoreCase(IPSTOR_CONF_text)) {
					// IPSTOR CONF
					conf_IPStorConf_pair = pair;
					m_bIPStorConfig = isY(strValue);
				} else if ((conf_SCSIDev_pair == null)
						&& strName.equalsIgnoreCase(SCSI_DEV_text)) {
					// SCSI DEV
					conf_SCSIDev_pair = pair;
					m_bSCSI = isY(strValue);
				} else if ((conf_FC_pair == null)
						&& strName.equalsIgnoreCase(FC_text)) {
					// FC
					conf_FC_pair = pair;
					m_bFC = isY(strValue);
				} else if ((conf_Kernel_pair == null)
						&& strName.equalsIgnoreCase(KERNEL_text)) {
					// KERNEL
					conf_Kernel_pair = pair;
					m_bLoadedKernel = isY(strValue);
				} else if ((conf_NetConf_pair == null)
						&& strName.equalsIgnoreCase(NET_CONF_text)) {
					// NET CONF
					conf_NetConf_pair = pair;
					m_bNetworkConfig = isY(strValue);
				} else if ((conf_Symbols_pair == null)
						&& strName.equalsIgnoreCase(SYMBOLS_text)) {
					// SYMBOLS
					conf_Symbols_pair = pair;
					m_bKernelSymbols = isY(strValue);
				} else if ((conf_NASPath_pair == null)
						&& strName.equalsIgnoreCase(NAS_PATH_text)) {
					// NAS PATH
					conf_NASPath_pair = pair;
					m_bNASMountPath = isY(strValue);
				} else if ((conf_Log_pair == null)
						&& strName.equalsIgnoreCase(LOG_text)) {
					// LOG
					conf_Log_pair = pair;
					m_bLogFile = isY(strValue);
				} else if ((conf_Core_pair == null)
						&& strName.equalsIgnoreCase(CORE_text)) {
					// CORE
					conf_Core_pair = pair;
					m_bCoreFile = isY(strValue);
				} else if ((conf_VirtualDev_pair == null)
						&& strName.equalsIgnoreCase(VIRTUAL_DEV_text)) {
					// VIRTUAL DEV
					conf_VirtualDev_pair = pair;
					m_bIPStorVirtual = isY(strValue);
				} else if ((conf_ScanPDev_pair == null)
						&& strName.equalsIgnoreCase(SCAN_PDEV_text)) {
					// SCAN PDEV
					conf_ScanPDev_pair = pair;
					m_bScanPhysicalDev = isY(strValue);
				} else {
					// Unrecognised names are decoded so that "#TRIGGER" counts as a disabled
					// trigger. Pairs that are not triggers remain only in the working list.
					StringPlusEnabled s = processNamePairDecode(strName);
					if (s.str.equalsIgnoreCase(TRIGGER_text)) {
						CallHomeTrigger trigger = new CallHomeTrigger(
								strValue, pair, s.enabled);
						// Looks ahead only when two more pairs exist, that is when i + 2 is still
						// a valid index.
						if (i < m_callHomeConfig.pair.length - 2) {
							// detect if this trigger is a notification trigger
							String strName1 = new String(
									m_callHomeConfig.pair[i + 1].name);
							String strValue1 = new String(
									m_callHomeConfig.pair[i + 1].value);
							StringPlusEnabled s1 = processNamePairDecode(strName1);
							strName1 = s1.str.trim();
							String strName2 = new String(
									m_callHomeConfig.pair[i + 2].name);
							String strValue2 = new String(
									m_callHomeConfig.pair[i + 2].value);
							StringPlusEnabled s2 = processNamePairDecode(strName2);
							strName2 = s2.str.trim();
							// The action is attached when the next two names are TSUBJECT then
							// TEMAIL. It is not attached when this trigger is enabled but either
							// follower is disabled. Example: TRIGGER "x", TSUBJECT "s", TEMAIL "e"
							// gives trigger x subject s and email e.
							if (s.enabled && (!s1.enabled || !s2.enabled)
									|| !strName1.equalsIgnoreCase(TSUBJECT_text)
									|| !strName2.equalsIgnoreCase(TEMAIL_text)) {

							} else {
								trigger.setAction(strValue1,
										m_callHomeConfig.pair[i + 1], strValue2,
										m_callHomeConfig.pair[i + 2]);
								// since we use this pair, we need to save it to
								// vector
								m_vectCallHomeConf
										.add(m_callHomeConfig.pair[++i]);
								// The two ++i steps both add the follower pairs and make the loop
								// skip them, so they are not read again as separate pairs.
								m_vectCallHomeConf
										.add(m_callHomeConfig.pair[++i]);
							}
							// Same test for the reverse order TEMAIL then TSUBJECT. Only one order
							// can match, because the two names differ.
							if (s.enabled && (!s1.enabled || !s2.enabled)
									|| !strName2.equalsIgnoreCase(TSUBJECT_text)
									|| !strName1.equalsIgnoreCase(TEMAIL_text)) {

							} else {
								trigger.setAction(strValue2,
										m_callHomeConfig.pair[i + 2], strValue1,
										m_callHomeConfig.pair[i + 1]);
								// since we use this pair, we need to save it to
								// vector
								m_vectCallHomeConf
										.add(m_callHomeConfig.pair[++i]);
								m_vectCallHomeConf
										.add(m_callHomeConfig.pair[++i]);
							}
						}
						// A trigger is added whether or not an action was found; without one it is
						// not a notification trigger.
						m_triggersList.add(trigger);
					}
				}
			}

			// Check and ignore lists are replaced wholesale from the server's Line entries.
			m_syslogCheckSyntaxs.clear();
			for (i = 0; i < m_callHomeConfig.checkList.length; i++) {
				m_syslogCheckSyntaxs
						.add(new String(m_callHomeConfig.checkList[i].data));
			}

			m_syslogIgnoreSyntaxs.clear();
			for (i = 0; i < m_callHomeConfig.ignoreList.length; i++) {
				m_syslogIgnoreSyntaxs
						.add(new String(m_callHomeConfig.ignoreList[i].data));
			}

			return true;
		}

		return false;
	}

	/**
	 * Builds the full pair list from the current fields and sends it. Remembered pairs get new
	 * values in place, missing settings are appended, triggers and their actions are rewritten or
	 * added, and the signature is re-split into "sig" pairs. Returns false if nothing has been
	 * loaded yet.
	 */
	private boolean updateToServer() {
		RPCPair pair = null;
		String strName = null;
		byte[] value = null;
		Line[] checkList = null;
		Line[] ignoreList = null;

		if (!Global.isRemoteXML)
			return true;

		// A successful updateFromServer is required before any save in remote mode.
		if (m_vectCallHomeConf == null)
			return false;

		// Vector.clone is a shallow copy. Values written into existing pairs below therefore also
		// show in this copy, while added, inserted or removed elements do not.
		Vector vectLoaded = (Vector) m_vectCallHomeConf.clone();

		// Each setting follows one pattern: overwrite the remembered pair's value, or append a new
		// pair only when the value is non-empty. An empty SMTP server with no loaded pair sends no
		// pair.
		value = m_SMTPServer.getBytes();
		if (conf_SMTPServer_pair != null) {
			pair = (RPCPair) conf_SMTPServer_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SMTP_SERVER_text.getBytes(),
					value));
		}

		value = m_SMTPPort.getBytes();
		if (conf_SMTPPort_pair != null) {
			pair = (RPCPair) conf_SMTPPort_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf
					.add(new RPCPair(SMTP_PORT_text.getBytes(), value));
		}

		value = m_UserAccount.getBytes();
		if (conf_UserAccount_pair != null) {
			pair = (RPCPair) conf_UserAccount_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(USER_ACCOUNT_text.getBytes(),
					value));
		}

		value = m_TargetEmail.getBytes();
		if (conf_TargetEmail_pair != null) {
			pair = (RPCPair) conf_TargetEmail_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(TARGET_EMAIL_text.getBytes(),
					value));
		}

		value = m_CCEmail.getBytes();
		if (conf_CCEmail_pair != null) {
			pair = (RPCPair) conf_CCEmail_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf
					.add(new RPCPair(CC_EMAIL_text.getBytes(), value));
		}

		value = m_Subject.getBytes();
		if (conf_Subject_pair != null) {
			pair = (RPCPair) conf_Subject_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SUBJECT_text.getBytes(), value));
		}

		value = m_SMTPUserName.getBytes();
		if (conf_SMTPUserName_pair != null) {
			pair = (RPCPair) conf_SMTPUserName_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SMTP_USERNAME_text.getBytes(),
					value));
		}

		value = m_SMTPPassword.getBytes();
		if (conf_SMTPPassword_pair != null) {
			pair = (RPCPair) conf_SMTPPassword_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SMTP_PASSWORD_text.getBytes(),
					value));
		}

		// The interval text is never empty, so a missing INTERVAL pair is always appended.
		value = Integer.toString(m_Interval).getBytes();
		if (conf_Interval_pair != null) {
			pair = (RPCPair) conf_Interval_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(INTERVAL_text.getBytes(), value));
		}

		// getYN always returns one character, so each flag missing from the load is always
		// appended as a new pair.
		value = getYN(m_bSystemInfo).getBytes();
		if (conf_SysInfo_pair != null) {
			pair = (RPCPair) conf_SysInfo_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SYS_INFO_text.getBytes(), value));
		}

		value = getYN(m_bIPStorConfig).getBytes();
		if (conf_IPStorConf_pair != null) {
			pair = (RPCPair) conf_IPStorConf_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(IPSTOR_CONF_text.getBytes(),
					value));
		}

		value = getYN(m_bSCSI).getBytes();
		if (conf_SCSIDev_pair != null) {
			pair = (RPCPair) conf_SCSIDev_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SCSI_DEV_text.getBytes(), value));
		}

		value = getYN(m_bFC).getBytes();
		if (conf_FC_pair != null) {
			pair = (RPCPair) conf_FC_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(FC_text.getBytes(), value));
		}

		value = getYN(m_bIPStorVirtual).getBytes();
		if (conf_VirtualDev_pair != null) {
			pair = (RPCPair) conf_VirtualDev_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(VIRTUAL_DEV_text.getBytes(),
					value));
		}

		value = getYN(m_bNetworkConfig).getBytes();
		if (conf_NetConf_pair != null) {
			pair = (RPCPair) conf_NetConf_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf
					.add(new RPCPair(NET_CONF_text.getBytes(), value));
		}

		value = getYN(m_bKernelSymbols).getBytes();
		if (conf_Symbols_pair != null) {
			pair = (RPCPair) conf_Symbols_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(SYMBOLS_text.getBytes(), value));
		}

		value = getYN(m_bCoreFile).getBytes();
		if (conf_Core_pair != null) {
			pair = (RPCPair) conf_Core_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(CORE_text.getBytes(), value));
		}

		value = getYN(m_bNASMountPath).getBytes();
		if (conf_NASPath_pair != null) {
			pair = (RPCPair) conf_NASPath_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(NAS_PATH_text.getBytes(), value));
		}

		value = getYN(m_bLogFile).getBytes();
		if (conf_Log_pair != null) {
			pair = (RPCPair) conf_Log_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(LOG_text.getBytes(), value));
		}

		value = getYN(m_bLoadedKernel).getBytes();
		if (conf_Kernel_pair != null) {
			pair = (RPCPair) conf_Kernel_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf.add(new RPCPair(KERNEL_text.getBytes(), value));
		}

		value = getYN(m_bScanPhysicalDev).getBytes();
		if (conf_ScanPDev_pair != null) {
			pair = (RPCPair) conf_ScanPDev_pair;
			pair.value = value;
		} else if (value.length > 0) {
			m_vectCallHomeConf
					.add(new RPCPair(SCAN_PDEV_text.getBytes(), value));
		}

		// Loaded triggers are edited where they sit in the list; new ones are appended at the end
		// with their action pairs.
		CallHomeTrigger trigger = null;
		int idx = 0;
		for (int i = 0; i < m_triggersList.size(); i++) {
			trigger = (CallHomeTrigger) m_triggersList.elementAt(i);
			// The name is re-encoded as well as the value, so toggling enabled turns "TRIGGER"
			// into "#TRIGGER" or back.
			if (trigger.trigger_pair != null) {
				pair = (RPCPair) trigger.trigger_pair;
				pair.name = processNamePairEncode(TRIGGER_text,
						trigger.isEnabled()).getBytes();
				pair.value = trigger.getTrigger().getBytes();
				// handle notification trigger
				if (trigger.isNotificationTrigger()) {
					// The action pairs take the trigger's enabled state too, so a disabled
					// notification trigger writes "#TSUBJECT" and "#TEMAIL".
					if (trigger.subject_pair != null
							&& trigger.email_pair != null) {
						pair = (RPCPair) trigger.subject_pair;
						pair.name = processNamePairEncode(TSUBJECT_text,
								trigger.isEnabled()).getBytes();
						pair.value = trigger.m_subject.getBytes();
						pair = (RPCPair) trigger.email_pair;
						pair.name = processNamePairEncode(TEMAIL_text,
								trigger.isEnabled()).getBytes();
						pair.value = trigger.m_email.getBytes();
					} else {
						// With no action pairs from the load, the new ones go directly after the
						// trigger's own pair. If that pair is no longer in the list (for example
						// after removePair), this trigger is skipped with a console message.
						idx = m_vectCallHomeConf.indexOf(trigger.trigger_pair);

						if (idx < 0) {
							System.out
									.println("CallHomeGeneralPanel::updateToServer, trigger not found - may have lost a trigger");
							continue;
						}
						idx++;

						// Both inserts use the same index, so TSUBJECT pushes TEMAIL down. The
						// result reads TRIGGER, TSUBJECT, TEMAIL, which is the order
						// updateFromServer checks first.
						m_vectCallHomeConf.insertElementAt(new RPCPair(
								processNamePairEncode(TEMAIL_text,
										trigger.isEnabled()).getBytes(),
								trigger.m_email.getBytes()), idx);
						m_vectCallHomeConf.insertElementAt(new RPCPair(
								processNamePairEncode(TSUBJECT_text,
										trigger.isEnabled()).getBytes(),
								trigger.m_subject.getBytes()), idx);
					}
				} else {
					// A trigger that no longer has a notification action drops its old action
					// pairs from the list.
					if (trigger.subject_pair != null)
						m_vectCallHomeConf.remove(trigger.subject_pair);
					if (trigger.email_pair != null)
						m_vectCallHomeConf.remove(trigger.email_pair);
				}

			} else {
				m_vectCallHomeConf.add(new RPCPair(processNamePairEncode(
						TRIGGER_text, trigger.isEnabled()).getBytes(),
						trigger.getTrigger().getBytes()));
				if (trigger.isNotificationTrigger()) {
					m_vectCallHomeConf.add(new RPCPair(processNamePairEncode(
							TSUBJECT_text, trigger.isEnabled()).getBytes(),
							trigger.m_subject.getBytes()));
					m_vectCallHomeConf.add(new RPCPair(processNamePairEncode(
							TEMAIL_text, trigger.isEnabled()).getBytes(),
							trigger.m_email.getBytes()));
				}
			}
		}

		// update the Signature
		StringTokenizer strTokenSignature = new StringTokenizer( m_Signature, "\n", true);
				
		String tokenCurrent = "" ;
		String tokenPrevious = "";
		
		// Emits one "sig" pair per line. An empty pair is added for a newline at the start or
		// after another newline, matching addSignatureInfo. Example: "a\n\nb" gives "a", "", "b".
		while (strTokenSignature.hasMoreTokens()) {
			tokenCurrent = strTokenSignature.nextToken();
			if (tokenCurrent.equals("\n")){
				if (tokenPrevious.equals("") || tokenCurrent.equals(tokenPrevious)) {
					//add empty line
					m_vectCallHomeConf.add(new RPCPair(SIGNATURE_TAG_text
							.getBytes(), "".getBytes()));
				}
				tokenPrevious = tokenCurrent;
				continue;				
			}
						
			m_vectCallHomeConf.add(new RPCPair(SIGNATURE_TAG_text.getBytes(),
								tokenCurrent.getBytes()));
						
			tokenPrevious = tokenCurrent;
		}		

		// update syslog check list
		checkList = new Line[m_syslogCheckSyntaxs.size()];
		// Each pattern string becomes one Line of bytes, in list order.
		ignoreList = new Line[m_syslogIgnoreSyntaxs.size()];
		for (int i = 0; i < checkList.length; i++) {
			checkList[i] = new Line(((String) m_syslogCheckSyntaxs
					.elementAt(i)).getBytes());
		}

		// update syslog ignore list
		for (int i = 0; i < ignoreList.length; i++) {
			ignoreList[i] = new Line(((String) m_syslogIgnoreSyntaxs
					.elementAt(i)).getBytes());
		}

		// The pairs are copied out in list order, which is the order the server receives them in.
		RPCPair[] pairs = new RPCPair[m_vectCallHomeConf.size()];
		for (int i = 0; i < pairs.length; i++) {
			pairs[i] = (RPCPair) m_vectCallHomeConf.elementAt(i);
		}

		CallHomeConfig callHomeConfig = new CallHomeConfig(pairs, checkList,
				ignoreList);

		// Each save starts again from the pairs held before this save.
		m_vectCallHomeConf = vectLoaded;

		// The list has already been restored, so the outcome of this send does not change it.
		return setCallHomeConfiguration(callHomeConfig);
	}

	/**
	 * Result of decoding a pair name: the name without a leading "#", and whether it was enabled.
	 */
	class StringPlusEnabled {
		public String str = null;
		public boolean enabled = true;

		public StringPlusEnabled(String str) {
			this.str = str;
		}
	}

	/**
	 * A null or empty name comes back unchanged and marked enabled. Otherwise it is trimmed, and a
	 * leading "#" marks it disabled. Example: " # TRIGGER " gives "TRIGGER", disabled.
	 */
	StringPlusEnabled processNamePairDecode(String strName) {
		if (strName == null || strName.length() < 1)
			return new StringPlusEnabled(strName);

		StringPlusEnabled strplus = new StringPlusEnabled(strName.trim());
		strplus.enabled = true;

		if (strplus.str.startsWith("#")) {
			strplus.enabled = false;
			strplus.str = strplus.str.substring(1).trim();
		}

		return strplus;
	}

	/**
	 * Reverses processNamePairDecode: a disabled name gets a "#" prefix, and a null or empty name
	 * becomes "".
	 */
	String processNamePairEncode(String strName, boolean enabled) {
		if (strName == null || strName.length() < 1)
			return "";

		if (!enabled)
			return "#" + strName;

		return strName;
	}

	/**
	 * Flag text written to the server; isY reads it back.
	 */
	String getYN(boolean value) {
		if (value)
			return "y";
		return "n";
	}

	/**
	 * Takes a pair out of the working list so the next save does not send it. Returns false before
	 * a load, for a null pair, or when the pair is not in the list.
	 */
	protected boolean removePair(Object pair) {
		if (m_vectCallHomeConf == null)
			return false;

		if (pair == null)
			return false;

		return m_vectCallHomeConf.remove(pair);
	}

	/**
	 * The getter is used by the panels and by addTriggerInfo.
	 */
	protected Vector getTriggerList() {
		if (m_triggersList == null)
			m_triggersList = new Vector();

		// In local mode an empty list is filled with a fixed set of triggers, the last of them
		// with a notification action. Remote mode returns whatever updateFromServer loaded.
		if (!Global.isRemoteXML && m_triggersList.size() == 0) {
			m_triggersList.clear();
			CallHomeTrigger trigger = null;
			trigger = new CallHomeTrigger("memchk.sh 5");
			m_triggersList.add(trigger);
			trigger = new CallHomeTrigger("memchk.sh");
			m_triggersList.add(trigger);
			trigger = new CallHomeTrigger("memchk.sh 5");
			m_triggersList.add(trigger);
			trigger = new CallHomeTrigger("ipstorsyslogchk.sh 5");
			m_triggersList.add(trigger);
			trigger = new CallHomeTrigger("ipstorckcfg check ipstor.conf");
			m_triggersList.add(trigger);
			trigger = new CallHomeTrigger("ipstorstatus.sh");
			trigger
					.setAction("ipstorstatus.sh for example",
							"user@mail.example");
			m_triggersList.add(trigger);
		}

		return m_triggersList;
	}

	/**
	 * Getters and setters for the collection flags. updateToServer writes each one as "y" or "n"
	 * under its pair name.
	 */
	protected boolean isSystemInfoXRayEnabled() {
		return m_bSystemInfo;
	}

	protected void enableSystemInfoXRay(boolean enable) {
		m_bSystemInfo = enable;
	}

	protected boolean isIPStorConfigXRayEnabled() {
		return m_bIPStorConfig;
	}

	protected void enableIPStorConfigXRay(boolean enable) {
		m_bIPStorConfig = enable;
	}

	protected boolean isSCSIXRayEnabled() {
		return m_bSCSI;
	}

	protected void enableSCSIXRay(boolean enable) {
		m_bSCSI = enable;
	}

	protected boolean isFCXRayEnabled() {
		return m_bFC;
	}

	protected void enableFCXRay(boolean enable) {
		m_bFC = enable;
	}

	protected boolean isIPStorVirtualXRayEnabled() {
		return m_bIPStorVirtual;
	}

	protected void enableIPStorVirtualXRay(boolean enable) {
		m_bIPStorVirtual = enable;
	}

	protected boolean isNetworkConfigXRayEnabled() {
		return m_bNetworkConfig;
	}

	protected void enableNetworkConfigXRay(boolean enable) {
		m_bNetworkConfig = enable;
	}

	protected boolean isKernelSymbolsXRayEnabled() {
		return m_bKernelSymbols;
	}

	protected void enableKernelSymbolsXRay(boolean enable) {
		m_bKernelSymbols = enable;
	}

	protected boolean isCoreFileXRayEnabled() {
		return m_bCoreFile;
	}

	protected void enableCoreFileXRay(boolean enable) {
		m_bCoreFile = enable;
	}

	protected boolean isNASMountPathXRayEnabled() {
		return m_bNASMountPath;
	}

	protected void enableNASMountPathXRay(boolean enable) {
		m_bNASMountPath = enable;
	}

	protected boolean isLogFileXRayEnabled() {
		return m_bLogFile;
	}

	protected void enableLogFileXRay(boolean enable) {
		m_bLogFile = enable;
	}

	protected boolean isLoadedKernelXRayEnabled() {
		return m_bLoadedKernel;
	}

	protected void enableLoadedKernelXRay(boolean enable) {
		m_bLoadedKernel = enable;
	}

	protected boolean isScanPhysicalDevXRayEnabled() {
		return m_bScanPhysicalDev;
	}

	protected void enableScanPhysicalDevXRay(boolean enable) {
		m_bScanPhysicalDev = enable;
	}

	/**
	 * Like getTriggerList, in local mode an empty list is filled with fixed entries on first
	 * access.
	 */
	protected Vector getSyslogCheckSyntaxList() {
		if (m_syslogCheckSyntaxs == null)
			m_syslogCheckSyntaxs = new Vector();

		if (!Global.isRemoteXML && m_syslogCheckSyntaxs.size() == 0) {
			m_syslogCheckSyntaxs.add(new String("IOCORE1"));
			m_syslogCheckSyntaxs.add(new String("FSNBASE"));
			m_syslogCheckSyntaxs.add(new String("ipstorcomm"));
			m_syslogCheckSyntaxs.add(new String("ipstorsm"));
			m_syslogCheckSyntaxs.add(new String("ipstorfm"));
		}

		return m_syslogCheckSyntaxs;
	}

	/**
	 * In local mode an empty list is filled with fixed regular-expression patterns, with "|"
	 * escaped as "\\|".
	 */
	protected Vector getSyslogIgnoreSyntaxList() {
		if (m_syslogIgnoreSyntaxs == null)
			m_syslogIgnoreSyntaxs = new Vector();

		if (!Global.isRemoteXML && m_syslogIgnoreSyntaxs.size() == 0) {
			m_syslogIgnoreSyntaxs.add(new String("successful"));
			m_syslogIgnoreSyntaxs.add(new String("\\|\\|I\\|\\|"));
			m_syslogIgnoreSyntaxs.add(new String("\\|\\|C\\|\\|"));
			m_syslogIgnoreSyntaxs
					.add(new String(
							"\\|\\|start snapshot notification and timemark creation\\|\\|"));
			m_syslogIgnoreSyntaxs.add(new String(
					"\\|\\|snapshot pending for client notification\\|\\|"));
			m_syslogIgnoreSyntaxs.add(new String(
					"\\|\\|notified client snapshot state\\|\\|"));
			m_syslogIgnoreSyntaxs.add(new String(
					"\\|\\|task creates timemark\\|\\|"));
			m_syslogIgnoreSyntaxs.add(new String(
					"\\|\\|delete timemark to maintain threshold\\|\\|"));
			m_syslogIgnoreSyntaxs
					.add(new String(
							"IOCORE1 ipstor_delete_timemark\\([0-9]*/[0-9]*\\) [0-9]* [0-9]* error 0$"));
			m_syslogIgnoreSyntaxs.add(new String(
					"IOCORE1 kill_attachment, handle [0-9]*$"));
			m_syslogIgnoreSyntaxs
					.add(new String(
							"IOCORE1 timemark_alloc, threshold has been reached on vdev"));
			m_syslogIgnoreSyntaxs.add(new String("IOCORE1 reset_vdev"));
		}

		return m_syslogIgnoreSyntaxs;
	}

	/**
	 * Reads the enabled state from the bridge's own properties, not from the pairs loaded here.
	 */
	public boolean isCallHomeSet() {
		boolean bEnable = false;
		if (m_SANBridge != null)
			bEnable = m_SANBridge.getProperties().getCallHomeOption()
					.isCallHomeEnabled();
		return bEnable;
	}

	/**
	 * Both name and IP fall back to "" when the object was built without a bridge.
	 */
	protected String getServerName() {
		return (m_SANBridge != null ? m_SANBridge.getName() : "");
	}

	protected String getServerIP() {
		return (m_SANBridge != null ? m_SANBridge.getIPAddr() : "");
	}

	/**
	 * Trigger list edits touch only m_triggersList. A deleted trigger's pairs stay in
	 * m_vectCallHomeConf unless removePair is called on them.
	 */
	protected void addTrigger(CallHomeTrigger trigger) {
		m_triggersList.add(trigger);
	}

	protected CallHomeTrigger getTrigger(int index) {
		return (CallHomeTrigger) m_triggersList.elementAt(index);
	}

	/**
	 * Index positions follow the list order. Vector.removeElementAt throws
	 * ArrayIndexOutOfBoundsException for an index outside the list.
	 */
	protected void deleteTrigger(int index) {
		m_triggersList.removeElementAt(index);
	}

	/**
	 * Runs a load (true) or a save (false) as a dialog task. Being an inner class, it calls the
	 * enclosing object's private update methods and shares its state.
	 */
	public class CallHomeConfigProcessor implements ITaskProcessor {
		boolean bGetConfig = true;

		public CallHomeConfigProcessor(boolean bGetConfig) {
			this.bGetConfig = bGetConfig;
		}

		/**
		 * Maps the boolean result to status 0 for success and -1 for failure.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			if (bGetConfig) {
				currentTaskInfo.m_nStatus = CallHomeDataSource.this
						.updateFromServer() ? 0 : -1;
			} else {
				currentTaskInfo.m_nStatus = CallHomeDataSource.this
						.updateToServer() ? 0 : -1;
			}
			return currentTaskInfo.m_nStatus;
		}

		public String getErrorMessage(int err) {
			return "";
		}
	}

	/**
	 * Edits reach the server only when updateToServer re-splits the signature into "sig" pairs.
	 */
	public String getSignature() {
		return m_Signature;
	}

	public void setSignature(String signature) {
		m_Signature = signature;
	}
}
