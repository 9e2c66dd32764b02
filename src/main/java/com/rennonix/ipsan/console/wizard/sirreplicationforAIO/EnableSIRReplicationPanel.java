/*
 * Final wizard page: shows a text summary of the chosen replication target and protocol, and runs
 * the enable call when Finish is pressed. init takes the shared data source from the controller.
 * refreshData rebuilds the summary from that data source each time the page is shown, and goNext
 * calls enableSIRReplication on it.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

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

public class EnableSIRReplicationPanel extends ActionPanel {

	EnableSIRReplicationDataSource m_DataSource = null;
	JTextArea txtTitle = null;

	/**
	 * A single text area inside a scroll pane fills the panel with 10-pixel margins on every side.
	 */
	public EnableSIRReplicationPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, "", new Font("Dialog", Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);
		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 0, 0, 0, 0, 1, 1, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(10, 10, 10, 10));
	}

	/**
	 * The target label comes from the GuiGroup when the target type is SERVER_TYPE_AIO, and from
	 * the GuiSIRGroup otherwise. The protocol reads Fibre Channel when isFibreChannelProtocol is
	 * true and iSCSI otherwise. The text is a heading, a newline, two spaces and the label, then a
	 * blank line and the protocol lines in the same shape.
	 */
	private void getContent(JTextArea txtArea) {
		StringBuffer sb = new StringBuffer();

		if(m_DataSource.getTargetType() == EnableSIRReplicationDataSource.SERVER_TYPE_AIO)
			sb.append(EnableSIRReplicationWizardStr.EnableSIRReplicationPanel_ReplicationTarget_forVTR + "\n  "
					+ m_DataSource.getTargetGuiGroup().getLabel());
		else
			sb.append(EnableSIRReplicationWizardStr.EnableSIRReplicationPanel_ReplicationTarget_forVTR + "\n  "
				+ m_DataSource.getTargetGuiSIRGroup().getLabel());

		sb.append("\n\n");
		
		sb.append(EnableSIRReplicationWizardStr.ReplicationProtocol_Protocol_text + "\n  " + 
				(m_DataSource.isFibreChannelProtocol() ? EnableSIRReplicationWizardStr.ReplicationProtocol_FibreChannel :
					EnableSIRReplicationWizardStr.ReplicationProtocol_iSCSI));

		txtArea.setText(sb.toString());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRReplicationWizardStr.EnableSIRReplicationPanel_ConfirmInput;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRReplicationDataSource) m_controller.getDataSource();
	}

	/**
	 * Rebuilding here rather than in init means choices changed after going back show up on
	 * return.
	 */
	public void refreshData(boolean bBackward) {
		getContent(txtTitle);
	}

	public String getName() {
		return "EnableSIRReplicationPanel";
	}

	public String goBack() {
		return "EnableSIRReplicationProtocolPanel";
	}

	/**
	 * Returns an empty string when enableSIRReplication yields 0 and null for any other result.
	 * This page's Next button reads Finish.
	 */
	public String goNext() {
		return m_DataSource.enableSIRReplication() == 0 ? "" : null;
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

}
