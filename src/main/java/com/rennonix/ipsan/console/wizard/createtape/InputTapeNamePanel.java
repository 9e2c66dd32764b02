/*
 * Tape name page that keeps the base naming step but, once it accepts the input, sends the wizard
 * to the remote server selection page when a remote archive option is configured.
 */
package com.rennonix.ipsan.console.wizard.createtape;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createres.InputResourceNamePanel;

public class InputTapeNamePanel extends InputResourceNamePanel{

  CreateTapeDataSource m_dataSource = null;
  
  public void init( WizardController theController )
  {
      super.init( theController );
    
      m_dataSource = (CreateTapeDataSource)m_controller.getDataSource();      
  }
  
  public String goNext()
  {
      String strNextPanel = super.goNext();
      
      if( strNextPanel != null && 
          m_dataSource.hasRemoteAutoArchiveOption() )
          return "SelRemoteServerPanel";
      
      return strNextPanel;
  }
}
