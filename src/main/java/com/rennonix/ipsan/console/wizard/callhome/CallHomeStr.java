/*
 * Loads the localized texts of the call home wizard and its dialogs from a resource bundle once,
 * when the class is first initialized, and exposes each text as a public static String. The bundle
 * is looked up under this class's fully qualified name with "Const" appended. Every field below is
 * filled by calling getString with a key spelled exactly like the field name. getString runs each
 * found text through PrivateLabelReplacement.LabelReplace, so callers read the replaced text
 * rather than the raw bundle entry. Nothing in this class reassigns the fields after
 * initialization, so later bundle or locale changes are not picked up here.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Has no instance state; the one instance created in the bundle initializer exists only to read
 * the class name.
 */
public class CallHomeStr {
	/**
	 * Must stay declared above every string field. Static initializers run in textual order, so a
	 * field placed earlier would call getString while bundle is still null and fail with a
	 * NullPointerException, which getString does not catch. The base name works out to
	 * com.rennonix.ipsan.console.wizard.callhome.CallHomeStrConst.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new CallHomeStr()
			.getClass().getName()
			+ "Const");

	/**
	 * Looks up key in bundle and returns the label-replaced text. If the bundle has no such key,
	 * ResourceBundle throws MissingResourceException, the stack trace is printed and the key
	 * itself is returned. For example, a missing CallHome_Subject_text entry yields the literal
	 * string "CallHome_Subject_text" on screen instead of aborting class initialization.
	 */
	public final static String getString(String key) {
		try {
			// Replacement is applied only to texts that were found; a key returned on the fallback
			// path never goes through LabelReplace.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * Each field from here on is resolved once, in declaration order, during class initialization,
	 * and its name matches its bundle key. Adding a text means adding the key to the bundle and a
	 * field here with the same spelling; a key present only here leaves the field holding its own
	 * name.
	 */
	public static String CallHomeWizard_title = getString("CallHomeWizard_title");

	public static String txtpaneInfo_text = getString("txtpaneInfo_text");

	public static String lblWelcome_text = getString("lblWelcome_text");

	public static String lblWelcome2_text = getString("lblWelcome2_text");

	public static String lblClickNext_text = getString("lblClickNext_text");

	public static String CallHomeGeneralPanel_title = getString("CallHomeGeneralPanel_title");

	public static String lblHeadingCallHomeGeneralPanel_text = getString("lblHeadingCallHomeGeneralPanel_text");

	public static String lblSubTitleCallHomeGeneralPanel_text = getString("lblSubTitleCallHomeGeneralPanel_text");

	public static String CallHome_SMTPServer_text = getString("CallHome_SMTPServer_text");

	public static String CallHome_SMTPPort_text = getString("CallHome_SMTPPort_text");

	public static String CallHome_SMTPUserName_text = getString("CallHome_SMTPUserName_text");

	public static String CallHome_SMTPPassword_text = getString("CallHome_SMTPPassword_text");

	public static String CallHome_RetypeSMTPPassword_text = getString("CallHome_RetypeSMTPPassword_text");

	public static String CallHome_UserAccount_text = getString("CallHome_UserAccount_text");

	public static String CallHome_TargetEmail_text = getString("CallHome_TargetEmail_text");

	public static String CallHome_CCEmail_text = getString("CallHome_CCEmail_text");

	public static String CallHome_Subject_text = getString("CallHome_Subject_text");

	public static String CallHome_Interval_text = getString("CallHome_Interval_text");

	public static String CallHome_IntervalUnitMinute_text = getString("CallHome_IntervalUnitMinute_text");

	public static String CallHome_IntervalUnitHour_text = getString("CallHome_IntervalUnitHour_text");

	public static String CallHome_IntervalUnitDay_text = getString("CallHome_IntervalUnitDay_text");

	/**
	 * These messages are plain lookups like the captions; any check that decides when to show them
	 * lives outside this class.
	 */
	public static String CallHomeGeneralPanel_RequireEntry_text = getString("CallHomeGeneralPanel_RequireEntry_text");

	public static String CallHomeGeneralPanel_PasswordsNotSame_text = getString("CallHomeGeneralPanel_PasswordsNotSame_text");

	public static String CallHomeTestButton_Text = getString("CallHomeTestButton_Text");

	/**
	 * Each test message is an independent key, so a missing error text falls back to its own key
	 * name without affecting the others.
	 */
	public static String CallHomeTest_Success = getString("CallHomeTest_Success");
	public static String CallHomeTest_ErrorSMTP= getString("CallHomeTest_ErrorSMTP");
	public static String CallHomeTest_ErrorSender = getString("CallHomeTest_ErrorSender");
	public static String CallHomeTest_ErrorReceiver = getString("CallHomeTest_ErrorReceiver");
	public static String CallHomeTest_ErrorCCReceiver = getString("CallHomeTest_ErrorCCReceiver");

	public static String CallHomeTest_SendingEmail_Text = getString("CallHomeTest_SendingEmail_Text");

	public static String CallHomeSignaturePanel_title = getString("CallHomeSignaturePanel_title");

	public static String lblHeadingCallHomeSignaturePanel_text = getString("lblHeadingCallHomeSignaturePanel_text");

	public static String lblSubTitleCallHomeSignaturePanel_text = getString("lblSubTitleCallHomeSignaturePanel_text");

	public static String CallHomeTriggerPanel_title = getString("CallHomeTriggerPanel_title");

	public static String lblHeadingCallHomeTriggerPanel_text = getString("lblHeadingCallHomeTriggerPanel_text");

	/**
	 * Returned unchanged by CallHomeTrigger.getAction whenever a trigger lacks either a subject or
	 * an email, so it is the action text for every trigger without its own notification.
	 */
	public static String Trigger_DefaultAction_text = getString("Trigger_DefaultAction_text");

	public static String Trigger_DefaultActionTargetEmail_text = getString("Trigger_DefaultActionTargetEmail_text");

	public static String Triggers_Column_Enabled = getString("Triggers_Column_Enabled");

	public static String Triggers_Column_Trigger = getString("Triggers_Column_Trigger");

	public static String Triggers_Column_Action = getString("Triggers_Column_Action");

	/**
	 * CallHomeTrigger.getAction passes this text to Util.formatMessage as the template, together
	 * with the email and subject joined by a tab, email first, and a tab separator. Reordering
	 * those parts in getAction changes which value each part of this text receives.
	 */
	public static String CallHomeTrigger_Action_text = getString("CallHomeTrigger_Action_text");

	public static String CallHome_Add_text = getString("CallHome_Add_text");

	public static String CallHome_Edit_text = getString("CallHome_Edit_text");

	public static String CallHome_Delete_text = getString("CallHome_Delete_text");

	public static String TriggerItemDialog_title = getString("TriggerItemDialog_title");

	public static String TriggerItemDialog_Notification_Action_text = getString("TriggerItemDialog_Notification_Action_text");

	public static String TriggerItemDialog_Notification_Desc_text = getString("TriggerItemDialog_Notification_Desc_text");

	public static String TriggerItemDialog_Notification_Subject_text = getString("TriggerItemDialog_Notification_Subject_text");

	public static String TriggerItemDialog_Notification_EmailAddr_text = getString("TriggerItemDialog_Notification_EmailAddr_text");

	public static String deleteSyntax_confirmation_text = getString("deleteSyntax_confirmation_text");

	public static String CallHomeConfDialog_RequireEntry_text = getString("CallHomeConfDialog_RequireEntry_text");

	/**
	 * Each of the thirteen checkbox captions below is looked up separately, so every one of those
	 * keys must be in the bundle for all captions to be translated.
	 */
	public static String CallHomeXRayPanel_title = getString("CallHomeXRayPanel_title");

	public static String lblHeadingCallHomeXRayPanel_text = getString("lblHeadingCallHomeXRayPanel_text");

	public static String XRayDialog_cb_System_Information = getString("XRayDialog_cb_System_Information");

	public static String XRayDialog_cb_SCSI_Devices = getString("XRayDialog_cb_SCSI_Devices");

	public static String XRayDialog_cb_FC_Devices = getString("XRayDialog_cb_FC_Devices");

	public static String XRayDialog_cb_IPStor_Virtual_Device = getString("XRayDialog_cb_IPStor_Virtual_Device");

	public static String XRayDialog_cb_Network_Configuration = getString("XRayDialog_cb_Network_Configuration");

	public static String XRayDialog_cb_Kernel_Symbols = getString("XRayDialog_cb_Kernel_Symbols");

	public static String XRayDialog_cb_Core_File = getString("XRayDialog_cb_Core_File");

	public static String XRayDialog_cb_Log_File = getString("XRayDialog_cb_Log_File");

	public static String XRayDialog_cb_NAS_Mount_Path = getString("XRayDialog_cb_NAS_Mount_Path");

	public static String XRayDialog_cb_IPStor_Messages_Only = getString("XRayDialog_cb_IPStor_Messages_Only");

	public static String XRayDialog_cb_Loaded_Kernel = getString("XRayDialog_cb_Loaded_Kernel");

	public static String XRayDialog_cb_IPStor_Configuration = getString("XRayDialog_cb_IPStor_Configuration");

	public static String XRayDialog_cb_Scan_Physical_Devices = getString("XRayDialog_cb_Scan_Physical_Devices");

	public static String CallHomeSyslogCheckPanel_title = getString("CallHomeSyslogCheckPanel_title");

	public static String ServerOpt_btnAdd_text = getString("ServerOpt_btnAdd_text");

	public static String ServerOpt_btnDel_text = getString("ServerOpt_btnDel_text");

	public static String CallHomeConfDialog_lblSyslogCheck_text = getString("CallHomeConfDialog_lblSyslogCheck_text");

	public static String CallHomeSyslogIgnore_tab_text = getString("CallHomeSyslogIgnore_tab_text");

	public static String SyntaxDialog_title = getString("SyntaxDialog_title");

	public static String lblSyntaxTag_text = getString("lblSyntaxTag_text");

	public static String CallHomeConfDialog_lblSyslogIgnore_text = getString("CallHomeConfDialog_lblSyslogIgnore_text");

	public static String lblHeadingCallHomeSyslogCheckPanel_text = getString("lblHeadingCallHomeSyslogCheckPanel_text");

	public static String CallHomeSyslogIgnorePanel_title = getString("CallHomeSyslogIgnorePanel_title");

	public static String lblHeadingCallHomeSyslogIgnorePanel_text = getString("lblHeadingCallHomeSyslogIgnorePanel_text");

	public static String lblHeadingCallHome_text = getString("lblHeadingCallHome_text");

	public static String lblSubTitleCallHome_text = getString("lblSubTitleCallHome_text");

	public static String lblClickNextCallHome_text = getString("lblClickNextCallHome_text");

	/**
	 * Node captions use keys distinct from the page captions above, so translating a setting's
	 * page label does not translate its node label.
	 */
	public static String ServerNameNode_text = getString("ServerNameNode_text");

	public static String ServerIPNode_text = getString("ServerIPNode_text");

	public static String GeneralNode_text = getString("GeneralNode_text");

	public static String SMTPServerNode_text = getString("SMTPServerNode_text");

	public static String SMTPPortNode_text = getString("SMTPPortNode_text");

	public static String SMTPUserNameNode_text = getString("SMTPUserNameNode_text");

	public static String UserAccountNode_text = getString("UserAccountNode_text");

	public static String TargetEmailNode_text = getString("TargetEmailNode_text");

	public static String CCEmailNode_text = getString("CCEmailNode_text");

	public static String SubjectNode_text = getString("SubjectNode_text");

	public static String IntervalNode_text = getString("IntervalNode_text");

	public static String SignatureNode_text = getString("SignatureNode_text");

	public static String TriggerNode_text = getString("TriggerNode_text");

	public static String TriggerSendXRayNode_text = getString("TriggerSendXRayNode_text");

	public static String TriggerNotificationNode_text = getString("TriggerNotificationNode_text");

	public static String XRayNode_text = getString("XRayNode_text");

	public static String SyslogCheckNode_text = getString("SyslogCheckNode_text");

	public static String SyslogIgnoreNode_text = getString("SyslogIgnoreNode_text");

	/**
	 * Any formatting of this text happens outside this class; getString only applies LabelReplace
	 * to the raw entry.
	 */
	public static String interval_long_format_text = getString("interval_long_format_text");

	public static String CallHomeConfGetProcessor_text = getString("CallHomeConfGetProcessor_text");

	public static String CallHomeConfSetProcessor_text = getString("CallHomeConfSetProcessor_text");

	public static String CallHomeConfGet_Error_text = getString("CallHomeConfGet_Error_text");

	public static String CallHomeEnableProcessor_text = getString("CallHomeEnableProcessor_text");

	public static String CallHomeEnable_Error_text = getString("CallHomeEnable_Error_text");

	public static String EnableCallHomeFailed_text = getString("EnableCallHomeFailed_text");

	public static String EnableCallHomeSuccessful_text = getString("EnableCallHomeSuccessful_text");

	public static String CallHomeUpdate_Error_text = getString("CallHomeUpdate_Error_text");

	public static String UpdateCallHomeFailed_text = getString("UpdateCallHomeFailed_text");

	public static String UpdateCallHomeSuccessful_text = getString("UpdateCallHomeSuccessful_text");

	/**
	 * Mnemonic entries are Strings like every other field, not characters. A missing key leaves
	 * the whole key name, for example "CallHomeTriggerPanel_Mnemonic_btnOk", as the mnemonic text.
	 */
	public static String CallHomeTriggerPanel_Mnemonic_btnOk = getString("CallHomeTriggerPanel_Mnemonic_btnOk");

	public static String CallHomeTriggerPanel_Mnemonic_btnCancel = getString("CallHomeTriggerPanel_Mnemonic_btnCancel");

	public static String CallHomeTriggerPanel_Mnemonic_btnAddTrigger = getString("CallHomeTriggerPanel_Mnemonic_btnAddTrigger");

	public static String CallHomeTriggerPanel_Mnemonic_btnEditTrigger = getString("CallHomeTriggerPanel_Mnemonic_btnEditTrigger");

	public static String CallHomeTriggerPanel_Mnemonic_btnDelTrigger = getString("CallHomeTriggerPanel_Mnemonic_btnDelTrigger");

	public static String CallHomeSyslogIgnorePanel_Mnemonic_btnOk = getString("CallHomeSyslogIgnorePanel_Mnemonic_btnOk");

	public static String CallHomeSyslogIgnorePanel_Mnemonic_btnCancel = getString("CallHomeSyslogIgnorePanel_Mnemonic_btnCancel");

	public static String CallHomeSyslogIgnorePanel_Mnemonic_btnAdd = getString("CallHomeSyslogIgnorePanel_Mnemonic_btnAdd");

	public static String CallHomeSyslogIgnorePanel_Mnemonic_btnEdit = getString("CallHomeSyslogIgnorePanel_Mnemonic_btnEdit");

	public static String CallHomeSyslogIgnorePanel_Mnemonic_btnDel = getString("CallHomeSyslogIgnorePanel_Mnemonic_btnDel");

	public static String CallHomeSyslogCheckPanel_Mnemonic_btnAdd = getString("CallHomeSyslogCheckPanel_Mnemonic_btnAdd");

	public static String CallHomeSyslogCheckPanel_Mnemonic_btnEdit = getString("CallHomeSyslogCheckPanel_Mnemonic_btnEdit");

	public static String CallHomeSyslogCheckPanel_Mnemonic_btnDel = getString("CallHomeSyslogCheckPanel_Mnemonic_btnDel");

	public static String CallHomeSyslogCheckPanel_Mnemonic_btnOk = getString("CallHomeSyslogCheckPanel_Mnemonic_btnOk");

	public static String CallHomeSyslogCheckPanel_Mnemonic_btnCancel = getString("CallHomeSyslogCheckPanel_Mnemonic_btnCancel");

	public static String TriggerItemDialog_Mnemonic_btnOk = getString("TriggerItemDialog_Mnemonic_btnOk");

	public static String TriggerItemDialog_Mnemonic_btnCancel = getString("TriggerItemDialog_Mnemonic_btnCancel");

	/**
	 * Being public and not final, any of these fields can be overwritten at runtime by any caller,
	 * and every later reader sees the overwritten value rather than the bundle text.
	 */
	public static String CallHomePropertiesDialog_title = getString("CallHomePropertiesDialog_title");

	public static String InvalidSANBridge_text = getString("InvalidSANBridge_text");

	public static String CallHomeGeneral_tab_text = getString("CallHomeGeneral_tab_text");

	public static String CallHomeSignature_tab_text = getString("CallHomeSignature_tab_text");

	public static String CallHomeTrigger_tab_text = getString("CallHomeTrigger_tab_text");

	public static String CallHomeXRay_tab_text = getString("CallHomeXRay_tab_text");

	public static String CallHomeSyslogCheck_tab_text = getString("CallHomeSyslogCheck_tab_text");

	/**
	 * Last field resolved. A missing key anywhere above does not stop initialization from reaching
	 * it, because getString catches MissingResourceException.
	 */
	public static String CallHomeChangeEffectiveMsg_text = getString("CallHomeChangeEffectiveMsg_text");

}
