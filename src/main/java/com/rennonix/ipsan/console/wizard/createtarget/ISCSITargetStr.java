/*
 * Supplies the wizard's display strings from a resource bundle, with each one loaded once when the
 * class is initialized. The bundle's base name is this class's fully qualified name plus "Const".
 * Each lookup passes through PrivateLabelReplacement.LabelReplace before it is stored in a public
 * static field. If a key is missing, the stack trace is printed and the key itself is used as the
 * text, so the UI shows the key name instead of failing.
 */
package com.rennonix.ipsan.console.wizard.createtarget;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ISCSITargetStr {

	/**
	 * Must stay above the field initializers, because static fields initialize in source order and
	 * getString would otherwise see a null bundle. A throwaway instance supplies the class name,
	 * giving the base name com.rennonix.ipsan.console.wizard.createtarget.ISCSITargetStrConst.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ISCSITargetStr().getClass().getName() + "Const");
	
	/**
	 * Resolves one key and applies the label replacement to the bundle's value.
	 */
	public final static String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}	
	}
	
	/**
	 * Each field is fixed when the class loads. The fields are not final, but nothing in this
	 * class changes them later.
	 */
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
	public static String InvalidLunsAssignment_text  = getString("InvalidLunsAssignment_text");
	public static String lblIPAddress_text  = getString("lblIPAddress_text");
	public static String lblAccessMode_text  = getString("lblAccessMode_text");

	/**
	 * Strings for the target-info step, the wizard title, target-name validation messages, the
	 * confirmation step and the create status messages.
	 */
	public static String lblHeadingSetTargetInfo_text = getString("lblHeadingSetTargetInfo_text");
	public static String lblSubHeadingSetTargetInfo_text = getString("lblSubHeadingSetTargetInfo_text");
	public static String CreateISCSITargetWizard_title = getString("CreateISCSITargetWizard_title");
	public static String EmptyTargetName_text = getString("EmptyTargetName_text");
	public static String ValidTargetNameCharacter = getString("ValidTargetNameCharacter");
	public static String TargetNameInUse = getString("TargetNameInUse");
	public static String lblSubTitleCreateTarget_text = getString("lblSubTitleCreateTarget_text");
	public static String lblHeadingCreateTarget_text = getString("lblHeadingCreateTarget_text");
	public static String lblSubHeadingCreateTarget_text = getString("lblSubHeadingCreateTarget_text");
	public static String lblSelectedDevCountTag_text = getString("lblSelectedDevCountTag_text");
	public static String lblClickFinish_text = getString("lblClickFinish_text");
	public static String Default_Target_Name = getString("Default_Target_Name");
	public static String CreateISCSITarget_Successful_text = getString("CreateISCSITarget_Successful_text");
	public static String StatusMsg_CreateISCSITargetSuccess_text = getString("StatusMsg_CreateISCSITargetSuccess_text");	
	public static String StatusMsg_FailToCreateISCSITarget_text = getString("StatusMsg_FailToCreateISCSITarget_text");
	
	/**
	 * Strings for the properties dialog that edits an existing target, with its tabs and update
	 * status messages.
	 */
	public static String ISCSITargetPropertiesDialog_title = getString("ISCSITargetPropertiesDialog_title");
	public static String ISCSITargetInfo_tab_text = getString("ISCSITargetInfo_tab_text");
	public static String AssignLuns_tab_text = getString("AssignLuns_tab_text");	
	public static String ISCSITargetPropertiesDialog_heading = getString("ISCSITargetPropertiesDialog_heading");	
	public static String StatusMsg_UpdateISCSITargetSuccess_text = getString("StatusMsg_UpdateISCSITargetSuccess_text");	
	public static String StatusMsg_FailToUpdateISCSITarget_text = getString("StatusMsg_FailToUpdateISCSITarget_text");
	public static String AskUser_text = getString("AskUser_text");
}
