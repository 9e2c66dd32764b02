/*
 * Wizard step that lists the resource policies offered by the shared CreateResourceDataSource and
 * lets the user pick one before the resource is created. init must run first, because it caches
 * the data source that getHeading, refreshData and goNext all read. Each time the step is shown,
 * refreshData reloads the table and preselects its first row. A one-click editor on the narrow
 * detail column stores that row's XResourcePolicy in m_xrp and opens an InfoDialog describing it.
 * goNext passes the selected row index to the data source and chooses the next step from the
 * result.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class SelResourcePolicyPanel extends ActionPanel
{
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel  lblSubTitle = new JLabel();

	JTextArea txtAreaDesc = new JTextArea();
	JLabel  lblClickNext = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("resource_policy.gif");	
	
	DataTable tableAvailResourcePolicies = null;

	/**
	 * Set in init from the controller and null before that, so any method that reads it throws
	 * NullPointerException if it is called before init.
	 */
	CreateResourceDataSource m_dataSource = null;
	
	boolean m_bExpanding = false;
	PDTableCellRenderer m_PDDataCellRender = null;

	/**
	 * Lower bound in pixels on the detail dialog's width; showResourcePolicyDetail widens any
	 * narrower dialog to this value and keeps its height.
	 */
	static final int MIN_WIDTH = 560;
	/**
	 * One button instance serves as both the renderer and the editor of the detail column, so it
	 * is painted in every row; clicks that reach it are routed through detailAction.
	 */
	FSDirectionButton btnDetail = new FSDirectionButton(3);
	
	public SelResourcePolicyPanel()
	{
		setPanelDefault();
		int row = 0;
		
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
		          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8,30,2,30 ), 0, 0 ));
		
		lblSubTitle.setText(CreateResourceStr.lblSubTitleSelResourcePolicy_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
		, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 30, 0, 0 ), 0, 4 ));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
	
		WizardUtil.setTextAreaProperties(txtAreaDesc, CreateResourceStr.SelResourcePolicyDesc_text, getInstructionFont(), getInstructionColor());
		add(txtAreaDesc, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 2,55,2,30 ), 0, 0 ));
		
		DataTableColumns columnsResourcePolicies = new DataTableColumns();
		// The columns are the policy name, the category, and the detail column, whose cells hold
		// the XResourcePolicy object that the editor reads back.
		columnsResourcePolicies.addColumn(CreateResourceStr.ResourcePolicyColumn_PolicyName, String.class, 0, 200,200);
		columnsResourcePolicies.addColumn(CreateResourceStr.ResourcePolicyColumn_PolicyCategory, String.class, 0, 100,100);
		columnsResourcePolicies.addColumn(CreateResourceStr.ResourcePolicyColumn_Policy, String.class, 3, 28, 28);
		
		DataTableInfo tableInfoResourcePolicies = new DataTableInfo( new Dimension(512,118), 4, 1, columnsResourcePolicies, 0);
		
		tableAvailResourcePolicies = new DataTable( tableInfoResourcePolicies );
		tableAvailResourcePolicies.setBorder(bevelBorderLowered);


		JScrollPane spaneAvailResourcePolicies = new JScrollPane(tableAvailResourcePolicies);
		add(spaneAvailResourcePolicies, new GridBagConstraints(0, row++, 0,  1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));
		tableAvailResourcePolicies.setColumnRenderer(tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_PolicyName),
				tableAvailResourcePolicies.getDefaultDataTableRenderer("tree_resource_policy_18.gif"));
		btnDetail.setBorder(bevelBorderRaised);
		tableAvailResourcePolicies.setColumnRenderer(tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_Policy),
				tableAvailResourcePolicies.createButtonCellRenderer(btnDetail));
		PolicyDetailCellEditor statusCellEditor = new PolicyDetailCellEditor(btnDetail);
		tableAvailResourcePolicies.setColumnCellEditor(tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_Policy), statusCellEditor);
		
		TableColumnModel tcm = tableAvailResourcePolicies.getColumnModel();
		// Setting the minimum and the maximum to 18 fixes the detail column at 18 pixels, which is
		// narrower than the 28 passed to addColumn.
		tcm.getColumn(tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_Policy)).setMinWidth(18);
		tcm.getColumn(tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_Policy)).setMaxWidth(18);
		
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0,  1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		
		// Action events from the button itself go through detailAction, which opens the same
		// dialog as the cell editor for whatever m_xrp currently holds.
		detailAction ldetailAction = new detailAction();
		btnDetail.addActionListener(ldetailAction);
		
	}

	public boolean hasHeader()
	{
		return true;
	}
	
	/**
	 * Reads m_dataSource, so it is valid only after init; the resource type string fills the
	 * message's placeholder.
	 */
	public String getHeading()
	{
		return Util.formatMessage(CreateResourceStr.lblHeadingSelResourcePolicy_text, m_dataSource.getResourceTypeStr(), "\t");
	}

	public String getSubHeading()
	{
		return CreateResourceStr.lblSubHeadingSelResourcePolicy_text;
	}
	
    public String getIconName()
    {
    	return "resource_policy.gif";	    	
    }

    public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (CreateResourceDataSource)m_controller.getDataSource();
		lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelResourcePolicy_text, m_dataSource.getResourceTypeStr(), "\t"));
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());
		
		// The info area is hidden when the resource description is empty or only whitespace, so no
		// blank area remains above the subtitle.
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
	}

	
	/**
	 * Reloads the rows from the data source each time the step is shown, from either direction,
	 * and selects the first row so that Next starts enabled; with an empty list nothing is
	 * selected and Next stays disabled.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		
		Vector tableRows = m_dataSource.getResourcePolicyList();
		tableAvailResourcePolicies.initDataTable(tableRows);
		if(tableRows.size()>0)
		{
			tableAvailResourcePolicies.setRowSelectionInterval(0,0);
		}
		m_controller.getWizardDialog().enableNext(tableAvailResourcePolicies.getRowCount()>0
		        && tableAvailResourcePolicies.getSelectedRow()>=0);

	}


	public String getName()
	{
		return "SelResourcePolicyPanel";
	}
	public String goBack()
	{
		return "SelCreateMethodPanel";
	}
	/**
	 * A replica resource goes straight to CreateResourcePanel and any other resource goes to
	 * InputBatchModeInfoPanel; when setSelectedResourcePolicy returns false, null keeps the wizard
	 * on this step. With no selection, -1 is passed on unchanged.
	 */
	public String goNext()
	{
		int nSelectedRow = tableAvailResourcePolicies.getSelectedRow();
		if(m_dataSource.setSelectedResourcePolicy(m_controller.getWizardDialog(), nSelectedRow))
		{
			if(m_dataSource.isReplica())
				return "CreateResourcePanel";
			return "InputBatchModeInfoPanel";
		}
		return null;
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
	
	/**
	 * Editor for the detail column: it returns null as its component and opens the detail dialog
	 * as soon as editing starts.
	 */
	class PolicyDetailCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		JButton m_btn = null;
		public PolicyDetailCellEditor(JButton btn)
		{
			m_btn = btn;
		}
		public Object getCellEditorValue() 
		{
			// Returns the XResourcePolicy in the selected row's detail cell; nothing in this
			// column is ever changed by editing.
			int row = tableAvailResourcePolicies.getSelectedRow();
		 	XResourcePolicy xrp = (XResourcePolicy)tableAvailResourcePolicies.getValueAt(row, tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_Policy));

			return xrp;
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
		{

			// Selecting the clicked row first keeps the table selection, and therefore what goNext
			// reads, in step with the policy whose details are shown.
			table.setRowSelectionInterval(row, row);
			
			// Stores the clicked row's policy in m_xrp before btnDetail_actionPerformed reads it;
			// passing a null event works because that method never uses its argument.
			m_xrp = (XResourcePolicy)tableAvailResourcePolicies.getValueAt(row, tableAvailResourcePolicies.getColumnIndex(CreateResourceStr.ResourcePolicyColumn_Policy));
			btnDetail_actionPerformed(null);
			return null;
		}
		public Component getComponent()
		{
			return m_btn;
			
		}
		public int getClickCountToStart()
		{
			return 1;
		}
		
	}
	class detailAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			// Only events whose source is btnDetail open the dialog.
			if (object == btnDetail)
			{
				btnDetail_actionPerformed(event);
			}
		}
	}
	/**
	 * Opens the detail dialog for m_xrp and does nothing until the cell editor has stored a
	 * policy.
	 */
	void btnDetail_actionPerformed(ActionEvent event)
	{
		if(m_xrp!=null)
			showResourcePolicyDetail(m_controller.getWizardDialog(), m_xrp);
		
	}
	void showResourcePolicyDetail(Dialog wizardDialog, XResourcePolicy xrp)
	{
		// The heading is built from the policy's name and ID joined with a tab and formatted with
		// a tab as the third argument; below it come the resource name prefix and the data
		// source's description of the policy.
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(Util.formatMessage(CreateResourceStr.ResourcePolicyInfo_text, xrp.getName()+"\t"+xrp.getID(), "\t")
					    , Gallery.getImageIcon("resource_policy.gif")
						,new Font("Dialog", Font.BOLD,12),
						Color.black, 2);
		
		infoList.addNameValuePair(CreateResourceStr.ResourcePolicyResourceNamePrefix_text, xrp.getResourceNamePrefix(), null);
		infoList.addInfo(m_dataSource.getResourcePolicyInfo(xrp, true),
				null,
				new Font("Dialog", Font.PLAIN,12),
				Color.black,
				Color.white,
				null,
				1);
		InfoDialog dlg = new InfoDialog( wizardDialog, wizardDialog.getTitle(), infoList, InfoDialog.OK_OPTION, 3 );
		// Widens narrow dialogs; for example, a dialog 430 pixels wide becomes 560 wide at the
		// same height.
		if ( dlg.getWidth() < MIN_WIDTH )
			dlg.setSize(MIN_WIDTH, dlg.getHeight());
		dlg.show();
		
	}
	/**
	 * Policy last opened from the detail column; only the cell editor writes it and only
	 * btnDetail_actionPerformed reads it.
	 */
	XResourcePolicy m_xrp = null;

}
