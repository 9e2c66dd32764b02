/*
 * Supplies the console's shared UI strings. A resource bundle is fetched once when the class
 * initializes, and every public static field is filled through getString with a key equal to its
 * own name. getString looks the key up and passes a hit through
 * PrivateLabelReplacement.LabelReplace. On a missing entry it prints the stack trace and hands
 * back the key itself, so a gap shows as the raw key text rather than as an exception. Static
 * initializers run top to bottom, so bundle must stay declared before every field that calls
 * getString, and values are resolved only once.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CommonStr { 

	/**
	 * The throwaway instance only supplies the class name, so the bundle base name becomes
	 * com.rennonix.ipsan.console.util.CommonStrConst. This must remain the first static
	 * initializer. A field declared above it would call getString while bundle is still null and
	 * get a NullPointerException. The MissingResourceException catch does not cover that, so class
	 * initialization would fail.
	 */
	static ResourceBundle		bundle = Resource.getResourceHandle( (new CommonStr()).getClass().getName()+"Const");;
	
	/**
	 * The bundle initializer constructs one instance just to call getClass; the class keeps no
	 * instance state.
	 */
	public CommonStr() {
	}
	/**
	 * Every field below is initialized through this method, and other code can call it for keys
	 * that have no field. The result is the bundle text after label replacement, or the key
	 * unchanged when the bundle lacks it.
	 */
	public static final String getString(String key) {
		// Seeding with the key makes the key the fallback result; e.g. a missing "btnOk_text"
		// entry yields the string "btnOk_text".
		String val = key;
		try {
			val = bundle.getString(key);
			// Label replacement runs only on a value that was found; the fallback key is returned
			// untouched.
			val = PrivateLabelReplacement.LabelReplace(val);
		} catch(MissingResourceException e) {
			// A missing key is reported on standard error but not rethrown. One absent entry
			// therefore cannot stop the class, and every other string in it, from initializing.
			e.printStackTrace();
			return val;
		}
		return val;
	}

	//
	// Startup message
	//
	public static String SANClientRPC_server_not_started = getString("SANClientRPC_server_not_started");

	//
	// days of week
	//
	public static String sunday_text = getString("sunday_text");
	/**
	 * Each day field holds whatever the bundle gave at class load. The fields are not final, so
	 * any code can overwrite a value for the whole console.
	 */
	public static String monday_text = getString("monday_text");
	public static String tuesday_text = getString("tuesday_text");
	public static String wednesday_text = getString("wednesday_text");
	public static String thursday_text = getString("thursday_text");
	public static String friday_text = getString("friday_text");
	public static String saturday_text = getString("saturday_text");

	//
	// commonly used button
	//
	public static String btnOk_text = getString("btnOk_text");
	/**
	 * Shared button captions. Each string literal must match a bundle key exactly, including case;
	 * otherwise the field shows that literal.
	 */
	public static String btnCancel_text = getString("btnCancel_text");
	public static String btnYes_text = getString("btnYes_text");
	public static String btnNo_text = getString("btnNo_text");
	public static String btnClose_text = getString("btnClose_text");

	//
	// others
	//
	public static String IPStorServer_not_connected_text = getString("IPStorServer_not_connected_text");
	public static String read_only_access_warning = getString("read_only_access_warning");
	public static String non_exclusive_read_write_access_warning = getString("non_exclusive_read_write_access_warning");
	// this is the warning help text with both "Read Only" and "NExRW" options
	public static String combine_access_warning = getString("combine_access_warning");
	/**
	 * Unit and label strings are resolved independently, so a missing key affects only its own
	 * field.
	 */
	public static String Mbytes_text = getString("Mbytes_text");
	public static String Mbytes_sec_text = getString("Mbytes_sec_text");
	public static String seconds_text = getString("seconds_text");
	public static String MB_text = getString("MB_text");
	public static String Percentage_text = getString("Percentage_text");
	public static String InvalidIP_text = getString("InvalidIP_text");
	public static String Error_title = getString("Error_title");
	public static String Bytes_text = getString("Bytes_text");

	//
	// SAN device fields
	//
	public static String DeviceName_text = getString("DeviceName_text");
	/**
	 * Device property labels follow the same key-equals-name pattern. Their order among these
	 * fields has no effect, because getString reads only bundle.
	 */
	public static String DeviceCategory_text = getString("DeviceCategory_text");
	public static String DeviceWWID_text = getString("DeviceWWID_text");
	public static String DeviceGUID_text = getString("DeviceGUID_text");
	public static String DeviceType_text = getString("DeviceType_text");
	public static String DeviceSize_text = getString("DeviceSize_text");
	public static String DeviceSectors_text = getString("DeviceSectors_text");
	public static String Hour_text = getString("Hour_text");
	public static String Minute_text = getString("Minute_text");
	public static String Day_text = getString("Day_text");
    public static String LogicalResource_text	= getString("LogicalResource_text");
    public static String SAN_text				= getString("SAN_text");
    public static String NAS_text				= getString("NAS_text");
    public static String SANReplica_text		= getString("SANReplica_text");
    public static String NASReplica_text		= getString("NASReplica_text");
    public static String CopyManager_text		= getString("CopyManager_text");
    public static String Snapshot_text			= getString("Snapshot_text");
    public static String Cache_text				= getString("Cache_text");

    
	//
	// transaction related errors
	//
	public static String BeginTransactionFailed_text = getString("BeginTransactionFailed_text");
	/**
	 * Transaction failure and refresh messages. getString returns them as stored after label
	 * replacement, without any formatting of its own.
	 */
	public static String BeginTransactionOnServerFailed_text = getString("BeginTransactionOnServerFailed_text");
	public static String BeginTransactionFailedOnPrimary_text = getString("BeginTransactionFailedOnPrimary_text");
	public static String BeginTransactionFailedOnSecondary_text = getString("BeginTransactionFailedOnSecondary_text");
	public static String InvalidServerConfig_text = getString("InvalidServerConfig_text");
	public static String BeginTransactionFailedOnTarget_text = getString("BeginTransactionFailedOnTarget_text");
	public static String ConfigChangedOnServer_NeedRefresh_text = getString("ConfigChangedOnServer_NeedRefresh_text");
	public static String ConfigChangedOnPrimary_NeedRefresh_text = getString("ConfigChangedOnPrimary_NeedRefresh_text");
	public static String ConfigChangedOnSecondary_NeedRefresh_text = getString("ConfigChangedOnSecondary_NeedRefresh_text");
	public static String ConfigChangedOnTarget_NeedRefresh_text = getString("ConfigChangedOnTarget_NeedRefresh_text");
	public static String ServerConnectionBroken_text = getString("ServerConnectionBroken_text");

	//
	// others
	//
	public static String yes_text = getString("yes_text");
	/**
	 * yes_text and no_text are separate keys from btnYes_text and btnNo_text, so value text and
	 * button captions can be worded differently.
	 */
	public static String no_text = getString("no_text");
	public static String SANIP_text = getString("SANIP_text");
	public static String FibreChannel_text = getString("FibreChannel_text");
	public static String iSCSI_text = getString("iSCSI_text");
	public static String SCSI_text = getString("SCSI_text");

	/**
	 * Operating system labels. Like every field here, they are fixed strings after class load and
	 * are not refreshed if the bundle changes.
	 */
	public static String OS_WINDOWS = getString("OS_WINDOWS");
	public static String OS_WIN95 = getString("OS_WIN95");
	public static String OS_WIN98 = getString("OS_WIN98");
	public static String OS_WINME = getString("OS_WINME");
	public static String OS_WINNT = getString("OS_WINNT");
	public static String OS_WINNT4 = getString("OS_WINNT4");
	public static String OS_WINDOWS2000 = getString("OS_WINDOWS2000");
	public static String OS_NETWARE = getString("OS_NETWARE");
	public static String OS_NW4 = getString("OS_NW4");
	public static String OS_NW5 = getString("OS_NW5");
	public static String OS_LINUX = getString("OS_LINUX");
	public static String OS_UNIX = getString("OS_UNIX");
	public static String OS_SOLARIS = getString("OS_SOLARIS");
	public static String OS_SOLARIS6 = getString("OS_SOLARIS6");
	public static String OS_SOLARIS7 = getString("OS_SOLARIS7");
	public static String OS_SOLARIS8 = getString("OS_SOLARIS8");
	public static String OS_AIX = getString("OS_AIX");
	public static String OS_AIX_4_1 = getString("OS_AIX_4_1");
	public static String OS_AIX_4_2 = getString("OS_AIX_4_2");
	public static String OS_AIX_4_3 = getString("OS_AIX_4_3");
	public static String OS_AIX_5 = getString("OS_AIX_5");
	public static String OS_HPUX = getString("OS_HPUX");
	public static String OS_HPUX_11 = getString("OS_HPUX_11");
	public static String OS_HPUX_11i = getString("OS_HPUX_11i");

	/**
	 * Processor labels. Each literal key must match the bundle entry exactly as spelled for the
	 * lookup to succeed.
	 */
	public static String CPU_INTEL = getString("CPU_INTEL");
	public static String CPU_PENTINUM = getString("CPU_PENTINUM");
	public static String CPU_PENTINUM_II = getString("CPU_PENTINUM_II");
	public static String CPU_PENTINUM_III = getString("CPU_PENTINUM_III");
	public static String CPU_PENTINUM_IIII = getString("CPU_PENTINUM_IIII");
	public static String CPU_ITANIUM = getString("CPU_ITANIUM");
	public static String CPU_AMD = getString("CPU_AMD");
	public static String CPU_AMD_K5 = getString("CPU_AMD_K5");
	public static String CPU_AMD_K6 = getString("CPU_AMD_K6");
	public static String CPU_ATHLON = getString("CPU_ATHLON");
	public static String CPU_SPARC = getString("CPU_SPARC");
	public static String CPU_SPARC_V9 = getString("CPU_SPARC_V9");
	public static String CPU_PA_RISC = getString("CPU_PA_RISC");
	public static String CPU_PA_RISC1_0 = getString("CPU_PA_RISC1_0");
	public static String CPU_PA_RISC1_1 = getString("CPU_PA_RISC1_1");
	public static String CPU_POWER_RS = getString("CPU_POWER_RS");
	public static String CPU_POWER_PC = getString("CPU_POWER_PC");
	public static String CPU_IA64     = getString("CPU_IA64");

	public static String Use_UTF8     = getString("Use_UTF8");
	public static String Use_MultipleIPs     = getString("Use_MultipleIPs");
	public static String Use_IPv4     = getString("Use_IPv4");
	public static String Use_IPv6     = getString("Use_IPv6");


	public static String MHz_text = getString("MHz_text");
	/**
	 * Unlike most fields here, these are final and cannot be reassigned. DataExporter hands the
	 * txt and csv extension and description pairs to ExtensionFileFilter. It shows file_exist_text
	 * when a chosen export file already exists.
	 */
	public static final String	txt_extension_text	= getString("txt_extension_text");
	public static final String	txt_type_desc_text	= getString("txt_type_desc_text");
	public static final String	csv_extension_text	= getString("csv_extension_text");
	public static final String	csv_type_desc_text	= getString("csv_type_desc_text");
	public static final String	file_exist_text = getString("file_exist_text");
	public static final String	MaximumVirtualDevReached_text	= getString("MaximumVirtualDevReached_text");

	/**
	 * ConfirmDialog_Yes_text is its own key, separate from btnYes_text and yes_text, so each use
	 * can carry different wording.
	 */
	public static String ConfirmDialog_title = getString("ConfirmDialog_title");
	public static String ConfirmDialog_Confirmation_text = getString("ConfirmDialog_Confirmation_text");
	public static String ConfirmDialog_Yes_text = getString("ConfirmDialog_Yes_text");
	public static String NoInformNextTime_text = getString("NoInformNextTime_text");
	public static String None_text = getString("None_text");
	public static String Warning_text = getString("Warning_text");
	
	//
	// Software options.
	//
	public static String OPTION_FC_Desc  = getString("OPTION_FC_Desc");
	/**
	 * Option descriptions use one key per option code. A missing key leaves the literal key, e.g.
	 * "OPTION_FC_Desc", as the visible description.
	 */
	public static String OPTION_SIP_Desc = getString("OPTION_SIP_Desc");
	public static String OPTION_ISC_Desc = getString("OPTION_ISC_Desc");
	public static String OPTION_LIC_Desc = getString("OPTION_LIC_Desc");
	public static String OPTION_SYS_Desc = getString("OPTION_SYS_Desc");
	public static String OPTION_FO_Desc  = getString("OPTION_FO_Desc");
	public static String OPTION_NCF_Desc = getString("OPTION_NCF_Desc");
	public static String OPTION_SUP_Desc = getString("OPTION_SUP_Desc");
	public static String OPTION_SH_Desc  = getString("OPTION_SH_Desc");
	public static String OPTION_RST_Desc = getString("OPTION_RST_Desc");
	public static String OPTION_MIR_Desc = getString("OPTION_MIR_Desc");
	public static String OPTION_RPL_Desc = getString("OPTION_RPL_Desc");
	public static String OPTION_SCP_Desc = getString("OPTION_SCP_Desc");
	public static String OPTION_TM_Desc  = getString("OPTION_TM_Desc");
	public static String OPTION_BK_Desc  = getString("OPTION_BK_Desc");
	public static String OPTION_CM_Desc  = getString("OPTION_CM_Desc");
	public static String OPTION_XM_Desc  = getString("OPTION_XM_Desc");
	
	/**
	 * Supported_text and NotSupported_text are kept as two keys, so each state can be translated
	 * on its own.
	 */
	public static String Supported_text = getString("Supported_text");
	public static String NotSupported_text = getString("NotSupported_text");

	//
	// ISOptionFeatureTable column name.
	//
	public static String ISOptionFeatureColumn_Option = getString("ISOptionFeatureColumn_Option");

	//
	// SANControl
	//
	public static String Select_All_text = getString("Select_All_text");
	public static String Deselect_All_text = getString("Deselect_All_text");
	public static String Value_NA = getString("Value_NA");

	//
	// SANDevice
	//
	public static String DeviceCategory_Direct_text = getString("DeviceCategory_Direct_text");
	/**
	 * These category texts are separate keys from the DeviceCategory_text label above.
	 */
	public static String DeviceCategory_Virtualized_text = getString("DeviceCategory_Virtualized_text");
	public static String DeviceCategory_ServiceEnabled_text = getString("DeviceCategory_ServiceEnabled_text");

	//
	// common
	//
	public static String ResourceNameFilterDesc_text = getString("ResourceNameFilterDesc_text");
	/**
	 * These common strings mix final and non-final fields; only the key_ pair in this group is
	 * protected from reassignment.
	 */
	public static String NameFilterDesc_text = getString("NameFilterDesc_text");
	public static String blank_text = getString("blank_text");
	public static String Column_Name = getString("Column_Name");
	public static String Column_Status = getString("Column_Status");	
	public static String successful_text =	getString("successful_text");
	public static final String	key_extension_text =	getString("key_extension_text");
	public static final String	key_type_desc_text = 	getString("key_type_desc_text");
	
	/**
	 * These final extension and description pairs are declared in the same form as the txt and csv
	 * ones that DataExporter uses.
	 */
	public static final String	html_extension_text = 	getString("html_extension_text");
	public static final String	html_type_desc_text = 	getString("html_type_desc_text");
	public static final String	pdf_extension_text = 	getString("pdf_extension_text");
	public static final String	pdf_type_desc_text = 	getString("pdf_type_desc_text");
	public static final String	xls_extension_text = 	getString("xls_extension_text");
	public static final String	xls_type_desc_text = 	getString("xls_type_desc_text");
}
