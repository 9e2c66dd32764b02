/*
 * Shows the current replication setup and whether a role reversal can be performed, and lets the
 * wizard go on only when it can. The constructor builds a subtitle, a setup text area, a resource
 * info tree and a titled status box. init fills the texts and turns the status title to the error
 * colour when canPerformRoleReversal is false. refreshData sets up icons and builds the tree on
 * its first call only, then shows Next and Back according to the same test. getText4Final uses
 * that test as well.
 */
package com.rennonix.ipsan.console.wizard.reversal;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The "Setup Info" panel of Role Reversal wizard.
 *
 */
public class ViewReplicationSetupInfoPanel extends ActionPanel {
  JLabel          lblSubTitle = new JLabel();
  JTextArea       txtAreaSetupInfo = new JTextArea();
  ResourceInfoTree m_replInfoTree = null;
  JPanel          pnlStatus = new JPanel();
  TitledBorder    titleStatus = null;
  JTextArea       txtAreaStatus = new JTextArea();
  /**
   * Set true on the first refreshData, so setupIcons and the tree build run once however many
   * times the user returns here.
   */
  boolean initialized = false;
  RoleReversalDataSource m_dataSource = null;

  public ViewReplicationSetupInfoPanel ()
  {
    setPanelDefault();
    int row = 0;
    lblSubTitle.setText(ReplicationWizardStr.lblReplicationSetupInfo_text);
    this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 30, 0, 30), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    WizardUtil.setTextAreaProperties(txtAreaSetupInfo, "", getInfoFont(), getInfoColor());
    this.add(txtAreaSetupInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(2, 55, 0, 30), 0, 0));

    m_replInfoTree = new ResourceInfoTree(this, false);
    row = m_replInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(),
                                    m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);
    // status information
    pnlStatus.setLayout(new GridBagLayout());
    // Kept in a field so that init can change its title colour after construction.
    titleStatus = new TitledBorder(etchedBorderLowered,
                                   ReplicationWizardStr.ReversalStatus_text);
    titleStatus.setTitleFont(getInfoFont());
    titleStatus.setTitleColor(getInfoColor());
    pnlStatus.setBorder(titleStatus);
    this.add(pnlStatus, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(4, 28, 8, 28), 0, 0));
    WizardUtil.setTextAreaProperties(txtAreaStatus, "",
                                     getInstructionFont(), getInstructionColor());
    // The status text area sits in the box's single cell and fills it in both directions.
    pnlStatus.add(txtAreaStatus, new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH,
                                          new Insets(4, 4, 4, 4), 0, 0));
  }

  public boolean hasHeader()
  {
    return true;
  }
  public String getHeading()
  {
    return ReplicationWizardStr.lblHeadingReplSetupInfo_text;
  }
  public String getSubHeading()
  {
    return ReplicationWizardStr.lblSubHeadingReplSetupInfo_text;
  }
  public String getIconName () {
    return "GetServerIP.gif";
  }

  public void init (WizardController theController)
  {
    super.init(theController);
    // The same cast as in the other panels; any other data source type throws ClassCastException.
    m_dataSource = (RoleReversalDataSource)m_controller.getDataSource();
    lblSubTitle.setText(
        Util.formatMessage(ReplicationWizardStr.lblReplicationSetupInfo_text,
                           m_dataSource.getResourceTypeStr(), "\t"));
    lblSubTitle.setIcon(m_dataSource.getResourceIcon());
    txtAreaSetupInfo.setText(m_dataSource.getReplicationSetupInfo());

    // The status title turns to the error colour only when reversal is not possible; otherwise it
    // keeps the info colour set in the constructor.
    if (!m_dataSource.canPerformRoleReversal())
        titleStatus.setTitleColor(ColorTable.getErrorColor());
    txtAreaStatus.setText(m_dataSource.getReversalStatusInfo());
  }

  public void refreshData (boolean bBackward)
  {
    super.refreshData(bBackward);
    if (!initialized) {
        // Icons are set up with the wizard dialog before the tree is built from
        // getReplSetupInfoTree.
        m_dataSource.setupIcons(m_controller.getWizardDialog());
        initialized = true;
        m_replInfoTree.createResourceInfoTree(m_dataSource.getReplSetupInfoTree());
    }
    // showNext and showBack both receive canPerformRoleReversal. They are called on every visit,
    // not only the first, so the buttons follow the data source's current answer.
    m_controller.getWizardDialog().showNext(
    		m_dataSource.canPerformRoleReversal());
    m_controller.getWizardDialog().showBack(
    		m_dataSource.canPerformRoleReversal());
  }

  public String getName () {
    return "ViewReplicationSetupInfoPanel";
  }

  public String goBack () {
    return "RoleReversalWelcomePanel";
  }

  public String goNext () {
    return "GetNewTargetServerIPPanel";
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
    // When reversal is not possible, the final button reads Close instead of Cancel, matching the
    // hidden Next and Back buttons.
    if (m_dataSource.canPerformRoleReversal())
        return WizardBaseStr.btnCancel_text;
    else
        return CommonStr.btnClose_text;
  }


}
