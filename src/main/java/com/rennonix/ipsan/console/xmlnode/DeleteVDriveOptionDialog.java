/*
 * Shows a modal dialog that asks whether deleting a virtual tape drive should also delete its tape
 * or move it elsewhere, and records the answer. The constructor builds and shows the dialog.
 * Because the dialog is modal, the constructor returns only after the OK or Cancel handler hides
 * it. The caller then reads isOk() and getDeleteOption(), which the shared OptAction listener
 * filled from the radio button group.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class DeleteVDriveOptionDialog extends FSJDialog
{
    JLabel  lblDescription = new JLabel();
    JRadioButton rbtnDelete = new JRadioButton();
    JTextArea txtAreaDelete = new JTextArea();
    JRadioButton rbtnMove = new JRadioButton();
    JTextArea txtAreaMove = new JTextArea();
    JComboBox comboSlots = new JComboBox();
    ButtonGroup grpType = new ButtonGroup();
    ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
    JButton  okButton = new JButton(XmlNodeStr.OkButton);
    JButton  cancelButton = new JButton(XmlNodeStr.CancelButton);
    JPanel   btnPanel = new JPanel();
    GuiVirtualTapeDrive m_guivtd = null;
    Frame  parentFrame = null;

    /**
     * Holds the code chosen when OK was pressed. It stays 0 after Cancel, so callers should check
     * isOk() first.
     */
    private int        m_option = 0;
    private boolean m_ok = false;
    /**
     * Set in initDialog when the drive is standalone; read by getSelectedMode.
     */
    private boolean m_standAlone = false;

    /**
     * The drive must be non-null with a non-null xvtd, because initDialog reads its name and
     * standalone flag straight away.
     */
    public DeleteVDriveOptionDialog(Frame aFrame, GuiVirtualTapeDrive guivtd)
    {
        super(aFrame, XmlNodeStr.DelVLibDialogTitle, true);
        parentFrame = aFrame;
        m_guivtd = guivtd;
        initDialog();
    }

    public void initDialog()
    {
        setModal(true);
        getContentPane().setLayout(new BorderLayout());

        int row = 0;
        JPanel panelOptions = new JPanel();
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        getContentPane().add(panelOptions, BorderLayout.CENTER);

        // The drive name is substituted into the localized description, with a tab passed as the
        // extra formatting argument.
        String param = m_guivtd.xvtd.getName();

        lblDescription.setText(Util.formatMessage(XmlNodeStr.DeleteVDriveOption, param, "\t"));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component fills its own row
        // and the incrementing row stacks the label and the radio buttons vertically.
        panelOptions.add(
            lblDescription,
            new GridBagConstraints(
                0,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10),
                0,
                0));

        rbtnDelete.setText(XmlNodeStr.DeleteTape_text);
        rbtnDelete.setActionCommand("delete");
        rbtnDelete.setOpaque(false);
        // Delete is selected before the buttons join grpType, and ButtonGroup keeps that existing
        // selection, so the group normally has a selection when OK is pressed.
        rbtnDelete.setSelected(true);

        panelOptions.add(
            rbtnDelete,
            new GridBagConstraints(
                0,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10),
                0,
                0));

        // A standalone drive's tape moves to the vault and a library drive's tape moves back to
        // its library; only the label text differs between the two.
        if( m_guivtd.xvtd.isStandaloneVirtualTapeDrive() )
        {
            m_standAlone = true;
            rbtnMove.setText(XmlNodeStr.DeleteVDriveMoveTapeToVault_text);
        }
        else
        {
            rbtnMove.setText(XmlNodeStr.DeleteVDriveMoveTapeToVLib_text);
        }
        rbtnMove.setActionCommand("move");

        panelOptions.add(
            rbtnMove,
            new GridBagConstraints(
                0,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 10),
                0,
                0));

        // The mnemonic is the first character of a localized string, so that string must be
        // non-empty or charAt throws.
        okButton.setMnemonic((int) XmlNodeStr.DeleteVDriveOptionDialog_Mnemonic_okButton.charAt(0));
        okButton.setEnabled(true);
        okButton.addActionListener(new OptAction());
        // Pressing Enter triggers OK, which accepts the current radio selection.
        getRootPane().setDefaultButton(okButton);

        cancelButton.setMnemonic((int) XmlNodeStr.DeleteVDriveOptionDialog_Mnemonic_cancelButton.charAt(0));
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(new OptAction());

        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        getContentPane().add(btnPanel, BorderLayout.SOUTH );

        grpType.add(rbtnDelete);
        grpType.add(rbtnMove);

        setResizable(true);
        pack();
        Util.centerWindow(parentFrame, this);

        // On a modal dialog this call blocks until OptAction hides the window, so the code after
        // the constructor sees the final m_ok and m_option.
        setVisible(true);
    }

    public int getDeleteOption()
    {
        return m_option;
    }

    /**
     * Maps the selected action command to a code. "delete" gives 1. "move" gives 0 whether or not
     * the drive is standalone, and so does having no selection.
     */
    protected int getSelectedMode()
    {
        String strCommand = "";

        ButtonModel bm = grpType.getSelection();
        if( bm != null )
        {
            strCommand = bm.getActionCommand();
        }

        if( strCommand.equalsIgnoreCase("delete") )
        {
            return 1;
        }
        else if( strCommand.equalsIgnoreCase("move") && m_standAlone )
        {
            return 0;
        }

        return 0;
    }

    /**
     * True only if the dialog was last dismissed with OK. Closing the window without either button
     * leaves it at its previous value, false at first.
     */
    public boolean isOk()
    {
        return m_ok;
    }

    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            // Both buttons share one listener class, so the source object decides the branch. The
            // option is captured before hiding, which unblocks the caller.
            if(object == okButton)
            {
                m_ok = true;
                m_option = getSelectedMode();
                setVisible(false);
            }
            else if(object == cancelButton)
            {
                m_ok = false;
                setVisible(false);
            }
        }
    }
}
