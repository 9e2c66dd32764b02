/*
 * Tape version of the physical-resource page, changing only forward navigation. Once the parent's
 * goNext gives a panel name, it is replaced by SelPhysicalTapeLibPanel when local auto-archive or
 * tape caching is on; a null from the parent is returned unchanged.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelPhysicalResourcesPanel;

public class SelTapePhysicalResourcesPanel extends SelPhysicalResourcesPanel
    implements SupportContextHelp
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

  public String contextHelpURL()
  {
    return Global.contextSensitiveHelpDirectory + "/"
           + Global.vtlHelpFile
           + "#1476921";
  }
}
