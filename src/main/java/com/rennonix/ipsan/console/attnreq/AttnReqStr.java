/*
 * Supplies the localized console strings for the attention-required view. Each string is read once
 * from a resource bundle when the class loads and then passed through the private-label
 * replacement.
 */
package com.rennonix.ipsan.console.attnreq;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AttnReqStr {
	/**
	 * The bundle name is this class's fully qualified name with Const appended. This field must
	 * stay above the constants: static fields initialize in textual order, and a constant placed
	 * earlier would call getString while bundle is still null.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new AttnReqStr().getClass().getName() + "Const");

	/**
	 * A missing key prints a stack trace and returns the key itself, so the screen shows text such
	 * as AttnReqMenu_Clear instead of failing. The label replacement applies only to values that
	 * were found.
	 */
	public static final String getString(String key) {
		try {
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
	}


	
	/**
	 * These category texts feed AttnReqRecord's code-to-text map, so loading that class also loads
	 * this one. If two categories got equal texts, getCategoryInt would return the lower code for
	 * both.
	 */
	public final static String AttnReqCategory_All_text = getString("AttnReqCategory_All_text");
	public final static String AttnReqCategory_ImportExport_text = getString("AttnReqCategory_ImportExport_text");
	public final static String AttnReqCategory_Replication_text = getString("AttnReqCategory_Replication_text");
	public final static String AttnReqCategory_Trespass_text = getString("AttnReqCategory_Trespass_text");
	public final static String AttnReqCategory_TapeLibrary_text = getString("AttnReqCategory_TapeLibrary_text");
	public final static String AttnReqCategory_Hardware_text = getString("AttnReqCategory_Hardware_text");
	public final static String AttnReqCategory_TapeAlert_text = getString("AttnReqCategory_TapeAlert_text");
	
	/**
	 * All values are fixed when the class loads, so later bundle or locale changes are not picked
	 * up.
	 */
	public final static String AttnReqMenu_SelectAll = getString("AttnReqMenu_SelectAll");
	public final static String AttnReqMenu_DeSelectAll = getString("AttnReqMenu_DeSelectAll");
	public final static String AttnReqMenu_Clear = getString("AttnReqMenu_Clear");
	
	
	public final static String AttnReqColumn_CheckBox = getString("AttnReqColumn_CheckBox");
	public final static String AttnReqColumn_Type = getString("AttnReqColumn_Type");
	public final static String AttnReqColumn_ID = getString("AttnReqColumn_ID");
	public final static String AttnReqColumn_Date = getString("AttnReqColumn_Date");
	public final static String AttnReqColumn_Time = getString("AttnReqColumn_Time");
	public final static String AttnReqColumn_DateTime = getString("AttnReqColumn_DateTime");
	public final static String AttnReqColumn_Message = getString("AttnReqColumn_Message");
	
	//Column names for Group View
	public final static String AttnReqGroupColumn_CheckBox = getString("AttnReqGroupColumn_CheckBox");
	public final static String AttnReqGroupColumn_Server = getString("AttnReqGroupColumn_Server");
	public final static String AttnReqGroupColumn_Type = getString("AttnReqGroupColumn_Type");
	public final static String AttnReqGroupColumn_Time = getString("AttnReqGroupColumn_Time");
	public final static String AttnReqGroupColumn_Message = getString("AttnReqGroupColumn_Message");
	public final static String AttnReqGroupColumn_ID = getString("AttnReqGroupColumn_ID");
	
	
	public final static String AttnReq_Filter_text = getString("AttnReq_Filter_text");
	public final static String AttnReq_Clearing_text = getString("AttnReq_Clearing_text");
	
	
}
