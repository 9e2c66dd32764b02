/*
 * First page of the role reversal wizard. The WelcomePanel base receives the welcome texts and
 * image through the constructor, init stores the controller's RoleReversalDataSource, goNext leads
 * to ViewReplicationSetupInfoPanel, and goBack returns an empty name.
 */
package com.rennonix.ipsan.console.wizard.reversal;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

/**
 * The "Welcome" panel of Role Reversal wizard.
 *
 */
public class RoleReversalWelcomePanel extends WelcomePanel {
  RoleReversalDataSource m_dataSource = null;

  public RoleReversalWelcomePanel ()
  {
    super(ReplicationWizardStr.lblWelcome_text, ReplicationWizardStr.lblWelcome2_text,
          ReplicationWizardStr.txtpaneInfoReversal_text, "ReplicationWelcome.gif");
  }

  public void init (WizardController theController)
  {
    super.init(theController);
    m_dataSource = (RoleReversalDataSource)m_controller.getDataSource();
  }

  public String getName ()
  {
    return "RoleReversalWelcomePanel";
  }

  public String goBack ()
  {
    return "";
  }

  public String goNext ()
  {
    return "ViewReplicationSetupInfoPanel";
  }
}
