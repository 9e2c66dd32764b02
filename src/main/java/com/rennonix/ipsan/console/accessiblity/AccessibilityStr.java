/*
 * Resolves display and configuration strings from a resource bundle and publishes them as public
 * static final constants. Each constant calls getString once while the class initializes.
 * getString looks the key up in the bundle and passes the found value through
 * PrivateLabelReplacement.LabelReplace. A key missing from the bundle does not stop
 * initialization; that constant simply holds its own key name.
 */
package com.rennonix.ipsan.console.accessiblity;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state; the only instance created here is the one built in the bundle
 * initializer just to obtain the class name.
 */
public class AccessibilityStr
{

	/**
	 * This must stay declared above every constant. Static fields initialize in textual order, and
	 * each constant below calls getString, which reads this field. The base name is this class's
	 * name plus "Const", so com.rennonix.ipsan.console.accessiblity.AccessibilityStrConst.
	 */
	static ResourceBundle bundle = 
		Resource.getResourceHandle(new AccessibilityStr().getClass().getName()+"Const");

	/**
	 * Returns the bundle value for propertyName after label replacement. On a
	 * MissingResourceException it prints the stack trace and returns propertyName itself, so
	 * getString("UIManager_Tree_Font") with no such entry yields "UIManager_Tree_Font". A null
	 * propertyName makes ResourceBundle.getString throw NullPointerException, which is not caught
	 * here.
	 */
	public static final String getString(String propertyName) 
	{
		try {
			// Replacement runs only on values actually found in the bundle; the fallback in the
			// catch returns the key without it.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(propertyName));
		} catch(MissingResourceException e) {
			// A trace is printed for each missing key, so during class initialization every absent
			// constant logs one trace.
			e.printStackTrace();
			return propertyName;
		}

	}

	/**
	 * Evaluated once when the class loads, so later changes to the bundle or to label replacement
	 * never reach this or any constant below.
	 */
	public static final String OSPropertyName_Windows = getString("OSPropertyName_Windows");
	//UIManager properties name
	public static final String UIManager_Menu_SelectionBackground 
			= getString("UIManager_Menu_SelectionBackground");
	public static final String UIManager_Tree_SelectionForeground 
			= getString("UIManager_Tree_SelectionForeground");
	public static final String UIManager_Tree_SelectionBackground 
			= getString("UIManager_Tree_SelectionBackground");
	public static final String UIManager_Table_Background
			= getString("UIManager_Table_Background");
	public static final String UIManager_Label_Background 
			= getString("UIManager_Label_Background");
	public static final String UIManager_CheckBox_Background 
			= getString("UIManager_CheckBox_Background");
	public static final String UIManager_MenuItem_Font
			= getString("UIManager_MenuItem_Font");
	public static final String UIManager_Button_Font
			= getString("UIManager_Button_Font");
	public static final String UIManager_CheckBox_Font
			= getString("UIManager_CheckBox_Font");
	public static final String UIManager_RadioButton_Font
			= getString("UIManager_RadioButton_Font");
	public static final String UIManager_ToggleButton_Font
			= getString("UIManager_ToggleButton_Font");
	public static final String UIManager_ToolTip_Font
			= getString("UIManager_ToolTip_Font");
	public static final String UIManager_ProgressBar_Font
			= getString("UIManager_ProgressBar_Font");
	public static final String UIManager_ComboBox_Font
			= getString("UIManager_ComboBox_Font");
	public static final String UIManager_Label_Font
			= getString("UIManager_Label_Font");
	public static final String UIManager_List_Font
			= getString("UIManager_List_Font");
	public static final String UIManager_TabbedPane_Font
			= getString("UIManager_TabbedPane_Font");
	public static final String UIManager_Table_Font
			= getString("UIManager_Table_Font");
	public static final String UIManager_TableHeader_Font
			= getString("UIManager_TableHeader_Font");
	public static final String UIManager_JSpinner_Font
			= getString("UIManager_JSpinner_Font");
	public static final String UIManager_Tree_Font
			= getString("UIManager_Tree_Font");
	public static final String UIManager_Toolbar_Font
			= getString("UIManager_Toolbar_Font");
	public static final String UIManager_TextField_Font
			= getString("UIManager_TextField_Font");
	public static final String UIManager_TextArea_Font
			= getString("UIManager_TextArea_Font");
	
	//Special TextField AccessibleContext name
	public static final String Widget_AccessibleContext_IPTextField
			= getString("Widget_AccessibleContext_IPTextField");
	public static final String Widget_AccessibleContext_DateTextField
			= getString("Widget_AccessibleContext_DateTextField");
	public static final String Widget_AccessibleContext_FSNumericaTextField
			= getString("Widget_AccessibleContext_FSNumericaTextField");
	public static final String Widget_AccessibleContext_LicenseTextField
			= getString("Widget_AccessibleContext_LicenseTextField");
	public static final String Widget_AccessibleContext_NetMasktextField
			= getString("Widget_AccessibleContext_NetMasktextField");
	public static final String Widget_AccessibleContext_TimeTextField
			= getString("Widget_AccessibleContext_TimeTextField");
	public static final String Widget_AccessibleContext_WWPNTextField
			= getString("Widget_AccessibleContext_WWPNTextField");
	public static final String Widget_AccessibleContext_EthMACAddressTextField
			= getString("Widget_AccessibleContext_EthMACAddressTextField");

	/**
	 * These values go through the same lookup as the rest, so a missing ScreenReader_ key leaves
	 * the constant equal to its key name rather than null.
	 */
	public static final String ScreenReader_Process_TaskList
			= getString("ScreenReader_Process_TaskList");
		
	public static final String ScreenReader_JAWS_ExeName
			= getString("ScreenReader_JAWS_ExeName");

}
