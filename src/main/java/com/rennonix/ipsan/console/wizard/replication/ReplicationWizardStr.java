/*
 * Loads one resource bundle and turns each key the class declares into a public static String
 * field, so other code can read ready-made text as plain fields. Class initialization runs top to
 * bottom: the bundle is fetched first, then each field calls getString. getString looks the key
 * up, passes a found value through PrivateLabelReplacement.LabelReplace, and returns the key
 * itself when the bundle lacks it. All fields are filled in that one pass and never read from the
 * bundle again, so their text is fixed by the bundle present at first use. getString also stays
 * callable at runtime, including for keys that have no field.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state; every member is static. The first touch of any of them, whether a field
 * read, a getString call or a constructor call, makes the JVM run the whole static initializer
 * once, filling every field below in that single pass. The JVM runs it once per class loader, and
 * other threads that touch the class meanwhile wait until the pass ends. This means the first
 * reader pays for every lookup in the class, even when it needs only one string.
 */
public class ReplicationWizardStr {
	/**
	 * Empty public constructor. The bundle initializer builds a throwaway instance with it, so it
	 * must stay accessible and free of side effects. Code added here would run during class
	 * initialization, after bundle is set but before any String field is assigned, so it would see
	 * every text field still null.
	 */
	public ReplicationWizardStr() {}

	/**
	 * This must stay above every String field. Static initializers run in textual order, so a
	 * field declared before this line would call getString while bundle is still null. The
	 * resulting NullPointerException is not caught by getString, so class initialization would
	 * fail. The bundle base name is this class's fully qualified name plus "Const", which gives
	 * "com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStrConst". The instance
	 * created here is used only for its class name, so renaming or moving the class changes which
	 * bundle is loaded.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ReplicationWizardStr().getClass().getName() + "Const");

	// Looks up the key and applies private-label replacement; falls back to the key itself when missing.
	public static final String getString(String key) {
		// The try spans both the bundle lookup and the LabelReplace call, so a
		// MissingResourceException from either one ends in the same fallback. Any other exception
		// leaves the method, such as the ClassCastException ResourceBundle.getString throws for a
		// non-String value or the NullPointerException it throws for a null key. During class
		// initialization that surfaces as ExceptionInInitializerError, and every later use of the
		// class then fails with NoClassDefFoundError.
		try {
			// Reads the static bundle field at call time, so a runtime call sees whatever bundle
			// currently refers to. Because bundle is package-private and non-final, code in this
			// package can reassign it; that changes later getString results but not the fields
			// already filled. Keys are matched case-sensitively and exactly as written. Only
			// values actually found in the bundle reach LabelReplace.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			// The trace goes to System.err through the exception's own printStackTrace, once per
			// missing key. A bundle that lacks many keys therefore prints many traces during class
			// initialization, and repeated runtime calls for the same missing key print one trace
			// each time.
			e.printStackTrace();
			// Returns the key unchanged and skips LabelReplace, so a missing entry shows its raw
			// key on screen. For example, if the bundle has no btnNext_text entry, the
			// btnNext_text field holds the text btnNext_text rather than null. Callers of the
			// fields therefore never see null from a missing entry.
			return key;
		}
	}

	/**
	 * First String field. Every field from here to the end follows one pattern: it passes
	 * getString a key spelled exactly like its own name, gets its value once during class
	 * initialization, and stays public and non-final. Because Java rejects two fields with one
	 * name, no key is looked up twice. Any class may reassign a field, and later readers then see
	 * the new text; getString never reads these fields, so the bundle itself is untouched. Fields
	 * call only getString and never each other, so their order among themselves does not matter as
	 * long as all stay below bundle.
	 */
	public static String ReplicationWizard_title = getString("ReplicationWizard_title");
	/**
	 * Each title is a separate lookup with its own fallback. A bundle may supply
	 * ReplicationWizard_title but not ExpandReplicaWizard_title; the second field then holds its
	 * raw key while the first shows the bundle text, and the trace printed for the missing one
	 * does not stop the rest of initialization.
	 */
	public static String ExpandReplicaWizard_title = getString("ExpandReplicaWizard_title");
	public static String ResourceInGroupEnableNotAllowed_text = getString("ResourceInGroupEnableNotAllowed_text");
	/**
	 * lblWelcome_text and lblWelcome2_text are unrelated keys as far as this class is concerned.
	 * Nothing here joins them or orders them, so any combined display is up to the code that reads
	 * both fields.
	 */
	public static String lblWelcome_text = getString("lblWelcome_text");
	public static String lblWelcome2_text = getString("lblWelcome2_text");
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String NoAvailSpace_text = getString("NoAvailSpace_text");
	public static String NoSnapshotResource_text = getString("NoSnapshotResource_text");
	/**
	 * These button captions are fixed when the class initializes. Changing the default Locale
	 * afterwards does not alter them, because the initializer does not run again in the same class
	 * loader. Only a reassignment of the field, or loading the class afresh, gives different text.
	 */
	public static String btnBack_text = getString("btnBack_text");
	public static String btnNext_text = getString("btnNext_text");
	public static String btnCancel_text = getString("btnCancel_text");
	public static String btnFinish_text = getString("btnFinish_text");
	/**
	 * The checkbox captions and the summary texts in this group are separate keys. Editing
	 * chkboxCompress_text in the bundle leaves CompressData_text and
	 * CompressDataForTransmission_text as they were. Each of the three must be present on its own
	 * to avoid raw-key text.
	 */
	public static String lblSubTitleDataTransmissionOption_text = getString("lblSubTitleDataTransmissionOption_text");
	public static String chkboxCompress_text = getString("chkboxCompress_text");
	public static String txtAreaCompress_text = getString("txtAreaCompress_text");
	public static String chkboxEncrypt_text = getString("chkboxEncrypt_text");
	public static String txtAreaEncrypt_text = getString("txtAreaEncrypt_text");
	public static String lblHeadingDataTransmissionOption_text = getString("lblHeadingDataTransmissionOption_text");
	public static String lblSubHeadingDataTransmissionOption_text = getString("lblSubHeadingDataTransmissionOption_text");
	public static String DataTransmissionOptions_text = getString("DataTransmissionOptions_text");
	public static String CompressData_text = getString("CompressData_text");
	public static String EncryptData_text = getString("EncryptData_text");
	/**
	 * Only label and description text for the timeout and retry inputs is held here. No numeric
	 * defaults, limits or units are stored in this class, so changing any such rule does not touch
	 * these fields.
	 */
	public static String lblHeadingReplTimeout_text = getString("lblHeadingReplTimeout_text");
	public static String lblSubHeadingReplTimeout_text = getString("lblSubHeadingReplTimeout_text");
	public static String lblSubTitleReplTimeout_text = getString("lblSubTitleReplTimeout_text");
	public static String ReplTimeoutDesc_text = getString("ReplTimeoutDesc_text");
	public static String ReplicationTimeoutOptions_text = getString("ReplicationTimeoutOptions_text");
	public static String lblTimeout_text = getString("lblTimeout_text");
	public static String lblRetryInterval_text = getString("lblRetryInterval_text");
	public static String lblRetryIntervalSeconds_text = getString("lblRetryIntervalSeconds_text");
	public static String lblRetryCount_text = getString("lblRetryCount_text");
	public static String lblRetryTimes_text = getString("lblRetryTimes_text");
	/**
	 * Base keys and their suffixed variants, such as lblSubTitleSelPD_text and
	 * lblSubTitleSelPD4SED_text, are all loaded at initialization no matter which one a caller
	 * ends up showing. Choosing between them happens wherever the fields are read. A missing
	 * variant falls back to its own key, never to the base key's text.
	 */
	public static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
	public static String lblSubTitleSelPD4SED_text = getString("lblSubTitleSelPD4SED_text");
	public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
	public static String lblHeadingSelPD4SED_text = getString("lblHeadingSelPD4SED_text");
	public static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");
	public static String lblClickNext_text = getString("lblClickNext_text");
	public static String lblSubTitleSelPDExpand_text = getString("lblSubTitleSelPDExpand_text");
	public static String lblSubHeadingSelPDExpand_text = getString("lblSubHeadingSelPDExpand_text");
	/**
	 * Holds message text only. No size threshold or comparison is kept with it, so the condition
	 * that triggers this message is defined outside this class.
	 */
	public static String OversizeSEDForReplica_text = getString("OversizeSEDForReplica_text");
	public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");
	public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
	public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");
	public static String lblSizeTag_text = getString("lblSizeTag_text");
	public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");
	public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");
	/**
	 * The action-command fields go through the same lookup, private-label replacement and fallback
	 * as the display strings. Any code that compares an event's command against these fields
	 * compares against the replaced bundle value, or against the raw key when the entry is
	 * missing. It works either way, as long as both sides read the same field.
	 */
	public static String rbtnEntireDisk_actionCommand = getString("rbtnEntireDisk_actionCommand");
	public static String rbtnPartialDisk_text = getString("rbtnPartialDisk_text");
	public static String rbtnPartialSegment_text = getString("rbtnPartialSegment_text");
	public static String rbtnPartialDisk_actionCommand = getString("rbtnPartialDisk_actionCommand");
	public static String txtFldSize_text = getString("txtFldSize_text");
	public static String lblMB_text = getString("lblMB_text");
	/**
	 * The invalid-size messages carry no bounds of their own. getString adds no arguments to the
	 * text, so whatever values a message should mention must already be in the bundle entry or be
	 * added by the caller.
	 */
	public static String invalidSize_text = getString("invalidSize_text");
	public static String invalidSizeRange_text = getString("invalidSizeRange_text");
	public static String total_capacity_text = getString("total_capacity_text");
	public static String sectors_text = getString("sectors_text");
	public static String segment_capacity_text = getString("segment_capacity_text");
	public static String lblRemainingSize_text = getString("lblRemainingSize_text");
	public static String lblSourceDiskInfo_text = getString("lblSourceDiskInfo_text");
	public static String lblSourceDiskInfo4NAS_text = getString("lblSourceDiskInfo4NAS_text");
	public static String lblHeadingCfgReplica_text = getString("lblHeadingCfgReplica_text");
	public static String lblSubHeadingCfgReplicaMore_text = getString("lblSubHeadingCfgReplicaMore_text");
	public static String lblSubTitleCfgReplica_text = getString("lblSubTitleCfgReplica_text");
	public static String lblClickNextCfgReplica_text = getString("lblClickNextCfgReplica_text");
	/**
	 * Column header fields. Their declaration order here fixes no column order, because each is an
	 * independent String. A table that uses them decides the order itself, and a missing entry
	 * shows a raw key such as PhysicalDeviceTableColumn_SCSILUN as the header.
	 */
	public static String PhysicalDeviceTableColumn_DeviceName = getString("PhysicalDeviceTableColumn_DeviceName");
	public static String PhysicalDeviceTableColumn_DeviceID = getString("PhysicalDeviceTableColumn_DeviceID");
	public static String PhysicalDeviceTableColumn_FirstSector = getString("PhysicalDeviceTableColumn_FirstSector");
	public static String PhysicalDeviceTableColumn_LastSector = getString("PhysicalDeviceTableColumn_LastSector");
	public static String PhysicalDeviceTableColumn_Sectors = getString("PhysicalDeviceTableColumn_Sectors");
	public static String PhysicalDeviceTableColumn_SCSIADAPTER = getString("PhysicalDeviceTableColumn_SCSIADAPTER");
	public static String PhysicalDeviceTableColumn_SCSICHANNEL = getString("PhysicalDeviceTableColumn_SCSICHANNEL");
	public static String PhysicalDeviceTableColumn_SCSIID = getString("PhysicalDeviceTableColumn_SCSIID");
	public static String PhysicalDeviceTableColumn_SCSILUN = getString("PhysicalDeviceTableColumn_SCSILUN");
	/**
	 * Keys in this group mix _text and _Text endings, for example rbtnExpress_text next to
	 * txtAreaExpress_Text. ResourceBundle keys are case-sensitive, so the bundle entry must use
	 * the same capitalization as the field. Otherwise, lookup fails and the field shows the key.
	 */
	public static String lblSubTitleSelCreateMethod_text = getString("lblSubTitleSelCreateMethod_text");
	public static String rbtnExpress_text = getString("rbtnExpress_text");
	public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
	public static String txtAreaExpress4NAS_Text = getString("txtAreaExpress4NAS_Text");
	public static String rbtnCustom_text = getString("rbtnCustom_text");
	public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
	public static String lblHeadingSelCreateMethod_text = getString("lblHeadingSelCreateMethod_text");
	public static String lblSubHeadingSelCreateMethod_text = getString("lblSubHeadingSelCreateMethod_text");
	public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");
	public static String ExpandingSize_text = getString("ExpandingSize_text");
	public static String rbtnSelect_text = getString("rbtnSelect_text");
	public static String txtAreaSelect_Text = getString("txtAreaSelect_Text");
	public static String txtAreaSelect4NAS_Text = getString("txtAreaSelect4NAS_Text");
	public static String NoVirtualDeviceAvailable_text = getString("NoVirtualDeviceAvailable_text");
	public static String PrimaryDiskSizeDiff_text = getString("PrimaryDiskSizeDiff_text");
	public static String lblSubTitleSelCreateMethod4Exp_text = getString("lblSubTitleSelCreateMethod4Exp_text");
	public static String txtAreaExpress4Exp_Text = getString("txtAreaExpress4Exp_Text");
	public static String txtAreaExpress4NAS4Exp_Text = getString("txtAreaExpress4NAS4Exp_Text");
	public static String lblHeadingSelCreateMethod4Exp_text = getString("lblHeadingSelCreateMethod4Exp_text");
	public static String NoVirtualDeviceFitError4Exp_text = getString("NoVirtualDeviceFitError4Exp_text");
	public static String txtAreaExpressExp4SED_Text = getString("txtAreaExpressExp4SED_Text");
	/**
	 * The 4NAS fields and the plain fields for the replica disk name screen are paired but
	 * independent lookups. A bundle that defines only one of each pair leaves the other showing
	 * its raw key.
	 */
	public static String lblHeadingReplicaDiskName4NAS_text = getString("lblHeadingReplicaDiskName4NAS_text");
	public static String lblHeadingReplicaDiskName_text = getString("lblHeadingReplicaDiskName_text");
	public static String lblSubHeadingReplicaDiskName4NAS_text = getString("lblSubHeadingReplicaDiskName4NAS_text");
	public static String lblSubHeadingReplicaDiskName_text = getString("lblSubHeadingReplicaDiskName_text");
	public static String lblSubTitleReplicaDiskName4NAS_text = getString("lblSubTitleReplicaDiskName4NAS_text");
	public static String lblSubTitleReplicaDiskName_text = getString("lblSubTitleReplicaDiskName_text");
	public static String lblReplicaDiskName_text = getString("lblReplicaDiskName_text");
	public static String lblReplicaDiskName4NAS_text = getString("lblReplicaDiskName4NAS_text");
	/**
	 * Message text only. This class performs no duplicate-name, login or free-space checks; it
	 * only supplies the words shown when other code detects those conditions.
	 */
	public static String duplicate_ResourceName_text = getString("duplicate_ResourceName_text");
	public static String TargetServerNotLoggedIn_text = getString("TargetServerNotLoggedIn_text");
	public static String NotEnoughSpace_text = getString("NotEnoughSpace_text");
	public static String SelectedGroupInfo_text = getString("SelectedGroupInfo_text");
	public static String ExstingSnapshotOptions_text = getString("ExstingSnapshotOptions_text");
	public static String OptionsEnabledForGroup_text = getString("OptionsEnabledForGroup_text");
	public static String TimeMarkOption_text = getString("TimeMarkOption_text");
	public static String BackupOption_text = getString("BackupOption_text");
	public static String lblSubTitleGetTarget_text = getString("lblSubTitleGetTarget_text");
	public static String btnAddServer_text = getString("btnAddServer_text");
	public static String lblHeadingGetTarget_text = getString("lblHeadingGetTarget_text");
	public static String lblSubHeadingGetTarget_text = getString("lblSubHeadingGetTarget_text");
	public static String PrimaryServerAsClientOnTargetServer = getString("PrimaryServerAsClientOnTargetServer");
	public static String TargetServerIsSANBridgeServer_text = getString("TargetServerIsSANBridgeServer_text");
	public static String NoSnapshotReservedAreaOnTarget_text = getString("NoSnapshotReservedAreaOnTarget_text");
	public static String NoSnapshotReservedAreaOnTargetCreated_text = getString("NoSnapshotReservedAreaOnTargetCreated_text");
	public static String SnapshotReservedAreaWarning_text = getString("SnapshotReservedAreaWarning_text");
	/**
	 * The zero-out group has a caption, a description and a warning under three separate keys. A
	 * missing warning entry does not suppress the warning text: the field then holds the key
	 * ZeroOutDiskOptionWarning_text, and the field is shown wherever it is read.
	 */
	public static String lblSubTitleZeroOutOption_text = getString("lblSubTitleZeroOutOption_text");
	public static String lblHeadingZeroOutDiskOption_text = getString("lblHeadingZeroOutDiskOption_text");
	public static String chkboxZeroOutDisk_text = getString("chkboxZeroOutDisk_text");
	public static String ZeroOutDiskOption_text = getString("ZeroOutDiskOption_text");
	public static String lblSubHeadingZeroOutDiskOption_text = getString("lblSubHeadingZeroOutDiskOption_text");
	public static String ZeroOutDiskOptionWarning_text = getString("ZeroOutDiskOptionWarning_text");
	/**
	 * Labels and descriptions for entering the target server address and port. No address parsing
	 * or port range check lives in this class; Invalid_IP_text below is only the message text for
	 * a rejected address.
	 */
	public static String lblTargetServerIP_text = getString("lblTargetServerIP_text");
	public static String lblTargetServerPort_text = getString("lblTargetServerPort_text");
	public static String txtAreaDescForTargetServerIP_text = getString("txtAreaDescForTargetServerIP_text");
	public static String txtAreaDescForTargetServerIP4Local_text = getString("txtAreaDescForTargetServerIP4Local_text");
	public static String CompressDataForTransmission_text = getString("CompressDataForTransmission_text");
	public static String txtAreaDescForCommpression_text = getString("txtAreaDescForCommpression_text");
	public static String lblHeadingGetServerlIP_text = getString("lblHeadingGetServerlIP_text");
	public static String lblSubHeadingGetServerIP_text = getString("lblSubHeadingGetServerIP_text");
	public static String lblSubTitleGetServerIP_text = getString("lblSubTitleGetServerIP_text");
	public static String Invalid_IP_text = getString("Invalid_IP_text");
	public static String lblDataTransmission_text = getString("lblDataTransmission_text");
	public static String JoinSnapshotGroup_text = getString("JoinSnapshotGroup_text");
	public static String txtAreaJoinGroupDesc_text = getString("txtAreaJoinGroupDesc_text");
	public static String NoSutableGroups_text = getString("NoSutableGroups_text");
	public static String EnterTargetServerIP_text = getString("EnterTargetServerIP_text");
	/**
	 * The policy checkboxes and their descriptions are stored as separate fields. Nothing here
	 * links a checkbox caption to its description or records which policies may be combined, so
	 * those rules belong to the code that reads the fields.
	 */
	public static String lblSubTitlePolicy_text = getString("lblSubTitlePolicy_text");
	public static String chkboxWatermark_text = getString("chkboxWatermark_text");
	public static String txtAreaDescWatermark_text = getString("txtAreaDescWatermark_text");
	public static String chkboxTimeOfDay_text = getString("chkboxTimeOfDay_text");
	public static String txtAreaDescTimeOfDay_text = getString("txtAreaDescTimeOfDay_text");
	public static String chkboxInterval_text = getString("chkboxInterval_text");
	public static String txtAreaDescInterval_text = getString("txtAreaDescInterval_text");
	public static String lblHeadingPolicy_text = getString("lblHeadingPolicy_text");
	public static String lblHeadingPolicyForSnapshotGroup_text = getString("lblHeadingPolicyForSnapshotGroup_text");
	public static String lblSubHeadingPolicy_text = getString("lblSubHeadingPolicy_text");
	public static String NoPolicySelectedError_text = getString("NoPolicySelectedError_text");
	public static String ResourceInSnapshotGroup_text = getString("ResourceInSnapshotGroup_text");
	public static String ReplicationPrimaryServer_text = getString("ReplicationPrimaryServer_text");
	public static String ReplicationTargetServer_text = getString("ReplicationTargetServer_text");
	public static String primaryDisk_text = getString("primaryDisk_text");
	public static String replicaDisk_text = getString("replicaDisk_text");
	public static String ReplicationParameters_text = getString("ReplicationParameters_text");
	public static String TargetServerIP_text = getString("TargetServerIP_text");
	public static String TargetServerPort_text = getString("TargetServerPort_text");
	public static String ReplicationPolicy_text = getString("ReplicationPolicy_text");
	public static String ReplicationInitOption_text = getString("ReplicationInitOption_text");
	/**
	 * Step texts looked up once like all the others. Because they are plain Strings, code that
	 * reports progress can show them in any order. Their order here does not fix the order in
	 * which steps run.
	 */
	public static String createPrimarySS_text = getString("createPrimarySS_text");
	public static String updatePrimaryXML_text = getString("updatePrimaryXML_text");
	public static String updateTargetXML_text = getString("updateTargetXML_text");
	public static String confirmPrimaryXML_text = getString("confirmPrimaryXML_text");
	public static String Failed_text = getString("Failed_text");
	public static String ReplicationSetupSuccessful_text = getString("ReplicationSetupSuccessful_text");
	public static String ReplicationSetupSuccessfulLog_text = getString("ReplicationSetupSuccessfulLog_text");
	public static String toConnectTo_text = getString("toConnectTo_text");
	public static String GeneralError_text = getString("GeneralError_text");
	public static String OpenRPCServerError_text = getString("OpenRPCServerError_text");
	public static String CreateReplicaDiskError_text = getString("CreateReplicaDiskError_text");
	public static String ServerIPNotValidated_text = getString("ServerIPNotValidated_text");
	public static String ServerNameNotResolved_text = getString("ServerNameNotResolved_text");
	public static String lblClickNextCreateReplicationSetup_text = getString("lblClickNextCreateReplicationSetup_text");
	public static String lblClickNextExpandReplicaDisk_text = getString("lblClickNextExpandReplicaDisk_text");
	public static String lblHeadingCreateReplicationSetup_text = getString("lblHeadingCreateReplicationSetup_text");
	public static String lblHeadingCreateReplicationSetup4Exp_text = getString("lblHeadingCreateReplicationSetup4Exp_text");
	public static String lblSubHeadingCreateReplicationSetup_text = getString("lblSubHeadingCreateReplicationSetup_text");
	/**
	 * Five error texts with a common prefix. Each one is a separate lookup, so a bundle can
	 * localize some of them and leave the rest falling back to keys such as
	 * CreateSS_SaveSS_Error_text.
	 */
	public static String CreateSS_GetHostIP_Error_text = getString("CreateSS_GetHostIP_Error_text");
	public static String CreateSS_SecureChannel_Error_text = getString("CreateSS_SecureChannel_Error_text");
	public static String CreateSS_AuthenticateUser_Error_text = getString("CreateSS_AuthenticateUser_Error_text");
	public static String CreateSS_AddMachine_Error_text = getString("CreateSS_AddMachine_Error_text");
	public static String CreateSS_SaveSS_Error_text = getString("CreateSS_SaveSS_Error_text");
	public static String MatchScratchToWatermark_text = getString("MatchScratchToWatermark_text");
	public static String ReplicaDiskScratchResourceRecommendation_text = getString("ReplicaDiskScratchResourceRecommendation_text");
	public static String NoPrimaryVirtualDev_text = getString("NoPrimaryVirtualDev_text");
	public static String AddSnapshotResourceForReplicaDisk_text = getString("AddSnapshotResourceForReplicaDisk_text");
	public static String SnapshotResourceForReplicaDiskNotCreated_text = getString("SnapshotResourceForReplicaDiskNotCreated_text");
	/**
	 * Heading, captions and descriptions for the merge policy choice. The two radio-button
	 * captions are independent strings; nothing here keeps them exclusive or sets a default
	 * choice.
	 */
	public static String lblHeadingAtomicMergePolicy_text = getString("lblHeadingAtomicMergePolicy_text");
	public static String lblSubHeadingAtomicMergePolicy_text = getString("lblSubHeadingAtomicMergePolicy_text");
	public static String lblSubTitleAtomicMergePolicy_text = getString("lblSubTitleAtomicMergePolicy_text");
	public static String rbtnMergeAlways_text = getString("rbtnMergeAlways_text");
	public static String rbtnMergeIfPossible_text = getString("rbtnMergeIfPossible_text");
	public static String txtAreaMergeAlways_text = getString("txtAreaMergeAlways_text");
	public static String txtAreaMergeIfPossible_text = getString("txtAreaMergeIfPossible_text");
	public static String lblRetryDelay_text = getString("lblRetryDelay_text");
	public static String txtAreaRetryDelayDesc_text = getString("txtAreaRetryDelayDesc_text");
	/**
	 * Titles for the options dialog and its tabs. Each tab caption is read once at class
	 * initialization, so renaming a tab means editing the bundle entry before the class is first
	 * used, or reassigning the field.
	 */
	public static String ReplicationOptionsDialog_title = getString("ReplicationOptionsDialog_title");
	public static String ServerParameters_tab_text = getString("ServerParameters_tab_text");
	public static String ReplicationPolicy_tab_text = getString("ReplicationPolicy_tab_text");
	public static String AtomicMergePolicy_tab_text = getString("AtomicMergePolicy_tab_text");
	public static String ReplicationTimeoutPolicy_tab_text = getString("ReplicationTimeoutPolicy_tab_text");
	public static String DataTransmissionOption_tab_text = getString("DataTransmissionOption_tab_text");
	public static String FailToConnectToTargetServerForReplicationOptions_text = getString("FailToConnectToTargetServerForReplicationOptions_text");
	/**
	 * The titles, headings and descriptions for removing, deleting and converting come in parallel
	 * sets of separate keys. Supplying one set in the bundle does not fill the others.
	 */
	public static String RemoveReplicationSetup_title = getString("RemoveReplicationSetup_title");
	public static String DeleteReplica_title = getString("DeleteReplica_title");
	public static String ConvertReplica_title = getString("ConvertReplica_title");
	public static String lblHeadingRemoveReplicationSetup_text = getString("lblHeadingRemoveReplicationSetup_text");
	public static String lblHeadingDeleteReplica_text = getString("lblHeadingDeleteReplica_text");
	public static String lblHeadingConvertReplica_text = getString("lblHeadingConvertReplica_text");
	public static String lblReplicationSetupInfo_text = getString("lblReplicationSetupInfo_text");
	public static String ReplicationSetupInfo_text = getString("ReplicationSetupInfo_text");
	public static String ReplicationGroupSetupInfo_text = getString("ReplicationGroupSetupInfo_text");
	public static String NoReplicationInfo_text = getString("NoReplicationInfo_text");
	public static String rbtnDelete_text = getString("rbtnDelete_text");
	public static String rbtnConvert_text = getString("rbtnConvert_text");
	public static String RemoveReplicationOnPrimaryDesc_text = getString("RemoveReplicationOnPrimaryDesc_text");
	public static String DeleteReplicaChoice_text = getString("DeleteReplicaChoice_text");
	public static String ConvertReplicaChoice_text = getString("ConvertReplicaChoice_text");
	public static String RemoveReplicationDesc_text = getString("RemoveReplicationDesc_text");
	public static String DeleteReplicaDesc_text = getString("DeleteReplicaDesc_text");
	public static String ConvertReplicaDesc_text = getString("ConvertReplicaDesc_text");
	public static String ReplicationPrimaryNotLoggedIn_text = getString("ReplicationPrimaryNotLoggedIn_text");
	public static String ReplicationTargetNotLoggedIn_text = getString("ReplicationTargetNotLoggedIn_text");
	public static String ReplicationInProgress_RemoveOnly_text = getString("ReplicationInProgress_RemoveOnly_text");
	public static String ReplicationInProgress_NoPromotion_text = getString("ReplicationInProgress_NoPromotion_text");
	public static String ReplicaInvalidSyncFirst_text = getString("ReplicaInvalidSyncFirst_text");
	public static String BypassSyncReplicaConfirmation_text = getString("BypassSyncReplicaConfirmation_text");
	public static String BypassPrimaryConfirmation_text = getString("BypassPrimaryConfirmation_text");
	public static String RollbackReplicaLoginToPrimaryFirst_text = getString("RollbackReplicaLoginToPrimaryFirst_text");
	public static String RollbackReplica_text = getString("RollbackReplica_text");
	public static String ReplicaInvalidLoginToPrimaryFirst_text = getString("ReplicaInvalidLoginToPrimaryFirst_text");
	public static String ReplicaInvalidNoPromotion_text = getString("ReplicaInvalidNoPromotion_text");
	public static String ReplicaRollbackInProgress_text = getString("ReplicaRollbackInProgress_text");
	public static String ReplicaRollbackInProgressWarning_text = getString("ReplicaRollbackInProgressWarning_text");
	public static String PromoteImportedReplica_text = getString("PromoteImportedReplica_text");
	public static String PromoteInvalidReplicaDisk_text = getString("PromoteInvalidReplicaDisk_text");
	public static String PromoteReplicaInInvalidState_text = getString("PromoteReplicaInInvalidState_text");
	public static String ReplicaRollbackSuccessful_text = getString("ReplicaRollbackSuccessful_text");
	/**
	 * Confirmation and warning texts. Because getString adds no arguments, any resource or server
	 * name these messages should include must either be in the bundle value or be added by the
	 * caller.
	 */
	public static String DeleteConfirmation_text = getString("DeleteConfirmation_text");
	public static String RemoveWithoutLogin_text = getString("RemoveWithoutLogin_text");
	public static String DeleteWithoutRemove_text = getString("DeleteWithoutRemove_text");
	public static String PromoteWithoutRemove_text = getString("PromoteWithoutRemove_text");
	public static String PrimaryServer_text = getString("PrimaryServer_text");
	public static String TargetServer_text = getString("TargetServer_text");
	public static String FailToConnectToTargetRPCServer_text = getString("FailToConnectToTargetRPCServer_text");
	public static String FailToConnectToPrimaryRPCServer_text = getString("FailToConnectToPrimaryRPCServer_text");
	public static String RemoveReplicationSuccessful_text = getString("RemoveReplicationSuccessful_text");
	public static String DeleteReplicaSuccessful_text = getString("DeleteReplicaSuccessful_text");
	public static String ConvertReplicaSuccessful_text = getString("ConvertReplicaSuccessful_text");
	public static String Resource_text = getString("Resource_text");
	public static String VirtualDeviceID_text = getString("VirtualDeviceID_text");
	public static String ReplicationServerNoWriteAccess_text = getString("ReplicationServerNoWriteAccess_text");
	public static String btnLogin_text = getString("btnLogin_text");
	public static String btnRemove_text = getString("btnRemove_text");
	public static String btnDelete_text = getString("btnDelete_text");
	public static String btnConvert_text = getString("btnConvert_text");
	public static String lblWarning_text = getString("lblWarning_text");
	public static String ReplicaDiskNoLongerExist_text = getString("ReplicaDiskNoLongerExist_text");
	public static String HasNoWriteAccessToReplicationTargetServer_text = getString("HasNoWriteAccessToReplicationTargetServer_text");
	public static String NotLoggedToReplicationTargetServer_text = getString("NotLoggedToReplicationTargetServer_text");
	public static String NoSpaceOnReplicationTargetServer_text = getString("NoSpaceOnReplicationTargetServer_text");
	public static String CreatePrimaryServerAsClient_failed_text = getString("CreatePrimaryServerAsClient_failed_text");
	public static String lblSubTitlePrimaryDiskStatus_text = getString("lblSubTitlePrimaryDiskStatus_text");
	public static String lblHeadingPrimaryDiskStatus_text = getString("lblHeadingPrimaryDiskStatus_text");
	public static String lblSubHeadingPrimaryDiskStatus_text = getString("lblSubHeadingPrimaryDiskStatus_text");
	/**
	 * One key in this status group, PrimaryDiskStatus_WrittenWithDataAndClientConnected, has no
	 * _text ending while its neighbours do. Since each key equals its field name, the bundle entry
	 * must match that exact spelling.
	 */
	public static String PrimaryDiskStatus_ClientConnectedWithWriteAccess_text = getString("PrimaryDiskStatus_ClientConnectedWithWriteAccess_text");
	public static String PrimaryDiskStatus_WrittenSinceCreated_text = getString("PrimaryDiskStatus_WrittenSinceCreated_text");
	public static String PrimaryDiskStatus_WrittenWithDataAndClientConnected = getString("PrimaryDiskStatus_WrittenWithDataAndClientConnected");
	public static String PrimaryDiskStatus_IsSED_text = getString("PrimaryDiskStatus_IsSED_text");
	public static String ForceToSync_text = getString("ForceToSync_text");
	public static String ForceToSyncDesc_text = getString("ForceToSyncDesc_text");
	public static String PrimaryDiskStatus_Clean_text = getString("PrimaryDiskStatus_Clean_text");
	public static String PrimaryDiskStatus_Clean_Desc_text = getString("PrimaryDiskStatus_Clean_Desc_text");
	public static String RemoveSANClient_Error_text = getString("RemoveSANClient_Error_text");
	public static String NASOptionNotEnabled_text = getString("NASOptionNotEnabled_text");
	public static String Ext3NotSupportConvertToExt2_text = getString("Ext3NotSupportConvertToExt2_text");
	public static String FilesystemNotSupport_text = getString("FilesystemNotSupport_text");
	public static String PrimaryDiskInSnapshotGroup_text = getString("PrimaryDiskInSnapshotGroup_text");
	public static String ReplicaDiskInSnapshotGroup_text = getString("ReplicaDiskInSnapshotGroup_text");
	public static String NoDelete_BackupEnabledOnReplica_text = getString("NoDelete_BackupEnabledOnReplica_text");
	public static String NoDelete_TimeMarkEnabledOnReplica_text = getString("NoDelete_TimeMarkEnabledOnReplica_text");
	public static String NoDelete_HasTimeViewOnReplica_text = getString("NoDelete_HasTimeViewOnReplica_text");
	public static String ImportedReplica_text = getString("ImportedReplica_text");
	public static String ImportedReplicaPromoteOnly_text = getString("ImportedReplicaPromoteOnly_text");
	public static String ImportedPrimary_text = getString("ImportedPrimary_text");
	public static String Delete_TimeMarkEnabledOnReplica_text = getString("Delete_TimeMarkEnabledOnReplica_text");
	public static String Delete_BackupEnabledOnReplica_text = getString("Delete_BackupEnabledOnReplica_text");
	public static String PromoteReplicaInInvalidState_Warning = getString("PromoteReplicaInInvalidState_Warning");
	public static String ReplicaInvalidSyncFirst_Warning = getString("ReplicaInvalidSyncFirst_Warning");
	public static String invalidReplicaPromoteOnly_text = getString("invalidReplicaPromoteOnly_text");
	public static String invalidPrimaryRemoveOnly_text = getString("invalidPrimaryRemoveOnly_text");
	public static String NASNotEnabledOnTarget_Warning = getString("NASNotEnabledOnTarget_Warning");
	public static String MaxNASDiskReachedLimit_text = getString("MaxNASDiskReachedLimit_text");
	public static String lblSubTitleSelVDev_text = getString("lblSubTitleSelVDev_text");
	public static String lblHeadingSelVDev_text = getString("lblHeadingSelVDev_text");
	public static String lblSubHeadingSelVDev_text = getString("lblSubHeadingSelVDev_text");
	public static String chkboxListAllResources_text = getString("chkboxListAllResources_text");
	public static String InvalidVirtualDeviceId_text = getString("InvalidVirtualDeviceId_text");
	/**
	 * One message per not-available reason, each under its own key. No mapping from status codes
	 * or flags to these messages is kept here, so adding a new reason means adding a field here
	 * and a bundle entry. Any selection logic stays wherever the fields are read.
	 */
	public static String NotAvailableError_InvalidCategory = getString("NotAvailableError_InvalidCategory");
	public static String NotAvailableError_SizeTooSmall = getString("NotAvailableError_SizeTooSmall");
	public static String NotAvailableError_SizeTooBig = getString("NotAvailableError_SizeTooBig");
	public static String NotAvailableError_IsSnapcopySource = getString("NotAvailableError_IsSnapcopySource");
	public static String NotAvailableError_IsSnapcopyTarget = getString("NotAvailableError_IsSnapcopyTarget");
	public static String NotAvailableError_SANClientAssigned = getString("NotAvailableError_SANClientAssigned");
	public static String NotAvailableError_IsReplicationPrimary = getString("NotAvailableError_IsReplicationPrimary");
	public static String NotAvailableError_HasMirror = getString("NotAvailableError_HasMirror");
	public static String NotAvailableError_SANClientConnected = getString("NotAvailableError_SANClientConnected");
	public static String NotAvailableError_TimeMarkEnabled = getString("NotAvailableError_TimeMarkEnabled");
	public static String NotAvailableError_IsTimeMarkCopyTarget = getString("NotAvailableError_IsTimeMarkCopyTarget");
	public static String NotAvailableError_IsTimeMarkCopySource = getString("NotAvailableError_IsTimeMarkCopySource");
	public static String NotAvailableError_IsTimeMarkRollbackInProgress = getString("NotAvailableError_IsTimeMarkRollbackInProgress");
	public static String NotAvailableError_ResInSnapshotGroup = getString("NotAvailableError_ResInSnapshotGroup");
	public static String NotAvailableError_ReplicaIsPrimayDisk = getString("NotAvailableError_ReplicaIsPrimayDisk");
	public static String NotAvailableError_InvalidResource = getString("NotAvailableError_InvalidResource");
	public static String NotAvailableError_CacheResourceActive = getString("NotAvailableError_CacheResourceActive");
	public static String NotAvailableError_CacheResourceDirty = getString("NotAvailableError_CacheResourceDirty");
	public static String NotAvailableError_NASResourceBusy = getString("NotAvailableError_NASResourceBusy");
	public static String NotAvailableError_NASSharesExist = getString("NotAvailableError_NASSharesExist");
	/**
	 * Swap-related texts, with separate descriptions for a single disk and for a group. Both are
	 * always loaded, and either can fall back to its key independently of the other.
	 */
	public static String lblHeadingSwapReplica_text = getString("lblHeadingSwapReplica_text");
	public static String SynchronizeDataTask_text = getString("SynchronizeDataTask_text");
	public static String RemoveReplicationTask_text = getString("RemoveReplicationTask_text");
	public static String PromoteReplicaTask_text = getString("PromoteReplicaTask_text");
	public static String SwapReplicaDialog_title = getString("SwapReplicaDialog_title");
	public static String txtAreaSwapDesc_text = getString("txtAreaSwapDesc_text");
	public static String txtAreaSwapDesc4Group_text = getString("txtAreaSwapDesc4Group_text");
	public static String SwapReplicaSuccessful_text = getString("SwapReplicaSuccessful_text");
	public static String InvalidReplicaDisk_text = getString("InvalidReplicaDisk_text");
	public static String InvalidPrimaryDisk_text = getString("InvalidPrimaryDisk_text");
	public static String ReplicationInProgress_text = getString("ReplicationInProgress_text");
	public static String TargetServerNASOptionDisabled_text = getString("TargetServerNASOptionDisabled_text");
	public static String PrimaryServerNASOptionDisabled_text = getString("PrimaryServerNASOptionDisabled_text");
	public static String TargetServerAsClientOnPrimaryServer_text = getString("TargetServerAsClientOnPrimaryServer_text");
	public static String SANClientAttachedToPrimary_text = getString("SANClientAttachedToPrimary_text");
	public static String ScratchRequiredForNewReplication_text = getString("ScratchRequiredForNewReplication_text");
	public static String ClientConnectedToPrimary_text = getString("ClientConnectedToPrimary_text");
	public static String ReplicationPrimaryIsDirty_text = getString("ReplicationPrimaryIsDirty_text");
	public static String SynchronizeHeader_Error_text = getString("SynchronizeHeader_Error_text");
	public static String GetReplicationStatus_Error_text = getString("GetReplicationStatus_Error_text");
	public static String SetReplicationStatus_Error_text = getString("SetReplicationStatus_Error_text");
	public static String ReplicationPrimaryNotLoggedInForReversal_text = getString("ReplicationPrimaryNotLoggedInForReversal_text");
	public static String ReplicationTargetNotLoggedInForReversal_text = getString("ReplicationTargetNotLoggedInForReversal_text");
	public static String SizeMismatchNeedExpansion_text = getString("SizeMismatchNeedExpansion_text");
	public static String PrimaryDiskInGroupMissing_text = getString("PrimaryDiskInGroupMissing_text");
	public static String GroupMemberNotConfiguredForReplication_text = getString("GroupMemberNotConfiguredForReplication_text");
	public static String ReplicaDiskOfGroupMemberMissing_text = getString("ReplicaDiskOfGroupMemberMissing_text");
	public static String ReplicaDiskOfGroupMemberInvalid_text = getString("ReplicaDiskOfGroupMemberInvalid_text");
	public static String GroupMemberInvalid_text = getString("GroupMemberInvalid_text");
	/**
	 * Group table headings. lblGroupInfo and the GroupColumn_ fields have no _text ending, and
	 * some of them use the spelling Replia. In every case the bundle key must match the field name
	 * character for character for the lookup to succeed.
	 */
	public static String lblGroupInfo = getString("lblGroupInfo");
	public static String GroupColumn_PrimaryDisk = getString("GroupColumn_PrimaryDisk");
	public static String GroupColumn_PrimaryCache = getString("GroupColumn_PrimaryCache");
	public static String GroupColumn_PrimaryHotZone = getString("GroupColumn_PrimaryHotZone");
	public static String GroupColumn_RepliaDisk = getString("GroupColumn_RepliaDisk");
	public static String GroupColumn_RepliaCache = getString("GroupColumn_RepliaCache");
	public static String GroupColumn_Status = getString("GroupColumn_Status");
	public static String Valid_text = getString("Valid_text");
	public static String VirtualDevID_text = getString("VirtualDevID_text");
	/**
	 * EmptyGroupName_text and groupExist_text are messages only. No check for an empty or existing
	 * group name happens in this class.
	 */
	public static String lblGroupNameTag_text = getString("lblGroupNameTag_text");
	public static String EmptyGroupName_text = getString("EmptyGroupName_text");
	public static String groupExist_text = getString("groupExist_text");
	public static String InvalidReplicaGroupInfo_text = getString("InvalidReplicaGroupInfo_text");
	public static String InvalidReplicaGroup_text = getString("InvalidReplicaGroup_text");
	public static String ReplicaDiskInGroup_text = getString("ReplicaDiskInGroup_text");
	public static String GroupMembersMismatch_text = getString("GroupMembersMismatch_text");
	public static String ReplicaDiskOfGroupMemberNotInReplicaGroup_text = getString("ReplicaDiskOfGroupMemberNotInReplicaGroup_text");
	public static String PrimaryNotInReplicationGroup_text = getString("PrimaryNotInReplicationGroup_text");
	public static String NoReversal_ImportedReplica_text = getString("NoReversal_ImportedReplica_text");
	public static String NoReversal_ImportedPrimary_text = getString("NoReversal_ImportedPrimary_text");
	public static String NewTargetServerIP_text = getString("NewTargetServerIP_text");
	public static String PreferredNewTargetServerIP_text = getString("PreferredNewTargetServerIP_text");
	public static String txtAreaDescForNewTargetServerIP_text = getString("txtAreaDescForNewTargetServerIP_text");
	public static String txtAreaDescForNewLocalTargetServerIP_text = getString("txtAreaDescForNewLocalTargetServerIP_text");
	public static String NewServerIPNotValidated_text = getString("NewServerIPNotValidated_text");
	public static String NewServerNameNotResolved_text = getString("NewServerNameNotResolved_text");
	public static String ReversalRestricted_text = getString("ReversalRestricted_text");
	public static String PrimaryNASDeviceMounted_text = getString("PrimaryNASDeviceMounted_text");
	public static String PrimaryGroupNASDeviceMounted_text = getString("PrimaryGroupNASDeviceMounted_text");
	public static String reversalReminder_text = getString("reversalReminder_text");
	/**
	 * Scan-disk captions, descriptions and a confirmation text, including a separate variant for
	 * an existing resource. Each one resolves and falls back on its own.
	 */
	public static String lblSubTitleScanDiskOption_text = getString("lblSubTitleScanDiskOption_text");
	public static String chkboxScanDisk_text = getString("chkboxScanDisk_text");
	public static String ScanDiskOption_text = getString("ScanDiskOption_text");
	public static String ScanDiskOption4Existing_text = getString("ScanDiskOption4Existing_text");
	public static String lblHeadingScanDiskOption_text = getString("lblHeadingScanDiskOption_text");
	public static String lblSubHeadingScanDiskOption_text = getString("lblSubHeadingScanDiskOption_text");
	public static String ScanDiskSelected_text = getString("ScanDiskSelected_text");
	public static String lblHeadingJoinReplicationGroup_text = getString("lblHeadingJoinReplicationGroup_text");
	public static String lblSubHeadingJoinReplicationGroup_text = getString("lblSubHeadingJoinReplicationGroup_text");
	public static String lblSubTitleJoinReplicationGroup_text = getString("lblSubTitleJoinReplicationGroup_text");
	public static String ReplicationOptionNotAutorized_text = getString("ReplicationOptionNotAutorized_text");
	public static String AddReplicationStatusSuccessful_text = getString("AddReplicationStatusSuccessful_text");
	public static String AddReplicationStatusFailed_text = getString("AddReplicationStatusFailed_text");
	/**
	 * Display words for each cache state, plus sentences naming which side has cache active.
	 * Mapping a state value to one of these fields is done by the code that reads them, not here.
	 */
	public static String CacheStatusNA_text = getString("CacheStatusNA_text");
	public static String CacheStatusDisabled_text = getString("CacheStatusDisabled_text");
	public static String CacheStatusActive_text = getString("CacheStatusActive_text");
	public static String CacheStatusDirty_text = getString("CacheStatusDirty_text");
	public static String CacheStatusSuspended_text = getString("CacheStatusSuspended_text");
	public static String CacheActiveForBothDisks = getString("CacheActiveForBothDisks");
	public static String CacheActiveForPrimaryDisk = getString("CacheActiveForPrimaryDisk");
	public static String CacheActiveForReplicaDisk = getString("CacheActiveForReplicaDisk");
	public static String CacheActiveForBothGroupMembers = getString("CacheActiveForBothGroupMembers");
	public static String CacheActiveForPrimaryGroupMembers = getString("CacheActiveForPrimaryGroupMembers");
	public static String CacheActiveForReplicaGroupMembers = getString("CacheActiveForReplicaGroupMembers");
	public static String SuspendCacheBeforeReversal_text = getString("SuspendCacheBeforeReversal_text");
	/**
	 * Hot-zone messages and status words. Some fields end in _text and some do not, for example
	 * HotZoneStatusNA_text beside HotZoneStatusActive. The bundle keys must follow each field's
	 * exact name.
	 */
	public static String HotZoneActiveOnPrimaryDisk = getString("HotZoneActiveOnPrimaryDisk");
	public static String SuspendHotZoneBeforeReversal_text = getString("SuspendHotZoneBeforeReversal_text");
	public static String HotZoneActiveForGroupmembers = getString("HotZoneActiveForGroupmembers");
	public static String HotZoneStatusNA_text = getString("HotZoneStatusNA_text");
	public static String HotZoneStatusActive = getString("HotZoneStatusActive");
	public static String HotZoneStatusSuspended = getString("HotZoneStatusSuspended");
	public static String HotZoneStatusDisabled = getString("HotZoneStatusDisabled");
	/**
	 * Messages for the options and clients handled on the target server.
	 * BMRClientMacAddressInvalid_text below is message text only; no address format is validated
	 * in this class.
	 */
	public static String ReplicaWithSamePrimaryDiskExistOnTarget_text = getString("ReplicaWithSamePrimaryDiskExistOnTarget_text");
	public static String BMROptionNotEnabledOnTargetServer_text = getString("BMROptionNotEnabledOnTargetServer_text");
	public static String BMRResourceWithoutClient_text = getString("BMRResourceWithoutClient_text");
	public static String CreateBMRClientOnTargetServer_failed_text = getString("CreateBMRClientOnTargetServer_failed_text");
	public static String PrimaryBMRClientExistOnTargetServer_text = getString("PrimaryBMRClientExistOnTargetServer_text");
	public static String AssignBMRReplicaToLocalClientOnTargetServer_failed_text = getString("AssignBMRReplicaToLocalClientOnTargetServer_failed_text");
	public static String BMRNotEnabledOnTarget_Warning = getString("BMRNotEnabledOnTarget_Warning");
	public static String updateBMRClientFailed_text = getString("updateBMRClientFailed_text");
	public static String BMRClientMacAddress_text = getString("BMRClientMacAddress_text");
	public static String BMRClientMacAddressInvalid_text = getString("BMRClientMacAddressInvalid_text");
	public static String TargetServerBMROptionDisabled_text = getString("TargetServerBMROptionDisabled_text");
	public static String PrimaryServerBMROptionDisabled_text = getString("PrimaryServerBMROptionDisabled_text");
	/**
	 * From here to the end, fields are in ascending String.compareTo order of their keys, with
	 * uppercase before lowercase and underscore after uppercase letters. For example,
	 * RemoveReplStatus_title comes before RemoveReplicationOptionDesc because 'S' sorts before 'i'
	 * at the first position where the keys differ. The order has no effect on lookups.
	 */
	public static String Availability_Value_CannotBeRemoved_text = getString("Availability_Value_CannotBeRemoved_text");
	public static String CheckDuplicateTapeOnTargetServerFailed = getString("CheckDuplicateTapeOnTargetServerFailed");
	public static String CreateSSForTapeAutoRepl_Error_text = getString("CreateSSForTapeAutoRepl_Error_text");
	public static String DiskStatusInfo_text = getString("DiskStatusInfo_text");
	public static String GroupReplicationEnabled_text = getString("GroupReplicationEnabled_text");
	public static String ID_text = getString("ID_text");
	public static String InvalideResourceType_text = getString("InvalideResourceType_text");
	public static String LoadingServers_text = getString("LoadingServers_text");
	public static String NA_text = getString("NA_text");
	public static String NewReplicationPrimaryServer_text = getString("NewReplicationPrimaryServer_text");
	public static String NewReplicationServerScriptDesc_text = getString("NewReplicationServerScriptDesc_text");
	public static String NewReplicationTargetServer_text = getString("NewReplicationTargetServer_text");
	public static String New_text = getString("New_text");
	public static String NextDrive_text = getString("NextDrive_text");
	public static String NoRemoteServer_text = getString("NoRemoteServer_text");
	public static String NoReplicationToBeRemoved_text = getString("NoReplicationToBeRemoved_text");
	public static String NotAvail_CannotBeRemoved_text = getString("NotAvail_CannotBeRemoved_text");
	public static String NotAvail_GroupReplicationEnabled_text = getString("NotAvail_GroupReplicationEnabled_text");
	/**
	 * PostReplicationScript and PreReplicationScript carry no _text ending, unlike PostScript_text
	 * and PreScript_text next to them. Each field's key is its exact name.
	 */
	public static String PostReplicationScript = getString("PostReplicationScript");
	public static String PostScript_text = getString("PostScript_text");
	public static String PreReplicationScript = getString("PreReplicationScript");
	public static String PreScript_text = getString("PreScript_text");
	public static String PrimaryDiskInfo_text = getString("PrimaryDiskInfo_text");
	public static String PrimaryDisks_text = getString("PrimaryDisks_text");
	public static String PrimaryGroupInfo_text = getString("PrimaryGroupInfo_text");
	public static String PrimaryServerIP_text = getString("PrimaryServerIP_text");
	public static String ProcessBatchRemoveRepl_text = getString("ProcessBatchRemoveRepl_text");
	public static String RemoveReplErrorInstruction_text = getString("RemoveReplErrorInstruction_text");
	public static String RemoveReplError_text = getString("RemoveReplError_text");
	public static String RemoveReplNormalInstruction_text = getString("RemoveReplNormalInstruction_text");
	public static String RemoveReplStatus_Failed_text = getString("RemoveReplStatus_Failed_text");
	public static String RemoveReplStatus_RemoveAll_text = getString("RemoveReplStatus_RemoveAll_text");
	public static String RemoveReplStatus_RemovePartial_text = getString("RemoveReplStatus_RemovePartial_text");
	public static String RemoveReplStatus_title = getString("RemoveReplStatus_title");
	public static String RemoveReplicationOptionDesc_text = getString("RemoveReplicationOptionDesc_text");
	public static String RemoveReplicationOptionInstructionNoTargetLic_text = getString("RemoveReplicationOptionInstructionNoTargetLic_text");
	public static String RemoveReplicationOptionInstruction_text = getString("RemoveReplicationOptionInstruction_text");
	public static String RemoveReplicationOptionNoTargetLicDesc_text = getString("RemoveReplicationOptionNoTargetLicDesc_text");
	public static String RemoveReplicationOption_text = getString("RemoveReplicationOption_text");
	public static String RemoveReplicationOption_title = getString("RemoveReplicationOption_title");
	public static String RemoveReplicationOptions_text = getString("RemoveReplicationOptions_text");
	public static String RemoveReplicationSubTitle_text = getString("RemoveReplicationSubTitle_text");
	public static String RemoveReplication_Confirmation_text = getString("RemoveReplication_Confirmation_text");
	public static String RemoveReplications_title = getString("RemoveReplications_title");
	/**
	 * Column headings for the batch table. As with the other header fields, their order here does
	 * not set the column order, and a missing entry shows the raw key, for example
	 * ReplColumn_Selected.
	 */
	public static String ReplBatch_text = getString("ReplBatch_text");
	public static String ReplColumn_Action = getString("ReplColumn_Action");
	public static String ReplColumn_Detail = getString("ReplColumn_Detail");
	public static String ReplColumn_PrimaryDisk = getString("ReplColumn_PrimaryDisk");
	public static String ReplColumn_ReplicaDisk = getString("ReplColumn_ReplicaDisk");
	public static String ReplColumn_Selected = getString("ReplColumn_Selected");
	public static String ReplColumn_Status = getString("ReplColumn_Status");
	public static String ReplicaDiskInfo_text = getString("ReplicaDiskInfo_text");
	public static String ReplicaDisks_text = getString("ReplicaDisks_text");
	public static String ReplicaGroupInfo_text = getString("ReplicaGroupInfo_text");
	public static String ReplicationConfigInfo_text = getString("ReplicationConfigInfo_text");
	public static String ReplicationPartnerNotLoggedIn_text = getString("ReplicationPartnerNotLoggedIn_text");
	public static String ReplicationServerScriptDesc_text = getString("ReplicationServerScriptDesc_text");
	public static String ReplicationServerScripts_text = getString("ReplicationServerScripts_text");
	public static String ReversalConfigInfo_text = getString("ReversalConfigInfo_text");
	public static String ReversalStatus_text = getString("ReversalStatus_text");
	public static String RoleReversalWizard_title = getString("RoleReversalWizard_title");
	public static String SaveReplicaDisk_text = getString("SaveReplicaDisk_text");
	public static String ServerScripts_text = getString("ServerScripts_text");
	public static String ShadowModeTape = getString("ShadowModeTape");
	public static String ShowAllResources_text = getString("ShowAllResources_text");
	public static String SkipDeleteReplicaDesc_text = getString("SkipDeleteReplicaDesc_text");
	public static String SkipRemoveReplicationOnPrimaryDesc_text = getString("SkipRemoveReplicationOnPrimaryDesc_text");
	public static String TLENotEnabledOnTargetServer_text = getString("TLENotEnabledOnTargetServer_text");
	public static String TapeReplicationMismatchVersion_text = getString("TapeReplicationMismatchVersion_text");
	public static String TapeReplicationNotSupported_text = getString("TapeReplicationNotSupported_text");
	public static String TapeWithSameBarcodeOnTargetServer = getString("TapeWithSameBarcodeOnTargetServer");
	public static String WatermarkInfo_text = getString("WatermarkInfo_text");
	/**
	 * Keys in this run are lower-case with underscores and sort after every key that starts with
	 * an uppercase letter under compareTo. That is why they appear after WatermarkInfo_text.
	 */
	public static String alg2_text_newcreatedreplica = getString("alg2_text_newcreatedreplica");
	public static String alg2_text_noprimarytape_notification = getString("alg2_text_noprimarytape_notification");
	public static String alg2_text_withprimarytape = getString("alg2_text_withprimarytape");
	public static String alg2_text_withprimarytape_notification = getString("alg2_text_withprimarytape_notification");
	public static String beginReplicationFailed_text = getString("beginReplicationFailed_text");
	public static String beginReplicationSetup_text = getString("beginReplicationSetup_text");
	public static String btnOK_text = getString("btnOK_text");
	public static String createReplicaDisk_text = getString("createReplicaDisk_text");
	/**
	 * Keys here end in _txt, _title or no suffix at all, and are taken exactly as written. A
	 * bundle entry spelled any other way leaves the field holding its key and prints one stack
	 * trace during initialization.
	 */
	public static String guibvtape_notsuppotedoperation_inoffline_or_incomplete = getString("guibvtape_notsuppotedoperation_inoffline_or_incomplete");
	public static String guibvtape_notsuppotedoperation_intestmode = getString("guibvtape_notsuppotedoperation_intestmode");
	public static String guibvtape_primarytape_resumetestmode_fail_txt = getString("guibvtape_primarytape_resumetestmode_fail_txt");
	public static String guibvtape_primarytape_resumetestmode_title = getString("guibvtape_primarytape_resumetestmode_title");
	public static String guibvtape_replica_demote_action_fail_txt = getString("guibvtape_replica_demote_action_fail_txt");
	public static String guibvtape_replica_demote_action_success_txt = getString("guibvtape_replica_demote_action_success_txt");
	public static String guibvtape_replica_demote_fail_txt = getString("guibvtape_replica_demote_fail_txt");
	public static String guibvtape_replica_demote_primary_resume_fail_txt = getString("guibvtape_replica_demote_primary_resume_fail_txt");
	public static String guibvtape_replication_hasbeenconfigured = getString("guibvtape_replication_hasbeenconfigured");
	public static String guibvtape_replication_setPolicy_failed = getString("guibvtape_replication_setPolicy_failed");
	public static String guibvtape_replication_tapecaching = getString("guibvtape_replication_tapecaching");
	public static String guibvtape_replication_tapeshredding = getString("guibvtape_replication_tapeshredding");
	public static String guibvtape_start_replication_no_guisab_fail = getString("guibvtape_start_replication_no_guisab_fail");
	/**
	 * The heading and sub-heading fields come in parallel sets, such as
	 * lblHeadingServerScripts_text and lblSubHeadingServerScripts_text. Each is fetched
	 * separately, so a translated heading can sit next to a sub-heading that fell back to its key.
	 */
	public static String lblHeadingReplSetupInfo_text = getString("lblHeadingReplSetupInfo_text");
	public static String lblHeadingSelTargetServerType_text = getString("lblHeadingSelTargetServerType_text");
	public static String lblHeadingServerScripts_text = getString("lblHeadingServerScripts_text");
	public static String lblHeadingSetReplicationBeforeTapecaching_text = getString("lblHeadingSetReplicationBeforeTapecaching_text");
	public static String lblHeadingTestModePromotion_text = getString("lblHeadingTestModePromotion_text");
	public static String lblHeadingTestModePromotion_title = getString("lblHeadingTestModePromotion_title");
	public static String lblPrimaryServerIP_text = getString("lblPrimaryServerIP_text");
	public static String lblPrimaryServers_text = getString("lblPrimaryServers_text");
	public static String lblSubHeadingReplSetupInfo_text = getString("lblSubHeadingReplSetupInfo_text");
	public static String lblSubHeadingSelTargetServerType_text = getString("lblSubHeadingSelTargetServerType_text");
	public static String lblSubHeadingServerScripts_text = getString("lblSubHeadingServerScripts_text");
	public static String lblSubHeadingSetReplicationBeforeTapecaching_text = getString("lblSubHeadingSetReplicationBeforeTapecaching_text");
	public static String lblSubTitleExistingResource_text = getString("lblSubTitleExistingResource_text");
	public static String lblSubTitleSelTargetServerType_text = getString("lblSubTitleSelTargetServerType_text");
	public static String lblSubTitleServerScripts_text = getString("lblSubTitleServerScripts_text");
	public static String lblSubTitleSetReplicationBeforeTapecachingPanel_text = getString("lblSubTitleSetReplicationBeforeTapecachingPanel_text");
	public static String lblTargetServers_text = getString("lblTargetServers_text");
	public static String loadServerResourceList_text = getString("loadServerResourceList_text");
	public static String rbtnAfterTapecaching_text = getString("rbtnAfterTapecaching_text");
	public static String rbtnBeforeTapecaching_text = getString("rbtnBeforeTapecaching_text");
	public static String rbtnLocal_text = getString("rbtnLocal_text");
	public static String rbtnRemote_text = getString("rbtnRemote_text");
	/**
	 * Short lower-case keys such as testmode_demotion are ordinary entries. Like every field here,
	 * they are public and non-final, so code that reassigns one changes the text for all later
	 * readers in the process.
	 */
	public static String testmode_demotion = getString("testmode_demotion");
	public static String testmode_promotion = getString("testmode_promotion");
	public static String testmode_suspend_primary_failure_text = getString("testmode_suspend_primary_failure_text");
	public static String txtAreaAfterTapecaching_Text = getString("txtAreaAfterTapecaching_Text");
	public static String txtAreaBeforeTapecaching_Text = getString("txtAreaBeforeTapecaching_Text");
	public static String txtAreaDescWatermark4Tape_text = getString("txtAreaDescWatermark4Tape_text");
	public static String txtAreaLocal_Text = getString("txtAreaLocal_Text");
	public static String txtAreaRemote_Text = getString("txtAreaRemote_Text");
	public static String txtAreaReversalDesc_text = getString("txtAreaReversalDesc_text");
	public static String txtpaneInfoReversal_text = getString("txtpaneInfoReversal_text");
	public static String updatePimaryAndTargetXML_text = getString("updatePimaryAndTargetXML_text");
	/**
	 * Last field in the class. Anything that must run after all texts are set, such as a static
	 * block reading these fields, has to be placed below this line; a block placed earlier would
	 * see null for every field declared after it.
	 */
	public static String vitualtape_text = getString("vitualtape_text");
}
