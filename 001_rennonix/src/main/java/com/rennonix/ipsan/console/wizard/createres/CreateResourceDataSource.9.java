package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Base data source for the create-resource wizard. It holds the source, target and parent devices,
 * the physical devices chosen for the new resource, and the selected resource policy. Subclasses
 * supply the resource type, mode and multi-drive details.
 */
public abstract class CreateResourceDataSource extends ConfigDataSource
    implements ITaskProcessor {
  GuiSANBridge m_guisb = null;
  XSANBridge m_xsb = null;
  ResourceCreationOptions m_resourceCreationOptions = null;
  XVirtualDev m_xvdParent = null;
  XVirtualDev m_xvdSource = null;
  XVirtualDev m_xvdTarget = null;
  XSnapshotGroup m_xsgSource = null;
  XSnapshotGroup m_xsgParent = null;
  int m_resourceType = 1;
  PhysicalDevices m_configuredDevices = new PhysicalDevices();
  boolean m_reserveInquiryString = true;
  String m_strNamePrefix = "";
  Vector m_resourcePolicyList = null;
  XResourcePolicy m_xrp = null;
  long m_defaultSizeMBForSelectedPolicy = 0;
  int m_maxResourceCount = 0;
  ImageIcon directTapeIcon18 = WizardUtil.getWizardIcon("tree_tapedrive_18.gif");
  ImageIcon pdIcon18 = WizardUtil.getWizardIcon("tree_harddisk_18.gif");
  /**
   * Number formatter for the default locale, shared by every size and sector string shown in the
   * summaries.
   */
  DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
  String m_strTitle = "";

  /**
   * Returns true when the selection can go ahead and false when it is refused. An out-of-range
   * index is ignored and returns true with nothing changed. On failure an error dialog is shown,
   * and the previous policy stays selected unless the replica batch setup fails.
   */
  protected boolean setSelectedResourcePolicy(Dialog wizardDialog, int index) {
    if (index < 0 || index >= m_resourcePolicyList.size()) {
      return true;
    }
    XResourcePolicy xrp = (XResourcePolicy) m_resourcePolicyList.elementAt(
        index);
    // Allocation is recalculated only when the policy ID changes. Reselecting the current policy
    // keeps its default size and name prefix.
    if (m_xrp == null ||
        (m_xrp != null && m_xrp.getID() != xrp.getID())) {
      PhysicalDeviceSelector.allocInfo retInf = null;
      // A replica, or a policy whose primary category is service-enabled, is allocated at a given
      // size: the source size in MB for a replica, otherwise 0. Any other policy is asked for its
      // maximum allocatable size.
      if (!isReplica() &&
          !XmlUtil.isServiceEnabledDevice(xrp.getSourceAllocation().
                                          getPrimaryDeviceCategory())) {
        retInf = PhysicalDeviceSelector.calcMaxAllocSizeByPolicy(
            xrp, 20,
            512);
      }
      else {
        retInf = PhysicalDeviceSelector.calcAllocationByPolicy(
            xrp, isReplica() ? WizardUtil.toMB(m_xvdSource.getSize()) : 0, 512,
            1);
      }
      // A non-zero status means the policy cannot be met. Service-enabled allocation types get the
      // "no suitable device" message, and all others get "not enough space".
      if (retInf.status != 0) {

        String errMsg = "";
        if (PhysicalDeviceSelector.isSEDAllocType(retInf.status)) {
          errMsg =
              Util.formatMessage(
                  CreateResourceStr.NoSuitableDeviceForResourcePolicy,
                  PhysicalDeviceSelector.getPDAllocTypeStr(retInf.status) +
                  "\t" +
                  getResourceTypeStr(), "\t");
        }
        else {
          errMsg =
              Util.formatMessage(
                  CreateResourceStr.NotEnoughSpaceForResourcePolicy,
                  PhysicalDeviceSelector.getPDAllocTypeStr(retInf.status) +
                  "\t" +
                  getResourceTypeStr(), "\t");
        }
        JOptionPane.showMessageDialog(wizardDialog,
            errMsg,
            wizardDialog.getTitle(),
            JOptionPane.ERROR_MESSAGE);
        return false;
      }
      // These fields are stored only after a successful allocation, so a refused policy never
      // replaces the current default size.
      m_defaultSizeMBForSelectedPolicy = retInf.sizeMB;
      m_xrp = xrp;
      m_strNamePrefix = "";
      if (isReplica()) {
        int ret = setBatchModeInfo(wizardDialog,
                                    m_xrp.getResourceNamePrefix(),
                                    getNextVDevID(),
                                    WizardUtil.toMB(m_xvdSource.getSize()), 1);
        if (ret != 0) {
          // The policy is cleared so that choosing the same policy again retries the batch setup
          // instead of being skipped as unchanged.
          m_xrp = null;
          return false;
        }
      }
    }
    return true;
  }

  protected String getResourcePolicyDesc() {
    return m_xrp == null ? "" :
        Util.formatMessage(CreateResourceStr.
                           ResourcePolicyInfo_text,
                           m_xrp.getName() +
                           "\t" + m_xrp.getID(), "\t");
  }

  protected String getResourcePolicyInfo() {
    return getResourcePolicyInfo(m_xrp, true);
  }

  protected String getResourcePolicyInfo(XResourcePolicy xrp,
                                         boolean showAllocationOnly) {
    return SANResourceUtil.getResourcePolicyInfo(xrp, showAllocationOnly);
  }

  /**
   * Remaining count is the server limit minus the devices that already exist. Virtual device
   * limits are the default, and type 2, library and tape types use their own limits. A null bridge
   * leaves the previous count unchanged.
   */
  private void setMaxResourceCount() {
    if (m_xsb == null) {
      return;
    }
    m_maxResourceCount = m_xsb.getMaxVDev() - m_xsb.getTotalVirtualDevices();
    if (m_resourceType == 2) {
      m_maxResourceCount = m_xsb.getMaxNASDiskAllowed() -
          m_xsb.getTotalNASDevices();

    }
    else if (Resources.isVLibResource(m_resourceType)) {
      m_maxResourceCount = m_xsb.getMaxVLibs() - m_xsb.getTotalVLibs();

    }
    else if (Resources.isVTapeResource(m_resourceType)) {
      m_maxResourceCount = m_xsb.getMaxVTapes() - m_xsb.getTotalVTapes();
    }
  }

  protected void setReserveInquiryString(boolean reserveInquiryString) {
    m_reserveInquiryString = reserveInquiryString;
  }

  /**
   * The reserve flag applies only to service-enabled categories. Any other category reports false
   * whatever the setter was given.
   */
  public boolean getReserveInquiryString() {
    if (XmlUtil.isServiceEnabledDevice(getDeviceCategory())) {
      return m_reserveInquiryString;
    }
    return false;
  }

  public boolean supportMultipleCategories() {
    return m_resourceCreationOptions.getDeviceCategories().length > 1;
  }

  /**
   * A snapshot group source takes priority. Otherwise a sub-resource shows the parent's type for a
   * mirror and the source's type in other cases.
   */
  private void setResourceIcons() {
    if (m_xsgSource != null) {
      m_resourceCreationOptions.setResourceIcon(
          Gallery.getImageIcon("tree_snapshot_group_24.gif"));
      m_resourceCreationOptions.setSmallResourceIcon(
          Gallery.getImageIcon("tree_snapshot_group_18.gif"));
    }
    else {
      int resType = m_resourceCreationOptions.isSubResourceType() ?
          (isSubResourceMirror() ? m_xvdParent.getType() : m_xvdSource.getType()) :
          m_resourceCreationOptions.getResourceType();
      m_resourceCreationOptions.setResourceIcon(SANResourceUtil.getResourceIcon(
          resType));
      m_resourceCreationOptions.setSmallResourceIcon(SANResourceUtil.
          getSmallResourceIcon(resType));
    }
  }

  /**
   * Multi-drive summary with the root resource and the meta and data drive counts and sizes. For a
   * sub-resource mirror, singleDrive chooses between the source's own size and the total of all
   * sub-resources.
   */
  protected String getResourceDesc(boolean singleDrive) {
	if (!isMultiDriveSource())
      return _getResourceDesc();
	
	XVirtualDev xvdRoot = getMultiDriveSourceResource();
	String desc = Util.formatMessage(CreateResourceStr.QFSResourceDesc_text,
                                       SANResourceUtil.getResourceTypeString(xvdRoot.getType()) +
                                       "\t" + xvdRoot.getName() +
                                       "\t" + xvdRoot.getID() +
                                       "\t" + getTotalMetaDrives() +
                                       "\t" + df.format(WizardUtil.toMB(getTotalMetaDriveSize())) +
                                       "\t" + getTotalDataDrives() +
                                       "\t" + df.format(WizardUtil.toMB(getTotalDataDriveSize())),"\t");
    if (isSubResourceMirror()) {
    	desc += "\n" + Util.formatMessage(CreateResourceStr.SubResourceInfo_text,
        		SANResourceUtil.getResourceTypeString(m_xvdSource.getType()) +
        		"\t" + df.format(WizardUtil.toMB(singleDrive ? m_xvdSource.getSize() : getTotalSubResourceSize())), "\t");
    }
	return desc;
  }
  
  /**
   * Returns an empty string until a source device or snapshot group is set. The multi-drive form
   * here always uses the single-drive size.
   */
  public String getResourceDesc() {
	if (m_xvdSource == null && m_xsgSource == null)
		return "";
	
	if (isMultiDriveSource())
		return getResourceDesc(true);
	
    return _getResourceDesc();
  }
			
  /**
   * A sub-resource mirror shows the parent line, from a device or a group, followed by the
   * sub-resource line. This path needs m_xvdSource even when the parent is a group.
   */
  private String _getResourceDesc() {
    if (isSubResourceMirror()) {
      String str = "";
      if (m_xvdParent != null) {
        str = Util.formatMessage(CreateResourceStr.ResourceInfo_text,
                                 SANResourceUtil.getResourceTypeString(m_xvdParent.
            getType()) +
                                 "\t" + m_xvdParent.getName() +
                                 "\t" + m_xvdParent.getID() +
                                 "\t" + df.format(WizardUtil.toMB(m_xvdParent.getSize())), "\t") + "\n";
      }
      else if (m_xsgParent != null) {
        str = SnapshotGroupUtil.getGroupInfo(m_xsgParent);
      }
      return str + Util.formatMessage(CreateResourceStr.SubResourceInfo_text,
                                      SANResourceUtil.getResourceTypeString(
          m_xvdSource.getType()) +
                                      "\t" +
                                      df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
    }
    else if (m_xvdSource != null) {
      return
          Util.formatMessage(CreateResourceStr.ResourceInfo_text,
                             SANResourceUtil.getResourceTypeString(m_xvdSource.
          getType()) +
                             "\t" + m_xvdSource.getName() +
                             "\t" + m_xvdSource.getID() +
                             "\t" + df.format(WizardUtil.toMB(m_xvdSource.getSize())), "\t");
    }
    else if (m_xsgSource != null) {
      return SnapshotGroupUtil.getGroupInfo(m_xsgSource);
    }
    return "";
  }

  public ImageIcon getResourceIcon() {
    return m_resourceCreationOptions.getResourceIcon();
  }

  public ImageIcon getSmallResourceIcon() {
    return m_resourceCreationOptions.getSmallResourceIcon();
  }

  /**
   * Formats the SCSI address as adapter:channel:id:lun, for example 1:0:2:0.
   */
  public String getACSLStr(XPhysicalDev xpd) {
    XSCSIAddress sa = xpd.getSCSIAddress();
    String acslStr = sa.getAdapter() + ":" + sa.getChannel() + ":" + sa.getID() +
        ":" + sa.getLUN();
    return acslStr;
  }

  /**
   * Adds one node per section, numbered from 1 in enumeration order.
   */
  void addPDevSectionInfo(XLocalDataSet xlds, TreeNodeInfoList tList) {
    int seqNo = 1;
    for (Enumeration enumPDs = xlds.enumPDevSections();
         enumPDs.hasMoreElements(); ) {
      XPDevSection pds = (XPDevSection) enumPDs.nextElement();
      XPhysicalDev xpd = pds.getPhysicalDev();
      String desc = Util.formatMessage(CreateResourceStr.
                                       PhysicalSegmentInfo_text,
                                       String.valueOf(seqNo) + "\t" +
                                       xpd.getName() + "\t" + getACSLStr(xpd) +
                                       "\t" + pds.getFirstSector() + "\t" +
                                       pds.getLastSector() + "\t" +
                                       df.format(WizardUtil.toMB(pds.getSize())), "\t");
      TreeNodeInfo pdNode = new TreeNodeInfo(desc,
                                             ConsoleFontTable.Dialog_Plain_11,
                                             ConsoleFontTable.getFontColor(),
                                             pdIcon18, null);
      tList.addTreeNodeInfo(pdNode);
      seqNo++;
    }
  }

  /**
   * Select mode: shows the existing target and its primary segments. m_xvdTarget must already be
   * set.
   */
  TreeNodeInfoList getSelectedResourceInfo() {
    TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    TreeNodeInfoList pdevList = new TreeNodeInfoList();
    TreeNodeInfo targetNode = new TreeNodeInfo(Util.formatMessage(
        CreateResourceStr.SelectedTargetResource_text,
        getResourceTypeStr() +
        "\t" + m_xvdTarget.getName() + "\t" + m_xvdTarget.getID() + "\t" +
        df.format(WizardUtil.toMB(m_xvdTarget.getSize())), "\t"),
                                          ConsoleFontTable.Dialog_Bold_12,
                                          ConsoleFontTable.getFontColor(),
                                          m_resourceCreationOptions.
                                          getSmallResourceIcon(), pdevList);
    cfgResList.addTreeNodeInfo(targetNode);
    addPDevSectionInfo(m_xvdTarget.getPrimaryDataSet(), pdevList);
    return cfgResList;
  }

  private TreeNodeInfoList getConfiguredResourceInfo64() {
    String acsl = get64SelectedPDevAcsl();
    String size = get64SelectedPDevSize();
    boolean expressMode = false;
    // With no ACSL selected, only a "layout unavailable" node is returned, with no child segments.
    if (acsl == null) { // express mode
      expressMode = true;
    }
    TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    TreeNodeInfoList pdevList = new TreeNodeInfoList();
    if (expressMode) {
      TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(
          CreateResourceStr.ResourceLayoutUnavailable_text,
          getResourceTypeStr() + "\t", "\t"),
                                              ConsoleFontTable.Dialog_Bold_12,
                                              ConsoleFontTable.getFontColor(),
                                              m_resourceCreationOptions.
                                              getSmallResourceIcon(), pdevList);
      cfgResList.addTreeNodeInfo(resNode);
      return cfgResList;
    }

    TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(
        CreateResourceStr.ResourceLayout_text,
        getResourceTypeStr() + "\t" + size, "\t"),
                                            ConsoleFontTable.Dialog_Bold_12,
                                            ConsoleFontTable.getFontColor(),
                                            m_resourceCreationOptions.
                                            getSmallResourceIcon(), pdevList);
    cfgResList.addTreeNodeInfo(resNode);

    String desc = Util.formatMessage(CreateResourceStr.LayoutAcsl64Info_text,
                                     acsl +
                                     "\t" + size + "\t", "\t");
    TreeNodeInfo pdNode = new TreeNodeInfo(desc,
                                           ConsoleFontTable.Dialog_Plain_11,
                                           ConsoleFontTable.getFontColor(),
                                           pdIcon18, null);
    pdevList.addTreeNodeInfo(pdNode);

    return cfgResList;
  }

  /**
   * Order matters. 64K tape support overrides everything, then multi-drive sources, then select
   * mode for copy, replica or mirror. Only after these is a layout built from the configured
   * devices.
   */
  public TreeNodeInfoList getConfiguredResourceInfo() {
	if (m_guisb.is64KTapeSupport())
		return getConfiguredResourceInfo64();
	
    if (isMultiDriveSource()) {
      return getConfiguredMultiDriveInfo();
    }

    if ( (isCopy() || isReplica() || isMirror()) && isSelectMode()) {
      return getSelectedResourceInfo();
    }
    TreeNodeInfoList cfgResList = new TreeNodeInfoList();
    TreeNodeInfoList pdevList = new TreeNodeInfoList();
    TreeNodeInfo resNode = new TreeNodeInfo(Util.formatMessage(
        CreateResourceStr.ResourceLayout_text,
        getResourceTypeStr() +
        "\t" + df.format(WizardUtil.toMB(getConfiguredSize())), "\t"),
                                            ConsoleFontTable.Dialog_Bold_12,
                                            ConsoleFontTable.getFontColor(),
                                            m_resourceCreationOptions.
                                            getSmallResourceIcon(), pdevList);
    cfgResList.addTreeNodeInfo(resNode);

    // A direct device shows only the first configured device, so at least one must be configured.
    if (XmlUtil.isDirectDevice(getDeviceCategory())) {
      PhysicalDevice pd = (PhysicalDevice) m_configuredDevices.elementAt(0);
      XPhysicalDev xpd = m_xsb.getPhysicalDev(pd.getSCSIAdapter().intValue(),
                                              pd.getSCSIChannel().intValue(),
                                              pd.getSCSIID().intValue(),
                                              pd.getSCSILUN().intValue());
      String desc = Util.formatMessage(CreateResourceStr.DirectDeviceInfo_text,
                                       xpd.getDeviceTypeString() + "\t" +
                                       xpd.getName() + "\t" + getACSLStr(xpd) +
                                       "\t", "\t");
      TreeNodeInfo pdNode = new TreeNodeInfo(desc,
                                             ConsoleFontTable.Dialog_Bold_11,
                                             ColorTable.getColor("navy"),
                (xpd.isTapeDrive() || xpd.isTapeLibrary()) ? directTapeIcon18 :
                                             pdIcon18, null);
      pdevList.addTreeNodeInfo(pdNode);
    }
    else {
      // Only virtual and service-enabled categories reserve a device header.
      long deviceHeaderSize = (XmlUtil.isVirtualDevice(getDeviceCategory()) ||
                               XmlUtil.isServiceEnabledDevice(getDeviceCategory())) ?
          SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) : 0;
      int seqNo = 1;
      for (int i = 0; i < m_configuredDevices.size(); i++) {
        PhysicalDevice pd = (PhysicalDevice) m_configuredDevices.elementAt(i);
        XPhysicalDev xpd = m_xsb.getPhysicalDev(pd.getSCSIAdapter().intValue(),
                                                pd.getSCSIChannel().intValue(),
                                                pd.getSCSIID().intValue(),
                                                pd.getSCSILUN().intValue());
        long pdSize = pd.getSize();
        long firstSector = pd.getFirstSector();
        // The header takes the first sectors of the first device and is listed on its own. For
        // example, an 8 MB header (8,388,608 bytes) on 512-byte sectors starting at sector 0
        // covers sectors 0–16383, and data starts at 16384.
        if (i == 0 && deviceHeaderSize > 0) { // show header for first device
          String desc =
              Util.formatMessage(CreateResourceStr.UmapSegmentInfo_text,
                                 xpd.getName() + "\t" + getACSLStr(xpd) +
                                 "\t" + pd.getFirstSector().longValue() +
                                 "\t" +
                                 (pd.getFirstSector().longValue() +
                                  deviceHeaderSize / xpd.getSectorSize() - 1) +
                                 "\t" +
                                 df.format(WizardUtil.toMB(deviceHeaderSize)), "\t");
          TreeNodeInfo pdNode = new TreeNodeInfo(desc,
              ConsoleFontTable.Dialog_Plain_11,
              ConsoleFontTable.getFontColor(),
              pdIcon18, null);
          pdevList.addTreeNodeInfo(pdNode);

          // Integer division: a header that is not a whole number of sectors is rounded down here,
          // while pdSize still drops by the full byte count.
          firstSector += deviceHeaderSize / xpd.getSectorSize();
          pdSize -= deviceHeaderSize;
        }

        // A device used up entirely by the header gets no segment line and does not advance the
        // sequence number.
        if (pdSize > 0) {
          // For a service-enabled mirror, the last sector is counted from the device's unshifted
          // first sector plus the source's sector count. The size is then recomputed from
          // firstSector. For example, first sector 100 and 2048 source sectors give last sector
          // 2147, and 2048 × 512 = 1,048,576 bytes.
          long lastSector = isMirror() && XmlUtil.isServiceEnabledDevice(getDeviceCategory()) ?
              pd.getFirstSector().longValue() + m_xvdSource.getSectors() - 1 :
              pd.getLastSector().longValue();
          if (isMirror() && XmlUtil.isServiceEnabledDevice(getDeviceCategory())) { //add service mirror support
            pdSize = (lastSector - firstSector + 1) * xpd.getSectorSize();
          }
          String desc =
              Util.formatMessage(CreateResourceStr.PhysicalSegmentInfo_text,
                                 String.valueOf(seqNo) +
                                 "\t" + xpd.getName() + "\t" + getACSLStr(xpd) +
                                 "\t" + firstSector + "\t" +
                                 lastSector + "\t" +
                                 df.format(WizardUtil.toMB(pdSize)), "\t");
          TreeNodeInfo pdNode = new TreeNodeInfo(desc,
              ConsoleFontTable.Dialog_Plain_11,
              ConsoleFontTable.getFontColor(),
              pdIcon18, null);
          pdevList.addTreeNodeInfo(pdNode);
          seqNo++;
        }
      }
    }
    return cfgResList;
  }

  protected String getCurrentDeviceInfo() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    return pDev.getDevName() + ", " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER +
        "  " +
        pDev.getSCSIAdapter() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL +
        "  " +
        pDev.getSCSIChannel() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSIID +
        "  " +
        pDev.getSCSIID() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN +
        "  " +
        pDev.getSCSILUN();
  }

  protected String getCurrentDeviceCapacityInfo() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    // Capacity covers the whole inclusive sector range times the sector size. For example, sectors
    // 0–2047 at 512 bytes are 1,048,576 bytes before conversion to MB.
    long totalCapacity = WizardUtil.toMB( (pDev.getLastSector() -
                                               pDev.getFirstSector()
                                               + 1) *
                                            pDev.getSectorSize().intValue());
    return CommonWizardStr.total_capacity_text +
        df.format(totalCapacity) + " " +
        CommonWizardStr.
        lblMB_text + ",  " + CommonWizardStr.sectors_text +
        df.format(pDev.getFirstSector().longValue()) +
        " - " +
        df.format(pDev.getLastSector().longValue());
  }

  protected String getCurrentSegmentCapacityInfo() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    return "  ( " + CommonWizardStr.segment_capacity_text +
        df.format(WizardUtil.toMB(pDev.getSize().longValue())) + " " +
        CommonWizardStr.lblMB_text + ", " +
        CommonWizardStr.sectors_text +
        df.format(pDev.getFirstSector().longValue()) +
        " - " +
        df.format(pDev.getLastSector().longValue()) +
        " )";
  }

  /**
   * Returns megabytes, not bytes.
   */
  protected long getEntireSegmentSize() {
    PhysicalDevice pDev = getSelectedPhysicalDevice();
    return WizardUtil.toMB(pDev.getSize().longValue());
  }

  /**
   * A null title is ignored and the current title is kept.
   */
  public void setWizardTitle(String strTitle) {
    if (strTitle != null) {
      m_strTitle = strTitle;
    }
  }

  /**
   * The argument is not used. The title is built once from getResourceTypeStr and cached, and it
   * is rebuilt only while empty.
   */
  public String getWizardTitle(int resourceType) {
    if (m_strTitle == null || m_strTitle.length() == 0) {
      m_strTitle = Util.formatMessage(CreateResourceStr.CreateResourceWizard_title,
                                     getResourceTypeStr(),
                                     "\t");
    }
    return m_strTitle;
  }

  public String getWizardTitle() {
    return getWizardTitle(m_resourceType);
  }

  public boolean isResourceNameSupported() {
    return m_resourceCreationOptions.isResourceNameSupported();
  }

  protected boolean isDirectDeviceSupported() {
    return m_resourceCreationOptions.isDirectDeviceSupported();
  }
}
