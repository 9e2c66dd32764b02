/*
 * Wizard page of the create-library flow that collects a virtual drive name prefix, a drive count
 * and a drive type, and stores them in the shared VirtualLibraryDataSource. The constructor builds
 * the fixed widgets. init binds the controller's data source and adds the type table's scroll
 * pane. refreshData reloads the spinner bounds, the type rows and the prefix each time the page is
 * shown. goNext validates, saves and then picks the next page from the data source's options,
 * while goBack saves without validating. Selecting a type row copies a name from the data source
 * into the prefix field.
 */
package com.rennonix.ipsan.console.wizard.createlibrary;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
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
                                  implements SupportContextHelp
{
  JLabel lblSubTitle = new JLabel();
  JLabel lblVDriveNameTag = new JLabel();
  JLabel lblClickNext = new JLabel();
  JLabel lblVDriveNumTag = new JLabel();
  JLabel lblVDriveTypeTag = null;
  JLabel lblNameFilters = new JLabel();

  /**
   * Placeholder bounds of 1 to 10; refreshData replaces this model with one bounded by the data
   * source's maximum.
   */
  private SpinnerNumberModel spinnerDriveNumModel = new SpinnerNumberModel(1, 1, 10, 1);
  
  SpinnerNumberModel txtSlotNumModel;
  
  SpinnerNumberModel txtMaxCapTapeModel;
  
  private boolean m_standalone = false;
  private boolean m_drivecreate = false;

  FSTextField txtDriveName = new FSTextField();
  private FSJSpinner spinnerDriveNum = new FSJSpinner();
  DriveTypeColumns driveDataTableColumns;
  DataTableInfo driveDataTableInfo;
  DataTable driveDataTable;
  DataTable.SelectionCellRenderer cellRendererSelection = null;
  DefaultTableCellRenderer defaultTableCellRender = null;
  Vector driveTypeVector;

  VirtualLibraryDataSource m_dataSource = null;
  
  JScrollPane scrollPaneAvailType = null;
  int m_row = 0;
  
  /**Constructor*/
  public InputDriveInfoPanel()
  {
    setPanelDefault();
    int row = 0;
    //sub title
    lblSubTitle.setText(CommonWizardStr.lblSutTitleInputDrive_text);
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    add(lblSubTitle, new GridBagConstraints(0, row++, 18, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

    //drive name
    lblVDriveNameTag.setText(CommonWizardStr.lblVirtualDriveNamePrefix_text);
    lblVDriveNameTag.setForeground(getTagColor());
    lblVDriveNameTag.setFont(getTagFont());
    add(lblVDriveNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
    txtDriveName.setText("");
    txtDriveName.addKeyListener(new DriveNameListener());
    txtDriveName.setForeground(getDataEntryColor());
    txtDriveName.setFont(getDataEntryFont());
    txtDriveName.setBorder(bevelBorderLowered);
    // The prefix is limited to 32 characters. The filters use the same argument, 27, as the
    // description label below, so the text shown matches the filtering applied.
    txtDriveName.setMaxLen(32);
    txtDriveName.setFilters(Util.getResourceNameFilters(27));
    // A gridwidth of 0 is REMAINDER, so the field takes the rest of the row.
    add(txtDriveName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 200, 0));
    //name filterss
    lblNameFilters.setText(Util.getResourceNameFilterDesc(27));
    lblNameFilters.setFont(getInstructionFont());
    lblNameFilters.setForeground(getInstructionColor());
    add(lblNameFilters, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));   
    
    //drive number
    lblVDriveNumTag.setText(CommonWizardStr.lblTotalDrives_text);
    lblVDriveNumTag.setForeground(getTagColor());
    lblVDriveNumTag.setFont(getTagFont());
    add(lblVDriveNumTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 0, 0));
    spinnerDriveNum.setValue(new Integer(1));
    spinnerDriveNum.setForeground(getDataEntryColor());
    spinnerDriveNum.setFont(getDataEntryFont());
    spinnerDriveNum.setBorder(bevelBorderLowered);
    spinnerDriveNum.setModel(spinnerDriveNumModel);
    
    add(spinnerDriveNum, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 0), 10, 0));

    //available type
    driveDataTableColumns = new DriveTypeColumns();
    driveDataTableColumns.setVisibleColumns(3);
    driveDataTableInfo = new DataTableInfo(new Dimension(512, 118)
                        , 4
                        , 1
                        ,driveDataTableColumns
                        ,0
                        );

    driveDataTable = new DataTable(driveDataTableInfo);
    ListSelectionModel selectionModel = driveDataTable.getSelectionModel();
    // Row selections drive the prefix text through DriveTypeSelectionListener.
    selectionModel.addListSelectionListener(new DriveTypeSelectionListener());

    driveDataTable.setBorder(bevelBorderLowered);
    scrollPaneAvailType = new JScrollPane(driveDataTable);
    // m_row keeps the next free grid row. init adds the scroll pane there, and refreshData adds
    // the click-next label below it.
    m_row = row;

    //Physical Device name
    driveDataTable.setColumnRenderer(driveDataTable.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName)
            ,driveDataTable.getDefaultDataTableRenderer("tree_physical_device_18.gif"));
  }




  public boolean hasHeader(){
    return true;
  }

  // unique panel name
  public String getName()
  {
    return "InputDriveInfoPanel";
  }

  /**
   * Saves without validating, so entries survive going back and returning.
   */
  public String goBack()
  {
    updateDataSource();
    return "InputLibNameAndTypePanel";
  }

  public String goNext()
  {
    // Validation shows its own error dialogs; on failure this returns null instead of a panel
    // name.
    if(validateDataSource())
    {
      updateDataSource();
      // With the equivalent option on, tape caching is forced on and the trigger page follows.
      // Otherwise the next page depends on whether tape caching is enabled.
      if(m_dataSource.isEquivalentOptionEnabled()){
        m_dataSource.tcd.setTapeCachingEnable(true);
        return "TriggerPanel";
      }else{
        if (m_dataSource.isTapeCachingEnabled())
          return "EnableTapeCachingPanel";
        else
          return "AutoArchiveInfoPanel";
      }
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
   * Checks run in order, and the first failure shows a message and returns false: the type table
   * must have rows, the prefix must be non-empty, and the count must be positive. Next, the data
   * source's validateDriveNum must accept the count. Finally, when the library may exceed its
   * default limit, the user must confirm a count above that limit.
   */
  public boolean validateDataSource()
  {
    if(driveDataTable.getRowCount() == 0)
    {
      String warning = CommonWizardStr.warningInputAType;
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning
          , CommonWizardStr.DialogTitleType, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    try
    {
      if(txtDriveName.getText().length() == 0)
      {
        String warning = CommonWizardStr.warningInputValidName;
        JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning
        	  , CommonWizardStr.DialogTitleName, JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    catch(Exception ex)
    {
      return false;
    }
  	// The spinner value is cast to Integer and unboxed.
  	int driveNum = (Integer)spinnerDriveNum.getValue();
  	if(driveNum<=0)
    {
      String warning = CommonWizardStr.warningInputValidDrive;
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(), warning
      	  , CommonWizardStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
      return false;
    }
    
    if(!m_dataSource.validateDriveNum(driveNum, m_controller.getWizardDialog()))
    	return false;
    
    //check drive
    if(m_dataSource.isSupportExceedMaxDriveNSlotInlib()){
    	int defaultMaxDrive = m_dataSource.getDefaultMaxDriverNum();
    	// For example, 12 drives with a default of 8 prompts, while 8 does not.
    	if(driveNum>defaultMaxDrive){
    		String warning = Util.formatMessage(CreateLibraryWizardStr.warningExceedDefaultMaxDrive, 
    				driveNum+"\t"+defaultMaxDrive+"\t", "\t");
    		 Object[] options = {CreateLibraryWizardStr.YES_text, CreateLibraryWizardStr.NO_text};
             int chooseVal = JOptionPane.showOptionDialog(m_controller.getWizardDialog(), warning, CommonWizardStr.IPStorConsoleTitle,
                     JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
             // Only Yes, option index 0, passes validation.
             if(chooseVal!=JOptionPane.YES_OPTION){
            	 return false;
             }
    	}
    }
    return true;
  }

  public void updateDataSource()
  {
    m_dataSource.setVirtualDriveNamePrefix(txtDriveName.getText());
    // The table's selected row is the default type index. Under the equivalent option, a matched
    // drive index of zero or more replaces it.
    int index = driveDataTable.getSelectedRow();
    
    if(m_dataSource.isEquivalentOptionEnabled()){
      int matchedVDriveIndex = m_dataSource.getMatchedVDriveIndex();
      if(matchedVDriveIndex >=0)
        index = matchedVDriveIndex;
    }
    // In the shown code, lblVDriveTypeTag is only ever null, so this call always runs.
    if (lblVDriveTypeTag == null){
      m_dataSource.setDriveType(index);
    }

    // The drive count is stored only when the table has rows and one is selected. The type is set
    // again here with the same index.
    if((driveDataTable.getRowCount() > 0) && (driveDataTable.getSelectedRow() >= 0))
    {
      m_dataSource.setDriveType(index);
      m_dataSource.setVirtualDriveNumber((Integer)spinnerDriveNum.getValue());
    }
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
   * Runs after the controller exists; each call adds the scroll pane at the next free row.
   */
  public void init(WizardController wizardController)
  {
    super.init(wizardController);
    m_dataSource = (VirtualLibraryDataSource) m_controller.getDataSource();
    lblVDriveTypeTag = null;

    //availableType
      add(scrollPaneAvailType, new GridBagConstraints(0, m_row++, 0, 1, 1.0, 1.0
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 30), 0, 0));
  }

  /**
   * Runs each time the page is shown, with bBackward true when it is reached by going back.
   */
  public void refreshData(boolean bBackward)
  {
    super.refreshData(bBackward);
    
    // A maximum of 1 gives a fixed spinner value of 1. Otherwise the model starts at half the
    // maximum (16 gives 8), and the value is then set to the data source's stored drive count.
    if(m_dataSource.getMaxDriveNumber() == 1) {
    	spinnerDriveNumModel = new SpinnerNumberModel(1, 1,  
    			m_dataSource.getMaxDriveNumber(), VirtualLibraryDataSource.DEFAULT_DRIVE_STEPVALUE);
    	spinnerDriveNum.setModel(spinnerDriveNumModel);
    	spinnerDriveNum.setValue(new Integer(1));
    } else {
    	spinnerDriveNumModel = new SpinnerNumberModel(m_dataSource.getMaxDriveNumber()/2, 
    			VirtualLibraryDataSource.DEFAULT_MIN_DRIVE_NUM,  m_dataSource.getMaxDriveNumber(), VirtualLibraryDataSource.DEFAULT_DRIVE_STEPVALUE);
    	spinnerDriveNum.setModel(spinnerDriveNumModel);
        spinnerDriveNum.setValue(
                new Integer(m_dataSource.getDriveNumber()));

    }
    // Under the equivalent option with no matched index, driveTypeVector keeps whatever value it
    // already had.
    if(m_dataSource.isEquivalentOptionEnabled()){
      int matchedVDriveIndex = m_dataSource.getMatchedVDriveIndex();
      if(matchedVDriveIndex >=0)
        driveTypeVector = m_dataSource.getDriveTypes(matchedVDriveIndex);
    }else
      driveTypeVector = m_dataSource.getDriveTypes(-1);
    
    if((driveTypeVector == null) || (driveTypeVector.size() <= 0))
    {
      m_controller.getWizardDialog().enableNext(false);
    }
    else
    {
      driveDataTable.initDataTable(driveTypeVector);            
    	  int nRow = 0; 
      // @remember selection
      nRow = m_dataSource.getSelectedDriveTypeRow();
      // The remembered row is clamped to 0 when negative or past the end. For example, row 5 with
      // 3 rows gives 0.
      nRow = nRow >= 0 ? nRow : 0;
      if (nRow >= driveDataTable.getRowCount())
      	nRow = 0;
      
      // Selecting the row fires DriveTypeSelectionListener, which overwrites the prefix. The next
      // line restores the stored prefix.
      driveDataTable.setRowSelectionInterval(nRow, nRow);
      txtDriveName.setText(m_dataSource.getVirtualDriveNamePrefix());
    }

    // Set again for the empty-table path, which skips the branch above.
    txtDriveName.setText(m_dataSource.getVirtualDriveNamePrefix());
    txtDriveName.requestFocus();
    txtDriveName.setSelectionStart(0);
    // Selecting all of the text makes typing replace the whole prefix.
    txtDriveName.setSelectionEnd(txtDriveName.getText().length()); //selected all the text
    m_controller.getWizardDialog().enableNext(true);
    lblClickNext.setText(WizardBaseStr.lblClickNext_text);
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());
    // The label is added at a new grid row on each refresh.
    add(lblClickNext, new GridBagConstraints(0, m_row++, 16, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 4, 0), 0, 0));   
    // Only when moving forward is the count replaced by the matched drive number, so a value kept
    // when coming back is not overwritten.
    if(m_dataSource.isEquivalentOptionEnabled() && (!bBackward)){
        spinnerDriveNum.setValue(new Integer(m_dataSource.getMatchedVDriveNumber()));
    }
  }


  public String contextHelpURL()
  {
    // Points at an anchor in the VTL help file under the context-help directory.
    String helpURL = Global.contextSensitiveHelpDirectory + "/"
                     + Global.vtlHelpFile + "#1076896";
    return helpURL;
  }

class DriveNameListener implements KeyListener
{
  //remember that the user typed in the drive name
  public void keyTyped(KeyEvent e)
  {
    // Records the flag in the shared data source, where other wizard code can read it.
    m_dataSource.setTypedInDriveName(true);
  }

  public void keyPressed(KeyEvent e){}
  public void keyReleased(KeyEvent e){}
}

class DriveTypeSelectionListener implements ListSelectionListener
{
  public void valueChanged(ListSelectionEvent e)
  {
    //According to Doc, ignore extra messages
    if(e.getValueIsAdjusting())
      return;

    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if (!lsm.isSelectionEmpty())
    {
      // The lowest selected index is used; with a single selected row, that is the row itself.
      int selectedRow = lsm.getMinSelectionIndex();
      // The prefix is replaced by the name the data source gives for that row, and is then fully
      // selected for overtyping.
      txtDriveName.setText(m_dataSource.getSelectedDriveType(selectedRow));
      txtDriveName.setSelectionStart(0);
      txtDriveName.setSelectionEnd(txtDriveName.getText().length());
    }
  }
}  
}
