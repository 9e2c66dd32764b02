/*
 * Modal Swing dialog that asks for a snapshot group name and checks that it is non-empty and not
 * already used on the SAN bridge. It then adds a new XSnapshotGroup to the bridge's group list and
 * saves the configuration inside a bridge transaction. Button and window events reach the handlers
 * through the DlgAction and DlgWindow inner listeners, and every path that closes the dialog goes
 * through endDialog. Callers show the dialog, which blocks while modal, and then read
 * getCreatedSnapshotGroup. It is non-null only when the save returned 0 and was committed.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;

import java.awt.Color;
import java.awt.Font;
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
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

// The dialog implementation
public class CreateSnapshotGroupDialog extends FSJDialog {
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	JLabel lblGroupNameTag = new JLabel();

	JTextField txtFldGroupName = new FSTextField(
			64,
			"<>\"&$/\\'");

	JLabel lblNameFilters = new JLabel();

	JButton btnOk = new JButton();

	JButton btnCancel = new JButton();

	/**
	 * Holds the text read on OK even when validation then rejects it; cancel and window close
	 * reset it to null, so a non-null value alone does not mean a group was created.
	 */
	String m_strGroupName = null;

	GroupValidation m_dataValidation = new GroupValidation();
	GuiSANBridge m_GuiSANBridge = null;
	/**
	 * Set to the new group on OK and left non-null only if saveConfiguration returned 0; every
	 * other exit path resets it to null.
	 */
	XSnapshotGroup m_xsg = null;

	public CreateSnapshotGroupDialog(Frame parentFrame, GuiSANBridge GuiSANBridge) {
		super(parentFrame);

		m_GuiSANBridge = GuiSANBridge;

		setResizable(true);
		setModal(true);
		setTitle(SnapshotGroupStr.CreateSnapshotGroupDialog_title);
		getContentPane().setLayout(new GridBagLayout());
		// The pack() call at the end of the constructor resizes the dialog to its components'
		// preferred sizes, so this size does not last.
		setSize(364, 110);
		setVisible(false);

		// graphics

		lblGroupNameTag.setText(SnapshotGroupStr.lblGroupNameTag_text);
		getContentPane().add(
				lblGroupNameTag,
				new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(20, 30, 0, 0), 0, 0));
		lblGroupNameTag.setFont(new Font("Dialog", Font.BOLD, 12));
		lblGroupNameTag.setForeground(Color.black);

		txtFldGroupName.setBorder(bevelBorderLowered);
		txtFldGroupName.setText("");
		// The text field spans columns 1 to 3 of row 0 beside the label; fill is NONE, so the
		// internal x padding of 208 is what widens it.
		getContentPane().add(
				txtFldGroupName,
				new GridBagConstraints(1, 0, 3, 1, 0.0D, 0.0D,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(18, 0, 0, 30), 208, 0));

		lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
		lblNameFilters.setFont(new Font("Dialog", Font.PLAIN, 12));
		lblNameFilters.setForeground(Color.black);
		// The filter description spans all four columns of row 1, and its weightx of 1.0 gives it
		// the extra horizontal space.
		getContentPane().add(
				lblNameFilters,
				new GridBagConstraints(0, 1, 4, 1, 1.0D, 0.0D,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(10, 30, 0, 30), 0, 0));

		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		// charAt(0) needs the mnemonic string to be non-empty, otherwise the constructor throws.
		btnOk.setMnemonic((int) CommonWizardStr.CreateSnapshotGroupDialog_Mnemonic_btnOk
				.charAt(0));
		getContentPane().add(
				btnOk,
				new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(16, 0, 20, 20), 20, 6));

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.CreateSnapshotGroupDialog_Mnemonic_btnCancel
				.charAt(0));
		getContentPane().add(
				btnCancel,
				new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(16, 0, 20, 0), 20, 6));

		DlgWindow aDlgWindow = new DlgWindow();
		addWindowListener(aDlgWindow);

		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);
		// Pressing Enter triggers OK, which runs the same validation and save as a click.
		getRootPane().setDefaultButton(btnOk);

		pack();
		// Resizing is switched off only after pack has fixed the size.
		setResizable(false);
	}

	public void setVisible(boolean b) {
		if (b) {
			// Centers on the parent only when showing; the constructor's setVisible(false) call
			// skips centering.
			Util.centerWindow(getParent(), this);
		}
		super.setVisible(b);
	}

	class DlgWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == CreateSnapshotGroupDialog.this) {
				// Closing from the window frame counts as cancel: both results are cleared so
				// callers see no group.
				m_strGroupName = null;
				m_xsg = null;
				endDialog();
			}
		}
	}

	/**
	 * Hides, then disposes; any exception from either call is ignored, so closing always returns.
	 */
	void endDialog() {
		try {
			this.setVisible(false);
			this.dispose();
		} catch (Exception e) {
		}
	}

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
		m_strGroupName = null;
		m_xsg = null;
		endDialog();
	}

	void btnOk_actionPerformed(ActionEvent event) {
		m_strGroupName = txtFldGroupName.getText();
		// For an empty name, show an error and refocus the field; the dialog stays open for
		// another try.
		if (m_strGroupName.length() <= 0) {
			JOptionPane.showMessageDialog(this,
					SnapshotGroupStr.EmptyGroupName_text,
					SnapshotGroupStr.CreateSnapshotGroupDialog_title,
					JOptionPane.ERROR_MESSAGE);
			txtFldGroupName.requestFocus();
		} else if (m_dataValidation.isDuplicate(m_strGroupName)) {
			// A name that already exists on the bridge also keeps the dialog open.
			JOptionPane.showMessageDialog(null,
					SnapshotGroupStr.groupExist_text,
					SnapshotGroupStr.CreateSnapshotGroupDialog_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			// The group is added to the bridge's list before the transaction starts, so the save
			// below includes it; both failure paths that follow call abort.
			XSANBridge xsb = (XSANBridge) m_GuiSANBridge.getXNode();
			XSnapshotGroupList xsgl = xsb.getSnapshotGroupList();
			m_xsg = new XSnapshotGroup();
			m_xsg.setName(m_strGroupName);
			xsgl.addGroup(m_xsg);
			System.out.println("m_xsg=" + m_xsg);
			// A non-zero result from beginTransaction means no save is attempted: abort is called
			// and the dialog closes with no group returned.
			if (m_GuiSANBridge.beginTransaction(0, true, this, getTitle()) != 0) {
	            m_GuiSANBridge.abort();
	            m_xsg = null;
				endDialog();
				return;
			}
			// endTransaction runs whatever the save returned; commit or abort follows according to
			// the result.
			int ret = m_GuiSANBridge.saveConfiguration(0);
			m_GuiSANBridge.endTransaction();
	
			if (ret != 0) {
	            m_GuiSANBridge.abort();
				JOptionPane.showMessageDialog(this,
						Util.formatMessage(SnapshotGroupStr.CreateSnapshotGroupFailed_text, m_strGroupName, "\t"),
						getTitle(), JOptionPane.ERROR_MESSAGE);
				m_xsg = null;
			} else {
				JOptionPane.showMessageDialog(this,
						SnapshotGroupStr.CreateSnapshotGroupSuccessful_text,
						getTitle(), JOptionPane.INFORMATION_MESSAGE);
				
				// Commit happens only after the user dismisses the success message.
				m_GuiSANBridge.commit();
			}
			endDialog();
		}
	}

	public String getGroupName() {
		return m_strGroupName;
	}

	public void show() {
		super.show();
	}

	///////////////////////////////////////////////
	// user defined functions
	///////////////////////////////////////////////
	class GroupValidation extends DataValidation { // GroupValidation
		public GroupValidation() {
			super();
		}

		/**
		 * With no bridge this returns false, so no name is rejected as a duplicate; the argument
		 * must be a String or the cast throws.
		 */
		public boolean isDuplicate(Object groupName) {
			if ( m_GuiSANBridge == null )
				return false;
			XSANBridge xsb = (XSANBridge)m_GuiSANBridge.getXNode();
			return xsb.doesSnapshotGroupNameExist((String)groupName);
		}
	}

	public XSnapshotGroup getCreatedSnapshotGroup() {
		return m_xsg;
	}
}
