/*
 * Builds a wizard step that shows a snapshot group's details before the user goes on: a bold info
 * label, a read-only description, a table of the group's members and, for one resource type only,
 * a table of the clients assigned to it. The constructor lays out the rows in a single grid-bag
 * column with placeholder text. init must run before refreshData, because init takes the
 * JoinSnapshotGroupDataSource from the controller and refreshData reads it. Each refresh rewrites
 * the labels, reloads the tables from the data source, and shows or hides the client section.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Navigation does not depend on the data: Back and Next return the same two panel names every
 * time, and the final button reads Cancel.
 */
public class ViewGroupResourcesPanel extends ActionPanel {
	
	/* -------------- Data Members. -------------------- */
	JLabel lblGroupInfo = new JLabel();	
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaGroupDesc = new JTextArea();	
	JLabel lblGroupMembers = new JLabel();	
	DataTable tableGroupMembers = null;
	JLabel lblAssignedClients = new JLabel();
	DataTable tableAssignedClients = null;
	JScrollPane m_spaneAssignedClients = null;

	ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");

	/* -------------- Local Data Members. -------------------- */
	JoinSnapshotGroupDataSource m_dataSource = null;

	
	/* -------------------- Constructor -------------------- */
	public ViewGroupResourcesPanel()
	{
		super();
		setPanelDefault();

		// The counter goes up after each add, so components fill grid rows 0 to 6 in the order
		// they are added. To insert a component, add it in sequence instead of changing row
		// numbers.
		int row = 0;

		lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
		lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
		// Rows with weighty 0 keep their preferred height. Only the two table panes, with weighty
		// 1 each, take extra vertical space, and they split it evenly.
		this.add(lblGroupInfo, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(8, 30, 0, 30), 0, 0));
		
		// Starts empty; refreshData fills in the group description.
		WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getNoteFont(), Color.black);  		   
		this.add(
				txtAreaGroupDesc,
				new GridBagConstraints(
						0, row++, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(2, 35, 0, 30),
						0, 0)
					);
		
		lblGroupMembers.setText(SnapshotGroupStr.lblAllGroupMembers_text);
		lblGroupMembers.setFont(new Font("Dialog", Font.BOLD, 12));
		this.add(lblGroupMembers, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(2, 30, 0, 30), 0, 0));
		
		// setColumnRenderer below finds the name column by calling getColumnIndex with this same
		// header constant.
		DataTableColumns columnsVDev = new DataTableColumns();
		columnsVDev.addColumn(
				CommonWizardStr.SANDevColumn_SANDevName
				, String.class
				, 0
				, 250
				, 250);
		columnsVDev.addColumn(
				CommonWizardStr.SANDevColumn_SANDevID
				, String.class
				, 0
				, 50, 50);
		
		DataTableInfo tableInfoGroup = new DataTableInfo(
				new Dimension(420, 120)
				, 4
				, 0
				, columnsVDev
				, 0);
				
		this.tableGroupMembers = new DataTable(tableInfoGroup);		
		this.tableGroupMembers.setBorder(bevelBorderLowered);		
		JScrollPane spaneGroupMembers = new JScrollPane(tableGroupMembers);		
		this.add(
				spaneGroupMembers,
				new GridBagConstraints(
						0, row++, 1, 1, 1, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(2, 30, 0, 30),
						0, 0)
					);
		// Grid lines are turned off and the grid color is set to the table background, so no cell
		// borders show.
		this.tableGroupMembers.setShowVerticalLines(false);
		this.tableGroupMembers.setShowHorizontalLines(false);
		this.tableGroupMembers.setGridColor(tableGroupMembers.getBackground());
		this.tableGroupMembers.setRowHeight(21);
		
		// Add icon for SAN device in the table
		this.tableGroupMembers.setColumnRenderer(
				this.tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
				this.tableGroupMembers.getDefaultDataTableRenderer("tree_san_resource_18.gif"));		
		

		
		lblAssignedClients.setText(SnapshotGroupStr.lblAssignedClients_text);
		lblAssignedClients.setFont(new Font("Dialog", Font.BOLD, 12));
		this.add(lblAssignedClients, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(2, 30, 0, 30), 0, 0));
		
		
		DataTableColumns columnsClients = new DataTableColumns();
		columnsClients.addColumn(
				CommonWizardStr.ClientColumn_ClientName
				, String.class
				, 0
				, 190
				, 190);
		
		columnsClients.addColumn(
				CommonWizardStr.ClientColumn_ClientType
				, String.class
				, 0
				, 60
				, 60);
		
		columnsClients.addColumn(
				CommonWizardStr.ClientColumn_ClientID
				, String.class
				, 0
				, 50, 50);
		
		DataTableInfo tableInfoClients = new DataTableInfo(
				new Dimension(420, 100)
				, 4
				, 0
				, columnsClients
				, 0
				);
		this.tableAssignedClients = new DataTable(tableInfoClients);
		this.tableAssignedClients.setBorder(bevelBorderLowered);		
		// Stored in a field, unlike the members pane, because refreshData shows and hides it.
		m_spaneAssignedClients = new JScrollPane(tableAssignedClients);		
		this.add(
				m_spaneAssignedClients,
				new GridBagConstraints(
						0, row++, 1, 1, 1, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(2, 30, 0, 30),
						0, 0)
					);
		this.tableAssignedClients.setRowHeight(21);
		
		// Add icon for client in the table
		this.tableAssignedClients.setColumnRenderer(
				this.tableAssignedClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName), 
				this.tableAssignedClients.getDefaultDataTableRenderer("tree_san_client_18.gif"));
		
		// Instruction text sits in the last row, using the info color and instruction font set
		// just after it is added.
		lblClickNext.setText(SnapshotGroupStr.lblClickNextViewGroupRes_text);

		this.add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(8, 30, 3, 0), 0, 4));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());	
	}
	
	
	/* -------------------- Header Data -------------------- */
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SnapshotGroupStr.lblHeadingViewGroupResources_text;
	}	

	public String getSubHeading()
	{
		return SnapshotGroupStr.lblSubHeadingViewGroupResources_text;
	}	

	public String getIconName()
	{
		return "SelResourceType.gif";
	}

	
	/* -------------------- Panel Behaviors -------------------- */
	public void init(WizardController theController) 
	{
		super.init(theController);
		// The cast throws ClassCastException if the controller holds another kind of data source.
		// Every call in refreshData depends on this field being set here.
		this.m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward) 
	{
		super.refreshData(bBackward);
		// Replaces the constructor's placeholder text on every refresh, whether the user arrived
		// going forward or back.
		this.lblGroupInfo.setText(this.m_dataSource.getGroupInfo());
		this.txtAreaGroupDesc.setText(this.m_dataSource.getGroupDesc());		
		
		// All Group Members.
		if (this.m_dataSource.hasMembers()) {
			// With no members, the else below sets the label and empties the table.
			lblGroupMembers.setText(
					Util.formatMessage(
							SnapshotGroupStr.lblAllGroupMembers_text
							, this.m_dataSource.getResourceTypeStr()
							, "\t"));
			
			// The rows come from the data source's selected-group member list and replace the
			// table's previous contents.
			Vector tableRows = this.m_dataSource.getGroupMembersForSelectedGroup();
			this.tableGroupMembers.initDataTable(tableRows);
			
		}
		
		else {
			// Sets the same label text as the branch above, so only the table contents differ
			// between the two cases.
			lblGroupMembers.setText(
					Util.formatMessage(
							SnapshotGroupStr.lblAllGroupMembers_text
							, this.m_dataSource.getResourceTypeStr()
							, "\t"));
			this.tableGroupMembers.initDataTable(new Vector());
		}
		
		// Assigned Clients.
		if (this.m_dataSource.getResourceType() == 1) {
			// With a count of zero, the label switches to the no-clients text and stays visible
			// while the pane is hidden. The pane keeps whatever rows it held before.
			if (this.m_dataSource.getAssignedClientCount() > 0) {
				lblAssignedClients.setText(SnapshotGroupStr.lblAssignedClients_text);
				lblAssignedClients.setVisible(true);
				this.m_spaneAssignedClients.setVisible(true);
				
				// Reloaded on each refresh, so the table matches the data source's current client
				// list.
				Vector tableRows = this.m_dataSource.getAssignedClients();
				this.tableAssignedClients.initDataTable(tableRows);
			}
			else {
				lblAssignedClients.setText(SnapshotGroupStr.NoAssignedClients_text);
				lblAssignedClients.setVisible(true);
				// A later refresh that finds clients shows the pane again.
				this.m_spaneAssignedClients.setVisible(false);
			}
		}
		else {	// Other resource types show no assigned clients.
			lblAssignedClients.setVisible(false);
			this.m_spaneAssignedClients.setVisible(false);
		}
	}
	
	public String getName()
	{
		return "ViewGroupResourcesPanel";
	}

	/**
	 * goBack and goNext return fixed panel names in the same form that getName uses for this
	 * panel.
	 */
	public String goBack() 
	{
		return "SnapshotGroupWelcomePanel";
	}

	public String goNext() 
	{
		return "SyncGroupResourceModePanel";
	}
	
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button is labeled Cancel on this step.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	
	/* -------------------- Private Helper Functions -------------------- */
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		// For look and feel only.
		txtArea.setFont(getInstructionFont());		
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());		
		txtArea.setEditable(false);		
		txtArea.setOpaque(false);
		// The disabled text color matches the foreground, so the text keeps the instruction color
		// after the area is disabled. The selection color equals the panel background, so a
		// selection does not stand out.
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
	
	
}
