/*
 * Holds an enabled flag and at most one XSelfRegistrationPolicy child. The flag comes from an attr
 * entry or a DOM attribute. The child comes from the XMLNode's command-tagged child entries or
 * from DOM child elements. write emits a BMROption element with the policy nested inside it when
 * one is held.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XBMROption extends XNode {
	protected boolean enabled;
	protected XSelfRegistrationPolicy xsrp;
	
	public XBMROption () {
		super();
	}
	
	protected XBMROption (Node node, XNode parent) {
		super (node, parent);
	}

	protected XBMROption (XMLNode node, XNode parent) {
		super (node, parent);
	}

	protected void setDefaults () {
		enabled = false;
		xsrp = null;
	}
	
	/**
	 * Only the enabled attribute is recognized; a missing attribute leaves the current value in
	 * place.
	 */
	protected void populateAttributes (XMLNode node){
		for (int i=0; i<node.attr.length; i++) {
			String name = new String (node.attr[i].name);
			byte[] value = node.attr[i].value;
			
			if (name.equalsIgnoreCase("enabled"))
				this.setEnabled(this.getAttributeBoolean(value));
		}
	}

	/**
	 * ADD replaces any existing policy, UPDATE changes the current policy in place, and DELETE
	 * clears it. Other commands are ignored. UPDATE with no policy held is ignored.
	 */
	protected void traverseChildren (XMLNode node){
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String objType = new String (subNode.objType);
			if (objType.equals("SelfRegistrationPolicy")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out (5L, "SANXMLNode", " Add SelfRegistrationPolicy");
					xsrp = new XSelfRegistrationPolicy (subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out (5L, "SANXMLNode", " Update SelfRegistrationPolicy");
					if (xsrp != null)
						xsrp.updateXNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out (5L, "SANXMLNode", " Delete SelfRegistrationPolicy");
					xsrp = null;
				}
			}
		}
	}
	
	protected void populateAttributes (Node node){
		this.setEnabled(this.getNamedAttributeBoolean(node, "enabled"));
	}
	
	/**
	 * If the element has several SelfRegistrationPolicy children, each one replaces the previous,
	 * so the last one is kept.
	 */
	protected void traverseChildren (Node node){
		NodeList list = node.getChildNodes();
		
		for (int i=0; i<list.getLength(); i++) {
			Node subNode = list.item(i);
			String name = subNode.getNodeName();
			if (name.equals("SelfRegistrationPolicy")) {
				xsrp = new XSelfRegistrationPolicy (subNode, this);
			}			
		}
	}

	/**
	 * The enabled value is written as the literal true or false.
	 */
	public void write (Writer w, int indent){
		try {
			this.writeIndent(w, indent);
			w.write("<BMROption");
			w.write(" enabled=\""+enabled+"\"");
			w.write(">\n");

			this.writeChildren(w, indent+1);
		
			this.writeIndent(w, indent);
			w.write("</BMROption>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren (Writer w, int indent){
		// With no policy held, the element body stays empty.
		if (xsrp != null) xsrp.write(w, indent);
	}

	public final boolean getEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final XSelfRegistrationPolicy getSelfRegistrationPolicy () {
		return xsrp;
	}

	/**
	 * Sets the new policy's parent to this before storing it; passing null clears the policy.
	 */
	public final void setSelfRegistrationPolicy (XSelfRegistrationPolicy xsrp) {
		if (xsrp != null) xsrp.parent = this;
		this.xsrp = xsrp;
	}

}
