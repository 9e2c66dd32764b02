/*
 * Shows the client chosen on the previous step and a table of initiator and target SCSI number
 * pairs from the shared SANClientDataSource. On Next it stores the selected pair and moves to
 * "AssignSCSIClientPanel". init must run before refreshData or goNext, since both use the data
 * source it sets. Forward entry reloads the client name and the table. Backward entry keeps both
 * but still recomputes whether Next is enabled.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelSCSIMapPanel extends ActionPanel
{
	//
	//	Visual members
	//
	JLabel lblSubTitle = new JLabel();

	JLabel lblSANClientNameTag = new JLabel();
	JLabel lblSANClientName = new JLabel();

	JLabel lblClickNext = new JLabel();
	
	/**
	 * Two Integer columns, read back as Integer in setSelectedSCSIMap.
	 */
	DataTable tableSCSIMap = null;
	
	/**
	 * Set in init from the controller; null until then.
	 */
	SANClientDataSource m_SANDataSource = null;
	
	JComboBox m_cboClientAccessValue = new JComboBox();			
	
	
	public SelSCSIMapPanel()
	{
		setPanelDefault();

		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSCSIMap_text);
		// ipady 8 adds internal vertical padding to the subtitle's height.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		
		lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
		// The tag and the client name share this grid row; row advances only after the name is
		// added.
		add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
		lblSANClientNameTag.setForeground(getTagColor());
		lblSANClientNameTag.setFont(getTagFont());
		
		lblSANClientName.setForeground(getInfoColor());
		lblSANClientName.setFont(getInfoFont());
		add(lblSANClientName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		
		DataTableColumns columnsSCSIMap = new DataTableColumns();
		columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_InitiatorSCSI, Integer.class, 0, 184, 184);
		columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_TargetSCSI, Integer.class, 0, 184, 184);
		DataTableInfo tableInfoSCSIMap = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSCSIMap, 0);
		tableSCSIMap = new DataTable(tableInfoSCSIMap);
		
		tableSCSIMap.setBorder(bevelBorderLowered);
		
		JScrollPane spaneSCSI = new JScrollPane(tableSCSIMap);
		// weighty 1.0 with VERTICAL fill lets the table take extra height but not extra width.
		add(spaneSCSI, new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(4, 30, 0, 30), 0, 0));
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return CommonWizardStr.lblHeadingSelSCSIMap_text;
	}
	
	public String getSubHeading()
	{
		return CommonWizardStr.lblSubHeadingSelSCSIMap_text;
	}
	
	public String getIconName()
	{
		return null;
	}	
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource = (SANClientDataSource)m_controller.getDataSource();
		
	}
	
	/**
	 * Reloads only when arriving forward. For example, 2 map rows give row 0 selected and Next
	 * enabled, and 0 rows disable Next.
	 */
	public void refreshData(boolean bBackward)
	{
		if (bBackward == false)
		{
			String strClientName = m_SANDataSource.getSelectedSCSIClient();
			lblSANClientName.setText(strClientName);
			
			loadAvailSCSIMap();
		}
		// Runs in both directions, so Next always reflects the table's current row count.
		m_controller.getWizardDialog().enableNext(tableSCSIMap.getRowCount() > 0);
	}
	
	public String getName()
	{
		return "SelSCSIMapPanel";
	}

	public String goBack()
	{
		return "SelSCSIClientPanel";
	}
	
	/**
	 * Always advances. An empty table cannot reach here because refreshData disables Next.
	 */
	public String goNext()
	{
		setSelectedSCSIMap();
		return "AssignSCSIClientPanel";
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

	
	private void setSelectedSCSIMap()
	{
		// With no selected row, falls back to row 0. loadAvailSCSIMap selects row 0 when rows
		// exist, and Next is off for an empty table.
		int nRow = tableSCSIMap.getSelectedRow();
		if (nRow < 0)
			nRow = 0;
		
		// The casts rely on both columns holding Integer values, as declared in the constructor.
		Integer initiatorSCSI = (Integer)tableSCSIMap.getValueExAt(nRow, tableSCSIMap.getColumnIndex(CommonWizardStr.SCSIMapColumn_InitiatorSCSI));
		Integer targetSCSI = (Integer)tableSCSIMap.getValueExAt(nRow, tableSCSIMap.getColumnIndex(CommonWizardStr.SCSIMapColumn_TargetSCSI));
		
		m_SANDataSource.selectSCSIMap(initiatorSCSI, targetSCSI);
	}
	
	private void loadAvailSCSIMap()
	{
		// A null result leaves the table's earlier rows in place. Selecting row 0 gives
		// setSelectedSCSIMap a default.
		Vector tableRows = m_SANDataSource.getAvailSCSIMap();
		if (tableRows != null)
		{
			tableSCSIMap.initDataTable(tableRows);
			
			//	Select first row as default
			if (tableSCSIMap.getRowCount() > 0)
			{
				tableSCSIMap.setRowSelectionInterval(0, 0);
			}
		}
	}	
}
