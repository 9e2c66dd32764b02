package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Class used to select a SAN Client for the Report.
 *
 */

public class SelSANClientPanel extends ActionPanel {
    static final int VERTICAL_SPACE = 6;

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();

    //Components for Selected Report Type
    JLabel lblReportTypeTag = new JLabel();
    JLabel lblReportType = new JLabel();

    //Components for SAN Clients
    JLabel lblSANClientsDesc = new JLabel();
    DataTable tableSANClients = null;

    ReportsDataSource m_dataSource = null;	//data source

    /**
     * Creates a new instance of SelSANClientPanel
     */
    public SelSANClientPanel() {
        super();

        int row = 0;
        setPanelDefault();

        lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
        lblReportTypeTag.setFont(getTagFont());
        lblReportTypeTag.setForeground(getTagColor());
        lblReportTypeTag.setOpaque(false);
        add(lblReportTypeTag,
                new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 30, 0, 2), 0, 0));


        lblReportType.setText("");
        lblReportType.setFont(getInstructionFont());
        lblReportType.setForeground(getInstructionColor());
        lblReportType.setOpaque(false);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label fills the rest of the row
        // after the tag.
        add(lblReportType,
                new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 2), 0, 0));

        DataTableColumns columnsClient = new DataTableColumns();
        columnsClient.addColumn(ReportWizardStr.ClientColumn_ClientName, String.class, 0, 184, 184);
        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsClient, 0);
        tableSANClients = new DataTable(tableInfoClients);
        tableSANClients.setBorder(bevelBorderLowered);
        JScrollPane spaneClients = new JScrollPane(tableSANClients);
        // Spans 4 columns so the table sits below both the tag and the report type label.
        add(spaneClients, new GridBagConstraints(
                0, row++, 4, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(10, 30, 0, 30), 440, 0 ) );


        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext,
                new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(10, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    //Returns whether this panel has header or not
    @Override
    public boolean hasHeader() {
        return true;
    }

    //Returns the heading if this panel has header
    @Override
    public String getHeading() {
        return ReportWizardStr.lblHeadingSelSANClient_text;
    }

    //Returns the sub-heading if this panel has header
    @Override
    public String getSubHeading() {
        return ReportWizardStr.lblSubHeadingSelSANClients_text;
    }

    //Returns the icon image name for the header
    @Override
    public String getIconName() {
        return "SelReportType.gif";
    }

    //Prepares the panel
    @Override
    public void init(WizardController theController) {
        super.init(theController);
        m_dataSource = (ReportsDataSource)m_controller.getDataSource();
    }

    //Refreshes the controls on the panel
    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        // The report type label is refreshed on every entry, forward or back, because the type
        // chosen earlier may have changed.
        m_dataSource.setSelectedReportTypeString(lblReportType);


        // Clients are loaded only on a forward entry while the table is empty. Coming back keeps
        // the rows and the current selection.
        if (!bBackward && tableSANClients.getRowCount() == 0) {

            Vector tableRows = m_dataSource.getSANClients(true);
            if (tableRows != null) {

                //Sets init info for Clients table
                tableSANClients.initDataTable(tableRows);

                // Preselect the first client so Next can be enabled straight away.
                if (tableRows.size() > 0) {
                    tableSANClients.setRowSelectionInterval(0, 0);
                }
            }
        }
        // Called after loading, so the button reflects the rows actually present.
        enableNext();
    }

    //Returns the unique name of this panel.
    @Override
    public String getName() {
        return "SelSANClientPanel";
    }

    //Returns whether this panel can go back and, if so, the name of the target panel for back
    @Override
    public String goBack() {
        // Only report type 19 can go back, and it returns to the options panel. Every other type
        // gets null, meaning no back target.
        switch (m_dataSource.getSelectedReportType())
        {
            case 19 :
                return "SelReportOptionsPanel";
        }

        return null;
    }

    //Returns the name of the target panel for next
    @Override
    public String goNext() {
        // The chosen client must be stored before moving on, because the resources panel comes
        // next for every report type. With no row selected the wizard stays on this page.
        if (tableSANClients.getSelectedRow() < 0)
            return null;
        m_dataSource.setSelectedClients(getSelectedClient());
        return "SelSANResourcesPanel";
    }

    //Returns the text for the "Back" button
    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    //Returns the text for the "Next" button
    @Override
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    //Returns the text for the "Finish" button
    @Override
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Get selected SAN Client array from the table
     * @return	array of selected SAN Client IDs for the report
     */
    private int[] getSelectedClient() {
        // Looks up the client by the name in column 0 of the selected row. This relies on
        // goNext having ensured a row is selected.
        XSANClient xClient = m_dataSource.getSANBridge().getClient((String)tableSANClients.getValueExAt(tableSANClients.getSelectedRow(), 0));
        // The table yields one selection, so the array always holds exactly one client ID.
        int[] clientIDs = new int[1];
        clientIDs[0] = xClient.getID();
        return clientIDs;
    }

    /**
     * Enables the Next button if table is not empty and selection is not null
     **/
    private void enableNext() {
        // Next requires a non-empty table and a selected row, since getSelectedClient reads the
        // selected row.
        m_controller.getWizardDialog().enableNext((tableSANClients.getRowCount() > 0) && (tableSANClients.getSelectedRow() >= 0));
    }
}
