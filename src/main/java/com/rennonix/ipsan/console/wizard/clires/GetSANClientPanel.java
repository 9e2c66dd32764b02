/*
 * A wizard step that lists the SAN clients known to the data source in a one-column table, lets
 * the user add a new client by name, and records the chosen client before moving on. The
 * controller must call init first, because it supplies the data source that every other method
 * reads. refreshData reloads the table on the first visit or when the bridge name differs from the
 * cached m_SANBridge, and both refreshData and refreshTable enable Next only while the table has
 * rows. goNext stores the selected name (row 0 if none is selected) and routes to the resource
 * selection step, while goBack picks its target from whether a bridge was selected.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.GetClientNameDialog;
import com.rennonix.ipsan.console.wizard.common.SANClient;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class GetSANClientPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JButton btnNewClient = new JButton();
    JLabel lblClickNext = new JLabel();
    /**
     * Built in the constructor with a single client-name column; each row's column 0 holds the
     * String name that goNext reads.
     */
    DataTable tableClients = null;

    /**
     * Set in init by casting the controller's data source, so the controller must hold a
     * SANCliResDataSource or the cast throws ClassCastException.
     */
    SANCliResDataSource m_SANDataSource = null;
    /**
     * Bridge whose clients are currently in the table; null until the first load, and compared
     * only by name in refreshData.
     */
    XSANBridge m_SANBridge = null;
    /**
     * Handed to GetClientNameDialog so a typed name that already exists in the data source is
     * reported as a duplicate.
     */
    ClientValidation m_clientValidation = new ClientValidation();

    /**
     * Constructor
     */
    public GetSANClientPanel() {
        setPanelDefault();
        setBackground(new Color(204, 204, 204));
        lblSubTitle.setText(CommonWizardStr.lblSubTitleGetClient_text);
        add(lblSubTitle, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        DataTableColumns columns = new DataTableColumns();

        columns.addColumn(CommonWizardStr.ClientColumn_ClientName, String.class,
                0, 184, 184);

        DataTableInfo manageDetails = new DataTableInfo(new Dimension(512, 118),
                4, 1, columns, 0);

        tableClients = new DataTable(manageDetails);
        tableClients.setBorder(bevelBorderLowered);
        // The table spans three columns and two rows from column 0, row 2, with 300 by 120 pixels
        // of internal padding; the New Client button sits beside it at column 3, row 2.
        add(new JScrollPane(tableClients), new GridBagConstraints(0, 2, 3, 2, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 300, 120));
        tableClients.setRowHeight(19);

        btnNewClient.setToolTipText(CommonWizardStr.btnNewClient_toolTipText.length() != 0 ? CommonWizardStr.btnNewClient_toolTipText
                : null);
        btnNewClient.setBorder(bevelBorderRaised);
        btnNewClient.setText(CommonWizardStr.btnNewClient_text);
        btnNewClient.setActionCommand(CommonWizardStr.btnNewClient_actionCommand);
        btnNewClient.setMnemonic((int) WizardCliresStr.GetSANClientPanel_Mnemonic_btnNewClient.charAt(0));
        add(btnNewClient, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 20, 0, 0), 60, 5));

        lblClickNext.setText(CommonWizardStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

        panelAction m_panelAction = new panelAction();
        btnNewClient.addActionListener(m_panelAction);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getHeading() {
        return CommonWizardStr.lblHeadingGetClient_text;
    }

    @Override
    public String getSubHeading() {
        return CommonWizardStr.lblSubHeadingGetClient_text;
    }

    @Override
    public String getIconName() {
        return "GetSANClient.gif";
    }

    @Override
    public void init(WizardController controller) {
        super.init(controller);
        // Must run before refreshData, goNext or goBack, since all of them dereference
        // m_SANDataSource.
        m_SANDataSource = (SANCliResDataSource) m_controller.getDataSource();
    }

    @Override
    public void refreshData(boolean bGotoAgain) {
        super.refreshData(bGotoAgain);
        // When bGotoAgain is true the table is left untouched and only the Next button state is
        // recomputed.
        if (!bGotoAgain) {
            // Reload the clients only when the SAN bridge has changed.
            boolean bLoadTable = true;
            if (m_SANBridge != null) {
                XSANBridge newSANBridge = m_SANDataSource.getXSANBridge();
                // A null bridge from the data source still forces a reload; matching names skip it
                // so the user's selection survives, e.g. cached "B1" and new "B1" keep the table,
                // new "B2" reloads it.
                if (newSANBridge != null && m_SANBridge.getName().equals(newSANBridge.getName())) {
                    bLoadTable = false;
                }
            }
            if (bLoadTable) {
                m_SANBridge = m_SANDataSource.getXSANBridge();
                Vector vAllClients = m_SANDataSource.getSANClients();
                // If the data source returns null, the old rows stay in the table even though
                // m_SANBridge has already been replaced.
                if (vAllClients != null) {
                    tableClients.initDataTable(vAllClients);
                    if (vAllClients.size() > 0) {
                        tableClients.setRowSelectionInterval(0, 0);
                    }
                }
            }
        }
        // Runs on every visit, so an empty client list leaves Next disabled.
        m_controller.getWizardDialog().enableNext(tableClients.getRowCount() > 0);
    }

    @Override
    public String getName() {
        return "GetSANClientPanel";
    }

    @Override
    public String goBack() {
        // A negative index means no bridge was chosen, so Back returns to the welcome step instead
        // of the bridge step.
        if (m_SANDataSource.getSelectedSANBridge() < 0) {
            return "SANCliResWelcomePanel";
        } else {
            return "GetSANBridgePanel";
        }
    }

    @Override
    public String goNext() {
        int nSelectedRow = tableClients.getSelectedRow();
        // Falls back to row 0; since Next is enabled here only when the table has rows, row 0
        // exists whenever this path is reached through it.
        if (nSelectedRow < 0) {
            nSelectedRow = 0;
        }
        String clientName = (String) tableClients.getValueAt(nSelectedRow, 0);
        m_SANDataSource.setSelectedClient(clientName);
        return "SelSANResPanel";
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

    void btnNewClient_actionPerformed(ActionEvent e) {
        GetClientNameDialog newDlg = new GetClientNameDialog(m_controller.getWizardDialog(), m_clientValidation);
        newDlg.show();
        String newClientName = newDlg.getClientName();
        // A null or empty name adds nothing and leaves the table as it is.
        if (newClientName != null && !newClientName.equals("")) {
            // Add the new client to the data source.
            SANClient cliNew = new SANClient(newClientName, XmlConfigStr.default_access_text, new Boolean(true));
            m_SANDataSource.addSANClient(cliNew.getClientName(), false);
            // insert the new client into the clients table.
            int selectedRow = tableClients.getSelectedRow();
            refreshTable(selectedRow);
        }
    }

    /**
     * Rebuilds the table from the data source and keeps newRow inside 0 to rowCount-1 before
     * selecting it, then resyncs Next with the row count.
     */
    private void refreshTable(int newRow) {
        Vector vAllClients = m_SANDataSource.getSANClients();
        if (vAllClients != null) {
            tableClients.initDataTable(vAllClients);
            if (tableClients.getRowCount() > 0) {
                if (newRow < 0) {
                    newRow = 0;
                }
                if (newRow > tableClients.getRowCount() - 1) {
                    newRow = tableClients.getRowCount() - 1;
                }
                tableClients.setRowSelectionInterval(newRow, newRow);
            }
        }
        m_controller.getWizardDialog().enableNext(tableClients.getRowCount() > 0);
    }

    /**
     * One listener for the panel that dispatches by event source; only the New Client button is
     * handled.
     */
    class panelAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == btnNewClient) {
                btnNewClient_actionPerformed(e);
            }
        }
    }

    @Override
    public void setFocusToNextComponent() {
        btnNewClient.requestFocus();
    }

    class ClientValidation extends DataValidation {
        public ClientValidation() {
        };

        /**
         * Assumes the dialog passes a String; any other type throws ClassCastException here.
         */
        public boolean isDuplicate(Object obj) {
            String s = (String) obj;
            return m_SANDataSource.doesSANClientExist(s);
        }
    }
}
