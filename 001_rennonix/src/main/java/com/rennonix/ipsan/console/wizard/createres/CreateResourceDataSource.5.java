package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.util.Vector;

public abstract class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor
{

    
    GuiSANBridge m_guisb = null;
    GuiNode m_guiParent = null;
    XSANBridge	m_xsb = null;
    ResourceCreationOptions m_resourceCreationOptions = null;
    String m_resourceName = "";  // new resource name
    int m_resourceType = 1;
    String m_strLastErrorMessage = "";
    
    PhysicalDevices m_configuredDevices = new PhysicalDevices();
    PhysicalDevices m_availPDs = new PhysicalDevices();
    PhysicalDevices m_configuredDevicesBackup = new PhysicalDevices();
    boolean m_dispSEDUmap = Global.displaySEDUmap;
    
    long m_requestedSizeMB = 0;
    int m_requestedCount = 0;
    int m_startNumber = 0;
    boolean useStartNumber = false;
    String m_strNamePrefix = "";
    /**
     * Each element is a Vector row: element 0 is a Boolean selection flag and element 1 is the
     * XPhysicalDev.
     */
    Vector m_freePDList = new Vector();
    
    
    /*
     * Default is Custom mode
     * The options: Express, Custom, Select
     */
    String m_strConfigMode = "Custom";

    boolean m_isBatchMode = false;
    
    boolean m_applyResourcePolicy = false; // apply resource policy (auto creator mode)
    
    XResourcePolicy m_xrp = null; // resource creation preference
    
    int m_maxResourceCount = 0;
    
    boolean m_isNewCategory = true;
    
    
    protected boolean displaySEDUmap()
    {
        return m_resourceCreationOptions.isSEDSupported() && m_dispSEDUmap;
    }
    
    //hold freePD info for referencing
    public class RefPDevInfo extends ServerResources.PDevRefInfo
    {
        
    }//End of RefPDevInfo
    
    /**
     * Built by loadReferencePDList, and kept sorted by free space descending, then by device
     * order.
     */
    Vector m_refPDevList = new Vector();
    
    static final int PDEVINFO_STORAGE_POOL = 1;
    static final int PDEVINFO_PHYSICAL_DEVICE = 2;
    
    //load reference pdev list for later use:
    private void loadReferencePDList()
    {
        if( m_freePDList == null )
            return;
        
        if( m_refPDevList == null )
            m_refPDevList = new Vector();
        else
            m_refPDevList.removeAllElements();
        
        for( int i=0; i<m_freePDList.size(); i++ )
        {
            RefPDevInfo rpInf = new RefPDevInfo();
            Vector pdRow = (Vector)m_freePDList.elementAt(i);
            rpInf.xpd = (XPhysicalDev)pdRow.elementAt(1);
            rpInf.freeSpace = rpInf.xpd.getFreeSpace();
            rpInf.isSelected = (Boolean)pdRow.elementAt(0);
            
            addPDevToRefPDevList( rpInf );
        }
    }
    
    /**
     * Keeps m_refPDevList sorted by free space, largest first, by inserting before the first entry
     * with less free space. Among equal free space, the new entry goes before the first entry that
     * compares equal or greater, so ties run in ascending device order. Example: for free spaces
     * 500 and 300, an entry with 400 is inserted at index 1.
     */
    private void addPDevToRefPDevList(RefPDevInfo rpInf)
    {
        // the reference pdev list is sorted by free space and ID:
        RefPDevInfo currPDev = null;
        for( int i=0; i<m_refPDevList.size(); i++ )
        {
            currPDev = (RefPDevInfo)m_refPDevList.elementAt(i);
            
            if( rpInf.freeSpace > currPDev.freeSpace )
            {
                m_refPDevList.insertElementAt( rpInf, i );
                return;
            }
            else if( rpInf.freeSpace == currPDev.freeSpace )
            {
                int cmp = currPDev.xpd.compareTo( rpInf.xpd );
                if( cmp >= 0 )
                {
                    m_refPDevList.insertElementAt( rpInf, i );
                    return;
                }
            }
        }
        
        // Reached only when the new entry sorts after every existing entry, or when the list is
        // empty.
        m_refPDevList.add( rpInf );
    }
    
    /**
     * Returns bytes, not MB, summed over every available segment whose device ID matches the GUID.
     * Example: 2048 sectors of 512 bytes add 1,048,576. Returns 0 when nothing matches.
     */
    private long calcFreeSpaceByPD( XPhysicalDev xpd )
    {
        long freeSpace = 0;
        for( int i=0; i< m_availPDs.size(); i++ )
        {
            final PhysicalDevice pd = (PhysicalDevice)m_availPDs.elementAt( i );
            if( pd.getDevID().equals( xpd.getGuid() ) )
            {
                freeSpace += pd.getSectors() * pd.getSectorSize().longValue();
            }
        }            
        return freeSpace;
    }
    
    /**
     * Updates every entry with the matching GUID in place. The list is not re-sorted here, so the
     * order set by addPDevToRefPDevList can stop matching the new free space values.
     */
    private void updateRefPDev(XPhysicalDev xpd, boolean isSelected)
    {
        RefPDevInfo rpInf = null;
        for( int i=0; i<m_refPDevList.size(); i++ )
        {
            rpInf = (RefPDevInfo)m_refPDevList.elementAt(i);
            if( rpInf.xpd.getGuid().equals(xpd.getGuid()) )
            {
                
                rpInf.freeSpace = this.calcFreeSpaceByPD(rpInf.xpd);
                rpInf.isSelected = isSelected;
            }
        }
    }
    
    //update reference pdev list for later use:
    protected void refreshRefPDevList()
    {
        // There is nothing to refresh until loadReferencePDList has filled the list.
        if( m_freePDList == null || m_refPDevList == null || m_refPDevList.size() == 0 )
            return;
        
        for( int i=0; i<m_freePDList.size(); i++ )
        {
            Vector pdRow = (Vector)m_freePDList.elementAt(i);
            updateRefPDev( (XPhysicalDev)pdRow.elementAt(1), ((Boolean)pdRow.elementAt(0)).booleanValue() );
        }
    }
    
    public Vector getRefPDevList()
    {
        // Returns null, not an empty Vector, when the reference list is unsupported. Only entries
        // still selected are returned, in the list's current order.
        if( !isRefPDevListSupported() )
            return null;
        
        //filters out unselected pdevs:
        Vector refList = new Vector();
        RefPDevInfo rpInf = null;
        for( int i=0; i<m_refPDevList.size(); i++ )
        {
            rpInf = (RefPDevInfo)m_refPDevList.elementAt(i);
            if( rpInf.isSelected )
                refList.add( rpInf );
        }
        
        return refList;
    }
    
    protected int loadFreePhysicalDevices(int category)
    {
        int retCode = 0;
        
        // if the category has changed, reload is needed
        if (category != getDeviceCategory())
        		m_freePDList.removeAllElements();
        
        // A non-empty list is treated as current and reused. An empty list is reloaded on every
        // call.
        if (m_freePDList != null && m_freePDList.size() > 0)
            return 0; // already loaded before; no need to reload
        
        getLuns2Filter();
        
        // get all free physical devices through the server's own GUI node
        GuiSANBridge gui_temp = m_guisb;
        // Queries through the server's own GUI node, then restores the wizard's node on the next
        // lines.
        m_guisb = (GuiSANBridge)m_xsb.getUserObject();
        Vector pdsVec = getAvailPDs64(false);
        m_guisb = gui_temp;
        
        if (pdsVec != null)
        {
            for (int i = 0; i < pdsVec.size(); i++)
            {
                Vector pdRow = new Vector();
                
                Vector pdsRow = (Vector)pdsVec.get(i);
                // Row element 1 is an ACSL string of four colon-separated integers, and element 2
                // is the available size as a Long. Example: "0:1:2:3" looks up getPhysicalDev(0,
                // 1, 2, 3). Fewer than four parts, or a non-numeric part, throws.
                String acsl = (String)pdsRow.get(1); // ACSL
                String[] acslstrs = acsl.split(":"); 
                XPhysicalDev xpd = m_xsb.getPhysicalDev(
                        Integer.parseInt(acslstrs[0]), Integer.parseInt(acslstrs[1]), Integer.parseInt(acslstrs[2]), Integer.parseInt(acslstrs[3]));
                
                xpd.setAvailSize64((Long)pdsRow.get(2));
                
                // Every freshly loaded device starts selected.
                pdRow.add(new Boolean(true));
                pdRow.add(xpd);
                
                m_freePDList.add(pdRow);
            }
        }
        
        m_isNewCategory = true;
        // 1073 means no free physical device was found. The reference list is built only when at
        // least one was found.
        retCode = (m_freePDList.size() == 0) ? 1073 : 0;

        //load reference pdev list for later use:
        if( m_guisb.is64KTapeSupport() ) {
            if( isRefPDevListSupported() && m_freePDList.size() > 0 )
                if ((m_resourceType == 24
                        || m_resourceType == 25)
                        &&((m_guiParent instanceof GuiVirtualTapeLibrary) || (m_guiParent instanceof GuiVirtualVault) || (m_guiParent instanceof GuiVirtualTapeDrive)))
                    loadReferencePDList();
        }
        else {
            if( isRefPDevListSupported() && m_freePDList.size() > 0 && m_resourceType == 24 )
                if( (m_guiParent instanceof GuiVirtualTapeLibrary) || (m_guiParent instanceof GuiVirtualVault) || (m_guiParent instanceof GuiVirtualTapeDrive) )
                    loadReferencePDList();
        }
        
        
        return retCode;
    }
    
    /**
     * The configured device lists are cleared and batch mode is turned off even when the mode did
     * not change. Always returns 0.
     */
    public int setConfigMode(String strSelectedMode)
    {
        if( !m_strConfigMode.equals(strSelectedMode) )
        {
            // remove the resource name if the mode changed.
            m_resourceName = null;
        }        
        m_strConfigMode = strSelectedMode;
        
        //clears the configured pd list
        m_configuredDevices.removeAllElements();
        m_configuredDevicesBackup.removeAllElements();
        
        if (m_strConfigMode.equals("Express") && !m_applyResourcePolicy)
        {
            loadFreePhysicalDevices(getDeviceCategory());
            
            // reset requested size
            m_requestedSizeMB = 0;
        }
        
        m_isBatchMode = false;
        
        return 0;
    }
    
    protected boolean isBatchMode()
    {
        // Batch mode needs support, plus either Express mode or an applied resource policy.
        return this.isBatchModeSupported() && (m_strConfigMode.equals("Express") || isApplyingResourcePolicy());
    }
    
    
    public final boolean isSelectMode()
    {
        return m_strConfigMode.equals("Select");
    }
    
    /**
     * Computed once and cached in m_strNamePrefix. A policy prefix is used only when it is
     * non-empty, otherwise the default for the category is used.
     */
    protected String getResourceNamePrefix()
    {
        if (m_strNamePrefix.length() == 0)
        {
            if (m_applyResourcePolicy && m_xrp.getResourceNamePrefix() != null && m_xrp.getResourceNamePrefix().length() > 0)
                m_strNamePrefix = m_xrp.getResourceNamePrefix();
            else 
            { 
            	// no auto creator name prefix, use default
                if (XmlUtil.isVirtualDevice(getDeviceCategory()) ||
            		XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
                		m_strNamePrefix = XmlUtil.getDefaultResourceName(getResourceType(), 0, 1);
                else 	
                		m_strNamePrefix = XmlUtil.getDefaultDirectResourcePrefix(getResourceType());
            }
        }
        return m_strNamePrefix;
    }
    protected int getStartNumber()
    {
        return m_startNumber;
    }
    protected boolean getUseStartNumber()
    {
        return useStartNumber;
    }
    
    protected void setUseStartNumber(boolean b)
    {
        useStartNumber = b;
    }
    
   
    // we calculate max count based on total physical device size and minimum size
    // minmum size can be manully entered by user through the size panel or set by auto creator
    // in batch mode
    public final int getAllowedCount(long sizeMB)
    {
        if (m_applyResourcePolicy)
        {
            PhysicalDeviceSelector.allocInfo retInf = 
                PhysicalDeviceSelector.calcAllocationByPolicy( m_xrp, sizeMB, 512, m_maxResourceCount );
            
            return retInf.count;
        }
        return (int)(WizardUtil.toMB(getSelectedPhysicalDeviceSize()) /
                (sizeMB + WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))));
    }
    
    /**
     * Computes the same result as getAllowedCount. setBatchModeInfo uses this copy.
     */
    private int _getAllowedCount(long sizeMB)
    {
        if (m_applyResourcePolicy)
        {
            PhysicalDeviceSelector.allocInfo retInf = 
                PhysicalDeviceSelector.calcAllocationByPolicy( m_xrp, sizeMB, 512, m_maxResourceCount );
            
            return retInf.count;
        }
        
        return (int)(WizardUtil.toMB(getSelectedPhysicalDeviceSize())/
                (sizeMB + WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))));
    }
    
    /**
     * count must be above zero when no policy is applied. Example: 10240 MB over 4 resources less
     * a 24 MB header gives 2536 MB, before the getMaxAllowedSize cap. Under a policy, count is
     * ignored and a non-zero policy status returns 0.
     */
    protected long getAllowedSizeMB(int count)
    {
        long msize = 0;
        
        if (m_applyResourcePolicy)
        {
            PhysicalDeviceSelector.allocInfo retInf = 
                PhysicalDeviceSelector.calcMaxAllocSizeByPolicy( m_xrp, 100L, 512 );
            if( retInf.status != 0 )
                return msize;
            msize = retInf.sizeMB;
        }
        else {
            msize = WizardUtil.toMB(getSelectedPhysicalDeviceSize()) / count
                    - WizardUtil.toMB( SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) );
            
            if( msize > getMaxAllowedSize() )
                msize = getMaxAllowedSize();
        }
        
        return msize;
    }
    
    /**
     * Tape, library and drive resources are excluded from the overall virtual device limit. They
     * are checked against their own limits below.
     */
    private boolean needCheckMaxVDev()
    {
        return !Resources.isVTapeResource(getResourceType()) && 
                !Resources.isVLibResource(getResourceType()) && 
                !Resources.isVDriveResource(getResourceType());
    }
    
    /**
     * Returns 0 on success, 10000 for a size error, 10001 when a count limit is exceeded, and
     * 10002 when every generated name is a duplicate. On any non-zero result m_strLastErrorMessage
     * holds the text, and the stored batch fields are left unchanged.
     */
    protected int setBatchModeInfo(Dialog wizardDialog, String strNamePrefix, int startNumber, long sizeMB, int count)
    {
        m_strLastErrorMessage = "";
        
        if( XmlUtil.isVirtualDevice(getDeviceCategory()) ) // physical device does not have this limit
        {
            long allowedSizeMB = getAllowedSizeMB(1); // this is for one resource
            
            // A fixed-size resource must be requested at exactly the fixed size. Sizes are shown
            // in GB when the unit is 1, with truncating division. Example: 2047 MB shows as 1 GB.
            if( isFixedSize() && sizeMB != getFixedSize() )
            {
                String strUnit = (getSizeUnit()==1) ? CommonWizardStr.lblGBUnit_text : CommonWizardStr.lblMBUnit_text;
                long unitSize = (getSizeUnit()==1) ? sizeMB/1024 : sizeMB;
                long availSize = (getSizeUnit()==1) ? allowedSizeMB/1024 : allowedSizeMB;
                long cfgSize = (getSizeUnit()==1) ? (getFixedSize()/1024) : getFixedSize();
                
                // Message arguments are joined with tabs, and formatMessage splits them on the
                // same tab.
                m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.FixedResourceSize_text,
                        getResourceTypeStr()+"\t"+cfgSize+"\t"+strUnit+"\t"+availSize+"\t"+strUnit+"\t"+getResourceTypeStr(),
                        "\t");
                return 10000;
            }
            else if ( sizeMB > allowedSizeMB )
            {
                if (Resources.isVTapeResource(getResourceType()))
                {
                    m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.RequestedTapeSizeGreaterThanAllowed_text,
                            ""+sizeMB+"\t"+allowedSizeMB, "\t");
                }
                else
                {
                    m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.MaxResourceSize_text,
                            ""+allowedSizeMB+"\t"+WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)),"\t");
                }
                
                return 10000;
            }
        }
        
        
        // total device count
        int maxNum = Integer.MAX_VALUE;
        int tempMax = 0;
        int errCode = 0;
        
        if (XmlUtil.isVirtualDevice(getDeviceCategory()) || isApplyingResourcePolicy()) // physical device does not have this limit
        {
            // total virtual device count
            if (needCheckMaxVDev())
            {
                tempMax = m_xsb.getMaxVDev() - m_xsb.getTotalVirtualDevices();
                if ( count > tempMax )
                {
                    maxNum = tempMax;
                    m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MAXVDEVWillReach_text,
                            ""+m_xsb.getMaxVDev()+"\t"+m_xsb.getTotalVirtualDevices()+"\t"+tempMax+"\t"+count, "\t");
                    errCode = 10001;
                }
            }
            
            if( getResourceType() == 2 ) {
                if ( m_xsb.getTotalNASDevices()+count > m_xsb.getMaxNASDiskAllowed() ) {
                    tempMax = m_xsb.getMaxNASDiskAllowed() - m_xsb.getTotalNASDevices();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(m_xsb.hasFailoverSetup()?CommonWizardStr.MaxNASDiskWillReachLimit4FO_text:CommonWizardStr.MaxNASDiskWillReachLimit_text, 
                                ""+m_xsb.getMaxNASDiskAllowed()+"\t"+m_xsb.getTotalNASDevices()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( getResourceType() == 1 ) {
                if ( m_xsb.getTotalSANDevices()+count > m_xsb.getMaxSANDev() ) {
                    tempMax = m_xsb.getMaxSANDev() - m_xsb.getTotalSANDevices();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxSANDiskWillReachLimit_text,
                                ""+m_xsb.getMaxSANDev()+"\t"+m_xsb.getTotalSANDevices()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( Resources.isVTapeResource(getResourceType()) )
            {
                // Tape replicas count against the same tape limit as tapes.
                if ( m_xsb.getTotalVTapes() + m_xsb.getTotalVTapeReplicas() + count > m_xsb.getMaxVTapes() ) {
                    tempMax = m_xsb.getMaxVTapes() - m_xsb.getTotalVTapes() - m_xsb.getTotalVTapeReplicas();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxVTapeWillReachLimit_text,
                                ""+m_xsb.getMaxVTapes()+"\t"+(m_xsb.getTotalVTapes()+m_xsb.getTotalVTapeReplicas())+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( Resources.isVLibResource(getResourceType()) )
            {
                if ( m_xsb.getTotalVLibs() + count > m_xsb.getMaxVLibs() ) {
                    tempMax = m_xsb.getMaxVLibs() - m_xsb.getTotalVLibs();
                    if( maxNum > tempMax  )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxVLibraryWillReachLimit_text,
                                ""+m_xsb.getMaxVLibs()+"\t"+m_xsb.getTotalVLibs()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            else if( Resources.isVDriveResource(getResourceType()) )
            {
                if ( m_xsb.getTotalVDrives() + count > m_xsb.getMaxVDrives() ) {
                    tempMax = m_xsb.getMaxVDrives() - m_xsb.getTotalVDrives();
                    if( maxNum > tempMax )
                    {
                        maxNum = tempMax;
                        m_strLastErrorMessage = Util.formatMessage(CommonWizardStr.MaxVDriveWillReachLimit_text,
                                ""+m_xsb.getMaxVDrives()+"\t"+m_xsb.getTotalVDrives()+"\t"+tempMax+"\t"+count, "\t");
                    }
                    errCode = 10001;
                }
            }
            
        } 
        
        if (XmlUtil.isVirtualDevice(getDeviceCategory()) || isApplyingResourcePolicy())
        {
            int allowedCount = _getAllowedCount(sizeMB);
            Debug.out( 2L, "setBatchModeInfo()", "getMaxCount()="+getMaxCount()+" maxNum="+maxNum+" count="+count+" allowedCount="+allowedCount );
            // This limit applies only when hasNoCod() is true.
            if ( count > allowedCount && hasNoCod())
            {
                if (maxNum > allowedCount)
                {
                    if (XmlUtil.isServiceEnabledDevice(getDeviceCategory()))
                        m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.MaxSEDResources_text,
                                ""+allowedCount, "\t");
                    else 
                        m_strLastErrorMessage = Util.formatMessage(CreateResourceStr.MaxResourcesForSize_text,
                                ""+sizeMB+"\t"+allowedCount, "\t");
                    
                    maxNum = allowedCount;
                }
                errCode = 10001;
            }          
            
            // A negative getMaxCount() means there is no maximum.
            if( getMaxCount() >= 0 && count > getMaxCount() )
            {
                if( maxNum > getMaxCount() )
                {
                    m_strLastErrorMessage = Util.formatMessage(this.getMaxCountErrorMessage(), getMaxCount()+"", "\t");
                    maxNum = getMaxCount();
                }
                errCode = 10001;
            }
        }
        
        // Count errors return here, before the ext3 size check and the name checks run.
        if( errCode == 10001 )
            return errCode;
        
        if( getResourceType() == 2 && getNASFileSystem() instanceof XEXT3FileSystem )
        {
            // An ext3 NAS resource must be at least 8 MB.
            if( sizeMB < 8 )
            {
                m_strLastErrorMessage = CommonWizardStr.Ext3Restriction;
                return 10000;
            }
        }
        
        
        // names only need checking unless the server creates them starting at the next virtual device ID
        boolean	checkDuplicateNames = (!createOnServer() || startNumber != getNextVDevID());
        
        if (checkDuplicateNames)
        {
            String strName = null;
            String strDuplicates = "";
            int nDuplicates = 0;
            // For physical categories, one name is generated per selected device, not per
            // requested count.
            int vdCount = XmlUtil.isVirtualDevice(getDeviceCategory()) ? count : getSelectedPDCount();
            for (int i = 0; i < vdCount; i++)
            {
                strName = XmlUtil.makeResourceName(strNamePrefix, startNumber + i);
                // Names are flagged as duplicates only when isAdvancedTapeCreation() is true.
                if (isAdvancedTapeCreation() && isDuplicateSANResourceName(strName))
                {
                    strDuplicates += "\n"+strName;
                    nDuplicates++;
                }
            }//End of for loop...
            
            if (nDuplicates > 0)
            {
                // If every name is a duplicate, creation fails. If only some are, a summary dialog
                // lists them and creation continues.
                if (nDuplicates == vdCount)
                {
                    m_strLastErrorMessage = CreateResourceStr.DuplicateNameInfo_text;
                    return 10002;
                }
                
                SummaryDialog dlg = new SummaryDialog(wizardDialog, wizardDialog.getTitle(),
                        CreateResourceStr.PartialDuplicateName_text, CreateResourceStr.PartialDuplicateNameInfo_text, strDuplicates);
                dlg.show();
                m_strLastErrorMessage = "";
            }
        }
        
        // everything is fine, now store all this information
        m_strNamePrefix = strNamePrefix;
        m_startNumber = startNumber;
        if( XmlUtil.isVirtualDevice(getDeviceCategory()) )
            m_requestedSizeMB = sizeMB;
        m_requestedCount = count;
        m_isBatchMode = true;// go batch mode
        return 0;
    }
}
