/*
 * Tape version of the policy page: a non-null panel name from the parent is replaced by
 * SelPhysicalTapeLibPanel when local auto-archive or tape caching is present.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelResourcePolicyPanel;

public class SelTapeResourcePolicyPanel extends SelResourcePolicyPanel
{
  CreateTapeDataSource m_dataSource = null;

  /**
   * goNext reads m_dataSource, so init must run before it.
   */
  public void init(WizardController theController)
  {
    super.init(theController);
    m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();
  }
  public String goNext()
  {
    String strNextPanel = super.goNext();
    if(strNextPanel != null &&
       (m_dataSource.hasLocalAutoArchiveOption() ||
        m_dataSource.hasTapeCachingOption()))
      return "SelPhysicalTapeLibPanel";
    return strNextPanel;
  }
}
