/*
 * Turns entries of one resource bundle into ready-to-use text strings held in public static
 * fields. The bundle is loaded first. Each field is then filled in declaration order by getString,
 * using a key spelled exactly like the field's own name. getString takes the entry from the
 * bundle, passes it through PrivateLabelReplacement.LabelReplace and returns it. When the key is
 * absent, it prints the exception and returns the key itself. All field lookups happen once,
 * during class initialization, so the fields keep the texts present at that moment, while direct
 * getString calls read the bundle anew on each call.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Has only static members and declares no constructor, so Java supplies a public no-argument one.
 * The instance built while setting up bundle has no fields of its own and is not kept anywhere.
 * Creating more instances elsewhere changes nothing in this class.
 */
public class CreateResourceStr
{
	/**
	 * This must stay the first static initializer in the class. Java runs static initializers in
	 * the order they appear, and every field below calls getString, which reads bundle. A field
	 * declared above this line would call getString while bundle is still null, and the resulting
	 * NullPointerException would abort class initialization. The bundle name is the class name
	 * with "Const" appended, for example
	 * "com.rennonix.ipsan.console.wizard.createres.CreateResourceStrConst". Renaming or moving
	 * this class therefore changes which bundle is looked up. The throwaway instance is only used
	 * to get that name, and creating it during static initialization is allowed because the class
	 * is already being initialized on this thread.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new CreateResourceStr().getClass().getName() + "Const");

	/**
	 * Looks up one key in bundle and returns the text after LabelReplace, or returns the key
	 * itself when the bundle has no such entry. It reads the static bundle field on every call and
	 * keeps no cache of its own, so it works for any key, not just the ones mirrored by the fields
	 * below. Because the method is static, the final modifier only stops a subclass from hiding
	 * it.
	 */
	public final static String getString(String key)
	{
		// Only MissingResourceException is caught. A null key makes ResourceBundle.getString throw
		// NullPointerException, and an entry that is not a String makes it throw
		// ClassCastException. Both pass straight out, and if that happens while one of the fields
		// below is being initialized, initialization of the whole class fails.
		try
		{
			// Lookup happens before replacement, so LabelReplace only ever sees text taken from
			// the bundle; the fallback below hands back the raw key without passing it through
			// LabelReplace. The first call here also initializes PrivateLabelReplacement if that
			// has not happened yet. A failure there during field setup therefore fails this
			// class's initialization as well.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException x)
		{
			// ResourceBundle throws this only after the bundle and its whole parent chain lack the
			// key. The trace goes to System.err, and nothing else records the miss. During class
			// initialization each absent key yields one trace, in the order the fields are
			// declared, so the first trace printed belongs to the earliest missing key in the
			// file.
			x.printStackTrace();
			// Returning the key means callers never get null from this path, and the gap stays
			// visible on screen. For example, if the bundle lacks lblMB_text,
			// getString("lblMB_text") prints one trace and returns "lblMB_text". That string is
			// what the field lblMB_text then holds and what any label built from it shows.
			return key;
		}
	}

	/**
	 * First field initializer, so the first field lookup runs here, after bundle has been
	 * assigned. If an uncaught exception escapes this or any later initializer, the JVM reports
	 * ExceptionInInitializerError on the first use of the class. Every later attempt to use the
	 * class then gets NoClassDefFoundError, and none of these fields can be read.
	 */
	public static String CreateResourceWizard_title = getString("CreateResourceWizard_title");

	/**
	 * Each key is a separate string literal that happens to match the field name; nothing ties the
	 * two together. Renaming the field leaves the lookup unchanged. Editing the literal changes
	 * which bundle entry is read, and the bundle needs the same change for the lookup to hit.
	 */
	public static String EnableHotZoneWizard_title = getString("EnableHotZoneWizard_title");

	/**
	 * The fields are not final, so they are not constant variables. Other classes read the current
	 * value at run time instead of copying it in at compile time, and any assignment to one of
	 * them is seen by every reader afterward.
	 */
	public static String EnableCacheWizard_title = getString("EnableCacheWizard_title");

	/*
	 * Exception Message
	 */
	public static String NoPhysicalDevicesForUMAP_text = getString("NoPhysicalDevicesForUMAP_text");
	
	/**
	 * Reading this or any other field from another class is an active use that initializes the
	 * whole class. Every lookup in the file therefore runs, even when the caller needs only one
	 * text.
	 */
	public static String NoPhysicalDevicesForServiceEnabled_text = getString("NoPhysicalDevicesForServiceEnabled_text");
	
	public static String NoPhysicalDevicesForVirtual_text = getString("NoPhysicalDevicesForVirtual_text");
	
	/**
	 * Misses are caught inside getString, so a bundle that lacks any number of these keys still
	 * lets the class finish initializing. Only the affected fields end up holding their own keys.
	 */
	public static String NoPhysicalDevicesForDirect_text = getString("NoPhysicalDevicesForDirect_text");
	
	public static String NoPhysicalDevicesForResource_text = getString("NoPhysicalDevicesForResource_text");
	
	/**
	 * Fields keep the value read at initialization. bundle is a package-private, non-final static
	 * field, so code in this package may assign a new bundle later. getString calls made after
	 * that read the new bundle, but fields already set keep their old text.
	 */
	public static String AskUser_text = getString("AskUser_text");
	
	public static String Resource_text = getString("Resource_text");
	
	/**
	 * The JVM runs class initialization once and makes any other thread that touches the class
	 * wait until it finishes. Every thread therefore sees these fields fully set, apart from
	 * values assigned later.
	 */
	public static String CreateTLEResourceMirror_ShortTitle = getString("CreateTLEResourceMirror_ShortTitle");
	
	/*
	 * CreateResourceTitle
	 */
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");

	/*
	 * Welcome Panel
	 */
	public static String lblWelcome_text = getString("lblWelcome_text");

	/**
	 * The digit is part of the key, so lblWelcome2_text and lblWelcome_text are unrelated entries.
	 * Each is fetched on its own and falls back on its own, so one can show bundle text while the
	 * other shows its key.
	 */
	public static String lblWelcome2_text = getString("lblWelcome2_text");

	public static String lblClickNext_text = getString("lblClickNext_text");

	/*
	 * SelectPhysicalDevices
	 */
	// exception message
	public static String NoDevice_text = getString("NoDevice_text");

	public static String NoDeviceHasUnassigned_text = getString("NoDeviceHasUnassigned_text");

	public static String NoVDevice_text = getString("NoVDevice_text");
	
	public static String NoDevice_SecondaryServer = getString("NoDevice_SecondaryServer");

	// content panel.
	public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");

	public static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");

	public static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");

	/**
	 * A variant key such as this one is fetched at initialization whether or not it is ever
	 * displayed. It needs a bundle entry too; otherwise a trace is printed as soon as the class
	 * initializes, even in runs that never show this text.
	 */
	public static String lblSubTitleSelPDForMultiDrive_text = getString("lblSubTitleSelPDForMultiDrive_text");

	/*
	 * Select multiple PDs panel.
	 */
	public static String lblHeadingSelPD4SED_text = getString("lblHeadingSelPD4SED_text");

	public static String lblSubHeadingSelPD4SED_text = getString("lblSubHeadingSelPD4SED_text");

	public static String lblSubTitleSelPD4SED_text = getString("lblSubTitleSelPD4SED_text");

	/*
	 * GetDiskSize
	 */
	// content panel.
	public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");

	public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
  
	public static String lblSubTitleGetSizeForMultiDrive_text = getString("lblSubTitleGetSizeForMultiDrive_text");

	public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");

	public static String lblSizeTag_text = getString("lblSizeTag_text");

	/**
	 * The tooltip, caption and action-command texts for one control are separate bundle entries
	 * held in separate fields. Each one can be translated or replaced without touching the others.
	 */
	public static String rbtnEntireDisk_toolTipText = getString("rbtnEntireDisk_toolTipText");

	public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");

	public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");

	/**
	 * Action-command strings travel the same path as display text, including LabelReplace, so
	 * their value is whatever the bundle and the replacement produce. Code that matches an action
	 * command has to compare against this field rather than a literal for the match to hold.
	 */
	public static String rbtnEntireDisk_actionCommand = getString("rbtnEntireDisk_actionCommand");

	public static String rbtnPartialDisk_toolTipText = getString("rbtnPartialDisk_toolTipText");

	public static String rbtnPartialDisk_text = getString("rbtnPartialDisk_text");

	public static String rbtnPartialSegment_text = getString("rbtnPartialSegment_text");

	/**
	 * If both this key and rbtnEntireDisk_actionCommand are missing, each field holds its own key,
	 * so the two values still differ. If the bundle maps both keys to the same text, the two
	 * fields become equal strings and can no longer be told apart by value.
	 */
	public static String rbtnPartialDisk_actionCommand = getString("rbtnPartialDisk_actionCommand");

	public static String txtFldSize_text = getString("txtFldSize_text");

	public static String lblMB_text = getString("lblMB_text");

	// exception message
	public static String invalidSize_text = getString("invalidSize_text");

	public static String invalidSizeRange_text = getString("invalidSizeRange_text");

	public static String total_capacity_text = getString("total_capacity_text");

	public static String sectors_text = getString("sectors_text");

	public static String segment_capacity_text = getString("segment_capacity_text");
	
	public static String SingleSegmentOnly_SizeTooSmall_text = getString("SingleSegmentOnly_SizeTooSmall_text");

	/*
	 * ConfigurePhysicalDisks
	 */
	// content panel
	public static String lblHeadingCfgDisk_text = getString("lblHeadingCfgDisk_text");

	public static String lblSubHeadingCfgDisk_text = getString("lblSubHeadingCfgDisk_text");

	public static String lblSubTitleCfgDisk_text = getString("lblSubTitleCfgDisk_text");

	public static String lblSubTitleCfgDiskForMultiDrive_text = getString("lblSubTitleCfgDiskForMultiDrive_text");

	public static String lblClickNextCfgDisk_text = getString("lblClickNextCfgDisk_text");
	
	public static String lblConfiguredSize_text = getString("lblConfiguredSize_text");

	/*
	 * EnterResourceName
	 */
	// content panel
	public static String lblHeadingResourceName_text = getString("lblHeadingResourceName_text");

	public static String lblSubHeadingResourceName_text = getString("lblSubHeadingResourceName_text");

	public static String lblSubTitleResourceName_text = getString("lblSubTitleResourceName_text");

	public static String lblResourceNameTag_text = getString("lblResourceNameTag_text");

	// exception message
	public static String duplicate_ResourceName_text = getString("duplicate_ResourceName_text");
	
	/**
	 * Field names that begin with a lower-case letter follow the same rule as the rest: the key
	 * literal copies the name exactly, case included.
	 */
	public static String duplicate_ResourceNameWithFailover_text = getString("duplicate_ResourceNameWithFailover_text");

	/*
	 * VerifyPDs
	 */
	// content panel
	public static String lblHeadingVerifyPDs_text = getString("lblHeadingVerifyPDs_text");

	public static String lblSubHeadingVerifyPDs_text = getString("lblSubHeadingVerifyPDs_text");

	public static String lblSubTitleVerifyPDs_text = getString("lblSubTitleVerifyPDs_text");

	public static String CreateBatchResource_text = getString("CreateBatchResource_text");

	/*
	 * CreateResource
	 */
	// status message
	public static String lblHeadingCreateResource_text = getString("lblHeadingCreateResource_text");

	// content panel
	public static String lblSubHeadingCreateResource_text = getString("lblSubHeadingCreateResource_text");

	public static String lblSubTitleCreateResource_text = getString("lblSubTitleCreateResource_text");

	public static String lblClickNextCreateResource_text = getString("lblClickNextCreateResource_text");

	public static String CreateResource_Error_text = getString("CreateResource_Error_text");
	
	public static String AssignResToLocalClientForNAS_Error_text = getString("AssignResToLocalClientForNAS_Error_text");
	
	/**
	 * This key ends in _txt rather than _text. The lookup uses the literal exactly as written, so
	 * the bundle entry must end the same way; the suffix means nothing special to getString or
	 * ResourceBundle.
	 */
	public static String CreateNASReachSDLimit_Error_txt = getString("CreateNASReachSDLimit_Error_txt");

	/*
	 * Select Category
	 */
	// content panel
	public static String lblSubTitleSelCategory_text = getString("lblSubTitleSelCategory_text");

	public static String rbtnDirect_text = getString("rbtnDirect_text");

	/**
	 * Keys are matched by exact, case-sensitive equality. This field uses _Text with a capital T
	 * while rbtnDirect_text above uses _text, so a bundle entry named txtAreaDirect_text would not
	 * satisfy this lookup, and the field would hold its key instead.
	 */
	public static String txtAreaDirect_Text = getString("txtAreaDirect_Text");

	/*
	 * Select Category
	 */
	// content panel
	public static String lblHeadingSelCategory_text = getString("lblHeadingSelCategory_text");

	/**
	 * The Select Category heading appears twice in the file. The fields under both headings are
	 * ordinary, distinct fields, and splitting them only affects the order in which they are
	 * initialized.
	 */
	public static String lblSubHeadingSelCategory_text = getString("lblSubHeadingSelCategory_text");

	public static String rbtnVirtual_text = getString("rbtnVirtual_text");

	public static String txtAreaVirtual_Text = getString("txtAreaVirtual_Text");
	
	public static String txtAreaVirtualMirror_Text = getString("txtAreaVirtualMirror_Text");
	
	public static String rbtnServiceEnabled_text = getString("rbtnServiceEnabled_text");
	
	public static String txtAreaServiceEnabled_Text = getString("txtAreaServiceEnabled_Text");
	
	public static String txtAreaServiceEnabledMirror_Text = getString("txtAreaServiceEnabledMirror_Text");
	
	public static String ReserveInquiryString_text = getString("ReserveInquiryString_text");
	
	

	/*
	 * Select Options
	 */
	// content panel.
	public static String lblSubTitleSelCreateMethod_text = getString("lblSubTitleSelCreateMethod_text");

	public static String rbtnExpress_text = getString("rbtnExpress_text");

	public static String txtAreaExpressBatchSupport_Text = getString("txtAreaExpressBatchSupport_Text");

	public static String txtAreaExpressBatchSupportNoResPolicy_Text = getString("txtAreaExpressBatchSupportNoResPolicy_Text");
	
	public static String txtAreaExpressBatchSEDSupport_Text = getString("txtAreaExpressBatchSEDSupport_Text");
	
	public static String txtAreaExpressBatchDirectSupport_Text = getString("txtAreaExpressBatchDirectSupport_Text");
	
	public static String txtAreaExpressFixedSize_Text = getString("txtAreaExpressFixedSize_Text");

	public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");

	public static String txtAreaExpressReplica_Text = getString("txtAreaExpressReplica_Text");
	
	public static String txtAreaExpressReplicaNoResPolicy_Text = getString("txtAreaExpressReplicaNoResPolicy_Text");
	
	public static String txtAreaExpressQFS_Text = getString("txtAreaExpressQFS_Text");
	
	public static String txtAreaNoPolicy4SAN_text = getString("txtAreaNoPolicy4SAN_text");

	public static String txtAreaNoPolicy4NAS_text = getString("txtAreaNoPolicy4NAS_text");
	
	public static String txtAreaNoPolicy4TAPE_text = getString("txtAreaNoPolicy4TAPE_text");
	
	public static String lblTotalAvailableSizeTag_text = getString("lblTotalAvailableSizeTag_text");

	public static String rbtnCustom_text = getString("rbtnCustom_text");

	public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
	
	public static String txtAreaCustomSED_Text = getString("txtAreaCustomSED_Text");
	
	public static String txtAreaCustomDirect_Text = getString("txtAreaCustomDirect_Text");
	
	public static String txtAreaCustomQFS_Text = getString("txtAreaCustomQFS_Text");

	/*
	 * Select Options
	 */
	// content panel.
	public static String lblHeadingSelCreateMethod_text = getString("lblHeadingSelCreateMethod_text");

	public static String lblSubHeadingSelCreateMethod_text = getString("lblSubHeadingSelCreateMethod_text");

	public static String lblSelectionCriteria_text = getString("lblSelectionCriteria_text");

	public static String btnSelectionCriteria_text = getString("btnSelectionCriteria_text");

	public static String btnSelectionCriteria_toolTipText = getString("btnSelectionCriteria_toolTipText");

	public static String chkboxApplyResourcePolicy_text = getString("chkboxApplyResourcePolicy_text");

	/**
	 * Message for selecting library
	 */
	public static String lblHeadingSelVTLDBCreateMethod_text = getString("lblHeadingSelVTLDBCreateMethod_text");

	public static String txtAreaCustomVTLDB_Text = getString("txtAreaCustomVTLDB_Text");

	public static String rbtnSelect_text = getString("rbtnSelect_text");

	public static String txtAreaSelect_Text = getString("txtAreaSelect_Text");

	/*
	 * FindMatchedPDsFailed exception
	 */
	public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");

	public static String NoPhysicalDeviceFitError_text = getString("NoPhysicalDeviceFitError_text");
	
	public static String NoSEDDeviceSuitableError_text = getString("NoSEDDeviceSuitableError_text");
	
	public static String NoDevice4HeaderSuitableError_text = getString("NoDevice4HeaderSuitableError_text");

	public static String txtAreaResourcePolicy_text = getString("txtAreaResourcePolicy_text");

	public static String lblPercToAlloc_text = getString("lblPercToAlloc_text");

	public static String DeviceHeaderDisplayInfo_text = getString("DeviceHeaderDisplayInfo_text");
	
	/*
	 * ResourceNameFilter panel
	 */
	public static String NameFilterDesc_text = getString("NameFilterDesc_text");
	
	public static String blank_text = getString("blank_text");
	
	/*
	 * SelectPDs panel
	 */
	public static String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
	
	public static String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
	
	public static String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
	
	public static String lblSubTitleSelFreePDs_text = getString("lblSubTitleSelFreePDs_text");

	public static String lblHeadingSelFreePDs_text = getString("lblHeadingSelFreePDs_text");

	public static String lblSubHeadingSelFreePDs_text = getString("lblSubHeadingSelFreePDs_text");

	public static String lblTotalFreeSpace_text = getString("lblTotalFreeSpace_text");

	public static String lblTotalSelectedSize_text = getString("lblTotalSelectedSize_text");

	public static String Select_All_text = getString("Select_All_text");

	public static String Deselect_All_text = getString("Deselect_All_text");

	/*
	 * Batchmode input panel.
	 */
	public static String lblHeadingInputBatchMode_text = getString("lblHeadingInputBatchMode_text");

	public static String lblSubTitleInputBatchMode_text = getString("lblSubTitleInputBatchMode_text");

	public static String lblNamePrefix_text = getString("lblNamePrefix_text");

	public static String lblSingleResSizeTag_text = getString("lblSingleResSizeTag_text");

	public static String lblStartNumberTag_text = getString("lblStartNumberTag_text");

	public static String lblCountTag_text = getString("lblCountTag_text");
	
	public static String lblMaxCount_text = getString("lblMaxCount_text");

	public static String UseDefaultID_text = getString("UseDefaultID_text");

	public static String lblSubHeadingInputBatchMode_text = getString("lblSubHeadingInputBatchMode_text");

	public static String MaxResourceSize_text = getString("MaxResourceSize_text");
	
	public static String RequestedTapeSizeGreaterThanAllowed_text = getString("RequestedTapeSizeGreaterThanAllowed_text");
	
	/**
	 * getString does no formatting: apart from LabelReplace, the text comes back exactly as stored
	 * in the bundle. Filling in any values for a message such as this one is left to whoever uses
	 * the field.
	 */
	public static String MaxResourcesForSize_text = getString("MaxResourcesForSize_text");

	/*
	 * exception messages for batch mode.
	 */
	public static String emptyNamePrefix_text = getString("emptyNamePrefix_text");

	public static String DuplicateNameInfo_text = getString("DuplicateNameInfo_text");

	public static String PartialDuplicateNameInfo_text = getString("PartialDuplicateNameInfo_text");

	public static String PartialDuplicateName_text = getString("PartialDuplicateName_text");

	public static String lblDevices_text = getString("lblDevices_text");

	public static String lblUmapDevices_text = getString("lblUmapDevices_text");
	
	/*
	 * CreateResources
	 */
	// content panel
	public static String lblHeadingCreateResources_text = getString("lblHeadingCreateResources_text");

	public static String lblSubTitleCreateResources_text = getString("lblSubTitleCreateResources_text");

	public static String lblSubHeadingCreateResources_text = getString("lblSubHeadingCreateResources_text");

	/**
	 * String values are immutable, so a reader cannot alter the shared text. The only way to
	 * change what the other readers see is to assign a new reference to the field.
	 */
	public static String BatchCreationFailed_text = getString("BatchCreationFailed_text");

	public static String BatchCreationSuccessful_text = getString("BatchCreationSuccessful_text");

	public static String PartialBatchCreationNonVirtual_text = getString("PartialBatchCreationNonVirtual_text");

	public static String BatchCreationFailedNonVirtual_text = getString("BatchCreationFailedNonVirtual_text");

	public static String BatchCreationSuccessfulNonVirtual_text = getString("BatchCreationSuccessfulNonVirtual_text");

	public static String PartialBatchCreation_text = getString("PartialBatchCreation_text");

	public static String lblSpace_text = getString("lblSpace_text");
	
	public static String CreateResource_text = getString("CreateResource_text");
	
	public static String CreateResource_CheckServer_text =getString("CreateResource_CheckServer_text");

	public static String CreateSingleResource_text = getString("CreateSingleResource_text");

	public static String CreateMirror_text = getString("CreateMirror_text");

	public static String BatchResourcesStop_text = getString("BatchResourcesStop_text");

	public static String lblResourcePolicy_text = getString("lblResourcePolicy_text");
	
	public static String lblClickNextCreateResources_text = getString("lblClickNextCreateResources_text");
	
	public static String MultiDriveResCreationFailed_text = getString("MultiDriveResCreationFailed_text");

	public static String MultiDriveResCreationSuccessful_text = getString("MultiDriveResCreationSuccessful_text");

	public static String PartialMultiDriveResCreation_text = getString("PartialMultiDriveResCreation_text");

	public static String MultiDriveResStop_text = getString("MultiDriveResStop_text");
	
	/*
	 * BatchProcessStatusDialog
	 */
	public static String BatchProcessStatusDialog_title = getString("BatchProcessStatusDialog_title");

	/**
	 * These strings stay referenced by the static fields for as long as the class stays loaded, so
	 * each text is fetched once and then reused rather than fetched again per use.
	 */
	public static String BatchResourcesCreated_text = getString("BatchResourcesCreated_text");

	public static String BatchResourceInfo_text = getString("BatchResourceInfo_text");

	/**
	 * MutliDriveResProcessStatusDialog
	 */
	public static String MultiDriveResProcessStatusDialog_title = getString("MultiDriveResProcessStatusDialog_title");

	public static String MultiDriveResCreated_text = getString("MultiDriveResCreated_text");

	public static String MultiDriveResInfo_text = getString("MultiDriveResInfo_text");

	/**
	 * Snapshot Resource
	 */
	public static String CreateSnapshotResource_text = getString("CreateSnapshotResource_text");

	public static String AddResourceStatusSuccessful_text = getString("AddResourceStatusSuccessful_text");

	public static String AddResourceStatusFailed_text = getString("AddResourceStatusFailed_text");

	public static String Status_text = getString("Status_text");

	/*
	 * ResourcePolicy which is applied to create resources
	 */
	public static String ResourcePolicyColumn_PolicyName = getString("ResourcePolicyColumn_PolicyName");

	public static String ResourcePolicyColumn_PolicyCategory = getString("ResourcePolicyColumn_PolicyCategory");

	public static String ResourcePolicyColumn_Policy = getString("ResourcePolicyColumn_Policy");

	/*
	 * SelectResourcePolicy panel
	 */
	public static String lblSubTitleSelResourcePolicy_text = getString("lblSubTitleSelResourcePolicy_text");

	public static String lblHeadingSelResourcePolicy_text = getString("lblHeadingSelResourcePolicy_text");

	public static String lblSubHeadingSelResourcePolicy_text = getString("lblSubHeadingSelResourcePolicy_text");

	public static String SelResourcePolicyDesc_text = getString("SelResourcePolicyDesc_text");

	// policy setting
	public static String ResourcePolicyInfo_text = getString("ResourcePolicyInfo_text");

	public static String AllocationInfo_text = getString("AllocationInfo_text");

	public static String ResourcePolicyResourceNamePrefix_text = getString("ResourcePolicyResourceNamePrefix_text");

	public static String StoragePool_text = getString("StoragePool_text");

	public static String UseAnyDevice_text = getString("UseAnyDevice_text");

	public static String SizeToAllocate_text = getString("SizeToAllocate_text");

	// option
	public static String EnableBackupForResource_text = getString("EnableBackupForResource_text");

	public static String EnableTimeMarkForResource_text = getString("EnableTimeMarkForResource_text");

	/*
	 * Result message for apply resource policy
	 */
	public static String AddingResource_text = getString("AddingResource_text");

	public static String EnableOption_text = getString("EnableOption_text");

	public static String TimeMark_text = getString("TimeMark_text");

	public static String Backup_text = getString("Backup_text");

	/*
	 * Exception message for apply resource policy
	 */
	public static String CreateResourceByPolicy_Error = getString("CreateResourceByPolicy_Error");

	public static String EnableOptionByPolicy_Error = getString("EnableOptionByPolicy_Error");

	public static String ApplyResourcePolicy_Error = getString("ApplyResourcePolicy_Error");

	/*
	 * Option for new resource created with resource policy.
	 */
	public static String lblSubTitleResourcePolicyOption_text = getString("lblSubTitleResourcePolicyOption_text");

	public static String lblHeadingResourcePolicyOption_text = getString("lblHeadingResourcePolicyOption_text");

	public static String lblSubHeadingResourcePolicyOption_text = getString("lblSubHeadingResourcePolicyOption_text");

	/*
	 * FilterSEDs
	 */
	public static String lblHeadingSelSEDs_text = getString("lblHeadingSelSEDs_text");
	
	public static String lblSubTitleSelSEDs_text = getString("lblSubTitleSelSEDs_text");

	public static String InvalidResourceType_text = getString("InvalidResourceType_text");

	public static String InvalidSourceResource_text = getString("InvalidSourceResource_text");

	public static String ResourceInfo_text = getString("ResourceInfo_text");

	public static String SubResourceInfo_text = getString("SubResourceInfo_text");

	public static String ResourceLayout_text = getString("ResourceLayout_text");

	public static String ResourceLayoutUnavailable_text = getString("ResourceLayoutUnavailable_text");
	
	public static String PhysicalSegmentInfo_text = getString("PhysicalSegmentInfo_text");
	
	public static String UmapSegmentInfo_text = getString("UmapSegmentInfo_text");
	
	public static String LayoutAcsl64Info_text = getString("LayoutAcsl64Info_text");
	
	public static String RetrievingTapeCount_text = getString("RetrievingTapeCount_text");

	public static String DirectDeviceInfo_text = getString("DirectDeviceInfo_text");

	public static String Direct_text = getString("Direct_text");
	
	public static String SED_text = getString("SED_text");
	
	public static String Mirror_text = getString("Mirror_text");

	public static String Target_text = getString("Target_text");

	public static String Replica_text = getString("Replica_text");

	/** Resource policy messages */
	public static String NotEnoughSpaceForResourcePolicy = getString("NotEnoughSpaceForResourcePolicy");

	public static String NoSuitableDeviceForResourcePolicy = getString("NoSuitableDeviceForResourcePolicy");
	 
	/**
	 * No enough space to create a virtual resource	
	 */
	public static String InsufficientSpaceForVirtualHeader_text = getString("InsufficientSpaceForVirtualHeader_text");
	
	/**
	 * FilterBigSEDs
	 */
	public static String OversizeSEDForMirror_text = getString("OversizeSEDForMirror_text");
	
	public static String InvalidDeviceType_text = getString("InvalidDeviceType_text");
	
	/**
	 * Message for fixed size resource
	 */	
	public static String FixedResourceSize_text = getString("FixedResourceSize_text");
	
	/**
	 * Message for target resource
	 */
	public static String SelectedTargetResource_text = getString("SelectedTargetResource_text");
	
	public static String MaxSEDResources_text = getString("MaxSEDResources_text");
	
	/**
	 * Messages for creating multi-drive resource 
	 */
	public static String completeMultiDrveConfig_text = getString("completeMultiDrveConfig_text");
	
	public static String configureNextDrive_text = getString("configureNextDrive_text");
	
	public static String ConfiguredMultiDriveResourceInfo_text = getString("ConfiguredMultiDriveResourceInfo_text");
	
	public static String SelectedMultiDriveResourceInfo_text = getString("SelectedMultiDriveResourceInfo_text");
	
	/**
	 * Message for the layout of the multi-drive resource 
	 */
	public static String DriveLayout_text = getString("DriveLayout_text");
	
	public static String OfDrive_text = getString("OfDrive_text");
	
	/**
	 * Replication
	 */
	public static String ReplicaWithSamePrimaryDiskExistOnTarget_text = getString("ReplicaWithSamePrimaryDiskExistOnTarget_text");
	
	/**
	 * Physical Device Information
	 */
	public static String PhysicalDeviceInfo_text = getString("PhysicalDeviceInfo_text");
	
	/**
	 * Direct Physical Device Information
	 */
	public static String DirectPhysicalDeviceInfo_text = getString("DirectPhysicalDeviceInfo_text");
	
	/**
	 * StoragePool Information
	 */
	public static String StoragePoolInfo_text = getString("StoragePoolInfo_text");
	
	/** 
	 * Virtual Physical Device Information
	 */
	public static String VirtualPhysicalDevices_text = getString("VirtualPhysicalDevices_text");
	
	/**
	 * Service-Enabled Device Information
	 */
	public static String SEDPhysicalDevices_text = getString("SEDPhysicalDevices_text");
	
	public static String DirectPhysicalDevices_text = getString("DirectPhysicalDevices_text"); 
	
	/**
	 * Message about the maximum number of Virtual resources allowed
	 */
	public static String MaxResourcesAllowed_text = getString("MaxResourcesAllowed_text");
	
	/**
	 * Message about the maximum number of Virtual tapes allowed
	 */
	public static String MaxVirtualTapesAllowed_text = getString("MaxVirtualTapesAllowed_text");
	/**
	 * The doc comment above attaches only to the field declared right after it. These three lines
	 * carry no doc comment of their own but are filled by the same key-equals-name lookup.
	 */
	public static String BatchModeInfoValidationMessage = getString("BatchModeInfoValidationMessage");
	public static String BatchVirtualTapesValidationMessage = getString("BatchVirtualTapesValidationMessage");
	public static String BatchVirtualTapesGBValidationMessage = getString("BatchVirtualTapesGBValidationMessage");	
	
	/**
	 * Message for Set Resource Properties
	 */
	public static String SetResourceProperties_text = getString("SetResourceProperties_text");
	/**
	 * The JVM initializes a class only once, so this field cannot be refreshed by re-running
	 * initialization. Getting newer text means assigning getString("SetResourceProperties_Error")
	 * to it again.
	 */
	public static String SetResourceProperties_Error = getString("SetResourceProperties_Error");
	
	/**
	 * Set Cache Properties
	 */
	public static String SetCacheProperties_text = getString("SetCacheProperties_text");
	public static String SetCacheProperties_Error = getString("SetCacheProperties_Error");
	
	/**
	 * Message about the maximum number of Virtual Tape resources allowed in a Tape Library Container
	 */
	public static String MaxTapeResourcesAllowed_text = getString("MaxTapeResourcesAllowed_text");

	
	/**
	 * TLE-Mirror Wizard
	 */	
	public static String EnableTLEWizard_title = getString("EnableTLEWizard_title");
	/**
	 * Assigning to any of these fields from outside also initializes the class first. An assigned
	 * value therefore always overwrites the looked-up one, never the other way round.
	 */
	public static String txtpaneInfoTLE_text = getString("txtpaneInfoTLE_text");
	
	/**
	 * Snapcopy Wizard
	 */	
	public static String SnapcopyWizard_title = getString("SnapcopyWizard_title");
	
	/*
	 * Select resource panel
	 */
	public static String lblSubTitleSelResource_text = getString("lblSubTitleSelResource_text");

	public static String lblHeadingSelResource_text = getString("lblHeadingSelResource_text");

	public static String lblSubHeadingSelResource_text = getString("lblSubHeadingSelResource_text");
	
	public static String InvalidVirtualDeviceId_text = getString("InvalidVirtualDeviceId_text");
	
	public static String NotAvailableError_InvalidCategory = getString("NotAvailableError_InvalidCategory");
	
	public static String NotAvailableError_SizeTooSmall = getString("NotAvailableError_SizeTooSmall");
	
	public static String NotAvailableError_SizeTooBig = getString("NotAvailableError_SizeTooBig");
	
	public static String NotAvailableError_SizeTooBigNotAllowed = getString("NotAvailableError_SizeTooBigNotAllowed");

	public static String NotAvailableError_IsSnapcopySource = getString("NotAvailableError_IsSnapcopySource");

	public static String NotAvailableError_IsSnapcopyTarget = getString("NotAvailableError_IsSnapcopyTarget");

	public static String NotAvailableError_SANClientAssigned = getString("NotAvailableError_SANClientAssigned");

	public static String NotAvailableError_IsReplicationPrimary = getString("NotAvailableError_IsReplicationPrimary");

	public static String NotAvailableError_HasMirror = getString("NotAvailableError_HasMirror");

	public static String NotAvailableError_IsTimeMarkCopySource = getString("NotAvailableError_IsTimeMarkCopySource");

	public static String NotAvailableError_IsTimeMarkCopyTarget = getString("NotAvailableError_IsTimeMarkCopyTarget");

	public static String NotAvailableError_IsTimeMarkRollbackInProgress = getString("NotAvailableError_IsTimeMarkRollbackInProgress");

	public static String NotAvailableError_TimeMarkEnabled = getString("NotAvailableError_TimeMarkEnabled");

	public static String NotAvailableError_SANClientConnected = getString("NotAvailableError_SANClientConnected");

	public static String NotAvailableError_ResInSnapshotGroup = getString("NotAvailableError_ResInSnapshotGroup");

	public static String NotAvailableError_ResIsPrimayDisk = getString("NotAvailableError_ResIsPrimayDisk");

	public static String NotAvailableError_InvalidResource = getString("NotAvailableError_InvalidResource");

	public static String NotAvailableError_CacheResourceActive = getString("NotAvailableError_CacheResourceActive");

	public static String NotAvailableError_CacheResourceDirty = getString("NotAvailableError_CacheResourceDirty");

	public static String NotAvailableError_NASResourceBusy = getString("NotAvailableError_NASResourceBusy");
	
	public static String NotAvailableError_NASSharesExist = getString("NotAvailableError_NASSharesExist");
	
	public static String chkboxListAllResources_text = getString("chkboxListAllResources_text");

	public static String ResourceAvailabilityErrorLegendForReplica_text = getString("ResourceAvailabilityErrorLegendForReplica_text");

	public static String ResourceAvailabilityErrorLegendForCopy_text = getString("ResourceAvailabilityErrorLegendForCopy_text");

	public static String ResourceAvailabilityErrorLegendForMirror_text = getString("ResourceAvailabilityErrorLegendForMirror_text");

	public static String ResourceAvailabilityNormalLegendForReplica_text = getString("ResourceAvailabilityNormalLegendForReplica_text");

	public static String ResourceAvailabilityNormalLegendForCopy_text = getString("ResourceAvailabilityNormalLegendForCopy_text");

	public static String ResourceAvailabilityNormalLegendForMirror_text = getString("ResourceAvailabilityNormalLegendForMirror_text");

	public static String CreateTargetDisk_text = getString("CreateTargetDisk_text");
	
	public static String CopyResource_text = getString("CopyResource_text");
	
	public static String lblSubTitleExistingResource_text = getString("lblSubTitleExistingResource_text");
	
	/*
	 * Timemark Copy Wizard
	 */
	public static String TimeMarkCopyWizard_title = getString("TimeMarkCopyWizard_title");
	
	public static String lblTimemarkTag_text = getString("lblTimemarkTag_text");

	public static String lblSubTitleSelTimemark_text = getString("lblSubTitleSelTimemark_text");

	public static String lblTimemarksInfo_text = getString("lblTimemarksInfo_text");

	public static String TimeMarkColumn_Timestamp = getString("TimeMarkColumn_Timestamp");

	public static String TimeMarkColumn_UsedBlocks = getString("TimeMarkColumn_UsedBlocks");

	public static String TimeMarkColumn_IntegrityProblem = getString("TimeMarkColumn_IntegrityProblem");

	public static String TimeMarkColumn_Comment = getString("TimeMarkColumn_Comment");

	/**
	 * ResourceBundle looks up keys as whole strings and does no prefix or partial matching.
	 * TimeMarkColumn_Timestamp and TimeMarkColumn_TimestampInt are therefore separate entries,
	 * even though one name begins with the other.
	 */
	public static String TimeMarkColumn_TimestampInt = getString("TimeMarkColumn_TimestampInt");
	
	public static String lblHeadingSelTimemark_text = getString("lblHeadingSelTimemark_text");
	
	public static String lblSubHeadingSelTimemark_text = getString("lblSubHeadingSelTimemark_text");
	
	public static String TimeMarkInfo_Valid_text = getString("TimeMarkInfo_Valid_text");
	
	public static String TimeMarkInfo_Invalid_text = getString("TimeMarkInfo_Invalid_text");
	
	/*
	 * HotZone Wizard
	 */
	public static String lblHeadingCreateHZResource_text = getString("lblHeadingCreateHZResource_text");

	public static String txtpaneInfoHotZone_text = getString("txtpaneInfoHotZone_text");
	
	/**
	 * Cache Wizard
	 */
	public static String lblHeadingCreateCache_text = getString("lblHeadingCreateCache_text");
	
	public static String lblHeadingCreateGroupCache_text = getString("lblHeadingCreateGroupCache_text");

	public static String txtpaneInfoCache_text = getString("txtpaneInfoCache_text");
	
	public static String txtpaneInfoGroupCache_text = getString("txtpaneInfoGroupCache_text");
	
	/*
	 * QFS Resource
	 */
	public static String QFSDriveRequirement_Error_text = getString("QFSDriveRequirement_Error_text");
	
	public static String CreateQFSResource_text = getString("CreateQFSResource_text");
	
	public static String QFSDriveLayout_text = getString("QFSDriveLayout_text");
	
	public static String QFSParentDrive_text = getString("QFSParentDrive_text");
	
	public static String QFSDataDrive_text = getString("QFSDataDrive_text");
	
	public static String QFSMetaDrive_text = getString("QFSMetaDrive_text");
	
	public static String QFSResourceInfo_text = getString("QFSResourceInfo_text");
	
	public static String InvalidQFSDataDrives_text = getString("InvalidQFSDataDrives_text");
	public static String InvalidQFSMetaDrives_text = getString("InvalidQFSMetaDrives_text");
	
	public static String lblQFSDriveDesc_text = getString("lblQFSDriveDesc_text");
	
	public static String lblDataDrives_text = getString("lblDataDrives_text");
	public static String lblDataDriveSize_text = getString("lblDataDriveSize_text");
	
	public static String lblMetaDrives_text = getString("lblMetaDrives_text");
	public static String lblMetaDriveSize_text = getString("lblMetaDriveSize_text");
	
	public static String lblHeadingConfigureQFSDrive_text = getString("lblHeadingConfigureQFSDrive_text");
	public static String lblSubTitleConfigureQFSDrive_text = getString("lblSubTitleConfigureQFSDrive_text");
	public static String btnAddDataDrive_text = getString("btnAddDataDrive_text");
	public static String btnAddMetaDrive_text = getString("btnAddMetaDrive_text");
	public static String AddMoreQFSDataDrive_text = getString("AddMoreQFSDataDrive_text");
	public static String AddMoreQFSMetaDrive_text = getString("AddMoreQFSMetaDrive_text");
	public static String ReconfigureQFSDrive_text = getString("ReconfigureQFSDrive_text");
	public static String EndConfigureQFSDrive_text = getString("EndConfigureQFSDrive_text");
	
	public static String lblSubTitleQFSResource_text = getString("lblSubTitleQFSResource_text");
	public static String lblHeadingSelQFSPD_text = getString("lblHeadingSelQFSPD_text"); 
	public static String lblSubTitleSelQFSPD_text = getString("lblSubTitleSelQFSPD_text");
	
	public static String NotEnoughSpaceForQFS_text = getString("NotEnoughSpaceForQFS_text");

	public static String lblHeadingGetQFSDiskSize_text = getString("lblHeadingGetQFSDiskSize_text");
	public static String lblSubTitleGetQFSDiskSize_text = getString("lblSubTitleGetQFSDiskSize_text");
	
	public static String lblHeadingCfgQFSDrive_text = getString("lblHeadingCfgQFSDrive_text");
	public static String lblSubTitleCfgQFSDrive_text = getString("lblSubTitleCfgQFSDrive_text");
	
	/**
	 * Expand QFS
	 */
	public static String ExpandQFSWizard_title = getString("ExpandQFSWizard_title");
	public static String txtpaneInfoExpandQFS_text = getString("txtpaneInfoExpandQFS_text");
	
	public static String ExpandQFSResource_text = getString("ExpandQFSResource_text");
	public static String QFSResourceDesc_text = getString("QFSResourceDesc_text");
	
	public static String lblHeadingSelExpandMethod_text = getString("lblHeadingSelExpandMethod_text");
	public static String lblSubTitleSelExpandMethod_text = getString("lblSubTitleSelExpandMethod_text");
	
	public static String txtAreaCustomExpandQFS_text = getString("txtAreaCustomExpandQFS_text");
	
	public static String lblHeadingExpandQFS_text = getString("lblHeadingExpandQFS_text");
	public static String lblClickNextExpandQFS_text = getString("lblClickNextExpandQFS_text");
	
	public static String lblHeadingVerifyQFSDrives_text = getString("lblHeadingVerifyQFSDrives_text");
	public static String lblSubTitleVerifyQFSDrives_text = getString("lblSubTitleVerifyQFSDrives_text");
	public static String lblHeadingConfigureMultiDrives_text= getString("lblHeadingConfigureMultiDrives_text");
	public static String lblSubTitleConfigureMultiDrives_text= getString("lblSubTitleConfigureMultiDrives_text");
	
	
	public static String NoCacheForVDInGroup_text = getString("NoCacheForVDInGroup_text");
	public static String CacheGroupCannotBeEnabled_text = getString("CacheGroupCannotBeEnabled_text");
	public static String NoGroupCacheWhenVDCacheExist = getString("NoGroupCacheWhenVDCacheExist");
	
	public static String EnableCacheResourcForAsyncMode_text = getString("EnableCacheResourcForAsyncMode_text");
	public static String MirrorWillBeInSyncMode_text = getString("MirrorWillBeInSyncMode_text");
	public static String MirrorWillBeInAsyncMode_text = getString("MirrorWillBeInAsyncMode_text");
	public static String asyncMirrorWithExistingCache_text =getString("asyncMirrorWithExistingCache_text");
	public static String asyncMirrorModeSelected_text =getString("asyncMirrorModeSelected_text");
	public static String syncMirrorModeSelected_text =getString("syncMirrorModeSelected_text");
	/*
	 * SelectSyncMode
	 */
	public static String lblSubTitleSelSyncMode_text = getString("lblSubTitleSelSyncMode_text");
	
	public static String chkboxSelSyncMode_text = getString("chkboxSelSyncMode_text");
	
	public static String txtAreaSyncMode_text = getString("txtAreaSyncMode_text");
	
	public static String lblHeadingSelSyncMode_text = getString("lblHeadingSelSyncMode_text");
	
	public static String lblSubHeadingSelSyncMode_text = getString("lblSubHeadingSelSyncMode_text");
	
	public static String NotEnoughSlotsForMoreTapes_text = getString("NotEnoughSlotsForMoreTapes_text");
	
	public static String OnlyOneTapeAllowedForTapeDrive_text = getString("OnlyOneTapeAllowedForTapeDrive_text");
	
	public static String NotEnoughSlotsForSpecifiedTapes_text = getString("NotEnoughSlotsForSpecifiedTapes_text");
	
	/*
	 * Select Physical Tape Libray Panel
	 */
	public static String lblHeadingSelPLib_text = getString("lblHeadingSelPLib_text");
	
	public static String lblSubHeadingSelPLib_text = getString("lblSubHeadingSelPLib_text");
	
	public static String lblSubTitleSelPLib_text = getString("lblSubTitleSelPLib_text");
	
	public static String NoPLibs_text = getString("NoPLibs_text");
	
	/**
	 * Some keys, like this one, carry no suffix at all. The lookup works the same way as for
	 * suffixed keys, because the whole literal is the key.
	 */
	public static String chkboxSelectPLib = getString("chkboxSelectPLib");
	
	public static String CreateVTapesWithoutAutoArchiveOption = getString("CreateVTapesWithoutAutoArchiveOption");
	
	public static String CreateVTapesWithAutoArchiveOption = getString("CreateVTapesWithAutoArchiveOption");
	
	public static String InvalidPhysicalTapeLib_text = getString("InvalidPhysicalTapeLib_text");
	
	public static String PhysicalTapesNotAvailable_text = getString("PhysicalTapesNotAvailable_text");
	
	public static String AllPhysicalTapesBarcodesInUse_text = getString("AllPhysicalTapesBarcodesInUse_text");
	
	public static String lblArchiveModeInfo_text = getString("lblArchiveModeInfo_text");
	
	public static String CopyMode_text = getString("CopyMode_text"); 
	
	public static String MoveMode_text = getString("MoveMode_text");
	
	public static String chkboxEjectToIESlot = getString("chkboxEjectToIESlot");

	/*
	 * SelectPTapes
	 */
	public static String lblSubTitleSelPTapes_text = getString("lblSubTitleSelPTapes_text");
	
	public static String lblHeadingSelPTapes_text = getString("lblHeadingSelPTapes_text");
	
	public static String lblSubHeadingSelPTapes_text = getString("lblSubHeadingSelPTapes_text");
	
	public static String txtAreaSelPTapesCustom_text = getString("txtAreaSelPTapesCustom_text");
 
	public static String txtAreaSelPTapesExpress_text = getString("txtAreaSelPTapesExpress_text");
	
	public static String txtAreaSelPTapesPolicy_text = getString("txtAreaSelPTapesPolicy_text");
	
	public static String lblPTapeNormalLegend_text = getString("lblPTapeNormalLegend_text");
	
	public static String lblPTapeErrorLegend_text = getString("lblPTapeErrorLegend_text");
	
	public static String VTapeWithSameBarcodeError_text = getString("VTapeWithSameBarcodeError_text");
	
	public static String lblAvailable_text = getString("lblAvailable_text");
	
	public static String lblNotAvailable_text = getString("lblNotAvailable_text");
	
	public static String chkboxListAll_text = getString("chkboxListAll_text");
	
	public static String ExceedMaxTapeCount_text = getString("ExceedMaxTapeCount_text");
	
	public static String NotEnoughTapeDrivesForDATapes_text = getString("NotEnoughTapeDrivesForDATapes_text");
	
	public static String setCompressionSubHeading = getString("setCompressionSubHeading");
	
	public static String chkCompressionText = getString("chkCompressionText");
	
	public static String compressionDesc = getString("compressionDesc");
	
	/**
	 * getString takes no locale argument. The language of this caption depends only on the bundle
	 * object held in bundle when this line runs.
	 */
	public static String btnOK_text = getString("btnOK_text");
	
	/*
	 * Create Resource Messages
	 */
	
	public static String MaxResourcesAllowedDesc_text = getString("MaxResourcesAllowedDesc_text");
	
	public static String MaxTapeResourceNumDesc_text = getString("MaxTapeResourceNumDesc_text");
	
	public static String MAXVDEVWillReachDesc_text = getString("MAXVDEVWillReachDesc_text");
	
	public static String MaxNASDiskWillReachLimitDesc_text = getString("MaxNASDiskWillReachLimitDesc_text");
	
	public static String MaxSANDiskWillReachLimitDesc_text = getString("MaxSANDiskWillReachLimitDesc_text");
	
	public static String MAXVDEVReachedDesc_text = getString("MAXVDEVReachedDesc_text");
	
	public static String MaxNASDiskReachedLimitDesc_text = getString("MaxNASDiskReachedLimitDesc_text");
	
	public static String MaxSANDiskReachedLimitDesc_text = getString("MaxSANDiskReachedLimitDesc_text");
	
	public static String MaxSEDResourcesDesc_text = getString("MaxSEDResourcesDesc_text");
	
	public static String MaxResourcesForSizeDesc_text = getString("MaxResourcesForSizeDesc_text");
	
	public static String ExceedsMaxCountError_text = getString("ExceedsMaxCountError_text");
	
	public static String lblSingleResSizeTag1_text = getString("lblSingleResSizeTag1_text");
	
	public static String lblSingleResInitialSizeTag1_text = getString("lblSingleResInitialSizeTag1_text");
	
	public static String lblCountTag1_text = getString("lblCountTag1_text");
	
	public static String MaxVLibraryWillReachLimitDesc_text = getString("MaxVLibraryWillReachLimitDesc_text");

	public static String MaxVTapeWillReachLimitDesc_text = getString("MaxVTapeWillReachLimitDesc_text");

	public static String MaxVLibraryReachedLimitDesc_text = getString("MaxVLibraryReachedLimitDesc_text");

	public static String MaxVTapeReachedLimitDesc_text = getString("MaxVTapeReachedLimitDesc_text");
	
	public static String MaxVDriveWillReachLimitDesc_text = getString("MaxVDriveWillReachLimitDesc_text");

	public static String MaxVDriveReachedLimitDesc_text = getString("MaxVDriveReachedLimitDesc_text");
	
	public static String SelectedLayoutNotAvailable_text = getString("SelectedLayoutNotAvailable_text");
	

	public static String refreshServerConfiguration_text = getString("refreshServerConfiguration_text");
	
	/*
	 *Barcode range for Tape
	 */
	public static String lblHeadingBarcodeRange_text = getString("lblHeadingBarcodeRange_text");
	
	public static String lblSubHeadingBarcodeRange_text = getString("lblSubHeadingBarcodeRange_text");
	
	public static String lblSubTitleBarcodeRange_text = getString("lblSubTitleBarcodeRange_text");
	
	public static String UseBarcodesForCreation_text = getString("UseBarcodesForCreation_text");
	
	public static String lblBarcodeStart_text = getString("lblBarcodeStart_text");
	
	public static String lblBarcodeEnd_text = getString("lblBarcodeEnd_text");
	
	public static String TapeCreationBarcodeRange_text = getString("TapeCreationBarcodeRange_text");

	public static String InvalidBarcodeLengthOfBarcodeStart_text = getString("InvalidBarcodeLengthOfBarcodeStart_text");
	
	public static String InvalidBarcodeLengthOfBarcodeEnd_text = getString("InvalidBarcodeLengthOfBarcodeEnd_text");
	
	public static String BarcodeLengthNotEqual_text = getString("BarcodeLengthNotEqual_text");
	
	public static String BarcodeStartNotInVLibBarcodeRange_text = getString("BarcodeStartNotInVLibBarcodeRange_text");
	
	public static String BarcodeEndNotInVLibBarcodeRange_text = getString("BarcodeEndNotInVLibBarcodeRange_text");
	
	public static String NotEnoughBarcodesInTheRange_text = getString("NotEnoughBarcodesInTheRange_text");
	
	public static String NotEnoughBarcodesForDefault_text = getString("NotEnoughBarcodesForDefault_text");
	
	public static String SetDefaultEndingBarcode_text = getString("SetDefaultEndingBarcode_text");
	
	public static String ConfigChangedNotEnoughBarcode_text = getString("ConfigChangedNotEnoughBarcode_text");
	
	/*
	 * Remote Auto Archive Option
	 */
	public static String RemoteAutoArchiveOption_text = getString("RemoteAutoArchiveOption_text");
	
	public static String createPrimarySS_text = getString("createPrimarySS_text");
	
	public static String updatePrimaryXML_text = getString("updatePrimaryXML_text");
	
	public static String confirmPrimaryXML_text = getString("confirmPrimaryXML_text");
	
	public static String AddReplicationStatusSuccessful_text = getString("AddReplicationStatusSuccessful_text");
	
	public static String AddReplicationStatusFailed_text = getString("AddReplicationStatusFailed_text");
	
	public static String remoteAutoArchiveOptionFailed_text = getString("remoteAutoArchiveOptionFailed_text");
	
	public static String remoteAutoArchiveOptionSuccessful_text = getString("remoteAutoArchiveOptionSuccessful_text");

	public static String RemoteAutoArchiveSetupInfo_text = getString("RemoteAutoArchiveSetupInfo_text");
	
	public static String BarcodeStartInvalidSuffix_text = getString("BarcodeStartInvalidSuffix_text");
	
	public static String BarcodeEndInvalidSuffix_text = getString("BarcodeEndInvalidSuffix_text");
	
	/*
	 * SelectServer
	 */
	
	public static String lblHeadingSelectServer_text = getString("lblHeadingSelectServer_text");
	
	public static String lblSubHeadingSelectServer_text = getString("lblSubHeadingSelectServer_text");
	
	public static String lblSubTitleSelectServer_text = getString("lblSubTitleSelectServer_text");
	
	public static String chkboxSelectServer = getString("chkboxSelectServer");
	
	public static String selectRemoteServerForAutoArchive_text = getString("selectRemoteServerForAutoArchive_text");
	
	public static String createTapeWithoutRemoteAutoArchive_text = getString("createTapeWithoutRemoteAutoArchive_text");
	
	public static String btnAddServer_text = getString("btnAddServer_text");
	
	public static String AvailableSpaceLowWarning_text = getString("AvailableSpaceLowWarning_text");
	
	public static String NotEnoughSpaceForMoreSegments_text = getString("NotEnoughSpaceForMoreSegments_text");

	public static String MaxAllowedSizeReached_text = getString("MaxAllowedSizeReached_text");
	
	public static String MinAllowedSizeNotReached_text = getString("MinAllowedSizeNotReached_text");
	
	public static String TapeMaxCapacityReached_text = getString("TapeMaxCapacityReached_text");
	
	public static String TapeMaxCapacityRequired_text = getString("TapeMaxCapacityRequired_text");
	
	public static String lblClickNextCreateTLEMirrorForEMC_text = getString("lblClickNextCreateTLEMirrorForEMC_text");
	
	/*
	 * Select Disk Capacity
	 */
	public static String setDiskCapacitySubHeading = getString("setDiskCapacitySubHeading");	
	public static String DiskCapacityDesc = getString("DiskCapacityDesc");
	public static String lblDiskCapacity = getString("lblDiskCapacity");
	
	public static String lblSubTitleSelPLibTapeCaching_text = getString("lblSubTitleSelPLibTapeCaching_text");
	
	public static String NoPLibsTapeCaching_text = getString("NoPLibsTapeCaching_text");
	
	public static String AllPhysicalTapesBarcodesInUseTapeCaching_text = getString("AllPhysicalTapesBarcodesInUseTapeCaching_text");
	
	public static String lblSubTitleResourceName_for64kreplication_text = getString("lblSubTitleResourceName_for64kreplication_text");
	
	/**
	 * Last initializer in the class. Initialization completes only after this lookup returns, and
	 * only then can threads waiting on the class go on to read any field.
	 */
	public static String EnterTapeNameLessThan32Error_text = getString("EnterTapeNameLessThan32Error_text");
	
}
