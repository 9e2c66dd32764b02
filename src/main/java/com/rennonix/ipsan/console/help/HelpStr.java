/*
 * Supplies the help package's display strings from the resource bundle named after this class plus
 * "Const", passing each string through private-label replacement. A missing key prints a stack
 * trace and returns the key itself. The bundle field is declared first so it is already set when
 * the string fields below call getString.
 */
package com.rennonix.ipsan.console.help;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class HelpStr 
{
	static ResourceBundle bundle = Resource.getResourceHandle(new HelpStr().getClass().getName() + "Const");
	public static final String getString(String key)
	{
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch(MissingResourceException e) {
			e.printStackTrace(); 
			return key;
		}
	}
	
	public static String HelpFrameTitle_text = getString("HelpFrameTitle_text");
 	public static String btnBack_text = getString("btnBack_text");
 	public static String btnForward_text = getString("btnForward_text");
 	public static String btnHome_text = getString("btnHome_text");    
 	public static String lblHistory_text = getString("lblHistory_text");  	
 	public static String btnClearHistory_text = getString("btnClearHistory_text");
 	
}
