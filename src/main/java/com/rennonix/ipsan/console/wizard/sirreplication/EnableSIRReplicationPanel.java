/*
 * Final confirmation page of the enable-replication wizard: it lists the chosen target group and
 * protocol from the shared data source. Its Next button, labelled Finish, runs the whole
 * replication setup.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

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

public class EnableSIRReplicationPanel extends ActionPanel
{
	/**
	 * Set in init from the controller, so init must run before refreshData or goNext.
	 */
	EnableSIRReplicationDataSource m_DataSource = null;
	JTextArea txtTitle = null;
	
	public EnableSIRReplicationPanel()
	{
		setPanelDefault();
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		txtTitle = new JTextArea();
		WizardUtil.setTextAreaProperties(txtTitle, "", new Font("Dialog", Font.PLAIN, 12), Color.black);
		txtTitle.setBackground(Color.white);
		
		GBUtil.addControl(this, gbl, new JScrollPane(txtTitle), 
				0 , 0, 
				GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 
	            1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 
				new Insets(10,10,10,10));
	}

	/**
	 * Writes the target group's label and the protocol name, each indented under its own heading.
	 */
	private void getContent(JTextArea txtArea)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(EnableSIRReplicationWizardStr.EnableSIRReplicationPanel_ReplicationTarget + "\n  " + 
				m_DataSource.getTargetGuiSIRGroup().getLabel());
		sb.append("\n\n").append(EnableSIRReplicationWizardStr.ReplicationProtocol_Protocol_text)
		.append("\n  ")
		.append((m_DataSource.isFibreChannelProtocol() ? 
				EnableSIRReplicationWizardStr.ReplicationProtocol_FibreChannel : EnableSIRReplicationWizardStr.ReplicationProtocol_iSCSI));
		txtArea.setText(sb.toString());
	}
	
	
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return EnableSIRReplicationWizardStr.EnableSIRReplicationPanel_ConfirmInput;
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
		super.init(theController);
		m_DataSource = (EnableSIRReplicationDataSource)m_controller.getDataSource();
	}
	
	/**
	 * bBackward is ignored; the text is rebuilt on every visit so it reflects the latest target
	 * and protocol choices.
	 */
	public void refreshData(boolean bBackward)
	{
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
	 * Returns "" when the task sequence's status is 0, and null otherwise.
	 */
	public String goNext()
	{
		return (m_DataSource.enableSIRReplication() == 0 ? "" : null);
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
