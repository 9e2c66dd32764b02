/*
 * Loads every user-visible string for this failover wizard once, at class initialization, into
 * public static fields that wizard panels read directly. The static block fills each field by
 * calling getString with a key spelled exactly as the field name, and getString runs the bundle
 * value through PrivateLabelReplacement.LabelReplace before returning it. Adding a string
 * therefore takes three matching pieces: a field, an assignment in the static block and an entry
 * in the Const bundle.
 */
package com.rennonix.ipsan.console.wizard.sirfailoverforAIO;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRFailoverWizardStr {
	/**
	 * The bundle name is this class's fully qualified name plus "Const", e.g.
	 * "com.rennonix.ipsan.console.wizard.sirfailoverforAIO.EnableSIRFailoverWizardStrConst".
	 * This initializer must stay above the static block: static initializers run in text order,
	 * and getString on a null bundle throws NullPointerException, which the catch below does not
	 * handle.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new EnableSIRFailoverWizardStr().getClass().getName() + "Const");
	/**
	 * A missing key returns the key itself, so a missing RestartStandby entry shows the text
	 * RestartStandby in the UI instead of stopping class initialization. Only
	 * MissingResourceException is caught, and the returned key skips the label replacement.
	 */
	public final static String getString(String key) {
        try {
        	return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        } catch (MissingResourceException e) {
        	// Runs during class initialization, so each missing key writes one trace to standard
        	// error when the class is first used.
        	e.printStackTrace();
			return key;
        }
    }

	/**
	 * These fields are null until the static block below assigns them, and since they are public
	 * and not final, any code can overwrite them afterwards.
	 */
	public static String WizardTitle_text;
	public static String WelcomeExplanation_text;
	public static String EnablingSIRFailover_text;
	public static String SelectFailoverStandbyServer_text;
	public static String SelectFailoverServer_title;
	public static String CannotBeFailoverStandby;
	public static String EnableSIRFailoverPanel_ConfirmInput;
	public static String EnableSIRFailoverPanel_FailoverStandby;
	public static String EnableSIRFailoverPanel_Identity;
	public static String EnableSIRFailoverPanel_PowerControl;
	public static String UpdateConfigFileOnStandby ;
	public static String EnableFailoverOnActive;
	public static String IncompleteNodeInfo;
	public static String EnableFailoverOnStandby;
	public static String FailedToGetConfigFile;
	public static String FailedToUploadConfigFile;
	public static String FailedToEnableSIRFailover;
	public static String FailedToUpdateStandbyConfigFile;
	public static String FailedToEnableFailoverOnStandby;
	public static String PowerControl_IPAddress;
	public static String PowerControl_Netmask;
	public static String PowerControl_Gateway;
	public static String PowerControl_Description;
	public static String PowerControl_Username;
	public static String PowerControl_Password;
	public static String PowerControl_PanelHeading;
	public static String PowerControl_InvalidIP;
	public static String PowerControl_OutOfRange;
	public static String PowerControl_InvalidNetmask;
	public static String PowerControl_InvalidGateway;
	public static String PowerControl_EmptyUsername;
	public static String PowerControl_EmptyPassword;
	public static String FailoverIdentity_HeadingPanel;
	public static String FailoverIdentity_Description;
	public static String SIRFailover_CannotFindPhysicalDev;
	public static String RestartStandby;
	public static String CannotConnectStandbyServer;
	public static String SetupSharedSecret;

	static {
    	// Each assignment passes a key identical to its field name; a misspelled key that the
    	// bundle lacks leaves the field holding that key text. Assignment order differs from
    	// declaration order in places, such as PowerControl_Description, which has no effect
    	// because each call is independent.
    	WizardTitle_text = getString("WizardTitle_text");
    	WelcomeExplanation_text = getString("WelcomeExplanation_text");
		EnablingSIRFailover_text = getString("EnablingSIRFailover_text");
		SelectFailoverStandbyServer_text = getString("SelectFailoverStandbyServer_text");
		SelectFailoverServer_title = getString("SelectFailoverServer_title");
		CannotBeFailoverStandby = getString("CannotBeFailoverStandby");
		EnableSIRFailoverPanel_ConfirmInput = getString("EnableSIRFailoverPanel_ConfirmInput");
		EnableSIRFailoverPanel_FailoverStandby = getString("EnableSIRFailoverPanel_FailoverStandby");
		EnableSIRFailoverPanel_Identity = getString("EnableSIRFailoverPanel_Identity");
		EnableSIRFailoverPanel_PowerControl = getString("EnableSIRFailoverPanel_PowerControl");
		UpdateConfigFileOnStandby = getString("UpdateConfigFileOnStandby");
		EnableFailoverOnActive = getString("EnableFailoverOnActive");
		IncompleteNodeInfo = getString("IncompleteNodeInfo");
		EnableFailoverOnStandby = getString("EnableFailoverOnStandby");
		FailedToGetConfigFile = getString("FailedToGetConfigFile");
		FailedToUploadConfigFile = getString("FailedToUploadConfigFile");
		FailedToEnableSIRFailover = getString("FailedToEnableSIRFailover");
		FailedToUpdateStandbyConfigFile = getString("FailedToUpdateStandbyConfigFile");
		FailedToEnableFailoverOnStandby = getString("FailedToEnableFailoverOnStandby");
		PowerControl_Description = getString("PowerControl_Description");
		PowerControl_IPAddress = getString("PowerControl_IPAddress");
		PowerControl_Netmask = getString("PowerControl_Netmask");
		PowerControl_Gateway = getString("PowerControl_Gateway");
		PowerControl_Username = getString("PowerControl_Username");		
		PowerControl_Password = getString("PowerControl_Password");
		PowerControl_PanelHeading = getString("PowerControl_PanelHeading");
		PowerControl_InvalidIP = getString("PowerControl_InvalidIP");
		PowerControl_OutOfRange = getString("PowerControl_OutOfRange");
		PowerControl_InvalidNetmask = getString("PowerControl_InvalidNetmask");
		PowerControl_InvalidGateway = getString("PowerControl_InvalidGateway");
		PowerControl_EmptyUsername = getString("PowerControl_EmptyUsername");
		PowerControl_EmptyPassword = getString("PowerControl_EmptyPassword");
		FailoverIdentity_HeadingPanel = getString("FailoverIdentity_HeadingPanel");
		FailoverIdentity_Description = getString("FailoverIdentity_Description");
		SIRFailover_CannotFindPhysicalDev = getString("SIRFailover_CannotFindPhysicalDev");
		RestartStandby = getString("RestartStandby");
		CannotConnectStandbyServer = getString("CannotConnectStandbyServer");
		SetupSharedSecret = getString("SetupSharedSecret");
    }

}
