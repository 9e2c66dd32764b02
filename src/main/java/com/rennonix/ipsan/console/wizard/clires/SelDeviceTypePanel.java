/*
 * Builds a wizard step that asks the user to pick either a disk or a non-disk device type, using
 * two mutually exclusive radio buttons, each with a descriptive text area below it. init caches
 * the controller's data source. goNext maps the selected button's action command to 1 or 2 and
 * passes it to the data source, so init must run before goNext. It names SelSANResPanel as the
 * next panel only when the data source accepts the choice.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelDeviceTypePanel extends ActionPanel {
    /**
     * Action commands set on the two radio buttons. goNext compares the selected model's command
     * with DeviceType_Disk to choose the numeric type.
     */
    static final String DeviceType_Disk = "Disk";
    static final String DeviceType_NonDisk = "NonDisk";
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JRadioButton rbtnDisk = new JRadioButton();
    JTextArea txtAreaDisk = new JTextArea();
    JRadioButton rbtnNonDisk = new JRadioButton();
    JTextArea txtAreaNonDisk = new JTextArea();
    ButtonGroup grpDeviceTypes = new ButtonGroup();
    /**
     * Null until init assigns it from the controller, and goNext dereferences it.
     */
    SANCliResDataSource m_SANDataSource = null;

    public SelDeviceTypePanel() {
        // Grid row counter. Each add uses row++, so components stack one per row in the order they
        // are added.
        int row = 0;
        setPanelDefault();
        // Sub Title
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelDeviceType_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        // Disk
        rbtnDisk.setText(CommonWizardStr.rbtnDisk_text);
        rbtnDisk.setActionCommand(DeviceType_Disk);
        add(rbtnDisk, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 40, 0, 0), 0, 0));
        rbtnDisk.setOpaque(false);
        rbtnDisk.setForeground(getInfoColor());
        rbtnDisk.setFont(getInfoFont());
        // Disk TextArea
        WizardUtil.setTextAreaProperties(txtAreaDisk,
                CommonWizardStr.txtAreaDisk_text, getInstructionFont(),
                getInstructionColor());
        add(txtAreaDisk, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 55, 0, 10), 0, 0));
        // Non-Disk
        rbtnNonDisk.setText(CommonWizardStr.rbtnNonDisk_text);
        rbtnNonDisk.setActionCommand(DeviceType_NonDisk);
        add(rbtnNonDisk, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 40, 0, 0), 0, 0));
        rbtnNonDisk.setOpaque(false);
        rbtnNonDisk.setForeground(getInfoColor());
        rbtnNonDisk.setFont(getInfoFont());
        // Non-Disk TextArea
        WizardUtil.setTextAreaProperties(txtAreaNonDisk,
                CommonWizardStr.txtAreaNonDisk_text, getInstructionFont(),
                getInstructionColor());
        // Only this text area gets weighty 1.0 and BOTH fill, so it takes the spare vertical space
        // and pushes the Click Next label to the bottom.
        add(txtAreaNonDisk, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(2, 55, 0, 10), 0, 0));
        // Click Next
        lblClickNext.setText(CommonWizardStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
        // Grouping the two buttons makes them mutually exclusive. Preselecting Disk means the
        // group starts with a selection, so getSelection in goNext has a model to read.
        grpDeviceTypes.add(rbtnDisk);
        grpDeviceTypes.add(rbtnNonDisk);
        rbtnDisk.setSelected(true);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getHeading() {
        return CommonWizardStr.lblHeadingSelDeviceType_text;
    }

    @Override
    public String getSubHeading() {
        return CommonWizardStr.lblSubHeadingSelDeviceType_text;
    }

    /**
     * An empty icon name, whereas the other panels here name a gif.
     */
    @Override
    public String getIconName() {
        return "";
    }

    @Override
    public void init(WizardController theController) {
        super.init(theController);
        m_SANDataSource = (SANCliResDataSource) m_controller.getDataSource();
    }

    @Override
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
    }

    @Override
    public String getName() {
        return "SelDeviceTypePanel";
    }

    @Override
    public String goBack() {
        return "SANCliResWelcomePanel";
    }

    @Override
    public String goNext() {
        ButtonModel bm = grpDeviceTypes.getSelection();
        if (bm != null) {
            // Any command other than Disk maps to 2, not only NonDisk.
            String strCommand = bm.getActionCommand();
            // 1 = disk, 2 = non-disk
            int devType = strCommand.equals(DeviceType_Disk) ? 1 : 2;
            // The data source gets the wizard dialog along with the type and decides whether the
            // choice stands. If it returns false, control falls through to return null and no next
            // panel is named.
            if (m_SANDataSource.setSelectedDeviceType(
                    m_controller.getWizardDialog(), devType))
                return "SelSANResPanel";
        }
        return null;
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
        // The final button on this step is labelled Cancel.
        return WizardBaseStr.btnCancel_text;
    }
}
