/*
 * Collects and saves the physical disk space for a SAN server's quorum repository virtual disk,
 * optionally paired with a failover partner. loadDataSource gathers and filters candidate devices,
 * and loadAvailPDs splits them into available and configured lists. Express or manual picks then
 * move sectors between those lists through addToVirtual, which snapshots both lists first so one
 * step can be undone. saveConfiguredSANDevice opens a transaction on both servers and runs a
 * progress dialog that calls back into processTask, which creates the disk, registers it, and
 * pushes its GUID to the partner, rolling back if the partner save fails.
 */
package com.rennonix.ipsan.console.wizard.enablequorum;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.ISelectPhysicalResourcesDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiLogicalResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Acts both as the wizard's data source and as the task processor its own progress dialog calls
 * back into, so m_taskInfoList and m_taskProcessDlg are shared between the code that shows the
 * dialog and processTask.
 */
public class EnableQuorumDataSource extends ConfigDataSource 
									implements ITaskProcessor, ISelectPhysicalResourcesDataSource {
	/**
	 * Mode names compared by setConfigMode; only Express turns on the express flag.
	 */
	protected static final String Express = "Express";
	protected static final String Custom = "Custom";
	XSANBridge m_SANBridge = null;
	XSANBridge m_SANBridgeFO = null;
	PhysicalDevices m_sourcePDs = new PhysicalDevices();				// Available for add to/create vdisk
	PhysicalDevices m_configuredSANDevice = new PhysicalDevices();	// Selected devices for the new vdisk
	PhysicalDevices m_availPDs = new PhysicalDevices();
	/**
	 * Snapshots written by loadDataSource and by backupDeviceInfo before each addToVirtual;
	 * restoreDeviceInfo clones them back to undo the last add.
	 */
	PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice = null;
	long m_lnSelectedSize = 0; // in MB
	boolean m_bNewSelectedPhysicalDevice = true;
	boolean m_bSANDeviceConfigured = false;
	String m_strSANDeviceType = "";
	int m_nSANDeviceOptions = 0;
	/**
	 * Returned by getResourceType and getConfiguredType; since it is not 2, getCreateErrorMessage
	 * picks the non-NAS creation error text.
	 */
	int m_resourceType = 40;	//VirtualDevice.Type
	/**
	 * While true, addToVirtual does not widen the first segment by the device header, because
	 * configureVirtualDevice already counted the header in its sector request.
	 */
	boolean m_isExpressConfig = false;
	DiskSelectionRules m_rules = null;
	String m_strLastErrorMessage = "";
	XVirtualDev m_xvd = null;
	
	GuiSANBridge m_guisb = null;
	GuiSANBridge m_guisbFO = null;
	
	
	/**
	 * Indexed by task ID minus one in processTask and in the disable processor; task IDs here
	 * start at 1, so slot 0 holds the single task.
	 */
	TaskInfo[] m_taskInfoList = null;
	Vector m_createdResources = null;
	String m_strConfigMode = Custom;
	TaskProcessDialog m_taskProcessDlg = null;
		
	/**
	 * Cached by loadAvailPDs and read by getTotalAvailDiskSizeInSectors, so it stays 0 until a
	 * load succeeds.
	 */
	long m_totalAvailSectors = 0;
	/**
	 * A positive value fixes the disk size: isFixedSize turns true, and _getMaxAllowedSize and
	 * getMinAllowedSize both use it.
	 */
	long m_ipstorSizeMB = QUORUM_DISK_SIZE_MB;
	
	/**
	 * physical disk selection criteria
	 */
	int selectionCriteria = 16392;
	static long QUORUM_DISK_SIZE_MB = XmlConfigConst.QUORUM_DISK_SIZE_MB;
	String m_quorumGuidSave = null;								// primary's previous quorum GUID, restored on failure
	
	/**
	 * When true, saving first removes the existing quorum repository instead of checking the
	 * virtual device limit; the constructor clears it if no repository is enabled.
	 */
	boolean m_reconfigure = false;
	boolean m_filterRemote = false;
	
	public EnableQuorumDataSource( XSANBridge sb) {
		this( sb, false);
	}	
	public EnableQuorumDataSource( XSANBridge sb, boolean reconfigure) {
		this( sb, reconfigure, false);
	}
	/**
	 * Caches the GUI bridge object from the server node, which filterPhysicalDevices dereferences;
	 * with a null server it stays null. The default virtual device rules get one extra rule built
	 * from selectionCriteria.
	 */
	public EnableQuorumDataSource( XSANBridge sb, boolean reconfigure, boolean filterRemote) {
		m_reconfigure = reconfigure;
		m_filterRemote = filterRemote;
		m_SANBridge = sb;
		if( m_SANBridge != null) {
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
			if( !m_SANBridge.isQuorumRepositoryEnabled())
				m_reconfigure = false;
		}
		m_rules = DiskSelectionRules.defaultVirtualDeviceRules();
		m_rules.add( new DiskSelectionRule(selectionCriteria,new Long(0), true));
	}

	/**
	 * Call before saving: the partner joins the save transaction and receives the new quorum disk
	 * GUID in its failover secondary settings.
	 */
	public void setFailoverPartner( XSANBridge sb) {
		m_SANBridgeFO = sb;
		if( m_SANBridgeFO != null) {
			m_guisbFO = (GuiSANBridge)m_SANBridgeFO.getUserObject();
		}
	}
	public XSANBridge getSANBridge() {
		return m_SANBridge;
	}

	/**
	 * Loads without forcing a reload, so existing lists are kept unless empty.
	 */
	public int loadDataSource() {
		return loadDataSource(false);
	}
		
	public PhysicalDevices getSourcePDs() {
		return m_sourcePDs;
	}
	
	/**
	 * filter only physical device with capacity >= specified minimum sizeMB
	 * @param sourcePDs
	 */
	public void filterPhysicalDevices( Vector sourcePDs) {
		// Removes in place, dropping null entries, devices the server does not know by GUID, block
		// devices unless globally allowed, and, in single-segment mode with a fixed size, devices
		// too small for the quorum disk plus header.
		if( m_SANBridge == null || sourcePDs == null)
			return;
		PhysicalDevice pd;
		XPhysicalDev xpd;
		int total = sourcePDs.size();
		// Walks backwards so removeElementAt does not shift entries not yet visited.
		for( int i=total-1; i >= 0; i--) {
			pd = (PhysicalDevice)sourcePDs.elementAt( i);
			if( pd == null) {
				sourcePDs.removeElementAt( i);
				continue;
			}
			Debug.out(3L,"filterPhysicalDevices", "pd=" + pd.getDevID() + ", size=" + pd.getSize());
			xpd = m_guisb.xsb.getPhysicalDevByGuid( pd.getDevID());
			if( xpd == null) {
				sourcePDs.removeElementAt( i);
				continue;
			}
			if( xpd.isBlockDevice() && !Global.allowBlockDeviceSelectionForQuorum) {
				sourcePDs.removeElementAt( i);
				continue;
			}
			// filter based on minimum sizeMB if requested
			if( m_ipstorSizeMB <= 0 || !supportSingleSegmentOnly())
				continue;
			// Size is bytes truncated to whole MB, so a device of 10.9 MB counts as 10; for
			// instance with a 10 MB quorum size and a 1 MB header, the device needs at least 11 MB
			// to stay.
			if( pd.getSize()/1024/1024 < m_ipstorSizeMB + WizardUtil.toMB( SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge)))
				sourcePDs.removeElementAt( i);
		}
	}
	
	/**
	 * Rebuilds only when the source list is empty or bReload is set, and then clears both
	 * configured lists as well. Returns 1073 when no candidate survives filtering; otherwise the
	 * same list object becomes m_sourcePDsVirtual, which loadAvailPDs reads through getSourcePDs.
	 */
	public int loadDataSource( boolean bReload) {
		int nErr = 0;
		if( m_sourcePDs.size() == 0 || bReload) {
			m_sourcePDs.removeAllElements();
			findAvailPDs( m_sourcePDs);
			// filter physical once more using more strict rules
			filterPhysicalDevices( m_sourcePDs);
			
			
			// Clones so later splitting of the available list leaves m_sourcePDs as loaded.
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();
			
			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		}
		if( m_sourcePDs.size() == 0)
			nErr = 1073;
		else
			m_sourcePDsVirtual = m_sourcePDs;
		return nErr;
	}

	
	/**
	 * Returns 1073 when there is no source list, else the SANResourceUtil status. On success it
	 * caches the total free sectors and preselects the available segment whose GUID matches the
	 * failover primary's quorum disk; if several segments share that GUID, the last one wins.
	 */
	public int loadAvailPDs() {
		int ret = 0;
		PhysicalDevices srcPDs = getSourcePDs( 1);
		if( srcPDs != null && srcPDs.size() > 0) {
			ret = SANResourceUtil.loadAvailPDs( 
					srcPDs,
					m_SANBridge, 
					m_availPDs, 
					m_availPDsBackup,
					m_configuredSANDevice,
					m_configuredSANDeviceBackup,
					1);
			m_totalAvailSectors = 0;
			if( ret == 0) {
				m_totalAvailSectors = _getTotalAvailDiskSizeInSectors(); 
				String quorumGuid = getFailoverQuorumGuid();
				if( quorumGuid != null) {
					for( int i=0; i < m_availPDs.size(); i++) {
						PhysicalDevice pDev = (PhysicalDevice)m_availPDs.elementAt( i);
						if( pDev.getDevID().equals(quorumGuid)) {
							m_selectedPhysicalDevice = pDev;
							// getOverhead counts the header only while nothing is configured, so
							// the first pick shows its size less the header.
							m_lnSelectedSize =  WizardUtil.toMB( pDev.getSize() - getOverhead());
						}
					}
				}
			}
			return ret;
		}
		return 1073;
	}
	/**
	 * Does nothing; the real save is saveConfiguredSANDevice, which runs the create step through
	 * the progress dialog.
	 */
	public int saveDataSource() {
		return 0;
	}
	
	public void setDiskSelectionRules( DiskSelectionRules rules) {
		m_rules = rules;
	}
	public DiskSelectionRules getDiskSelectionRules() {
		return m_rules;
	}
	protected String getLastErrorMessage() {
		return m_strLastErrorMessage;
	}
	
	/**
	 * Express configuration of virtual device
	 * @return 0 for success, otherwise error
	 */
	public int configureVirtualDevice() {
		// Express path: asks for the fixed quorum size under the current rules.
		return configureVirtualDevice( m_ipstorSizeMB, m_rules);
	}
	
	/**
	 * The sector size comes from the first available segment, or 512 if none. With 10 MB
	 * requested, 512-byte sectors and a 1 MB header, the request is 10×1024×1024/512 + 1048576/512
	 * = 20480 + 2048 = 22528 sectors, then capped at the cached free total. Returns 1073 when the
	 * selector finds nothing, 1061 when the picked segments exceed the server's section limit,
	 * else 0 after adding each segment.
	 */
	int configureVirtualDevice( long requestedMB, DiskSelectionRules rules) {
		long sectorSize = 512; // initial value = 512
		if( m_availPDs.size() > 0) {
			PhysicalDevice pda = (PhysicalDevice)m_availPDs.elementAt( 0);
			sectorSize = pda.getSectorSize().longValue();
		}
		long requestedSectors = requestedMB * 1024 * 1024 / sectorSize + SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge)/sectorSize;
		long totalAvailSectors = getTotalAvailDiskSizeInSectors();
		// allocate the max if exceeded
		if(requestedSectors > totalAvailSectors) {
			requestedSectors = totalAvailSectors;
		}
		PhysicalDevices pdList = null;
		if( pdList == null || pdList.size() == 0) {
			pdList = 
					PhysicalDeviceSelector.configureVirtual( m_SANBridge, m_availPDs, rules, requestedSectors, null, null);
		}
		if( pdList == null || pdList.size() == 0) {
			String strTag = "NoVirtualDeviceFitError_text";
			m_strLastErrorMessage = WizardStr.getString( strTag);
			return 1073;
		}
		// A first segment holding only the header is not counted toward the limit.
		if( getConfiguredPDevSections( pdList) > m_SANBridge.getMaxPDevSections()) {
			m_strLastErrorMessage = 
				SANResourceUtil.getPdevSectionExceedMaximumMessage( m_SANBridge, pdList.size(), 0);
			return 1061;
		}
		m_isExpressConfig = true; // set up transient flag so add to virtual won't respond to filter
		for( int i=0; i < pdList.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)pdList.elementAt( i);
			addToVirtual( pd.getDevID(), pd.getFirstSector(), pd.getSectors());
		}
		m_isExpressConfig = true;
		return 0;
	}
	
	public boolean isExpressConfig() {
		return m_isExpressConfig;
	}
	public void setExpressConfigOff() {
		m_isExpressConfig = false;
	}
	
	/**
	 * Sums configured bytes and subtracts one header; with nothing configured the result is minus
	 * the header size.
	 */
	public long getConfiguredSize() {
		long lnSize = 0;
		for( int i=0; i < m_configuredSANDevice.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			lnSize += pd.getSize();
		}
		return lnSize - SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge);
	}
	
	public long getOverhead() {
		if( m_configuredSANDevice.size() == 0)
			return SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge);
		else
			return 0;
	}
	public long getMaxAllowedSize() {
		return _getMaxAllowedSize();
	}
	
	/**
	 * A fixed size wins; otherwise the free total in MB, capped at the server's per-device
	 * maximum.
	 */
	private long _getMaxAllowedSize() {
		if( m_ipstorSizeMB > 0)
			return m_ipstorSizeMB;
		long lnTotal = getTotalAvailDiskSize();
		if( lnTotal > m_SANBridge.getMAXMB_VDEV())
			lnTotal = m_SANBridge.getMAXMB_VDEV();
		return lnTotal;
	}
	/**
	 * Remaining MB still allowed, never below 0; for example a fixed 10 MB with 4 MB configured
	 * leaves 6. Fixed sizes convert with truncating division, others with WizardUtil.toMB.
	 */
	public long getCurrentMaxAllowedSize() {
		long lnTotal = _getMaxAllowedSize();
		long lnSize = isFixedSize() ? getConfiguredSize() / 1024 / 1024 : WizardUtil.toMB( getConfiguredSize());
		long msize = lnTotal - lnSize;
		return msize > 0 ? msize : 0;
	}
	
	/**
	 * With no available segments it returns false, and getAvailPDsCount also sets the last error
	 * message as a side effect.
	 */
	public boolean isMaxAllowedSizeReached() {
		if( getAvailPDsCount() <= 0)
			return false;
		long lnTotal = _getMaxAllowedSize();
		long lnSize = WizardUtil.toMB( getConfiguredSize());
		return lnSize >= lnTotal;
	}
	
	/**
	 * Requires a non-empty list, since elementAt(0) throws on an empty one. A first entry whose
	 * size equals the header size exactly is left out of the count.
	 */
	private int getConfiguredPDevSections( Vector pdList) {
		int pdevSections = pdList.size();
		PhysicalDevice pdev = (PhysicalDevice)pdList.elementAt(0);
		if( pdev.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge))
			pdevSections--;
		return pdevSections;
	}
	
	public boolean isMaxPdevSectionsReached() {
		return getConfiguredPDevSections( m_configuredSANDevice) >= m_SANBridge.getMaxPDevSections();
	}
	public String getMaxPdevSectionsReachedMessage() {
		return SANResourceUtil.getMAXPdevSectionReachedMessage( m_SANBridge);
	}
	
	public boolean isMinAllowedSizeReached() {
		if( getConfiguredSize() >= getMinAllowedSize())
			return true;
		return false;
	}
	/**
	 * Bytes: the fixed size in MB times 1048576, or 1 MB when no size is fixed.
	 */
	public long getMinAllowedSize() {
		if( m_ipstorSizeMB > 0)
			return m_ipstorSizeMB * 1024 * 1024;
		return 1 * 1024 * 1024;
	}
	/**
	 * Multiplies by 512 whatever the devices' real sector size is.
	 */
	public long getTotalAvailDiskSize() {
		return WizardUtil.toMB( getTotalAvailDiskSizeInSectors() * 512);
	}
	public long getTotalAvailDiskSizeInSectors() {
		return m_totalAvailSectors; 
	}
	/**
	 * Recomputed only from loadAvailPDs; callers read the cached m_totalAvailSectors.
	 */
	private long _getTotalAvailDiskSizeInSectors() {
		long totalSectors = 0;
		for( int i=0; i < m_availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			long currSectors = pd.getSectors(); 
			totalSectors += currSectors;
		}
		return totalSectors;
	}
	
	public void restoreDeviceInfo() {
		m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
		m_configuredSANDevice = (PhysicalDevices)m_configuredSANDeviceBackup.clone();
	}
	
	public PhysicalDevice getSelectedPhysicalDevice() {
		return m_selectedPhysicalDevice;
	}
	/**
	 * Matches on device ID and first sector, so after a split the row is found only while that
	 * segment still starts where it did.
	 */
	public int getSelectedPDRow() {
		if( m_selectedPhysicalDevice != null) {
			return m_availPDs.getPhysicalDeviceIndex(
					m_selectedPhysicalDevice.getDevID(), 
					m_selectedPhysicalDevice.getFirstSector());
		}
		return -1;
	}
	
	/**
	 * A null ID clears the selection and marks the next one as new. Otherwise the segment must
	 * exist in the available list, since its size is read at once. The selected size is recomputed
	 * only when a different device is chosen, so a size the user edited survives reselecting the
	 * same segment.
	 */
	public void setSelectedPhysicalDevice( String strDevID, Long lnFirstSector, boolean bNewSelection) {
		if( strDevID == null) {
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		}
		else {
			PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByFirstSector( strDevID, lnFirstSector);
			long lnSelectedSize = WizardUtil.toMB( pDev.getSize() - getOverhead());
			if( m_selectedPhysicalDevice == null || 
				!SANResourceUtil.isSamePhysicalDevice( pDev, m_selectedPhysicalDevice))
				m_lnSelectedSize = lnSelectedSize;
			m_selectedPhysicalDevice = pDev;
			m_bNewSelectedPhysicalDevice = bNewSelection;
		}
	}
	public void setNewSelectedPhysicalDevice(boolean bNew) {
		m_bNewSelectedPhysicalDevice = bNew;
	}
	public boolean isNewSelectedPhysicalDevice() {
		return m_bNewSelectedPhysicalDevice;
	}
	
	public long getSelectedSize() {
		return m_lnSelectedSize;
	}
	public void setSelectedSize(long lnSize) {
		m_lnSelectedSize = lnSize;
	}
	/**
	 * Uses the raw device size in MB without subtracting the header.
	 */
	public long getMaxSelectedSize() {
		return WizardUtil.toMB( m_selectedPhysicalDevice.getSize());
	}
	
	public int getConfiguredSANDeviceCount() {
		return m_configuredSANDevice.size();
	}

	/**
	 * Also resets m_strLastErrorMessage, setting the no-devices text when the list is empty.
	 */
	public int getAvailPDsCount() {
		m_strLastErrorMessage = "";
		if( m_availPDs.size() == 0) {
			m_strLastErrorMessage = CommonWizardStr.NoPhysicalDevicesForVirtual_text;
			return 0;
		}
		return m_availPDs.size();
	}
		
	public XSANBridge getXSANBridge() {
		return m_SANBridge;
	}
	
	/**
	 * Requires at least one configured segment. The name is the default prefix for the type and
	 * device plus the next virtual device ID, then made unique on the server.
	 */
	public String getResourceName() {
		PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(0);
		String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName( 
				getResourceType(), 
				PhysicalDeviceList.locateDevice( pd.getDevID(), m_SANBridge));
		return XmlUtil.resolveDuplicateResourceName(m_SANBridge, 
				XmlUtil.makeResourceName( defaultResourceNamePrefix, getNextVDevID()));
	}
	
	public int getNextVDevID() {
		return SANResourceUtil.getNextVDevID( m_SANBridge);
	}
	
	/**
	 * Returns 1046 without a server and 3 when the transaction on both servers cannot start.
	 * Otherwise it shows a one-task dialog that calls processTask, ends the transaction after show
	 * returns whatever the outcome, and returns the task's status.
	 */
	public int saveConfiguredSANDevice( Dialog wizardDialog) {
		if( m_SANBridge == null)
			return 1046;
		int ret = 0;
		if(( ret = IPStorServerList.beginTransaction( 
				m_SANBridge, 
				m_SANBridgeFO, 
				60, 
				3, 
				wizardDialog, 
				wizardDialog.getTitle())) != 0)
			return 3;
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo( 1, null, Util.formatMessage(CommonWizardStr.CreateResource_text, "1\t1", "\t"));
		m_taskProcessDlg = new TaskProcessDialog( wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList);
		m_taskProcessDlg.show();
		IPStorServerList.endTransaction( m_SANBridge, m_SANBridgeFO);
		if( m_taskInfoList[0].m_nStatus != 0)
			return m_taskInfoList[0].m_nStatus;
		return 0;
	}
		
	/**
	 * Creates the quorum disk on the server. Reconfigure first removes the old repository; a new
	 * setup is refused with 1028 at the virtual device limit. Returns -1 when nothing is
	 * configured or the disk is not created.
	 */
	private int _saveConfiguredSANDevice() {
		XVirtualDev vdev = null;
		int ret = 0;
		if( m_reconfigure) {
			ret = disableQuorumRepositoryForReconfigure();
			if( ret != 0) {
				m_strLastErrorMessage = Util.formatMessage( 
					CommonWizardStr.ReconfigureQuorumDisableFailed_text, 
					m_SANBridge.getName() + "\t" + m_SANBridgeFO.getName(), "\t");
				if( !IPStorError.isConsoleError( ret))
					m_strLastErrorMessage += "\n" + IPStorError.getRPCError( ret);
				return ret;
			}
		}
		else if( m_SANBridge.getTotalVirtualDevices() >= m_SANBridge.getMaxVDev()) 
			return 1028;
			
		// Only the first configured segment is used, and the disk gets the fixed quorum size
		// constant rather than the size picked in the wizard.
		if( m_configuredSANDevice.size() > 0) {
			PhysicalDevice pDev = null;
			XPhysicalDev xPDev = null;
			int i=0;
			if( i < m_configuredSANDevice.size()) {
				pDev = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
				xPDev = PhysicalDeviceList.locateDevice( pDev.getDevID(), m_SANBridge);
			}
			vdev = 
				GuiUtil.createVDiskByPhysicalDev(
					(GuiSANBridge)m_SANBridge.getUserObject(), 
					xPDev, 
					getDefaultQuorumDiskName(),
					40,
					XmlConfigConst.QUORUM_DISK_SIZE_MB);
			
			/* save primary quorum GUID in case of backup and restored failure
			 */
			if( vdev != null) {
				// Keeps the primary's previous quorum GUID before overwriting it, so a failed
				// partner save can put it back.
				if( m_SANBridge.getFailoverPrimary() != null && xPDev != null) {  
					m_quorumGuidSave = m_SANBridge.getFailoverPrimary().getQuorumDisk(); 
					m_SANBridge.getFailoverPrimary().setQuorumDisk( xPDev.getGuid());
					
				}
				// ret is set to 0 here, so the success status line is the one posted once the disk
				// exists.
				ret = 0;
				XLogicalResources xlr = m_SANBridge.getLogicalResources();
				xlr.setQuorumRepository( vdev);
				if( ret == 0)
					((IConsoleFrame)Global.frame).addStatusInfo( 
							(GuiSANBridge)m_SANBridge.getUserObject(), 
							Util.formatMessage( 
								CommonWizardStr.AddResourceStatusSuccessful_text, 
								getResourceTypeStr() + "\t" + vdev.getName() + "\t" + vdev.getID(), "\t"), 
							0);
				else
					((IConsoleFrame)Global.frame).addStatusInfo( 
							(GuiSANBridge)m_SANBridge.getUserObject(), 
							Util.formatMessage( 
									CommonWizardStr.AddResourceStatusFailed_text, 
									getResourceTypeStr() + "\t" + vdev.getName(), "\t"), 
							2);
		
				if( ret != 0) {
					m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.EnableQuorumResourceFailed_text, m_SANBridge.getName(),"\t");
					if( !IPStorError.isConsoleError( ret))
						m_strLastErrorMessage += "\n" + IPStorError.getRPCError( ret);
				}
				// update failover secondary
				if( ret == 0 && m_SANBridgeFO != null && xPDev != null) {
					// Copies the GUID into the partner's secondary settings and the partition info
					// onto the partner's copy of the device, then saves the partner's
					// configuration.
					m_SANBridgeFO.getFailoverSecondary().setQuorumDisk( xPDev.getGuid());
					XPhysicalDev xpdFO = m_SANBridgeFO.getPhysicalDevByGuid( xPDev.getGuid());
					if( xpdFO != null)
						xpdFO.setIPStorPartition( xPDev.getIPStorPartition());
					ret = GuiUtil.saveServerConfiguration( (GuiSANBridge)m_SANBridgeFO.getUserObject());
					// Rolls back by restoring the saved primary GUID and removing the repository;
					// the message text depends on whether that removal returned 0.
					if( ret != 0) {
						boolean disabled =
							_disableQuorumRepository( true, m_quorumGuidSave) == 0;
							String strMsg = disabled ? 
								CommonWizardStr.UpdateQuorumResource4FailoverRollback_text:
								CommonWizardStr.UpdateQuorumResource4FailoverFailed_text;
						m_strLastErrorMessage = Util.formatMessage( strMsg, 
								m_SANBridge.getName() + "\t" + m_SANBridgeFO.getName(), "\t");
						if( !IPStorError.isConsoleError( ret))
							m_strLastErrorMessage += "\n" + IPStorError.getRPCError( ret);
					}
				}
				
				if( ret != 0)
					return ret;
				return 0;
			}
			else {
				return -1;
			}
		}
		return -1;
	}
	
	public int getResourceType() {
		return m_resourceType;
	}
	public String getResourceTypeStr() {
		return XmlUtil.getResourceTypeDisplayString( m_resourceType);
	}

	/**
	 * Options are stored as bits in one int; option 1 chooses merging in addToVirtual and option 2
	 * is passed through to the merge or add.
	 */
	public void setSANDeviceOption( int nOptionType, int nOptionSetting) {
		m_nSANDeviceOptions = SANResourceUtil.setSANDeviceOption( m_nSANDeviceOptions, nOptionType, nOptionSetting);
	}
	public boolean getSANDeviceOption( int nOptionType) {
		return SANResourceUtil.getSANDeviceOption( m_nSANDeviceOptions, nOptionType);
	}
	public boolean isDiskSegment( String strDevID, Long lnFirstSector, Long Sectors) {
		return SANResourceUtil.isDiskSegment( m_sourcePDs, m_SANBridge, strDevID, lnFirstSector, Sectors);
	}
	
	public long getDeviceFirstSector( PhysicalDevice pDev) {
		return SANResourceUtil.getDeviceFirstSector( pDev, m_SANBridge);
	}
	
	public long getDeviceLastSector(PhysicalDevice pDev) {
		return SANResourceUtil.getDeviceLastSector( pDev, m_SANBridge);
	}
	
	/**
	 * Moves a sector range from an available segment to the configured list. An unknown segment is
	 * logged and ignored with no state change; otherwise both lists are snapshotted first so
	 * restoreDeviceInfo can undo this one step.
	 */
	public void addToVirtual( String strDevID, Long lnStartingSector, Long lnSectors2Add) {
		PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(
				strDevID,
				lnStartingSector);
		if( pDev == null) {
			System.out.println("Unable to find Avail Physical Device - guid=" + strDevID + ", 1stStartingSector=" + lnStartingSector);
			return;
		}
		backupDeviceInfo();

		// The first manual pick grows by the header sectors, capped at the segment: 20480
		// requested plus a 1 MB header at 512-byte sectors gives 22528, cut to 20000 if the
		// segment has only 20000 sectors.
		if( m_configuredSANDevice.size() == 0 && !isExpressConfig()) { 
			long maxSegSectors = pDev.getSectors();
			long reqSectors = lnSectors2Add + SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge) / pDev.getSectorSize().longValue(); 
			if( reqSectors > maxSegSectors){
				reqSectors = maxSegSectors;
			}
			lnSectors2Add = new Long( reqSectors);
		}
		PhysicalDevice newPDev = new PhysicalDevice( pDev);
		newPDev.setFirstSector( new Long( lnStartingSector.longValue()));
		newPDev.setLastSector( new Long( lnStartingSector.longValue() + lnSectors2Add.longValue() - 1));
		
		if( getSANDeviceOption( 1)) 
				SANResourceUtil.mergePD( newPDev, m_configuredSANDevice, getSANDeviceOption( 2));
		else 
			m_configuredSANDevice.add( 
					newPDev, 
					getSANDeviceOption( 2));
		// Split the device to two parts - (first < lnStartingSector  && last > lnStartingSector + lnSectors)
		// 1 - make a copy for the first selection - [first...lnStartingSector-1]
		PhysicalDevice newPDevFirst = null;
		PhysicalDevice newPDevLast = null;
		// Splits the segment around the taken range: segment 0..99999 with start 1000 and 2000
		// sectors configures 1000..2999, leaving 0..999 and 3000..99999 available.
		if( lnStartingSector > pDev.getFirstSector()) {
			newPDevFirst = new PhysicalDevice( pDev);
			newPDevFirst.setLastSector( new Long( lnStartingSector.longValue() - 1));
		}
		// 2 - make a copy for the second selection - [lnStartingSector + lnSectors ... last]
		if( lnStartingSector + lnSectors2Add - 1 < pDev.getLastSector()) {
			newPDevLast = new PhysicalDevice( pDev);
			newPDevLast.setFirstSector( new Long( lnStartingSector.longValue() + lnSectors2Add.longValue()));
		}
		Long lnFirstSector = pDev.getFirstSector();
		// 3 - remove original
		m_availPDs.removePhysicalDevice( strDevID, lnFirstSector);
		// 4 - add left side
		if( newPDevFirst != null) {
			m_availPDs.add( newPDevFirst);
		}
		// 5 - add right side
		if( newPDevLast != null) {
			m_availPDs.add( newPDevLast);
		}
		// 6 - remove others from list - make avail dev list only available for current pick
		int total = m_availPDs.size();
		// Drops segments of other devices so later picks stay on the same device; backwards so
		// removals do not skip entries.
		for( int i=total-1; i >= 0; i--) {
			if( !((PhysicalDevice)m_availPDs.elementAt( i)).getDevID().equals( strDevID))
				m_availPDs.removeElementAt( i);
		}
	}
	
	/**
	 * Builds display info. With library support and a single configured device that has child
	 * devices, it returns the parent followed by its children. Otherwise the first entry's start
	 * moves past the header: first sector 1000, a 1 MB header and 512-byte sectors report 1000 +
	 * 2048 = 3048.
	 */
	public Vector getConfiguredSANDevice() {
		Vector cfgPDs = new Vector();
		// a single device with child devices reports the parent followed by its children
		if( PhysicalDeviceList.m_bSupportLibrary && m_configuredSANDevice.size() == 1) {
        	PhysicalDevice pDev = 
        		(PhysicalDevice)m_configuredSANDevice.elementAt(0);
        	XPhysicalDev xPDev = PhysicalDeviceList.locateDevice( pDev.getDevID(), m_SANBridge);
        	if( PhysicalDeviceList.containsChildDevice( xPDev)) {
	            Vector pdList = PhysicalDeviceList.getChildDevicesMap( xPDev);
	        	cfgPDs.add( pDev.getDeviceInfo());
	            for( int i=0; i < pdList.size(); i++) {
	            	PhysicalDevice cpd = (PhysicalDevice)pdList.elementAt( i);
	            	cfgPDs.add( cpd.getDeviceInfo());
	            }
	    		return cfgPDs;
        	}
		}
		for( int i=0; i < m_configuredSANDevice.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			if( i == 0) {
				PhysicalDevice pdNew = new PhysicalDevice( pd);
				pdNew.setFirstSector(new Long(
					pd.getFirstSector().longValue() + 
					SANResourceUtil.getDeviceHeaderSizeEx( m_SANBridge) / pd.getSectorSize().longValue()));
				cfgPDs.add( pdNew.getDeviceInfo());
			}
			else
				cfgPDs.add( pd.getDeviceInfo());
		}
		return cfgPDs;
	}
	
	public Vector getAvailPDs() {
		Vector availPDs = new Vector();
		for( int i=0; i < m_availPDs.size(); i++) {
			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);
			availPDs.add( pd.getDeviceInfo());
		}
		return availPDs;
	}
	
	public boolean isSANDeviceConfigured() {
		return m_bSANDeviceConfigured;
	}
	public void setSANDeviceConfigured( boolean bConfigured) {
		m_bSANDeviceConfigured = bConfigured;
	}
	public int getConfiguredType() {
		return m_resourceType;
	}
	
	private int findAvailPDs( PhysicalDevices pDevices) {
		return SANResourceUtil.findAvailPDs( m_SANBridge, pDevices, 0, true);
	}
	
	/**
	 * Called at the start of each addToVirtual, so only the most recent add can be undone.
	 */
	void backupDeviceInfo() {	
		m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
		m_configuredSANDeviceBackup = (PhysicalDevices)m_configuredSANDevice.clone();
	}
	/**
	 * ID 1 returns the GUI server object; any other ID, or no server, gives null.
	 */
	public Object getInterface(int id) {
		if( id == 1 && m_SANBridge != null)
			return m_SANBridge.getUserObject();
		return null;
	}
	
	/**
	 * Header info only before anything is configured, using the selected segment's sector size and
	 * first sector, or 512 and 0 with no selection.
	 */
	public String getDeviceHeaderDisplayInfo() {
		if( m_configuredSANDevice.size() == 0) {
			int sectorSize = 512;
			long startSector = 0;
			PhysicalDevice pDev = getSelectedPhysicalDevice();
			if( pDev != null) {
				sectorSize = pDev.getSectorSize();
				startSector = pDev.getFirstSector();
			}
			return SANResourceUtil.getDeviceHeaderDisplayInfo( m_SANBridge, sectorSize, startSector);
		}
		return "";
	}
	
	/**
	 * Reloads the available lists only when the mode changes, before storing it, which also drops
	 * earlier picks; the express flag is on only for Express.
	 */
	protected int setConfigMode( String strSelectedMode) {
		if( !m_strConfigMode.equals( strSelectedMode))
			loadAvailPDs();
		m_strConfigMode = strSelectedMode;
		m_isExpressConfig = false;
		if( m_strConfigMode.equals(Express)) {
			m_isExpressConfig = true;
		}
		return 0;
	}
	
	/**
	 * Uses the ID at index from availIDs when default IDs are requested and enough are available,
	 * else startNumber plus index, e.g. 5 + 2 = 7.
	 */
	String makeBatchResourceName( boolean useDefaultID, Vector availIDs, String strNamePrefix, int startNumber, int count, int index) {
		return XmlUtil.makeResourceName(
				strNamePrefix, 
				useDefaultID && availIDs.size() >= count ? ((Integer)availIDs.elementAt( index)).intValue() : startNumber + index);
	}
	/**
	 * Callback from the dialog opened by saveConfiguredSANDevice; the status is stored back in the
	 * shared task slot so the caller can read it after the dialog closes.
	 */
	public int processTask( TaskInfo currentTaskInfo) {
		m_taskProcessDlg.setDialogText( CommonWizardStr.CreateSingleResource_text + "    " + getDefaultQuorumDiskName());
		m_taskInfoList[ currentTaskInfo.m_nTaskID - 1].m_nStatus = _saveConfiguredSANDevice();
		return m_taskInfoList[ currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}

	public String getErrorMessage(int err) {
		return "";
	}
	/**
	 * Maps known codes to specific texts; any other code gets the generic creation error, with the
	 * RPC error text appended when the code is not a console error.
	 */
	protected String getCreateErrorMessage( int ret) {
		if( ret == 1052)
			return CommonWizardStr.CreateLocalClientForNAS_Error_text;
		if( ret == 1049)
			return CommonWizardStr.AssignResToLocalClientForNAS_Error_text;
		if( ret == 3)
			return CommonStr.BeginTransactionFailed_text;
		if( ret == 1028)
			return Util.formatMessage( 
					CommonStr.MaximumVirtualDevReached_text, 
					String.valueOf( m_SANBridge.getTotalVirtualDevices()) + "\t" + String.valueOf( m_SANBridge.getMaxVDev()), "\t" );
		String errMsg = "";
		errMsg = getResourceType() == 2 ?
				CommonWizardStr.CreateSANDev4NAS_Error_text : CommonWizardStr.CreateSANDev_Error_text;
		if( !IPStorError.isConsoleError( ret))
			errMsg += "\n" + IPStorError.getRPCError( ret);
		return errMsg;
	}
	protected long getMAXMB_VDEV() {
		return m_SANBridge.getMAXMB_VDEV();
	}
	
	protected boolean isFixedSize() {
		return m_ipstorSizeMB > 0;
	}
	
	/**
	 * The fixed size in bytes, or 0 when no size is fixed.
	 */
	protected long getQuorumDiskSize() {
		return m_ipstorSizeMB * 1024 * 1024;
	}
	String getDefaultQuorumDiskName() {
		return XmlUtil.makeQuorumResourceName( m_SANBridge);
	}
	public XVirtualDev getConfiguredQuorumResource() {
		return m_xvd;
	}
	/**
	 * Runs the plain removal in the same shared task slot used by the disable dialog.
	 */
	class disableQuorumProcessor implements ITaskProcessor {
		public disableQuorumProcessor() {
		}
		public int processTask(TaskInfo currentTaskInfo) {
			m_taskInfoList[ currentTaskInfo.m_nTaskID - 1].m_nStatus = 
				_disableQuorumRepository( false, "");
			return m_taskInfoList[ currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		public String getErrorMessage(int err) {
			return "";
		}
		
	}
	/**
	 * Shows a one-task removal dialog. An error box appears only when a parent window is given,
	 * and true is returned only for status 0.
	 */
	public boolean disableQuorumRepository( Frame parentWindow, String strTitle) {
		int ret = 0;
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo( 1, null, CommonWizardStr.DisableQuorumResource_text + "    ");
		m_taskProcessDlg = new TaskProcessDialog( parentWindow, strTitle, new disableQuorumProcessor(), m_taskInfoList);
		m_taskProcessDlg.show();
		ret = m_taskInfoList[0].m_nStatus;
		if( ret != 0 && parentWindow != null) {
			String errMsg = CommonWizardStr.FailedToDisableQuroumResource_text;
			if( !IPStorError.isConsoleError( ret))
				errMsg += "\n" + IPStorError.getRPCError( ret);
			JOptionPane.showMessageDialog( 
					parentWindow,
					errMsg,
					strTitle,
					JOptionPane.ERROR_MESSAGE);
		}
		return ret == 0;
	}
	/**
	 * For recovery, the primary's quorum GUID is first set back to quorumGuid; the repository is
	 * then removed through the GUI logical-resources object and that status is returned.
	 */
	public int _disableQuorumRepository( boolean forRecovery, String quorumGuid) {
		if( forRecovery && m_SANBridge.getFailoverPrimary() != null)
			m_SANBridge.getFailoverPrimary().setQuorumDisk( quorumGuid);
		GuiLogicalResources guilr = (GuiLogicalResources)m_SANBridge.getLogicalResources().getUserObject();
		int ret = guilr.removeQuorumRepository();
		if( !forRecovery && ret != 0) {
			return ret;
		}
	
		return ret;
	}
	/**
	 * Null unless the server, its failover primary and a non-empty quorum disk GUID all exist.
	 */
	String getFailoverQuorumGuid() {
		if( m_SANBridge != null && 
			m_SANBridge.getFailoverPrimary() != null &&
			m_SANBridge.getFailoverPrimary().getQuorumDisk()!= null &&
			!m_SANBridge.getFailoverPrimary().getQuorumDisk().equals(""))
			return m_SANBridge.getFailoverPrimary().getQuorumDisk();
		return null;
	}
		
	
	int disableQuorumRepositoryForReconfigure() {
		return _disableQuorumRepository( false, "");
	}
	
	/**
	 * True while selectionCriteria keeps its initial value; this turns on the minimum-size filter
	 * in filterPhysicalDevices.
	 */
	protected boolean supportSingleSegmentOnly() {
		return selectionCriteria == 16392;
	}
	
	boolean m_hasVirtualPDs = false;
	/**
	 * Source list read by loadAvailPDs, set by loadDataSource or setAvailPDs.
	 */
	PhysicalDevices m_sourcePDsVirtual = new PhysicalDevices();
	
	/**
	 * The category is ignored; one list serves every category.
	 */
	PhysicalDevices getSourcePDs( int category) {
		return  m_sourcePDsVirtual;
	}
	public String getResourceInfo() {
		return "";
	}
	static ImageIcon resIcon = Gallery.getImageIcon("tree_san_resource.gif");
	public ImageIcon getResourceIcon() {
		return resIcon;
	}
	/**
	 * Replaces the source list and reloads the available lists at once; category and resource type
	 * are ignored.
	 */
	public void setAvailPDs(PhysicalDevices availPDs, int category, int resourceType) {
		m_sourcePDsVirtual = availPDs;
		loadAvailPDs();
	}
	public void setHasAvailableDevices(boolean hasDevices, int category, int resourceType) { 
		m_hasVirtualPDs = hasDevices;
	}
	/**
	 * Builds one segment from the device's starting sector to lastSector and makes it the only
	 * source and configured entry. It then saves directly, with no transaction or dialog, and
	 * returns _saveConfiguredSANDevice's status.
	 */
	public int createSIRQuorum( XSANBridge xsb, XPhysicalDev xpd, long lastSector) {
		PhysicalDevice pd = new PhysicalDevice( 
			xpd.getName(),
			xpd.getGeometry().getStartingSector(),
			lastSector,
			xpd.getGeometry().getSectorSize(), 
			xpd.getDeviceTypeString(),
			xpd.getGuid(), 
			xpd.getAdapter(),
			xpd.getChannel(),
			xpd.getSCSI(),
			xpd.getLUN(),
			xpd.getCategory());
		m_sourcePDs.removeAllElements();
		m_sourcePDs.add( pd);
		m_configuredSANDevice.removeAllElements();
		m_configuredSANDevice.add( pd);
		return _saveConfiguredSANDevice();
	}

}
