/*
 * Shows a modal dialog for entering or editing one NTP server name, prefilled with the name the
 * caller passes in. Pressing OK trims the text and rejects it if it is empty or contains a space;
 * otherwise it stores the name, sets the OK flag and hides the dialog. Cancel only hides it.
 * Because the dialog is modal, the caller's show() returns once it is hidden. The caller then
 * reads isOkClicked() and getServerName() and must dispose the dialog itself.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

class NTPServerDialog extends FSJDialog implements ActionListener {
    /**
     * Applied after pack() in the constructor, so this width and hgt fix the dialog at 400x160
     * whatever size the layout would prefer.
     */
    int wid = 400;

    int hgt = 160;

    /**
     * Holds the caller's initial name until OK passes validation, then the trimmed accepted name;
     * after Cancel or a window close it still holds the initial value.
     */
    String m_name = null;

    /**
     * Stays false unless OK passes both checks, so any other way of leaving the dialog reads as a
     * cancel.
     */
    boolean m_isOkClicked = false;

    FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);

    FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

    JTextField txtName = new JTextField();

    public NTPServerDialog(Dialog parent, String name) {
        // The true flag makes the dialog modal, which is what lets the caller read the result as
        // soon as show() returns.
        super(parent, XmlNodeStr.ConfigNTPDialog_Title, true);

        m_name = name;

        // The components must be added before pack() and setSize(), and m_name must be set first
        // because initUI copies it into the text field.
        initUI();

        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);

        pack();
        setSize(wid, hgt);
        Util.centerWindow(parent, this);
        // Makes Enter in the text field run the same validation as clicking OK.
        this.getRootPane().setDefaultButton(btnOk);
        // Closing the window only hides it and leaves m_isOkClicked false, and the dialog is never
        // disposed here, so the caller must call dispose().
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initUI() {
        // Create GridBagLayout
        GridBagLayout gbl = new GridBagLayout();

        // Overriding getInsets gives the field area fixed padding of 15 at the top and bottom and
        // 10 at the sides.
        JPanel container = new JPanel() {
            public Insets getInsets() {
                return new Insets(15, 10, 15, 10);
            }
        };
        container.setBorder(BorderFactory.createEtchedBorder());
        container.setLayout(gbl);

        // Add panel
        this.getContentPane().add(container, BorderLayout.CENTER);

        JLabel lblName = new JLabel(XmlNodeStr.ConfigNTPDialog_ServerIPName);
        GBUtil.addControl(container, gbl, lblName, 0, 0, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 5, 10));

        txtName.setText(m_name);
        GBUtil.addControl(container, gbl, txtName, 1, 0, 0, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 5, 10));

        JPanel buttonPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(15, 0, 15, 0);
            }
        };
        // The same GridBagLayout instance also lays out the button panel; it stores constraints
        // per component, so the two panels do not interfere.
        buttonPanel.setLayout(gbl);

        btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnOk.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnOk
                .charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0));

        btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnCancel
                .setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnCancel
                        .charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 20, 0, 20));

        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == btnOk) {
            // Trimming means surrounding blanks are ignored, so "  ntp1  " is accepted as "ntp1",
            // while a name of only spaces becomes empty and is rejected below.
            String name = txtName.getText().trim();

            if (name.length() == 0) {
                JOptionPane.showMessageDialog(this,
                        XmlNodeStr.ConfigNTPDialog_ServerCannotEmpty,
                        XmlNodeStr.ConfigNTPDialog_ServerName,
                        JOptionPane.ERROR_MESSAGE);
                // Returning leaves the dialog open with the flag still false, so the user can
                // correct the entry.
                return;
            }
            // An inner space, as in "ntp 1", is rejected even though it survived the trim.
            if (name.indexOf(' ') >= 0) {
                JOptionPane.showMessageDialog(this,
                        XmlNodeStr.ConfigNTPDialog_ServerCannotContainSpace,
                        XmlNodeStr.ConfigNTPDialog_ServerName,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            m_name = name;
            m_isOkClicked = true;
            // Hiding the modal dialog lets the caller's blocked show() call return.
            this.setVisible(false);
        } else if (source == btnCancel) {
            // Cancel leaves m_name unchanged, so getServerName() returns the name the dialog was
            // opened with.
            this.setVisible(false);
        }
    }

    public String getServerName() {
        return m_name;
    }

    public boolean isOkClicked() {
        return m_isOkClicked;
    }
}
