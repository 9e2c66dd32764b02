/*
 * Shows a wizard step where the user ticks which iSCSI targets to hand to one SAN client, listed
 * in a table with a check box column. init takes the data source from the controller, fills the
 * table from it and installs a name renderer that colors each row's icon by whether the target is
 * already assigned to other clients. Check box edits and the Select All and Deselect All buttons
 * all end in enableButtons, which recounts ticked rows to enable Next and the two buttons. goNext
 * copies every row's ID and tick state into the data source, then lets the data source validate
 * before moving on. init must run before refreshData, goNext or any painting of the name column,
 * since the data source field it sets is used by all of them.
 */
package com.rennonix.ipsan.console.wizard.iscsitarget;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANClient;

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
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SelISCSITargetPanel extends ActionPanel
{

    /**
     * Lays out the rows top to bottom: subtitle, client name, table, buttons, two legend lines and
     * the click-next hint. The table is left empty here and is filled in init.
     */
    public SelISCSITargetPanel()
    {
        setPanelDefault();
        // Each row++ moves the next component down one grid row. Components that share a row use
        // row unchanged until the last one of that row increments it.
        int row = 0;
        lblSubTitle.setText(ISCSITargetStr.lblSubTitleSelTargets_text);
        add(lblSubTitle,
            new GridBagConstraints(0, row++, 5, 1, 1, 0.0,
                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // /////////////////////////////////////////
        // SAN Client Name
        lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
        // Tag (column 0) and client name (column 1, spanning 4) share one grid row, so only the
        // second add increments row.
        add(lblSANClientNameTag,
            new GridBagConstraints(0, row, 1, 1, 0.0,
                                   0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 30, 0, 0), 0, 0));
        lblSANClientNameTag.setForeground(getTagColor());
        lblSANClientNameTag.setFont(getTagFont());

        lblSANClientName.setForeground(getInfoColor());
        lblSANClientName.setFont(getInfoFont());
        add(lblSANClientName,
            new GridBagConstraints(1, row++, 4, 1, 0.0,
                                   0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 5, 0, 0), 0, 0));

        // /////////////////////////////////////////
        // Table
        DataTableColumns columnsISCSITarget = new DataTableColumns();
        // The check box column must stay first, because setAllTarget writes model column 0
        // directly rather than looking the column up by name.
        columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected, Boolean.class,
                                     2, 18, 18);
        columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetName, String.class, 0, 135, 135);
        columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetID, Integer.class, 0, 15, 15);
        columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetAccess, String.class, 0, 75, 75);

        columnsISCSITarget.setVisibleColumns(4);
        DataTableInfo tableInfo =
            new DataTableInfo(new Dimension(512, 100),
                              4, 1, columnsISCSITarget,
                              0);
        tableISCSITargets = new DataTable(tableInfo);
        tableISCSITargets.setBorder(bevelBorderLowered);
        JScrollPane spaneISCSITargets = new JScrollPane(tableISCSITargets);

        add(spaneISCSITargets,
            new GridBagConstraints(0, row++, 3, 1, 1.0, 1.0,
                                   GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                   new Insets(4, 30, 0, 30), 0, 0));
        // The colors returned for the focused and unfocused cases are kept and handed to the check
        // box renderer at the end of this block. The table's own selection colors are then reset
        // to its normal colors.
        selectionBk_hasFocus =
            tableISCSITargets.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus =
            tableISCSITargets.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        // Editor and renderer each get their own JCheckBox instance.
        m_chkboxSelection = new JCheckBox();
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        tableISCSITargets.setColumnCellEditor(tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected),
                                              cellEditorSelection);
        cellRendererSelection =
            tableISCSITargets.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableISCSITargets.setColumnRenderer(tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected),
                                            cellRendererSelection);
        // Editing starts on a single click, so one click toggles a row's box.
        cellEditorSelection.setClickCountToStart(1);
        TableColumnModel tcm = tableISCSITargets.getColumnModel();
        // Equal min and max widths pin the check box column at 18 pixels, the same width given to
        // addColumn.
        tcm.getColumn(tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected))
            .setMinWidth(18);
        tcm.getColumn(tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected))
            .setMaxWidth(18);
        tableISCSITargets.setSelectionForeground(tableISCSITargets.getForeground());
        tableISCSITargets.setSelectionBackground(tableISCSITargets.getBackground());
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);
        add(this.btnSelectAll,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(2, 30, 2, 0), 0, 0));
        add(this.btnDeSelectAll,
            new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(2, 4, 2, 0), 0, 0));

        lblWarningLegend.setText(ISCSITargetStr.lblWarningLegend_text);
        add(lblWarningLegend,
            new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(4, 30, 0, 0), 0, 0));
        lblWarningLegend.setFont(getFootnoteFont());
        lblNormalLegend.setText(ISCSITargetStr.lblNormalLegend_text);
        add(lblNormalLegend,
            new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                   new Insets(4, 30, 0, 0), 0, 0));
        lblNormalLegend.setFont(getFootnoteFont());
        
        // Set instruction label properties
        lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
        add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        
        // One listener instance serves both buttons and dispatches on the event source.
        PanelAction lpanelAction = new PanelAction();
        btnSelectAll.addActionListener(lpanelAction);
        btnDeSelectAll.addActionListener(lpanelAction);
    }


    public boolean hasHeader()
    {
        return true;
    }


    public String getHeading()
    {
        return ISCSITargetStr.lblHeadingSelISCSITarget_text;
    }


    public String getSubHeading()
    {
        return ISCSITargetStr.lblSubHeadingSelISCSITarget_text;
    }


    public String getIconName()
    {
        return "SelSANRes.gif";
    }


    /**
     * The cast fails with a ClassCastException if the controller's data source is of another type.
     * The client name label stays empty when there is no client. The name renderer is installed
     * here rather than in the constructor because it queries the data source, which this method
     * assigns.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_ISCSIAssignTargetDataSource = (ISCSIAssignTargetDataSource)m_controller.getDataSource();
        lblSANClientNameTag.setIcon(WizardUtil.getWizardIcon("tree_san_client.gif"));
        XSANClient xclient = m_ISCSIAssignTargetDataSource.getXSANClient();
        if (xclient != null)
            lblSANClientName.setText(xclient.getName());
        
        TargetNameCellRenderer targetNameCellRenderer = new TargetNameCellRenderer();
        tableISCSITargets.setColumnRenderer(tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetName),
                                            targetNameCellRenderer);
        
        loadAvailISCSITargets();
    }


    /**
     * Buttons and Next are re-evaluated on every visit. The legend icons are rebuilt only when
     * arriving forward, and they use the same normal and warning colors as the name-column icons,
     * so the legend explains them.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        enableButtons();

        if (!bBackward)
        {
            ImageIcon icon = null;

            icon =
                Util.createIcon(Global.frame, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(),
                                getBackground());
            lblWarningLegend.setIcon(icon);
            icon =
                Util.createIcon(Global.frame, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(),
                                getBackground());
            lblNormalLegend.setIcon(icon);
        }
    }


    public String getName()
    {
        return "SelISCSITargetPanel";
    }


    public String goBack()
    {
        return "ISCSIAssignTargetWelcomePanel";
    }


    /**
     * All tick states are written first so validation sees the table as it stands now. When the
     * data source rejects the selection, null is returned instead of the next panel's name. With
     * no data source, validation is skipped and the panel still advances.
     */
    public String goNext()
    {
        updateISCSITargetInfo();
        if (m_ISCSIAssignTargetDataSource != null && !m_ISCSIAssignTargetDataSource.isValidTargetSelection(m_controller.getWizardDialog()))
            return null;
        return "AssignISCSITargetPanel";
    }


    public String getText4Back()
    {
        return BaseStr.getString("btnBack_text");
    }


    public String getText4Next()
    {
        return BaseStr.getString("btnNext_text");
    }


    public String getText4Final()
    {
        return BaseStr.getString("btnCancel_text");
    }

    /**
     * Committing an edit fires the listener registered here, which is how a single check box click
     * reaches enableButtons.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox chkbox = null;


        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            this.chkbox = chkbox;
        }


        /**
         * Returns a new Boolean from the box's current state; the table stores this as the cell's
         * value.
         */
        public Object getCellEditorValue()
        {
            return new Boolean(chkbox.isSelected());
        }
    }

    /**
     * Only a stopped edit changes a cell value, so only that case needs a recount. A cancelled
     * edit leaves the value unchanged.
     */
    class SelectionEditorListener implements CellEditorListener
    {
        public void editingStopped(ChangeEvent e)
        {
            enableButtons();
        }


        public void editingCanceled(ChangeEvent e)
        {
        }
    }

    /**
     * Reloads the data source before reading its rows, so each init shows fresh data. The first
     * row gets the table's row selection, which is separate from the check box ticks.
     */
    private void loadAvailISCSITargets()
    {
        m_ISCSIAssignTargetDataSource.loadDataSource();
        Vector tableRows = m_ISCSIAssignTargetDataSource.getAvailISCSITargets();
        tableISCSITargets.initDataTable(tableRows);
        // Guarded because setRowSelectionInterval(0, 0) throws IllegalArgumentException on an
        // empty table.
        if (tableISCSITargets.getRowCount() > 0)
            tableISCSITargets.setRowSelectionInterval(0, 0);
        m_nSelectedCount = 0;
    }


    /**
     * Sends a state for every listed target, unticked ones included. For example, rows with IDs 5
     * (ticked) and 7 (unticked) give setISCSITargetInfo(5, true) and then setISCSITargetInfo(7,
     * false).
     */
    private void updateISCSITargetInfo()
    {
        int nRows = tableISCSITargets.getRowCount();
        for (int i = 0; i < nRows; i++)
        {
            Integer SANTargetID =
                (Integer)tableISCSITargets.getValueExAt(i,
                                                        tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetID));
            Boolean bSelected =
                (Boolean)tableISCSITargets.getValueExAt(i,
                                                        tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected));
            m_ISCSIAssignTargetDataSource.setISCSITargetInfo(SANTargetID, bSelected);
        }
    }


    /**
     * Every selection cell must hold a non-null Boolean, since booleanValue is called on it
     * without a check.
     */
    private int getSelectionCount()
    {
        int nCount = 0;
        int nRows = tableISCSITargets.getRowCount();
        for (int i = 0; i < nRows; i++)
        {
            Boolean bSelected =
                (Boolean)tableISCSITargets.getValueExAt(i,
                                                        tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetSelected));
            if (bSelected.booleanValue())
                nCount++;
        }
        return nCount;
    }


    /**
     * Reads the ID cell of the given row and asks the data source about that target, so the answer
     * follows the row's ID, not its position.
     */
    private boolean isAssignedToOtherClients(int row)
    {
        Integer SANTargetID =
            (Integer)tableISCSITargets.getValueExAt(row,
                                                    tableISCSITargets.getColumnIndex(ISCSITargetStr.ISCSITargetColumn_ISCSITargetID));
        return m_ISCSIAssignTargetDataSource.isAssignedToOtherClients(SANTargetID);
    }

    /**
     * Paints every name cell with a fixed plain font, the console font color and the no-highlight
     * background, whatever isSelected says. Only the icon color varies from row to row.
     */
    class TargetNameCellRenderer extends DefaultTableCellRenderer
    {
        public TargetNameCellRenderer()
        {
            super();
        }


        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int col)
        {
            JLabel label =
                (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                            col);
            Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
            Color m_foreground = ConsoleFontTable.getFontColor();
            Color m_background = m_accPkg.getDataTableNoHighlightColor();
            label.setForeground(m_foreground);
            Color bkColor = m_background;
            label.setBackground(bkColor);
            label.setFont(m_fontNormal);
            
            // Warning icon when the target is already assigned to another client
            Color iconColor = ColorTable.getNormalColor();
            // This queries the data source on each paint of each cell, so its answer is always
            // current but costs one lookup per repaint.
            if (isAssignedToOtherClients(row))
            {
                iconColor = ColorTable.getWarningColor();
            }
            // A new icon is built on every paint call.
            ImageIcon icon =
                Util.createIcon(SelISCSITargetPanel.this, ICON_WIDTH, ICON_HEIGHT, iconColor,
                                bkColor);
            label.setIcon(icon);
            return label;
        }
    }

    /**
     * Handles the action events of the Select All and Deselect All buttons.
     */
    class PanelAction implements ActionListener
    {
        /**
         * Sources are compared by identity against the two button fields, so any other source is
         * ignored.
         */
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();

            if (object == SelISCSITargetPanel.this.btnSelectAll)
                btnSelectAll_actionPerformed(event);
            else if (object == SelISCSITargetPanel.this.btnDeSelectAll)
                btnDeSelectAll_actionPerformed(event);
        }
    }


    /**
     * Selects all iSCSI targets.
     */
    void btnSelectAll_actionPerformed(ActionEvent event)
    {
        setAllTarget(true);
        enableButtons();
    }


    /**
     * Deselects all iSCSI targets.
     */
    void btnDeSelectAll_actionPerformed(ActionEvent event)
    {
        setAllTarget(false);
        enableButtons();
    }


    /**
     * Sets the selection check box of every target row to the given value.
     */
    void setAllTarget(boolean selected)
    {
        Boolean value = selected ? Boolean.TRUE : Boolean.FALSE;

        int nRows = tableISCSITargets.getRowCount();
        for (int i = 0; i < nRows; i++)
            tableISCSITargets.setValueAt(value, i, 0);
    }


    /**
     * With 4 rows and 0 ticked: Next off, Select All on, Deselect All off. With 2 ticked, all
     * three are on. With 4 ticked, Select All is off. An empty table turns all three off, since 0
     * < 0 is false.
     */
    void enableButtons()
    {
        int selection = getSelectionCount();
        int nRows = tableISCSITargets.getRowCount();

        m_controller.getWizardDialog().enableNext(selection > 0);
        btnSelectAll.setEnabled(selection < nRows);
        btnDeSelectAll.setEnabled(selection > 0);
    }

    // ***********************************************
    // MEMBERS
    // ***********************************************
    // JLabel labels
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    
    JLabel lblSANClientNameTag = new JLabel();
    JLabel lblSANClientName = new JLabel();
    JLabel lblWarningLegend = new JLabel();
    JLabel lblNormalLegend = new JLabel();

    /**
     * Built in the constructor and filled by loadAvailISCSITargets.
     */
    DataTable tableISCSITargets = null;

    // Selection column editor & renderer
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;

    ISCSIAssignTargetDataSource m_ISCSIAssignTargetDataSource = null;

    // Check boxes backing the editor & renderer
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JCheckBox m_chkboxSelection = null;

    int m_nSelectedCount = 0;

    /**
     * Captured in the constructor and passed to the check box renderer.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();

    /**
     * Size in pixels of the colored square icons used by both legend labels and the name cells.
     */
    static final int ICON_WIDTH = 10;
    static final int ICON_HEIGHT = 10;
}
