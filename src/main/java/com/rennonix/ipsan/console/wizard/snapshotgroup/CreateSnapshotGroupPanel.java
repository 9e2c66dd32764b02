/*
 * Final page of the snapshot-group creation wizard: it shows a summary of the group and creates it
 * when the user presses the forward button. The constructor lays out the widgets once in a grid,
 * and init binds the controller's CreateSnapshotGroupDataSource. refreshData copies the group
 * name, the optional replica name, the optional resource tree and the configuration text into
 * those widgets. goBack and goNext return panel names for the controller, and goNext is where
 * createSnapshotGroup is called.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateSnapshotGroupPanel extends ActionPanel {

    JLabel lblSubTitle = new JLabel();
    JLabel lblGroupNameTag = new JLabel();
    JLabel lblGroupName = new JLabel();
    JLabel lblReplicaGroupNameTag = new JLabel();
    JLabel lblReplicaGroupName = new JLabel();

    JLabel lblClickNext = new JLabel();

    ResourceInfoTree m_resourceInfoTree = null;
    JTextArea txtAreaConfigInfo = new JTextArea();
    JScrollPane m_spaneConfigInfo = null;

    CreateSnapshotGroupDataSource m_dataSource = null;

    public CreateSnapshotGroupPanel() {
        setPanelDefault();

        // row counts grid rows. Each tag label sits in column 0 and its value in column 1, and
        // only the value's add uses row++, so a pair shares one row before the counter advances. A
        // gridwidth of 0 is GridBagConstraints.REMAINDER, so the widget spans the rest of its row.
        int row = 0;
        lblGroupNameTag.setText(SnapshotGroupStr.lblGroupNameTag_text);
        add(lblGroupNameTag,
                new GridBagConstraints(
                        0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
        lblGroupNameTag.setForeground(getInfoColor());
        lblGroupNameTag.setFont(getInfoFont());

        lblGroupName.setText("");
        add(lblGroupName,
                new GridBagConstraints(
                        1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
        lblGroupName.setForeground(getInstructionColor());
        lblGroupName.setFont(getInstructionFont());

        lblReplicaGroupNameTag.setText(SnapshotGroupStr.lblReplicaGroupNameTag_text);
        add(lblReplicaGroupNameTag,
                new GridBagConstraints(
                        0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
        lblReplicaGroupNameTag.setForeground(getInfoColor());
        lblReplicaGroupNameTag.setFont(getInfoFont());

        lblReplicaGroupName.setText("");
        add(lblReplicaGroupName,
                new GridBagConstraints(
                        1, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
        lblReplicaGroupName.setForeground(getInstructionColor());
        lblReplicaGroupName.setFont(getInstructionFont());

        lblSubTitle.setText(SnapshotGroupStr.lblSubTitleCreateSnapshotGroup_text);
        add(lblSubTitle,
                new GridBagConstraints(
                        0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        m_resourceInfoTree = new ResourceInfoTree(this, false);
        // addResourceInfo places its rows starting at row and returns the next free row, so the
        // scroll pane and closing label land below however many rows the tree used.
        row = m_resourceInfoTree.addResourceInfo(
                row, getInstructionFont(), getInstructionColor(),
                m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);

        WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
        txtAreaConfigInfo.setBackground(Color.white);
        txtAreaConfigInfo.setOpaque(true);
        m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
        m_spaneConfigInfo.setBackground(Color.white);
        // Only this scroll pane has weighty 1.0 and fill BOTH, so it absorbs any extra vertical
        // space when the dialog grows.
        add(m_spaneConfigInfo,
                new GridBagConstraints(
                        0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(6, 30, 4, 30), 0, 0));

        lblClickNext.setText(SnapshotGroupStr.lblClickActionCreateGroup_text);
        add(lblClickNext,
                new GridBagConstraints(
                        0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return SnapshotGroupStr.lblHeadingCreateSnapshotGroup_text;
    }

    public String getSubHeading() {
        return " " + SnapshotGroupStr.lblSubHeadingCreatenapshotGroup_text;
    }

    public String getIconName() {
        return "SelSANRes.gif";
    }


    public void init(WizardController theController) {
        super.init(theController);
        // The cast requires the controller's data source to be a CreateSnapshotGroupDataSource;
        // any other type throws ClassCastException here. refreshData and goNext depend on
        // m_dataSource being set by this call.
        m_dataSource = (CreateSnapshotGroupDataSource) m_controller.getDataSource();

        lblSubTitle.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        lblGroupName.setText(m_dataSource.getGroupName());

        // The replica tag and value are shown only when replication is enabled, and the replica
        // name is fetched only in that case.
        lblReplicaGroupNameTag.setVisible(m_dataSource.isReplicationEnabled());
        lblReplicaGroupName.setVisible(m_dataSource.isReplicationEnabled());
        if ( lblReplicaGroupName.isVisible() ) {
            lblReplicaGroupName.setText(m_dataSource.getReplicaGroupName());
        }

        // The resource tree is rebuilt from the configured resource info only when cache is
        // enabled. When it is hidden, this method leaves its contents untouched.
        m_resourceInfoTree.setVisible( m_dataSource.isCacheEnabled() );
        if ( m_resourceInfoTree.isVisible() ) {
            m_resourceInfoTree.createResourceInfoTree(m_dataSource.getConfiguredResourceInfo());
        }

        txtAreaConfigInfo.setText( m_dataSource.getConfigInfo() );
        // Selects the first ten characters. Swing silently clamps the range when the text is
        // shorter, so empty configuration text does not fail.
        txtAreaConfigInfo.select(0,10);
    }

    public String getName() {
        return "CreateResourcePanel";
    }

    public String goBack() {

        // When the data source is a panel dispatcher, it picks the previous page, given this
        // panel's name and "SetBackupPolicyPanel" as arguments. Otherwise the page always goes
        // back to SetBackupPolicyPanel.
        if ( m_dataSource instanceof IPanelDispatcher )
            return m_dataSource.getPrevPanel(getName(), "SetBackupPolicyPanel");
        else
            return "SetBackupPolicyPanel";
    }


    public String goNext() {
        int ret = 0;
        // A nonzero result counts as failure and shows the data source's last error in an error
        // dialog titled like the wizard. This happens only when that message is non-empty, so a
        // failure without a message passes silently. The empty name is returned either way.
        ret = m_dataSource.createSnapshotGroup(m_controller.getWizardDialog());
        if ( ret != 0 ) {
            String errMsg = m_dataSource.getLastErrorMessage();
            if ( errMsg != null && errMsg.length() > 0 ) {
                JOptionPane.showMessageDialog(m_controller.getWizardDialog(), m_dataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }

        return "";
    }


    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

}
