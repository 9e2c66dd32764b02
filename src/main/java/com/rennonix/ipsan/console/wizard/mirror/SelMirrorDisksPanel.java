/*
 * Wizard panel that lists the physical devices available for the mirror, lets the user pick one,
 * and records the choice in the controller's SANMirrorDataSource. The same class serves as two
 * panels, told apart by m_panelName. Each data-source call that selects a device set gets
 * !m_panelName.equals(DEFAULT_PANEL_NAME), so any other name, such as SED_PANEL_NAME, works on the
 * second set. init stores the data source and the table renderer, and refreshData fills the table
 * and selects a row. goNext then saves the selection and picks the next panel from the device
 * category and the data source's state.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceColumns;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SelMirrorDisksPanel extends ActionPanel {
  public static final String SED_PANEL_NAME = "SelMirrorDisksPanelSED";

  static final String DEFAULT_PANEL_NAME = "SelMirrorDisksPanel";

  String m_panelName = null;    
  
  JLabel lblSubTitle = new JLabel();
  JLabel lblClickNext = new JLabel();
  JLabel lblSourceDiskInfo = new JLabel();
  ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");
  
  PhysicalDeviceColumns columnsPhysicalDevices = new PhysicalDeviceColumns();
  DataTableInfo tableInfoPhysicalDevices = new DataTableInfo(new Dimension(512, 118),
                                                             4, 1,
                                                             columnsPhysicalDevices, 0);
  DataTable tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);

  SANMirrorDataSource m_SANDataSource = null;
  
  PDTableCellRenderer m_PDDataCellRender = null;

  /**
   * Builds the layout through the no-argument constructor, then replaces the default name. Any
   * name other than DEFAULT_PANEL_NAME switches the panel to the second device set.
   */
  public SelMirrorDisksPanel(String panelName) {
    this();
    m_panelName = panelName;
  }

  public SelMirrorDisksPanel() {
    m_panelName = DEFAULT_PANEL_NAME;

    setPanelDefault();
    
    // This raw subtitle is only a placeholder, because each refreshData call replaces it with a
    // formatted version that depends on the panel name.
    lblSubTitle.setText(MirrorWizardStr.lblSubTitleSelMirror_text);
    add(lblSubTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    
    lblSourceDiskInfo.setFont(getNoteFont());
    lblSourceDiskInfo.setForeground(getNoteColor());
    // init overwrites this with the formatted text followed by the data source's source disk info.
    lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
    add(lblSourceDiskInfo, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 0));
    
    tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
    add(new JScrollPane(tableAvailPhysicalDevices), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 0, 30), 0, 0));

    lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
    add(lblClickNext, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 0));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());
  }
  
  public boolean hasHeader() {
    return true;
  }
  
  /**
   * The SED heading needs both device category 5 and the SED panel name; either one alone yields
   * the plain heading. m_SANDataSource is set in init, so calling this before init throws
   * NullPointerException.
   */
  public String getHeading() {
    if ((m_SANDataSource.getDeviceCategory() == 5) && 
        (m_panelName.equals(SED_PANEL_NAME)))
      return MirrorWizardStr.lblHeadingSelMirror4SED_text;
    else
      return MirrorWizardStr.lblHeadingSelMirror_text;
  }
  
  public String getSubHeading() {
    if ((m_SANDataSource.getDeviceCategory() == 5) && 
        (m_panelName.equals(SED_PANEL_NAME)))
      return MirrorWizardStr.lblSubHeadingSelMirror4SED_text;
    else
      return MirrorWizardStr.lblSubHeadingSelMirror_text;
  }
  
  public String getIconName() {
    return "SelMirrorDisks.gif";
  }

  public void init(WizardController controller) {
    super.init(controller);
    
    m_SANDataSource = (SANMirrorDataSource)m_controller.getDataSource();

    String info = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
    lblSourceDiskInfo.setText(info + m_SANDataSource.getSourceDiskInfo());

    // The renderer gets the positions of the device name and ID columns, found by their
    // CommonWizardStr titles, plus the data source's SAN bridge. The same renderer is then
    // installed on every column.
    m_PDDataCellRender = new PDTableCellRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
                                                 tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceID),
                                                 m_SANDataSource.getSANBridge());
    for (int i = 0; i < tableAvailPhysicalDevices.getColumnCount(); i++)
      tableAvailPhysicalDevices.setColumnRenderer(i, m_PDDataCellRender);
  }

  public void refreshData(boolean bSaveRestore) {
    super.refreshData(bSaveRestore);

    if (m_panelName.equals(SED_PANEL_NAME))
      lblSubTitle.setText(Util.formatMessage(MirrorWizardStr.lblSubTitleSelMirror4SED_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
    else
      lblSubTitle.setText(Util.formatMessage(MirrorWizardStr.lblSubTitleSelMirror_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));

    // With bSaveRestore the device info saved earlier is restored; otherwise a fresh backup is
    // taken. Both happen before the device list is fetched and a row is chosen.
    if (bSaveRestore)
      m_SANDataSource.restoreDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));
    else
      m_SANDataSource.backupDeviceInfo(!m_panelName.equals(DEFAULT_PANEL_NAME));

    Vector pds = m_SANDataSource.getAvailPDs(!m_panelName.equals(DEFAULT_PANEL_NAME));
    tableAvailPhysicalDevices.initDataTable(pds);
    if (tableAvailPhysicalDevices.getRowCount() > 0) {
      // With bSaveRestore the previously selected row is reused. Otherwise the stored selection is
      // cleared by passing a null ID and a null sector, and row 0 is selected.
      int iRow = 0;

      // get previously selected row index
      if (bSaveRestore)
        iRow = m_SANDataSource.getSelectedPDRow(!m_panelName.equals(DEFAULT_PANEL_NAME));
      else
        m_SANDataSource.setSelectedPhysicalDevice(null, null, true, !m_panelName.equals(DEFAULT_PANEL_NAME));

      // A stored row of -1, or any other negative value, falls back to the first row.
      if (iRow < 0)
        iRow = 0;

      tableAvailPhysicalDevices.setRowSelectionInterval(iRow, iRow);
    }
    else {
      // With no rows nothing can be selected, so the Next button is disabled.
      m_controller.getWizardDialog().enableNext(false);
    }
  }

  public String getName() {
    return m_panelName;
  }
  
  /**
   * Returns null when the startup mode is not 0. In mode 0, a service-enabled device category goes
   * back to SelSANResTypePanel and any other category goes back to SelSANMirrorMethodPanel.
   */
  public String goBack() {
    String retName = null;

    if (m_SANDataSource.getStartUpMode() == 0) {
      if (SANResourceUtil.isServiceEnabledDeviceStr(m_SANDataSource.getDeviceCategoryStr()))
        retName = "SelSANResTypePanel";
      else
        retName = "SelSANMirrorMethodPanel";
    }

    return retName;
  }

  public String goNext() {
    int iRow = tableAvailPhysicalDevices.getSelectedRow();
    // The selected row's values are found by column title and cast to String and Long, so each
    // column must hold that type.
    String devid = (String)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_DeviceID));
    Long firstSector = (Long)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_FirstSector));
    Long lastSector = (Long)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_LastSector));
    Long sectors = (Long)tableAvailPhysicalDevices.getValueExAt(iRow, tableAvailPhysicalDevices.getColumnIndex(MirrorWizardStr.PhysicalDeviceTableColumn_Sectors));

    boolean isNewPD = true;    
    PhysicalDevice selectedPD = m_SANDataSource.getSelectedPhysicalDevice(!m_panelName.equals(DEFAULT_PANEL_NAME));
    if (selectedPD != null) {
      // The choice counts as unchanged only when both the device ID and the first sector match the
      // stored device. For example, the same ID with first sector 2048 instead of 0 is a new
      // selection.
      if (selectedPD.getDevID().equals(devid) && (selectedPD.getFirstSector().longValue() == firstSector.longValue())) {
        isNewPD = false;
      }
    }
    
    // A new choice is stored with its ID and first sector. An unchanged one only passes false to
    // setNewSelectedPhysicalDevice.
    if (isNewPD)
      m_SANDataSource.setSelectedPhysicalDevice(devid, firstSector, true, !m_panelName.equals(DEFAULT_PANEL_NAME));
    else
      m_SANDataSource.setNewSelectedPhysicalDevice(false, !m_panelName.equals(DEFAULT_PANEL_NAME));

    if (SANResourceUtil.isServiceEnabledDevice(m_SANDataSource.getDeviceCategory())) {
      // The oversize warning appears only on the default panel and only for a new selection, so
      // returning with the same device does not repeat it. A null or empty message shows nothing.
      if ((m_panelName.equals(DEFAULT_PANEL_NAME)) && (isNewPD == true)) { // show warning message here
        String sWarnMsg = m_SANDataSource.getSEDOverSizeWarningMessage();

        if ((sWarnMsg != null) && (sWarnMsg.length() > 0)) {
          JOptionPane.showMessageDialog(m_controller.getWizardDialog(), sWarnMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.WARNING_MESSAGE);
        }
      }
      
      // When the data source asks for the map view, the default panel hands off to the SED-named
      // panel. The SED panel, or the default panel when no map is needed, configures the SED
      // mirror and moves on.
      if (m_SANDataSource.displaySEDUmap() && (m_panelName.equals(DEFAULT_PANEL_NAME))) {
        return SED_PANEL_NAME;
      }
      else {
        m_SANDataSource.configureSEDMirror();

        // The sync mode panel is shown only when not expanding, the primary resource type is
        // neither 3 nor 4, and the data source reports that a choice is needed. Otherwise the
        // wizard goes straight to CreateSANMirrorPanel.
        if (!m_SANDataSource.isExpanding() &&
            ((m_SANDataSource.getPrimaryResourceType() != 3) &&
             (m_SANDataSource.getPrimaryResourceType() != 4)) &&
            m_SANDataSource.needSelectSyncMode()) {
          return "SelSyncModePanel";
        }
        else
          return "CreateSANMirrorPanel";
      }
    }
    else
      return "GetMirrorDiskSizePanel";
  }
  
  public String getText4Back() {
    return MirrorWizardStr.btnBack_text;
  }

  public String getText4Next() {
    return MirrorWizardStr.btnNext_text;
  }

  /**
   * The final button is labelled with the Cancel text.
   */
  public String getText4Final() {
    return MirrorWizardStr.btnCancel_text;
  }
}
