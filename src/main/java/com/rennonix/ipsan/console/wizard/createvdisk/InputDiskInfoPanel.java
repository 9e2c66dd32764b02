/*
 * Wizard step that collects a virtual disk's name, its requested size in MB and the physical
 * devices it is built from. init fills in a default name from the next virtual device ID, sets the
 * size to 0 and loads the available devices from the shared CreateDiskDataSource into a table with
 * a checkbox column. Each completed checkbox edit recomputes the selected total and copies it into
 * both the size field and the total label. goNext validates the input, then writes the name, size,
 * total and selected device GUIDs back to the data source before moving on to the verify step.
 */
package com.rennonix.ipsan.console.wizard.createvdisk;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class InputDiskInfoPanel extends ActionPanel
{
    /**
     * Small inset used around grid cells throughout the layout.
     */
    public final static int MARGIN = 2;

    private JTextField        tfName;
    private JTextField        tfSize;

    private JLabel            lblSelectedSpace;

    private DataTable         tblDevices;
    private MultiSelectionCheckBox mscbDevices;

    /**
     * Assigned in init; it stays null until then, so isValidInput, getSelectedIDs and goNext
     * depend on init having run first.
     */
    private CreateDiskDataSource dataSource;

    public InputDiskInfoPanel()
    {
        initPanel();
    }

    private void initPanel()
    {
        // Grid row counter: a label and its field share one row, and only the second add of a pair
        // advances it with row++.
        int row = 0;
        setLayout(new GridBagLayout());

        JLabel lblInstruction = new JLabel(CreateDiskStr.Wizard_InputInstruction_text);
        lblInstruction.setIcon(Gallery.getImageIcon("tree_san_resource.gif"));
        lblInstruction.setFont(getInstructionFont());
        add(lblInstruction, new GridBagConstraints(0, row++, 2, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, MARGIN, 30), 0, 0));

        JLabel lblName = new JLabel(CreateDiskStr.Wizard_InputDiskName_text);
        lblName.setFont(getInfoFont());
        JLabel lblNameLegend = new JLabel(CreateDiskStr.Wizard_InvalidCharactersForName_text);
        lblNameLegend.setFont(getInstructionFont());

        tfName = new JTextField();
        tfName.setFont(getInstructionFont());
        add(lblName, new GridBagConstraints(0, row, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, MARGIN, MARGIN), 0, 0));
        add(tfName, new GridBagConstraints(1, row++, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 30), 0, 0));
        add(lblNameLegend, new GridBagConstraints(0, row++, 2, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, MARGIN, 30), 0, 0));

        JLabel lblSize = new JLabel(CreateDiskStr.Wizard_InputDiskSize_text);
        lblSize.setFont(getInfoFont());
        add(lblSize, new GridBagConstraints(0, row, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, 8, MARGIN), 0, 0));
        JPanel pnlSize = new JPanel(new GridBagLayout());
        JLabel lblGB = new JLabel(CreateDiskStr.Wizard_MB_text);
        lblGB.setFont(getInstructionFont());
        tfSize = new JTextField(8);
        tfSize.setHorizontalAlignment(JTextField.RIGHT);
        // ipadx of 50 makes the size field wider than its 8-column preferred width.
        pnlSize.add(tfSize, new GridBagConstraints(0, 0, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, MARGIN), 50, 0));
        pnlSize.add(lblGB, new GridBagConstraints(1, 0, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(pnlSize, new GridBagConstraints(1, row++, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 30), 0, 0));

        JLabel lblSelected = new JLabel(CreateDiskStr.Wizard_TotalSelectedSpace_text);
        lblSelected.setFont(getInfoFont());
        lblSelectedSpace = new JLabel();
        lblSelectedSpace.setFont(getInstructionFont());
        add(lblSelected, new GridBagConstraints(0, row, 1, 1, 0D, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, MARGIN, MARGIN), 0, 0));
        add(lblSelectedSpace, new GridBagConstraints(1, row++, 1, 1, 1.0, 0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, MARGIN, 30), 0, 0));

        // A weighty of 1.0 with BOTH fill lets the device table take all leftover vertical space.
        add(initTablePanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 30, 15, 30), 0, 0));

        setBorder(etchedBorderLowered);

        setBounds(0, 0, 522, 282);
    }

    private JScrollPane initTablePanel()
    {
        DataTableColumns dtc = new DataTableColumns();

        // The "*" header text doubles as the lookup key for every getColumnIndex call on the
        // checkbox column; its cells hold Boolean check states.
        dtc.addColumn("*", Boolean.class, 2, 15, 15);
        dtc.addColumn(CreateDiskStr.Wizard_DeviceName_text, String.class, 0, 150, 150);
        dtc.addColumn(CreateDiskStr.Wizard_SCSIAddr_text, String.class, 0, 75, 75);
        // Declared as Long because getTotalSelectedSpaceMB casts these cells to Long, so the table
        // data must supply Long values here.
        dtc.addColumn(CreateDiskStr.Wizard_SizeMB_text, Long.class, 0, 75, 75);
        dtc.addColumn(CreateDiskStr.Wizard_ID_text, String.class, 0, 50, 50);

        dtc.setVisibleColumns(4);

        DataTableInfo dti = new DataTableInfo(new Dimension(400, 300), 4, 1, dtc, 0);
        tblDevices = new DataTable(dti);

        tblDevices.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // The same no-highlight colour is given for both flag values, so only the checkbox shows
        // which rows are chosen.
        tblDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        tblDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        // isSelectable returns true, so every device row can be checked.
        mscbDevices = new MultiSelectionCheckBox(tblDevices, tblDevices.getColumnIndex("*")) {
            public boolean isSelectable(int row)
            {
                return true;
            }
        };
        mscbDevices.addMultiSelectionListener();
        // The editor's listener refreshes the size field and total label when a checkbox edit
        // stops, and a click count of 1 lets a single click toggle the box.
        DefaultCellEditor editor = new SelectionCellEditor(mscbDevices);
        editor.setClickCountToStart(1);
        tblDevices.setColumnCellEditor(tblDevices.getColumnIndex("*"), editor);

        DataTable.SelectionCellRenderer cbRenderer = tblDevices.createSelectionCellRenderer(new JCheckBox());
        tblDevices.setColumnRenderer(tblDevices.getColumnIndex("*"), cbRenderer);

        DeviceNameRenderer nRenderer = new DeviceNameRenderer();
        tblDevices.setColumnRenderer(tblDevices.getColumnIndex(CreateDiskStr.Wizard_DeviceName_text), nRenderer);

        TableColumnModel tcm = tblDevices.getColumnModel();
        // Equal min and max widths pin the checkbox column at 20 pixels.
        tcm.getColumn(tblDevices.getColumnIndex("*")).setMinWidth(20);
        tcm.getColumn(tblDevices.getColumnIndex("*")).setMaxWidth(20);

        return new JScrollPane(tblDevices);
    }

    public void init(WizardController controller)
    {
        super.init(controller);
        dataSource = (CreateDiskDataSource) controller.getDataSource();

        GuiSANBridge guisb = dataSource.getGuisb();
        // The next free virtual device ID goes into the default resource name, so each run
        // suggests a new name.
        int id = guisb.xsb.getLogicalResources().getNextVDevID();
        tfName.setText(XmlUtil.makeResourceName(CreateDiskStr.Wizard_DefaultDiskName_text, id));
        // 0 passes the non-negative check; checking devices later replaces it with their total.
        tfSize.setText("0");

        tblDevices.initDataTable(dataSource.getAvailDisksTableData());

        // The label shows the total stored in the data source, not one recomputed from the table.
        lblSelectedSpace.setText(Long.toString(dataSource.getTotalSelectedSpaceMB()) + " " + CreateDiskStr.Wizard_MB_text);
    }

    /**
     * Checks run in order and stop at the first failure with one error dialog: empty name,
     * duplicate name, empty size, a size that is not an integer or is negative, no device checked,
     * then a size above the checked total. Zero is accepted, and so is a size equal to the total:
     * with 500 and 300 MB devices checked the total is 800, so 800 passes and 900 fails.
     */
    private boolean isValidInput()
    {
        if (tfName.getText().length() == 0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CreateDiskStr.Wizard_InputDiskName_text + " " + CreateDiskStr.Wizard_EnterAValue_text, CreateDiskStr.Wizard_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else if (!GuiUtil.isUniqueVirtualDiskName(dataSource.getGuisb(), tfName.getText()))
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CreateDiskStr.Wizard_InputDiskName_text + " " + CreateDiskStr.Wizard_DuplicateDiskNameExists_text, CreateDiskStr.Wizard_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else if (tfSize.getText().length() == 0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CreateDiskStr.Wizard_InputDiskSize_text + " " + CreateDiskStr.Wizard_EnterAValue_text, CreateDiskStr.Wizard_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        try
        {
            // parseInt rejects non-digits and values beyond int range; a negative value is routed
            // into the same catch so one message covers both.
            if (Integer.parseInt(tfSize.getText()) < 0)
                throw new NumberFormatException();
        }
        catch (NumberFormatException e)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CreateDiskStr.Wizard_InputDiskSize_text + " " + CreateDiskStr.Wizard_EnterValidNumber_text, CreateDiskStr.Wizard_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (getSelectedDeviceCount() == 0)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CreateDiskStr.Wizard_SelectedAtLeastOneDevice, CreateDiskStr.Wizard_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // This parse cannot throw, because the try block above already accepted the same text.
        long size = Integer.parseInt(tfSize.getText());
        if (size > getTotalSelectedSpaceMB())
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CreateDiskStr.Wizard_SelectedSizeMustBeGreater_text, CreateDiskStr.Wizard_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Counts rows whose "*" cell is true; unboxing needs every cell in that column to be a
     * non-null Boolean.
     */
    public int getSelectedDeviceCount()
    {
        int selCount = 0;
        for (int i = 0; i < tblDevices.getRowCount(); i++)
        {
            boolean selected = ((Boolean) tblDevices.getValueAt(i, tblDevices.getColumnIndex("*"))).booleanValue();
            if (selected) selCount++;
        }
        return selCount;
    }

    /**
     * Sums the Size column over checked rows only, e.g. checking 500 and 300 MB devices gives 800.
     */
    public long getTotalSelectedSpaceMB()
    {
        long sizeMB = 0;
        for (int i = 0; i < tblDevices.getRowCount(); i++)
        {
            boolean selected = ((Boolean) tblDevices.getValueAt(i, tblDevices.getColumnIndex("*"))).booleanValue();
            if (selected)
            {
                long size = (Long) tblDevices.getValueAt(i, tblDevices.getColumnIndex(CreateDiskStr.Wizard_SizeMB_text));
                sizeMB += size;
            }
        }
        return sizeMB;
    }

    /**
     * Returns GUIDs in table row order. Each address must split into exactly four integer parts,
     * e.g. "1:0:2:0" becomes getPhysicalDev(1, 0, 2, 0).
     */
    public Vector<String> getSelectedIDs()
    {
        Vector<String> selectedIDs = new Vector<String>();
        for (int i = 0; i < tblDevices.getRowCount(); i++)
        {
            boolean selected = ((Boolean) tblDevices.getValueAt(i, tblDevices.getColumnIndex("*"))).booleanValue();
            if (selected)
            {
                // SCSI address column holds "a:c:s:l"; look up the physical device by it
                String[] acsl = ((String) tblDevices.getValueAt(i, tblDevices.getColumnIndex(CreateDiskStr.Wizard_SCSIAddr_text))).split(":");
                XPhysicalDev xpd = dataSource.getGuisb().xsb.getPhysicalDev(Integer.parseInt(acsl[0].trim()), Integer.parseInt(acsl[1].trim()), Integer.parseInt(acsl[2].trim()), Integer.parseInt(acsl[3].trim()));
                selectedIDs.add(xpd.getGuid());
            }
        }
        return selectedIDs;
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CreateDiskStr.Wizard_InputHeading_text;
    }

    /**
     * The wizard uses this string as the panel key; VerifyDiskInfoPanel.goBack returns it to come
     * back here.
     */
    public String getName()
    {
        return "InputDiskInfoPanel";
    }

    public String goBack()
    {
        return "CreateDiskWelcomePanel";
    }

    /**
     * Returning this panel's own name keeps the wizard here when validation fails, so nothing is
     * written to the data source.
     */
    public String goNext()
    {
        if (!isValidInput())
            return "InputDiskInfoPanel";

        dataSource.setDiskName(tfName.getText());
        dataSource.setRequestedDiskSizeMB(Integer.parseInt(tfSize.getText()));
        dataSource.setTotalSelectedSpaceMB(getTotalSelectedSpaceMB());
        dataSource.setSelectedPDs(getSelectedIDs());

        return "VerifyDiskInfoPanel";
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
     * Reports the wrapped checkbox's current state as a Boolean, which becomes the stored value of
     * the "*" cell.
     */
    class SelectionCellEditor extends DefaultCellEditor
    {
        private JCheckBox cb           = null;

        public SelectionCellEditor(JCheckBox cb)
        {
            super(cb);
            this.cb = cb;
            // Added once at construction. AbstractCellEditor notifies the most recently added
            // listener first, and the table registers its listener when editing starts, so the new
            // cell value is already stored when this listener recomputes.
            this.addCellEditorListener(new SelectionEditorListener());
        }

        public Object getCellEditorValue()
        {
            return (new Boolean(cb.isSelected()));
        }
    }
    
    class SelectionEditorListener implements CellEditorListener
    {
        public void editingStopped(ChangeEvent e)
        {
            String selectedSpace = Long.toString(getTotalSelectedSpaceMB());
            // Overwrites whatever the user typed with the new total, so checking or unchecking a
            // device resets the requested size to the full selected space.
            tfSize.setText(selectedSpace);
            lblSelectedSpace.setText(selectedSpace + " " + CreateDiskStr.Wizard_MB_text);
        }

        /**
         * A cancelled edit leaves the cell unchanged, so nothing needs recomputing.
         */
        public void editingCanceled(ChangeEvent e)
        {
        }
    }

    /**
     * Builds a fresh opaque label on every call, ignoring the selected and focus flags, so name
     * cells always use the table background with a disk icon.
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
