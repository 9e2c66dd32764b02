/*
 * Loads a resource bundle named after this class and exposes one public static String per label,
 * message, button caption or action command of the hot-zone mirror wizard. Each field is filled
 * once, at class initialization, by getString. getString looks the key up, passes the text through
 * PrivateLabelReplacement.LabelReplace, and falls back to the key itself when the bundle lacks it.
 * Panels such as SelHotZoneMirrorMethodPanel read these fields directly instead of calling the
 * bundle. The texts are read once at class load, so a changed bundle is not seen until the class
 * is loaded again.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state; the one instance created in the bundle initializer only supplies the
 * class name used to build the bundle name.
 */
public class MirrorWizardStr
{
    /**
     * Static initializers run in source order, so this must stay above every String field. If a
     * field came first, bundle would still be null and getString would throw a
     * NullPointerException, which the catch below does not handle. The bundle name is this class's
     * name plus "Const", e.g.
     * "com.rennonix.ipsan.console.wizard.hotzonemirror.MirrorWizardStrConst".
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new MirrorWizardStr().getClass().getName() + "Const");

    /**
     * Returns the bundle text for key after label replacement, so callers get the replaced text
     * rather than the raw bundle value; every field below is initialized through this method.
     */
    public final static String getString(String key)
    {
        try
        {
            // The lookup runs before the replacement, so LabelReplace only ever sees texts that
            // were actually found in the bundle.
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch (MissingResourceException e)
        {
            // A missing key is logged rather than rethrown, so one absent entry cannot abort the
            // class initialization and leave every other field unavailable.
            e.printStackTrace();
            // The key itself becomes the text, e.g. a missing "btnNext_text" entry shows literally
            // as btnNext_text on the button, which makes gaps in the bundle visible in the UI.
            return key;
        }
    }

    /**
     * Each field uses its own name as the bundle key, so adding a text means adding a field here
     * and an entry with exactly the same name in the bundle. The fields are not final and are
     * shared by every panel that reads them.
     */
    public static String NoSourceDevice_text = getString("NoSourceDevice_text");

    public static String HotZoneMirrorWizard_title = getString("HotZoneMirrorWizard_title");

    public static String ExpandMirrorWizard_title = getString("ExpandMirrorWizard_title");
    public static String InvalidDeviceType_text = getString("InvalidDeviceType_text");
    public static String NoAvailSpace_text = getString("NoAvailSpace_text");
    public static String NoDeviceForMirrorHeader_text = getString("NoDeviceForMirrorHeader_text");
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
     * The three 4SED keys are alternative subtitle, heading and subheading texts parallel to the
     * three keys just above.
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
     * The two actionCommand values are not display text, but they still pass through the same
     * lookup and label replacement. Any listener comparing commands against them sees the bundle's
     * value, not the key.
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
    public static String lblHeadingCreateHotZoneMirror_text = getString("lblHeadingCreateHotZoneMirror_text");
    public static String lblSubHeadingCreateHotZoneMirror_text = getString("lblSubHeadingCreateHotZoneMirror_text");
    public static String lblSubTitleCreateHotZoneMirror_text = getString("lblSubTitleCreateHotZoneMirror_text");
    public static String lblClickNextCreateHotZoneMirror_text = getString("lblClickNextCreateHotZoneMirror_text");
    /**
     * SelHotZoneMirrorMethodPanel uses this text twice: as plain label text in its constructor,
     * and in init as a format pattern filled with the primary resource type and a tab, with the
     * source disk info appended.
     */
    public static String lblSourceDiskInfo_text = getString("lblSourceDiskInfo_text");
    public static String lblMirrorName_text = getString("lblMirrorName_text");
    public static String CreateMirror_Error_text = getString("CreateMirror_Error_text");
    public static String PhysicalDeviceTableColumn_DeviceName = getString("PhysicalDeviceTableColumn_DeviceName");
    public static String PhysicalDeviceTableColumn_DeviceID = getString("PhysicalDeviceTableColumn_DeviceID");
    public static String PhysicalDeviceTableColumn_FirstSector = getString("PhysicalDeviceTableColumn_FirstSector");
    public static String PhysicalDeviceTableColumn_LastSector = getString("PhysicalDeviceTableColumn_LastSector");
    public static String PhysicalDeviceTableColumn_Sectors = getString("PhysicalDeviceTableColumn_Sectors");
    public static String PhysicalDeviceTableColumn_SCSIADAPTER = getString("PhysicalDeviceTableColumn_SCSIADAPTER");
    public static String PhysicalDeviceTableColumn_SCSICHANNEL = getString("PhysicalDeviceTableColumn_SCSICHANNEL");
    public static String PhysicalDeviceTableColumn_SCSIID = getString("PhysicalDeviceTableColumn_SCSIID");
    public static String PhysicalDeviceTableColumn_SCSILUN = getString("PhysicalDeviceTableColumn_SCSILUN");
    public static String lblSubTitleSelHotZoneMirrorMethod_text = getString("lblSubTitleSelHotZoneMirrorMethod_text");
    /**
     * The Express and Custom texts label the two radio buttons of SelHotZoneMirrorMethodPanel.
     * txtAreaExpress_Text is also used as a format pattern, filled with the primary resource type
     * string when that panel is initialized.
     */
    public static String rbtnExpress_text = getString("rbtnExpress_text");
    public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
    public static String rbtnCustom_text = getString("rbtnCustom_text");
    public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
    public static String lblHeadingSelHotZoneMirrorMethod_text = getString("lblHeadingSelHotZoneMirrorMethod_text");
    public static String lblSubHeadingSelHotZoneMirrorMethod_text = getString("lblSubHeadingSelHotZoneMirrorMethod_text");
    public static String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");
    public static String lblSelectionCriteria_text = getString("lblSelectionCriteria_text");

    public static String btnSelectionCriteria_text = getString("btnSelectionCriteria_text");
    public static String btnSelectionCriteria_toolTipText = getString("btnSelectionCriteria_toolTipText");
    public static String ExpandingSize_text = getString("ExpandingSize_text");
    /**
     * The order of these three matches the rule codes in SelHotZoneMirrorMethodPanel: different
     * drive, different channel, any drive. That panel lists them in this order, and combo index i
     * selects rule code i + 1.
     */
    public static String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
    public static String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
    public static String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
    /**
     * The 4Exp texts replace the subtitle, Express description, heading and subheading of the
     * method panel whenever the data source reports that it is expanding.
     */
    public static String lblSubTitleSelHotZoneMirrorMethod4Exp_text = getString("lblSubTitleSelHotZoneMirrorMethod4Exp_text");
    public static String txtAreaExpress4Exp_Text = getString("txtAreaExpress4Exp_Text");
    public static String lblHeadingSelHotZoneMirrorMethod4Exp_text = getString("lblHeadingSelHotZoneMirrorMethod4Exp_text");
    public static String lblSubHeadingSelHotZoneMirrorMethod4Exp_text = getString("lblSubHeadingSelHotZoneMirrorMethod4Exp_text");
    public static String lblSubTitleSelSANResType_text = getString("lblSubTitleSelSANResType_text");
    public static String lblHeadingSelSANResType_text = getString("lblHeadingSelSANResType_text");
    public static String lblSubHeadingSelSANResType_text = getString("lblSubHeadingSelSANResType_text");
    public static String rbtnVirtual_text = getString("rbtnVirtual_text");
    public static String txtAreaVirtual_Text = getString("txtAreaVirtual_Text");
    public static String rbtnServiceEnabled_text = getString("rbtnServiceEnabled_text");
    public static String txtAreaServiceEnabled_Text = getString("txtAreaServiceEnabled_Text");
    public static String NoPhysicalDevicesForServiceEnabled_text = getString("NoPhysicalDevicesForServiceEnabled_text");
    public static String NoPhysicalDevicesForVirtual_text = getString("NoPhysicalDevicesForVirtual_text");

}
