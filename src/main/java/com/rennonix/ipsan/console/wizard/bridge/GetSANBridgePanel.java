/*
 * Wizard page that lists the available SAN bridges in a one-column table and stores the user's
 * choice in the wizard's data source before moving on. The next-panel name given to the
 * constructor drives the rest of the page: the Back target from goBack, whether Back stays
 * enabled, the dialog title, and which checks goNext runs. init fills the table from the
 * controller's SANBridgeDataSource and preselects the first row. refreshData sets the Back state
 * and the title each time the page is shown. goNext stores the selected row, checks for devices on
 * two routes, and then moves on, redirects or stays on this page.
 */
package com.rennonix.ipsan.console.wizard.bridge;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.client.SANClientDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANBridgeDataSource;
import com.rennonix.ipsan.console.wizard.create.SANConfigDataSource;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

// ================== folder view wizard, get sanbridge gui =========

public class GetSANBridgePanel extends ActionPanel
{
  JLabel lblSubTitle = new JLabel(); // Select a SANBridge to add a new SAN Resource:
  JLabel lblClickNext = new JLabel(); // Click Next to continue ...
  DataTable tableBridges = null;
  SANBridgeDataSource m_SANDataSource = null;
  /**
   * Default route, which the constructor keeps when it is given null or an empty name; this value
   * selects the Back target, the title and the checks in goNext.
   */
  String m_strNextPanel = "SelSANResTypePanel";
  /**
   * The constructor always assigns strSubHeading, so this initial value is replaced every time,
   * and by null if null is passed.
   */
  String m_strSubHeading = CommonWizardStr.lblSubHeadingGetBridge_text;

	public GetSANBridgePanel(String strNextPanel, String strSubHeading) {
    
    if (strNextPanel != null && strNextPanel.length() > 0) {
      m_strNextPanel = strNextPanel;
    }

    m_strSubHeading = strSubHeading;

    setPanelDefault();
    this.setBackground(new Color(204, 204, 204));

    //
    // label for instruction  1
    //
    lblSubTitle.setText(CommonWizardStr.lblSubTitleGetBridge_text);
    // Placed in row 0, four columns wide and stretched horizontally; ipady 8 adds height to the
    // label.
    add(lblSubTitle, new GridBagConstraints(0, 0, 4, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());

    //
    // add tableBridges
    //
    DataTableColumns COLUMNS = new DataTableColumns();
    {
      // Single column; goNext reads the bridge name back from column 0 of the selected row.
      COLUMNS.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class, 
            0, 184, 184);
    }
    DataTableInfo INFOTABLE = new DataTableInfo(new Dimension(512, 118), 4, 1, COLUMNS, 0);

    // add the DataTable in a scroll pane
    tableBridges = new DataTable(INFOTABLE);
    tableBridges.setBorder(bevelBorderLowered);
    // The scroll pane spans grid rows 1 and 2 and three columns, with fill NONE; an internal
    // padding of 300 by 148 pixels is added to its preferred size.
    add(new JScrollPane(tableBridges),  
            new GridBagConstraints(0, 1, 3, 2, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 30, 0, 0), 300, 148));

    tableBridges.setRowHeight(19);

    //
    // label for instruction 2
    //
    lblClickNext.setText(CommonWizardStr.lblClickNext_text);
    // Row 4, which leaves row 3 empty below the two-row table.
    add(lblClickNext, new GridBagConstraints(0, 4, 4, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());
  }

  public boolean hasHeader() {
    return true;
  }

  public String getHeading() {
    return CommonWizardStr.lblHeadingGetBridge_text;
  }

  // get subheading
  public String getSubHeading() {
    return m_strSubHeading;
  }

  public String getIconName() {
    return "GetSANBridge.gif";
  }

  /**
   * The controller's data source must be a SANBridgeDataSource, or the cast throws
   * ClassCastException. A null bridge vector leaves the table unfilled. A non-empty vector gets
   * row 0 selected, so goNext has a selection by default.
   */
  public void init(WizardController controller) {
    super.init(controller);
    m_SANDataSource = (SANBridgeDataSource)m_controller.getDataSource();

    Vector availBridges = m_SANDataSource.getAvailSANBridges();
    if (availBridges != null) {
      tableBridges.initDataTable(availBridges);
      if (availBridges.size() > 0)
        tableBridges.setRowSelectionInterval(0, 0);
    }
  }

  /**
   * Back stays enabled only on the three routes that goBack maps to a welcome panel; any other
   * route, such as SelScratchResMethodPanel, disables it.
   */
  public void refreshData(boolean forward) {
    super.refreshData(forward);

    // disable Back unless next panel is res type, san resource or san client panel
    if (!(m_strNextPanel.equals("SelSANResTypePanel") ||
          m_strNextPanel.equals("GetSANResPanel") ||
          m_strNextPanel.equals("GetSANClientPanel")))
    {
      m_controller.getWizardDialog().enableBack(false);
    }      

    // Picks the title by route. For example, GetSANClientPanel matches none of the tests and gets
    // SANCliResWizard_title.
    String strSANString = "";
    if (m_strNextPanel.equals("SelSANResTypePanel"))
      strSANString = CommonWizardStr.SANResWizard_title;
    else if (m_strNextPanel.equals("GetSANResPanel"))
      strSANString = CommonWizardStr.SANClientWizard_title;
    else if (m_strNextPanel.equals("SelScratchResMethodPanel"))
      strSANString = CommonWizardStr.AddScratchSegmentWizard_title;
    else
      strSANString = CommonWizardStr.SANCliResWizard_title;
          
    m_controller.getWizardDialog().setTitle(strSANString);
  }
  
  public String getName() {
    return "GetSANBridgePanel";
  }

  /**
   * Returns null for any route other than the three listed here.
   */
  public String goBack() {
    if (m_strNextPanel.equals("SelSANResTypePanel")) {
      return "SANResWelcomePanel";
    }
    else if(m_strNextPanel.equals("GetSANResPanel")) {
      return "SANClientWelcomePanel";
    }
    else if (m_strNextPanel.equals("GetSANClientPanel")) {
      return "SANCliResWelcomePanel";
    }

    return null;
  }

  public String goNext() {
    String strNext = m_strNextPanel;
    // The row is stored before any check, so the data source holds the chosen bridge even when
    // goNext stays on this page.
    m_SANDataSource.setSelectedSANBridge(tableBridges.getSelectedRow());

    if (m_strNextPanel.equals("SelSANResTypePanel")) {

      // On this route the data source must also be a SANConfigDataSource.
      SANConfigDataSource sanConfigDS = (SANConfigDataSource)m_SANDataSource;

      // Go no farther if no physical devices found
      if (sanConfigDS.getAvailPDsCount() <= 0) {
        JOptionPane.showMessageDialog(
                null, CommonWizardStr.NoDevice_text,
                CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
        // Returning this panel's own name, as given by getName, keeps the wizard on this page.
        return("GetSANBridgePanel");
      }

      // use physical devices for resource type 2 or if no Copy Manager
      if (sanConfigDS.getResourceType() != 2 &&
        sanConfigDS.getSANBridge().hasCopyManager())
      {
        ;
      }
      else {
        sanConfigDS.setDeviceCategory(XmlUtil.getCategoryDisplayStr(1));
        // The count is checked again after the category is set, with its own error message.
        if (sanConfigDS.getAvailPDsCount() <= 0) {
          JOptionPane.showMessageDialog(
                null, CommonWizardStr.NoPhysicalDevicesForVirtual_text,
                CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
          return("GetSANBridgePanel");
        }

        strNext = "SelSANResMethodPanel";
      }
    }
    else if (m_strNextPanel.equals("GetSANResPanel")) {
      SANClientDataSource datasource = (SANClientDataSource)m_SANDataSource;
        
      // Devices are loaded before the available list is requested; a null or empty result stops
      // the wizard on this page.
      datasource.loadSANDevices("");
      Vector availDevs = datasource.getAvailSANDevices(true);

      if (availDevs == null || (availDevs != null && availDevs.size() == 0)) {
        JOptionPane.showMessageDialog(
                null, CommonWizardStr.NoVDevice_text,
                CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
        return("GetSANBridgePanel");
      }
    }
    
    // The title becomes the route title plus the bridge name. For example, bridge "b1" on
    // GetSANResPanel gives SANClientWizard_title + " - [ b1 ]". Here SelScratchResMethodPanel
    // falls to the else branch, unlike in refreshData.
    String strBridgename = (String)tableBridges.getValueAt(tableBridges.getSelectedRow(), 0);
    if (strBridgename != null) {
      String strSANString = "";

      if (m_strNextPanel.equals("SelSANResTypePanel"))
        strSANString = CommonWizardStr.SANResWizard_title;
      else if (m_strNextPanel.equals("GetSANResPanel"))
        strSANString = CommonWizardStr.SANClientWizard_title;
      else
        strSANString = CommonWizardStr.SANCliResWizard_title;

        String strWizardTitle = strSANString + " - [ " + strBridgename + " ]";

      m_controller.getWizardDialog().setTitle(strWizardTitle);
    }
	
    // Either the constructor's route or SelSANResMethodPanel.
    return strNext;
  }
  
  public String getText4Back() {
          return WizardBaseStr.btnBack_text;
  }

  public String getText4Next() {
          return WizardBaseStr.btnNext_text;
  }

  /**
   * The final button is labelled with the cancel text.
   */
  public String getText4Final() {
          return WizardBaseStr.btnCancel_text;
  }}
