/*
 * Supplies the batch wizards' user-facing text as public static strings, each loaded once from a
 * resource bundle when the class first initializes. The bundle is resolved from the class name
 * before any field runs, then every field calls getString with a key equal to its own field name.
 * getString passes found text through the private-label replacement step and falls back to the key
 * itself when an entry is absent, so class loading goes on even with an incomplete bundle.
 */
package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BatchResStr {
	/**
	 * The bundle name is the class name plus "Const", so
	 * "com.rennonix.ipsan.console.wizard.batch.BatchResStr" becomes
	 * "com.rennonix.ipsan.console.wizard.batch.BatchResStrConst". Static fields initialize in
	 * textual order, so this line must stay above every string field. If it were moved below,
	 * getString would run with a null bundle, and a NullPointerException is not caught by the
	 * handler below.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle( new BatchResStr().getClass().getName() + "Const" );
	
	/**
	 * Resolves one key: the bundle value is fetched, run through
	 * PrivateLabelReplacement.LabelReplace and returned; because each field below calls this
	 * during static initialization, its result becomes that field's text until something reassigns
	 * the field.
	 */
	public static final String getString(String key){
		try
		{
			// Only a missing key is handled here; any other exception thrown while the class
			// initializes surfaces as ExceptionInInitializerError and leaves BatchResStr unusable
			// for the rest of the run.
			return PrivateLabelReplacement.LabelReplace(bundle.getString( key ));
		}
		catch( MissingResourceException e )
		{
			// Returning the key keeps class loading going: if the bundle lacks None_text, the
			// None_text field holds the string "None_text" and one stack trace is printed at class
			// load.
			e.printStackTrace();
			return key;
		}
	}
	
	
	/**
	 * Wizard titles; the fields are not final, so an assignment anywhere changes the text seen by
	 * every later reader.
	 */
	public static String BatchSnapshotResWizard_title = getString("BatchSnapshotResWizard_title");
	public static String BatchCacheResWizard_title = getString("BatchCacheResWizard_title");
	public static String BatchHotZoneResWizard_title = getString("BatchHotZoneResWizard_title");
	public static String BatchTimeMarkWizard_title = getString( "BatchTimeMarkWizard_title" );
	public static String BatchBackupWizard_title = getString( "BatchBackupWizard_title" );
	public static String BatchReplicationWizard_title = getString( "BatchReplicationWizard_title" );

	/**
	 * Keys must match bundle entries exactly, since getString does no normalization and a mismatch
	 * silently yields the key text.
	 */
	public static String BatchMirrorWizard_title = getString("BatchMirrorWizard_title");
	
	/**
	 * Adding a string means adding both a field here and an entry in the bundle; without the entry
	 * the field shows its own name.
	 */
	public static String NoBridge_text = getString("NoBridge_text");
	public static String NoSANDev_text = getString("NoSANDev_text");
	
	public static String NoResourcesForSnapshot_text = getString("NoResourcesForSnapshot_text");
	public static String NoResourcesForCache_text = getString("NoResourcesForCache_text");
	
	/**
	 * Key and field name are the same throughout, which keeps each lookup traceable from the code
	 * to its bundle entry.
	 */
	public static String NoResourcesForOption_text = getString("NoResourcesForOption_text");
	public static String NoResourcesForMirror_text = getString("NoResourcesForMirror_text");
	public static String NoResourcesForHotZone_text = getString("NoResourcesForHotZone_text");
	
	public static String NoResourcesForTapeReplicationOption_text = getString("NoResourcesForTapeReplicationOption_text");
	
	
	/**
	 * BatchResWelcomePanel formats the three txtpaneInfo strings with Util.formatMessage and
	 * tab-separated arguments, so their bundle text has to take the values that panel supplies.
	 */
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public static String txtpaneInfo4Options_text = getString("txtpaneInfo4Options_text");
	public static String txtpaneInfo4Mirror_text = getString("txtpaneInfo4Mirror_text");
	/**
	 * These two are passed to the WelcomePanel constructor by BatchResWelcomePanel; first access
	 * to this class runs all initializers, so they are set before that constructor reads them.
	 */
	public static String lblWelcome_text = getString("lblWelcome_text");
	public static String lblWelcome2_text = getString("lblWelcome2_text");			
	public static String lblClickNext_text = getString("lblClickNext_text");
	
	/**
	 * Strings for the free physical device selection step; their order here does not matter, since
	 * each depends only on the bundle.
	 */
	public static String lblSubTitleSelFreePDs_text = getString("lblSubTitleSelFreePDs_text");
	public static String lblHeadingSelFreePDs_text = getString("lblHeadingSelFreePDs_text");
	public static String lblSubHeadingSelFreePDs_text = getString("lblSubHeadingSelFreePDs_text");
	public static String lblTotalFreeSpace_text = getString("lblTotalFreeSpace_text");
	public static String lblTotalSelectedSize_text = getString("lblTotalSelectedSize_text");
	public static String Select_All_text = getString("Select_All_text");
	public static String Deselect_All_text = getString("Deselect_All_text");
	public static String lblSubTitleSelFreePDs4Mirror_text = getString("lblSubTitleSelFreePDs4Mirror_text");
	
	/**
	 * Field initializers run in textual order, but none reads another field, so these groups can
	 * be reordered freely below the bundle line.
	 */
	public static String lblHeadingInputBatchMode_text  = getString("lblHeadingInputBatchMode_text");
	public static String lblSubTitleInputBatchMode_text  = getString("lblSubTitleInputBatchMode_text");
	public static String lblSingleResSizeTag_text  = getString("lblSingleResSizeTag_text");
	public static String lblSubHeadingInputBatchMode_text  = getString("lblSubHeadingInputBatchMode_text");
	public static String MaxResourceSize_text  = getString("MaxResourceSize_text");
	public static String MaxResourcePercentage_text  = getString("MaxResourcePercentage_text");
	public static String MaxResourceSizeForReplica_text  = getString("MaxResourceSizeForReplica_text");
	public static String MaxResourcePercentageForReplica_text  = getString("MaxResourcePercentageForReplica_text");
	public static String MaxResourcesForSize_text  = getString("MaxResourcesForSize_text");
	/**
	 * Limit messages keep their key spelling as written, including the MAXVDEV casing, because the
	 * key must match the bundle entry exactly.
	 */
	public static String MaxNASDiskReachedLimit_text  = getString("MaxNASDiskReachedLimit_text");
	public static String MaxSANDiskReachedLimit_text = getString("MaxSANDiskReachedLimit_text");
	public static String MAXVDEVReachedLimit_text = getString("MAXVDEVReachedLimit_text");
	public static String MAXVDEVWillReach_text = getString("MAXVDEVWillReach_text");
	public static String MaxNASDiskWillReachLimit_text  = getString("MaxNASDiskWillReachLimit_text");
	public static String MaxSANDiskWillReachLimit_text  = getString("MaxSANDiskWillReachLimit_text");
	
	/**
	 * Duplicate name messages; each is resolved once, so a bundle change needs a restart to show.
	 */
	public static String DuplicateNameInfo_text = getString("DuplicateNameInfo_text");
	public static String PartialDuplicateNameInfo_text = getString("PartialDuplicateNameInfo_text");
	public static String PartialDuplicateName_text = getString("PartialDuplicateName_text");
	public static String lblSizeInfo_text = getString("lblSizeInfo_text");
	
	public static String BatchModeResourcesDesc_text  = getString("BatchModeResourcesDesc_text");
	
	/**
	 * Separate headings for the resource, option and mirror flows; each must have its own bundle
	 * entry.
	 */
	public static String lblHeadingCreateResources_text  = getString("lblHeadingCreateResources_text");
	public static String lblHeadingEnableOption_text  = getString("lblHeadingEnableOption_text");
	public static String lblHeadingCreateMirror_text  = getString("lblHeadingCreateMirror_text");
	
	public static String lblSubTitleCreateResources_text  = getString("lblSubTitleCreateResources_text");
	public static String lblSubHeadingCreateResources_text  = getString("lblSubHeadingCreateResources_text");
	
	/**
	 * Outcome messages; a missing entry shows the key itself rather than failing the class.
	 */
	public static String BatchCreationFailed_text  = getString("BatchCreationFailed_text");
	public static String BatchCreationSuccessful_text  = getString("BatchCreationSuccessful_text");
	public static String PartialBatchCreation_text  = getString("PartialBatchCreation_text");
	public static String None_text  = getString("None_text");
	public static String OptionConfirmation_text  = getString("OptionConfirmation_text");
	public static String ResourceCreationConfirmation_text  = getString("ResourceCreationConfirmation_text");
	public static String MirrorCreationConfirmation_text  = getString("MirrorCreationConfirmation_text");
	
	public static String AddResourceStatusSuccessful_text  = getString("AddResourceStatusSuccessful_text");
	public static String AddResourceStatusFailed_text  = getString("AddResourceStatusFailed_text");
	
	public static String Status_text  = getString("Status_text");
	
	public static String FailoverPartnerNotLogin_text  = getString("FailoverPartnerNotLogin_text");
	
	/**
	 * Strings for the virtual device selection step; InvalidVirtualDeviceId_text is grouped with
	 * them here.
	 */
	public static String lblSubTitleSelVDev_text  = getString("lblSubTitleSelVDev_text");
	public static String lblHeadingSelVDev4Options_text  = getString("lblHeadingSelVDev4Options_text");
	public static String lblHeadingSelVDev_text  = getString("lblHeadingSelVDev_text");
	public static String lblHeadingSelVDev4Mirror_text  = getString("lblHeadingSelVDev4Mirror_text");
	public static String lblSubHeadingSelVDev_text  = getString("lblSubHeadingSelVDev_text");
	public static String chkboxListAllResources_text  = getString("chkboxListAllResources_text");
	public static String chkboxSnapshotOption_text  = getString("chkboxSnapshotOption_text");
	public static String InvalidVirtualDeviceId_text  = getString("InvalidVirtualDeviceId_text");
	
	/**
	 * Legend texts, split by flow and by normal, warning or error state; each needs its own entry.
	 */
	public static String NormalLegendForResource_text  = getString("NormalLegendForResource_text");
	public static String ErrorLegendForResource_text  = getString("ErrorLegendForResource_text");
	public static String NormalLegendForOption_text  = getString("NormalLegendForOption_text");
	public static String ErrorLegendForOption_text  = getString("ErrorLegendForOption_text");
	public static String ErrorLegendForTapeReplicationOption_text  = getString("ErrorLegendForTapeReplicationOption_text");
	public static String WarningLegendForSnapshot_text  = getString("WarningLegendForSnapshot_text");
	public static String NormalLegendForSnapshot_text  = getString("NormalLegendForSnapshot_text");
	public static String WarningLegendForOption_text  = getString("WarningLegendForOption_text");
	public static String NormalLegendForMirror_text  = getString("NormalLegendForMirror_text");
	public static String ErrorLegendForMirror_text  = getString("ErrorLegendForMirror_text");
	
	/**
	 * Status dialog strings for batch creation; the mirror and option groups below follow the same
	 * title, summary, list and failed pattern.
	 */
	public static String BatchCreationStatus_title = getString("BatchCreationStatus_title");
	public static String BatchCreationStatusSummary_text = getString("BatchCreationStatusSummary_text");
	public static String BatchCreationStatusList_text = getString("BatchCreationStatusList_text");	
	public static String BatchCreationStatusFailed_text = getString("BatchCreationStatusFailed_text");
	public static String BatchSetupInfo_text = getString("BatchSetupInfo_text");
	public static String PercOfSource  = getString("PercOfSource");
	public static String CreateBatchResource_text = getString("CreateBatchResource_text");
	public static String CreateBatchMirror_text = getString("CreateBatchMirror_text");
	
	public static String BatchMirrorCreation_title  = getString("BatchMirrorCreation_title");
	public static String BatchMirrorStatusSummary_text = getString("BatchMirrorStatusSummary_text");
	public static String BatchMirrorStatusList_text = getString("BatchMirrorStatusList_text");	
	public static String BatchMirrorStatusFailed_text = getString("BatchMirrorStatusFailed_text");
	
	public static String BatchOptionStatus_title = getString("BatchOptionStatus_title");
    public static String BatchOptionStatusSummary_text = getString("BatchOptionStatusSummary_text");
    public static String BatchOptionStatusList_text = getString("BatchOptionStatusList_text");
    public static String BatchOptionStatusFailed_text = getString("BatchOptionStatusFailed_text");

    /**
     * These lines use space indentation while the rest of the class uses tabs; this has no effect
     * on behavior.
     */
    public static String EnableOption_text = getString("EnableOption_text");
    public static String BatchOptionSetupInfo_text = getString("BatchOptionSetupInfo_text");
	public static String BatchMirrorSetupInfo_text = getString("BatchMirrorSetupInfo_text");
	
	/**
	 * Names such as SnapshotNeeded4Optin_text are keys as written; renaming one means renaming its
	 * bundle entry too.
	 */
	public static String SnapshotNeeded4Optin_text  = getString( "SnapshotNeeded4Optin_text" );
	public static String SnapshotNeeded4Replica_text  = getString( "SnapshotNeeded4Replica_text" );
	
	/**
	 * Strings for the replica snapshot input step, resolved like all others when the class
	 * initializes.
	 */
	public static String lblHeadingInputReplicaSnapshot_text = getString("lblHeadingInputReplicaSnapshot_text");
	public static String lblSubTitleInputReplicaSnapshot_text = getString("lblSubTitleInputReplicaSnapshot_text");
	public static String lblSubHeadingInputReplicaSnapshot_text = getString("lblSubHeadingInputReplicaSnapshot_text");
	
	public static String BatchModeResourcesDescForReplica_text = getString("BatchModeResourcesDescForReplica_text");
	
	public static String NotEnoughSpaceForMirror_text = getString("NotEnoughSpaceForMirror_text");
	public static String refreshServerConfiguration_text = getString("refreshServerConfiguration_text");
	
	/**
	 * Tape checks and duplicate barcode messages; a missing key here also falls back to the key
	 * text.
	 */
	public static String CheckDuplicateTapeOnTargetServerFailed = getString("CheckDuplicateTapeOnTargetServerFailed");
	
	public static String DuplicateBarcodesInSourceTapes_title = getString("DuplicateBarcodesInSourceTapes_title");
	public static String DuplicateBarcodesInSourceTapes_text = getString("DuplicateBarcodesInSourceTapes_text");	
	public static String DuplicateBarcodeInTape_text  = getString("DuplicateBarcodeInTape_text");
	public static String LoadingResources_text  = getString("LoadingResources_text");
	public static String CheckingResourceStatus_text  = getString("CheckingResourceStatus_text");
	
	public static String NoTapesForReplication_text = getString("NoTapesForReplication_text");
	
	/**
	 * The IterateTask strings complete the class; like every field here, each is fixed once the
	 * class has initialized.
	 */
	public static String IterateTask_creating = getString("IterateTask_creating");
	public static String IterateTask_creating_batch = getString("IterateTask_creating_batch");
	public static String IterateTask_creating_thisIteration_text = getString("IterateTask_creating_thisIteration_text");
}
