/*
 * Represents one iSCSI initiator identified only by its name. It is read from XMLNode key entries
 * or a DOM name attribute, and written as a self-closing element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XISCSIInitiator extends XNode {

	protected String name;

	public XISCSIInitiator() {
	}

	protected XISCSIInitiator(Node node, XNode parent) {
		super(node, parent);
	}

	protected XISCSIInitiator(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		name = "";
	}

	protected void populateAttributes(XMLNode node) {
		// The name comes from the node's key entries, not its attributes, so it acts as the
		// identifier in add and delete commands.
		for (int i = 0; i < node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;
			if (keyName.equalsIgnoreCase("name"))
				setName(getAttributeString(keyValue));
		}
	}

	protected void traverseChildren(XMLNode node) {

	}

	protected void populateAttributes(Node node) {
		setName(getNamedAttributeString(node, "name"));
	}

	protected void traverseChildren(Node node) {

	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<ISCSIInitiator");
			writeAttribute(w, "name", name);
			// The element is self-closed and carries only the name, with no base attributes.
			w.write("/>\n");
		} catch (Exception e) {
			// The stack trace is printed before the failure is rethrown unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {

	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

}
