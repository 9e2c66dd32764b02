/*
 * Loads the TimeMark copy wizard's display text once, when the class is initialized, and exposes
 * each string as a public static field. Each field initializer calls getString with a key spelled
 * the same as the field's own name. getString reads that key from the shared bundle, passes the
 * value through PrivateLabelReplacement.LabelReplace, and falls back to the key itself when the
 * bundle has no entry. Static initializers run top to bottom, so bundle is set first and every
 * later field reuses it. Nothing here reads the bundle again after loading.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Has only static members apart from the implicit public constructor. The single instance built in
 * the bundle initializer is used just to obtain the class name for the bundle lookup.
 */
public class TimeMarkCopyWizardStr {
	/**
	 * This must stay the first static field. Static initializers run in textual order, so any
	 * field declared above this would call getString while bundle is still null. That
	 * NullPointerException is not caught below. The bundle name is the fully qualified class name
	 * plus "Const", e.g.
	 * com.rennonix.ipsan.console.wizard.timemarkcopy.TimeMarkCopyWizardStrConst.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new TimeMarkCopyWizardStr().getClass().getName() + "Const");
	/**
	 * Returns the bundle entry for key after LabelReplace, or the key itself when the entry is
	 * missing. Only MissingResourceException is caught. A null key makes ResourceBundle.getString
	 * throw NullPointerException, and a non-String value throws ClassCastException. Either one
	 * escapes into the static initializer of the field that called getString and surfaces as
	 * ExceptionInInitializerError, so the class fails to load.
	 */
	public final static String getString(String key) {
		try {
			// LabelReplace is applied only to values found in the bundle. The fallback key
			// returned in the catch block bypasses it.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			// Printing the trace records the missing key in the console output, while loading
			// carries on with the remaining fields.
			e.printStackTrace();
			// With no btnNext_text entry, for example, this returns the literal btnNext_text, so
			// the button shows the key name instead of the whole class failing to load.
			return key;
		}
	}
	
	//-----------------------
	// TimeMarkCopyWizard
	//-----------------------
	public static String TimeMarkCopyWizard_title = getString("TimeMarkCopyWizard_title");
	
	// Labels
	public static String lblWelcome_text = getString("lblWelcome_text");
	public static String lblWelcome2_text = getString("lblWelcome2_text");
	/**
	 * Field names match their keys exactly. Renaming one without the other breaks that match, and
	 * a mistyped key only shows up at runtime as the fallback key text.
	 */
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String NoAvailSpace_text = getString("NoAvailSpace_text");
	
	// Buttons
	public static String btnBack_text = getString("btnBack_text");
	/**
	 * The button captions load separately, so a missing entry changes only the one caption it
	 * belongs to.
	 */
	public static String btnNext_text = getString("btnNext_text");
	public static String btnCancel_text = getString("btnCancel_text");
	public static String btnFinish_text = getString("btnFinish_text");
	
	public static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
	public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
	public static String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");
	public static String lblClickNext_text = getString("lblClickNext_text");
	
	/**
	 * These strings are fixed when the class loads. A value that changes while the wizard runs,
	 * such as a size, cannot be built into them here.
	 */
	public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");
	public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
	public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");
	public static String lblSizeTag_text = getString("lblSizeTag_text");
	public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");
	public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");
	/**
	 * Action command values also come from the bundle, so they change with it. With the entry
	 * missing, rbtnEntireDisk_actionCommand equals the string rbtnEntireDisk_actionCommand.
	 */
	public static String rbtnEntireDisk_actionCommand = getString("rbtnEntireDisk_actionCommand");
	public static String rbtnPartialDisk_text = getString("rbtnPartialDisk_text");
	public static String rbtnPartialSegment_text = getString("rbtnPartialSegment_text");	
	/**
	 * This is also a bundle lookup. The entire-disk and partial-disk entries need different values
	 * if anything tells the two buttons apart by action command.
	 */
	public static String rbtnPartialDisk_actionCommand = getString("rbtnPartialDisk_actionCommand");
	public static String txtFldSize_text = getString("txtFldSize_text");
	public static String lblMB_text = getString("lblMB_text");
	public static String invalidSize_text = getString("invalidSize_text");
	public static String invalidSizeRange_text = getString("invalidSizeRange_text");
	public static String total_capacity_text = getString("total_capacity_text");
	/**
	 * Each unit or capacity label is a separate lookup, so a missing entry leaves only that label
	 * showing its key.
	 */
	public static String sectors_text = getString("sectors_text");
	public static String segment_capacity_text = getString("segment_capacity_text");
	public static String lblRemainingSize_text = getString("lblRemainingSize_text");
	public static String lblSourceDiskInfo_text = getString("lblSourceDiskInfo_text");
	
	public static String lblHeadingCfgTarget_text = getString("lblHeadingCfgTarget_text");
	public static String lblSubHeadingCfgTargetMore_text = getString("lblSubHeadingCfgTargetMore_text");
	public static String lblSubTitleCfgTarget_text = getString("lblSubTitleCfgTarget_text");
	public static String lblClickNextCfgTarget_text = getString("lblClickNextCfgTarget_text");
	
	//----------------------------------------------------------
	// Physical device table columns
	//----------------------------------------------------------
	public static String PhysicalDeviceTableColumn_DeviceName = getString("PhysicalDeviceTableColumn_DeviceName");
	/**
	 * The order of these declarations sets only the order of lookups at class loading. Each header
	 * is an independent string.
	 */
	public static String PhysicalDeviceTableColumn_DeviceID = getString("PhysicalDeviceTableColumn_DeviceID");
	public static String PhysicalDeviceTableColumn_FirstSector = getString("PhysicalDeviceTableColumn_FirstSector");
	public static String PhysicalDeviceTableColumn_LastSector = getString("PhysicalDeviceTableColumn_LastSector");
	public static String PhysicalDeviceTableColumn_Sectors = getString("PhysicalDeviceTableColumn_Sectors");
	public static String PhysicalDeviceTableColumn_SCSIADAPTER = getString("PhysicalDeviceTableColumn_SCSIADAPTER");
	public static String PhysicalDeviceTableColumn_SCSICHANNEL = getString("PhysicalDeviceTableColumn_SCSICHANNEL");
	public static String PhysicalDeviceTableColumn_SCSIID = getString("PhysicalDeviceTableColumn_SCSIID");
	public static String PhysicalDeviceTableColumn_SCSILUN = getString("PhysicalDeviceTableColumn_SCSILUN");
	
	public static String lblSubTitleSelCreateTargetMethod_text = getString("lblSubTitleSelCreateTargetMethod_text");
	
	public static String rbtnExpress_text = getString("rbtnExpress_text");
	public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
	public static String rbtnCustom_text = getString("rbtnCustom_text");
	public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");

	public static String lblHeadingSelCreateTargetMethod_text = getString("lblHeadingSelCreateTargetMethod_text");
	public static String lblSubHeadingSelCreateTargetMethod_text = getString("lblSubHeadingSelCreateTargetMethod_text");
	/**
	 * Error texts are loaded eagerly along with every other field, even if the error never occurs
	 * in a given session.
	 */
	public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");

	public static String rbtnSelect_text = getString("rbtnSelect_text");
	public static String txtAreaSelect_Text = getString("txtAreaSelect_Text");
	public static String NoVirtualDeviceAvailable_text = getString("NoVirtualDeviceAvailable_text");

	public static String lblHeadingTargetDiskName_text = getString("lblHeadingTargetDiskName_text");
	public static String lblSubHeadingTargetDiskName_text = getString("lblSubHeadingTargetDiskName_text");
	public static String lblSubTitleTargetDiskName_text = getString("lblSubTitleTargetDiskName_text");
	public static String lblTargetDiskName_text = getString("lblTargetDiskName_text");
	/**
	 * The duplicate-name message is a plain lookup like the others.
	 */
	public static String duplicate_ResourceName_text = getString("duplicate_ResourceName_text");
	public static String NotEnoughSpace_text = getString("NotEnoughSpace_text");
	public static String ZeroOutDiskOption_text = getString("ZeroOutDiskOption_text");
	public static String CreateTargetDiskError_text = getString("CreateTargetDiskError_text");

	public static String lblClickNextCreateTimeMarkCopySetup_text = getString("lblClickNextCreateTimeMarkCopySetup_text");
	public static String lblHeadingCreateTimeMarkCopySetup_text = getString("lblHeadingCreateTimeMarkCopySetup_text");
	public static String lblSubHeadingCreateTimeMarkCopySetup_text = getString("lblSubHeadingCreateTimeMarkCopySetup_text");
	
	/**
	 * Each field here is initialized in turn. An exception from any earlier getString call stops
	 * initialization before this point.
	 */
	public static String NoPrimaryVirtualDev_text = getString("NoPrimaryVirtualDev_text");
	public static String lblSubTitleSelTargetDisk_text = getString("lblSubTitleSelTargetDisk_text");
	public static String lblHeadingSelTargetDisk_text = getString("lblHeadingSelTargetDisk_text");
	public static String lblSubHeadingSelTargetDisk_text = getString("lblSubHeadingSelTargetDisk_text");
	public static String InvalidVirtualDeviceId_text = getString("InvalidVirtualDeviceId_text");
	/**
	 * Each NotAvailableError message is loaded independently, so a missing entry affects only that
	 * message. The tab alignment on these lines is formatting only.
	 */
	public static String NotAvailableError_InvalidCategory			= getString("NotAvailableError_InvalidCategory");
	public static String NotAvailableError_SizeTooSmall				= getString("NotAvailableError_SizeTooSmall");
	public static String NotAvailableError_SizeTooBig					= getString("NotAvailableError_SizeTooBig");
	public static String NotAvailableError_IsTimeMarkCopySource		= getString("NotAvailableError_IsTimeMarkCopySource");
	public static String NotAvailableError_IsTimeMarkCopyTarget		= getString("NotAvailableError_IsTimeMarkCopyTarget");
	public static String NotAvailableError_IsTimeMarkRollbackInProgress	= getString("NotAvailableError_IsTimeMarkRollbackInProgress");
	public static String NotAvailableError_SANClientAssigned		= getString("NotAvailableError_SANClientAssigned");
	public static String NotAvailableError_IsReplicationPrimary		= getString("NotAvailableError_IsReplicationPrimary");
	public static String NotAvailableError_HasMirror				= getString("NotAvailableError_HasMirror");
	public static String NotAvailableError_NASResourceBusy			= getString("NotAvailableError_NASResourceBusy");
	public static String NotAvailableError_NASSharesExist			= getString("NotAvailableError_NASSharesExist");
	/**
	 * The key strings on these aligned lines still match their field names exactly. That rule
	 * applies regardless of the extra whitespace before the equals sign.
	 */
	public static String chkboxListAllResources_text			= getString("chkboxListAllResources_text");
	public static String sourceDisk_text						= getString("sourceDisk_text");
	public static String targetDisk_text						= getString("targetDisk_text");
	/**
	 * The success and failure texts for the setup step are separate entries, so each one needs its
	 * own bundle key.
	 */
	public static String SetupTimeMarkCopyCopyFailed_text		= getString("SetupTimeMarkCopyCopyFailed_text");
	public static String TimeMarkCopySetupSuccessful_text		= getString("TimeMarkCopySetupSuccessful_text");
	public static String NoDevice_Resource_text					= getString("NoDevice_Resource_text");
	public static String ScratchForSnapCopy_text					= getString("ScratchForSnapCopy_text");
	
	//----------------------------------------------------------
	// Timemark Selection
	//----------------------------------------------------------
	public static String lblSubTitleSelTimemark_text			= getString("lblSubTitleSelTimemark_text");
	/**
	 * The TimeMark selection strings come from the same bundle as the rest of the wizard.
	 */
	public static String lblTimemarksInfo_text					= getString("lblTimemarksInfo_text");
	public static String TimeMarkColumn_Timestamp				= getString("TimeMarkColumn_Timestamp");
	public static String TimeMarkColumn_UsedBlocks				= getString("TimeMarkColumn_UsedBlocks");
	public static String TimeMarkColumn_IntegrityProblem		= getString("TimeMarkColumn_IntegrityProblem");
	public static String TimeMarkColumn_Comment					= getString("TimeMarkColumn_Comment");
	/**
	 * TimeMarkColumn_TimestampInt differs from TimeMarkColumn_Timestamp only by its suffix. Its
	 * key must stay distinct, or both headers read the same entry.
	 */
	public static String TimeMarkColumn_TimestampInt			= getString("TimeMarkColumn_TimestampInt");
	public static String lblHeadingSelTimemark_text				= getString("lblHeadingSelTimemark_text");
	public static String lblSubHeadingSelTimemark_text			= getString("lblSubHeadingSelTimemark_text");
	/**
	 * The valid and invalid TimeMark texts are separate entries. A missing one falls back to its
	 * own key, for example TimeMarkInfo_Invalid_text.
	 */
	public static String TimeMarkInfo_Valid_text				= getString("TimeMarkInfo_Valid_text");
	public static String TimeMarkInfo_Invalid_text				= getString("TimeMarkInfo_Invalid_text");
	
	// Status Messages
	public static String StatusMsg_TimemarkCopySuccess_text 	= getString("StatusMsg_TimemarkCopySuccess_text");
	/**
	 * This is the last field to initialize. Once it is set, every string field holds either its
	 * bundle value after LabelReplace or its own key name.
	 */
	public static String StatusMsg_FailToTimemarkCopy_text		= getString("StatusMsg_FailToTimemarkCopy_text");
}
