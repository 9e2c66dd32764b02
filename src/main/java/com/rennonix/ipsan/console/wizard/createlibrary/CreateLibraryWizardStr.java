/*
 * Loads the create-library wizard's localized text from a single resource bundle and exposes each
 * string as a public static field. When the class is first initialized, the bundle is fetched
 * once. Every field initializer then runs in declaration order and calls getString with a key
 * equal to that field's own name. getString passes each found entry through
 * PrivateLabelReplacement.LabelReplace and falls back to the key text when the bundle lacks the
 * entry. Callers read the fields directly, and getString stays public for lookups that have no
 * field.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Every member that holds text is static. The instance created in the bundle initializer is used
 * only for its getClass call, and no state is kept per instance.
 */
public class CreateLibraryWizardStr {
	/**
	 * The bundle name is this class's full name plus "Const", which gives
	 * "com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStrConst". Static
	 * fields are set in the order they are declared, so this field must stay above all the string
	 * fields. If it moved below them, getString would run while bundle is still null and throw
	 * NullPointerException, which the catch below does not handle, and class loading would fail.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle((new CreateLibraryWizardStr()).getClass().getName()
			+ "Const");

	/**
	 * Returns the text for key s: the bundle entry after label replacement, or s itself when the
	 * bundle has no such key. Because the field initializers call it, any exception it lets
	 * through would surface as ExceptionInInitializerError and leave the class unusable. One such
	 * case is a null key, which ResourceBundle.getString rejects with NullPointerException.
	 */
	public static final String getString(String s) {
		try {
			// The try covers both the lookup and LabelReplace, so a MissingResourceException
			// raised by either one reaches the same fallback. Other exception types are not
			// caught, such as the ClassCastException that ResourceBundle.getString throws for a
			// non-string entry.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(s));
		} catch (MissingResourceException mr) {
			// The stack trace is only printed, not rethrown. A missing key therefore shows up in
			// console output but does not stop class initialization or the remaining field
			// lookups.
			mr.printStackTrace();
		}
		// Reached only after a MissingResourceException. Returning the key gives the caller
		// readable text rather than null; for example, getString("txtDelay") yields "txtDelay"
		// when that entry is absent.
		return s;
	}

	/**
	 * Each field below is set once, during class initialization, so it reflects the bundle as
	 * loaded at that moment. The fields are not final, so any code can later overwrite them with
	 * other text.
	 */
	public static String InputDriveInfoDialog_Mnemonic_okButton = getString("InputDriveInfoDialog_Mnemonic_okButton");
	public static String InputDriveInfoDialog_Mnemonic_cancelButton = getString("InputDriveInfoDialog_Mnemonic_cancelButton");
	public static String chkAutoArchiveEjectToIESlot_text = getString("chkAutoArchiveEjectToIESlot_text");
	public static String txtAreaCopy_Text = getString("txtAreaCopy_Text");
	public static String txtAreaMove_Text = getString("txtAreaMove_Text");
	public static String txtAreaEject_Text = getString("txtAreaEject_Text");
	public static String txtAreaLocal_Text = getString("txtAreaLocal_Text");
	public static String txtAreaRemote_Text = getString("txtAreaRemote_Text");
	public static String lblDelayDel_text = getString("lblDelayDel_text");
	/**
	 * These lookups are independent. One missing entry makes only that field fall back to its key,
	 * and each failure prints its own stack trace.
	 */
	public static String export_tape_local_mode = getString("export_tape_local_mode");
	public static String export_tape_remote_mode = getString("export_tape_remote_mode");
	public static String lblRemoteServer_text = getString("lblRemoteServer_text");
	public static String lblAutoArchiveModeRemote_text = getString("lblAutoArchiveModeRemote_text");
	public static String lblAutoArchiveModeLocal_text = getString("lblAutoArchiveModeLocal_text");
	public static String lblMinuteUnit_text = getString("lblMinuteUnit_text");
	public static String DialogTitleRemoteServer = getString("DialogTitleRemoteServer");
	public static String noRemoteServer_errMsg = getString("noRemoteServer_errMsg");
	public static String rbtnReplic_text = getString("rbtnReplic_text");
	public static String rbtnArchive_text = getString("rbtnArchive_text");
	public static String rbtnInherit_text = getString("rbtnInherit_text");
	/**
	 * Only the string literal reaches getString, so the field name itself plays no part in the
	 * lookup. Keeping name and key equal means a field's fallback value names exactly the bundle
	 * entry that is missing.
	 */
	public static String warningExceedDefaultMaxDrive = getString("warningExceedDefaultMaxDrive");
	public static String warningExceedDefaultMaxDriveAfterAdding = getString("warningExceedDefaultMaxDriveAfterAdding");
	/**
	 * Example: if the bundle maps YES_text to a value, this field holds that value after
	 * LabelReplace. If the bundle has no such key, the field holds the literal string "YES_text".
	 */
	public static String YES_text = getString("YES_text");
	public static String NO_text = getString("NO_text");
	public static String exceedLibSupportedSlots = getString("exceedLibSupportedSlots");
	public static String exceedServerSupportedSlots = getString("exceedServerSupportedSlots");
	public static String CreateTapeDrives_text = getString("CreateTapeDrives_text");
	public static String CreateTapeDrives_title = getString("CreateTapeDrives_title");
	public static String CreateBatchDrives_text = getString("CreateBatchDrives_text");
	public static String CreateTapeLibrary_text = getString("CreateTapeLibrary_text");
	public static String CreateTapeLibrary_title = getString("CreateTapeLibrary_title");
	public static String exceedUnCompressionSize = getString("exceedUnCompressionSize");
	public static String CreationVLibSuccessful_text = getString("CreationVLibSuccessful_text");
	public static String CreationVLibFailed_text = getString("CreationVLibFailed_text");
	/**
	 * The tape caching policy texts start here. They use the same bundle and fallback rules as the
	 * wizard texts above, since the class keeps one bundle for all keys.
	 */
	public static String TapeCachingPolicyCheckBoxEnabledTape = getString("TapeCachingPolicyCheckBoxEnabledTape");
	public static String TapeCachingPolicyTabTapeCachingPolicy = getString("TapeCachingPolicyTabTapeCachingPolicy");
	public static String TapeCachingPolicySectionTrigger = getString("TapeCachingPolicySectionTrigger");
	public static String TapeCachingPolicyLabelTriggeredBy = getString("TapeCachingPolicyLabelTriggeredBy");
	public static String TapeCachingPolicyRbtnConditions = getString("TapeCachingPolicyRbtnConditions");
	public static String TapeCachingPolicySectionSchedule = getString("TapeCachingPolicySectionSchedule");
	public static String TapeCachingPolicySectionConditions = getString("TapeCachingPolicySectionConditions");
	public static String TapeCachingPolicySectionCombinations = getString("TapeCachingPolicySectionCombinations");
	public static String TapeCachingPolicyLabelTriggerType = getString("TapeCachingPolicyLabelTriggerType");
	public static String TapeCachingPolicyLabelRelationship = getString("TapeCachingPolicyLabelRelationship");
	public static String TapeCachingPolicyLabelTriggers = getString("TapeCachingPolicyLabelTriggers");
	public static String TapeCachingPolicyRbtnAnd = getString("TapeCachingPolicyRbtnAnd");
	public static String TapeCachingPolicyRbtnOr = getString("TapeCachingPolicyRbtnOr");
	public static String TapeCachingPolicyRbtnTimeBased = getString("TapeCachingPolicyRbtnTimeBased");
	public static String TapeCachingPolicyRbtnPolicyBased = getString("TapeCachingPolicyRbtnPolicyBased");
	public static String TapeCachingPolicyCheckBoxAgeBased = getString("TapeCachingPolicyCheckBoxAgeBased");
	public static String TapeCachingPolicyLabelHours = getString("TapeCachingPolicyLabelHours");
	public static String TapeCachingPolicyLabelDays = getString("TapeCachingPolicyLabelDays");
	public static String TapeCachingPolicyLabelEndOfBackup = getString("TapeCachingPolicyLabelEndOfBackup");
	public static String TapeCachingPolicyCheckBoxEnabled = getString("TapeCachingPolicyCheckBoxEnabled");
	public static String TapeCachingPolicyDefTxtDaysOld = getString("TapeCachingPolicyDefTxtDaysOld");
	public static String TapeCachingPolicyCheckBoxEndOfBackup = getString("TapeCachingPolicyCheckBoxEndOfBackup");
	public static String TapeCachingPolicyCheckBoxDiskPercent = getString("TapeCachingPolicyCheckBoxDiskPercent");
	/**
	 * This key is separate from the one above it, so the two fields are looked up, and may fall
	 * back, independently of each other.
	 */
	public static String TapeCachingPolicyCheckBoxDiskPercent2 = getString("TapeCachingPolicyCheckBoxDiskPercent2");
	public static String TapeCachingPolicyCheckBoxDelay = getString("TapeCachingPolicyCheckBoxDelay");
	public static String TapeCachingPolicyCheckBoxTapeIsFull = getString("TapeCachingPolicyCheckBoxTapeIsFull");
	public static String TapeCachingPolicy_NotReferencedFor_text = getString("TapeCachingPolicy_NotReferencedFor_text");
	public static String TapeCachingPolicyLabelYear = getString("TapeCachingPolicyLabelYear");
	public static String TapeCachingPolicyLabelMonth = getString("TapeCachingPolicyLabelMonth");
	public static String TapeCachingPolicyLabelDay = getString("TapeCachingPolicyLabelDay");
	public static String TapeCachingPolicyLabelTime = getString("TapeCachingPolicyLabelTime");
	public static String TapeCachingPolicySectionReclamation = getString("TapeCachingPolicySectionReclamation");
	public static String TapeCachingPolicyRbtnImmediate = getString("TapeCachingPolicyRbtnImmediate");
	public static String TapeCachingPolicyRbtnMoreSpaceNeeded = getString("TapeCachingPolicyRbtnMoreSpaceNeeded");
	public static String TapeCachingPolicyRbtnRetentionDays = getString("TapeCachingPolicyRbtnRetentionDays");
	public static String TapeCachingPolicyChkScheduleTime = getString("TapeCachingPolicyChkScheduleTime");
	public static String TapeCachingPolicyRbtnWeeklyCheck = getString("TapeCachingPolicyRbtnWeeklyCheck");
	/**
	 * This key sits among the tape caching policy keys but resolves the same way. Its position
	 * affects only the order of lookups during initialization, not the value it receives.
	 */
	public static String TabAutoArchive = getString("TabAutoArchive");
	public static String TapeCachingPolicyTabDataMigrationTriggers = getString("TapeCachingPolicyTabDataMigrationTriggers");
	public static String TapeCachingPolicyTabDataMigrationTime = getString("TapeCachingPolicyTabDataMigrationTime");
	public static String TapeCachingPolicyTabReclamation = getString("TapeCachingPolicyTabReclamation");
	public static String TapeCachingPolicyDialogTitle = getString("TapeCachingPolicyDialogTitle");
	public static String TapeCachingPolicyChkEnable = getString("TapeCachingPolicyChkEnable");
	public static String TapeCachingPolicyHeadingEnable = getString("TapeCachingPolicyHeadingEnable");
	public static String TapeCachingPolicyHeadingSelectSchedule = getString("TapeCachingPolicyHeadingSelectSchedule");
	public static String TapeCachingPolicyHeadingSelectTriggers = getString("TapeCachingPolicyHeadingSelectTriggers");
	public static String TapeCachingPolicyHeadingReclamation = getString("TapeCachingPolicyHeadingReclamation");
	public static String SubTitleEnableTapeCachingPolicy = getString("SubTitleEnableTapeCachingPolicy");
	public static String TapeCachingPolicy_Policy_text = getString("TapeCachingPolicy_Policy_text");
	public static String TapeCachingPolicy_ReclamationPolicy_text = getString("TapeCachingPolicy_ReclamationPolicy_text");
	public static String TapeCachingPolicy_MigrationPolicy_text = getString("TapeCachingPolicy_MigrationPolicy_text");
	public static String TapeCachingPolicy_None_text = getString("TapeCachingPolicy_None_text");
	public static String TapeCachingPolicy_Option_text = getString("TapeCachingPolicy_Option_text");
	/**
	 * A new bundle key needs a field declared after bundle, like these, to be read as a field.
	 * Otherwise callers must fetch it through getString, which repeats the lookup and label
	 * replacement on every call.
	 */
	public static String txtTrigger = getString("txtTrigger");
	public static String txtRelation = getString("txtRelation");
	public static String txtTriggerAgeBased = getString("txtTriggerAgeBased");
	public static String txtTriggerDiskCapBased = getString("txtTriggerDiskCapBased");
	public static String txtTriggerEndOfBackup = getString("txtTriggerEndOfBackup");
	public static String txtDelay = getString("txtDelay");
	public static String txtTapeFull = getString("txtTapeFull");
	public static String txtDataMigration = getString("txtDataMigration");
	public static String txtDataMigrationImmediate = getString("txtDataMigrationImmediate");
	public static String txtDataMigrationDaily = getString("txtDataMigrationDaily");
	public static String txtDataMigrationWeekly = getString("txtDataMigrationWeekly");
	public static String txtPolicyDataMigration = getString("txtPolicyDataMigration");
	public static String txtReclamation = getString("txtReclamation");
	public static String txtReclamationImmediate = getString("txtReclamationImmediate");
	public static String txtReclamationNoMoreSpace = getString("txtReclamationNoMoreSpace");
	public static String txtReclamationRetentionPeriod = getString("txtReclamationRetentionPeriod");
	/**
	 * Like every field here, the value after a successful lookup is whatever LabelReplace returns
	 * for the bundle entry, not necessarily the raw bundle text.
	 */
	public static String Time_Based = getString("Time_Based");
	public static String Policy_Based = getString("Policy_Based");
	public static String TapeCachingPolicySelectTriggerErrorMsg = getString("TapeCachingPolicySelectTriggerErrorMsg");
	public static String tapePropertyErrorTitle = getString("tapePropertyErrorTitle");
	public static String noEncryptionKey = getString("noEncryptionKey");
	public static String exceedMaxSlotNum = getString("exceedMaxSlotNum");
	public static String reachedMaxSlotNum = getString("reachedMaxSlotNum");
	/**
	 * A missing entry here still leaves a non-null string, so code that formats or displays this
	 * field does not need its own null check for a lookup failure.
	 */
	public static String PartialBatchCreationVLib_text = getString("PartialBatchCreationVLib_text");
	public static String extraCopyNumTag = getString("extraCopyNumTag");
	public static String warningIncrementLowerBound = getString("warningIncrementLowerBound");
	public static String getVLibInfo_text = getString("getVLibInfo_text");
	/**
	 * This is the last lookup of class initialization. The JVM finishes static initialization
	 * before other threads can use the class, so any reader sees every field above already
	 * assigned.
	 */
	public static String TapeCachingPolicy_CanBeChangedInTLEProperties_text = getString("TapeCachingPolicy_CanBeChangedInTLEProperties_text");
}
