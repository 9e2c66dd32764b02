/*
 * Builds the configuration for a new cache resource, or an extension of an existing one, for a
 * source that is either a virtual device or a snapshot group on a SAN bridge. initDataSource
 * records the source and bridge and loads the free physical segments into m_sourcePDs, which also
 * seeds m_availPDs. Wizard panels or configureVirtualDevice then carve sector ranges out of
 * m_availPDs into m_configuredSANDevice through addToVirtual, and a backup pair allows the last
 * step to be undone. saveConfiguredCacheResource opens a transaction on the GUI bridge and runs
 * _saveConfiguredCacheResource, either through a TaskProcessDialog that calls back processTask or
 * directly. That method turns the configured ranges into a header segment and device sections,
 * after which the flush properties are sent by RPC.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.rpc.GetCacheParameters2Res;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.ICachePropertiesDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class CacheResourceDataSource extends ConfigDataSource implements ITaskProcessor, IPanelDispatcher,
        ICachePropertiesDataSource
{

    /**
     * Status codes understood by setErrorMessageEx, which picks the create or expand message text
     * for each. ERROR_CREATE_CACHE_RESOURCE is also what _saveConfiguredCacheResource returns when
     * the create call fails.
     */
    public static final int ERROR_CREATE_CACHE_RESOURCE = 90002;
    public static final int ERROR_EXPAND_CACHE_RESOURCE = 90003;
    
    /**
     * Size in MB that getDefaultSize returns whenever the source is a snapshot group, with no
     * check against free space.
     */
    static final int DEFAULT_GROUP_CACHE_SIZE_MB = 100;
    
    /**
     * Range and default for the flush threshold, which getCachePropertiesInfo shows as a
     * percentage. The default seeds m_threshold until server or wizard values replace it.
     */
    public static final int MIN_THRESHOLD = 0;
    public static final int MAX_THRESHOLD = 100;
    public static final int DEFAULT_THRESHOLD = 0;
    
    /**
     * Range and default for the inactivity value, which getCachePropertiesInfo shows with a
     * milliseconds label.
     */
    public static final int MIN_INACTIVITY = 0;
    public static final int MAX_INACTIVITY = 9999999;
    public static final int DEFAULT_INACTIVITY = 0;
    
    /**
     * Range and default for the flush command count held in m_cmdCount.
     */
    public static final int MIN_CMDCOUNT = 1;
    public static final int MAX_CMDCOUNT = 64;
    public static final int DEFAULT_CMDCOUNT = 1;

    /**
     * initDataSource sets exactly one of m_xvdSource and m_xsgSource, according to the runtime
     * type of the source. m_xSource keeps the source under its common interface.
     */
    XSANBridge	m_SANBridge = null;
    ICacheSource m_xSource = null;
    XVirtualDev m_xvdSource = null;
    XSnapshotGroup m_xsgSource = null;

    PhysicalDevices m_sourcePDs = new PhysicalDevices(); // physical devices currently available in source system
    PhysicalDevices m_configuredSANDevice = new PhysicalDevices(); // list of configured SAN device(s)
    // this array is initially taken from m_sourcePDs
    PhysicalDevices m_availPDs = new PhysicalDevices(); // avail devices for SAN config.

    // backup data in case configuration failed
    PhysicalDevices m_configuredSANDeviceBackup = new PhysicalDevices();
    /**
     * Snapshot pair refreshed by backupDeviceInfo at the start of each addToVirtual.
     * restoreDeviceInfo copies it back, which undoes that last addition.
     */
    PhysicalDevices m_availPDsBackup = new PhysicalDevices();

    /**
     * Size chosen for the selected segment, in MB. setSelectedPhysicalDevice resets it whenever a
     * different segment is selected.
     */
    PhysicalDevice m_selectedPhysicalDevice = null;
    long	m_lnSelectedSize = 0;
    boolean m_bNewSelectedPhysicalDevice = true;
    boolean m_bCacheResourceConfigured = false;
    /**
     * Starts at 0 so that the setDeviceCategory(1) call in initDataSource sees a change and
     * triggers loadAvailPDs.
     */
    int     m_deviceCategory = 0;
    int     m_directDeviceType = 0;
    /**
     * Option bits kept by SANResourceUtil. Option 1 makes addToVirtual merge a range into the
     * configured list instead of adding it, and option 2 is passed through to either call.
     */
    int     m_nSANDeviceOptions = 0;
    /**
     * Resource type code, read from the source device or group. getResourceTypeStr maps 2, 3 and 4
     * to NAS and replica labels and maps everything else to SAN.
     */
    int     m_resourceType = 1;

    PhysicalDevices m_previousSANDevice = new PhysicalDevices(); // used to store previously selected 'configured device'
    // in wizard
    XVirtualDev m_prevXVirtualDev = null; // previously created SAN device

    SANDeviceList m_SANDeviceList = null;
    /**
     * True when an existing cache is being grown. In that case no header sectors are reserved,
     * m_xvdCache is the source's current cache, and the new sections are appended to that cache's
     * primary data set.
     */
    boolean m_bExpandVirtual = false;
    /**
     * Set only when a mirrored expansion in saveConfiguredCacheResource records its size instead
     * of writing anything.
     */
    boolean m_toBeCommitted = false;
    /**
     * Sum of configured sizes kept for a mirrored expansion and returned by getExpandedSize. It is
     * in PhysicalDevice.getSize units, not MB.
     */
    long m_lnExpandedSize = 0;
    /**
     * Set by configureVirtualDevice because its request already includes the header sectors, so
     * addToVirtual must not add them again. getPrevPanel also reads it to choose the way back, and
     * setDeviceCategory clears it for any category other than 1.
     */
    boolean m_isExpressConfig = false;
    DiskSelectionRules m_rules = null;

    /**
     * Holds the text for the last failure. setErrorMessageEx and configureVirtualDevice write it,
     * and getLastErrorMessage returns it.
     */
    String m_strLastErrorMessage = "";

    /**
     * When expanding, this is the existing cache taken from the source, with m_cacheResSizeMB
     * holding its size in MB. When creating, it stays null until _saveConfiguredCacheResource
     * builds the new cache device.
     */
    XVirtualDev m_xvdCache = null;  
    long        m_cacheResSizeMB = 0;
    /**
     * Property object created only for a new cache, bound to the source ID and not suspended.
     * _saveConfiguredCacheResource attaches it to the source.
     */
    XCacheProperty m_xcrp = null;
    /**
     * The progress dialog and its one-entry task list belong to a single
     * saveConfiguredCacheResource call. processTask writes its result into the task list.
     */
    TaskProcessDialog m_taskProcessDlg = null;
    TaskInfo	m_taskInfoList[] = null;
    /**
     * GUI-side bridge that provides transactions, RPCs and status output. It comes from the
     * constructor argument or from the bridge's user object.
     */
    GuiSANBridge m_guisb = null;
    
    /**
     * Flush parameters sent by setCacheProperties(XVirtualDev) after the cache is saved. They
     * start at the class defaults and may be replaced by the server's values in
     * setDefaultCacheProperties.
     */
    int    m_threshold = DEFAULT_THRESHOLD; 
    int    m_inactivity = DEFAULT_INACTIVITY; 
    int    m_cmdCount = DEFAULT_CMDCOUNT;
    boolean m_skipDup = false;
    
    /**
     * True when a GUI bridge was passed to the constructor. In that case
     * saveConfiguredCacheResource skips the property RPC after creating the cache.
     */
    boolean m_forNewGroup = false;
    
    public CacheResourceDataSource(ICacheSource source)
    {
        // Builds a data source for creating a new cache, since expansion is off and no GUI bridge
        // is given.
        this(source, false);
    }

    /**
     *
     * @param source ICacheSource
     * @param bExpandVirtual boolean
     */
    public CacheResourceDataSource(ICacheSource source, boolean bExpandVirtual)
    {
        this(source, bExpandVirtual, null);
    }

    /**
     * Full constructor; all setup happens in initDataSource.
     */
    public CacheResourceDataSource(ICacheSource source, boolean bExpandVirtual, GuiSANBridge guisb)
    {
        initDataSource(source, bExpandVirtual, guisb); 
    }
    /**
     *
     * @param source ICacheSource
     */
    void initDataSource(ICacheSource source, boolean bExpandVirtual, GuiSANBridge guisb)
    {
        // With a null source every field keeps its initial value, including category 0, and no
        // devices are loaded.
        if (source == null)
            return;

        m_xSource = source; 

        // For a virtual device source, the resource type and the bridge both come from the device
        // itself.
        if (m_xSource instanceof XVirtualDev)
        {
            m_xvdSource = (XVirtualDev)m_xSource;
            m_resourceType = m_xvdSource.getType(); 
            m_SANBridge	= m_xvdSource.getSANBridge(); 
        }
        else
        {   //If guisb is provided, we must use the provided one. 
            // Any source that is not an XVirtualDev is cast to XSnapshotGroup, so callers must
            // pass one of these two types. A supplied GUI bridge takes precedence over the group's
            // own bridge.
            if (guisb != null)
            {
                m_guisb = guisb;
                m_SANBridge = (XSANBridge)m_guisb.getXNode();
                m_xsgSource = (XSnapshotGroup) m_xSource;
            }
            else
            {
                m_xsgSource = (XSnapshotGroup) m_xSource;
                m_SANBridge	= m_xsgSource.getSANBridge(); 
            }
            m_resourceType = m_xsgSource.getGroupMemberResourceType();
        }

        // Must be set before setDeviceCategory, because findAvailPDs passes !isExpanding() to
        // decide whether header space is needed.
        m_bExpandVirtual = bExpandVirtual;

        setDeviceCategory(1); 
        if (m_bExpandVirtual){
            // Expansion requires the source to already have a cache resource; its size is kept in
            // MB.
            m_xvdCache = m_xSource.getCacheResource(); 
            m_cacheResSizeMB = WizardUtil.toMB(m_xvdCache.getSize());
        }
        else
        {
            m_xcrp = new XCacheProperty();
            m_xcrp.setVid(m_xSource.getID());
            m_xcrp.setSuspended(false);
        }
        // Loads the list again and resets both working lists and both backups, so every list
        // starts from the full free-space set.
        m_sourcePDs.removeAllElements(); 
        findAvailPDs(m_sourcePDs); 
        m_availPDs = (PhysicalDevices)m_sourcePDs.clone();
        m_availPDsBackup = (PhysicalDevices)m_sourcePDs.clone();

        m_configuredSANDevice.removeAllElements();
        m_configuredSANDeviceBackup.removeAllElements(); 
        
        // When a bridge is known, m_guisb is taken from its user object, replacing any value
        // assigned above.
        if (m_SANBridge != null)
        {
        	m_guisb = (GuiSANBridge) m_SANBridge.getUserObject();
        }
        // The server's default flush parameters are fetched only when the bridge supports the
        // newer cache-parameter call. Otherwise the class constants stay in effect.
        if (m_SANBridge != null && m_SANBridge.getSANBridge().supportCacheParameters2())
        {
            setDefaultCacheProperties();
        }
        m_forNewGroup = (guisb != null);
    }

    public XSANBridge getSANBridge()
    {
        return m_SANBridge;
    }
    
    public int loadDataSource()
    {
        // Reloads only if nothing has been loaded yet.
        return loadDataSource(false);
    }

    public int loadDataSource(boolean bForceReload)
    {
        int nStatus = 0;

        // A reload rebuilds the free list and discards every configured range and backup, so
        // forcing it loses wizard selections. The method returns 1 when the bridge reports no free
        // segments and 0 otherwise.
        if(m_sourcePDs.size() == 0 || bForceReload)
        {
            m_sourcePDs.removeAllElements();
            findAvailPDs(m_sourcePDs);
            m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
            m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();

            m_configuredSANDevice.removeAllElements();
            m_configuredSANDeviceBackup.removeAllElements();
        }	      

        if (m_sourcePDs.size() == 0)
            nStatus = 1;

        return nStatus;
    }

    public int loadAvailPDs(int nCategory)
    {
        // Returns 1 without filtering when there are no source devices. Otherwise SANResourceUtil
        // rebuilds the working and backup lists for the given category and supplies the status.
        int rc = loadDataSource(false);
        if(rc == 0)
            return SANResourceUtil.loadAvailPDs(m_sourcePDs,
                    m_SANBridge,
                    m_availPDs,
                    m_availPDsBackup,
                    m_configuredSANDevice,
                    m_configuredSANDeviceBackup,
                    nCategory);

        return 1;
    }

    public int saveDataSource()
    {
        // Nothing is persisted here. Saving happens in saveConfiguredCacheResource.
        return 0;
    }

    public void setDiskSelectionRules(DiskSelectionRules diskSelRules)
    {
        m_rules = diskSelRules;
    }

    public DiskSelectionRules getDiskSelectionRules()
    {
        return m_rules;
    }

    public String getLastErrorMessage()
    {
        return m_strLastErrorMessage;
    }

    /**
     * Runs the same sizing and selection as configureVirtualDevice but only reports whether the
     * rules yield any segments, without changing the lists. m_availPDs must be non-empty, because
     * its first entry supplies the sector size. With no source device, as for a group, 100 MB is
     * requested. For example, a 10240 MB source on 512-byte sectors asks for 20971520 sectors,
     * plus the header's sectors when creating.
     */
    protected boolean doesThisRuleApply(DiskSelectionRules rules)
    {
        long lnSizeRequested	=	(m_xvdSource != null) ? m_xvdSource.getSize() / 1024 / 1024 : 100;
        PhysicalDevice	device = (PhysicalDevice) m_availPDs.elementAt(0);
        long			lnSectorSize = device.getSectorSize().longValue(); 
        
        long			lnSectorsRequested = (lnSizeRequested * 1024 * 1024) / lnSectorSize + 
			((isExpanding()) ? 0 : SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / lnSectorSize); 
        long			lnTotalSectors = getTotalAvailDiskSizeInSectors();
        PhysicalDevices physDevices= null;

        // Truncate to available storage size
        if (lnSectorsRequested > lnTotalSectors)
            lnSectorsRequested = lnTotalSectors; 
        // A mirrored expansion is capped at half of all free sectors, which matches the halving in
        // getCurrentMaxAllowedSize.
        if (isExpanding() && hasMirror() && lnSectorsRequested > lnTotalSectors/2)
        	lnSectorsRequested = lnTotalSectors/2; 
        
        if (isExpanding())
        {
            physDevices = PhysicalDeviceSelector.expandDisk(m_SANBridge, m_availPDs, rules, lnSectorsRequested, m_xvdCache, null,
                    1); 
            // If extending the existing layout would need more sections than the bridge allows,
            // the whole request is laid out again from scratch.
            if (physDevices != null && physDevices.size() > 0 && getConfiguredPDevSections(physDevices) > m_SANBridge.getMaxPDevSections()) // too many sections: select the devices afresh
                physDevices = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, rules, lnSectorsRequested, m_xvdCache);
        }
        else
            physDevices = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, rules, lnSectorsRequested, m_xvdSource); 

        if (physDevices == null || physDevices.size() == 0)
            return false;

        return true;
    }

    /**
     * Automatically picks segments for the requested MB and adds each one to the configuration. It
     * returns 0 on success, 1 when no device fits or none are free, and 116 when the section limit
     * would be exceeded. For example, 200 MB on 512-byte sectors is 409600 sectors plus the header
     * sectors. If only 300000 sectors are free, the request is cut to 300000 before selection.
     */
    public int configureVirtualDevice(long lnTotalMegabytesRequested, DiskSelectionRules rulesToApply)
    {
        if (m_availPDs == null || m_availPDs.size() == 0)
            return setErrorMessage(1); 

        PhysicalDevice	device = (PhysicalDevice) m_availPDs.elementAt(0);
        long			lnSectorSize = device.getSectorSize().longValue(); 
        // Adjust storage requested to include header
        long			lnSectorsRequested = (lnTotalMegabytesRequested * 1024 * 1024) / lnSectorSize + 
            ((isExpanding()) ? 0 : SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / lnSectorSize); 
        long			lnTotalSectors = getTotalAvailDiskSizeInSectors();

        // Truncate to available storage size
        if (lnSectorsRequested > lnTotalSectors)
            lnSectorsRequested = lnTotalSectors; 
        if (isExpanding() && hasMirror() && lnSectorsRequested > lnTotalSectors/2)
        	lnSectorsRequested = lnTotalSectors/2; 
            
        PhysicalDevices physDevices = null;

        if (isExpanding())
        {
        	physDevices = PhysicalDeviceSelector.expandDisk(m_SANBridge, m_availPDs, rulesToApply, lnSectorsRequested, m_xvdCache, null,
                   1);
        	if (physDevices != null && physDevices.size() > 0 && getConfiguredPDevSections(physDevices) > m_SANBridge.getMaxPDevSections()) // too many sections: select the devices afresh
        		physDevices = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, rulesToApply, lnSectorsRequested, m_xvdCache); 
        }
        else
            physDevices = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, rulesToApply, lnSectorsRequested, m_xvdSource); 

        if (physDevices == null || physDevices.size() == 0)
        {
            m_strLastErrorMessage = CacheResourceStr.getString(isExpanding() ? "NoVirtualDeviceFitErrorExp_text"
                    		: "NoVirtualDeviceFitError_text"); 
            return	1; 
        }
        else if (getConfiguredPDevSections(physDevices) > m_SANBridge.getMaxPDevSections()){
            // When expanding, the sections the cache already has are included in the message.
            m_strLastErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge, physDevices.size(), (isExpanding()) ? m_xvdCache.getPDevSectionCount() : 0);
            return	116;
        }
        else
        {
            // Set before the loop so that addToVirtual takes each range as given and does not add
            // header sectors a second time.
            m_isExpressConfig = true;	// flag it to avoid unnecessary data modification
            int	x;

            for(x=0;x<physDevices.size();x++)
            {
                PhysicalDevice	physDev = (PhysicalDevice) physDevices.elementAt(x);

                addToVirtual(physDev.getDevID(),
                        physDev.getFirstSector(),
                        physDev.getSectors());
            }
        }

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
     * @return long
     */
    public long getConfiguredSize()
    {
        // Sums the size of every configured range. For a new resource this includes the header
        // sectors that addToVirtual put into the first range.
        long lnTotalSize = 0;

        for(int x=0;x<m_configuredSANDevice.size();x++)
        {
            PhysicalDevice	physDev = (PhysicalDevice) m_configuredSANDevice.elementAt(x);

            lnTotalSize += physDev.getSize();
        }

        return (lnTotalSize);
    }

    /**
     * @return long
     */
    public long getOverhead()
    {
        // Header space counts only while creating and before the first range is configured,
        // because the first range absorbs the header. The value is in bytes-based getSize units;
        // callers convert it with WizardUtil.toMB.
        return (!isExpanding() && m_configuredSANDevice.size() == 0) ? SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) : 0;
    }

    /**
     * @return long in megabyte
     */
    public long getCurrentMaxAllowedSize()
    {
        // Result is in MB: the free total (halved for a mirror) minus what is already configured.
        // For example, 1000 MB free with a mirror gives 500, and with 200 MB configured the method
        // returns 300.
        long    lnTotalSize = getTotalAvailDiskSize();
        long    lnConfiguredSize = WizardUtil.toMB(getConfiguredSize());

        lnTotalSize = hasMirror() ? lnTotalSize/2 : lnTotalSize;

        return (lnTotalSize - lnConfiguredSize);
    }

    public boolean isMaxAllowedSizeReached()
    {
        // With no free segments left this reports false rather than true.
        if (getAvailPDsCount() <= 0)
            return (false);

        long    lnTotalSize = getTotalAvailDiskSize();
        long    lnConfiguredSize = WizardUtil.toMB(getConfiguredSize());

        lnTotalSize = hasMirror() ? lnTotalSize/2 : lnTotalSize;

        return (lnConfiguredSize >= lnTotalSize); 
    }

    /**
     * <p/>
     * When expand a resource, the existing pdev section needs to be counted.
     *
     * @param configuredSANDevice
     * @return
     */
    private int getConfiguredPDevSections(Vector configuredSANDevice)
    {
        // When expanding, the list may be empty and the cache's existing sections are added to the
        // count. When creating, the list must be non-empty, and a first entry whose size equals
        // the header is excluded from the count.
        int n = configuredSANDevice.size();
        if (isExpanding()){
            n += m_xvdCache.getPDevSectionCount();
        } else if (((PhysicalDevice)configuredSANDevice.elementAt(0)).getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge))
        { // a first entry holding only the device header is not counted
            n--;
        }
        return n;
    }

    public boolean isMaxPdevSectionsReached()
    {
        // Reports the limit as reached once the count equals the bridge maximum, not only when it
        // exceeds it.
        int configuredPdevSectionCount = getConfiguredPDevSections(m_configuredSANDevice);
        return configuredPdevSectionCount >= m_SANBridge.getMaxPDevSections();

    }

    public String getMaxPdevSectionsReachedMessage(){
        // The expansion message needs both the existing and the newly configured section counts.
        if (isExpanding())
            return SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(m_xvdCache.getPDevSectionCount(), m_configuredSANDevice.size(), m_SANBridge);
        else
            return SANResourceUtil.getMAXPdevSectionReachedMessage(m_SANBridge);

    }

    public boolean isMinAllowedSizeReached(){
        // Compares the configured getSize total against the 1024*1024 floor from
        // getMinAllowedSize.
        if (getConfiguredSize() >= getMinAllowedSize())
            return (true);
        else
            return (false);
    }

    public long getMinAllowedSize()
    {
        return 1024*1024;
    }

    /**
     * @return long in megabyte
     */
    public long getTotalAvailDiskSize()
    {
        // Only category 1 has a total; any other category yields 0. Sizes are converted to MB per
        // device and summed over m_sourcePDs, so ranges already moved into the configuration still
        // count.
        if (getDeviceCategory() != 1)
            return 0;

        long lnTotalSize = 0;

        for(int x=0;x<m_sourcePDs.size();x++)
        {
            PhysicalDevice	physDev = (PhysicalDevice) m_sourcePDs.elementAt(x);

            if(physDev.getCategory().intValue() != getDeviceCategory()) continue;

            lnTotalSize += WizardUtil.toMB(physDev.getSize());
        }

        return (lnTotalSize);
    }

    /**
     * @return long in sectors
     */
    public long getTotalAvailDiskSizeInSectors()
    {
        // Same filter and source list as getTotalAvailDiskSize, but summed in sectors. The sizing
        // code uses it to cap requests.
        if (getDeviceCategory() != 1)
            return 0;

        long lnTotalSectors = 0;

        for (int x = 0; x < m_sourcePDs.size(); x++)
        {
            PhysicalDevice physDev = (PhysicalDevice) m_sourcePDs.elementAt(x);

            if (physDev.getCategory().intValue() != getDeviceCategory())
                continue;

            lnTotalSectors += physDev.getSectors();
        }

        return (lnTotalSectors);
    }

    public Object getCreatedSANDevice()
    {
        return m_prevXVirtualDev;
    }

    /**
     * Restores availPDs and configuredSANDevice from backup.
     */

    public void restoreDeviceInfo()
    {
        // Restores the lists as they were before the most recent addToVirtual, because that call
        // refreshes the backups first.
        m_availPDs = (PhysicalDevices) m_availPDsBackup.clone();
        m_configuredSANDevice = (PhysicalDevices) m_configuredSANDeviceBackup.clone();
    }

    public PhysicalDevice getSelectedPhysicalDevice()
    {
        return (m_selectedPhysicalDevice);
    }

    public int getSelectedPDRow()
    {
        // Looks the selected segment up by device ID and first sector in the current free list.
        // Returns -1 when nothing is selected or the segment is no longer listed.
        if(m_selectedPhysicalDevice != null)
            return m_availPDs.getPhysicalDeviceIndex(m_selectedPhysicalDevice.getDevID(),
                    m_selectedPhysicalDevice.getFirstSector());
        else
            return -1;
    }

    /**
     * A null GUID clears the selection. Otherwise the GUID and first sector must match an entry in
     * m_availPDs. The size is reset to the segment size minus any header only when a different
     * segment is chosen, so re-selecting the same one keeps the user's size. When expanding, the
     * default is getDefaultSize capped by the segment: for example, a 50000 MB source gives 10000,
     * and an 8000 MB segment lowers that to 8000.
     */
    public void setSelectedPhysicalDevice(String strGuid,
            Long lnFirstSector,
            boolean bNewSelectedPhysicalDevice)
    {
        if(strGuid == null)
        {
            m_selectedPhysicalDevice = null;
            m_bNewSelectedPhysicalDevice = true;
        }
        else
        {
            PhysicalDevice pdev = m_availPDs.findPhysicalDeviceByFirstSector(strGuid, lnFirstSector);
            long		lDefaultSize = WizardUtil.toMB(pdev.getSize() - getOverhead()); 
            if(m_selectedPhysicalDevice == null ||
                    !SANResourceUtil.isSamePhysicalDevice(pdev, m_selectedPhysicalDevice))
                m_lnSelectedSize = lDefaultSize; 
            if (isExpanding()){ // show the recommendation size for cache expansion only
            	m_lnSelectedSize = getDefaultSize();
            	if (m_lnSelectedSize > lDefaultSize)
            		m_lnSelectedSize = lDefaultSize; 
            }
            
            m_selectedPhysicalDevice = pdev;
            m_bNewSelectedPhysicalDevice = bNewSelectedPhysicalDevice;
        }
    }

    public void setNewSelectedPhysicalDevice(boolean bValue)
    {
        m_bNewSelectedPhysicalDevice = bValue;
    }

    public boolean isNewSelectedPhysicalDevice()
    {
        return (m_bNewSelectedPhysicalDevice);
    }

    public long getSelectedSize()
    {
        return m_lnSelectedSize;
    }

    public void setSelectedSize(long lnSelectedSize)
    {
        m_lnSelectedSize = lnSelectedSize;
    }

    public long getMaxSelectedSize()
    {
        // Whole segment size in MB without subtracting the header. It requires a current
        // selection.
        return WizardUtil.toMB(m_selectedPhysicalDevice.getSize());
    }

    public int getConfiguredSANDeviceCount()
    {
        return m_configuredSANDevice.size();
    }

    public int getAvailPDsCount()
    {
        return m_availPDs.size();
    }

    public XVirtualDev getSourceDevice()
    {
        return m_xvdSource;
    }

    public XSnapshotGroup getSourceGroup()
    {
        return m_xsgSource;
    }

    public XSANBridge getXSANBridge()
    {
        return m_SANBridge;
    }

    public boolean isExpanding()
    {
        return m_bExpandVirtual;
    }

    public int getNextVDevID()
    {
        return SANResourceUtil.getNextVDevID(m_SANBridge); 
    }

    public boolean isDuplicateSANResourceName(String strResourceName)
    {
        return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, strResourceName); 
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Save configured cache resource.
    //
    public int saveConfiguredCacheResource(Component parentUI, String strTitile)
    {
        setActionStatus(WizardController.ACTION_STATUS_UPDATE_ERROR);
        if (m_bExpandVirtual && hasMirror()){ // mirrored cache: only record the size, commit later
            // Nothing is sent to the server on this path. getExpandedSize and
            // getConfiguredExpandedPrimary carry the pending expansion.
            m_lnExpandedSize = getConfiguredSize(); 
            setSANDeviceConfigured(true);
            m_toBeCommitted = true; 
            return 0;
        }
        else if(m_SANBridge == null)
            return 101;
        // Start transaction
        if(m_guisb.beginTransaction(0, true, parentUI, strTitile) != 0) {
            return	setErrorMessage(1000);
        }
        // The single task has ID 1, and processTask maps it to index 0 with m_nTaskID - 1.
        m_taskInfoList = new TaskInfo[1];

        m_taskInfoList[0] = new TaskInfo(1,
                null,
                CacheResourceStr.CreateCacheResource_text);

        // A dialog is made only for Frame or Dialog parents. Any other parent, including null,
        // runs the save directly on the calling thread.
        if(parentUI instanceof Frame)
            m_taskProcessDlg = new
                    TaskProcessDialog((Frame) parentUI, strTitile, this, m_taskInfoList);
        else if(parentUI instanceof Dialog)
            m_taskProcessDlg = new
                    TaskProcessDialog((Dialog) parentUI, strTitile, this, m_taskInfoList);

        int rc = 0;
        if( m_taskProcessDlg != null ){
            // The status is read right after show returns, so it depends on processTask having run
            // by then.
            m_taskProcessDlg.show();
            rc = m_taskInfoList[0].m_nStatus; // set by processTask
        }
        else
            rc = _saveConfiguredCacheResource();

        int rc1 = 0;
        // Properties are pushed only after a successful save, only when a cache device exists, and
        // only when not building for a new group. Their failure is reported below but does not
        // change the returned code.
        if (rc == 0 && m_xvdCache != null && !m_forNewGroup)
            rc1 = setCacheProperties(m_xvdCache);
        
        // The transaction is always ended, and then aborted if the save failed.
        m_guisb.endTransaction();		

        // Abort if failed
        if(rc != 0)
            m_guisb.abort();
        
        if (rc == 0)
            setActionStatus(WizardController.ACTION_STATUS_SUCCESSFUL);

        if (rc1 != 0)
            JOptionPane.showMessageDialog(parentUI, CacheResourceStr.SetCachePropertiesError_text + IPStorError.getRPCError(rc1), strTitile, JOptionPane.OK_OPTION); 
        
        return rc;
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Create the cache resource from the configured devices, or add them to
    // the existing one when expanding
    //
    public final int _saveConfiguredCacheResource()
    {
        // The flag is always true, so the block below always runs.
        boolean	bCreating = true;
        XLocalDataSet xLocalDataSet = null;
        // Only the creation branch replaces this value and checks it; the expansion branch ends
        // with a return of 0.
        int nRetStatus = ERROR_CREATE_CACHE_RESOURCE;

        if (bCreating){
            // Creation starts an empty type-1 data set. Expansion edits the existing cache's
            // primary data set in place.
            if (!m_bExpandVirtual){
                xLocalDataSet = new XLocalDataSet();
                xLocalDataSet.setType(1);
            }else{
                xLocalDataSet = m_xvdCache.getPrimaryDataSet(); 
            }

            XPDevSection  lastXPDevSection = null;
            // Starting from the existing last section lets the first new range merge with it when
            // the two are contiguous.
            if (m_bExpandVirtual) lastXPDevSection = xLocalDataSet.getLastPDevSection();

            for(int x=0;x<m_configuredSANDevice.size();x++){
                PhysicalDevice	configuredSANDevice = (PhysicalDevice) m_configuredSANDevice.elementAt(x);
                XPhysicalDev	xphysicalDevice = PhysicalDeviceList.locateDevice(configuredSANDevice.getDevID(), m_SANBridge);

                DevRange currentRange = null;
                // For a new category-1 resource, the start of the first range becomes the header
                // segment and the data begins after it. For example, with a first sector of 0 and
                // a header of 2048 sectors, the header covers sectors 0 to 2047 and the data range
                // starts at 2048.
                if (x == 0 && !m_bExpandVirtual && getDeviceCategory() == 1){  // add umap info
                    XUmapSegment xUmapSegment =	new	XUmapSegment();
                    xUmapSegment.setGuid(configuredSANDevice.getDevID());
                    xUmapSegment.setFirstSector(new Long(configuredSANDevice.getFirstSector().longValue()));
                    long lnQuotient = SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / configuredSANDevice.getSectorSize().longValue(); 
                    long s = configuredSANDevice.getFirstSector().longValue() + lnQuotient - 1; 
                    xUmapSegment.setLastSector(new Long(s));

                    xLocalDataSet.setUmapSegment(xUmapSegment);

                    // the data range starts right after the header
                    currentRange = new DevRange(xphysicalDevice, s+1, configuredSANDevice.getLastSector().longValue());
                }
                else
                {
                	// extend the previous section if this range directly follows it on the same device
                	if ( lastXPDevSection != null && lastXPDevSection.getGuid().equals(xphysicalDevice.getGuid()) 
                			&& lastXPDevSection.getLastSector()+1 == configuredSANDevice.getFirstSector().longValue()){
                		// The range is absorbed into the previous section without adding a new
                		// one. For example, a section ending at 9999 followed by a range on the
                		// same device starting at 10000 grows to that range's last sector.
                		lastXPDevSection.setLastSector(configuredSANDevice.getLastSector());
                		continue;
                	}
                    currentRange = new DevRange(xphysicalDevice,
                            configuredSANDevice.getFirstSector().longValue(),
                            configuredSANDevice.getLastSector().longValue());
                }

                // Each new section becomes the merge candidate for the next configured range.
                lastXPDevSection = new XPDevSection(currentRange);
                xLocalDataSet.addPDevSection(lastXPDevSection);
            }

            if (!m_bExpandVirtual){
                // The new cache device gets the source's default cache name and type 19. The
                // property object and the enabled flag are set on the source before the create
                // call. m_xvdCache is assigned here so that saveConfiguredCacheResource can later
                // use its ID.
                XVirtualDev xCache = new XVirtualDev(1);
                xCache.setName(m_xSource.getDefaultCacheResourceName());
                xCache.addLocalDataSet(xLocalDataSet); 
                xCache.setType(19);
                m_xSource.setCacheProperty(m_xcrp);
                m_xSource.setCacheEnabled( true);
                m_xvdCache = xCache;

                // The create call goes through the device's or the group's GUI object, depending
                // on which source is set.
                if (m_xvdSource != null){
                    nRetStatus = ((IVirtualDevBase) m_xvdSource.getUserObject()).createCacheResource(m_xvdCache);
                }
                else{
                    nRetStatus = ((GuiSnapshotGroup)m_xsgSource.getUserObject()).createCacheResource(m_xvdCache); 
                }

                // Status lines use level 0 for success and 2 for failure. Their fields are
                // tab-separated and split by Util.formatMessage.
                if(nRetStatus == 0){ 
                    if (m_xvdSource != null){
                        ((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
                                Util.formatMessage(CacheResourceStr.AddCacheResourceStatusSuccessful_text,
                                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" +
                                                m_xvdSource.getID(), "\t"),
                                                0);
                    }
                    else{
                        ((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
                                Util.formatMessage(CacheResourceStr.AddGroupCacheResourceStatusSuccessful_text,
                                        m_xsgSource.getName() + "\t" + m_xsgSource.getID(), "\t"),
                                        0);
                    }

                }
                else {
                    if (m_xvdSource != null){
                        ((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
                                Util.formatMessage(CacheResourceStr.AddCacheResourceStatusFailed_text,
                                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" +
                                                m_xvdSource.getID(), "\t"),
                                                2);
                    }else{
                        ((IConsoleFrame) Global.frame).addStatusInfo(m_guisb,
                                Util.formatMessage(CacheResourceStr.AddGroupCacheResourceStatusFailed_text,
                                		m_xsgSource.getName() + "\t" + m_xsgSource.getID(), "\t"),
                                        2);
                    }
                }
                               
                // The RPC error text is placed in the message and the create error code is
                // returned.
                if (nRetStatus != 0) 
                    return setErrorMessageEx(ERROR_CREATE_CACHE_RESOURCE, IPStorError.getRPCError(nRetStatus), ""); 
            }
        }

        // Reached after a successful creation and after every expansion. It marks the
        // configuration done, which getConfiguredType checks.
        setSANDeviceConfigured(true);

        return 0;
    }

    public void setDeviceCategory(int deviceCategory)
    {
        // The free list is rebuilt only when the category actually changes; the new category is
        // passed to loadAvailPDs explicitly.
        if(deviceCategory != m_deviceCategory)
        {
            loadAvailPDs(deviceCategory);
        }

        m_deviceCategory = deviceCategory;
        // Express selection applies only to category 1, so the flag is cleared for any other
        // category.
        if (m_deviceCategory != 1) 
            m_isExpressConfig = false;
    }

    public void setDeviceCategory(String deviceCategoryStr)
    {
        setDeviceCategory( XmlUtil.getCategory( deviceCategoryStr));
    }

    public int getDeviceCategory()
    {
        return (m_deviceCategory);
    }

    public String getDeviceCategoryStr()
    {
        return XmlUtil.getCategoryDisplayStr( m_deviceCategory); 
    }

    public void setResourceType(int resourceType)
    {
        m_resourceType = resourceType;
    }

    public void setResourceType(String resourceTypeStr)
    {
        setResourceType(XmlUtil.getResourceType(resourceTypeStr));
    }

    public int getResourceType()
    {
        return m_resourceType;
    }

    public String getResourceTypeStr()
    {
        // Any code other than 2, 3 or 4 falls through to the SAN label.
        if(m_resourceType == 3)
            return CommonStr.SANReplica_text;
        else if(m_resourceType == 4)
            return CommonStr.NASReplica_text;
        else if(m_resourceType == 2)
            return CommonStr.NAS_text;
        
        return CommonStr.SAN_text; 
    }

    public void setSANDeviceOption(int option, int nValue)
    {
        // Only the given bit changes; the other options are kept.
        m_nSANDeviceOptions = SANResourceUtil.setSANDeviceOption(m_nSANDeviceOptions, option, nValue); 
    }

    public boolean getSANDeviceOption(int option)
    {
        return SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, option); 
    }

    public boolean isDiskSegment(String strTargetDevID, Long lnTargetFirstSector, Long lnTargetLastSector)
    {
        // Checked against the full source list, not the remaining free list.
        return SANResourceUtil.isDiskSegment(m_sourcePDs, m_SANBridge, strTargetDevID, lnTargetFirstSector
                , lnTargetLastSector); 
    }

    public long getDeviceFirstSector(PhysicalDevice pDevice)
    {
        return SANResourceUtil.getDeviceFirstSector(pDevice, m_SANBridge); 
    }

    public long getDeviceLastSector(PhysicalDevice pDevice)
    {
        return SANResourceUtil.getDeviceLastSector(pDevice, m_SANBridge); 
    }

    /**
     * Moves one sector range out of a free segment into the configuration and splits whatever is
     * left. For example, for a free segment 0..9999 with a target starting at 2000 for 3000
     * sectors, the configured range is 2000..4999 and the free list gains 0..1999 and 5000..9999.
     * A target that matches no free segment is logged and ignored.
     */
    public void addToVirtual(String strTargetDevID,
            Long lnTargetFirstSector,
            Long lnTargetSectors)
    {
        // Get targeted Physical Device.
        PhysicalDevice	targetPhysicalDevice =
                m_availPDs.findPhysicalDeviceByStartingSector(strTargetDevID,
                        lnTargetFirstSector);

        if (targetPhysicalDevice == null) {
            System.out.println("Unable to find Avail Physical Device - guid=" + strTargetDevID + ", 1stStartingSector=" + lnTargetFirstSector);
            return;
        }

        // Taken before any change and only when the target exists, so restoreDeviceInfo undoes
        // exactly this call.
        backupDeviceInfo();

        // The first range of a new resource chosen by hand also holds the header. Its sector count
        // grows by the header's sectors, but never beyond the segment's total sector count.
        if (m_configuredSANDevice.size() == 0 && !isExpanding() && !isExpressConfig())
        {
            // the first device also holds the header
            long	nSectorSize = targetPhysicalDevice.getSectors();;
            long lnQuotient = lnTargetSectors.longValue() + SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / targetPhysicalDevice.getSectorSize().longValue(); 
            if(lnQuotient > nSectorSize){
                lnTargetSectors  = new Long(nSectorSize);
            }
            else
                lnTargetSectors = new Long(lnQuotient); 
        }


        // Set up destination
        PhysicalDevice newConfiguredDevice = new PhysicalDevice(targetPhysicalDevice);

        newConfiguredDevice.setFirstSector(new Long(lnTargetFirstSector.longValue()));
        newConfiguredDevice.setLastSector(new Long(lnTargetFirstSector.longValue() +
                lnTargetSectors.longValue() -
                1));

        // With option 1 the range may be combined with an adjacent configured range instead of
        // being stored separately.
        if (getSANDeviceOption(1)){
            SANResourceUtil.mergePD(newConfiguredDevice, m_configuredSANDevice, getSANDeviceOption(2)); 
        }else
            m_configuredSANDevice.add(newConfiguredDevice, getSANDeviceOption(2));

        // Calculate resulting Physical Devices
        PhysicalDevice	remainingLeftDevice = null;
        PhysicalDevice	remainingRightDevice = null;

        if (lnTargetFirstSector.longValue() > targetPhysicalDevice.getFirstSector().longValue())
        {
            remainingLeftDevice = new PhysicalDevice(targetPhysicalDevice);

            remainingLeftDevice.setLastSector(new Long(lnTargetFirstSector.longValue() - 1));
        }

        if(lnTargetFirstSector.longValue() +
                lnTargetSectors.longValue() -
                1 < targetPhysicalDevice.getLastSector().longValue())
        {
            remainingRightDevice = new PhysicalDevice(targetPhysicalDevice);

            remainingRightDevice.setFirstSector(new Long(lnTargetFirstSector.longValue() +
                    lnTargetSectors.longValue()));
        }

        // The free entry is removed by its original first sector, and the leftover pieces are
        // appended to the end of the free list.
        Long	lnFirstSector = targetPhysicalDevice.getFirstSector();

        // Remove old entry
        m_availPDs.removePhysicalDevice(strTargetDevID, lnFirstSector);

        // Add updated entries
        if(remainingLeftDevice != null) m_availPDs.add(remainingLeftDevice);
        if(remainingRightDevice != null) m_availPDs.add(remainingRightDevice);
    }

    public Vector getConfiguredSANDevice()
    {
        Vector v = new Vector();

        // With library support, a single configured device that has children is shown as that
        // device followed by each of its children, and the header adjustment below is skipped.
        if (PhysicalDeviceList.m_bSupportLibrary && m_configuredSANDevice.size() == 1){
            PhysicalDevice configuredDevice = (PhysicalDevice)m_configuredSANDevice.elementAt(0);
            XPhysicalDev pd = PhysicalDeviceList.locateDevice(configuredDevice.getDevID(), m_SANBridge);
            if( PhysicalDeviceList.containsChildDevice(pd) ){
                Vector dbs = PhysicalDeviceList.getChildDevicesMap( pd ); 
                v.add(configuredDevice.getDeviceInfo());
                for (int i = 0; i < dbs.size(); i++){
                    v.add(((PhysicalDevice) dbs.elementAt(i)).getDeviceInfo());
                }
                return v;
            }
        }

        for(int x=0;x<m_configuredSANDevice.size();x++)
        {
            PhysicalDevice	pDevice = (PhysicalDevice) m_configuredSANDevice.elementAt(x);
            // For display, the first range of a new category-1 resource starts after the header. A
            // copy is changed, so the stored range still includes the header sectors.
            if (x == 0 && !isExpanding() && getDeviceCategory() == 1){
                pDevice = new PhysicalDevice(pDevice); 
                pDevice.setFirstSector(new Long(pDevice.getFirstSector().longValue() +
                        SANResourceUtil.getDeviceHeaderSizeEx(m_SANBridge) / pDevice.getSectorSize().longValue())); 
            }
            v.add(pDevice.getDeviceInfo());
        }

        return v;
    }

    public Vector getAvailPDs()
    {
        // Display rows for every remaining free segment, in list order.
        Vector v = new Vector();

        for(int x=0;x<m_availPDs.size();x++)
        {
            PhysicalDevice	pDevice = (PhysicalDevice) m_availPDs.elementAt(x);

            v.add(pDevice.getDeviceInfo());
        }

        return v;
    }

    public boolean isCacheResourceConfigured()
    {
        return m_bCacheResourceConfigured;
    }

    public void setSANDeviceConfigured(boolean bConfigured)
    {
        // Set flags that configuartion is done.
        m_bCacheResourceConfigured = bConfigured;
    }

    public int getConfiguredType()
    {
        // Returns 0 until the save has succeeded. Category 2 forces the type to 1 and also stores
        // that in m_resourceType.
        if(isCacheResourceConfigured())
        {
            if (getDeviceCategory() == 2)   m_resourceType = 1;
            return m_resourceType;
        }
        else
            return 0;
    }

    public PhysicalDevices getAvailPDsForMirror()
    {
        // Both mirror accessors return null unless a mirrored cache is being expanded.
        if(hasMirror()) return m_availPDs;
        return null;
    }

    public PhysicalDevices getConfiguredExpandedPrimary(){
        if(hasMirror()) return m_configuredSANDevice;
        return null;
    }

    public long	getExpandedSize()
    {
        return m_lnExpandedSize;
    }

    public boolean hasMirror()
    {
        // Only an expansion with a known cache device can report a mirror.
        if (m_bExpandVirtual && m_xvdCache != null)
            return m_xvdCache.hasMirror();
        return false;
    }

    /**
     * <p/>
     * Find the physical devices available for the cache resource
     *
     * @param availPDs
     * @return 0 if success
     */
    private int findAvailPDs(PhysicalDevices availPDs)
    {
        // Searches category 1 and asks for header room only when creating a new cache.
        return SANResourceUtil.findAvailPDs(m_SANBridge, availPDs, 1, !isExpanding());
    }

    void backupDeviceInfo()
    {
        m_availPDsBackup = (PhysicalDevices) m_availPDs.clone();
        m_configuredSANDeviceBackup = (PhysicalDevices) m_configuredSANDevice.clone();
    }

    public Object getInterface(int interfaceType)
    {
        // Interface type 1 returns the bridge's GUI object; any other type, or a missing bridge,
        // returns null.
        if(interfaceType == 1 && m_SANBridge != null)
            return m_SANBridge.getUserObject();

        return null;
    }

    public String getDeviceHeaderDisplayInfo()
    {
        // The header note is shown only while creating and before any range is configured. Without
        // a selected segment it falls back to 512-byte sectors starting at 0.
        if (m_configuredSANDevice.size() == 0 && !isExpanding()){
            int nSectorSize = 512; 
            long lnAbsStartingSector = 0; 
            PhysicalDevice pD = getSelectedPhysicalDevice(); 
            if (pD != null){
                nSectorSize = pD.getSectorSize().intValue();
                lnAbsStartingSector = pD.getFirstSector();
            }
            return SANResourceUtil.getDeviceHeaderDisplayInfo(m_SANBridge, nSectorSize, lnAbsStartingSector); 
        }
        else{
            return ""; 
        }
    }
    
    public String getResourceDesc()
    {
        return getResourceInfo();
    }

    public ImageIcon getResourceIcon()
    {
        return SANResourceUtil.getResourceIcon(m_resourceType);
    }

    public String getResourceInfo()
    {
        String info = "";
        // The locale's number format adds grouping to the MB figure. Group sources use the shared
        // group summary instead.
        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
        
        if (m_xvdSource != null){
            info =  Util.formatMessage(CacheResourceStr.ResourceInfo_text, getResourceTypeStr() + "\t" + 
                    m_xvdSource.getName() + "\t" + df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
        }
        else{
            info = SnapshotGroupUtil.getGroupInfo( m_xsgSource);
        }
        return info; 
    }

    protected long getDefaultSize()
    {
        // Groups get a fixed default size in MB.
        if (m_xsgSource != null)
            return DEFAULT_GROUP_CACHE_SIZE_MB;
        
        long    total = getTotalAvailDiskSize();
        // The default is 20% of the source size in MB, at least 1, and capped at free space minus
        // header overhead. For example, a 10000 MB source gives 2000; if only 1500 MB is free and
        // no header is pending, the result is 1500.
        long    cachesize =  WizardUtil.toMB(m_xvdSource.getSize() / 100 * 20); 
        if (cachesize < 1)    cachesize = 1;

        return cachesize < (total - WizardUtil.toMB(getOverhead())) ? cachesize : (total - WizardUtil.toMB(getOverhead()));
    }

    // //////////////////////////////////////////////////////////////////////////
    //
    // Set error message by error code
    //
    private int setErrorMessage(int errorCode)
    {
        return setErrorMessageEx(errorCode, "", "");
    }

    private int setErrorMessageEx(int errorCode, String t1, String t2)
    {
        // Each known code fills in its message and any other code clears it. The code is returned
        // so that callers can pass it straight back as their status.
        switch(errorCode)
        {
        case	1000:
            m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
            break;
        case 1:
            m_strLastErrorMessage = CommonWizardStr.NoDevice_text;
            break;
        case 	ERROR_CREATE_CACHE_RESOURCE:
            m_strLastErrorMessage =	
                Util.formatMessage(CacheResourceStr.CreateCacheResource_Error_text,
                        XmlUtil.getResourceTypeStr(m_resourceType) + "\t" + t1 + "\t" + t2,
                "\t");
            break;
        case 	ERROR_EXPAND_CACHE_RESOURCE:
            m_strLastErrorMessage =	
                Util.formatMessage(CacheResourceStr.ExpandCacheResource_Error_text,
                        XmlUtil.getResourceTypeStr(m_resourceType) + "\t" + t1 + "\t" + t2,
                "\t");
            break;
        default:
            m_strLastErrorMessage = "";
            break;
        }

        return errorCode;
    }

    public String getPrimaryDiskName()
    {
        return SANResourceUtil.formatResourceName(m_xvdSource); 
    }

    public String getPrimaryDiskInfo()
    {
        return SANResourceUtil.formatResourceInfo(m_xvdSource); 
    }

    protected long getMAXMB_VDEV()
    {
        return m_SANBridge.getMAXMB_VDEV(); 
    }
    
    void setDefaultCacheProperties()
    {
        // A null reply leaves the class defaults in place. Skip-duplicate is turned on only for
        // resource type 2.
        GetCacheParameters2Res res = GuiUtil.GetCompatibleCacheParametersRPC(m_guisb, 0);
        if (res != null)
        {
            Debug.out(3L, "GetCacheParametersRPC", "aggressivePercent=" + res.aggressivePercent + 
                                                             ", inactivityBeforeFlush=" + res.inactivityBeforeFlush + 
                                                             ", maxFlushCommands=" + res.maxFlushCommands);
            m_threshold = res.aggressivePercent;
            m_inactivity = res.inactivityBeforeFlush;
            m_cmdCount = res.maxFlushCommands;
            m_skipDup = (getResourceType() == 2) ? true : false; 
        }
    }

    public void setCacheProperties(int threshold, int inactivity, int cmdCount, boolean skipDup)
    {
        // Values are stored as given and sent later by setCacheProperties(XVirtualDev).
        m_threshold = threshold;
        m_inactivity = inactivity;
        m_cmdCount = cmdCount;
        m_skipDup = skipDup;
    }

    public int getCacheThreshold()
    {
        return m_threshold;
    }

    public int getInactivity()
    {
        return m_inactivity;
    }

    public int getCmdCount()
    {
        return m_cmdCount;
    }

    public boolean getSkipDup()
    {
        return m_skipDup;
    }

    public final int setCacheProperties(XVirtualDev cache)
    {
        // The dialog caption is updated only when a progress dialog exists; the RPC is sent either
        // way.
        if (m_taskProcessDlg != null){
            if (m_xSource instanceof XSnapshotGroup)
                m_taskProcessDlg.setDialogText(CacheResourceStr.SetGroupCacheProperties_text + " " + m_xSource.getName());
            else
                m_taskProcessDlg.setDialogText(CacheResourceStr.SetCacheProperties_text + " " + m_xSource.getName());
        }
        // Sends the flush settings for the given cache with skip-duplicate encoded as 1 or 0, and
        // returns the RPC status.
        return GuiUtil.SetCompatibleCacheParametersRPC(m_guisb, cache.getID(), m_threshold, m_inactivity, m_cmdCount, m_skipDup ? 1 : 0);
    }
    
    public final String getCachePropertiesInfo()
    {
        // The returned text starts with a newline and puts each setting on its own line after a
        // section heading.
        String info = "\n" + CacheResourceStr.CacheProperties_tab_text;
        info += "\n" + CacheResourceStr.CacheProperty_lblThresholdPerc + " " + m_threshold + " " + CacheResourceStr.CacheProperty_lblPerc; 
        info += "\n" + CacheResourceStr.CacheProperty_lblInactivity + " " + m_inactivity + " " + CacheResourceStr.CacheProperty_lblms; 
        info += "\n" + CacheResourceStr.CacheProperty_lblcmdCount + " " + m_cmdCount + " " + CacheResourceStr.CacheProperty_lblcmdCount2; 
        info += "\n- " + CacheResourceStr.CacheProperty_chkboxSkipDup + ": " + (m_skipDup ? CommonStr.yes_text : CommonStr.no_text); 
        return info;
    }

    /**
     * Callback from TaskProcessDialog, so m_taskProcessDlg and m_taskInfoList must already be set.
     * The status stored in the task entry is what saveConfiguredCacheResource reads after the
     * dialog.
     */
    public int processTask(TaskInfo task)
    {
        if (m_guisb != null){
            if (!isExpanding()){
                if (m_xSource instanceof XSnapshotGroup)
                    m_taskProcessDlg.setDialogText(CacheResourceStr.CreateGroupCacheResource_text + " " + m_xSource.getName()); 
                else
                    m_taskProcessDlg.setDialogText(CacheResourceStr.CreateCacheResource_text + " " + m_xSource.getName()); 
            }
            else{
                m_taskProcessDlg.setDialogText(CacheResourceStr.ExpandCacheResource_text + "    " + m_xSource.getName());
            }
            m_taskInfoList[task.m_nTaskID - 1].m_nStatus = _saveConfiguredCacheResource(); 
        }
        else{
            m_taskInfoList[task.m_nTaskID - 1].m_nStatus = 101; // not connected
        }
        return m_taskInfoList[task.m_nTaskID - 1].m_nStatus;
    }
    public String getErrorMessage(int nStatus)
    {
        // Always empty; failure text is kept in m_strLastErrorMessage instead.
        return "";
    }

    public final void setSnapshotGroup(XSnapshotGroup snapshotGroup)
    {
        // A null group is ignored. m_xvdSource is left as it is.
        if (snapshotGroup != null)
        {
            m_xSource = snapshotGroup;
            m_xsgSource = snapshotGroup;
        }
    }
    
    public String getPrevPanel(String currentPanel, String defaultPrevPanel)
    {
       // From the properties panel, the way back leads to the method choice after express
       // configuration and to the manual configuration panel otherwise.
       if( currentPanel.equals( "SetCachePropertiesPanel")){
          if( isExpressConfig())
             return "SelCacheResourceCreateMethodPanel";
          else
             return "ConfigureCacheResourcePanel";
       }   
       return defaultPrevPanel;
    }
    public String getNextPanel(String currentPanel, String defaultNextPanel)
    {
       // The default next panel is always used.
       return defaultNextPanel; 
    }
    
    public int getCachePropertiesGeneration()
    {
        int nGen = 0;
        // Returns 0 when there is no GUI bridge or it has no underlying bridge object.
        if ((m_guisb != null) && (m_guisb.xsb != null))
            nGen = m_guisb.xsb.getCachePropertiesGeneration();
        return nGen;
    }


}
