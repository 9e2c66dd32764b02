/*
 * Shows a modal dialog with one WWPN text field and OK and Cancel buttons; both the Dialog and
 * Frame constructors build it through the shared initDialog. The field starts with the caller's
 * WWPN, or with the value already in m_strWWPN when that argument is null. OK trims the text and
 * stays open without a message when the optional DataValidation reports a duplicate; otherwise it
 * stores the text and sets m_bOK. After the modal show returns, callers check isOKClicked before
 * relying on getWWPN, because Cancel, a window close and a server configuration change all leave
 * m_bOK false.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.WWPNTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * This class is dialog that shows a GUI for user to enter WWPN.
 * 
 */
public class GetWWPNDialog extends FSJDialog {
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JLabel lblWWPNTag = new JLabel();

	WWPNTextField txtFldWWPN;

	/**
	 * This anonymous subclass gives the button row a fixed 5-pixel margin on every side, whatever
	 * its border reports.
	 */
	JPanel buttonPanel = new JPanel() {
		public Insets getInsets() {
			return new Insets(5, 5, 5, 5);
		}
	};

	JButton btnOk = new JButton();

	JButton btnCancel = new JButton();

	/**
	 * Set to true only by an OK whose text passed the duplicate check.
	 */
	boolean m_bOK = false;

	/**
	 * Replaced by a non-null constructor argument and by the trimmed text of a successful OK;
	 * Cancel, close and a rejected duplicate leave it unchanged.
	 */
	String m_strWWPN = "0000000000000000";

	DataValidation m_dataValidation = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Dialog
	 * @param String
	 *            Title
	 * @param String
	 *            Tag
	 * @param String
	 *            WWPN
	 */
	public GetWWPNDialog(Dialog parentDialog, String strTitle, String strTag,
			String strWWPN, DataValidation dataValidation) {
		super(parentDialog);
		initDialog(strTitle, strTag, strWWPN, dataValidation);
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Frame
	 * @param String
	 *            Title
	 * @param String
	 *            Tag
	 * @param String
	 *            WWPN
	 */
	public GetWWPNDialog(Frame parentFrame, String strTitle, String strTag,
			String strWWPN, DataValidation dataValidation) {
		super(parentFrame);
		initDialog(strTitle, strTag, strWWPN, dataValidation);
	}

	/**
	 * Common Initialize method.
	 * 
	 * @param String
	 *            Title
	 * @param String
	 *            Tag
	 * @param String
	 *            WWPN
	 */
	private void initDialog(String strTitle, String strTag, String strWWPN,
			DataValidation dataValidation) {
		if (strWWPN != null) {
			m_strWWPN = strWWPN;
		}
		m_dataValidation = dataValidation;
		// row advances with each row-level add, so the label and the field share row 0 and the
		// button panel takes row 1.
		int row = 0;
		setResizable(true);
		setModal(true);
		setTitle(strTitle);
		getContentPane().setLayout(new GridBagLayout());
		setVisible(false);

		int row2 = 0;
		lblWWPNTag.setText(strTag);
		getContentPane().add(
				lblWWPNTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, 25, 0, 8), 0, 0));
		lblWWPNTag.setForeground(ConsoleFontTable.getFontColor());
		// The text field is built from the tag string, which is why it is created here rather than
		// in a field initializer.
		txtFldWWPN = new WWPNTextField(strTag);
		txtFldWWPN.setBorder(bevelBorderLowered);
		txtFldWWPN.setText(m_strWWPN);
		getContentPane().add(
				txtFldWWPN,
				new GridBagConstraints(1, row++, 2, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(8, 0, 0, 10), 0, 0));
		getContentPane().add(
				buttonPanel,
				new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(4, 0, 0, 0), 0, 0));
		buttonPanel.setLayout(new GridBagLayout());
		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) CommonWizardStr.GetWWPNDialog_Mnemonic_btnOk
				.charAt(0));
		// Only the OK column has horizontal weight, so the panel's extra width goes to that
		// column; with OK anchored east, it sits next to Cancel on the right.
		buttonPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 20, 5));
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.GetWWPNDialog_Mnemonic_btnCancel
				.charAt(0));
		buttonPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 20, 5));

		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);
		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);
		getRootPane().setDefaultButton(btnOk);
		pack();
	}

	/**
	 * This inner class handles window event.
	 */
	class DlgWindow extends WindowAdapter {

		/**
		 * windowClossing method of WindowAdapter.
		 */
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Closing the window ends the dialog without touching m_bOK or m_strWWPN, so the
			// result reads as not confirmed.
			if (object == GetWWPNDialog.this) {
				GetWWPNDialog.this.endDialog();
			}
		}
	}

	/**
	 * endDialog method.
	 */
	void endDialog() {
		try {
			this.setVisible(false);
			this.dispose();
		}
		 //don't care if we can't get rid of this thing
		catch (Exception e) {
		}
	}

	/**
	 * This inner class responds to user action on the GUI.
	 */
	class DlgAction implements ActionListener {

		/**
		 * actionPerformed method.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Any source other than Cancel is checked first: when isServerConfigChanged() reports
			// true, the dialog closes without running the OK handler, so m_bOK stays false.
			if ((object != btnCancel) && isServerConfigChanged()) {

				GetWWPNDialog.this.endDialog();
				return;
			} else if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}

	/**
	 * Do the following steps when user selects Cancel.
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		m_bOK = false;
		endDialog();
	}

	/**
	 * Do the following steps when user selects OK.
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		String strTmp = txtFldWWPN.getText().trim();
		// A duplicate returns with the dialog still open and no message shown, and a null
		// DataValidation skips the check so any text is accepted.
		if (m_dataValidation != null && m_dataValidation.isDuplicate(strTmp)) {
			return;
		}
		m_strWWPN = strTmp;
		m_bOK = true;
		endDialog();
	}

	/**
	 * isOKClicked method.
	 */
	public boolean isOKClicked() {
		return m_bOK;
	}

	/**
	 * getWWPN method.
	 */
	public String getWWPN() {
		return m_strWWPN;
	}

}
