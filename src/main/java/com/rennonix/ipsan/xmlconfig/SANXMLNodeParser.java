/*
 * Turns one rpc XMLNode into a SAN bridge object according to its command, after checking that the
 * node's object type is "SANBridge". An add builds a fresh XSANBridge from the node. An update
 * applies the node to the bridge given to the constructor and returns that same bridge. A delete,
 * or any other case, returns null.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

public class SANXMLNodeParser extends XMLNodeParser {
	XSANBridge m_xsb = null;
	XMLNode m_node = null;
	public SANXMLNodeParser(XSANBridge xsb, XMLNode node) {
		m_xsb = xsb;
		m_node = node;
	}

	public Object populateXMLNode(CompatibilityTable ct) {
		String type = new String(m_node.objType);
		if (!type.equals("SANBridge")) {
			Debug.out(5L, "SANXMLNode","!!! Wrong XMLNode type !!!");
			return null;
		}
		
		if (m_node.cmd == CMD_TYPE_ADD) {
			Debug.out(5L, "SANXMLNode"," Add SANBridge");
			return new XSANBridge(m_node, null, ct);
		}
		
		if (m_node.cmd == CMD_TYPE_DELETE) {
			Debug.out(5L, "SANXMLNode"," Delete SANBridge");
			return null;
		}
		
		if (m_node.cmd == CMD_TYPE_UPDATE) {
			if (m_xsb != null) {
				Debug.out(5L, "SANXMLNode"," Update SANBridge");
				m_xsb.updateXNode(m_node);
				return m_xsb;
			}
		}
		
		// Reached for an update when no existing bridge was supplied, and for any other command
		// value.
		return null;
	}
	
	public boolean isNewNode() {
		String type = new String(m_node.objType);
		if (type.equals("SANBridge")) {
			if (m_node.cmd == CMD_TYPE_ADD)
				return true;
		}
		
		return false;
	}
	
	public boolean isDeletedNode() {
		String type = new String(m_node.objType);
		if (type.equals("SANBridge")) {
			if (m_node.cmd == CMD_TYPE_DELETE)
				return true;
		}
		
		return false;
	}
	
	public void printNodeToFile(XMLNode node) {
		printNodeToFile("SANXMLNode", node);
	}
	public void printNode(XMLNode node) {
		printNode("SANXMLNode", node);
	}
	

}
