package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class holds the wizard state for adding timemark, cache or hotzone resources to source
 * virtual devices. Free space moves from m_availPDs into m_configuredSANDevice through
 * addToVirtual, and _saveConfiguredSANDevice turns the configured sections into a data set.
 */
public class BatchResDataSource extends ConfigDataSource implements ITaskProcessor, IPanelDispatcher, ISnapshotResourcePolicyDataSource, ITimeMarkPolicyDataSource,
        IBackupPolicyDataSource, IReplicationPolicyDataSource, IHotZonePolicyDataSource, ISnapshotOptionDataSource
{
    XSANBridge m_SANBridge = null;

    XVirtualDev m_xvdSource = null; // The source virtual device to be configured
    PhysicalDevices m_configuredSANDevice = new PhysicalDevices();
    PhysicalDevices m_availPDs = new PhysicalDevices();

    /**
     * This is set to true only at the end of a successful _saveConfiguredSANDevice.
     */
    boolean m_bSANDeviceConfigured = false;
    int m_nSANDeviceOptions = 0;
    // The resource type of source resources
    int m_sourceResourceType = 1; 
    // Sub resource type: Timemark, Cache or HotZone resource
    int m_resourceType = 0; 

    Vector m_selectedResources = null;
    SANDeviceList m_SANDeviceList = null;

    String m_strLastErrorMessage = "";

    Vector m_freePDList = new Vector();

    GuiSANBridge m_guisbBatch = null;

    // For snapshots, cache, hotzone
    XVirtualDev m_xvdCache = null;
    XVirtualDev m_xvdSnapshot = null;
    XSnapshotPolicy m_xssp = null;
    XCacheProperty m_xcrp = null;
    long m_maxSizePercentage = 0L;
    int m_percentage = 20;

    XLocalDataSet m_configuredMirrorDisk = null;

    XVirtualDev m_xvdHotZone = null;
    XHotZonePolicy m_xhzp = null;
    
    /**
     * Header size is always taken from m_xsb, while the other lookups use m_SANBridge, so both
     * must be set before sizing or saving.
     */
    XSANBridge m_xsb = null;
    
    private int _configureVirtualDevice(long newVdevSize, DiskSelectionRules diskSelectionRules)
    {
        // Prepare
        if (m_availPDs == null || m_availPDs.size() == 0)
            return setErrorMessageEx(1073, "", "");

        // Any earlier selection is discarded before a new allocation is recorded.
        m_configuredSANDevice.removeAllElements();

        // Invoke actual allocation 
        long lnTotalAvailSectors = getTotalAvailDiskSizeInSectors();
        // The requested size is capped at the total free sectors, so the selector is never asked
        // for more than exists.
        if (newVdevSize > lnTotalAvailSectors)
            newVdevSize = lnTotalAvailSectors;
        PhysicalDevices pdList = null;

        pdList = PhysicalDeviceSelector.configureVirtual(m_SANBridge, m_availPDs, diskSelectionRules, newVdevSize, m_xvdSource);

        if (pdList == null || pdList.size() == 0)
        {
            // The message is set directly instead of through setErrorMessageEx(1073), which would
            // replace it with the generic no-device text.
            m_strLastErrorMessage = TimemarkStr.NoVirtualDeviceFitError_text; // Not enough free space

            return 1073;
        }
        else
        {
            // If there is no error, add the selected sections to the configured device
            if (getConfiguredPDevSections(pdList) > m_SANBridge.getMaxPDevSections())
            {
                m_strLastErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(m_SANBridge, pdList.size(), 0);
                // The message is set here directly because setErrorMessageEx has no case for 1061
                // and would clear it.
                return 1061;
            }

            for (int i = 0; i < pdList.size(); i++)
            {
                PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(i);
                addToVirtual(pd.getDevID(), pd.getFirstSector(), pd.getSectors());
            }

            return 0;
        }
    }

    /**
     * Returns the device header overhead while no section is configured yet.
     * 
     * @return The overhead size for the first section.
     */
    public long getOverhead()
    {
        // The device header is reserved inside the first configured section (see
        // _saveConfiguredSANDevice). Only the first section pays this overhead, and later ones
        // report 0.
        return m_configuredSANDevice.size() == 0 ? SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) : 0;
    }

    public XSANBridge getXSANBridge()
    {
        return m_SANBridge;
    }

    /**
     * No additional string information for displaying in the error messages.
     * 
     * @param err
     *            code
     * @return error code
     */

    private int setErrorMessage(int err)
    {
        return setErrorMessageEx(err, "", "");
    }

    /**
     * This function converts a SAN server error code into a message before returning the error code back to the caller.
     * 
     * @param err
     *            - Error code
     * @param paramStr1
     *            - First message parameter
     * @param paramStr2
     *            - Second message parameter
     * @return Error code
     */
    private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
    {
        switch (err)
        {
            case 3:
                m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
                break;

            case 1046:
                m_strLastErrorMessage = ReplicationWizardStr.GeneralError_text;
                break;
            case 1047:
                m_strLastErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text;
                break;
            case 1068:
                m_strLastErrorMessage = ReplicationWizardStr.ServerIPNotValidated_text;
                break;
            case 1069:
                m_strLastErrorMessage = ReplicationWizardStr.ServerNameNotResolved_text;
                break;
            case 1073:
                m_strLastErrorMessage = CommonWizardStr.NoDevice_text;
                break;

            case 90002:
                // Message parameters are tab-separated: the resource type string, the RPC error,
                // and an optional second string.
                m_strLastErrorMessage = Util.formatMessage(CacheResourceStr.CreateCacheResource_Error_text, XmlUtil.getResourceTypeStr(m_resourceType) + "\t"
                        + paramStr1 + "\t" + paramStr2, "\t");
                break;

            case 90001:
                m_strLastErrorMessage = Util.formatMessage(TimemarkStr.UnableToCreateSnapshotResource_text, XmlUtil.getResourceTypeStr(m_resourceType) + "\t"
                        + paramStr1 + "\t" + paramStr2, "\t");
                // paramStr1, paramStr2: RPC error code, RPC error string (optional)
                break;

            case 90006:
                m_strLastErrorMessage = Util.formatMessage(HotZoneStr.UnableToCreateHotZoneResource_text, XmlUtil.getResourceTypeStr(m_resourceType) + "\t"
                        + paramStr1 + "\t" + paramStr2, "\t");
                break;

            case 90003:
                m_strLastErrorMessage = ReplicationWizardStr.NASOptionNotEnabled_text;
                break;

            case 90004:
                m_strLastErrorMessage = Util.formatMessage(ReplicationWizardStr.ReplicationOptionNotAutorized_text, paramStr1 + "\t" + paramStr2, "\t");
                return err;

            case 90005:
                m_strLastErrorMessage = ReplicationWizardStr.PrimaryServerAsClientOnTargetServer;
                break;

            default:
                // Codes without a case here, such as 1026 or 1061, clear the message, so callers
                // that set their own text must do it after this call.
                m_strLastErrorMessage = "";
                break;
        }

        return err;
    }

    public int getNextVDevID()
    {
        return SANResourceUtil.getNextVDevID(m_SANBridge);
    }

    public boolean isDuplicateSANResourceName(String strSANResName)
    {
        return SANResourceUtil.isDuplicateSANResourceName(m_SANBridge, strSANResName);
    }

    void setMaxSizeFromPercentage(XSnapshotPolicy xssp, XVirtualDev ssRes, long m_maxSizePercentage)
    {
        // The parameter shadows the field of the same name. Multiplying before dividing keeps
        // precision in long arithmetic; for example, 20 percent of a 5000 MB size gives 1000. The
        // result is truncated to int after conversion to MB.
        xssp.setMaxSize((int) WizardUtil.toMB(ssRes.getSize() * m_maxSizePercentage / 100));
    }

    /**
     * Save batch config information to gui and xml nodes.
     * 
     * @param guisb
     *            - GuiSANBridge instance .
     * @return Possible error return values: error codes.
     */
    private int _saveConfiguredSANDevice(GuiSANBridge guisb)
    {
        XVirtualDev vdev = null;
        int ret = 0;

        // Create a new local dataset
        XLocalDataSet xlds = null;

        // Populate the new vdev's data disk with configured SAN devices
        xlds = new XLocalDataSet();
        xlds.setType(1);

        for (int i = 0; i < m_configuredSANDevice.size(); i++)
        {
            PhysicalDevice pDev = (PhysicalDevice) m_configuredSANDevice.elementAt(i);
            XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(), m_SANBridge);

            DevRange drange = null;
            // The umap segment and header live only in the first configured section. Section order
            // in m_configuredSANDevice decides which disk holds them.
            if (i == 0)
            {
                // First disk section, add umap segment to it
                // The umap segment guid is saved under the first device
                XUmapSegment xus = new XUmapSegment();
                xus.setGuid(pDev.getDevID());
                xus.setFirstSector(pDev.getFirstSector());

                // Now, skip the header
                long lastSector = pDev.getFirstSector() + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / pDev.getSectorSize() - 1;
                xus.setLastSector(lastSector);
                xlds.setUmapSegment(xus);

                // Also adjust the range to accommodate the space reserved for header
                drange = new DevRange(xPDev, lastSector + 1, pDev.getLastSector());
            }
            else
            {
                drange = new DevRange(xPDev, pDev.getFirstSector(), pDev.getLastSector());
            }

            XPDevSection pds = new XPDevSection(drange);
            xlds.addPDevSection(pds);
        }

        vdev = new XVirtualDev(1);
        // The sub-resource type picks the name, the policy and the create call. The values 9, 19
        // and 20 match the types set on vdev below.
        if (m_resourceType == 9)
        {
            vdev.setName(m_xvdSource.getDefaultTimemarkDeviceName());
            vdev.addLocalDataSet(xlds);
            vdev.setType(9);

            // Set the snapshot policy
            XSnapshotPolicy xssp = new XSnapshotPolicy();
            XmlUtil.copySnapshotPolicy(m_xssp, xssp);
            m_xvdSource.setSnapshotPolicy(xssp);

            // Figure out maxsize from the percentage and the newly created sizes
            setMaxSizeFromPercentage(xssp, vdev, m_maxSizePercentage);

            m_xvdSource.setSnapshotEnabled(true);
            m_xvdSnapshot = vdev;

            ret = ((IVirtualDev) m_xvdSource.getUserObject()).createSnapshotResource(m_xvdSnapshot);

            if (ret == 0)
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(TimemarkStr.AddSnapshotResourceStatusSuccessful_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
            }
            else
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(TimemarkStr.AddSnapshotResourceStatusFailed_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
            }

            // The status line is posted first and then the error is mapped. On failure the method
            // returns before setSANDeviceConfigured, so the configured flag stays false.
            if (ret != 0)
                return setErrorMessageEx(90001, IPStorError.getRPCError(ret), "");
        }
        else if (m_resourceType == 19)
        {
            vdev.setName(m_xvdSource.getDefaultCacheResourceName());
            vdev.addLocalDataSet(xlds);
            vdev.setType(19);

            m_xcrp = new XCacheProperty();
            m_xcrp.setVid(m_xvdSource.getID());
            m_xcrp.setSuspended(false);
            m_xvdSource.setCacheProperty(m_xcrp);
            m_xvdSource.setCacheEnabled(true);
            m_xvdCache = vdev;
            ret = ((IVirtualDevBase) m_xvdSource.getUserObject()).createCacheResource(m_xvdCache);
            if (ret == 0)
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(CacheResourceStr.AddCacheResourceStatusSuccessful_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
            }
            else
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(CacheResourceStr.AddCacheResourceStatusFailed_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
            }
            if (ret != 0)
                return setErrorMessageEx(90002, IPStorError.getRPCError(ret), "");
        }
        else if (m_resourceType == 20)
        {
            vdev.setName(m_xvdSource.getDefaultHotZoneResourceName());
            vdev.addLocalDataSet(xlds);
            vdev.setType(20);

            XHotZonePolicy xhzp = new XHotZonePolicy();
            XmlUtil.copyHotZonePolicy(m_xhzp, xhzp);
            xhzp.setVid(m_xvdSource.getID());
            m_xvdSource.setHotZonePolicy(xhzp);
            m_xvdSource.setHotZoneEnabled(true);

            m_xvdHotZone = vdev;
            ret = ((IVirtualDev) m_xvdSource.getUserObject()).createHotZoneResource(m_xvdHotZone);

            if (ret == 0)
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(HotZoneStr.AddHotZoneResourceStatusSuccessful_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
            }
            else
            {
                ((IConsoleFrame) Global.frame).addStatusInfo(m_guisbBatch, Util.formatMessage(HotZoneStr.AddHotZoneResourceStatusFailed_text,
                        SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
            }
            if (ret != 0)
                return setErrorMessageEx(90006, IPStorError.getRPCError(ret), "");
        }

        // This is reached only when the create call returned 0, or when m_resourceType is none of
        // 9, 19 or 20.
        setSANDeviceConfigured(true);

        return 0;
    }

    /**
     * Add a mirror to the given source virtual device.
     * 
     * @param guisb
     *            GuiSANBridge instance
     * @return 0 on success, otherwise an error code
     */
    int _saveConfiguredSANMirror(GuiSANBridge guisb)
    {
        int ret = 0;
        XSANBridge bridge = (XSANBridge) guisb.getXNode();

        // Proceed to add mirror
        XLocalDataSet mirrorDisk = new XLocalDataSet();
        mirrorDisk.setType(2);

        // Unlike the data-set save, no umap segment or header is carved out of the mirror
        // sections.
        addPDevSections(mirrorDisk, m_configuredSANDevice, bridge);

        // The mirror data set is kept in m_configuredMirrorDisk only when the add succeeds. Code
        // 1026 is returned without setting m_strLastErrorMessage.
        if (!((IVirtualDevBase) m_xvdSource.getUserObject()).addMirrorDataSet(mirrorDisk))
        {
            ret = 1026;
        }
        else
        {
            m_configuredMirrorDisk = mirrorDisk;
        }

        if (ret == 0)
        {
            ((IConsoleFrame) Global.frame).addStatusInfo(
                    guisb,
                    Util.formatMessage(CommonWizardStr.AddMirrorStatusSuccessful_text,
                            SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 0);
        }
        else
        {
            ((IConsoleFrame) Global.frame).addStatusInfo(
                    guisb,
                    Util.formatMessage(CommonWizardStr.AddMirrorStatusFailed_text,
                            SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) + "\t" + m_xvdSource.getName() + "\t" + m_xvdSource.getID(), "\t"), 2);
        }

        return ret;
    }

    public int getSubResourceType()
    {
        return m_resourceType;
    }

    public int getResourceType()
    {
        return m_sourceResourceType;
    }

    /**
     * Uses the m_resourceType member variable to determine the type of resource that the user is creating so that the
     * correct text is displayed in the summary panel.
     * 
     * @return - resource type description
     */
    public String getSubResourceTypeStr()
    {
        return SANResourceUtil.getResourceTypeString(m_resourceType);
    }

    public void setSANDeviceOption(int nOptionType, int nOptionSetting)
    {
        m_nSANDeviceOptions = SANResourceUtil.setSANDeviceOption(m_nSANDeviceOptions, nOptionType, nOptionSetting);
    }

    public boolean getSANDeviceOption(int nOptionType)
    {
        return SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, nOptionType);
    }

    /**
     * Adds physical device to configured pc list.
     * 
     * @param strDevID
     * @param lnStartingSector
     * @param lnSectors2Add
     */
    public void addToVirtual(String strDevID, Long lnStartingSector, Long lnSectors2Add)
    {
        PhysicalDevice pDev = m_availPDs.findPhysicalDeviceByStartingSector(strDevID, lnStartingSector);
        if (pDev == null)
        {
            // A missing section only logs and returns. m_availPDs and m_configuredSANDevice stay
            // unchanged, and no error reaches the caller.
            System.out.println("Unable to find Avail Physical Device - guid=" + strDevID + ", 1stStartingSector=" + lnStartingSector);
            return;
        }

        // Normally there's only one section from m_availPDs selected to be moved to m_configuredSANDevice
        PhysicalDevice newVPD = new PhysicalDevice(pDev);
        newVPD.setFirstSector(new Long(lnStartingSector.longValue()));
        // Sector ranges are inclusive. A start of 1000 with 500 sectors ends at 1499.
        newVPD.setLastSector(new Long(lnStartingSector.longValue() + lnSectors2Add.longValue() - 1));

        // Option 1: auto merge, option 2: zero copy
        if (getSANDeviceOption(1))
            SANResourceUtil.mergePD(newVPD, m_configuredSANDevice, getSANDeviceOption(2));
        else
            m_configuredSANDevice.add(newVPD, getSANDeviceOption(2));

        // Breaks the pDev section added above to new section: left, right, middle

        PhysicalDevice newPDevFirst = null; // Section to the left of the newly configured
        PhysicalDevice newPDevLast = null; // Section to the right of the newly configured

        // The found section may begin before lnStartingSector. For example, if the available
        // section is 0..9999 and 1000..1499 is taken, the left piece is 0..999 and the right piece
        // is 1500..9999.
        if (lnStartingSector > pDev.getFirstSector())
        {
            // Left section exists
            newPDevFirst = new PhysicalDevice(pDev);
            newPDevFirst.setLastSector(new Long(lnStartingSector.longValue() - 1));
        }

        if ((lnStartingSector.longValue() + lnSectors2Add.longValue() - 1) < pDev.getLastSector().longValue())
        {
            // Right section exists
            newPDevLast = new PhysicalDevice(pDev);
            newPDevLast.setFirstSector(new Long(lnStartingSector.longValue() + lnSectors2Add.longValue()));
        }

        Long lnFirstSector = pDev.getFirstSector();
        // The original section is removed by its own first sector before any pieces are added
        // back. The left piece keeps that same first sector, so removing it after the inserts
        // could hit the wrong entry.
        m_availPDs.removePhysicalDevice(strDevID, lnFirstSector);

        // Finally, insert the first and last subsections into the availPds list
        if (newPDevFirst != null)
        {
            m_availPDs.add(newPDevFirst);
        }
        if (newPDevLast != null)
        {
            m_availPDs.add(newPDevLast);
        }
    }

    public boolean isSANDeviceConfigured()
    {
        return m_bSANDeviceConfigured;
    }

    public void setSANDeviceConfigured(boolean bConfigured)
    {
        m_bSANDeviceConfigured = bConfigured;
    }

    public Vector getAvailSANDevices()
    {
        if (m_SANDeviceList == null)
            return null;

        return m_SANDeviceList.getAvailSANDevices();
    }

    public Vector getAvailSANDevices(boolean bNoSelection)
    {
        if (m_SANDeviceList == null)
            return null;

        return m_SANDeviceList.getAvailSANDevices(bNoSelection);
    }

    /**
     * Search availPDs list for pDevices and put inside pDevices list.
     * 
     * @param pDevices
     * @return
     */
    private int findAvailPDs(PhysicalDevices pDevices)
    {
        return SANResourceUtil.findAvailPDs(m_SANBridge, pDevices, 0, true);
    }

    @Override
    public Object getInterface(int id)
    {
        // Only id 1 returns anything, and only once m_SANBridge is set. Every other id returns
        // null.
        if (id == 1 && m_SANBridge != null)
            return m_SANBridge.getUserObject();
        else
            return null;
    }

    protected int loadFreePhysicalDevices()
    {
        // If already there, no need to go any further
        if (m_freePDList != null && m_freePDList.size() > 0)
            return 0;

        m_freePDList.removeAllElements();

        Enumeration enumPDs = m_SANBridge.enumFreePhysicalDevices(1);
        while (enumPDs.hasMoreElements())
        {
            // Each row is a two-element Vector holding a Boolean flag set to true and then the
            // device.
            Vector pdRow = new Vector();
            pdRow.add(new Boolean(true));
            pdRow.add((XPhysicalDev) enumPDs.nextElement());
            m_freePDList.add(pdRow);
        }

        // An empty free list is reported as 1073, the same code as no available device.
        return m_freePDList.size() != 0 ? 0 : 1073;
    }

    protected long getAllowedSizeMB(int count)
    {
        // count must be positive, or the division throws ArithmeticException. For example, 1000 MB
        // selected, a 2 MB header and a count of 4 give (1000 - 8) / 4 = 248 MB, which is then
        // capped at the bridge's maximum virtual device size.
        long msize = (WizardUtil.toMB(getSelectedPhysicalDeviceSize()) - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb)) * count) / count;
        return msize > m_SANBridge.getMAXMB_VDEV() ? m_SANBridge.getMAXMB_VDEV() : msize;
    }

    protected int getAllowedPercentage(int count)
    {
        // The per-device header overhead is subtracted before the ratio is taken. The result is
        // truncated toward zero, and a total of zero throws ArithmeticException. For example, 50
        // units of free space against 200 units of resources gives 25.
        int perc = (int) (100L * (getSelectedPhysicalDeviceSize() - SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) * count) / getTotalSelectedDiskSize());
        return perc;
    }

    protected long getTotalSelectedDiskSize()
    {
        long totalSize = 0L;
        // This also refreshes m_selectedResources as a side effect. Null entries are skipped and
        // add nothing.
        m_selectedResources = getSelectedResources();

        for (int i = 0; i < m_selectedResources.size(); i++)
        {
            XVirtualDev xvd = (XVirtualDev) m_selectedResources.elementAt(i);
            if (xvd != null)
                totalSize += xvd.getSize();
        }
        return totalSize;
    }

    protected int getSelectedResourceCount()
    {
        return m_SANDeviceList.getSelectedSANDeviceCount(m_sourceResourceType);
    }

    protected int getBatchPercentage()
    {
        return m_percentage;
    }
}
