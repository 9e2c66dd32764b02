/*
 * Shows the final summary of the relocate-replica wizard and runs the setup when the user
 * finishes. init fetches the shared RelocateReplicaDataSource and the subtitle icon. Each
 * refreshData replaces the text area with getReplicationSetupInfo, so the summary reflects choices
 * made on earlier panels. goNext calls createReplicationSetup once per click and stays on this
 * panel only for status 1017.
 */
package com.rennonix.ipsan.console.wizard.relocate;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RelocateReplicaSetupPanel extends ActionPanel {

	JTextArea				txtAreaSetupInfo = new JTextArea();

	PhysicalDeviceColumns	columnsPhysicalDevices = new PhysicalDeviceColumns();
	DataTableInfo 			tableInfoPhysicalDevices =
    							new DataTableInfo( new Dimension(512, 118),
    								4, 0, columnsPhysicalDevices, 0 );
    DataTable 				tablePhysicalDevices = new DataTable( tableInfoPhysicalDevices );

    JLabel					lblSubTitle  = new JLabel();
    JLabel					lblClickNext = new JLabel();

    /**
     * Set by init; refreshData and goNext need it to be set first.
     */
    RelocateReplicaDataSource	m_dataSource = null;
    JScrollPane m_spaneConfigInfo = null;

	public RelocateReplicaSetupPanel() {
		super();

		int row = 0;
		
		setPanelDefault();
		
		// Set up this panel's UI
		lblSubTitle.setText(RelocateReplicaWizardStr.lblSubTitleRelocateSetup_text);
		add( lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,30,0,0), 0, 0) );
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		JPanel pnlSetupInfo = new JPanel()
	    {
	      public Insets getInsets()
	      {
		          return new Insets(1,2,1,2);
		  }
	    };
		pnlSetupInfo.setLayout(new GridBagLayout());
		pnlSetupInfo.setOpaque(true);
		pnlSetupInfo.setBorder(etchedBorderLowered);
		pnlSetupInfo.setFont(getInfoFont());
		pnlSetupInfo.setForeground(getInfoColor());
		add( pnlSetupInfo, 
				new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6,30,8,30), 0, 0) );

		// Placeholder until refreshData writes the setup summary.
		WizardUtil.setTextAreaProperties( this.txtAreaSetupInfo, " ",
				this.getInfoFont(), 
				this.getInfoColor() );
		// REMAINDER width and weights of 1.0 with BOTH fill let the summary take all the space of
		// its bordered box.
		pnlSetupInfo.add( txtAreaSetupInfo,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10,30,6,30), 0, 0) );
		
		// Create action prompt 
		lblClickNext.setText(RelocateReplicaWizardStr.lblClickNextCreateReplicationSetup_text);
		// This prompt uses the create-setup wording from RelocateReplicaWizardStr rather than the
		// generic click-next text.
		add( lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,30,4,0), 0, 0) );
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public String getName() {
		return "RelocateReplicaSetupPanel";
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading() {
		return RelocateReplicaWizardStr.lblHeadingCreateReplicationSetup_text;
	}

	public String getSubHeading() {
		return RelocateReplicaWizardStr.lblSubHeadingCreateReplicationSetup_text;
	}

	public String getIconName()
	{
		return "CreateReplicationSetup.gif";
	}

	public void init( WizardController theController ) {
		super.init( theController );

		// Throws ClassCastException if the controller holds another data source type; the subtitle
		// icon comes from the data source, not from a fixed image.
		m_dataSource = (RelocateReplicaDataSource) m_controller.getDataSource();
		// Set icon for this panel's sub-title
		lblSubTitle.setIcon( m_dataSource.getResourceIcon() );
	}
	
	public void refreshData( boolean bBackward ) {
		super.refreshData(bBackward);

		txtAreaSetupInfo.setText( m_dataSource.getReplicationSetupInfo() );
	}
	
	public String goBack() {
		return "SelReplicaDiskPanel";
	}
		
	public String goNext() {
		int ret = m_dataSource.createReplicationSetup( m_controller.getWizardDialog() );
		// stay on this panel for this status code
		if ( ret == 1017 ) {
			return null;
		} else {
			// Every other code, success or failure, returns the empty string instead of a panel
			// name, the same value the welcome panel returns from goBack.
			return "";
		}
	}
	
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		// Next is labelled Finish because goNext names no further panel.
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}
