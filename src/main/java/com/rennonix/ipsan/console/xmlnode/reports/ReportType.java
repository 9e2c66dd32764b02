/*
 * Defines integer codes for every report type and maps each code to its title, name and tree icon,
 * taking the text from ReportWizardStr. It also keeps, in the static displayList, the ordered
 * report types offered for the connected server. setReportTypes picks one of three fixed lists by
 * system type, then drops the entries the XSANBridge does not support, using
 * getSupportedReportTypeCount and getSupportedReportTypes with identical filters.
 * getReportTypeCount and getReportType read that list, so they reflect a server only after
 * setReportTypes has run for it; before that they use the full list. Whether a report is local or
 * remote depends only on membership in localReports.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

public class ReportType {

	/**
	 * setReportTypes accepts only codes from SYSTEM_TYPE_FIRST to SYSTEM_TYPE_LAST inclusive; 0
	 * serves as both the first and the normal system type.
	 */
	public static final int SYSTEM_TYPE_FIRST = 0;
	public static final int SYSTEM_TYPE_NORMAL = 0;
	public static final int SYSTEM_TYPE_BMR_APPLIANCE = 1;
	public static final int SYSTEM_TYPE_VTL_APPLIANCE = 2;
	public static final int SYSTEM_TYPE_LAST = 2;

	/**
	 * isValidReportType accepts any code from FIRST_REPORT to LAST_REPORT. A code inside that
	 * range with no case in the switches below, such as 24 or DRIVE_DISKUSAGE_REPORT, still
	 * passes, yet it gets an empty title and name and the default icon.
	 */
	public static final int FIRST_REPORT = 1;
	public static final int SERVER_THROUGHPUT_REPORT = 1;
	public static final int FILTERED_SERVER_THROUGHPUT_REPORT = 2;
	public static final int SCSI_CHANNEL_THROUGHPUT_REPORT = 3;
	public static final int SCSI_DEVICE_THROUGHPUT_REPORT = 4;
	public static final int SAN_CLIENT_USAGE_DISTRIBUTION_REPORT = 5;
	public static final int SAN_DEVICE_USAGE_DISTRIBUTION_REPORT = 6;
	
	public static final int NAS_SYSTEM_DISKUSAGE_REPORT = 7;
	public static final int NAS_DEVICE_DISKUSAGE_REPORT = 8;
	public static final int NAS_SHARE_DISKUSAGE_REPORT = 9;
	public static final int NAS_SYSTEM_USER_DISKUSAGE_REPORT = 10;
	public static final int NAS_DEVICE_USER_DISKUSAGE_REPORT = 11;
	
	public static final int PHYSICAL_RESOURCES_REPORT = 12;
	public static final int DISKSPACE_USAGE_REPORT = 13;
	public static final int PHYSICAL_RESOURCES_ALLOCATION_REPORT = 14;
	public static final int PHYSICAL_RESOURCE_ALLOCATION_REPORT = 15;
	public static final int SAN_CLIENT_RESOURCES_ALLOCATION_REPORT = 16;
	public static final int SAN_RESOURCES_ALLOCATION_REPORT = 17;
	
	public static final int REPLICATION_STATUS_REPORT = 18;
	public static final int CLIENT_THROUGHPUT_REPORT = 19;
	public static final int BMR_ACTIVITY_REPORT = 20;
	public static final int RESOURCE_THROUGHPUT_REPORT = 21;
	public static final int FC_ADAPTERS_CONFIG_REPORT = 22;
	
	public static final int JOB_REPORT = 23;
	
	/**
	 * LAST_REPORT bounds isValidReportType and is the fallback limit in the support filters. A
	 * code above 30 would therefore count as invalid and be filtered out of every display list.
	 */
	public static final int LAST_REPORT = 30;
	
	/**
	 * The replication range holds one code; isReplicationReport tests this range, so widening it
	 * only means changing these two bounds.
	 */
	public static final int FIRST_REPLICATION_REPORT = REPLICATION_STATUS_REPORT;
	public static final int LAST_REPLICATION_REPORT = REPLICATION_STATUS_REPORT;
	
	public static final int REPLICATION_STATUS_SORT_PRI_VDEV_DATE = 1;
	public static final int REPLICATION_STATUS_SORT_TGT_VDEV_DATE = 2;
	public static final int REPLICATION_STATUS_SORT_DATE_PRI_VDEV = 3;
	public static final int REPLICATION_STATUS_SORT_DATE_TGT_VDEV = 4;
	
	public static final int BMR_ACTIVITY_SORT_BY_DATE = 1;
	public static final int BMR_ACTIVITY_SORT_BY_CLIENT = 2;
	public static final int BMR_ACTIVITY_SORT_BY_TYPE = 3;
	
	public static final int MAX_BMR_LOG_TYPES = 7;
	
	/**
	 * These tape codes sit after LAST_REPORT in the source, but their values 25 to 30 fall inside
	 * the valid range.
	 */
	public static final int VIRTUAL_LIB_INFO = 25;
	public static final int VIRTUAL_TAPE_INFO = 26;
	public static final int TAPE_DISKUSAGE_REPORT = 27;
	public static final int DRIVE_DISKUSAGE_REPORT = 28;
	public static final int VTAPE_INFO_SHARED_REPORT = 29;
	public static final int VTAPE_INFO_BORROWED_REPORT = 30;

	/**
	 * Set by setReportTypes to the last system type it accepted.
	 */
	static int m_systemType = SYSTEM_TYPE_FIRST;

	/**
	 * This order is the order getReportType returns for a normal system. Filtering keeps it,
	 * because the supported list copies entries in sequence.
	 */
	static int[] fullReportList = { SERVER_THROUGHPUT_REPORT,
			FILTERED_SERVER_THROUGHPUT_REPORT, CLIENT_THROUGHPUT_REPORT,
			RESOURCE_THROUGHPUT_REPORT, 
			
			SCSI_CHANNEL_THROUGHPUT_REPORT, SCSI_DEVICE_THROUGHPUT_REPORT,
			SAN_CLIENT_USAGE_DISTRIBUTION_REPORT,
			SAN_DEVICE_USAGE_DISTRIBUTION_REPORT, NAS_SYSTEM_DISKUSAGE_REPORT,
			NAS_DEVICE_DISKUSAGE_REPORT, NAS_SHARE_DISKUSAGE_REPORT,
			NAS_SYSTEM_USER_DISKUSAGE_REPORT, NAS_DEVICE_USER_DISKUSAGE_REPORT,
			
			PHYSICAL_RESOURCES_REPORT,
			DISKSPACE_USAGE_REPORT, PHYSICAL_RESOURCES_ALLOCATION_REPORT,
			PHYSICAL_RESOURCE_ALLOCATION_REPORT,
			SAN_CLIENT_RESOURCES_ALLOCATION_REPORT,
			SAN_RESOURCES_ALLOCATION_REPORT, 
			
			FC_ADAPTERS_CONFIG_REPORT, REPLICATION_STATUS_REPORT,
			BMR_ACTIVITY_REPORT,
			
			VIRTUAL_LIB_INFO, VIRTUAL_TAPE_INFO, 
			VTAPE_INFO_SHARED_REPORT, VTAPE_INFO_BORROWED_REPORT,
			
			JOB_REPORT};
			
			
	/**
	 * Subset offered on a VTL appliance; it has no NAS, BMR activity or client throughput reports.
	 */
	static int[] vtlReportList = { SERVER_THROUGHPUT_REPORT,
			SCSI_CHANNEL_THROUGHPUT_REPORT,
			SCSI_DEVICE_THROUGHPUT_REPORT,
			PHYSICAL_RESOURCES_REPORT,
			DISKSPACE_USAGE_REPORT,PHYSICAL_RESOURCES_ALLOCATION_REPORT,
			PHYSICAL_RESOURCE_ALLOCATION_REPORT,
			FC_ADAPTERS_CONFIG_REPORT, 
			REPLICATION_STATUS_REPORT, 
			
			VIRTUAL_LIB_INFO, VIRTUAL_TAPE_INFO, 
			VTAPE_INFO_SHARED_REPORT, VTAPE_INFO_BORROWED_REPORT,
			
			JOB_REPORT};
			
	/**
	 * Subset offered on a BMR appliance; it has BMR_ACTIVITY_REPORT and CLIENT_THROUGHPUT_REPORT
	 * but no tape, replication or job reports.
	 */
	static int[] bmrReportList = { SERVER_THROUGHPUT_REPORT,
			CLIENT_THROUGHPUT_REPORT,
			SCSI_CHANNEL_THROUGHPUT_REPORT,
			SCSI_DEVICE_THROUGHPUT_REPORT,
			
			PHYSICAL_RESOURCES_REPORT,
			DISKSPACE_USAGE_REPORT,PHYSICAL_RESOURCES_ALLOCATION_REPORT,
			PHYSICAL_RESOURCE_ALLOCATION_REPORT,
			FC_ADAPTERS_CONFIG_REPORT, 
			
			BMR_ACTIVITY_REPORT 
			};

	/**
	 * Membership here is the only test for a local report. Every other code, including codes
	 * outside the valid range, counts as remote and so gets the date/time range option.
	 */
	static int[] localReports = { PHYSICAL_RESOURCES_REPORT,
			DISKSPACE_USAGE_REPORT, PHYSICAL_RESOURCES_ALLOCATION_REPORT,
			PHYSICAL_RESOURCE_ALLOCATION_REPORT,
			SAN_CLIENT_RESOURCES_ALLOCATION_REPORT,
			SAN_RESOURCES_ALLOCATION_REPORT, FC_ADAPTERS_CONFIG_REPORT,
			VIRTUAL_LIB_INFO,
			VIRTUAL_TAPE_INFO, };

	/**
	 * Starts as the full list so the indexed accessors work before any setReportTypes call;
	 * setReportTypes later replaces it with a fixed list or a filtered copy.
	 */
	static int[] displayList = fullReportList;

	public static int getReportTypeCount() {
		return displayList.length;
	}

	/**
	 * An index outside the current list falls back to SERVER_THROUGHPUT_REPORT instead of
	 * throwing, so index -1, or index 10 on the unfiltered ten-entry BMR list, both yield code 1.
	 */
	public static int getReportType(int index) {
		if (index >= 0 && index < displayList.length)
			return displayList[index];

		return SERVER_THROUGHPUT_REPORT;
	}

	/**
	 * Passes resType 0, which selects the plain SAN device title in the two-argument form.
	 */
	public static String getReportTitle(int nReportType) {
		return getReportTitle(nReportType, 0);
	}

	/**
	 * resType matters only for SAN_DEVICE_USAGE_DISTRIBUTION_REPORT; codes outside 1 to 30, or
	 * without a case, return an empty string.
	 */
	public static String getReportTitle(int nReportType, int resType) {

		if (isValidReportType(nReportType)) {
			switch (nReportType) {
			case SERVER_THROUGHPUT_REPORT:
				return ReportWizardStr.Server_Throughput_title;

			case FILTERED_SERVER_THROUGHPUT_REPORT:
				return ReportWizardStr.Filtered_Server_Throughput_title;

			case SCSI_CHANNEL_THROUGHPUT_REPORT:
				return ReportWizardStr.SCSI_Channel_Throughput_title;

			case SCSI_DEVICE_THROUGHPUT_REPORT:
				return ReportWizardStr.SCSI_Device_Throughput_title;

			case SAN_CLIENT_USAGE_DISTRIBUTION_REPORT:
				return ReportWizardStr.SAN_Client_Usage_Distribution_title;

			case SAN_DEVICE_USAGE_DISTRIBUTION_REPORT:
				// A non-zero resType fills the Device_Usage_Distribution_title pattern with two
				// arguments: the resource type's string from XmlUtil and a tab.
				if (resType == 0)
					return ReportWizardStr.SAN_Device_Usage_Distribution_title;
				else
					return Util.formatMessage(ReportWizardStr.Device_Usage_Distribution_title,
							XmlUtil.resourceTypeToString(resType), "\t");

			case NAS_SYSTEM_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_System_DiskUsage_title;
			case NAS_DEVICE_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_Device_DiskUsage_title;
			case NAS_SHARE_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_Share_DiskUsage_title;
			case NAS_SYSTEM_USER_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_System_User_DiskUsage_title;
			case NAS_DEVICE_USER_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_Device_User_DiskUsage_title;
				
			case PHYSICAL_RESOURCES_REPORT:
				return ReportWizardStr.PhysicalResources_title;

			case DISKSPACE_USAGE_REPORT:
				return ReportWizardStr.DiskSpaceUsage_title;

			case PHYSICAL_RESOURCES_ALLOCATION_REPORT:
				return ReportWizardStr.PhysicalResourcesAllocation_title;

			case PHYSICAL_RESOURCE_ALLOCATION_REPORT:
				return ReportWizardStr.PhysicalResourceAllocation_title;

			case SAN_CLIENT_RESOURCES_ALLOCATION_REPORT:
				return ReportWizardStr.SANClientResourcesAllocation_title;

			case SAN_RESOURCES_ALLOCATION_REPORT:
				return ReportWizardStr.SANResourcesAllocation_title;

			case FC_ADAPTERS_CONFIG_REPORT:
				return ReportWizardStr.FCAdaptersConfig_title;

			case REPLICATION_STATUS_REPORT:
				return ReportWizardStr.ReplicationStatus_title;

			case CLIENT_THROUGHPUT_REPORT:
				return ReportWizardStr.Client_Throughput_title;

			case BMR_ACTIVITY_REPORT:
				return ReportWizardStr.BMR_Activity_title;

			case RESOURCE_THROUGHPUT_REPORT:
				return ReportWizardStr.Resource_Throughput_title;

			case VIRTUAL_LIB_INFO:
				return ReportWizardStr.VLibInfo_title;

			case VIRTUAL_TAPE_INFO:
				return ReportWizardStr.VTapeInfo_title;
				
			case TAPE_DISKUSAGE_REPORT:
				return ReportWizardStr.TapeUsage_title;
				
			case VTAPE_INFO_SHARED_REPORT:
				return ReportWizardStr.VTapeInfo_Shared_title;
			case VTAPE_INFO_BORROWED_REPORT:
				return ReportWizardStr.VTapeInfo_Borrowed_title;
				
			case JOB_REPORT:
				return ReportWizardStr.JobReport_title;
			}
		}
		return "";
	}
	
	public static String getReportName(int nReportType) {
		return getReportName(nReportType, 0);
	}
	
	/**
	 * Mirrors getReportTitle case for case with the _name strings, including the resType handling;
	 * a new report code needs a case in both switches.
	 */
	public static String getReportName(int nReportType, int resType) {

		if (isValidReportType(nReportType)) {
			switch (nReportType) {
			case SERVER_THROUGHPUT_REPORT:
				return ReportWizardStr.Server_Throughput_name;

			case FILTERED_SERVER_THROUGHPUT_REPORT:
				return ReportWizardStr.Filtered_Server_Throughput_name;

			case SCSI_CHANNEL_THROUGHPUT_REPORT:
				return ReportWizardStr.SCSI_Channel_Throughput_name;

			case SCSI_DEVICE_THROUGHPUT_REPORT:
				return ReportWizardStr.SCSI_Device_Throughput_name;

			case SAN_CLIENT_USAGE_DISTRIBUTION_REPORT:
				return ReportWizardStr.SAN_Client_Usage_Distribution_name;

			case SAN_DEVICE_USAGE_DISTRIBUTION_REPORT:
				if (resType == 0)
					return ReportWizardStr.SAN_Device_Usage_Distribution_name;
				else
					return Util.formatMessage(ReportWizardStr.Device_Usage_Distribution_name,
							XmlUtil.resourceTypeToString(resType), "\t");

			case NAS_SYSTEM_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_System_DiskUsage_name;
			case NAS_DEVICE_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_Device_DiskUsage_name;
			case NAS_SHARE_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_Share_DiskUsage_name;
			case NAS_SYSTEM_USER_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_System_User_DiskUsage_name;
			case NAS_DEVICE_USER_DISKUSAGE_REPORT:
				return ReportWizardStr.NAS_Device_User_DiskUsage_name;
				
			case PHYSICAL_RESOURCES_REPORT:
				return ReportWizardStr.PhysicalResources_name;

			case DISKSPACE_USAGE_REPORT:
				return ReportWizardStr.DiskSpaceUsage_name;

			case PHYSICAL_RESOURCES_ALLOCATION_REPORT:
				return ReportWizardStr.PhysicalResourcesAllocation_name;

			case PHYSICAL_RESOURCE_ALLOCATION_REPORT:
				return ReportWizardStr.PhysicalResourceAllocation_name;

			case SAN_CLIENT_RESOURCES_ALLOCATION_REPORT:
				return ReportWizardStr.SANClientResourcesAllocation_name;

			case SAN_RESOURCES_ALLOCATION_REPORT:
				return ReportWizardStr.SANResourcesAllocation_name;

			case FC_ADAPTERS_CONFIG_REPORT:
				return ReportWizardStr.FCAdaptersConfig_name;

			case REPLICATION_STATUS_REPORT:
				return ReportWizardStr.ReplicationStatus_name;
				
			case CLIENT_THROUGHPUT_REPORT:
				return ReportWizardStr.Client_Throughput_name;

			case BMR_ACTIVITY_REPORT:
				return ReportWizardStr.BMR_Activity_name;

			case RESOURCE_THROUGHPUT_REPORT:
				return ReportWizardStr.Resource_Throughput_name;

			case VIRTUAL_LIB_INFO:
				return ReportWizardStr.VLibInfo_name;

			case VIRTUAL_TAPE_INFO:
				return ReportWizardStr.VTapeInfo_name;
				
			case TAPE_DISKUSAGE_REPORT:
				return ReportWizardStr.TapeUsage_name;

			case VTAPE_INFO_SHARED_REPORT:
				return ReportWizardStr.VTapeInfo_Shared_name;
			case VTAPE_INFO_BORROWED_REPORT:
				return ReportWizardStr.VTapeInfo_Borrowed_name;
				
			case JOB_REPORT:
				return ReportWizardStr.JobReport_name;
			}
		}
		return "";
	}
	
	/**
	 * Returns true for every code, valid or not.
	 */
	public static boolean needToCalculateTimeUnit(int nReportType) {
		return true;
	}

	/**
	 * Inclusive on both ends, so 1 and 30 pass while 0 and 31 fail.
	 */
	public static boolean isValidReportType(int nReportType) {
		if (nReportType >= FIRST_REPORT && nReportType <= LAST_REPORT)
			return true;

		return false;
	}

	public static boolean isLocalReport(int nReportType) {
		for (int i = 0; i < localReports.length; i++) {
			if (localReports[i] == nReportType)
				return true;
		}

		return false;
	}

	/**
	 * Plain complement of isLocalReport, so an invalid code also gives true.
	 */
	public static boolean isRemoteReport(int nReportType) {
		return !isLocalReport(nReportType);
	}

	/**
	 * Remote reports are built by the server over a date/time range; the report wizard asks for
	 * and shows that range for them only.
	 */
	public static boolean hasDateTimeRangeOption(int nReportType) {
		return isRemoteReport(nReportType);
	}

	/**
	 * The reports tree keeps one category node per report type, labelled with the report's title.
	 */
	public static String getReportCategoryName(int nReportType) {
		return getReportTitle(nReportType);
	}

	public static String getDefaultReportIconName() {
		return "tree_report.gif";
	}

	/**
	 * Returns an empty string for codes outside the valid range, but the default report icon for
	 * valid codes without a case, such as JOB_REPORT.
	 */
	public static String getReportTypeIconName(int nReportType) {
		if (isValidReportType(nReportType)) {
			switch(nReportType) {
				case SERVER_THROUGHPUT_REPORT:
					return "tree_server_logged_in.gif";
					
				case FILTERED_SERVER_THROUGHPUT_REPORT:
					return "tree_server_logged_in.gif";
					
				case SCSI_CHANNEL_THROUGHPUT_REPORT:
					return "tree_physical_adapter.gif";
					
				case SCSI_DEVICE_THROUGHPUT_REPORT:
					return "tree_physical_device.gif";
					
				case SAN_CLIENT_USAGE_DISTRIBUTION_REPORT:
					return "tree_san_clients.gif";
				
				case SAN_DEVICE_USAGE_DISTRIBUTION_REPORT:
					return "tree_san_resources.gif";
				
				case NAS_SYSTEM_DISKUSAGE_REPORT:
					return "tree_nas_resources.gif";
					
				case NAS_DEVICE_DISKUSAGE_REPORT:
					return "tree_nas_resource.gif";
					
				case NAS_SHARE_DISKUSAGE_REPORT:
					return "tree_nas_share_24.gif";
					
				case NAS_SYSTEM_USER_DISKUSAGE_REPORT:
					return "tree_nas_users.gif";
					
				case NAS_DEVICE_USER_DISKUSAGE_REPORT:
					return "tree_nas_user.gif";
					
				case PHYSICAL_RESOURCES_REPORT:
					return "tree_physical_resources.gif";
					
				case DISKSPACE_USAGE_REPORT:
					return "tree_harddisk.gif";
					
				case PHYSICAL_RESOURCES_ALLOCATION_REPORT:
					return "tree_physical_resources.gif";
					
				case PHYSICAL_RESOURCE_ALLOCATION_REPORT:
					return "tree_physical_device.gif";
					
				case SAN_CLIENT_RESOURCES_ALLOCATION_REPORT:
					return "tree_san_resource_connection.gif";
					
				case SAN_RESOURCES_ALLOCATION_REPORT:
					return "tree_san_resources.gif";
					
				case REPLICATION_STATUS_REPORT:
					return "tree_replica_resources.gif";
					
				case CLIENT_THROUGHPUT_REPORT:
					return "tree_san_client.gif";
					
				case BMR_ACTIVITY_REPORT:
					return "tree_san_clients.gif";
					
				case RESOURCE_THROUGHPUT_REPORT:
					return "tree_san_resource.gif";
					
				case FC_ADAPTERS_CONFIG_REPORT:
					return "tree_physical_adapter.gif";
					
				case VIRTUAL_LIB_INFO:
					return "tree_virtual_tape_libraries.gif";
					
				// The three virtual-tape reports share one icon.
				case VIRTUAL_TAPE_INFO:
				case VTAPE_INFO_SHARED_REPORT:
				case VTAPE_INFO_BORROWED_REPORT:
					return "tree_virtual_tapes.gif";
									
				default:
					return getDefaultReportIconName();
				
			}
		}
		
		return "";
	}

	public static boolean isReplicationReport(int reportType) {
		return reportType >= FIRST_REPLICATION_REPORT && reportType <= LAST_REPLICATION_REPORT;
	}
	
	/**
	 * Counts the entries of rList that pass three filters. The replication status report is
	 * dropped when the bridge's option 13 is off, the shared and borrowed tape reports are dropped
	 * when MNisInGroup is false, and any code above the server's last supported type is dropped.
	 * The first two filters apply only when the user object is a non-null GuiSANBridge; any other
	 * non-null user object makes the cast throw. getSupportedReportTypes sizes its array from this
	 * count, so both loops must filter alike.
	 */
	public static int getSupportedReportTypeCount(int[] rList, XSANBridge xsb) {
		if (rList != null && xsb != null) {
			int count = 0;
			
			int lastType = xsb.getLastSupportedReportType();
			GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
			// A last supported type of 0 means no limit, so LAST_REPORT is used; with 22 instead,
			// JOB_REPORT (23) and all tape codes from 25 up are dropped.
			if (lastType == 0)
				lastType = LAST_REPORT;
		
			for (int i = 0; i < rList.length; i++) {
				
				if (rList[i] == REPLICATION_STATUS_REPORT && guisb != null && !guisb.isOptionEnabled(13)) 
					continue;
				
				if ( (rList[i] == VTAPE_INFO_SHARED_REPORT ||
						rList[i] == VTAPE_INFO_BORROWED_REPORT)
						&& guisb != null && !guisb.MNisInGroup()) {
					continue;		// for non-member it is not necessary to report shared or borrowed info
				}
				
				if (rList[i] <= lastType)
					count ++;
			}
			
			return count;
		}
		return 0;
	}
	
	/**
	 * Returns null when either argument is null or no entry survives; otherwise it returns a new
	 * array holding the surviving codes in their original order.
	 */
	public static int[] getSupportedReportTypes(int[] rList, XSANBridge xsb) {
		if (rList != null && xsb != null) {
			int[] newList = null;
			
			GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
			
			int count = getSupportedReportTypeCount(rList, xsb);
			
			if (count <= 0)
				return null;
			
			int lastType = xsb.getLastSupportedReportType();
			if (lastType == 0)
				lastType = LAST_REPORT;
			
			// count is reused as the write index; the filters below repeat those of
			// getSupportedReportTypeCount, so the writes exactly fill the array.
			newList = new int[count];
			count = 0;
			for (int i = 0; i < rList.length; i++) {
				if (rList[i] == REPLICATION_STATUS_REPORT && guisb != null && !guisb.isOptionEnabled(13)) 
					continue;
				
				if ( (rList[i] == VTAPE_INFO_SHARED_REPORT ||
						rList[i] == VTAPE_INFO_BORROWED_REPORT)
						&& guisb != null && !guisb.MNisInGroup()) {
					continue;		// for non-member it is not necessary to report shared or borrowed info
				}
				
				if (rList[i] <= lastType)
					newList[count++] = rList[i];
			}
			
			return newList;
		}
		return null;
	}
	
	/**
	 * Returns false and leaves displayList unchanged for a system type outside 0 to 2.
	 */
	public static boolean setReportTypes(XSANBridge xsb, int systemType) {
		if (systemType >= SYSTEM_TYPE_FIRST && systemType <= SYSTEM_TYPE_LAST) {
			if (systemType == SYSTEM_TYPE_BMR_APPLIANCE)
				displayList = bmrReportList;
			else if (systemType == SYSTEM_TYPE_VTL_APPLIANCE)
				displayList = vtlReportList;
			else
				displayList = fullReportList;
			
			m_systemType = systemType;
			
			// When every entry is supported, displayList keeps pointing at the shared static list;
			// otherwise it gets a filtered copy. A null xsb gives a count of 0, so displayList
			// becomes an empty array, getReportTypeCount returns 0 and getReportType only returns
			// the fallback code.
			int count = getSupportedReportTypeCount(displayList, xsb);
			if (count != displayList.length) {
				int[] supported = getSupportedReportTypes(displayList, xsb);
				displayList = (supported != null) ? supported : new int[0];
			}
			
			return true;
		}
		return false;
	}
}
