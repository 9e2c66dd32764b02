/*
 * Represents one target number as a TargetID element. The number is read from the keys of an
 * XMLNode or from the id attribute of a DOM Node, and written back as a self-closing element.
 * XTargetIDList finds entries by this number when it applies updates and deletes.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XTargetID extends XNode {
	protected int id;

	public XTargetID() {
	}

	public XTargetID(Node node, XNode parent) {
		super(node, parent);
	}

	public XTargetID(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		id = -1;
	}

	/**
	 * Reads the target id from the keys of the node.
	 */
	public void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;
			if (keyName.equalsIgnoreCase("id")) {
				setID(getAttributeInt(keyValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node) {
	}


	public void populateAttributes(Node node) {
		setID(getNamedAttributeInt(node, "id"));
	}

	protected void traverseChildren(Node node) {
	}

	/**
	 * Any failure, including an IOException from the Writer, is rethrown unchecked, possibly after
	 * part of the element has already been written.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<TargetID");
			writeAttribute(w, "id", id, -1);
			writeBaseAttributes(w);
			w.write("/>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
	}

	public final int getID() {
		return id;
	}

	public final void setID(int id) {
		this.id = id;
	}
}
