/*
 * Loads the trunk wizard's visible strings from a resource bundle once, when the class
 * initializes, and exposes them as public static fields that the panels read directly. Every
 * lookup goes through getString, which passes the bundle text through
 * PrivateLabelReplacement.LabelReplace. If the bundle has no entry, getString falls back to the
 * key itself, so a missing string shows up in the UI under its key name instead of stopping class
 * loading.
 */
package com.rennonix.ipsan.console.wizard.iptrunk;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class IPTrunkConfigWizardStr
{
    /**
     * The bundle name is this class's fully qualified name plus "Const", which gives
     * com.rennonix.ipsan.console.wizard.iptrunk.IPTrunkConfigWizardStrConst. The throwaway
     * instance serves only to obtain that class name.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(
                                   (new IPTrunkConfigWizardStr()).getClass().getName() + "Const");

    public static final String getString(String key)
    {
        try
        {
            // The replacement is applied to every lookup, so each public field below holds the
            // replaced text rather than the raw bundle value.
            return PrivateLabelReplacement.LabelReplace( bundle.getString(key) );
        }
        catch ( MissingResourceException e )
        {
  	        // A missing key prints a stack trace and returns the key; for example, a bundle
  	        // without an NA_text entry makes NA_text equal the string "NA_text".
  	        e.printStackTrace();
  	        return key;
        }
    }

   	/**
   	 * Java runs static initializers in textual order, so each of these calls depends on bundle
   	 * having been assigned above. If bundle were moved below them, the first lookup would throw a
   	 * NullPointerException, which getString does not catch, and class initialization would fail.
   	 * The fields are not final, so a later assignment would change the text for every panel that
   	 * reads the field afterwards.
   	 */
   	public static String IPTrunkConfigWizard_title = getString("IPTrunkConfigWizard_title");
	public static String lblWelcome_text = getString("lblWelcome_text");
	public static String lblWelcome2_text = getString("lblWelcome2_text");
	public static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public static String lblSubTitleConfigMethod_text = getString("lblSubTitleConfigMethod_text");
	public static String chkboxLoadBalance_text = getString("chkboxLoadBalance_text");
	public static String txtAreaLoadBalance_Text = getString("txtAreaLoadBalance_Text");
	public static String ConfigMethod_text = getString("ConfigMethod_text");
	public static String rbtnCustom_text = getString("rbtnCustom_text");
	public static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
	public static String rbtnExpress_text = getString("rbtnExpress_text");
	public static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
 	public static String lblDefaultGatewayTag_text = getString("lblDefaultGatewayTag_text");

	/**
	 * The panels read headings, subheadings and control text from these fields, several of them
	 * while building components in their constructors. The first access to any field triggers
	 * class initialization, so every string is loaded before a panel uses it.
	 */
	public static String lblHeadingConfigMethod_text = getString("lblHeadingConfigMethod_text");
	public static String lblSubHeadingConfigMethod_text = getString("lblSubHeadingConfigMethod_text");
	public static String lblSelAdapters_text = getString("lblSelAdapters_text");
	public static String lblGroupTag_text = getString("lblGroupTag_text");
	public static String txtAreaDefaultGateway_Text = getString("txtAreaDefaultGateway_Text");
	public static String AdapterColumn_Selected = getString("AdapterColumn_Selected");
	public static String AdapterColumn_AdapterName = getString("AdapterColumn_AdapterName");
	public static String AdapterColumn_DHCP = getString("AdapterColumn_DHCP");
	public static String AdapterColumn_IPAddress = getString("AdapterColumn_IPAddress");
	public static String AdapterColumn_Netmask = getString("AdapterColumn_Netmask");
	public static String AdapterColumn_AdapterAccess = getString("AdapterColumn_AdapterAccess");
	public static String Primary_text = getString("Primary_text");
	public static String Secondary_text = getString("Secondary_text");

	public static String lblHeadingSelAdapter_text = getString("lblHeadingSelAdapter_text");
	public static String lblSubHeadingSelAdapter_text = getString("lblSubHeadingSelAdapter_text");
	public static String txtAreaAdapters_Text = getString("txtAreaAdapters_Text");
	public static String TooManyPrimaryAdapters_text = getString("TooManyPrimaryAdapters_text");
	public static String NoPrimaryAdapter_text = getString("NoPrimaryAdapter_text");
	public static String GatewayInDifferentSubnet_text = getString("GatewayInDifferentSubnet_text");
	
	public static String InvalidGatewayIP_text = getString("InvalidGatewayIP_text");	
	public static String LoginIPConflict_text = getString("LoginIPConflict_text");
	public static String GatewaySameAsPrimary_text = getString("GatewaySameAsPrimary_text");
	public static String LoginIPConflictInAutoConfig_text = getString("LoginIPConflictInAutoConfig_text");
    
	public static String lblSubTitleCreateConfig_text = getString("lblSubTitleCreateConfig_text");
	public static String lblClickNextCreateConfig_text = getString("lblClickNextCreateConfig_text");
	public static String lblHeadingCreateConfig_text = getString("lblHeadingCreateConfig_text");
	public static String lblSubHeadingCreateConfig_text = getString("lblSubHeadingCreateConfig_text");
	public static String AutoConfig_text = getString("AutoConfig_text");
	public static String CustomConfig_text = getString("CustomConfig_text");
	public static String LoadBalanceOption_text = getString("LoadBalanceOption_text");
	public static String DefaultGateway_text = getString("DefaultGateway_text");

	public static String NumberOfGroups_text = getString("NumberOfGroups_text");
	public static String GroupInfo_text = getString("GroupInfo_text");
	public static String GroupGateway_text = getString("GroupGateway_text");
	public static String NumberOfAdapters_text = getString("NumberOfAdapters_text");
	public static String PrimaryAdapterInfo_text = getString("PrimaryAdapterInfo_text");
	public static String SecondaryAdapterInfo_text = getString("SecondaryAdapterInfo_text");
	
	public static String NA_text = getString("NA_text");
	public static String DHCP_text = getString("DHCP_text");
    
	/**
	 * Each field is initialized with its own name as the bundle key. Renaming a field therefore
	 * leaves its lookup unchanged, but editing the quoted key needs a matching entry in the Const
	 * bundle; otherwise the key text itself is shown.
	 */
	public static String EnableIPTrunkFailed_text = getString("EnableIPTrunkFailed_text");
    public static String EnableIPTrunkConfig_text = getString("EnableIPTrunkConfig_text");
	public static String EnableIPTrunkConfigStatusSuccessful_text = getString("EnableIPTrunkConfigStatusSuccessful_text");
	public static String EnableIPTrunkConfigStatusFailed_text = getString("EnableIPTrunkConfigStatusFailed_text");
	public static String DisableIPTrunkConfig_title = getString("DisableIPTrunkConfig_title");
    public static String DisableIPTrunkFailed_text = getString("DisableIPTrunkFailed_text");
    public static String DisableIPTrunkConfig_text = getString("DisableIPTrunkConfig_text");
	public static String DisableIPTrunkConfigStatusSuccessful_text = getString("DisableIPTrunkConfigStatusSuccessful_text");
	public static String DisableIPTrunkConfigStatusFailed_text = getString("DisableIPTrunkConfigStatusFailed_text");
	public static String restartIPStorServer_text = getString("restartIPStorServer_text");
    public static String ExceedMaxAdapter_text = getString("ExceedMaxAdapter_text");



} /* end of class IPTrunkConfigWizardStr */
