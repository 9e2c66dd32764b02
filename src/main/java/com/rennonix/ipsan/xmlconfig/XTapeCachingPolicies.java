/*
 * Groups the tape caching trigger and reclamation policies under one node of the configuration
 * tree, with no attributes of its own. Either child may be replaced, updated or removed by command
 * from an RPC XMLNode, or rebuilt from matching DOM child elements. write emits a
 * TapeCachingPolicies element that holds the trigger policies first and the reclamation policies
 * second, each only when present. The setters attach a new child to this node as its parent.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XTapeCachingPolicies extends XNode {
  protected XTriggerPolicies xtp;
  protected XReclamationPolicies xrp;

  public XTapeCachingPolicies() {}
  protected XTapeCachingPolicies(Node node, XNode parent) {
    super(node, parent);
  }
  protected XTapeCachingPolicies(XMLNode node, XNode parent) {
    super(node, parent);
  }

  /**
   * Starts with empty trigger and reclamation policy objects already parented to this node, so
   * both are non-null after this runs until a DELETE or a null setter removes them.
   */
  protected void setDefaults() {
    xtp = new XTriggerPolicies();
    xtp.parent = this;
    xrp = new XReclamationPolicies();
    xrp.parent = this;
  }

  protected void populateAttributes(XMLNode node) {}

  protected void populateAttributes(Node node) {}

  /**
   * For each child type, ADD replaces the current object. UPDATE is ignored while it is null,
   * after a DELETE until a new ADD. DELETE sets it to null.
   */
  protected void traverseChildren(XMLNode node) {
    XMLNode childNode;
    String objType;

    for (int i = 0; i<node.subNode.length; i++) {
      childNode=node.subNode[i];
      objType=new String(childNode.objType);

      if (objType.equals("TriggerPolicies")) {
        if (childNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          Debug.out(5, "XTapeCachingPolicies", " Add TriggerPolicies");
          xtp = new XTriggerPolicies(childNode, this);
        }
        else if (childNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
          Debug.out(5, "XTapeCachingPolicies", " Update TriggerPolicies");
          if (xtp != null)
            xtp.updateXNode(childNode);
        }
        else if (childNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
          Debug.out(5, "XTapeCachingPolicies", " Delete TriggerPolicies");
          xtp = null;
        }
      }
      else if (objType.equals("ReclamationPolicies")) {
        if (childNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          Debug.out(5, "XTapeCachingPolicies", " Add ReclamationPolicies");
          xrp = new XReclamationPolicies(childNode, this);
        }
        else if (childNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
          Debug.out(5, "XTapeCachingPolicies", " Update ReclamationPolicies");
          if (xrp != null)
            xrp.updateXNode(childNode);
        }
        else if (childNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
          Debug.out(5, "XTapeCachingPolicies",
                    " Delete ReclamationPolicies");
          xrp = null;
        }
      }
    }
  }

  protected void write(Writer w, int indent) {
    try {
      writeIndent(w, indent);
      w.write("<");
      w.write("TapeCachingPolicies");
      w.write(">");
      w.write("\n");
      writeChildren(w, indent + 1);
      writeIndent(w, indent);
      w.write("</");
      w.write("TapeCachingPolicies");
      w.write(">");
      w.write("\n");
    } catch (IOException ioe) {
      ioe.printStackTrace();
      throw new RuntimeException(ioe);
    }
  }

  /**
   * The order is fixed: trigger policies, then reclamation policies; a null child produces no
   * output.
   */
  protected void writeChildren(Writer w, int indent) {
    if (xtp != null)
      xtp.write(w, indent);
    if (xrp != null)
      xrp.write(w, indent);
  }

  protected void traverseChildren(Node node) {
    String nodeName;
    Node cnode;
    NodeList list = node.getChildNodes();

    // Each matching DOM child replaces the current object of its type, so a repeated element
    // leaves the last one; other names are skipped.
    for (int i = 0; i<list.getLength(); i++) {
      cnode=list.item(i);
      nodeName=cnode.getNodeName();
      if (nodeName.equals("TriggerPolicies")) {
        xtp = new XTriggerPolicies(cnode, this);
      }
      else if (nodeName.equals("ReclamationPolicies")) {
        xrp = new XReclamationPolicies(cnode, this);
      }
    }
  }

  /**
   * Stores the argument and sets its parent through setParent; null clears the trigger policies,
   * so write omits them.
   */
  public void setTriggerPolicies(XTriggerPolicies xtp) {
    this.xtp = xtp;
    if (this.xtp != null) this.xtp.setParent(this);
  }

  /**
   * Works like setTriggerPolicies, for the reclamation policies.
   */
  public void setReclamationPolicies(XReclamationPolicies xrp) {
    this.xrp = xrp;
    if (this.xrp != null) this.xrp.setParent(this);
  }

  public XTriggerPolicies getTriggerPolicies() { return xtp; }
  public XReclamationPolicies getReclamationPolicies() { return xrp; }
}
