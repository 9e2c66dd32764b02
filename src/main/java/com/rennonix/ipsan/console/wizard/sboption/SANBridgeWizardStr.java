/*
 * Supplies the text shown by the SAN bridge option wizard. Each public static field is filled
 * once, when the class initializes, by looking up a key of the same name in a resource bundle
 * named after this class plus "Const". getString passes each found string through
 * PrivateLabelReplacement.LabelReplace; when a key is missing it prints the stack trace and
 * returns the key itself, so the screen shows the key instead of failing.
 */
package com.rennonix.ipsan.console.wizard.sboption;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SANBridgeWizardStr {
	/**
	 * Static initializers run in source order, so this field must stay above every field that
	 * calls getString; otherwise bundle is still null there and the lookup throws a
	 * NullPointerException, which the catch below does not handle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(
			(new SANBridgeWizardStr()).getClass().getName() + "Const");

	public static final String getString(String id) {
		try {
			// The label replacement runs on every found string, so keys in the bundle can carry
			// placeholders that LabelReplace rewrites.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(id));
		} catch (MissingResourceException ex) {
			ex.printStackTrace();
		}
		// Reached only for a missing key; returning the id keeps labels non-null, so callers can
		// use them without checks.
		return id;
	}

	/**
	 * These values are read once at class load, so a later change to the bundle does not reach
	 * them; the fields are not final, so other code can reassign them.
	 */
	public static String EnableSBOptionWizard_title = getString("EnableSBOptionWizard_title");

	public static String lblWelcomeSBOption_text = getString("lblWelcomeSBOption_text");
	public static String lblWelcome2SBOption_text = getString("lblWelcome2SBOption_text");
	public static String txtpaneInfoSBOption_text = getString("txtpaneInfoSBOption_text");

	public static String lblSubTitleGetTarget_text = getString("lblSubTitleGetTarget_text");
	public static String btnAddServer_text = getString("btnAddServer_text");
	public static String lblHeadingGetTarget_text = getString("lblHeadingGetTarget_text");
	public static String lblSubHeadingGetTarget_text = getString("lblSubHeadingGetTarget_text");

	public static String lblSubTitleAddServer_text = getString("lblSubTitleAddServer_text");
	public static String lblSubHeadingAddServer_text = getString("lblSubHeadingAddServer_text");
	public static String lblTargetServerName_text = getString("lblTargetServerName_text");
	public static String lblTargetServerIP_text = getString("lblTargetServerIP_text");
	public static String lblHeadingAddServer_text = getString("lblHeadingAddServer_text");
	public static String txtAreaDescForTargetServerIP4Local_text = getString("txtAreaDescForTargetServerIP4Local_text");
	public static String txtAreaDescForTargetServerIP_text = getString("txtAreaDescForTargetServerIP_text");
	public static String EnterTargetServerIP_text = getString("EnterTargetServerIP_text");
	public static String EnterUserName_text = getString("EnterUserName_text");
	public static String EnterPassword_text = getString("EnterPassword_text");
	public static String lblUserName_text = getString("lblUserName_text");
	public static String lblPassword_text = getString("lblPassword_text");

	public static String lblHeadingEnableSBOption_text = getString("lblHeadingEnableSBOption_text");
	public static String lblSubHeadingEnableSBOption_text = getString("lblSubHeadingEnableSBOption_text");
	public static String lblSubTitleEnableSBOption_text = getString("lblSubTitleEnableSBOption_text");

	public static String lblClickNextEnableSANBridge_text = getString("lblClickNextEnableSANBridge_text");

	public static String ServerColumn_HostName = getString("ServerColumn_HostName");
	public static String ServerColumn_IP = getString("ServerColumn_IP");
	public static String ServerColumn_UserName = getString("ServerColumn_UserName");

	public static String TargetServerNotLoggedIn_text = getString("TargetServerNotLoggedIn_text");
	
	public static String EnableSANBridgeOptionSuccessWithoutModule_text = SANBridgeWizardStr.getString("EnableSANBridgeOptionSuccessWithoutModule_text");
}
