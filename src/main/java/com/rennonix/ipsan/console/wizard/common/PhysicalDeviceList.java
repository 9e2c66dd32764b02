/*
 * Builds and keeps in-memory tables of physical devices read from an XSANBridge, each row a
 * three-element Vector of PhysicalDevice, channel Integer and XPhysicalDev. loadPhysicalDevices
 * filters the bridge's devices into m_sourcePDs, and getPhysicalDeviceList reshapes those rows
 * into display rows for a chosen list type. For a parent device, loadChildren snapshots its
 * children into a working list and a saved list. addChild and removeChild edit only the working
 * list, and updateLibrary writes the difference between the two lists as ChildDevice items on the
 * parent and ParentLibrary items on each child. rearrangeDevices reorders m_sourcePDs so that each
 * index pairs with the same index in another list.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.INASResources;
import com.rennonix.ipsan.xmlconfig.ISANResources;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Enumeration;
import java.util.Vector;

public class PhysicalDeviceList
{
    /**
     * chkFlag values for loadPhysicalDevices: FREE keeps only free devices and ALLOC only
     * allocated ones, while NONE and BOTH apply neither test.
     */
    public static final int DEVICE_FILTER_NONE = 0;
    public static final int DEVICE_FILTER_FREE = 1;
    public static final int DEVICE_FILTER_ALLOC = 2;
    public static final int DEVICE_FILTER_BOTH = 3;

	/**
	 * nType values for getPhysicalDeviceList_; SCSI, FAILOVER and CATEGORY each select a column
	 * layout, and ALL_DEVICE_LIST or any other value falls to the default branch, which returns
	 * cloned PhysicalDevice objects.
	 */
	public static final int ALL_DEVICE_LIST = 1;
	public static final int SCSI_DEVICE_LIST = 2;
	public static final int FAILOVER_DEVICE_LIST = 3;
	public static final int DEVICE_CATEGORY_LIST = 4;
	
	/**
	 * Results of validateDeviceInfo, which tests type, then category, then size and reports only
	 * the first mismatch.
	 */
	public static final int DEVICE_MATCH = 0;
	public static final int DEVICE_TYPE_MISMATCH = 1;
	public static final int DEVICE_CATEGORY_MISMATCH = 2;
	public static final int DEVICE_SIZE_MISMATCH = 3;
	
	/**
	 * Column indexes into each row; they must match the add order in createDeviceRow.
	 */
	static final int COL_PHYSICALDEVICE = 0;
	static final int COL_CHANNEL = 1;
	static final int COL_XPHYSICALDEV = 2;
	
	XSANBridge m_SANBridge = null;
	
	XPhysicalDev m_PDevParent = null;
	// rows: PhysicalDevice, channel, XPhysicalDev
	Vector m_sourcePDs = new Vector();
	/**
	 * Filled together with m_sourcePDs during a load; changeDevicePostion replaces it with a
	 * shallow clone of the reordered list.
	 */
	Vector m_sourcePDsSave = new Vector();
	
	/**
	 * Working list of child rows, edited by addChild and removeChild.
	 */
	Vector m_childrenPDs = new Vector();
	/**
	 * Snapshot taken by loadChildren; updateLibrary compares it with m_childrenPDs to find added
	 * and removed children.
	 */
	Vector m_childrenPDsSave = new Vector();
	
	public static boolean m_bSupportLibrary = true;
	static
	{
		// Read once when the class loads, defaulting to true if the console property is absent.
		m_bSupportLibrary = ConsoleProperty.getParameterBoolean("Support.PhysicalDevice.Library", true);
	}
	/**
	 * use for handle Library Physical Devices or Group Physical Devices 
	 */
	public PhysicalDeviceList(XSANBridge bridge, XPhysicalDev xPDev)
	{
		m_SANBridge = bridge;
		m_PDevParent = xPDev;
	}
	public PhysicalDeviceList(XSANBridge bridge)
	{
		m_SANBridge = bridge;
	}
	public XSANBridge getSANBridge()
	{
		return m_SANBridge;
	}
	public int loadPhysicalDevices(int flag, int chkFlag, int scsiType)
	{
		int flags[] = new int[1];
		flags[0] = flag;
		int scsiTypes[] = new int[1];
		scsiTypes[0] = scsiType;
		// guidParent null and category 0 switch off the parent and category filters in the full
		// overload.
		return loadPhysicalDevices(flags, scsiTypes, null, chkFlag, 0);
	}
	public int loadPhysicalDevices(int flag)
	{
		// With no check flag given, only free devices are kept.
		return loadPhysicalDevices(flag, DEVICE_FILTER_FREE);
	}
	public int loadPhysicalDevices(int flag, int chkFlag)
	{
		int flags[] = new int[1];
		flags[0] = flag;
		return loadPhysicalDevices(flags, null, null, chkFlag, 0);
	}
	public int loadPhysicalDevices(int flags[], int chkFlag)
	{
		return loadPhysicalDevices(flags, null, null, chkFlag, 0);
	}
	public int loadPhysicalDevices(int flags[])
	{
		return loadPhysicalDevices(flags, null, null, DEVICE_FILTER_FREE, 0);
	}
	public int loadPhysicalDevices(int flags[], int scsiTypes[], String guidParent)
	{
		return loadPhysicalDevices(flags, scsiTypes, guidParent, DEVICE_FILTER_FREE, 0);
	}
	public int loadPhysicalDevices(int flags[], int scsiTypes[], String guidParent, int chkFlag, int category)
	{
		return loadPhysicalDevices(flags, scsiTypes, guidParent, chkFlag, category, true);
	}
	public int loadPhysicalDevices(int flags[], int scsiTypes[], String guidParent, int chkFlag, int category, boolean filterAlias)
	{
		// Without a bridge the lists are left as they were and 0 (the DEVICE_MATCH value) is
		// returned, the same as an empty result.
		if(m_SANBridge == null)
		{
			if(WizardUtil.bDebug)
				System.out.println("No IPStor Server.");
			return DEVICE_MATCH;
		}
		// Both lists are cleared, so each load replaces earlier rows instead of appending to them.
		m_sourcePDs.removeAllElements();
		m_sourcePDsSave.removeAllElements();
		Enumeration enumPD = m_SANBridge.enumPhysicalDevs();
		while( enumPD.hasMoreElements() ) 
		{ 
			XPhysicalDev xPDev = (XPhysicalDev)enumPD.nextElement();
			// A device is kept only if every test holds: a state flag matches, its SCSI type is
			// listed, it is virtual, direct, reserved or service-enabled, its category matches (0
			// means any), and it passes the free/allocated check. With a non-null guidParent,
			// devices carrying ParentLibrary are dropped; the GUID's value is not compared. With
			// filterAlias, a GUID already in a row is skipped, so the first alias found wins.
			if( isDeviceStateMatch(xPDev, flags)
			 && isScsiTypeMatch(xPDev.getDeviceType(), scsiTypes)
			 && (xPDev.isVirtualDevice() || xPDev.isDirectDevice() || xPDev.isReserved() || xPDev.isServiceEnabledDevice())
			 && (category == 0 || xPDev.getCategory() == category)
			 && ((chkFlag != DEVICE_FILTER_FREE) || xPDev.isFree())
			 && ((chkFlag != DEVICE_FILTER_ALLOC) || xPDev.isAllocated())
			 && ((guidParent == null) || !isChildDevice(xPDev))
			 && (!filterAlias || getDevice_(xPDev.getGuid(), m_sourcePDs) == null)
			 )
			{
				// The same row object goes into both lists, so changes inside a row show in both,
				// but adding or removing a row touches only one list.
				Vector newRow = createDeviceRow(xPDev);
				m_sourcePDs.add(newRow);
				m_sourcePDsSave.add(newRow);
			}
		}
		return m_sourcePDs.size();
	}
    /**
     * Lists the loaded devices as table rows of the given list type.
     */
	public Vector getPhysicalDeviceList(int nType)
	{
		// Builds new rows each call; m_sourcePDs is not changed.
		return getPhysicalDeviceList_(nType, m_sourcePDs);	
	}
	public Vector getPhysicalDevice(String strGuid)
	{
		// Returns the stored row itself, the first whose DevID equals strGuid, or null.
		return getDevice_(strGuid, m_sourcePDs);
	}
	public PhysicalDevice findPhysicalDevice(String strGuid)
	{
		Vector row = getPhysicalDevice(strGuid);
		if(row != null)
			return (PhysicalDevice)row.elementAt(COL_PHYSICALDEVICE);
		return null;
	}
	public XPhysicalDev findXPhysicalDev(String strGuid)
	{
		Vector row = getPhysicalDevice(strGuid);
		if(row != null)
			return (XPhysicalDev)row.elementAt(COL_XPHYSICALDEV);
		return null;
	}
	public void addPhysicalDevice(Vector DeviceInfo)
	{
		// The row must follow the column layout, or the casts in the getters fail; it is not added
		// to m_sourcePDsSave.
		m_sourcePDs.add(DeviceInfo);
	}
	public int getDeviceCount()
	{
		return m_sourcePDs.size();
	}
	public PhysicalDevice getPhysicalDeviceAt(int index)
	{
		// An index out of range returns null rather than throwing.
		if(index >= 0 && index < m_sourcePDs.size())
		{
			Vector pdRow = (Vector)m_sourcePDs.elementAt(index);
			if(pdRow != null)
				return ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
			else
				return null;
			
		}
		return null;
	}
	public XPhysicalDev getXPhysicalDevAt(int index)
	{
		if(index >= 0 && index < m_sourcePDs.size())
		{
			Vector pdRow = (Vector)m_sourcePDs.elementAt(index);
			if(pdRow != null)
				return ((XPhysicalDev)pdRow.elementAt(COL_XPHYSICALDEV));
			else
				return null;
			
		}
		return null;
	}
	
	public Vector removePhysicalDevice(String strGuid)
	{
		// Removes only the first row with that DevID; m_sourcePDsSave still holds it.
		for(int i = 0; i < m_sourcePDs.size(); i++)
		{
			Vector pdRow = (Vector)m_sourcePDs.elementAt(i);
			PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
			if(pd.getDevID().equals(strGuid))
			{
				m_sourcePDs.removeElementAt(i);
				return pdRow;
			}
		}
		return null;
	}
	
	/**
	 * Returns 0 when each index i of this list can be paired with primaryList's device i, and -1
	 * otherwise. For each i it tries a WWID match, then an adapter/channel/ID/LUN match, each
	 * accepted only if validateDeviceInfo reports DEVICE_MATCH, and then a category/type/size
	 * match. Searches start at i, so rows already placed are not moved again. Example: primary
	 * [A,B] and this [B',A'] with matching WWIDs; at i=0 A' is found at 1 and moved to 0, and at
	 * i=1 B' is already in place.
	 */
	public int rearrangeDevices(PhysicalDeviceList primaryList, int category)
	{
		if(primaryList == null)
			return -1;
		if(m_sourcePDs.size() == 0)
			loadPhysicalDevices(null, null, null, DEVICE_FILTER_NONE, category);
		if(m_sourcePDs.size() == 0)
			return -1;
		// Pairing is one to one, so the counts must be equal.
		if(primaryList.getDeviceCount() != getDeviceCount())
			return -1;
		PhysicalDevice pd = null;
		PhysicalDevice pd2 = null;
		XPhysicalDev xpd = null;
		int pd2Pos = -1;
		for (int i = 0; i < primaryList.getDeviceCount(); i++)
		{
			pd = primaryList.getPhysicalDeviceAt(i);
			// Looked up on the primary list's bridge to read the WWID and device type, which
			// PhysicalDevice does not hold.
			xpd = PhysicalDeviceList.locateDevice(pd.getDevID(), primaryList.getSANBridge());
			if(xpd == null)
				return -1;
			String wwid = xpd.getWwid();
			if(wwid != null)
			{
				pd2Pos = findDeviceByWWId(wwid, i);
				if(pd2Pos >= 0)
				{
					pd2 = getPhysicalDeviceAt(pd2Pos);
					int iResult = validateDeviceInfo(pd, pd2);
					if(iResult == PhysicalDeviceList.DEVICE_MATCH)
					{
						if(pd2Pos != i)
						{
							if(changeDevicePostion(pd2Pos, i) < 0)
								return -1;
						}
						continue;
					}
				}
			}
			// Falls back to the SCSI address when the WWID is missing or gave no valid match.
			pd2Pos = findDeviceByACSL(pd.getSCSIAdapter(), pd.getSCSIChannel(), pd.getSCSIID(), pd.getSCSILUN(), i);
			if(pd2Pos >= 0)
			{
				pd2 = getPhysicalDeviceAt(pd2Pos);
				int iResult = validateDeviceInfo(pd, pd2);
				if(iResult == PhysicalDeviceList.DEVICE_MATCH)
				{
					if(pd2Pos != i)
					{
						if(changeDevicePostion(pd2Pos, i) < 0)
							return -1;
					}
					continue;
				}
			}
			// Last resort, accepted without validateDeviceInfo because category, type and size are
			// the search keys.
			pd2Pos = findDeviceByTypeAndSize(pd.getCategory(), xpd.getDeviceType(), pd.getSize(), i);
			if(pd2Pos >= 0)
			{
				if(pd2Pos != i)
				{
					if(changeDevicePostion(pd2Pos, i) < 0)
						return -1;
				}
				continue;
			}
			// No candidate fails the whole call, and moves already made stay in place.
			return -1;
		}
		return 0;			
	}
	public int changeDevicePostion(int currPosition, int newPosition)
	{
		// newPosition is checked against the size before removal; afterwards, a position equal to
		// the new size means append. Example: size 3, moving 0 to 2 removes to size 2 and then
		// appends, leaving the row at index 2.
		if(newPosition >= m_sourcePDs.size())
			return -1;
		Vector row = (Vector)m_sourcePDs.remove(currPosition);
		if(row != null)
		{
			if(newPosition < m_sourcePDs.size())
				m_sourcePDs.insertElementAt(row, newPosition);
			else
				m_sourcePDs.add(row);
			// Keeps the saved list in the new order; the row objects are shared.
			m_sourcePDsSave = (Vector) m_sourcePDs.clone();
			return newPosition;
		}
		return -1;
	}
	private int findDeviceByWWId(String wwid, int nStartPos)
	{
		// Rows whose device no longer resolves are skipped, but a resolved device with a null WWID
		// ends the search with -1.
		for (int i = nStartPos; i < m_sourcePDs.size(); i++)
		{
			PhysicalDevice pd = getPhysicalDeviceAt(i);
			XPhysicalDev xpd = PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);
			if(xpd == null)
				continue;
			String wwid2 = xpd.getWwid();
			if(wwid2 == null)
				return -1;
			if(wwid2.equals(wwid))
				return i;
		}
		return -1;
	}
	private int findDeviceByACSL(int nAdapter, int nChannel, int SCSIID, int SCSILUN, int nStartPos)
	{
		for (int i = nStartPos; i < m_sourcePDs.size(); i++)
		{
			PhysicalDevice pd = getPhysicalDeviceAt(i);
			// All four values must be equal, compared as ints.
			if(pd.getSCSIAdapter().intValue() == nAdapter && 
			   pd.getSCSIChannel().intValue() == nChannel &&
			   pd.getSCSIID().intValue() == SCSIID &&
			   pd.getSCSILUN().intValue() == SCSILUN)
				return i;
		}
		return -1;
	}
	private int findDeviceByTypeAndSize(int category, int type, long bytesSize, int nStartPos)
	{
		for (int i = nStartPos; i < m_sourcePDs.size(); i++)
		{
			PhysicalDevice pd = getPhysicalDeviceAt(i);
			XPhysicalDev xpd = PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);
			if(xpd == null)
				continue;
			if(pd.getCategory().intValue() == category && 
			   xpd.getDeviceType() == type &&
			   pd.getSize().longValue() == bytesSize)
				return i;
		}
		return -1;
	}
    /**
     * m_PDevParent must be set before calling this function
     */
	public int loadChildren()
	{
		if(m_PDevParent == null)
			return 0;
		m_childrenPDs.removeAllElements();
		m_childrenPDsSave.removeAllElements();
		// Every info item on the parent is read as a child GUID, whatever the item's name; GUIDs
		// that do not resolve are skipped.
		Vector childPDs = m_PDevParent.getInfoItemList();
		if (childPDs == null)
			return 0;
		for (int i = 0; i < childPDs.size(); i++)
		{
			XInfoItem xi = (XInfoItem) childPDs.elementAt(i);
			if (xi != null)
			{
				String strGuid = xi.getValue();
				XPhysicalDev xPDev = locateDevice(strGuid, m_SANBridge);				
				if (xPDev != null)
				{
					// The same row goes into both lists, so the snapshot records which children
					// are already registered on the parent.
					Vector newRow = createDeviceRow(xPDev);
					m_childrenPDs.add(newRow);
					m_childrenPDsSave.add(newRow);
				}
			}
		}
		return m_childrenPDs.size();		
	}
    /**
     * Lists the loaded child devices as table rows of the given list type.
     */
	public Vector getChildren(int nType)
	{
		return getPhysicalDeviceList_(nType, m_childrenPDs);	
	}
	public Vector getChild(String strGuid)
	{
		return getDevice_(strGuid, m_childrenPDs);
	}
	public void addChild(Vector DeviceInfo)
	{
		// Only the working list changes; updateLibrary writes the link items later.
		m_childrenPDs.add(DeviceInfo);
	}
	public Vector removeChild(String strGuid)
	{
		// Removes only from the working list, which lets updateLibrary detect the removal against
		// the snapshot.
		for(int i = 0; i < m_childrenPDs.size(); i++)
		{
			Vector pdRow = (Vector)m_childrenPDs.elementAt(i);
			PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
			if(pd.getDevID().equals(strGuid))
			{
				m_childrenPDs.removeElementAt(i);
				return pdRow;
			}
		}
		return null;
	}
	public void updateLibrary()
	{
		if(m_PDevParent == null)
			return;
		// Removals run before additions, and both compare the working list with the snapshot taken
		// by loadChildren.
		removeOldChildDevices();
		addNewChildDevices();
	}
	/**
	 * 
	 * @param pdSrc
	 * @param pdTgt
	 * @return 0 - dev type, category, dev size are match
	 * 		   1 - dev type mismatch
	 * 		   2 - dev category mismatch
	 * 		   3 - dev size mismatch
	 */
	public static int validateDeviceInfo(PhysicalDevice pdSrc, PhysicalDevice pdTgt)
	{
		// Example: equal type and category with sizes 1024 and 2048 yields DEVICE_SIZE_MISMATCH.
		if(!pdSrc.getDevType().equals(pdTgt.getDevType()))
		{
			return DEVICE_TYPE_MISMATCH;
		}
		if(pdSrc.getCategory().intValue() != pdTgt.getCategory().intValue())
		{
			return DEVICE_CATEGORY_MISMATCH;
		}
		if(pdSrc.getSize().longValue() != pdTgt.getSize().longValue())
		{
			return DEVICE_SIZE_MISMATCH;
		}
		return 0;
	}
	public static boolean isChildDevice(XPhysicalDev xPDev)
	{
		if(xPDev == null)
			return false;
		// Only the presence of the ParentLibrary item counts; its value is not checked.
		XInfoItem xParentInfo = xPDev.getInfoItem("ParentLibrary");
		if (xParentInfo != null)
			return true;
		return false;
	}
	public static boolean containsChildDevice(XPhysicalDev xPDev)
	{
		if(xPDev == null)
			return false;
		// A device counts as a parent when it has a ChildDevice item.
		XInfoItem xChildInfo = xPDev.getInfoItem("ChildDevice");
		if (xChildInfo != null)
			return true;
		return false;		
	}
	public static XPhysicalDev getParentDevice(XPhysicalDev xPDev)
	{
		if(xPDev == null)
			return null;
		XInfoItem xParentInfo = xPDev.getInfoItem("ParentLibrary");
		if (xParentInfo != null)
		{
			// The parent GUID is resolved through the child's own bridge.
			String strGuid = xParentInfo.getValue();
			if (strGuid != null)
				return locateDevice(strGuid, xPDev.getSANBridge());
		}
		return null;
	}

    /**
     * @return list of child XPhysicalDev, or null if there are none
     */
    public static Vector getChildDevices(XPhysicalDev xLib)
	{
		return getChildDevices_(xLib, false);	
	}
    /**
     * @return list of child PhysicalDevice, or null if there are none
     */
    public static Vector getChildDevicesMap(XPhysicalDev xLib)
	{
		return getChildDevices_(xLib, true);	
	}
    private static Vector getChildDevices_(XPhysicalDev xLib, boolean bMap)
	{
    	if(xLib == null)
    		return null;
		Vector childPDs = xLib.getInfoItemList();
		if (childPDs == null)
			return null;
		// Created only when the first child resolves, so the result is null rather than empty when
		// no child is found.
		Vector childList = null;
		for (int i = 0; i < childPDs.size(); i++)
		{
			XInfoItem xi = (XInfoItem) childPDs.elementAt(i);
			if (xi != null)
			{
				String strGuid = xi.getValue();
				XPhysicalDev xPDev = locateDevice(strGuid, xLib.getSANBridge());				
				if (xPDev != null)
				{
					if(childList == null)
						childList = new Vector();
					if(bMap)
						childList.add(mapXToPD(xPDev));
					else
						childList.add(xPDev);
				}
			}
		}
		return childList;		
	}
	public static XPhysicalDev locateDevice(String strGuid, XSANBridge bridge)
	{
		if(bridge == null)
		{
			if(WizardUtil.bDebug)
				System.out.println("No IPStor Server.");
			return null;
		}
		if (strGuid == null)
			return null;
        // The result is whatever the bridge returns for the GUID; a null bridge or GUID gives
        // null.
        return bridge.getFirstUsableAliasByGuid(strGuid);
	}
	public static PhysicalDevice mapXToPD(XPhysicalDev xPDev)
	{
		if(xPDev == null)
			return null;
		String strDevName = xPDev.getName(); 
		String strDevId = xPDev.getGuid(); 
		String strDevType = xPDev.getDeviceTypeString(); 
		int nSectorSize = xPDev.getSectorSize();
		int SCSIAdapter = xPDev.getAdapter();
		int SCSIID = xPDev.getSCSI();
		int SCSILUN = xPDev.getLUN();
		long nSectors = xPDev.getSectors();
		// The range is 0 to the last sector index. Example: 2048 sectors gives 0..2047; 0 sectors
		// gives 0..0, the same as a single sector.
		long lnLast = (nSectors == 0) ? 0 : (nSectors - 1);
        int nCategory = xPDev.getCategory();

        // The SCSI address must be non-null, because its channel is read directly.
        XSCSIAddress xa = xPDev.getSCSIAddress();
        int SCSIChannel = xa.getChannel(); 

		PhysicalDevice pDev = new PhysicalDevice(strDevName, 
												 new Long(0), 
												 new Long(lnLast), 
												 new Integer(nSectorSize), 
												 strDevType, 
												 strDevId, 
												 new Integer(SCSIAdapter), 
												 new Integer(SCSIChannel),
												 new Integer(SCSIID), 
												 new Integer(SCSILUN),
											     new Integer(nCategory),
											     xPDev.getStoragePoolName());
		return pDev;
	}
	public static XVirtualDev createGroupSANDevices(XPhysicalDev xLib, Vector XPDevList, String strSANDevNamePrefix)
	{
		// Needs a ChildDevice item on xLib. One virtual device named with the prefix is made for
		// the library, tagged GroupParent, and then one per list entry, tagged GroupChild with the
		// library GUID. Example: prefix "Grp" with two devices gives "Grp", "Grp-1" and "Grp-2".
		if(!containsChildDevice(xLib))
			return null;
		XSANBridge bridge = xLib.getSANBridge();
		XVirtualDev vLib = createOneDirectSANDev(bridge, strSANDevNamePrefix, xLib, xLib.getGuid(), "GroupParent");
		if(vLib == null)
			return null;
		for (int i = 0; i < XPDevList.size(); i++)
		{
			String name = strSANDevNamePrefix + "-" + new Integer(i+1).toString();
			XPhysicalDev xPDev = (XPhysicalDev)XPDevList.elementAt(i);
			XVirtualDev vdev = createOneDirectSANDev(bridge, name, xPDev, xLib.getGuid(), "GroupChild");
			// The first failure returns null, and devices already registered stay registered.
			if(vdev == null)
				return null;
		}
		return vLib;		
	}
	private static XVirtualDev createOneDirectSANDev(XSANBridge bridge, String strSANDevName, XPhysicalDev xPDev, String strLibGuid, String strGroupName)
	{
		XVirtualDev vdev = new XVirtualDev();
		vdev.setName(strSANDevName);
		// Each virtual device holds one data set with one section built from DevRange(xPDev, 0,
		// 0).
		DevRange drange = new DevRange(xPDev, 0L, 0L);
		XPDevSection pds = new XPDevSection(drange);
		XLocalDataSet lds = new XLocalDataSet();
		lds.addPDevSection(pds);
		vdev.addLocalDataSet(lds);
		XInfoItem xiGroup = new XInfoItem();
		xiGroup.setName(strGroupName);
		xiGroup.setValue(strLibGuid);
		vdev.addInfoItem(xiGroup);

        // Registered with SAN or NAS resources by device kind; a non-zero result from
        // addVirtualDev gives null, and a device that is neither is returned unregistered.
        if (vdev.isSAN())
        {
            XSANResources sanResources = bridge.getSANResources();
            ISANResources i = (ISANResources)sanResources.getUserObject();
            if(i.addVirtualDev(vdev) != 0)
                return null;
        }
        else if (vdev.isNAS())
        {
            XNASResources nasResources = bridge.getNASResources();
            INASResources i = (INASResources)nasResources.getUserObject();
            if(i.addVirtualDev(vdev) != 0)
                return null;
        }
		
		return vdev;
	}
	private void removeOldChildDevices()
	{
		// For each snapshot child missing from the working list, it removes the parent's
		// ChildDevice item for that GUID and the child's ParentLibrary item naming this parent.
		for(int i = 0; i < m_childrenPDsSave.size(); i++)
		{
			Vector c = (Vector)m_childrenPDsSave.elementAt(i);
			PhysicalDevice pd  = ((PhysicalDevice)c.elementAt(COL_PHYSICALDEVICE));
			String strGuid = pd.getDevID();
			if(getChild(strGuid) == null)
			{
				XInfoItem xi = m_PDevParent.getInfoItem("ChildDevice", strGuid);
				if(xi != null)
					m_PDevParent.removeInfoItem(xi);
				XPhysicalDev xPDev = (XPhysicalDev)c.elementAt(COL_XPHYSICALDEV);
				if(xPDev != null)
				{
					XInfoItem xiParent = xPDev.getInfoItem("ParentLibrary", m_PDevParent.getGuid());
					if(xiParent != null)
						xPDev.removeInfoItem(xiParent);					
				}
			}
		}
	}
	private void addNewChildDevices()
	{
		// For each working child missing from the snapshot, it adds a ChildDevice item to the
		// parent and a ParentLibrary item holding the parent's GUID to the child.
		for(int i = 0; i < m_childrenPDs.size(); i++)
		{
			Vector c = (Vector)m_childrenPDs.elementAt(i);
			PhysicalDevice pd  = ((PhysicalDevice)c.elementAt(COL_PHYSICALDEVICE));
			String strGuid = pd.getDevID();
			if(getDevice_(strGuid, m_childrenPDsSave) == null)
			{
				XInfoItem xi = new XInfoItem();
				xi.setName("ChildDevice");
				xi.setValue(strGuid);
				m_PDevParent.addInfoItem(xi);
				XPhysicalDev xPDev = (XPhysicalDev)c.elementAt(COL_XPHYSICALDEV);
				if(xPDev != null)
				{
					XInfoItem xiParent = new XInfoItem();
					xiParent.setName("ParentLibrary");
					xiParent.setValue(m_PDevParent.getGuid());
					xPDev.addInfoItem(xiParent);
				}
			}
		}				
	}
	private void removeXChild(String strGuid)
	{
	}
	private boolean isDeviceStateMatch(XPhysicalDev xpdev, int flags[])
	{
		// A null array accepts every device; otherwise a device passes if any one code's test
		// holds, so {3,4} accepts all and an empty array accepts none. Unknown codes never match.
		if(flags == null)
			return true;
		for (int i = 0; i < flags.length; i++)
		{
			switch(flags[i])
			{
			case 1:
				if(xpdev.isReserved() && xpdev.isUsableNewDevice())
					return true;
				break;
			case 2:
				if(!xpdev.isNewDevice())
					return true;
				break;
			case 3:
				if(xpdev.isOnline())
					return true;
				break;
			case 4:
				if(!xpdev.isOnline())
					return true;
				break;
			default:
				break;
			}
		}
		return false;
	}
	private boolean isScsiTypeMatch(int scsiType, int[] scsiTypes)
	{
		// A null array accepts every type; an empty array accepts none.
		if(scsiTypes == null)
			return true;
		for (int i = 0; i < scsiTypes.length; i++)
		{
			if(scsiType == scsiTypes[i])
				return true;
		}
		return false;
	}
	private Vector createDeviceRow(XPhysicalDev xPDev)
	{
		PhysicalDevice pDev = mapXToPD(xPDev); 
		XSCSIAddress xa = xPDev.getSCSIAddress();

		// The add order must match COL_PHYSICALDEVICE, COL_CHANNEL and COL_XPHYSICALDEV.
		Vector newRow = new Vector();
		newRow.add(pDev);
		newRow.add(new Integer(xa.getChannel()));
		newRow.add(xPDev);	
		return newRow;
	}
	private Vector getPhysicalDeviceList_(int nType, Vector listPDs)
	{
		Vector PDs = new Vector();
		switch(nType)
		{
			case SCSI_DEVICE_LIST:
				// SCSI rows hold the name, adapter, channel, ID, LUN and GUID.
				for(int i = 0; i < listPDs.size(); i++)
				{
					Vector pdRow = (Vector)listPDs.elementAt(i);
					PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
					Integer nChannel = (Integer)pdRow.elementAt(COL_CHANNEL);
					Vector newRow = new Vector();
					newRow.add(pd.getDevName());
					newRow.add(pd.getSCSIAdapter());
					newRow.add(nChannel);
					newRow.add(pd.getSCSIID());
					newRow.add(pd.getSCSILUN());
					newRow.add(pd.getDevID());
					PDs.add(newRow);
				}
				break;
			case FAILOVER_DEVICE_LIST:
				// Failover rows hold the name, WWID, an "adapter:channel:ID:LUN" string such as
				// "0:1:2:3", the size in MB, the all-machines text and the GUID.
				for(int i = 0; i < listPDs.size(); i++)
				{
					Vector pdRow = (Vector)listPDs.elementAt(i);
					PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
					Integer nChannel = (Integer)pdRow.elementAt(COL_CHANNEL);
					Vector newRow = new Vector();
					newRow.add(pd.getDevName());
					XPhysicalDev xPDev = locateDevice(pd.getDevID(), m_SANBridge);
					String Wwid = "";
					// The WWID is "" only when the device does not resolve; a resolved device can
					// still supply null.
					if(xPDev != null)
						Wwid = xPDev.getWwid();
					newRow.add(Wwid);
					String strACSL = pd.getSCSIAdapter().toString() + ":" + nChannel.toString() + ":" + pd.getSCSIID().toString() + ":" + pd.getSCSILUN().toString();
					newRow.add(strACSL);
					long sizeMB = WizardUtil.toMB(pd.getSize());
					newRow.add(new Long(sizeMB));
					newRow.add(CommonWizardStr.AllMachine_text);
					newRow.add(pd.getDevID());
					PDs.add(newRow);
				}
				break;
			case DEVICE_CATEGORY_LIST:
				// Category rows hold the name, address string, size in MB, category text, GUID,
				// device type (null if unresolved) and WWID.
				for(int i = 0; i < listPDs.size(); i++)
				{
					Vector pdRow = (Vector)listPDs.elementAt(i);
					PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
					Integer nChannel = (Integer)pdRow.elementAt(COL_CHANNEL);
					Vector newRow = new Vector();
					newRow.add(pd.getDevName());
					XPhysicalDev xPDev = locateDevice(pd.getDevID(), m_SANBridge);
					String strACSL = pd.getSCSIAdapter().toString() + ":" + nChannel.toString() + ":" + pd.getSCSIID().toString() + ":" + pd.getSCSILUN().toString();
					newRow.add(strACSL);
					long sizeMB = WizardUtil.toMB(pd.getSize());
					newRow.add( new Long(sizeMB));
					newRow.add(XmlUtil.getCategoryExternalStr(pd.getCategory().intValue()));
					newRow.add(pd.getDevID());
					newRow.add(xPDev != null ? new Integer(xPDev.getDeviceType()) : null);
					newRow.add(xPDev != null ? xPDev.getWwid() : "");
					PDs.add(newRow);
				}
				break;
			default:
				for(int i = 0; i < listPDs.size(); i++)
				{
					Vector pdRow = (Vector)listPDs.elementAt(i);
					PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
					// The default branch returns clones, so callers cannot change the stored
					// devices through it.
					PDs.add(pd.cloneDevice(true));
				}
		}
		return PDs;	
	}
	private Vector getDevice_(String strGuid, Vector listPDs)
	{
		// Linear scan for the first row whose DevID equals strGuid.
		for(int i = 0; i < listPDs.size(); i++)
		{
			Vector pdRow = (Vector)listPDs.elementAt(i);
			PhysicalDevice pd  = ((PhysicalDevice)pdRow.elementAt(COL_PHYSICALDEVICE));
			if(pd.getDevID().equals(strGuid))
				return pdRow;
		}
		return null;
	}
}
