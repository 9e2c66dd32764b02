/*
 * Final confirmation page of the wizard. It shows the chosen replication target's name and the
 * chosen protocol in a text area, and on Finish it asks the shared data source to enable
 * replication. init must run before refreshData or goNext, because it fetches that data source
 * from the controller. Back leads by name to the protocol panel.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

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

public class EnableSIRReplicationToSIRPanel extends ActionPanel
{
	EnableSIRReplicationToSIRDataSource m_DataSource = null;
	JTextArea txtTitle = null;

	public EnableSIRReplicationToSIRPanel()
	{
		setPanelDefault();

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, "", new Font("Dialog", Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);
		// The scroll pane sits at grid cell 0,0 with both weights at 1.0 and BOTH fill, so the
		// text area takes up the whole panel.
		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10));
	}

	/**
	 * Builds two blocks separated by a blank line: the target cluster's name, then the protocol
	 * label. The protocol panel sets the isFibreChannelProtocol flag; for example, true shows the
	 * Fibre Channel label and false shows the iSCSI label.
	 */
	private void getContent(JTextArea txtArea)
	{
		// display info
		StringBuffer sb = new StringBuffer();

		sb.append(EnableSIRReplicationToSIRWizardStr.EnableSIRReplicationPanel_ReplicationTarget + "\n  "
				+ m_DataSource.getTargetClusterIdentifier().getName());
		sb.append("\n\n");
		sb.append(EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_Protocol_text + "\n  "
				+ (m_DataSource.isFibreChannelProtocol() ? EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_FibreChannel
						: EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_iSCSI));

		txtArea.setText(sb.toString());
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return EnableSIRReplicationToSIRWizardStr.EnableSIRReplicationPanel_ConfirmInput;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return null;
	}

	public void init(WizardController theController)
	{
		// add general controls
		super.init(theController);

		// init data
		m_DataSource = (EnableSIRReplicationToSIRDataSource) m_controller.getDataSource();
	}

	/**
	 * Rebuilds the text on every call, so a protocol changed after going back is picked up here.
	 */
	public void refreshData(boolean bBackward)
	{
		// display info
		getContent(txtTitle);
	}

	public String getName()
	{
		return "EnableSIRReplicationPanel";
	}

	public String goBack()
	{
		return "EnableSIRReplicationProtocolPanel";
	}

	/**
	 * A result of 0 from enableSIRReplication counts as success and returns an empty panel name;
	 * any nonzero result returns null.
	 */
	public String goNext()
	{
		// stay on this panel if enabling replication failed
		return m_DataSource.enableSIRReplication() == 0 ? "" : null;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}
