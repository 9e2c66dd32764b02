/*
 * Wizard page that shows the SAN clients as a table of check boxes and turns the checked rows into
 * client IDs for a report. The controller's data source, fetched in init, supplies the rows in
 * refreshData and receives the chosen IDs in goNext, so init must run before either. Select All,
 * Deselect All and every finished checkbox edit all lead to enableNext, which keeps the two
 * buttons and the dialog's Next button in step with the number of checked rows. The page Back goes
 * to depends on the selected report type, and the page Next goes to depends on whether the report
 * is scheduled.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANClient;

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
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Select SAN Clients Panel.
 */
public class SelSANClientsPanel extends ActionPanel
{
    static final int VERTICAL_SPACE = 6;

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JLabel lblReportTypeTag = new JLabel();
    JLabel lblReportType = new JLabel();
    JLabel lblSANClientsDesc = new JLabel();
    DataTable tableSANClients = null;
    JButton btnSelectAllClients = new JButton();
    JButton btnDeSelectAllClients = new JButton();
    /**
     * Editor for the checkbox column; it hands back the check state as a Boolean and, through its
     * listener, refreshes the buttons each time an edit stops.
     */
    SelectionCellEditor cellEditorClientSelection = null;
    JCheckBox m_chkboxClientSelection = null;

    SelectionCellEditor cellEditorSelection = null;
    /**
     * Draws the checkbox column; it is built around m_chkboxSelectionValue, a checkbox kept apart
     * from the one the editor uses.
     */
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JCheckBox m_chkboxSelection = null;

    /** Data source. */
    ReportsDataSource m_dataSource = null;

    // ///////////////////////////////////////////////////////////
    /** Constructor. */
    // ///////////////////////////////////////////////////////////
    public SelSANClientsPanel()
    {
        // GridBag rows: 0 holds the report type tag and value, 1 the client table, 2 the two
        // buttons and 3 the closing instruction; row++ on the last cell of each row moves the
        // layout down.
        int row = 0;
        setPanelDefault();
        lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
        lblReportTypeTag.setFont(getTagFont());
        lblReportTypeTag.setForeground(getTagColor());
        lblReportTypeTag.setOpaque(false);
        this.add(lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 30, 0, 2), 0, 0));

        lblReportType.setText("");
        lblReportType.setFont(getInstructionFont());
        lblReportType.setForeground(getInstructionColor());
        lblReportType.setOpaque(false);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the report type text spans the rest
        // of the first row.
        this.add(lblReportType, new GridBagConstraints(1, row++, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 2), 0, 0));

        // Create the data table of the SAN clients
        DataTableColumns columnsClient = new DataTableColumns();
        columnsClient.addColumn(ReportWizardStr.ClientColumn_ClientSelected,
                String.class, 2, 18, 18);
        columnsClient.addColumn(ReportWizardStr.ClientColumn_ClientName,
                String.class, 0, 184, 184);
        columnsClient.setVisibleColumns(2);// Display the selection column
        // and the client name column.

        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512,
                118), 4, 1, columnsClient, 0);
        tableSANClients = new DataTable(tableInfoClients);
        tableSANClients.setBorder(bevelBorderLowered);
        JScrollPane spaneClients = new JScrollPane(tableSANClients);
        this.add(spaneClients, new GridBagConstraints(0, row++, 4, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(10, 30, 0, 30), 440, 0));
        // Selected rows take the table's normal colours, so clicking a row does not highlight it
        // and only the checkbox shows what is chosen.
        tableSANClients.setSelectionForeground(tableSANClients.getForeground());
        tableSANClients.setSelectionBackground(tableSANClients.getBackground());

        // Setup the Client Column
        m_chkboxClientSelection = new JCheckBox();
        cellEditorClientSelection = new SelectionCellEditor(
                m_chkboxClientSelection);
        tableSANClients
                .setColumnCellEditor(tableSANClients
                        .getColumnIndex(ReportWizardStr.ClientColumn_ClientSelected),
                        cellEditorClientSelection);
        cellRendererSelection = tableSANClients
                .createSelectionCellRenderer(m_chkboxSelectionValue);
        tableSANClients.setColumnRenderer(tableSANClients
                .getColumnIndex(ReportWizardStr.ClientColumn_ClientSelected),
                cellRendererSelection);
        // The colours these calls return for the focused and unfocused cases are passed to the
        // checkbox renderer below.
        Color selectionBk_hasFocus = tableSANClients.setSelectionBackground(
                m_accPkg.getDataTableNoHighlightColor(), true);
        Color selectionBk_hasNoFocus = tableSANClients.setSelectionBackground(
                m_accPkg.getDataTableNoHighlightColor(), false);

        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
                selectionBk_hasNoFocus);
        // Editing starts on the first click, so a single click on a box toggles it.
        cellEditorClientSelection.setClickCountToStart(1);
        TableColumnModel tcm = tableSANClients.getColumnModel();

        // Setting both minimum and maximum to 18 pins the checkbox column at 18 pixels so it
        // cannot be resized.
        tcm.getColumn(
                tableSANClients
                        .getColumnIndex(ReportWizardStr.ClientColumn_ClientSelected))
                .setMinWidth(18);
        tcm.getColumn(
                tableSANClients
                        .getColumnIndex(ReportWizardStr.ClientColumn_ClientSelected))
                .setMaxWidth(18);

        // Select button
        btnSelectAllClients.setText(ReportWizardStr.Select_All_text);
        // De-Select button
        btnDeSelectAllClients.setText(ReportWizardStr.Deselect_All_text);
        this.add(btnSelectAllClients, new GridBagConstraints(0, row, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 30, 0, 0), 0, 0));
        this.add(btnDeSelectAllClients, new GridBagConstraints(1, row++, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        // One listener serves both buttons and tells them apart by event source.
        OptAction lOptAction = new OptAction();
        btnSelectAllClients.addActionListener(lOptAction);
        btnDeSelectAllClients.addActionListener(lOptAction);
    }

    // ///////////////////////////////////////////////////////////
    // implements the abstract methods of the base class
    // ///////////////////////////////////////////////////////////

    /**
     * Does this panel have header?
     */
    public boolean hasHeader()
    {
        return true; // Yes.
    }

    /**
     * Get the heading text.
     */
    public String getHeading()
    {
        return ReportWizardStr.lblHeadingSelSANClients_text;
    }

    /**
     * Get the subHeading text.
     */
    public String getSubHeading()
    {
        return ReportWizardStr.lblSubHeadingSelSANClients_text;
    }

    public String getIconName()
    {
        return "SelReportType.gif";
    }

    /**
     * Initialize the controller.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast needs the controller's data source to be a ReportsDataSource, or it throws
        // ClassCastException.
        m_dataSource = (ReportsDataSource) m_controller.getDataSource();
    }

    /**
     * Update the screen.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        // Refresh the Report Type
        m_dataSource.setSelectedReportTypeString(lblReportType);

        // Refresh the SAN Client List
        if (!bBackward && tableSANClients.getRowCount() == 0)
        {
            // Rows are loaded only on a forward arrival while the table is empty, so returning to
            // this page keeps the user's existing checks; a fresh non-empty list starts fully
            // checked with the first row selected.
            Vector tableRows = m_dataSource.getSANClients();
            if (tableRows != null)
            {
                tableSANClients.initDataTable(tableRows);
                if (tableRows.size() > 0)
                {
                    WizardUtil.SelectAll(tableSANClients, true);
                    tableSANClients.setRowSelectionInterval(0, 0);
                }
            }
        }
        // Runs on every arrival, backward ones included, so the buttons and Next always match the
        // current checks.
        enableNext();
    }

    /**
     * Get the name of this panel.
     */
    public String getName()
    {
        return "SelSANClientsPanel";
    }

    /**
     * Go back.
     */
    public String goBack()
    {
        // Each report type reaches this page from a different one, so the previous page is chosen
        // by type; any type other than 2, 21 or 16 names no page.
        switch (m_dataSource.getSelectedReportType())
        {
        case 2:
            return "SelSANResourcesPanel";

        case 21:
            return "SelSANResourcePanel";

        case 16:
            return "SelReportTypePanel";
        default:
            return null;
        }
    }

    /**
     * Go next.
     */
    public String goNext()
    {
        // A null result means every row is checked, and in that case, as long as something is
        // checked, the data source's active client IDs are used instead of a built list.
        int[] clientIDs = getSelectedSANClients();

        if (clientIDs == null && WizardUtil.getSelectedCount(tableSANClients) > 0)
            clientIDs = m_dataSource.getActiveSANClientIDs();

        // With nothing checked, or no IDs from either source, null is returned and no next page is
        // named.
        if (clientIDs == null || WizardUtil.getSelectedCount(tableSANClients) <= 0)
            return null;

        m_dataSource.setSelectedClients(clientIDs);

        // Scheduled reports move on to the schedule page; others go straight to naming the report.
        return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
    }

    /**
     * Get texts for the buttons.
     */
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

    // ///////////////////////////////////////////////////////////
    /** The inner class & its members. */
    // ///////////////////////////////////////////////////////////
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // Events from any other source are ignored.
            if (object == btnSelectAllClients)
                btnSelectAllClients_actionPerformed(event);
            else if (object == btnDeSelectAllClients)
                btnDeSelectAllClients_actionPerformed(event);
        }
    }

    // ///////////////////////////////////////////////////////////
    /** The callbacks. */
    // ///////////////////////////////////////////////////////////
    void btnSelectAllClients_actionPerformed(ActionEvent event)
    {
        // Check every row, then let enableNext recompute the buttons, since the checked count
        // changed.
        WizardUtil.SelectAll(tableSANClients, true);
        enableNext();
    }

    void btnDeSelectAllClients_actionPerformed(ActionEvent event)
    {
        // Uncheck every row; enableNext then turns off Deselect All and Next.
        WizardUtil.SelectAll(tableSANClients, false);
        enableNext();
    }

    // ///////////////////////////////////////////////////////////
    /** The helper functions. */
    // ///////////////////////////////////////////////////////////
    class SelectionCellEditor extends DefaultCellEditor
    {
        JCheckBox m_chkbox = null;

        public SelectionCellEditor(JCheckBox chkbox)
        {
            super(chkbox);

            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        @Override
        public Object getCellEditorValue()
        {
            // getSelectedSANClients casts the stored cell value back to Boolean, so it must stay a
            // Boolean.
            return new Boolean(m_chkbox.isSelected());
        }
    }

    class SelectionEditorListener implements CellEditorListener
    {
        @Override
        public void editingStopped(ChangeEvent e)
        {
            // Each finished toggle can change the checked count, so the buttons and Next are
            // recomputed here; a cancelled edit changes nothing and does no work.
            SelSANClientsPanel.this.enableNext();
        }

        @Override
        public void editingCanceled(ChangeEvent e)
        {
        }
    }

    // ///////////////////////////////////////////////////////////
    // Get the IDs of the selected SAN clients; null when all are
    // selected, except for report type 21.
    // ///////////////////////////////////////////////////////////
    private int[] getSelectedSANClients()
    {
        // Example: with 4 rows and rows 0 and 2 checked, the result is a 2-element array; with 4
        // of 4 checked it is null for type 2 but 4 IDs for type 21. An empty table counts as all
        // checked, since 0 equals 0.
        int nTotal = WizardUtil.getSelectedCount(tableSANClients);
        if (nTotal == tableSANClients.getRowCount()
                && m_dataSource.getSelectedReportType() != 21)
            return null;

        // Sized by the checked count, so the loop below fills exactly nTotal slots, in table
        // order.
        int[] nClientIDs = new int[nTotal];
        int nIndex = 0;
        for (int i = 0; i < tableSANClients.getRowCount(); ++i)
        {
            Boolean b = (Boolean) tableSANClients.getValueExAt(i, 0);
            if (b)
            {
                // Column 1 holds the client name, which is turned into an ID through the SAN
                // bridge's client lookup.
                String strClientName = (String) tableSANClients.getValueExAt(i,
                        1);
                XSANClient xClient = m_dataSource.getSANBridge().getClient(
                        strClientName);
                int nClientID = xClient.getID();
                nClientIDs[nIndex++] = nClientID;
            }
        }

        return nClientIDs;
    }

    /**
     * Enable/disable the Next button and the select/deselect buttons on this panel.
     */
    private void enableNext()
    {
        // Example: with 3 rows and 2 checked, both buttons and Next are enabled; with 3 of 3,
        // Select All is disabled; with 0 checked, Deselect All and Next are disabled.
        int nCount = WizardUtil.getSelectedCount(tableSANClients);
        btnSelectAllClients.setEnabled(nCount < tableSANClients.getRowCount());
        btnDeSelectAllClients.setEnabled(nCount > 0);
        m_controller.getWizardDialog().enableNext(nCount > 0);
    }
}
