/*
 * Shows a modal dialog where the user picks one of three ext3 journaling modes, then turns the
 * choice into a mount option string. The constructor builds the radio buttons and the OK and
 * Cancel handlers. OK records the chosen mode as a "data=..." value and sets the OK flag before
 * hiding the dialog. Because the dialog is modal, the caller shows it, and once that call returns,
 * reads isOKPressed and then getMountOption.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AddExt3OptionDialog extends FSJDialog {
	private int m_width = 280;
	private int m_height = 320;

	JButton theOKButton;

	/**
	 * Stays false until OK is pressed, and Cancel sets it back to false, so a reused dialog
	 * reports only the last button used.
	 */
	private boolean m_isOKPressed;

	/**
	 * Null until OK is pressed at least once. Cancel leaves any earlier value in place, so read it
	 * only when isOKPressed returns true.
	 */
	private String m_options;


	// ext3
	private JRadioButton journalRB;
	private JRadioButton orderedRB;
	private JRadioButton writebackRB;

	public AddExt3OptionDialog() {
		super(Global.frame, XmlNodeStr.AddExt3OptionDialog_title, true);

		getContentPane().setLayout(new BorderLayout());

		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(20, 20, 10, 20);
			}
		};
		getContentPane().add(basePanel, BorderLayout.CENTER);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		basePanel.setOpaque(false);

		GridBagLayout gbl = new GridBagLayout();
		basePanel.setLayout(gbl);

		int row = 0;

		// mount option for Filesystem layout
		mountOptForFSLayout(basePanel, gbl, row++/*0*/);


		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));

		theOKButton = new JButton(XmlNodeStr.AddExt3OptionDialog_btn_OK);
		theOKButton.setMnemonic(XmlNodeStr.AddExt3OptionDialog_Mnemonic_theOKButton.charAt(0));
		JButton theCancelButton = new JButton(XmlNodeStr.AddExt3OptionDialog_btn_Cancel);
		theCancelButton.setMnemonic(XmlNodeStr.AddExt3OptionDialog_Mnemonic_theCancelButton.charAt(0));
		buttonPanel.add(theOKButton);
		buttonPanel.add(theCancelButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		theOKButton.addActionListener(new ActionListener() {
																	public void actionPerformed(ActionEvent ae) {
																		// Ordered starts selected and the group keeps one
																		// button on, so in the shown code one of these
																		// branches matches; for example, choosing writeback
																		// yields "data=writeback".
																		if (journalRB.isSelected()) {
																			m_options = "data=journal";
																		}
																		else if (orderedRB.isSelected()) {
																			m_options = "data=ordered";
																		}
																		else if (writebackRB.isSelected()) {
																			m_options = "data=writeback";
																		}

																		// The flag is set before hiding so it is already in
																		// place when the modal show call returns to the
																		// caller.
																		m_isOKPressed = true;

																		AddExt3OptionDialog.this.setVisible(false);
																	}
																});

		theCancelButton.addActionListener(new ActionListener() {
																				public void actionPerformed(ActionEvent e) {
																					m_isOKPressed = false;
																					setVisible(false);
																				}
																			});
		// Pressing Enter in the dialog triggers OK, which returns the currently selected mode.
		getRootPane().setDefaultButton(theOKButton);

		Util.centerWindow(Global.frame, this);

		setResizable(true);

		pack();
	}


	private void mountOptForFSLayout(JPanel basePanel, GridBagLayout gbl, int row) {
		GridBagLayout gblOptP = new GridBagLayout();

		JPanel mountOptionsPanel = new JPanel(gblOptP);
		GBUtil.addControl(basePanel, gbl, mountOptionsPanel, 0, row++,
			0, 1,
			1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0));
		mountOptionsPanel.setBorder(BorderFactory.createTitledBorder(XmlNodeStr.MountOption_ext3_JournalMode));

		// Grouping the three buttons makes the choice exclusive: selecting one clears the others.
		ButtonGroup jModeBG = new ButtonGroup();
		journalRB = new JRadioButton(XmlNodeStr.MountOption_ext3_Journal);
		// Ordered is preselected, so accepting the dialog unchanged gives "data=ordered".
		orderedRB = new JRadioButton(XmlNodeStr.MountOption_ext3_Ordered, true);
		writebackRB = new JRadioButton(XmlNodeStr.MountOption_ext3_Writeback);
		jModeBG.add(journalRB);
		jModeBG.add(orderedRB);
		jModeBG.add(writebackRB);

		int rowJ = 0;
		GBUtil.addControl(mountOptionsPanel, gblOptP, journalRB,
			0, rowJ++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(2, 15, 3, 0));
		GBUtil.addControl(mountOptionsPanel, gblOptP, orderedRB,
			0, rowJ++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(2, 15, 3, 0));
		GBUtil.addControl(mountOptionsPanel, gblOptP, writebackRB,
			0, rowJ++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(2, 15, 3, 0));
	}

	public boolean isOKPressed() {
		return m_isOKPressed;
	}

	public String getMountOption() {
		return m_options;
	}

}
