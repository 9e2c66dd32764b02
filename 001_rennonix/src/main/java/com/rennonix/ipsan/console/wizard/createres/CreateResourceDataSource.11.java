package com.rennonix.ipsan.console.wizard.createres;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNASDrive;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDrive;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Dialog;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class CreateResourceDataSource extends ConfigDataSource implements
    ITaskProcessor
{
  /*
   * Resource settings.
   */
  GuiSANBridge m_guisb = null;
  XSANBridge m_xsb = null;
  XVirtualDev m_xvdParent = null; // for hotzone/snapshot resource 
  XVirtualDev m_xvdSource = null;
  XSnapshotGroup m_xsgPrivate = null;
  GuiSANBridge m_guisbTarget = null; // for replica target resource
  int m_resourceType = 1;
  
  ImageIcon pdIcon18 = WizardUtil.getWizardIcon("tree_harddisk_18.gif");
  DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
  
  // multi-drives source info. (QFS)
  public class driveInfo
  {
      public int type; // 1: meta drive, 2: data drive
      public PhysicalDevices availPDs = null;
      public PhysicalDevices configPDs = null;
      public PhysicalDevices availPDsBackup = null;
      public PhysicalDevices configPDsBackup = null;
      public PhysicalDevice selectedPhysicalDevice = null;
      public long lnSelectedSize = 0;
  }

  XVirtualDev m_xvdRoot = null;
  Vector m_dataDrives = null;
  Vector m_metaDrives = null;
  int m_numMetaDrives = 0;
  int m_numDataDrives = 0;
  long m_metaDriveSize = 0;
  long m_dataDriveSize = 0;
  long m_subResourceSize = 0;
  Vector m_selectedVDs = new Vector();
  int m_currentDrive = 0;
  
  /**
   * Get total data drive size.
   * @return long
   */
  public long getTotalDataDriveSize()
  {
      return m_dataDriveSize;
  }
  
  private Vector getAllDrives()
  {
      Vector drives = new Vector();
      drives.addAll(m_metaDrives); // 1st is meta drives
      drives.addAll(m_dataDrives); // the rest are data drives
      return drives;
  }
  
  /**
   *  Get total meta drive size.
   *  @return long
   */
  public long getTotalMetaDriveSize()
  {
      return m_metaDriveSize;
  }
  
  /**
   * Get total data drives when this is an QFS source.
   * The data drive index number always starts from 0. The meta drive
   * index number also starts from 0.
   * @return int
   */
  protected int getTotalDataDrives()
  {
      return m_numDataDrives;
  }

  /**
   * Get total meta drives when this is an QFS source. 
   * The meta drive index number always starts from 0. 
   * @return int
   */
  protected int getTotalMetaDrives()
  {
      return m_numMetaDrives;
  }
  
  /**
   * Get total sub-resource size.
   * @return long
   */
  protected long getTotalSubResourceSize()
  {
      return m_subResourceSize;
  }
  
  /**
   * Get the QFS source resource.
   * @return XVirtualDev
   */
  protected XVirtualDev getMultiDriveSourceResource()
  {
      return m_xvdRoot;
  }
  
  /**
   * Get total source drives for the qfs primary resource.
   * @return int
   */
  public int getTotalSourceDrives()
  {
      // Zero unless a QFS root was set, even when the drive counts are non-zero.
      return m_xvdRoot != null ?
              m_numMetaDrives + m_numDataDrives : 0;
  }
  
  /**
   * Test if this is a QFS source.
   * @return boolean
   */
  public boolean isMultiDriveSource()
  {
      return m_xvdRoot != null;    
  }
  
  /**
   * Get the current drive index.
   * @return int
   */
  public int getCurrentDrive()
  {
      return m_currentDrive;
  }
  
  /**
   * Get current qfs drive resource for allocation.
   * @return XVirtualDev
   */
  private XVirtualDev getCurrentSourceDrive()
  {
      if (!isMultiDriveSource())
          return m_xvdSource;
      
      // Drive indexes run over meta drives first, then data drives. With 2 meta and 3 data drives,
      // index 1 is meta drive 1 and index 3 is data drive 1 (both zero-based).
      XVirtualDev xvdDrive = m_currentDrive >= m_numMetaDrives ?
              // return data drive
              (XVirtualDev) m_dataDrives.elementAt(m_currentDrive - m_numMetaDrives) : 
              // return meta drive
              (XVirtualDev) m_metaDrives.elementAt(m_currentDrive);
      return xvdDrive;
  }
  
  /**
   * Get current source device.
   * For mirror with QFS source, we need to use sub-resource
   * drive for allocation work.
   * @return XVirtualDev
   */
  protected XVirtualDev getCurrentSourceDev()
  {
      XVirtualDev xvdDrive = getCurrentSourceDrive();
      if(xvdDrive == null) return null;
      
      if (isSubResourceMirror())
      {
          switch(m_resourceType)
          {
              // Types 9 and 19 both map to the drive's snapshot resource and type 20 to its
              // hotzone resource. The assignment also makes that sub-resource the current
              // m_xvdSource. Any other type returns null and leaves m_xvdSource unchanged.
              case 9:
                  return m_xvdSource = xvdDrive.getSnapshotResource();
              case 19:
                  return m_xvdSource = xvdDrive.getSnapshotResource();
              case 20:
                  return m_xvdSource = xvdDrive.getHotZoneResource();
          }
          
          // other resource types are not supported
          return null;
      }
      else
      {
          m_xvdSource = xvdDrive;
          return xvdDrive;
      }
  }
  
  /**
   * Turn to next drive for allocation.
   */
  public void forwardCurrentDrive()
  {
      // keep current resource drive info
      if (m_currentDrive < getTotalSourceDrives())
      {
          XVirtualDev xvdDrive = getCurrentSourceDrive();
          // A null drive is recorded with type 0 rather than skipped, so every forward step inside
          // the range adds exactly one entry.
          addResourceDriveInfo(xvdDrive != null ? 
                  toDriveType(xvdDrive.getQFSType()) : 
                  0); // unknown drive type
          clearConfiguredDrive();
      }
      
      // Once the index passes the last drive, getMultiDriveSourceByIndex returns null and the
      // previous m_xvdSource is kept.
      m_currentDrive ++;
      
      // the current source may be changed 
      // (ex: snapshot source of another index)
      m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ?
              getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
  }
  
  /**
   *  Close current drive for allocation.
   */
  public void rewindCurrentDrive()
  {
      if (m_currentDrive > 0)
      {
          // Undoes exactly one forward step. Select mode drops the last selected device, otherwise
          // the last recorded drive info. The two must stay paired with what each forward step
          // added.
          if (isSelectMode())
              m_selectedVDs.removeElementAt(m_selectedVDs.size() - 1);
          else
              removeResourceDriveInfo(true);
          m_currentDrive --;

          // the current source may be changed 
          // (ex: snapshot source of another index)
          m_xvdSource = getMultiDriveSourceByIndex(m_currentDrive) != null ?
                  getMultiDriveSourceByIndex(m_currentDrive) : m_xvdSource;
      }
  }
  
  /**
   * Test if this is the first drive.
   * @return boolean
   */
  public boolean isFirstDrive()
  {
      return m_currentDrive == 0;
  }
  
  /**
   * Test if this is the last drive for allocation.
   * @return boolean
   */
  public boolean isLastDrive()
  {
      // True only after every drive has been stepped past. It is always false for a single-drive
      // source.
      return isMultiDriveSource() && 
          m_currentDrive >= getTotalSourceDrives();
  }
  
  /**
   * Get sub resource drive of a qfs primary drive.
   * @param xvdDrive
   * @return XVirtualDev
   */
  private XVirtualDev getSubResourceDrive(XVirtualDev xvdDrive)
  {
      if (isSubResourceMirror())
      {
          switch(m_resourceType)
          {
              case 9:
                  return xvdDrive = xvdDrive.getSnapshotResource();
              case 19:
                  return xvdDrive = xvdDrive.getSnapshotResource();
              case 20:
                  return xvdDrive = xvdDrive.getHotZoneResource();
          }

          // other resource types have no sub-resource drive
          return null;
      }
      else
          return null;
  }
  
  /**
   * Get sub resource drive size for one source drive.
   * @param xvdDrive
   */
  private long getSubResourceDriveSize(XVirtualDev xvdDrive)
  {
      XVirtualDev xvd = getSubResourceDrive(xvdDrive);
      return xvd == null ? 0 : xvd.getSize();
  }
  
  /**
   * Set multi-drive source QFS resource.
   * Meta data drives are in front, and data drives are behind.
   * @param guiParent
   */
  private void setMultiDriveSourceInfo(GuiNode guiParent)
  {
      // we don't need to do this again
      if ((m_xvdSource == null && m_xvdParent == null) ||
          m_xvdRoot != null ||
          (m_xsgPrivate != null && getResourceType() == 19))
          return;
      
      // A sub-resource mirror's source is the snapshot or hotzone itself, so the QFS parent drive
      // is looked up on m_xvdParent instead.
      XVirtualDev xvdTmp = isSubResourceMirror() ? 
              m_xvdParent : m_xvdSource;
      // Only a QFS parent drive becomes a multi-drive source. The checks below then exclude
      // parents under NAS or replica drives, type 9 toward a replica disk, and type 2 when it is
      // not a mirror, copy or replica.
      if (!xvdTmp.isQFSParentDrive())
          return;
      
      // ignore parent under a NAS or replica drive
      if (xvdTmp.isQFSParentDrive() && 
          (guiParent instanceof GuiNASDrive || 
          guiParent instanceof GuiReplicaDrive))
          return;

      // ignore parent when snapshot disk to replica
      if (xvdTmp.isQFSParentDrive() && 
          m_resourceType == 9 &&
          guiParent instanceof GuiReplicaDisk)  
          return;
      
      // ignore qfs disk when flat
      if (xvdTmp.isQFSParentDrive() && 
          m_resourceType == 2 &&
          !isMirror() && !isCopy() && !isReplica()) 
          return;
      
      m_xvdRoot = xvdTmp;
      m_dataDrives = m_xvdRoot.getQFSDataDrives();
      m_metaDrives = m_xvdRoot.getQFSMetaDrives();

      // These counts are fixed here, and all index arithmetic in this class relies on them
      // matching the two vectors.
      m_numDataDrives = m_dataDrives.size();
      m_numMetaDrives = m_metaDrives.size();

      // get total meta drive sizes first
      for (int i = 0; i < m_numMetaDrives; i++) 
      {
          XVirtualDev xvd =
              (XVirtualDev) m_metaDrives.elementAt(i);
          m_metaDriveSize += xvd.getSize();
          
          // Sub-resource sizes are totalled only for sub-resource mirrors, so m_subResourceSize
          // stays 0 otherwise.
          if (isSubResourceMirror())
              m_subResourceSize += getSubResourceDriveSize(xvd);
      }

      // then data drive sizes
      for (int i = 0; i < m_numDataDrives; i++) 
      {
          XVirtualDev xvd =
              (XVirtualDev) m_dataDrives.elementAt(i);
          m_dataDriveSize += xvd.getSize();

          if (isSubResourceMirror())
              m_subResourceSize += getSubResourceDriveSize(xvd);
      }

      Debug.out(5L, "setMultiDriveSourceInfo", 
              "metaDrives=" + m_numMetaDrives + " dataDrives=" + m_numDataDrives);
  }  

  /**
   * Get the next drive name.
   * @return String
   */
  protected String nextDriveStr()
  {
      // Names are 1-based within their own group. With 2 meta drives, index 1 gives "meta drive 2"
      // and index 2 gives "data drive 1".
      String str = m_currentDrive >= m_numMetaDrives ?
              CreateResourceStr.QFSDataDrive_text + " " + (m_currentDrive - m_numMetaDrives + 1) :
              CreateResourceStr.QFSMetaDrive_text + " " + (m_currentDrive + 1);
      return str;
  }

  /**
   * Get the action string for the next drive configuration step.
   * @return String
   */
  protected String getNextDriveActionStr()
  {
      // Once every drive is done, the completion text is shown instead of the next drive's name.
      if (isLastDrive())
          return Util.formatMessage(CreateResourceStr.completeMultiDrveConfig_text, 
              getResourceTypeStr(), 
              "\t");

      return Util.formatMessage(CreateResourceStr.configureNextDrive_text, 
              getResourceTypeStr() + "\t" + nextDriveStr(),
              "\t");
  }

  /**
   *  Test if this is a sub-resource of QFS source resource.
   *  @return boolean
   */
  protected boolean isMultiDriveSubResource()
  {
      // Applies to a snapshot or hotzone created on a QFS source, not to a mirror. Its drive sizes
      // are a percentage of each source drive.
      return isMultiDriveSource() &&
          isSubResourceType() &&
          !isMirror();
  }

  /**
   * Get default hotzone/snapshot percentage.
   * @return int
   */
  protected int getDefaultSubResourcePercentage()
  {
      // This percentage feeds the sizing in _configureMultiDriveResource.
      return 20;
  }  

  /**
   * Get multi-drive source. Can be primary QFS or its sub-resource.
   * @param index
   * @return XVirtualDev
   */
  public XVirtualDev getMultiDriveSourceByIndex(int index)
  {
      // Uses the same meta-then-data index layout as getCurrentSourceDrive. Any index outside
      // 0..total-1 returns null, including the index equal to the total reached after the last
      // forward step.
      if (index >= 0 && index < getTotalSourceDrives())
      {
          XVirtualDev xvdDrive = index < m_metaDrives.size() ?
                  (XVirtualDev) m_metaDrives.elementAt(index) :
                  (XVirtualDev) m_dataDrives.elementAt(index - m_numMetaDrives);
                  
          // get sub-resource
          return isSubResourceMirror() ?
              getSubResourceDrive(xvdDrive) :
              xvdDrive; 
      }
      
      return null;
  }

  /**
   * Configure Multi-drive resource. For snapshot/hotzone resource, we
   * need to use percentage data.
   * @param percentage
   * @param drives
   * @param type
   * @return int
   */
  int _configureMultiDriveResource(int percentage, Vector drives, int type)
  {
      int ret = 0;
      XVirtualDev xvdDrive = null, xvdSource = null;
      for (int i = 0; i < drives.size() ; i ++)
      {
          xvdDrive = (XVirtualDev) drives.elementAt(i);
          xvdSource = isSubResourceMirror() ?
                  getSubResourceDrive(xvdDrive) :
                  xvdDrive;
                          
          // The percentage is applied before MB conversion, and integer division truncates. A size
          // of 1000 at 20 percent gives 200, then toMB.
          long sizeMB = isMultiDriveSubResource() ?
                    WizardUtil.toMB(xvdSource.getSize() * percentage / 100L) :
                    WizardUtil.toMB(xvdSource.getSize());
          // Stops at the first drive that cannot be configured. Drives already configured in this
          // call stay recorded.
          ret = configureVirtualDevice(sizeMB, null);
          if (ret != 0)
              return ret;
          
          // Each drive is recorded with its type, then the configured selection is cleared so the
          // next drive starts empty.
          addResourceDriveInfo(type);
          clearConfiguredDrive();
      }
      
      return 0;
  }
  
  /**
   *  Multi-drive resource.
   */
  protected int configureMultiDriveResource(Dialog wizardDialog, int percentage)
  {
      // meta drives
      int ret = _configureMultiDriveResource(percentage, m_metaDrives, 1);
      // Data drives are configured only if every meta drive succeeded, which keeps the recorded
      // order meta first, then data.
      if (ret == 0)
          // data drives
          ret = _configureMultiDriveResource(percentage, m_dataDrives, 2); 
      
      // On failure the user is told and the multi-drive info is reset. In both cases the index
      // below is set to the drive total, so isLastDrive reports done.
      if (ret != 0)
      {
          String errMsg = Util.formatMessage(CreateResourceStr.NoVirtualDeviceFitError_text, getResourceTypeStr(), "\t");  
          JOptionPane.showMessageDialog(
              wizardDialog, 
              errMsg, 
              wizardDialog.getTitle(), 
              JOptionPane.ERROR_MESSAGE);

          resetMultiDriveInfo();
      }
      
      // mark all drives as processed
      m_currentDrive = getTotalSourceDrives();
      return ret;
  }  
  
  /**
   * Get configured drive info.
   * @param configPDs
   * @param type
   * @param driveNo
   * @return TreeNodeInfo
   */
  protected TreeNodeInfo getConfiguredDriveInfo(PhysicalDevices configPDs, int type, int driveNo)
  {
      XSANBridge xsb = getSANBridge();
      
      TreeNodeInfoList pdevList = new TreeNodeInfoList();
      TreeNodeInfo drNode = new TreeNodeInfo(
              Util.formatMessage(CreateResourceStr.DriveLayout_text, 
                      getResourceTypeStr() + "\t" +
                      (type == 2 ? CreateResourceStr.QFSDataDrive_text : CreateResourceStr.QFSMetaDrive_text) + 
                      String.valueOf(driveNo) + "\t" +
                      df.format(WizardUtil.toMB(getConfiguredDriveSize(configPDs))),
                      "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          pdevList);

      // Numbers only the data segments; the header entry on the first device gets no number.
      int seqNo = 1;
      for (int i = 0; i < configPDs.size(); i++) 
      {
          PhysicalDevice pd =
              (PhysicalDevice) configPDs.elementAt(i);
          XPhysicalDev xpd =
              xsb.getPhysicalDev(
                  pd.getSCSIAdapter().intValue(),
                  pd.getSCSIChannel().intValue(),
                  pd.getSCSIID().intValue(),
                  pd.getSCSILUN().intValue());
          
          long pdSize = pd.getSize();
          long firstSector = pd.getFirstSector();
          // The first device also holds the device header. Its sector count is header size /
          // sector size; a 4096-byte header on 512-byte sectors spans firstSector..firstSector+7,
          // and data starts at firstSector+8.
          if (i == 0)
          {
              String desc = Util.formatMessage(
                  CreateResourceStr.UmapSegmentInfo_text,
                  xpd.getName() + "\t" +
                  getACSLStr(xpd) + "\t" +
                  pd.getFirstSector().longValue() + "\t" +
                  (pd.getFirstSector().longValue() + SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / xpd.getSectorSize() - 1L) + "\t" +
                  df.format(WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))),  
                  "\t"); 
              
              TreeNodeInfo pdNode = new TreeNodeInfo(
                      desc,
                      ConsoleFontTable.Dialog_Plain_11,
                      ConsoleFontTable.getFontColor(),
                      pdIcon18,
                      null);            
              pdevList.addTreeNodeInfo(pdNode);
              
              firstSector += SANResourceUtil.getDeviceHeaderSizeEx(m_xsb) / xpd.getSectorSize();
              pdSize -= SANResourceUtil.getDeviceHeaderSizeEx(m_xsb);
          }

          // The first device gets no data segment when the header consumes all of it.
          if (pdSize > 0)
          {
              long lastSector = pd.getLastSector();
                  String desc = Util.formatMessage(
                          CreateResourceStr.PhysicalSegmentInfo_text,
                          String.valueOf(seqNo) + "\t" +
                          xpd.getName() + "\t" +
                          getACSLStr(xpd) + "\t" +
                          firstSector + "\t" +
                          lastSector + "\t" +
                          df.format(WizardUtil.toMB(pdSize)),  
                          "\t"); 

              TreeNodeInfo pdNode = new TreeNodeInfo(
                  desc,
                  ConsoleFontTable.Dialog_Bold_11,
                  ConsoleFontTable.getFontColor(),
                  pdIcon18,
                  null);            
              pdevList.addTreeNodeInfo(pdNode);
              seqNo ++;
          }
      }
      
      return drNode;
  }

  /**
   * Get configured multi-drive size.
   * @param resInfo
   * @return long
   */
  protected long getTotalConfiguredMultiDriveSize(Vector resInfo)
  {
      long totalSize = 0;
      for (int i = 0; i < resInfo.size(); i ++)
      {
          driveInfo drInf = (driveInfo) resInfo.elementAt(i);
          totalSize += getConfiguredDriveSize(drInf.configPDs);
      }
      
      return totalSize;
  }
  
  /**
   * Get configured multi-drive resource info.
   * @return TreeNodeInfoList
   */
  protected TreeNodeInfoList getConfiguredMultiDriveInfo() 
  {
      if (isSelectMode())
          return getSelectedMultiDriveResourceInfo();
      
      Vector resInfo = getMultiDriveResourceInfo();
      TreeNodeInfoList cfgResList = new TreeNodeInfoList();    
      TreeNodeInfoList driveList = new TreeNodeInfoList();
      
      TreeNodeInfo resNode = new TreeNodeInfo(
              Util.formatMessage(CreateResourceStr.ConfiguredMultiDriveResourceInfo_text, 
                  getResourceTypeStr() + "\t" + 
                  getTotalSourceDrives() + "\t" +
                  df.format(WizardUtil.toMB(getTotalConfiguredMultiDriveSize(resInfo))), 
                  "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          driveList);
      cfgResList.addTreeNodeInfo(resNode);

      // Numbering restarts at 1 whenever the type changes. This assumes all meta entries come
      // before the data entries in resInfo.
      int seqNo = 0;
      int type = 1; // starts from meta drive
      for (int i = 0; i < resInfo.size(); i ++)
      {
          driveInfo drInf = (driveInfo) resInfo.elementAt(i);
          if (drInf.type != type)
          {
              type = drInf.type;
              seqNo = 0;
          }
          
          TreeNodeInfo drLayout = getConfiguredDriveInfo(drInf.configPDs, drInf.type, seqNo + 1);
          seqNo ++;
          
          driveList.addTreeNodeInfo(drLayout);
      }
      
      return cfgResList;
  }
  
  protected TreeNodeInfo getConfiguredDriveInfo(XVirtualDev xvd, int type, int driveNo)
  {
      getSANBridge();

      TreeNodeInfoList pdevList = new TreeNodeInfoList();
      TreeNodeInfo drNode = new TreeNodeInfo(
          Util.formatMessage(CreateResourceStr.DriveLayout_text, 
                  getResourceTypeStr() + "\t" +
                  (type == 2 ? CreateResourceStr.QFSDataDrive_text : CreateResourceStr.QFSMetaDrive_text) + 
                  String.valueOf(driveNo) + "\t" +
                  df.format(WizardUtil.toMB(xvd.getSize())),
                  "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          pdevList);

      // The header (umap) segment is listed first without a number; the physical sections that
      // follow are numbered from 1.
      XLocalDataSet xlds = xvd.getPrimaryDataSet();
      XUmapSegment ums = xlds.getUmapSegment();
      if (ums != null) 
      {
          XPhysicalDev xpd = ums.getPhysicalDev();
          String desc = Util.formatMessage(
              CreateResourceStr.UmapSegmentInfo_text,
              xpd.getName() + "\t" +
              getACSLStr(xpd) + "\t" +
              ums.getFirstSector() + "\t" +
              ums.getLastSector() + "\t" +
              df.format(WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_xsb))),  
               "\t"); 
          
          TreeNodeInfo pdNode = new TreeNodeInfo(
                  desc,
                  ConsoleFontTable.Dialog_Plain_11,
              Color.black,
              pdIcon18,
              null);            
          pdevList.addTreeNodeInfo(pdNode);
      }

      int seqNo = 1;
      Enumeration enumPDs = xlds.enumPDevSections();
      while (enumPDs.hasMoreElements()) 
      {
          XPDevSection pds = (XPDevSection) enumPDs.nextElement();
          XPhysicalDev xpd = pds.getPhysicalDev();
          String desc = Util.formatMessage(
                  CreateResourceStr.PhysicalSegmentInfo_text,
                      String.valueOf(seqNo) + "\t" +
                      xpd.getName() + "\t" +
                      getACSLStr(xpd) + "\t" +
                      pds.getFirstSector() + "\t" +
                      pds.getLastSector() + "\t" +
                      df.format(WizardUtil.toMB(pds.getSize())),  
                      "\t"); 

              TreeNodeInfo pdNode = new TreeNodeInfo(
                      desc,
                      ConsoleFontTable.Dialog_Bold_11,
                      ConsoleFontTable.getFontColor(),
                      pdIcon18,
                      null);            
              pdevList.addTreeNodeInfo(pdNode);
              seqNo ++;
      }

      return drNode;
  }

  /**
   * Return simple drive info for the selected primary QFS drives.
   * @return TreeNodeInfoList
   */
  protected TreeNodeInfoList getSelectedMultiDriveResourceInfo() 
  {
      long totalSize = 0;
      for (int i = 0; i < m_selectedVDs.size(); i ++)
      {
          totalSize += ((XVirtualDev) m_selectedVDs.elementAt(i)).getSize(); 
      }

      TreeNodeInfoList cfgResList = new TreeNodeInfoList();
      TreeNodeInfoList driveList = new TreeNodeInfoList();

      TreeNodeInfo resNode = new TreeNodeInfo(
              Util.formatMessage(CreateResourceStr.SelectedMultiDriveResourceInfo_text, 
                  getResourceTypeStr() + "\t" + 
                  getTotalSourceDrives() + "\t" +
                  df.format(WizardUtil.toMB(totalSize)),   
                  "\t"),
          ConsoleFontTable.Dialog_Bold_12,
          ConsoleFontTable.getFontColor(),
          getSmallResourceIcon(),
          driveList);
      cfgResList.addTreeNodeInfo(resNode);

      int seqNo = 0;
      int type = 1; // starts at meta drive
      for (int i = 0; i < m_selectedVDs.size(); i ++)
      {
          // Selected devices follow the source drive order: the first m_numMetaDrives are meta
          // drives, the rest are data drives numbered again from 1.
          if (i >= m_numMetaDrives)
          {
              seqNo = 0;
              type = 2; // data drive
          }

          TreeNodeInfo drLayout = getConfiguredDriveInfo(  
                  (XVirtualDev) m_selectedVDs.elementAt(i), 
                  type,
                  seqNo + 1);
          
          seqNo ++;
          driveList.addTreeNodeInfo(drLayout);
      }

      return cfgResList;
  }

  public boolean isSupportSED()
  {
      // For a replica the resource is created on the target server, so its capabilities are the
      // ones checked. A missing bridge counts as unsupported.
      GuiSANBridge guisb = isReplica() ?
              m_guisbTarget : m_guisb;
      
      if (guisb == null)
          return false;
      
      return guisb.getHost().isSupportSED();
  }

  public boolean isSupportDirect()
  {
      GuiSANBridge guisb = isReplica() ?
              m_guisbTarget : m_guisb;
      
      if (guisb == null)
          return false;
      
      return guisb.getHost().isSupportDirectDev();
  }

  public boolean isSupportVirtual()
  {
      GuiSANBridge guisb = isReplica() ?
              m_guisbTarget : m_guisb;
      
      if (guisb == null)
          return false;
      
      return guisb.getHost().isSupportVirtualDev();
  }
  
  protected int getStoragePoolCount()
  {
      if (m_xsb !=null)
          return m_xsb.getStoragePoolCount();
      
      return 0; 
  }
  
  /**
   * Set visible column.
   * @param dtColumns
   * @param dataTable
   * @param columnIndex
   * @param removeColumn
   */
  protected void setVisibleColumn(DataTableColumns dtColumns, DataTable dataTable, 
          int columnIndex, boolean removeColumn)
  {
      TableColumnModel tcm = dataTable.getColumnModel();
      int columns = tcm.getColumnCount();
      
      // An index outside the current column model is ignored, and the visible column count is left
      // unchanged.
      if (columnIndex < 0 || columnIndex >= columns)
          return;
      
      TableColumn tc = tcm.getColumn(columnIndex);
      if (tc == null)
          return;
      
      if (removeColumn)
          tcm.removeColumn(tc);
      
      // Removing a column shrinks the model, so the visible count becomes one less than the count
      // read before removal.
      dtColumns.setVisibleColumns(removeColumn ? columns - 1 : columns);
  }
  
  /**
   * Test if the SAN bridge supports SED inquiry.
   * @return boolean
   */
  public boolean supportSEDInquiry() {
    // Assumes m_xsb has been set.
    return m_xsb.supportSEDInquiry();
  }
}
