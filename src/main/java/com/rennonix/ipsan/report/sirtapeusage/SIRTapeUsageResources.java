/*
 * Supplies localized strings for the tape usage report from the resource bundle found under
 * SIRTapeUsage's class name, and maps numeric VIT codes to their three labels.
 */
package com.rennonix.ipsan.report.sirtapeusage;

import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

class SIRTapeUsageResources {
    
    static ResourceBundle bundle = Resource.getResourceHandle(SIRTapeUsage.class.getName());
    
    public static final String getString(String key) {
        try {
            return(bundle.getString(key));
        } catch (MissingResourceException e) {
            e.printStackTrace();
            return(key);
        }
    }
    
    public static final String getVIT(int value) {
	String str;
	switch (value) {
	    case 0:
		str = VITNo;
		break;
	    case 1:
		str = VITYes;
		break;
	    case 2:
		str = VITMixed;
		break;
	    default:
		str = String.valueOf(value);
		break;
	}
	return(str);
    }
    
    /**
     * These are declared after bundle, and static fields initialize in text order, so getString
     * already has a bundle when these lookups run.
     */
    public static String VITNo = getString("com.rennonix.ipsan.report.sirtageusage.vit.no"); 
    public static String VITYes = getString("com.rennonix.ipsan.report.sirtageusage.vit.yes"); 
    public static String VITMixed = getString("com.rennonix.ipsan.report.sirtageusage.vit.mixed");
}
