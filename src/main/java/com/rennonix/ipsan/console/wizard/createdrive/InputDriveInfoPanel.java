/*
 * Wizard page where the user names the virtual drives, picks how many to create and chooses a
 * drive type from a table. The constructor lays out the fixed fields on a GridBagConstraints grid
 * and records the next free row in m_row. init then places the type table there, and refreshData
 * reloads the spinner range, table and name from the VirtualDriveDataSource each time the page is
 * shown. Selecting a table row loads that type's default name prefix into the name field, and
 * typing flags the name as user-entered. goNext validates, writes the values back, and goes to the
 * tape-properties page or straight to verification.
 */
package com.rennonix.ipsan.console.wizard.createdrive;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DriveTypeColumns;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class InputDriveInfoPanel extends ActionPanel
{

    JLabel lblSubTitle = new JLabel();
    JLabel lblVDriveNameTag = new JLabel();
    JLabel lblClickNext = new JLabel();
    JLabel lblVDriveNumTag = new JLabel();
    JLabel lblVDriveTypeTag = null;
    
    JLabel lblNameFilters = new JLabel();

    /**
     * Starting range is 1 to 10 in steps of 1. refreshData replaces this model with one whose
     * maximum comes from the data source.
     */
    SpinnerNumberModel txtDriveNumModel = new SpinnerNumberModel(1, 1, 10, 1);
    FSTextField txtDriveName = new FSTextField();
    FSJSpinner txtDriveNum = new FSJSpinner();
    DriveTypeColumns driveDataTableColumns;
    DataTableInfo driveDataTableInfo;
    DataTable driveDataTable;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    DefaultTableCellRenderer defaultTableCellRender = null;
    Vector driveTypeVector; //driveType

    VirtualDriveDataSource m_dataSource = null;
    JScrollPane scrollPaneAvailType = null;
    /**
     * Holds the first grid row after the fixed fields. init and refreshData add components from
     * this row onward, so both depend on the constructor having set it.
     */
    int m_row = 0; //Outside table row

    //Constructors
    public InputDriveInfoPanel()
    {
        setPanelDefault();
        // Each tag uses row and its field uses row++, so a tag and its field share one grid line
        // and the next pair starts below.
        int row = 0;

        lblSubTitle.setText(CommonWizardStr.lblSutTitleInputDrive_text);
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        add(lblSubTitle,
            new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 30, 0, 0), 0, 0));

        lblVDriveNameTag.setText(CommonWizardStr.lblVirtualDriveNamePrefix_text);
        lblVDriveNameTag.setForeground(getTagColor());
        lblVDriveNameTag.setFont(getTagFont());
        
        add(lblVDriveNameTag,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 30, 0, 0), 0, 0));

        txtDriveName.setText("");
        txtDriveName.addKeyListener(new DriveNameListener());
        txtDriveName.setForeground(getDataEntryColor());
        txtDriveName.setFont(getDataEntryFont());
        txtDriveName.setBorder(bevelBorderLowered);
        // Input is capped at 32 characters and restricted by Util's name filters for argument 27.
        // lblNameFilters shows the description produced from the same argument.
        txtDriveName.setMaxLen(32);
        txtDriveName.setFilters(Util.getResourceNameFilters(27));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the field ends its row. ipadx 200
        // widens it.
        add(txtDriveName,
            new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 30, 0, 0), 200, 0));

        lblNameFilters.setText(Util.getResourceNameFilterDesc(27));
        lblNameFilters.setFont(getInstructionFont());
        lblNameFilters.setForeground(getInstructionColor());
        add(lblNameFilters,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(2, 30, 0, 0), 0, 0));

        lblVDriveNumTag.setText(CommonWizardStr.lblTotalDrives_text);
        lblVDriveNumTag.setForeground(getTagColor());
        lblVDriveNumTag.setFont(getTagFont());
        add(lblVDriveNumTag,
            new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 30, 0,
                0), 0, 0));

        txtDriveNum.setValue(new Integer(1));
        txtDriveNum.setForeground(getDataEntryColor());
        txtDriveNum.setFont(getDataEntryFont());
        txtDriveNum.setBorder(bevelBorderLowered);
        txtDriveNum.setModel(txtDriveNumModel);
        add(txtDriveNum,
            new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 30, 0, 0), 10, 0));


        //Drive List
        driveDataTableColumns = new DriveTypeColumns();
        driveDataTableColumns.setVisibleColumns(3);
        driveDataTableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, driveDataTableColumns, 0 );
        driveDataTable = new DataTable(driveDataTableInfo);

        // add single selection listener
        ListSelectionModel selectionModel = driveDataTable.getSelectionModel();
        // Every final selection change refills the name field with the chosen type's prefix; see
        // DriveTypeSelectionListener.
        selectionModel.addListSelectionListener(
            new DriveTypeSelectionListener());

        driveDataTable.setBorder(bevelBorderLowered);
        scrollPaneAvailType = new JScrollPane(driveDataTable);
        // The scroll pane is created here but added only in init, at this saved row.
        m_row = row;

        // The device-name column gets a renderer that draws the physical device icon.
        driveDataTable.setColumnRenderer(
          driveDataTable.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
          driveDataTable.getDefaultDataTableRenderer( "tree_physical_device_18.gif" ) );

    }

    //Overriden
    public boolean hasHeader()
    {
        return true;
    }

    public String getName()
    {
        return "InputDriveInfoPanel";
    }

    public String goBack()
    {
        // Entries are saved without validation, so partial input survives a trip back to the
        // welcome page.
        updateDataSource();
        return "AddDriveWelcomePanel";
    }

    public String goNext()
    {
        // On failure this returns null rather than a page name. On success the values are stored
        // before the next page is chosen.
        if (validateDataSource())
        {
            updateDataSource();
            
            if(m_dataSource.isAdvancedTapeCreation())
            	return "InputTapePropertiesPanel";

            return "VerifyDriveInfoPanel";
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

    public String getIconName()
    {
        return "";
    }

    /**
     * Checks run in this order: a non-empty name, a selected drive type, a positive count, then
     * the data source's own count check. The first failure shows an error dialog over the wizard
     * and returns false.
     */
    public boolean validateDataSource()
    {
        String warning;
        if(txtDriveName.getText().length()==0)
        {
            warning = CommonWizardStr.warningInputValidDriveName;
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                                          warning,
                                          CommonWizardStr.IPStorConsoleTitle,
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if(driveDataTable.getSelectedRow()<0)
        {
            warning = CommonWizardStr.warningInputDriveType;
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                                          warning,
                                          CommonWizardStr.IPStorConsoleTitle,
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
        int driveNum = ( (Integer) txtDriveNum.getValue()).
            intValue();
        if (driveNum <= 0)
        {
            warning = CommonWizardStr.warningInputValidDrive;
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                                              warning,
                                              CommonWizardStr.IPStorConsoleTitle,
                                              JOptionPane.ERROR_MESSAGE);
                return false;
        }

        // The data source receives the wizard dialog along with the count, so the final limit
        // check is made there.
        return m_dataSource.validateDriveNum(driveNum, m_controller.getWizardDialog());
    }

    public void updateDataSource()
    {
        m_dataSource.setVirtualDriveNamePrefix(txtDriveName.getText());
        // The selected row is -1 when nothing is selected. goBack stores it unvalidated, whereas
        // goNext only gets here after validation has required a selection.
        int index = driveDataTable.getSelectedRow();
        m_dataSource.setSelectedDriveRow(index);
        m_dataSource.setVirtualDriveNumber( ( (Integer) txtDriveNum.getValue()).
                                           intValue());

    }

    public String getHeading()
    {
        return CommonWizardStr.lblInputVirtualDriveInfo_text;
    }

    public String getSubHeading()
    {
        return "";
    }

    /**
     * The data source is cached and the table scroll pane goes at m_row, the row after the
     * drive-count spinner. Both weights are 1.0, so the table takes up the panel's spare space.
     */
    public void init(WizardController wizardController)
    {
        super.init(wizardController);
        m_dataSource = (VirtualDriveDataSource) m_controller.getDataSource();
        lblVDriveTypeTag = null;
        
        driveTypeVector = m_dataSource.getDriveTypes();
        add(scrollPaneAvailType,
            new GridBagConstraints(0, m_row++, 0, 1, 1.0, 1.0,
                                               GridBagConstraints.WEST,
							    	   GridBagConstraints.BOTH,
							    	   new Insets( 10,30,0,30 ), 0, 0));
    }

    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        txtDriveNum.setValue(new Integer(m_dataSource.getDriveNumber()));

        int nRow = 0;
        // The model is rebuilt so the upper limit follows getMaxAllowedDriveNum; for example, a
        // maximum of 4 allows 1 to 4. SpinnerNumberModel throws IllegalArgumentException if that
        // maximum is below 1.
        txtDriveNumModel = new SpinnerNumberModel(1,
			1, m_dataSource.getMaxAllowedDriveNum(), 1);
		txtDriveNum.setModel(txtDriveNumModel);
		// A JSpinner's value lives in its model, so the stored count is applied again to the new
		// model.
		txtDriveNum.setValue(new Integer(m_dataSource.getDriveNumber()));
        
        driveTypeVector = m_dataSource.getDriveTypes();
        // With a null or empty type list, the table is not refilled and no row is selected.
        if(driveTypeVector != null && driveTypeVector.size()>0)
        {
            driveDataTable.initDataTable(driveTypeVector);
            nRow = m_dataSource.getSelectedDriveTypeRow();
            // A negative stored row means no type was chosen, so the first row is used instead;
            // for example, -1 becomes 0.
            nRow = nRow>=0? nRow : 0;
            // Selecting the row fires DriveTypeSelectionListener, which overwrites the name field
            // with that type's prefix.
            driveDataTable.setRowSelectionInterval(nRow, nRow);
        }

        // This is set after the row selection, so the stored name replaces the type default the
        // listener just put in.
        txtDriveName.setText(m_dataSource.getVirtualDriveNamePrefix());
        txtDriveName.requestFocus();
        // Selecting the whole name lets the first keystroke replace it.
        txtDriveName.setSelectionStart(0);
        txtDriveName.setSelectionEnd(txtDriveName.getText().length());

        m_controller.getWizardDialog().enableNext(true);
        lblClickNext.setForeground(getInstructionColor());
        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
        lblClickNext.setFont(getInstructionFont());
        add(lblClickNext,
            new GridBagConstraints(0, m_row++, 16, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 30, 4, 0), 0, 0));

    }

    ///////////////////////////////Listener/////////////////////////////////
    class DriveNameListener
        implements KeyListener
    {
        public void keyTyped(KeyEvent e)
        {
            // Any key-typed event in the name field marks the name as user-entered in the data
            // source.
            m_dataSource.setTypedInDriveName(true);
        }

        public void keyPressed(KeyEvent e)
        {
        }

        public void keyReleased(KeyEvent e)
        {
        }
    }

    class DriveTypeSelectionListener
        implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Intermediate events while a selection is still being dragged are skipped, and only
            // the settled selection is handled.
            if (e.getValueIsAdjusting())
                return;

            ListSelectionModel lsm = (ListSelectionModel) e.getSource();
            if (!lsm.isSelectionEmpty())
            {
                // Find out which indexes are selected.
                int selectedRow = lsm.getMinSelectionIndex();
                
                {
                	// Whatever is in the name field is replaced by the chosen type's prefix and
                	// selected. This also happens when refreshData selects a row in code.
                	txtDriveName.setText(m_dataSource.getVirtualDriveNamePrefix(selectedRow));
                	txtDriveName.setSelectionStart(0);
                    txtDriveName.setSelectionEnd(txtDriveName.getText().length());
                }
            }
        }
    }
}
