package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

/**
 * Data source for the hot zone wizard. The policy panels fill m_xhzp, and createResource hands
 * that policy to Resources.createHotZone.
 */
public class CreateHotZoneDataSource extends CreateResourceDataSource implements IHotZonePolicyDataSource {
    XHotZonePolicy m_xhzp = new XHotZonePolicy();
    boolean m_newHZPolicy = false;
    /**.
     * constructor
     */
    public CreateHotZoneDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions) {
        super(guiParent, creationOptions);
    }
    /**.
     * create Hot Zone resource
     * @param guisb a GuiSANBridge
     * @param guiParent a GuiNode, for location where new resource will be added to
     * @param creationOptions a ResourceCreationOptions
     * @param xvdSource a XVirtualDev, source resource
     * @param availPDs a PhysicalDevices, available PhysicalDrives
     * @param rules a DiskSelectionRules
     * @param xrp a XResourcePolicy
     * @param resourceName name of resource to create
     * @param requestedSizeMB requestedSize in mb for new resource
     * @param configPDs configured PhysicalDevices
     * @param xvdRes a XVirtualDev
     */
    public int createResource(GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions,
				XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules,
				XResourcePolicy xrp, String resourceName, long requestedSizeMB,
				PhysicalDevices configPDs, XVirtualDev xvdRes) {
	int ret = 0;
	// With no configured devices, the hot zone is built from availPDs using the rules and the
	// requested size. Otherwise exactly configPDs are used. The result code is returned unchanged.
	if (configPDs == null) {
	    ret = Resources.createHotZone(guisb.xsb, availPDs, xvdSource,
		m_xhzp, requestedSizeMB, rules, null, xvdRes);
	} else {
	    ret = Resources.createHotZone(guisb.xsb, xvdSource, m_xhzp, xvdRes, configPDs);
	}
	return ret;
    }
    /**.
     * get wizard Title
     * @return wizard title
     */
    public String getWizardTitle() {
	return Util.formatMessage(CreateResourceStr.EnableHotZoneWizard_title, getSourceResourceTypeStr(), "\t");
    }
    /**.
     * set Hot Zone policy
     * @param zoneSize Hot Zone size
     * @param zoneSizeUnit Hot Zone size unit: MB/GB
     * @param readWeight Hot Zone read weight
     * @param ioWeight Hot Zone src & dest access weight
     * @param monitorInterval interval to monitor Hot Zone
     * @param intervalUnit time unit for monitorInterval
     */
    public void setHotZonePolicy(int zoneSize, String zoneSizeUnit,
                                 int readWeight, int ioWeight,
                                 int monitorInterval, String intervalUnit) {
        // Sets all six policy fields. The two narrower setters below each set only a subset, so
        // separate panels can fill their own part without overwriting the rest.
        m_xhzp.setZoneSize(zoneSize);
        m_xhzp.setZoneSizeUnit(zoneSizeUnit);
        m_xhzp.setReadWeight(readWeight);
        m_xhzp.setIOWeight(ioWeight);
        m_xhzp.setMonitorInterval(monitorInterval);
        m_xhzp.setIntervalUnit(intervalUnit);
    }
    /**.
     * set Hot Zone size and MonitorInterval
     * @param zoneSize zone size
     * @param zoneSizeUnit MB or GB
     * @param monitorInterval monitorInterval
     * @param intervalUnit unit for monitorInterval
     */
    public void setHZSizeNIntervalPolicy(int zoneSize, String zoneSizeUnit,
                                      int monitorInterval, String intervalUnit) {
        m_xhzp.setZoneSize(zoneSize);
        m_xhzp.setZoneSizeUnit(zoneSizeUnit);
        m_xhzp.setMonitorInterval(monitorInterval);
        m_xhzp.setIntervalUnit(intervalUnit);
    }
    /**.
     * set hot zone access policy
     * @param readWeight Source I/O & Hot Zone read
     * @param ioWeight Source & Hot Zone I/O
     */
    public void setHotZoneAccessPolicy(int readWeight, int ioWeight){
        m_xhzp.setReadWeight(readWeight);
        m_xhzp.setIOWeight(ioWeight);
    }
    /**.
     * get information about hot zone policy
     */
    public String getPropertyInfo() {
	// Builds a multi-line policy summary. Each number and its unit are joined by the same tab that
	// is passed to formatMessage as separator; e.g. zone size 10 in GB gives "10\tGB".
	String strInf = "";
	strInf += HotZoneStr.HotZonePolicy_text + "\n";
	strInf += Util.formatMessage(HotZoneStr.ZoneSize_text, String.valueOf(m_xhzp.getZoneSize())
		+ "\t" + m_xhzp.getZoneSizeUnit(), "\t") + "\n";
	strInf += Util.formatMessage(HotZoneStr.ReadWeight_text,
	    XmlUtil.getReadWeightStr(m_xhzp.getReadWeight()), "\t") + "\n";
	strInf += Util.formatMessage(HotZoneStr.IOWeight_text,
	    XmlUtil.getIOWeightStr(m_xhzp.getIOWeight()), "\t") + "\n";
	strInf += Util.formatMessage(HotZoneStr.MonitorInterval_text,
	    String.valueOf(m_xhzp.getMonitorInterval()) + "\t" + m_xhzp.getIntervalUnit(), "\t") + "\n";
	return strInf;
    }
    /**
     * Returns a fresh policy with vid -1. m_xhzp itself is not replaced.
     */
    XHotZonePolicy createNewHotZonePolicy() {
	XHotZonePolicy xhzp = new XHotZonePolicy();
	xhzp.setVid(-1);
	return xhzp;
    }
    /**
     * Only setHasNewPolicy changes this flag; the policy setters leave it alone.
     */
    public boolean hasNewPolicy() {
	return m_newHZPolicy;
    }
    public void setHasNewPolicy(boolean isNew) {
	m_newHZPolicy = isNew;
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
     * A multi-drive source is limited by its smallest drive. A single source uses its configured
     * size.
     */
    public long getDiskSize() {
	if (isMultiDriveSource()) {
	    return getSmallestDriveSize();
	}
	return getConfiguredSize();
    }
}
