/*
 * Builds and drives the last page of a wizard that assigns a storage resource or group to a Fibre
 * Channel client. The page shows the resource and client names, the selected options, a table of
 * chosen initiator and target WWPN pairs, an optional group-member list and two colour legends.
 * The constructor builds the fixed layout and init binds the panel to the controller's
 * SANClientDataSource. refreshData fills in the values each time the page is about to show, goBack
 * picks the earlier screen from the FC assignment type, and goNext saves the assignment. The
 * heading methods, refreshData, goBack and goNext all read m_SANDataSource, so init must run
 * before any of them or they throw NullPointerException.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AssignFCClientPanel   extends ActionPanel  implements SupportContextHelp
{
  /**
   * Width and height passed to Util.createIcon for the two square legend swatches drawn in
   * refreshData.
   */
  final static int ICON_WIDTH = 10;
  final static int ICON_HEIGHT = 10;

  //The components follow
  JLabel lblSubTitle = new JLabel();
  JLabel lblSANDeviceNameTag = new JLabel();
  JLabel lblSANDeviceName = new JLabel();
  JLabel lblClickNext = new JLabel();
  JScrollPane m_spaneGroupInfo = new JScrollPane();
  JTextArea txtAreaGroupInfo = new JTextArea();
  JLabel lblSANClientNameTag = new JLabel();
  JLabel lblSANClientName = new JLabel();
  JLabel lblWarningLegend = new JLabel();
  JLabel lblNormalLegend = new JLabel();
  JLabel lblSelectedFCOptions = new JLabel();
  /**
   * Built once in the constructor; refreshData replaces its rows from getSelectedFCPorts on each
   * visit.
   */
  DataTable tableFC = null;
  /**
   * Null until init sets it from the controller; every data-dependent method goes through this
   * reference.
   */
  SANClientDataSource m_SANDataSource = null;
  /**
   * Refreshed on every refreshData call; when it is null, the device name label keeps whatever
   * text it had before.
   */
  XVirtualDev m_XSANDevice = null;
  JLabel lblVLibInfo = new JLabel();

  //Construct the panel
  public AssignFCClientPanel()
  {
    super();
    setPanelDefault();
    // Tag labels use row without incrementing, so the matching value label placed next at column 1
    // shares that grid row; row++ then moves on.
    int row = 0;

    // Sub-title
    lblSubTitle.setText(CommonWizardStr.lblSubTitleAssignFCClient_text);
    add(lblSubTitle, new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());

    // SAN Device/Group Name Tag
    lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
    add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
    lblSANDeviceNameTag.setForeground(getTagColor());
    lblSANDeviceNameTag.setFont(getTagFont());

    // SAN Device/Group Name
    add(lblSANDeviceName, new GridBagConstraints(1, row++, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
    lblSANDeviceName.setFont(getInfoFont());
    lblSANDeviceName.setForeground(getInfoColor());

    // SAN Client Name Tag
    lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
    add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
    lblSANClientNameTag.setForeground(getTagColor());
    lblSANClientNameTag.setFont(getTagFont());

    // SAN Client Name
    lblSANClientName.setForeground(getInfoColor());
    lblSANClientName.setFont(getInfoFont());
    add(lblSANClientName, new GridBagConstraints(1, row++, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

    // Selected options info
    lblSelectedFCOptions.setForeground(getInstructionColor());
    lblSelectedFCOptions.setFont(getInstructionFont());
    add(lblSelectedFCOptions, new GridBagConstraints(0, row++, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));

    
    // Include vDrives option description
    lblVLibInfo.setText("");
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so this label spans to the end of its row;
	// it is hidden in init unless the resource is a VLib.
	add(lblVLibInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 0 ));
	lblVLibInfo.setForeground(getInfoColor());
	lblVLibInfo.setFont(getInfoFont());

    // FC Table
    DataTableColumns columnsFC = new DataTableColumns();
    // Two fixed-width string columns, initiator WWPN then target WWPN, filled with the vector from
    // getSelectedFCPorts.
    columnsFC.addColumn(CommonWizardStr.FCColumn_InitiatorWWPN, String.class, 0, 184, 184);
    columnsFC.addColumn(CommonWizardStr.FCColumn_TargetWWPN, String.class, 0, 184, 184);
    DataTableInfo tableInfoFC = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsFC, 0);
    tableFC = new DataTable(tableInfoFC);
    tableFC.setBorder(bevelBorderLowered);
    JScrollPane spaneFC = new JScrollPane(tableFC);
    // Weighty 1.0 makes this pane share spare vertical space equally with the group-info pane
    // below; ipadx 350 widens its minimum size.
    add(spaneFC , new GridBagConstraints(0, row++, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 350, 0));

    WizardUtil.setTextAreaProperties(txtAreaGroupInfo, "", getInstructionFont(), getInstructionColor());
    m_spaneGroupInfo = new JScrollPane(txtAreaGroupInfo);
    // Shown or hidden by init according to whether the resource is in a snapshot group.
    add(m_spaneGroupInfo, new GridBagConstraints(0, row++, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 350, 0));

    // Warning Indicator Legend
    lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
    add(lblWarningLegend, new GridBagConstraints(0, row++, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
    lblWarningLegend.setFont(getFootnoteFont());

    // Normal Indicator Legend
    lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
    add(lblNormalLegend, new GridBagConstraints(0, row++, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
    lblNormalLegend.setFont(getFootnoteFont());

    // Click Next prompt
    lblClickNext.setText(CommonWizardStr.lblClickNextAssignFCClient_text);
    add(lblClickNext, new GridBagConstraints(0, row++, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 3, 0), 0, 0));
    lblClickNext.setForeground(getInstructionColor());
    lblClickNext.setFont(getInstructionFont());
  }

  @Override
  public boolean hasHeader()
  {
    return true;
  }

  @Override
  public String getHeading()
  {
    // Inserts the data source's resource string into the heading template; requires init to have
    // run.
    return Util.formatMessage(CommonWizardStr.lblHeadingAssignFCClient_text, m_SANDataSource.getResourceString(), "\t");
  }

  @Override
  public String getSubHeading()
  {
    return Util.formatMessage(CommonWizardStr.lblSubHeadingAssignFCClient_text, m_SANDataSource.getResourceString(), "\t");
  }

  @Override
  public String getIconName()
  {
    return "AssignFCClient.gif";
  }

  /**
   * Initialize the wizard panel with the wizard dialog controller
   *
   * @param	theController	- The wizard dialog controller
   */
  @Override
  public void init(WizardController theController)
  {
    super.init(theController);
    // Throws ClassCastException if the controller supplies any other kind of data source.
    m_SANDataSource = (SANClientDataSource) m_controller.getDataSource();

    // A group assignment gets the group-name tag; otherwise the tag is built from the display
    // string for the resource type.
    if (m_SANDataSource.isGroupAssignment())
      lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
    else
      lblSANDeviceNameTag.setText(Util.formatMessage(CommonWizardStr.lblResourceName_text, SANResourceUtil.getResourceTypeDisplayString(m_SANDataSource.
        getResourceType()), "\t"));

    // Replaces the unformatted legend texts set in the constructor with versions that include the
    // resource string.
    lblWarningLegend.setText(Util.formatMessage(CommonWizardStr.lblWarningLegend_text, m_SANDataSource.getResourceString(), "\t"));
    lblNormalLegend.setText(Util.formatMessage(CommonWizardStr.lblNormalLegend_text, m_SANDataSource.getResourceString(), "\t"));

    // The text is filled only when the pane is visible; select(0, 10) selects the first ten
    // characters, and JTextComponent clamps the range when the text is shorter.
    m_spaneGroupInfo.setVisible(m_SANDataSource.isInSnapshotGroup());
    if (m_SANDataSource.isInSnapshotGroup())
    {
      txtAreaGroupInfo.setText(m_SANDataSource.getGroupMemberInfo());
      txtAreaGroupInfo.select(0, 10);
    }

    // Only visibility is decided here; refreshData sets the label text, and only while the label
    // is visible.
    lblVLibInfo.setVisible( m_SANDataSource.isVLib());
  }

  /**
   * Notify the wizard panel that this panel will become active
   * shortly.  This allows the panel to be refreshed.
   *
   * @param	bBackward	- true if the user is moving backward
   */
  @Override
  public void refreshData(boolean bBackward)
  {
    // Device and texts are re-read on every display, so changes made on earlier pages show here
    // even when returning backward.
    m_XSANDevice = m_SANDataSource.getXSANDevice();
    lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleAssignFCClient_text, m_SANDataSource.getResourceString(), "\t"));
    if (m_XSANDevice != null)
    {
      // Library case: with library support on and the device in a group, the label shows the name
      // plus the group count between two text pieces. For a count of 3 it reads name +
      // Library_Info_1_text + "3" + Library_Info_2_text, drawn in the library colour.
      if (PhysicalDeviceList.m_bSupportLibrary && SANDeviceList.isSANDeviceInGroup(m_XSANDevice))
      {
        int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
        String strLibDesc = CommonWizardStr.Library_Info_1_text + new Integer(nGroupCount).toString() + CommonWizardStr.Library_Info_2_text;
        lblSANDeviceName.setText(m_XSANDevice.getName() + strLibDesc);
        lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
        lblSANDeviceName.setForeground(getLibraryColor());
      }
      else
      {
        // Any other device shows the data source's resource info in the normal info colour.
        lblSANDeviceName.setText(m_SANDataSource.getResourceInfo());
        lblSANDeviceName.setIcon(m_SANDataSource.getIconForDeviceName(lblSANDeviceName));
        lblSANDeviceName.setForeground(getInfoColor());
      }

    }

    String strClientName = m_SANDataSource.getSelectedFCClient();
    lblSANClientName.setText(strClientName);
    lblSelectedFCOptions.setText(m_SANDataSource.getSelectedOptionInfo());

    // A null vector leaves the table's previous rows in place.
    Vector tableRows = m_SANDataSource.getSelectedFCPorts();
    if (tableRows != null)
      tableFC.initDataTable(tableRows);

    // Legend icons are drawn from the panel background only on forward moves; a backward move
    // keeps the icons from an earlier forward visit.
    if (!bBackward)
    {
      ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), this.getBackground());
      lblWarningLegend.setIcon(icon);
      icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), this.getBackground());
      lblNormalLegend.setIcon(icon);
    }
	// Chooses between the library-with-drives and library-only text from the data source's
	// include-vDrives flag.
	if (lblVLibInfo.isVisible())
	  lblVLibInfo.setText((m_SANDataSource.getIncludeVDrives()?CommonWizardStr.AssignVLibAndDrives_text:CommonWizardStr.AssignVLibOnly_text));
  }

  /**
   * Get the panel name.  This is an identifier that is compared
   * by the controller for getting panel.
   *
   * @return	The name of the panel
   */
  @Override
  public String getName()
  {
    return "AssignFCClientPanel";
  }

  /**
   * Go to the previous panel, depending on the FC assignment type
   *
   * @return the name(ScreenID) of the previous panel
   */
  @Override
  public String goBack()
  {
    // Walks back to the latest screen that offered a choice. Types 1 and 3 check for remaining
    // targets; types 1 and 2 check for remaining initiators. Otherwise the page returns to the
    // assignment type page when all FC types are supported, or else to client selection. Example:
    // type 2, no further initiators, all types supported gives SelFCAssignTypePanel. Type 4 always
    // returns there, and any other type value returns null.
    switch (m_SANDataSource.getFCAssignType())
    {
      case 1:
      {
        if (m_SANDataSource.hasMoreTargets())
          return "SelFCTargetPanel";
        else if (m_SANDataSource.hasMoreInitiators())
          return "SelFCInitiatorPanel";
        else if (m_SANDataSource.areAllFCTypesSupported())
          return "SelFCAssignTypePanel";
        else
          return "SelFCClientPanel";
      }
      case 2:
      {
        if (m_SANDataSource.hasMoreInitiators())
          return "SelFCInitiatorPanel";
        else if (m_SANDataSource.areAllFCTypesSupported())
          return "SelFCAssignTypePanel";
        else
          return "SelFCClientPanel";
      }
      case 3:
      {
        if (m_SANDataSource.hasMoreTargets())
          return "SelFCTargetPanel";
        else if (m_SANDataSource.areAllFCTypesSupported())
          return "SelFCAssignTypePanel";
        else
          return "SelFCClientPanel";
      }
      case 4:
      {
        return "SelFCAssignTypePanel";
      }
    }
    return null;
  }

  /**
   * Go to the specified panel
   *
   * @return the name(ScreenID) of the next panel
   */
  @Override
  public String goNext()
  {
    // Save the FC assignment
    m_SANDataSource.saveFCDeviceAssignment(m_controller.getWizardDialog());

    // Returns an empty panel name after the save; getText4Next labels this step's button Finish.
    return "";
  }

  /**
   * Return a String which represents the back button label
   */
  @Override
  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text;
  }

  /**
   * Return a String which represents the next button label
   */
  @Override
  public String getText4Next()
  {
    // The forward button on this page reads Finish rather than Next.
    return WizardBaseStr.btnFinish_text;
  }

  /**
   * Return a String which represents the cancel button label
   */
  @Override
  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text;
  }

  /**
   * Make HTML URL for Context Sensitive Help (F1)
   */
   public String contextHelpURL() { 
  	  // Joins the help directory, the help file name and a fixed anchor into the F1 help location.
  	  return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1084536";
    
  }      
}
