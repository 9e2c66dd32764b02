/*
 * Loads every display string used by the cache mirror wizard panels from a resource bundle once,
 * when the class is first initialized, and exposes each one as a public static field. The bundle
 * handle is created first. The static block then calls getString for each key, and each found
 * entry passes through the private label replacement before it is stored. Panels such as the
 * method selection panel read these fields directly, and some of them serve as message patterns or
 * combo items rather than plain labels.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds only static state; the constructor is used once, in the bundle initializer, just to obtain
 * the class name.
 */
public class MirrorWizardStr {

	/**
	 * The bundle name is this class's fully qualified name with Const appended, that is
	 * com.rennonix.ipsan.console.wizard.cachemirror.MirrorWizardStrConst. This field must stay
	 * declared and initialized above the static block, because static initializers run in textual
	 * order; moved below it, bundle would still be null when the block calls getString.
	 */
	static ResourceBundle 	bundle		= Resource.getResourceHandle(new MirrorWizardStr().getClass().getName() + "Const");

	/**
	 * Returns the bundle entry for key after label replacement, or the key itself when the entry
	 * is absent, so a missing string shows up in the interface as its key name instead of stopping
	 * class initialization.
	 */
	public static final String getString(String key) {
	    try {
			// Replacement is applied to each entry that is found, so every field set in the static
			// block from an existing entry holds already replaced text.
			return PrivateLabelReplacement
			.LabelReplace(bundle.getString(key));
	    } catch (MissingResourceException e) {
		// The stack trace goes to standard error for each missing key, which flags gaps in the
		// bundle without aborting the remaining lookups.
		e.printStackTrace();
		// Example: if the bundle has no btnNext_text entry, the btnNext_text field holds the
		// literal string btnNext_text.
		return key;
	    }
	}

	static {
		//*************************************** Common
		//*** Error messages
		NoSourceDevice_text					= getString("NoSourceDevice_text");
		//*** Header texts
		CacheMirrorWizard_title				= getString("CacheMirrorWizard_title");
		// Each getString call here assigns a field that is declared further down; Java allows this
		// forward assignment by simple name inside a static initializer.
		ExpandMirrorWizard_title	 		= getString("ExpandMirrorWizard_title");

		InvalidDeviceType_text				= getString("InvalidDeviceType_text");
		NoAvailSpace_text					= getString("NoAvailSpace_text");
		NoDeviceForMirrorHeader_text		= getString("NoDeviceForMirrorHeader_text");

		// Button captions; the method selection panel returns btnBack_text, btnNext_text and
		// btnCancel_text from getText4Back, getText4Next and getText4Final, the last one labeling
		// its final button.
		btnBack_text						= getString("btnBack_text");
		btnNext_text						= getString("btnNext_text");
		btnCancel_text						= getString("btnCancel_text");
		btnFinish_text						= getString("btnFinish_text");

		//*************************************** Welcome Panel
		lblWelcomeMirror_text				= getString("lblWelcomeMirror_text");
		lblWelcomeMirror2_text				= getString("lblWelcomeMirror2_text");
		txtpaneInfoMirror_text				= getString("txtpaneInfoMirror_text");

		//*************************************** SelMirrorDisksPanel
		lblSubTitleSelMirror_text			= getString("lblSubTitleSelMirror_text");
		lblHeadingSelMirror_text			= getString("lblHeadingSelMirror_text");
		lblSubHeadingSelMirror_text			= getString("lblSubHeadingSelMirror_text");

		//*************************************** SelMirrorDisksPanel4SED
		lblSubTitleSelMirror4SED_text		= getString("lblSubTitleSelMirror4SED_text");
		lblHeadingSelMirror4SED_text		= getString("lblHeadingSelMirror4SED_text");
		lblSubHeadingSelMirror4SED_text		= getString("lblSubHeadingSelMirror4SED_text");
		OversizeSEDForMirror_text			= getString("OversizeSEDForMirror_text");

		//*************************************** ClickNextPanel
		lblClickNext_text					= getString("lblClickNext_text");

		//*************************************** GetSizePanel
		lblHeadingGetSize_text				= getString("lblHeadingGetSize_text");
		lblSubTitleGetSize_text				= getString("lblSubTitleGetSize_text");
		lblSubHeadingGetSize_text			= getString("lblSubHeadingGetSize_text");
		lblSizeTag_text						= getString("lblSizeTag_text");
		rbtnEntireDisk_text					= getString("rbtnEntireDisk_text");
		rbtnEntireSegment_text				= getString("rbtnEntireSegment_text");
		// The two actionCommand entries come from the bundle like any label, so code comparing a
		// button's action command against them must use these fields, not literal text.
		rbtnEntireDisk_actionCommand		= getString("rbtnEntireDisk_actionCommand");
		rbtnPartialDisk_text				= getString("rbtnPartialDisk_text");
		rbtnPartialSegment_text				= getString("rbtnPartialSegment_text");
		rbtnPartialDisk_actionCommand		= getString("rbtnPartialDisk_actionCommand");
		txtFldSize_text						= getString("txtFldSize_text");
		lblMB_text							= getString("lblMB_text");
		invalidSize_text					= getString("invalidSize_text");
		invalidSizeRange_text				= getString("invalidSizeRange_text");
		total_capacity_text					= getString("total_capacity_text");
		sectors_text						= getString("sectors_text");
		segment_capacity_text				= getString("segment_capacity_text");
		lblRemainingSize_text				= getString("lblRemainingSize_text");

		//*************************************** ConfirmPanel
		lblHeadingCfgMirror_text			= getString("lblHeadingCfgMirror_text");
		lblSubHeadingCfgMirrorMore_text		= getString("lblSubHeadingCfgMirrorMore_text");
		lblSubTitleCfgMirror_text			= getString("lblSubTitleCfgMirror_text");
		lblClickNextCfgMirror_text			= getString("lblClickNextCfgMirror_text");

		//*************************************** Create Mirror Panel
		lblHeadingCreateCacheMirror_text	= getString("lblHeadingCreateCacheMirror_text");
		lblSubHeadingCreateCacheMirror_text	= getString("lblSubHeadingCreateCacheMirror_text");
		lblSubTitleCreateCacheMirror_text	= getString("lblSubTitleCreateCacheMirror_text");
		lblClickNextCreateCacheMirror_text	= getString("lblClickNextCreateCacheMirror_text");
		// The method selection panel passes lblSourceDiskInfo_text to Util.formatMessage with the
		// primary resource type string and a tab as arguments, then appends the source disk
		// details, so this entry is used as a pattern rather than shown as is.
		lblSourceDiskInfo_text				= getString("lblSourceDiskInfo_text");
		lblMirrorName_text					= getString("lblMirrorName_text");
		CreateMirror_Error_text				= getString("CreateMirror_Error_text");

		//--- Table Column Headers
		PhysicalDeviceTableColumn_DeviceName 		= getString("PhysicalDeviceTableColumn_DeviceName");
		PhysicalDeviceTableColumn_DeviceID 			= getString("PhysicalDeviceTableColumn_DeviceID");
		PhysicalDeviceTableColumn_FirstSector 		= getString("PhysicalDeviceTableColumn_FirstSector");
		PhysicalDeviceTableColumn_LastSector 		= getString("PhysicalDeviceTableColumn_LastSector");
		PhysicalDeviceTableColumn_Sectors 			= getString("PhysicalDeviceTableColumn_Sectors");
		PhysicalDeviceTableColumn_SCSIADAPTER 		= getString("PhysicalDeviceTableColumn_SCSIADAPTER");
		PhysicalDeviceTableColumn_SCSICHANNEL 		= getString("PhysicalDeviceTableColumn_SCSICHANNEL");
		PhysicalDeviceTableColumn_SCSIID 			= getString("PhysicalDeviceTableColumn_SCSIID");
		PhysicalDeviceTableColumn_SCSILUN 			= getString("PhysicalDeviceTableColumn_SCSILUN");

		//*************************************** Select SAN Method Panel
		lblSubTitleSelCacheMirrorMethod_text	= getString("lblSubTitleSelCacheMirrorMethod_text");
		// rbtnExpress_text and rbtnCustom_text only label the two method radio buttons; the panel
		// gives those buttons its own fixed action commands, so changing these captions does not
		// affect how goNext tells them apart.
		rbtnExpress_text						= getString("rbtnExpress_text");
		// txtAreaExpress_Text is the constructor's initial Express description and is formatted
		// with the primary resource type when not expanding; txtAreaExpress4Exp_Text is formatted
		// the same way when the data source reports an expansion.
		txtAreaExpress_Text						= getString("txtAreaExpress_Text");
		rbtnCustom_text							= getString("rbtnCustom_text");
		txtAreaCustom_Text						= getString("txtAreaCustom_Text");
		// Heading and subheading for creating a mirror; the panel switches to the 4Exp variants
		// below when its data source reports an expansion.
		lblHeadingSelCacheMirrorMethod_text 	= getString("lblHeadingSelCacheMirrorMethod_text");
		lblSubHeadingSelCacheMirrorMethod_text 	= getString("lblSubHeadingSelCacheMirrorMethod_text");
		NoVirtualDeviceFitError_text			= getString("NoVirtualDeviceFitError_text");

		lblSelectionCriteria_text				= getString("lblSelectionCriteria_text");
		btnSelectionCriteria_text				= getString("btnSelectionCriteria_text");
		btnSelectionCriteria_toolTipText 		= getString("btnSelectionCriteria_toolTipText");
		ExpandingSize_text						= getString("ExpandingSize_text");

		// The method panel lists these three in its combo in this same order and maps index 0, 1
		// and 2 to its different drive, different channel and any drive rules, so the texts must
		// describe those rules in that order.
		SelectDifferentDrive_text				= getString("SelectDifferentDrive_text");
		SelectDifferentChannel_text				= getString("SelectDifferentChannel_text");
		SelectAnyAvailableDrive_text			= getString("SelectAnyAvailableDrive_text");

		//*************************************** Select Expansion Method Panel
		lblSubTitleSelCacheMirrorMethod4Exp_text	= getString("lblSubTitleSelCacheMirrorMethod4Exp_text");
		txtAreaExpress4Exp_Text						= getString("txtAreaExpress4Exp_Text");
		lblHeadingSelCacheMirrorMethod4Exp_text 	= getString("lblHeadingSelCacheMirrorMethod4Exp_text");
		lblSubHeadingSelCacheMirrorMethod4Exp_text 	= getString("lblSubHeadingSelCacheMirrorMethod4Exp_text");

		//*************************************** Select SAN Resource Type Panel (for configuring a mirror and a snapshot
		lblSubTitleSelSANResType_text			= getString("lblSubTitleSelSANResType_text");
		lblHeadingSelSANResType_text			= getString("lblHeadingSelSANResType_text");
		lblSubHeadingSelSANResType_text			= getString("lblSubHeadingSelSANResType_text");
		rbtnVirtual_text						= getString("rbtnVirtual_text");
		txtAreaVirtual_Text						= getString("txtAreaVirtual_Text");
		rbtnServiceEnabled_text					= getString("rbtnServiceEnabled_text");
		txtAreaServiceEnabled_Text				= getString("txtAreaServiceEnabled_Text");
		NoPhysicalDevicesForServiceEnabled_text	= getString("NoPhysicalDevicesForServiceEnabled_text");
		NoPhysicalDevicesForVirtual_text		= getString("NoPhysicalDevicesForVirtual_text");
	}

	/**
	 * None of these fields has an initializer; since static initializers run in textual order,
	 * adding one such as = null would overwrite the value the static block assigned earlier.
	 */
	public static String NoSourceDevice_text;

	public static String CacheMirrorWizard_title;

	public static String ExpandMirrorWizard_title;

	public static String InvalidDeviceType_text;

	public static String NoAvailSpace_text;

	public static String NoDeviceForMirrorHeader_text;

	public static String btnBack_text;

	public static String btnNext_text;

	public static String btnCancel_text;

	public static String btnFinish_text;

	public static String lblWelcomeMirror_text;

	public static String lblWelcomeMirror2_text;

	public static String txtpaneInfoMirror_text;

	public static String lblSubTitleSelMirror_text;

	public static String lblHeadingSelMirror_text;

	public static String lblSubHeadingSelMirror_text;

	public static String lblSubTitleSelMirror4SED_text;

	public static String lblHeadingSelMirror4SED_text;

	public static String lblSubHeadingSelMirror4SED_text;

	public static String OversizeSEDForMirror_text;

	public static String lblClickNext_text;

	public static String lblHeadingGetSize_text;

	public static String lblSubTitleGetSize_text;

	public static String lblSubHeadingGetSize_text;

	public static String lblSizeTag_text;

	public static String rbtnEntireDisk_text;

	public static String rbtnEntireSegment_text;

	public static String rbtnEntireDisk_actionCommand;

	public static String rbtnPartialDisk_text;

	public static String rbtnPartialSegment_text;

	public static String rbtnPartialDisk_actionCommand;

	public static String txtFldSize_text;

	public static String lblMB_text;

	public static String invalidSize_text;

	public static String invalidSizeRange_text;

	public static String total_capacity_text;

	public static String sectors_text;

	public static String segment_capacity_text;

	public static String lblRemainingSize_text;

	public static String lblHeadingCfgMirror_text;

	public static String lblSubHeadingCfgMirrorMore_text;

	public static String lblSubTitleCfgMirror_text;

	public static String lblClickNextCfgMirror_text;

	public static String lblHeadingCreateCacheMirror_text;

	public static String lblSubHeadingCreateCacheMirror_text;

	public static String lblSubTitleCreateCacheMirror_text;

	public static String lblClickNextCreateCacheMirror_text;

	public static String lblSourceDiskInfo_text;

	public static String lblMirrorName_text;

	public static String CreateMirror_Error_text;

	public static String PhysicalDeviceTableColumn_DeviceName;

	public static String PhysicalDeviceTableColumn_DeviceID;

	public static String PhysicalDeviceTableColumn_FirstSector;

	public static String PhysicalDeviceTableColumn_LastSector;

	public static String PhysicalDeviceTableColumn_Sectors;

	public static String PhysicalDeviceTableColumn_SCSIADAPTER;

	public static String PhysicalDeviceTableColumn_SCSICHANNEL;

	public static String PhysicalDeviceTableColumn_SCSIID;

	public static String PhysicalDeviceTableColumn_SCSILUN;

	public static String lblSubTitleSelCacheMirrorMethod_text;

	public static String rbtnExpress_text;

	public static String txtAreaExpress_Text;

	public static String rbtnCustom_text;

	public static String txtAreaCustom_Text;

	public static String lblHeadingSelCacheMirrorMethod_text;

	public static String lblSubHeadingSelCacheMirrorMethod_text;

	public static String NoVirtualDeviceFitError_text;

	public static String lblSelectionCriteria_text;

	public static String btnSelectionCriteria_text;

	public static String btnSelectionCriteria_toolTipText;

	public static String ExpandingSize_text;

	public static String SelectDifferentDrive_text;

	public static String SelectDifferentChannel_text;

	public static String SelectAnyAvailableDrive_text;

	public static String lblSubTitleSelCacheMirrorMethod4Exp_text;

	public static String txtAreaExpress4Exp_Text;

	public static String lblHeadingSelCacheMirrorMethod4Exp_text;

	public static String lblSubHeadingSelCacheMirrorMethod4Exp_text;

	public static String lblSubTitleSelSANResType_text;

	public static String lblHeadingSelSANResType_text;

	public static String lblSubHeadingSelSANResType_text;

	public static String rbtnVirtual_text;

	public static String txtAreaVirtual_Text;

	public static String rbtnServiceEnabled_text;

	public static String txtAreaServiceEnabled_Text;

	public static String NoPhysicalDevicesForServiceEnabled_text;

	public static String NoPhysicalDevicesForVirtual_text;

}
