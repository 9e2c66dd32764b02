/*
 * Asks the user to type the full-access and read-only share passwords a second time and checks
 * each against the one entered earlier. The constructor stores the earlier passwords and the two
 * "changed" flags, then builds the layout in initConfirm. Only the fields whose flag is set stay
 * enabled and are checked. Pressing OK runs actionPerformed, which compares the arrays and hides
 * the dialog only when every checked password matches. The caller then reads the three
 * confirmation getters.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

/***
 * Purpose: This class will be used to ask and confirm the passwords for both
 * read-write and read-only client:
 **/

public class ConfirmPasswdDialog extends JDialog implements ActionListener 
{
    // the dialog box's width and length:
    private int wid = 380;
    private int hgt = 110;

    // the labels in the dialog box:
    private JLabel labFAPwd;
    private JLabel labROPwd;
    // the entry to let the user put in the password a second time:
    private JPasswordField pfFAPwd, pfROPwd;
    // the buttons in the dialog box:
    private JButton butOK, butDismiss;

    private Container container;
    /**
     * Created in the constructor before initConfirm runs, because every GBUtil.addControl call
     * there places its control through this layout.
     */
    private GridBagLayout gbl;

    // the passwords entered earlier, to be confirmed here:
    private char[] faPasswd1;
    /**
     * These are the caller's own arrays, not copies, and they are compared as given when OK is
     * pressed.
     */
    private char[] roPasswd1;
    /**
     * When a flag is false, initConfirm disables that row and actionPerformed skips its
     * comparison, so that row's typed text is ignored.
     */
    private boolean faChanged;
    private boolean roChanged;

    // the password read off from the dialog's passwordfield:
    private char[] faPasswd2;
    /**
     * Filled from the fields on each OK press, even for disabled rows, but only used for rows
     * whose flag is set.
     */
    private char[] roPasswd2;

    /**
     * The dialog is modal, so while it is shown the caller blocks until OK or Cancel hides it.
     * initConfirm must run before setDefaultButton, because butOK is created there.
     */
    public ConfirmPasswdDialog(JDialog parent, char[] fapasswd, 
        char[] ropasswd, boolean fa, boolean ro) 
    {
        super(parent, CreateShareStr.ConfirmPasswdDialog_title, true);

        faPasswd1 = fapasswd;
        roPasswd1 = ropasswd;
        faChanged = fa;
        roChanged = ro;

        setSize(wid, hgt);
        gbl = new GridBagLayout();
        container = getContentPane();
        container.setLayout(gbl);

        initConfirm();

        Util.centerWindow(parent, this);

        // add the default button:
        getRootPane().setDefaultButton(butOK);
        // Closing the window only hides it and leaves finishedConfirmed false, so the caller sees
        // the same result as Cancel.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Grid layout: the labels sit at column 0 and the fields at column 2, on rows 0 and 1. OK and
     * Cancel sit at column 4, on the same two rows.
     */
    private void initConfirm() 
    {
        // Disable pressing "Enter" inside the password fields:
        KeyStroke enter = KeyStroke.getKeyStroke(
            KeyEvent.VK_ENTER, 0); 

        // first: FullAccess password confirmation part:
        labFAPwd = new JLabel(CreateShareStr.lblFullAccessPwsswd_text);
        GBUtil.addControl(container, gbl, labFAPwd, 0, 0, 2, 1, 0,
                          .5, GridBagConstraints.NORTHWEST, 
                          GridBagConstraints.NONE,  
                          new Insets( 5, 10, 0, 5 ) );

        pfFAPwd = new JPasswordField();
        GBUtil.addControl(container, gbl, pfFAPwd, 2, 0, 2, 1, 1,
                          .5, GridBagConstraints.NORTHWEST, 
                          GridBagConstraints.HORIZONTAL, 
                          new Insets(5, 0, 0, 5) );
        // The Enter binding is removed from the field's keymap. Enter is meant to reach the root
        // pane's default button, OK, rather than being handled by the field.
        pfFAPwd.getKeymap().removeKeyStrokeBinding(enter);

        // second: ReadOnly password confirmation part:
        labROPwd = new JLabel( CreateShareStr.lblReadOnlyPwsswd_text);
        GBUtil.addControl(container, gbl, labROPwd, 0, 1, 1, 2, 0,
                          .5, GridBagConstraints.NORTHWEST, 
                          GridBagConstraints.NONE,  
                          new Insets(0, 10, 5, 5) );

        pfROPwd = new JPasswordField();
        GBUtil.addControl(container, gbl, pfROPwd, 2, 1, 2, 1, 1, 
                          .5, GridBagConstraints.NORTHWEST, 
                          GridBagConstraints.HORIZONTAL, 
                          new Insets(0, 0,  5, 5) );
        pfROPwd.getKeymap().removeKeyStrokeBinding(enter);

        // third: add in the buttons: OK and Cancel
        // Add focus traversal policy for it:
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        // The tab order is built here: full-access field, read-only field, OK, then Cancel.
        focusPolicy.setFirstCustomFocusableComponent(pfFAPwd);

        butOK = new JButton(CreateShareStr.btnOk_text);
        butOK.addActionListener(this);
        GBUtil.addControl(container, gbl, butOK, 4, 0, 1, 1, 0, 0, 
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            new Insets(5, 10, 0, 10) );
        focusPolicy.setNextCustomFocusableComponent(pfROPwd);

        butDismiss = new JButton(CreateShareStr.btnCancel_text);
        butDismiss.addActionListener(this);
        GBUtil.addControl(container, gbl, butDismiss, 4, 1, 1, 1, 0, 0, 
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 10, 5, 10) );
        focusPolicy.setNextCustomFocusableComponent(butOK);
        focusPolicy.setNextCustomFocusableComponent(butDismiss);

        // disable the fields of passwords that were not changed:
        if ( !faChanged )
        {
            labFAPwd.setEnabled(false);
            pfFAPwd.setEnabled(false);
            pfFAPwd.setOpaque(false);            
        }
        if ( !roChanged )
        {
            labROPwd.setEnabled(false);
            pfROPwd.setEnabled(false);
            pfROPwd.setOpaque(false);
        }
    }

    /**
     * The two per-password flags are set only on a match, and only for rows whose flag is set. A
     * row that is not checked keeps false.
     */
    private boolean fullAccessConfirmed = false;
    private boolean readOnlyConfirmed = false;
    private boolean finishedConfirmed = false;  // set once OK succeeded

    /**
     * OK checks the full-access password first and then the read-only one. The first mismatch
     * shows a warning and returns. Cancel only hides the dialog.
     */
    public void actionPerformed(ActionEvent e) 
    {
        if (e.getSource() == butOK)
        {
            // verify the two passwords!
            faPasswd2 = pfFAPwd.getPassword();
            roPasswd2 = pfROPwd.getPassword();

            if ( faChanged )
            {
                // Arrays.equals compares length and each char. For example, "abc" against a typed
                // "abc" matches, while "abc" against "abcd" fails on length.
                if ( !Arrays.equals(faPasswd1, faPasswd2) )
                {
                    JOptionPane.showMessageDialog( this, 
                        CreateShareStr.txtPasswdError_text, 
                        CreateShareStr.NormalDialog_title,
                        JOptionPane.WARNING_MESSAGE);
                    // Returning here keeps the dialog open so the user can retype, and the
                    // read-only check is not run on this press.
                    return;            
                }
                else
                    fullAccessConfirmed = true;
            }

            // This is reached only when the full-access password is unchanged or already matched.
            if ( roChanged )
            {
                if ( !Arrays.equals(roPasswd1, roPasswd2) )
                {
                    JOptionPane.showMessageDialog( this, 
                        CreateShareStr.txtPasswdError_text, 
                        CreateShareStr.NormalDialog_title,
                        JOptionPane.WARNING_MESSAGE);
                    return;            
                }
                else
                    readOnlyConfirmed = true;
            }

            // This is set only after every checked password matched, so the caller can treat it as
            // success for the whole dialog.
            finishedConfirmed = true;
            setVisible( false );
        }
        else if (e.getSource() == butDismiss) 
        {
            setVisible( false );
        }        
    }

    // Methods to query the dialog's confirmation:
    public boolean isFAPwdConfirmed()
    {
        return fullAccessConfirmed;
    }

    public boolean isROPwdConfirmed()
    {
        return readOnlyConfirmed;
    }

    /**
     * This is true only after OK passed. It stays false after Cancel or after closing the window.
     */
    public boolean isFinishedConfirmed()
    {
        return finishedConfirmed;
    }
}
