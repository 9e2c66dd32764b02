/*
 * Builds the report wizard page where the user ticks SAN devices in a table with a checkbox column
 * and passes their IDs to the shared ReportsDataSource. init must run first, because it fetches
 * the data source from the controller. refreshData then shows the chosen report type and, when
 * moving forward, reloads the rows and ticks every one. Each tick change and each Select All or
 * Deselect All click goes through enableNext, which keeps the two buttons and the wizard's Next
 * button in step with the tick count. goNext collects the ticked IDs, stores them, and picks the
 * next page from the report type and the schedule flag.
 */
package com.rennonix.ipsan.console.wizard.reports;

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
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class SelSANResourcesPanel extends ActionPanel{
	static final int VERTICAL_SPACE = 6;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();
	
	JLabel lblSANDevicesDesc = new JLabel();
	DataTable tableSANDevices = null;
	JButton btnSelectAllDevices = new JButton();
	JButton btnDeSelectAllDevices = new JButton();
	
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * The renderer gets its own checkbox, separate from m_chkboxSelection, which is handed to the
	 * editor in the constructor.
	 */
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JCheckBox m_chkboxSelection = null;
    
    /**
     * Stays null until init runs, so refreshData, goBack and goNext must not be called before
     * init.
     */
    ReportsDataSource m_dataSource = null;
	
	public SelSANResourcesPanel(){
		
		// Grid row counter: the last cell placed in a row uses row++, so the next component starts
		// a new row. For example, the tag goes to (0,0), the type label to (1,0), and the table
		// then lands on row 1.
		int row = 0;
		setPanelDefault();
		
		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
    	lblReportTypeTag.setFont(getTagFont());
    	lblReportTypeTag.setForeground(getTagColor());
    	lblReportTypeTag.setOpaque(false);
    	this.add(lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0
    			, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 2), 0, 0));
    	
    	lblReportType.setText("");
    	lblReportType.setFont(getInstructionFont());
    	lblReportType.setForeground(getInstructionColor());
    	lblReportType.setOpaque(false);
    	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the report type label fills the
    	// rest of the row.
    	this.add(lblReportType, new GridBagConstraints(1, row++, 0, 1, 0.0
    			, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 2), 0, 0));
		
		//Column Settings of Virtual device Table
        DataTableColumns columnsSANDev = new DataTableColumns();
        // The order of addColumn calls fixes the model indices: 0 selection flag, 1 name, 2
        // allocation type, 3 size, 4 client access, 5 ID. getSelectedSANDevices reads indices 0
        // and 5 by number, so reordering these calls breaks it.
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevSelected, java.lang.Boolean.class, SwingConstants.LEFT, 18, 18);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevName, java.lang.String.class, SwingConstants.CENTER, 190, 190);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevAllocType, java.lang.String.class, SwingConstants.CENTER, 80, 80);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevSize, java.lang.Long.class, SwingConstants.CENTER, 80, 80);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_ClientAccess, java.lang.String.class, 1, 110, 110);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevID, java.lang.Integer.class, SwingConstants.CENTER, 90, 90);
        
        columnsSANDev.setVisibleColumns(4);
        DataTableInfo tableInfoSANDevices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSANDev, ListSelectionModel.SINGLE_SELECTION);
        tableSANDevices = new DataTable(tableInfoSANDevices);
        tableSANDevices.setBorder(bevelBorderLowered);

        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        // Spans four grid columns with weighty 1.0, so the table takes the spare vertical space;
        // ipadx 440 widens its minimum width.
        this.add(spaneSANDevs, new GridBagConstraints(0, row++, 4, 1, 0.0
                , 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30), 440, 0));
        m_chkboxSelection = new JCheckBox();
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
        // Installs the checkbox editor on the selection column, found by its header text rather
        // than by a fixed index.
        tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);

        cellRendererSelection = tableSANDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
        tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
        
        // Both focus states get the no-highlight color, and the colors returned are passed to the
        // checkbox renderer so that its cells match the rest of the row.
        Color selectionBk_hasFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        Color selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);                
        // A single click on a checkbox cell starts editing, so one click toggles the tick.
        cellEditorSelection.setClickCountToStart(1);
        
        
        TableColumnModel tcm = tableSANDevices.getColumnModel();
        // Setting min and max to the same 18 pixels keeps the checkbox column from being resized.
        tcm.getColumn(tableSANDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
        tcm.getColumn(tableSANDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);
        
        
        
        // Selection colors are set to the normal colors, so the selected row looks like the others
        // and only the ticks show what is chosen.
        tableSANDevices.setSelectionForeground(tableSANDevices.getForeground());
        tableSANDevices.setSelectionBackground(tableSANDevices.getBackground());
        
        btnSelectAllDevices.setText(ReportWizardStr.Select_All_text);
        btnDeSelectAllDevices.setText(ReportWizardStr.Deselect_All_text);
        this.add(btnSelectAllDevices, new GridBagConstraints(0, row, 1, 1, 0.0
        		, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 0));
    	this.add(btnDeSelectAllDevices, new GridBagConstraints(1, row++, 1, 1, 0.0
    			, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0, 0));
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0
                , 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        
       //event handler
      	OptAction lOptAction =  new OptAction();

        //buttons
        btnSelectAllDevices.addActionListener(lOptAction);
        btnDeSelectAllDevices.addActionListener(lOptAction);
		
	}
	
	public boolean hasHeader() {
		return true;
	}
    
    public String getHeading() {
        return ReportWizardStr.lblHeadingSelSANRes_text;
    }
    
    public String getSubHeading() {
        return ReportWizardStr.lblSubHeadingSelSANRes_text;
    }
    
    public String getIconName() {
        return "SelReportType.gif";
    }
	
	public void init(WizardController theController) {
    	super.init(theController);
    	m_dataSource = (ReportsDataSource)m_controller.getDataSource();
    }
    
    /**
     * Going forward rebuilds the rows from the data source, selects the first row and ticks all
     * rows. Going backward leaves the table untouched, so the user's ticks survive. If
     * getSANDevices returns null, the old rows stay. enableNext runs in every case.
     */
    public void refreshData(boolean bBackward) {
    	super.refreshData(bBackward);
    	m_dataSource.setSelectedReportTypeString(lblReportType);
    	if(!bBackward){
    		Vector tableRows =  m_dataSource.getSANDevices();
        	if(tableRows != null){
        		tableSANDevices.initDataTable(tableRows);
        		if(tableSANDevices.getRowCount() > 0){
                    tableSANDevices.setRowSelectionInterval(0, 0);
                    WizardUtil.SelectAll(tableSANDevices, true);
                }
        	}
    	}
    	
    	enableNext();
    	
    	
    }
    
    public String getName() {
        return "SelSANResourcesPanel";
    }
    
    /**
     * Goto back page.
     */
    public String goBack() {
    	//previous page depends on the selected report type
    	switch(m_dataSource.getSelectedReportType()){
    		case 2:
    			return "SelReportOptionsPanel";
    			
    		case 17:
    			return "SelReportTypePanel";     			
    			
    		case 19:
    			return "SelSANClientPanel";  
    			    			
    	}
    	return null;
    }
    
    /**
     * Go to next page.
     */
    public String goNext(){
    	
    	// If no array comes back while rows are ticked, the active SAN resource IDs from the data
    	// source are used instead. When there are IDs, report type 2 goes on to the clients page,
    	// and every other type goes to the schedule page or the report-name page depending on
    	// isScheduled. Without IDs the method returns null.
    	int[] VDevIDs = getSelectedSANDevices();
    	if(VDevIDs == null && WizardUtil.getSelectedCount(tableSANDevices) > 0)
    		VDevIDs = m_dataSource.getActiveSANResIDs();
    	if(VDevIDs != null){
    		m_dataSource.setSelectedVDdevIds(VDevIDs);
	    	if(m_dataSource.getSelectedReportType() == 2)
	    		return "SelSANClientsPanel";
	    	
	    	return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
    	}
    	return null;
    }
    
    /**
     * @return Next text
     */
    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }
    
    /**
     * @return Final text
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
    
    /**
     * @return Back text
     */
    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }
    
    /**
     * Sizes the array by the selected count, then fills it in row order from the rows whose flag
     * in column 0 is true. For example, ticks true, false, true with IDs 7, 8, 9 give {7, 9}. With
     * nothing ticked the result is an empty array, not null.
     */
    private int[] getSelectedSANDevices(){
    	int nTotal = WizardUtil.getSelectedCount(tableSANDevices);
		int[] nDevIDs = new int[nTotal];
		int nIndex = 0;
		for(int i = 0; i < tableSANDevices.getRowCount(); i++){
			//column 0 holds the selection flag, column 5 the device ID
			Boolean b = (Boolean)tableSANDevices.getValueExAt(i, 0);
			if(b){
				Integer nID = (Integer)tableSANDevices.getValueExAt(i, 5);
				nDevIDs[nIndex++] = nID.intValue();
				}

			}
		return nDevIDs;
    }
    
    /**
     * Routes a button click to the handler for whichever button fired it.
     */
    class OptAction implements ActionListener{
    	  public void actionPerformed(ActionEvent event){
    	     Object object = event.getSource();
    	     if(object == btnSelectAllDevices)
    	    	 btnSelectAllDevices_actionPerformed(event);
    	     else if (object == btnDeSelectAllDevices)
    	    	 btnDeSelectAllDevices_actionPerformed(event);
    	  }
    	}
    	
    /**
     * Ticks every row, then recomputes the enabled state of the buttons and of Next.
     */
    void btnSelectAllDevices_actionPerformed(ActionEvent event) {
    	WizardUtil.SelectAll(tableSANDevices, true);
    	enableNext();
    }

    void btnDeSelectAllDevices_actionPerformed(ActionEvent event) {
    	WizardUtil.SelectAll(tableSANDevices, false);
    	enableNext();
    }
	
	/**
	 * A checkbox editor whose value is the checkbox state as a Boolean. Its listener re-evaluates
	 * Next each time an edit is committed.
	 */
	class SelectionCellEditor extends DefaultCellEditor{
	    
	    JCheckBox m_chkbox = null;
        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            this.addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }
        

        public Object getCellEditorValue() {
            return new Boolean(m_chkbox.isSelected());
        }


        
	}
	
	class  SelectionEditorListener implements CellEditorListener{
	    
	 	/**
	 	 * This tells the listener the editor has canceled editing.
	 	 * @param e
	 	 */
	 	public void editingCanceled(ChangeEvent e){
	 	}
	 	
	 	/**
	 	 * This tells the listener the editor has stopped editing.
	 	 * @param e
	 	 */
	 	public void editingStopped(ChangeEvent e){
	 		// Runs after a checkbox edit commits, so the button states reflect the new tick count.
	 		enableNext();
	 	}
	 	
	}
	
	/**
	 * Select All is enabled while any row is unticked, Deselect All while any row is ticked, and
	 * Next while at least one row is ticked. For example, 5 rows with 2 ticked enable all three,
	 * while an empty table disables all three, since 0 < 0 is false.
	 */
	private void enableNext(){
		
		int nCount = WizardUtil.getSelectedCount(tableSANDevices);
		btnSelectAllDevices.setEnabled(nCount < tableSANDevices.getRowCount());
		btnDeSelectAllDevices.setEnabled(nCount > 0);
		
		// Uses m_controller, which is available only after init.
		m_controller.getWizardDialog().enableNext(nCount > 0);
	}
	
}
