/*
 * Keeps the NetBiosAlias children of the config tree in a Vector, in the order they are added.
 * Loading from a DOM node adds every NetBiosAlias child. Loading from an XMLNode applies each
 * child's command: ADD appends, DELETE removes the first alias with the same name, and UPDATE is
 * ignored. The list has no attributes of its own; write emits a self-closing element when empty,
 * or else wraps the children one indent level deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NNetBiosAliasList extends NNode {
    
    /**
     * Created by setDefaults, which every NNode constructor runs before children are traversed, so
     * the traversal methods can append to it.
     */
    protected Vector netBiosAliasList;
    
    public NNetBiosAliasList(){
        
    }
    
    protected NNetBiosAliasList(Node n, NNode parent){
        super(n, parent);
    }
    
    protected NNetBiosAliasList(XMLNode node, NNode parent){
        super(node, parent);
    }
    
    protected void setDefaults(){
        super.setDefaults();
        netBiosAliasList = new Vector();
    }
    
    protected void populateAttributes(XMLNode node){
        
    }
    
    // Load the node of NetBiosAlias to the Java object
    protected void traverseChildren(XMLNode node){
        for (int i=0; i < node.subNode.length; i++) {
            XMLNode subNode = node.subNode[i];
            // check node type
            String objType = new String(subNode.objType);
            // Child entries of any other object type are skipped.
            if (objType.equals("NetBiosAlias")) {
                if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
                    this.addNetBiosAlias(new NNetBiosAlias(subNode, this));
                } 
                else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
                    // updates are ignored
                }
                else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE){
                    // A temporary alias is built from the delete entry only to carry its name into
                    // removeNetBiosAlias; nothing is removed if no name matches.
                    this.removeNetBiosAlias(new NNetBiosAlias(subNode, this));
                }
            }
        }
    }
    
    protected void populateAttributes(Node n){
        
    }
 
    protected void traverseChildren(Node n){
        Node subNode = null;
        NodeList nodeList = n.getChildNodes();
        // loop it
        for (int i=0; i < nodeList.getLength(); i++) {
            // get a subnode
            subNode = nodeList.item(i);
            // check node type
            String objType = subNode.getNodeName();
            // Convert the node to the JAVA object
            if (objType.equals("NetBiosAlias")) {
                // Text and other non-element children are skipped because their node name is not
                // NetBiosAlias.
                this.addNetBiosAlias(new NNetBiosAlias(subNode, this));
            }
        }
    }
    
    protected void write(Writer writer, int indent) {
     try {
       if (netBiosAliasList.size() == 0) {
         // write the iteself
         writeIndent(writer, indent);
         writer.write("<NetBiosAliasList/>\n");
       } else {
         // write the iteself
         writeIndent(writer, indent);
         writer.write("<NetBiosAliasList>\n");
         // write the childrens
         writeChildren(writer, indent + 1);
         // write the end
         writeIndent(writer, indent);
         writer.write("</NetBiosAliasList>\n");
       }
     } catch (Exception e) {
       e.printStackTrace();
       throw new RuntimeException(e);
      }
    }
    
    protected void writeChildren(Writer writer, int indent) {
      for (int i = 0; i < netBiosAliasList.size(); i++)
        ((NNetBiosAlias) netBiosAliasList.elementAt(i)).write(writer, indent);
    }
    
    public final Enumeration enumnetNetBiosAlias() {
     return netBiosAliasList.elements();
    }
    
    public final void addNetBiosAlias(NNetBiosAlias netBiosAlias) {
      // Setting this list as the parent lets getNASConfig and writeEntireXML walk up the tree from
      // the alias.
      netBiosAlias.setParent(this);
      netBiosAliasList.addElement(netBiosAlias);
    }
    
    public final void removeAllNetBiosAlias() {
      netBiosAliasList.clear();
    }
    
    public final int getNetBiosAliasCount() {
      return netBiosAliasList.size();
    }
    
    public final void removeNetBiosAlias(NNetBiosAlias netBiosAlias) {
      // Only the first alias with an equal name is removed; for example, with names a, b, a,
      // removing a leaves b, a.
      for (int i = 0; i < netBiosAliasList.size(); i++) {
        NNetBiosAlias netBiosAliasNode = (NNetBiosAlias) netBiosAliasList.elementAt(i);
        if (netBiosAliasNode.getName().equals(netBiosAlias.getName())) {
          netBiosAliasList.removeElementAt(i);
          return;
        }
      }
    }
    
}
