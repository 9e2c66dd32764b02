/*
 * Resolves each text of the licence registration wizard once, during static initialisation. Every
 * public static field is set by getString, which reads the resource bundle and passes the entry
 * through PrivateLabelReplacement. A key missing from the bundle prints a stack trace and yields
 * the key itself, so a missing entry shows up as its key name instead of failing class loading.
 */
package com.rennonix.ipsan.console.wizard.license;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localised strings for the licence registration wizard, e.g. the bundle is loaded from
 * "com.rennonix.ipsan.console.wizard.license.RegisterLicenseWizardStrConst", the full class name
 * plus "Const".
 */
public class RegisterLicenseWizardStr
{
	/**
	 * The instance is created only to read the class name. Static initialisation runs in textual
	 * order, so this field must stay above the String fields, which call getString while the class
	 * is still initialising.
	 */
	static ResourceBundle bundle =
		Resource.getResourceHandle( (new RegisterLicenseWizardStr()).getClass().getName() + "Const" );

	/**
	 * Example: getString("OfflineRegistrationPanel_Save") returns the bundle entry after label
	 * replacement, or the text OfflineRegistrationPanel_Save itself when the entry is absent.
	 */
	public static final String getString(String key)
	{
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}

	/**
	 * Each value is computed once at class load; later changes to the bundle or the replacement
	 * rules do not alter these fields.
	 */
	public static String WizardTitle_text = getString("WizardTitle_text");

    public static String WelcomeExplanation_text =
		getString("WelcomeExplanation_text");

	/**
	 * Texts for the page where the user chooses between online and offline registration.
	 */
	public static String SelRegisterMethodPanel_Title =
		getString("SelRegisterMethodPanel_Title");
	public static String OnlineRegistry_text =
		getString("OnlineRegistry_text");
	public static String OnlineRegistryExplanation_text =
		getString("OnlineRegistryExplanation_text");
	public static String OfflineRegistry_text =
		getString("OfflineRegistry_text");
	public static String OfflineRegistryExplanation_text =
		getString("OfflineRegistryExplanation_text");

	/**
	 * Heading, step instructions, button captions and path-error messages shown by
	 * OfflineRegistrationPanel.
	 */
	public static String OfflineRegistrationPanel_Heading =
		getString("OfflineRegistrationPanel_Heading");
	public static String OfflineRegistrationExplanation_text =
		getString("OfflineRegistrationExplanation_text");
	public static String OfflineRegistrationExplanationStep1_text =
		getString("OfflineRegistrationExplanationStep1_text");
	public static String OfflineRegistrationExplanationStep2_text =
		getString("OfflineRegistrationExplanationStep2_text");
	public static String OfflineRegistrationExplanationStep3_text =
		getString("OfflineRegistrationExplanationStep3_text");
	public static String OfflineRegistrationExplanationStep4_text =
		getString("OfflineRegistrationExplanationStep4_text");
	public static String OfflineRegistrationPanel_Save =
		getString("OfflineRegistrationPanel_Save");
	public static String OfflineRegistrationPanel_Send =
		getString("OfflineRegistrationPanel_Send");
	public static String OfflineRegistrationPanel_Filename =
		getString("OfflineRegistrationPanel_Filename");
	public static String OfflineRegistrationPanel_InvalidFilename =
		getString("OfflineRegistrationPanel_InvalidFilename");
	public static String OfflineRegistrationPanel_FileNotExist =
		getString("OfflineRegistrationPanel_FileNotExist");
	public static String OfflineRegistrationPanel_FileOverwritten =
		getString("OfflineRegistrationPanel_FileOverwritten");
	public static String OfflineRegistrationPanel_PathNotExist =
		getString("OfflineRegistrationPanel_PathNotExist");
	public static String GetRegistrationData_text =
		getString("GetRegistrationData_text");
	public static String SendRegistrationSignature_text =
		getString("SendRegistrationSignature_text");

	/**
	 * Outcome and error messages for file and server operations, such as the write, read and
	 * registration results that OfflineRegistrationPanel reports.
	 */
	public static String OnlineRegistration_text =
		getString("OnlineRegistration_text");
	public static String FailedToWriteFile_text =
		getString("FailedToWriteFile_text");
	public static String FailedToReadFile_text =
		getString("FailedToReadFile_text");
	public static String SucceedtoWriteFile_text =
		getString("SucceedtoWriteFile_text");
	public static String SucceedToRegister_text =
		getString("SucceedToRegister_text");
	public static String NotSignatureFile_text =
		getString("NotSignatureFile_text");
	public static String SignatureFormatIsWrong_text =
		getString("SignatureFormatIsWrong_text");
	public static String GetSignatureError_text =
		getString("GetSignatureError_text");
	public static String DatabaseError_text =
		getString("DatabaseError_text");
	public static String CannotFindKey_text =
		getString("CannotFindKey_text");
	public static String RegistrationOverLimit_text =
		getString("RegistrationOverLimit_text");
	public static String SystemError_text =
		getString("SystemError_text");
	public static String FailedToConnectToRegistrationServer_text =
		getString("FailedToConnectToRegistrationServer_text");
	public static String failedRegister_text =
		getString("failedRegister_text");
}
