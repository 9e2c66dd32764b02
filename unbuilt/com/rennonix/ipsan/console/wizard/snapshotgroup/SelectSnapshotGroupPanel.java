/*
 * Shows a wizard step that lists the snapshot groups offered for the primary disk described by a
 * JoinSnapshotGroupDataSource, and lets the user pick one. The constructor lays out a subtitle,
 * resource text, the group table, legend labels and options, one grid row at a time. init must run
 * before refreshData or any action, because they all read the data source that init stores.
 * refreshData fills in the resource text and loads the group list once. goNext sends the selected
 * group id to the data source and moves on only when that call returns 0. The table's cell
 * renderer and editor call back into the panel to color availability and to open a group's detail
 * dialog.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class SelectSnapshotGroupPanel extends ActionPanel
{
    /**
     * Pixel size of the square color swatches drawn on the legend labels and in availability
     * cells.
     */
    final static int SMALL_ICON_WIDTH = 8;
    final static int SMALL_ICON_HEIGHT = 8;
    
    JLabel lblSubTitle = new JLabel();
    JLabel lblSANResInfo = new JLabel();
    JTextArea txtAreaResInfo = new JTextArea();
    JLabel lblGroups = new JLabel();
    DataTableColumns columnsGroup = null;
    DataTable tableGroups = null;
    /**
     * Assigned in init from the controller and null until then, so refreshData, goNext and the
     * action handlers all depend on init having run.
     */
    JoinSnapshotGroupDataSource m_dataSource = null;
    JCheckBox chkboxListAllGroups = new JCheckBox();
    JButton btnResClientInfo = new JButton();
    JCheckBox chkboxUpdateGroupPolicy = new JCheckBox();
    /**
     * Default panel names that goNext and goBack return when the data source is not an
     * IPanelDispatcher, and the fallback passed to it when it is; setNextPanel and setPrevPanel
     * replace them.
     */
    String m_strNextPanel = "JoinSnapshotGroupPanel";
    String m_strPrevPanel = "JoinSnapshotGroupWelcomePanel";
    /**
     * When true, the constructor adds the update-group-policy checkbox and goNext copies its state
     * into the data source.
     */
    boolean m_showSelection = false;
    JLabel lblErrorLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();
    JLabel lblOptionsLegend = new JLabel();
    /**
     * A single button instance serves the detail column's renderer and editor, and it is also the
     * button whose action listener opens the group detail dialog.
     */
    FSDirectionButton  btnGroupDetails = new FSDirectionButton (3);
    
    /**
     * Cached detail-column renderer, created the first time refreshData loads an empty table.
     */
    DataTable.ButtonCellRenderer detailCellRenderer = null;

    public SelectSnapshotGroupPanel()
    {
        // Defaults to no update-policy checkbox and passes false as the all-columns flag to the
        // column lookup.
        this(false, false);
    }
    
    public SelectSnapshotGroupPanel(boolean showSelection, boolean allColumns)
    {
        m_showSelection = showSelection;
        setPanelDefault();
        
        // Grid row counter: each full-width widget takes the next row, except that the list-all
        // checkbox and the client-info button share one row, so only the button increments it.
        int row = 0;
        lblSubTitle.setText(SnapshotGroupStr.lblSubTitleSelSnapshotGroups_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each such widget spans the rest of
        // its row.
        this.add(lblSubTitle, 
                new GridBagConstraints(0, row++, 0, 1, 1, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                        , new Insets(0, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(this.getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSANResInfo.setText("");
        this.add(lblSANResInfo,
                new GridBagConstraints(0, row++, 0, 1, 0, 0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                        , new Insets(4, 30, 0, 0), 0, 0));
        lblSANResInfo.setForeground(this.getTagColor());
        lblSANResInfo.setFont(this.getTagFont());
        
        WizardUtil.setTextAreaProperties(txtAreaResInfo, "", getNoteFont(), getNoteColor());

        add(txtAreaResInfo, 
                new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                        , new Insets(2, 40, 0, 30), 0, 0));

        lblGroups.setText(SnapshotGroupStr.lblGroups);
        add(lblGroups, 
                new GridBagConstraints(0, row++, 0, 1, 0, 0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                             , new Insets(4, 30, 0, 0), 0, 0));
        lblGroups.setForeground(this.getTagColor());
        lblGroups.setFont(this.getTagFont());
        
        // The column set depends on allColumns, so the later lookups by column name must match
        // names that the chosen set contains.
        columnsGroup = SANDeviceList.getAvailSnapshotGroupColumns(allColumns);
        DataTableInfo tableInfo = new DataTableInfo(new Dimension(480, 120),
                4, 1, 
                columnsGroup, 0);
        tableGroups = new DataTable(tableInfo);
        tableGroups.setBorder(bevelBorderLowered);
        // Weighty 2.0 is the only nonzero vertical weight in the layout, so the table's scroll
        // pane takes all extra height when the panel grows.
        add(new JScrollPane(tableGroups), 
                new GridBagConstraints(0, row++, 0, 1, 1.0, 2.0
                        , GridBagConstraints.WEST, GridBagConstraints.BOTH
                             , new Insets(4, 30, 0, 30), 0, 0));
        // Every selection change re-runs enableDetailButton.
        tableGroups.getSelectionModel().addListSelectionListener(new GroupListSelectionListener());
        tableGroups.setRowHeight(21);
        
        // Columns are found by name rather than by fixed index, so this works with either column
        // set.
        tableGroups.setColumnRenderer(
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupName),
                    tableGroups.getDefaultDataTableRenderer("tree_san_group_18.gif"));
        AvailabilityCellRenderer availCellRenderer = new AvailabilityCellRenderer(this);
        tableGroups.setColumnRenderer(
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_Availability),
                    availCellRenderer);
        
        TableColumnModel columnModel = tableGroups.getColumnModel();
        btnGroupDetails.setBorder(bevelBorderRaised);
        // The editor turns a click in the detail column into a row selection followed by the
        // detail dialog.
        DetailCellEditor buttonCellEditor = new DetailCellEditor(this, btnGroupDetails);
        tableGroups.setColumnCellEditor(
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail),
                buttonCellEditor);
        // Setting both the minimum and maximum width to 18 pins the detail button column at 18
        // pixels.
        columnModel.getColumn(
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail))
                    .setMinWidth(18);
        columnModel.getColumn(
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail))
                    .setMaxWidth(18);

        chkboxListAllGroups.setText(SnapshotGroupStr.chkboxListAllGroups_text);
        // Placed in column 0 with width 1, and row is not advanced here, so the info button added
        // next sits in column 1 of the same row.
        add(chkboxListAllGroups, 
                new GridBagConstraints(0, row, 1, 1, 0, 0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                             , new Insets(2, 30, 0, 0), 0, 0));
        // Starts checked, so the first load passes true to getAvailSnapshotGroups.
        chkboxListAllGroups.setSelected(true);
        
        btnResClientInfo.setBorder(bevelBorderRaised);
        btnResClientInfo.setText(SnapshotGroupStr.btnResClientInfo_text);
        // The mnemonic is the first character of the localized mnemonic string, so that string
        // must not be empty.
        btnResClientInfo.setMnemonic(SnapshotGroupStr.SelectSnapshotGroupPanel_Mnemonic_btnResClientInfo.charAt(0));
        add(btnResClientInfo, 
                new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0
                        , GridBagConstraints.EAST, GridBagConstraints.NONE
                             , new Insets(2, 0, 0, 30), 8, 0));
        
        lblNormalLegend.setText(SnapshotGroupStr.GroupNormalLegend_text);
        add(lblNormalLegend, 
                new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                             , new Insets(2, 30, 0, 0), 0, 0));
        lblNormalLegend.setFont(this.getFootnoteFont());

        lblErrorLegend.setText(SnapshotGroupStr.GroupErrorLegend_text);
        add(lblErrorLegend, 
                new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                             , new Insets(0, 30, 2, 0), 0, 0));

        lblErrorLegend.setFont(this.getFootnoteFont());

        lblOptionsLegend.setText(SnapshotGroupStr.OptionsLegend_text);
        add(lblOptionsLegend, 
                new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                             , new Insets(3, 30, 2, 0), 0, 0));
        lblOptionsLegend.setFont(this.getFootnoteFont());

        // The checkbox is added only when selection mode is on, and it starts checked.
        if (m_showSelection)
        {
            chkboxUpdateGroupPolicy.setText(SnapshotGroupStr.chkboxUpdateGroupPolicy_text);
            add(chkboxUpdateGroupPolicy, 
                    new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE
                                 , new Insets(0, 30, 0, 30), 0, 0));
            chkboxUpdateGroupPolicy.setSelected(true);
        }
        
        // One listener serves all three controls and dispatches on the event source.
        OptAction optaction = new OptAction();
        chkboxListAllGroups.addActionListener(optaction);
        btnResClientInfo.addActionListener(optaction);
        btnGroupDetails.addActionListener(optaction);
    }

    public boolean hasHeader()
    {
        return true;
    }
    
    public String getHeading()
    {
        return SnapshotGroupStr.lblHeadingSelSnapshotGroups_text;
    }
    
    public String getSubHeading()
    {
        // A space is prepended to the sub-heading text.
        return new StringBuffer().append(" ").append(SnapshotGroupStr.lblSubHeadingSelSnapshotGroups_text).toString();
    }
    
    public String getIconName()
    {
    	return "SelSANRes.gif";
    }
    
    public void init(WizardController controller)
    {
        super.init(controller);
        // The cast throws ClassCastException if the controller's data source is of another type.
        m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
    }
    
    public void refreshData(boolean reload)
    {
        super.refreshData(reload);
        
        // The legend swatches are rebuilt on every refresh against the panel's current background.
        ImageIcon iconNormal = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), this.getBackground());
        lblNormalLegend.setIcon(iconNormal);
        
        ImageIcon iconError = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), this.getBackground());
        lblErrorLegend.setIcon(iconError);
        
        lblSANResInfo.setText(m_dataSource.getPrimaryDiskName());
        txtAreaResInfo.setText(m_dataSource.getPrimaryDiskInfo());
        // The group list loads only on a non-reload pass while the table is still empty, so rows
        // are kept across later visits, and a reload pass leaves the table untouched.
        if (!reload)
        {
            if (tableGroups.getRowCount() == 0)
            {
                if (detailCellRenderer == null)
                    detailCellRenderer = tableGroups.createButtonCellRenderer(btnGroupDetails);
                tableGroups.setColumnRenderer(
                    tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail),
                        tableGroups.createButtonCellRenderer(btnGroupDetails));
                updateGroupList();
            }
        }
        // The resource-info button is enabled when the resource is assigned to clients or to iSCSI
        // targets.
        btnResClientInfo.setEnabled(m_dataSource.isSANResourceAssignedToClients() 
                || m_dataSource.isSANResourceAssignedToISCSITargets());
        int size = 0;

        enableDetailButton();
        // Next is enabled only when the table has at least one row.
        m_controller.getWizardDialog().enableNext(tableGroups.getRowCount() > 0);
    }
    
    public String getName() 
    {
        return "SelectSnapshotGroupPanel";
    }
    
    public String goBack()
    {
        // An IPanelDispatcher data source chooses the previous panel, given this panel's name and
        // the default name.
        if (m_dataSource instanceof IPanelDispatcher)
            return m_dataSource.getPrevPanel(this.getName(), m_strPrevPanel);
        else
            return m_strPrevPanel;
    }
    
    /**
     * This method is overridden to return the name of the next panel.
     * 
     * @return The name of the next panel
     * @see ActionPanel 
     */
    public String goNext()
    {
        // With no selected row, goNext returns null and the data source is not called.
        int selRow = tableGroups.getSelectedRow();
        if (selRow < 0)
            return null;
        
        // The group id is read with getValueExAt from the detail column, which stores the id as
        // the row's extended value.
        Integer iGroupId = (Integer)tableGroups.getValueExAt(selRow, 
                            tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
        
        int ret = m_dataSource.selectSnapshotGroup(iGroupId.intValue(),
                m_controller.getWizardDialog());
        
        // The availability cell is rewritten before ret is checked, so the row shows the latest
        // status even when selection fails.
        String strAvailability = m_dataSource.getLastAvailabilityStr();
        tableGroups.setValueAt(strAvailability, selRow, 
                            tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_Availability));
        
        // On a nonzero result, an error dialog appears only if the message is non-null and
        // non-empty; null is returned either way.
        if (ret != 0)
        {
            String strMsg = m_dataSource.getLastErrorMessage();
            if (strMsg != null && strMsg.length() > 0)
            {
                JOptionPane.showMessageDialog(m_controller.getWizardDialog(), 
                    strMsg, m_controller.getWizardDialog().getTitle(),
                    JOptionPane.ERROR_MESSAGE);
            }
            return null;
        }
        
        // The policy choice is recorded only after a successful selection.
        if (m_showSelection)
            m_dataSource.setUpdateGroupPolicy(chkboxUpdateGroupPolicy.isSelected());

        if (m_dataSource instanceof IPanelDispatcher)
            return m_dataSource.getNextPanel(this.getName(), m_strNextPanel);
        else
            return m_strNextPanel;
    }
    
    public String getText4Back() 
    {
        return WizardBaseStr.btnBack_text;
    }
    
    public String getText4Next() 
    {
        return WizardBaseStr.btnNext_text;
    }
    
    public String getText4Final() 
    {
        return WizardBaseStr.btnCancel_text;
    }
    
    private void updateGroupList()
    {
        // The checkbox state decides which groups the data source returns. A null result leaves
        // the old rows in place, but the detail-button and Next state are still re-evaluated
        // below.
        Vector snapshotGroups = m_dataSource.getAvailSnapshotGroups(
                                    chkboxListAllGroups.isSelected());
        if (snapshotGroups != null)
        {
            tableGroups.initDataTable(snapshotGroups);
            // Preselecting the first row means goNext has a selection without the user clicking.
            if (snapshotGroups.size() > 0)
                tableGroups.setRowSelectionInterval(0, 0);
        }
        enableDetailButton();
        m_controller.getWizardDialog().enableNext(tableGroups.getRowCount() > 0);
    }
    
    private void viewGroupDetails()
    {
        int row = tableGroups.getSelectedRow();
        // With no selected row there is no group id to look up, so no dialog opens.
        if (row < 0)
            return;
        
        Integer iGroupId = (Integer)tableGroups.getValueExAt(row, 
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
        XSnapshotGroup snapshotGroup = m_dataSource.getSnapshotGroup(iGroupId.intValue());
        
        ViewSnapshotGroupDetailDialog dlg = new ViewSnapshotGroupDetailDialog(
                m_controller.getWizardDialog(), snapshotGroup);
        dlg.show();
    }
    
    private void viewResInfo()
    {
        // The dialog is built from the data source's current disk, client and iSCSI target values.
        ViewResourceInfoDialog dlg = new ViewResourceInfoDialog(
                    m_controller.getWizardDialog(),
                    m_dataSource.getPrimaryDiskName(),
                    m_dataSource.getPrimaryDiskInfo(),
                    m_dataSource.getAssignedClientInfo(),
                    m_dataSource.getAssignedClients(),
                    m_dataSource.getAssignedISCSITargetInfo(),
                    m_dataSource.getAssignedISCSITargets());
        dlg.show();
    }
    
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            // Sources are compared by identity against the panel's own fields.
            if (source == chkboxListAllGroups)
            {
                updateGroupList();
            }
            else if (source == btnResClientInfo)
            {
                viewResInfo();
            }
            else if (source == btnGroupDetails)
            {
                viewGroupDetails();
            }
        }
    }
    
    void enableDetailButton()
    {
        // Returns early when no row is selected.
        int row = tableGroups.getSelectedRow();
        int col = tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail);
        if (row < 0)
            return;
        
        ((Integer)tableGroups.getValueExAt(row, col)).intValue();
    }
    
    class GroupListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            enableDetailButton();
        }
    }
    
    public void setNextPanel(String strPanelName)
    {
        m_strNextPanel = strPanelName;
    }
    
    public void setPrevPanel(String strPanelName)
    {
        m_strPrevPanel = strPanelName;
    }
    
    /**
     * Static so it holds no implicit outer reference; the panel is passed explicitly so it can
     * look up per-row availability colors.
     */
    static class AvailabilityCellRenderer extends DefaultTableCellRenderer
    {
        final private SelectSnapshotGroupPanel panel;
        /**
         * A fixed font and fixed colors are used whatever the table's own settings are.
         */
        Font m_fontNormal = new Font("Dialog", Font.PLAIN, 12);
        Color m_foreground = Color.black;
        Color m_background = Color.white;
        
        public AvailabilityCellRenderer(SelectSnapshotGroupPanel panel)
        {
            super();
            this.panel = panel;
        }
        
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus, 
                int row, 
                int col)
        {
            JLabel label = (JLabel)super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, col);
            label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            label.setForeground(m_foreground);
            
            // Selected rows take DataTable's focus-dependent selection background, and the swatch
            // is drawn on that same background color.
            Color bg = m_background;
            if (isSelected)
                bg = ((DataTable)table).getSelectionBackground(hasFocus);
            label.setBackground(bg);
            label.setFont(m_fontNormal);
            
            // The swatch color comes from the data source, keyed by the group id of this row.
            Color color = panel.getAvailabilityStatusColor(row);
            label.setIcon(Util.createIcon(panel, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, color, bg));
                
            return label;
        }        
    }
    
    /**
     * Maps a table row to its group id from the detail column's extended value, then asks the data
     * source for that group's availability color.
     */
    Color getAvailabilityStatusColor(int row)
    {
        Integer iGroupId = (Integer)tableGroups.getValueExAt(row, 
                tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
        return m_dataSource.getGroupAvailabilityColor(iGroupId);
    }
    
    /**
     * Uses the detail column's editing hook to open a dialog instead of editing a value.
     */
    static class DetailCellEditor extends AbstractCellEditor 
                         implements TableCellEditor
    {
        final private SelectSnapshotGroupPanel panel;
        JButton m_btn = null;
        public DetailCellEditor(SelectSnapshotGroupPanel panel, JButton btn)
        {
            super();
            this.panel = panel;
            m_btn = btn;
        }
        
        public Object getCellEditorValue()
        {
            // Returns the group id of the selected row from the detail column.
            int row = panel.tableGroups.getSelectedRow();
            Integer iGroupId = (Integer)panel.tableGroups.getValueAt(row, 
                    panel.tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
            return iGroupId;
        }
        
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, 
                int row, 
                int column)
        {
            // The clicked row is selected first, because viewGroupDetails reads the table's
            // selected row, not the row passed here.
            table.setRowSelectionInterval(row, row);
            panel.viewGroupDetails();
            return null;
        }
        
        public Component getComponent()
        {
            return m_btn;
        }
        
        /**
         * A single click starts editing, so one click on the detail cell opens the dialog.
         */
        public int getClickCountToStart()
        {
            return 1;
        }
    }
}
