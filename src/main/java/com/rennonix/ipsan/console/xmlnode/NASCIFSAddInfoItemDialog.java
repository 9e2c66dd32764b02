/*
 * Collects a new name/value item and checks the name before accepting it. The caller passes the
 * names already in use and a table of reserved names. On OK, a blank, duplicate or reserved name
 * brings up an error box and keeps the dialog open, with focus back on the name field. Only a name
 * that passes all three checks sets m_OkClicked and hides the dialog; Cancel or closing just hides
 * it. The constructor does not show the dialog, so the caller shows it and then reads
 * isOkClicked(), getName() and getValue().
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASCIFSAddInfoItemDialog extends FSJDialog implements
		ActionListener {
	/**
	 * The fixed 400x160 size is applied after pack(), so it overrides the packed size.
	 */
	int wid = 400;
	int hgt = 160;

	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

	JTextField txtName = new JTextField();
	JTextField txtValue = new JTextField();

	/**
	 * Must be non-null and hold Strings, because isDuplicateName walks and casts every element.
	 */
	Vector m_vctrNames = null;
	/**
	 * Set only when every name check passes, so closing or cancelling leaves it false.
	 */
	boolean m_OkClicked = false;

	/**
	 * Each row needs non-null entries at index 0 and 1, since a name matching either one counts as
	 * reserved.
	 */
	String[][] m_reserved = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param vctrNames
	 * @param reserved
	 */
	public NASCIFSAddInfoItemDialog(Dialog parent, Vector vctrNames,
			String[][] reserved) {
		super(parent, XmlNodeStr.NASCIFS_WindowsProperties_title, true);

		m_vctrNames = vctrNames;
		m_reserved = reserved;

		initUI();

		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

		pack();

		// Dialog size
		setSize(wid, hgt);

		// Center window
		Util.centerWindow(parent, this);

		// Set default button
		getRootPane().setDefaultButton(btnOk);

		// Hide the dialog when it is closed
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Build UI
	 * 
	 */
	private void initUI() {
		// Temp
		JLabel label;

		JPanel container;
		GridBagLayout gbl = new GridBagLayout();

		// Setup container panel
		container = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 10, 15, 10);
			}
		};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);

		getContentPane().add(container, BorderLayout.CENTER);

		// Name
		label = new JLabel(XmlNodeStr.NASCIFS_Name_title);
		GBUtil.addControl(container, gbl, label, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 5, 10));
		GBUtil.addControl(container, gbl, txtName, 1, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 5, 10));

		// Value
		label = new JLabel(XmlNodeStr.NASCIFS_Value_title);
		GBUtil.addControl(container, gbl, label, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 10, 10));
		GBUtil.addControl(container, gbl, txtValue, 1, 1, 0, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 10, 10));

		// Panel for buttons
		JPanel buttonPanel;
		buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}
		};
		// The same GridBagLayout instance also serves the container panel; GridBagLayout keeps
		// constraints per component, so the two panels do not clash.
		buttonPanel.setLayout(gbl);

		// Ok button
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSAddInfoItemDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0));

		// Cancel button
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel
				.setMnemonic(XmlNodeStr.NASCIFSAddInfoItemDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 0, 20));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * ActionListener for Buttons
	 * 
	 * @param e
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == btnOk) {
			String name = txtName.getText().trim();

			// The checks run in order: empty, duplicate, reserved. The first failure shows its
			// message and returns without closing.
			if (name.length() == 0) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.NASCIFS_NameIsEmpty_text, XmlNodeStr.NASCIFS_WindowsProperties_title,
						JOptionPane.ERROR_MESSAGE);

				txtName.requestFocus();
				return;
			}

			// The duplicate check is case-sensitive but the reserved check is not. With an
			// existing "Share", typing "share" passes here, yet it would be rejected if "SHARE"
			// were a reserved entry.
			if (isDuplicateName(txtName.getText().trim())) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.NASCIFS_NameExist_text, XmlNodeStr.NASCIFS_WindowsProperties_title,
						JOptionPane.ERROR_MESSAGE);

				txtName.requestFocus();
				return;
			}

			if (isReservedName(txtName.getText().trim())) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.NASCIFS_NameReserved_text,
						XmlNodeStr.NASCIFS_WindowsProperties_title, JOptionPane.ERROR_MESSAGE);

				txtName.requestFocus();
				return;
			}

			// The flag is set before hiding because a caller blocked on the modal dialog reads it
			// as soon as the dialog is hidden.
			m_OkClicked = true;
			setVisible(false);
		} else if (source == btnCancel) {
			setVisible(false);
		}
	}

	private boolean isDuplicateName(String name) {
		for (int i = 0; i < m_vctrNames.size(); i++) {
			String oldName = (String) m_vctrNames.elementAt(i);

			// Exact, case-sensitive comparison of the trimmed input against each existing name.
			if (oldName.equals(name)) {
				return true;
			}
		}

		return false;
	}

	private boolean isReservedName(String name) {
		for (int i = 0; i < m_reserved.length; i++) {
			// A match on either column of a reserved row, ignoring case, rejects the name.
			if (m_reserved[i][0].equalsIgnoreCase(name)
					|| m_reserved[i][1].equalsIgnoreCase(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Get value
	 * 
	 * @return String
	 */
	public String getValue() {
		// Returns the current trimmed text even after Cancel, so check isOkClicked() first.
		return txtValue.getText().trim();
	}

	/**
	 * Get name
	 * 
	 * @return String
	 */
	public String getName() {
		// Overrides Component.getName(), so anything asking this dialog for its component name
		// gets the typed name instead.
		return txtName.getText().trim();
	}

	public boolean isOkClicked() {
		return m_OkClicked;
	}
}
