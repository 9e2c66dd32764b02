/*
 * Holds the state of a wizard that turns on backup for one virtual device and can also add that
 * device to a snapshot group. The constructor fills a private working XBackupPolicy that the
 * wizard panels read and change through the getters and setters. selectSnapshotGroup and
 * setSelectingGroup can swap that working policy for a group's policy or a fresh one. getPrevPanel
 * and getNextPanel choose which panel comes next. enableBackupOption then runs the whole change
 * inside one GuiSANBridge transaction, committing on success or aborting on failure. Failure text
 * is kept in m_strLastErrorMessage for getLastErrorMessage.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISelectSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.util.Vector;

public class EnableBackupDataSource extends ConfigDataSource implements IBackupPolicyDataSource, IPanelDispatcher, ISelectSnapshotGroupDataSource {

	/**
	 * Wizard-level codes understood by setErrorMessageEx; _enableBackupOption returns them, and
	 * enableBackupOption passes them on to its caller.
	 */
	public static final int ERROR_ENABLE_BACKUP = 90001;
	public static final int ERROR_UPDATE_GROUP_BACKUP_POLICIES = 90002;

	XSANBridge m_SANBridge = null;
	XVirtualDev m_xvdSource = null;
	/**
	 * getResourceTypeStr maps 2, 3 and 4 to their own texts; this default of 1, and any other
	 * value, shows as the SAN text.
	 */
	int m_resourceType = 1; 
	/**
	 * Working policy edited by the panels; selectSnapshotGroup and setSelectingGroup may replace
	 * it with another object, so never keep a reference to it across those calls.
	 */
	XBackupPolicy m_xbp = null;
	boolean m_windowEnable = false;
	String m_strRawDeviceName = null;
	boolean m_newBackupPolicy = true;
	boolean m_newRawDeviceName = true;
	String m_strLastErrorMessage = "";
	boolean m_showBackupPolicy = true;
	boolean m_isJoiningGroup = false;
	boolean m_selectingGroup = false;
	Vector m_clientList = null;
	Vector m_groupList = null;
	/**
	 * Zero means no group chosen; findGroup returns null for any id of zero or below.
	 */
	int m_groupID = 0;
	String m_unitStr = CommonStr.Percentage_text;
	boolean m_enableBackupOnly = false;
	boolean m_updateServer = true;
	String m_lastAvailStr = null;
	boolean m_updateGroupPolicy = false;

	/**
	 * Set to false only when a chosen group already has a policy that was loaded into m_xbp, which
	 * makes canModifyPolicy return false.
	 */
	boolean m_modifyPolicy = true;
	/**
	 * Passed unchanged to addSnapshotGroupMember when the device joins the selected group.
	 */
	boolean m_stopActivity = false;
	public EnableBackupDataSource(XVirtualDev XVDev)
	{
		this(XVDev, null, true);
	}
	public EnableBackupDataSource(XVirtualDev XVDev, XBackupPolicy xbkp, boolean showBackupPolicy)
	{
		this(XVDev, xbkp, showBackupPolicy, false);
	}

	/**
	 * When XVDev is null this returns at once and every field keeps its default. m_xbp is always a
	 * new object, filled from xbkp if one is given, so panel edits land in it and not in the
	 * caller's xbkp.
	 */
	public EnableBackupDataSource(XVirtualDev XVDev, XBackupPolicy xbkp, boolean showBackupPolicy, boolean showJoinGroup)
	{
		if (XVDev == null)
			return;
		m_resourceType = XVDev.getType();
		m_xvdSource = XVDev;
		m_SANBridge = XVDev.getSANBridge();

		m_xbp = new XBackupPolicy(); 
		if (xbkp != null)
			XmlUtil.copyBackupPolicy(xbkp, m_xbp);

		m_showBackupPolicy = showBackupPolicy;
		m_strRawDeviceName = XmlUtil.getDefaultRawDeviceName(XVDev.getID());
		// The group list is read once here; findGroup, anyGroupAvailable and
		// getAvailSnapshotGroups all work on this stored list.
		m_groupList = m_SANBridge.getSnapshotGroups(true);

		// If we dont show join group, consider it has already joined group.
		if (showJoinGroup == false)
			m_isJoiningGroup = true;
		else
			m_isJoiningGroup = (m_xvdSource.getGroupSnapshotID() > 0) ? true : false; 
	}

	public int loadDataSource()
	{
		return 0;
	}

	public XSANBridge getSANBridge()
	{
		return m_SANBridge;
	}

	public int saveDataSource()
	{
		return 0;
	}

	public String getLastErrorMessage()
	{
		return m_strLastErrorMessage;
	}

	public XVirtualDev getSourceDevice()
	{
		return m_xvdSource;
	}

	public XSANBridge getXSANBridge()
	{
		return m_SANBridge;
	}

	/**
	 * Returns 1046 when there is no bridge and 3 when the transaction cannot begin; in both cases
	 * nothing is changed. Otherwise it returns 0 or the code from _enableBackupOption.
	 */
	public int enableBackupOption(Dialog wizardDialog)
	{
		if (m_SANBridge == null)
			return 1046;

		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		if (guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0)
			return 3;
		
		int ret = _enableBackupOption(guisb);
		if(ret==0){
			Global.lastOperation=Global.OP_SUCCEEDED;
		}else{
			Global.lastOperation=Global.OP_FAILED;
		}
		// Global.lastOperation is set just before this call, and the call is given both the
		// success and the failure text.
		Global.addStatusMessage(guisb, Util.formatMessage(BackupStr.StatusMsg_EnableBackupSuccess_text, m_xvdSource.getName(), "\t"), Util.formatMessage(BackupStr.StatusMsg_FailToEnableBackup_text, m_xvdSource.getName(), "\t"));
		// On failure, abort runs before endTransaction so the partial changes are dropped; on
		// success, commit runs before endTransaction.
		if (ret != 0)
		{
			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
			guisb.abort();
			guisb.endTransaction();
			return ret;
		}

		setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
		guisb.commit();
		guisb.endTransaction();
		return ret;
	}

	/**
	 * For a QFS drive, this first marks the device's private group, if there is one, as
	 * backup-enabled with xbp. It then enables backup on every drive from findQFSDrives. For any
	 * other device it enables only the device itself.
	 */
	int _enableResourceBackup(GuiSANBridge guisb, XVirtualDev xvdSource, XBackupPolicy xbp, String strRawDeviceName)
	{
		int ret = 0;
		Vector driveList = null;

		if (xvdSource.isQFSDrive())
		{
			XSnapshotGroup xsg = xvdSource.getPrivateGroup();
			if (xsg != null)
			{
				xsg.setBackupEnabled(true);
				xsg.setBackupPolicy(xbp);
			}
			driveList = xvdSource.findQFSDrives();
		}
		else
		{
			driveList = new Vector();
			driveList.add(xvdSource);
		}

		// Stops at the first drive that returns non-zero and returns that code; an empty list
		// returns 0. For example, with drives A, B and C, if B fails then C is not tried and B's
		// code is returned.
		for (int i=0; i<driveList.size(); i++)
		{
			XVirtualDev xvdDrive = (XVirtualDev)driveList.elementAt(i);
			// Only the source device gets the raw device name; every other drive in the list gets
			// null.
			ret = Resources.enableResourceBackup(guisb.xsb, xvdDrive, xbp, (xvdDrive==xvdSource)?strRawDeviceName:null, true);
			if (ret != 0)
				break;
		}
		return ret;
	}

	/**
	 * When a group is selected, its policy is overwritten from m_xbp before backup is enabled. The
	 * device then takes the group's replication and TimeMark policies. The device is added to the
	 * group only after backup is enabled on it without error.
	 */
	private int _enableBackupOption(GuiSANBridge guisb)
	{
		XSnapshotGroup xsg = null;
		if (m_selectingGroup)
		{
			if (m_groupID > 0) 
			{
				xsg = findGroup(m_groupID);
				// The selected group has not been enabled backup so far.
				if (xsg.getBackupPolicy() == null)
				{
					XBackupPolicy xbp = createNewBackupPolicy();
					xsg.setBackupPolicy(xbp);
				}
				XmlUtil.copyBackupPolicy(m_xbp, xsg.getBackupPolicy());

				if (xsg.isReplicationEnabled() == true)
				{
					if (m_xvdSource.getRemoteDataSet() != null)
					{
						if (m_xvdSource.getRemoteDataSet().getReplicationPolicy() != null)
						{
							// The copy runs from the group's policy onto the device's remote data
							// set policy, and only when the device has both.
							XmlUtil.copyReplicationPolicy(xsg.getReplicationPolicy(), m_xvdSource.getRemoteDataSet().getReplicationPolicy());
						}
					}
				}

				if (xsg.isTimemarkEnabled())
					XmlUtil.copyTimeMarkPolicy(xsg.getTimeMarkPolicy(), m_xvdSource.getTimeMarkPolicy());
			}
		}

		// Now continue to enable backup option. 

		int ret = _enableResourceBackup(guisb, m_xvdSource, m_xbp, m_strRawDeviceName);
		if (ret != 0)
			return setErrorMessageEx(ERROR_ENABLE_BACKUP, m_xvdSource.getName(), (ret == -1) ? "" : IPStorError.getRPCError(ret));

		if (m_selectingGroup)
		{
			if (m_groupID > 0)
			{
				XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
				xsgm.setID(m_xvdSource.getID());
				// The device's group id is set before the member is added, and it stays set even
				// if addSnapshotGroupMember fails.
				m_xvdSource.setGroupSnapshotID(m_groupID);
				GuiSnapshotGroup guisg = (GuiSnapshotGroup)xsg.getUserObject();
				ret = guisg.addSnapshotGroupMember(xsgm, true, m_stopActivity);
				if (ret != 0)
					return setErrorMessageEx(ERROR_UPDATE_GROUP_BACKUP_POLICIES, xsg.getName(), IPStorError.getRPCError(ret));
			}
		}

		return 0;
	}

	public int getResourceType()
	{
		return m_resourceType;
	}

	public String getResourceTypeStr()
	{
		if (m_resourceType == 3)
			return CommonStr.SANReplica_text;
		else if (m_resourceType == 4)
			return CommonStr.NASReplica_text;
		else if (m_resourceType == 2)
			return CommonStr.NAS_text;
		return CommonStr.SAN_text;
    }

	/**
	 * Id 1 gives the GuiSANBridge user object of the bridge; any other id, or a missing bridge,
	 * gives null.
	 */
	public Object getInterface(int id)
	{
		if (id == 1) // SANBridge
		{

			if (m_SANBridge != null)
				return m_SANBridge.getUserObject();
		}
		return null;
	}

	public boolean showBackupPolicy()
	{
		return m_showBackupPolicy;
	}

	/**
	 * A disabled window is stored as "00:00" to "00:00". Because start equals end, getWindowEnable
	 * later reads it back as disabled.
	 */
	public void setWindowAction(int snapshotAction, boolean windowEnable, String windowStart, String windowEnd)
	{
		m_xbp.setSnapshotAction(snapshotAction);
		m_windowEnable = windowEnable;
		if (m_windowEnable)
		{
			m_xbp.setWindowStart(windowStart);
			m_xbp.setWindowEnd(windowEnd);
		}
		else
		{
			m_xbp.setWindowStart("00:00");
			m_xbp.setWindowEnd("00:00");
		}
	}

	public void setTimeoutParas(int inactivityTimeout, int closeSnapshotAfter, int duration, int unit)
	{
		m_xbp.setInactivityTimeout(inactivityTimeout);
		m_xbp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbp.setDuration(duration);
		m_xbp.setDurationUnit(unit);
	}




	/**
	 * Unlike setWindowAction, a disabled window leaves the old start and end in m_xbp unchanged,
	 * and the duration unit is never set here.
	 */
	public void setBackupPolicy(int inactivityTimeout, int closeSnapshotAfter, int duration, int snapshotAction, boolean windowEnable, String windowStart, String windowEnd)
	{
		m_xbp.setInactivityTimeout(inactivityTimeout);
		m_xbp.setCloseSnapshotAfter(closeSnapshotAfter);
		m_xbp.setDuration(duration);
		m_xbp.setSnapshotAction(snapshotAction);
		m_windowEnable = windowEnable;
		if (m_windowEnable)
		{
			m_xbp.setWindowStart(windowStart);
			m_xbp.setWindowEnd(windowEnd);
		}
	}

	public String getResourceInfo()
	{
		return Util.formatMessage(BackupStr.ResourceInfo_text, getResourceTypeStr()+"\t"+m_xvdSource.getName(), "\t");
	}

	String toSnapshotActionString(int action)
	{
		if (action == 0)
			return BackupStr.UseExisted_text;
		else if (action == 1)
			return BackupStr.Create_text;
		return "";
	}

	/**
	 * An inactivity timeout or duration of 0 is shown as the disable text. For example, a duration
	 * of 5 shows as "5 " followed by the text for its unit.
	 */
	protected String getBackupConfigInfo()
	{
		String strInf = "";
		strInf += BackupStr.BackupPolicy_text+"\n";
		if (m_xbp.getInactivityTimeout() == 0)
			strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, BackupStr.Disable_text, "\t")+"\n";
		else
			strInf += Util.formatMessage(BackupStr.InactivityTimeout_text, m_xbp.getInactivityTimeout()+" minutes", "\t")+"\n";

		strInf += Util.formatMessage(BackupStr.CloseSnapshotAfter_text, ""+m_xbp.getCloseSnapshotAfter(), "\t")+"\n";
		if (m_xbp.getDuration() == 0)
			strInf += Util.formatMessage(BackupStr.Duration_text, BackupStr.Disable_text, "\t")+"\n";
		else
			strInf += Util.formatMessage(BackupStr.Duration_text, m_xbp.getDuration()+" "+ XBackupPolicy.getDurationUnitStr(m_xbp.getDurationUnit()), "\t")+"\n";
		strInf += Util.formatMessage(BackupStr.SnapshotAction_text, toSnapshotActionString(m_xbp.getSnapshotAction()), "\t")+"\n";
		strInf += Util.formatMessage(BackupStr.RawDeviceName_text, m_strRawDeviceName, "\t");
		return strInf;
	}

	public int getInactivityTimeout()
	{
		return m_xbp.getInactivityTimeout();
	}

	public int getCloseSnapshotAfter()
	{
		return m_xbp.getCloseSnapshotAfter();
	}

	/**
	 * The stored action is used only when TimeMark is enabled on the device; otherwise 1 is
	 * returned, which toSnapshotActionString shows as the create text.
	 */
	public int getSnapshotAction()
	{
		if (hasTimeMarkEnabled() == true)
			return m_xbp.getSnapshotAction();
		else
			return 1;
	}

	public boolean hasTimeMarkEnabled()
	{
		if (m_xvdSource != null && m_xvdSource.isTimemarkEnabled())
			return true;
		return false;
	}

	/**
	 * Works out the flag again from the stored times and saves it. For example, "00:00" and
	 * "00:00" give false, while "22:00" and "06:00" give true.
	 */
	public boolean getWindowEnable()
	{
		m_windowEnable = !getWindowStart().equals(getWindowEnd());
		return m_windowEnable;
	}

	public String getWindowStart()
	{
		return m_xbp.getWindowStart();
	}

	public String getWindowEnd()
	{
		return m_xbp.getWindowEnd();
	}


	public int getDuration()
	{
		return m_xbp.getDuration();
	}

	public int getDurationUnit()
	{
		return m_xbp.getDurationUnit();
	}



	private int setErrorMessage(int err)
	{
		return setErrorMessageEx(err, "", "");
	}

	/**
	 * Returns err so callers can write return setErrorMessageEx(...). The group-update case keeps
	 * only paramStr2, the RPC text, and unknown codes clear the message.
	 */
	private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
	{
		switch (err)
		{
		case 3:
			m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
			break;
		case ERROR_ENABLE_BACKUP:
			m_strLastErrorMessage = Util.formatMessage(BackupStr.UnableToEnableBackup_text, XmlUtil.getResourceTypeStr(m_resourceType)+"\t"+paramStr1+"\t"+paramStr2, "\t");
			break;
		case ERROR_UPDATE_GROUP_BACKUP_POLICIES:
			m_strLastErrorMessage = paramStr2;
			break;
                default: m_strLastErrorMessage = "";
		}
		return err;
	}

	XBackupPolicy createNewBackupPolicy()
	{
		XBackupPolicy xbp = new XBackupPolicy();
		return xbp;
	}

	public boolean hasNewPolicy()
	{
		return m_newBackupPolicy;
	}

	public void setHasNewPolicy(boolean isNew)
	{
		m_newBackupPolicy = isNew;
	}

	public boolean hasNewRawDeviceName()
	{
		return m_newRawDeviceName;
	}
	
	public void setHasNewRawDeviceName(boolean isNew)
	{
		m_newRawDeviceName = isNew;
	}

	public void setRawDeviceName(String strRawDeviceName)
	{
		m_strRawDeviceName = strRawDeviceName;
	}

	public String getRawDeviceName()
	{
		return m_strRawDeviceName;
	}

	// Check if the specified name exists or not.
	public boolean isDuplicateRawDeviceName(String strRawDeviceName)
	{
		if ((m_xvdSource.getRawDevice() != null) && (m_xvdSource.getRawDevice().equals(strRawDeviceName)))
			return false; 
		return m_SANBridge.doesRawDeviceNameExist(strRawDeviceName);
	}

	/**
	 * Going back from the raw-name panel leads to the group-select panel while a group is being
	 * selected. It leads to the join panel only if the device has not joined a group and some
	 * group exists; otherwise it goes to the welcome panel.
	 */
	public String getPrevPanel(String currentPanel, String defaultPanel)
	{
		if (currentPanel.equals("GetRawDeviceNamePanel"))
		{
			// When selecting a group, go back to the select group panel.
			if (isSelectingGroup())
				return "SelSnapshotGroupPanel";

			if (!isJoiningGroup() && anyGroupAvailable())
				return "JoinGroupPanel";
			
			return "EnableBackupWelcomePanel";
		}
		else if (currentPanel.equals("SelSnapshotGroupPanel"))
		{
			return "JoinGroupPanel";
		}
		return defaultPanel;
	}

	public String getNextPanel(String currentPanel, String defaultPanel)
	{
		if (currentPanel.equals("SelSnapshotGroupPanel")) // panel moves from select group to raw device name.
		{
			return "GetRawDeviceNamePanel";
		}
		return defaultPanel;
	}

	
	public String getPrimaryDiskName()
	{
		return SANResourceUtil.formatResourceName(m_xvdSource);
	}

	public String getPrimaryDiskInfo()
	{
		return SANResourceUtil.formatResourceInfo(m_xvdSource);
	}

	// Does nothing.
	public String getReplicationTargetServerInfo()
	{
		return "";
	}

	/**
	 * Also stores the fetched client list in m_clientList as a side effect.
	 */
	public boolean isSANResourceAssignedToClients()
	{
		m_clientList = getAssignedClients();
		return (m_clientList != null) && (m_clientList.size() > 0);
	}

	public String getAssignedClientInfo()
	{
		return SANResourceUtil.getClientAssignmentInfo(m_xvdSource);
	}

	public Vector getAssignedClients()
	{
		return SANResourceUtil.getAssignedClients(m_xvdSource);
	}

	/**
	 * Choosing the same group again keeps m_xbp as it is. A new group that has a policy loads that
	 * policy and locks editing. A new group without a policy, or one not in the list, gets a fresh
	 * policy. An unavailable group clears the selection back to 0.
	 */
	public int selectSnapshotGroup(int groupID, Dialog parentDlg)
	{
		// This is set to true first, so editing stays allowed unless a group's existing policy is
		// loaded below.
		if (groupID != m_groupID)
			m_modifyPolicy = true;  

		int ret = checkSnapshotGroupAvailability(groupID, true);
		if (ret == 0)
		{
			if (groupID != m_groupID)
			{
				XSnapshotGroup xsg = findGroup(groupID);
				if (xsg != null)
				{
					if (xsg.getBackupPolicy() == null)
						m_xbp = createNewBackupPolicy();
					else
					{
						XmlUtil.copyBackupPolicy(xsg.getBackupPolicy(), m_xbp);
						m_modifyPolicy = false;  
					}
				}
				else
					m_xbp = createNewBackupPolicy();
				m_newBackupPolicy = true;
			}
			m_groupID = groupID;
		}
		else
		{
			m_groupID = 0;  
			m_modifyPolicy = true;
		}
		
		// The availability text is saved for every result, not only for failures.
		m_lastAvailStr = getSnapshotGroupAvailablilityStr(ret);
		return ret;
	}

	
	public boolean anyGroupAvailable()
	{
		return (m_groupList != null && m_groupList.size() > 0);
	}

	/**
	 * Leaving group mode drops any policy loaded from a group, and the group id is cleared
	 * whenever group mode is off.
	 */
	public void setSelectingGroup(boolean isSelectingGroup)
	{
		if (isSelectingGroup != m_selectingGroup)
		{
			if (isSelectingGroup == false)
			{
				// Reset to a newly allocated backup policy for the use of policy setting panels.
				m_xbp = createNewBackupPolicy();
				m_newBackupPolicy = true;
			}
		}
		m_selectingGroup = isSelectingGroup;
		if (!m_selectingGroup)
			m_groupID = 0;
	}

	public String getSelectedGroupName()
	{
		XSnapshotGroup ssGroup = findGroup(m_groupID);
		if (ssGroup != null)
			return ssGroup.getName();
		return "";
	}

	public boolean isSelectingGroup()
	{
		return m_selectingGroup;
	}

	public String getLastAvailabilityStr()
	{
		return m_lastAvailStr;
	}

	/**
	 * Checks without auto-login, so it only affects which colour a group row gets.
	 */
	public Color getGroupAvailabilityColor(int gid)
	{
		int nAvail = checkSnapshotGroupAvailability(gid, false);
		if (nAvail == 0)
			return ColorTable.getNormalColor();
		return ColorTable.getErrorColor();
	}

	public void setUpdateGroupPolicy(boolean updateGroupPolicy)
	{
		m_updateGroupPolicy = updateGroupPolicy;
	}

	public boolean getUpdateGroupPolicy()
	{
		return m_updateGroupPolicy;
	}








	/**
	 * Only a non-zero result overwrites m_strLastErrorMessage, and it takes the text from
	 * SANDeviceList.
	 */
	int checkSnapshotGroupAvailability(int groupID, boolean autoLogin)
	{
		XSnapshotGroup group = findGroup(groupID);
		int ret = SANDeviceList.checkSnapshotGroupAvailability(group, m_xvdSource, autoLogin, false, true, false, true, false, true);
		if (ret != 0)
			m_strLastErrorMessage = SANDeviceList.getLastErrorMessage();
		return ret;
	}

	public Vector getAvailSnapshotGroups(boolean listAll)
	{
		XSnapshotGroup group;
		Vector gList = new Vector();
		for (int i=0; i<m_groupList.size(); i++)
		{
			group = (XSnapshotGroup)m_groupList.elementAt(i);
			int ret = checkSnapshotGroupAvailability(group.getID(), false);
			// Rows are kept for groups that are available, for groups that return 513, or for all
			// groups when listAll is true.
			if (ret == 0 || ret == 513 || listAll)
			{

				Vector row = SANDeviceList.getAvailSnapshotGroupRow(group, ret);
				gList.add(row);
			}
		}
		return gList;
	}

	public String getSnapshotGroupAvailablilityStr(int nAvail)
	{
		return SANDeviceList.getSnapshotGroupAvailablilityStr(nAvail);
	}

	public XSnapshotGroup getSnapshotGroup(int groupID)
	{
		return findGroup(groupID);
	}

	public boolean hasDetails(int groupID)
	{
		XSnapshotGroup xsg = findGroup(groupID);
		if (xsg != null)
			return xsg.getSnapshotGroupMemberCount() > 0;
		return false;
	}
	// If it's not in select group or it's in select group and it's to set a new policy, return true 
	public boolean canModifyPolicy()
	{
		// This is the same as !isSelectingGroup() || m_modifyPolicy.
		return (!isSelectingGroup() || (isSelectingGroup() && m_modifyPolicy));
	}

	protected boolean isJoiningGroup()
	{
		return m_isJoiningGroup;
	}

	/**
	 * Searches the stored list in order and returns the first id match. It returns null when the
	 * list is missing, the id is zero or below, or no group matches.
	 */
	XSnapshotGroup findGroup(int groupID)
	{
		if (m_groupList != null && groupID > 0)
		{
			for (int i=0; i<m_groupList.size(); i++)
			{
				XSnapshotGroup group = (XSnapshotGroup)m_groupList.elementAt(i);
				if (group.getID() == groupID)
					return group;
    			}
		}
		return null;
	}

	public void setStopGroupActivityOption(boolean val){
		m_stopActivity = val;
	}

	public boolean getStopGroupActivityOption(){
		return m_stopActivity;
	}

}
