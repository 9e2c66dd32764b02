/*
 * Represents an SMBHomes element: an enabled flag and at most one NASShare child. It can be built
 * from a DOM Node, or from an XMLNode whose sub-nodes carry add, update or delete commands for the
 * share. write nests the share one indent level inside the SMBHomes tags.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NSMBHomes extends NNode{
	protected boolean enabled;
	protected NNASShare ns;
	
	public NSMBHomes() {
		
	}
	
	protected NSMBHomes(Node node, NNode parent) {
		super(node, parent);
	}
	
	protected NSMBHomes(XMLNode node, NNode parent) {
		super(node, parent);
	}
	
	/**
	 * Starts disabled with an empty share, so writeChildren has a share to write until a delete
	 * command sets it to null.
	 */
	protected void setDefaults() {
		this.enabled = false;
		this.ns = new NNASShare();
	}
	
	protected void populateAttributes(XMLNode node) {
		for (int i=0; i<node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("enabled")) {
				this.setEnabled(getAttributeBoolean(attrValue));
			}
		}
	}
	
	/**
	 * A NASShare update is applied to the existing share object rather than replacing it, and any
	 * sub-node of another type is ignored.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("NASShare")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.ns = new NNASShare(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {

					this.ns.updateNNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.ns = null;
				}
			}
		}
	}
	
	protected void populateAttributes(Node node) {
		// The flag is true only for the text "true" in any letter case; any other value gives
		// false.
		this.setEnabled((getNamedAttributeString(node, "enabled").equalsIgnoreCase("true"))? true : false);
	}
	
	protected void traverseChildren(Node node) {
		Node subNode = null;
		String nodeName = null;
		NodeList nodeList = node.getChildNodes();
		for (int i=0; i<nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			nodeName = subNode.getNodeName();
			if (nodeName.equals("NASShare")) {
				this.ns = new NNASShare(subNode, this);
			}
		}
	}
	
	public void write(Writer w, int indent) {
		try {
			// start self tag
			writeIndent(w, indent);
			w.write("<SMBHomes");
			// The flag is written as the literal "true" or "false", which populateAttributes(Node)
			// reads back to the same value.
			w.write(" enabled=\"" + (this.enabled ? "true" : "false") + "\"");
			
			// end start tag
			w.write(">\n");
			
			// write child nodes
			writeChildren(w, indent + 1);
			
			// write closing tag
			writeIndent(w, indent);
			w.write("</SMBHomes>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Nothing is written when the share is null. It is indented one level below SMBHomes.
	 */
	protected void writeChildren(Writer w, int indent) {
		if (this.ns != null) {
			this.ns.write(w, indent);
		}
	}
	
	public boolean getEnabled() {
		return this.enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public NNASShare getNASShare() {
		return this.ns;
	}
	
	public void setNASShare(NNASShare ns) {
		this.ns = ns;
	}
}
