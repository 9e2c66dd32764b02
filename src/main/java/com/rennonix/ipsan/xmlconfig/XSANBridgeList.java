/*
 * Wraps at most one XSANBridge under a SANBridgeList element and writes it back inside that tag.
 * From a DOM node the last SANBridge child wins. From an XMLNode, an add replaces the bridge, an
 * update applies to the current one, and a delete clears it.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSANBridgeList extends XNode {

	public XSANBridgeList(){
	}

	protected XSANBridgeList(Node node, XNode parent){
		super(node, parent);
	}

	protected XSANBridgeList(XMLNode node, XNode parent){
		super(node, parent);
	}

	/**
	 * The single bridge; null when none has been loaded or set, or after a delete.
	 */
	protected XSANBridge xsb;

	protected void setDefaults(){
		super.setDefaults();
	}

	protected void populateAttributes(XMLNode node){
		// no attributes to read
	}

  	protected void traverseChildren(XMLNode node){
		for (int i = 0; i < node.subNode.length; i++)
     	{
         XMLNode subNode = node.subNode[i];
         String type = new String(subNode.objType);
         if (type.equals("SANBridge"))
         {
             if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
             {
             	Debug.out(5, "SANXMLNode", " Add SANBridge");
             	// A second add replaces the first bridge rather than adding another.
             	xsb = new XSANBridge(subNode, this);
             }
             else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
             {
                 Debug.out(5, "SANXMLNode", " Update SANBridge");
                 // Skipped when no bridge was set by an earlier add or setSANBridge.
                 if (xsb != null)
                     xsb.updateXNode(subNode);
             }
             else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
             {
                 Debug.out(5, "SANXMLNode", " Delete SANBridge");
                 xsb = null;
             }
         }
     }
  	}

  	protected void traverseChildren(Node node){
       NodeList nodeList=node.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++){
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("SANBridge")){
				xsb = new XSANBridge(subNode, this);
			}
		}
  	}

  	protected void write(Writer w, int indent){
  		try{
			writeIndent(w, indent);
			w.write("<SANBridgeList");
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</SANBridgeList>\n");
  		}catch(IOException ex){
  			throw new RuntimeException(ex);
  		}
    }

  	protected void writeChildren(Writer w, int indent){
  		// With no bridge, only the empty SANBridgeList element is written.
  		if (xsb != null)
  			xsb.write(w, indent);
  	}

  	public final XSANBridge getSANBridge()
  	{
  		return xsb;
  	}

    	public final Enumeration enumSANClients(){
    		// Requires a bridge to be present; with xsb null this throws NullPointerException.
    		return xsb.enumSANClients();
    	}

    	public final void setSANBridge(XSANBridge xsb){
    		// Passing null clears the bridge; a non-null bridge is given this list as its parent.
    		if (xsb != null){
    			xsb.parent = this;
    		}
    		this.xsb = xsb;
    	}

}
