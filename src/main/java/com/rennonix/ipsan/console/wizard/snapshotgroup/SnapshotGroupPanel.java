/*
 * Final wizard page for adding resources to a snapshot group. It shows the group's name and
 * description, a table of the selected resources and optional configuration text, and on Finish
 * asks the data source to add the resources. The constructor only lays out widgets. init must run
 * before refreshData or goNext, because both read m_dataSource, which stays null until init casts
 * the controller's data source. refreshData reloads every widget from the data source each time
 * the page is shown, and goNext performs the add and reports any error in a dialog.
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
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SnapshotGroupPanel extends ActionPanel
{
	JLabel	 			lblSubTitle  						= new JLabel();
	JLabel	 			lblGroupInfo  						= new JLabel();
	JTextArea			txtAreaGroupDesc					= new JTextArea();
	JLabel				lblClickNext  						= new JLabel();
	
	/**
	 * Created in the constructor with one row per selected resource, and refilled in refreshData.
	 */
	DataTable				tableResources							= null;	
	
	JTextArea			txtAreaConfigInfo					= new JTextArea();
	/**
	 * Wraps txtAreaConfigInfo so refreshData can hide the whole area when there is no
	 * configuration text.
	 */
	JScrollPane			m_spaneConfigInfo					= null;			
	
	//Reference to data model
	JoinSnapshotGroupDataSource		m_dataSource = null;
	
	public SnapshotGroupPanel()
	{			
		//Set default panel properties
		setPanelDefault();
		
		// Grid row counter: each add takes the next row, so the widgets stack top to bottom in the
		// order they are added here.
		int	row = 0;
		
		//Set properties of lblGroupInfo
		lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
		add(lblGroupInfo,   new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));	
		lblGroupInfo.setForeground(getInfoColor());
		lblGroupInfo.setFont(getInfoFont());
		
		//Set properties of txtAreaGroupDesc 
		WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getNoteFont(), Color.black);
		add(txtAreaGroupDesc,   new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 35, 0, 30), 0, 0));	
		
		//Set properties of lblSubTitle
		lblSubTitle.setText(SnapshotGroupStr.lblSubTitleSnapshotGroup_text);
		// Spans five grid columns while the other rows span one; the text set here is replaced by
		// the formatted subtitle in refreshData.
		add(lblSubTitle, new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInfoFont());
		
		//Add table to display summary of selected resources
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 150, 150);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_Options, String.class, 0, 120, 120);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_AssignedClients, Integer.class, 0, 45, 45);

		// Four columns are added here, but only three are made visible below.
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class,0,70,70);
		
		//Set visible column count to 3.
		int iVisColumnCount = 3;
		columnsSANDev.setVisibleColumns(iVisColumnCount);
		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 100), 4, 1, columnsSANDev, 0);
		tableResources = new DataTable(tableInfoClients);
		tableResources.setRowHeight(21);
		tableResources.setBorder(bevelBorderLowered);
		JScrollPane spaneSANDevs = new JScrollPane(tableResources);
		// Both this table pane and the configuration pane have a vertical weight of 1.0, so they
		// share any extra height of the panel.
		add(spaneSANDevs, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));
		
		//Set properties of txtAreaConfigInfo
		WizardUtil.setTextAreaProperties(txtAreaConfigInfo, "", getInstructionFont(), getInstructionColor());
		m_spaneConfigInfo = new JScrollPane(txtAreaConfigInfo);
		add(m_spaneConfigInfo, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 4, 30), 0, 0));
		
		//Set properties of lblClickNext
		lblClickNext.setText(SnapshotGroupStr.lblClickAddToGroup_text);
		add(lblClickNext,   new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 4));	
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}	
	
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return SnapshotGroupStr.lblHeadingSnapshotGroup_text;
	}

	public String getSubHeading()
	{
		return SnapshotGroupStr.lblSubHeadingSnapshotGroup_text;
	}	
	
	public String getIconName()
	{
		return "SelSANRes.gif";
	}
	
	//Called to initialize panel
	public void init(WizardController theController)
	{
		super.init(theController);
		
		// The cast throws ClassCastException if the controller holds a different kind of data
		// source; the reference is needed by the renderer setup below and by every later method.
		m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
		
		// Finds the name column by its header text and gives it a renderer that carries the data
		// source's small resource icon.
		tableResources.setColumnRenderer(tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName)
	   			 						, tableResources.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));					
				   								
	}	
	
	//Called every time when panel get into display
	public void refreshData(boolean bBackward)
	{				
		super.refreshData(bBackward);

		// The resource type string is passed as the message argument, with tab given as the
		// separator.
		String strSubTitle = Util.formatMessage(SnapshotGroupStr.lblSubTitleSnapshotGroup_text,
												m_dataSource.getResourceTypeStr(), "\t");		
		
		lblSubTitle.setText(strSubTitle);
		
		lblGroupInfo.setText(m_dataSource.getGroupInfo());
		
		txtAreaGroupDesc.setText(m_dataSource.getGroupDesc());	
		
		Vector tableRows = m_dataSource.getSelectedResources();
		// A null or empty list leaves the table's current rows as they are.
		if (tableRows != null && tableRows.size() > 0)
		{
			tableResources.initDataTable(tableRows);
		}
		
		String strConfigInfo = m_dataSource.getConfigInfo();		
		// The pane is shown only for non-null, non-empty configuration text, and the text is set
		// only in that case.
		m_spaneConfigInfo.setVisible(strConfigInfo != null && strConfigInfo.length() > 0);
		if (m_spaneConfigInfo.isVisible())
		{
			txtAreaConfigInfo.setText(strConfigInfo);
			txtAreaConfigInfo.select(0, 10);
		}
	}
	
	public String getName()
	{
		return "SnapshotGroupPanel";
	}
	
	public String goBack()
	{
		// When the data source also implements IPanelDispatcher, it chooses the previous page from
		// this panel's name, with "SelGroupResourcesPanel" as the default; otherwise that default
		// is returned directly.
		if (m_dataSource instanceof IPanelDispatcher)
			return m_dataSource.getPrevPanel(getName(), "SelGroupResourcesPanel");
		return "SelGroupResourcesPanel";
	}
	
	public String goNext()
	{		
	   	//Add the resource(s) into the group.
		int ret = m_dataSource.AddResourcesToSnapshotGroup(m_controller.getWizardDialog());
		// AddResourcesToSnapshotGroup receives the wizard dialog, and any non-zero return is
		// handled as a failure.
		if (ret != 0)
		{	
			//Error. Show dialog to user
			String strMsg = m_dataSource.getLastErrorMessage();
			// A failure with no message text shows no dialog at all.
			if (strMsg != null && strMsg.length() > 0)
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), strMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		
		// The empty string is returned whether or not the add succeeded.
		return "";
	}
	
	//Define the text label to be used for back button.
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	//Define the text label to be used for next button.
	public String getText4Next()
	{
		// The Next button reads Finish because goNext on this page performs the add.
		return WizardBaseStr.btnFinish_text;
	}
	
	//Define the text label to be used for final button.
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
}
