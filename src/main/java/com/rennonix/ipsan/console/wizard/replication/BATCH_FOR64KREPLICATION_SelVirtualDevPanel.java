/*
 * Wizard page where the user ticks virtual devices for a batch replication. Forward navigation
 * loads the device rows from BatchResDataSource. Each checkbox edit is checked against the
 * source's availability test and recorded there at once. goNext pushes every row's state back
 * again before choosing the next page. The Select All, Deselect All and Next buttons are
 * re-evaluated from the count of checked rows after each load, button press and finished edit.
 * init must run before the heading methods and refreshData, because they read m_dataSource, which
 * is only set there.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.batch.BatchResDataSource;
import com.rennonix.ipsan.console.wizard.batch.BatchResStr;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BATCH_FOR64KREPLICATION_SelVirtualDevPanel
    extends ActionPanel
{
    /**
     * Pixel size of the coloured status dot that AvailabilityCellRenderer draws in front of each
     * availability value.
     */
    static final int  SMALL_ICON_WIDTH  = 8;
    static final int  SMALL_ICON_HEIGHT = 8;

    JLabel             lblSubTitle       = new JLabel();
    JLabel             lblClickNext     = new JLabel();
    DataTable         tableSANDevices  = null;
    JButton            btnSelectAllDevices = new JButton();
    JButton            btnDeSelectAllDevices   = new JButton();

    /**
     * The editor and the renderer use separate checkboxes, so painting other rows never changes
     * the state of the checkbox being edited.
     */
    SelectionCellEditor  cellEditorSelection = null;
    DataTable.SelectionCellRenderer  cellRendererSelection = null;
    JCheckBox            m_chkboxSelectionValue = new JCheckBox();
    JCheckBox            m_chkboxSelection = null;

    XSANBridge      m_SANBridge = null;
    BatchResDataSource     m_dataSource = null;

    /**
     * Created on the first successful list load and reused by later loads.
     */
    AvailabilityCellRenderer availabilityCellRenderer = null;

    public BATCH_FOR64KREPLICATION_SelVirtualDevPanel()
    {
        this(false);
    }

    public BATCH_FOR64KREPLICATION_SelVirtualDevPanel(boolean showSnapshotOption)
    {
        setPanelDefault();

        // Grid rows from top to bottom are the subtitle, the device table, and then both buttons
        // sharing one row.
        int row = 0;

        lblSubTitle.setText(BatchResStr.lblSubTitleSelVDev_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        DataTableColumns columnsVDev = new DataTableColumns();
        // Columns are added in the order selection, name, size, availability and ID. This makes
        // the selection column index 0 and availability index 3, which
        // btnSelectAllDevices_actionPerformed relies on. Only four columns are set visible, and
        // the ID values are read through getValueExAt.
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, Boolean.class, 2, 18, 18);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName,     String.class, 0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize,     Long.class, 0, 80, 80);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_Availability,         String.class, 0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID,          Integer.class, 0, 90, 90);
        columnsVDev.setVisibleColumns(4);
        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsVDev, ListSelectionModel.SINGLE_SELECTION);
        tableSANDevices = new DataTable(tableInfoClients);
        tableSANDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneSANDevs_JScrollPane = new JScrollPane(tableSANDevices);
        add(spaneSANDevs_JScrollPane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
        // The selection column
        m_chkboxSelection = new JCheckBox();
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);
        cellRendererSelection = tableSANDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
        // The returned focus and no-focus selection colours are handed to the checkbox renderer,
        // so a checkbox cell's selection background follows the table's no-highlight colour.
        Color selectionBk_hasFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        Color selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
        cellEditorSelection.setClickCountToStart(1);   // a single click starts editing

        TableColumnModel tcm = tableSANDevices.getColumnModel();
        tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
        tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);
        
        // The selection colours are made equal to the normal colours, so the single selected row
        // is not highlighted; the checkboxes alone show what is chosen.
        tableSANDevices.setSelectionForeground(tableSANDevices.getForeground());
        tableSANDevices.setSelectionBackground(tableSANDevices.getBackground());

        btnSelectAllDevices.setText(BatchResStr.Select_All_text);
        btnDeSelectAllDevices.setText(BatchResStr.Deselect_All_text);

        add(btnSelectAllDevices, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
        // Only this button has a horizontal weight of 1.0, so it absorbs the spare width and both
        // buttons stay packed to the left.
        add(btnDeSelectAllDevices,  new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));

        OptAction lOptAction = new OptAction();
        btnSelectAllDevices.addActionListener(lOptAction);
        btnDeSelectAllDevices.addActionListener(lOptAction);
    }

    public boolean hasHeader()
    {
        return true;
    }

    /**
     * The same precedence as the welcome page applies: option to enable, then mirror creation,
     * then the default sub-resource message.
     */
    public String getHeading()
    {
        if (m_dataSource.getOptionToEnable() != null)
            return Util.formatMessage(
                       BatchResStr.lblHeadingSelVDev4Options_text,
                       m_dataSource.getResourceTypeStr() + "\t" + m_dataSource.getOptionToEnable(),
                       "\t");
        else if (m_dataSource.isCreatingMirror())
            return Util.formatMessage(
                       BatchResStr.lblHeadingSelVDev4Mirror_text,
                       m_dataSource.getResourceTypeStr(),
                       "\t");
        else
            return Util.formatMessage(
                       BatchResStr.lblHeadingSelVDev_text,
                       m_dataSource.getResourceTypeStr() + "\t" + m_dataSource.getSubResourceTypeStr(),
                       "\t");
    }
    public String getSubHeading()
    {
        // The subheading is empty when a mirror is being created.
        if (!m_dataSource.isCreatingMirror())
            return Util.formatMessage(
                       BatchResStr.lblSubHeadingSelVDev_text,
                       m_dataSource.getResourceTypeStr() + "\t" + m_dataSource.getSubResourceTypeStr(),
                       "\t");
        else return "";
    }

    public String getIconName()
    {
        return "SelVirtualDev.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        m_dataSource = (BatchResDataSource)m_controller.getDataSource();
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		// The name column's renderer gets the data source's small resource icon. The subtitle
		// label gets the large icon.
		tableSANDevices.setColumnRenderer(
		    tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
		    tableSANDevices.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));

		    // This replaces the constructor's unformatted subtitle with the resource type
		    // substituted in.
		    lblSubTitle.setText(Util.formatMessage(
		        BatchResStr.lblSubTitleSelVDev_text,
		        m_dataSource.getResourceTypeStr(),
		        "\t"));
		// Runs on every init, after the data source is fetched and before the list is first loaded
		// in refreshData.
		m_dataSource.BATCH_FOR64KREPLICATION_initSelectedTapes();
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        // The list is loaded only when moving forward into an empty table. Coming back from a
        // later page keeps the rows and the user's checks.
        if  (!bBackward && tableSANDevices.getRowCount() == 0)
            updateDevicesList();
    }

    public String getName()
    {
        return "BATCH_FOR64KREPLICATION_SelVirtualDevPanel";
    }

    public String goBack()
    {
        return "BATCH_FOR64KREPLICATION_BatchResWelcomePanel";
    }

    public String goNext()
    {
        // Selections are written to the data source before routing, so later pages see the final
        // checkbox states.
        saveDevicesList();

        // For the replication option, the target server type page is shown only when local
        // replication is allowed. Without the replication option, null is returned as the next
        // page name.
        if (m_dataSource.isReplicationOption())
            if (m_dataSource.isLocalReplicationAllowed())
                return "SelTargetServerTypePanel";
            else
                return "SelReplicationServerPanel";
        else
            return null;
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

    /**
     * For each row, the checkbox value and the device ID are passed to the data source. For
     * example, three rows checked true, false, true make three calls with those values.
     */
    void saveDevicesList()
    {
        for (int i=0; i<tableSANDevices.getRowCount(); i++)
        {
            Boolean  b = (Boolean)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
            Integer nID = (Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
            m_dataSource.BATCH_FOR64KREPLICATION_selectSANDevice(nID, b);
        }
    }

    private void updateDevicesList()
    {
        // save the current selections before
        saveDevicesList();

        // get the new ones
        Vector tableRows = m_dataSource.BATCH_FOR64KREPLICATION_getAvailVirtualDevices();
        // A null result leaves the table as it was, but enableNext still runs to refresh the
        // buttons.
        if (tableRows != null)
        {
        	tableSANDevices.initDataTable(tableRows);
        	if (availabilityCellRenderer == null)
        	    availabilityCellRenderer = new AvailabilityCellRenderer();
            // The availability renderer is set after the rows are loaded, and it is reused across
            // loads.
            tableSANDevices.setColumnRenderer(
                tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_Availability),
                availabilityCellRenderer);
        	// The first row is selected only when the list is non-empty; setting a selection on an
        	// empty table has no row to refer to.
        	if (tableRows.size() > 0)
                tableSANDevices.setRowSelectionInterval(0, 0);
        }

        enableNext();
    }

    //************************************************
    // OptAction
    //************************************************
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // A single listener serves both buttons and dispatches on the event source.
            if (object == btnSelectAllDevices)
                btnSelectAllDevices_actionPerformed(event);
            else if (object == btnDeSelectAllDevices)
                btnDeSelectAllDevices_actionPerformed(event);
        }
    }

    //************************************************
    void btnSelectAllDevices_actionPerformed(ActionEvent event)
    {
        // A row whose availability text equals "UnAvailable", ignoring case, is unchecked; every
        // other row is checked. For example, the statuses Available, UnAvailable, Available give
        // true, false, true. setValueAt writes the values directly and bypasses
        // SelectionCellEditor's availability check.
        for (int i=0; i<tableSANDevices.getRowCount(); i++){
            if (tableSANDevices.getValueAt(i, 3).toString().equalsIgnoreCase("UnAvailable"))
                tableSANDevices.setValueAt(new Boolean(false), i, 0);
            else
                tableSANDevices.setValueAt(new Boolean(true), i, 0);
        }
        enableNext();
	}

    //************************************************
    void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
    {
        // Every row is unchecked, and the button states are then recomputed.
        WizardUtil.SelectAll(tableSANDevices, false);
        enableNext();
    }

    /**
     * Returns the ID of the row whose checkbox is being edited. When no row is editing, the first
     * row is selected before the ID is read.
     */
    private int getSelectedSANDevID()
    {
        int row = tableSANDevices.getEditingRow();
        if (row < 0)
            tableSANDevices.setRowSelectionInterval(0, 0);
  	    Integer SANDevID = (Integer)tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
  	    return SANDevID;
    }

    //************************************************
    // class SelectionCellEditor
    //************************************************
    class SelectionCellEditor extends DefaultCellEditor
    {
            JCheckBox m_chkbox = null;

            public SelectionCellEditor(JCheckBox chkbox)
            {
                super(chkbox);
                addCellEditorListener(new SelectionEditorListener());
                
                m_chkbox = chkbox;
            }

            /**
             * A newly checked box is tested by the data source for the edited device, with the
             * snapshot filter on. A non-empty message is shown in an error dialog and the box is
             * unchecked. In every case the final state is recorded in the data source and returned
             * as the cell value. For example, a refused device ends as false both in the table and
             * in the data source.
             */
            public Object getCellEditorValue()
            {
            	if (m_chkbox.isSelected()){
	               	boolean filterSnapshot = true;
	               	String availMsg = m_dataSource.FOR64KREPLICATION_getAvailabilityErrorMessage(m_controller.getWizardDialog(), getSelectedSANDevID(), filterSnapshot);
                	if (availMsg != null && availMsg.length() > 0)
                	{
                    	javax.swing.JOptionPane.showMessageDialog(
		                    m_controller.getWizardDialog(),
		                    availMsg,
		                    m_controller.getWizardDialog().getTitle(),
		                    JOptionPane.ERROR_MESSAGE);
		                	m_chkbox.setSelected(false);
                	}
            	}
                m_dataSource.BATCH_FOR64KREPLICATION_selectSANDevice(getSelectedSANDevID(), m_chkbox.isSelected());
                return new Boolean(m_chkbox.isSelected());
            		
           }
    }

    //************************************************
    // SelectionEditorListener
    //************************************************
    class SelectionEditorListener implements CellEditorListener
    {
        public void editingStopped(ChangeEvent e)
        {
            // Called after each finished checkbox edit, so the buttons follow every single change.
            enableNext();
        }

        public void editingCanceled(ChangeEvent e)
        {
        }
    }

    /**
     * Example: with 5 rows and 2 checked, Select All, Deselect All and Next are all enabled. With
     * 0 checked, Deselect All and Next are disabled. With all 5 checked, only Select All is
     * disabled.
     */
    private void enableNext()
    {
        int nCount = WizardUtil.getSelectedCount(tableSANDevices);
        btnSelectAllDevices.setEnabled(nCount < tableSANDevices.getRowCount());
        btnDeSelectAllDevices.setEnabled(nCount > 0);
        m_controller.getWizardDialog().enableNext(nCount > 0);
    }


    /**
     * The status colour comes from the data source and is keyed by the row's device ID, not by the
     * displayed text.
     */
    Color getAvailabilityStatusColor(int row)
    {
  	    Integer SANDevID = (Integer)tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
  	    return m_dataSource.FOR64KREPLICATION_getVirtualDevAvailabilityColor(SANDevID);
    }

    /**
     * Draws the availability text with a fixed font, foreground and background, whatever the
     * selection or focus state. A small coloured status dot is placed before the text.
     */
    class AvailabilityCellRenderer extends DefaultTableCellRenderer
    {
        Font  	m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
        Color		m_foreground = ConsoleFontTable.getFontColor();
        /**
         * These values are read once, when the renderer is built on the first list load.
         */
        Color     	m_background = m_accPkg.getSecondaryViewTableColor();

        public AvailabilityCellRenderer()
        {
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int col)
        {
          	JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

          	label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
          	label.setForeground(m_foreground);

            Color bkColor = m_background;
            label.setBackground(bkColor);

            label.setFont(m_fontNormal);

            // The dot's colour is looked up for each painted row, so a colour change in the data
            // source appears on the next repaint.
            Color iconColor = getAvailabilityStatusColor(row);
            ImageIcon icon = Util.createIcon(BATCH_FOR64KREPLICATION_SelVirtualDevPanel.this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor);
            label.setIcon(icon);

          	return label;
        }
    }

}
