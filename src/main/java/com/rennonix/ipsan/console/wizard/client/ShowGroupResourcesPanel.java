/*
 * Builds a wizard step that shows the selected group's info, description and member resources,
 * then chooses the next step. The constructor lays out labels, text areas and a two-column member
 * table. `init` must run before `refreshData` or `goNext` because it stores the controller's data
 * source, which both of them read. Each call to `refreshData` reloads the labels and table rows
 * from that source. `goNext` picks the following panel from the protocol and server settings.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the selected group and its member resources.
 */

public class ShowGroupResourcesPanel extends ActionPanel {

  JLabel lblGroupInfo = new JLabel();
  JLabel lblClickNext = new JLabel();
  JTextArea txtAreaGroupDesc = new JTextArea();
  JLabel lblGroupMembers = new JLabel();
  /**
   * Stays null until the constructor builds it from the column definitions below.
   */
  DataTable tableGroupMembers = null;
  JTextArea txtAreaGroupAssignment = new JTextArea();
  ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");

  /**
   * Null until `init` runs. `refreshData` and `goNext` use it without a null check, so the
   * controller must call `init` first.
   */
  SANClientDataSource m_dataSource = null;


  public ShowGroupResourcesPanel() {

		setPanelDefault();

		// Incremented after each `add`, so every component gets the next grid row in top-to-bottom
		// order.
		int row = 0;
		// Selected Group
		lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
		lblGroupInfo.setFont(getInfoFont());
		add( lblGroupInfo, new GridBagConstraints(0, row++, 1, 1 ,0, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 30), 0, 0) );

    WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getNoteFont(), getNoteColor());
		add( txtAreaGroupDesc, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 35, 0, 30), 0, 0) );

		// All populated Group Members
		lblGroupMembers.setText(SnapshotGroupStr.lblAllGroupMembers_text);
		lblGroupMembers.setFont(getInfoFont());
		add( lblGroupMembers, new GridBagConstraints(0, row++, 1, 1 ,0, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 30), 0, 0) );

    WizardUtil.setTextAreaProperties(txtAreaGroupAssignment, SnapshotGroupStr.GroupAssignment_text,
      getInstructionFont(), getInfoColor());
		add( txtAreaGroupAssignment, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 35, 0, 30), 0, 0) );

    // The table to show all Group Member
		DataTableColumns columnsVDev = new DataTableColumns();
		columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 250, 250);
		columnsVDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, String.class, 0, 50, 50);
		// Gives the member table a preferred size of 420 by 120 pixels, using the name and ID
		// columns defined above.
		DataTableInfo tableInfoGroup = new DataTableInfo(new Dimension(420, 120), 4, 0, columnsVDev, 0);
    tableGroupMembers = new DataTable(tableInfoGroup);
    tableGroupMembers.setBorder(bevelBorderLowered);
		JScrollPane spaneGroupMembers = new JScrollPane(tableGroupMembers);
		// Only the scroll pane has a vertical weight of 1.0 and fills in both directions, so any
		// extra panel height goes to the member table.
		add( spaneGroupMembers, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0) );
    tableGroupMembers.setShowVerticalLines(false);
    tableGroupMembers.setShowHorizontalLines(false);
    // Setting the grid colour to the table background keeps any remaining grid lines invisible.
    tableGroupMembers.setGridColor(tableGroupMembers.getBackground()); 
		tableGroupMembers.setRowHeight(21);
    // The resource icon is applied only to the name column, found by its header text, so renaming
    // that column string must keep the two lookups in step.
    tableGroupMembers.setColumnRenderer(tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
                      tableGroupMembers.getDefaultDataTableRenderer("tree_san_resource_18.gif"));

		// Please click on Next
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add( lblClickNext, new GridBagConstraints(0, row++, 1, 1 ,0, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 4) );
    lblClickNext.setForeground(getInfoColor());
  		lblClickNext.setFont(getInstructionFont());
  }

	public boolean hasHeader() {
	    return true;
    }

	public String getHeading() {
		return SnapshotGroupStr.lblHeadingViewGroupResources_text;
	}

	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingViewGroupResources_text;
	}

	public String getIconName() {
		return "SelResourceType.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
    // The cast throws `ClassCastException` if the controller's data source is not a
    // `SANClientDataSource`.
    m_dataSource = (SANClientDataSource)m_controller.getDataSource();
	}

  public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
    lblGroupInfo.setText(m_dataSource.getGroupInfo());
    txtAreaGroupDesc.setText(m_dataSource.getGroupDesc());

    // Prepare the Group Member Table
    if( m_dataSource.hasMembers()) {
      Vector tableRows  = m_dataSource.getGroupMembersForSelectedGroup();
      tableGroupMembers.initDataTable(tableRows);
    } else {
      tableGroupMembers.initDataTable(new Vector());
    }

		// Replaces the constructor's label text with a message built from the same template plus
		// the resource type string and a tab, so the label reflects the current selection.
		lblGroupMembers.setText(Util.formatMessage(SnapshotGroupStr.lblAllGroupMembers_text,
                  m_dataSource.getResourceTypeStr(), "\t"));
  }


	public String getName() {
		return "ShowGroupResourcesPanel";
	}

	public String goBack() {
		return "SANClientWelcomePanel";
	}

	public String goNext() {
      // Order matters. With 2 or more supported protocols the user picks a protocol first,
      // whatever else is enabled. With one protocol, Fibre Channel wins over SAN IP. If neither is
      // enabled the method returns null.
      if( m_dataSource.getSupportedProtocols() > 1)
          return "SelProtocolPanel";
      else if ( m_dataSource.isServerFibreChannelEnabled())
		return "SelFCClientPanel";  // Choose Fibre Channel Client(s) panel
	  else if ( m_dataSource.isServerSANIPEnabled())
		return "SelSANClientPanel";  // Choose SAN IP Client panel
      else
        return null;

	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button on this step is labelled as Cancel, not as a finish action.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
  }
}
