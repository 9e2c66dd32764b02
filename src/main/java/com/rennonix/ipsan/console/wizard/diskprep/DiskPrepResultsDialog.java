/*
 * Shows a modal, resizable dialog that lists per-device results in a four-column table (name, SCSI
 * address, size, status) under a subtitle, with one OK button at the bottom. The constructor
 * builds the whole layout, loads the caller's result rows and packs the dialog, but leaves it
 * hidden, so the caller has to make it visible. The OK button and the window's close box both lead
 * to endDialog, which hides and disposes the dialog.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTablePanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class DiskPrepResultsDialog extends FSJDialog
{
  /**
   * The 22-pixel margin sets the left and right insets, and the top insets use DEFAULT_MARGIN-14,
   * which is 8 pixels.
   */
  public static final int DEFAULT_MARGIN = 22;
  static final int VERTICAL_SPACE = 5;

  BevelBorder bevelBorderLowered= new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  JPanel panelActions = new JPanel();
  JButton btnClose = new JButton();
  DataTableColumns columnsPDevices = new DataTableColumns();
  DataTable tablePhysicalDevices = null;
  JCheckBox chkboxDisplayOption = new JCheckBox();
  DataTablePanel panelContainer= new DataTablePanel(chkboxDisplayOption, btnClose);
  JLabel lblSubTitle = new JLabel() ;
  JTextArea txtInstruction = new JTextArea() ;
  private Frame m_parentFrame=null;

  //Construct the dialog
  public DiskPrepResultsDialog(Frame parentFrame, String strTitle, Vector results, String resultStr)
  {
    super(parentFrame);
    m_parentFrame=parentFrame;
    setModal(true);
    setResizable(true);
    setTitle(strTitle);
    // Closing from the title bar does nothing by itself; the statusWindow listener added below
    // sends it down the same close path as the OK button.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE) ;
    // basePanel is set by a field initializer, so it already exists when the constructor body
    // runs, even though it is declared after jbInit.
    basePanel.setLayout(new BorderLayout());
    getContentPane().add(basePanel, null);
    setVisible(false);
    panelContainer.setLayout(new GridBagLayout());
    panelContainer.setBorder(bevelBorderRaised);
    basePanel.add("Center", panelContainer);
    lblSubTitle.setText(resultStr);
    panelContainer.add(lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DEFAULT_MARGIN-14,DEFAULT_MARGIN,0,DEFAULT_MARGIN), 0, 0));
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 120, 120);
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 50, 50);
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 40, 40);
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Status, String.class, 0, 40, 40);
    DataTableInfo tableInfoPDevices = new DataTableInfo(new Dimension(500,200), 2, 1, columnsPDevices, 0) ;
    tablePhysicalDevices = new DataTable(tableInfoPDevices);
	tablePhysicalDevices.setBorder(bevelBorderLowered);
    JScrollPane spanePhysicalDevices = new JScrollPane(tablePhysicalDevices);
    // Draws the device-name column with the default renderer plus the physical-device icon.
    tablePhysicalDevices.setColumnRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tablePhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));
    panelContainer.add(spanePhysicalDevices, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(DEFAULT_MARGIN-14,DEFAULT_MARGIN,10,DEFAULT_MARGIN), 0, 0));

    // Rows are loaded and row 0 is selected only when there are results, because selecting row 0
    // of an empty JTable throws. An empty vector therefore leaves an empty table with no
    // selection.
    if( results.size()>0){
      tablePhysicalDevices.initDataTable(results);
      tablePhysicalDevices.setRowSelectionInterval(0,0);
    }
    // jbInit puts the button bar in the South of basePanel and sets up btnClose, the same button
    // the action listener is attached to just below.
    jbInit() ;
    statusWindow astatusWindow = new statusWindow();
    addWindowListener(astatusWindow);
    statusAction lstatusAction = new statusAction();
    btnClose.addActionListener(lstatusAction);
    // pack runs last so that the preferred sizes of every component added above decide the initial
    // dialog size.
    pack();
  }
  //Component initialization
  private void jbInit()
  {
    panelActions.setLayout(new GridBagLayout());
    basePanel.add("South", panelActions) ;
    btnClose.setBorder(bevelBorderRaised);
    btnClose.setText(CommonStr.btnOk_text);
    // The mnemonic is the first character of the OK text, for example 'O' for "OK".
    btnClose.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
    // As the only cell in panelActions the button is centred; ipadx 20 and ipady 6 make it larger
    // than its preferred size.
    panelActions.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 20, 6));
  }
  JPanel basePanel = new JPanel() ;

  class statusWindow extends WindowAdapter
  {
    public void windowClosing(WindowEvent e) {
      Object obj=e.getSource();
      // Handles closing events only when they come from this dialog itself.
      if(obj==DiskPrepResultsDialog.this)	{
        DiskPrepResultsDialog_windowClosing(e);
      }
    }
  }

  void DiskPrepResultsDialog_windowClosing(WindowEvent e) {
    try {
      // Passing null works because btnClose_actionPerformed never reads its event.
      btnClose_actionPerformed(null) ;
    } catch(Exception ex) {
    }
  }
  void exitDialog() {
    try{
      endDialog();
    } catch(Exception ee) {
    }
  }
  void endDialog() {
    // For a modal dialog, hiding it returns control to the code that showed it; dispose then
    // releases the window.
    setVisible(false) ;
    dispose() ;
  }
  class statusAction implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      Object obj=e.getSource();
      if(obj==btnClose){
        btnClose_actionPerformed(e) ;
      }
    }
  }
  void btnClose_actionPerformed(ActionEvent e)
  {
    exitDialog() ;
  }
  
}
