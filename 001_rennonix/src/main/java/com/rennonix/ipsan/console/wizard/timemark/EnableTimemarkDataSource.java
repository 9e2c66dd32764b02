package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISelectSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Wizard data source for enabling TimeMark on one virtual device. The panels edit the working
 * policy m_xtmp, optionally pick a snapshot group, and enableTimeMarkOption applies the policy.
 */
public class EnableTimemarkDataSource extends ConfigDataSource
		implements ITimeMarkPolicyDataSource, ISelectSnapshotGroupDataSource,
		IPanelDispatcher, ITaskProcessor {

	// group availability
	public static final int GROUP_AVAILABILITY_AVAILABLE = 0;
	/**
	 * Availability codes share one number space with the error codes handled in setErrorMessageEx,
	 * and each has its own message case there. 0 means available.
	 */
	public static final int GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP = 101;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_WITHOUT_TIMEMARK = 102;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_WITH_TIMEMARK = 103;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT = 104;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT = 105;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS = 106;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE = 107;
	public static final int GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER = 108;

	/**
	 * These are kept apart from the availability codes and from code 3 so the switch in
	 * setErrorMessageEx can tell them apart.
	 */
	public static final int ERROR_UPDATE_GROUP_TIMEMARK_POLICIES = 90000;
	public static final int ERROR_ENABLE_TIMEMARK = 90001;

	XSANBridge m_SANBridge = null;
	XVirtualDev m_xvdSource = null;
	String m_strLastErrorMessage = "";

	XTimeMarkPolicy m_xtmp = null; // the new policy

	boolean m_selectingGroup = false;

	Vector m_clientList = null;
	Vector m_groupList = null;
	int    m_groupID = 0;
	
	String m_unitStr = CommonStr.Percentage_text; // no longer used
	boolean m_newTMSchedulePolicy = true;

	String m_lastAvailStr = null;
	boolean m_updateGroupPolicy = false;

	// task process related
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[] m_taskInfoList = null;
	GuiSANBridge m_guisb = null;
	
	int m_allowMaxTimemark;
	int m_resourceType = 0;

	public EnableTimemarkDataSource(XVirtualDev XVDev) {
		initDataSource(XVDev, null);
	}

	public EnableTimemarkDataSource(XVirtualDev XVDev, XTimeMarkPolicy xtmp) {
		initDataSource(XVDev, xtmp);
	}

	/**
	 * A null device leaves every field at its default. Getters that read m_xvdSource or m_xtmp
	 * need a device to have been passed.
	 */
	void initDataSource(XVirtualDev xVDev, XTimeMarkPolicy xtmp) {
		if (xVDev == null)
			return;
		m_xvdSource = xVDev;
		m_resourceType = m_xvdSource.getType();

		m_SANBridge = m_xvdSource.getSANBridge();
		m_allowMaxTimemark = m_SANBridge.getMaxTimeMark();
		
		// create a copy of the time mark option
		m_xtmp = createNewTimeMarkPolicy();
		// Starts from the createNewTimeMarkPolicy defaults, then takes the values from xtmp when
		// one is given.
		if (xtmp != null) {
			XmlUtil.copyTimeMarkPolicy(xtmp, m_xtmp);
		}

		if (m_xvdSource.isSAN()) {
			// Clients are read only for SAN resources. Otherwise the list stays null and
			// isSANResourceAssignedToClients returns false.
			m_clientList = m_xvdSource.getAssignedClients();
		}
		
		m_groupList = m_SANBridge.getSnapshotGroups(true);
		
		if (m_SANBridge != null) {
			m_guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		}
	}

	/**
	 * @return Returns the m_SANBridge.
	 */
	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}

	public int loadDataSource() {
		return 0;
	}

	public int saveDataSource() {
		return 0;
	}

	public String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	public XVirtualDev getSourceDevice() {
		return m_xvdSource;
	}

	public XSANBridge getXSANBridge() {
		return m_SANBridge;
	}

	public int getNextVDevID() {
		return SANResourceUtil.getNextVDevID(m_SANBridge);
	}

	public boolean isDuplicateSANResourceName(String strSANResName) {
		return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, strSANResName);
	}
	/**
	 * Runs the enable step inside a SAN transaction. With a Frame or Dialog parent the work goes
	 * through TaskProcessDialog, which calls processTask; with any other parent it runs directly.
	 * Returns 0 on success, 1046 without a bridge, 3 when the transaction cannot begin (no message
	 * is set for that), or else the code from the enable step.
	 */
	public int enableTimeMarkOption(Component parentComponent, String strTitle) {
		int ret = 0;
		if (m_SANBridge == null) {
			return 1046;
		}
		if (m_guisb.beginTransaction(0, true, parentComponent, strTitle) != 0) {
			return 3;
		}
		
		// create task information
		
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, TimemarkStr.EnableTimemark_text);
		

		// if task process dialog exists, use it
		if (parentComponent instanceof Frame) {
			m_taskProcessDlg = new TaskProcessDialog((Frame) parentComponent, strTitle, this, m_taskInfoList);
		} else if (parentComponent instanceof Dialog) {
			m_taskProcessDlg = new TaskProcessDialog((Dialog) parentComponent, strTitle, this, m_taskInfoList);
		}

		if (m_taskProcessDlg != null) {
			m_taskProcessDlg.show();
			// processTask stores its result in m_taskInfoList[0].m_nStatus, and that status is
			// taken as the outcome here.
			ret = m_taskInfoList[0].m_nStatus;
		} else {
			ret = _enableTimeMarkOption(m_guisb);
		}
		// unlock SAN
		m_guisb.endTransaction();

		// The error box appears only when both a parent and a title are given. Status 2 is
		// recorded and abort runs after endTransaction.
		if (ret != 0) {
			if (parentComponent != null && strTitle != null) {
				JOptionPane.showMessageDialog(parentComponent,
						getLastErrorMessage(), strTitle,
						JOptionPane.ERROR_MESSAGE);
			}
			
			setActionStatus(2);

			m_guisb.abort();
			return ret;
		}

		setActionStatus(0);

		return ret;
	}

	/**
	 * For a QFS drive, the private group is first marked enabled with the policy, then every drive
	 * from findQFSDrives is enabled. Any other device is enabled alone. The loop stops at the
	 * first failure, so drives before it stay enabled. Returns that code, or 0 when all succeed or
	 * the list is empty.
	 */
	int _enableResourceTimeMark(GuiSANBridge guisb, XVirtualDev xvdSource,
			XTimeMarkPolicy xtmp) {
		int ret = 0;
		Vector driveList = new Vector();

		if (xvdSource.isQFSDrive()) {
			// update group policy
			XSnapshotGroup xsg = xvdSource.getPrivateGroup();
			if (xsg != null) {
				xsg.setTimemarkEnabled(true);
				xsg.setTimeMarkPolicy(xtmp);
			}

			driveList = xvdSource.findQFSDrives();
		} else {
			driveList.add(xvdSource);
		}
		for (int i = 0; i < driveList.size(); i++) {
			XVirtualDev xvdDrive = (XVirtualDev) driveList.elementAt(i);
			ret = Resources.enableResourceTimeMark(guisb.xsb, xvdDrive, xtmp);
			if (ret != 0) {
				break;
			}
		}
		return ret;
	}

	private int _enableTimeMarkOption(GuiSANBridge guisb) {
		XSnapshotGroup xsg = null;

		int ret = _enableResourceTimeMark(guisb, m_xvdSource, m_xtmp);
		if (ret != 0) {
			// -1 gives empty detail text, and other codes are turned into RPC error text. The
			// caller gets ERROR_ENABLE_TIMEMARK, not the raw code.
			return setErrorMessageEx(ERROR_ENABLE_TIMEMARK,
					(ret == -1) ? "" : IPStorError.getRPCError(ret), "");
		}
		
		return 0;
	}

	public String getResourceTypeStr() {
		// Types 3 and 4 give replica text and 2 gives NAS text. Any other value falls back to SAN
		// text.
		if (m_resourceType == 3) {
			return CommonStr.SANReplica_text;
		}
		else if (m_resourceType == 4) {
			return CommonStr.NASReplica_text;
		}
		else if (m_resourceType == 2)
			return CommonStr.NAS_text;
		
		return CommonStr.SAN_text;
	}

	public Object getInterface(int id) {
		// Only id 1 is answered, with the bridge's user object. Any other id, or a missing bridge,
		// gives null.
		if (id == 1) {
			if (m_SANBridge != null)
				return m_SANBridge.getUserObject();
		}
		return null;
	}

	// implement ITimeMarkPolicyDataSource interface
	public void setTimemarkSchedulePolicy(boolean automatic, int watermark, int startingTime,
			String strTimeOfDay, int timeUnit, int interval,
			int maxTimemarkCount) {

		m_xtmp.setAutomatic(automatic);
		m_xtmp.setWatermark(watermark);
		m_xtmp.setTimeOfDay(strTimeOfDay);
		m_xtmp.setStartingTime(startingTime);
		m_xtmp.setUnit(timeUnit);
		m_xtmp.setInterval(interval);
		// The count is capped at the server maximum. For example, asking for 100 with a server
		// maximum of 64 stores 64.
		m_xtmp.setMaxTimeMarkCount((maxTimemarkCount <= m_SANBridge.getMaxTimeMark()) ? maxTimemarkCount : m_SANBridge.getMaxTimeMark());
	}
	
	public String getResourceInfo() {
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		// Three tab-separated arguments are passed: type text, name, and size in MB formatted with
		// the default locale's number format.
		String Info = Util.formatMessage(TimemarkStr.ResourceInfo_text,
				getResourceTypeStr() + "\t" +
				m_xvdSource.getName() + "\t" +
			    df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
		return Info;

	}

	protected String getTimemarkConfigInfo() {
		return getTimemarkConfigInfo(false);
	}

	protected String getTimemarkConfigInfo(boolean storageOnly) {
		String strInf = "";
		
		if (! storageOnly) {
			// The group lines appear only while selecting a group and only when the id is found in
			// m_groupList.
			if (m_selectingGroup && m_groupID > 0) {
				XSnapshotGroup xsg = findGroup(m_groupID);
				if (xsg != null) {
					strInf = Util.formatMessage(TimemarkStr.GroupSelected_text,
					xsg.getName(), "\t");
	
					strInf += Util.formatMessage(TimemarkStr.NoTimeMarkPolicyForResource_text,
							XmlUtil.getResourceTypeStr(m_xvdSource.getType()), "\t");
				}
	
			}
			
			strInf += "\n" + TimemarkStr.TimemarkSchedule_text + "\n";
	
			strInf += Util.formatMessage(TimemarkStr.AutoSchedule_text, "" + (m_xtmp.getAutomatic() ? CommonStr.yes_text : CommonStr.no_text), "\t") + "\n";
	
			// Optional lines: the watermark appears only when the server supports it and the value
			// is above 0. Time of day appears only when it is non-empty. Interval and starting
			// time appear only when the interval is above 0. The maximum count always appears.
			if (supportTimeMarkWatermark() && m_xtmp.getWatermark() > 0) {
				strInf += Util.formatMessage(TimemarkStr.TimeMarkWatermark_text, ""
					+ m_xtmp.getWatermark(), "\t") + "\n";
			}
	
			if (m_xtmp.getTimeOfDay() != null && m_xtmp.getTimeOfDay().length() > 0) {
				strInf += Util.formatMessage(TimemarkStr.TimeOfDay_text, ""
					+ m_xtmp.getTimeOfDay(), "\t") + "\n";
			}
	
			if (m_xtmp.getInterval() > 0) {
				strInf += Util.formatMessage(TimemarkStr.Interval_text, ""
					+ m_xtmp.getInterval() + "\t" + m_xtmp.getUnitStr(), "\t") + "\n";
				strInf += Util.formatMessage(TimemarkStr.StartingTime_text, "" + m_xtmp.getStartingTime(), "\t")
				+ "\n";
			}
	
			strInf += Util.formatMessage(TimemarkStr.MaxTimemarkCount_text, ""
					+ m_xtmp.getMaxTimeMarkCount(), "\t") + "\n";
		}
		return strInf;
	}

	public boolean isMultipleJoin() {
		return false;
	}

	private int setErrorMessage(int err) {
		return setErrorMessageEx(err, "", "");
	}

	/**
	 * Returns err unchanged, so callers can set the message and return the code in one statement.
	 * Unknown codes clear the message.
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2) {
		switch(err) {
			case 3:
				m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
				break;
			case GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP:
				m_strLastErrorMessage = TimemarkStr.InvalidSnapshotGroupFailed_text;
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_WITHOUT_TIMEMARK:
				m_strLastErrorMessage = Util.formatMessage(
						TimemarkStr.SnapshotGroupMemberWithoutTimemark_text,
						XmlUtil.getResourceTypeStr(m_resourceType), "\t");
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_TIMEMARK:
				m_strLastErrorMessage = Util.formatMessage(
						TimemarkStr.SnapshotGroupMemberWithTimemark_text, 
						XmlUtil.getResourceTypeStr(m_resourceType), "\t");
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT:
				m_strLastErrorMessage = Util.formatMessage(
						TimemarkStr.SnapshotGroupMemberAssignedToClient_text,
						XmlUtil.getResourceTypeStr(m_resourceType), "\t");
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT:
				m_strLastErrorMessage = Util.formatMessage(
						TimemarkStr.SnapshotGroupMemberAssignedToOtherClients_text,
						XmlUtil.getResourceTypeStr(m_resourceType), "\t");
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS:
				m_strLastErrorMessage = Util.formatMessage(
						TimemarkStr.SnapshotGroupMemberNotAssignedToAllClients_text,
						XmlUtil.getResourceTypeStr(m_resourceType), "\t");
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE:
				m_strLastErrorMessage = Util.formatMessage(TimemarkStr.SnapshotGroupMemberWithDiffResourceType_text,
						paramStr1 + "\t" + XmlUtil.getResourceTypeStr(m_resourceType), "\t");
				break;
			case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER:
				m_strLastErrorMessage = Util.formatMessage(TimemarkStr.SnapshotGroupMemberWithDiffTargetServer_text,
						XmlUtil.getResourceTypeStr(m_resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
				break;
			case 1073:
				m_strLastErrorMessage = CommonWizardStr.NoDevice_text;
				break;
			case ERROR_UPDATE_GROUP_TIMEMARK_POLICIES:
				m_strLastErrorMessage = Util.formatMessage(TimemarkStr.UnableToUpdateGroupTimemarkPolicy_text,
						XmlUtil.getResourceTypeStr(m_resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
				break;
			case ERROR_ENABLE_TIMEMARK:
				m_strLastErrorMessage = Util.formatMessage(TimemarkStr.UnableToEnableTimeMark_text,
						XmlUtil.getResourceTypeStr(m_resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
				break;
			default:
				m_strLastErrorMessage = "";
				break;
		}
		return err;
	}

	/**
	 * Linear search. A null list or an id of 0 or less gives null.
	 */
	XSnapshotGroup findGroup(int groupID) {
		if (m_groupList != null && groupID > 0) {
			for (int i = 0; i < m_groupList.size(); i++) {
				XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt(i);
				if (group.getID() == groupID) {
					return group;
				}
			}
		}
		return null;
	}

	XTimeMarkPolicy createNewTimeMarkPolicy() {
		XTimeMarkPolicy xtmp = new XTimeMarkPolicy();
		// The default maximum count is 65, lowered to the server maximum when that is smaller. For
		// example, a server maximum of 32 gives 32.
		xtmp.setMaxTimeMarkCount((65 <= m_SANBridge.getMaxTimeMark()) ? 65 : m_SANBridge.getMaxTimeMark()); // set default value
		xtmp.setAutomatic(false);
		xtmp.setTimeOfDay("");
		return xtmp;
	}

	public boolean getAutomatic() {
		return m_xtmp.getAutomatic();
	}

	public int getTMWatermark() {
		return m_xtmp.getWatermark();
	}

	public int getMaxTMWatermark() {
		// The watermark is capped at the device size in MB, narrowed to int.
		return (int) WizardUtil.toMB(m_xvdSource.getSize());
	}

	public String getTimeOfDay() {
		return (m_xtmp.getTimeOfDay() == null) ? "" : m_xtmp.getTimeOfDay();
	}

	public int getStartingTime() {
		return m_xtmp.getStartingTime();
	}

	public int getTimeUnit() {
		return m_xtmp.getUnit();
	}

	public int getInterval() {
		return m_xtmp.getInterval();
	}

	public int getMaxTimeMarkCount() {
		return m_xtmp.getMaxTimeMarkCount();
	}

	public boolean isBatchMode() {
		return false;
	}

	public boolean isForReplica() {
		return false;
	}

	public boolean hasNewSchedulePolicy() {
		return m_newTMSchedulePolicy;
	}

	public void setHasNewSchedulePolicy(boolean isNew) {
		m_newTMSchedulePolicy = isNew;
	}

	public boolean supportTimeMarkWatermark() {
		return (m_SANBridge != null) && (m_SANBridge.supportTimeMarkWatermark());
	}

	public String getPrimaryDiskName() {
		return SANResourceUtil.formatResourceName(m_xvdSource);
	}

	public String getPrimaryDiskInfo() {
		return SANResourceUtil.formatResourceInfo(m_xvdSource);
	}

	public String getReplicationTargetServerInfo() {
		String info = "";
		XRemoteDataSet xrds = m_xvdSource.getRemoteDataSet();
		if (xrds != null) {
			info = Util.formatMessage(TimemarkStr.ReplicationTargetServerInfo_text,
				xrds.getServerName(), "\t");
		} else {
			info = TimemarkStr.NoReplication_text;
		}
		return info;
	}

	public boolean isSANResourceAssignedToClients() {
		return (m_clientList != null && m_clientList.size() > 0);
	}

	public String getAssignedClientInfo() {
		return SANResourceUtil.getClientAssignmentInfo(m_xvdSource);
	}

	public Vector getAssignedClients() {
		return SANResourceUtil.getAssignedClients(m_xvdSource);
	}

	// implement ISelectSnapshotGroupDataSource interface
	public int selectSnapshotGroup(int groupID, Dialog parentDlg) {
		int ret = checkSnapshotGroupAvailability(groupID, true);
		if (ret == GROUP_AVAILABILITY_AVAILABLE) {
			// The policy is reloaded only when the group changes, so reselecting the same group
			// keeps the user's edits.
			if (groupID != m_groupID) {
				XSnapshotGroup xsg = findGroup(groupID);
				if (xsg != null) {
					if (xsg.getTimeMarkPolicy() == null) {
						m_xtmp = createNewTimeMarkPolicy();
					} else {
						// Copies into the existing m_xtmp instead of replacing it.
						XmlUtil.copyTimeMarkPolicy(xsg.getTimeMarkPolicy(), m_xtmp);
					}
				}
				else {
					m_xtmp = createNewTimeMarkPolicy(); // default value
				}
				m_newTMSchedulePolicy = true;
			}
			m_groupID = groupID;
		}
		else {
			// Any unavailable result clears the selection, but m_xtmp is left as it was.
			m_groupID = 0;
		}
		m_lastAvailStr = getSnapshotGroupAvailablilityStr(ret);
		return ret;
	}

	public boolean anyGroupAvailable() {
		return (m_groupList != null && m_groupList.size() > 0);
	}

	public boolean canJoinGroup() {
		return false;
	}

	public void setSelectingGroup(boolean isSelectingGroup) {
		// Leaving group-selection mode resets the policy to defaults. Entering it keeps the
		// current policy.
		if (isSelectingGroup != m_selectingGroup) {
			if (! isSelectingGroup) {
				m_xtmp = createNewTimeMarkPolicy(); // reset to default policy
				m_newTMSchedulePolicy = true;
			}
		}
		m_selectingGroup = isSelectingGroup;
		if (! m_selectingGroup) {
			m_groupID = 0;
		}
	}

	public String getSelectedGroupName() {
		XSnapshotGroup ssGroup = findGroup(m_groupID);
		if (ssGroup != null) {
			return ssGroup.getName();
		}
		else
			return "";
	}

	public boolean isSelectingGroup() {
		return m_selectingGroup;
	}

	public String getLastAvailabilityStr() {
		return m_lastAvailStr;
	}

	public void setUpdateGroupPolicy(boolean updateGroupPolicy) {
		m_updateGroupPolicy = updateGroupPolicy;
	}

	public boolean getUpdateGroupPolicy() {
		return m_updateGroupPolicy;
	}

	int checkSnapshotGroupAvailability(int groupID, boolean autoLogin) {
		XSnapshotGroup group = findGroup(groupID);
		
		// The flags are passed by position, and their meaning belongs to SANDeviceList. On failure
		// the message is read back from SANDeviceList straight after the check.
		int ret = SANDeviceList.checkSnapshotGroupAvailability(
				group, m_xvdSource, autoLogin, true,
				false, false, false, true, true);
		if (ret != 0)
			m_strLastErrorMessage = SANDeviceList.getLastErrorMessage();
		return ret;
	}

	public Vector getAvailSnapshotGroups(boolean listAll) {
		// convert each SnapshotGroup to a row displayed in table
		Vector gList = new Vector();
		// Unlike findGroup, this loop needs m_groupList to be non-null.
		for (int i = 0; i < m_groupList.size(); i++) {
			XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt(i);
			// autoLogin is off while listing. Besides available groups, result 513 is also listed
			// without listAll.
			int ret = checkSnapshotGroupAvailability(group.getID(), false);

			// add available groups, or all groups if listAll is set
			if (ret == GROUP_AVAILABILITY_AVAILABLE ||
				ret == 513 || listAll) {

				Vector row = SANDeviceList.getAvailSnapshotGroupRow(group, ret);
				gList.add(row);
			}
		}
		return gList;
	}

	public Color getGroupAvailabilityColor(int gid) {
		int nAvail = checkSnapshotGroupAvailability(gid, false);
		// Only an exactly available result gets the normal colour. Every other code, 513 included,
		// gets the error colour.
		return (nAvail == GROUP_AVAILABILITY_AVAILABLE)?ColorTable.getNormalColor() :
														ColorTable.getErrorColor();
	}

	public String getSnapshotGroupAvailablilityStr(int nAvail) {
		return SANDeviceList.getSnapshotGroupAvailablilityStr(nAvail);
	}

	public XSnapshotGroup getSnapshotGroup(int groupID) {
		return findGroup(groupID);
	}

	public boolean hasDetails(int groupID) {
		XSnapshotGroup xsg = findGroup(groupID);
		if (xsg != null)
			return xsg.getSnapshotGroupMemberCount() > 0;
		else
			return false;
	}

	public String getPrevPanel(String currentPanel, String defaultPanel) {
		// canJoinGroup always returns false here, so going back from the schedule panel leads
		// either to the group panel or to the welcome panel.
		if (currentPanel.equals("SetTimemarkSchedulePolicyPanel")) {
			if (isSelectingGroup())
				return "SelSnapshotGroupPanel";
			else if (canJoinGroup())
				return "EnableTimemarkOptionPanel";
			else
				return "EnableTimemarkWelcomePanel";
		}
		else if (currentPanel.equals("SelSnapshotGroupPanel")) {
			return "EnableTimemarkOptionPanel";
		}
		return defaultPanel;
	}

	public String getNextPanel(String currentPanel, String defaultPanel) {
		if (currentPanel.equals("SelSnapshotGroupPanel")) {
			return "SetTimemarkSchedulePolicyPanel";
		}
		return defaultPanel;
	}

	int joinSnapshotGroupOnServer(GuiSANBridge guisbPrimary, int primaryVid, int gid) {
		int ret = 0;
		if (m_selectingGroup && guisbPrimary != null) {
			int[] vids = new int[1];
			vids[0] = primaryVid;
			ret = SANResourceUtil.joinSnapshotGroup(guisbPrimary, gid, vids);
		}
		return 0;
	}

	public boolean canModifyPolicy() {
		return (! isSelectingGroup());
	}

	public long getMAXMB_VDEV() {
		return m_SANBridge.getMAXMB_VDEV();
	}

	/**
	 * Task IDs are 1-based indexes into m_taskInfoList, and enableTimeMarkOption creates a single
	 * task with ID 1. setDialogText needs m_taskProcessDlg, which enableTimeMarkOption creates
	 * before handing this object to the dialog.
	 */
	public int processTask(TaskInfo currentTaskInfo) {

		// enable time mark
		if (m_guisb != null) {
			m_taskProcessDlg.setDialogText(TimemarkStr.EnableTimemark_text+"    "+m_xvdSource.getName());
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus =
					_enableTimeMarkOption(m_guisb);
		} else {
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = 1046;
		}

		return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}

	public String getErrorMessage(int err) {
		return "";
	}
	
	/**
	 * Changing this value does not affect the clamps in setTimemarkSchedulePolicy or
	 * createNewTimeMarkPolicy, which read the bridge maximum directly.
	 */
	public void setAllowMaxTimeMark(int maxValue) {
		m_allowMaxTimemark = maxValue;
	}

	public int getAllowMaxTimeMark() {
		return m_allowMaxTimemark;
	}

	public ImageIcon getResourceIcon() {
		return SANResourceUtil.getResourceIcon(m_resourceType);
	}
}
