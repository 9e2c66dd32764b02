/*
 * Offers a modal list of drive names, taken from a vector of virtual devices, and records which
 * one the user picks. The constructor fills the combo and builds and shows the dialog only when
 * there is at least one drive. Because the dialog is modal, showing it blocks until OK or Cancel
 * hides it. Callers then read m_ok, m_driveID and m_driveName.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MoveToDriveDialog extends FSJDialog implements
		SupportContextHelp {

	JLabel lblDescription = new JLabel(XmlNodeStr.lblDrive_text);
	JComboBox<String> comboSlots = new JComboBox<>();
	JButton okButton = new JButton(XmlNodeStr.OkButton);

	JButton cancelButton = new JButton(XmlNodeStr.CancelButton);

	Frame parentFrame = null;

	public int m_driveID = 0;

	public boolean m_ok = false;

	/**
	 * Kept so a combo index can be mapped back to its device; initCombo adds names in vector
	 * order, so index i is element i.
	 */
	private Vector m_vector = null;

	public String m_driveName = null;

	public MoveToDriveDialog(Frame parentFrame, Vector driveV) {
		super(parentFrame, XmlNodeStr.MoveTapeDriveTitle_text, true);
		this.parentFrame = parentFrame;
		this.m_vector = driveV;
		initCombo(driveV);
		// With an empty vector nothing is laid out or shown, leaving m_ok false and m_driveID 0.
		if (comboSlots.getItemCount() > 0) {
			initDialog();
		} else {
			this.setVisible(false);
		}
	}

	protected void initCombo(Vector driveV) {
		XVirtualDev xtd = null;
		for (int i = 0; i < driveV.size(); i++) {
			// Every element must be an XVirtualDev or this cast throws ClassCastException.
			xtd = (XVirtualDev) driveV.elementAt(i);
			comboSlots.addItem(xtd.getName());
		}
		if (comboSlots.getItemCount() > 0)
			comboSlots.setSelectedIndex(0);
	}

	public void initDialog() {
		setModal(true);

		getContentPane().setLayout(new BorderLayout());
		int row = 0;

		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		getContentPane().add(panelOptions, BorderLayout.CENTER);
		panelOptions.add(lblDescription, new GridBagConstraints(0, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		panelOptions.add(comboSlots, new GridBagConstraints(0, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		okButton.setMnemonic((int) XmlNodeStr.MoveToDriveDialog_Mnemonic_okButton
				.charAt(0));
		okButton.setEnabled(true);

		getRootPane().setDefaultButton(okButton);

		cancelButton
				.setMnemonic((int) XmlNodeStr.MoveToDriveDialog_Mnemonic_cancelButton
						.charAt(0));
		cancelButton.setEnabled(true);

		okButton.addActionListener(new OptAction());
		cancelButton.addActionListener(new OptAction());

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		this.setResizable(true);
		pack();
		Util.centerWindow(parentFrame, this);
		// The dialog is modal, so this call, and with it the constructor, returns only after a
		// button handler hides the dialog.
		setVisible(true);
	}

	/**
	 * Returns the ID of the device at the selected index, or -1 when nothing is selected.
	 */
	protected int getSelectedDrive() {
		int index = comboSlots.getSelectedIndex();
		int id = 0;
		if (index != -1) {
			id = ((XVirtualDev) this.m_vector.elementAt(index)).getID();
		} else {
			id = -1;
		}
		return id;
	}

	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton) {
				m_driveID = getSelectedDrive();
				m_driveName = (String) comboSlots.getSelectedItem();
				m_ok = true;
				setVisible(false);
			}
			if (object == cancelButton) {
				// Cancel reports -1 as the drive and leaves m_driveName as it was.
				m_driveID = -1;
				m_ok = false;
				setVisible(false);
			}
		}
	}

	public boolean isOk() {
		return m_ok;
	}

	/**
	 * Builds the help page path from the global help directory and file name plus a fixed anchor.
	 */
	public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/"
				+ Global.vtlHelpFile + "#1086649";
	}
}
