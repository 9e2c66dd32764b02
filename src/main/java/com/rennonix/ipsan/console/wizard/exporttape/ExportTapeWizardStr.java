/*
 * Holds export-tape wizard strings taken from the resource bundle named after this class with
 * "Const" appended. Each public field is looked up once, during class initialization, through
 * getString. That method applies private-label replacement and, for a missing key, prints the
 * stack trace and falls back to the key itself.
 */
package com.rennonix.ipsan.console.wizard.exporttape;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExportTapeWizardStr
{
	/**
	 * An instance is created only to obtain the class name for the bundle lookup.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ExportTapeWizardStr().getClass().getName() + "Const");
	public static final String  getString(String key)
	{
        try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e)
		{
        	e.printStackTrace();
            return key;
		}
	}
	
	public static String chkBoxEjectIESlots = getString("chkBoxEjectIESlots");
	public static String DescEjectIESlots_text = getString("DescEjectIESlots_text");
	public static String lblExportColVTapeDelStatus = getString("lblExportColVTapeDelStatus");
	public static String warningScheduleDelTapes = getString("warningScheduleDelTapes");
	public static String lblDelayDel_text = getString("lblDelayDel_text");

	public static String ExportVerifyMoveModeWithDelayDel_text = getString("ExportVerifyMoveModeWithDelayDel_text");
	public static String failedExportTapeToPDrive = getString("failedExportTapeToPDrive");
	public static String failedExportTapeToPLib = getString("failedExportTapeToPLib");
}
