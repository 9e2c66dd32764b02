/*
 * Shows one group of network adapters at a time in a table, where the user ticks adapters, marks
 * one of the ticked ones Primary and the rest Secondary, and may enter a default gateway. init
 * takes the data source from the controller, so it must run before refreshData, goNext or goBack.
 * refreshData loads the data source's current group into the table. goNext validates the table
 * with updateAdapterInfo, writes it back, and either advances the data source to the next group
 * and returns this panel's own name or moves on to the create panel; goBack rewinds. The two cell
 * editors and enableNext keep the Primary/Secondary column consistent as ticks and choices change.
 */
package com.rennonix.ipsan.console.wizard.iptrunk;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Rows are placed with GridBagConstraints; a gridwidth of 0 is GridBagConstraints.REMAINDER, so
 * that component closes its row and the local row counter is bumped on it.
 */
public class SelGroupAdapterPanel extends ActionPanel {

    JLabel              lblGroupTag                   = new JLabel();
    JLabel              lblGroup                      = new JLabel();

    JLabel              lblDefaultGatewayTag          = new JLabel();
    IPTextField         txtFldDefaultGateway          = new IPTextField(
                                                              16,
                                                              IPTrunkConfigWizardStr.lblDefaultGatewayTag_text);
    JTextArea           txtAreaDefaultGateway         = new JTextArea();
    JLabel              lblSelAdapters                = new JLabel();
    JTextArea           txtAreaAdapters               = new JTextArea();
    DataTable           tableAdapters                 = null;
    /**
     * Editor for the access column; choosing Primary in it demotes every other row to Secondary
     * through refreshAdapterAccess.
     */
    AdapterAccessCellEditor  cellEditorAdapterAccess      = null;
    DataTable.comboBoxCellRenderer cellRendererAdapterAccess     = null;
    /**
     * Editor for the tick column; each committed tick runs checkAdapterAccess before the value is
     * returned to the table.
     */
    SelectionCellEditor cellEditorSelection           = null;
    DataTable.SelectionCellRenderer cellRendererSelection          = null;

    IPTrunkConfigDataSource     m_dataSource                  = null;
    /**
     * Component handed to createSelectionCellRenderer to draw the tick column, separate from the
     * editor's own checkbox.
     */
    JCheckBox           m_chkboxSelectionValue        = new JCheckBox();
    /**
     * Component handed to createComboBoxCellRenderer to draw the access column; it is given the
     * same two items as the editor's combo box further down.
     */
    JComboBox           m_cboAdapterAccessValue       = new JComboBox();
    /**
     * Checkbox used as the editor component of the tick column; the anonymous subclass below lets
     * every row be ticked.
     */
    MultiSelectionCheckBox m_chkboxSelection             = null;
    /**
     * Colours returned by the two setSelectionBackground calls in the constructor, later passed to
     * the tick column renderer.
     */
    Color selectionBk_hasFocus   = null;
    Color selectionBk_hasNoFocus = null;

    JButton             btnSelectAll                  = new JButton();
    JButton             btnDeSelectAll                = new JButton();

    JLabel              lblClickNext                  = new JLabel();

    public SelGroupAdapterPanel() {
        int row = 0;
        this.setPanelDefault();

        // group
        lblGroupTag.setText(IPTrunkConfigWizardStr.lblGroupTag_text);
        // Each tag label takes column 0 with no weight, and the value beside it takes the rest of
        // the row.
        this.add(lblGroupTag, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30,
                        0, 0), 0, 0));
        lblGroupTag.setForeground(getTagColor());
        lblGroupTag.setFont(getTagFont());

        lblGroup.setForeground(getInfoColor());
        lblGroup.setFont(getInfoFont());
        this.add(lblGroup, new GridBagConstraints(1, row++, 0, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(6, 0, 0, 0), 0, 0));

        // gateway
        lblDefaultGatewayTag.setText(IPTrunkConfigWizardStr.lblDefaultGatewayTag_text);
        this.add(lblDefaultGatewayTag, new GridBagConstraints(0, row, 1, 1, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,
                        30, 0, 0), 0, 0));
        lblDefaultGatewayTag.setForeground(getTagColor());
        lblDefaultGatewayTag.setFont(getTagFont());
        txtFldDefaultGateway.setBorder(bevelBorderLowered);
        txtFldDefaultGateway.setText("");
        this.add(txtFldDefaultGateway, new GridBagConstraints(1, row++, 0, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(4, 2, 0, 0), 50, 0));

        // Note text under the gateway field spans the whole row and grows horizontally.
        WizardUtil.setTextAreaProperties(txtAreaDefaultGateway,
                IPTrunkConfigWizardStr.txtAreaDefaultGateway_Text,
                getNoteFont(), getNoteColor());
        this.add(txtAreaDefaultGateway, new GridBagConstraints(0, row++, 0, 1,
                1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 35, 0, 10), 0, 0));

        // table of Adapter in this Group
        lblSelAdapters.setText(IPTrunkConfigWizardStr.lblSelAdapters_text);
        this.add(lblSelAdapters, new GridBagConstraints(0, row++, 5, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 30, 0, 0), 0, 0));
        lblSelAdapters.setForeground(getInfoColor());
        lblSelAdapters.setFont(getInfoFont());

        WizardUtil.setTextAreaProperties(txtAreaAdapters,
                IPTrunkConfigWizardStr.txtAreaAdapters_Text,
                getNoteFont(), getNoteColor());
        this.add(txtAreaAdapters, new GridBagConstraints(0, row++, 0, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 35, 0, 10), 0, 0));

        // Column order here fixes the column indexes used later; every lookup goes through
        // getColumnIndex by header text rather than a fixed number.
        DataTableColumns columnsAdapter = new DataTableColumns();
        columnsAdapter.addColumn(IPTrunkConfigWizardStr.AdapterColumn_Selected,Boolean.class, 2, 18, 18);
        columnsAdapter.addColumn(IPTrunkConfigWizardStr.AdapterColumn_AdapterName,String.class, 0, 100, 100);
        columnsAdapter.addColumn(IPTrunkConfigWizardStr.AdapterColumn_DHCP,String.class, 0, 75, 75);
        columnsAdapter.addColumn(IPTrunkConfigWizardStr.AdapterColumn_IPAddress,String.class, 0, 110, 110);
        columnsAdapter.addColumn(IPTrunkConfigWizardStr.AdapterColumn_Netmask,String.class, 0, 110, 110);
        columnsAdapter.addColumn(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess,String.class, 1, 100, 100);
        DataTableInfo tableInfoAdapters = new DataTableInfo(new Dimension(512, 100), 4,
                                   1, columnsAdapter, 0);
        tableAdapters = new DataTable(tableInfoAdapters, new AdapterGroupDataTableModel(columnsAdapter));

        tableAdapters.setBorder(bevelBorderLowered);
        JScrollPane spaneAdapters = new JScrollPane(tableAdapters);
        // Weight 1 on both axes with fill BOTH makes the table the only row that grows in height
        // when the dialog is resized.
        this.add(spaneAdapters, new GridBagConstraints(0, row++, 0, 1, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
                        30, 4, 30), 0, 0));

        tableAdapters.setRowHeight(19);
        selectionBk_hasFocus = tableAdapters.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = tableAdapters.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        tableAdapters.setColumnRenderer(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterName), tableAdapters.getDefaultDataTableRenderer("tree_network_adapter_18.gif"));

        // Editor combo box; its two items are the only values the access column is expected to
        // hold, and the later comparisons test them with equals.
        JComboBox comboBoxAdapterAccess = new JComboBox();
        comboBoxAdapterAccess.addItem(IPTrunkConfigWizardStr.Primary_text);
        comboBoxAdapterAccess.addItem(IPTrunkConfigWizardStr.Secondary_text);
        cellEditorAdapterAccess = new AdapterAccessCellEditor(comboBoxAdapterAccess);
        tableAdapters.setColumnCellEditor(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess), cellEditorAdapterAccess);
        cellRendererAdapterAccess = tableAdapters.createComboBoxCellRenderer(m_cboAdapterAccessValue);
        tableAdapters.setColumnRenderer(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess), cellRendererAdapterAccess);

        m_chkboxSelection = new MultiSelectionCheckBox (tableAdapters,tableAdapters.getColumnIndex("*")){ // for CheckBox
          public boolean isSelectable(int nRow)  {
            return true;
          }
        };
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        m_chkboxSelection.addMultiSelectionListener();
        tableAdapters.setColumnCellEditor(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected), cellEditorSelection);
        cellRendererSelection = tableAdapters.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableAdapters.setColumnRenderer(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected), cellRendererSelection);
        // A single click starts editing, so one click ticks a box or opens the access list.
        cellEditorAdapterAccess.setClickCountToStart(1);
        cellEditorSelection.setClickCountToStart(1);

        // fix the width of the Selection column
        TableColumnModel tcm = tableAdapters.getColumnModel();
        // Setting minimum and maximum to the same 18 pixels pins the tick column width.
        tcm.getColumn(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected)).setMinWidth(18);
        tcm.getColumn(tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected)).setMaxWidth(18);
        // Normal row selection is made to look like unselected rows; the tick renderer gets the
        // saved selection colours just below.
        tableAdapters.setSelectionForeground(tableAdapters.getForeground());
        tableAdapters.setSelectionBackground(tableAdapters.getBackground());

        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        m_cboAdapterAccessValue.addItem(IPTrunkConfigWizardStr.Primary_text);
        m_cboAdapterAccessValue.addItem(IPTrunkConfigWizardStr.Secondary_text);

        // buttons for all sel/desel
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        this.add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        30, 6, 0), 0, 0));
        this.add(btnDeSelectAll, new GridBagConstraints(1, row++, 1, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
                        4, 6, 0), 0, 0));

        // One listener serves both buttons and dispatches on the event source.
        panelAction lpanelAction = new panelAction();
        btnSelectAll.addActionListener(lpanelAction);
        btnDeSelectAll.addActionListener(lpanelAction);

    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return IPTrunkConfigWizardStr.lblHeadingSelAdapter_text;
    }

    public String getSubHeading() {
        return IPTrunkConfigWizardStr.lblSubHeadingSelAdapter_text;
    }

    public String getIconName() {
        return "SelSANRes.gif";
    }

    /**
     * m_controller is set by the superclass init, so the cast and assignment must come after
     * super.init.
     */
    public void init(WizardController theController) {
        super.init(theController);
        m_dataSource = (IPTrunkConfigDataSource) m_controller.getDataSource();
    }

    /**
     * Reloads the current group and resets the buttons and access column; focus goes to the
     * gateway field only when moving forward, not when returning with Back.
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        refreshGroupInfo();
        this.enableNext();
        if (!bBackward) {
            txtFldDefaultGateway.requestFocus();
        }
    }

    public String getName() {
        return "SelGroupAdapterPanel";
    }

    /**
     * On the first group Back leaves for the method panel; otherwise the data source is rewound
     * one group and this same panel is shown again, reloaded by refreshData. The table's current
     * edits are not written to the data source on this path.
     */
    public String goBack() {
        if (m_dataSource.isFirstGroup()) {
            return "IPTrunkConfigMethodPanel";
        } else {
            m_dataSource.rewindGroup();
            return "SelGroupAdapterPanel";
        }
    }

    /**
     * A later group with nothing ticked skips validation and saving and goes straight to the
     * create panel; on the first group Next is disabled in that case by enableNext. Returns null
     * when validation fails; otherwise the data source is either advanced to its next group, with
     * this panel's name returned so it shows the new group, or the create panel is next.
     */
    public String goNext() {
        if ( (getSelectionCount() == 0) && !m_dataSource.isFirstGroup()) {
            return "CreateIPTrunkConfigPanel";
        }
        if (!updateAdapterInfo()) {
            return null;
        }
        if (m_dataSource.hasMoreAdapters()) {
            m_dataSource.forwardGroup();
            return "SelGroupAdapterPanel";
        }
        return "CreateIPTrunkConfigPanel";
    }

    public String getText4Back() {
        return BaseStr.getString("btnBack_text");
    }

    public String getText4Next() {
        return BaseStr.getString("btnNext_text");
    }

    public String getText4Final() {
        return BaseStr.getString("btnCancel_text");
    }

    /**
     * Fills the group name, table rows and gateway from the data source's current group; when it
     * returns null rows the table keeps its previous contents. The first row is selected when any
     * exist.
     */
    private void refreshGroupInfo() {
        lblGroup.setText(m_dataSource.getCurrentGroupName());

        Vector tableRows = m_dataSource.getGroupAdapters();
        if (tableRows != null) {
            tableAdapters.initDataTable(tableRows);
            if (tableAdapters.getRowCount() > 0) {
                tableAdapters.setRowSelectionInterval(0, 0);
            }
        }
        txtFldDefaultGateway.setText(m_dataSource.getGroupDefaultGateway());
    }

    /**
     * Example: ticks [no, yes, yes] with access [Primary, Secondary, Primary] gives 2, since row 0
     * is not ticked; with access [Primary, Secondary, Secondary] it gives 1, the first ticked row.
     */
    int getFirstSelectedPrimaryAdapter() {

        // get the first selected adapter with Primary access; if not found,
        // the first selected adapter; if none is selected return -1

        int firstSelected = -1;
        for (int i = 0; i < tableAdapters.getRowCount(); i++) {
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));
            String strAccess = (String) tableAdapters.getValueExAt(i,
                    tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            if (bSelected) {
                if (strAccess.equals(IPTrunkConfigWizardStr.Primary_text)) {
                    return i;
                }
                if (firstSelected < 0) {
                    firstSelected = i;
                }
            }
        }
        return firstSelected;
    } // getFirstSelectedPrimaryAdapter

    /**
     * With a row index the rows other than that one are set Secondary and that row is left alone,
     * its value coming from the access editor. With -1 the target is the first ticked Primary row,
     * else the first ticked row, else row 0, and it is also set Primary. Example: ticks [yes, yes,
     * no], access [Secondary, Primary, Secondary] keeps row 1 Primary and sets rows 0 and 2
     * Secondary. With no row ticked, row 0 becomes Primary.
     */
    void refreshAdapterAccess(int selRow) { // selRow == -1 to auto-select the first selected adapter

        // according the selRow, set the Primary, and others will be Secondary
        boolean bReset = (selRow < 0);
        if (selRow < 0) {
            selRow = getFirstSelectedPrimaryAdapter();
        }
        if (selRow < 0) {
            selRow = 0;
        }

        for (int i = 0; i < tableAdapters.getRowCount(); i++) {
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));

            if (i != selRow) { // is secondary
                tableAdapters.setValueExAt(IPTrunkConfigWizardStr.Secondary_text, i,
                                 tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            } else if (bReset) { // is Primary
                tableAdapters.setValueExAt(IPTrunkConfigWizardStr.Primary_text, i,
                                 tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            }
        }
    } // refreshAdapterAccess

    /**
     * selRow is the row being ticked or unticked and isSelected its new state; the scan covers
     * only the other ticked rows. Among them it keeps the first Primary and demotes later ones to
     * Secondary, records the first ticked row and counts them. Example: rows 0, 1, 2 ticked with
     * row 0 Primary; unticking row 0 finds no Primary among rows 1 and 2, so row 1 is promoted.
     * Row 0 still reads Primary until enableNext's refreshAdapterAccess(-1) finds row 1 as first
     * ticked Primary and sets row 0 Secondary.
     */
    void checkAdapterAccess(int selRow, boolean isSelected) {
        int count = 0;
        int firstIndex = -1;
        boolean hasPrimary = false;
        for (int i = 0; i < tableAdapters.getRowCount(); i++) {
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));

            String strAccess = (String) tableAdapters.getValueExAt(i,
                    tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            if (bSelected && (i != selRow)) {
                if (firstIndex == -1) {
                    firstIndex = i;
                }
                if (strAccess.equals(IPTrunkConfigWizardStr.Primary_text)) {
                    if (hasPrimary) {
                        tableAdapters.setValueExAt(IPTrunkConfigWizardStr.Secondary_text, i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
                    }
                    hasPrimary = true;
                }
                count++;
            }
        }
        // A newly ticked row becomes Primary only when it is the only ticked row; otherwise it
        // keeps its current value.
        if (isSelected) {
            if (count == 0) {
                tableAdapters.setValueExAt(IPTrunkConfigWizardStr.Primary_text, selRow, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            }
        } else {
            if (!hasPrimary && (firstIndex >= 0)) {
                tableAdapters.setValueExAt(IPTrunkConfigWizardStr.Primary_text, firstIndex, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            }
        }
    } // checkAdapterAccess

    /**
     * When editing stops, JTable reads getCellEditorValue once and stores it; the table registers
     * as a listener when editing starts and Swing notifies cell editor listeners last-added first,
     * so the value is stored before SelectionEditorListener calls enableNext.
     */
    class AdapterAccessCellEditor
            extends DefaultCellEditor {
        JComboBox m_cboAdapterAccess = null;
        public AdapterAccessCellEditor(JComboBox comboBox) {
            super(comboBox);
            m_cboAdapterAccess = comboBox;
            addCellEditorListener(new SelectionEditorListener());
        }

        /**
         * The edited row is taken to be the table's selected row, which the click that started
         * editing selects.
         */
        public Object getCellEditorValue() {
            String strNewAccess = (String) m_cboAdapterAccess.getSelectedItem();
            if (strNewAccess.equals(IPTrunkConfigWizardStr.Primary_text)) { // refresh Other not Primary
                refreshAdapterAccess(tableAdapters.getSelectedRow());
            }
            return strNewAccess;
        }

    } // AdapterAccessCellEditor

    class SelectionCellEditor
            extends DefaultCellEditor {
        JCheckBox m_chkbox = null;
        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        /**
         * The table's selected row is taken as the edited row, as in the access editor.
         */
        public Object getCellEditorValue() {
            SelGroupAdapterPanel.this.checkAdapterAccess(tableAdapters.getSelectedRow(), m_chkbox.isSelected());
            return new Boolean(m_chkbox.isSelected());
        }
    }

    /**
     * Shared by both editors; after a committed edit it updates the buttons, the Next state and
     * the access column through enableNext.
     */
    class SelectionEditorListener
            implements CellEditorListener {

        public void editingStopped(ChangeEvent e) {
            SelGroupAdapterPanel.this.enableNext();
        }

        public void editingCanceled(ChangeEvent e) {
        }
    }

    /**
     * Validates the table and, only when every check passes, writes each row and the gateway to
     * the data source, so a failed check leaves the data source unchanged. Checks run in order:
     * exactly one ticked Primary, no more ticked rows than getMaxAdapters, no ticked Secondary
     * adapter sharing the login IP, and a usable gateway. Each failure shows an error dialog and
     * returns false.
     */
    private boolean updateAdapterInfo() {
        int nRows = tableAdapters.getRowCount();
        int count = 0;
        int primaryCount = 0;
        int index = -1;
        String primaryAdapterName = null;
        for (int i = 0; i < nRows; i++) {
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));

            if (bSelected) {
                count++;
                String strAdapterAccess = (String) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(
                        IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));

                if (strAdapterAccess.equals(IPTrunkConfigWizardStr.Primary_text)) {
                    primaryCount++;
                    // Only the first ticked Primary row is recorded; after the primaryCount checks
                    // below exactly one exists, so index is always a valid row when the gateway
                    // check reads it.
                    if (index == -1) {
                        primaryAdapterName = (String) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterName));
                        index = i;
                    }
                }
            }
        }
        if (primaryCount > 1) {
            // The message is formatted with the number of ticked adapters, not the number of
            // Primary rows.
            String data = "" + count;
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                 Util.formatMessage(IPTrunkConfigWizardStr.TooManyPrimaryAdapters_text, data, "\t"),
                 m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (primaryCount == 0) {
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                    IPTrunkConfigWizardStr.NoPrimaryAdapter_text,
                                 m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (count > m_dataSource.getMaxAdapters()) {
            // Three tab-separated values for the message: the ticked count and the maximum twice.
            String data = count + "\t" + m_dataSource.getMaxAdapters()+
                    "\t" + m_dataSource.getMaxAdapters();
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                    Util.formatMessage(IPTrunkConfigWizardStr.ExceedMaxAdapter_text,data, "\t"),
                                        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // to check if the logon IP is conflict with other selected adapter (Secondary Access)
        String loginIP = m_dataSource.getLoginIP();
        // Each ticked Secondary adapter's address is looked up in the data source by adapter name,
        // not read from the table, and compared with the login IP.
        for (int i = 0; i < nRows; i++) {
            String adapterName = (String) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterName));
            String strAdapterAccess = (String) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));
            if (bSelected && strAdapterAccess.equals(IPTrunkConfigWizardStr.Secondary_text)) {
                String ipAddr = m_dataSource.getAdapterIP(adapterName);
                if (ipAddr.equals(loginIP)) {
                    String data = adapterName + "\t" + ipAddr + "\t" + loginIP;
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                            Util.formatMessage(IPTrunkConfigWizardStr.LoginIPConflict_text, data, "\t"),
                            m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }

        // GateWay testing
        String strGW = txtFldDefaultGateway.getText();
        if ( (strGW.equals("...")) || (strGW.equals("0.0.0.0")) ||
            (strGW.equals(""))) {
            strGW = "";

        } else { // if given address, must be valid (in the same subnet as the primary adapter address)
            boolean isValid = false;
            if (IPTextField.isValidIP(strGW)) {
                String strIP = (String) tableAdapters.getValueExAt(index, tableAdapters.getColumnIndex(
                        IPTrunkConfigWizardStr.AdapterColumn_IPAddress));
                if (strGW.equals(strIP)) {
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                        Util.formatMessage(IPTrunkConfigWizardStr.GatewaySameAsPrimary_text, primaryAdapterName, "\t"),
                        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                    txtFldDefaultGateway.requestFocus();
                    return false;
                }

                String strNetmask = (String) tableAdapters.getValueExAt(index, tableAdapters.getColumnIndex(
                        IPTrunkConfigWizardStr.AdapterColumn_Netmask));
                String nw1 = Util.getNetworkId(strIP, strNetmask);
                String nw2 = Util.getNetworkId(strGW, strNetmask);

                // If both network ids come back empty, isValid stays false and the invalid gateway
                // message is shown; if either is non-empty they must match.
                if ( (nw1.length() > 0) || (nw2.length() > 0)) { //addr is valid
                    if (!nw1.equals(nw2)) {
                        JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                            Util.formatMessage(IPTrunkConfigWizardStr.GatewayInDifferentSubnet_text, nw1, "\t"),
                            m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                        txtFldDefaultGateway.requestFocus();
                        return false;
                    }
                    isValid = true; // must be valid address
                }
            }
            if (!isValid) {
                JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                    Util.formatMessage(IPTrunkConfigWizardStr.InvalidGatewayIP_text, strGW, "\t"),
                    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                txtFldDefaultGateway.requestFocus();
                return false;
            } // not valid
        } // gateway given

        // all test passed
        for (int i = 0; i < nRows; i++) {
            String adapterName = (String) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterName));
            String strAdapterAccess = (String) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));
            m_dataSource.selectAdapter(adapterName, strAdapterAccess, bSelected);
        }
        m_dataSource.setGroupDefaultGateway(strGW);
        return true;
    }

    private int getSelectionCount() {
        int nCount = 0;
        int nRows = tableAdapters.getRowCount();
        for (int i = 0; i < nRows; i++) {
            Boolean bSelected = (Boolean) tableAdapters.getValueExAt(i, tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));
            if (bSelected) {
                nCount++;
            }
        }
        return nCount;
    }

    class panelAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnSelectAll) {
                btnSelectAll_actionPerformed(event);
            } else if (object == btnDeSelectAll) {
                btnDeSelectAll_actionPerformed(event);
            }
        }
    }

    /**
     * Ticks every row, makes row 0 Primary and the rest Secondary; enableNext's reset then keeps
     * row 0, as it is the first ticked Primary.
     */
    void btnSelectAll_actionPerformed(ActionEvent event) {
        WizardUtil.SelectAll(tableAdapters, true);
        for (int i = 0; i < tableAdapters.getRowCount(); i++) {
            tableAdapters.setValueExAt(i == 0 ? IPTrunkConfigWizardStr.Primary_text :
                             IPTrunkConfigWizardStr.Secondary_text, i,
                             tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
        }
        this.enableNext();
    }

    /**
     * Unticks every row and sets all to Secondary; enableNext's refreshAdapterAccess(-1) then
     * finds no ticked row and sets row 0 Primary, so row 0 still reads Primary.
     */
    void btnDeSelectAll_actionPerformed(ActionEvent event) {
        WizardUtil.SelectAll(tableAdapters, false);
        for (int i = 0; i < tableAdapters.getRowCount(); i++) {
            tableAdapters.setValueExAt(IPTrunkConfigWizardStr.Secondary_text, i,
                                 tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess));
        }
        this.enableNext();
    }

    /**
     * Next is enabled when something is ticked or this is not the first group, matching goNext's
     * shortcut to the create panel. Select All is enabled while any row is unticked and Deselect
     * All while any is ticked. It ends by normalising the access column so that exactly one row
     * reads Primary.
     */
    void enableNext() {
        int nSelectedCount = 0;
        nSelectedCount = getSelectionCount();
        m_controller.getWizardDialog().enableNext(nSelectedCount > 0 || !m_dataSource.isFirstGroup() );
        btnSelectAll.setEnabled(nSelectedCount < tableAdapters.getRowCount());
        btnDeSelectAll.setEnabled(nSelectedCount > 0);
        refreshAdapterAccess(-1);
    }

    boolean isAdapterSelected(int nRow) {
        Boolean bSelected = (Boolean) tableAdapters.getValueExAt(nRow,
                tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_Selected));
        return bSelected.booleanValue();
    }

    /**
     * The access column can be edited only on ticked rows, so a Primary choice is always made on a
     * ticked adapter; every other column follows the base model.
     */
    class AdapterGroupDataTableModel extends DataTableModel{
        public AdapterGroupDataTableModel(DataTableColumns dataTableColumns) {
            super(dataTableColumns);
        }
        public boolean isCellEditable(int nRow, int nColumn) {
            if (nColumn == tableAdapters.getColumnIndex(IPTrunkConfigWizardStr.AdapterColumn_AdapterAccess)) {
                return isAdapterSelected(nRow);
            } else {
                return super.isCellEditable(nRow, nColumn);
            }
        }
    }

}
