/*
 * Static helpers that the SAN wizards use to turn a server's XML configuration (an XSANBridge and
 * its nodes) into the device lists, table rows and messages their pages show, and to send some
 * changes back to the server. Physical-device selection starts in findAvailPDs, which builds
 * PhysicalDevice entries from the bridge's free sector ranges. loadAvailPDs then filters them into
 * an available list and a backup copy, and mergePD joins adjacent free ranges back together.
 * Snapshot-group, replication-target, Fibre Channel WWPN and SCSI-map helpers build Vector rows
 * for tables, and several methods choose their path from the shared Global flags isRemoteXML and
 * currentTreeNode. joinSnapshotGroup, leaveSnapshotGroup and the remote path of updateGroupPolicy
 * end by calling commit on the GuiSANBridge when the result is 0 and abort otherwise.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapter;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapters;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeDrives;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.JoinGroupArgs;
import com.rennonix.ipsan.rpc.LeaveGroupArgs;
import com.rennonix.ipsan.rpc.ResolveHostnameToIPArgs;
import com.rennonix.ipsan.rpc.ResolveHostnameToIPRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.UpdateGroupPolicyArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.RangeList;
import com.rennonix.ipsan.xmlconfig.XAllocationPolicy;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XIPAddress;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Holds no instance state; every member is static, so callers pass in the bridge, lists and
 * dialogs each helper works on.
 */
public class SANResourceUtil {

	/**
	 * Device status codes, numbered 1 to 4; none of the methods below read them.
	 */
	public static final int DEVICE_STATUS_NEW = 1;

	public static final int DEVICE_STATUS_ALLOC = 2;

	public static final int DEVICE_STATUS_ONLINE = 3;

	public static final int DEVICE_STATUS_OFFLINE = 4;

	/**
	 * Result codes. Methods here return NO_ERROR (0) on success and one of these codes otherwise;
	 * loadAvailPDs, for example, returns ERROR_NO_DEVICES when its source list is null or empty.
	 */
	public static final int NO_ERROR = 0;

	public static final int ERROR_NO_DEVICES = 1073;

	public static final int ERROR_NO_MIRROR = 1074;

	public static final int ERROR_NO_PRIMARY = 1075;

	public static final int ERROR_NO_BRIDGE = 1046;

	public static final int ERROR_SAVE_SANDEV = 1047;

	public static final int ERROR_NO_CONFIG = 1048;

	public static final int ERROR_ADD_CLIENT_CONNECTION = 1049;

	public static final int ERROR_SAVE_CLIENT = 1050;

	public static final int ERROR_SAVE_MIRROR = 1026;

	public static final int ERROR_NEW_LOCAL_CLIENT = 1052;

	public static final int ERROR_ADD_SCRATCHSEGMENT = 1053;

	public static final int ERROR_NO_SCRATCHSEGMENT = 1054;

	public static final int ERROR_UPDATE_SCRATCHSEGMENT_MEMBER = 1055;

	public static final int ERROR_MAXVDEV_REACHED = 1028;

	public static final int ERROR_MAX_PDEV_SECTION_REACHED = 1057;

	public static final int ERROR_MAX_MIRROR_PDEV_SECTION_REACHED = 1058;

	public static final int ERROR_MAX_REPLICA_PDEV_SECTION_REACHED = 1059;

	public static final int ERROR_MAX_REPLICA_MIRROR_PDEV_SECTION_REACHED = 1060;

	public static final int ERROR_MAX_PDEV_SECTION_WILL_EXCEED = 1061;

	public static final int ERROR_MAX_MIRROR_PDEV_SECTION_WILL_EXCEED = 1062;

	public static final int ERROR_MAX_REPLICA_PDEV_SECTION_WILL_EXCEED = 1063;

	public static final int ERROR_MAX_REPLICA_MIRROR_PDEV_SECTION_WILL_EXCEED = 1064;

	public static final int ERROR_ENABLE_TIMEMARK = 1065;

	public static final int ERROR_EXPAND_TIMEMARK = 1066;

	public static final int ERROR_MAX_SYSTEM_RESOURCE_REACHED = 1031;
	
	/**
	 * Validation results returned by validateTargetServerIP, next to NO_ERROR and
	 * INVALID_TARGET_SERVER_IP.
	 */
	public static final int SERVERIP_NOT_VALIDATED = 1068;
	
	public static final int SERVER_NAME_NOT_RESOLVED = 1069;
	
	public static final int DUPLICATE_GROUP_NAME = 1070;

	public static final int ERROR_MAXSANDEV_REACHED = 1029;
	
	public static final int INVALID_TARGET_SERVER_IP = 1072;

	/**
	 * Device header size in bytes (3 * 1024 * 1024 = 3145728). getDeviceHeaderSizeEx falls back to
	 * it only when no bridge is given; otherwise the bridge's own umap size is used.
	 */
	private static final long UMAP_SIZE = 3 * 1024 * 1024;

	// Self-Defined SAN device options for SAN Configuration Wizard...
	public static final int OPTION_MERGE = 1;

	/**
	 * OPTION_MERGE and OPTION_SORT are the public option types for setSANDeviceOption and
	 * getSANDeviceOption; they hold the same bit values as SANDEVICE_LIST_MERGE (bit 0) and
	 * SANDEVICE_LIST_SORT (bit 1), which the methods use as masks.
	 */
	public static final int OPTION_SORT = 1 << 1;

	static final int SANDEVICE_LIST_MERGE = 1;

	static final int SANDEVICE_LIST_SORT = 1 << 1;

	/**
	 * Column indices of a snapshot-group row built with its leading selection column: selection,
	 * primary name, primary id, replica name, replica id, status text and status flags.
	 * getIndexByPrimaryVid and getIndexByReplicaVid read ids at these fixed positions.
	 */
	static final int COL_SELECTION = 0;

	static final int COL_PRIMARY_DISK_NAME = 1;

	static final int COL_PRIMARY_DISK_ID = 2;

	static final int COL_REPLICA_DISK_NAME = 3;

	static final int COL_REPLICA_DISK_ID = 4;

	static final int COL_STATUS = 5;
	
	/**
	 * The last column holds the status flag Integer, not a count; the final pass of
	 * loadSnapshotGroup turns it into the status text.
	 */
	static final int COL_GROUP_COUNT = 6; 

	/**
	 * Bit flags for the status column. STATUS_HAS_BOTH equals STATUS_HAS_PRIMARY |
	 * STATUS_HAS_REPLICA, so a row seen from both groups carries the value 3.
	 */
	static final int STATUS_HAS_PRIMARY = 1;

	static final int STATUS_HAS_REPLICA = 2;

	static final int STATUS_HAS_BOTH = 3;
	
	/**
	 * Compares against the display text of category 2; isVirtualDeviceStr uses 1 and
	 * isServiceEnabledDeviceStr uses 5, the same codes that getDeviceCategoryDisplayStr maps.
	 * Throws if strDevType is null, because equals is called on it.
	 */
	public static boolean isDirectDeviceStr(String strDevType) {
		return strDevType.equals(XmlUtil.getCategoryDisplayStr(2));
	}
	
	public static boolean isVirtualDeviceStr(String strDevType) {
		return strDevType.equals(XmlUtil.getCategoryDisplayStr(1));
	}
	
	public static boolean isServiceEnabledDeviceStr(String strDevType) {
		return strDevType.equals(XmlUtil.getCategoryDisplayStr(5));
	}

	/**
	 * Thin wrappers over XmlUtil so wizard pages can test a device category without importing
	 * XmlUtil.
	 */
	public static boolean isVirtualDevice(int deviceCategory){
		return XmlUtil.isVirtualDevice(deviceCategory);
	}
	
	public static boolean isDirectDevice(int deviceCategory) {
		return XmlUtil.isDirectDevice(deviceCategory);
	}
	
	public static boolean isServiceEnabledDevice(int deviceCategory) {
	return XmlUtil.isServiceEnabledDevice(deviceCategory);
}

	/**
	 * Returns 0 only when there is no bridge; any id of 0 or below read from the bridge is raised
	 * to 1, so callers always get a positive id for an existing bridge.
	 */
	public static int getNextVDevID(XSANBridge bridge) {
		if (bridge == null)
			return 0;
		int nId = bridge.getSANResources().getNextVDevID();
		if (nId <= 0)
			nId = 1;
		return nId;
	}

	/**
	 * A missing bridge counts as no duplicate, so the name passes this check.
	 */
	public static boolean isDuplicateSANResourceName(XSANBridge bridge,
			String strSANResName) {
		if (bridge == null)
			return false;
		return bridge.doesVirtualDevNameExist(strSANResName);
	}

	/**
	 * Replaces one option bit and keeps the other. For OPTION_MERGE the mask keeps only the sort
	 * bit before nOptionSetting is ORed in. Example: nOptions 3 with merge set to 0 gives 3 & 2 =
	 * 2, then 2 | 0 = 2. The setting is ORed in unchanged, so it must be 0 or the bit value of the
	 * option type; an unknown type returns nOptions as it was.
	 */
	public static int setSANDeviceOption(int nOptions, int nOptionType,
			int nOptionSetting) {
		switch (nOptionType) {
		case OPTION_MERGE:
			nOptions &= SANDEVICE_LIST_SORT;
			nOptions |= nOptionSetting;
			break;
		case OPTION_SORT:
			nOptions &= SANDEVICE_LIST_MERGE;
			nOptions |= nOptionSetting;
			break;
		default:
			break;
		}
		return nOptions;
	}

	/**
	 * Masks out the requested bit and reports whether it is set. Example: nOptions 2 with
	 * OPTION_SORT gives 2 & 2 = 2, so true; with OPTION_MERGE it gives 2 & 1 = 0, so false.
	 * Unknown types give false.
	 */
	public static boolean getSANDeviceOption(int nOptions, int nOptionType) {
		switch (nOptionType) {
		case OPTION_MERGE:
			nOptions &= SANDEVICE_LIST_MERGE;
			return (nOptions == SANDEVICE_LIST_MERGE);
		case OPTION_SORT:
			nOptions &= SANDEVICE_LIST_SORT;
			return (nOptions == SANDEVICE_LIST_SORT);
		}
		return false;
	}

	/**
	 * Treats the range as a segment when its sector count is smaller than the whole device
	 * recorded in the bridge XML; for example, 1000 sectors on a 2000-sector disk gives true. The
	 * XML device must be found, because its getSectors is read without a null check.
	 */
	public static boolean isDiskSegment(PhysicalDevices sourcePDs,
			XSANBridge bridge, String strDevID, Long lnFirstSector,
			Long Sectors) {
		sourcePDs.findPhysicalDeviceByStartingSector(strDevID, lnFirstSector);
		XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(strDevID, bridge);
		if (Sectors < xPDev.getSectors())
			return true;
		return false;
	}

	/**
	 * Prefers the starting sector from the XML device geometry and uses the PhysicalDevice's own
	 * first sector only when the device or its geometry is missing; getDeviceLastSector does the
	 * same with the ending sector.
	 */
	public static long getDeviceFirstSector(PhysicalDevice pDev,
			XSANBridge bridge) {
		XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(),
				bridge);
		if (xPDev != null) {
			XGeometry xgeo = xPDev.getGeometry();
			if (xgeo != null)
				return xgeo.getStartingSector();
		}
		return pDev.getFirstSector().longValue();
	}

	public static long getDeviceLastSector(PhysicalDevice pDev,
			XSANBridge bridge) {
		XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(),
				bridge);
		if (xPDev != null) {
			XGeometry xgeo = xPDev.getGeometry();
			if (xgeo != null)
				return xgeo.getEndingSector();
		}
		return pDev.getLastSector().longValue();
	}

	/**
	 * Same as the full overload with no primary resource, so no minimum size is applied.
	 */
	public static int loadAvailPDs(PhysicalDevices sourcePDs,
			XSANBridge bridge, PhysicalDevices availPDs,
			PhysicalDevices availPDsBackup,
			PhysicalDevices configuredSANDevice,
			PhysicalDevices configuredSANDeviceBackup, int deviceCategory) {
		return loadAvailPDs(sourcePDs, bridge, availPDs, availPDsBackup, configuredSANDevice, configuredSANDeviceBackup, deviceCategory, null);
	}

	/**
	 * Fills availPDs with the devices of deviceCategory from sourcePDs, then copies them into
	 * availPDsBackup and empties both configured lists so the wizard starts a fresh selection. On
	 * a null or empty source it returns ERROR_NO_DEVICES and leaves all output lists untouched.
	 */
	public static int loadAvailPDs(PhysicalDevices sourcePDs,
			XSANBridge bridge, PhysicalDevices availPDs,
			PhysicalDevices availPDsBackup,
			PhysicalDevices configuredSANDevice,
			PhysicalDevices configuredSANDeviceBackup, int deviceCategory,
			XVirtualDev xvdevPrimary) {
		long sectors = 0;
		// For direct and service-enabled categories the new device has to hold the whole primary
		// resource. Example: a primary of 1073741824 bytes with 512-byte sectors needs at least
		// 2097152 sectors.
		if (( XmlUtil.isDirectDevice(deviceCategory) || XmlUtil.isServiceEnabledDevice(deviceCategory))
				&& xvdevPrimary != null) {
			sectors = xvdevPrimary.getSize() / xvdevPrimary.getSectorSize();
		}

		if (sourcePDs == null || sourcePDs.size() <= 0) {
			return ERROR_NO_DEVICES;
		}
		
		// This removes entries from the caller's sourcePDs in place before the selection below
		// reads it.
		filterPhysicalDevices(bridge, sourcePDs, deviceCategory);

		availPDs.removeAllElements();
		for (int i = 0; i < sourcePDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice) sourcePDs.elementAt(i);
			// A direct (category 2) device on a local VTL system adapter is left out unless
			// Global.allowEnlistingHostedBackupDevice is set; devices of every other category pass
			// this test.
			if (pd != null && (Global.allowEnlistingHostedBackupDevice || (pd.getCategory().intValue() != 2 || !bridge.isVTLLocalSystemAdapter(pd.getSCSIAdapter())))) {
				if (pd.getCategory().intValue() == deviceCategory) {
					// With no size requirement (sectors 0) every device of the category is taken;
					// otherwise only devices with at least that many sectors are taken.
					if (sectors > 0) {
						if (pd.getSectors().longValue() >= sectors)
							availPDs.add(pd);
					} else {
						availPDs.add(pd);
					}
				}
			}
		}

		// The backup holds the same PhysicalDevice objects as availPDs, so the wizard can restore
		// the available list after the user moves devices around.
		availPDsBackup.removeAllElements();
		availPDsBackup.addAll(availPDs);
		configuredSANDevice.removeAllElements();
		configuredSANDeviceBackup.removeAllElements();
		return NO_ERROR;
	}
	
	/**
	 * Narrows the direct-category list by the tree node the user is working on, and only when
	 * GuiUtil.isEMC is true for the bridge's GUI object. Under a tape libraries node only tape
	 * libraries stay; under a tape drives node, or a virtual device that is a TLE physical tape
	 * library, only tape drives stay. Every other case leaves sourcePDs unchanged.
	 */
	private static void filterPhysicalDevices(XSANBridge xsb, Vector sourcePDs, int deviceCategory) {
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		if (GuiUtil.isEMC(guisb) && deviceCategory == 2) {
			// tape library
			if (Global.currentTreeNode instanceof GuiPhysicalTapeLibraries) {
				// The loop walks a clone because it removes from sourcePDs; removing while
				// indexing the same Vector would skip the element after each removal. Each device
				// id must resolve through getPhysicalDevByGuid, since the result is used without a
				// null check.
				PhysicalDevices allPDs = (PhysicalDevices) sourcePDs.clone();
				for (int i = 0; i < allPDs.size(); i++) {
					PhysicalDevice pd = (PhysicalDevice) allPDs.elementAt(i);
					XPhysicalDev xpd = xsb.getPhysicalDevByGuid(pd.getDevID());
					if (!xpd.isTapeLibrary()) {
						sourcePDs.remove(pd);
					}
				}
			// tape drive
			} else if (Global.currentTreeNode instanceof GuiPhysicalTapeDrives) {
				PhysicalDevices allPDs = (PhysicalDevices) sourcePDs.clone();
				for (int i = 0; i < allPDs.size(); i++) {
					PhysicalDevice pd = (PhysicalDevice) allPDs.elementAt(i);
					XPhysicalDev xpd = xsb.getPhysicalDevByGuid(pd.getDevID());
					if (!xpd.isTapeDrive()) {
						sourcePDs.remove(pd);
					}
				}
			// Tape Library Exchanger (TLE)
			} else if (Global.currentTreeNode instanceof GuiVirtualDev) {
				GuiVirtualDev guivd = (GuiVirtualDev) Global.currentTreeNode;
				if (guivd.xvd.isTLEPhysicalTapeLibrary()) {
					PhysicalDevices allPDs = (PhysicalDevices) sourcePDs.clone();
					for (int i = 0; i < allPDs.size(); i++) {
						PhysicalDevice pd = (PhysicalDevice) allPDs.elementAt(i);
						XPhysicalDev xpd = xsb.getPhysicalDevByGuid(pd.getDevID());
						if (!xpd.isTapeDrive()) {
							sourcePDs.remove(pd);
						}
					}
				}
			}
		}
	}

	/**
	 * Variant that also requires the XML device type to equal devType; deviceCategory 0 matches
	 * any category. Devices the bridge cannot resolve are skipped. The backup copy and the cleared
	 * configured lists work as in the other overload.
	 */
	public static int loadAvailPDs(PhysicalDevices sourcePDs,
			XSANBridge bridge, PhysicalDevices availPDs,
			PhysicalDevices availPDsBackup,
			PhysicalDevices configuredSANDevice,
			PhysicalDevices configuredSANDeviceBackup, int deviceCategory, int devType) {
		
		if (sourcePDs == null || sourcePDs.size() <= 0) {
			return ERROR_NO_DEVICES;
		}

		availPDs.removeAllElements();
		for (int i = 0; i < sourcePDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice) sourcePDs.elementAt(i);
			if (pd.getCategory().intValue() == deviceCategory || deviceCategory == 0) {
				XPhysicalDev xpd = PhysicalDeviceList.locateDevice(pd.getDevID(), bridge);
				if (xpd!=null && devType == xpd.getDeviceType()) {
					availPDs.add(pd);
				}
			}
		}
		
		availPDsBackup.removeAllElements();
		availPDsBackup.addAll(availPDs);
		configuredSANDevice.removeAllElements();
		configuredSANDeviceBackup.removeAllElements();
		return NO_ERROR;
	}

	/**
	 * Passes -1 as the device type so any type is accepted. When bCheckMinSpace is set, the
	 * bridge's header size becomes the minimum, so virtual-category ranges that cannot hold more
	 * than the header are dropped.
	 */
	public static int findAvailPDs(XSANBridge bridge, PhysicalDevices pDevices,
			int category, boolean bCheckMinSpace) {
		return findAvailPDs(bridge, pDevices, category, -1, 
				bCheckMinSpace ? getDeviceHeaderSizeEx(bridge) : 0, null);
	}
	
	public static int findAvailPDs(XSANBridge bridge, PhysicalDevices pDevices,
			int category, boolean bCheckMinSpace, int[] luns2Filter) {
		return findAvailPDs(bridge, pDevices, category, -1, 
				bCheckMinSpace ? getDeviceHeaderSizeEx(bridge) : 0, luns2Filter);
	}

	public static int findAvailPDs(XSANBridge bridge, PhysicalDevices pDevices,
			int category, int devType, long minSpace) {
		return findAvailPDs(bridge, pDevices, category, devType, minSpace, null);
	}
	
	/**
	 * True when the device's SCSI LUN is one of the listed values; a null or empty list, or a null
	 * device, gives false.
	 */
	public static boolean isLunIncluded(int[] luns2Filter, XPhysicalDev xpd) {
		if (luns2Filter == null || luns2Filter.length <= 0 || xpd == null)
			return false;
		for (int i=0; i<luns2Filter.length; i++) {
			if (xpd.getSCSIAddress().getLUN() == luns2Filter[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends one PhysicalDevice per free sector range of the bridge to pDevices and returns the
	 * list's total size, which includes any entries it held before the call. Category 0 or below
	 * reads the free list of all categories. luns2Filter is accepted but not read here. A null
	 * bridge returns 0 and adds nothing.
	 */
	public static int findAvailPDs(XSANBridge bridge, PhysicalDevices pDevices,
			int category, int devType, long minSpace, int[] luns2Filter) {
		if (bridge == null)
			return 0;		
		RangeList freeRangeList = null;
		
		if (category > 0)
			freeRangeList = bridge.getPhysicalDevFreeList(category);
		else 
			freeRangeList = bridge.getPhysicalDevFreeList();

		Enumeration rl = freeRangeList.elements();
		while (rl.hasMoreElements()) {
			DevRange dr = (DevRange) rl.nextElement();
			// Ranges on devices the console cannot write to are left out.
			if (!( (GuiSANBridge) bridge.getUserObject()).hasPhysicalDeviceWriteAccess(dr.xpd))
				continue;
			if (devType >= 0 && dr.xpd.getDeviceType() != devType)
				continue;
			// Only virtualized, direct and service-enabled devices can be offered; ranges on
			// devices of any other category are skipped.
			if (!XmlUtil.isVirtualDevice(dr.xpd.getCategory()) 
					&& !XmlUtil.isDirectDevice(dr.xpd.getCategory())
					&& !XmlUtil.isServiceEnabledDevice(dr.xpd.getCategory()))
				continue;
			// Fixed disks that GuiUtil.isOspreySpecialLUN marks are never offered.
			if (dr.xpd.isFixedDisk() && GuiUtil.isOspreySpecialLUN(dr.xpd))
				continue;
			// The size check applies only to virtual devices. Example: 6144 free sectors of 512
			// bytes give 3145728 bytes, which equals a 3 MiB minimum and is skipped because the
			// test is <=; 6145 sectors would pass.
			if ( ((dr.last - dr.first + 1) * dr.xpd.getSectorSize()) <= minSpace
					&& dr.xpd.isVirtualDevice())
				continue;

			String strDevName = dr.xpd.getName();
			String strDevId = dr.xpd.getGuid();
			String strDevType = dr.xpd.getDeviceTypeString();
			int nSectorSize = dr.xpd.getSectorSize();
			int SCSIAdapter = dr.xpd.getAdapter();
			int SCSIID = dr.xpd.getSCSI();
			int SCSILUN = dr.xpd.getLUN();
			XSCSIAddress xa = dr.xpd.getSCSIAddress();
			int SCSIChannel = xa.getChannel();
			int nCategory = dr.xpd.getCategory();

			// The entry covers only the free range dr.first to dr.last, not the whole disk, and
			// also records the SCSI address, category and storage pool name.
			PhysicalDevice pDev = new PhysicalDevice(strDevName, new Long(
					dr.first), new Long(dr.last), new Integer(nSectorSize),
					strDevType, strDevId, new Integer(SCSIAdapter), new Integer(
							SCSIChannel), new Integer(SCSIID), new Integer(
							SCSILUN), new Integer(nCategory), dr.xpd
							.getStoragePoolName());
			pDevices.add(pDev);
		}
		return pDevices.size();
	}

	/**
	 * Puts a freed range back into pDevices and joins it with the free ranges right before and
	 * after it on the same device. Example: adding sectors 100-149 (first 100, 50 sectors) finds a
	 * range ending at 99, say 0-99, and one starting at 150, say 150-299; both are removed and one
	 * entry 0-299 is added. The neighbour offsets come from the values saved before newPD is
	 * changed.
	 */
	public static void mergePD(PhysicalDevice newPD,
			PhysicalDevices pDevices, boolean bSort) {
		Long lnFirstSector = new Long(newPD.getFirstSector().longValue());
		Long lnSectors = new Long(newPD.getSectors().longValue());
		PhysicalDevice vpDev = pDevices.findPhysicalDeviceByLastSector(newPD
				.getDevID(), new Long(lnFirstSector.longValue() - 1));
		if (vpDev != null) {
			newPD.setFirstSector(vpDev.getFirstSector());
			pDevices.removePhysicalDevice(newPD.getDevID(), vpDev
					.getFirstSector());
		}
		vpDev = pDevices
				.findPhysicalDeviceByFirstSector(newPD.getDevID(), new Long(
						lnFirstSector.longValue() + lnSectors.longValue()));
		if (vpDev != null) {
			newPD.setLastSector(vpDev.getLastSector());
			pDevices.removePhysicalDevice(newPD.getDevID(), vpDev
					.getFirstSector());
		}
		pDevices.add(newPD, bSort);
	}

	/**
	 * Two entries count as the same range when they share the device id and first sector; the last
	 * sector is not compared.
	 */
	public static boolean isSamePhysicalDevice(PhysicalDevice pDev,
			PhysicalDevice pDev2) {
		return pDev.getDevID().equals(pDev2.getDevID())
				&& (pDev.getFirstSector().longValue() == pDev2.getFirstSector()
						.longValue());
	}
	
	/**
	 * Shows the header size in MB and the sector span it takes. Example: a 3145728-byte header
	 * with 512-byte sectors starting at 0 shows the span 0 - 6143. The values are passed as one
	 * tab-joined string, with "\t" given as the separator.
	 */
	public static String getDeviceHeaderDisplayInfo(XSANBridge xsb, int sectorSize, long startSector) {
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		return Util.formatMessage(CommonWizardStr.DeviceHeaderDisplayInfo_text,
				df.format(Util.toMB(getDeviceHeaderSizeEx(xsb)))+"\t" +df.format(startSector)+" - "+df.format(startSector+getDeviceHeaderSizeEx(xsb)/sectorSize-1), "\t");
	}
	
	/**
	 * Uses the bridge's own umap size whenever a bridge is given; UMAP_SIZE is only the fallback
	 * for null.
	 */
	public static long getDeviceHeaderSizeEx(XSANBridge xsb) {
		return (xsb==null) ? UMAP_SIZE : xsb.getUmapSize();
	}
	
	/**
	 * Integer division. A 3145728-byte header is 6144 sectors of 512 bytes or 768 sectors of 4096
	 * bytes.
	 */
	public static long getDeviceHeaderSectors(XSANBridge xsb, int sectorSize) {
		return getDeviceHeaderSizeEx(xsb)/sectorSize;
	}
	
	public static int getMaxResourceNameLen(int resourceType) {
		return Util.getMaxResourceNameLen(resourceType);
	}
	
	public static String getResourceNameFilters(int resourceType) {
		return Util.getResourceNameFilters(resourceType);
	}

	public static String getResourceNameFilterDesc(int resourceType) {
		return Util.getResourceNameFilterDesc(resourceType);
	}

	/**
	 * Builds the text that lists the characters a client name may not contain: each character of
	 * the filter string followed by a space, with a space character shown as blank_text.
	 */
	public static String getNameFilterDesc() {
		String strFilters = "<>\"&$/\\'";
		String strFilterDesc = "";
		for (int i=0; i<strFilters.length(); i++) {
			char ch = strFilters.charAt(i);
			if (ch == ' ')
				strFilterDesc = strFilterDesc.concat(CommonWizardStr.blank_text+" ");
			else
				strFilterDesc = strFilterDesc.concat(""+ch+" ");
		}
		return Util.formatMessage(CommonWizardStr.ClientNameFilterDesc_text, strFilterDesc, "\t");
	}

	/**
	 * A virtual device counts as assigned when it has any client connection, Fibre Channel device,
	 * iSCSI device or local-use reservation. An id the bridge does not know gives false.
	 */
	public static boolean isAssignedToOtherClients(XSANBridge bridge, int vid) {
		XVirtualDev xvd = bridge.getVirtualDev(vid);
		if (xvd != null) {
			Vector vdcList = xvd.getVirtualDevConnectionList();
			if (vdcList != null && vdcList.size() > 0)
				return true;
			Vector fdevList = xvd.getFibreChannelDeviceList();
			if (fdevList != null && fdevList.size() > 0)
				return true;
			Vector iscsidevList = xvd.getISCSIVirtualDeviceList();
			if (iscsidevList != null && iscsidevList.size() > 0)
				return true;
			if (xvd.isReserveForLocalUse())
				return true;
		}
		return false;
	}

	public static String getMAXPdevSectionReachedMessage(XSANBridge bridge) {
		return Util.formatMessage(CommonWizardStr.MaxPDevSectionsReached_text, 
				String.valueOf(bridge.getMaxPDevSections()), "\t");
	}
	
	/**
	 * currentCount 0 means a new resource, so the message shows the limit and the requested
	 * section count. Otherwise the expansion message also shows how many sections the resource
	 * already has.
	 */
	public static String getPdevSectionExceedMaximumMessage(XSANBridge bridge, int pdevSectionCount, int currentCount) {
		if (currentCount==0) {
			return Util.formatMessage(CommonWizardStr.PDevSectionsExceedMaximum_text, 
					String.valueOf(bridge.getMaxPDevSections())+"\t"+String.valueOf(pdevSectionCount), "\t");
		} else {
			return Util.formatMessage(CommonWizardStr.PDevSectionsExceedMaximumForExpansion_text, 
					String.valueOf(bridge.getMaxPDevSections())+"\t"+String.valueOf(currentCount)+"\t"+String.valueOf(pdevSectionCount), "\t");
		}
	}

	public static String getMAXPdevSectionReachedForExpansionMessage(
			int currentCount, int expandCount, XSANBridge bridge) {
		return Util.formatMessage(CommonWizardStr.MaxPDevSectionsReachedForCustomExpansion_text, 
				String.valueOf(currentCount)+"\t"+String.valueOf(expandCount)+"\t"+String.valueOf(bridge.getMaxPDevSections()), "\t");
	}
	
	/**
	 * isGroupID is not read here. Without remote XML the whole configuration is saved locally and
	 * any non-zero result becomes -1. With remote XML the entire XML is sent with the group id in
	 * one RPC, and the transaction is committed on 0 or aborted otherwise; an RPC exception
	 * becomes an error code through IPStorError.
	 */
	public static int updateGroupPolicy(GuiSANBridge guisb, int id, int isGroupID) {
		if (!Global.isRemoteXML) {
			if (guisb.saveConfiguration(0)!=0)
				return -1;
			else
				return 0;
		}
		int nRet = -1;

		XSANBridge xsb = (XSANBridge) guisb.getXNode();

		UpdateGroupPolicyArgs args = new UpdateGroupPolicyArgs(guisb
				.getHandle(), id, guisb.getEntireXML().getBytes());
		try {
			nRet = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCUpdateGroupPolicy_1(args);
		} catch (Exception ex) {
			guisb.abort();
			nRet = IPStorError.getErrorCode(ex);
		}
		if (nRet == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		
		return nRet;
	}
	
	public static int updateTimeMarkPolicy(GuiSANBridge guisb, int id, int isGroupID) {
		return GuiUtil.UpdateTimeMarkPolicyRPC(guisb, isGroupID, id);
	}
	
	public static int updateReplicationPolicy(GuiSANBridge guisb, 
			int id, int isGroupID) {
		return GuiUtil.UpdateReplicationPolicyRPC(guisb, isGroupID, id);
	}
	
	public static int updateBackupPolicy(GuiSANBridge guisb, 
			int id, int isGroupID) {
		return GuiUtil.UpdateBackupPolicyRPC(guisb, isGroupID, id);
	}

	/**
	 * Sends the join RPC with the full XML when Global.isRemoteXML is false, and saves the server
	 * configuration when it is true. The RPC path turns an exception into an error code. Either
	 * way the GuiSANBridge transaction is committed on 0 and aborted on any other result.
	 */
	public static int joinSnapshotGroup(GuiSANBridge guisb, int gid, int[] vids) {
		int nRet = -1;

		if (!Global.isRemoteXML) {
			JoinGroupArgs args = new JoinGroupArgs(guisb.getHandle(), gid,
					vids, 0, guisb.getEntireXML().getBytes());
			try {
				nRet = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCJoinGroup_1(args);
			} catch (Exception ex) {
				nRet = IPStorError.getErrorCode(ex);
			}
		} else {
			nRet = GuiUtil.saveServerConfiguration(guisb);
		}
		
		if (nRet == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return nRet;
	}

	/**
	 * Mirrors joinSnapshotGroup with the leave RPC; note the argument order here is vids before
	 * gid.
	 */
	public static int leaveSnapshotGroup(GuiSANBridge guisb, int[] vids, int gid) {
		int nRet = -1;

		if (!Global.isRemoteXML) {
			LeaveGroupArgs args = new LeaveGroupArgs(guisb.getHandle(), gid,
					vids, 0, guisb.getEntireXML().getBytes());
			try {
				nRet = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCLeaveGroup_1(args);
			} catch (Exception ex) {
				nRet = IPStorError.getErrorCode(ex);
			}
		} else {
			nRet = GuiUtil.saveServerConfiguration(guisb);
		}
		if (nRet == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return nRet;
	}
	
	public static int enableSnapshotGroupReplication(GuiSANBridge guisb, int gid, boolean forceStop) {
		return GuiUtil.EnableGroupReplicationRPC(guisb, gid, forceStop);
	}
	
	public static int enableSnapshotGroupTimeMark(GuiSANBridge guisb, int gid) {
		return GuiUtil.EnableGroupTimeMarkRPC(guisb, gid);
	}

	public static int enableSnapshotGroupBackup(GuiSANBridge guisb, int gid, boolean forceStop) {
		return GuiUtil.EnableGroupBackupRPC(guisb, gid, forceStop);
	}

	/**
	 * A server is never a client of itself, so a matching bridge name gives false; otherwise true
	 * when the bridge's client list has a client with that name. Assumes the client list is
	 * present.
	 */
	public static boolean isPrimaryServerSANClient(XSANBridge bridge,
			String primaryServerName) {
		if (bridge.getName().equals(primaryServerName))
			return false;

		XSANClient xclient = null;
		XSANClientList xclientlist = bridge.getSANClientList();
		xclient = xclientlist.getClient(primaryServerName);

		return (xclient != null);
	}

	/**
	 * Like isPrimaryServerSANClient but also requires the client to be marked user-created.
	 */
	public static boolean isUserCreatedPrimaryServerSANClient(XSANBridge bridge,
			String primaryServerName) {
		if (bridge.getName().equals(primaryServerName))
			return false;

		XSANClient xclient = null;
		XSANClientList xclientlist = bridge.getSANClientList();
		xclient = xclientlist.getClient(primaryServerName);

		return (xclient != null && xclient.isUserCreated());
	}

	/**
	 * True when the bridge's replica resources hold any replica disk for the named primary server;
	 * a bridge without replica resources gives false.
	 */
	public static boolean isExistingReplicationPrimaryServer(
			XSANBridge bridge, String primaryServerName) {
		int nCount = 0;
		XReplicaResources xrr = bridge.getReplicaResources();
		if (xrr != null) {
			if (xrr.getReplicaDiskByPrimaryServer(primaryServerName) != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Defaults to false when the bridge, its properties or the NAS option node is missing.
	 */
	public static boolean isNASOptionEnabled(XSANBridge bridge) {
		boolean bEnableNAS = false;
		if (bridge != null) {
			XProperties props = bridge.getProperties();
			if (props != null) {
				XNASOption xno = props.getNASOption();
				if (xno != null)
					bEnableNAS = xno.getValue();
			}
		}
		return bEnableNAS;
	}
	
	/**
	 * Ignores the bridge and returns the loopback literal.
	 */
	public static String getLocalServerAlias(XSANBridge bridge) {
		return "127.0.0.1";
	}
	
	/**
	 * Chooses the address a primary uses to reach a replication target. The same server gets the
	 * local alias. When the primary restricts target IPs, the target's host IP is used; otherwise
	 * its host alias. A missing bridge or GUI object gives an empty string.
	 */
	public static String getDefaultTargetServerIP(XSANBridge bridgePrimary, XSANBridge bridgeTarget) {
		if (bridgePrimary!=null && bridgeTarget!=null) {
			if (bridgePrimary.getName().equals(bridgeTarget.getName())) {
				return getLocalServerAlias(bridgePrimary);
			}
			GuiSANBridge guisbPrimary = (GuiSANBridge)bridgePrimary.getUserObject();
			if (guisbPrimary==null) 
				return "";
			// correct the IP for this bridge
			GuiSANBridge guisbTarget = (GuiSANBridge)bridgeTarget.getUserObject(); 
			if (guisbTarget==null)
				return "";
			if (guisbPrimary.isReplicationTargetServerIPRestricted())
				return guisbTarget.getHostIP();
			else
				return guisbTarget.getHostAlias();
		}
		return "";
	}
	
	/**
	 * Replication to the same server counts as restricted. For two different servers the primary's
	 * GuiSANBridge must be present, since it is read without a null check.
	 */
	public static boolean isTargetServerIPRestricted(XSANBridge bridgePrimary, XSANBridge bridgeTarget) {
		if (bridgePrimary!=null && bridgeTarget!=null) {
			if (bridgePrimary.getName().equals(bridgeTarget.getName())) {
				return true;
			}
			GuiSANBridge guisbPrimary = (GuiSANBridge)bridgePrimary.getUserObject();
			return guisbPrimary.isReplicationTargetServerIPRestricted();
		}
		return false;
	}
	
	/**
	 * Only a restricted primary needs checking; it validates the target's current host IP with
	 * forSelection true and passes on any error code. Every other case, including null bridges,
	 * returns NO_ERROR.
	 */
	public static int checkTargetServerIPRestriction(XSANBridge bridgePrimary, XSANBridge bridgeTarget, XNICInfoList targetNICInfoList, Dialog wizardDialog) {
		if (bridgePrimary!=null && bridgeTarget!=null) {
			if (bridgePrimary.getName().equals(bridgeTarget.getName())) {
				return NO_ERROR;
			}
			GuiSANBridge guisbPrimary = (GuiSANBridge)bridgePrimary.getUserObject();
			if (guisbPrimary.isReplicationTargetServerIPRestricted()) {
				GuiSANBridge guisbTarget = (GuiSANBridge)bridgeTarget.getUserObject(); 
				int ret = validateTargetServerIP(bridgePrimary, bridgeTarget, targetNICInfoList, guisbTarget.getHostIP(), 11576, wizardDialog, true);
				if (ret != NO_ERROR) {
					return ret;
				}
			}
			return NO_ERROR;
		}
		return NO_ERROR;
	}

	public static int validateTargetServerIP(XSANBridge bridgePrimary, XSANBridge bridgeTarget, XNICInfoList targetNICInfoList, String strHost, int portNum, Dialog parentDlg) {
		return validateTargetServerIP(bridgePrimary, bridgeTarget, targetNICInfoList, strHost, portNum, parentDlg, false);
	}
	
	/**
	 * Checks in order, stopping at the first result. The same server passes, and a primary without
	 * a GUI object fails. A restricted primary must accept the address. A hostname is resolved
	 * through the primary; an unresolved or invalid address gives SERVER_NAME_NOT_RESOLVED. The
	 * address then passes if it matches one of the target's IP addresses or NIC client-connection
	 * IPs. Otherwise GetIPStorServerName asks whether it still reaches the same server, because
	 * that server's address may have changed.
	 */
	public static int validateTargetServerIP(XSANBridge bridgePrimary, XSANBridge bridgeTarget, XNICInfoList targetNICInfoList, String strHost, int portNum, Dialog parentDlg, 
			boolean forSelection) {
		if (bridgePrimary!=null && bridgeTarget!=null) {
			if (bridgePrimary.getName().equals(bridgeTarget.getName())) {
				return NO_ERROR;
			}
			GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
			if (guisbPrimary==null)
				return SERVERIP_NOT_VALIDATED;				
			if (guisbPrimary.isReplicationTargetServerIPRestricted()) {
				// parentDlg must not be null here, since its title is read for the validation
				// prompt.
				if (!guisbPrimary.validateReplicationTargetServerIP(strHost, parentDlg, parentDlg.getTitle(), forSelection))
					return INVALID_TARGET_SERVER_IP;
			}
			String strIP = strHost;
			if (!isIPAddress(strIP))
				strIP = resolveIP(strHost, bridgePrimary);
			if (strIP==null || !IPTextField.isValidIP(strIP))
				return SERVER_NAME_NOT_RESOLVED;
			// compare to all host IP addresses...
			XProperties props = bridgeTarget.getProperties();
			if (props!=null) {
				Enumeration enumIPs = props.enumIPAddresses();
				if (enumIPs!=null) {
					while (enumIPs.hasMoreElements()) {
						XIPAddress xip = (XIPAddress) enumIPs.nextElement();
						if (strIP.equals(xip.getIPAddress()))
							return NO_ERROR;
					}
				}
			}
			if (verifyIP(strIP, targetNICInfoList))
				return SANResourceUtil.NO_ERROR;
			else {
				// may have updated IP address on remote server, check the hostname's actual IP address
				GetIPStorServerName getIPStorServername = new GetIPStorServerName(bridgeTarget.getName(), strIP, parentDlg);
				if (getIPStorServername.isSameIPStorServer())
					return SANResourceUtil.NO_ERROR;
				else
					return SANResourceUtil.SERVERIP_NOT_VALIDATED;
			}
		}
		return SANResourceUtil.SERVERIP_NOT_VALIDATED;
	}
	
	/**
	 * A string counts as an IP address only if IPTextField accepts it; anything else is treated as
	 * a hostname to resolve.
	 */
	public static boolean isIPAddress(String strIP) {
		return (IPTextField.isValidIP(strIP));
	}
	
	/**
	 * Without remote XML a fixed literal is returned and no RPC is made. Otherwise the primary
	 * server resolves the name; null is returned when the GUI object has no RPC client, the call
	 * throws, or the reply has a non-zero msgCode or no address.
	 */
	public static String resolveIP(String strHostname, XSANBridge bridge) {
		if (!Global.isRemoteXML)
			return "10.1.1.1";
		String strIP = null;
		GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
		SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();
		if (client != null) {
			ResolveHostnameToIPRes res = null;
			ResolveHostnameToIPArgs args = new ResolveHostnameToIPArgs(guisb.getHandle(), strHostname.getBytes());
			try {
				res = client.SANConsoleRPCResolveHostnameToIP_1(args);
			} catch (Exception e) {
				return null;
			}
			if (res != null && res.msgCode == 0 && res.ip != null) {
				strIP = new String(res.ip);
			}
		}
		return strIP;
	}
	
	/**
	 * Passes every address when not using remote XML. Otherwise a null NIC list gives false, and
	 * the address must equal one NIC's client-connection IP exactly.
	 */
	public static boolean verifyIP(String strIP, XNICInfoList targetNICInfoList) {
		if (!Global.isRemoteXML)
			return true;
		if (targetNICInfoList==null)
			return false;
		Enumeration enumInfo = targetNICInfoList.enumNICInfos();
		while (enumInfo.hasMoreElements()) {
			XNICInfo nic = (XNICInfo) enumInfo.nextElement();
			if (nic.getClientConnectionIP().equals(strIP)) {
				return true;
			}
		}
		return false;
	}
	
	public static Vector loadSnapshotGroup(XSnapshotGroup xsg) {
		return loadSnapshotGroup(xsg, true);
	}
	
	/**
	 * Builds one row per group member: an optional false selection flag, name (Value_NA when the
	 * bridge lacks the device), id, a Value_NA replica name, replica id "0", empty status and flag
	 * 0. Members that are QFS-drive-only are left out. A null group gives null; a group without a
	 * bridge gives an empty Vector.
	 */
	public static Vector loadSnapshotGroup(XSnapshotGroup xsg, boolean forSelection) {
		if (xsg == null)
			return null;
		Vector members = new Vector();
		XSANBridge bridge = xsg.getSANBridge();
		if (bridge != null) {
			Enumeration enumMembers = xsg.enumSnapshotGroupMembers();
			while (enumMembers.hasMoreElements()) {
				int vid = ((XSnapshotGroupMember) enumMembers.nextElement()).getID();
				XVirtualDev vdev = bridge.getVirtualDev(vid);
				if (vdev != null && vdev.isQFSDriveOnly())
					continue;
				Vector row = new Vector();
				if (forSelection) 
					row.add(new Boolean(false));
				row.add((vdev != null) ? vdev.getName() : CommonStr.Value_NA);
				row.add(String.valueOf(vid));
				row.add(CommonStr.Value_NA);
				row.add("0");
				row.add("");
				row.add(new Integer(0));
				members.add(row);
			}
		}
		return members;
	}

	/**
	 * Same as the five-argument form with the selection column included.
	 */
	public static Vector loadSnapshotGroup(XSANBridge bridge,
			XSnapshotGroup xsg, XSANBridge bridgeTarget,
			XSnapshotGroup xsgReplica) {
		return loadSnapshotGroup(bridge, xsg, bridgeTarget, xsgReplica, true);
	}
	
	/*
	 * Builds table rows that pair the primary group members with their replicas
	 * in the replica group on the target server, with a status per row.
	 */
	public static Vector loadSnapshotGroup(XSANBridge bridge,
			XSnapshotGroup xsg, XSANBridge bridgeTarget,
			XSnapshotGroup xsgReplica, boolean forSelection) {
		// Either group may be missing, but not both. When only the replica group's bridge is
		// known, it is taken from that group.
		if (xsg == null && xsgReplica == null)
			return null;
		if (xsgReplica!=null && bridgeTarget == null)
			bridgeTarget = xsgReplica.getSANBridge();
		Vector members = new Vector();
		if (xsg != null) {
			if (bridge == null)
				bridge = xsg.getSANBridge();
			if (bridge != null) {
				Enumeration enumMembers = xsg.enumSnapshotGroupMembers();
				while (enumMembers.hasMoreElements()) {
					int vid = ((XSnapshotGroupMember) enumMembers
							.nextElement()).getID();
					XVirtualDev vdev = bridge.getVirtualDev(vid);
					if (vdev != null && vdev.isQFSDriveOnly())
						continue;
					Vector row = new Vector();
					if (forSelection) 
						row.add(new Boolean(false));
					row.add((vdev != null) ? vdev.getName() : CommonStr.Value_NA);
					row.add(String.valueOf(vid));
					// A primary whose remote data set names a replica id above 0 gets that id,
					// with the replica's name looked up on the target; a missing target or replica
					// shows Value_NA.
					if (vdev != null && vdev.getRemoteDataSet() != null && vdev.getRemoteDataSet().getVirtualDeviceID() > 0) {
						if (bridgeTarget != null) {
							XVirtualDev replica = bridgeTarget.getReplicaDisk(vdev.getRemoteDataSet().getVirtualDeviceID());
							row.add((replica != null) ? replica.getName() : CommonStr.Value_NA);
						} else {
							row.add(CommonStr.Value_NA);
						}
						row.add(String.valueOf(vdev.getRemoteDataSet().getVirtualDeviceID()));
					} else {
						// replica not assigned to this primary in this group
						row.add(CommonStr.Value_NA);
						row.add("0");
					}
					row.add("");
					// Primary rows start with flag STATUS_HAS_PRIMARY (1); the replica pass below
					// raises it to STATUS_HAS_BOTH when the replica turns up in the replica group.
					row.add(new Integer(1)); 
					members.add(row);
				}
			}
		}
		if (xsgReplica != null && bridgeTarget != null) {
			Enumeration enumMembers = xsgReplica.enumSnapshotGroupMembers();
			while (enumMembers.hasMoreElements()) {
				int vid = ((XSnapshotGroupMember) enumMembers
						.nextElement()).getID();
				// The replica pass pairs each replica group member with a primary row in two ways.
				// First by the replica id already stored in the row, then through the replica's
				// remote-accessed disk id, which matches the primary id column; this finds
				// primaries whose rows show replica id "0".
				XVirtualDev replica = bridgeTarget.getReplicaDisk(vid);
				if (replica != null && replica.isQFSDriveOnly())
					continue;
				// replica in one of the primary
				int index = getIndexByReplicaVid(members, vid);
				if (index >= 0) {
					Vector row = (Vector) members.elementAt(index);
					row.setElementAt(replica != null ? replica
							.getName() : CommonStr.Value_NA, COL_REPLICA_DISK_NAME);
					row.setElementAt(new Integer(STATUS_HAS_BOTH), COL_GROUP_COUNT);
				} else {
					// check if its primary is one of the primary...
					index = -1;
					if (replica!=null && replica.getRemoteAccessedDisk()!=null) {
						index = getIndexByPrimaryVid(members, replica
								.getRemoteAccessedDisk().getVirtualDeviceID());
						if (index >= 0) {
							Vector row = (Vector) members.elementAt(index);
							row.setElementAt(replica.getName(), COL_REPLICA_DISK_NAME);
							row.setElementAt(String.valueOf(vid), COL_REPLICA_DISK_ID);
							row.setElementAt(new Integer(STATUS_HAS_BOTH), COL_GROUP_COUNT);
						} 
					}
					if (index < 0) {
						// its primary is not in this group...
						Vector row = new Vector();
						row.add(new Boolean(false));
						if (bridge!=null && replica!=null && replica.getRemoteAccessedDisk()!=null) {
							XVirtualDev vdev = bridge.getVirtualDev(replica.getRemoteAccessedDisk().getVirtualDeviceID());
							if (vdev!=null)
								row.add(vdev.getName());
							else 
								row.add(CommonStr.Value_NA);
							row.add(String.valueOf(replica.getRemoteAccessedDisk().getVirtualDeviceID()));
						} else {
							row.add(CommonStr.Value_NA);
							row.add("0");
						}
						row.add(replica != null ? replica.getName() : String.valueOf(vid));
						row.add(String.valueOf(vid));
						row.add("");
						row.add(new Integer(STATUS_HAS_REPLICA));
						members.add(row);
					}
				}
			}
		}
		// Sets the status text from the flags, read from the last column. off moves the positions
		// when there is no selection column: a 7-element row gives 7 - 1 - 6 = 0, a 6-element row
		// gives -1, so status goes to index 4. Testing STATUS_HAS_BOTH first matters: the value 3
		// also contains bits 1 and 2, so any other order would label complete pairs as incomplete.
		for (int i=0; i<members.size(); i++) {
			Vector row = (Vector) members.elementAt(i);
			int off = row.size() - 1 - COL_GROUP_COUNT;
			Integer count = (Integer) row.elementAt(COL_GROUP_COUNT + off);
			if ((count.intValue() & STATUS_HAS_BOTH) == STATUS_HAS_BOTH)
				row.setElementAt(CommonWizardStr.GroupStatus_Value_Valid, COL_STATUS + off);
			else if ((count.intValue() & STATUS_HAS_REPLICA) == STATUS_HAS_REPLICA)
				row.setElementAt(CommonWizardStr.GroupStatus_Value_PrimaryNotInGroup, COL_STATUS + off);
			else if ((count.intValue() & STATUS_HAS_PRIMARY) == STATUS_HAS_PRIMARY)
				row.setElementAt(CommonWizardStr.GroupStatus_Value_ReplicaNotInGroup, COL_STATUS + off);
		}
		return members;
	}
	
	/**
	 * Ids are stored as strings and parsed here. Ids of 0 or below return -1 at once, so the "0"
	 * placeholders in rows never match.
	 */
	private static int getIndexByPrimaryVid(Vector memberList, int primaryVid) {
		if (primaryVid <= 0)
			return -1;
		for (int i=0; i<memberList.size(); i++) {
			Vector row = (Vector) memberList.elementAt(i);
			String vid = (String) row.elementAt(COL_PRIMARY_DISK_ID);
			if (Integer.parseInt(vid) == primaryVid)
				return i;
		}
		return -1;
	}
	
	private static int getIndexByReplicaVid(Vector memberList, int replicaVid) {
		if (replicaVid <= 0)
			return -1;
		for (int i=0; i<memberList.size(); i++) {
			Vector row = (Vector) memberList.elementAt(i);
			String vid = (String) row.elementAt(COL_REPLICA_DISK_ID);
			if (Integer.parseInt(vid) == replicaVid)
				return i;
		}
		return -1;
	}
	
	public static String getSnapshotGroupTypeString(String groupType) {
		return Util.formatMessage(CommonWizardStr.SnapshotGroupType_text, groupType, "\t");
	}

	/**
	 * Resource type codes treated as VTL types; getResourceTypeDisplayString adds the
	 * Resource_text suffix to every other type.
	 */
	static int[] VTLResourceTypes = {31, 23, 24, 25, 26, 27};
	public static String getResourceTypeString(int resourceType) {
		return XmlUtil.getResourceTypeDisplayString(resourceType);
	}
	
	public static boolean IsVTLResourceType(int resourceType) {
		for (int i=0; i<VTLResourceTypes.length; i++) {
			if (resourceType==VTLResourceTypes[i]) {
				return true;
			}
		}
		return false;
	}

	public static String getResourceTypeDisplayString(int resourceType) {
		String resStr = XmlUtil.getResourceTypeDisplayString(resourceType);
		if (!IsVTLResourceType(resourceType)) {
			resStr = resStr+" "+CommonWizardStr.Resource_text;
		}
		return resStr;
	}
	
	/**
	 * Only codes 1, 2 and 5 have a category name; any other code gives an empty string.
	 */
	public static String getDeviceCategoryDisplayStr(int category) {
		switch (category) {
		case 1:
			return CommonStr.DeviceCategory_Virtualized_text;
		case 2:
			return CommonStr.DeviceCategory_Direct_text;
		case 5:
			return CommonStr.DeviceCategory_ServiceEnabled_text;
		}
		return "";
	}
	
	/**
	 * Types 8 and 1 use the wizard's tape library and tape drive labels; all other types use
	 * XmlUtil's display text.
	 */
	public static String getDeviceTypeDisplayString(int devType) {
		if (devType == 8)
			return CommonWizardStr.TapeLibraries_text;
		else if (devType == 1)
			return CommonWizardStr.TapeDrives_text;
		else
			return XmlUtil.getDeviceTypeDisplayString(devType);
	}
	
	/**
	 * The type text and name are passed tab-joined, with a trailing tab, for the ResourceName
	 * template.
	 */
	public static String formatResourceName(XVirtualDev xvd) {
		return Util.formatMessage(CommonWizardStr.ResourceName_text, 
				getResourceTypeString(xvd.getType())+"\t"+xvd.getName()+"\t", "\t");
	}
	
	/*
	 * create a string to reflect resource information such as which options are supported
	 */
	public static String formatResourceInfo(XVirtualDev xvd) {
		// Builds a comma-separated list in a fixed order: TimeMark, backup, replication (with its
		// target server name when a remote data set exists) and cache. With none enabled the list
		// reads None_text. The client count is shown only for SAN resources and is 0 otherwise.
		String optStr = "";
		// add timemark
		if (xvd.getTimemarkEnabled()) 
			optStr += (optStr.length()==0 ? "" : ", ")+CommonWizardStr.TimeMarkOption_text;
		// add backup
		if (xvd.getBackupEnabled()) 
			optStr += (optStr.length()==0 ? "" : ", ")+CommonWizardStr.BackupOption_text;
		// add Replication
		if (xvd.isReplicationEnabled()) {
			optStr += (optStr.length()==0 ? "" : ", ")+CommonWizardStr.ReplicationOption_text;
			if (xvd.getRemoteDataSet() != null) {
				optStr += Util.formatMessage(CommonWizardStr.ReplTargetServer_text, xvd.getRemoteDataSet().getServerName(), "\t");
			}
		}
		// add Cache
		if (xvd.isCacheEnabled())
			optStr += (optStr.length()==0 ? "" : ", ")+CommonWizardStr.CacheOption_text;
		if (optStr.length() == 0)
			optStr = CommonWizardStr.None_text;
		return Util.formatMessage(CommonWizardStr.ResourceInfo_text, 
				(optStr)+"\t"+(xvd.isSAN()?xvd.getAssignedClientCount():0), "\t");
	}
	
	/**
	 * Each row is name, client type text and client id. A resource that is not SAN, or has no
	 * client list, gives an empty Vector rather than null.
	 */
	public static Vector getAssignedClients(XVirtualDev xvd) {
		Vector clientInfoList = new Vector();
		Vector clientList = xvd.getAssignedClients();
		if (xvd.isSAN() && clientList!=null) {
			for (int i=0; i<clientList.size(); i++) {
				XSANClient xclient = (XSANClient)clientList.elementAt(i);
				Vector clientRow = new Vector();
				clientRow.add(xclient.getName());
				clientRow.add(xclient.getClientTypeStr());
				clientRow.add(new Integer(xclient.getID()));
				clientInfoList.add(clientRow);
			}
		}
		return clientInfoList;
	}
	
	/**
	 * Gives an empty string for resources that are not SAN, so callers can skip the line.
	 */
	public static String getClientAssignmentInfo(XVirtualDev xvd) {
		if (xvd.isSAN())
			return Util.formatMessage(CommonWizardStr.ClientAssignedInfo_text, xvd.getName(), "\t");
		else 
			return "";
	}
	
	/**
	 * Shows an error dialog and returns false at the first limit reached. The total virtual device
	 * limit is checked first; then NAS resources are checked against the NAS disk limit (with the
	 * failover wording when failover is set up), and all others against the SAN device limit.
	 * Reaching a limit exactly counts as full, because the tests use >=.
	 */
	public static boolean checkMaxResourceAllowed(Component parentComponent, String strTitle, XSANBridge bridge, boolean isNASResource) {
		// check max resource limit
		if (bridge.getTotalVirtualDevices() >= bridge.getMaxVDev()) {
			JOptionPane.showMessageDialog(parentComponent, 
					Util.formatMessage(CommonWizardStr.MAXVDEVReachedLimit_text, ""+bridge.getMaxVDev(), "\t"), 
					strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// check max NAS disk
		if (isNASResource) {
			if (bridge.getTotalNASDevices() >= bridge.getMaxNASDiskAllowed()) {
				String strMsg = CommonWizardStr.MaxNASDiskReachedLimit_text;
				if (bridge.hasFailoverSetup()) { 
					strMsg = CommonWizardStr.MaxNASDiskReachedLimit4FO_text;
				}
				JOptionPane.showMessageDialog(parentComponent, 
						Util.formatMessage(strMsg, ""+bridge.getMaxNASDiskAllowed(), "\t"), 
						strTitle,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		// check max SAN disk 
		} else {
			if (bridge.getTotalSANDevices() >= bridge.getMaxSANDev()) {
				JOptionPane.showMessageDialog(parentComponent, 
						Util.formatMessage(CommonWizardStr.MaxSANDiskReachedLimit_text, ""+bridge.getMaxSANDev(), "\t"), 
						strTitle,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * True only when the NAS configuration's filesystem list supports the source resource's
	 * filesystem type; a missing NAS configuration gives false.
	 */
	public static boolean isNASFilesystemSupported(XSANBridge xsb, XVirtualDev xvdSource) {
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
		NNASConfig nnc = guisb.getNNASConfig();
		if (nnc == null)
			return false;
		String fsName = xvdSource.getNASFileSystemTypeStr();
		NFileSystemList nfsl = nnc.getFileSystemList();
		boolean fsSupported = nfsl.isFilesystemSupported(fsName);
		if (fsSupported) {
			return true;
		}
		if (fsName.compareToIgnoreCase("EXT3")==0 && nfsl.isFilesystemSupported("EXT2")) {
			return false;
		}
		return false;
	}
	
	/**
	 * Gives an empty string for a null policy. Otherwise one heading, then one line per storage
	 * pool with name, id and total and free size in MB, then whether any device may be used.
	 */
	public static String getAllocationPoolInfo(String allocTypeStr, XAllocationPolicy xap) {
		String strInf = "";
		if (xap == null)
			return strInf;
		strInf += Util.formatMessage(CommonWizardStr.AllocationInfo_text, allocTypeStr, "\t");
		Vector spList = xap.getStoragePools();
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		for (int i=0; i<spList.size(); i++) {
			XStoragePool pool = (XStoragePool) spList.elementAt(i);
			strInf += Util.formatMessage(CommonWizardStr.StoragePool_text, 
					pool.getName()+"\t"+pool.getID()
						+"\t"+df.format(WizardUtil.toMB(pool.getTotalSize()))
						+"\t"+df.format(WizardUtil.toMB(pool.getTotalFreeSpace())), "\t");
		}
		strInf += Util.formatMessage(CommonWizardStr.UseAnyDevice_text, 
				xap.isUseAnyDevice() ? CommonStr.yes_text : CommonStr.no_text, "\t");
		return strInf;
	}
	
	private static String getYesNoStr(boolean isTrue) {
		return isTrue ? CommonStr.yes_text : CommonStr.no_text;
	}
	
	/**
	 * Builds the summary text for a resource policy. The name, id and name prefix come first
	 * unless showAllocationOnly is set. Then come the type, the primary category (category 1 when
	 * none is set) and, for type 2, the filesystem. Next is source allocation, with header pools
	 * for service-enabled devices and mirror pools when present. Snapshot, cache and hot zone each
	 * add a percentage and their pools, then the TimeMark and backup flags.
	 */
	public static String getResourcePolicyInfo(XResourcePolicy xrp, boolean showAllocationOnly) {
		String strInf="";
		if (!showAllocationOnly) {
			strInf += Util.formatMessage(CommonWizardStr.ResourcePolicyInfo_text, 
					xrp.getName()+"\t"+xrp.getID(), "\t")+"\n";
			strInf += CommonWizardStr.ResourcePolicyResourceNamePrefix_text+" "+xrp.getResourceNamePrefix()+"\n";
		}
		strInf += Util.formatMessage(CommonWizardStr.ResourcePolicy_ResourceType_text, 
				xrp.getTypeStr(), "\t");
		String catStr = XmlUtil.getCategoryStr(xrp.getSourceAllocation().getPrimaryDeviceCategory());
		if (catStr==null || catStr.length()==0) {
			catStr = XmlUtil.getCategoryStr(1);
		}
		strInf += Util.formatMessage(CommonWizardStr.ResourcePolicy_PrimaryDeviceCategory_text, 
				catStr, "\t");
		
		// add filesystem type
		if (xrp.getType() == 2) {	
			strInf += Util.formatMessage(CommonWizardStr.ResourcePolicy_FileSystemType_text, 
					XmlUtil.getNASFileSystemTypeStr(xrp.getFileSystem()), "\t");
		}
		// add source allocation info.
		if (XmlUtil.isServiceEnabledDevice(xrp.getSourceAllocation().getPrimaryDeviceCategory())) {
			strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_SEDSource, xrp.getSourceAllocation().getPrimaryAllocationPolicy());
		} else {
			strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_Source, xrp.getSourceAllocation().getPrimaryAllocationPolicy());
		}
		// add SED source header info.
		if (XmlUtil.isServiceEnabledDevice(xrp.getSourceAllocation().getPrimaryDeviceCategory())) {
			strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_SEDSourceHeader, xrp.getSourceAllocation().getPrimaryHeaderAllocationPolicy());
		}
		// A service-enabled mirror shows its data and header pools plus five yes/no matching rules
		// (same model, size, SCSI, LUN and match rules); any other mirror shows its pool only.
		if (xrp.getSourceAllocation().getHasMirror()) {
			// source mirror info.
			if (xrp.getSourceAllocation().isSEDMirror()) {
				strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_SEDSourceMirror, xrp.getSourceAllocation().getMirrorAllocationPolicy());
				strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_SEDSourceMirrorHeader, xrp.getSourceAllocation().getMirrorHeaderAllocationPolicy());
				strInf += Util.formatMessage(
						CommonWizardStr.SEDMirrorPolicyInfo_text, "" + getYesNoStr(xrp.getSourceAllocation().getSEDMirrorPolicy()
								.isUseSameModel())
								+ "\t"
								+ getYesNoStr(xrp.getSourceAllocation().getSEDMirrorPolicy()
										.isUseSameSize())
								+ "\t"
								+ getYesNoStr(xrp.getSourceAllocation().getSEDMirrorPolicy().isUseSameSCSI())
								+ "\t"
								+ getYesNoStr(xrp.getSourceAllocation().getSEDMirrorPolicy().isUseSameLUN())
								+ "\t"
								+ getYesNoStr(xrp.getSourceAllocation().getSEDMirrorPolicy().isMatchRules())
								+ "\t", "\t");
			} else {
				strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_SourceMirror, xrp.getSourceAllocation().getMirrorAllocationPolicy());
			}
		}
		// add snapshot info.
		if (xrp.isAllocateSnapshot(true)) {
			strInf += "\n"+Util.formatMessage(CommonWizardStr.SizeToAllocate_text, 
					CommonWizardStr.PDAllocType_Snapshot+"\t"+xrp.getSnapshotAllocation().getAllocPercentage(), "\t");
			strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_Snapshot, xrp.getSnapshotAllocation().getPrimaryAllocationPolicy());
			if (xrp.getSnapshotAllocation().getHasMirror()) {
				strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_SnapshotMirror, xrp.getSnapshotAllocation().getMirrorAllocationPolicy());
			}
		}
		// add cache info.
		if (xrp.isAllocateCache(true)) {
			strInf += "\n"+Util.formatMessage(CommonWizardStr.SizeToAllocate_text, 
					CommonWizardStr.PDAllocType_Cache+"\t"+xrp.getCacheAllocation().getAllocPercentage(), "\t");
			strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_Cache, xrp.getCacheAllocation().getPrimaryAllocationPolicy());
			if (xrp.getCacheAllocation().getHasMirror()) {
				strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_CacheMirror, xrp.getCacheAllocation().getMirrorAllocationPolicy());
			}
		}
		// add hotzone info.
		if (xrp.isAllocateHotZone(true)) {
			strInf += "\n"+Util.formatMessage(CommonWizardStr.SizeToAllocate_text, 
					CommonWizardStr.PDAllocType_HotZone+"\t"+xrp.getHotZoneAllocation().getAllocPercentage(), "\t");
			strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_HotZone, xrp.getHotZoneAllocation().getPrimaryAllocationPolicy());
			if (xrp.getHotZoneAllocation().getHasMirror()) {
				strInf += getAllocationPoolInfo(CommonWizardStr.PDAllocType_HotZoneMirror, xrp.getHotZoneAllocation().getMirrorAllocationPolicy());
			}
		}
		// add TimeMark info.
		if (xrp.isEnableTimeMark(true)) {
			strInf += "\n"+CommonWizardStr.EnableTimeMarkForResource_text;
		}
		// add Backup info.
		if (xrp.isEnableBackup(true)) {
			strInf += "\n"+CommonWizardStr.EnableBackupForResource_text;
		}

		return strInf; 
	}
	
	/**
	 * Returns the name of the client, other than the filtered one, that holds the initiator WWPN,
	 * or null when the bridge has no client list.
	 */
	public static String getInitiatorWWPNAssignedClient(XSANBridge xsb, String iWWPN, String clientFilter) {
		XSANClientList xsclist = xsb.getSANClientList();
		String clientName = null;
		if (xsclist != null) {
			clientName = xsclist.getInitiatorWWPNAssignedClient(iWWPN, clientFilter);
		}
		return clientName;
	}
	
	/**
	 * getAssignedClient below runs the same check and gives the same result.
	 */
	public static boolean isWWPNPortAssignedToOtherClient(XSANBridge xsb, String iWWPN, String clientFilter) {
		XSANClientList xsclist = xsb.getSANClientList();
		if (xsclist != null) {
			if (xsclist.isInitiatorWWPNAssigned(iWWPN, clientFilter))
				return true;
		}
		return false;
	}
	
	public static boolean getAssignedClient(XSANBridge xsb, String iWWPN, String clientFilter) {
		XSANClientList xsclist = xsb.getSANClientList();
		if (xsclist != null) {
			if (xsclist.isInitiatorWWPNAssigned(iWWPN, clientFilter))
				return true;
		}
		return false;
	}
	
	/**
	 * Matches WWPNs with case-sensitive equals and returns the first hit, or null.
	 */
	public static FCWWPNInfo getFCWWPNInfoFromList(Vector infoList, String initiatorWWPN) {
		for (int i=0; i<infoList.size(); i++) {
			FCWWPNInfo inf = (FCWWPNInfo) infoList.elementAt(i);
			if (inf.m_initiatorWWPN.equals(initiatorWWPN))
				return inf;
		}
		return null;
	}
	
	/**
	 * Server ports hold raw WWPN bytes, so each is turned into a hex string before comparing with
	 * iWWPN; a null array gives false.
	 */
	public static boolean isFCWWPNFromServer(ClientWWPNPort[] clientWWPNPorts, String iWWPN) {
		if (clientWWPNPorts==null)
			return false;
		for (int i=0; i<clientWWPNPorts.length; i++) {
			ClientWWPNPort wwpnPort = clientWWPNPorts[i];
			if (iWWPN.equals(Util.toHexString(wwpnPort.initiatorWWPN))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Error 1083 gives an empty message; every other code is mapped to its RPC error text.
	 */
	public static String getFCWWPNLoadErrorMsg(int err) {
		String errMsg = "";
		if (err != 1083) {
			errMsg = IPStorError.getRPCError(err);
		}
		return errMsg;
	}
	
	/**
	 * A client Fibre Channel entry whose initiator is "*" matches every WWPN; other entries are
	 * compared ignoring case. A null client or device enumeration gives false.
	 */
	public static boolean isWWPNAssignedToThisClient(String wwpn, XSANClient xsc) {
		if (xsc==null)
			return false;
		Enumeration enumFCs = xsc.enumFCDevices();
		if (enumFCs==null)
			return false;
		while (enumFCs.hasMoreElements()) {
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCs.nextElement();
			// "*" matches any initiator
			if (xfcd != null && (xfcd.getInitiatorWWPN().equalsIgnoreCase("*") 
					|| xfcd.getInitiatorWWPN().equalsIgnoreCase(wwpn))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Follows bridge, physical resources and adapters to the adapters' GUI object; a null at any
	 * step gives null.
	 */
	public static GuiPhysicalAdapters.WWPNInfo getWWPNInfo(GuiSANBridge guisb, String wwpnStr) {
		XPhysicalAdapters xpas = guisb!=null && guisb.xsb!=null && guisb.xsb.getPhysicalResources()!=null ?
				guisb.xsb.getPhysicalResources().getPhysicalAdapters() : null;
		GuiPhysicalAdapters guipas = xpas!=null ? (GuiPhysicalAdapters) xpas.getUserObject() : null;
		if (guipas != null) {
			return guipas.findSNSInfoByWWPN(Util.toHexString(wwpnStr));
		}
		return null;
	}
	
	/**
	 * True when the WWPN belongs to one of the server's target-mode adapters; a null bridge or
	 * missing node gives false.
	 */
	private static boolean isFCWWPNTargetModeAdapter(XSANBridge xsb, String wwpnStr) {
		if (xsb!=null) {
			XPhysicalResources xpr = xsb.getPhysicalResources();
			if (xpr!=null) {
				XPhysicalAdapters xpas = xpr.getPhysicalAdapters();
				if (xpas != null) {
					return (xpas.getTargetModePhysicalAdapter(wwpnStr) != null);
				}
			}
		}
		return false;
	}
	
	/**
	 * Merges the server's initiator ports into fcWWPNList, keeping the same FCWWPNInfo objects
	 * between calls. Ports held by another client are skipped. Known entries get updated client
	 * names and adapter info, while new ports get new entries. Returns false only when the GUI
	 * bridge, port array or list is null.
	 */
	public static boolean loadFCWWPNList(Dialog parentDialog,
			GuiSANBridge guisb, XSANClient xsc,
			ClientWWPNPort[] clientWWPNPorts, Vector fcWWPNList) {
		FCWWPNInfo fcInf = null, fcInfFound = null;
		XSANBridge xsbFO = null;

		if (guisb == null || clientWWPNPorts == null || fcWWPNList == null) {
			return false;
		}

		for (int i = 0; i < clientWWPNPorts.length; i++) {
			ClientWWPNPort wwpnPort = clientWWPNPorts[i];
			// check if port is assigned to other client
			if (isWWPNPortAssignedToOtherClient(guisb.xsb,
					Util.toHexString(wwpnPort.initiatorWWPN),
					(xsc == null) ? null : xsc.getName())) {
				continue;
			}
			GuiPhysicalAdapters.WWPNInfo wwpnInfo = getWWPNInfo(guisb, Util.toHexString(wwpnPort.initiatorWWPN));
			fcInfFound = getFCWWPNInfoFromList(fcWWPNList, Util.toHexString(wwpnPort.initiatorWWPN));
			if (fcInfFound != null) {
				fcInfFound.m_assignedClient = new String(wwpnPort.assignedClientName);
				fcInfFound.m_actualClient = new String(wwpnPort.actualClientName);
				// The stored auth status is replaced only when the server reports 2; any other
				// reported value keeps what the entry had.
				fcInfFound.m_authStatus = (wwpnPort.authStatus == 2) ? wwpnPort.authStatus : fcInfFound.m_authStatus;
				// An entry the server reports is no longer treated as added by the user, so it
				// will be dropped once the server stops reporting it.
				fcInfFound.m_isAddedByUser = false;
				if (wwpnInfo != null) {
					fcInfFound.m_xpa = wwpnInfo.xpa;
					fcInfFound.m_switchType = wwpnInfo.switchType;
					fcInfFound.m_snsInfo = wwpnInfo.snsInfo;
				} else {
					fcInfFound.m_xpa = null;
					fcInfFound.m_switchType = -1;
					fcInfFound.m_snsInfo = null;
				}
			} else {
				fcInf = new FCWWPNInfo(
						Util.toHexString(wwpnPort.initiatorWWPN),
						new String(wwpnPort.assignedClientName),
						new String(wwpnPort.actualClientName),
						wwpnPort.authStatus,
						false,
						false,
						isWWPNPortAssignedToOtherClient(guisb.xsb,
								Util.toHexString(wwpnPort.initiatorWWPN),
								(xsc == null) ? null : xsc.getName()),
						isWWPNAssignedToThisClient(
								Util.toHexString(wwpnPort.initiatorWWPN), xsc),
								wwpnInfo != null ? wwpnInfo.xpa : null,
										wwpnInfo != null ? wwpnInfo.switchType : -1,
												wwpnInfo != null ? wwpnInfo.snsInfo : null
						);
				fcWWPNList.add(fcInf);
			}
		}

		// drop entries no longer reported by the server (unless added by user)
		// and entries belonging to target mode adapters
		for (int i = fcWWPNList.size() - 1; i >= 0; i--) {
			FCWWPNInfo inf = (FCWWPNInfo) fcWWPNList.elementAt(i);
			if (!isFCWWPNFromServer(clientWWPNPorts, inf.m_initiatorWWPN) && !inf.m_isAddedByUser) {
				fcWWPNList.removeElementAt(i);
			} else if (isFCWWPNTargetModeAdapter(guisb.xsb, inf.m_initiatorWWPN)) {
				Debug.out(2L, "SANResourceUtil::loadFCWWPNList", "Remove target mode adapter from the list port="+inf.m_initiatorWWPN+", addByUser="+inf.m_isAddedByUser);
				fcWWPNList.removeElementAt(i);
			} else if (guisb.xsb.isActiveActiveFailoverSetup() 
					&& isFCWWPNTargetModeAdapter(xsbFO, inf.m_initiatorWWPN)) {
				Debug.out(2L, "SANResourceUtil::loadFCWWPNList", "Remove target mode adapter of FO partner from list port="+inf.m_initiatorWWPN+", addByUser="+inf.m_isAddedByUser);
				fcWWPNList.removeElementAt(i);
			}
		}
		return true;
	}
	
	/**
	 * Builds table rows: selection flag, initiator WWPN display text, switch name-server port
	 * (empty when unknown), switch port number ("N/A" when unknown or not above 0), assigned
	 * client and actual client.
	 */
	public static Vector getFCWWPNList(Vector fcWWPNList) {
		Vector fList = new Vector();
		for (int i=0; i<fcWWPNList.size(); i++) {
			FCWWPNInfo fcInf = (FCWWPNInfo) fcWWPNList.elementAt(i);
			Vector row = new Vector();
			row.add(new Boolean(fcInf.m_isSelected));
			row.add(Util.toHexDisplayString(fcInf.m_initiatorWWPN));
			row.add(fcInf.m_snsInfo!=null ? 
					Util.toHexDisplayString(Util.toHexString(fcInf.m_snsInfo.port)) : "");
			if (fcInf.m_switchType >= 0 && fcInf.m_snsInfo != null) {
				int switchPort = GuiPhysicalAdapter.getSwitchPortBySNSInfo(
						fcInf.m_switchType, fcInf.m_snsInfo);
				row.add(switchPort>0 ? Integer.toString(switchPort) : "N/A");
			} else {
				row.add("N/A");
			}
			row.add(fcInf.m_assignedClient);
			row.add(fcInf.m_actualClient);
			fList.add(row);
		}
		return fList;
	}
	
	public static boolean isDuplicateInititiatorWWPN(Vector fcWWPNList, String iWWPN) {
		for (int i=0; i<fcWWPNList.size(); i++) {
			FCWWPNInfo fcInf = (FCWWPNInfo) fcWWPNList.elementAt(i);
			if (fcInf.m_initiatorWWPN.equals(iWWPN))
				return true;
		}
		return false;
	}
	
	/**
	 * Only selected entries become pairs, each with an empty target WWPN.
	 */
	public static XWWPNPairList getWWPNPairList(Vector fcWWPNList) {
		XWWPNPairList wList = new XWWPNPairList();
		for (int i=0; i<fcWWPNList.size(); i++) {
			FCWWPNInfo fcInf = (FCWWPNInfo) fcWWPNList.elementAt(i);
			if (fcInf.m_isSelected) {
				XWWPNPair wpair = new XWWPNPair();
				wpair.setInitiatorWWPN(fcInf.m_initiatorWWPN);
				wpair.setTargetWWPN("");
				wList.addWWPNPair(wpair);
			}
		}
		return wList;
	}
	
	/**
	 * Positions of the initiator and target WWPN strings inside each entry Vector of a SCSI map
	 * list.
	 */
	public static int COL_INITIATOR_SCSI = 0;
	
	public static int COL_TARGET_SCSI = 1;
	
	public static boolean isSCSIMapAssignedToClient(XSANBridge xsb, String clientName, Vector scsiMapList, String initiatorWWPN, String targetWWPN) {
		return isWWPNAssignedToClient(xsb, clientName, scsiMapList, initiatorWWPN, targetWWPN);
	}
	
	public static boolean isInitiatorAssignedToClient(XSANBridge xsb, String clientName, Vector scsiMapList, String initiatorWWPN) {
		return isWWPNAssignedToClient(xsb, clientName, scsiMapList, initiatorWWPN, null);
	}
	
	public static boolean isTargetAssignedToClient(XSANBridge xsb, String clientName, Vector scsiMapList, String targetWWPN) {
		return isWWPNAssignedToClient(xsb, clientName, scsiMapList, null, targetWWPN);
	}
	
	/**
	 * Checks two sources: WWPNs that other clients in the saved client list hold (filtered by
	 * clientName), then the entries already in the SCSI map list being edited. A null argument
	 * means only the other WWPN is matched: both set matches the pair, only initiator matches
	 * initiators, otherwise targets. The map list comparison ignores case.
	 */
	public static boolean isWWPNAssignedToClient(XSANBridge xsb, String clientName, Vector scsiMapList, String initiatorWWPN, String targetWWPN) {
		XSANClientList xsclist = xsb.getSANClientList();
		if (xsclist!=null) {
			if (initiatorWWPN!=null && targetWWPN!=null) {
				XWWPNPair wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(initiatorWWPN);
				wwpnPair.setTargetWWPN(targetWWPN);
				if (xsclist.isWWPNAssigned(wwpnPair, clientName))
					return true;
			} else if (initiatorWWPN!=null) {
				if (xsclist.isInitiatorWWPNAssigned(initiatorWWPN, clientName)) {
					return true;
				}
			} else if (xsclist.isTargetWWPNAssigned(targetWWPN, clientName)) {
				return true;
			}
			
			for (int i=0; i<scsiMapList.size(); i++) {
				Vector entry = (Vector) scsiMapList.elementAt(i);
				String iWWPN = (String) entry.elementAt(COL_INITIATOR_SCSI);
				String tWWPN = (String) entry.elementAt(COL_TARGET_SCSI);
				if (initiatorWWPN!=null && targetWWPN!=null) {
					if (iWWPN.equalsIgnoreCase(initiatorWWPN) && tWWPN.equalsIgnoreCase(targetWWPN))
						return true;
				} else if (initiatorWWPN != null) {
					if (iWWPN.equalsIgnoreCase(initiatorWWPN))
						return true;
				} else {
					if (tWWPN.equalsIgnoreCase(targetWWPN))
						return true;					
				}
			}
		}
		return false;
	}
	
	/**
	 * Copies each initiator/target entry into a new pair list in the same order.
	 */
	public static XWWPNPairList getSCSIMapList(Vector scsiMapList) {
		XWWPNPairList newWWPNPairList = new XWWPNPairList();
		for (int i=0; i<scsiMapList.size(); i++) {
			Vector entry = (Vector) scsiMapList.elementAt(i);
			XWWPNPair wwpnPair = new XWWPNPair();
			wwpnPair.setInitiatorWWPN((String) entry.elementAt(COL_INITIATOR_SCSI));
			wwpnPair.setTargetWWPN((String) entry.elementAt(COL_TARGET_SCSI));
			newWWPNPairList.addWWPNPair(wwpnPair);
		}
		return newWWPNPairList;
	}

	/**
	 * Unlike isWWPNAssignedToThisClient, a "*" entry is not treated as a wildcard here; only a
	 * case-insensitive match counts. Also, the client must not be null.
	 */
	public static boolean isSCSIMapAssignedToDevice(XSANClient xsc, String wwpnStr) {
		Enumeration enumFCs = xsc.enumFCDevices();
		if (enumFCs==null)
			return false;
		while (enumFCs.hasMoreElements()) {
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCs.nextElement();
			if (xfcd != null && xfcd.getInitiatorWWPN().equalsIgnoreCase(wwpnStr)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the contents of targetSCSIList with the bridge's target WWPNs, in the bridge's
	 * order.
	 */
	public static void loadTargetSCSI(XSANBridge xsb, Vector targetSCSIList) {
		targetSCSIList.removeAllElements();
		Enumeration enumTargets = xsb.enumTargetWWPNs();
		while (enumTargets.hasMoreElements()) {
			String wwpn = (String) enumTargets.nextElement();
			targetSCSIList.add(wwpn);
		}
	}
	
	/**
	 * Keeps the targets that neither another client nor the current map list already uses.
	 */
	public static Vector getAvailTargetSCSI(XSANBridge xsb, Vector targetSCSIList, String clientName, Vector scsiMapList) {
		xsb.getSANClientList();
		Vector aList = new Vector();
		for (int i=0; i<targetSCSIList.size(); i++) {
			if (!isTargetAssignedToClient(xsb, clientName, scsiMapList, (String)targetSCSIList.elementAt(i)))
				aList.add(targetSCSIList.elementAt(i));
		}
		return aList;
	}
	
	/**
	 * Server ports can report the same initiator more than once, so contains drops repeats before
	 * the assignment check.
	 */
	public static Vector getAvailInitiatorSCSI(XSANBridge xsb, ClientWWPNPort[] clientWWPNPorts, String clientName, Vector scsiMapList) {
		// get initiator scsi for existing clients (including local client)
		Vector iList = new Vector();
		for (int i=0; i<clientWWPNPorts.length; i++) {
			String iWWPN = Util.toHexString(clientWWPNPorts[i].initiatorWWPN);
			if (!iList.contains(iWWPN) && !isInitiatorAssignedToClient(xsb, clientName, scsiMapList, iWWPN)) {
				iList.add(iWWPN);
			}
		}
		return iList;
	}
	
	/**
	 * Turns one initiator/target WWPN entry into a row of their SCSI ids as XmlUtil works them out
	 * from each WWPN.
	 */
	public static Vector makeSCSIMapRow(Vector scsiMap) {
		String iWWPN = (String) scsiMap.elementAt(COL_INITIATOR_SCSI);
		int initiatorSCSI = XmlUtil.getInitiatorSCSIIDFromWWPN(iWWPN);
		String tWWPN = (String) scsiMap.elementAt(COL_TARGET_SCSI);
		int targetSCSI = XmlUtil.getTargetSCSIIDFromWWPN(tWWPN);
		Vector row = new Vector();
		row.add(new Integer(initiatorSCSI));
		row.add(new Integer(targetSCSI));
		return row;
	}
	
	public static Vector getSCSIMaps(Vector scsiMapList) {
		Vector sList = new Vector();
		for (int i=0; i<scsiMapList.size(); i++) {
			Vector scsiMap = (Vector) scsiMapList.elementAt(i);
			Vector row = makeSCSIMapRow(scsiMap);
			sList.add(row);
		}
		return sList;
	}
	
	/**
	 * Uses case-sensitive equals, unlike the case-insensitive checks in isWWPNAssignedToClient.
	 */
	public static boolean isDuplicateInititiator(Vector scsiMapList, String iWWPN) {
		for (int i=0; i<scsiMapList.size(); i++) {
			Vector scsiMap = (Vector) scsiMapList.elementAt(i);
			if (((String) scsiMap.elementAt(COL_INITIATOR_SCSI)).equals(iWWPN))
				return true;
		}
		return false;
	}
	
	public static ImageIcon getResourceIcon(int resType) {
		return Util.getResourceIcon(resType);
	}
	
	public static ImageIcon getSmallResourceIcon(int resType) {
		return Util.getSmallResourceIcon(resType);
	}

	/**
	 * Exactly the four codes 4, 31, 30 and 3 are replica types.
	 */
	static boolean isReplicaType(int replicaType) {
		if (replicaType == 4
				|| replicaType == 31
				|| replicaType == 30
				|| replicaType == 3) {
			return true;
		}
		return false;
	}

	/**
	 * Maps a replica type to its primary type: 4 to 2, 31 to 24, 30 to 28, and 3 falls through to
	 * 1. Types that are not replica types are returned unchanged.
	 */
	public static int getPrimaryResourceType(int replicaType) {
		if (!isReplicaType(replicaType))
			return replicaType;
		if (replicaType == 4)
			return 2;
		else if (replicaType == 31)
			return 24;
		else if (replicaType == 30)
			return 28;
		return 1;
	}

	/**
	 * Returns null when the server supports a device category for the type; otherwise it returns
	 * the error text, with Mirror_text added for mirrors.
	 */
	public static String validateDeviceCategorySupport(GuiSANBridge guisb,
			int resourceType, boolean checkVirtualOnly, boolean isMirror) {
		if (!hasCategorySupport(guisb, resourceType, checkVirtualOnly,
				isMirror)) {
			String typeStr = getResourceTypeDisplayString(resourceType);
			if (isMirror)
				typeStr = typeStr + " " + CommonWizardStr.Mirror_text;
			return Util.formatMessage(
					CommonWizardStr.NoSupportedCategory_text, typeStr, "\t");
		}
		return null;
	}

	/**
	 * Shows the message of validateDeviceCategorySupport in an error dialog over parent and returns
	 * false when the type is not supported; returns true otherwise.
	 */
	public static boolean validateDeviceCategorySupport(Component parent, String title,
			GuiSANBridge guisb, int resourceType, boolean checkVirtualOnly, boolean isMirror) {
		String errMsg = validateDeviceCategorySupport(guisb, resourceType, checkVirtualOnly, isMirror);
		if (errMsg == null)
			return true;
		JOptionPane.showMessageDialog(parent, errMsg, title, JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Types 2, 4, 23, 24 and 25 need virtual device support. Types 1, 3 and 31 need virtual
	 * support when checkVirtualOnly is set. For a mirror or type 3 they need virtual or
	 * service-enabled support, and otherwise any of virtual, service-enabled or direct. Every
	 * other type gives false.
	 */
	public static boolean hasCategorySupport(GuiSANBridge guisb,
			int nResourceType, boolean checkVirtualOnly, boolean isMirror) {
		if (nResourceType == 2
				|| nResourceType == 4
				|| nResourceType == 23
				|| nResourceType == 24
				|| nResourceType == 25) {
			return guisb.getHost().isSupportVirtualDev();
		} else if (nResourceType == 1
				|| nResourceType == 3
				|| nResourceType == 31) {
			if (checkVirtualOnly)
				return guisb.getHost().isSupportVirtualDev();
			if (isMirror || nResourceType == 3)
				return guisb.getHost().isSupportVirtualDev()
						|| guisb.getHost().isSupportSED();
			return guisb.getHost().isSupportVirtualDev()
					|| guisb.getHost().isSupportSED()
					|| guisb.getHost().isSupportDirectDev();
		}
		return false;
	}

	/**
	 * Looks up, on the target, a replica of each primary disk by primary server name and disk id,
	 * and adds each one found to dupReplicaList. Returns -1 when any exists and 0 when none do,
	 * and also 0 when an argument is null. The target must have replica resources, since they are
	 * read without a null check.
	 */
	public static int checkIfReplicaExistOnTargetServer(
			XSANBridge xsbTarget, XSANBridge xsbPrimary, Vector primaryDiskList,
			boolean batchSetup, Vector dupReplicaList, Dialog parentDlg,
			boolean showMessage, boolean inTransaction) {
		if (xsbTarget == null || xsbPrimary == null || primaryDiskList == null)
			return NO_ERROR;

		int count = 0;
		String strMsg = "";
		XVirtualDev xvd = null, replicaDisk = null;
		for (int i = 0; i < primaryDiskList.size(); i++) {
			xvd = (XVirtualDev) primaryDiskList.elementAt(i);
			XVirtualDev foundReplica = xsbTarget.getReplicaResources()
					.getReplicaDiskByPrimaryDisk(xsbPrimary.getName(),
							xvd.getID());
			if (foundReplica != null) {
				replicaDisk = foundReplica;
				count++;
				if (dupReplicaList != null)
					dupReplicaList.add(replicaDisk);
				if (showMessage) {
					// Each found pair adds a line, and each line starts with a newline because the
					// list is non-empty, so strMsg begins with one.
					strMsg = strMsg
							+ ((primaryDiskList.size() > 0) ? "\n" : "")
							+ Util.formatMessage(
									CommonWizardStr.ReplResInfo_text,
									XmlUtil.getVirtualDeviceLabelByType(
											1, xvd
													.getType())
											+ "\t"
											+ xvd.getName()
											+ "\t"
											+ xvd.getID()
											+ "\t"
											+ XmlUtil.getResourceTypeDisplayString(replicaDisk
													.getType()) + "\t"
											+ replicaDisk.getName() + "\t"
											+ replicaDisk.getID(), "\t");
				}
			}
		}
		// Messages need showMessage and a parent dialog. A transaction still open on the two
		// servers is ended before the dialog blocks.
		if (count > 0 && showMessage && parentDlg != null) {
			if (inTransaction)
				IPStorServerList.endTransaction(xsbPrimary, xsbTarget);
			// A single disk outside batch setup gets one error dialog. It names the last replica
			// found and the last disk checked, which are the same pair when the list holds one
			// disk.
			if (primaryDiskList.size() <= 1 && !batchSetup) {
				JOptionPane
						.showMessageDialog(
								parentDlg,
								Util.formatMessage(
										CommonWizardStr.ReplicaForSamePrimaryExistOnTargetServer_text,
										XmlUtil
												.getResourceTypeDisplayString(replicaDisk
														.getType())
												+ "\t"
												+ replicaDisk.getName()
												+ "\t"
												+ replicaDisk.getID()
												+ "\t"
												+ XmlUtil
														.getVirtualDeviceLabelByType(
																1,
																xvd.getType())
												+ "\t" + xvd.getName() + "\t"
												+ xvd.getID() + "\t"
												+ xsbTarget.getName() + "\t",
										"\t"), parentDlg.getTitle(),
								JOptionPane.ERROR_MESSAGE);
			} else {
				// Several disks, or batch setup, get an info dialog: a bold title, an instruction
				// line, and the collected per-pair lines in strMsg.
				String strTitle = Util.formatMessage(
						CommonWizardStr.ReplicasExist_title,
						XmlUtil.getResourceTypeDisplayString(replicaDisk
								.getType()), "\t");
				String strInst = Util.formatMessage(
						CommonWizardStr.ReplicasForSamePrimaryExistOnTargetServer_text,
						XmlUtil.getResourceTypeDisplayString(replicaDisk
								.getType())
								+ "\t"
								+ xsbTarget.getName()
								+ "\t"
								+ XmlUtil.getResourceTypeDisplayString(replicaDisk
										.getType()), "\t");
				InfoDialog.InfoList infoList = InfoDialog.createInfoList();
				infoList.addInfo(strTitle, InfoDialog
						.getImageIcon(3), new Font(
						"Dialog", Font.BOLD, 12), Color.black,
						2);
				infoList.addInfo(strInst, null, new Font("Dialog",
						Font.PLAIN, 12), Color.black, 0);
				infoList.addInfo(strMsg, null, new Font("Dialog", Font.PLAIN,
						12), Color.black, 1);
				InfoDialog dlg = new InfoDialog(parentDlg, parentDlg.getTitle(),
						infoList, InfoDialog.OK_OPTION,
						3);
				dlg.setSize(480, 320);
				dlg.show();

			}
		}
		return count > 0 ? -1 : 0;
	}
	
}
