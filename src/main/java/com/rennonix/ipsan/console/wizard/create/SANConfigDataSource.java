/*
 * Keeps the state of a wizard that creates new storage resources on a server, or expands an
 * existing one. It loads the server's free physical-device segments and tracks which remain
 * available and which have been picked. Picks come from the user through addToVirtual or
 * addToDirect, or from configureVirtualDevice for a requested size. The picks are turned into a
 * data set of sections on an XVirtualDev, which is then added through the server's SAN or NAS
 * resource interface or expanded in place. Saving opens a server transaction and a
 * TaskProcessDialog that is given this object as its ITaskProcessor; processTask then creates one
 * resource, or one resource per batch iteration. Backup copies of the lists let a page undo its
 * picks through restoreDeviceInfo. Expansion of a mirrored or replicated resource can be held back
 * until commitExpansion.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.EndTransactionThread;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANBridgeDataSource;
import com.rennonix.ipsan.console.wizard.common.SANBridgeList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.INASResources;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.ISANResources;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Wizard data source for one resource-creation or expansion session; the same instance serves
 * single, express and batch creation, chosen by m_strConfigMode.
 */
public class SANConfigDataSource extends ConfigDataSource 
								 implements SANBridgeDataSource,
								 			ITaskProcessor
{
	/**
	 * Config-mode values compared by setConfigMode and isBatchMode; Express also turns on
	 * m_isExpressConfig.
	 */
	protected static final String SANRes_Express = "Express";
	protected static final String SANRes_Custom = "Custom";
	protected static final String SANRes_Batch = "Batch";

	/**
	 * Codes returned by setBatchModeInfo alongside m_strLastErrorMessage: requested size too
	 * large, requested count over a limit, or every generated name already taken.
	 */
	static final int INVALID_SIZE = 10000;
	static final int INVALID_COUNT = 10001;
	static final int INVALID_NAME_STARTNUMBER = 10002;
	
	static final boolean DEFAULT_SED_UMAP = true;
	
	XSANBridge m_SANBridge = null;
	XVirtualDev m_XSANDevice = null;
	XFileSystem m_xfs = null;
	/**
	 * Every free segment found on the server; the lists below are cloned or filtered from it, and
	 * loadDataSource only refills it when it is empty or forced.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Segments picked for the resource, in layout order; when creating a resource in category 1,
	 * the first one also holds the device header.
	 */
	PhysicalDevices m_configuredSANDevice = new PhysicalDevices();
	/**
	 * Segments still free for picking; addToVirtual removes a picked range and puts back the
	 * pieces before and after it.
	 */
	PhysicalDevices m_availPDs = new PhysicalDevices();
	/**
	 * Snapshots taken by backupDeviceInfo before each pick, so restoreDeviceInfo can undo the last
	 * change.
	 */
	PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice = null;
	/**
	 * Size in MB shown for the selected segment; setSelectedPhysicalDevice resets it only when a
	 * different segment is chosen.
	 */
	long m_lnSelectedSize = 0;
	boolean m_bNewSelectedPhysicalDevice = true;
	
	/**
	 * Second set of available segments, filled by loadAvailPDs only for category 5 and used when a
	 * selection is made with isSEDResource true.
	 */
	PhysicalDevices m_availPDs4SED = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup4SED = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice4SED = null;
	long m_lnSelectedSize4SED = 0;
	boolean m_bNewSelectedPhysicalDevice4SED = true;
	
	String m_strSANDeviceName = "";
	boolean m_bSANDeviceConfigured = false;
	String m_strSANDeviceType = "";
	int m_deviceCategory = 0;
	int m_directDeviceType = 0;
	int m_nSANDeviceOptions = 0;
	/**
	 * Resource type passed to the server; type 2 takes the NAS branch in _saveConfiguredSANDevice
	 * and picks the NAS error texts.
	 */
	int m_resourceType = 1;
	
	PhysicalDevices m_previousSANDevice = new PhysicalDevices();
	String m_strPrevSANDeviceName = "";
	XVirtualDev m_prevXVirtualDev = null;

	SANDeviceList m_SANDeviceList = null;
	int m_nSelectedSANDevID = -1;
	/**
	 * Lets loadSANDevices load the device list once; later calls return the cached count.
	 */
	boolean bReloadClient = true;
	SANBridgeList m_SANBridgeList = null; 
	boolean m_bExpandVirtual = false;
	/**
	 * Set when saveConfiguredSANDevice defers an expansion; commitExpansion runs only while it is
	 * true and clears it on success.
	 */
	boolean m_toBeCommitted = false;
	long m_lnExpandedSize = 0; 
	/**
	 * When true, addToVirtual does not add room for the device header, because
	 * configureVirtualDevice already counted it in the requested sectors.
	 */
	boolean m_isExpressConfig = false; 
	DiskSelectionRules m_rules = null;
	/**
	 * -1 means no replica; hasReplica tests m_lnTotalSizeOnReplica + m_lnSizeDiff > 0, so with the
	 * default -1 and a difference of 0 it is false.
	 */
	long m_lnTotalSizeOnReplica = -1;
	long m_lnSizeDiff = 0;
	String m_strLastErrorMessage = "";
	boolean m_ioSynchronize;
	String m_mountOptions;
	String m_formatOptions = "";
	XVirtualDev m_xvd = null;
	XVirtualDevConnection m_xvdc = null;
	boolean m_dispSEDUmap = Global.displaySEDUmap;
	/* express mode related */
	long m_requestedSizeMB = 0;
	int m_requestedCount = 0;
	String m_strNamePrefix = "";
	/**
	 * Rows of [Boolean checked, XPhysicalDev] for the whole disks offered in batch mode; rows
	 * start checked and are toggled by selectPhysicalDeviceForAllocation.
	 */
	Vector m_freePDList = new Vector();
	Vector m_selectedSEDs = null;
	Vector m_selectedDirects = null;
	GuiSANBridge m_guisb = null;
	/**
	 * Holds the single task run by the task dialog; processTask reaches it by m_nTaskID - 1 and
	 * stores each result status there.
	 */
	TaskInfo[] m_taskInfoList = null; 
	Vector m_createdResources = null;
	String m_strConfigMode = SANRes_Custom;
	TaskProcessDialog m_taskProcessDlg = null;
	int m_startNumber = 0;
	long m_lnSEDExpSize = 0;
	long m_totalAvailSectors = 0;
	boolean m_reserveSEDInquiry = true;
	boolean m_useDefaultID = true;
	Vector m_availIDs = new Vector();
	boolean m_isEmulex = false;
	XmlUtil.AS400LunType[] m_as400LunTypes = null;
	boolean m_selectingDiskType = false;
	int m_lunType = 0;
	/**
	 * Fixed size in MB from the chosen disk type; when above 0 it pins the maximum, minimum and
	 * default sizes and makes isFixedSize true.
	 */
	long m_ipstorSizeMB = 0;
	static final int COL_SELECTION = 0;
	static final int COL_PD = 1;
	
	public SANConfigDataSource(
		XSANBridge sb,
		int resType)
	{
		// The GuiSANBridge is the bridge's user object and is needed for transactions, status
		// messages and capability checks.
		m_SANBridge = sb;
		m_resourceType = resType;
		if ( m_SANBridge != null )
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		// The disk-type choice is enabled only for resource type 1 on a server that supports an
		// Emulex target; it loads the LUN type table used by getAvailDiskTypes.
		if ( m_SANBridge != null &&
			 m_SANBridge.supportEmulexTarget() && 
			 m_resourceType == 1 ) {
			m_isEmulex = true;
			m_as400LunTypes = XmlUtil.getAS400LunTypes();
		}
	}
	
	public SANConfigDataSource(Vector clientList, int resType)
	{
		// No server is set yet; m_SANBridge and m_guisb stay null until setSelectedSANBridge picks
		// one from this list.
		m_SANBridgeList = new SANBridgeList(clientList);
		m_resourceType = resType;
	}
	
	/**
	 * The system expands the SAN Resource based on some str/rules. This should be
	 * the default
	 * 
	 * @param sd
	 * @param bExpand
	 * @param lnTotal
	 * @param lnDiff
	 */
	public SANConfigDataSource(
		XVirtualDev sd,		
		boolean bExpand,	
		long lnTotal,
		long lnDiff )
	{
		this(sd, bExpand, lnTotal, lnDiff, 0);
	}
	
	/**
	 * 
	 * @param sd
	 * @param bExpand
	 * @param lnTotal
	 * @param lnDiff
	 * @param lnSEDExpSize
	 */
	public SANConfigDataSource(
		XVirtualDev sd,		
		boolean bExpand,	
		long lnTotal,
		long lnDiff,
		long lnSEDExpSize )
	{
		// If bExpand is false or sd is null, the object stays empty: no server, category 0 and
		// isExpanding false.
		if ( !bExpand || sd == null )
			return;

		m_lnTotalSizeOnReplica = lnTotal;
		m_lnSizeDiff = lnDiff;
		m_lnSEDExpSize = lnSEDExpSize;
		m_resourceType = sd.getType();
		m_bExpandVirtual = true;
		this.m_XSANDevice = sd;
		m_SANBridge = sd.getSANBridge();	
		// Since the category moves from 0 to 1, this already runs reloadDevices, filling the lists
		// through loadDataSource; the source list is then rebuilt below from a category 1 lookup.
		setDeviceCategory(1);
		setSANDeviceName(sd.getName());
		m_sourcePDs.removeAllElements();
		
		// Pre-loading the source list makes later loadDataSource(false) calls keep it rather than
		// search again.
		SANResourceUtil.findAvailPDs(m_SANBridge, m_sourcePDs, 1, false);
		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
		m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();	
		if ( m_SANBridge != null )
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
	}

	public XSANBridge getSANBridge()
	{
		return m_SANBridge;
	}
	
	public int loadDataSource()
	{
		return loadDataSource(false);
	}
	
	/**
	 * Rebuilds all lists from the server only when nothing is loaded yet or bForce is set; a
	 * rebuild also drops every pick and its backup. Returns 1 when no free segment exists, 0
	 * otherwise.
	 */
	public int loadDataSource(boolean bForce)
	{
		int ret = 0;

		if ( m_sourcePDs.size() == 0 ||
			 bForce )
		{
			m_sourcePDs.removeAllElements();
			findAvailPDs(m_sourcePDs);
			m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();	
			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		}
		
		if ( m_sourcePDs.size() == 0 )
			ret = 1;

		return ret;
	}
	
	/**
	 * Loads the available lists for a category through SANResourceUtil, starting from the cached
	 * source list; returns 1 when nothing could be loaded, or the helper's status otherwise.
	 */
	public int loadAvailPDs(int category)
	{
		int result = 0;
		
		if ( loadDataSource(false) == 0 )
		{
			result =
				SANResourceUtil.loadAvailPDs(
					m_sourcePDs, 
					m_SANBridge, 
					m_availPDs,
					m_availPDsBackup, 
					m_configuredSANDevice, 
					m_configuredSANDeviceBackup, 
					category);
			if ( result == 0 &&
				 category == 5 )
			{
				/* for SED we need to load another set of variables */
				result =
					SANResourceUtil.loadAvailPDs(
						m_sourcePDs, 
						m_SANBridge, 
						m_availPDs4SED,
						m_availPDsBackup4SED, 
						m_configuredSANDevice, 
						m_configuredSANDeviceBackup, 
						1);
			}
			
			// Cleared first so that categories other than 1 report no available sectors; the total
			// is taken once here and does not shrink as picks are made.
			m_totalAvailSectors = 0;
			if ( result == 0 &&
				 category == 1 )
			{
				m_totalAvailSectors = _getTotalAvailDiskSizeInSectors();
			}
				
		}
		else
		{
			result = 1;
		}
		
		return result;
	}

	public int saveDataSource()
	{
		return 0;
	}
	
	public void setDiskSelectionRules(DiskSelectionRules rules)
	{
		m_rules = rules;
	}
	
	public DiskSelectionRules getDiskSelectionRules()
	{
		return m_rules;
	}
	
	protected String getLastErrorMessage()
	{
		return m_strLastErrorMessage;
	}
	
	/**
	 * Picks segments automatically for reqSize MB and moves them into the configured list through
	 * addToVirtual; returns 0, 1 when nothing fits or the service-enabled device is missing, or
	 * 116 when too many sections would be needed, with m_strLastErrorMessage set.
	 */
	public int configureVirtualDevice(
		long reqSize,
		DiskSelectionRules rules)
	{
		long sectorSize;
		// Sector size comes from the first available segment, or 512 when none is left.
		if ( m_availPDs.size() > 0 )
			sectorSize = ((PhysicalDevice)m_availPDs.elementAt(0)).getSectorSize().longValue();
		else
			sectorSize = 512;
		
		/* convert to sector count */
		long nRequestedSectors = 
			reqSize * 1024 * 1024/sectorSize + 
			(isExpanding() ? 0 : SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/sectorSize);
		
		long lnAvail = getTotalAvailDiskSizeInSectors();
		if ( nRequestedSectors > lnAvail )
		{
			nRequestedSectors = lnAvail;
		}
		
		// A positive m_lnSEDExpSize is a byte limit, so the request is also capped at that many
		// sectors.
		if ( m_lnSEDExpSize > 0 &&
			 nRequestedSectors > (m_lnSEDExpSize/sectorSize) )
			nRequestedSectors = m_lnSEDExpSize/sectorSize;
		
		// Grows the primary service-enabled device by one segment that starts right after its last
		// section; for example, a last sector of 9999 with 2048 requested sectors gives a segment
		// from 10000 to 12047.
		if ( isSEDExpansion() ) 
		{
			/* 
			 * checked by the wizard that the volume has enough space for SEDs. here
			 * validate that the configured space doesn't exceed the max expandable size
			 * nRequestedSectors already adjusted with max expandable size
			 */
			m_configuredSANDevice.removeAllElements();
			XPhysicalDev xpd = m_XSANDevice.getPrimaryServiceEnabledDevice();
			if ( xpd == null )
				return 1;
			XPDevSection lastSec = 
				m_XSANDevice.getPrimaryServiceEnabledDeviceSection();
			if ( lastSec == null )
				return 1;
			
			PhysicalDevice pd = 
				new PhysicalDevice(
					xpd.getName(), 
					new Long(lastSec.getLastSector()+1), 
					new Long(lastSec.getLastSector()+nRequestedSectors),
					new Integer((int)sectorSize),
					xpd.getDeviceTypeString(), 
					xpd.getGuid(), 
					new Integer(xpd.getAdapter()),
					new Integer(xpd.getSCSIAddress().getChannel()), 
					new Integer(xpd.getSCSI()),
					new Integer(xpd.getLUN()), 
					new Integer(xpd.getCategory()));
			m_configuredSANDevice.add(pd);
			m_isExpressConfig = true;
			return 0;
		}
		
        if ( isExpanding() )
        {
            // Capped at half the free sectors when the resource has a mirror that is not
            // service-enabled, matching the halving done in _getMaxAllowedSize.
            if ( hasMirror() && !isSEDMirror()
            		&& nRequestedSectors > lnAvail/2 )
            {
                nRequestedSectors = lnAvail/2;
            }
            
            // A replica caps the request at (total size on replica + size difference) bytes,
            // expressed in sectors.
            if ( m_lnTotalSizeOnReplica	> 0 
            		&& nRequestedSectors > 
            							(m_lnTotalSizeOnReplica + m_lnSizeDiff)/sectorSize )
            {
                nRequestedSectors = (m_lnTotalSizeOnReplica + m_lnSizeDiff)/sectorSize;
            }
        }
        
        PhysicalDevices newCfgd;
        // When expanding, expandDisk is tried first; if its layout together with the existing
        // sections exceeds the server's section limit, configureVirtual lays the request out
        // again.
        if ( isExpanding() )
        {
        	/* assume auto adjust first. expandDisk adjust the nRequestedSectors automatically */
        	newCfgd = 
        		PhysicalDeviceSelector.expandDisk(
        			m_SANBridge, m_availPDs, rules, nRequestedSectors, m_XSANDevice, null,
        			1);
        	if ( newCfgd != null && newCfgd.size() > 0 )
        	{
        		if ( getConfiguredPDevSections(newCfgd) > 
        				m_SANBridge.getMaxPDevSections() )
        		{
    				newCfgd =
    					PhysicalDeviceSelector.configureVirtual(
    						m_SANBridge, m_availPDs, rules, nRequestedSectors, m_XSANDevice);
        		}
        	}
        }
        else
        {
        	/* for create no default size is needed in express mode */
        	newCfgd = 
        		PhysicalDeviceSelector.configureVirtual(
        			m_SANBridge, m_availPDs, rules, nRequestedSectors, m_XSANDevice);
        }	
		
		// An empty result means nothing fits; the message key depends on create versus expand and
		// on resource type 2.
		if ( newCfgd == null || newCfgd.size() == 0 )
		{
			String strKey;
	        if ( isExpanding() )
	        {
	        	strKey = "NoVirtualDeviceFitErrorExp_text";
	        	if ( getResourceType() == 2 )
	            {
	        		strKey = "NoVirtualDeviceFitErrorExp4NAS_text";
	            }
	        }
	        else
	        {
	        	strKey = "NoVirtualDeviceFitError_text";
	        	if ( getResourceType() == 2 )
	            {
	        		strKey = "NoVirtualDeviceFitError4NAS_text";
	            }
	        }
	        m_strLastErrorMessage = WizardStr.getString(strKey);
			return 1;
		}
		// Each configured segment after merging is one section, and the server caps their number;
		// expansion counts the existing sections too.
		if ( getConfiguredPDevSections(newCfgd) > 
				m_SANBridge.getMaxPDevSections() )
		{
			m_strLastErrorMessage = 
				SANResourceUtil.getPdevSectionExceedMaximumMessage(
					m_SANBridge, 
					newCfgd.size(),
					isExpanding() ? 
						m_XSANDevice.getPDevSectionCount() : 0);
			return 116;
		}
		        
        // Set before the loop so that addToVirtual does not add header room a second time to the
        // first segment.
        m_isExpressConfig = true;
		// Each chosen segment goes through addToVirtual, which also splits the matching free
		// segment and keeps the backups current.
		for ( int i = 0; i < newCfgd.size(); i++ )
		{
			PhysicalDevice pd = (PhysicalDevice)newCfgd.elementAt(i);
			addToVirtual(
				pd.getDevID(),
				pd.getFirstSector(),
				pd.getSectors());
		}
		
		m_isExpressConfig = true;
        return 0;
	}

	public boolean isExpressConfig()
	{
		return m_isExpressConfig;
	}
	
	public void setExpressConfigOff()
	{
		m_isExpressConfig = false;
	}
	
	/**
	 * Returns bytes picked so far; when creating, the header bytes held by the first segment are
	 * not counted as usable size.
	 */
	public long getConfiguredSize()
	{
		long total = 0;
		for ( int i = 0; i < m_configuredSANDevice.size(); i++ )
		{
			total += 
				((PhysicalDevice)m_configuredSANDevice.elementAt(i)).getSize();
		}

		return
			total -
			((isExpanding()) ? 0 : SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge));
	}	

	/**
	 * The header only shows as overhead while creating and before the first segment is picked;
	 * after that it is already inside the configured size.
	 */
	public long getOverhead()
	{
		if ( !isExpanding() && 
			 m_configuredSANDevice.size() == 0 )
		{
			return SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge);
		}
		
		return 0;
	}
	
	public long getMaxAllowedSize()
	{
		return _getMaxAllowedSize();
	}
	
	/**
	 * Returns MB. A fixed disk-type size wins; otherwise the free size is halved for a
	 * non-service-enabled mirror and then capped by the replica size, the SED expansion limit and
	 * the server's per-device maximum. Example: 10,000 MB free with a mirror gives 5,000, and a
	 * replica total of 3,000 MB lowers it to 3,000.
	 */
	private long _getMaxAllowedSize()
	{
		if ( m_ipstorSizeMB > 0 )
			return m_ipstorSizeMB;
		
		long size = getTotalAvailDiskSize();
		
		if ( hasMirror() && !isSEDMirror() ) 
			size /= 2;

		if ( hasReplica() && 
			 size > WizardUtil.toMB(
				 	m_lnTotalSizeOnReplica + m_lnSizeDiff) )
		{
			size = (m_lnTotalSizeOnReplica + m_lnSizeDiff)/1024/1024;
		}
		
		if ( m_lnSEDExpSize > 0 &&
			 size > WizardUtil.toMB(m_lnSEDExpSize))
			size = WizardUtil.toMB(m_lnSEDExpSize);
		
		if ( size > m_SANBridge.getMAXMB_VDEV() )
			size = m_SANBridge.getMAXMB_VDEV();
			
		return size;	
	}
	
	/**
	 * Remaining MB that may still be picked, never below 0.
	 */
	public long getCurrentMaxAllowedSize()
	{
		long maxLeft =
			_getMaxAllowedSize() - 
			(isFixedSize() ? getConfiguredSize()/1024/1024 : 
							 WizardUtil.toMB(getConfiguredSize()));
		return
			maxLeft > 0 ? maxLeft : 0;
	}
	
	/**
	 * The no-argument getAvailPDsCount also resets m_strLastErrorMessage, setting it when no
	 * segments are left.
	 */
	public boolean isMaxAllowedSizeReached()
	{
		if ( getAvailPDsCount() <= 0 )
			/* no more PDs available */
			return false;
		
		long maxAllowedSize = _getMaxAllowedSize();
			
		return (WizardUtil.toMB(getConfiguredSize()) >= maxAllowedSize) ? true : false;
	}
	
	/**
	 * Counts the sections a configured list would take. When creating, a first segment exactly the
	 * header size becomes the umap segment in _saveConfiguredSANDevice and is not counted; the
	 * list must then hold at least one element. When expanding, the existing sections are added.
	 */
	private int getConfiguredPDevSections(Vector cfgd)
	{
		int count = cfgd.size();
		if ( !isExpanding() )
		{
			/* 
			 * if the first configured PD section is used for disk header dec by 1
			 */
			if ( ((PhysicalDevice)cfgd.elementAt(0)).getSize().intValue() == 
				 SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) )
				count--;
		}
		else
		{
			count += m_XSANDevice.getPDevSectionCount();
		}
		return count;
	}
	
	public boolean isMaxPdevSectionsReached()
	{
		return (getConfiguredPDevSections(m_configuredSANDevice) >= 
			m_SANBridge.getMaxPDevSections());
	}
	
	/**
	 * The expansion message also reports the sections the resource already has and how many are
	 * configured now.
	 */
	public String getMaxPdevSectionsReachedMessage()
	{
		if ( isExpanding() ) 
		{
			return 
				SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(
					m_XSANDevice.getPDevSectionCount(), 
					m_configuredSANDevice.size(), 
					m_SANBridge);
		}
		else
		{
			return
				SANResourceUtil.getMAXPdevSectionReachedMessage(m_SANBridge);
		}
	}
	
	public boolean isMinAllowedSizeReached()
	{
		System.out.println("getConfiguredSize()="+getConfiguredSize() + "  getMinAllowedSize()="+getMinAllowedSize());
		if ( getConfiguredSize() >= getMinAllowedSize() )
			return true;
		return false;
	}
	
	/**
	 * Returns bytes: the fixed disk-type size, else the replica size difference, else 1 MB.
	 */
	public long getMinAllowedSize()
	{
		if ( m_ipstorSizeMB > 0 )
			return m_ipstorSizeMB * 1024 * 1024;
		if ( m_lnSizeDiff > 0 )
			return m_lnSizeDiff;
		return 1024 * 1024;
	}
	
	/**
	 * Returns MB for category 1 only, counting each available sector as 512 bytes.
	 */
	public long getTotalAvailDiskSize()
	{
		if ( getDeviceCategory() != 1 )
			return 0;

		return WizardUtil.toMB(
				(getTotalAvailDiskSizeInSectors() * 512));
	}

	public long getTotalAvailDiskSizeInSectors()
	{
		if ( getDeviceCategory() != 1 )
			return 0;
		
		return m_totalAvailSectors;
	}
	
	/**
	 * Sums the sector counts of every currently available segment; loadAvailPDs stores the result
	 * in m_totalAvailSectors.
	 */
	private long _getTotalAvailDiskSizeInSectors()
	{
		long total = 0;
		for ( int i = 0; i < m_availPDs.size(); i++ )
		{
			total += ((PhysicalDevice)m_availPDs.elementAt(i)).getSectors();
		}
		
		return total;
	}
	
	public Object getCreatedSANDevice()
	{
		return m_prevXVirtualDev;
	}
	
	public void restoreDeviceInfo()
	{
		restoreDeviceInfo(false);
	}
	
	/**
	 * Both branches restore the configured list from the same backup; only the list of available
	 * segments differs.
	 */
	public void restoreDeviceInfo(boolean isSEDResource)
	{
		if ( !isSEDResource )
		{
			m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();
			m_configuredSANDevice = (PhysicalDevices)m_configuredSANDeviceBackup.clone();
		}
		else
		{
			m_availPDs4SED = (PhysicalDevices)m_availPDsBackup4SED.clone();
			m_configuredSANDevice = (PhysicalDevices)m_configuredSANDeviceBackup.clone();
		}	
	}
	
	/**
	 * The chosen segment must hold one device header per selected service-enabled device; for
	 * example, three selected devices need three header sizes. Otherwise an error dialog is shown
	 * and false returned.
	 */
	protected boolean validatePhysicalDevForSEDs(
		Dialog owner,
		String strGuid, 
		long offset)
	{
		PhysicalDevice pd = m_availPDs4SED.findPhysicalDeviceByFirstSector(
							strGuid, 
							new Long(offset));
		if ( pd.getSize() < getSelectedSEDCount()*
				SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge))
		{
			String strMessage = 
				Util.formatMessage(
					CommonWizardStr.InsufficientSpaceForVirtualHeader_text,
					pd.getSize().longValue() + "	" + (getSelectedSEDCount()*
						SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)),
					"	");
			JOptionPane.showMessageDialog(
				owner, 
				strMessage, 
				owner.getTitle(), 
				JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Builds one unchecked table row per available segment; a disk split into several free
	 * segments gives several rows, each showing the whole disk's free space.
	 */
	protected Vector getAvailPDsByCategory()
	{
		Vector DisksList = new Vector();
		for ( int i = 0; i < m_availPDs.size(); i++ )
		{
			PhysicalDevice pd = 
				(PhysicalDevice)m_availPDs.elementAt(i);

			XPhysicalDev xpd = 
				m_guisb.xsb.getPhysicalDevByGuid(pd.getDevID());
			
			DisksList.add(getPDRow(xpd, true, false));
		}
		return DisksList;
	}
	
	/**
	 * The selection is a list of GUID strings, stored for category 5 or for direct categories;
	 * getSelectedPDs and the batch creation methods read it back.
	 */
	protected void updateSelectedPDs(Vector selected)
	{
		if ( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
		{
			m_selectedSEDs = selected;
		}
		else if ( XmlUtil.isDirectDevice(getDeviceCategory()) )
		{
			m_selectedDirects = selected;
		}
	}
	
	/**
	 * Row columns are: an optional Boolean check box, name, "adapter : channel : SCSI : LUN", free
	 * MB, free sectors (0 when the sector size is not positive), sector size and GUID.
	 */
	private Vector getPDRow(
		XPhysicalDev xPD, 
		boolean bWithCheckBox,
		boolean checked)
	{
		Vector PDRow = new Vector();
		if ( bWithCheckBox )
		{
			PDRow.add(new Boolean(checked));
		}
		PDRow.add(xPD.getName());
		PDRow.add(xPD.getAdapter() + " : " +
				  xPD.getSCSIAddress().getChannel() + " : " +
				  xPD.getSCSI() + " : " +
				  xPD.getLUN());
		PDRow.add(new Long(WizardUtil.toMB(xPD.getFreeSpace())));
		if ( xPD.getSectorSize() > 0 )
		{		
			PDRow.add(new Long(xPD.getFreeSpace()/xPD.getSectorSize()));
		}
		else
		{
			PDRow.add(new Long(0));
		}
		PDRow.add(new Integer(xPD.getSectorSize()));	
		PDRow.add(xPD.getGuid());
		return PDRow;
	}

	public PhysicalDevice getSelectedPhysicalDevice()
	{
		return getSelectedPhysicalDevice(false);
	}
	
	public PhysicalDevice getSelectedPhysicalDevice(boolean isSEDResource)
	{
		if ( !isSEDResource )
			return m_selectedPhysicalDevice;
		return m_selectedPhysicalDevice4SED;
	}

	public int getSelectedPDRow()
	{
		return getSelectedPDRow(false);
	}
	
	/**
	 * Returns -1 when nothing is selected; otherwise the index of the selected segment in the
	 * matching available list.
	 */
	public int getSelectedPDRow(boolean isSEDResource)
	{
		int row = -1;
		if ( !isSEDResource )
		{
			if ( m_selectedPhysicalDevice != null )
				row =
					m_availPDs.getPhysicalDeviceIndex(
						m_selectedPhysicalDevice.getDevID(), 
						m_selectedPhysicalDevice.getFirstSector());
		}
		else
		{
			if ( m_selectedPhysicalDevice4SED != null )
				row =
					m_availPDs4SED.getPhysicalDeviceIndex(
						m_selectedPhysicalDevice4SED.getDevID(),
						m_selectedPhysicalDevice4SED.getFirstSector());
		}
		return row;
	}
	
	public void setSelectedPhysicalDevice(
		String strPDGuid, 
		Long lStartSector, 
		boolean bNewSelectedPhysicalDevice)
	{
		setSelectedPhysicalDevice(
			strPDGuid,
			lStartSector,
			bNewSelectedPhysicalDevice,
			false);
	}
	
	/**
	 * A null GUID clears the selection and marks the next one as new. Otherwise the segment is
	 * looked up by GUID and first sector, and the displayed size is reset only when it differs
	 * from the current selection, so a size the user typed survives re-selecting the same segment.
	 */
	public void setSelectedPhysicalDevice(
		String strPDGuid, 
		Long lStartSector, 
		boolean bNewSelectedPhysicalDevice,
		boolean isSEDResource)
	{
		if ( !isSEDResource )
		{
			if ( strPDGuid == null )
			{
				m_selectedPhysicalDevice = null;
				m_bNewSelectedPhysicalDevice = true;
			}
			else
			{
				PhysicalDevice tmp = 
					m_availPDs.findPhysicalDeviceByFirstSector(strPDGuid, lStartSector);
				// Before the first pick of a new resource getOverhead returns the header size, so
				// the offered size excludes it.
				long lnSize = 
					WizardUtil.toMB(
						tmp.getSize() - getOverhead());
				
				if ( m_selectedPhysicalDevice == null || 
					 !SANResourceUtil.isSamePhysicalDevice(tmp, m_selectedPhysicalDevice) )
				{
					m_lnSelectedSize = lnSize;
				}
				
				m_selectedPhysicalDevice = tmp;
				m_bNewSelectedPhysicalDevice = bNewSelectedPhysicalDevice;
			}
		}
		else
		{
			if ( strPDGuid == null )
			{
				m_selectedPhysicalDevice4SED = null;
				m_bNewSelectedPhysicalDevice4SED = true;
			}
			else
			{
				PhysicalDevice tmp = 
					m_availPDs4SED.findPhysicalDeviceByFirstSector(strPDGuid, lStartSector);
				// No header overhead is taken off on the category 5 side.
				long lnSize = WizardUtil.toMB(tmp.getSize());
				
				if ( m_selectedPhysicalDevice4SED == null || 
					 !SANResourceUtil.isSamePhysicalDevice(tmp, m_selectedPhysicalDevice4SED) )
				{
					m_lnSelectedSize4SED = lnSize;
				}
				
				m_selectedPhysicalDevice4SED = tmp;
				m_bNewSelectedPhysicalDevice4SED = bNewSelectedPhysicalDevice;
			}
			
		}
	}
	
	public void setNewSelectedPhysicalDevice(boolean bNewSelectedPhysicalDevice)
	{
		setNewSelectedPhysicalDevice(bNewSelectedPhysicalDevice, false);
	}
	
	public void setNewSelectedPhysicalDevice(
		boolean bNewSelectedPhysicalDevice,
		boolean isSEDResource)
	{
		if ( !isSEDResource )
			m_bNewSelectedPhysicalDevice = bNewSelectedPhysicalDevice;
		else
			m_bNewSelectedPhysicalDevice4SED = bNewSelectedPhysicalDevice;
	}
	
	public boolean isNewSelectedPhysicalDevice()
	{
		return m_bNewSelectedPhysicalDevice;
	}

	public long getSelectedSize()
	{
		return m_lnSelectedSize;
	}

	public void setSelectedSize(long lnSize)
	{
		m_lnSelectedSize = lnSize;
	}

	/**
	 * Requires a selected segment; returns its whole size in MB.
	 */
	public long getMaxSelectedSize()
	{
		return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
	}

	public int getConfiguredSANDeviceCount()
	{
		return m_configuredSANDevice.size();
	}

	/**
	 * Returns the number of available segments and, when none are left, stores a message matching
	 * the category. Category 5 also needs at least one segment on its second list.
	 */
	public int getAvailPDsCount()
	{
		m_strLastErrorMessage = "";
		if ( getAvailPDsCount(false) == 0 )
		{
			if ( m_deviceCategory == 5 )
			{
				m_strLastErrorMessage = 
					CommonWizardStr.NoPhysicalDevicesForServiceEnabled_text;
			}
			else if ( m_deviceCategory == 2 )
			{
				m_strLastErrorMessage = 
					CommonWizardStr.NoPhysicalDevicesForDirect_text;
			}
			else
			{
				m_strLastErrorMessage = 
					CommonWizardStr.NoPhysicalDevicesForVirtual_text;
			}
				
			return 0;
		}
		
		if ( getDeviceCategory() == 5 &&
			 getAvailPDsCount(true) == 0 )
		{
			m_strLastErrorMessage = 
				CommonWizardStr.NoPhysicalDevicesForUMAP_text; 
			return 0;
		}

		return getAvailPDsCount(false);
	}
	
	public int getAvailPDsCount(boolean isSEDResource)
	{
		int ret = 0;
		if ( !isSEDResource )	 
			ret = m_availPDs.size();
		else
			ret = m_availPDs4SED.size();
		return ret;
	}

	public XVirtualDev getXSANDevice()
	{
		return m_XSANDevice;
	}
	
	public XSANBridge getXSANBridge()
	{
		return m_SANBridge;
	}
	
	public boolean isExpanding()
	{
		return m_bExpandVirtual;
	}

	/**
	 * Requires at least one configured segment; the default name comes from the first segment's
	 * device and the next device ID, then is changed if it duplicates an existing name.
	 */
	public String getResourceName()
	{
		PhysicalDevice pd = (PhysicalDevice)m_configuredSANDevice.elementAt(0);
		String sanResName = XmlUtil.getDefaultResourceName(
								getResourceType(),
								PhysicalDeviceList.locateDevice(
									pd.getDevID(), 
									m_SANBridge));
		return XmlUtil.resolveDuplicateResourceName(
			    	m_SANBridge,
			    	XmlUtil.makeResourceName(sanResName, getNextVDevID()));
	}
	
	public int getNextVDevID()
	{
		return SANResourceUtil.getNextVDevID(m_SANBridge);
	}
	
	public boolean isDuplicateSANResourceName(String newName)
	{
		return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, newName);
	}

	public boolean isFailoverSetup()
	{
		return m_guisb.getFailoverPartner() != null;
	}
	
	public boolean isDuplicateNASResNameOfFailoverPair(String newName)
	{
		if ( !m_guisb.hasNASFO() )
			return false;
		
		return 
			SANResourceUtil.isDuplicateSANResourceName(
				m_guisb.getLoggedInFailoverPartner(),
				newName);
	}
	
	/**
	 * An expansion with a mirror, or with a replica and more configured than the size difference,
	 * is only recorded here and sent later by commitExpansion. Otherwise returns 101 with no
	 * server, 1000 when the transaction cannot start, or the task's status; on failure the
	 * transaction is aborted before it is ended.
	 */
	public int saveConfiguredSANDevice(Dialog owner)
	{
		if ( m_bExpandVirtual &&
			 (hasMirror() || (hasReplica() &&
			 				  getConfiguredSize() > m_lnSizeDiff)) )
		{
			m_lnExpandedSize = getConfiguredSize();
			setSANDeviceConfigured(true);
			m_toBeCommitted = true;
			return 0;
		}
		
		if ( m_SANBridge == null )
		{
			return 101;
		}
		
		/* begin transaction */
		if ( m_guisb.beginTransaction(
				0, true, owner, owner.getTitle()) != 0 )
		{
			return 1000;
		}

		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = 
			new TaskInfo(
				1, 
				null, 
				CommonWizardStr.CreateResource_text);
		m_taskProcessDlg = 
			new TaskProcessDialog(
				owner, 
				owner.getTitle(), 
				this, 
				m_taskInfoList);
		
		// The task status is read as soon as show returns.
		m_taskProcessDlg.show();
		/* check the result of the current task */
		if ( m_taskInfoList[0].m_nStatus != 0 )
		{
			/* failed, abort transaction */
			m_guisb.abort();
			m_guisb.endTransaction();
			return m_taskInfoList[0].m_nStatus;
		}
		
		m_guisb.endTransaction();
		return 0;
	}
	
	/**
	 * Turns m_configuredSANDevice into server objects and creates or expands the resource. Returns
	 * 111 or 204 when the server's virtual or SAN device limit is already reached on create, the
	 * server's status otherwise, and on success records the device in m_prevXVirtualDev.
	 */
	private int _saveConfiguredSANDevice()
	{
		int ret = 0;
		XVirtualDev vDev = null;
		
		boolean bCreateDevice = true;
		XPhysicalDev pdevSED = null;
		
		if ( !m_bExpandVirtual && 
			 m_SANBridge.getTotalVirtualDevices() >= m_SANBridge.getMaxVDev() )
		{
			/* maximum number of virtual device reached */
			return 111;
		}

		if ( !m_bExpandVirtual && bCreateDevice )
		{
			if ( m_SANBridge.getTotalSANDevices() >= m_SANBridge.getMaxSANDev() )
			{
				/* maximum number of SAN devices reached */
				return 204;
			}
		}
		
		if ( bCreateDevice )
		{
			XLocalDataSet dataset = null; 
			
			if ( !m_bExpandVirtual )
			{
				dataset = new XLocalDataSet();
				dataset.setType(1);
			}
			else
			{
				vDev = m_XSANDevice;
				dataset = vDev.getPrimaryDataSet();
			}
	
			XPDevSection pds = null;
			if ( m_bExpandVirtual )
			{
				// When expanding, new segments that continue the last existing section extend it
				// instead of adding a section.
				pds = dataset.getLastPDevSection();
			}
			
			for ( int i = 0; i < m_configuredSANDevice.size(); i++ )
			{
				PhysicalDevice pDevice = 
					(PhysicalDevice)m_configuredSANDevice.elementAt(i);
				XPhysicalDev pDev = 
					PhysicalDeviceList.locateDevice(pDevice.getDevID(), m_SANBridge);
				
				DevRange da = null;
				
				// Every segment becomes a section, except the first one on create in category 1 or
				// 5, which supplies the umap segment holding the header.
				if ( i > 0 || 
					 m_bExpandVirtual || 
					(getDeviceCategory() != 1 &&
					 getDeviceCategory() != 5) )
				{
					// A segment starts a new section unless it is on the same device and begins
					// right after the previous section's last sector.
					if ( pds == null ||
						!pds.getGuid().equals(pDev.getGuid()) ||
						 (pds.getLastSector() + 1) != pDevice.getFirstSector().longValue() )
					{
						// On create in category 5 with inquiry reservation on and supported, the
						// device of a later segment is recorded and its GUID set on the new
						// resource.
						if ( !m_bExpandVirtual && 
							 getDeviceCategory() == 5 &&
							 supportSEDInquiry() && m_reserveSEDInquiry &&
							 i > 0 )
							pdevSED = pDev;
						
						da = 
							new DevRange(
								pDev, 
								pDevice.getFirstSector().longValue(),
								pDevice.getLastSector().longValue());
						pds = new XPDevSection(da);
						dataset.addPDevSection(pds);
					}
					else
					{
						pds.setLastSector(pDevice.getLastSector().longValue());
					}					
				}
				else
				{
					// the first section holds the device header as the umap segment
					XUmapSegment umapSeg = new XUmapSegment();
					umapSeg.setGuid(pDevice.getDevID());
					umapSeg.setFirstSector(pDevice.getFirstSector());
					// The umap segment covers just the header; for example, with a 16-sector
					// header starting at sector 0 it ends at 15 and the data section starts at 16.
					long lastSector = pDevice.getFirstSector() + 
										SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/
										pDevice.getSectorSize().longValue() -
										1;
					umapSeg.setLastSector(lastSector);
					dataset.setUmapSegment(umapSeg);
					// In category 5 the first segment is only the header, as built by configureSED
					// and createNextSEDResource, so no data section follows from it.
					if ( getDeviceCategory() == 5 )
						continue;
					da = 
						new DevRange(
							pDev, 
							lastSector + 1,
							pDevice.getLastSector().longValue());
					pds = new XPDevSection(da);
					dataset.addPDevSection(pds);
				}
			}
			
			if ( !m_bExpandVirtual )
			{
				// For category 2 the resource takes the picked device's own category, stored by
				// addToDirect.
				int category = 
					(getDeviceCategory() == 2) ?
					m_directDeviceType : 
					getDeviceCategory();
				vDev = new XVirtualDev(category);
				vDev.setName(m_strSANDeviceName);
				vDev.addLocalDataSet(dataset);
				vDev.setType(m_resourceType);	
				if ( pdevSED != null )
					vDev.setSEDPDGuid(pdevSED.getGuid());
				vDev.setLunType(m_lunType);
				m_xvd = vDev;
				
				ret = 0;
				
				// Requires setNASFileSystem to have set m_xfs. The mount point is set from the
				// server and device before attaching, then m_xfs is replaced by the device's clone
				// with an empty mount point for any later resource.
				if ( m_resourceType == 2 )
				{
					m_xfs.setMountPoint(
						NasGuiUtil.getMountPath(
							(GuiSANBridge)m_SANBridge.getUserObject(),
							vDev));
					vDev.setFileSystem(m_xfs);		
					m_xfs = vDev.cloneFileSystem();
					m_xfs.setMountPoint("");
					
					// now add to NAS resources
    				INASResources sanSys = 
    					((INASResources)m_SANBridge.getNASResources().getUserObject());
    				int sanDevRet = sanSys.addVirtualDevEx(vDev);
    				
    				if ( sanDevRet != 0 )
    				{
						// One server error code, matched by its hex text, is reported as 122; any
						// other nonzero code passes through.
						if ( Integer.toHexString(sanDevRet).compareTo("80260105") == 0 )
    					{
    						ret = 122;
    					}
    					else
    					{
    						ret = sanDevRet;
    					}
    				}
				}
				else
				{
    				// now add to SAN resources
    				ISANResources sanSys = 
    					((ISANResources)m_SANBridge.getSANResources().getUserObject());
    				ret = sanSys.addVirtualDev(vDev); 
				}
				
    			// Level 0 is used for the success status line and 2 for the failure one.
    			if ( ret == 0 )
    			{
        			((IConsoleFrame)Global.frame).addStatusInfo(
        					(GuiSANBridge)m_SANBridge.getUserObject(),
        					Util.formatMessage(
        							CommonWizardStr.AddResourceStatusSuccessful_text,
        							getResourceTypeStr() +	"	" +
        							vDev.getName() + "	" + vDev.getID(),
        							"	"),
        							0 );
    			}
    			else
    			{
        			((IConsoleFrame)Global.frame).addStatusInfo(
            				(GuiSANBridge)m_SANBridge.getUserObject(),
                			Util.formatMessage(
            				        CommonWizardStr.AddResourceStatusFailed_text,
            				        getResourceTypeStr() + "	" +
            				        vDev.getName(),
            						"	"),
                			2 );    				
    			}
			}
			else
			{
				int status = 0;	
				// The new sections were already added to the existing data set above, so expanding
				// only asks the server to apply them.
				ret = ((IVirtualDev)vDev.getUserObject()).expandVirtualDev();
				
				if ( ret == 0 )
				{
	       			((IConsoleFrame)Global.frame).addStatusInfo(
	       					(GuiSANBridge)m_SANBridge.getUserObject(),
	       					Util.formatMessage(
	       							CommonWizardStr.ExpandResourceStatusSuccessful_text,
	       							SANResourceUtil.getResourceTypeString(vDev.getType()) + "	" +
	       							vDev.getName() + "	" + vDev.getID(),
	       							"	"),
	       							0);
				}
				else
				{
	       			((IConsoleFrame)Global.frame).addStatusInfo(
	       					(GuiSANBridge)m_SANBridge.getUserObject(),
	       					Util.formatMessage(
	       							CommonWizardStr.ExpandResourceStatusFailed_text,
	       							SANResourceUtil.getResourceTypeString(vDev.getType()) + "	" +
	       							vDev.getName() + "	" + vDev.getID(),
	       							"	"), 
									2 );    				
		    	}
				
			}
		}
		
		if ( ret != 0 )
			return ret;
		
		setSANDeviceConfigured(true);
		
		m_prevXVirtualDev = vDev;
		
		// After a new category 1 resource, the picks are kept as the previous device for summary
		// pages, the name is cleared and the lists reload from the server for the next resource.
		if ( !m_bExpandVirtual &&
			 getDeviceCategory() == 1 )
		{
			m_sourcePDs.removeAllElements();
			m_availPDs.removeAllElements();
		
			m_previousSANDevice = (PhysicalDevices)m_configuredSANDevice.clone();
			m_configuredSANDevice.removeAllElements();
			
			m_strPrevSANDeviceName = m_strSANDeviceName;
			m_strSANDeviceName = "";
			loadDataSource();
		}
		
		return ret;
	}

	public void setSANDeviceName(String strSANDeviceName)
	{
		this.m_strSANDeviceName = strSANDeviceName;
	}

	public String getSANDeviceName()
	{
		return m_strSANDeviceName;
	}
	
	/**
	 * Lists reload only when the category actually changes; express mode is cleared in every case.
	 */
	public void setDeviceCategory(int category)
	{
		boolean bChanged = ( category != m_deviceCategory );
		m_deviceCategory = category;
		if ( bChanged )
			reloadDevices(category);
		m_isExpressConfig = false;
	}

	public void setDeviceCategory(String category)
	{
		setDeviceCategory(XmlUtil.getCategory(category));
	}

	public int getDeviceCategory()
	{
		return m_deviceCategory;
	}

	public String getDeviceCategoryStr()
	{
		return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
	}
	
	protected String getDeviceCategoryDisplayStr()
	{
		return SANResourceUtil.getDeviceCategoryDisplayStr(m_deviceCategory);
	}
	
	public void setResourceType(int resourceType)
	{
		m_resourceType = resourceType;
	}

	public void setResourceType(String resourceType)
	{
		setResourceType(XmlUtil.getResourceType(resourceType));
	}
	
	public int getResourceType()
	{
		return m_resourceType;
	}
	
	public String getResourceTypeStr()
	{
		return XmlUtil.getResourceTypeStr(m_resourceType);
	}
	
	public String getPrevSANDeviceName()
	{
		return m_strPrevSANDeviceName;
	}

	public Vector getPrevSANDevice()
	{
		Vector PDevices = new Vector();
		
		for ( int i = 0; i < m_previousSANDevice.size(); i++ )
			PDevices.add(((PhysicalDevice)m_previousSANDevice.elementAt(i)).getDeviceInfo());
			
		return PDevices;
	}

	public void setSANDeviceOption(
		int optionCategory, 
		int nOption)
	{
		m_nSANDeviceOptions = 
			SANResourceUtil.setSANDeviceOption(
				m_nSANDeviceOptions, 
				optionCategory, 
				nOption);
	}

	public boolean getSANDeviceOption(int optionCategory)
	{
		return SANResourceUtil.getSANDeviceOption(
				m_nSANDeviceOptions, 
				optionCategory);
	}
	
	public boolean isDiskSegment(
		String strPDGuid, 
		Long lStartSector, 
		Long lEndSector)
	{
		return
			SANResourceUtil.isDiskSegment(
				m_sourcePDs,
				m_SANBridge,
				strPDGuid,
				lStartSector,
				lEndSector );
	}

	public long getDeviceFirstSector(PhysicalDevice pDevice)
	{
		return
			SANResourceUtil.getDeviceFirstSector(
				pDevice,
				m_SANBridge );
	}

	public long getDeviceLastSector(PhysicalDevice pDevice)
	{
		return
			SANResourceUtil.getDeviceLastSector(
				pDevice,
				m_SANBridge);
	}
	
	/**
	 * A direct resource takes one whole device from sector 0; the available list is emptied,
	 * leaving nothing else to pick, and the device's category is kept for
	 * _saveConfiguredSANDevice.
	 */
	public void addToDirect(String devGuid)
	{
		backupDeviceInfo(false);
		
		PhysicalDevice pDev = 
			m_availPDs.findPhysicalDeviceByStartingSector(
				devGuid, 
				new Long(0));
		m_configuredSANDevice.removeAllElements();
		m_configuredSANDevice.add(pDev);
		m_availPDs.removeAllElements();
		m_directDeviceType = pDev.getCategory().intValue();
	}
	
	/**
	 * Moves sectors from one free segment to the configured list. Example: a free segment 0..9999,
	 * a start of 2000 and 3000 sectors gives a configured segment 2000..4999, and free pieces
	 * 0..1999 and 5000..9999 replace the original. Does nothing if no free segment starts at
	 * lStartSector.
	 */
	public void addToVirtual(
		String devGuid, 
		Long lStartSector, 
		Long lNumberOfSectors)
	{		
		boolean bFresh = false;
		if ( m_configuredSANDevice.size() == 0 )
			bFresh = true;

		PhysicalDevice dev = 
			m_availPDs.findPhysicalDeviceByStartingSector(
				devGuid, 
				lStartSector);
		
		if ( dev == null )
		{
			System.out.println("Unable to find Avail Physical Device - guid="+
							   devGuid+", 1stStartingSector="+lStartSector);
			return;
		}
		backupDeviceInfo(false);
		
		/* check if enough size */
        if (m_lnSEDExpSize > 0)
        {
            // During SED expansion, the request is cut so the total stays within m_lnSEDExpSize;
            // for example, with a limit of 2048 sectors and 1536 configured, a request of 1000
            // becomes 512, and a request is dropped when nothing is left.
            long lnConfigured = getConfiguredSize(); 
            /* assume the type of physical device doesn't change during the expand */
            long sectors = lnConfigured/dev.getSectorSize().longValue();
            long sectors2Add = lNumberOfSectors;
            if (sectors + sectors2Add > m_lnSEDExpSize/dev.getSectorSize().longValue())
                lNumberOfSectors = 
                	new Long(m_lnSEDExpSize/dev.getSectorSize().longValue() - sectors);
            if (lNumberOfSectors <= 0)
                return;
        }
	
		// The first manual pick on create grows by the header's sector count, but never beyond the
		// free segment's own sectors.
		if ( m_configuredSANDevice.size() == 0 &&
			 !isExpanding() && 
			 !isExpressConfig() )
		{
			/* add room for the device header */
			long totalSectors = dev.getSectors(); 
			long size = 
				lNumberOfSectors + 
				SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/dev.getSectorSize().longValue();
			if ( size > totalSectors ) 
				size = totalSectors;
			lNumberOfSectors = new Long(size); 
		}
		
		// make a copy for the one to be added
		PhysicalDevice newPD = new PhysicalDevice(dev);
		newPD.setFirstSector(new Long(lStartSector.longValue()));
		newPD.setLastSector(
			new Long(lStartSector.longValue() + lNumberOfSectors.longValue() -1));
			
		// Option 1 lets mergePD combine the new segment with adjacent configured ones; option 2 is
		// passed on in both cases.
		if ( getSANDeviceOption(1) )
		{
			// to reduce overhead, the layout maybe adjusted and merged
            SANResourceUtil.mergePD(
            	newPD, 
            	m_configuredSANDevice, 
            	getSANDeviceOption(2));
		}	
		else
		{
			// just adding the current selected disk segment
			m_configuredSANDevice.add(
				newPD,
				getSANDeviceOption(2));
		}
		
		PhysicalDevice pdBefore = null;
		PhysicalDevice pdAfter = null;
		
		if ( lStartSector > dev.getFirstSector() )
		{
			pdBefore = new PhysicalDevice(dev);
			pdBefore.setLastSector(new Long(lStartSector.longValue()-1));
		}
		
		if ( lStartSector + lNumberOfSectors - 1 < dev.getLastSector() )
		{
			pdAfter = new PhysicalDevice(dev);
			pdAfter.setFirstSector(
				new Long(lStartSector.longValue()+lNumberOfSectors.longValue()));
		}

		// The original free segment is removed by its first sector before the leftover pieces are
		// added back.
		Long lFirstSector = dev.getFirstSector();
		m_availPDs.removePhysicalDevice(devGuid, lFirstSector);
		
		if ( pdBefore != null )
			m_availPDs.add(pdBefore);
		if ( pdAfter != null )
			m_availPDs.add(pdAfter);
		
		// After the first pick, segments of category 2 are dropped from the free list, so later
		// picks can only come from other categories.
		if ( bFresh )
		{
			removeAvailDirectOnlyDevices();
		}
	}
	
	/**
	 * True only with library support on and exactly one configured device that has child devices.
	 */
	public boolean isConfiguredPDParent()
	{
		if (PhysicalDeviceList.m_bSupportLibrary &&
			m_configuredSANDevice.size() == 1 )
		{
			XPhysicalDev xpd = 
				PhysicalDeviceList.locateDevice(
					((PhysicalDevice)m_configuredSANDevice.elementAt(0)).getDevID(), m_SANBridge);
			if ( PhysicalDeviceList.containsChildDevice(xpd) )
				return true;
		}
		return false;
	}
	
	/**
	 * Returns display rows. A library parent shows itself followed by its children. Otherwise,
	 * when creating in category 1, the first row's start is moved past the header so it shows
	 * where data begins.
	 */
	public Vector getConfiguredSANDevice()
	{
		Vector PDevices = new Vector();

		if ( PhysicalDeviceList.m_bSupportLibrary &&
			 m_configuredSANDevice.size() == 1 )
		{
			PhysicalDevice pd = 
				(PhysicalDevice)m_configuredSANDevice.elementAt(0);
			XPhysicalDev xpd =
				PhysicalDeviceList.locateDevice(pd.getDevID(), m_SANBridge);
			
			if ( PhysicalDeviceList.containsChildDevice(xpd) )
			{
				Vector children = 
					PhysicalDeviceList.getChildDevicesMap(xpd);
				PDevices.add(pd.getDeviceInfo());
				for ( int i = 0; i < children.size(); i++ )
				{
					PhysicalDevice cPD =
						(PhysicalDevice)children.elementAt(i);
					PDevices.add(cPD.getDeviceInfo());
				}
				return PDevices;
			}
		}
	
		for ( int i = 0; i < m_configuredSANDevice.size(); i++ )
		{
			// Adjust the 1st sector and store all the other data
			PhysicalDevice pd = 
				(PhysicalDevice)m_configuredSANDevice.elementAt(i);
			if ( i == 0 &&
				 !isExpanding() &&
				 getDeviceCategory() == 1 )
			{
				PhysicalDevice copy = 
					new PhysicalDevice(pd); 
				// the start of the 1st segment is used as VDEV header
				copy.setFirstSector( 
						new Long(pd.getFirstSector().longValue() + 
							SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/
							pd.getSectorSize().longValue()));
				PDevices.add(copy.getDeviceInfo());
			}
			else
			{
				PDevices.add(pd.getDeviceInfo());
			}
		}
		
		return PDevices;
	}

	public Vector getAvailPDs() 
	{
		return getAvailPDs(false);
	}
	
	public Vector getAvailPDs(boolean isSEDResource) 
	{
		Vector PDevices = new Vector();
		if ( !isSEDResource )
		{
			for ( int i = 0; i < m_availPDs.size(); i++ )
				PDevices.add(((PhysicalDevice)m_availPDs.elementAt(i)).getDeviceInfo());
		}
		else
		{
			for ( int i = 0; i < m_availPDs4SED.size(); i++ )
				PDevices.add(((PhysicalDevice)m_availPDs4SED.elementAt(i)).getDeviceInfo());
		}
		return PDevices;
	}

	public boolean isSANDeviceConfigured()
	{
		return m_bSANDeviceConfigured;
	}
	
	public void setSANDeviceConfigured(boolean isConfigured)
	{
		m_bSANDeviceConfigured = isConfigured;
	}
	
	/**
	 * Returns 0 until a resource is configured; category 2 forces resource type 1 and stores it.
	 */
	public int getConfiguredType()
	{
		if ( isSANDeviceConfigured() )
		{
			if ( getDeviceCategory() == 2 )
				m_resourceType = 1;
				
			return m_resourceType;

		}
		else
			return 0;
	}
	
	public int loadSANDevices(String bStartingSector)
	{
		if ( m_SANDeviceList == null )
			return 0;
		if ( !bReloadClient )
			return m_SANDeviceList.getSANDeviceCount();
		
		bReloadClient = false;
		return m_SANDeviceList.loadSANDevices(bStartingSector);
	}
	
	public Vector getAvailSANDevices()
	{
		if ( m_SANDeviceList == null )
			return null;
		
		return m_SANDeviceList.getAvailSANDevices();
	}
	
	public Vector getAvailSANDevices(boolean bStartingSector)
	{
		if ( m_SANDeviceList == null )
			return null;
		
		return m_SANDeviceList.getAvailSANDevices(bStartingSector);
	}

	/**
	 * IDs of 0 or below are ignored; the device is looked up again only when the ID changes or
	 * none is mapped yet.
	 */
	public void setSelectedSANDevice(int nSANDevID)
	{
		if ( nSANDevID <= 0 )
			return;
		
		if (	m_XSANDevice == null	||
				m_nSelectedSANDevID != nSANDevID )
		{
			m_XSANDevice = m_SANDeviceList.mapXSANDevice(nSANDevID);
		}
		
		m_nSelectedSANDevID = nSANDevID;
	}	

	public int getSelectedSANDevice()
	{
		return m_nSelectedSANDevID;
	}
	
	public Vector getAvailSANBridges()
	{
		Vector SANBridges = new Vector();
		
		if ( m_SANBridgeList != null )
			return m_SANBridgeList.getAvailSANBridges(); 
		else
			return null;
	}
	
	/**
	 * Switching servers drops the device and category. Lists are forced to reload, and express
	 * mode is turned off, only when the selection actually changed.
	 */
	public void setSelectedSANBridge(int sanbridgeIndex)
	{
		if ( m_SANBridgeList == null )
			return;
		boolean bChanged = m_SANBridgeList.setSelectedSANBridge(sanbridgeIndex);
		m_SANBridge = m_SANBridgeList.getSANBridgeAt(sanbridgeIndex);
		if ( m_SANBridge != null )
			m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();
		m_XSANDevice = null;
		m_deviceCategory = 0;
		if ( bChanged )
			m_isExpressConfig = false; 
		loadDataSource(bChanged);
	}
	
	public int getSelectedSANBridge()
	{
		if ( m_SANBridgeList == null )
			return -1;
		return m_SANBridgeList.getSelectedSANBridge();
	}
	
	public PhysicalDevices getAvailPDsForMirror()
	{
		return m_availPDs;
	}
	
	public PhysicalDevices getConfiguredExpandedPrimary()
	{
		if ( hasMirror() )
			return m_configuredSANDevice;
		return null;
	}
	
	public long getExpandedSize()
	{
		return m_lnExpandedSize;
	}
	
	/**
	 * A mirror is only considered while expanding an existing device.
	 */
	public boolean hasMirror()
	{
		if ( m_bExpandVirtual && m_XSANDevice != null )
			return m_XSANDevice.hasMirror();
		return false;
	}
	
	public boolean hasReplica()
	{
		return (m_lnTotalSizeOnReplica + m_lnSizeDiff) > 0;
	}

	public long getTotalSizeOnReplica()
	{
		return m_lnTotalSizeOnReplica;
	}
	
	public long getSizeDiffOfReplica()
	{
		return m_lnSizeDiff;
	}

	public long getReplicaDiskSize()
	{
		return m_XSANDevice.getSize() + m_lnSizeDiff;
	}

	/**
	 * Category 0 lookup; the last flag is true only when creating.
	 */
	private int findAvailPDs(PhysicalDevices pds)
	{
		return 
			SANResourceUtil.findAvailPDs(
				m_SANBridge, pds, 0, !isExpanding());
	}

	/**
	 * After each removal the scan starts over because the indexes shift; it stops once a full pass
	 * removes nothing.
	 */
	private void removeAvailDirectOnlyDevices()
	{
		while ( m_availPDs.size() > 0 )
		{
			int size = m_availPDs.size();
			int i = 0;
			for ( ; i < size; i++ )
			{
				PhysicalDevice pDevice = (PhysicalDevice)m_availPDs.elementAt(i);
				if ( pDevice.getCategory().intValue() == 2 )
				{
					m_availPDs.removeElementAt(i);
					break;
				}
			}
			if ( i == size )
				/* none is removed, return */
				return;
		}
	}
	
	void backupDeviceInfo()
	{
		backupDeviceInfo(false);
	}
	
	/**
	 * Both variants copy the same configured list; only the available list backed up differs.
	 */
	void backupDeviceInfo(boolean isSEDResource)
	{
		if ( !isSEDResource )
		{
			m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
			m_configuredSANDeviceBackup = (PhysicalDevices)m_configuredSANDevice.clone();
		}
		else
		{
			m_availPDsBackup4SED = (PhysicalDevices)m_availPDs4SED.clone();
			m_configuredSANDeviceBackup = (PhysicalDevices)m_configuredSANDevice.clone();
		}
	}
	
	public Object getInterface(int type)
	{
		if ( type == 1 && m_SANBridge != null )
			return m_SANBridge.getUserObject();
		return null;
	}
	
	/**
	 * Finds or adds a client named after the server itself, then adds a connection from it to the
	 * new device with value 2; returns null if the client cannot be added.
	 */
	private XVirtualDevConnection createLocalClient(XVirtualDev newVDisk)
	{
		String strName = m_SANBridge.getName();
		XVirtualDevConnection xvdc = null;
		
		XSANClientList xsbcl = m_SANBridge.getSANClientList();
		XSANClient xsbc = xsbcl.getClient(strName);
		if ( xsbc == null )
		{
			xsbc = new XSANClient();
			xsbc.setName(strName);
			ISANClientList isbcl = 
				(ISANClientList)xsbcl.getUserObject();
			if ( !isbcl.addSANClient(xsbc) )
				return null;
		}
		
		ISANClient isbc = 
			(ISANClient)xsbc.getUserObject();
        xvdc = isbc.addVirtualDevConnection_xml(newVDisk, 2);
		
        return xvdc;
	}
	
	/**
	 * Sends an expansion that saveConfiguredSANDevice deferred; does nothing and returns 0
	 * otherwise. New segments extend the last section when contiguous, as in
	 * _saveConfiguredSANDevice, and the flag stays set on failure.
	 */
	public int commitExpansion()
	{
		if ( !m_bExpandVirtual ||
			 !m_toBeCommitted )
			return 0;
		
		if ( m_SANBridge == null )
		{
			return 101;
		}
		
		XVirtualDev runtimeResource = m_XSANDevice;
		XLocalDataSet dataset = runtimeResource.getPrimaryDataSet();
		XPDevSection pds = dataset.getLastPDevSection();
		
		for ( int i = 0; i < m_configuredSANDevice.size(); i++ )
		{
			PhysicalDevice pDevice = (PhysicalDevice)m_configuredSANDevice.elementAt(i);
			XPhysicalDev pDev = PhysicalDeviceList.locateDevice(pDevice.getDevID(), m_SANBridge);
			DevRange da;
				
			if ( pds != null &&
				 pds.getGuid().equals(pDev.getGuid()) &&
				 (pds.getLastSector() + 1) == pDevice.getFirstSector().longValue() )
			{
				/* it is continuous, no need to add in another pdev section */
				pds.setLastSector(pDevice.getLastSector().longValue());
			}
			else
			{
				da = 
					new DevRange(
						pDev, 
						pDevice.getFirstSector().longValue(), 
						pDevice.getLastSector().longValue());
				pds = new XPDevSection(da);
				dataset.addPDevSection(pds);
			}
		}

		int ret = ((IVirtualDev)runtimeResource.getUserObject()).expandVirtualDev();
		if ( ret != 0 )
			return ret;

		m_toBeCommitted = false;
		return 0;
	}
	
	/**
	 * Header information is shown only on create before the first pick, using the selected
	 * segment's sector size and start, or 512 and 0 when nothing is selected.
	 */
	public String getDeviceHeaderDisplayInfo()
	{
		if ( m_configuredSANDevice.size() == 0 &&
			 !isExpanding() )
		{
			int sectorSize = 512;
			long startSect = 0;
			PhysicalDevice pd = getSelectedPhysicalDevice(false);
			if ( pd != null )
			{
				sectorSize = pd.getSectorSize();
				startSect = pd.getFirstSector();
			}
			return 
				SANResourceUtil.getDeviceHeaderDisplayInfo(
					m_SANBridge, sectorSize, startSect);
		}
		return "";
	}
	
	public void setFormatOptions(String options)
	{
		m_formatOptions = options;
	}
	
	public String getFormatOptions()
	{
		return m_formatOptions;
	}
	
	public void setIOSync(boolean bSync)
	{
		m_ioSynchronize = bSync;
	}
	
	/**
	 * UFS file systems use the forcedirectio pair; every other type uses sync or async.
	 */
	private String getMountOptions()
	{
		StringBuffer buffer = new StringBuffer();
		if (m_xfs instanceof XUFSSUNFileSystem) 
		{
		    if (m_ioSynchronize) 
		        buffer.append("forcedirectio" );
		    else 
		        buffer.append("noforcedirectio" );
		    return buffer.toString();
		}
		
		if (m_ioSynchronize)
			buffer.append("sync");
		else
			buffer.append("async");
		
		return buffer.toString();
	}
	
	/**
	 * Type names match case-insensitively. An unknown name leaves m_xfs unchanged, and -1 is
	 * returned only when no file system was ever set. The block size comes from the format
	 * options.
	 */
	public int setNASFileSystem(
		String fsType,
		String formatOption,
		String mountOption)
	{
		if ( fsType.equalsIgnoreCase("EXT2") )
			m_xfs = new XEXT2FileSystem();
		else if ( fsType.equalsIgnoreCase("ReiserFS") )
			m_xfs = new XReiserFileSystem();
		else if ( fsType.equalsIgnoreCase("JFS") )
			m_xfs = new XJFSFileSystem();
		else if ( fsType.equalsIgnoreCase("XFS") )
			m_xfs = new XXFSFileSystem();
		else if ( fsType.equalsIgnoreCase("EXT3"))
			m_xfs = new XEXT3FileSystem();
		else if ( fsType.equalsIgnoreCase("UFS") )
			m_xfs = new XUFSSUNFileSystem();
		else if ( fsType.equalsIgnoreCase("VXFS") )
			m_xfs = new XVXFSFileSystem();
		
		if ( m_xfs == null )
			return -1;
		m_xfs.setMountOptions(mountOption);
		m_xfs.setFormatOptions(formatOption);
		m_xfs.setBlockSize(XmlUtil.getNASFileSystemBlockSize(formatOption));
		
		return 0;
	}
	
	/**
	 * Builds a header-sized segment at the start of the chosen category 5 segment, followed by
	 * m_selectedPhysicalDevice. When the umap choice is not displayed, the first segment on the
	 * category 5 list is used, so that list must not be empty.
	 */
	protected int configureSED()
	{
		if ( !displaySEDUmap() )
		{
			m_selectedPhysicalDevice4SED = (PhysicalDevice)m_availPDs4SED.elementAt(0);
		}
		
		m_configuredSANDevice.removeAllElements();
		PhysicalDevice p = new PhysicalDevice(m_selectedPhysicalDevice4SED);
		p.setFirstSector(new Long(m_selectedPhysicalDevice4SED.getFirstSector().longValue()));
		long lastSector = 
			m_selectedPhysicalDevice4SED.getFirstSector() + 
			SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/
			m_selectedPhysicalDevice4SED.getSectorSize().longValue() - 1;
		p.setLastSector(new Long(lastSector));
		m_configuredSANDevice.add(p, false);
        m_configuredSANDevice.add(m_selectedPhysicalDevice, false);
		return 0;
	}
	
	public boolean displaySEDUmap()
	{
		return m_dispSEDUmap;
	}
	
	/**
	 * The cached rows are dropped when the category differs. Otherwise rows are kept if present,
	 * or enumerated for the current category with each row checked. Returns 1 when no free device
	 * is found.
	 */
	protected int loadFreePhysicalDevices(int category)
	{
		if ( category != getDeviceCategory() )
			m_freePDList.removeAllElements();
		
		if ( m_freePDList != null &&
			 m_freePDList.size() > 0 )
			return 0;
		m_freePDList.removeAllElements();
		Enumeration e = 
			m_SANBridge.enumFreePhysicalDevices(getDeviceCategory());
		while ( e.hasMoreElements() )
		{
			Vector row = new Vector();		
			row.add(new Boolean(true));		
			row.add((XPhysicalDev)e.nextElement());				
			m_freePDList.add(row);
		}

		return m_freePDList.size() == 0 ? 
					1 : 
					0; 
	}
	
	protected void reloadDevices()
	{
		reloadDevices(getDeviceCategory());
	}
	
	/**
	 * Clearing the free-device rows first makes loadFreePhysicalDevices enumerate again rather
	 * than reuse the cache.
	 */
	private void reloadDevices(int category)
	{
		m_freePDList.removeAllElements();
		loadAvailPDs(category);
		loadFreePhysicalDevices(category);
	}
	
	protected int setConfigMode(String configMode)
	{
		if ( !m_strConfigMode.equals(configMode) )
			reloadDevices();
		m_strConfigMode = configMode;
		m_isExpressConfig = false;
		if ( m_strConfigMode.equals(SANRes_Express) )
			m_isExpressConfig = true;
		return 0;
	}
	
	protected boolean isBatchMode()
	{
		return m_strConfigMode.equals(SANRes_Batch);
	}
	
	/**
	 * When no prefix has been set, one is built once from the resource type and reused.
	 */
	protected String getResourceNamePrefix()
	{
		if ( m_strNamePrefix.length() == 0 )
			m_strNamePrefix = 
				XmlUtil.getDefaultResourceName(
					getResourceType(), 0, 1);
		return m_strNamePrefix; 
	}
	
	protected int getStartNumber()
	{
		return m_startNumber;
	}
	
	/**
	 * @param requestedSize, in MB
	 * @return the count of resources of the requested size that fit
	 */
	private int _getAllowedCount(long requestedSize)
	{
		int count = 
			(int)
			(WizardUtil.toMB(getSelectedPhysicalDeviceSize())/ 
				(requestedSize + 
				 WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge))));
		return count;
	}
	
	/**
	 * @param requestedSize, in MB
	 * @return
	 */
	protected int getAllowedCount(long requestedSize)
	{
		int ret = _getAllowedCount(requestedSize);
		int leftCnt = m_SANBridge.getTotalVirtualDevices() + ret;
		if ( leftCnt >= m_SANBridge.getMaxVDev() ) 
			ret = m_SANBridge.getMaxVDev() - m_SANBridge.getTotalVirtualDevices();
		if ( getResourceType() == 2 )
		{
			leftCnt = m_SANBridge.getTotalNASDevices() + ret;
			if ( leftCnt >= m_SANBridge.getMaxNASDiskAllowed() ) 
				ret = m_SANBridge.getMaxNASDiskAllowed() - m_SANBridge.getTotalNASDevices();
		}
		else if ( getResourceType() == 1 )
		{
			leftCnt = m_SANBridge.getTotalSANDevices() + ret;
			if ( leftCnt >= m_SANBridge.getMaxSANDev() ) 
				ret = m_SANBridge.getMaxSANDev() - m_SANBridge.getTotalSANDevices();
		}
		return ret > 0 ? ret : 0;
	}
	
	/**
	 * @param count
	 * @return the max size in MB for each of count resources
	 */
	protected long getAllowedSizeMB(int count)
	{
		if ( m_ipstorSizeMB > 0 )
			return m_ipstorSizeMB;
		
		long ret = 
			(WizardUtil.toMB(getSelectedPhysicalDeviceSize()) -
			 (WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)) * count))/count;
		if ( ret > m_SANBridge.getMAXMB_VDEV() )
			ret = m_SANBridge.getMAXMB_VDEV();
		return ret;
	}
	
	boolean getAvailVDevIDs(int count, Vector v)
	{
		v.removeAllElements();
		return m_SANBridge.getAvailVDevIDs(count, v);
	}
	
	/**
	 * For virtual categories it checks size, server slots and fit; for the others the count
	 * becomes the number of selected devices. It then checks the generated names and stores
	 * prefix, start, size and count. Returns 0 or one of the INVALID codes, with
	 * m_strLastErrorMessage set.
	 */
	protected int setBatchModeInfo(
		Dialog owner,
		String prefix, 
		int startNumber,
		long requestedSize,
		int requestedCount)
	{
		m_strLastErrorMessage = "";
		if ( XmlUtil.isVirtualDevice(getDeviceCategory()) )
		{
			if ( requestedSize > getAllowedSizeMB(1) )
			{
				m_strLastErrorMessage =
					Util.formatMessage(
						CommonWizardStr.MaxResourceSize_text, 
						getAllowedSizeMB(1) + "	" + 
						WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)),
						"	");
				return INVALID_SIZE;
			}
			
			if ( requestedCount > m_SANBridge.getMaxVDev() - m_SANBridge.getTotalVirtualDevices() ) 
			{
				m_strLastErrorMessage =
					Util.formatMessage(
						CommonWizardStr.MAXVDEVWillReach_text, 
						m_SANBridge.getMaxVDev() + "	" +
						m_SANBridge.getTotalVirtualDevices() + "	" +
						(m_SANBridge.getMaxVDev() - m_SANBridge.getTotalVirtualDevices()) + "	" + 						
						requestedCount,
						"	");
				return INVALID_COUNT;
			}
			
			if ( getResourceType() == 2 &&
				 m_SANBridge.getTotalNASDevices() + requestedCount > 
				 	m_SANBridge.getMaxNASDiskAllowed() )
			{
				m_strLastErrorMessage =
					Util.formatMessage(
						CommonWizardStr.MaxNASDiskWillReachLimit_text, 
						m_SANBridge.getMaxNASDiskAllowed() + "	" +
						m_SANBridge.getTotalNASDevices() + "	" +
						(m_SANBridge.getMaxNASDiskAllowed() - m_SANBridge.getTotalNASDevices()) + "	" + 						
						requestedCount,
						"	");
				return INVALID_COUNT;
			}
			
			if ( getResourceType() == 1 &&
				 m_SANBridge.getTotalSANDevices() + requestedCount > 
				 	m_SANBridge.getMaxSANDev() )
			{
				m_strLastErrorMessage =
					Util.formatMessage(
						CommonWizardStr.MaxSANDiskWillReachLimit_text, 
						m_SANBridge.getMaxSANDev() + "	" +
						m_SANBridge.getTotalSANDevices() + "	" +
						(m_SANBridge.getMaxSANDev() - m_SANBridge.getTotalSANDevices()) + "	" + 						
						requestedCount,
						"	");
				return INVALID_COUNT;
			}
			
			if ( requestedCount > _getAllowedCount(requestedSize) )
			{
				m_strLastErrorMessage =
					Util.formatMessage(
						CommonWizardStr.MaxResourcesForSize_text, 
						requestedSize + "	" + _getAllowedCount(requestedSize),
						"	");
				return INVALID_COUNT;
			}
		}
		else if ( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
		{
			requestedCount = getSelectedSEDCount();
		}
		else
		{
			requestedCount = getSelectedDirectCount();
		}
		
		// Reserved IDs are used only when the start number equals the next free device ID; in that
		// case that many free IDs are fetched in advance.
		m_useDefaultID = false;
		if ( getNextVDevID() == startNumber )
			m_useDefaultID = true;
		if ( m_useDefaultID ) {
			getAvailVDevIDs(requestedCount, m_availIDs);	
		}
		if ( !XmlUtil.isDirectDevice(getDeviceCategory()) )
		{
			PhysicalDevice pdev = null;
			/* validate the resource names and inform */
			String dupNames = "";
			int count = 0;
			for ( int i = 0; i < requestedCount; i++ )
			{
				String newName = 
					makeBatchResourceName(
						m_useDefaultID, 
						m_availIDs, 
						prefix,
						startNumber, 
						requestedCount,
						i);
				if ( isDuplicateSANResourceName(newName) ) 
				{
					dupNames = 
						dupNames +
						"\n" +  
						newName;
					count++;
				}
			}
			
			// If every name is taken, the batch is refused; if only some are, the list is shown
			// and creation goes ahead, with processTask resolving each duplicate when it creates
			// the resource.
			if ( count > 0 )
			{
				if ( count == requestedCount )
				{
					m_strLastErrorMessage = CommonWizardStr.DuplicateNameInfo_text;
					return INVALID_NAME_STARTNUMBER;
				}
				else
				{
					/* inform the duplicate names exist, but still allow creating */
					SummaryDialog dlg = 
						new SummaryDialog(
							owner, 
							owner.getTitle(),
							CommonWizardStr.PartialDuplicateName_text,
							CommonWizardStr.PartialDuplicateNameInfo_text,
							dupNames);
					dlg.show();
					m_strLastErrorMessage = "";
				}
			}
		}
		this.m_strNamePrefix = prefix;
		this.m_startNumber = startNumber;
		this.m_requestedSizeMB = requestedSize;
		this.m_requestedCount = requestedCount;
		
		return 0;
	}
	
	/**
	 * Zero means nothing was entered, so the size that fits five resources is shown instead.
	 */
	protected long getRequestedSizeMB()
	{
		if ( m_requestedSizeMB == 0 )
			/* assume no user input, just for display */
			return getAllowedSizeMB(5);
		return m_requestedSizeMB;
	}
	
	/**
	 * With no count entered, the count is the number that fit the requested size, or 5 when that
	 * size is also 0.
	 */
	protected int getRequestedCount()
	{
		if ( m_requestedCount == 0 )
		{
			if ( getRequestedSizeMB() == 0 ) 
				m_requestedCount = 5;
			else
				m_requestedCount = getAllowedCount(getRequestedSizeMB());
		}
		return m_requestedCount;
	}
	
	/** 
	 * @return the size of the selected physical device in bytes 
	 */
	protected long getSelectedPhysicalDeviceSize()
	{
		return getPhysicalDeviceSize(true);
	}
	
	protected String getTotalSelectedSpaceStr()
	{
		DecimalFormat df = 
			(DecimalFormat)DecimalFormat.getInstance();
		return 
			Util.formatMessage(
				CommonWizardStr.lblSpace_text,
				df.format(WizardUtil.toMB(getSelectedPhysicalDeviceSize())) + "	" + 
				df.format(getSelectedPhysicalDeviceSize()/512),
				"	");
	}
	
	/** 
	 * @return the size of the physical device that are available in bytes
	 */
	protected long getAvailPhysicalDeviceSize()
	{
		return getPhysicalDeviceSize(false);
	}
	
	protected String getTotalFreeSpaceStr()
	{
		DecimalFormat df = 
			(DecimalFormat)DecimalFormat.getInstance();
		return 
			Util.formatMessage(
				CommonWizardStr.lblSpace_text,
				df.format(WizardUtil.toMB(getAvailPhysicalDeviceSize())) + "	" + 
				df.format(getAvailPhysicalDeviceSize()/512),
				"	");		
	}
	
	/**
	 * Sums, in bytes, the free space of checked disks or of every listed disk.
	 */
	private long getPhysicalDeviceSize(boolean onlySelected)
	{
		long total = 0;
		
		for ( int i = 0; i < m_freePDList.size(); i++ )
		{
			Vector row = 
				(Vector)m_freePDList.elementAt(i);
			Boolean selected = (Boolean)row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if ( (onlySelected && selected.booleanValue()) || 
				 !onlySelected )
			{
				total += pd.getFreeSpace();
			}
		}
		return total;
	}
	
	protected Vector getSelectedPhysicalDevices()
	{
		return getPhysicalDevices(true);
	}
	
	protected Vector getAvailPhysicalDevices()
	{
		return getPhysicalDevices(false);
	}
	
	/**
	 * The selected list omits the check-box column; the full list includes it with each disk's
	 * current state.
	 */
	private Vector getPhysicalDevices(boolean onlySelected)
	{
		Vector list = new Vector();
		for ( int i = 0; i < m_freePDList.size(); i++ )
		{
			Vector row = 
				(Vector)m_freePDList.elementAt(i);
			Boolean selected = (Boolean)row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if ( onlySelected && 
				 selected.booleanValue() || 
				 !onlySelected )
			{
				list.add(getPDRow(pd, !onlySelected, selected.booleanValue()));
			}
		}
		return list;
	}
	
	/**
	 * Only the first row with the GUID is changed.
	 */
	protected void selectPhysicalDeviceForAllocation(String guid, boolean select)
	{
		for ( int i = 0; i < m_freePDList.size(); i++ )
		{
			Vector row = 
				(Vector)m_freePDList.elementAt(i);
			XPhysicalDev pd = 
				(XPhysicalDev)row.elementAt(1);
			if ( guid.equals(pd.getGuid()) )
			{
				row.setElementAt(new Boolean(select), 0);
				return;	
			}
		}
	}
	
	boolean isInSelectedList(PhysicalDevice p)
	{
		boolean found = false;
		for ( int i = 0; i < m_freePDList.size(); i++ )
		{
			Vector row = 
				(Vector)m_freePDList.elementAt(i);
			Boolean selected = (Boolean)row.elementAt(0);
			XPhysicalDev pd = (XPhysicalDev)row.elementAt(1);
			if ( selected.booleanValue() &&
				 pd.getGuid().equals(p.getDevID())  )
			{
				found = true;
				break;	
			}				
		}
		return found;
	}
	
	/**
	 * Rebuilds the available list from the source segments, keeping those of the category whose
	 * disk is checked in m_freePDList, and drops all picks. Returns 1 when nothing could be
	 * loaded.
	 */
	private int loadFilteredPDs(int category)
	{
		int ret = 0;
		if ( loadDataSource(false) == 0 )
		{
			/* include only those of the category for the selected devices */
			if ( m_sourcePDs != null &&
				 m_sourcePDs.size() > 0 )
			{
				m_availPDs.removeAllElements();
				for ( int i = 0; i < m_sourcePDs.size(); i++ ) 
				{
					PhysicalDevice p = 
						(PhysicalDevice)m_sourcePDs.elementAt(i);
					if ( p.getCategory().intValue() == category &&
						 isInSelectedList(p) )
					{ 
						m_availPDs.add(p);
					}
				}
			}      
			m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();	
			m_configuredSANDevice.removeAllElements();
			m_configuredSANDeviceBackup.removeAllElements();
		}
		else
		{
			ret = 1;
		}
		
		return ret;
	}

	/**
	 * Runs the batch inside one transaction, with one task covering m_requestedCount iterations.
	 * In non-blocking mode the dialogs are made non-modal and the summary runs on an
	 * EndTransactionThread; otherwise it runs right after the task dialog closes. Returns 101 or
	 * 1000 on early failure, else 0.
	 */
	protected int createResourcesInBatch(Dialog owner)
	{
		setSANDeviceConfigured(false);
				
		if ( m_SANBridge == null )
		{
			return 101;
		}

		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = 
			new TaskInfo(
				1, 
				null, 
				CommonWizardStr.CreateResource_text,
				m_requestedCount);
		
		/* begin transaction */
		if ( m_guisb.beginTransaction(
				0,
				true, 
				owner, 
				owner.getTitle()) != 0 )
		{
			JOptionPane.showMessageDialog(
				owner, 
				CommonStr.BeginTransactionFailed_text, 
				owner.getTitle(), 
				JOptionPane.ERROR_MESSAGE);
			return 1000;
		}
		m_createdResources = new Vector();
		if ( Global.bNonBolockingMode )
		{
			owner.setModal(false);
			m_taskProcessDlg = 
				new TaskProcessDialog(
					Global.frame, 
					owner.getTitle(), 
					this, 
					m_taskInfoList,
					1000,
					true );
			m_taskProcessDlg.setModal(false);
		}
		else
		{
			m_taskProcessDlg = 
				new TaskProcessDialog(
					owner, 
					owner.getTitle(), 
					this, 
					m_taskInfoList,
					1000,
					true );
		}
		m_taskProcessDlg.show();
		
		/* report a summary */
		Runnable endTransaction = new Runnable() {
			// Ends the transaction and reports: all created means success, some created means a
			// partial result with the stop text or the error, none created means failure. A zero
			// requested size selects the texts without a size.
			public void run()
			{
				/* assume only one task, and successful partial success */
				m_guisb.endTransaction();
				String strMessage = "";
				if ( m_createdResources.size() > 0 )
				{
					if ( m_createdResources.size() < m_requestedCount )
					{
						if ( m_taskInfoList[0].m_nStatus == 
							 0 )
						{
							if ( m_requestedSizeMB != 0 ) 
							{
								strMessage =
									Util.formatMessage(
										CommonWizardStr.PartialBatchCreation_text,
										m_requestedCount + "	" + m_requestedSizeMB + "	" +
										m_createdResources.size() + "	" +
										CommonWizardStr.BatchResourcesStop_text,
										"	");
							}
							else
							{
								strMessage =
								Util.formatMessage(
									CommonWizardStr.PartialBatchDirDevCreation_text,
									m_requestedCount + "	" + m_createdResources.size() + "	" +
									CommonWizardStr.BatchResourcesStop_text,
									"	");
							}
						}
						else
						{
							if ( m_requestedSizeMB != 0 ) 
							{
								strMessage =
									Util.formatMessage(
										CommonWizardStr.PartialBatchCreation_text,
										m_requestedCount + "	" + m_requestedSizeMB + "	" +
										m_createdResources.size() + "	" +
										getCreateErrorMessage(
											m_taskInfoList[0].m_nStatus),
										"	");
							}
							else
							{
								strMessage =
									Util.formatMessage(
										CommonWizardStr.PartialBatchDirDevCreation_text,
										m_requestedCount + "	" + m_createdResources.size() + "	" +
										getCreateErrorMessage(
											m_taskInfoList[0].m_nStatus),
										"	");
							}
						}
					}
					else
					{
						if ( m_requestedSizeMB != 0 ) 
						{
							strMessage = Util.formatMessage(CommonWizardStr.BatchCreationSuccessful_text,
											   		 m_requestedCount + "	" + m_requestedSizeMB,
											   		 "	");
						}
						else
						{
							strMessage = Util.formatMessage(CommonWizardStr.BatchDirDeviceCreationSuccessful_text,
									   		 m_requestedCount + "",
									   		 "	");
						}
					}
				}
				else
				{
					if ( m_requestedSizeMB != 0 ) 
					{
						strMessage =
							Util.formatMessage(
								CommonWizardStr.BatchCreationFailed_text,
								m_requestedCount + "	" + m_requestedSizeMB + "	" +
								getCreateErrorMessage(m_taskInfoList[0].m_nStatus),
								"	");
					}
					else
					{
						strMessage =
							Util.formatMessage(
								CommonWizardStr.BatchCreationDirDevFailed_text,
								m_requestedCount + "	" +
								getCreateErrorMessage(m_taskInfoList[0].m_nStatus),
								"	");				
					}
				}
				BatchProcessStatusDialog dlg = null;
				Window w = Global.findTopMostActiveWindow();
				// The summary is parented to the topmost active dialog when there is one,
				// otherwise to the main frame.
				if ( w instanceof java.awt.Dialog )
				{
					dlg = new BatchProcessStatusDialog(
						(Dialog)w,
						Util.formatMessage(
							CommonWizardStr.BatchProcessStatusDialog_title,
							getResourceTypeStr(), "	"),
						m_createdResources,
						strMessage);
				}
				else
				{
					dlg = new BatchProcessStatusDialog(
						Global.frame,
						Util.formatMessage(
							CommonWizardStr.BatchProcessStatusDialog_title,
							getResourceTypeStr(), "	"),
						m_createdResources,
						strMessage);
				}
				dlg.show();
				// Cleared so the wizard does not treat the finished batch as a configured single
				// resource.
				setSANDeviceConfigured(false); // reset
			}
		};
		
		if ( Global.bNonBolockingMode )
		{
			new EndTransactionThread(
				endTransaction, m_guisb, m_taskProcessDlg).start();
		}
		else
		{	
			endTransaction.run();
		}
		
		return 0;
	}

	/**
	 * One batch iteration of category 1: refilter free segments, pick m_requestedSizeMB with
	 * m_rules, then save. Any failure aborts the transaction and returns the status.
	 */
	int createNextResource(int currIteration)
	{
		loadFilteredPDs(1);
		int status = 
				configureVirtualDevice(
					m_requestedSizeMB,	
					m_rules);
		if ( status != 0 )
		{
			m_guisb.abort();
			return status;
		}
		
		status = _saveConfiguredSANDevice();
		if ( status != 0 )
		{
			m_guisb.abort();
			return status;
		}

		return 0;
	}
	
	/**
	 * Reserved IDs are used only when enough were returned for the whole batch; otherwise numbers
	 * run from startNumber, so start 10 at iteration 2 gives 12.
	 */
	String makeBatchResourceName(
		boolean useDefaultID, 
		Vector v, 
		String prefix,
		int startNumber, 
		int requestedCount,
		int iteration)
	{
		int number = 
			useDefaultID && v.size() >= requestedCount ? 
					((Integer)v.elementAt(iteration)).intValue() : 
					startNumber + iteration;
		return
			XmlUtil.makeResourceName(prefix, number);
	}
	
	/**
	 * Called by the task dialog. Batch category 5 and direct devices use their own creators, batch
	 * virtual devices use createNextResource, and a single resource is saved directly. The server
	 * node is read again from the GuiSANBridge after each batch iteration.
	 */
	public int processTask(TaskInfo currentTaskInfo)
	{
		if ( isBatchMode() ) 
		{
			if ( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ||
				 XmlUtil.isDirectDevice(getDeviceCategory()) )
			{
				/* reset the session timeout during processing */ 
				m_guisb.resetTimeout();
				if ( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
				{
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = 
						createNextSEDResource(currentTaskInfo.m_currentIteration);
				}
				else
				{
					m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = 
						createNextDirectResource(currentTaskInfo.m_currentIteration);
				}
				
				// Category 5 and direct creators leave the new device in m_xvd, while the virtual
				// path uses m_prevXVirtualDev.
				if ( m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus == 
					 0 )
				{
					m_createdResources.add(m_xvd);
				}
				m_SANBridge = (XSANBridge)m_guisb.getXNode();
				return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
			}
			
			/* reset the session timeout during processing */ 
			m_guisb.resetTimeout();
			m_strSANDeviceName = 
				makeBatchResourceName(
					m_useDefaultID, 
					m_availIDs, 
					m_strNamePrefix, 
					m_startNumber, 
					m_requestedCount, 
					currentTaskInfo.m_currentIteration);
			m_strSANDeviceName = 
				XmlUtil.resolveDuplicateResourceName(
					m_SANBridge,
					m_strSANDeviceName);
			
			m_taskProcessDlg.setDialogText(
				Util.formatMessage(
					CommonWizardStr.CreateResource_text,
					(currentTaskInfo.m_currentIteration + 1) + "	" +
					m_requestedCount, 
					"	") +
				"    " + m_strSANDeviceName);

			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = 
				createNextResource(currentTaskInfo.m_currentIteration);
			if ( m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus == 
				 0 )
			{
				m_createdResources.add(m_prevXVirtualDev);
			}
			m_SANBridge = (XSANBridge)m_guisb.getXNode();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		
		if ( !isExpanding() )
			m_taskProcessDlg.setDialogText(CommonWizardStr.CreateSingleResource_text + "    " + m_strSANDeviceName);
		else
			m_taskProcessDlg.setDialogText(CommonWizardStr.ExpandSingleResource_text + "    " + m_strSANDeviceName);
			
		m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = _saveConfiguredSANDevice();
		return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}
	
	public String getErrorMessage(int error)
	{
		return "";
	}
	
	/**
	 * Codes 107, 104, 1000 and 111 have fixed texts. Any other code gets the create or expand text
	 * for SAN or NAS, followed by the server's RPC error text unless it is a console error.
	 */
	protected String getCreateErrorMessage(int nRetCode)
	{
		if ( nRetCode == 107 )
			return CommonWizardStr.CreateLocalClientForNAS_Error_text;
		
		if ( nRetCode == 104 )
			return CommonWizardStr.AssignResToLocalClientForNAS_Error_text;

		if ( nRetCode == 1000 )
			return CommonStr.BeginTransactionFailed_text;
		
		if ( nRetCode == 111 )
			return Util.formatMessage(
				CommonStr.MaximumVirtualDevReached_text,
				String.valueOf(m_SANBridge.getTotalVirtualDevices()) + 
				"	" + String.valueOf(m_SANBridge.getMaxVDev()),
				"	");
		
		String strMessage = "";
		String strMain = "";

		if ( !isExpanding() )
		{
			strMain = 
				(getResourceType() == 2) ?
					CommonWizardStr.CreateSANDev4NAS_Error_text :
					CommonWizardStr.CreateSANDev_Error_text;
		}
		else
		{
			strMain = 
				(getResourceType() == 2) ?
					CommonWizardStr.ExpandSANDev4NAS_Error_text :
					CommonWizardStr.ExpandSANDev_Error_text;
		}
		
		if ( !IPStorError.isConsoleError(nRetCode) ) 
		{
			strMessage = 
				strMain + "\n" + 
				IPStorError.getRPCError(nRetCode);
		}
		else
		{
			strMessage = strMain;
		}
		
		return strMessage;
	}

	protected long getMAXMB_VDEV()
	{
		return m_SANBridge.getMAXMB_VDEV();
	}
	
	public boolean isSupportSED()
	{
		return 
			m_guisb.getHost().isSupportSED();
	}
	
	public boolean isSupportDirect()
	{
		return 
			m_guisb.getHost().isSupportDirectDev();
	}
	
	public boolean isSupportVirtual()
	{
		return 
			m_guisb.getHost().isSupportVirtualDev();
	}
	
	/**
	 * Needs the global switch, an expansion, and a primary that is service-enabled.
	 */
	protected boolean isSEDExpansion()
	{
		return 
			Global.supportSEDExpansion &&
			isExpanding() && 
			m_XSANDevice.isPrimaryServiceEnabled();
	}
	
	protected boolean isSEDMirror()
	{
		return 
			hasMirror() &&
			m_XSANDevice.isMirrorServiceEnabled();
	}
	
	protected long getMaxSEDExpansionSize()
	{
		return m_lnSEDExpSize;
	}
	
	/**
	 * Returns bytes between the primary device's last used sector and its ending sector. Example:
	 * ending 20,000 and last 12,047 on 512-byte sectors gives 7,953 * 512 = 4,071,936.
	 */
	protected long getFreeSEDSpace()
	{
		if ( isSEDExpansion() )
		{
			XPhysicalDev pd = 
				m_XSANDevice.getPrimaryServiceEnabledDevice();
			if ( pd == null )
				return 0;
			
			XPDevSection sec = 
				m_XSANDevice.getPrimaryServiceEnabledDeviceSection();
			if ( sec == null )
				return 0;
			
			return 
				(pd.getGeometry().getEndingSector() - 
				 sec.getLastSector()) *
				pd.getSectorSize();
		}
		return 0;
	}
	
	protected void setReserveInquiryString(boolean isReserved)
	{
		m_reserveSEDInquiry = isReserved;
	}
	
	/**
	 * Uses the category 5 GUID list, or the direct one for any other category; that list must be
	 * set. Each GUID yields one row per available segment on that device.
	 */
	protected Vector getSelectedPDs()
	{
		Vector list = new Vector();
		Vector selected = m_selectedSEDs;
		if ( !XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
		{
			selected = m_selectedDirects;
		}
		for ( int i = 0; i < selected.size(); i++ )
		{
			for ( int j = 0; j < m_availPDs.size(); j++ )
			{
				PhysicalDevice p = 
					(PhysicalDevice)m_availPDs.elementAt(j);
				if ( p.getDevID().equals((String)selected.elementAt(i)) )
				{
					list.add(
						getPDRow(
							m_guisb.xsb.getPhysicalDevByGuid(p.getDevID()),	
							false, 
							false));
				}
			}
		}
		return list;
	}
	
	protected int getSelectedSEDCount() 
	{
		return m_selectedSEDs == null ?
				0 :
				m_selectedSEDs.size();  
	}
	
	protected int getSelectedDirectCount() 
	{
		return m_selectedDirects == null ?
				0 :
				m_selectedDirects.size();  
	}
	
	/**
	 * Virtual categories report the requested count; the others report how many devices were
	 * selected.
	 */
	protected int getSelectedPDCount()
	{
		int ret = 0;
		if ( XmlUtil.isVirtualDevice(getDeviceCategory()) )
		{
			ret = m_requestedCount; 
		}
		else if ( XmlUtil.isServiceEnabledDevice(getDeviceCategory()) )
		{
			ret = getSelectedSEDCount();
		}
		else if ( XmlUtil.isDirectDevice(getDeviceCategory()) )
		{
			ret = getSelectedDirectCount();
		}
		return ret;
	}
	
	/**
	 * Requires a category 5 selection; returns its disk as a single row without a check box.
	 */
	protected Vector getSelectedSEDUmap()
	{
		Vector list = new Vector();
		list.add(
			getPDRow(
				m_guisb.xsb.getPhysicalDevByGuid(m_selectedPhysicalDevice4SED.getDevID()),	
				false, 
				false));
		return list;
	}
	
	/**
	 * Each iteration takes the next header-sized slot on the umap segment and pairs it with the
	 * available segment of the iteration's selected device. Example: a 16-sector header starting
	 * at 1000 gives 1032..1047 on iteration 2. Names run from the start number and do not use
	 * reserved IDs.
	 */
	int createNextSEDResource(int currIteration)
	{
		int status = 0;
		
		/* one PD for the SED, and one for UMAP. */
		int number = m_startNumber + currIteration;
		m_strSANDeviceName = 
			XmlUtil.makeResourceName(m_strNamePrefix, number);
		m_strSANDeviceName = 
			XmlUtil.resolveDuplicateResourceName(
				m_SANBridge,
				m_strSANDeviceName);

		m_taskProcessDlg.setDialogText(
			Util.formatMessage(
				CommonWizardStr.CreateResource_text,
				(currIteration + 1) + "	" +
				getSelectedSEDCount(), 
				"	") +
			"    " + m_strSANDeviceName);

		PhysicalDevices tmpPDs = new PhysicalDevices();
		if ( m_selectedPhysicalDevice4SED == null )
		{
			m_selectedPhysicalDevice4SED =
				(PhysicalDevice)m_availPDsBackup4SED.elementAt(0);
		}
		PhysicalDevice p = new PhysicalDevice(m_selectedPhysicalDevice4SED);
		p.setFirstSector(
			new Long(
				m_selectedPhysicalDevice4SED.getFirstSector().longValue() + 
					currIteration * 
					(
						SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/
						p.getSectorSize().intValue())));
		p.setLastSector(
			new Long(
				p.getFirstSector().longValue() + 
				SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge)/
				p.getSectorSize().intValue() - 1));
		tmpPDs.add(p, false);
		
		String strPDGuid = (String)m_selectedSEDs.elementAt(currIteration);
		PhysicalDevice cfg = null;
		for ( int i = 0; i < m_availPDs.size(); i++ )
		{
			if ( ((PhysicalDevice)m_availPDs.elementAt(i)).getDevID().equals(strPDGuid) )
			{
				cfg = ((PhysicalDevice)m_availPDs.elementAt(i));
				break;
			}
		}
		tmpPDs.add(cfg, false);
		
		m_configuredSANDevice.removeAllElements();
		m_configuredSANDevice = null;
		m_configuredSANDevice = tmpPDs;
		
		status = _saveConfiguredSANDevice();
		if ( status != 0 )
		{
			m_guisb.abort();
			return status;
		}

		return status;
	}

	/**
	 * Each iteration pairs the iteration's selected device with its available segment. The name
	 * comes from the device's default name and the next device ID, not from the batch prefix.
	 */
	int createNextDirectResource(int currIteration)
	{
		int status = 0;
		
		int number = m_startNumber + currIteration;
		
		PhysicalDevices tmpPDs = new PhysicalDevices();
		
		String strPDGuid = (String)m_selectedDirects.elementAt(currIteration);
		PhysicalDevice cfg = null;
		for ( int i = 0; i < m_availPDs.size(); i++ )
		{
			if ( ((PhysicalDevice)m_availPDs.elementAt(i)).getDevID().equals(strPDGuid) )
			{
				cfg = ((PhysicalDevice)m_availPDs.elementAt(i));
				break;
			}
		}
		tmpPDs.add(cfg, false);
		
		XPhysicalDev xpd = m_SANBridge.getPhysicalDevByGuid(strPDGuid);
		String sanResName = 
			XmlUtil.getDefaultResourceName(
							getResourceType(),
							xpd);
		m_strSANDeviceName = 
			XmlUtil.resolveDuplicateResourceName(
				m_SANBridge,
				XmlUtil.makeResourceName(sanResName, getNextVDevID()));

		m_taskProcessDlg.setDialogText(
			Util.formatMessage(
				CommonWizardStr.CreateResource_text,
				(currIteration + 1) + "	" +
				getSelectedDirectCount(), 
				"	") +
			"    " + m_strSANDeviceName);

		m_configuredSANDevice.removeAllElements();
		m_configuredSANDevice = null;
		m_configuredSANDevice = tmpPDs;

		status = _saveConfiguredSANDevice();
		if ( status != 0 )
		{
			m_guisb.abort();
			return status;
		}

		return status;
	}
	
	protected boolean supportSEDInquiry()
	{
		return m_SANBridge != null && 
				m_SANBridge.supportSEDInquiry();
	}

	protected boolean isEmulex()
	{
		return m_isEmulex;
	}
	
	protected boolean isSelectingDiskType()
	{
		return m_selectingDiskType;
	}
	
	/**
	 * Switching the disk-type choice on or off also clears the chosen LUN type and the fixed size.
	 */
	protected void setSelectingDiskType(boolean flag)
	{
		m_selectingDiskType = flag;
		m_lunType = 0;
		m_ipstorSizeMB = 0;
	}
	
	/**
	 * One row per LUN type: name, size divided by 1000 as text, and its size in MB; empty unless
	 * the Emulex table was loaded.
	 */
	protected Vector getAvailDiskTypes()
	{
		Vector types = new Vector();
		if ( m_isEmulex && 
			 m_as400LunTypes != null )
		{
			for ( int i = 0; i < m_as400LunTypes.length; i++ )
			{
				Vector lunDesc = new Vector();
				lunDesc.add(new String(m_as400LunTypes[i].name));
				lunDesc.add(new Double(m_as400LunTypes[i].size/1000.0).toString());
				lunDesc.add(new Long(m_as400LunTypes[i].ipstorSize));
				types.add(lunDesc);
			}
		}
		return types;
	}
	
	/**
	 * Selects the LUN type with the given name if the free MB covers its size, fixing
	 * m_ipstorSizeMB and the requested size; otherwise shows an error dialog. Returns false when
	 * not selecting a type or when no name matches.
	 */
	protected boolean setSelectedDiskType(String diskType, Dialog owner)
	{
		if ( m_selectingDiskType &&
			 m_as400LunTypes != null )
		{
			/* the size is AS400 size, in GByte, but the minimum is IPStor size, in MB */
			long availSize = getTotalAvailDiskSize();
			for ( int i = 0; i < m_as400LunTypes.length; i++ )
			{
				if ( m_as400LunTypes[i].name.equals(diskType) )
				{
					if ( availSize >= m_as400LunTypes[i].ipstorSize )
					{
						m_lunType = m_as400LunTypes[i].type;
						m_ipstorSizeMB = m_as400LunTypes[i].ipstorSize;
						m_requestedSizeMB = m_ipstorSizeMB;
						return true;
					}
					else
					{
						JOptionPane.showMessageDialog(
							owner, 
							Util.formatMessage(
								CommonWizardStr.InsufficientSpaceForSelectedDiskType_text,
								m_as400LunTypes[i].ipstorSize + "	" + availSize,
								"	"), 
							owner.getTitle(), 
							JOptionPane.ERROR_MESSAGE);
						return false; 
					}
				}
			}
		}
		return false;
	}

	/**
	 * Compares the free MB against the first entry of the LUN type table, which must be loaded and
	 * non-empty.
	 */
	protected boolean hasMinSpaceForAS400(Dialog owner)
	{
		long availSize = getTotalAvailDiskSize();
		if ( availSize < m_as400LunTypes[0].ipstorSize )
		{
			JOptionPane.showMessageDialog(
				owner, 
				Util.formatMessage(
					CommonWizardStr.InsufficientSpaceForAS400Disk_text,
					m_as400LunTypes[0].ipstorSize + "	" + availSize,
					"	"), 
				owner.getTitle(), 
				JOptionPane.ERROR_MESSAGE);
			return false; 
		}
		else
			return true;
	}
	
	/**
	 * Falls back from the fixed size to the replica size difference, then to all free MB, and caps
	 * the result at the server's per-device maximum.
	 */
	protected long getDefaultSizeMB()
	{
		long ret = m_ipstorSizeMB;
		if ( ret == 0 )
			ret = WizardUtil.toMB(getSizeDiffOfReplica());
		if ( ret == 0 )
			ret = getTotalAvailDiskSize();
		if ( ret > getMAXMB_VDEV() )
			ret = getMAXMB_VDEV();
		
		return ret;
	}

	protected boolean isFixedSize()
	{
		return m_ipstorSizeMB > 0;
	}
	
	/**
	 * With a fixed size, the checked disks' free bytes must cover it; otherwise an error dialog is
	 * shown and false returned.
	 */
	protected boolean validateSelectedSpace(Dialog owner)
	{
		if ( m_ipstorSizeMB > 0 &&
			 getSelectedPhysicalDeviceSize() < (m_ipstorSizeMB * 1024 * 1024) )
		{
			JOptionPane.showMessageDialog(
				owner, 
				Util.formatMessage(
					CommonWizardStr.InsufficientSpaceForSelectedDiskType_text,
					m_ipstorSizeMB + "	" + WizardUtil.toMB(getSelectedPhysicalDeviceSize()),
					"	"), 
				owner.getTitle(), 
				JOptionPane.ERROR_MESSAGE);
			return false; 
		}
		else
			return true;
	}
}
