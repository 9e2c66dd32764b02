package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.AvailableDiskSpace;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceArgs;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.concurrent.Callable;

public abstract class CreateResourceDataSource extends ConfigDataSource 
    implements ITaskProcessor
{
    GuiSANBridge            m_guisb                     = null;
    GuiNode                 m_guiParent                 = null;
    XSANBridge              m_xsb                       = null;
    ResourceCreationOptions m_resourceCreationOptions   = null;

    XVirtualDev             m_xvdSource                 = null;
    XVirtualDev             m_xvdTarget                 = null;
    XVirtualDev             m_xvd                       = null;

    int                     m_deviceCategory            = 0;
    int                     m_directDeviceType          = 0;  
    String                  m_resourceName              = "";
    boolean                 m_resourceConfigured        = false;
    int                     m_resourceType              = 1;
    
    DiskSelectionRules      m_rules                     = null;

    PhysicalDevices         m_sourcePDs                 = new PhysicalDevices();
    PhysicalDevices         m_configuredDevices         = new PhysicalDevices();
    PhysicalDevices         m_availPDs                  = new PhysicalDevices();
    PhysicalDevices         m_configuredDevicesBackup   = new PhysicalDevices();
    PhysicalDevices         m_availPDsBackup            = new PhysicalDevices();
    public Vector           m_64pdevs                   = null;
	PhysicalDevice          m_selectedPhysicalDevice    = null; 
    PhysicalDevices         m_availPDs4SED              = new PhysicalDevices();
    PhysicalDevices         m_availPDsBackup4SED        = new PhysicalDevices();
	PhysicalDevice          m_selectedPhysicalDevice4SED= null; 
    boolean                 m_reserveInquiryString      = true;
    Vector                  m_createdResources          = null;

    String                  m_strConfigMode             = "Custom";
    XResourcePolicy         m_xrp                       = null;

    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    boolean                 m_isDefaultResourceName     = true;

    /**
     * Per-drive selection state, read back by index when creating one resource per source drive.
     */
    public class driveInfo 
	{
    	public int 				type;
    	public PhysicalDevices 	availPDs 				= null;
    	public PhysicalDevices 	configPDs 				= null;
    	public PhysicalDevices 	availPDsBackup 			= null;
    	public PhysicalDevices 	configPDsBackup 		= null;

    	public PhysicalDevice     selectedPhysicalDevice   	= null; 
    	public long             lnSelectedSize           	= 0;
    }   

	XVirtualDev             m_xvdCopyRoot               = null;
   	int                     m_numMetaDrives             = 0;
   	Vector                  m_selectedVDs               = new Vector();

    private int createResourceForSingleDrive(int index)
    {
    	XVirtualDev vdev = new XVirtualDev();
        int ret = 0;
        
        m_xvdSource = getMultiDriveSourceByIndex(index);
        m_resourceName = null; // force it to get reload
        getResourceName();
        if ((isCopy() || isMirror()) && isSelectMode())
        {
        	vdev = (XVirtualDev)m_selectedVDs.elementAt(index);
        }
        else
        {
        	driveInfo drInf = getDriveInfoByIndex(index);
            // A missing drive entry aborts this drive with -1 before anything is created.
            if (drInf == null)
                return -1;

        	m_configuredDevices = drInf.configPDs;
        }

        String createMsg = Util.formatMessage(
        		CreateResourceStr.CreateResource_text,
        		getResourceTypeStr() + "\t" + (index+1) + "\t" + this.getTotalSourceDrives() + "\t" + getResourceTypeStr() + "\t" + m_resourceName,
        		"\t");
        
		this.setTaskProcessingText(createMsg);
		if (isCopy())
        {
        	// The first drive copied becomes the root. Its own GUID is the QFS GUID, and every
        	// later drive shares it.
        	if (m_xvdCopyRoot == null)
        	{
        		m_xvdCopyRoot = vdev;
        		vdev.setQFSGuid(vdev.getGuid());
        	}
        	else
        	{
        		vdev.setQFSGuid(m_xvdCopyRoot.getQFSGuid());
        		if (m_xvdSource.isQFSMetaDrive())
        			m_resourceName = m_xvdCopyRoot.getDefaultMetaDriveName(index+1);
        		else
        			m_resourceName = m_xvdCopyRoot.getDefaultDataDriveName(index- m_numMetaDrives + 1);
        		
        		if (isSelectMode())
        			vdev.setName(m_resourceName);
        	}
        	vdev.setQFSType(m_xvdSource.getQFSType());
        	vdev.setVDSeqNo(index+1);
        	// Only the drive at the last source index is flagged as the last virtual device.
        	vdev.setIsLastVD(index >= this.getTotalSourceDrives()-1);
        }

        if ((isCopy() || isMirror()) && isSelectMode())
        {
        	ret = createResource( 
            		m_guisb,
            		m_guiParent,
            		m_resourceCreationOptions,
            		m_xvdSource,
            		null,		//no availPDs
            		null,       //no rules
            		null,
            		null,		//resource name
            		0L,
            		null,		// not set configuredDevices
            		vdev );
        }
        else
        {
	        ret = createResource( 
	        		m_guisb,
	        		m_guiParent,
	        		m_resourceCreationOptions,
	        		m_xvdSource,
	        		m_availPDs,
	        		m_rules,
	        		null,
	        		m_resourceName,
	        		0L,
	        		m_configuredDevices,
	        		vdev );
            
        }

        if (ret == 0)
        {
            setResourceConfigured(true);
            m_resourceName         = "";
            // A mirror keeps pointing at its source device, while other types point at the newly
            // built device.
            m_xvd = (isMirror()? m_xvdSource : vdev);
        }
        return ret;
    }

    public final int _saveResource()
    {
        XVirtualDev vdev = null;

        // With 64K tape support the repository is created first, without a target device. The XML
        // is then synced so the new repository can be read back from the bridge.
        if ( m_guisb.is64KTapeSupport() )
        {
            int ret1=0;
            ret1 = createResource( 
                m_guisb,
                m_guiParent,
                m_resourceCreationOptions,
                m_xvdSource,
                m_availPDs,
                m_rules,
                null,
                m_resourceName,
                0L,
                m_configuredDevices,
                null);
            if (ret1 !=0)
            {
            	Debug.out(0L, "CreateResourceDataSource._saveResource",
                		"create repository failed, code: " + ret1);
            	return ret1;
            }
            try
            {
            	m_guisb.syncXML();
            }
            catch(Exception e){e.printStackTrace();}

            
            vdev = m_guisb.getSANBridge().getTLERepository();
            if ( vdev==null )
            	Debug.out(3L, "CreateResourceDataSource._saveResource", 
            			"repository null after create-resource-2 rpc" );
        }
        else
            vdev = new XVirtualDev();  

        int ret = 0;

        if ((isCopy() || isMirror()) && isSelectMode())
        {
        	vdev = m_xvdTarget;
            ret = createResource( 
            		m_guisb,
            		m_guiParent,
            		m_resourceCreationOptions,
            		m_xvdSource,
            		null,		//no availPDs
            		null,       //no rules
            		null,
            		null,		//resource name
            		0L,
            		null,		// not set configuredDevices
            		vdev );
        }
        else
        {
        	// For a mirror outside select mode no resource is created here. ret stays 0, so the
        	// resource is still marked configured.
        	if (!isMirror() )
        	{
        		if (XmlUtil.isServiceEnabledDevice(getDeviceCategory()) && !isMirror() &&
  	    		   m_reserveInquiryString)
        			vdev.setSEDPDGuid(((PhysicalDevice)(m_configuredDevices.elementAt(1))).getDevID());
        		
        		ret = createResource( 
        				m_guisb,
        				m_guiParent,
        				m_resourceCreationOptions,
        				m_xvdSource,
        				m_availPDs,
        				m_rules,
        				null,
        				m_resourceName,
        				0L,
        				m_configuredDevices,
        				vdev );
        	}
            
        }


        if (ret == 0)
        {
            setResourceConfigured(true);
	        m_resourceName         = "";
            m_xvd = vdev;
        	if (m_createdResources != null)
        		m_createdResources.add(m_xvd);
        }
        return ret;
    }
    
    protected boolean setResourceName(Dialog wizardDialog, String resourceName)
    {
        if (!validateResourceName(wizardDialog, resourceName))
            return false;

    	// ResourceName is changed, reload it. 
        m_resourceName = null; 
    	getResourceName();

    	// The name is reloaded first so it can be compared with the default. This records whether
    	// the user kept the default name.
    	m_isDefaultResourceName = resourceName.equals(m_resourceName);
        m_resourceName = resourceName;
        return true;
    }

    protected void setDeviceCategory(int category)
    {
        // Lists are reloaded and the config mode reset only when the category changes. Setting the
        // same category keeps current selections.
        if (category != m_deviceCategory)
        {
            clearResourcePolicyList();
            loadAvailPDs(category);
            loadFreePhysicalDevices(category);
            m_strConfigMode = "Custom";
        }

        m_deviceCategory = category;
    }

    protected void setDeviceCategory(String categoryStr)
    {
        setDeviceCategory(XmlUtil.getCategory(categoryStr));
    }

    public final int getDeviceCategory()
    {
    	// While a resource policy is applied, its primary category overrides the one chosen in the
    	// wizard.
    	if (this.isApplyingResourcePolicy() && m_xrp != null)
    		return m_xrp.getSourceAllocation().getPrimaryDeviceCategory();

        return m_deviceCategory;
    }

    protected String getDeviceCategoryStr()
    {
        return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
    }

    protected String getDeviceCategoryDisplayStr()
    {
        return SANResourceUtil.getDeviceCategoryDisplayStr(m_deviceCategory);
    }

    protected void setResourceType(int nType)
    {
        m_resourceType = nType;
        m_resourceCreationOptions.setResourceType(m_resourceType);
    }

    protected void setResourceType(String typeStr)
    {
        setResourceType(XmlUtil.getResourceType(typeStr));
    }

    public final int getResourceType()
    {
        return m_resourceType;
    }

    /**
     * The parts are joined in a fixed order: SED or Direct prefix, Target for copies, the type
     * name, Mirror, then Resource for non-VTL types only.
     */
    public static String getResourceTypeStr(int category, int resourceType, boolean isCopy, boolean isMirror)
    {
        String strType="";

        if (XmlUtil.isServiceEnabledDevice(category))
        	strType = CreateResourceStr.SED_text + " ";
        else if (XmlUtil.isDirectDevice(category))
        	strType = CreateResourceStr.Direct_text + " ";

        if (isCopy)
        	strType += CreateResourceStr.Target_text + " ";
        
        strType += SANResourceUtil.getResourceTypeString(resourceType);

    	if (isMirror)
    	{
    		strType += " " + CreateResourceStr.Mirror_text;
        }

    	if (!SANResourceUtil.IsVTLResourceType(resourceType))
    		strType += " " + CreateResourceStr.Resource_text;

    	return strType;
    }

    public String getResourceTypeStr()
    {
    	return getResourceTypeStr(getDeviceCategory(), m_resourceType, isCopy(), isMirror());
    }

    public String getNASFileSystemTypeStr()
    {
    	return "";
    }
    
    protected boolean isDiskSegment(String strDevID, Long lnFirstSector, Long lnSectors)
	{
       return SANResourceUtil.isDiskSegment(m_sourcePDs, m_xsb, strDevID, lnFirstSector, lnSectors);
	}

    protected long getDeviceFirstSector(PhysicalDevice pDev)
    {
        return SANResourceUtil.getDeviceFirstSector(pDev, m_xsb);
    }

    protected long getDeviceLastSector(PhysicalDevice pDev)
    {
        return SANResourceUtil.getDeviceLastSector(pDev, m_xsb);
    }

    protected void addToDirect(String strDevID)
    {
        // The current lists are cloned before a direct device replaces them, so the previous
        // selection can be restored.
        backupDeviceInfo(false);

        PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(strDevID, new Long(0L));
        m_configuredDevices.removeAllElements();
        m_configuredDevices.add(pDev);

        // A direct device is the whole device from sector 0 and the only selection, so nothing
        // else stays available.
        m_availPDs.removeAllElements(); // we are done doing it
        m_directDeviceType = pDev.getCategory();
    }

    protected void addToVirtual(String strDevID, Long lnStartingSector, Long lnSectors2Add)
    {
        PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(strDevID, lnStartingSector);
        if (pDev == null)
            return;

        backupDeviceInfo(false);

        long sectors = lnSectors2Add.longValue();
        // The overhead is added in whole sectors, e.g. 1048576 bytes on 512-byte sectors adds
        // 2048. Integer division drops any remainder.
        sectors += getOverhead()/pDev.getSectorSize().intValue();

        Resources.addToVirtual(m_availPDs, m_configuredDevices, strDevID, lnStartingSector, new Long(sectors));

        // now create a node for selecting size
        setNewSelectedPhysicalDevice(false);
    }

    protected Vector getConfiguredDevices()
    {
        Vector cfgPDs = new Vector();

		// A library device with child devices is sent as the parent followed by all of its
		// children, ignoring the general loop below.
		if (PhysicalDeviceList.m_bSupportLibrary &&
			m_configuredDevices.size() == 1)
		{
			PhysicalDevice pDev = (PhysicalDevice)m_configuredDevices.elementAt(0);
			XPhysicalDev xPDev = PhysicalDeviceList.locateDevice( pDev.getDevID(), m_xsb);
			if ( PhysicalDeviceList.containsChildDevice(xPDev))
			{
				Vector pdList = PhysicalDeviceList.getChildDevicesMap(xPDev);

				cfgPDs.add((pDev).getDeviceInfo());

				for (int i = 0; i < pdList.size(); i++)
				{
					PhysicalDevice cpd = (PhysicalDevice)pdList.elementAt(i);

					cfgPDs.add((cpd).getDeviceInfo());
				}

				return cfgPDs;
			}
		}

		for (int i = 0; i < m_configuredDevices.size(); i++)
		{
			PhysicalDevice pd = (PhysicalDevice)m_configuredDevices.elementAt(i);

			// Only the first device of a virtual resource is shifted past the device header, by
			// header bytes / sector size sectors. A copy is shifted so m_configuredDevices keeps
			// its original first sector.
			if ( i == 0 && XmlUtil.isVirtualDevice(getDeviceCategory()) )
			{
				PhysicalDevice pdNew = new PhysicalDevice(pd);

				pdNew.setFirstSector(new Long(pd.getFirstSector().longValue()
								+ SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/
						          pd.getSectorSize().longValue()));

				cfgPDs.add((pdNew).getDeviceInfo());
			}
			else
				cfgPDs.add((pd).getDeviceInfo());
		}
        return cfgPDs;
    }

    protected Vector getAvailPDs()
    {
        return getAvailPDs(false);
    }
    
    private String m_64_acsl = null;
    private String m_64_size = null;

    protected void set64SelectedPDevInfo(String acsl, String size) {
        this.m_64_acsl = acsl;
        this.m_64_size = size;
    }

    protected void reset64SelectedPDevInfo(){
        this.m_64_size = null;
        this.m_64_acsl = null;
    }
    
    protected String get64SelectedPDevAcsl() {
        return this.m_64_acsl;
    }

    protected String get64SelectedPDevSize() {
        return this.m_64_size;
    }

    protected void set64PDevs(Vector vec) {
        this.m_64pdevs = vec;
    }


    private Vector singletonAvailPDs64 = null;
    protected Vector getAvailPDs64(final boolean calledFromEnableTLE)
    {
        // The first successful result is cached and returned on every later call, whatever
        // calledFromEnableTLE is, so the first caller's flag decides the filtering. A failed RPC
        // returns null and is not cached, so the next call retries.
        if(singletonAvailPDs64!=null){
            return singletonAvailPDs64; 
        }

        // execute rpc to get mapper available disks
        GetAvailableDiskSpaceRes res = (GetAvailableDiskSpaceRes)(
            (new SimpleTaskProcessDialog<GetAvailableDiskSpaceRes>(
                                Global.frame, null, null, 
                                new Callable<GetAvailableDiskSpaceRes>(){
                public GetAvailableDiskSpaceRes call(){
                    GetAvailableDiskSpaceRes res = null;
                    try{
                        GetAvailableDiskSpaceArgs args = new GetAvailableDiskSpaceArgs(m_guisb.getHandle());
                        res = m_guisb.getHost().getRPCServer().RPCGetAvailableDiskSpace_1(args);
                    } catch( java.lang.Exception e ) {
                    	Debug.out(0L, "CreateResourceDataSource::getAvailPDs64",
                        		"Exception happened during rpc call RPCGetAvailableDiskSpace_1");
                    }
                    
                    return res;
                }
            })
        ).getResult());

        if (res == null || res.rc != 0 )
        {
        	Debug.out(3L, "CreateResourceDataSource.getAvailPDs64",
            	"rpc getAvailableDiskSpace returns null or return code 0");
            return null;
        }

        Vector pds = new Vector();
        AvailableDiskSpace ads;
        
        for (int i = 0; i < res.pdev.length; i++) {
            ads = res.pdev[i];
            Vector row = new Vector();
            
            row.add(ads.name);
            // Each row holds the name, adapter:channel:id:lun and the size, in that column order.
            row.add(ads.adapter + ":" + ads.channel + ":" + ads.id + ":" + ads.lun);
            // for enable TLE keep only repository LUNs, otherwise skip the special LUNs
            if( (calledFromEnableTLE && GuiUtil.isOspreyRepositoryLUN(ads.lun) )
                ||
                (!calledFromEnableTLE && !GuiUtil.isOspreySpecialLUN(ads.lun)) )
            {
                // In enable-TLE mode the size is in MiB (sectors / 2048 for 512-byte sectors, so
                // 4194304 sectors give 2048), otherwise in bytes. The size >= 1 test then drops
                // LUNs under 1 MiB in TLE mode.
                long size = (calledFromEnableTLE?  ads.sectors/(1024L*1024L/512):  ads.sectors * 512L );
                if( size >= 1 ){
                    row.add( new Long(size) );
                    pds.add(row);
                    Debug.out(4L, "CreateResourceDataSource.getAvailPDs64",
                    		"add row: " + ads.name + "\t" + ads.adapter + ":" + 
                    		ads.channel + ":" + ads.id + ":" + ads.lun + "\t" + (ads.sectors/(1024L*1024L/512)));
                }
            }
        }

        singletonAvailPDs64 = pds;

        return singletonAvailPDs64;
    }

    protected Vector getAvailPDs(boolean isForSED)
    {
    	if (!isForSED)
    	{
            Vector availPDs = new Vector();
            PhysicalDevice pd;

            for (int i = 0; i < m_availPDs.size(); i++)
            {
                pd = (PhysicalDevice)m_availPDs.elementAt(i);

                // With fixed size and single-segment custom selection, only devices at least the
                // fixed size in whole MiB are listed. Sizes are truncated, so 1.9 MiB counts as 1.
                if ( !canSelectSingleSegmentOnlyForCustom() ||
                	 !isFixedSize() ||
                	 (pd.getSize()/1024/1024 >= getFixedSize()) )
                {
                	availPDs.add((pd).getDeviceInfo());
                }
            }
            return availPDs;
    	}

        Vector availPDs = new Vector();
        PhysicalDevice pd;

        for (int i = 0; i < m_availPDs4SED.size(); i++)
        {
            pd = (PhysicalDevice)m_availPDs4SED.elementAt(i);
            availPDs.add((pd).getDeviceInfo());
        }

        return availPDs;
    }

    public final PhysicalDevices getUpdatedAvailPDs()
    {
        return m_availPDs;
    }
    
    public final boolean isResourceConfigured()
    {
        return m_resourceConfigured;
    }
    
    protected void setResourceConfigured(boolean bConfigured)
    {
        m_resourceConfigured = bConfigured; 
    }

    public final int getConfiguredType()
    {
    	// Unconfigured resources report 0. Direct devices always report type 1, which also
    	// overwrites m_resourceType.
    	if (isResourceConfigured())
    	{
        	if (XmlUtil.isDirectDevice(getDeviceCategory()))
        		m_resourceType = 1;

    		return m_resourceType;
    	}

    	return 0;
    }

    int[]                   EMCLunsFilter                = {1,2};
    int[]                   EMCLunsFilterForOldConfig    = {200,201,202,203};
    
    static final int        COL_SELECTION               = 0;
    static final int        COL_PD                      = 1;

    private int[] getLuns2Filter(){
        // Null means no LUN filtering. Filtering applies only to Osprey bridges that support it
        // and never to resource type 23.
        if (isOsprey() && m_resourceType!=23 && m_guisb.xsb.supportEMCLunFilter()) {
            return EMCLunsFilter;
        }
        return null;
    }

    private boolean isUsingOldLunConfig() {
        return  GuiUtil.isUpgradedLunConfig( m_guisb );
    }

    private int findAvailPDs(PhysicalDevices pDevices)
    {
    	return SANResourceUtil.findAvailPDs(m_xsb, pDevices, 0, true, getLuns2Filter());
    }

    // remove devices that can only be used as direct devices
    private void removeAvailDirectOnlyDevices()
    {
    	// The scan restarts after every removal because removeElementAt shifts later indices. The
    	// loop ends after a full pass that finds no direct-only device.
    	while(true)
    	{
    		int nSize = m_availPDs.size();
    		int i=0;
    		for (i=0; i < nSize; i++)
    		{
    			PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt(i);

    			if ( XmlUtil.isDirectDevice( pd.getCategory() ) )
    			{
    				m_availPDs.removeElementAt(i);
    				break;
    			}
    		}
    		if ( i == nSize )
    			break;
    	}
    }

    void backupDeviceInfo()
    {
        backupDeviceInfo(false);
    }

    void backupDeviceInfo(boolean isForSED)
    {
    	if (!isForSED)
    	{
            // Clones, so later edits to the working lists do not change the backups. The SED
            // variant shares the configured-devices backup with the normal one.
            m_availPDsBackup = (PhysicalDevices)m_availPDs.clone();
            m_configuredDevicesBackup = (PhysicalDevices)m_configuredDevices.clone();
    	}
    	else
    	{
            m_availPDsBackup4SED = (PhysicalDevices)m_availPDs4SED.clone();
            m_configuredDevicesBackup = (PhysicalDevices)m_configuredDevices.clone();
    	}
    }

    /**
     * Get an interface of class XSANBridge.
     */
    @Override
    public Object getInterface(int id)
    {
        // Only id 1 is answered, with the bridge's user object. Every other id, or a missing
        // bridge, gives null.
        if (id == 1)
            if (m_xsb != null)
                return m_xsb.getUserObject();

        return null;
    }
    
    protected String getDeviceHeaderDisplayInfo()
    {
        // Header info is shown only before any device is configured. It falls back to 512-byte
        // sectors starting at sector 0 when nothing is selected.
        if (m_configuredDevices.size() == 0)
        {
            int sectorSize = 512;
            long startSector = 0;
            
            PhysicalDevice pDev = getSelectedPhysicalDevice(false);
            if (pDev != null)
            {
	            sectorSize = pDev.getSectorSize();
	            startSector = pDev.getFirstSector();
            }
            
            return SANResourceUtil.getDeviceHeaderDisplayInfo(m_xsb, sectorSize, startSector);
        }
        
        return "";
    }

    protected String getSEDOverSizeWarningMessage()
    {
    	if (isMirror() && XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
    	{
            // Sizes are compared in MiB. With a 1200 MiB SED and a 1000 MiB primary the message
            // gets 1,200, 200 and 1,000, with locale grouping. An empty string means no warning.
            long sedMB    = WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
            long primaryMB = WizardUtil.toMB(m_xvdSource.getSize());
            if (sedMB > primaryMB)
            {
            	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            
            	return Util.formatMessage(
            			CreateResourceStr.OversizeSEDForMirror_text,
            			"" + df.format(sedMB) + "\t" + 
            				 df.format(sedMB - primaryMB) + "\t" +
            				 df.format(primaryMB), 
            			"\t");
            }
            return "";
    	}
    	return "";
    }

    protected int configureSED()
    {
    	if (!displaySEDUmap())
        {
        	//if new SED, select disk within availPDs
        	m_selectedPhysicalDevice4SED = (PhysicalDevice) m_availPDs4SED.elementAt(0); 
        }

        // The configured list always ends up with exactly two entries: the header segment at index
        // 0 and the SED device at index 1. _saveResource reads index 1 as the SED device.
        m_configuredDevices.removeAllElements(); 

    	PhysicalDevice newVPD = new PhysicalDevice(m_selectedPhysicalDevice4SED);
    	newVPD.setFirstSector(new Long(m_selectedPhysicalDevice4SED.getFirstSector().longValue()));
        
        // The header segment spans the device header size in sectors, e.g. an 8 MiB header on
        // 512-byte sectors starting at sector 1000 ends at 1000 + 16384 - 1 = 17383.
        long lastSector = m_selectedPhysicalDevice4SED.getFirstSector()+
                  SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)/m_selectedPhysicalDevice4SED.getSectorSize().longValue()-1;  
        
    	newVPD.setLastSector(new Long(lastSector)); 
        m_configuredDevices.add(newVPD, false); 

        PhysicalDevice pdSED = new PhysicalDevice(m_selectedPhysicalDevice);
        if (m_xvdSource != null)
        	pdSED.setLastSector(new Long(pdSED.getFirstSector().longValue() + m_xvdSource.getSectors() - 1));
        m_configuredDevices.add(pdSED, false); 

    	return 0;
    }
}
