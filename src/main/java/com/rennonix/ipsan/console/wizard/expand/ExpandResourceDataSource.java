/*
 * Holds the state behind a wizard that grows a virtual device by adding physical-device segments
 * to it, and also to its mirror, its replica and the replica's mirror when these exist. The
 * constructor validates the device, loads the available physical devices from the source bridge
 * and, for a replica on another server, from the target bridge. It then builds one
 * ResourceConfigInfo per part, which m_currResource walks through via forwardResource and
 * rewindResource. Each part keeps a stack of PDInfo snapshots so that a step can be undone:
 * addToVirtual, configureCurrentSED and addFullSizeSegment push a snapshot, and
 * restoreCurrentResource pops one. Size limits combine free sectors, the replica's free space and
 * size difference, service-enabled-disk (SED) headroom and the bridge maximum. expandResource
 * opens transactions, runs a task dialog whose processTask calls _expandResource, and aborts the
 * transactions when the task status is non-zero.
 */
package com.rennonix.ipsan.console.wizard.expand;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.ExpandResourceStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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
 * Serves both as the wizard's data source and as the task processor that the progress dialog calls
 * back into during expandResource.
 */
public class ExpandResourceDataSource extends ConfigDataSource implements ITaskProcessor
{
	/**
	 * Values for m_strConfigMode: setConfigMode stores one of them, and isExpressConfig compares
	 * against the Express value; the mode starts as Custom.
	 */
	protected static final String ExpRes_Express = "Express";
	protected static final String ExpRes_Custom = "Custom";
	
    /**
     * Part codes stored in ResourceConfigInfo.type; initResourceInfoList adds the parts in this
     * numeric order, skipping those the device lacks.
     */
    static final int PRIMARY_RESOURCE = 1;
	static final int PRIMARY_RESOURCE_MIRROR = 2;
	static final int REPLICA_RESOURCE = 3;
	static final int REPLICA_RESOURCE_MIRROR = 4;
	    
	static final int COL_AVAIL_PDS = 0;
    static final int COL_AVAIL_PDS_BACKUP = 1;
    static final int COL_CONFIG_PDS = 2;	
    static final int COL_CONFIG_PDS_BACKUP = 3;
    
    static final int ICON_SIZE = 14;
    /**
     * Bytes in one MB; used as the smallest allowed expansion and as the per-part reserve taken
     * off the replica's free space.
     */
    static final int OneMB = 1024*1024;
    
    /**
     * isSourceResourceType accepts the types in resourceTypes directly; types in resourceSubTypes
     * are accepted through their source resource in validateResource.
     */
    int[] resourceTypes = {1, 2};
    int[] resourceSubTypes = {9};

    ImageIcon sanResIcon        = WizardUtil.getWizardIcon("tree_san_resource.gif"); 
    ImageIcon nasResIcon        = WizardUtil.getWizardIcon("tree_nas_resource.gif");    
    ImageIcon replicaIcon		= WizardUtil.getWizardIcon("tree_replica_resource.gif");
    ImageIcon sanResIcon18      = WizardUtil.getWizardIcon("tree_san_resource_18.gif"); 
    ImageIcon nasResIcon18      = WizardUtil.getWizardIcon("tree_nas_resource_18.gif");    
    ImageIcon replicaIcon18		= WizardUtil.getWizardIcon("tree_replica_resource_18.gif");
    ImageIcon pdIcon18          = WizardUtil.getWizardIcon("tree_harddisk_18.gif");
    /**
     * Shared number formatter for the MB and sector figures in the description strings.
     */
    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

    
    /**
     * m_xsb and m_guisb belong to the server holding the device being expanded; the Target pair is
     * filled only when replication is enabled and a logged-in target server is found.
     */
    GuiSANBridge m_guisb = null;
    XSANBridge m_xsb = null;
    GuiSANBridge m_guisbTarget = null;
    XSANBridge m_xsbTarget = null;
    /**
     * m_xvdSource is set only when the device is a sub-resource type; m_xvdPrimary is always the
     * device passed to the constructor.
     */
    XVirtualDev	m_xvdSource = null;
    XVirtualDev m_xvdPrimary = null;
    int m_resourceType = 0;
    XVirtualDev m_xvdReplica = null;
    
    /**
     * m_sourcePDs is the list as loaded from the bridge and is only read afterwards; m_availPDs is
     * a working clone that additions consume; m_configuredDevices holds the segments chosen for
     * the part at m_currResource.
     */
    PhysicalDevices m_sourcePDs = new PhysicalDevices();  // available physical devices
    PhysicalDevices m_configuredDevices = new PhysicalDevices();
    PhysicalDevices m_availPDs = new PhysicalDevices();  // available physical devices
    PhysicalDevice  m_selectedPhysicalDevice = null;
    
    /**
     * Filled only for a replica on another server; a local replica draws from m_availPDs instead.
     */
    PhysicalDevices m_sourcePDsTarget = new PhysicalDevices();  // available physical devices, used as target in replication case
    PhysicalDevices m_availPDsTarget = new PhysicalDevices();  // available physical devices, used as target in replication case
    PhysicalDevice  m_selectedPhysicalDeviceTarget = null;
    
    
    boolean m_isValidated = false;
    /**
     * m_maxResources counts the parts to configure (1 to 4), and m_currResource indexes
     * m_ResourceInfoList.
     */
    int m_maxResources = 1;
    int m_currResource = 0;
    Vector	m_ResourceInfoList = null;

    boolean m_isSEDExpansion = false;
    /**
     * Sizes here are in bytes except m_lnSelectedSize, which is in MB; m_lnTotalSizeOnReplica
     * stays -1 until validation computes it, and m_lnSizeDiff is the replica's size minus the
     * primary's, clamped at 0.
     */
    long m_lnSEDExpSize = 0;
    long m_lnExpandedSize = 0;
    long m_lnTotalSizeOnReplica = -1;    
    long m_lnSizeDiff = 0;
    boolean m_isLocalReplica = false;
    long m_lnSelectedSize = 0;
    boolean m_bNewSelectedPhysicalDevice = true;
    
    TaskInfo [] m_taskInfoList = null;
    TaskProcessDialog m_taskProcessDlg = null;
    
    String m_strConfigMode = ExpRes_Custom;
    DiskSelectionRules	m_rules = null;
    boolean m_isExpanded = false;    
    String m_strTitle = ""; 
    String m_lastFailedResourceMsg = null;
    String m_strLastErrorMessage = "";
    String m_validationErrorMessage = null;
    
    /**
     * Per-side SED data filled by checkSEDExpansionSize; the preformatted messages name the disk
     * that has no room left.
     */
    SEDExpansionInfo m_primarySEDInfo = new SEDExpansionInfo(
    								Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text, CommonWizardStr.PrimaryDisk_text, "\t") ,
    								Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text, CommonWizardStr.MirrorDisk_text, "\t"));
    SEDExpansionInfo m_replicaSEDInfo = new SEDExpansionInfo(
				Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text, CommonWizardStr.ReplicaDisk_text, "\t") ,
				Util.formatMessage(CommonWizardStr.SED_ReachFullCapacityCannotBeExpanded_text, CommonWizardStr.ReplicaMirrorDisk_text, "\t"));
    
    ImageIcon iconCustomModeNormal = null;
    ImageIcon iconCustomModeSelection = null;
    
    Color customModeSelectionColor = ColorTable.getColor("darkslateblue");
    /**
     * Copied once from the global flag; when true, restoreCurrentResource does not drop back to a
     * part's first snapshot on rewind.
     */
    boolean backupToSegmentLevel = Global.backupToSegmentLevel;
    
	/**
	 * On a validation failure the constructor returns early with m_validationErrorMessage set and
	 * m_ResourceInfoList still null; callers learn of this through isValidExpansion.
	 */
	public ExpandResourceDataSource(XVirtualDev xvd)
	{
		super();
		
		m_strTitle = getWizardTitle(xvd);
		if (!validateResource(xvd))
			return;
				
		loadDataSource();
		// With no part list yet, getAvailPDsCount returns 1 for an SED expansion, so such a device
		// passes here even with no free devices.
		if (getAvailPDsCount() <= 0)
		{
		    // The message tells apart "no devices at all" from "only unassigned devices", which
		    // the bridge reports.
		    if (m_xsb.hasUnassignedDevices())
		        m_validationErrorMessage = CommonWizardStr.NoDeviceHasUnassigned_text;
		    else
		        m_validationErrorMessage = CommonWizardStr.NoDevice_text;
			return;
		}
		
		// Example: a primary with a mirror and a replica without a mirror gives 1 + 1 + 1 + 0 = 3
		// parts.
		m_maxResources = 1 + (m_xvdPrimary.hasMirror() ? 1 : 0) + (m_xvdReplica != null ? 1:0) + (m_xvdReplica != null && m_xvdReplica.hasMirror() ? 1:0);
		
		initResourceInfoList();		
	}
	
	/**
	 * Only the primary part gets a starting snapshot, because addPDInfo ignores a null available
	 * list; the other parts start with empty stacks and are filled when forwardResource or
	 * configureResourceExpansion reaches them.
	 */
	private void initResourceInfoList()
	{
		m_ResourceInfoList = new Vector();
		m_ResourceInfoList.add(new ResourceConfigInfo(PRIMARY_RESOURCE, m_availPDs, null));
		if (m_xvdPrimary.hasMirror())
		{
			Debug.out(5, "ExpandResourceDataSource", "initResourceInfoList, hasMirror");
			m_ResourceInfoList.add(new ResourceConfigInfo(PRIMARY_RESOURCE_MIRROR, null, null));
		}
		
		if (m_xvdReplica != null)
		{
			Debug.out(5, "ExpandResourceDataSource", "initResourceInfoList, hasReplica");
			m_ResourceInfoList.add(new ResourceConfigInfo(REPLICA_RESOURCE, null, null));
			if (m_xvdReplica.hasMirror())
			{
				Debug.out(5, "ExpandResourceDataSource", "initResourceInfoList, hasReplicaMirror");
				m_ResourceInfoList.add(new ResourceConfigInfo(REPLICA_RESOURCE_MIRROR, null, null));
			}
		}		
	}
	
	/**
	 * Discards all configured work: the working lists are cloned afresh from the loaded lists, and
	 * each part's stack is cut back to one baseline snapshot, or to none for parts other than the
	 * primary.
	 */
	private void resetResourceInfoList()
	{
		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
		m_configuredDevices.removeAllElements();
		
		if (m_xsbTarget != null && !m_isLocalReplica)
			m_availPDsTarget = (PhysicalDevices)m_sourcePDsTarget.clone();
		
		if (m_ResourceInfoList == null)
		{
			initResourceInfoList();
			return;
		}
		
		for (int i=0; i<m_ResourceInfoList.size(); i++)
		{
			ResourceConfigInfo resInf = (ResourceConfigInfo)m_ResourceInfoList.elementAt(i);	
			
			if (resInf.type == PRIMARY_RESOURCE)	
				resInf.resetPDInfo(m_availPDs, null);
			else
				resInf.resetPDInfo(null, null);
		}	
	}
	
	/**
	 * Shows the stored validation error, if any, and returns false; the error is set only while
	 * the constructor runs.
	 */
	public boolean isValidExpansion(Component parentComponent)
	{
		if (m_validationErrorMessage != null)
		{
			JOptionPane.showMessageDialog(parentComponent,
					m_validationErrorMessage, m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	public XSANBridge getSANBridge()
	{
		return m_xsb;
	}
	
	/**
	 * Returns 1073 when either needed list is empty; the constructor ignores this code and checks
	 * getAvailPDsCount instead.
	 */
	public int loadDataSource()
	{
		int nErr = 0;
		
		m_sourcePDs.removeAllElements();
		// The same lookup runs with a flag value of 1 here and 0 in findAvailPDs.
		SANResourceUtil.findAvailPDs(m_xsb, m_sourcePDs, 1, false);
	
		if (m_sourcePDs.size() == 0)
				nErr = 1073;	// no available devices
		
		if (m_xsbTarget != null && !m_isLocalReplica)
		{
			m_sourcePDsTarget.removeAllElements();			
			SANResourceUtil.findAvailPDs(m_xsbTarget, m_sourcePDsTarget, 1, false);
			if (m_sourcePDsTarget.size() == 0)
					nErr = 1073;	// no available devices
		}
		
		if (nErr != 0)
			return nErr;
		
		refreshAvailPDs();				
		return 0;
	}
	
	/**
	 * Leaves the working lists untouched when a needed loaded list is empty.
	 */
	private void refreshAvailPDs()
	{
		if (m_sourcePDs.size() == 0)
			return;
		
		if (m_xsbTarget != null && !m_isLocalReplica)
		{
			if (m_sourcePDsTarget.size() == 0)
				return;
		}
		
		// The old working list is emptied before being replaced; PDInfo snapshots hold their own
		// clones, so they keep their contents.
		m_availPDs.removeAllElements();
		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
		if (m_xsbTarget != null && !m_isLocalReplica)
		{
			m_availPDsTarget.removeAllElements();			
			m_availPDsTarget = (PhysicalDevices)m_sourcePDsTarget.clone();
		}
		
		m_configuredDevices.removeAllElements();
	}

	/**
	 * we don't do anything here
	 */
	public int saveDataSource()
	{
	    return 0;
	}

	protected void setDiskSelectionRules(DiskSelectionRules rules)
	{
		m_rules = rules;
	}
	
	protected DiskSelectionRules getDiskSelectionRules()
	{
		return m_rules;
	}
	protected String getLastErrorMessage()
	{
	    return m_strLastErrorMessage;
	}
	/**
	 * Express-mode sizing: converts the request to sectors, asks Resources to choose devices for
	 * each part, and stores each choice as that part's single snapshot. Example: 100 MB on
	 * 512-byte sectors is 104,857,600 / 512 = 204,800 sectors.
	 */
	protected int configureResourceExpansion(long requestedMB, DiskSelectionRules rules)
	{
		long sectorSize = 512;
		// The sector size of the first available device is used for the whole request, with 512 as
		// the fallback when the list is empty.
		if (m_availPDs.size() > 0)
		{
			PhysicalDevice pda = (PhysicalDevice)m_availPDs.elementAt(0);
			sectorSize = pda.getSectorSize().longValue();
		}
		
		long requestedSectors = requestedMB *1024*1024/sectorSize;
		
		// make sure we don't request more space than we could applied for 
		if (!m_isSEDExpansion && requestedSectors > getTotalAvailDiskSizeInSectors())
		{
			if (requestedSectors > getTotalAvailDiskSizeInSectors())
				requestedSectors = getTotalAvailDiskSizeInSectors();
		}
		
		Vector configuredDevicesList = new Vector();
		Vector configuredDevicesTargetList = null;
 	
		// One empty list per primary-side part, in the order primary then mirror; the code below
		// reads them back by these indexes.
		configuredDevicesList.add(new PhysicalDevices());	// primary
		if (m_xvdPrimary.hasMirror())
			configuredDevicesList.add(new PhysicalDevices());	// Primary Mirror
					
		int ret = Resources.configureResourceExpansion(m_xsb, m_availPDs, m_xvdPrimary, requestedSectors, m_rules, configuredDevicesList);
		if (ret != 0)
		{
			m_strLastErrorMessage = getExpandErrorMessage(ret);
			return ret;
		}
		
		if (m_xvdReplica != null)
		{
			configuredDevicesTargetList = new Vector();
			configuredDevicesTargetList.add(new PhysicalDevices());	// replica
			if (m_xvdReplica.hasMirror())
				configuredDevicesTargetList.add(new PhysicalDevices());	// replica Mirror
						
			// The replica is already larger by m_lnSizeDiff bytes, taken here as 512-byte sectors,
			// so it is asked only for the remainder. Example: a 10 MB difference is 20,480
			// sectors, so a 204,800-sector request leaves 184,320; if the request does not exceed
			// the difference, the replica lists stay empty.
			if (requestedSectors > m_lnSizeDiff/512)
			{
				 ret = Resources.configureResourceExpansion(m_xsbTarget, m_isLocalReplica ? m_availPDs : m_availPDsTarget, m_xvdReplica, 
						 requestedSectors - m_lnSizeDiff/512,  m_rules, configuredDevicesTargetList);			
				 if (ret != 0)
				 {				
					m_strLastErrorMessage = getExpandErrorMessage(ret);
					return ret;
				 }
			}	
		}			
		
		// Replaces each part's stack with one snapshot that holds the devices Resources chose.
		ResourceConfigInfo resInf = getResourceConfigInfoByType(PRIMARY_RESOURCE);
		if (resInf != null)
			resInf.resetPDInfo(m_availPDs, (PhysicalDevices)configuredDevicesList.elementAt(0));
		
		if (m_xvdPrimary.hasMirror())
		{
			resInf = getResourceConfigInfoByType(PRIMARY_RESOURCE_MIRROR);			
			if (resInf != null)
				resInf.resetPDInfo(m_availPDs, (PhysicalDevices)configuredDevicesList.elementAt(1) );
		}
		
		if (m_xvdReplica != null)
		{
			resInf = getResourceConfigInfoByType(REPLICA_RESOURCE);
			if (resInf != null)
				resInf.resetPDInfo(m_isLocalReplica ? m_availPDs : m_availPDsTarget, (PhysicalDevices)configuredDevicesTargetList.elementAt(0) );
			if (m_xvdReplica.hasMirror())
			{
				resInf = getResourceConfigInfoByType(REPLICA_RESOURCE_MIRROR);	
				resInf.resetPDInfo(m_isLocalReplica ? m_availPDs : m_availPDsTarget, 
						(PhysicalDevices)configuredDevicesTargetList.elementAt(1) );
			}
		}
			
		return ret;
	}
	
	protected boolean isExpressConfig()
	{
		return m_strConfigMode.equals(ExpRes_Express);
	}
	
	protected boolean isSEDExpansion()
	{
		return m_isSEDExpansion;
	}
	
	protected boolean hasMirror()
	{
		return m_xvdPrimary.hasMirror();
	}
	
	protected boolean hasReplica()
	{
		return m_xvdReplica != null;
	}
	
	protected boolean isSEDMirror()
	{
		return isPrimaryMirrorSEDExpansion();
	}
	
	private long getConfiguredSize()
	{
		return getConfiguredSize(m_configuredDevices);
	}
	
	/**
	 * Sums the device sizes in bytes; the callers compare the result with byte limits.
	 */
	private long getConfiguredSize(PhysicalDevices configuredDevices)
	{
		long lnSize = 0;
		
		for (int i=0; i<configuredDevices.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)configuredDevices.elementAt(i);
			lnSize += pd.getSize();
		}
		
		return lnSize;		
	}	
	
	/**
	 * Size in MB of the last device in the list, or 0 when the list is null or empty; PDInfo uses
	 * it as the default selected size.
	 */
	private long getLastConfiguredSizeMB(PhysicalDevices configuredPDs)
	{
		long cfgSize = 0;
		if (configuredPDs != null && configuredPDs.size() != 0)
			cfgSize = WizardUtil.toMB(((PhysicalDevice)configuredPDs.elementAt(configuredPDs.size()-1)).getSize().longValue());
		
		return cfgSize;
	}
	
	/**
	 *  the maximum size depend on the currently configured resource.
	 *  
	 */
	protected long getMaxAllowedSize()
	{
		// MB form of _getMaxAllowedSize, truncated by integer division.
		return _getMaxAllowedSize()/1024/1024;
	}	
	
	/**
	 * Byte limit for the current part. The first part takes the free sectors, then applies the
	 * caps below in turn; later parts must match what the primary was given, less m_lnSizeDiff for
	 * replica parts.
	 */
	private long _getMaxAllowedSize()
	{
		if (isFirstResource())
		{
			// Counts each sector as 512 bytes; a non-SED mirror draws on the same list, so the
			// total is halved. Example: 200 GB free with such a mirror leaves 100 GB; replica room
			// of 60 GB plus a 0 difference then caps it at 60 GB.
			long lnTotal = getTotalAvailDiskSizeInSectors()*512;	//in Bytes
			if (m_xvdPrimary.hasMirror() && !isPrimaryMirrorSEDExpansion())			
				lnTotal /= 2;	
			
			if (m_xvdReplica != null && lnTotal > m_lnTotalSizeOnReplica + m_lnSizeDiff)
				lnTotal = m_lnTotalSizeOnReplica + m_lnSizeDiff;
			
			if (m_lnSEDExpSize > 0 && lnTotal > m_lnSEDExpSize)
				lnTotal = m_lnSEDExpSize;		
			
			// The bridge's per-device maximum is in MB and is turned back into bytes with long
			// arithmetic.
			if (WizardUtil.toMB(lnTotal) > m_xsb.getMAXMB_VDEV())
				lnTotal = m_xsb.getMAXMB_VDEV()*1024L*1024L;
			
			return lnTotal;
		}
		
		int resType = getCurrentResourceType();
		// Example: the primary got 50 GB and the replica is already 10 GB larger, so a replica
		// part may take 40 GB while the primary's mirror must take 50 GB.
		return getPrimaryResourceConfiguredSize() - (isPrimaryResource(resType)?0:m_lnSizeDiff) ;		
	}
	
	/**
	 * Remaining MB for the current part, never below 0.
	 */
	protected long getCurrentMaxAllowedSize()
	{		
		long lnTotal = _getMaxAllowedSize();
		long lnSize = getConfiguredSize();
		
		long msize = WizardUtil.toMB(lnTotal - lnSize);
		return msize > 0 ? msize : 0;
	}	
	
	/**
	 * Reports false whenever getAvailPDsCount is zero or less, whatever has been configured; for
	 * an SED part that count is 1.
	 */
	protected boolean isMaxAllowedSizeReached()
	{
		if (getAvailPDsCount() <= 0)	// no more PD to select
			return false;
		
		long lnTotal = _getMaxAllowedSize();	// in Bytes
		long lnSize = getConfiguredSize();

		return lnSize >= lnTotal;
	}
		
	/**
	 * Returns null for a code outside the four part types; the replica cases need m_xvdReplica to
	 * be set.
	 */
	private XLocalDataSet getLocalDataSetByType(int type)
	{
		XLocalDataSet xlds = null;
		 if ( type == PRIMARY_RESOURCE )
			 xlds = m_xvdPrimary.getPrimaryDataSet();
		 else if ( type == PRIMARY_RESOURCE_MIRROR )
			 xlds = m_xvdPrimary.getMirrorDataSet();
		 else if ( type == REPLICA_RESOURCE)
			 xlds = m_xvdReplica.getPrimaryDataSet();	
		 else if ( type == REPLICA_RESOURCE_MIRROR)
			 xlds = m_xvdReplica.getMirrorDataSet();
		 
		 return xlds;
	}
	
	private XSANBridge getSANBridgeByType(int type)
	{
		if (type == PRIMARY_RESOURCE || type == PRIMARY_RESOURCE_MIRROR)
			return m_xsb;
		else if (type == REPLICA_RESOURCE || type == REPLICA_RESOURCE_MIRROR)
			return m_xsbTarget;
		else
			return m_xsb;	// shouldn't reach
	}
	
	/**
	 * Reads the data set of the part at m_currResource; when any device is configured, that data
	 * set must have a last section to compare with.
	 */
	private int getConfiguredPDevSections()
	{		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		XLocalDataSet xlds = getLocalDataSetByType(currResourceInfo.type);
	
		// The count is the existing sections plus the newly configured devices. When the last
		// configured device is on the same device as the last existing section and its first sector
		// is one past that section's last sector, it is counted as part of that section rather
		// than as a new one.
		int pdevSections = m_configuredDevices.size();
		// Example: 3 existing sections and 2 configured devices count as 5, or 4 when the
		// contiguity test below holds.
		pdevSections += xlds.getPDevSectionCount();
		if (m_configuredDevices.size() > 0)		
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredDevices.elementAt(m_configuredDevices.size()-1);
			XPDevSection pdsLast = xlds.getLastPDevSection();
			if (pdsLast.getGuid().equals(pd.getDevID()) && pdsLast.getLastSector()+1 == pd.getFirstSector().longValue())
				pdevSections--;
		}

		return pdevSections;
	}
	
	/**
	 * Compares against the limit of the bridge that owns the current part, so a replica part uses
	 * the target server's limit.
	 */
	protected boolean isMaxPdevSectionsReached()
	{	
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		XSANBridge xsb = getSANBridgeByType(currResourceInfo.type);
		
		return (getConfiguredPDevSections() >= xsb.getMaxPDevSections());
	}	
	
	protected String getMaxPdevSectionsReachedMessage()
	{
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		XLocalDataSet xlds = getLocalDataSetByType(currResourceInfo.type);
		XSANBridge xsb = getSANBridgeByType(currResourceInfo.type);
		
		return SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(
					xlds.getPDevSectionCount(), m_configuredDevices.size(), xsb);		
	}
	
	protected boolean isMinAllowedSizeReached()
	{
		Debug.out(5, "isMinAllowedSizeReached", "cfgSize="+getConfiguredSize()+" min="+getMinAllowedSize());
		if (getConfiguredSize() >= getMinAllowedSize())
			return true;
		
		return false;	
	}
		
	/**
	 * Minimum bytes for the current part. For the primary it is the SED size, else the replica's
	 * head start when there is one, else 1 MB; replica parts need the primary's amount minus that
	 * head start, and the primary's mirror needs exactly the primary's amount.
	 */
	protected long getMinAllowedSize()
	{		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		
		if (currResourceInfo.type == PRIMARY_RESOURCE)
			if (m_isSEDExpansion)
				return m_lnSEDExpSize;
			else
				if (m_lnSizeDiff > 0)
					return m_lnSizeDiff;
				else
					return OneMB;
		else if (currResourceInfo.type == REPLICA_RESOURCE || currResourceInfo.type == REPLICA_RESOURCE_MIRROR)
			return getPrimaryResourceConfiguredSize() - m_lnSizeDiff;
			
		return getPrimaryResourceConfiguredSize();
	}	
	
	/**
	 * Converts the current part's free sectors, counted as 512-byte units, to MB: through
	 * WizardUtil.toMB when there is no mirror and no local replica, and by integer division
	 * otherwise.
	 */
	protected long getTotalAvailDiskSize()
	{
		return (!hasMirror() && (!hasReplica() || !m_isLocalReplica))  ?
				WizardUtil.toMB(getTotalAvailDiskSizeInSectors()*512):   getTotalAvailDiskSizeInSectors()*512/1024/1024;
	}
		
	/**
	 * Sums the loaded list rather than the working one, so segments already chosen still count
	 * toward the total.
	 */
	protected long getTotalAvailDiskSizeInSectors()
	{
		long totalSectors = 0;	
		long currSectors;
		
		PhysicalDevices sourcePDs = getCurrentSourcePDs();
		
		for (int i=0; i<sourcePDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)sourcePDs.elementAt(i);
			currSectors = pd.getSectors();
			totalSectors += currSectors;
		}
		
		return totalSectors;
	}

	
	/**
	 * Undoes the last step of the current part by popping its top snapshot.
	 */
	protected void restoreDeviceInfo()
	{		
		restoreCurrentResource(true);	
	}	
	

	protected PhysicalDevice getSelectedPhysicalDevice()
	{
		return m_selectedPhysicalDevice;
	}
	
	/**
	 * Index of the selected device in the current working list, or -1 when nothing is selected.
	 */
	protected int getSelectedPDRow()
	{	
		if (m_selectedPhysicalDevice != null)
		{		
			PhysicalDevices availPDs = getCurrentAvailPDs();	
			return availPDs.getPhysicalDeviceIndex(m_selectedPhysicalDevice.getDevID(), m_selectedPhysicalDevice.getFirstSector());
		}
		return -1;
	}
	
	/**
	 * A null id clears the selection. Otherwise the device must exist in the current working list,
	 * and the stored size is reset to that device's MB only when it differs from the previous
	 * selection, so a size the user entered survives reselecting the same device.
	 */
	protected void setSelectedPhysicalDevice(String strDevID, Long lnFirstSector, boolean bNewSelection)
	{
		if (strDevID == null)
		{
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		}
		else
		{
			PhysicalDevices availPDs = getCurrentAvailPDs();
			PhysicalDevice pDev = availPDs.findPhysicalDeviceByFirstSector(strDevID, lnFirstSector);
			long lnSelectedSize = WizardUtil.toMB(pDev.getSize());	
			if (m_selectedPhysicalDevice == null || !SANResourceUtil.isSamePhysicalDevice(pDev, m_selectedPhysicalDevice))			
				m_lnSelectedSize = lnSelectedSize;
			
			m_selectedPhysicalDevice = pDev;
			m_bNewSelectedPhysicalDevice = bNewSelection;			
		}
	}
	
	protected void setNewSelectedPhysicalDevice(boolean bNew)
	{
		m_bNewSelectedPhysicalDevice = bNew;
	}
	
	protected boolean isNewSelectedPhysicalDevice()
	{
		return m_bNewSelectedPhysicalDevice;
	}
		
	protected long getEntireSegmentSize()
	{
		PhysicalDevice pDev = getSelectedPhysicalDevice();
		return WizardUtil.toMB(pDev.getSize());
	}
	
	
	/**
	 * Clamps both to the device size and to the remaining allowance, and writes the clamp back.
	 * Example: a 500 MB device with 300 MB remaining and 400 MB stored returns 300, and 300 is
	 * kept.
	 */
	protected long getSelectedSize()
	{
		PhysicalDevice pDev = getSelectedPhysicalDevice();		
		long lnMB = WizardUtil.toMB(pDev.getSize());
		
		if ( lnMB > getCurrentMaxAllowedSize())
			lnMB = getCurrentMaxAllowedSize();
	
		if (m_lnSelectedSize > lnMB)
			m_lnSelectedSize = lnMB;
		
		return m_lnSelectedSize;		
	}
	
	protected void setSelectedSize(long lnSize)
	{
		m_lnSelectedSize = lnSize;
	}
	
	/**
	 * Unlike getSelectedSize, this is not capped by the remaining allowance.
	 */
	protected long getMaxSelectedSize()
	{
		return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
	}
	

	protected int getConfiguredSANDeviceCount()
	{
		return m_configuredDevices.size();
	}

	/**
	 * return, if any, how many physical devices are available for this resource
	 */
	protected int getAvailPDsCount()
	{
	    m_strLastErrorMessage = "";
		if (isCurrentResourceSED())		
			return 1;
		
		PhysicalDevices availPDs = getCurrentAvailPDs();
		
		int nCount = availPDs.size();

		return nCount;
	}
	

	
	/**
	 * The target transaction begins first, then the source one; a failure to begin either returns
	 * 3 after aborting whatever was opened. Both transactions end after the dialog, and both are
	 * aborted when the task status is non-zero.
	 */
	protected int expandResource(Dialog wizardDialog)
	{		
		if (m_guisbTarget != null && !m_isLocalReplica)
		{
			if (m_guisbTarget.beginTransaction(0, true, wizardDialog,
					wizardDialog.getTitle()) != 0)
			{
				m_guisbTarget.abort();
				return 3;
			}
		}

		if (m_guisb.beginTransaction(0, true, wizardDialog,
				wizardDialog.getTitle()) != 0)
		{
			if (m_guisbTarget != null && !m_isLocalReplica)
			{			
				m_guisbTarget.endTransaction();
				m_guisbTarget.abort();
			}
			m_guisb.abort();
			return 3;
		}		
		
		// A single task with id 1; processTask finds its entry at index m_nTaskID - 1.
		m_taskInfoList = new TaskInfo[1];
		m_taskInfoList[0] = new TaskInfo(1, null,
				Util.formatMessage(CommonWizardStr.CreateResource_text, "1\t1", "\t"));	
		m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this,
				m_taskInfoList);
		m_taskProcessDlg.show();
		
		if (m_guisbTarget != null && !m_isLocalReplica)		
			m_guisbTarget.endTransaction();
		m_guisb.endTransaction();

		if (m_taskInfoList[0].m_nStatus != 0)
		{
			if (m_guisbTarget != null && !m_isLocalReplica)
				m_guisbTarget.abort();			
			m_guisb.abort();
		}

		return m_taskInfoList[0].m_nStatus;
	}
	
	protected int getResourceType()
	{
		return m_resourceType;
	}
	
	protected String getResourceTypeStr()
	{
		return SANResourceUtil.getResourceTypeString(m_resourceType);		
	}
	
	protected boolean isDiskSegment(String strDevID, Long lnFirstSector, Long Sectors)
	{	
		return SANResourceUtil.isDiskSegment(m_sourcePDs, m_xsb, strDevID, lnFirstSector, Sectors);		
	}
	
	protected long getDeviceFirstSector(PhysicalDevice pDev)
	{
		return SANResourceUtil.getDeviceFirstSector(pDev, m_xsb);		
	}
	
	protected long getDeviceLastSector(PhysicalDevice pDev)
	{
		return SANResourceUtil.getDeviceLastSector(pDev, m_xsb);		
	}	
	
	
	/**
	 * Adds part of a device, found by its starting sector in the current working list, and trims
	 * the request to the part's remaining allowance. Example: a 1000 MB limit is 2,048,000 sectors
	 * of 512 bytes; with 1,500,000 configured, a 600,000-sector request becomes 548,000.
	 */
	protected void addToVirtual(String strDevID, Long lnStartingSector, Long lnSectors2Add)
	{		
		PhysicalDevices availPDs = getCurrentAvailPDs();	// it could be primary or replica 
		
		debugPhysicalDevices(5, availPDs);
		
		PhysicalDevice pDev = availPDs.findPhysicalDeviceByStartingSector(strDevID, lnStartingSector);
		if (pDev == null)
		{
			Debug.out(5, "addToVirtual",
					 "Unable to find Avail Physical Device - guid="+strDevID+", 1stStartingSector="+lnStartingSector);
			return;
		}		
		
		long maxSize = _getMaxAllowedSize();
		long lnConfigSectors = getConfiguredSize()/pDev.getSectorSize().longValue();
		
		if (lnConfigSectors + lnSectors2Add > maxSize/pDev.getSectorSize().longValue())
		{					
			lnSectors2Add = new Long(maxSize/pDev.getSectorSize().longValue() - lnConfigSectors);			
		}
		// Nothing is added or recorded once the allowance is used up.
		if (lnSectors2Add <= 0)
			return;
		
		Resources.addToVirtual(availPDs, m_configuredDevices, strDevID, lnStartingSector, lnSectors2Add, false);		
	
		// Pushes a snapshot so that the step can be undone, then sets the selected size to the
		// newly added segment's MB.
		backupDeviceInfo();
		m_lnSelectedSize = getLastConfiguredSizeMB(m_configuredDevices);
	}

	protected Vector getConfiguredDeviceInfo()
	{
		Vector cfgPDs = new Vector();
		
		for (int i=0; i<m_configuredDevices.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredDevices.elementAt(i);
			cfgPDs.add(pd.getDeviceInfo());			
		}
		
		return cfgPDs;
	}
	
	protected Vector getAvailPDs()
	{
		Vector availPDList = new Vector();
		
		PhysicalDevices availPDs = getCurrentAvailPDs();		
		for (int i=0; i<availPDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)availPDs.elementAt(i);
			availPDList.add(pd.getDeviceInfo());	
		}
		return availPDList;
	}	
	
	public boolean isResourceExpanded()
	{
		return m_isExpanded;
	}
	
	protected void setIsResourceExpanded(boolean isExpanded)
	{
		m_isExpanded = isExpanded;
	}
	
	protected long getTotalSizeOnReplica()
	{
		return m_lnTotalSizeOnReplica;
	}
	
	protected long getSizeDiffOfReplica()
	{
		return m_lnSizeDiff;
	}
	
	/**
	 * Because m_lnSizeDiff is the replica's size minus the primary's, clamped at 0, this gives the
	 * replica's size whenever the replica is not smaller.
	 */
	protected long getReplicaDiskSize()
	{
		return m_xvdPrimary.getSize() + m_lnSizeDiff;
	}

	private int findAvailPDs(PhysicalDevices pDevices)
	{
		return SANResourceUtil.findAvailPDs(m_xsb, pDevices, 0, false);
	}

	void backupDeviceInfo()
	{
		backupCurrentResource();
	}

	/**
	 * Only id 1 is answered, with the bridge's user object; every other id gives null.
	 */
	public Object getInterface(int id)
	{
		if (id == 1 && m_xsb != null)
			return m_xsb.getUserObject();

		return null;
	}

	/**
	 * Changing mode throws away all configured parts through resetResourceInfoList.
	 */
	protected int setConfigMode(String strSelectedMode)
	{
		m_strConfigMode = strSelectedMode;
		resetResourceInfoList();
		return 0;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see ITaskProcessor#processTask(TaskInfo)
	 */
	public int processTask(TaskInfo currentTaskInfo)
	{
		m_taskProcessDlg
				.setDialogText(CommonWizardStr.ExpandSingleResource_text
						+ "    " + m_xvdPrimary.getName());		
		m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = _expandResource();
		
		return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
	}
	
	/**
	 * Returns an empty string for any code.
	 */
	public String getErrorMessage(int err)
	{	    
	    return "";
	}

	/**
	 * Builds the failure text: a general line naming the resource type, the RPC error text for
	 * codes that are not console errors, then a line naming the part involved. Example: code 1078
	 * maps to the replica part and appends the no-suitable-devices text for it.
	 */
	protected String getExpandErrorMessage(int ret)
	{		
		String errMsg = Util.formatMessage(ExpandResourceStr.ExpandResource_Error_text, SANResourceUtil.getResourceTypeString(m_resourceType), "\t");
		if (!IPStorError.isConsoleError(ret))
		{
		    errMsg += "\n"+IPStorError.getRPCError(ret);		    
		}
		
	    int type = PRIMARY_RESOURCE;
	    if (ret == 1076 || ret == SANResourceUtil.ERROR_MAX_PDEV_SECTION_WILL_EXCEED)
		    type = PRIMARY_RESOURCE;
		else if (ret == 1077 || ret == SANResourceUtil.ERROR_MAX_MIRROR_PDEV_SECTION_WILL_EXCEED)
		    type = PRIMARY_RESOURCE_MIRROR;
		else if (ret == 1078 || ret == SANResourceUtil.ERROR_MAX_REPLICA_PDEV_SECTION_WILL_EXCEED)
		    type = REPLICA_RESOURCE;
		else if (ret == 1079 || ret == SANResourceUtil.ERROR_MAX_REPLICA_MIRROR_PDEV_SECTION_WILL_EXCEED)
		    type = REPLICA_RESOURCE_MIRROR;
		
		String strResTypeInfo = getResourceDescByType(type);
		switch (ret)
		{
		case 1076:
		case 1077:
		case 1078:
		case 1079:
			errMsg += "\n"+Util.formatMessage(CommonWizardStr.NoSuitablePDs_text, strResTypeInfo, "\t");
			break;
			
		case SANResourceUtil.ERROR_MAX_PDEV_SECTION_WILL_EXCEED:
		case SANResourceUtil.ERROR_MAX_MIRROR_PDEV_SECTION_WILL_EXCEED:
		case SANResourceUtil.ERROR_MAX_REPLICA_PDEV_SECTION_WILL_EXCEED:
		case SANResourceUtil.ERROR_MAX_REPLICA_MIRROR_PDEV_SECTION_WILL_EXCEED:
			errMsg += "\n"+Util.formatMessage(CommonWizardStr.PDevSectionsWillExceed_text, strResTypeInfo, "\t");
			break;
			
		default:
			break;
		}
		
		return errMsg;
	}	
	
    protected long getMAXMB_VDEV()
    {
    	return m_xsb.getMAXMB_VDEV();
    }
    
    protected boolean isSupportSED()
    {
    	return m_guisb.getHost().isSupportSED();
    }
	
	/**
	 * Each SED check needs the global SED-expansion switch and a service-enabled device on that
	 * side; the replica checks also need m_xvdReplica.
	 */
	protected boolean isPrimarySEDExpansion()
	{
		return Global.supportSEDExpansion && m_xvdPrimary.isPrimaryServiceEnabled();
	}
	
	protected boolean isPrimaryMirrorSEDExpansion()
	{
		return Global.supportSEDExpansion && m_xvdPrimary.hasMirror() &&
				m_xvdPrimary.isMirrorServiceEnabled();
	} 	
    
    protected boolean isReplicaSEDExpansion()
    {
    	return m_xvdReplica != null && Global.supportSEDExpansion && m_xvdReplica.isPrimaryServiceEnabled();
    }
    
    protected boolean isReplicaMirrorSEDExpansion()
    {
    	return m_xvdReplica != null && m_xvdReplica.hasMirror() && Global.supportSEDExpansion &&
    			m_xvdReplica.isMirrorServiceEnabled();
    }    
	
	protected long getMaxSEDExpansionSize()
	{		
		return m_lnSEDExpSize;	
	}	
	
	/**
	 * Bytes between the SED section's last sector and the device's ending sector. Example: ending
	 * sector 2,000,000, last sector 1,000,000 and 512-byte sectors give 512,000,000 bytes.
	 */
	protected long getFreeSEDSpace()
	{
		if (m_isSEDExpansion)
		{
			XPhysicalDev xpd = m_xvdPrimary.getPrimaryServiceEnabledDevice();
			if (xpd == null)
				return 0;
			
			XPDevSection xpds = m_xvdPrimary.getPrimaryServiceEnabledDeviceSection();
			if (xpds == null)
				return 0;
			return ( (xpd.getGeometry().getEndingSector() - xpds.getLastSector())* xpd.getSectorSize()) ;
		}
		else
			return 0;
	}
	
	private boolean isPrimaryResource(int type)
	{
		return type == PRIMARY_RESOURCE || type == PRIMARY_RESOURCE_MIRROR;				
	}
	
	protected boolean backupInSegementLevel()
	{
		return backupToSegmentLevel;
	}
	
	/**
	 * Snapshots the current part with a selected size of 0, so PDInfo falls back to the size of
	 * the last configured device.
	 */
	private void backupCurrentResource()
	{
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		PhysicalDevices availPDs = (isPrimaryResource(currResourceInfo.type) || m_isLocalReplica ? m_availPDs : m_availPDsTarget);
		currResourceInfo.addPDInfo(availPDs, m_configuredDevices, 0, m_selectedPhysicalDevice);
	}
	
	private void restoreCurrentResource()
	{
		restoreCurrentResource(false);
	}	
	/**
	 * With removeLastInfo true, one step is undone: the popped snapshot's selection and size are
	 * kept. With it false (used by rewind) the part returns to its first snapshot unless
	 * segment-level backup is on, and an SED part then re-adds its built segment. The working
	 * lists are then loaded from the new top snapshot.
	 */
	private void restoreCurrentResource(boolean removeLastInfo)
	{		
		Debug.out(5, "restoreCurrentResource", "m_currResource="+m_currResource+", removeLastInfo="+removeLastInfo);
		
		PDInfo pdInf = null;		
				
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		if (!backupToSegmentLevel && !removeLastInfo)
		{
			currResourceInfo.restart();
			if (isCurrentResourceSED())
			{
				configureCurrentSED();
				return;
			}	
		}
		else if (removeLastInfo)
		{
			pdInf = currResourceInfo.getLastPDInfo();
			if (pdInf != null)
			{
				m_selectedPhysicalDevice = pdInf.selectedPhysicalDevice;
				m_lnSelectedSize = pdInf.lastSelectedSize;
				Debug.out(5, "restoreCurrentResource", "before removing Last Info, size="+m_lnSelectedSize);
			}
			currResourceInfo.removePDInfo();
		}
			
		
		pdInf = currResourceInfo.getLastPDInfo();	
		// A snapshot with no available list leaves the working lists as they are.
		if (pdInf != null && pdInf.availPDs != null)
		{			
			if (isPrimaryResource(currResourceInfo.type) || m_isLocalReplica)
				m_availPDs = (PhysicalDevices)pdInf.availPDs.clone();
			else 
				m_availPDsTarget = (PhysicalDevices)pdInf.availPDs.clone();	
		}		
		
		m_configuredDevices = (pdInf == null || pdInf.configuredPDs == null) ? 
									new PhysicalDevices() : (PhysicalDevices)pdInf.configuredPDs.clone();
		
		if (!removeLastInfo)
		{
			m_selectedPhysicalDevice = pdInf.selectedPhysicalDevice;
			m_lnSelectedSize = pdInf != null ? pdInf.lastSelectedSize : 0;
		}
		
		Debug.out(5, "restoreCurrentResource", "m_availPDs.size()="+m_availPDs.size()+" configPDs.size()="+m_configuredDevices.size()+", m_lnSelectedSize="+m_lnSelectedSize);
	}	
	
	/**
	 * First part of the given type, or null when the device lacks that part.
	 */
	private ResourceConfigInfo getResourceConfigInfoByType(int type)
	{
		for (int i=0; i<m_ResourceInfoList.size(); i++)
		{
			ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(i);
			if (currResourceInfo.type == type)
				return currResourceInfo;
		}
		
		return null;
	}
	
	/**
	 * Replica parts always map to the target list here, whereas getCurrentAvailPDs also checks
	 * m_isLocalReplica.
	 */
	private PhysicalDevices getCurrentSourcePDs()
	{		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		return ((currResourceInfo.type == PRIMARY_RESOURCE || currResourceInfo.type == PRIMARY_RESOURCE_MIRROR) ? m_sourcePDs : m_sourcePDsTarget);			
	}
	
	/**
	 * Before the part list exists (during construction), the primary working list is used.
	 */
	private PhysicalDevices getCurrentAvailPDs()
	{
		if (m_ResourceInfoList == null || m_ResourceInfoList.size() == 0)
			return m_availPDs;
		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		return ((currResourceInfo.type == PRIMARY_RESOURCE || currResourceInfo.type == PRIMARY_RESOURCE_MIRROR) || m_isLocalReplica ? m_availPDs : m_availPDsTarget);			
	}	
	
	/**
	 * Only replica parts can already be full; primary parts always report false.
	 */
	protected boolean isCurrentResourceFullSize()
	{
		if (m_ResourceInfoList == null || m_ResourceInfoList.size() == 0 || m_currResource > getMaxResources()-1)
			return false;
		
		int resType = getCurrentResourceType();		
		if (!isPrimaryResource(resType))
			return isMaxAllowedSizeReached();
		else
		{
			// primary resource will never reach max
			return false;	
		}
	}
    
	/**
	 * Falls back to the overall SED flag before the part list exists, and reports false once
	 * m_currResource has moved past the last part.
	 */
	protected boolean isCurrentResourceSED()
	{
		if (m_ResourceInfoList == null || m_ResourceInfoList.size() == 0)
			return m_isSEDExpansion;
		
		if (m_currResource > getMaxResources()-1)
			return false;
		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		if ( currResourceInfo.type == PRIMARY_RESOURCE)
			return isPrimarySEDExpansion();
		else if ( currResourceInfo.type == PRIMARY_RESOURCE_MIRROR)
			return isPrimaryMirrorSEDExpansion();
		else if ( currResourceInfo.type == REPLICA_RESOURCE)
			return isReplicaSEDExpansion();
		else if ( currResourceInfo.type == REPLICA_RESOURCE_MIRROR)
			return isReplicaMirrorSEDExpansion();
		
		return m_isSEDExpansion;		
	}
	
	private int getCurrentResourceType()
	{
		if (m_ResourceInfoList == null || m_ResourceInfoList.size() == 0)
			return PRIMARY_RESOURCE;
		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);		
		return currResourceInfo.type;		
	}
	
	protected XSANBridge getCurrentSANBridge()
	{
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);		
		return getSANBridgeByType(currResourceInfo.type);
	}
    
    /**
     * For a sub-resource the source device is described first, then a second line gives the
     * sub-resource's type and size.
     */
    protected String getResourceDesc()
    {
    	XVirtualDev xvd = (m_xvdSource != null ? m_xvdSource : m_xvdPrimary);
    	
    	String strInf = Util.formatMessage(ExpandResourceStr.ResourceInfo_text, 
    							SANResourceUtil.getResourceTypeString(xvd.getType())+"\t"+
    							xvd.getName()+"\t"+
    							xvd.getID()+"\t"+
    							df.format(WizardUtil.toMB(xvd.getSize())), "\t");  
    	
    	strInf += (m_xvdSource!= null ? Util.formatMessage(ExpandResourceStr.SubResourceInfo_text, 
							    		SANResourceUtil.getResourceTypeString(m_resourceType)+"\t"+
							    		df.format(WizardUtil.toMB(m_xvdPrimary.getSize())), "\t") : "");
		
		return strInf;
    }
    
    protected String getResouceOptionDesc()
    {
    	return getConfiguredResourceOptions(ExpandResourceStr.ConfiguredResouceOptions_text);
    }
    
    /**
     * Joins the optional parts with the And or Comma text. Example: mirror plus replica gives 3
     * parts; after the mirror nextOpt is 2, not 3, so the Comma text is used. Returns an empty
     * string when there is only one part.
     */
    private String getConfiguredResourceOptions(String strFormat)    	
    {
    	String strInf = "";    	
    	int nextOpt = 1;
    	if (m_maxResources > 1)
    	{
    		String strOptions = "";
    		if (hasMirror())
    		{
    			strOptions += ExpandResourceStr.ResourceOptionMirror_text;
    			nextOpt++;
    		}
    		
    		if (hasReplica())
    		{
    			if (strOptions.length() > 0)
    				strOptions += (nextOpt == m_maxResources ? ExpandResourceStr.And_text+" " : ExpandResourceStr.Comma_text+" ");
    			strOptions += ExpandResourceStr.ResourceOptionReplica_text;
    			nextOpt++;
    			
       			if (m_xvdReplica.hasMirror())
       				strOptions += ((strOptions.length() > 0 ? ExpandResourceStr.And_text+" "  : "") 
       						+ ExpandResourceStr.ResourceOptionMirror_text);
    		}
			strInf = Util.formatMessage(strFormat, 
					SANResourceUtil.getResourceTypeString(m_resourceType)+"\t"+strOptions, "\t");    			
    	}
    	
    	return strInf;
    }
    
    /**
     * Chooses the icon by device type: 2 gives the NAS icon, 3 or 4 the replica icon, and any
     * other the SAN icon.
     */
    protected ImageIcon getPrimaryResourceIcon()
    {
    	XVirtualDev xvd = (m_xvdSource != null ? m_xvdSource : m_xvdPrimary);
    	switch(xvd.getType())
    	{
    	case 2:
    		return nasResIcon;
    	case 3:
    	case 4:
    		return replicaIcon;
    		
    	default:
    		return sanResIcon;
    	}
    }
    
    protected ImageIcon getCurrentResourceIcon()
    {
    	ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);    	
    	XVirtualDev xvd = (m_xvdSource != null ? m_xvdSource : m_xvdPrimary);
    	
    	if (currResourceInfo.type == PRIMARY_RESOURCE ||
    			currResourceInfo.type == PRIMARY_RESOURCE_MIRROR)
    	{
    		return xvd.getType() == 2 ? nasResIcon : sanResIcon;
	}
    	else if (currResourceInfo.type == REPLICA_RESOURCE || currResourceInfo.type == REPLICA_RESOURCE_MIRROR)
    	{
    		return replicaIcon;
    	}
    	
    	return null;
    }
    
    protected Color getCustomModeSelectionColor()
    {
    	return customModeSelectionColor;
    }
    
    
    /**
     * Built on the first call from that component's background and cached, so later calls ignore
     * their argument.
     */
    protected ImageIcon getCustomModeSelectionIcon(Component c)
    {
		if (iconCustomModeSelection == null)
			iconCustomModeSelection = FSDirectionButton.createDirectionIcon(ICON_SIZE, ICON_SIZE, 
					c.getBackground(), ColorTable.getColor("slateblue"), 3, c);
		return iconCustomModeSelection;    	
    }
    
    protected ImageIcon getCustomModeNormalIcon(Component c)
    {
		if (iconCustomModeNormal == null)
			iconCustomModeNormal = Util.createIcon(c, ICON_SIZE, ICON_SIZE, 
					c.getBackground(), c.getBackground());
		return iconCustomModeNormal;    	
    }
    
    /**
     * One description per part, in list order.
     */
    protected String[] getCustomModeExpasionInfo()
    {
    	String[] strInfo = new String[m_ResourceInfoList.size()];
    	for (int i=0; i<m_ResourceInfoList.size(); i++)
    	{
    		ResourceConfigInfo resInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(i);
    		strInfo[i] = getResourceDescByType(resInfo.type);
    	}    	
    	   	
    	return strInfo;
    }    
    
    /**
     * Mirror parts are set apart by colour here and by a bold font below.
     */
    protected Color getCurrentResourceColor()
    {
    	ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);		
		if (currResourceInfo.type == PRIMARY_RESOURCE || currResourceInfo.type == REPLICA_RESOURCE)
			return ConsoleFontTable.getFontColor();
		else if (currResourceInfo.type == PRIMARY_RESOURCE_MIRROR||
    			currResourceInfo.type == REPLICA_RESOURCE_MIRROR)
    	{
    		return ColorTable.getColor("darkslateblue");
    	}
    	
    	return ConsoleFontTable.getFontColor();    		
    }
    
    
    protected Font getCurrentResourceFont()
    {
    	ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);		
		if (currResourceInfo.type == PRIMARY_RESOURCE || currResourceInfo.type == REPLICA_RESOURCE)
			return ConsoleFontTable.Dialog_Plain_12;
		
    	return ConsoleFontTable.Dialog_Bold_12;    		
    }    
    
    protected String getCurrentResourceDesc()
    {
    	ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);    
    	return getResourceDescByType(currResourceInfo.type);
    }

    protected String getResourceDescByType(int type)
    {
    	XVirtualDev xvd = m_xvdPrimary;
    	if (type == PRIMARY_RESOURCE)
    		return Util.formatMessage(m_xvdReplica == null ?
    								ExpandResourceStr.Resource_text : 
    								ExpandResourceStr.PrimaryResource_text, 
    								SANResourceUtil.getResourceTypeString(xvd.getType()), "\t"); 
    	else if (type == PRIMARY_RESOURCE_MIRROR)
    		return Util.formatMessage(m_xvdReplica == null ?
    				ExpandResourceStr.ResourceMirror_text : 
    				ExpandResourceStr.PrimaryResourceMirror_text, 
    				SANResourceUtil.getResourceTypeString(xvd.getType()), "\t"); 
    	else if (type == REPLICA_RESOURCE)
    		return Util.formatMessage(ExpandResourceStr.ReplicaResource_text, 
    				SANResourceUtil.getResourceTypeString(xvd.getType()), "\t");
    	else if (type == REPLICA_RESOURCE_MIRROR)
    		return Util.formatMessage(ExpandResourceStr.ReplicaResourceMirror_text, 
    				SANResourceUtil.getResourceTypeString(xvd.getType()), "\t"); 
    	
    	return "";
    }
    
    protected String getCurrentDeviceInfo()
    {
    	PhysicalDevice pDev = getSelectedPhysicalDevice();
    	return pDev.getDevName()+", "+
    			CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER+"  "+pDev.getSCSIAdapter()+",  "+
    			CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL+"  "+pDev.getSCSIChannel()+",  "+
    			CommonWizardStr.PhysicalDeviceTableColumn_SCSIID+"  "+pDev.getSCSIID()+",  "+
    			CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN+"  "+pDev.getSCSILUN();
    }
    
    /**
     * Counts from the first to the last sector inclusive. Example: sectors 0 to 2047 on 512-byte
     * sectors make 1 MB.
     */
    protected String getCurrentDeviceCapacityInfo()
    {
    	PhysicalDevice pDev = getSelectedPhysicalDevice();
    	long totalCapacity = WizardUtil.toMB((pDev.getLastSector() - pDev.getFirstSector() +1)*pDev.getSectorSize());
    	return CommonWizardStr.total_capacity_text+
    				df.format(totalCapacity)+" "+CommonWizardStr.lblMB_text+
    				",  "+CommonWizardStr.sectors_text+df.format(pDev.getFirstSector())+
    				" - "+df.format(pDev.getLastSector());
    }    

    protected String getCurrentSegmentCapacityInfo()
    {
    	PhysicalDevice pDev = getSelectedPhysicalDevice();
    	

    	return "  ( "+CommonWizardStr.segment_capacity_text+df.format(WizardUtil.toMB(pDev.getSize()))+" "+CommonWizardStr.lblMB_text+
    				", "+CommonWizardStr.sectors_text+df.format(pDev.getFirstSector())+
    				" - "+df.format(pDev.getLastSector())+" )";
    }    
    
    protected long getPrimaryResourceConfiguredSizeMB()
    {
    	return WizardUtil.toMB(getPrimaryResourceConfiguredSize());
    }
    
    /**
     * Bytes in the primary part's top snapshot; the primary part always exists, but this needs its
     * stack to be non-empty.
     */
    protected long getPrimaryResourceConfiguredSize()
    {
    	ResourceConfigInfo resInf = getResourceConfigInfoByType(PRIMARY_RESOURCE);
    	PDInfo pdInf = resInf.getLastPDInfo();
    	return getConfiguredSize(pdInf.configuredPDs);
    }
    
    protected boolean isFirstResource()
    {
    	return m_currResource == 0;
    }
    
    /**
     * One snapshot or fewer means nothing has been added since the part's baseline.
     */
    protected boolean isFirstSegment()
    {
    	ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);		
    	if (currResourceInfo != null)
    		return currResourceInfo.getPDInfoCount() <= 1;
    	
    	return true;
    }
    
	/**
	 * Steps back one part, restoring its saved state, and marks the next pick as a new selection.
	 */
	protected void rewindResource()
	{
		if (m_currResource > 0)
		{
			m_currResource--;					
			restoreCurrentResource();
		}
		
		m_bNewSelectedPhysicalDevice = true;
	}
    
	/**
	 * Builds the SED part's segment on the service-enabled device, starting just after its
	 * section. Example: last sector 999,999 and 100 MB on 512-byte sectors give sectors 1,000,000
	 * to 1,204,799 (204,800 sectors); replica parts use the size less m_lnSizeDiff.
	 */
	protected void configureCurrentSED()
	{
		if (m_currResource > getMaxResources()-1)
			return;
		
		if (!isCurrentResourceSED())
			return;
		
		int type = getCurrentResourceType();
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;
		long expSize = m_lnSEDExpSize;
	
		if ( type == PRIMARY_RESOURCE)	
		{
			xpd = m_xvdPrimary.getPrimaryServiceEnabledDevice();
			xpds = m_xvdPrimary.getPrimaryServiceEnabledDeviceSection();
		}
		else if ( type == PRIMARY_RESOURCE_MIRROR)	
		{
			xpd = m_xvdPrimary.getMirrorServiceEnabledDevice();
			xpds = m_xvdPrimary.getMirrorServiceEnabledDeviceSection();
		}
		else if ( type == REPLICA_RESOURCE)
		{
			xpd = m_xvdReplica.getPrimaryServiceEnabledDevice();
			xpds = m_xvdReplica.getPrimaryServiceEnabledDeviceSection();
			expSize -= m_lnSizeDiff;	// replica is already larger by the size difference
		}
		else if ( type == REPLICA_RESOURCE_MIRROR)		
		{
			xpd = m_xvdReplica.getMirrorServiceEnabledDevice();
			xpds = m_xvdReplica.getMirrorServiceEnabledDeviceSection();
			expSize -= m_lnSizeDiff;	// replica is already larger by the size difference
		}
		
		PhysicalDevice sedPD = new PhysicalDevice(xpd.getName(), 
				new Long(xpds.getLastSector()+1), new Long(xpds.getLastSector()+expSize/xpd.getSectorSize()),
				new Integer(xpd.getSectorSize()), xpd.getDeviceTypeString(), xpd.getGuid(), new Integer(xpd.getAdapter()),
				new Integer(xpd.getChannel()), new Integer(xpd.getSCSI()), new Integer(xpd.getLUN()), new Integer(xpd.getCategory()));
		
		m_configuredDevices.add(sedPD);
		m_selectedPhysicalDevice = sedPD;
		backupDeviceInfo();	
	}
	
	/**
	 * Used when a replica part already has its allowance: it records a segment on the last
	 * section's device whose first sector is one past its last sector, so it spans no sectors and
	 * addPhysicalSegments skips it.
	 */
	void addFullSizeSegment()
	{
		if (m_currResource > getMaxResources()-1 )
			return;
		
		int type = getCurrentResourceType();
		if (isPrimaryResource(type))
			return;
		
		XPDevSection xpds = null;
		XLocalDataSet lds = null;
		if ( type == REPLICA_RESOURCE )
			lds = m_xvdReplica.getPrimaryDataSet();
		else if ( type == REPLICA_RESOURCE_MIRROR)
			lds = m_xvdReplica.getMirrorDataSet();		
		xpds = lds.getLastPDevSection();
		XPhysicalDev xpd = xpds.getPhysicalDev();
		PhysicalDevice lastPD = new PhysicalDevice(xpd.getName(), 
				new Long(xpds.getLastSector()+1), new Long(xpds.getLastSector()),
				new Integer(xpd.getSectorSize()), xpd.getDeviceTypeString(), xpd.getGuid(), new Integer(xpd.getAdapter()),
				new Integer(xpd.getChannel()), new Integer(xpd.getSCSI()), new Integer(xpd.getLUN()), new Integer(xpd.getCategory()));
		
		m_configuredDevices.add(lastPD);
		m_selectedPhysicalDevice = lastPD;
		backupDeviceInfo();	
	}
    
	/**
	 * Clears the chosen devices, moves to the next part, and for SED or already-full parts fills
	 * that part at once.
	 */
	protected void forwardResource()
	{		
		m_configuredDevices.removeAllElements();
		
		m_currResource++;
		
		if (!isLastResource())
		{
			ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);						
			PhysicalDevices availPDs = !isPrimaryResource(currResourceInfo.type) && !m_isLocalReplica ? m_availPDsTarget : m_availPDs;
			currResourceInfo.resetPDInfo(availPDs, null);
		}
			
		if (isCurrentResourceSED())
			configureCurrentSED();
		else if (isCurrentResourceFullSize())
			addFullSizeSegment();
		
		m_bNewSelectedPhysicalDevice = true;
	}
	
	protected int lastResource()
	{		
		return getMaxResources()-1;
	}
	
	protected int getMaxResources()
	{
		return m_maxResources;
	}
	
	/**
	 * Also ends at the replica part when the primary was given exactly the replica's head start.
	 * Example: 10 GB added to the primary with a 10 GB difference means the replica needs no new
	 * space.
	 */
	protected boolean isLastResource()
	{
		if (m_currResource >= lastResource())
			return true;
		
		
		ResourceConfigInfo currResourceInfo = (ResourceConfigInfo)m_ResourceInfoList.elementAt(m_currResource);
		if (currResourceInfo.type == REPLICA_RESOURCE && 
				m_lnSizeDiff > 0 && getPrimaryResourceConfiguredSize() == m_lnSizeDiff)	
			return true;

    	return false;
		
	}
	
	protected int getCurrentResource()
	{
		return m_currResource;
	}
	
	/**
	 * Formats the SCSI address as adapter:channel:id:lun.
	 */
	String getACSLStr(XPhysicalDev xpd)
	{
		XSCSIAddress sa = xpd.getSCSIAddress();
		String acslStr = sa.getAdapter()+":"+sa.getChannel()+":"+sa.getID()+":"+sa.getLUN();
		return acslStr;
	}
	
	/**
	 * Lists the existing sections in a plain font, then the newly configured non-empty segments in
	 * bold, with one running sequence number. New segments are looked up on the given bridge by
	 * their SCSI address.
	 */
	private void addPhysicalSegments(XSANBridge xsb, XLocalDataSet xlds, PhysicalDevices cfgPDs, 
										TreeNodeInfoList tList)
	{
    	int seqNo = 1;
		for (Enumeration enumPDs = xlds.enumPDevSections(); enumPDs.hasMoreElements();)
		{
			XPDevSection pds = (XPDevSection)enumPDs.nextElement();		
			XPhysicalDev xpd = pds.getPhysicalDev();			
			String desc = Util.formatMessage(ExpandResourceStr.PhysicalSegmentInfo_text, 
								String.valueOf(seqNo)+"\t"+xpd.getName()+"\t"+getACSLStr(xpd)+
								"\t"+pds.getFirstSector()+"\t"+pds.getLastSector()+"\t"+
								df.format(WizardUtil.toMB(pds.getSize())), "\t");
	    	
	    	TreeNodeInfo pdNode = new TreeNodeInfo(desc,
	    			ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), pdIcon18, null);
	    	tList.addTreeNodeInfo(pdNode);
			seqNo++;			
		}
		
		
		for (int i=0; i<cfgPDs.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)cfgPDs.elementAt(i);
			if (pd.getSize() > 0)
			{
				XPhysicalDev xpd = xsb.getPhysicalDev(pd.getSCSIAdapter().intValue(), pd.getSCSIChannel().intValue(),
						pd.getSCSIID().intValue(),	pd.getSCSILUN().intValue());
				
				String desc = Util.formatMessage(ExpandResourceStr.PhysicalSegmentInfo_text, 
						String.valueOf(seqNo)+"\t"+xpd.getName()+"\t"+getACSLStr(xpd)+
						"\t"+pd.getFirstSector().longValue()+"\t"+pd.getLastSector().longValue()+"\t"+
						df.format(WizardUtil.toMB(pd.getSize().longValue())), "\t");
				
		    	TreeNodeInfo pdNode = new TreeNodeInfo(desc,
		    			ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), pdIcon18, null);
		    	tList.addTreeNodeInfo(pdNode);
				seqNo++;
			}	
		}
	}
	
	/**
	 * Configured list from the top snapshot of the given part, or null when the part is absent or
	 * its stack is empty.
	 */
	private PhysicalDevices getConfiguredDevices(int type)
	{
		for (int i=0; i<m_ResourceInfoList.size(); i++)
		{
			ResourceConfigInfo resInf = (ResourceConfigInfo)m_ResourceInfoList.elementAt(i);
			if (resInf.type == type)
			{
				PDInfo pdInf = resInf.getLastPDInfo();
				if (pdInf != null)
					return pdInf.configuredPDs;
			}
		}
		
		return null;
	}
	
	/**
	 * Shows how many MB are added and the resulting total, and lists the segments of the primary
	 * data set and, if present, of the mirror.
	 */
	private void addConfiguredResource(XVirtualDev xvd, TreeNodeInfoList rList)
	{		
		PhysicalDevices cfgPDs = getConfiguredDevices(!xvd.isReplica() ? PRIMARY_RESOURCE : REPLICA_RESOURCE);
				
		long expSize = getConfiguredSize(cfgPDs);
		String desc = Util.formatMessage(ExpandResourceStr.SourceResourceInfo_text, 
				df.format(WizardUtil.toMB(expSize))+"\t"+df.format(WizardUtil.toMB(xvd.getSize()+expSize)), "\t");
		
    	TreeNodeInfo srcNode = new TreeNodeInfo(desc,
    			ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), null, new TreeNodeInfoList());	
		rList.addTreeNodeInfo(srcNode);
		
	    addPhysicalSegments(!xvd.isReplica() ? m_xsb : m_xsbTarget, 
	    		xvd.getPrimaryDataSet(), cfgPDs, srcNode.nodeChildren);
	    
	    
	    if ( xvd.hasMirror())
	    {
	    	TreeNodeInfo mirrorNode = new TreeNodeInfo(ExpandResourceStr.MirrorResourceInfo_text,
	    			ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 
	    			null, new TreeNodeInfoList());
	    	rList.addTreeNodeInfo(mirrorNode);
	    	cfgPDs = getConfiguredDevices(!xvd.isReplica() ? PRIMARY_RESOURCE_MIRROR : REPLICA_RESOURCE_MIRROR);

		    addPhysicalSegments(!xvd.isReplica() ? m_xsb : m_xsbTarget,
		    		xvd.getMirrorDataSet(), cfgPDs, mirrorNode.nodeChildren);       
	    }			
	}

	/**
	 * Tree summary of the planned result: a node for the primary side and, with replication, a
	 * node for the replica side.
	 */
	protected TreeNodeInfoList getConfiguredResources()
	{
    	ImageIcon icon = null;
    	TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    	
    	XVirtualDev xvd = (m_xvdSource != null ? m_xvdSource : m_xvdPrimary);
    	icon = (xvd.getType() == 1 ? sanResIcon18 : nasResIcon18);
    	
    	TreeNodeInfo prNode = new TreeNodeInfo(Util.formatMessage(
    			m_xvdReplica != null ? ExpandResourceStr.PrimaryResource_text : ExpandResourceStr.Resource_text, 
    			SANResourceUtil.getResourceTypeString(m_resourceType), "\t"),
    				ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), icon, new TreeNodeInfoList());
    	cfgResList.addTreeNodeInfo(prNode);    	    	
		addConfiguredResource(m_xvdPrimary, prNode.nodeChildren);
		
		TreeNodeInfo repNode = null;
		if (m_xvdReplica != null)
		{
			repNode = new TreeNodeInfo(Util.formatMessage(ExpandResourceStr.ReplicaResource_text, 
						SANResourceUtil.getResourceTypeString(m_xvdPrimary.getType()), "\t"),
						ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), replicaIcon18, new TreeNodeInfoList());
			cfgResList.addTreeNodeInfo(repNode);    				
			addConfiguredResource(m_xvdReplica, repNode.nodeChildren);
		}

		return cfgResList;
	}
	
	/**
	 * Passes each part's top snapshot to Resources.
	 */
	private int _expandResource()
	{		
		Vector configuredDevicesList = new Vector();
		Vector configuredDevicesTargetList = null;
		int ret = 0;
		
		configuredDevicesList.add(getConfiguredDevices(PRIMARY_RESOURCE));
		if (m_xvdPrimary.hasMirror())
			configuredDevicesList.add(getConfiguredDevices(PRIMARY_RESOURCE_MIRROR));
		
		// When the primary grows by exactly the replica's head start, the replica needs nothing,
		// so the primary-only overload is used below.
		if (m_xvdReplica != null && getPrimaryResourceConfiguredSize() != m_lnSizeDiff)
		{
			configuredDevicesTargetList = new Vector();
			configuredDevicesTargetList.add(getConfiguredDevices(REPLICA_RESOURCE));
			if (m_xvdReplica.hasMirror())
				configuredDevicesTargetList.add(getConfiguredDevices(REPLICA_RESOURCE_MIRROR));
		}
		
		if (getPrimaryResourceConfiguredSize() == m_lnSizeDiff)
			ret = Resources.expandVirtualResource(m_xsb, m_xvdPrimary, configuredDevicesList );
		else
			ret = Resources.expandVirtualResource(m_xsb, m_xvdPrimary, configuredDevicesList, 
							m_xsbTarget, m_xvdReplica, configuredDevicesTargetList );
		
		if (ret == 0)
			setIsResourceExpanded(true);
		return ret;		
	}
	
	/**
	 * Snapshot of one step. The lists are cloned, so later edits to the working lists do not
	 * change it; a selected size of 0 falls back to the last configured device's MB (for example,
	 * a last device of 256 MB stores 256).
	 */
	class PDInfo
	{
		protected PhysicalDevices availPDs = null;
		protected PhysicalDevices configuredPDs = null;	
		protected long lastSelectedSize = 0;
		protected PhysicalDevice selectedPhysicalDevice = null;
			
		protected PDInfo (PhysicalDevices availPDs, PhysicalDevices configuredPDs, long lastSelectedSize, PhysicalDevice selectedPhysicalDevice)
		{		
			this.availPDs = availPDs != null ? (PhysicalDevices)availPDs.clone() : null;
			this.configuredPDs = configuredPDs != null ? (PhysicalDevices)configuredPDs.clone() : new  PhysicalDevices();
			long cfgSize = getLastConfiguredSizeMB(configuredPDs);
			Debug.out(5, "PDInfo", "lastSelectedSize="+lastSelectedSize+", configuredPDs.size()=" +
					(configuredPDs == null ? 0 : configuredPDs.size()) +", cfgSize="+cfgSize);
			
			this.lastSelectedSize = lastSelectedSize > 0 ? lastSelectedSize : cfgSize;
			
			if (availPDs != null)
				debugPhysicalDevices(5, availPDs);
			
			if (configuredPDs != null)	
				debugPhysicalDevices(5, configuredPDs);
			
			if (selectedPhysicalDevice != null)
				this.selectedPhysicalDevice = new PhysicalDevice(selectedPhysicalDevice);
		}
	}
	
	// primary data set or mirror or replica or replica mirror
	class ResourceConfigInfo
	{	
		protected int type = 0;
		protected Vector PDInfoList = new Vector();
	
		
		protected ResourceConfigInfo(int type, PhysicalDevices availPDs, PhysicalDevices configuredPDs)
		{
			this.type = type;	
			addPDInfo(availPDs, configuredPDs, 0, null);
		}
		
		protected void resetPDInfo(PhysicalDevices availPDs, PhysicalDevices configuredPDs)
		{		
			PDInfoList.removeAllElements();
			addPDInfo(availPDs, configuredPDs, 0, null);	
		}
		
		/**
		 * Pops down to the baseline snapshot; an empty stack stays empty.
		 */
		protected void restart()
		{
			while(PDInfoList.size() > 1)			
				removePDInfo();			
		}
		
		protected void addPDInfo(PhysicalDevices availPDs, PhysicalDevices configuredPDs, long lastSelectedSize, PhysicalDevice selectedPhysicalDevice)	
		{		
			if (availPDs != null)
			{				
				PDInfo pdInf = new PDInfo(availPDs, configuredPDs, lastSelectedSize, selectedPhysicalDevice);
				PDInfoList.add(pdInf);
			}
		}
		
		protected void removePDInfo()
		{			
			Debug.out(5, "removePdInfo", "removing, PDInfoList.size()="+PDInfoList.size());
			if (PDInfoList.size() > 0)	
				PDInfoList.removeElementAt(PDInfoList.size()-1);
			
			Debug.out(5, "removePdInfo", "removed, PDInfoList.size()="+PDInfoList.size());
		}
		
		protected PDInfo getFirstPDInfo()
		{	
			if (PDInfoList.size() > 0)				
				return (PDInfo)PDInfoList.elementAt(0);
			return null;	
		}
		
		protected PDInfo getLastPDInfo()
		{	
			if (PDInfoList.size() > 0)				
				return (PDInfo)PDInfoList.elementAt(PDInfoList.size()-1);
			
			return null;	
		}		
		
		protected int getPDInfoCount()
		{
			return PDInfoList.size();
		}
	}
	
	boolean isValidResourceType(XVirtualDev xvd)
	{
		return (isSourceResourceType(xvd) || isSubResourceType(xvd));		
	}
	
	boolean isSourceResourceType(XVirtualDev xvd)
	{
		for (int i=0; i<resourceTypes.length; i++)
			if (xvd.getType() == resourceTypes[i])
				return true;
		return false;
	}
	
	boolean isSubResourceType(XVirtualDev xvd)
	{
		for (int i=0; i<resourceSubTypes.length; i++)
			if (xvd.getType() == resourceSubTypes[i])
				return true;
		return false;
	}	
	
 	/**
 	 * The checks run in order and stop at the first failure, each setting
 	 * m_validationErrorMessage. For a sub-resource the source is resolved, but m_xvdPrimary stays
 	 * the device passed in.
 	 */
 	boolean validateResource(XVirtualDev xvd)
	{
		boolean isValid = false;
		
		if (xvd == null)
		{
			m_validationErrorMessage = CommonWizardStr.NoVDevice_text;
			return false;
		}		
		
		if (!isValidResourceType(xvd))
		{
			m_validationErrorMessage = Util.formatMessage(ExpandResourceStr.InvalidResourceType_text,
											SANResourceUtil.getResourceTypeString(xvd.getType()), "\t");
			return false;		
		}
		
		m_resourceType = xvd.getType();		
		m_xvdPrimary = xvd;
		if (!isSourceResourceType(xvd))
		{	
			m_xvdSource = xvd.getSourceResource();
			if (m_xvdSource == null)
			{
				m_validationErrorMessage = TimemarkStr.NoSourceDevice_text;
				return false;
			}
		}
		
		m_xsb = xvd.getSANBridge();
		m_guisb = (GuiSANBridge) m_xsb.getUserObject();
		
		return validateSourceResource(m_xvdPrimary);
	}
 	
	/**
	 * Checks run in this order: section limits on primary and mirror, SED headroom, then for
	 * replication the target login, write access, the replica's section limits, the size
	 * difference, replica SED headroom and the share of free space on the target.
	 */
	boolean validateSourceResource(XVirtualDev xvd)
	{
		if (xvd.getPDevSectionCount() >= m_xsb.getMaxPDevSections())
		{
			setReachPDevSectionLimitError(CommonWizardStr.PrimaryDisk_text, xvd.getPDevSectionCount(), m_xsb.getMaxPDevSections());
			return false;
		}	
		
		if ( xvd.hasMirror() && xvd.getMirrorDataSet().getPDevSectionCount() >= m_xsb.getMaxPDevSections())
		{
			setReachPDevSectionLimitError(CommonWizardStr.MirrorDisk_text, 
					xvd.getMirrorDataSet().getPDevSectionCount(), m_xsb.getMaxPDevSections());
			return false;
		}
		
		if (!checkSEDExpansionSize(CommonWizardStr.SANExpandResWizard_title, xvd, m_primarySEDInfo, 0))
			return false;
		
		if ( xvd.isServiceEnabledDisk())
			m_isSEDExpansion = true;		
								
		if ( xvd.isReplicationEnabled())
		{
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			m_xsbTarget = IPStorServerList.getLoggedInServer(m_xsb, xrds.getServerName(), xrds.getServerAlias());			
			if (m_xsbTarget == null)
			{
				m_validationErrorMessage = ReplicationWizardStr.NotLoggedToReplicationTargetServer_text;
				return false;	
			}
			
			m_guisbTarget = (GuiSANBridge)m_xsbTarget.getUserObject();
			if (!m_guisbTarget.hasLimitedWriteAccess())
			{
				m_validationErrorMessage = ReplicationWizardStr.HasNoWriteAccessToReplicationTargetServer_text;
				return false;
			}
						
			m_xvdReplica = m_xsbTarget.getVirtualDev(xrds.getVirtualDeviceID());
			if (m_xvdReplica != null)
			{							
				if (m_xvdReplica.getPDevSectionCount() >= m_xsbTarget.getMaxPDevSections())
				{
					setReachPDevSectionLimitError(CommonWizardStr.ReplicaDisk_text, 
							m_xvdReplica.getPDevSectionCount(), m_xsbTarget.getMaxPDevSections());
					return false;
				}	
		
				if ( m_xvdReplica.hasMirror() && m_xvdReplica.getMirrorDataSet().getPDevSectionCount() >= m_xsbTarget.getMaxPDevSections())
				{
					setReachPDevSectionLimitError(CommonWizardStr.ReplicaMirrorDisk_text, 
							m_xvdReplica.getMirrorDataSet().getPDevSectionCount(), m_xsbTarget.getMaxPDevSections());
					return false;
				}			
				
				// Example: a 120 GB replica of a 100 GB primary gives a difference of 20 GB; a
				// smaller replica gives 0.
				m_lnSizeDiff = m_xvdReplica.getSize() - xvd.getSize();	
									
				if (m_lnSizeDiff < 0)
					m_lnSizeDiff = 0;
					
				if (!checkSEDExpansionSize(CommonWizardStr.SANExpandResWizard_title, m_xvdReplica, m_replicaSEDInfo, m_lnSizeDiff))
					return false;								
				
				if (m_xvdReplica.isServiceEnabledDisk())
					m_isSEDExpansion = true;
				m_lnTotalSizeOnReplica = ((GuiSANBridge)m_xsbTarget.getUserObject()).getTotalFreeSpace(xvd.getSectorSize(),
						1);		
				m_isLocalReplica = m_xvdReplica.isLocalReplica();
				if (!m_isSEDExpansion)
				{
					// Counts the parts that draw on the target's free space. Example: a local
					// replica with mirrors on both sides gives 4, so 40 GB + 4 MB of free space
					// becomes 10 GB each; a remote replica with a mirror gives 2.
					int factor = 1;
					if (m_isLocalReplica)
						factor += 1 + (m_xvdReplica.hasMirror() ? 1:0) + (xvd.hasMirror() ? 1: 0);
					else
						factor += (m_xvdReplica.hasMirror() ? 1:0);
									
					m_lnTotalSizeOnReplica -= OneMB*factor;
					m_lnTotalSizeOnReplica /= factor;	// total size on replica is shared by any of possible resource
					
					if (m_lnTotalSizeOnReplica < 0)
						m_lnTotalSizeOnReplica = 0;
					
					// Fails only when there is no room and the replica has no head start to cover
					// the expansion.
					if (m_lnTotalSizeOnReplica <= 0 && m_lnSizeDiff == 0)
					{
						m_validationErrorMessage = ReplicationWizardStr.NoSpaceOnReplicationTargetServer_text;
						return false;
					}
				}				
			}					
		}
		
		if (m_isSEDExpansion)
		{
			m_lnSEDExpSize = getSEDExpansionSize(m_xvdReplica != null, m_isLocalReplica);
			if (m_lnSEDExpSize < 0)
				return false;
		}	
		
		return true;	
	}	

	/**
	 * Builds the message from the disk name and the limit.
	 */
	private void setReachPDevSectionLimitError(String typeStr, int currentCount, int maxCount)
	{
		m_validationErrorMessage = Util.formatMessage(CommonWizardStr.MaxPDevSectionsReachedForExpansion_text, 
				typeStr+"\t"+String.valueOf(maxCount), "\t");
		
	}
	
	/**
	 * Always records free space and SED flags in sedExpInfo, even for a device that is not an SED,
	 * since getSEDExpansionSize reads them later. Headroom is the device size minus the section
	 * size, and it must reach 1 MB once sizeDiff is added. Example: 0.5 MB of headroom with no
	 * difference fails.
	 */
	private boolean checkSEDExpansionSize(String strTitle, XVirtualDev xvd, SEDExpansionInfo sedExpInfo, long sizeDiff)
	{

		sedExpInfo.m_totalFreeSpace = ((GuiSANBridge)xvd.getSANBridge().getUserObject()).getTotalFreeSpace(xvd.getSectorSize(),
				1);
		
		sedExpInfo.m_isPrimarySED = xvd.getPrimaryServiceEnabledDevice() != null;	
		sedExpInfo.m_hasMirror = xvd.hasMirror();
		sedExpInfo.m_isMirrorSED = xvd.getMirrorServiceEnabledDevice() != null;	
		
		// not a SED, let it allow expansion
		if (!xvd.isServiceEnabledDisk())
			return true;
		
		// With SED expansion switched off, the message names the primary or mirror side of the
		// primary or replica device.
		if (!Global.supportSEDExpansion)
		{
			m_validationErrorMessage = CommonWizardStr.PrimarySED_CannotBeExpanded_text;
			if (xvd.isReplica())
				m_validationErrorMessage = xvd.getPrimaryServiceEnabledDevice() != null ? CommonWizardStr.ReplicaSED_CannotBeExpanded_text : CommonWizardStr.ReplicaMirrorSED_CannotBeExpanded_text;
			else
				m_validationErrorMessage = xvd.getPrimaryServiceEnabledDevice() != null ? CommonWizardStr.PrimarySED_CannotBeExpanded_text : CommonWizardStr.PrimaryMirrorSED_CannotBeExpanded_text;
			return false;
		}		
		
		XPhysicalDev xpdPrimary = xvd.getPrimaryServiceEnabledDevice();		
		XPDevSection xpdsPrimary = xvd.getPrimaryServiceEnabledDeviceSection();
		if (xpdPrimary != null && xpdsPrimary != null)
		{
			sedExpInfo.m_isPrimarySED = true;
    		sedExpInfo.m_sedExpansionSize = xpdPrimary.getSize() - xpdsPrimary.getSize();
    		
			if (sedExpInfo.m_sedExpansionSize + sizeDiff < OneMB )
			{
				m_validationErrorMessage = sedExpInfo.m_strPrimaryErrorMsg;
				return false;				
			}
		}	
		if (!xvd.hasMirror())
			return true;
		sedExpInfo.m_hasMirror = true;
		
		XPhysicalDev xpdMirror = xvd.getMirrorServiceEnabledDevice();		
		long expSizeMirror = 0;
		
		if (xpdMirror != null)
		{		
			sedExpInfo.m_isMirrorSED = true;
			XPDevSection xpdsMirror = xvd.getMirrorServiceEnabledDeviceSection();
						
    		sedExpInfo.m_mirrorExpansionSize = xpdMirror.getSize() - xpdsMirror.getSize();		
			if (sedExpInfo.m_mirrorExpansionSize + sizeDiff < OneMB )
			{
				m_validationErrorMessage = sedExpInfo.m_strMirrorErrorMsg;
				return false;				
			}
		}
	
		return true;	
	}
   
	/**
	 * to determine the available expansion size depending on
	 *  what service enabled: primary, mirror, replica or replica mirror
	 */
	long getSEDExpansionSize(boolean hasReplica, boolean isLocalReplica)
	{	
		long expSize = -1;
		String strSEDDataSet = null;
		if (!m_primarySEDInfo.m_isPrimarySED && !m_primarySEDInfo.m_isMirrorSED &&
			!m_replicaSEDInfo.m_isPrimarySED && !m_replicaSEDInfo.m_isMirrorSED ) // no SED at all
			return 0;
		
		if (m_primarySEDInfo.m_isPrimarySED)	// primary SED
		{
			expSize = m_primarySEDInfo.m_sedExpansionSize;
			strSEDDataSet = CommonWizardStr.PrimaryDisk_text;
		}
		
		if (m_primarySEDInfo.m_hasMirror && m_primarySEDInfo.m_isMirrorSED &&	// mirror SED
					(expSize == -1 || expSize > m_primarySEDInfo.m_mirrorExpansionSize))
		{
			expSize = m_primarySEDInfo.m_mirrorExpansionSize;
			strSEDDataSet = CommonWizardStr.MirrorDisk_text;
		}
		
		if (m_replicaSEDInfo.m_isPrimarySED && 
				(expSize == -1 || expSize > m_replicaSEDInfo.m_sedExpansionSize+m_lnSizeDiff ))		
		{
			expSize = m_replicaSEDInfo.m_sedExpansionSize+m_lnSizeDiff;
			strSEDDataSet = CommonWizardStr.ReplicaDisk_text;			
		}
		
		if (m_replicaSEDInfo.m_hasMirror && m_replicaSEDInfo.m_isMirrorSED &&
				(expSize == -1 || expSize > m_replicaSEDInfo.m_mirrorExpansionSize+m_lnSizeDiff ))	
		{
			expSize = m_replicaSEDInfo.m_mirrorExpansionSize+m_lnSizeDiff;
			strSEDDataSet = CommonWizardStr.ReplicaMirrorDisk_text;
		}
		
		int factor = 0;
		long freeSpace = 0;	
		// Example: a remote replica that is not an SED and has a non-SED mirror gives a factor of
		// 2, so 2 MB is reserved and the rest is halved.
		if (hasReplica)
		{
			factor += (m_replicaSEDInfo.m_isPrimarySED ? 0 : 1);
			factor += ((m_replicaSEDInfo.m_hasMirror && !m_replicaSEDInfo.m_isMirrorSED) ? 1 : 0);
			if (isLocalReplica)	// local Replica
			{												
				factor += (m_primarySEDInfo.m_isPrimarySED ? 0 : 1);
				factor += ((m_primarySEDInfo.m_hasMirror && !m_primarySEDInfo.m_isMirrorSED) ? 1 : 0);
			}
			
			if (factor > 0)
			{
				m_lnTotalSizeOnReplica -= OneMB*factor;
				m_lnTotalSizeOnReplica /= factor;
			}									
		}					
		
		// Example: 5,000,000 bytes become 4 MB, that is 4,194,304 bytes.
		expSize = expSize/1024/1024*1024*1024;	// round down to a whole MB
		
		return expSize;
	}
	
	/**
	 * SED data for one side, with sizes in bytes; the error messages are fixed at construction.
	 */
	class SEDExpansionInfo
	{
		protected boolean m_isPrimarySED = false;
		protected long m_sedExpansionSize = 0;		
		protected boolean m_hasMirror = false;			
		protected boolean m_isMirrorSED = false;
		protected long m_mirrorExpansionSize = 0;
		protected String m_strPrimaryErrorMsg = null;
		protected String m_strMirrorErrorMsg = null;
		protected long m_totalFreeSpace = 0;
		
		protected SEDExpansionInfo(String strPrimaryErrorMsg, String strMirrorErrorMsg)
		{
			m_strPrimaryErrorMsg = strPrimaryErrorMsg;
			m_strMirrorErrorMsg = strMirrorErrorMsg;
		}
	}
	
	/**
	 * Source types get a NAS or SAN title, type 9 gets the snapshot title, and any other type gets
	 * the SAN title.
	 */
	String getWizardTitle(XVirtualDev xvd)
	{
		if (isSourceResourceType(xvd))
			return xvd.isNAS() ? CommonWizardStr.SANExpandNASResWizard_title : CommonWizardStr.SANExpandResWizard_title;
		else if (xvd.getType() == 9)
			return TimemarkStr.ExpandSnapshotResourceWizard_title;
		else
			return CommonWizardStr.SANExpandResWizard_title;
	}
	
    public String getTitle()
    {
    	return m_strTitle;
    }
    
    
    
    /**
     * Logs each device's id, SCSI address and size in MB at the given level; a null list or device
     * is skipped.
     */
    void debugPhysicalDevices(int level, PhysicalDevices pds)
    {
    	if (pds == null)
    		return;
    	
    	for (int i=0; i<pds.size(); i++)
    	{
    		debugPhysicalDevice(level, (PhysicalDevice)pds.elementAt(i));
    	}
    }
    
    void debugPhysicalDevice(int level, PhysicalDevice pd)
    {
    	if (pd == null)
    		return;
    	
    	Debug.out(level, "debugPhysicalDevice", "Guid="+pd.getDevID()+" ACSL="+pd.getSCSIAddress()+" sizeMB="+WizardUtil.toMB(pd.getSize().longValue()));
    }
}
