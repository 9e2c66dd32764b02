/*
 * Backs the hot-zone setup for one existing storage resource. It finds free physical disk ranges
 * on that resource's bridge, lets the caller carve sectors from them into a configured list, and
 * then turns that list into a new hot-zone resource, or in prefetch mode stores prefetch settings
 * on the source instead. Allocation state lives in paired lists, the free pieces and the chosen
 * pieces, each with a one-step backup taken before every change so the last allocation can be
 * undone. Policy values are held in one XHotZonePolicy and prefetch values in one
 * XPrefetchProperties, both filled by setters before saving. Saving runs inside an optional bridge
 * transaction and, when the parent is a Frame or Dialog, through a progress dialog that calls back
 * processTask to do the work.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.UtilStr;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPrefetchProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EnableHotZoneDataSource extends ConfigDataSource implements ITaskProcessor, IHotZonePolicyDataSource
{

    /**
     * Status codes for the save path; ERROR_CREATE_HOTZONE_RESOURCE also selects the message built
     * in setErrorMessageEx.
     */
    public static final int ERROR_ENABLE_HOTZONE				= 90001;
    public static final int ERROR_CREATE_HOTZONE_RESOURCE		= 90002;
	
	
	/**
	 * Bridge of the source resource; size, header and section-limit queries below go through it,
	 * so most methods assume it is non-null.
	 */
	XSANBridge				m_SANBridge							= null;
	XVirtualDev				m_xvdSource							= null;
	/**
	 * Every free piece found by the last scan; it is refilled only by loadDataSource or
	 * initDataSource, so size totals computed from it do not shrink as pieces are allocated.
	 */
	PhysicalDevices			m_sourcePDs							= new PhysicalDevices();
	PhysicalDevices			m_configuredSANDevice				= new PhysicalDevices();	// not UMap - for vdev allocation
	/**
	 * Working copy of the free pieces; addToVirtual removes and splits entries here as sectors
	 * move into m_configuredSANDevice.
	 */
	PhysicalDevices			m_availPDs							= new PhysicalDevices();	// avail for vdev allocation (Not UMap)
	
	/**
	 * One-step undo copies of the two working lists, refreshed by backupDeviceInfo before each
	 * allocation and copied back by restoreDeviceInfo.
	 */
	PhysicalDevices			m_configuredSANDeviceBackup			= new PhysicalDevices();	// not UMap - for vdev allocation
	PhysicalDevices			m_availPDsBackup					= new PhysicalDevices();	// avail for vdev allocation (Not UMap)
	
	PhysicalDevice			m_selectedPhysicalDevice			= null;
	/**
	 * Size chosen for the selected piece, in MB; reset to the piece's maximum only when a
	 * different piece is selected.
	 */
	long					m_lnSelectedSize					= 0l;
	boolean					m_bNewSelectedPhysicalDevice		= true;
	
	// hotzone
	boolean					m_requestTransaction				= true;
	/**
	 * Stays null until _saveConfiguredSANDevice builds the new resource, so hasMirror reports
	 * false before that.
	 */
	XVirtualDev				m_xvdHotZone						= null;
	/**
	 * Created only in initDataSource, so the policy getters and setters need a non-null source at
	 * construction.
	 */
	XHotZonePolicy			m_xhzp;
	/**
	 * Selects the prefetch branch in _saveConfiguredSANDevice and getHotZoneConfigInfo.
	 */
	boolean					prefetchEnabled						= false;
	XPrefetchProperties		m_xpfp								= null;
	
	/**
	 * Single-task list shared with the progress dialog; processTask writes the result into it and
	 * saveConfiguredSANDevice reads it back.
	 */
	TaskInfo[]				m_taskInfoList						= null;
	TaskProcessDialog		m_taskProcessDlg					= null;
	
		
	/**
	 * Values the prefetch getters report while no XPrefetchProperties has been set.
	 */
	static final int		DEFAULT_MAX_CHAINS					= 4;
	static final int		DEFAULT_MAX_READAHEAD				= 512;
	static final int		DEFAULT_READAHEAD					= 64;
	static final int		DEFAULT_CHAIN_TIMEOUT				= 2000;

	
	boolean					m_bSANDeviceConfigured				= false;

	
	/**
	 * Starts at 0 so the first setDeviceCategory(1) counts as a change and loads the free pieces.
	 */
	int						m_deviceCategory					= 0;
	int						m_directDeviceType					= 0;
	int						m_nSANDeviceOptions					= 0;
	int						m_resourceType						= 1;	// SAN, NAS
	
	PhysicalDevices			m_previousSANDevice					= new PhysicalDevices();
	String					m_strPrevSANDeviceName				= "";
	XVirtualDev				m_prevXVirtualDev					= null;
	
	GuiSANBridge			m_guisb								= null;
	SANDeviceList			m_SANDeviceList						= null;

	int						m_nSelectedSANDevID					= -1;

	boolean					m_toBeCommitted						= false;

	
	boolean					m_newHZPolicy						= false;
	boolean					m_isExpressConfig					= false;
	
	/**
	 * Kept for callers through the getter; the allocation methods here take their rules as
	 * parameters instead.
	 */
	DiskSelectionRules		m_rules								= null;
	
	/**
	 * Filled by setErrorMessageEx and by the two direct failure branches of
	 * configureVirtualDevice.
	 */
	String					m_strLastErrorMessage				= "";
	
	/**
	 * Always asks for a transaction when saving; a null source leaves every field at its default.
	 */
	public EnableHotZoneDataSource(XVirtualDev sanDevice) {
		super();
		initDataSource(sanDevice, true);
	}

	

	void initDataSource( XVirtualDev sanDevice, boolean requestTrans ) {
		
		if ( sanDevice == null )
			return;
		
		m_requestTransaction = requestTrans;
		
		m_resourceType = sanDevice.getType();
		m_xvdSource = sanDevice;
	
		m_SANBridge = sanDevice.getSANBridge();
		
		// Because m_deviceCategory starts at 0, this triggers loadAvailPDs(1); the lists it fills
		// are then rebuilt just below from a fresh scan.
		setDeviceCategory( 1 );
		
		// reset hot zone policy
		m_xhzp = new XHotZonePolicy();
		// Policy bound to the source ID; expressHotZoneResourceCreation later replaces it with one
		// whose ID is -1.
		m_xhzp.setVid(m_xvdSource.getID());
		
		
        m_sourcePDs.removeAllElements();
        findAvailPDs(m_sourcePDs);
		// The working list and its backup both start from the full scan, with nothing configured
		// yet.
		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
		m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
		
		m_configuredSANDevice.removeAllElements();
		m_configuredSANDeviceBackup.removeAllElements();

		// m_guisb is needed by the save path and processTask; it stays null when the source has no
		// bridge.
		if ( m_SANBridge != null )
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
	}	
	
	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}
	
	public int loadDataSource() {
		return loadDataSource(false);
	}
	
	/**
	 * Rescans only when nothing was found before or force is set, and a rescan discards any
	 * allocation made so far. Returns 1 when the scan is empty, else 0.
	 */
	public int loadDataSource(boolean force) {
	    int status = 0;
		
		if ( m_sourcePDs.size() == 0 || force  ) {
		    m_sourcePDs.removeAllElements();
		    findAvailPDs(m_sourcePDs);
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
			
			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		}

		if ( m_sourcePDs.size() == 0 )
			status = 1;

		return status;
	}
	
	public int loadAvailPDs(int deviceCategory) {
		int status = 1;
		// SANResourceUtil.loadAvailPDs is reached only when the scan holds at least one piece;
		// otherwise 1 is returned.
		if ( loadDataSource(false) == 0 )
			status = SANResourceUtil.loadAvailPDs(m_sourcePDs, m_SANBridge, m_availPDs, m_availPDsBackup, m_configuredSANDevice, m_configuredSANDeviceBackup, deviceCategory);
		return status;
	}
	
	/**
	 * Nothing is written here; the resource is persisted by saveConfiguredSANDevice.
	 */
	public int saveDataSource() {
		return 0;
	}
	
	public void setDiskSelectionRules(DiskSelectionRules rules) {
		m_rules = rules;
	}

	public DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}
	
	public String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}

	/**
	 * Asks the selector which pieces would hold a hot zone the size of the whole source, without
	 * changing any list here. Needs m_availPDs to be non-empty, since the sector size is read from
	 * its first entry.
	 */
	protected boolean doesThisRuleApply(DiskSelectionRules rules) {
		
		// Calculate the total required size in sectors (consider the header)
		//
		long reqSizeMB = m_xvdSource.getSize() / 1024 / 1024;	// in MB
		long sectorSize = (((PhysicalDevice)m_availPDs.elementAt(0))).getSectorSize().longValue();
		// The byte size is truncated to whole MB first, e.g. 10,737,418,240 bytes gives 10240 MB;
		// with 512-byte sectors that is 20,971,520 sectors, plus the header sectors because the
		// first piece of a new resource carries the header.
		long reqSizeSectors = (reqSizeMB * 1024 * 1024 / sectorSize) + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / sectorSize;
		
		long availSize = getTotalAvailDiskSizeInSectors();
		// Clamped to what the scan found, so an oversized request asks the selector for everything
		// available.
		if ( reqSizeSectors > availSize )
			reqSizeSectors = availSize;
		PhysicalDevices pds = null;
		pds = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, rules, reqSizeSectors, m_xvdSource);

		if (pds == null || pds.size() == 0) {
			return false;
		}
		
		return true;
	}

	/**
	 * Express allocation: asks the selector for pieces covering sizeInMB plus the header and adds
	 * each to the configured list. Returns 0 on success, 1 when nothing is free or nothing fits,
	 * and 116 when the pieces would exceed the bridge's section limit.
	 */
	public int configureVirtualDevice(long sizeInMB, DiskSelectionRules ruleChosen ) {
		PhysicalDevices pds = null;
		long reqSizeSectors = 0;
		int status = 0;
		
		if ( m_availPDs == null || m_availPDs.size() == 0 ) {
			return setErrorMessageEx(1, "", "");
		}
		
		// Calculate the total required size in sectors (consider the header)
		//
		long reqSizeMB = sizeInMB;
		long sectorSize = (((PhysicalDevice)m_availPDs.elementAt(0))).getSectorSize().longValue();
		reqSizeSectors = (reqSizeMB * 1024 * 1024 / sectorSize) + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / sectorSize;
		long availSize = getTotalAvailDiskSizeInSectors();
		if ( reqSizeSectors > availSize ) {
			reqSizeSectors = availSize;
		}

		pds = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, ruleChosen, reqSizeSectors, m_xvdSource);
		if (pds != null && pds.size() != 0) {
			// A first piece exactly the header size is not counted as a section, see
			// getConfiguredPDevSections.
			if ( getConfiguredPDevSections(pds) > m_SANBridge.getMaxPDevSections() ) {
				status = 116;
				// isExpanding is always false here, so the count of existing sections passed is 0.
				m_strLastErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge, pds.size(), isExpanding()?m_xvdHotZone.getPDevSectionCount():0);
				return status;
			}	
			// Must be set before addToVirtual, which adds the header sectors itself only outside
			// express mode; here the header is already inside reqSizeSectors.
			m_isExpressConfig = true;
			for ( int j = 0; j < pds.size(); j++ ) {
				PhysicalDevice pd = (PhysicalDevice)pds.elementAt(j);
				addToVirtual(pd.getDevID(), pd.getFirstSector(), pd.getSectors());
			}
		} else {
			status = 1;
			m_strLastErrorMessage = HotZoneStr.getString("NoVirtualDeviceFitError_text");
		}
		
		return status;
	}

	public boolean isExpressConfig() {
		return m_isExpressConfig;
	}
	
	public void setExpressConfigOff() {
		m_isExpressConfig = false;
	}
	
	
	/**
	 * Configured size less the header, i.e. the part that holds data.
	 */
	public long getDiskSize() {
		return getConfiguredSize() - SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
	}
	
	public long getConfiguredSize() {
		long size = 0;
		for ( int i = 0; i < m_configuredSANDevice.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			size += pd.getSize();
		}
		return size;
	}
	
	/**
	 * The header goes into the first configured piece, so it counts as extra overhead only while
	 * nothing is configured yet.
	 */
	public long getOverhead() {
		if ( m_configuredSANDevice.size() == 0 )
			return SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		return 0;
	}
	
	/**
	 * In MB. Example: 1000 MB free in the scan and 200 MB configured leaves 800, or 300 when the
	 * hot zone has a mirror, which halves the free total first.
	 */
	public long getCurrentMaxAllowedSize() {
		long availableSize = getTotalAvailDiskSize();
		long configuredSize = WizardUtil.toMB(getConfiguredSize());
		return ( hasMirror() ? availableSize/2 : availableSize ) - configuredSize;
	}
	
	public boolean isMaxAllowedSizeReached() {
		
		// With no free pieces left this reports false rather than true.
		if ( getAvailPDsCount() <= 0 )
			return false;

		long totalSizeMB = getTotalAvailDiskSize();
		long configuredSize = getConfiguredSize();
		
		if ( WizardUtil.toMB(configuredSize) >= ( hasMirror() ? totalSizeMB/2 : totalSizeMB ) ) //for MIRROR
			return true;
		return false;
	}

    /**
     * Counts configured pieces as sections, except that a leading piece exactly the header size
     * holds no data and is not counted. Expects pds to have at least one element.
     */
    private int getConfiguredPDevSections(Vector pds) {
    	int configuredPDevSections = pds.size();
    	if (((PhysicalDevice)pds.elementAt(0)).getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)) {
        	configuredPDevSections--;
    	}
    	return configuredPDevSections;
    }

    /**
     * Uses the configured list, so at least one piece must be configured before calling.
     */
    public boolean isMaxPdevSectionsReached() {
    	int configuredPDevSections = getConfiguredPDevSections(m_configuredSANDevice);
    	if (configuredPDevSections >= m_SANBridge.getMaxPDevSections()) {
    		return true;
    	}
    	return false;
	}
	
	public String getMaxPdevSectionsReachedMessage() {
		return SANResourceUtil.getMAXPdevSectionReachedMessage(m_SANBridge);
	}
	public boolean isMinAllowedSizeReached() {
		if ( getConfiguredSize() >= getMinAllowedSize() )
			return true;
		return false;
	}
	
	/**
	 * Compared directly with getConfiguredSize, so it is in that method's unit; 1048576 is
	 * 1024*1024.
	 */
	public long getMinAllowedSize() {
		return 1048576l;
	}
	
	/**
	 * Sums every scanned piece of the current category in MB, rounded per piece by
	 * WizardUtil.toMB; any category other than 1 yields 0.
	 */
	public long getTotalAvailDiskSize() {
		
		if ( getDeviceCategory() != 1 )
			return 0;
			
		long totalSizeMB = 0;
		for ( int i = 0; i < m_sourcePDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
			if ( pd.getCategory().intValue() == getDeviceCategory() ) {
				totalSizeMB += WizardUtil.toMB(pd.getSize());
			}
		}
		return totalSizeMB;
	}

	/**
	 * Same filter as getTotalAvailDiskSize but in sectors; used to clamp requested sector counts.
	 */
	public long getTotalAvailDiskSizeInSectors() {
		
		if ( getDeviceCategory() != 1 )
			return 0;
			
		long totalSizeSectors = 0;
		for ( int i = 0; i < m_sourcePDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice)m_sourcePDs.elementAt(i);
			if ( pd.getCategory().intValue() == getDeviceCategory() ) {
				totalSizeSectors += pd.getSectors();
			}
		}
		return totalSizeSectors;
	}

	public Object getCreatedSANDevice() {
        return m_prevXVirtualDev;
	}

	/**
	 * Undoes only the most recent addToVirtual, since each call overwrites the backup first.
	 */
	public void restoreDeviceInfo() {
		// restore from back up
		m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
		m_configuredSANDevice = (PhysicalDevices)m_configuredSANDeviceBackup.clone();
	}
	
	public PhysicalDevice getSelectedPhysicalDevice() {
		return m_selectedPhysicalDevice;
	}
	
	/**
	 * Index of the selected piece in the working free list, matched by device ID and first sector;
	 * -1 when nothing is selected.
	 */
	public int getSelectedPDRow() {
		if ( m_selectedPhysicalDevice != null ) {
			return m_availPDs.getPhysicalDeviceIndex(
					  m_selectedPhysicalDevice.getDevID()
					, m_selectedPhysicalDevice.getFirstSector());
		}
		return -1;
	}

	/**
	 * A null deviceID clears the selection. Otherwise the piece must exist in m_availPDs, since
	 * its size is read without a null check.
	 */
	public void setSelectedPhysicalDevice(String deviceID
			, Long startingSector
			, boolean isNew) {
		if ( deviceID == null ) {
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		}
		else {
			PhysicalDevice pd = m_availPDs.findPhysicalDeviceByFirstSector(deviceID, startingSector);
			// Example: a 2048 MB piece with nothing configured yet allows 2048 MB less the header,
			// as getOverhead is non-zero only then.
			long maxSize_MB = WizardUtil.toMB(pd.getSize() - getOverhead());
			// Reselecting the same piece keeps a size already entered; switching pieces resets it
			// to the new maximum.
			if ( m_selectedPhysicalDevice == null
					|| ( ! SANResourceUtil.isSamePhysicalDevice(pd, m_selectedPhysicalDevice) ) ) {
				m_lnSelectedSize = maxSize_MB;
			}
			m_selectedPhysicalDevice = pd;
			m_bNewSelectedPhysicalDevice = isNew;
		}
	}

	public void setNewSelectedPhysicalDevice(boolean newSelectedPD) {
		m_bNewSelectedPhysicalDevice = newSelectedPD;
	}

	public boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}
	
	public long getSelectedSize() {
		return m_lnSelectedSize;
	}

	public void setSelectedSize(long selectedSize) {
		m_lnSelectedSize = selectedSize;
	}

	/**
	 * Unlike setSelectedPhysicalDevice this does not subtract the header, and a selection must
	 * exist.
	 */
	public long getMaxSelectedSize() {
		return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
	}

	public int getConfiguredSANDeviceCount() {
		return m_configuredSANDevice.size();
	}

	public int getAvailPDsCount() {
		return m_availPDs.size();
	}
	
	public XVirtualDev getSourceDevice() {
		return m_xvdSource;
	}
	
	public XSANBridge getXSANBridge() {
		return m_SANBridge;
	}

	public int getNextVDevID() {
		return SANResourceUtil.getNextVDevID(m_SANBridge);
	}
	   
	public boolean isDuplicateSANResourceName(String name) {
		return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, name);
	}

	/**
	 * One-shot creation: allocates sizeMB, or getDefaultSize when sizeMB is 0 or less, copies the
	 * given policy onto a fresh one and saves. Failures are shown in a message box and recorded in
	 * the action status.
	 */
	public int expressHotZoneResourceCreation(Component parent, String title, long sizeMB, XHotZonePolicy xhzp) {
		int status = 0;
		
		status = configureVirtualDevice(sizeMB <= 0 ?getDefaultSize() : sizeMB, null);
		if ( status == 0 ) {
	        // The fresh policy has ID -1 rather than the source ID set in initDataSource;
	        // copyHotZonePolicy then fills it from xhzp.
	        m_xhzp = createNewHotZonePolicy();
			XmlUtil.copyHotZonePolicy(xhzp, m_xhzp);
			status = saveConfiguredSANDevice(parent, title);
		}
		
		if ( status != 0 ) {
			JOptionPane.showMessageDialog(parent, getLastErrorMessage(), title, JOptionPane.ERROR_MESSAGE);
			setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
		}
		else {
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
		}
		
		return status;
	}

	/**
	 * The action status is set to error first, so every early return leaves it so; only a zero
	 * result switches it to successful. Returns 101 without a bridge and 1000 when the transaction
	 * cannot begin.
	 */
	public int saveConfiguredSANDevice(Component parent, String title) {
		
		int status = 0;

		setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
		
		if ( m_SANBridge == null )
			return 101;
		
		if ( m_requestTransaction ) {
			status = m_guisb.beginTransaction(0, true, parent, title);
			if ( status != 0 )
				return 1000;
		}
    
		m_taskInfoList = new TaskInfo[1];
		// Task ID 1 maps to index 0 in processTask.
		m_taskInfoList[0] = new TaskInfo(1, null, HotZoneStr.CreateHotZoneResource_text); 
	        	        			
		// The dialog receives this object as its task processor; parents other than Frame or
		// Dialog get the work done directly on this thread.
		if ( parent instanceof Frame ) {
			m_taskProcessDlg = new TaskProcessDialog( (Frame)parent, title, this, m_taskInfoList );    			
		}
		else if ( parent instanceof Dialog ) {
			m_taskProcessDlg = new TaskProcessDialog( (Dialog)parent, title, this, m_taskInfoList );    			
		}

		status = 0;
		if (m_taskProcessDlg != null) {
			m_taskProcessDlg.show();
			// Result is read from the entry that processTask writes.
			status = m_taskInfoList[0].m_nStatus;
		}
		else {  
			status = _saveConfiguredSANDevice(m_guisb);
		}
    	        	        		
		// The transaction is ended before any abort, and abort runs on failure whether or not a
		// transaction was requested.
		if ( m_requestTransaction ) {
			m_guisb.endTransaction();
		}
		if ( status != 0 ) {
			m_guisb.abort();
		}
		
		if ( status == 0 ) {
			setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);
		}

		return status;
	}


	
	/**
	 * Does the creation. In prefetch mode it only stores prefetch settings; otherwise it converts
	 * the configured pieces into a local data set and asks the source's user object to create the
	 * hot-zone resource from it. Returns 0 on success or ERROR_CREATE_HOTZONE_RESOURCE with the
	 * RPC error text as message.
	 */
	private int _saveConfiguredSANDevice( GuiSANBridge guisb )
	{
		int		status = 1;
		XLocalDataSet localDataSet = null;
    	boolean enableHotZone = true;
    	
    	if ( prefetchEnabled )
    		// this is the path of enabling prefetch 
    		return enablePrefetch(guisb);
    	
    	if ( enableHotZone ) {
    		
    		// Convert m_configureSANDevice into a LocalDataSet
            XPDevSection sect_prev = null;
            localDataSet = null;
            localDataSet = new XLocalDataSet();
            localDataSet.setType(1);
            
            //
            for (int i = 0; i < m_configuredSANDevice.size(); i++)
    		{
        		XPhysicalDev pdev = null;	// Physical Device		
        		PhysicalDevice pd = null;	// Physical Device
        		DevRange 	  ln   =null;		// Linear chunk
    			pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
   				pdev = null;
    			pdev = PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);

    			// For category 1 the first piece is split: its leading header sectors become the
    			// umap segment and the rest the first data range. Example: a 16-sector header and
    			// a piece covering sectors 0 to 999 give segment 0 to 15 and range 16 to 999.
    			if ( i == 0 && getDeviceCategory() == 1 )
    			{	// the first physical device (part) contains the vdev header
    				// Constructing the XUmapSegment body
    				XUmapSegment umapSeg = null;
    				umapSeg = new XUmapSegment( );
    				umapSeg.setGuid( pd.getDevID() );
    				umapSeg.setFirstSector( pd.getFirstSector() );	// inclusive
	    			long lastSec = pd.getFirstSector()+SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue()-1;
    				umapSeg.setLastSector( lastSec );	// inclusive
    				localDataSet.setUmapSegment( umapSeg );
    				
    				// Constructing the DevRange
    				ln = new DevRange( pdev, lastSec+1, pd.getLastSector().longValue() );
    			} 
    			else {
            		// A piece on the same device that starts right after the previous section
            		// extends it instead of adding a section, e.g. 16..999 then 1000..1999 becomes
            		// 16..1999; this includes the section made from the first piece.
            		if ( sect_prev != null
            				&& sect_prev.getGuid().equals(pdev.getGuid())
            				&& sect_prev.getLastSector()+1 == pd.getFirstSector().longValue() ) {
            			// previous section and this section forms a linear chunk
            			sect_prev.setLastSector(pd.getLastSector());
            			continue;
            		}
            		else
        				ln = new DevRange( pdev, pd.getFirstSector().longValue(), pd.getLastSector().longValue() );
	           	}
           		// sect_prev must be the section just added so the next pass can test adjacency
           		// against it.
           		sect_prev = new XPDevSection( ln );
              	localDataSet.addPDevSection(sect_prev);
    		}

        	// construct the hot zone resource
            XVirtualDev xvdNew = new XVirtualDev( 1 );

			// vdev configured from LocalDataSet
			xvdNew.setName( m_xvdSource.getDefaultHotZoneResourceName() );
            xvdNew.addLocalDataSet( localDataSet );

            xvdNew.setType(20);
        
			// The source's policy and flags are set before the create call and stay as set if it
			// fails.
			m_xvdSource.setHotZonePolicy( m_xhzp );
			m_xvdSource.setHotZoneEnabled( true );
			m_xvdSource.setPrefetchEnabled( false );
	    
            m_xvdHotZone = xvdNew;
			
			// m_xvdHotZone is already assigned, so later queries such as hasMirror see the new
			// resource even when creation fails.
			status = ((IVirtualDev)m_xvdSource.getUserObject()).createHotZoneResource(m_xvdHotZone);
			
			// Status level 0 goes with the success line and 2 with the failure line.
			if ( status == 0 ) {
				((IConsoleFrame)Global.frame).addStatusInfo( m_guisb
						, Util.formatMessage( HotZoneStr.AddHotZoneResourceStatusSuccessful_text
								, SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t")
							, 0);
			}
			else
			{
				((IConsoleFrame)Global.frame).addStatusInfo( m_guisb
						, Util.formatMessage( HotZoneStr.AddHotZoneResourceStatusFailed_text
								, SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t")
							, 2);
			}
    	
			if ( status != 0 )
				return setErrorMessageEx(ERROR_CREATE_HOTZONE_RESOURCE, IPStorError.getRPCError(status), "");
    	}
       
		
        // Reached only on success; isHotZoneDeviceConfigured and getConfiguredType depend on this
        // flag.
        setSANDeviceConfigured(true);
        
        status = 0; 
        
		return status;
	}

	/**
	 * The free pieces are reloaded only when the category actually changes; any category other
	 * than 1 also switches express mode off.
	 */
	public void setDeviceCategory(int itemState) {
		if ( itemState != m_deviceCategory )
			loadAvailPDs(itemState);
		m_deviceCategory = itemState;
		if ( m_deviceCategory != 1 ) {
			m_isExpressConfig = false;
		}
	}

	public void setDeviceCategory(String strItemState) {
		setDeviceCategory(XmlUtil.getCategory(strItemState));
	}

	public int getDeviceCategory() {
		return m_deviceCategory;
	}

	public String getDeviceCategoryStr() {
		return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
	}

	public void setResourceType(int itemState) {
		m_resourceType = itemState;
	}

	public void setResourceType(String strItemState) {
		setResourceType(XmlUtil.getResourceType(strItemState));
	}

	public int getResourceType() {
		return m_resourceType;
	}

	/**
	 * Codes 3, 4 and 2 have their own labels; every other code, including 1, is shown as SAN.
	 */
	public String getResourceTypeStr() {
		if ( m_resourceType == 3 )
			return CommonStr.SANReplica_text;
		else if ( m_resourceType == 4 )
			return CommonStr.NASReplica_text;
		else if ( m_resourceType == 2 )
			return CommonStr.NAS_text;
		else
			return CommonStr.SAN_text;
	}
	

	public void setSANDeviceOption(int flag, int on_off) {
		m_nSANDeviceOptions = SANResourceUtil.setSANDeviceOption(m_nSANDeviceOptions, flag, on_off);
	}

	public boolean getSANDeviceOption(int flag) {
		return SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, flag);
	}

	public boolean isDiskSegment(String guid, Long FisrtSector, Long lastSector) {
		return SANResourceUtil.isDiskSegment(m_sourcePDs, m_SANBridge, guid, FisrtSector, lastSector);
	}

    public long getDeviceFirstSector(PhysicalDevice pd) {
        return SANResourceUtil.getDeviceFirstSector(pd, m_SANBridge);
    }

	public long getDeviceLastSector(PhysicalDevice pd) {
        return SANResourceUtil.getDeviceLastSector(pd, m_SANBridge);
    }

	/**
	 * Moves numSectors sectors starting at FisrtSector from the free piece found for devID into
	 * the configured list and puts any remainder back as free pieces. An unknown piece is reported
	 * on the console and leaves the lists and backup unchanged.
	 */
	public void addToVirtual(String devID, Long FisrtSector, Long numSectors) 
	{
		PhysicalDevice pd = m_availPDs.findPhysicalDeviceByStartingSector(devID, FisrtSector);
		if ( pd == null )
		{
			System.out.println("Unable to find Avail Physical Device - guid="+devID+", 1stStartingSector="+FisrtSector);
			return;
		}
		
		// Backup is taken only after the piece is found, so a failed lookup keeps the previous
		// undo point.
		backupDeviceInfo();	// save back up

		// For the first piece outside express mode the caller's count excludes the header, so the
		// header sectors are added here, capped at the piece's size. Example: 2048 sectors plus a
		// 16-sector header gives 2064, cut to 2000 if the piece has only 2000 sectors.
		if (m_configuredSANDevice.size() == 0 && ! isExpressConfig()  ) // sector and the entire physical device
		{	// Considering the header
			long numTotalSectorInDevice=pd.getSectors();	// PhysicalDevice of Total size.
			long numReqSectorForType = numSectors
					+ SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue();
			numSectors = new Long((numReqSectorForType>numTotalSectorInDevice)?numTotalSectorInDevice:numReqSectorForType);
		}

		PhysicalDevice pdSrc = new PhysicalDevice(pd);
		pdSrc.setFirstSector(new Long(FisrtSector.longValue()));
		pdSrc.setLastSector(new Long(FisrtSector.longValue() + numSectors.longValue() - 1));
		// Option 1 merges the new range into the configured list instead of a plain add; option 2
		// is passed through to both the merge and the add.
		if (getSANDeviceOption(1)) {
			SANResourceUtil.mergePD(pdSrc, m_configuredSANDevice, getSANDeviceOption(2));
		} else {
			m_configuredSANDevice.add(pdSrc, getSANDeviceOption(2));
		}
				
		// calculate remaining physical device part	
		PhysicalDevice pdLeft = null;
		// Example: taking sectors 1000 to 2999 from a free piece 0 to 9999 leaves a left piece 0
		// to 999 and a right piece 3000 to 9999; a range at one end leaves one remainder, and a
		// whole piece leaves none.
		if ( FisrtSector.longValue() > pd.getFirstSector().longValue() ){
			pdLeft = new PhysicalDevice(pd);
			pdLeft.setLastSector(new Long(FisrtSector.longValue() - 1));
		}
		PhysicalDevice pdRight = null;
		if ( FisrtSector.longValue() + numSectors.longValue() - 1 < pd.getLastSector().longValue()){
			pdRight = new PhysicalDevice(pd);
			pdRight.setFirstSector(new Long(FisrtSector.longValue() + numSectors.longValue()));
		}
					
		Long origFisrtSector= pd.getFirstSector(); 
		// The original piece is removed by its own first sector, which may differ from
		// FisrtSector, before the remainders are added back.
		m_availPDs.removePhysicalDevice(devID, origFisrtSector);
		if ( pdLeft != null )
			m_availPDs.add(pdLeft);
		if ( pdRight != null )
			m_availPDs.add(pdRight);

	}
	
	/**
	 * Rows for display. With library support, a single configured device that has child devices is
	 * shown as itself plus its children; otherwise each configured piece is listed, the first one
	 * for category 1 starting after its header sectors so the header is not shown as data.
	 */
	public java.util.Vector getConfiguredSANDevice( ) 
	{
		Vector deviceInfo = new Vector();
		if (PhysicalDeviceList.m_bSupportLibrary)
        {
            if(m_configuredSANDevice.size()==1)
            {
                PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(0);
                XPhysicalDev pdev = PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);
                if(PhysicalDeviceList.containsChildDevice(pdev))
                {
                    Vector childVec = PhysicalDeviceList.getChildDevicesMap(pdev);
                    deviceInfo.add(pd.getDeviceInfo());
                    for(int i=0; i < childVec.size(); i++){
                        deviceInfo.add(((PhysicalDevice)childVec.elementAt(i)).getDeviceInfo());
                    }
                    return deviceInfo;
                }
            }
        }
        PhysicalDevice uMapDevice = null;
        for (int i = 0; i < m_configuredSANDevice.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			if ( i == 0 && getDeviceCategory() == 1 )
			{
				uMapDevice = new PhysicalDevice( pd );
				
   				uMapDevice.setFirstSector( new Long(
   								pd.getFirstSector().longValue() 
   								+ SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/pd.getSectorSize().longValue() ));

				deviceInfo.add(uMapDevice.getDeviceInfo());
			}
			else
				deviceInfo.add(pd.getDeviceInfo());
		}
    	return deviceInfo;
	}	
	
	public java.util.Vector getAvailPDs( ) 
	{
		Vector availDevice = new Vector();
		for (int i = 0; i < m_availPDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			availDevice.add(pd.getDeviceInfo());
		}

		return availDevice;
	}

	public boolean isHotZoneDeviceConfigured() {
		return m_bSANDeviceConfigured;
	}

	public void setSANDeviceConfigured(boolean deviceConfigured) {
		m_bSANDeviceConfigured = deviceConfigured;
	}

	/**
	 * Returns 0 until the resource is saved; for category 2 it also resets m_resourceType to 1 as
	 * a side effect.
	 */
	public int getConfiguredType()
	{
		if (isHotZoneDeviceConfigured())
		{
			if (getDeviceCategory() == 2)
				m_resourceType = 1;
			return m_resourceType;
		}
		else
			return 0;
	}
	
	/**
	 * Both mirror accessors return null until m_xvdHotZone exists and has a mirror, so never
	 * before saving.
	 */
	public PhysicalDevices getAvailPDsForMirror() {
		if ( hasMirror() )
			return m_availPDs;
		else
			return null;
	}

	public PhysicalDevices getConfiguredExpandedPrimary() {
		if ( hasMirror() )
			return m_configuredSANDevice;
		else
			return null;
	}

	public boolean hasMirror() {
		if ( m_xvdHotZone != null )
			return m_xvdHotZone.hasMirror();
		else
			return false;
	}
	
	private int findAvailPDs(PhysicalDevices pdAvail)
    {
	    int status = 1;
	    status = SANResourceUtil.findAvailPDs(m_SANBridge, pdAvail, 1, false);
	    return status;
    }

	
	/**
	 * Overwrites the single backup; called at the start of each allocation.
	 */
	void backupDeviceInfo() {
		// save back up
		m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
		m_configuredSANDeviceBackup = (PhysicalDevices)m_configuredSANDevice.clone();

	}

	/**
	 * Only type 1 is answered, with the bridge's user object; any other type, or no bridge, gives
	 * null.
	 */
	public Object getInterface(int type) {
		
		if ( type == 1
				&& m_SANBridge != null  )
			return m_SANBridge.getUserObject();
		else
			return null;
	}

  	/**
  	 * Header details are shown only before the first piece is configured; without a selection a
  	 * 512-byte sector and offset 0 are assumed.
  	 */
  	public String getDeviceHeaderDisplayInfo()
    {
		if ( m_configuredSANDevice.size() == 0 ) {
			int sectorSize = 512;
			long partitionOffset = 0;
			PhysicalDevice pd = getSelectedPhysicalDevice();
			
			if ( pd != null ) {
				sectorSize = pd.getSectorSize().intValue();
				partitionOffset = pd.getFirstSector();
			}
			
			return SANResourceUtil.getDeviceHeaderDisplayInfo(m_SANBridge, sectorSize, partitionOffset);
		}
		else
			return "";
    }

  	/**
  	 * Writes straight into m_xhzp; the two setters below update subsets of the same fields.
  	 */
  	public void setHotZonePolicy(int zoneSize, String zoneSizeUnit,
			int readWeight, int iOWeight, int monitorInterval,
			String intervalUnit) {
		m_xhzp.setZoneSize(zoneSize);
		m_xhzp.setZoneSizeUnit(zoneSizeUnit);
		m_xhzp.setReadWeight(readWeight);
		m_xhzp.setIOWeight(iOWeight);
		m_xhzp.setMonitorInterval(monitorInterval);
		m_xhzp.setIntervalUnit(intervalUnit);
	}
  	
  	public void setHZSizeNIntervalPolicy(int zoneSize, String zoneSizeUnit
  			, int monitorInterval, String intervalUnit) {
		m_xhzp.setZoneSize(zoneSize);
		m_xhzp.setZoneSizeUnit(zoneSizeUnit);
		m_xhzp.setMonitorInterval(monitorInterval);
		m_xhzp.setIntervalUnit(intervalUnit);
  	}
  	
  	public void setHotZoneAccessPolicy(int readWeight, int iOWeight) {
		m_xhzp.setReadWeight(readWeight);
		m_xhzp.setIOWeight(iOWeight);
  	}

  	/**
  	 * The size is formatted with the default locale's digit grouping.
  	 */
  	public String getResourceInfo() {
    	DecimalFormat numberFormat = (DecimalFormat)DecimalFormat.getInstance();
		String serverInfo = Util.formatMessage(HotZoneStr.ResourceInfo_text
				, getResourceTypeStr()+"\t"+m_xvdSource.getName()+"\t"+numberFormat.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");	

		return serverInfo;
    }
	
  	/**
  	 * In prefetch mode the summary describes prefetch settings instead; otherwise one line each
  	 * for zone size, read weight, I/O weight and monitor interval under a heading.
  	 */
  	protected String getHotZoneConfigInfo() {
  		
  		if ( prefetchEnabled )
  			return getPrefetchPropertiesInfo();
  		
  		String strHZConfigInfo = "";
    	
    	String strHotZone = HotZoneStr.HotZonePolicy_text;

    	strHZConfigInfo = "";
    	
		strHZConfigInfo = strHZConfigInfo + strHotZone + "\n"; 

		String strZoneSize = Util.formatMessage(HotZoneStr.ZoneSize_text
			, String.valueOf(m_xhzp.getZoneSize())+"\t"+m_xhzp.getZoneSizeUnit(),  "\t");
		strHZConfigInfo = strHZConfigInfo  + strZoneSize + "\n"; 
		
		String strReadWeight = Util.formatMessage(HotZoneStr.ReadWeight_text
				, XmlUtil.getReadWeightStr(m_xhzp.getReadWeight()),  "\t");
		strHZConfigInfo = strHZConfigInfo  + strReadWeight + "\n"; 

		String strIOWeight = Util.formatMessage(HotZoneStr.IOWeight_text
				, XmlUtil.getIOWeightStr(m_xhzp.getIOWeight()),  "\t");
		strHZConfigInfo = strHZConfigInfo  + strIOWeight + "\n"; 

		String strMonitorInterval = Util.formatMessage(HotZoneStr.MonitorInterval_text
				, String.valueOf(m_xhzp.getMonitorInterval())+"\t"+m_xhzp.getIntervalUnit(),  "\t");
		strHZConfigInfo = strHZConfigInfo  + strMonitorInterval + "\n"; 

		return strHZConfigInfo;
  	}

	
	/**
	 * Default size is 20% of the source, at least 1 MB and at most the free total less the header.
	 * Example: a 10240 MB source gives about 2048 MB; the division by 100 comes first, so the byte
	 * count is truncated before scaling.
	 */
	protected long getDefaultSize() {
		long availableSize = getTotalAvailDiskSize();
		long sizeMB = WizardUtil.toMB((m_xvdSource.getSize()/100)*20);	// 20% of Primary size
		// check min and max size
		if ( sizeMB < 1 )
			sizeMB = 1;
		sizeMB = sizeMB < availableSize - WizardUtil.toMB(getOverhead()) ?sizeMB :availableSize - WizardUtil.toMB(getOverhead());
		return sizeMB;
	}

	public boolean isMultipleJoin() {
		return false;
	}

	private int setErrorMessage(int status) {
		return setErrorMessageEx(status, "", "");
	}

	/**
	 * Builds m_strLastErrorMessage for a status and returns that same status so callers can return
	 * it directly; unknown codes clear the message.
	 */
	private int setErrorMessageEx(int status, String strParam1, String strParam2) {
		switch ( status ) {
		case ERROR_CREATE_HOTZONE_RESOURCE:
			m_strLastErrorMessage = Util.formatMessage(HotZoneStr.UnableToCreateHotZoneResource_text
					, XmlUtil.getResourceTypeStr(m_resourceType)+"\t"+strParam1+"\t"+strParam2, "\t");
			break;
		case 1:
			m_strLastErrorMessage = CommonWizardStr.NoDevice_text;
			break;
		case 1000:
			m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
			break;
		default:
			m_strLastErrorMessage = "";
			break;
		}
		return status;
	}
	  
    XHotZonePolicy createNewHotZonePolicy() {
    	XHotZonePolicy xhzp = new XHotZonePolicy();
    	xhzp.setVid(-1);	// it is not associate with any resource yet.
    	return xhzp;
    }
    
	public boolean hasNewPolicy() {
		return m_newHZPolicy;
	}
	
	public void setHasNewPolicy(boolean newPolicy) {
		m_newHZPolicy = newPolicy;
	}

	public long getMAXMB_VDEV(){
		return m_SANBridge.getMAXMB_VDEV();
	}

    /**
     * Callback from the progress dialog. Task IDs start at 1, so the result slot is ID minus 1;
     * without the bridge's GUI object the task fails with 101.
     */
    public int processTask(TaskInfo taskInfo) {	
	
    	if ( m_guisb != null ) {
    		// isExpanding is always false here, so the dialog text is always set to the creation
    		// label plus the source name.
    		if ( ! isExpanding() )
    			m_taskProcessDlg.setDialogText(HotZoneStr.CreateHotZoneResource_text+"    "+m_xvdSource.getName() );
    		m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = _saveConfiguredSANDevice(m_guisb);
    	}
    	else {
    		m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = 101;
    	}

		return m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus;	
    }    
    
    public String getErrorMessage(int transState) {
    	// not support this method
		return "";
      }


	public boolean isExpanding() {	// not support this method
		return false;
	}
	
	public int getZoneSize() {
		return m_xhzp.getZoneSize();
	}

	public String getZoneSizeUnit() {
		return m_xhzp.getZoneSizeUnit();
	}

	public int getReadWeight() {
		return m_xhzp.getReadWeight();
	}

	public int getIOWeight() {
		return m_xhzp.getIOWeight();
	}

	public int getMonitorInterval() {
		return m_xhzp.getMonitorInterval();
	}

	public String getIntervalUnit() {
		return m_xhzp.getIntervalUnit();
	}

	/**
	 * Turning prefetch off discards the stored properties, so the getters fall back to the
	 * defaults.
	 */
	public void setPrefetch(boolean option) {
		prefetchEnabled = option;
		if ( ! prefetchEnabled )
			m_xpfp = null;
	}
	
	public boolean isPrefetchEnabled() {
		return prefetchEnabled;
	}

    public void setPrefetchProperties(int maxChains
    									, int maxReadahead
    									, int readahead
    									, int chainTimeout) {
    	
    	if ( m_xpfp == null )
    		m_xpfp = new XPrefetchProperties();

        // The prefetch ID is the source ID plus 3000000, written as 3000001 - 1.
        m_xpfp.setVid(m_xvdSource.getID()+3000001-1);	

        m_xpfp.setMaxChains(maxChains);
        // Example: a readahead of 64 is stored as 128 and the getters halve it back to 64.
        m_xpfp.setMaxReadahead(maxReadahead*2);	// convert to number of sector
        m_xpfp.setReadahead(readahead*2);	// convert to number of sector
        m_xpfp.setChainTimeout(chainTimeout);
	}

	public XPrefetchProperties getPrefetchProperties() {
		return m_xpfp;
	}
	
	public int getMaxChains() {
		if ( m_xpfp == null )
			return DEFAULT_MAX_CHAINS;
		return m_xpfp.getMaxChains();
	}

	public int getMaxReadahead() {
		if ( m_xpfp == null )
			return DEFAULT_MAX_READAHEAD;
		return m_xpfp.getMaxReadahead()/2;
	}

	public int getReadahead() {
		if ( m_xpfp == null )
			return DEFAULT_READAHEAD;
		return m_xpfp.getReadahead()/2;
	}

	public int getChainTimeout() {
		if ( m_xpfp == null )
			return DEFAULT_CHAIN_TIMEOUT;
		return m_xpfp.getChainTimeout();
	}

	protected String getPrefetchPropertiesInfo() {
	  		
  		String strPrefetchProperties = "";
  		
    	String strHotZone = HotZoneStr.PrefetchProperties_text;

    	strPrefetchProperties = "";
    	
    	strPrefetchProperties = strPrefetchProperties + strHotZone + "\n"; 

		String strMaxChains = Util.formatMessage(HotZoneStr.MaxChains_text
				, String.valueOf(getMaxChains()), "\t");
		strPrefetchProperties = strPrefetchProperties  + strMaxChains + "\n"; 
		
		String strMaxReadahead = Util.formatMessage(HotZoneStr.MaxReadahead_text
				, String.valueOf(getMaxReadahead()), "\t");
		strPrefetchProperties = strPrefetchProperties  + strMaxReadahead + "\n"; 

		String strReadahead = Util.formatMessage(HotZoneStr.Readahead_text
				, String.valueOf(getReadahead()), "\t");
		strPrefetchProperties = strPrefetchProperties  + strReadahead + "\n"; 

		String strChainTimeout = Util.formatMessage(HotZoneStr.ChainTimeout_text
				, Util.convertMilliSecondsToStr(getChainTimeout()), "\t");
		strPrefetchProperties = strPrefetchProperties  + strChainTimeout + "\n"; 

		return strPrefetchProperties;
  	}

	
	/**
	 * Allocates 1 MB through the express path to test whether a hot zone fits; nothing is saved,
	 * but on success the pieces stay in the configured list and express mode stays on.
	 */
	public boolean createDummyHotZoneResource() {
		
		int status = -1;
		
		// need at least 1MB for HZ resource
		long sizeMB = 0x01;
		
		// Compared in MB; for any category other than 1 the total is 0 and this returns false.
		if ( getTotalAvailDiskSize() < sizeMB )
			return false;
		
		status = configureVirtualDevice(sizeMB, null);

		if ( status == 0 ) {
			return true;
		}
		
		return false; 
 
	}

    /**
     * Stores prefetch settings on the source and turns its hot zone off. With remote XML it sends
     * the whole bridge XML over RPC under the prefetch ID, committing on 0 and aborting on a
     * non-zero result or an exception; otherwise the configuration is saved locally and counted as
     * success.
     */
    private int enablePrefetch(GuiSANBridge guisb) {

        int status = -1;
         
        m_xvdSource.setPrefetchProperties(m_xpfp);
        m_xvdSource.setPrefetchEnabled(true);
        m_xvdSource.setHotZoneEnabled(false);	// can not be enable if Prefetch is enabled.

        if(Global.isRemoteXML) {
        	SANHost xport = guisb.getHost();
        	AddVirtualDevArgs args = new AddVirtualDevArgs(xport.getHandle(), m_xpfp.getVid(), GuiUtil.getEntireXML(guisb).getBytes(), 0);
        	try {
				status = xport.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
	        	if(status != 0) {
	        		guisb.abort();
	        	}
	        	else {
	        		guisb.commit();
	        	}
			} catch (Exception e) {
				// The exception becomes an error code so the failure branch below reports it like
				// an RPC status.
				guisb.abort();
				status = IPStorError.getErrorCode(e);
			}
        }
        else {
        	GuiUtil.saveConfiguration(guisb);
        	status = 0;
        }
        
        if ( status == 0 ) {
			((IConsoleFrame)Global.frame).addStatusInfo( guisb
					, Util.formatMessage( HotZoneStr.AddHotZoneResourceStatusSuccessful_text
							, SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t")
						, 0);
        }
		else
		{
			((IConsoleFrame)Global.frame).addStatusInfo( guisb
					, Util.formatMessage( HotZoneStr.AddHotZoneResourceStatusFailed_text
							, SANResourceUtil.getResourceTypeString(m_xvdSource.getType())+"\t"+m_xvdSource.getName()+"\t"+m_xvdSource.getID(), "\t")
						, 2);
			// saveConfiguredSANDevice also aborts after this non-zero result.
			return setErrorMessageEx(ERROR_CREATE_HOTZONE_RESOURCE, IPStorError.getRPCError(status), "");
		}
		
        return 0;
	}

	/**
	 * Splits milliseconds into hours, minutes, seconds and milliseconds, omitting zero parts and
	 * using singular labels for 1. Example: 3,723,004 gives 1 hour 2 minutes 3 seconds 4
	 * milliseconds; 0 gives an empty string.
	 */
	private String toTimeFormatStr(int ms) {
	
		String str = "";
		int nHours = (ms/(60*60*1000));
		int nMinutes = (ms - nHours*(60*60*1000))/(60*1000);
		int nSeconds = (ms - nHours*(60*60*1000) - nMinutes*(60*1000))/(1000);
		int nMS = (ms - nHours*(60*60*1000) - nMinutes*(60*1000) - nSeconds*(1000));
		
		if ( nHours > 0 )
			str += nHours 
			+ " " +(nHours==1?UtilStr.Util_hour_text:UtilStr.Util_hours_text);
		if ( nMinutes > 0 ) {
			if ( str.length() > 0 ) {
				str += " ";
			}
			str += nMinutes 
				+ " " + (nMinutes==1?UtilStr.Util_minute_text:UtilStr.Util_minutes_text);
		}
		if ( nSeconds > 0 ) {
			if ( str.length() > 0 ) {
				str += " ";
			}
			str += nSeconds 
				+ " " + (nSeconds==1?UtilStr.Util_second_text:UtilStr.Util_seconds_text);
		}
		if ( nMS > 0 ) {
			if ( str.length() > 0 ) {
				str += " ";
			}
			str += nMS 
				+ " " + (nMS==1?UtilStr.Util_millisecond_text:UtilStr.Util_milliseconds_text);
		}
		
		return str;
		
	}
	
}
