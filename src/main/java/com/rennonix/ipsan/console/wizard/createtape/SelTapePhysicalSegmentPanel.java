/*
 * Tape version of the segment page, changing only Back navigation when the parent would return to
 * SelCreateMethodPanel. It goes to SelPhysicalTapePanel while either option is being processed,
 * and otherwise to SelPhysicalTapeLibPanel if either option is present.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.SelPhysicalSegmentPanel;

public class SelTapePhysicalSegmentPanel extends SelPhysicalSegmentPanel
{
  CreateTapeDataSource m_dataSource = null;

  public void init(WizardController theController)
  {
    super.init(theController);
    m_dataSource = (CreateTapeDataSource) m_controller.getDataSource();
  }
  public String goBack()
  {
    String strPrevPanel = super.goBack();
    if(strPrevPanel != null &&
       strPrevPanel.equals("SelCreateMethodPanel"))
    {
      // Processing flags are tested first, so they win when both the processing and the has-option
      // checks are true.
      if(m_dataSource.isProcessingAutoArchiveOption() ||
         m_dataSource.isProcessingTapeCachingOption())
        return "SelPhysicalTapePanel";
      if(m_dataSource.hasLocalAutoArchiveOption() ||
          m_dataSource.hasTapeCachingOption())
       return "SelPhysicalTapeLibPanel";
    }
    return strPrevPanel;
  }

}
