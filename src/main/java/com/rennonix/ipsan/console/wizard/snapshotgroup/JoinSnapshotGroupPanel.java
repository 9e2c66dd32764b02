/*
 * Shows the last page of a wizard that adds a resource to an existing snapshot group, and on
 * Finish asks the data source to perform the join. init caches the JoinSnapshotGroupDataSource and
 * sets icons that depend on it. Each refreshData call fills the labels from the data source and
 * chooses which sections appear: the assigned-clients text and table, the group-members table or
 * its empty-group message, and a filler that takes the space when both tables are hidden. Back
 * goes to the data source's chosen panel or SelSnapshotGroupPanel.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JoinSnapshotGroupPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();

    JLabel lblSANResInfo = new JLabel();
    JTextArea txtAreaResInfo = new JTextArea();
    JLabel lblReplTargetServer = new JLabel();
    JLabel lblSelectedGroup = new JLabel();
    JLabel lblGroupMembers = new JLabel();
    JLabel lblClickNext = new JLabel();

    /**
     * Built in the constructor; rows are loaded in refreshData from the data source.
     */
    DataTable tableGroupMembers = null;
    JScrollPane spaneGroupMembers = null;

    JTextArea txtAreaAssignedClients = new JTextArea();
    DataTable tableAssignedClients = null;
    JScrollPane m_spaneAssignedClients = null;
    /**
     * Visible only when both the assigned-clients area and the members table are hidden, so the
     * page keeps stretchable content below the labels.
     */
    JTextArea txtAreaDummy = new JTextArea();

    JoinSnapshotGroupDataSource m_dataSource = null;

    public JoinSnapshotGroupPanel() {
        setPanelDefault();
        int row = 0;
        lblSubTitle.setText(SnapshotGroupStr.lblSubTitleJoinSnapshotGroup_text);
        // Spans five columns so the subtitle runs across the whole panel.
        add(lblSubTitle, new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblSANResInfo.setText("");
        add(lblSANResInfo,
                new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0),
                        0, 0));
        lblSANResInfo.setForeground(getTagColor());
        lblSANResInfo.setFont(getTagFont());

        WizardUtil.setTextAreaProperties(txtAreaResInfo, "", getNoteFont(), getNoteColor());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the info text fills the rest of its
        // row.
        add(txtAreaResInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 55, 0, 30), 0, 0));

        lblReplTargetServer.setText("");
        add(lblReplTargetServer,
                new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(2, 55, 0, 0), 0, 0));
        lblReplTargetServer.setForeground(getNoteColor());
        lblReplTargetServer.setFont(getNoteFont());

        WizardUtil.setTextAreaProperties(txtAreaAssignedClients, "", getNoteFont(), getNoteColor());
        add(txtAreaAssignedClients, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 30, 0, 30), 0, 0));

        DataTableColumns columnsClients = new DataTableColumns();
        columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientName, String.class, 0, 190, 190);
        columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientType, String.class, 0, 80, 80);
        columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientID, Integer.class, 0, 80, 80);
        DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(480, 100), 4,
                0, columnsClients, 0);
        tableAssignedClients = new DataTable(tableInfoClients);
        tableAssignedClients.setBorder(bevelBorderLowered);
        m_spaneAssignedClients = new JScrollPane(tableAssignedClients);
        // A weighty of 2.0 for each table, against the filler's 1.0, gives the visible tables the
        // larger share of spare height.
        add(m_spaneAssignedClients, new GridBagConstraints(0, row++, 1, 1, 1.0, 2.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(4, 30, 0, 30), 0, 0));
        tableAssignedClients.setRowHeight(21);

        // Draws the client icon in the name column; the members table gets its name-column
        // renderer in init, because its icon comes from the data source.
        tableAssignedClients.setColumnRenderer(tableAssignedClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName),
                tableAssignedClients.getDefaultDataTableRenderer("tree_san_client_18.gif"));

        lblSelectedGroup.setText("");
        add(lblSelectedGroup,
                new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(4, 30, 0, 0), 0, 0));
        lblSelectedGroup.setForeground(getInfoColor());
        lblSelectedGroup.setFont(getInfoFont());

        lblGroupMembers.setText(SnapshotGroupStr.lblGroupMembers_text);
        add(lblGroupMembers, new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 55, 0, 0), 0, 0));
        lblGroupMembers.setForeground(getNoteColor());
        lblGroupMembers.setFont(getNoteFont());

        DataTableColumns columnsVDev = new DataTableColumns();
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 190, 190);
        columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, String.class, 0, 90, 90);
        DataTableInfo tableInfoGroup = new DataTableInfo(new Dimension(480, 120), 4,
                0, columnsVDev, 0);
        tableGroupMembers = new DataTable(tableInfoGroup);
        tableGroupMembers.setBorder(bevelBorderLowered);
        spaneGroupMembers = new JScrollPane(tableGroupMembers);
        add(spaneGroupMembers, new GridBagConstraints(0, row++, 1, 1, 1.0, 2.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(4, 30, 0, 30), 0, 0));
        tableGroupMembers.setRowHeight(21);

        // filler shown when neither table is visible
        WizardUtil.setTextAreaProperties(txtAreaDummy, "        ", getNoteFont(), getNoteColor());
        add(txtAreaDummy, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,
                40, 0, 30), 0, 0));

        // Tells the user what the Next button, labelled Finish, will do on this page.
        lblClickNext.setText(SnapshotGroupStr.lblClickActionJoinGroup_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return SnapshotGroupStr.lblHeadingJoinSnapshotGroup_text;
    }

    public String getSubHeading() {
        // A leading space is prepended to the sub-heading text.
        return " " + SnapshotGroupStr.lblSubHeadingJoinSnapshotGroup_text;
    }

    public String getIconName() {
        return "SelSANRes.gif";
    }

    public void init(WizardController theController) {
        super.init(theController);

        // Throws ClassCastException if the wizard's data source is not a
        // JoinSnapshotGroupDataSource.
        m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();

        lblSANResInfo.setIcon(m_dataSource.getResourceIcon());
        lblSelectedGroup.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));

        tableGroupMembers.setColumnRenderer(tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
                tableGroupMembers.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        lblSANResInfo.setText(m_dataSource.getPrimaryDiskName());
        txtAreaResInfo.setText(m_dataSource.getPrimaryDiskInfo());
        lblReplTargetServer.setText(m_dataSource.getReplicationTargetServerInfo());
        // The client section appears only when the resource type is 1 and the data source reports
        // the resource as assigned to clients; any other type hides it.
        boolean bVisible = (m_dataSource.getResourceType() == 1) && m_dataSource.isSANResourceAssignedToClients();
        txtAreaAssignedClients.setVisible(bVisible);
        m_spaneAssignedClients.setVisible(bVisible);

        // Client rows are reloaded only on forward arrival; coming back keeps the rows already in
        // the table.
        if (bVisible && !bBackward) {
            txtAreaAssignedClients.setText(m_dataSource.getAssignedClientInfo());
            Vector tableRows = m_dataSource.getAssignedClients();
            tableAssignedClients.initDataTable(tableRows);
        }

        lblSelectedGroup.setText(m_dataSource.getSelectedGroupInfo());
        Vector tableRows = m_dataSource.getGroupMembersForSelectedGroup();
        // A null or empty member list swaps the heading for the no-existing-members message and
        // hides the table, leaving its old rows unloaded.
        if (tableRows != null && tableRows.size() > 0) {
            lblGroupMembers.setText(SnapshotGroupStr.lblGroupMembers_text);
            spaneGroupMembers.setVisible(true);
            tableGroupMembers.initDataTable(tableRows);
        } else {
            lblGroupMembers.setText(SnapshotGroupStr.NoExistingGroupResourcesBeforeJoin_text);
            spaneGroupMembers.setVisible(false);
        }
        // Reads visibility after both sections have been set above, so the filler appears only
        // when neither table is shown.
        txtAreaDummy.setVisible(!txtAreaAssignedClients.isVisible() && !spaneGroupMembers.isVisible());
    }

    public String getName() {
        return "JoinSnapshotGroupPanel";
    }

    public String goBack() {
        // A data source that implements IPanelDispatcher picks the previous panel, with
        // SelSnapshotGroupPanel as the default.
        if (m_dataSource instanceof IPanelDispatcher)
            return m_dataSource.getPrevPanel(getName(), "SelSnapshotGroupPanel");
        else
            return "SelSnapshotGroupPanel";
    }

    public String goNext() {
        // The join receives the wizard dialog, and its result is not checked; an empty string is
        // returned rather than a panel name, whatever the join does.
        m_dataSource.joinSnapshotGroup(m_controller.getWizardDialog());
        return "";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        // Next is labelled Finish because this is the wizard's last page.
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
}
