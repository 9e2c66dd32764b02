/*
 * Builds the report wizard page where the user picks one SCSI adapter from a single-selection
 * table showing name, channel and adapter number. init must run first to fetch the
 * ReportsDataSource. refreshData fills the report type label on every visit, but loads adapters
 * only on a forward visit while the table is empty, and then preselects the first row. goNext
 * reads the selected row and stores its adapter number, channel and name in the data source. It
 * then moves to the schedule page or the report-name page depending on isScheduled.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class SelSCSIAdapterPanel extends ActionPanel{
	static final int VERTICAL_SPACE = 6;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();
	
	JLabel lblAdapterDesc = new JLabel();
	DataTable tableAdapters = null;
    
    ReportsDataSource m_dataSource = null;
	
	public SelSCSIAdapterPanel(){
		
		// Grid row counter: row++ on the last cell of a row moves the next component down one row.
		int row = 0;
		setPanelDefault();
		
		lblAdapterDesc.setText(ReportWizardStr.Adapter_filter_text);
    	lblAdapterDesc.setOpaque(false);
		lblAdapterDesc.setForeground(getTagColor());
        lblAdapterDesc.setFont(getTagFont());
        // The filter description spans two columns on the top row, above the report type.
        this.add(lblAdapterDesc, new GridBagConstraints(0, row++, 2, 1, 0.0
        		, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
		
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
      	this.add(lblReportType, new GridBagConstraints(1, row++, 1, 1, 0.0
      			, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 2), 0, 0));
		
		//Column Settings of Adapter Table
        DataTableColumns columnsAdapter = new DataTableColumns();
        // Column order fixes the indices 0 name, 1 channel, 2 adapter number, which goNext reads
        // by number.
        columnsAdapter.addColumn(ReportWizardStr.AdapterColumn_Adapter, java.lang.String.class, SwingConstants.CENTER, 120, 120);
        columnsAdapter.addColumn(ReportWizardStr.AdapterColumn_Channel, java.lang.Integer.class, SwingConstants.CENTER, 70, 70);
        columnsAdapter.addColumn(ReportWizardStr.AdapterColumn_AdapterNumber, java.lang.Integer.class, SwingConstants.CENTER, 70, 70);
        
        
        columnsAdapter.setVisibleColumns(2);
        DataTableInfo tableInfoAdapters = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsAdapter, ListSelectionModel.SINGLE_SELECTION);
        tableAdapters = new DataTable(tableInfoAdapters);
        tableAdapters.setBorder(bevelBorderLowered);

        JScrollPane spaneAdapters = new JScrollPane(tableAdapters);
        // Spans two columns with weighty 1.0, so the table takes the spare vertical space; ipadx
        // 440 widens its minimum width.
        this.add(spaneAdapters, new GridBagConstraints(0, row++, 2, 1, 0.0
                , 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 10, 30), 440, 0));
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        this.add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0
                , 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
		
	}
	
	public boolean hasHeader() {
		return true;
	}
    
    public String getHeading() {
        return ReportWizardStr.lblHeadingSelSCSIAdapter_text;
    }
    
    public String getSubHeading() {
        return ReportWizardStr.lblSubHeadingSelSCSIAdapter_text;
    }
    
    public String getIconName() {
        return "SelReportType.gif";
    }
	
	public void init(WizardController theController) {
    	super.init(theController);
    	m_dataSource = (ReportsDataSource)m_controller.getDataSource();
    }
    
    /**
     * The report type label is refreshed on every visit, including backward ones; the adapter list
     * is not.
     */
    public void refreshData(boolean bBackward) {
    	super.refreshData(bBackward);
    	m_dataSource.setSelectedReportTypeString(lblReportType);
    	if(!bBackward){
    		// If getAdapters returns null or no rows, the table stays empty and the load is tried
    		// again on the next forward visit.
    		if(tableAdapters.getRowCount() == 0){
        		//load adapters only once, so a previous selection is kept
	    		Vector tableRows =  m_dataSource.getAdapters();
		    	if(tableRows != null){
		    		tableAdapters.initDataTable(tableRows);
		    		if(tableRows.size() > 0){
			    		// Preselecting the first row means goNext has a selection unless the user
			    		// clears it.
			    		tableAdapters.setRowSelectionInterval(0, 0);
			            if(tableAdapters.getRowCount() > 0)
			            	tableAdapters.setRowSelectionInterval(0, 0);
		            }
		    	}
	    	}
    	}
    }
    
    public String getName() {
        return "SelSCSIAdapterPanel";
    }
    
    /**
     * Goto back page.
     */
    public String goBack() {
    	
    	// Always returns to the report options page, whatever the report type.
    	return "SelReportOptionsPanel";
    }
    
    /**
     * Go to next page.
     */
    public String goNext(){
    	//the table must contain at least one adapter
    	if(tableAdapters.getRowCount() <= 0)
    		return null;
    	
    	// getSelectedRow gives -1 when no row is selected, in which case the method returns null.
    	int nSelectedRow = tableAdapters.getSelectedRow();        
        if(nSelectedRow < 0)
        	return null;
        // The casts rely on the declared column types: Integer for channel and adapter number,
        // String for the name.
        int nAdapter = ((Integer) tableAdapters.getValueExAt(nSelectedRow,  2)).intValue();
    	int nChannel = ((Integer) tableAdapters.getValueExAt(nSelectedRow,  1)).intValue();
    	String name = (String) tableAdapters.getValueExAt(nSelectedRow,  0);
		m_dataSource.setSelectedAdapter(nAdapter, nChannel, name);
		return m_dataSource.isScheduled() ? "SetSchedulePanel" : "InputReportNamePanel";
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

}
