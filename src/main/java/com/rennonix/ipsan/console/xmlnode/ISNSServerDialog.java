/*
 * Modal dialog that lets the user turn iSNS on for a SAN bridge and enter the iSNS server IP
 * address. The constructor builds the layout, wires the listeners and shows the dialog, so it
 * blocks until the dialog is disposed; the caller then reads isOKClicked, useiSNS and getISNSIP.
 * The checkbox listener keeps m_useiSNS and the enabled state of the IP field in step. On OK,
 * validateEntries sets m_strIP, which is empty when iSNS is off, and updateProperties writes it
 * into the bridge's iSCSI options. If the current GUI SAN bridge reports a configuration change,
 * OK instead closes at once with OK set and no validation.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class ISNSServerDialog extends FSJDialog implements ItemListener {
	JCheckBox m_chkboxUseISNS = new JCheckBox(
			XmlNodeStr.ISNSServerDialog_chkboxUseISNS_text);
	JTextArea m_txtAreaDesc = new JTextArea();
	JTextField m_txtFldISNSName = new JTextField();
	IPTextField m_txtFldISNSIP = new IPTextField(16,
			XmlNodeStr.ISNSServerDialog_lblISNS_IP);

	FSJButton theOKButton = null;

	private boolean bOk = false;

	private java.awt.Frame m_owner = null;

	private XSANBridge m_xsb = null;

	private String m_strName = "";

	private String m_strIP = "";
	
	private boolean m_useiSNS = false;

	GridBagLayout gbl = null;
	
	/**
	 * Fetched once per dialog from the global frame, which must be a ConsoleFrame or this cast
	 * fails during construction.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame)
	.getAccessibilityPackage();

	public ISNSServerDialog(java.awt.Frame owner, XSANBridge xsb) {
		// The title is formatted with the bridge name, or a single space when no bridge is given.
		super(owner, Util
				.formatMessage(XmlNodeStr.ISNSServerDialog_title,
						xsb == null ? " " : xsb.getName(), "\t"));

		m_owner = owner;
		m_xsb = xsb;
		setModal(true);
		getContentPane().setLayout(new java.awt.BorderLayout());

		JPanel titlePanel = new JPanel() {
			public java.awt.Insets getInsets() {
				return new java.awt.Insets(5, 20, 5, 20);
			}
		};
		titlePanel.setLayout(new java.awt.BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel title = new JLabel(XmlNodeStr.ISNSServerDialog_subtitle);
		titlePanel.add(title, java.awt.BorderLayout.CENTER);
		getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);

		JPanel basePanel = new JPanel() {
			public java.awt.Insets getInsets() {
				return new java.awt.Insets(15, 15, 15, 15);
			}
		};

		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());

		basePanel.setLayout(new GridBagLayout());

		int row = 0;

		// iSNS info
		basePanel.add(m_chkboxUseISNS, new GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 10), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the IP field fills the rest of the
		// checkbox row; ipadx 50 and ipady 4 enlarge it past its preferred size.
		basePanel.add(m_txtFldISNSIP, new GridBagConstraints(1, row++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 10), 50, 4));
		Util.setTextAreaProperties(m_txtAreaDesc,
				XmlNodeStr.ISNSServerDialog_iSNSOptionInfo_text,
				ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable
						.getFontColor());
		m_txtAreaDesc.setColumns(50);
		m_txtAreaDesc.setRows(6);

		// Both gridwidth and gridheight are REMAINDER, and BOTH fill with weights 1.0 lets the
		// description absorb any extra space when the dialog is resized.
		basePanel.add(m_txtAreaDesc, new GridBagConstraints(0, row, 0, 0, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(10, 20, 10, 10), 0, 0));

		getContentPane().add(basePanel, "Center");

		// iSCSI iSNS server configuration button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);

		theOKButton = new FSJButton(XmlNodeStr.ChangeSCSIAddress_btnOK);
		theOKButton
				.setMnemonic(XmlNodeStr.ISNSServerDialog_Mnemonic_theOKButton
						.charAt(0));
		theOKButton.setEnabled(true);

		FSJButton theCancelButton = new FSJButton(
				XmlNodeStr.ChangeSCSIAddress_btnCancel);
		theCancelButton
				.setMnemonic(XmlNodeStr.ISNSServerDialog_Mnemonic_theCancelButton
						.charAt(0));

		GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5));

		GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5));

		getContentPane().add(buttonPanel, "South");

		theOKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// A reported configuration change on the current GUI SAN bridge short-circuits the
				// normal path: no validation, no property update, just OK and close.
				if (Global.currentGuiSANBridge != null
						&& ((GuiSANBridge) Global.currentGuiSANBridge)
								.isConfigChanged(ISNSServerDialog.this)) {
					bOk = true;
					dispose();
				} else {
					if (!validateEntries())
						return;

					updateProperties();
					dispose();

					// This is set in the same event handler as dispose, so it is already true when
					// the modal setVisible call in the constructor returns to the caller.
					bOk = true;
				}
			}
		});

		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
				bOk = false;
			}
		});

		// Closing with the window button only disposes, so bOk keeps its value, false unless OK
		// succeeded.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				dispose();
			}
		});
		// m_useiSNS starts false, so the dialog always opens with the checkbox cleared and the IP
		// field disabled.
		m_chkboxUseISNS.setSelected(m_useiSNS);
		m_txtFldISNSIP.setEnabled(m_useiSNS);
		m_chkboxUseISNS.addItemListener(this);
		
		setEntries();
		setResizable(true);
		pack();

		Util.centerWindow(m_owner, this);
		getRootPane().setDefaultButton(theOKButton);
		// Because the dialog is modal, this call blocks until the dialog is disposed; the pack
		// below runs only after it has closed.
		setVisible(true);

		pack();
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getItemSelectable();
		
		if (source == m_chkboxUseISNS) {
			// Only the checkbox is handled; a DESELECTED change turns iSNS off and disables the IP
			// field.
			m_useiSNS = (e.getStateChange() == ItemEvent.SELECTED);
			m_txtFldISNSIP.setEnabled(m_useiSNS);
		}
	}
	
	public void setVisible(boolean vis) {

		super.setVisible(vis);

	}

	public final String getISNSIP() {
		return m_strIP;
	}

	public final String getISNSName() {
		return m_strName;
	}

	public boolean isOKClicked() {
		return bOk;
	}

	/**
	 * Returns false only when there is no bridge. It writes m_strIP, so validateEntries must run
	 * first to fill it.
	 */
	private boolean updateProperties() {
		int ret = 0;

		if (m_xsb == null)
			return false;

		m_xsb.getProperties().getISCSIOption().setiSNS(m_strIP);
		return ret == 0 ? true : false;
	}

	boolean setEntries() {

		return true;
	}

	public Integer setISNSRPC() {
		int ret = 0;

		return new Integer(ret);
	}

	/**
	 * With iSNS off, the IP is cleared and accepted. Otherwise the trimmed field text must pass
	 * IPTextField.isValidIP; on failure an error box is shown, focus returns to the field, and the
	 * dialog stays open.
	 */
	boolean validateEntries() {
		if (!m_useiSNS) {
			m_strIP = "";
			return true;
		}

		m_strIP = m_txtFldISNSIP.getText().trim();

		// validate iSNS ip
		if (null == m_strIP || !IPTextField.isValidIP(m_strIP)) {
			// The error box reuses the dialog's title format, with the bridge name or a single
			// space.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.ISNSServerDialog_InvalidIP_txt,
					Util.formatMessage(XmlNodeStr.ISNSServerDialog_title,
							m_xsb == null ? " " : m_xsb.getName(), "\t"),
					JOptionPane.ERROR_MESSAGE);
			m_txtFldISNSIP.requestFocus();

			return false;
		}

		return true;
	}
	
	public boolean useiSNS() {
		return m_useiSNS;
	}

}
