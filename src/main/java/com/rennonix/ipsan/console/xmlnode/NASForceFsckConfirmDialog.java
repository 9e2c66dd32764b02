/*
 * Asks the user to confirm an action and whether to force a file-system check, and records the
 * answer for the caller. The OK button stores 1 or 0 from the check box, Cancel stores -1, and
 * both dispose the dialog; the caller reads the choice afterwards through getFsckOption.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class NASForceFsckConfirmDialog extends FSJDialog {

	private FSJButton		btnOk					= new FSJButton(
														XmlNodeStr.btnOk_text);
	private FSJButton		btnCancel				= new FSJButton(
														XmlNodeStr.btnCancel_text);
	private JCheckBox		m_chkForceFsck			= new JCheckBox(
															XmlNodeStr.NASForceFsckConfirmDialog_ForceFsck);
	// 1 = force fsck, 0 = no force, -1 = cancelled
	int m_option=-1;

	public NASForceFsckConfirmDialog(Frame parent, String title) {
		super(parent, title, true);
		initUI();
		getRootPane().setDefaultButton(btnOk);
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Only OK can produce 0 or 1, taken from the check box state at the moment of the
				// click.
				m_option = m_chkForceFsck.isSelected() ? 1 : 0;
				dispose();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_option = -1;
				dispose();
			}
		});
		pack();
		setResizable(false);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	private void initUI() {
		GridBagLayout gbl = new GridBagLayout();
		JPanel container = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);

		// The check box spans the row with no insets, as the only content above the buttons.
		GBUtil.addControl(container, gbl, m_chkForceFsck, 0, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

		/**
		 * Button Panel
		 */
		JPanel buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}// end getInsets
		};
		buttonPanel.setLayout(gbl);
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk
				.setMnemonic(XmlNodeStr.NASForceFsckConfirmDialog_Mnemonic_btnOk
						.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0));
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASForceFsckConfirmDialog_Mnemonic_btnCancel
				.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 20, 0, 20));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	} // end initUI
	
	/**
	 * Returns the last choice stored by a button; before any button is pressed it is -1.
	 */
	public int getFsckOption(){
		return m_option;
	}
}
