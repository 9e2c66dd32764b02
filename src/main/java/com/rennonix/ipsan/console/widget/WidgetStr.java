/*
 * Gives the widget package its user-visible texts, each read once from a resource bundle when the
 * class is first loaded. Every constant is filled by getString, which runs the bundle value
 * through PrivateLabelReplacement.LabelReplace. A missing key falls back to the key text itself
 * instead of failing class loading.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * List of text constants used by the widget package, loaded from
 * the resource bundle.
 * 
 *
 */
public class WidgetStr
{
    /**
     * The bundle name is this class's fully qualified name plus "Const". It must stay above the
     * string constants: static fields initialize in textual order, and a null bundle would raise a
     * NullPointerException that the catch below does not handle.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new WidgetStr().getClass().getName() + "Const");

    public static final String getString(String key)
    {
        try
        {
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch (MissingResourceException e)
        {
            // Only a missing key is handled. The stack trace is printed, and the key itself is
            // returned so the screen shows the key name instead of nothing.
            e.printStackTrace();
            return key;
        }
    }

    /**
     * These fields are public and not final, so any code may overwrite a text after it has loaded.
     */
    public static String IPStorConsole_title = getString("IPStorConsole_title");
    
    public static String Stop_text = getString("Stop_text");
    
    public static String Stopping_text = getString("Stopping_text");
    
    public static String ConfirmStop_text = getString("ConfirmStop_text");
    
    public static String TaskTimeoutDialog_title = getString("TaskTimeoutDialog_title");

    public static String TaskTimeoutMeaning_text = getString("TaskTimeoutMeaning_text");

    public static String TaskTimeoutAbort_text = getString("TaskTimeoutAbort_text");
    
    public static String TaskTimeoutAbort_option = getString("TaskTimeoutAbort_option");
    
    public static String TaskTimeoutContinue_option = getString("TaskTimeoutContinue_option");
    
    public static String FSTextDisplaySearch_text = getString("FSTextDisplaySearch_text");
    
    public static String FSTextDisplaySearchToolTip_text = getString("FSTextDisplaySearchToolTip_text");
    
    public static String FSTextDisplaySearchIgnoreCase_text = getString("FSTextDisplaySearchIgnoreCase_text");
    
    public static String FSTextDisplayStringNotFound_text = getString("FSTextDisplayStringNotFound_text");
    
    public static String FSTextDisplaySearchFor_text = getString("FSTextDisplaySearchFor_text");
    
    public static String FSJSpinnerValidationTitle_text = getString("FSJSpinnerValidationTitle_text");
    
    public static String FSJSpinnerOverMaximum_text = getString("FSJSpinnerOverMaximum_text");
    
    public static String FSJSpinnerUnderMinimum_text = getString("FSJSpinnerUnderMinimum_text");
    
    public static String FSJSpinnerBlankEntry_text = getString("FSJSpinnerBlankEntry_text");
    
    public static String FSJSpinnerBadNumberFormat_text = getString("FSJSpinnerBadNumberFormat_text");
    
	public static String FSConfirmDialog_Mnemonic_theOKButton = getString("FSConfirmDialog_Mnemonic_theOKButton");
	
	public static String FSConfirmDialog_Mnemonic_theCancelButton = getString("FSConfirmDialog_Mnemonic_theCancelButton");  

	/**
	 * WarningDialog uses only the first character of each of these two strings as the button
	 * mnemonic.
	 */
	public static String WarningDialog_Mnemonic_theOKButton = getString("WarningDialog_Mnemonic_theOKButton");
	
	public static String WarningDialog_Mnemonic_theCancelButton = getString("WarningDialog_Mnemonic_theCancelButton");
	
	public static String LoadTapesProcessor_loading_text = getString("LoadTapesProcessor_loading_text");
}
