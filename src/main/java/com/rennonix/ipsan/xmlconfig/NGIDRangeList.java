/*
 * Keeps the group ID ranges of a GIDRangeList element in a Vector ordered by position, built from
 * DOM children or from Add and Delete commands in an rpc XMLNode tree, and writes them back out.
 * Every insertion goes through addGIDRange, so while ranges don't overlap the first element has
 * the lowest start and the last the highest end. getMinimumGid, getMaximumGid and their setters
 * read and change only those two ends, and the total sums the inclusive size of each range.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML configuration node
 * GIDRangeList will contain a list of GIDRanges.
 * <GIDRangeList>
 * <GIDRange firstID="2000" lastID="2003"/>
 * <GIDRange firstID="2050" lastID="2060"/>
 * </GIDRangeList>
 */

public class NGIDRangeList extends NNode {
  protected Vector gidRangeList;

  public NGIDRangeList() {}

  protected NGIDRangeList(Node node, NNode parent) {
    super(node, parent);
  }

  protected NGIDRangeList(XMLNode node, NNode parent) {
    super(node, parent);
  }

  protected void setDefaults() {
    super.setDefaults();
    gidRangeList = new Vector();
  }

  protected void populateAttributes(XMLNode node) {}

  protected void traverseChildren(XMLNode node) {
    for (int i = 0; i < node.subNode.length; i++) {
      XMLNode subNode = node.subNode[i];
      String type = new String(subNode.objType);

      if (type.equals("GIDRange")) {
        if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          addGIDRange(new NGIDRange(subNode, this));
        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
          // updates of a range are ignored
        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
          // The subnode is parsed into a throwaway range only to read its firstID and lastID keys;
          // then the first stored range with that exact pair is removed.
          NGIDRange range = new NGIDRange(subNode, this);
          removeGIDRange(range.getFirstID(), range.getLastID());
        }
      }
    }
  }

  protected void populateAttributes(Node node) {}

  protected void traverseChildren(Node node) {
    Node subNode = null;
    NodeList nodeList = node.getChildNodes();

    for (int i = 0; i < nodeList.getLength(); i++) {
      subNode = nodeList.item(i);

      String nodeName = subNode.getNodeName();
      if (nodeName.equals("GIDRange")) {
        addGIDRange(new NGIDRange(subNode, this));
      }
    }
  }

  protected void write(Writer w, int indent) {
    try {
      if (gidRangeList.size() == 0) {
        writeIndent(w, indent);
        w.write("<GIDRangeList/>\n");
      } else {
        writeIndent(w, indent);
        w.write("<GIDRangeList>\n");

        writeChildren(w, indent + 1);

        writeIndent(w, indent);
        w.write("</GIDRangeList>\n");
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  protected void writeChildren(Writer w, int indent) {
    for (int i = 0; i < gidRangeList.size(); i++) {
      ((NGIDRange)gidRangeList.elementAt(i)).write(w, indent);
    }
  }

  public final Enumeration enumGIDRanges() {
    return (gidRangeList.elements());
  }

  /**
   * Inserts before the first range that starts above the new range's end: with 2000-2003 and
   * 2050-2060 stored, adding 2010-2020 fails 2020 < 2000, passes 2020 < 2050 and lands at index 1.
   * A range equal at both ends to a stored one is not added, though its parent is still set, and a
   * range overlapping its neighbours falls through to the end.
   */
  public final void addGIDRange(NGIDRange gidRange) {
    gidRange.parent = this;

    boolean added = false;
    for (int i = 0; i < gidRangeList.size(); i++) {
      NGIDRange xGIDRange = (NGIDRange)gidRangeList.get(i);
      if ((gidRange.getFirstID() == xGIDRange.getFirstID()) &&
          (gidRange.getLastID() == xGIDRange.getLastID())) {
        added = true;
        break;
      }
      if (gidRange.getLastID() < xGIDRange.getFirstID()) {
        gidRangeList.insertElementAt(gidRange, i);
        added = true;
        break;
      }
    }
    if (!added) {
      gidRangeList.addElement(gidRange);
    }
  }

  public final void removeAllGIDRange() {
    gidRangeList.clear();
  }

  public final void removeGIDRange(NGIDRange gidRange) {
    gidRangeList.removeElement(gidRange);
  }

  public final void removeGIDRange(int firstID) {
    NGIDRange gidRL = null;

    // Runs backwards so that removing an element does not shift the next unchecked one out of
    // reach, and every range starting at firstID is removed.
    for (int i = gidRangeList.size() - 1; i >= 0; i--) {
      gidRL = (NGIDRange)gidRangeList.elementAt(i);
      if (gidRL.getFirstID() == firstID) {
        gidRangeList.removeElementAt(i);
      }
    }
  }

  public final int getTotalGIDCount() {
    NGIDRange gidRL = null;
    int count = 0;

    // For ranges 2000-2003 and 2050-2060 the sum is 4 + 11 = 15.
    for (Enumeration enumRL = enumGIDRanges(); enumRL.hasMoreElements(); ) {
      gidRL = (NGIDRange)enumRL.nextElement();
      count += gidRL.getIDCount();
    }

    return count;
  }

  public final int getMinimumGid() {

    // An empty list reports 0 here and in getMaximumGid.
    if (gidRangeList.size() == 0) {
      return 0;
    } else {
      NGIDRange gidRange = (NGIDRange)gidRangeList.firstElement();
      return gidRange.getFirstID();
    }
  }

  public final int getMaximumGid() {

    if (gidRangeList.size() == 0) {
      return 0;
    } else {
      NGIDRange gidRange = (NGIDRange)gidRangeList.lastElement();
      return gidRange.getLastID();
    }

  }

  public final void setMinimumGid(int gid) {

    NGIDRange gidRange = null;
    if (gidRangeList.size() == 0) {
      // On an empty list a fresh range is added first and then given its start, and changing a
      // start in place does not re-sort the list.
      gidRange = new NGIDRange();
      addGIDRange(gidRange);
    } else {
      gidRange = (NGIDRange)gidRangeList.firstElement();
    }
    gidRange.setFirstID(gid);
  }

  public final void setMaximumGid(int gid) {
    NGIDRange gidRange = null;
    if (gidRangeList.size() == 0) {
      gidRange = new NGIDRange();
      addGIDRange(gidRange);
    } else {
      gidRange = (NGIDRange)gidRangeList.lastElement();
    }
    gidRange.setLastID(gid);
  }

  public final void removeGIDRange(int firstID, int lastID) {
    NGIDRange ngr = null;

    // Stops at the first exact match, unlike removeGIDRange(int), which removes every range with
    // the same start.
    for (int i = 0; i < gidRangeList.size(); i++) {
      ngr = (NGIDRange)gidRangeList.elementAt(i);
      if ((ngr.getFirstID() == firstID) && (ngr.getLastID() == lastID)) {
        gidRangeList.removeElementAt(i);
        break;
      }
    }
  }
}
