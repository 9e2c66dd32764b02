/*
 * Modal dialog that wraps an NTPServersPanel built from the given NTP object, with OK and Cancel
 * buttons. The constructor does not show it, so the caller makes it visible, then reads
 * isOkClicked and getNTP after it hides. Only OK replaces m_ntp with the panel's result. Cancel or
 * closing the window just hides the dialog and leaves the NTP it was given.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.NTP;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class ConfigNTPDialog extends FSJDialog implements ActionListener, SupportContextHelp {
	int wid = 360;
	int hgt = 340;
	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	
	NTPServersPanel m_ntpPanel = null;
	NTP m_ntp = null;
	
	boolean m_isOkClicked = false;

	public ConfigNTPDialog(Dialog parent, NTP ntp) {
		super(parent, XmlNodeStr.ConfigNTPDialog_Title, true);
		
		m_ntp = ntp;

		initUI();
		
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		
		pack();

		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);

		// Closing the window only hides it without setting the OK flag, so the caller sees the
		// same outcome as Cancel.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}
	
	private void initUI() {
		m_ntpPanel = new NTPServersPanel(this, m_ntp);
		m_ntpPanel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(m_ntpPanel, BorderLayout.CENTER);
		
		// Overriding getInsets gives 15 pixels of padding above and below the buttons.
		JPanel buttonPanel = new JPanel(){
			public Insets getInsets(){
				return new Insets(15, 0, 15, 0);
			}
		};
		
		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnOk.charAt(0));
		// Column 0 takes all extra width and anchors OK east, while Cancel follows with 20-pixel
		// side insets, so both buttons sit at the right.
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
		
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if(source == btnOk) {
			setVisible(false);
			m_isOkClicked = true;
			
			// Reads the edited values back from the panel; getNTP returns this result only after
			// OK.
			m_ntp = m_ntpPanel.getNTP();
		}
		else if(source == btnCancel) {
			setVisible(false);
		}
	}
	
	/**
	 * The flag is never reset, so a reused dialog keeps reporting true after one OK.
	 */
	public boolean isOkClicked() {
		return m_isOkClicked;
	}
	
	public NTP getNTP() {
		return m_ntp;
	}

	public String contextHelpURL() {
  		return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1085753";
 	}
}
