/*
 * Presents the protocol choice for the client-resource wizard as two grouped radio buttons, SANIP
 * and Fibre Channel, each with an explanatory text area beneath it. The SANIP button starts
 * selected. goNext reads the group's selected action command, records protocol 1 for SANIP or 2
 * for FC in the shared SANCliResDataSource, and then names SelSANResPanel. Choosing FC first
 * checks that the data source reports at least one available FC target. goBack returns to the
 * welcome panel or the client-lookup panel, depending on whether a client is already selected;
 * init must run first because it sets the data source both methods use.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.util.CommonStr;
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
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelProtocolPanel extends ActionPanel
{

    JLabel lblSubTitle;
    JLabel lblClickNext;
    JRadioButton rbtnSANIP;
    JTextArea txtAreaSANIP;
    JRadioButton rbtnFC;
    JTextArea txtAreaFC;
    ButtonGroup grpProtocols;
    ImageIcon iconW;
    /**
     * These match the action commands set on the radio buttons in the constructor. goNext compares
     * against the same literals, so a change must be made in all three places.
     */
    static final String Client_SANIP = "SANIP";
    static final String Client_FC = "FC";
    SANCliResDataSource m_SANDataSource;
    

    public SelProtocolPanel()
    {
        lblSubTitle = new JLabel();
        lblClickNext = new JLabel();
        rbtnSANIP = new JRadioButton();
        txtAreaSANIP = new JTextArea();
        rbtnFC = new JRadioButton();
        txtAreaFC = new JTextArea();
        grpProtocols = new ButtonGroup();
        iconW = WizardUtil.getWizardIcon("SelProtocol.gif");
        m_SANDataSource = null;
        int row = 0;
        setPanelDefault();
        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelProtocol_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);
        rbtnSANIP.setText(CommonStr.SANIP_text);
        rbtnSANIP.setActionCommand("SANIP");
        add(rbtnSANIP, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 40, 0, 0), 0, 0));
        rbtnSANIP.setOpaque(false);
        rbtnSANIP.setForeground(getInfoColor());
        rbtnSANIP.setFont(getInfoFont());
        WizardUtil.setTextAreaProperties(txtAreaSANIP, CommonWizardStr.txtAreaSANIP4CliRes_Text, getInstructionFont(), getInstructionColor());
        add(txtAreaSANIP, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 10), 0, 0));
        rbtnFC.setText(CommonStr.FibreChannel_text);
        rbtnFC.setActionCommand("FC");
        add(rbtnFC, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));
        rbtnFC.setOpaque(false);
        rbtnFC.setForeground(getInfoColor());
        rbtnFC.setFont(getInfoFont());
        WizardUtil.setTextAreaProperties(txtAreaFC, CommonWizardStr.txtAreaFC4CliRes_Text, getInstructionFont(), getInstructionColor());
        // Only this text area has weighty 1.0 with fill BOTH. It absorbs spare height,
        // which keeps lblClickNext directly below it.
        add(txtAreaFC, new GridBagConstraints(0, row++, 1, 1, 0.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 55, 0, 10), 0, 0));
        lblClickNext.setText(CommonWizardStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 8, 0), 0, 0));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
        // Grouping makes the two buttons mutually exclusive. Selecting SANIP here means the group
        // starts with a selection, so goNext normally gets a non-null ButtonModel.
        grpProtocols.add(rbtnSANIP);
        grpProtocols.add(rbtnFC);
        rbtnSANIP.setSelected(true);
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CommonWizardStr.lblHeadingSelProtocol_text;
    }


    public String getSubHeading()
    {
        return CommonWizardStr.lblSubHeadingSelProtocol_text;
    }

    public String getIconName()
    {
        return "SelProtocol.gif";
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        m_SANDataSource = (SANCliResDataSource)m_controller.getDataSource();
    }
    public void refreshData(boolean bBackward)
    {
        // There is no panel-specific reload, so the radio selection persists across visits in
        // either direction.
        super.refreshData(bBackward);
    }

    public String getName()
    {
        return "SelProtocolPanel";
    }

    public String goBack()
    {
        // A non-null selected client sends Back to the welcome panel; a null one sends it to
        // GetSANClientPanel.
        if(m_SANDataSource.getSelectedClient() != null)
            return "SANCliResWelcomePanel";
        else
            return "GetSANClientPanel";
    }

    public String goNext()
    {
        // getSelection is null when no button in the group is selected. In that case null is
        // returned and no protocol is set.
        ButtonModel bm = grpProtocols.getSelection();
        if(bm != null)
        {
            java.lang.String strCommand = bm.getActionCommand();
            if(strCommand.equals("SANIP"))
                m_SANDataSource.setProtocol(1);
            else
            if(strCommand.equals("FC"))
            {
                // FC is refused when zero targets are available. An error dialog opens (message
                // type 0 is JOptionPane.ERROR_MESSAGE), null is returned, and no protocol is
                // stored.
                if(m_SANDataSource.getAvailFCTargetCount() == 0)
                {
                    JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.NoFCTargetPorts_Error_text, m_controller.getWizardDialog().getTitle(), 0);
                    return null;
                }
                m_SANDataSource.setProtocol(2);
            }
        } else
        {
            return null;
        }
        // Reached for SANIP, for FC with targets, and for any other action command; that last case
        // stores no protocol but still names the next panel.
        return "SelSANResPanel";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
}
