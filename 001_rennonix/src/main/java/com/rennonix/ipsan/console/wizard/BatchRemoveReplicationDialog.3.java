package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class BatchRemoveReplicationDialog extends FSJDialog {
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    Frame m_parent = null;

    JComboBox comboServers = new JComboBox();
    JButton loginButton = new JButton(ReplicationWizardStr.btnLogin_text);

    JTextArea txtAreaRemoveOptionDesc = new JTextArea();
    JButton btnDelete = new JButton();
    JButton btnPromote = new JButton();

    JLabel lblInstruction = new JLabel();

    JButton okButton = new JButton(ReplicationWizardStr.btnOK_text);

    JCheckBox m_chkboxSelection = new JCheckBox();

    DataTable tableResources = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    JScrollPane spane4Resources = null;

    JCheckBox chkboxListAll = new JCheckBox(ReplicationWizardStr.ShowAllResources_text);
    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();

    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    FSDirectionButton btnActionDetail = null;
    FSDirectionButton btnDisableDetail = null;
    AvailabilityCellRenderer availabilityCellRenderer = null;
    ActionDetailCellRenderer detailCellRenderer = null;

    GuiNode m_guiParent = null;
    GuiSANBridge m_guisb = null;
    boolean m_isPrimary = true;
    serverInfo m_serverInfo = null;

    Vector m_serverList = null;
    Vector m_resourceList = null; // vector of replInfo

    String m_strTitle = "";

    boolean m_canUpdateTarget = true;

    public class ActionDetailCellRenderer extends DefaultTableCellRenderer {
        JButton m_btnValue = null;

        public ActionDetailCellRenderer(JButton btn) {
            m_btnValue = btn;
        }

        /**
         * The shared enabled or disabled button is chosen for each paint, replacing the one given
         * to the constructor. The Selected cell must hold a non-null Boolean.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // enabled detail button only for selected rows
            Boolean isResSelected = (Boolean)tableResources.getValueAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected));
            m_btnValue = isResSelected.booleanValue() ? btnActionDetail : btnDisableDetail;
            m_btnValue.repaint();
            return m_btnValue;
        }
    }

    class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {
        JButton m_btn = null;

        public DetailCellEditor(JButton btn) {
            m_btn = btn;
        }

        /**
         * Returns the row's own replInfo, so finishing an edit leaves the detail cell's value
         * unchanged.
         */
        public Object getCellEditorValue() {
            Object o = tableResources.getValueExAt(tableResources.getSelectedRow(), tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
            return o;
        }

        /**
         * The row is selected first because the detail view works on the selected row. Returning
         * null means no editor component is shown.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // clicking the detail cell selects its row and opens the detail view
            table.setRowSelectionInterval(row, row);
            FOR64KREPLICATION_showActionDetail();
            return null;
        }

        public Component getComponent() {
            return m_btn;
        }

        public int getClickCountToStart() {
            return 1;
        }
    }

    public void createResourceTable() {
        // create table
        DataTableColumns columnsResource = new DataTableColumns();
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Selected, Boolean.class, 2, 8, 8);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_PrimaryDisk, String.class, 0, 120, 120);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_ReplicaDisk, String.class, 0, 160, 160);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Status, String.class, 0, 60, 60);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Action, String.class, 0, 80, 80);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Detail, String.class, 3, 8, 8);

        new DataTableInfo(new Dimension(512, 80), 4, 0, columnsResource, 0);
        DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(520, 140), 2, 1, columnsResource, 0);

        tableResources = new DataTable(tableInfo4Devices);
        tableResources.setIsManagingFocus(false);
        tableResources.setBorder(bevelBorderLowered);

        spane4Resources = new JScrollPane(tableResources);

        // Keeps the selection colours that setSelectionBackground returns, for the checkbox
        // renderer. The table itself is then given its normal colours, so selected rows are not
        // highlighted.
        selectionBk_hasFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        // Selection column
        m_chkboxSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setButtonStatus();
            }
        });

        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);

        tableResources.setColumnCellEditor(tableResources.getColumnIndex("*"), cellEditorSelection);

        cellRendererSelection = tableResources.createSelectionCellRenderer(new JCheckBox());
        tableResources.setColumnRenderer(tableResources.getColumnIndex("*"), cellRendererSelection);
        cellEditorSelection.setClickCountToStart(1);

        TableColumnModel tcm = tableResources.getColumnModel();
        // The selection column is fixed at 15 pixels and the detail column below at 18.
        tcm.getColumn(tableResources.getColumnIndex("*")).setMinWidth(15);
        tcm.getColumn(tableResources.getColumnIndex("*")).setMaxWidth(15);

        tableResources.setSelectionForeground(tableResources.getForeground());
        tableResources.setSelectionBackground(tableResources.getBackground());
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        // Availability column
        availabilityCellRenderer = this.new AvailabilityCellRenderer();
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Status), availabilityCellRenderer);

        btnActionDetail = new FSDirectionButton(3, m_parent);
        btnDisableDetail = new FSDirectionButton(3, m_parent);

        btnActionDetail.setEnabled(true);
        btnDisableDetail.setEnabled(false);
        btnActionDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showActionDetail();
            }
        });

        tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_PrimaryDisk), this.new PrimaryDiskCellRenderer());
        detailCellRenderer = this.new ActionDetailCellRenderer(btnActionDetail);
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), detailCellRenderer);

        tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMinWidth(18);
        tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMaxWidth(18);

        DetailCellEditor detailCellEditor = new DetailCellEditor(btnActionDetail);
        tableResources.setColumnCellEditor(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), detailCellEditor);
    }

    /**
     * Does nothing until the parent node, the bridge and the server list have all been set.
     */
    public void show() {
        if(m_guiParent == null || m_guisb == null || m_serverList == null) {
            return;
        }

        super.show();
    }

    /**
     * Treats an error code as a server error only when the long returned by Util.int2long lies
     * between -2147483648 and -1. Masking with ~0x7fffffffL keeps bit 31 and everything above it,
     * so the result equals -2147483648L only when all of those bits are set.
     */
    boolean isServerError(int err) {
        if((Util.int2long(err) & ~0x7fffffffL) == -2147483648L) {
            return true;
        }

        return false;
    }

    void showResults(Vector removeList, Vector resultList) {
        showResults(removeList, resultList, 0);
    }

    /**
     * Picks the outcome from the counts. No results means failure (icon 3). Fewer results than
     * requested means partial success (icon 2): for 5 requested and 3 removed the arguments are
     * "5\t3\t2". Equal counts mean full success (icon 1) and no error text. More results than
     * requested returns without showing anything.
     */
    void showResults(Vector removeList, Vector resultList, int err) {
        String strMsg = "";
        String strRes = "";
        int iconType = 0;

        if(resultList.size() == 0) {
            strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_Failed_text, ""+removeList.size(), "\t");
            if(err != 0) {
                strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, IPStorError.getRPCError(err), "\t");
            }
            iconType = 3;
        }
        else if(resultList.size() > removeList.size()) {
            // Impossible!!!!!
            return;
        }
        else {
            if(resultList.size() < removeList.size()) {
                strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemovePartial_text, ""+removeList.size()+"\t"+resultList.size()+"\t"+(removeList.size()-resultList.size()), "\t");
                if(err != 0) {
                    strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, IPStorError.getRPCError(err), "\t");
                }
                iconType = 2;
            }
            else {
                strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemoveAll_text, ""+removeList.size()+"\t"+resultList.size(), "\t");
                iconType = 1;
            }

            // Lists the names of the removed resources. On failure this text stays empty, so no
            // detail line is added.
            replInfo rInf;
            for(int i=0; i<resultList.size(); i++) {
                rInf = (replInfo)resultList.elementAt(i);
                strRes += "\n" + rInf.xvd.getName();
            }
            strRes += "\n";
        }

        InfoDialog.InfoList infoList = InfoDialog.createInfoList();
        infoList.addInfo(ReplicationWizardStr.RemoveReplStatus_title, InfoDialog.getImageIcon(iconType), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
        infoList.addInfo(strMsg, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
        if(strRes.length() > 0) {
            infoList.addInfo(strRes, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
        }

        InfoDialog dlg = new InfoDialog(this, this.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
        dlg.show();
    }

    /**
     * A negative row refreshes every row; otherwise only that row. It copies the Selected checkbox
     * into each row's replInfo, because the checkbox state lives in the table and not in the
     * object.
     */
    void refreshDetailColumn(int row) {
        int selCol = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected);
        int col = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail);
        int lastRow = (row>=0) ? row : (tableResources.getRowCount()-1);
        int startRow  = (row>=0) ? row : 0;
        for(int i=startRow; i<lastRow+1; i++) {
            FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueAt(i, col);
            if (rInf != null) {
                tableResources.setValueAt(rInf, i, col);
                Boolean isSelected = (Boolean)tableResources.getValueAt(i, selCol);
                rInf.isSelected  = isSelected;
            }
        }
    }

    private void setButtonStatus() {
        serverInfo sInf = findServerInfo((String)comboServers.getSelectedItem());
        loginButton.setEnabled((sInf != null) && (!sInf.isServerLoggedIn()));

        int selectedCount = getSelectedResourceCount();

        // Select all and deselect all are disabled while every resource is listed, including those
        // that cannot be removed.
        if(chkboxListAll.isSelected()) {
            btnSelectAll.setEnabled(false);
            btnDeSelectAll.setEnabled(false);
        }
        else {
            btnSelectAll.setEnabled(selectedCount < tableResources.getRowCount());
            btnDeSelectAll.setEnabled(selectedCount > 0);
        }

        // OK needs at least one selected row.
        okButton.setEnabled(selectedCount > 0);

        // The remove options are disabled only on the primary side when the target cannot be
        // updated. The text changes to match.
        boolean enableOption = (!m_isPrimary || m_canUpdateTarget);
        btnDelete.setEnabled(enableOption);
        btnPromote.setEnabled(enableOption);

        if (enableOption) {
            txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionDesc_text);
            lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstruction_text);
        } else {
            txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionNoTargetLicDesc_text);
            lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstructionNoTargetLic_text);
        }
    }

    int getSelectedResourceCount() {
        return WizardUtil.getSelectedCount(tableResources);
    }

    /**
     * Calls cleanup on each entry, then empties the list but keeps the same Vector object.
     */
    private void cleanupResourceList() {
        if(m_resourceList != null) {
            // Clean up
            FOR64KREPLICATION_replInfo rInf = null;

            for(int i=0; i<m_resourceList.size(); i++) {
                rInf = (FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i);
                if(rInf != null) {
                    rInf.cleanup();
                }
            }

            m_resourceList.removeAllElements();
            System.gc();
        }
    }

    /**
     * Called by name through GuiUtil.invokeDefaultTaskProcessor, so renaming it or changing its
     * signature breaks loading. It always forces a reload and returns 0 on success, -1 otherwise;
     * loadResourceList() tests for 0.
     */
    public Integer loadServerResourceList() {
        boolean isLoaded = loadResourceList(true);
        return new Integer(isLoaded ? 0 : -1);
    }

    private boolean loadResourceList() {
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "loadServerResourceList", null, getTitle(), Util.formatMessage(ReplicationWizardStr.loadServerResourceList_text, m_serverInfo.serverName, "\t"));

        return (ret == 0);
    }

    /**
     * The first call creates the list and always loads it. Later calls without bReload return true
     * even if the list is empty. Returns false when no server is chosen, no devices can be listed,
     * or nothing matched.
     */
    private boolean loadResourceList(boolean bReload) {
        if(m_resourceList ==  null) {
            m_resourceList = new Vector();
        }
        else if(!bReload) {
            return true;
        }

        cleanupResourceList();

        if(m_serverInfo == null) {
            return false;
        }

        Enumeration enumVD = enumVirtualDevs(m_guiParent);
        if(enumVD == null) {
            return false;
        }

        XVirtualDev xvd, xvdPartner;
        int vidPartner;
        while(enumVD.hasMoreElements()) {
            xvd = (XVirtualDev)enumVD.nextElement();

            Debug.out(3L, "loadResourceList", "xvd="+xvd);

            xvdPartner = null;
            vidPartner = 0;
            if (
                xvd != null &&
                (
                    xvd.isReplicationEnabled() ||
                    xvd.isReplica()
                ) &&
                isSameServerName(xvd.getRemoteServer(), m_serverInfo.serverName)) {
                // The partner device is resolved only while the remote server is logged in.
                // Otherwise the replInfo gets null for that side, and getResourceList shows an ID
                // string in its place.
                if(m_serverInfo.isServerLoggedIn()) {
                    if(xvd.isReplica()) {
                        vidPartner = xvd.getRemoteAccessedDisk().getVirtualDeviceID();
                    }
                    else {
                        vidPartner = xvd.getRemoteDataSet().getVirtualDeviceID();
                    }
                    xvdPartner = m_serverInfo.guisb.xsb.getVirtualDev(vidPartner);
                }

                // The primary side always goes first. When this dialog runs on the replica side,
                // the local device is the second argument.
                replInfo rInf = new replInfo(m_isPrimary ? xvd : xvdPartner, m_isPrimary ? xvdPartner : xvd);
                m_resourceList.add(rInf);
            }
        }

        return (m_resourceList.size() > 0);
    }

    void refreshResourceList() {
        if(m_resourceList == null) {
            return;
        }

        FOR64KREPLICATION_replInfo rInf = null;

        for(int i=0; i<m_resourceList.size(); i++) {
            rInf = (FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i);
            // A primary-side dialog refreshes the target's info, and a replica-side dialog
            // refreshes the primary's.
            if(rInf.dlgRemoveRepl != null) {
                if(m_isPrimary) {
                    rInf.dlgRemoveRepl.getTargetInfo();
                }
                else {
                    rInf.dlgRemoveRepl.getPrimaryInfo();
                }
            }
        }
    }

    String getIDStr(int vid) {
        return Util.formatMessage(ReplicationWizardStr.ID_text, String.valueOf(vid), "\t");
    }

    /**
     * Action codes: 3 is convert, 2 is delete, and any other value shows N/A.
     */
    String getActionStr(int action) {
        if(action == 3) {
            return ReplicationWizardStr.rbtnConvert_text;
        }
        else if(action == 2) {
            return ReplicationWizardStr.rbtnDelete_text;
        }
        else {
            return ReplicationWizardStr.NA_text;
        }
    }

    /**
     * A resource is unavailable if group replication is enabled or it can be neither promoted nor
     * deleted.
     */
    String getAvailStr(boolean isGroupReplEnabled, boolean canBeRemoved) {
        if(isGroupReplEnabled || !canBeRemoved) {
            return ReplicationWizardStr.Availability_Value_CannotBeRemoved_text;
        }

        return CommonWizardStr.Availability_Value_Available;
    }

    String getAvailErrorMsg(boolean isAvailable) {
        return (isAvailable ? "" : ReplicationWizardStr.GroupReplicationEnabled_text);
    }

    private Vector getResourceList(boolean listAll) {
        loadResourceList(false);

        Vector resources = new Vector();
        replInfo rInf = null;
        boolean isAvailable = true;

        for(int i=0; i<m_resourceList.size(); i++) {
            rInf = (replInfo)m_resourceList.elementAt(i);
            if(rInf != null) {
                isAvailable = (!rInf.isGroupReplicationEnabled && (rInf.canBePromoted || rInf.canBeDeleted));
                // Rows that cannot be removed are listed only when "show all" is checked.
                if(listAll || isAvailable) {
                    // The values are added in the same order as the columns in
                    // createResourceTable. The last cell holds the replInfo itself, which the
                    // detail column and the selection editor read back.
                    Vector row = new Vector();
                    row.add(new Boolean(rInf.isSelected));
                    // A missing side is labelled with its ID taken from the other side's remote
                    // reference, or -1 when that reference is absent too.
                    row.add((rInf.xvdPrimary != null) ? rInf.xvdPrimary.getName() : getIDStr((rInf.xvdReplica!=null && rInf.xvdReplica.getRemoteAccessedDisk()!=null) ? rInf.xvdReplica.getRemoteAccessedDisk().getVirtualDeviceID() : -1));
                    row.add((rInf.xvdReplica != null) ? rInf.xvdReplica.getName() : getIDStr((rInf.xvdPrimary!=null && rInf.xvdPrimary.getRemoteDataSet()!=null) ? rInf.xvdPrimary.getRemoteDataSet().getVirtualDeviceID() : -1));
                    row.add(getAvailStr(rInf.isGroupReplicationEnabled, rInf.canBePromoted || rInf.canBeDeleted));
                    row.add(getActionStr(rInf.action));
                    row.add(rInf);
                    resources.add(row);
                }
            }
        }

        return resources;
    }

    FOR64KREPLICATION_replInfo getSelectedReplInfo() {
        int selRow = tableResources.getSelectedRow();
        if(selRow < 0) {
            return null;
        }

        FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
        return rInf;
    }

    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;
        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        /**
         * Checks a newly ticked row and unticks it with a message if it cannot be used. It reads
         * the table's selected row, so it relies on that row being the one being edited. The
         * convert check (action 3 with an empty replica) runs before the availability check.
         */
        public Object getCellEditorValue() {
            FOR64KREPLICATION_replInfo rInf = getSelectedReplInfo();
            // 64K replication
            if (m_chkbox.isSelected() && null != rInf && null != rInf.bvtReplica && rInf.action == 3) {
                if (0L == rInf.bvtReplica.getSize()) { // convert
                    m_chkbox.setSelected(false);
                    FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                                   ReplicationWizardStr.alg2_text_newcreatedreplica,
                                                   XmlNodeStr.GuiVirtualDev_title,
                                                   0);
                }
            }

            if(m_chkbox.isSelected() && rInf!=null && (rInf.isGroupReplicationEnabled || !rInf.canBePromoted && !rInf.canBeDeleted)) {
                m_chkbox.setSelected(false);
                if(rInf.isGroupReplicationEnabled) {
                    JOptionPane.showMessageDialog(m_parent, Util.formatMessage(ReplicationWizardStr.NotAvail_GroupReplicationEnabled_text, rInf.xsg.getName(), "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
                }
                else {
                    JOptionPane.showMessageDialog(m_parent, Util.formatMessage(ReplicationWizardStr.NotAvail_CannotBeRemoved_text, rInf.strWarningDelete + "\t" + rInf.strWarningPromote, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
                }
            }

            FOR64KREPLICATION_setButtonStatus();

            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * When a checkbox edit ends, only the selected row's replInfo is updated from the table.
     */
    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) {
            refreshDetailColumn(tableResources.getSelectedRow());
        }

        public void editingCanceled(ChangeEvent e) {
        }
    }


}
