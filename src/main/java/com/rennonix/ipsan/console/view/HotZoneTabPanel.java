/*
 * Shows the hot-zone settings and live status of one storage device as a two-column name/value
 * table. load works out the device and its bridge from the selected tree node, fills the table and
 * starts one background poller. Every three seconds the poller fetches hot-zone status from the
 * bridge and reloads the table while holding the model's monitor. tabSwitchOut makes the poller
 * wait on that monitor, and tabSwitchIn wakes it. cleanup interrupts the poller and drops the
 * cached status.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetHotZoneStatusRes;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class HotZoneTabPanel extends TabDataViewPanel {

  FSJTable m_hzTable = null;
  HotZoneModel m_hzModel = null;
  /**
   * Bridge that owns the device, resolved by load and read by the poller when it fetches status.
   */
  GuiSANBridge guisb = null;
  SANHost sanHost = null;
  
  /**
   * Device whose hot zone is shown; load always leaves the top-level device here, even for a
   * snapshot group member.
   */
  XVirtualDev xvd = null;
  XHotZonePolicy xhzp = null;
  /**
   * Latest polled status, or null before the first poll and after cleanup; reload then shows the
   * retrieve placeholder.
   */
  GetHotZoneStatusRes ghzs = null;
  
  /**
   * Single poller per panel; createThread reuses it, and cleanup clears it so the next load can
   * start a fresh one.
   */
  Thread m_thread = null;
  /**
   * Set when the tab is hidden; the poller checks it at the top of each cycle and then waits on
   * the model until tabSwitchIn notifies.
   */
  boolean threadSuspend = false;
  
  GridBagLayout gbl = new GridBagLayout();

  @Override
  public void create() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    m_hzTable = new FSJTable();
    // The model must exist before load runs, because load and the poller both synchronize on it.
    m_hzModel = new HotZoneModel();
    m_hzTable.setPreferredScrollableViewportSize(new Dimension(100, 100));

    Insets ins = new Insets(5, 0, 5, 0);
    int row = 0;
    
    add(new FSJScrollPane(m_hzTable));
    
    FSContentCellRenderer cellRenderer = null;
    FSHeaderCellRenderer headerRenderer = null;
    TableColumnModel tcm = null;
    m_hzTable.setModel(m_hzModel);
    cellRenderer =  new FSContentCellRenderer();
    headerRenderer =  new FSHeaderCellRenderer();
    tcm = m_hzTable.getColumnModel();
    
    // One content renderer and one header renderer are shared by every column.
    for(int i = 0; i < m_hzModel.getColumnCount(); i++) {
      tcm.getColumn(i).setCellRenderer(cellRenderer);
      tcm.getColumn(i).setHeaderRenderer(headerRenderer);
    }
  }

  @Override
  public void load(DefaultMutableTreeNode treeNode) {
    super.load(treeNode);
    
    // check for the object being handled - san, nas or snapshot group member
    if (treeNode instanceof GuiVirtualDev) { // san
      GuiVirtualDev guivd = (GuiVirtualDev) treeNode;
      guisb = GuiUtil.getGuiSANBridge(guivd);
      xvd = guivd.xvd;
    } else if (treeNode instanceof GuiNASDevice) { // nas
      GuiNASDevice guind = (GuiNASDevice) treeNode;
      guisb = GuiUtil.getGuiSANBridge(guind);
      xvd = guind.xvd;
    } else if (treeNode instanceof GuiSnapshotGroupMember) {
      // snapshot
      GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;
      // A snapshot member's device is mapped back through its user object to the owning SAN, NAS
      // or replica node, so the bridge and device come from that node.
      xvd = guissgm.getXVirtualDev();
      // check for device type for the snapshot member
      if (xvd.isSAN()) { // san
        GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
        guisb = GuiUtil.getGuiSANBridge(guivd);
        xvd = guivd.xvd;
      } else if (xvd.isNAS()) { // nas
        GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
        guisb = GuiUtil.getGuiSANBridge(guind);
        xvd = guind.xvd;
      } else if (xvd.isReplica()) { // replica
        GuiReplicaDisk guird = (GuiReplicaDisk) xvd.getUserObject();
        guisb = GuiUtil.getGuiSANBridge(guird);
        xvd = guird.xvd;
      } else {
        // Other device kinds are not shown, so the fields from an earlier load stay as they were
        // and no poller is started.
        return;
      }
    } else {
      return;
    }
    
    sanHost = guisb.getHost();
    xhzp = xvd.getHotZonePolicy();
    
    // The model lock keeps this first fill from running at the same time as a poller refresh.
    synchronized (m_hzModel) {
      loadAndAdjustRowCount(m_hzTable, m_hzModel, 1, 0);
    }
    
    // Does nothing if a poller is already running, so repeated loads share one thread.
    createThread();
  }
  
  @Override
  public void cleanup() {
    super.cleanup();
    
    Debug.out(2L, "HZTP  ", "Clean up hotzone resource thread");
    if (m_thread != null) {
      // Interrupting ends the poller at its next sleep, wait or interrupt check.
      m_thread.interrupt();
      m_thread = null;
    }
    
    ghzs = null;
  }

  private void createThread() {
    // An existing thread is kept, so at most one poller is created between cleanups.
    if (m_thread != null)
      return;
    
    Debug.out(2L, "HZTP  ", "Create new hotzone resource thread");
    m_thread = new Thread(new Runnable() {
      public void run() {
        try {
          // wait for a while before the first poll
          Thread.sleep(Global.threadInitSleepTM * 1000);
          while (true) {

              synchronized(m_hzModel)
              {
                  // wait releases the model monitor while suspended, so the table can still be
                  // reloaded; notifyAll in tabSwitchIn resumes the loop.
                  if (threadSuspend)
                      m_hzModel.wait();
              }
              
              // Get hot zone resource of the device
              XVirtualDev xvd_hz = xvd.getHotZoneResource();
              
              // Status is fetched only when the hot zone is accessible and its resource device is
              // online and complete; otherwise the table keeps its last values.
              if(xvd.isHotZoneAccessible() && xvd_hz != null && xvd_hz.isOnline() && xvd_hz.isComplete())
              {
                  GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvd.getUserObject());
                  ghzs = GuiUtil.getHotZoneStatus(guisb, xvd);
                  
                  synchronized(m_hzModel)
                  {
                      loadAndAdjustRowCount(m_hzTable, m_hzModel, 1, 0);
                  }
                  
              }
              Thread.currentThread();
              // interrupted() clears the flag and leaves the loop by throwing, and the catch below
              // ends the thread quietly.
              if (Thread.interrupted())
                  throw new InterruptedException();
              

            // Sleep for 3 seconds
            Thread.sleep(3000);
          }
        } catch (InterruptedException e) {
        }
      }
    });
    m_thread.start();
  }

  /**
   * Rows are String[] pairs, except the hit-ratio and mirror rows, which are Vectors whose value
   * may be a progress bar.
   */
  class HotZoneModel extends FSAbstractTableModel {
    String[] columnName = { ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value };
    Vector content = new Vector();
    String[] detail = null;
    /**
     * The two bars are reused on every reload; only their values change.
     */
    JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
    JProgressBar mirrorProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);

    public HotZoneModel() {
      progressBar.setFont(new Font("Dialog", Font.BOLD, 11));
      progressBar.setOpaque(false);
      progressBar.setStringPainted(true);
      progressBar.setBorder(BorderFactory.createEmptyBorder());
      progressBar.setForeground(new Color(0x1B, 0x22, 0xEC));
      
      mirrorProgressBar.setFont(new Font("Dialog", Font.BOLD, 11));
      mirrorProgressBar.setOpaque(false);
      mirrorProgressBar.setStringPainted(true);
      mirrorProgressBar.setBorder(BorderFactory.createEmptyBorder());
      mirrorProgressBar.setForeground(new Color(0x1B, 0x22, 0xEC));
    }

    @Override
    public synchronized void reload()
    {
        XVirtualDev xhz = xvd.getHotZoneResource();
        
        // With no policy or no hot-zone resource, the previous content is kept unchanged.
        if(xhzp == null || xhz == null)
            return;
        
        // A fresh Vector is built and then swapped in, and getValueAt is synchronized on the same
        // model, so readers never see a half-built list.
        content = new Vector();
        detail = new String[getColumnCount()];
        
        detail[0] = ViewStr.HotZone_Column_HotZoneDeviceID;
        detail[1] = "" + xvd.getHotZonePolicy().getVid();
        content.addElement(detail);
        
        long size = xhz.getSize();
        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_TotalSize;
        detail[1] = Util.toMB(size) + " " + XmlConfigStr.MB_text;
        content.addElement(detail);
        
        detail = new String[getColumnCount()];
        detail[0] = ViewStr.Table_Column_Status;
        // Status reflects both the suspended flag and accessibility; Suspended reflects only the
        // policy's suspended flag.
        detail[1] = !xhzp.getSuspended() && xvd.isHotZoneAccessible() ? ViewStr.Value_Accessible
                : ViewStr.Value_NotAccessible;
        content.addElement(detail);
        
        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_Suspended;
        detail[1] = !xhzp.getSuspended() ? ViewStr.SANBridge_Value_No_text
                : ViewStr.SANBridge_Value_Yes_text;
        content.addElement(detail);

        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_ReadWeight;
        detail[1] = XmlUtil.getReadWeightStr(xhzp.getReadWeight());
        content.addElement(detail);

        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_IOWeight;
        detail[1] = XmlUtil.getIOWeightStr(xhzp.getIOWeight());
        content.addElement(detail);

        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_Interval;
        detail[1] = xhzp.getMonitorInterval() + " " + xhzp.getIntervalUnit();
        content.addElement(detail);

        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_ZoneSize;
        detail[1] = xhzp.getZoneSize() + xhzp.getZoneSizeUnit();
        content.addElement(detail);
        
        detail = new String[getColumnCount()];
        detail[0] = ViewStr.HotZone_Column_TotalZones;
        // The zone size in KB is widened and turned into bytes; for example, size 10,000,000 with
        // 1024 KB zones gives 10,000,000 / 1,048,576 = 9, and the partial last zone is dropped.
        long zoneSize = Util.int2long(xhzp.getZoneSizeKB()) * 1024;
        detail[1] = (size / zoneSize) + "";
        content.addElement(detail);

        // Used zones and hit ratio are added only while the hot zone is accessible, and they stay
        // in this order after the policy rows.
        if(xvd.isHotZoneAccessible()) //Order do not change.
        {
            detail = new String[getColumnCount()];
            detail[0] = ViewStr.HotZone_Column_UsedZones;
            if (ghzs != null)
                detail[1] = ghzs.usedZones + "";
            else
                detail[1] = ViewStr.VirtualDev_Value_Retrieve;
            content.addElement(detail);
            
                        
            // hit ratio as a percentage of all I/O
            Vector detail2 = new Vector();
            detail2.addElement(ViewStr.HotZone_Column_HitRatio);
            if (ghzs != null) {
              long ioCount = Int64toLong(ghzs.ioCount);
              // Integer percentage; for example, 30 hits out of 120 I/Os gives 100*30/120 = 25,
              // and zero I/Os gives -1, which shows the no-access text instead of a bar.
              long hitRatio = (ioCount == 0)? -1 : 100* Int64toLong(ghzs.ioHits) / ioCount;
              if (hitRatio == -1)
                detail2.addElement(ViewStr.HotZone_No_Any_Access);
              else {
                progressBar.setValue((int) hitRatio);
                detail2.addElement(progressBar);
              }
            } else {
              detail2.addElement(ViewStr.VirtualDev_Value_Retrieve);
            }
            
            content.addElement(detail2);
        }
                
        // Mirror sync is shown only for a mirrored virtual-disk resource.
        if(xhz.hasMirror() && xhz.isVirtualDisk()) 
        {            
            Vector detail2 = new Vector();
            detail2.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
            
            // Out of sync with no sectors copied yet shows as not synced, not as a 0% bar.
            if (xhz.isOutOfSync() && xhz.getSyncedSectors() == 0)
            {
                detail2.addElement(ViewStr.VirtualDev_Value_NotSync);
            }
            else if (xhz.isInSync())
            {
                detail2.addElement(ViewStr.VirtualDev_Value_Synchronized);
            }
            else
            {                
                // Copied share of all sectors; for example, 250 of 1000 sectors gives 25.
                long percentage = 100L * xhz.getSyncedSectors() / xhz.getSectors();
                mirrorProgressBar.setValue((int) percentage);
                detail2.addElement(mirrorProgressBar);
            }
            
            content.addElement(detail2);
        }
    }

    @Override
    public String getColumnName(int col) {
      return columnName[col];
    }

    public int getColumnCount() {
      return columnName.length;
    }

    public int getRowCount() {
      return (content == null ? 0 : content.size());
    }

    public synchronized Object getValueAt(int row, int col) {
      Object value = null;
      // The row count a caller read earlier may be larger than the content after a reload, so a
      // missing row yields null.
      if(row >= content.size()) 
            return null; // the row may be gone after the content was reloaded
      Object rowval = content.elementAt(row);
      if (rowval instanceof Vector)
        value = ((Vector) rowval).elementAt(col);
      else
        value = ((String[]) rowval)[col];  
      // Progress bars are returned so the renderer can draw them; all other values are Strings.
      if (value instanceof JProgressBar)
        return (JProgressBar) value;
      else
        return (String) value;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
      return false;
    }
  }

  private String reformat(int number, int count) {
    String s = String.valueOf(number);
    String value = new String();
    for (int i = s.length(); i < count; i++) {
      value += "0";
    }

    return value + s;
  }

  private String getTimeString(long time) {
    String s;
    Date date = new Date((long) 1000 * time);
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    s = reformat((c.get(Calendar.MONTH) + 1), 2) + "/" + reformat(c.get(Calendar.DAY_OF_MONTH), 2) + "/" + c.get(Calendar.YEAR) + " "
        + reformat(c.get(Calendar.HOUR_OF_DAY), 2) + ":" + reformat(c.get(Calendar.MINUTE), 2) + ":" + reformat(c.get(Calendar.SECOND), 2);

    return s;

  }

  /**
   * Joins two 32-bit halves into one unsigned 64-bit value; each half is masked so a negative int
   * does not sign-extend. For example, hi=1 and lo=-1 gives 4,294,967,296 + 4,294,967,295 =
   * 8,589,934,591.
   */
  public static long Int64toLong(Int64 qWord) {
    long res, tmp;
    tmp = qWord.hi;
    tmp &= 0xFFFFFFFFL;
    res = tmp;
    res <<= 32;
    tmp = qWord.lo;
    tmp &= 0xFFFFFFFFL;
    res += tmp;
    return res;
  }

  @Override
  public void tabSwitchIn() {
    // The flag is cleared before notifyAll, so a woken poller goes on polling instead of waiting
    // again.
    threadSuspend = false;
    
    if(m_hzModel != null)
    {
        synchronized(m_hzModel)
        {
            m_hzModel.notifyAll();
        }
    }
  }

  @Override
  public void tabSwitchOut() {
    // Only sets the flag; the poller finishes its current cycle and waits at its next check.
    threadSuspend = true;
  }
}
