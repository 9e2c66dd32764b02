/*
 * Supplies the wizard's user-visible strings. Each public field is filled once, at class
 * initialization, by looking its own name up as a key in a resource bundle. The result then goes
 * through private-label replacement. A missing key prints a stack trace, and the key itself is
 * used as the text.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRFailoverWizardStr {

	/**
	 * The bundle name is this class's fully qualified name plus "Const". A throwaway instance is
	 * created only to get that name. This declaration must stay above the string fields: static
	 * initializers run in source order, so a field placed earlier would call getString while
	 * bundle is still null.
	 */
	static ResourceBundle bundle = Resource
			.getResourceHandle(new EnableSIRFailoverWizardStr().getClass()
					.getName()
					+ "Const");

	// Applies private label replacement; falls back to the key if missing
	public static final String getString(String key) {
		// Only MissingResourceException is caught. Any other failure from the bundle or from
		// LabelReplace propagates and aborts class initialization.
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
		}
		// Reached only after a missing key. For example, an absent "RestartStandby" entry makes
		// RestartStandby read "RestartStandby".
		return key;
	}

	/**
	 * The fields are not final, and they are resolved only once. Changing the bundle later does
	 * not update values already read.
	 */
	public static String WizardTitle_text = getString("WizardTitle_text");

	public static String WelcomeExplanation_text = getString("WelcomeExplanation_text");

	public static String EnablingSIRFailover_text = getString("EnablingSIRFailover_text");

	public static String SelectFailoverStandbyServer_text = getString("SelectFailoverStandbyServer_text");
	
	public static String SelectFailoverServer_title = getString("SelectFailoverServer_title");
	
	public static String CannotBeFailoverStandby = getString("CannotBeFailoverStandby");
	
	public static String EnableSIRFailoverPanel_ConfirmInput = getString("EnableSIRFailoverPanel_ConfirmInput");
	
	public static String EnableSIRFailoverPanel_FailoverStandby = getString("EnableSIRFailoverPanel_FailoverStandby");
	
	public static String EnableSIRFailoverPanel_Identity = getString("EnableSIRFailoverPanel_Identity");
	
	public static String EnableSIRFailoverPanel_PowerControl = getString("EnableSIRFailoverPanel_PowerControl");
	
	public static String UpdateConfigFileOnStandby = getString("UpdateConfigFileOnStandby");
	
	public static String EnableFailoverOnActive = getString("EnableFailoverOnActive");
	
	public static String IncompleteNodeInfo = getString("IncompleteNodeInfo");
	
	public static String EnableFailoverOnStandby = getString("EnableFailoverOnStandby");
	
	public static String FailedToGetConfigFile = getString("FailedToGetConfigFile");
	
	public static String FailedToUploadConfigFile = getString("FailedToUploadConfigFile");
	
	public static String FailedToEnableSIRFailover = getString("FailedToEnableSIRFailover");
	
	public static String FailedToUpdateStandbyConfigFile = getString("FailedToUpdateStandbyConfigFile");
	
	public static String FailedToEnableFailoverOnStandby = getString("FailedToEnableFailoverOnStandby");
	
	public static String PowerControl_Description = getString("PowerControl_Description");
	
	/**
	 * The four PowerControl_ address and username labels are shared. FailoverIdentityPanel uses
	 * the IP, netmask and gateway labels for its fields, and the confirmation summary uses all
	 * four for both the identity and power control blocks.
	 */
	public static String PowerControl_IPAddress = getString("PowerControl_IPAddress");
	
	public static String PowerControl_Netmask = getString("PowerControl_Netmask");
	
	public static String PowerControl_Gateway = getString("PowerControl_Gateway");
	
	public static String PowerControl_Username = getString("PowerControl_Username");
	
	public static String PowerControl_Password = getString("PowerControl_Password");
	
	public static String PowerControl_PanelHeading = getString("PowerControl_PanelHeading");
	
	public static String PowerControl_InvalidIP = getString("PowerControl_InvalidIP");
	
	/**
	 * Shown by FailoverIdentityPanel when the identity IP's last octet leaves no room for every
	 * group member.
	 */
	public static String PowerControl_OutOfRange = getString("PowerControl_OutOfRange");
	
	public static String PowerControl_InvalidNetmask = getString("PowerControl_InvalidNetmask");
	
	public static String PowerControl_InvalidGateway = getString("PowerControl_InvalidGateway");
	
	public static String PowerControl_EmptyUsername = getString("PowerControl_EmptyUsername");
	
	public static String PowerControl_EmptyPassword = getString("PowerControl_EmptyPassword");
	
	public static String FailoverIdentity_HeadingPanel = getString("FailoverIdentity_HeadingPanel");

	/**
	 * Used as a message template. FailoverIdentityPanel fills it with the member list and the
	 * standby label.
	 */
	public static String FailoverIdentity_Description = getString("FailoverIdentity_Description");

	public static String SIRFailover_CannotFindPhysicalDev = getString("SIRFailover_CannotFindPhysicalDev");

	public static String RestartStandby = getString("RestartStandby");

	public static String CannotConnectStandbyServer = getString("CannotConnectStandbyServer");

	public static String SetupSharedSecret = getString("SetupSharedSecret");
}
