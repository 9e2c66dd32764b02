/*
 * Shows the replication setup that will exist after the reversal and carries out the reversal when
 * the user finishes. The constructor lays out a subtitle, a text area, a resource info tree and a
 * description. init fills the subtitle and setup text from the RoleReversalDataSource, while
 * refreshData rebuilds the tree on every visit. goNext calls roleReversal on the data source and
 * returns an empty panel name. goBack returns to the server scripts panel or the IP panel,
 * depending on isServerScriptSupported.
 */
package com.rennonix.ipsan.console.wizard.reversal;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.ResourceInfoTree;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * The "Role Reversal Setup" panel of Role Reversal wizard.
 *
 */
public class RoleReversalSetupPanel extends ActionPanel {
  JLabel          lblSubTitle         = new JLabel();
  JTextArea       txtAreaSetupInfo    = new JTextArea();
  ResourceInfoTree m_replInfoTree     = null;
  JTextArea       txtAreaReversalDesc = new JTextArea();
  RoleReversalDataSource m_dataSource = null;

  public RoleReversalSetupPanel ()
  {
    setPanelDefault();
    int row = 0;
    // Initial text only; init replaces it with a version formatted with the resource type.
    lblSubTitle.setText(ReplicationWizardStr.New_text+" "+
                        ReplicationWizardStr.lblReplicationSetupInfo_text);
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
    // The value returned by addResourceInfo becomes row, so the description below is placed at the
    // row it returns.
    row = m_replInfoTree.addResourceInfo(row, getInstructionFont(), getInstructionColor(),
                                    m_accPkg.getInfoTreeBackgroundColor(), null, null, null, 0);

    // Main operation
    WizardUtil.setTextAreaProperties(txtAreaReversalDesc, ReplicationWizardStr.txtAreaReversalDesc_text,
                                     getInstructionFont(), getInstructionColor());
    this.add(txtAreaReversalDesc,  new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                          new Insets(6, 30, 8, 30), 0, 0));
  }

  public boolean hasHeader()
  {
    return true;
  }
  public String getHeading()
  {
    return ReplicationWizardStr.New_text+" "+ReplicationWizardStr.lblHeadingReplSetupInfo_text;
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
    m_dataSource = (RoleReversalDataSource)m_controller.getDataSource();
    // The resource type string is the one argument, and "\t" is given as the separator, as in the
    // view panel's subtitle.
    lblSubTitle.setText(
        Util.formatMessage(ReplicationWizardStr.New_text+" "+
                           ReplicationWizardStr.lblReplicationSetupInfo_text,
                           m_dataSource.getResourceTypeStr(), "\t"));
    lblSubTitle.setIcon(m_dataSource.getResourceIcon());
    txtAreaSetupInfo.setText(m_dataSource.getNewReplicationSetupInfo());
  }

  public void refreshData (boolean bBackward)
  {
    super.refreshData(bBackward);
    // The tree is rebuilt from getNewReplSetupInfoTree on every call, unlike the view panel, which
    // builds its tree only once.
    m_replInfoTree.createResourceInfoTree(m_dataSource.getNewReplSetupInfoTree());
  }

  public String getName ()
  {
    return "RoleReversalSetupPanel";
  }

  public String goBack ()
  {
    // Mirrors the routing in GetNewTargetServerIPPanel.goNext, so Back returns to whichever panel
    // led here.
    if (m_dataSource.isServerScriptSupported())
        return "GetNewServerScriptsPanel";
    return "GetNewTargetServerIPPanel";
  }

  public String goNext ()
  {
    // Runs the reversal through the data source with the wizard dialog, then returns an empty
    // panel name, the same value the welcome panel's goBack returns.
    m_dataSource.roleReversal(m_controller.getWizardDialog());
    return "";
  }

  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text;
  }
  public String getText4Next()
  {
    // Next reads Finish here because goNext carries out the reversal itself.
    return WizardBaseStr.btnFinish_text;
  }
  public String getText4Final()
  {
    return WizardBaseStr.btnCancel_text;
  }
}
