/*
 * Supplies the localized text for the backup wizard and the backup properties dialog as public
 * static String fields, each named after the bundle key it reads. Every field is filled once,
 * during class initialization, by calling getString on the shared bundle, which looks the key up
 * and passes the text through PrivateLabelReplacement.LabelReplace. A key absent from the bundle
 * does not stop initialization: its stack trace is printed and the field holds the key itself.
 * Fields declared without final can be reassigned by any code after loading, while the final ones
 * keep their initial text.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Every member is static; an instance is created once, inside the bundle initializer, only to
 * obtain the class name.
 */
public class BackupStr
{
	/**
	 * Static initializers run in textual order, so this must stay above every field that calls
	 * getString. Otherwise getString reads a null bundle, and the NullPointerException is not
	 * caught below, so class initialization fails. The bundle name is this class's full name plus
	 * "Const", i.e. com.rennonix.ipsan.console.wizard.common.BackupStrConst.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new BackupStr().getClass().getName() + "Const");

	/**
	 * Looks msg up in the bundle and runs the found text through LabelReplace, so on success
	 * callers receive the replaced text rather than the raw bundle value. Only
	 * MissingResourceException is handled, so a null msg or a non-string bundle value still throws
	 * from ResourceBundle.getString, and during class initialization that fails loading of the
	 * class.
	 */
	public final static String getString(String msg)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(msg));
		}
		catch(MissingResourceException e)
		{
			// A missing key is reported on standard error rather than thrown, so one absent entry
			// cannot abort initialization of all the other fields.
			e.printStackTrace();
			// Falling back to the key means the UI shows, for example, the literal text
			// "NoSourceDevice_text" instead of failing; this fallback is not passed through
			// LabelReplace.
			return msg;
		}
	}

	/**
	 * These three are non-final, so the values read here can be overwritten at run time, and later
	 * readers see the current assignment rather than necessarily the bundle text.
	 */
	public static String EnableBackupWizard_title = getString("EnableBackupWizard_title");
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String BackupAlreadyEnabled_text = getString("BackupAlreadyEnabled_text");
	
	//	Title: Enable Backup Wizard
	public final static String lblWelcome_text  = getString("lblWelcome_text");
	/**
	 * The value comes from a method call, not a constant expression, so even this final field is
	 * not a compile-time constant and is read from this class on each use rather than inlined
	 * elsewhere.
	 */
	public final static String lblWelcome2_text = getString("lblWelcome2_text");
	public final static String txtpaneInfo_text = getString("txtpaneInfo_text");

	//	Title: BackupPolicy
	public final static String lblSubTitlePolicy_text = getString("lblSubTitlePolicy_text");
	public final static String lblSubTitlePolicy_text1 = getString("lblSubTitlePolicy_text1");
	public final static String lblHeadingPolicy_text = getString("lblHeadingPolicy_text");
	public final static String lblHeadingPolicyForSnapshotGroup_text = getString("lblHeadingPolicyForSnapshotGroup_text");
	public final static String lblSubHeadingPolicy_text = getString("lblSubHeadingPolicy_text");
	/**
	 * From here the policy labels drop final, so the timeout, snapshot action and backup window
	 * texts stay replaceable after loading.
	 */
	public static String lblInactivityTimeout_text = getString("lblInactivityTimeout_text");
	public static String lblTimeout_text   = getString("lblTimeout_text");
	public static String lblInactivity_text= getString("lblInactivity_text");
	public static String lblCloseSnapshotAfter_text = getString("lblCloseSnapshotAfter_text");
	public static String lblCloseSnapshot_text = getString("lblCloseSnapshot_text");
	public static String lblMinutesAfterBackup_text = getString("lblMinutesAfterBackup_text");
	public static String lblSnapshotAction_text = getString("lblSnapshotAction_text");
	public static String UseExisted_text = getString("UseExisted_text");
	public static String Create_text = getString("Create_text");
	public static String chkboxWindow_text = getString("chkboxWindow_text");
	public static String lblWindowStart_text = getString("lblWindowStart_text");
	public static String lblWindowEnd_text = getString("lblWindowEnd_text");
	public static String txtAreaDescWindow_text = getString("txtAreaDescWindow_text");
	public static String btnDuration_text = getString("btnDuration_text");
	public static String btnOtherOption_text = getString("btnOtherOption_text");
	public static String txtAreaDescDuration_text = getString("txtAreaDescDuration_text");
	public static String txtAreaRelativeSession_text = getString("txtAreaRelativeSession_text");
	public static String btnCreate_text = getString("btnCreate_text");
	public static String btnUseExisted_text = getString("btnUseExisted_text");
	public static String CreateDesc_text = getString("CreateDesc_text");
	public static String UseExistedDesc_text = getString("UseExistedDesc_text");

	//	Title: EnableBackupOption
	public final static String lblHeadingEnableBackup_text = getString("lblHeadingEnableBackup_text");
	public final static String lblSubHeadingEnableBackup_text = getString("lblSubHeadingEnableBackup_text");
	public final static String lblSubTitleEnableBackup_text= getString("lblSubTitleEnableBackup_text");
	public final static String lblClickNextEnableBackup_text = getString("lblClickNextEnableBackup_text");
	/**
	 * The summary labels for the enable-backup option page are non-final, unlike the heading texts
	 * just above them.
	 */
	public static String InactivityTimeout_text = getString("InactivityTimeout_text");
	public static String CloseSnapshotAfter_text = getString("CloseSnapshotAfter_text");
	public static String SnapshotAction_text = getString("SnapshotAction_text");
	public static String WindowEnable_text = getString("WindowEnable_text");
	public static String WindowStart_text = getString("WindowStart_text");
	public static String WindowEnd_text = getString("WindowEnd_text");
	public static String RawDeviceName_text = getString("RawDeviceName_text");
	public static String Duration_text = getString("Duration_text");

	//	Title: Input Raw Disk name
	public final static String lblSubTitleInputRawDeviceName_text = getString("lblSubTitleInputRawDeviceName_text");
	public final static String lblRawDeviceNameTag_text = getString("lblRawDeviceNameTag_text");
	public final static String txtAreaRawDeviceDesc_text = getString("txtAreaRawDeviceDesc_text");
	public final static String lblHeadingInputRawDeviceName_text = getString("lblHeadingInputRawDeviceName_text");
	public final static String lblSubHeadingInputRawDeviceName_text = getString("lblSubHeadingInputRawDeviceName_text");
	public final static String EmptyRawDeviceName_text = getString("EmptyRawDeviceName_text");
	public final static String ErrorRawDeviceName_text = getString("ErrorRawDeviceName_text");
	public final static String RawDeviceNameExist_text = getString("RawDeviceNameExist_text");

	// 	Backup Properties dialog
	public final static String NameFilterDesc = getString("NameFilterDesc");
	/**
	 * Space_Desc and UnableToEnableBackup_text are the non-final entries among the otherwise final
	 * dialog texts up to chkboxSelectGroup_text; everything after that is non-final.
	 */
	public static String Space_Desc = getString("Space_Desc");
	public final static String ResourceInfo_text= getString("ResourceInfo_text");
	public final static String BackupPolicy_text= getString("BackupPolicy_text");
	public final static String BackupPropertiesDialog_title = getString("BackupPropertiesDialog_title");
	public final static String BackupPolicy_tab1_text = getString("BackupPolicy_tab1_text");
	public final static String BackupPolicy_tab2_text = getString("BackupPolicy_tab2_text");
	public final static String RawDeviceName_tab_text = getString("RawDeviceName_tab_text");
	public final static String BackupPropertiesDialog_Failed_text = getString("BackupPropertiesDialog_Failed_text");
	public final static String BackupPropertiesDialog_RPCTimeout_Error_text = getString("BackupPropertiesDialog_RPCTimeout_Error_text");
	public final static String BackupNotEnabled_text = getString("BackupNotEnabled_text");
	public static String UnableToEnableBackup_text= getString("UnableToEnableBackup_text");
	public final static String SnapshotResourceNotCreated_text= getString("SnapshotResourceNotCreated_text");
	public final static String Disable_text = getString("Disable_text");
	public final static String ClientAssignedInfo_text= getString("ClientAssignedInfo_text");
	public final static String GroupSelection_text= getString("GroupSelection_text");
	public final static String NoGroupSelection_text= getString("NoGroupSelection_text");
	public final static String lblHeadingJoinGroup_text= getString("lblHeadingJoinGroup_text");
	public final static String lblSubHeadingJoinGroup_text= getString("lblSubHeadingJoinGroup_text");
	public final static String chkboxSelectGroup_text= getString("chkboxSelectGroup_text");
	public static String lblSubTitleStopGroupActivityOption_text= getString("lblSubTitleStopGroupActivityOption_text");
	public static String StopGroupActivityRepl_text = getString("StopGroupActivityRepl_text");
	public static String StopGroupActivityBackup_text = getString("StopGroupActivityBackup_text");
	public static String txtAreaStopGroupReplDesc_text = getString("txtAreaStopGroupReplDesc_text");
	public static String txtAreaStopGroupBackupDesc_text = getString("txtAreaStopGroupBackupDesc_text");
	public static String lblHeadingStopGroupActivityOption_text = getString("lblHeadingStopGroupActivityOption_text");
	public static String lblSubHeadingStopGroupActivityOption_text= getString("lblSubHeadingStopGroupActivityOption_text");
	/**
	 * As with every field here, the success and failure status texts are fixed at class load, so
	 * bundle or label replacement changes made afterwards do not reach them unless the fields are
	 * reassigned.
	 */
	public static String StatusMsg_EnableBackupSuccess_text= getString("StatusMsg_EnableBackupSuccess_text");
	public static String StatusMsg_FailToEnableBackup_text= getString("StatusMsg_FailToEnableBackup_text");
}
