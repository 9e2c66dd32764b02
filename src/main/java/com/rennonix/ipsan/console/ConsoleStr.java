/*
 * Loads all the console's display strings once, when the class is first initialized. A resource
 * bundle is fetched into a static field. Each public static field then calls getString with a key
 * spelled the same as its own name. getString looks the key up in that bundle, passes the found
 * text through PrivateLabelReplacement.LabelReplace and returns the result. On a missing key it
 * prints the stack trace and returns the key itself. Static initializers run in textual order, so
 * the bundle field must stay above every field that calls getString.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The class has no instance state and declares no constructor, so the implicit public no-argument
 * constructor is the only one. Other code uses it through its static members. The one instance
 * created in the bundle initializer serves only to get the runtime class name.
 */
public class ConsoleStr {
    /**
     * The bundle name is the runtime class name plus "Const", here
     * com.rennonix.ipsan.console.ConsoleStrConst. Moving or renaming the class changes the name
     * passed to Resource.getResourceHandle, and the bundle must move with it. Calling the
     * constructor here does not restart class initialization, because the JVM lets the thread that
     * is already initializing the class carry on. This line must stay above every field that calls
     * getString. If such a field ran first, bundle.getString would be called on null and throw
     * NullPointerException, which getString does not catch.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new ConsoleStr().getClass().getName() + "Const");

    /**
     * Resolves one key against the shared bundle. It is declared final, so a subclass cannot hide
     * it with its own static getString, and the field initializers below always reach this
     * version. Only MissingResourceException is handled. A null key throws NullPointerException,
     * and a non-String value stored under the key throws ClassCastException; both propagate. If
     * either happens during class initialization, loading fails with ExceptionInInitializerError,
     * and every later use of the class fails with NoClassDefFoundError.
     */
    public final static String getString(String key) {
        try {
            // Found text is passed through PrivateLabelReplacement.LabelReplace before it is
            // returned, so callers get the replaced form, not the raw bundle value. Whatever that
            // call returns is handed back unchanged.
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        } catch (MissingResourceException e) {
            // The trace goes to standard error once for each failed lookup, and the method then
            // falls through to the fallback instead of rethrowing. A bundle that lacks many
            // entries therefore prints one trace per affected field while the class loads, and
            // initialization still completes.
            e.printStackTrace();
        }
        // On the fallback path the key itself is returned, and it skips label replacement.
        // Example: if the bundle has no "menuFileTitle", the field menuFileTitle holds the literal
        // text "menuFileTitle". A missing entry thus shows up as its key name wherever the field
        // is used, not as an exception.
        return key;
    }

    // IPStorConsole:
    public static String IPStorConsole_title = getString("IPStorConsole_title");
    /**
     * This initializer, like each one below, runs exactly once during class initialization, in the
     * order written. The first read of any ConsoleStr field runs all the lookups in this file, not
     * just the one being read.
     */
    public static String IPStorConsole_VM_Mismatch_text = getString("IPStorConsole_VM_Mismatch_text");

    // console menu and tooltip
    public static String menuFileTitle = getString("menuFileTitle");
    /**
     * These fields are public static but not final, so they are not compile-time constants. Every
     * read goes through this class at run time, and the first read triggers its initialization. A
     * value stays as computed at load time unless some other code assigns a new one.
     */
    public static String menuSaveConfigurationTitle = getString("menuSaveConfigurationTitle");
    public static String menuRestoreConfigurationTitle = getString("menuRestoreConfigurationTitle");
    public static String menuAddPatchTitle = getString("menuAddPatchTitle");
    public static String menuRollbackPatchTitle = getString("menuRollbackPatchTitle");
    public static String menuExportLogTitle = getString("menuExportLogTitle");
    public static String menuPrintTitle = getString("menuPrintTitle");
    public static String menuExitTitle = getString("menuExitTitle");

    /**
     * The values are fixed after the first load. Changing the default Locale later does not re-run
     * these initializers, so these titles keep the text resolved when the class was initialized.
     */
    public static String menuConnectTitle = getString("menuConnectTitle");
    public static String menuConnectToIPStorServerTitle = getString("menuConnectToIPStorServerTitle");
    public static String menuDisconnectTitle = getString("menuDisconnectTitle");

    /**
     * The quoted key decides what is looked up, not the field name. Renaming a field leaves the
     * lookup unchanged. Editing the quoted key needs a matching bundle entry, or the fallback
     * returns the new key text.
     */
    public static String menuEditTitle = getString("menuEditTitle");
    public static String menuNewTitle = getString("menuNewTitle");
    public static String menuAddTitle = getString("menuAddTitle");
    public static String menuDeleteTitle = getString("menuDeleteTitle");
    public static String menuRenameTitle = getString("menuRenameTitle");
    public static String menuFindTitle = getString("menuFindTitle");
    public static String menuPropertyTitle = getString("menuPropertyTitle");

    public static String menuViewTitle = getString("menuViewTitle");
    public static String menuFilterTitle = getString("menuFilterTitle");
    /**
     * The hide and show variants are two separate entries. Nothing in this class pairs them, so
     * any switching between them is up to the code that reads these fields.
     */
    public static String menuHidePhysicalResources = getString("menuHidePhysicalResources");
    public static String menuShowPhysicalResources = getString("menuShowPhysicalResources");
    public static String menuUseIconView = getString("menuUseIconView");
    public static String menuUseTableView = getString("menuUseTableView");
    /**
     * These are only labels. No number conversion happens here; each field simply holds whatever
     * the bundle stores under its key.
     */
    public static String menuDisplayInDecimal = getString("menuDisplayInDecimal");
    public static String menuDisplayInBinary = getString("menuDisplayInBinary");
    public static String menuRefreshTitle = getString("menuRefreshTitle");
    public static String menuLogTitle = getString("menuLogTitle");
    public static String menuReportTitle = getString("menuReportTitle");

    /**
     * The _text suffix is part of the key. The bundle entry must therefore carry it too, even
     * though the two neighbouring keys have no such suffix.
     */
    public static String cbHideRootNode_text = getString("cbHideRootNode_text");
    public static String cbShowClientsUnderResource = getString("cbShowClientsUnderResource");
    public static String cbShowPhysicalDeviceUnderResource = getString("cbShowPhysicalDeviceUnderResource");

    public static String menuIPStorServersTitle = getString("menuIPStorServersTitle");

    public static String menuToolsTitle = getString("menuToolsTitle");
    /**
     * Each wizard title is a separate call with its own catch. If one key is absent, only that
     * field falls back to its key name, and the rest still resolve normally.
     */
    public static String menuCreateSANResourceWizardTitle = getString("menuCreateSANResourceWizardTitle");
    public static String menuAssignSANResourceWizardTitle = getString("menuAssignSANResourceWizardTitle");
    public static String menuAssignClientWizardTitle = getString("menuAssignClientWizardTitle");
    public static String menuExpandSANResourceWizardTitle = getString("menuExpandSANResourceWizardTitle");
    public static String menuCreateNASResourceWizardTitle = getString("menuCreateNASResourceWizardTitle");
    public static String menuExpandNASResourceWizardTitle = getString("menuExpandNASResourceWizardTitle");
    public static String menuMirrorTitle = getString("menuMirrorTitle");
    public static String menuCreateSANResourceMirrorWizardTitle = getString("menuCreateSANResourceMirrorWizardTitle");
    public static String menuRemoveMirrorDiskTitle = getString("menuRemoveMirrorDiskTitle");
    public static String menuSynchronizeMirrorTitle = getString("menuSynchronizeMirrorTitle");
    public static String menuSwapMirrorTitle = getString("menuSwapMirrorTitle");
    public static String menuAddSANClientTitle = getString("menuAddSANClientTitle");
    public static String menuChangeVirtualDeviceSCSITitle = getString("menuChangeVirtualDeviceSCSITitle");
    public static String menuCreateReportTitle = getString("menuCreateReportTitle");
    public static String menuAdvancedTitle = getString("menuAdvancedTitle");
    public static String menuCreateOneForAllTitle = getString("menuCreateOneForAllTitle");
    public static String menuCreateOneToOneTitle = getString("menuCreateOneToOneTitle");
    public static String menuRescanAdapterTitle = getString("menuRescanAdapterTitle");
    public static String menuRescanAllAdaptersTitle = getString("menuRescanAllAdaptersTitle");

    // Import/Export Library configuration title
    public static String menuLibraryConfigurationTitle = getString("menuLibraryConfigurationTitle");

    // User Management menu titles
    public static String menuUserManagementTitle = getString("menuUserManagementTitle");
    public static String menuChangePasswordTitle = getString("menuChangePasswordTitle");

    public static String menuServerStatisticsTitle = getString("menuServerStatisticsTitle");

    public static String menuFailoverTitle = getString("menuFailoverTitle");
    public static String menuFailoverSetupWizardTitle = getString("menuFailoverSetupWizardTitle");
    public static String menuRemoveFailoverServerTitle = getString("menuRemoveFailoverServerTitle");
    public static String menuSetupMutualFailoverTitle = getString("menuSetupMutualFailoverTitle");
    public static String menuStartTakeoverTitle = getString("menuStartTakeoverTitle");
    /**
     * The call is split across two source lines only for width. The key is still the single
     * literal on the next line, spelled the same as the field.
     */
    public static String menuStopTakeoverWithRecoveringPrimaryTitle = getString(
            "menuStopTakeoverWithRecoveringPrimaryTitle");
    /**
     * Unlike its neighbours, this field and its key have no menu prefix. The bundle entry must be
     * named exactly StopTakeoverWithoutRecoveringPrimaryTitle for the lookup to succeed.
     */
    public static String StopTakeoverWithoutRecoveringPrimaryTitle = getString(
            "StopTakeoverWithoutRecoveringPrimaryTitle");
    public static String menuSuspendFailoverTitle = getString("menuSuspendFailoverTitle");
    public static String menuResumeFailoverTitle = getString("menuResumeFailoverTitle");
    public static String menuViewUpdateFailoverOptionsTitle = getString("menuViewUpdateFailoverOptionsTitle");
    public static String menuRepairFailoverConfigurationTitle = getString("menuRepairFailoverConfigurationTitle");

    public static String menuDiscoverServersTitle = getString("menuDiscoverServersTitle");
    public static String menuServerOptionsTitle = getString("menuServerOptionsTitle");
    public static String menuConsoleOptionsTitle = getString("menuConsoleOptionsTitle");

    public static String menuNASTitle = getString("menuNASTitle");
    public static String menuPropertiesTitle = getString("menuPropertiesTitle");
    public static String menuCreateNASShareTitle = getString("menuCreateNASShareTitle");
    public static String menuFormatNASDeviceTitle = getString("menuFormatNASDeviceTitle");
    public static String menuMountNASDeviceTitle = getString("menuMountNASDeviceTitle");
    public static String menuUnmountNASDevice = getString("menuUnmountNASDevice");
    public static String menuSharingSettingTitle = getString("menuSharingSettingTitle");
    public static String menuCreateFolderTitle = getString("menuCreateFolderTitle");
    public static String menuAssignShareTitle = getString("menuAssignShareTitle");
    public static String menuAddNFSHostTitle = getString("menuAddNFSHostTitle");

    public static String menuHelpTitle = getString("menuHelpTitle");
    public static String menuOnlineHelp = getString("menuOnlineHelp");

    public static String menuAboutTitle = getString("menuAboutTitle");

    public static String menuCaptureXRayTitle = getString("menuCaptureXRayTitle");

    public static String menuSetDebugLevelTitle = getString("menuSetDebugLevelTitle");

    /**
     * getString does no formatting of its own. Any placeholders or line breaks in the bundle value
     * pass through unchanged, apart from what label replacement does.
     */
    public static String ConsoleActions_DebugLevelWarning_text = getString("ConsoleActions_DebugLevelWarning_text");

    // add patch management title
    public static String menuPatchManagementTitle = getString("menuPatchManagementTitle");

    /**
     * Read-only access messages exist under several prefixes (ConsoleActions_, ConsoleFrame_,
     * XMLTree_, Heartbeat_), each with its own key. The bundle can word each one differently, and
     * one missing key does not affect the others.
     */
    public static String ConsoleActions_UserHasReadOnlyAccess_text = getString("ConsoleActions_UserHasReadOnlyAccess_text");
    public static String ConsoleActions_title = getString("ConsoleActions_title");
    public static String ConsoleActions_RestoreConfigurationWarning_text = getString(
            "ConsoleActions_RestoreConfigurationWarning_text");
    public static String ConsoleActions_AddPatchTitle_text = getString("ConsoleActions_AddPatchTitle_text");
    public static String ConsoleActions_RollbackPatchTitle_text = getString("ConsoleActions_RollbackPatchTitle_text");
    public static String ConsoleActions_AddPatchWarning_text = getString("ConsoleActions_AddPatchWarning_text");
    public static String ConsoleActions_RollbackPatchWarning_text = getString("ConsoleActions_RollbackPatchWarning_text");

    /**
     * This value is not a label, yet it goes through the same label replacement as display text.
     * The text stored here may be changed by PrivateLabelReplacement before callers use it.
     */
    public static String ConsoleActions_UserGuide_HTMLName = getString("ConsoleActions_UserGuide_HTMLName");

    public static String Help_title = getString("Help_title");

    // debug codes
    public static String ConsoleActions0129 = getString("ConsoleActions0129");
    public static String ConsoleActions0130 = getString("ConsoleActions0130");
    public static String ConsoleActions_YouPicked_Debug_text = getString("ConsoleActions_YouPicked_Debug_text");
    public static String ConsoleActions_file_Debug_text = getString("ConsoleActions_file_Debug_text");

    public static String ConsoleActions_FileExistOverwrite_Confirmation_text = getString(
            "ConsoleActions_FileExistOverwrite_Confirmation_text");
    public static String ConsoleActions_File_text = getString("ConsoleActions_File_text");
    public static String ConsoleActions_DoesNotExist_text = getString("ConsoleActions_DoesNotExist_text");
    public static String ConsoleActions_InvalidConfigurationFile_text = getString(
            "ConsoleActions_InvalidConfigurationFile_text");
    /**
     * Debug and user-facing texts share the same bundle and the same fallback. A missing debug
     * entry prints a stack trace during class loading just as a missing menu title does.
     */
    public static String ConsoleActions_String_Debug_text = getString("ConsoleActions_String_Debug_text");
    public static String ConsoleActions_FeatureNotImplemented_text = getString(
            "ConsoleActions_FeatureNotImplemented_text");
    public static String ConsoleActions_ReturnCode_Debug_text = getString("ConsoleActions_ReturnCode_Debug_text");
    public static String ConsoleActions_MsgCode_Debug_text = getString("ConsoleActions_MsgCode_Debug_text");
    public static String ConsoleActions_LockStatus_Debug_text = getString("ConsoleActions_LockStatus_Debug_text");
    public static String ConsoleActions_FailedToGetConfiguration_text = getString(
            "ConsoleActions_FailedToGetConfiguration_text");
    public static String ConsoleActions_NoServerNameInConfigurationFile_text = getString(
            "ConsoleActions_NoServerNameInConfigurationFile_text");
    public static String ConsoleActions_BadVersionOfConfigurationFile_text = getString(
            "ConsoleActions_BadVersionOfConfigurationFile_text");
    /**
     * After the prefix this key starts with a lowercase letter. Lookups are case-sensitive, so the
     * bundle entry must use the same casing.
     */
    public static String ConsoleActions_lowerVersionOfConfigFile_text = getString(
            "ConsoleActions_lowerVersionOfConfigFile_text");
    public static String ConsoleActions_WrongServerNameInConfigurationFile_text = getString(
            "ConsoleActions_WrongServerNameInConfigurationFile_text");
    public static String ConsoleActions_WrongServerNamesInConfigurationFile_text = getString(
            "ConsoleActions_WrongServerNamesInConfigurationFile_text");
    public static String ConsoleActions_TwoServerNamesInConfigurationFile_text = getString(
            "ConsoleActions_TwoServerNamesInConfigurationFile_text");
    public static String ConsoleActions_InvalidPatchFileFormat_text = getString(
            "ConsoleActions_InvalidPatchFileFormat_text");

    // debug codes
    public static String ConsoleFrame_CF0001_Debug_text = getString("ConsoleFrame_CF0001_Debug_text");
    /**
     * A missing debug entry falls back to its own key name, so any message built from these fields
     * still gets some text in its place.
     */
    public static String ConsoleFrame_FailToOpen_Debug_text = getString("ConsoleFrame_FailToOpen_Debug_text");
    public static String ConsoleFrame_forUpdating_Debug_text = getString("ConsoleFrame_forUpdating_Debug_text");
    public static String ConsoleFrame_Exit_Confirmation_text = getString("ConsoleFrame_Exit_Confirmation_text");

    // ConsoleFrame:
    public static String ConsoleFrame_OldTitle = getString("ConsoleFrame_OldTitle");
    public static String ConsoleFrame_Activated_Debug_text = getString("ConsoleFrame_Activated_Debug_text");
    public static String ConsoleFrame_Deactivated_Debug_text = getString("ConsoleFrame_Deactivated_Debug_text");

    public static String ConsoleFrame_Menu_File = getString("ConsoleFrame_Menu_File");
    public static String ConsoleFrame_Menu_Exit = getString("ConsoleFrame_Menu_Exit");
    /**
     * ConsoleFrame_READY_text and Status_Ready_text are different keys. The bundle may give them
     * different wording, and changing one does not change the other.
     */
    public static String ConsoleFrame_READY_text = getString("ConsoleFrame_READY_text");

    public static String ConsoleFrame_FailedToGetConfigurationWithReturnCode_text = getString(
            "ConsoleFrame_FailedToGetConfigurationWithReturnCode_text");
    public static String ConsoleFrame_title = getString("ConsoleFrame_title");
    public static String ConsoleFrame_InvalidConfigurationReturned_text = getString(
            "ConsoleFrame_InvalidConfigurationReturned_text");
    public static String ConsoleFrame_InvalidConfigurationFile_text = getString(
            "ConsoleFrame_InvalidConfigurationFile_text");
    public static String ConsoleFrame_DoesNotExistInLocalDirectory_text = getString(
            "ConsoleFrame_DoesNotExistInLocalDirectory_text");
    public static String ConsoleFrame_XMLFiles_Debug_text = getString("ConsoleFrame_XMLFiles_Debug_text");

    public static String ConsoleFrame_FailoverNoWriteAccess_text = getString("ConsoleFrame_FailoverNoWriteAccess_text");

    /**
     * Even the pieces named here as brackets and a dash come from the bundle. A missing entry puts
     * the full key name, such as ConsoleFrame_Dash_text, in place of a short piece, which
     * lengthens any text built from it.
     */
    public static String ConsoleFrame_Open_Square_Bracket_text = getString("ConsoleFrame_Open_Square_Bracket_text");
    public static String ConsoleFrame_Close_Square_Bracket_text = getString("ConsoleFrame_Close_Square_Bracket_text");
    public static String ConsoleFrame_UserHasREADONLYAccess_text = getString("ConsoleFrame_UserHasREADONLYAccess_text");
    public static String ConsoleFrame_Dash_text = getString("ConsoleFrame_Dash_text");
    public static String ConsoleFrame_IdleTooLong_text = getString("ConsoleFrame_IdleTooLong_text");
    public static String ConsoleFrame_NewDeviceDetected_text = getString("ConsoleFrame_NewDeviceDetected_text");
    public static String ConsoleFrame_DeviceDetected_text = getString("ConsoleFrame_DeviceDetected_text");

    public static String ConsoleFrame_IsAlreadyLoggedIn = getString("ConsoleFrame_IsAlreadyLoggedIn");
    public static String ConsoleFrame_LocalServerNotSupported = getString("ConsoleFrame_LocalServerNotSupported");

    public static String ConsoleFrame_ReadonlyUserLogin_text = getString("ConsoleFrame_ReadonlyUserLogin_text");
    public static String ConsoleFrame_RWUserLogin_text = getString("ConsoleFrame_RWUserLogin_text");
    public static String ConsoleFrame_RootUserLogin_text = getString("ConsoleFrame_RootUserLogin_text");

    /**
     * The version-mismatch messages are text only. No version comparison happens in this class;
     * the checks that pick one of these messages are done elsewhere.
     */
    public static String ConsoleFrame_VersionMismatch_error = getString("ConsoleFrame_VersionMismatch_error");

    public static String ConsoleFrame_NotSameBuild_error = getString("ConsoleFrame_NotSameBuild_error");
    public static String ConsoleFrame_HigherVersionServer_error = getString("ConsoleFrame_HigherVersionServer_error");
    public static String ConsoleFrame_LowerVersionServer_error = getString("ConsoleFrame_LowerVersionServer_error");
    public static String ConsoleFrame_LowerVersionServer2_error = getString("ConsoleFrame_LowerVersionServer2_error");
    public static String ConsoleFrame_GetServerInfo_error = getString("ConsoleFrame_GetServerInfo_error");

    public static String ConsoleFrame_Login_with_HeartbeatIP_error = getString("ConsoleFrame_Login_with_HeartbeatIP_error");

    public static String ConsoleFrame_Failed_to_communicate_Error_text = getString("ConsoleFrame_Failed_to_communicate_Error_text");
    public static String ConsoleFrame_LoginIPIsNotVirtual_Msg = getString("ConsoleFrame_LoginIPIsNotVirtual_Msg");

    // ConsoleLoginDialog:
    public static String ConsoleLoginDialog_title = getString("ConsoleLoginDialog_title");

    /**
     * lblSubTitle has no prefix and is a separate key from ConsoleOptions_lblSubTitle. The two
     * bundle entries are independent.
     */
    public static String lblSubTitle = getString("lblSubTitle");
    public static String lblIPStorServer_text = getString("lblIPStorServer_text");
    public static String lblUserName_text = getString("lblUserName_text");
    public static String lblPassword_text = getString("lblPassword_text");
    public static String btnOK_text = getString("btnOK_text");
    /**
     * The mnemonic is loaded as a full string, with no check on its length or content. A missing
     * key gives "btnOK_Mnemonics_text", so any code that reads only one character of it would get
     * 'b'.
     */
    public static String btnOK_Mnemonics_text = getString("btnOK_Mnemonics_text");

    public static String btnCancel_text = getString("btnCancel_text");
    public static String btnCancel_Mnemonics_text = getString("btnCancel_Mnemonics_text");

    // debug codes
    public static String ConsoleLogin_handle_Debug_text = getString("ConsoleLogin_handle_Debug_text");
    /**
     * The key is looked up exactly as spelled in the literal. Changing the spelling here without
     * changing the bundle would send this field to the fallback.
     */
    public static String ConsoleLogin_heartbeat_Debut_text = getString("ConsoleLogin_heartbeat_Debut_text");
    public static String ConsoleLogin_configLock_text = getString("ConsoleLogin_configLock_text");
    public static String ConsoleLogin_FailToConnectToIPStor_text = getString("ConsoleLogin_FailToConnectToIPStor_text");
    public static String ConsoleLoginDialog0012 = getString("ConsoleLoginDialog0012");
    public static String ConsoleLogin_TooManyConnections_text = getString("ConsoleLogin_TooManyConnections_text");
    public static String ConsoleLogin_isRemoteXML_Debut_text = getString("ConsoleLogin_isRemoteXML_Debut_text");
    public static String ConsoleLogin_IPStorServer_text = getString("ConsoleLogin_IPStorServer_text");
    public static String ConsoleLogin_AlreadyConnected_text = getString("ConsoleLogin_AlreadyConnected_text");
    public static String ConsoleLogin_IPStorServerLogin_text = getString("ConsoleLogin_IPStorServerLogin_text");
    public static String ConsoleLogin_ServerBusy_text = getString("ConsoleLogin_ServerBusy_text");
    public static String ConsoleLogin_AuthenticationFailed_text = getString("ConsoleLogin_AuthenticationFailed_text");
    public static String ConsoleLogin_Failed_text = getString("ConsoleLogin_Failed_text");
    public static String ConsoleLogin_DoesNotExistInLocalDirectory_text = getString(
            "ConsoleLogin_DoesNotExistInLocalDirectory_text");

    /**
     * Like its neighbours, this text is resolved once and then shared by every reader of the
     * field. There is no per-call lookup unless a caller uses getString directly.
     */
    public static String ConsoleLogin_MustBeSameUser = getString("ConsoleLogin_MustBeSameUser");

    // SetupFailoverFromEngine:
    public static String SetupFailoverFromEngine1_text = getString("SetupFailoverFromEngine1_text");

    // ConsoleOptionsDialog:
    public static String ConsoleOptionsDialog_title = getString("ConsoleOptionsDialog_title");

    public static String ConsoleOptions_lblSubTitle = getString("ConsoleOptions_lblSubTitle");

    public static String ConsoleOptions_lblRememberPassword = getString("ConsoleOptions_lblRememberPassword");

    /**
     * The label and the unit word are separate keys. Any number shown between them comes from the
     * code that builds the display, not from this class.
     */
    public static String ConsoleOptions_lblServerTimeout = getString("ConsoleOptions_lblServerTimeout");

    public static String ConsoleOptions_lblMinutes = getString("ConsoleOptions_lblMinutes");

    public static String ConsoleOptions_lblUpdateFrequency = getString("ConsoleOptions_lblUpdateFrequency");

    public static String ConsoleOptions_lblSeconds = getString("ConsoleOptions_lblSeconds");

    /**
     * The message for an invalid value is only text. The range or format rules it refers to are
     * not checked here.
     */
    public static String ConsoleOptions_InvalidValue_text = getString("ConsoleOptions_InvalidValue_text");
    public static String ConsoleOptions_Timeout_Changed_text = getString("ConsoleOptions_Timeout_Changed_text");
    public static String ConsoleOptions_ConsoleLog_Changed_text = getString("ConsoleOptions_ConsoleLog_Changed_text");

    public static String ConsoleOptions_lblAutoRefreshEventLog = getString("ConsoleOptions_lblAutoRefreshEventLog");

    public static String ConsoleOptions_lblAutoRefreshIPTrunk = getString("ConsoleOptions_lblAutoRefreshIPTrunk");

    public static String ConsoleOptions_chkboxDisableWelcomeScreen = getString("ConsoleOptions_chkboxDisableWelcomeScreen");
    public static String ConsoleOptions_chkboxAdvancedTapeCreation = getString("ConsoleOptions_chkboxAdvancedTapeCreation");

    // Status:
    public static String Status_Ready_text = getString("Status_Ready_text");
    public static String Status_DiskFailure_text = getString("Status_DiskFailure_text");
    public static String Status_ConsoleLogOptions_text = getString("Status_ConsoleLogOptions_text");
    public static String Status_OverwriteLog_text = getString("Status_OverwriteLog_text");
    public static String Status_AppendToLog_text = getString("Status_AppendToLog_text");
    public static String Status_NotWriteToLog_text = getString("Status_NotWriteToLog_text");
    /**
     * The server-name prefix strings are plain bundle values. Whether they are joined to a server
     * name happens in the calling code, not here.
     */
    public static String Status_PreServerName_text = getString("Status_PreServerName_text");
    public static String Status_LocalServerName_text = getString("Status_LocalServerName_text");
    public static String Status_DateTimeProperties_title = getString("Status_DateTimeProperties_title");
    public static String Status_DateTimeProperties_text = getString("Status_DateTimeProperties_text");
    public static String Status_ServerDate_text = getString("Status_ServerDate_text");
    public static String Status_ServerTime_text = getString("Status_ServerTime_text");
    public static String Status_btnOk_text = getString("Status_btnOk_text");
    public static String Status_btnCancel_text = getString("Status_btnCancel_text");
    public static String Status_DateTimeBorder_text = getString("Status_DateTimeBorder_text");

    // DateTime and TimeZone
    public static String DateTime_Title = getString("DateTime_Title");
    public static String TimeZone_Title = getString("TimeZone_Title");
    public static String TimeZone_Label = getString("TimeZone_Label");

    // about:
    public static String about_title = getString("about_title");

    /**
     * The company and product names and their short forms go through label replacement like every
     * other value. What is shown depends on both the bundle and PrivateLabelReplacement.
     */
    public static String company_text = getString("company_text");
    public static String company_short_text = getString("company_short_text");
    public static String product_text = getString("product_text");
    public static String product_short_text = getString("product_short_text");
    public static String version_text = getString("version_text");
    public static String BuildDate_label = getString("BuildDate_label");
    /**
     * The build date and version texts are read from the bundle, not computed. They show whatever
     * the bundle held when the class loaded.
     */
    public static String BuildDate_text = getString("BuildDate_text");
    public static String Copyright_text = getString("Copyright_text");
    public static String AcerLicense_text = getString("AcerLicense_text");

    /**
     * btnOk_text and btnOK_text (the login button) differ only in case. ResourceBundle keys are
     * case-sensitive, so these are two distinct entries and two distinct fields.
     */
    public static String btnOk_text = getString("btnOk_text");
    public static String btnOk_Mnemonics_text = getString("btnOk_Mnemonics_text");

    public static String Close_tooltip = getString("Close_tooltip");

    /**
     * The version components are kept as strings. If a key is missing the field holds its own
     * name, for example "MajorNumber". Integer.parseInt would then throw NumberFormatException for
     * any caller that parses it.
     */
    public static String ExternalMajorNumber = getString("ExternalMajorNumber");
    public static String ExternalMinorNumber = getString("ExternalMinorNumber");
    public static String MajorNumber = getString("MajorNumber");
    public static String MinorNumber = getString("MinorNumber");
    public static String RevisionNumber = getString("RevisionNumber");
    public static String BuildNumber = getString("BuildNumber");
    public static String PatchNumber = getString("PatchNumber");
    public static String Build_text = getString("Build_text");
    /**
     * This prefix is treated like display text and goes through label replacement, so the value
     * callers get may differ from the raw bundle entry.
     */
    public static String ServerRPMPrefix = getString("ServerRPMPrefix");

    public static String RetrievePatchInfoFailed_text = getString("RetrievePatchInfoFailed_text");
    public static String GetPatchInfo_Progress_text = getString("GetPatchInfo_Progress_text");
    /**
     * The patch-history strings are resolved here only as text. Fetching patch information is done
     * elsewhere, and its failure text is the separate RetrievePatchInfoFailed_text entry.
     */
    public static String PatchHistory_title = getString("PatchHistory_title");
    public static String FSAboutDialog_btnOK_text = getString("FSAboutDialog_btnOK_text");
    public static String FSAboutDialog_btnHistory_text = getString("FSAboutDialog_btnHistory_text");
    public static String PatchInfoDialog_btnOk_text = getString("PatchInfoDialog_btnOk_text");

    // ConfigDialog:
    public static String ConfigDialog_Mnemonic_btnOk = getString("ConfigDialog_Mnemonic_btnOk");
    public static String ConfigDialog_Mnemonic_btnCancel = getString("ConfigDialog_Mnemonic_btnCancel");
    public static String Configure_ConsoleOptions_text = getString("Configure_ConsoleOptions_text");
    public static String Column_ConsoleOptions_text = getString("Column_ConsoleOptions_text");
    public static String Column_Values_text = getString("Column_Values_text");

    // XMLTreeNodeAction:
    public static String ConfigFile_ReadOnlyError_text = getString("ConfigFile_ReadOnlyError_text");
    public static String XMLTree_UserHasReadOnlyAccess_text = getString("XMLTree_UserHasReadOnlyAccess_text");
    public static String XMLTree_IPStorConsole_title = getString("XMLTree_IPStorConsole_title");
    public static String XMLTree_VirtualDeviceNameCannnotBeEmpty_text = getString(
            "XMLTree_VirtualDeviceNameCannnotBeEmpty_text");
    public static String XMLTree_VirtualDeviceNameExceedMaximumLength_text = getString(
            "XMLTree_VirtualDeviceNameExceedMaximumLength_text");
    public static String XMLTree_NASDeviceNameExceedMaximumLength_text = getString(
            "XMLTree_NASDeviceNameExceedMaximumLength_text");
    public static String XMLTree_NASDeviceNameIllegalCharacters_text = getString(
            "XMLTree_NASDeviceNameIllegalCharacters_text");

    public static String XMLTree_ClientNameExceedMaximumLength_text = getString(
            "XMLTree_ClientNameExceedMaximumLength_text");
    public static String XMLTree_DuplicateVirtualDeviceName_text = getString(
            "XMLTree_DuplicateVirtualDeviceName_text");

    /**
     * This duplicate-name message is a separate key from XMLTree_DuplicateVirtualDeviceName_text.
     * Each can be worded on its own in the bundle.
     */
    public static String XMLTree_DuplicateVirtualDeviceNameInFoPartner_text = getString(
            "XMLTree_DuplicateVirtualDeviceNameInFoPartner_text");

    public static String XMLTree_PhysicalDeviceNameCannotBeEmpty = getString(
            "XMLTree_PhysicalDeviceNameCannotBeEmpty");
    public static String XMLTree_PhysicalDeviceNameExceedMaximumLength_text = getString(
            "XMLTree_PhysicalDeviceNameExceedMaximumLength_text");
    /**
     * Like each empty-name message here, this key has no _text suffix. The bundle entry must match
     * that exactly.
     */
    public static String XMLTree_ReplicaDiskNameCannotBeEmpty = getString("XMLTree_ReplicaDiskNameCannotBeEmpty");
    public static String XMLTree_ReplicaDiskNameExceedMaximumLength_text = getString(
            "XMLTree_ReplicaDiskNameExceedMaximumLength_text");
    public static String XMLTree_CannotContainInvalidCharacters_text = getString(
            "XMLTree_CannotContainInvalidCharacters_text");

    public static String XMLTree_FailedRenameNasResource_text = getString("XMLTree_FailedRenameNasResource_text");
    public static String XMLTree_FailedRenameNasBusy_text = getString("XMLTree_FailedRenameNasBusy_text");
    public static String XMLTree_IllegalNasResourceName_text = getString("XMLTree_IllegalNasResourceName_text");
    public static String XMLTree_MakeSureRenameNasResource_text = getString("XMLTree_MakeSureRenameNasResource_text");

    // IPStorConsole:
    public static String IPStorConsole_NeedHostName_Debug_text = getString("IPStorConsole_NeedHostName_Debug_text");
    public static String IPStorConsole_FailToFind_Debug_text = getString("IPStorConsole_FailToFind_Debug_text");
    public static String IPStorConsole_AsRead_Debug_text = getString("IPStorConsole_AsRead_Debug_text");
    public static String IPStorConsole_FailToOpen_Debug_text = getString("IPStorConsole_FailToOpen_Debug_text");
    public static String IPStorConsole_AsDefaultHost_Debug_text = getString("IPStorConsole_AsDefaultHost_Debug_text");
    public static String RemoveOldLog_text = getString("RemoveOldLog_text");

    // ServerOptionsDialog:
    public static String ServerOptionsDialog_title = getString("ServerOptionsDialog_title");
    public static String serverPorts_tab_text = getString("serverPorts_tab_text");
    public static String ServerIPs_tab_text = getString("ServerIPs_tab_text");
    public static String EventLogParams_tab_text = getString("EventLogParams_tab_text");
    public static String ActivityLogParams_tab_text = getString("ActivityLogParams_tab_text");
    public static String ReportFileParams_tab_text = getString("ReportFileParams_tab_text");
    public static String AutSaveConfig_tab_text = getString("AutSaveConfig_tab_text");
    public static String SnmpParams_tab_text = getString("SnmpParams_tab_text");
    public static String NASParams_tab_text = getString("NASParams_tab_text");
    public static String ServerOptions_lblServerIPs_text = getString("ServerOptions_lblServerIPs_text");
    public static String btnAdd_text = getString("btnAdd_text");
    public static String btnDel_text = getString("btnDel_text");
    /**
     * The confirmation text is returned as is. Any address or name a caller places next to it is
     * added by the caller.
     */
    public static String deleteIP_confirmation_text = getString("deleteIP_confirmation_text");

    public static String ServerOptions_MaxActivityFileSize_text = getString("ServerOptions_MaxActivityFileSize_text");
    public static String ServerOptions_MaxDaysToKeep_text = getString("ServerOptions_MaxDaysToKeep_text");
    public static String lblActionsForSizeLimit_text = getString("lblActionsForSizeLimit_text");

    public static String ServerOptions_MaxReportsToKeep_text = getString("ServerOptions_MaxReportsToKeep_text");
    public static String ServerOptions_AutoPurgeReports_text = getString("ServerOptions_AutoPurgeReports_text");
    public static String ServerOptions_MaxDaysToKeepReports_text = getString("ServerOptions_MaxDaysToKeepReports_text");
    public static String lblErrorLevel_text = getString("lblErrorLevel_text");

    // GetIPDialog:
    public static String GetIPDialog_title = getString("GetIPDialog_title");
    public static String lblServerIPTag_text = getString("lblServerIPTag_text");
    public static String txtFldServerIP_text = getString("txtFldServerIP_text");
    /**
     * The address checks these messages describe happen elsewhere; this class only supplies the
     * text.
     */
    public static String Invalid_IP_text = getString("Invalid_IP_text");
    public static String IPExist_text = getString("IPExist_text");
    public static String FailoverMonitorIPConflict_text = getString("FailoverMonitorIPConflict_text");
    public static String FailoverPartnerIPConflict_text = getString("FailoverPartnerIPConflict_text");

    public static String SetServerProperty_Error_text = getString("SetServerProperty_Error_text");

    // NAS options
    public static String chkboxEnableNAS_text = getString("chkboxEnableNAS_text");

    /**
     * The start and stop labels and the started and stopped results are four separate keys.
     * Nothing here links an action to its result text.
     */
    public static String StartNASDaemons_text = getString("StartNASDaemons_text");
    public static String StopNASDaemons_text = getString("StopNASDaemons_text");
    public static String NASDaemonsStarted_text = getString("NASDaemonsStarted_text");
    public static String NASDaemonsStopped_text = getString("NASDaemonsStopped_text");

    // FC options
    public static String FCOptions_tab_text = getString("FCOptions_tab_text");
    public static String chkboxEnableFC_text = getString("chkboxEnableFC_text");
    /**
     * The two mode values are display texts only. Comparing them with actual mode settings, if
     * done, happens in other code.
     */
    public static String FCModeValue_Initiator_text = getString("FCModeValue_Initiator_text");
    public static String FCModeValue_Target_text = getString("FCModeValue_Target_text");
    public static String FCOptions_Column_WWPN = getString("FCOptions_Column_WWPN");
    public static String FCOptions_Column_Mode = getString("FCOptions_Column_Mode");

    // Heartbeat:
    public static String Heartbeat_UserBecameReadonly_text = getString("Heartbeat_UserBecameReadonly_text");
    public static String Heartbeat_UserBecameReadonly2_text = getString("Heartbeat_UserBecameReadonly2_text");

    // Login:
    public static String Login_LoginServer_text = getString("Login_LoginServer_text");
    public static String Login_ConnectServer_text = getString("Login_ConnectServer_text");
    public static String Login_ConnectFailoverPartner_text = getString("Login_ConnectFailoverPartner_text");
    public static String Login_RetrieveConfig_text = getString("Login_RetrieveConfig_text");
    public static String Login_VerifyUsernamePassword_text = getString("Login_VerifyUsernamePassword_text");
    public static String Login_TryToLoginServer_text = getString("Login_TryToLoginServer_text");
    public static String Login_FailoverPartner_text = getString("Login_FailoverPartner_text");

    public static String Login_Login_text = getString("Login_Login_text");
    /**
     * The OK and failed status words are separate entries, so one can be missing, and fall back to
     * its key name, while the other resolves.
     */
    public static String Login_OkStatus_text = getString("Login_OkStatus_text");
    public static String Login_FailedStatus_text = getString("Login_FailedStatus_text");
    public static String Login_CheckFailoverPartner_text = getString("Login_CheckFailoverPartner_text");
    public static String Login_FailoverPartnerAuthenticationFail_text = getString("Login_FailoverPartnerAuthenticationFail_text");
    public static String Login_TryToLoginFailoverPartner_text = getString("Login_TryToLoginFailoverPartner_text");
    public static String Login_CheckLicense_text = getString("Login_CheckLicense_text");
    public static String Login_NoLicense_text = getString("Login_NoLicense_text");
    public static String Login_UpdateGUI_text = getString("Login_UpdateGUI_text");
    public static String Login_ConsoleLogin_title = getString("Login_ConsoleLogin_title");

    // ConsoleActions:
    public static String Stop_text = getString("Stop_text");
    public static String ConfirmStop_text = getString("ConfirmStop_text");
    public static String ConsoleAction_RestoreConfigurationTaskInfo_text = getString(
            "ConsoleAction_RestoreConfigurationTaskInfo_text");
    public static String ConsoleAction_RestoreConfigurationTaskSuccess_text = getString(
            "ConsoleAction_RestoreConfigurationTaskSuccess_text");
    public static String ConsoleAction_RestoreConfigurationTaskFail_text = getString(
            "ConsoleAction_RestoreConfigurationTaskFail_text");
    public static String ConsoleAction_SaveConfigurationTaskInfo_text = getString(
            "ConsoleAction_SaveConfigurationTaskInfo_text");
    public static String ConsoleAction_SaveConfigurationTaskSuccess_text = getString(
            "ConsoleAction_SaveConfigurationTaskSuccess_text");
    public static String ConsoleAction_SaveConfigurationTaskFail_text = getString(
            "ConsoleAction_SaveConfigurationTaskFail_text");
    /**
     * The success, failure, information and confirm texts for adding a patch are four keys. A
     * missing one affects only its own field.
     */
    public static String ConsoleAction_AddPatchTaskSuccess_text = getString("ConsoleAction_AddPatchTaskSuccess_text");
    public static String ConsoleAction_AddPatchTaskFailed_text = getString("ConsoleAction_AddPatchTaskFailed_text");
    public static String ConsoleAction_AddPatchTaskInfo_text = getString("ConsoleAction_AddPatchTaskInfo_text");
    public static String ConsoleAction_AddPatchConfirm_text = getString("ConsoleAction_AddPatchConfirm_text");
    public static String ConsoleAction_AddPatchFileChooserTitle = getString("ConsoleAction_AddPatchFileChooserTitle");

    // console custom menu resources
    public static String CustomMenuMenuLabel_text = getString("CustomMenuMenuLabel_text");
    public static String CustomMenuSetupLabel_text = getString("CustomMenuSetupLabel_text");
    public static String SetupCustomMenuLabel_text = getString("SetupCustomMenuLabel_text");
    public static String SetupCustomMenuInstruct_text = getString("SetupCustomMenuInstruct_text");
    public static String CustomMenuTableLabel_text = getString("CustomMenuTableLabel_text");
    public static String CustomMenuTableCommand_text = getString("CustomMenuTableCommand_text");
    public static String CustomMenuTableIcon_text = getString("CustomMenuTableIcon_text");
    public static String CustomMenuItem_text = getString("CustomMenuItem_text");
    public static String CustomMenuItemEdit_text = getString("CustomMenuItemEdit_text");
    public static String CustomMenuItemAdd_text = getString("CustomMenuItemAdd_text");
    public static String CustomMenuItemLabel_text = getString("CustomMenuItemLabel_text");
    public static String CustomMenuItemCommand_text = getString("CustomMenuItemCommand_text");
    public static String CustomMenuItemIcon_text = getString("CustomMenuItemIcon_text");
    public static String btnBrowse_text = getString("btnBrowse_text");
    public static String CustomMenuItemIconNotDisplayable_text = getString("CustomMenuItemIconNotDisplayable_text");
    public static String CustomMenuItemIconPreview_text = getString("CustomMenuItemIconPreview_text");
    /**
     * The blank and duplicate messages describe checks made elsewhere. This field is just the
     * text, resolved at load time.
     */
    public static String CustomMenuItemInvalidLabelBlank_text = getString(
            "CustomMenuItemInvalidLabelBlank_text");
    public static String CustomMenuItemInvalidLabelDuplicate_text = getString(
            "CustomMenuItemInvalidLabelDuplicate_text");
    public static String CustomMenuItemInvalidCommandBlank_text = getString(
            "CustomMenuItemInvalidCommandBlank_text");
    public static String CustomMenuExecFailed_text = getString("CustomMenuExecFailed_text");
    public static String CustomMenuExecOk_text = getString("CustomMenuExecOk_text");
    public static String btnMoveUp_text = getString("btnMoveUp_text");
    public static String btnMoveDown_text = getString("btnMoveDown_text");
    public static String CustomMenuTableArgument_text = getString("CustomMenuTableArgument_text");
    public static String CustomMenuTableWorkingDir_text = getString("CustomMenuTableWorkingDir_text");
    public static String CustomMenuItemCommandArgument_text = getString(
            "CustomMenuItemCommandArgument_text");
    public static String CustomMenuItemWorkingDir_text = getString("CustomMenuItemWorkingDir_text");
    public static String CustomMenuItemNeedServer_text = getString("CustomMenuItemNeedServer_text");
    public static String CustomMenuItemNeedLogin_text = getString("CustomMenuItemNeedLogin_text");
    public static String CustomMenuItemUnknownError = getString("CustomMenuItemUnknownError");

    // console xray resources
    public static String ViewXRayLabel_text = getString("ViewXRayLabel_text");
    public static String XRayViewer_OpenXRayTitle = getString("XRayViewer_OpenXRayTitle");
    public static String XRayViewer_SetXRayWorkDirectoryTitle = getString("XRayViewer_SetXRayWorkDirectoryTitle");
    public static String XRayViewer_ExtractingFiles_text = getString("XRayViewer_ExtractingFiles_text");
    public static String XRayViewer_Success_text = getString("XRayViewer_Success_text");
    public static String XRayViewer_None_text = getString("XRayViewer_None_text");
    /**
     * Upper-case error keys are ordinary keys. Their casing must match the bundle entry exactly,
     * as lookup is case-sensitive.
     */
    public static String XRayViewer_XRV_ERROR_BAD_FILE_text = getString("XRayViewer_XRV_ERROR_BAD_FILE_text");
    public static String XRayViewer_XRV_ERROR_MISSING_IPSTOR_CONF_text = getString(
            "XRayViewer_XRV_ERROR_MISSING_IPSTOR_CONF_text");
    public static String XRayViewer_XRV_ERROR_READING_IPSTOR_CONF_text = getString(
            "XRayViewer_XRV_ERROR_READING_IPSTOR_CONF_text");
    public static String XRayViewer_XRV_ERROR_ADDING_BRIDGE_text = getString(
            "XRayViewer_XRV_ERROR_ADDING_BRIDGE_text");
    public static String XRayViewer_XRV_ERROR_InvalidDirectoryChosen_text = getString(
            "XRayViewer_XRV_ERROR_InvalidDirectoryChosen_text");
    public static String XRayViewer_PromptExtractToTempDir_text = getString(
            "XRayViewer_PromptExtractToTempDir_text");
    public static String XRayViewer_PromptExtractToTempDir_title = getString(
            "XRayViewer_PromptExtractToTempDir_title");
    public static String XRayViewer_AddingStatus_text = getString("XRayViewer_AddingStatus_text");

    // console archive viewer resources
    public static String LoadArchiveLabel_text = getString("LoadArchiveLabel_text");
    public static String FSArchiveViewer_OpenArchiveTitle = getString("FSArchiveViewer_OpenArchiveTitle");
    public static String FSArchiveViewer_SetWorkDirectoryTitle = getString(
            "FSArchiveViewer_SetWorkDirectoryTitle");
    public static String FSArchiveViewer_ExtractingFiles_text = getString(
            "FSArchiveViewer_ExtractingFiles_text");
    public static String FSArchiveViewer_Success_text = getString("FSArchiveViewer_Success_text");
    public static String FSArchiveViewer_None_text = getString("FSArchiveViewer_None_text");
    public static String FSArchiveViewer_ERROR_BAD_FILE_text = getString(
            "FSArchiveViewer_ERROR_BAD_FILE_text");
    public static String FSArchiveViewer_ERROR_MISSING_IPSTOR_CONF_text = getString(
            "FSArchiveViewer_ERROR_MISSING_IPSTOR_CONF_text");
    public static String FSArchiveViewer_ERROR_READING_IPSTOR_CONF_text = getString(
            "FSArchiveViewer_ERROR_READING_IPSTOR_CONF_text");
    public static String FSArchiveViewer_ERROR_ADDING_BRIDGE_text = getString(
            "FSArchiveViewer_ERROR_ADDING_BRIDGE_text");
    public static String FSArchiveViewer_PromptExtractToTempDir_text = getString(
            "FSArchiveViewer_PromptExtractToTempDir_text");
    public static String FSArchiveViewer_PromptExtractToTempDir_title = getString(
            "FSArchiveViewer_PromptExtractToTempDir_title");
    public static String FSArchiveViewer_SaveArchiveConfFileTitle = getString(
            "FSArchiveViewer_SaveArchiveConfFileTitle");

    // archive menu resources
    public static String ArchiveMenuMenuLabel_text = getString("ArchiveMenuMenuLabel_text");
    public static String ArchiveMenuFirst_text = getString("ArchiveMenuFirst_text");
    public static String ArchiveMenuPrevious_text = getString("ArchiveMenuPrevious_text");
    public static String ArchiveMenuNext_text = getString("ArchiveMenuNext_text");
    public static String ArchiveMenuLast_text = getString("ArchiveMenuLast_text");
    public static String ArchiveMenuJump_text = getString("ArchiveMenuJump_text");
    public static String ArchiveMenuStop_text = getString("ArchiveMenuStop_text");
    public static String ConsoleActions_SelectArchiveNode_text = getString("ConsoleActions_SelectArchiveNode_text");

    // Mnemonic
    public static String ConsoleOptionsDialog_Mnemonic_theOKButton = getString("ConsoleOptionsDialog_Mnemonic_theOKButton");
    public static String ConsoleOptionsDialog_Mnemonic_theCancelButton = getString("ConsoleOptionsDialog_Mnemonic_theCancelButton");
    public static String ConsoleActions_Mnemonic_fileMenu = getString("ConsoleActions_Mnemonic_fileMenu");
    public static String ConsoleActions_Mnemonic_editMenu = getString("ConsoleActions_Mnemonic_editMenu");
    public static String ConsoleActions_Mnemonic_viewMenu = getString("ConsoleActions_Mnemonic_viewMenu");
    public static String ConsoleActions_Mnemonic_toolsMenu = getString("ConsoleActions_Mnemonic_toolsMenu");
    public static String ConsoleActions_Mnemonic_customsMenu = getString("ConsoleActions_Mnemonic_customsMenu");
    public static String ConsoleActions_Mnemonic_archiveMenu = getString("ConsoleActions_Mnemonic_archiveMenu");
    public static String ConsoleActions_Mnemonic_helpMenu = getString("ConsoleActions_Mnemonic_helpMenu");
    public static String ConsoleActions_Mnemonic_cbShowClientsUnderResource = getString("ConsoleActions_Mnemonic_cbShowClientsUnderResource");
    public static String ConsoleActions_Mnemonic_cbShowPhysicalDeviceUnderResource = getString("ConsoleActions_Mnemonic_cbShowPhysicalDeviceUnderResource");
    public static String CustomMenuItemDialog_Mnemonic_theOKButton= getString("CustomMenuItemDialog_Mnemonic_theOKButton");
    public static String CustomMenuItemDialog_Mnemonic_theCancelButton = getString("CustomMenuItemDialog_Mnemonic_theCancelButton");
    public static String CustomMenuListDialog_Mnemonic_okButton = getString("CustomMenuListDialog_Mnemonic_okButton");
    public static String CustomMenuListDialog_Mnemonic_cancelButton = getString("CustomMenuListDialog_Mnemonic_cancelButton");
    public static String CustomMenuListDialog_Mnemonic_addButton = getString("CustomMenuListDialog_Mnemonic_addButton");
    public static String CustomMenuListDialog_Mnemonic_editButton = getString("CustomMenuListDialog_Mnemonic_editButton");
    public static String CustomMenuListDialog_Mnemonic_deleteButton = getString("CustomMenuListDialog_Mnemonic_deleteButton");
    public static String CustomMenuListDialog_Mnemonic_moveUpButton = getString("CustomMenuListDialog_Mnemonic_moveUpButton");
    public static String CustomMenuListDialog_Mnemonic_moveDownButton = getString("CustomMenuListDialog_Mnemonic_moveDownButton");
    public static String ConsoleLoginDialog_Mnemonic_theOKButton = getString("ConsoleLoginDialog_Mnemonic_theOKButton");
    public static String ConsoleLoginDialog_Mnemonic_theCancelButton = getString("ConsoleLoginDialog_Mnemonic_theCancelButton");

    // FindGuiNode:
    public static String FindGuiNode_rbtnPhysical_text = getString("FindGuiNode_rbtnPhysical_text");
    public static String FindGuiNode_rbtnVirtual_text = getString("FindGuiNode_rbtnVirtual_text");
    public static String FindGuiNode_rbtnClient_text = getString("FindGuiNode_rbtnClient_text");
    public static String FindGuiNode_rbtnTape_text = getString("FindGuiNode_rbtnTape_text");
    public static String FindGuiNode_rbtnACSL_text = getString("FindGuiNode_rbtnACSL_text");
    public static String FindGuiNode_rbtnGUID_text = getString("FindGuiNode_rbtnGUID_text");
    public static String FindGuiNode_rbtnVdevID_text = getString("FindGuiNode_rbtnVdevID_text");
    public static String FindGuiNode_rbtnVdevName_text = getString("FindGuiNode_rbtnVdevName_text");
    public static String FindGuiNode_rbtnClientID_text = getString("FindGuiNode_rbtnClientID_text");
    public static String FindGuiNode_rbtnClientName_text = getString("FindGuiNode_rbtnClientName_text");

    public static String FindGuiNode_btnSearch_text = getString("FindGuiNode_btnSearch_text");
    public static String FindGuiNode_btnPrev_text = getString("FindGuiNode_btnPrev_text");
    public static String FindGuiNode_btnNext_text = getString("FindGuiNode_btnNext_text");
    public static String FindGuiNode_btnCancel_text = getString("FindGuiNode_btnCancel_text");
    public static String FindGuiNode_titlePanel_text = getString("FindGuiNode_titlePanel_text");
    public static String FindGuiTape_titlePanel_text = getString("FindGuiTape_titlePanel_text");

    public static String FindGuiNode_title = getString("FindGuiNode_title");

    public static String FindGuiNode_SelectServer_Error_text = getString("FindGuiNode_SelectServer_Error_text");
    public static String FindGuiNode_ServerNotLoggedIn_Error_text = getString("FindGuiNode_ServerNotLoggedIn_Error_text");
    public static String FindGuiNode_InvalidACSL_text = getString("FindGuiNode_InvalidACSL_text");
    public static String FindGuiNode_InvalidGUID_text = getString("FindGuiNode_InvalidGUID_text");
    public static String FindGuiNode_PhysicalDevNotFound_text = getString("FindGuiNode_PhysicalDevNotFound_text");
    public static String FindGuiNode_InvalidVirtualDevID_text = getString("FindGuiNode_InvalidVirtualDevID_text");
    public static String FindGuiNode_InvalidVirtualDevName_text = getString("FindGuiNode_InvalidVirtualDevName_text");
    public static String FindGuiNode_VirtualDevNotFound_text = getString("FindGuiNode_VirtualDevNotFound_text");
    public static String FindGuiNode_InvalidClientID_text = getString("FindGuiNode_InvalidClientID_text");
    public static String FindGuiNode_InvalidClientName_text = getString("FindGuiNode_InvalidClientName_text");
    public static String FindGuiNode_ClientNotFound_text = getString("FindGuiNode_ClientNotFound_text");
    /**
     * This key is used exactly as written. The bundle entry must carry the same spelling, or the
     * field falls back to the key name.
     */
    public static String FindGuiNode_DevNotFount_text = getString("FindGuiNode_DevNotFount_text");
    public static String FindGuiNode_DevNotFount_Detailed_text = getString("FindGuiNode_DevNotFount_Detailed_text");

    public static String FindGuiNode_rbtnTapeBarcode_text = getString("FindGuiNode_rbtnTapeBarcode_text");
    public static String FindGuiNode_rbtnTapeID_text = getString("FindGuiNode_rbtnTapeID_text");
    public static String FindGuiNode_rbtnTapeName_text = getString("FindGuiNode_rbtnTapeName_text");
    public static String FindGuiNode_InvalidBarcode_text = getString("FindGuiNode_InvalidBarcode_text");
    public static String FindGuiNode_InvalidTapeID_text = getString("FindGuiNode_InvalidTapeID_text");
    public static String FindGuiNode_InvalidTapeName_text = getString("FindGuiNode_InvalidTapeName_text");
    public static String FindGuiNode_TapeNotFound_text = getString("FindGuiNode_TapeNotFound_text");
    /**
     * The count message is stored unformatted. Inserting an actual count, if done, is left to the
     * caller.
     */
    public static String FindGuiNode_TapeFoundCount_text = getString("FindGuiNode_TapeFoundCount_text");
    public static String FindGuiNode_lblFindBarcodeTag_text = getString("FindGuiNode_lblFindBarcodeTag_text");

    /**
     * The rollback dialog texts and mnemonics are all separate entries. Like every field here,
     * they can be reassigned at run time because none is final.
     */
    public static String RollbackPatchDialog_title = getString("RollbackPatchDialog_title");
    public static String RollbackPatchDialog_subtitle = getString("RollbackPatchDialog_subtitle");
    public static String RollbackPatchDialog_TableInstruction_text = getString("RollbackPatchDialog_TableInstruction_text");
    public static String RollbackPatchDialog_NameCol_text = getString("RollbackPatchDialog_NameCol_text");
    public static String RollbackPatchDialog_DescriptionCol_text = getString("RollbackPatchDialog_DescriptionCol_text");
    public static String RollbackPatchDialog_DetailCol_text = getString("RollbackPatchDialog_DetailCol_text");
    public static String RollbackPatchDialog_NoDescription_text = getString("RollbackPatchDialog_NoDescription_text");
    public static String RollbackPatchDialog_DescriptionOf_text = getString("RollbackPatchDialog_DescriptionOf_text");
    public static String RollbackPatchDialog_Warning_text = getString("RollbackPatchDialog_Warning_text");
    public static String RollbackPatchDialog_Mnemonic_btnOk = getString("RollbackPatchDialog_Mnemonic_btnOk");
    public static String RollbackPatchDialog_Mnemonic_btnCancel = getString("RollbackPatchDialog_Mnemonic_btnCancel");
    public static String RollbackPatchDialog_Mnemonic_btnRefresh = getString("RollbackPatchDialog_Mnemonic_btnRefresh");
    public static String RollbackPatchDialog_Mnemonic_btnYes = getString("RollbackPatchDialog_Mnemonic_btnYes");
    public static String RollbackPatchDialog_RollingbackPatch_text = getString("RollbackPatchDialog_RollingbackPatch_text");
    public static String RollbackPatchDialog_RollbackPatchTaskSuccess_text = getString("RollbackPatchDialog_RollbackPatchTaskSuccess_text");
    public static String RollbackPatchDialog_RollbackPatchTaskFail_text = getString("RollbackPatchDialog_RollbackPatchTaskFail_text");
    public static String RollbackPatchDialog_RollbackPatchConfirm_text = getString("RollbackPatchDialog_RollbackPatchConfirm_text");
    /**
     * This field sits among the rollback entries but is looked up only by its own key; its
     * position changes nothing except when it is resolved during loading.
     */
    public static String VtlHelpTitle_text = getString("VtlHelpTitle_text");


    // Accessibility
    public static String menuToolsAccessibilityTitle = getString("menuToolsAccessibilityTitle");
    public static String Accessibility_title = getString("Accessibility_title");
    public static String Accessibility_highContrastPanelHeader_text = getString("Accessibility_highContrastPanelHeader_text");
    public static String Accessibility_useHighContrast_text = getString("Accessibility_useHighContrast_text");
    public static String Accessibility_highContrastTheme_text = getString("Accessibility_highContrastTheme_text");
    public static String Accessibility_comboItemHCWhite = getString("Accessibility_comboItemHCWhite");
    public static String Accessibility_comboItemHCBlack = getString("Accessibility_comboItemHCBlack");
    public static String Accessibility_comboItemMarine = getString("Accessibility_comboItemMarine");
    public static String Accessibility_comboItemMaple = getString("Accessibility_comboItemMaple");
    public static String Accessibility_comboItemPlum = getString("Accessibility_comboItemPlum");
    public static String Accessibility_comboItemRose = getString("Accessibility_comboItemRose");
    public static String Accessibility_comboItemForest = getString("Accessibility_comboItemForest");

    // SingleLogin:
    public static String SingleLogin_Login_Text = getString("SingleLogin_Login_Text");
    public static String SingleLogin_TryingToConnect_Text = getString("SingleLogin_TryingToConnect_Text");
    public static String SingleLogin_LoginSuccess_Text = getString("SingleLogin_LoginSuccess_Text");
    public static String SingleLogin_FailedLogin_Text = getString("SingleLogin_FailedLogin_Text");


    /**
     * This is the last initializer, so it runs after every other lookup. Once it returns, class
     * initialization is complete and every field holds either bundle text after label replacement
     * or its own key name.
     */
    public static String ConsoleAction_AddPatchTaskFailed_invalidinformation = getString("ConsoleAction_AddPatchTaskFailed_invalidinformation");
}
