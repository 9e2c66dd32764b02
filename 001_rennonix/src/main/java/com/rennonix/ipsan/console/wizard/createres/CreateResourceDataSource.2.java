package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.util.Vector;
import javax.swing.JOptionPane;

public abstract class CreateResourceDataSource extends ConfigDataSource implements ITaskProcessor {
    GuiSANBridge m_guisb = null;
    XSANBridge m_xsb = null;
    ResourceCreationOptions m_resourceCreationOptions = null;
    XVirtualDev m_xvdSource = null;
    XVirtualDev m_xvd = null;
    int m_resourceType = 1;
    DiskSelectionRules m_rules = null;
    String m_strLastErrorMessage = "";
    PhysicalDevices m_configuredDevices = new PhysicalDevices();
    PhysicalDevices m_availPDs = new PhysicalDevices();
    PhysicalDevices m_configuredDevicesBackup = new PhysicalDevices();
    PhysicalDevices m_availPDsBackup = new PhysicalDevices();
    PhysicalDevice m_selectedPhysicalDevice = null;
    PhysicalDevices m_availPDs4SED = new PhysicalDevices();
    PhysicalDevices m_availPDsBackup4SED = new PhysicalDevices();
    PhysicalDevice m_selectedPhysicalDevice4SED = null;
    int m_requestedCount = 0;
    Vector m_selectedSEDs = null;
    Vector m_selectedDirects = null;
    String m_strConfigMode = "Custom";
    long m_totalAvailSectors = 0;
    public BVirtualTape FOR64KREPLICATION_m_xvdSource = null;

    protected boolean doesThisRuleApply(long requestedMB, DiskSelectionRules rules) {
        if (this.m_availPDs == null || this.m_availPDs.size() == 0) {
            return false;
        }
        // The first available device's sector size is taken to hold for all of them.
        PhysicalDevice pda = (PhysicalDevice) this.m_availPDs.elementAt(0);
        long sectorSize = pda.getSectorSize().longValue();
        if (isFixedSize()) {
            requestedMB = getFixedSize();
        }
        // Fails early when the request cannot fit once one device header is reserved.
        if (getTotalAvailDiskSize() - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) < requestedMB) {
            return false;
        }
        DiskSelectionRules rules2 = adjustDiskSelectionRules(rules);
        // Converts MB to sectors, e.g. 100 MB with 512-byte sectors is 104857600 / 512 = 204800
        // sectors. The header sectors are then added and the total is capped at what is available.
        long requestedSectors2 = ((1024 * requestedMB) * 1024) / sectorSize;
        long mb = SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
        long requestedSectors3 = requestedSectors2 + (mb / sectorSize);
        long totalAvailSectors = getTotalAvailDiskSizeInSectors();
        if (requestedSectors3 > totalAvailSectors) {
            requestedSectors3 = totalAvailSectors;
        }
        PhysicalDevices pdList = null;
        pdList = PhysicalDeviceSelector.configureVirtual(this.m_xsb, this.m_availPDs, rules2, requestedSectors3, this.m_xvdSource);
        if (pdList == null || pdList.size() == 0) {
            return false;
        }
        return true;
    }

    public String getErrorMessage() {
        return this.m_strLastErrorMessage;
    }

    protected long getFixedSize() {
        if (!isFixedSize()) {
            return 0L;
        }
        // For mirror, copy and replica the fixed size is the source size in MB.
        if (isMirror() || isCopy() || isReplica()) {
            return WizardUtil.toMB(this.m_xvdSource.getSize());
        }
        return this.m_resourceCreationOptions.getResourceSizeMB();
    }

    DiskSelectionRules adjustDiskSelectionRules(DiskSelectionRules rules) {
        if (canSelectSingleSegmentOnlyForExpress()) {
            if (rules == null) {
                rules = this.m_xvdSource != null ? DiskSelectionRules.defaultVirtualDeviceRulesForSecondary(this.m_xvdSource, 0) : DiskSelectionRules.defaultVirtualDeviceRules(0);
            }
            // Rule code 16392 is added only when absent, so calling this again on the same rules
            // does not duplicate it.
            if (rules.findRule(16392) == null) {
                rules.add(new DiskSelectionRule(16392, new Long(0), true));
            }
        }
        return rules;
    }

    /**
     * Both rule objects are shared across calls; setSelectionRule re-points their parameter at the
     * current source each time before adding them to a fresh base rule list.
     */
    DiskSelectionRule m_DiffChannel = new DiskSelectionRule(4114, null, true);
    DiskSelectionRule m_DiffDrive = new DiskSelectionRule(4116, null, true);

    private void setSelectionRule(int nSelectionIndex) {
        XVirtualDev xvdev = getSourceResource();
        DiskSelectionRules baseRules = null;
        // Indexes 1 and 2 start from the default virtual rules plus one extra rule. Any other
        // index, such as 3, uses the secondary defaults for the source with no extra rule.
        if (nSelectionIndex == 1 || nSelectionIndex == 2) {
            baseRules = DiskSelectionRules.defaultVirtualDeviceRules(0);
        } else {
            baseRules = DiskSelectionRules.defaultRulesForSecondary(xvdev);
        }
        switch (nSelectionIndex) {
            case 1:
                this.m_DiffDrive.setParam(xvdev);
                baseRules.add(this.m_DiffDrive);
                break;
            case 2:
                this.m_DiffChannel.setParam(xvdev);
                baseRules.add(this.m_DiffChannel);
                break;
        }
        setDiskSelectionRules(baseRules);
    }

    /**
     * Tries rule set 2 first, then 1, then 3, keeping the first that doesThisRuleApply accepts for
     * the source size. Set 3 is the last resort and is used without checking. For non-mirrors the
     * rules already set are used unchanged.
     */
    public int expressMirrorConfiguration() {
        if (isMirror()) {
            long sizeMB = getFixedSize();
            setSelectionRule(2);
            if (!doesThisRuleApply(sizeMB, getDiskSelectionRules())) {
                setSelectionRule(1);
                if (!doesThisRuleApply(sizeMB, getDiskSelectionRules())) {
                    setSelectionRule(3);
                }
            }
        }
        return configureVirtualDevice(0L, getDiskSelectionRules());
    }

    public int configureVirtualDevice(long requestedMB, DiskSelectionRules rules) {
        // Falls back to 512-byte sectors when no device is available.
        long sectorSize = 512;
        if (this.m_availPDs != null && this.m_availPDs.size() > 0) {
            PhysicalDevice pda = (PhysicalDevice) this.m_availPDs.elementAt(0);
            sectorSize = pda.getSectorSize().longValue();
        }
        DiskSelectionRules rules2 = adjustDiskSelectionRules(rules);
        long requestedSectors = 0;
        long totalAvailSectors2 = getTotalAvailDiskSizeInSectors();
        // Mirror, copy and replica always ask for the full source size plus the header. If that
        // exceeds the available space it fails with 1027 instead of being capped.
        if (isMirror() || isCopy() || isReplica()) {
            if (is64KTapeSupport())
                requestedSectors = (FOR64KREPLICATION_m_xvdSource.getSize() + SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) / sectorSize;
            else requestedSectors = (this.m_xvdSource.getSize() + SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) / sectorSize;
            if (requestedSectors > totalAvailSectors2) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(1027, this.m_xsb, this.m_resourceType, getDeviceCategory());
                return 1027;
            }
        } else {
            // A request of 0 on a fixed-size resource means the fixed size.
            if (requestedMB == 0 && isFixedSize()) {
                requestedMB = getFixedSize();
            }
            // The size check is made in MB with the header removed. The sector count below is
            // still capped, because rounding between MB and sectors can push it a few sectors over
            // the total.
            if (requestedMB > getTotalAvailDiskSize() - WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb))) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(1027, this.m_xsb, this.m_resourceType, getDeviceCategory());
                return 1027;
            }
            requestedSectors = ((requestedMB * 1024) * 1024) / sectorSize;
            long mb = SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
            requestedSectors = requestedSectors + (mb / sectorSize);
            if ((requestedSectors > totalAvailSectors2)) requestedSectors = totalAvailSectors2;
        }
        // In 64K tape mode the source passed to the allocator is always null, and the size came
        // from FOR64KREPLICATION_m_xvdSource.
        if (is64KTapeSupport()) {
            XVirtualDev xvdev = null;
            int ret = Resources.configureVirtualBySectors(this.m_xsb, this.m_availPDs, this.m_configuredDevices, requestedSectors, rules2, xvdev, null);
            // The message is only written on failure; a success leaves m_strLastErrorMessage as it
            // was.
            if (ret != 0) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(ret, this.m_xsb, this.m_resourceType, getDeviceCategory());
            }
            return ret;
        } else {
            int ret2 = Resources.configureVirtualBySectors(this.m_xsb, this.m_availPDs, this.m_configuredDevices, requestedSectors, rules2, this.m_xvdSource, null);
            if (ret2 != 0) {
                this.m_strLastErrorMessage = mapCreateErrorMessage(ret2, this.m_xsb, this.m_resourceType, getDeviceCategory());
            }
            return ret2;
        }
    }

    public int expressCreation(Dialog parentDlg, long requestedMB) {
        int ret = 0;
        if (isMultiDriveSource()) {
            ret = configureMultiDriveResource(parentDlg, 0);
            Debug.out(5, "expressCreation", "configureMultiDriveResource ret=" + ret);
        } else {
            ret = configureVirtualDevice(requestedMB, this.m_rules);
            Debug.out(5, "expressCreation", "configureVirtualDevice ret=" + ret);
        }
        // Saves only after configuration returned 0. The action status becomes 2 on any nonzero
        // result and 0 on success.
        if (ret == 0) {
            ret = saveResource(parentDlg);
            Debug.out(5, "expressCreation", "saveResource ret=" + ret);
        }
        setActionStatus(ret != 0 ? 2 : 0);
        return ret;
    }

    public final boolean isExpressConfig() {
        // Exact match on the mode string; the default mode is "Custom".
        return this.m_strConfigMode.equals("Express");
    }

    public final boolean isCustomMode() {
        return this.m_strConfigMode.equals("Custom");
    }

    public long getConfiguredSize() {
        long lnSize = 0;
        int i = 0;
        while (i < this.m_configuredDevices.size()) {
            PhysicalDevice pd = (PhysicalDevice) this.m_configuredDevices.elementAt(i);
            lnSize += pd.getSize();
            i++;
        }
        // The header is subtracted only for virtual or service-enabled categories and only when
        // something is configured, so an empty list gives 0, not a negative size.
        if (lnSize > 0 && (XmlUtil.isVirtualDevice(getDeviceCategory()) || XmlUtil.isServiceEnabledDevice(getDeviceCategory()))) {
            lnSize -= SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
        }
        return lnSize;
    }

    protected long getOverhead() {
        if (this.m_configuredDevices.size() == 0) {
            return SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb);
        }
        return 0;
    }

    public long getMaxAllowedSize() {
        return _getMaxAllowedSize();
    }

    private long _getMaxAllowedSize() {
        return WizardUtil.toMB(_getMaxAllowedSizeBySectors() * 512);
    }

    /**
     * Result is the smallest of: available sectors less the header, MAXMB_VDEV, the options' max
     * size when above 0, and the fixed size when above 0. For example a 1024 MB limit is
     * 1024*1024*1024 / 512 = 2097152 sectors. Sectors here are always 512 bytes.
     */
    private long _getMaxAllowedSizeBySectors() {
        long totalSectors = getTotalAvailDiskSizeInSectors() - (SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb) / 512);
        if (totalSectors > ((1024 * getMAXMB_VDEV()) * 1024) / 512) {
            totalSectors = ((1024 * getMAXMB_VDEV()) * 1024) / 512;
        }
        if (this.m_resourceCreationOptions.getMaxSizeMB() > 0 && totalSectors > ((1024 * this.m_resourceCreationOptions.getMaxSizeMB()) * 1024) / 512) {
            totalSectors = ((1024 * this.m_resourceCreationOptions.getMaxSizeMB()) * 1024) / 512;
        }
        if (getFixedSize() > 0 && totalSectors > ((1024 * getFixedSize()) * 1024) / 512) {
            totalSectors = ((1024 * getFixedSize()) * 1024) / 512;
        }
        return totalSectors;
    }

    protected long getCurrentMaxAllowedSize(PhysicalDevice pDev) {
        // Only the first segment carries header overhead, since getOverhead is nonzero only while
        // nothing is configured.
        long lnCurrentSectors = (pDev.getSize() - getOverhead()) / 512;
        long lnConfigSectors = getConfiguredSize() / 512;
        // Remaining room is the overall maximum less what is already configured.
        long allowedSectors = _getMaxAllowedSizeBySectors() - lnConfigSectors;
        if ((lnCurrentSectors > allowedSectors)) {
            lnCurrentSectors = allowedSectors;
        }
        return WizardUtil.toMB(lnCurrentSectors * 512);
    }

    protected boolean isMaxAllowedSizeReached() {
        // Having no available devices counts as the maximum being reached.
        if (getAvailPDsCount() <= 0) {
            return true;
        }
        long lnTotal = _getMaxAllowedSize();
        long lnSize = WizardUtil.toMB(getConfiguredSize());
        if (lnSize >= lnTotal) {
            return true;
        }
        return false;
    }

    private int getConfiguredPDevSections(Vector pdList) {
        int pdevSections = pdList.size();
        // Requires a non-empty list, since elementAt(0) throws on an empty Vector.
        PhysicalDevice pdev = (PhysicalDevice) pdList.elementAt(0);
        // A first entry exactly the size of the device header is not counted as a section.
        if (pdev.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) {
            pdevSections--;
        }
        return pdevSections;
    }

    protected boolean isMaxPdevSectionsReached() {
        return getConfiguredPDevSections(this.m_configuredDevices) >= this.m_xsb.getMaxPDevSections();
    }

    protected boolean isMinAllowedSizeReached() {
        if (WizardUtil.toMB(getConfiguredSize()) >= getMinAllowedSize()) {
            return true;
        }
        return false;
    }

    protected long getMinAllowedSize() {
        if (!isFixedSize()) {
            // Without a fixed size the minimum is 1 MB.
            return 1L;
        }
        return getFixedSize();
    }

    protected long getTotalAvailDiskSize() {
        // Non-virtual categories always report no available space.
        if (!XmlUtil.isVirtualDevice(getDeviceCategory())) {
            return 0L;
        }
        return WizardUtil.toMB(getTotalAvailDiskSizeInSectors() * 512);
    }

    protected long getTotalAvailDiskSizeInSectors() {
        if (!XmlUtil.isVirtualDevice(getDeviceCategory())) {
            return 0L;
        }
        // Batch mode without a resource policy sizes from the physical devices (bytes / 512).
        // Otherwise the cached m_totalAvailSectors is used.
        if (isBatchMode() && !isApplyingResourcePolicy()) {
            long lnTotal = getPhysicalDeviceSize(true);
            return lnTotal / 512;
        }
        return this.m_totalAvailSectors;
    }

    private long _getTotalAvailDiskSizeInSectors() {
        long totalSectors = 0;
        int i = 0;
        while (i < this.m_availPDs.size()) {
            PhysicalDevice pd = (PhysicalDevice) this.m_availPDs.elementAt(i);
            long currSectors = pd.getSectors();
            totalSectors += currSectors;
            i++;
        }
        return totalSectors;
    }

    public final Object getCreatedResource() {
        return this.m_xvd;
    }

    protected void restoreDeviceInfo() {
        restoreDeviceInfo(false);
    }

    /**
     * Each restore assigns a clone of the backup instead of the backup itself, so the backup can
     * be restored again. The SED path restores the SED list but shares the ordinary
     * configured-devices backup.
     */
    protected void restoreDeviceInfo(boolean isForSED) {
        if (!isForSED) {
            this.m_availPDs = (PhysicalDevices) this.m_availPDsBackup.clone();
            this.m_configuredDevices = (PhysicalDevices) this.m_configuredDevicesBackup.clone();
            return;
        }
        this.m_availPDs4SED = (PhysicalDevices) this.m_availPDsBackup4SED.clone();
        this.m_configuredDevices = (PhysicalDevices) this.m_configuredDevicesBackup.clone();
    }

    protected boolean validatePhysicalDevForSEDs(Dialog wizardDialog, String strDevID, long lnFirstSector) {
        PhysicalDevice pDev = this.m_availPDs4SED.findPhysicalDeviceByFirstSector(strDevID, new Long(lnFirstSector));
        // The device must hold one header per selected SED; e.g. three selected SEDs need three
        // headers' worth of space.
        if (pDev.getSize().longValue() < ((long) getSelectedSEDCount()) * SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)) {
            JOptionPane.showMessageDialog(wizardDialog, Util.formatMessage(CreateResourceStr.InsufficientSpaceForVirtualHeader_text, "" + pDev.getSize().longValue() + "\t" + (getSelectedSEDCount() * SANResourceUtil.getDeviceHeaderSizeEx(this.m_xsb)), "\t"), wizardDialog.getTitle(), 0);
            return false;
        }
        return true;
    }

    /**
     * Returns false when either argument is null; matching is by exact string equality.
     */
    boolean getSelectedStatus(Vector selectedPDs, String guid) {
        if (selectedPDs == null || guid == null) {
            return false;
        }
        for (int i = 0; i < selectedPDs.size(); i++) {
            String strDevID = (String) selectedPDs.elementAt(i);
            if (strDevID != null && strDevID.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    protected Vector getAvailPDsByCategory() {
        Vector availPDs = new Vector();
        for (int i = 0; i < this.m_availPDs.size(); i++) {
            PhysicalDevice pd = (PhysicalDevice) this.m_availPDs.elementAt(i);
            XPhysicalDev xpd = this.m_guisb.xsb.getPhysicalDevByGuid(pd.getDevID());
            boolean isSelected = false;
            if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
                isSelected = getSelectedStatus(this.m_selectedSEDs, xpd.getGuid());
            } else if (XmlUtil.isDirectDevice(getDeviceCategory())) {
                isSelected = getSelectedStatus(this.m_selectedDirects, xpd.getGuid());
            }
            Vector row = getPDRow(xpd, true, isSelected);
            availPDs.add(row);
        }
        return availPDs;
    }

    protected void updateSelectedPDs(Vector selectedPDs) {
        if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
            this.m_selectedSEDs = selectedPDs;
        } else if (XmlUtil.isDirectDevice(getDeviceCategory())) {
            this.m_selectedDirects = selectedPDs;
        }
    }

    /**
     * Column order: optional leading checkbox Boolean, name, "adapter : channel : scsi : lun",
     * available MB, pool name, guid.
     */
    private Vector getPDRow(XPhysicalDev xpd, boolean forSelection, boolean isSelected) {
        Vector row = new Vector();
        if (forSelection) {
            row.add(new Boolean(isSelected));
        }
        row.add(xpd.getName());
        String strSCSIAddr = "" + xpd.getAdapter() + " : " + xpd.getSCSIAddress().getChannel() + " : " + xpd.getSCSI() + " : " + xpd.getLUN();
        row.add(strSCSIAddr);
        row.add(Long.valueOf(xpd.getAvailSize64MB()));
        // A pool id of 0 or less, or an unknown pool, shows a single space.
        if (xpd.getPoolID() <= 0) {
            row.add(" ");
        } else {
            XStoragePool xsp = this.m_xsb.getStoragePool(xpd.getPoolID());
            if (xsp != null) {
                row.add(xsp.getName());
            } else {
                row.add(" ");
            }
        }
        row.add(xpd.getGuid());
        return row;
    }

    protected Vector getSelectedPDs() {
        Vector selectedList = new Vector();
        // Any category that is not service-enabled reads the direct selection list. A selected id
        // matching several available entries yields one row per match.
        Vector selectedPDs = XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ? this.m_selectedSEDs : this.m_selectedDirects;
        for (int i = 0; i < selectedPDs.size(); i++) {
            for (int j = 0; j < this.m_availPDs.size(); j++) {
                PhysicalDevice pd = (PhysicalDevice) this.m_availPDs.elementAt(j);
                if (pd.getDevID().equals((String) selectedPDs.elementAt(i))) {
                    XPhysicalDev xpd = this.m_guisb.xsb.getPhysicalDevByGuid(pd.getDevID());
                    Vector row = getPDRow(xpd, false, false);
                    selectedList.add(row);
                }
            }
        }
        return selectedList;
    }

    protected int getSelectedSEDCount() {
        return this.m_selectedSEDs == null ? 0 : this.m_selectedSEDs.size();
    }

    protected int getSelectedDirectCount() {
        return this.m_selectedDirects == null ? 0 : this.m_selectedDirects.size();
    }

    /**
     * Virtual devices count by requested count; other categories count their selections; unknown
     * categories give 0.
     */
    protected int getSelectedPDCount() {
        if (XmlUtil.isVirtualDevice(getDeviceCategory())) {
            return this.m_requestedCount;
        }
        if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
            return getSelectedSEDCount();
        }
        if (XmlUtil.isDirectDevice(getDeviceCategory())) {
            return getSelectedDirectCount();
        }
        return 0;
    }

    protected Vector getSelectedSEDUmap() {
        Vector umapPDList = new Vector();
        // Requires m_selectedPhysicalDevice4SED to be set.
        XPhysicalDev xpd = this.m_guisb.xsb.getPhysicalDevByGuid(this.m_selectedPhysicalDevice4SED.getDevID());
        umapPDList.add(getPDRow(xpd, false, false));
        return umapPDList;
    }

    protected PhysicalDevice getSelectedPhysicalDevice() {
        return getSelectedPhysicalDevice(false);
    }

    protected PhysicalDevice getSelectedPhysicalDevice(boolean isForSED) {
        if (!isForSED) {
            return this.m_selectedPhysicalDevice;
        }
        return this.m_selectedPhysicalDevice4SED;
    }

    protected int getSelectedPDRow() {
        return getSelectedPDRow(false);
    }

    protected int getSelectedPDRow(boolean isForSED) {
        if (!isForSED) {
            if (this.m_selectedPhysicalDevice != null) {
                // Looked up by device id and first sector, since one device can appear as several
                // segments; -1 means nothing is selected.
                return this.m_availPDs.getPhysicalDeviceIndex(this.m_selectedPhysicalDevice.getDevID(), this.m_selectedPhysicalDevice.getFirstSector());
            }
            return -1;
        } else if (this.m_selectedPhysicalDevice4SED != null) {
            return this.m_availPDs4SED.getPhysicalDeviceIndex(this.m_selectedPhysicalDevice4SED.getDevID(), this.m_selectedPhysicalDevice4SED.getFirstSector());
        } else {
            return -1;
        }
    }

    protected void setSelectedPhysicalDevice(String strDevID, Long lnFirstSector, boolean bNewSelection) {
        setSelectedPhysicalDevice(strDevID, lnFirstSector, bNewSelection, false);
    }
}
