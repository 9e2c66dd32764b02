/*
 * Builds and drives the last page of a wizard that connects a storage resource or group to the
 * selected iSCSI targets. It shows the resource name, a table of chosen targets with their access,
 * an optional group-member list and two colour legends. The constructor builds the layout. init
 * binds the panel to the controller's SANClientDataSource and picks a name tag by resource type,
 * and refreshData reloads the device name and target rows before each display. goNext saves the
 * target connection and shows an error dialog when the save returns non-zero. The heading methods,
 * refreshData and goNext read m_DataSource, so init must run before them.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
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
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AssignISCSIClientPanel   extends ActionPanel
{
  /**
   * Width and height passed to Util.createIcon for the legend swatches drawn on forward visits.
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
  JLabel lblWarningLegend = new JLabel();
  JLabel lblNormalLegend = new JLabel();
  /**
   * Target table built in the constructor; refreshData reloads its rows from
   * getSelectedISCSITargets.
   */
  DataTable tableTargets = null;
  /**
   * Null until init sets it; any call before then that reaches it throws NullPointerException.
   */
  SANClientDataSource m_DataSource = null;
  /**
   * Re-read on each refreshData; null skips the device-name update.
   */
  XVirtualDev m_XSANDevice = null;

  //Construct the panel
  public AssignISCSIClientPanel()
  {
    super();
    setPanelDefault();
    // A tag label is placed at the current row, and the value label after it uses row++ so both
    // sit on one row.
    int row = 0;

    // Sub-title
    lblSubTitle.setText(CommonWizardStr.lblSubTitleAssignTarget_text);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this and the later labels using 0 each
    // take the rest of their row.
    add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());

    // SAN Device Name Tag
    lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
    add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
    lblSANDeviceNameTag.setForeground(getTagColor());
    lblSANDeviceNameTag.setFont(getTagFont());

    // SAN Device Name
    add(lblSANDeviceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 5, 0, 0), 0, 0));
    lblSANDeviceName.setFont(getInfoFont());
    lblSANDeviceName.setForeground(getInfoColor());

    // Targets for iSCSI Client(SAN) Table
    DataTableColumns columnsClient = new DataTableColumns();
    columnsClient.addColumn(CommonWizardStr.TargetColumn_TargetName, String.class, 0, 205, 205);
    columnsClient.addColumn(CommonWizardStr.ClientColumn_ClientAccess, String.class, 0, 150, 150);
    // Two fixed-width string columns, target name then client access, fed by
    // getSelectedISCSITargets.
    DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsClient, 0);
    tableTargets = new DataTable(tableInfoClients);
    tableTargets.setBorder(bevelBorderLowered);
    JScrollPane spaneClients = new JScrollPane(tableTargets);
    // Weighty 2.0 against the group pane's 1.0 gives this table two thirds of the spare height
    // when both are visible.
    add(spaneClients, new GridBagConstraints(0, row++, 4, 1, 1.0, 2.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 350, 0));
    tableTargets.setShowVerticalLines(false);
    tableTargets.setShowHorizontalLines(false);
    // With the grid lines off, the grid colour is also set to the table background, so any grid
    // still painted is not seen.
    tableTargets.setGridColor(tableTargets.getBackground());

    WizardUtil.setTextAreaProperties(txtAreaGroupInfo, "", getInstructionFont(), getInstructionColor());
    m_spaneGroupInfo = new JScrollPane(txtAreaGroupInfo);
    // Visibility is set in init from the snapshot-group flag.
    add(m_spaneGroupInfo, new GridBagConstraints(0, row++, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 350, 0));

    // Warning Indicator Legend
    lblWarningLegend.setText(CommonWizardStr.lblWarningiSCSIAssignLegend_text);
    add(lblWarningLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 0), 0, 0));
    lblWarningLegend.setFont(getFootnoteFont());

    // Normal Indicator Legend
    lblNormalLegend.setText(CommonWizardStr.lblNormaliSCSIAssignLegend_text);
    add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 0), 0, 0));
    lblNormalLegend.setFont(getFootnoteFont());

    // Click Next prompt
    lblClickNext.setText(CommonWizardStr.lblClickNextAssignClient_text);
    // Last component, so row is not advanced; the bottom inset of 4 leaves a gap under the prompt.
    add(lblClickNext, new GridBagConstraints(0, row, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 4, 0), 0, 0));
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
    return Util.formatMessage(CommonWizardStr.lblHeadingAssignISCSITarget_text, m_DataSource.getResourceString(), "\t");
  }

  @Override
  public String getSubHeading()
  {
    return Util.formatMessage(CommonWizardStr.lblSubHeadingAssignISCSITarget_text, m_DataSource.getResourceString(), "\t");
  }

  @Override
  public String getIconName()
  {
    return "AssignSANClient.gif";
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
    // Throws ClassCastException if the controller's data source is not a SANClientDataSource.
    m_DataSource = (SANClientDataSource) m_controller.getDataSource();

    // Group assignment gets the group tag first; otherwise resource types 1 and 10 share the SAN
    // name tag, type 3 gets its own tag, and every other type falls to the last tag.
    if (m_DataSource.isGroupAssignment())
      lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
    else if ((m_DataSource.getResourceType() == 1) || (m_DataSource.getResourceType() == 10))
      lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
    else if (m_DataSource.getResourceType() == 3)
      lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName4Replica_text);
    else
      lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName4CopyManager_text);

    // Replaces the raw legend templates from the constructor with texts that include the resource
    // string.
    lblWarningLegend.setText(Util.formatMessage(CommonWizardStr.lblWarningiSCSIAssignLegend_text, m_DataSource.getResourceString(), "\t"));
    lblNormalLegend.setText(Util.formatMessage(CommonWizardStr.lblNormaliSCSIAssignLegend_text, m_DataSource.getResourceString(), "\t"));

    // Text is set and its first ten characters are selected only when the pane is shown; select
    // clamps the range when the text is shorter.
    m_spaneGroupInfo.setVisible(m_DataSource.isInSnapshotGroup());
    if (m_DataSource.isInSnapshotGroup())
    {
      txtAreaGroupInfo.setText(m_DataSource.getGroupMemberInfo());
      txtAreaGroupInfo.select(0, 10);
    }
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
    m_XSANDevice = m_DataSource.getXSANDevice();
    lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleAssignTarget_text, m_DataSource.getResourceString(), "\t"));
    if (m_XSANDevice != null)
    {
      // With library support on and the device in a group, the label shows the name plus the group
      // count between two text pieces in the library colour; for a count of 2 that is name +
      // Library_Info_1_text + "2" + Library_Info_2_text.
      if (PhysicalDeviceList.m_bSupportLibrary && SANDeviceList.isSANDeviceInGroup(m_XSANDevice))
      {
        int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
        String strLibDesc = CommonWizardStr.Library_Info_1_text + new Integer(nGroupCount).toString() + CommonWizardStr.Library_Info_2_text;
        lblSANDeviceName.setText(m_XSANDevice.getName() + strLibDesc);
        lblSANDeviceName.setIcon(m_DataSource.getIconForDeviceName(lblSANDeviceName));
        lblSANDeviceName.setForeground(getLibraryColor());
      }
      else
      {
        // Any other device shows the resource info in the normal info colour.
        lblSANDeviceName.setText(m_DataSource.getResourceInfo());
        lblSANDeviceName.setIcon(m_DataSource.getIconForDeviceName(lblSANDeviceName));
        lblSANDeviceName.setForeground(getInfoColor());
      }
    }

    // A null vector keeps the rows already in the table.
    Vector tableRows = m_DataSource.getSelectedISCSITargets();
    if (tableRows != null)
      tableTargets.initDataTable(tableRows);

    // Forward visits redraw both legend icons against the current background and reload the
    // group-member text; backward visits keep what the last forward visit set.
    if (!bBackward)
    {
      ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), this.getBackground());
      lblWarningLegend.setIcon(icon);
      icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), this.getBackground());
      lblNormalLegend.setIcon(icon);

      if (m_DataSource.isInSnapshotGroup())
      {
        txtAreaGroupInfo.setText(m_DataSource.getGroupMemberInfo());
        txtAreaGroupInfo.select(0, 10);
      }
    }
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
    return "AssignISCSIClientPanel";
  }

  /**
   * Go to the previous panel
   *
   * @return the name(ScreenID) of the previous panel
   */
  @Override
  public String goBack()
  {
    // Always returns to target selection, whatever the resource type.
    return "SelISCSITargetPanel";
  }

  /**
   * Go to the specified panel
   *
   * @return the name(ScreenID) of the next panel
   */
  @Override
  public String goNext()
  {
    // Save the target connection; a non-zero result is an error
    if (m_DataSource.saveISCSITargetConnection(m_controller.getWizardDialog()) == 0)
      return "";
    else
    {

      JOptionPane.showMessageDialog(m_controller.getWizardDialog(), Util.formatMessage(CommonWizardStr.AssignISCSITarget_Error_text, m_DataSource.getResourceString(), "\t"),
        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);

      return "";
    }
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
    // The forward button on this page reads Finish.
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
}
