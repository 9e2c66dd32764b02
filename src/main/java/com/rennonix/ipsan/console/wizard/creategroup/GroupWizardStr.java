/*
 * Loads the group wizard's text from a resource bundle named after this class with "Const"
 * appended. Each entry is passed through PrivateLabelReplacement.LabelReplace and exposed as a
 * public static field. The fields are filled once, when the class initialises, in the order they
 * are declared.
 */
package com.rennonix.ipsan.console.wizard.creategroup;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class GroupWizardStr {
	/**
	 * bundle must stay above the string fields, because static initialisers run top to bottom; if
	 * it were declared below them, getString would find it null and throw a NullPointerException,
	 * which the catch does not handle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle((new GroupWizardStr())
			.getClass().getName()
			+ "Const");

	/**
	 * A missing key prints the stack trace and returns the key itself, so the screen shows the raw
	 * key instead of the class failing to load; other exceptions are not caught.
	 */
	public static final String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException ex) {
			ex.printStackTrace();
			return key;
		}
	}
	
	public static String CreateGroupTitle_text=getString("CreateGroupTitle_text");
	public static String lblWelcome_text=getString("lblWelcome_text");
	public static String lblWelcome2_text=getString("lblWelcome2_text");
	public static String txtWelcomeInfo_text=getString("txtWelcomeInfo_text");
	public static String lblGroupName_txt=getString("lblGroupName_txt");
	public static String GroupDescription_txt=getString("GroupDescription_txt");
	public static String lblHeadingGroup_text=getString("lblHeadingGroup_text");
	public static String lblSubHeadingGroup_text=getString("lblSubHeadingGroup_text");
	public static String GroupNameIsInvalid_text=getString("GroupNameIsInvalid_text");	
	public static String GroupNameIsExisted_text=getString("GroupNameIsExisted_text");		
	public static String lblSubTitleGetMember_text=getString("lblSubTitleGetMember_text");
	public static String BridgeColumn_BridgeName=getString("BridgeColumn_BridgeName");
	public static String btnLogin_text=getString("btnLogin_text");
	public static String btnAddServer_text=getString("btnAddServer_text");
	public static String lblHeadingGetMember_text=getString("lblHeadingGetMember_text");
	public static String lblSubHeadingGetMember_text=getString("lblSubHeadingGetMember_text");
	public static String ConfirmToChangeHostname_text=getString("ConfirmToChangeHostname_text");
	public static String FailedToChangeHostname_text=getString("FailedToChangeHostname_text");
	public static String IsInFailoverSetting_text=getString("IsInFailoverSetting_text");
	public static String BelongToAnotherGroup_text=getString("BelongToAnotherGroup_text");
	public static String GroupFinalDescription_txt=getString("GroupFinalDescription_txt");
}
