/*
 * Wizard page that lists the source resource's timemarks and records the one the user picks. init
 * caches the data source and fills in the description and sub-title. refreshData loads the table
 * from getAvailTimemarks on a forward visit when the table is empty; it selects the first row and
 * enables Next only if rows exist. goNext reads the integer timestamp of the selected row and
 * hands it to the data source before moving to SelCreateMethodPanel, while goBack returns to the
 * welcome page. getHeading uses m_dataSource, so init must run first.
 */
package com.rennonix.ipsan.console.wizard.createtmcopy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelTimemarkPanel extends ActionPanel {
    JTextArea txtAreaResourceInfo = new JTextArea();
    JLabel lblSubTitle = new JLabel();
    JLabel lblTimemarksInfo = new JLabel();
    JLabel lblClickNext = new JLabel();
    
    DataTable tableTimemarks = null;
    
    /**
     * Set in init; getHeading and goNext assume it is non-null.
     */
    CreateTMCopyDataSource m_dataSource = null;
    
	public SelTimemarkPanel() {
        setPanelDefault();

        int row = 0;
        
	    WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, and row++ gives each component its
        // own row, so the widgets stack vertically across the full width.
        add( txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1,
            0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(8, 30, 2, 30), 0, 0));
        
        // Placeholder text; init replaces it with a formatted message that includes the resource
        // type.
        lblSubTitle.setText(CreateResourceStr.lblSubTitleSelTimemark_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1,
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        
        lblTimemarksInfo.setFont(getNoteFont());
        lblTimemarksInfo.setForeground(getNoteColor());
        lblTimemarksInfo.setText(CreateResourceStr.lblTimemarksInfo_text);
        add(lblTimemarksInfo, new GridBagConstraints(0, row++, 0, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(6, 40, 0, 0), 0, 0));
 
		DataTableColumns columnsVDev = new DataTableColumns();
		// Column order must match the rows built by getAvailTimemarks: timestamp string, used
		// size, comment, then integer timestamp.
		columnsVDev.addColumn(CreateResourceStr.TimeMarkColumn_Timestamp, String.class, 0, 60, 60);
        columnsVDev.addColumn(CreateResourceStr.TimeMarkColumn_UsedBlocks, String.class, 0, 60, 60);
 		columnsVDev.addColumn(CreateResourceStr.TimeMarkColumn_Comment, String.class, 0, 100, 100);
		columnsVDev.addColumn(CreateResourceStr.TimeMarkColumn_TimestampInt, Integer.class, 0, 80, 80);
		// goNext finds the integer timestamp by column name through getValueExAt, not by a
		// displayed position.
		columnsVDev.setVisibleColumns(3);
		
		DataTableInfo tableInfoTimemarks = new DataTableInfo(new Dimension(512, 118), 
			4, 1,
			columnsVDev, 0);

        tableTimemarks = new DataTable(tableInfoTimemarks);
		tableTimemarks.setBorder(bevelBorderLowered);
		
		// Make it scrollable
		JScrollPane spaneSANDevs = new JScrollPane(tableTimemarks);
		
        // Weight 1.0 with BOTH gives the table's scroll pane all extra space when the dialog
        // grows, since every other row has a weighty of 0.
        add(spaneSANDevs, new GridBagConstraints(0, row++, 0, 1,
        		1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
		        new Insets(4, 30, 0, 30), 0, 0));
        tableTimemarks.setRowHeight(19);
        
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(lblClickNext, new GridBagConstraints(0, row++, 0, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(8, 30, 0, 0), 0, 4));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
        new OptAction();
    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return Util.formatMessage(CreateResourceStr.lblHeadingSelTimemark_text, 
        		m_dataSource.getResourceTypeStr(), "\t");
    }

    public String getSubHeading() {
        return "";
    }

    public String getIconName() {
        return "SelCreateTargetMethod.gif";
    }
    
   	public void init(WizardController theController) {
        super.init(theController);   
        m_dataSource = (CreateTMCopyDataSource)m_controller.getDataSource();
        txtAreaResourceInfo.setText(m_dataSource.getResourceDescForSelection());
        // Hides the description area when the base description is blank or only whitespace, so no
        // empty block appears.
        txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);
        lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelTimemark_text, 
        		m_dataSource.getResourceTypeStr(), "\t"));
        lblSubTitle.setIcon(m_dataSource.getResourceIcon());
    }
    
   	public void refreshData(boolean bBackward)	{
    	super.refreshData(bBackward);
    	// Loading only on a forward visit to an empty table keeps the list and the selection when
    	// the user comes back from a later page. Once filled, the list is not reloaded.
    	if (!bBackward && tableTimemarks.getRowCount() == 0)	{
    		updateTimemarksList();
		}
    }

    public String getName() {
        return "SelTimemarkPanel";
    }

    public String goBack() {
        return "CreateResourceWelcomePanel";
    }

    public String goNext() {
		// A selected row is expected here: updateTimemarksList selects row 0 and enables Next only
		// when rows exist.
		Integer nTimemarkstamp = (Integer)tableTimemarks.getValueExAt(
			tableTimemarks.getSelectedRow(), 
			tableTimemarks.getColumnIndex(CreateResourceStr.TimeMarkColumn_TimestampInt));
		// The Integer is unboxed into setSelectedTimemark's int parameter, so a null cell value
		// would throw NullPointerException.
		if (m_dataSource.setSelectedTimemark(m_controller.getWizardDialog(), nTimemarkstamp))	 {
        	return "SelCreateMethodPanel";
		}    		
    	return null;
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    /**
     * On this page the final button is labelled Cancel.
     */
    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            event.getSource();
        }
    }
    
    private void updateTimemarksList()	{
		Vector tableRows = m_dataSource.getAvailTimemarks();
		// A null result from getAvailTimemarks leaves the table empty, because this runs only when
		// the row count is zero.
		if (tableRows != null)	{
			tableTimemarks.initDataTable(tableRows);
			if (tableRows.size() > 0)	{
				tableTimemarks.setRowSelectionInterval(0, 0);
			}
		}
		// Next is disabled when the source has no timemarks, so the user cannot advance without a
		// selection.
		m_controller.getWizardDialog().enableNext(tableTimemarks.getRowCount() > 0);
    }
}
