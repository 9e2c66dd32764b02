package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumnModel;

/**
 * Modal dialog that edits the admin user list. The list is a string of Unix user names separated
 * by spaces. users must be non-null.
 */
class NASCIFSAdminUsersDialog extends FSJDialog implements ActionListener {
	int wid = 420;
	int hgt = 300;

	String m_users = null;

	Dialog m_parent = null;
	GuiNode m_guinode = null;

	AdminUsersModel mdlAdminUsers = null;

	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

	/**
	 * Constructor
	 * 
	 * @param parent
	 */
	NASCIFSAdminUsersDialog(Dialog parent, String users, GuiNode guinode) {
		super(parent, XmlNodeStr.NASCIFS_AdminUsers_title, true);

		m_parent = parent;
		m_users = users;
		m_guinode = guinode;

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

		// Description
		JTextArea txtSelectAdminUser = new JTextArea(XmlNodeStr.NMP_SelectAdminUsers);
		txtSelectAdminUser.setFont(new Font("Dialog", Font.PLAIN, 12));
		txtSelectAdminUser.setForeground(Color.black);
		txtSelectAdminUser.setEditable(false);
		txtSelectAdminUser.setOpaque(false);
		txtSelectAdminUser.setLineWrap(true);
		txtSelectAdminUser.setWrapStyleWord(true);
		GBUtil.addControl(container, gbl, txtSelectAdminUser, 0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				null);

		// Admin users table
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		// A null Windows client list gives an empty table.
		mdlAdminUsers = new AdminUsersModel(guisb.getNWindowsClientList(),
				m_users);
		JTable tblWinClients = new JTable(mdlAdminUsers);
		FSFocusTraversalPolicy
				.setTabForwardAndShiftTabBackwardTraversal(tblWinClients);
		tblWinClients.setBorder(BorderFactory.createEtchedBorder());
		tblWinClients.setRowHeight(19);
		tblWinClients.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Selection colours equal the normal colours, so a selected row shows no highlight. Only
		// the check box shows state.
		tblWinClients.setSelectionForeground(tblWinClients.getForeground());
		tblWinClients.setSelectionBackground(tblWinClients.getBackground());
		GBUtil.addControl(container, gbl, new JScrollPane(tblWinClients), 0, 1,
				1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, null);

		TableColumnModel tcm = tblWinClients.getColumnModel();
		// Column 0 holds the Boolean check box, fixed at 18 pixels wide.
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);

		// Panel for buttons
		JPanel buttonPanel;
		buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}
		};
		buttonPanel.setLayout(gbl);

		// Ok button
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSAdminUsersDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0));

		// Cancel button
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSAdminUsersDialog_Mnemonic_btnCancel.charAt(0));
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
			// OK replaces m_users with the checked names. Cancel and window close keep the string
			// passed in, so getValue then returns it unchanged.
			String newUsers = mdlAdminUsers.getAdminUsers();

			if (!m_users.equals(newUsers)) {
				m_users = newUsers;
			}

			setVisible(false);
			return;
		} else if (source == btnCancel) {
			setVisible(false);
			return;
		}
	}

	/**
	 * Get value
	 * 
	 * @return m_users
	 */
	public String getValue() {
		return m_users;
	}

	/**
	 * Each row is one Windows user. Column 0 is its admin check box and column 1 its Windows name.
	 * original keeps the check state at load time so getAdimUsersDiff can compare against it.
	 */
	class AdminUsersModel extends FSAbstractTableModel {
		boolean[] original;
		boolean[] selected;

		String[] winUserName;
		String[] unixUserName;

		String[] columnName = { "*",
				XmlNodeStr.NMP_WindowsUsers, };

		public AdminUsersModel(NWindowsClientList nwcl, String adminString) {
			if (nwcl == null) {
				original = new boolean[0];
				selected = new boolean[0];

				winUserName = new String[0];
				unixUserName = new String[0];
			} else {
				int i = 0;
				// adminString is split on spaces. A row starts checked when its Unix name equals
				// any token, ignoring case.
				StringTokenizer st = new StringTokenizer(adminString, " ");
				String[] admin = new String[st.countTokens()];

				while (st.hasMoreTokens()) {
					admin[i++] = st.nextToken().trim();
				}

				NWindowsUserList nwul = nwcl.getWindowsUserList();

				// All four arrays are sized from getUserCount, so that count must match what
				// enumerateWindowsUsers returns.
				original = new boolean[nwul.getUserCount()];
				selected = new boolean[nwul.getUserCount()];

				winUserName = new String[nwul.getUserCount()];
				unixUserName = new String[nwul.getUserCount()];

				NWindowsUser nwu;
				i = 0;

				Enumeration enumeration = nwul.enumerateWindowsUsers();

				while (enumeration.hasMoreElements()) {
					nwu = (NWindowsUser) enumeration.nextElement();

					winUserName[i] = nwu.getWindowsName();
					unixUserName[i] = nwu.getUnixName();

					selected[i] = original[i] = false;

					for (int j = 0; j < admin.length; j++) {
						if (unixUserName[i].equalsIgnoreCase(admin[j])) {
							selected[i] = original[i] = true;
						}
					}

					i++;
				}
			}
		}

		/**
		 * Returns the number of columns in the model. A <code>JTable</code>
		 * uses this method to determine how many columns it should create and
		 * display by default.
		 * 
		 * @return the number of columns in the model
		 * @see #getRowCount
		 */
		public int getColumnCount() {
			return columnName.length;
		}

		/**
		 * Returns the number of rows in the model. A <code>JTable</code> uses
		 * this method to determine how many rows it should display. This method
		 * should be quick, as it is called frequently during rendering.
		 * 
		 * @return the number of rows in the model
		 * @see #getColumnCount
		 */
		public int getRowCount() {
			return ((winUserName == null) ? 0 : winUserName.length);
		}

		public void reload() {

		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public boolean isCellEditable(int row, int col) {
			// If it's first column, user can modify it
			return col == 0;
		}

		/**
		 * The column class comes from row 0. Column 0 reports Boolean, which makes JTable draw a
		 * check box.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * Returns the value for the cell at <code>col</code> and
		 * <code>row</code>.
		 * 
		 * @param row
		 *            the row whose value is to be queried
		 * @param col
		 *            the column whose value is to be queried
		 * @return the value Object at the specified cell
		 */
		public Object getValueAt(int row, int col) {
			if (col == 0) {
				// Column 0 shows the editable check state. The original Windows name shows in
				// column 1.
				return new Boolean(selected[row]);
			} else if (col == 1) {
				return winUserName[row];
			} else {
				return null;
			}
		}

		/**
		 * Sets the value in the cell at <code>col</code> and
		 * <code>row</code> to <code>value</code>.
		 * 
		 * @param value
		 *            the new value
		 * @param row
		 *            the row whose value is to be changed
		 * @param col
		 *            the column whose value is to be changed
		 * @see #getValueAt
		 * @see #isCellEditable
		 */
		public void setValueAt(Object value, int row, int col) {
			if (col == 0) {
				selected[row] = ((Boolean) value).booleanValue();
			}
		}

		/**
		 * Checked Unix names are joined with single spaces in row order. A name already in the
		 * buffer is skipped once the buffer holds two or more names. Example: checked names a, b,
		 * a give "a b".
		 */
		public String getAdminUsers() {
			StringBuffer adminString = new StringBuffer("");

			for (int i = 0; i < selected.length; i++) {
				if (selected[i]) {
					if (adminString.length() > 0) {
						if (adminString.indexOf(" ") < 0) {
							// do nothing
						} else if ((" " + adminString + " ").indexOf(" "
								+ unixUserName[i] + " ") >= 0) {
							continue;
						}
						adminString.append(" ");
					}

					adminString.append(unixUserName[i]);
				}
			}

			return adminString.toString();
		}

		/**
		 * Newly checked Unix names are added once each, in row order. If any row was unchecked,
		 * "root" is added once. Example: b checked and c unchecked give [b, root].
		 */
		public Vector getAdimUsersDiff() {
			Vector diff = new Vector();
			boolean hasRoot = false;

			for (int i = 0; i < selected.length; i++) {
				if (original[i] == selected[i]) {
					continue;
				}

				if (original[i] == false) {
					int j = 0;

					while (j < diff.size()) {
						String name = (String) diff.get(j);

						if (name.equals(unixUserName[i])) {
							break;
						}

						j++;
					}

					if (j >= diff.size()) {
						diff.add(unixUserName[i]);
					}
				}

				if (original[i] == true && hasRoot == false) {
					diff.add("root");
					hasRoot = true;
				}
			}

			return diff;
		}
	}
}
