/*
 * Supplies the display strings for the LSI target port binding wizard. One resource bundle is
 * loaded when the class initializes, and each public static field is filled then by looking up the
 * key matching its own name through getString.
 */
package com.rennonix.ipsan.console.wizard.lsibinding;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LSITargetPortBindingStr {
	/**
	 * The bundle's base name is this class's fully qualified name with "Const" appended. It must
	 * stay declared above the string fields: static initializers run in textual order, so moving
	 * it below would leave it null while those fields call getString, and that
	 * NullPointerException is not caught.
	 */
	static ResourceBundle bundle = Resource
	.getResourceHandle(new LSITargetPortBindingStr().getClass()
			.getName()
			+ "Const");
	
	/**
	 * Looks up the key in the bundle and passes the found text through
	 * PrivateLabelReplacement.LabelReplace before returning it.
	 */
	public static final String getString(String key) {	
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}
	
	/**
	 * Each field is set once during class initialization and the bundle is not read for it again.
	 */
	public static String LSITargetPortBindingWizard_title = getString("LSITargetPortBindingWizard_title");
	public static String InitiatorWithoutTargetPort_text=getString("InitiatorWithoutTargetPort_text");
	public static String  lblWelcome_text=getString("lblWelcome_text");
	public static String  lblWelcome2_text=getString("lblWelcome2_text");
	public static String  txtpaneInfo_text=getString("txtpaneInfo_text");
	public static String  lblInitiatorInfo_text=getString("lblInitiatorInfo_text");
	public static String  lblModuleInfoTag_text=getString("lblModuleInfoTag_text");
	public static String  lblModuleInfo_text=getString("lblModuleInfo_text");
	public static String  lblInitiatorTag_text=getString("lblInitiatorTag_text");
	public static String  lblTargetPorts_text=getString("lblTargetPorts_text");
	public static String  txtAreaTargetPorts_text=getString("txtAreaTargetPorts_text");
	public static String  FCTargetColumn_TargetWWPN=getString("FCTargetColumn_TargetWWPN");
	public static String  FCTargetColumn_TargetPortID=getString("FCTargetColumn_TargetPortID");
	public static String  FCTargetColumn_HasBinding=getString("FCTargetColumn_HasBinding");
	public static String  FCTargetColumn_Status=getString("FCTargetColumn_Status");
	public static String  lblHeadingBindFCTargetPort_text=getString("lblHeadingBindFCTargetPort_text");
	public static String  lblSubHeadingBindFCTargetPort_text=getString("lblSubHeadingBindFCTargetPort_text");
	public static String  chkboxPersistentBinding=getString("chkboxPersistentBinding");
	public static String DuplicateTargetPortID =  getString("DuplicateTargetPortID");
	public static String FCTargetPortStatus_online_text = getString("FCTargetPortStatus_online_text");
	public static String FCTargetPortStatus_offline_text = getString("FCTargetPortStatus_offline_text");
	public static String lblSubTitleCreateConfig_text= getString("lblSubTitleCreateConfig_text");
	public static String lblClickNextCreateConfig_text= getString("lblClickNextCreateConfig_text");
	public static String lblHeadingCreateConfig_text= getString("lblHeadingCreateConfig_text");
	public static String lblSubHeadingCreateConfig_text= getString("lblSubHeadingCreateConfig_text");
	public static String CreateLSITargetPortBindingFailed_text=getString("CreateLSITargetPortBindingFailed_text");
	public static String CreateLSITargetPortBinding_text=getString("CreateLSITargetPortBinding_text");
	public static String CreateLSITargetPortBindingStatusSuccessful_text=getString("CreateLSITargetPortBindingStatusSuccessful_text");
	public static String CreateLSITargetPortBindingStatusFailed_text=getString("CreateLSITargetPortBindingStatusFailed_text");
	public static String SetPersistentBinding_text=getString("SetPersistentBinding_text");
	public static String TargetPoftInfo_text = getString("TargetPoftInfo_text");
	public static String Adapters_text = getString("Adapters_text");
	public static String rebootIPStorServer_text = getString("rebootIPStorServer_text");
}
