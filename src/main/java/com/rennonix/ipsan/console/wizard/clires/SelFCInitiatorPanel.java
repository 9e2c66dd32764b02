/*
 * Builds a wizard step that lists the FC initiator WWPNs available for the selected SAN client in
 * a one-column table and lets the user pick one. init caches the data source and puts the client
 * icon on the name tag. Moving forward, refreshData shows the client name, reloads the table and
 * selects its first row, then enables Next only if rows exist. goNext stores the chosen WWPN in
 * the data source, then routes to target selection for one-to-one assignment when targets remain,
 * and to assignment otherwise.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelFCInitiatorPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JLabel lblSANClientNameTag = new JLabel();
    JLabel lblSANClientName = new JLabel();
    JLabel lblClickNext = new JLabel();
    DataTable tableFC = null;
    SANCliResDataSource m_SANDataSource = null;
    JComboBox m_cboClientAccessValue = new JComboBox();

    public SelFCInitiatorPanel() {
        setPanelDefault();
        int row = 0;
        // Sub Title
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelFCInitiator_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        // Client Name
        lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
        // row is not advanced here, so the client name label added next shares this grid row in
        // column 1.
        add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 30, 0, 0), 0, 0));
        lblSANClientNameTag.setForeground(getTagColor());
        lblSANClientNameTag.setFont(getTagFont());
        lblSANClientName.setForeground(getInfoColor());
        lblSANClientName.setFont(getInfoFont());
        add(lblSANClientName, new GridBagConstraints(1, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 5, 0, 0), 0, 0));
        // FC Table
        DataTableColumns columnsFC = new DataTableColumns();
        // The header text also serves as the lookup key: setSelectedFCInitiator finds the WWPN
        // column with getColumnIndex on this same constant.
        columnsFC.addColumn(CommonWizardStr.FCColumn_InitiatorWWPN,
                String.class, 0, 184, 184);
        DataTableInfo tableInfoFC = new DataTableInfo(new Dimension(512, 118),
                4, 1, columnsFC, 0);
        tableFC = new DataTable(tableInfoFC);
        tableFC.setBorder(bevelBorderLowered);
        JScrollPane spaneFC = new JScrollPane(tableFC);
        // Spans three columns with vertical fill and weighty 1.0, so the table takes spare height.
        // ipadx adds 335 pixels of internal width.
        add(spaneFC, new GridBagConstraints(0, row++, 3, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(4, 30, 0, 30), 335, 0));
        // Click Next
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getHeading() {
        return CommonWizardStr.lblHeadingSelFCInitiator_text;
    }

    @Override
    public String getSubHeading() {
        return CommonWizardStr.lblSubHeadingSelFCInitiator_text;
    }

    @Override
    public String getIconName() {
        return "SelFCInitiator.gif";
    }

    @Override
    public void init(WizardController theController) {
        super.init(theController);
        m_SANDataSource = (SANCliResDataSource) m_controller.getDataSource();
        lblSANClientNameTag.setIcon(m_SANDataSource.getClientIcon());
    }

    @Override
    public void refreshData(boolean bBackward) {
        // On a backward return, the name label, the table rows and the user's row selection are
        // left as they were, and only the Next state is recomputed.
        if (!bBackward) {
            // Client Name
            String strClientName = m_SANDataSource.getSelectedClient();
            lblSANClientName.setText(strClientName);
            // Load Avail. FC initiators
            loadAvailFCInitiators();
        }
        // Next is enabled only when at least one initiator is listed, which ensures row 0 exists
        // when setSelectedFCInitiator falls back to it.
        m_controller.getWizardDialog().enableNext(tableFC.getRowCount() > 0);
    }

    @Override
    public String getName() {
        return "SelFCInitiatorPanel";
    }

    @Override
    public String goBack() {
        // Disk devices go back to the FC assign type selection
        if (m_SANDataSource.getSelectedDeviceType() == 1)
            return "SelFCAssignTypePanel";
        return "SelSANResPanel";
    }

    @Override
    public String goNext() {
        // The selection is stored before routing, so the data source holds the initiator whichever
        // panel comes next.
        setSelectedFCInitiator();
        // Only assign type 1 also needs a target. Every other type goes straight to assignment
        // from here.
        if (m_SANDataSource.getFCAssignType() == 1
                && m_SANDataSource.hasMoreTargets())
            return "SelFCTargetPanel";
        return "AssignSANCliResPanel";
    }

    @Override
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    @Override
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    @Override
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    private void setSelectedFCInitiator() {
        // With no selected row, falls back to row 0. loadAvailFCInitiators selects row 0, and Next
        // is enabled only when rows exist.
        int nRow = tableFC.getSelectedRow();
        if (nRow < 0)
            nRow = 0;
        // The column index is looked up by header name rather than fixed, so the read follows the
        // column defined in the constructor.
        String strInitiatorWWPN = (String) tableFC
                .getValueExAt(nRow, tableFC
                        .getColumnIndex(CommonWizardStr.FCColumn_InitiatorWWPN));
        m_SANDataSource.selectFCInitiator(strInitiatorWWPN);
    }

    private void loadAvailFCInitiators() {
        Vector tableRows = m_SANDataSource.getAvailFCInitiators();
        // A null vector leaves the table's previous rows in place. An empty vector clears the
        // table, and no row gets selected.
        if (tableRows != null) {
            tableFC.initDataTable(tableRows);
            if (tableFC.getRowCount() > 0) {
                // select the first row
                tableFC.setRowSelectionInterval(0, 0);
            }
        }
    }
}
