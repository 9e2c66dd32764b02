/*
 * Holds a list of XWWPN alias entries. They are loaded from the WWPN elements of a DOM Node, or
 * updated from the WWPN sub-nodes of an rpc XMLNode by their add, update or delete commands.
 * Entries are matched by name, and write nests them in an AliasWWPNList element one indent deeper.
 * The class also offers queries over the list: entries whose mode is 2, lookup by name, and parsed
 * alpa values.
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

public class XAliasWWPNList extends XNode
{

    protected Vector wwpnList;

    public XAliasWWPNList ()
    {
    };

    protected XAliasWWPNList(Node node, XNode parent)
    {
        super(node, parent);
    };
    
    protected XAliasWWPNList(XMLNode node, XNode parent)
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

        for (int i = 0; i < node.subNode.length; i++) {
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);

            // Now traverse the known subobjects
            if (type.equals("WWPN")) {
                // Adds are appended with no duplicate check. For the other commands a temporary
                // XWWPN, never added, supplies the name used to find the existing entry; nothing
                // happens when no entry matches.
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XAdpWL"," Add XWWPN");
                    addWWPN(new XWWPN(subNode, this));
                } else {
                    XWWPN newAWWPN = new XWWPN(subNode, this);
                    XWWPN oldAWWPN = getWWPN(newAWWPN);
                    if (oldAWWPN != null) {
                        if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "XAdpWL"," Update XWWPN");
                            oldAWWPN.updateXNode(subNode);
                        }
                        else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                            Debug.out(5L, "XAdpWL"," Delete XWWPN");
                            removeWWPN(oldAWWPN);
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

              if(nodeName.equals("WWPN"))
              {
                  addWWPN (new XWWPN(subNode, this));
              };
        }    
    }

    protected void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<AliasWWPNList>\n");
            
            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</AliasWWPNList>\n");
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
             XWWPN wwpn = (XWWPN)wwpnList.elementAt(i);
             wwpn.write(w, indent);
          }
    }

    public final Enumeration enumWWPNs()
    {
        return this.wwpnList.elements();
    }

    public final void addWWPN(XWWPN wwpn)
    {
        // Re-parents the entry so that its parent link points at this list.
        wwpn.parent = this;
        this.wwpnList.addElement(wwpn);
    }

    public final void removeWWPN(XWWPN wwpn)
    {
        this.wwpnList.removeElement(wwpn);
    }

    public final int  getWWPNCount()
    {
        return this.wwpnList.size();
    }
    
    public final XWWPN getWWPN(XWWPN wwpn) {
        for(int i=0; i<this.wwpnList.size(); i++) {
            XWWPN  xawwpn = (XWWPN)wwpnList.elementAt(i);
            // Names are compared ignoring case here, while getWWPN(String) and findWWPN compare
            // them exactly.
            if(xawwpn.getName().equalsIgnoreCase(wwpn.getName()))
                return xawwpn;
         }

        return null;
    }
    
    public final XWWPN getWWPN(String name) {
        for(int i=0; i<this.wwpnList.size(); i++) {
            XWWPN  xawwpn = (XWWPN)wwpnList.elementAt(i);
            if(xawwpn.getName().equals(name))
                return xawwpn;
         }

        return null;
    }    

    public final boolean hasTargetModeAlias(){
    	// Returns true as soon as any entry has mode 2; an empty or null list gives false.
    	if (wwpnList == null || wwpnList.size() == 0) return false;
        for(int i=0; i<this.wwpnList.size(); i++) {
        	XWWPN  wwpn = (XWWPN)wwpnList.elementAt(i);
        	if (wwpn.getMode() == 2) return true;
         }
        return false;
    } 
    
    private final Vector getTargetModeAliasWWPNs(){
    	// A new Vector is built on every call, so the enumeration and count derived from it are
    	// snapshots that later list changes don't affect.
    	Vector vec = new Vector();
    	if (wwpnList == null || wwpnList.size() == 0) return vec;
        for(int i=0; i<this.wwpnList.size(); i++) {
        	XWWPN  wwpn = (XWWPN)wwpnList.elementAt(i);
        	if (wwpn.getMode() == 2) vec.add(wwpn);
         }
        return vec;
    }

    public final Enumeration enumTargetModeAliasWWPNs(){
    	return getTargetModeAliasWWPNs().elements();
    }

    /**
     * Each call rescans the whole list to build the count.
     */
    public final int  getTargetModeAliasWWPNCount()
    {
        return getTargetModeAliasWWPNs().size();
    }   
    
    public final XWWPN findWWPN(String name){
    	// Same exact-name search as getWWPN(String), except that it returns null instead of
    	// failing when the list is null.
    	if (wwpnList == null) return null;
        for(int i=0; i<this.wwpnList.size(); i++) {
        	XWWPN  wwpn = (XWWPN)wwpnList.elementAt(i);
        	if (wwpn.getName().equals(name)) return wwpn;
         }
        return null;		
    }
    
    public final Vector getAlpas() {
    	// Returns an empty Vector for a null list; entries whose alpa is null or empty are
    	// skipped.
    	Vector aList = new Vector();
    	if (wwpnList != null) {
	        for(int i=0; i<this.wwpnList.size(); i++) {
	        	XWWPN  wwpn = (XWWPN)wwpnList.elementAt(i);
	        	// Each alpa is parsed as hexadecimal, so "1f" becomes 31 and "ef" becomes 239.
	        	// Text that isn't valid hex makes Integer.valueOf throw NumberFormatException, and
	        	// the whole call fails.
	        	if (wwpn.getAlpa() != null && wwpn.getAlpa().length() > 0)
	        		aList.add(Integer.valueOf(wwpn.getAlpa(),16));
	         }    		
    	}
    	return aList;
    }
};
