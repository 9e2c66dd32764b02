/*
 * Shows a boot resource's virtual device as a set of tabs. load() takes the selected tree node,
 * resolves the device and its SAN bridge, adds or removes tabs to match the device type and its
 * enabled features, and then restores the previous tab selection. The General tab builds a
 * two-column name/value table from the device object and from RPC replies sent by the bridge host.
 * A background thread started by that tab repeats those RPC calls on a timer, refreshing tape used
 * size, library or drive serial data, or mirror progress, and then reloads the table. tabSwitchOut
 * and tabSwitchIn pause and resume that thread through the table model's monitor, and cleanup
 * interrupts it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiXBootResource;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapeInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class XBootResourcePanel extends DataViewPanel
{


  /**
   * These four fields are set on each load(): the SAN bridge that owns the resource, its host
   * (whose handle and RPC server every inner call uses), the resource node and its virtual device.
   * The General tab and its refresh thread read these fields directly, so a later load() changes
   * which device the running thread polls.
   */
  GuiSANBridge guisb=null;
  SANHost sanHost=null;
  GuiXBootResource guixbr=null;
  XVirtualDev xvd=null;
  String iconName=null;

  /**
   * Tab panels other than General and Physical Layout are created in load() the first time their
   * feature applies and are kept afterwards. Removing a tab and adding it back therefore reuses
   * the same panel instance.
   */
  GeneralInformationTabPanel giTabPanel=null;
  PhysicalAllocationLayoutTabPanel palTabPanel=null;
  ClientInformationTabPanel ciTabPanel=null;
  SnapshotResourceTabPanel srTabPanel=null;
  TimeMarkTabPanel tmTabPanel=null;
  ReplicationTabPanel rTabPanel=null;
  BackupTabPanel bkTabPanel=null;
  CacheResourceTabPanel crTabPanel=null;
  HotZoneTabPanel hzTabPanel=null;
  HotZoneStatisticTabPanel hzStatisticTabPanel=null;
  DeviceStatisticTabPanel pfStatisticTabPanel=null;
  PhysicalTapesTabPanel physicalTapesTabPanel=null;
  PhysicalDrivesTabPanel physicalDrivesTabPanel=null;


  //============= inner class for table cell renderer ===========//
  class HeaderRenderer implements TableCellRenderer
  {
    /**
     * One label is shared by every header cell, and each call only overwrites its text. This works
     * because Swing paints each cell with the returned component before asking for the next one.
     */
    FSHeaderCellLabel label=new FSHeaderCellLabel();
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean
                                                    hasFocus, int row, int column)
    {

      // The header value is cast to String, so a header value of any other type throws
      // ClassCastException.
      label.setText((String)value);

      return label;
    }
  }


  public String getBackgroundIconName()
  {
      return null;
  }

    public String getPanelTitle() {
        return "";
    }

  /**
   * These operation codes are compared with getTimeMarkOperation() in the General table. Any other
   * value means no time mark copy or rollback rows are shown.
   */
  public static final int COPY = 0;
  public static final int ROLLBACK = 1;


  /**
   * Only the two tabs that every device can show are added here, and load() inserts or removes the
   * rest. Physical Layout is added second, and load() relies on that index 1 position when it
   * re-inserts the tab.
   */
  public void create()
  {

      giTabPanel = new GeneralInformationTabPanel();
      palTabPanel=new PhysicalAllocationLayoutTabPanel();
      addTab(ViewStr.VirtualDev_General_tab_text,giTabPanel);
      addTab(ViewStr.VirtualDev_PhysicalLayout_tab_text,palTabPanel);
  }

  /**
   * Load the panel with device data.
   */
  public void load(DefaultMutableTreeNode treeNode)
  {
    GuiSnapshotGroupMember guissgm=null;
    // The selected tab is remembered before any tabs are added or removed, so the user stays on
    // the same tab across reloads.
    Component comp=getSelectedComponent();
    // For a snapshot group member, the boot resource is the user object of its XVirtualDev. Any
    // other node is cast to the boot resource itself, and the device comes from its xvd field.
    if (treeNode instanceof GuiSnapshotGroupMember)
    {

      guissgm=(GuiSnapshotGroupMember)treeNode;
      xvd=guissgm.getXVirtualDev();
      guixbr = (GuiXBootResource)xvd.getUserObject();

    }
    else
    {

      guixbr = (GuiXBootResource)treeNode;
      xvd=guixbr.xvd;
    }

    guisb=GuiUtil.getGuiSANBridge(guixbr);
    // Without a bridge there is no host to query, so the method returns before changing tabs or
    // calling super.load. The tabs of the previous device are left as they were.
    if(guisb==null)
    {
      return;
    }
    sanHost =guisb.getHost();


    // Each feature block below follows the same pattern: remove the tab if the feature is off and
    // the tab is present, add it if the feature is on and the tab is absent, and otherwise do
    // nothing. Repeated load() calls therefore never duplicate a tab. Client information is hidden
    // for virtual tape, TLE devices, TLE physical drives and libraries, and DA tape.
    if ((xvd.isTape()||xvd.isTLEPhysicalTapeDrive()||xvd.isTLEPhysicalTapeLibrary()||xvd.isTLE()||xvd.isDATape()) && ((indexOfTab(ViewStr.VirtualDev_ClientInfo_tab_text))>=0))
    {
        removeTab(ViewStr.VirtualDev_ClientInfo_tab_text);
    }
    else if ((!xvd.isTape()&&!xvd.isTLEPhysicalTapeDrive()&&!xvd.isTLEPhysicalTapeLibrary()&&!xvd.isTLE()&&(indexOfTab(ViewStr.VirtualDev_ClientInfo_tab_text))<0)&&!xvd.isDATape())
    {
        // The panel is built only once, then kept and reused whenever the tab comes back.
        if (ciTabPanel==null)
        {
            ciTabPanel=new ClientInformationTabPanel();
        }
        addTab(ViewStr.VirtualDev_ClientInfo_tab_text,ciTabPanel);
    }


    if (!xvd.isSnapshotEnabled()&&(indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_SnapshotResource_tab_text);
    }
    else if (xvd.isSnapshotEnabled()&&(indexOfTab(ViewStr.VirtualDev_SnapshotResource_tab_text))<0)
    {
      if (srTabPanel==null)
        srTabPanel=new SnapshotResourceTabPanel();
      addTab(ViewStr.VirtualDev_SnapshotResource_tab_text,srTabPanel);
    }


    if (!xvd.isCacheEnabled()&&(indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_CacheResource_tab_text);
    }
    else if (xvd.isCacheEnabled()&&(indexOfTab(ViewStr.VirtualDev_CacheResource_tab_text))<0)
    {
      if (crTabPanel==null)
        crTabPanel=new CacheResourceTabPanel();
      addTab(ViewStr.VirtualDev_CacheResource_tab_text,crTabPanel);
    }

    // The hot zone flag controls two tabs, resource and statistics, and each is reconciled
    // separately.
    if (!xvd.isHotZoneEnabled()&&(indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_HotZoneResource_tab_text);
    }
    else if (xvd.isHotZoneEnabled()&&(indexOfTab(ViewStr.VirtualDev_HotZoneResource_tab_text))<0)
    {
      if (hzTabPanel==null)
        hzTabPanel=new HotZoneTabPanel();
      addTab(ViewStr.VirtualDev_HotZoneResource_tab_text,hzTabPanel);
    }

    if (!xvd.isHotZoneEnabled()&&(indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text);
    }
    else if (xvd.isHotZoneEnabled()&&(indexOfTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text))<0)
    {
      if (hzStatisticTabPanel==null)
        hzStatisticTabPanel=new HotZoneStatisticTabPanel();
      addTab(ViewStr.VirtualDev_HotZoneStatistic_tab_text,hzStatisticTabPanel);
    }

    if (!xvd.isTimemarkEnabled()&&(indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_TimeMark_tab_text);
    }
    else if (xvd.isTimemarkEnabled()&&(indexOfTab(ViewStr.VirtualDev_TimeMark_tab_text))<0)
    {
      if (tmTabPanel==null)
        tmTabPanel=new TimeMarkTabPanel();
      addTab(ViewStr.VirtualDev_TimeMark_tab_text,tmTabPanel);
    }

    if (!xvd.isBackupEnabled()&&(indexOfTab(ViewStr.VirtualDev_Backup_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_Backup_tab_text);
    }
    else if (xvd.isBackupEnabled()&&(indexOfTab(ViewStr.VirtualDev_Backup_tab_text))<0)
    {
      if (bkTabPanel==null)
        bkTabPanel=new BackupTabPanel();
      addTab(ViewStr.VirtualDev_Backup_tab_text,bkTabPanel);
    }

    if (!xvd.isReplicationEnabled()&&(indexOfTab(ViewStr.VirtualDev_Replication_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_Replication_tab_text);
    }
    else if (xvd.isReplicationEnabled()&&(indexOfTab(ViewStr.VirtualDev_Replication_tab_text))<0)
    {
      if (rTabPanel==null)
        rTabPanel=new ReplicationTabPanel();
      addTab(ViewStr.VirtualDev_Replication_tab_text,rTabPanel);
    }

    // Physical Layout is hidden for time view devices, virtual tape drives and DA tape. It is
    // re-inserted at index 1 rather than appended, so it stays directly after General whatever
    // other tabs exist. palTabPanel is never null here because create() built it.
    if ((xvd.isTimeViewDevice()||xvd.isVirtualTapeDrive()||xvd.isDATape())&&(indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text)>=0))
    {
        removeTab(ViewStr.VirtualDev_PhysicalLayout_tab_text);
    }
    else if ((!xvd.isTimeViewDevice()&&!xvd.isVirtualTapeDrive()&&!xvd.isDATape()&&(indexOfTab(ViewStr.VirtualDev_PhysicalLayout_tab_text)<0)))
    {
        insertTab(ViewStr.VirtualDev_PhysicalLayout_tab_text,null,palTabPanel,null,1);
    }

    // The performance tab depends on a bridge-wide statistics setting, not on a device flag.
    if (!guisb.xsb.isStatisticEnabled()&&(indexOfTab(ViewStr.VirtualDev_Performance_tab_text))>=0)
    {
        removeTab(ViewStr.VirtualDev_Performance_tab_text);
    }
    else if (guisb.xsb.isStatisticEnabled()&&(indexOfTab(ViewStr.VirtualDev_Performance_tab_text))<0)
    {
      if (pfStatisticTabPanel==null)
        pfStatisticTabPanel=new DeviceStatisticTabPanel();
      addTab(ViewStr.VirtualDev_Performance_tab_text,pfStatisticTabPanel);
    }
    // Physical tape libraries get both a drives tab and a tapes tab. These blocks test the add
    // case first, the reverse order of the blocks above, but the effect is the same.
    if (xvd.isPhysicalTapeLibrary()&&(indexOfTab(ViewStr.PhysicalDrivesTabPanelTitle_txt))<0)
    {
      if (physicalDrivesTabPanel==null)
      {
          physicalDrivesTabPanel=new PhysicalDrivesTabPanel();
      }
      addTab(ViewStr.PhysicalDrivesTabPanelTitle_txt,physicalDrivesTabPanel);
    }
    else if(!xvd.isPhysicalTapeLibrary()&&(indexOfTab(ViewStr.PhysicalDrivesTabPanelTitle_txt))>=0)
    {
        removeTab(ViewStr.PhysicalDrivesTabPanelTitle_txt);
    }
    if (xvd.isPhysicalTapeLibrary()&&(indexOfTab(ViewStr.PhysicalTapesTabPanelTitle_txt))<0)
    {
      if (physicalTapesTabPanel==null)
      {
          physicalTapesTabPanel=new PhysicalTapesTabPanel();
      }
      addTab(ViewStr.PhysicalTapesTabPanelTitle_txt,physicalTapesTabPanel);
    }
    else if(!xvd.isPhysicalTapeLibrary()&&(indexOfTab(ViewStr.PhysicalTapesTabPanelTitle_txt))>=0)
    {
        removeTab(ViewStr.PhysicalTapesTabPanelTitle_txt);
    }

    try
    {
      // The tab chosen before the reconcile is selected again. If that throws, the first tab is
      // selected instead.
      setSelectedComponent(comp);
    }
    catch (Exception e)
    {
        setSelectedIndex(0);
    }
    // The superclass load runs last, after the set of tabs matches the device.
    super.load(treeNode);
  }

  /**
   * This class presents the General information of XVirtualDevice
   */
  class GeneralInformationTabPanel extends TabDataViewPanel
  {

    FSJTable m_giTable=null;
    GeneralInformationModel  m_giModel=null;
    /**
     * The single refresh thread. createThread() starts one only while this field is null, and
     * cleanup() clears it.
     */
    Thread m_thread=null;
    /**
     * The device's cache property, read in load(). refreshPanel uses its suspended flag to choose
     * the mirror type text, and treats null as suspended.
     */
    XCacheProperty xcrp=null;
    /**
     * Serial number and slot count for physical tape libraries and drives, filled by the RPC
     * setters. load() first sets them to the not-available text, so a failed call leaves that text
     * in place.
     */
    String m_serialNum="";
    String m_slots="";
    /**
     * The last GetVDevInfo reply. It is set to null on an error code, and also when the device
     * needs no mirror polling. refreshPanel then falls back to the values cached on xvd.
     */
    GetVDevInfoRes vdevInfores=null;
    /**
     * Set while this tab is switched out. The refresh thread waits on m_giModel's monitor while
     * the flag is true.
     */
    boolean threadSuspend=false;

    public void create()
    {
      setLayout(new BorderLayout());
      m_giTable=new  FSJTable();
      m_giModel=new GeneralInformationModel();
      add(new FSJScrollPane(m_giTable),BorderLayout.CENTER);
      m_giTable.setPreferredScrollableViewportSize(new Dimension(100,100));

      FSContentCellRenderer cellRenderer=null;
      FSHeaderCellRenderer headerRenderer=null;

      TableColumnModel tcm=null;
      // The model is set before the loop because the loop runs over the model's column count to
      // give every column the shared content and header renderers.
      m_giTable.setModel(m_giModel);
      cellRenderer=new FSContentCellRenderer();
      headerRenderer=new FSHeaderCellRenderer();
      tcm=m_giTable.getColumnModel();
        for(int i=0;i<m_giModel.getColumnCount();i++)
        {
          tcm.getColumn(i).setCellRenderer(cellRenderer);
          tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }

    }

   public void load(DefaultMutableTreeNode treeNode)
   {
     // Library or drive data is fetched synchronously before the first table load, so the serial
     // and slot rows start with fresh values. The polling thread is started afterwards, and
     // repeated load() calls keep the existing thread.
     xcrp=xvd.getCacheProperty();
    if(xvd.isPhysicalTapeLibrary())
    {
          m_serialNum=ViewStr.VirtualDev_Value_NA;
          m_slots=ViewStr.VirtualDev_Value_NA;
          setPLibInfo(xvd.getID());
    }
    else if(xvd.isTLEPhysicalTapeDrive())
    {
          m_serialNum=ViewStr.VirtualDev_Value_NA;
          setPDriveInfo(xvd.getID());
    }
     loadAndAdjustRowCount(m_giTable,m_giModel,1,0);
     createThread();
  }
  /*
   * Call GetVDevInfo to get mirror information of xvdev 
   * 
   */
  public void getMirrorInfo(int vid)
  {
     // The request takes a list of device IDs; this list holds only vid, and refreshPanel still
     // searches the reply for the matching entry.
     int[] vidList={vid};

     try
     {
        GetVDevInfoArgs args= new GetVDevInfoArgs(sanHost.getHandle(),vidList);
        vdevInfores=sanHost.getRPCServer().SANConsoleRPCGetVDevInfo_1(args);
        //need to check status
        if (vdevInfores != null && vdevInfores.msgCode != 0)
        {
             vdevInfores=null;
        }
        
     }catch(Exception ex)
     {
          ex.printStackTrace();
     }
  }
  
  public void setPLibInfo(int vid)
  {
    String serialNum=null;

    try
    {
      // The serial number, slot count and status are updated only when msgCode is 0. Exceptions
      // are swallowed, so the earlier values remain, which at first is the not-available text set
      // by load().
      TLEGetPLibInfoArgs args = new TLEGetPLibInfoArgs(sanHost.getHandle(),vid);
      TLEGetPLibInfoRes res=sanHost.getRPCServer().SANConsoleRPCTLEGetPLibInfo_1(args);
      if (res != null && res.msgCode == 0)
      {
          serialNum=new String(res.serialNo);
          m_slots = ""+res.slots;
          xvd.setTLEStatus(res.status);
      }
      if(serialNum != null)
        m_serialNum=serialNum;
    }
    catch(Exception ex)
    {

    }
  }

  public void setPDriveInfo(int vid)
  {
    String serialNum=null;

    try
    {
      // This works like the library query but without slots. A failed call keeps the earlier
      // serial number.
      TLEGetPDriveInfoArgs args = new TLEGetPDriveInfoArgs(sanHost.getHandle(),vid);
      TLEGetPDriveInfoRes res=sanHost.getRPCServer().SANConsoleRPCTLEGetPDriveInfo_1(args);
      if (res != null && res.msgCode == 0)
      {
          serialNum=new String(res.serialNo);
          xvd.setTLEStatus(res.status);
      }
      if(serialNum != null)
        m_serialNum=serialNum;
    }
    catch(Exception ex)
    {

    }
  }

  public void setVTapeInfo(int vid)
  {
    TLEGetVTapeInfoRes vtaperes=null;
    try
    {
    // The tape's end-of-data position is converted from the RPC's 64-bit type to long and stored
    // as the used size. refreshPanel then shows it in MB.
    TLEGetVTapeInfoArgs vtapeargs =new TLEGetVTapeInfoArgs(sanHost.getHandle(),vid);
           vtaperes=sanHost.getRPCServer().SANConsoleRPCTLEGetVTapeInfo_1(vtapeargs);
           if (vtaperes!=null && vtaperes.msgCode==0)
          {
           long usedSize = Util.Int64toLong(vtaperes.tape.endOfData);
           xvd.setTapeUsedSize(usedSize);
          }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

  }
  /**
   * XVirtualDev General infomation table model
   */
  class GeneralInformationModel extends FSAbstractTableModel
  {

    /**
     * There are two columns, name and value. Every String[] row is sized from this array, so each
     * row holds exactly one name and one value.
     */
    String[] columnName={ViewStr.VirtualDev_Column_Name,ViewStr.VirtualDev_Column_Value};
    /**
     * Table rows. Each row is either a String[] or a Vector whose second element may be a
     * JProgressBar, and getValueAt handles both shapes.
     */
    Vector content=new Vector();
    /**
     * Scratch references used while building content. Each row gets a fresh array or Vector, so
     * rows already added are never overwritten.
     */
    String[] detail=null;
    Vector detail2 = new Vector();

    /**
     * Three progress bars, for mirror sync, snapshot copy and time mark operations. Each bar is
     * reused across refreshes: refreshPanel sets its value and puts the same component into a row.
     */
    JProgressBar progressBar=new JProgressBar(0,0,100);
    JProgressBar snapProgressBar=new JProgressBar(0,0,100);
    JProgressBar timemarkProgressBar=new JProgressBar(0,0,100);

    /**
     * Number and date-time formats for the default locale, used for MB sizes and for operation
     * start times.
     */
    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
    java.text.DateFormat datef=java.text.DateFormat.getDateTimeInstance();


    /**
     * Styles the three progress bars the same way: bold dialog font, painted percentage text, no
     * border, a blue bar, and non-opaque so the cell background shows through.
     */
    public GeneralInformationModel()
    {
      Font m_font = ConsoleFontTable.Dialog_Bold_11;
      progressBar.setFont(m_font);
      progressBar.setOpaque(false);
      progressBar.setStringPainted(true);
      progressBar.setBorder(BorderFactory.createEmptyBorder());
      progressBar.setForeground(new Color(27,34,236));

      snapProgressBar.setFont(m_font);
      snapProgressBar.setStringPainted(true);
      snapProgressBar.setForeground(new Color(27,34,236));
      snapProgressBar.setOpaque(false);
      snapProgressBar.setBorder(BorderFactory.createEmptyBorder());

      timemarkProgressBar.setFont(m_font);
      timemarkProgressBar.setStringPainted(true);
      timemarkProgressBar.setForeground(new Color(27,34,236));
      timemarkProgressBar.setOpaque(false);
      timemarkProgressBar.setBorder(BorderFactory.createEmptyBorder());


    }

    public void reload()
    {
       // The cache status is fetched before entering the synchronized refreshPanel, so the RPC
       // call does not hold the model's monitor.
       GetCacheStatusRes crStatus=GuiUtil.getCacheStatus(guisb,xvd);
       refreshPanel(crStatus);
    }

    /**
     * Rebuilds every row from scratch into a new content Vector. getValueAt is synchronized on the
     * same model, so it does not read rows while this method runs, and the refresh thread waits on
     * this same monitor. Rows are added in this order: type, identity, size and status, then tape,
     * mirror, snapshot copy and time mark rows where they apply.
     */
    private synchronized void refreshPanel(GetCacheStatusRes crStatus)
    {

      content=new Vector();

      detail=new String[getColumnCount()];
     detail[0]=ViewStr.VirtualDev_Column_AllocationType;


      // Virtual tape and DA tape have fixed type labels; every other device gets its label from
      // XmlUtil.
      if(guixbr.xvd.isTape())
      {
          detail[1]=ViewStr.VirtualTape_VirtualDevice;
      }
      else if(guixbr.xvd.isDATape())
      {
          detail[1]=ViewStr.DATape_VirtualDevice;
      }
      else
      {
        detail[1]=XmlUtil.getVirtualDevTypeStr(guixbr.xvd);
      }
      content.addElement(detail);

      // A time view device adds two rows: the parent it was created from, with its ID, and a row
      // with an empty name that holds the time mark timestamp of its data set.
      if(xvd.isTimeViewDevice())
      {
          XVirtualDev source = xvd.getTimeViewParentVirtualDev();

          detail=new String[getColumnCount()];
          detail[0]=ViewStr.VirtualDev_Column_ResourceCreatedFrom;
          detail[1]=source.getName() + "  " + Util.formatMessage(ViewStr.Value_DeviceID,""+source.getID(),"\t");
          content.addElement(detail);

          detail=new String[getColumnCount()];
          detail[0]="";
          detail[1]=ViewStr.TimeMark_Column_TimeMark + " @ " + Util.getTimeString(xvd.getTimeViewDataSet().getTimestamp());
          content.addElement(detail);
      }

      detail=new String[getColumnCount()];
      detail[0]=ViewStr.Row_VendorID;
      detail[1]=xvd.getInquiryString().getVendorID();
      content.addElement(detail);

      detail=new String[getColumnCount()];
      detail[0]=ViewStr.Row_ProductID;
      detail[1]=xvd.getInquiryString().getProductID();
      content.addElement(detail);

      // The total size in MB is left out for physical tape drives, physical tape libraries and DA
      // tape.
      if (!((xvd.isTLEPhysicalTapeDrive())||xvd.isPhysicalTapeLibrary()||xvd.isDATape()))
      {
            detail=new String[getColumnCount()];
            xvd.getGeometry();
            detail[0]=ViewStr.VirtualDev_Column_TotalSize;
            detail[1]= df.format(Util.toMB(xvd.getSize()));
            content.addElement(detail);
      }
      detail=new String[getColumnCount()];
      detail[0]=ViewStr.VirtualDev_Column_ConfigStatus;
      detail[1]=xvd.getOnlineStatusString();
      content.addElement(detail);

      detail=new String[getColumnCount()];
      detail[0]=ViewStr.Column_VirtualID;
      detail[1]="" + xvd.getID();
      content.addElement(detail);


      detail=new String[getColumnCount()];
      detail[0]=ViewStr.VirtualDev_Column_GUID;
      detail[1]=xvd.getGuid();
      content.addElement(detail);


            // The serial number is shown for all devices except virtual tapes. Libraries and
            // drives use the RPC value kept in m_serialNum, and other devices derive it from the
            // GUID.
            if (!xvd.isTape())
            {
                  detail=new String[getColumnCount()];
                  detail[0]=ViewStr.VirtualDev_Column_SerialNumber;
                  if((xvd.isPhysicalTapeLibrary())||(xvd.isTLEPhysicalTapeDrive()))
                    detail[1]=m_serialNum;
                  else
                        detail[1]=Util.convertGuidToSerial(xvd.getGuid());
                  content.addElement(detail);
          }


      // Library rows use the slot count from the last successful RPC and the status that the RPC
      // stored on the device.
      if (xvd.isPhysicalTapeLibrary())
      {
              detail=new String[getColumnCount()];
              detail[0]=ViewStr.Column_Slots;
              detail[1]=m_slots;
              content.addElement(detail);
              detail=new String[getColumnCount()];
              detail[0]=ViewStr.Column_PhysicalTapeLib_Status;
              detail[1]=xvd.getPTapeLibStatusStr();
              content.addElement(detail);
      }

      if (xvd.isTLEPhysicalTapeDrive())
        {
              detail=new String[getColumnCount()];
              detail[0]=ViewStr.Column_PhysicalTapeDrive_Status;
              detail[1]=xvd.getPTapeDriveStatusStr();
              content.addElement(detail);
        }

      // The write cache state is shown only for virtual disks.
      if (xvd.isVirtualDisk())
      {
              detail=new String[getColumnCount()];
              detail[0]=ViewStr.VirtualDev_Column_WriteCache;
              detail[1]=xvd.isWriteCacheEnabled()?ViewStr.VirtualDev_WriteCache_Enabled:ViewStr.VirtualDev_WriteCache_Disabled;
              content.addElement(detail);
      }


      if (xvd.inSnapshotGroup())
      {
        detail=new  String[getColumnCount()];
        detail[0] = ViewStr.Column_SnapshotGroup;
        detail[1] = xvd.getSnapshotGroupName() + " (" + ViewStr.Value_ID_ + xvd.getSnapshotGroupID() + ")";
        content.addElement(detail);
      }
      // The slot number appears only for a virtual tape that currently sits in a slot.
      if (xvd.isTape()&&xvd.isInSlot())
      {
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_SlotNo;
        detail[1]="" + xvd.getSlot();
        content.addElement(detail);
      }
      // Virtual tapes add used size, barcode, media type and capacity on demand, with its initial
      // and increment sizes only when it is on. Maximum capacity, compression and write protection
      // follow.
      if (xvd.isTape())
      {
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_UsedTapeSize;

	long usedSize = xvd.getTapeUsedSize();
        // A negative used size shows the retrieving text instead of a number.
        if (usedSize>=0)
           detail[1]= df.format(Util.toMB_ex(usedSize));
       
	else
           detail[1]=ViewStr.VirtualDev_Value_Retrieve;
        content.addElement(detail);

        XTapeProperties xtp = xvd.getTapeProperties();
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_BarCode;
        String barcode = xvd.getTapeBarcode();
        // A null barcode shows the not-available text.
        if(barcode!= null)
        {
            detail[1]=barcode;
        }
	else
	{
	    detail[1]=ViewStr.Value_NA;	    
        }
	    
        content.addElement(detail);
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_MediaType;
        detail[1]=xtp.getMediaType();
        content.addElement(detail);
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_CapacityOnDemand;
        detail[1]=xtp.getCapacityOnDemand()?ViewStr.SANBridge_Value_Yes_text:ViewStr.SANBridge_Value_No_text;
        content.addElement(detail);
        if (xtp.getCapacityOnDemand())
        {
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.VirtualTapeLibrary_TapeIniAllocSizeMB;
        detail[1]=Integer.toString(xtp.getInitialAllocationSizeMB());
        content.addElement(detail);
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.VirtualTapeLibrary_TapeIncrementSizeMB;
        detail[1]=Integer.toString(xtp.getIncrementMB());
        content.addElement(detail);
        }
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_MaxTapeCapacity;
        detail[1]= df.format(xtp.getMaxTapeCapacityMB());
        content.addElement(detail);
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_Compression;
        detail[1]=xtp.getCompressionEnabled()?ViewStr.Value_Enabled:ViewStr.Value_Disabled;
        content.addElement(detail);
        detail=new String[getColumnCount()];
        detail[0]=ViewStr.Column_WriteProtection;
        detail[1]=xtp.getWriteProtected()?ViewStr.Value_Enabled:ViewStr.Value_Disabled;
        content.addElement(detail);
      }

      // Mirror rows are shown only for virtual disks that have a mirror.
      if (xvd.hasMirror() && xvd.isVirtualDisk())
      {


            detail=new String[getColumnCount()];
            detail[0]=ViewStr.VirtualDev_Column_MirrorType;

            boolean suspend = true;
            // With no cache property, the mirror is treated as suspended.
            if(xcrp != null)
              suspend = xcrp.getSuspended();

            boolean hasData = false;
            // The cache holds data when not every block is free, e.g. 100 total and 80 free blocks
            // gives true. A missing or failed status leaves the value false.
            if(crStatus != null && crStatus.msgCode == 0)
                hasData = crStatus.totalBlocks != crStatus.freeBlocks;

            // Async is shown when the cache is on and caching is either not suspended or suspended
            // but still holding data. For example, cache on, suspended, 100 total and 100 free
            // blocks shows sync.
            if (xvd.isCacheEnabled() &&
                (((!suspend) || (suspend && hasData)))
               )
                detail[1]=ViewStr.VirtualDev_Value_AsyncMirrorType;
            else
                detail[1]=ViewStr.VirtualDev_Value_SyncMirrorType;
            content.addElement(detail);


            // Bridges that report mirror throughput use the polled GetVDevInfo reply. Other
            // bridges use the sync state and sector counts stored on xvd.
            if (guisb.xsb.supportMirrorThroughput())
            {
                  GetVDevInfo vdevInfo = null;
                  if ((vdevInfores != null) && (vdevInfores.vdev != null))
                  {
                  	// Finds the reply entry for this device. If no entry matches, vdevInfo stays
                  	// null and the cached-value branch below runs.
                  	for(int i = 0 ; i < vdevInfores.vdev.length ; i++)
                  	{
                  	    	if (vdevInfores.vdev[i].vid == xvd.getID())
                  		{
                  			vdevInfo = vdevInfores.vdev[i];
                  			break;
                  		}
                  	}
                  }
                 
                  if(vdevInfo != null)
                  {
                    // The fresh state is stored on xvd so the fallback branch can still show it if
                    // a later poll fails.
                    xvd.setMirrorSyncStatus(vdevInfo.mirrorState);
                    boolean needMirrThroughput = false;
                    detail2 = new Vector();
                    detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
                    if(vdevInfo.mirrorState == 2/*SYNC_IN_PROGRESS*/)
                    {
                        // Progress is resynced sectors over total sectors, e.g. 500 of 2000 gives
                        // 100*500/2000 = 25. The 100L keeps the product in long arithmetic.
                        long percentage=100L*(vdevInfo.resync_sector)/xvd.getSectors();
                        progressBar.setValue((int)percentage);
                        detail2.addElement(progressBar);
                        needMirrThroughput = true;
                    }
                    else
                    {
                         detail2.addElement(xvd.getMirrorSyncStatusStr());
                    }
                    content.addElement(detail2);

                    // Throughput rows appear only while a sync is in progress. Both rates are
                    // divided by 1024 with integer division, so 5000 shows as 4.
                    if(needMirrThroughput)
                    {
                        detail=new String[getColumnCount()];
                        detail[0]=ViewStr.VirtualDev_Column_MirrorSyncRecentThroughput;
                        int recentThroughput = vdevInfo.mirror_recent_throughput;
                        detail[1]=recentThroughput/1024+"";
                        content.addElement(detail);

                        detail=new String[getColumnCount()];
                        detail[0]=ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
                        int totalThroughput = vdevInfo.mirror_total_throughput;
                        // Total throughput is kept on xvd, so it can still be shown after the sync
                        // ends or when the reply is missing.
                        xvd.setMirrorSyncThroughput(totalThroughput);
                        detail[1]=totalThroughput/1024+"";
                        content.addElement(detail);

                        detail=new String[getColumnCount()];
                        detail[0]=ViewStr.VirtualDev_Column_MirrorSyncEstimatedTime;
                        // The estimate uses the recent rate when it is positive and otherwise the
                        // total rate. Remaining sectors are halved and divided by that rate:
                        // 2,000,000 sectors with 1,000,000 resynced and a rate of 2,500 gives
                        // 500,000/2,500 = 200 seconds. A zero rate or a zero result shows the
                        // not-available text.
                        int throughput =  (recentThroughput > 0) ? recentThroughput : totalThroughput;
                        if(throughput > 0)
                        {
                          long seconds = ((xvd.getSectors() - vdevInfo.resync_sector)/2)/throughput;
                          detail[1]= (seconds > 0)? Util.toTimeFormatConvenient(seconds,true," ") : ViewStr.Value_NA;
                        }
                        else
                          detail[1] = ViewStr.Value_NA;
                        content.addElement(detail);
                    }
                    else
                    {
                        // When no sync is running, the last stored total throughput is shown if it
                        // is positive.
                        if(xvd.getMirrorSyncThroughput() > 0)
                        {
                              detail=new String[getColumnCount()];
                              detail[0]=ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
                              detail[1]=xvd.getMirrorSyncThroughput()/1024+"";
                              content.addElement(detail);
                        }
                    }
                    
                  }
                  else
                  { //keep using old data if we cannot retrieve data from BootBridge
                        // The reply gave nothing for this device, so the rows are rebuilt from the
                        // state and throughput last stored on xvd.
                        detail=new String[getColumnCount()];
                        detail[0]=ViewStr.VirtualDev_Column_MirrorSyncStatus;
                        detail[1]=xvd.getMirrorSyncStatusStr();
                        content.addElement(detail);

                        if(xvd.getMirrorSyncThroughput() > 0)
                        {
                          detail=new String[getColumnCount()];
                          detail[0]=ViewStr.VirtualDev_Column_MirrorSyncTotalThroughput;
                          detail[1]=xvd.getMirrorSyncThroughput()/1024+"";
                          content.addElement(detail);
                        }
                  }
            }
            else
            {

                  // Without throughput support, three cases apply. Out of sync with no synced
                  // sectors shows not synchronized, and in sync shows synchronized. Anything else
                  // shows a bar of synced over total sectors, e.g. 300 of 1200 gives 25.
                  detail2=new Vector();
                  detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
                  if((xvd.isOutOfSync())&&(xvd.getSyncedSectors()==0))
                  {
                    detail2.addElement(ViewStr.VirtualDev_Value_NotSync);
                  }
                  else if (xvd.isInSync())
                  {
                    detail2.addElement(ViewStr.VirtualDev_Value_Synchronized);
                  }
                  else
                  {
                        long percentage=100*(xvd.getSyncedSectors())/xvd.getSectors();
                        progressBar.setValue((int)percentage);
                        detail2.addElement(progressBar);
                  }
                  content.addElement(detail2);
              }
          }


          // Snapshot copy rows: a non-zero status reports failure. Otherwise a start time means
          // the copy has either finished (end time set) or is still running. With no start time,
          // nothing is shown.
          if (xvd.getSnapCopyStatus() != 0)
          {
            detail=new  String[getColumnCount()];
            detail[0] = ViewStr.Column_SnapCopyStatus;
             detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed,(""+xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID()),"\t");
             content.addElement(detail);
          }
          else if (xvd.getSnapCopyStartTime() != 0)
          {
                if (xvd.getSnapCopyEndTime() != 0)
                {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.Column_SnapCopyStatus;
                    if(xvd.getSnapCopyStatus() == 0)
                    {
                            detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopySucceeded,(""+xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID()),"\t");
                    }
                    else
                    {
                        detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyFailed,(""+xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID()),"\t");
                    }
                    content.addElement(detail);
                  }
                  else
                  {
                    detail=new String[getColumnCount()];
                    detail[0]= ViewStr.Column_SnapCopyStatus;
                    detail[1] = Util.formatMessage(ViewStr.VirtualDev_SnapCopyInProgress,(""+xvd.getSnapCopySourceID() + "\t" + xvd.getSnapCopyTargetID()),"\t");
                    content.addElement(detail);

                      detail=new  String[getColumnCount()];
                      detail[0] = ViewStr.Column_SnapCopyStartTime;
                      // The start time is stored in seconds. Multiplying by 1000L gives a long
                      // millisecond value for Date.
                      detail[1] = datef.format(new Date(xvd.getSnapCopyStartTime() * 1000L));
                      content.addElement(detail);


                      detail2=new Vector();
                      detail2.addElement(ViewStr.Column_SnapCopyKBytesCopied);

                      long MB=xvd.getSnapCopyKBytesCopied()>>10;
                      // Copied KB times 1024 is compared with getSize() as bytes: 2048 KB of an
                      // 8,388,608-byte device gives 100*2048*1024/8388608 = 25. Below one percent
                      // the integer result is 0, and a notification text replaces the bar.
                      long percentage=100*xvd.getSnapCopyKBytesCopied()*1024/xvd.getSize();

                      if (percentage != 0)
                      {
                          snapProgressBar.setValue((int)percentage);
                          detail2.addElement(snapProgressBar);
                      }
                      else
                      {
                            String snapcopyStatus=ViewStr.SnapshotNotification;
                            detail2.addElement(snapcopyStatus);
                      }
                      content.addElement(detail2);
                    }
          }

          // Time mark copy and rollback rows follow the same failed, finished and in-progress
          // pattern as snapshot copy. Rollback messages name the time mark timestamp instead of
          // source and target IDs, except the in-progress rollback message, which carries the
          // source ID and the timestamp.
          int operation = xvd.getTimeMarkOperation();
          if ((operation == COPY) || (operation == ROLLBACK))
          {
               // The time mark stamp is in seconds and is scaled to milliseconds for formatting.
               String timestampStr = new DateTimeUtil().getDateTimeString(xvd.getTimeMarkStamp() * 1000);

                if (xvd.getTmOperationStatus() != 0)
                {
                      detail=new String[getColumnCount()];
                      if(operation == COPY)
                      {
                          detail[0] =  ViewStr.Column_TimeMarkCopyStatus;
                          detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,(""+xvd.getTmOperationSourceID() + "\t" + xvd.getTmOperationTargetID()),"\t");
                      }
                      else
                      {
                          detail[0] =  ViewStr.Column_TimeMarkRollbackStatus;
                          detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed,(timestampStr),"\t");
                      }
                      content.addElement(detail);
                }
                else if (xvd.getTmOperationStartTime() != 0)
                {
                      if (xvd.getTmOperationEndTime() != 0)
                      {
                          detail = new String[getColumnCount()];
                          if(operation == COPY)
                          {
                              detail[0] = ViewStr.Column_TimeMarkCopyStatus;
                              if(xvd.getTmOperationStatus() == 0)
                              {
                                  detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopySucceeded,(""+xvd.getTmOperationSourceID() + "(" + timestampStr + ")" + "\t" + xvd.getTmOperationTargetID()),"\t");
                              }
                              else
                              {
                                  detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyFailed,(""+xvd.getTmOperationSourceID() + "(" + timestampStr + ")" + "\t" + xvd.getTmOperationTargetID()),"\t");
                              }
                          }
                          else
                          {
                              detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
                              if(xvd.getTmOperationStatus() == 0)
                              {
                                  detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackSucceeded,(timestampStr),"\t");
                              }
                              else
                              {
                                  detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackFailed,(timestampStr),"\t");
                              }
                          }
                          content.addElement(detail);
                      }
                      else
                      {
                            detail=new String[getColumnCount()];
                            if(operation == COPY)
                            {
                                detail[0] = ViewStr.Column_TimeMarkCopyStatus;
                                detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkCopyInProgress,(""+xvd.getTmOperationSourceID() + "(" + timestampStr + ")" + "\t" + xvd.getTmOperationTargetID()),"\t");
                            }
                            else
                            {
                              detail[0] = ViewStr.Column_TimeMarkRollbackStatus;
                              detail[1] = Util.formatMessage(ViewStr.VirtualDev_TimeMarkRollbackInProgress,(""+xvd.getTmOperationSourceID() + "\t" + timestampStr + ""),"\t");
                            }
                            content.addElement(detail);

                            detail=new String[getColumnCount()];
                            if(operation == COPY)
                            {
                                detail[0] = ViewStr.Column_TimeMarkCopyStartTime;
                                detail[1] =datef.format(new Date(xvd.getTmOperationStartTime() * 1000L));

                            }
                            else
                            {
                                detail[0] = ViewStr.Column_TimeMarkRollbackStartTime;
                                detail[1] =datef.format(new Date(xvd.getTmOperationStartTime() * 1000L));

                            }
                            content.addElement(detail);

                            detail2 = new Vector();
                            if(operation == COPY)
                            {
                                detail2.addElement(ViewStr.Column_TimeMarkCopyKBytesCopied);
                            }
                            else
                            {
                                detail2.addElement(ViewStr.Column_TimeMarkRollbackKBytesCopied);
                            }
                            long MB=xvd.getTmOperationKBytesCopied()>>10;
                            // This uses the same percentage formula as snapshot copy, but the bar
                            // is shown even when the result is 0.
                            long percentage=100*xvd.getTmOperationKBytesCopied()*1024/xvd.getSize();
                            timemarkProgressBar.setValue((int)percentage);
                            detail2.addElement(timemarkProgressBar);
                            content.addElement(detail2);
                        }
                  }
          }
     }

    public String getColumnName(int col)
    {
      return columnName[col];
    }

    public int getColumnCount()
    {
      return columnName.length;
    }

    public int getRowCount()
    {
      return content==null?0:content.size();
    }

    /**
     * A row is either a String[] or a Vector. A JProgressBar value is returned as a component, and
     * every other value is cast to String.
     */
    public synchronized Object getValueAt(int row, int col)
    {
      Object value=null;
      Object rowval = content.elementAt(row);
      if (rowval instanceof Vector)
          value=((Vector)rowval).elementAt(col);
      else
          value=((String[])rowval)[col];

      if (value instanceof JProgressBar)
      {
        return (JProgressBar)value;
      }
      return (String)value;
    }

    public boolean isCellEditable(int row,int col)
    {
      return false;
    }

  }

   public void cleanup()
   {
     Debug.out(2L,"VDevP ","Clean up GeneralInfo thread");
     // Interrupting wakes the thread from sleep or wait, or trips its interrupted check, which
     // ends its loop. Clearing the field lets the next load() start a new thread.
     if (m_thread!= null)
     {
      m_thread.interrupt();
      m_thread = null;
     }
  }


  public void tabSwitchOut()
  {
    // This only raises the flag. The thread sees it at the start of its next pass and then waits
    // on the model's monitor.
    threadSuspend=true;
  }

  public void tabSwitchIn()
  {
      // The flag is cleared before notifyAll, so the woken thread goes straight on to refresh.
      // notifyAll has to run inside synchronized(m_giModel), or it throws
      // IllegalMonitorStateException.
      threadSuspend=false;
      if (m_giModel != null)
      {

      synchronized(m_giModel)
      {
        m_giModel.notifyAll();
      }
      }
  }


  private void createThread()
  {
    // Only one thread runs per panel; repeated load() calls return here.
    if (m_thread!= null)
      return;


    m_thread = new Thread(new Runnable()
    {
        public void run()
        {
          try
          {
            // The initial delay and the loop period come from Global as seconds.
            Thread.sleep(Global.threadInitSleepTM * 1000);
            while (true)
            {
              // The flag is checked under the same monitor that tabSwitchIn notifies. wait
              // releases that monitor, so refreshPanel and getValueAt can still run while the
              // thread is paused.
              synchronized (m_giModel)
              {
                if (threadSuspend)
                  m_giModel.wait();
              }

              //refresh tape, library and drive devices, or mirror info of virtual disks
              if (xvd.isTape())
              {
                  // Only one kind of poll runs per pass, chosen by device type in this order:
                  // virtual tape, physical library, physical drive, then a mirrored virtual disk
                  // on a bridge with throughput support.
                  setVTapeInfo(xvd.getID());
              }
              else if(xvd.isPhysicalTapeLibrary())
              {
              	  setPLibInfo(xvd.getID());
              }
              else if(xvd.isTLEPhysicalTapeDrive())
              {
                   setPDriveInfo(xvd.getID());
              }
              else if(guisb.xsb.supportMirrorThroughput() && xvd.hasMirror() && xvd.isVirtualDisk()) 
              {
                   getMirrorInfo(xvd.getID());
              }
              else
              {
              		// Devices that need no mirror polling drop any earlier reply, so a reply kept
              		// from previous polling is not reused.
              		vdevInfores = null;
              }
              

              // The table is refreshed after each poll, using the data the calls above just
              // stored.
              loadAndAdjustRowCount(m_giTable,m_giModel,1,0);

              // This catches an interrupt that arrived while an RPC call was running, since only
              // sleep and wait throw InterruptedException on their own.
              if (Thread.interrupted())
                throw new InterruptedException();
              Thread.sleep(Global.threadLoopSleepTM * 1000);
            }
          }
          catch(InterruptedException ex)
          {
          }
        }
    } );
    m_thread.start();
  }

  }//end:GeneralInformationTabPanel



}
