/*
 * Forwards the Remove button's action events to LicenseInfoDialog.ButtonRemove_actionPerformed, so
 * that dialog's package-private handler serves as the button's listener.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseInfoDialog_ButtonRemove_actionAdapter implements ActionListener
{
  LicenseInfoDialog adaptee;

  LicenseInfoDialog_ButtonRemove_actionAdapter(LicenseInfoDialog adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.ButtonRemove_actionPerformed(e);
  }
}
