/*
 * Confirmation page for enabling a snapshot group option: it shows the group's description, a
 * colored status line for the option and configuration details. The option is enabled when the
 * user presses the forward button. The constructor builds the layout once, and init binds the
 * controller's EnableGroupOptionDataSource and sets the option-specific prompt. refreshData copies
 * the current group and status data into the widgets. goBack derives the previous page from the
 * data source's state, and goNext calls enableSnapshotGroupOption.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableGroupOptionPanel extends ActionPanel {

    /**
     * Size in pixels of the square status swatch drawn beside the option status label in
     * refreshData.
     */
    static final int ICON_WIDTH = 8;
    static final int ICON_HEIGHT = 8;
    /**
     * Left inset of the group title and closing prompt; the text areas are indented a further 25
     * pixels, to 45.
     */
    static final int DEFAULT_MARGIN_ = 20;

    JLabel lblGroupInfo = new JLabel();
    JTextArea txtAreaGroupDesc = new JTextArea();
    JLabel lblGroupConfIcon = new JLabel();    // (icon) + status label
    JTextArea txtAreaGroupConfig = new JTextArea();
    JTextArea txtAreaGroupConfigDesc = new JTextArea();
    JScrollPane m_spaneGroupConfigInfo = null;

    JLabel lblClickNext = new JLabel();

    ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");

    EnableGroupOptionDataSource m_dataSource = null;


    public EnableGroupOptionPanel() {
        setPanelDefault();


        int row = 0;
        lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
        lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
        // Most widgets use gridwidth 0 (GridBagConstraints.REMAINDER) with row++, so each one
        // occupies a full row of its own, stacked top to bottom.
        add(lblGroupInfo,
                new GridBagConstraints(
                        0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN_, 0, 30), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getNoteFont(), Color.black);
        add(txtAreaGroupDesc,
                new GridBagConstraints(
                        0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_ + 25, 0, 30), 0, 0));

        lblGroupConfIcon.setText("");
        lblGroupConfIcon.setFont(getInfoFont());
        add(lblGroupConfIcon,
                new GridBagConstraints(
                        0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 2), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaGroupConfig, "", getInstructionFont(), Color.black);
        add(txtAreaGroupConfig,
                new GridBagConstraints(
                        0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_ + 25, 0, 30), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaGroupConfigDesc, "", getInstructionFont(), Color.black);
        txtAreaGroupConfigDesc.setBackground(Color.white);
        txtAreaGroupConfigDesc.setOpaque(true);
        m_spaneGroupConfigInfo = new JScrollPane(txtAreaGroupConfigDesc);
        m_spaneGroupConfigInfo.setBackground(Color.white);
        // Only the configuration scroll pane has weighty 1.0 and fill BOTH, so it takes any extra
        // height.
        add(m_spaneGroupConfigInfo,
                new GridBagConstraints(
                        0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(2, DEFAULT_MARGIN_ + 25, 10, 30), 0, 0));


        lblClickNext.setText(SnapshotGroupStr.lblClickEnableGroupOption_text);
        add(lblClickNext,
                new GridBagConstraints(
                        0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, DEFAULT_MARGIN_, 2, 0), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    /**
     * Reads m_dataSource, so this works only after init has run; before that it throws
     * NullPointerException. The template is combined with the data source's option name through
     * Util.formatMessage.
     */
    public String getHeading() {
        return Util.formatMessage(SnapshotGroupStr.lblHeadingEnableGroupOption_text,
                m_dataSource.getGroupOptionStr(), "\t");
    }

    public String getSubHeading() {
        return SnapshotGroupStr.lblSubHeadingEnableGroupOption_text;
    }

    public String getIconName() {
        return "SelResourceType.gif";
    }


    public void init(WizardController theController) {
        super.init(theController);
        m_dataSource = (EnableGroupOptionDataSource) m_controller.getDataSource();

        lblGroupInfo.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));

        // Replaces the generic prompt set in the constructor with one built from the data source's
        // option name, which can only be read once the data source is bound.
        lblClickNext.setText(Util.formatMessage(
                                        SnapshotGroupStr.lblClickEnableGroupOption_text,
                                        m_dataSource.getGroupOptionStr(), "\t"));
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        lblGroupInfo.setText(m_dataSource.getGroupInfo());
        txtAreaGroupDesc.setText(m_dataSource.getGroupDesc());

        lblGroupConfIcon.setText(m_dataSource.getEnableOptionStatusLabel());
        // The swatch is rebuilt on each refresh from the group's current status color, drawn 8 by
        // 8 against this panel's background.
        lblGroupConfIcon.setIcon(Util.createIcon(
                                    this, ICON_WIDTH, ICON_HEIGHT,
                                    m_dataSource.getGroupStatusColor(), getBackground()));
        txtAreaGroupConfig.setText(m_dataSource.getEnableOptionStatusInfo());

        txtAreaGroupConfigDesc.setText( m_dataSource.getConfigInfo() );
        // Selects the first ten characters; Swing silently clamps the range to shorter text.
        txtAreaGroupConfigDesc.select(0,10);
    }

    public String getName() {
        return "EnableGroupOptionPanel";
    }

    public String goBack() {

        // The first matching case wins. The stop-activity page comes first when it applies. A
        // ready group then goes back to its option's setup page, checked TimeMark, then backup,
        // then replication, and gets null if none match. A group that is not ready goes to
        // SyncGroupResOptionPanel.
        if ( m_dataSource.showStopGroupActivityOption() ) {
            return "StopGroupActivityOptionPanel";
        }
        else if ( m_dataSource.isGroupReadyToBeEnabled() ) {
            if ( m_dataSource.isTimeMarkOption() )
                return "SetTimemarkSchedulePolicyPanel";
			else if ( m_dataSource.isBackupOption() )
				return "SetPolicyContPanel";
            else if ( m_dataSource.isReplicationOption() )
                return m_dataSource.getReplicationPrevPanel();
            else
                return null;
        }

        return "SyncGroupResOptionPanel";
    }


    public String goNext() {
        // Whatever enableSnapshotGroupOption does is not examined here, and the page returns an
        // empty name regardless of outcome.
        m_dataSource.enableSnapshotGroupOption(m_controller.getWizardDialog());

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

    private void setTextAreaProperties(JTextArea txtArea, String strText) {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(strText);
        txtArea.setForeground(getInstructionColor());
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(getInstructionColor());
        txtArea.setEnabled(false);
        txtArea.setSelectionColor(getBackground());
        txtArea.setSelectedTextColor(getInstructionColor());
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }
}
