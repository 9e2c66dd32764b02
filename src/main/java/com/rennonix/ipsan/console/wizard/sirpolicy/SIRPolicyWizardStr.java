/*
 * Supplies the localized text for the SIR policy wizard. A resource bundle named after this class
 * plus the suffix Const is loaded once. Each public static field is then filled during class
 * initialization by looking up a key equal to its own name through getString. Found values pass
 * through the private-label replacement before they are stored, and missing keys fall back to the
 * key text. Because these lookups run in declaration order, the bundle field must stay declared
 * above every string field.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SIRPolicyWizardStr {
	/**
	 * A throwaway instance is created only to obtain the class name, so the bundle base name is
	 * the fully qualified class name followed by Const. Java runs static initializers top to
	 * bottom. If this field were moved below the strings, getString would call getString on a null
	 * bundle and throw NullPointerException, which the catch block does not handle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new SIRPolicyWizardStr().getClass().getName()+"Const");
	/**
	 * Returns the bundle value for key after passing it through LabelReplace. If the key is
	 * absent, the stack trace is printed and the key itself is returned without label replacement.
	 * For example, a missing GeneralError entry shows as the literal text GeneralError instead of
	 * stopping class loading.
	 */
	public final static String getString(String key){
		try{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}catch(MissingResourceException e){
			e.printStackTrace();
			return key;
		}
	}
	
	/**
	 * Each field is resolved once, when the class is first used. Later changes to the bundle are
	 * not seen. The fields are public and not final, so any code can reassign them.
	 */
	public static String WizardTitle_text = getString("WizardTitle_text");
	public static String WizardTitle_CreateText = getString("WizardTitle_CreateText");
	public static String WizardTitle_EditText = getString("WizardTitle_EditText");
	public static String WelcomeExplanationCreate_text = getString("WelcomeExplanationCreate_text");
	public static String WelcomeExplanationEdit_text = getString("WelcomeExplanationEdit_text");
	
	//SIRPolicyInfoPanel
	public static String SIRPolicyInfoPanel_title = getString("SIRPolicyInfoPanel_title");
	/**
	 * These are messages for a rejected policy name, kept apart from the label and default-name
	 * entries that follow. Each field name must match its bundle key exactly, or the key text is
	 * shown instead.
	 */
	public static String SIRPolicyInfoPanel_EmptyPolicyName = getString("SIRPolicyInfoPanel_EmptyPolicyName");
	public static String SIRPolicyInfoPanel_IllegalPolicyName = getString("SIRPolicyInfoPanel_IllegalPolicyName");
	public static String SIRPolicyInfoPanel_PolicyName = getString("SIRPolicyInfoPanel_PolicyName");
	public static String SIRPolicyInfoPanel_DefaultPolicyName = getString("SIRPolicyInfoPanel_DefaultPolicyName");
	/**
	 * These two fields drop the panel prefix used around them. The lookup key is still the bare
	 * field name, so renaming the field without renaming the bundle key makes the key text appear
	 * in the user interface.
	 */
	public static String PolicyNameLengthLessThan128 = getString("PolicyNameLengthLessThan128");
	public static String PolicyNameAlreadyExists = getString("PolicyNameAlreadyExists");
	
	//SIRPolicySelectCluster
	public static String SIRPolicySelectCluster_title = getString("SIRPolicySelectCluster_title");
	public static String SIRPolicySelectCluster_description = getString("SIRPolicySelectCluster_description");	
	public static String SIRPolicySelectCluster_NoClusterSelected = getString("SIRPolicySelectCluster_NoClusterSelected");
	
	
	//SIRPolicySchedule
	public static String SIRPolicySchedule_title = getString("SIRPolicySchedule_title");
	public static String SIRPolicySchedule_EndOfBackup = getString("SIRPolicySchedule_EndOfBackup");
	public static String SIRPolicySchedule_MinimumData = getString("SIRPolicySchedule_MinimumData");
	public static String SIRPolicySchedule_LabelMB = getString("SIRPolicySchedule_LabelMB");
	public static String SIRPolicySchedule_None = getString("SIRPolicySchedule_None");
	public static String SIRPolicySchedule_Hourly = getString("SIRPolicySchedule_Hourly");
	public static String SIRPolicySchedule_Daily = getString("SIRPolicySchedule_Daily");
	public static String SIRPolicySchedule_LabelTime = getString("SIRPolicySchedule_LabelTime");
	public static String SIRPolicySchedule_Weekly = getString("SIRPolicySchedule_Weekly");
	public static String SIRPolicySchedule_txtDataDeduplication = getString("SIRPolicySchedule_txtDataDeduplication");
	/**
	 * These are frequency-specific versions of the deduplication text above, one for each of the
	 * Hourly, Daily and Weekly options declared earlier in this group.
	 */
	public static String SIRPolicySchedule_txtDataDeduplicationHourly = getString("SIRPolicySchedule_txtDataDeduplicationHourly");
	public static String SIRPolicySchedule_txtDataDeduplicationDaily = getString("SIRPolicySchedule_txtDataDeduplicationDaily");
	public static String SIRPolicySchedule_txtDataDeduplicationWeekly = getString("SIRPolicySchedule_txtDataDeduplicationWeekly");
	
	
	//SIRPolicyTapeList
	public static String SIRPolicyTapeList_title = getString("SIRPolicyTapeList_title");
	/**
	 * These texts cover failures when reading the tape list and outcomes of the whole request, as
	 * distinct from the per-tape status texts further down.
	 */
	public static String SIRPolicyTapeList_retrieveTapesFailed = getString("SIRPolicyTapeList_retrieveTapesFailed");
	public static String SIRPolicyTapeList_tapeDescription = getString("SIRPolicyTapeList_tapeDescription");
	public static String SIRPolicyTapeList_tapeRemovalWarning = getString("SIRPolicyTapeList_tapeRemovalWarning");
	public static String SIRPolicyTapeList_checkRanges = getString("SIRPolicyTapeList_checkRanges");
	public static String SIRPolicyTapeList_selectAll = getString("SIRPolicyTapeList_selectAll");
	public static String SIRPolicyTapeList_deselectAll = getString("SIRPolicyTapeList_deselectAll");
	public static String SIRPolicyTapeList_NoTapesSelected = getString("SIRPolicyTapeList_NoTapesSelected");
	public static String SIRPolicyTapeList_locationDescription = getString("SIRPolicyTapeList_locationDescription");
	public static String SIRPolicyTapeList_SomeTapesFailed = getString("SIRPolicyTapeList_SomeTapesFailed");
	public static String SIRPolicyTapeList_GeneralError = getString("SIRPolicyTapeList_GeneralError");
	public static String SIRPolicyTapeList_BadPrimaryConfig = getString("SIRPolicyTapeList_BadPrimaryConfig");
	public static String SIRPolicyTapeList_ReplicaServerNotResponding = getString("SIRPolicyTapeList_ReplicaServerNotResponding");
	public static String SIRPolicyTapeList_ReplicaServerBusy = getString("SIRPolicyTapeList_ReplicaServerBusy");
	public static String SIRPolicyTapeList_PartialButAllTapesFailed = getString("SIRPolicyTapeList_PartialButAllTapesFailed");
	public static String SIRPolicyTapeList_AllTapesFailed = getString("SIRPolicyTapeList_AllTapesFailed");
	/**
	 * These are per-tape status texts. The Status_ segment is part of the bundle key, so they do
	 * not clash with request-level entries such as SIRPolicyTapeList_GeneralError.
	 */
	public static String SIRPolicyTapeList_Status_GenericError = getString("SIRPolicyTapeList_Status_GenericError");
	public static String SIRPolicyTapeList_Status_TapeBusy = getString("SIRPolicyTapeList_Status_TapeBusy");
	public static String SIRPolicyTapeList_Status_ReplAlreadyCfg = getString("SIRPolicyTapeList_Status_ReplAlreadyCfg");
	public static String SIRPolicyTapeList_Status_ReplicaFull = getString("SIRPolicyTapeList_Status_ReplicaFull");
	public static String SIRPolicyTapeList_Status_PrimaryServerError = getString("SIRPolicyTapeList_Status_PrimaryServerError");
	public static String SIRPolicyTapeList_Status_ReplicaServerError = getString("SIRPolicyTapeList_Status_ReplicaServerError");
	public static String SIRPolicyTapeList_Status_UnknownError = getString("SIRPolicyTapeList_Status_UnknownError");
	
	//SIRPolicySelectReplication
	public static String SIRPolicySelectReplication_title = getString("SIRPolicySelectReplication_title");
	public static String SIRPolicySelectReplication_description = getString("SIRPolicySelectReplication_description");
	public static String SIRPolicySelectReplication_NoTargetSelected = getString("SIRPolicySelectReplication_NoTargetSelected");
	/**
	 * These three keys use the SIRPolicyReplication prefix rather than SIRPolicySelectReplication.
	 * The bundle must use the same spelling, because a mismatch only prints a stack trace and
	 * leaves the key text visible.
	 */
	public static String SIRPolicyReplication_CheckBoxEnabled = getString("SIRPolicyReplication_CheckBoxEnabled");
	public static String SIRPolicyReplication_notenabled = getString("SIRPolicyReplication_notenabled");
	public static String SIRPolicyReplication_enabled = getString("SIRPolicyReplication_enabled");
	public static String SIRPolicySelectReplication_editNote = getString("SIRPolicySelectReplication_editNote");
	public static String SIRPolicySelectReplication_selectedTarget = getString("SIRPolicySelectReplication_selectedTarget");
	public static String SIRPolicySelectReplication_AddButton = getString("SIRPolicySelectReplication_AddButton");
	public static String SIRPolicySelectReplication_IP = getString("SIRPolicySelectReplication_IP");
	/**
	 * These keys have no prefix and share the bundle's single namespace. GeneralError here is a
	 * different entry from SIRPolicyTapeList_GeneralError above.
	 */
	public static String NoReplicasOnLocalSIR = getString("NoReplicasOnLocalSIR");
	public static String UnableToObtainSIRInfo = getString("UnableToObtainSIRInfo");
	public static String CannotConnectToTarget = getString("CannotConnectToTarget");
	public static String GeneralError = getString("GeneralError");
	/**
	 * These are the Info, From and To fragments for the replication time window.
	 * SIRPolicySelectReplication_TimeRangeError below is the message for an invalid window.
	 */
	public static String SIRPolicyReplication_ScheduleTextInfo = getString("SIRPolicyReplication_ScheduleTextInfo");
	public static String SIRPolicyReplication_ScheduleTextFrom = getString("SIRPolicyReplication_ScheduleTextFrom");
	public static String SIRPolicyReplication_ScheduleTextTo = getString("SIRPolicyReplication_ScheduleTextTo");
	public static String SIRPolicySelectReplication_TimeRangeError = getString("SIRPolicySelectReplication_TimeRangeError");	
	public static String SIRPolicyReplicationCheckboxOff = getString("SIRPolicyReplicationCheckboxOff");

	
	//SIRPolicySummaryPanel	
	public static String SIRPolicySummaryPanel_ConfirmInput = getString("SIRPolicySummaryPanel_ConfirmInput");
	/**
	 * These are recurrence phrases for the summary panel, one for each of the hourly, daily and
	 * weekday cases.
	 */
	public static String SIRPolicySummaryPanel_EveryHour = getString("SIRPolicySummaryPanel_EveryHour");
	public static String SIRPolicySummaryPanel_EveryDay = getString("SIRPolicySummaryPanel_EveryDay");
	public static String SIRPolicySummaryPanel_EveryWeekday = getString("SIRPolicySummaryPanel_EveryWeekday");
	public static String SIRPolicySummaryPanel_ReplicationTarget = getString("SIRPolicySummaryPanel_ReplicationTarget");
	public static String SIRPolicySummaryPanel_PolicyDetails = getString("SIRPolicySummaryPanel_PolicyDetails");
	public static String SIRPolicySummaryPanel_PolicyTapes = getString("SIRPolicySummaryPanel_PolicyTapes");
	public static String SIRPolicySummaryPanel_ClickFinish = getString("SIRPolicySummaryPanel_ClickFinish");
	public static String SIRPolicySummaryPanel_TapeName = getString("SIRPolicySummaryPanel_TapeName");
	public static String SIRPolicySummaryPanel_TapeBarcode = getString("SIRPolicySummaryPanel_TapeBarcode");
	public static String SIRPolicySummaryPanel_TapeID = getString("SIRPolicySummaryPanel_TapeID");
	
	
	/**
	 * These keys belong to no panel group. They are resolved like every other field here, under
	 * exactly their field name.
	 */
	public static String UpdatingSIRPolicy_text = getString("UpdatingSIRPolicy_text");
	public static String UpdatingSIRPolicyProcess = getString("UpdatingSIRPolicyProcess");
	
	/**
	 * These are the last lookups to run during static initialization, so by the time any code
	 * reads them every field above has already been resolved.
	 */
	public static String UpdatePolicy_Log = getString("UpdatePolicy_Log");
	public static String failedSetSIRPolicy = getString("failedSetSIRPolicy");
}
