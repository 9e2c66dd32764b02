/*
 * Loads the remap wizard's display strings from a resource bundle once, when the class is
 * initialized, and exposes each one as a public static field named after its key. The bundle name
 * is this class's fully qualified name plus Const, which makes it RemapTimeViewStrConst in this
 * package.
 */
package com.rennonix.ipsan.console.wizard.remaptimeview;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class RemapTimeViewStr {
	/**
	 * Static fields initialize in textual order, so this line must stay above the string fields;
	 * below them, getString would use a null bundle, and the resulting NullPointerException is not
	 * caught there.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new RemapTimeViewStr().getClass().getName() + "Const");  //$NON-NLS-1$
	
	/**
	 * A found value goes through PrivateLabelReplacement.LabelReplace. A missing key prints a
	 * stack trace and returns the key itself without replacement, so a missing
	 * EmptyTimeViewName_text entry shows the text EmptyTimeViewName_text in the dialog.
	 */
	public final static String getString(String key) {
		String str = null;
		try {
			str = bundle.getString(key); //$NON-NLS-1$
			str = PrivateLabelReplacement.LabelReplace(str);
		}catch (MissingResourceException e) {
			e.printStackTrace();
			return key;
		}
		return str;
	}

	public static String chkboxListAllTMs_text = getString("chkboxListAllTMs_text");

	/**
	 * These header texts double as lookup keys: SelTimeMarkPanel finds its timestamp and
	 * availability columns by passing these same fields to getColumnIndex, not by position.
	 */
	public static String TimeMarkInfo_TimestampInt = getString("TimeMarkInfo_TimestampInt");
	public static String TimeMarkInfo_TimestampStr = getString("TimeMarkInfo_TimestampStr");
	public static String TimeMarkInfo_UsedBlocks = getString("TimeMarkInfo_UsedBlocks");
	public static String TimeMarkInfo_Comment = getString("TimeMarkInfo_Comment");
	public static String TimeMarkInfo_Availability = getString("TimeMarkInfo_Availability");

	public static String NoAnySelectedTimeMarkMsg = getString("NoAnySelectedTimeMarkMsg");

	public static String lblHeadingSelOldTimeView_text = getString("lblHeadingSelOldTimeView_text");

	public static String lblHeadingSelNewTimeView_text = getString("lblHeadingSelNewTimeView_text");

	public static String SelectOneTimeStamp_txt = getString("SelectOneTimeStamp_txt");

	public static String RemapTimeViewWizard_title = getString("RemapTimeViewWizard_title");
	public static String Err_DoRemapping_txt = getString("Err_DoRemapping_txt");
	/**
	 * SelTimeMarkPanel refuses a new time mark when its Availability cell equals one of these two
	 * values, so they must match the text placed in that column.
	 */
	public static String TimeMarkInfo_Unavailability_txt = getString("TimeMarkInfo_Unavailability_txt");
	public static String TimeMarkInfo_PartialUnavailability_txt = getString("TimeMarkInfo_PartialUnavailability_txt");
	public static String Err_TimeMark_Unavailability_txt = getString("Err_TimeMark_Unavailability_txt");

	public static String RemapTimeView_text = getString("RemapTimeView_text");
	public static String RemapTimeView_FailMsg = getString("RemapTimeView_FailMsg");
	public static String RemapTimeViewForDevice_text = getString("RemapTimeViewForDevice_text");
	public static String RemoveOldTimeView_text = getString("RemoveOldTimeView_text");
	public static String CreateTimeView_text = getString("CreateTimeView_text");

    public static String lblTimeViewNameTag_text = getString("lblTimeViewNameTag_text");
    public static String NameFilterDesc = getString("NameFilterDesc");
	public static String EmptyTimeViewName_text = getString("EmptyTimeViewName_text");
	public static String TimeViewExist_text = getString("TimeViewExist_text");
	public static String RestoreTimeViewConnections_text = getString("RestoreTimeViewConnections_text");

	public static String TimeMarkInfo_Availability_txt = getString("TimeMarkInfo_Availability_txt");
	public static String Err_TimeMark_PartialUnavailability_txt = getString("Err_TimeMark_PartialUnavailability_txt");

	public static String StatusMsg_RemapTimeviewSuccess_text = getString("StatusMsg_RemapTimeviewSuccess_text");
	public static String StatusMsg_FailToRemapTimeview_text = getString("StatusMsg_FailToRemapTimeview_text");


	public static String lblHeadingRemapConfirm_txt = getString("lblHeadingRemapConfirm_txt");

	public static String lblClickFinish_text = getString("lblClickFinish_text");

	public static String lblOldTimeMark_txt = getString("lblOldTimeMark_txt");

	public static String lblNewTimeMark_txt = getString("lblNewTimeMark_txt");

	public static String SANDevColumn_SANDevName = getString("SANDevColumn_SANDevName");
}
