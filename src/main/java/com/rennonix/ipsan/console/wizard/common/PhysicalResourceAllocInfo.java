/*
 * Tracks which groups of physical devices can supply space for a new allocation, with each group's
 * available, total and selected sizes counted in 512-byte sectors. setPhysicalResourceAllocInfo
 * stores the bridge and filter values. When no free-segment list is given, it fills one through
 * SANResourceUtil; initPDevInfo then turns the bridge's non-pool devices into a
 * PhysicalDevicesInfo group, and setDefaultPoolID picks the group to work on. Most other methods
 * look a group up by pool ID through getPhysicalDevicesInfo and delegate to it, and their
 * overloads without an ID use selectedPoolID. The rest format sizes as MB strings or shape the
 * groups into a tree and table columns.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiStoragePool;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PhysicalResourceAllocInfo {
	/**
	 * Bytes per sector; every byte-to-sector conversion and every sector-to-MB string in this
	 * class uses it.
	 */
	static int DEFAULT_SECTORSIZE = 512;
	
	/**
	 * Tags passed to TreeNodeInfo so a tree node records whether it stands for one pool, the
	 * non-pool devices, the pool list or the root.
	 */
	static int PDEVINFO_STORAGE_POOL = 1;
	static int PDEVINFO_PDEVS = 2;
	static int PDEVINFO_STORAGE_POOLS = 3;
	static int PDEVINFO_PDRES = 4;

	PhysicalDevices sourcePDs = null;
	GuiSANBridge guisb = null;
	
	int resourceType = 0;
	int category = 0;
	int type = 0;
	/**
	 * Stays -1 until setup runs; setDefaultPoolID then leaves it at zero or a pool ID, so the
	 * overloads that skip negative IDs only act after setup.
	 */
	int selectedPoolID = -1;

	/**
	 * Holds PhysicalDevicesInfo groups, found by getPhysicalDevicesInfo through their xsp: a
	 * matching pool ID, or no pool for ID 0.
	 */
	Vector pdevInfoList = new Vector();
	
	/**
	 * Only initPDevInfo sets this, to the available sectors of the non-pool group.
	 */
	long totalAvailSectors = 0L;
	boolean hasAvailPools = false;
	boolean checkFreeSpace = true;
	boolean hasAvailDevices = false;
	
	long m_requestedSizeMB = 0;
	
	XVirtualDev xvdPrimary = null;
	
	ImageIcon pdrIcon = null;
	ImageIcon spsIcon = null;
	ImageIcon pdsIcon = null;
	
	/**
	 * Default-locale number format used for both the MB figure and the sector count in the size
	 * strings.
	 */
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

	/**
	 * Leaves the list empty and selectedPoolID at -1 until setPhysicalResourceAllocInfo is called.
	 */
	public PhysicalResourceAllocInfo() {
	}

	public PhysicalResourceAllocInfo(GuiSANBridge guisb, PhysicalDevices sourcePDs, int resourceType, int category, int type, boolean checkFreeSpace, XVirtualDev xvdPrimary) {
		setPhysicalResourceAllocInfo(guisb, sourcePDs, resourceType, category, type, checkFreeSpace, xvdPrimary);
	}

	public final void setPhysicalResourceAllocInfo(GuiSANBridge guisb, PhysicalDevices sourcePDs, int resourceType, int category, int type, boolean checkFreeSpace) {
		setPhysicalResourceAllocInfo(guisb, sourcePDs, resourceType, category, type, checkFreeSpace, null);
	}
	
	public final void setPhysicalResourceAllocInfo(GuiSANBridge guisb, PhysicalDevices sourcePDs, int resourceType, int category, int type, boolean checkFreeSpace, XVirtualDev xvdPrimary) {
		this.guisb = guisb;
		this.resourceType = resourceType;
		this.category = category;
		this.type = type;
		this.sourcePDs = sourcePDs;
		this.checkFreeSpace = checkFreeSpace;
		this.xvdPrimary = xvdPrimary;
		
		// The free-segment list must be filled before initPDevInfo, since _addPDevs reads each
		// device's free space from it; an empty list counts the same as none.
		if (this.sourcePDs == null || this.sourcePDs.size() == 0) {
			if (guisb != null) {
				this.sourcePDs = new PhysicalDevices();
				SANResourceUtil.findAvailPDs(guisb.xsb, this.sourcePDs, 0, true);
			}
		}
		
		// Order matters: setDefaultPoolID scans the list that initPDevInfo has just rebuilt.
		initPDevInfo();
		setDefaultPoolID();
	}

	/**
	 * True for the six codes 1, 2, 3, 4, 28 and 30; here it only feeds a debug message.
	 */
	boolean isStorageType(int resourceType) {
		return resourceType == 1 || resourceType == 2 || resourceType == 3
				|| resourceType == 4 || resourceType == 28 || resourceType == 30;
	}

	/**
	 * Picks the first group that has a pool and either free sectors or category 2; with none, ID 0
	 * selects the non-pool group. Example: groups for pools 5 (0 sectors) and 7 (4096 sectors)
	 * with category 1 give selectedPoolID 7.
	 */
	void setDefaultPoolID() {
		int selPool = -1;
		int prefPool = -1;
		int genPool = -1;
		
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) pdevInfoList.elementAt(i);
		
			if (pdevsInfo != null && (pdevsInfo.availSectors > 0 || this.category == 2) && pdevsInfo.xsp != null) {
				Debug.out(1, "setDefaultPoolID", "resourceType=" + resourceType + " isStorageType(resourceType)=" + isStorageType(this.resourceType));
				
				if (selPool == -1) {
					selPool = pdevsInfo.xsp.getID();
				}
			}
		}
		// The preferred and general candidates outrank the first match, so a set one would win
		// over selPool.
		if (prefPool != -1) {
			selectedPoolID = prefPool;
		}
		else if (genPool != -1) {
			selectedPoolID = genPool;
		}
		else if (selPool != -1) {
			selectedPoolID = selPool;
		}
		else {
			selectedPoolID = 0;
		}	
		Debug.out(1, "setDefaultPoolID", "prefPool=" + prefPool + " genPool=" + genPool + " selPool=" + selPool + " selectedPoolID=" + selectedPoolID);
	}
	
	/**
	 * Loads each icon once; with no bridge set, the three fields stay null and the getters return
	 * null.
	 */
	void getIcons () {
		if (guisb == null) return;
		
		if (pdrIcon == null) pdrIcon = Gallery.getImageIcon("tree_storage_devices.gif");
		if (spsIcon == null) spsIcon = Gallery.getImageIcon("tree_storage_pools.gif");
		if (pdsIcon == null) pdsIcon = Gallery.getImageIcon("tree_physical_device_18.gif");
	}

	public final ImageIcon getPoolIcon() {
		getIcons();
		return spsIcon;
	}
	
	public final ImageIcon getPDevsIcon() {
		getIcons();
		return pdsIcon;
	}
	
	/**
	 * Combines the pool's small icon with its mask icon; the pool's user object must be a
	 * GuiStoragePool or the cast throws.
	 */
	public final ImageIcon getPoolIcon(XStoragePool xsp) {
		GuiStoragePool guisp = (GuiStoragePool) xsp.getUserObject();
		ImageIcon iconImage = Gallery.getImageIcon(guisp.getSmallIconName());
		iconImage = Util.mergeImages(iconImage, Gallery.getImageIcon(guisp.getBRMaskIconName()), 3);
		return iconImage;
	}	

	public final void resetPreservedSizeMB() {
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) pdevInfoList.elementAt(i);
			if (pdevsInfo != null) pdevsInfo.setPreservedSizeMB(0);
		}
	}
	
	public final void setPreservedSizeMB(int poolID, long preservedSizeMB) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) pdevsInfo.setPreservedSizeMB(preservedSizeMB);
	}
	
	public final long getPreservedSizeMB(int poolID) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) return pdevsInfo.getPreservedSizeMB();
		
		return 0;
	}

	public final void setRequestedSizeMB(long requestedSizeMB) {
		m_requestedSizeMB = requestedSizeMB;
	}
	
	public final long getRequestedSizeMB() {
		return m_requestedSizeMB;
	}
	
	/**
	 * Rebuilds the selected devices of the current group, then returns new PhysicalDevice entries
	 * for every free segment in sourcePDs that the group holds. A segment on a device without free
	 * space is left out.
	 */
	public final PhysicalDevices makeAvailPDs() {
		PhysicalDevices availPDs = new PhysicalDevices();
		if (availPDs == null) return availPDs;
		
		PhysicalDevicesInfo pdevsInfo = getSelectedPhysicalDevicesInfo(selectedPoolID);
		if (pdevsInfo != null) {
			for (int i = 0; i < sourcePDs.size(); i++) {
				PhysicalDevice pd = (PhysicalDevice)sourcePDs.elementAt(i);
				// Matching is per segment, so several free segments on one device can all be
				// copied.
				if (pdevsInfo.findPhysicalDevice(pd)) {
					availPDs.add(new PhysicalDevice(pd));
				}
			}
		}
		return availPDs;
	}

	public final void setSelectedPoolID(int poolID) {
		selectedPoolID = poolID;
	}
	
	public final int getSelectedPoolID() {
		return selectedPoolID;
	}
	
	/**
	 * Does nothing while selectedPoolID is negative, that is before setup.
	 */
	public final void setSelectedPhysicalDevices(Vector pdevGuids) {
		if (selectedPoolID >= 0) {
			setSelectedPhysicalDevices(selectedPoolID, pdevGuids);
		}
	}
	
	public final void setSelectedPhysicalDevices(int poolID, Vector pdevGuids) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) {
			pdevsInfo.setSelectedPhysicalDevices(pdevGuids);
		}
	}
	
	public void enableAllPhysicalDevices(boolean enabled) {
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) pdevInfoList.elementAt(i);
			if (pdevsInfo != null) pdevsInfo.enableAllPhysicalDevices(enabled);
		}	
	}
	
	public void disablePhysicalDevices(Vector pdevGuids) {
		if (selectedPoolID >= 0) {
			disablePhysicalDevices(selectedPoolID, pdevGuids);
		}
	}
	
	public void disablePhysicalDevices(int poolID, Vector pdevGuids) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) pdevsInfo.disablePhysicalDevices(pdevGuids);
	}
	
	public boolean isPhysicalDeviceEnabled(String guid) {
		return isPhysicalDeviceEnabled(selectedPoolID, guid);
	}
	
	/**
	 * A non-negative ID checks that group only. A negative ID checks each group in turn, and the
	 * first one holding the guid decides. The result is false when no group holds it.
	 */
	public boolean isPhysicalDeviceEnabled(int poolID, String guid) {
		if (poolID >= 0) {
			PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
			if (pdevsInfo != null) return pdevsInfo.isPhysicalDeviceEnabled(guid);
		}
		else {		// poolID < 0
			for (int i = 0; i < pdevInfoList.size(); i++) {
				PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) pdevInfoList.elementAt(i);
				if (pdevsInfo != null) {
					PhysicalDeviceInfo pdevInfo = pdevsInfo.findPhysicalDevice(guid);
					if (pdevInfo != null) return pdevInfo.isEnabled();
				}
			}			
		}
		return false;
	}
	
	public void selectAllPhysicalDevices(boolean selected, boolean enabled) {
		if (selectedPoolID >= 0) {
			selectAllPhysicalDevices(selectedPoolID, selected, enabled);
		}
	}
	
	public void selectAllPhysicalDevices(int poolID, boolean selected, boolean enabled) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) pdevsInfo.selectAllPhysicalDevices(selected, enabled);
	}
	
	public final long getTotalAvailableSectors() {
		return totalAvailSectors;
	}

	/**
	 * A negative or unknown pool ID yields 0 rather than an error.
	 */
	public final long getAvailableSectorsByPool(int poolID) {
		if (poolID >= 0) {
			PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
			return pdevsInfo != null ? pdevsInfo.availSectors : 0L;
		}

		return 0L;
	}

	public final long getAvailableSectorsByPool() {
		return getAvailableSectorsByPool(selectedPoolID);
	}

	public final long getSelectedSectorsByPool(int poolID) {
		if (poolID >= 0) {
			PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
			return pdevsInfo != null ? pdevsInfo.selectedSectors : 0L;
		}

		return 0L;
	}

	public final long getSelectedSectorsByPool() {
		return getSelectedSectorsByPool(selectedPoolID);
	}

	/**
	 * The MB figure and the sector count are joined by a tab, which is also passed to
	 * Util.formatMessage as the separator that splits them into two values.
	 */
	public final String getTotalFreeSpaceStr() {
		return Util.formatMessage(CommonWizardStr.lblSpace_text, "" + df.format(WizardUtil.toMB(getAvailableSectorsByPool() * DEFAULT_SECTORSIZE)) + "\t" + df.format(getAvailableSectorsByPool()), "\t");
	}

	public final long getTotalSelectedUsableSectors() {
		// One MB is 2048 sectors of 512 bytes. Example: 10240 selected sectors with 2 MB preserved
		// give 10240 - 4096 = 6144.
		long sectors = getSelectedSectorsByPool() - getPreservedSizeMB(selectedPoolID) * 2048L;
		return sectors;
	}
	
	public final String getTotalSelectedSpaceStr() {
		return getTotalSelectedSpaceStr(false);
	}
	
	public final String getTotalSelectedSpaceStr(boolean usableSpaceOnly) {
		// With usableSpaceOnly false, the preserved space is not subtracted and the full selection
		// is shown.
		long sectors = getSelectedSectorsByPool() - (usableSpaceOnly ? getPreservedSizeMB(selectedPoolID) * 2048L : 0);
		String str = Util.formatMessage(CommonWizardStr.lblSpace_text, "" + df.format(WizardUtil.toMB(sectors * DEFAULT_SECTORSIZE)) + "\t" + df.format(sectors), "\t");
		return str;
	}

	String sectors2MBStr(long sectors) {
		return df.format(WizardUtil.toMB(sectors * DEFAULT_SECTORSIZE));
	}
	
	/**
	 * Requires a positive ID, so the non-pool group (ID 0) is never a valid pool even though
	 * getPhysicalDevicesInfo finds it.
	 */
	public final boolean isValidPool(int poolID) {
		return poolID > 0 && getPhysicalDevicesInfo(poolID) != null;
	}

	public final int getCategory() {
		return category;
	}
	
	public final int getResourceType() {
		return resourceType;
	}
	
	public final int getType() {
		return type;
	}
	
	public final GuiSANBridge getGuiSANBridge() {
		return guisb;
	}
	
	public final XSANBridge getSANBridge() {
		return guisb != null ? guisb.xsb : null;
	}
	
	public final boolean hasPools() {
		return hasAvailPools;
	}
	
	public final boolean hasDevices() {
		return hasAvailDevices;
	}
	
	/**
	 * Adds the group to the list even when none of its devices pass the free-space check; only
	 * hasAvailDevices depends on that result.
	 */
	void addPDevs(PhysicalDevicesInfo pdevsInfo, Vector pdevs) {
		if (pdevsInfo != null && pdevs != null) {
			if (_addPDevs(pdevsInfo, pdevs, checkFreeSpace, sourcePDs, category, xvdPrimary)) hasAvailDevices = true;
			
			pdevInfoList.add(pdevsInfo);
		}
	}

	/**
	 * Adds up the sizes of all entries in sourcePDs whose device ID equals the device's guid,
	 * treating them as bytes. A device with no entries has 0 free.
	 */
	static long getFreeSpace(XPhysicalDev xpd, PhysicalDevices sourcePDs) {
		long freeSpace = 0L;
		
		for (int i = 0; i < sourcePDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)sourcePDs.elementAt(i);
			if (pd.getDevID().equals(xpd.getGuid())) freeSpace += pd.getSize();
		}	
	
		return freeSpace;
	}
	
	/**
	 * Builds a PhysicalDeviceInfo for each device and marks it selected. When checkFreeSpace is
	 * on, only devices with free space are added, and their sectors are summed into the group. The
	 * result is true if at least one device was added.
	 */
	static boolean _addPDevs(PhysicalDevicesInfo pdevsInfo, Vector pdevs, boolean checkFreeSpace, PhysicalDevices sourcePDs, int category, XVirtualDev xvdPrimary) {
		boolean hasDevs = false;
		
		if (pdevsInfo != null && pdevs != null) {
			for (int j = 0; j < pdevs.size(); j++) {
				PhysicalDeviceInfo pdevInfo = new PhysicalDeviceInfo();
				pdevInfo.xpd = (XPhysicalDev) pdevs.elementAt(j);
				
				// Example: two free segments of 1048576 and 524288 bytes on one device give
				// 1572864 / 512 = 3072 available sectors.
				pdevInfo.availSectors = getFreeSpace(pdevInfo.xpd, sourcePDs) / DEFAULT_SECTORSIZE;
				pdevInfo.totalSectors = pdevInfo.xpd.getSize() / DEFAULT_SECTORSIZE;
				
				pdevInfo.selected = true;
				
				Debug.out(5, "PhysicalResourceAllocInfo", "addPDevs xpd=" + pdevInfo.xpd + " availSectors=" + pdevInfo.availSectors);
				// When checkFreeSpace is off, a device with no free space is still listed and
				// counted.
				if (!checkFreeSpace || (checkFreeSpace && pdevInfo.hasFreeSpace())) {
					pdevsInfo.availSectors += pdevInfo.availSectors;
					pdevsInfo.totalSectors += pdevInfo.totalSectors;
					pdevsInfo.add(pdevInfo);
					
					hasDevs = true;
				}
			}
			// Because every added device starts selected, the group's selected sectors start equal
			// to its available sectors.
			pdevsInfo.selectedSectors = pdevsInfo.availSectors;
		}
		return hasDevs;
	}
	
	/**
	 * Rebuilds the groups from scratch and resets the totals; with no bridge it returns early and
	 * keeps the previous list.
	 */
	void initPDevInfo() {
		if (guisb == null || guisb.xsb == null) return;
		
		pdevInfoList.removeAllElements();
		
		totalAvailSectors = 0L;
		hasAvailPools = false;
		hasAvailDevices = false;
		
		Debug.out(3, "initPDevInfo", "totalAvailSectors=" + totalAvailSectors + " hasAvailPools=" + hasAvailPools);

	    // Only devices outside any pool and matching the category are gathered here, into a single
	    // group.
	    Vector nonPoolPDevs = guisb.getPhysicalDevsNotInPoolByCategory(category);
	    Debug.out(3, "initPDevInfo", "nonPoolPDevs=" + nonPoolPDevs.size());
	    PhysicalDevicesInfo pdevsInfo = new PhysicalDevicesInfo();
	    addPDevs(pdevsInfo, nonPoolPDevs);
	    totalAvailSectors += pdevsInfo.availSectors;
	}

	String getName() {
		return (guisb != null && guisb.xsb != null) ? guisb.xsb.getName() : "";
	}

	public String getInfoTypeString() {
		return getInfoTypeString(category, resourceType, type);
	}
	
	/**
	 * Returns false for any pool unless getAll is set, so with getAll false, pools drop out of the
	 * tree and the row count.
	 */
	boolean checkResourceType(XStoragePool xsp, boolean getAll) {
		if (!getAll && xsp != null) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds a root node whose children are an optional pool-list node and then a node for the
	 * non-pool group. Each pool node carries its PhysicalDevicesInfo, while the root and pool-list
	 * nodes carry this object.
	 */
	public TreeNodeInfoList getPhysicalResourceInfoTree(boolean getAll) {
		getIcons();
		
		TreeNodeInfoList pdrInfoList = new TreeNodeInfoList();
		
		TreeNodeInfoList pdrList = new TreeNodeInfoList();
		String desc = CommonWizardStr.PhysicalResourcesInfo_text;
		TreeNodeInfo pdrNode = new TreeNodeInfo(desc, Global.font_Dialog_BOLD_12, Color.black, pdrIcon, this, PDEVINFO_PDRES, 0, true, pdrList);
		pdrInfoList.addTreeNodeInfo(pdrNode);

		// The pool-list node is built only when hasAvailPools is set.
		if (hasAvailPools) {
			TreeNodeInfoList spsList = new TreeNodeInfoList();
			TreeNodeInfo spsNode = new TreeNodeInfo(CommonWizardStr.StoragePools_text, Global.font_Dialog_BOLD_12, Color.black, spsIcon, this, PDEVINFO_STORAGE_POOLS, 0, true, spsList);
			pdrList.addTreeNodeInfo(spsNode);
			
			for (int i = 0; i < pdevInfoList.size(); i++) {
				PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo)pdevInfoList.elementAt(i);
				
				// A pool is listed when it has free sectors, or when category is 2, and
				// checkResourceType admits it.
				if (pdevsInfo != null && pdevsInfo.xsp != null && (pdevsInfo.availSectors > 0 || this.category == 2) && checkResourceType(pdevsInfo.xsp, getAll)) {
					desc = Util.formatMessage(CommonWizardStr.StoragePoolInfo_text, pdevsInfo.xsp.getName() + "\t" + pdevsInfo.xsp.getID(), "\t");
					TreeNodeInfo spNode = new TreeNodeInfo(desc, Global.font_Dialog_BOLD_11, Color.black, getPoolIcon(pdevsInfo.xsp) , pdevsInfo, PDEVINFO_STORAGE_POOL, 0, true, null);
				
					spsList.addTreeNodeInfo(spNode);
				}
			}
		}
		// Passes the non-pool group as this node's data; the node is added even if that group is
		// missing.
		TreeNodeInfo pdsNode = new TreeNodeInfo(CommonWizardStr.PhysicalDevicesInfo_text, Global.font_Dialog_BOLD_12, Color.black, pdsIcon , getPhysicalDevicesInfo(0), PDEVINFO_PDEVS , 0, true, null);
		pdrList.addTreeNodeInfo(pdsNode);
		
		return pdrInfoList;
	}

	public Vector getPhysicalDeviceDisplayInfo(boolean allowSelection) {
		return getPhysicalDeviceDisplayInfo(selectedPoolID, allowSelection);
	}
	
	public Vector getPhysicalDeviceDisplayInfo(int poolID, boolean allowSelection) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) return pdevsInfo.getTableDisplayInfo(allowSelection);

		return new Vector();
	}

	/**
	 * Copies the group's devices into a new group, recomputing sectors from sourcePDs and dropping
	 * devices without free space. Every copy starts selected, and the source group is not changed.
	 */
	public PhysicalDevicesInfo getAllPhysicalDevicesInfo(int poolID) {
		PhysicalDevicesInfo pdevsInfo = new PhysicalDevicesInfo();
		PhysicalDevicesInfo pdevsSrcInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsSrcInfo != null) {
			Vector pdevs = pdevsSrcInfo.getAll();
			_addPDevs(pdevsInfo, pdevs, true, sourcePDs, category, xvdPrimary);
		}
		return pdevsInfo;
	}
	
	public PhysicalDevicesInfo getSelectedPhysicalDevicesInfo(int poolID) {
		PhysicalDevicesInfo pdevsInfo = new PhysicalDevicesInfo();
		PhysicalDevicesInfo pdevsSrcInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsSrcInfo != null) {
			Vector pdevs = pdevsSrcInfo.getSelectedPhysicalDevicesInfo(true);
			_addPDevs(pdevsInfo, pdevs, true, sourcePDs, category, xvdPrimary);
		}
		return pdevsInfo;
	}

	public PhysicalDevicesInfo getUnSelectedPhysicalDevicesInfo(int poolID) {
		PhysicalDevicesInfo pdevsInfo = new PhysicalDevicesInfo();
		PhysicalDevicesInfo pdevsSrcInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsSrcInfo != null) {
			Vector pdevs = pdevsSrcInfo.getSelectedPhysicalDevicesInfo(false);
			_addPDevs(pdevsInfo, pdevs, true, sourcePDs, category, xvdPrimary);
		}
		return pdevsInfo;
	}

	public Vector getSelectedPhysicalDeviceGuids(boolean selected) {
		return getSelectedPhysicalDeviceGuids(selectedPoolID, selected);
	}

	/**
	 * Returns null for an unknown pool, while getPhysicalDeviceDisplayInfo returns an empty Vector
	 * in that case.
	 */
	public Vector getSelectedPhysicalDeviceGuids(int poolID, boolean selected) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) return pdevsInfo.getSelectedPhysicalDeviceGuids(selected);
		else return null;
	}

	// poolID 0 selects the devices that are not in any pool
	public PhysicalDevicesInfo getPhysicalDevicesInfo(int poolID) {
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) pdevInfoList.elementAt(i);
			// A negative ID matches nothing and returns null.
			if (pdevsInfo != null && ((poolID > 0 && pdevsInfo.xsp != null && pdevsInfo.xsp.getID() == poolID) || (poolID == 0 && pdevsInfo.xsp == null))) {
				return pdevsInfo;
			}
		}

		return null;
	}

	public boolean areAllPDevsSelected() {
		return areAllPDevsSelected(selectedPoolID);
	}
	
	public boolean areAllPDevsSelected(int poolID) {
		PhysicalDevicesInfo pdevsInfo = getPhysicalDevicesInfo(poolID);
		if (pdevsInfo != null) return pdevsInfo.areAllPDevsSelected();
		else return false;
	}
	
	/**
	 * With allowSelection there are five columns and four visible, and without it four columns and
	 * three visible. The hidden one is always the last.
	 */
	public DataTableColumns getPhysicalDeviceColumns(boolean allowSelection) {
		DataTableColumns columnsPhysicalDevices = new DataTableColumns();
		if (allowSelection) columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class, JLabel.LEFT, 18, 18);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, JLabel.CENTER, 130, 130);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, JLabel.CENTER, 60, 60);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, JLabel.CENTER, 70, 70);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, JLabel.CENTER, 90, 90);
		columnsPhysicalDevices.setVisibleColumns(columnsPhysicalDevices.getColumnCount()-1); // skip device guid
		
		return columnsPhysicalDevices;
	}

	/**
	 * Counts qualifying list entries to find the tree row of the selected pool and returns one
	 * past the count at the matching pool. A negative selection returns row 1.
	 */
	public final int getSelectedTreeRow(boolean getAll) {
		Debug.out(1, "getSelectedTreeRow", "getAll=" + getAll + " selectedPoolID=" + selectedPoolID);
		
		int row = 1;

		// Row 1 is returned both here and when the selected pool is not found.
		if (selectedPoolID < 0) return row;
		
		for (int i = 0; i < pdevInfoList.size(); i++) {
			PhysicalDevicesInfo pdevsInfo = (PhysicalDevicesInfo) pdevInfoList.elementAt(i);
			
			if ((pdevsInfo != null && ((pdevsInfo.availSectors > 0 || this.category == 2) && (pdevsInfo.xsp == null || checkResourceType(pdevsInfo.xsp, getAll))))) {
				row++;
			}
			// The match test runs even when the entry did not qualify, so the returned row
			// reflects only the entries counted before and including it.
			if (pdevsInfo.xsp != null && selectedPoolID == pdevsInfo.xsp.getID()) return row + 1;
		}

		// For ID 0 the count of qualifying entries is the row. Example: a single non-pool group
		// with free sectors gives row 2.
		return selectedPoolID == 0 ? row : 1;
	}
	
	public static String getInfoTypeString(int category, int resourceType, int type) {
		return "@" + resourceType + "@" + category + "@" + type;
	}
}
