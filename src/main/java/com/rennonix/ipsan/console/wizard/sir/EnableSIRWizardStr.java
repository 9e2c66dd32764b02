/*
 * Loads the wizard's localized texts from a resource bundle and exposes them as static strings
 * that the panels read directly. Each lookup passes through PrivateLabelReplacement.LabelReplace.
 * Every field is filled once, when the class is initialized, through getString. Static
 * initializers run in textual order, so the bundle field must come before all the text fields.
 */
package com.rennonix.ipsan.console.wizard.sir;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRWizardStr
{
    /**
     * getClass().getName() returns the fully qualified class name, so the bundle base name becomes
     * "com.rennonix.ipsan.console.wizard.sir.EnableSIRWizardStrConst". If a text field were moved
     * above this line, getString would see a null bundle and throw NullPointerException, which the
     * MissingResourceException handler does not catch.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new EnableSIRWizardStr().getClass().getName()+"Const");

    /**
     * For a missing key it prints the stack trace and returns the key itself, so the page shows
     * text such as "SIRAdvancedPanel_MB" instead of failing. Label replacement applies only to
     * values that were found, not to this fallback. Other exceptions propagate to the caller.
     */
    public static final String getString(String key)
    {
        try
        {
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch (MissingResourceException e)
        {
            e.printStackTrace();
        }
        return key;
    }

    //Wizard's title
    public static  String WizardTitle_text = getString("WizardTitle_text");

    public static  String WelcomeExplanation_text = getString("WelcomeExplanation_text");
    public static  String EnablingSIR_text = getString("EnablingSIR_text");

    //data storage
    public static  String SelDataStoragePanel_SubTitle = getString("SelDataStoragePanel_SubTitle");
    public static  String SelDataStoragePanel_Heading = getString("SelDataStoragePanel_Heading");
    public static  String SelDataStoragePanel_AtLeastOneDevice = getString("SelDataStoragePanel_AtLeastOneDevice");

    //index storage
    public static  String SelIndexStoragePanel_SubTitle = getString("SelIndexStoragePanel_SubTitle");
    public static  String SelIndexStoragePanel_Heading = getString("SelIndexStoragePanel_Heading");
    public static  String SelIndexStoragePanel_AtLeastOneDevice = getString("SelIndexStoragePanel_AtLeastOneDevice");
    public static  String SelIndexStoragePanel_IndexGreaterThan1GB = getString("SelIndexStoragePanel_IndexGreaterThan1GB");

    public static  String SelPhysicalDevicesPanel_SelectAll = getString("SelPhysicalDevicesPanel_SelectAll");
    public static  String SelPhysicalDevicesPanel_DeSelectAll = getString("SelPhysicalDevicesPanel_DeSelectAll");

    public static  String SIRAdvancedPanel_Description = getString("SIRAdvancedPanel_Description");
    public static  String SIRAdvancedPanel_IndexCachingMemory = getString("SIRAdvancedPanel_IndexCachingMemory");
    public static  String SIRAdvancedPanel_MB = getString("SIRAdvancedPanel_MB");
    public static  String SIRAdvancedPanel_TargetCapacity = getString("SIRAdvancedPanel_TargetCapacity");
    public static  String SIRAdvancedPanel_MaxiumNodes = getString("SIRAdvancedPanel_MaxiumNodes");

    public static  String SIRAdvancedPropertiesPanel_AdvancedProperties = getString("SIRAdvancedPropertiesPanel_AdvancedProperties");

    //EnableSIRPanel
    public static  String EnableSIRPanel_IndexPhysicalDev = getString("EnableSIRPanel_IndexPhysicalDev");
    public static  String EnableSIRPanel_DataPhysicalDev = getString("EnableSIRPanel_DataPhysicalDev");
    public static  String EnableSIRPanel_AdvancedProperties = getString("EnableSIRPanel_AdvancedProperties");
    public static  String EnableSIRPanel_Unlimited = getString("EnableSIRPanel_Unlimited");
    public static  String EnableSIRPanel_ConfirmInput = getString("EnableSIRPanel_ConfirmInput");


    /**
     * Used by EnableSIRStorageMethodPanel for its heading, its two radio labels and the
     * description areas under them.
     */
    public static String EnableSIRStorageMethodPanel_MethodDescription = getString("EnableSIRStorageMethodPanel_MethodDescription");
    public static String EnableSIRStorageMethodPanel_title = getString("EnableSIRStorageMethodPanel_title");
    public static String EnableSIRStorageMethodPanel_PhysicalDev = getString("EnableSIRStorageMethodPanel_PhysicalDev");
    public static String EnableSIRStorageMethodPanel_VirtualDev = getString("EnableSIRStorageMethodPanel_VirtualDev");
    public static String EnableSIRStorageMethodPanel_PhysicalDevDescription = getString("EnableSIRStorageMethodPanel_PhysicalDevDescription");
    public static String EnableSIRStorageMethodPanel_VirtualDevDescription = getString("EnableSIRStorageMethodPanel_VirtualDevDescription");


}
