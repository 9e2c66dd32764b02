/*
 * Loads a fixed set of strings from one ResourceBundle when the class is initialized and publishes
 * each one as a public static String field. The static block resolves the bundle from the class's
 * own name first. Then every field initializer, in source order, calls getString with its key.
 * getString looks the key up and passes the found text through
 * PrivateLabelReplacement.LabelReplace; if the entry is missing, it prints the stack trace and
 * returns the key itself. The only shared state is the bundle reference, which has to be assigned
 * before the first field initializer runs.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class <FailOverWizardStr> looks up for all the strings from the ResourceBundle
 */
public class FailOverWizardStr {

    /**
     * Package-private and not final; every getString call reads it. It has no initializer of its
     * own, so its value comes only from the static block below. If code elsewhere in the package
     * assigned it later, only later getString calls would see the new bundle. The fields below
     * captured their text during class initialization and are not recomputed.
     */
    static ResourceBundle bundle;
    static {
        // The object is created only to reach getClass(). The class declares no constructor, so
        // the implicit one does nothing. The instance is dropped once its class name has been
        // read, and that name does not depend on the instance.
        FailOverWizardStr tmp = new FailOverWizardStr();
        // The bundle base name is the fully qualified class name plus "Const", i.e.
        // com.rennonix.ipsan.console.wizard.failover.FailOverWizardStrConst. Renaming this class
        // or moving it to another package changes which bundle is requested, unless the bundle is
        // renamed to match.
        bundle = Resource.getResourceHandle(tmp.getClass().getName()
                + "Const");
    }

    /**
     * Method getString retrieves a String.
     * 
     * @param constID
     *            The id of the string in the ResourceBundle
     * @return The String. If no string with the given id exists,
     *         the id string will be returned.
     */
    public final static String getString(String constID) {
    	// Only MissingResourceException is caught. ResourceBundle.getString throws
    	// NullPointerException for a null key and ClassCastException when the entry is not a
    	// String, and both propagate. If either is thrown while one of the fields below is being
    	// initialized, class initialization aborts with ExceptionInInitializerError. After that,
    	// further attempts to use the class fail with NoClassDefFoundError.
    	try {
        	// On success, the value returned, and stored by each field below, is LabelReplace
        	// applied to the bundle text, not the raw text. This class does no placeholder
        	// substitution or formatting, so any placeholders in a bundle entry reach callers
        	// exactly as LabelReplace leaves them.
        	return PrivateLabelReplacement.LabelReplace(bundle.getString(constID));
		} catch (MissingResourceException e) {
			// The trace goes to standard error and the method carries on to the fallback. The
			// fields make their calls during class initialization, so a bundle lacking three of
			// the keys below prints three traces the first time the class is used, and none later
			// for those fields.
			e.printStackTrace();
		}
    	// Reached only through the catch. The key comes back unchanged and, unlike a found entry,
    	// is not passed through LabelReplace. Example: with no "btnEdit_text" entry, btnEdit_text
    	// holds the string "btnEdit_text". A caller cannot tell this fallback from a bundle entry
    	// whose text happens to equal its key.
    	return constID;
    }

    /**
     * First field initializer. Java runs static field initializers and static blocks in source
     * order, so bundle is already set when this call runs. Declaring any of these fields above the
     * static block would call getString while bundle is still null. That NullPointerException is
     * not caught, and class initialization fails.
     */
    public static String SANFailOverWizard_title = getString("SANFailOverWizard_title");

    /**
     * Each field is computed once, at class initialization; a later getString call or a new bundle
     * leaves these values unchanged. The fields are public and not final, so an assignment
     * anywhere replaces the text for every reader that comes after it. The initializers are method
     * calls, so these values are not constant expressions and cannot be used as switch case
     * labels.
     */
    public static String NoPrimaryServer_text = getString("NoPrimaryServer_text");
    /**
     * Only the quoted literal reaches the bundle; the field name plays no part in the lookup.
     * Renaming a field touches only its Java references. Changing the literal requires a matching
     * bundle entry, or the field falls back to the new literal's text.
     */
    public static String DuplicateIP_error_text = getString("DuplicateIP_error_text");
    public static String NoMultipleIPSupport_text = getString("NoMultipleIPSupport_text");
    /**
     * The "4" is part of this key as written, as in other keys below. The literal has to match the
     * bundle entry character for character.
     */
    public static String NoMultipleIPSupport4Mutual_text = getString("NoMultipleIPSupport4Mutual_text");
    public static String InvalidIPConfig_text = getString("InvalidIPConfig_text");
    public static String InvalidIPConfig4Secondary_text = getString("InvalidIPConfig4Secondary_text");
    /**
     * These are three independent lookups. A bundle that has BlockDevicesExist_text but lacks
     * RamDisks_text leaves the first translated and the second holding "RamDisks_text". Nothing in
     * this class combines them.
     */
    public static String BlockDevicesExist_text = getString("BlockDevicesExist_text");
    public static String RamDisks_text = getString("RamDisks_text");
    public static String BlockDisks_text = getString("BlockDisks_text");
    /**
     * To the lookup, lblWelcome_text and lblWelcome2_text are unrelated keys. The digit implies no
     * ordering and no fallback from one to the other.
     */
    public static String	lblWelcome_text = getString("lblWelcome_text");
    public static String	lblWelcome2_text = getString("lblWelcome2_text");
    public static String	txtpaneInfo_text = getString("txtpaneInfo_text");
    /**
     * The mutual and plain variants here, and in later pairs, are separate keys loaded side by
     * side. Choosing one is left to the code that reads these fields.
     */
    public static String	txtpaneInfoMutual_text = getString("txtpaneInfoMutual_text");
    public static String	lblSubTitleGetSecondary_text = getString("lblSubTitleGetSecondary_text");
    
    /**
     * Prefixes in these names, such as "BridgeColumn_", "btn" and "chkBox", mean nothing to
     * getString. Every key goes through the same lookup and the same fallback.
     */
    public static String	BridgeColumn_BridgeName = getString("BridgeColumn_BridgeName");
    public static String	btnLogin_text = getString("btnLogin_text");
    public static String	btnAddServer_text = getString("btnAddServer_text");
    public static String	chkBoxMutual_text = getString("chkBoxMutual_text");
	
    /**
     * The heading and subheading are fetched separately, so a bundle missing one shows translated
     * text beside a raw key such as "lblSubHeadingGetSecondary_text".
     */
    public static String	lblHeadingGetSecondary_text = getString("lblHeadingGetSecondary_text");
	public static String	lblSubHeadingGetSecondary_text = getString("lblSubHeadingGetSecondary_text");
	
	/**
	 * ResourceBundle keys are case-sensitive. A key with a capital first letter, like
	 * "Resource_Exist_text", and one with a lower-case first letter, like
	 * "resourceNameConflict_text", must appear in the bundle with exactly the same case.
	 */
	public static String IPStor_Configuration_Mismatch_text = getString("IPStor_Configuration_Mismatch_text");
	public static String Server_In_Diff_Subnet_text = getString("Server_In_Diff_Subnet_text");
	public static String Resource_Exist_text = getString("Resource_Exist_text");
	public static String Resources_text = getString("Resources_text");
	public static String SANClients_text = getString("SANClients_text");
	public static String SnapshotGroups_text = getString("SnapshotGroups_text");
	public static String ISCSIInitiators_text = getString("ISCSIInitiators_text");
	public static String ISCSITargets_text = getString("ISCSITargets_text");
	public static String NASOptionEnabled_text = getString("NASOptionEnabled_text");
	/**
	 * This combined message is its own entry, not built from SANClient_Exist_text and
	 * SANResource_Exist_text. Editing one of those three bundle texts leaves the other two as they
	 * were.
	 */
	public static String SANClient_And_Resources_Exist_text = getString("SANClient_And_Resources_Exist_text");
	public static String SANResource_Exist_text = getString("SANResource_Exist_text");
	public static String SANClient_Exist_text = getString("SANClient_Exist_text");
	
	public static String ServerIPConflict_text = getString("ServerIPConflict_text");
	public static String resourceNameConflict_text = getString("resourceNameConflict_text");
	public static String NASResourceInPrimary_text = getString("NASResourceInPrimary_text");
	public static String NASResourceInSecondary_text = getString("NASResourceInSecondary_text");
	public static String NASOptionEnabledOnSecondary_text = getString("NASOptionEnabledOnSecondary_text");
	public static String NASUIDNotAvailableOnFailoverPartner_text = getString("NASUIDNotAvailableOnFailoverPartner_text");
	public static String NASGIDNotAvailableOnFailoverPartner_text = getString("NASGIDNotAvailableOnFailoverPartner_text");
	/**
	 * Keys need no "_text" suffix; this one and others below, such as duplicatePrimarySubnet or
	 * StartSecondaryFailed, load the same way. The upper-case tail is part of the key and must
	 * match the bundle.
	 */
	public static String NASSecondaryFailedtoJoinDOMAIN = getString("NASSecondaryFailedtoJoinDOMAIN");
	public static String NASSecondaryOptionNotAuthorized_text = getString("NASSecondaryOptionNotAuthorized_text");
	public static String NASFailedToChangeSecondaryMode_text = getString("NASFailedToChangeSecondaryMode_text");
	
	/**
	 * The primary and secondary versions, here and in later groups, are separate entries rather
	 * than one text filled in with a role name. A new message for either side needs its own key
	 * and field.
	 */
	public static String NoPhysicalDeviceInPrimary_Error_text = getString("NoPhysicalDeviceInPrimary_Error_text");
	public static String NoPhysicalDeviceInSecondary_Error_text = getString("NoPhysicalDeviceInSecondary_Error_text");
	public static String InvalidWWIDInPrimaryDevice_Error_text = getString("InvalidWWIDInPrimaryDevice_Error_text");
	public static String InvalidWWIDInSecondaryDevice_Error_text = getString("InvalidWWIDInSecondaryDevice_Error_text");
	public static String VirtualDeviceCountMismatch_Error_text = getString("VirtualDeviceCountMismatch_Error_text");
	public static String DirectDeviceCountMismatch_Error_text = getString("DirectDeviceCountMismatch_Error_text");
	public static String NoMatchingGuid4PrimaryVD_Error_text = getString("NoMatchingGuid4PrimaryVD_Error_text");
	public static String SizeMismatch4VD_Error_text = getString("SizeMismatch4VD_Error_text");
	public static String PhysicalDeviceOnPrimary_text = getString("PhysicalDeviceOnPrimary_text");
	public static String PhysicalDeviceOnSecondary_text = getString("PhysicalDeviceOnSecondary_text");
	public static String NoMatchingType_Size4PrimaryDD_Error_text = getString("NoMatchingType_Size4PrimaryDD_Error_text");
	public static String NoMatchingType4PrimaryDD_Error_text = getString("NoMatchingType4PrimaryDD_Error_text");
	public static String MoreDevicesOfSameType_Size_Error_text = getString("MoreDevicesOfSameType_Size_Error_text");
	public static String NoDeviceOfSameType_Size_Error_text = getString("NoDeviceOfSameType_Size_Error_text");
	public static String MoreDevicesOfSameType_Error_text = getString("MoreDevicesOfSameType_Error_text");
	public static String NoDeviceOfSameType_Error_text = getString("NoDeviceOfSameType_Error_text");
	
	/**
	 * Touching any member of the class, this field or getString alike, first triggers
	 * initialization of the whole class. So every lookup above and below runs before the first
	 * value is handed out.
	 */
	public static String SecondaryNotLoggedIn_text = getString("SecondaryNotLoggedIn_text");
	
	/**
	 * Long descriptive texts go through the same lookup as short labels. Text length has no effect
	 * on the lookup or the fallback.
	 */
	public static String	txtAreaDeviceWarning_text = getString("txtAreaDeviceWarning_text");
	
	public static String lblPrimaryVirtualIP_text = getString("lblPrimaryVirtualIP_text");
	public static String lblSecondaryVirtualIP_text = getString("lblSecondaryVirtualIP_text");
	public static String lblHeadingGetVirtualIP_text = getString("lblHeadingGetVirtualIP_text");
	public static String lblHeadingGetVirtualIPForMutual_text = getString("lblHeadingGetVirtualIPForMutual_text");
	public static String lblSubHeadingGetVirtualIP_text = getString("lblSubHeadingGetVirtualIP_text");
	public static String lblSubTitleGetVirtualIP_text = getString("lblSubTitleGetVirtualIP_text");
	public static String lblSubTitleGetVirtualIPForMutual_text = getString("lblSubTitleGetVirtualIPForMutual_text");
	public static String	txtAreaDescForVirtualIP_text = getString("txtAreaDescForVirtualIP_text");
	public static String	txtAreaDescForMutualVirtualIP_text = getString("txtAreaDescForMutualVirtualIP_text");
	public static String	chkboxIncludeThisAdapterForFailover_text = getString("chkboxIncludeThisAdapterForFailover_text");
	
	/**
	 * The order of these declarations sets only the order of the lookups during initialization,
	 * and so the order of any stack traces for missing keys. It fixes nothing about the order in
	 * which callers use the texts.
	 */
	public static String PrimaryLoginIPNotSafe_text = getString("PrimaryLoginIPNotSafe_text");
	public static String SecondaryLoginIPNotSafe_text = getString("SecondaryLoginIPNotSafe_text");
	public static String duplicatePrimarySubnet = getString("duplicatePrimarySubnet");
	public static String duplicateSecondarySubnet = getString("duplicateSecondarySubnet");
	public static String duplicateSubnetOnBoth = getString("duplicateSubnetOnBoth");
	
	public static String PrimaryVirtualIPRestricted_text = getString("PrimaryVirtualIPRestricted_text");
	public static String SecondaryVirtualIPRestricted_text = getString("SecondaryVirtualIPRestricted_text");
	
	public static String PrimaryMonitorIPRestricted_text = getString("PrimaryMonitorIPRestricted_text");
	public static String SecondaryMonitorIPRestricted_text = getString("SecondaryMonitorIPRestricted_text");
	
	public static String lblSubTitleGetIP_text = getString("lblSubTitleGetIP_text");
	public static String lblSubTitleGetIPForMutual_text = getString("lblSubTitleGetIPForMutual_text");
	
	public static String lblPrimaryServer_text = getString("lblPrimaryServer_text");
	public static String lblSecondaryServer_text = getString("lblSecondaryServer_text");
	public static String lblPrimaryIP_text = getString("lblPrimaryIP_text");
	public static String lblSecondaryIP_text = getString("lblSecondaryIP_text");
	public static String	lblHeadingGetIP_text = getString("lblHeadingGetIP_text");
	public static String	lblHeadingGetIPForMutual_text = getString("lblHeadingGetIPForMutual_text");
	public static String	lblSubHeadingGetIP_text = getString("lblSubHeadingGetIP_text");
	/**
	 * If this entry is missing, the field holds "Invalid_IP_text", underscores included, because
	 * the fallback does no cleanup of the key.
	 */
	public static String Invalid_IP_text = getString("Invalid_IP_text");
	public static String	txtAreaDescForIP_text = getString("txtAreaDescForIP_text");
	public static String	txtAreaDescForMutualIP_text = getString("txtAreaDescForMutualIP_text");
	/**
	 * A single connective loaded on its own; any sentence built around it is assembled by callers.
	 * If the entry is missing, the field holds "and_text" rather than a short word.
	 */
	public static String and_text = getString("and_text");
	public static String	txtAreaWarning_text = getString("txtAreaWarning_text");
	public static String	txtAreaWarningForMutual_text = getString("txtAreaWarningForMutual_text");
	public static String RemoveInFailoverStateWarning_text = getString("RemoveInFailoverStateWarning_text");
	
	public static String PrimaryMonitorIPInSecondaryServerIP_text = getString("PrimaryMonitorIPInSecondaryServerIP_text");
	public static String PrimaryMonitorIPInPrimaryServerIP_text = getString("PrimaryMonitorIPInPrimaryServerIP_text");
	public static String PrimaryMonitorIPIsSameAsSecondaryMonitorIP_text = getString("PrimaryMonitorIPIsSameAsSecondaryMonitorIP_text");
	public static String SecondaryMonitorIPInPrimaryServerIP_text = getString("SecondaryMonitorIPInPrimaryServerIP_text");
	public static String SecondaryMonitorIPInSecondaryServerIP_text = getString("SecondaryMonitorIPInSecondaryServerIP_text");
	
	public static String lblHeadingOptions_text = getString("lblHeadingOptions_text");
	public static String lblSubHeadingOptions_text = getString("lblSubHeadingOptions_text");
	public static String lblSubTitleOptions_text = getString("lblSubTitleOptions_text");
	/**
	 * chkboxAutoRecovery_text and AutoRecovery_text further down are distinct keys. The shared
	 * ending links them only by name, and each can be present or missing on its own.
	 */
	public static String chkboxAutoRecovery_text = getString("chkboxAutoRecovery_text");
	public static String lblAutoRecoveryInterval_text = getString("lblAutoRecoveryInterval_text");
	public static String lblSelfCheckInterval_text = getString("lblSelfCheckInterval_text");
	public static String lblHeartbeatInterval_text = getString("lblHeartbeatInterval_text");
	public static String AutoRecovery_text = getString("AutoRecovery_text");
	public static String lblWarning_text = getString("lblWarning_text");
	
	public static String lblHeadingCreateFailOver_text = getString("lblHeadingCreateFailOver_text");
	public static String lblSubHeadingCreateFailOver_text = getString("lblSubHeadingCreateFailOver_text");
	public static String lblClickNextCreateFailOver_text = getString("lblClickNextCreateFailOver_text");
	public static String createPrimarySS_text = getString("createPrimarySS_text");
	public static String createSecondarySS_text = getString("createSecondarySS_text");
	public static String backupSecondaryXML_text = getString("backupSecondaryXML_text");
	public static String updatePrimaryXML_text = getString("updatePrimaryXML_text");
	public static String updateSecondaryXML_text = getString("updateSecondaryXML_text");
	public static String confirmPrimaryXML_text = getString("confirmPrimaryXML_text");
	/**
	 * Short common keys such as "Failed_text" are searched only in the bundle held by the bundle
	 * field, following ResourceBundle's usual parent chain for it. An entry with the same key in
	 * any other bundle is not consulted.
	 */
	public static String Failed_text = getString("Failed_text");
	public static String Setup_Incomplete_text = getString("Setup_Incomplete_text");
	public static String StartSecondaryFailed = getString("StartSecondaryFailed");
	public static String StartPrimaryFailed = getString("StartPrimaryFailed");
	public static String UpdateCompletion = getString("UpdateCompletion");
	
	/**
	 * Callers are not limited to these fields. getString is public, so a key with no field here
	 * can be looked up directly and gets the same LabelReplace and fallback handling. For example,
	 * getString("X_text") yields "X_text" when no such entry exists.
	 */
	public static String CreateSS_GetHostIP_Error_text = getString("CreateSS_GetHostIP_Error_text");
	public static String CreateSS_SecureChannel_Error_text = getString("CreateSS_SecureChannel_Error_text");
	public static String CreateSS_AuthenticateUser_Error_text = getString("CreateSS_AuthenticateUser_Error_text");
	public static String CreateSS_AddMachine_Error_text = getString("CreateSS_AddMachine_Error_text");
	public static String CreateSS_SaveSS_Error_text = getString("CreateSS_SaveSS_Error_text");
	public static String toConnectTo_text = getString("toConnectTo_text");
	public static String On_text = getString("On_text");
	public static String CreateSS_Primary_Error_text = getString("CreateSS_Primary_Error_text");
	public static String CreateSS_Secondary_Error_text = getString("CreateSS_Secondary_Error_text");
	
	public static String swapIP_text = getString("swapIP_text");
	public static String FailoverSetupSuccessful_text = getString("FailoverSetupSuccessful_text");
	/**
	 * Nothing here ties these texts to table positions or to each other; each is a plain string
	 * loaded from its own key.
	 */
	public static String IPColumn_Interface = getString("IPColumn_Interface");
	public static String IPColumn_Subnet = getString("IPColumn_Subnet");
	public static String IPColumn_ServerIP = getString("IPColumn_ServerIP");
	public static String IPColumn_MonitorIP = getString("IPColumn_MonitorIP");
	public static String IPColumn_IP_Selected = getString("IPColumn_IP_Selected");
	public static String FailOverSetupSuccessfulLog_text = getString("FailOverSetupSuccessfulLog_text");

	public static String RemoveFailOverHeading_text = getString("RemoveFailOverHeading_text");
	public static String RemoveFailOverSubHeading_text = getString("RemoveFailOverSubHeading_text");
	public static String lblSubTitleRemoveFailOver_text = getString("lblSubTitleRemoveFailOver_text");
	public static String lblSubTitleEMCRemoveFailOver_text = getString("lblSubTitleEMCRemoveFailOver_text");
	public static String txtAreaRemoveWarning_text = getString("txtAreaRemoveWarning_text");
	public static String txtAreaRemovePartialWarning_text = getString("txtAreaRemovePartialWarning_text");
	
	public static String login_first_text = getString("login_first_text");
	public static String lblClickNextRemoveFailOver_text = getString("lblClickNextRemoveFailOver_text");
	public static String btnRemove_text = getString("btnRemove_text");
	public static String btnCancel_text = getString("btnCancel_text");
	public static String MissingSeconary_text = getString("MissingSeconary_text");
	public static String MissingPrimary_text = getString("MissingPrimary_text");
	
	public static String RemoveFailOverDialog_title = getString("RemoveFailOverDialog_title");
 	public static String chkBoxRemoveMutual_text = getString("chkBoxRemoveMutual_text");

	/**
	 * A mutual update error for either side uses its own key. If updateMutualPrimaryError_text is
	 * missing, nothing here falls back to updatePrimaryError_text; the only fallback is the key
	 * string itself.
	 */
	public static String updatePrimaryError_text = getString("updatePrimaryError_text");
	public static String updateSecondaryError_text = getString("updateSecondaryError_text");
	public static String updateMutualPrimaryError_text = getString("updateMutualPrimaryError_text");
	public static String updateMutualSecondaryError_text = getString("updateMutualSecondaryError_text");
	public static String PartialFailoverRemovalWarning_text = getString("PartialFailoverRemovalWarning_text");
	
	public static String chkBoxSwapIP_text = getString("chkBoxSwapIP_text");
	
	public static String FailoverRemovedSuccessful_text = getString("FailoverRemovedSuccessful_text");
	public static String FailoverSecondaryReadOnly_text = getString("FailoverSecondaryReadOnly_text");
	public static String FailoverPrimaryReadOnly_text = getString("FailoverPrimaryReadOnly_text");
	
	public static String SeconaryHasResRemoveMutual_text = getString("SeconaryHasResRemoveMutual_text");
	public static String PartialLoginRemoveMutual_text = getString("PartialLoginRemoveMutual_text");
	public static String RemoveFailOverSetup_text = getString("RemoveFailOverSetup_text");
	public static String StopFOModuleOnPrimary_text = getString("StopFOModuleOnPrimary_text");
	public static String StopFOModuleOnSecondary_text = getString("StopFOModuleOnSecondary_text");
	public static String UpdateSecondaryConf_text = getString("UpdateSecondaryConf_text");
	public static String UpdatePrimaryConf_text = getString("UpdatePrimaryConf_text");
	public static String restartNASWindowsService_text = getString("restartNASWindowsService_text");
	public static String SwapIPs_text = getString("SwapIPs_text");
	public static String RemoveFOPartnerDirectory_text = getString("RemoveFOPartnerDirectory_text");
	public static String informIPStorServerAboutFailoverSetup_text = getString("informIPStorServerAboutFailoverSetup_text");
	public static String SetFCPortOnPrimaryServer_text = getString("SetFCPortOnPrimaryServer_text");
	
	public static String SetupMutualFailOverDialog_title = getString("SetupMutualFailOverDialog_title");
	public static String NotLoggedInToSecondaryServerForMutual_text = getString("NotLoggedInToSecondaryServerForMutual_text");
	public static String HasNoWriteAccessToSecondaryServer_text = getString("HasNoWriteAccessToSecondaryServer_text");

	public static String lblSubTitleSetPDAttr_text = getString("lblSubTitleSetPDAttr_text");
	public static String lblHeadingSetPDAttr_text = getString("lblHeadingSetPDAttr_text");
	public static String lblSubHeadingSetPDAttr_text = getString("lblSubHeadingSetPDAttr_text");
	
	public static String FailOverOptionsDialog_title = getString("FailOverOptionsDialog_title");
	public static String FailOverOptionsHeading_text = getString("FailOverOptionsHeading_text");
	public static String FailOverOptionsSubHeading_text = getString("FailOverOptionsSubHeading_text");
	public static String lblSubTitleFailOverOptions_text = getString("lblSubTitleFailOverOptions_text");
	public static String btnUpdate_text = getString("btnUpdate_text");
	public static String lblPrimaryServerSetting_text = getString("lblPrimaryServerSetting_text");
	public static String lblSecondaryServerSetting_text = getString("lblSecondaryServerSetting_text");
	public static String UpdateFailOverProperties_text = getString("UpdateFailOverProperties_text");
	public static String UpdateOptionsOnServer_text = getString("UpdateOptionsOnServer_text");
	public static String updateFailoverOptinsOnServer_text = getString("updateFailoverOptinsOnServer_text");

	public static String LoginToSecondaryForRepair_text = getString("LoginToSecondaryForRepair_text");
	public static String RepairFailOverSetup_title = getString("RepairFailOverSetup_title");
	public static String PartialFailOverSetupRemoved_text = getString("PartialFailOverSetupRemoved_text");
	public static String CompleteFailOverSetup_text = getString("CompleteFailOverSetup_text");
	public static String lblSubTitleSyncDevice_text = getString("lblSubTitleSyncDevice_text");
	public static String lblPrimaryDevices_text = getString("lblPrimaryDevices_text");
	public static String lblSecondaryDevices_text = getString("lblSecondaryDevices_text");
	public static String btnLink_text = getString("btnLink_text");
	public static String lblHeadingSyncDevice_text = getString("lblHeadingSyncDevice_text");
	public static String lblSubHeadingSyncDevice_text = getString("lblSubHeadingSyncDevice_text");
	public static String NoPhysicalDevices_text = getString("NoPhysicalDevices_text");
	public static String PhysicalDeviceCategoryMismatch_text = getString("PhysicalDeviceCategoryMismatch_text");
	public static String PhysicalDeviceTypeMismatch_text = getString("PhysicalDeviceTypeMismatch_text");
	public static String PhysicalDeviceSizeMismatch_text = getString("PhysicalDeviceSizeMismatch_text");
    /**
     * btnLink_Tooltip_text is tied to btnLink_text only by name; no lookup relates them. A missing
     * tooltip entry yields the full key, not the button text.
     */
    public static String btnLink_Tooltip_text = getString("btnLink_Tooltip_text");
	
	public static String txtAreaInstruction2MatchPDs_text = getString("txtAreaInstruction2MatchPDs_text");
	
	public static String lblHeadingAnyIPFailedOption_text = getString("lblHeadingAnyIPFailedOption_text");
	public static String lblSubHeadingAnyIPFailedOption_text = getString("lblSubHeadingAnyIPFailedOption_text");
	public static String lblSubTitleAnyIPFailedOption_text = getString("lblSubTitleAnyIPFailedOption_text");
	public static String chkboxAnyIPFailed_text = getString("chkboxAnyIPFailed_text");
	public static String txtAreaAnyIPFailedOption_text = getString("txtAreaAnyIPFailedOption_text");
	
	public static String SubnetInfo_text = getString("SubnetInfo_text");
    public static String SubnetInfoEMC_text = getString("SubnetInfoEMC_text");
    public static String IPAddrNoInSameSubnet_text = getString("IPAddrNoInSameSubnet_text");
    
    public static String IPInPrimaryAlias_text = getString("IPInPrimaryAlias_text");
    public static String IPInPrimaryVirtual_text = getString("IPInPrimaryVirtual_text");
    public static String IPInPrimaryNIC_text = getString("IPInPrimaryNIC_text");
    public static String IPInSecondaryAlias_text = getString("IPInSecondaryAlias_text");
    public static String IPInSecondaryNIC_text = getString("IPInSecondaryNIC_text");
    public static String PrimaryAndSecondaryMonitorTheSame_text = getString("PrimaryAndSecondaryMonitorTheSame_text");
    public static String IPInSecondaryVirtual_text = getString("IPInSecondaryVirtual_text");
    public static String PrimaryAndSecondaryVirtualIsTheSame_text = getString("PrimaryAndSecondaryVirtualIsTheSame_text");
    public static String IPInSecondaryMonitor_text = getString("IPInSecondaryMonitor_text");
    public static String MultipleSubnetTheSameOnPrimary_text = getString("MultipleSubnetTheSameOnPrimary_text");
    public static String MultipleSubnetTheSameOnSecondary_text = getString("MultipleSubnetTheSameOnSecondary_text");
    public static String NoMatchedSubnetForPrimary_text = getString("NoMatchedSubnetForPrimary_text");
    public static String NoMatchedSubnetForSecondary_text = getString("NoMatchedSubnetForSecondary_text");
    public static String MonitorIPSameAsPrimaryLoginIP_text = getString("MonitorIPSameAsPrimaryLoginIP_text");
    public static String MonitorIPSameAsSecondaryLoginIP_text = getString("MonitorIPSameAsSecondaryLoginIP_text");
    
    public static String AtLeastOneNICToFailover_text = getString("AtLeastOneNICToFailover_text");
	public static String ScanDevices_text = getString("ScanDevices_text");
	public static String AskScanConfig_text = getString("AskScanConfig_text");
	public static String PrimaryServer_text = getString("PrimaryServer_text");
	public static String SelectedServer_text = getString("SelectedServer_text");
	public static String RescanCofigFailed_text = getString("RescanCofigFailed_text");

	/**
	 * These failure texts are loaded at class initialization like the rest, long before any
	 * failure can occur. A missing entry therefore shows up as a stack trace the first time the
	 * class is used, not when the failure is reported.
	 */
	public static String FailedToInformFailoverPrimaryServer_text = getString("FailedToInformFailoverPrimaryServer_text");
	public static String FailedToInformFailoverSecondaryServer_text = getString("FailedToInformFailoverSecondaryServer_text");
	public static String IDRangeConflictFailoverSetup_text = getString("IDRangeConflictFailoverSetup_text");
	public static String SANResourceAndClientIDsSameRangeError_text = getString("SANResourceAndClientIDsSameRangeError_text");
	public static String SecondaryIDShiftedWaitForRestart_text = getString("SecondaryIDShiftedWaitForRestart_text");
	public static String SecondaryConflictConfigurationError_text = getString("SecondaryConflictConfigurationError_text");
	
	public static String FibreChannelOptionDisabledOnSecondary_text = getString("FibreChannelOptionDisabledOnSecondary_text");
	public static String FibreChannelOptionEnabledOnSecondary_text = getString("FibreChannelOptionEnabledOnSecondary_text");
	public static String PrimaryFibreChannelWWPNMismatch_text = getString("PrimaryFibreChannelWWPNMismatch_text");
	public static String SecondaryFibreChannelWWPNMismatch_text = getString("SecondaryFibreChannelWWPNMismatch_text");
	public static String PrimaryFCLSIAliasMismatch_text = getString("PrimaryFCLSIAliasMismatch_text");
	public static String SecondaryFCLSIAliasMismatch_text = getString("SecondaryFCLSIAliasMismatch_text");
	public static String PrimaryFCNotEnabled_text = getString("PrimaryFCNotEnabled_text");
	public static String SecondaryFCNotEnabled_text = getString("SecondaryFCNotEnabled_text");
	public static String SecondaryFCFONotEnabled_text = getString("SecondaryFCFONotEnabled_text");
	public static String NoWWPNForFCFailover_text = getString("NoWWPNForFCFailover_text");
	public static String NoTargetWWPNOnPrimary_text = getString("NoTargetWWPNOnPrimary_text");
	public static String NoInitiatorWWPNOnSecondary_text = getString("NoInitiatorWWPNOnSecondary_text");
	public static String NoInitiatorWWPNOnPrimaryForMutual_text = getString("NoInitiatorWWPNOnPrimaryForMutual_text");
	public static String NoTargetWWPNOnSeconaryForMutual_text = getString("NoTargetWWPNOnSeconaryForMutual_text");
	public static String SetupFailoverWithoutFCConfirmation_text = getString("SetupFailoverWithoutFCConfirmation_text");
	
	public static String	lblServer_text = getString("lblServer_text");
	public static String 	lblAdapter_text = getString("lblAdapter_text");
	public static String 	lblTargetWWPN_text = getString("lblTargetWWPN_text");
	public static String 	lblAliasTargetWWPN_text = getString("lblAliasTargetWWPN_text");
	public static String 	lblSecondaryStandbyWWPN_text = getString("lblSecondaryStandbyWWPN_text");
	public static String 	lblMonitorWWPN_text = getString("lblMonitorWWPN_text");
	public static String	txtAreaDescForFCFailover_text = getString("txtAreaDescForFCFailover_text");
	public static String	lblHeadingSetFCWWPN_text = getString("lblHeadingSetFCWWPN_text");
	public static String	lblSubHeadingSetFCWWPN_text = getString("lblSubHeadingSetFCWWPN_text");
	public static String	DuplicateMonitorWWPN_text = getString("DuplicateMonitorWWPN_text");
	public static String	lblSubTitleSetFCWWPN_text = getString("lblSubTitleSetFCWWPN_text");
	
	public static String Invalid_WWPN_Error_text = getString("Invalid_WWPN_Error_text");
	public static String FCDeviceExistWarning_text = getString("FCDeviceExistWarning_text");
	public static String StandbyWWPNNotInTheSameZoneWarning_text = getString("StandbyWWPNNotInTheSameZoneWarning_text");
	
	public static String DuplicateAlpa_text = getString("DuplicateAlpa_text");
	public static String DuplicateAlpaInStandyByAdapter_text = getString("DuplicateAlpaInStandyByAdapter_text");
	
	public static String NICAdapterInfo_text = getString("NICAdapterInfo_text");
	public static String NICAdapterInfoEMC_text = getString("NICAdapterInfoEMC_text");
	public static String ServerIPInfo_text = getString("ServerIPInfo_text");
	public static String MonitorIPInfo_text = getString("MonitorIPInfo_text");
	public static String FCAdapterInfo = getString("FCAdapterInfo");
	public static String TargetWWPNInfo = getString("TargetWWPNInfo");
	public static String AliasTargetWWPNInfo = getString("AliasTargetWWPNInfo");
	public static String SecondaryStandbyWWPNInfo = getString("SecondaryStandbyWWPNInfo");
	public static String MonitorWWPNInfo = getString("MonitorWWPNInfo");
	public static String FailoverServers_text = getString("FailoverServers_text");
	public static String Duplicate_WWPN_On_Primary_Error_text = getString("Duplicate_WWPN_On_Primary_Error_text");
	public static String Duplicate_WWPN_On_Secondary_Error_text = getString("Duplicate_WWPN_On_Secondary_Error_text");
	
	public static String btnEdit_text = getString("btnEdit_text");
	
	public static String lblFCFailOverOptions_text = getString("lblFCFailOverOptions_text");
	public static String FailOverPropertiesDialog_title = getString("FailOverPropertiesDialog_title");

	public static String QuorumDisk_tab_text = getString("QuorumDisk_tab_text");

	public static String PrimaryNICIPChangedWarning_text = getString("PrimaryNICIPChangedWarning_text");
	public static String SecondaryNICIPChangedWarning_text = getString("SecondaryNICIPChangedWarning_text");
	public static String FCServersNICIPChangedWarning_text = getString("FCServersNICIPChangedWarning_text");
	
	public static String FailoverOptionNotAuthorized_text = getString("FailoverOptionNotAuthorized_text");
	
	/**
	 * ISOptionsError_text and ISOptionsInfo_text are two plain entries. This class acts on no
	 * severity implied by their endings.
	 */
	public static String ISOptionsError_text = getString("ISOptionsError_text");
	public static String ISOptionsInfo_text = getString("ISOptionsInfo_text");
	
	public static String ISOptionsMismatched_text = getString("ISOptionsMismatched_text");
	/**
	 * Checked_text and NotChecked_text are two entries. The code here neither picks between them
	 * nor derives one from the other.
	 */
	public static String Checked_text = getString("Checked_text");
	public static String NotChecked_text = getString("NotChecked_text");

	public static String PhysicalDeviceMismatchedDesc_text = getString("PhysicalDeviceMismatchedDesc_text");
	public static String PhysicalDeviceMismatched_text = getString("PhysicalDeviceMismatched_text");
	public static String PartialDeviceFailover_text = getString("PartialDeviceFailover_text");
	public static String RescanPhysicalDevices_text = getString("RescanPhysicalDevices_text");
	public static String RescanDevicesToSync_text = getString("RescanDevicesToSync_text");
	public static String PhysicalDeviceNoMatch_text = getString("PhysicalDeviceNoMatch_text");
	public static String NoDevicesMatchToFailover_text = getString("NoDevicesMatchToFailover_text");
	public static String PhysicalDeviceNotMatchVirtual_text = getString("PhysicalDeviceNotMatchVirtual_text");
	public static String NotMatchAllocNotAllowed_text = getString("NotMatchAllocNotAllowed_text");
	public static String PhysicalDeviceInconsistent_text = getString("PhysicalDeviceInconsistent_text");
	public static String DiskNotMatchVirtual_text = getString("DiskNotMatchVirtual_text");
	public static String DiskNotMatchVirtualOnSecondary_text = getString("DiskNotMatchVirtualOnSecondary_text");
	public static String PhysicalDeviceMixedAllocation_text = getString("PhysicalDeviceMixedAllocation_text");
	public static String PhysicalDeviceNotMatched_text = getString("PhysicalDeviceNotMatched_text");
	public static String PhysicalDeviceNotMatchedOnSecondaryIsMutual_text = getString("PhysicalDeviceNotMatchedOnSecondaryIsMutual_text");
	public static String PhysicalDeviceNotMatchedOnSecondary_text = getString("PhysicalDeviceNotMatchedOnSecondary_text");
	public static String PhysicalDeviceMixedAllocOnSecondaryIsMutual_text = getString("PhysicalDeviceMixedAllocOnSecondaryIsMutual_text");
	public static String PhysicalDeviceMixedAllocOnSecondary_text = getString("PhysicalDeviceMixedAllocOnSecondary_text");
	public static String PhysicalDeviceMatched_text = getString("PhysicalDeviceMatched_text");
	public static String Direct_Reserved_Inconsistent_text = getString("Direct_Reserved_Inconsistent_text");
	public static String PDInfoNote_text = getString("PDInfoNote_text");
	/**
	 * "PrimaryServer" and the earlier "PrimaryServer_text" are different keys with different
	 * fields. The bundle may give them different texts, and replacing one does not change the
	 * other. The same holds for SecondaryServer below.
	 */
	public static String PrimaryServer = getString("PrimaryServer");
	public static String Category = getString("Category");
	public static String Owner = getString("Owner");
	public static String SCSIAddress = getString("SCSIAddress");
	public static String NA = getString("NA");
	public static String SecondaryServer = getString("SecondaryServer");
	
	// Logical Resources Conflict Dialog
	public static String LogicalResourcesConflict_title = getString("LogicalResourcesConflict_title");
	/**
	 * The titles and body texts for these conflicts each have a key of their own. No title is
	 * computed from its text, or the other way round.
	 */
	public static String LogicalResourcesConflict_text = getString("LogicalResourcesConflict_text");
	public static String LogicalResourcesConflictInstruction_text = getString("LogicalResourcesConflictInstruction_text");
	public static String ReplicaResourcesConflict_title = getString("ReplicaResourcesConflict_title");
	public static String ReplicaResourcesConflict_text = getString("ReplicaResourcesConflict_text");
	public static String ReplicaResourcesConflictInstruction_text = getString("ReplicaResourcesConflictInstruction_text");	
	public static String clientIDConflict_text = getString("clientIDConflict_text");
	public static String initiatorIDConflict_text = getString("initiatorIDConflict_text");
	public static String VIDConflict_text = getString("VIDConflict_text");
	public static String SANResConflict_text = getString("SANResConflict_text");
	public static String NASResConflict_text = getString("NASResConflict_text");
	public static String ReplicaResConflict_text = getString("ReplicaResConflict_text");
	public static String SnapshotResConflict_text = getString("SnapshotResConflict_text");
	public static String CacheResConflict_text = getString("CacheResConflict_text");
	public static String HotZoneResConflict_text = getString("HotZoneResConflict_text");
	public static String groupIDConflict_text = getString("groupIDConflict_text");
	public static String targetIDConflict_text = getString("targetIDConflict_text");
	public static String VirtualLibrariesConflict_text = getString("VirtualLibrariesConflict_text");
	public static String VirtualDrivesConflict_text = getString("VirtualDrivesConflict_text");
	public static String VirtualTapesConflict_text = getString("VirtualTapesConflict_text");
	public static String PhysicalLibrariesConflict_text = getString("PhysicalLibrariesConflict_text");
	public static String PhysicalDrivesConflict_text = getString("PhysicalDrivesConflict_text");
	public static String DuplicateResNameConflict_text = getString("DuplicateResNameConflict_text");
	public static String DuplicateTargetNameConflict_text = getString("DuplicateTargetNameConflict_text");
	
	// NAS Resources Conflict Dialog
	public static String NASResourcesConflict_title = getString("NASResourcesConflict_title");
	public static String NASResourcesConflict_text = getString("NASResourcesConflict_text");
	/**
	 * Table column headings are loaded like any other string. Their count and order here define no
	 * table layout.
	 */
	public static String NASResConflictTableColumn_ASCL = getString("NASResConflictTableColumn_ASCL");
	public static String NASResConflictTableColumn_PrimaryDeviceName = getString("NASResConflictTableColumn_PrimaryDeviceName");
	public static String NASResConflictTableColumn_SecondaryDeviceName = getString("NASResConflictTableColumn_SecondaryDeviceName");
	public static String PrimaryServerIsReplicationPrimaryServer_text = getString("PrimaryServerIsReplicationPrimaryServer_text");
	public static String PrimaryServerIsReplicationTargetServer_text = getString("PrimaryServerIsReplicationTargetServer_text");
	
	// NAS Resources Name Conflict Dialog
	public static String NASResourcesNameConflict_title = getString("NASResourcesNameConflict_title");
	/**
	 * The secondary device column key in this group differs from
	 * NASResConflictTableColumn_SecondaryDeviceName above. The two are looked up separately even
	 * though their endings match.
	 */
	public static String DuplicateNASNameConflict_text = getString("DuplicateNASNameConflict_text");
	public static String NASResNameConflictTableColumn_SecondaryDeviceName = getString("NASResNameConflictTableColumn_SecondaryDeviceName");
	
	public static String FailoverPrimaryOptions_text = getString("FailoverPrimaryOptions_text");
	public static String FOFibreChannelOption_text = getString("FOFibreChannelOption_text");
	/**
	 * Each Enabled/Disabled pair is two bundle entries, not one text with a state inserted.
	 * Callers pick which field to show.
	 */
	public static String FOFibreChannelOptionEnabled_text = getString("FOFibreChannelOptionEnabled_text");
	public static String FOFibreChannelOptionDisabled_text = getString("FOFibreChannelOptionDisabled_text");
	
	public static String FONASOPtion_text = getString("FONASOPtion_text");
	public static String FONASOptionEnabled_text = getString("FONASOptionEnabled_text");
	public static String FONASOptionDisabled_text = getString("FONASOptionDisabled_text");
	public static String FilterMismatchedOnPrimary_text = getString("FilterMismatchedOnPrimary_text");
	public static String FilterMismatchedOnSecondary_text = getString("FilterMismatchedOnSecondary_text");
	public static String FilterMatched_text = getString("FilterMatched_text");
	
	/**
	 * The _title, _message, _DomainMode_message and _Continue suffixes in this group carry no
	 * meaning for getString; each literal is a whole key.
	 */
	public static String ResetSecondaryNAS_title = getString("ResetSecondaryNAS_title");
	public static String ResetSecondaryNAS_message = getString("ResetSecondaryNAS_message");
	public static String ResetSecondaryNAS_DomainMode_message = getString("ResetSecondaryNAS_DomainMode_message");
	public static String ResetSecondaryNAS_Continue = getString("ResetSecondaryNAS_Continue");
	
	/**
	 * The success and failure status texts for setup, mutual setup, removal and property update
	 * are eight separate keys. Nothing here maps an outcome to one of them.
	 */
	public static String SetupFailoverStatusSuccessful_text = getString("SetupFailoverStatusSuccessful_text");
	public static String SetupFailoverStatusFailed_text = getString("SetupFailoverStatusFailed_text");
	public static String SetupMutualFailoverStatusSuccessful_text = getString("SetupMutualFailoverStatusSuccessful_text");
	public static String SetupMutualFailoverStatusFailed_text = getString("SetupMutualFailoverStatusFailed_text");
	public static String RemoveFailoverStatusSuccessful_text = getString("RemoveFailoverStatusSuccessful_text");
	public static String RemoveFailoverStatusFailed_text = getString("RemoveFailoverStatusFailed_text");
	public static String UpdateFailoverPropStatusSuccessful_text = getString("UpdateFailoverPropStatusSuccessful_text");
	public static String UpdateFailoverPropStatusFailed_text = getString("UpdateFailoverPropStatusFailed_text");
	
	public static String SetSecondaryNASMode_text = getString("SetSecondaryNASMode_text");
	
	public static String IncompatibileVersion_text = getString("IncompatibileVersion_text");
	public static String SyncACLForBothFOInfo_text = getString("SyncACLForBothFOInfo_text");
	public static String SyncACLForPrimaryFOInfo_text = getString("SyncACLForPrimaryFOInfo_text");
	public static String SyncACLForSecondaryFOInfo_text = getString("SyncACLForSecondaryFOInfo_text");
	/**
	 * The radio button and description texts pair up by name only; each of these four keys falls
	 * back on its own.
	 */
	public static String rbtnAutoSync_text = getString("rbtnAutoSync_text");
	public static String txtAreaAutoSync_text = getString("txtAreaAutoSync_text");
	public static String rbtnManualSync_text = getString("rbtnManualSync_text");
	public static String txtAreaManualSync_text = getString("txtAreaManualSync_text");
	public static String SyncACLForFailoverSetup_text = getString("SyncACLForFailoverSetup_text");
	
	public static String BMREnabledOnPrimaryServer_text = getString("BMREnabledOnPrimaryServer_text");
	public static String BMREnabledOnSecondaryServer_text = getString("BMREnabledOnSecondaryServer_text");
	public static String TLEEnabledOnPrimaryServer_text = getString("TLEEnabledOnPrimaryServer_text");
	public static String TLEEnabledOnSecondaryServer_text = getString("TLEEnabledOnSecondaryServer_text");
	
	public static String ISCSIOption_text = getString("ISCSIOption_text");
	public static String ISCSIOptionEnabled_text = getString("ISCSIOptionEnabled_text");
	public static String ISCSIOptionDisabled_text = getString("ISCSIOptionDisabled_text");
	public static String PrimaryISCSINotEnabled_text = getString("PrimaryISCSINotEnabled_text");
	public static String SecondaryISCSINotEnabled_text = getString("SecondaryISCSINotEnabled_text");
	public static String TargetIPInfo_text = getString("TargetIPInfo_text");

	/**
	 * The key literal is used exactly as written, here as everywhere in this class. Any change to
	 * its spelling must be made in the bundle too, or the field falls back to the literal.
	 */
	public static String PrinmaryISCSITargetIPExistCannotSkip_text = getString("PrinmaryISCSITargetIPExistCannotSkip_text");
	public static String SecondaryISCSITargetIPExistCannotSkip_text = getString("SecondaryISCSITargetIPExistCannotSkip_text");
	public static String ISCSITargetIPNotIncluded_title = getString("ISCSITargetIPNotIncluded_title");
	public static String ISCSITargetIPNotIncluded_text = getString("ISCSITargetIPNotIncluded_text");
	
	public static String ISCSITargetSubnetExistCannotSkip_text = getString("ISCSITargetSubnetExistCannotSkip_text");
	public static String ISCSITargetSubnetExistDiffIP_text = getString("ISCSITargetSubnetExistDiffIP_text");
	
	public static String PrimarySANBridgeNotEnabled_text = getString("PrimarySANBridgeNotEnabled_text");
	public static String SecondarySANBridgeNotEnabled_text = getString("SecondarySANBridgeNotEnabled_text");
	/**
	 * Loaded as a String like every other field; any conversion to a single character or key code
	 * happens elsewhere. If the entry is missing, the field holds the whole key,
	 * "SynchronizeDevicesPanel_Mnemonic_btnLink", not one character.
	 */
	public static String SynchronizeDevicesPanel_Mnemonic_btnLink = getString("SynchronizeDevicesPanel_Mnemonic_btnLink");

	public static String NoVirtualizedDiskAvailOnPrimaryForQuorum_text = getString("NoVirtualizedDiskAvailOnPrimaryForQuorum_text");
	public static String NoVirtualizedDiskAvailOnSecondaryForQuorum_text = getString("NoVirtualizedDiskAvailOnSecondaryForQuorum_text");
	public static String QuorumDiskNotSupportedOnPrimary_text = getString("QuorumDiskNotSupportedOnPrimary_text");
	public static String QuorumDiskNotSupportedOnSecondary_text = getString("QuorumDiskNotSupportedOnSecondary_text");
	
	public static String MissingPrimaryVTLLocalSystemAdapter_text = getString("MissingPrimaryVTLLocalSystemAdapter_text");
	public static String MissingSecondaryVTLLocalSystemAdapter_text = getString("MissingSecondaryVTLLocalSystemAdapter_text");
	public static String FailToResetConflictingNASACSL_text = getString("FailToResetConflictingNASACSL_text");
	public static String FailToResetConflictingVTLLocalSystemACSL_text = getString("FailToResetConflictingVTLLocalSystemACSL_text");
	public static String PrimaryVTLLocalSystemNotSupported_text = getString("PrimaryVTLLocalSystemNotSupported_text");
	public static String SecondaryVTLLocalSystemNotSupported_text = getString("SecondaryVTLLocalSystemNotSupported_text");
	
	public static String PrimaryHostedBackupNotEnabled_text = getString("PrimaryHostedBackupNotEnabled_text");
	public static String SecondaryHostedBackupNotEnabled_text = getString("SecondaryHostedBackupNotEnabled_text");
	
	public static String lblHeadingSelQuorumDisk_text = getString("lblHeadingSelQuorumDisk_text");
	public static String lblSubHeadingSelQuorumDisk_text = getString("lblSubHeadingSelQuorumDisk_text");
	public static String lblSubTitleSelQuorumDisk_text = getString("lblSubTitleSelQuorumDisk_text");
	public static String QuorumDisk_text = getString("QuorumDisk_text");
	/**
	 * These five task texts share a prefix, but no code here iterates over or indexes them. Adding
	 * a sixth step needs its own field.
	 */
	public static String SetSelectedSANBridge_TaskText_CheckSetting = getString("SetSelectedSANBridge_TaskText_CheckSetting");
	public static String SetSelectedSANBridge_TaskText_CheckNAS = getString("SetSelectedSANBridge_TaskText_CheckNAS");
	public static String SetSelectedSANBridge_TaskText_RescanDevices = getString("SetSelectedSANBridge_TaskText_RescanDevices");
	public static String SetSelectedSANBridge_TaskText_GetNIC = getString("SetSelectedSANBridge_TaskText_GetNIC");
	public static String SetSelectedSANBridge_TaskText_SetupNAS = getString("SetSelectedSANBridge_TaskText_SetupNAS");
	
	/**
	 * The management address, mask and gateway labels for each side are six separate keys, and
	 * none is derived from another.
	 */
	public static String lblSubTitleGetManagementIP_text = getString("lblSubTitleGetManagementIP_text");
	public static String lblSubTitleGetManagementIPForMutual_text = getString("lblSubTitleGetManagementIPForMutual_text");
	public static String lblPrimaryManagementIP_text = getString("lblPrimaryManagementIP_text");
	public static String lblPrimaryManagementNM_text = getString("lblPrimaryManagementNM_text");
	public static String lblPrimaryManagementGW_text = getString("lblPrimaryManagementGW_text");
	public static String lblSecondaryManagementIP_text = getString("lblSecondaryManagementIP_text");
	public static String lblSecondaryManagementNM_text = getString("lblSecondaryManagementNM_text");
	public static String lblSecondaryManagementGW_text = getString("lblSecondaryManagementGW_text");
	public static String	lblHeadingGetManagementIP_text = getString("lblHeadingGetManagementIP_text");
	public static String	lblHeadingGetManagementIPForMutual_text = getString("lblHeadingGetManagementIPForMutual_text");
	public static String	lblSubHeadingGetManagementIP_text = getString("lblSubHeadingGetManagementIP_text");
	public static String primaryManagementIP_text = getString("primaryManagementIP_text");
	public static String secondaryManagementIP_text = getString("secondaryManagementIP_text");
	
	public static String DiffAdapterMode_text = getString("DiffAdapterMode_text");
	public static String DiffAdapterCount_text = getString("DiffAdapterCount_text");
	public static String hasSharedTapes_text = getString("hasSharedTapes_text");
	public static String NASLDAPAuthDialog_Description = getString("NASLDAPAuthDialog_Description");
	/**
	 * Last initializer. When it returns, class initialization is complete. The JVM runs that
	 * initialization once and makes other threads wait for it, so no other thread reads these
	 * fields before every lookup above has run.
	 */
	public static String NASLDAPAuthDialog_DialogTitle = getString("NASLDAPAuthDialog_DialogTitle");
}
