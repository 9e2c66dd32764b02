/*
 * Holds the text for the cache resource wizards and the cache properties dialog as public static
 * strings. Each string is loaded once, when the class is first initialized. getString looks up a
 * key in a resource bundle named after this class plus "Const". It passes the found text through
 * PrivateLabelReplacement.LabelReplace, and it falls back to the key itself when the key is
 * missing.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CacheResourceStr
{
    /**
     * Static initializers run in textual order, so this field must stay above every field that
     * calls getString. The name passed is
     * "com.rennonix.ipsan.console.wizard.cache.CacheResourceStrConst"; the instance is built only
     * to read the class name.
     */
    static ResourceBundle bundle = Resource.getResourceHandle(new CacheResourceStr().getClass().getName() + "Const");

   /**
    * A missing key does not throw out of this method. For example, if "None_text" were absent, a
    * stack trace is printed and the caller gets "None_text" back, so the page shows the raw key
    * and class initialization still completes.
    */
   public static final String getString(String key){
  	   String na = null;
  	   try {
  		   na = bundle.getString(key);
  		   // Replacement runs only on text found in the bundle; the key returned after a miss is
  		   // not passed through it.
  		   na = PrivateLabelReplacement.LabelReplace(na);
  	   } 
  	   catch (MissingResourceException e) {
  		   e.printStackTrace();
  		   return key;
  	   }
  	   return na;
     }
    
/**
 * Each field's key equals the field's own name, so a missing entry shows up as that name. Values
 * are read only once, so later changes to the bundle do not reach these fields. The fields from
 * here to txtpaneInfoExpandCacheResource_text are not final, so any class can reassign them at run
 * time.
 */
public  static String CacheResourceWizard_title = getString("CacheResourceWizard_title");
public  static String NoSourceDevice_text = getString("NoSourceDevice_text");

public static String CacheResourceAlreadyExist_text = getString("CacheResourceAlreadyExist_text");
public static String NoCacheResource_text = getString("NoCacheResource_text");
public static String NoCacheForVDInGroup_text = getString("NoCacheForVDInGroup_text");
public static String GroupCacheResourceAlreadyExist_text = getString("GroupCacheResourceAlreadyExist_text");
public static String GroupCacheCannotBeEnabled_text = getString("GroupCacheCannotBeEnabled_text");
public static String NoGroupCacheWhenVDInGroupHasCache_text = getString("NoGroupCacheWhenVDInGroupHasCache_text");
public static String GroupCacheRecommended_text = getString("GroupCacheRecommended_text");

public static String NoCacheForReplicaGroup_text = getString("NoCacheForReplicaGroup_text");
public static String ExpandCacheResourceWizard_title = getString("ExpandCacheResourceWizard_title");
public static String CacheResourceDoesNotExist_text = getString("CacheResourceDoesNotExist_text");
public static String GroupCacheResourceDoesNotExist_text = getString("GroupCacheResourceDoesNotExist_text");
public static String CacheResourceExpansionSuccessfulLog_text = getString("CacheResourceExpansionSuccessfulLog_text");
public static String CacheResourceExpansionFailedLog_text = getString("CacheResourceExpansionFailedLog_text");
/**
 * These three texts are the welcome page's instruction choices: CacheResourceWelcomePanel passes
 * the first one to its superclass and swaps in the expand or group text during init.
 */
public static String txtpaneInfoCacheResource_text = getString("txtpaneInfoCacheResource_text");
public static String txtpaneInfoGroupCacheResource_text = getString("txtpaneInfoGroupCacheResource_text");
public static String txtpaneInfoExpandCacheResource_text = getString("txtpaneInfoExpandCacheResource_text");

/**
 * From here through None_text the fields are final and cannot be reassigned after class
 * initialization. lblWelcome_text and lblWelcome2_text are the first two constructor arguments of
 * CacheResourceWelcomePanel.
 */
public static final String lblWelcome_text = getString("lblWelcome_text");
public static final String lblWelcome2_text = getString("lblWelcome2_text");
/**
 * Many keys come in pairs, with and without an Exp suffix, such as these two. Each is a separate
 * bundle entry, so both must exist or one of them shows its raw key.
 */
public static final String lblSubTitleSelCacheResourceCreateMethodExp_text = getString("lblSubTitleSelCacheResourceCreateMethodExp_text");
public static final String lblSubTitleSelCacheResourceCreateMethod_text = getString("lblSubTitleSelCacheResourceCreateMethod_text");
/**
 * These four keys end in _Text with a capital T. Bundle lookups are case-sensitive, so the bundle
 * entries must use exactly this case.
 */
public static final String txtAreaCustomExp_Text = getString("txtAreaCustomExp_Text");
public static final String txtAreaCustom_Text = getString("txtAreaCustom_Text");
public static final String txtAreaExpressExp_Text = getString("txtAreaExpressExp_Text");
public static final String txtAreaExpress_Text = getString("txtAreaExpress_Text");

public static final String lblHeadingSelCacheResourceCreateMethodExp_text = getString("lblHeadingSelCacheResourceCreateMethodExp_text");
public static final String lblHeadingSelCacheResourceCreateMethod_text = getString("lblHeadingSelCacheResourceCreateMethod_text");
public static final String lblSubHeadingSelCacheResourceCreateMethodExp_text = getString("lblSubHeadingSelCacheResourceCreateMethodExp_text");
public static final String lblSubHeadingSelCacheResourceCreateMethod_text = getString("lblSubHeadingSelCacheResourceCreateMethod_text");

public static final String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
public static final String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
public static final String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
public static final String NoVirtualDeviceFitError_text = getString("NoVirtualDeviceFitError_text");
public static final String NoVirtualDeviceFitErrorExp_text = getString("NoVirtualDeviceFitErrorExp_text");

public static final String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
public static final String lblSubTitleSelPD4Exp_text = getString("lblSubTitleSelPD4Exp_text");
public static final String lblHeadingSelPD_text = getString("lblHeadingSelPD_text");
public static final String lblSubHeadingSelPD4Exp_text = getString("lblSubHeadingSelPD4Exp_text");
public static final String lblSubHeadingSelPD_text = getString("lblSubHeadingSelPD_text");

public static final String lblSubTitleCfgVD_text = getString("lblSubTitleCfgVD_text");
public static final String lblClickNextCfgVD_text = getString("lblClickNextCfgVD_text");
/**
 * In this group the paired keys use the suffix Expand instead of Exp.
 */
public static final String lblHeadingCfgVDExpand_text = getString("lblHeadingCfgVDExpand_text");
public static final String lblHeadingCfgVD_text = getString("lblHeadingCfgVD_text");
public static final String lblSubHeadingCfgVDExpand_text = getString("lblSubHeadingCfgVDExpand_text");
public static final String lblSubHeadingCfgVD_text = getString("lblSubHeadingCfgVD_text");

public static final String lblHeadingExpandCacheResource_text = getString("lblHeadingExpandCacheResource_text");
public static final String lblHeadingCreateCacheResource_text = getString("lblHeadingCreateCacheResource_text");
public static final String lblHeadingCreateGroupCacheResource_text = getString("lblHeadingCreateGroupCacheResource_text");
public static final String lblSubHeadingExpandCacheResource_text = getString("lblSubHeadingExpandCacheResource_text");
public static final String lblSubHeadingCreateCacheResource_text = getString("lblSubHeadingCreateCacheResource_text");
public static final String lblSubTitleExpandCacheResource_text = getString("lblSubTitleExpandCacheResource_text");
public static final String lblSubTitleCreateCacheResource_text = getString("lblSubTitleCreateCacheResource_text");
public static final String lblClickNextExpandCacheResource_text = getString("lblClickNextExpandCacheResource_text");
public static final String lblClickNextCreateCacheResource_text = getString("lblClickNextCreateCacheResource_text");

/**
 * These two error texts and the next two entries are the last final fields.
 */
public static final String CreateCacheResource_Error_text = getString("CreateCacheResource_Error_text");
public static final String ExpandCacheResource_Error_text = getString("ExpandCacheResource_Error_text");
public static final String ResourceInfo_text = getString("ResourceInfo_text");
public static final String None_text = getString("None_text");

/**
 * From here to the end of the class the fields are mutable again, like the first block.
 */
public static String CreateCacheResource_text = getString("CreateCacheResource_text");
public static String CreateGroupCacheResource_text = getString("CreateGroupCacheResource_text");
public static String ExpandCacheResource_text = getString("ExpandCacheResource_text");
public static String AddCacheResourceStatusSuccessful_text = getString("AddCacheResourceStatusSuccessful_text");
public static String AddCacheResourceStatusFailed_text = getString("AddCacheResourceStatusFailed_text");
public static String ExpandCacheResourceStatusSuccessful_text = getString("ExpandCacheResourceStatusSuccessful_text");
public static String ExpandCacheResourceStatusFailed_text = getString("ExpandCacheResourceStatusFailed_text");
public static String AddGroupCacheResourceStatusSuccessful_text = getString("AddGroupCacheResourceStatusSuccessful_text");
public static String AddGroupCacheResourceStatusFailed_text = getString("AddGroupCacheResourceStatusFailed_text");
public static String SnapshotGroup_text = getString("SnapshotGroup_text");

// new string for cache Properties support
public static String CachePropertiesDialog_title   = getString("CachePropertiesDialog_title");
public static String CacheResourceInfo_text   = getString("CacheResourceInfo_text");
public static String GroupCacheResourceInfo_text   = getString("GroupCacheResourceInfo_text");
/**
 * Each CacheProperty label is a separate entry; for example, CacheProperty_lblcmdCount and
 * CacheProperty_lblcmdCount2 are looked up independently.
 */
public static String CacheProperty_lblThresholdPerc = getString("CacheProperty_lblThresholdPerc");
public static String CacheProperty_lblPerc = getString("CacheProperty_lblPerc");
public static String CacheProperty_lblInactivity = getString("CacheProperty_lblInactivity");
public static String CacheProperty_lblms = getString("CacheProperty_lblms");
public static String CacheProperty_lblcmdCount = getString("CacheProperty_lblcmdCount");
public static String CacheProperty_lblcmdCount2= getString("CacheProperty_lblcmdCount2");
public static String SetCachePropertiesError_text = getString("SetCachePropertiesError_text");
public static String CachePropertiesNotSupported_text = getString("CachePropertiesNotSupported_text");
public static String SetCacheProperties_text = getString("SetCacheProperties_text");
public static String SetGroupCacheProperties_text = getString("SetGroupCacheProperties_text");
public static String lblSubTitleSetCacheProperties_text = getString("lblSubTitleSetCacheProperties_text");
public static String lblHeadingSetCacheProperties_text = getString("lblHeadingSetCacheProperties_text"); 
public static String txtAreaThreshold_text = getString("txtAreaThreshold_text");
public static String txtAreaInactivity_text = getString("txtAreaInactivity_text");
public static String txtAreaCmdcount_text = getString("txtAreaCmdcount_text");
public static String lblSubHeadingSetCacheProperties_text = getString("lblSubHeadingSetCacheProperties_text");
public static String GetCachePropertiesError_text = getString("GetCachePropertiesError_text");
public static String InvalidVirtualDev_text = getString("InvalidVirtualDev_text");
public static String CacheProperties_tab_text = getString("CacheProperties_tab_text");
public static String GroupCacheAlreadyEnabledForVD_text = getString("GroupCacheAlreadyEnabledForVD_text");
/**
 * chkboxSkipDup and CacheProperty_chkboxSkipDup are two separate keys, so editing one bundle entry
 * leaves the other field unchanged.
 */
public static String chkboxSkipDup = getString("chkboxSkipDup");
public static String CacheProperty_chkboxSkipDup = getString("CacheProperty_chkboxSkipDup");
public static String SkipDupDesc_text = getString("SkipDupDesc_text");
}
