/*
 * Loads the localized text for the create-share wizard once, when the class is first used. A
 * resource bundle is fetched under the class's name with "Const" appended, and every public static
 * string field is filled by running its key through getString. Java runs static initializers top
 * to bottom, so the bundle field has to stay above the first string field; moved below it,
 * getString would see a null bundle. Each looked-up text is passed through
 * PrivateLabelReplacement.LabelReplace before it is stored. The wizard panels, such as
 * CreateShareWelcomePanel and EnterFolderNamePanel, read the fields directly.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CreateShareStr
{
    /**
     * The base name is built from an instance's class name, which is fully qualified, giving
     * com.rennonix.ipsan.console.wizard.createshare.CreateShareStrConst. Renaming or moving the
     * class changes which bundle is asked for.
     */
    static ResourceBundle bundle = Resource.getResourceHandle( new CreateShareStr().getClass().getName() + "Const" );

    /**
     * Returns the label-replaced text for a key, or the key itself when the bundle has no entry
     * for it. A missing entry therefore shows up in the UI as its raw key. If the exception were
     * not caught here, it would abort the static initialization of the whole class.
     */
    public final static String getString( String key )
    {
        try
        {
            return PrivateLabelReplacement.LabelReplace( bundle.getString( key ) );
        }
        catch( MissingResourceException e )
        {
            // Only MissingResourceException is handled here: the stack trace goes to standard
            // error and the untranslated key is returned, so an absent "btnOk_text" yields the
            // string "btnOk_text".
            e.printStackTrace();
            return key;
        }
    }

    /**
     * Each field is resolved once, during class initialization. Later changes to the default
     * locale or to the bundle contents do not refresh them, and because the fields are not final,
     * any code can reassign them.
     */
    public static String btnOk_text  = getString( "btnOk_text" );

    public static String btnCancel_text = getString( "btnCancel_text" );

    public static String NormalDialog_title = getString( "NormalDialog_title" );

    /**
     * Texts for the NFS client assignment step: the enable check box, the select-all control, the
     * headings and the table column titles.
     */
    public static String cbEnableNFS = getString( "cbEnableNFS" );

    public static String lblSelectNFSClients = getString( "lblSelectNFSClients" );

    public static String btnAddNewNFSClient = getString( "btnAddNewNFSClient" );

    public static String cbSelAllNfs = getString( "cbSelAllNfs" );

    public static String lblAssignNFSClientHeading = getString( "lblAssignNFSClientHeading" );

    public static String lblAssignNFSClientSubHeading = getString( "lblAssignNFSClientSubHeading" );

    public static String columnSelection = getString( "columnSelection" );

    public static String columnNFSClientName = getString( "columnNFSClientName" );
    
    public static String columnNoSquash = getString( "columnNoSquash" );
    
    public static String columnRootSquash = getString( "columnRootSquash" );
    
    public static String columnAllSquash = getString( "columnAllSquash" );

    public static String columnInsecure = getString( "columnInsecure" );
    public static String columnSync = getString("columnSync");
    public static String columnNo_wdelay = getString("columnNo_wdelay");
    public static String ANCP_txtWarnNoWdelayOption = getString("ANCP_txtWarnNoWdelayOption");
    public static String NFSPathExceedMaxLength = getString("NFSPathExceedMaxLength");
    
    public static String columnAccessRight = getString( "columnAccessRight" );
    public static String lblClickFinishCreateShare_text = getString("lblClickFinishCreateShare_text");
    public static String txtFailedToCreate = getString("txtFailedToCreate");
    
    /**
     * Texts for the Windows client step: the password prompts, the three access radio buttons and
     * the AWC_ warning messages.
     */
    public static String lblSetWinPwdinWizard = getString("lblSetWinPwdinWizard");
    public static String lblPromptFAPasswd = getString("lblPromptFAPasswd");
    public static String lblPromptROPasswd = getString("lblPromptROPasswd");
    public static String txtShareModePwdExplain = getString("txtShareModePwdExplain");
    public static String labPromptSelectWinUser = getString("labPromptSelectWinUser");
    public static String cbSelAllWinClients = getString("cbSelAllWinClients");
    public static String AssignWinClient_Heading = getString("AssignWinClient_Heading");
    public static String AssignWinClient_SubHeading = getString("AssignWinClient_SubHeading");
    public static String columnWinTBSelect = getString("columnWinTBSelect");
    public static String columnWinTBName = getString("columnWinTBName");
    public static String columnWinTBRight = getString("columnWinTBRight");
    public static String AWC_rbFullAccess = getString("AWC_rbFullAccess");
    public static String AWC_rbReadOnly = getString("AWC_rbReadOnly");
    public static String AWC_rbAccordingPasswd = getString("AWC_rbAccordingPasswd");
    public static String AWC_warnSamePasswd = getString("AWC_warnSamePasswd");
    public static String AWC_warnFullAccessPwd = getString("AWC_warnFullAccessPwd");
    public static String AWC_warnReadOnlyPwd = getString("AWC_warnReadOnlyPwd");
    public static String AWC_warnUIDNotEnough = getString("AWC_warnUIDNotEnough");
    public static String AWC_warnNotAssignedToWinClient = getString("AWC_warnNotAssignedToWinClient");
    public static String AWC_warnNotAssignedToNFSClient = getString("AWC_warnNotAssignedToNFSClient");
    public static String AWC_WarnReadonlyPasswordConflict_text = getString("AWC_WarnReadonlyPasswordConflict_text");
    public static String AWD_WarnFullAccessPasswordConflict_text = getString("AWD_WarnFullAccessPasswordConflict_text");
    public static String AWC_tooManySelectedUsers_text = getString("AWC_tooManySelectedUsers_text");
    
    /**
     * Wizard titles and welcome-page texts; CreateShareWelcomePanel shows CRWelcome_Prompt or
     * CRWelcome_Prompt_config depending on whether a new share is being created.
     */
    public static String CreateShareWizard_title = getString("CreateShareWizard_title");
    public static String ConfigShareWizard_title = getString("ConfigShareWizard_title");
    public static String CreateShareWizard_defaultIcon = getString("CreateShareWizard_defaultIcon");
    public static String CRWelcome_Title = getString("CRWelcome_Title");
    public static String CRWelcome_Prompt_config = getString("CRWelcome_Prompt_config");
    public static String CRWelcome_SubTitle = getString("CRWelcome_SubTitle");
    public static String CRWelcome_Prompt = getString("CRWelcome_Prompt");
    public static String CSF_labelFullPath = getString("CSF_labelFullPath");
    public static String CSF_clickFinishLabel = getString("CSF_clickFinishLabel");
    public static String CSF_clickFinishLabel_config = getString("CSF_clickFinishLabel_config");
    
    /**
     * Headings come in pairs, with a _config variant beside the create variant of the same key.
     */
    public static String CSF_heading = getString("CSF_heading");
    public static String CSF_heading_config = getString("CSF_heading_config");
    public static String CSF_subHeading = getString("CSF_subHeading");
    public static String CSF_subHeading_config = getString("CSF_subHeading_config");
    
    public static String CSF_winShareName = getString("CSF_winShareName");
    public static String CSF_winShareComment = getString("CSF_winShareComment");
    public static String CSF_winConnectLimit = getString("CSF_winConnectLimit");
    public static String CSF_connectMaxAllowed = getString("CSF_connectMaxAllowed");
    public static String CSF_winFullAccessClient = getString("CSF_winFullAccessClient");
    public static String CSF_winReadOnlyClient = getString("CSF_winReadOnlyClient");
    public static String CSF_nfsFullAccessHost = getString("CSF_nfsFullAccessHost");
    public static String CSF_nfsReadOnlyHost = getString("CSF_nfsReadOnlyHost");
    public static String CSF_warnLackOfUID = getString("CSF_warnLackOfUID");
    public static String CSF_FailedToAddUser = getString("CSF_FailedToAddUser");
    public static String CSF_RPCError = getString("CSF_RPCError");
    public static String CSF_NoShare = getString("CSF_NoShare");
    public static String CSF_CreateNewShare = getString("CSF_CreateNewShare");
    
    /**
     * Labels and description text shown by EnterFolderNamePanel beside the parent path and the
     * name field.
     */
    public static String lblEFN_FullPath = getString("lblEFN_FullPath");
    public static String lblEFN_FolderName = getString("lblEFN_FolderName");
    public static String txtEFN_Description = getString("txtEFN_Description");
    public static String EFN_Heading = getString("EFN_Heading");
    public static String EFN_SubHeading = getString("EFN_SubHeading");

    /**
     * Warnings shown by EnterFolderNamePanel.checkNewFolderName, one per rejected case: duplicate,
     * empty, slash or backslash, space, leading dot, illegal character, device name, name over 238
     * bytes, and path over 4096 bytes.
     */
    public static String EFN_DuplicateFolderName = getString("EFN_DuplicateFolderName");
    public static String NoFolderName = getString("NoFolderName");
    public static String InvalidPathWithSlash = getString("InvalidPathWithSlash");
    public static String InvalidPathWithSpace = getString("InvalidPathWithSpace");
    public static String InvalidFolderStartWithDot = getString("InvalidFolderStartWithDot");
    public static String InvalidFolderName_text = getString("InvalidFolderName_text");
    public static String InvalidFullFolderName_text = getString("InvalidFullFolderName_text");
    public static String FolderNameOverLength_text = getString("FolderNameOverLength_text");
    public static String FolderPathOverLength_text = getString("FolderPathOverLength_text");
    
    
    
    /**
     * Texts for the Windows share settings step, including the connection-limit controls.
     */
    public static String WSS_cbEnableWindows = getString("WSS_cbEnableWindows");
    public static String WSS_lblShareName = getString("WSS_lblShareName");
    public static String WSS_lblComment = getString("WSS_lblComment");
    public static String WSS_lblUserLimit = getString("WSS_lblUserLimit");
    public static String WSS_tfMinimumLimit = getString("WSS_tfMinimumLimit");
    public static String WSS_Heading = getString("WSS_Heading");
    public static String WSS_SubHeading = getString("WSS_SubHeading");
    public static String WSS_SubHeading_config = getString("WSS_SubHeading_config");
    public static String btnMaxAllow_text = getString("btnMaxAllow_text");
    public static String btnAllow_text = getString("btnAllow_text");
    public static String lblUsers_text = getString("lblUsers_text");
    
    /**
     * Share-name validation warnings, kept separate from the folder-name warnings above.
     */
    public static String txtNoShareNameWarn_text = getString("txtNoShareNameWarn_text");
    public static String txtShareOver12Warn_text = getString("txtShareOver12Warn_text");
    public static String InvalidShareNameWithDot = getString("InvalidShareNameWithDot");
    public static String txtShareDuplicateWarn_text = getString("txtShareDuplicateWarn_text");
    public static String InvalidShareName_text = getString("InvalidShareName_text");
    public static String InvalidFullShareName_text = getString("InvalidFullShareName_text");
    
    /**
     * Texts for the password confirmation dialog.
     */
    public static String ConfirmPasswdDialog_title = getString("ConfirmPasswdDialog_title");
    public static String lblFullAccessPwsswd_text = getString("lblFullAccessPwsswd_text");
    public static String lblReadOnlyPwsswd_text = getString("lblReadOnlyPwsswd_text");
    public static String txtPasswdError_text = getString("txtPasswdError_text");
    
    public static String User_text = getString("User_text");
    public static String Group_text = getString("Group_text");
    public static String SelectAll_text = getString("SelectAll_text");
    public static String DeSelectAll_text = getString("DeSelectAll_text");
    
    
    //For Mnemonics
    public static String WindowsShareSettingPanel_Mnemonic_ckEnableSMB  = getString("WindowsShareSettingPanel_Mnemonic_ckEnableSMB");
    /**
     * Mnemonic keys are read as strings too, one per control. They go through the same lookup and
     * fallback, so a missing entry yields the key name as its text.
     */
    public static String WindowsShareSettingPanel_Mnemonic_maxConRB  = getString("WindowsShareSettingPanel_Mnemonic_maxConRB");
    public static String WindowsShareSettingPanel_Mnemonic_limConRB  = getString("WindowsShareSettingPanel_Mnemonic_limConRB");
    
    public static String AssignWindowsClientPanel_Mnemonic_fullAccessRB  = getString("AssignWindowsClientPanel_Mnemonic_fullAccessRB");
    public static String AssignWindowsClientPanel_Mnemonic_readOnlyRB  = getString("AssignWindowsClientPanel_Mnemonic_readOnlyRB");
    public static String AssignWindowsClientPanel_Mnemonic_bothRB  = getString("AssignWindowsClientPanel_Mnemonic_bothRB");

    public static String AssignNFSClientPanel_Mnemonic_ckSelectAll  = getString("AssignNFSClientPanel_Mnemonic_ckSelectAll");
    public static String AssignNFSClientPanel_Mnemonic_butNewClients  = getString("AssignNFSClientPanel_Mnemonic_butNewClients");
    
    
    
}
