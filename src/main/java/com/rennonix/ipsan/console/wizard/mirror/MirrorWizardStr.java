/*
 * Loads the mirror wizard's display strings from a resource bundle once, when the class is
 * initialized, and exposes each as a public static field that the wizard panels read directly.
 * Every field is filled by getString, which looks the key up in the bundle and passes the found
 * text through PrivateLabelReplacement.LabelReplace before returning it. Java runs static
 * initializers in source order, so the bundle field must be initialized before any string field. A
 * key absent from the bundle yields the key itself, so a panel shows the raw key rather than
 * failing to load.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MirrorWizardStr {
  /**
   * The bundle name is this class's fully qualified name with Const appended, giving
   * com.rennonix.ipsan.console.wizard.mirror.MirrorWizardStrConst, which is passed to
   * Resource.getResourceHandle. The instance exists only to reach getClass. The field is declared
   * above every string field so it is assigned first. Moving it below them would leave it null
   * while they are computed, and bundle.getString would then throw a NullPointerException that
   * getString does not catch.
   */
  static ResourceBundle bundle = Resource.getResourceHandle(new MirrorWizardStr().getClass().getName() + "Const");

  /**
   * Returns the bundle text for key after LabelReplace, or key unchanged when the bundle has no
   * such entry. For example, a bundle lacking btnNext_text makes the literal btnNext_text the Next
   * button's label. Only MissingResourceException is caught. Any other exception from the lookup
   * or the replacement propagates, and during static initialization that fails loading of the
   * whole class with an ExceptionInInitializerError.
   */
  public final static String getString(String key) {
    try {
      return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
    }
    catch (MissingResourceException e) {
      // The stack trace goes to standard error and loading continues, so several missing keys
      // produce several traces but the class still loads.
      e.printStackTrace();
      return key;
    }
  }

  /**
   * Each field is computed once when the class loads, and later changes to the bundle are not
   * seen. The fields are not final, so any code can reassign one and every later reader gets the
   * new text.
   */
  public static String NoSourceDevice_text = getString("NoSourceDevice_text");
  public static String SANMirrorWizard_title = getString("SANMirrorWizard_title");
  public static String ExpandMirrorWizard_title = getString("ExpandMirrorWizard_title");
  public static String InvalidDeviceType_text = getString("InvalidDeviceType_text");
  public static String NoAvailSpace_text = getString("NoAvailSpace_text");
  public static String NoDeviceForMirrorHeader_text = getString("NoDeviceForMirrorHeader_text");
  public static String EnableCacheResourcForAsyncMode_text = getString("EnableCacheResourcForAsyncMode_text");
  public static String MirrorWillBeInSyncMode_text = getString("MirrorWillBeInSyncMode_text");
  public static String MirrorWillBeInAsyncMode_text = getString("MirrorWillBeInAsyncMode_text");
  public static String btnBack_text = getString("btnBack_text");
  public static String btnNext_text = getString("btnNext_text");
  public static String btnCancel_text = getString("btnCancel_text");
  public static String btnFinish_text = getString("btnFinish_text");

  // WelcomePanel
  public static String lblWelcomeMirror_text = getString("lblWelcomeMirror_text");
  public static String lblWelcomeMirror2_text = getString("lblWelcomeMirror2_text");
  public static String txtpaneInfoMirror_text = getString("txtpaneInfoMirror_text");
  /**
   * SANMirrorWelcomePanel chooses this text instead of txtpaneInfoMirror_text when the primary
   * resource type is 3 or 4. Both texts are passed to Util.formatMessage with the resource type
   * string and a tab before being shown.
   */
  public static String txtpaneInfoMirror4Replica_text = getString("txtpaneInfoMirror4Replica_text");

  // SelMirrorDisksPanel
  public static String lblSubTitleSelMirror_text = getString("lblSubTitleSelMirror_text");
  public static String lblHeadingSelMirror_text = getString("lblHeadingSelMirror_text");
  public static String lblSubHeadingSelMirror_text = getString("lblSubHeadingSelMirror_text");
  /**
   * The three 4SED texts replace the plain subtitle, heading and subheading on SelMirrorDisksPanel
   * when it runs under its SED panel name. The heading and subheading also require device category
   * 5, while the subtitle does not.
   */
  public static String lblSubTitleSelMirror4SED_text = getString("lblSubTitleSelMirror4SED_text");
  public static String lblHeadingSelMirror4SED_text = getString("lblHeadingSelMirror4SED_text");
  public static String lblSubHeadingSelMirror4SED_text = getString("lblSubHeadingSelMirror4SED_text");
  public static String OversizeSEDForMirror_text = getString("OversizeSEDForMirror_text");

  public static String lblClickNext_text = getString("lblClickNext_text");
  
  // GetMirrorDiskSizePanel
  public static String lblHeadingGetSize_text = getString("lblHeadingGetSize_text");
  public static String lblSubTitleGetSize_text = getString("lblSubTitleGetSize_text");
  public static String lblSubHeadingGetSize_text = getString("lblSubHeadingGetSize_text");
  public static String lblSizeTag_text = getString("lblSizeTag_text");
  public static String rbtnEntireDisk_text = getString("rbtnEntireDisk_text");
  public static String rbtnEntireSegment_text = getString("rbtnEntireSegment_text");
  /**
   * The action command values come from the bundle just like the labels, so the command string a
   * radio button carries changes with the bundle.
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

  // CfgSANMirrorPanel
  public static String lblHeadingCfgMirror_text = getString("lblHeadingCfgMirror_text");
  public static String lblSubHeadingCfgMirrorMore_text = getString("lblSubHeadingCfgMirrorMore_text");
  public static String lblSubTitleCfgMirror_text = getString("lblSubTitleCfgMirror_text");
  public static String lblClickNextCfgMirror_text = getString("lblClickNextCfgMirror_text");

  // CreateSANMirrorPanel, CreateMirror, SANMirrorCreator
  public static String lblHeadingCreateSANMirror_text = getString("lblHeadingCreateSANMirror_text");
  public static String lblSubHeadingCreateSANMirror_text = getString("lblSubHeadingCreateSANMirror_text");
  public static String lblSubTitleCreateSANMirror_text = getString("lblSubTitleCreateSANMirror_text");
  public static String lblClickNextCreateSANMirror_text = getString("lblClickNextCreateSANMirror_text");
  public static String lblSourceDiskInfo_text = getString("lblSourceDiskInfo_text");
  public static String lblMirrorName_text = getString("lblMirrorName_text");
  public static String CreateMirror_Error_text = getString("CreateMirror_Error_text");

  // CreateSANMirrorWithExpansionPanel
  public static String lblHeadingCreateSANMirror4Exp_text = getString("lblHeadingCreateSANMirror4Exp_text");
  public static String lblSubHeadingCreateSANMirror4Exp_text = getString("lblSubHeadingCreateSANMirror4Exp_text");
  public static String lblClickNextCreateSANMirror4Exp_text = getString("lblClickNextCreateSANMirror4Exp_text");
  public static String asyncMirrorWithExistingCache_text = getString("asyncMirrorWithExistingCache_text");
  public static String asyncMirrorWithExistingGroupCache_text = getString("asyncMirrorWithExistingGroupCache_text");
  public static String asyncMirrorModeSelected_text = getString("asyncMirrorModeSelected_text");
  public static String syncMirrorModeSelected_text = getString("syncMirrorModeSelected_text");
  
  /**
   * SelMirrorDisksPanel.goNext finds the device ID, first sector, last sector and sector count
   * columns by passing these titles to getColumnIndex. Each title must therefore equal the one the
   * device table uses for that column.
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

  // SelSANMirrorMethodPanel
  public static String lblSubTitleSelSANMirrorMethod_text = getString("lblSubTitleSelSANMirrorMethod_text");
  public static String rbtnExpress_text = getString("rbtnExpress_text");
  public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
  public static String rbtnCustom_text = getString("rbtnCustom_text");
  public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");

  // GetMirrorDeviceColPanel
  public static String lblHeadingSelSANMirrorMethod_text = getString("lblHeadingSelSANMirrorMethod_text");
  public static String lblSubHeadingSelSANMirrorMethod_text = getString("lblSubHeadingSelSANMirrorMethod_text");
  public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");
  public static String lblSelectionCriteria_text = getString("lblSelectionCriteria_text");
  public static String btnSelectionCriteria_text = getString("btnSelectionCriteria_text");
  public static String btnSelectionCriteria_toolTipText = getString("btnSelectionCriteria_toolTipText");
  public static String ExpandingSize_text = getString("ExpandingSize_text");
  public static String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
  public static String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
  public static String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
  
  // SelSANMirrorMethodPanel4Exp
  public static String lblSubTitleSelSANMirrorMethod4Exp_text = getString("lblSubTitleSelSANMirrorMethod4Exp_text");
  public static String txtAreaExpress4Exp_Text = getString("txtAreaExpress4Exp_Text");

  // SelSANMirrorMethodPanel4SED
  public static String lblHeadingSelSANMirrorMethod4Exp_text = getString("lblHeadingSelSANMirrorMethod4Exp_text");
  public static String lblSubHeadingSelSANMirrorMethod4Exp_text = getString("lblSubHeadingSelSANMirrorMethod4Exp_text");
  public static String txtAreaExpressExp4SED_Text = getString("txtAreaExpressExp4SED_Text");

  public static String lblSubTitleSelSANResType_text = getString("lblSubTitleSelSANResType_text");
  public static String lblHeadingSelSANResType_text = getString("lblHeadingSelSANResType_text");
  public static String lblSubHeadingSelSANResType_text = getString("lblSubHeadingSelSANResType_text");
  public static String rbtnVirtual_text = getString("rbtnVirtual_text");
  public static String txtAreaVirtual_Text = getString("txtAreaVirtual_Text");
  public static String rbtnServiceEnabled_text = getString("rbtnServiceEnabled_text");
  public static String txtAreaServiceEnabled_Text = getString("txtAreaServiceEnabled_Text");
  public static String NoPhysicalDevicesForServiceEnabled_text = getString("NoPhysicalDevicesForServiceEnabled_text");
  public static String NoPhysicalDevicesForVirtual_text = getString("NoPhysicalDevicesForVirtual_text");
  
  public static String lblSubTitleSelSyncMode_text = getString("lblSubTitleSelSyncMode_text");
  public static String chkboxSelSyncMode_text = getString("chkboxSelSyncMode_text");
  public static String txtAreaSyncMode_text = getString("txtAreaSyncMode_text");
  public static String lblHeadingSelSyncMode_text = getString("lblHeadingSelSyncMode_text");
  public static String lblSubHeadingSelSyncMode_text = getString("lblSubHeadingSelSyncMode_text");
}
