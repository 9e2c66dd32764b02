/*
 * Reuses the generic create-method page for tapes, changing the heading and forward navigation.
 * init caches the shared CreateTapeDataSource, which the heading uses for its resource-type text
 * and goNext uses for its option checks. goNext treats the parent's result as a candidate: null
 * passes through unchanged. In custom mode with local auto-archive or tape caching, it goes to
 * SelPhysicalTapeLibPanel. A SelPhysicalResourcesPanel result is handed to the data source for
 * redirection.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.SelCreateMethodPanel;

public class SelTapeCreateMethodPanel extends SelCreateMethodPanel
    implements SupportContextHelp
{
  CreateTapeDataSource m_dataSource = null;

  public void init(WizardController theController)
  {
    super.init(theController);
    m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();
  }

  public String getHeading()
  {
    return Util.formatMessage(CreateResourceStr.lblHeadingSelVTLDBCreateMethod_text,
                              m_dataSource.getResourceTypeStr(),
                              "\t");
  }

  public String goNext()
  {
    String strNextPanel = super.goNext();
    if (strNextPanel != null)
    {
      //If selected "Custom Mode",
      //it will bypass SelPhysicalResourcesPanel.
      //So re-direct to SelPhysicalTapeLibPanel for auto insert if has tape caching
      //or
      //local auto archive option.
      if(m_dataSource.isCustomMode() &&
            (m_dataSource.hasLocalAutoArchiveOption() ||
             m_dataSource.hasTapeCachingOption()))
        return "SelPhysicalTapeLibPanel";
      // redirectPanelForSelPDevs receives the controller, false and the parent's panel name, and
      // its result is returned as is.
      if(strNextPanel.equals("SelPhysicalResourcesPanel"))
      {
        return m_dataSource.redirectPanelForSelPDevs(
                                      m_controller,
                                      false,
                                      strNextPanel);
      }
      return strNextPanel;
    }
    return strNextPanel;
  }

  public String contextHelpURL()
  {
    return Global.contextSensitiveHelpDirectory + "/"
           + Global.vtlHelpFile
           + "#1088127";
  }

}
