/*
 * Wizard page offering three ways to obtain a target disk for a TimeMark copy: express create,
 * custom create, or picking an existing virtual device. The choice is made with radio buttons
 * whose action commands steer goNext. init binds the data source and fills the Select description
 * with the resource type name. refreshData shows the source disk info, defaults the choice to
 * Express on first entry and reloads the available physical devices on every entry. goNext runs
 * the checks for the chosen path and records the create method for the Custom (1) and Select (3)
 * paths. It returns null to stay on the page whenever a check fails.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelCreateTargetMethodPanel extends ActionPanel {

    /**
     * goNext compares the selected button's action command against these strings.
     */
    final static String TimeMarkCopy_Express = "Express";
    final static String TimeMarkCopy_Custom = "Custom";
    final static String TimeMarkCopy_Select = "Select";

    final static int DEFAULT_ALLOC_SIZE = 100;
    final static int DIFF_DRIVE = 1;
    final static int DIFF_CHANNEL = 2;
    final static int ANY_DRIVE = 3;

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();

    JRadioButton rbtnExpress = new JRadioButton();
    JTextArea txtAreaExpress = new JTextArea();
    JLabel lblSourceDiskInfo = new JLabel();

    JRadioButton rbtnCustom = new JRadioButton();
    JTextArea txtAreaCustom = new JTextArea();

    JRadioButton rbtnSelect = new JRadioButton();
    JTextArea txtAreaSelect = new JTextArea();

    ButtonGroup grpTimeMarkCopyMethods = new ButtonGroup();

    ImageIcon wizardIcon = WizardUtil.getWizardIcon("SelCreateTargetMethod.gif");
    TimeMarkCopyDataSource m_SANDataSource = null;

    public SelCreateTargetMethodPanel() {
        int row = 0;

        setPanelDefault();

        lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleSelCreateTargetMethod_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        lblSourceDiskInfo.setFont(getNoteFont());
        lblSourceDiskInfo.setForeground(getNoteColor());
        lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text);
        add(lblSourceDiskInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 40, 0, 0), 0, 0));

        // On screen the Custom option is placed above Express, even though Express is the one
        // selected by default.
        rbtnCustom.setText(TimeMarkCopyWizardStr.rbtnCustom_text);
        rbtnCustom.setActionCommand(TimeMarkCopy_Custom);
        add(rbtnCustom, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0));
        rbtnCustom.setOpaque(false);
        rbtnCustom.setForeground(getInfoColor());
        rbtnCustom.setFont(getInfoFont());

        // The helper applies the description text, font and colour to each explanatory text area.
        WizardUtil.setTextAreaProperties(txtAreaCustom, TimeMarkCopyWizardStr.txtAreaCustom_Text, getInstructionFont(), getInstructionColor());
        add(txtAreaCustom, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

        rbtnExpress.setText(TimeMarkCopyWizardStr.rbtnExpress_text);
        rbtnExpress.setActionCommand(TimeMarkCopy_Express);
        add(rbtnExpress, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0));
        rbtnExpress.setOpaque(false);
        rbtnExpress.setForeground(getInfoColor());
        rbtnExpress.setFont(getInfoFont());

        WizardUtil.setTextAreaProperties(txtAreaExpress, TimeMarkCopyWizardStr.txtAreaExpress_Text, getInstructionFont(), getInstructionColor());
        add(txtAreaExpress, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

        rbtnSelect.setText(TimeMarkCopyWizardStr.rbtnSelect_text);
        rbtnSelect.setActionCommand(TimeMarkCopy_Select);
        add(rbtnSelect, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 0));
        rbtnSelect.setOpaque(false);
        rbtnSelect.setForeground(getInfoColor());
        rbtnSelect.setFont(getInfoFont());

        WizardUtil.setTextAreaProperties(txtAreaSelect, TimeMarkCopyWizardStr.txtAreaSelect_Text, getInstructionFont(), getInstructionColor());
        add(txtAreaSelect, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

        lblClickNext.setText(TimeMarkCopyWizardStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 4, 0), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());

        // The button group makes the three options mutually exclusive. Its selection stays null
        // until one is chosen, which refreshData does on first entry.
        grpTimeMarkCopyMethods.add(rbtnExpress);
        grpTimeMarkCopyMethods.add(rbtnCustom);
        grpTimeMarkCopyMethods.add(rbtnSelect);
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return TimeMarkCopyWizardStr.lblHeadingSelCreateTargetMethod_text;
    }

    public String getSubHeading() {
        return TimeMarkCopyWizardStr.lblSubHeadingSelCreateTargetMethod_text;
    }

    public String getIconName() {
        return "SelCreateTargetMethod.gif";
    }

    public void init(WizardController controller) {
        super.init(controller);

        m_SANDataSource = (TimeMarkCopyDataSource) m_controller.getDataSource();
        // The Select description set in the constructor is replaced here with the same message
        // formatted with the resource type name.
        String msg = Util.formatMessage(TimeMarkCopyWizardStr.txtAreaSelect_Text,
                XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t");
        txtAreaSelect.setText(msg);
    }

    public void refreshData(boolean reentry) {
        super.refreshData(reentry);
        // The source disk info is refreshed on every entry, including reentry, so it always shows
        // the current source.
        lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text
                + m_SANDataSource.getSourceDiskInfo());

        if (!reentry) {
            // Express is selected only on first entry, so a returning user keeps their earlier
            // choice.
            rbtnExpress.setSelected(true);
        }

        // The available physical devices are reloaded on every entry, so the create paths work
        // from the current device list.
        m_SANDataSource.loadAvailPDs();
    }

    public String getName() {
        return "SelCreateTargetMethodPanel";
    }

    public String goBack() {
        // The previous page is always SelTimemarkPanel, whichever option is selected.
        return "SelTimemarkPanel";
    }

    public String goNext() {
        // Space for the target is checked once, before branching, even though only the two create
        // paths use the result.
        boolean hasEnoughSpace4SP = m_SANDataSource.hasEnoughSpaceForTarget();
        ButtonModel group = grpTimeMarkCopyMethods.getSelection();
        if (group != null) {
            String cmd = group.getActionCommand();

            if ((cmd.equals(TimeMarkCopy_Express))) {
                // Express Create
                boolean canAddSANResource = m_SANDataSource.checkMaxResourceAllowed(m_controller.getWizardDialog());
                if (!canAddSANResource) {
                    return null;
                }
                if (!hasEnoughSpace4SP) {
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(), m_SANDataSource.getLastErrorMessage(),
                            m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                    return null;
                } else {
                    // Express create configures the virtual device immediately, using the data
                    // source's disk selection rules. A non-zero result is treated as failure and
                    // the data source's last error message is shown.
                    int nRet = m_SANDataSource.configureVirtualDevice(m_SANDataSource.getDiskSelectionRules());
                    if (nRet != 0) {
                        JOptionPane.showMessageDialog(m_controller.getWizardDialog(), m_SANDataSource.getLastErrorMessage(),
                                m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                        return null;
                    } else {
                        return "InputTargetDiskNamePanel";
                    }
                }

            } else if ((cmd.equals(TimeMarkCopy_Custom))) {
                // Custom Create
                boolean canAddSANResource = m_SANDataSource.checkMaxResourceAllowed(m_controller.getWizardDialog());
                if (!canAddSANResource) {
                    return null;
                }
                if (!hasEnoughSpace4SP) {
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(), m_SANDataSource.getLastErrorMessage(),
                            m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                    return null;
                } else {
                    // Create method 1 makes InputTargetDiskNamePanel.goBack return to
                    // ConfigureTargetDiskPanel.
                    m_SANDataSource.setCreateMethod(1);
                    return "SelPhysicalDiskPanel";
                }
            } else if ((cmd.equals(TimeMarkCopy_Select))) {

                // Select needs at least one available virtual device. A count of 0 shows the
                // no-device message formatted with the resource type name.
                if (m_SANDataSource.getAvailVirtualDeviceCount() > 0) {
                    m_SANDataSource.setCreateMethod(3);
                    return "SelTargetDiskPanel";
                } else {
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                            Util.formatMessage(TimeMarkCopyWizardStr.NoVirtualDeviceAvailable_text,
                            XmlUtil.getResourceTypeStr(m_SANDataSource.getPrimaryResourceType()), "\t"),
                            m_controller.getWizardDialog().getTitle(),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
        }

        // Reached when no option is selected or the command matches none of the three, so the
        // wizard stays on this page.
        return null;
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * On this page the final button is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
}
