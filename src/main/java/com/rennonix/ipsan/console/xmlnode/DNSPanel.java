/*
 * Edits a list of at most two DNS server IP addresses inside a titled panel, with Add, Edit and
 * Delete buttons that open the nested GetDNSDialog. The constructor works on the Vector it is
 * given, so changes appear in the caller's Vector. setDNSServers installs a copy instead, and
 * getDNSServers returns whichever Vector is current. After each change the list model is reloaded
 * through refreshData and button states are recomputed: Add turns off at two entries, and Edit and
 * Delete turn off when the list is empty. GetDNSDialog validates an address and rejects duplicates
 * against the same Vector before returning it through getIP.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

// ----------------------------------------------------------------------
// class DNSPanel
// for DNS server configurations
// ----------------------------------------------------------------------
class DNSPanel extends JPanel {
	/**
	 * Sets only the list's visible row count. The two-entry limit on Add is checked against the
	 * literal 2 elsewhere.
	 */
	static final int MAX_DNS = 2;
	static final int TEXTFIELD_WIDTH = 150;
	JList m_lstIPs = new JList();
	Vector m_vctrIPs = null;
	
	/**
	 * m_vctrIPs is still null when this field is initialized; the model receives the real Vector
	 * through refreshData in the constructor.
	 */
	IPListModel m_mdlIPs = new IPListModel(m_vctrIPs);
	FSJButton btnAdd = new FSJButton();
	FSJButton btnDel = new FSJButton();
	FSJButton btnEdit = new FSJButton();
	Frame m_parentDlg = null;
	GuiSANBridge m_guiSANBridge = null;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	/**
	 * dns must be non-null because its size is read below. It is kept by reference, not copied, so
	 * Add, Edit and Delete change the caller's Vector.
	 */
	public DNSPanel(Frame parent, GuiSANBridge guisan, String title,
			Vector dns) {
		m_guiSANBridge = guisan;
		m_parentDlg = parent;
		m_vctrIPs = dns;
		setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), title));
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GBUtil.addControl(this, gbl, new JScrollPane(m_lstIPs), 0, 0, 0, 4,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(gbl);
		GBUtil.addControl(this, gbl, buttonPanel, 0, 4, 0, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5));

		btnAdd.setBorder(bevelBorderRaised);
		btnAdd.setText(XmlNodeStr.btnAdd_text);
		btnAdd.setMnemonic((int) XmlNodeStr.NetworkConfiguration_Mnemonic_btnAdd.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnAdd, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5));

		btnEdit.setBorder(bevelBorderRaised);
		btnEdit.setText(XmlNodeStr.btnEdit_text);
		btnEdit.setMnemonic((int) XmlNodeStr.NetworkConfiguration_Mnemonic_btnEdit.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnEdit, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));

		btnDel.setBorder(bevelBorderRaised);
		btnDel.setText(XmlNodeStr.btnDelete_text);
		btnDel.setMnemonic((int) XmlNodeStr.NetworkConfiguration_Mnemonic_btnDel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnDel, 2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));

		m_lstIPs.setBorder(bevelBorderLowered);
		m_lstIPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_lstIPs.setVisibleRowCount(MAX_DNS);
		m_lstIPs.setModel(m_mdlIPs);
		m_lstIPs.setCellRenderer(new ServerIPListCellRenderer());

		m_mdlIPs.refreshData(m_vctrIPs);

		if( m_vctrIPs.size() > 0) m_lstIPs.setSelectedIndex(0);
		
		if (m_vctrIPs.size() >= 2) {
			btnAdd.setEnabled(false);
		}
		
		btnAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Mode 0 means add, so the duplicate check compares against every entry. show
				// blocks because the dialog is modal. Afterwards getIP is null on cancel, on
				// close, or when the input was rejected.
				GetDNSDialog dlg = new GetDNSDialog(m_parentDlg, "", 0);
				dlg.show();
				if (dlg.getIP() != null) {
					m_vctrIPs.add(dlg.getIP());
					m_mdlIPs.refreshData(m_vctrIPs);
					// The new entry is selected and scrolled into view. Reaching two entries
					// disables Add here, because refreshButtons never touches Add.
					m_lstIPs.setSelectedIndex(m_vctrIPs.size() - 1);
					m_lstIPs
							.ensureIndexIsVisible(m_vctrIPs.size() - 1);
					if (m_vctrIPs.size() >= 2) {
						btnAdd.setEnabled(false);
					}
					refreshButtons();
				}
			}
		});
		btnEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int nSelected = m_lstIPs.getSelectedIndex();
				if( nSelected == -1) return; // no IP selected
				String theIP = (String) m_vctrIPs.elementAt(nSelected);
				// Mode 1 means edit, so isIPExist skips the selected row and saving the address
				// unchanged is not reported as a duplicate.
				GetDNSDialog dlg = new GetDNSDialog(m_parentDlg, theIP, 1);
				dlg.show();
				if (dlg.getIP() != null) {
					m_vctrIPs.setElementAt(dlg.getIP(), nSelected);
					m_mdlIPs.refreshData(m_vctrIPs);
					m_lstIPs.setSelectedIndex(nSelected);
				}
			}
		});
		btnDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int nSelected = m_lstIPs.getSelectedIndex();
				if( nSelected == -1) return; // no IP selected
				String theIP = (String) m_vctrIPs.elementAt(nSelected);
				
				int reply = JOptionPane.showConfirmDialog(
						m_parentDlg,
						XmlNodeStr.NetworkConfigDialog_DelDNSConfirm_msg,
						XmlNodeStr.NetworkConfigDialog_DNS_title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				
				// 0 is JOptionPane.YES_OPTION; choosing No or closing the prompt leaves the list
				// unchanged.
				if( reply != 0 /* YES */) {
					return;
				}
				m_vctrIPs.removeElementAt(nSelected);
				m_mdlIPs.refreshData(m_vctrIPs);
				// Selection after removal: deleting row 1 of two selects row 0. Deleting row 0 of
				// two selects the former row 1, which is now at index 0. Deleting the only entry
				// leaves nothing selected.
				if (nSelected == 0 && m_vctrIPs.size() > 0) {
					m_lstIPs.setSelectedIndex(nSelected);
				} else if (nSelected > 0) {
					nSelected --;
					m_lstIPs.setSelectedIndex(nSelected);
				} else {
					nSelected = -1;
				}
				// Fewer than two entries remain after any removal, so Add is always re-enabled.
				btnAdd.setEnabled(true);
				refreshButtons();
			}
		});
		refreshButtons();
	}
	
	public Vector getDNSServers() {
		return this.m_vctrIPs;
	}
	
	private void refreshButtons() {
		if (m_vctrIPs.size() > 0) {
			btnEdit.setEnabled(true);
			btnDel.setEnabled(true);
		} else {
			btnEdit.setEnabled(false);
			btnDel.setEnabled(false);
		}
	}
	
	/**
	 * Installs a shallow copy of v, so later edits in the panel no longer reach v and the caller
	 * must read the result back with getDNSServers. The first entry is selected when there is one.
	 */
	public void setDNSServers( Vector v) {
		m_vctrIPs = (Vector) v.clone();
		m_mdlIPs.refreshData(m_vctrIPs);
		btnAdd.setEnabled(m_vctrIPs.size() < 2);
		if( v.size() > 0) {
			m_lstIPs.setSelectedIndex(0);
			btnEdit.setEnabled( true);
			btnDel.setEnabled( true);
		} else {
			btnEdit.setEnabled( false);
			btnDel.setEnabled( false);
		}
	}
	
	/**
	 * Only true has an effect: it disables the list and all three buttons. false leaves the
	 * current enabled states as they are.
	 */
	public void setComponentForFailover(boolean failover) {
		if( failover) {
			m_lstIPs.setEnabled( !failover);
			btnAdd.setEnabled( !failover);
			btnDel.setEnabled( !failover);
			btnEdit.setEnabled( !failover);
		}
	}


	// ----------------------------------------------------------------------
	// class GetDNSDialog
	// for creating a new DNS server or modifying an existing one.
	// ----------------------------------------------------------------------
	class GetDNSDialog extends FSJDialog {
		/**
		 * As an inner class, the dialog reads the outer panel's Vector, list selection and
		 * borders. Its own m_parentDlg shadows the outer field of the same name.
		 */
		IPTextField m_txtIP = new IPTextField(16,
				XmlNodeStr.NetworkConfigDialog_IPAddress_label);
		FSJButton btnOk = new FSJButton();
		FSJButton btnCancel = new FSJButton();

		String ipAddress;
		Frame m_parentDlg = null;
		/**
		 * 0 for add and 1 for edit, as passed by the outer panel; only isIPExist reads it.
		 */
		int m_btn;

		public GetDNSDialog(Frame parent, String ipaddr, int btn) {
			super(parent, true);
			m_parentDlg = parent;
			m_btn = btn;
			setTitle(XmlNodeStr.NetworkConfigDialog_DNS_title);
			this.setSize(280, 120);
			this.setVisible(false);

			GridBagLayout gbl = new GridBagLayout();
			JPanel basePanel = new JPanel() {
				public Insets getInsets() {
					return new Insets(5, 20, 5, 20);
				}
			};
			basePanel.setOpaque(false);
			basePanel.setBorder(BorderFactory.createEtchedBorder());
			basePanel.setLayout(gbl);
			JLabel lblIPAddr = new JLabel(
					XmlNodeStr.NetworkConfigDialog_IPAddress_label);
			GBUtil.addControl(basePanel, gbl, lblIPAddr, 0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5));
			lblIPAddr.setForeground(ConsoleFontTable.getFontColor());

			m_txtIP.setBorder(bevelBorderLowered);
			m_txtIP.setText(ipaddr);

			GBUtil.addControl(basePanel, gbl, m_txtIP, 1, 0, 0, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 5, 5, 5));

			JPanel buttonPanel = new JPanel() {
				public Insets getInsets() {
					return new Insets(0, 20, 5, 20);
				}
			};
			buttonPanel.setBorder(BorderFactory
					.createEmptyBorder(3, 3, 5, 3));
			buttonPanel.setLayout(gbl);
			buttonPanel.setOpaque(false);

			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(XmlNodeStr.btnOk_text);
			btnOk.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnOk.charAt(0));
			GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(5, 5, 5, 5));

			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(XmlNodeStr.btnCancel_text);
			btnCancel.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnCancel.charAt(0));
			GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

			getContentPane().add(basePanel, BorderLayout.NORTH);
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);

			// Closing the window counts as a cancel, so getIP returns null.
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					ipAddress = null;
					endDialog();
				}
			});

			btnOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ipAddress = m_txtIP.getText();
					// An address rejected by isValidIP, or one already in the list, shows an
					// error, clears ipAddress and keeps the dialog open with focus back in the
					// field. Only an address that passes both checks reaches endDialog with
					// ipAddress still set.
					if (!IPTextField.isValidIP(ipAddress)) {
						JOptionPane.showMessageDialog(m_parentDlg,
								ConsoleStr.Invalid_IP_text,
								ConsoleStr.GetIPDialog_title,
								JOptionPane.ERROR_MESSAGE);
						m_txtIP.requestFocus();
						ipAddress = null;
						return;
					} else if (isIPExist(ipAddress)) {
						JOptionPane.showMessageDialog(m_parentDlg,
								ConsoleStr.IPExist_text,
								ConsoleStr.GetIPDialog_title,
								JOptionPane.ERROR_MESSAGE);
						m_txtIP.requestFocus();
						ipAddress = null;
						return;
					}
					endDialog();
				}
			});
			btnCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ipAddress = null;
					endDialog();
				}
			});
			getRootPane().setDefaultButton(btnOk);
		}

		// Override setVisible()
		public void setVisible(boolean b) {
			if (b) {
				Util.centerWindow(this.getParent(), this);
			}
			super.setVisible(b);
		}

		/**
		 * Hides the dialog, then disposes it; any exception from either step is ignored.
		 */
		void endDialog() {
			try {
				this.setVisible(false);
				this.dispose();
			} catch (Exception e) {
			}
		}

		public void show() {
			Util.centerWindow(m_parentDlg, this);
			super.show();
		}

		/**
		 * Uses exact string equality, so an address written with a leading zero in one octet
		 * differs from the same address written without it. In edit mode the row at the list's
		 * current selection is excluded.
		 */
		private boolean isIPExist(String ip) {
			for (int i = 0; i < m_vctrIPs.size(); i++) {
				String ipstr = (String) m_vctrIPs.elementAt(i);
				if (ipstr.equals(ip) && !(m_btn == 1 && i == m_lstIPs.getSelectedIndex())) {
					return true;
				}
			}
			return false;
		}

		public String getIP() {
			return ipAddress;
		}
	}
}
