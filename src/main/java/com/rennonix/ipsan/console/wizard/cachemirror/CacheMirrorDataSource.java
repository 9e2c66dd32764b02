package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.cache.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * Data source of the cache mirror wizard. It derives from ConfigDataSource 
 * and adds the methods needed by the wizard panels. 
 */

public class CacheMirrorDataSource extends ConfigDataSource implements ITaskProcessor {
	XVirtualDev m_XSANDevicePrimary = null;
	ICacheSource m_xParent = null;
	XVirtualDev m_XParentDisk = null;
	XSnapshotGroup m_xParentGroup = null;

	// holds the pdevs in the primary virtual device if it is being expanded
	PhysicalDevices    m_configuredExpandedPrimary = null; 
	
	int m_startUpMode = 0;

	// list of resources allocated from the disk pool and available to the wizard
	PhysicalDevices    m_sourcePDs = new PhysicalDevices();

	/**
	 * Segments chosen for the mirror, in order. In create mode the first one carries the device
	 * header.
	 */
	PhysicalDevices    m_configuredCacheMirror = new PhysicalDevices();
	PhysicalDevices    m_availPDs = new PhysicalDevices();

	/**
	 * One-step undo snapshots, overwritten before every add.
	 */
	PhysicalDevices    m_configuredCacheMirrorBackup = new PhysicalDevices();
	PhysicalDevices    m_availPDsBackup = new PhysicalDevices();

	// the currently selected physical device
	PhysicalDevice   m_selectedPhysicalDevice = null;	

	boolean m_bNewSelectedPhysicalDevice	= true;        // did user select a new 'from' disk? 

	// set if the wizard successfully configured the mirror disk from a selection rule
	boolean		       m_isExpressConfig = false;     

	/**
	 * In MB, as produced by WizardUtil.toMB when a segment is selected.
	 */
	long m_lnSelectedSize = 0L;
	
	int m_nSANDeviceOptions = 0;
	boolean m_bExpandVirtual = false;	
	
	/**
	 * Set when the commit is deferred because a replica is involved.
	 */
	boolean						      m_toBeCommitted = false;	
	XLocalDataSet			          m_configuredMirrorDisk = null;

	DiskSelectionRules       m_rules = null;
	
	PhysicalDevices					  m_expandedPrimaryPDs = null;
	boolean							  m_expandReplica = true;

	String						      m_strLastErrorMessage = "";	

	int m_deviceCategory = 1;
	
    TaskProcessDialog             m_taskProcessDlg = null;
    TaskInfo[]                    m_taskInfoList   = null;
	
	/**
	 * Null when the primary has no SAN bridge.
	 */
	ISANBridge m_guisb = null;
	
	/** 
	 * Constructor: construct a cache mirror data source to configure the mirror disk
	 * of a cache resource.
	 * @param xParent The resource whose cache mirror disk is to be configured.
	 * @param startUpMode Indicates the context of launching the mirror wizard. 
	 */

	public CacheMirrorDataSource (ICacheSource xParent, int startUpMode) {
	    super();	
	    
		m_xParent = xParent;
		
		// xParent must be an XVirtualDev or an XSnapshotGroup; anything else fails the cast.
		// Exactly one of m_XParentDisk and m_xParentGroup is set.
		if (xParent instanceof XVirtualDev) m_XParentDisk = (XVirtualDev)xParent;
		else								m_xParentGroup= (XSnapshotGroup)xParent;
		
		m_XSANDevicePrimary = xParent.getCacheResource();
		
		m_startUpMode = startUpMode;
		
		if (m_XSANDevicePrimary != null) {			
			m_deviceCategory = m_XSANDevicePrimary.getCategory();
			loadDataSource();
		}
	
		// Without a bridge, m_guisb stays null and saving later reports status 101.
		if (m_XSANDevicePrimary == null || m_XSANDevicePrimary.getSANBridge() == null) 
			return;
		
		m_guisb = (ISANBridge)m_XSANDevicePrimary.getSANBridge().getUserObject();		
	}
	
	/** 
	 * Constructor: construct a cache mirror data source to expand the mirror disk
	 * of a cache resource.
	 * @param xParent The resource whose cache mirror disk is to be expanded.
	 * @param startUpMode Indicates the context of launching the mirror wizard. 
	 */
	public CacheMirrorDataSource ( ICacheSource xParent, int startUpMode, PhysicalDevices expandedPrimary,
								    PhysicalDevices snapExpandedPrimary, boolean expandReplica) {		
		super();	
				
		// A null parent leaves every resource field null.
		if (xParent == null)
			return;
		
		m_xParent = xParent;
		
		if (xParent instanceof XVirtualDev) m_XParentDisk = (XVirtualDev)xParent;
		else								m_xParentGroup= (XSnapshotGroup)xParent;
		
		m_XSANDevicePrimary = xParent.getCacheResource();
		
		m_startUpMode = startUpMode;
		
		if (m_XSANDevicePrimary != null) {		
			m_deviceCategory = m_XSANDevicePrimary.getCategory();
		}
		// This must be stored before the constructor returns, because hasReplica reads it when
		// saving.
		m_expandReplica = expandReplica;
		m_configuredExpandedPrimary = expandedPrimary;
		// CacheMirrorWizard passes null added devices to create a mirror; only a list expands one.
		m_bExpandVirtual = (expandedPrimary != null);
		
		if (m_XSANDevicePrimary != null) {
		loadDataSource();
		}
	
		if (m_XSANDevicePrimary == null || m_XSANDevicePrimary.getSANBridge() == null) 
			return;
		
		m_guisb = (ISANBridge)m_XSANDevicePrimary.getSANBridge().getUserObject();					
	}
	
	
    /**
     * Inherits from ConfigDataSoruce to load resources from the Disk Pool.
     */	
	public int loadDataSource() {
		
		// Returns 1 when there is no bridge or the bridge has no user object.
		if (m_XSANDevicePrimary == null || m_XSANDevicePrimary.getSANBridge() == null 
				|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null)
			return 1;
		
	       // The pool is scanned only once. Later calls reuse m_sourcePDs and only rebuild the
	       // available and configured lists. Returns 1 when the pool is empty.
	       if (m_sourcePDs.size() == 0)
	            SANResourceUtil.findAvailPDs(m_XSANDevicePrimary.getSANBridge(), m_sourcePDs, 0, !isExpanding());

	        if (m_sourcePDs.size() > 0)
	            return SANResourceUtil.loadAvailPDs(m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), m_availPDs, m_availPDsBackup, 
						  		  m_configuredCacheMirror, m_configuredCacheMirrorBackup, 
						  		  m_XSANDevicePrimary.getCategory(), m_XSANDevicePrimary);			

		return 1;
	}
	
    /**
     * Inherits from ConfigDataSoruce but do nothing.
     * 
     * @return 0.
     */

	public int saveDataSource() {
		
		return 0;		
	}
	
	/* Returns the XSANBridge associated with the primary virtual resource */
	public XSANBridge getSANBridge() {
		
		if (m_XSANDevicePrimary != null) return m_XSANDevicePrimary.getSANBridge();
		
		return null;
	}

    /**
     * Check whether space available in the Disk Pool to be configured 
     * for the mirror disk. 
     * 
     * @return Returns true if there is enough space, otherwise false.
     */
	
	public boolean isSpaceAvailable() {
	
		if (m_XSANDevicePrimary == null || m_XSANDevicePrimary.getSANBridge() == null 
				|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null)
			return false;
		
		// Categories other than 1 always report no space, and no message is set.
		if (m_deviceCategory == 1) {
			
			long totalSize = 0L;
						
			for (int i = 0; i < m_availPDs.size(); i++)
				totalSize += ((PhysicalDevice)m_availPDs.elementAt(i)).getSize();
				
		    // keep track of the size of the available PDs.  If this is less than the size
		    // of the virtual device, we have a problem.                                    

		    if (!isExpanding()) {
		    	// In create mode the pool must hold the primary size plus one device header. When
		    	// expanding, only the added size is needed.
		    	if (totalSize - SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) >= m_XSANDevicePrimary.getSize())
		    		return true;
		    }
		    else if (totalSize >= getPrimarySANResExpandedSize())
					return true;

			m_strLastErrorMessage = MirrorWizardStr.NoAvailSpace_text;
			return false;
		}
		else {
			return false;
		}
	}
	
    /**
     * This method reloads the Disk Pool to create the list of resource available to the wizard. 
     * @param newCategory The category (purpose) of the mirror disk to be configured.
     */
	
	public void loadAvailPDs(int newCategory) {
		/* Reload the resources from the Disk Pool, with resources matching 
		 * the mirror disk category in the front */
		SANResourceUtil.loadAvailPDs(m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), m_availPDs, m_availPDsBackup, 
				  		  m_configuredCacheMirror, m_configuredCacheMirrorBackup, 
				  		  newCategory, m_XSANDevicePrimary);
	}
	
    /**
     * Set the category (purpose) of the mirror disk to be configured.  
     * 
     * @param newCategory The category (purpose) of the mirror disk to be configured. 
     */
	
	public void setDeviceCategory(int newCategory) {
		
		// The pool is reloaded only on a real change, since a reload reorders it with devices of
		// the new category in front.
		if (newCategory != m_deviceCategory) {
			loadAvailPDs(newCategory);
		}
		
		// The express flag is cleared in every case, so a rule-based configuration made for the
		// old category is not reported for the new one.
		m_deviceCategory = newCategory;		
		m_isExpressConfig = false;		
	}
	
    /**
     * Set the category (purpose) of the mirror disk to be configured.  
     * 
     * @param categoryString The category string of the mirror disk to be configured. 
     */
	
	public void setDeviceCategory(String categoryString) {
		setDeviceCategory(XmlUtil.getCategory(categoryString));
	}
	
    /**
     * Get the category (purpose) string of the mirror disk to be configured.  
     * 
     * @return The category display string of the mirror disk to be configured. 
     */	
	
	public String getDeviceCategoryStr() {
		
		return XmlUtil.getCategoryDisplayStr(m_deviceCategory);		
	}
	
    /**
     * Get the number of physical devices available on the Disk Pool.  
     * 
     * @return The number of physical devices available on the Disk Pool. 
     */

	public int getAvailPDsCount() {
		
		if (getAvailPDsCount(false) == 0) {
			return 0;
		}
		if (getDeviceCategory() == 5 ) {
			if(getAvailPDsCount(true) == 0)
    			return 0;
			
		}
		return getAvailPDsCount(false);
	}

	public int getAvailPDsCount(boolean includeHeaderSize) {
		return m_availPDs.size();
	}

    /**
     * Get the device information string for the physical devices available on the Disk Pool. 
     *  
     * @return The vector of Device information strings of the physical devices available 
     * on the Disk Pool.
     */
	
	public Vector getAvailPDs() {
		return getAvailPDs (false);
	}

	public Vector getAvailPDs(boolean includeHeaderSize) {
		
		Vector v = new Vector();
		
		for (int i = 0; i < m_availPDs.size(); i++) {
			v.add( ((PhysicalDevice)m_availPDs.elementAt(i)).getDeviceInfo() );
		}
		return v;
	}
	
    /**
     * Revert to the previous state of the created physical devices used for creating 
     * the mirror disk.  This method is performed to undo the last configuration and 
     * restore the previous state. 
     */
	
	public void restoreDeviceInfo() {
		restoreDeviceInfo(false);
	}

	public void restoreDeviceInfo(boolean includeHeaderSize) {
		
		// Restores clones, so later edits do not change the snapshot.
		m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
		m_configuredCacheMirror = (PhysicalDevices)m_configuredCacheMirrorBackup.clone();
	}
	
    /**
     * Backup the state of the created physical devices created for the mirror disk.  
     * This method is performed to backup the current state of the created physical 
     * devices so that it can be restored later.
     */

	public void backupDeviceInfo() {
		backupDeviceInfo(false);
	}

	public void backupDeviceInfo(boolean forRemoveOperation) {
		
		// The snapshot is one level deep. Each add overwrites it, so restoreDeviceInfo undoes only
		// the last add.
		m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
		m_configuredCacheMirrorBackup = (PhysicalDevices)m_configuredCacheMirror.clone();
	}
	
    /**
     * Get the context of the mirror wizard.  This method returns the context of the 
     * mirror wizard, i.e., the task for the mirror wizard to perform.
     *  
     * @return The context of the mirror wizard. 
     */

	public int getStartUpMode() {
		
		return m_startUpMode;
	}
	
    /**
     * Get the flag to indicate the mirror disk has been configured.  This 
     * method will return true if the mirror disk has been configured, false otherwise.
     * 
     * @return Returns true if the mirror disk has been configured for the selected source disk.  
     */

	public boolean isExpressConfig() {
		
		return m_isExpressConfig;
	}
	
    /**
     * Clear the flag that indicates the mirror disk has been configured. 
     */

	public void setExpressConfigOff() {
		
		m_isExpressConfig = false;
	}

    /**
     * Get the flag to indicate the wizard is in expanding mode.  If this method 
     * returns true then the wizard is in expanding mode, otherwise it is in creating mode.
     *  
     * @return True if the wizard is in expanding mode, otherwise false. 
     */

	public boolean isExpanding() {
		
		return m_bExpandVirtual;
	}
	
    /**
     * Get the information string of the source disk.  
     * 
     * @return The source disk information string. 
     */

	public String getSourceDiskInfo() {
	
		String info = m_XSANDevicePrimary.getName() + ", " + m_XSANDevicePrimary.getCategoryDisplayStr()
							  				 + ", " + WizardUtil.toMB(getPrimarySANResSize()) + " " + CommonStr.MB_text;

		if (isExpanding()) {								  				 
			info += ", " + MirrorWizardStr.ExpandingSize_text
					+ WizardUtil.toMB(getPrimarySANResExpandedSize()) + " " + CommonStr.MB_text;
		}
																				
		return info;
	}
	
    /**
     * Get the category (purpose) of the mirror disk to be configured. 
     *  
     * @return The category (purpose) of the mirror disk to be configured. 
     */

	public int getDeviceCategory() {
		
		return m_deviceCategory;
	}

    /**
     * Get the selected physical device.
     *  
     * @return The selected physical device. The return value could be null if no physical device has been selected. 
     */

	public PhysicalDevice getSelectedPhysicalDevice() {
		
		return getSelectedPhysicalDevice(false);
	}

	public PhysicalDevice getSelectedPhysicalDevice(boolean forBottomTable) {		
		return m_selectedPhysicalDevice;
	}
	
    /**
     * Get the row in the selectable disk pool table which corresponds to the 
     * selected physical device. 
     *  
     * @return The selected row in the selectable disk pool table. -1 if no physical device has been selected 
     */

	public int getSelectedPDRow() {		
		return getSelectedPDRow(false);
	}

	public int getSelectedPDRow(boolean forBottomTable) {
		if (m_selectedPhysicalDevice != null) {		
			
			// Segments of one device share the device ID, so the first sector is needed to find
			// the row.
			return  m_availPDs.getPhysicalDeviceIndex ( m_selectedPhysicalDevice.getDevID(),
											m_selectedPhysicalDevice.getFirstSector()  );
		}
			return -1;
	    
	}
	
    /**
     * Set the physical device with the specified Device ID and first sector to be the selected physical device.  
     *  
     * @param devId The Device ID string of the selected physical device.
     * @param firstSector The first sector of the physical device.
     * @param bNewSelectedDevice Indicates whether the selected physical device with the specified device ID is new.
     */

	public void setSelectedPhysicalDevice(String devId, Long firstSector, 
														 boolean bNewSelectedDevice) {
		setSelectedPhysicalDevice(devId, firstSector, bNewSelectedDevice, false);
	}

	public void setSelectedPhysicalDevice(String devId, Long firstSector, 
			 boolean bNewSelectedDevice, boolean forBottomTable) {
		// A null devId clears the selection and marks the next pick as new.
		if (devId == null) {
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice     = true;
			
		} else {
		
			PhysicalDevice phDev       = m_availPDs.findPhysicalDeviceByFirstSector(devId, firstSector) ;
			
			// The size offered to the user is in MB. It excludes the header when this would be the
			// first segment in create mode. devId and firstSector must identify a segment in
			// m_availPDs. The size is reset only when a different segment is picked, so a size the
			// user edited survives reselecting the same segment.
			long newselectedsize = WizardUtil.toMB(
								phDev.getSize() - getOverhead());
			
			// if the selected physical device doesnt equal the current one, reset the selected size
			if (m_selectedPhysicalDevice == null || 
				!SANResourceUtil.isSamePhysicalDevice(phDev, m_selectedPhysicalDevice))
				m_lnSelectedSize = newselectedsize;

			m_selectedPhysicalDevice = phDev;	
			m_bNewSelectedPhysicalDevice     = bNewSelectedDevice;
			
		}
	}
	
    /**
     * Set a flag to indicate the selected physical device is a new selection.  
     *  
     * @param bNew Indicates the selected physical device is a new selection or not.  
     */	

	public void setNewSelectedPhysicalDevice(boolean bNew) {
		setNewSelectedPhysicalDevice(bNew, false);
	}
	
	public void setNewSelectedPhysicalDevice(boolean bNew, boolean forBottomTable) {
		m_bNewSelectedPhysicalDevice = bNew;
	}
	
    /**
     * Check if the selected physical device is a new selection.  
     *  
     * @return True if the selected physical device is a new selection, otherwise false. 
     */
	
	public boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}
	
    /**
     * Check if a specified physical device segment is a disk segment.  
     *  
     * @param Guid The Guid string of the selected physical device.
     * @param FirstSector The first sector of the physical device.
     * @param Sectors The total number of sectors in the physical device.
     * @return True if the parameter specified physical device is a disk segment, otherwise false. 
     */

	public boolean isDiskSegment(String Guid, Long FirstSector, Long Sectors) {
				
		return ( SANResourceUtil.isDiskSegment( m_sourcePDs, m_XSANDevicePrimary.getSANBridge()
											  , Guid, FirstSector, Sectors) );
	}
	
    /**
     * Given a physical device, find out the firstsector of the device.  
     *  
     * @param deviceInfo the physical device.
     * @return the firstsector of the specified device.
     */
	
	public long getDeviceFirstSector(PhysicalDevice deviceInfo) {
		
		return( SANResourceUtil.getDeviceFirstSector(deviceInfo, m_XSANDevicePrimary.getSANBridge() ));		
	}
	
    /**
     * Given a physical device, find out the lastsector of the device.  
     *  
     * @param deviceInfo the physical device.
     * @return the lastsector of the specified device.
     */
	
	public long getDeviceLastSector(PhysicalDevice deviceInfo) {
		
		return( SANResourceUtil.getDeviceLastSector(deviceInfo, m_XSANDevicePrimary.getSANBridge() ));		
	}

    /**
     * Get the size of the selected physical device.
     *  
     * @return the size of the selected physical device.
     */
	
	public long getSelectedSize() {
		
		return m_lnSelectedSize;
	}
	
    /**
     * Set the size of the selected physical device.
     *  
     * @param size the size of the selected physical device. 
     */

	public void setSelectedSize(long size) {
		
		m_lnSelectedSize = size;
	}
	
    /**
     * Get the size of the mirror disk at the current configuration stage. 
     *  
     * @return the current mirror disk size.
     */

	public long getConfiguredSize() {		
		
		long totalSize = 0L;

		for (int i = 0; i < m_configuredCacheMirror.size(); i++)
			totalSize += ((PhysicalDevice)m_configuredCacheMirror.elementAt(i)).getSize();
            
		if (!isExpanding()) {
			
			// The header is subtracted once, only in create mode, only for category 1 primaries,
			// and never from an empty set. Example: one 1024 MB segment with an H MB header gives
			// 1024 - H.
			if (totalSize > 0 && m_XSANDevicePrimary.getCategory() == 1) {
				totalSize -= SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge());
			}
		}
							
		return totalSize ;
	}
	
    /**
     * Get the size of the overhead added due to the device header.  
     *  
     * @return the size of the overhead.
     */

	public long getOverhead(){	
			
		// The header sits on the first segment only. Overhead therefore applies until the first
		// segment is configured, and never when expanding.
		if (!isExpanding() && m_configuredCacheMirror.size() == 0) 
			return SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge());
		
		return 0;
	}
	
    /**
     * Get all physical devices that will be part of the virtual source disk when the 
     * virtual source disk is expanded. This method returns null if called during the 
     * creating mirror disk wizard.
     *  
     * @return the physical devices for the expanded source disk.
     */

	public PhysicalDevices getExpandedPrimaryPhysicalDevices(){	
			
		if (!isExpanding())
			return null;
		
		// The list is built once and cached. Later changes to m_configuredExpandedPrimary are not
		// reflected.
		if (m_expandedPrimaryPDs != null)
			return m_expandedPrimaryPDs;		
		
		// Order: the primary's existing sections first, then the devices added for the expansion.
		m_expandedPrimaryPDs = new PhysicalDevices();		
							
		Enumeration priPDenum = m_XSANDevicePrimary.enumPDevSections();
		
		while (priPDenum.hasMoreElements()) {
			XPDevSection priPD = (XPDevSection)priPDenum.nextElement();

			// Each section's guid is resolved to the first usable alias to obtain the device
			// details.
			XPhysicalDev xpd = m_XSANDevicePrimary.getSANBridge().getFirstUsableAliasByGuid(priPD.getGuid());

	        XSCSIAddress SCSIAddr = xpd.getSCSIAddress();			
			
	        PhysicalDevice pd = new PhysicalDevice(xpd.getName(),
	                                               new Long(priPD.getFirstSector()),
	                                               new Long(priPD.getLastSector()),
	                                               new Integer(xpd.getSectorSize()),
	                                               xpd.getDeviceTypeString(),
	                                               xpd.getGuid(),
	                                               new Integer(xpd.getAdapter()),
	                                               new Integer(SCSIAddr.getChannel()),
	                                               new Integer(xpd.getSCSI()),
	                                               new Integer(xpd.getLUN()),
	                                               new Integer(xpd.getCategory()));							
			
	        m_expandedPrimaryPDs.add(pd);			
		}
		
		for (int i = 0; i < m_configuredExpandedPrimary.size(); i++) {
				
			m_expandedPrimaryPDs.add ( (PhysicalDevice)m_configuredExpandedPrimary.elementAt(i) );
		}
		
		return 	m_expandedPrimaryPDs;	
	}

    /**
     * Get the source virtual device. 
     *  
     * @return the source virtual device.
     */

	public XVirtualDev getPrimarySANDevice() {
		
		return m_XSANDevicePrimary;	
	}
	
	public int getPrimaryResourceType() {
		// Returns 0 when the parent is a snapshot group.
		if (m_XParentDisk != null) return m_XParentDisk.getType();
		else return 0;
	}
	

    /**
     * Get the size of the source virtual device at the origin(before expansion). 
     *  
     * @return the size of the source virtual device at the origin.
     */

	public long getPrimarySANResSize() {
		
		return m_XSANDevicePrimary.getSize();
	}
	
    /**
     * Get the size of the source virtual device after expansion. 
     *  
     * @return the size of the source virtual device after expansion.
     */

	public long getPrimarySANResExpandedSize() {
		
		// Sums only the devices added for the expansion, not the existing primary size. Returns 0
		// outside expansion.
		if (!isExpanding() || m_configuredExpandedPrimary == null)
			return 0;

		long priSize =0L;
			
		for (int i = 0; i < m_configuredExpandedPrimary.size(); i++) 
			priSize += ( (PhysicalDevice)m_configuredExpandedPrimary.elementAt(i) ).getSize();
			
		return priSize;
	}
	
    /**
     * Get the number of physical device sections to be created for the mirror disk.
     *  
     * @param pds The chosen physical devices.
     * @return the number of physical device sections to be created for the mirror disk.
     */
	
	private int getConfiguredPDevSections(Vector pds) {

		int cnt = pds.size();

		if (!isExpanding()) {
			
			// In create mode, a first segment exactly the size of the header becomes only the umap
			// segment and yields no pdev section. This mode reads element 0, so pds must not be
			// empty.
			Long fs = ((PhysicalDevice)pds.elementAt(0)).getSize();

			if (fs.intValue() == SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()))
				cnt--;
			
		} else {

			// When expanding, the sections already in the existing mirror count toward the limit
			// as well.
			cnt += m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount() ;
		}

		return cnt;
	}
	
    /**
     * Check if maximum physical device section has been reached according to the 
     * current configuration.
     *  
     * @return True if maximum physical device section has been reached, otherwise false.
     */

	public boolean isMaxPdevSectionsReached() {
	
		return (getConfiguredPDevSections(m_configuredCacheMirror) 
						>= m_XSANDevicePrimary.getSANBridge().getMaxPDevSections());    
	}
	
    /**
     * Get the message box text for maximum physical device section has been reached 
     * according to the current configuration.
     *  
     * @return The message box text for maximum physical device section has been reached.
     */
	
	public String getMaxPdevSectionsReachedMessage() 	{
		
		if (isExpanding())
			return SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(
									m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount(), 
									m_configuredCacheMirror.size(), m_XSANDevicePrimary.getSANBridge());
		else
			return SANResourceUtil.getMAXPdevSectionReachedMessage(m_XSANDevicePrimary.getSANBridge());
	}


    /**
     * Get the remaining size for the mirror disk at the current configuration stage.
     *  
     * @return The remaining size for the mirror disk at the current configuration stage.
     */

	public long getRemainingSize() {

		long currentMirrorSize = getConfiguredSize();
			
		if (!isExpanding()) {
			return (getPrimarySANResSize() - currentMirrorSize );			

		} else {
		
			return (getPrimarySANResExpandedSize() - currentMirrorSize);				
		}
	}
	
    /**
     * Check if the created physical device set matches the size of the source disk.
     *  
     * @return True if the size of the added physical device set matches the source disk size.
     */

	public boolean isMirrorSizeMatched() {

		long currentMirrorSize = getConfiguredSize();
			
		if (!isExpanding() ){
		    if ( currentMirrorSize == getPrimarySANResSize()) {
				
				return true;
		    }
		} else {
					
			if ( currentMirrorSize == getPrimarySANResExpandedSize()) {
				
				return true;
			}
		}
        
		return false;
	}
	
	
    /**
     * Add a physical device to the created physical device set for the mirror disk (direct disk).
     *  
     * @param selectedGuid Guid of the selected(added) physical device.
     */		
	
	public void addToDirect(String selectedGuid) {
		
		// backup all the physical devices on the disk pool
		
		backupDeviceInfo();
		
		// find the physical device we are selecting on the disk pool
		
		PhysicalDevice phDev = m_availPDs.findPhysicalDeviceByStartingSector(selectedGuid, new Long(0L)) ;
		
		// at the start, remove all existing physical devices from the configured Direct disk 
		
		m_configuredCacheMirror.removeAllElements();
		
		// add the selected physical device to the configuredDirect disk

		m_configuredCacheMirror.add(phDev);
		
		// remove all the entries from the list of available physical devices now that we are using
		// the whole disk pool
		
		m_availPDs.removeAllElements();
	}
	

// --------------------------------------------------------------------------------------	
//
//	Public addToVirtual 
//	
//-------------------------------------------------------------------------------------
    /**
     * Add a physical device to the created physical device set for the mirror disk (virtual disk).
     *  
     * @param guid Guid of the selected(added) physical device.
     * @param firstsector First sector of the selected(added) physical device.
     * @param sectors Total sector of the selected(added) physical device.
     */		
	
	public void addToVirtual( String guid, Long firstsector, Long sectors) {

		PhysicalDevice phdev;

		phdev = m_availPDs.findPhysicalDeviceByStartingSector(guid, firstsector);
		
		// Returns before the backup is taken, so a failed lookup leaves the previous undo snapshot
		// intact.
		if (phdev == null) return;
		// backup all the physical devices on the disk pool
			
		backupDeviceInfo();
		
		// for a newly created virtual disk, account for disk header
		 
		if(m_configuredCacheMirror.size() == 0 && !isExpanding()
				&& !isExpressConfig()
				&& m_XSANDevicePrimary.getCategory() == 1) {
			
			// The first segment of a new virtual mirror is widened by the header's sectors, so its
			// data part still covers the requested size. The result is capped at the segment's own
			// sector count. Example: a request of 2048 sectors with a header of 2048 sectors
			// becomes 4096, unless the segment holds fewer.
			long ptnSectors = phdev.getSectors();
			long newpartitionsectors = sectors.longValue()
								 + SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) 
								   	/ phdev.getSectorSize().longValue();
			
			if (newpartitionsectors > ptnSectors) newpartitionsectors = ptnSectors;
			
			sectors = new Long(newpartitionsectors);
		}
				
			// now take the selected physical device and move the selected part of to the added
			// List of selected disk segments for the current virtual disk
			
		PhysicalDevice	newPhysicalDevice = new PhysicalDevice (phdev);
			// The new segment covers firstsector through firstsector + sectors - 1. For example,
			// first sector 100 with 50 sectors gives 100..149.
			newPhysicalDevice.setFirstSector(new Long(firstsector.longValue()));
			newPhysicalDevice.setLastSector (new Long(firstsector.longValue() 
					+ sectors.longValue() - 1L));

			// option 1: merge with adjacent segments, option 2: ignore guid
			if (SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions,
					1)) {
				SANResourceUtil.mergePD(newPhysicalDevice,
						m_configuredCacheMirror, SANResourceUtil.getSANDeviceOption(
								m_nSANDeviceOptions,
								2));
				
			} else {
				m_configuredCacheMirror.add(newPhysicalDevice, SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 2));
			}
						
			//	if we dont choose the whole physical device, we have to add the remaining part(s)
			//	of the selected physicalDevice to the remaining list of the Primary disks
			//	  this will either be one or two pieces, depending on whether the segment we
			//	  selected is at the beginning, getFirstSector, end, getLastSector, or in  between 
	
		PhysicalDevice		remainPrimaryPhysicalDeviceFirst	= null;
		// A chosen range can leave up to two leftovers of the original segment. Example: in
		// segment 0..999, taking 50 sectors at 100 leaves 0..99 and 150..999, and both go back
		// into the pool.
		PhysicalDevice		remainPrimaryPhysicalDeviceLast	= null;

		//	if we arent using all the FirstSector of the remaining physical device, add them to one
		//	of the remaining lists for the current newly selected physical device 

 		if (firstsector > (phdev.getFirstSector()  ) ) {
		
			remainPrimaryPhysicalDeviceFirst = new PhysicalDevice(phdev);
			remainPrimaryPhysicalDeviceFirst.setLastSector(
					new Long(firstsector.longValue() - 1L));
		}

		//	if we arent using all the Last Sector of the remaining physical device, add them to one
		//	of the remaining lists for the current newly selected physical device 

		if ((firstsector.longValue() + sectors.longValue() - 1) < (phdev.getLastSector() )  ) {
		
		//	if we arent using the last sector, split the ending segment from the disk
		//	and add the part to the primaryRemaining List.
		
			remainPrimaryPhysicalDeviceLast = new PhysicalDevice(phdev);
			remainPrimaryPhysicalDeviceLast.setFirstSector( 
					new Long(firstsector.longValue() + sectors.longValue() ) );
		}

		// Removal is keyed by the guid and the original segment's first sector, not the chosen
		// first sector, because the pool still holds the unsplit segment at this point.
		Long  physdevguid		= phdev.getFirstSector()  ;

		// remove the selected physical device we just added from the disk pool

		m_availPDs.removePhysicalDevice(guid, physdevguid);

		// add the remaining physical device back to the disk pool again

		if (remainPrimaryPhysicalDeviceFirst != null) 	m_availPDs.add(remainPrimaryPhysicalDeviceFirst);
		
		if (remainPrimaryPhysicalDeviceLast  != null)	m_availPDs.add(remainPrimaryPhysicalDeviceLast);
	}
	
//----------------------------------------------------------------------
//
//         public
//       getConfiguredCacheMirror() 
//
//----------------------------------------------------------------------
 
 	public Vector getConfiguredCacheMirror() {
 		
		// Display only: in create mode for category 1, the first segment is shown starting after
		// the header, while the stored list keeps the real first sector.
		Vector v = new Vector ();

		for (int i = 0; i < m_configuredCacheMirror.size(); i++) {

			PhysicalDevice phdev = (PhysicalDevice)m_configuredCacheMirror.elementAt(i);

			if ( i == 0 && !isExpanding() && getDeviceCategory() == 1)  {
				
				PhysicalDevice createpart1 = new PhysicalDevice(phdev);
				
				createpart1.setFirstSector( 
						new Long(phdev.getFirstSector().longValue() 
								+ (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) 
										/ phdev.getSectorSize().longValue())) );
				v.add (createpart1.getDeviceInfo());

			} else {
				
				v.add ( phdev.getDeviceInfo());
			}			
		}

		return v;
	}

// --------------------------------------------------------------------------------------------
//
//   protected boolean doesThisRuleApply (DiskSelectionRules rules)
//
// --------------------------------------------------------------------------------------------
	protected boolean doesThisRuleApply (DiskSelectionRules rules) {
	
		// Checks whether the rule can produce any layout, using the same block count as
		// configureVirtualMirror.
		long blocks;
		
		if  ( isExpanding() ) {
			
			blocks = getPrimarySANResExpandedSize() / m_XSANDevicePrimary.getSectorSize();
		
		} else {
			
			blocks = getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize();

			blocks += (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / m_XSANDevicePrimary.getSectorSize());
		}
		
		
		PhysicalDevices devices = 
				PhysicalDeviceSelector.configureVirtual (m_XSANDevicePrimary.getSANBridge(), 
												m_availPDs, rules, blocks, m_XSANDevicePrimary); 

		if ( devices == null || devices.size() == 0)
			return false;
		else
			return true;		
	}
	
	protected String getLastErrorMessage() {
		
		return m_strLastErrorMessage;
	}
						
// -----------------------------------------------------------------------
//
//   private configureVirtualMirror()
//
// - select disks to make up the virtual device from the selected rule
// - pick the partitions of all the disks
//
//------------------------------------------------------------------------

    private int  configureVirtualMirror(DiskSelectionRules rules) {
    	
    	// Blocks are in primary sectors, and the integer division rounds a partial sector down. In
    	// create mode the header's sectors are added on top. Example: 1 GiB at 512-byte sectors is
    	// 2,097,152 blocks plus the header sectors. Expansion asks only for the added size, with
    	// no header.
    	long blocks;

		// how much space do we need to configure
		if  ( isExpanding() ) {
			
			blocks = getPrimarySANResExpandedSize() / m_XSANDevicePrimary.getSectorSize();
		
		} else {
			
			blocks = getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize();

			blocks += (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / m_XSANDevicePrimary.getSectorSize());
		}

		PhysicalDevices devices = null;
		
		// expanding an existing disk?
		if ( isExpanding() ) {			
			devices = PhysicalDeviceSelector.expandDisk(m_XSANDevicePrimary.getSANBridge(),
														m_availPDs,
														rules,
														blocks,
														m_XSANDevicePrimary,
														m_expandedPrimaryPDs,
														2);

			// expandDisk can return more sections than the server allows. In that case a fresh
			// layout from configureVirtual is tried before the common limit check below.
			if ( devices != null && devices.size() != 0) {
				   // make sure number of PDevsections <= max allowed for the box
				if ( (getConfiguredPDevSections(devices) >
				   					m_XSANDevicePrimary.getSANBridge().getMaxPDevSections()) ) {
		
				   // if not, fall back to configuring a new virtual layout
					devices = PhysicalDeviceSelector.configureVirtual 
													(m_XSANDevicePrimary.getSANBridge(), 
													m_availPDs,
													rules, 
													blocks,
													m_XSANDevicePrimary);
				}
	
			}
			
		}
		else {
						// pick all the devices for this rule   
			devices = PhysicalDeviceSelector.configureVirtual (
										m_XSANDevicePrimary.getSANBridge(), 
										m_availPDs, rules, blocks, m_XSANDevicePrimary);
		}

		 // Check the number of chosen disk does not exceed the maximum Pdev section allowed
		if(devices != null && devices.size() != 0) {

			int numPdevAllowed = m_XSANDevicePrimary.getSANBridge().getMaxPDevSections();		
			int numPdevSectionCreated = getConfiguredPDevSections(devices);
		
			// Fails with 116 and sets a message. Nothing is added to the configured mirror.
			if ( numPdevSectionCreated > numPdevAllowed ) {	

				m_strLastErrorMessage = 
					SANResourceUtil.getPdevSectionExceedMaximumMessage(m_XSANDevicePrimary.getSANBridge(), 
										devices.size(),
										isExpanding() ? m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount() : 0);
				return 116;
			}										
		}	

		// Returns 1 both when the selector found nothing and when it returned an empty set.
		if (devices == null || devices.size() == 0) { 
			m_strLastErrorMessage = MirrorWizardStr.NoVirtualDeviceFitError_text;			
			return 1;
		}

		// add the physical devices chosen
		
		m_isExpressConfig = true;
		
		// The express flag set just above has to be on before this loop. For the first segment,
		// addToVirtual adds the device header only while the flag is off. The block count handed
		// to the selector already includes the header sectors, so setting the flag after the loop
		// would count the header twice.
		for (int i = 0; i < devices.size(); i++) {
			
			PhysicalDevice device = (PhysicalDevice)devices.elementAt(i);
			addToVirtual( device.getDevID(), device.getFirstSector(), 
					device.getSectors()); 				
		}
		
		return 0;
   	}
    
    //-------------------------------------------------------------------
//  
//		private configureDirectMirror()
//
//------------------------------------------------------------------------	
   
    private int configureDirectMirror(DiskSelectionRules rules) {

		long blocks;
		PhysicalDevice physDev;

		// find a device that conforms and can be used, exit if one isnt found
		
		blocks = getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize();

		// A direct mirror is sized to the primary alone, with no header sectors added.
		physDev = PhysicalDeviceSelector.configureDirect (
					m_XSANDevicePrimary.getSANBridge(), 
					m_availPDs, rules, blocks, m_XSANDevicePrimary);
		
		// Returns 1 without setting m_strLastErrorMessage.
		if (physDev == null) 
			return 1;
        
		// add the found device
		
		addToDirect(physDev.getDevID());
		m_isExpressConfig = true;
		
		return 0;	  
    }

	public void setDiskSelectionRules(DiskSelectionRules rules) {
		m_rules = rules;
	}
	
	public DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}
	
// ---------------------------------------------------------------------
//
//  public configureMirrorDisk()
// 
//---------------------------------------------------------------------

   public int configureMirrorDisk(DiskSelectionRules rules) {
    	
		int nError = 0;
		
		// Dispatches on the primary's category, not on m_deviceCategory.
		if (SANResourceUtil.isVirtualDevice(m_XSANDevicePrimary.getCategory())) {
			
			nError = configureVirtualMirror(rules) ;
		}
		else {	
			
			nError = configureDirectMirror(rules);			
		}

		return nError;
    }
   
	private boolean hasReplica() {
		
		// m_expandReplica set to false means a remote data set does not count as a replica here.
		return (m_XSANDevicePrimary != null && m_XSANDevicePrimary.getRemoteDataSet() != null && m_expandReplica);
	}
	
	private boolean isReplica() {
		
		// Type 3 is the type getResourceTypeDisplayStr shows as a SAN replica.
		return (m_XSANDevicePrimary != null && m_XSANDevicePrimary.getType() == 3);
	}
   
//-----------------------------------------------------------------------------------------
//
//  public int 
//  saveConfiguredCacheMirror()
//
//-----------------------------------------------------------------------------------------
	
	public int saveConfiguredCacheMirror(Dialog parent) {
		
		int nErrorType = 0;

		// delay the commit of a virtual disk expansion when a replica is involved
		
		if (m_bExpandVirtual && (hasReplica() || isReplica())) {
			// When a replica is involved in an expansion, nothing is written here. m_toBeCommitted
			// makes isMirrorDiskConfigured report true while getCreatedMirrorDisk stays null.
			m_toBeCommitted = true;
			return 0;
		}
		
		int nStatus;
		// m_guisb must be non-null; it is set only when the primary has a SAN bridge. Code 1000
		// means the transaction could not begin, and no dialog is shown.
		nStatus = m_guisb.beginTransaction(0, true, parent, parent.getTitle());
		if (nStatus != 0) {
			return 1000;
		}			
		
	        m_taskInfoList  = new TaskInfo[1];
	        m_taskInfoList[0] = new TaskInfo(1, null, CommonWizardStr.CreateMirror_text);
	        m_taskProcessDlg = new TaskProcessDialog (parent, 
	                                                  parent.getTitle(), 
	                                                  this, m_taskInfoList);
	        m_taskProcessDlg.show();
	        
	        
	        // The status is read after show() returns, and the dialog drives processTask. A failed
	        // task aborts the transaction, and endTransaction is called either way.
	        if (m_taskInfoList[0].m_nStatus != 0) {
	            m_guisb.abort();					
	            
	        }
	        m_guisb.endTransaction();
	        return m_taskInfoList[0].m_nStatus;

	}
	
	int _saveConfiguredCacheMirror() {
		
		int nErrorType = 0;
		XSANBridge san = (XSANBridge)m_guisb.getXNode();
		
		XLocalDataSet mirrorDisk = new XLocalDataSet();	
		mirrorDisk.setType(2);
		
		addPDevSections(mirrorDisk, m_configuredCacheMirror, san, false);

		// The parent is either a disk or a snapshot group, as set by the constructor. A rejected
		// data set gives 106 and leaves m_configuredMirrorDisk null.
		if (m_XParentDisk != null) {
			if (!((IVirtualDevBase)m_XParentDisk.getUserObject()).addCacheMirrorDataSet(mirrorDisk)) nErrorType = 106;
			else m_configuredMirrorDisk = mirrorDisk;
		}
		else {
			if (!((GuiSnapshotGroup)m_xParentGroup.getUserObject()).addCacheMirrorDataSet(mirrorDisk)) nErrorType = 106;
			else m_configuredMirrorDisk = mirrorDisk;
		}
		
        // The type, name and ID are joined with tabs, matching the delimiter passed to
        // formatMessage.
        if (nErrorType == 0)
        	((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(CommonWizardStr.AddMirrorStatusSuccessful_text,
						SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType()) + "\t" + m_XSANDevicePrimary.getName() + "\t" + m_XSANDevicePrimary.getID(), "\t"), 0);
        else
        	((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(CommonWizardStr.AddMirrorStatusFailed_text,
						SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType()) + "\t" + m_XSANDevicePrimary.getName() + "\t" + m_XSANDevicePrimary.getID(), "\t"), 2);

        return nErrorType;
	}
	
	
	public boolean isMirrorDiskConfigured() {
		
		return (m_configuredMirrorDisk != null || m_toBeCommitted);
	}
		
	public Object getCreatedMirrorDisk() {
		
		return m_configuredMirrorDisk;
	}

	/**
	 * infType 1 returns the SAN bridge user object; every other value returns null.
	 */
	public Object getInterface(int infType) {
	
		// return the user object of the SAN bridge
		if (infType == 1 && getSANBridge() != null)
			return getSANBridge().getUserObject();
		
		return null;
	}
	
	private void addPDevSections(XLocalDataSet mirrorDisk, PhysicalDevices selectedPDs, XSANBridge xsb, boolean bExpanded) {
		
		if (xsb == null || mirrorDisk == null || selectedPDs == null) return;
		
		int cacheDiskCategory 		= getDeviceCategory();	
		
		// Category 5 reads exactly two entries, so selectedPDs must hold at least two. The first
		// supplies only the umap header. The second carries the data, starting at sector 0 and
		// sized to the primary.
		if (cacheDiskCategory == 5) {			

			PhysicalDevice phDev = null;
			
			phDev	= (PhysicalDevice)selectedPDs.elementAt(0);

			// xml umap segment:
			XUmapSegment umapSegment = new XUmapSegment();
			umapSegment.setGuid (phDev.getDevID());
			umapSegment.setFirstSector (phDev.getFirstSector());    
			umapSegment.setLastSector (phDev.getFirstSector() + 
									   (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / phDev.getSectorSize().longValue())  - 1);

			mirrorDisk.setUmapSegment(umapSegment);	
			
			// xml pdev section:
			long firstSector =  0L;
			// Example: a 1 GiB primary with 512-byte sectors gives data sectors 0..2097151.
			long lastSector  =  (m_XSANDevicePrimary.getSize() / m_XSANDevicePrimary.getSectorSize() - 1);

		    phDev	 = (PhysicalDevice)selectedPDs.elementAt(1);
		    
		    XPhysicalDev pd  = PhysicalDeviceList.locateDevice(phDev.getDevID(), xsb);

		    XPDevSection dataPDevSection = new XPDevSection ( new DevRange (pd, firstSector, lastSector )); 

		    mirrorDisk.addPDevSection (dataPDevSection);
		}
		else {

			XPDevSection lastSection = null;
			if (bExpanded) lastSection = mirrorDisk.getLastPDevSection();
			
			XPDevSection pdSection = null;
			
			for (int i = 0; i < selectedPDs.size(); i++) {				
				
				PhysicalDevice phdev	= (PhysicalDevice)selectedPDs.elementAt(i);

		        XPhysicalDev pd  = PhysicalDeviceList.locateDevice( 
												phdev.getDevID(), 
												xsb);

		        // In create mode the first segment is split in two. Its first header-size sectors
		        // become the umap segment, and the pdev section starts right after them. Example:
		        // first sector 0 with a header of 2048 sectors gives umap 0..2047 and data from
		        // 2048 to the segment's last sector.
		        if ( !isExpanding() && i == 0)
		        {
					// xml umap segment:
					XUmapSegment umapSegment = new XUmapSegment();
					umapSegment.setGuid (phdev.getDevID());
					umapSegment.setFirstSector (phdev.getFirstSector());    
					umapSegment.setLastSector (phdev.getFirstSector() + 
												   (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / phdev.getSectorSize().longValue())  - 1);
					
					mirrorDisk.setUmapSegment (umapSegment);

		        	pdSection = new XPDevSection ( new DevRange (pd, phdev.getFirstSector().longValue() 
		        			 + (SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / phdev.getSectorSize().longValue()), 
										         phdev.getLastSector().longValue())); 					
		        }
		        else if (lastSection != null && lastSection.getGuid().equals(pd.getGuid()) 
		        		 		&& lastSection.getLastSector() + 1 == phdev.getFirstSector().longValue()) {
				
		        	// Reached only when bExpanded is set. A segment on the same disk that starts
		        	// right after the current last section extends that section instead of adding
		        	// a new one. The continue keeps lastSection on the extended section, so a run
		        	// of contiguous segments keeps merging.
		        	lastSection.setLastSector(phdev.getLastSector());
		        	
					continue;
				}
				else {

			        pdSection = new XPDevSection ( new DevRange (pd, phdev.getFirstSector().longValue(), 
										         phdev.getLastSector().longValue()));
				}
				
				lastSection = pdSection;
				mirrorDisk.addPDevSection (pdSection);
			}
		}
		
	}
	
    public String getDeviceHeaderDisplayInfo()
    {
    	
    	// Header information applies only before the first segment is chosen in create mode;
    	// otherwise the result is empty.
    	if ( m_configuredCacheMirror.size() != 0 || isExpanding())
    		return( "" );
    	else
    	{
    		// With nothing selected, a 512-byte sector size and a start at sector 0 are assumed.
    		int sectorSize = 512;
    		
    		PhysicalDevice phdev = getSelectedPhysicalDevice();
    		if ( phdev != null )
    		    sectorSize = phdev.getSectorSize().intValue();    
    		
    		return( SANResourceUtil.getDeviceHeaderDisplayInfo(getSANBridge(), sectorSize,
    				phdev != null ? phdev.getFirstSector() : new Long(0L)) );
    	}
    }

	protected String getPrimaryResourceTypeStr() {
		
		// Snapshot groups have no resource type, so they get their own label.
		if (m_XParentDisk != null)
			return getResourceTypeDisplayStr(m_XParentDisk.getType());
		else
			return CacheResourceStr.SnapshotGroup_text;
	}
    
	/**
	 * Any type not listed is shown as SAN.
	 */
	public static String getResourceTypeDisplayStr(int type) {
		
		if (type == 2)
			return CommonStr.NAS_text;
		else if (type == 3) 
			return CommonStr.SANReplica_text;
		else if (type == 4) 
			return CommonStr.NASReplica_text;
		else 
			return CommonStr.SAN_text;
	}

	
	public int processTask(TaskInfo info) {		

		if (m_guisb != null) {
			
			
			if (!isExpanding()) 
				m_taskProcessDlg.setDialogText (CommonWizardStr.CreateMirror_text + "    " + m_XSANDevicePrimary.getName() );
			else                 
				m_taskProcessDlg.setDialogText (CommonWizardStr.ExpandSingleResource_text + "    " + m_XSANDevicePrimary.getName());
			
			// Task IDs start at 1, so they index m_taskInfoList at ID - 1.
			// saveConfiguredCacheMirror creates a single task with ID 1.
			m_taskInfoList[info.m_nTaskID-1].m_nStatus = _saveConfiguredCacheMirror();
			
		}
		else {
			
			// Status 101 when the SAN bridge user object is missing.
			m_taskInfoList[info.m_nTaskID-1].m_nStatus = 101;
		}
		
		return m_taskInfoList[info.m_nTaskID-1].m_nStatus;
	}

	public String getErrorMessage(int errorCode) {
		
		return "";
	}
	
	public PhysicalDevices getAvailPDsForExpansion() {
		return m_availPDs;
	}
}
