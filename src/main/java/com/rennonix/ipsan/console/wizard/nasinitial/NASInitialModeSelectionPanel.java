/*
 * Shows a wizard page where the user picks one of three security modes (share, domain or server),
 * plus an Active Directory checkbox. The constructor stacks the subtitle, each radio button with
 * its wrapped description, and the checkbox down one column. The radio listeners keep the checkbox
 * usable only outside share mode. On its first visit, refreshData selects the button that matches
 * the data source's original mode. goNext writes the chosen mode and the checkbox state back to
 * the data source, then names the next page: the workgroup page for share mode, the auth-server
 * page otherwise.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class NASInitialModeSelectionPanel extends ActionPanel
{
    NASInitialDataSource    m_nasInitDataSource = null;

    JLabel                  lblSubTitle         = new JLabel();

    JRadioButton            rbtnShare           = new JRadioButton();
    JTextArea               txtAreaShare        = new JTextArea();

    JRadioButton            rbtnDomain          = new JRadioButton();
    JTextArea               txtAreaDomain       = new JTextArea();

    JRadioButton            rbtnServer          = new JRadioButton();
    JTextArea               txtAreaServer       = new JTextArea();

    ButtonGroup             grpSecurityMode     = new ButtonGroup();

    /**
     * Stays true only until the first refreshData call, so the original mode is loaded once; later
     * visits keep whatever the user picked.
     */
    private boolean         bFirst              = true;

    /**
     * Can be checked only while domain or server mode is selected; goNext reads its state into the
     * data source, and its vertical weight of 1.0 with a SOUTHWEST anchor pushes it to the bottom
     * of the free space.
     */
    JCheckBox               chkAD               = new JCheckBox(NasInitialStr.MSP_ActiveDirectory);

    public NASInitialModeSelectionPanel() {
        setPanelDefault();

        // Each add takes the next grid row: subtitle 0, share button and text 1–2, domain 3–4,
        // server 5–6, checkbox 7.
        int row = 0;
        // Add Sub-title
        lblSubTitle.setText(NasInitialStr.MSP_SelectSecurityMode);

        this.add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));

        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        // Add Share Mode
        rbtnShare.setText(NasInitialStr.MSP_ShareMode);
        this.add(rbtnShare,
                        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 3));

        rbtnShare.setOpaque(false);
        rbtnShare.setForeground(getInfoColor());
        rbtnShare.setFont(getInfoFont());

        setTextAreaProperties(txtAreaShare, NasInitialStr.MSP_ShareModeDescription);
        // The horizontal weight of 1.0 here lets the single column widen with the panel, so every
        // description area grows and rewraps, even though the others carry weight 0.
        this.add(txtAreaShare,
                        new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

        // Add Domain Mode
        rbtnDomain.setText(NasInitialStr.MSP_DomainMode);
        this.add(rbtnDomain,
                        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 3));

        rbtnDomain.setOpaque(false);
        rbtnDomain.setForeground(getInfoColor());
        rbtnDomain.setFont(getInfoFont());

        setTextAreaProperties(txtAreaDomain, NasInitialStr.MSP_DomainModeDescription);
        this.add(txtAreaDomain,
                        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

        // Add Server Mode
        rbtnServer.setText(NasInitialStr.MSP_ServerMode);
        this.add(rbtnServer,
                        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 3));

        rbtnServer.setOpaque(false);
        rbtnServer.setForeground(getInfoColor());
        rbtnServer.setFont(getInfoFont());

        setTextAreaProperties(txtAreaServer, NasInitialStr.MSP_ServerModeDescription);
        this.add(txtAreaServer,
                        new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 10), 0, 0));

        // Add A/D Support Information
        add(chkAD,
                 new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
                                     GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

        // Add radio button into button group
        grpSecurityMode.add(rbtnShare);
        // The group lets at most one of the three buttons be selected; none is selected until
        // refreshData picks one on its first call.
        grpSecurityMode.add(rbtnDomain);
        grpSecurityMode.add(rbtnServer);

        // Add listener for each of all radio buttons.
        rbtnShare.addActionListener(new ActionListener()
                                    {
                                        // Share mode clears the box as well as disabling it, so
                                        // switching back to domain or server starts with it
                                        // unchecked.
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            chkAD.setSelected(false);
                                            chkAD.setEnabled(false);
                                        }
                                    });
        rbtnDomain.addActionListener(new ActionListener()
                                     {
                                         // Only re-enables the box and leaves its checked state as
                                         // it was, so moving between domain and server keeps the
                                         // user's choice.
                                         public void actionPerformed(ActionEvent e)
                                         {
                                             chkAD.setEnabled(true);
                                         }
                                     });
        rbtnServer.addActionListener(new ActionListener()
                                     {
                                         public void actionPerformed(ActionEvent e)
                                         {
                                             chkAD.setEnabled(true);
                                         }
                                     });
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return NasInitialStr.MSP_SelectModeTitle;
    }

    public String getSubHeading()
    {
        return NasInitialStr.MSP_SelectModeSubtitle;
    }

    public String getIconName()
    {
        return null;
    }

    public void init(WizardController theController)
    {
        super.init(theController);
        // The controller's data source must be a NASInitialDataSource or this cast throws
        // ClassCastException; every other method reaches the data source through this field.
        m_nasInitDataSource = (NASInitialDataSource) m_controller.getDataSource();
    }

    public void refreshData(boolean bBackward)
    {
        // Next is enabled on every visit, not only the first one.
        m_controller.getWizardDialog().enableNext(true);

        if (bFirst)
        {
            bFirst = false;

            // Any value other than DOMAIN or SERVER, including null, selects share mode.
            String mode = m_nasInitDataSource.getOriginalAuthMode();
            if ("DOMAIN".equals(mode))
                rbtnDomain.setSelected(true);
            else if ("SERVER".equals(mode))
                rbtnServer.setSelected(true);
            else
                rbtnShare.setSelected(true);

            // setSelected does not fire the buttons' action listeners, so the checkbox state they
            // would set is applied here directly; AD ends up checked only for a non-share mode
            // whose original setting had it on.
            chkAD.setEnabled((!rbtnShare.isSelected()));
            chkAD.setSelected(!rbtnShare.isSelected() && m_nasInitDataSource.getOriginalADEnabled());

            // When hasFaiolver is true and isFaiolverSyncServer is false, all three mode buttons
            // are disabled, so the mode loaded above cannot be changed on this page.
            if (m_nasInitDataSource.hasFaiolver() &&
                !m_nasInitDataSource.isFaiolverSyncServer())
            {
                rbtnShare.setEnabled(false);
                rbtnServer.setEnabled(false);
                rbtnDomain.setEnabled(false);
            }
        }
    }

    public String getName()
    {
        return "NASInitialModeSelectionPanel";
    }

    public String goBack()
    {
        return "NASInitialWelcomePanel";
    }

    public String goNext()
    {
        // Domain takes precedence over server, and share is the fallback when neither of those is
        // selected.
        String mode = "";
        if (rbtnDomain.isSelected())
            mode = "DOMAIN";
        else if (rbtnServer.isSelected())
            mode = "SERVER";
        else
            mode = "SHARE";

        m_nasInitDataSource.setSecurityMode(mode);
        m_nasInitDataSource.setADEnabled(chkAD.isSelected());

        // The returned string is the name of the next panel: share mode goes to the workgroup
        // page, and domain or server mode goes to the auth-server page.
        if (rbtnShare.isSelected())
            return "NASInitialWorkgroupPanel";
        else
            return "NASInitialAuthServerPanel";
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

    /**
     * Makes a text area act as a wrapped, read-only label. It is disabled so it takes no focus or
     * edits, and its disabled colour is set to the instruction colour so that disabling does not
     * grey out the text.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(strText);
        txtArea.setForeground(getInstructionColor());
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(getInstructionColor());
        txtArea.setEnabled(false);
        // Setup properties for text selection
        txtArea.setSelectionColor(getBackground());
        // Because the selection colour equals the panel background, a selection made in the area
        // does not show.
        txtArea.setSelectedTextColor(getInstructionColor());
        // Setup properties for word wrap
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }

}
