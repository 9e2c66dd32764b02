/*
 * Loads one resource bundle and resolves every string constant through it while the class
 * initializes. Each constant calls getString with a key equal to its own field name. getString
 * looks that key up in the bundle and passes the text through
 * PrivateLabelReplacement.LabelReplace. The values are fixed once the class has loaded, so later
 * changes to the bundle or to the label replacement do not reach these fields.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JFReportStr {
	
	/**
	 * Bundle name is this class's qualified name plus "Const", i.e.
	 * com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportStrConst. It must stay above the
	 * constants: static fields initialize in textual order, and getString would otherwise read a
	 * null bundle and throw an exception that is not caught.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new
			JFReportStr().getClass().getName() + "Const");
	
	/**
	 * A missing key prints a stack trace and returns the key itself, so the field gets its own
	 * name as its text. For example, an absent Format_pdf_text entry leaves Format_pdf_text
	 * holding "Format_pdf_text". Only MissingResourceException is caught, and label replacement
	 * applies only to text found in the bundle.
	 */
	private final static String getString(String key) {
		String str = null;
		try {
			str = bundle.getString(key);
			return PrivateLabelReplacement.LabelReplace(str);
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}
	
	/**
	 * Each initializer runs once, in textual order, during class initialization. The key strings
	 * must match the bundle entries exactly, including case, or the fallback in getString applies.
	 */
	public final static String 	MenuItem_Delete_text = getString("MenuItem_Delete_text");
	public final static String 	MenuItem_Export_text = getString("MenuItem_Export_text");
	public final static String 	MenuItem_Print_text = getString("MenuItem_Print_text");
	public final static String 	MenuItem_Email_text = getString("MenuItem_Email_text");
	public final static String 	MenuItem_Create_text = getString("MenuItem_Create_text");
	public final static String 	MenuItem_Refresh_text = getString("MenuItem_Refresh_text");
	public final static String 	MenuItem_Properties_text = getString("MenuItem_Properties_text");
	
	/**
	 * A new constant added here needs a bundle entry with the same name, or it shows the raw key
	 * text.
	 */
	public final static String 	Format_txt_text = getString("Format_txt_text");
	public final static String 	Format_csv_text = getString("Format_csv_text");
	public final static String 	Format_xls_text = getString("Format_xls_text");
	public final static String 	Format_html_text = getString("Format_html_text");
	public final static String 	Format_pdf_text = getString("Format_pdf_text");
	
	public final static String EmailInfo_To_text = getString("EmailInfo_To_text");
	public final static String EmailInfo_CC_text = getString("EmailInfo_CC_text");
	public final static String EmailInfo_Subject_text = getString("EmailInfo_Subject_text");
	public final static String EmailInfo_Body_text = getString("EmailInfo_Body_text");
	public final static String EmailInfo_Attach_text = getString("EmailInfo_Attach_text");
	public final static String EmailInfo_As_text = getString("EmailInfo_As_text");
	
	/**
	 * As with every field here, the label-replaced value is computed once and then shared by every
	 * reader of the field.
	 */
	public final static String SendEmail_Title_text = getString("SendEmail_Title_text");
	public final static String SendEmail_SubTitle_text = getString("SendEmail_SubTitle_text");
	public final static String SendEmail_Send_text = getString("SendEmail_Send_text");
	public final static String SendEmail_Cancel_text = getString("SendEmail_Cancel_text");
	public final static String SendEmail_SendingProcess_text = getString("SendEmail_SendingProcess_text");
	public final static String SendEmail_EmailNotConfigured_text = getString("SendEmail_EmailNotConfigured_text");
	public final static String SendEmail_GroupEmailNotConfigured_text = getString("SendEmail_GroupEmailNotConfigured_text");

	public final static String Properties_Title_text = getString("Properties_Title_text");
	public final static String Properties_SubTitle_text = getString("Properties_SubTitle_text");
	public final static String Properties_RetentionPeriod_text = getString("Properties_RetentionPeriod_text");
	public final static String Properties_DontKeep_text = getString("Properties_DontKeep_text");
	public final static String Properties_KeepReportsFor_text = getString("Properties_KeepReportsFor_text");
	public final static String Properties_Days_text = getString("Properties_Days_text");
	public final static String Properties_OK_text = getString("Properties_OK_text");
	public final static String Properties_Cancel_text = getString("Properties_Cancel_text");
	public final static String Properties_Apply_text = getString("Properties_Apply_text");
	
	/**
	 * These keys share the Properties_ prefix with the group above but are resolved independently;
	 * a missing one falls back to its key without affecting the others.
	 */
	public final static String Properties_Tab_Email_text = getString("Properties_Tab_Email_text");
	public final static String Properties_Tab_Other_text = getString("Properties_Tab_Other_text");
	public final static String Properties_Tab_Retention_text = getString("Properties_Tab_Retention_text");
	
	public final static String Properties_EmailDesc_text = getString("Properties_EmailDesc_text");
	public final static String Properties_EnableEmailCB_text = getString("Properties_EnableEmailCB_text");
	public final static String Properties_SMTPServer_text = getString("Properties_SMTPServer_text");
	public final static String Properties_SMTPPort_text = getString("Properties_SMTPPort_text");
	public final static String Properties_SMTPUsername_text = getString("Properties_SMTPUsername_text");
	public final static String Properties_SMTPPassword_text = getString("Properties_SMTPPassword_text");
	public final static String Properties_SMTPConfirmPW_text = getString("Properties_SMTPConfirmPW_text");
	public final static String Properties_SMTPUserAccount_text = getString("Properties_SMTPUserAccount_text");
	
	public final static String Properties_Legend_text = getString("Properties_Legend_text");
	
	public final static String Properties_SavingProcess_text = getString("Properties_SavingProcess_text");
	public final static String Properties_RetrievingProcess_text = getString("Properties_RetrievingProcess_text");
	
	/**
	 * This class does no formatting on these messages beyond label replacement, so the stored text
	 * is exactly what the bundle holds after that step.
	 */
	public final static String Error_RetentionGreaterThanOne_text = getString("Error_RetentionGreaterThanOne_text");
	public final static String Error_EnterAValue_text = getString("Error_EnterAValue_text");
	public final static String Error_EnterGreaterThanZero_text = getString("Error_EnterGreaterThanZero_text");
	public final static String Error_PasswordsDontMatch_text = getString("Error_PasswordsDontMatch_text");
	public final static String Error_NotValidEmailAddress_text = getString("Error_NotValidEmailAddress_text");
	public final static String Error_NotValidEmailAddresses_text = getString("Error_NotValidEmailAddresses_text");
	
	public final static String Question_LeaveValueBlank_text = getString("Question_LeaveValueBlank_text");
	public final static String Error_EnterAValidIP_text = getString("Error_EnterAValidIP_text");

}
