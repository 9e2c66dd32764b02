/*
 * Holds the state behind two wizard flows for one virtual device: enabling TimeMark with a
 * schedule policy, optionally taken from a snapshot group, and creating or expanding that device's
 * snapshot resource from chosen physical disk segments. The constructors cache the device, its
 * server bridge, its client list and its snapshot groups. The snapshot-resource constructors also
 * switch on m_createSnapshotResource, which selects the path processTask takes. Wizard panels fill
 * m_xtmp, m_xssp and the configured device list through setters and addToVirtual.
 * enableTimeMarkOption or saveConfiguredSANDevice then opens a SAN transaction and runs the work
 * directly or through a TaskProcessDialog that calls back into processTask, aborting the
 * transaction on a nonzero status.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISelectSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAutoMountTimeView;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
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

public class EnableTimemarkDataSource extends ConfigDataSource
		implements ITimeMarkPolicyDataSource, ISelectSnapshotGroupDataSource,
		IPanelDispatcher, ITaskProcessor, ISnapshotResourcePolicyDataSource, ISnapshotOptionDataSource {

	// group availability
	public static final int GROUP_AVAILABILITY_AVAILABLE = 0;
	/**
	 * Availability codes that checkSnapshotGroupAvailability results are compared with;
	 * setErrorMessageEx turns each one into a user message built from the resource type.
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
	 * Error codes local to this class, passed to setErrorMessageEx to pick the message that
	 * describes which server step failed.
	 */
	public static final int ERROR_UPDATE_GROUP_TIMEMARK_POLICIES = 90000;
	public static final int ERROR_ENABLE_TIMEMARK = 90001;
	public static final int ERROR_CREATE_SNAPSHOT_RESOURCE = 90002;
	public static final int ERROR_EXPAND_SNAPSHOT_RESOURCE = 90003;

	/**
	 * Server bridge of the source device, set in initDataSource; most server lookups and limits
	 * below read from it.
	 */
	XSANBridge m_SANBridge = null;
	XVirtualDev m_xvdSource = null;
	/**
	 * Filled by setErrorMessageEx or copied from SANDeviceList; shown by enableTimeMarkOption and
	 * expressSnapshotResourceCreation when a step fails.
	 */
	String m_strLastErrorMessage = "";

	/**
	 * Working copy that the schedule panels edit; it is replaced by a fresh default or overwritten
	 * from a group's policy when group selection changes.
	 */
	XTimeMarkPolicy m_xtmp = null; // the new policy

	/**
	 * True while the wizard joins a snapshot group; the schedule then comes from that group and
	 * canModifyPolicy returns false.
	 */
	boolean m_selectingGroup = false;

	Vector m_clientList = null;
	Vector m_groupList = null;
	/**
	 * Id of the chosen snapshot group, with 0 meaning none; findGroup treats any value of 0 or
	 * less as no group.
	 */
	int    m_groupID = 0;
	
	String m_unitStr = CommonStr.Percentage_text; // no longer used
	boolean m_newTMSchedulePolicy = true;

	/**
	 * Availability text for the last selectSnapshotGroup call, kept for the panel to show.
	 */
	String m_lastAvailStr = null;
	boolean m_updateGroupPolicy = false;

	// task process related
	TaskProcessDialog m_taskProcessDlg = null;
	/**
	 * One-entry task list shared with TaskProcessDialog; processTask writes each task's result
	 * into m_nStatus, which the caller reads after show returns.
	 */
	TaskInfo[] m_taskInfoList = null;
	GuiSANBridge m_guisb = null;
	
	/**
	 * Starts at the server's maximum TimeMark count and can be changed through
	 * setAllowMaxTimeMark.
	 */
	int m_allowMaxTimemark;
	int m_resourceType = 0;

	// snapshot resource creation or expansion (SnapshotResourceWizard)
	boolean m_createSnapshotResource = false;
	boolean m_bExpandVirtual = false;
	/**
	 * When false, expressSnapshotResourceCreation returns its error code without showing a message
	 * box.
	 */
	boolean m_errorDialog = true;
	boolean m_mirrored = false;
	/**
	 * Set once the snapshot resource has been created, expanded, or left configured for a mirrored
	 * expansion.
	 */
	boolean m_bTimemarkDeviceConfigured = false;
	/**
	 * Existing snapshot resource when expanding; after a successful create it holds the new
	 * resource.
	 */
	XVirtualDev m_xvdSnapshot = null;
	/**
	 * Working snapshot policy, either a copy of the caller's policy or a new one bound to the
	 * source device's id.
	 */
	XSnapshotPolicy m_xssp = null;
	boolean m_autoExpand = true;
	boolean m_newTMPolicy = true;
	boolean m_newTMStoragePolicy = true;

	/**
	 * Every segment found by the last scan; the total-size methods sum this list, not what remains
	 * after configuration.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Segments chosen so far for the new or expanded resource, in the order they were added.
	 */
	PhysicalDevices m_configuredSANDevice = new PhysicalDevices();
	/**
	 * Segments still free after the configured parts have been cut out by addToVirtual.
	 */
	PhysicalDevices m_availPDs = new PhysicalDevices();
	/**
	 * Snapshots taken by backupDeviceInfo before each addToVirtual so restoreDeviceInfo can undo
	 * the last step.
	 */
	PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice = null;
	/**
	 * Size in MB chosen for the selected segment; reset to the segment's maximum when a different
	 * segment is selected.
	 */
	long m_lnSelectedSize = 0l;
	boolean m_bNewSelectedPhysicalDevice = true;
	/**
	 * Device category in use; only category 1 contributes to the available totals and gets a
	 * header offset in getConfiguredSANDevice.
	 */
	int m_deviceCategory = 0;
	/**
	 * Bit set of SAN device options, read and changed only through SANResourceUtil; addToVirtual
	 * reads flags 1 and 2.
	 */
	int m_nSANDeviceOptions = 0;
	/**
	 * Set by configureVirtualDevice before it adds segments, so addToVirtual does not add the
	 * header sectors a second time.
	 */
	boolean m_isExpressConfig = false;
	DiskSelectionRules m_rules = null;

	public EnableTimemarkDataSource(XVirtualDev XVDev) {
		initDataSource(XVDev, null);
	}

	public EnableTimemarkDataSource(XVirtualDev XVDev, XTimeMarkPolicy xtmp) {
		initDataSource(XVDev, xtmp);
	}

	/**
	 * A null device leaves every field at its default. The bridge must be read before
	 * createNewTimeMarkPolicy, which caps the default count with the bridge's maximum. A given
	 * policy is copied into the fresh one, so later edits leave the caller's object unchanged.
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
		if (xtmp != null) {
			XmlUtil.copyTimeMarkPolicy(xtmp, m_xtmp);
		}

		if (m_xvdSource.isSAN()) {
			// Clients are read only for SAN resources; for other types m_clientList stays null and
			// isSANResourceAssignedToClients reports false.
			m_clientList = m_xvdSource.getAssignedClients();
		}
		
		// The group list is loaded once here; findGroup and every availability check search this
		// cached list.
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
		// Scanning devices only applies in snapshot-resource mode; the enable-only flow has
		// nothing to load and reports 0.
		return m_createSnapshotResource ? loadDataSource(false) : 0;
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
	 * Opens a SAN transaction, enables TimeMark through the task dialog or directly, then closes
	 * the transaction. On any failure it shows the last error message when both a parent and title
	 * are given, sets the error action status and aborts. It returns 1046 without a bridge and 3
	 * when the transaction cannot start, without touching the action status in either case.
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
		// Task id 1 maps to index 0 in processTask, which subtracts 1 from the id.
		m_taskInfoList[0] = new TaskInfo(1, null, TimemarkStr.EnableTimemark_text);
		

		// if task process dialog exists, use it
		if (parentComponent instanceof Frame) {
			m_taskProcessDlg = new TaskProcessDialog((Frame) parentComponent, strTitle, this, m_taskInfoList);
		} else if (parentComponent instanceof Dialog) {
			m_taskProcessDlg = new TaskProcessDialog((Dialog) parentComponent, strTitle, this, m_taskInfoList);
		}

		if (m_taskProcessDlg != null) {
			m_taskProcessDlg.show();
			// The dialog invokes processTask, which stores the outcome in this same entry, so the
			// status is read here after show returns.
			ret = m_taskInfoList[0].m_nStatus;
		} else {
			ret = _enableTimeMarkOption(m_guisb);
		}
		// unlock SAN
		m_guisb.endTransaction();

		if (ret != 0) {
			if (parentComponent != null && strTitle != null) {
				JOptionPane.showMessageDialog(parentComponent,
						getLastErrorMessage(), strTitle,
						JOptionPane.ERROR_MESSAGE);
			}
			
			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);

			m_guisb.abort();
			return ret;
		}

		setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);

		return ret;
	}

	/**
	 * Enables TimeMark on each drive with the same policy and stops at the first nonzero RPC
	 * result, so drives handled before a failure stay enabled. For a QFS drive the private group's
	 * policy is updated first, and every drive that findQFSDrives returns is enabled; any other
	 * device is the only entry in the list.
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
			// A result of -1 yields an empty detail string; any other code is turned into the RPC
			// error text placed in the message.
			return setErrorMessageEx(ERROR_ENABLE_TIMEMARK,
					(ret == -1) ? "" : IPStorError.getRPCError(ret), "");
		}
		
		return 0;
	}

	public String getResourceTypeStr() {
		// Type 3 maps to SAN replica, 4 to NAS replica, 2 to NAS, and every other type falls back
		// to SAN.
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

	public int getResourceType() {
		return m_resourceType;
	}

	public Object getInterface(int id) {
		// Id 1 returns the bridge's user object, the GuiSANBridge; any other id, or a missing
		// bridge, gives null.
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
		// The requested count is capped at the server's limit; for example, a request of 100 with
		// a server maximum of 64 stores 64.
		m_xtmp.setMaxTimeMarkCount((maxTimemarkCount <= m_SANBridge.getMaxTimeMark()) ? maxTimemarkCount : m_SANBridge.getMaxTimeMark());
	}
	
	public String getResourceInfo() {
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		// The three values are joined with tabs because formatMessage splits its parameter string
		// on the tab given as the last argument.
		String Info = Util.formatMessage(TimemarkStr.ResourceInfo_text,
				getResourceTypeStr() + "\t" +
				m_xvdSource.getName() + "\t" +
			    df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
		return Info;

	}

	protected String getTimemarkConfigInfo() {
		return getTimemarkConfigInfo(false);
	}

	/**
	 * Builds the summary shown at the end of the wizard. The group lines appear only when a group
	 * is chosen and still found. The watermark line needs server support and a positive value, the
	 * time-of-day line needs a non-empty string, and the interval and starting-time lines appear
	 * only for a positive interval. With storageOnly set the result is empty.
	 */
	protected String getTimemarkConfigInfo(boolean storageOnly) {
		String strInf = "";
		
		if (! storageOnly) {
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
	 * Returns err unchanged so callers can set the message and return the code in one statement.
	 * Codes without a case clear the message, so a later getLastErrorMessage does not show a stale
	 * text.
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
				// paramStr1 comes first here, while the other detailed cases put the resource type
				// first, so the message templates differ in argument order.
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
			case ERROR_CREATE_SNAPSHOT_RESOURCE:
				m_strLastErrorMessage = Util.formatMessage(TimemarkStr.UnableToCreateSnapshotResource_text,
						XmlUtil.getResourceTypeStr(m_resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
				break;
			case ERROR_EXPAND_SNAPSHOT_RESOURCE:
				m_strLastErrorMessage = Util.formatMessage(TimemarkStr.UnableToExpandSnapshotResource_text,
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
	 * Linear search of the cached group list by id; null for an id of 0 or less, a missing list,
	 * or no match.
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

	/**
	 * Default policy: manual scheduling, empty time of day and a maximum count of 65, or the
	 * server limit when that is smaller; with a limit of 32 the default becomes 32.
	 */
	XTimeMarkPolicy createNewTimeMarkPolicy() {
		XTimeMarkPolicy xtmp = new XTimeMarkPolicy();
		xtmp.setMaxTimeMarkCount((65 <= m_SANBridge.getMaxTimeMark()) ? 65 : m_SANBridge.getMaxTimeMark()); // set default value
		xtmp.setAutomatic(false);
		xtmp.setTimeOfDay("");
		return xtmp;
	}

	public boolean getAutomatic() {
		return m_xtmp.getAutomatic();
	}

	public boolean getAutoMount() {
		return m_xtmp.getAutoMountTimeView() != null;
	}

	public XAutoMountTimeView getAutoMountTimeView() {
		return m_xtmp.getAutoMountTimeView();
	}

	public void setAutoMountTimeView(boolean autoMount, XAutoMountTimeView xamtv) {
		// Clearing auto-mount stores null, which getAutoMount then reads as off.
		m_xtmp.setAutoMountTimeView(autoMount ? xamtv : null);
	}

	public int getTMWatermark() {
		return m_xtmp.getWatermark();
	}

	public int getMaxTMWatermark() {
		// The watermark limit is the source device size in MB.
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
			if (groupID != m_groupID) {
				XSnapshotGroup xsg = findGroup(groupID);
				if (xsg != null) {
					if (xsg.getTimeMarkPolicy() == null) {
						m_xtmp = createNewTimeMarkPolicy();
					} else {
						// Copies into the existing m_xtmp object rather than sharing the group's
						// policy, so schedule edits do not change the group.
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

	/**
	 * Leaving group mode resets the policy to defaults and marks it new; entering it keeps the
	 * current policy until selectSnapshotGroup loads the group's one. The group id is cleared
	 * whenever group mode is off, even if the flag did not change.
	 */
	public void setSelectingGroup(boolean isSelectingGroup) {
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

	/**
	 * Passes autoLogin and fixed option flags to SANDeviceList and copies its message only when
	 * the group is not available, so a success leaves the previous message in place.
	 */
	int checkSnapshotGroupAvailability(int groupID, boolean autoLogin) {
		XSnapshotGroup group = findGroup(groupID);
		
		int ret = SANDeviceList.checkSnapshotGroupAvailability(
				group, m_xvdSource, autoLogin, true,
				false, false, false, true, true);
		if (ret != 0)
			m_strLastErrorMessage = SANDeviceList.getLastErrorMessage();
		return ret;
	}

	/**
	 * Each group becomes a table row; a group is listed when available, when its code is 513, or
	 * in every case when listAll is set. The availability check runs with autoLogin false.
	 * Iterates the list loaded in initDataSource.
	 */
	public Vector getAvailSnapshotGroups(boolean listAll) {
		// convert each SnapshotGroup to a row displayed in table
		Vector gList = new Vector();
		for (int i = 0; i < m_groupList.size(); i++) {
			XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt(i);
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

	/**
	 * Back navigation from the schedule panel goes to the group panel in group mode, otherwise to
	 * the welcome panel, since canJoinGroup returns false here; the group panel always goes back
	 * to the option panel.
	 */
	public String getPrevPanel(String currentPanel, String defaultPanel) {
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
		// The group panel always leads to the schedule panel; every other panel follows the
		// wizard's default order.
		if (currentPanel.equals("SelSnapshotGroupPanel")) {
			return "SetTimemarkSchedulePolicyPanel";
		}
		return defaultPanel;
	}

	/**
	 * Joins only in group mode and with a bridge; otherwise nothing is sent and 0 is returned as
	 * success.
	 */
	int joinSnapshotGroupOnServer(GuiSANBridge guisbPrimary, int primaryVid, int gid) {
		int ret = 0;
		if (m_selectingGroup && guisbPrimary != null) {
			int[] vids = new int[1];
			vids[0] = primaryVid;
			ret = SANResourceUtil.joinSnapshotGroup(guisbPrimary, gid, vids);
		}
		return ret;
	}

	public boolean canModifyPolicy() {
		return (! isSelectingGroup());
	}

	public long getMAXMB_VDEV() {
		return m_SANBridge.getMAXMB_VDEV();
	}

	/**
	 * Called by TaskProcessDialog for each task entry; the id is 1-based, so id 1 writes index 0.
	 * In snapshot-resource mode it creates or expands the resource. Otherwise it enables TimeMark,
	 * updating the dialog text first, which relies on the dialog built by enableTimeMarkOption. A
	 * missing GuiSANBridge gives 1046.
	 */
	public int processTask(TaskInfo currentTaskInfo) {

		if (m_createSnapshotResource) {
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = _saveConfiguredSANDevice();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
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
	
	public void setAllowMaxTimeMark(int maxValue) {
		m_allowMaxTimemark = maxValue;
	}

	public int getAllowMaxTimeMark() {
		return m_allowMaxTimemark;
	}

	public ImageIcon getResourceIcon() {
		return SANResourceUtil.getResourceIcon(m_resourceType);
	}

	// ---------------------------------------------------------------------------------------
	// Snapshot resource creation and expansion (SnapshotResourceWizard). The storage part below
	// follows EnableHotZoneDataSource; the snapshot policy part follows CreateSnapshotDataSource.
	// ---------------------------------------------------------------------------------------

	/**
	 * Creates the snapshot resource for XVDev. A non-null availPDs is used as the device list as
	 * given and is never reloaded; with null, loadAvailPDs must be called. errorDialog controls
	 * the error box of expressSnapshotResourceCreation.
	 */
	public EnableTimemarkDataSource(XVirtualDev XVDev, PhysicalDevices availPDs, boolean errorDialog, boolean mirrored) {
		// Always creates rather than expands, and starts a new snapshot policy for the device
		// since no policy is given.
		this(XVDev, false, mirrored, availPDs, null);
		m_errorDialog = errorDialog;
	}

	/**
	 * bExpandVirtual true expands the existing snapshot resource of XVDev instead of creating one.
	 * A null xssp starts a new snapshot policy bound to XVDev.
	 */
	public EnableTimemarkDataSource(XVirtualDev XVDev, boolean bExpandVirtual, boolean mirrored,
			PhysicalDevices availPDs, XSnapshotPolicy xssp) {
		// Runs the common setup first, so the bridge, group list and TimeMark copy are ready
		// before the storage fields are set.
		initDataSource(XVDev, null);
		m_createSnapshotResource = true;
		m_bExpandVirtual = bExpandVirtual;
		m_mirrored = mirrored;
		if (m_bExpandVirtual)
			m_xvdSnapshot = XVDev.getSnapshotResource();
		m_xssp = new XSnapshotPolicy();
		if (xssp != null)
			XmlUtil.copySnapshotPolicy(xssp, m_xssp);
		else
			m_xssp.setVid(XVDev.getID());
		// The category is set without loading; loadAvailPDs or loadDataSource loads the devices.
		m_deviceCategory = 1;
		// A given list becomes the scan result, with separate clones for the working and backup
		// lists; because it is non-empty, loadDataSource(false) then keeps it instead of scanning
		// again.
		if (availPDs != null) {
			m_sourcePDs = availPDs;
			m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();
		}
	}

	/**
	 * Rescans only when nothing is cached or force is set. A rescan also clears the configured
	 * segments and their backup, because those referred to the old lists.
	 */
	public int loadDataSource(boolean force) {
		int status = 0;

		// The scan runs only when nothing is cached or force is set. It returns 1 when no device
		// is found.
		if (m_sourcePDs.size() == 0 || force) {
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);
			m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();

			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		}

		if (m_sourcePDs.size() == 0)
			status = 1;

		return status;
	}

	private int findAvailPDs(PhysicalDevices pdAvail) {
		// Scans category 1 devices; the last argument is true only when creating, so expanding
		// passes false.
		return SANResourceUtil.findAvailPDs(m_SANBridge, pdAvail, 1, !isExpanding());
	}

	public boolean isExpanding() {
		return m_bExpandVirtual;
	}

	/**
	 * True when this data source only enables TimeMark (EnableTimemarkWizard), false when it
	 * creates or expands the snapshot resource.
	 */
	public boolean enableTimeMarkOnly() {
		return !m_createSnapshotResource;
	}

	public boolean allowToSetSnapshotNotificationOption() {
		return m_SANBridge.supportSnapshotNotificationOption();
	}

	public boolean isTimemarkDeviceConfigured() {
		return m_bTimemarkDeviceConfigured;
	}

	/**
	 * Only an expanded snapshot resource that has a mirror has one.
	 */
	public boolean hasMirror() {
		// Only an expanded resource can report a mirror; in create mode this is always false,
		// which also makes the size limits use the full available total.
		if (m_bExpandVirtual && m_xvdSnapshot != null)
			return m_xvdSnapshot.hasMirror();
		return false;
	}

	/**
	 * Express creation: sizeMB (or the default size when 0 or less) is picked from the available
	 * devices with the current rules, then saved. A null xssp keeps the policy of this data
	 * source.
	 */
	public int expressSnapshotResourceCreation(Component parent, String title, long sizeMB, XSnapshotPolicy xssp) {
		if (xssp != null)
			XmlUtil.copySnapshotPolicy(xssp, m_xssp);
		// The size falls back to getDefaultSize for 0 or less; the rules are whatever
		// setDiskSelectionRules stored, possibly null. Saving runs only when the segments were
		// configured.
		int ret = configureVirtualDevice((sizeMB > 0) ? sizeMB : getDefaultSize(), m_rules);
		if (ret == 0)
			ret = saveConfiguredSANDevice(parent, title);
		if (ret != 0 && m_errorDialog) {
			JOptionPane.showMessageDialog(parent, getLastErrorMessage(), title, JOptionPane.ERROR_MESSAGE);
		}
		return ret;
	}

	/**
	 * Creates (or expands) the snapshot resource from the configured devices inside a SAN
	 * transaction. With a Frame or Dialog parent the work runs through TaskProcessDialog, which
	 * calls processTask. An expanded resource with a mirror is not written here: the devices stay
	 * configured for the caller (getConfiguredExpandedPrimary) to commit with its mirror.
	 */
	public int saveConfiguredSANDevice(Component parent, String title) {
		int status = 0;

		setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);

		if (m_bExpandVirtual && hasMirror()) {
			m_bTimemarkDeviceConfigured = true;
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
			return 0;
		}
		if (m_SANBridge == null)
			return 1046;

		if (m_guisb.beginTransaction(0, true, parent, title) != 0)
			return setErrorMessage(3);

		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null, m_bExpandVirtual ? TimemarkStr.ExpandSnapshotResource_text
				: TimemarkStr.CreateSnapshotResource_text);

		// Cleared so a dialog left from an earlier call is not reused when the parent is neither a
		// Frame nor a Dialog.
		m_taskProcessDlg = null;
		if (parent instanceof Frame) {
			m_taskProcessDlg = new TaskProcessDialog((Frame) parent, title, this, m_taskInfoList);
		} else if (parent instanceof Dialog) {
			m_taskProcessDlg = new TaskProcessDialog((Dialog) parent, title, this, m_taskInfoList);
		}

		if (m_taskProcessDlg != null) {
			m_taskProcessDlg.show();
			status = m_taskInfoList[0].m_nStatus;
		} else {
			status = _saveConfiguredSANDevice();
		}

		m_guisb.endTransaction();
		if (status != 0) {
			m_guisb.abort();
		} else {
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
		}
		return status;
	}

	/**
	 * Expansion wraps the configured list in a Vector of lists before the RPC. Creation builds a
	 * new virtual device object that is stored in m_xvdSnapshot only after the server call
	 * succeeds. Either failure returns the RPC error through setErrorMessageEx and leaves the
	 * configured flag unset.
	 */
	private int _saveConfiguredSANDevice() {
		int ret = 0;
		if (m_bExpandVirtual) {
			Vector configuredDevicesList = new Vector();
			configuredDevicesList.add(m_configuredSANDevice);
			ret = Resources.expandVirtualResource(m_SANBridge, m_xvdSnapshot, configuredDevicesList);
			if (ret != 0)
				return setErrorMessageEx(ERROR_EXPAND_SNAPSHOT_RESOURCE, IPStorError.getRPCError(ret), "");
		} else {
			XVirtualDev xvdSnapshot = new XVirtualDev(1);
			ret = Resources.createSnapshot(m_SANBridge, m_xvdSource, m_xssp, xvdSnapshot, m_configuredSANDevice);
			if (ret != 0)
				return setErrorMessageEx(ERROR_CREATE_SNAPSHOT_RESOURCE, IPStorError.getRPCError(ret), "");
			m_xvdSnapshot = xvdSnapshot;
		}
		m_bTimemarkDeviceConfigured = true;
		return 0;
	}

	// ISnapshotResourcePolicyDataSource and ISnapshotOptionDataSource: the policy of the new
	// snapshot resource.

	public boolean hasNewPolicy() {
		return m_newTMPolicy;
	}

	public void setHasNewPolicy(boolean isNew) {
		m_newTMPolicy = isNew;
	}

	public boolean getAutoDelete() { return m_xssp.getAutoDelete(); }
	public boolean getStopWrite() { return m_xssp.getStopWrite(); }
	public boolean getWriteCacheEnabled() { return m_xssp.getWriteCacheEnabled(); }

	public void setTimemarkPolicy(boolean autoDelete, boolean stopWrite, boolean writeCacheEnabled) {
		m_xssp.setWriteCacheEnabled(writeCacheEnabled);
		m_xssp.setAutoDelete(autoDelete);
		m_xssp.setStopWrite(stopWrite);
	}

	public int getThreshold() { return m_xssp.getThreshold(); }
	public boolean getAutoExpand() { return m_autoExpand; }

	/**
	 * A positive MB increment wins over the percentage; getUnitStr uses the same test.
	 */
	public int getIncrement() {
		if (m_xssp.getIncrementSizeMB() > 0)
			return m_xssp.getIncrementSizeMB();
		else
			return m_xssp.getIncrementPercentage();
	}

	public String getUnitStr() {
		if (m_xssp.getIncrementSizeMB() > 0)
			return CommonStr.MB_text;
		else
			return CommonStr.Percentage_text;
	}

	public int getMaxSize() { return m_xssp.getMaxSize(); }

	public boolean hasNewStoragePolicy() {
		return m_newTMStoragePolicy;
	}

	public void setHasNewStoragePolicy(boolean isNew) {
		m_newTMStoragePolicy = isNew;
	}

	/**
	 * The increment is stored only when auto-expand is on, and the other unit is zeroed.
	 */
	public void setTimemarkStoragePolicy(int threshold, boolean autoExpand,
			int increment, String unitStr, int maxSize) {
		m_xssp.setThreshold(threshold);
		m_autoExpand = autoExpand;
		if (m_autoExpand) {
			m_xssp.setMaxSize(maxSize);
			if (unitStr.equals(CommonStr.MB_text)) {
				m_xssp.setIncrementSizeMB(increment);
				m_xssp.setIncrementPercentage(0);
			} else {
				m_xssp.setIncrementPercentage(increment);
				m_xssp.setIncrementSizeMB(0);
			}
		}
	}

	public void setSnapshotNotificationEnabled(boolean enabled) {
		m_xssp.setSnapshotNotificationEnabled(enabled);
	}

	
	/**
	 * Returns 1 without loading by category when no devices were found; otherwise the category
	 * load rebuilds the working, configured and backup lists.
	 */
	public int loadAvailPDs(int deviceCategory) {
		int status = 1;
		if ( loadDataSource(false) == 0 )
			status = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_SANBridge, m_availPDs, m_availPDsBackup, m_configuredSANDevice, m_configuredSANDeviceBackup, deviceCategory);
		return status;
	}

	
	public void setDiskSelectionRules(DiskSelectionRules rules) {
		m_rules = rules;
	}


	public DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}


	/**
	 * Converts the MB request to sectors and adds the header. For example, 1024 MB with 512-byte
	 * sectors gives 2,097,152 sectors plus header size / 512, capped at the total free sectors.
	 * The selector then picks segments with the given rules. Too many sections gives 116; finding
	 * no segment gives 1.
	 */
	public int configureVirtualDevice(long sizeInMB, DiskSelectionRules ruleChosen ) {
		PhysicalDevices pds = null;
		long reqSizeSectors = 0;
		int status = 0;
		
		if ( m_availPDs == null || m_availPDs.size() == 0 ) {
			m_strLastErrorMessage = CommonWizardStr.NoDevice_text;
			return 1;
		}
		
		// Calculate the total required size in sectors (consider the header)
		//
		long reqSizeMB = sizeInMB;
		// The sector size of the first free segment is used for the whole request, so the
		// conversion assumes all segments share it.
		long sectorSize = (((PhysicalDevice)m_availPDs.elementAt(0))).getSectorSize().longValue();
		reqSizeSectors = (reqSizeMB * 1024 * 1024 / sectorSize) + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / sectorSize;
		long availSize = getTotalAvailDiskSizeInSectors();
		if ( reqSizeSectors > availSize ) {
			reqSizeSectors = availSize;
		}

		pds = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, ruleChosen, reqSizeSectors, m_xvdSource);
		if (pds != null && pds.size() != 0) {
			// When expanding, the sections already in the snapshot resource count against the
			// server's per-device limit as well.
			if ( getConfiguredPDevSections(pds) + (isExpanding()?m_xvdSnapshot.getPDevSectionCount():0) > m_SANBridge.getMaxPDevSections() ) {
				status = 116;
				m_strLastErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge, pds.size(), isExpanding()?m_xvdSnapshot.getPDevSectionCount():0);
				return status;
			}	
			// Set before adding, because addToVirtual adds header sectors to the first segment
			// unless express mode is on, and the selector's sector count already includes the
			// header.
			m_isExpressConfig = true;
			for ( int j = 0; j < pds.size(); j++ ) {
				PhysicalDevice pd = (PhysicalDevice)pds.elementAt(j);
				addToVirtual(pd.getDevID(), pd.getFirstSector(), pd.getSectors());
			}
		} else {
			status = 1;
			m_strLastErrorMessage = TimemarkStr.NoVirtualDeviceFitError_text;
		}
		
		return status;
	}


	public boolean isExpressConfig() {
		return m_isExpressConfig;
	}

	
	public void setExpressConfigOff() {
		m_isExpressConfig = false;
	}

	
	/**
	 * Sums the configured segments in the units that WizardUtil.toMB converts; the header sits
	 * inside the first segment and is counted too.
	 */
	public long getConfiguredSize() {
		long size = 0;
		for ( int i = 0; i < m_configuredSANDevice.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			size += pd.getSize();
		}
		return size;
	}

	
	public long getOverhead() {
		// The header is charged only while nothing is configured, since it goes into the first
		// segment added.
		if ( m_configuredSANDevice.size() == 0 )
			return SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		return 0;
	}

	
	/**
	 * Result in MB: the free total, halved with a mirror so both copies fit, minus what is
	 * configured. For example, 10000 MB free with a mirror and 1000 MB configured gives 4000.
	 */
	public long getCurrentMaxAllowedSize() {
		long availableSize = getTotalAvailDiskSize();
		long configuredSize = WizardUtil.toMB(getConfiguredSize());
		return ( hasMirror() ? availableSize/2 : availableSize ) - configuredSize;
	}

	
	public boolean isMaxAllowedSizeReached() {
		
		// With no free segments left this reports false rather than reached.
		if ( getAvailPDsCount() <= 0 )
			return false;

		long totalSizeMB = getTotalAvailDiskSize();
		long configuredSize = getConfiguredSize();
		
		if ( WizardUtil.toMB(configuredSize) >= ( hasMirror() ? totalSizeMB/2 : totalSizeMB ) ) //for MIRROR
			return true;
		return false;
	}


    /**
     * Counts segments, minus one when the first segment's size equals the header size, so a
     * segment that only holds the header is not counted as a section. Reads the first element, so
     * the list must be non-empty.
     */
    private int getConfiguredPDevSections(Vector pds) {
    	int configuredPDevSections = pds.size();
    	if (((PhysicalDevice)pds.elementAt(0)).getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)) {
        	configuredPDevSections--;
    	}
    	return configuredPDevSections;
    }


    public boolean isMaxPdevSectionsReached() {
    	int configuredPDevSections = getConfiguredPDevSections(m_configuredSANDevice);
    	if (configuredPDevSections >= m_SANBridge.getMaxPDevSections()) {
    		return true;
    	}
    	return false;
	}

	
	public String getMaxPdevSectionsReachedMessage() {
		return SANResourceUtil.getMAXPdevSectionReachedMessage(m_SANBridge);
	}

	public boolean isMinAllowedSizeReached() {
		// getMinAllowedSize is compared in the same units as getConfiguredSize.
		if ( getConfiguredSize() >= getMinAllowedSize() )
			return true;
		return false;
	}

	
	public long getMinAllowedSize() {
		return 1048576l;
	}

	
	/**
	 * Total in MB of every scanned segment in the current category; any category other than 1
	 * gives 0. Because it reads m_sourcePDs, configured segments are still included.
	 */
	public long getTotalAvailDiskSize() {
		
		if ( getDeviceCategory() != 1 )
			return 0;
			
		long totalSizeMB = 0;
		for ( int i = 0; i < m_sourcePDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
			if ( pd.getCategory().intValue() == getDeviceCategory() ) {
				totalSizeMB += WizardUtil.toMB(pd.getSize());
			}
		}
		return totalSizeMB;
	}


	/**
	 * Same total as getTotalAvailDiskSize but in sectors, which configureVirtualDevice uses to cap
	 * its request.
	 */
	public long getTotalAvailDiskSizeInSectors() {
		
		if ( getDeviceCategory() != 1 )
			return 0;
			
		long totalSizeSectors = 0;
		for ( int i = 0; i < m_sourcePDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
			if ( pd.getCategory().intValue() == getDeviceCategory() ) {
				totalSizeSectors += pd.getSectors();
			}
		}
		return totalSizeSectors;
	}


	/**
	 * Reverts the last addToVirtual, since that method backs up both lists before changing them; a
	 * second call restores the same state again.
	 */
	public void restoreDeviceInfo() {
		// restore from back up
		m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
		m_configuredSANDevice = (PhysicalDevices)m_configuredSANDeviceBackup.clone();
	}

	
	public PhysicalDevice getSelectedPhysicalDevice() {
		return m_selectedPhysicalDevice;
	}

	
	public int getSelectedPDRow() {
		if ( m_selectedPhysicalDevice != null ) {
			// Row index of the selected segment in the free list, found by device id and first
			// sector; -1 when nothing is selected.
			return m_availPDs.getPhysicalDeviceIndex(
					  m_selectedPhysicalDevice.getDevID()
					, m_selectedPhysicalDevice.getFirstSector());
		}
		return -1;
	}


	/**
	 * A null id clears the selection and marks the next one as new. Choosing a different segment
	 * resets the selected size to its size minus the pending header, in MB, while re-selecting the
	 * same segment keeps the size the user entered. The segment is looked up in the free list, so
	 * it must still be there.
	 */
	public void setSelectedPhysicalDevice(String deviceID
			, Long startingSector
			, boolean isNew) {
		if ( deviceID == null ) {
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		}
		else {
			PhysicalDevice pd = m_availPDs.findPhysicalDeviceByFirstSector(deviceID, startingSector);
			long maxSize_MB = WizardUtil.toMB(pd.getSize() - getOverhead());
			if ( m_selectedPhysicalDevice == null
					|| ( ! SANResourceUtil.isSamePhysicalDevice(pd, m_selectedPhysicalDevice) ) ) {
				m_lnSelectedSize = maxSize_MB;
			}
			m_selectedPhysicalDevice = pd;
			m_bNewSelectedPhysicalDevice = isNew;
		}
	}


	public void setNewSelectedPhysicalDevice(boolean newSelectedPD) {
		m_bNewSelectedPhysicalDevice = newSelectedPD;
	}


	public boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}

	
	public long getSelectedSize() {
		return m_lnSelectedSize;
	}


	public void setSelectedSize(long selectedSize) {
		m_lnSelectedSize = selectedSize;
	}


	public int getAvailPDsCount() {
		return m_availPDs.size();
	}


	/**
	 * A changed category reloads the device lists before the new value is stored. Any category
	 * other than 1 turns express mode off, since express sizing only counts category 1.
	 */
	public void setDeviceCategory(int itemState) {
		if ( itemState != m_deviceCategory )
			loadAvailPDs(itemState);
		m_deviceCategory = itemState;
		if ( m_deviceCategory != 1 ) {
			m_isExpressConfig = false;
		}
	}


	public int getDeviceCategory() {
		return m_deviceCategory;
	}

	

	public void setSANDeviceOption(int flag, int on_off) {
		m_nSANDeviceOptions = SANResourceUtil.setSANDeviceOption(m_nSANDeviceOptions, flag, on_off);
	}


	public boolean getSANDeviceOption(int flag) {
		return SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, flag);
	}


	public boolean isDiskSegment(String guid, Long FisrtSector, Long lastSector) {
		return SANResourceUtil.isDiskSegment(m_sourcePDs, m_SANBridge, guid, FisrtSector, lastSector);
	}


    public long getDeviceFirstSector(PhysicalDevice pd) {
        return SANResourceUtil.getDeviceFirstSector(pd, m_SANBridge);
    }


	public long getDeviceLastSector(PhysicalDevice pd) {
        return SANResourceUtil.getDeviceLastSector(pd, m_SANBridge);
    }


	/**
	 * Moves a span from the free list to the configured list, then puts back what is left on each
	 * side. For example, a free segment of sectors 0 to 9999 with first 2000 and count 1000
	 * configures 2000 to 2999 and leaves 0 to 1999 and 3000 to 9999. An unknown segment is only
	 * logged and nothing changes.
	 */
	public void addToVirtual(String devID, Long FisrtSector, Long numSectors) 
	{
		PhysicalDevice pd = m_availPDs.findPhysicalDeviceByStartingSector(devID, FisrtSector);
		if ( pd == null )
		{
			System.out.println("Unable to find Avail Physical Device - guid="+devID+", 1stStartingSector="+FisrtSector);
			return;
		}
		
		// The backup is taken before any change so restoreDeviceInfo undoes exactly this call.
		backupDeviceInfo();	// save back up

		// For the first segment of a manual configuration the header sectors are added to the
		// span, capped at the segment's total sector count.
		if (m_configuredSANDevice.size() == 0 && ! isExpressConfig()  ) // sector and the entire physical device
		{	// Considering the header
			long numTotalSectorInDevice=pd.getSectors();	// PhysicalDevice of Total size.
			long numReqSectorForType = numSectors
					+ SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue();
			numSectors = new Long((numReqSectorForType>numTotalSectorInDevice)?numTotalSectorInDevice:numReqSectorForType);
		}

		PhysicalDevice pdSrc = new PhysicalDevice(pd);
		pdSrc.setFirstSector(new Long(FisrtSector.longValue()));
		pdSrc.setLastSector(new Long(FisrtSector.longValue() + numSectors.longValue() - 1));
		// Option 1 merges the span with configured neighbours instead of appending it as a
		// separate entry; option 2 is passed to both paths.
		if (getSANDeviceOption(1)) {
			SANResourceUtil.mergePD(pdSrc, m_configuredSANDevice, getSANDeviceOption(2));
		} else {
			m_configuredSANDevice.add(pdSrc, getSANDeviceOption(2));
		}
				
		// calculate remaining physical device part	
		PhysicalDevice pdLeft = null;
		if ( FisrtSector.longValue() > pd.getFirstSector().longValue() ){
			pdLeft = new PhysicalDevice(pd);
			pdLeft.setLastSector(new Long(FisrtSector.longValue() - 1));
		}
		PhysicalDevice pdRight = null;
		if ( FisrtSector.longValue() + numSectors.longValue() - 1 < pd.getLastSector().longValue()){
			pdRight = new PhysicalDevice(pd);
			pdRight.setFirstSector(new Long(FisrtSector.longValue() + numSectors.longValue()));
		}
					
		Long origFisrtSector= pd.getFirstSector(); 
		// The whole original free segment is removed by its first sector before the leftover
		// pieces, if any, are added back.
		m_availPDs.removePhysicalDevice(devID, origFisrtSector);
		if ( pdLeft != null )
			m_availPDs.add(pdLeft);
		if ( pdRight != null )
			m_availPDs.add(pdRight);

	}

	
	/**
	 * Builds display rows for the configured segments. With library support and one configured
	 * device that has child devices, the rows are that device followed by its children. Otherwise
	 * the first row in category 1 starts after the header sectors, so the table shows the usable
	 * range.
	 */
	public java.util.Vector getConfiguredSANDevice( ) 
	{
		Vector deviceInfo = new Vector();
		if (PhysicalDeviceList.m_bSupportLibrary)
        {
            if(m_configuredSANDevice.size()==1)
            {
                PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(0);
                XPhysicalDev pdev = PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);
                if(PhysicalDeviceList.containsChildDevice(pdev))
                {
                    Vector childVec = PhysicalDeviceList.getChildDevicesMap(pdev);
                    deviceInfo.add(pd.getDeviceInfo());
                    for(int i=0; i < childVec.size(); i++){
                        deviceInfo.add(((PhysicalDevice)childVec.elementAt(i)).getDeviceInfo());
                    }
                    return deviceInfo;
                }
            }
        }
        PhysicalDevice uMapDevice = null;
        for (int i = 0; i < m_configuredSANDevice.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			if ( i == 0 && getDeviceCategory() == 1 )
			{
				uMapDevice = new PhysicalDevice( pd );
				
   				uMapDevice.setFirstSector( new Long(
   								pd.getFirstSector().longValue() 
   								+ SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue() ));

				deviceInfo.add(uMapDevice.getDeviceInfo());
			}
			else
				deviceInfo.add(pd.getDeviceInfo());
		}
    	return deviceInfo;
	}
	
	
	public java.util.Vector getAvailPDs( ) 
	{
		Vector availDevice = new Vector();
		for (int i = 0; i < m_availPDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			availDevice.add(pd.getDeviceInfo());
		}

		return availDevice;
	}

	
	/**
	 * Both getters return the live lists only for a mirrored expansion, where the caller commits
	 * the configured segments together with the mirror; otherwise null.
	 */
	public PhysicalDevices getAvailPDsForMirror() {
		if ( hasMirror() )
			return m_availPDs;
		else
			return null;
	}


	public PhysicalDevices getConfiguredExpandedPrimary() {
		if ( hasMirror() )
			return m_configuredSANDevice;
		else
			return null;
	}


	
	void backupDeviceInfo() {
		// save back up
		m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
		m_configuredSANDeviceBackup = (PhysicalDevices)m_configuredSANDevice.clone();

	}


  	/**
  	 * Header details matter only before the first segment is configured; without a selected
  	 * segment it assumes 512-byte sectors and offset 0.
  	 */
  	public String getDeviceHeaderDisplayInfo()
    {
		if ( m_configuredSANDevice.size() == 0 ) {
			int sectorSize = 512;
			long partitionOffset = 0;
			PhysicalDevice pd = getSelectedPhysicalDevice();
			
			if ( pd != null ) {
				sectorSize = pd.getSectorSize().intValue();
				partitionOffset = pd.getFirstSector();
			}
			
			return SANResourceUtil.getDeviceHeaderDisplayInfo(m_SANBridge, sectorSize, partitionOffset);
		}
		else
			return "";
    }


	
	/**
	 * Default size is 20% of the source device, at least 1 MB and no more than the free total
	 * minus the pending header. For example, a 1000 MB source gives 200 MB when enough space is
	 * free. The percentage divides by 100 before multiplying, so the remainder of that division is
	 * dropped.
	 */
	protected long getDefaultSize() {
		long availableSize = getTotalAvailDiskSize();
		long sizeMB = WizardUtil.toMB((m_xvdSource.getSize()/100)*20);	// 20% of Primary size
		// check min and max size
		if ( sizeMB < 1 )
			sizeMB = 1;
		sizeMB = sizeMB < availableSize - WizardUtil.toMB(getOverhead()) ?sizeMB :availableSize - WizardUtil.toMB(getOverhead());
		return sizeMB;
	}


	/**
	 * Tests whether the selector finds segments for the full source size plus header, capped at
	 * the free total, under the given rules. Nothing is configured; it only reports whether a
	 * selection exists. The free list must be non-empty, since its first element gives the sector
	 * size.
	 */
	protected boolean doesThisRuleApply(DiskSelectionRules rules) {
		
		// Calculate the total required size in sectors (consider the header)
		//
		long reqSizeMB = m_xvdSource.getSize() / 1024 / 1024;	// in MB
		long sectorSize = (((PhysicalDevice)m_availPDs.elementAt(0))).getSectorSize().longValue();
		long reqSizeSectors = (reqSizeMB * 1024 * 1024 / sectorSize) + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / sectorSize;
		
		long availSize = getTotalAvailDiskSizeInSectors();
		if ( reqSizeSectors > availSize )
			reqSizeSectors = availSize;
		PhysicalDevices pds = null;
		pds = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, rules, reqSizeSectors, m_xvdSource);

		if (pds == null || pds.size() == 0) {
			return false;
		}
		
		return true;
	}

}
