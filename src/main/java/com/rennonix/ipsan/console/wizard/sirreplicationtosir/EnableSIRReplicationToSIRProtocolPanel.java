/*
 * Wizard step that chooses Fibre Channel or iSCSI as the replication protocol. The constructor
 * stacks a description, then each radio button with its indented explanation, then a filler. The
 * buttons share a ButtonGroup and start with Fibre Channel selected, so one choice is selected
 * from the start. goNext checks an iSCSI choice against the active members of the data source's
 * group. It then stores the choice as a boolean in the shared data source, which the confirmation
 * panel reads, so init must run first.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class EnableSIRReplicationToSIRProtocolPanel extends ActionPanel
{
	// protocol selection
	JRadioButton						rbtnFibreChannel		= new JRadioButton();
	JRadioButton						rbtnISCSI				= new JRadioButton();

	EnableSIRReplicationToSIRDataSource	m_DataSource			= null;

	public EnableSIRReplicationToSIRProtocolPanel()
	{
		setPanelDefault();

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		// create controls
		int row = 1;
		JTextArea txtAreaDescription = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaDescription,
				EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_MethodDescription, getInstructionFont(),
				getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaDescription, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(15, 20, 0, 15));

		rbtnFibreChannel.setText(EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_FibreChannel);
		rbtnFibreChannel.setOpaque(false);
		rbtnFibreChannel.setForeground(getInfoColor());
		rbtnFibreChannel.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, rbtnFibreChannel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 15));
		JTextArea txtAreaPhysicalDev = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaPhysicalDev,
				EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_FibreChannelDescription, getInstructionFont(),
				getInfoColor());
		// The left inset of 40, against 20 for the buttons, indents each explanation under its
		// radio button.
		GBUtil.addControl(this, gbl, txtAreaPhysicalDev, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 40, 0, 15));

		rbtnISCSI.setText(EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_iSCSI);
		rbtnISCSI.setOpaque(false);
		rbtnISCSI.setForeground(getInfoColor());
		rbtnISCSI.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, rbtnISCSI, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 15));
		JTextArea txtAreaVirtualDev = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaVirtualDev,
				EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_iSCSIDescription, getInstructionFont(),
				getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaVirtualDev, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 40, 0, 15));

		// This empty label has a vertical weight of 1.0 and absorbs the spare height, which keeps
		// the rows above it packed at the top.
		GBUtil.addControl(this, gbl, new JLabel(), 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 20, 0, 15));

		// Grouping makes the two buttons mutually exclusive. Selecting Fibre Channel by default
		// means rbtnFibreChannel.isSelected() gives a definite answer in goNext.
		ButtonGroup grpProtocol = new ButtonGroup();
		grpProtocol.add(rbtnFibreChannel);
		grpProtocol.add(rbtnISCSI);
		rbtnFibreChannel.setSelected(true);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_title;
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
	 * Does nothing, so the radio selection survives back and forward moves; the data source is
	 * written only in goNext.
	 */
	public void refreshData(boolean bBackward)
	{
	}

	public String getName()
	{
		return "EnableSIRReplicationProtocolPanel";
	}

	public String goBack()
	{
		return "SelReplicationTargetPanel";
	}

	public String goNext()
	{
		// Only the iSCSI choice is validated here; a Fibre Channel choice goes straight through.
		if (rbtnISCSI.isSelected() && !isISCSIEnabledOnTarget())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					EnableSIRReplicationToSIRWizardStr.ISCSINotEnabledOnAllTargetServers,
					EnableSIRReplicationToSIRWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
			// Returning null keeps the user on this panel after the error dialog.
			return null;
		}

		// The choice is stored as a single flag: iSCSI is recorded as false.
		m_DataSource.setFibreChannelProtocol(rbtnFibreChannel.isSelected());
		return "EnableSIRReplicationPanel";
	}

	/**
	 * Returns false at the first member returned by enumActiveMembers whose server reports iSCSI
	 * disabled. It returns true when every member has iSCSI enabled, and also when the list is
	 * empty.
	 */
	private boolean isISCSIEnabledOnTarget()
	{
		GuiGroup guig = m_DataSource.getGuiGroup();
		List<GuiSANBridge> targetServers = guig.enumActiveMembers();
		for (GuiSANBridge guisb : targetServers)
		{
			if (!guisb.xsb.isISCSIEnabled())
			{
				return false;
			}
		}

		return true;
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}
