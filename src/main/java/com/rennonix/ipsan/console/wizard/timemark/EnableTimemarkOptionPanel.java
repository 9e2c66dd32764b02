/*
 * Lets the user decide whether the resource should join a snapshot group or get its own TimeMark
 * schedule policy. The constructor stacks a checkbox, a description area and a "click Next" hint
 * in successive GridBag rows. init takes the shared EnableTimemarkDataSource from the controller,
 * and it must run before the heading methods, which dereference it. refreshData sets the checkbox
 * and description from group availability, and goNext stores the choice on the data source and
 * returns the name of the next panel.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.TimemarkStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class EnableTimemarkOptionPanel extends ActionPanel {
    JLabel lblClickNext = new JLabel();

    JTextArea txtAreaResourceInfo = new JTextArea();
    JCheckBox chkboxSelectGroup = new JCheckBox();
    JTextArea txtAreaGroupDesc = new JTextArea();

    EnableTimemarkDataSource m_dataSource = null;

    public EnableTimemarkOptionPanel() {
        setPanelDefault();

        int row = 0;

        chkboxSelectGroup.setText(TimemarkStr.chkboxSelectGroup_text);
        chkboxSelectGroup.setFont(getInfoFont());
        // row++ puts each component on its own row (checkbox 0, description 1, hint 2), and a
        // gridwidth of 0 is GridBagConstraints.REMAINDER, so each component spans the rest of its
        // row.
        this.add(chkboxSelectGroup, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 30), 0, 0));
        chkboxSelectGroup.setSelected(false);

        WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getInstructionFont(), getInstructionColor());
        // Weights of 1.0 with BOTH fill let the description area take all spare space, which
        // pushes the hint label to the bottom of the panel.
        this.add(txtAreaGroupDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 50, 0, 10), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3,
                        0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        // m_dataSource is null until init runs, so calling this earlier throws a
        // NullPointerException.
        return Util.formatMessage(TimemarkStr.lblHeadingEnableTimemarkOption_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getSubHeading() {
        return Util.formatMessage(TimemarkStr.lblSubHeadingEnableTimemarkOption_text, m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getIconName() {
        return "";
    }

    public void init(WizardController theController) {
        super.init(theController);

        // The cast requires the controller's data source to be an EnableTimemarkDataSource,
        // otherwise a ClassCastException is thrown.
        m_dataSource = (EnableTimemarkDataSource) m_controller.getDataSource();

        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);

        // Only a forward entry resets the controls, so coming back from a later page keeps the
        // user's checkbox state and description text.
        if (bBackward == false) {
            // With no group available, the checkbox is both cleared and disabled, so goNext can
            // only take the schedule policy path.
            if (!m_dataSource.anyGroupAvailable()) {
                chkboxSelectGroup.setSelected(false);
                chkboxSelectGroup.setEnabled(false);
                txtAreaGroupDesc.setText(TimemarkStr.NoGroupSelection_text);
            } else {
                txtAreaGroupDesc.setText(Util.formatMessage(TimemarkStr.GroupSelection_text, m_dataSource.getResourceTypeStr(), "\t"));
            }
        }
    }

    public String getName() {
        return "EnableTimemarkOptionPanel";
    }

    public String goBack() {
        return "EnableTimemarkWelcomePanel";
    }

    public String goNext() {
        // Both enabled and selected are checked, and the flag is written on every Next, so
        // unchecking after a return visit switches the data source back to the standalone path.
        if (chkboxSelectGroup.isEnabled() && chkboxSelectGroup.isSelected()) {
            // join group path
            m_dataSource.setSelectingGroup(true);
            return "SelSnapshotGroupPanel";
        } else {
            // standalone schedule policy path
            m_dataSource.setSelectingGroup(false);
            return "SetTimemarkSchedulePolicyPanel";
        }
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
}
