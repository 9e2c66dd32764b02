/*
 * Holds one inclusive range of group IDs, filled from the key fields of an rpc XMLNode or from the
 * firstID and lastID attributes of a DOM element, and written back as a self-closing GIDRange
 * element. NGIDRangeList keeps these ranges in order and adds up their sizes through getIDCount.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NGIDRange extends NNode
    implements IIDRange {

  protected int firstID;
  protected int lastID;

  public NGIDRange() {}

  protected NGIDRange(Node node, NNode parent) {
    super(node, parent);
  }

  protected NGIDRange(XMLNode node, NNode parent) {
    super(node, parent);
  }

  protected void setDefaults() {
    firstID = -1;
    lastID = -1;
  }

  /**
   * Both IDs are read from the node's keys, not from its attributes.
   */
  protected void populateAttributes(XMLNode node) {
    for (int i = 0; i < node.key.length; i++) {
      String keyName = new String(node.key[i].name);
      byte[] keyValue = node.key[i].value;
      if (keyName.equalsIgnoreCase("firstID")) {
        setFirstID(getAttributeInt(keyValue));
      } else if (keyName.equalsIgnoreCase("lastID")) {
        setLastID(getAttributeInt(keyValue));
      }
    }
  }

  protected void traverseChildren(XMLNode node) {}

  protected void populateAttributes(Node node) {
    setFirstID(getNamedAttributeInt(node, "firstID"));
    setLastID(getNamedAttributeInt(node, "lastID"));
  }

  protected void traverseChildren(Node node) {}

  public void write(Writer w, int indent) {
    try {
      writeIndent(w, indent);
      w.write("<GIDRange");
      w.write(" firstID=\"" + firstID + "\"");
      w.write(" lastID=\"" + lastID + "\"");
      w.write("/>\n");
    } catch (Exception e) {
      throw new RuntimeException("Failed to write GIDRange", e);
    }
  }

  public final int getFirstID() {
    return firstID;
  }

  public final void setFirstID(int firstID) {
    this.firstID = firstID;
  }

  public final int getLastID() {
    return lastID;
  }

  public final void setLastID(int lastID) {
    this.lastID = lastID;
  }

  /**
   * Both ends count, so firstID 2000 and lastID 2003 give 2003 - 2000 + 1 = 4, and the default
   * pair of -1 and -1 gives 1.
   */
  public final int getIDCount() {
    return (lastID - firstID + 1);
  }
}
