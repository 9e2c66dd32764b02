/*
 * Holds a single enabled flag for the TLE option in the configuration tree. The flag is read from
 * an attribute named enabled in either an RPC XMLNode or a DOM Node, and written back as a
 * TLEOption element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XTLEOption extends XNode {
  protected boolean enabled;

  public XTLEOption() {}
  protected XTLEOption(Node node, XNode parent) { super(node, parent);}
  protected XTLEOption(XMLNode node, XNode parent) { super(node, parent); }
  
  /**
   * Disabled until an enabled attribute sets it.
   */
  protected void setDefaults() { enabled = false;}

  protected void populateAttributes(XMLNode node) {
    for (int i = 0; i<node.attr.length; i++) {
      String str = new String(node.attr[i].name);
      byte cVal[] = node.attr[i].value;
      if (str.equalsIgnoreCase("enabled"))
        setEnabled(getAttributeBoolean(cVal));
    }
  }
  
  protected void traverseChildren(XMLNode node) {}

  protected void populateAttributes(Node node) {
    setEnabled(getNamedAttributeBoolean(node, "enabled"));
  }

  protected void traverseChildren(Node node) {}
  
  public void write(Writer w, int indent) {
    try {
      writeIndent(w, indent);
      w.write("<TLEOption");
      // The flag is written directly as the text true or false.
      w.write(" enabled=\"" + enabled + "\"");
      w.write(">");
      w.write("\n");

      writeChildren(w, indent + 1);

      writeIndent(w, indent);
      w.write("</TLEOption>");
      w.write("\n");
    } catch (IOException ioe) {
      ioe.printStackTrace();
      throw new RuntimeException(ioe);
    }
  }
  
  protected void writeChildren(Writer w, int indent) {
  }
  
  /**
   * getEnabled and isTLEEnabled return the same field, and setEnabled and setTLEEnabled both set
   * it.
   */
  public final boolean getEnabled() {return enabled;}
  
  public final boolean isTLEEnabled() {return enabled;}
  
  public final void setTLEEnabled(boolean isEnable) {
    this.enabled = isEnable;
  }
  
  public final void setEnabled(boolean enable) { this.enabled = enable; }

}
