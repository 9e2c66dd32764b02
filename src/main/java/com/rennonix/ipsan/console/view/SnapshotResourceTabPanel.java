/*
 * Shows a two-column name and value table about the snapshot resource of the device chosen in the
 * console tree, and keeps the table current with a background poller. load resolves the selected
 * node to a device, its SAN bridge, its host and its snapshot policy. It then fills the table once
 * and starts the poller. The nested model rebuilds its rows from those shared fields on every
 * reload. The poller reloads every three seconds while the resource is accessible and online,
 * waits on the model's monitor while the tab is switched out, and ends when cleanup interrupts it.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SnapshotResourceTabPanel extends TabDataViewPanel {

    /**
     * State shared by load, the model and the poller thread: load sets it, and the model reads it
     * on every rebuild.
     */
    FSJTable m_tmTable = null;
    SnapshotResourceModel m_srModel = null;
    GuiSANBridge guisb = null;
    SANHost sanHost = null;
    XVirtualDev xvd = null;
    XSnapshotPolicy xssp = null;
    /**
     * Latest time mark info; reload replaces it on each rebuild, and a null value makes the usage
     * rows read Unavailable.
     */
    GetTimeMarkInfoRes gtmi = null;

    public void create() {
        this.setLayout(new BorderLayout());
        m_tmTable = new FSJTable();
        m_srModel = new SnapshotResourceModel();
        this.add(new FSJScrollPane(m_tmTable),BorderLayout.CENTER);
        m_tmTable.setPreferredScrollableViewportSize(new Dimension(100,100));
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;

        m_tmTable.setModel(m_srModel);
        //attach the renderer
        cellRenderer = new FSContentCellRenderer();
        headerRenderer = new FSHeaderCellRenderer();
        tcm = m_tmTable.getColumnModel();

        // One content renderer and one header renderer are shared by every column; the model has
        // two columns, so the loop sets both.
        for (int i=0; i<m_srModel.getColumnCount(); i++) {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }
    }

    public void load(DefaultMutableTreeNode treeNode) {
        super.load(treeNode);
        if(treeNode instanceof GuiVirtualDev) {
            GuiVirtualDev guivd = (GuiVirtualDev) treeNode;
            guisb = GuiUtil.getGuiSANBridge(guivd);
            xvd = guivd.xvd;
            gtmi = xvd.getTimeMarkInfoRes();
        } 
        else if(treeNode instanceof GuiNASDevice) {
            GuiNASDevice guind = (GuiNASDevice) treeNode;
            guisb = GuiUtil.getGuiSANBridge(guind);
            xvd = guind.xvd;
            gtmi = xvd.getTimeMarkInfoRes();
            
        }
        else if(treeNode instanceof GuiReplicaDisk) {
            GuiReplicaDisk guird = (GuiReplicaDisk) treeNode;
            guisb = GuiUtil.getGuiSANBridge(guird);
            xvd = guird.xvd;
            gtmi = xvd.getTimeMarkInfoRes();
        } 
        else if(treeNode instanceof GuiSnapshotGroupMember) {
            // A group member's own device is used only to reach the real device node through its
            // user object; gtmi is read from the member's device before xvd is switched to that
            // node's device.
            GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;
            xvd = guissgm.getXVirtualDev();
            if(xvd.isSAN()) {
                GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
                guisb = GuiUtil.getGuiSANBridge(guivd);
                gtmi = xvd.getTimeMarkInfoRes();
                xvd = guivd.xvd;
            }
            else if(xvd.isNAS()) {
                GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
                guisb = GuiUtil.getGuiSANBridge(guind);
                gtmi = xvd.getTimeMarkInfoRes();
                xvd = guind.xvd;
            }
            else if(xvd.isReplica()) {
                GuiReplicaDisk guird = (GuiReplicaDisk) xvd.getUserObject();
                guisb = GuiUtil.getGuiSANBridge(guird);
                gtmi = xvd.getTimeMarkInfoRes();
                xvd = guird.xvd;
            }
            else {
                // Unknown device kinds leave before the host and policy are set, so no fill
                // happens and no poller starts.
                return;
            }
        }
        else {
            // Other node types return here the same way, keeping whatever fields an earlier load
            // set.
            return;
        }
        // Reached only after a branch has set both guisb and xvd, which the host and policy
        // lookups depend on.
        sanHost = guisb.getHost();
        xssp = xvd.getSnapshotPolicy();
        // Fills the table once right away; createThread then starts the poller unless one is
        // already running.
        loadAndAdjustRowCount(m_tmTable, m_srModel, 1, 0);
        createThread();
    }

    public void cleanup() {
        Debug.out(2L, "SSRT", "Clean up snapshot resource thread");
        // The poller ends itself on interrupt; m_thread is cleared here so a later load can start a new one.
        if(m_thread != null) {
            m_thread.interrupt();
            m_thread = null;
        }
    }

    /**
     * Non-null while a poller runs; createThread checks it so that a second poller is not started.
     */
    Thread     m_thread = null;
    /**
     * Set by tabSwitchOut and cleared by tabSwitchIn; the poller checks it under the model's
     * monitor at the start of each pass.
     */
    boolean threadSuspend  = false;

    private void createThread() {
        if(m_thread != null) {
            return;
        }
        Debug.out(2L, "SSRT", "Create new snapshot resource thread");
        m_thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The snapshot resource is read again on every pass, so it follows the
                    // current device.
                    while (true) {
                        // wait releases the model's monitor, and tabSwitchIn calls notifyAll on
                        // the same object; an interrupt during the wait throws
                        // InterruptedException, so a parked poller still ends on cleanup.
                        synchronized(m_srModel) {
                            if(threadSuspend) {
                                m_srModel.wait();
                            }
                        }
                        XVirtualDev xsvd = xvd.getSnapshotResource();
                        // When the resource is missing, offline or not accessible, the pass skips
                        // the reload and the rows keep their last values.
                        if(xvd.isSnapshotAccessible() && xsvd != null && xsvd.isOnline()) {
                            loadAndAdjustRowCount(m_tmTable, m_srModel, 1, 0);
                        }
                        // Thread.interrupted clears the flag while it checks it, so the exception
                        // is thrown here to leave the loop; an interrupt during sleep throws by
                        // itself.
                        if(Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        Thread.sleep(3000L);
                    }
                } catch(InterruptedException e) {
                    // Clears the field only if it still refers to this thread, so a newer poller
                    // started by a later load is not forgotten.
                    if(m_thread == Thread.currentThread()) {
                        m_thread = null;
                    }
                }
            }
        });
        m_thread.start();
    }
    
    /**
     * Each row in content is either a String[] holding a name and a value, or a Vector whose
     * second element may be a JProgressBar.
     */
    class SnapshotResourceModel extends FSAbstractTableModel {
        String[] columnName =  {ViewStr.VirtualDev_Column_Name,
                                ViewStr.VirtualDev_Column_Value};

        Vector content = new Vector();
        String[] detail = null;
        /**
         * Both bars are reused on every rebuild; the arguments give horizontal orientation with a
         * range of 0 to 100, so values are percentages.
         */
        JProgressBar progressBar = new JProgressBar(0, 0, 100);
        JProgressBar mirrorProgressBar = new JProgressBar(0, 0, 100);

        public SnapshotResourceModel() {
            super();
            progressBar.setFont(new Font("Dialog", Font.BOLD, 11));
            progressBar.setOpaque(false);
            progressBar.setStringPainted(true);
            progressBar.setBorder(BorderFactory.createEmptyBorder());
            mirrorProgressBar.setFont(new Font("Dialog", Font.BOLD, 11));
            mirrorProgressBar.setOpaque(false);
            mirrorProgressBar.setStringPainted(true);
            mirrorProgressBar.setBorder(BorderFactory.createEmptyBorder());
            mirrorProgressBar.setForeground(new Color(27,34,236));
        }


        public void reload() {

            // nothing to show without a device and its snapshot policy
            if (xvd == null || xssp == null) {
                return;
            }
            xvd.getUserObject();

            XVirtualDev xsvd = xvd.getSnapshotResource();
            // With no snapshot resource, the method returns before refreshPanel, so the previous
            // rows stay.
            if (xsvd == null) {
                return;
            }

            // Time mark info is fetched by device ID and stored on the device only for an
            // accessible, online resource; otherwise gtmi is cleared.
            if (xvd.isSnapshotAccessible() && xsvd != null && xsvd.isOnline()) {
                gtmi = GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());
                xvd.setTimeMarkInfoRes(gtmi);
            } else {
                gtmi = null;
            }

            // Marks the current change count as seen.
            if(xvd.getChangeCount() != xvd.getPrevChangeCount()) {
                xvd.setPrevChangeCount(xvd.getChangeCount());
            }
            refreshPanel();        
        }

        /**
         * Synchronized on the model, the same monitor as getValueAt, so a read never sees a
         * half-built row set; content is replaced by a new Vector rather than cleared.
         */
        private synchronized void refreshPanel() {

            content = new Vector();

            detail = new String[getColumnCount()];
            detail[0] = ViewStr.SnapshotResource_Column_SnapshotDeviceID;
            detail[1] = "" + xvd.getSnapshotPolicy().getVid();
            content.addElement(detail);

            XNode xnode = xvd;
            // Climbs the parent chain to the logical resources node, where the snapshot resource
            // named by the policy's vid gives the size.
            while(!(xnode instanceof XLogicalResources)) {
                xnode = xnode.getParent();
            }
            XLogicalResources xlr = (XLogicalResources) xnode;
            long size = xlr.getSnapshotResources().getVirtualDev(xssp.getVid()).getSize();

            detail = new String[getColumnCount()];
            detail[0] = ViewStr.TimeMark_Column_TotalSize;
            detail[1] = Util.toMB(size) + " "  + ViewStr.TimeMark_Value_MB;
            content.addElement(detail);

            detail = new String[getColumnCount()];
            detail[0] = ViewStr.Table_Column_Status;
            detail[1] = (xvd.isSnapshotAccessible() && xvd.getSnapshotResource().isOnline())?
                         ViewStr.Value_Accessible : ViewStr.Value_NotAccessible;
            content.addElement(detail);

            detail = new String[getColumnCount()];
            detail[0] = ViewStr.TimeMark_Column_Threshold;
            // Threshold is a percentage of size; threshold 80 and size 1,000,000 pass 80 *
            // 1,000,000 / 100 = 800,000 to toMB for the part in parentheses.
            detail[1] = xssp.getThreshold() + ViewStr.TimeMark_Value_PercentageSign +
                        "  (" + Util.toMB((xssp.getThreshold() * size) / 100) + " " +
                        ViewStr.TimeMark_Value_MB + ")";
            content.addElement(detail);

            // Automatic expansion is on when either increment is positive; the extra note about
            // deleting time marks appears only when writes are not stopped.
            if(xssp.getIncrementPercentage()>0 || xssp.getIncrementSizeMB()>0) {
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.SnapshotResource_Column_WhenThresholdReached;
                detail[1] = ViewStr.SnapshotResource_Value_ExpandAutomatically;
                content.addElement(detail);

                if(!xssp.getStopWrite()) {
                    detail = new String[getColumnCount()];
                    detail[0] = "";
                    detail[1] = ViewStr.SnapshotResource_Value_DeleteTimemarkIfExpansionFail;
                    content.addElement(detail);
                }

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.TimeMark_Column_IncrementSpaceBy;
                // A percentage increment is shown in preference to a fixed MB increment when both
                // are positive.
                detail[1] = xssp.getIncrementPercentage() > 0 ?
                            xssp.getIncrementPercentage() + ViewStr.TimeMark_Value_PercentageSign :
                            xssp.getIncrementSizeMB() + " " +
                            ViewStr.TimeMark_Value_MB;
                content.addElement(detail);
                
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.TimeMark_Column_MaxSize;
                // A max size of 0 is shown as unlimited.
                detail[1] = xssp.getMaxSize() == 0 ? ViewStr.TimeMark_Value_Unlimited :
                            xssp.getMaxSize() + " " + ViewStr.TimeMark_Value_MB;
                content.addElement(detail);
            } else {
                if(!xssp.getStopWrite()) {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.SnapshotResource_Column_WhenThresholdReached;
                    detail[1] = ViewStr.SnapshotResource_Value_DeleteEarlierTimemark;
                    content.addElement(detail);
                }
            }
            detail = new String[getColumnCount()];
            detail[0] = ViewStr.SnapshotResource_Column_WhenResourceFull;
            detail[1] = xssp.getStopWrite() ?
                        ViewStr.SnapshotResource_Value_StopWrite :
                        ViewStr.SnapshotResource_Value_DeleteEarlierTimemark;
            content.addElement(detail);

            detail = new String[getColumnCount()];
            detail[0] = ViewStr.SnapshotResource_Column_UsedSize;
            detail[1] = gtmi == null ? ViewStr.TimeMark_Value_Unavailable:
                                       Util.getScalableSize(gtmi.usedBlocks);
            content.addElement(detail);

            detail = new String[getColumnCount()];
            detail[0] = ViewStr.SnapshotResource_Column_SizeBeforeReachingThreshold;
            // The threshold is converted to 512-byte units and compared with used blocks. For
            // example, threshold 80 and size 1,048,576,000 give 838,860,800 / 512 = 1,638,400.
            // With 1,000,000 used, 638,400 remain and are scaled. At or past the threshold, the
            // row says the threshold was reached.
            detail[1] = gtmi == null ? ViewStr.TimeMark_Value_Unavailable:
                                       ((long)(xssp.getThreshold()*size/100/512) >
                                       gtmi.usedBlocks ?
                                       Util.getScalableSize((long)(xssp.getThreshold() * size/100/512) - gtmi.usedBlocks) :
                                       ViewStr.SnapshotResource_Value_ThresholdReached);
            content.addElement(detail);

            if(gtmi == null) {
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.TimeMark_Column_UsagePercentage;
                detail[1] = ViewStr.TimeMark_Value_Unavailable;
                content.addElement(detail);
            } else {
                Vector detail = new Vector();
                detail.addElement(ViewStr.TimeMark_Column_UsagePercentage);
                XVirtualDev tmvd = guisb.xsb.getLogicalResources().getSnapshotResources().getVirtualDev(xssp.getVid());
                // Used blocks over the resource's sectors, in truncating integer division: 250 of
                // 1,000 gives 25.
                long percentage = (100L * gtmi.usedBlocks)/tmvd.getSectors();
                progressBar.setValue((int) percentage);

                // Colors are banded relative to the threshold: with threshold 80, values below 56
                // are green, 56 through 79 are blue, and 80 or more are red.
                if (percentage < xssp.getThreshold() * 0.7)
                    progressBar.setForeground(Color.green); 
                else if (percentage < xssp.getThreshold())
                    progressBar.setForeground(Color.blue);
                else 
                    progressBar.setForeground(Color.red);

                detail.addElement(progressBar);
                content.addElement(detail);
            }

            // snapshot resource mirror function
            XVirtualDev xss = xvd.getSnapshotResource();
            if(xss != null && xss.hasMirror() && xss.isVirtualDisk()) {
                Vector detail = new Vector();
                detail.addElement(ViewStr.VirtualDev_Column_MirrorSyncStatus);
                // Out of sync with no synced sectors reads as not synchronized; a partial sync
                // shows the bar, where 300 of 1,200 sectors gives 25.
                if(xss.isOutOfSync() && xss.getSyncedSectors()==0) {
                    detail.addElement(ViewStr.VirtualDev_Value_NotSync);
                } else if(xss.isInSync()) {
                    detail.addElement(ViewStr.VirtualDev_Value_Synchronized);
                } else {
                    long percentage = (100L * xss.getSyncedSectors())/xss.getSectors();
                    mirrorProgressBar.setValue((int) percentage);
                    detail.addElement(mirrorProgressBar);
                }
                content.addElement(detail);
            }   
        }

        public String getColumnName(int col) {
            return this.columnName[col];
        }

        public int getColumnCount() {
            return columnName.length;
        }

        /**
         * Follows the current content Vector, which stays empty until the first rebuild.
         */
        public int getRowCount() {
            return content==null?0:content.size();
        }

        /**
         * Vector rows are indexed by column and String[] rows by array index; the final cast only
         * checks the type and returns the same object.
         */
        public synchronized Object getValueAt(int row, int col) {
            Object value = null;
            Object rowval = content.elementAt(row);
            if (rowval instanceof Vector) {
                value = ((Vector)rowval).elementAt(col);
            } else {
                value = ((String[])rowval)[col];
            }
            return value instanceof JProgressBar ? (JProgressBar)value : (String)value;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

    /**
     * Left-pads with zeros to count digits: reformat(7, 2) gives "07", while 123 is already long
     * enough and comes back unchanged.
     */
    private String reformat(int number, int count) {
        String s = String.valueOf(number);
        String value = new String();
        for(int i=s.length(); i<count; i++) {
            value = value + "0";
        }
        return value + s;
    }

    /**
     * Takes seconds since the epoch, multiplies by 1000 for Date, and formats in the default time
     * zone as MM/DD/YYYY HH:MM:SS; Calendar.MONTH counts from 0, hence the +1.
     */
    private String getTimeString(long time) {
        Date date = new Date(time*1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        String s = reformat(c.get(Calendar.MONTH)+1, 2) + "/" +
                   reformat(c.get(Calendar.DATE), 2) + "/" +
                   c.get(Calendar.YEAR) + " " +
                   reformat(c.get(Calendar.HOUR_OF_DAY), 2) + ":" +
                   reformat(c.get(Calendar.MINUTE), 2) + ":" +
                   reformat(c.get(Calendar.SECOND), 2);
        return s;
    }

    /**
     * Clears the flag before notifying, so the woken poller finds it false on its next check;
     * notifyAll must hold the model's monitor, and the null check covers a panel whose create has
     * not run.
     */
    @Override
    public void tabSwitchIn() {
        threadSuspend  = false;
        if(m_srModel != null) {
            synchronized(m_srModel) {
                m_srModel.notifyAll();
            }
        }
    }

    /**
     * Only sets the flag: a pass already in progress finishes, and the poller parks at its next
     * check.
     */
    @Override
    public void tabSwitchOut() {
        threadSuspend  = true;
    }
}
