/*
 * Welcome page of the disk-preparation wizard; it picks the next page from the configuration.
 * Normally it goes to operation selection. When Global.expressConfigVTL is set, it fixes the
 * operation to Direct and goes straight to device selection, or shows an error and returns null if
 * no physical device is available.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

import javax.swing.JOptionPane;

public class DiskPreparationWelcomePanel extends WelcomePanel
{
  DiskPreparationDataSource m_dataSource =null;
  public DiskPreparationWelcomePanel()
  {
    super(DiskPrepStr.lblWelcome_text, DiskPrepStr.lblWelcome2_text, DiskPrepStr.txtpaneInfo_text, "DiskPreparationWelcome.gif");
  }

  public void init(WizardController theController)
  {
    super.init(theController);
    m_dataSource = (DiskPreparationDataSource)m_controller.getDataSource();
  }

  public String getName()
  {
    return "DiskPreparationWelcomePanel" ;
  }

  public String goBack()
  {
    return "";
  }

  public String goNext()
  {
    if(!Global.expressConfigVTL){
      return "SelOperationPanel" ;
    }
        else {
      m_dataSource.setOperation("Direct");
      // A count of zero or less is treated as no available devices.
      if(m_dataSource.getAvailPDsCount() <=0){
        JOptionPane.showMessageDialog(Global.frame,"There is no availabe physical disk","Prepare Disk",JOptionPane.ERROR_MESSAGE);
        return null;
      }
          return "SelPhysicalDevicesPanel" ;
        }
  }
}
