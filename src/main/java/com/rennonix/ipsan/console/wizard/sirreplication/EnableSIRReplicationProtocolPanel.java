/*
 * Shows the wizard page where the user picks how replication traffic travels, and records that
 * choice in the wizard's shared data source. The Fibre Channel option appears only when
 * Global.techSupportModeOn is set; iSCSI is always offered and starts out selected. Navigation
 * works by returning panel names: goBack names the target-selection page and goNext names the
 * confirmation page. init must run before goNext, because goNext reads the data source that init
 * fetches from the controller. Picking iSCSI is refused unless every member of the chosen SIR
 * group that is not a failover standby has iSCSI enabled.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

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
	 * Controls are stacked in one column, in rows 0 to 5: the intro text, then each radio button
	 * followed by its indented description (left inset 40 against 20).
	 */
	public EnableSIRReplicationProtocolPanel( ) 
	{
		setPanelDefault();

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		JTextArea txtAreaDescription = new JTextArea();
		WizardUtil.setTextAreaProperties( txtAreaDescription, EnableSIRReplicationWizardStr.ReplicationProtocol_MethodDescription, 
											getInstructionFont(), getInfoColor());
		GBUtil.addControl( this, gbl, txtAreaDescription, 0, 0, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 0, 15) );

		rbtnFibreChannel.setText( EnableSIRReplicationWizardStr.ReplicationProtocol_FibreChannel );
		rbtnFibreChannel.setOpaque(false);
		rbtnFibreChannel.setForeground(getInfoColor());
		rbtnFibreChannel.setFont(getInfoFont());
		GBUtil.addControl( this, gbl, rbtnFibreChannel, 0, 1, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 15) );
		
		JTextArea txtAreaPhysicalDev = new JTextArea();
		WizardUtil.setTextAreaProperties( txtAreaPhysicalDev, EnableSIRReplicationWizardStr.ReplicationProtocol_FibreChannelDescription, 
											getInstructionFont(), getInfoColor());
		GBUtil.addControl( this, gbl, txtAreaPhysicalDev, 0, 2, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 40, 0, 15) );

		rbtnISCSI.setText( EnableSIRReplicationWizardStr.ReplicationProtocol_iSCSI );
		rbtnISCSI.setOpaque(false);
		rbtnISCSI.setForeground(getInfoColor());
		rbtnISCSI.setFont(getInfoFont());
		GBUtil.addControl( this, gbl, rbtnISCSI, 0, 3, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 15) );
		
		JTextArea txtAreaVirtualDev = new JTextArea();
		WizardUtil.setTextAreaProperties( txtAreaVirtualDev, EnableSIRReplicationWizardStr.ReplicationProtocol_iSCSIDescription, 
											getInstructionFont(), getInfoColor());
		GBUtil.addControl( this, gbl, txtAreaVirtualDev, 0, 4, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 40, 0, 15) );
		
		// This blank label is the only control given 1.0 as its second weight, so it takes the
		// spare height and keeps the options packed at the top.
		GBUtil.addControl( this, gbl, new JLabel(), 0, 5, 0, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 0, 15) );

		ButtonGroup grpProtocol = new ButtonGroup();
		// Outside tech-support mode the Fibre Channel button and its text are hidden and never
		// joined to the group, so the user cannot select it. It stays unselected, and goNext then
		// stores false.
		if( Global.techSupportModeOn )
		{
			grpProtocol.add( rbtnFibreChannel );
			rbtnFibreChannel.setVisible( true );
			txtAreaPhysicalDev.setVisible( true );
		}
		else
		{
			rbtnFibreChannel.setVisible( false );
			txtAreaPhysicalDev.setVisible( false );
		}
		grpProtocol.add( rbtnISCSI );
		
		//rbtnISCSI is set as the default selection
		rbtnFibreChannel.setSelected( false );
		rbtnISCSI.setSelected( true );
	}
	
	public boolean hasHeader(){
		return true;
	}
	
	public String getHeading() 
	{
		return EnableSIRReplicationWizardStr.ReplicationProtocol_title;
	}
	
	public String getSubHeading(){
		return "";
	}
		
	public String getIconName(){
		return null;
	}

	/**
	 * m_DataSource is null until this runs, so goNext and isISCSIEnabledOnTarget depend on the
	 * controller calling init first.
	 */
	public void init( WizardController theController )
	{
		super.init( theController );
		
		m_DataSource = (EnableSIRReplicationDataSource) m_controller.getDataSource();
	}
	
	/**
	 * Nothing is reloaded, so the radio selection is kept when the user comes back to this page.
	 */
	public void refreshData( boolean bBackward )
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
		// Only the iSCSI choice is checked against the servers. On failure an error dialog is
		// shown and null is returned, so no next panel is named and nothing is written to the data
		// source.
		if ( rbtnISCSI.isSelected() ) {
			if ( !isISCSIEnabledOnTarget() ) {
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), EnableSIRReplicationWizardStr.ISCSINotEnabledOnAllTargetServers, EnableSIRReplicationWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		
		// Only a boolean is stored: true means Fibre Channel, and false means iSCSI.
		m_DataSource.setFibreChannelProtocol( rbtnFibreChannel.isSelected() );
		return "EnableSIRReplicationPanel";
	}

	/**
	 * Walks the direct children of the data source's SIR group, each of which is cast to
	 * GuiSANBridge. Failover-standby members are skipped, and the first checked member without
	 * iSCSI ends the walk with false. A group with no children, or with only standbys, passes.
	 */
	private boolean isISCSIEnabledOnTarget() {
		GuiSIRGroup guig = m_DataSource.getGuiSIRGroup();
		Enumeration enumChildren = guig.children();
        while ( enumChildren.hasMoreElements() ) {
        	GuiSANBridge guisb = (GuiSANBridge) enumChildren.nextElement();
        	//Failover-standby servers are not checked
        	if ( !guisb.isSIRFailoverStandby() ) {
        		if ( !guisb.xsb.isISCSIEnabled() ) {
        			return false;
        		}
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
