/*
 * Wizard step that collects the failover identity address (IP, netmask and gateway) in three IP
 * fields. On forward arrival, refreshData fills the description with the group members' labels and
 * the standby node's label. goNext checks the fields in a fixed order: IP format, last-octet
 * range, netmask, then gateway. The first failure shows an error dialog, focuses that field and
 * returns null. Only when every check passes are the three values written into the shared
 * EnableSIRFailoverDataSource, and the wizard moves to ConfigPowerControlPanel.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class FailoverIdentityPanel extends ActionPanel {
	EnableSIRFailoverDataSource m_DataSource = null;
	/**
	 * Description area at the top. Its text is set in refreshData, not in the constructor, because
	 * it needs the data source.
	 */
	JTextArea txtTitle = new JTextArea();
	
	IPTextField m_txtIPAddress = new IPTextField("");

	IPTextField m_txtNetmask = new IPTextField("");

	IPTextField m_txtGateway = new IPTextField("");

	public FailoverIdentityPanel() {
		setPanelDefault();
		initUI();
	}

	private void initUI() {
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		GBUtil.addControl(this, gbl, txtTitle, 0, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10));

		JLabel lblIPAddress = new JLabel(
				EnableSIRFailoverWizardStr.PowerControl_IPAddress);
		GBUtil.addControl(this, gbl, lblIPAddress, 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 30, 0, 20));
		// The large right inset keeps each IP field narrow even though its horizontal weight is
		// 1.0.
		GBUtil.addControl(this, gbl, m_txtIPAddress, 1, 1, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 0, 0, 300));

		JLabel lblNetmask = new JLabel(
				EnableSIRFailoverWizardStr.PowerControl_Netmask);
		GBUtil.addControl(this, gbl, lblNetmask, 0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 30, 0, 20));
		GBUtil.addControl(this, gbl, m_txtNetmask, 1, 2, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 300));

		JLabel lblGateway = new JLabel(
				EnableSIRFailoverWizardStr.PowerControl_Gateway);
		GBUtil.addControl(this, gbl, lblGateway, 0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 30, 0, 20));
		GBUtil.addControl(this, gbl, m_txtGateway, 1, 3, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 300));

		// An empty label with both weights at 1.0 and BOTH fill absorbs the spare space, which
		// keeps the rows above packed at the top.
		GBUtil.addControl(this, gbl, new JLabel(), 0, 6, 0, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRFailoverWizardStr.FailoverIdentity_HeadingPanel;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRFailoverDataSource) m_controller
				.getDataSource();
	}

	public void refreshData(boolean bBackward) {
		// The description is refreshed only on forward arrival. The text fields are never reloaded
		// from the data source, so typed values stay in place when the user comes back.
		if (!bBackward) {
			String strMembers = "";
			Enumeration enumMembers = m_DataSource.getGuiSIRGroup().children();
			// Joins member labels with ", " and no trailing separator; for example, members A and
			// B give "A, B".
			while (enumMembers.hasMoreElements()) {
				GuiSANBridge guisb = (GuiSANBridge) enumMembers.nextElement();
				if (strMembers.length() > 0)
					strMembers += ", ";
				strMembers += guisb.getLabel();
			}
			// The member list and the standby label are joined by a tab, and the tab is passed as
			// the separator for the two template values.
			Util.setTextAreaProperties(txtTitle,
					Util.formatMessage(EnableSIRFailoverWizardStr.FailoverIdentity_Description,
						strMembers + "\t" + m_DataSource.getSIRFailoverSANBridge().getLabel(), "\t"),
					new Font("Dialog", Font.PLAIN, 12), Color.black);
		}
	}

	public String getName() {
		return "FailoverIdentityPanel";
	}

	public String goBack() {
		return "SelFailoverServerPanel";
	}

	public String goNext() {
		if (!IPTextField.isValidIP(m_txtIPAddress.getIP(), 2)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					EnableSIRFailoverWizardStr.PowerControl_InvalidIP,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtIPAddress.requestFocus();
			return null;
		} 
		
		// Stays -1 if the fourth token is not a number, and the range check below then rejects it.
		int part = -1;
		String[] ips = Util.getTokens(m_txtIPAddress.getIP(), ".");
		try {
			part = Integer.parseInt(ips[3]);
		} catch (NumberFormatException ex) {}
		
		// every group member needs an address above the identity IP's last octet
		int count = m_DataSource.getGuiSIRGroup().getMemberCount();
		// Worked example with 4 members: a last octet of 250 gives 254 and passes, while 251 gives
		// 255 and is rejected.
		if (part < 0 || part + count >= 255) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					EnableSIRFailoverWizardStr.PowerControl_OutOfRange,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtIPAddress.requestFocus();
			return null;
		} 
		
		if (!IPTextField.isValidIP(m_txtNetmask.getIP(), 2)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					EnableSIRFailoverWizardStr.PowerControl_InvalidNetmask,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtNetmask.requestFocus();
			return null;
		} 
		
		if (!IPTextField.isValidIP(m_txtGateway.getIP(), 2)) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					EnableSIRFailoverWizardStr.PowerControl_InvalidGateway,
					EnableSIRFailoverWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			m_txtGateway.requestFocus();
			return null;
		}
		
		// The values are stored only after all four checks pass, so a rejected attempt leaves the
		// data source unchanged.
		m_DataSource.setIdentityIP(m_txtIPAddress.getIP());
		m_DataSource.setIdentityNetmask(m_txtNetmask.getIP());
		m_DataSource.setIdentityGateway(m_txtGateway.getIP());
		
		return "ConfigPowerControlPanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
