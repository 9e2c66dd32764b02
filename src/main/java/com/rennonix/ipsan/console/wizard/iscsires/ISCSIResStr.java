/*
 * Supplies the localized UI strings for the iSCSI resource wizard pages as public static String
 * fields. Each field is filled when the class initializes by looking up a bundle key spelled the
 * same as the field. The looked-up text then goes through PrivateLabelReplacement.LabelReplace
 * before it is stored. A key that the bundle lacks does not stop class loading; the field simply
 * holds the key itself.
 */
package com.rennonix.ipsan.console.wizard.iscsires;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ISCSIResStr {
	/**
	 * This must stay above the string fields: static fields start in the order they are written,
	 * and getString would find bundle still null. The base name is the class name plus "Const",
	 * here "com.rennonix.ipsan.console.wizard.iscsires.ISCSIResStrConst".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ISCSIResStr().getClass().getName() + "Const");

	/**
	 * MissingResourceException is unchecked, so without this catch one absent key thrown during
	 * static initialization would make the whole class fail to load. Instead it prints the trace
	 * and returns the key, so a missing "lblClickFinish_text" shows up on screen as
	 * "lblClickFinish_text".
	 */
	public final static String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}

	/**
	 * Every field is resolved once, at class initialization, so a later change to the bundle or to
	 * label replacement is not reflected in these values.
	 */
	public static String ISCSIAssignResourceWizard_title = getString("ISCSIAssignResourceWizard_title");

	public static String lblHeadingSelSANDev_text = getString("lblHeadingSelSANDev_text");
	public static String lblSubHeadingSelSANDev_text = getString("lblSubHeadingSelSANDev_text");
	public static String lblTargetNameTag_text = getString("lblTargetNameTag_text");
	public static String lblWarningLegend_text = getString("lblWarningLegend_text");
	public static String lblNormalLegend_text = getString("lblNormalLegend_text");

	public static String lblHeadingAssignLuns_text = getString("lblHeadingAssignLuns_text");
	public static String lblSubHeadingAssignLuns_text = getString("lblSubHeadingAssignLuns_text");
	public static String lblStartLunTag_text = getString("lblStartLunTag_text");
	public static String SANDevColumn_LUN = getString("SANDevColumn_LUN");
	public static String lblAssignNormalLegend_text = getString("lblAssignNormalLegend_text");
	public static String lblAssignWarningLegend_text = getString("lblAssignWarningLegend_text");
	public static String InvalidLunsAssignment_text = getString("InvalidLunsAssignment_text");

	public static String lblHeadingAssignRes_text = getString("lblHeadingAssignRes_text");
	public static String lblSubHeadingAssignRes_text = getString("lblSubHeadingAssignRes_text");
	public static String lblSelectedDevCountTag_text = getString("lblSelectedDevCountTag_text");
	public static String lblClickFinish_text = getString("lblClickFinish_text");

	public static String AssignISCSIRes_Successful_text = getString("AssignISCSIRes_Successful_text");

	public static String StatusMsg_AssignISCSIResSuccess_text = getString("StatusMsg_AssignISCSIResSuccess_text");
	public static String StatusMsg_FailToAssignISCSIRes_text = getString("StatusMsg_FailToAssignISCSIRes_text");

	public static String txtpaneInfoISCSIRes_text = getString("txtpaneInfoISCSIRes_text");
}
