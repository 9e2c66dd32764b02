/*
 * Builds the report wizard page where the user picks tape or tape-replica resources and chooses
 * between listing chosen devices and all replication activity. The constructor lays out a GridBag
 * form and wires listeners. After init supplies the data source, refreshData loads device rows for
 * the current resource type and checks them all. Checkbox edits, Select/Deselect All and the
 * criteria combo each end in enableNext, which keeps the buttons and the wizard's Next state in
 * step with the check count. goNext stores either the checked device IDs or null, plus the
 * resource type, in the data source before naming the sort panel.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelReplicationResourcesPanel extends ActionPanel
									 implements SupportContextHelp
{
	// Resource type criteria
	static final int REPL_ACTIVITY_CRITERIA_SELECTED       = 0;
	static final int REPL_ACTIVITY_CRITERIA_ALL            = 1;
	// space between label and control
	static final int VERTICAL_SPACE                 = 6;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();	
	
	// Physical Devices
	DataTable tableReplicationDevices = null;
    JButton btnSelectAllDevices = new JButton();
    JButton btnDeSelectAllDevices = new JButton();
    SelectionCellEditor     cellEditorSelection = null;
    DataTable.SelectionCellRenderer  cellRendererSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox               m_chkboxSelection = null;
	
	ReportsDataSource m_dataSource = null;
	
	JLabel lblResourceType = new JLabel();
	JComboBox 				m_comboBoxResourceType = null;
	/**
	 * Resource type code from the mapping in updateSelectedResourceType; 4 matches the combo's
	 * first item, which is selected at construction.
	 */
	private int       		m_nResourceType        = 4; // TAPE
	JLabel                  lblCriteria = new JLabel();
    JComboBox               m_comboBoxCriteria = null;
	
    JScrollPane             spaneSANDevs = null;
    JTextArea               txtAreaIncludeAll = new JTextArea();
    
	/**
	 * Starts at REPL_ACTIVITY_CRITERIA_SELECTED, matching the combo's initial index 0; the
	 * criteria listener compares against it so only real changes react.
	 */
	int                     m_nCriteria        = 0; // Criteria
	
	public SelReplicationResourcesPanel() 
	{	
		// GridBag row counter; each form row places a tag label in column 0 and a control in
		// column 1 with gridwidth 0 (remainder), then advances.
		int row = 0;
		setPanelDefault();

		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
		lblReportTypeTag.setFont(getTagFont());
		lblReportTypeTag.setForeground(getTagColor());
		lblReportTypeTag.setOpaque(false);
		add(lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
								,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 2), 0, 0));
		
		lblReportType.setText("");
		lblReportType.setFont(getInstructionFont());
		lblReportType.setForeground(getInstructionColor());
		lblReportType.setOpaque(false);
		add(lblReportType, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
								,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 2), 0, 0));
		
		// left label and drop down combo box for resource type selection
		lblResourceType.setText(ReportWizardStr.lblResourceType_text);
		lblResourceType.setFont(getTagFont());
		lblResourceType.setForeground(getTagColor());
		lblResourceType.setOpaque(false);
		add(lblResourceType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
								,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));
		m_comboBoxResourceType = new JComboBox();
		
		m_comboBoxResourceType.addItem(ReportWizardStr.TAPEResources_text);
		m_comboBoxResourceType.addItem(ReportWizardStr.TAPEReplicaResources_text);
		m_comboBoxResourceType.setSelectedIndex(0);
		add(m_comboBoxResourceType, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
								,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 0, 0, 30), 0, 0));

		// Filter criteria
		lblCriteria.setText(ReportWizardStr.lblCriteria_text);
		lblCriteria.setFont(getTagFont());
		lblCriteria.setForeground(getTagColor());
		lblCriteria.setOpaque(false);
		add(lblCriteria, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
								,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));
		m_comboBoxCriteria = new JComboBox();
		m_comboBoxCriteria.addItem(ReportWizardStr.IncludeSelectedReplActivity_text);
		m_comboBoxCriteria.addItem(ReportWizardStr.IncludeAllReplActivity_text);
		m_comboBoxCriteria.setSelectedIndex(0);
		add(m_comboBoxCriteria, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
										,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 0, 0, 30), 0, 0));                


		DataTableColumns columnsSANDev = new DataTableColumns();
		// Column order fixes the model indexes read elsewhere: 0 is the Boolean check, 5 the
		// Integer device ID and 6 the Integer group ID.
		columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevSelected, Boolean.class, 2,   18, 18);		
		columnsSANDev.addColumn(ReportWizardStr.PhysicalDevice_Column_VirtualDeviceName, String.class,  0,     190, 190);
		columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevAllocType, String.class,  0,       60,  60);
		columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevSize,      Long.class,    0,       40,  40);
		columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_Group, String.class,  0,     80, 80);		
		columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevID, Integer.class, 0,     90, 90);
		columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_Group, Integer.class, 0,     80, 80);
		
		// Five columns are marked visible; the ID and group columns at indexes 5 and 6 are still
		// read by position through getValueExAt.
		columnsSANDev.setVisibleColumns(5);
		DataTableInfo tableInfoSANDevices = new DataTableInfo(new Dimension(512,118), 4, 
   																				1, columnsSANDev,
   																				0);                                                                   
		tableReplicationDevices = new DataTable(tableInfoSANDevices);
   		tableReplicationDevices.setBorder(bevelBorderLowered);
	    spaneSANDevs = new JScrollPane(tableReplicationDevices);
	    add(spaneSANDevs, 	new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(VERTICAL_SPACE + 4, 30, 0, 30), 0, 0));
	    
	    m_chkboxSelection = new JCheckBox();
	    // The editor's checkbox is a separate instance from the renderer's m_chkboxSelectionValue,
	    // and its action listener below drives group propagation.
	    cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
	    tableReplicationDevices.setColumnCellEditor(
	    		tableReplicationDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);
	    cellRendererSelection = tableReplicationDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableReplicationDevices.setColumnRenderer(
				tableReplicationDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
		
    	// Avoid highlighting the checkbox column on selection
		Color selectionBk_hasFocus    = tableReplicationDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true); //focus
		Color selectionBk_hasNoFocus = tableReplicationDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false); //no focus
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		// A single click starts editing, so one click toggles the check instead of only selecting
		// the row.
		cellEditorSelection.setClickCountToStart(1);
          
		TableColumnModel tcm = tableReplicationDevices.getColumnModel();
		// Pinning min and max width to 18 keeps the checkbox column at its declared width when the
		// table resizes.
		tcm.getColumn(
    			tableReplicationDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn(
	    		tableReplicationDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);

		// The following code disables highlight completely for all columns
		tableReplicationDevices.setSelectionForeground(tableReplicationDevices.getForeground());
		tableReplicationDevices.setSelectionBackground(tableReplicationDevices.getBackground());
		
		btnSelectAllDevices.setText(ReportWizardStr.Select_All_text);
		btnDeSelectAllDevices.setText(ReportWizardStr.Deselect_All_text);
		add(btnSelectAllDevices, new GridBagConstraints(0, row, 1, 1, 0, 0
                           ,GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(10, 30, 0, 0), 20, 0));
		add(btnDeSelectAllDevices, new GridBagConstraints(1, row++, 1, 1, 0, 0
                           ,GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(10, 10, 0, 0), 20, 0));
	    
		String includeAllReplActivityDesc_text = ReportWizardStr.IncludeAllReplActivityDesc_text;
		WizardUtil.setTextAreaProperties(txtAreaIncludeAll, includeAllReplActivityDesc_text, getInstructionFont(), getInstructionColor());
		add(txtAreaIncludeAll, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
								,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 4, 30), 0, 0));        	    
		    // Hidden at start because the criteria combo starts on the selected-devices option;
		    // setIndividualSelectionVisible swaps it with the table later.
		    txtAreaIncludeAll.setVisible(false); // Individual is default
		    
	    lblClickNext.setText(WizardBaseStr.lblClickNext_text); 	    
	    add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
	    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
       
		// listeners
	    OptAction lOptAction = new OptAction();
	    btnSelectAllDevices.addActionListener(lOptAction);
 	    btnDeSelectAllDevices.addActionListener(lOptAction);

 	   // Listeners are attached only after the combos get their initial index, so the
 	   // constructor's setSelectedIndex(0) calls trigger no reload or enableNext before init has
 	   // set the controller.
 	   m_comboBoxResourceType.addActionListener(new ActionListener(){
  		 public void actionPerformed(ActionEvent e) {
  			 JComboBox cb = (JComboBox)e.getSource();
  			 updateSelectedResourceType((String)cb.getSelectedItem());
    	   }
 	   });    
 	   
 	   m_chkboxSelection.addActionListener(new ActionListener(){
  		 public void actionPerformed(ActionEvent e) {
  			 JCheckBox cb = (JCheckBox)e.getSource();
  			 boolean bSel = cb.isSelected(); 
  			 
  			 // Clicking the check also selects that row, so getSelectedRow gives the row just
  			 // edited; its new value is spread to the rest of its group.
  			 checkMemberOfGroup(tableReplicationDevices.getSelectedRow(), bSel);
    	   }
 	   });    
 	   
 	   m_comboBoxCriteria.addActionListener(new ActionListener(){
  		 public void actionPerformed(ActionEvent e) {
  			 JComboBox cb = (JComboBox)e.getSource();
  			 int nSel = cb.getSelectedIndex();
  			 // A negative index (no selection) or a repeat of the current choice is ignored.
  			 // Example: moving from index 0 to 1 sets m_nCriteria to 1, hides the table and
  			 // buttons, shows the include-all text and re-evaluates Next.
  			 if(nSel >= 0 && nSel != m_nCriteria) {
  				 m_nCriteria = nSel;
  				 setIndividualSelectionVisible(m_nCriteria == REPL_ACTIVITY_CRITERIA_SELECTED);	
  				 enableNext();
  			 }
    	   }
 	   });    
	}
	
	/**
	 * Maps the combo's display text to a resource type code 0..5. Only the tape texts (4 and 5)
	 * are in the combo here. Text matching nothing leaves type 0, which the guard below ignores,
	 * as is code 0 itself. Example: choosing the replica item gives 5, which differs from 4, so
	 * the code is stored and the table is reloaded.
	 */
	void updateSelectedResourceType(String strType)
	{
    	int type = 0;
    	
    	if(strType.equals(ReportWizardStr.SANResources_text))
    	{
    		type = 0;
    	}
    	else if(strType.equals(ReportWizardStr.NASResources_text))
    	{
    		type = 1;
    	}
    	else if(strType.equals(ReportWizardStr.SANReplicaResources_text))
    	{
    		type = 2;
    	}
    	else if(strType.equals(ReportWizardStr.NASReplicaResources_text))
    	{
    		type = 3;
    	}
    	else if(strType.equals(ReportWizardStr.TAPEResources_text))
    	{
    		type = 4;
    	}
    	else if(strType.equals(ReportWizardStr.TAPEReplicaResources_text))
    	{
    		type = 5;
    	}
    	
    	if(type != 0 && type != m_nResourceType) {
    		m_nResourceType = type;
    		refreshData(false);
    	}
	}
	
    public boolean hasHeader()
	{
		return true;
	}
	public String getHeading()
	{	   
	   	return ReportWizardStr.lblHeadingSelReplicationRes_text;
	}
	
	public String getSubHeading()
	{	   
	   return ReportWizardStr.lblSubHeadingSelReplicationRes_text;
	}
	public String getIconName()
	{	   
    	return "SelReportType.gif";
	}
    
    public void init(WizardController theController)
    {
    	super.init(theController);
    	
    	// Precondition for refreshData, goBack and goNext, which all use m_dataSource; init must
    	// run before the page is shown.
    	m_dataSource = (ReportsDataSource)m_controller.getDataSource();
    }
    
	
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// Fills lblReportType with the report type name held by the data source, on both forward
		// and backward entry.
		m_dataSource.setSelectedReportTypeString(lblReportType);
		
		// Rows are reloaded only when entering forward; coming back keeps the user's earlier
		// checks.
		if(bBackward == false) {
		 	// Initialize Physical Device list
			Vector tableRows = m_dataSource.getReplicationDevices(m_nResourceType);
			if(tableRows != null) {
				tableReplicationDevices.initDataTable(tableRows);
				if(tableReplicationDevices.getRowCount() > 0) {
					// Selecting row 0 and then checking every row makes all devices included by
					// default.
					tableReplicationDevices.setRowSelectionInterval(0, 0);
					WizardUtil.SelectAll(tableReplicationDevices, true);
				}
			}
			// Reset
			if(tableReplicationDevices.getRowCount() <= 0) {
				m_comboBoxCriteria.setSelectedIndex(1);
			}
		}		
		enableNext();
    }
    
	public String getName()
	{	   
	   return "SelReplicationResourcesPanel";
	}
		
	public String goBack()
	{
		// Only report type 18 has a previous panel named here; any other type returns null.
		int reportType = m_dataSource.getSelectedReportType();
		switch(reportType)
		{
			case 18:
			  return "SelReportOptionsPanel2";
		}
		
		return null;
	}	
	
	public String goNext()
	{		
		// For the all-activity criteria, the null ID array records that no device filter applies.
		if(m_nCriteria == REPL_ACTIVITY_CRITERIA_ALL) {
			m_dataSource.setSelectedVDdevIds(null);
			m_dataSource.setReplicationResourceType(m_nResourceType);
			return "SelReportSortPanel";
		}
		
		// Null when nothing is checked; goNext then returns null and no next panel is named.
		int VDevIDs[] = getSelectedReplicationDevices();
		if(VDevIDs != null) {
			m_dataSource.setSelectedVDdevIds(VDevIDs);
			m_dataSource.setReplicationResourceType(m_nResourceType);
			return "SelReportSortPanel";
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
     * Counts checked rows first to size the array, then collects the device ID from column 5 of
     * each checked row in table order. Example: three rows with rows 0 and 2 checked and IDs 11
     * and 14 give {11, 14}. Returns null when the count is zero.
     */
    private int[] getSelectedReplicationDevices() {
    	int nTotal = WizardUtil.getSelectedCount(tableReplicationDevices);
    	if(nTotal == 0)
    		return null;
    	int nDevIDs[] = new int[nTotal]; // corresponding to column index devID
    	int nIndex = 0;
        for (int i = 0; i < tableReplicationDevices.getRowCount(); i++) {
        	Boolean b = (Boolean) tableReplicationDevices.getValueExAt(i, 0);
        	if(b) {
        		Integer nID = (Integer)tableReplicationDevices.getValueExAt(i, 5);
        		nDevIDs[nIndex++] = nID;
        	}
        }
        return nDevIDs;
    }
    
    // Make all virtual devices in the same group selected/unselected together
    void checkMemberOfGroup(int row, boolean bSel) {
    	int groupId = (Integer) tableReplicationDevices.getValueExAt(row, 6);
    	// 0 is the default for all virtual devices that are not in a group
    	if(groupId == 0) // do not apply to this member
    		return;
    	for(int i = 0; i < tableReplicationDevices.getRowCount(); i++)
    	{
    		if(i != row)
    		{
    			Integer grpID = (Integer)tableReplicationDevices.getValueExAt(i, 6);
    			if(grpID .intValue() == groupId)
    			{
    				Boolean b = (Boolean) tableReplicationDevices.getValueExAt(i, 0);
    				if(b.booleanValue() != bSel) {
				    	tableReplicationDevices.setValueExAt(new Boolean(bSel), i, 0);
    				} 				
    			}
    		}
    	}
    }
    
    void setIndividualSelectionEnabled(boolean bEnable) {
    	if(bEnable) {
    		tableReplicationDevices.setEnabled(bEnable);
    		enableNext();
    	}
    	else {
    		tableReplicationDevices.setEnabled(bEnable);
    		btnSelectAllDevices.setEnabled(bEnable);
    		btnDeSelectAllDevices.setEnabled(bEnable);
    		m_controller.getWizardDialog().enableNext(true);
    	}
    }
    
    /**
     * Shows the device table and its buttons for the selected-devices criteria, or the include-all
     * description otherwise. With the table hidden Next is always enabled; with it shown Next
     * depends on the check count.
     */
    void setIndividualSelectionVisible(boolean bVisible) {
		spaneSANDevs.setVisible(bVisible);
    	btnSelectAllDevices.setVisible(bVisible);
    	btnDeSelectAllDevices.setVisible(bVisible);		    	
    	txtAreaIncludeAll.setVisible(!bVisible);
    	if(bVisible) 
    		enableNext();
    	else 
    		m_controller.getWizardDialog().enableNext(true);    		
    }

	/**
	 * Shared listener for both selection buttons, dispatching on the event source.
	 */
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnSelectAllDevices) {
				btnSelectAllDevices_actionPerformed(event);
			}	else if (object == btnDeSelectAllDevices) {
				btnDeSelectAllDevices_actionPerformed(event);
			}	
		}
	}
	
	/**
	 * Checks every row and then refreshes button and Next state, since the count now equals the
	 * row count.
	 */
	void btnSelectAllDevices_actionPerformed(ActionEvent event) 
	{
		WizardUtil.SelectAll(tableReplicationDevices, true);
		enableNext();
	}
	
	void btnDeSelectAllDevices_actionPerformed(ActionEvent event) 
	{
		WizardUtil.SelectAll(tableReplicationDevices, false);
		enableNext();
	}
	
 	class SelectionEditorListener implements CellEditorListener
 	{
 		/**
 		 * Called when a checkbox edit is committed, so the check count and Next state follow each
 		 * click.
 		 */
 		public void editingStopped(ChangeEvent e) {
 			enableNext();
        }
        public void editingCanceled(ChangeEvent e) {
        }
    }
 	
  	class SelectionCellEditor extends  DefaultCellEditor
  	{
  		JCheckBox               m_chkbox  = null;
  		
  		public SelectionCellEditor(JCheckBox chkbox) {
           super(chkbox);
           this.addCellEditorListener(new SelectionEditorListener());
           m_chkbox = chkbox;
        }
        
        /**
         * Reports the editor checkbox state as a Boolean, matching the Boolean class of the check
         * column.
         */
        public Object getCellEditorValue() {
             return new Boolean(m_chkbox.isSelected());
        }
    }
  	
	private void enableNext()
	{
	   	int nCount = WizardUtil.getSelectedCount(tableReplicationDevices);
	   	// Select All is enabled only while some row is unchecked, and Deselect All only while at
	   	// least one is checked. Next needs a checked row unless the all-activity criteria is
	   	// chosen; with zero rows all three are off under the selected criteria.
	   	btnSelectAllDevices.setEnabled(nCount < tableReplicationDevices.getRowCount());
	   	btnDeSelectAllDevices.setEnabled(nCount > 0);
	   	m_controller.getWizardDialog().enableNext(nCount > 0 || m_comboBoxCriteria.getSelectedIndex() == REPL_ACTIVITY_CRITERIA_ALL);
	}
	
	public String contextHelpURL()
	{
		// Joins the global help directory and help file with a fixed anchor for this page.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1576925";
	}
}
