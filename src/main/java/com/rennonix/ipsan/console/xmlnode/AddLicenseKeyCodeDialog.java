/*
 * Shows a modal dialog, centered over its parent dialog, that asks for a license key code. OK
 * first asks the current server whether its configuration changed; if so, the dialog closes as if
 * cancelled. Otherwise OK accepts the text only when its length is within the fixed bounds, and
 * stores it before closing. Cancel and the close button leave the stored code null, so after the
 * modal show returns, getKeyCode gives either the accepted code or null.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.LicenseTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.BevelBorder;

public class AddLicenseKeyCodeDialog
	extends FSJDialog
	implements SupportContextHelp {

	/**
	 * Both bounds are 25, so only a code of exactly 25 characters is accepted; 24 or 26 characters
	 * bring up the length error.
	 */
	static final int MAX_KEYCODESIZE_ALPHA = 25;
	static final int MIN_KEYCODESIZE = 25;

	BevelBorder     bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder     bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	JLabel          lblKeyCodeTag = new JLabel();
	LicenseTextField        txtFldKeyCode = new LicenseTextField(XmlNodeStr.lblKeyCodeTag_text);


	JLabel          lblNameFilters = new JLabel();

	JButton         btnOk = new JButton();
	JButton         btnCancel = new JButton();


	/**
	 * Null until OK accepts a code, and reset to null by Cancel and by the config-changed path.
	 */
	String 					m_strKeyCode = null;
	Dialog          m_parentDlg = null;

	public AddLicenseKeyCodeDialog(Dialog parentDlg)         {
		super(parentDlg);

		m_parentDlg = parentDlg;

		setResizable(true);
		setModal(true);

		setTitle(XmlNodeStr.AddLicenseKeyCodeDialog_title);
		getContentPane().setLayout(new GridBagLayout());
		setVisible(false);
		lblKeyCodeTag.setText(XmlNodeStr.lblKeyCodeTag_text);

		getContentPane().add(lblKeyCodeTag,
												 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0));

		lblKeyCodeTag.setFont(ConsoleFontTable.Dialog_Plain_12);
	  lblKeyCodeTag.setForeground(ConsoleFontTable.getFontColor());
		txtFldKeyCode.setBorder(bevelBorderLowered);
		txtFldKeyCode.setText("");
		getContentPane().add(txtFldKeyCode,
												 new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 0, 30), 208, 0));
		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) XmlNodeStr.AddLicenseKeyCodeDialog_Mnemonic_btnOk.charAt(0));
		getContentPane().add(btnOk, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 20, 20), 20, 6));
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) XmlNodeStr.AddLicenseKeyCodeDialog_Mnemonic_btnCancel.charAt(0));
		getContentPane().add(btnCancel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 20, 0), 20, 6));

		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);

		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);
		getRootPane().setDefaultButton(btnOk);

		pack();

		setResizable(true);

		txtFldKeyCode.requestFocus();
	}

	/**
	 * Recenters over the parent each time the dialog is shown; hiding skips the centering.
	 */
	public void setVisible(boolean b) {
		if (b) {
			Util.centerWindow(getParent(), this);
		}

		super.setVisible(b);
	}

	/**
	 * The size is read before the peer exists. After super.addNotify the insets are known, so the
	 * window grows by them and each child is shifted right and down by the left and top insets.
	 * The flag makes this adjustment happen only once, even if addNotify runs again.
	 */
	public void addNotify() {

		Dimension d = getSize();
  	super.addNotify();

		if (fComponentsAdjusted)
			return;

		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component[] components = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	boolean fComponentsAdjusted = false;

	class DlgWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == AddLicenseKeyCodeDialog.this) {
				endDialog();
			}
		}
	}
	/**
	 * Any Exception from hiding or disposing is caught here and does not reach the caller.
	 */
	void endDialog() {
		try {
			setVisible(false);
			dispose();
		} catch (Exception e) {
			// ignore any exception while closing
		}
	}

	/**
	 * One listener serves both buttons and dispatches by event source; other sources are ignored.
	 */
	class DlgAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}


	void btnCancel_actionPerformed(ActionEvent event) {
		m_strKeyCode = null;
		endDialog();
	}
	void btnOk_actionPerformed(ActionEvent event) {
		// A changed configuration on the current server aborts the entry: the code stays null and
		// the dialog closes.
		if (Global.currentGuiSANBridge != null &&
			 ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this) )
		{
		  btnCancel_actionPerformed(null);
			return;
		}
		String strKeyCode = txtFldKeyCode.getText();
		if ( strKeyCode.length() < MIN_KEYCODESIZE
			 || strKeyCode.length() > MAX_KEYCODESIZE_ALPHA
			 )
		{
			// Both bounds are passed as one string with a tab between them, for example "25\t25",
			// with the tab given as the separator.
			JOptionPane.showMessageDialog(
				this,
				Util.formatMessage(XmlNodeStr.Invalid_Keycode_length_text, String.valueOf(MIN_KEYCODESIZE) + "\t" + String.valueOf(MAX_KEYCODESIZE_ALPHA), "\t"),
				XmlNodeStr.AddLicenseKeyCodeDialog_title,
				JOptionPane.ERROR_MESSAGE);
			// On a bad length the dialog stays open, with focus back in the field for another try.
			txtFldKeyCode.requestFocus();
			return;
		}
	m_strKeyCode = strKeyCode;

		endDialog();
	}

	public String getKeyCode()  {
		return m_strKeyCode;
	}

	/**
	 * The show path also centers the dialog, here over the dialog passed to the constructor rather
	 * than over getParent().
	 */
	public void show() {
		Util.centerWindow(m_parentDlg, this);
		super.show();
	}

	public String contextHelpURL() {
	    // Builds the help link from the global help directory and help file, plus a fixed anchor.
	    return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1388303";
	  }

}
