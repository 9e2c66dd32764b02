/*
 * Supplies the localized text for creating, expanding and configuring cache resources, including
 * group cache and the cache properties dialog, as public static String fields named after their
 * bundle keys. Each field is filled once at class initialization through getString, which reads
 * the shared bundle and applies PrivateLabelReplacement.LabelReplace. A missing key prints a stack
 * trace and leaves the key itself in the field, so the bundle field must be initialized before any
 * text field.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CacheResourceStr
{
	/**
	 * Static initializers run in textual order, so this must stay above the fields that call
	 * getString. A null bundle would throw an uncaught NullPointerException and fail class
	 * initialization. The bundle name resolves to
	 * com.rennonix.ipsan.console.wizard.common.CacheResourceStrConst.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new CacheResourceStr().getClass().getName() + "Const");

	/**
	 * Returns the bundle text for msg after label replacement; when the key is absent it returns
	 * msg unchanged and without replacement. Only MissingResourceException is caught, so a null
	 * key or a non-string bundle entry still throws and, during class initialization, fails
	 * loading of the class.
	 */
	public final static String getString(String msg)
	{
		try
		{
			return PrivateLabelReplacement.LabelReplace(bundle.getString(msg));
		}
		catch(MissingResourceException e)
		{
			// Printing instead of rethrowing keeps one absent key from aborting initialization of
			// all the other fields.
			e.printStackTrace();
			return msg;
		}
	}
	public static String CacheResourceAlreadyExist_text = getString("CacheResourceAlreadyExist_text");
	public static String GroupCacheResourceAlreadyExist_text = getString("GroupCacheResourceAlreadyExist_text");
	/**
	 * This is the only final field in the class; every other text can be reassigned after loading,
	 * so readers of those see the latest assignment rather than necessarily the bundle text.
	 */
	public final static String CreateCacheResource_Error_text = getString("CreateCacheResource_Error_text");
	public static String AddCacheResourceStatusSuccessful_text = getString("AddCacheResourceStatusSuccessful_text");
	public static String AddCacheResourceStatusFailed_text = getString("AddCacheResourceStatusFailed_text");
	public static String ExpandCacheResourceStatusSuccessful_text = getString("ExpandCacheResourceStatusSuccessful_text");
	public static String ExpandCacheResourceStatusFailed_text = getString("ExpandCacheResourceStatusFailed_text");
	public static String AddGroupCacheResourceStatusSuccessful_text = getString("AddGroupCacheResourceStatusSuccessful_text");
	public static String AddGroupCacheResourceStatusFailed_text = getString("AddGroupCacheResourceStatusFailed_text");
	public static String GroupCacheRecommended_text = getString("GroupCacheRecommended_text");
	public static String NoCacheForReplicaGroup_text = getString("NoCacheForReplicaGroup_text");
	public static String GroupCacheAlreadyEnabledForVD_text = getString("GroupCacheAlreadyEnabledForVD_text");
	public static String CachePropertiesDialog_title = getString("CachePropertiesDialog_title");
	public static String CacheResourceInfo_text = getString("CacheResourceInfo_text");
	public static String GroupCacheResourceInfo_text = getString("GroupCacheResourceInfo_text");
	public static String CacheProperty_lblThresholdPerc = getString("CacheProperty_lblThresholdPerc");
	public static String CacheProperty_lblPerc = getString("CacheProperty_lblPerc");
	public static String CacheProperty_lblInactivity = getString("CacheProperty_lblInactivity");
	public static String CacheProperty_lblms = getString("CacheProperty_lblms");
	public static String CacheProperty_lblcmdCount = getString("CacheProperty_lblcmdCount");
	public static String CacheProperty_lblcmdCount2 = getString("CacheProperty_lblcmdCount2");
	public static String SetCachePropertiesError_text = getString("SetCachePropertiesError_text");
	public static String CachePropertiesNotSupported_text = getString("CachePropertiesNotSupported_text");
	public static String SetCacheProperties_text = getString("SetCacheProperties_text");
	public static String SetGroupCacheProperties_text = getString("SetGroupCacheProperties_text");
	public static String lblSubTitleSetCacheProperties_text= getString("lblSubTitleSetCacheProperties_text");
	public static String lblHeadingSetCacheProperties_text= getString("lblHeadingSetCacheProperties_text");
	public static String txtAreaThreshold_text= getString("txtAreaThreshold_text");
	public static String txtAreaInactivity_text= getString("txtAreaInactivity_text");
	public static String txtAreaCmdcount_text= getString("txtAreaCmdcount_text");
	public static String lblSubHeadingSetCacheProperties_text= getString("lblSubHeadingSetCacheProperties_text");
	public static String GetCachePropertiesError_text = getString("GetCachePropertiesError_text");
	public static String InvalidVirtualDev_text = getString("InvalidVirtualDev_text");
	public static String CacheProperties_tab_text = getString("CacheProperties_tab_text");
	/**
	 * Field name and key must match the bundle entry character for character; on a mismatch the
	 * field holds the key string itself, here "FlushCacehParams_text", as its displayed text.
	 */
	public static String FlushCacehParams_text = getString("FlushCacehParams_text");
	public static String chkboxSkipDup = getString("chkboxSkipDup");
	/**
	 * chkboxSkipDup and CacheProperty_chkboxSkipDup read two separate keys, so the two check box
	 * labels can differ from each other per bundle.
	 */
	public static String CacheProperty_chkboxSkipDup = getString("CacheProperty_chkboxSkipDup");
	public static String SkipDupDesc_text = getString("SkipDupDesc_text");
}
