/*
 * Modal login dialog that collects a user name and password. A document listener on both fields
 * keeps OK enabled only while both are non-empty. OK hides the dialog with the result set to true,
 * while Cancel hides it and closing the window disposes it, both with the result false. Callers
 * build it hidden, may prefill it with setTextFields and pick a focus with setComponentFocus, then
 * call setVisible(true), which blocks until the dialog is hidden. After that they read isLoginOK,
 * getUserName and getPassword.
 */
package com.rennonix.ipsan.console.singlelogin;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class singleLoginDialog extends JDialog
{
    private JTextField m_usernameTF = null;

    private JPasswordField m_passwordTF = null;

    /**
     * One instance is shared by both fields, so an edit in either field re-runs the same enable
     * check.
     */
    private class CheckInputDocumentListener implements DocumentListener
    {

        public void checkLength(final DocumentEvent e)
        {
            e.getDocument();
            // OK is enabled only when neither field is empty; user "admin" with an empty password
            // gives false.
            final boolean isEnabled = m_usernameTF.getText().length() == 0
                    || m_passwordTF.getPassword().length == 0 ? false : true;
            theOKButton.setEnabled(isEnabled);
        }

        public void changedUpdate(final DocumentEvent e)
        {
            this.checkLength(e);
        }

        public void removeUpdate(final DocumentEvent e)
        {
            this.checkLength(e);
        }

        public void insertUpdate(final DocumentEvent e)
        {
            this.checkLength(e);
        }
    }

    FSJButton theOKButton = null;

    /**
     * Result read by isLoginOK; it is set to true only by the OK action.
     */
    private boolean bOk = false;

    private Frame m_owner = null;

    GridBagLayout gbl = null;

    /**
     * Values taken by setComponentFocus; HOSTNAME_TF_INDEX has no case there and falls to the
     * default branch, which does nothing.
     */
    static final int HOSTNAME_TF_INDEX = 0x1;

    static final int USERNAME_TF_INDEX = 0x2;

    static final int PASSWORD_TF_INDEX = 0x3;

    public singleLoginDialog(final Frame owner)
    {
        super(owner, ConsoleStr.ConsoleLoginDialog_title);
        m_owner = owner;
        // Being modal, setVisible(true) does not return until the dialog is hidden or disposed, so
        // the caller can read the result right after.
        setModal(true);
        getContentPane().setLayout(new BorderLayout());

        // Overrides getInsets to pad the title 5 pixels top and bottom and 10 pixels left and
        // right.
        final JPanel titlePanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(5, 10, 5, 10);
            }
        };
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true);
        titlePanel.setBackground(Color.white);
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        final JLabel title = new JLabel(ConsoleStr.lblSubTitle);
        Util.setLabelFont(title);
        title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));
        titlePanel.add(title, BorderLayout.CENTER);
        getContentPane().add(titlePanel, BorderLayout.NORTH);

        final JPanel basePanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(5, 5, 5, 5);
            }
        };
        basePanel.setOpaque(false);
        basePanel.setBorder(BorderFactory.createEtchedBorder());

        gbl = new GridBagLayout();
        JLabel m_hostnameL = new JLabel(ConsoleStr.lblIPStorServer_text);
        Util.setLabelFont(m_hostnameL);
        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        final JLabel m_usernameL = new JLabel(ConsoleStr.lblUserName_text);
        Util.setLabelFont(m_usernameL);
        m_usernameTF = new JTextField();
        m_usernameTF.setBackground(Color.white);
        // Removes the Enter binding from the field's keymap, leaving Enter to other handling such
        // as the root pane's default button.
        m_usernameTF.getKeymap().removeKeyStrokeBinding(enter);
        m_usernameTF.setText("");
        final JLabel m_passwordL = new JLabel(ConsoleStr.lblPassword_text);
        Util.setLabelFont(m_passwordL);
        m_passwordTF = new JPasswordField();
        m_passwordTF.setBackground(Color.white);
        m_passwordTF.getKeymap().removeKeyStrokeBinding(enter);
        m_passwordTF.setOpaque(true);
        // Selecting all text on focus lets new typing replace an old password, and OK is made the
        // default button again.
        m_passwordTF.addFocusListener(new FocusAdapter()
        {
            public void focusGained(final FocusEvent e)
            {
                m_passwordTF.selectAll();
                getRootPane().setDefaultButton(theOKButton);
            }
        });
        // The listeners are added after the setText("") call above, so no event can reach the
        // listener before theOKButton is created further down.
        final DocumentListener checkInputDocListner = new CheckInputDocumentListener();
        m_usernameTF.getDocument().addDocumentListener(checkInputDocListner);
        m_passwordTF.getDocument().addDocumentListener(checkInputDocListner);
        int row = 0;

        GBUtil.addControl(basePanel, gbl, m_usernameL, 0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        // row++ here moves the password label and field to the next row.
        GBUtil.addControl(basePanel, gbl, m_usernameTF, 1, row++, 0, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(basePanel, gbl, m_passwordL, 0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        GBUtil.addControl(basePanel, gbl, m_passwordTF, 1, row, 0, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        basePanel.setLayout(gbl);
        getContentPane().add(basePanel, BorderLayout.CENTER);

        final JPanel buttonPanel = new JPanel();
        buttonPanel
                .setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        // gbl is reassigned, so from here on the field refers to the button panel's layout and no
        // longer to the base panel's.
        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);
        theOKButton = new FSJButton(ConsoleStr.btnOK_text);
        Util.setButtonFont(theOKButton);
        theOKButton
                .setMnemonic(ConsoleStr.ConsoleLoginDialog_Mnemonic_theOKButton
                        .charAt(0));
        // Uses the same rule as the listener; both fields are still empty at this point, so OK
        // starts disabled.
        theOKButton
                .setEnabled(m_usernameTF.getText().length() == 0
                        || m_passwordTF.getPassword().length == 0 ? false : true);
        final FSJButton theCancelButton = new FSJButton(
                ConsoleStr.btnCancel_text);
        theCancelButton
                .setMnemonic(ConsoleStr.ConsoleLoginDialog_Mnemonic_theCancelButton
                        .charAt(0));
        Util.setButtonFont(theCancelButton);
        GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1f, 0f,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5));
        GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0f,
                0f, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        theOKButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent ae)
            {
                // The early return keeps bOk false unless both fields hold text.
                if (!theOKButton.isEnabled())
                    return;
                bOk = true;
                // Hiding ends the modal wait without disposing, so the dialog and its field
                // contents can be shown again.
                singleLoginDialog.this.setVisible(false);
            }
        });

        theCancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                bOk = false;
                singleLoginDialog.this.setVisible(false);
            }
        });

        // The close box does nothing by itself; the listener below disposes the dialog and reports
        // a failed login.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(final WindowEvent e)
            {
                singleLoginDialog.this.dispose();
                bOk = false;
            }
        });

        // pack runs before centering so the dialog's final size is known when it is positioned;
        // the dialog stays hidden until the caller shows it.
        pack();
        Util.centerWindow(m_owner, this);
        getRootPane().setDefaultButton(theOKButton);
        setVisible(false);
    }

    @Override
    public void setVisible(final boolean vis)
    {
        super.setVisible(vis);
    }

    public String getUserName()
    {
        return m_usernameTF.getText();
    }

    public void setTextFields(final String username, final String password)
    {
        // Null becomes an empty string; each setText fires the document listener, so OK's enabled
        // state follows the new values.
        m_usernameTF.setText(username == null ? "" : username);
        m_passwordTF.setText(password == null ? "" : password);
    }

    public String getPassword()
    {
        // Copies the password's char array into a String.
        return String.copyValueOf(m_passwordTF.getPassword());
    }

    public boolean isLoginOK()
    {
        return bOk;
    }

    /**
     * Moves focus to a field and selects its text; any other index is ignored.
     */
    public void setComponentFocus(final int componentIndex)
    {
        switch (componentIndex)
        {
            case USERNAME_TF_INDEX:
                m_usernameTF.requestFocus();
                m_usernameTF.selectAll();
                break;
            case PASSWORD_TF_INDEX:
                m_passwordTF.requestFocus();
                m_passwordTF.selectAll();
                break;
            default:
                break;
        }
    }

}
