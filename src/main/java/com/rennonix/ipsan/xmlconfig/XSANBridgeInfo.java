/*
 * Keeps the InfoItem children of a SANBridgeInfo element in arrival order and writes them back
 * inside a SANBridgeInfo tag. From a DOM node every InfoItem child is added. From an XMLNode each
 * child carries an add, update or delete command, and a delete finds the existing item by its name
 * and value.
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

public class XSANBridgeInfo extends XNode {
	protected XSANBridgeInfo(){
	}

	protected XSANBridgeInfo(Node node, XNode parent){
		super(node, parent);
	}

	protected XSANBridgeInfo(XMLNode node, XNode parent){
		super(node, parent);
	}

	/**
	 * InfoItems in arrival order; duplicates are allowed because addInfoItem does not check for
	 * them.
	 */
	protected Vector xiiList;

	protected void setDefaults(){
		xiiList = new Vector();
	}
  	protected void populateAttributes(XMLNode xmlNode){
  		// no attributes to read
  	}
  	protected void traverseChildren(XMLNode xmlNode){
  		for (int i = 0; i < xmlNode.subNode.length; i++)
        {
            XMLNode subNode = xmlNode.subNode[i];
            String type = new String(subNode.objType);
            if (type.equals("InfoItem"))
            {
                // Each InfoItem child is parsed first; for a delete, the parsed copy serves only
                // to supply the name and value to look up.
                XInfoItem newItem = new XInfoItem(subNode, this);
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                	Debug.out(5, "SANXMLNode", " Add InfoItem");
                	addInfoItem(newItem);
                }
                else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                {
                	Debug.out(5, "SANXMLNode", " Update InfoItem");
                }
                else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                {
                	XInfoItem oldItem = getInfoItem(newItem.getName(), newItem.getValue());
                	if (oldItem != null)
                	{
                		Debug.out(5, "SANXMLNode", " Delete InfoItem");
                		removeInfoItem(oldItem);
                	}
                }
            }
        }
  	}

  	protected void traverseChildren(Node node){
  		NodeList nodeList=node.getChildNodes();
  		for(int i=0; i<nodeList.getLength(); i++){
  			Node subNode = nodeList.item(i);
  			String nodeName = subNode.getNodeName();
  			if (nodeName.equals("InfoItem")){
  				XInfoItem xii = new XInfoItem(subNode, this);
  				addInfoItem(xii);
  			}
  		}
  	}

  	public final Enumeration enumInfoItem(){
  		return xiiList.elements();
  	}

	/**
	 * An IOException is rethrown unchecked, so a failed write is reported to the caller.
	 */
	public void write(Writer w, int indent){
		try{
			writeIndent(w, indent);
			w.write("<SANBridgeInfo");
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</SANBridgeInfo>\n");
		}catch(IOException ex){
			throw new RuntimeException(ex);
		}
	}

	public void writeChildren(Writer w, int indent){
		// The list is null until setDefaults runs, and in that case nothing is written.
		if(null != xiiList){
	  		for (int i = 0; i < xiiList.size(); i++)
	  			((XInfoItem)xiiList.elementAt(i)).write(w, indent);
		}
	  	}

	public final void addInfoItem(XInfoItem xii) {
		xii.parent = this;
		xiiList.addElement(xii);
	}

	public final void removeInfoItem(XInfoItem xii) {
		xiiList.removeElement(xii);
	}

	/**
	 * Returns the first item whose name matches case-insensitively, or null.
	 */
	public XInfoItem getInfoItem(String name) {
		for (int i = 0; i < xiiList.size(); i++)
		{
			XInfoItem xi = (XInfoItem)xiiList.elementAt(i);
			if (xi.getName().equalsIgnoreCase(name))
				return xi;
		}
		return null;
	}

	public XInfoItem getInfoItem(String name, String value) {

		for (int i = 0; i < xiiList.size(); i++)
		{
			XInfoItem xi = (XInfoItem)xiiList.elementAt(i);
			// A null name matches on value alone, e.g. a null name with value "on" returns the
			// first item whose value is "on" in any letter case.
			if (name != null)
			{
				if (xi.getName().equalsIgnoreCase(name) && xi.getValue().equalsIgnoreCase(value))
					return xi;
			}
			else
			{
				if (xi.getValue().equalsIgnoreCase(value))
					return xi;
			}
		}
		return null;
	}

	public Vector getInfoItemList()
	{
		// Returns the field itself, so a caller that changes it changes what is written.
		return xiiList;
	}
}
