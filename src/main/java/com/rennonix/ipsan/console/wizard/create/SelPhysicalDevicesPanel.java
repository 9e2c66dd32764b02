/*
 * Shows the physical devices of the device category chosen earlier in the wizard and lets the user
 * tick any of them through a checkbox column. The ticked device IDs are passed to the data source
 * when the user moves on. The constructor builds the layout: a subtitle, the device table, Select
 * All and Deselect All buttons, and an instruction line. init must run before refreshData or the
 * heading methods, because they read the data source it stores. enableNext keeps both buttons and
 * the wizard's Next button in line with the tick count; it runs after each refresh, each button
 * press and each finished checkbox edit.
 */
package com.rennonix.ipsan.console.wizard.create;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelPhysicalDevicesPanel extends ActionPanel
{

    /**
     * Placeholder text; setSubTitle replaces it on every refresh.
     */
    JLabel lblSubTitle = new JLabel();
    DataTableColumns              columnsPhysicalDevices = null;
    DataTableInfo                 tableInfoPhysicalDevices = null;
    DataTable                     tableAvailPhysicalDevices = null;
    SelectionCellEditor           cellEditorSelection = null;
    DataTable.SelectionCellRenderer  cellRendererSelection = null;
    /**
     * Used only to build the checkbox column's renderer, so the renderer and the editor each have
     * their own checkbox component.
     */
    JCheckBox                     m_chkboxSelectionValue = new JCheckBox();
    JCheckBox                  m_chkboxSelection = null;
    /**
     * Selection colours recorded at construction for the focused and unfocused cases, then handed
     * to the checkbox renderer.
     */
    Color                         selectionBk_hasFocus = null;
    Color                         selectionBk_hasNoFocus = null;
    JButton btnSelectAllDevices = new JButton();

    JButton btnDeSelectAllDevices = new JButton();
    JLabel lblClickNext = new JLabel();

    /**
     * Assigned in init; until then it is null, so the heading, subtitle and refresh methods cannot
     * run.
     */
    SANConfigDataSource m_dataSource = null;
    /**
     * Category whose devices are loaded in the table, 0 before any load; a forward refresh reloads
     * rows only when the data source reports a different category.
     */
    int   m_deviceCategory = 0;
    /**
     * Built on first refresh rather than in the constructor because it needs the SAN bridge from
     * the data source.
     */
    PDTableCellRenderer pdCellRenderer = null;

    public SelPhysicalDevicesPanel()
    {
        // Grid row counter, advanced once per layout row; the two buttons share a single row.
        int rowPos = 0;
        this.setPanelDefault();

        //lblSubTitle
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSEDs_text);  // will reset the content in method setSubTitle()
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the whole row.
        this.add(lblSubTitle, new GridBagConstraints(0, rowPos++, 0, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
        lblSubTitle.setForeground(this.getInstructionColor());
        lblSubTitle.setFont(this.getInstructionFont());

        //tableAvailPhysicalDevices
        columnsPhysicalDevices = new DataTableColumns();
        // First column holds the tick box and is fixed at 18 pixels; the later column-model calls
        // pin its width to this size.
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected, String.class, SwingConstants.LEFT, 18, 18);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, SwingConstants.CENTER, 120, 120);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, SwingConstants.CENTER, 60, 60);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, SwingConstants.CENTER, 70, 70);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class, SwingConstants.CENTER, 70, 70);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SectorSize, Integer.class, SwingConstants.CENTER, 40, 40);
        columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, SwingConstants.CENTER, 90, 90);
        columnsPhysicalDevices.setVisibleColumns(6);
        tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, ListSelectionModel.SINGLE_SELECTION);

        tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        this.add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, rowPos++, 0, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

        tableAvailPhysicalDevices.setRowHeight(21);
        selectionBk_hasFocus = tableAvailPhysicalDevices.setSelectionBackground(Color.white, true);
        selectionBk_hasNoFocus = tableAvailPhysicalDevices.setSelectionBackground(Color.white, false);

        int iColPDSelected = tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected);
        m_chkboxSelection = new JCheckBox();
        m_chkboxSelection.setBackground(Color.white);
        cellEditorSelection = new SelectionCellEditor(this, m_chkboxSelection);
        tableAvailPhysicalDevices.setColumnCellEditor(iColPDSelected, cellEditorSelection);
        cellRendererSelection = tableAvailPhysicalDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableAvailPhysicalDevices.setColumnRenderer(iColPDSelected, cellRendererSelection);
        // A single click starts editing, so one click toggles a tick.
        cellEditorSelection.setClickCountToStart(1);
        TableColumnModel columnModel = tableAvailPhysicalDevices.getColumnModel(); 
        columnModel.getColumn(iColPDSelected).setMinWidth(18) ;
        columnModel.getColumn(iColPDSelected).setMaxWidth(18) ;

        // Setting the selection colours to the normal colours hides row highlighting, so only the
        // tick boxes show what is chosen.
        tableAvailPhysicalDevices.setSelectionForeground(tableAvailPhysicalDevices.getForeground());
        tableAvailPhysicalDevices.setSelectionBackground(tableAvailPhysicalDevices.getBackground());
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        //btnSelectAllDevice
        btnSelectAllDevices.setText(CommonWizardStr.Select_All_text);
        btnDeSelectAllDevices.setText(CommonWizardStr.Deselect_All_text);
        this.add(btnSelectAllDevices, new GridBagConstraints(0, rowPos, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 4, 0), 0, 0));
        this.add(btnDeSelectAllDevices, new GridBagConstraints(1, rowPos++, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 4, 30), 0, 0));

        //lblClickNext
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, rowPos++, 0, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(this.getInstructionColor());
        lblClickNext.setFont(this.getInstructionFont());

        //Event Handling
        SelPhysicalDevicesPanel.OptAction optAction = new OptAction();
        btnSelectAllDevices.addActionListener(optAction);
        btnDeSelectAllDevices.addActionListener(optAction);
    }

    public boolean hasHeader()                { return true; }

    public String getHeading()
    {
        return Util.formatMessage(CommonWizardStr.lblHeadingSelSEDs_text, m_dataSource.getDeviceCategoryStr(), "\t");
    }

    public String getSubHeading() { return Util.formatMessage(CommonWizardStr.lblSubHeadingSelSEDs_text, m_dataSource.getDeviceCategoryStr(), "\t"); }
    public String getIconName()   { return ""; }

    public void init(WizardController controller)
    {
        super.init(controller);
        m_dataSource = (SANConfigDataSource) m_controller.getDataSource();
    }

    public void refreshData(boolean back)
    {
        super.refreshData(back);

        // Null check so the device-name renderer is built and installed only once.
        if(pdCellRenderer == null) {
            pdCellRenderer = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                                                     tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                                                     m_dataSource.getSANBridge());
            tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdCellRenderer);
        }

        setSubTitle(this.lblSubTitle);

        // reload the device list only when moving forward and the device category has changed
        if(!back && m_deviceCategory != m_dataSource.getDeviceCategory()) {
            Vector pdVector = m_dataSource.getAvailPDsByCategory();
            tableAvailPhysicalDevices.initDataTable(pdVector);
            // Guards the empty case, since setRowSelectionInterval(0, 0) on a table with no rows
            // throws IllegalArgumentException.
            if(tableAvailPhysicalDevices.getRowCount() > 0)
                tableAvailPhysicalDevices.setRowSelectionInterval(0, 0);
            m_deviceCategory = m_dataSource.getDeviceCategory();
        }

        // Runs on every refresh, so Next also reflects ticks kept after returning from a later
        // step.
        enableNext();
    }

    //Returns the name of this step.
    public String getName() { return "SelPhysicalDevicesPanel"; }

    public String goBack()
    {
        return "SelSANResMethodPanel";
    }

    /**
     * Walks every row, reads the Boolean tick and the device ID, and collects the IDs in row
     * order. The result is an empty Vector when nothing is ticked.
     */
    private Vector getSelectedPDs() {
        Vector v = new Vector();
        for(int i=0; i<tableAvailPhysicalDevices.getRowCount(); i++) {
            boolean selected = ((Boolean) tableAvailPhysicalDevices.getValueExAt(i, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_PDSelected))).booleanValue();
            String pdID = (String) tableAvailPhysicalDevices.getValueExAt(i, tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID));
            if(selected)
                v.add(pdID);
        }

        return v;
    }

    //Returns the name of the next step.
    public String goNext()
    {
        // Saves the selection before choosing the route, so both destinations see the current
        // ticks.
        m_dataSource.updateSelectedPDs(getSelectedPDs());

        // Service-enabled devices go to the segment panel when displaySEDUmap is true and
        // otherwise to batch-mode input. Direct devices go straight to batch-mode input, and any
        // other category returns null.
        if (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())) {
            if(m_dataSource.displaySEDUmap())
                return "SelUmapDeviceSegmentPanel";
            else
                return "InputBatchModeInfoPanel";
        }
        else
        if (XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
            return "InputBatchModeInfoPanel";
        else
            return null;
    }

    public String getText4Back()    { return WizardBaseStr.btnBack_text; }
    public String getText4Next()    { return WizardBaseStr.btnNext_text; }
    public String getText4Final()   { return WizardBaseStr.btnCancel_text; }

    public void setSubTitle(JLabel titleLabel)
    {
        // Uses the resource type string here, whereas the heading and sub-heading use the device
        // category string.
        titleLabel.setText(Util.formatMessage(
                CommonWizardStr.lblSubTitleSelSEDs_text,
                m_dataSource.getResourceTypeStr(), "\t"));
    }

    void btnSelectAllDevices_actionPerformed(ActionEvent e)
    {
        // Ticks every row, then recounts so both buttons and Next match the new state.
        WizardUtil.SelectAll(tableAvailPhysicalDevices, true);
        this.enableNext();
    }

    void btnDeSelectAllDevices_actionPerformed(ActionEvent e)
    {
        WizardUtil.SelectAll(tableAvailPhysicalDevices, false);
        this.enableNext();
    }

    /**
     * Example with 3 rows and 1 ticked: Select All is enabled (1 < 3), Deselect All is enabled (1
     * > 0), and Next is enabled. With 0 rows, every control is disabled because 0 < 0 is false.
     */
    private void enableNext()
    {
        int cntSelected = WizardUtil.getSelectedCount(tableAvailPhysicalDevices);
        btnSelectAllDevices.setEnabled(cntSelected < tableAvailPhysicalDevices.getRowCount());
        btnDeSelectAllDevices.setEnabled(cntSelected > 0);
        m_controller.getWizardDialog().enableNext(cntSelected > 0);
    }

    /**
     * One listener serves both buttons and dispatches by event source; events from other sources
     * are ignored.
     */
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source == btnSelectAllDevices)
                btnSelectAllDevices_actionPerformed(e);
            else
            if (source == btnDeSelectAllDevices)
                btnDeSelectAllDevices_actionPerformed(e);
        }
    }

    /**
     * Recounts after each finished checkbox edit, so Next and the buttons follow single-row ticks
     * as well as Select All.
     */
    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) {
            enableNext();
        }

        /**
         * A cancelled edit leaves the value unchanged, so there is nothing to recount.
         */
        public void editingCanceled(ChangeEvent e) {
        }
    }

    /**
     * Static nested class that receives the panel explicitly, so it can create the panel's inner
     * listener through owner.new.
     */
    static class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;
        private final SelPhysicalDevicesPanel owner;

        public SelectionCellEditor(SelPhysicalDevicesPanel panel, JCheckBox chkbox) {
            super(chkbox);
            this.owner = panel;
            addCellEditorListener(owner.new SelectionEditorListener());

            m_chkbox = chkbox;
            m_chkbox.setBackground(Color.white);
        }

        public Object getCellEditorValue() {
            // Returns a Boolean built from the checkbox state, which is the type getSelectedPDs
            // casts the column value to.
            return new Boolean(m_chkbox.isSelected());
        }
    }
}
