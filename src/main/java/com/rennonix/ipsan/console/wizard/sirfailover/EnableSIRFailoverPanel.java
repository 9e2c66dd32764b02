/*
 * Final confirmation step of the failover wizard. Once init has run, refreshData fills a scrolling
 * text area with a summary of values read from the shared EnableSIRFailoverDataSource: the standby
 * node, the identity address and the power control settings. Finish calls enableSIRFailover on
 * that same data source. m_DataSource stays null until init copies it from the controller, so init
 * must come before refreshData or goNext. Back returns to ConfigPowerControlPanel.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class EnableSIRFailoverPanel extends ActionPanel {
	/**
	 * Shared wizard state, assigned in init; getContent and goNext dereference it without a null
	 * check.
	 */
	EnableSIRFailoverDataSource m_DataSource = null;
	JTextArea txtTitle = null;

	public EnableSIRFailoverPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);

		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, "",
				new Font("Dialog", Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);
		// Both weights are 1.0 with BOTH fill, so the scroll pane and its text take all space
		// inside the 10-pixel margins.
		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 0, 0, 0, 0,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10));
	}

	/**
	 * Builds the whole summary in one buffer and replaces the area's text with it, so repeated
	 * calls do not pile up. Layout: the standby label indented under its heading, then the
	 * identity IP, netmask and gateway, then the power control IP, netmask, gateway and username,
	 * each line indented two spaces. The power control password is not part of the summary.
	 */
	private void getContent(JTextArea txtArea) {
		StringBuffer sb = new StringBuffer();

		sb.append(EnableSIRFailoverWizardStr.EnableSIRFailoverPanel_FailoverStandby
				+ "\n  "
				+ m_DataSource.getSIRFailoverSANBridge().getLabel() + "\n");

		sb.append("\n"
				+ EnableSIRFailoverWizardStr.EnableSIRFailoverPanel_Identity
				+ "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_IPAddress + " "
				+ m_DataSource.getIdentityIP() + "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_Netmask + " "
				+ m_DataSource.getIdentityNetmask() + "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_Gateway + " "
				+ m_DataSource.getIdentityGateway() + "\n");

		sb
				.append("\n"
						+ EnableSIRFailoverWizardStr.EnableSIRFailoverPanel_PowerControl
						+ "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_IPAddress + " "
				+ m_DataSource.getPowerControlIP() + "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_Netmask + " "
				+ m_DataSource.getPowerControlNetmask() + "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_Gateway + " "
				+ m_DataSource.getPowerControlGateway() + "\n");
		sb.append("  "
				+ EnableSIRFailoverWizardStr.PowerControl_Username + " "
				+ m_DataSource.getPowerControlUsername() + "\n");

		txtArea.setText(sb.toString());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRFailoverWizardStr.EnableSIRFailoverPanel_ConfirmInput;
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

	/**
	 * Rebuilt whether the panel is reached going forward or backward, so values changed on earlier
	 * panels always show up here.
	 */
	public void refreshData(boolean bBackward) {
		getContent(txtTitle);
	}

	public String getName() {
		return "EnableSIRFailoverPanel";
	}

	public String goBack() {
		return "ConfigPowerControlPanel";
	}

	/**
	 * A result of 0 from enableSIRFailover gives an empty string. Any other result gives null, the
	 * same value other panels return after rejecting input.
	 */
	public String goNext() {
		if (m_DataSource.enableSIRFailover() != 0)
			return null;
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * The Next button is labelled Finish because it triggers enableSIRFailover rather than moving
	 * to another panel.
	 */
	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
}
