/*
 * Loads the report wizard's display text from one resource bundle into several hundred public
 * static final String fields, each set once when the class first initializes. Initialization first
 * obtains the bundle handle, then runs every constant's initializer in source order, and each one
 * calls getString with a key spelled exactly like its own field name. getString reads the bundle
 * entry and passes it through PrivateLabelReplacement.LabelReplace; when the key is absent it logs
 * a stack trace and returns the key text unchanged. Callers therefore read plain fields and never
 * see a lookup failure, only a raw key where text is missing.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.util.Resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no instance state; every member is static. The bundle initializer uses the
 * compiler-supplied no-argument constructor to make its throwaway instance. If a constructor with
 * parameters were added and no no-argument one were kept, that initializer would no longer
 * compile. Any constructor body would also run in the middle of class initialization, before any
 * constant below has its value.
 */
public class ReportWizardStr {

	/**
	 * This must stay above every constant. Static initializers run in textual order, so a constant
	 * declared before it would call getString while bundle is still null. The base name is this
	 * class's fully qualified name plus "Const", giving
	 * "com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStrConst". A throwaway instance is
	 * built only to reach getClass(). Moving or renaming the class therefore changes which bundle
	 * is looked up.
	 */
	static ResourceBundle bundle = Resource.getResourceHandle(new ReportWizardStr().getClass().getName() + "Const");

	/**
	 * Resolves one key against the shared bundle at call time. A direct call therefore reads
	 * whatever the package-visible bundle field holds at that moment, while the constants below
	 * captured their values once and keep them. Example: getString("KB_text") returns the bundle's
	 * KB_text entry after label replacement, or the literal "KB_text" if the bundle has no such
	 * key. Keys are case-sensitive. A null key makes ResourceBundle.getString throw
	 * NullPointerException, and nothing here catches it.
	 */
	public static final String getString(String key) {
		// Only MissingResourceException is handled. Anything else thrown by the lookup or the
		// replacement propagates, for example the ClassCastException that ResourceBundle.getString
		// throws when an entry is not a String. If that happens during static initialization, it
		// surfaces as ExceptionInInitializerError, and every later use of the class fails with
		// NoClassDefFoundError.
		try {
			// Callers and constants receive the return value of LabelReplace, not the raw bundle
			// entry. If bundle were null here, the dereference would throw NullPointerException,
			// which the catch below does not cover.
			return PrivateLabelReplacement.LabelReplace(bundle.getString(key));
		} catch (MissingResourceException e) {
			// The trace goes to standard error once per missing key. A bundle that lacks many
			// entries therefore prints one trace for each affected constant while the class
			// initializes, and another on every later direct call with an absent key.
			e.printStackTrace();
			// The fallback is the key itself and skips label replacement. A missing entry
			// therefore shows on screen as its raw identifier, such as "No_Data_text", rather than
			// as null or an empty string. Code that compares or parses these fields receives that
			// form in the failure case.
			return key;
		}
	}

	/**
	 * Each initializer from here down runs once, in source order, after bundle is set. First
	 * access to any field of this class, or a call to getString, triggers all of them together.
	 * Their values come from a method call, so they are not compile-time constants. Other classes
	 * read them at run time instead of inlining them, and they cannot serve as switch case labels.
	 * The class-initialization lock ensures that every thread sees the finished values.
	 */
	public final static String No_Report_Type_Selected_Text = getString("No_Report_Type_Selected_Text");
	/**
	 * The title keys from here through BMR_Activity_title cover 23 reports. Each has a companion
	 * _name key in the group after the two throughput texts, but the two groups list the reports
	 * in different orders. Device_Usage_Distribution, for example, sits mid-list here and last
	 * among the names.
	 */
	public final static String Server_Throughput_title = getString("Server_Throughput_title");
	public final static String Filtered_Server_Throughput_title = getString("Filtered_Server_Throughput_title");
	public final static String SCSI_Channel_Throughput_title = getString("SCSI_Channel_Throughput_title");
	public final static String SCSI_Device_Throughput_title = getString("SCSI_Device_Throughput_title");
	public final static String SAN_Client_Usage_Distribution_title = getString("SAN_Client_Usage_Distribution_title");
	public final static String SAN_Device_Usage_Distribution_title = getString("SAN_Device_Usage_Distribution_title");
	public final static String NAS_System_DiskUsage_title = getString("NAS_System_DiskUsage_title");
	public final static String NAS_Device_DiskUsage_title = getString("NAS_Device_DiskUsage_title");
	public final static String NAS_Share_DiskUsage_title = getString("NAS_Share_DiskUsage_title");
	public final static String NAS_System_User_DiskUsage_title = getString("NAS_System_User_DiskUsage_title");
	public final static String NAS_Device_User_DiskUsage_title = getString("NAS_Device_User_DiskUsage_title");
	public final static String PhysicalResources_title = getString("PhysicalResources_title");
	public final static String DiskSpaceUsage_title = getString("DiskSpaceUsage_title");
	public final static String PhysicalResourcesAllocation_title = getString("PhysicalResourcesAllocation_title");
	public final static String PhysicalResourceAllocation_title = getString("PhysicalResourceAllocation_title");
	public final static String SANClientResourcesAllocation_title = getString("SANClientResourcesAllocation_title");
	public final static String SANResourcesAllocation_title = getString("SANResourcesAllocation_title");
	public final static String FCAdaptersConfig_title = getString("FCAdaptersConfig_title");
	public final static String ReplicationStatus_title = getString("ReplicationStatus_title");
	public final static String Device_Usage_Distribution_title = getString("Device_Usage_Distribution_title");
	public final static String Client_Throughput_title = getString("Client_Throughput_title");
	public final static String Resource_Throughput_title = getString("Resource_Throughput_title");
	public final static String BMR_Activity_title = getString("BMR_Activity_title");
	/**
	 * These two sit between the title and name groups. They follow a FormatError-then-NoData
	 * pairing that recurs in the replStatusDoc, bmrStatusDoc and jobInfo keys further down. Each
	 * is an independent entry.
	 */
	public final static String throughputFormatError_text = getString("throughputFormatError_text");
	public final static String throughputDocNoData_text = getString("throughputDocNoData_text");
	/**
	 * The name keys are separate bundle entries from the titles above. A translation can word a
	 * report's name and its title differently, and a missing name falls back to its own key even
	 * when the matching title exists.
	 */
	public final static String Server_Throughput_name = getString("Server_Throughput_name");
	public final static String Filtered_Server_Throughput_name = getString("Filtered_Server_Throughput_name");
	public final static String SCSI_Channel_Throughput_name = getString("SCSI_Channel_Throughput_name");
	public final static String SCSI_Device_Throughput_name = getString("SCSI_Device_Throughput_name");
	public final static String SAN_Client_Usage_Distribution_name = getString("SAN_Client_Usage_Distribution_name");
	public final static String SAN_Device_Usage_Distribution_name = getString("SAN_Device_Usage_Distribution_name");
	public final static String NAS_System_DiskUsage_name = getString("NAS_System_DiskUsage_name");
	public final static String NAS_Device_DiskUsage_name = getString("NAS_Device_DiskUsage_name");
	public final static String NAS_Share_DiskUsage_name = getString("NAS_Share_DiskUsage_name");
	public final static String NAS_System_User_DiskUsage_name = getString("NAS_System_User_DiskUsage_name");
	public final static String NAS_Device_User_DiskUsage_name = getString("NAS_Device_User_DiskUsage_name");
	public final static String PhysicalResources_name = getString("PhysicalResources_name");
	public final static String DiskSpaceUsage_name = getString("DiskSpaceUsage_name");
	public final static String PhysicalResourcesAllocation_name = getString("PhysicalResourcesAllocation_name");
	public final static String PhysicalResourceAllocation_name = getString("PhysicalResourceAllocation_name");
	public final static String SANClientResourcesAllocation_name = getString("SANClientResourcesAllocation_name");
	public final static String SANResourcesAllocation_name = getString("SANResourcesAllocation_name");
	public final static String FCAdaptersConfig_name = getString("FCAdaptersConfig_name");
	public final static String ReplicationStatus_name = getString("ReplicationStatus_name");
	public final static String Client_Throughput_name = getString("Client_Throughput_name");
	public final static String Resource_Throughput_name = getString("Resource_Throughput_name");
	public final static String BMR_Activity_name = getString("BMR_Activity_name");
	public final static String Device_Usage_Distribution_name = getString("Device_Usage_Distribution_name");
	/**
	 * Seven No_...ForReport keys follow. They are distinct from the fourteen No_..._Data keys
	 * further down, so an entry present in one family does not fill a gap in the other.
	 */
	public final static String No_AdapterForReport_text = getString("No_AdapterForReport_text");
	public final static String No_DevicesForReport_text = getString("No_DevicesForReport_text");
	public final static String No_SANResourceForReport_text = getString("No_SANResourceForReport_text");
	public final static String No_SANClientForReport_text = getString("No_SANClientForReport_text");
	public final static String No_NASDevicesForReport_text = getString("No_NASDevicesForReport_text");
	public final static String No_NASUsersForReport_text = getString("No_NASUsersForReport_text");
	public final static String No_NASSharesForReport_text = getString("No_NASSharesForReport_text");
	/**
	 * The time unit keys come in three families. Six Name keys cover minute, hour, day, week and
	 * month, and only this family includes Total. Five SingularDesc and five PluralDesc keys
	 * follow for the same five units. Each form is its own entry, so a gap degrades only that one
	 * unit and form.
	 */
	public final static String TimeUnitName_Minute_text = getString("TimeUnitName_Minute_text");
	public final static String TimeUnitName_Hour_text = getString("TimeUnitName_Hour_text");
	public final static String TimeUnitName_Day_text = getString("TimeUnitName_Day_text");
	public final static String TimeUnitName_Week_text = getString("TimeUnitName_Week_text");
	public final static String TimeUnitName_Month_text = getString("TimeUnitName_Month_text");
	public final static String TimeUnitName_Total_text = getString("TimeUnitName_Total_text");
	public final static String TimeUnitSingularDesc_Minute_text = getString("TimeUnitSingularDesc_Minute_text");
	public final static String TimeUnitSingularDesc_Hour_text = getString("TimeUnitSingularDesc_Hour_text");
	public final static String TimeUnitSingularDesc_Day_text = getString("TimeUnitSingularDesc_Day_text");
	public final static String TimeUnitSingularDesc_Week_text = getString("TimeUnitSingularDesc_Week_text");
	public final static String TimeUnitSingularDesc_Month_text = getString("TimeUnitSingularDesc_Month_text");
	public final static String TimeUnitPluralDesc_Minute_text = getString("TimeUnitPluralDesc_Minute_text");
	public final static String TimeUnitPluralDesc_Hour_text = getString("TimeUnitPluralDesc_Hour_text");
	public final static String TimeUnitPluralDesc_Day_text = getString("TimeUnitPluralDesc_Day_text");
	public final static String TimeUnitPluralDesc_Week_text = getString("TimeUnitPluralDesc_Week_text");
	public final static String TimeUnitPluralDesc_Month_text = getString("TimeUnitPluralDesc_Month_text");
	/**
	 * Every and Intervals are standalone keys, separate from the unit texts, and each falls back
	 * on its own.
	 */
	public final static String TimeUnitMiscDesc_Every_text = getString("TimeUnitMiscDesc_Every_text");
	public final static String TimeUnitMiscDesc_Intervals_text = getString("TimeUnitMiscDesc_Intervals_text");
	/**
	 * DataRead_text and DataWrite_text here, Data_Read_text and Data_Write_text below,
	 * Column_DataRead_text later and ReadDataColumn_text further on differ only in spelling. They
	 * are all separate keys, so editing one bundle entry does not change the others.
	 */
	public final static String DataRead_text = getString("DataRead_text");
	public final static String DataWrite_text = getString("DataWrite_text");
	/**
	 * KB_text, MB_text and GB_text are three independent lookups. If one is absent, only that unit
	 * shows its raw key. VTapeInfo_MB_suffix near the tape keys is another separate entry.
	 */
	public final static String KB_text = getString("KB_text");
	public final static String MB_text = getString("MB_text");
	public final static String GB_text = getString("GB_text");
	/**
	 * MEM_text, MEM_usage_text and CPU_usage_text are distinct keys; each needs its own entry in
	 * the bundle.
	 */
	public final static String MEM_text = getString("MEM_text");
	public final static String percentage_text = getString("percentage_text");
	public final static String system_parameter_text = getString("system_parameter_text");
	public final static String MEM_usage_text = getString("MEM_usage_text");
	public final static String CPU_usage_text = getString("CPU_usage_text");
	public final static String SAN_Throughput_text = getString("SAN_Throughput_text");
	public final static String System_Throughput_text = getString("System_Throughput_text");
	public final static String Throughput_Data_text = getString("Throughput_Data_text");
	public final static String Data_Read_text = getString("Data_Read_text");
	public final static String Data_Write_text = getString("Data_Write_text");
	/**
	 * The Usage and Perc variants for read and write make four more keys, separate from the plain
	 * Data_Read and Data_Write pair above.
	 */
	public final static String Data_Read_Usage_text = getString("Data_Read_Usage_text");
	public final static String Data_Read_Perc_text = getString("Data_Read_Perc_text");
	public final static String Data_Write_Usage_text = getString("Data_Write_Usage_text");
	public final static String Data_Write_Perc_text = getString("Data_Write_Perc_text");
	public final static String NAS_DiskSpaceUsage_text = getString("NAS_DiskSpaceUsage_text");
	public final static String DiskSpaceUsage_Data_text = getString("DiskSpaceUsage_Data_text");
	public final static String PhysicalResources_text = getString("PhysicalResources_text");
	public final static String PhysicalResourcesAllocation_text = getString("PhysicalResourcesAllocation_text");
	public final static String PhysicalResourceAllocation_text = getString("PhysicalResourceAllocation_text");
	public final static String SANResourcesAllocation_text = getString("SANResourcesAllocation_text");
	public final static String SANClientResourcesAllocation_text = getString("SANClientResourcesAllocation_text");
	public final static String FCAdaptersConfig_text = getString("FCAdaptersConfig_text");
	/**
	 * From here on, the lbl, rbtn, cbp, rb, lb and txtpane prefixes are part of the key strings
	 * themselves. A field can be renamed without effect on lookups as long as its key literal
	 * keeps the prefix.
	 */
	public final static String ReportsWizard_title = getString("ReportsWizard_title");
	public final static String Replication_tab_text = getString("Replication_tab_text");
	public final static String lblReportName_text = getString("lblReportName_text");
	/**
	 * Five rbtn keys sit side by side. As with every group here, their declaration order has no
	 * effect on what each one resolves to.
	 */
	public final static String rbtnLastMonth_text = getString("rbtnLastMonth_text");
	public final static String rbtnLastWeek_text = getString("rbtnLastWeek_text");
	public final static String rbtnLast24Hours_text = getString("rbtnLast24Hours_text");
	public final static String rbtnYesterday_text = getString("rbtnYesterday_text");
	public final static String rbtnSpecific_text = getString("rbtnSpecific_text");
	public final static String lblReportCriteria_text = getString("lblReportCriteria_text");
	/**
	 * The four Criteria keys are separate entries. IncludeCurrentActiveOnly_text and
	 * IncludeCurrentActiveOnly4Display_text can hold different wording, and each falls back only
	 * to its own key.
	 */
	public final static String Criteria_IncludeAll_text = getString("Criteria_IncludeAll_text");
	public final static String Criteria_IncludeAllLUNs_text = getString("Criteria_IncludeAllLUNs_text");
	public final static String Criteria_IncludeCurrentActiveOnly_text = getString("Criteria_IncludeCurrentActiveOnly_text");
	public final static String Criteria_IncludeCurrentActiveOnly4Display_text = getString("Criteria_IncludeCurrentActiveOnly4Display_text");
	public final static String specific_date_text = getString("specific_date_text");
	/**
	 * invalid_date_text and future_date_text are separate from the later start, end, range and
	 * future-start/future-end variants. Two of those later keys carry no _text suffix in either
	 * the field name or the key literal.
	 */
	public final static String invalid_date_text = getString("invalid_date_text");
	public final static String future_date_text = getString("future_date_text");
	public final static String invalid_report_name_text = getString("invalid_report_name_text");
	/**
	 * Each of the eight SANDevColumn keys is its own entry. A table built from several of them
	 * shows translated headers mixed with raw keys if only some entries are present.
	 */
	public final static String SANDevColumn_NASDevName = getString("SANDevColumn_NASDevName");
	public final static String SANDevColumn_SANDevName = getString("SANDevColumn_SANDevName");
	public final static String SANDevColumn_ClientAccess = getString("SANDevColumn_ClientAccess");
	public final static String SANDevColumn_SANDevSelected = getString("SANDevColumn_SANDevSelected");
	public final static String SANDevColumn_SANDevAllocType = getString("SANDevColumn_SANDevAllocType");
	public final static String SANDevColumn_SANDevSize = getString("SANDevColumn_SANDevSize");
	public final static String SANDevColumn_SANDevID = getString("SANDevColumn_SANDevID");
	public final static String SANDevColumn_Group = getString("SANDevColumn_Group");
	public final static String Select_All_text = getString("Select_All_text");
	public final static String Deselect_All_text = getString("Deselect_All_text");
	/**
	 * Column_NASShareInfo_text and Column_NASDev_Included_text begin a Column_ prefix that
	 * reappears in the Column_StartTime through Column_SANClient_Included run further down. All of
	 * these are independent entries.
	 */
	public final static String Column_NASShareInfo_text = getString("Column_NASShareInfo_text");
	public final static String Column_NASDev_Included_text = getString("Column_NASDev_Included_text");
	/**
	 * ClientColumn_ClientName and ClientColumn_ClientSelected differ by one underscore from the
	 * Client_Column_ keys near the SAN resource strings. They are separate entries and do not
	 * share values.
	 */
	public final static String ClientColumn_ClientName = getString("ClientColumn_ClientName");
	public final static String ClientColumn_ClientSelected = getString("ClientColumn_ClientSelected");
	public final static String Adapter_filter_text = getString("Adapter_filter_text");
	public final static String AdapterColumn_Adapter = getString("AdapterColumn_Adapter");
	public final static String AdapterColumn_Channel = getString("AdapterColumn_Channel");
	/**
	 * AdapterColumn_AdapterNumber and PDevicesColumn_AdapterNumber a few lines below are distinct
	 * keys, even though their suffixes match.
	 */
	public final static String AdapterColumn_AdapterNumber = getString("AdapterColumn_AdapterNumber");
	public final static String SCSI_Adapter_text = getString("SCSI_Adapter_text");
	public final static String Adapter_Channel_text = getString("Adapter_Channel_text");
	/**
	 * SCSIID_text, SCSILUN_text and DeviceID_text are separate from PDevicesColumn_SCSI_ID,
	 * PDevicesColumn_SCSI_LUN, PDevicesColumn_DeviceID and PhysicalDevice_Column_SCSIID. Each
	 * spelling is its own entry.
	 */
	public final static String SCSIID_text = getString("SCSIID_text");
	public final static String SCSILUN_text = getString("SCSILUN_text");
	public final static String DeviceID_text = getString("DeviceID_text");
	public final static String PhysicalDevices_filter_text = getString("PhysicalDevices_filter_text");
	public final static String PDevicesColumn_DeviceName = getString("PDevicesColumn_DeviceName");
	public final static String PDevicesColumn_AdapterNumber = getString("PDevicesColumn_AdapterNumber");
	public final static String PDevicesColumn_SCSI_ID = getString("PDevicesColumn_SCSI_ID");
	public final static String PDevicesColumn_SCSI_LUN = getString("PDevicesColumn_SCSI_LUN");
	public final static String PDevicesColumn_DeviceID = getString("PDevicesColumn_DeviceID");
	public final static String NASUsers_text = getString("NASUsers_text");
	public final static String NASUserColumn_UserName = getString("NASUserColumn_UserName");
	public final static String NASUserColumn_UserDesc = getString("NASUserColumn_UserDesc");
	public final static String NASShare_text = getString("NASShare_text");
	public final static String NASShareColumn_ShareName = getString("NASShareColumn_ShareName");
	public final static String NASShareColumn_FolderName = getString("NASShareColumn_FolderName");
	public final static String NASShareColumn_FullPath = getString("NASShareColumn_FullPath");
	public final static String NASShareColumn_MountPath = getString("NASShareColumn_MountPath");
	public final static String NASShareColumn_MaxConnections = getString("NASShareColumn_MaxConnections");
	/**
	 * NoNASUserData_text and NoNASUsersInShareMode_text are two separate messages, and each falls
	 * back independently.
	 */
	public final static String NoNASUserData_text = getString("NoNASUserData_text");
	public final static String NoNASUsersInShareMode_text = getString("NoNASUsersInShareMode_text");
	/**
	 * The four Subtitle keys here and Subtitle_ClientName_text a little further down belong to one
	 * prefix family, but each is looked up on its own.
	 */
	public final static String Subtitle_UserName_text = getString("Subtitle_UserName_text");
	public final static String Subtitle_NASDevice_text = getString("Subtitle_NASDevice_text");
	public final static String Subtitle_ShareName_text = getString("Subtitle_ShareName_text");
	public final static String Subtitle_ResourceName_text = getString("Subtitle_ResourceName_text");
	/**
	 * No_Data_text and Blank_Data_text are distinct keys with no relationship enforced between
	 * them.
	 */
	public final static String No_Data_text = getString("No_Data_text");
	public final static String Blank_Data_text = getString("Blank_Data_text");
	/**
	 * Fourteen No_..._Data keys follow. No_Physical_Resources_Alloc_Data and
	 * No_Physical_Resource_Alloc_Data differ by a single letter and are still separate entries.
	 * The same singular/plural split appears in the PhysicalResourcesAllocation and
	 * PhysicalResourceAllocation title, name and text keys.
	 */
	public final static String No_Server_Throughput_Data = getString("No_Server_Throughput_Data");
	public final static String No_Scsi_Channel_Data = getString("No_Scsi_Channel_Data");
	public final static String No_Scsi_Device_Data = getString("No_Scsi_Device_Data");
	public final static String No_Physical_Resources_Data = getString("No_Physical_Resources_Data");
	public final static String No_Diskspace_Data = getString("No_Diskspace_Data");
	public final static String No_Physical_Resources_Alloc_Data = getString("No_Physical_Resources_Alloc_Data");
	public final static String No_Physical_Resource_Alloc_Data = getString("No_Physical_Resource_Alloc_Data");
	public final static String No_FC_Adapters_Data = getString("No_FC_Adapters_Data");
	public final static String No_Replication_Status_Data = getString("No_Replication_Status_Data");
	public final static String No_VLib_Data = getString("No_VLib_Data");
	public final static String No_VTape_Data = getString("No_VTape_Data");
	public final static String No_VTape_Shared_Data = getString("No_VTape_Shared_Data");
	public final static String No_VTape_Borrowed_Data = getString("No_VTape_Borrowed_Data");
	public final static String No_Job_Data = getString("No_Job_Data");
	/**
	 * ServerAndClientName_text and ServerAndResourceName_text are paired with TotalResources_text
	 * and TotalClients_text. The pairs are interleaved in declaration order, which does not affect
	 * the lookups.
	 */
	public final static String ServerAndClientName_text = getString("ServerAndClientName_text");
	public final static String ResourceName_text = getString("ResourceName_text");
	public final static String TotalResources_text = getString("TotalResources_text");
	public final static String Subtitle_ClientName_text = getString("Subtitle_ClientName_text");
	public final static String ServerAndResourceName_text = getString("ServerAndResourceName_text");
	public final static String TotalClients_text = getString("TotalClients_text");
	/**
	 * Duplicate_ReportName_text has a counterpart, Duplicate_ScheduleName_text, in the schedule
	 * group. They are separate keys, so one can be present while the other falls back.
	 */
	public final static String Duplicate_ReportName_text = getString("Duplicate_ReportName_text");
	public final static String Column_StartTime_text = getString("Column_StartTime_text");
	public final static String Column_EndTime_text = getString("Column_EndTime_text");
	public final static String Column_DataRead_text = getString("Column_DataRead_text");
	public final static String Column_DataWrite_text = getString("Column_DataWrite_text");
	public final static String Column_Memory_text = getString("Column_Memory_text");
	public final static String Column_CPU_text = getString("Column_CPU_text");
	public final static String Column_Selected_SANDev_text = getString("Column_Selected_SANDev_text");
	public final static String Column_Selected_SANClient_text = getString("Column_Selected_SANClient_text");
	/**
	 * All_text is a single key, unrelated to the All...Resources, AllIPStor and AllFCAdapters keys
	 * further down.
	 */
	public final static String All_text = getString("All_text");
	public final static String Throughput_Filter_Info_text = getString("Throughput_Filter_Info_text");
	public final static String Report_Config_Info_text = getString("Report_Config_Info_text");
	public final static String Column_SANDev_Included_text = getString("Column_SANDev_Included_text");
	public final static String Column_SANClient_Included_text = getString("Column_SANClient_Included_text");
	public final static String Report_Date_text = getString("Report_Date_text");
	/**
	 * The seven weekday keys are declared Sunday through Saturday. Declaration order plays no part
	 * in lookup, so any code that needs days in an order must impose it itself.
	 */
	public final static String sunday_text = getString("sunday_text");
	public final static String monday_text = getString("monday_text");
	public final static String tuesday_text = getString("tuesday_text");
	public final static String wednesday_text = getString("wednesday_text");
	public final static String thursday_text = getString("thursday_text");
	public final static String friday_text = getString("friday_text");
	public final static String saturday_text = getString("saturday_text");
	/**
	 * DiskSpaceUsage_text is separate from DiskSpaceUsage_title, DiskSpaceUsage_name,
	 * NAS_DiskSpaceUsage_text, DiskSpaceUsage_Data_text and the Column_ and _Column_ variants.
	 * Each is its own bundle entry.
	 */
	public final static String DiskSpaceUsage_text = getString("DiskSpaceUsage_text");
	public final static String TotalDiskSpace_text = getString("TotalDiskSpace_text");
	public final static String Column_DiskSpaceUsage_text = getString("Column_DiskSpaceUsage_text");
	public final static String Column_TotalDiskSpace_text = getString("Column_TotalDiskSpace_text");
	public final static String Column_PercentageUsed_text = getString("Column_PercentageUsed_text");
	/**
	 * The PhysicalDevice_Column keys come in two runs: seven here and five after the
	 * DiskSpaceUsage_Column block. Their position is irrelevant to lookup.
	 */
	public final static String PhysicalDevice_Column_VendorID = getString("PhysicalDevice_Column_VendorID");
	public final static String PhysicalDevice_Column_ProductID = getString("PhysicalDevice_Column_ProductID");
	public final static String PhysicalDevice_Column_SCSIID = getString("PhysicalDevice_Column_SCSIID");
	public final static String PhysicalDevice_Column_LUN = getString("PhysicalDevice_Column_LUN");
	public final static String PhysicalDevice_Column_DeviceType = getString("PhysicalDevice_Column_DeviceType");
	public final static String PhysicalDevice_Column_SizeMB = getString("PhysicalDevice_Column_SizeMB");
	public final static String PhysicalDevice_Column_Category = getString("PhysicalDevice_Column_Category");
	public final static String Adapter_text = getString("Adapter_text");
	public final static String PageStatus_text = getString("PageStatus_text");
	/**
	 * Six DiskSpaceUsage_Column keys, each independent of the Column_DiskSpaceUsage_text and
	 * Column_TotalDiskSpace_text keys above.
	 */
	public final static String DiskSpaceUsage_Column_PhysicalResource = getString("DiskSpaceUsage_Column_PhysicalResource");
	public final static String DiskSpaceUsage_Column_SCSIAddress = getString("DiskSpaceUsage_Column_SCSIAddress");
	public final static String DiskSpaceUsage_Column_Capacity = getString("DiskSpaceUsage_Column_Capacity");
	public final static String DiskSpaceUsage_Column_Percentage = getString("DiskSpaceUsage_Column_Percentage");
	public final static String DiskSpaceUsage_Column_Allocated = getString("DiskSpaceUsage_Column_Allocated");
	public final static String DiskSpaceUsage_Column_Free = getString("DiskSpaceUsage_Column_Free");
	public final static String PhysicalDevice_Column_FirstSector = getString("PhysicalDevice_Column_FirstSector");
	public final static String PhysicalDevice_Column_LastSector = getString("PhysicalDevice_Column_LastSector");
	public final static String PhysicalDevice_Column_AllocateType = getString("PhysicalDevice_Column_AllocateType");
	public final static String PhysicalDevice_Column_VirtualDeviceName = getString("PhysicalDevice_Column_VirtualDeviceName");
	/**
	 * The key literal must match the bundle character for character. Changing its spelling in
	 * either place alone makes the lookup miss and the field show the raw key.
	 */
	public final static String PhysicalDevice_Column_VirutalDeviceID = getString("PhysicalDevice_Column_VirutalDeviceID");
	/**
	 * Three families of capacity text follow: Total...Space and Total...Info here, then plain
	 * ...Info and Alias...Info a few lines down. Each of the eleven keys is looked up separately.
	 */
	public final static String TotalAllocatedSpace_text = getString("TotalAllocatedSpace_text");
	public final static String TotalFreeSpace_text = getString("TotalFreeSpace_text");
	public final static String TotalCapacityInfo_text = getString("TotalCapacityInfo_text");
	public final static String TotalAllocatedSpaceInfo_text = getString("TotalAllocatedSpaceInfo_text");
	public final static String TotalFreeSpaceInfo_text = getString("TotalFreeSpaceInfo_text");
	/**
	 * NA_text and Value_NA near the adapter keys are two different entries; they do not share a
	 * value.
	 */
	public final static String NA_text = getString("NA_text");
	/**
	 * The AllocType keys here number sixteen, with Layout_text declared among them but outside the
	 * prefix. Four more AllocType keys for Tape and TLE appear near the end. Grouping is cosmetic:
	 * each resolves by its own key.
	 */
	public final static String AllocType_Replica = getString("AllocType_Replica");
	public final static String AllocType_NASReplica = getString("AllocType_NASReplica");
	public final static String AllocType_SANReplica = getString("AllocType_SANReplica");
	public final static String AllocType_UmapPrimary = getString("AllocType_UmapPrimary");
	public final static String AllocType_UmapMirror = getString("AllocType_UmapMirror");
	public final static String AllocType_Snapshot = getString("AllocType_Snapshot");
	public final static String AllocType_Cache = getString("AllocType_Cache");
	public final static String AllocType_SnapshotReservedArea = getString("AllocType_SnapshotReservedArea");
	public final static String AllocType_SANPrimary = getString("AllocType_SANPrimary");
	public final static String AllocType_SANMirror = getString("AllocType_SANMirror");
	public final static String AllocType_NASPrimary = getString("AllocType_NASPrimary");
	public final static String AllocType_NASMirror = getString("AllocType_NASMirror");
	public final static String AllocType_ConfVol = getString("AllocType_ConfVol");
	public final static String AllocType_SANTimeView = getString("AllocType_SANTimeView");
	public final static String AllocType_NASTimeView = getString("AllocType_NASTimeView");
	/**
	 * Layout_text is separate from PrimaryLayout_text and MirrorLayout_text further down.
	 */
	public final static String Layout_text = getString("Layout_text");
	public final static String AllocType_HotZone = getString("AllocType_HotZone");
	public final static String PhysicalResource_text = getString("PhysicalResource_text");
	public final static String SCSIAddress_text = getString("SCSIAddress_text");
	public final static String DeviceType_text = getString("DeviceType_text");
	public final static String Category_text = getString("Category_text");
	public final static String CapacityInfo_text = getString("CapacityInfo_text");
	public final static String AllocatedSpaceInfo_text = getString("AllocatedSpaceInfo_text");
	public final static String FreeSpaceInfo_text = getString("FreeSpaceInfo_text");
	/**
	 * The Alias...Info keys parallel the CapacityInfo, AllocatedSpaceInfo and FreeSpaceInfo keys
	 * just above, but a value present for one does not carry over to its Alias twin.
	 */
	public final static String AliasCapacityInfo_text = getString("AliasCapacityInfo_text");
	public final static String AliasAllocatedSpaceInfo_text = getString("AliasAllocatedSpaceInfo_text");
	public final static String AliasFreeSpaceInfo_text = getString("AliasFreeSpaceInfo_text");
	public final static String SCSIAlias_text = getString("SCSIAlias_text");
	public final static String ClientName_text = getString("ClientName_text");
	public final static String ClientID_text = getString("ClientID_text");
	public final static String SANResourcesAssigned_text = getString("SANResourcesAssigned_text");
	public final static String TotalSizeOfSANResources_text = getString("TotalSizeOfSANResources_text");
	public final static String Resources_text = getString("Resources_text");
	public final static String SANResourceName_text = getString("SANResourceName_text");
	public final static String SANResourceID_text = getString("SANResourceID_text");
	public final static String AllocationType_text = getString("AllocationType_text");
	/**
	 * SANResourceSize_text and SANResourceSizeNoPercentage_text, declared a few lines apart, are
	 * separate entries, so each may be worded differently.
	 */
	public final static String SANResourceSize_text = getString("SANResourceSize_text");
	public final static String PrimaryLayout_text = getString("PrimaryLayout_text");
	public final static String MirrorLayout_text = getString("MirrorLayout_text");
	public final static String Access_text = getString("Access_text");
	public final static String AssignedSANClients_text = getString("AssignedSANClients_text");
	/**
	 * The Client_Column keys differ from the earlier ClientColumn_ keys only by an underscore and
	 * are distinct lookups.
	 */
	public final static String Client_Column_ClientName = getString("Client_Column_ClientName");
	public final static String Client_Column_ClientID = getString("Client_Column_ClientID");
	public final static String Client_Column_Access = getString("Client_Column_Access");
	public final static String SANResourceSizeNoPercentage_text = getString("SANResourceSizeNoPercentage_text");
	/**
	 * These thirteen width keys are kept as String like every other field here, and getString does
	 * not parse them. Any numeric conversion happens outside this class, and a missing entry would
	 * hand that conversion the key name, which is not a number.
	 */
	public final static String PD_ColumnWidth = getString("PD_ColumnWidth");
	public final static String PD_InfoWidth = getString("PD_InfoWidth");
	public final static String DiskSpaceUsage_InfoWidth = getString("DiskSpaceUsage_InfoWidth");
	public final static String DiskSpaceUsage_ColumnWidth = getString("DiskSpaceUsage_ColumnWidth");
	public final static String PD_Allocation_InfoWidth1 = getString("PD_Allocation_InfoWidth1");
	public final static String PD_Allocation_ColumnWidth = getString("PD_Allocation_ColumnWidth");
	public final static String Client_Allocation_InfoWidth = getString("Client_Allocation_InfoWidth");
	public final static String ClientRes_Allocation_InfoWidth = getString("ClientRes_Allocation_InfoWidth");
	public final static String Client_Allocation_ColumnWidth = getString("Client_Allocation_ColumnWidth");
	public final static String SANResLayout_InfoWidth = getString("SANResLayout_InfoWidth");
	public final static String SANRes_Allocation_InfoWidth = getString("SANRes_Allocation_InfoWidth");
	public final static String SANRes_Allocation_ColumnWidth = getString("SANRes_Allocation_ColumnWidth");
	public final static String Client_Assignment_ColumnWidth = getString("Client_Assignment_ColumnWidth");
	/**
	 * Heading keys mostly come in Heading/SubHeading pairs, each a separate entry.
	 * lblHeadingSelSANClients_text and lblHeadingSelSANClient_text differ only by the final s, and
	 * only the plural has a SubHeading counterpart.
	 */
	public final static String lblSubTitleSelReportType_text = getString("lblSubTitleSelReportType_text");
	public final static String lblHeadingSelReportType_text = getString("lblHeadingSelReportType_text");
	public final static String lblSubHeadingSelReportType_text = getString("lblSubHeadingSelReportType_text");
	public final static String ReportTypeColumn_ReportType = getString("ReportTypeColumn_ReportType");
	public final static String lblHeadingInputReportName_text = getString("lblHeadingInputReportName_text");
	public final static String lblSubHeadingInputReportName_text = getString("lblSubHeadingInputReportName_text");
	public final static String lblHeadingSelSANRes_text = getString("lblHeadingSelSANRes_text");
	public final static String lblSubHeadingSelSANRes_text = getString("lblSubHeadingSelSANRes_text");
	public final static String lblHeadingSelSANClients_text = getString("lblHeadingSelSANClients_text");
	public final static String lblHeadingSelSANClient_text = getString("lblHeadingSelSANClient_text");
	public final static String lblSubHeadingSelSANClients_text = getString("lblSubHeadingSelSANClients_text");
	/**
	 * NoBMRResourceAssigned_text sits among the heading keys but does not follow their lbl naming;
	 * its key literal is exactly the field name.
	 */
	public final static String NoBMRResourceAssigned_text = getString("NoBMRResourceAssigned_text");
	public final static String lblHeadingSelNASUser_text = getString("lblHeadingSelNASUser_text");
	public final static String lblSubHeadingSelNASUser_text = getString("lblSubHeadingSelNASUser_text");
	public final static String lblHeadingSelNASShare_text = getString("lblHeadingSelNASShare_text");
	public final static String lblSubHeadingSelNASShare_text = getString("lblSubHeadingSelNASShare_text");
	public final static String lblHeadingSelNASDevice_text = getString("lblHeadingSelNASDevice_text");
	public final static String lblSubHeadingSelNASDevice_text = getString("lblSubHeadingSelNASDevice_text");
	public final static String lblHeadingSelSCSIAdapter_text = getString("lblHeadingSelSCSIAdapter_text");
	public final static String lblSubHeadingSelSCSIAdapter_text = getString("lblSubHeadingSelSCSIAdapter_text");
	public final static String lblHeadingSelSCSIDevice_text = getString("lblHeadingSelSCSIDevice_text");
	public final static String lblSubHeadingSelSCSIDevice_text = getString("lblSubHeadingSelSCSIDevice_text");
	public final static String lblSubTitleSelReportOptions_text = getString("lblSubTitleSelReportOptions_text");
	public final static String lblHeadingSelReportOptions_text = getString("lblHeadingSelReportOptions_text");
	public final static String lblSubHeadingSelReportOptions_text = getString("lblSubHeadingSelReportOptions_text");
	/**
	 * Three date label keys: a plain one plus Start and End variants, each independent.
	 */
	public final static String lblDate_text = getString("lblDate_text");
	public final static String lblDateStart_text = getString("lblDateStart_text");
	public final static String lblDateEnd_text = getString("lblDateEnd_text");
	/**
	 * lblWelcome_text and lblWelcome2_text are two separate entries rather than one text split by
	 * code here.
	 */
	public final static String lblWelcome_text = getString("lblWelcome_text");
	public final static String lblWelcome2_text = getString("lblWelcome2_text");
	public final static String txtpaneInfo_text = getString("txtpaneInfo_text");
	public final static String lblSubTitleCreateReport_text = getString("lblSubTitleCreateReport_text");
	public final static String lblReportTypeTag_text = getString("lblReportTypeTag_text");
	public final static String lblReportNameTag_text = getString("lblReportNameTag_text");
	public final static String lblReportOptions_text = getString("lblReportOptions_text");
	public final static String lblHeadingCreateReport_text = getString("lblHeadingCreateReport_text");
	public final static String lblSubHeadingCreateReport_text = getString("lblSubHeadingCreateReport_text");
	/**
	 * The selected... keys come in singular and plural forms for SAN resources and SAN clients,
	 * but only one form for the rest. Each form needs its own bundle entry.
	 */
	public final static String selectedDateTimeRange_text = getString("selectedDateTimeRange_text");
	public final static String selectedSANResources_text = getString("selectedSANResources_text");
	public final static String selectedSANResource_text = getString("selectedSANResource_text");
	public final static String selectedSANClients_text = getString("selectedSANClients_text");
	public final static String selectedSANClient_text = getString("selectedSANClient_text");
	public final static String selectedAdapter_text = getString("selectedAdapter_text");
	public final static String selectedSCSIDevice_text = getString("selectedSCSIDevice_text");
	public final static String selectedNASUser_text = getString("selectedNASUser_text");
	public final static String selectedNASDevice_text = getString("selectedNASDevice_text");
	public final static String selectedNASShare_text = getString("selectedNASShare_text");
	public final static String lblClickNextCreateReport_text = getString("lblClickNextCreateReport_text");
	/**
	 * lblNameFilters_text has a schedule counterpart, lblScheduleNameFilters_text, further down;
	 * the two resolve independently.
	 */
	public final static String lblNameFilters_text = getString("lblNameFilters_text");
	/**
	 * Five All... keys for resource scopes, separate from All_text above and from
	 * replStatusSelectResourceALL_text below.
	 */
	public final static String AllNASResources_text = getString("AllNASResources_text");
	public final static String AllPhysicalResources_text = getString("AllPhysicalResources_text");
	public final static String AllIPStorDisks_text = getString("AllIPStorDisks_text");
	public final static String AllIPStorPhysicalResources_text = getString("AllIPStorPhysicalResources_text");
	public final static String AllFCAdapters_text = getString("AllFCAdapters_text");
	/**
	 * ReadDataColumn_text and WriteDataColumn_text are one more read/write pair, distinct from
	 * DataRead_text, Data_Read_text and Column_DataRead_text.
	 */
	public final static String ReadDataColumn_text = getString("ReadDataColumn_text");
	public final static String WriteDataColumn_text = getString("WriteDataColumn_text");
	/**
	 * Three resource kind keys, then three Replica counterparts. A Replica key does not inherit
	 * its base key's text.
	 */
	public final static String SANResources_text = getString("SANResources_text");
	public final static String NASResources_text = getString("NASResources_text");
	public final static String TAPEResources_text = getString("TAPEResources_text");
	public final static String SANReplicaResources_text = getString("SANReplicaResources_text");
	public final static String NASReplicaResources_text = getString("NASReplicaResources_text");
	public final static String TAPEReplicaResources_text = getString("TAPEReplicaResources_text");
	/**
	 * PrimaryServer_text and TargetServer_text differ from replStatusDocPrimaryServer_text and
	 * replStatusDocTargetServer_text further down.
	 */
	public final static String PrimaryServer_text = getString("PrimaryServer_text");
	public final static String TargetServer_text = getString("TargetServer_text");
	public final static String lblResourceType_text = getString("lblResourceType_text");
	public final static String lblServerType_text = getString("lblServerType_text");
	public final static String lblHeadingSelReplicationRes_text = getString("lblHeadingSelReplicationRes_text");
	public final static String lblHeadingServerType_text = getString("lblHeadingServerType_text");
	public final static String lblSubHeadingSelReplicationRes_text = getString("lblSubHeadingSelReplicationRes_text");
	public final static String selectedReplicationResources_text = getString("selectedReplicationResources_text");
	/**
	 * The uppercase ALL is part of the key literal. ResourceBundle keys are case-sensitive, so a
	 * bundle entry spelled "All" would not match.
	 */
	public final static String replStatusSelectResourceALL_text = getString("replStatusSelectResourceALL_text");
	public final static String lblReplResources_text = getString("lblReplResources_text");
	/**
	 * IncludeAllReplActivityDesc_text is separate from IncludeAllReplActivity_text two lines
	 * below. The BMR keys repeat the same Include/Desc split.
	 */
	public final static String IncludeAllReplActivityDesc_text = getString("IncludeAllReplActivityDesc_text");
	public final static String lblCriteria_text = getString("lblCriteria_text");
	public final static String IncludeSelectedReplActivity_text = getString("IncludeSelectedReplActivity_text");
	public final static String IncludeAllReplActivity_text = getString("IncludeAllReplActivity_text");
	public final static String lblHeadingSelReportSort_text = getString("lblHeadingSelReportSort_text");
	public final static String lblSubHeadingSelReportSort_text = getString("lblSubHeadingSelReportSort_text");
	public final static String lblSortBy_text = getString("lblSortBy_text");
	public final static String lblSortByKeyOrder_text = getString("lblSortByKeyOrder_text");
	/**
	 * The replicationStatus family has four SortTag keys, four Sort keys and a SortUnknown key.
	 * The sir and sirDet families below have four Sort keys each and no Tag or Unknown entry, so
	 * none is supplied for them here.
	 */
	public final static String replicationStatusSortTag1_text = getString("replicationStatusSortTag1_text");
	public final static String replicationStatusSortTag2_text = getString("replicationStatusSortTag2_text");
	public final static String replicationStatusSortTag3_text = getString("replicationStatusSortTag3_text");
	public final static String replicationStatusSortTag4_text = getString("replicationStatusSortTag4_text");
	public final static String replicationStatusSort1_text = getString("replicationStatusSort1_text");
	public final static String replicationStatusSort2_text = getString("replicationStatusSort2_text");
	public final static String replicationStatusSort3_text = getString("replicationStatusSort3_text");
	public final static String replicationStatusSort4_text = getString("replicationStatusSort4_text");
	public final static String replicationStatusSortUnknown_text = getString("replicationStatusSortUnknown_text");
	/**
	 * The sirReplicationStatusSort and sirDetReplicationStatusSort keys are independent of the
	 * replicationStatusSort keys above, even for the same number.
	 */
	public final static String sirReplicationStatusSort1_text = getString("sirReplicationStatusSort1_text");
	public final static String sirReplicationStatusSort2_text = getString("sirReplicationStatusSort2_text");
	public final static String sirReplicationStatusSort3_text = getString("sirReplicationStatusSort3_text");
	public final static String sirReplicationStatusSort4_text = getString("sirReplicationStatusSort4_text");
	public final static String sirDetReplicationStatusSort1_text = getString("sirDetReplicationStatusSort1_text");
	public final static String sirDetReplicationStatusSort2_text = getString("sirDetReplicationStatusSort2_text");
	public final static String sirDetReplicationStatusSort3_text = getString("sirDetReplicationStatusSort3_text");
	public final static String sirDetReplicationStatusSort4_text = getString("sirDetReplicationStatusSort4_text");
	/**
	 * The replStatusDoc prefix covers 46 keys. The first thirteen are field labels; then come
	 * seventeen ...Col_text column keys, five Trigger keys, six state keys, and five
	 * document-level keys ending with Year.
	 */
	public final static String replStatusDocPrimaryServer_text = getString("replStatusDocPrimaryServer_text");
	public final static String replStatusDocPrimaryDisk_text = getString("replStatusDocPrimaryDisk_text");
	public final static String replStatusDocTargetServer_text = getString("replStatusDocTargetServer_text");
	public final static String replStatusDocTargetDisk_text = getString("replStatusDocTargetDisk_text");
	public final static String replStatusDocPrimaryGroup_text = getString("replStatusDocPrimaryGroup_text");
	public final static String replStatusDocReplicaGroup_text = getString("replStatusDocReplicaGroup_text");
	public final static String replStatusDocPolicy_text = getString("replStatusDocPolicy_text");
	public final static String replStatusDocWatermark_text = getString("replStatusDocWatermark_text");
	public final static String replStatusDocWatermarkRetry_text = getString("replStatusDocWatermarkRetry_text");
	public final static String replStatusDocInterval_text = getString("replStatusDocInterval_text");
	public final static String replStatusDocReplTime_text = getString("replStatusDocReplTime_text");
	public final static String replStatusDocSuspended_text = getString("replStatusDocSuspended_text");
	public final static String replStatusDocLogDate_text = getString("replStatusDocLogDate_text");
	/**
	 * Seventeen ...Col_text keys, ending at PercScannedCol. Like every key here, each falls back
	 * to its own literal on a miss.
	 */
	public final static String replStatusDocLastReplStartEndTimeCol_text = getString("replStatusDocLastReplStartEndTimeCol_text");
	public final static String replStatusDocReplicatedDataKBCol_text = getString("replStatusDocReplicatedDataKBCol_text");
	public final static String replStatusDocLastTriggerCol_text = getString("replStatusDocLastTriggerCol_text");
	public final static String replStatusDocLastSessionDurationSecsCol_text = getString("replStatusDocLastSessionDurationSecsCol_text");
	public final static String replStatusDocNextReplTimeCol_text = getString("replStatusDocNextReplTimeCol_text");
	public final static String replStatusDocNextTriggerTypeCol_text = getString("replStatusDocNextTriggerTypeCol_text");
	public final static String replStatusDocStartTimeCol_text = getString("replStatusDocStartTimeCol_text");
	public final static String replStatusDocPercCompletedCol_text = getString("replStatusDocPercCompletedCol_text");
	public final static String replStatusDocTriggerTypeCol_text = getString("replStatusDocTriggerTypeCol_text");
	public final static String replStatusDocCurrentDeltaKBCol_text = getString("replStatusDocCurrentDeltaKBCol_text");
	public final static String replStatusDocReasonOfFailureCol_text = getString("replStatusDocReasonOfFailureCol_text");
	public final static String replStatusDocErrorCodeCol_text = getString("replStatusDocErrorCodeCol_text");
	public final static String replStatusDocLogTimeCol_text = getString("replStatusDocLogTimeCol_text");
	public final static String replStatusDocStatusCol_text = getString("replStatusDocStatusCol_text");
	public final static String replStatusDocStartEndTimeCol_text = getString("replStatusDocStartEndTimeCol_text");
	public final static String replStatusDocScannedDataCol_text = getString("replStatusDocScannedDataCol_text");
	public final static String replStatusDocPercScannedCol_text = getString("replStatusDocPercScannedCol_text");
	/**
	 * Five Trigger keys, NA through ReplicationTime, are independent lookups. No default is shared
	 * among them.
	 */
	public final static String replStatusDocTriggerNA_text = getString("replStatusDocTriggerNA_text");
	public final static String replStatusDocTriggerAdministrator_text = getString("replStatusDocTriggerAdministrator_text");
	public final static String replStatusDocTriggerWater_text = getString("replStatusDocTriggerWater_text");
	public final static String replStatusDocTriggerInterval_text = getString("replStatusDocTriggerInterval_text");
	public final static String replStatusDocTriggerReplicationTime_text = getString("replStatusDocTriggerReplicationTime_text");
	/**
	 * Six state keys: Idle, InProgress, New, ReplFailed, Scanning and ScanFailed. A missing one
	 * shows its raw key without affecting the others.
	 */
	public final static String replStatusDocIdle_text = getString("replStatusDocIdle_text");
	public final static String replStatusDocInProgress_text = getString("replStatusDocInProgress_text");
	public final static String replStatusDocNew_text = getString("replStatusDocNew_text");
	public final static String replStatusDocReplFailed_text = getString("replStatusDocReplFailed_text");
	public final static String replStatusDocScanning_text = getString("replStatusDocScanning_text");
	public final static String replStatusDocScanFailed_text = getString("replStatusDocScanFailed_text");
	public final static String replStatusDocReportDate_text = getString("replStatusDocReportDate_text");
	public final static String replStatusDocReportSort_text = getString("replStatusDocReportSort_text");
	/**
	 * NoData and FormatError again appear as a pair of independent keys, matching the pattern used
	 * for throughput, bmrStatus and jobInfo.
	 */
	public final static String replStatusDocNoData_text = getString("replStatusDocNoData_text");
	public final static String replStatusDocFormatError_text = getString("replStatusDocFormatError_text");
	public final static String replStatusDocYear_text = getString("replStatusDocYear_text");
	/**
	 * These five validation keys cover start, end and range. The two future variants carry no
	 * _text suffix, and their key literals match their field names exactly.
	 */
	public final static String invalid_start_date_text = getString("invalid_start_date_text");
	public final static String invalid_end_date_text = getString("invalid_end_date_text");
	public final static String invalid_date_range_text = getString("invalid_date_range_text");
	public final static String invalid_future_start_date = getString("invalid_future_start_date");
	public final static String invalid_future_end_date = getString("invalid_future_end_date");
	public final static String IncludeSelectedBMRActivity_text = getString("IncludeSelectedBMRActivity_text");
	public final static String IncludeAllBMRActivity_text = getString("IncludeAllBMRActivity_text");
	/**
	 * The BMR sort keys are three title/desc pairs for Date, Client and Type plus an unknown
	 * entry. That key literal contains "SortSort", and the bundle must use the same spelling.
	 */
	public final static String bmrActivityReportSortByDate_title = getString("bmrActivityReportSortByDate_title");
	public final static String bmrActivityReportSortByClient_title = getString("bmrActivityReportSortByClient_title");
	public final static String bmrActivityReportSortByType_title = getString("bmrActivityReportSortByType_title");
	public final static String bmrActivityReportSortByDate_desc = getString("bmrActivityReportSortByDate_desc");
	public final static String bmrActivityReportSortByClient_desc = getString("bmrActivityReportSortByClient_desc");
	public final static String bmrActivityReportSortByType_desc = getString("bmrActivityReportSortByType_desc");
	public final static String bmrActivityReportSortSortUnknown_text = getString("bmrActivityReportSortSortUnknown_text");
	/**
	 * The bmrActivityDoc column keys run from LogTime through Detail, then the type and detail
	 * code keys follow.
	 */
	public final static String bmrActivityDoc_LogTime_text = getString("bmrActivityDoc_LogTime_text");
	public final static String bmrActivityDoc_Client_text = getString("bmrActivityDoc_Client_text");
	public final static String bmrActivityDoc_Activity_text = getString("bmrActivityDoc_Activity_text");
	public final static String bmrActivityDoc_IP_text = getString("bmrActivityDoc_IP_text");
	public final static String bmrActivityDoc_MAC_text = getString("bmrActivityDoc_MAC_text");
	public final static String bmrActivityDoc_Detail_text = getString("bmrActivityDoc_Detail_text");
	public final static String bmrActivityDoc_Type_text = getString("bmrActivityDoc_Type_text");
	/**
	 * These type keys differ only by letter case (s and S, r and R). ResourceBundle keys are
	 * case-sensitive, so each is a separate entry. There are seven type keys; the detail keys
	 * below add G2, making eight.
	 */
	public final static String bmrActivityDoc_Type_s_text = getString("bmrActivityDoc_Type_s_text");
	public final static String bmrActivityDoc_Type_S_text = getString("bmrActivityDoc_Type_S_text");
	public final static String bmrActivityDoc_Type_r_text = getString("bmrActivityDoc_Type_r_text");
	public final static String bmrActivityDoc_Type_R_text = getString("bmrActivityDoc_Type_R_text");
	public final static String bmrActivityDoc_Type_G_text = getString("bmrActivityDoc_Type_G_text");
	public final static String bmrActivityDoc_Type_F_text = getString("bmrActivityDoc_Type_F_text");
	public final static String bmrActivityDoc_Type_B_text = getString("bmrActivityDoc_Type_B_text");
	public final static String bmrActivityDoc_Detail_s_text = getString("bmrActivityDoc_Detail_s_text");
	public final static String bmrActivityDoc_Detail_S_text = getString("bmrActivityDoc_Detail_S_text");
	public final static String bmrActivityDoc_Detail_r_text = getString("bmrActivityDoc_Detail_r_text");
	public final static String bmrActivityDoc_Detail_R_text = getString("bmrActivityDoc_Detail_R_text");
	public final static String bmrActivityDoc_Detail_G_text = getString("bmrActivityDoc_Detail_G_text");
	public final static String bmrActivityDoc_Detail_G2_text = getString("bmrActivityDoc_Detail_G2_text");
	public final static String bmrActivityDoc_Detail_F_text = getString("bmrActivityDoc_Detail_F_text");
	public final static String bmrActivityDoc_Detail_B_text = getString("bmrActivityDoc_Detail_B_text");
	/**
	 * bmrActivityDoc_Console_text and bmrActivityDoc_Server_text are separate entries from the
	 * bmrActivityDoc_Detail keys and from each other.
	 */
	public final static String bmrActivityDoc_Console_text = getString("bmrActivityDoc_Console_text");
	public final static String bmrActivityDoc_Server_text = getString("bmrActivityDoc_Server_text");
	public final static String bmrActivityDoc_ReportBMRClients_text = getString("bmrActivityDoc_ReportBMRClients_text");
	public final static String BMR_Activity_text = getString("BMR_Activity_text");
	public final static String bmrActivityDoc_sortKeysDesc_text = getString("bmrActivityDoc_sortKeysDesc_text");
	public final static String IncludeAllBMRActivityDesc_text = getString("IncludeAllBMRActivityDesc_text");
	/**
	 * These use the bmrStatusDoc prefix, not bmrActivityDoc. The key literals must keep that
	 * prefix to match.
	 */
	public final static String bmrStatusDocNoData_text = getString("bmrStatusDocNoData_text");
	public final static String bmrStatusDocFormatError_text = getString("bmrStatusDocFormatError_text");
	/**
	 * Two pairs of All/Some keys, one for clients and one for log types, each independent.
	 */
	public final static String lblHeadingSelBMRClients_text = getString("lblHeadingSelBMRClients_text");
	public final static String bmrStatusSelectClientAll_text = getString("bmrStatusSelectClientAll_text");
	public final static String bmrStatusSelectClientSome_text = getString("bmrStatusSelectClientSome_text");
	public final static String bmrStatusSelectLogTypesAll_text = getString("bmrStatusSelectLogTypesAll_text");
	public final static String bmrStatusSelectLogTypesSome_text = getString("bmrStatusSelectLogTypesSome_text");
	/**
	 * ReportSortBy_text and ReportThenBy_text are separate from lblSortBy_text and
	 * lblSortByKeyOrder_text above.
	 */
	public final static String ReportSortBy_text = getString("ReportSortBy_text");
	public final static String ReportThenBy_text = getString("ReportThenBy_text");
	/**
	 * This key has no suffix; the literal is exactly NameValuePair.
	 */
	public final static String NameValuePair = getString("NameValuePair");
	public final static String SwitchType_text = getString("SwitchType_text");
	public final static String WWPN_text = getString("WWPN_text");
	public final static String FCMode_text = getString("FCMode_text");
	public final static String StandbyWWPN_text = getString("StandbyWWPN_text");
	public final static String MonitorWWPN_text = getString("MonitorWWPN_text");
	/**
	 * Four SNSInfo_Column keys, independent of WWPN_text and Adapter_text despite matching words.
	 */
	public final static String SNSInfo_Column_WWPN = getString("SNSInfo_Column_WWPN");
	public final static String SNSInfo_Column_PortID = getString("SNSInfo_Column_PortID");
	public final static String SNSInfo_Column_SwitchPort = getString("SNSInfo_Column_SwitchPort");
	public final static String SNSInfo_Column_Adapter = getString("SNSInfo_Column_Adapter");
	/**
	 * Value_NA is distinct from NA_text; each bundle entry is edited separately.
	 */
	public final static String Value_NA = getString("Value_NA");
	public final static String NoSNS_WWPN_text = getString("NoSNS_WWPN_text");
	public final static String FibreChannelNotEnabled_text = getString("FibreChannelNotEnabled_text");
	public final static String NoFibreChannelAdapterInfo_text = getString("NoFibreChannelAdapterInfo_text");
	/**
	 * Despite the is prefix, these are String fields holding bundle text like all the others, not
	 * booleans.
	 */
	public final static String isActiveActiveFailoverSetup = getString("isActiveActiveFailoverSetup");
	public final static String isFailoverPrimaryServer = getString("isFailoverPrimaryServer");
	public final static String isFailoverSecondaryServer = getString("isFailoverSecondaryServer");
	public final static String FailoverPartner = getString("FailoverPartner");
	/**
	 * The VLibInfo name and title keys come first, then eight Col keys. The key
	 * VLibInfo_Col_ProduceID must match the bundle exactly as spelled, or the field shows that raw
	 * key.
	 */
	public final static String VLibInfo_name = getString("VLibInfo_name");
	public final static String VLibInfo_title = getString("VLibInfo_title");
	public final static String VLibInfo_Col_Name = getString("VLibInfo_Col_Name");
	public final static String VLibInfo_Col_VID = getString("VLibInfo_Col_VID");
	public final static String VLibInfo_Col_VendorID = getString("VLibInfo_Col_VendorID");
	public final static String VLibInfo_Col_ProduceID = getString("VLibInfo_Col_ProduceID");
	public final static String VLibInfo_Col_Drives = getString("VLibInfo_Col_Drives");
	public final static String VLibInfo_Col_Tapes = getString("VLibInfo_Col_Tapes");
	public final static String VLibInfo_Col_Slots = getString("VLibInfo_Col_Slots");
	public final static String VLibInfo_Col_IESlots = getString("VLibInfo_Col_IESlots");
	/**
	 * The VTapeInfo titles are declared as plain, Shared, Borrowed, and the names as Shared,
	 * Borrowed, plain. Order makes no difference; each of the six is its own key.
	 */
	public final static String VTapeInfo_title = getString("VTapeInfo_title");
	public final static String VTapeInfo_Shared_title = getString("VTapeInfo_Shared_title");
	public final static String VTapeInfo_Borrowed_title = getString("VTapeInfo_Borrowed_title");
	public final static String VTapeInfo_Shared_name = getString("VTapeInfo_Shared_name");
	public final static String VTapeInfo_Borrowed_name = getString("VTapeInfo_Borrowed_name");
	public final static String VTapeInfo_name = getString("VTapeInfo_name");
	/**
	 * Eight VTapeInfo_Col keys, separate from the VLibInfo_Col keys above even where the words
	 * overlap.
	 */
	public final static String VTapeInfo_Col_Barcode = getString("VTapeInfo_Col_Barcode");
	public final static String VTapeInfo_Col_Size = getString("VTapeInfo_Col_Size");
	public final static String VTapeInfo_Col_Location = getString("VTapeInfo_Col_Location");
	public final static String VTapeInfo_Col_MaxCapacity = getString("VTapeInfo_Col_MaxCapacity");
	public final static String VTapeInfo_Col_UsedPercent = getString("VTapeInfo_Col_UsedPercent");
	public final static String VTapeInfo_Col_UsedSize = getString("VTapeInfo_Col_UsedSize");
	public final static String VTapeInfo_Col_ActualSize = getString("VTapeInfo_Col_ActualSize");
	public final static String VTapeInfo_Col_CompressionRatio = getString("VTapeInfo_Col_CompressionRatio");
	/**
	 * The VTapeInfo location keys are scattered: InVault and InVLib here, InStandaloneDrive and
	 * InDrivePrefix after the sums, InDrive and InSlot after TapeUsage. Grouping by position is
	 * not required.
	 */
	public final static String VTapeInfo_InVault = getString("VTapeInfo_InVault");
	public final static String VTapeInfo_InVLib = getString("VTapeInfo_InVLib");
	/**
	 * Eight sum... keys, each an independent entry with no total computed here.
	 */
	public final static String VTapeInfo_sumUsageInLib = getString("VTapeInfo_sumUsageInLib");
	public final static String VTapeInfo_sumUsageInVault = getString("VTapeInfo_sumUsageInVault");
	public final static String VTapeInfo_sumUsageInSystem = getString("VTapeInfo_sumUsageInSystem");
	public final static String VTapeInfo_sumAllocatedSizeInSystem = getString("VTapeInfo_sumAllocatedSizeInSystem");
	public final static String VTapeInfo_sumStorageCapacityInSystem = getString("VTapeInfo_sumStorageCapacityInSystem");
	public final static String VTapeInfo_sumAllocatedPercentInSystem = getString("VTapeInfo_sumAllocatedPercentInSystem");
	public final static String VTapeInfo_sumTapeCapacityInSystem = getString("VTapeInfo_sumTapeCapacityInSystem");
	public final static String VTapeInfo_sumTapeUsageInSystem = getString("VTapeInfo_sumTapeUsageInSystem");
	public final static String VTapeInfo_MB_suffix = getString("VTapeInfo_MB_suffix");
	public final static String VTapeInfo_InStandaloneDrive = getString("VTapeInfo_InStandaloneDrive");
	public final static String VTapeInfo_InDrivePrefix = getString("VTapeInfo_InDrivePrefix");
	/**
	 * TapeUsage and DiskUsage title/name pairs sit between VTapeInfo keys. DiskUsage_title is not
	 * the same entry as DiskSpaceUsage_title.
	 */
	public final static String TapeUsage_title = getString("TapeUsage_title");
	public final static String TapeUsage_name = getString("TapeUsage_name");
	public final static String VTapeInfo_InDrive = getString("VTapeInfo_InDrive");
	public final static String VTapeInfo_InSlot = getString("VTapeInfo_InSlot");
	public final static String DiskUsage_title = getString("DiskUsage_title");
	public final static String DiskUsage_name = getString("DiskUsage_name");
	public final static String JobReport_title = getString("JobReport_title");
	public final static String JobReport_name = getString("JobReport_name");
	/**
	 * Import and export descriptions are each split into two numbered keys. Both halves must exist
	 * in the bundle for neither to show a raw key.
	 */
	public final static String JobImportDescription1 = getString("JobImportDescription1");
	public final static String JobImportDescription2 = getString("JobImportDescription2");
	public final static String JobExportDescription1 = getString("JobExportDescription1");
	public final static String JobExportDescription2 = getString("JobExportDescription2");
	/**
	 * jobInfo keeps the FormatError/NoData pairing, with the two keys resolved independently.
	 */
	public final static String jobInfoFormatError_text = getString("jobInfoFormatError_text");
	public final static String jobInfoDocNoData_text = getString("jobInfoDocNoData_text");
	public final static String JobSummary = getString("JobSummary");
	public final static String JobDescription = getString("JobDescription");
	public final static String JobStartEndTime = getString("JobStartEndTime");
	/**
	 * Seven JobStatus keys. JobStatusCancelled and JobStatusCancel are different entries, as are
	 * all the others.
	 */
	public final static String JobStatusRunning = getString("JobStatusRunning");
	public final static String JobStatusReady = getString("JobStatusReady");
	public final static String JobStatusCompleted = getString("JobStatusCompleted");
	public final static String JobStatusCancelled = getString("JobStatusCancelled");
	public final static String JobStatusFailed = getString("JobStatusFailed");
	public final static String JobStatusCancel = getString("JobStatusCancel");
	public final static String JobStatusUnknown = getString("JobStatusUnknown");
	/**
	 * Eleven job field label keys. They carry no suffix and must match the bundle exactly as
	 * written.
	 */
	public final static String JobID = getString("JobID");
	public final static String JobType = getString("JobType");
	public final static String JobStatus = getString("JobStatus");
	public final static String JobTransferMB = getString("JobTransferMB");
	public final static String JobPlibID = getString("JobPlibID");
	public final static String JobPBarcode = getString("JobPBarcode");
	public final static String JobVlibID = getString("JobVlibID");
	public final static String JobVBarcode = getString("JobVBarcode");
	public final static String JobTapeID = getString("JobTapeID");
	public final static String JobStartTime = getString("JobStartTime");
	public final static String JobEndTime = getString("JobEndTime");
	/**
	 * Nine job description keys: Export Copy/Move and Import Copy/Recycle for both Drv and Lib,
	 * plus one SyncScratchWCopy key.
	 */
	public final static String JobExportCopyDrv_desc = getString("JobExportCopyDrv_desc");
	public final static String JobExportMoveDrv_desc = getString("JobExportMoveDrv_desc");
	public final static String JobImportCopyDrv_desc = getString("JobImportCopyDrv_desc");
	public final static String JobImportRecycleDrv_desc = getString("JobImportRecycleDrv_desc");
	public final static String JobExportCopyLib_desc = getString("JobExportCopyLib_desc");
	public final static String JobExportMoveLib_desc = getString("JobExportMoveLib_desc");
	public final static String JobImportCopyLib_desc = getString("JobImportCopyLib_desc");
	public final static String JobImportRecycleLib_desc = getString("JobImportRecycleLib_desc");
	public final static String JobImportSyncScratchWCopy_desc = getString("JobImportSyncScratchWCopy_desc");
	/**
	 * Four more AllocType keys, for Tape and TLE primary and mirror. They belong to the same
	 * prefix as the earlier run but are declared here.
	 */
	public final static String AllocType_TapePrimary = getString("AllocType_TapePrimary");
	public final static String AllocType_TapeMirror = getString("AllocType_TapeMirror");
	public final static String AllocType_TLEPrimary = getString("AllocType_TLEPrimary");
	public final static String AllocType_TLEMirror = getString("AllocType_TLEMirror");
	/**
	 * Enabled_text and Disabled_text are a pair of independent entries.
	 */
	public final static String Enabled_text = getString("Enabled_text");
	public final static String Disabled_text = getString("Disabled_text");
	/**
	 * FCClientInfo, Client_text, ClientValue_text and the two Option keys are separate from
	 * ClientName_text and ClientColumn_ClientName.
	 */
	public final static String FCClientInfo = getString("FCClientInfo");
	public final static String Client_text = getString("Client_text");
	public final static String ClientValue_text = getString("ClientValue_text");
	public final static String VSAOption_text = getString("VSAOption_text");
	public final static String AS400Option_text = getString("AS400Option_text");
	public final static String FCClientProp_Column_InitiatorWWPN = getString("FCClientProp_Column_InitiatorWWPN");
	/**
	 * CreateReport_processing_txt and ExportReport_IOException_txt end in _txt rather than _text;
	 * the key literals carry the same ending.
	 */
	public final static String CreateReport_processing_txt = getString("CreateReport_processing_txt");
	public final static String ExportReport_IOException_txt = getString("ExportReport_IOException_txt");
	/**
	 * The schedule wizard keys begin here. lbl, cbp, rb and lb prefixes are kept in each key
	 * literal.
	 */
	public final static String lblHeadingSetSchedule_text = getString("lblHeadingSetSchedule_text");
	public final static String cbpSetSchedule_text = getString("cbpSetSchedule_text");
	public final static String rbWeekly_text = getString("rbWeekly_text");
	public final static String rbDaily_text = getString("rbDaily_text");
	public final static String rbHourly_text = getString("rbHourly_text");
	public final static String lbStartTime_text = getString("lbStartTime_text");
	/**
	 * scheduleReportNameSuffix_text is its own entry, like every other schedule key.
	 */
	public final static String scheduleReportNameSuffix_text = getString("scheduleReportNameSuffix_text");
	/**
	 * The lblSchedule keys cover Weekly, Daily and Hourly, plus EveryHourly, EveryWeekly and
	 * Hours. There is no EveryDaily key.
	 */
	public final static String lblScheduleWeekly_text = getString("lblScheduleWeekly_text");
	public final static String lblScheduleDaily_text = getString("lblScheduleDaily_text");
	public final static String lblScheduleHourly_text = getString("lblScheduleHourly_text");
	public final static String lblScheduleEveryHourly_text = getString("lblScheduleEveryHourly_text");
	public final static String lblScheduleEveryWeekly_text = getString("lblScheduleEveryWeekly_text");
	public final static String lblScheduleHours_text = getString("lblScheduleHours_text");
	/**
	 * The schedule tag, name and option keys parallel the report versions above, such as
	 * lblReportTypeTag_text, but are separate entries.
	 */
	public final static String lblReportScheduleTypeTag_text = getString("lblReportScheduleTypeTag_text");
	public final static String lblReportScheduleNameTag_text = getString("lblReportScheduleNameTag_text");
	public final static String lblScheduleNameFilters_text = getString("lblScheduleNameFilters_text");
	public final static String lblHeadingInputReportScheduleName_text = getString("lblHeadingInputReportScheduleName_text");
	public final static String lblHeadingCreateReportSchedule_text = getString("lblHeadingCreateReportSchedule_text");
	public final static String lblReportScheduleOptions_text = getString("lblReportScheduleOptions_text");
	public final static String Duplicate_ScheduleName_text = getString("Duplicate_ScheduleName_text");
	/**
	 * The ScheduleReport prefix covers the rest of the schedule group, from the tab name through
	 * the LUN label.
	 */
	public final static String ScheduleReport_scheduleTabName_text = getString("ScheduleReport_scheduleTabName_text");
	public final static String ScheduleReport_reportScheduleTitle_text = getString("ScheduleReport_reportScheduleTitle_text");
	public final static String ScheduleReport_scheduleDetails_text = getString("ScheduleReport_scheduleDetails_text");
	public final static String ScheduleReport_name_text = getString("ScheduleReport_name_text");
	public final static String ScheduleReport_interval_text = getString("ScheduleReport_interval_text");
	public final static String ScheduleReport_startingTime_text = getString("ScheduleReport_startingTime_text");
	public final static String ScheduleReport_reportDetails_text = getString("ScheduleReport_reportDetails_text");
	public final static String ScheduleReport_type_text = getString("ScheduleReport_type_text");
	public final static String ScheduleReport_dateTimeRange = getString("ScheduleReport_dateTimeRange");
	/**
	 * ScheduleReport_genReportDaily_text and ScheduleReport_genReportWeekly_text carry _text, but
	 * ScheduleReport_genReportHourly does not; each key literal matches its field name.
	 */
	public final static String ScheduleReport_genReportDaily_text = getString("ScheduleReport_genReportDaily_text");
	public final static String ScheduleReport_genReportWeekly_text = getString("ScheduleReport_genReportWeekly_text");
	public final static String ScheduleReport_genReportHourly = getString("ScheduleReport_genReportHourly");
	public final static String ScheduleReport_every_text = getString("ScheduleReport_every_text");
	public final static String ScheduleReport_andThenEvery_text = getString("ScheduleReport_andThenEvery_text");
	public final static String ScheduleReport_thereafter_text = getString("ScheduleReport_thereafter_text");
	/**
	 * Hour and hours are separate singular and plural keys. The am and pm markers also come from
	 * the bundle rather than from a date formatter here.
	 */
	public final static String ScheduleReport_hour_text = getString("ScheduleReport_hour_text");
	public final static String ScheduleReport_hours_text = getString("ScheduleReport_hours_text");
	public final static String ScheduleReport_am_text = getString("ScheduleReport_am_text");
	public final static String ScheduleReport_pm_text = getString("ScheduleReport_pm_text");
	public final static String ScheduleReport_gen_text = getString("ScheduleReport_gen_text");
	/**
	 * Five day-range keys: day, today, yesterday, past7days and past30days, each resolved
	 * separately.
	 */
	public final static String ScheduleReport_day_text = getString("ScheduleReport_day_text");
	public final static String ScheduleReport_today_text = getString("ScheduleReport_today_text");
	public final static String ScheduleReport_yesterday_text = getString("ScheduleReport_yesterday_text");
	public final static String ScheduleReport_past7days_text = getString("ScheduleReport_past7days_text");
	public final static String ScheduleReport_past30days_text = getString("ScheduleReport_past30days_text");
	/**
	 * Thirteen ScheduleReport report-type labels. They are distinct from the report _title and
	 * _name keys, so a report can carry three different wordings.
	 */
	public final static String ScheduleReport_serverThroughput_text = getString("ScheduleReport_serverThroughput_text");
	public final static String ScheduleReport_scsiFibreChannelThroughput_text = getString("ScheduleReport_scsiFibreChannelThroughput_text");
	public final static String ScheduleReport_scsiDeviceThroughput_text = getString("ScheduleReport_scsiDeviceThroughput_text");
	public final static String ScheduleReport_physicalResourceConfig_text = getString("ScheduleReport_physicalResourceConfig_text");
	public final static String ScheduleReport_diskSpaceUsage_text = getString("ScheduleReport_diskSpaceUsage_text");
	public final static String ScheduleReport_physicalResourcesAllocation_text = getString("ScheduleReport_physicalResourcesAllocation_text");
	public final static String ScheduleReport_physicalResourceAllocation_text = getString("ScheduleReport_physicalResourceAllocation_text");
	public final static String ScheduleReport_fibreChannelAdaptersConfig_text = getString("ScheduleReport_fibreChannelAdaptersConfig_text");
	public final static String ScheduleReport_replicationCopyStatus_text = getString("ScheduleReport_replicationCopyStatus_text");
	public final static String ScheduleReport_virtualLibraryInfo_text = getString("ScheduleReport_virtualLibraryInfo_text");
	public final static String ScheduleReport_virtualTapeInfo_text = getString("ScheduleReport_virtualTapeInfo_text");
	public final static String ScheduleReport_job_text = getString("ScheduleReport_job_text");
	public final static String ScheduleReport_LUN_text = getString("ScheduleReport_LUN_text");
	/**
	 * The last eight title/name pairs start here. Each pair is two separate entries, and a gap in
	 * one half leaves the other intact.
	 */
	public final static String LUNReport_title = getString("LUNReport_title");
	public final static String LUNReport_name = getString("LUNReport_name");
	public final static String PTapeInfo_title = getString("PTapeInfo_title");
	public final static String PTapeInfo_name = getString("PTapeInfo_name");
	public final static String SIRStatus_title = getString("SIRStatus_title");
	public final static String SIRStatus_name = getString("SIRStatus_name");
	public final static String SIRTapeUsage_title = getString("SIRTapeUsage_title");
	public final static String SIRTapeUsage_name = getString("SIRTapeUsage_name");
	public final static String SIRDetailedStatus_title = getString("SIRDetailedStatus_title");
	public final static String SIRDetailedStatus_name = getString("SIRDetailedStatus_name");
	public final static String SIRDeduplicationStatistics_title = getString("SIRDeduplicationStatistics_title");
	public final static String SIRDeduplicationStatistics_name = getString("SIRDeduplicationStatistics_name");
	public final static String SIRReplicationStatus_title = getString("SIRReplicationStatus_title");
	public final static String SIRReplicationStatus_name = getString("SIRReplicationStatus_name");
	public final static String SIRDetailedReplicationStatus_title = getString("SIRDetailedReplicationStatus_title");
	public final static String SIRDetailedReplicationStatus_name = getString("SIRDetailedReplicationStatus_name");
	/**
	 * The six ReportEmail keys form the final group. No constant depends on another, so adding
	 * keys after them needs only a matching bundle entry.
	 */
	public final static String ReportEmail_heading_text = getString("ReportEmail_heading_text");
	public final static String ReportEmail_EnableEmailCB_text  = getString("ReportEmail_EnableEmailCB_text");
	public final static String ReportEmail_EmailOptions_text = getString("ReportEmail_EmailOptions_text");
	public final static String ReportEmail_To_text = getString("ReportEmail_To_text");
	public final static String ReportEmail_CC_text = getString("ReportEmail_CC_text");
	/**
	 * This is the last initializer to run; once it finishes, class initialization is complete and
	 * every field has its final value.
	 */
	public final static String ReportEmail_Format_text = getString("ReportEmail_Format_text");

}
