package com.rennonix.ipsan.console.wizard.snapshotmirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

/**
 * SnapshotMirrorDataSource
 * Contains the data used in SAN snapshot mirror wizard
 */
public class SnapshotMirrorDataSource extends ConfigDataSource implements ITaskProcessor
{
	//snapshot resource of the parent disk
	XVirtualDev     m_XSANDevicePrimary = null;
	XVirtualDev		m_XParentDisk = null;
	PhysicalDevices m_configuredExpandedPrimary = null;

	int             m_startUpMode = 0;

	//list of available physical devices
	PhysicalDevices m_sourcePDs = new PhysicalDevices();

	//list of devices for the mirror
	PhysicalDevices m_configuredSnapshotMirror = new PhysicalDevices();

	//list of available physical devices based on the user selection
	PhysicalDevices m_availPDs = new PhysicalDevices();
	PhysicalDevices m_configuredSnapshotMirrorBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();

	//selected physical device
	PhysicalDevice  m_selectedPhysicalDevice = null;

	//a flag of new selected physical device
	boolean         m_bNewSelectedPhysicalDevice = true;

	//if it's express configuration
	boolean         m_isExpressConfig = false;

	//the total size selected by user
	long            m_lnSelectedSize = 0;

	//snapshot mirror option
	int             m_nSANDeviceOptions = 0;

	//if it is expand mode
	boolean         m_bExpandVirtual = false;
	boolean 		m_toBeCommitted = false;

	//the configured mirror data set
	XLocalDataSet   m_configuredMirrorDisk = null;

	//rules used in config and expand mode
	DiskSelectionRules	m_rules = null;

	//expanded primary pds
	PhysicalDevices         m_expandedPrimaryPDs = null;

	boolean                 m_expandReplica = true;

	//last error message
	String          m_strLastErrorMessage = "";

	//device category
	int             m_deviceCategory = 1;

	//task dialog and its task list
	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[]      m_taskInfoList = null;

	//the gui smart bridge
	ISANBridge      m_guisb = null;

	/**
	 * Constructor used by mirror wizard to create mirror
	 *
	 * @param disk                the parent disk of the snapshot resource to be mirrored
	 * @param startUpMode         the mode to indicate whether user start
	 *                            mirror express/full wizard
	 */
    public SnapshotMirrorDataSource( XVirtualDev disk, int startUpMode )
    {
    	//get the parent disk of the snapshot resource
    	m_XParentDisk = disk;
    	
    	//get the snapshot resource
    	XVirtualDev sandevice = disk.getSnapshotResource();
    	
    	m_XSANDevicePrimary = sandevice;

    	//get the startup mode
    	m_startUpMode = startUpMode;

    	// Without a snapshot resource the category stays 1 and nothing is loaded.
    	if ( m_XSANDevicePrimary != null )
    	{
    		m_deviceCategory = m_XSANDevicePrimary.getCategory();
    		loadDataSource();
    	}

    	if ( m_XSANDevicePrimary != null && m_XSANDevicePrimary.getSANBridge() != null )
    		m_guisb = (ISANBridge)m_XSANDevicePrimary.getSANBridge().getUserObject();
    }

	/**
	 * Constructor used by mirror wizard to expand mirror
	 *
	 * @param disk                     the parent disk of the snapshot resource to be mirrored
	 * @param startUpMode              the mode to indicate whether user start
	 *                                 mirror express/full wizard
	 * @param configuredExpandedPrimary the primary physical devices to be expanded
	 * @param source                   the pool of physical devices for expand mirror
	 * @param expandReplica            whether mirror is part of replica
	 */
    public SnapshotMirrorDataSource( XVirtualDev disk, int	startUpMode, PhysicalDevices configuredExpandedPrimary,
    								PhysicalDevices source, boolean	expandReplica )
    {
    	// Parent disk is null ?
    	if (disk == null)	return;

    	//initialize the arguments
    	m_XParentDisk = disk;

    	m_XSANDevicePrimary = disk.getSnapshotResource();
    	m_startUpMode = startUpMode;
    	// The snapshot resource is dereferenced here, so it must be non-null. The null checks
    	// further down never see null on this path.
    	m_deviceCategory = m_XSANDevicePrimary.getCategory();
    	m_expandReplica = expandReplica;

    	// Expand mode is entered only when the resource already has a mirror and both device lists
    	// are given. Otherwise the data loads as for creating a mirror.
    	if ( m_XSANDevicePrimary.hasMirror() == true && configuredExpandedPrimary != null && source != null )
    	{
    		m_bExpandVirtual = true;
    		m_configuredExpandedPrimary = configuredExpandedPrimary;

    		// The caller's pool is kept by reference. The available list and its backup are
    		// separate clones, so restoreDeviceInfo starts from the full pool.
    		m_sourcePDs = source;

    		//load available physical devices
    		m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
    		m_availPDsBackup =(PhysicalDevices)m_sourcePDs.clone();
    	}
    	else if ( m_XSANDevicePrimary != null )
    		loadDataSource();

    	if ( m_XSANDevicePrimary != null && m_XSANDevicePrimary.getSANBridge() != null )
    		m_guisb = (ISANBridge)m_XSANDevicePrimary.getSANBridge().getUserObject();
    }

	/**
	 * load data from backend for snapshot mirror
	 */
    public int loadDataSource()
    {
    	if (m_XSANDevicePrimary == null
    			|| m_XSANDevicePrimary.getSANBridge() == null
    			|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null)
    		return 1;

    	// The controller is queried only when the pool is empty, so a pool passed in beforehand is
    	// reused.
    	if ( m_sourcePDs.size() == 0 )
   			SANResourceUtil.findAvailPDs( m_XSANDevicePrimary.getSANBridge(), m_sourcePDs, 0, !isExpanding() );

    	if ( m_sourcePDs.size() > 0 )
    	{
    		return SANResourceUtil.loadAvailPDs(
    				m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), m_availPDs,
    				m_availPDsBackup, m_configuredSnapshotMirror, m_configuredSnapshotMirrorBackup,
    				m_XSANDevicePrimary.getCategory(), m_XSANDevicePrimary);
    	}

    	// Returns 1 when there is no bridge, no bridge user object, or no physical device.
    	return 1;
    }

    public int saveDataSource()
	{
    	return 0;
	}

    /**
     * Get the reference to the bridge of the snapshot resource
     */
    public XSANBridge getSANBridge()
    {
    	if (m_XSANDevicePrimary != null )
    		return m_XSANDevicePrimary.getSANBridge();
        return null;
    }

    /**
     * check if there is enough space for creating SAN mirror
     * @return true if enough spare space exist, false if no enough space
     */
    public boolean isSpaceAvailable()
    {
    	if ( m_XSANDevicePrimary == null
    			|| m_XSANDevicePrimary.getSANBridge() == null
    			|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null)
    		return false;

    	//only device category 1 is checked for space
    	if ( m_deviceCategory != 1 )
    		return false;

    	//calculate the available space
    	long freespacesize = 0;

    	for ( int	index = 0; index < m_availPDs.size(); index++ )
    	{
    		PhysicalDevice	curPD = (PhysicalDevice) m_availPDs.elementAt(index);

    		freespacesize += curPD.getSize();
    	}

    	//logical disk
    	if ( isExpanding() == false )
    	{
    		// Creating needs the free space minus one header to cover the primary size. Expanding
    		// needs only the expanded size, with no header.
    		if ( (freespacesize - SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() )) >= m_XSANDevicePrimary.getSize() )
    			return true;
    	}
    	else
    	{
    		if ( freespacesize >= getPrimarySANResExpandedSize() )
    			return true;
    	}

        m_strLastErrorMessage = MirrorWizardStr.NoAvailSpace_text;

        return false;
    }

    public void loadAvailPDs( int category )
    {
    	//load physical devices discovered by controller
    	SANResourceUtil.loadAvailPDs( m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), m_availPDs,
    									m_availPDsBackup, m_configuredSnapshotMirror, m_configuredSnapshotMirrorBackup,
    									category, m_XSANDevicePrimary );
    }

    /**
     * Set the source disk type
     * @param category: virtual, non-virtual disk category
     */
    public void setDeviceCategory( int category )
    {
    	// The devices are reloaded for the new category before it is stored, and only when it
    	// actually changes.
    	if ( category != m_deviceCategory )
    		loadAvailPDs(category);

    	m_deviceCategory = category;

    	m_isExpressConfig = false;
    }

    public void setDeviceCategory( String categoryStr )
    {
    	setDeviceCategory( XmlUtil.getCategory( categoryStr ) );
    }

    public String getDeviceCategoryStr()
    {
    	return XmlUtil.getCategoryDisplayStr( m_deviceCategory );
    }

    public int getAvailPDsCount()
    {
		// The boolean argument is ignored, so every call returns m_availPDs.size().
		if ( getAvailPDsCount(false)==0 )
			return 0;

		if ( getDeviceCategory() == 5
			&& getAvailPDsCount(true)==0 )
				return 0;

		return getAvailPDsCount(false);
    }

    public int getAvailPDsCount(boolean isAvailPDVirtualSource)
    {
    	return m_availPDs.size();
    }

    public Vector getAvailPDs()
    {
    	return getAvailPDs(false);
    }

    public Vector getAvailPDs(boolean isAvailPDVirtualSource)
    {
    	Vector pds = new Vector();

    	for ( int index = 0; index < m_availPDs.size(); index++ )
    	{
    		PhysicalDevice physicaldevice = (PhysicalDevice) m_availPDs.elementAt(index);

    		pds.add( physicaldevice.getDeviceInfo() );
    	}

    	return pds;
    }

	public void restoreDeviceInfo()
	{
		restoreDeviceInfo( false );
	}

    public void restoreDeviceInfo( boolean isRestoreVirtualSource )
    {
    	// Copies are restored, so the backup stays intact for another restore.
    	m_availPDs = (PhysicalDevices)m_availPDsBackup.clone();

    	m_configuredSnapshotMirror = (PhysicalDevices)m_configuredSnapshotMirrorBackup.clone();
    }

	public void backupDeviceInfo()
	{
		backupDeviceInfo( false );
	}

    public void backupDeviceInfo( boolean isBackupVirtualSource )
    {
    	// The backup holds copies, so later edits to the working lists do not reach it.
    	m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
    	m_configuredSnapshotMirrorBackup = (PhysicalDevices)m_configuredSnapshotMirror.clone();
    }

	public int getStartUpMode()
	{
		return m_startUpMode;
	}

	public boolean isExpressConfig()
	{
		return m_isExpressConfig;
	}

	public void setExpressConfigOff()
	{
		m_isExpressConfig = false;
	}

	public boolean isExpanding()
	{
		return m_bExpandVirtual;
	}

	public String getSourceDiskInfo()
	{
		String	diskinfo = m_XSANDevicePrimary.getName()
							+ ", " + m_XSANDevicePrimary.getCategoryDisplayStr();

		diskinfo += ", " + WizardUtil.toMB(getPrimarySANResSize()) + " " + CommonStr.MB_text;

		if ( isExpanding() == true )
			diskinfo += ", " + MirrorWizardStr.ExpandingSize_text
				+ WizardUtil.toMB(getPrimarySANResExpandedSize()) + " " + CommonStr.MB_text;

		return diskinfo;
	}

   	public int getDeviceCategory()
	{
		return m_deviceCategory;
	}

    public PhysicalDevice getSelectedPhysicalDevice()
    {
    	return getSelectedPhysicalDevice( false );
    }

    public PhysicalDevice getSelectedPhysicalDevice( boolean isSourceSAN )
    {
       	return m_selectedPhysicalDevice;
    }

	//get the row number of selected physical device
    public int getSelectedPDRow()
    {
    	return getSelectedPDRow(false);
    }

    public int getSelectedPDRow( boolean docking )
    {
    	if ( m_selectedPhysicalDevice != null )
    	{
    		return m_availPDs.getPhysicalDeviceIndex(
    			m_selectedPhysicalDevice.getDevID(), m_selectedPhysicalDevice.getFirstSector() );
    	}

    	// -1 means no device is selected.
    	return -1;
    }

    public void setSelectedPhysicalDevice( String devid, Long firstsector, boolean newSelectedPhysicalDevice )
    {
    	setSelectedPhysicalDevice( devid, firstsector, newSelectedPhysicalDevice, false );
    }

    public void setSelectedPhysicalDevice( String devid, Long firstsector, boolean newSelectedPhysicalDevice, boolean docking )
    {
    	if ( devid == null )
    	{
    		m_selectedPhysicalDevice = null;
    		m_bNewSelectedPhysicalDevice = true;
    		return;
    	}

    	//find the selected one among the available physical devices
    	PhysicalDevice physicaldevice =
    		m_availPDs.findPhysicalDeviceByFirstSector(devid, firstsector);

    	//calculate the max available size
    	long maxsize = physicaldevice.getSize() - getOverhead();
    	// The maximum selectable size is stored in MB, after the overhead.
    	maxsize = WizardUtil.toMB(maxsize);

    	// Reselecting the same device keeps the size the user entered. A different device resets
    	// it to the maximum.
    	if ( m_selectedPhysicalDevice != null &&
    		SANResourceUtil.isSamePhysicalDevice( physicaldevice, m_selectedPhysicalDevice ) == true )
    	{

    	}
    	else
        	m_lnSelectedSize = maxsize;

    	m_selectedPhysicalDevice = physicaldevice;
    	m_bNewSelectedPhysicalDevice = newSelectedPhysicalDevice;
    }

    public void setNewSelectedPhysicalDevice( boolean newSelectedPhysicalDevice )
    {
    	setNewSelectedPhysicalDevice( newSelectedPhysicalDevice, false );
    }

    public void setNewSelectedPhysicalDevice( boolean newSelectedPhysicalDevice, boolean docking )
    {
    	m_bNewSelectedPhysicalDevice = newSelectedPhysicalDevice;
    }

    public boolean isNewSelectedPhysicalDevice()
    {
    	return m_bNewSelectedPhysicalDevice;
    }

	/**
	 * To check if part of a physical device, or the entire physical device has been occupied?
	 * A true condition indicates than part of a physical device, or the entire physica device was
	 * occupied.
	 */
	public boolean isDiskSegment(String devid, Long firstsector, Long lastsector)
	{
		return SANResourceUtil.isDiskSegment(
			m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), devid, firstsector, lastsector);
	}

	/**
	 * Get the starting sector of the given physical device
	 */
	public long getDeviceFirstSector(PhysicalDevice physicaldevice)
	{
		return SANResourceUtil.getDeviceFirstSector(physicaldevice, m_XSANDevicePrimary.getSANBridge());
	}

	/**
	 * Get the last sector of the given physical device
	 */
	public long getDeviceLastSector(PhysicalDevice physicaldevice)
	{
		return SANResourceUtil.getDeviceLastSector(physicaldevice, m_XSANDevicePrimary.getSANBridge());
	}

    public long getSelectedSize()
    {
    	return m_lnSelectedSize;
    }

    public void setSelectedSize( long selectedSize )
    {
    	m_lnSelectedSize = selectedSize;
    }

    public long getConfiguredSize()
    {
    	PhysicalDevice physicalDevice = null;
    	long size = 0;

    	//loop through the physical device vector
    	for ( int index = 0; index < m_configuredSnapshotMirror.size(); index++ )
    	{
    		physicalDevice = (PhysicalDevice) m_configuredSnapshotMirror.elementAt(index);
    		size += physicalDevice.getSize();
    	}

    	//logical mirror disk should exclude header area
    	if ( isExpanding() == false && size > 0
    		&& m_XSANDevicePrimary.getCategory() == 1 )
    	{
    		size = size - SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() );
    	}

    	return size;
    }

    /**
     * Get the necessary overhead, in current implementation, it only applies
     * to logical mirror disk. Once all the physical devices are commited to the
     * first umap segment, it should not be substracted anymore.
     */
    public long getOverhead()
    {
   		// The header is charged only until the first device is configured, because that device
   		// then carries it.
   		if ( isExpanding() == false
   				&& m_configuredSnapshotMirror.size() == 0 )
   			return SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() );

       	return 0;
    }

	public PhysicalDevices getExpandedPrimaryPhysicalDevices()
	{
		if ( isExpanding() == false )
			return null;

		// The list is cached after the first call, so later changes to m_configuredExpandedPrimary
		// are not reflected. Existing primary sections come first, then the configured devices.
		if ( m_expandedPrimaryPDs != null )
			return m_expandedPrimaryPDs;

		m_expandedPrimaryPDs = new PhysicalDevices();

		//add primary disk pdevsection info
		XPhysicalDev	physicaldev = null;
		PhysicalDevice 	physicaldevice = null;
		XSCSIAddress 	scsiaddress = null;

		Enumeration	enumeration = m_XSANDevicePrimary.enumPDevSections();
		while(enumeration.hasMoreElements())
		{
			XPDevSection pdevsection = (XPDevSection)enumeration.nextElement();

			//get the physical device, search from the bridge for physical device
			physicaldev = m_XSANDevicePrimary.getSANBridge().getFirstUsableAliasByGuid( pdevsection.getGuid() );
			scsiaddress = physicaldev.getSCSIAddress();

			physicaldevice = new PhysicalDevice(physicaldev.getName(), new Long(pdevsection.getFirstSector())
			    		    	, new Long(pdevsection.getLastSector()), new Integer(physicaldev.getSectorSize())
			    		    	, physicaldev.getDeviceTypeString(), physicaldev.getGuid()
			    		    	, new Integer(physicaldev.getAdapter()), new Integer(scsiaddress.getChannel())
			    		    	, new Integer(physicaldev.getSCSI()), new Integer(physicaldev.getLUN())
			    		    	, new Integer(physicaldev.getCategory()));

			m_expandedPrimaryPDs.add( physicaldevice );
		}

		//then add configured physical device info
		for ( int	index = 0; index < m_configuredExpandedPrimary.size(); index++ )
		{
			physicaldevice = (PhysicalDevice)m_configuredExpandedPrimary.elementAt(index);

			m_expandedPrimaryPDs.add( physicaldevice );
		}

		return m_expandedPrimaryPDs;
	}

	/**
	 * Get the snapshot resource
	 * @return the snapshot resource to be mirrored
	 */
    public XVirtualDev getPrimarySANDevice()
    {
    	return m_XSANDevicePrimary;
    }

	public int getPrimaryResourceType()
	{
		// This checks the snapshot resource but returns the parent disk's type. It returns 1 when
		// there is no snapshot resource.
		if (m_XSANDevicePrimary != null)//type of the parent disk
			return m_XParentDisk.getType();

		return 1;
	}

    public long getPrimarySANResSize()
    {
     	return m_XSANDevicePrimary.getSize();
    }

    public long getPrimarySANResExpandedSize()
    {
    	long totalExpandedSize = 0;
    	PhysicalDevice physicalDevice = null;

    	if ( isExpanding() == false
    		|| m_configuredExpandedPrimary == null )
    		return  0;

       	//loop through the physical device vector
    	for ( int index = 0; index < m_configuredExpandedPrimary.size(); index++ )
    	{
    		physicalDevice = (PhysicalDevice) m_configuredExpandedPrimary.elementAt(index);
    		totalExpandedSize += physicalDevice.getSize();
    	}

    	return totalExpandedSize;
	}

	/**
	 * get the number of configured pdev sections
	 * @param configuredDevices
	 * @return
	 */
	private int getConfiguredPDevSections(Vector configuredDevices)
	{
		int pdevCount = configuredDevices.size();

		//for virtual mirror create/expand, have to add umap
		if ( isExpanding() == false )
		{
			//add virtual header segment, in this case,
			//user may have allocated 2 pdev sections.
			PhysicalDevice firstPD = (PhysicalDevice)configuredDevices.elementAt(0);
			// When not expanding, a first device exactly the size of the header holds only the
			// umap, so it is not counted as a pdev section. The vector must not be empty here.
			if ( firstPD.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() ) )
				pdevCount--;
		}
		else
			pdevCount += m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount();

		return pdevCount;
	}


	/**
	 * Check mirror disk whether has reached maximum number of pdev sections limitation.
	 */
	public boolean isMaxPdevSectionsReached()
	{
		int pdevCount = getConfiguredPDevSections(m_configuredSnapshotMirror);

		if (pdevCount >= m_XSANDevicePrimary.getSANBridge().getMaxPDevSections())
			return true;

		return false;
	}

	/**
	 * Get the message that pdev section exceed the maximum on mirror disk
	 */
	public String getMaxPdevSectionsReachedMessage()
	{
		if ( isExpanding() )
		{
			return SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(
					m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount(),
					m_configuredSnapshotMirror.size(),
					m_XSANDevicePrimary.getSANBridge());
		}

			return SANResourceUtil.getMAXPdevSectionReachedMessage(m_XSANDevicePrimary.getSANBridge());
	}

	/**
	 * calculate the remaining size
	 */
	public long getRemainingSize()
	{
		long configuredSize = getConfiguredSize();

		if ( isExpanding() == false )
		{
			// This goes negative when more than the needed size is configured.
			return getPrimarySANResSize() - configuredSize;
		}

		return getPrimarySANResExpandedSize() - configuredSize;
	}

	/**
	 * compare the snapshot mirror size and the logical disk size
	 */
	public boolean isMirrorSizeMatched()
	{
		long configuredSize = getConfiguredSize();
		if ( isExpanding() == false )
		{
			if ( configuredSize == getPrimarySANResSize() )
				return true;
		}

		else if ( configuredSize == getPrimarySANResExpandedSize() )
			return true;

		return false;
	}

	/**
	 * Use the whole device as the mirror
	 * @param devid
	 */
	public void addToDirect( String devid )
	{
		//backup
		backupDeviceInfo();

		//add to the direct list
		PhysicalDevice availpd = m_availPDs.findPhysicalDeviceByStartingSector(devid, new Long(0) );

		// A direct mirror is one whole device starting at sector 0, so the list holds only it and
		// nothing stays available.
		m_configuredSnapshotMirror.removeAllElements();
		m_configuredSnapshotMirror.add( availpd );

		m_availPDs.removeAllElements();
	}

	/**
	 * Add a range of sectors of a device to the mirror
	 * @param devid
	 * @param firstsector
	 * @param sectors
	 */
    public void addToVirtual( String devid, Long firstsector, Long sectors )
    {
    	//search the available physical devices vector, and get the existing one
    	PhysicalDevice physicaldevice = m_availPDs.findPhysicalDeviceByStartingSector(devid, firstsector);

    	// When no device matches, nothing changes and no backup is taken.
    	if (physicaldevice == null)
    		return;

		//backup
		backupDeviceInfo();

    	//the first segment of a new mirror also has to hold the device header
		if ( m_configuredSnapshotMirror.size() == 0
				&& isExpanding() == false
				&& isExpressConfig() == false
				&& m_XSANDevicePrimary.getCategory() == 1 )
		{
			long avaiSectors = physicaldevice.getSectors();
			// The first segment of a new category 1 mirror is widened by the header sectors,
			// capped at what the device offers. With 2000 requested sectors, a 16-sector header
			// and a 2010-sector device, the result is 2010. The range still starts at firstsector.
			long vdhdrSectors = sectors.longValue()
				+ SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() ) / physicaldevice.getSectorSize().longValue();

			if ( vdhdrSectors > avaiSectors )
				vdhdrSectors = avaiSectors;

			sectors = new Long( vdhdrSectors );
        }

    	//get and create the selected physical device vector, eventually to be added to the mirror
    	PhysicalDevice selectedPD = new PhysicalDevice(physicaldevice);
    	selectedPD.setFirstSector( new Long( firstsector.longValue()) );
    	// Sector ranges are inclusive. Starting at 100 with 50 sectors gives 100..149.
    	selectedPD.setLastSector( new Long( firstsector.longValue() + sectors.longValue() - 1) );

    	//merge into the configured list when option 1 is set
		if ( SANResourceUtil.getSANDeviceOption(
				m_nSANDeviceOptions, 1 ) == true )
		{
			SANResourceUtil.mergePD( selectedPD, m_configuredSnapshotMirror,
					SANResourceUtil.getSANDeviceOption(
							m_nSANDeviceOptions, 2 ) );
		}
		else
			m_configuredSnapshotMirror.add( selectedPD,
						SANResourceUtil.getSANDeviceOption(
							m_nSANDeviceOptions, 2 ) );

    	//adjust available physical device vector
    	PhysicalDevice splitpd_1 = null, splitpd_2 = null;

    	//if not start from the beginning of the physical device, create another
    	//physical device
    	if ( firstsector.longValue() > physicaldevice.getFirstSector().longValue() )
    	{
    		splitpd_1 = new PhysicalDevice(physicaldevice);
    		splitpd_1.setLastSector( new Long( firstsector.longValue() - 1) );
    	}

    	if ( firstsector.longValue() + sectors.longValue() - 1 < physicaldevice.getLastSector().longValue() )
    	{
    		splitpd_2 = new PhysicalDevice(physicaldevice);
    		splitpd_2.setFirstSector( new Long( firstsector.longValue() + sectors.longValue()) );
    	}

    	Long     firstsectordevice = physicaldevice.getFirstSector();
    	// Removal uses the original device's first sector, not firstsector, because that is the
    	// key the device was stored under.
    	m_availPDs.removePhysicalDevice( devid, firstsectordevice );

    	if ( splitpd_1 != null )
    		m_availPDs.add(splitpd_1);

    	if ( splitpd_2 != null )
    		m_availPDs.add(splitpd_2);

    }

    public Vector getConfiguredSnapshotMirror()
    {
    	//physical devices vector
    	Vector pds = new Vector();

    	for ( int index = 0; index < m_configuredSnapshotMirror.size(); index++ )
    	{
    		PhysicalDevice physicalDevice = (PhysicalDevice) m_configuredSnapshotMirror.elementAt(index);

    		//get the first physical device, which should skip header area if necessary
    		if ( index == 0 && isExpanding() == false && getDeviceCategory() == 1 )
    		{
    			PhysicalDevice newPhysicalDevice = new PhysicalDevice( physicalDevice );
    			newPhysicalDevice.setFirstSector(
    				new Long( physicalDevice.getFirstSector().longValue()
        	    			+ SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() ) / physicalDevice.getSectorSize().longValue()) );

    			pds.add( newPhysicalDevice.getDeviceInfo() );
    		}
    		else
    			pds.add( physicalDevice.getDeviceInfo() );
    	}

    	return pds;
    }

    /**
     * Check whether the rules can select devices for the mirror
     */
	protected boolean doesThisRuleApply( DiskSelectionRules rules )
	{
		long sectors = 0;

		// Needed sectors are the primary size in sectors, plus the header sectors for a new
		// mirror. A 1 GiB primary with 512-byte sectors gives 2097152 sectors before the header.
		if ( isExpanding() )
			sectors = getPrimarySANResExpandedSize()/m_XSANDevicePrimary.getSectorSize();
		else
			sectors = getPrimarySANResSize()/m_XSANDevicePrimary.getSectorSize();

		//add sectors for header if mirror disk will be created as logical disk
		if ( isExpanding() == false )
			sectors += SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() )/m_XSANDevicePrimary.getSectorSize();

		PhysicalDevices configuredPDs = PhysicalDeviceSelector.configureVirtual( m_XSANDevicePrimary.getSANBridge(),
				m_availPDs, rules, sectors, m_XSANDevicePrimary );

		if (configuredPDs == null || configuredPDs.size() == 0)
			return false;

		return true;
	}

	/**
     * get the last error message
     */
    protected String getLastErrorMessage()
    {
     	return m_strLastErrorMessage;
   }

    /**
     * Select devices for a virtual mirror by the given rules
     * @param rules
     */
    private int configureVirtualMirror( DiskSelectionRules rules )
    {
		long sectors = 0;

		if ( isExpanding() )
			sectors = getPrimarySANResExpandedSize()/m_XSANDevicePrimary.getSectorSize();
		else
			sectors = getPrimarySANResSize()/m_XSANDevicePrimary.getSectorSize();

		//add sectors for header if mirror disk will be created as logical disk
		if ( isExpanding() == false )
			sectors += SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() )/m_XSANDevicePrimary.getSectorSize();

		PhysicalDevices configuredPDs = null;

		if ( isExpanding() )
		{
			// m_expandedPrimaryPDs is assigned only by getExpandedPrimaryPhysicalDevices, so it is
			// null here unless that method ran first.
			configuredPDs = PhysicalDeviceSelector.expandDisk(
				m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules, sectors, m_XSANDevicePrimary,
				m_expandedPrimaryPDs, 2 );

			//if not within max number of pdev sections, do express config
			if ( configuredPDs != null && configuredPDs.size() != 0
				&& getConfiguredPDevSections(configuredPDs) > m_XSANDevicePrimary.getSANBridge().getMaxPDevSections() )
			{
				// If following the primary layout needs too many sections, a plain virtual
				// configuration is tried instead. The check below applies to whichever result is
				// kept.
				configuredPDs = PhysicalDeviceSelector.configureVirtual(
						m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules,
						sectors, m_XSANDevicePrimary );
			}
		}

		else
			configuredPDs = PhysicalDeviceSelector.configureVirtual( m_XSANDevicePrimary.getSANBridge(),
				m_availPDs, rules, sectors, m_XSANDevicePrimary );

		if (configuredPDs == null || configuredPDs.size() == 0)
		{
			m_strLastErrorMessage = MirrorWizardStr.NoVirtualDeviceFitError_text;
			return 1;
		}
		else if ( getConfiguredPDevSections(configuredPDs) > m_XSANDevicePrimary.getSANBridge().getMaxPDevSections() )
		{
			m_strLastErrorMessage = SANResourceUtil.
				getPdevSectionExceedMaximumMessage( m_XSANDevicePrimary.getSANBridge(), configuredPDs.size(),
					isExpanding()
					? m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount()
					: 0 );
			// Status 116 means the pdev section limit was exceeded; 1 means no fitting devices
			// were found.
			return 116;
		}

		// The express flag is set before the loop on purpose: addToVirtual adds header sectors
		// only when isExpressConfig() is false, and the total requested here already includes the
		// header, so it must not be added twice.
		m_isExpressConfig = true;
		PhysicalDevice configuredPD;
		for (int index = 0; index < configuredPDs.size(); index++)
		{
			configuredPD = (PhysicalDevice)configuredPDs.elementAt(index);
	    	addToVirtual( configuredPD.getDevID(), configuredPD.getFirstSector(),
	    					configuredPD.getSectors() );
		}

		return 0;
    }

    /**
     * Select a device for a direct mirror by the given rules
     * @param rules
     */
    private int configureDirectMirror( DiskSelectionRules rules )
    {
		PhysicalDevice configuredPD = PhysicalDeviceSelector.configureDirect( m_XSANDevicePrimary.getSANBridge(),
				m_availPDs, rules, getPrimarySANResSize()/m_XSANDevicePrimary.getSectorSize(), m_XSANDevicePrimary );

		if ( configuredPD == null )
			return 1;

    	addToDirect( configuredPD.getDevID() );

    	m_isExpressConfig = true;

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

    /**
     * Configure the mirror disk by the given rules
     * @param rules
     */
    public int configureMirrorDisk( DiskSelectionRules rules )
    {
    	if ( SANResourceUtil.isVirtualDevice( m_XSANDevicePrimary.getCategory() ) )
			return configureVirtualMirror( rules );

		return configureDirectMirror( rules );
    }

    private boolean hasReplica()
    {
    	// Setting m_expandReplica false makes an existing remote data set count as no replica.
    	return  m_XSANDevicePrimary != null &&
    			m_XSANDevicePrimary.getRemoteDataSet() != null
    			&& m_expandReplica;
    }

    private boolean isReplica()
    {
    	return  m_XSANDevicePrimary != null &&
    			m_XSANDevicePrimary.getType() == 3;
    }

    public int saveConfiguredSnapshotMirror( Dialog parent )
    {
    	int status = 0;

    	// Expanding a replica, or a resource that has one, is not written here. It is only
    	// flagged, so isMirrorDiskConfigured reports true without a transaction.
    	if ( m_bExpandVirtual == true &&
    			(hasReplica() || isReplica()) )
    	{
			m_toBeCommitted = true;

    		return status;
    	}

    	// A failed beginTransaction returns 1000 and shows no dialog.
    	status = m_guisb.beginTransaction( 0, true, parent, parent.getTitle() );
    	if ( status != 0 )
    		return 1000;

    	m_taskInfoList = new TaskInfo[1];
    	m_taskInfoList[0] = new TaskInfo(1, null, CommonWizardStr.CreateMirror_text);

    	m_taskProcessDlg = new TaskProcessDialog( parent, parent.getTitle(), this, m_taskInfoList );
    	m_taskProcessDlg.show();

    	// The status is read after show() returns, so this relies on processTask having run by
    	// then. A nonzero status aborts, and endTransaction runs in both cases.
    	status = m_taskInfoList[0].m_nStatus;
    	if ( status != 0 )
    		m_guisb.abort();

    	m_guisb.endTransaction();

    	return status;
    }

    int _saveConfiguredSnapshotMirror()
    {
    	int     status = 0;

    	//get the gui smart bridge
    	XSANBridge xsanbridge = (XSANBridge) m_guisb.getXNode();

    	if ( m_bExpandVirtual == true )
    	{
    		XLocalDataSet primaryLocalDataSet = null;

    		//get the data set node
    		primaryLocalDataSet = m_XSANDevicePrimary.getPrimaryDataSet();
        	if ( primaryLocalDataSet == null )
        	{
        		// Status 2 means the needed data set node is missing.
        		status = 2;
        	}
        	else
    		{
				//expand primary disk pdevsection.
	   			addPDevSections( primaryLocalDataSet, m_configuredExpandedPrimary, xsanbridge, true );

				XLocalDataSet 	mirrorLocalDataSet = null;

				//get the mirror data set node
				mirrorLocalDataSet = m_XSANDevicePrimary.getMirrorDataSet();
            	if ( mirrorLocalDataSet == null )
            	{
            		status = 2;
            	}
            	else
            	{
        	    	//add mirror disk pdevsection.
    	    		addPDevSections( mirrorLocalDataSet, m_configuredSnapshotMirror, xsanbridge, true );


	               	//set the expand virtual node
    	            if ( ((IVirtualDevBase)m_XParentDisk.getUserObject())
    	            		.expandSnapshotResource( m_XSANDevicePrimary ) != 0 )
    	               	status = 106;
    	        	else
    	        		m_configuredMirrorDisk = mirrorLocalDataSet;

	            	//log the result
   		        	if ( status == 0 )
   		        		((IConsoleFrame)Global.frame).addStatusInfo( m_guisb,
   		        			Util.formatMessage( CommonWizardStr.ExpandResourceStatusSuccessful_text,
   		        			SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
   		               			+ "\t" + m_XSANDevicePrimary.getName()
   		               			+ "\t" + m_XSANDevicePrimary.getID(), "\t" ),
   		               			0 );
   		           	else
   		           		((IConsoleFrame)Global.frame).addStatusInfo( m_guisb,
   		        			Util.formatMessage( CommonWizardStr.ExpandResourceStatusFailed_text,
   		        			SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
   		               			+ "\t" + m_XSANDevicePrimary.getName()
   		               			+ "\t" + m_XSANDevicePrimary.getID(), "\t" ),
   		               			2 );
            	}
        	}
    	}
    	else
    	{
    				// A new data set of type 2 is built. Passing isExpand false makes
    				// addPDevSections put the umap on the first device.
    				XLocalDataSet mirrorLocalDataSet = new XLocalDataSet();
    				mirrorLocalDataSet.setType(2);

	    			//add the mirror disk's pdevsection
	    			addPDevSections( mirrorLocalDataSet, m_configuredSnapshotMirror, xsanbridge, false );

	               	//add the snapshot mirror dataset node
	               	if (!((IVirtualDevBase)m_XParentDisk.getUserObject())
	               			.addSnapshotMirrorDataSet( mirrorLocalDataSet ))
	               		status = 106;
	                else
	                	m_configuredMirrorDisk = mirrorLocalDataSet;

	            	//log the result
	                if ( status == 0 )
	                	((IConsoleFrame)Global.frame).addStatusInfo( m_guisb,
	                		Util.formatMessage( CommonWizardStr.AddMirrorStatusSuccessful_text,
   		               			SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
   		               			+ "\t" + m_XSANDevicePrimary.getName()
   		               			+ "\t" + m_XSANDevicePrimary.getID(), "\t" ),
   		               			0 );

	                else
	    		          	((IConsoleFrame)Global.frame).addStatusInfo( m_guisb,
	                    	Util.formatMessage( CommonWizardStr.AddMirrorStatusFailed_text,
   		               			SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
   		               			+ "\t" + m_XSANDevicePrimary.getName()
   		               			+ "\t" + m_XSANDevicePrimary.getID(), "\t" ),
   		               			2 );

        }

    	return status;
    }

	public boolean isMirrorDiskConfigured()
	{
		return m_configuredMirrorDisk != null || m_toBeCommitted;
	}

	public Object getCreatedMirrorDisk()
	{
		return m_configuredMirrorDisk;
	}

	public Object getInterface( int whichOne )
	{
		// Only interface 1 is provided, as the bridge's user object. It is null without a bridge.
		if (whichOne == 1 && getSANBridge() != null)
			return getSANBridge().getUserObject();
		else
			return null;
	}

    private void addPDevSections(
			XLocalDataSet localdataset, PhysicalDevices configuredDevices, XSANBridge xsanbridge, boolean isExpand )
    {
    	if ( xsanbridge == null || localdataset == null || configuredDevices == null )
    		return;

    	//category 5: header umap on the first device, data on the second one
    	if ( getDeviceCategory() == 5 )
    	{
    		XUmapSegment umapSegment = new XUmapSegment();
    		XPDevSection pdevSection = null;

    		// Category 5 needs at least two configured devices: the first holds the umap, the
    		// second the data.
    		PhysicalDevice physicalDevice = (PhysicalDevice)configuredDevices.elementAt(0);

    		umapSegment.setGuid( physicalDevice.getDevID() );
    		umapSegment.setFirstSector(physicalDevice.getFirstSector());

    		umapSegment.setLastSector(physicalDevice.getFirstSector()
    			+ SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() )
    			/physicalDevice.getSectorSize().longValue() - 1);

    		localdataset.setUmapSegment(umapSegment);

    		// For category 5 the data section always spans sectors 0 to primary size / sector size
    		// - 1 of the second device, ignoring its configured range. A 1 GiB primary with
    		// 512-byte sectors gives 0..2097151.
    		long	lastSector = m_XSANDevicePrimary.getSize()/m_XSANDevicePrimary.getSectorSize() - 1;

    		physicalDevice = (PhysicalDevice)configuredDevices.elementAt(1);

    		XPhysicalDev physicalDev = PhysicalDeviceList.locateDevice( physicalDevice.getDevID(), xsanbridge );
    		DevRange devRange = new DevRange( physicalDev, 0, lastSector );
    		pdevSection = new XPDevSection( devRange );
    		localdataset.addPDevSection( pdevSection );

    		return;
    	}

    	PhysicalDevice physicalDevice = null;
    	XPhysicalDev physicalDev = null;
    	DevRange devRange = null;
    	XUmapSegment umapSegment = null;
		XPDevSection pdevSection = null;

    	XPDevSection lastPDevSection = null;
    	// When expanding, merging starts from the existing tail section, so a new range directly
    	// after it extends that section instead of adding one.
    	if ( isExpand == true )
    		lastPDevSection = localdataset.getLastPDevSection();

    	//loop through physical devices
    	for ( int index = 0; index < configuredDevices.size(); index++ )
    	{
    		physicalDevice = (PhysicalDevice)configuredDevices.elementAt(index);

    		//find this physical device
    		physicalDev = PhysicalDeviceList.locateDevice(physicalDevice.getDevID(), xsanbridge );

    		if ( index == 0 && isExpanding() == false )
    		{
    			umapSegment = new XUmapSegment();

    			umapSegment.setGuid( physicalDevice.getDevID() );
    			umapSegment.setFirstSector(physicalDevice.getFirstSector());

    			// The umap covers the header size in sectors, counted inclusively from the first
    			// sector. With a 16-sector header starting at sector 100, the umap is 100..115 and
    			// the data section below starts at 116.
    			long lastSector = physicalDevice.getFirstSector()
    								+ SANResourceUtil.getDeviceHeaderSizeEx( getSANBridge() )
    								/physicalDevice.getSectorSize().longValue() - 1;
    			umapSegment.setLastSector(lastSector);

    			localdataset.setUmapSegment(umapSegment);

    			devRange = new DevRange( physicalDev, lastSector + 1, physicalDevice.getLastSector().longValue() );
    			pdevSection = new XPDevSection( devRange );
    			localdataset.addPDevSection( pdevSection );

    			lastPDevSection = pdevSection;
    		}
    		else
    		{
    			//if the previous physical device has the same uid and is adjacent to
    			//current one, then, just merge them into one pdev section
    			if ( lastPDevSection != null
    				&& lastPDevSection.getGuid().equals(physicalDev.getGuid()) == true
    				&& lastPDevSection.getLastSector() + 1 == physicalDevice.getFirstSector().longValue() )
    			{
    				lastPDevSection.setLastSector( physicalDevice.getLastSector() );
    				continue;
    			}

    			devRange = new DevRange( physicalDev
    	    				, physicalDevice.getFirstSector().longValue()
    	    				, physicalDevice.getLastSector().longValue() );

    			pdevSection = new XPDevSection( devRange );
    			localdataset.addPDevSection(pdevSection);

        		lastPDevSection = pdevSection;
    		}
    	}
    }

	/**
	 * Get the header information shown for the first segment of a new mirror.
	 */
	public String getDeviceHeaderDisplayInfo()
	{
		// The header is shown only for the first segment of a new mirror. Without a selection the
		// sector size defaults to 512.
		if ( m_configuredSnapshotMirror.size() != 0 || isExpanding() == true )
			return "";

		int sectorsize = 512;
		Long firstsector = new Long(0);
		PhysicalDevice physicaldevice = getSelectedPhysicalDevice();

		if ( physicaldevice != null )
		{
			sectorsize = physicaldevice.getSectorSize().intValue();
			firstsector = physicaldevice.getFirstSector();
		}

		return SANResourceUtil.getDeviceHeaderDisplayInfo(
				getSANBridge(),
				sectorsize,
				firstsector );
	}

	/**
	 * @return the display string of the primary resource type
	 */
	 protected String getPrimaryResourceTypeStr()
     {
     	return getResourceTypeDisplayStr(getPrimaryResourceType());
     }

	 /**
	  * Get the resource type display string for message display,
	  * which should be different from the resource string used
	  * for icon generating
	  *
	  * @return the resource type display string
	  */
	 public static String getResourceTypeDisplayStr(int restype)
	 {
		// Type 2 is NAS, 3 is SAN replica and 4 is NAS replica; any other value is shown as SAN.
		if ( restype == 2 )
			return CommonStr.NAS_text;
		else if ( restype == 3 )
			return CommonStr.SANReplica_text;
		else if ( restype == 4 )
			return CommonStr.NASReplica_text;

		return CommonStr.SAN_text;
	 }

	/*
	 * Interface ITaskProcessor implementation
	 */

	/**
	 * Process task.
	 */
	public int processTask( TaskInfo taskInfo )
	{
    	//save the mirror and record the status of the task
		if ( m_guisb != null )
		{
			if ( isExpanding() == false )
				m_taskProcessDlg.setDialogText( CommonWizardStr.CreateMirror_text
					+ "    " + m_XSANDevicePrimary.getName() );
			else
				m_taskProcessDlg.setDialogText( CommonWizardStr.ExpandSingleResource_text
					+ "    " + m_XSANDevicePrimary.getName() );

			// Task IDs are 1-based, so ID 1 maps to index 0 of m_taskInfoList.
			m_taskInfoList[taskInfo.m_nTaskID - 1].m_nStatus =
				_saveConfiguredSnapshotMirror();
		}
		else
    	{
    		// Without a bridge the task fails with status 101 and nothing is saved.
    		m_taskInfoList[taskInfo.m_nTaskID - 1].m_nStatus = 101;
    	}

		return m_taskInfoList[taskInfo.m_nTaskID - 1].m_nStatus;
    }

    /*
     * Get the error description to display on task dialog for failed task.
     */
    public String getErrorMessage( int nStatus )
    {
    	return "";
    }

	/*
	 * End  of Interface ITaskProcessor implementation
	 */

	/**
	 * Get the list of available physical devices
	 * @return the list of available physical devices
	 */
	public PhysicalDevices getAvailPDsForExpansion()
	{
		return m_availPDs;
	}

}
