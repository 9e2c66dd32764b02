/*
 * Supplies the localized display strings for the tape filter and search screens. A resource bundle
 * named after this class's fully qualified name plus Const is loaded once. Each public constant is
 * read from that bundle during class initialization through getString, which passes the text
 * through PrivateLabelReplacement.LabelReplace.
 */
package com.rennonix.ipsan.console.view.ptape;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PTapeStr
{
    /**
     * Must stay above the constants. Static initializers run in source order, so constants placed
     * above it would call getString with a null bundle, and the resulting NullPointerException is
     * not caught.
     */
    private static ResourceBundle bundle = Resource.getResourceHandle((new PTapeStr()).getClass().getName() + "Const");
    public static final String getString(String key)
    {
        try
        {
            return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
        }
        catch (MissingResourceException e)
        {
            // A missing key is not fatal: the stack trace is printed and the key itself is
            // returned, so the UI shows, for example, Search_To_text in place of the label.
            e.printStackTrace();
            return key;
        }
    }

	/**
	 * Each value is fixed when the class is first loaded, so a later change to the bundle or
	 * locale does not update it.
	 */
	public static final String Filter_text 						= getString("Filter_text");
	public static final String ShowAll_text 					= getString("ShowAll_text");
	public static final String Search_text 						= getString("Search_text");
	public static final String Clear_text 						= getString("Clear_text");
	public static final String Cancel_text						= getString("Cancel_text");
	
	public static final String Filter_Tape_text 				= getString("Filter_Tape_text");
	public static final String Filter_s_text 					= getString("Filter_s_text");
	public static final String Filter_WithFiltering_text 		= getString("Filter_WithFiltering_text");
	public static final String Filter_on_text 					= getString("Filter_on_text");
	public static final String Filter_off_text 					= getString("Filter_off_text");
	
	public static final String SearchSubtitle_text 				= getString("SearchSubtitle_text");
	public static final String Search_Barcode_text 				= getString("Search_Barcode_text");
	public static final String Search_Individual_text 			= getString("Search_Individual_text");
	public static final String Search_Prefix_text 				= getString("Search_Prefix_text");
	public static final String Search_Contains_text 			= getString("Search_Contains_text");
	public static final String Search_Range_text 				= getString("Search_Range_text");
	public static final String Search_From_text 				= getString("Search_From_text");
	public static final String Search_To_text 					= getString("Search_To_text");
	public static final String Search_First_text 				= getString("Search_First_text");
	public static final String Search_Last_text 				= getString("Search_Last_text");
	public static final String Search_StartWith_text 			= getString("Search_StartWith_text");
	public static final String Search_EndWith_text 				= getString("Search_EndWith_text");
	public static final String Search_EnterValue_text 			= getString("Search_EnterValue_text");
	public static final String Search_BarcodeStartLessThanEnd_text 
																= getString("Search_BarcodeStartLessThanEnd_text");
}
