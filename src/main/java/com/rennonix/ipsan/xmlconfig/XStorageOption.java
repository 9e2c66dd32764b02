/*
 * Holds a single integer threshold and carries it between XML and this object. On the RPC path, a
 * threshold attribute in an XMLNode sets it; on the DOM path, populateAttributes(Node) reads it.
 * write() prints the value as one self-closing StorageOption element that has no children and no
 * base attributes.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XStorageOption extends XNode {
	protected int threshold;

	// ////////////////////////////////////////////////////////////////////////////////
	public XStorageOption() {
	}

	// ////////////////////////////////////////////////////////////////////////////////
	public XStorageOption(Node node, XNode parent) {
		super(node, parent);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	public XStorageOption(XMLNode node, XNode parent) {
		super(node, parent);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// XNode Interface
	// ////////////////////////////////////////////////////////////////////////////////
	protected void setDefaults() {
		// Threshold starts at 0 and stays there if the incoming XMLNode has no threshold
		// attribute.
		this.threshold = 0;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(XMLNode node) {
		// The name is matched without regard to case, other attributes are ignored, and a repeated
		// threshold attribute leaves the last value.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrvalue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("threshold")) {
				setThreshold(getAttributeInt(attrvalue));
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(XMLNode node) {
	}

	// ////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(Node node) {
		// On the DOM path the threshold is read here, and traverseChildren(Node) does nothing,
		// since this element has no children.
		this.setThreshold(getNamedAttributeInt(node, "threshold"));
	}

	// ////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(Node node) {
	}

	// ////////////////////////////////////////////////////////////////////////////////
	public void write(Writer w, int iTabs) {
		try {
			writeIndent(w, iTabs);
			w.write("<StorageOption");
			// The value is always written. For example, a threshold of 75 gives <StorageOption
			// threshold="75"/>.
			w.write(" threshold=\"" + this.threshold + "\"");
			w.write("/>\n");
		} catch (Exception e) {
			// Catches every Exception, not only IOException, so any failure while writing is
			// printed and rethrown unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	protected void writeChildren(Writer w, int iTabs) {
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// Class methods
	// ////////////////////////////////////////////////////////////////////////////////
	public final int getThreshold() {
		return (this.threshold);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	public final void setThreshold(final int i) {
		this.threshold = i;
	}
}
