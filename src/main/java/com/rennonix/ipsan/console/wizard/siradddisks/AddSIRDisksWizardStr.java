/*
 * Holds the localized strings for the add-disks wizard, loaded once into static fields when the
 * class is initialized. The bundle name is this class's fully qualified name followed by "Const",
 * and each value passes through PrivateLabelReplacement.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AddSIRDisksWizardStr
{
    /**
     * Declared before the string fields, because static initializers run in text order and
     * getString needs the bundle to be set already.
     */
    static ResourceBundle bundle = Resource.getResourceHandle((new AddSIRDisksWizardStr()).getClass().getName() + "Const");

    /**
     * For a missing key the exception is logged and the key itself is returned, so the UI shows
     * the key and class initialization does not fail.
     */
    public static final String getString(String key)
    {
        try
        {
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch(MissingResourceException e)
        {
            e.printStackTrace();
            return key;
        }
    }

    public static String WizardTitle_text = getString("WizardTitle_text");
    public static String WelcomeExplanation_text = getString("WelcomeExplanation_text");
    public static String AddingDisksToOptionConf_text = getString("AddingDisksToOptionConf_text");

    public static String  SelDataStoragePanel_SubTitle = getString("SelDataStoragePanel_SubTitle");
    public static String  SelDataStoragePanel_Heading = getString("SelDataStoragePanel_Heading");
    public static String  SelDataStoragePanel_AtLeastOneDevice = getString("SelDataStoragePanel_AtLeastOneDevice");

    public static String SelPhysicalDevicesPanel_SelectAll = getString("SelPhysicalDevicesPanel_SelectAll");
    public static String SelPhysicalDevicesPanel_DeSelectAll = getString("SelPhysicalDevicesPanel_DeSelectAll");

    public static String EnableSIRPanel_DataPhysicalDev = getString("EnableSIRPanel_DataPhysicalDev");
    public static String EnableSIRPanel_ConfirmInput = getString("EnableSIRPanel_ConfirmInput");
    
    public static String AddingDisks_text = getString("AddingDisks_text");
    public static String AddingDisksProcess = getString("AddingDisksProcess");

}
