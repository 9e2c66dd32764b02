/*
 * Wizard page that lists SAN devices in a table and takes one selected row as the device for a
 * report. refreshData loads the rows from the controller's data source, which init fetches, and
 * selects the first row; goNext turns the selected row into a one-element ID array, stores it in
 * the data source and moves on to client selection. The dialog's Next button is enabled only while
 * a row is selected, and Back always returns to the report options page.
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

/**
 * Select SAN Resource Panel.
*/
public class SelSANResourcePanel extends ActionPanel
{
    static final int VERTICAL_SPACE = 6;

    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JLabel lblReportTypeTag = new JLabel();
    JLabel lblReportType = new JLabel();
    JLabel lblSANDevicesDesc = new JLabel();
    DataTable tableSANDevices = null;

    ReportsDataSource m_dataSource = null; // Data source
    
    // ///////////////////////////////////////////////////////////
    /** Constructor. */
    // ///////////////////////////////////////////////////////////
    public SelSANResourcePanel()
    {
        // Laid out like the client page: row 0 holds the report type, row 1 the device table and
        // row 2 the instruction.
        int row = 0;
        setPanelDefault();
        lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
        lblReportTypeTag.setFont(getTagFont());
        lblReportTypeTag.setForeground(getTagColor());
        lblReportTypeTag.setOpaque(false);
        this.add(lblReportTypeTag,
                 new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 30, 0, 2),
                                        0, 0));
        
        lblReportType.setText("");
        lblReportType.setFont(getInstructionFont());
        lblReportType.setForeground(getInstructionColor());
        lblReportType.setOpaque(false);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the report type text fills the rest
        // of row 0.
        this.add(lblReportType,
                 new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 0, 0, 2),
                                        0, 0));

        // Create the data table of the SVR devices
        DataTableColumns columnsSANDev = new DataTableColumns();
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevName, String.class, 
                                0, 190, 190);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevAllocType, String.class, 
                0, 80, 80);                
        // Size is declared Long and the ID column Integer; getSelectedSANDevices casts the ID cell
        // to Integer, so rows from the data source must hold that type there.
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevSize, Long.class, 
                                0, 80, 80);
        columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_ClientAccess, String.class, 
                1, 110, 110); 
          // The ID column is looked up by its name rather than its position when the selection is
          // read.
          columnsSANDev.addColumn(ReportWizardStr.SANDevColumn_SANDevID, Integer.class, 
                  0, 90, 90);  
        columnsSANDev.setVisibleColumns(3);
        DataTableInfo tableInfoSANDevices =
                                       new DataTableInfo(new Dimension(512, 118),
                                                         4, 1, columnsSANDev,
                                                         0);
        tableSANDevices = new DataTable(tableInfoSANDevices);
        tableSANDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
        this.add(spaneSANDevs,
                 new GridBagConstraints(0, row++, 4, 1, 0.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.VERTICAL,
                                        new Insets(10, 30, 0, 30),
                                        440, 0));
        
        // "Click Next" text
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        // A gridwidth of 0 (REMAINDER) lets the instruction span the whole row.
        this.add(lblClickNext,
                 new GridBagConstraints(0, row++, 0, 1,
                                        0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 30, 0, 0), 0, 8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());
    }

    // ///////////////////////////////////////////////////////////
    // implements the abstract methods of the base class
    // ///////////////////////////////////////////////////////////
    
    /** Does this panel have header? */
    public boolean hasHeader()
    {
        return true; // Yes.
    }

    /** Get the heading text. */
    public String getHeading()
    {
        return ReportWizardStr.lblHeadingSelSANRes_text;
    }

    /** Get the subHeading text. */
    public String getSubHeading()
    {
        return ReportWizardStr.lblSubHeadingSelSANRes_text;
    }
    
    public String getIconName() { return "SelReportType.gif"; }

    /** Initialize the controller. */
    public void init(WizardController theController)
    {
        super.init(theController);
        // The cast needs a ReportsDataSource, which both refreshData and goNext depend on.
        m_dataSource = (ReportsDataSource) m_controller.getDataSource();
    }

    /** Update the screen. */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);

        //Refresh the Report Type
        m_dataSource.setSelectedReportTypeString(lblReportType);
        
        //Refresh the SVR device list
        if (!bBackward)
        {
            // Unlike the client page, the list is reloaded on every forward arrival, so an earlier
            // row choice is replaced by the first row; backward arrivals keep the table as it was.
            Vector tableRows = m_dataSource.getSANDevicesForSingleSelection();
            if (tableRows != null)
            {
                tableSANDevices.initDataTable(tableRows);
                // An empty list leaves no row selected, which keeps Next disabled below.
                if (tableSANDevices.getRowCount() > 0)
                    tableSANDevices.setRowSelectionInterval(0, 0);
            }
        }
        // Next requires a selected row; without one getSelectedSANDevices returns null and goNext
        // stays here.
        m_controller.getWizardDialog().enableNext(tableSANDevices.getRowCount()>0 && tableSANDevices.getSelectedRow()>=0);
    }
    
    /** Get the name of this panel. */
    public String getName()
    {
        return "SelSANResourcePanel";
    }

    /** Go back. */
    public String goBack() 
    {
        // Back ignores the report type and always names the options page.
        return "SelReportOptionsPanel"; 
    }

    /** Go next. */
    public String goNext() 
    {
        int[] VDevIDs = getSelectedSANDevices(); 
        if(VDevIDs != null)
        {
            // The data source keeps the array; the client page names this page as its Back target
            // when the report type is 21.
            m_dataSource.setSelectedVDdevIds(VDevIDs);
            return "SelSANClientsPanel";
        }else
            return null;
    }

    /** Get texts for the buttons. */
    public String getText4Back() {return WizardBaseStr.btnBack_text;}
    public String getText4Next() {return WizardBaseStr.btnNext_text;}
    public String getText4Final() {return WizardBaseStr.btnCancel_text;}

    // ///////////////////////////////////////////////////////////
    /** The helper functions. */
    // ///////////////////////////////////////////////////////////
    
    // ///////////////////////////////////////////////////////////
    // Get the ID of the selected SAN device
    private int[] getSelectedSANDevices()
    {
            // The result is a one-element array holding the selected row's ID. For example,
            // a selected row with ID 7 gives {7}. With no row selected the result is null.
            int[] nDevIDs = new int[1];
            int selRow = tableSANDevices.getSelectedRow();
            if (selRow < 0)
                return null;
            // The cast matches the Integer class declared for the ID column; a cell of any other
            // type would throw ClassCastException.
            Integer nID = (Integer)tableSANDevices.getValueExAt(selRow,
                                                    tableSANDevices.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevID));
            nDevIDs[0] = nID.intValue() ;
            return nDevIDs;
    }
    
}
