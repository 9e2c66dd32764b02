/*
 * Static helpers over the XML configuration model of a SAN bridge, covering its physical devices,
 * virtual devices, groups and policies. Most of them translate numeric codes to XML or display
 * strings and back, scan a bridge's devices by guid, id or info item, build names and append .1,
 * .2 suffixes until a name is free, or copy fields one by one and do nothing when either argument
 * is null. The largest path is updateIPStorPartition. It saves partition segments flagged deleted,
 * for example by markSegmentsDeletedInPartitionByVD, and rebuilds each local virtual disk's
 * dynamic segment table from the virtual devices that live on it, stamping new data sets with
 * server time. It then stores an MD5 checksum of each rebuilt table and puts back the saved
 * segments that no longer overlap. The guid-agreement checks later read those rebuilt tables
 * through getDynamicDiskSegmentByGuidSector.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.GenUtil;
import com.rennonix.rpc.RPCMD5;

import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Its only fields are static final constants. Every method except getTimeMarkIntegrityStr is
 * static and works only on the objects passed in, although several of them change those objects.
 */
public class XmlUtil

{

	/**
	 * A physical device counts as a child when it carries a ParentLibrary info item. The item's
	 * value is not examined here; getParentDevice reads that value as the parent's guid.
	 */
	public static boolean isChildDevice( XPhysicalDev xPDev )
	{
		XInfoItem xChildInfo = xPDev.getInfoItem( "ParentLibrary" );
		if (xChildInfo != null)
			return true;
		else
			return false;
	}

	/**
	 * Tests only for a ChildDevice info item, so it does not depend on isChildDevice: a device may
	 * carry both items, either one or neither.
	 */
	public static boolean containsChildDevice(XPhysicalDev xPDev) {
		XInfoItem xChildInfo = xPDev.getInfoItem( "ChildDevice" );
		if (xChildInfo != null)
			return true;
		else
			return false;
	}

	
	/**
	 * Resolves the ParentLibrary value as a guid among the physical devices of the device's own
	 * bridge. Returns null when the item is missing, its value is null or no device matches.
	 */
	public static XPhysicalDev getParentDevice( XPhysicalDev xPDev )
	{
		XInfoItem xParentInfo = xPDev.getInfoItem( "ParentLibrary" );
		if (xParentInfo != null)
		{
			String strGuid = xParentInfo.getValue();
			if (strGuid != null)
			{
				return locateDevice( strGuid, xPDev.getSANBridge() );
			}
		}
		return null;
	
	}

	/**
	 * Linear scan in the bridge's enumeration order that returns the first physical device whose
	 * guid equals strGuid exactly, so case matters. A null bridge or guid returns null before any
	 * scan.
	 */
	public static XPhysicalDev locateDevice( String strGuid, XSANBridge bridge )
	{
		if (bridge==null || strGuid==null)
			return null;
			
		Enumeration enumPD = bridge.enumPhysicalDevs();
		while(enumPD.hasMoreElements())
		{
			XPhysicalDev xPDev = (XPhysicalDev)enumPD.nextElement();
			if (xPDev.getGuid().equals( strGuid ) )
				return xPDev;
		}
		return null;
	}
	
	public static boolean isSANDeviceInGroup( XVirtualDev vdev )
	{
		if (isGroupParent( vdev ) || isGroupChild( vdev ))
			return true;
		return false;
	}

	
	/**
	 * GroupParent is checked first, so a device carrying both items reports the parent value. The
	 * returned id is the key that getGroupParent, getSANDeviceGroupCount and
	 * getSANDevicesInSameGroup search for. Null means the device is in no group.
	 */
	public static String getGroupID( XVirtualDev vdev )
	{
		XInfoItem xiGroup = vdev.getInfoItem( "GroupParent" );
		if (xiGroup != null)
		{
			return xiGroup.getValue();
		}
		else 
		{
			xiGroup = vdev.getInfoItem( "GroupChild" );
			if (xiGroup != null)
			{
				return xiGroup.getValue();
			}
		}
		return null;
	}
	
	public static boolean isGroupParent( XVirtualDev vdev )
	{
		XInfoItem xiGroup = vdev.getInfoItem( "GroupParent" );
		if (xiGroup != null)
		{
			return true;
		}
		return false;
	}
	
	public static boolean isGroupChild( XVirtualDev vdev )
	{
		XInfoItem xiGroup = vdev.getInfoItem( "GroupChild" );
		if (xiGroup != null)
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Returns the first virtual device, in bridge enumeration order, for which
	 * getInfoItem("GroupParent", strGuid) yields an item. Group members are found with the same
	 * two-argument lookup on GroupChild. xsb must not be null.
	 */
	public static XVirtualDev getGroupParent( String strGuid, XSANBridge xsb )
	{
		XInfoItem xi = null;
		Enumeration enumVD = xsb.enumVirtualDevs();
		XVirtualDev vdev = null;
		int nCount = 0;
		while(enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev)enumVD.nextElement();
			xi = vdev.getInfoItem( "GroupParent", strGuid );
			if (xi != null)
				return vdev;
		}
		return null;
	}
	
	/**
	 * Counts members only while the group's parent still exists; a group whose parent is gone
	 * gives 0, as does a device in no group. The count covers every device whose GroupParent or
	 * GroupChild item matches the id, sanDev included. For example, a parent with two children
	 * gives 3 whichever of the three is passed in.
	 */
	public static int getSANDeviceGroupCount( XVirtualDev sanDev )
	{
		String strGuid = getGroupID( sanDev );
		
					
		if (strGuid == null)
			return 0;

		XSANBridge xsb = sanDev.getSANBridge();
		XVirtualDev vdev = getGroupParent( strGuid, xsb ); 
		
		if (vdev == null) // not found
		{	
			return 0;
		}
		
		Enumeration enumVD = xsb.enumVirtualDevs();
		int nCount = 0;
		while(enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev)enumVD.nextElement();
			if (vdev.getInfoItem( "GroupParent", strGuid ) != null || vdev.getInfoItem( "GroupChild", strGuid ) != null)
				nCount++;
		}
		return nCount;
	}
	
	/**
	 * Builds the group with the parent first and then its children in bridge enumeration order.
	 * Returns null, not an empty list, when sanDev is in no group or the parent is missing.
	 */
	public static Vector getSANDevicesInSameGroup( XVirtualDev sanDev )
	{
		String strGuid = getGroupID( sanDev );
		if (strGuid == null)
			return null;

		XSANBridge xsb = sanDev.getSANBridge();
		XInfoItem xi = null;
		XVirtualDev vdev = getGroupParent( strGuid, xsb ); 
		
		if (vdev == null) // not found
		{	
			return null;
		}
		
		Vector sanDevList = new Vector();
		sanDevList.add( vdev );
		Enumeration enumVD = xsb.enumVirtualDevs();
		while(enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev)enumVD.nextElement();
			xi = vdev.getInfoItem( "GroupChild", strGuid );
			if (xi != null)
				sanDevList.add( vdev );
		}
		
		return sanDevList;
	}

	/**
	 * Matches on the numeric id and returns the first match in enumeration order, or null when
	 * none matches.
	 */
	public static XVirtualDev locateSANDevice(int nSANDevID, XSANBridge xsb )
	{
		XVirtualDev vdev = null;
		Enumeration enumVD = xsb.enumVirtualDevs();
		while(enumVD.hasMoreElements())
		{
			vdev = (XVirtualDev)enumVD.nextElement();
			if (vdev.getID() == nSANDevID)
				return vdev;
		}
		return null;
	}
	
	/**
	 * Pairs a physical device with the segments of its partition that were flagged deleted, so
	 * restoreDeletedSegments can put them back into that same device's partition after a rebuild.
	 * getDeletedSegments creates it only when the list is non-empty.
	 */
	protected static class DiskSegmentInfo{
		protected XPhysicalDev xpd;
		protected Vector deletedSegments;
		
		protected DiskSegmentInfo(){
			xpd = null;
			deletedSegments = null;
		}
	}
	
	/**
	 * Short resource type names for the eight codes that getResourceType accepts, so the two
	 * methods are inverses on those codes. Any other code gives "" here, and getResourceType maps
	 * "" to 0.
	 */
	public static String getResourceTypeStr( int resType )
	{
		switch( resType )
		{
		case 1:		return "SAN";
		case 2:		return "NAS";
		case 23:	return "TLE";
		case 24:	return "TAPE";
		case 25:	return "DATAPE";
		case 28:	return "BMR";
		case 36:	return "IBM3494";
		case 37:	return "STKACSLS";
		default: return "";
		}
	}
	
	/**
	 * Uses exact, case-sensitive matching, so "san" gives 0 like any unknown name. A null argument
	 * throws NullPointerException.
	 */
	public static int getResourceType( String resTypeStr )
	{
		if ( resTypeStr.equals( "SAN" ) )
			return 1;
		else if ( resTypeStr.equals( "BMR" ) )
			return 28;
		else if ( resTypeStr.equals( "NAS" ) )
			return 2;
		else if ( resTypeStr.equals( "TLE" ) )
			return 23;
		else if ( resTypeStr.equals( "TAPE" ) )
			return 24;
		else if ( resTypeStr.equals( "DATAPE" ) )
			return 25;
		else if ( resTypeStr.equals( "IBM3494" ) )
			return 36;
		else if ( resTypeStr.equals( "STKACSLS" ) )
			return 37;
		else
			return 0;
	}

	/**
	 * Checks run in a fixed priority: a time view that is also a virtual disk reports the
	 * time-view label. A device that passes none of the four tests gets an empty string.
	 */
	public static String getVirtualDevTypeStr( XVirtualDev xvd ) {
		if (xvd.isTimeViewDevice())
		{
			return XNode.sTIMEVIEW_DEVICE;
		}
		else if (xvd.isServiceEnabledDisk())
		{
			return XNode.sSERVICE_ENABLED_DEVICE;
		}
		else if (xvd.isVirtualDisk())
		{
			return XNode.sVIRTUAL_DEVICE;
		}
		else if (xvd.isDirectDevice())
		{
			return XNode.sDIRECT_DEVICE;
		}
		else
			return "";
	}

	/**
	 * Handles codes 1 to 5 only. Category 6, which getCategoryExternalStr and getCategoryStr both
	 * name, gives an empty string here.
	 */
	public static String getCategoryDisplayStr( int category )
	{
		switch( category )
		{
		case 1:	return XNode.sVIRTUAL_DEVICE;
		case 2:	return XNode.sDIRECT_DEVICE;
		case 3:	return XNode.sSYSTEM;
		case 4:	return XNode.sRESERVED;
		case 5:	return XNode.sSERVICE_ENABLED_DEVICE;
		default: return "";
		}
	}

	/**
	 * External names for categories 1 to 6. The system category (3) uses the same string as the
	 * internal form.
	 */
	public static String getCategoryExternalStr( int category )
	{
		switch( category )
		{
		case 1:	return XNode.PD_VIRTUAL_DEVICE;
		case 2:	return XNode.PD_DIRECT_DEVICE;
		case 3:	return XNode.sSYSTEM;
		case 4:	return XNode.PD_RESERVED_DEVICE;
		case 5:	return XNode.PD_SERVICE_ENABLED_DEVICE;
		case 6:	return XNode.PD_STRIPE_DEVICE;
		default: return "";
		}
	}

	/**
	 * Fixed English labels for categories 1 to 6, independent of the XmlConfigStr strings that the
	 * two methods above return.
	 */
	public static String getCategoryStr( int category )
	{
		switch( category )
		{
		case 1:	return "Virtual Device";
		case 2:	return "Direct Device";
		case 3:	return "System";
		case 4:	return "Reserved";
		case 5:	return "Service Enabled Device";
		case 6:	return "Stripe Device";
		default: return "";
		}
	}

	
	/**
	 * Inverse of getCategoryDisplayStr for codes 1 to 5. Any other string, including a stripe
	 * label, gives 0, and a null argument throws.
	 */
	public static int getCategory(String categoryStr )
	{
		if (categoryStr.equals( XNode.sVIRTUAL_DEVICE ) )
			return 1;
		else if (categoryStr.equals( XNode.sDIRECT_DEVICE ))
			return 2;
		else if (categoryStr.equals( XNode.sSYSTEM ))
			return 3;
		else if (categoryStr.equals( XNode.sRESERVED ))
			return 4;
		else if (categoryStr.equals(XNode.sSERVICE_ENABLED_DEVICE))
			return 5;
		else
			return 0;
		
	}

	/**
	 * Any string that matches none of the first four checks becomes the reserved-device name,
	 * including an unknown string. The result is therefore never empty.
	 */
	public static String convertCategoryFromInternalToExternal( String categoryStr )
	{
		if (categoryStr.equals( XNode.sVIRTUAL_DEVICE ) )
		{
			return XNode.PD_VIRTUAL_DEVICE;
		}
		else if (categoryStr.equals( XNode.sSERVICE_ENABLED_DEVICE ))
		{
			return XNode.PD_SERVICE_ENABLED_DEVICE;
		}
		else if (categoryStr.equals( XNode.sDIRECT_DEVICE ))
		{
			return XNode.PD_DIRECT_DEVICE;
		}
		else if (categoryStr.equals( XNode.sSYSTEM ))
		{
			return XNode.sSYSTEM;
		}
		else
			return XNode.PD_RESERVED_DEVICE;
	}

	/**
	 * Each device type string maps to one code. An unrecognized string returns 0, the same code as
	 * a disk, so a caller cannot tell the two apart from the result.
	 */
	public static int getDeviceType( String deviceTypeStr )
	{
		if (deviceTypeStr.equals( XmlConfigStr.Disk_text ))
			return 0x00;
		else if (deviceTypeStr.equals( XmlConfigStr.Tape_Device_text ))
			return 0x01;

		else if (deviceTypeStr.equals( XmlConfigStr.Printer_text ))
			return 0x02;
		else if (deviceTypeStr.equals( XmlConfigStr.Processor_text ))
			return 0x03;
		else if (deviceTypeStr.equals( XmlConfigStr.Write_Once_text ))
			return 0x04;
		else if (deviceTypeStr.equals( XmlConfigStr.CD_ROM_text ))
			return 0x05;
		else if (deviceTypeStr.equals( XmlConfigStr.Scanner_text ))
			return 0x06;
		else if (deviceTypeStr.equals( XmlConfigStr.Medium_Changer_text ))
			return 0x08;
		else if (deviceTypeStr.equals( XmlConfigStr.Optical_Memory_text ))
			return 0x07;
		else if (deviceTypeStr.equals( XmlConfigStr.Communications_text ))
			return 0x09;
		else if (deviceTypeStr.equals( XmlConfigStr.Enclosure_text ))
			return 0x0A;
		else
			return 0;
	}

	/**
	 * Codes 8 and 1 get the tape library and tape drive labels in place of the generic names that
	 * getDeviceTypeString gives them. Every other code falls through to getDeviceTypeString.
	 */
	public static String getDeviceTypeDisplayString(int devType)
	{
		if (devType == 8)
		{
			return XmlConfigStr.TapeLibrary_text;
		}
		else if (devType == 1)
		{
			return XmlConfigStr.TapeDrive_text;
		}
		else
		{
			return getDeviceTypeString( devType );
		}
	}

	
	/**
	 * Inverse of getDeviceType for 0x00 to 0x0A. Any other code, including a negative one, leaves
	 * the initial empty string.
	 */
	public static String getDeviceTypeString( int deviceType )
	{
		String strDevType = "";
		switch( deviceType )
		{
			case	0x00:  strDevType = XmlConfigStr.Disk_text; break;
			case	0x01:
			        strDevType = XmlConfigStr.Tape_Device_text; break; 
			case	0x06:  strDevType = XmlConfigStr.Scanner_text;				break;
			case	0x07:  strDevType = XmlConfigStr.Optical_Memory_text;		break;
			case 	0x08:  strDevType = XmlConfigStr.Medium_Changer_text;		break;
			case	0x04:  strDevType = XmlConfigStr.Write_Once_text;			break;
			case	0x02:  strDevType = XmlConfigStr.Printer_text;				break;
			case	0x03:  strDevType = XmlConfigStr.Processor_text;			break;
			case	0x05:  strDevType = XmlConfigStr.CD_ROM_text;				break;
			case	0x09:  strDevType = XmlConfigStr.Communications_text; break;
			case	0x0A:  strDevType = XmlConfigStr.Enclosure_text; break;
		}
		return strDevType;
	}

	/**
	 * Access modes 1 to 4 in the form written into the XML. getAccessString gives the display text
	 * for the same codes, and getAccessInt reads that display text back, not this XML form.
	 */
	public static String getAccessXMLString( int access )
	{
		switch( access )
		{
		case 1: return XmlConfigStr.XML_Read_access;
		case 2: return XmlConfigStr.XML_Write_access;
		case 3: return XmlConfigStr.XML_Write_or_read_access;
		case 4: return XmlConfigStr.XML_Write_non_excl_access;
		default: return "";
		}
		
	}

	public static String getAccessString( int access )
	{
		switch( access )
		{
		case 1: return XmlConfigStr.Read_access_text;
		case 2: return XmlConfigStr.Write_access_text;
		case 3: return XmlConfigStr.Write_or_read_access_text;
		case 4: return XmlConfigStr.Write_non_excl_access_text;
		default: return "";
		}
	}


	/**
	 * Works like getAccessString but for a live connection. -1 reads as not connected, and any
	 * other unknown code, including 0, reads as not applicable instead of an empty string.
	 */
	public static String getConnectionAccessString( int access )
	{
		switch( access )
		{
		case -1: return com.rennonix.ipsan.xmlconfig.XmlConfigStr.Value_NotConnected;
		case 1: return XmlConfigStr.Read_access_text;
		case 2: return XmlConfigStr.Write_access_text;
		case 3: return XmlConfigStr.Write_or_read_access_text;
		case 4: return XmlConfigStr.Write_non_excl_access_text;
		default: return com.rennonix.ipsan.xmlconfig.XmlConfigStr.Value_NA;
		}
	}
	
	/**
	 * Parses display text; unknown text gives 0 and a null argument throws.
	 */
	public static int getAccessInt( String accessStr )
	{
		if (accessStr.equals( XmlConfigStr.Read_access_text ))
			return 1;
		else if (accessStr.equals( XmlConfigStr.Write_access_text ))
			return 2;
		else if (accessStr.equals( XmlConfigStr.Write_or_read_access_text ))
			return 3;
		else if (accessStr.equals( XmlConfigStr.Write_non_excl_access_text ))
			return 4;
		else return 0;
	}

	/**
	 * Only -1 is detached. Every other value reads as attached, including 0 and the access codes 1
	 * to 4.
	 */
	public static String getConnStateString( int access )
	{
		switch( access )
		{
		case -1:
			return XmlConfigStr.Detach_text;

		default:
			return XmlConfigStr.Attach_text;
		}
		
	}
	
	/**
	 * Returns -2 for unknown text so it can be told apart from detached (-1) and attached (0).
	 * Attached text comes back as 0, not as the access code that produced it.
	 */
	public static int getConnStateInt( String stateStr )
	{
		if (stateStr.equals( XmlConfigStr.Detach_text ))
			return -1;
		else if (stateStr.equals( XmlConfigStr.Attach_text ))
			return 0;
		else 
			return -2;
	}

	public static String getResourceTypeEx( XVirtualDev xvd )
	{
		return getResourceTypeDisplayString( xvd.getType() );
	}

	/**
	 * Display labels per resource type code. Codes without a label here, such as 5, 6 and 8, give
	 * an empty string.
	 */
	public static String getResourceTypeDisplayString( int resourceType )
	{
		switch( resourceType )
		{
		case 1: return XmlConfigStr.XmlUtil_SANResource_text;
		case 2: return XmlConfigStr.XmlUtil_NASResource_text;
		case 3: return XmlConfigStr.XmlUtil_SANReplica_text;
		case 4: return XmlConfigStr.XmlUtil_NASReplica_text;
		case 7: return XmlConfigStr.XmlUtil_CopyManager_text;
		case 9: return XmlConfigStr.XmlUtil_SnapshotResource_text;
		case 10: return XmlConfigStr.XmlUtil_SANTimeView_text;
		case 11: return XmlConfigStr.XmlUtil_NASTimeView_text;
		case 19: return XmlConfigStr.XmlUtil_CacheResource_text;
		case 20: return XmlConfigStr.XmlUtil_HotZoneResource_text;
		case 21: return XmlConfigStr.XmlUtil_Replica_text;
		case 23: return XmlConfigStr.XmlUtil_TLEResource_text;
		case 24: return XmlConfigStr.XmlUtil_TapeResource_text;
		case 25: return XmlConfigStr.XmlUtil_DATapeResource_text;
		case 26: return XmlConfigStr.XmlUtil_VLibResource_text;
		case 27: return XmlConfigStr.XmlUtil_VDriveResource_text;
		case 28: return XmlConfigStr.XmlUtil_BMRResource_text;
		case 29: return XmlConfigStr.XmlUtil_BMRTimeView_text;
		case 30: return XmlConfigStr.XmlUtil_BMRReplica_text;
		case 31: return XmlConfigStr.XmlUtil_TAPEReplica_text;
		case 36: return XmlConfigStr.XmlUtil_PLIB3494Resource_text;
		case 37: return XmlConfigStr.XmlUtil_PLIBACSLSResource_text;
		case 40: return XmlConfigStr.XmlUtil_ConfigRepository_text;
		default: return "";
		}
	}

	/**
	 * SAN, NAS and BMR resources are split by whether the device is virtual or direct, falling
	 * back to the bare type name when it is neither. SAN and NAS replicas (3 and 4) share one
	 * label.
	 */
	public static String getLogicalResourceTypeDisplayString( XVirtualDev xvd)
	{
		switch( xvd.getType() )
		{
		case 1: 
			if (xvd.isVirtualDevice())
				return XmlConfigStr.VirtualSAN_text;
			else if (xvd.isDirectDevice())
				return XmlConfigStr.DirectSAN_text;
			else
				return "SAN";
		case 2: 
			if (xvd.isVirtualDevice())
				return com.rennonix.ipsan.xmlconfig.XmlConfigStr.VirtualNAS_text;
			else if (xvd.isDirectDevice())
				return com.rennonix.ipsan.xmlconfig.XmlConfigStr.DirectNAS_text;
			else
				return "NAS";
		case 3:
		case 4: return XmlConfigStr.Replica_text;
		case 7: return XmlConfigStr.CopyManager_text;
		case 9: return XmlConfigStr.SnapshotResource_text;
		case 10: return XmlConfigStr.TimeViewSAN_text;
		case 11: return XmlConfigStr.TimeViewNAS_text;
		case 27: return XmlConfigStr.VirtualDrive;
		case 26: return XmlConfigStr.VirtualLib;
		case 28:
			if (xvd.isVirtualDevice())
				return com.rennonix.ipsan.xmlconfig.XmlConfigStr.VirtualBMR_text;
			else if (xvd.isDirectDevice())
				return com.rennonix.ipsan.xmlconfig.XmlConfigStr.DirectBMR_text;
			else
				return "BMR";
		case 29: return XmlConfigStr.TimeViewBMR_text;
		default: return "";
		}
	}

	/**
	 * Stops at the first physical resource whose category is direct (2). Returns false when there
	 * is none, including when there are no physical devices.
	 */
	public static boolean hasAnyDirectDevice( XSANBridge bridge )
	{
		XPhysicalResources PDs = bridge.getPhysicalResources();
		Enumeration enumPDs = PDs.enumPhysicalDevs();
		while(enumPDs.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			if (isDirectDevice( xpd.getCategory() ))
				return true;
		}
		return false;
	}
	
	/**
	 * Decides whether two bridges see the same disks. It counts the qualifying physical devices on
	 * each side as totals, virtual counts and direct counts, which must all be equal, and then
	 * requires every primary virtual-device guid to appear among the secondary ones. A null
	 * bridge, missing physical resources or any qualifying device without a wwid gives false at
	 * once.
	 */
	public static boolean isSamePhysicalLayout( XSANBridge primaryBridge, XSANBridge secondaryBridge )
	{
		if (primaryBridge == null || secondaryBridge == null)
			return false;
		
		XPhysicalResources primaryPDs = primaryBridge.getPhysicalResources();
		XPhysicalResources secondaryPDs = secondaryBridge.getPhysicalResources();
		if (primaryPDs == null || secondaryPDs == null)
			return false;
		
		int nPrimaryCount = primaryPDs.getPhysicalDevCount();
		int nSecondaryCount = secondaryPDs.getPhysicalDevCount();
		
		// The arrays are sized by the reported device count. Only devices that pass the category
		// test are stored, so both counters are reset to 0 and rebuilt as the number actually
		// stored.
		XPhysicalDev[] primaryXPdevs = new XPhysicalDev[nPrimaryCount];
		XPhysicalDev[] secondaryXPdevs = new XPhysicalDev[nSecondaryCount];
		
		Enumeration enumPrimary = primaryPDs.enumPhysicalDevs();
		int nPrimaryVDCount = 0, nPrimaryDDCount = 0;
		int nSecondaryVDCount = 0, nSecondaryDDCount = 0;
		String[] primaryGuids = new String[nPrimaryCount];
		String[] secondaryGuids = new String[nSecondaryCount];
		nPrimaryCount = 0;
		while(enumPrimary.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPrimary.nextElement();
			// Virtual, service-enabled and direct devices take part on the primary side. Each one
			// must have a non-empty wwid, or the layouts are reported as different straight away.
			if (isVirtualDevice( xpd.getCategory() ) || isServiceEnabledDevice( xpd.getCategory() ) || isDirectDevice( xpd.getCategory() ))
			{
				String wwid = xpd.getWwid();
				if (wwid==null || wwid.equals( "" ))
					return false;
								
				primaryXPdevs[nPrimaryCount++] = xpd;
				if (isVirtualDevice( xpd.getCategory() ))
				{
					// Guids are kept for virtual devices only; direct devices are compared by
					// count alone.
					primaryGuids[nPrimaryVDCount] = xpd.getGuid();
					nPrimaryVDCount++;
				} 
				else if (isDirectDevice( xpd.getCategory() ))
				{
					nPrimaryDDCount++;
				}
			}
		}
		
		
		Enumeration enumSecondary = secondaryPDs.enumPhysicalDevs();
		nSecondaryCount = 0;
		while(enumSecondary.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumSecondary.nextElement();
			
			if (isVirtualDevice( xpd.getCategory() ) || isDirectDevice( xpd.getCategory() ))
			{
				String wwid = xpd.getWwid();
				if (wwid==null || wwid.equals( "" ))
					return false;
								
				secondaryXPdevs[nSecondaryCount++] = xpd;
				if (isVirtualDevice( xpd.getCategory() ))
				{
					secondaryGuids[nSecondaryVDCount] = xpd.getGuid();
					nSecondaryVDCount++;
				}
				else if (isDirectDevice( xpd.getCategory() ))
				{
					nSecondaryDDCount++;
				}

			}
		}
		
		// Example: a primary with 2 virtual and 1 direct device and a secondary with the same
		// counts passes this test, and the guid comparison below then decides the result.
		if (nPrimaryCount != nSecondaryCount || nPrimaryVDCount != nSecondaryVDCount || nPrimaryDDCount != nSecondaryDDCount)
			return false;
		
		// Each primary virtual guid must occur among the secondary virtual guids. With equal
		// counts this amounts to a one-to-one match as long as guids are distinct within each
		// side.
		if (nPrimaryVDCount > 0)
		{
			for(int i=0; i<nPrimaryVDCount; i++)
			{
				int j = 0;
				String prGuid = primaryGuids[i];
				for(j=0; j<nSecondaryVDCount;j++)
				{
					if (secondaryGuids[j].equals( prGuid ))
						break;
				}
				if (j>=nSecondaryVDCount)
					return false;
				
			}
		}
		return true;
	}

	/**
	 * Copies identity from the primary to the secondary, pairing devices by wwid. Each virtual or
	 * direct primary device passes its guid and name to the secondary device with the same wwid,
	 * and virtual devices also pass their IPStor partition. It returns false at the first device
	 * that has no wwid or no partner, and changes already made to earlier devices stay in place.
	 */
	public static boolean syncSecondaryServerGuid( XSANBridge primaryBridge, XSANBridge secondaryBridge )
	{
		if (primaryBridge == null || secondaryBridge == null)
			return false;
		
		XPhysicalResources primaryPDs = primaryBridge.getPhysicalResources();
		XPhysicalResources secondaryPDs = secondaryBridge.getPhysicalResources();
		if (primaryPDs == null || secondaryPDs == null)
			return false;
		
		primaryPDs.getPhysicalDevCount();
		secondaryPDs.getPhysicalDevCount();
		
		
		Enumeration enumPrimary = primaryPDs.enumPhysicalDevs();
		
		while(enumPrimary.hasMoreElements())
		{
			XPhysicalDev xpd = (XPhysicalDev)enumPrimary.nextElement();
			if (isVirtualDevice( xpd.getCategory() ) || isDirectDevice( xpd.getCategory() ))
			{
				String wwid = xpd.getWwid();
				if (wwid==null || wwid.equals( "" ))
					return false;
								
				XPhysicalDev xpdSnd = secondaryBridge.getPhysicalDevByWwid( wwid );
				if (xpdSnd == null)
					return false;
				
				xpdSnd.setGuid( xpd.getGuid() );
				xpdSnd.setName( xpd.getName() );
				
				if (isVirtualDevice( xpd.getCategory() ))
				{
					xpdSnd.setIPStorPartition( xpd.getIPStorPartition() );
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Unknown levels read as None, the same as 0. trapLevelToInt maps None and any other
	 * unrecognized text back to 0, ignoring case.
	 */
	public static String trapLevelToString( int level )
	{
		switch(level)
		{
		case 0: return "None";
		case 1: return "Critical";
		case 2: return "Error";
		case 3: return "Warning";
		case 4: return "Informational";
		}
		return "None";
	}

	/**
	 * 0 and any unknown state read as normal. failoverStateToInt is the case-insensitive inverse
	 * and maps unknown text to 0.
	 */
	public static String failoverStateToString(int state)
	{
		if (state == 1)
		{
			return "takeover";
		}
		else if (state == 2)
		{
			return "takenover";
		}
		else
		{
			return "normal";
		}
	}
	
	public static int failoverStateToInt(String state)
	{
		if (state.equalsIgnoreCase("takeover"))
		{
			return 1;
		}
		else if (state.equalsIgnoreCase("takenover"))
		{
			return 2;
		}
		else
		{
			return 0;
		}
	}
	
	public static int trapLevelToInt( String level ) 
	{
		  if (level.equalsIgnoreCase( "Warning" ))
		 	return 3;
		 else if (level.equalsIgnoreCase( "Error" ))
		  	return 2;
		 else if (level.equalsIgnoreCase( "Critical" ))
		  	return 1;
		 else if (level.equalsIgnoreCase( "Informational" ))
		  	return 4;
		 else
		  	return 0;
	}
		 
	/**
	 * Builds a name from the next storage pool id; for example, id 3 gives StoragePool-3. The path
	 * through getPhysicalResources().getPhysicalDevs() must not be null.
	 */
	public static String getDefaultStoragePoolName( XSANBridge xsb )	{
		
		return "StoragePool-" + xsb.getPhysicalResources().getPhysicalDevs().getNextStoragePoolID();
		
	}

	/**
	 * Tries the name itself, then name.1, name.2 and so on up to name.999. Suffixes are always
	 * appended to the original rather than stacked. After 1000 taken names it gives up and returns
	 * an empty string.
	 */
	public static String resolveDuplicateStoragePoolName( XSANBridge xsb,
			String strStoragePoolName) {
		
		String name = strStoragePoolName;
		int i=0;
		for(i=0; i<1000; i++)
		{
			if (!xsb.getPhysicalResources().getPhysicalDevs().isDuplicateStoragePoolName( name ))
				return name;
			name = strStoragePoolName+"."+(i+1);
		}
		return "";
	}

	/**
	 * Builds a direct resource name from the physical device name plus the separator, then
	 * replaces each XML-special character with an underscore. For example, a device named a/b<c
	 * gives a_b_c followed by the separator, which is filtered as well. resourceType matters only
	 * when xpd is null.
	 */
	static String getDefaultDirectResourceName( int resourceType, XPhysicalDev xpd ) {
		
		if (xpd == null)
			return getDefaultResourceName( resourceType, -1, -1);
		
		// getName must not return null, because new String(null) throws NullPointerException.
		String strResName = new String(xpd.getName());
		
		
		strResName = strResName + XmlConfigStr.NameSeparator_text;

		String strFilters = "<>\"&$/\\'"; // the ones that are special to xml
		char[] illegalChar = new char[strFilters.length()];
		strFilters.getChars( 0, strFilters.length(), illegalChar, 0 );
		for(int i=0; i<illegalChar.length; i++)
		{
			strResName = strResName.replace(illegalChar[i], '_');
		}

		return strResName;
	}

	/**
	 * A direct device is named after the device itself. Any other device is named from its device
	 * type and category, and a null device gets the generic default name.
	 */
	public static String getDefaultResourceName(int resourceType,
			XPhysicalDev xpd) {
		
		if (xpd!=null)
		{
			if (xpd.isDirectDevice())
				return getDefaultDirectResourceName( resourceType, xpd );
			else
				return getDefaultResourceName( resourceType, xpd.getDeviceType(), xpd.getCategory() );
		}
		else
		{
			return getDefaultResourceName( resourceType, -1, -1 );
		}
	}
	
	/**
	 * A deviceType of -1 asks for the generic default name. A disk (0) in the virtual or
	 * service-enabled category is named after its resource type, except codes 0x18 and 0x19 (24
	 * and 25, which getResourceTypeStr names TAPE and DATAPE); those become VirtualTape. A disk in
	 * another category gets the direct text, and a non-disk gets its device type name. Example:
	 * resource type 1 on a virtual disk gives SAN, the disk text and the separator, with spaces
	 * turned into underscores.
	 */
	public static String getDefaultResourceName(int resourceType,
			int deviceType, int category) {
		
		String strResName = "";
		if (deviceType!=-1)
		{
			if (deviceType == 0 )
			{
				if (isVirtualDevice( category ) || isServiceEnabledDevice( category ))
				{
					if (resourceType == 0x18 || resourceType == 0x19)
						strResName = "VirtualTape";
					else
						strResName = strResName + getResourceTypeStr( resourceType ) + getDeviceTypeString( deviceType );
				}
				else
					strResName = strResName + XmlConfigStr.Direct_text;
			}
			else
				strResName = strResName + getDeviceTypeString( deviceType );
		}
		else
		{
			strResName = XmlConfigStr.defaultResourceName_text;
		}
		strResName = strResName + XmlConfigStr.NameSeparator_text;
		return strResName.replace( ' ', '_' );
	}

	public static String getDefaultDirectResourcePrefix(int category) {
		
		return XmlConfigStr.Direct_text+"-";

	}

	/**
	 * Keeps the id modulo 100000 and maps 0 to 100000, so the result is 1 to 100000 for a
	 * non-negative id. For example, 123456 gives 23456 and 200000 gives 100000. A negative id
	 * stays negative under Java's remainder.
	 */
	public static int getMappedID( int id )
	{
		int mappedID = id % 100000;
		mappedID = (mappedID==0) ? 100000 : mappedID;
		return mappedID;
	}
	
	/**
	 * Builds a name from a prefix and the last digits of the mapped id, padding with zeros.
	 */
	public static String makeResourceName(String namePrefix, int id) {
				
		// always use the last digits of id as ending of name
		int mappedID = getMappedID( id );
		
		String idStr = "0000"+String.valueOf(mappedID);
		
		// String.valueOf(10000).length() is 5, so the last five characters are kept. Id 42 becomes
		// 000042 and gives prefix + 00042, id 123456 gives 23456, and id 100000 maps to 100000 and
		// gives 00000.
		return namePrefix+idStr.substring( idStr.length()-String.valueOf(10000).length());
	}

	/**
	 * Uses the same suffix scheme as resolveDuplicateStoragePoolName, but the number of attempts
	 * is the bridge's maximum virtual device count. An empty string means every candidate was
	 * taken, or that the maximum was 0 or less so no name was tried.
	 */
	public static String resolveDuplicateResourceName( XSANBridge xsb, String strResName )
	{
		String resName = strResName;
		int i = 0;
		for(i=0; i<xsb.getMaxVDev(); i++)
		{
			if (!xsb.doesVirtualDevNameExist( resName ))
				return resName;
			resName = strResName+"."+(i+1);			
		}
		return "";
	}

	/**
	 * Names a replica after its source as <server name>-<device name>. Returns an empty string
	 * when the device or its bridge is missing.
	 */
	public static String makeReplicaDiskName(XVirtualDev primaryVdev) {
	
		if (primaryVdev != null)
		{
			XSANBridge xsbPrimary = primaryVdev.getSANBridge();
			if (xsbPrimary != null)
				return xsbPrimary.getName()+"-"+primaryVdev.getName();			
		}
		return "";
	}
	
	/**
	 * Same naming scheme for a virtual tape.
	 */
	public static String makeReplicaDiskName(BVirtualTape primaryVdev) {
		
		if (primaryVdev != null)
		{
			XSANBridge xsbPrimary = primaryVdev.getSANBridge();
			if (xsbPrimary != null)
				return xsbPrimary.getName()+"-"+primaryVdev.getName();			
		}
		return "";
	}
	
	/**
	 * Builds <server name>-TLE and passes it through resolveDuplicateResourceName, so an existing
	 * name gets a .1, .2 suffix and an exhausted search gives an empty string.
	 */
	public static String makeTLEResourceName( XSANBridge xsb ) {
		
		String resName = xsb.getName()+"-"+"TLE";
		return resolveDuplicateResourceName( xsb, resName );
	}

	/**
	 * Suffix search for raw device names, checked against doesRawDeviceNameExist and bounded by
	 * the bridge's maximum virtual device count. Returns an empty string when every candidate is
	 * taken.
	 */
	public static String resolveDuplicateRawDeviceName( XSANBridge xsb, String strRawDeviceName) {
		String rawDevName = strRawDeviceName;
		int i = 0;
		for(i=0; i<xsb.getMaxVDev(); i++)
		{
			if (!xsb.doesRawDeviceNameExist( rawDevName ))
				return rawDevName;
			rawDevName = strRawDeviceName+"."+(i+1);			
		}
		return "";
	}

	/**
	 * Example: vid 7 gives kisdev7. No check for clashes happens here;
	 * resolveDuplicateRawDeviceName is the separate check.
	 */
	public static String getDefaultRawDeviceName(int vid) {
		
		return "kisdev" + String.valueOf( vid );
	}

	/**
	 * Resource type names for codes 1 to 37. Any other code falls back to SAN, which matches
	 * resourceTypeToInt mapping null and unknown names to 1.
	 */
	public static String resourceTypeToString(int type)
	{
		switch( type )
		{
			case 1: return "SAN";
			case 2: return "NAS";
			case 3: return "SANReplica";
			case 4: return "NASReplica";
			case 5: return "Scratch";
			case 6: return "Umap";
			case 7: return "CopyManager";
			case 8: return "ConfVol";
			case 9: return "TimeMark";
			case 10: return "SANTimeView";
			case 11: return "NASTimeView";
			case 12: return "EXT2";
			case 13: return "EXT3";
			case 14: return "Reiser";
			case 15: return "JFS";
			case 16: return "XFS";
			case 17: return "UFSSUN";
			case 18: return "VXFS";
			case 19: return "Cache";
			case 20: return "HotZone";
			case 21: return "Replica";
			case 22: return "QFS";
			case 23: return "TLE";
			case 24: return "TAPE";
			case 25: return "DATAPE";
			case 26: return "VLIB";
			case 27: return "VDRIVE";
			case 28: return "BMR";
			case 29: return "BMRTimeView";
			case 30: return "BMRReplica";
			case 31: return "TAPEReplica";
			case 32: return "xBootSAN";
			case 33: return "xBootNAS";
			case 34: return "xBootSANTimeView";
			case 35: return "xBootNASTimeView";
			case 36: return "IBM3494";
			case 37: return "STKACSLS";
		}
		return "SAN";
	}

	/**
	 * Matching ignores case, so "nas" and "NAS" both give 2. The checks compare whole strings, so
	 * their order does not change the result.
	 */
	public static int resourceTypeToInt( String type ) 
	{
		if ( type == null )
			return 1;
		if (type.equalsIgnoreCase( "BMR" ))
			return 28;
		else if (type.equalsIgnoreCase( "NAS" ))
			return 2;
		else if (type.equalsIgnoreCase( "SANReplica" ))
			return 3;
		else if (type.equalsIgnoreCase( "NASReplica" ))
			return 4;
		else if (type.equalsIgnoreCase( "BMRReplica" ))
			return 30;
		else if (type.equalsIgnoreCase( "TAPEReplica" ))
			return 31;
		else if (type.equalsIgnoreCase( "Replica" ))
			return 21;
		else if (type.equalsIgnoreCase( "Scratch" ))
			return 5;
		else if (type.equalsIgnoreCase( "Umap" ))
			return 6;
		else if (type.equalsIgnoreCase( "CopyManager" ))
			return 7;
		else if (type.equalsIgnoreCase( "ConfVol" ))
			return 8;
		else if (type.equalsIgnoreCase( "TimeMark" ))
			return 9;
		else if (type.equalsIgnoreCase( "NASTimeView" ))
			return 11;
		else if (type.equalsIgnoreCase( "SANTimeView" ))
			return 10;
		else if (type.equalsIgnoreCase( "BMRTimeView" ))
			return 29;
		else if (type.equalsIgnoreCase( "EXT2" ))
			return 12;
		else if (type.equalsIgnoreCase( "EXT3" ))
			return 13;
		else if (type.equalsIgnoreCase( "Reiser" ))
			return 14;
		else if (type.equalsIgnoreCase( "JFS" ))
			return 15;
		else if (type.equalsIgnoreCase( "XFS" ))
			return 16;
		else if (type.equalsIgnoreCase( "QFS" ))
			return 22;
		else if (type.equalsIgnoreCase( "UFSSUN" ))
			return 17;
		else if (type.equalsIgnoreCase( "VXFS" ))
			return 18;
		else if (type.equalsIgnoreCase( "Cache" ))
			return 19;
		else if (type.equalsIgnoreCase( "HotZone" ))
			return 20;
		else if (type.equalsIgnoreCase( "TLE" ))
			return 23;
		else if (type.equalsIgnoreCase( "TAPE" ))
			return 24;
		else if (type.equalsIgnoreCase( "DATAPE" ))
			return 25;
		else if (type.equalsIgnoreCase( "VLIB" ))
			return 26;
		else if (type.equalsIgnoreCase( "VDRIVE" ))
			return 27;
		else if (type.equalsIgnoreCase( "xBootNASTimeView" ))
			return 35;
		else if (type.equalsIgnoreCase( "xBootSANTimeView" ))
			return 34;
		else if (type.equalsIgnoreCase( "xBootNAS" ))
			return 33;
		else if (type.equalsIgnoreCase( "xBootSAN" ))
			return 32;
		else if (type.equalsIgnoreCase( "IBM3494" ))
			return 36;
		else if (type.equalsIgnoreCase( "STKACSLS" ))
			return 37;
		else
			return 1;
	}
	
	/**
	 * 0 and unknown values read as always. atomicToInt maps null and anything other than
	 * if-possible back to 0.
	 */
	public static String atomicToString( int atomic )
	{
		switch(atomic)
		{
			case 0: return "always";
			case 1: return "if-possible";
		}
		return "always";
	}

	public static int atomicToInt( String atomic ) 
	{
		if ( atomic == null )
			return 0;
		if (atomic.equalsIgnoreCase( "if-possible" ))
			return 1;
		else
			return 0;
	}
	
	/**
	 * Codes 2 to 5 name specific client kinds. Every other code, 1 included, gets the Value_SANIP
	 * string.
	 */
	public static String getClientTypeStr( int type )
	{
		switch(type)
		{
			case 2: return XmlConfigStr.Value_FibreChannel;
			case 3: return XmlConfigStr.Value_iSCSI;
			case 4: return XmlConfigStr.Value_SCSI;
			case 5: return XmlConfigStr.Value_BMR;
			default: return XmlConfigStr.Value_SANIP;
		}
	}

	public static String getAuthModeStr( boolean isOn )
	{
		if (isOn)
			return XmlConfigStr.Value_On;
		else
			return XmlConfigStr.Value_Off;
	}
	
	/**
	 * Display names for trigger codes 1 to 3. 0 and unknown codes show as the console trigger.
	 */
	public static String triggerToDisplayString(int trigger)
	{
		switch(trigger)
		{
			case 1: return XmlConfigStr.Trigger_Watermark;
			case 2: return XmlConfigStr.Trigger_Interval;
			case 3: return XmlConfigStr.Trigger_TimeOfDay;
			default: return XmlConfigStr.Trigger_Console;
		}

	}

	/**
	 * XML form of the same codes. Case 0 shares the default branch, so 0 and unknown codes both
	 * give console, and triggerToInt reads these names back ignoring case.
	 */
	public static String triggerToString(int trigger)
	{
		switch ( trigger )
		{
			case 1: return "watermark";
			case 2: return "interval";
			case 3: return"timeofDay";
			case 0: 
			default: return "console";
		}
	}

	public static int triggerToInt( String trigger ) 
	{
		if (trigger == null )
			return 0;
		if (trigger.equalsIgnoreCase( "watermark" ))
			return 1;
		else if (trigger.equalsIgnoreCase( "interval" ))
			return 2;
		else if (trigger.equalsIgnoreCase( "timeofDay" ))
			return 3;
		else 
			return 0;
	}
	
	/**
	 * Only 2 means all IPs failed. 1 and every unknown code read as Any IP Failed, and
	 * takeoverConditionToInt maps null and any other text to 1.
	 */
	public static String takeoverConditionToString(int type)
	{
		switch(type)
		{
		case 1: return "Any IP Failed";
		case 2: return "All IPs Failed";
		}
		return "Any IP Failed";
	}
	
	/**
	 * Unknown modes give an empty string here and 0 from WWPNModeToInt, so 0 serves as the no-mode
	 * value in both directions.
	 */
	public static String WWPNModeToString(int mode)
	{
		switch(mode)
		{
		case 1: return "initiator";
		case 2: return "target";
		case 3: return "standby";
		}
		return "";
	}
	
	public static int WWPNModeToInt(String mode)
	{
		if ( mode == null )
			return 0;
		if (mode.equalsIgnoreCase( "initiator" ))
			return 1;
		else if (mode.equalsIgnoreCase( "target" ))
			return 2;
		else if (mode.equalsIgnoreCase( "standby" ))
			return 3;
		else 
			return 0;

	}

	public static int takeoverConditionToInt(String type) {
		
		if ( type == null )
			return 1;
		
		if ( type.equalsIgnoreCase( "All IPs Failed" ))
			return 2;
		else 
			return 1;
		
	}

	
	/**
	 * Flags, without removing, the partition segments that belong to a virtual device. For each of
	 * its local data sets, the umap segment and every physical-device section name a physical
	 * device by guid. That device's partition is searched by the virtual device's guid and the
	 * piece's first and last sectors, and any segment found is marked deleted. Pieces whose
	 * device, partition or segment cannot be found are skipped.
	 */
	public static void markSegmentsDeletedInPartitionByVD( XSANBridge xsb, XVirtualDev xvd ) 
	{
		if(xsb==null || xvd==null)
			return;
				
		Enumeration enumLDS = xvd.enumLocalDataSets();
		XLocalDataSet xlds = null;
		XPDevSection xpds = null;
		XUmapSegment xu = null;
		if (enumLDS==null || !enumLDS.hasMoreElements())
			return;
		
		Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xvd="+xvd.getName() );
		
		while(enumLDS.hasMoreElements())
		{
			xlds = (XLocalDataSet)enumLDS.nextElement();
			if (xlds == null)
				continue;
			Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xlds="+xlds );
			
			xu = xlds.getUmapSegment();
			// mark the umap entry deleted
			if (xu != null)
			{
				Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xu="+xu );
				// The umap segment's guid names the physical device whose partition holds the
				// matching segment.
				XPhysicalDev xpd = xsb.getPhysicalDevByGuid( xu.getGuid() );
				if (xpd!=null && xpd.getIPStorPartition() != null) {
					
					Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xpd="+xpd );
					
					XDynamicDiskSegment xdds = xpd.getIPStorPartition().findDynamicDiskSegment( xvd.getGuid(), xu.getFirstSector(), xu.getLastSector() );
					
					if (xdds!=null )
					{							
						// The segment is only flagged. getDeletedSegments later collects flagged
						// segments so that updateIPStorPartition can add them back after its
						// rebuild.
						xdds.setIsDeleted( true );
						Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xdds="+xdds );
					}
				}
			}
			// mark the other pds segments deleted
			Enumeration enumPDs = xlds.enumPDevSections();
			// The data set's remaining sections are handled the same way as its umap segment, with
			// one lookup per section.
			if (enumPDs==null)
				continue;
			
			while(enumPDs.hasMoreElements())
			{
				xpds = (XPDevSection)enumPDs.nextElement();
				if (xpds==null)
					continue;
				
				Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xpds="+xpds );
					
				XPhysicalDev xpd = xsb.getPhysicalDevByGuid( xpds.getGuid() );
				if (xpd!=null && xpd.getIPStorPartition() != null) 
				{
					Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xpd="+xpd );
					XDynamicDiskSegment xdds = xpd.getIPStorPartition().findDynamicDiskSegment( xvd.getGuid(), xpds.getFirstSector(), xpds.getLastSector() );
					if (xdds!=null )
					{							
						xdds.setIsDeleted( true );
						Debug.out( 3L, "markSegmentsDeletedInPartitionByVD", "xdds="+xdds );
					}
				}
			}
		}
	}

	/**
	 * Takes a snapshot of every partition segment currently flagged deleted, grouped per physical
	 * device into DiskSegmentInfo entries. Devices with no such segments are left out, and a null
	 * bridge gives an empty list.
	 */
	static Vector getDeletedSegments(XSANBridge xsb){

		Vector diskSegInfo = new Vector();
		XPhysicalDev xpd = null;
		XDynamicDiskSegment xdds = null;
		XIPStorPartition xip = null;
		Enumeration enumDDS = null;
		Enumeration enumPDs = null;
		Vector deletedSegments;
		if (xsb == null)
			return diskSegInfo;
		Debug.out( 3L, "XmlUtil", "getDeletedSegments" );
		enumPDs = xsb.enumPhysicalDevs();
		if (enumPDs != null){
			while(enumPDs.hasMoreElements())
			{
				xpd = (XPhysicalDev)enumPDs.nextElement();
				if (xpd == null)
					continue;
				
				xip = xpd.getIPStorPartition();
				if (xip == null)
					continue;
				enumDDS = xip.enumDynamicDiskSegments();
				if (enumDDS == null)
					continue;
				
				deletedSegments = new Vector();
				while(enumDDS.hasMoreElements())
				{
					xdds = (XDynamicDiskSegment)enumDDS.nextElement();
					if (xdds!=null && xdds.getIsDeleted())
					{
						Debug.out( 3L, "getDeletedSegments", "xpd="+xpd+" xdds="+xdds );
						deletedSegments.add(xdds);
					}	
				}
				if (deletedSegments.size() > 0){
					DiskSegmentInfo diskInfo = new DiskSegmentInfo();
					diskInfo.xpd = xpd;
					diskInfo.deletedSegments = deletedSegments;
					diskSegInfo.add(diskInfo);
				}
			}
		}
		return diskSegInfo;
	}

	/**
	 * Adds each saved segment back to its device's current partition unless isOverlappedSegment
	 * reports a clash with what the rebuild produced. Entries whose device no longer has a
	 * partition are skipped, as are null or empty entries.
	 */
	static void restoreDeletedSegments(XSANBridge xsb, Vector deletedSegmentInfo){
		if (xsb == null || deletedSegmentInfo == null || deletedSegmentInfo.size() == 0 )
			return;
		
		Debug.out( 3L, "restoreDeletedSegments", "device count="+deletedSegmentInfo.size() );
		for(int i=0;i<deletedSegmentInfo.size();i++){
			DiskSegmentInfo diskInfo = (DiskSegmentInfo)deletedSegmentInfo.elementAt(i);
			if (diskInfo == null || diskInfo.xpd == null || diskInfo.deletedSegments == null || diskInfo.deletedSegments.size() == 0)
				continue;
			XIPStorPartition xip = diskInfo.xpd.getIPStorPartition();
			if (xip == null)
				continue;
			Debug.out( 3L, "restoreDeletedSegments", "xpd="+diskInfo.xpd );
			for (int j = 0; j < diskInfo.deletedSegments.size(); j ++){
				XDynamicDiskSegment xdds = (XDynamicDiskSegment)diskInfo.deletedSegments.elementAt(j);
				if (xdds != null){
					Debug.out( 3L, "restoreDeletedSegments", "xdds="+xdds );
					// only add the segment back if it is not overlapped by other segments
					if (!xip.isOverlappedSegment( xdds ) ){
						Debug.out( 3L, "restoreDeletedSegments", "not overlapped, add back the segment" );
						xip.addDynamicDiskSegment(xdds);
					}
				}
			}
			
		}
	}

	/**
	 * The order matters. _updateIPStorPartition empties and rebuilds the segment tables of local
	 * virtual disks, which would drop segments flagged deleted, so those are captured first and
	 * put back afterwards wherever they no longer overlap a rebuilt segment.
	 */
	public static void updateIPStorPartition( XSANBridge xsb ) {
		Vector deletedSegmentInfo = getDeletedSegments(xsb);
		_updateIPStorPartition(xsb);
		restoreDeletedSegments(xsb, deletedSegmentInfo);
	}
	
	/**
	 * Works in two passes over the bridge. The first gives each new local data set an id taken
	 * from server time and pushes timestamps down to umap segments and sections. The second
	 * rebuilds partition tables per physical device: direct devices are pruned of segments whose
	 * virtual device is gone, and local virtual disks are refilled from the configuration
	 * partition, time views, umap segments and sections that lie on them, then checksummed.
	 */
	public static void _updateIPStorPartition( XSANBridge xsb ) {

		// Every segment built below records 512-byte sectors, whatever the device reports.
		int nPDevSectionSectorSize = 512;
		// The bridge's user object must be an ISANBridge, or the cast throws ClassCastException.
		// Its server time seeds the ids of new data sets.
		ISANBridge guisb = (ISANBridge)xsb.getUserObject();	
		long serverTime = guisb.getServerTime();
		XVirtualDev xvd = null;
		XLocalDataSet xlds = null;
		XUmapSegment xus = null;
		XPDevSection xpds = null;
		Enumeration enumVD = xsb.enumVirtualDevs();
		while(enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			
			Enumeration enumLDS = xvd.enumLocalDataSets();
			
			while(enumLDS.hasMoreElements())
			{
				xlds = (XLocalDataSet)enumLDS.nextElement();
				// Each new data set takes the current serverTime as its id, and serverTime is
				// increased after each one. New data sets in one pass therefore get ids t, t+1,
				// t+2 in enumeration order.
				if (xlds.isNewDataSet())
				{
					xlds.setID( serverTime );
					// A new mirror stamps every umap segment and section of the whole virtual
					// device, not just its own. A new primary on a virtual or service-enabled disk
					// stamps only its own umap segment and sections, and getUmapSegment must not
					// return null on that path.
					if (xlds.isMirror())
					{
						Enumeration enumUS = xvd.enumUmapSegments();
						while(enumUS.hasMoreElements())
						{
							xus = (XUmapSegment)enumUS.nextElement();
							xus.setTimestamp( serverTime );
						}
												
						Enumeration enumPDS = xvd.enumAllPDevSections();
						while(enumPDS.hasMoreElements())
						{
							xpds = (XPDevSection)enumPDS.nextElement();
							xpds.setTimestamp( serverTime );
						}
							
					}
					
					else if (xlds.isPrimary() && (xvd.isVirtualDevice() || xvd.isServiceEnabledDisk() ))
					{
						xus = xlds.getUmapSegment();
						xus.setTimestamp( serverTime );
						
						Enumeration enumPDS = xlds.enumPDevSections();
						while(enumPDS.hasMoreElements())
						{
							xpds = (XPDevSection)enumPDS.nextElement();
							xpds.setTimestamp( serverTime );
						}
					}
					
					serverTime++;
				}
				else
				{
					// Existing data sets keep their timestamp and copy it onto their sections, so
					// after this pass each section agrees with its data set.
					long timestamp = xlds.getTimestamp();
					Enumeration enumPDS = xlds.enumPDevSections();
					while(enumPDS.hasMoreElements())
					{
						xpds = (XPDevSection)enumPDS.nextElement();
						xpds.setTimestamp( timestamp );
					}					
				}
			}
			
		}
		
		
		
		byte[] md5_hash = new byte[ 16 ];
		XPhysicalDev xpd = null;
		XPhysicalDev xpd1 = null;
		XIPStorPartition xipp = null;
		Enumeration enumDDS = null;
		
		Enumeration enumVD1 = null;
	
		Enumeration enumUS = null;
		Enumeration enumPDS = null;
		XVirtualDev pvd = null;
		XVirtualDev	xcvd = null;
		XVirtualDev	svdTM = null;
		XVirtualDev xhzvd = null;
	
		// Second pass. Foreign virtual disks, and devices that are neither direct nor virtual
		// disks, keep their tables unchanged.
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while(enumPD.hasMoreElements())
		{
			xpd = (XPhysicalDev)enumPD.nextElement();
			
			// remove the segments of virtual devices that no longer exist
			if (xpd.isDirectDevice())
			{
				
				xipp = xpd.getIPStorPartition();
				
				enumDDS = xipp.enumDynamicDiskSegments();
				while(enumDDS.hasMoreElements())
				{
					XDynamicDiskSegment xdds = (XDynamicDiskSegment)enumDDS.nextElement();
					xvd = xsb.getVirtualDevByGuid( xdds.getGuid() );
					
					if (xvd == null)
						xipp.removeDynamicDiskSegment( xdds );
				}
				// A pruned direct device skips the checksum step at the end of the loop.
				continue;

			}
			else if (xpd.isVirtualDisk() && !xpd.isForeignDisk())
			{
				
			 	xipp = xpd.getIPStorPartition();
			 	// A local virtual disk is rebuilt from scratch: its table is emptied and then
			 	// refilled only from what lies on this disk.
			 	xipp.removeAllDynamicDiskSegments();
			 	
			 	
				
				// The configuration partition becomes one segment with an empty guid and the
				// ConfVol type, keeping its own sector range and timestamp.
				XConfPartition xcp = xpd.getConfPartition();
				if (xcp!=null)
				{
					XDynamicDiskSegment xdds = new XDynamicDiskSegment();
			 	
			 		xdds.setGuid( "" );
				 	xdds.setFirstSector( xcp.getFirstSector() );
				 	xdds.setLastSector( xcp.getLastSector() );
				 	xdds.setOwner( xsb.getName() );
				 	xdds.setSeqNo( 0 );
				 	xdds.setDataSet( 0 );
				 	xdds.setIsLastSegment( true );
				 	xdds.setSectorSize( nPDevSectionSectorSize );
				 	xdds.setResourceType( "ConfVol" );
				 	xdds.setTimestamp( xcp.getTimestamp() );
				 	xipp.addDynamicDiskSegment( xdds );
				}
				
				 
				
				enumVD1 = xsb.enumVirtualDevs();
			 	
			 	while(enumVD1.hasMoreElements()) // virtual
			 	{
			 		XSANClient bmrClient = null;
					xvd = (XVirtualDev)enumVD1.nextElement();
					// A time view's segment goes on this disk only when its parent's primary umap
					// segment lives here or, failing that, its mirror umap segment does; otherwise
					// the view is skipped for this disk. A view without a parent is reported on
					// standard output and skipped.
					if (xvd.isTimeViewDevice())
					{
						pvd = xvd.getTimeViewParentVirtualDev();
						if (pvd == null) // defunct
						{
							System.out.println( "updateIPStorPartition defunct timeview device "+xvd );
							continue;
						}
						boolean foundPrimaryUmap = true;
						xus = pvd.getPrimaryUmapSegment();
						if (xus == null)
							foundPrimaryUmap = false;
						
						if (foundPrimaryUmap && !xus.getGuid().equals( xpd.getGuid() ))
							foundPrimaryUmap = false;
						

											
						if (!foundPrimaryUmap)
						{
							
							xus = pvd.getMirrorUmapSegment();
							if (xus==null || !xus.getGuid().equals( xpd.getGuid() ))
								continue;
						}
						
						XDynamicDiskSegment xdds = new XDynamicDiskSegment();
			 	
				 	
					 	xdds.setGuid( xvd.getGuid() );
					 	
					 	xdds.setFirstSector( 0 ); // time-view starts at block 0
					 	// The view spans sector 0 to its geometry's ending sector, uses seq 0 and
					 	// data set 0, and links to its parent's guid.
					 	xdds.setLastSector( xvd.getGeometry().getEndingSector() );
					 	xdds.setOwner( xsb.getName() );
					 	xdds.setSeqNo( 0 );
					 	xdds.setDataSet( 0 );
					 	xdds.setIsLastSegment( true );
					 	xdds.setSectorSize( nPDevSectionSectorSize );
					 	xdds.setResourceType( xvd.getType() );
					 	xdds.setLinkGuid( pvd.getGuid() );
					 	// A BMR time view carries the name and MAC of the client assigned to its
					 	// parent, but only when that client has boot properties.
					 	if (xvd.isBMRTimeView())
						 {
						 	bmrClient = pvd.findAssignedBMRClient();
						 	if (bmrClient!=null && bmrClient.getBootProperties()!=null)
						 	{
							 	xdds.setClientName( bmrClient.getName() );
							 	xdds.setMAC( bmrClient.getBootProperties().getMacAddress() );
						 	}
						 }
	
	
						// A device with its own cache records that cache's guid. Otherwise, with
						// group caching, the snapshot group's cache guid and the group name are
						// recorded.
						if (xvd.isCacheEnabled() || xvd.isGroupCacheEnabled() )
						{
							xcvd = null;
							XSnapshotGroup xsg = null;
							if (xvd.isCacheEnabled())
								xcvd = xvd.getCacheResource();
							else
							{
								xsg = xvd.getSnapshotGroup();
								if (xsg != null)
									xcvd = xsg.getCacheResource();								
							}
							if (xcvd != null)
								xdds.setCacheGuid( xcvd.getGuid() );
							if (xsg != null)
								xdds.setSSGName( xsg.getName() );
						}
	
					 	// The segment's timestamp is the view's own time-view timestamp, not the
					 	// parent's.
					 	xdds.setTimestamp( xvd.getTimeViewTimestamp() );
					 	
					 	if (xvd.isNASTimeViewDevice())
					 	{
					 		xdds.setBlockSize( xvd.getBlockSize() );
					 		xdds.setFileSystem( xvd.getNASFileSystemTypeStr() );
					 		xdds.setMountOptions( xvd.getMountOptions() );
					 	}
					 	xipp.addDynamicDiskSegment( xdds );								
					}
					else
					{
						svdTM = null;
						// For this disk, snapshot, cache and hot zone devices are skipped entirely
						// when their source cannot be found. A cache device may instead belong to
						// a snapshot group, whose name and member guids then serve as the link.
						if (xvd.isSnapshotDevice())
						{
							svdTM = xsb.getSnapshotSourceDevice(xvd.getID());		
							if(svdTM==null)
								continue;
						}
						
						XVirtualDev xcpvd = null;
						XSnapshotGroup xcpsg = null;
						
						if (xvd.isCacheDevice())
						{
							xcpvd = xsb.getCacheSourceDevice( xvd.getID()); 
							if (xcpvd==null) 
							{
								xcpsg = xsb.getCacheGroup( xvd.getID() );
								if (xcpsg==null)

									continue;
							}
						}
						
						// for hotzone device
						XVirtualDev svdHZ = null;
						if (xvd.isHotZoneDevice())
						{
							
							svdHZ = xsb.getHotZoneSourceDevice( xvd.getID() );

							if(svdHZ==null)
								continue;
							
						}
						
						// Each umap segment on this disk becomes a segment of resource type 6, the
						// code that resourceTypeToString names Umap. It carries the device's size
						// and name and the id of the data set that owns it.
						enumUS = xvd.enumUmapSegments();
						 
						while (enumUS.hasMoreElements() ) // umap
						 {
							 xus = (XUmapSegment)enumUS.nextElement();
							 
							 if (xus.getGuid().equals(xpd.getGuid()))
							 {
								 XDynamicDiskSegment xdds = new XDynamicDiskSegment();
								 xdds.setResourceType( 6 );
								 xdds.setGuid( xvd.getGuid() );
								 xdds.setFirstSector( xus.getFirstSector() );
								 xdds.setLastSector( xus.getLastSector() );
								 xdds.setVDSize( xvd.getSize() );
								 xdds.setOwner( xsb.getName() );
								 xdds.setSeqNo( 0 );
								 
							 	// The umap segment's parent must be a local data set; the id it
							 	// received in the first pass becomes the segment's data set
							 	// number.
							 	xlds = (XLocalDataSet)xus.getParent();
							 	xdds.setDataSet( xlds.getID() );
							 	xdds.setIsLastSegment( true );
							 	xdds.setSectorSize( nPDevSectionSectorSize );
							 	xdds.setTimestamp( xus.getTimestamp() );
							 	xdds.setDeviceName( xvd.getName() );
							 	if (xvd.isBMRResource())
							 	{
							 		bmrClient = xvd.findAssignedBMRClient();
							 		if (bmrClient!=null && bmrClient.getBootProperties()!=null)
							 		{
								 		xdds.setClientName( bmrClient.getName() );
								 		xdds.setMAC( bmrClient.getBootProperties().getMacAddress() );
							 		}
							 	}
							 	// One source link is set, checked in order: snapshot source, then
							 	// cache source or group, then hot zone source. For QFS meta or
							 	// data drives the link is then overwritten with the QFS guid.
							 	if (xvd.isSnapshotDevice())
							 		xdds.setLinkGuid( svdTM.getGuid() );
							 	else if (xvd.isCacheDevice())
							 	{
							 		if (xcpvd!=null)
							 			xdds.setLinkGuid( xcpvd.getGuid() );
							 		else if (xcpsg!=null)
							 		{
							 			xdds.setSSGName( xcpsg.getName() );
							 			xdds.setLinkGuid( xcpsg.getVDGuids() );
							 		}
							 	}
							 	else if (xvd.isHotZoneDevice()) // for hotzone device
							 	{
							 		xdds.setLinkGuid( svdHZ.getGuid() );
							 	}
							 	
							 	if (xvd.isCacheEnabled() || xvd.isGroupCacheEnabled() )
							 	{
							 		xcvd = null;
									XSnapshotGroup xsg = null;
									if (xvd.isCacheEnabled())
										xcvd = xvd.getCacheResource();
									else
									{
										xsg = xvd.getSnapshotGroup();
										if (xsg != null)
											xcvd = xsg.getCacheResource();
									}
									if (xcvd != null)
										xdds.setCacheGuid( xcvd.getGuid() );
									if (xsg != null)
										xdds.setSSGName( xsg.getName() );
			 					}
							 	
							 	if( xvd.isQFSMetaDrive() || xvd.isQFSDataDrive() )
							 	{
							 		xdds.setLinkGuid( xvd.getQFSGuid() );
							 	}
							 	
							 	// The segment also records what is attached to the device: its
							 	// snapshot resource, its hot zone resource with the zone size, its
							 	// replication peer, and NAS file system details.
							 	if( xvd.isSnapshotEnabled() )
							 	{
							 		XVirtualDev xsvd = xvd.getSnapshotResource();
							 		if( xsvd != null )
							 		{
							 			xdds.setSnapshotGuid( xsvd.getGuid() );
							 		}
							 	}
							 	// for HotZone device
							 	if( xvd.isHotZoneEnabled() )
							 	{
							 		xhzvd = xvd.getHotZoneResource();
							 		if( xhzvd != null )
							 		{
							 			xdds.setHotzoneGuid( xhzvd.getGuid() );
							 			xdds.setHotZoneSize( xvd.getZoneSizeKB() );
							 		}
							 	}
							 	
							 	if ( xvd.isReplicationEnabled() || xvd.isReplica() )
							 	{
									xdds.setRemoteServer( xvd.getRemoteServer() );
									xdds.setRemoteGuid( xvd.getRemoteGuid() );
							 	}
							 	
							 	if (xvd.isNAS() || xvd.isNASReplica())
							 	{
							 		xdds.setBlockSize( xvd.getBlockSize() );
							 		xdds.setFileSystem( xvd.getNASFileSystemTypeStr() );
							 		xdds.setMountOptions( xvd.getMountOptions() );
							 	}
							 	
							 	xipp.addDynamicDiskSegment( xdds );
							 	
							 	// A service-enabled data set adds a second segment for its first
							 	// section. It is linked to that section's physical guid and keeps
							 	// the section's sequence number and last-segment flag.
							 	if (xlds.isServiceEnabled())
							 	{
							 		xpds = xlds.getFirstPDevSection();
							 		if (xpds != null)
							 		{
									 	xdds = new XDynamicDiskSegment();
									 	
									 	xdds.setGuid( xvd.getGuid() );
									 	xdds.setFirstSector( xpds.getFirstSector() );
									 	xdds.setLastSector( xpds.getLastSector() );
									 	xdds.setOwner( xsb.getName() );
									 	xdds.setSeqNo( xpds.getSeqNo() );
									 	xdds.setDataSet( xlds.getID() );
									 	xdds.setIsLastSegment( xpds.getIsLastSegment() );
									 	xdds.setSectorSize( nPDevSectionSectorSize );
									 	xdds.setResourceType( xvd.getType() );
									 	xdds.setTimestamp( xpds.getTimestamp() );
									 	xdds.setLinkGuid( xpds.getGuid() );
									 	
									 	xipp.addDynamicDiskSegment( xdds );
							 		}
							 	}
							 }
						 }
						
						
						// Next, every section of the device whose guid is this disk becomes a
						// segment with its own sequence number, last-segment flag and data set id.
						enumPDS = xvd.enumAllPDevSections();

						while(enumPDS.hasMoreElements() ) // PDev section
						{
							xpds = (XPDevSection)enumPDS.nextElement();
							
							if (xpds.getGuid().equals( xpd.getGuid()  ) )
							{
							 	XDynamicDiskSegment xdds = new XDynamicDiskSegment();
							 	
							 	
							 	xdds.setGuid( xvd.getGuid() );
							 	xdds.setFirstSector( xpds.getFirstSector() );
							 	xdds.setLastSector( xpds.getLastSector() );
							 	xdds.setOwner( xsb.getName() );
							 	xdds.setSeqNo( xpds.getSeqNo() );
							 	xlds = (XLocalDataSet)xpds.getParent();
							 	xdds.setDataSet( xlds.getID() );
							 	
							 	xdds.setIsLastSegment( xpds.getIsLastSegment() );
							 	xdds.setSectorSize( nPDevSectionSectorSize );
							 	xdds.setResourceType( xvd.getType() );
							 	xdds.setTimestamp( xpds.getTimestamp() );
							 	// bmrClient is reset for each virtual device and set only by the
							 	// umap loop above. Sections therefore get a client name only when
							 	// the same device also has a umap segment on this disk.
							 	if (xvd.isBMRResource() && bmrClient!=null && bmrClient.getBootProperties()!=null)
							 	{
							 		xdds.setClientName( bmrClient.getName() );
							 		xdds.setMAC( bmrClient.getBootProperties().getMacAddress() );
							 	}
							 	
							 	// Link order for sections: snapshot source, then cache source or
							 	// group, then hot zone source, and last the section's own guid for
							 	// service-enabled segments.
							 	if ( xvd.isSnapshotDevice() && svdTM != null)
							 		xdds.setLinkGuid( svdTM.getGuid() );
							 	else if (xvd.isCacheDevice())
							 	{
							 		if (xcpvd!=null)
							 			xdds.setLinkGuid( xcpvd.getGuid() );
							 		else if (xcpsg!=null)
							 		{
							 			xdds.setSSGName( xcpsg.getName() );
							 			xdds.setLinkGuid( xcpsg.getVDGuids() );
							 		}
							 	}
							 	else if (xvd.isHotZoneDevice()) // for hotzone device
							 	{
							 		xdds.setLinkGuid( svdHZ.getGuid() );
							 	}
							 	else if (xpds.isSEDSegment())
							 	{
							 		xdds.setLinkGuid( xpds.getGuid() );
							 	}

							 	xipp.addDynamicDiskSegment( xdds );
	
							}
						 }
					}
			 	}
			 	
		
				// The checksum is the 16-byte MD5 of the table's checksum string, computed once
				// all of this disk's rebuilt segments are in place.
				RPCMD5 md5 = new RPCMD5();	
				md5.reset();
				md5.update(xipp.toChecksumString());
				
				md5.get_hash( md5_hash, 0 );
				
				xipp.setCheckSum(md5_hash);
				
			}
		}
		
								   		
	}

	
	
	/**
	 * Sizes are inclusive of both end sectors, and the product is computed as a long before the
	 * int cast. Example: sectors 0 to 2047 at 512 bytes give 2048 x 512 = 1048576 bytes, which is
	 * 1 MB. Partial megabytes are truncated, so 1 to 2047 gives 0.
	 */
	public static int getSizeMB( long firstSector, long lastSector, int sectorSize )
	{
		return (int)( ((lastSector-firstSector+1)*sectorSize)/1024 /1024 );
	}
	
	
	
	
	/**
	 * Rejects a name containing any of < > " & $ / \ or '. An empty name passes, and a null name
	 * throws.
	 */
	public static boolean isValidXMLName( String name )
	{
		String strFilters = "<>\"&$/\\'"; // the ones that are special to xml
		
		char[] illegalChar = new char[strFilters.length()];
		strFilters.getChars( 0, strFilters.length(), illegalChar, 0 );
		int check = -1;
		
		for(int i=0; i<illegalChar.length; i++)
		{
			check = name.indexOf( illegalChar[i] );
			if ( check!= -1)
				return false;
		}
		return true;
	}
	
	/**
	 * Stricter than isValidXMLName: it also rejects ( ) % # space : ; | * ? and the backquote. An
	 * empty name passes.
	 */
	public static boolean isValidNASDeviceName( String name )
	{
		String strFilters = "<>\"&$/\\'()%# :;|*?`";
		char[] illegalChar = new char[strFilters.length()];
		strFilters.getChars( 0, strFilters.length(), illegalChar, 0 );
		int check = -1;
		for(int i=0; i<illegalChar.length; i++)
		{
			check = name.indexOf( illegalChar[i] );
			if ( check!= -1)
				return false;
		}
		return true;
	}
	
	/**
	 * 0 is valid and every other value is invalid. Unlike the other helpers, this one needs an
	 * instance to call it.
	 */
	public String getTimeMarkIntegrityStr(int i)
	{
		if (i==0)
			return com.rennonix.ipsan.xmlconfig.XmlConfigStr.Value_Valid;
		else
			return com.rennonix.ipsan.xmlconfig.XmlConfigStr.Value_Invalid;
	}
	
	/**
	 * The policy starts with room for 256 time marks, is not automatic and has an empty time of
	 * day. Its other fields keep XTimeMarkPolicy's defaults.
	 */
	public static XTimeMarkPolicy createNewTimeMarkPolicy()
	{
		XTimeMarkPolicy xtmp = new XTimeMarkPolicy();
		xtmp.setMaxTimeMarkCount( 256 );
		xtmp.setAutomatic( false );
		xtmp.setTimeOfDay( "" );
		return xtmp;
	}
	
	/**
	 * Copies the fields one by one into an existing policy. As with the other copy helpers below,
	 * a null on either side makes the call a no-op.
	 */
	public static void copyTimeMarkPolicy(XTimeMarkPolicy tmSrc, XTimeMarkPolicy tmDst)
	{
		if (tmSrc==null || tmDst==null)
			return;
		tmDst.setMaxTimeMarkCount( tmSrc.getMaxTimeMarkCount() );
		tmDst.setInterval( tmSrc.getInterval() );
		tmDst.setUnit( tmSrc.getUnit() );
		tmDst.setStartingTime( tmSrc.getStartingTime() );
		tmDst.setTimeOfDay( tmSrc.getTimeOfDay() );
		tmDst.setAutomatic( tmSrc.getAutomatic() );
		tmDst.setWatermark( tmSrc.getWatermark() );
	}

	public static void copySnapshotPolicy( XSnapshotPolicy src, XSnapshotPolicy dst)
	{
		if (src == null || dst == null)
			return;

		dst.setWriteCacheEnabled( src.getWriteCacheEnabled() );
		dst.setAutoDelete( src.getAutoDelete() );
		dst.setStopWrite( src.getStopWrite() );
		dst.setThreshold( src.getThreshold() );
		dst.setIncrementPercentage( src.getIncrementPercentage() );
		dst.setIncrementSizeMB( src.getIncrementSizeMB() );
		dst.setMaxSize( src.getMaxSize() );
		dst.setSnapshotNotificationEnabled( src.isSnapshotNotificationEnabled() );
	}
	
	public static void copyBackupPolicy( XBackupPolicy src, XBackupPolicy dst)
	{
		if (src == null || dst == null)
			return;
		dst.setInactivityTimeout( src.getInactivityTimeout() );
		dst.setCloseSnapshotAfter( src.getCloseSnapshotAfter() );
		dst.setSnapshotAction( src.getSnapshotAction() );
		dst.setWindowStart( src.getWindowStart() );
		dst.setWindowEnd( src.getWindowEnd() );
		dst.setDuration( src.getDuration() );
		dst.setDurationUnit( src.getDurationUnit() );
	}

	public static void copyReplicationPolicy( XReplicationPolicy src, XReplicationPolicy dest )
	{
		if (src == null || dest == null)
			return;
		dest.setWatermark( src.getWatermark() );
		dest.setWatermarkRetry( src.getWatermarkRetry() );
		dest.setSuspended( src.getSuspended() );
		dest.setCompression( src.getCompression() );
		dest.setTimeOfDay( src.getTimeOfDay() );
		dest.setInterval( src.getInterval() );
		dest.setAtomic( src.getAtomic() );
		dest.setUnit( src.getUnit() );
		dest.setEncryption( src.getEncryption() );
		dest.setTimeout( src.getTimeout() );
		dest.setRetryInterval( src.getRetryInterval() );
		dest.setRetryCount( src.getRetryCount() );
	}

	public static void copyCacheProperty( XCacheProperty src, XCacheProperty dest )
	{
		if (src == null || dest == null)
			return;
		dest.setSuspended( src.getSuspended() );
	}
	
	public static void copyAutoMountTimeView( XAutoMountTimeView src, XAutoMountTimeView dst )
	{
		if (src == null || dst == null)
			return;

		dst.setCIFSEnabled( src.isCIFSEnabled() );
		dst.setNFSEnabled( src.isNFSEnabled() );
		dst.setAutoFSRoot( src.getAutoFSRoot() );
		dst.setCIFSMountRoot( src.getCIFSMountRoot() );
		dst.setTimeToLive( src.getTimeToLive() );
		dst.setCheckInterval( src.getCheckInterval() );
	}

	public static void copyHotZonePolicy( XHotZonePolicy hzSrc, XHotZonePolicy hzDst )
	{
		if (hzSrc == null || hzDst == null)
			return;
		
		hzDst.setZoneSize( hzSrc.getZoneSize() );
		hzDst.setZoneSizeUnit( hzSrc.getZoneSizeUnit() );
		hzDst.setReadWeight( hzSrc.getReadWeight() );
		hzDst.setIOWeight( hzSrc.getIOWeight() );
		hzDst.setMonitorInterval( hzSrc.getMonitorInterval() );
		hzDst.setIntervalUnit( hzSrc.getIntervalUnit() );
	}
	
	/**
	 * The WWPN pair list is replaced with fresh pair objects only when the source has pairs. A
	 * source without pairs leaves the destination's list as it was, while the scalar settings are
	 * always copied.
	 */
	public static void copyFibreChannelProperties(XFibreChannelProperties fcpSrc, XFibreChannelProperties fcpDst)
	{
		if (fcpSrc == null || fcpDst == null)
			return;
		if ( fcpSrc.getWWPNPairListCount() > 0 )
		{
			XWWPNPair nextPair = null;
			XWWPNPair wwpnPair = null;
			XWWPNPairList wList = new XWWPNPairList();
			
			for(Enumeration enumWWPNs = fcpSrc.enumWWPNPairs(); enumWWPNs.hasMoreElements();)
			{
				nextPair = (XWWPNPair)enumWWPNs.nextElement();
				wwpnPair = new XWWPNPair();
				wwpnPair.setInitiatorWWPN(nextPair.getInitiatorWWPN());
				wwpnPair.setTargetWWPN( nextPair.getTargetWWPN() );
				wList.addWWPNPair( wwpnPair );
			}
			fcpDst.setWWPNPairList( wList );
		}
		fcpDst.setAuthMode( fcpSrc.getAuthMode() );
		fcpDst.setHeartbeatInterval( fcpSrc.getHeartbeatInterval() );
		fcpDst.setHeartbeatTimeout( fcpSrc.getHeartbeatTimeout() );
		fcpDst.setHandshakeTimeout( fcpSrc.getHandshakeTimeout() );
		fcpDst.setScsiTimeout( fcpSrc.getScsiTimeout() );
		fcpDst.setAuthenticationGracePeriod( fcpSrc.getAuthenticationGracePeriod() );
		fcpDst.setVSAEnabled( fcpSrc.getVSAEnabled() );
		fcpDst.setCelerraEnabled( fcpSrc.getCelerraEnabled() );
	}
	
	public static void copyStripeElement(XStripeElement xseSrc, XStripeElement xseDst)
	{
		if (xseSrc == null || xseDst == null)
			return;
		
		xseDst.setSeqNo( xseSrc.getSeqNo() );
		xseDst.setGuid( xseSrc.getGuid() );
		xseDst.setIsLast( xseSrc.getIsLast() );
	}
	
	/**
	 * Appends copies of the source's stripe elements to whatever the destination already holds,
	 * without clearing it first. The scalar fields are copied even when the source has no
	 * elements.
	 */
	public final static void copyStripeDevice(XStripeDevice xsdSrc, XStripeDevice xsdDst)
	{
		if (xsdSrc == null || xsdDst == null)
			return;
		
		xsdDst.setChunkSizeKB( xsdSrc.getChunkSizeKB() );
		xsdDst.setSCSI( xsdSrc.getSCSI() );
		xsdDst.setLUN( xsdSrc.getLUN() );
		xsdDst.setSectors( xsdSrc.getSectors() );
		
		Enumeration enumSE = xsdSrc.enumStripeElements();
		
		if (enumSE==null || !enumSE.hasMoreElements())
			return;
		
		while(enumSE.hasMoreElements())
		{
			XStripeElement xseSrc = (XStripeElement)enumSE.nextElement();
			if (xseSrc != null)
			{
				XStripeElement xseDst = new XStripeElement();
				copyStripeElement( xseSrc, xseDst );	
				xsdDst.addStripeElement( xseDst );
			}
		}
	}


	/**
	 * Case-insensitive; null and unknown states give 0.
	 */
	public final static int creationStateToInt( String state ) 
	{
		if (state == null)
			return 0;
		if (state.equalsIgnoreCase( "quietClient" ))
			return 1;
		else if (state.equalsIgnoreCase( "createTimeMark" ))
			return 2;
		else if (state.equalsIgnoreCase( "wakeupClient" ))
			return 3;
		else
			return 0;
	}

	
	/**
	 * Collects the SAN and NAS time views whose data set references vdv's id and whose timestamp
	 * compares with the given one as op selects. Ops 0 to 4 mean >, >=, ==, < and <=; any other op
	 * gives an empty list.
	 */
	public static Vector getInvalidTimeViews(XVirtualDev vdv, int timestamp, int op)
	{
		Vector timeviewList = new Vector();
		int vdvID = vdv.getID();
		XSANBridge xsb = vdv.getSANBridge();
		Enumeration enumVD = xsb.enumVirtualDevs();
		XTimeViewDataSet xtvds = null;
		XVirtualDev xvd = null;
		while(enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if ( !xvd.isSANTimeView() && !xvd.isNASTimeView() )
				continue;
			xtvds = xvd.getTimeViewDataSet();
			if (xtvds.getVid()!=vdvID)
				continue;
			boolean adding = false;
			// Example: views with timestamps 5, 10 and 15 against timestamp 10 give 15 for op 0,
			// 10 and 15 for op 1, and 10 for op 2.
			switch(op)
			{
				case 0: adding = xtvds.getTimestamp()>timestamp; break;
				case 1: adding = xtvds.getTimestamp()>=timestamp; break;
				case 2: adding = xtvds.getTimestamp()==timestamp; break;
				case 3: adding = xtvds.getTimestamp()<timestamp; break;
				case 4: adding = xtvds.getTimestamp()<=timestamp; break;
			}
			if (adding)
				timeviewList.add( xvd );
		}
		return timeviewList;
	}

	/**
	 * Both ends are inclusive: views at 5, 10 and 15 with the range 5 to 10 give the first two. A
	 * range whose start is past its end gives an empty list.
	 */
	public static Vector getInvalidTimeViewsInRange(XVirtualDev vdv, int fromTimestamp, int toTimestamp)
	{
		Vector timeviewList = new Vector();
		int vdvID = vdv.getID();
		XSANBridge xsb = vdv.getSANBridge();
		Enumeration enumVD = xsb.enumVirtualDevs();
		XTimeViewDataSet xtvds = null;
		XVirtualDev xvd = null;
		while(enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if ( !xvd.isSANTimeView() && !xvd.isNASTimeView() )
				continue;
			xtvds = xvd.getTimeViewDataSet();
			if (xtvds.getVid()!=vdvID)
				continue;
			int ts = xtvds.getTimestamp();
			if (ts>=fromTimestamp && ts<=toTimestamp)
				timeviewList.add( xvd );
		}
		return timeviewList;
	}

	

	/**
	 * 0 and unknown values read as useExisted; snapshotActionToInt maps null and anything but
	 * create back to 0.
	 */
	public static String snapshotActionToString(int snapshotAction) {
		
		switch(snapshotAction)
		{
			case 0: return "useExisted";
			case 1: return "create";
		}

		return "useExisted";
	}
	
	public static int snapshotActionToInt(String snapshotAction)
	{
		if (snapshotAction == null)
			return 0;
		if (snapshotAction.equalsIgnoreCase( "create" ))
			return 1;
		else
			return 0;
		
	}

	/**
	 * Only SAN and NAS resources and their time views may join a snapshot group.
	 */
	public static boolean isValidResourceTypeToJoinSnapshotGroup( XVirtualDev xvd )
	{
		return xvd.isSAN() || xvd.isSANTimeView() || xvd.isNAS() || xvd.isNASTimeView(); 
	}

	/**
	 * Only replication groups are touched. Each member found by id gets its remote data set's
	 * policy set, members no longer on the bridge are skipped, and the group's own policy is set
	 * last. A member's remote data set must not be null.
	 */
	public static void setGroupReplicationSuspened(XSnapshotGroup xsg, boolean suspended)
	{
		if (xsg == null)
			return;
		if (!xsg.isReplicationGroup())
			return;
		
		XSANBridge xsb = xsg.getSANBridge();
		Enumeration enumGM = xsg.enumSnapshotGroupMembers();
		XVirtualDev xvdMember = null;
		XSnapshotGroupMember xsgm = null;
		while(enumGM.hasMoreElements())
		{
			xsgm = (XSnapshotGroupMember)enumGM.nextElement();
			if (xsgm==null)
				continue;
			xvdMember = xsb.getVirtualDev( xsgm.getID() );
			if (xvdMember==null)
				continue;
			xvdMember.getRemoteDataSet().getReplicationPolicy().setSuspended( suspended );
		}
		xsg.getReplicationPolicy().setSuspended( suspended );
	}
	
	/**
	 * Each file system test compares with a fixed name, ignoring case; ReiserFS and UFS use those
	 * exact spellings. A null argument throws.
	 */
	public static boolean isExt2FS(String fs)
	{
		return fs.equalsIgnoreCase( "EXT2" );
	}
	public static boolean isReiserFS(String fs)
	{
		return fs.equalsIgnoreCase( "ReiserFS" );
	}
	public static boolean isJFS(String fs)
	{
		return fs.equalsIgnoreCase( "JFS" );
	}
	public static boolean isXFS(String fs)
	{
		return fs.equalsIgnoreCase( "XFS" );
	}
	public static boolean isQFS(String fs)
	{
		return fs.equalsIgnoreCase( "QFS" );
	}
	public static boolean isExt3FS(String fs)
	{
		return fs.equalsIgnoreCase( "EXT3" );
	}
	public static boolean isUFS(String fs)
	{
		return fs.equalsIgnoreCase( "UFS" );
	}
	public static boolean isVXFS(String fs)
	{
		return fs.equalsIgnoreCase( "VXFS" );
	}
	
	/**
	 * Returns a fresh array on each call, so callers may change it. Each entry passes one of the
	 * is*FS tests above, so it is accepted by getSupportedFSBlockSize and getNASFileSystemByName.
	 */
	public static String[] getSupportedFileSystemTypes()
	{
		String []fs = {"Ext2","ReiserFS","JFS", "XFS", "Ext3", "UFS", "VXFS", "QFS"};
		return fs;
		
	}
	
	/**
	 * Unknown names fall back to {1, 2, 4}.
	 */
	public static int[] getSupportedFSBlockSize( String fs)
	{
		if (isExt2FS(fs))
		{
			return XEXT2FileSystem.getSupportedBlockSize();
		}
		else if (isReiserFS(fs))
		{
			return XReiserFileSystem.getSupportedBlockSize();
		}
		else if (isJFS(fs))
		{
			return XJFSFileSystem.getSupportedBlockSize();
		}
		else if (isXFS(fs))
		{
			return XXFSFileSystem.getSupportedBlockSize();
		}
		else if (isQFS(fs))
		{
			return XQFSFileSystem.getSupportedBlockSize();
		}
		else if (isExt3FS(fs))
		{
			return XEXT3FileSystem.getSupportedBlockSize();
		}
		else if (isUFS(fs))
		{
			return XUFSSUNFileSystem.getSupportedBlockSize();
		}
		else if (isVXFS(fs))
		{
			return XVXFSFileSystem.getSupportedBlockSize();
		}
		else
		{
			int []blockSize = {1,2,4};			
			return blockSize;
		}
			
	}


	/**
	 * Lists names from bridge1, in its enumeration order, that also exist on bridge2; type 9
	 * resources are left out. A name is listed once for each bridge1 device that carries it.
	 */
	public static Vector getDuplicateResourceNames( XSANBridge bridge1, XSANBridge bridge2 ) {
		
		Vector duplicateNames = new Vector();
		Enumeration enumVDs = bridge1.enumVirtualDevs();
		XVirtualDev xvd = null;
		while(enumVDs.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVDs.nextElement();
			if (xvd.getType() == 9)
				continue;
			
			if (!bridge2.doesVirtualDevNameExist( xvd.getName() ) )
				continue;
			
			duplicateNames.add( xvd.getName() );
		}
		
		return duplicateNames;
	}

	/**
	 * Finds NAS devices on bridge2's local client whose adapter, SCSI id and LUN match a
	 * connection on bridge1's local client; the channel is not compared. Each match adds one row.
	 * A null bridge gives null, and a missing client or connection list gives an empty list.
	 */
	public static Vector getConflictingNASResources( XSANBridge bridge1, XSANBridge bridge2 ) {
		
		if (bridge1 == null || bridge2 == null)
			return null;
		
		
		Vector nasResList = new Vector();
		
		XSANClient xclient1 = bridge1.getLocalClient();
		XSANClient xclient2 = bridge2.getLocalClient();
		
		if (xclient1 == null || xclient2 == null)
			return nasResList;
		
		Enumeration enumNDs = xclient2.enumVirtualDevConnections();
		XVirtualDevConnection xvdc = null;
		XVirtualDevConnection xvdc1 = null;
		String acslStr = null;
		
		Vector vdcList1;
		
		if (enumNDs==null)
			return nasResList;
		
		while(enumNDs.hasMoreElements())
		{
			xvdc = (XVirtualDevConnection)enumNDs.nextElement();
			if (xvdc.getVirtualDev().getType() != 2)
				continue;
			vdcList1 = xclient1.getVirtualDevConnectionList();
			for(int i=0; i<vdcList1.size(); i++)
			{
				xvdc1 = (XVirtualDevConnection)vdcList1.elementAt( i );
				if (xvdc1.getAdapterNumber() == xvdc.getAdapterNumber() && xvdc1.getSCSIID() == xvdc.getSCSIID() && xvdc1.getLUN() == xvdc.getLUN() )
				{
					// Row layout: adapter:channel:SCSI id:LUN taken from bridge1's connection,
					// then bridge1's device name, then bridge2's device name.
					Vector row = new Vector();
					acslStr = ""+xvdc1.getAdapterNumber() + 
							":" + xvdc1.getChannel() + 
							":" + xvdc1.getSCSIID() +
							":" + xvdc1.getLUN();
					row.add( acslStr );
					row.add( xvdc1.getVirtualDev().getName() );
					row.add( xvdc.getVirtualDev().getName() );
					nasResList.add( row );
				}
			}
		}
		
		return nasResList;
	}
	
	public static String getGenericFCClientName()
	{
		return "Everyone_FC";
	}

	public static String getGenericISCSIClientName()
	{
		return "Everyone_iSCSI";
	}

	/**
	 * Returns the first segment in the device's partition whose first sector equals firstSector;
	 * the segment's own guid is not compared. Returns null when the device, its partition or such
	 * a segment is missing.
	 */
	static XDynamicDiskSegment getDynamicDiskSegmentByGuidSector(
			XSANBridge bridge, String guid, long firstSector) {
		
		XPhysicalDev pDev = null;
		XDynamicDiskSegment dds = null;
		Enumeration enumSegments = null;
		XIPStorPartition ipp = null;
		
		pDev = bridge.getPhysicalDevByGuid( guid );
		
		if (pDev!=null)
		{
			ipp = pDev.getIPStorPartition();
			if (ipp!=null)
			{
				enumSegments = ipp.enumDynamicDiskSegments();
				while(enumSegments.hasMoreElements())
				{
					dds = (XDynamicDiskSegment)enumSegments.nextElement();
					if ( dds != null && dds.getFirstSector() == firstSector )
						return dds;
				}
				return null;
			}
			else return null;
		}
		return null;
	
	}

	/**
	 * Any other cache source type, null included, gives false.
	 */
	public static boolean doesCacheAndSourceGuidAgree(XSANBridge sanBridge, XVirtualDev cacheVdev,ICacheSource xSource) {
		if (xSource instanceof XVirtualDev)
			return doesCacheAndSourceGuidAgree( sanBridge, cacheVdev, (XVirtualDev)xSource );
		else if (xSource instanceof XSnapshotGroup)
			return doesCacheAndSourceGuidAgree( sanBridge, cacheVdev, (XSnapshotGroup)xSource );
		else
			return false;
	}

	
	/**
	 * Checks that a cache resource and its source point at each other through their partition
	 * segments. Each device's primary umap segment locates its segment by physical guid and first
	 * sector. A missing bridge or device, a null guid, a missing umap segment or partition
	 * segment, or a cache segment without a link all give false.
	 */
	public static boolean doesCacheAndSourceGuidAgree(XSANBridge sanBridge, XVirtualDev cacheVdev, XVirtualDev sourceVdev)
	{
		XDynamicDiskSegment sourceDDS = null;
		XDynamicDiskSegment cacheDDS = null;
		XUmapSegment uSeg = null;
						
		if (sanBridge == null || sourceVdev == null || cacheVdev == null)
			return false;
		
		if ( sourceVdev.getGuid() == null || sourceVdev.getGuid() == ""
			|| cacheVdev.getGuid() == null || cacheVdev.getGuid() == "")
			return false;
		uSeg = sourceVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		sourceDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (sourceDDS == null)
			return false;
		uSeg = cacheVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		cacheDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (cacheDDS == null)
			return false;
		if (cacheDDS.getLinkGuid() == null || cacheDDS.getLinkGuid() == "" )
			return false;
		if (sourceDDS.getCacheGuid() == null || sourceDDS.getCacheGuid().length() == 0)
			return true; // cache dds may be lost or deleted, do not check further
		
		// Otherwise the link must run both ways: the source segment names the cache segment's
		// guid, and the cache segment's link names the source segment's guid.
		if (!sourceDDS.getCacheGuid().equals( cacheDDS.getGuid() )
				|| !cacheDDS.getLinkGuid().equals( sourceDDS.getGuid() ))
			return false;
		return true;
		
	}
	
	/**
	 * Group form of the check. The cache segment must name this group and link to exactly the
	 * group's members, and each member's source segment must record either no cache or this cache.
	 */
	public static boolean doesCacheAndSourceGuidAgree(XSANBridge sanBridge, XVirtualDev cacheVdev, XSnapshotGroup xsg)
	{
		XDynamicDiskSegment cacheDDS = null;
		XUmapSegment uSeg = null;
		XDynamicDiskSegment sourceDDS = null;
		XVirtualDev xvdMember = null;
		
		if (sanBridge == null || xsg == null || cacheVdev == null)
			return false;
		if (cacheVdev.getGuid() == null || cacheVdev.getGuid() == "" )
			return false;
				
		uSeg = cacheVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		cacheDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (cacheDDS == null)
			return false;
		if (cacheDDS.getLinkGuid() == null || cacheDDS.getLinkGuid() == "" )
			return false;
				
		if (!cacheDDS.getSSGName().equals( xsg.getName() ))
			return false;
		
		// The tokens that GenUtil.getTokens returns for the link with a comma separator are
		// compared with the group's member guids. Their number must equal the member count.
		String[] vdGuids = GenUtil.getTokens( cacheDDS.getLinkGuid(), "," );
	
		Vector vdList = xsg.getGroupMemberDevices();
		
		if ((vdList == null || vdList.size() == 0) && vdGuids != null)
			return false;
		if (vdList != null && vdList.size() > 0 && vdGuids == null)
			return false;
		
		if (vdList != null && vdGuids != null && vdList.size() != vdGuids.length)
				return false;
		// count grows once for each member found among the tokens whose source segment passes. The
		// group agrees only when every member is counted; for example, members g1 and g2 with link
		// g1,g2 and both sources pointing at this cache give 2 of 2.
		int count = 0;

		for(int i=0; i< vdList.size(); i++)
		{
			xvdMember = (XVirtualDev)vdList.elementAt( i );
			
			for(int j=0; j<vdGuids.length; j++)
			{
				if (!xvdMember.getGuid().equals( vdGuids[j] ))
					continue;
				
				uSeg = xvdMember.getPrimaryUmapSegment();
				if (uSeg == null)
					return false;
				
				
				sourceDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
				
				
				if (sourceDDS == null)
					return false;
				
				if ( !(sourceDDS.getCacheGuid() == null || sourceDDS.getCacheGuid().length() <= 0) )
					if ( !sourceDDS.getCacheGuid().equals( cacheVdev.getGuid() ) )				
						return false;
				
				count++;
				break;
			}
			
		}
		
		if ( count == vdList.size() )
			return true;
		else
			return false;
	}

	
	
	/**
	 * Same two-way check as the single-device cache form, but using the source segment's snapshot
	 * guid.
	 */
	public static boolean doesSnapShotAndSourceGuidAgree(XSANBridge sanBridge, XVirtualDev snapshotVdev, XVirtualDev sourceVdev)
	{
		XDynamicDiskSegment sourceDDS = null;
		XDynamicDiskSegment snapshotDDS = null;
		XUmapSegment uSeg = null;
						
		if (sanBridge == null || sourceVdev == null || snapshotVdev == null)
			return false;
		
		if ( sourceVdev.getGuid() == null || sourceVdev.getGuid() == ""
			|| snapshotVdev.getGuid() == null || snapshotVdev.getGuid() == "")
			return false;
		
		uSeg = sourceVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		sourceDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (sourceDDS == null)
			return false;
		uSeg = snapshotVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		snapshotDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (snapshotDDS == null)
			return false;
		if (snapshotDDS.getLinkGuid() == null || snapshotDDS.getLinkGuid() == "" )
			return false;
		if (sourceDDS.getSnapshotGuid() == null || sourceDDS.getSnapshotGuid().length() == 0)
			return true; // snapshot resource dds may be lost or deleted, do not check further
		
		if (!sourceDDS.getSnapshotGuid().equals( snapshotDDS.getGuid() )
				|| !snapshotDDS.getLinkGuid().equals( sourceDDS.getGuid() ))
			return false;
		return true;
	}


	
	// for HotZone device
	public static boolean doesHotZoneAndSourceGuidAgree(XSANBridge sanBridge, XVirtualDev hotzoneVdev, XVirtualDev sourceVdev)
	{
		// Same two-way check for a hot zone resource, using the source segment's hot zone guid.
		XDynamicDiskSegment sourceDDS = null;
		XDynamicDiskSegment hotzoneDDS = null;
		XUmapSegment uSeg = null;
						
		if (sanBridge == null || sourceVdev == null || hotzoneVdev == null)
			return false;
		
		if ( sourceVdev.getGuid() == null || sourceVdev.getGuid() == ""
			|| hotzoneVdev.getGuid() == null || hotzoneVdev.getGuid() == "")
			return false;
		
		uSeg = sourceVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		sourceDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (sourceDDS == null)
			return false;
		uSeg = hotzoneVdev.getPrimaryUmapSegment();
		if (uSeg == null)
			return false;
		hotzoneDDS = getDynamicDiskSegmentByGuidSector( sanBridge, uSeg.getGuid(), uSeg.getFirstSector() );
		if (hotzoneDDS == null)
			return false;
		if (hotzoneDDS.getLinkGuid() == null || hotzoneDDS.getLinkGuid() == "" )
			return false;
		if (sourceDDS.getHotzoneGuid() == null || sourceDDS.getHotzoneGuid().length() == 0)
			return true; // hotzone resource dds may be lost or deleted, do not check further
		
		if (!sourceDDS.getHotzoneGuid().equals( hotzoneDDS.getGuid() )
				|| !hotzoneDDS.getLinkGuid().equals( sourceDDS.getGuid() ))
			return false;
		return true;
	}//end of doesHotZoneAndSourceGuidAgree

	//-----------------------------HotZone functions--------------------
	public static String getReadWeightStr(int readWeight)
	{
		// 0, 50 and 100 have labels; any other weight reads as read-only, the same as 100.
		String ret = XmlConfigStr.readOnly_text;
		switch ( readWeight )
		{
			case 0:
				ret = XmlConfigStr.writeOnly_text;
				break;
			case 50:
				ret = XmlConfigStr.readNwrite_text;
				break;
			case 100:
				ret = XmlConfigStr.readOnly_text;
				break;
		}
			
		return ret;
	}

	/**
	 * 0, 50 and 100 have labels; any other weight reads as IOs-only, the same as 100.
	 */
	public static String getIOWeightStr(int ioWeight)
	{
		String ret = XmlConfigStr.IOsOnly_text;
		switch ( ioWeight )
		{
			case 0:
				ret = XmlConfigStr.bytesOnly_text;
				break;
			case 50:
				ret = XmlConfigStr.IOsNbytes_text;
				break;
			case 100:
				ret = XmlConfigStr.IOsOnly_text;
				break;
		}
		return ret;
	}
		
	/**
	 * Inverse of getReadWeightStr, ignoring case. Unknown text gives 100, the same value as
	 * read-only.
	 */
	public static int getReadWeightValue(String readWeightStr)
	{
		
		if (readWeightStr.equalsIgnoreCase(XmlConfigStr.writeOnly_text))
		{
			return 0;
		}
		else if (readWeightStr.equalsIgnoreCase( XmlConfigStr.readNwrite_text ))
		{
			return 50;
		}
		else if (readWeightStr.equalsIgnoreCase( XmlConfigStr.readOnly_text ))
		{
			return 100;
		}
		else
		{
			return 100;
		}
	}

	public static int getIOWeightValue(String IOWeightStr)
	{
		
		if (IOWeightStr.equalsIgnoreCase (XmlConfigStr.bytesOnly_text))
		{
			return 0;
		}
		else if (IOWeightStr.equalsIgnoreCase( XmlConfigStr.IOsNbytes_text ))
		{
			return 50;
		}
		else if (IOWeightStr.equalsIgnoreCase( XmlConfigStr.IOsOnly_text))
		{
			return 100;
		}
		else
		{
			return 100;
		}
	}

	//------------------------------------------------------------------------------------------
	public static boolean isValidWWPN(String wwpnStr)
	{
		// Passes 16 to GenUtil.isValidWWPN; the SCSI id helpers below read characters up to index
		// 16.
		return GenUtil.isValidWWPN(wwpnStr, 16);
	}
	
	/**
	 * Reads the last two hex digits of a 16-character WWPN. For example, 2100001122334455 gives
	 * 0x55 = 85. A null or empty string gives 0, a shorter string throws
	 * StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
	 */
	public static int getInitiatorSCSIIDFromWWPN(String wwpnStr)
	{
		 return ((wwpnStr==null || wwpnStr.length()<=0) ?
		 			0 :
					Integer.parseInt( wwpnStr.substring( 14, 16 ), 16 ));
	}
	
	/**
	 * Reads the two hex digits before the last two; 2100001122334455 gives 0x44 = 68.
	 */
	public static int getTargetSCSIIDFromWWPN(String wwpnStr)
	{
		 return ((wwpnStr==null || wwpnStr.length()<=0) ?
		 			0 :
					Integer.parseInt( wwpnStr.substring( 12, 14 ), 16 ));
	}
	
	/**
	 * Reads the same two digits as getTargetSCSIIDFromWWPN.
	 */
	public static int getSCSIIDFromWWPN(String wwpnStr)
	{
		 return ((wwpnStr==null || wwpnStr.length()<=0) ?
		 			0 :
					Integer.parseInt( wwpnStr.substring( 12, 14 ), 16 ));
	}
	
	/**
	 * Replaces the destination's users with new XUser objects that carry only the source users'
	 * names.
	 */
	public static void CopyUserACL(XUserACL xuaclSrc, XUserACL xuaclDest)
	{
		if (xuaclSrc == null || xuaclDest == null)
			return;
		
		xuaclDest.removeAllUsers();
		XUser xu = null;
		Enumeration enumUsers = xuaclSrc.enumUsers();
		while(enumUsers.hasMoreElements())
		{
			xu = (XUser)enumUsers.nextElement();
			XUser xuNew = new XUser();
			xuNew.setName( xu.getName() );
			xuaclDest.addUser( xuNew );
		}
	}
	
	/**
	 * The lists match when they have the same user count and each user name in the first is found
	 * in the second. A null user in the first list gives false.
	 */
	public static boolean isSameUserACL(XUserACL xuacl1, XUserACL xuacl2)
	{
		if (xuacl1 == null || xuacl2 == null)
			return false;
		
		if (xuacl1.getUserCount() != xuacl2.getUserCount())
			return false;
		
		XUser xu = null;
		Enumeration enumUsers = xuacl1.enumUsers();
		while(enumUsers.hasMoreElements())
		{
			xu = (XUser)enumUsers.nextElement();
			if (xu==null || ((xu!=null) && (xuacl2.getUser( xu.getName() ) == null)))
			{
				return false;
			}
				
		}
		return true;
	}

	/**
	 * Escapes the five XML-special characters as entities. When none are present the same string
	 * is returned unchanged. Text that already holds entities is escaped again, so &lt; becomes
	 * &amp;lt;.
	 */
	protected static final String eliminateStrSingleQuote(String str)
	{
		if (str == null) return str;
		
		int z1 = str.indexOf('\'');
		int z2 = str.indexOf('"');
		int z3 = str.indexOf('<');
		int z4 = str.indexOf('>');
		int z5 = str.indexOf('&');
		
		if(z1 == -1 && z2 == -1 && z3 == -1 && z4 == -1 && z5 == -1) return str;
		
		char[] chars = str.toCharArray();
		StringBuffer strbfr = new StringBuffer();		
		
		for(int i=0;i<chars.length;i++){
			if(chars[i] == '\''){
				strbfr.append("&apos;");
			}
			else if(chars[i] == '"'){
				strbfr.append("&quot;");
			}
			else if(chars[i] == '<'){
				strbfr.append("&lt;");
			}
			else if(chars[i] == '>'){
				strbfr.append("&gt;");
			}
			else if(chars[i] == '&'){
				strbfr.append("&amp;");
			}
			else{
				strbfr.append(chars[i]);
			}
				
		}
		
		return strbfr.toString();
	}


	/**
	 * Prefixes TLE to the server name without a separator; server s1 gives TLEs1.
	 */
	public static String getTLEClientName( XSANBridge xsb ) {
		
		return "TLE"+xsb.getName();
	}
	
	/**
	 * Compares the device's parentVID field with a fixed constant; isTLEPhysicalTapeDrive does the
	 * same with the drive constant.
	 */
	public static boolean isTLEPhysicalTapeLibrary( XVirtualDev xvd ) {
		
		return xvd.parentVID == XmlConfigConst.VID_PHYSICAL_TAPE_LIBRARIES;
	}
	
	public static boolean isTLEPhysicalTapeDrive( XVirtualDev xvd ) {
		
		return xvd.parentVID == XmlConfigConst.VID_PHYSICAL_TAPE_DRIVES;
	}

	/**
	 * Creates an empty object of the same file system class and copies block size, mount options
	 * and mount point; JFS and VXFS also carry their log size. An unknown subclass gives null.
	 * Mount options and mount point must not be null, because new String(null) throws.
	 */
	public static XFileSystem cloneFileSystem( XFileSystem xfs ) 
	{ 
		if ( xfs == null )
			return null;
		
		XFileSystem xfsNew = null;
		
		if ( xfs instanceof XJFSFileSystem )
		{
			xfsNew = new XJFSFileSystem();
			( ( XJFSFileSystem ) xfsNew ).setLogSizeMB( ( ( XJFSFileSystem ) xfs ).getLogSizeMB() );
		}
		else if ( xfs instanceof XEXT2FileSystem )
		{
			xfsNew = new XEXT2FileSystem();
		}
		else if ( xfs instanceof XEXT3FileSystem )
		{
			xfsNew = new XEXT3FileSystem();
		}
		else if ( xfs instanceof XXFSFileSystem )
		{
			xfsNew = new XXFSFileSystem(); 
		}
		else if ( xfs instanceof XQFSFileSystem )
		{
			xfsNew = new XQFSFileSystem();
		}
		else if ( xfs instanceof XReiserFileSystem )
		{
			xfsNew = new XReiserFileSystem();
		}
		else if ( xfs instanceof XUFSSUNFileSystem )
		{
			xfsNew = new XUFSSUNFileSystem();
		}
		else if ( xfs instanceof XVXFSFileSystem )
		{
			xfsNew = new XVXFSFileSystem();
			( ( XVXFSFileSystem ) xfsNew ).setLogSizeMB( ( ( XVXFSFileSystem ) xfs ).getLogSizeMB() );
		}
	
		if ( xfsNew != null )
		{
			xfsNew.setBlockSize( xfs.getBlockSize() );
			xfsNew.setMountOptions( new String( xfs.getMountOptions() ) );
			xfsNew.setMountPoint( new String( xfs.getMountPoint() ) );
		}
	
		return xfsNew;
	}

	/**
	 * Copies the five match flags; the mirror and replica variants below delegate here.
	 */
	public static void copySEDPolicy(ISEDPolicy ispSrc, ISEDPolicy ispDest)
	{
		if ( ispSrc != null && ispDest != null ){
			ispDest.setUseSameModel( ispSrc.isUseSameModel() );
			ispDest.setUseSameSize( ispSrc.isUseSameSize() );
			ispDest.setUseSameSCSI( ispSrc.isUseSameSCSI() );
			ispDest.setUseSameLUN( ispSrc.isUseSameLUN() );
			ispDest.setMatchRules( ispSrc.isMatchRules() );
		}			
	}
	
	public static void copySEDMirrorPolicy(XSEDMirrorPolicy xsmpSrc, XSEDMirrorPolicy xsmpDest)
	{
		copySEDPolicy(xsmpSrc, xsmpDest);
	}
	
	public static void copySEDReplicaPolicy(XSEDReplicaPolicy xsrpSrc, XSEDReplicaPolicy xsrpDest)
	{
		copySEDPolicy(xsrpSrc, xsrpDest);
	}	

	
	/**
	 * Two tapes are compatible when both have tape properties with equal media type and equal
	 * maximum capacity. Non-tapes and null arguments give false.
	 */
	public static boolean isTapeCompatible( XVirtualDev xvtSrc, XVirtualDev xvtDst)
	{
		if ( xvtSrc != null && xvtDst != null)
		{
			if ( xvtSrc.isTape() && xvtDst.isTape() )
			{
				XTapeProperties xtpSrc = xvtSrc.getTapeProperties();
				XTapeProperties xtpDst = xvtDst.getTapeProperties();
				
				if ( xtpSrc != null && xtpDst != null)  
				{
					return (xtpSrc.getMediaType().equals( xtpDst.getMediaType() )
							&& xtpSrc.getMaxTapeCapacityMB() == xtpDst.getMaxTapeCapacityMB() );
				}
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}
	
	/**
	 * The media type, barcode and auto-archive mode must not be null, because new String(null)
	 * throws.
	 */
	public static void copyTapeProperties( XTapeProperties xtpSrc, XTapeProperties xtpDest)
	{
		if ( xtpSrc != null && xtpDest != null )
		{
			xtpDest.setType( xtpSrc.getType() ); 
			xtpDest.setMediaType( new String ( xtpSrc.getMediaType() ) );
			xtpDest.setBarcode( new String ( xtpSrc.getBarcode() ) );
			xtpDest.setCapacityOnDemand( xtpSrc.getCapacityOnDemand() );
			xtpDest.setMaxTapeCapacityMB( xtpSrc.getMaxTapeCapacityMB() );
			xtpDest.setIncrementMB( xtpSrc.getIncrementMB() );
			xtpDest.setInitialAllocationSizeMB( xtpSrc.getInitialAllocationSizeMB() );
			xtpDest.setCompressionEnabled( xtpSrc.getCompressionEnabled() );
			xtpDest.setWriteProtected( xtpSrc.getWriteProtected() );
			xtpDest.setAutoArchiveEnabled( xtpSrc.getAutoArchiveEnabled() );
			xtpDest.setAutoArchiveMode( new String ( xtpSrc.getAutoArchiveMode() ) );
			xtpDest.setIsTapeCachingEnabled( xtpSrc.getIsTapeCachingEnabled() );
		}
	}
	
	/**
	 * A new, empty file system object of the named type (the names getNASFileSystemTypeStr
	 * returns), or null for an unknown name.
	 */
	public static final XFileSystem getNASFileSystemByName(String fs)
	{
		// Each test goes through the is*FS helpers, so the name is matched ignoring case; a null
		// name throws.
		if (isExt2FS(fs))
			return new XEXT2FileSystem();
		else if (isExt3FS(fs))
			return new XEXT3FileSystem();
		else if (isReiserFS(fs))
			return new XReiserFileSystem();
		else if (isJFS(fs))
			return new XJFSFileSystem();
		else if (isXFS(fs))
			return new XXFSFileSystem();
		else if (isQFS(fs))
			return new XQFSFileSystem();
		else if (isUFS(fs))
			return new XUFSSUNFileSystem();
		else if (isVXFS(fs))
			return new XVXFSFileSystem();
		else
			return null;
	}

	/**
	 * The block size in bytes given by the "-b" option of mkfs-style format options, as in
	 * "-b 4096", "-b size=4096" or "-b size=4k". 4096 when the options name none.
	 */
	public static final int getNASFileSystemBlockSize(String formatOptions)
	{
		// Only the first -b followed by another token counts; a -b as the last token is passed
		// over. A value without a k or K suffix must be a plain integer, or parseInt throws
		// NumberFormatException. A null string throws.
		StringTokenizer st = new StringTokenizer(formatOptions);
		while (st.hasMoreTokens())
		{
			if (st.nextToken().equals("-b") && st.hasMoreTokens())
			{
				String v = st.nextToken();
				if (v.startsWith("size="))
					v = v.substring(5);
				if (v.endsWith("k") || v.endsWith("K"))
					return Integer.parseInt(v.substring(0, v.length() - 1)) * 1024;
				return Integer.parseInt(v);
			}
		}
		return 4096;
	}

	/**
	 * The service-enabled disks in seds whose inquiry string is the console's own (no SED
	 * physical device guid recorded), in list order.
	 */
	public static final Vector getAlterInqSEDs(Vector seds)
	{
		// Together with getReserveInqSEDList this splits the list by hasSEDPDGuid; every element
		// must be an XVirtualDev.
		Vector v = new Vector();
		for (int i = 0; i < seds.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) seds.elementAt(i);
			if (!xvd.hasSEDPDGuid())
				v.addElement(xvd);
		}
		return v;
	}

	/**
	 * The service-enabled disks in seds that keep the SED's own inquiry string (a SED physical
	 * device guid is recorded), in list order.
	 */
	public static final Vector getReserveInqSEDList(Vector seds)
	{
		Vector v = new Vector();
		for (int i = 0; i < seds.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) seds.elementAt(i);
			if (xvd.hasSEDPDGuid())
				v.addElement(xvd);
		}
		return v;
	}

	/**
	 * Name for a new quorum repository. It ends with "Quorum", the suffix XDiskResources uses to
	 * recognise the quorum repository among its devices.
	 */
	public static final String makeQuorumResourceName(XSANBridge xsb)
	{
		// Example: server s1 gives s1-Quorum.
		return xsb.getName() + "-Quorum";
	}

	/**
	 * Uses the same names that getNASFileSystemByName accepts. A null or unrecognized file system
	 * gives an empty string.
	 */
	public static final String getNASFileSystemTypeStr(XFileSystem xfs)
	{
		if (xfs == null )
			return "";
		else if (xfs instanceof XEXT2FileSystem)
			return "EXT2";
		else if (xfs instanceof XEXT3FileSystem)
			return "EXT3";
		else if (xfs instanceof XReiserFileSystem)
			return "ReiserFS";
		else if (xfs instanceof XJFSFileSystem)
			return "JFS";
		else if (xfs instanceof XXFSFileSystem)
			return "XFS";
		else if (xfs instanceof XQFSFileSystem)
			return "QFS";
		else if (xfs instanceof XUFSSUNFileSystem)
			return "UFS";
		else if (xfs instanceof XVXFSFileSystem)
			return "VXFS";
		else 
			return "";
	}

							

	public static final String generateGuid() {
		return XGuidFactory.generate();
	}

	/**
	 * Does nothing when the source has no initiator properties. Otherwise it creates the
	 * destination's initiator properties if they are missing, copies access type, auth method and
	 * user, and replaces the initiator list with new objects carrying only the names.
	 */
	public static void copyISCSIProperties(XISCSIProperties ispSrc, XISCSIProperties ispDst) {
		
		if (ispSrc == null || ispDst == null)
			return;
		XISCSIInitiatorProperties xisipSrc = ispSrc.getISCSIInitiatorProperties();
		
		XISCSIInitiatorProperties xisipDst = ispDst.getISCSIInitiatorProperties();
		if (xisipSrc == null)
			return;
		if (xisipDst == null)
		{
			xisipDst = new XISCSIInitiatorProperties();
			ispDst.setISCSIInitiatorProperties( xisipDst );
		}
			
		xisipDst.setAccessType( xisipSrc.getAccessType() );
		xisipDst.setAuthMethod( xisipSrc.getAuthMethod() );
		xisipDst.setUser( xisipSrc.getUser() );
		xisipDst.removeAllInitiators();
		XISCSIInitiator isi = null;
		XISCSIInitiator isiDst = null;
		Enumeration enumISI = xisipSrc.enumISCSIInitiators();
		while(enumISI.hasMoreElements())
		{
			isi = (XISCSIInitiator)enumISI.nextElement();
			isiDst = new XISCSIInitiator();
			isiDst.setName( isi.getName() );
			xisipDst.addInitiator( isiDst );
		}
	}


	/**
	 * Category codes used throughout: 1 virtual, 2 direct, 3 system, 4 reserved, 5 service-enabled
	 * and 6 stripe, as getCategoryStr labels them.
	 */
	public static boolean isVirtualDevice( int category ) {

		return category == 1; 
	}
	
	public static boolean isStripeDevice( int category ) {

		return category == 6; 
	}

	public static boolean isServiceEnabledDevice( int category ) {
	
		return category == 5;
	}

	public static boolean isDirectDevice( int category ) {
		
		return category == 2;
	}

	public static boolean isSystem( int category ) {
		
		return category == 3;
	}

	public static boolean isReserved( int category ) {
		
		return category == 4;
	}

	/**
	 * Copies the library settings field by field; a null on either side does nothing.
	 */
	public static void copyTapeLibraryProperties( XTapeLibraryProperties src, XTapeLibraryProperties des)
	{
		if ( src!= null && des!=null )
		{
			des.setAutoArchiveEnabled( src.getAutoArchiveEnabled() );
			des.setAutoArchiveMode( src.getAutoArchiveMode() );
			des.setBarcodeBegin( src.getBarcodeBegin() );
			des.setBarcodeEnd( src.getBarcodeEnd() );
			des.setExportTapeRequired( src.getExportTapeRequired() );
			des.setIeSlots( src.getIeSlots() );
			des.setReplicationEnabled( src.getReplicationEnabled() );
			des.setSlots( src.getSlots() );
			des.setType( src.getType() );
		}
	}


	
	public static void copyDriveProperties( XTapeDriveProperties src, XTapeDriveProperties des)
	{
		if ( src!= null && des!=null )
		{
			des.setType( src.getType() );
			des.setReserveForLocalUse( src.getReserveForLocalUse() );
			des.setSCSIID( src.getSCSIID() );
			des.setLUN( src.getLUN() );
		}
	}
	
	//--Begin for WWPNGen
	public static final int[] ALPA_VALUES=
	{
		0xef, 0xe8, 0xe4, 0xe2, 0xe1, 0xe0, 0xdc, 0xda, 0xd9, 0xd6, 
		0xd5, 0xd4, 0xd3, 0xd2, 0xd1, 0xce, 0xcd, 0xcc, 0xcb, 0xca, 
		0xc9, 0xc7, 0xc6, 0xc5, 0xc3, 0xbc, 0xba, 0xb9, 0xb6, 0xb5, 
		0xb4, 0xb3, 0xb2, 0xb1, 0xae, 0xad, 0xac, 0xab, 0xaa, 0xa9, 
		0xa7, 0xa6, 0xa5, 0xa3, 0x9f, 0x9e, 0x9d, 0x9b, 0x98, 0x97, 
		0x90, 0x8f, 0x88, 0x84, 0x82, 0x81, 0x80, 0x7c, 0x7a, 0x79, 
		0x76, 0x75, 0x74, 0x73, 0x72, 0x71, 0x6e, 0x6d, 0x6c, 0x6b,
		0x6a, 0x69, 0x67, 0x66, 0x65, 0x63, 0x5c, 0x5a, 0x59, 0x56, 
		0x55, 0x54, 0x53, 0x52, 0x51, 0x4e, 0x4d, 0x4c, 0x4b, 0x4a, 
		0x49, 0x47, 0x46, 0x45, 0x43, 0x3c, 0x3a, 0x39, 0x36, 0x35, 
		0x34, 0x33, 0x32, 0x31, 0x2e, 0x2d, 0x2c, 0x2b, 0x2a, 0x29, 
		0x27, 0x26, 0x25, 0x23, 0x1f, 0x1e, 0x1d, 0x1b, 0x18, 0x17, 
		0x10, 0x0f, 0x08, 0x04, 0x02, 0x01,
	};
	
	public static final int MAX_WWPN_INDEX_VALUE = 16;
	/**
	 * Holds the length of ALPA_VALUES. It is used as the exclusive bound for the random pick and
	 * as the loop limit below.
	 */
	public static final int MAX_ALPA_VALUE_INDEX = XmlUtil.ALPA_VALUES.length;
	
	/**
	 * Returns -1 when usedAlpas has at least as many entries as the table. Otherwise at least one
	 * table value is missing from the list, so the random loop ends on an unused value. usedAlpas
	 * must hold Integer objects, because contains compares with new Integer values.
	 */
	public static int getAvailAlpa( Vector usedAlpas)
	{
		if (usedAlpas.size() >= MAX_ALPA_VALUE_INDEX)
			return -1;
		
		Random alpaRand = new Random();
		int index = 0;
		
		int alpa = 0;
		
		do
		{
			index = alpaRand.nextInt(MAX_ALPA_VALUE_INDEX);
			alpa = ALPA_VALUES[index];
		} while (usedAlpas.contains( new Integer( alpa ) ));
		
		return alpa;
	}
	
	/**
	 * Lists every unused table value, in table order, as two-digit lowercase hex; 0x08 becomes
	 * "08". Returns null, not an empty list, when the used list is as long as the table.
	 */
	public static Vector getAllAvailAlpas( Vector usedAlpas )
	{
		Vector list = new Vector();
		
		String alpaStr;
		
		if (usedAlpas.size() >= MAX_ALPA_VALUE_INDEX)
			return null;
		
		int alpa;
		for (int i=0; i<MAX_ALPA_VALUE_INDEX; i++)
		{
			alpa = ALPA_VALUES[i];
			if (!(usedAlpas.contains( new Integer( alpa ) )))
			{
				alpaStr = Integer.toHexString(alpa);
				if (alpaStr.length() == 1)
					alpaStr = "0" + alpaStr;
				list.add( alpaStr );
			}
		}
		
		return list;
	}
	//--End for WWPNGen
	
	public static String getHostedBackupClientName(XSANBridge xsb)
	{
		// The same name is returned for every server; the bridge argument is not consulted.
		return XmlConfigStr.HostedBackupClientName;
	}

	/**
	 * Exact, case-sensitive comparison; a null clientName throws.
	 */
	public static boolean isHostedBackupClient(XSANBridge xsb, String clientName)
	{
		return (clientName.equals(XmlConfigStr.HostedBackupClientName));
	}

	/**
	 * Logs at debug level 10 with the current date string in the second argument and str in the
	 * third.
	 */
	public static void printCurrentTime(String str)
	{
		Date date = new Date(System.currentTimeMillis());
		Debug.out( 10L, date.toString(), str );
	}

	/**
	 * Tape drives and tape libraries never count, nor does a device without a bridge. Otherwise
	 * its LUN is searched in SPECIAL_LUNS with Arrays.binarySearch, which requires that array to
	 * be sorted in ascending order.
	 */
	static public boolean isOspreySpecialLUN( XPhysicalDev xpd )
	{
		if ( xpd.isTapeDrive() || xpd.isTapeLibrary() )
			return false;
		XSANBridge xsb = xpd.getSANBridge();
		if (xsb==null)
			return false;
		return Arrays.binarySearch(com.rennonix.ipsan.xmlconfig.XmlConfigConst.SPECIAL_LUNS, xpd.getLUN())>=0;
	}
	
	/**
	 * Same LUN test without the device checks.
	 */
	static public boolean isOspreySpecialLUN( int lun )
	{
		return Arrays.binarySearch(com.rennonix.ipsan.xmlconfig.XmlConfigConst.SPECIAL_LUNS, lun)>=0;
	}
	
	/**
	 * Direct devices and virtual tapes get fixed labels. Other types get their display string
	 * followed by the resource word, except types 23, 25, 26 and 27, which keep the bare display
	 * string.
	 */
	public static String getVirtualDeviceLabelByType(int category, int resourceType)
	{
		if(category == 2)
		{
			return XmlConfigStr.XmlUtil_DirectDevice_text;
		}
		// a virtual tape needs no resource suffix
		if (resourceType == 24 )
		{
			return XmlConfigStr.XmlUtil_VirtualTape_text;
		}

		// An unknown type has an empty display string, so the result is a space and the resource
		// word.
		String strResType = getResourceTypeDisplayString(resourceType);
		if (resourceType != 25
				&& resourceType != 26
				&& resourceType != 27
				&& resourceType != 23 )
			strResType += " " + XmlConfigStr.XmlUtil_Resource_text;

		return strResType;
	}

	/**
	 * The servers of an EMC failover pair are named after their group with the A and B postfixes
	 * (group "g1" has members "g1-A" and "g1-B"). A null group names no member.
	 */
	public static String getEMCFailoverAByGroup(String group)
	{
		return (group == null) ? null : group + XmlConfigConst.EMC_FAILOVER_POSTFIX_A;
	}

	public static String getEMCFailoverBByGroup(String group)
	{
		return (group == null) ? null : group + XmlConfigConst.EMC_FAILOVER_POSTFIX_B;
	}

	/**
	 * One disk model an AS400 host can be given. size is the model's capacity in decimal MB (shown
	 * in GB), ipstorSize the whole MB (1024 x 1024 bytes) a device needs to hold it, and type the
	 * lunType code the device is created with.
	 */
	public static class AS400LunType{
		public String name;
		public long size;
		public long ipstorSize;
		public int type;

		/**
		 * Example for A01: 8590 x 1000000 = 8590000000 bytes. 8192 MB holds only 8589934592 bytes,
		 * so ipstorSize is 8193.
		 */
		public AS400LunType(String name, long size, int type){
			this.name = name;
			this.size = size;
			// rounded up, so the device never falls short of the model's capacity
			this.ipstorSize = (size * 1000000L + 1048575L) / 1048576L;
			this.type = type;
		}
	}

	/**
	 * The AS400 disk models, smallest first: entry 0 is the least space an AS400 disk needs.
	 * Their lunType codes count from 1, since 0 means a plain disk.
	 */
	public static AS400LunType[] getAS400LunTypes()
	{
		// Builds a new array on each call, so callers may reorder or change it. The largest model,
		// A07 at 282250, needs 269175 MB.
		return new AS400LunType[] {
			new AS400LunType("A01", 8590, 1),
			new AS400LunType("A02", 17540, 2),
			new AS400LunType("A05", 35160, 3),
			new AS400LunType("A03", 36000, 4),
			new AS400LunType("A04", 70560, 5),
			new AS400LunType("A06", 141120, 6),
			new AS400LunType("A07", 282250, 7)
		};
	}
	
}
