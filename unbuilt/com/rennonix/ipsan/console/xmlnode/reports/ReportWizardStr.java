/*
 * Loads the report wizard's display text once, when the class is first used, and exposes each
 * piece as a public static final String. Class initialization first opens the shared static
 * bundle. It then runs each constant's initializer in declaration order, and every String constant
 * below the bundle field is filled by getString. getString looks its key up in the bundle, passes
 * the text through PrivateLabelReplacement.LabelReplace and returns the result. A key absent from
 * the bundle does not stop initialization: the constant takes the key text itself, so the screen
 * shows the key rather than failing. After initialization the values never change, so later
 * changes to the bundle or the locale are not reflected.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds only static state, and nothing here creates an instance except the bundle initializer,
 * which relies on the implicit public no-argument constructor. Removing that constructor, for
 * example by declaring a private one with arguments, would break the bundle line. The JVM runs the
 * static initializer once, and any other thread that touches the class waits for it to finish, so
 * all readers see the resolved strings.
 */
public class ReportWizardStr {
	/**
	 * This must stay above every constant that calls getString. Static initializers run in textual
	 * order, so a constant declared earlier would call getString while bundle is still null. The
	 * resulting NullPointerException is not caught there and would abort initialization of the
	 * whole class. The bundle name is the class's full name plus "Const", e.g.
	 * "com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStrConst". The throwaway instance
	 * is used only to read that name, so renaming or moving this class changes which bundle is
	 * looked up.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ReportWizardStr().getClass().getName()
			+ "Const");

	/**
	 * Resolves one display string in two steps: a bundle lookup by exact, case-sensitive key, then
	 * LabelReplace applied to that text. The LabelReplace result is what callers and constants
	 * receive. Every constant initializer below calls this method while the class is still
	 * initializing, so it must depend on nothing declared after bundle. Called later at run time,
	 * it reads whatever bundle currently refers to, because bundle is not final. A constant, by
	 * contrast, keeps the value it got at class load.
	 */
	public static final String getString(String key) {
		// Only MissingResourceException is handled. Per the ResourceBundle contract, a null key
		// raises NullPointerException and a non-String value raises ClassCastException, and both
		// escape this method. If that happens in a constant initializer, class initialization
		// fails with ExceptionInInitializerError, and later uses of the class get
		// NoClassDefFoundError.
		try {
			// The lookup must come first so that LabelReplace works on localized text rather than
			// on the key. Any exception thrown inside LabelReplace is not a
			// MissingResourceException, so it propagates instead of falling back to the key.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			// Prints one stack trace to standard error for each missing key, and then continues. A
			// bundle that lacks several keys therefore produces several traces during class load,
			// but the class still initializes.
			e.printStackTrace();
			// Falls back to the key itself, which skips LabelReplace. For example, if
			// "No_Data_text" is absent, getString("No_Data_text") prints a trace and returns
			// "No_Data_text", and the No_Data_text constant then permanently holds that literal.
			return key;
		}
	}

	// Error message to be displayed when no report is selected in Step 1 of
	// create reports
	public static final String No_Report_Type_Selected_Text = getString("No_Report_Type_Selected_Text");

	// All Report Type titles
	public static final String Server_Throughput_title = getString("Server_Throughput_title");
	/**
	 * Each title is its own lookup. The string literal, not the field name, picks the bundle
	 * entry: renaming the field Filtered_Server_Throughput_title leaves the key
	 * "Filtered_Server_Throughput_title" unchanged. Changing the literal without adding that entry
	 * to the bundle yields the key text as the title.
	 */
	public static final String Filtered_Server_Throughput_title = getString("Filtered_Server_Throughput_title");
	/**
	 * The initializer is a method call, not a constant expression, so the compiler does not inline
	 * this value into other classes. Callers read it from this class at run time, and a bundle
	 * edit takes effect without recompiling them.
	 */
	public static final String SCSI_Channel_Throughput_title = getString("SCSI_Channel_Throughput_title");
	public static final String SCSI_Device_Throughput_title = getString("SCSI_Device_Throughput_title");
	public static final String SAN_Client_Usage_Distribution_title = getString("SAN_Client_Usage_Distribution_title");
	public static final String SAN_Device_Usage_Distribution_title = getString("SAN_Device_Usage_Distribution_title");
	/**
	 * The NAS disk-usage titles, from system down to share and user level, are five separate keys.
	 * Any one of them can be missing from the bundle while the rest resolve normally.
	 */
	public static final String NAS_System_DiskUsage_title = getString("NAS_System_DiskUsage_title");
	public static final String NAS_Device_DiskUsage_title = getString("NAS_Device_DiskUsage_title");
	public static final String NAS_Share_DiskUsage_title = getString("NAS_Share_DiskUsage_title");
	public static final String NAS_System_User_DiskUsage_title = getString("NAS_System_User_DiskUsage_title");
	public static final String NAS_Device_User_DiskUsage_title = getString("NAS_Device_User_DiskUsage_title");
	public static final String PhysicalResources_title = getString("PhysicalResources_title");
	public static final String DiskSpaceUsage_title = getString("DiskSpaceUsage_title");
	public static final String PhysicalResourcesAllocation_title = getString("PhysicalResourcesAllocation_title");
	/**
	 * This key differs from the one for PhysicalResourcesAllocation_title only by the "s" after
	 * "Resource". Bundle keys are matched exactly, so these are two separate entries that must
	 * both exist.
	 */
	public static final String PhysicalResourceAllocation_title = getString("PhysicalResourceAllocation_title");
	public static final String SANClientResourcesAllocation_title = getString("SANClientResourcesAllocation_title");
	public static final String SANResourcesAllocation_title = getString("SANResourcesAllocation_title");
	public static final String FCAdaptersConfig_title = getString("FCAdaptersConfig_title");
	public static final String ReplicationStatus_title = getString("ReplicationStatus_title");
	/**
	 * This title is resolved independently of SAN_Device_Usage_Distribution_title, and the two may
	 * carry different text.
	 */
	public static final String Device_Usage_Distribution_title = getString("Device_Usage_Distribution_title");
	public static final String Client_Throughput_title = getString("Client_Throughput_title");
	public static final String Resource_Throughput_title = getString("Resource_Throughput_title");
	/**
	 * This is the last title in the group. Its place in the file does not matter, because each
	 * title initializer reads only bundle, which is already set.
	 */
	public static final String BMR_Activity_title = getString("BMR_Activity_title");

	// Messages when throughput data can't be read
	public static final String throughputFormatError_text = getString("throughputFormatError_text");
	/**
	 * The no-data message and the format-error message above come from separate keys, so each can
	 * be localized separately.
	 */
	public static final String throughputDocNoData_text = getString("throughputDocNoData_text");

	// All Report Type names
	public static final String Server_Throughput_name = getString("Server_Throughput_name");
	/**
	 * The names use a "_name" key suffix, separate from the "_title" keys above. If a report's
	 * title key exists but its name key does not, the title shows bundle text while the name shows
	 * the raw key, for example "Filtered_Server_Throughput_name".
	 */
	public static final String Filtered_Server_Throughput_name = getString("Filtered_Server_Throughput_name");
	public static final String SCSI_Channel_Throughput_name = getString("SCSI_Channel_Throughput_name");
	public static final String SCSI_Device_Throughput_name = getString("SCSI_Device_Throughput_name");
	public static final String SAN_Client_Usage_Distribution_name = getString("SAN_Client_Usage_Distribution_name");
	public static final String SAN_Device_Usage_Distribution_name = getString("SAN_Device_Usage_Distribution_name");
	public static final String NAS_System_DiskUsage_name = getString("NAS_System_DiskUsage_name");
	public static final String NAS_Device_DiskUsage_name = getString("NAS_Device_DiskUsage_name");
	public static final String NAS_Share_DiskUsage_name = getString("NAS_Share_DiskUsage_name");
	public static final String NAS_System_User_DiskUsage_name = getString("NAS_System_User_DiskUsage_name");
	public static final String NAS_Device_User_DiskUsage_name = getString("NAS_Device_User_DiskUsage_name");
	/**
	 * The name and title for the same report type are separate lookups. Nothing here checks that
	 * they match or that both are present.
	 */
	public static final String PhysicalResources_name = getString("PhysicalResources_name");
	public static final String DiskSpaceUsage_name = getString("DiskSpaceUsage_name");
	public static final String PhysicalResourcesAllocation_name = getString("PhysicalResourcesAllocation_name");
	public static final String PhysicalResourceAllocation_name = getString("PhysicalResourceAllocation_name");
	public static final String SANClientResourcesAllocation_name = getString("SANClientResourcesAllocation_name");
	public static final String SANResourcesAllocation_name = getString("SANResourcesAllocation_name");
	public static final String FCAdaptersConfig_name = getString("FCAdaptersConfig_name");
	public static final String ReplicationStatus_name = getString("ReplicationStatus_name");
	public static final String Client_Throughput_name = getString("Client_Throughput_name");
	public static final String Resource_Throughput_name = getString("Resource_Throughput_name");
	public static final String BMR_Activity_name = getString("BMR_Activity_name");
	/**
	 * This entry comes last among the names, while its title sits in the middle of the titles.
	 * Order is free because no initializer reads another constant.
	 */
	public static final String Device_Usage_Distribution_name = getString("Device_Usage_Distribution_name");

	// Error messages when reports can't be generated
	public static final String No_AdapterForReport_text = getString("No_AdapterForReport_text");
	/**
	 * Each no-data message for a report is a distinct key. A missing one shows the key text, such
	 * as "No_DevicesForReport_text", in place of the message.
	 */
	public static final String No_DevicesForReport_text = getString("No_DevicesForReport_text");
	public static final String No_SANResourceForReport_text = getString("No_SANResourceForReport_text");
	public static final String No_SANClientForReport_text = getString("No_SANClientForReport_text");
	public static final String No_NASDevicesForReport_text = getString("No_NASDevicesForReport_text");
	public static final String No_NASUsersForReport_text = getString("No_NASUsersForReport_text");
	/**
	 * LabelReplace is applied to each of these messages just as to every other text resolved from
	 * the bundle.
	 */
	public static final String No_NASSharesForReport_text = getString("No_NASSharesForReport_text");

	// SCSI device Usage time units
	public static final String TimeUnitName_Minute_text = ReportWizardStr.getString("TimeUnitName_Minute_text");
	/**
	 * Qualifying the call with the class name is equivalent to the bare getString calls elsewhere.
	 * It is the same static method, with the same fallback and the same dependence on bundle being
	 * set first.
	 */
	public static final String TimeUnitName_Hour_text = ReportWizardStr.getString("TimeUnitName_Hour_text");
	public static final String TimeUnitName_Day_text = ReportWizardStr.getString("TimeUnitName_Day_text");
	public static final String TimeUnitName_Week_text = ReportWizardStr.getString("TimeUnitName_Week_text");
	public static final String TimeUnitName_Month_text = ReportWizardStr.getString("TimeUnitName_Month_text");
	public static final String TimeUnitName_Total_text = ReportWizardStr.getString("TimeUnitName_Total_text");
	/**
	 * The call is only wrapped across two lines. It is still one initializer, run in declaration
	 * order like every other one.
	 */
	public static final String TimeUnitSingularDesc_Minute_text = ReportWizardStr
			.getString("TimeUnitSingularDesc_Minute_text");
	public static final String TimeUnitSingularDesc_Hour_text = ReportWizardStr
			.getString("TimeUnitSingularDesc_Hour_text");
	public static final String TimeUnitSingularDesc_Day_text = ReportWizardStr
			.getString("TimeUnitSingularDesc_Day_text");
	/**
	 * The singular descriptions exist for minute, hour, day, week and month, but not for total.
	 * TimeUnitName_Total_text has no singular or plural counterpart here.
	 */
	public static final String TimeUnitSingularDesc_Week_text = ReportWizardStr
			.getString("TimeUnitSingularDesc_Week_text");
	public static final String TimeUnitSingularDesc_Month_text = ReportWizardStr
			.getString("TimeUnitSingularDesc_Month_text");
	public static final String TimeUnitPluralDesc_Minute_text = ReportWizardStr
			.getString("TimeUnitPluralDesc_Minute_text");
	/**
	 * The plural forms are kept under their own keys rather than derived from the singular ones.
	 * This lets a translation use irregular plurals, so each language's bundle needs both entries.
	 */
	public static final String TimeUnitPluralDesc_Hour_text = ReportWizardStr.getString("TimeUnitPluralDesc_Hour_text");
	public static final String TimeUnitPluralDesc_Day_text = ReportWizardStr.getString("TimeUnitPluralDesc_Day_text");
	public static final String TimeUnitPluralDesc_Week_text = ReportWizardStr.getString("TimeUnitPluralDesc_Week_text");
	public static final String TimeUnitPluralDesc_Month_text = ReportWizardStr
			.getString("TimeUnitPluralDesc_Month_text");
	/**
	 * These two texts are resolved like the unit names, and they are combined with them elsewhere,
	 * if at all. Nothing in this class joins any strings.
	 */
	public static final String TimeUnitMiscDesc_Every_text = ReportWizardStr.getString("TimeUnitMiscDesc_Every_text");
	public static final String TimeUnitMiscDesc_Intervals_text = ReportWizardStr
			.getString("TimeUnitMiscDesc_Intervals_text");

	// Heading strings for server throughput and device usage reports
	public static final String DataRead_text = getString("DataRead_text");
	/**
	 * DataRead_text and DataWrite_text are separate keys from Data_Read_text and Data_Write_text
	 * further down. The underscore makes them different entries, so the bundle must provide both
	 * pairs.
	 */
	public static final String DataWrite_text = getString("DataWrite_text");

	// Heading stings for server throughput report
	public static final String KB_text = getString("KB_text");
	/**
	 * The unit labels are plain bundle text. This class does no unit arithmetic or formatting; it
	 * only supplies the words.
	 */
	public static final String MB_text = getString("MB_text");
	public static final String GB_text = getString("GB_text");
	public static final String MEM_text = getString("MEM_text");
	/**
	 * A missing key here shows "percentage_text" wherever the label is used. No default symbol is
	 * supplied.
	 */
	public static final String percentage_text = getString("percentage_text");

	// Strings displayed at the left column of heading table for server
	// throughput report
	public static final String system_parameter_text = getString("system_parameter_text");
	/**
	 * MEM_usage_text and MEM_text are unrelated keys. Changing one in the bundle leaves the other
	 * as it was.
	 */
	public static final String MEM_usage_text = getString("MEM_usage_text");
	public static final String CPU_usage_text = getString("CPU_usage_text");

	// Strings displayed in the middle column of heading table for server
	// throughput report
	public static final String SAN_Throughput_text = getString("SAN_Throughput_text");
	/**
	 * These column strings are resolved once. Switching the locale after class load does not
	 * change the text already stored here.
	 */
	public static final String System_Throughput_text = getString("System_Throughput_text");

	// Heading stings for SAN client usage distribution report
	public static final String Throughput_Data_text = getString("Throughput_Data_text");
	/**
	 * This is the second read/write pair, with underscored keys and separate from DataRead_text.
	 * The usage and percentage variants that follow are four more independent keys.
	 */
	public static final String Data_Read_text = getString("Data_Read_text");
	public static final String Data_Write_text = getString("Data_Write_text");
	public static final String Data_Read_Usage_text = getString("Data_Read_Usage_text");
	public static final String Data_Read_Perc_text = getString("Data_Read_Perc_text");
	public static final String Data_Write_Usage_text = getString("Data_Write_Usage_text");
	public static final String Data_Write_Perc_text = getString("Data_Write_Perc_text");

	// Heading stings for NAS System Disk Usage and TLE Disk Usage reports
	public static final String NAS_DiskSpaceUsage_text = getString("NAS_DiskSpaceUsage_text");
	/**
	 * DiskSpaceUsage_Data_text and NAS_DiskSpaceUsage_text are separate lookups, not one value
	 * reused.
	 */
	public static final String DiskSpaceUsage_Data_text = getString("DiskSpaceUsage_Data_text");

	// String for group headings in HTML and subreport for physical resources
	// report
	public static final String PhysicalResources_text = getString("PhysicalResources_text");

	// String for group headings in HTML and subreport for physical resources
	// allocation report
	public static final String PhysicalResourcesAllocation_text = getString("PhysicalResourcesAllocation_text");

	// String for group headings in HTML and subreport for physical resource
	// allocation report
	public static final String PhysicalResourceAllocation_text = getString("PhysicalResourceAllocation_text");

	// String for group headings in HTML and subreport for SAN resource
	// allocation report
	public static final String SANResourcesAllocation_text = getString("SANResourcesAllocation_text");

	// String for group headings in HTML and subreport for SAN client resource
	// allocation report
	public static final String SANClientResourcesAllocation_text = getString("SANClientResourcesAllocation_text");

	// String for group headings in HTML and subreport for FibreChannel adapter
	// configuration report
	public static final String FCAdaptersConfig_text = getString("FCAdaptersConfig_text");

	// ReportWizardBpPnl.java
	// String to be displayed as tab name, title of window and
	// title of first column of the Resource selection table
	public static final String ReportsWizard_title = getString("ReportsWizard_title");
	/**
	 * The tab label and the wizard title are independent keys, so each may be localized
	 * differently.
	 */
	public static final String Replication_tab_text = getString("Replication_tab_text");
	// String to be displayed next to text box to enter report name
	// in ReportNamePnl
	public static final String lblReportName_text = getString("lblReportName_text");
	// Labels for ReportDatePnl
	public static final String rbtnLastMonth_text = getString("rbtnLastMonth_text");
	/**
	 * Each radio-button label is its own key. This class does not define the date ranges they
	 * stand for, only their text.
	 */
	public static final String rbtnLastWeek_text = getString("rbtnLastWeek_text");
	public static final String rbtnLast24Hours_text = getString("rbtnLast24Hours_text");
	public static final String rbtnYesterday_text = getString("rbtnYesterday_text");
	/**
	 * A missing key leaves the raw key as the button label, for example "rbtnSpecific_text".
	 */
	public static final String rbtnSpecific_text = getString("rbtnSpecific_text");
	// Labels for ReportCriteriaPnl
	public static final String lblReportCriteria_text = getString("lblReportCriteria_text");
	public static final String Criteria_IncludeAll_text = getString("Criteria_IncludeAll_text");
	public static final String Criteria_IncludeCurrentActiveOnly_text = getString("Criteria_IncludeCurrentActiveOnly_text");
	/**
	 * The key contains "4Display" exactly as written. It is a different entry from
	 * Criteria_IncludeCurrentActiveOnly_text, so the bundle must hold both.
	 */
	public static final String Criteria_IncludeCurrentActiveOnly4Display_text = getString("Criteria_IncludeCurrentActiveOnly4Display_text");
	// String to be displayed in case the start or end date is invalid
	public static final String specific_date_text = getString("specific_date_text");
	/**
	 * The date validation messages are only text. No date checking happens in this class.
	 */
	public static final String invalid_date_text = getString("invalid_date_text");
	public static final String future_date_text = getString("future_date_text");
	// Message to be displayed when the report name is invalid
	public static final String invalid_report_name_text = getString("invalid_report_name_text");

	// Column headings of SCSI device selection table in ReportSCSIFilterPnl
	public static final String SANDevColumn_NASDevName = getString("SANDevColumn_NASDevName");
	/**
	 * Table column headings are resolved at class load. A table built later picks up these stored
	 * values, not fresh lookups.
	 */
	public static final String SANDevColumn_SANDevName = getString("SANDevColumn_SANDevName");
	public static final String SANDevColumn_ClientAccess = getString("SANDevColumn_ClientAccess");
	public static final String SANDevColumn_SANDevSelected = getString("SANDevColumn_SANDevSelected");
	public static final String SANDevColumn_SANDevAllocType = getString("SANDevColumn_SANDevAllocType");
	public static final String SANDevColumn_SANDevSize = getString("SANDevColumn_SANDevSize");
	/**
	 * SANDevColumn_Group, declared below, follows the same pattern and has its own key.
	 */
	public static final String SANDevColumn_SANDevID = getString("SANDevColumn_SANDevID");
	// Group column
	public static final String SANDevColumn_Group = getString("SANDevColumn_Group");

	// Text to be displayed to indicate to select all entries in the table
	public static final String Select_All_text = getString("Select_All_text");
	/**
	 * Select and deselect labels are separate keys, so one may be missing while the other
	 * resolves.
	 */
	public static final String Deselect_All_text = getString("Deselect_All_text");

	// Column headings for ReportNASUserFilterPnl and ReportNASShareFilterPnl
	public static final String Column_NASShareInfo_text = getString("Column_NASShareInfo_text");
	/**
	 * These headings mix the "Column_" and "ClientColumn_" key prefixes. Each key must exist
	 * exactly as written.
	 */
	public static final String Column_NASDev_Included_text = getString("Column_NASDev_Included_text");
	public static final String ClientColumn_ClientName = getString("ClientColumn_ClientName");
	public static final String ClientColumn_ClientSelected = getString("ClientColumn_ClientSelected");

	// Label for combo box in RESTPhysicalResources
	public static final String Adapter_filter_text = getString("Adapter_filter_text");

	// Column headings SAN Resource Config table in ReportXMLPnl
	public static final String AdapterColumn_Adapter = getString("AdapterColumn_Adapter");
	/**
	 * Adapter column headings: each of the three is a separate bundle lookup with the key
	 * fallback.
	 */
	public static final String AdapterColumn_Channel = getString("AdapterColumn_Channel");
	public static final String AdapterColumn_AdapterNumber = getString("AdapterColumn_AdapterNumber");

	// Labels to display Adapter and Device information in ReportDiskUsagePnl
	public static final String SCSI_Adapter_text = getString("SCSI_Adapter_text");
	/**
	 * The adapter and SCSI address labels are resolved independently of the PDevicesColumn_
	 * headings below, even where the wording may overlap.
	 */
	public static final String Adapter_Channel_text = getString("Adapter_Channel_text");
	public static final String SCSIID_text = getString("SCSIID_text");
	public static final String SCSILUN_text = getString("SCSILUN_text");
	public static final String DeviceID_text = getString("DeviceID_text");

	// Label for combo box in RESTPhysicalResources
	public static final String PhysicalDevices_filter_text = getString("PhysicalDevices_filter_text");

	// Column headings Physical Resource Config table in
	// RESTPhysicalResources
	public static final String PDevicesColumn_DeviceName = getString("PDevicesColumn_DeviceName");
	/**
	 * Physical device column headings are five independent keys, all resolved during class
	 * initialization.
	 */
	public static final String PDevicesColumn_AdapterNumber = getString("PDevicesColumn_AdapterNumber");
	public static final String PDevicesColumn_SCSI_ID = getString("PDevicesColumn_SCSI_ID");
	public static final String PDevicesColumn_SCSI_LUN = getString("PDevicesColumn_SCSI_LUN");
	public static final String PDevicesColumn_DeviceID = getString("PDevicesColumn_DeviceID");

	// NAS users
	public static final String NASUsers_text = getString("NASUsers_text");
	/**
	 * The NAS user heading and its two column labels are separate entries.
	 */
	public static final String NASUserColumn_UserName = getString("NASUserColumn_UserName");
	public static final String NASUserColumn_UserDesc = getString("NASUserColumn_UserDesc");
	// NAS shares
	public static final String NASShare_text = getString("NASShare_text");
	/**
	 * NAS share column labels: four independent keys after the NASShare_text heading.
	 */
	public static final String NASShareColumn_ShareName = getString("NASShareColumn_ShareName");
	public static final String NASShareColumn_FolderName = getString("NASShareColumn_FolderName");
	public static final String NASShareColumn_FullPath = getString("NASShareColumn_FullPath");
	public static final String NASShareColumn_MountPath = getString("NASShareColumn_MountPath");
	public static final String NASShareColumn_MaxConnections = getString("NASShareColumn_MaxConnections");

	// NAS User Usage Report
	public static final String NoNASUserData_text = getString("NoNASUserData_text");
	/**
	 * The two no-user messages are distinct keys, so either can be shown without the other.
	 */
	public static final String NoNASUsersInShareMode_text = getString("NoNASUsersInShareMode_text");

	// Column headings for NAS device usage subreports
	public static final String Subtitle_UserName_text = getString("Subtitle_UserName_text");
	/**
	 * The subtitle labels use a "Subtitle_" prefix, and Subtitle_ClientName_text further down
	 * continues the same family.
	 */
	public static final String Subtitle_NASDevice_text = getString("Subtitle_NASDevice_text");
	public static final String Subtitle_ShareName_text = getString("Subtitle_ShareName_text");
	public static final String Subtitle_ResourceName_text = getString("Subtitle_ResourceName_text");

	// Messages when no report data is available
	public static final String No_Data_text = getString("No_Data_text");

	// ConsoleUtilities.java
	public static final String Blank_Data_text = getString("Blank_Data_text");
	/**
	 * Each no-data message is stored per report type. A missing entry shows its key, for example
	 * "No_Scsi_Channel_Data".
	 */
	public static final String No_Server_Throughput_Data = getString("No_Server_Throughput_Data");
	public static final String No_Scsi_Channel_Data = getString("No_Scsi_Channel_Data");
	public static final String No_Scsi_Device_Data = getString("No_Scsi_Device_Data");
	public static final String No_Physical_Resources_Data = getString("No_Physical_Resources_Data");
	public static final String No_Diskspace_Data = getString("No_Diskspace_Data");
	public static final String No_Physical_Resources_Alloc_Data = getString("No_Physical_Resources_Alloc_Data");
	/**
	 * This key differs from No_Physical_Resources_Alloc_Data only by the "s" in "Resources". Exact
	 * matching keeps them two entries.
	 */
	public static final String No_Physical_Resource_Alloc_Data = getString("No_Physical_Resource_Alloc_Data");

	/**
	 * Like every constant here, this one is assigned exactly once, during class initialization,
	 * and cannot be reassigned.
	 */
	public static final String No_FC_Adapters_Data = getString("No_FC_Adapters_Data");
	public static final String No_Replication_Status_Data = getString("No_Replication_Status_Data");

	// VLibReport VLDReport VTapeReport
	public static final String No_VLib_Data = getString("No_VLib_Data");
	/**
	 * The virtual tape no-data messages are four separate keys, covering shared and borrowed tapes
	 * and jobs.
	 */
	public static final String No_VTape_Data = getString("No_VTape_Data");
	public static final String No_VTape_Shared_Data = getString("No_VTape_Shared_Data");
	public static final String No_VTape_Borrowed_Data = getString("No_VTape_Borrowed_Data");
	public static final String No_Job_Data = getString("No_Job_Data");
	// Heading Strings for SAN Device Usage report
	public static final String ServerAndClientName_text = getString("ServerAndClientName_text");
	/**
	 * The device-usage headings and the client-usage headings below are resolved in sequence with
	 * no dependence on each other.
	 */
	public static final String ResourceName_text = getString("ResourceName_text");
	public static final String TotalResources_text = getString("TotalResources_text");

	/**
	 * This subtitle joins the other Subtitle_ keys declared earlier; its position among the
	 * device-usage headings has no effect.
	 */
	public static final String Subtitle_ClientName_text = getString("Subtitle_ClientName_text");

	// Heading Strings for SAN Client Usage report
	public static final String ServerAndResourceName_text = getString("ServerAndResourceName_text");
	/**
	 * TotalClients_text and TotalResources_text are separate lookups.
	 */
	public static final String TotalClients_text = getString("TotalClients_text");

	// Message to be displayed when the user select a duplicate report name
	public static final String Duplicate_ReportName_text = getString("Duplicate_ReportName_text");

	// Column headings for the table displaying SCSI server throughput
	public static final String Column_StartTime_text = getString("Column_StartTime_text");
	/**
	 * The throughput table headings are six independent keys, from start time through CPU.
	 */
	public static final String Column_EndTime_text = getString("Column_EndTime_text");
	public static final String Column_DataRead_text = getString("Column_DataRead_text");
	public static final String Column_DataWrite_text = getString("Column_DataWrite_text");
	public static final String Column_Memory_text = getString("Column_Memory_text");
	public static final String Column_CPU_text = getString("Column_CPU_text");

	// String to be displayed for each SAN clients and SAN resources
	// that are selected in SAN client usage distribution report
	public static final String Column_Selected_SANDev_text = getString("Column_Selected_SANDev_text");
	/**
	 * The selected-resource and selected-client labels are resolved separately from the
	 * "_Included_" labels declared later.
	 */
	public static final String Column_Selected_SANClient_text = getString("Column_Selected_SANClient_text");

	// String to indicate all SAN clients, SAN resources, SCSI channels and
	// SCSI devices are included in the report
	public static final String All_text = getString("All_text");

	// String that describe how to select ALL report info in the table
	public static final String Throughput_Filter_Info_text = getString("Throughput_Filter_Info_text");

	// String to indicate for each report type in step 4, what will be included
	// in the report
	public static final String Report_Config_Info_text = getString("Report_Config_Info_text");

	// String to indicate all SAN resources to be included in SAN client usage
	// distribution report
	public static final String Column_SANDev_Included_text = getString("Column_SANDev_Included_text");
	// String to indicate all SAN clients to be included in SAN client usage
	// distribution report
	public static final String Column_SANClient_Included_text = getString("Column_SANClient_Included_text");

	// Date for report heading display
	public static final String Report_Date_text = getString("Report_Date_text");

	// Days of the week in the report
	public static final String sunday_text = getString("sunday_text");
	/**
	 * Each weekday name is its own key, looked up in the bundle's locale. Nothing here derives the
	 * names from a calendar or date-format API.
	 */
	public static final String monday_text = getString("monday_text");
	public static final String tuesday_text = getString("tuesday_text");
	public static final String wednesday_text = getString("wednesday_text");
	public static final String thursday_text = getString("thursday_text");
	public static final String friday_text = getString("friday_text");
	/**
	 * A missing day key shows the raw key, for example "saturday_text".
	 */
	public static final String saturday_text = getString("saturday_text");

	// ReportDiskUsagePnl description
	// All heading information
	public static final String DiskSpaceUsage_text = getString("DiskSpaceUsage_text");
	/**
	 * The plain labels and their "Column_" counterparts are distinct keys, so a heading and a
	 * column title may read differently.
	 */
	public static final String TotalDiskSpace_text = getString("TotalDiskSpace_text");
	public static final String Column_DiskSpaceUsage_text = getString("Column_DiskSpaceUsage_text");
	public static final String Column_TotalDiskSpace_text = getString("Column_TotalDiskSpace_text");
	public static final String Column_PercentageUsed_text = getString("Column_PercentageUsed_text");

	// SCSI device information
	public static final String PhysicalDevice_Column_VendorID = getString("PhysicalDevice_Column_VendorID");
	/**
	 * Physical device column labels are seven independent lookups.
	 */
	public static final String PhysicalDevice_Column_ProductID = getString("PhysicalDevice_Column_ProductID");
	public static final String PhysicalDevice_Column_SCSIID = getString("PhysicalDevice_Column_SCSIID");
	public static final String PhysicalDevice_Column_LUN = getString("PhysicalDevice_Column_LUN");
	public static final String PhysicalDevice_Column_DeviceType = getString("PhysicalDevice_Column_DeviceType");
	public static final String PhysicalDevice_Column_SizeMB = getString("PhysicalDevice_Column_SizeMB");
	public static final String PhysicalDevice_Column_Category = getString("PhysicalDevice_Column_Category");

	// ReportServerThroughputPnl page status
	public static final String Adapter_text = getString("Adapter_text");
	/**
	 * The page status text is a single bundle string. Any placeholders it contains are filled
	 * elsewhere, not here.
	 */
	public static final String PageStatus_text = getString("PageStatus_text");

	// DiskSpaceUsageReportView Table Columns
	public static final String DiskSpaceUsage_Column_PhysicalResource = getString("DiskSpaceUsage_Column_PhysicalResource");

	/**
	 * The DiskSpaceUsage_Column_ headings are resolved one by one in declaration order, like the
	 * rest of the file.
	 */
	public static final String DiskSpaceUsage_Column_SCSIAddress = getString("DiskSpaceUsage_Column_SCSIAddress");
	public static final String DiskSpaceUsage_Column_Capacity = getString("DiskSpaceUsage_Column_Capacity");
	public static final String DiskSpaceUsage_Column_Percentage = getString("DiskSpaceUsage_Column_Percentage");
	public static final String DiskSpaceUsage_Column_Allocated = getString("DiskSpaceUsage_Column_Allocated");
	public static final String DiskSpaceUsage_Column_Free = getString("DiskSpaceUsage_Column_Free");
	public static final String PhysicalDevice_Column_FirstSector = getString("PhysicalDevice_Column_FirstSector");
	public static final String PhysicalDevice_Column_LastSector = getString("PhysicalDevice_Column_LastSector");
	public static final String PhysicalDevice_Column_AllocateType = getString("PhysicalDevice_Column_AllocateType");
	public static final String PhysicalDevice_Column_VirtualDeviceName = getString("PhysicalDevice_Column_VirtualDeviceName");
	/**
	 * The key must match the bundle entry character for character, including "Virutal" exactly as
	 * written. Changing the literal without changing the bundle entry would show the key text.
	 */
	public static final String PhysicalDevice_Column_VirutalDeviceID = getString("PhysicalDevice_Column_VirutalDeviceID");
	public static final String TotalAllocatedSpace_text = getString("TotalAllocatedSpace_text");
	public static final String TotalFreeSpace_text = getString("TotalFreeSpace_text");
	public static final String TotalCapacityInfo_text = getString("TotalCapacityInfo_text");
	public static final String TotalAllocatedSpaceInfo_text = getString("TotalAllocatedSpaceInfo_text");
	public static final String TotalFreeSpaceInfo_text = getString("TotalFreeSpaceInfo_text");
	/**
	 * NA_text and Value_NA, declared later, are separate keys and may hold different text.
	 */
	public static final String NA_text = getString("NA_text");
	/**
	 * The allocation type labels are each their own key. This class does no mapping from
	 * allocation codes to labels; it only holds the text.
	 */
	public static final String AllocType_Replica = getString("AllocType_Replica");
	public static final String AllocType_NASReplica = getString("AllocType_NASReplica");
	public static final String AllocType_SANReplica = getString("AllocType_SANReplica");

	/**
	 * Each of these allocation type strings falls back to its own key text when missing.
	 */
	public static final String AllocType_UmapPrimary = getString("AllocType_UmapPrimary");
	public static final String AllocType_UmapMirror = getString("AllocType_UmapMirror");
	public static final String AllocType_Snapshot = getString("AllocType_Snapshot");
	public static final String AllocType_Cache = getString("AllocType_Cache");
	public static final String AllocType_SnapshotReservedArea = getString("AllocType_SnapshotReservedArea");
	public static final String AllocType_SANPrimary = getString("AllocType_SANPrimary");
	public static final String AllocType_SANMirror = getString("AllocType_SANMirror");
	public static final String AllocType_NASPrimary = getString("AllocType_NASPrimary");
	public static final String AllocType_NASMirror = getString("AllocType_NASMirror");

	/**
	 * These three labels continue the AllocType_ family. Their order carries no meaning.
	 */
	public static final String AllocType_ConfVol = getString("AllocType_ConfVol");
	public static final String AllocType_SANTimeView = getString("AllocType_SANTimeView");
	public static final String AllocType_NASTimeView = getString("AllocType_NASTimeView");

	/**
	 * Layout_text sits among the allocation types but is unrelated to them; it is an independent
	 * lookup.
	 */
	public static final String Layout_text = getString("Layout_text");
	public static final String AllocType_HotZone = getString("AllocType_HotZone");

	// PhysicalResourcesReport.jasper
	public static final String PhysicalResource_text = getString("PhysicalResource_text");
	/**
	 * The report field labels are plain bundle lookups. They do not depend on the report templates
	 * being present.
	 */
	public static final String SCSIAddress_text = getString("SCSIAddress_text");
	public static final String DeviceType_text = getString("DeviceType_text");
	public static final String Category_text = getString("Category_text");

	// PhysicalResourceAllocationReport.jasper
	public static final String CapacityInfo_text = getString("CapacityInfo_text");
	/**
	 * The plain and "Alias" forms of the capacity labels are separate keys.
	 */
	public static final String AllocatedSpaceInfo_text = getString("AllocatedSpaceInfo_text");
	public static final String FreeSpaceInfo_text = getString("FreeSpaceInfo_text");
	public static final String AliasCapacityInfo_text = getString("AliasCapacityInfo_text");
	public static final String AliasAllocatedSpaceInfo_text = getString("AliasAllocatedSpaceInfo_text");
	public static final String AliasFreeSpaceInfo_text = getString("AliasFreeSpaceInfo_text");
	public static final String SCSIAlias_text = getString("SCSIAlias_text");

	// SANResourcesPrivAcceReport.jasper and SANResourcesLayoutPrivAcceReport.jasper
	public static final String ClientName_text = getString("ClientName_text");
	/**
	 * Client labels for the access reports: each is resolved independently.
	 */
	public static final String ClientID_text = getString("ClientID_text");
	public static final String SANResourcesAssigned_text = getString("SANResourcesAssigned_text");
	public static final String TotalSizeOfSANResources_text = getString("TotalSizeOfSANResources_text");

	// SANResourcesReport.jasper
	public static final String Resources_text = getString("Resources_text");
	/**
	 * The SAN resource report labels are six separate bundle entries.
	 */
	public static final String SANResourceName_text = getString("SANResourceName_text");
	public static final String SANResourceID_text = getString("SANResourceID_text");
	public static final String AllocationType_text = getString("AllocationType_text");
	public static final String SANResourceSize_text = getString("SANResourceSize_text");
	public static final String PrimaryLayout_text = getString("PrimaryLayout_text");
	public static final String MirrorLayout_text = getString("MirrorLayout_text");

	// SANResourcesLayoutReport.jasper
	public static final String Access_text = getString("Access_text");
	/**
	 * Access_text is a separate key from Client_Column_Access below.
	 */
	public static final String AssignedSANClients_text = getString("AssignedSANClients_text");

	// SANResourcesAssigReport.jasper
	public static final String Client_Column_ClientName = getString("Client_Column_ClientName");
	/**
	 * The "Client_Column_" keys are distinct from the ClientName_text and ClientID_text keys
	 * declared earlier.
	 */
	public static final String Client_Column_ClientID = getString("Client_Column_ClientID");
	public static final String Client_Column_Access = getString("Client_Column_Access");

	// ReportSANFilterPnl
	public static final String SANResourceSizeNoPercentage_text = getString("SANResourceSizeNoPercentage_text");

	// Column and info widths

	public static final String PD_ColumnWidth = getString("PD_ColumnWidth");
	/**
	 * The width values are kept as Strings straight from the bundle; nothing here converts them to
	 * numbers. A missing key leaves the name, for example "PD_InfoWidth", and Integer.parseInt on
	 * that would throw NumberFormatException.
	 */
	public static final String PD_InfoWidth = getString("PD_InfoWidth");
	public static final String DiskSpaceUsage_InfoWidth = getString("DiskSpaceUsage_InfoWidth");
	public static final String DiskSpaceUsage_ColumnWidth = getString("DiskSpaceUsage_ColumnWidth");
	public static final String PD_Allocation_InfoWidth1 = getString("PD_Allocation_InfoWidth1");
	public static final String PD_Allocation_ColumnWidth = getString("PD_Allocation_ColumnWidth");
	public static final String Client_Allocation_InfoWidth = getString("Client_Allocation_InfoWidth");
	public static final String ClientRes_Allocation_InfoWidth = getString("ClientRes_Allocation_InfoWidth");
	public static final String Client_Allocation_ColumnWidth = getString("Client_Allocation_ColumnWidth");
	/**
	 * Same as the widths above: only text is stored, so any numeric use has to parse it.
	 */
	public static final String SANResLayout_InfoWidth = getString("SANResLayout_InfoWidth");

	// ReportSANFilterPnl
	public static final String SANRes_Allocation_InfoWidth = getString("SANRes_Allocation_InfoWidth");
	/**
	 * These allocation widths are still Strings that fall back to their key name, not to a number.
	 */
	public static final String SANRes_Allocation_ColumnWidth = getString("SANRes_Allocation_ColumnWidth");
	public static final String Client_Assignment_ColumnWidth = getString("Client_Assignment_ColumnWidth");
	// DATA for CreateReportWizard

	// ReportTypeSelPnl
	public static final String lblSubTitleSelReportType_text = getString("lblSubTitleSelReportType_text");
	/**
	 * The wizard step headings are separate keys for the subtitle, heading and sub-heading.
	 */
	public static final String lblHeadingSelReportType_text = getString("lblHeadingSelReportType_text");
	public static final String lblSubHeadingSelReportType_text = getString("lblSubHeadingSelReportType_text");
	public static final String ReportTypeColumn_ReportType = getString("ReportTypeColumn_ReportType");

	// ReportOptionSelPnl
	public static final String lblHeadingInputReportName_text = getString("lblHeadingInputReportName_text");
	/**
	 * The heading and sub-heading for the report name step are two independent lookups.
	 */
	public static final String lblSubHeadingInputReportName_text = getString("lblSubHeadingInputReportName_text");
	// ReportOptions
	public static final String lblHeadingSelSANRes_text = getString("lblHeadingSelSANRes_text");
	public static final String lblSubHeadingSelSANRes_text = getString("lblSubHeadingSelSANRes_text");
	public static final String lblHeadingSelSANClients_text = getString("lblHeadingSelSANClients_text");
	/**
	 * The singular lblHeadingSelSANClient_text and the plural lblHeadingSelSANClients_text are
	 * separate entries, differing only by the final "s" before "_text".
	 */
	public static final String lblHeadingSelSANClient_text = getString("lblHeadingSelSANClient_text");
	public static final String lblSubHeadingSelSANClients_text = getString("lblSubHeadingSelSANClients_text");
	/**
	 * This message sits among the headings but is resolved the same way, with the key as fallback.
	 */
	public static final String NoBMRResourceAssigned_text = getString("NoBMRResourceAssigned_text");
	public static final String lblHeadingSelNASUser_text = getString("lblHeadingSelNASUser_text");
	public static final String lblSubHeadingSelNASUser_text = getString("lblSubHeadingSelNASUser_text");
	public static final String lblHeadingSelNASShare_text = getString("lblHeadingSelNASShare_text");
	public static final String lblSubHeadingSelNASShare_text = getString("lblSubHeadingSelNASShare_text");
	public static final String lblHeadingSelNASDevice_text = getString("lblHeadingSelNASDevice_text");
	public static final String lblSubHeadingSelNASDevice_text = getString("lblSubHeadingSelNASDevice_text");
	public static final String lblHeadingSelSCSIAdapter_text = getString("lblHeadingSelSCSIAdapter_text");
	public static final String lblSubHeadingSelSCSIAdapter_text = getString("lblSubHeadingSelSCSIAdapter_text");
	public static final String lblHeadingSelSCSIDevice_text = getString("lblHeadingSelSCSIDevice_text");
	public static final String lblSubHeadingSelSCSIDevice_text = getString("lblSubHeadingSelSCSIDevice_text");
	public static final String lblSubTitleSelReportOptions_text = getString("lblSubTitleSelReportOptions_text");
	public static final String lblHeadingSelReportOptions_text = getString("lblHeadingSelReportOptions_text");
	public static final String lblSubHeadingSelReportOptions_text = getString("lblSubHeadingSelReportOptions_text");
	// DateSelPnl
	public static final String lblDate_text = getString("lblDate_text");
	/**
	 * The start and end date labels are separate from lblDate_text.
	 */
	public static final String lblDateStart_text = getString("lblDateStart_text");
	public static final String lblDateEnd_text = getString("lblDateEnd_text");
	// intro
	public static final String lblWelcome_text = getString("lblWelcome_text");
	/**
	 * The welcome texts come in two parts with two keys. No joining happens in this class.
	 */
	public static final String lblWelcome2_text = getString("lblWelcome2_text");
	public static final String txtpaneInfo_text = getString("txtpaneInfo_text");
	// ReportInfoPnl
	public static final String lblSubTitleCreateReport_text = getString("lblSubTitleCreateReport_text");
	/**
	 * The summary tags are resolved once, at class load, like everything else here.
	 */
	public static final String lblReportTypeTag_text = getString("lblReportTypeTag_text");
	public static final String lblReportNameTag_text = getString("lblReportNameTag_text");
	public static final String lblReportOptions_text = getString("lblReportOptions_text");
	// ReportProcessingPnl
	public static final String lblHeadingCreateReport_text = getString("lblHeadingCreateReport_text");
	/**
	 * Each "selected..." label is its own lookup, so missing ones show their key text.
	 */
	public static final String lblSubHeadingCreateReport_text = getString("lblSubHeadingCreateReport_text");
	public static final String selectedDateTimeRange_text = getString("selectedDateTimeRange_text");
	public static final String selectedSANResources_text = getString("selectedSANResources_text");
	/**
	 * The singular form is a separate key from selectedSANResources_text, and the bundle needs
	 * both.
	 */
	public static final String selectedSANResource_text = getString("selectedSANResource_text");
	public static final String selectedSANClients_text = getString("selectedSANClients_text");
	public static final String selectedSANClient_text = getString("selectedSANClient_text");
	public static final String selectedAdapter_text = getString("selectedAdapter_text");
	public static final String selectedSCSIDevice_text = getString("selectedSCSIDevice_text");
	/**
	 * This field and the next one are initialized from separate keys.
	 */
	public static final String selectedNASUser_text = getString("selectedNASUser_text");
	public static final String selectedNASDevice_text = getString("selectedNASDevice_text");
	public static final String selectedNASShare_text = getString("selectedNASShare_text");
	public static final String lblClickNextCreateReport_text = getString("lblClickNextCreateReport_text");
	// ReportNameFilterPnl
	public static final String lblNameFilters_text = getString("lblNameFilters_text");
	/**
	 * The "All..." labels are separate per resource kind; each has its own key and fallback.
	 */
	public static final String AllNASResources_text = getString("AllNASResources_text");
	public static final String AllPhysicalResources_text = getString("AllPhysicalResources_text");
	public static final String AllIPStorDisks_text = getString("AllIPStorDisks_text");
	public static final String AllIPStorPhysicalResources_text = getString("AllIPStorPhysicalResources_text");
	public static final String AllFCAdapters_text = getString("AllFCAdapters_text");
	// ReportSCSIFilterPnl
	public static final String ReadDataColumn_text = getString("ReadDataColumn_text");
	/**
	 * ReadDataColumn_text and WriteDataColumn_text are separate keys from Column_DataRead_text and
	 * the other column headings.
	 */
	public static final String WriteDataColumn_text = getString("WriteDataColumn_text");
	public static final String SANResources_text = getString("SANResources_text");
	public static final String NASResources_text = getString("NASResources_text");
	public static final String TAPEResources_text = getString("TAPEResources_text");

	/**
	 * The replica labels are distinct from the plain SANResources_text and related labels, not
	 * derived from them.
	 */
	public static final String SANReplicaResources_text = getString("SANReplicaResources_text");
	public static final String NASReplicaResources_text = getString("NASReplicaResources_text");
	public static final String TAPEReplicaResources_text = getString("TAPEReplicaResources_text");

	public static final String lblResourceType_text = getString("lblResourceType_text");
	// ReportReplicationStatusFilterPnl
	public static final String lblHeadingSelReplicationRes_text = getString("lblHeadingSelReplicationRes_text");
	/**
	 * The replication filter labels are nine independent lookups.
	 */
	public static final String lblSubHeadingSelReplicationRes_text = getString("lblSubHeadingSelReplicationRes_text");
	public static final String selectedReplicationResources_text = getString("selectedReplicationResources_text");
	public static final String replStatusSelectResourceALL_text = getString("replStatusSelectResourceALL_text");
	public static final String lblReplResources_text = getString("lblReplResources_text");
	public static final String IncludeAllReplActivityDesc_text = getString("IncludeAllReplActivityDesc_text");
	public static final String lblCriteria_text = getString("lblCriteria_text");
	public static final String IncludeSelectedReplActivity_text = getString("IncludeSelectedReplActivity_text");
	/**
	 * The include-selected and include-all labels are separate keys from
	 * IncludeAllReplActivityDesc_text.
	 */
	public static final String IncludeAllReplActivity_text = getString("IncludeAllReplActivity_text");
	// ReportSortPnlPnl
	public static final String lblHeadingSelReportSort_text = getString("lblHeadingSelReportSort_text");
	/**
	 * The sort headings and sort-by labels are independent keys.
	 */
	public static final String lblSubHeadingSelReportSort_text = getString("lblSubHeadingSelReportSort_text");
	public static final String lblSortBy_text = getString("lblSortBy_text");
	public static final String lblSortByKeyOrder_text = getString("lblSortByKeyOrder_text");

	// ReportReplicationStatus
	public static final String replicationStatusSortTag1_text = getString("replicationStatusSortTag1_text");
	/**
	 * The numbered tag keys run from 1 to 4, and each is looked up on its own. Adding a fifth tag
	 * needs a new constant and a new bundle entry.
	 */
	public static final String replicationStatusSortTag2_text = getString("replicationStatusSortTag2_text");
	public static final String replicationStatusSortTag3_text = getString("replicationStatusSortTag3_text");
	public static final String replicationStatusSortTag4_text = getString("replicationStatusSortTag4_text");
	public static final String replicationStatusSort1_text = getString("replicationStatusSort1_text");
	public static final String replicationStatusSort2_text = getString("replicationStatusSort2_text");
	public static final String replicationStatusSort3_text = getString("replicationStatusSort3_text");
	public static final String replicationStatusSort4_text = getString("replicationStatusSort4_text");
	/**
	 * The unknown sort label is resolved like the numbered ones, with the key as fallback.
	 */
	public static final String replicationStatusSortUnknown_text = getString("replicationStatusSortUnknown_text");
	// ReportReplicationStatusXML
	public static final String replStatusDocPrimaryServer_text = getString("replStatusDocPrimaryServer_text");
	/**
	 * The replication document labels are each a separate key.
	 */
	public static final String replStatusDocPrimaryDisk_text = getString("replStatusDocPrimaryDisk_text");
	public static final String replStatusDocTargetServer_text = getString("replStatusDocTargetServer_text");
	public static final String replStatusDocTargetDisk_text = getString("replStatusDocTargetDisk_text");
	public static final String replStatusDocPrimaryGroup_text = getString("replStatusDocPrimaryGroup_text");
	public static final String replStatusDocReplicaGroup_text = getString("replStatusDocReplicaGroup_text");
	public static final String replStatusDocPolicy_text = getString("replStatusDocPolicy_text");
	public static final String replStatusDocWatermark_text = getString("replStatusDocWatermark_text");
	public static final String replStatusDocWatermarkRetry_text = getString("replStatusDocWatermarkRetry_text");
	public static final String replStatusDocInterval_text = getString("replStatusDocInterval_text");
	public static final String replStatusDocReplTime_text = getString("replStatusDocReplTime_text");
	public static final String replStatusDocSuspended_text = getString("replStatusDocSuspended_text");
	public static final String replStatusDocLogDate_text = getString("replStatusDocLogDate_text");
	/**
	 * The column heading keys carry a "Col_text" suffix; they must match the bundle exactly.
	 */
	public static final String replStatusDocLastReplStartEndTimeCol_text = getString("replStatusDocLastReplStartEndTimeCol_text");
	public static final String replStatusDocReplicatedDataKBCol_text = getString("replStatusDocReplicatedDataKBCol_text");
	public static final String replStatusDocLastTriggerCol_text = getString("replStatusDocLastTriggerCol_text");
	// Total duration in secs
	public static final String replStatusDocLastSessionDurationSecsCol_text = getString("replStatusDocLastSessionDurationSecsCol_text");
	
	/**
	 * Like the others, these heading constants are assigned once and cannot change afterwards.
	 */
	public static final String replStatusDocNextReplTimeCol_text = getString("replStatusDocNextReplTimeCol_text");
	public static final String replStatusDocNextTriggerTypeCol_text = getString("replStatusDocNextTriggerTypeCol_text");
	public static final String replStatusDocStartTimeCol_text = getString("replStatusDocStartTimeCol_text");
	public static final String replStatusDocPercCompletedCol_text = getString("replStatusDocPercCompletedCol_text");
	public static final String replStatusDocTriggerTypeCol_text = getString("replStatusDocTriggerTypeCol_text");
	public static final String replStatusDocCurrentDeltaKBCol_text = getString("replStatusDocCurrentDeltaKBCol_text");
	public static final String replStatusDocReasonOfFailureCol_text = getString("replStatusDocReasonOfFailureCol_text");
	public static final String replStatusDocErrorCodeCol_text = getString("replStatusDocErrorCodeCol_text");
	public static final String replStatusDocLogTimeCol_text = getString("replStatusDocLogTimeCol_text");
	public static final String replStatusDocStatusCol_text = getString("replStatusDocStatusCol_text");
	public static final String replStatusDocStartEndTimeCol_text = getString("replStatusDocStartEndTimeCol_text");
	public static final String replStatusDocScannedDataCol_text = getString("replStatusDocScannedDataCol_text");
	public static final String replStatusDocPercScannedCol_text = getString("replStatusDocPercScannedCol_text");

	/**
	 * The trigger labels are five separate keys. This class does not map trigger codes to them.
	 */
	public static final String replStatusDocTriggerNA_text = getString("replStatusDocTriggerNA_text");
	public static final String replStatusDocTriggerAdministrator_text = getString("replStatusDocTriggerAdministrator_text");
	public static final String replStatusDocTriggerWater_text = getString("replStatusDocTriggerWater_text");
	public static final String replStatusDocTriggerInterval_text = getString("replStatusDocTriggerInterval_text");
	public static final String replStatusDocTriggerReplicationTime_text = getString("replStatusDocTriggerReplicationTime_text");
	/**
	 * The status labels are six separate keys, each falling back to its own key text.
	 */
	public static final String replStatusDocIdle_text = getString("replStatusDocIdle_text");
	public static final String replStatusDocInProgress_text = getString("replStatusDocInProgress_text");
	public static final String replStatusDocNew_text = getString("replStatusDocNew_text");
	public static final String replStatusDocReplFailed_text = getString("replStatusDocReplFailed_text");
	public static final String replStatusDocScanning_text = getString("replStatusDocScanning_text");
	public static final String replStatusDocScanFailed_text = getString("replStatusDocScanFailed_text");

	// Report heading and error messages for the replication status report
	public static final String replStatusDocReportDate_text = getString("replStatusDocReportDate_text");
	/**
	 * The date, sort and no-data headings are independent lookups.
	 */
	public static final String replStatusDocReportSort_text = getString("replStatusDocReportSort_text");
	public static final String replStatusDocNoData_text = getString("replStatusDocNoData_text");

	/**
	 * The format-error and year labels are two more keys, with the same fallback.
	 */
	public static final String replStatusDocFormatError_text = getString("replStatusDocFormatError_text");
	public static final String replStatusDocYear_text = getString("replStatusDocYear_text");

	// ReportDatePnl
	public static final String invalid_start_date_text = getString("invalid_start_date_text");
	/**
	 * These date messages are separate keys from invalid_date_text and future_date_text declared
	 * earlier.
	 */
	public static final String invalid_end_date_text = getString("invalid_end_date_text");
	public static final String invalid_date_range_text = getString("invalid_date_range_text");
	public static final String invalid_future_start_date = getString("invalid_future_start_date");
	public static final String invalid_future_end_date = getString("invalid_future_end_date");

	// ReportBMRClientLogFilterPnl
	public static final String IncludeSelectedBMRActivity_text = getString("IncludeSelectedBMRActivity_text");
	/**
	 * BMR filter labels: the selected and all variants are independent.
	 */
	public static final String IncludeAllBMRActivity_text = getString("IncludeAllBMRActivity_text");

	// ReportSortPnl
	public static final String bmrActivityReportSortByDate_title = getString("bmrActivityReportSortByDate_title");
	/**
	 * The sort titles and their "_desc" descriptions are six separate keys.
	 */
	public static final String bmrActivityReportSortByClient_title = getString("bmrActivityReportSortByClient_title");
	public static final String bmrActivityReportSortByType_title = getString("bmrActivityReportSortByType_title");
	public static final String bmrActivityReportSortByDate_desc = getString("bmrActivityReportSortByDate_desc");
	public static final String bmrActivityReportSortByClient_desc = getString("bmrActivityReportSortByClient_desc");
	public static final String bmrActivityReportSortByType_desc = getString("bmrActivityReportSortByType_desc");
	/**
	 * The key contains "SortSort" exactly as written, and the bundle entry has to match it.
	 */
	public static final String bmrActivityReportSortSortUnknown_text = getString("bmrActivityReportSortSortUnknown_text");

	// ReportBMRClientLogXML
	public static final String bmrActivityDoc_LogTime_text = getString("bmrActivityDoc_LogTime_text");
	/**
	 * The BMR document column labels are six independent lookups.
	 */
	public static final String bmrActivityDoc_Client_text = getString("bmrActivityDoc_Client_text");
	public static final String bmrActivityDoc_Activity_text = getString("bmrActivityDoc_Activity_text");
	public static final String bmrActivityDoc_IP_text = getString("bmrActivityDoc_IP_text");
	public static final String bmrActivityDoc_MAC_text = getString("bmrActivityDoc_MAC_text");
	public static final String bmrActivityDoc_Detail_text = getString("bmrActivityDoc_Detail_text");

	public static final String bmrActivityDoc_Type_text = getString("bmrActivityDoc_Type_text");
	/**
	 * The "_s_" and "_S_" keys differ only in letter case. ResourceBundle keys are case-sensitive,
	 * so they are two separate entries, and the r/R pair works the same way.
	 */
	public static final String bmrActivityDoc_Type_s_text = getString("bmrActivityDoc_Type_s_text");
	public static final String bmrActivityDoc_Type_S_text = getString("bmrActivityDoc_Type_S_text");
	public static final String bmrActivityDoc_Type_r_text = getString("bmrActivityDoc_Type_r_text");
	public static final String bmrActivityDoc_Type_R_text = getString("bmrActivityDoc_Type_R_text");
	public static final String bmrActivityDoc_Type_G_text = getString("bmrActivityDoc_Type_G_text");
	public static final String bmrActivityDoc_Type_F_text = getString("bmrActivityDoc_Type_F_text");
	public static final String bmrActivityDoc_Type_B_text = getString("bmrActivityDoc_Type_B_text");

	/**
	 * The detail labels mirror the type labels' letters and case, and each one is its own key.
	 */
	public static final String bmrActivityDoc_Detail_s_text = getString("bmrActivityDoc_Detail_s_text");
	public static final String bmrActivityDoc_Detail_S_text = getString("bmrActivityDoc_Detail_S_text");
	public static final String bmrActivityDoc_Detail_r_text = getString("bmrActivityDoc_Detail_r_text");
	public static final String bmrActivityDoc_Detail_R_text = getString("bmrActivityDoc_Detail_R_text");
	public static final String bmrActivityDoc_Detail_G_text = getString("bmrActivityDoc_Detail_G_text");
	/**
	 * The G2 detail is an additional key beside the G detail, not a variant computed from it.
	 */
	public static final String bmrActivityDoc_Detail_G2_text = getString("bmrActivityDoc_Detail_G2_text");
	public static final String bmrActivityDoc_Detail_F_text = getString("bmrActivityDoc_Detail_F_text");
	public static final String bmrActivityDoc_Detail_B_text = getString("bmrActivityDoc_Detail_B_text");

	/**
	 * These labels are separate lookups; BMR_Activity_text is distinct from the BMR_Activity_title
	 * and BMR_Activity_name keys.
	 */
	public static final String bmrActivityDoc_Console_text = getString("bmrActivityDoc_Console_text");
	public static final String bmrActivityDoc_Server_text = getString("bmrActivityDoc_Server_text");
	public static final String bmrActivityDoc_ReportBMRClients_text = getString("bmrActivityDoc_ReportBMRClients_text");
	public static final String BMR_Activity_text = getString("BMR_Activity_text");
	public static final String bmrActivityDoc_sortKeysDesc_text = getString("bmrActivityDoc_sortKeysDesc_text");
	public static final String IncludeAllBMRActivityDesc_text = getString("IncludeAllBMRActivityDesc_text");
	// Error messages for the BMR activity report
	public static final String bmrStatusDocNoData_text = getString("bmrStatusDocNoData_text");

	/**
	 * The BMR error messages are separate keys from the replication error messages above.
	 */
	public static final String bmrStatusDocFormatError_text = getString("bmrStatusDocFormatError_text");
	// ReportBMRClientLogFilterPnl
	public static final String lblHeadingSelBMRClients_text = getString("lblHeadingSelBMRClients_text");
	/**
	 * The all and some selection labels for clients and log types are four independent keys.
	 */
	public static final String bmrStatusSelectClientAll_text = getString("bmrStatusSelectClientAll_text");
	public static final String bmrStatusSelectClientSome_text = getString("bmrStatusSelectClientSome_text");
	public static final String bmrStatusSelectLogTypesAll_text = getString("bmrStatusSelectLogTypesAll_text");
	public static final String bmrStatusSelectLogTypesSome_text = getString("bmrStatusSelectLogTypesSome_text");
	// ReportSortPnl used by Replication Status and BMR ACtivity
	public static final String ReportSortBy_text = getString("ReportSortBy_text");
	/**
	 * The sort-by and then-by labels are two independent lookups.
	 */
	public static final String ReportThenBy_text = getString("ReportThenBy_text");

	// ReportWizardReplRes
	public static final String NameValuePair = getString("NameValuePair");
	// CreateReportBP
	public static final String SwitchType_text = getString("SwitchType_text");
	/**
	 * The Fibre Channel labels are each resolved separately.
	 */
	public static final String WWPN_text = getString("WWPN_text");
	public static final String FCMode_text = getString("FCMode_text");
	public static final String StandbyWWPN_text = getString("StandbyWWPN_text");
	// FC SNS
	public static final String MonitorWWPN_text = getString("MonitorWWPN_text");
	/**
	 * The SNS column headings are four separate keys.
	 */
	public static final String SNSInfo_Column_WWPN = getString("SNSInfo_Column_WWPN");
	public static final String SNSInfo_Column_PortID = getString("SNSInfo_Column_PortID");
	public static final String SNSInfo_Column_SwitchPort = getString("SNSInfo_Column_SwitchPort");
	public static final String SNSInfo_Column_Adapter = getString("SNSInfo_Column_Adapter");
	/**
	 * Value_NA is separate from NA_text declared earlier; either can be missing on its own.
	 */
	public static final String Value_NA = getString("Value_NA");
	public static final String NoSNS_WWPN_text = getString("NoSNS_WWPN_text");
	public static final String FibreChannelNotEnabled_text = getString("FibreChannelNotEnabled_text");
	public static final String NoFibreChannelAdapterInfo_text = getString("NoFibreChannelAdapterInfo_text");
	// ReportFCAdapterXML
	public static final String isActiveActiveFailoverSetup = getString("isActiveActiveFailoverSetup");
	/**
	 * These constants hold label text from the bundle, not boolean flags, despite the "is" names.
	 */
	public static final String isFailoverPrimaryServer = getString("isFailoverPrimaryServer");
	public static final String isFailoverSecondaryServer = getString("isFailoverSecondaryServer");
	public static final String FailoverPartner = getString("FailoverPartner");

	// VTL Report
	public static final String VLibInfo_name = getString("VLibInfo_name");
	/**
	 * The virtual library title and name use separate keys, in the same pattern as the report
	 * titles and names.
	 */
	public static final String VLibInfo_title = getString("VLibInfo_title");
	public static final String VLibInfo_Col_Name = getString("VLibInfo_Col_Name");
	public static final String VLibInfo_Col_VID = getString("VLibInfo_Col_VID");
	public static final String VLibInfo_Col_VendorID = getString("VLibInfo_Col_VendorID");
	/**
	 * The key must match "ProduceID" exactly as it appears in the literal.
	 */
	public static final String VLibInfo_Col_ProduceID = getString("VLibInfo_Col_ProduceID");
	public static final String VLibInfo_Col_Drives = getString("VLibInfo_Col_Drives");
	public static final String VLibInfo_Col_Tapes = getString("VLibInfo_Col_Tapes");
	public static final String VLibInfo_Col_Slots = getString("VLibInfo_Col_Slots");
	public static final String VLibInfo_Col_IESlots = getString("VLibInfo_Col_IESlots");
	public static final String VTapeInfo_title = getString("VTapeInfo_title");
	public static final String VTapeInfo_Shared_title = getString("VTapeInfo_Shared_title");
	public static final String VTapeInfo_Borrowed_title = getString("VTapeInfo_Borrowed_title");
	/**
	 * The shared and borrowed tape names are separate from VTapeInfo_name.
	 */
	public static final String VTapeInfo_Shared_name = getString("VTapeInfo_Shared_name");
	public static final String VTapeInfo_Borrowed_name = getString("VTapeInfo_Borrowed_name");
	public static final String VTapeInfo_name = getString("VTapeInfo_name");
	public static final String VTapeInfo_Col_Barcode = getString("VTapeInfo_Col_Barcode");
	public static final String VTapeInfo_Col_Size = getString("VTapeInfo_Col_Size");
	public static final String VTapeInfo_Col_Location = getString("VTapeInfo_Col_Location");
	public static final String VTapeInfo_Col_MaxCapacity = getString("VTapeInfo_Col_MaxCapacity");
	public static final String VTapeInfo_Col_UsedPercent = getString("VTapeInfo_Col_UsedPercent");

	/**
	 * The tape size column labels are independent lookups.
	 */
	public static final String VTapeInfo_Col_UsedSize = getString("VTapeInfo_Col_UsedSize");
	public static final String VTapeInfo_Col_ActualSize = getString("VTapeInfo_Col_ActualSize");
	public static final String VTapeInfo_Col_CompressionRatio = getString("VTapeInfo_Col_CompressionRatio");
	public static final String VTapeInfo_InVault = getString("VTapeInfo_InVault");
	public static final String VTapeInfo_InVLib = getString("VTapeInfo_InVLib");

	/**
	 * The summary labels are separate keys; none is built from another.
	 */
	public static final String VTapeInfo_sumUsageInLib = getString("VTapeInfo_sumUsageInLib");
	public static final String VTapeInfo_sumUsageInVault = getString("VTapeInfo_sumUsageInVault");
	public static final String VTapeInfo_sumUsageInSystem = getString("VTapeInfo_sumUsageInSystem");
	public static final String VTapeInfo_sumAllocatedSizeInSystem = getString("VTapeInfo_sumAllocatedSizeInSystem");
	public static final String VTapeInfo_sumStorageCapacityInSystem = getString("VTapeInfo_sumStorageCapacityInSystem");

	public static final String VTapeInfo_sumAllocatedPercentInSystem = getString("VTapeInfo_sumAllocatedPercentInSystem");
	public static final String VTapeInfo_sumTapeCapacityInSystem = getString("VTapeInfo_sumTapeCapacityInSystem");
	public static final String VTapeInfo_sumTapeUsageInSystem = getString("VTapeInfo_sumTapeUsageInSystem");
	/**
	 * VTapeInfo_MB_suffix is a different key from MB_text, so the two may hold different text.
	 */
	public static final String VTapeInfo_MB_suffix = getString("VTapeInfo_MB_suffix");
	public static final String VTapeInfo_InStandaloneDrive = getString("VTapeInfo_InStandaloneDrive");
	public static final String VTapeInfo_InDrivePrefix = getString("VTapeInfo_InDrivePrefix");
	public static final String TapeUsage_title = getString("TapeUsage_title");
	public static final String TapeUsage_name = getString("TapeUsage_name");
	/**
	 * The in-drive and in-slot labels are separate from VTapeInfo_InDrivePrefix and
	 * VTapeInfo_InStandaloneDrive.
	 */
	public static final String VTapeInfo_InDrive = getString("VTapeInfo_InDrive");
	public static final String VTapeInfo_InSlot = getString("VTapeInfo_InSlot");

	// Disk Usage
	public static final String DiskUsage_title = getString("DiskUsage_title");
	/**
	 * The disk usage title and name are a separate key pair.
	 */
	public static final String DiskUsage_name = getString("DiskUsage_name");

	// Job Report
	public static final String JobReport_title = getString("JobReport_title");
	/**
	 * The job report title and name follow the same title/name key pattern.
	 */
	public static final String JobReport_name = getString("JobReport_name");
	public static final String JobImportDescription1 = getString("JobImportDescription1");
	public static final String JobImportDescription2 = getString("JobImportDescription2");
	public static final String JobExportDescription1 = getString("JobExportDescription1");
	public static final String JobExportDescription2 = getString("JobExportDescription2");
	public static final String jobInfoFormatError_text = getString("jobInfoFormatError_text");
	public static final String jobInfoDocNoData_text = getString("jobInfoDocNoData_text");
	public static final String JobSummary = getString("JobSummary");
	public static final String JobDescription = getString("JobDescription");
	public static final String JobStartEndTime = getString("JobStartEndTime");
	/**
	 * The job status labels are separate keys. A missing one shows its key, for example
	 * "JobStatusRunning".
	 */
	public static final String JobStatusRunning = getString("JobStatusRunning");
	public static final String JobStatusReady = getString("JobStatusReady");
	public static final String JobStatusCompleted = getString("JobStatusCompleted");
	public static final String JobStatusCancelled = getString("JobStatusCancelled");
	public static final String JobStatusFailed = getString("JobStatusFailed");
	public static final String JobStatusCancel = getString("JobStatusCancel");
	public static final String JobStatusUnknown = getString("JobStatusUnknown");
	public static final String JobID = getString("JobID");
	public static final String JobType = getString("JobType");
	public static final String JobStatus = getString("JobStatus");
	public static final String JobTransferMB = getString("JobTransferMB");
	public static final String JobPlibID = getString("JobPlibID");
	public static final String JobPBarcode = getString("JobPBarcode");
	public static final String JobVlibID = getString("JobVlibID");
	public static final String JobVBarcode = getString("JobVBarcode");
	public static final String JobTapeID = getString("JobTapeID");
	public static final String JobStartTime = getString("JobStartTime");
	public static final String JobEndTime = getString("JobEndTime");
	/**
	 * The job description keys end in "_desc" and are each independent.
	 */
	public static final String JobExportCopyDrv_desc = getString("JobExportCopyDrv_desc");
	public static final String JobExportMoveDrv_desc = getString("JobExportMoveDrv_desc");
	public static final String JobImportCopyDrv_desc = getString("JobImportCopyDrv_desc");
	public static final String JobImportRecycleDrv_desc = getString("JobImportRecycleDrv_desc");
	public static final String JobExportCopyLib_desc = getString("JobExportCopyLib_desc");
	public static final String JobExportMoveLib_desc = getString("JobExportMoveLib_desc");
	public static final String JobImportCopyLib_desc = getString("JobImportCopyLib_desc");
	public static final String JobImportRecycleLib_desc = getString("JobImportRecycleLib_desc");
	public static final String JobImportSyncScratchWCopy_desc = getString("JobImportSyncScratchWCopy_desc");
	/**
	 * These allocation types are resolved in the same way as the AllocType_ constants earlier;
	 * where they sit in the file has no effect.
	 */
	public static final String AllocType_TapePrimary = getString("AllocType_TapePrimary");
	public static final String AllocType_TapeMirror = getString("AllocType_TapeMirror");
	public static final String AllocType_TLEPrimary = getString("AllocType_TLEPrimary");
	public static final String AllocType_TLEMirror = getString("AllocType_TLEMirror");

	// Client Properties
	public static final String Enabled_text = getString("Enabled_text");
	/**
	 * The enabled and disabled labels are two separate keys.
	 */
	public static final String Disabled_text = getString("Disabled_text");
	public static final String FCClientInfo = getString("FCClientInfo");
	public static final String Client_text = getString("Client_text");
	public static final String ClientValue_text = getString("ClientValue_text");
	public static final String VSAOption_text = getString("VSAOption_text");
	public static final String AS400Option_text = getString("AS400Option_text");
	/**
	 * The initiator column heading is its own lookup with the key as fallback.
	 */
	public static final String FCClientProp_Column_InitiatorWWPN = getString("FCClientProp_Column_InitiatorWWPN");

	// CreateReport
	public static final String CreateReport_processing_txt = getString("CreateReport_processing_txt");
	/**
	 * This is the last initializer, and class initialization completes only after it returns. A
	 * new constant added here would resolve last.
	 */
	public static final String ExportReport_IOException_txt = getString("ExportReport_IOException_txt");

}
