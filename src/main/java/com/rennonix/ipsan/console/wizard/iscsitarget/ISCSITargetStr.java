/*
 * Supplies the localized strings used by the iSCSI target assignment wizard: titles, headings,
 * column names, legends and error messages. Each public static field is filled once, during class
 * initialization, by looking up a bundle key with the same spelling. The result is passed through
 * PrivateLabelReplacement.LabelReplace, and if the key is missing, the key text itself is stored
 * instead.
 */
package com.rennonix.ipsan.console.wizard.iscsitarget;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ISCSITargetStr {
	/**
	 * This must stay above the string fields, or their getString calls would find bundle still
	 * null. The base name is
	 * "com.rennonix.ipsan.console.wizard.iscsitarget.ISCSITargetStrConst".
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ISCSITargetStr().getClass().getName() + "Const");
	
	/**
	 * Catching MissingResourceException keeps one absent key from failing the whole static
	 * initializer; the trace is printed and the key is returned as the visible text.
	 */
	public final static String getString(String key)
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
	
	/**
	 * The field values are fixed when the class loads; later edits to the bundle or to label
	 * replacement do not reach them.
	 */
	public static String ISCSIAssignTargetWizard_title = getString("ISCSIAssignTargetWizard_title");
	public static String txtAssignTargetsInfo_text = getString("txtAssignTargetsInfo_text");
	public static String lblWelcomeAssignTargets_text = getString("lblWelcomeAssignTargets_text");
	public static String lblWelcome2AssignTargets_text = getString("lblWelcome2AssignTargets_text");
	public static String lblSubTitleAssignTarget_text = getString("lblSubTitleAssignTarget_text");
	public static String lblHeadingAssignTarget_text = getString("lblHeadingAssignTarget_text");
	public static String lblSubHeadingAssignTarget_text = getString("lblSubHeadingAssignTarget_text");
	public static String lblClickNextAssignTarget_text = getString("lblClickNextAssignTarget_text");
	public static String AssignISCSITarget_Error_text = getString("AssignISCSITarget_Error_text");

	/**
	 * Only the name, ID and access column titles are used by AssignISCSITargetPanel's table.
	 */
	public static String ISCSITargetColumn_ISCSITargetSelected = getString("ISCSITargetColumn_ISCSITargetSelected");
	public static String ISCSITargetColumn_ISCSITargetName = getString("ISCSITargetColumn_ISCSITargetName");
	public static String ISCSITargetColumn_ISCSITargetID = getString("ISCSITargetColumn_ISCSITargetID");
	public static String ISCSITargetColumn_ISCSITargetAccess = getString("ISCSITargetColumn_ISCSITargetAccess");

	public static String lblHeadingSelISCSITarget_text= getString("lblHeadingSelISCSITarget_text");

	public static String lblSubHeadingSelISCSITarget_text= getString("lblSubHeadingSelISCSITarget_text");

	public static String lblSubTitleSelTargets_text= getString("lblSubTitleSelTargets_text");

	/**
	 * ISCSIResStr has fields with these same key names, but each class reads its own bundle, so
	 * the texts can differ.
	 */
	public static String lblWarningLegend_text= getString("lblWarningLegend_text");
	public static String lblNormalLegend_text= getString("lblNormalLegend_text");

	public static String txtAreaGroupDesc= getString("txtAreaGroupDesc");

	/**
	 * The message is filled through Util.formatMessage with the two target names and the device
	 * name, in that order.
	 */
	public static String SameResourceInSelectedTargetsError_text= getString("SameResourceInSelectedTargetsError_text");
}
