/*
 * Resolves the snapshot-mirror wizard's display text from a resource bundle loaded once when the
 * class is initialized. Each public static field is filled at class load by calling getString with
 * a key equal to the field's own name. getString passes found text through
 * PrivateLabelReplacement.LabelReplace. A missing key yields the key itself, so the wizard still
 * shows something. Static initializers run in declaration order, so bundle must stay declared
 * above every field that calls getString; otherwise getString would run with bundle still null.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MirrorWizardStr
{
	/**
	 * The bundle base name is the fully qualified class name with "Const" appended, giving
	 * "com.rennonix.ipsan.console.wizard.snapshotmirror.MirrorWizardStrConst". The throwaway
	 * instance exists only to reach getClass(); the class has no state besides static fields, so
	 * creating it has no other effect.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new MirrorWizardStr().getClass
							().getName() + "Const");
	
	/**
	 * Only MissingResourceException is caught here; any other exception thrown by the lookup or
	 * the label replacement propagates to the caller, which during class loading means the static
	 * initializer fails.
	 */
	public static final String getString(String s)
	{
		try
			{
				// Label replacement is applied only to text found in the bundle, never to the
				// fallback key returned below.
				return PrivateLabelReplacement.LabelReplace(bundle.getString(s));
			}
		catch (MissingResourceException missingresourceexception)
			{
				// The stack trace is printed and the lookup is then treated as handled, so a
				// missing entry never stops the wizard from loading.
				missingresourceexception.printStackTrace();
			}
		// Reached only when the key is missing, so the UI shows the raw key, for example
		// "btnNext_text" on the Next button.
		return s;
	}

	/**
	 * These fields are not final, so any code can reassign them after load. Each one holds
	 * whatever getString returned at class initialization, and later edits to the bundle are not
	 * seen until the class is loaded again.
	 */
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String SnapshotMirrorWizard_title = getString("SnapshotMirrorWizard_title");
	public static String ExpandMirrorWizard_title = getString("ExpandMirrorWizard_title");
	public static String InvalidDeviceType_text = getString("InvalidDeviceType_text");
	public static String NoAvailSpace_text = getString("NoAvailSpace_text");
	public static String NoDeviceForMirrorHeader_text = getString("NoDeviceForMirrorHeader_text");
	/**
	 * Button captions returned by the panels' getText4Back, getText4Next and getText4Final
	 * methods.
	 */
	public static String btnBack_text = getString("btnBack_text");
	public static String btnNext_text = getString("btnNext_text");
	public static String btnCancel_text = getString("btnCancel_text");
	public static String btnFinish_text = getString("btnFinish_text");
	public static String lblWelcomeMirror_text = getString("lblWelcomeMirror_text");
	public static String lblWelcomeMirror2_text = getString("lblWelcomeMirror2_text");
	public static String txtpaneInfoMirror_text = getString("txtpaneInfoMirror_text");
	public static String lblSubTitleSelMirror_text = getString("lblSubTitleSelMirror_text");
	public static String lblHeadingSelMirror_text = getString("lblHeadingSelMirror_text");
	public static String lblSubHeadingSelMirror_text = getString("lblSubHeadingSelMirror_text");
	/**
	 * The 4SED variants are a separate set of select-mirror heading texts, looked up independently
	 * of the plain SelMirror keys above.
	 */
	public static String lblSubTitleSelMirror4SED_text = getString("lblSubTitleSelMirror4SED_text");
	public static String lblHeadingSelMirror4SED_text = getString("lblHeadingSelMirror4SED_text");
	public static String lblSubHeadingSelMirror4SED_text = getString("lblSubHeadingSelMirror4SED_text");
	public static String OversizeSEDForMirror_text = getString("OversizeSEDForMirror_text");
	public static String lblClickNext_text = getString("lblClickNext_text");
	public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");
	public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
	public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");
	public static String lblSizeTag_text = getString("lblSizeTag_text");
	public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");
	public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");
	/**
	 * Action commands are read from the bundle like any other text, so code that compares against
	 * them must use these fields rather than fixed literals.
	 */
	public static String rbtnEntireDisk_actionCommand = getString("rbtnEntireDisk_actionCommand");
	public static String rbtnPartialDisk_text = getString("rbtnPartialDisk_text");
	public static String rbtnPartialSegment_text = getString("rbtnPartialSegment_text");
	public static String rbtnPartialDisk_actionCommand = getString("rbtnPartialDisk_actionCommand");
	public static String txtFldSize_text = getString("txtFldSize_text");
	public static String lblMB_text = getString("lblMB_text");
	public static String invalidSize_text = getString("invalidSize_text");
	public static String invalidSizeRange_text = getString("invalidSizeRange_text");
	public static String total_capacity_text = getString("total_capacity_text");
	public static String sectors_text = getString("sectors_text");
	public static String segment_capacity_text = getString("segment_capacity_text");
	public static String lblRemainingSize_text = getString("lblRemainingSize_text");
	public static String lblHeadingCfgMirror_text = getString("lblHeadingCfgMirror_text");
	public static String lblSubHeadingCfgMirrorMore_text = getString("lblSubHeadingCfgMirrorMore_text");
	public static String lblSubTitleCfgMirror_text = getString("lblSubTitleCfgMirror_text");
	public static String lblClickNextCfgMirror_text = getString("lblClickNextCfgMirror_text");
	public static String lblHeadingCreateSnapshotMirror_text = getString("lblHeadingCreateSnapshotMirror_text");
	public static String lblSubHeadingCreateSnapshotMirror_text = getString("lblSubHeadingCreateSnapshotMirror_text");
	public static String lblSubTitleCreateSnapshotMirror_text = getString("lblSubTitleCreateSnapshotMirror_text");
	public static String lblClickNextCreateSnapshotMirror_text = getString("lblClickNextCreateSnapshotMirror_text");
	public static String lblSourceDiskInfo_text = getString("lblSourceDiskInfo_text");
	public static String lblMirrorName_text = getString("lblMirrorName_text");
	public static String CreateMirror_Error_text = getString("CreateMirror_Error_text");
	public static String lblHeadingCreateSnapshotMirror4Exp_text = getString("lblHeadingCreateSnapshotMirror4Exp_text");
	public static String lblSubHeadingCreateSnapshotMirror4Exp_text = getString("lblSubHeadingCreateSnapshotMirror4Exp_text");
	public static String lblClickNextCreateSnapshotMirror4Exp_text = getString("lblClickNextCreateSnapshotMirror4Exp_text");
	/**
	 * SelMirrorDisksPanel.goNext finds its table columns by passing these strings to
	 * getColumnIndex. Its init method does the same lookup with CommonWizardStr's fields of the
	 * same names instead.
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
	public static String lblSubTitleSelSnapshotMirrorMethod_text = getString("lblSubTitleSelSnapshotMirrorMethod_text");
	public static String rbtnExpress_text = getString("rbtnExpress_text");
	public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
	public static String rbtnCustom_text = getString("rbtnCustom_text");
	public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
	public static String lblHeadingSelSnapshotMirrorMethod_text = getString("lblHeadingSelSnapshotMirrorMethod_text");
	public static String lblSubHeadingSelSnapshotMirrorMethod_text = getString("lblSubHeadingSelSnapshotMirrorMethod_text");
	public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");
	public static String lblSelectionCriteria_text = getString("lblSelectionCriteria_text");
	public static String btnSelectionCriteria_text = getString("btnSelectionCriteria_text");
	public static String btnSelectionCriteria_toolTipText = getString("btnSelectionCriteria_toolTipText");
	public static String ExpandingSize_text = getString("ExpandingSize_text");
	public static String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
	public static String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
	public static String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
	public static String lblSubTitleSelSnapshotMirrorMethod4Exp_text = getString("lblSubTitleSelSnapshotMirrorMethod4Exp_text");
	public static String txtAreaExpress4Exp_Text = getString("txtAreaExpress4Exp_Text");
	public static String lblHeadingSelSnapshotMirrorMethod4Exp_text = getString("lblHeadingSelSnapshotMirrorMethod4Exp_text");
	public static String lblSubHeadingSelSnapshotMirrorMethod4Exp_text = getString("lblSubHeadingSelSnapshotMirrorMethod4Exp_text");
	/**
	 * The SANResType texts, together with the Virtual and ServiceEnabled texts below, are looked
	 * up like the rest, one key per field.
	 */
	public static String lblSubTitleSelSANResType_text = getString("lblSubTitleSelSANResType_text");
	public static String lblHeadingSelSANResType_text = getString("lblHeadingSelSANResType_text");
	public static String lblSubHeadingSelSANResType_text = getString("lblSubHeadingSelSANResType_text");
	public static String rbtnVirtual_text = getString("rbtnVirtual_text");
	public static String txtAreaVirtual_Text = getString("txtAreaVirtual_Text");
	public static String rbtnServiceEnabled_text = getString("rbtnServiceEnabled_text");
	public static String txtAreaServiceEnabled_Text = getString("txtAreaServiceEnabled_Text");
	/**
	 * Separate messages for when no physical device is available, one each for the service-enabled
	 * and the virtual resource choice.
	 */
	public static String NoPhysicalDevicesForServiceEnabled_text = getString("NoPhysicalDevicesForServiceEnabled_text");
	public static String NoPhysicalDevicesForVirtual_text = getString("NoPhysicalDevicesForVirtual_text");
}
