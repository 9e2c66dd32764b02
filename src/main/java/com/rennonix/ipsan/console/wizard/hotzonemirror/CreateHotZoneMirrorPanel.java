/*
 * Final wizard page that lists the mirror devices configured so far and saves them when the user
 * finishes. init takes the shared HotZoneMirrorDataSource, shows the source disk description and
 * puts one renderer on every table column. refreshData reloads the table from the configured list
 * on every call. goBack picks the previous page from the express flag and the device category.
 * goNext saves the configuration and reports any failure in an error dialog.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class CreateHotZoneMirrorPanel extends ActionPanel
{
  JLabel lblSubTitle;
  JLabel lblSourceDiskInfo;
  JLabel lblClickNext;
  PhysicalDeviceColumns columnsPhysicalDevices;
  DataTableInfo tableInfoPhysicalDevices;
  DataTable tablePhysicalDevices;
  HotZoneMirrorDataSource m_SANDataSource = null;
  PDTableCellRenderer m_PDDataCellRender = null;

  public CreateHotZoneMirrorPanel()
  {
    this.lblSubTitle = new JLabel();
    this.lblSourceDiskInfo = new JLabel();
    this.lblClickNext = new JLabel();
    this.columnsPhysicalDevices = new PhysicalDeviceColumns();
    this.tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, this.columnsPhysicalDevices, 0);

    this.tablePhysicalDevices = new DataTable(this.tableInfoPhysicalDevices);

    setPanelDefault();

    this.lblSubTitle.setText(MirrorWizardStr.lblSubTitleCreateHotZoneMirror_text);
    add(this.lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));

    this.lblSubTitle.setForeground(getInstructionColor());
    this.lblSubTitle.setFont(getInstructionFont());

    this.lblSourceDiskInfo.setFont(getNoteFont());
    this.lblSourceDiskInfo.setForeground(getNoteColor());
    this.lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);

    add(this.lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));

    this.tablePhysicalDevices.setBorder(this.bevelBorderLowered);
    // The table sits in grid row 3, spanning both columns with full weight; row 2 is not used.
    add(new JScrollPane(this.tablePhysicalDevices), new GridBagConstraints(0, 3, 2, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));

    this.tablePhysicalDevices.setShowVerticalLines(false);
    this.tablePhysicalDevices.setShowHorizontalLines(false);
    this.tablePhysicalDevices.setGridColor(this.tablePhysicalDevices.getBackground());

    this.lblClickNext.setText(MirrorWizardStr.lblClickNextCreateHotZoneMirror_text);

    // The final constraint argument, ipady 8, adds 8 pixels of internal height to the instruction
    // label.
    add(this.lblClickNext, new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
    this.lblClickNext.setForeground(getInstructionColor());
    this.lblClickNext.setFont(getInstructionFont());
  }

  public boolean hasHeader()
  {
    return true;
  }

  public String getHeading() {
    return MirrorWizardStr.lblHeadingCreateHotZoneMirror_text;
  }

  public String getSubHeading() {
    return MirrorWizardStr.lblSubHeadingCreateHotZoneMirror_text;
  }

  public String getIconName() {
    return "CreateSANMirror.gif";
  }

  public void init(WizardController controller) {
    super.init(controller);

    // The cast assumes the controller supplies a HotZoneMirrorDataSource and throws
    // ClassCastException otherwise.
    this.m_SANDataSource = ((HotZoneMirrorDataSource)this.m_controller.getDataSource());
    String msg = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, this.m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
    this.lblSourceDiskInfo.setText(msg + this.m_SANDataSource.getSourceDiskInfo());

    // Unlike ConfigureMirrorDiskPanel, init here does not fill the table; rows appear only when
    // refreshData runs.
    this.m_PDDataCellRender = new PDTableCellRenderer(this.tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), this.tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), this.m_SANDataSource.getSANBridge());

    for (int i = 0; i < this.tablePhysicalDevices.getColumnCount(); i++)
    {
      // The same renderer instance serves every column and gets the device name and ID column
      // indices to tell those columns apart.
      this.tablePhysicalDevices.setColumnRenderer(i, this.m_PDDataCellRender);
    }
  }

  /**
   * The configured list is reloaded whatever reset is, so the table always reflects the current
   * selection.
   */
  public void refreshData(boolean reset)
  {
    super.refreshData(reset);

    Vector configuredList = this.m_SANDataSource.getConfiguredHotZoneMirror();
    this.tablePhysicalDevices.initDataTable(configuredList);
  }

  public String getName() {
    return "CreateHotZoneMirrorPanel";
  }

  /**
   * Express mode goes back to the method panel. In custom mode, a virtual device category goes
   * back to ConfigureMirrorDiskPanel and any other category goes back to SelMirrorDisksPanel.
   */
  public String goBack() {
    if (!this.m_SANDataSource.isExpressConfig())
    {
      if (SANResourceUtil.isVirtualDevice(this.m_SANDataSource.getDeviceCategory()))
      {
        return "ConfigureMirrorDiskPanel";
      }
      return "SelMirrorDisksPanel";
    }

    return "SelHotZoneMirrorMethodPanel";
  }

  public String goNext() {
    // A result of 0 is treated as success, 1000 as a failure to begin the transaction, and any
    // other nonzero value as a general create-mirror error.
    int ret = this.m_SANDataSource.saveConfiguredHotZoneMirror(this.m_controller.getWizardDialog());
    if (ret == 1000)
    {
      // The message type 0 is JOptionPane.ERROR_MESSAGE, and the dialog uses the wizard dialog's
      // title.
      JOptionPane.showMessageDialog(this.m_controller.getWizardDialog(), CommonStr.BeginTransactionFailed_text, this.m_controller.getWizardDialog().getTitle(), 0);
    }
    else if (ret != 0)
    {
      JOptionPane.showMessageDialog(this.m_controller.getWizardDialog(), Util.formatMessage(MirrorWizardStr.CreateMirror_Error_text, this.m_SANDataSource.getPrimaryResourceTypeStr(), "\t"), this.m_controller.getWizardDialog().getTitle(), 0);
    }
    
    // An empty string is returned whether the save succeeded or failed; any failure has already
    // been shown to the user.
    return "";	
  }

  public String getText4Back() {
    return MirrorWizardStr.btnBack_text;
  }

  public String getText4Next() {
    // On this last page the Next button is labelled Finish.
    return MirrorWizardStr.btnFinish_text;
  }

  public String getText4Final() {
    return MirrorWizardStr.btnCancel_text;
  }
}
