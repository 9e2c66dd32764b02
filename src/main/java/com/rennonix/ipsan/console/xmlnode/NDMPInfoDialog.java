/*
 * Collects a user name and password in a modal dialog and turns an accepted pair into a uuencoded
 * cookie string. The constructor builds the layout, attaches the listeners, pre-fills the fields
 * and then shows the dialog. Because the dialog is modal, the constructor does not return until OK
 * or Cancel hides it, so callers read isOkClicked and getCookieStr afterwards. A document listener
 * on both password fields keeps OK enabled only while the two entries are equal and not both
 * empty. OK stores the Cookie that getCookieStr later encodes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.UUEncode;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NDMPInfoDialog extends FSJDialog implements SupportContextHelp
{
    JButton okButton = null;
    JButton cancelButton = null;

    JLabel lblUsername = new JLabel(XmlNodeStr.NDMPInfoDialog_UserName_text);
    JLabel lblPassword = new JLabel(XmlNodeStr.NDMPInfoDialog_Password_text);
    JLabel lblConfirm = new JLabel(XmlNodeStr.NDMPInfoDialog_ConfirmPasswd_text);
    JTextField txtUsername = new JTextField(20);
    JPasswordField txtPassword = new JPasswordField("", 23);
    JPasswordField txtConfirm = new JPasswordField("", 23);
    JLabel lblPasswdMatched = new JLabel("");
    private boolean passwdChanged = true;

    JPanel infoPanel = null;
    /**
     * Initial values that initDialog passes to setUsername and setPassword. The three-argument
     * constructor assigns them before calling initDialog, so its arguments become the pre-filled
     * text.
     */
    String usrname = "";
    String passwd = "";
    /**
     * Stays null until OK is accepted with a non-blank user name, so getCookieStr returns null
     * after Cancel.
     */
    private Cookie cookie = null;

    /**
     * Set true only on the accepted-OK path; Cancel sets it false.
     */
    public boolean m_ok = false;

    public NDMPInfoDialog(JFrame parent)
    {
        super(parent);
        initDialog();
    }

    public NDMPInfoDialog(JFrame parent, String usrname, String passwd)
    {
        super(parent);
        this.usrname = usrname;
        this.passwd = passwd;
        initDialog();
    }

    /**
     * setModal(true) must come before the final setVisible(true) so that showing the dialog blocks
     * the caller until it closes.
     */
    public void initDialog()
    {
        this.setModal(true);
        okButton = new JButton(XmlNodeStr.NDMPInfoDialog_okButton_text);
        cancelButton = new JButton(XmlNodeStr.NDMPInfoDialog_cancelButton_text);

        this.getContentPane().setLayout(new GridBagLayout());

        infoPanel = new JPanel();
        infoPanel.setLayout(new GridBagLayout());

        // GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
        // anchor, fill, insets, ipadx, ipady. Each input field spans columns 1 and 2 beside its
        // label, and OK and Cancel later take one of those columns each.
        infoPanel.add(lblUsername,
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,
                        5, 5, 5), 0, 0));
        infoPanel.add(txtUsername,
                new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                        10, 5, 5, 5), 0, 0));

        infoPanel.add(lblPassword,
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));
        infoPanel.add(txtPassword,
                new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));
        infoPanel.add(lblConfirm,
                new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));
        infoPanel.add(txtConfirm,
                new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));

        // weighty 1 makes the match-status row take any extra height, so the button row stays
        // directly below it.
        infoPanel.add(lblPasswdMatched,
                new GridBagConstraints(1, 3, 2, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 0, 5, 0), 0, 0));

        infoPanel.add(okButton,
                new GridBagConstraints(1, 4, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));
        infoPanel.add(cancelButton,
                new GridBagConstraints(2, 4, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5,
                        5, 5, 5), 0, 0));

        this.getContentPane().add(
                infoPanel,
                new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,
                        2, 2, 2), 0, 0));

        okButton.setActionCommand("OK");

        // OK starts disabled; checkPasswd enables it only when the password fields match, so an
        // empty pre-fill leaves it off.
        okButton.setEnabled(false);

        this.setTitle(XmlNodeStr.NDMPInfoDialog_title);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                String username = txtUsername.getText();
                // A blank or whitespace-only user name shows a warning and leaves the dialog open.
                // A non-blank name is stored untrimmed.
                if (username == null || username.trim().equals(""))
                {
                    JOptionPane.showMessageDialog(getParent(), XmlNodeStr.NDMPInfoDialog_InvalidUserName_text,
                            XmlNodeStr.NDMPInfoDialog_title, JOptionPane.WARNING_MESSAGE);
                }
                else
                {
                    // Only the first field is read. Any edit to either field re-runs checkPasswd,
                    // so an enabled OK means both entries were equal at the click.
                    String passwd = String.copyValueOf(txtPassword.getPassword());
                    cookie = new Cookie( username, passwd);
                    m_ok = true;
                    NDMPInfoDialog.this.setVisible(false);
                    NDMPInfoDialog.this.dispose();
                }
            }
        });
        // Enter activates OK through the root pane only while OK is enabled.
        this.getRootPane().setDefaultButton(okButton);

        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_ok = false;
                NDMPInfoDialog.this.setVisible(false);
                NDMPInfoDialog.this.dispose();
            }
        });

        // One listener is shared by both documents, so an edit in either field re-runs the
        // comparison, including attribute-only changes through changedUpdate.
        DocumentListener dl = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                checkPasswd();
            }

            public void removeUpdate(DocumentEvent e)
            {
                checkPasswd();
            }

            public void insertUpdate(DocumentEvent e)
            {
                checkPasswd();
            }
        };
        txtPassword.getDocument().addDocumentListener(dl);
        txtConfirm.getDocument().addDocumentListener(dl);

        // Selecting all text on focus makes typing replace a pre-filled password instead of
        // appending to it.
        txtPassword.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                txtPassword.selectAll();
            }
        });
        txtConfirm.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                txtConfirm.selectAll();
            }
        });
        // While passwdChanged is false, the first key press in either field wipes both fields and
        // sets the flag, so later keys type normally.
        txtPassword.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (!passwdChanged)
                {
                    txtPassword.setText("");
                    txtConfirm.setText("");
                    passwdChanged = true;
                }
            };
        });
        txtConfirm.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (!passwdChanged)
                {
                    txtPassword.setText("");
                    txtConfirm.setText("");
                    passwdChanged = true;
                }
            };
        });

        // These calls run after the listeners are attached, so setPassword fires checkPasswd. A
        // non-empty preset pair therefore enables OK before the dialog appears.
        setUsername(usrname);
        setPassword(passwd);

        setSize(300, 195);
        // Blocks here until OK or Cancel hides the modal dialog.
        setVisible(true);
    }

    public boolean isOkClicked()
    {
        return m_ok;
    }


    /**
     * Returns null unless OK was accepted; otherwise it uuencodes the bytes from the stored Cookie
     * and wraps them in a String.
     */
    public String getCookieStr()
    {
        if ( cookie == null )
            return null;
        return( new String(UUEncode.uuencode( cookie.getCookie())));
    }


    public void setUsername(String username)
    {
        txtUsername.setText(username);
    }

    /**
     * Writing the same text into both fields makes them match, so a non-empty value enables OK
     * through the document listener.
     */
    public void setPassword(String passwd)
    {
        txtPassword.setText(passwd);
        txtConfirm.setText(passwd);
    }

    /**
     * Three cases. Both fields empty clears the status and disables OK. Equal text such as "ab"
     * and "ab" shows the match text and enables OK. Anything else, such as "ab" and "", shows the
     * mismatch text and disables OK.
     */
    private void checkPasswd()
    {
        String pwd1 = String.copyValueOf(txtPassword.getPassword());
        String pwd2 = String.copyValueOf(txtConfirm.getPassword());
        if (pwd1.length() == 0 && pwd2.length() == 0)
        {
            this.lblPasswdMatched.setText("");
            this.okButton.setEnabled(false);
        }
        else if (pwd1.equals(pwd2))
        {
            this.lblPasswdMatched.setText(XmlNodeStr.AutoSaveConfig_PasswdMatch);
            this.okButton.setEnabled(true);
        }
        else
        {
            this.lblPasswdMatched.setText(XmlNodeStr.AutoSaveConfig_PasswdMisMatch);
            this.okButton.setEnabled(false);
        }
    }

    public String contextHelpURL()
    {
        // Joins the configured help directory and help file, then adds a fixed anchor within that
        // file.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#2775753";
    }

}
