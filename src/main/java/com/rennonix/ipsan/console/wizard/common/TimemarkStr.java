/*
 * Loads the wizard text from one resource bundle and exposes each entry as a public static String
 * field. The bundle handle is fetched first. Each String field's initialiser then calls getString
 * with its key, so the lookups run once, in textual order, while the class is being initialised.
 * getString passes each value it finds through PrivateLabelReplacement.LabelReplace. A missing key
 * falls back to the key itself, so the class still loads when entries are absent. The fields hold
 * the values read at initialisation and do not follow later changes to the bundle.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state. The instance created in the bundle initialiser only supplies the class
 * name used to build the bundle name.
 */
public class TimemarkStr {

	/**
	 * The bundle name is this class's fully qualified name plus "Const", giving
	 * com.rennonix.ipsan.console.wizard.common.TimemarkStrConst. Keep this field above every
	 * string field. Static fields initialise in textual order, so a field placed before it would
	 * call getString while the bundle is still null. That throws NullPointerException, which the
	 * catch below does not handle, and class loading fails.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new TimemarkStr().getClass().getName()+"Const");
	/**
	 * Looks up strData in bundle and returns either the replaced text or, on a missing entry,
	 * strData unchanged. It is public, so other classes can resolve keys that have no field here,
	 * and each such call repeats the bundle lookup instead of reusing a stored field.
	 */
	public final static String getString(String strData) {
		// Only MissingResourceException is caught. ResourceBundle.getString also throws
		// ClassCastException when the entry exists but is not a String. That exception escapes,
		// and when raised from a field initialiser it stops the class from loading.
		try
		{
			// Only values found in the bundle go through LabelReplace. The fallback key returned
			// below skips it, so a missing entry is shown exactly as spelled in the code.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(strData));
		}
		catch (MissingResourceException e)
		{
			// Prints one stack trace for each missing key. The lookups run during class
			// initialisation, so a bundle lacking many entries prints that many traces on the
			// class's first use.
			e.printStackTrace();
		}
		// Worked case: if the bundle has no None_text entry, the field None_text below holds the
		// literal string "None_text", and callers receive the key rather than an error.
		return strData;
	}//method:getString

	/**
	 * In each field below, the key literal repeats the field name. Bundle keys are case-sensitive,
	 * so the bundle entry must match the literal exactly. This group and the group starting at
	 * lblSubTitleSelSnapshotGroups_text are not final, so any class can reassign them at runtime.
	 */
	public static String EnableTimemarkWizard_title = getString("EnableTimemarkWizard_title");

	/**
	 * String fields after bundle may be reordered among themselves. Each one depends only on
	 * bundle and its own key, never on another string field.
	 */
	public static String ResourceInGroupEnableNotAllowed_text = getString("ResourceInGroupEnableNotAllowed_text");
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String TimemarkAlreadyEnabled_text = getString("TimemarkAlreadyEnabled_text");
	public static String NoSnapshotResource_text = getString("NoSnapshotResource_text");
	public static String TimeMarkEnabledForReplica_text = getString("TimeMarkEnabledForReplica_text");
	public static String TimeMarkEnabledForReplicaGroup_text = getString("TimeMarkEnabledForReplicaGroup_text");

	/**
	 * A new field whose key has no bundle entry still compiles and loads, but it carries its own
	 * key as text. Add the bundle entry together with the field.
	 */
	public static String SnapshotResourceWizard_title = getString("SnapshotResourceWizard_title");
	public static String SnapshotResourceAlreadyExist_text = getString("SnapshotResourceAlreadyExist_text");

	/**
	 * Each key is looked up separately, even where two keys differ only by a prefix or suffix. One
	 * entry of a related pair can therefore be present while the other falls back to its key.
	 */
	public static String ExpandSnapshotResourceWizard_title = getString("ExpandSnapshotResourceWizard_title");
	public static String SnapshotResourceDoesNotExist_text = getString("SnapshotResourceDoesNotExist_text");
	public static String SnapshotResourceExpansionSuccessfulLog_text = getString("SnapshotResourceExpansionSuccessfulLog_text");
	public static String SnapshotResourceExpansionFailedLog_text = getString("SnapshotResourceExpansionFailedLog_text");
	public static String txtpaneInfoSnapshotResource_text = getString("txtpaneInfoSnapshotResource_text");
	public static String txtpaneInfoExpandSnapshotResource_text = getString("txtpaneInfoExpandSnapshotResource_text");

	/**
	 * The fields from here on are final. They are set by a method call, so they are not
	 * compile-time constants. Other classes read them at run time rather than inlining the text,
	 * and a change of bundle text needs no recompilation of the callers.
	 */
	public final static String lblWelcome_text = getString("lblWelcome_text");
	public final static String lblWelcome2_text = getString("lblWelcome2_text");
	public final static String txtpaneInfo_text = getString("txtpaneInfo_text");

	/**
	 * Most keys in this group come in pairs with and without an Exp infix. Note
	 * txtAreaCustomExp_Text and its neighbours, which end in _Text with a capital T. The bundle
	 * entries must use that exact case.
	 */
	public final static String lblSubTitleSelTimemarkCreateMethodExp_text = getString("lblSubTitleSelTimemarkCreateMethodExp_text");
	public final static String lblSubTitleSelTimemarkCreateMethod_text = getString("lblSubTitleSelTimemarkCreateMethod_text");
	public final static String txtAreaCustomExp_Text = getString("txtAreaCustomExp_Text");
	public final static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
	public final static String txtAreaExpressExp_Text = getString("txtAreaExpressExp_Text");
	public final static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
	public final static String lblHeadingSelTimemarkCreateMethodExp_text = getString("lblHeadingSelTimemarkCreateMethodExp_text");
	public final static String lblHeadingSelTimemarkCreateMethod_text = getString("lblHeadingSelTimemarkCreateMethod_text");
	public final static String lblSubHeadingSelTimemarkCreateMethodExp_text = getString("lblSubHeadingSelTimemarkCreateMethodExp_text");
	public final static String lblSubHeadingSelTimemarkCreateMethod_text = getString("lblSubHeadingSelTimemarkCreateMethod_text");


	/**
	 * This group is not final, unlike the group just above, so its values can be overwritten by
	 * any class after initialisation.
	 */
	public static String lblSubTitleSelSnapshotGroups_text = getString("lblSubTitleSelSnapshotGroups_text");
	public static String chkboxListAllGroups_text = getString("chkboxListAllGroups_text");
	public static String lblHeadingSelSnapshotGroups_text = getString("lblHeadingSelSnapshotGroups_text");
	public static String lblSubHeadingSelSnapshotGroups_text = getString("lblSubHeadingSelSnapshotGroups_text");
	public static String ReplicationTargetServerInfo_text = getString("ReplicationTargetServerInfo_text");
	public static String NoReplication_text = getString("NoReplication_text");
	/**
	 * This key is lblGroups with no _text suffix. The bundle entry must carry exactly this name,
	 * or the field holds "lblGroups".
	 */
	public static String lblGroups = getString("lblGroups");
	public static String btnGroupDetail_text = getString("btnGroupDetail_text");
	/**
	 * Each of the eight NotAvailable_ keys here has a counterpart without the prefix further down,
	 * from InvalidSnapshotGroupFailed_text through SnapshotGroupMemberWithDiffTargetServer_text.
	 * These are sixteen separate bundle entries, and each one must exist on its own.
	 */
	public static String NotAvailable_InvalidSnapshotGroupFailed_text = getString("NotAvailable_InvalidSnapshotGroupFailed_text");
	public static String NotAvailable_SnapshotGroupMemberWithoutTimemark_text = getString("NotAvailable_SnapshotGroupMemberWithoutTimemark_text");
	public static String NotAvailable_SnapshotGroupMemberWithTimemark_text = getString("NotAvailable_SnapshotGroupMemberWithTimemark_text");
	public static String NotAvailable_SnapshotGroupMemberAssignedToClient_text = getString("NotAvailable_SnapshotGroupMemberAssignedToClient_text");
	public static String NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text = getString("NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text");
	public static String NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text = getString("NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text");
	public static String NotAvailable_SnapshotGroupMemberWithDiffResourceType_text = getString("NotAvailable_SnapshotGroupMemberWithDiffResourceType_text");
	public static String NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text = getString("NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text");
	public static String Available_text = getString("Available_text");
	public static String InvalidSnapshotGroupFailed_text = getString("InvalidSnapshotGroupFailed_text");
	public static String SnapshotGroupMemberWithoutTimemark_text = getString("SnapshotGroupMemberWithoutTimemark_text");
	public static String SnapshotGroupMemberWithTimemark_text = getString("SnapshotGroupMemberWithTimemark_text");
	public static String SnapshotGroupMemberAssignedToClient_text = getString("SnapshotGroupMemberAssignedToClient_text");
	public static String SnapshotGroupMemberAssignedToOtherClients_text = getString("SnapshotGroupMemberAssignedToOtherClients_text");
	public static String SnapshotGroupMemberNotAssignedToAllClients_text = getString("SnapshotGroupMemberNotAssignedToAllClients_text");
	public static String SnapshotGroupMemberWithDiffResourceType_text = getString("SnapshotGroupMemberWithDiffResourceType_text");
	public static String SnapshotGroupMemberWithDiffTargetServer_text = getString("SnapshotGroupMemberWithDiffTargetServer_text");
	/**
	 * The four Unable keys are independent lookups like the rest. Each one falls back to its own
	 * name if absent.
	 */
	public static String UnableToEnableTimeMark_text = getString("UnableToEnableTimeMark_text");
	public static String UnableToUpdateGroupTimemarkPolicy_text = getString("UnableToUpdateGroupTimemarkPolicy_text");
	public static String UnableToCreateSnapshotResource_text = getString("UnableToCreateSnapshotResource_text");
	public static String UnableToExpandSnapshotResource_text = getString("UnableToExpandSnapshotResource_text");
	public static String ClientAssignedInfo_text = getString("ClientAssignedInfo_text");
	public static String GroupSelected_text = getString("GroupSelected_text");
	public static String NoTimeMarkPolicyForResource_text = getString("NoTimeMarkPolicyForResource_text");
	public static String lblHeadingEnableTimemarkOption_text = getString("lblHeadingEnableTimemarkOption_text");
	public static String lblSubHeadingEnableTimemarkOption_text = getString("lblSubHeadingEnableTimemarkOption_text");
	public static String CreateSnapshotResource_text = getString("CreateSnapshotResource_text");
	public static String ExpandSnapshotResource_text = getString("ExpandSnapshotResource_text");
	public static String EnableTimemark_text = getString("EnableTimemark_text");
	/**
	 * The status keys come as Successful and Failed pairs for AddSnapshotResource,
	 * ExpandSnapshotResource and EnableTimemark, each pair being two bundle entries.
	 */
	public static String AddSnapshotResourceStatusSuccessful_text = getString("AddSnapshotResourceStatusSuccessful_text");
	public static String AddSnapshotResourceStatusFailed_text = getString("AddSnapshotResourceStatusFailed_text");
	public static String ExpandSnapshotResourceStatusSuccessful_text = getString("ExpandSnapshotResourceStatusSuccessful_text");
	public static String ExpandSnapshotResourceStatusFailed_text = getString("ExpandSnapshotResourceStatusFailed_text");
	public static String EnableTimemarkStatusSuccessful_text = getString("EnableTimemarkStatusSuccessful_text");
	public static String EnableTimemarkStatusFailed_text = getString("EnableTimemarkStatusFailed_text");
	/**
	 * Every field from here to the end of the class is final.
	 */
	public final static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
	/**
	 * PD4Exp here and in lblSubHeadingSelPD4Exp_text is part of the key itself. There is no
	 * pattern expansion, and the bundle needs the literal name.
	 */
	public final static String lblSubTitleSelPD4Exp_text = getString("lblSubTitleSelPD4Exp_text");
	public final static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
	public final static String lblSubHeadingSelPD4Exp_text = getString("lblSubHeadingSelPD4Exp_text");
	public final static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");
	public final static String lblSubTitleCfgVD_text = getString("lblSubTitleCfgVD_text");
	public final static String lblClickNextCfgVD_text = getString("lblClickNextCfgVD_text");
	public final static String lblHeadingCfgVDExpand_text = getString("lblHeadingCfgVDExpand_text");
	public final static String lblHeadingCfgVD_text = getString("lblHeadingCfgVD_text");
	public final static String lblSubHeadingCfgVDExpand_text = getString("lblSubHeadingCfgVDExpand_text");
	public final static String lblSubHeadingCfgVD_text = getString("lblSubHeadingCfgVD_text");
	/**
	 * The three ViewConfiguredTimemarkDevice keys share the SubTitle, Heading and SubHeading
	 * prefixes used by the other groups in this class.
	 */
	public final static String lblSubTitleViewConfiguredTimemarkDevice_text = getString("lblSubTitleViewConfiguredTimemarkDevice_text");
	public final static String lblHeadingViewConfiguredTimemarkDevice_text = getString("lblHeadingViewConfiguredTimemarkDevice_text");
	public final static String lblSubHeadingViewConfiguredTimemarkDevice_text = getString("lblSubHeadingViewConfiguredTimemarkDevice_text");
	public final static String chkboxSelectGroup_text = getString("chkboxSelectGroup_text");
	public final static String GroupSelection_text = getString("GroupSelection_text");
	public final static String NoGroupSelection_text = getString("NoGroupSelection_text");
	public final static String lblSubTitleStoragePolicy_text = getString("lblSubTitleStoragePolicy_text");
	public final static String lblThreshold_text = getString("lblThreshold_text");
	public final static String txtAreaThresholdDesc_text = getString("txtAreaThresholdDesc_text");
	public final static String chkboxSlowWrite_text = getString("chkboxSlowWrite_text");
	public final static String txtAreaSlowWriteDesc_text = getString("txtAreaSlowWriteDesc_text");
	public final static String chkboxAutoExpand_text = getString("chkboxAutoExpand_text");
	public final static String txtAreaAutoExpandDesc_text = getString("txtAreaAutoExpandDesc_text");
	public final static String lblIncrement_text = getString("lblIncrement_text");
	public final static String lblMaxSize_text = getString("lblMaxSize_text");
	/**
	 * This key and the next one spell MaXSize with a capital X. A bundle entry spelled MaxSize
	 * would not match, and the field would hold the key text, for example
	 * "txtAreaMaXSizeDesc_text".
	 */
	public final static String txtAreaMaXSizeDesc_text = getString("txtAreaMaXSizeDesc_text");
	public final static String txtAreaMaXSizeInPercentageDesc_text = getString("txtAreaMaXSizeInPercentageDesc_text");
	/**
	 * Four heading variants follow as separate keys: plain, BatchMode, BatchModeReplica and
	 * ForSnapshotGroup. The lblHeadingPolicy keys further down repeat the same four suffixes, so
	 * the bundle needs all eight entries.
	 */
	public final static String lblHeadingStoragePolicy_text = getString("lblHeadingStoragePolicy_text");
	public final static String lblHeadingStoragePolicyBatchMode_text = getString("lblHeadingStoragePolicyBatchMode_text");
	public final static String lblHeadingStoragePolicyBatchModeReplica_text = getString("lblHeadingStoragePolicyBatchModeReplica_text");
	public final static String lblHeadingStoragePolicyForSnapshotGroup_text = getString("lblHeadingStoragePolicyForSnapshotGroup_text");
	public final static String lblSubHeadingStoragePolicy_text = getString("lblSubHeadingStoragePolicy_text");
	/**
	 * InvalidMaxSize_text uses the ordinary MaxSize spelling, unlike the two txtAreaMaXSize keys
	 * above.
	 */
	public final static String InvalidMaxSize_text = getString("InvalidMaxSize_text");
	public final static String InvalidMaxSizeInPercentage_text = getString("InvalidMaxSizeInPercentage_text");
	public final static String lblSubTitlePolicy_text = getString("lblSubTitlePolicy_text");
	public final static String txtAreaPolicyDesc_text = getString("txtAreaPolicyDesc_text");
	public final static String rbtnAutoDelete_text = getString("rbtnAutoDelete_text");
	public final static String txtAreaAutoDelete_text = getString("txtAreaAutoDelete_text");
	public final static String rbtnStopWrite_text = getString("rbtnStopWrite_text");
	public final static String txtAreaStopWrite_text = getString("txtAreaStopWrite_text");
	public final static String lblMaxTimemarkCountPolicy_text = getString("lblMaxTimemarkCountPolicy_text");
	public final static String lblHeadingPolicy_text = getString("lblHeadingPolicy_text");
	public final static String lblHeadingPolicyBatchMode_text = getString("lblHeadingPolicyBatchMode_text");
	public final static String lblHeadingPolicyBatchModeReplica_text = getString("lblHeadingPolicyBatchModeReplica_text");
	public final static String lblHeadingPolicyForSnapshotGroup_text = getString("lblHeadingPolicyForSnapshotGroup_text");
	public final static String lblSubHeadingPolicy_text = getString("lblSubHeadingPolicy_text");
	public final static String chkboxWriteCacheEnabled_text = getString("chkboxWriteCacheEnabled_text");
	public final static String txtAreaDescWriteCache_text = getString("txtAreaDescWriteCache_text");
	public final static String SnapshotNotificationEnabled_text = getString("SnapshotNotificationEnabled_text");
	/**
	 * The schedule group mixes chkbox, txtArea and lbl keys. Each one is a flat bundle entry with
	 * no nesting.
	 */
	public final static String lblSubTitleSchedulePolicy_text = getString("lblSubTitleSchedulePolicy_text");
	public final static String chkboxAutomatic_text = getString("chkboxAutomatic_text");
	public final static String chkboxWatermark_text = getString("chkboxWatermark_text");
	public final static String txtAreaDescWatermark_text = getString("txtAreaDescWatermark_text");
	public final static String lblStartingTime_text = getString("lblStartingTime_text");
	public final static String chkboxTimeOfDay_text = getString("chkboxTimeOfDay_text");
	public final static String txtAreaDescTimeOfDay_text = getString("txtAreaDescTimeOfDay_text");
	public final static String chkboxInterval_text = getString("chkboxInterval_text");
	public final static String txtAreaDescInterval_text = getString("txtAreaDescInterval_text");
	public final static String lblHeadingSchedulePolicy_text = getString("lblHeadingSchedulePolicy_text");
	public final static String lblHeadingSchedulePolicyForSnapshotGroup_text = getString("lblHeadingSchedulePolicyForSnapshotGroup_text");
	public final static String lblSubHeadingSchedulePolicy_text = getString("lblSubHeadingSchedulePolicy_text");
	public final static String txtAreaAutomatic_text = getString("txtAreaAutomatic_text");
	public final static String NoTimemarkScheduleSelected_text = getString("NoTimemarkScheduleSelected_text");
	/**
	 * This key has no _text suffix, unlike most fields around it.
	 */
	public final static String txtAreaDescMaxCount = getString("txtAreaDescMaxCount");
	public final static String lblHeadingEnableTimemark_text = getString("lblHeadingEnableTimemark_text");
	public final static String lblSubHeadingEnableTimemark_text = getString("lblSubHeadingEnableTimemark_text");
	public final static String lblSubTitleEnableTimemark_text = getString("lblSubTitleEnableTimemark_text");
	public final static String lblClickNextEnableTimemark_text = getString("lblClickNextEnableTimemark_text");
	public final static String lblHeadingExpandSnapshotResource_text = getString("lblHeadingExpandSnapshotResource_text");
	public final static String lblHeadingCreateSnapshotResource_text = getString("lblHeadingCreateSnapshotResource_text");
	public final static String lblSubHeadingExpandSnapshotResource_text = getString("lblSubHeadingExpandSnapshotResource_text");
	public final static String lblSubHeadingCreateSnapshotResource_text = getString("lblSubHeadingCreateSnapshotResource_text");
	public final static String lblSubTitleExpandSnapshotResource_text = getString("lblSubTitleExpandSnapshotResource_text");
	public final static String lblSubTitleCreateSnapshotResource_text = getString("lblSubTitleCreateSnapshotResource_text");
	public final static String lblClickNextExpandSnapshotResource_text = getString("lblClickNextExpandSnapshotResource_text");
	public final static String lblClickNextCreateSnapshotResource_text = getString("lblClickNextCreateSnapshotResource_text");
	public final static String CreateSnapshotResource_Error_text = getString("CreateSnapshotResource_Error_text");
	public final static String ExpandSnapshotResource_Error_text = getString("ExpandSnapshotResource_Error_text");
	public final static String ResourceInfo_text = getString("ResourceInfo_text");
	public final static String SnapshotResourceInfo_text = getString("SnapshotResourceInfo_text");
	/**
	 * None_text and NoLimit_text below are ordinary looked-up strings. They fall back to their key
	 * names like every other field in this class if missing.
	 */
	public final static String None_text = getString("None_text");
	public final static String TimemarkPolicy_text = getString("TimemarkPolicy_text");
	public final static String MaxTimemarkCount_text = getString("MaxTimemarkCount_text");
	public final static String AutoDelete_text = getString("AutoDelete_text");
	public final static String StopWrite_text = getString("StopWrite_text");
	public final static String StoragePolicy_text = getString("StoragePolicy_text");
	public final static String Threshold_text = getString("Threshold_text");
	public final static String SlowWrite_text = getString("SlowWrite_text");
	/**
	 * This key starts with a lowercase a, unlike chkboxAutoExpand_text and
	 * txtAreaAutoExpandDesc_text. Because the lookup is case-sensitive, an entry named
	 * AutoExpand_text would not be found.
	 */
	public final static String autoExpand_text = getString("autoExpand_text");
	public final static String IncrementBySize_text = getString("IncrementBySize_text");
	public final static String IncrementByPercentage_text = getString("IncrementByPercentage_text");
	public final static String MaxSize_text = getString("MaxSize_text");
	public final static String TimemarkSchedule_text = getString("TimemarkSchedule_text");
	public final static String AutoSchedule_text = getString("AutoSchedule_text");
	public final static String TimeMarkWatermark_text = getString("TimeMarkWatermark_text");
	public final static String TimeOfDay_text = getString("TimeOfDay_text");
	public final static String Interval_text = getString("Interval_text");
	public final static String StartingTime_text = getString("StartingTime_text");
	public final static String NoLimit_text = getString("NoLimit_text");
	public final static String WriteCacheEnabled_text = getString("WriteCacheEnabled_text");
	/**
	 * The dialog title and the four tab keys after it are resolved at class initialisation like
	 * the rest. Changing their bundle text takes effect only when the class is next loaded.
	 */
	public final static String TimemarkPropertiesDialog_title = getString("TimemarkPropertiesDialog_title");
	public final static String TimeMarkPolicy_tab_text = getString("TimeMarkPolicy_tab_text");
	public final static String TimeMarkStorage_tab_text = getString("TimeMarkStorage_tab_text");
	public final static String SnapshotOption_tab_text = getString("SnapshotOption_tab_text");
	public final static String TimemarkSchedule_tab_text = getString("TimemarkSchedule_tab_text");
	public final static String TimemarkPropertiesDialog_Failed_text = getString("TimemarkPropertiesDialog_Failed_text");
	public final static String TimemarkPropertiesDialog_RPCTimeout_Error_text = getString("TimemarkPropertiesDialog_RPCTimeout_Error_text");
	public final static String TimeMarkNotEnabled_text = getString("TimeMarkNotEnabled_text");
	public final static String SnapshotResourceNotCreated_text = getString("SnapshotResourceNotCreated_text");
	public final static String StoragePolicy_title = getString("StoragePolicy_title");
	public final static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");
	public final static String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
	public final static String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
	public final static String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
	/**
	 * This key starts with a lowercase a. It must match the bundle entry exactly.
	 */
	public final static String autoMountTimeViewOption_text = getString("autoMountTimeViewOption_text");
	public final static String lblHeadingSetAutoMountForSnapshotGroup_text = getString("lblHeadingSetAutoMountForSnapshotGroup_text");
	public final static String lblHeadingSetAutoMount_text = getString("lblHeadingSetAutoMount_text");
	public final static String lblSubHeadingSetAutoMount_text = getString("lblSubHeadingSetAutoMount_text");
	public final static String lblSubTitleSetAutoMount_text = getString("lblSubTitleSetAutoMount_text");
	/**
	 * Fields added after this one still satisfy the ordering rule on bundle, since every field
	 * below bundle is initialised after it.
	 */
	public final static String lblTimeToLive_text = getString("lblTimeToLive_text");
	public final static String txtAreaAutoMount_text = getString("txtAreaAutoMount_text");
}
