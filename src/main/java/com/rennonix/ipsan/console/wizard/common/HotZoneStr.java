/*
 * Loads a fixed set of text strings from a resource bundle once, during class initialization. The
 * bundle's name is this class's fully qualified name with "Const" appended. Each public static
 * field is filled by calling getString with a key spelled exactly like the field name, so the
 * static bundle field must be initialized before any of them. getString passes each value it finds
 * through PrivateLabelReplacement.LabelReplace and falls back to the raw key when the bundle lacks
 * it, so a missing entry shows up as its key text instead of failing. Nothing is looked up again
 * after loading, so later bundle changes never reach values already stored.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Has only static members; its default constructor is used in the bundle initializer just to
 * obtain the class name.
 */
public class HotZoneStr
{
	/**
	 * Must stay above every string field, because static initializers run in textual order. Moved
	 * below them, bundle would still be null when getString first runs, and the resulting
	 * NullPointerException is not caught there, so class initialization would fail. The name built
	 * here is com.rennonix.ipsan.console.wizard.common.HotZoneStr plus Const, giving
	 * com.rennonix.ipsan.console.wizard.common.HotZoneStrConst. The field is package-private and
	 * non-final, so other code in this package can replace it, but fields already loaded keep
	 * their old values.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new HotZoneStr().getClass().getName() + "Const");

	/**
	 * Returns the bundle value for key after label replacement. The replacement is applied only to
	 * values actually found, never to the fallback key that the catch returns.
	 */
	public final static String getString(String key)
	{
		try
		{
			// Both the lookup and the replacement sit inside the try, yet only
			// MissingResourceException is handled. Any other exception from either call escapes,
			// and while the fields below are being initialized that aborts initialization of the
			// whole class, so none of its strings become usable.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		}
		catch (MissingResourceException e) 
		{
			// A stack trace goes to standard error for every missing key, so a bundle lacking
			// several entries prints one trace per absent key during class loading.
			e.printStackTrace();
			// Returning the key keeps the result non-null. For example, if lblKB_text is absent
			// from the bundle, the field lblKB_text holds the literal string lblKB_text.
			return key;
		}
	}
	
	/**
	 * The fields below are initialized top to bottom with one bundle lookup each. A misspelled key
	 * still compiles; it just yields the key text at runtime through the fallback in getString.
	 */
	public static String EnableHotZoneWizard_title = getString("EnableHotZoneWizard_title");	
	public static String NoSourceDevice_text = getString("NoSourceDevice_text");
	public static String HotZoneAlreadyEnabled_text = getString("HotZoneAlreadyEnabled_text");
	public static String NoHotZoneResource_text = getString("NoHotZoneResource_text");
	public static String HotZoneResourceWizard_title = getString("HotZoneResourceWizard_title");
	public static String HotZoneResourceAlreadyExist_text = getString("HotZoneResourceAlreadyExist_text");
	public static String ExpandHotZoneResourceWizard_title = getString("ExpandHotZoneResourceWizard_title");
	public static String HotZoneResourceDoesNotExist_text = getString("HotZoneResourceDoesNotExist_text");
	public static String HotZoneResourceExpansionSuccessfulLog_text = getString("HotZoneResourceExpansionSuccessfulLog_text");
	public static String HotZoneResourceExpansionFailedLog_text = getString("HotZoneResourceExpansionFailedLog_text");
	public static String txtpaneInfoHotZoneResource_text = getString("txtpaneInfoHotZoneResource_text");
	public static String txtpaneInfoExpandHotZoneResource_text = getString("txtpaneInfoExpandHotZoneResource_text");
	/**
	 * From here through HotZoneResourceNotCreated_text the fields are final and cannot be
	 * reassigned after loading. The non-final public fields above and at the end can be
	 * overwritten by any caller, which changes the text for every later reader.
	 */
	public final static String lblWelcome_text = getString("lblWelcome_text");
	public final static String lblWelcome2_text = getString("lblWelcome2_text");
	public final static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public final static String lblSubTitleSelHotZoneCreateMethodExp_text = getString("lblSubTitleSelHotZoneCreateMethodExp_text");
	/**
	 * The tab before the equals sign is only whitespace; the key string itself matches the field
	 * name exactly.
	 */
	public final static String lblSubTitleSelHotZoneCreateMethod_text	 = getString("lblSubTitleSelHotZoneCreateMethod_text");
	public final static String txtAreaCustomExp_Text	 = getString("txtAreaCustomExp_Text");
	public final static String txtAreaCustom_Text = getString("txtAreaCustom_Text");
	public final static String txtAreaExpressExp_Text	 = getString("txtAreaExpressExp_Text");
	public final static String txtAreaExpress_Text = getString("txtAreaExpress_Text");
	public final static String lblHeadingSelHotZoneCreateMethodExp_text	 = getString("lblHeadingSelHotZoneCreateMethodExp_text");
	public final static String lblHeadingSelHotZoneCreateMethod_text = getString("lblHeadingSelHotZoneCreateMethod_text");
	public final static String lblSubHeadingSelHotZoneCreateMethodExp_text = getString("lblSubHeadingSelHotZoneCreateMethodExp_text");
	public final static String lblSubHeadingSelHotZoneCreateMethod_text	 = getString("lblSubHeadingSelHotZoneCreateMethod_text");
	public final static String SelectDifferentDrive_text = getString("SelectDifferentDrive_text");
	public final static String SelectDifferentChannel_text = getString("SelectDifferentChannel_text");
	public final static String SelectAnyAvailableDrive_text = getString("SelectAnyAvailableDrive_text");
	public final static String NoVirtualDeviceFitError_text	 = getString("NoVirtualDeviceFitError_text");
	public final static String NoVirtualDeviceFitErrorExp_text	 = getString("NoVirtualDeviceFitErrorExp_text");
	public final static String lblSubTitleSelPD_text = getString("lblSubTitleSelPD_text");
	public final static String lblSubTitleSelPD4Exp_text = getString("lblSubTitleSelPD4Exp_text");
	public final static String lblHeadingSelPD_text	 = getString("lblHeadingSelPD_text");
	public final static String lblSubHeadingSelPD4Exp_text = getString("lblSubHeadingSelPD4Exp_text");
	public final static String lblSubHeadingSelPD_text	 = getString("lblSubHeadingSelPD_text");
	public final static String lblSubTitleCfgVD_text = getString("lblSubTitleCfgVD_text");
	public final static String lblClickNextCfgVD_text = getString("lblClickNextCfgVD_text");
	public final static String lblHeadingCfgVDExpand_text = getString("lblHeadingCfgVDExpand_text");
	public final static String lblHeadingCfgVD_text	= getString("lblHeadingCfgVD_text");
	public final static String lblSubHeadingCfgVDExpand_text = getString("lblSubHeadingCfgVDExpand_text");
	public final static String lblSubHeadingCfgVD_text = getString("lblSubHeadingCfgVD_text");
	public final static String lblSubTitleViewConfiguredHotZoneDevice_text = getString("lblSubTitleViewConfiguredHotZoneDevice_text");
	public final static String lblHeadingViewConfiguredHotZoneDevice_text = getString("lblHeadingViewConfiguredHotZoneDevice_text");
	public final static String lblSubHeadingViewConfiguredHotZoneDevice_text	 = getString("lblSubHeadingViewConfiguredHotZoneDevice_text");
	public final static String lblSubTitlePolicy_text = getString("lblSubTitlePolicy_text");
	public final static String txtAreaPolicyDesc_text = getString("txtAreaPolicyDesc_text");
	public final static String lblHeadingPolicy_text = getString("lblHeadingPolicy_text");
	public final static String lblHeadingPolicyBatchMode_text = getString("lblHeadingPolicyBatchMode_text");
	public final static String lblHeadingPolicyBatchModeReplica_text = getString("lblHeadingPolicyBatchModeReplica_text");
	public final static String lblSubHeadingPolicy_text = getString("lblSubHeadingPolicy_text");
	/**
	 * Unit labels are resolved independently like every other field, so a missing lblMB_text
	 * leaves lblKB_text and lblGB_text with their bundle values.
	 */
	public final static String lblKB_text = getString("lblKB_text");
	public final static String lblMB_text = getString("lblMB_text");
	public final static String lblGB_text = getString("lblGB_text");
	public final static String lblSeconds_text = getString("lblSeconds_text");
	public final static String lblMinutes_text = getString("lblMinutes_text");
	public final static String lblHours_text = getString("lblHours_text");
	public final static String readOnly_text = getString("readOnly_text");
	public final static String writeOnly_text = getString("writeOnly_text");
	public final static String readNwrite_text = getString("readNwrite_text");
	public final static String IOsOnly_text = getString("IOsOnly_text");
	public final static String bytesOnly_text = getString("bytesOnly_text");
	public final static String IOsNbytes_text = getString("IOsNbytes_text");
	public final static String lblZoneSize_text = getString("lblZoneSize_text");
	public final static String lblReadWeight_text = getString("lblReadWeight_text");
	public final static String lblIOWeight_text = getString("lblIOWeight_text");
	public final static String lblMonitorInterval_text = getString("lblMonitorInterval_text");
	public final static String txtAreaDescZoneSize_text = getString("txtAreaDescZoneSize_text");
	public final static String txtAreaDescReadWeight_text = getString("txtAreaDescReadWeight_text");
	public final static String txtAreaDescIOWeight_text = getString("txtAreaDescIOWeight_text");
	public final static String txtAreaDescMonitorInterval_text = getString("txtAreaDescMonitorInterval_text");
	public final static String lblHeadingEnableHotZone_text = getString("lblHeadingEnableHotZone_text");
	public final static String lblSubHeadingEnableHotZone_text = getString("lblSubHeadingEnableHotZone_text");
	public final static String lblSubTitleEnableHotZone_text = getString("lblSubTitleEnableHotZone_text");
	public final static String lblClickNextEnableHotZone_text = getString("lblClickNextEnableHotZone_text");
	public final static String EnableHotZoneResource_Error_text = getString("EnableHotZoneResource_Error_text");
	public final static String lblHeadingExpandHotZoneResource_text = getString("lblHeadingExpandHotZoneResource_text");
	public final static String lblHeadingCreateHotZoneResource_text = getString("lblHeadingCreateHotZoneResource_text");
	public final static String lblSubHeadingExpandHotZoneResource_text = getString("lblSubHeadingExpandHotZoneResource_text");
	public final static String lblSubHeadingCreateHotZoneResource_text = getString("lblSubHeadingCreateHotZoneResource_text");
	public final static String lblSubTitleExpandHotZoneResource_text = getString("lblSubTitleExpandHotZoneResource_text");
	public final static String lblSubTitleCreateHotZoneResource_text = getString("lblSubTitleCreateHotZoneResource_text");
	public final static String lblClickNextExpandHotZoneResource_text = getString("lblClickNextExpandHotZoneResource_text");
	public final static String lblClickNextCreateHotZoneResource_text = getString("lblClickNextCreateHotZoneResource_text");
	public final static String CreateHotZoneResource_Error_text = getString("CreateHotZoneResource_Error_text");
	public final static String ExpandHotZoneResource_Error_text = getString("ExpandHotZoneResource_Error_text");
	/**
	 * static final in this order is identical to the final static used above; Java treats the
	 * modifier order as equivalent.
	 */
	public static final String ResourceInfo_text = getString("ResourceInfo_text");
	public static final String HotZoneResourceInfo_text = getString("HotZoneResourceInfo_text");
	public static final String None_text = getString("None_text");
	public static final String HotZonePolicy_text = getString("HotZonePolicy_text");
	public static final String HotZonePolicyDialog_title = getString("HotZonePolicyDialog_title");
	public static final String HotZonePolicy_tab_text = getString("HotZonePolicy_tab_text");
	public static final String HotZoneAccessPolicy_tab_text = getString("HotZoneAccessPolicy_tab_text");
	public static final String HotZonePolicyDialog_Failed_text = getString("HotZonePolicyDialog_Failed_text");
	public static final String HotZonePolicyDialog_RPCTimeout_Error_text = getString("HotZonePolicyDialog_RPCTimeout_Error_text");
	public static final String HotZoneNotEnabled_text = getString("HotZoneNotEnabled_text");
	public static final String HotZoneResourceNotCreated_text = getString("HotZoneResourceNotCreated_text");
	/**
	 * Fields from here to the end are non-final again. Assigning a new string to, say,
	 * UnableToEnableHotZone_text replaces it for all code that reads the field afterwards.
	 */
	public static String UnableToEnableHotZone_text = getString("UnableToEnableHotZone_text");
	public static String UnableToCreateHotZoneResource_text = getString("UnableToCreateHotZoneResource_text");
	public static String UnableToExpandHotZoneResource_text = getString("UnableToExpandHotZoneResource_text");
	public static String ClientAssignedInfo_text = getString("ClientAssignedInfo_text");
	public static String NoHotZonePolicyForResource_text = getString("NoHotZonePolicyForResource_text");
	public static String CreateHotZoneResource_text = getString("CreateHotZoneResource_text");
	public static String ExpandHotZoneResource_text = getString("ExpandHotZoneResource_text");
	public static String EnableHotZone_text = getString("EnableHotZone_text");
	public static String AddHotZoneResourceStatusSuccessful_text = getString("AddHotZoneResourceStatusSuccessful_text");
	public static String AddHotZoneResourceStatusFailed_text = getString("AddHotZoneResourceStatusFailed_text");
	public static String ExpandHotZoneResourceStatusSuccessful_text = getString("ExpandHotZoneResourceStatusSuccessful_text");
	public static String ExpandHotZoneResourceStatusFailed_text = getString("ExpandHotZoneResourceStatusFailed_text");
	public static String EnableHotZoneStatusSuccessful_text = getString("EnableHotZoneStatusSuccessful_text");
	public static String EnableHotZoneStatusFailed_text	 = getString("EnableHotZoneStatusFailed_text");
	public static String ZoneSize_text = getString("ZoneSize_text");
	public static String ReadWeight_text = getString("ReadWeight_text");
	public static String IOWeight_text = getString("IOWeight_text");
	public static String MonitorInterval_text = getString("MonitorInterval_text");
	/**
	 * These keys are read from the same Const bundle as the earlier ones, so each must be present
	 * there too or it falls back to its own key name.
	 */
	public static String ChainTimeout_text = getString("ChainTimeout_text");
	/**
	 * The key keeps its mixed casing, and ResourceBundle keys are case-sensitive, so the bundle
	 * entry must match character for character or the key text is used.
	 */
	public static String Err_InvalidmaxReadahead_text = getString("Err_InvalidmaxReadahead_text");
	public static String MaxChains_text = getString("MaxChains_text");
	public static String MaxReadahead_text = getString("MaxReadahead_text");
	public static String PrefetchProperties_text = getString("PrefetchProperties_text");
	public static String Readahead_text = getString("Readahead_text");
	public static String lblChainTimeout_text = getString("lblChainTimeout_text");
	public static String lblHeadingPrefetchProperty_text = getString("lblHeadingPrefetchProperty_text");
	public static String lblHeadingSelSetupType_text = getString("lblHeadingSelSetupType_text");
	public static String lblMaxChains_text = getString("lblMaxChains_text");
	public static String lblMaxReadahead_text = getString("lblMaxReadahead_text");
	public static String lblMilliSeconds_text = getString("lblMilliSeconds_text");
	public static String lblReadahead_text = getString("lblReadahead_text");
	public static String lblSubHeadingPrefetchProperty_text = getString("lblSubHeadingPrefetchProperty_text");
	public static String lblSubHeadingSelSetupType_text = getString("lblSubHeadingSelSetupType_text");
	public static String lblSubTitleCreatePrefetch_text = getString("lblSubTitleCreatePrefetch_text");
	public static String lblSubTitleSelSetupType_text = getString("lblSubTitleSelSetupType_text");
	public static String prefetchSetup_text = getString("prefetchSetup_text");
	public static String rbtnPrefetch_text = getString("rbtnPrefetch_text");
	public static String rbtnReadCache_text = getString("rbtnReadCache_text");
	public static String readCacheSetup_text = getString("readCacheSetup_text");
	public static String txtAreaDescChainTimeout_text = getString("txtAreaDescChainTimeout_text");
	public static String txtAreaDescMaxChains_text = getString("txtAreaDescMaxChains_text");
	public static String txtAreaDescMaxReadahead_text = getString("txtAreaDescMaxReadahead_text");
	public static String txtAreaDescPrefetch_text = getString("txtAreaDescPrefetch_text");
	public static String txtAreaDescReadCache_text = getString("txtAreaDescReadCache_text");
	public static String txtAreaDescReadahead_text = getString("txtAreaDescReadahead_text");
}
