/*
 * Wizard page that lists candidate clusters as replication targets and records the one the user
 * picks. init fills the table from the wizard's shared data source and preselects the first row,
 * and refreshData enables Next only when rows exist. goNext asks for confirmation and rejects a
 * cluster whose GUID already appears among the group's replicas. Only then does it store the
 * choice in the data source and name the protocol panel as the next step. A nested renderer draws
 * each row with a server icon at a fixed text offset.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirReplica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SelReplicationToSIRTargetPanel extends ActionPanel {

	/**
	 * Loaded once for the class and attached to the subtitle label in init.
	 */
	static ImageIcon serversIcon = Gallery.getImageIcon("tree_servers.gif");

	// layout components
	JLabel lblSubTitle = new JLabel();
	JButton btnAdd = new JButton();
	Vector<GuiSANBridge> generated = null;
	DataTable tableTargets = null;

	EnableSIRReplicationToSIRDataSource m_DataSource = null;

	public SelReplicationToSIRTargetPanel() {
		super();

		setPanelDefault();
		int row = 0;

		// subtitle label (configured but not placed on the panel)
		lblSubTitle.setText(EnableSIRReplicationToSIRWizardStr.SelectReplicationTarget_text);
		lblSubTitle.setForeground ( this.getInstructionColor() );
		lblSubTitle.setFont ( this.getInstructionFont());

		// row
		DataTableColumns columnsTarget = new DataTableColumns();
		columnsTarget.addColumn(EnableSIRReplicationToSIRWizardStr.Column_Cluster_text, String.class, 0, 184, 184);

		DataTableInfo tableInfoTargets = new DataTableInfo( new Dimension(512,118), 4, 1, columnsTarget,0);
		tableTargets = new DataTable(tableInfoTargets);
		tableTargets.setBorder(bevelBorderLowered);

		JScrollPane spaneTargets = new JScrollPane(tableTargets);

		// The table spans three grid columns and takes all spare space (weights 1.0, fill BOTH),
		// with 30-pixel side margins.
		this.add ( spaneTargets, new GridBagConstraints(0,row++,3,1,1.0,1.0,GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(4,30,10,30), 0,0 ));
		
		tableTargets.setRowHeight(24);

		tableTargets.setColumnRenderer(tableTargets.getColumnIndex(EnableSIRReplicationToSIRWizardStr.Column_Cluster_text), new TargetTableCellRenderer() );
	}	

	@Override
	public boolean hasHeader() { return(true); }

	@Override
	public String getHeading() {
		return (EnableSIRReplicationToSIRWizardStr.SelectReplicationServer_title);
	}

	@Override
	public String getSubHeading() {
		return (""); 
	}

	@Override
	public String getIconName() {
		return ("GetReplicationServer.gif"); 
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		// The cast assumes the controller carries this wizard's data source; goNext also reads
		// this field, so init must run first.
		m_DataSource = (EnableSIRReplicationToSIRDataSource)m_controller.getDataSource();

		lblSubTitle.setIcon(serversIcon);
		
		Vector tableRows = m_DataSource.getAvailTargets();
		if(tableRows != null){
			tableTargets.initDataTable(tableRows);
			// Preselecting the first row means a populated table reaches goNext with a selection
			// already made.
			if ( tableRows.size() > 0 )
				tableTargets.setRowSelectionInterval(0,0);
		} 
	}

	@Override
	public void refreshData(boolean bBackward) {
		super.refreshData ( bBackward );
		
		// Next depends only on the row count, not on a selection; goNext does its own selection
		// check.
		m_controller.getWizardDialog().enableNext ( tableTargets.getRowCount() > 0 );
		
	}

	@Override
	public String getName() {
		return ("SelReplicationTargetPanel");
	}

	@Override
	public String goBack() {
		return ("EnableSIRReplicationWelcomePanel");
	}

	@Override
	public String goNext() {	
		
		// Returning null keeps the wizard on this page, while a panel name string moves to that
		// panel.
		if ( tableTargets.getRowCount() <= 0 || tableTargets.getSelectedRow() < 0 )
			return (null);
		
		String warnigMsg = EnableSIRReplicationToSIRWizardStr.SelectReplicationTargetToSIR_AddReplication_Warning;
		
		ClusterIdentifier cluster = null;
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame,warnigMsg);
		confirmDialog.show();
		if(confirmDialog.isOKClicked()){
			// Column 0 holds ClusterIdentifier objects even though the column is declared
			// String.class; this cast relies on that. The check at the top of goNext ensures a row
			// is selected here.
			cluster = (ClusterIdentifier)tableTargets.getValueAt(tableTargets.getSelectedRow(),0);
		}else{
			return (null);
		}
		
		GuiGroup guig = m_DataSource.getGuiGroup();
		// This check runs only after the user confirms. On a match the error is shown, nothing is
		// saved, and the wizard stays on this page.
		if(isInReplicaList(cluster.getGUID(), guig.getSirReplica())){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					EnableSIRReplicationToSIRWizardStr.HasReplicationRelation,
					EnableSIRReplicationToSIRWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);
			return null;
		}

		// save selected target server
		m_DataSource.setSelectedTarget(cluster);

		// jump to next panel
		return ("EnableSIRReplicationProtocolPanel");

	}
	/**
	 * Linear scan that returns true at the first replica whose guid equals the given one. It
	 * returns false when none match, including for an empty array.
	 */
	private boolean isInReplicaList (String guid, SirReplica[] replicaList){
		for(SirReplica replica :replicaList){
			if(replica.guid.equals(guid)){
				return true;
			}
		}
		return false;
	}

	@Override
	public String getText4Back() {
		return (WizardBaseStr.btnBack_text);
	}
	@Override
	public String getText4Next() {
		return (WizardBaseStr.btnNext_text);
	}
	@Override
	public String getText4Final() {
		// The third wizard button on this page is labelled as cancel.
		return (WizardBaseStr.btnCancel_text);
	}

	class TargetTableCellRenderer extends DefaultTableCellRenderer {

		public TargetTableCellRenderer() {
			super(); 
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {

			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			JLabel l = (JLabel)c;
			l.setForeground( Color.black );
			// The icon is looked up on every render call. If it is missing, the width stays zero
			// and the label shows text only.
			ImageIcon icon = Gallery.getImageIcon("tree_server.gif");	    
			l.setBorder( new EmptyBorder(new Insets(1, 10, 1, 1 )) );

			int iconW = 0;
			if ( icon != null ) 
				iconW = icon.getIconWidth();

			// The text starts 10 + 44 = 54 pixels from the cell's left edge whatever the icon
			// width. For example, a 16-pixel icon gives a gap of 28, and no icon gives a gap of
			// 44.
			l.setIconTextGap( 24-iconW + 20 );
			l.setIcon(icon);

			return (c);
		}
	}
}
