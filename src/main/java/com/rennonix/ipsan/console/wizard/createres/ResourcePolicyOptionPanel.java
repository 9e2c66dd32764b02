/*
 * Builds a wizard page that asks whether a resource policy should be applied to the resource being
 * created. The constructor lays out an info area, a subtitle, a bordered box holding the checkbox
 * and its explanation, and a closing hint; init then fills those texts from the controller's
 * CreateResourceDataSource. goNext stores the checkbox state on the data source and returns the
 * name of the next page, while goBack always returns the welcome page name.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ResourcePolicyOptionPanel extends ActionPanel {
    /**
     * Left and right inset of the items inside the options box; the explanation text is indented
     * 15 pixels more so it sits under the checkbox label.
     */
    static final int DEFAULT_MARGIN_ = 24;

    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JCheckBox chkboxApplyResourcePolicy = new JCheckBox();
    JTextArea txtAreaResourcePolicy = new JTextArea();

    CreateResourceDataSource m_dataSource = null;

    public ResourcePolicyOptionPanel() {
        int row = 0;

        setPanelDefault();

        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this area spans the rest of its
        // row.
        this.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 2, 30), 0, 0));

        // Placeholder text; init replaces it with the message formatted with the resource type
        // name.
        lblSubTitle.setText(CreateResourceStr.lblSubTitleResourcePolicyOption_text);
        this.add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 4));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        // Overriding getInsets fixes the padding at 6 pixels on top and none on the sides, in
        // place of the insets the etched border would report.
        JPanel panelOptions = new JPanel() {
            public Insets getInsets() {
                Insets insets = new Insets(6, 0, 0, 0);
                return insets;
            }
        };
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        panelOptions.setBorder(etchedBorderLowered);
        // Weights of 1.0 with BOTH fill let this box take the spare space, which pushes the
        // closing hint to the bottom.
        this.add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(6, 30, 0, 30), 0, 0));

        int row2 = 0;
        chkboxApplyResourcePolicy.setText(CreateResourceStr.chkboxApplyResourcePolicy_text);
        chkboxApplyResourcePolicy.setSelected(false);
        chkboxApplyResourcePolicy.setFont(getInfoFont());
        panelOptions.add(chkboxApplyResourcePolicy, new GridBagConstraints(0, row2++,
                0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaResourcePolicy,
                CreateResourceStr.txtAreaResourcePolicy_text,
                getInstructionFont(), getInstructionColor());
        panelOptions.add(txtAreaResourcePolicy, new GridBagConstraints(0, row2++,
                0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(2, DEFAULT_MARGIN_ + 15, 0, DEFAULT_MARGIN_), 0, 0));

        // Selected by default, so pressing Next without touching it leads to the policy selection
        // page.
        chkboxApplyResourcePolicy.setSelected(true);

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 3, 10), 0, 8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return CreateResourceStr.lblHeadingResourcePolicyOption_text;
    }

    public String getSubHeading() {
        return CreateResourceStr.lblSubHeadingResourcePolicyOption_text;
    }

    public String getIconName() {
        return "SelSANResMethod.gif";
    }

    public void init(WizardController theController) {
        super.init(theController);

        // The controller's data source must be a CreateResourceDataSource, or this cast throws
        // ClassCastException. init must run before goNext, which uses m_dataSource.
        m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
        txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
        // Hides the info area when the description is empty or only whitespace.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
        lblSubTitle.setText(Util.formatMessage(
                CreateResourceStr.lblSubTitleResourcePolicyOption_text,
                m_dataSource.getResourceTypeStr(), "\t"));
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
        chkboxApplyResourcePolicy.setText(Util.formatMessage(
                CreateResourceStr.chkboxApplyResourcePolicy_text,
                m_dataSource.getResourceTypeStr(), "\t"));
        txtAreaResourcePolicy.setText(Util.formatMessage(
                CreateResourceStr.txtAreaResourcePolicy_text,
                m_dataSource.getResourceTypeStr(), "\t"));
    }

    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
    }

    public String getName() {
        return "ResourcePolicyOptionPanel";
    }

    public String goBack() {
        return "CreateResourceWelcomePanel";
    }

    /**
     * For example, unchecked with multiple categories supported goes to SelDeviceCategoryPanel,
     * and unchecked otherwise goes to SelCreateMethodPanel. The choice is written to the data
     * source on every call, so going forward again overwrites it.
     */
    public String goNext() {
        if (chkboxApplyResourcePolicy.isSelected()) {
            m_dataSource.setApplyResourcePolicy(true);
            return "SelResourcePolicyPanel";
        } else {
            m_dataSource.setApplyResourcePolicy(false);

            if (m_dataSource.supportMultipleCategories()) {
                return "SelDeviceCategoryPanel";
            } else {
                return "SelCreateMethodPanel";
            }
        }
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * The final button on this page is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
}
