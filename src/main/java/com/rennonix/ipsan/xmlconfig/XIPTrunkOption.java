/*
 * Holds the IP trunk option as an enabled flag and an instance number. Both are read from XMLNode
 * attributes or DOM attributes, and there are no child elements. write emits an open and close tag
 * pair carrying these two values.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XIPTrunkOption extends XNode {

	protected boolean enabled;

	protected int instance;

	public XIPTrunkOption() {
	}

	protected XIPTrunkOption(Node node, XNode parent) {
		super(node, parent);
	}

	protected XIPTrunkOption(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		// These two fields are the only state, and they stay false and 0 unless an attribute
		// overrides them.
		enabled = false;
		instance = 0;
	}

	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			// Attribute names are matched in any case, and unrecognised attributes are skipped.
			if (attrName.equalsIgnoreCase("enabled"))
				setEnabled(getAttributeBoolean(attrValue));
			else if (attrName.equalsIgnoreCase("instance"))
				setInstance(getAttributeInt(attrValue));
		}

	}

	protected void traverseChildren(XMLNode node) {

	}

	protected void populateAttributes(Node node) {

		setEnabled(getNamedAttributeBoolean(node, "enabled"));
		setInstance(getNamedAttributeInt(node, "instance"));

	}

	protected void traverseChildren(Node node) {

	}

	/**
	 * Always writes an open and a close tag with nothing between them. Any exception is rethrown
	 * as an unchecked exception, so a partial write does not go unnoticed.
	 */
	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<IPTrunkOption");
			// Values are written by string concatenation, so the flag appears as "true" or
			// "false"; no base attributes are written for this element.
			w.write(" enabled=\"" + enabled + "\"");
			w.write(" instance=\"" + instance + "\"");
			w.write(">\n");
			writeIndent(w, indent);
			w.write("</IPTrunkOption>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {

	}

	/**
	 * Returns the same flag as isIPTrunkEnabled.
	 */
	public final boolean getEnaled() {
		return this.enabled;
	}

	public final boolean isIPTrunkEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	public final int getInstance() {
		return this.instance;
	}

	public final void setInstance(int instance) {
		this.instance = instance;
	}

}
