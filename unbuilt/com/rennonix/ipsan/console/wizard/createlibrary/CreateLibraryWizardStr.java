/*
 * Loads every text of the library-creation wizard from one resource bundle when the class is first
 * initialized, and exposes each text as a public static String. Each field initializer calls
 * getString with a key spelled exactly like the field's own name. getString looks that key up in
 * the bundle and passes the result through PrivateLabelReplacement.LabelReplace. Values are read
 * only once, during class initialization, so the fields do not follow later changes to the bundle.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CreateLibraryWizardStr
{
	/**
	 * Must stay above every text field. Static initializers run in source order, so a field
	 * declared earlier would call getString while bundle is still null. That NullPointerException
	 * is not caught below. The bundle name is the fully qualified class name plus "Const":
	 * com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStrConst.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle( new CreateLibraryWizardStr().getClass().getName()+"Const" );

	/**
	 * A missing key prints the stack trace and returns the key itself, so loading goes on and the
	 * field shows its own name; e.g. a missing YES_text entry leaves YES_text equal to "YES_text".
	 * Any other exception, such as the ClassCastException ResourceBundle.getString throws for a
	 * non-String entry, escapes the static initializer. That fails class initialization with
	 * ExceptionInInitializerError, and every later use of the class fails as well.
	 */
	public static final String getString(String strKey)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(strKey));
		}
		catch(MissingResourceException e)
		{
			e.printStackTrace();
		}
		// Reached only through the catch, since a successful lookup returns inside the try; the
		// key comes back without label replacement.
		return strKey;
	}
	
	/**
	 * Like every field here these are public and not final, so any code can reassign them and the
	 * new text holds for the rest of the run. The mnemonic entries are kept as plain Strings; the
	 * class does no conversion to a key character.
	 */
	public static String InputDriveInfoDialog_Mnemonic_okButton = getString("InputDriveInfoDialog_Mnemonic_okButton");
	public static String InputDriveInfoDialog_Mnemonic_cancelButton = getString("InputDriveInfoDialog_Mnemonic_cancelButton");
	public static String	chkAutoArchiveEjectToIESlot_text = getString("chkAutoArchiveEjectToIESlot_text");
	public static String	 txtAreaCopy_Text = getString("txtAreaCopy_Text");
	public static String	 txtAreaMove_Text = getString("txtAreaMove_Text");
	public static String	 txtAreaEject_Text = getString("txtAreaEject_Text");
	public static String	 txtAreaLocal_Text = getString("txtAreaLocal_Text");
	public static String	 txtAreaRemote_Text = getString("txtAreaRemote_Text");
	public static String	 lblDelayDel_text = getString("lblDelayDel_text");
	public static String	 export_tape_local_mode = getString("export_tape_local_mode");
	public static String	 export_tape_remote_mode = getString("export_tape_remote_mode");
	public static String	 lblRemoteServer_text = getString("lblRemoteServer_text");
	public static String	 lblAutoArchiveModeRemote_text = getString("lblAutoArchiveModeRemote_text");
	public static String	 lblAutoArchiveModeLocal_text = getString("lblAutoArchiveModeLocal_text");
	public static String	 lblMinuteUnit_text = getString("lblMinuteUnit_text");
	/**
	 * Moving or regrouping text fields has no effect on their values, because each initializer
	 * reads only bundle and never another text field.
	 */
	public static String DialogTitleRemoteServer = getString("DialogTitleRemoteServer");	
	public static String	 noRemoteServer_errMsg = getString("noRemoteServer_errMsg");
	public static String	 rbtnReplic_text = getString("rbtnReplic_text");
	public static String	 rbtnArchive_text = getString("rbtnArchive_text");
	public static String	 rbtnInherit_text = getString("rbtnInherit_text");
	
	/**
	 * Each warning is read as one finished string; nothing in this class fills values into it.
	 */
	public static String warningExceedDefaultMaxDrive =getString( "warningExceedDefaultMaxDrive");
	public static String warningExceedDefaultMaxDriveAfterAdding =getString( "warningExceedDefaultMaxDriveAfterAdding");
	/**
	 * These pass through LabelReplace like every other value, so any replacement rule that matches
	 * their text changes them too.
	 */
	public static String YES_text = getString("YES_text");
	public static String NO_text = getString("NO_text");

	public static String	 exceedLibSupportedSlots = getString("exceedLibSupportedSlots");
	public static String	 exceedServerSupportedSlots = getString("exceedServerSupportedSlots");

	/**
	 * Each _text and _title pair comes from separate keys, so a missing title falls back to its
	 * key name while the text can still load.
	 */
	public static String	 CreateTapeDrives_text = getString("CreateTapeDrives_text");
	public static String	 CreateTapeDrives_title = getString("CreateTapeDrives_title");
	public static String	 CreateBatchDrives_text = getString("CreateBatchDrives_text");

	public static String	 CreateTapeLibrary_text = getString("CreateTapeLibrary_text");
	public static String	 CreateTapeLibrary_title = getString("CreateTapeLibrary_title");
	
	public static String	 exceedUnCompressionSize = getString("exceedUnCompressionSize");	

	/**
	 * Success, failure and partial batch results each have their own key; nothing here chooses
	 * between them.
	 */
	public static String	 CreationVLibSuccessful_text = getString("CreationVLibSuccessful_text");	
	public static String	 CreationVLibFailed_text = getString("CreationVLibFailed_text");	
	public static String	 PartialBatchCreationVLib_text = getString("PartialBatchCreationVLib_text");	

	/**
	 * The tape caching policy texts run from here down to TapeCachingPolicySelectTriggerErrorMsg,
	 * mixed with TabAutoArchive, the txt summary fields, Time_Based and Policy_Based. Grouping by
	 * prefix is only a naming pattern, since the bundle keys are flat.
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
	public static String TapeCachingPolicyLabelDays = getString("TapeCachingPolicyLabelDays");
	public static String TapeCachingPolicyLabelEndOfBackup = getString("TapeCachingPolicyLabelEndOfBackup");
	public static String TapeCachingPolicyCheckBoxEnabled = getString("TapeCachingPolicyCheckBoxEnabled");
	public static String TapeCachingPolicyDefTxtDaysOld = getString("TapeCachingPolicyDefTxtDaysOld");
	public static String TapeCachingPolicyCheckBoxEndOfBackup = getString("TapeCachingPolicyCheckBoxEndOfBackup");
	public static String TapeCachingPolicyCheckBoxDiskPercent = getString("TapeCachingPolicyCheckBoxDiskPercent");
	public static String TapeCachingPolicyCheckBoxDiskPercent2 = getString("TapeCachingPolicyCheckBoxDiskPercent2");
	public static String TapeCachingPolicyCheckBoxDelay = getString("TapeCachingPolicyCheckBoxDelay");
	public static String TapeCachingPolicyCheckBoxTapeIsFull = getString("TapeCachingPolicyCheckBoxTapeIsFull");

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
	 * TabAutoArchive sits among the caching policy fields, but it is tied to them only by
	 * position, and position has no effect on its value.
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
	public static String txtReclamation = getString("txtReclamation");
	public static String txtReclamationImmediate = getString("txtReclamationImmediate");
	public static String txtReclamationNoMoreSpace = getString("txtReclamationNoMoreSpace");
	public static String txtReclamationRetentionPeriod = getString("txtReclamationRetentionPeriod");
	
	
	/**
	 * Loaded from keys separate from TapeCachingPolicyRbtnTimeBased and
	 * TapeCachingPolicyRbtnPolicyBased, so the two pairs can hold different text in the bundle.
	 */
	public static String Time_Based = getString("Time_Based");
	public static String Policy_Based = getString("Policy_Based");
	
	public static String TapeCachingPolicySelectTriggerErrorMsg = getString("TapeCachingPolicySelectTriggerErrorMsg");
	
	/**
	 * The initializer is split over two lines, but as with every other field the key matches the
	 * field name exactly.
	 */
	public static String  tapePropertyErrorTitle= 
	getString("tapePropertyErrorTitle");
	
	public static String  noEncryptionKey= 
		getString("noEncryptionKey");
	
	/**
	 * Uses keys distinct from exceedLibSupportedSlots and exceedServerSupportedSlots above, so
	 * each text is filled from its own entry.
	 */
	public static String  exceedMaxSlotNum = 
		getString("exceedMaxSlotNum");

	/**
	 * This lookup runs last; an exception other than MissingResourceException here still fails
	 * initialization of the whole class, even though every earlier field already got its value.
	 */
	public static String  reachedMaxSlotNum= 
		getString("reachedMaxSlotNum");
}
