/*
 * Wizard page listing the available disk types in a three-column table and passing the chosen type
 * to the data source. The constructor builds the columns and layout, init fills the table from the
 * data source, and refreshData preselects the first row when nothing is selected. goNext reads the
 * type name from the selected row and moves on to SelSANResMethodPanel only when the data source
 * accepts it; goBack always returns to SelSANResTypePanel.
 */
package com.rennonix.ipsan.console.wizard.create;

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

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelDiskTypePanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();

    DataTableColumns columnDiskTypes = null;
    DataTableInfo tableInfoDiskTypes = null;
    DataTable tableAvailDiskTypes = null;

    SANConfigDataSource m_dataSource = null;

    public SelDiskTypePanel()
    {
        setPanelDefault();

        int nGridY = 0;

        lblSubTitle.setText(CommonWizardStr.lblSubTitleSelDiskType_text);
        // REMAINDER makes each row span all remaining columns, so every widget here sits alone in
        // its row.
        add(
            lblSubTitle,
            new GridBagConstraints(
                0,
                nGridY++,
                GridBagConstraints.REMAINDER,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 0, 0),
                0,
                4));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        // Set up the columns for tableAvailDiskTypes
        columnDiskTypes = new DataTableColumns();
        // Three columns: the disk type name, which goNext reads back by header text, a size shown
        // as text, and a size in MB held as Long.
        columnDiskTypes.addColumn(
            CommonWizardStr.DiskTypeColumn_DiskTypeName,
            String.class,
            0,
            120,
            120);
        columnDiskTypes.addColumn(
            CommonWizardStr.DiskTypeColumn_AS400DiskSize,
            String.class,
            0,
            120,
            120);
        columnDiskTypes.addColumn(
            CommonWizardStr.DiskTypeColumn_DiskSizeMB,
            Long.class,
            0,
            120,
            120);

        // Table dimensions of 512 by 118 with the columns above; the table then sits in a scroll
        // pane whose weighty of 1.0 gives it all extra vertical space.
        tableInfoDiskTypes =
            new DataTableInfo(
                new Dimension(512, 118),
                4,
                1,
                columnDiskTypes,
                0);
        tableAvailDiskTypes = new DataTable(tableInfoDiskTypes);
        tableAvailDiskTypes.setBorder(bevelBorderLowered);
        add(
            new JScrollPane(tableAvailDiskTypes),
            new GridBagConstraints(
                0,
                nGridY++,
                GridBagConstraints.REMAINDER,
                1,
                1.0,
                1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(4, 30, 0, 30),
                0,
                0));

        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        add(
            lblClickNext,
            new GridBagConstraints(
                0,
                nGridY++,
                GridBagConstraints.REMAINDER,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(8, 30, 3, 0),
                0,
                8));
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setFont(getInstructionFont());

    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CommonWizardStr.lblHeadingSelDiskType_text;
    }

    public String getSubHeading()
    {
        return CommonWizardStr.lblSubHeadingSelDiskType_text;
    }

    /**
     * No icon is named for this page.
     */
    public String getIconName()
    {
        return "";
    }

    /**
     * The table is filled here, not in refreshData, so refreshData never reloads the rows.
     */
    public void init(WizardController controller)
    {
        super.init(controller);

        m_dataSource = (SANConfigDataSource) m_controller.getDataSource();

        // read data from the data source
        Vector availDiskTypes = m_dataSource.getAvailDiskTypes();
        tableAvailDiskTypes.initDataTable(availDiskTypes);
    }

    /**
     * Preselects the first row only when the table has rows and none is selected, so an earlier
     * choice survives moving back and forth; three rows with row 2 selected stay as they are.
     */
    public void refreshData(boolean b)
    {
        super.refreshData(b);
        if (tableAvailDiskTypes.getRowCount() > 0)
        {
            if (tableAvailDiskTypes.getSelectedRow() < 0)
            {
                tableAvailDiskTypes.setRowSelectionInterval(0, 0);
            }
        }
    }

    public String getName()
    {
        return "SelDiskTypePanel";
    }

    public String goBack()
    {
        return "SelSANResTypePanel";
    }

    /**
     * The type name comes from the name column, located by header text, so it does not depend on
     * column order. setSelectedDiskType also receives the wizard dialog, and a false result
     * returns null instead of a panel name.
     */
    public String goNext()
    {
        int selRow = tableAvailDiskTypes.getSelectedRow();
        String diskType = (String) tableAvailDiskTypes.getValueAt(
            selRow,
            tableAvailDiskTypes.getColumnIndex(CommonWizardStr.DiskTypeColumn_DiskTypeName));

        if (m_dataSource.setSelectedDiskType(diskType, m_controller.getWizardDialog()))
        {
            return "SelSANResMethodPanel";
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

    /**
     * The final button on this page reads Cancel.
     */
    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

}
