/*
 * Loads the display strings that wizard panels such as NASInitialWorkgroupPanel read, once, when
 * the class is first initialized. Each public field is filled by getString. getString looks up the
 * key in the shared bundle and passes any value it finds through
 * PrivateLabelReplacement.LabelReplace. If the key is missing, it prints a stack trace and returns
 * the key itself. All fields are static initializers placed below the bundle, so the first use of
 * any one of them (for example, the panel's constructor reading WP_Workgroup) resolves every entry
 * in declaration order. Missing entries are reported at that moment, not when their text appears.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state; every member is static.
 */
public class NasInitialStr
{
    /**
     * Static initializers run top to bottom, so this bundle must stay declared above every field
     * that calls getString. Otherwise getString would dereference a null bundle, and that
     * NullPointerException is not caught. The bundle name is this class's fully qualified name
     * plus "Const", i.e. com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStrConst. The
     * instance is created only to get that name; the class has no constructor of its own.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new NasInitialStr().getClass().getName() + "Const");

    /**
     * Being public, callers can resolve keys that have no field here. Each call queries the bundle
     * afresh, whereas each field below calls this only once, during class initialization.
     */
    public static final String getString(String key)
    {
        try
        {
            // Only a value that was found passes through LabelReplace; the fallback key below is
            // returned unchanged.
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch (MissingResourceException e)
        {
            e.printStackTrace();
            // Returning the key keeps the wizard running with placeholder text: a missing
            // "WP_Workgroup" entry makes the panel's label read WP_Workgroup. Only
            // MissingResourceException is caught. A ClassCastException from a non-string bundle
            // value propagates and, during field initialization, fails class initialization.
            return key;
        }
    }

    /**
     * These initializers run once, in this textual order. The fields are not final, so an
     * assignment elsewhere would change the text for every later reader. DialogTitle is the title
     * of both validation dialogs in NASInitialWorkgroupPanel.
     */
    public static String DialogTitle = getString("DialogTitle");
    public static String WP_title = getString("WP_title");
    public static String WP_subTitle = getString("WP_subTitle");
    public static String WP_description = getString("WP_description");
    public static String WP_descriptionChange = getString("WP_descriptionChange");
    public static String CM_ServerName = getString("CM_ServerName");
    public static String CM_serverComment = getString("CM_serverComment");
    public static String CM_AuthMode = getString("CM_AuthMode");
    public static String CM_AuthServer = getString("CM_AuthServer");
    public static String CM_AuthBackServer = getString("CM_AuthBackServer");
    /**
     * The bundle is searched for the key literal, not the field name. A field can be renamed
     * freely, but a literal such as "CM_shareModeWorkgrop" must match its bundle entry character
     * for character, or the key itself is returned.
     */
    public static String CM_shareModeWorkgrop = getString("CM_shareModeWorkgrop");
    public static String CM_domainModeDomain = getString("CM_domainModeDomain");
    public static String CM_HeadintText = getString("CM_HeadintText");
    public static String CM_HeadintText_change = getString("CM_HeadintText_change");
    public static String CM_subHeadingText = getString("CM_subHeadingText");
    /**
     * NASInitialWorkgroupPanel shows this in an error dialog when the trimmed workgroup is empty.
     */
    public static String CM_warnDomainEmpty = getString("CM_warnDomainEmpty");
    public static String CM_clientCodePage = getString("CM_clientCodePage");
    public static String CM_codingSystem = getString("CM_codingSystem");
    /**
     * NASInitialWorkgroupPanel shows this in a warning dialog when the workgroup contains one of
     * its illegal characters.
     */
    public static String CM_warnInvalidWorkgroupName = getString("CM_warnInvalidWorkgroupName");
    public static String CM_warnFailedCheckServer = getString("CM_warnFailedCheckServer");
    public static String CM_warnServerNotBeAuth = getString("CM_warnServerNotBeAuth");
    public static String CM_warnFailedCheckBackupServer = getString("CM_warnFailedCheckBackupServer");
    public static String CM_warnPDCandBDCnotPair = getString("CM_warnPDCandBDCnotPair");
    public static String CM_warnAuthServerisIP = getString("CM_warnAuthServerisIP");
    /**
     * NASInitialWorkgroupPanel puts this in its text field when the data source's original
     * workgroup is null or empty.
     */
    public static String CM_shareModeDefaultWorkgroup = getString("CM_shareModeDefaultWorkgroup");

    /**
     * In this block each key equals its field name, so adding an entry means adding a bundle key
     * spelled exactly like the new field.
     */
    public static String GR_subHeading = getString("GR_subHeading");
    public static String GR_heading = getString("GR_heading");
    public static String GR_availableGID = getString("GR_availableGID");
    public static String GR_numberGroups = getString("GR_numberGroups");
    public static String GR_startingGID = getString("GR_startingGID");
    public static String GR_endingGID = getString("GR_endingGID");
    public static String GR_warnUsedBetweenMaxMin = getString("GR_warnUsedBetweenMaxMin");
    public static String GR_failedToSaveSMBConf = getString("GR_failedToSaveSMBConf");
    public static String GR_txtGIDRangeDescription = getString("GR_txtGIDRangeDescription");
    public static String GR_selectGIDLarger = getString("GR_selectGIDLarger");
    public static String GR_reservedGIDRange = getString("GR_reservedGIDRange");
    public static String GR_buttonAddRange = getString("GR_buttonAddRange");
    public static String GR_buttonDeleteRange = getString("GR_buttonDeleteRange");
    public static String GR_titleText = getString("GR_titleText");

    public static String GR_autoSelectGID = getString("GR_autoSelectGID");
    public static String GR_numberOfGID = getString("GR_numberOfGID");
    public static String GR_gidDefaultNumbers = getString("GR_gidDefaultNumbers");
    public static String GR_autoSelectGIDInfoText = getString("GR_autoSelectGIDInfoText");
    public static String GR_manuallySelectGID = getString("GR_manuallySelectGID");
    public static String GR_manuallySelectGIDInfoText = getString("GR_manuallySelectGIDInfoText");
    public static String GR_wannGIDBoundNotEnough = getString("GR_wannGIDBoundNotEnough");

    /**
     * Key and field name also match for every entry in this block; if one is missing, the field
     * name itself becomes the displayed text.
     */
    public static String UR_heading = getString("UR_heading");
    public static String UR_subHeading = getString("UR_subHeading");
    public static String UR_warnUsedUidBetweenMainMax = getString("UR_warnUsedUidBetweenMainMax");
    public static String UR_txtUIDRangeDescription = getString("UR_txtUIDRangeDescription");
    public static String UR_availableUID = getString("UR_availableUID");
    public static String UR_noUsers = getString("UR_noUsers");
    public static String UR_startingUID = getString("UR_startingUID");
    public static String UR_endingUID = getString("UR_endingUID");
    public static String UR_columnAvailable = getString("UR_columnAvailable");
    public static String UR_columnNumUID = getString("UR_columnNumUID");
    public static String UR_selectUIDLarger = getString("UR_selectUIDLarger");
    public static String UR_reservedUIDRange = getString("UR_reservedUIDRange");
    public static String UR_buttonAddRange = getString("UR_buttonAddRange");
    public static String UR_buttonDeleteRange = getString("UR_buttonDeleteRange");
    public static String UR_titleText = getString("UR_titleText");

    /**
     * getString returns text for every entry, including UR_uidDefaultNumbers and
     * GR_gidDefaultNumbers. Any numeric use needs parsing, and a missing entry would leave its key
     * as the value, which is not a number.
     */
    public static String UR_autoSelectUID = getString("UR_autoSelectUID");
    public static String UR_numberOfUID = getString("UR_numberOfUID");
    public static String UR_uidDefaultNumbers = getString("UR_uidDefaultNumbers");
    public static String UR_autoSelectUIDInfoText = getString("UR_autoSelectUIDInfoText");
    public static String UR_manuallySelectUID = getString("UR_manuallySelectUID");
    public static String UR_manuallySelectUIDInfoText = getString("UR_manuallySelectUIDInfoText");
    public static String UR_warnUIDBoundNotEnough = getString("UR_warnUIDBoundNotEnough");
    
    public static String AU_colUIDRangeBegin = getString("AU_colUIDRangeBegin");
    public static String AU_colUIDRangeEnd = getString("AU_colUIDRangeEnd");
    public static String AU_colUIDRangeNumbers = getString("AU_colUIDRangeNumbers");
    public static String AU_heading = getString("AU_heading");
    public static String AU_subHeading = getString("AU_subHeading");

    public static String AG_colUIDRangeBegin = getString("AU_colUIDRangeBegin");
    public static String AG_colUIDRangeEnd = getString("AU_colUIDRangeEnd");
    public static String AG_colUIDRangeNumbers = getString("AU_colUIDRangeNumbers");
    public static String AG_heading = getString("AG_heading");
    public static String AG_subHeading = getString("AG_subHeading");


    /**
     * These resolve at the same moment as every other field; the separate mnemonic strings for AID
     * dialogs are near the end of the class.
     */
    public static String AID_titleUIDRange = getString("AID_titleUIDRange");
    public static String AID_titleGIDRange = getString("AID_titleGIDRange");
    public static String AID_buttonOK = getString("AID_buttonOK");
    public static String AID_buttonCancel = getString("AID_buttonCancel");
    public static String NS_warnFailedJoinDomain = getString("NS_warnFailedJoinDomain");
    public static String NS_warnFailedJoinDomainSecondary = getString("NS_warnFailedJoinDomainSecondary");


    public static String FP_heading = getString("FP_heading");
    public static String FP_subHeading = getString("FP_subHeading");
    public static String FP_titleText = getString("FP_titleText");
    public static String FP_clickFinish = getString("FP_clickFinish");
    public static String FP_UIDRange = getString("FP_UIDRange");
    public static String FP_GIDRange = getString("FP_GIDRange");
    public static String FP_warnChangeModetxt = getString("FP_warnChangeModetxt");
    public static String FP_warnChangeServertxt = getString("FP_warnChangeServertxt");
    public static String FP_failedToSetModePrimary = getString("FP_failedToSetModePrimary");
    public static String FP_failedToSaveConfigPrimary = getString("FP_failedToSaveConfigPrimary");
    public static String FP_failedToSetModeSecondary = getString("FP_failedToSetModeSecondary");
    public static String FP_failedToSaveConfigSecondary = getString("FP_failedToSaveConfigSecondary");
   
    public static String FP_failedToChangeAuthServer = getString("FP_failedToChangeAuthServer");
    public static String FP_failedToChangeAuthServerSecondary = getString("FP_failedToChangeAuthServerSecondary");
    public static String FP_warnNotLoginSecondaryServer = getString("FP_warnNotLoginSecondaryServer");

    public static String FP_OrganizationUnit = getString("FP_OrganizationUnit"); 
    
	public static String MSP_SelectSecurityMode = getString("MSP_SelectSecurityMode");
	public static String MSP_ShareMode = getString("MSP_ShareMode");
	public static String MSP_ShareModeDescription = getString("MSP_ShareModeDescription");
	public static String MSP_DomainMode = getString("MSP_DomainMode");
	public static String MSP_DomainModeDescription = getString("MSP_DomainModeDescription");
	public static String MSP_ServerMode = getString("MSP_ServerMode");
	public static String MSP_ServerModeDescription = getString("MSP_ServerModeDescription");
	public static String MSP_SelectModeTitle = getString("MSP_SelectModeTitle");
	public static String MSP_SelectModeSubtitle = getString("MSP_SelectModeSubtitle");
	public static String MSP_ActiveDirectory = getString("MSP_ActiveDirectory");

	/**
	 * CPP_ClinetCodePage is looked up by exactly that spelling; changing the literal without the
	 * bundle key, or the reverse, makes getString return the key.
	 */
	public static String CPP_SelectCodePage = getString("CPP_SelectCodePage");
	public static String CPP_Comment = getString("CPP_Comment");
	public static String CPP_CodePageDescription = getString("CPP_CodePageDescription");
	public static String CPP_ClinetCodePage = getString("CPP_ClinetCodePage");
	public static String CPP_CodingSystem = getString("CPP_CodingSystem");
	public static String CPP_CommentCodePageTitle = getString("CPP_CommentCodePageTitle");

	public static String WP_PrimaryAuthenticationServer = getString("WP_PrimaryAuthenticationServer");
	public static String WP_PrimaryAuthenticationServerDescription = getString("WP_PrimaryAuthenticationServerDescription");
	public static String WP_BackupAuthenticationServer = getString("WP_BackupAuthenticationServer");
	public static String WP_BackupAuthenticationServerDescription = getString("WP_BackupAuthenticationServerDescription");
	/**
	 * NASInitialWorkgroupPanel uses WP_Workgroup as its field label, WP_WorkgroupDescription as
	 * its instruction text and WP_SelectWorkgroup as its heading.
	 */
	public static String WP_Workgroup = getString("WP_Workgroup");
	public static String WP_Domain = getString("WP_Domain");
	public static String WP_WorkgroupDescription = getString("WP_WorkgroupDescription");
	public static String WP_DomainDescription = getString("WP_DomainDescription");
	public static String WP_SelectWorkgroup = getString("WP_SelectWorkgroup");
	public static String WP_SelectAuthServer = getString("WP_SelectAuthServer");

	public static String CS_Site = getString("CS_Site");
	public static String CS_SiteDescription = getString("CS_SiteDescription");
	/**
	 * As with the other keys, the literal "CS_ActiveDirectorySiteTitile" is what is looked up, so
	 * its spelling must match the bundle.
	 */
	public static String CS_ActiveDirectorySiteTitile = getString("CS_ActiveDirectorySiteTitile");
	public static String CS_NotMicrosoftAD = getString("CS_NotMicrosoftAD");
	public static String CS_MicrosoftADRPCFail = getString("CS_MicrosoftADRPCFail");

	public static String ADU_User = getString("ADU_User");
	public static String ADU_UserDescription = getString("ADU_UserDescription");
	public static String ADU_Password = getString("ADU_Password");
	public static String ADU_ActiveDirUser = getString("ADU_ActiveDirUser");
	public static String ADU_IllegalUserName = getString("ADU_IllegalUserName");
	public static String ADU_IllegalDomainName = getString("ADU_IllegalDomainName");
	public static String ADU_MismatchedPasswd = getString("ADU_MismatchedPasswd");
	public static String ADU_BindPoint = getString("ADU_BindPoint");
	public static String ADU_ConfirmPasswd = getString("ADU_ConfirmPasswd");
	public static String ADU_PasswdMismatch = getString("ADU_PasswdMismatch");
	public static String ADU_PasswdMatch = getString("ADU_PasswdMatch");
	public static String ADU_AuthenticateUser = getString("ADU_AuthenticateUser");

	public static String PU_PDCUserTitle = getString("PU_PDCUserTitle");
	public static String PU_UserDescription = getString("PU_UserDescription");

	/**
	 * The OU_ literals are spelled Orgnization; all four lookups depend on the bundle using that
	 * same spelling.
	 */
	public static String OU_OrgnizationUnitTitle = getString("OU_OrgnizationUnitTitle");
	public static String OU_OrgnizationUnitDescription = getString("OU_OrgnizationUnitDescription");
	public static String OU_SelectOrgnizationUnit = getString("OU_SelectOrgnizationUnit");
	public static String OU_BindPointDescription = getString("OU_BindPointDescription");
	
	public static String FP_ChangeNASMode = getString("FP_ChangeNASMode");	
	public static String AdminUsers_text = getString("AdminUsers_text");
	
	/**
	 * Mnemonics are stored as strings like every other entry; this class does no conversion to key
	 * codes.
	 */
	public static String AvailableIDRangeDialog_Mnemonic_theOKButton = getString("AvailableIDRangeDialog_Mnemonic_theOKButton");
	public static String AvailableIDRangeDialog_Mnemonic_theCancelButton = getString("AvailableIDRangeDialog_Mnemonic_theCancelButton");
	public static String ADU_LDAPUser = getString("ADU_LDAPUser");
	public static String CM_warnInvalidADWorkgroupName = getString("CM_warnInvalidADWorkgroupName");
	public static String LDAPDomain_ConfirmPasswd = getString("LDAPDomain_ConfirmPasswd");
	public static String LDAPDomain_CreateDomain = getString("LDAPDomain_CreateDomain");
	public static String LDAPDomain_Description = getString("LDAPDomain_Description");
	public static String LDAPDomain_Password = getString("LDAPDomain_Password");
	public static String LDAPDomain_User = getString("LDAPDomain_User");
	public static String LDAPU_AuthenticateUser = getString("LDAPU_AuthenticateUser");
	public static String LDAPU_BindPoint = getString("LDAPU_BindPoint");
	public static String LDAPU_UserDescription = getString("LDAPU_UserDescription");
	/**
	 * Fields initialize top to bottom, so any future field whose initializer read another field of
	 * this class would have to come after that field, or it would see null.
	 */
	public static String NASUpdateUserAccountDialog_title = getString("NASUpdateUserAccountDialog_title");
}
