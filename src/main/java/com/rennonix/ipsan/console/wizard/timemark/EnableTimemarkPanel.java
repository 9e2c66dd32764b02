/*
 * Serves as the wizard's last page: it shows the resource's icon and details plus a scrollable
 * summary of the TimeMark configuration, and on Finish runs the enable operation. init fetches the
 * shared data source and fills the icon and resource text once. refreshData rebuilds the subtitle,
 * hint and configuration summary on every entry, back or forward. goNext locks the dialog's
 * buttons, calls enableTimeMarkOption on the data source, shows the data source's last error
 * message in an error dialog when the result is non-zero, and returns an empty string in both
 * cases.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableTimemarkPanel extends ActionPanel {
    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblClickNext = new JLabel();

    EnableTimemarkDataSource m_dataSource = null;

    boolean m_bExpanding = false;
    JTextArea txtAreaConfigInfo = new JTextArea();
    JScrollPane m_spaneConfigInfo = null;

    public EnableTimemarkPanel() {
        setPanelDefault();

        int row = 0;

        lblSubTitle.setText("");
        // The subtitle and hint span two columns while the resource info and scroll pane span one;
        // all sit in column 0, one per row.
        this.add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // A bold 11-point Dialog font sets the resource details apart from the instruction-styled
        // text around them.
        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
        this.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
        m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
        // Only the scroll pane carries weight, so it absorbs spare space, and long configuration
        // text scrolls instead of growing the dialog.
        this.add(m_spaneConfigInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 4, 30), 0, 0));

        // This raw template is replaced by a formatted message in refreshData before the page is
        // shown.
        lblClickNext.setText(TimemarkStr.lblClickNextEnableTimemark_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3,
                        0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return Util.formatMessage(TimemarkStr.lblHeadingEnableTimemark_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getSubHeading() {
        return Util.formatMessage(TimemarkStr.lblSubHeadingEnableTimemark_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getIconName() {
        return "CreateSANDevice.gif";
    }

    public void init(WizardController theController) {
        super.init(theController);

        m_dataSource = (EnableTimemarkDataSource) m_controller.getDataSource();
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());

        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        String strDevInf = "";

        // Rebuilt on each entry so the labels follow the data source's current resource type
        // string.
        lblSubTitle.setText(Util.formatMessage(TimemarkStr.lblSubTitleEnableTimemark_text, m_dataSource.getResourceTypeStr(), "\t"));
        lblClickNext.setText(Util.formatMessage(TimemarkStr.lblClickNextEnableTimemark_text, m_dataSource.getResourceTypeStr(), "\t"));

        // show config info and select its first characters
        txtAreaConfigInfo.setText(m_dataSource.getTimemarkConfigInfo(false));
        // JTextComponent.select clamps the end to the document length, so text shorter than 10
        // characters is simply selected in full.
        txtAreaConfigInfo.select(0, 10);
    }

    public String getName() {
        return "EnableTimemarkPanel";
    }

    public String goBack() {
        // Back always returns to the schedule policy panel, whichever path led here.
        return "SetTimemarkSchedulePolicyPanel";
    }

    public String goNext() {
        int ret = 0;

        // Next, Back and Cancel are disabled before the operation runs, so the user cannot
        // navigate or cancel while it is in progress.
        m_controller.getWizardDialog().enableNext(false);
        m_controller.getWizardDialog().enableBack(false);
        m_controller.getWizardDialog().enableCancel(false);
        m_controller.getWizardDialog().repaint();

        // The dialog and its title go to the data source, and a result of 0 means success.
        ret = m_dataSource.enableTimeMarkOption(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle());

        if (ret != 0) {
            String errMsg = "";
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(), m_dataSource.getLastErrorMessage(),
                    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
        }

        return "";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        // On this page the Next button reads "Finish", since it triggers the enable operation.
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
}
