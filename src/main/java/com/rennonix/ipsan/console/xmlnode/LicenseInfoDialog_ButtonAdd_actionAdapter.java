/*
 * Forwards the Add button's action events to LicenseInfoDialog.ButtonAdd_actionPerformed, so that
 * dialog's package-private handler serves as the button's listener.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseInfoDialog_ButtonAdd_actionAdapter implements ActionListener
{
  LicenseInfoDialog adaptee;

  LicenseInfoDialog_ButtonAdd_actionAdapter(LicenseInfoDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.ButtonAdd_actionPerformed(e);
  }
}
