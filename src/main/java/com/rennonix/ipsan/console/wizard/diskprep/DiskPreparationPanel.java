/*
 * Final wizard page: it lists the physical devices chosen on the previous step, describes the
 * chosen operation, and its Finish button runs the preparation. The constructor only builds the
 * layout. init must run before refreshData, because refreshData reads the selected devices, the
 * operation text and the SAN bridge from the data source that init gets from the controller.
 * goNext passes the work to DiskPreparationDataSource.prepareDisks and returns null instead of a
 * panel name when that call reports failure.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiskPreparationPanel extends ActionPanel
{
  JLabel lblSubTitle = new JLabel();
  JLabel lblClickNext = new JLabel();
  DataTableColumns columnsPDevices = new DataTableColumns();
  DataTableInfo tableInfoPhysicalDevices = null;
  DataTable tablePhysicalDevices = null;

  PDTableCellRenderer pdCellRenderer = null;
  JTextArea txtAreaDesc = new JTextArea();

  DiskPreparationDataSource m_dataSource = null;

  public DiskPreparationPanel()
  {
    setPanelDefault();
    int iRow=0;

    lblSubTitle.setText(DiskPrepStr.lblSubTitleDiskPreparation_text);
    // iRow places the subtitle, table, description and click-next label in rows 0 to 3 of one
    // column. Only the table row has vertical weight, so it is the only row that grows when the
    // panel is resized.
    add(lblSubTitle, new GridBagConstraints(0, iRow++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());

    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 120,120);
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 50, 50);
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 40,40);
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Category, String.class, 0, 130,130);
    // The device ID column is still needed because refreshData looks up its index for
    // PDTableCellRenderer.
    columnsPDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 0, 100,100);
    // the device ID column is kept in the model but hidden
    columnsPDevices.setVisibleColumns(columnsPDevices.size() - 1);
    tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512,118), 4, 0, columnsPDevices, 0);
    tablePhysicalDevices = new DataTable(tableInfoPhysicalDevices);
    tablePhysicalDevices.setBorder(bevelBorderLowered);
    JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tablePhysicalDevices);
    add(spaneAvailPhysicalDevices, new GridBagConstraints(0, iRow++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
    // Grid lines are turned off and the grid colour is set to the background so that no cell
    // borders show.
    tablePhysicalDevices.setShowVerticalLines(false);
    tablePhysicalDevices.setShowHorizontalLines(false);
    tablePhysicalDevices.setGridColor(tablePhysicalDevices.getBackground()) ;

    // This icon renderer stays in place only until the first refreshData installs the
    // PDTableCellRenderer.
    tablePhysicalDevices.setColumnRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), tablePhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));
    WizardUtil.setTextAreaProperties(txtAreaDesc, DiskPrepStr.txtAreaDiskPreparationDesc_text, getInfoFont(), getInfoColor());
    add(txtAreaDesc, new GridBagConstraints(0, iRow++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,30,0,30), 0, 0));

    lblClickNext.setText(DiskPrepStr.lblClickNextDiskPreparation_text);
    add(lblClickNext, new GridBagConstraints(0, iRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());

  }

  public boolean hasHeader()
  {
    return true ;
  }
  public String getHeading()
  {
    return DiskPrepStr.lblHeadingDiskPreparation_text ;
  }

  public String getSubHeading() {
    return DiskPrepStr.lblSubHeadingDiskPreparation_text;
  }

  public String getIconName()
  {
    return "CreateSANDevice.gif" ;
  }

  public void init(WizardController theController)
  {
    super.init(theController);
    // The cast assumes the controller's data source is a DiskPreparationDataSource; any other type
    // throws ClassCastException here.
    m_dataSource = (DiskPreparationDataSource)m_controller.getDataSource();
  }

  public void refreshData(boolean bBackWard)
  {
    super.refreshData(bBackWard);

    // The renderer is created once, on the first refresh, because it needs the SAN bridge, which
    // is only available after init; later refreshes reuse it.
    if(pdCellRenderer==null)
    {
      pdCellRenderer = new PDTableCellRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),m_dataSource.getSANBridge());
      tablePhysicalDevices.setColumnRenderer(tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), pdCellRenderer);
    }

    Vector tableRows = m_dataSource.getSelectedPDs();
    // The table and description are reloaded on every visit, forward or back, so they show the
    // latest device and operation choices.
    tablePhysicalDevices.initDataTable(tableRows);
    txtAreaDesc.setText(m_dataSource.getOperationInfo());

  }

  public String getName()
  {
    return "DiskPreparationPanel" ;
  }

  public String goBack()
  {
    return "SelPhysicalDevicesPanel" ;
  }

  public String goNext()
  {

    // A failure from prepareDisks gives null instead of a panel name; success returns an empty
    // string, the same value the welcome panel's goBack uses when there is no page to go to.
    if(!m_dataSource.prepareDisks(m_controller.getWizardDialog()))
      return null ;

    return "" ;
  }

  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text ;
  }

  public String getText4Next()
  {
    // On this last page the Next button is labelled Finish and the third button is labelled
    // Cancel.
    return WizardBaseStr.btnFinish_text ;
  }

  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text ;
  }
}
