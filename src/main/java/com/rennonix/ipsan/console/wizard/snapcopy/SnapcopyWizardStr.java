/*
 * Supplies the localized texts of a snapshot-copy wizard as public static String fields, each
 * filled once when the class initializes. Initialization first opens a resource bundle named after
 * this class plus "Const", then runs the field initializers top to bottom, each calling getString
 * with a key spelled like its own field name. getString reads the bundle, passes the found text
 * through PrivateLabelReplacement.LabelReplace and falls back to the key itself when the bundle
 * lacks it. Callers read the fields directly, so every text reflects the bundle as it stood when
 * the class was first used.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Every String field here is static and non-final, so its value is fixed during class
 * initialization; a later change to the bundle or the default locale does not reach it, and
 * changing a value takes a direct assignment.
 */
public class SnapcopyWizardStr 
{	
	/**
	 * This must stay above every field that calls getString, because static initializers run in
	 * text order and a later declaration would leave bundle null. getString would then throw a
	 * NullPointerException, which its catch does not handle. The bundle name is this class's full
	 * name plus "Const", i.e.
	 * "com.rennonix.ipsan.console.wizard.snapcopy.SnapcopyWizardStrConst".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle( new SnapcopyWizardStr().getClass().getName() + "Const");
    /**
     * Resolves one key against the shared bundle. The field initializers below call it while the
     * class is still initializing, so it must rely on nothing but bundle, which is already set by
     * then.
     */
    public static final String getString( String key  )
    {
        try
        {
            // Only text actually found in the bundle passes through LabelReplace; the fallback
            // below returns the key untouched.
            return PrivateLabelReplacement.LabelReplace(bundle.getString( key )) ;
        }
        catch( MissingResourceException e )        	
        {
        	// A missing key does not abort class initialization. The trace is printed and loading
        	// carries on, so several missing keys print several traces while the class loads.
        	e.printStackTrace();
        	// Returning the key shows a gap in the UI instead of failing. For example, if the
        	// bundle had no btnNext_text entry, the field btnNext_text would hold the literal text
        	// "btnNext_text".
        	return key;
        }
    }
    
	/**
	 * Each key literal repeats its field name. Keep the literal and the bundle entry in step,
	 * because a mismatch is not a compile error and only shows at run time as the key text.
	 */
	public static String SnapcopyWizard_title = getString("SnapcopyWizard_title");
	
	public static String lblWelcome_text = getString("lblWelcome_text");
	public static String lblWelcome2_text = getString("lblWelcome2_text");
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");
	
	/**
	 * These error texts are plain values fetched at class load, like every field here, so showing
	 * one later does no bundle lookup.
	 */
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String NoAvailSpace_text = getString("NoAvailSpace_text");
	public static String NoSnapshotResource_text = getString("NoSnapshotResource_text");
	
	/**
	 * Button captions come from the bundle like every other text, so a different bundle changes
	 * the Back, Next, Cancel and Finish labels without any code change.
	 */
	public static String btnBack_text = getString("btnBack_text");
	public static String btnNext_text = getString("btnNext_text");
	public static String btnCancel_text = getString("btnCancel_text");
	public static String btnFinish_text = getString("btnFinish_text");

	public static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
	public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
	public static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");
	public static String lblClickNext_text = getString("lblClickNext_text");
	
	public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");
	public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
	public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");;
	public static String lblSizeTag_text = getString("lblSizeTag_text");
	public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");
	public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");
	/**
	 * The action-command values are bundle entries too, so they are whatever the bundle holds
	 * rather than fixed constants. Code that compares commands stays consistent only if it reads
	 * these fields instead of repeating a literal.
	 */
	public static String rbtnEntireDisk_actionCommand = getString("rbtnEntireDisk_actionCommand");
	public static String rbtnPartialDisk_text = getString("rbtnPartialDisk_text");
	public static String rbtnPartialSegment_text = getString("rbtnPartialSegment_text");
	/**
	 * Same rule as the entire-disk command above: its value depends on the bundle contents.
	 */
	public static String rbtnPartialDisk_actionCommand = getString("rbtnPartialDisk_actionCommand");
	public static String txtFldSize_text = getString("txtFldSize_text");
	public static String lblMB_text = getString("lblMB_text");
	public static String invalidSize_text = getString("invalidSize_text");
	public static String invalidSizeRange_text = getString("invalidSizeRange_text");
	public static String total_capacity_text = getString("total_capacity_text");
	public static String sectors_text = getString("sectors_text");
	public static String segment_capacity_text = getString("segment_capacity_text");
	public static String lblRemainingSize_text = getString("lblRemainingSize_text");
	public static String lblSourceDiskInfo_text = getString("lblSourceDiskInfo_text");
	/**
	 * The 4NAS variants sit beside their plain counterparts. This class loads both and leaves the
	 * choice between them to its callers.
	 */
	public static String lblSourceDiskInfo4NAS_text = getString("lblSourceDiskInfo4NAS_text");

	public static String lblHeadingCfgTarget_text = getString("lblHeadingCfgTarget_text");
	public static String lblSubHeadingCfgTargetMore_text = getString("lblSubHeadingCfgTargetMore_text");
	public static String lblSubTitleCfgTarget_text = getString("lblSubTitleCfgTarget_text");
	public static String lblClickNextCfgTarget_text = getString("lblClickNextCfgTarget_text");
	
	
	//Table Column - Physical Devices
	public static String PhysicalDeviceTableColumn_DeviceName = getString("PhysicalDeviceTableColumn_DeviceName");
	/**
	 * Declaration order here sets only load order; nothing in this class ties these headers to
	 * column positions.
	 */
	public static String PhysicalDeviceTableColumn_DeviceID = getString("PhysicalDeviceTableColumn_DeviceID");
	public static String PhysicalDeviceTableColumn_FirstSector = getString("PhysicalDeviceTableColumn_FirstSector");
	public static String PhysicalDeviceTableColumn_LastSector = getString("PhysicalDeviceTableColumn_LastSector");
	public static String PhysicalDeviceTableColumn_Sectors = getString("PhysicalDeviceTableColumn_Sectors");

	/**
	 * The SCSI address headers are separate keys, so a bundle must carry all four for every header
	 * to show real text.
	 */
	public static String PhysicalDeviceTableColumn_SCSIADAPTER = getString("PhysicalDeviceTableColumn_SCSIADAPTER");
	public static String PhysicalDeviceTableColumn_SCSICHANNEL = getString("PhysicalDeviceTableColumn_SCSICHANNEL");
	public static String PhysicalDeviceTableColumn_SCSIID = getString("PhysicalDeviceTableColumn_SCSIID");
	public static String PhysicalDeviceTableColumn_SCSILUN = getString("PhysicalDeviceTableColumn_SCSILUN");

	
	//panel WizardSelTargetCreateMethodPanel
	public static String lblSubTitleSelCreateTargetMethod_text= getString("lblSubTitleSelCreateTargetMethod_text");
	public static String rbtnExpress_text= getString("rbtnExpress_text");
	public static String txtAreaExpress_Text= getString("txtAreaExpress_Text");
	public static String rbtnCustom_text= getString("rbtnCustom_text");
	public static String txtAreaCustom_Text= getString("txtAreaCustom_Text");
	public static String lblHeadingSelCreateTargetMethod_text= getString("lblHeadingSelCreateTargetMethod_text");
	public static String lblSubHeadingSelCreateTargetMethod_text= getString("lblSubHeadingSelCreateTargetMethod_text");
	
	public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");;

	/**
	 * Like the express and custom entries above, this option's label and description are two
	 * separate keys and resolve independently, so one can fall back to its key while the other
	 * shows real text.
	 */
	public static String rbtnSelect_text= getString("rbtnSelect_text");
	public static String txtAreaSelect_Text= getString("txtAreaSelect_Text");
	public static String txtAreaSelect4NAS_Text= getString("txtAreaSelect4NAS_Text");
	
	public static String NoVirtualDeviceAvailable_text= getString("NoVirtualDeviceAvailable_text");
	
	

	public static String lblHeadingTargetDiskName4NAS_text = getString("lblHeadingTargetDiskName4NAS_text");
	public static String lblHeadingTargetDiskName_text = getString("lblHeadingTargetDiskName_text");
	public static String lblSubHeadingTargetDiskName4NAS_text = getString("lblSubHeadingTargetDiskName4NAS_text");
	public static String lblSubHeadingTargetDiskName_text = getString("lblSubHeadingTargetDiskName_text");
	public static String lblSubTitleTargetDiskName4NAS_text = getString("lblSubTitleTargetDiskName4NAS_text");
	public static String lblSubTitleTargetDiskName_text = getString("lblSubTitleTargetDiskName_text");
	
	/**
	 * The plain and NAS names of the target-disk label are loaded side by side, as with the
	 * headings above.
	 */
	public static String lblTargetDiskName_text = getString("lblTargetDiskName_text");
	public static String lblTargetDiskName4NAS_text = getString("lblTargetDiskName4NAS_text");
	public static String duplicate_ResourceName_text = getString("duplicate_ResourceName_text");
	public static String NotEnoughSpace_text = getString("NotEnoughSpace_text");
	public static String ZeroOutDiskOption_text = getString("ZeroOutDiskOption_text");
	public static String CreateTargetDiskError_text = getString("CreateTargetDiskError_text");
	
	//WizardCreateSnapcopySetupPanel
	public static String lblClickNextCreateSnapcopySetup_text= getString("lblClickNextCreateSnapcopySetup_text");
	public static String lblHeadingCreateSnapcopySetup_text= getString("lblHeadingCreateSnapcopySetup_text");
	public static String lblSubHeadingCreateSnapcopySetup_text= getString("lblSubHeadingCreateSnapcopySetup_text");
	public static String NoPrimaryVirtualDev_text= getString("NoPrimaryVirtualDev_text");

	
//WizardSelTargetPanel
	public static String lblSubTitleSelTargetDisk_text= getString("lblSubTitleSelTargetDisk_text");
	public static String lblHeadingSelTargetDisk_text= getString("lblHeadingSelTargetDisk_text");
	public static String lblSubHeadingSelTargetDisk_text= getString("lblSubHeadingSelTargetDisk_text");

	public static String InvalidVirtualDeviceId_text= getString("InvalidVirtualDeviceId_text");
	/**
	 * Each NotAvailableError field is its own key. A bundle must carry every one, and any missing
	 * entry shows its key name while the rest still resolve.
	 */
	public static String NotAvailableError_InvalidCategory= getString("NotAvailableError_InvalidCategory");
	public static String NotAvailableError_SizeTooSmall= getString("NotAvailableError_SizeTooSmall");
	public static String NotAvailableError_SizeTooBig = getString("NotAvailableError_SizeTooBig");

	public static String NotAvailableError_IsSnapcopySource= getString("NotAvailableError_IsSnapcopySource");
	public static String NotAvailableError_IsSnapcopyTarget = getString("NotAvailableError_IsSnapcopyTarget");

	public static String NotAvailableError_SANClientAssigned= getString("NotAvailableError_SANClientAssigned");
	public static String NotAvailableError_IsReplicationPrimary = getString("NotAvailableError_IsReplicationPrimary");

	public static String NotAvailableError_HasMirror= getString("NotAvailableError_HasMirror");
	public static String NotAvailableError_IsTimeMarkCopySource = getString("NotAvailableError_IsTimeMarkCopySource");
	public static String NotAvailableError_IsTimeMarkCopyTarget= getString("NotAvailableError_IsTimeMarkCopyTarget");
	public static String NotAvailableError_IsTimeMarkRollbackInProgress = getString("NotAvailableError_IsTimeMarkRollbackInProgress");

	/**
	 * The NAS-specific reasons follow the same pattern as the general ones above and are loaded
	 * whether or not a NAS is present.
	 */
	public static String NotAvailableError_NASResourceBusy = getString("NotAvailableError_NASResourceBusy");
	public static String NotAvailableError_NASSharesExist = getString("NotAvailableError_NASSharesExist");
	
	/**
	 * The checkbox label is read once, like the others, so any replacement LabelReplace applies is
	 * fixed at class load too.
	 */
	public static String chkboxListAllResources_text = getString("chkboxListAllResources_text");
	public static String sourceDisk_text = getString("sourceDisk_text");
	public static String targetDisk_text = getString("targetDisk_text");
	public static String SetupSnapcopyCopyFailed_text= getString("SetupSnapcopyCopyFailed_text");
	public static String SnapcopySetupSuccessful_text = getString("SnapcopySetupSuccessful_text");
	
	/**
	 * Status and progress texts for resource creation and copying, resolved the same way as every
	 * field above.
	 */
	public static String NoDevice_Resource_text = getString("NoDevice_Resource_text");
	public static String ScratchForSnapCopy_text = getString("ScratchForSnapCopy_text");
	public static String NASResourceLimitReached_text = getString("NASResourceLimitReached_text");
	public static String ScratchRequiredForSnapcopy_text = getString("ScratchRequiredForSnapcopy_text");
	public static String CreateTargetDisk_text = getString("CreateTargetDisk_text");
	public static String CopyResource_text = getString("CopyResource_text");
	/**
	 * A field added below this point still finds bundle set, because bundle is declared before
	 * every initializer.
	 */
	public static String SnapcopyStatusSuccessful_text= getString("SnapcopyStatusSuccessful_text");
	public static String SnapcopyStatusFailed_text= getString("SnapcopyStatusFailed_text");

}
