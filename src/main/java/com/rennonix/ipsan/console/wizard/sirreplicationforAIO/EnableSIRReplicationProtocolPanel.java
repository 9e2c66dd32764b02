/*
 * Wizard page where the user picks the replication transport, iSCSI or Fibre Channel; goNext
 * checks that the servers involved support that choice before storing it. The Fibre Channel option
 * is shown and selectable only in tech support mode, and iSCSI is preselected. Each check reads
 * the source and target groups from the shared data source, choosing the GuiGroup or GuiSIRGroup
 * accessor by source or target type. init must run before goNext, because the checks dereference
 * m_DataSource.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class EnableSIRReplicationProtocolPanel extends ActionPanel {

	EnableSIRReplicationDataSource m_DataSource = null;

	JRadioButton rbtnFibreChannel = new JRadioButton();
	JRadioButton rbtnISCSI = new JRadioButton();
	
	/**
	 * Controls sit in one column on rows 0 to 4. An empty label on row 5 has weighty 1 and takes
	 * the leftover height, so the options stay at the top.
	 */
	public EnableSIRReplicationProtocolPanel() {
		setPanelDefault();
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

		// Method description
		JTextArea txtAreaDescription = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaDescription,
			EnableSIRReplicationWizardStr.ReplicationProtocol_MethodDescription,
			getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaDescription, 0, 0, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
					15, 20, 0, 15));

		// Fibre Channel
		rbtnFibreChannel.setText(EnableSIRReplicationWizardStr.ReplicationProtocol_FibreChannel);
		rbtnFibreChannel.setOpaque(false);
		rbtnFibreChannel.setForeground(getInfoColor());
		rbtnFibreChannel.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, rbtnFibreChannel, 0, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 15));

		JTextArea txtAreaPhysicalDev = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaPhysicalDev,
			EnableSIRReplicationWizardStr.ReplicationProtocol_FibreChannelDescription_forVTR,
			getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaPhysicalDev, 0, 2, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
					5, 40, 0, 15));

		// iSCSI
		rbtnISCSI.setText(EnableSIRReplicationWizardStr.ReplicationProtocol_iSCSI);
		rbtnISCSI.setOpaque(false);
		rbtnISCSI.setForeground(getInfoColor());
		rbtnISCSI.setFont(getInfoFont());
		GBUtil.addControl(this, gbl, rbtnISCSI, 0, 3, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 20, 0, 15));

		JTextArea txtAreaVirtualDev = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaVirtualDev,
			EnableSIRReplicationWizardStr.ReplicationProtocol_iSCSIDescription_forVTR,
			getInstructionFont(), getInfoColor());
		GBUtil.addControl(this, gbl, txtAreaVirtualDev, 0, 4, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
					5, 40, 0, 15));

    	// Spacer label
		GBUtil.addControl(this, gbl, new JLabel(), 0, 5, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
					5, 20, 0, 15));

		// Button group; Fibre Channel is offered only in tech support mode
		ButtonGroup grpProtocol = new ButtonGroup();

		// With tech support mode off, the Fibre Channel button is hidden and never joins the
		// group. It is set unselected below, so goNext then always stores false.
		if (Global.techSupportModeOn) {
			grpProtocol.add(rbtnFibreChannel);
			rbtnFibreChannel.setVisible(true);
			txtAreaPhysicalDev.setVisible(true);
		}
		else {
			rbtnFibreChannel.setVisible(false);
			txtAreaPhysicalDev.setVisible(false);
		}

		// iSCSI joins the group in both modes and is selected by default. The selection is set
		// only in the constructor, so it survives going back and returning.
		grpProtocol.add(rbtnISCSI);

		rbtnFibreChannel.setSelected(false);
		rbtnISCSI.setSelected(true);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRReplicationWizardStr.ReplicationProtocol_title;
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
	 * Left empty, so the user's radio choice is kept across navigation and nothing is reloaded.
	 */
	public void refreshData(boolean bBackward) {
	}

	public String getName() {
		return "EnableSIRReplicationProtocolPanel";
	}

	public String goBack() {
		return "SelReplicationTargetPanel";
	}

	/**
	 * The target's SIR support is checked first, then support for the selected protocol. Each
	 * failure shows an error dialog and returns null. On success the Fibre Channel choice is
	 * stored as a boolean and the summary panel is named.
	 */
	public String goNext() {
		if (!isSIREnabledOnTarget()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					EnableSIRReplicationWizardStr.SIRNotEnabledOnTargetServer, 
					EnableSIRReplicationWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		
		if (rbtnISCSI.isSelected() && !isISCSIEnabledOnSource()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					EnableSIRReplicationWizardStr.ISCSINotEnabledOnAllTargetServers, 
					EnableSIRReplicationWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		
		if (rbtnFibreChannel.isSelected() && !isFCEnabledOnAllServers()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					EnableSIRReplicationWizardStr.FCNotEnabledOnAllTargetServers, 
					EnableSIRReplicationWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		
		m_DataSource.setFibreChannelProtocol(rbtnFibreChannel.isSelected());
		
		return "EnableSIRReplicationPanel";
	}
	
	/**
	 * For an AIO source, only the bridge from getVTRRealGUISANBridge is checked; for other
	 * sources, every active member of the source SIR group is checked. Then every active member of
	 * the target group is checked, through GuiGroup or GuiSIRGroup by target type. The first
	 * server without Fibre Channel returns false, and empty member lists pass.
	 */
	private boolean isFCEnabledOnAllServers() {
		
		if(m_DataSource.getSourceType() == EnableSIRReplicationDataSource.SERVER_TYPE_AIO){
				
			GuiGroup guig_source = m_DataSource.getGuiGroup();
			
				if (!(guig_source.getVTRRealGUISANBridge()).xsb.isFibreChannelEnabled())
					return false;
		}
		else{
			
			GuiSIRGroup guig_source = m_DataSource.getGuiSIRGroup();
			List<GuiSANBridge> sourceServers = guig_source.enumActiveMembers();
			
			for (GuiSANBridge guisb : sourceServers) {

				if (!guisb.xsb.isFibreChannelEnabled())
					return false;
			}	
		}
		
		
		if(m_DataSource.getTargetType() == EnableSIRReplicationDataSource.SERVER_TYPE_AIO){
				
				GuiGroup guig = m_DataSource.getTargetGuiGroup();
				List<GuiSANBridge> targetServers = guig.enumActiveMembers();
				
				for (GuiSANBridge guisb : targetServers) {

					if (!guisb.xsb.isFibreChannelEnabled()){
						System.out.println("return false_2");
						return false;
					}
				}
		}
		else{
			
			GuiSIRGroup guig_source = m_DataSource.getTargetGuiSIRGroup();
			List<GuiSANBridge> targetServers = guig_source.enumActiveMembers();
			
			for (GuiSANBridge guisb : targetServers) {

				if (!guisb.xsb.isFibreChannelEnabled())
					return false;
			}	
		}
			
		return true;
	}
	
	/**
	 * Checks every active member of the source group, using GuiGroup for an AIO source and
	 * GuiSIRGroup otherwise. Any member without iSCSI gives false, and an empty member list gives
	 * true.
	 */
	private boolean isISCSIEnabledOnSource() {
		
		if(m_DataSource.getSourceType() == EnableSIRReplicationDataSource.SERVER_TYPE_AIO){
			
			GuiGroup guig = m_DataSource.getGuiGroup();
			List<GuiSANBridge> Servers = guig.enumActiveMembers();
			
			for (GuiSANBridge guisb : Servers) {
				if (!guisb.xsb.isISCSIEnabled()) 
					return false;
			}
				return true;
		}
		else{
			
			GuiSIRGroup guig = m_DataSource.getGuiSIRGroup();
			List<GuiSANBridge> Servers = guig.enumActiveMembers();
			
			for (GuiSANBridge guisb : Servers) {
				if (!guisb.xsb.isISCSIEnabled()) 
					return false;
			}
				return true;
		}
		
	}
	
	/**
	 * For an AIO target, each active member must be an all-in-one version with SIR enabled, and
	 * one failing member returns false. Any other target type returns true without checking.
	 */
	private boolean isSIREnabledOnTarget() {
		
		if(m_DataSource.getTargetType() == EnableSIRReplicationDataSource.SERVER_TYPE_AIO){
			
			GuiGroup guig = m_DataSource.getTargetGuiGroup();
			List<GuiSANBridge> targetServers = guig.enumActiveMembers();
				
			for (GuiSANBridge guisb : targetServers) {

				if (!guisb.isAllInOneVersion() || 
					(guisb.isAllInOneVersion() && !guisb.xsb.isSIREnabled()))
					return false;
			}
			
			return true;
		}
		else{
			return true;
		}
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
