/*
 * Shows the backup policy of a selected device or snapshot group as two-column name/value rows.
 * load works out which device and policy the tree node refers to and stores them in xvd and xbp.
 * It then reloads the inner model, which reads those two fields to build its rows. create must run
 * first, since load uses the model it builds, and rows are rebuilt from scratch on each reload.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class BackupTabPanel extends TabDataViewPanel {
    
    FSJTable m_bkTable = null;
    BackupModel m_bkModel = null;
    
    /**
     * Device whose raw name is listed; it stays null for a snapshot group, which drops the raw
     * device row.
     */
    XVirtualDev xvd = null;
    /**
     * Policy whose settings fill the rows; when it is null, reload leaves the table empty.
     */
    XBackupPolicy xbp = null;
    
    @Override
    public void create() {
        this.setLayout(new BorderLayout());
        m_bkTable = new FSJTable();
        m_bkModel = new BackupModel();
        
        // The scroll pane fills the whole tab, as BorderLayout gives CENTER all free space.
        this.add(new FSJScrollPane(m_bkTable),BorderLayout.CENTER);
        
        // Set the preferred size of this table's viewport.
        m_bkTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
        
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;
        
        // The model is set before the column model is read, so the loop below finds one column per
        // entry in columnName.
        m_bkTable.setModel(m_bkModel);
        
        // The same renderer pair is shared by both columns.
        cellRenderer = new FSContentCellRenderer();
        headerRenderer = new FSHeaderCellRenderer();
        
        tcm = m_bkTable.getColumnModel();
        for (int i = 0; i < m_bkModel.getColumnCount(); i++) {
            
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }
    }
    @Override
    public void load(DefaultMutableTreeNode treeNode) {
        
        // A snapshot group takes its policy from the group itself. xvd is cleared in this
        // branch, since a group has no single device.
        if (treeNode instanceof GuiSnapshotGroup) {
            GuiSnapshotGroup guisg = (GuiSnapshotGroup)treeNode;
            xvd = null;
            xbp = guisg.xsg.getBackupPolicy();
        } else {
            if (treeNode instanceof GuiVirtualDev) {
                GuiVirtualDev guivd = (GuiVirtualDev)treeNode;
                xvd = guivd.xvd;
            } else if (treeNode instanceof GuiNASDevice) {
                GuiNASDevice guind = (GuiNASDevice)treeNode;
                xvd = guind.xvd;
            } else if (treeNode instanceof GuiReplicaDisk) {
                GuiReplicaDisk guird = (GuiReplicaDisk)treeNode;
                xvd = guird.xvd;
            } else if (treeNode instanceof GuiSnapshotGroupMember) {
                GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;
                // For a group member, the device's user object is the tree node of the matching
                // type, and that node's xvd replaces the member's device; if the device is none of
                // SAN, NAS or replica, the member's own device is kept.
                xvd = guissgm.getXVirtualDev();
                if (xvd.isSAN()) {
                    GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
                    xvd = guivd.xvd;
                } else if (xvd.isNAS()) {
                    GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
                    xvd = guind.xvd;
                } else if (xvd.isReplica()) {
                    GuiReplicaDisk guird = (GuiReplicaDisk) xvd.getUserObject();
                    xvd = guird.xvd;
                }
            } else {
                // Any other node type returns here without reloading or calling super.load, so the
                // rows shown before stay.
                return;
            }
            
            xbp = xvd.getBackupPolicy();
        }
        // Runs after xvd and xbp are set because reload reads only those fields.
        m_bkModel.reload();
        
        super.load(treeNode);
        
    }
    
    class BackupModel extends AbstractTableModel {
        String[] columnName = { ViewStr.Backup_Column_Name,
                ViewStr.Backup_Column_Value };
        Vector content = new Vector();
        String[] detail = null;
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        DateFormat datef = DateFormat.getDateTimeInstance();
        
        public BackupModel() {
            Font m_font = ConsoleFontTable.Dialog_Bold_11;
        }
        
        /**
         * Row order is fixed: raw device (devices only), duration, inactivity timeout,
         * close-snapshot-after, then snapshot action.
         */
        public void reload() {
            // Cleared before the null check, so a node with no policy shows an empty table rather
            // than the previous node's rows.
            content = new Vector();
            
            if (xbp == null) return;
            
            if (xvd != null) {
                // Each row gets a new array; reusing the shared detail array would overwrite the
                // row already stored in content.
                detail = new String[this.getColumnCount()];
                detail[0] = ViewStr.Backup_Column_RawDeviceName;
                detail[1] = "/dev/kisdev/" + xvd.getRawDeviceName();
                content.addElement(detail);
            }
            
            detail = new String[this.getColumnCount()];
            detail[0] = ViewStr.Backup_Column_Duration;
            // A duration of 0 shows the disabled text; otherwise the number is followed by the
            // unit text, e.g. 30 followed by the string getDurationUnitStr returns for the stored
            // unit.
            if (xbp.getDuration() == 0) {
                detail[1] = ViewStr.Backup_Disable_text;
            } else {
                detail[1] = xbp.getDuration() + " "
                        + XBackupPolicy.getDurationUnitStr(xbp.getDurationUnit());
            }
            content.addElement(detail);
            
            detail = new String[this.getColumnCount()];
            detail[0] = ViewStr.Backup_Column_InactivityTimeout;
            // Zero likewise means disabled; any other value is turned into a String and passed to
            // Util.formatMessage with the InactivityTimeout message.
            if (xbp.getInactivityTimeout() == 0) {
                detail[1] = ViewStr.Backup_Disable_text;
            } else {
                detail[1] = Util.formatMessage(ViewStr.InactivityTimeout,
                        xbp.getInactivityTimeout() + "", "\t");
            }
            content.addElement(detail);
            
            detail = new String[this.getColumnCount()];
            detail[0] = ViewStr.Backup_Column_CloseSnapshotAfter;
            // There is no disabled case here: the value is always formatted, zero included.
            detail[1] = Util.formatMessage(ViewStr.CloseSnapshotAfter,
                    xbp.getCloseSnapshotAfter() + "", "\t");
            content.addElement(detail);
            
            detail = new String[this.getColumnCount()];
            detail[0] = ViewStr.Backup_Column_SnapshotAction;
            // Action 0 maps to using an existing snapshot, and every other value maps to creating
            // one.
            if (xbp.getSnapshotAction() == 0) {
                detail[1] = ViewStr.Backup_Action_UseExistedDesc;
            } else {
                detail[1] = ViewStr.Backup_Action_CreateDesc;
            }
            content.addElement(detail);
            
        }
        
        @Override
        public String getColumnName(int col) {
            return columnName[col];
        }
        
        @Override
        public int getColumnCount() {
            return columnName.length;
        }
        
        @Override
        public int getRowCount() {
            // Returns 0 while content is null; reload always replaces it with a new Vector.
            return (content == null) ? 0 : content.size();
        }
        
        @Override
        public Object getValueAt(int row, int col) {
            Object value = null;
            // Rows may be a Vector or a String[]; reload adds only String[], so the String[]
            // branch is the one taken for rows built here.
            Object rowval = content.elementAt(row);
            
            if (rowval instanceof Vector) {
                value = ((Vector) rowval).elementAt(col);
            } else {
                value = ((String[]) rowval)[col];
            }
            
            // Anything other than a JProgressBar is cast to String, so a row holding another type
            // would throw ClassCastException.
            if (value instanceof JProgressBar) {
                return (JProgressBar) value;
            } else {
                return (String) value;
            }
        }
        
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }
}
