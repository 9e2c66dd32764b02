/*
 * Builds a wizard step that asks how FC initiators and targets are paired: one-to-one, one-to-all,
 * all-to-one or all-to-all. Each option is a radio button in one group, with a description below
 * it. init caches the data source. goNext records the choice as code 1 to 4, then picks the next
 * panel from that code and from whether the data source reports more initiators or targets.
 * Choices that involve picking an initiator go to SelFCInitiatorPanel, choices that involve
 * picking a target go to SelFCTargetPanel, and everything else goes to AssignSANCliResPanel.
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
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelFCAssignTypePanel extends ActionPanel {
    /**
     * Action commands for the four buttons. goNext matches the selected command against these
     * strings in order.
     */
    static final String Client_OneToOne = "OneToOne";
    static final String Client_AllToOne = "AllToOne";
    static final String Client_OneToAll = "OneToAll";
    static final String Client_AllToAll = "AllToAll";
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JRadioButton rbtnOneToOne = new JRadioButton();
    JTextArea txtAreaOneToOne = new JTextArea();
    JRadioButton rbtnOneToAll = new JRadioButton();
    JTextArea txtAreaOneToAll = new JTextArea();

    JRadioButton rbtnAllToOne = new JRadioButton();
    JTextArea txtAreaAllToOne = new JTextArea();

    JRadioButton rbtnAllToAll = new JRadioButton();
    JTextArea txtAreaAllToAll = new JTextArea();
    ButtonGroup grpAssignTypes = new ButtonGroup();
    ImageIcon iconW = WizardUtil.getWizardIcon("SelFCAssignType.gif");
    /**
     * Null until init runs, and goNext calls methods on it.
     */
    SANCliResDataSource m_SANDataSource = null;

    public SelFCAssignTypePanel() {
        // Each add uses row++, so components stack one per grid row in insertion order.
        int row = 0;
        setPanelDefault();
        // Sub Title
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelFCAssignType_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        // One-to-One
        rbtnOneToOne.setText(CommonWizardStr.rbtnOneToOne_text);
        rbtnOneToOne.setActionCommand(Client_OneToOne);
        add(rbtnOneToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 40, 0, 0), 0, 0));
        rbtnOneToOne.setOpaque(false);
        rbtnOneToOne.setForeground(getInfoColor());
        rbtnOneToOne.setFont(getInfoFont());
        WizardUtil.setTextAreaProperties(txtAreaOneToOne,
                CommonWizardStr.txtAreaOneToOne_Text, getInstructionFont(),
                getInstructionColor());
        // Description areas use a left inset of 55, indented past the buttons' 40, so each
        // description lines up under its own button.
        add(txtAreaOneToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 55, 0, 10), 0, 0));
        // One-To-All
        rbtnOneToAll.setText(CommonWizardStr.rbtnOneToAll_text);
        rbtnOneToAll.setActionCommand(Client_OneToAll);
        add(rbtnOneToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 40, 0, 0), 0, 0));
        rbtnOneToAll.setOpaque(false);
        rbtnOneToAll.setForeground(getInfoColor());
        rbtnOneToAll.setFont(getInfoFont());
        WizardUtil.setTextAreaProperties(txtAreaOneToAll,
                CommonWizardStr.txtAreaOneToAll_Text, getInstructionFont(),
                getInstructionColor());
        add(txtAreaOneToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 55, 0, 10), 0, 0));
        // All-To-One
        rbtnAllToOne.setText(CommonWizardStr.rbtnAllToOne_text);
        rbtnAllToOne.setActionCommand(Client_AllToOne);
        add(rbtnAllToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 40, 0, 0), 0, 0));
        rbtnAllToOne.setOpaque(false);
        rbtnAllToOne.setForeground(getInfoColor());
        rbtnAllToOne.setFont(getInfoFont());
        WizardUtil.setTextAreaProperties(txtAreaAllToOne,
                CommonWizardStr.txtAreaAllToOne_Text, getInstructionFont(),
                getInstructionColor());
        add(txtAreaAllToOne, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 55, 0, 10), 0, 0));
        // All-To-All
        rbtnAllToAll.setText(CommonWizardStr.rbtnAllToAll_text);
        rbtnAllToAll.setActionCommand(Client_AllToAll);
        add(rbtnAllToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 40, 0, 0), 0, 0));
        rbtnAllToAll.setOpaque(false);
        rbtnAllToAll.setForeground(getInfoColor());
        rbtnAllToAll.setFont(getInfoFont());
        WizardUtil.setTextAreaProperties(txtAreaAllToAll,
                CommonWizardStr.txtAreaAllToAll_Text, getInstructionFont(),
                getInstructionColor());
        // Only this last text area has vertical weight 1.0 with BOTH fill, so spare height
        // collects here and the Click Next label stays at the bottom.
        add(txtAreaAllToAll, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 55, 0, 10), 0, 0));
        // Click Next
        lblClickNext.setText(CommonWizardStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
        // Initialization
        grpAssignTypes.add(rbtnOneToOne);
        grpAssignTypes.add(rbtnOneToAll);
        grpAssignTypes.add(rbtnAllToOne);
        grpAssignTypes.add(rbtnAllToAll);
        rbtnAllToAll.setSelected(true);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public String getHeading() {
        return CommonWizardStr.lblHeadingSelFCAssignType_text;
    }

    @Override
    public String getSubHeading() {
        return CommonWizardStr.lblSubHeadingSelFCAssignType_text;
    }

    @Override
    public String getIconName() {
        // Same file name as the icon loaded into iconW.
        return "SelFCAssignType.gif";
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
        return "SelFCAssignTypePanel";
    }

    @Override
    public String goBack() {
        return "SelSANResPanel";
    }

    @Override
    public String goNext() {
        // The default selection is All-All
        ButtonModel bm = grpAssignTypes.getSelection();
        if (bm != null) {
            String strCommand = bm.getActionCommand();
            // Type 1 needs both an initiator and a target. It shows the initiator page if more
            // initiators exist, else the target page if more targets exist, else goes straight to
            // assignment. From the initiator page, SelFCInitiatorPanel.goNext still goes on to
            // SelFCTargetPanel for type 1 when targets remain.
            if (strCommand.equals(Client_OneToOne)) {
                m_SANDataSource.setFCAssignType(1);
                if (m_SANDataSource.hasMoreInitiators())
                    return "SelFCInitiatorPanel";
                else if (m_SANDataSource.hasMoreTargets())
                    return "SelFCTargetPanel";
                return "AssignSANCliResPanel";
            } else if (strCommand.equals(Client_OneToAll)) {
                // Type 2 only asks for an initiator, so target availability is not checked.
                m_SANDataSource.setFCAssignType(2);
                if (m_SANDataSource.hasMoreInitiators())
                    return "SelFCInitiatorPanel";
                return "AssignSANCliResPanel";
            } else if (strCommand.equals(Client_AllToOne)) {
                // Type 3 only asks for a target, so initiator availability is not checked.
                m_SANDataSource.setFCAssignType(3);
                if (m_SANDataSource.hasMoreTargets())
                    return "SelFCTargetPanel";
                return "AssignSANCliResPanel";
            } else if (strCommand.equals(Client_AllToAll)) {
                // Type 4 pairs all initiators with all targets, so no selection page is shown.
                m_SANDataSource.setFCAssignType(4);
                return "AssignSANCliResPanel";
            }
        }
        // Reached when nothing is selected or the command matches none of the four. No assign type
        // is recorded and null is returned.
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
        return WizardBaseStr.btnCancel_text;
    }
}
