/*
 * First panel of the add-client-protocol wizard: it hands its welcome texts and image to
 * WelcomePanel and routes navigation by panel name. It names SelClientProtocolPanel as the next
 * panel and gives an empty name for going back.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class AddClientProtocolWelcomePanel extends WelcomePanel
{
   //Constructor
   public AddClientProtocolWelcomePanel()
   {
      super(AddClientStr.lblWelcome_text, AddClientStr.lblWelcome2_text, AddClientStr.addClientProtocol_txtpaneInfo_text, "SANResExWelcome.gif");
   }

   public void init(WizardController controller)
   {
      super.init(controller);
   }

   public String getName()
   {
      return "AddClientProtocolWelcomePanel";
   }

   public String goBack()
   {
      return "";
   }

   public String goNext()
   {
      return "SelClientProtocolPanel";
   }
}
