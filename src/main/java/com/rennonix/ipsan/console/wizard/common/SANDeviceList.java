/*
 * Keeps a list of virtual devices the user can pick from, and decides whether a device may take a
 * role such as replica, snapcopy target, mirror target or resource-group member. The load methods
 * fill m_XVDevList with three-slot rows (device, selected flag, access text) taken from the
 * XSANBridge. Selection methods flip the flag, and the getters turn the stored rows into fresh
 * display rows for tables. The static getVDAvailability* and group checks return integer codes
 * from the constants below, and getAvailabilityStr, getGroupAvailabilityStr and the message
 * builders turn those codes into text. Group checks also leave a message in the static
 * m_strLastErrorMessage, which getLastErrorMessage reads back.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * An instance owns one device list tied to one XSANBridge. The static methods need no instance and
 * work only on the devices and groups they are given.
 */
public class SANDeviceList
{
	/**
	 * Bit-style filter values: DISK and NONDISK are single bits and ALL is their union, 0x03. The
	 * VTL values also carry the NONDISK bit, so 0x12 & 0x02 and 0x22 & 0x02 both give 0x02, and
	 * isNonDiskType is true for both.
	 */
	public static final int		DEVICE_TYPE_DISK	= 0x01;
	public static final int		DEVICE_TYPE_NONDISK	= 0x02;
	public static final int		DEVICE_TYPE_VTL     = 0x12;
	public static final int		DEVICE_TYPE_VTL_INCLUDE_DRIVES     = 0x22;
	public static final int		DEVICE_TYPE_ALL		= (DEVICE_TYPE_DISK | DEVICE_TYPE_NONDISK);
	   
	public static final int         TOTAL_RESOURCE_TYPES = 8;

	/**
	 * Slot indexes in each stored row of m_XVDevList: the device, a Boolean selection flag and the
	 * client access text. Every load and find method builds its rows in this order.
	 */
	public static final int		COL_VDEV				= 0;
	public static final int		COL_SELECTED			= 1;
	public static final int		COL_CLIENTACCESS		= 2;

	/**
	 * filterType values for getAvailResourcesForGroup; any other value is treated as
	 * FILTER_TYPE_WARNING there.
	 */
	public static final int     FILTER_TYPE_NONE        = 0;
	public static final int     FILTER_TYPE_ERROR       = 1;
	public static final int     FILTER_TYPE_WARNING     = 2;

	/**
	 * targetType values dispatched by getVDAvailability. TIMEMARK, BACKUP and REPLICATION are the
	 * batch types tested by isBatchTargetType. SNAPSHOT_GROUP_FOR_CLIENT has no branch there, so
	 * without a client it reports VD_AVAILABLE.
	 */
	public static final int     TARGET_TYPE_REPLICA             = 1;
	public static final int     TARGET_TYPE_SNAPCOPY            = 2;
	public static final int     TARGET_TYPE_SNAPSHOT_GROUP      = 3;
	public static final int     TARGET_TYPE_SNAPSHOT_GROUP_FOR_CLIENT  = 4;
	public static final int     TARGET_TYPE_SNAPSHOT_RES        = 5;
	public static final int     TARGET_TYPE_CACHE_RES           = 6;
	public static final int     TARGET_TYPE_TIMEMARK            = 7;
	public static final int     TARGET_TYPE_BACKUP              = 8;
	public static final int     TARGET_TYPE_REPLICATION         = 9;
	public static final int     TARGET_TYPE_MIRROR              = 10;
	public static final int     TARGET_TYPE_HOTZONE_RES         = 11;
	public static final int     TARGET_TYPE_MIRROR_TARGET       = 12;
	public static final int     TARGET_TYPE_RELOCATE            = 13;

	/**
	 * Column indexes of the rows built by _getAvailDevicesForTarget when forSelection is false:
	 * name, sectors, size in MB, availability text and ID. With forSelection true the selection
	 * flag comes first and shifts each index by one.
	 */
	public static final int		COL_VDEVNAME		= 0;
	public static final int		COL_SECTORS			= 1;
	public static final int		COL_SIZEMB			= 2;
	public static final int		COL_AVAILABILITY	= 3;
	public static final int		COL_VDEVID			= 4;

	/**
	 * Availability codes returned by the getVDAvailability* checks. 0 means the device is usable;
	 * any other value names the first rule the device failed. getAvailabilityStr maps these codes
	 * to display text.
	 */
	public static final int		VD_AVAILABLE		= 0;
	public static final int		INVALID_CATEGORY	= 1;
	public static final int		SIZE_TOO_SMALL		= 2;
	public static final int		SIZE_TOO_BIG		= 3;
	public static final int		SNAPCOPY_SOURCE		= 4;
	public static final int		SNAPCOPY_TARGET		= 5;
	public static final int		SANCLIENT_ASSIGNED	= 6;
	public static final int		IS_REPLICATION_PRIMARY	= 7;
	public static final int		HAS_MIRROR		= 8;
	public static final int		NAS_RES_FORMATTING	= 9;
	public static final int		SANCLIENT_CONNECTED	= 10;
	public static final int		RES_IN_OTHER_GROUP	= 11;
	public static final int		SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS	= 12;
	public static final int		SAN_RES_ASSIGNED_TO_OTHER_CLIENTS	= 13;
	public static final int		RES_DIFF_TARGET_SERVER	= 14;
	public static final int     TIMEMARK_ENABLED    = 15;
	public static final int     TIMEMARK_COPY_TARGET   = 16;
	public static final int     TIMEMARK_COPY_SOURCE   = 17;
	public static final int     TIMEMARK_ROLLBACK      = 18;
	public static final int     DIFF_RESOURCE_TYPE     = 20;
	public static final int     RES_ALREADY_IN_THE_GROUP = 21;
	public static final int     RES_TIMEMARK_ENABLED       = 22;
    public static final int     RES_TIMEMARK_DISABLED      = 23;
    public static final int     RES_REPLICATION_CONFIGURED        = 24;
    public static final int     RES_REPLICATION_NOT_CONFIGURED    = 25;
    public static final int     SNAPSHOT_RESOURCE_NOT_CREATED     = 26;
    public static final int     RES_IN_A_GROUP        = 27;
    public static final int     IS_REPLICA_GROUP        = 28;
    public static final int     INVALID_REPLICA_GROUP_ON_TARGET_SERVER   = 29;
	public static final int     TARGET_SERVER_NOT_LOGIN_TO_VALIDATE	     = 30;
	public static final int     RES_BACKUP_DISABLED      = 31;
	public static final int     SIZE_TOO_BIG_FOR_REPLICA = 32;
	public static final int     TARGET_SERVER_NOT_LICENSED_FOR_NAS = 33;
	public static final int     NAS_OPTION_NOT_ENABLED_ON_TARGET_SERVER = 34;
	public static final int     NAS_FILE_SYSTEM_NOT_SUPPORTED_ON_TARGET_SERVER = 35;
	public static final int     INVALID_RESOURCE_TYPE      = 36;
	public static final int     CACHE_RESOURCE_ENABLED     = 37;
	public static final int     SNAPSHOT_RESOURCE_ENABLED  = 38;
	public static final int     RESOURCE_TIMEMARK_ENABLED  = 39;
	public static final int     RESOURCE_BACKUP_ENABLED    = 40;
	public static final int     RESOURCE_REPLICATION_CONFIGURED   = 41;
	public static final int     MIRROR_CREATED             = 42;
	public static final int     REPLICA_IS_PRIMARY_DISK              = 43;
	public static final int     INVALID_RESOURCE                     = 44;
	public static final int     CACHE_RESOURCE_ACTIVE                = 45;
	public static final int     CACHE_RESOURCE_IS_DIRTY              = 46;
	public static final int		REPL_SAN_RES_ASSIGNED_TO_OTHER_CLIENTS	= 47;
	public static final int		REPL_SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS	= 48;
	public static final int     HOTZONE_RESOURCE_ENABLED   = 49;
	public static final int     NAS_SHARES_EXIST           = 50;
	public static final int     RESOURCE_IS_NOT_IMPORTED_REPLICA  = 54;
	public static final int     RESOURCE_AUTOARCHIVE_CONFIGURED   = 55;

	/**
	 * Second block of codes, above 500. The replica, ACL and cache values here are mostly returned
	 * by the per-device and replica checks, and the GROUP_AVAILABILITY values below by
	 * checkSnapshotGroupAvailability, so one caller can receive codes from both ranges.
	 */
	public static final int     REPLICA_GROUP_ENABLED_WITH_TIMEMARK       = 519;
    public static final int     REPLICA_GROUP_ENABLED_WITH_BACKUP         = 520;
    public static final int     INVALID_REPLICA_DISK                      = 521;
    public static final int     REPLICA_IN_GROUP_LEAVE_FIRST              = 522;
    public static final int     NO_RESOURCE_WRITE_ACCESS                  = 523;

	public static final int     DIFF_ACL	                              = 524;
	public static final int     IS_MULTI_DRIVE_RESOURCE	                  = 525;
	public static final int     FOR_GROUP_CACHE_ONLY	      	              = 526;
	public static final int     CACHE_ENABLED_NEED_FLUSH	                  = 527;
	public static final int     GROUP_RES_CACHE_ENABLED	                  = 528;	
	public static final int     GROUP_AVAILABILITY_GROUP_RES_CACHE_ENABLED  = 529;


	/**
	 * Virtual tape codes, produced by the tape branches of getVDAvailabilityForTarget,
	 * getVDAvailabilityForSnapcopy and getVDAvailabilityForReplication.
	 */
	public static final int     VTAPE_NOT_IN_VAULT                        = 530;
	public static final int     VTAPE_NOT_COMPATIBLE                      = 531;
	public static final int     VTAPE_IS_WRITE_PROTECTED                  = 532;
	public static final int     VTAPE_WITHOUT_PROPERTIES                  = 533;
	public static final int     VTAPE_IN_EXPORT_JOB_QUEUE                 = 534;
	public static final int     VTAPE_SCHEDULED_FOR_DELETION              = 535;

	/**
	 * Aliased to VD_AVAILABLE so that 0 means available in both the per-device range and the group
	 * range.
	 */
	public static final int		GROUP_AVAILABILITY_AVAILABLE					   = VD_AVAILABLE;
	public static final int     GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP	       = 501;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_WITHOUT_TIMEMARK   = 502;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_WITH_TIMEMARK      = 503;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT  = 504;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT  = 505;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS  = 506;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE  = 507;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER  = 508;
	public static final int     GROUP_AVAILABILITY_GROUP_ENABLED_WITH_REPLICATION  = 509;
	public static final int     GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_REPLICATION  = 510;
	public static final int     GROUP_AVAILABILITY_GROUP_MEMBER_NOT_CONFIGURED_WITH_REPLICATION  = 511;
	public static final int     GROUP_AVAILABILIGY_IS_REPLICA_GROUP  = 512;
	public static final int     GROUP_AVAILABILIGY_TARGET_SERVER_NOT_LOGIN_TO_VALIDATE  = 513;
	public static final int     GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP  = 514;
	public static final int     GROUP_AVAILABILITY_GROUP_ENABLED_WITH_TIMEMARK  = 515;
	public static final int     GROUP_AVAILABILITY_GROUP_ENABLED_WITH_BACKUP  = 516;
	public static final int     GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_BACKUP  = 517;
	public static final int     GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_TIMEMARK  = 518;


	/**
	 * Bridge whose logical resources and clients the load methods read. The find methods return 0
	 * without touching the list when it is null.
	 */
	XSANBridge		m_SANBridge		= null;
	/**
	 * Stored three-slot rows. Most load paths clear the list before refilling it, but the
	 * virtual-tape branch of loadSANDevices(int, XVirtualDev) and the assigned-device loader
	 * append to it instead.
	 */
	Vector	m_XVDevList	= new Vector();
	/**
	 * Client the list was last loaded for. A call naming a different non-empty client triggers a
	 * reload, while a null or empty name keeps the cached rows.
	 */
	String				m_strClientName		= "";
	/**
	 * When true, findSANDevices drops devices whose snapshot resource is incomplete (see
	 * validateSnapshotResource).
	 */
	boolean             m_snapshotResourceCheckingEnabled = false;
	/**
	 * States passed to isDeviceStateMatch by findSANDevices. The default {3} keeps only devices
	 * that are online and not incomplete.
	 */
	int[]               m_deviceStates = {3};
	/**
	 * Resource types used when loadSANDevices is given resourceType 0.
	 */
	int[]               m_allResourceTypes = {1, 2, 3, 4, 7, 9, 10, 11, 24, 31};
	/**
	 * Set while findAvailSANDevices or findAvailDevicesForVTLLocalSystem loads rows; read back
	 * through containAnyVLibOrVDrives.
	 */
	boolean m_containAnyVLibOrVDrives = false;
	/**
	 * Static, so every instance shares one message. setGroupAvailErrorMessage overwrites it, and
	 * getLastErrorMessage returns whatever the latest group check left.
	 */
	static String       m_strLastErrorMessage = "";

	/**
	 * Only stores the bridge; nothing is loaded until a load method runs.
	 */
	public SANDeviceList(XSANBridge SANBridge)
	{
		m_SANBridge = SANBridge;
	}

	/**
	 * Takes effect on the next findSANDevices run; rows already loaded are not checked again.
	 */
	public void enableSnapshotResourceChecking(boolean bEnable)
	{
		m_snapshotResourceCheckingEnabled = bEnable;
	}
	
	public boolean isSnapshotResourceCheckingEnabled()
	{
		return m_snapshotResourceCheckingEnabled;
	}

	/**
	 * Loads devices of every type in m_allResourceTypes that are not yet connected to the named
	 * client.
	 */
	public int loadSANDevices(String strClientName)
	{
		return loadSANDevices(strClientName, 0);
	}

	/**
	 * Load SAN devices for a resource group to include
	 * @param resourceType
	 * @param bReload
	 */
	public int loadSANDevices(int resourceType, boolean bReload)
	{
		// The cached list is kept unless bReload is set. Rows loaded earlier by any other method
		// also count as cached.
		if ((m_XVDevList.size() > 0) && (!bReload))
			return m_XVDevList.size();
		
		findResourcesForGroup(resourceType);
		return m_XVDevList.size();
	}

	/**
	 * Load the member devices of a resource group
	 * @param xsg
	 */
	public int loadSANDevices(XSnapshotGroup xsg)
	{
		// Always rebuilds, unlike the type-based overload, and returns the number of member rows
		// loaded.
		findResourcesForGroup(xsg);
		return m_XVDevList.size();
	}

	public int loadSANDevices(String strClientName, int resourceType)
	{
		int[] types = null;
		
		if (resourceType == 0)	// 0 means all resource type that can be assigned
		{
			types = m_allResourceTypes;
		}
		else
		{
			// A non-zero type is wrapped in a one-element array so that both cases go through the
			// same array-based loader.
			types = new int[1];
			types[0] = resourceType;
		}
		 
		return loadSANDevices(strClientName, types);
	}
	
	public int loadSANDevices(int resourceType, XVirtualDev xvdParent)
	{
		// Applies only to resource type 24 with a virtual tape library or TLE repository parent.
		// The parent's tapes are appended as unselected default-access rows, without clearing the
		// list or checking the cached client. This branch returns 0 rather than the list size.
		if ((xvdParent != null) && (resourceType == 24) &&
				(xvdParent == null  || xvdParent.isVirtualTapeLibrary() || xvdParent.isTLERepository()))
		{
			Enumeration enumVT = m_SANBridge.enumVirtualTapes(xvdParent);
			if (enumVT != null)
			{
				while (enumVT.hasMoreElements())
				{
					XVirtualDev xvt = (XVirtualDev) enumVT.nextElement();
					Vector xvdevInf = new Vector();
					xvdevInf.add(xvt);
					xvdevInf.add(new Boolean(false));	// not selected
					xvdevInf.add(XmlConfigStr.default_access_text);
					m_XVDevList.add(xvdevInf);
				}
			}
			return 0;
		}
		
		// Any other case loads by type with no client, so no device is dropped for being already
		// assigned.
		return loadSANDevices(null, resourceType);
	}
	
	public int loadSANDevices(String strClientName, int[] resourceTypes)
	{
		boolean bLoad = false;

		// Reload rule: load when the list is empty, or when a non-empty client name differs from
		// m_strClientName. Example: after loading for hostA, a call for hostB reloads, while a
		// call with null or an empty name returns the hostA rows unchanged.
		if (m_XVDevList.size() == 0)
			bLoad = true;
		else if ((strClientName != null) && (strClientName.length() > 0) && (!strClientName.equals(m_strClientName)))
			bLoad = true;

		if (bLoad)
		{
			// The name is recorded before findSANDevices runs so that later calls compare against
			// it.
			m_strClientName = strClientName;
			findSANDevices(m_strClientName, resourceTypes);
		}

		return m_XVDevList.size();
	}
	
	public int loadSANDevices(XSANClient xclient, boolean getAssigned)
	{
		// With getAssigned false, the call falls back to the unassigned-device loader with
		// resource type 1 for this client's name.
		if (!getAssigned)
			return loadSANDevices(xclient.getName(), 1);
		
		boolean bLoad = false;

		// Unlike the name-based loaders, the assigned rows are built only into an empty list. A
		// second call for another client keeps the first client's rows.
		if (m_XVDevList.size() == 0)
			bLoad = true;

		if (bLoad)
		{
			Vector vdevList = xclient.getAssignedVirtualDevices();
			if (vdevList != null)
			{
				for (int i = 0; i < vdevList.size(); ++i)
				{
					XVirtualDev vdev = (XVirtualDev) vdevList.elementAt(i);
					// Only SAN devices from the client's assigned list become rows.
					if (!vdev.isSAN())
						continue;
					
					Vector xvdevInf = new Vector();
					xvdevInf.add(vdev);
					xvdevInf.add(new Boolean(false));	// not selected
					// Access text rule shared with findAvailSANDevices: isTLEClient clients get
					// write access; a non-generic-FC client gets the default access for device
					// type 0; every other case gets non-exclusive write access.
					if (m_SANBridge.isTLEClient(xclient))
						xvdevInf.add(XmlConfigStr.Write_access_text);
					else if (!xclient.isGenericFCClient() && vdev.getDeviceType() == 0)
						xvdevInf.add(XmlConfigStr.default_access_text);
					else
						xvdevInf.add(XmlConfigStr.Write_non_excl_access_text);
					
					m_XVDevList.add(xvdevInf);
				}
			}
		}

		return m_XVDevList.size();
	}

	
	/**
	 * Returns the clients in clientList that xvd is not yet assigned to, compared through
	 * Vector.contains. Example: a device assigned to {A, B} checked against {B, C} gives {C}. A
	 * null clientList gives an empty Vector.
	 */
	public static Vector getClientsToAssign(  XVirtualDev xvd, Vector clientList)
	{
		Vector aList = new Vector();
		
		if (clientList == null) 
			return aList;
		
		Vector clientList2 = xvd.getAssignedClients();
		for (int i = 0; i < clientList.size(); ++i)
		{
			XSANClient xclient = (XSANClient) clientList.elementAt(i);
			if (!clientList2.contains(xclient))
				aList.add(xclient);
		}

		return aList;
	}
	
	/**
	 * Mirror of getClientsToAssign: returns the clients assigned to xvd that are not in
	 * clientList. The same {A, B} against {B, C} example gives {A}. A null clientList returns the
	 * whole Vector from getAssignedClients.
	 */
	public static Vector getClientsToUnassign(XVirtualDev xvd, Vector clientList)
	{
		Vector clientList2 = xvd.getAssignedClients();
		if (clientList == null) 
			return clientList2;
			
		Vector uList = new Vector();
		
		for (int i = 0; i < clientList2.size(); ++i)
		{
			XSANClient xclient = (XSANClient) clientList2.elementAt(i);
			if (!clientList.contains(xclient))
				uList.add(xclient);
		}

		return uList;
	}
	
	/**
	 * iSCSI targets in targetList that the device is not yet assigned to, matched by target ID. A
	 * null targetList gives an empty Vector.
	 */
	public static Vector getISCSITargetsToAssign(XVirtualDev xvd, Vector targetList)
	{
		Vector aList = new Vector();
		
		if (targetList == null) 
			return aList;
		
		for (int i = 0; i < targetList.size(); ++i)
		{
			XISCSITarget xist = (XISCSITarget) targetList.elementAt(i);
			if (!xvd.isISCSITargetAssigned(xist))
				aList.add(xist);
		}

		return aList;
	}
	
	/**
	 * Assigned iSCSI targets whose ID is not in targetList. A null targetList returns every
	 * assigned target.
	 */
	public static Vector getISCSITargetsToUnassign(XVirtualDev xvd, Vector targetList)
	{
		Vector targetList2 = xvd.getAssignedISCSITargets();
		if (targetList == null) 
			return targetList2;
			
		Vector uList = new Vector();
		
		for (int i = 0; i < targetList2.size(); ++i)
		{
			XISCSITarget xist = (XISCSITarget) targetList2.elementAt(i);
			// Membership is tested by getID, so a different object for the same target still
			// counts as listed.
			boolean listed = false;
			for (int j = 0; j < targetList.size() && !listed; ++j)
				listed = ((XISCSITarget) targetList.elementAt(j)).getID() == xist.getID();
			if (!listed)
				uList.add(xist);
		}

		return uList;
	}
	
	/**
	 * In sync means nothing to add and nothing to remove, so the device's client set equals the
	 * group's. Example: group {A, B} and device {A} give aList {B}, so the result is false.
	 */
	public static boolean isClientAssignmentInSync(XSnapshotGroup xsg, XVirtualDev xvd)
	{
		Vector groupClientList = xsg.getAssignedClients();
		Vector aList = SANDeviceList.getClientsToAssign(xvd, groupClientList);
		Vector uList = SANDeviceList.getClientsToUnassign(xvd, groupClientList);
	
		if (((aList != null) && (aList.size() != 0)) || 
			((uList != null) && (uList.size() != 0)))
			return false;

		return true;
	}

	public static boolean isClientAssignmentInSync(XSnapshotGroup xsg, Vector groupClientList, XVirtualDev xvd)
	{
		// A null explicit list falls back to the group's own clients when a group is given. With
		// both null, getClientsToAssign returns empty and getClientsToUnassign returns every
		// assigned client, so the result is true only for a device with no clients.
		if ((groupClientList == null) && (xsg != null))
			return isClientAssignmentInSync(xsg, xvd);
		
		Vector aList = SANDeviceList.getClientsToAssign(xvd, groupClientList);
		Vector uList = SANDeviceList.getClientsToUnassign(xvd, groupClientList);
	
		if (((aList != null) && (aList.size() != 0)) || 
			((uList != null) && (uList.size() != 0)))
			return false;

		return true;
	}
	
//	true if every client in the list has the device assigned
	public static boolean isVirtualDevAssignedToClients(XVirtualDev xvd, Vector clientList)
	{
		// An empty clientList yields true. Each client is asked through isVirtualDevAssigned
		// rather than reading the device's own client list.
		for (int i = 0; i < clientList.size(); ++i)
		{
			XSANClient xclient = (XSANClient) clientList.elementAt(i);
			if (!xclient.isVirtualDevAssigned(xvd))
				return false;
		}

		return true;
	}
	
// 	true if the device is assigned to a client that is not in the list
	public static boolean isVirtualDevAssignedToOtherClients(XVirtualDev xvd, Vector clientList)
	{
		Vector clientList2 = xvd.getAssignedClients();
		for (int i = 0; i < clientList2.size(); ++i)
		{
			XSANClient xclient2 = (XSANClient) clientList2.elementAt(i);
			int j;
			// Clients are matched by getID. Reaching the end of clientList without a match means
			// xvd has a client outside the list, so an empty clientList gives true as soon as the
			// device has any client.
			for (j = 0; j < clientList.size(); ++j)
			{
				XSANClient xclient = (XSANClient) clientList.elementAt(j);
				if (xclient2.getID() == xclient.getID())
					break;
			}
			if (j >= clientList.size())
				return true;
		}

		return false;
	}

	/**
	 * Defaults: drives inside virtual libraries are excluded, and rows are inserted sorted by
	 * group.
	 */
	public int loadSANDevicesForAssignment(String strClientName)
	{
		return loadSANDevicesForAssignment(strClientName, false, true);
	}
	
	public int loadSANDevicesForAssignment(String strClientName, boolean includeDrivesInVLib, boolean addSorted)
	{
		boolean bLoad = false;

		// Same reload rule as loadSANDevices(String, int[]), but the rows come from
		// findAvailSANDevices.
		if (m_XVDevList.size() == 0)
			bLoad = true;
		else if ((strClientName != null) && (strClientName.length() > 0) && (!strClientName.equals(m_strClientName)))
			bLoad = true;

		if (bLoad)
		{
			m_strClientName = strClientName;
			findAvailSANDevices(m_strClientName, includeDrivesInVLib, addSorted);
		}

		return m_XVDevList.size();
	}
	
	/**
	 * The overloads chain down to the eight-argument version, adding one default at each step: no
	 * columns hidden, pdDeviceType -1 (no physical-device check), filterType DEVICE_TYPE_ALL, size
	 * and type shown, and the SCSI address hidden.
	 */
	public Vector getAvailSANDevices()
	{
		return getAvailSANDevices(false, false, false);
	}

	public Vector getAvailSANDevices(int pdDeviceType)
	{
		return getAvailSANDevices(false, false, false, pdDeviceType);
	}

	/**
	 * One flag hides the selection, client access and group columns together.
	 */
	public Vector getAvailSANDevices(boolean bNoSelection)
	{
		return getAvailSANDevices(bNoSelection, bNoSelection, bNoSelection);
	}

	public Vector getAvailSANDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup)
	{
		return getAvailSANDevices(bNoSelection, bNoClientAccess, bNoGroup, -1);
	}

	public Vector getAvailSANDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup, int pdDeviceType)
	{
		return getAvailSANDevices(bNoSelection, bNoClientAccess, bNoGroup, pdDeviceType, DEVICE_TYPE_ALL);
	}
	
	public Vector getAvailSANDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup, int pdDeviceType, int filterType)
	{
		return getAvailSANDevices(bNoSelection, bNoClientAccess, bNoGroup, pdDeviceType, filterType, true);
	}

	public Vector getAvailSANDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup, int pdDeviceType, int filterType, boolean showSize)
	{
		return getAvailSANDevices(bNoSelection, bNoClientAccess, bNoGroup, pdDeviceType, filterType, showSize, true);
	}
	public Vector getAvailSANDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup, int pdDeviceType, int filterType, boolean showSize, boolean showType)
	{
		return getAvailSANDevices(bNoSelection, bNoClientAccess, bNoGroup, pdDeviceType, filterType, showSize, showType, false);
	}
	
	/**
	 * Returns available SAN devices for normal assignment, not for resource group
	 * @param bNoSelection
	 * @param bNoClientAccess
	 * @param bNoGroup
	 */
	public Vector getAvailSANDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup, 
			int pdDeviceType, int filterType, boolean showSize, boolean showType, boolean showACSL)
	{
		// Display rows are built from optional columns in a fixed order: selection flag, name,
		// type text, SCSI address, size in MB, access text, group ID or None, and finally the
		// device ID. The ID is always the last element whatever flags are set.
		Vector vdevList = new Vector();

		if (m_XVDevList.size() > 0)
		{
			GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
			// hasCopyManager is true when option 17 of the GUI bridge reads 0. When it is false,
			// devices whose isCopyManager holds are hidden.
			boolean hasCopyManager = guisb.getOptionValue(17) == 0;
			XPhysicalDev xpd = null;
			for (int i = 0; i < m_XVDevList.size(); ++i)
			{
				Vector vdevInf = (Vector) m_XVDevList.elementAt(i);
				XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				if (validateFilterType(pdDeviceType, filterType, xvdev))
				{
					if (!hasCopyManager && xvdev.isCopyManager())
						continue;
					
					if (guisb.isEMC() && (pdDeviceType == -1) && isNonDiskType(filterType) && !(xvdev.isVirtualTapeLibrary() || xvdev.isVirtualTapeDrive()))
						continue;
					
					// Devices the user cannot write to are never offered.
					if (!hasResourceWriteAccess(xvdev))
						continue;
					
					Vector vdevRow = new Vector();

					if (!bNoSelection)
						vdevRow.add(vdevInf.elementAt(COL_SELECTED));
					vdevRow.add(xvdev.getName());
					if (showType)
						vdevRow.add(XmlUtil.getLogicalResourceTypeDisplayString(xvdev));
					if (showACSL)
					{
						// A device with no direct physical device, or one without a SCSI address,
						// shows an error dialog and is skipped. A list with several such devices
						// therefore raises one dialog per device while the rows are built.
						xpd = xvdev.getDirectPhysicalDev();
						if (xpd == null)
						{
							String errMsg = Util.formatMessage(CommonWizardStr.deviceMissingSegment_text, xvdev.getName() + "\t" + xvdev.getGuid() + "\t", "\t");
				        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
							continue;
						}
						else if (xpd.getSCSIAddress() == null)
						{
							String errMsg = Util.formatMessage(CommonWizardStr.deviceHasNoSCCIAddress_text, xvdev.getName() + "\t" + xvdev.getGuid() + "\t", "\t");
				        	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
							continue;
						}
						else
							vdevRow.add(xpd.getSCSIAddress().getSCSIAddressString());
					}
					if (showSize)
						vdevRow.add(new Long(WizardUtil.toMB(xvdev.getSize())));
					if (!bNoClientAccess)
						vdevRow.add(vdevInf.elementAt(COL_CLIENTACCESS));
					if (!bNoGroup)
						vdevRow.add(xvdev.getGroupSnapshotID() <= 0 ? CommonStr.None_text : String.valueOf(xvdev.getGroupSnapshotID()));

					vdevRow.add(new Integer(xvdev.getID()));
					vdevList.add(vdevRow);
				}
			}
		}

		return vdevList;
	}

	public Vector getAvailReplicationDevices(boolean bNoSelection, boolean bNoClientAccess, boolean bNoGroup)
	{
		Vector vdevList = new Vector();

		if (m_XVDevList.size() > 0)
		{
			// Same copy-manager rule as getAvailSANDevices, but keyed here on resource type 7
			// instead of isCopyManager.
			boolean hasCopyManager = ((GuiSANBridge) m_SANBridge.getUserObject()).getOptionValue(17) == 0;
			for (int i = 0; i < m_XVDevList.size(); ++i)
			{
				Vector vdevInf = (Vector) m_XVDevList.elementAt(i);
				XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				if (!hasCopyManager && xvdev.getType() == 7)
					continue;
				// Only writable devices that already have replication enabled, and for which
				// isQFSDriveOnly is false, are listed.
				if (!xvdev.isReplicationEnabled())
					continue;
				
				if (!hasResourceWriteAccess(xvdev))
					continue;
				if (xvdev.isQFSDriveOnly())
					continue;
				
				// Columns: optional selection flag, name, type text, size in MB, optional access
				// text, optional group name, then the device ID and the group ID as the last two
				// Integers.
				Vector vdevRow = new Vector();

				if (!bNoSelection)
					vdevRow.add(vdevInf.elementAt(COL_SELECTED));
				vdevRow.add(xvdev.getName());
				vdevRow.add(XmlUtil.getLogicalResourceTypeDisplayString(xvdev));
				vdevRow.add(new Long(WizardUtil.toMB(xvdev.getSize())));
				if (!bNoClientAccess)
					vdevRow.add(vdevInf.elementAt(COL_CLIENTACCESS));
				if (!bNoGroup)
					vdevRow.add(xvdev.getSnapshotGroupName());

				vdevRow.add(new Integer(xvdev.getID()));
				vdevRow.add(new Integer(xvdev.getGroupSnapshotID()));
				vdevList.add(vdevRow);
			}
		}

		return vdevList;
	}
	
	/**
	 * The public overloads differ only in their defaults: forSelection false, no client (so the
	 * per-type checks apply), snapshot filtering off and no exclusion list.
	 */
	public Vector getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter, boolean forSelection, boolean filterSnapshot)
	{
		return _getAvailDevicesForTarget(targetType, xvdSource, bFilter, forSelection, null, filterSnapshot);
	}
	
	public Vector getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter, boolean forSelection)
	{
		return _getAvailDevicesForTarget(targetType, xvdSource, bFilter, forSelection, null, false);
	}

	public Vector getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter)
	{
		return _getAvailDevicesForTarget(targetType, xvdSource, bFilter, false, null, false);
	}
	
	public Vector getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter, Vector VDsToFilter)
	{
		return _getAvailDevicesForTarget(targetType, xvdSource, bFilter, false, null, false, VDsToFilter);
	}
	
	public Vector getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter, boolean forSelection, XSANClient xclient)
	{
		return _getAvailDevicesForTarget(targetType, xvdSource, bFilter, forSelection, xclient, false);
	}

	/**
	 * Target types for which a missing snapshot resource can be filtered out when bFilterSnapshot
	 * is set.
	 */
	private static boolean isBatchTargetType(int targetType)
	{
		return ((targetType == TARGET_TYPE_TIMEMARK) ||
				(targetType == TARGET_TYPE_BACKUP) ||
				(targetType == TARGET_TYPE_REPLICATION));
	}
	
	private Vector _getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter, boolean forSelection, XSANClient xclient, boolean bFilterSnapshot)
	{
		return _getAvailDevicesForTarget(targetType, xvdSource, bFilter, forSelection, xclient, bFilterSnapshot, null);
	}
	/**
	 * Returns devices with their availability as targets of the given type
	 * @param targetType
	 * @param xvdSource
	 * @param bFilter if true filtering out devices with invalid availability values
	 * @param forSelection
	 * @param xclient
	 * @param bFilterSnapshot
	 * @param VDsToFilter devices to leave out
	 */
	private Vector _getAvailDevicesForTarget(int targetType, XVirtualDev xvdSource, boolean bFilter, boolean forSelection, XSANClient xclient, boolean bFilterSnapshot, Vector VDsToFilter)
	{
		Vector vdevList = new Vector();
		int nAvail = 0;

		if (m_XVDevList.size() > 0)
		{
			// Besides the availability filter, when bFilter is off the source itself is left out
			// by ID for snapcopy and snapshot-group targets. That branch reads xvdSource.getID(),
			// so those target types need a non-null source.
			for (int i = 0; i < m_XVDevList.size(); ++i)
			{
				Vector vdevInf = (Vector) m_XVDevList.elementAt(i);
				XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				
				// With a client, the group-by-client rule is used whatever targetType is. Without
				// one, getVDAvailability dispatches on targetType.
				nAvail = getVDAvailability(xvdSource, xvdev, targetType, xclient);

				// A row is kept when bFilter is off or the code is VD_AVAILABLE, and also for two
				// soft failures. SIZE_TOO_BIG is kept only for snapcopy targets.
				// SNAPSHOT_RESOURCE_NOT_CREATED is kept unless bFilterSnapshot is set for a batch
				// type. Every other non-zero code is dropped under bFilter. Example: a snapcopy
				// candidate larger in MB than the source gets SIZE_TOO_BIG and is still listed
				// with that text.
				if ((!bFilter || (nAvail == VD_AVAILABLE) ||
						(
							((nAvail != VTAPE_IN_EXPORT_JOB_QUEUE) || (targetType == TARGET_TYPE_REPLICATION))  && 
							((nAvail != SIZE_TOO_BIG) || (targetType == TARGET_TYPE_SNAPCOPY)) && 
							(!bFilterSnapshot || !isBatchTargetType(targetType) || (nAvail != SNAPSHOT_RESOURCE_NOT_CREATED)) &&
							((nAvail == VD_AVAILABLE) || (nAvail == SIZE_TOO_BIG) || (nAvail == SNAPSHOT_RESOURCE_NOT_CREATED))
						)) &&
						(((targetType != TARGET_TYPE_SNAPCOPY) && (targetType != TARGET_TYPE_SNAPSHOT_GROUP) && (targetType != TARGET_TYPE_SNAPSHOT_GROUP_FOR_CLIENT)) ||
							bFilter || (xvdev.getID() != xvdSource.getID())))
				{
					// Devices that appear in VDsToFilter, tested with Vector.contains, are
					// skipped.
					if (VDsToFilter != null)
					{
						boolean bSkip = false;
						for (int v = 0; v < VDsToFilter.size(); ++v)
						{
							if (VDsToFilter.contains(xvdev))
							{
								bSkip = true;
								break;
							}
						}
						if (bSkip)
							continue;
					}

					// The bridge is found through each device's own GUI node, so the shredding
					// rule follows the server that device belongs to.
					GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvdev.getUserObject());
					if (guisb.isTapeShreddingEnabled() && xvdev.getShreddingStatus() == 2)
						continue;	// skip tapes after shredding completed
					
					Vector vdevRow = new Vector();

					if (forSelection)
						vdevRow.add(vdevInf.elementAt(COL_SELECTED));
					vdevRow.add(xvdev.getName());
					vdevRow.add(new Long(xvdev.getSectors()));
					vdevRow.add(new Long(WizardUtil.toMB(xvdev.getSize())));
					// The RES_IN_OTHER_GROUP text is a template filled with the device's group ID
					// through Util.formatMessage. Every other code uses its text unchanged.
					if (nAvail == RES_IN_OTHER_GROUP)
						vdevRow.add(Util.formatMessage(getAvailabilityStr(nAvail), String.valueOf(xvdev.getGroupSnapshotID()), "\t"));
					else
						vdevRow.add(getAvailabilityStr(nAvail));

					vdevRow.add(new Integer(xvdev.getID()));
					vdevList.add(vdevRow);
				}
			}
		}

		return vdevList;
	}

	/**
	 * Row layout: optional selection flag, then the name. With showNameOnly, the ID follows as a
	 * String. Otherwise come the options text, the assigned client count, optional group
	 * availability text and the ID as an Integer. The options text joins the labels of each
	 * enabled timemark, backup, replication and cache option with ", ", or is None_text when none
	 * is on.
	 */
	public Vector getDeviceRowForGroup(Vector vdevInf, XSnapshotGroup xsg, Vector groupClients, int resourceType, boolean forSelection, boolean showAvailability, boolean showNameOnly )
	{
		String availStr;
		XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
		Vector vdevRow = new Vector();

		if (forSelection)
			vdevRow.add(vdevInf.elementAt(COL_SELECTED));
		vdevRow.add(xvdev.getName());

		if (showNameOnly)
			vdevRow.add(String.valueOf(xvdev.getID()));
		else
		{
			String optionStr = "";

			if (xvdev.isTimemarkEnabled())
				optionStr += CommonWizardStr.TimeMarkOption_text;
			if (xvdev.isBackupEnabled()) 
				optionStr += (optionStr.length() > 0 ? ", " : "") + CommonWizardStr.BackupOption_text;
			if (xvdev.isReplicationEnabled())
				optionStr += (optionStr.length() > 0 ? ", " : "") + CommonWizardStr.ReplicationOption_text;
			if (xvdev.isCacheEnabled())
				optionStr += (optionStr.length() > 0 ? ", " : "") + CommonWizardStr.CacheOption_text;

			if (optionStr.length() == 0)
				optionStr = CommonWizardStr.None_text;
			vdevRow.add(optionStr);

			vdevRow.add(new Integer(xvdev.getAssignedClientCount()));
			
			if (showAvailability)
			{
				// Availability is recomputed for each row against the group and the client list
				// passed in.
				int nAvail = getVDAvailabilityForSnapshotGroup(xsg, resourceType, xvdev, groupClients);
				availStr = SANDeviceList.getGroupAvailabilityStr(nAvail);
				vdevRow.add(availStr);
			}
			
			vdevRow.add(new Integer(xvdev.getID()));
		}

		return vdevRow;
	}
	
	public Vector getAvailResourcesForGroup(XSnapshotGroup xsg,  boolean forSelection, boolean bFilter,int resourceType, boolean showAvailability,  boolean showNameOnly, Vector groupClientList)
	{
		return getAvailResourcesForGroup(xsg, forSelection, bFilter ? FILTER_TYPE_WARNING : FILTER_TYPE_NONE, resourceType, showAvailability, showNameOnly, groupClientList);
	}

	/**
	 * Returns available resources for adding to resource group
	 * @param xsg
	 * @param forSelection
	 * @param filterType
	 * @param resourceType
	 */
	public Vector getAvailResourcesForGroup(XSnapshotGroup xsg,  boolean forSelection, int filterType,int resourceType, boolean showAvailability,  boolean showNameOnly, Vector groupClientList)
	{
		Vector vdevList = new Vector();
		int nAvail = 0;

		Vector groupClients = null;
		// An explicit client list takes the place of the group's assigned clients for every
		// availability check below.
		if (groupClientList != null)
			groupClients = groupClientList;
		else
			groupClients = xsg.getAssignedClients();
		
		// Unknown filter values fall back to FILTER_TYPE_WARNING.
		if (filterType != FILTER_TYPE_NONE && filterType != FILTER_TYPE_WARNING && filterType != FILTER_TYPE_ERROR)
			filterType = FILTER_TYPE_WARNING;
			
			
		if (m_XVDevList.size() > 0)
		{
			for (int i = 0; i < m_XVDevList.size(); ++i)
			{
				Vector vdevInf = (Vector) m_XVDevList.elementAt(i);
				XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				// Direct devices are never offered for a group.
				if (xvdev.isDirectDevice())
					continue;
					
				nAvail = getVDAvailabilityForSnapshotGroup(xsg, resourceType, xvdev, groupClients);

				// FILTER_TYPE_NONE lists every device of the requested resource type whatever its
				// code. WARNING lists only VD_AVAILABLE devices. ERROR also lists devices whose
				// code canBeSynchronizedToJoinGroup accepts. Example: RES_TIMEMARK_DISABLED passes
				// ERROR but not WARNING, while RES_IN_OTHER_GROUP passes neither.
				if ((filterType == FILTER_TYPE_NONE && xvdev.getType() == resourceType) ||
						(filterType == FILTER_TYPE_WARNING && nAvail == VD_AVAILABLE) ||
						(filterType == FILTER_TYPE_ERROR && (nAvail == VD_AVAILABLE || canBeSynchronizedToJoinGroup(nAvail))))
				{
					Vector vdevRow = getDeviceRowForGroup(vdevInf, xsg, groupClients, resourceType, forSelection, showAvailability, showNameOnly);
					vdevList.add(vdevRow);
				}
			}
		}

		return vdevList;
	}
	
	public Vector getAvailResourcesForGroup(XSnapshotGroup xsg,  boolean forSelection, boolean bFilter,int resourceType, boolean showAvailability, Vector groupClientList)
	{
		return getAvailResourcesForGroup(xsg, forSelection, bFilter, resourceType, showAvailability, false, groupClientList);
	}
	
	/**
	 * Returns rows of the selected devices of the given resource type for a resource group
	 * @param xsg
	 * @param resourceType
	 */
	public Vector getSelectedResourcesForGroup(XSnapshotGroup xsg,  int resourceType)
	{
		Vector vdevList = new Vector();
		Boolean bSelected;

		Vector groupClients = xsg.getAssignedClients();
		if (m_XVDevList.size() > 0)
		{
			for (int i = 0; i < m_XVDevList.size(); ++i)
			{
				Vector vdevInf = (Vector) m_XVDevList.elementAt(i);
				XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				bSelected = (Boolean) vdevInf.elementAt(COL_SELECTED);

				// Only rows that are selected and of the requested type are returned.
				// getDeviceRowForGroup is called with selection and availability off, so those
				// columns are absent.
				if (bSelected && xvdev.getType() == resourceType)
				{
					Vector vdevRow = getDeviceRowForGroup(vdevInf, xsg, groupClients, resourceType, false, false, false);
					vdevList.add(vdevRow);
				}
			}
		}

		return vdevList;
	}
	
	/**
	 * Marks the first row with this ID. The access text is replaced only when strAccess is
	 * non-empty, so null or an empty string keeps the current access.
	 */
	public void selectSANDevice(int devID, String strAccess, boolean bSelect)
	{
		XVirtualDev xvdev;
		Vector vdevInf;

		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			if (xvdev.getID() == devID)
			{
				vdevInf.setElementAt(new Boolean(bSelect), COL_SELECTED);
				if ((strAccess != null) && (strAccess.length() > 0))
					vdevInf.setElementAt(strAccess, COL_CLIENTACCESS);
				break;
			}
		}
	}
	
	public void selectAllResources()
	{
		selectAllResources(true);
	}

	public void UnSelectAllResources()
	{
		selectAllResources(false);
	}

	/**
	 * Sets the flag on every row, whatever its type.
	 */
	private void selectAllResources(boolean bSelect)
	{	
		XVirtualDev xvdev;
		Vector vdevInf;

		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			vdevInf.setElementAt(new Boolean(bSelect), COL_SELECTED);
		}
	}

	/**
	 * Returns the selected devices themselves, in list order.
	 */
	public Vector getSelectedVirtualDevices()
	{
	    Vector returnList = new Vector();
		Vector vdevInf;
		Boolean bSelected;

		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			bSelected = (Boolean) vdevInf.elementAt(COL_SELECTED);
			if (bSelected)
			{
			    XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			    returnList.add(xvdev);
			}
		}
		return returnList;
	}
	
	/**
	 * Returns null when nothing is selected.
	 */
	public XVirtualDev getFirstSelectedVirtualDev()
	{
		Vector vdevInf;
		Boolean bSelected;

		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			bSelected = (Boolean) vdevInf.elementAt(COL_SELECTED);
			if (bSelected)
			{
			    XVirtualDev xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			    return xvdev;
			}
		}
		return null;
	}
	
	/**
	 * Defaults: client access and group columns shown, no disk filter, size and type shown, SCSI
	 * address hidden.
	 */
	public Vector getSelectedSANDevices()
	{
		return getSelectedSANDevices(false, DEVICE_TYPE_ALL);
	}
	
	public Vector getSelectedSANDevices(boolean bNoClientAccess)
	{
		return getSelectedSANDevices(bNoClientAccess, DEVICE_TYPE_ALL);
	}

	public Vector getSelectedSANDevices(boolean bNoClientAccess, int filterType )
	{
		return getSelectedSANDevices(bNoClientAccess, filterType, true);
	}
	public Vector getSelectedSANDevices(boolean bNoClientAccess, int filterType, boolean showSize)
	{
		return getSelectedSANDevices(bNoClientAccess, filterType, showSize, true);
	}
	
	public Vector getSelectedSANDevices(boolean bNoClientAccess, int filterType, boolean showSize, boolean showType)
	{
		return getSelectedSANDevices(bNoClientAccess, filterType, showSize, showType, false);
	}
	/**
	 * Only DEVICE_TYPE_DISK and DEVICE_TYPE_NONDISK filter here, by whether getDeviceType is 0.
	 * Any other filterType, the VTL values included, keeps every selected row.
	 */
	public Vector getSelectedSANDevices(boolean bNoClientAccess, int filterType, boolean showSize, boolean showType, boolean showACSL)
	{
		Vector vdevList = new Vector();
		XVirtualDev xvdev;
		Vector vdevInf;
		Boolean bSelected;
		Vector vdevRow;
		XPhysicalDev xpd = null;
		
		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			bSelected = (Boolean) vdevInf.elementAt(COL_SELECTED);
			if (bSelected)
			{
				xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				if (filterType == DEVICE_TYPE_DISK && xvdev.getDeviceType() != 0)	// skip nondisk resources
					continue;
				if (filterType == DEVICE_TYPE_NONDISK && xvdev.getDeviceType() == 0)
					continue;

				vdevRow = new Vector();
				vdevRow.add(xvdev.getName());
				if (showType)
					vdevRow.add(XmlUtil.getLogicalResourceTypeDisplayString(xvdev));
				if (showACSL)
				{
					xpd = xvdev.getDirectPhysicalDev();
					// Unlike getAvailSANDevices, a missing physical device or SCSI address gives
					// an empty cell instead of a dialog.
					vdevRow.add((xpd == null || xpd.getSCSIAddress() == null) ? "" : xpd.getSCSIAddress().getSCSIAddressString());
				}
				if (showSize)
					vdevRow.add(new Long(WizardUtil.toMB(xvdev.getSize())));

				// The access and group columns are shown or hidden together under bNoClientAccess.
				if (!bNoClientAccess)
				{
					vdevRow.add(vdevInf.elementAt(COL_CLIENTACCESS));
					vdevRow.add(xvdev.getGroupSnapshotID() <= 0 ? CommonStr.None_text : String.valueOf(xvdev.getGroupSnapshotID()));
				}

				vdevRow.add(new Integer(xvdev.getID()));
				vdevList.add(vdevRow);
			}
		}

		return vdevList;
	}

	public int getSelectedSANDeviceCount()
	{
		return getSelectedSANDeviceCount(0);
	}
	
	/**
	 * resourceType 0 counts every selected row; any other value counts only selected rows of that
	 * type.
	 */
	public int getSelectedSANDeviceCount(int resourceType)
	{
		int nCount = 0;
		Vector vdevInf;
		Boolean bSelected;
		XVirtualDev xvdev;

		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			bSelected = (Boolean) vdevInf.elementAt(COL_SELECTED);
			xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			if (bSelected && ((resourceType == 0) || xvdev.getType() == resourceType))
				++nCount;
		}

		return nCount;
	}

	public int[] getSelectedSANDeviceIDs()
	{	
		return getSelectedSANDeviceIDs(0);
	}

	public int[] getSelectedSANDeviceIDs(int resourceType)
	{
		// The count is taken first so the array is sized exactly. With nothing selected the result
		// is null, not an empty array, so callers must check for null.
		int nCount = getSelectedSANDeviceCount(resourceType);
		if (nCount == 0)
			return null;

		int[] vids = new int[nCount];
		XVirtualDev xvdev;
		Vector vdevInf;
		Boolean bSelected;

		nCount = 0;
		for (int i = 0; i < m_XVDevList.size(); ++i)
		{
			vdevInf = (Vector) m_XVDevList.elementAt(i);
			bSelected = (Boolean) vdevInf.elementAt(COL_SELECTED);
			if (bSelected)
			{
				xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
				if ((resourceType == 0) || (xvdev.getType() == resourceType))
					vids[nCount++] = xvdev.getID();
			}
		}

		return vids;
	}


	public int getSANDeviceCount()
	{
		return m_XVDevList.size();
	}

	/**
	 * Returns the stored row itself, so changing it changes the list. An index out of range gives
	 * null.
	 */
	public Vector getSANDeviceAt(int index)
	{

		if ((index >= 0) && (index < m_XVDevList.size()))
			return (Vector) m_XVDevList.elementAt(index);
		else
			return null;
	}

	/**
	 * Linear search by device ID that returns the stored row, or null when no row matches.
	 */
	public Vector findSANDeviceByID(int devID)
	{
		Vector vdevInf;
		XVirtualDev xvdev;

		int nCount = getSANDeviceCount();
		for (int i = 0; i < nCount; ++i)
		{
			vdevInf = getSANDeviceAt(i);
			xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			if (xvdev.getID() == devID)
				return vdevInf;
		}

		return null;
	}

	/**
	 * Same search as findSANDeviceByID, but returns the device instead of the row.
	 */
	public XVirtualDev mapXSANDevice(int SANDevID)
	{
		Vector vdevInf;
		XVirtualDev xvdev;

		int nCount = getSANDeviceCount();
		for (int i = 0; i < nCount; ++i)
		{
			vdevInf = getSANDeviceAt(i);
			xvdev = (XVirtualDev) vdevInf.elementAt(COL_VDEV);
			if (xvdev.getID() == SANDevID)
				return xvdev;
		}

		return null;
	}
	
	/**
	 * Replaces the state filter used by the next findSANDevices run. A null argument is ignored,
	 * so the previous flags stay. The array reference is kept as given.
	 */
	public void setDeviceStatusFlags(int[] flags)
	{
		if (flags != null)
			m_deviceStates = flags;
	}
	
	/**
	 * Builds a comma-separated list of IDs: every SAN resource when resourceType is 1, every NAS
	 * resource otherwise. Example: IDs 3, 7 and 12 give "3,7,12". A null bridge, or a bridge with
	 * no devices, gives an empty string.
	 */
	public static String getActiveResIDs(XSANBridge bridge, int resourceType)
	{
		String strIDs = "";
		if (bridge == null)
			return strIDs;

		XVirtualDev vdev = null;
		Enumeration enumVD = null;

		bridge.getLogicalResources();
        if(resourceType == 1)
        	enumVD = bridge.getLogicalResources().getSANResources().enumVirtualDevs();
        else
        	enumVD = bridge.getLogicalResources().getNASResources().enumVirtualDevs();

        while (enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev) enumVD.nextElement();
			strIDs += ((strIDs.length() > 0) ? "," : "") + new Integer(vdev.getID()).toString();
		}

		return strIDs;
	}

	public static boolean isSANDeviceInGroup(XVirtualDev vdev)
	{
		return false;
	}
	
	public static String getGroupID(XVirtualDev vdev)
	{
		return null;	
	}
	
	public static boolean isGroupParent(XVirtualDev vdev)
	{
		return false;
	}
	
	public static boolean isGroupChild(XVirtualDev vdev)
	{
		return false;
	}
	
	public static XVirtualDev getGroupParent(String strGuid, XSANBridge xsb)
	{
		return null;
	}
	
	public static int getSANDeviceGroupCount(XVirtualDev sanDev)
	{
		return 0;	
	}

	public static Vector getSANDevicesInSameGroup( XVirtualDev sanDev)
	{
		return null;
	}
	
	/**
	 * Adds a connection for each device in the list, with the access text converted by
	 * XmlUtil.getAccessInt. It stops at the first failure and returns 1049, leaving earlier
	 * connections in place. It also returns 1049 when no list is found, and 0 when every
	 * connection was added.
	 */
	public static int assignSANDeviceGroupToClient(XSANClient xClient, XVirtualDev vdev, String strAccess)
	{
		Vector vdevList = getSANDevicesInSameGroup(vdev);
		if (vdevList == null)
			return 1049;

		for (int i = 0; i < vdevList.size(); ++i)
		{
			XVirtualDev xvdev = (XVirtualDev) vdevList.elementAt(i);
			if (((ISANClient) xClient.getUserObject()).addVirtualDevConnection(xvdev, XmlUtil.getAccessInt(strAccess)) == false)
				return 1049;
		}

		return 0;
	}
	
	/**
	 * Same flow as assignSANDeviceGroupToClient, but adds Fibre Channel devices through the given
	 * WWPN pair.
	 */
	public static int assignFCDeviceGroupToClient(XSANClient xClient, XVirtualDev vdev, String strAccess, XWWPNPair wwpnPair)
	{
		Vector vdevList = getSANDevicesInSameGroup(vdev);
		if (vdevList == null)
			return 1049;

		for (int i = 0; i < vdevList.size(); ++i)
		{
			XVirtualDev xvdev = (XVirtualDev) vdevList.elementAt(i);
			if (((ISANClient) xClient.getUserObject()).addFibreChannelDevice(xvdev, XmlUtil.getAccessInt(strAccess), wwpnPair) == false)
				return 1049;
		}

		return 0;
	}

	public static XVirtualDev locateSANDevice(int nSANDevID, XSANBridge bridge)
	{
		return bridge.getVirtualDev(nSANDevID);
	}
	
	/**
	 * Finds devices for adding to resource group
	 */
	private int findResourcesForGroup(int resourceType)
	{
		Vector xvdevInf;
		XVirtualDev vdev;
		Enumeration enumVD;
		
		int[] types = null;

		if (m_SANBridge == null)
			return 0;
		
		// resourceType 0 loads types 1 and 2. The list is cleared and refilled with unselected
		// default-access rows, skipping devices for which isQFSDriveOnly holds. Unlike
		// findSANDevices, no state or client filter is applied.
		if (resourceType == 0)
		{
			types = new int[2];
			types[0] = 1;
			types[1] = 2;
		}
		else
		{
			types = new int[1];
			types[0] = resourceType;
		}

        m_XVDevList.removeAllElements();
        
        XLogicalResources xlr = m_SANBridge.getLogicalResources();
		enumVD = xlr.enumVirtualDevs(types);
		while (enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev) enumVD.nextElement();
			if (vdev.isQFSDriveOnly())
				continue;
			
			xvdevInf = new Vector();
			xvdevInf.add(vdev);
			xvdevInf.add(new Boolean(false));	// not selected
			xvdevInf.add(XmlConfigStr.default_access_text);
			
			m_XVDevList.add(xvdevInf);
		}
		
		return 0;
	}

	/**
	 * Rebuilds the list from the group's members, looking each one up on this bridge by member ID.
	 * An empty group leaves the list empty.
	 */
	private int findResourcesForGroup(XSnapshotGroup xsg)
	{
		Vector xvdevInf;
		XVirtualDev vdev;
		
		Enumeration enumIS;

		if (m_SANBridge == null)
			return 0;
		
        m_XVDevList.removeAllElements();
        if (xsg.getSnapshotGroupMemberCount() == 0)
        	return 0;
        
		enumIS = xsg.enumSnapshotGroupMembers();
		while(enumIS.hasMoreElements())
		{
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember) enumIS.nextElement();
			vdev = m_SANBridge.getVirtualDev(xsgm.getID());
			if (vdev.isQFSDriveOnly())
				continue;
			
			xvdevInf = new Vector();
			xvdevInf.add(vdev);
			xvdevInf.add(new Boolean(false));	// not selected
			xvdevInf.add(XmlConfigStr.default_access_text);
			
			m_XVDevList.add(xvdevInf);
		}
		
		return 0;
	}

	/**
	 * Finds devices of the given types that are not yet assigned to the client
	 * @param strClientName
	 * @param resourceTypes
	 */
	private int findSANDevices(String strClientName, int[] resourceTypes)
	{
		Vector xvdevInf, vdcList = new Vector();
		XVirtualDev vdev;
		Integer vID;
		XVirtualDevConnection vdc;
	
		Enumeration enumVD, enumVDC;

		if (m_SANBridge == null)
			return 0;
		
        m_XVDevList.removeAllElements();
        
        // The IDs of the client's existing connections are collected first. Each device of the
        // requested types is then kept only if its ID is not among them, its state matches
        // m_deviceStates, its snapshot resource passes the optional check, and isQFSDriveOnly is
        // false.
        if ((strClientName != null) && (strClientName.length() > 0))
        {
         	// The getClient result is used directly, so a non-empty name must belong to a client
         	// on this bridge.
         	XSANClient xclient = m_SANBridge.getClient(strClientName);
            enumVDC = xclient.enumVirtualDevConnections();
            vdc = null;
            while(enumVDC.hasMoreElements())
            {
            	vdc = (XVirtualDevConnection) enumVDC.nextElement();
            	vdcList.add(new Integer(vdc.getID()));
            }
        }
        
        XLogicalResources xlr = m_SANBridge.getLogicalResources();
		enumVD = xlr.enumVirtualDevs(resourceTypes);
		boolean bFound = false;
		while (enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev) enumVD.nextElement();
			
			if ((strClientName != null) && (strClientName.length() > 0))
			{
				bFound = false;
				for (int i = 0; i < vdcList.size(); ++i)
				{
					vID = (Integer) vdcList.elementAt(i);
					if (vdev.getID() == vID.intValue())
					{
						bFound = true;	// skip if the vdev is already assigned
						break;
					}
				}
			}
			
			
			if ((!bFound) && isDeviceStateMatch(vdev, m_deviceStates) && 
					validateSnapshotResource(vdev, isSnapshotResourceCheckingEnabled()) && 
					(!vdev.isQFSDriveOnly()))	// check state of snapshot resource if enabled
			{
				xvdevInf = new Vector();
				xvdevInf.add(vdev);
				xvdevInf.add(new Boolean(false));	// not selected
				xvdevInf.add(XmlConfigStr.default_access_text);
				
				m_XVDevList.add(xvdevInf);
			}
		}
		
		return 0;
	}
	
	/**
	 * Inserts the row in order. A device with a group ID above 0 goes before the first row that
	 * has a larger group ID, or the same group ID and a name that sorts after it ignoring case. A
	 * device without a group goes before the first row whose name sorts after it, whatever that
	 * row's group. Otherwise the row is appended. Example: with rows [group 2 "x", group 5 "a"], a
	 * new group 3 device lands between them, and a new group 5 "m" device lands at the end.
	 */
	private void addSortedByGroup(Vector vdevList, Vector vdevRow)
	{
		XVirtualDev newVD = (XVirtualDev) vdevRow.elementAt(COL_VDEV);
		for (int i = 0; i < vdevList.size(); ++i)
		{
			Vector row = (Vector) vdevList.elementAt(i);
			XVirtualDev currVD = (XVirtualDev) row.elementAt(COL_VDEV);
			if (newVD.getGroupSnapshotID() > 0)
			{
				if ((newVD.getGroupSnapshotID() == currVD.getGroupSnapshotID() && newVD.getName().compareToIgnoreCase(currVD.getName()) < 0) ||
						newVD.getGroupSnapshotID() < currVD.getGroupSnapshotID())
				{
					vdevList.add(i, vdevRow);
					return;
				}
			}
			else	// no group number, so order by name
			{
				if (newVD.getName().compareToIgnoreCase(currVD.getName()) < 0)
				{
					vdevList.add(i, vdevRow);
					return;
				}
			}
		}
		
		vdevList.add(vdevRow);
	}
	
	
	/**
	 * Loads the VTL resources released from the local system as unselected rows with non-exclusive
	 * write access, and marks that VTL items are present. A null or empty list adds nothing and
	 * leaves the flag unchanged.
	 */
	int findAvailDevicesForVTLLocalSystem(boolean includeDrivesInVLib, boolean addSorted)
	{
		Vector vdevInf;
		Vector vdList = m_SANBridge.getVTLResReleasedFromLocalSystem();
		
		if ((vdList == null) || (vdList.size() == 0))
			return 0;
		
		m_containAnyVLibOrVDrives = true;
		
		for (int i = 0; i < vdList.size(); ++i)
		{
			XVirtualDev vdev = (XVirtualDev) vdList.elementAt(i);
						
			vdevInf = new Vector();
			vdevInf.add(vdev);
			vdevInf.add(new Boolean(false));
			vdevInf.add(XmlConfigStr.Write_non_excl_access_text);
			
			if (addSorted)
				addSortedByGroup(m_XVDevList, vdevInf);
			else
				m_XVDevList.add(vdevInf);
		}
		
		return 0;
	}

	/**
	 * Finds devices that are available for assignment to the client
	 * @param strClientName
	 * @param includeDrivesInVLib
	 * @param addSorted
	 */
	private int findAvailSANDevices(String strClientName, boolean includeDrivesInVLib, boolean addSorted)
	{
		Vector xvdevInf;
		XVirtualDev vdev;
		Enumeration enumAvailVDs = null;
	
		// The flag is reset before any early return, so a call that finds nothing reports no VTL
		// items.
		m_containAnyVLibOrVDrives = false;
		if (m_SANBridge == null)
			return 0;
		
		// This method is reached only from loadSANDevicesForAssignment. There, a null or empty
		// name means the list was empty, so the delegated load does run.
		if (strClientName == null || strClientName.length() == 0)
		{
			loadSANDevices(strClientName); // this will load all SAN devices since we search through all devices that are not
			return 0;				  	   // assigned to any client.
		}
        
		// Hosted backup clients only get the VTL resources released from the local system. The
		// list is cleared before they are loaded.
		if (XmlUtil.isHostedBackupClient(m_SANBridge, strClientName))
		{
			m_XVDevList.removeAllElements();
			return findAvailDevicesForVTLLocalSystem(includeDrivesInVLib, addSorted);
		}
			
        // The client is looked up through the client list and used directly, so the name must
        // exist.
        XSANClient xsc = m_SANBridge.getSANClientList().getClient(strClientName);
        boolean bGenericFCC = xsc.isGenericFCClient();
        m_XVDevList.removeAllElements();
        
		enumAvailVDs = m_SANBridge.enumAvailVirtualDevices(strClientName, includeDrivesInVLib);
		if (enumAvailVDs != null)
		{		
			while (enumAvailVDs.hasMoreElements())
			{
				vdev = (XVirtualDev) enumAvailVDs.nextElement();

				// Any virtual tape library, or any virtual tape drive that is not standalone, sets
				// the VTL flag.
				if (vdev.isVirtualTapeLibrary() || (vdev.isVirtualTapeDrive() && !vdev.isStandaloneVirtualTapeDrive()))
					m_containAnyVLibOrVDrives = true;
					

				xvdevInf = new Vector();
				xvdevInf.add(vdev);
				xvdevInf.add(new Boolean(false));	// not selected
				if (m_SANBridge.isTLEClient(xsc))
					xvdevInf.add(XmlConfigStr.Write_access_text);
				else if (!bGenericFCC && vdev.getDeviceType() == 0)
					xvdevInf.add(XmlConfigStr.default_access_text);
				else
					xvdevInf.add(XmlConfigStr.Write_non_excl_access_text);
				
				// With addSorted, rows are placed by group and name through addSortedByGroup;
				// otherwise they keep enumeration order.
				if (addSorted)
					addSortedByGroup(m_XVDevList, xvdevInf);
				else
					m_XVDevList.add(xvdevInf);
			}
		}
		
		return 0;
	}

	public boolean containAnyVLibOrVDrives()
	{

		return m_containAnyVLibOrVDrives;
	}

	/**
	 * Compare vdev status with desired states
	 * @param xvdev
	 * @param flags
	 */
	private boolean isDeviceStateMatch(XVirtualDev xvdev, int[] flags)
	{
		// Null flags match every device. Otherwise one matching flag is enough, and unknown values
		// are ignored. Example: {3, 4} keeps every device except one that is online but
		// incomplete.
		if (flags == null)
			return true;
		
		for (int i = 0; i < flags.length; ++i)
		{
			switch (flags[i])
			{
			case 3:	// online
				if (xvdev.isOnline() && !xvdev.isIncomplete())
					return true;
				break;
			case 4:	// offline
				if (!xvdev.isOnline())
					return true;
				break;
			default:
				break;
			}
		}
		
		return false;
	}

	
	public static int getVDAvailability(XVirtualDev xvdSource, XVirtualDev xvd, int targetType, XSANClient xclient)
	{
		// A client switches to the group-by-client rule regardless of targetType.
		if (xclient == null)
			return getVDAvailability(xvdSource, xvd, targetType);
		else
			return getVDAvailabilityForSnapshotGroupByClient(xvdSource, xvd, xclient);
	}
	
	/**
	 * Plain dispatch on targetType. Types without a branch, such as
	 * TARGET_TYPE_SNAPSHOT_GROUP_FOR_CLIENT, report VD_AVAILABLE.
	 */
	public static int getVDAvailability(XVirtualDev xvdSource, XVirtualDev xvd, int targetType)
	{
		if (targetType == TARGET_TYPE_SNAPCOPY)
			return getVDAvailabilityForSnapcopy(xvdSource, xvd);
		else if (targetType == TARGET_TYPE_REPLICA)
			return getVDAvailabilityForReplica(xvdSource, xvd);
		else if (targetType == TARGET_TYPE_SNAPSHOT_GROUP)
			return getVDAvailabilityForSnapshotGroup(xvdSource, xvd);
		else if (targetType == TARGET_TYPE_SNAPSHOT_RES)
			return getVDAvailabilityForSnapshotRes(xvd);
		else if (targetType == TARGET_TYPE_CACHE_RES)
			return getVDAvailabilityForCacheRes(xvd);
		else if (targetType == TARGET_TYPE_HOTZONE_RES)
			return getVDAvailabilityForHotZoneRes(xvd);
		else if (targetType == TARGET_TYPE_TIMEMARK)
			return getVDAvailabilityForTimeMark(xvd);
		else if (targetType == TARGET_TYPE_BACKUP)
			return getVDAvailabilityForBackup(xvd);
		else if (targetType == TARGET_TYPE_REPLICATION)
			return getVDAvailabilityForReplication(xvd);
		else if (targetType == TARGET_TYPE_MIRROR)
			return getVDAvailabilityForMirror(xvd);
		else if (targetType == TARGET_TYPE_MIRROR_TARGET)
			return getVDAvailabilityForMirrorTarget(xvdSource, xvd);
		else if (targetType == TARGET_TYPE_RELOCATE)
			return getVDAvailabilityForRelocate(xvdSource, xvd);
		else
			return VD_AVAILABLE;
	}

	/**
	 * Check if a virtual disk can be enabled for snapshot
	 * @param xvd
	 */
	public static int getVDAvailabilityForSnapshotRes(XVirtualDev xvd)
	{

		// The checks run in a fixed order, and the first failure decides the code: null device,
		// write access, virtual disk, isQFSDrive, resource type 1 or 2, and finally whether
		// snapshot is already on. A null xvd reports INVALID_RESOURCE_TYPE.
		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;

		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
		
		if ((xvd.getType() != 1) && (xvd.getType() != 2))
			return INVALID_RESOURCE_TYPE;

		if (xvd.isSnapshotEnabled())
			return SNAPSHOT_RESOURCE_ENABLED;

		return VD_AVAILABLE;
	}

	/**
	 * Check if a virtual disk can be enabled for cache
	 * @param xvd
	 */
	public static int getVDAvailabilityForCacheRes(XVirtualDev xvd)
	{
		// Same order as the snapshot check, with one extra step: a device in a snapshot group gets
		// FOR_GROUP_CACHE_ONLY before its type is checked.
		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;
		
		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
	
		if (xvd.isInSnapshotGroup())
			return FOR_GROUP_CACHE_ONLY;
		
		if ((xvd.getType() != 1) && (xvd.getType() != 2))
			return INVALID_RESOURCE_TYPE;

		if (xvd.isCacheEnabled())
			return CACHE_RESOURCE_ENABLED;

		return VD_AVAILABLE;
	}
	
	/**
	 * Check if a virtual disk can be enabled for HotZone
	 * @param xvd
	 */
	public static int getVDAvailabilityForHotZoneRes(XVirtualDev xvd)
	{

		// Same order as the snapshot check, ending with whether hot zone is already enabled.
		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;

		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
		
		if ((xvd.getType() != 1) && (xvd.getType() != 2))
			return INVALID_RESOURCE_TYPE;

		if (xvd.isHotZoneEnabled())
			return HOTZONE_RESOURCE_ENABLED;

		return VD_AVAILABLE;
	}
	
	/**
	 * Check if mirror can be enabled on a virtual disk 
	 * @param xvd
	 */
	public static int getVDAvailabilityForMirror(XVirtualDev xvd)
	{
		// Same order as the snapshot check, ending with MIRROR_CREATED when the disk already has a
		// mirror.
		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;

		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
		
		if ((xvd.getType() != 1) && (xvd.getType() != 2))
			return INVALID_RESOURCE_TYPE;

		if (xvd.hasMirror())
			return MIRROR_CREATED;
		
		return VD_AVAILABLE;
	}
	
	/**
	 * Check if a virtual disk can be enabled for timemark
	 * @param xvd
	 */
	public static int getVDAvailabilityForTimeMark(XVirtualDev xvd)
	{

		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;
		
		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
	
		if ((xvd.getType() != 1) && (xvd.getType() != 2))
			return INVALID_RESOURCE_TYPE;

		// The already-enabled state is checked before the snapshot prerequisite, so a disk with
		// timemark on reports RESOURCE_TIMEMARK_ENABLED even when it has no snapshot resource.
		if (xvd.isTimemarkEnabled())
			return RESOURCE_TIMEMARK_ENABLED;

		if (xvd.isSnapshotEnabled() == false)
			return SNAPSHOT_RESOURCE_NOT_CREATED;

		return VD_AVAILABLE;
	}

	/**
	 * Check if backup can be enabled on a virtual disk 
	 * @param xvd
	 */
	public static int getVDAvailabilityForBackup(XVirtualDev xvd)
	{
		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;
		
		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
	
		if ((xvd.getType() != 1) && (xvd.getType() != 2))
			return INVALID_RESOURCE_TYPE;

		// As with timemark, the enabled state is reported ahead of a missing snapshot resource.
		if (xvd.isBackupEnabled())
			return RESOURCE_BACKUP_ENABLED;

		if (xvd.isSnapshotEnabled() == false)
			return SNAPSHOT_RESOURCE_NOT_CREATED;

		return VD_AVAILABLE;
	}

	/**
	 * Check if replication can be enabled on a virtual disk 
	 * @param xvd
	 */
	public static int getVDAvailabilityForReplication(XVirtualDev xvd)
	{
		if (xvd == null)
			return INVALID_RESOURCE_TYPE;

		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (!xvd.isVirtualDisk())
			return INVALID_CATEGORY;
		
		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
	
		// Type 24 is accepted here in addition to 1 and 2. The tape rules below apply only when
		// isTape holds.
		if ((xvd.getType() != 1) && 
				(xvd.getType() != 2) &&
				(xvd.getType() != 24))
			return INVALID_RESOURCE_TYPE;

		if (xvd.isReplicationEnabled())
			return RESOURCE_REPLICATION_CONFIGURED;
		
		if (xvd.isTape() && xvd.isAutoArchiveEnabled())
			return RESOURCE_AUTOARCHIVE_CONFIGURED;
		
		// A snapshot resource is required only for non-tape devices. Tapes are checked instead for
		// auto-archive, a queued export job and a scheduled deletion.
		if (!xvd.isTape() && (xvd.isSnapshotEnabled() == false))
			return SNAPSHOT_RESOURCE_NOT_CREATED;
		
		if (xvd.isTape() && GuiUtil.isTapeInExportJobQueue(xvd))
			return VTAPE_IN_EXPORT_JOB_QUEUE;
		
		if (xvd.isTape() && GuiUtil.isTapeScheduledForDeletion(xvd))
			return VTAPE_SCHEDULED_FOR_DELETION;
		
		return VD_AVAILABLE;
	}
	
	/**
	 * Check if a disk can be used as a disk to relocate to
	 * @param xvdSource
	 * @param xvd
	 */
	public static int getVDAvailabilityForRelocate(XVirtualDev xvdSource, XVirtualDev xvd)
	{		
		// A relocation target must be a replica of the same kind as the source (a SAN replica for
		// a SAN source, a NAS replica for a NAS source), must be an imported replica disk, and
		// must be exactly the source's size. Example: a candidate one unit larger than the source
		// gives SIZE_TOO_BIG_FOR_REPLICA.
		if ((xvdSource.isSAN() && !xvd.isSANReplica()) || (xvdSource.isNAS() && !xvd.isNASReplica()))
			return INVALID_RESOURCE_TYPE;
		
		if (!xvd.isImportedReplicaDisk())
			return RESOURCE_IS_NOT_IMPORTED_REPLICA;
		
		if (xvd.getSize() < xvdSource.getSize())
			return SIZE_TOO_SMALL;

		if (xvd.getSize() > xvdSource.getSize())
			return SIZE_TOO_BIG_FOR_REPLICA;
		
		return VD_AVAILABLE;
	}

	/**
	 * Check if a disk can be used as a replica disk
	 * @param xvdSource
	 * @param xvd
	 */
	public static int getVDAvailabilityForReplica(XVirtualDev xvdSource, XVirtualDev xvd)
	{
		return getVDAvailabilityForTarget(xvdSource, xvd, false);
	}
	
	/**
	 * Shared by the replica and mirror-target checks. The first failing rule returns, so the order
	 * decides which reason is shown. isMirror adds the service-enabled-disk rule, and for
	 * snapshot, cache and hot zone sources it compares against the parent's type.
	 */
	private static int getVDAvailabilityForTarget(XVirtualDev xvdSource, XVirtualDev xvd, boolean isMirror)
	{
		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (xvd.getCategory() != xvdSource.getCategory())
			return INVALID_CATEGORY;

		if (isMirror && xvd.isServiceEnabledDisk())
			return INVALID_CATEGORY;
		
		if (isMirror)	// check parent type rather than snapshot type when creating mirrors on snapshot/cache resources
		{
			if (xvdSource.isSnapshotResource() || xvdSource.isCacheResource() || xvdSource.isHotZoneResource())
			{
				XVirtualDev xvdParent = xvdSource.getSourceResource();
					
				if (xvdParent == null)
					return INVALID_RESOURCE;
				
				if (xvd.getType() != xvdParent.getType())
					return INVALID_RESOURCE_TYPE;
			}
			else if (xvd.getType() != xvdSource.getType())
				return INVALID_RESOURCE_TYPE;
		}
		else if (xvd.getType() != xvdSource.getType())
			return INVALID_RESOURCE_TYPE;

		if (xvd.isBMR())
			return INVALID_RESOURCE_TYPE;
		
		// The identity check comes after the category and type checks, so the source itself
		// reports REPLICA_IS_PRIMARY_DISK only once those have passed.
		if (xvd == xvdSource)
			return REPLICA_IS_PRIMARY_DISK;
		
		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
		
		if (xvd.getGroupSnapshotID() > 0)
			return RES_IN_A_GROUP;
		
		if (xvd.isTimemarkEnabled())
			return TIMEMARK_ENABLED;

		// The size must match exactly: smaller gives SIZE_TOO_SMALL, larger gives
		// SIZE_TOO_BIG_FOR_REPLICA. Example: a source of 100 and a candidate of 101 in getSize
		// units gives SIZE_TOO_BIG_FOR_REPLICA.
		if (xvd.getSize() < xvdSource.getSize())
			return SIZE_TOO_SMALL;

		if (xvd.getSize() > xvdSource.getSize())
			return SIZE_TOO_BIG_FOR_REPLICA;
		
		// A device already replicating to a remote data set cannot become a replica.
		if (xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null)
			return IS_REPLICATION_PRIMARY;
		
		if (xvd.isSnapCopySource())
			return SNAPCOPY_SOURCE;

		if (xvd.isSnapCopyTarget())
			return SNAPCOPY_TARGET;

		if (xvd.isTimeMarkCopyTarget())
			return TIMEMARK_COPY_TARGET;

		if (xvd.isTimeMarkCopySource())
			return TIMEMARK_COPY_SOURCE;

		if (xvd.isTimeMarkRollbackInProgress())
			return TIMEMARK_ROLLBACK;
		
		// A device with a cache resource qualifies only when its cache is suspended and not dirty.
		// A missing bridge or GUI bridge gives INVALID_RESOURCE.
		XVirtualDev xvdcr = xvd.getCacheResource();
		if (xvdcr != null)
		{
			if (!xvd.getCacheProperty().getSuspended())
				return CACHE_RESOURCE_ACTIVE;

			XSANBridge   xsb = xvd.getSANBridge();
			if( xsb == null)
				return INVALID_RESOURCE;
			GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
			if (guisb == null)
				return INVALID_RESOURCE;
			if ( GuiUtil.isCacheDirty(guisb, xvd))

				return CACHE_RESOURCE_IS_DIRTY;
		}

		// NAS candidates with shares or a home share are refused first, then those whose GUI node
		// has the created or formatted flag set. A NAS device with no GUI node skips these checks.
		if (xvd.isNAS())
		{
			GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
			if (guind != null)
			{
				if (guind.isHomeShareEnabled() || guind.hasAnyShares())
					return NAS_SHARES_EXIST;
				if (guind.getCreated() || guind.getFormatted()) 
					return NAS_RES_FORMATTING; 
			}
		}

			
		// isAnyClientConnected returns false in local mode, but counts an unknown answer as
		// connected, so a failed RPC here gives SANCLIENT_CONNECTED.
		if (xvd.isSAN() && xvd.getSANBridge() != null)
		{
			GuiSANBridge guisb = (GuiSANBridge) xvd.getSANBridge().getUserObject();
			if (SANDeviceList.isAnyClientConnected(guisb, xvd.getID()))
				return SANCLIENT_CONNECTED;
		}
		
		// A tape candidate needs properties, must be in the virtual vault, must be compatible with
		// the source according to XmlUtil.isTapeCompatible, and must not be write protected,
		// tested in that order.
		if (xvd.isTape())
		{
			if (xvd.getTapeProperties() == null)
				return VTAPE_WITHOUT_PROPERTIES;
			else if (!xvd.isInVirtualVault())
				return VTAPE_NOT_IN_VAULT;
			else if (!XmlUtil.isTapeCompatible(xvdSource, xvd))
				return VTAPE_NOT_COMPATIBLE;
			else if (xvd.getTapeProperties().getWriteProtected())
				return VTAPE_IS_WRITE_PROTECTED;
		}
		return VD_AVAILABLE;
	}

	public static int getVDAvailabilityForMirrorTarget(XVirtualDev xvdSource, XVirtualDev xvd)
	{
		return getVDAvailabilityForTarget(xvdSource, xvd, true);
	}
	
	/**
	 * Check if a disk can be used as a snapcopy target
	 * @param xvdSource
	 * @param xvd
	 */
	public static int getVDAvailabilityForSnapcopy(XVirtualDev xvdSource, XVirtualDev xvd)
	{
		// -1 for the source itself is not a named code. _getAvailDevicesForTarget drops it under
		// bFilter, and without bFilter excludes the source by ID for this target type.
		if (xvd == xvdSource)
			return -1;
		if (!hasResourceWriteAccess(xvd))
			return NO_RESOURCE_WRITE_ACCESS;
		
		if (xvd.getCategory() != xvdSource.getCategory())
			return INVALID_CATEGORY;
		if (xvdSource.getType() != xvd.getType())
			return INVALID_RESOURCE_TYPE;
		if (!xvd.isSAN() && !xvd.isNAS() && !xvd.isTape())
			return INVALID_RESOURCE_TYPE;

		if (xvd.isQFSDrive())
			return IS_MULTI_DRIVE_RESOURCE;
		
		if (xvd.getSize() < xvdSource.getSize())
			return SIZE_TOO_SMALL;

		// A target is too big only when it is larger both in raw size and after Util.toMB, so a
		// target whose extra size does not change its toMB value counts as fitting.
		if ((xvd.getSize() > xvdSource.getSize()) && (Util.toMB(xvd.getSize()) > Util.toMB(xvdSource.getSize())))
			return SIZE_TOO_BIG;

		if (xvd.isSnapCopySource())
			return SNAPCOPY_SOURCE;

		if (xvd.isSnapCopyTarget())
			return SNAPCOPY_TARGET;

		if (xvd.isTimeMarkCopySource())
			return TIMEMARK_COPY_SOURCE;

		if (xvd.isTimeMarkCopyTarget())
			return TIMEMARK_COPY_TARGET;

		if (xvd.isTimeMarkRollbackInProgress())
			return TIMEMARK_ROLLBACK;

		// A SAN target must not be assigned to any client, through either its virtual device
		// connection list or its Fibre Channel device list.
		if (xvd.isSAN())
		{
			Vector vdcList = xvd.getVirtualDevConnectionList();
			if ((vdcList != null) && (vdcList.size() > 0))
				return SANCLIENT_ASSIGNED;

			Vector fcList = xvd.getFibreChannelDeviceList();
			if ((fcList != null) && (fcList.size() > 0))
				return SANCLIENT_ASSIGNED;
		}

		if (xvd.isNAS())
		{
			GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
			if (guind != null)
			{
				// Unlike the replica check, the formatting state (an fsck in progress included) is
				// tested before shares here.
				if (guind.getCreated() || guind.getFormatted() || guind.isFscking()) 
					return NAS_RES_FORMATTING;
				else if (guind.isHomeShareEnabled() || guind.hasAnyShares())
					return NAS_SHARES_EXIST;
			}
		}

		if (xvd.isTape())
		{
			if (xvd.getTapeProperties() == null)
				return VTAPE_WITHOUT_PROPERTIES;
			else if (!xvd.isInVirtualVault())
				return VTAPE_NOT_IN_VAULT;
			else if (!XmlUtil.isTapeCompatible(xvdSource, xvd))
				return VTAPE_NOT_COMPATIBLE;
			else if (xvd.getTapeProperties().getWriteProtected())
				return VTAPE_IS_WRITE_PROTECTED;
		}
		return VD_AVAILABLE;
	}

	/**
	 * Returns the remote server name of a replication-enabled device that has a remote data set,
	 * and an empty string otherwise.
	 */
	private static String getReplicationTargetServer(
			XVirtualDev xvd)
	{
		if (xvd.isReplicationEnabled())
		{
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			if (xrds != null)
				return xrds.getServerName();
		}
		return "";
	}

	/**
	 * Checks in order: same write ACL as the group, matching resource type, membership of this or
	 * another group, replica group, cache on both sides, client assignment, replication setup,
	 * snapshot resource, then the group's timemark and backup options. The first failure returns
	 * its code.
	 */
	public static int getVDAvailabilityForSnapshotGroup(XSnapshotGroup xsg, int resourceType, XVirtualDev xvd, Vector  group_clientList)
	{
		Vector groupClients = null;

		GuiSANBridge guisb = (GuiSANBridge) xsg.getSANBridge().getUserObject();		
		if (!guisb.hasSameWriteAccess(xsg, xvd, true))
			return DIFF_ACL;

		if (xvd.getType() != resourceType)
			return DIFF_RESOURCE_TYPE;

		// A device already in a group reports RES_IN_OTHER_GROUP or RES_ALREADY_IN_THE_GROUP,
		// depending on whether its group ID equals xsg's.
		if (xvd.getGroupSnapshotID() > 0 && (xvd.getGroupSnapshotID() != xsg.getID()))
			return RES_IN_OTHER_GROUP;
		
		if (xvd.getGroupSnapshotID() > 0 && (xvd.getGroupSnapshotID() == xsg.getID()))
			return RES_ALREADY_IN_THE_GROUP;
		
		if (xsg.isReplicaGroup())
			return IS_REPLICA_GROUP;
		
		if (xvd.isCacheEnabled() && xsg.isCacheEnabled())
			return GROUP_RES_CACHE_ENABLED;
		
		// The client rules apply only when the group already has members or the caller passed
		// clients. Otherwise groupClients stays null, which also switches off the
		// not-assigned-to-all check further down.
		if (xsg.getSnapshotGroupMemberCount() > 0 || (group_clientList != null && group_clientList.size() > 0))
		{
			if (group_clientList == null)
				groupClients = xsg.getAssignedClients();
			else
				groupClients = group_clientList;
			// For resource type 1, with no group clients to compare, a device with any client is
			// refused. With group clients, a device is refused when it has a client outside the
			// group's list.
			if ((resourceType == 1) && groupClients == null && xvd.getAssignedClientCount() > 0)
				return SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
			if ((resourceType == 1) && groupClients != null && isVirtualDevAssignedToOtherClients(xvd, groupClients))
				return SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
		}

		if (xsg.isReplicationGroup())
		{
			// validateReplicaGroup runs with autoLogin false. When no logged-in target server is
			// found, the code is TARGET_SERVER_NOT_LOGIN_TO_VALIDATE.
			int ret = validateReplicaGroup(xsg, xvd, false);
			if (ret != VD_AVAILABLE)
				return ret;
			
			// This check guarantees a remote data set before validateReplicaDisk below reads it.
			if (!xvd.isReplicationEnabled() || xvd.getRemoteDataSet() == null)
				return RES_REPLICATION_NOT_CONFIGURED;
			
			// The device must replicate to the same server as the group.
			if (!xsg.getRemoteServerName().equals(xvd.getRemoteDataSet().getServerName()))
				return RES_DIFF_TARGET_SERVER;
		}
		
		if (xsg.isReplicationGroup())	// check replica devices for each client before adding device to a group
		{
			int ret = validateReplicaDisk(xsg, xvd);
			if (ret != VD_AVAILABLE)
				return ret;
		}
		
		if ((xsg.getSnapshotGroupMemberCount() > 0 || (group_clientList != null && group_clientList.size() > 0)) &&
				(resourceType == 1) && groupClients != null)
		{
			// Every group client must have the device. Example: a group with clients {A, B} and a
			// device assigned only to A gives SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS.
			if (!isVirtualDevAssignedToClients(xvd, groupClients))
				return SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS;
		}

		// A missing snapshot resource is tolerated only when the server supports organization
		// groups and the group has no replication, backup or timemark.
		if (xvd.getSnapshotResource() == null && 
				(!guisb.xsb.supportOrganizationGroup() || xsg.isReplicationEnabled() || xsg.isBackupEnabled() || xsg.isTimemarkEnabled()))
				return SNAPSHOT_RESOURCE_NOT_CREATED;

		// When the group has timemark or backup on, each member must have the same option on.
		if (xsg.isTimemarkEnabled() && !xvd.getTimemarkEnabled())
			return RES_TIMEMARK_DISABLED;
		
		if (xsg.isBackupEnabled() && !xvd.getBackupEnabled())
			return RES_BACKUP_DISABLED;
		
		return VD_AVAILABLE;
	}

	
	/**
	 * Group check by source device. The source itself gives -1, and a device in a group other than
	 * the source's gives RES_IN_OTHER_GROUP. For a SAN source, the candidate's clients must then
	 * equal the source's.
	 */
	public static int getVDAvailabilityForSnapshotGroup(XVirtualDev xvdSource, XVirtualDev xvd)
	{
		if (xvd == xvdSource)
			return -1;

		if (xvd.getSnapshotGroupCount() > 0 && (xvd.getGroupSnapshotID() != xvdSource.getGroupSnapshotID()))
			return RES_IN_OTHER_GROUP;
		
		if (xvdSource.isSAN())
		{
			Vector source_clientList = xvdSource.getAssignedClients();
			
			// With no source client list, a non-null client Vector on the candidate counts as
			// assigned to other clients.
			if (source_clientList == null && xvd.getAssignedClients() != null)
					return SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
			
			if (isVirtualDevAssignedToOtherClients(xvd, source_clientList))
				return SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
			
			if (!isVirtualDevAssignedToClients(xvd, source_clientList))
				return SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS;
		}
		return VD_AVAILABLE;
	}

	/**
	 * Same as the source-based group check, but the client rules apply whether or not the source
	 * is SAN. The clients compared are the source's assigned clients.
	 */
	public static int getVDAvailabilityForSnapshotGroupByClient(XVirtualDev xvdSource, XVirtualDev xvd, XSANClient xclient)
	{
		if (xvd == xvdSource)
			return -1;

		if (xvd.getSnapshotGroupCount() > 0 && (xvd.getGroupSnapshotID() != xvdSource.getGroupSnapshotID()))
			return RES_IN_OTHER_GROUP;
		
			Vector clientList = xvdSource.getAssignedClients();
			if (isVirtualDevAssignedToOtherClients(xvd, clientList))
				return SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
			
			if (!isVirtualDevAssignedToClients(xvd, clientList))
				return SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS;
		
		return VD_AVAILABLE;
	}

	
	/**
	 * VD_AVAILABLE and the codes that canBeSynchronizedToJoinGroup accepts use the normal color;
	 * only blocking codes use the error color.
	 */
	public static Color getAvailabilityColor(int nAvail)
	{
		Color color;
		if (nAvail == VD_AVAILABLE)
			color = ColorTable.getNormalColor();
		else if (!canBeSynchronizedToJoinGroup(nAvail))
			color = ColorTable.getErrorColor();
		else
			color = ColorTable.getNormalColor();
		
		return color;
	}
	
	/**
	 * Three-way text: VD_AVAILABLE is ready to join, blocking codes are not available, and every
	 * other code, being one that canBeSynchronizedToJoinGroup accepts, gets the available-to-join
	 * text.
	 */
	public static String getGroupAvailabilityStr(int nAvail)
	{
		String availStr;
		if (nAvail == VD_AVAILABLE)
			availStr = CommonWizardStr.Availability_Value_ReadyToJoin_text;
		else if (!canBeSynchronizedToJoinGroup(nAvail))
			availStr = CommonWizardStr.Availability_Value_NotAvailable_text;
		else
			availStr = CommonWizardStr.Availability_Value_AvailableToJoin_text;
		
		return availStr;
	}
	
	/**
	 * Maps a per-device code to its display text. Codes without a case, -1 and VD_AVAILABLE
	 * included, fall through to the Available text with trailing spaces appended.
	 */
	public static String getAvailabilityStr(int nAvail)
	{
		String availStr;
		switch (nAvail)
		{
			case INVALID_CATEGORY:
				availStr = CommonWizardStr.Availability_Value_InvalidCategory;
				break;
			case SIZE_TOO_SMALL:
				availStr = CommonWizardStr.Availability_Value_SizeTooSmall;
				break;
			case SIZE_TOO_BIG:
				availStr = CommonWizardStr.Availability_Value_SizeTooBig;
				break;
			case SNAPCOPY_SOURCE:
				availStr = CommonWizardStr.Availability_Value_IsSnapCopySource;
				break;
			case SNAPCOPY_TARGET:
				availStr = CommonWizardStr.Availability_Value_IsSnapCopyTarget;
				break;
			case SANCLIENT_ASSIGNED:
				availStr = CommonWizardStr.Availability_Value_SANClientAssigned;
				break;
			case IS_REPLICATION_PRIMARY:
				availStr = CommonWizardStr.Availability_Value_IsReplicationPrimary;
				break;
			case HAS_MIRROR: 
				availStr = CommonWizardStr.Availability_Value_HasMirror;
				break;
			case NAS_RES_FORMATTING:
				availStr = CommonWizardStr.Availability_Value_NASResourceFormatting;
				break;
			case SANCLIENT_CONNECTED: 
				availStr = CommonWizardStr.Availability_Value_SANClientConnected;
				break;
			case RES_IN_OTHER_GROUP:
				availStr = CommonWizardStr.Availability_Value_OtherGroupMember;
				break;
			case SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS:
				availStr = CommonWizardStr.Availability_Value_NotAssignedToAllClients;
				break;
			case SAN_RES_ASSIGNED_TO_OTHER_CLIENTS:
				availStr = CommonWizardStr.Availability_Value_AssignedToOtherClients;
				break;
			case RES_DIFF_TARGET_SERVER:
				availStr = CommonWizardStr.Availability_Value_DifferentTargetServer;
				break;
			case TIMEMARK_ENABLED: 
				availStr = CommonWizardStr.Availability_Value_TimeMarkEnabledOnSelectedTargetDisk;
				break;
			case TIMEMARK_COPY_TARGET: 
				availStr = CommonWizardStr.Availability_Value_IsTimeMarkCopyTarget;
				break;
			case TIMEMARK_COPY_SOURCE: 
				availStr = CommonWizardStr.Availability_Value_IsTimeMarkCopySource;
				break;
			case TIMEMARK_ROLLBACK:
				availStr = CommonWizardStr.Availability_Value_ActiveTimeMarkRollback;
				break;
			case DIFF_RESOURCE_TYPE: 
				availStr = CommonWizardStr.Availability_Value_DiffResourceType;
				break;
			case RES_ALREADY_IN_THE_GROUP:
				availStr = CommonWizardStr.Availability_Value_ResourceAlreadyInGroup;
				break;
			case RES_TIMEMARK_ENABLED: 
				availStr = CommonWizardStr.Availability_Value_TimeMarkEnabled;
				break;
			case RES_TIMEMARK_DISABLED:
				availStr = CommonWizardStr.Availability_Value_TimeMarkNotEnabled;
				break;
			case RES_REPLICATION_CONFIGURED:
				availStr = CommonWizardStr.Availability_Value_ReplicationConfigured;
				break;
			case RES_REPLICATION_NOT_CONFIGURED: 
				availStr = CommonWizardStr.Availability_Value_ReplicationNotConfigured;
				break;
			case SNAPSHOT_RESOURCE_NOT_CREATED: 
				availStr = CommonWizardStr.Availability_Value_SnapshotResourceNotCreated;
				break;
			case RES_IN_A_GROUP:
				availStr = CommonWizardStr.Availability_Value_ReplicaAlreadyInGroup;
				break;
			case IS_REPLICA_GROUP:
				availStr = CommonWizardStr.Availability_Value_IsReplicaGroup;
				break;
			case INVALID_REPLICA_GROUP_ON_TARGET_SERVER:
				availStr = CommonWizardStr.Availability_Value_InvalidReplicaGroupOnTargetServer;
				break;
			case TARGET_SERVER_NOT_LOGIN_TO_VALIDATE: 
				availStr = CommonWizardStr.Availability_Value_TargetServerNotLoginToValidate;
				break;
			case RES_BACKUP_DISABLED: 
				availStr = CommonWizardStr.Availability_Value_BackupNotEnabled;
				break;
			case SIZE_TOO_BIG_FOR_REPLICA: 
				availStr = CommonWizardStr.Availability_Value_SizeTooBigForReplica;
				break;
			case TARGET_SERVER_NOT_LICENSED_FOR_NAS:
				availStr = CommonWizardStr.Availability_Value_TargetServerNotLicensedForNAS_text;
				break;
			case NAS_OPTION_NOT_ENABLED_ON_TARGET_SERVER:
				availStr = CommonWizardStr.Availability_Value_TargetServerNotEnabledForNAS_text;
				break;
			case NAS_FILE_SYSTEM_NOT_SUPPORTED_ON_TARGET_SERVER:
				availStr = CommonWizardStr.Availability_Value_NASFileSystemNotSupportedOnTargetServer_text;
				break;
			case INVALID_RESOURCE_TYPE:
				availStr = CommonWizardStr.Availability_Value_InvalidResourceType_text;
				break;
			case CACHE_RESOURCE_ENABLED:
				availStr = CommonWizardStr.Availability_Value_CacheResourceEnabled_text;
				break;
			case SNAPSHOT_RESOURCE_ENABLED:
				availStr = CommonWizardStr.Availability_Value_SnapshotResourceEnabled_text;
				break;
			case RESOURCE_TIMEMARK_ENABLED:
				availStr = CommonWizardStr.Availability_Value_ResourceTimeMarkEnabled_text;
				break;
			case RESOURCE_BACKUP_ENABLED:
				availStr = CommonWizardStr.Availability_Value_ResourceBackupEnabled_text;
				break;
			case RESOURCE_REPLICATION_CONFIGURED:
				availStr = CommonWizardStr.Availability_Value_ResourceReplicationConfigured_text;
				break;
			case MIRROR_CREATED:
				availStr = CommonWizardStr.Availability_Value_MirrorCreated_text;
				break;
			case REPLICA_IS_PRIMARY_DISK:
				availStr = CommonWizardStr.Availability_Value_ReplicaIsSourceDisk_text;
				break;
			case INVALID_RESOURCE:
				availStr = CommonWizardStr.Availability_Value_InvalidResource_text;
				break;
			case CACHE_RESOURCE_ACTIVE:
				availStr = CommonWizardStr.Availability_Value_CacheResourceActive_text;
				break;
			case CACHE_RESOURCE_IS_DIRTY:
				availStr = CommonWizardStr.Availability_Value_CacheResourceIsDirty_text;
				break;
			case REPL_SAN_RES_ASSIGNED_TO_OTHER_CLIENTS:
				availStr = CommonWizardStr.Availability_Value_ReplicaAssignedToOtherClients;
				break;
			case REPL_SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS:
				availStr = CommonWizardStr.Availability_Value_ReplicaNotAssignedToAllClients;
				break;
			case HOTZONE_RESOURCE_ENABLED:
				availStr = CommonWizardStr.Availability_Value_HotZoneResourceEnabled_text;
				break;
			case NAS_SHARES_EXIST:
				availStr = CommonWizardStr.Availability_Value_NASSharesExist;
				break;
			case RESOURCE_AUTOARCHIVE_CONFIGURED:
				availStr = CommonWizardStr.Availability_Value_ResourceAutoArchiveConfigured_text;
				break;
            case REPLICA_GROUP_ENABLED_WITH_TIMEMARK:
                availStr = CommonWizardStr.Availability_Value_ReplicaGroupEnabledWithTimeMark_text;
                break;
            case REPLICA_GROUP_ENABLED_WITH_BACKUP:
                availStr = CommonWizardStr.Availability_Value_ReplicaGroupEnabledWithBackup_text;
                break;
            case INVALID_REPLICA_DISK:
                availStr = CommonWizardStr.Availability_Value_InvalidReplicaDisk;
                break;
            case REPLICA_IN_GROUP_LEAVE_FIRST:
                availStr = CommonWizardStr.Availability_Value_ReplicaInGroupLeaveFirst_text;
                break;
            case NO_RESOURCE_WRITE_ACCESS:
                availStr = CommonWizardStr.Availability_Value_NoResourceWriteAccess_text;
                break;
            case DIFF_ACL:
                availStr = CommonWizardStr.Availability_Value_DiffACL_text;
                break;
            case IS_MULTI_DRIVE_RESOURCE:
                availStr = CommonWizardStr.Availability_Value_MultiDriveResource_text;
                break;
            case FOR_GROUP_CACHE_ONLY:
                availStr = CommonWizardStr.Availability_Value_VDInGroupEnableGroupCacheOnly_text;
                break;
            case GROUP_RES_CACHE_ENABLED:
                availStr = CommonWizardStr.Availability_Value_Group_VDCacheEnabled_text;
                break;
            case CACHE_ENABLED_NEED_FLUSH:
                availStr = CommonWizardStr.Availability_Value_VDCacheEnabledNeedFlush_text;
                break;
            case VTAPE_NOT_IN_VAULT:
                availStr = CommonWizardStr.Availability_Value_VirtualTapeNotInVault_text;
                break;
            case VTAPE_NOT_COMPATIBLE:
                availStr = CommonWizardStr.Availability_Value_VirtualTapeNotCompatible_text;
                break;
            case VTAPE_IS_WRITE_PROTECTED:
                availStr = CommonWizardStr.Availability_Value_VirtualTapeWriteProtected_text;
                break;
            case VTAPE_WITHOUT_PROPERTIES:
                availStr = CommonWizardStr.Availability_Value_VirtualTapeWithoutProperties_text;
                break;
            case VTAPE_IN_EXPORT_JOB_QUEUE:
                availStr = CommonWizardStr.Availability_Value_VirtualTapeInExportJobQueue_text;
                break;
            case VTAPE_SCHEDULED_FOR_DELETION:
                availStr = CommonWizardStr.Availability_Value_VirtualTapeScheduledForDel_text;
                break;                
			case VD_AVAILABLE:
			default:
				availStr = CommonWizardStr.Availability_Value_Available + "                         ";
				break;
			}

		return availStr;
	}
	
	/**
	 * Asks the server over RPC whether any client is connected to device vid. In local XML mode it
	 * returns false without asking. With no GUI bridge, a failed call or a non-zero msgCode, it
	 * returns true, so an unknown answer counts as connected.
	 */
	public static boolean isAnyClientConnected(GuiSANBridge guisb, int vid)
	{

		if (!Global.isRemoteXML)	// skip rpc call if running local mode  
			return false;
		
		boolean isConnected = true ;
		if (guisb == null)
			return isConnected;

        GetVirtualDevDirtyBitRes res = null;
        
        try
        {
        	GetVirtualDevDirtyBitArgs args = new GetVirtualDevDirtyBitArgs(guisb.getHandle(), vid);
        	res = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCGetVirtualDevDirtyBit_1(args);
        	if (res.msgCode != 0)
        		System.out.println("GetVirtualDevDirtyBit failed" + (res == null ? "" : String.valueOf(res.msgCode)));
        }
        catch(Exception e) {System.out.println("GetVirtualDevDirtyBit failed");}

        // Only a successful reply replaces the default: connected 0 gives false, any other value
        // gives true.
        if (res != null && res.msgCode == 0)
        	isConnected = (res.connected == 0) ? false : true;
        
		return isConnected;
	}
	
	/**
	 * Text for the enable-option checks (snapshot, cache, hot zone, mirror, timemark, backup,
	 * replication), the ACL and cache codes, and the tape codes. Any other code, VD_AVAILABLE
	 * included, gives an empty string.
	 */
	public static String getResourceAvailErrorMessage(int nAvail)
	{
		String errMessage = "";
		switch (nAvail)
        {
            case INVALID_CATEGORY:
                errMessage = CommonWizardStr.InvalidCategoryNotVirtualDisk_text;
                break;
            case CACHE_RESOURCE_ENABLED:
                errMessage = CommonWizardStr.CacheResourceEnabled_text;
                break;
            case HOTZONE_RESOURCE_ENABLED:
                errMessage = CommonWizardStr.HotZoneResourceEnabled_text;
                break;
            case INVALID_RESOURCE_TYPE:
                errMessage = CommonWizardStr.InvalidResourceType_text;
                break;
            case SNAPSHOT_RESOURCE_ENABLED:
                errMessage = CommonWizardStr.SnapshotResourceEnabled_text;
                break;
            case RESOURCE_TIMEMARK_ENABLED:
                errMessage = CommonWizardStr.TimeMarkAlreadyEnabled_text;
                break;
            case RESOURCE_BACKUP_ENABLED:
                errMessage = CommonWizardStr.BackupAlreadyEnabled_text;
                break;
            case SNAPSHOT_RESOURCE_NOT_CREATED:
                errMessage = CommonWizardStr.SnapshotResourceNotCreated_text;
                break;
            case RESOURCE_REPLICATION_CONFIGURED:
                errMessage = CommonWizardStr.ReplicationAlreadyConfigured_text;
                break;
            case NO_RESOURCE_WRITE_ACCESS:
                errMessage = CommonWizardStr.NoResourceWriteAccess_text;
                break;
            case MIRROR_CREATED:
                errMessage = CommonWizardStr.MirrorCreated_text;
                break;
            case RESOURCE_AUTOARCHIVE_CONFIGURED:
                errMessage = CommonWizardStr.AutoArchiveAlreadyConfigured_text;
                break;
            case DIFF_ACL:
            	errMessage = CommonWizardStr.DiffACL_text;
            	break;
           case IS_MULTI_DRIVE_RESOURCE:
            	errMessage = CommonWizardStr.MultiDriveResource_text;
            	break;
            case FOR_GROUP_CACHE_ONLY:
            	errMessage = CommonWizardStr.VDInGroupEnableGroupCacheOnly_text;
            	break;
            case GROUP_RES_CACHE_ENABLED:
            	errMessage = CommonWizardStr.Group_VDCacheEnabled_text;
            	break;
            case CACHE_ENABLED_NEED_FLUSH:
            	errMessage = CommonWizardStr.VDCacheEnabledNeedFlush_text;
            	break;
            case VTAPE_NOT_IN_VAULT:
                errMessage = CommonWizardStr.VirtualTapeNotInVault_text;
                break;
            case VTAPE_NOT_COMPATIBLE:
                errMessage = CommonWizardStr.VirtualTapeNotCompatible_text;
                break;
            case VTAPE_IS_WRITE_PROTECTED:
                errMessage = CommonWizardStr.VirtualTapeWriteProtected_text;
                break;
            case VTAPE_WITHOUT_PROPERTIES:
                errMessage = CommonWizardStr.VirtualTapeWithoutProperties_text;
                break;
            case VTAPE_IN_EXPORT_JOB_QUEUE:
                errMessage = CommonWizardStr.VirtualTapeInExportJobQueue_text;
                break;
            case VTAPE_SCHEDULED_FOR_DELETION:
                errMessage = CommonWizardStr.VirtualTapeScheduledForDel_text;
                break;                

            default:
                break;
		}
		
		return errMessage;
	}

	
	/**
	 * Builds the message for a group code. The resource type text, paramStr1 and paramStr2 are
	 * joined into a tab-separated string as each case needs, and a tab is passed to
	 * Util.formatMessage as the delimiter. Example: a different target server passes the type
	 * text, then the device's server and the group's server, as three fields.
	 */
	public static String getSnapshotGroupAvailErrorMessage(int nAvail, int resourceType, String paramStr1, String paramStr2)
	{
		String message = "";
		switch (nAvail)
		{
		case TARGET_SERVER_NOT_LICENSED_FOR_NAS:
			message = CommonWizardStr.TargetServerNotLicensedForNAS_text;
			break;
		case NAS_OPTION_NOT_ENABLED_ON_TARGET_SERVER:
			message = CommonWizardStr.TargetServerNotEnableForNAS_text;
			break;
		case NAS_FILE_SYSTEM_NOT_SUPPORTED_ON_TARGET_SERVER:
			message = CommonWizardStr.NASFileSystemNotSupportedOnTargetServer_text;
			break;
		case GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP:
			message = CommonWizardStr.InvalidSnapshotGroupFailed_text;
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_WITHOUT_TIMEMARK:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberWithoutTimemark_text, XmlUtil.getResourceTypeStr(resourceType), "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_TIMEMARK:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberWithTimemark_text, XmlUtil.getResourceTypeStr(resourceType), "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberAssignedToClient_text, XmlUtil.getResourceTypeStr(resourceType), "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberAssignedToOtherClients_text, XmlUtil.getResourceTypeStr(resourceType), "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberNotAssignedToAllClients_text, XmlUtil.getResourceTypeStr(resourceType), "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberWithDiffResourceType_text, paramStr1 + "\t" + XmlUtil.getResourceTypeStr(resourceType), "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER:
			message = Util.formatMessage(CommonWizardStr.SnapshotGroupMemberWithDiffTargetServer_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_ENABLED_WITH_REPLICATION:
			message = Util.formatMessage(CommonWizardStr.GroupEnabledWithReplication_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_REPLICATION:
			message = Util.formatMessage(CommonWizardStr.GroupNotEnabledWithReplication_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILIGY_IS_REPLICA_GROUP:
			message = Util.formatMessage(CommonWizardStr.IsReplicaGroup_text, paramStr1, "\t");
			break;
		case GROUP_AVAILABILIGY_TARGET_SERVER_NOT_LOGIN_TO_VALIDATE:
			message = Util.formatMessage(CommonWizardStr.NotLoginToTargetServer_text, paramStr1, "\t");
			break;
		case GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP:
			message = Util.formatMessage(CommonWizardStr.InvalidReplicaGroup_text, paramStr1, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_ENABLED_WITH_TIMEMARK:
			message = Util.formatMessage(CommonWizardStr.GroupEnabledWithTimeMark_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_ENABLED_WITH_BACKUP:
			message = Util.formatMessage(CommonWizardStr.GroupEnabledWithBackup_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_BACKUP:
			message = Util.formatMessage(CommonWizardStr.GroupNotEnabledWithBackup_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_TIMEMARK:
			message = Util.formatMessage(CommonWizardStr.GroupNotEnabledWithTimeMark_text, XmlUtil.getResourceTypeStr(resourceType) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
			break;
		case GROUP_AVAILABILITY_GROUP_RES_CACHE_ENABLED:
            message = Util.formatMessage(CommonWizardStr.Group_VDCacheEnabled_text, paramStr1 + "\t" + paramStr2, "\t");			
			break;
		case REPLICA_GROUP_ENABLED_WITH_TIMEMARK:
		    // Replica-group messages pass resource type 4 to XmlUtil.getResourceTypeStr when
		    // resourceType is 2, and 3 otherwise.
		    message = Util.formatMessage(CommonWizardStr.ReplicaGroupEnabledWithTimeMark_text, XmlUtil.getResourceTypeStr(resourceType == 2 ? 4 : 3) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
		    break;
		case REPLICA_GROUP_ENABLED_WITH_BACKUP:
		    message = Util.formatMessage(CommonWizardStr.ReplicaGroupEnabledWithBackup_text, XmlUtil.getResourceTypeStr(resourceType == 2 ? 4 : 3) + "\t" + paramStr1 + "\t" + paramStr2, "\t");
		    break;
		case INVALID_REPLICA_DISK:
		    message = Util.formatMessage(CommonWizardStr.InvalidReplicaDisk, paramStr1 + "\t" + paramStr2, "\t");
		    break;
		case REPLICA_IN_GROUP_LEAVE_FIRST:
	        message = Util.formatMessage(CommonWizardStr.ReplicaInGroupLeaveFirst_text, paramStr1 + "\t" + paramStr2, "\t");
			break;
		default:
			message = "";
		}

		return message;
	}

	/**
	 * Group codes get their own not-available text. 0 gives Available_text, and any other code
	 * falls back to getAvailabilityStr.
	 */
	public static String getSnapshotGroupAvailablilityStr(int nAvail)
	{
		String availStr;
		switch(nAvail)
		{
	    case GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP:
	    	availStr = CommonWizardStr.NotAvailable_InvalidSnapshotGroupFailed_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_WITHOUT_TIMEMARK:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberWithoutTimemark_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_TIMEMARK:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberWithTimemark_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberAssignedToClient_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberAssignedToOtherClients_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberNotAssignedToAllClients_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberWithDiffResourceType_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupMemberWithDiffTargetServer_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_ENABLED_WITH_REPLICATION:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupEnabledWithReplication_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_REPLICATION:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupNotEnabledWithReplication_text;
			break;
	    case GROUP_AVAILABILIGY_IS_REPLICA_GROUP:
	    	availStr = CommonWizardStr.NotAvailable_IsReplicaGroup_text;
			break;
	    case GROUP_AVAILABILIGY_TARGET_SERVER_NOT_LOGIN_TO_VALIDATE:
	    	availStr = CommonWizardStr.NotAvailable_NotLoginToTargetServer_text;
			break;
	    case GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP:
	    	availStr = CommonWizardStr.NotAvailable_InvalidReplicaGroup_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_ENABLED_WITH_TIMEMARK:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupEnabledWithTimeMark_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_ENABLED_WITH_BACKUP:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupEnabledWithBackup_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_BACKUP:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupNotEnabledWithBackup_text;
			break;
	    case GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_TIMEMARK:
	    	availStr = CommonWizardStr.NotAvailable_SnapshotGroupNotEnabledWithTimeMark_text;
			break;
	    default:
	    	if (nAvail == GROUP_AVAILABILITY_AVAILABLE)
	    		availStr = CommonWizardStr.Available_text;
	    	else
	    		availStr = getAvailabilityStr(nAvail);
	    	break;
		}

		return availStr;
	}

	/**
	 * Validate the replica group of a replication group on the target server
	 * @param xsgPrimary
	 * @param xvdPrimary
	 */
	public static int validateReplicaGroup(XSnapshotGroup xsgPrimary, XVirtualDev xvdPrimary)
	{
		// The single-group overload passes autoLogin true.
		return validateReplicaGroup(xsgPrimary, xvdPrimary, true);
	}
	
	/**
	 * Checks that the group is a replication group, that the primary bridge and its GUI object
	 * exist, and that a logged-in target bridge with a GUI object is found for the group's remote
	 * name and alias, with autoLogin passed on. For NAS devices it then checks the target's
	 * license 130, NAS option and file system support. Finally the replica group must exist on the
	 * target.
	 */
	public static int validateReplicaGroup(XSnapshotGroup xsgPrimary, XVirtualDev xvdPrimary, boolean autoLogin)
	{
		// A non-replication group returns RES_REPLICATION_CONFIGURED, which
		// toGroupAvailabilityError turns into
		// GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_REPLICATION.
		if (!xsgPrimary.isReplicationGroup())
			return RES_REPLICATION_CONFIGURED;
		
        XSANBridge bridgePrimary = xsgPrimary.getSANBridge();
        if (bridgePrimary == null)
        	return TARGET_SERVER_NOT_LOGIN_TO_VALIDATE;
        
        GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
        if (guisbPrimary == null)
        	return TARGET_SERVER_NOT_LOGIN_TO_VALIDATE;
        
        XSANBridge bridgeTarget = IPStorServerList.getLoggedInServer(bridgePrimary, xsgPrimary.getRemoteServerName(), xsgPrimary.getRemoteServerAlias(), autoLogin);
        if (bridgeTarget == null)
        	return TARGET_SERVER_NOT_LOGIN_TO_VALIDATE;

        GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
        if (guisbTarget == null)
        	return TARGET_SERVER_NOT_LOGIN_TO_VALIDATE;
        
		if (xvdPrimary.isNAS() && !guisbTarget.checkLicense(130, true, null, ""))
			return TARGET_SERVER_NOT_LICENSED_FOR_NAS;
		
		if (xvdPrimary.isNAS() && !SANResourceUtil.isNASOptionEnabled(bridgeTarget))
			return NAS_OPTION_NOT_ENABLED_ON_TARGET_SERVER;

		if (xvdPrimary.isNAS() && !SANResourceUtil.isNASFilesystemSupported(bridgeTarget, xvdPrimary))
			return NAS_FILE_SYSTEM_NOT_SUPPORTED_ON_TARGET_SERVER;
		

        XSnapshotGroupList xsgl = bridgeTarget.getSnapshotGroupList();
		if (xsgl == null)
			return INVALID_REPLICA_GROUP_ON_TARGET_SERVER;

		XSnapshotGroup xsgReplica = xsgl.getGroup(xsgPrimary.getRemoteGroupID());
	    if (xsgReplica == null)
	    	return INVALID_REPLICA_GROUP_ON_TARGET_SERVER;		

		return VD_AVAILABLE;
    }

	/**
	 * Validates xvd's replica on the target server, so xvd must have a remote data set. The
	 * replica group is looked up without auto-login. The replica device, found by the remote data
	 * set's device ID, must exist, must not belong to any group, and must carry the replica
	 * group's backup and timemark options. For resource type 1 its clients must match the replica
	 * group's.
	 */
	public static int validateReplicaDisk(XSnapshotGroup group, XVirtualDev xvd)
	{
        XSnapshotGroup xsgReplica = SANDeviceList.getReplicaGroup(group, false);
        if (xsgReplica == null)
        	return GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP;
        
        XVirtualDev replicaDev = xsgReplica.getSANBridge().getVirtualDev(xvd.getRemoteDataSet().getVirtualDeviceID());
        if (replicaDev == null)
        	return INVALID_REPLICA_DISK;
        
        if (replicaDev.getSnapshotGroupID() > 0)
        {
        	XSANBridge xsb = xsgReplica.getSANBridge();
        	// This is the only code whose message is set here, naming the replica device, its
        	// group and the target server. checkSnapshotGroupAvailability therefore returns it
        	// without overwriting the message.
        	setGroupAvailErrorMessage(REPLICA_IN_GROUP_LEAVE_FIRST, xvd.getType(), replicaDev.getName() + "\t" + xsgReplica.getName(), xsb != null ? xsb.getName() : " ");
        	return REPLICA_IN_GROUP_LEAVE_FIRST;
        }

        if (xsgReplica.isBackupEnabled() && !replicaDev.getBackupEnabled())
        	return REPLICA_GROUP_ENABLED_WITH_BACKUP;
        
        if (xsgReplica.isTimemarkEnabled() && !replicaDev.getTimemarkEnabled())
        	return REPLICA_GROUP_ENABLED_WITH_TIMEMARK;

   		Vector groupClients = xsgReplica.getAssignedClients();
		if (xsgReplica.getSnapshotGroupMemberCount() > 0 || (groupClients != null && groupClients.size() > 0))	// check replica devices for each client before adding device to a group
		{
			int resourceType = xvd.getType();
			if ((resourceType == 1) && groupClients == null && replicaDev.getAssignedClientCount() > 0)
				return REPL_SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
			if ((resourceType == 1) && groupClients != null)
			{
				if (isVirtualDevAssignedToOtherClients(replicaDev, groupClients))
					return REPL_SAN_RES_ASSIGNED_TO_OTHER_CLIENTS;
				if (!isVirtualDevAssignedToClients(replicaDev, groupClients))
					return REPL_SAN_RES_NOT_ASSIGNED_TO_ALL_CLIENTS;
			}
		}		
        
		return VD_AVAILABLE;
	}
	
    /**
     * Same lookup chain as validateReplicaGroup without the NAS checks. It returns the replica
     * group, or null at the first missing link.
     */
    public static XSnapshotGroup getReplicaGroup(XSnapshotGroup xsgPrimary, boolean autoLogin)
    {
		if (!xsgPrimary.isReplicationGroup())
			return null;
		
        XSANBridge bridgePrimary = xsgPrimary.getSANBridge();
        if (bridgePrimary == null)
        	return null;
        
        GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary.getUserObject();
        if (guisbPrimary == null)
        	return null;

        XSANBridge bridgeTarget = IPStorServerList.getLoggedInServer(bridgePrimary, xsgPrimary.getRemoteServerName(), xsgPrimary.getRemoteServerAlias(), autoLogin);
        if (bridgeTarget == null)
        	return null;

        XSnapshotGroupList xsgl = bridgeTarget.getSnapshotGroupList();
		if (xsgl == null)
			return null;
		
		XSnapshotGroup xsgReplica = xsgl.getGroup(xsgPrimary.getRemoteGroupID());
		
		return xsgReplica;
    }

    /**
     * Translates the three validateReplicaGroup codes that have group equivalents; any other code
     * is returned unchanged.
     */
    public static int toGroupAvailabilityError(int err)
    {
    	switch(err)
    	{
    	case RES_REPLICATION_CONFIGURED:
    		return GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_REPLICATION;
    	case INVALID_REPLICA_GROUP_ON_TARGET_SERVER:
    		return GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP;
    	case TARGET_SERVER_NOT_LOGIN_TO_VALIDATE:
    		return GROUP_AVAILABILIGY_TARGET_SERVER_NOT_LOGIN_TO_VALIDATE;
    	default:
    		break;
    	}
    	
    	return err;
    }
    
    /**
     * Blocking codes are listed explicitly. Any code not in the list, such as
     * RES_TIMEMARK_DISABLED, SNAPSHOT_RESOURCE_NOT_CREATED or VD_AVAILABLE itself, returns true.
     */
    public static boolean canBeSynchronizedToJoinGroup(int avail)
    {
    	if ((avail == GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP) ||
    		(avail == GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_RESOURCE_TYPE) ||
    		(avail == GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER) ||
    		(avail == GROUP_AVAILABILIGY_IS_REPLICA_GROUP) ||
    		(avail == GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP) ||
    		(avail == TARGET_SERVER_NOT_LOGIN_TO_VALIDATE) ||
    		(avail == GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT) ||
    		(avail == GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT) ||
    		(avail == GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_TIMEMARK) ||
    		(avail == GROUP_AVAILABILITY_GROUP_RES_CACHE_ENABLED) ||
    		(avail == DIFF_RESOURCE_TYPE) ||
    		(avail == RES_IN_OTHER_GROUP) ||
    		(avail == RES_ALREADY_IN_THE_GROUP) ||
    		(avail == IS_REPLICA_GROUP) ||
    		(avail == SANCLIENT_ASSIGNED) ||
    		(avail == SAN_RES_ASSIGNED_TO_OTHER_CLIENTS) ||
    		(avail == REPL_SAN_RES_ASSIGNED_TO_OTHER_CLIENTS) ||
    		(avail == RES_DIFF_TARGET_SERVER) ||
    		(avail == INVALID_REPLICA_GROUP_ON_TARGET_SERVER) ||
    		(avail == INVALID_REPLICA_DISK) ||
    		(avail == TARGET_SERVER_NOT_LICENSED_FOR_NAS) ||
    		(avail == NAS_OPTION_NOT_ENABLED_ON_TARGET_SERVER) ||
    		(avail == NAS_FILE_SYSTEM_NOT_SUPPORTED_ON_TARGET_SERVER) ||
    		(avail == REPLICA_IN_GROUP_LEAVE_FIRST) ||
       		(avail == CACHE_ENABLED_NEED_FLUSH) ||
    		(avail == GROUP_RES_CACHE_ENABLED) )
    	{
	    	return false;
    	}

    	return true;
    }
    
	/**
	 * The check flags switch individual rules on. Most failures go through
	 * setGroupAvailErrorMessage, so getLastErrorMessage has matching text. DIFF_ACL,
	 * DIFF_RESOURCE_TYPE, SNAPSHOT_RESOURCE_NOT_CREATED and REPLICA_IN_GROUP_LEAVE_FIRST are
	 * returned as bare codes.
	 */
	public static int checkSnapshotGroupAvailability(XSnapshotGroup group, XVirtualDev xvd, 
			boolean autoLogin, 
	        boolean checkGroupTimeMark, boolean checkGroupBackup, boolean checkGroupRepl, 
	        boolean checkResTimeMark, boolean checkResBackup, boolean checkResRepl) 
	{
		int resourceType = xvd.getType();
		GuiSANBridge guisb = (GuiSANBridge) xvd.getSANBridge().getUserObject();
		if (!guisb.hasSameWriteAccess(group, xvd, true))
			return DIFF_ACL;

        // The message is cleared before the remaining rules, so bare codes returned after this
        // point leave it empty. REPLICA_IN_GROUP_LEAVE_FIRST keeps the text that
        // validateReplicaDisk set.
        m_strLastErrorMessage = "";
        if (group == null)
        	return setGroupAvailErrorMessage(GROUP_AVAILABILITY_INVALID_SNAPSHOT_GROUP, resourceType, "", "");
        
        if (group.isReplicaGroup())
        	return setGroupAvailErrorMessage(GROUP_AVAILABILIGY_IS_REPLICA_GROUP, resourceType, group.getName(), "");
        
        int groupResType = group.getGroupMemberResourceType();
		if (groupResType != 0 && groupResType != xvd.getType())
			return DIFF_RESOURCE_TYPE;
		
		if (group.isCacheEnabled() && xvd.isCacheEnabled())
			return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_RES_CACHE_ENABLED, resourceType, "", "");
		
		// Client rules apply to SAN devices only when the group already has members. With no group
		// clients the device must have none; with group clients it must have exactly that set.
		if (group.getSnapshotGroupMemberCount() > 0 && xvd.isSAN())
		{
			Vector clientList = group.getAssignedClients();
			int assignedClients = group.getAssignedClientCount();
			if ((assignedClients <= 0) && (xvd.getAssignedClientCount() > 0))
				return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_CLIENT, resourceType, "", "");
			if ((assignedClients > 0) && isVirtualDevAssignedToOtherClients(xvd, clientList ))
				return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_MEMBER_ASSIGNED_TO_OTHER_CLIENT, resourceType, "", "");
			if ((assignedClients > 0) && !isVirtualDevAssignedToClients(xvd, clientList))
				return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_MEMBER_NOT_ASSIGNED_TO_ALL_CLIENTS, resourceType, "", "");
		}

    	if (checkGroupRepl && !group.isReplicationGroup())
    		return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_REPLICATION, resourceType, "", "");
    		
		if (checkGroupRepl)
		{
			int ret = validateReplicaGroup(group, xvd, autoLogin);
			if (ret != VD_AVAILABLE)
			{
				// The parameter is chosen to fit the translated code: the group name, the remote
				// server name or the remote group ID.
				int err = toGroupAvailabilityError(ret);
				String paramStr1 = "";
				if (err == GROUP_AVAILABILIGY_IS_REPLICA_GROUP)
					paramStr1 = group.getName();
				else if (err == GROUP_AVAILABILIGY_TARGET_SERVER_NOT_LOGIN_TO_VALIDATE)
					paramStr1 = group.getRemoteServerName();
				else if (err == GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP)
					paramStr1 = "" + group.getRemoteGroupID();
				return setGroupAvailErrorMessage(toGroupAvailabilityError(ret), resourceType, paramStr1, "");
			}
		}		
		
		// Replication rules run only when checkResRepl is set and the group has replication on.
		// The device must replicate, to the group's server, and its replica must pass
		// validateReplicaDisk.
		if (checkResRepl && group.isReplicationEnabled())
		{
			if (!xvd.isReplicationEnabled() || xvd.getRemoteDataSet() == null)
				return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_ENABLED_WITH_REPLICATION, resourceType, "", "");
			
			if (!group.getRemoteServerName().equals(xvd.getRemoteDataSet().getServerName()))
				return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_MEMBER_WITH_DIFF_TARGET_SERVER, resourceType, xvd.getRemoteDataSet().getServerName(), group.getRemoteServerName());
			
			int ret = validateReplicaDisk(group, xvd);
			if (ret != VD_AVAILABLE)
			{
				if (ret == INVALID_REPLICA_DISK)
					return setGroupAvailErrorMessage(ret, resourceType, "" + xvd.getRemoteDataSet().getVirtualDeviceID(), "");
				if (ret == GROUP_AVAILABILIGY_INVALID_REPLICA_GROUP)
					return setGroupAvailErrorMessage(toGroupAvailabilityError(ret), resourceType, "" + group.getRemoteGroupID(), "");
					
				if (ret == REPLICA_IN_GROUP_LEAVE_FIRST)
					return ret;
				
				// For the remaining replica codes, the message names the replica group and server.
				// The replica group is fetched again without auto-login.
				XSnapshotGroup xsgReplica = SANDeviceList.getReplicaGroup(group, false);
				return setGroupAvailErrorMessage(ret, resourceType, xsgReplica.getName() + "\t" + group.getRemoteServerName(), "");
			}
		}

		// Same snapshot-resource rule as the per-device group check.
		if (xvd.getSnapshotResource() == null && 
				(!guisb.xsb.supportOrganizationGroup() || group.isReplicationEnabled() || group.isTimemarkEnabled() || group.isBackupEnabled()))
				return SNAPSHOT_RESOURCE_NOT_CREATED;

    	// The option checks come in pairs: a checkGroup flag requires the option on the group, and
    	// a checkRes flag requires a device joining such a group to have it on too.
    	if (checkGroupTimeMark && !group.isTimemarkEnabled())
    		return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_TIMEMARK, resourceType, "", "");
 		
    	if (checkResTimeMark && group.isTimemarkEnabled() && !xvd.getTimemarkEnabled())
			return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_ENABLED_WITH_TIMEMARK, resourceType, "", "");

    	if (checkGroupBackup && !group.isBackupEnabled())
    		return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_NOT_ENABLED_WITH_BACKUP, resourceType, "", "");
 		
    	if (checkResBackup && group.isBackupEnabled() && !xvd.getBackupEnabled())
			return setGroupAvailErrorMessage(GROUP_AVAILABILITY_GROUP_ENABLED_WITH_BACKUP, resourceType, "", "");
    	
		return VD_AVAILABLE;
	}

	/**
	 * Stores the message in the shared static field and returns err unchanged, so callers can
	 * return the call's result directly.
	 */
	public static int setGroupAvailErrorMessage(int err, int resourceType, String paramStr1, String paramStr2)
	{
        m_strLastErrorMessage = SANDeviceList.getSnapshotGroupAvailErrorMessage(err, resourceType, paramStr1, paramStr2);

        return err;
	}
	
	public static String getLastErrorMessage()
	{
		return m_strLastErrorMessage;
	}
	
	/**
	 * Five columns in the order getAvailSnapshotGroupRow fills them: name, options, client count,
	 * availability and the group ID. setVisibleColumns receives 4.
	 */
	public static DataTableColumns getAvailSnapshotGroupColumns( )
	{
    	DataTableColumns columnsGroup = new DataTableColumns();
     	columnsGroup.addColumn(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupName, 	String.class, 	0, 	125, 125);
    	columnsGroup.addColumn(CommonWizardStr.SnapshotGroupColumn_GroupOptions, String.class, 0, 120, 120);
    	columnsGroup.addColumn(CommonWizardStr.SnapshotGroupColumn_AssignedClients, 	Integer.class, 	0, 	45, 45);
    	columnsGroup.addColumn(CommonWizardStr.SnapshotGroupColumn_Availability, String.class,	0, 	180, 180);
    	columnsGroup.addColumn(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail, Integer.class, 3,	18, 18);

    	columnsGroup.setVisibleColumns(4);
    	
    	return columnsGroup;
	}
	
    /**
     * Same layout as getAvailSnapshotGroupColumns. The options are the labels of the group's
     * enabled timemark, backup, replication and cache options joined by ", ", or None_text.
     */
    public static Vector getAvailSnapshotGroupRow(XSnapshotGroup group, int avail )
    {
        String availStr = getGroupAvailabilityStr(avail);
        
        Vector row = new Vector();
        
        row.add(group.getName());

        String optionStr = "";

        if (group.isTimemarkEnabled())
            optionStr += CommonWizardStr.TimeMarkOption_text;
        if (group.isBackupEnabled()) 
            optionStr += (optionStr.length() > 0 ? ", " : "") + CommonWizardStr.BackupOption_text;
        if (group.isReplicationEnabled())
            optionStr += (optionStr.length() > 0 ? ", " : "") + CommonWizardStr.ReplicationOption_text;
        if (group.isCacheEnabled())
            optionStr += (optionStr.length() > 0 ? ", " : "") + CommonWizardStr.CacheOption_text;

        if (optionStr.length() == 0)
            optionStr = CommonWizardStr.None_text;

        row.add(optionStr);
        row.add(new Integer(group.getAssignedClientCount()));
		row.add(availStr);
        row.add(new Integer(group.getID()));

        return row;
    }
    
	/**
	 * With checking off, or with no snapshot resource, the device passes. Otherwise an incomplete
	 * snapshot resource rejects it.
	 */
	public static boolean validateSnapshotResource(XVirtualDev xvd, boolean checkSnapshotRes)
	{
		if (!checkSnapshotRes)
			return true;
		
		if (xvd.getSnapshotResource() == null)
			return true;
		
		return !xvd.getSnapshotResource().isIncomplete();
	}

	/**
	 * Asks the GUI object of the device's own bridge, so the device must have a bridge with a GUI
	 * object attached.
	 */
	public static boolean hasResourceWriteAccess(XVirtualDev xvd)
	{
		XSANBridge   xsb = xvd.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge) xsb.getUserObject();
				
		return guisb.hasResourceWriteAccess(xvd, true); 
	}

	/**
	 * Worked values: isDiskType(0x01) is true, while isDiskType(0x03) is false because 0x03
	 * carries the non-disk bit.
	 */
	public static boolean isDiskType(int filterType)
	{
		return ((filterType & DEVICE_TYPE_NONDISK) != DEVICE_TYPE_NONDISK) &&
			   ((filterType & DEVICE_TYPE_DISK) == DEVICE_TYPE_DISK);
	}

	/**
	 * True for 0x02, 0x12 and 0x22, since each has bit 0x02 and not bit 0x01; false for
	 * DEVICE_TYPE_ALL.
	 */
	public static boolean isNonDiskType(int filterType)
	{
		return ((filterType & DEVICE_TYPE_NONDISK) == DEVICE_TYPE_NONDISK) && 
			   ((filterType & DEVICE_TYPE_DISK) != DEVICE_TYPE_DISK);
	}
	
	/**
	 * The VTL filters count only when Global.onlyAssignVLibNVDrive is set, and they compare the
	 * whole value rather than bits.
	 */
	public static boolean isVtlType(int filterType)
	{
		return Global.onlyAssignVLibNVDrive && filterType == DEVICE_TYPE_VTL;
	}
	
	public static boolean isVtlNDrivesType(int filterType)
	{
		return Global.onlyAssignVLibNVDrive && filterType == DEVICE_TYPE_VTL_INCLUDE_DRIVES;
	}

	/**
	 * True when both the DISK and NONDISK bits are set, as in 0x03. The VTL values lack bit 0x01,
	 * so they are not generic.
	 */
	public static boolean isGenericType(int filterType)
	{
		return (filterType & DEVICE_TYPE_ALL) == DEVICE_TYPE_ALL;
	}

	public static boolean includeDiskType(int filterType)
	{
		return isGenericType(filterType) || isDiskType(filterType);
	}

	public static boolean includeNonDiskType(int filterType)
	{
		return (filterType & DEVICE_TYPE_NONDISK) == DEVICE_TYPE_NONDISK;
	}
	
	/**
	 * includeVtlType(0x22) is false, since 0x22 & 0x12 is 0x02. includeVtlNDrivesType(0x12) is
	 * false for the same reason.
	 */
	public static boolean includeVtlType(int filterType)
	{
		return (filterType & DEVICE_TYPE_VTL) == DEVICE_TYPE_VTL;
	}

	public static boolean includeVtlNDrivesType(int filterType)
	{
		return (filterType & DEVICE_TYPE_VTL_INCLUDE_DRIVES) == DEVICE_TYPE_VTL_INCLUDE_DRIVES;
	}
	
	/**
	 * pdDeviceType 1 or 8 requires a direct SAN device of the matching tape kind. -1 applies the
	 * disk/non-disk split and the VTL rules. Any other value accepts every device. Example:
	 * filterType 0x12 with -1 rejects devices of device type 0, and rejects virtual tape drives
	 * that are not standalone, because includeVtlType holds.
	 */
	static boolean validateFilterType(int pdDeviceType, int filterType, XVirtualDev xvdev)
	{
		if ((pdDeviceType == 1) || (pdDeviceType == 8))	// tape or tape library
		{
			if (!xvdev.isDirectDevice() || !xvdev.isSAN())
				return false;
			if (pdDeviceType == 1 && !xvdev.isTapeDevice())
				return false;
			else if (pdDeviceType == 8 && !xvdev.isTapeLibrary())
				return false;
		}
		else if (pdDeviceType == -1)	// no check for physicaldev
		{
			// Parsed as (disk filter and non-zero device type) or (non-disk filter and device type
			// 0), since && binds tighter than ||.
			if (isDiskType(filterType) && (xvdev.getDeviceType() != 0) ||
				isNonDiskType(filterType) && (xvdev.getDeviceType() == 0))
			{
				return false;
			}
			else if (isVtlType(filterType) && !xvdev.isVirtualTapeLibrary() && !xvdev.isStandaloneVirtualTapeDrive() ||
					 isVtlNDrivesType(filterType) && !xvdev.isVirtualTapeLibrary() && !xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive())
				return false;
			else if (includeVtlType(filterType) && xvdev.isVirtualTapeDrive() && !xvdev.isStandaloneVirtualTapeDrive())
				return false;
		}
		
		return true;
	}
}
