/*
 * Shows a wizard step where the user ticks which storage protocols a new client uses, then records
 * that choice in the wizard's AddClientDataSource. The constructor lays out one checkbox and one
 * indented description per protocol. Once a controller is attached, init shows or enables each
 * checkbox according to the data source. Each checkbox click reaches actionPerformed, which
 * updates the mobile iSCSI option and the Next button. goNext then checks the SAN/IP and FC client
 * limits, passes the chosen protocol list to the data source and returns the name of the next
 * panel.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The panel is its own ActionListener for the four protocol checkboxes, so one handler serves
 * every click.
 */
public class SelClientProtocolPanel extends ActionPanel implements
        ActionListener
{
    /**
     * Left inset in pixels for the top-level protocol checkboxes and the padding panel; the
     * descriptions and the mobile iSCSI option use 40, so they sit indented beneath.
     */
    static final int DEFAULT_MARGIN_ = 25;

    JLabel lblSubTitle = new JLabel();

    JCheckBox chkboxSANIP = new JCheckBox();
    JTextArea txtAreaSANIP = new JTextArea();
    /**
     * Only its text is set here; init hides and disables it, and actionPerformed can re-enable it
     * only while it is visible.
     */
    JCheckBox m_chkboxBMRXBoot = new JCheckBox();

    JCheckBox chkboxFC = new JCheckBox();
    JTextArea txtAreaFC = new JTextArea();

    JCheckBox chkboxSCSI = new JCheckBox();
    JTextArea txtAreaSCSI = new JTextArea();

    JCheckBox chkboxISCSI = new JCheckBox();
    JTextArea txtAreaISCSI = new JTextArea();

    JCheckBox rbtnXBoot = new JCheckBox();
    JTextArea txtAreaXBoot = new JTextArea();

    ButtonGroup grpSANResTypes = new ButtonGroup();

    JLabel lblClickNext = new JLabel();

    /**
     * Assigned in init from the controller and null before that, a case goBack tolerates.
     */
    AddClientDataSource m_dataSource = null;
    /**
     * Sub-option of iSCSI; its state decides the iSCSI access type that goNext stores.
     */
    JCheckBox m_chkboxMobileISCSI = new JCheckBox();
    JPanel m_paddingPanel = new JPanel();

    public SelClientProtocolPanel()
    {
        setPanelDefault();

        int row = 0;

        lblSubTitle.setText(AddClientStr.lblSubTitleSelClientType_text);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle, the bordered panel
        // and the closing label each take a full row of their own.
        add(lblSubTitle,
                new GridBagConstraints(0, row++, 0, 1, 0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 0, 0), 0, 4));

        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        // Inner panel that holds every protocol row; its insets add 6 pixels above and 2 below,
        // inside the etched border.
        JPanel panel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(6, 0, 2, 0);
            }
        };
        panel.setLayout(new GridBagLayout());
        panel.setOpaque(true);
        panel.setBorder(etchedBorderLowered);

        // Weights of 1.0 let this panel take the outer layout's spare space, which pushes the Next
        // hint to the bottom.
        add(panel,
                new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(3, 30, 0, 30),
                        0, 0));

        int subRow = 0;
        chkboxSANIP.setText(AddClientStr.rbtnSANIP_text);
        panel.add(chkboxSANIP,
                new GridBagConstraints(0, subRow++, 0, 1, 1.0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0,
                                DEFAULT_MARGIN_, 0, 0), 0, 0));
        chkboxSANIP.setOpaque(false);
        chkboxSANIP.setForeground(getInfoColor());
        chkboxSANIP.setFont(getInfoFont());

        m_chkboxBMRXBoot.setText(AddClientStr.chkboxBMRXBoot_text);

        setTextAreaProperties(txtAreaSANIP, AddClientStr.txtAreaSANIP_Text);
        // Each description uses a left inset of 40 against its checkbox's 25, plus 10 on the
        // right, so it sits indented under its checkbox.
        panel.add(txtAreaSANIP,
                new GridBagConstraints(0, subRow++, 0, 1, 1.0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 40,
                                0, 10), 0, 0));

        chkboxFC.setText(AddClientStr.rbtnFC_text);
        panel.add(chkboxFC, new GridBagConstraints(0, subRow++, 0, 1, 1.0,
                0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
        chkboxFC.setOpaque(false);
        chkboxFC.setForeground(getInfoColor());
        chkboxFC.setFont(getInfoFont());

        setTextAreaProperties(txtAreaFC, AddClientStr.txtAreaFC_Text);
        panel.add(txtAreaFC, new GridBagConstraints(0, subRow++, 0, 1,
                1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 10), 0,
                0));

        chkboxISCSI.setText(AddClientStr.rbtnISCSI_text);
        panel.add(chkboxISCSI, new GridBagConstraints(0, subRow++, 0, 1,
                1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0,
                        DEFAULT_MARGIN_, 0, 0), 0, 0));
        chkboxISCSI.setOpaque(false);
        chkboxISCSI.setForeground(getInfoColor());
        chkboxISCSI.setFont(getInfoFont());

        setTextAreaProperties(txtAreaISCSI, AddClientStr.txtAreaISCSI_Text);
        panel.add(txtAreaISCSI,
                new GridBagConstraints(0, subRow++, 0, 1, 1.0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 40,
                                0, 10), 0, 0));

        // Indented to 40 like the descriptions, so it reads as an option of the iSCSI row just
        // above it.
        m_chkboxMobileISCSI.setText(AddClientStr.chkboxMobileISCSI_text);
        panel.add(m_chkboxMobileISCSI,
                new GridBagConstraints(0, subRow++, 0, 1, 1.0, 0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 40,
                                0, 0), 0, 0));
        m_chkboxMobileISCSI.setOpaque(false);
        m_chkboxMobileISCSI.setForeground(getInfoColor());
        m_chkboxMobileISCSI.setFont(getInfoFont());

        chkboxSCSI.setText(AddClientStr.rbtnSCSI_text);
        panel.add(chkboxSCSI, new GridBagConstraints(0, subRow++, 0, 1,
                1.0, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0,
                        DEFAULT_MARGIN_, 0, 0), 0, 0));
        chkboxSCSI.setOpaque(false);
        chkboxSCSI.setForeground(getInfoColor());
        chkboxSCSI.setFont(getInfoFont());

        setTextAreaProperties(txtAreaSCSI, AddClientStr.txtAreaSCSI_Text);
        // Only this last description has weighty 1.0 and BOTH fill, so it takes most of the inner
        // panel's spare height.
        panel.add(txtAreaSCSI, new GridBagConstraints(0, subRow++, 0, 1,
                1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 40, 0, 10), 0, 0));

        // Padding panel in column 1 with gridheight REMAINDER and weighty 1, sharing the leftover
        // height below the protocol rows.
        panel.add(m_paddingPanel, new GridBagConstraints(1, subRow++, 0, 0,
                1.0, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0,
                        DEFAULT_MARGIN_, 0, 0), 0, 0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext,
                new GridBagConstraints(0, row++, 0, 1, 0, 0,
                        GridBagConstraints.SOUTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(8, 30,
                                3, 0), 0, 6));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());

        // All four checkboxes, SCSI included, re-run actionPerformed on each click, even though
        // SCSI alone cannot enable Next.
        chkboxFC.addActionListener(this);
        chkboxSANIP.addActionListener(this);
        chkboxSCSI.addActionListener(this);
        chkboxISCSI.addActionListener(this);

        // Starts disabled; actionPerformed enables it only while the iSCSI checkbox is selected.
        m_chkboxMobileISCSI.setEnabled(false);
    }

    /**
     * The mobile option follows the iSCSI checkbox. Unticking iSCSI disables the option but leaves
     * its selection as it was, which is harmless because goNext reads it only when iSCSI is
     * selected.
     */
    public void actionPerformed(ActionEvent e)
    {
        m_chkboxMobileISCSI.setEnabled(chkboxISCSI.isSelected());

        // Enabled only when the clicked checkbox's action command equals CLIENT_TYPE_SANIP and the
        // option is visible; since init hides it, this gives false unless it has been made
        // visible.
        m_chkboxBMRXBoot.setEnabled(e.getActionCommand().equals(
                AddClientDataSource.CLIENT_TYPE_SANIP)
                && m_chkboxBMRXBoot.isVisible());

        updateNextButtonState();
    }

    /**
     * Next is enabled when SAN/IP, FC or iSCSI is selected; SCSI alone leaves it disabled, which
     * matches goNext, where SCSI adds no entry to the protocol list. Nothing happens before a
     * controller is attached.
     */
    void updateNextButtonState()
    {
        if (m_controller != null)
        {
            m_controller.getWizardDialog().enableNext(
                    chkboxSANIP.isSelected() || chkboxFC.isSelected()
                            || chkboxISCSI.isSelected());
        }
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return AddClientStr.lblHeadingSelClientType_text;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return "";
    }

    /**
     * Casts the controller's data source to AddClientDataSource, so the controller must supply
     * that type or the cast throws ClassCastException. This must run before goNext, which reads
     * m_dataSource directly.
     */
    public void init(WizardController controller)
    {
        super.init(controller);
        m_dataSource = (AddClientDataSource) m_controller.getDataSource();
        lblSubTitle.setIcon(m_dataSource.getClientIcon());

        // Each description follows its checkbox's visibility, and the mobile option follows the
        // iSCSI visibility.
        chkboxSANIP.setVisible(m_dataSource.canSANIPBeVisible());
        txtAreaSANIP.setVisible(m_dataSource.canSANIPBeVisible());
        m_chkboxBMRXBoot.setVisible(false);

        chkboxFC.setVisible(m_dataSource.canFCBeVisible());
        txtAreaFC.setVisible(m_dataSource.canFCBeVisible());

        chkboxSCSI.setVisible(m_dataSource.canSCSIBeVisible());
        txtAreaSCSI.setVisible(m_dataSource.canSCSIBeVisible());

        chkboxISCSI.setVisible(m_dataSource.canISCSIBeVisible());
        txtAreaISCSI.setVisible(m_dataSource.canISCSIBeVisible());

        m_chkboxMobileISCSI.setVisible(m_dataSource.canISCSIBeVisible());

        // Visibility and enabled state come from separate data-source queries, so a protocol can
        // be shown but greyed out.
        chkboxSANIP.setEnabled(m_dataSource.canSANIPBeEnabled());
        m_chkboxBMRXBoot.setEnabled(false);

        chkboxFC.setEnabled(m_dataSource.canFCBeEnabled());
        chkboxSCSI.setEnabled(m_dataSource.canSCSIBeEnabled());
        chkboxISCSI.setEnabled(m_dataSource.canISCSIBeEnabled());

        // Enable mobile ISCSI only if ISCSI is selected
        m_chkboxMobileISCSI.setEnabled(false);
    }

    /**
     * Re-checks Next after the base refresh, so the button matches whatever checkboxes are
     * selected when the panel is refreshed.
     */
    public void refreshData(boolean _isNext)
    {
        super.refreshData(_isNext);

        updateNextButtonState();
    }

    /**
     * goBack and goNext identify panels by name strings of this form.
     */
    public String getName()
    {
        return "SelClientProtocolPanel";
    }

    /**
     * Returns to the client-name panel by default, or to the add-protocol welcome panel when the
     * data source is in add-protocol mode. Before init, with no data source, the default is used.
     */
    public String goBack()
    {
        String nextPanelName = "InputClientNamePanel";
        if (m_dataSource != null)
        {
            if (m_dataSource.isAddProtocol())
                nextPanelName = "AddClientProtocolWelcomePanel";
        }
        return nextPanelName;
    }

    /**
     * Builds the protocol list in SAN/IP, FC, iSCSI order, and a selected SCSI checkbox
     * contributes nothing. Returns null when a limit check fails or the data source rejects the
     * list; otherwise returns the panel name the data source supplies.
     */
    public String goNext()
    {
        String nextPanelName = null;

        Vector protocols = new Vector();
        if (chkboxSANIP.isSelected())
        {
            // When the data source reports that the SAN/IP maximum is reached, an error quoting
            // that maximum is shown and null is returned before anything is stored. FC is checked
            // the same way below.
            if (m_dataSource.reachMaxSANIPClients())
            {
                JOptionPane
                        .showMessageDialog(
                                m_controller.getWizardDialog(),
                                Util
                                        .formatMessage(
                                                AddClientStr.ReachMaxSANIPClient_text,
                                                m_dataSource
                                                        .getMaxSANIPClients()
                                                        + "", "\t"),
                                AddClientStr.AddClientWizard_title,
                                JOptionPane.ERROR_MESSAGE);
                return null;
            }
            protocols.add(AddClientDataSource.CLIENT_TYPE_SANIP);
        }
        if (chkboxFC.isSelected())
        {
            if (m_dataSource.reachMaxFCClients())
            {
                JOptionPane
                        .showMessageDialog(m_controller.getWizardDialog(),
                                Util.formatMessage(AddClientStr.ReachMaxFCClient_text,
                                        m_dataSource.getMaxFCClients() + "",
                                        "\t"), AddClientStr.AddClientWizard_title,
                                JOptionPane.ERROR_MESSAGE);
                return null;
            }
            protocols.add(AddClientDataSource.CLIENT_TYPE_FC);
        }
        // iSCSI has no client-limit check at this point.
        if (chkboxISCSI.isSelected())
        {
            protocols.add(AddClientDataSource.CLIENT_TYPE_ISCSI);
        }

        // The wizard dialog is passed along with the list; if setClientProtocol returns false, no
        // access type is written and nextPanelName stays null.
        if (m_dataSource.setClientProtocol(m_controller.getWizardDialog(),
                protocols))
        {
            if (chkboxISCSI.isSelected())
            {
                // Stores "mobile" when the sub-option is ticked, else "stationary"; for example,
                // iSCSI ticked with mobile unticked stores "stationary".
                if (m_chkboxMobileISCSI.isSelected())
                    m_dataSource
                            .setISCSIAccessType("mobile");
                else
                    m_dataSource
                            .setISCSIAccessType("stationary");
            }

            if (m_dataSource != null)
                nextPanelName = m_dataSource.getNextProtocolPanel(null);
        }

        return nextPanelName;
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * On this step the final button is labelled Cancel.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Applies the shared wizard text-area styling using this panel's instruction font and colour.
     */
    private void setTextAreaProperties(JTextArea _textArea, String _text)
    {
        WizardUtil.setTextAreaProperties(_textArea, _text,
                getInstructionFont(), getInstructionColor());
    }

}
