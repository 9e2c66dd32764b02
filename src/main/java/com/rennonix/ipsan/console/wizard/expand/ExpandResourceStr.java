/*
 * Supplies the localized display strings for the resource-expansion wizard. When the class loads,
 * it finds a resource bundle named after the class itself plus "Const". It then fills each public
 * static field by looking up the key spelled exactly like the field's name and passing the bundle
 * text through PrivateLabelReplacement.LabelReplace. Callers read the fields directly, and
 * getString can also be called with other keys once the class has loaded.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExpandResourceStr {

    /**
     * Creating an instance only to call getClass().getName() gives the fully qualified name, so
     * the bundle base name becomes
     * com.rennonix.ipsan.console.wizard.expand.ExpandResourceStrConst. This field must stay above
     * the string fields, because static initializers run in textual order and getString would
     * otherwise read a null bundle.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new ExpandResourceStr().getClass().getName() + "Const");

    /**
     * Returns the bundle value for key after label replacement. If the bundle has no entry for the
     * key, the stack trace is printed and the key itself is returned, so getString("And_text")
     * with no such entry yields "And_text" instead of making class initialization fail.
     */
    public final static String getString(String key) {
	try {
	    return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
	} catch (MissingResourceException e) {
	    // Only MissingResourceException is caught here; other exception types from the lookup or
	    // the replacement propagate to the caller.
	    e.printStackTrace();
	}
	return key;
    }

    /**
     * Each field below is resolved only once, when the class is first initialized, so later
     * changes to the bundle do not reach them; they are also not final, so any code can reassign
     * them.
     */
    public static String ExpandResourceWizard_title = getString("ExpandResourceWizard_title");
    public static String txtpaneInfo_text = getString("txtpaneInfo_text");
    public static String lblSubTitleSelExpandMethodExp_text = getString("lblSubTitleSelExpandMethodExp_text");
    public static String txtAreaExpressExp_Text = getString("txtAreaExpressExp_Text");
    public static String txtAreaExpressExp4SED_Text = getString("txtAreaExpressExp4SED_Text");
    public static String lblTotalAvailableSizeTagExp_text = getString("lblTotalAvailableSizeTagExp_text");
    public static String txtAreaCustomExp_Text = getString("txtAreaCustomExp_Text");
    public static String lblHeadingSelExpandMethodExp_text = getString("lblHeadingSelExpandMethodExp_text");
    public static String NoVirtualDeviceFitErrorExp_text = getString("NoVirtualDeviceFitErrorExp_text");
    public static String txtAreaExpressReplicaDiffSize_Text = getString("txtAreaExpressReplicaDiffSize_Text");
    public static String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
    public static String lblSubTitleSelPDExpand_text = getString("lblSubTitleSelPDExpand_text");
    public static String lblHeadingCfgDisk_text = getString("lblHeadingCfgDisk_text");
    public static String lblSubTitleCfgDisk_text = getString("lblSubTitleCfgDisk_text");
    public static String lblClickNextCfgDisk_text = getString("lblClickNextCfgDisk_text");
    public static String lblHeadingExpandResource_text = getString("lblHeadingExpandResource_text");
    public static String lblSubTitleExpandResource_text = getString("lblSubTitleExpandResource_text");
    public static String lblClickNextExpandResource_text = getString("lblClickNextExpandResource_text");
    public static String ResourceInfo_text = getString("ResourceInfo_text");
    public static String SubResourceInfo_text = getString("SubResourceInfo_text");
    public static String ExpansionInfo_text = getString("ExpansionInfo_text");
    public static String lblExistingSegment_text = getString("lblExistingSegment_text");
    public static String lblNewSegment_text = getString("lblNewSegment_text");
    public static String PrimaryResource_text = getString("PrimaryResource_text");
    public static String ReplicaResource_text = getString("ReplicaResource_text");
    public static String Resource_text = getString("Resource_text");
    public static String PrimaryResourceMirror_text = getString("PrimaryResourceMirror_text");
    public static String ReplicaResourceMirror_text = getString("ReplicaResourceMirror_text");
    public static String ResourceMirror_text = getString("ResourceMirror_text");
    public static String SourceResourceInfo_text = getString("SourceResourceInfo_text");
    public static String MirrorResourceInfo_text = getString("MirrorResourceInfo_text");
    public static String PhysicalSegmentInfo_text = getString("PhysicalSegmentInfo_text");
    public static String InvalidResourceType_text = getString("InvalidResourceType_text");
    /**
     * The lookup uses this key exactly as spelled, so the bundle entry must use the same spelling
     * for the text to be found.
     */
    public static String ConfiguredResouceOptions_text = getString("ConfiguredResouceOptions_text");
    public static String ResourceOptionMirror_text = getString("ResourceOptionMirror_text");
    public static String ResourceOptionReplica_text = getString("ResourceOptionReplica_text");
    public static String ResourceOptionReplicaMirror_text = getString("ResourceOptionReplicaMirror_text");
    public static String And_text = getString("And_text");
    public static String Comma_text = getString("Comma_text");
    public static String ExpandResource_Error_text = getString("ExpandResource_Error_text");
    public static String lblHeadingCustomModeOption_text = getString("lblHeadingCustomModeOption_text");
    public static String lblSubHeadingCustomModeOption_text = getString("lblSubHeadingCustomModeOption_text");
    /**
     * Like each field above, this one falls back to its own key name when the bundle has no entry
     * for it.
     */
    public static String lblSubTitleCustomModeOption_text = getString("lblSubTitleCustomModeOption_text");

}
