/*
 * Wraps an XSANConfig node for the console's GUI tree, giving its label, icon, help text and a
 * panel class name, with no popup items and no action handling; cleanup drops the wrapped node
 * before the parent cleans up.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.awt.event.ActionEvent;

public class GuiSANConfig extends GuiNode {
  public XSANConfig xscfg = null;

  static {
    // Runs once at class load, marking this key visible.
    setVisible("GuiSANConfig", true);
  }

  public GuiSANConfig() {
  }

  public GuiSANConfig(XSANConfig xscfg) {
    this.xscfg = xscfg;
  }

  public XNode getXNode() {
    return xscfg;
  }

  public String getLabel() {
    return XmlNodeStr.GuiSANConfig_Label;
  }

  public String getClassName() {
    return "com.rennonix.ipsan.console.view.SANConfigPanel";
  }

  public String getIconName() {
    return "XSANConfig.gif";
  }

  public final String contextHelpURL() {
    return XmlNodeStr.GuiSANConfig_Help;
  }

  public Object[] getPopupMenuItemList() {
    // Null rather than an empty array: callers get no item list.
    return null;
  }

 public void actionPerformed(ActionEvent ae) {
  }

  public final void cleanup() {
    // Cleared first so getXNode returns null afterwards.
    xscfg = null;
    super.cleanup();
  }
}
