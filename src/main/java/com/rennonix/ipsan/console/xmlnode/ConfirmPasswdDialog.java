/*
 * Asks the user to retype passwords that were just changed and compares them with the values
 * entered first. Only the fields whose changed flag is set are enabled and checked. OK compares
 * each checked field using Arrays.equals. On a mismatch it warns and leaves the dialog open. When
 * every checked field matches, it records success and hides the dialog. Cancel only hides it, so
 * after the modal show returns a caller reads isFinishedConfirmed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;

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

public class ConfirmPasswdDialog extends FSJDialog implements ActionListener {

	private int wid = 380;

	private int hgt = 110;

	private JLabel labFAPwd;

	private JLabel labROPwd;

	private JPasswordField pfFAPwd;

	private JPasswordField pfROPwd;

	private JButton butOK;

	private JButton butDismiss;

	private Container container;

	private GridBagLayout gbl;

	/**
	 * First entries to match against, compared element by element with Arrays.equals.
	 */
	private char[] faPasswd1;

	private char[] roPasswd1;

	/**
	 * Flags saying which password was changed; an unchanged one is disabled in the UI and skipped
	 * in the check.
	 */
	private boolean faChanged;

	private boolean roChanged;
	
	private char[] faPasswd2;

	private char[] roPasswd2;

	public ConfirmPasswdDialog(JDialog parent, char[] fapasswd, char[] ropasswd,
		boolean fa, boolean ro) {

		super(parent, XmlNodeStr.ConfirmPasswdDialog_title, true);
		faPasswd1 = fapasswd;
		roPasswd1 = ropasswd;
		faChanged = fa;
		roChanged = ro;

		gbl = new GridBagLayout();
		container = getContentPane();
		container.setLayout(gbl);
		initConfirm();

		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(butOK);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setResizable(true);
		pack();
	}

	private void initConfirm() {

        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

		labFAPwd = new JLabel(XmlNodeStr.lblFullAccessPwsswd_text);
		GBUtil.addControl(container, gbl, labFAPwd, 0, 0, 2, 1, 0, 0.5,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10,
				0, 5));

		pfFAPwd = new JPasswordField();
		GBUtil.addControl(container, gbl, pfFAPwd, 2, 0, 2, 1, 1, 0.5, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5));
        // Removing Enter from the field's keymap lets Enter fall through to the default OK button.
        pfFAPwd.getKeymap().removeKeyStrokeBinding(enter);

		labROPwd = new JLabel(XmlNodeStr.lblReadOnlyPwsswd_text);
		GBUtil.addControl(container, gbl, labROPwd, 0, 1, 1, 2, 0, 0.5,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10,
				5, 5));

		pfROPwd = new JPasswordField();
		GBUtil.addControl(container, gbl, pfROPwd, 2, 1, 2, 1, 1, 0.5, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5));
        pfROPwd.getKeymap().removeKeyStrokeBinding(enter);

        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();

		focusPolicy.setFirstCustomFocusableComponent(pfFAPwd);

		butOK = new JButton(XmlNodeStr.btnOk_text);
		butOK.addActionListener(this);
		GBUtil.addControl(container, gbl, butOK, 4, 0, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10,
				0, 10));
        focusPolicy.setNextCustomFocusableComponent(pfROPwd);

		butDismiss = new JButton(XmlNodeStr.btnCancel_text);
		butDismiss.addActionListener(this);
		GBUtil.addControl(container, gbl, butDismiss, 4, 1, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10,
				5, 10));
        focusPolicy.setNextCustomFocusableComponent(butOK);
        focusPolicy.setNextCustomFocusableComponent(butDismiss);

		if (!faChanged) {
			labFAPwd.setEnabled(false);
			pfFAPwd.setEnabled(false);
			pfFAPwd.setOpaque(false);
		}
		if (!roChanged) {
			labROPwd.setEnabled(false);
			pfROPwd.setEnabled(false);
			pfROPwd.setOpaque(false);
		}

	}
	
	
	/**
	 * Per-password results set by OK. A full-access match sets its flag even if the read-only
	 * comparison then fails, so only finishedConfirmed means that every required check passed.
	 */
	private boolean fullAccessConfirmed = false;

	private boolean readOnlyConfirmed = false;

	private boolean finishedConfirmed = false;


	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == butOK) {
			faPasswd2 = pfFAPwd.getPassword();
			roPasswd2 = pfROPwd.getPassword();
			if (faChanged) {
			 
				// Arrays.equals is length-sensitive, so abc against abcd fails. Returning here
				// keeps the dialog open for another try.
				if (!Arrays.equals(faPasswd1,faPasswd2)) {
					JOptionPane.showMessageDialog(this,
						XmlNodeStr.txtPasswdError_text,XmlNodeStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
					return;
				}else
				    fullAccessConfirmed=true;
			}

			if (roChanged) {
			 
				if (!Arrays.equals(roPasswd1,roPasswd2)) {
					JOptionPane.showMessageDialog(this,
						XmlNodeStr.txtPasswdError_text,XmlNodeStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
					return;
				}else
				    readOnlyConfirmed=true;
			}
            
			// Reached only when every changed password matched. If neither password was changed it
			// is reached directly, and both per-password flags stay false.
			finishedConfirmed=true;
			this.setVisible(false);
		} else if (e.getSource() == butDismiss) {
			// Dismiss hides the dialog without touching any flag.
			this.setVisible(false);
		}

		return;
	}
	public boolean isFAPwdConfirmed(){
	    return fullAccessConfirmed;	
	}
	
	public boolean isROPwdConfirmed(){
	    return readOnlyConfirmed;	
	}
	
	public boolean isFinishedConfirmed(){
	    return finishedConfirmed;	
	}
}
