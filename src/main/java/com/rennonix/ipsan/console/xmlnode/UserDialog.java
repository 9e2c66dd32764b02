/*
 * Provides a modal Swing dialog with three modes: adding a user, resetting a user's password, and
 * changing the console's own login password. Each constructor records the mode, title, group and
 * server bridges, then calls initUserDialog to build a grid of labels, text fields and, when
 * adding, a group combo box. The OK handler trims and checks the input, then either only closes
 * (withoutRPC), asks a UserNameValidation callback to add the user inside transactions on the
 * server and its failover partner, or changes the password over RPC on both nodes. Callers read
 * the entered values through the getters once the modal dialog returns.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetPassword2Args;
import com.rennonix.ipsan.rpc.SetPasswordArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class UserDialog extends FSJDialog implements SupportContextHelp {
	/**
	 * Mode codes 1, 2 and 3; m_nAction holds one of them and every branch in layout, show and OK
	 * handling tests it.
	 */
	static final int ACTION_ADD_USER = 1;
	static final int ACTION_RESET_PASSWORD = ACTION_ADD_USER + 1;
	static final int ACTION_CHANGE_PASSWORD = ACTION_ADD_USER + 2;
	static final String IPSTOR_ADD_USER = XmlNodeStr.UserDialog_AddUser_title;
	static final String IPSTOR_RESET_PASSWORD = XmlNodeStr.UserDialog_ResetPassword_title;
	static final String IPSTOR_CHANGE_PASSWORD = XmlNodeStr.UserDialog_ChangePassword_title;
	JPanel contentPanel = new JPanel();
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	JLabel lblUserNameTag = new JLabel();
	JTextField txtFldUserName = new JTextField(6);
	JPasswordField txtFldOldPassword = new JPasswordField(10);
	JLabel lblPasswordTag = new JLabel();
	JPasswordField txtFldPassword = new JPasswordField(10);
	JLabel lblConfirmPasswordTag = new JLabel();
	JPasswordField txtFldConfirmPassword = new JPasswordField(10);
	FSJButton btnOk = new FSJButton();
	FSJButton btnCancel = new FSJButton();
	JLabel lblGroups = new JLabel();
	@SuppressWarnings("unchecked")
	JComboBox comboIPStorGroups = new JComboBox();
	String m_strUserName = null;
	String m_strPassword = null;
	String m_strConfirmPassword = null;
	String m_strOldPassword = null;
	/**
	 * Group number, where 1 is administrator; it decides which wording, Administrator_text or
	 * User_text, m_strGroup holds.
	 */
	int m_nGroup = 1;
	String m_strGroup = XmlNodeStr.Administrator_text;
	Container m_parentDlg = null;
	UserNameValidation m_userNameValidation = null;
	int m_nAction = ACTION_ADD_USER;
	String m_strTitle = IPSTOR_ADD_USER;
	GuiSANBridge m_guisb = null;
	GuiSANBridge m_guisbPartner = null;
	/**
	 * True when failover is set up, this node is not the primary, and a partner bridge exists; in
	 * that case only this node is updated and the partner is left alone.
	 */
	boolean m_isFOSecondaryOnly = false;
	boolean m_withoutRPC = false;
	boolean m_isOkClicked = false;

	/**
	 * Used as the group list whenever there is no bridge or the bridge has no xsb to ask.
	 */
	int[] m_defaultIPStorGroups = { 1, 3, 6 };
	/**
	 * Static, so it is shared by all instances; every initUserDialog call overwrites it.
	 */
	static int[] m_IPStorGroups = null;
	/**
	 * -1 means the user may pick a group; any value of 0 or more fixes the group and hides the
	 * combo box.
	 */
	int m_exclusive_group = -1;

	/**
	 * Opens in change-password mode and talks to the server unless withoutRPC is set.
	 */
	public UserDialog(Frame parentDlg, GuiSANBridge guisb, GuiSANBridge guisbPartner) {
		this(parentDlg, guisb, guisbPartner, false);
	}

	public UserDialog(Frame parentDlg, GuiSANBridge guisb, GuiSANBridge guisbPartner, boolean withoutRPC) {
		super(parentDlg);
		this.m_parentDlg = parentDlg;
		this.m_guisb = guisb;
		this.m_guisbPartner = guisbPartner;
		this.m_withoutRPC = withoutRPC;
		if (m_guisb.xsb.hasFailoverSetup() && !m_guisb.xsb.isFailoverPrimary() && m_guisbPartner != null) {
			m_isFOSecondaryOnly = true;
		}
		m_nAction = ACTION_CHANGE_PASSWORD;
		m_strTitle = IPSTOR_CHANGE_PASSWORD;
		initUserDialog(null, null);
	}

	/**
	 * Reset-password mode for the named user; the user name is shown read-only, and m_withoutRPC
	 * stays false.
	 */
	public UserDialog(Dialog parentDlg, String userName, int nGroup, GuiSANBridge guisb, GuiSANBridge guisbPartner) {
		super(parentDlg);
		this.m_guisb = guisb;
		this.m_guisbPartner = guisbPartner;
		if (m_guisb.xsb.hasFailoverSetup() && !m_guisb.xsb.isFailoverPrimary() && m_guisbPartner != null) {
			m_isFOSecondaryOnly = true;
		}
		m_nGroup = nGroup;
		// Only group 1 gets administrator wording; every other group number, 6 included, gets user
		// wording.
		m_strGroup = (nGroup == 1 ? XmlNodeStr.Administrator_text : XmlNodeStr.User_text);
		m_parentDlg = parentDlg;
		m_nAction = ACTION_RESET_PASSWORD;
		m_strTitle = Util.formatMessage(IPSTOR_RESET_PASSWORD, m_strGroup, "\t");
		initUserDialog(null, userName);
	}

	/**
	 * Reset-password mode with no bridges, so initUserDialog falls back to the default group list
	 * and no transactions are possible.
	 */
	public UserDialog(Dialog parentDlg, String userName, int nGroup, boolean withoutRPC) {
		super(parentDlg);
		m_nGroup = nGroup;
		m_withoutRPC = withoutRPC;
		m_strGroup = (nGroup == 1 ? XmlNodeStr.Administrator_text : XmlNodeStr.User_text);
		m_parentDlg = (Container) parentDlg;
		m_nAction = ACTION_RESET_PASSWORD;
		m_strTitle = Util.formatMessage(IPSTOR_RESET_PASSWORD, m_strGroup, "\t");
		initUserDialog(null, userName);
	}

	/**
	 * Add-user mode in which the user picks the group from the combo box.
	 */
	public UserDialog(Dialog parentDlg, UserNameValidation dataValidation, GuiSANBridge guisb, GuiSANBridge guisbPartner) {
		this(parentDlg, dataValidation, guisb, guisbPartner, -1);
	}

	public UserDialog(Dialog parentDlg, UserNameValidation dataValidation, GuiSANBridge guisb,
			GuiSANBridge guisbPartner, int exclusive_group) {
		super(parentDlg);
		m_parentDlg = parentDlg;
		m_guisb = guisb;
		m_guisbPartner = guisbPartner;
		if (m_guisb.xsb.hasFailoverSetup() && !m_guisb.xsb.isFailoverPrimary() && m_guisbPartner != null) {
			m_isFOSecondaryOnly = true;
		}
		m_nAction = ACTION_ADD_USER;
		// The title is formatted with m_strGroup, which still holds its Administrator_text default
		// at this point.
		m_strTitle = Util.formatMessage(XmlNodeStr.UserDialog_AddUser_title, m_strGroup, "\t");
		this.m_exclusive_group = exclusive_group;
		initUserDialog(dataValidation, null);
	}

	/**
	 * Add-user mode with no bridges or validator; only meaningful with withoutRPC set, since the
	 * OK path otherwise calls the validator.
	 */
	public UserDialog(Dialog parentDlg, boolean withoutRPC) {
		super(parentDlg);
		m_withoutRPC = withoutRPC;
		m_parentDlg = parentDlg;
		m_nAction = ACTION_ADD_USER;
		m_strTitle = Util.formatMessage(XmlNodeStr.UserDialog_AddUser_title, m_strGroup, "\t");
		initUserDialog(null, null);
	}

	void initUserDialog(UserNameValidation dataValidation, String userName) {
		// Must run before the layout below, which reads m_IPStorGroups to decide whether the group
		// row exists.
		m_IPStorGroups = (m_guisb != null && m_guisb.xsb != null) ? m_guisb.getIPStorUserGroups() : m_defaultIPStorGroups;
		m_userNameValidation = dataValidation;
		m_strUserName = userName;

		setResizable(true);
		setModal(true);
		setTitle(m_strTitle);
		getContentPane().setLayout(new BorderLayout());
		// This local panel is the one placed in the dialog; it reports a fixed 5-pixel inset on
		// every side.
		JPanel contentPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		contentPanel.setOpaque(false);
		contentPanel.setBorder(BorderFactory.createEtchedBorder());

		GridBagLayout gbl = new GridBagLayout();
		contentPanel.setLayout(gbl);

		// Goes through the overridden setVisible with false, so no centering is done here.
		setVisible(false);

		int row = 0;

		if (m_nAction == ACTION_CHANGE_PASSWORD) {
			lblUserNameTag.setText(XmlNodeStr.OldPassword_text);
		} else {
			lblUserNameTag.setText(Util.formatMessage(XmlNodeStr.UserName_text, m_strGroup, "\t"));
		}
		contentPanel.add(lblUserNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
		lblUserNameTag.setForeground(ConsoleFontTable.getFontColor());
		// In reset mode the user name is shown borderless and disabled, with black text so it
		// stays readable.
		if (m_nAction == ACTION_RESET_PASSWORD) {
			txtFldUserName.setText(m_strUserName);
			txtFldUserName.setEnabled(false);
			txtFldUserName.setOpaque(false);
			txtFldUserName.setBorder(null);
			txtFldUserName.setDisabledTextColor(Color.black);
		} else if (m_nAction == ACTION_ADD_USER) {
			txtFldUserName.setText("");
			txtFldUserName.setBorder(bevelBorderLowered);
		} else if (m_nAction == ACTION_CHANGE_PASSWORD) {
			txtFldOldPassword.setText("");
			txtFldOldPassword.setBorder(bevelBorderLowered);
		}
		// When changing a password, the first row holds the old password instead of the user name
		if (m_nAction == ACTION_CHANGE_PASSWORD) {
			contentPanel.add(txtFldOldPassword, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 10), 180, 0));
		} else {
			contentPanel.add(txtFldUserName, new GridBagConstraints(1, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(8, 5, 0, 10), 180, 0));
		}
		if (m_nAction == ACTION_CHANGE_PASSWORD) {
			lblPasswordTag.setText(XmlNodeStr.NewPassword_text);
		} else {
			lblPasswordTag.setText(XmlNodeStr.Password_text);
		}
		contentPanel.add(lblPasswordTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
		lblPasswordTag.setForeground(ConsoleFontTable.getFontColor());
		txtFldPassword.setBorder(bevelBorderLowered);
		txtFldPassword.setText("");
		// Rows are laid out in order because row is incremented only when a field is added, so a
		// label and its field share the same row value.
		contentPanel.add(txtFldPassword, new GridBagConstraints(1, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 180, 0));

		lblConfirmPasswordTag.setText(XmlNodeStr.ConfirmPassword_text);
		contentPanel.add(lblConfirmPasswordTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
		lblConfirmPasswordTag.setForeground(ConsoleFontTable.getFontColor());
		txtFldConfirmPassword.setBorder(bevelBorderLowered);
		txtFldConfirmPassword.setText("");
		contentPanel.add(txtFldConfirmPassword, new GridBagConstraints(1, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 180, 0));

		// The group row appears only when adding, with no fixed group, and when a group list
		// exists.
		if (m_nAction == ACTION_ADD_USER && m_exclusive_group == -1 && m_IPStorGroups != null) {
			lblGroups.setText(XmlNodeStr.UserColumn_Group);
			contentPanel.add(lblGroups, new GridBagConstraints(0, row, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
			// Without a bridge to ask, iSCSI counts as enabled, so group 6 stays in the list.
			boolean iscsi_enabled = m_guisb != null && m_guisb.xsb != null ? m_guisb.xsb.isISCSIEnabled() : true;
			for (int i = 0; i < m_IPStorGroups.length; i++) {
				// The iSCSI user group is offered only when iSCSI is enabled
				if (iscsi_enabled || m_IPStorGroups[i] != 6) {
					comboIPStorGroups.addItem(new GroupSelectionItem(getGroupStr(m_IPStorGroups[i]), m_IPStorGroups[i]));
				}
			}
			// The action listener is attached later, so this selection does not fire
			// comboIPStorGroups_actionPerformed; btnOk_actionPerformed reads the selection itself.
			comboIPStorGroups.setSelectedIndex(0);
			contentPanel.add(comboIPStorGroups, new GridBagConstraints(1, row++, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		}

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);

		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(XmlNodeStr.btnOk_text);
		btnOk.setMnemonic((int) XmlNodeStr.UserDialog_Mnemonic_btnOk.charAt(0));
		buttonPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Makes Enter in any field run the OK handler.
		getRootPane().setDefaultButton(btnOk);

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(XmlNodeStr.btnCancel_text);
		btnCancel.setMnemonic((int) XmlNodeStr.UserDialog_Mnemonic_btnCancel.charAt(0));
		buttonPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		DlgWindow aDlgWindow = new DlgWindow();
		this.addWindowListener(aDlgWindow);

		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);
		comboIPStorGroups.addActionListener(lDlgAction);
		getContentPane().add("Center", contentPanel);
		getContentPane().add("South", buttonPanel);
		// A fixed group overrides the defaults: for example, exclusive_group 6 sets m_nGroup to 6,
		// user wording, and the iSCSI group label as title.
		if (m_exclusive_group >= 0) {
			m_nGroup = m_exclusive_group;
			m_strGroup = (m_nGroup == 1 ? XmlNodeStr.Administrator_text : XmlNodeStr.User_text);
			m_strTitle = getGroupStr(m_nGroup);
			setTitle(m_strTitle);
			lblUserNameTag.setText(Util.formatMessage(XmlNodeStr.UserName_text, m_strGroup, "\t"));
		}
		setResizable(true);
		pack();
	}

	/**
	 * Centers on the parent's bounds: a parent at x=100, width 800 and a dialog 300 wide gives x =
	 * 100 + (800 - 300) / 2 = 350.
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle bounds = getParent().getBounds();
			Dimension size = getSize();
			setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);
		}
		super.setVisible(b);
	}

	/**
	 * Closing the window takes the cancel path, so the stored values are cleared just as with the
	 * Cancel button.
	 */
	class DlgWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == UserDialog.this)
				btnCancel_actionPerformed(null);
		}
	}

	/**
	 * Hides and disposes; any exception is ignored so closing always finishes.
	 */
	void endDialog() {
		try {
			this.setVisible(false);
			this.dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * One listener serves both buttons and the combo box, dispatching by event source.
	 */
	class DlgAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
			else if (object == comboIPStorGroups)
				comboIPStorGroups_actionPerformed(event);
		}
	}

	/**
	 * Clears the user name, password and old password so callers see null after a cancel; the
	 * confirm password is not cleared.
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		m_strUserName = null;
		m_strPassword = null;
		m_strOldPassword = null;
		endDialog();
	}

	/**
	 * Keeps the group, wording, title and user-name label in step with the selected combo item;
	 * null selection is ignored.
	 */
	void comboIPStorGroups_actionPerformed(ActionEvent event) {
		GroupSelectionItem gsi = (GroupSelectionItem) comboIPStorGroups.getSelectedItem();
		if (gsi == null) {
			return;
		}
		m_nGroup = gsi.getGroupId();
		m_strGroup = (m_nGroup == 1 ? XmlNodeStr.Administrator_text : XmlNodeStr.User_text);
		m_strTitle = getGroupStr(m_nGroup);
		setTitle(m_strTitle);
		lblUserNameTag.setText(Util.formatMessage(XmlNodeStr.UserName_text, m_strGroup, "\t"));
	}

	void btnOk_actionPerformed(ActionEvent event) {
		// When the current bridge reports a configuration change for this dialog, the dialog
		// cancels instead of applying the input.
		if (Global.currentGuiSANBridge != null && ((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(this)) {
			btnCancel_actionPerformed(null);
			return;
		}
		// In change mode the first field holds the old password and no user name is returned.
		if (m_nAction == ACTION_CHANGE_PASSWORD) {
			char[] chOldPassword = txtFldOldPassword.getPassword();
			m_strOldPassword = new String(chOldPassword).trim();
			m_strUserName = null;
		} else {
			m_strUserName = txtFldUserName.getText().trim();
			m_strOldPassword = null;
		}
		if (m_nAction == ACTION_ADD_USER && m_exclusive_group == -1 && m_IPStorGroups != null) {
			GroupSelectionItem gsi = (GroupSelectionItem) comboIPStorGroups.getSelectedItem();
			if (gsi != null) {
				m_nGroup = gsi.getGroupId();
			}
		}
		// Passwords are trimmed, so leading and trailing spaces never count toward length or
		// matching.
		char[] chPassword = txtFldPassword.getPassword();
		if (chPassword != null)
			m_strPassword = new String(chPassword).trim();
		char[] chConfirmPassword = txtFldConfirmPassword.getPassword();
		if (chConfirmPassword != null)
			m_strConfirmPassword = new String(chConfirmPassword).trim();

		// Checks run in order; the first failure shows a message, focuses the offending field and
		// returns with the dialog still open.
		if (m_nAction == ACTION_ADD_USER && m_strUserName.length() <= 0) {
			JOptionPane.showMessageDialog(this, Util.formatMessage(XmlNodeStr.blank_UserName_text, m_strGroup, "\t"),
					m_strTitle, JOptionPane.ERROR_MESSAGE);
			txtFldUserName.requestFocus();
			return;
		}
		if (m_nAction == ACTION_CHANGE_PASSWORD && m_strOldPassword.length() <= 0) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.blank_OldPassword_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			txtFldOldPassword.requestFocus();
			return;
		}
		if (m_strPassword.length() <= 0) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.blank_Password_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			txtFldPassword.requestFocus();
			return;
		}
		if (m_strConfirmPassword.length() <= 0) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.blank_ConfirmPassword_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			txtFldConfirmPassword.requestFocus();
			return;
		}
		if (!m_strPassword.equals(m_strConfirmPassword)) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.passwords_not_equal_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			txtFldConfirmPassword.requestFocus();
			return;
		}
		// iSCSI user passwords must be 12 to 16 characters long
		if (m_nGroup == 6 && (m_strPassword.length() < 12 || m_strPassword.length() > 16)) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.wrong_iSCSI_password_length_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			txtFldPassword.requestFocus();
			return;
		}
		// In this mode no server is contacted; the dialog closes and isOkClicked becomes true, the
		// only path that sets it.
		if (m_withoutRPC) {
			endDialog();
			m_isOkClicked = true;
			return;
		}

		// Adding needs a transaction on this node and, unless only the secondary is updated, on
		// the partner; a failed partner start ends the first transaction before returning.
		if (m_nAction == ACTION_ADD_USER) {
			boolean updatePartner = false;
			// The validator receives the name, password and group number as an Integer, in that
			// order.
			Vector userInfo = new Vector();
			userInfo.add(m_strUserName);
			userInfo.add(m_strPassword);
			userInfo.add(new Integer(m_nGroup));
			int ret = m_guisb.beginTransaction(0, true, UserDialog.this, m_strTitle);
			if (ret != 0)
				return;
			if (m_guisbPartner != null && !m_isFOSecondaryOnly) {
				updatePartner = true;
				ret = m_guisbPartner.beginTransaction(0, true, UserDialog.this, m_strTitle);
				if (ret != 0) {
					m_guisb.endTransaction();
					return;
				}
			}
			ret = m_userNameValidation.validateEntry(userInfo);
			// Both transactions are ended right after validation, whatever it returned.
			m_guisb.endTransaction();
			if (updatePartner) {
				m_guisbPartner.endTransaction();
			}
			if (ret != 0) {
				// Code 10000 reports a duplicate name and 10001 a duplicate on the failover side;
				// other codes append the RPC error text.
				if (ret == 10000) {
					JOptionPane.showMessageDialog(this,
							Util.formatMessage(XmlNodeStr.duplicate_UserName_text, m_strGroup, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
					txtFldUserName.requestFocus();
				} else if (ret == 10001) {
					JOptionPane.showMessageDialog(this,
							Util.formatMessage(XmlNodeStr.duplicate_fo_UserName_text, m_strGroup, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
					txtFldUserName.requestFocus();
				} else {
					JOptionPane.showMessageDialog(this, Util.formatMessage(XmlNodeStr.addUser_error_text, m_strGroup + "\t", "\t")
							+ IPStorError.getRPCError(ret), m_strTitle, JOptionPane.ERROR_MESSAGE);
				}
				return;
			}
		}
		// A failed password change keeps the dialog open; reset mode reaches endDialog with no
		// server call.
		if (m_nAction == ACTION_CHANGE_PASSWORD && !changeUserPassword(m_strPassword, m_strOldPassword, false))
			return;
		endDialog();
	}

	public boolean isOkClicked() {
		return m_isOkClicked;
	}

	public String getUserName() {
		return m_strUserName;
	}

	String getGroupStr() {
		return getGroupStr(m_nGroup);
	}

	/**
	 * Maps group numbers 1 to 6 to their labels; any other number gives an empty string.
	 */
	public static String getGroupStr(int nGroup) {
		switch(nGroup) {
		case 1:
			return XmlNodeStr.IPStorAdmin_text;
		case 2:
            return XmlNodeStr.IPStorClient_text;
        case 3:
            return XmlNodeStr.IPStorReadOnlyUser_text;
        case 4:
            return XmlNodeStr.IPStorAssistantAdmin_text;
        case 5:
        	return XmlNodeStr.IPStorBMRUser_text;
        case 6:
        	return XmlNodeStr.IPStorISCSIUser_text;
        default:
        	return "";
        }
	}

	/**
	 * Inverse of getGroupStr by exact string match; an unknown label gives 0.
	 */
	public static int toGroupNumber(String groupStr)
	{
		if (groupStr.equals(XmlNodeStr.IPStorAdmin_text))
		    return 1;
		else if (groupStr.equals(XmlNodeStr.IPStorAssistantAdmin_text))
            return 4;
		else if (groupStr.equals(XmlNodeStr.IPStorClient_text))
            return 2;
		else if (groupStr.equals(XmlNodeStr.IPStorReadOnlyUser_text))
			return 3;
		else if(groupStr.equals(XmlNodeStr.IPStorBMRUser_text))
			return 5;
		else if (groupStr.equals(XmlNodeStr.IPStorISCSIUser_text))
			return 6;
		else
		    return 0;
	}

	public String getOldPassword() {
		return m_strOldPassword;
	}
	public String getPassword() {
		return m_strPassword;
	}

	public int getGroupInt() {
		return m_nGroup;
	}

	/**
	 * Change mode needs a usable connection first; add mode with a free group choice but no group
	 * list returns without showing anything. setVisible(true) also reaches this method through the
	 * AWT show chain.
	 */
	public void show() {
		if (m_nAction == ACTION_CHANGE_PASSWORD && !changeUserPassword("", "", true)) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.changepassword_not_ready_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		} else if (m_nAction == ACTION_ADD_USER && m_exclusive_group == -1 && m_IPStorGroups == null) {
			return;
		}
		Util.centerWindow(m_parentDlg, this);
		super.show();
	}

	/**
	 * Servers with the iSCSI user type get the call that also carries m_nGroup, while others get
	 * the older call without it. The strings are sent as platform-default bytes. On success the
	 * host's cached password is replaced, which later old-password checks compare against.
	 * Exceptions become an error code with no message shown.
	 */
	private int changePasswordRPC(GuiSANBridge guisb, String strPassword, String strOldPassword)
	{
		int ret = 0;
		SANHost sanHost = guisb.getHost();
		try {
			if(guisb.xsb.hasiSCSIUserType()) {
				SetPassword2Args setPwdArgs = new SetPassword2Args(sanHost.getHandle(), guisb.getUsername().getBytes(),
						strPassword.getBytes(), strOldPassword.getBytes(), m_nGroup);
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCSetPassword2_1(setPwdArgs);
			} else {
				SetPasswordArgs setPwdArgs = new SetPasswordArgs(sanHost.getHandle(), guisb.getUsername().getBytes(),
						strPassword.getBytes(), strOldPassword.getBytes());
				ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCSetPassword_1(setPwdArgs);
			}
			if (ret != 0) {
				JOptionPane.showMessageDialog(UserDialog.this,
						Util.formatMessage(XmlNodeStr.changePassword_error_text, guisb.xsb.getName(), "\t")
								+ IPStorError.getRPCError(ret), m_strTitle, JOptionPane.ERROR_MESSAGE);
			} else {
				sanHost.setPassword(strPassword);
			}
		} catch (Exception e) {
			ret = IPStorError.getErrorCode(e);
		}
		return ret;
	}

	/**
	 * With checkRPCOnly it returns true only for a remote XML console whose host has a positive
	 * handle. Otherwise it checks the old password, changes it on this node and then the partner,
	 * and returns true only after both succeed. Missing remote mode, bridge or host yields
	 * !checkRPCOnly.
	 */
	private boolean changeUserPassword(String strPassword, String strOldPassword, boolean checkRPCOnly) {
		boolean defaultRet = !checkRPCOnly;
		if (!Global.isRemoteXML)
			return defaultRet;
		if (m_guisb == null)
			return defaultRet;
		SANHost sanHost = m_guisb.getHost();
		if (sanHost == null)
			return defaultRet;
		boolean bret = false;
		if (sanHost.getHandle() > 0) {
			if (!checkRPCOnly) {
				boolean updatePartner = false;
				// The typed old password must match the host's cached password exactly, after
				// trimming.
				if (!sanHost.getPassword().equals(strOldPassword)) {
					JOptionPane.showMessageDialog(UserDialog.this, XmlNodeStr.invalid_oldpassword_error_text,
							m_strTitle, JOptionPane.ERROR_MESSAGE);
					txtFldOldPassword.requestFocus();
					return false;
				}

				int ret = 0;
				if (this.m_guisbPartner != null && !m_isFOSecondaryOnly) {
					updatePartner = true;
				}

				ret = changePasswordRPC(m_guisb, strPassword, strOldPassword);

				if (ret == 0 && updatePartner) {
					ret = changePasswordRPC(m_guisbPartner, strPassword, strOldPassword);
					// The revert swaps the two passwords and its own result is ignored; the
					// partner's failure code still makes the method return false.
					if (ret != 0) {
						// Restore the old password on the primary so both nodes stay in step.
						changePasswordRPC(m_guisb, strOldPassword, strPassword);
					}
				}

				if (ret == 0) {
					JOptionPane.showMessageDialog(UserDialog.this, XmlNodeStr.changePassword_successful_text,
							m_strTitle, JOptionPane.INFORMATION_MESSAGE);
					return true;
				}
			} else {
				bret = true;
			}
		} else if (!checkRPCOnly) {
			JOptionPane.showMessageDialog(UserDialog.this, XmlNodeStr.changepassword_error_handle_text, m_strTitle,
					JOptionPane.ERROR_MESSAGE);
		}
		return bret;
	}

	/**
	 * True when group 6 appears in the bridge's user group list.
	 */
	public static final boolean isISCSIUserValid(GuiSANBridge guisb) {
		int[] userGroups = guisb.getSANBridge().getIPStorUserGroups();
		for (int i = 0; i < userGroups.length; i++)
			if (userGroups[i] == 6)
				return true;
		return false;
	}

    /**
     * Builds the help location from the global help directory and file plus a fixed anchor.
     */
    public String contextHelpURL() {
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1079311";
	}

	/**
	 * Combo box entry pairing a group label with its number; toString returns the label so the
	 * combo shows it.
	 */
	class GroupSelectionItem {
		String groupName = null;
		int groupId = -1;

		public GroupSelectionItem(String name, int id) {
			groupName = name;
			groupId = id;
		}

		String getGroupName() {
			return groupName;
		}

		int getGroupId() {
			return groupId;
		}

		public String toString() {
			return groupName;
		}
	}
}
