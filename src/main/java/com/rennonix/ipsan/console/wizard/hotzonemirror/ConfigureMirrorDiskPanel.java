/*
 * Builds a wizard page that shows the source disk's description above a table of physical devices,
 * and uses the shared HotZoneMirrorDataSource to decide whether the user may add more devices or
 * go on. init must run before refreshData. init fetches the data source, puts one renderer on
 * every column and fills the table with the available devices. refreshData then swaps in the
 * configured mirror list unless reset is true, and sets the dialog's Add More and Next buttons.
 * Navigation returns panel names as strings: back to the size panel, forward to the creation
 * panel, and Add More to the disk selection panel.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConfigureMirrorDiskPanel extends ActionPanel
{
  JLabel lblSubTitle;
  JLabel lblClickNext;
  JLabel lblSourceDiskInfo;
  PhysicalDeviceColumns columnsPhysicalDevices;
  DataTableInfo tableInfoPhysicalDevices;
  DataTable tablePhysicalDevices;
  JTextArea txtAreaDesc;
  HotZoneMirrorDataSource m_SANDataSource = null;
  PDTableCellRenderer m_PDDataCellRender = null;

  public ConfigureMirrorDiskPanel()
  {
    this.lblSubTitle = new JLabel();
    this.lblClickNext = new JLabel();

    this.lblSourceDiskInfo = new JLabel();
    this.columnsPhysicalDevices = new PhysicalDeviceColumns();
    // Columns come from PhysicalDeviceColumns, so the getColumnIndex lookups in init depend on the
    // column names it defines; the table's preferred area is 512 by 118.
    this.tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118), 4, 0, this.columnsPhysicalDevices, 0);
    this.tablePhysicalDevices = new DataTable(this.tableInfoPhysicalDevices);

    this.txtAreaDesc = new JTextArea();

    setPanelDefault();

    this.lblSubTitle.setText(MirrorWizardStr.lblSubTitleCfgMirror_text);
    add(this.lblSubTitle, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 0));
    this.lblSubTitle.setForeground(getInstructionColor());
    this.lblSubTitle.setFont(getInstructionFont());

    this.lblSourceDiskInfo.setFont(getNoteFont());
    this.lblSourceDiskInfo.setForeground(getNoteColor());
    // This is only the raw template; init replaces it with the formatted message followed by the
    // source disk description.
    this.lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);

    add(this.lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 40, 0, 0), 0, 0));

    this.tablePhysicalDevices.setBorder(this.bevelBorderLowered);
    // Grid row 2 has weight 1.0 in both directions, so the scrolling table takes all spare space
    // when the dialog is resized.
    add(new JScrollPane(this.tablePhysicalDevices), new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

    this.tablePhysicalDevices.setShowVerticalLines(false);
    this.tablePhysicalDevices.setShowHorizontalLines(false);
    // The grid colour matches the background, so any grid lines still painted are invisible.
    this.tablePhysicalDevices.setGridColor(this.tablePhysicalDevices.getBackground());
	
    WizardUtil.setTextAreaProperties( this.txtAreaDesc, "", getInstructionFont(), getInstructionColor() );
    add(this.txtAreaDesc, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));
    // Stays hidden until refreshData finds that the section limit has been reached.
    this.txtAreaDesc.setVisible(false);

    this.lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);

    add(this.lblClickNext, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
    this.lblClickNext.setForeground(getInstructionColor());
    this.lblClickNext.setFont(getInstructionFont());
  }

  public boolean hasHeader()
  {
    return true;
  }

  public String getHeading() {
    return MirrorWizardStr.lblHeadingCfgMirror_text;
  }

  public String getSubHeading() {
    return MirrorWizardStr.lblSubHeadingCfgMirrorMore_text;
  }

  public String getIconName() {
    return "ConfigureMirrorDisk.gif";
  }

  public void init(WizardController controller) {
    super.init(controller);

    // The cast assumes the controller's data source is a HotZoneMirrorDataSource; any other type
    // throws ClassCastException here.
    this.m_SANDataSource = ((HotZoneMirrorDataSource)this.m_controller.getDataSource());

    String msg = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, this.m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
    this.lblSourceDiskInfo.setText(msg + this.m_SANDataSource.getSourceDiskInfo());

    // The renderer gets the indices of the device name and device ID columns plus the SAN bridge,
    // and the single instance is then shared by every column.
    this.m_PDDataCellRender = new PDTableCellRenderer(this.tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName), this.tablePhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID), this.m_SANDataSource.getSANBridge());

    for (int i = 0; i < this.tablePhysicalDevices.getColumnCount(); i++)
    {
      this.tablePhysicalDevices.setColumnRenderer(i, this.m_PDDataCellRender);
    }

    // The table first lists the devices still available; refreshData overwrites this with the
    // configured list unless it is called with reset set to true.
    Vector availPDs = this.m_SANDataSource.getAvailPDs();

    this.tablePhysicalDevices.initDataTable(availPDs);
  }

  public void refreshData(boolean reset)
  {
    super.refreshData(reset);
    if (!reset)
    {
      Vector configuredList = this.m_SANDataSource.getConfiguredHotZoneMirror();
      this.tablePhysicalDevices.initDataTable(configuredList);
    }

    this.m_controller.getWizardDialog().showAddMore(true);
    boolean mirrorSizeMatched = this.m_SANDataSource.isMirrorSizeMatched();
    // Add More is enabled only while sizes are unmatched and the section limit is not reached, and
    // Next only once sizes match; with sizes unmatched and the limit reached, both stay disabled.
    this.m_controller.getWizardDialog().enableAddMore(!mirrorSizeMatched && !this.m_SANDataSource.isMaxPdevSectionsReached());
    this.m_controller.getWizardDialog().enableNext(mirrorSizeMatched);
    
    // Hidden first so that the description shows only in the limit branch below, not left over
    // from an earlier refresh.
    this.txtAreaDesc.setVisible(false);
    if (mirrorSizeMatched)
    {
      this.lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
    }
    else if (this.m_SANDataSource.isMaxPdevSectionsReached())
    {
      this.txtAreaDesc.setVisible(true);
      this.txtAreaDesc.setText(this.m_SANDataSource.getMaxPdevSectionsReachedMessage());
      this.lblClickNext.setText(CommonWizardStr.PDevSectionsLimitInstructionForCustomMode_text);
    }
    else
    {
      this.lblClickNext.setText(MirrorWizardStr.lblClickNextCfgMirror_text);
    }
  }

  public String getName() {
    return "ConfigureMirrorDiskPanel";
  }

  /**
   * Navigation strings must equal the getName value of the target panel.
   */
  public String goBack() {
    return "GetMirrorDiskSizePanel";
  }

  public String goNext() {
    return "CreateHotZoneMirrorPanel";
  }

  /**
   * Add More returns to disk selection so another device section can be added to the mirror.
   */
  public String addMore() {
    return "SelMirrorDisksPanel";
  }

  public String getText4Back() {
    return MirrorWizardStr.btnBack_text;
  }

  public String getText4Next() {
    return MirrorWizardStr.btnNext_text;
  }

  public String getText4Final() {
    return MirrorWizardStr.btnCancel_text;
  }
}
