/*
 * Presents a modal list of snapshot-enabled virtual devices from one SAN or NAS resources node and
 * deletes the snapshot resources of the rows the user checks. getDevicesInfo builds m_DeviceList,
 * which pairs each device with its status text, and builds the table rows in the same order. The
 * checkbox editor, the status renderer and the delete handler all rely on that shared row index.
 * getDeviceStatus writes the status text, and getDeletionStatus turns it into a class that decides
 * whether a row can be checked and which color it shows. On Delete the user confirms, then a
 * TaskProcessDialog runs MultiDeleteSnapshotProcessor, which edits the configuration and saves or
 * sends it; the stored status then picks the log and error messages.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DeleteSnapshotResDialog extends FSJDialog {

    /**
     * Icons for the legend labels and the status column are drawn at this size in pixels.
     */
    static final int SMALL_ICON_WIDTH = 8;
    static final int SMALL_ICON_HEIGHT = 8;

    Frame m_parent = null;
    JButton deleteButton = new JButton(XmlNodeStr.delete_text);
    JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
    /**
     * Number of checked rows. getDevicesInfo resets and recounts it, and the select buttons and
     * the checkbox editor change it. The Delete button is enabled only while it is above zero.
     */
    int m_nSelected = 0;
    /**
     * One entry per table row, in the same order: a Vector holding the XVirtualDev at index 0 and
     * its status text at index 1.
     */
    Vector m_DeviceList = null;
    XSANResources m_xsr = null;
    XNASResources m_xnr = null;

    int DEFAULT_MARGIN = 30;

    DataTable table4Devices = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    MultiSelectionCheckBox m_chkboxSelection = null;
    int m_nSelectedCount = 0;

    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    JScrollPane spane4Devices = null;

    Vector deleteList = new Vector();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    GuiSANResources m_guisr = null;
    GuiNASResources m_guinr = null;

    /**
     * 1 for a SAN resources node, 2 for a NAS one; it picks the cast used to reach each device's
     * xvd and the resource type named in the empty-list message.
     */
    int sourceResourceType;
    GuiNode m_guiNode = null;
    JCheckBox m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllResources_text);
    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();
    JLabel lblErrorLegend = new JLabel();
    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();
    /**
     * Count of snapshot-enabled devices whose deletion class is not 0; Select All stays enabled
     * only while m_nSelected is below it.
     */
    int m_allSelectable = 0;

    TaskProcessDialog m_deleteTaskProcessDlg = null;
    /**
     * Single-entry status holder shared with MultiDeleteSnapshotProcessor, which writes the task
     * result into element 0 for the delete handler to read.
     */
    TaskInfo[] m_deleteTaskInfoList = null;
    StringBuffer m_failureDevName = new StringBuffer();
    /**
     * Stays OP_CANCELED unless a task result sets OP_SUCCEEDED or OP_FAILED. Closing, declining
     * the confirmation, a changed configuration or a failed transaction start therefore all leave
     * it as cancel.
     */
    int m_lastOperation = Global.OP_CANCELED;
    Vector m_deletedList = null;
    GuiSANBridge m_guisb = null;
    /**
     * Initialized with the field, so Global.frame must already be a ConsoleFrame when the dialog
     * is built.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

    /**
     * Builds, shows and blocks on the dialog for a SAN resources node. init runs from here, so the
     * constructor returns only after the modal dialog is hidden or if it was never shown.
     */
    public DeleteSnapshotResDialog(Frame parentFrame, GuiSANResources guisr) {
        super(parentFrame, XmlNodeStr.deleteSnapshotResTitle_text, true);
        m_parent = parentFrame;
        m_guisr = guisr;
        m_guisb = GuiUtil.getGuiSANBridge(m_guisr);
        sourceResourceType = 1;
        m_guiNode = (GuiNode) m_guisr;
        init();
    }

    /**
     * Same as the SAN constructor but reads devices from a NAS resources node.
     */
    public DeleteSnapshotResDialog(Frame parentFrame, GuiNASResources guinr) {
        super(parentFrame, XmlNodeStr.deleteSnapshotResTitle_text, true);
        m_parent = parentFrame;
        m_guinr = guinr;
        // This bridge is the one getDeviceStatus asks for write access on each device.
        m_guisb = GuiUtil.getGuiSANBridge(m_guinr);
        sourceResourceType = 2;
        m_guiNode = (GuiNode) m_guinr;
        init();
    }

    public void init() {
        //check if it really has anything for Disable
        if (!hasDeviceForDisable()) {
            JOptionPane.showMessageDialog(m_parent,
                    Util.formatMessage(XmlNodeStr.NoResourcesForSnapshot_text,
                            XmlUtil.getResourceTypeStr(sourceResourceType), "\t"),
                    XmlNodeStr.deleteSnapshotResTitle_text,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        m_chkShowAll.setSelected(false);
        deleteButton.setMnemonic(XmlNodeStr.DeleteSnapshotResDialog_Mnemonic_deleteButton.charAt(0));
        // Stays disabled until getDevicesInfo or a checkbox edit finds at least one checked row.
        deleteButton.setEnabled(false);
        cancelButton.setMnemonic(XmlNodeStr.DeleteSnapshotResDialog_Mnemonic_cancelButton.charAt(0));

        JPanel titlePanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(10, 5, 10, 5);
            }
        };
        JPanel tablePanel = new JPanel();
        JPanel btnPanel = new JPanel();
        JPanel optPanel = new JPanel();

        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true);
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        JLabel title = new JLabel(XmlNodeStr.deleteSnapshotInstruction_text);
        title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
        titlePanel.add(title, BorderLayout.CENTER);
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(deleteButton);
        btnPanel.add(cancelButton);
        // The table must exist before getDevicesInfo, which reads its current checks; on this
        // first call the table has no rows, so nothing starts checked.
        create4DevicesTable();
        Vector Devicesinfo = getDevicesInfo();
        if (Devicesinfo != null)
            table4Devices.initDataTable(Devicesinfo);
        tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBorder(etchedBorderLowered);
        tablePanel.add(spane4Devices, new GridBagConstraints
                (0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
        tablePanel.add(optPanel, new GridBagConstraints
                (0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        optPanel.setLayout(new GridBagLayout());
        optPanel.add(btnSelectAll, new GridBagConstraints
                (0, 0, 1, 1, 0.0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        optPanel.add(btnDeSelectAll, new GridBagConstraints
                (1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        optPanel.add(m_chkShowAll, new GridBagConstraints
                (2, 0, 1, 1, 0.0, 0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each legend label spans the rest of
        // its row below the buttons.
        optPanel.add(lblNormalLegend, new GridBagConstraints
                (0, 1, 0, 1, 0.0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        optPanel.add(lblWarningLegend, new GridBagConstraints
                (0, 2, 0, 1, 0.0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        optPanel.add(lblErrorLegend, new GridBagConstraints
                (0, 3, 0, 1, 0.0, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

        lblNormalLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH,
                SMALL_ICON_HEIGHT,
                ColorTable.getNormalColor(), this.getBackground()));
        lblNormalLegend.setText(XmlNodeStr.SnapshotDeletableWithoutOption_text);
        lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
        lblErrorLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH,
                SMALL_ICON_HEIGHT,
                ColorTable.getErrorColor(), this.getBackground()));
        lblErrorLegend.setText(XmlNodeStr.SnapshotNotDeletable_text);
        lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(tablePanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        // Rebuilding the rows adds or drops the class 0 devices. Checks survive because
        // getDevicesInfo reads the checked names from the old rows before replacing them.
        m_chkShowAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Vector info = getDevicesInfo();
                table4Devices.initDataTable(info);
                setButtonStatus();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        btnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_nSelected = 0;
                int count = table4Devices.getRowCount();
                for (int i = 0; i < count; ++i) {
                    // Only rows whose class is not 0 are checked and counted. setValueAt writes
                    // the cell directly, bypassing the editor's count logic, so m_nSelected is
                    // rebuilt here from zero.
                    if (m_chkboxSelection.isSelectable(i)) {
                        ++m_nSelected;
                        table4Devices.setValueAt(Boolean.TRUE, i, table4Devices.getColumnIndex("*"));
                    }
                }

                deleteButton.setEnabled(m_nSelected > 0);
                setButtonStatus();
            }
        });
        btnDeSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int count = table4Devices.getRowCount();
                for (int i = 0; i < count; ++i) {
                    // Only selectable rows are cleared; neither the editor nor Select All checks a
                    // class 0 row, so resetting the count to zero matches the table.
                    if (m_chkboxSelection.isSelectable(i)) {
                        table4Devices.setValueAt(Boolean.FALSE, i, table4Devices.getColumnIndex("*"));
                    }
                }

                m_nSelected = 0;
                deleteButton.setEnabled(m_nSelected > 0);
                setButtonStatus();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hidden before the confirmation and progress dialogs open. Any early return below
                // leaves the dialog closed with nothing deleted.
                setVisible(false);

                // If the bridge reports a changed configuration, nothing is deleted and
                // m_lastOperation stays OP_CANCELED.
                if (Global.currentGuiSANBridge != null &&
                        ((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(DeleteSnapshotResDialog.this)) {
                    return;
                }

                StringBuffer warning = new StringBuffer();
                m_deletedList = new Vector();
                Vector nameList = new Vector();
                int nRows = table4Devices.getRowCount();
                // Row i of the table maps to entry i of m_DeviceList. The processor and the
                // success loop later cast each checked device's getUserObject node to
                // GuiVirtualDev or GuiNASDevice.
                for (int i = 0; i < nRows; i++) {
                    Boolean bSelected = (Boolean) table4Devices.getValueAt(i,
                            table4Devices.getColumnIndex("*"));
                    if (bSelected.booleanValue()) {
                        Vector row = (Vector) m_DeviceList.elementAt(i);
                        XVirtualDev xvd = (XVirtualDev) row.elementAt(0);

                        m_deletedList.add(xvd.getUserObject());
                        nameList.add(xvd.getName());
                    }
                }

                String str = null;
                if (warning.length() == 0) {
                    str = Util.formatMessage(
                            XmlNodeStr.DeleteSnapshotGroupDevice_Confirmation_text,
                            "<p>", "\t");
                }
                JList devList = new JList(nameList);
                devList.setBackground(SystemColor.control);
                devList.setVisibleRowCount(3);
                devList.setRequestFocusEnabled(false);
                JScrollPane devPane = new JScrollPane(devList) {
                    public Insets getInsets() {
                        return new Insets(5, 5, 5, 5);
                    }
                };
                // The device names appear in a three-row scrolling list inside the confirmation;
                // anything but OK ends the handler with no change.
                ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, null, str, devPane);
                confirmDialog.show();
                if (!confirmDialog.isOKClicked()) {
                    return;
                }

                // processTask overwrites element 0's m_nStatus with the result of
                // multiDeleteSnapshot, and the branches below read that value.
                m_deleteTaskInfoList = new TaskInfo[]{new TaskInfo(0, null, "")};
                m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame,
                        XmlNodeStr.GuiSANBridge_title,
                        new MultiDeleteSnapshotProcessor(m_deletedList),
                        m_deleteTaskInfoList);

                m_deleteTaskProcessDlg.show();

                // Status 0 logs success for each device. Status 1 reports a failed transaction
                // start and leaves m_lastOperation unchanged. Status 2 and any other value (a -1
                // from a local failure or the server's error code) mark the operation failed.
                if (m_deleteTaskInfoList[0].m_nStatus == 0) {
                    //add success to activityLog
                    for (int i = 0; i < m_deletedList.size(); i++) {
                        GuiNode guinode = (GuiNode) (m_deletedList.elementAt(i));
                        XVirtualDev xvd = null;
                        if (sourceResourceType == 1) {
                            xvd = ((GuiVirtualDev) guinode).xvd;
                        } else if (sourceResourceType == 2) {
                            xvd = ((GuiNASDevice) guinode).xvd;
                        }
                        // A null xvd ends the handler at once, so later devices get no log entry
                        // and m_lastOperation is not set to success.
                        if (xvd == null)
                            return;
                        // Each success entry is logged on the device's own node, with name and ID
                        // joined by a tab as the message argument.
                        Global.addStatusInfo(guinode, Util.formatMessage(XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text,
                                (xvd.getName() + "\t" + xvd.getID()), "\t"), 0);
                    }
                    m_lastOperation = Global.OP_SUCCEEDED;
                } else if (m_deleteTaskInfoList[0].m_nStatus == 1) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                            CommonStr.BeginTransactionFailed_text,
                            XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
                } else if (m_deleteTaskInfoList[0].m_nStatus == 2) {
                    m_lastOperation = Global.OP_FAILED;
                    // Failure entries are logged once on the resources node rather than on each
                    // device.
                    Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSnapshot_text, 0);
                    new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title,
                            150994947);
                } else {
                    m_lastOperation = Global.OP_FAILED;
                    Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSnapshot_text, 0);
                    new ErrorMessageDialog(Global.frame,
                            XmlNodeStr.IPStorConsole_title,
                            m_deleteTaskInfoList[0].m_nStatus);
                }
            } // button actionPerformed
        });

        setButtonStatus();

        getRootPane().setDefaultButton(deleteButton);
        table4Devices.requestFocus();
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(table4Devices);
        focusPolicy.setNextCustomFocusableComponent(deleteButton);
        focusPolicy.setNextCustomFocusableComponent(cancelButton);


        setResizable(true);
        pack();
        Util.centerWindow(m_parent, this);
        setVisible(true);
    }

    /**
     * Runs the deletion as the task of TaskProcessDialog, sharing the dialog's
     * m_deleteTaskInfoList, m_deleteTaskProcessDlg and sourceResourceType fields.
     */
    public class MultiDeleteSnapshotProcessor implements ITaskProcessor {
        Vector devices;

        public MultiDeleteSnapshotProcessor(Vector devices) {
            this.devices = devices;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            // The status goes into the shared list as well as being returned, so the delete
            // handler can read it after the progress dialog closes.
            m_deleteTaskInfoList[0].m_nStatus = multiDeleteSnapshot();
            return m_deleteTaskInfoList[0].m_nStatus;
        }

        /**
         * Returns an empty string for every code; the delete handler shows its own error dialogs
         * from the stored status.
         */
        public String getErrorMessage(int errorCode) {
            return "";
        }

        /**
         * Edits the in-memory configuration first: each snapshot resource is dropped from its
         * parent and the device's policy and enabled flag are cleared. Then the configuration is
         * either saved locally or sent as whole XML, with the snapshot IDs, in one batch call. The
         * result is 0 on success, 1 when the transaction cannot start, 2 when the call throws, and
         * -1 or the server's error code otherwise; the delete handler branches on these values.
         */
        private int multiDeleteSnapshot() {
            // m_deleteTaskProcessDlg must already be assigned, which holds because the delete
            // handler assigns it before calling show.
            m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANResources_MultiDeleteSnapshot_msg);

            // id[i] holds the snapshot resource ID of devices[i], in the same order, for the batch
            // call.
            int id[] = new int[devices.size()];
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
            SANHost sanHost = guisb.getHost();
            int size = devices.size();
            for (int i = 0; i < size; i++) {
                GuiNode guinode = (GuiNode) (devices.elementAt(i));
                XVirtualDev xvd = null;
                if (sourceResourceType == 1) {
                    xvd = ((GuiVirtualDev) guinode).xvd;
                } else if (sourceResourceType == 2) {
                    xvd = ((GuiNASDevice) guinode).xvd;
                }
                // A missing device or snapshot resource stops the loop. Devices earlier in the
                // loop have already been edited in memory when abort is called.
                if (xvd == null) {
                    guisb.abort();
                    return -1;
                }
                XVirtualDev xvdSS = xvd.getSnapshotResource();
                if (xvdSS == null) {
                    guisb.abort();
                    return -1;
                }
                // The snapshot resource is detached from its XSnapshotResources parent, and the
                // source device loses its policy and enabled flag, so later listings skip it.
                XSnapshotResources xtmr = (XSnapshotResources) xvdSS.getParent();
                xtmr.removeVirtualDev(xvdSS);

                xvd.setSnapshotPolicy(null);
                xvd.setSnapshotEnabled(false);

                id[i] = xvdSS.getID();
            }

            // Runs once, after all edits and before either the local save or the remote send.
            XmlUtil.updateIPStorPartition(guisb.xsb);
            // Without remote XML the configuration is saved locally, and no transaction or server
            // call is made.
            if (!Global.isRemoteXML) {
                if (GuiUtil.saveConfiguration(guisb)) {
                    guisb.commit();
                    return 0;
                } else {
                    guisb.abort();
                    return -1;
                }
            }

            int ret = guisb.beginTransaction(0, false, null, XmlNodeStr.GuiVirtualDev_title);
            // A failed start aborts and returns 1 without calling endTransaction.
            if (ret != 0) {
                guisb.abort();
                return 1;
            }

            // The batch call carries the host handle, the snapshot IDs and the whole configuration
            // as XML bytes in the platform default charset.
            BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id,
                    GuiUtil.getEntireXML(guisb).getBytes());

            try {
                ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
                // Every path after a started transaction calls endTransaction: after abort on
                // failure, after commit on success. A nonzero server code is returned as it is.
                if (ret != 0) {
                    guisb.abort();
                    guisb.endTransaction();
                    return ret;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                guisb.abort();
                guisb.endTransaction();
                return 2;
            }
            guisb.commit();
            guisb.endTransaction();

            return 0;
        }
    }

    /**
     * Enables the select buttons from the counts, but if any listed row is class 0 both buttons
     * are disabled; this happens only with Show All on and a blocked device present. Example:
     * three selectable rows with one checked and none blocked enables both; with all three checked
     * Select All turns off.
     */
    private void setButtonStatus() {
        int size = m_DeviceList.size();
        for (int i = 0; i < size; ++i) {
            Vector v = (Vector) m_DeviceList.elementAt(i);
            if (getDeletionStatus((String) v.elementAt(1)) == 0) {
                btnSelectAll.setEnabled(false);
                btnDeSelectAll.setEnabled(false);
                return;
            }
        }

        btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
        btnDeSelectAll.setEnabled(m_nSelected > 0);
    }

    /**
     * Builds the status text that getDeletionStatus later parses. Missing write access returns
     * that text alone. Otherwise each blocking condition is appended with a comma and space
     * between them, and a device with none gets SnapshotDeletable_text.
     */
    private String getDeviceStatus(XVirtualDev xvd) {
        StringBuffer status = new StringBuffer();

        if (!m_guisb.hasResourceWriteAccess(xvd, true)) {
            status.append(XmlNodeStr.NoResourceWriteAccess_text);
            return status.toString();
        }
        // The comma separators matter: the checkbox editor splits this text on commas to list the
        // conditions one per line.
        if (xvd.inSnapshotGroup()) {
            if (status.length() > 0)
                status.append(", ");
            status.append(XmlNodeStr.SnapshotGroupMember_text);
        }
        if (xvd.getTimemarkEnabled()) {
            if (status.length() > 0)
                status.append(", ");
            status.append(XmlNodeStr.TimemarkEnabled_text);
        }
        if (xvd.getBackupEnabled()) {
            if (status.length() > 0)
                status.append(", ");
            status.append(XmlNodeStr.BackupEnabled_text);
        }
        if (xvd.getRemoteDataSet() != null) {
            if (status.length() > 0)
                status.append(", ");
            status.append(XmlNodeStr.ReplicationEnabled_text);
        }

        if (status.length() == 0) {
            status.append(XmlNodeStr.SnapshotDeletable_text);
        }

        return status.toString();
    }


    /**
     * Rebuilds m_DeviceList and returns matching table rows of check, name, snapshot size in MB
     * and status, recounting m_nSelected and m_allSelectable. Needs m_guisr or m_guinr set and the
     * table created. Class 0 devices are listed only with Show All on and are never counted in
     * m_allSelectable.
     */
    public Vector getDevicesInfo() {
        Enumeration enumSS = null;
        if (m_guisr != null) {
            m_xsr = m_guisr.xsr;
            enumSS = m_xsr.enumVirtualDevs();
        } else if (m_guinr != null) {
            m_xnr = m_guinr.xnr;
            enumSS = m_xnr.enumVirtualDevs();
        }


        XVirtualDev xss = null;
        XVirtualDev xvdSnapshot = null;
        long size = 0;
        String status = null;
        int nRows = table4Devices.getRowCount();
        Vector vctName = new Vector();
        m_DeviceList = new Vector();

        m_nSelected = 0;
        m_allSelectable = 0;
        // Names checked in the current table are gathered before the lists are replaced, so a
        // rebuild keeps those checks by exact name match.
        for (int i = 0; i < nRows; i++) {
            Boolean bSelected = (Boolean) table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
            if (bSelected.booleanValue()) {
                vctName.add((String) table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.Name_text)));
            }
        }

        while (enumSS.hasMoreElements()) {
            xss = (XVirtualDev) enumSS.nextElement();
            // Devices without snapshots enabled are left out of both the list and the counts.
            if (!xss.isSnapshotEnabled())
                continue;

            status = getDeviceStatus(xss);
            if (getDeletionStatus(status) != 0) {
                m_allSelectable++;
            } else if (!m_chkShowAll.isSelected()) {
                continue;
            }

            Vector row = new Vector();
            row.add(xss);
            row.add(status);
            m_DeviceList.add(row);
        }

        Vector list = new Vector();
        for (int i = 0; i < m_DeviceList.size(); i++) {
            Vector row = new Vector();
            Vector xssInf = (Vector) m_DeviceList.elementAt(i);
            xss = (XVirtualDev) xssInf.elementAt(0);

            int j = 0;
            for (; j < vctName.size(); j++) {
                // Example: with a and c checked before a rebuild, new rows named a and c start
                // checked and m_nSelected ends at 2; a checked name no longer listed is dropped.
                if (xss.getName().compareTo((String) vctName.elementAt(j)) == 0) {
                    m_nSelected++;
                    row.add(new Boolean(true));
                    break;
                }
            }
            if (j >= vctName.size()) { //if xvd is not found in vctName
                row.add(new Boolean(false));
            }

            row.add(xss.getName());
            xvdSnapshot = xss.getSnapshotResource();
            // Size is reset for each row, so a device without a snapshot resource shows 0 MB.
            size = 0;
            if (xvdSnapshot != null) {
                size = xvdSnapshot.getSize();
            }
            row.add(new Long(Util.toMB(size)));
            row.add((String) xssInf.elementAt(1));
            list.add(row);
        }

        // Keeps the Delete button in step with the restored checks; callers refresh the select
        // buttons afterwards through setButtonStatus.
        deleteButton.setEnabled(m_nSelected > 0);
        return list;
    }

    /**
     * Creates the four-column table and its scroll pane and wires the check column so only rows
     * whose class is not 0 can be checked. It must run before getDevicesInfo.
     */
    public void create4DevicesTable() {
        DataTableColumns columnsSANDev = new DataTableColumns();
        columnsSANDev.addColumn("*", Boolean.class, 2, 15, 15);
        columnsSANDev.addColumn(XmlNodeStr.Name_text, String.class, 0, 50, 50);
        columnsSANDev.addColumn(XmlNodeStr.snapshotSize_text, Long.class, 0, 40, 40);
        columnsSANDev.addColumn(XmlNodeStr.Status_text, String.class, 0, 180, 180);
        DataTableInfo tableInfo4Devices = new DataTableInfo(
                new Dimension(512, 118),
                4,
                1,
                columnsSANDev,
                0);
        table4Devices = new DataTable(tableInfo4Devices);
        table4Devices.setIsManagingFocus(false);
        table4Devices.setBorder(bevelBorderLowered);
        spane4Devices = new JScrollPane(table4Devices);
        selectionBk_hasFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*")) {
            public boolean isSelectable(int row) {
                // The table row index is used directly on m_DeviceList, so this relies on the list
                // matching the table rows.
                Vector v = (Vector) m_DeviceList.elementAt(row);
                return getDeletionStatus((String) v.elementAt(1)) != 0;
            }
        };

        // The editor turns a click into the check value and keeps m_nSelected current;
        // setClickCountToStart below makes a single click start editing.
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);
        m_chkboxSelection.addMultiSelectionListener();

        cellRendererSelection = table4Devices.createSelectionCellRenderer(new JCheckBox());
        table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);

        cellEditorSelection.setClickCountToStart(1);
        TableColumnModel tcm = table4Devices.getColumnModel();
        tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(15);
        tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(15);

        // Selection colors equal the normal colors, so a selected row is not highlighted; the
        // check column uses the no-highlight colors captured above instead.
        table4Devices.setSelectionForeground(table4Devices.getForeground());
        table4Devices.setSelectionBackground(table4Devices.getBackground());

        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
        tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Status_text))
                .setCellRenderer(statusCellRenderer);
    }

    /**
     * Maps a status text to a deletion class by substring search. It returns 2 when the text
     * contains Deletable_text. It returns 1 when the text names none of replication, TimeMark,
     * backup, snapshot group membership or missing write access. Otherwise it returns 0. Class 0
     * rows cannot be checked and show the error color, class 1 the warning color, class 2 the
     * normal color. The Deletable_text test runs first, so it wins over any other text in the
     * same string.
     */
    private int getDeletionStatus(String status) {
        if (status.indexOf(XmlNodeStr.Deletable_text) >= 0) {
            return 2;
        }
        if (status.indexOf(XmlNodeStr.ReplicationEnabled_text) < 0 &&
                status.indexOf(XmlNodeStr.TimemarkEnabled_text) < 0 &&
                status.indexOf(XmlNodeStr.BackupEnabled_text) < 0 &&
                status.indexOf(XmlNodeStr.SnapshotGroupMember_text) < 0 &&
                status.indexOf(XmlNodeStr.NoResourceWriteAccess_text) < 0) {
            return 1;
        }

        return 0;
    }

    /**
     * Called only by StatusCellRenderer, to color the icon of a row from its deletion class.
     */
    private Color getStatusColor(int row) {
        Vector v = (Vector) m_DeviceList.elementAt(row);
        int status = getDeletionStatus((String) v.elementAt(1));
        if (status == 2)
            return ColorTable.getNormalColor();
        else if (status == 1)
            return ColorTable.getWarningColor();
        else
            return ColorTable.getErrorColor();
    }

    /**
     * Check-column editor bound to the MultiSelectionCheckBox; it keeps m_nSelected and both
     * button states in step with each edit.
     */
    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        /**
         * Class 0 rows are refused: the box is cleared, the row's conditions are shown one per
         * line, and FALSE is returned. Otherwise the count moves one step toward the new state.
         * Example: checking a third box raises m_nSelected from 2 to 3 and keeps Delete enabled.
         */
        public Object getCellEditorValue() {
            // getEditingRow indexes m_DeviceList directly, so the table rows must stay in list
            // order.
            Vector v = (Vector) m_DeviceList.elementAt(table4Devices.getEditingRow());
            int status = getDeletionStatus((String) v.elementAt(1));
            if (status == 0) {
                m_chkbox.setSelected(false);
                StringTokenizer tokenizer = new StringTokenizer((String) v.elementAt(1), ",");
                String msg = XmlNodeStr.DeleteSnapshot_DeviceOptions_text;
                while (tokenizer.hasMoreTokens()) {
                    msg += "\n    - " + tokenizer.nextToken().trim();
                }
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        msg,
                        XmlNodeStr.IPStorConsole_title,
                        JOptionPane.ERROR_MESSAGE);

                return Boolean.FALSE;
            } else {
                if (m_chkbox.isSelected()) {
                    ++m_nSelected;
                } else {
                    --m_nSelected;
                }
                deleteButton.setEnabled(m_nSelected > 0);
                setButtonStatus();
                return new Boolean(m_chkbox.isSelected());
            }
        }
    }

    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) {
        }

        public void editingCanceled(ChangeEvent e) {
        }
    }

    /**
     * Draws the status text with a small icon whose color comes from the row's deletion class; a
     * new icon is created on every render call.
     */
    class StatusCellRenderer extends DefaultTableCellRenderer {
        public StatusCellRenderer() {
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int col) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, col);

            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            Color iconColor = getStatusColor(row);
            ImageIcon icon = Util.createIcon(m_parent,
                    SMALL_ICON_WIDTH,
                    SMALL_ICON_HEIGHT,
                    iconColor,
                    getBackground());

            label.setIcon(icon);
            return label;
        }
    }

    /**
     * Read after construction returns, since the constructor blocks until the modal dialog is
     * closed.
     */
    public int getOperationStatus() {
        return m_lastOperation;
    }

    /**
     * Returns true at the first device with snapshots enabled and false for an empty or fully
     * disabled list. Like getDevicesInfo, it also stores m_xsr or m_xnr and needs one of m_guisr
     * or m_guinr set.
     */
    public final boolean hasDeviceForDisable() {
        Enumeration enumSS = null;
        if (m_guisr != null) {
            m_xsr = m_guisr.xsr;
            enumSS = m_xsr.enumVirtualDevs();
        } else if (m_guinr != null) {
            m_xnr = m_guinr.xnr;
            enumSS = m_xnr.enumVirtualDevs();
        }

        XVirtualDev xvd = null;

        while (enumSS.hasMoreElements()) {
            xvd = (XVirtualDev) enumSS.nextElement();
            if (xvd.isSnapshotEnabled()) {
                return true;
            }
        }

        return false;
    }
}
