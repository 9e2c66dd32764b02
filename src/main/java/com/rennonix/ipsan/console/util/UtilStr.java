/*
 * Loads a resource bundle named after this class plus "Const" through Resource. It exposes
 * localized texts as static fields, each filled through getString during class initialisation.
 * Found values pass through PrivateLabelReplacement.LabelReplace. A missing key prints a stack
 * trace and yields the key itself, so class loading does not fail. bundle is declared before the
 * string fields, so static initialisation loads it first.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Strings for UTIL package
 */
public class UtilStr {
    /**
     * getClass().getName() gives the fully qualified name, so the base name is
     * com.rennonix.ipsan.console.util.UtilStrConst.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new UtilStr().getClass().getName() + "Const");
    
    /**
     * Returning the key on a miss keeps the field non-empty and shows which entry is absent from
     * the bundle.
     */
    public static final String getString(String key) {
        try {                 
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return key;
        }
    }    
    
    // WorkInProgress.java
    public static String WorkInProgress_SavingConfigurationToServer = getString("WorkInProgress_SavingConfigurationToServer");
    /**
     * Each field name matches its bundle key exactly. A renamed key falls back to showing the key
     * text.
     */
    public static String WorkInProgress_PleaseWait                  = getString("WorkInProgress_PleaseWait");    
    public static String WorkInProgress_title                       = getString("WorkInProgress_title"); 
    public static String WorkInProgress_ConfigurationFileSaved      = getString("WorkInProgress_ConfigurationFileSaved");
    
    //Scalable.java
    public static String Scalable_KB	                            = getString("Scalable_KB");
    /**
     * Size unit labels are grouped with KB; all three keys must exist in the bundle.
     */
    public static String Scalable_MB	                            = getString("Scalable_MB");
    public static String Scalable_GB	                            = getString("Scalable_GB");
    
    //XRayUtil
    public static String XRayUtil_Extract_text                      = getString("XRayUtil_Extract_text");    
    
    // Util.java
    public static String Util_day_text                              = getString("Util_day_text");
    /**
     * Time units come in singular and plural pairs, and each pair needs both keys.
     */
    public static String Util_days_text                             = getString("Util_days_text");    
    public static String Util_hour_text                             = getString("Util_hour_text"); 
    public static String Util_hours_text                            = getString("Util_hours_text");
    public static String Util_minute_text                           = getString("Util_minute_text");
    public static String Util_minutes_text                          = getString("Util_minutes_text");
    public static String Util_second_text                           = getString("Util_second_text");
    public static String Util_seconds_text                          = getString("Util_seconds_text"); 
    /**
     * These iSCSI target name texts sit in the Util group.
     */
    public static String ISCSITargetNameTemplate_text	            = getString("ISCSITargetNameTemplate_text");
    public static String ISCSITargetNameDate_text	                = getString("ISCSITargetNameDate_text");
    
    /**
     * Millisecond forms follow the same singular and plural pattern as the other units.
     */
    public static String Util_millisecond_text	                = getString("Util_millisecond_text");
    public static String Util_milliseconds_text	                = getString("Util_milliseconds_text");
}
