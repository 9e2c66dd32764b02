/*
 * Resolves every display string for the SIR enabling wizard once, when the class is first loaded,
 * from a resource bundle whose name is this class's fully qualified name plus "Const". Each public
 * static field is filled by getString in declaration order. Each value is passed through
 * PrivateLabelReplacement.LabelReplace before it is stored. The wizard panels then read these
 * fields directly instead of looking keys up themselves.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnableSIRWizardStr {
	/**
	 * Must stay declared above the string fields: static initializers run in textual order, so
	 * moving it below them would leave bundle null while getString runs. The throwaway instance
	 * exists only to obtain the class name for the bundle lookup.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new EnableSIRWizardStr().getClass().getName()+"Const");

	/**
	 * A key absent from the bundle does not stop class loading. The stack trace is printed and the
	 * key itself is returned, so the UI shows the raw key, such as "WizardTitle_text", as its
	 * visible text.
	 */
	public final static String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e) {
			e.printStackTrace();
			return key ;
		}
	}

	/**
	 * Each field is resolved only once, so later changes to the bundle or to label replacement
	 * never reach these values.
	 */
	public static String WizardTitle_text = getString("WizardTitle_text");
	public static String WelcomeExplanation_text = getString("WelcomeExplanation_text");
	public static String EnablingSIR_text = getString("EnablingSIR_text");
	

	//SelDataStoragePanel
	public static String SelDataStoragePanel_SubTitle = getString("SelDataStoragePanel_SubTitle");
	public static String SelDataStoragePanel_Heading = getString("SelDataStoragePanel_Heading");
	public static String SelDataStoragePanel_AtLeastOneDevice = getString("SelDataStoragePanel_AtLeastOneDevice");

	//SelIndexStoragePanel 
	public static String SelIndexStoragePanel_SubTitle = getString("SelIndexStoragePanel_SubTitle");
	public static String SelIndexStoragePanel_Heading = getString("SelIndexStoragePanel_Heading");
	public static String SelIndexStoragePanel_AtLeastOneDevice = getString("SelIndexStoragePanel_AtLeastOneDevice");
	/**
	 * Used as a format pattern: SelIndexStoragePanel fills it through Util.formatMessage instead
	 * of showing it as it is.
	 */
	public static String SelIndexStoragePanel_IndexGreaterThan1GB = getString("SelIndexStoragePanel_IndexGreaterThan1GB");
	
	//SelPhysicalDevicesPanel
	public static String SelPhysicalDevicesPanel_SelectAll = getString("SelPhysicalDevicesPanel_SelectAll");
	public static String SelPhysicalDevicesPanel_DeSelectAll = getString("SelPhysicalDevicesPanel_DeSelectAll");	

	//SIRAdvancedPanel
	public static String SIRAdvancedPanel_Description = getString("SIRAdvancedPanel_Description");
	public static String SIRAdvancedPanel_IndexCachingMemory = getString("SIRAdvancedPanel_IndexCachingMemory");
	public static String SIRAdvancedPanel_MB = getString("SIRAdvancedPanel_MB");
	public static String SIRAdvancedPanel_TargetCapacity = getString("SIRAdvancedPanel_TargetCapacity");
	public static String SIRAdvancedPanel_MaxiumNodes = getString("SIRAdvancedPanel_MaxiumNodes");
	
	//SIRAdvancedPropertiesPanel
	public static String SIRAdvancedPropertiesPanel_AdvancedProperties = getString("SIRAdvancedPropertiesPanel_AdvancedProperties");
	
	//EnableSIRPanel
	public static String EnableSIRPanel_IndexPhysicalDev = getString("EnableSIRPanel_IndexPhysicalDev");
	public static String EnableSIRPanel_DataPhysicalDev = getString("EnableSIRPanel_DataPhysicalDev");
	public static String EnableSIRPanel_AdvancedProperties = getString("EnableSIRPanel_AdvancedProperties");
	public static String EnableSIRPanel_Unlimited = getString("EnableSIRPanel_Unlimited");
	public static String EnableSIRPanel_ConfirmInput = getString("EnableSIRPanel_ConfirmInput");
	
	//EnableSIRStorageMethodPanel
	public static String EnableSIRStorageMethodPanel_MethodDescription = getString("EnableSIRStorageMethodPanel_MethodDescription");
	public static String EnableSIRStorageMethodPanel_title = getString("EnableSIRStorageMethodPanel_title");
	public static String EnableSIRStorageMethodPanel_PhysicalDev = getString("EnableSIRStorageMethodPanel_PhysicalDev");
	public static String EnableSIRStorageMethodPanel_VirtualDev = getString("EnableSIRStorageMethodPanel_VirtualDev");
	public static String EnableSIRStorageMethodPanel_PhysicalDevDescription = getString("EnableSIRStorageMethodPanel_PhysicalDevDescription");
	public static String EnableSIRStorageMethodPanel_VirtualDevDescription = getString("EnableSIRStorageMethodPanel_VirtualDevDescription");
}
