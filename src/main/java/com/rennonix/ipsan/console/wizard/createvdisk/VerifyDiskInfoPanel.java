/*
 * Final confirmation step that shows what the input step stored: disk name, requested size, total
 * selected space and the chosen devices in a read-only table with no checkbox column. refreshData
 * reads every value from the shared CreateDiskDataSource, so the display matches the data source
 * each time it is called. Finish calls createDisk on that data source and returns an empty panel
 * name.
 */
package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class VerifyDiskInfoPanel extends ActionPanel
{
    public final static int MARGIN = 2;

    /**
     * Filled only by refreshData; the constructor leaves these labels blank.
     */
    private JLabel            lblName;
    private JLabel            lblSize;
    private JLabel            lblSelectedSpace;

    /**
     * Has the same columns as the input table minus the checkbox column. Size is declared String
     * here, while the input table declares it Long.
     */
    private DataTable         tblDevices;

    /**
     * Assigned in init; refreshData and goNext dereference it, so init must run before either.
     */
    private CreateDiskDataSource dataSource;

    public VerifyDiskInfoPanel()
    {
        initPanel();
    }

    private void initPanel()
    {
        int row = 0;
        setLayout(new GridBagLayout());

        JLabel lblInstruction = new JLabel(CreateDiskStr.Wizard_VerifyInstruction_text);
        lblInstruction.setIcon(Gallery.getImageIcon("tree_san_resource.gif"));
        lblInstruction.setFont(getInstructionFont());
        // Spans both grid columns but uses NONE fill, so the label keeps its preferred width.
        add(lblInstruction, new GridBagConstraints(0, row++, 2, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 30, MARGIN, 30), 0, 0));

        JLabel lblNameTag = new JLabel(CreateDiskStr.Wizard_InputDiskName_text);
        lblNameTag.setFont(getInfoFont());
        lblName = new JLabel();
        lblName.setFont(getInstructionFont());
        add(lblNameTag, new GridBagConstraints(0, row, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, MARGIN, MARGIN), 0, 0));
        add(lblName, new GridBagConstraints(1, row++, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, MARGIN, 30), 0, 0));

        JLabel lblSizeTag = new JLabel(CreateDiskStr.Wizard_InputDiskSize_text);
        lblSizeTag.setFont(getInfoFont());
        lblSize = new JLabel();
        lblSize.setFont(getInstructionFont());
        add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, MARGIN, MARGIN), 0, 0));
        add(lblSize, new GridBagConstraints(1, row++, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 30), 0, 0));

        JLabel lblSpaceTag = new JLabel(CreateDiskStr.Wizard_TotalSelectedSpace_text);
        lblSpaceTag.setFont(getInfoFont());
        lblSelectedSpace = new JLabel();
        lblSelectedSpace.setFont(getInstructionFont());
        add(lblSpaceTag, new GridBagConstraints(0, row, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, MARGIN, MARGIN), 0, 0));
        add(lblSelectedSpace, new GridBagConstraints(1, row++, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, MARGIN, 30), 0, 0));

        add(initTablePanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 30, 15, 30), 0, 0));

        setBorder(etchedBorderLowered);

        setBounds(0, 0, 522, 282);
    }

    private JScrollPane initTablePanel()
    {
        DataTableColumns dtc = new DataTableColumns();

        dtc.addColumn(CreateDiskStr.Wizard_DeviceName_text, String.class, 0, 150, 150);
        dtc.addColumn(CreateDiskStr.Wizard_SCSIAddr_text, String.class, 0, 75, 75);
        dtc.addColumn(CreateDiskStr.Wizard_SizeMB_text, String.class, 0, 75, 75);
        dtc.addColumn(CreateDiskStr.Wizard_ID_text, String.class, 0, 50, 50);

        dtc.setVisibleColumns(3);

        // Takes the same arguments as the input table's DataTableInfo except the fourth, which is
        // 0 here and 1 there.
        DataTableInfo dti = new DataTableInfo(new Dimension(400, 300), 4, 0, dtc, 0);
        tblDevices = new DataTable(dti);

        tblDevices.setBorder(new BevelBorder(BevelBorder.LOWERED));

        tblDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        tblDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        DeviceNameRenderer nRenderer = new DeviceNameRenderer();
        tblDevices.setColumnRenderer(tblDevices.getColumnIndex(CreateDiskStr.Wizard_DeviceName_text), nRenderer);

        return new JScrollPane(tblDevices);
    }

    public void init(WizardController controller)
    {
        super.init(controller);
        dataSource = (CreateDiskDataSource) controller.getDataSource();
    }

    /**
     * Rebuilds all three labels and the table from the data source. For example, a requested size
     * of 800 and a selected total of 800 both display as "800" followed by the MB label text.
     */
    public void refreshData(boolean backward)
    {
        lblName.setText(dataSource.getDiskName());
        lblSize.setText(Integer.toString(dataSource.getRequestedDiskSizeMB()) + " " + CreateDiskStr.Wizard_MB_text);
        lblSelectedSpace.setText(Long.toString(dataSource.getTotalSelectedSpaceMB()) + " " + CreateDiskStr.Wizard_MB_text);
        // Uses the selected-disks data, not the available-disks list the input step loads.
        tblDevices.initDataTable(dataSource.getSelectedDisksTableData());
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CreateDiskStr.Wizard_VerifyHeading_text;
    }

    public String getName()
    {
        return "VerifyDiskInfoPanel";
    }

    /**
     * Matches the name InputDiskInfoPanel.getName returns.
     */
    public String goBack()
    {
        return "InputDiskInfoPanel";
    }

    /**
     * Disk creation happens only here, when Finish is pressed; the input step only stores values
     * in the data source.
     */
    public String goNext()
    {
        dataSource.createDisk();
        return "";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        // Labels the Next button as Finish because this is the last step.
        return WizardBaseStr.btnFinish_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Same renderer as the input panel's: a fresh opaque label with the table background colour
     * and a disk icon, regardless of selection or focus.
     */
    class DeviceNameRenderer extends DefaultTableCellRenderer
    {
        public JComponent getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col)
        {
            JLabel lbl = new JLabel((String) value);
            lbl.setOpaque(true);
            lbl.setBackground(m_accPkg.getDataTableBackgroundColor());
            lbl.setIcon(Gallery.getImageIcon("tree_fibre_channel_disk.gif"));
            return lbl;
        }
    }
}
