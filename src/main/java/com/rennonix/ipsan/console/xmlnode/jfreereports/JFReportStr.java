/*
 * Loads localized text for the report screens from a resource bundle once, when the class is
 * initialized, and exposes each entry as a public constant. Every constant is filled by getString,
 * which reads the bundle, applies the private-label substitution, and falls back to the key itself
 * when an entry is missing. Other classes, such as ReportEmailInfo for its format labels, read
 * these constants directly.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * JFReport string resource
 */
public class JFReportStr {
	
	/**
	 * The bundle name is this class's fully qualified name with "Const" appended, so it resolves
	 * to a ...JFReportStrConst resource. Static initializers run in textual order, so this field
	 * must stay above every constant. If it were declared after them, getString would see a null
	 * bundle, and the resulting NullPointerException, which the catch below does not handle, would
	 * make class initialization fail.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new JFReportStr().getClass().getName()+"Const");

	/**
	 * Returns the bundle text for a key after PrivateLabelReplacement.LabelReplace rewrites it.
	 * For example, a missing "Format_pdf_text" entry yields the string "Format_pdf_text" itself,
	 * so the screen shows the raw key instead of the class failing to load.
	 */
	private static final String getString(String key){
		try
		{
			return ( PrivateLabelReplacement.LabelReplace(bundle.getString(key)));	
		}
		catch(MissingResourceException e)
		{
			// The trace goes to standard error, and the caller gets only the key returned below.
			e.printStackTrace();
			return key;
		}
	}
	
	// Menu item string
	public static final String MenuItem_Delete_text= getString("MenuItem_Delete_text");
	public static final String MenuItem_Export_text= getString("MenuItem_Export_text");
	public static final String MenuItem_Print_text= getString("MenuItem_Print_text");
	public static final String MenuItem_Email_text= getString("MenuItem_Email_text");
	public static final String MenuItem_Create_text= getString("MenuItem_Create_text");
	public static final String MenuItem_Refresh_text= getString("MenuItem_Refresh_text");
	public static final String MenuItem_Properties_text= getString("MenuItem_Properties_text");
	
	// Format string
	public static final String Format_txt_text= getString("Format_txt_text");
	/**
	 * These five labels become the display names in ReportEmailInfo's format table, and
	 * getFormatInt matches a selection against these exact strings. If two labels came out equal,
	 * that lookup would always return the lower format code.
	 */
	public static final String Format_csv_text= getString("Format_csv_text");
	public static final String Format_xls_text= getString("Format_xls_text");
	public static final String Format_html_text= getString("Format_html_text");
	public static final String Format_pdf_text= getString("Format_pdf_text");
	
	// Email resource strings
	public static final String EmailInfo_To_text= getString("EmailInfo_To_text");
	public static final String EmailInfo_CC_text= getString("EmailInfo_CC_text");
	public static final String EmailInfo_Subject_text= getString("EmailInfo_Subject_text");
	public static final String EmailInfo_Body_text= getString("EmailInfo_Body_text");
	public static final String EmailInfo_Attach_text= getString("EmailInfo_Attach_text");
	public static final String EmailInfo_As_text= getString("EmailInfo_As_text");
	
	// Send Email resources string
	public static final String SendEmail_Title_text= getString("SendEmail_Title_text");
	public static final String SendEmail_SubTitle_text= getString("SendEmail_SubTitle_text");
	public static final String SendEmail_Send_text= getString("SendEmail_Send_text");
	public static final String SendEmail_Cancel_text= getString("SendEmail_Cancel_text");
	public static final String SendEmail_SendingProcess_text= getString("SendEmail_SendingProcess_text");
	public static final String SendEmail_EmailNotConfigured_text= getString("SendEmail_EmailNotConfigured_text");
	public static final String SendEmail_GroupEmailNotConfigured_text= getString("SendEmail_GroupEmailNotConfigured_text");
	
	// Properties string
	public static final String Properties_Title_text= getString("Properties_Title_text");
	/**
	 * Each of these labels, like every constant here, is final and fixed at class load, so a
	 * change to the bundle afterwards is not picked up.
	 */
	public static final String Properties_SubTitle_text= getString("Properties_SubTitle_text");
	public static final String Properties_RetentionPeriod_text= getString("Properties_RetentionPeriod_text");
	public static final String Properties_DontKeep_text= getString("Properties_DontKeep_text");
	public static final String Properties_KeepReportsFor_text= getString("Properties_KeepReportsFor_text");
	public static final String Properties_Days_text= getString("Properties_Days_text");
	public static final String Properties_OK_text= getString("Properties_OK_text");
	public static final String Properties_Cancel_text= getString("Properties_Cancel_text");
	public static final String Properties_Apply_text= getString("Properties_Apply_text");
	public static final String Properties_Test_text= getString("Properties_Test_text");
	public static final String Properties_Tab_Email_text= getString("Properties_Tab_Email_text");
	public static final String Properties_Tab_Other_text= getString("Properties_Tab_Other_text");
	public static final String Properties_Tab_Retention_text= getString("Properties_Tab_Retention_text");
	public static final String Properties_EmailDesc_text= getString("Properties_EmailDesc_text");
	public static final String Properties_EnableEmailCB_text= getString("Properties_EnableEmailCB_text");
	public static final String Properties_SMTPConfig_text= getString("Properties_SMTPConfig_text");
	public static final String Properties_SMTPServer_text= getString("Properties_SMTPServer_text");
	public static final String Properties_SMTPPort_text= getString("Properties_SMTPPort_text");
	public static final String Properties_ServerSupportAuth_text= getString("Properties_ServerSupportAuth_text");
	public static final String Properties_SMTPUsername_text= getString("Properties_SMTPUsername_text");
	public static final String Properties_SMTPPassword_text= getString("Properties_SMTPPassword_text");
	public static final String Properties_SMTPConfirmPW_text= getString("Properties_SMTPConfirmPW_text");
	public static final String Properties_SMTPUserAccount_text= getString("Properties_SMTPUserAccount_text");
	public static final String Properties_Legend_text= getString("Properties_Legend_text");
	public static final String Properties_SavingProcess_text= getString("Properties_SavingProcess_text");
	public static final String Properties_RetrievingProcess_text= getString("Properties_RetrievingProcess_text");
	
	// Messages
	public static final String Error_RetentionGreaterThanOne_text= getString("Error_RetentionGreaterThanOne_text");
	public static final String Error_EnterAValue_text= getString("Error_EnterAValue_text");
	public static final String Error_EnterGreaterThanZero_text= getString("Error_EnterGreaterThanZero_text");
	public static final String Error_PasswordsDontMatch_text= getString("Error_PasswordsDontMatch_text");
	public static final String Error_NotValidEmailAddress_text= getString("Error_NotValidEmailAddress_text");
	public static final String Error_NotValidEmailAddresses_text= getString("Error_NotValidEmailAddresses_text");
	public static final String Question_LeaveValueBlank_text= getString("Question_LeaveValueBlank_text");
	public static final String Error_EnterAValidIP_text= getString("Error_EnterAValidIP_text");
}
