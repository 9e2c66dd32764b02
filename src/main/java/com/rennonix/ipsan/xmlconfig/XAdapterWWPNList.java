/*
 * Holds a parent's list of XAdapterWWPN children in a Vector and keeps it in step with incoming
 * data. Loading from a DOM Node appends one child per AdapterWWPN element. Loading from an rpc
 * XMLNode applies each AdapterWWPN sub-node's add, update or delete command to the list. write
 * wraps the children in an AdapterWWPNList element, one indent level deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XAdapterWWPNList extends XNode
{

    /**
     * Created in setDefaults; until then it is null and every list method here would fail.
     */
    protected Vector wwpnList;

    public XAdapterWWPNList ()
    {
    };

    protected XAdapterWWPNList(Node node, XNode parent)
    {
        super(node, parent);
    };
    
    protected XAdapterWWPNList(XMLNode node, XNode parent)
    {
        super(node, parent);
    };

    protected void setDefaults() {
        super.setDefaults();
        this.wwpnList = new Vector();
    }

    protected void populateAttributes(XMLNode node) {
    }

    protected void traverseChildren(XMLNode node) {

        // Sub-nodes of other types are skipped. An add is appended without checking for an
        // existing entry with the same number and WWPN.
        for (int i = 0; i < node.subNode.length; i++) {
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);

            // Now traverse the known subobjects
            if (type.equals("AdapterWWPN")) {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XAdpWL"," Add XAdapterWWPN");
                    addAdapterWWPN(new XAdapterWWPN(subNode, this));
                } else {
                    // This temporary entry is never added to the list; it only parses the sub-node
                    // so that its number and WWPN can serve as the lookup key.
                    XAdapterWWPN newAWWPN = new XAdapterWWPN(subNode, this);
                    XAdapterWWPN oldAWWPN = getAdapterWWPN(newAWWPN);
                    // A sub-node with no matching entry, or a matched one whose command is neither
                    // update nor delete, changes nothing.
                    if (oldAWWPN != null) {
                        if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "XAdpWL"," Update XAdapterWWPN");
                            oldAWWPN.updateXNode(subNode);
                        }
                        else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                            Debug.out(5L, "XAdpWL"," Delete XAdapterWWPN");
                            removeAdapterWWPN(oldAWWPN);
                        }
                    }
                }

            }
        }
            
    }
    
    protected void populateAttributes(Node node)
    {
    };


    protected void traverseChildren(Node node)
    {
          NodeList nodeList = node.getChildNodes();

          for(int i=0; i< nodeList.getLength(); i++)
          {
              Node    subNode = nodeList.item(i);
              String  nodeName = subNode.getNodeName();

              if(nodeName.equals("AdapterWWPN"))
              {
                  addAdapterWWPN (new XAdapterWWPN(subNode, this));
              };
        }    
    }

    protected void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<AdapterWWPNList>\n");
            
            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</AdapterWWPNList>\n");
        }
        catch(IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent)
    {
         for(int i=0; i<this.wwpnList.size(); i++)
         {
             XAdapterWWPN wwpn = (XAdapterWWPN)wwpnList.elementAt(i);
             wwpn.write(w, indent);
          }
    }

    public final Enumeration enumAdapterWWPNs()
    {
        return this.wwpnList.elements();
    }

    public final void addAdapterWWPN(XAdapterWWPN wwpn)
    {
        // Re-parents the entry to this list, so the parent link holds even for entries built with
        // another parent.
        wwpn.parent = this;
        this.wwpnList.addElement(wwpn);
    }

    public final void removeAdapterWWPN(XAdapterWWPN wwpn)
    {
        this.wwpnList.removeElement(wwpn);
    }

    public final XAdapterWWPN getAdapterWWPN(XAdapterWWPN wwpn) {
        for(int i=0; i<this.wwpnList.size(); i++) {
            XAdapterWWPN  xawwpn = (XAdapterWWPN)wwpnList.elementAt(i);
            // Matches on number and on WWPN ignoring case, the same key traverseChildren uses to
            // find existing entries.
            if(xawwpn.getNumber() == wwpn.getNumber() && xawwpn.getWWPN().equalsIgnoreCase(wwpn.getWWPN()))
                return xawwpn;
         }

        return null;
    }
    
    public final XAdapterWWPN getAdapterWWPN(String wwpn) {
        for(int i=0; i<this.wwpnList.size(); i++) {
            XAdapterWWPN  xawwpn = (XAdapterWWPN)wwpnList.elementAt(i);
            // This lookup is case-sensitive and also accepts the secondary standby WWPN, unlike
            // the number-and-WWPN lookup above. The first match in list order wins.
            if(xawwpn.getWWPN().equals(wwpn) || (xawwpn.getSecondaryStandbyWWPN() != null && xawwpn.getSecondaryStandbyWWPN().equals(wwpn)))
                return xawwpn;
         }

        return null;
    }
    
    public final int  getAdapterWWPNCount()
    {
        return this.wwpnList.size();
    }

};
