/*
 * Holds localized display text as public static fields, each filled once from a resource bundle
 * when the class is first initialized. The bundle field is assigned first. Every string field
 * below then calls getString in textual order, and each result is kept for the life of the class.
 * getString looks a key up and passes the found text through PrivateLabelReplacement.LabelReplace.
 * When the bundle lacks the key, it returns the key itself. Readers use the fields directly, so
 * showing text does no lookup; only direct calls to getString go back to the bundle.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * All state here is static. The only instance ever made is the one built in the bundle initializer
 * to reach getClass. No constructor is declared, so that instance does nothing beyond Object's
 * constructor. The first touch of any member, such as reading AddClientWizard_title, runs the
 * whole static initializer. Every key below is therefore resolved at that moment, not when the
 * screen that shows it appears, and the cost of over three hundred lookups is paid once, up front.
 */
public class AddClientStr {
	/**
	 * The bundle name comes from this class's fully qualified name plus "Const". Here that gives
	 * "com.rennonix.ipsan.console.wizard.addclient.AddClientStr" + "Const" =
	 * "com.rennonix.ipsan.console.wizard.addclient.AddClientStrConst". Renaming or moving the
	 * class changes the name looked up, so the bundle has to move with it. Static initializers run
	 * in textual order, so this line must stay above every field that calls getString. If it moved
	 * below them, getString would see a null bundle and throw NullPointerException. Only
	 * MissingResourceException is caught, so that would fail class initialization.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new AddClientStr().getClass().getName() + "Const");

	/**
	 * Returns the bundle text for msgId after label replacement, or msgId unchanged when the
	 * bundle has no such key. Example: if the bundle has an entry for "btnFind_text", the caller
	 * gets LabelReplace applied to that entry's text. If the entry is absent, the caller gets the
	 * literal "btnFind_text" and a stack trace goes to standard error. A missing key never yields
	 * null, but a key that differs from the bundle entry by one letter gives only that trace as a
	 * sign. Each call reads the bundle again.
	 */
	public static final String getString(String msgId) {
		try {
			// The bundle lookup runs before LabelReplace, so replacement applies only to text that
			// was found; the fallback key in the catch is returned without it.
			// ResourceBundle.getString also throws NullPointerException for a null key and
			// ClassCastException when the stored object is not a String. Only the missing-key case
			// is caught here, so those two propagate to the caller. During static initialization
			// they would surface as ExceptionInInitializerError and leave the class unusable.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(msgId));
		} catch (MissingResourceException e) {
			// The printed trace is the only record of a missing key. The class still loads, so
			// each field whose key is absent adds one trace at load time rather than stopping
			// initialization.
			e.printStackTrace();
			// Returning the key keeps the result non-null, so callers that concatenate or measure
			// these strings keep working. The visible symptom of a missing entry is the raw key
			// name wherever the value is shown.
			return msgId;
		}
	}

	/**
	 * Every field below is initialized by a call whose key is spelled exactly like the field's own
	 * name, and fields are set top to bottom. Renaming a field does not change its key, and
	 * changing a key string needs the same spelling in the bundle. The fields are public and not
	 * final, so any code can reassign one, and every later reader then sees the new value instead
	 * of the bundle text.
	 */
	public static String AddClientWizard_title = getString("AddClientWizard_title");
	public static String NoLicenseForAddClient_text = getString("NoLicenseForAddClient_text");
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public static String lblWelcome_text = getString("lblWelcome_text");
	public static String lblWelcome2_text = getString("lblWelcome2_text");
	public static String lblClickNext_text = getString("lblClickNext_text");
	/**
	 * This key and the next differ from those assigned at the lblHeadingSelClientTypeEx and
	 * lblSubTitleSelClientTypeEx fields further down only by the "Ex" suffix. Each of the four
	 * needs its own bundle entry; one does not fall back to the other.
	 */
	public static String lblHeadingSelClientType_text = getString("lblHeadingSelClientType_text");
	public static String lblSubTitleSelClientType_text = getString("lblSubTitleSelClientType_text");
	public static String rbtnSANIP_text = getString("rbtnSANIP_text");
	public static String txtAreaSANIP_Text = getString("txtAreaSANIP_Text");
	public static String rbtnFC_text = getString("rbtnFC_text");

	public static String txtAreaFC_Text = getString("txtAreaFC_Text");
	public static String rbtnSCSI_text = getString("rbtnSCSI_text");
	public static String txtAreaSCSI_Text = getString("txtAreaSCSI_Text");
	public static String rbtnISCSI_text = getString("rbtnISCSI_text"); 
	public static String txtAreaISCSI_Text = getString("txtAreaISCSI_Text");
	public static String rbtnBMR_text = getString("rbtnBMR_text"); 
	public static String txtAreaBMR_Text = getString("txtAreaBMR_Text");
	public static String rbtnXBOOT_text = getString("rbtnXBOOT_text"); 
	public static String txtAreaXBOOT_Text = getString("txtAreaXBOOT_Text");
	public static String chkboxMobileISCSI_text = getString("chkboxMobileISCSI_text"); 

	/**
	 * These fields are resolved at class load whether or not any code reads them, because static
	 * initialization does not skip unused fields. A missing entry here still prints a trace at
	 * load time, even if the text is never shown.
	 */
	public static String FCNotEnabled_text = getString("FCNotEnabled_text");
	public static String SCSINotEnabled_text = getString("SCSINotEnabled_text");
	public static String ISCSINotEnabled_text = getString("ISCSINotEnabled_text");
	public static String BMRNotEnabled_text = getString("BMRNotEnabled_text");
	public static String XBootNotEnabled_text = getString("XBootNotEnabled_text");


	public static String chkboxBMRXBoot_text = getString("chkboxBMRXBoot_text");

	public static String lblHeadingSelClientTypeEx_text = getString("lblHeadingSelClientTypeEx_text");
	public static String lblSubTitleSelClientTypeEx_text = getString("lblSubTitleSelClientTypeEx_text");

	/**
	 * Two keys in this group, duplicate_ClientName_text and reserved_ClientName_text, are separate
	 * entries. A bundle that defines only one of them leaves the other field holding its own key
	 * name.
	 */
	public static String lblHeadingClientName_text = getString("lblHeadingClientName_text");
	public static String lblSubTitleClientName_text = getString("lblSubTitleClientName_text");
	public static String lblClientNameTag_text = getString("lblClientNameTag_text");
	public static String duplicate_ClientName_text = getString("duplicate_ClientName_text");
	public static String lblClientIPTag_text = getString("lblClientIPTag_text");
	public static String btnFind_text = getString("btnFind_text");
	public static String txtAreaClientIPDesc_Text = getString("txtAreaClientIPDesc_Text");
	public static String lblStatus_text = getString("lblStatus_text");
	public static String discoverClient_title = getString("discoverClient_title");
	public static String reserved_ClientName_text = getString("reserved_ClientName_text");
	public static String lblHeadingAddClient_text = getString("lblHeadingAddClient_text");
	public static String lblSubTitleAddClient_text = getString("lblSubTitleAddClient_text");
	public static String lblClickNextAddClient_text = getString("lblClickNextAddClient_text");
	public static String ClientMachineUp_text = getString("ClientMachineUp_text");
    public static String ClientMachineNotFound_text = getString("ClientMachineNotFound_text");

	/**
	 * The bundle is fetched once, in the first static initializer, and every field copies its text
	 * at that time. A later change of default locale leaves all of these values as they were;
	 * refreshing them would take new assignments or a fresh load of the class.
	 */
	public static String lblHeadingSetFCProp_text = getString("lblHeadingSetFCProp_text");
	public static String lblSubTitleSetFCProp_text = getString("lblSubTitleSetFCProp_text");
    public static String FCProperty_Column_Selected = getString("FCProperty_Column_Selected");
    public static String FCProperty_Column_InitiatorWWPN = getString("FCProperty_Column_InitiatorWWPN");
    public static String FCProperty_Column_PortID = getString("FCProperty_Column_PortID");
    public static String FCProperty_Column_SwitchPort = getString("FCProperty_Column_SwitchPort");
    public static String FCProperty_Column_Adapter = getString("FCProperty_Column_Adapter");
    public static String FCProperty_Column_AssignedClientName = getString("FCProperty_Column_AssignedClientName");
    public static String FCProperty_Column_ActualClientName = getString("FCProperty_Column_ActualClientName");
    public static String WWPN_Assigned_text = getString("WWPN_Assigned_text");
    public static String FCClientWWPNRescan_text = getString("FCClientWWPNRescan_text");
    public static String AddFCClientWWPN_text = getString("AddFCClientWWPN_text");
    public static String Invalid_WWPN_Error_text = getString("Invalid_WWPN_Error_text");
    public static String Duplicate_WWPN_Error_text = getString("Duplicate_WWPN_Error_text");
    public static String InitiatorWWPN_Exist_text = getString("InitiatorWWPN_Exist_text");
    public static String AddInitiatorWWPN_title = getString("AddInitiatorWWPN_title");
    public static String WWPN_Assigned_DeselectAll_text = getString("WWPN_Assigned_DeselectAll_text");


	/**
	 * Like every field in the class, these hold the whole entry as one string. getString does no
	 * argument formatting, so any placeholder text an entry contains reaches the reader unfilled.
	 */
	public static String lblHeadingSetAuthMode_text = getString("lblHeadingSetAuthMode_text");
	public static String lblSubTitleSetAuthMode_text = getString("lblSubTitleSetAuthMode_text");
	public static String FCAuthMode_text = getString("FCAuthMode_text");
	public static String txtAreaAuthMode_text = getString("txtAreaAuthMode_text");
	public static String lblHeartbeatInterval_text = getString("lblHeartbeatInterval_text");
	public static String lblHeartbeatTimeout_text = getString("lblHeartbeatTimeout_text");
	public static String lblHandshakeTimeout_text = getString("lblHandshakeTimeout_text");
	public static String lblSCSITimeout_text = getString("lblSCSITimeout_text");
	public static String lblAuthenticationGracePeriod_text = getString("lblAuthenticationGracePeriod_text");

	public static String lblHeadingSetVSAOption_text = getString("lblHeadingSetVSAOption_text");
	public static String lblSubTitleSetVSAOption_text = getString("lblSubTitleSetVSAOption_text");
	/**
	 * Enabled and disabled texts are looked up as two keys rather than one entry with a variable
	 * part. The same holds for the AS400 and Celerra pairs assigned later in the class. A bundle
	 * that supplies only one key of a pair leaves the other as its raw key name.
	 */
	public static String FCVSAOptionEnabled_text = getString("FCVSAOptionEnabled_text");
	public static String FCVSAOptionDisabled_text = getString("FCVSAOptionDisabled_text");
	/**
	 * This key and chkboxVSA_text a few lines down are different strings, so the bundle needs an
	 * entry for each. Reading one field never falls back to the other.
	 */
	public static String chkboxVSA = getString("chkboxVSA");

	public static String lblSubTitleFCOption_text = getString("lblSubTitleFCOption_text");
	public static String lblHeadingFCOption_text = getString("lblHeadingFCOption_text");
	public static String lblSubHeadingFCOption_text = getString("lblSubHeadingFCOption_text");
	public static String chkboxVSA_text = getString("chkboxVSA_text");
	public static String chkboxAS400_text = getString("chkboxAS400_text");
	public static String chkboxCelerra_text = getString("chkboxCelerra_text");
	public static String VSAOptionDesc_text = getString("VSAOptionDesc_text");
	public static String AS400OptionDesc_text = getString("AS400OptionDesc_text");
	public static String CelerraOptionDesc_text = getString("CelerraOptionDesc_text");
	public static String FCOption_tab_text = getString("FCOption_tab_text");
	/**
	 * Each of these three keys is looked up on its own. A bundle defining only some of them leaves
	 * the rest holding their key names, with one printed trace for each missing key.
	 */
	public static String CelerraExclusiveDisableVSAPrompt_text = getString("CelerraExclusiveDisableVSAPrompt_text");
	public static String CelerraExclusiveDisableAS400Prompt_text = getString("CelerraExclusiveDisableAS400Prompt_text");
	public static String CelerraExclusiveDisableBothPrompt_text = getString("CelerraExclusiveDisableBothPrompt_text");


	public static String lblSubTitleSetSCSIProp_text = getString("lblSubTitleSetSCSIProp_text");
    public static String SCSIProperty_Column_Initiator = getString("SCSIProperty_Column_Initiator");
    public static String SCSIProperty_Column_Target = getString("SCSIProperty_Column_Target");
    public static String AddSCSIMap_text = getString("AddSCSIMap_text");
    public static String DeleteSCSIMap_text = getString("DeleteSCSIMap_text");
    /**
     * The lookup uses this exact spelling. A bundle entry spelled any other way would not match,
     * and the field would hold the key string itself.
     */
    public static String ReacanClientWWPN_text = getString("ReacanClientWWPN_text");
    public static String SCSIOptions_AddNew_text = getString("SCSIOptions_AddNew_text");
    public static String SCSIOptions_Select_text = getString("SCSIOptions_Select_text");

	public static String lblHeadingSelISCSIAccessType_text = getString("lblHeadingSelISCSIAccessType_text");
	public static String lblSubTitleSelISCSIAccessType_text = getString("lblSubTitleSelISCSIAccessType_text");
	public static String rbtnMobileAccess_text = getString("rbtnMobileAccess_text");
	public static String txtMobileAccess_text = getString("txtMobileAccess_text");
	public static String rbtnStationaryAccess_text = getString("rbtnStationaryAccess_text");
	public static String txtStationaryAccess_text = getString("txtStationaryAccess_text");
	public static String rbtnPublicAccess_text = getString("rbtnPublicAccess_text");
	public static String txtPublicAccess_text = getString("txtPublicAccess_text");
	public static String lblHeadingSetISCSIInitiatorProperty_text = getString("lblHeadingSetISCSIInitiatorProperty_text");
	public static String lblSubTitleSetISCSIInitiatorMobile_text = getString("lblSubTitleSetISCSIInitiatorMobile_text");
	public static String lblSubTitleSetISCSIInitiatorStationary_text = getString("lblSubTitleSetISCSIInitiatorStationary_text");
	public static String lblSubTitleSetISCSIInitiatorPublic_text = getString("lblSubTitleSetISCSIInitiatorPublic_text");
	public static String lblInitiatorName_text = getString("lblInitiatorName_text");
	public static String lblDisplayName_text = getString("lblDisplayName_text");
	public static String txtMobileAccessAuthentication_text = getString("txtMobileAccessAuthentication_text");
	public static String txtStationaryAccessAuthentication_text = getString("txtStationaryAccessAuthentication_text");
	public static String txtPublicAccessAuthentication_text = getString("txtPublicAccessAuthentication_text");
	public static String btnLookup_text = getString("btnLookup_text");
	public static String rbtnNameOnlyAuth_text = getString("rbtnNameOnlyAuth_text");
	public static String rbtnCHAPAuth_text = getString("rbtnCHAPAuth_text");
	public static String rbtnNoneAuth_text = getString("rbtnNoneAuth_text");
	public static String lblUserName_text = getString("lblUserName_text");
	public static String lblPassword_text = getString("lblPassword_text");
	public static String lblConfirmPassword_text = getString("lblConfirmPassword_text");

	/**
	 * These six keys are fetched at class load like the others. getString applies no MessageFormat
	 * or String.format, so any names or values a message should mention must be added by the code
	 * that reads the field.
	 */
	public static String duplicate_ISCSIInitiatorName_text = getString("duplicate_ISCSIInitiatorName_text");
	public static String duplicate_ISCSIInitiatorUserName_text = getString("duplicate_ISCSIInitiatorUserName_text");
	public static String duplicate_ISCSIInitiatorDisplayName_text = getString("duplicate_ISCSIInitiatorDisplayName_text");
	public static String invalid_ISCSIInitiatorUserName_text = getString("invalid_ISCSIInitiatorUserName_text");
	public static String invalid_ISCSIInitiatorPassword_text = getString("invalid_ISCSIInitiatorPassword_text");
	public static String unconfirm_ISCSIInitiatorPassword_text = getString("unconfirm_ISCSIInitiatorPassword_text");

	public static String lblISCSITargetName_text = getString("lblISCSITargetName_text");
	public static String lblISCSITargetIP_text = getString("lblISCSITargetIP_text");

	public static String Invalid_IP_text = getString("Invalid_IP_text");

    /**
     * Indentation in this part of the class varies, but the fields are still initialized in their
     * textual order.
     */
    public static String lblHeadingISCSIInitiatorList_text = getString("lblHeadingISCSIInitiatorList_text");
    public static String lblSubTitleSetISCSIInitiatorList_text = getString("lblSubTitleSetISCSIInitiatorList_text");
    public static String ISCSIInitiators_Column_Selected = getString("ISCSIInitiators_Column_Selected");
    public static String ISCSIInitiators_Column_Name = getString("ISCSIInitiators_Column_Name");
    public static String ISCSIInitiators_Column_IP = getString("ISCSIInitiators_Column_IP");
    public static String ISCSIInitiators_Column_AssignedClientName = getString("ISCSIInitiators_Column_AssignedClientName");
    public static String Initiators_TargetAssigned_text = getString("Initiators_TargetAssigned_text");
    public static String AddInitiator_text = getString("AddInitiator_text");
    public static String AddInitiator_title = getString("AddInitiator_title");
    public static String ISCSI_INITIATOR_text = getString("ISCSI_INITIATOR_text");
    public static String ISCSIInitiator_InvalidName_text = getString("ISCSIInitiator_InvalidName_text");
    public static String ISCSIInitiator_Exist_text = getString("ISCSIInitiator_Exist_text");

	/**
	 * The order of these lines matters only if an initializer reads a field assigned later. In
	 * that case it would see null, because static fields are assigned top to bottom. None of the
	 * initializers in this class read another string field, so each depends only on the bundle.
	 */
	public static String ClientNode_text = getString("ClientNode_text");
	public static String AddClient_text = getString("AddClient_text");
	public static String SetFCAuthMode_text = getString("SetFCAuthMode_text");
	public static String SetFCProperty_text = getString("SetFCProperty_text");
	public static String SetSCSIProperty_text = getString("SetSCSIProperty_text");
	public static String SetISCSIProperty_text = getString("SetISCSIProperty_text");

	/**
	 * Each value is stored after label replacement. Code that compares a displayed string with one
	 * of these fields is comparing against the replaced text, not the raw bundle entry.
	 */
	public static String AddClientFailed_text = getString("AddClientFailed_text");
	public static String AddClientSuccessful_text = getString("AddClientSuccessful_text");
	public static String AddClient_Error_text = getString("AddClient_Error_text");
	public static String SetFCAuthModeError_text = getString("SetFCAuthModeError_text");
	public static String SetFCPropertyError_text = getString("SetFCPropertyError_text");
	public static String SetSCSIPropertyError_text = getString("SetSCSIPropertyError_text");
	public static String SetISCSIPropertyError_text = getString("SetISCSIPropertyError_text");
	public static String loadFCWWPNList_Error_text = getString("loadFCWWPNList_Error_text");
	public static String FCClientAssignedInitiatorWWPN_text = getString("FCClientAssignedInitiatorWWPN_text");
	public static String ClientWWPNInfo_text = getString("ClientWWPNInfo_text");
	public static String SCSIClientAssignedSCSI_text = getString("SCSIClientAssignedSCSI_text");
	public static String ClientSCSIInfo_text = getString("ClientSCSIInfo_text");
	/**
	 * These seven keys share a common prefix but are independent entries. Adding one more works
	 * the same way: a new field calling getString with its own name, plus a matching line in the
	 * bundle.
	 */
	public static String ISCSIClientInitiatorInfoDisplayName_text = getString("ISCSIClientInitiatorInfoDisplayName_text");
	public static String ISCSIClientInitiatorInfoAccessType_text = getString("ISCSIClientInitiatorInfoAccessType_text");
	public static String ISCSIClientInitiatorInfoInitiatorName_text = getString("ISCSIClientInitiatorInfoInitiatorName_text");
	public static String ISCSIClientInitiatorInfoAuthMethod_text = getString("ISCSIClientInitiatorInfoAuthMethod_text");
	public static String ISCSIClientInitiatorInfoUserName_text = getString("ISCSIClientInitiatorInfoUserName_text");
	public static String ISCSIClientInitiatorInfoTargetName_text = getString("ISCSIClientInitiatorInfoTargetName_text");
	public static String ISCSIClientInitiatorInfoTargetIP_text = getString("ISCSIClientInitiatorInfoTargetIP_text");
	public static String AddISCSIUserPassword_text = getString("AddISCSIUserPassword_text");
	public static String NewClientID_text = getString("NewClientID_text");
	public static String GetISCSIInitiatorNames_text = getString("GetISCSIInitiatorNames_text");
	public static String GetISCSIInitiatorNames_Error_text = getString("GetISCSIInitiatorNames_Error_text");
	public static String GetISCSIUsersTask_text = getString("GetISCSIUsersTask_text");

	/**
	 * These four fields complete the enabled and disabled pairs for the two other options in the
	 * FC option block. Each is a separate bundle entry.
	 */
	public static String FCAS400OptionEnabled_text = getString("FCAS400OptionEnabled_text");
	public static String FCAS400OptionDisabled_text = getString("FCAS400OptionDisabled_text");
	public static String FCCelerraOptionEnabled_text = getString("FCCelerraOptionEnabled_text");
	public static String FCCelerraOptionDisabled_text = getString("FCCelerraOptionDisabled_text");
	public static String lblHeadingSetSCSIProp_text = getString("lblHeadingSetSCSIProp_text");
	public static String FCClientPropertyDialog_title = getString("FCClientPropertyDialog_title");
	public static String FCClientPropertyHeading_text = getString("FCClientPropertyHeading_text");
	public static String FCClientProperty_tab_text = getString("FCClientProperty_tab_text");
	public static String FCAuthMode_tab_text = getString("FCAuthMode_tab_text");
	public static String FCVSAOption_tab_text = getString("FCVSAOption_tab_text");
	/**
	 * Some lines here are indented with spaces and others with tabs. This has no effect on the
	 * values or their order.
	 */
	public static String UpdateAuthMode_Error_text = getString("UpdateAuthMode_Error_text");
    public static String UpdateFCProperties_Error_text = getString("UpdateFCProperties_Error_text");
    public static String UpdateVSAOption_Error_text = getString("UpdateVSAOption_Error_text");
    public static String UpdateFCOption_Error_text = getString("UpdateFCOption_Error_text");
    public static String NoInitiatorWWPNAssignToClient_Warning_text = getString("NoInitiatorWWPNAssignToClient_Warning_text");

	public static String SCSIClientPropertyDialog_title = getString("SCSIClientPropertyDialog_title");
	public static String GetSCSIMapDialog_title = getString("GetSCSIMapDialog_title");
	public static String InitiatorSCSI_text = getString("InitiatorSCSI_text");
	public static String Invalid_Initiator_SCSI_text = getString("Invalid_Initiator_SCSI_text");
	public static String Invalid_Target_SCSI_text = getString("Invalid_Target_SCSI_text");
	public static String SCSIMap_Already_Assigned_Error_text = getString("SCSIMap_Already_Assigned_Error_text");
	public static String TargetSCSI_Not_Avail_Error_text = getString("TargetSCSI_Not_Avail_Error_text");
	public static String SCSIClientPropertyHeading_text = getString("SCSIClientPropertyHeading_text");
	public static String SCSIClientProperty_tab_text = getString("SCSIClientProperty_tab_text");
	public static String UpdateSCSIProperties_Error_text = getString("UpdateSCSIProperties_Error_text");

	/**
	 * Any substitution into these values, such as inserting a name into a template, happens
	 * outside this class. The field holds exactly what LabelReplace returned for the bundle entry.
	 */
	public static String ISCSITargetNameTemplate_text = getString("ISCSITargetNameTemplate_text");
	public static String ISCSITargetNameDate_text = getString("ISCSITargetNameDate_text");
	public static String duplicate_ISCSITargetName_text = getString("duplicate_ISCSITargetName_text");
	public static String AddISCSIInitiatorName_title = getString("AddISCSIInitiatorName_title");

	/**
	 * This block holds about forty keys with the SetBMRPropertyPanel prefix, all resolved at class
	 * load. A bundle that leaves out the whole block still lets the class load. It prints one
	 * trace for each key and leaves each field equal to its key name.
	 */
	public static String SetBMRPropertyPanel_Initiate_Configuration_from_Client = getString("SetBMRPropertyPanel_Initiate_Configuration_from_Client");
	public static String SetBMRPropertyPanel_Create_New_Disk = getString("SetBMRPropertyPanel_Create_New_Disk");
	public static String SetBMRPropertyPanel_Use_Existing_Free_Disk = getString("SetBMRPropertyPanel_Use_Existing_Free_Disk");
	public static String SetBMRPropertyPanel_BMR_Client_Properties = getString("SetBMRPropertyPanel_BMR_Client_Properties");
	public static String SetBMRPropertyPanel_BMR_Client_Name = getString("SetBMRPropertyPanel_BMR_Client_Name");
	public static String SetBMRPropertyPanel_OS_Name = getString("SetBMRPropertyPanel_OS_Name");
	public static String SetBMRPropertyPanel_Comment = getString("SetBMRPropertyPanel_Comment");
	public static String SetBMRPropertyPanel_Please_enter_client_name = getString("SetBMRPropertyPanel_Please_enter_client_name");
	public static String SetBMRPropertyPanel_client_name_invalid = getString("SetBMRPropertyPanel_client_name_invalid");
	public static String SetBMRPropertyPanel_client_name_is_the_same = getString("SetBMRPropertyPanel_client_name_is_the_same");
	public static String SetBMRPropertyPanel_IPaddress_is_same = getString("SetBMRPropertyPanel_IPaddress_is_same");
	public static String SetBMRPropertyPanel_MACaddress_is_the_same = getString("SetBMRPropertyPanel_MACaddress_is_the_same");
	public static String SetBMRPropertyPanel_There_is_the_existing_disk = getString("SetBMRPropertyPanel_There_is_the_existing_disk");
	public static String SetBMRPropertyPanel_System_will_use_this_disk = getString("SetBMRPropertyPanel_System_will_use_this_disk");
	public static String SetBMRPropertyPanel_Assign_Disk_to_BMR_Client = getString("SetBMRPropertyPanel_Assign_Disk_to_BMR_Client");
	public static String SetBMRPropertyPanel_no_free_physical_disk = getString("SetBMRPropertyPanel_no_free_physical_disk");
	public static String SetBMRPropertyPanel_System_only_have_space = getString("SetBMRPropertyPanel_System_only_have_space");
	public static String SetBMRPropertyPanel_Create_Disk_Fail = getString("SetBMRPropertyPanel_Create_Disk_Fail");
	public static String SetBMRPropertyPanel_Assign_Disk_Fail = getString("SetBMRPropertyPanel_Assign_Disk_Fail");
	public static String SetBMRPropertyPanel_Enable_BMR_Client_Fail = getString("SetBMRPropertyPanel_Enable_BMR_Client_Fail");
	public static String SetBMRPropertyPanel_Create_Client_Fail = getString("SetBMRPropertyPanel_Create_Client_Fail");
	public static String SetBMRPropertyPanel_Update_Client_Fail = getString("SetBMRPropertyPanel_Update_Client_Fail");
	public static String SetBMRPropertyPanel_Create_User_Fail = getString("SetBMRPropertyPanel_Create_User_Fail");
	public static String SetBMRPropertyPanel_Enable_Disk_Version_Fail = getString("SetBMRPropertyPanel_Enable_Disk_Version_Fail");
	public static String SetBMRPropertyPanel_Enable_Disk_Version = getString("SetBMRPropertyPanel_Enable_Disk_Version");
	public static String SetBMRPropertyPanel_Configure_Version = getString("SetBMRPropertyPanel_Configure_Version");
	public static String SetBMRPropertyPanel_Create_User = getString("SetBMRPropertyPanel_Create_User");
	public static String SetBMRPropertyPanel_Starting_create_BMR_Client = getString("SetBMRPropertyPanel_Starting_create_BMR_Client");
	public static String SetBMRPropertyPanel_Create_disk_for_BMR = getString("SetBMRPropertyPanel_Create_disk_for_BMR");
	public static String SetBMRPropertyPanel_Enable_BMR_Client = getString("SetBMRPropertyPanel_Enable_BMR_Client");
	public static String SetBMRPropertyPanel_Starting_to_update_BMR = getString("SetBMRPropertyPanel_Starting_to_update_BMR");
	public static String SetBMRPropertyPanel_Boot_from_Local_Disk = getString("SetBMRPropertyPanel_Boot_from_Local_Disk");
	public static String SetBMRPropertyPanel_disk_size_must_exceed = getString("SetBMRPropertyPanel_disk_size_must_exceed");
	public static String SetBMRPropertyPanel_Update_BMR_Client = getString("SetBMRPropertyPanel_Update_BMR_Client");
	/**
	 * These two keys are spelled differently from each other in their middle words. Each must
	 * appear in the bundle spelled exactly as written here to resolve.
	 */
	public static String SetBMRPropertyPanel_errorMessageWrongIPFormat = getString("SetBMRPropertyPanel_errorMessageWrongIPFormat");
	public static String SetBMRPropertyPanel_errorMeassageWrongMACFormat = getString("SetBMRPropertyPanel_errorMeassageWrongMACFormat");
	public static String SetBMRPropertyPanel_Used_disk_size = getString("SetBMRPropertyPanel_Used_disk_size");
	public static String SetBMRPropertyPanel_Original_disk_size = getString("SetBMRPropertyPanel_Original_disk_size");
	public static String SetBMRPropertyPanel_Fixed_disk_size = getString("SetBMRPropertyPanel_Fixed_disk_size");

	/**
	 * Only two keys carry the SetXBootPropertyPanel prefix. They follow the same one-time lookup
	 * and fallback as every other field.
	 */
	public static String SetXBootPropertyPanel_XBoot_Client_Properties = getString("SetXBootPropertyPanel_XBoot_Client_Properties");
	public static String SetXBootPropertyPanel_XBoot_MAC = getString("SetXBootPropertyPanel_XBoot_MAC");

	/**
	 * Keys here are fetched in textual order like the rest. A trace printed for a missing one
	 * appears in that same order in standard error, which helps find the first absent entry.
	 */
	public static String lblHeadingInputISCSIClientName_text = getString("lblHeadingInputISCSIClientName_text");
	public static String lblSubTitleInputISCSIClientName_text = getString("lblSubTitleInputISCSIClientName_text");
	public static String rbtnAutomaticName_text = getString("rbtnAutomaticName_text");
	public static String txtAutomaticNameCreation_text = getString("txtAutomaticNameCreation_text");
	public static String rbtnManualName_text = getString("rbtnManualName_text");
	public static String txtCustomNameCreation_text = getString("txtCustomNameCreation_text");

	/**
	 * The column and button keys in this block are separate entries from the similarly named iSCSI
	 * initiator column keys above. Their values are not shared.
	 */
	public static String lblHeadingSetISCSIUserPanel_text = getString("lblHeadingSetISCSIUserPanel_text");
	public static String lblSubTitleSetISCSIUserPanel_text = getString("lblSubTitleSetISCSIUserPanel_text");
	public static String ISCSIUsers_Column_Selected = getString("ISCSIUsers_Column_Selected");
	public static String ISCSIUsers_Column_Name = getString("ISCSIUsers_Column_Name");
	public static String AddISCSIUser_title = getString("AddISCSIUser_title");
	public static String ISCSI_User_text = getString("ISCSI_User_text");
	public static String rbtnAuthenticate_text = getString("rbtnAuthenticate_text");
	public static String rbtnUnauthenticated_text = getString("rbtnUnauthenticated_text");
	public static String DeleteUserBtn_text = getString("DeleteUserBtn_text");
	public static String ModifyUserBtn_text = getString("ModifyUserBtn_text");

	public static String lblHeadingAddMobileISCSIPanel_text = getString("lblHeadingAddMobileISCSIPanel_text");
	public static String AddMobileISCSIPanel_title = getString("AddMobileISCSIPanel_title");

	public static String textAreaMobileAuthDesc_text = getString("textAreaMobileAuthDesc_text");

	/**
	 * As with every field, the text here is fixed once the class has loaded. Later reads return
	 * the same String object unless some code assigns the field.
	 */
	public static String ISCSIClientPropertiesDialog_title = getString("ISCSIClientPropertiesDialog_title");
	public static String ISCSIClientProperties_tab_text = getString("ISCSIClientProperties_tab_text");
	public static String ISCSIClientPropertiesHeading_text = getString("ISCSIClientPropertiesHeading_text");
	public static String UpdateISCSIProperties_Error_text = getString("UpdateISCSIProperties_Error_text");
	public static String SetISCSIUserPropertyPanel_tab_text = getString("SetISCSIUserPropertyPanel_tab_text");

	/**
	 * The trailing spaces after some of these statements do not affect the keys, because each key
	 * is the string literal inside the quotes.
	 */
	public static String ISCSIClientPropertiesDialog_NoInitiatorSelected = getString("ISCSIClientPropertiesDialog_NoInitiatorSelected"); 
	public static String ISCSIClientPropertiesDialog_NoUserSelected = getString("ISCSIClientPropertiesDialog_NoUserSelected"); 
    public static String lblClientName_text = getString("lblClientName_text"); 
	public static String lblClientAccess_text = getString("lblClientAccess_text"); 
	public static String lblClientAuthentication_text = getString("lblClientAuthentication_text"); 

	/**
	 * Each entry is stored as a String like the rest. Nothing in this class checks its length or
	 * turns it into a character or key code; any such use is up to the reader.
	 */
	public static String SetSCSIPropertyPanel_Mnemonic_btnOk = getString("SetSCSIPropertyPanel_Mnemonic_btnOk"); 
	public static String SetSCSIPropertyPanel_Mnemonic_btnCancel = getString("SetSCSIPropertyPanel_Mnemonic_btnCancel"); 
	public static String SetFCPropertyPanel_Mnemonic_btnOk = getString("SetFCPropertyPanel_Mnemonic_btnOk"); 
	public static String SetFCPropertyPanel_Mnemonic_btnCancel = getString("SetFCPropertyPanel_Mnemonic_btnCancel"); 
	public static String SelISCSIInitiatorPanel_Mnemonic_btnOk = getString("SelISCSIInitiatorPanel_Mnemonic_btnOk"); 
	public static String SelISCSIInitiatorPanel_Mnemonic_btnCancel = getString("SelISCSIInitiatorPanel_Mnemonic_btnCancel"); 
	public static String AddMobileSCSIPanel_Mnemonic_btnAdd = getString("AddMobileSCSIPanel_Mnemonic_btnAdd"); 
	/**
	 * These are the last initializers, so class initialization ends once they have run. Code that
	 * reads a field of this class while initialization is still in progress on the same thread
	 * sees null for any field not yet assigned.
	 */
	public static String AddClientProtocolWizard_title = getString("AddClientProtocolWizard_title");
	public static String ReachMaxFCClient_text = getString("ReachMaxFCClient_text");
	public static String ReachMaxSANIPClient_text = getString("ReachMaxSANIPClient_text");
	public static String addClientProtocol_txtpaneInfo_text = getString("addClientProtocol_txtpaneInfo_text");
	public static String lblHeadingVSAOption_text = getString("lblHeadingVSAOption_text");
	public static String lblSubHeadingVSAOption_text = getString("lblSubHeadingVSAOption_text");
	public static String lblSubTitleVSAOption_text = getString("lblSubTitleVSAOption_text");
}
