/*
 * Holds one boolean setting, enabled, read either from a parsed XMLNode's attributes or from a DOM
 * element. It is written back as a self-closing HostedBackupOption element. It has no child
 * elements, so the traversal and child-writing hooks do nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XHostedBackupOption extends XNode {
	protected boolean enabled;

	public XHostedBackupOption() {
	}

	public XHostedBackupOption(Node node, XNode parent) {
		super(node, parent);
	}

	public XHostedBackupOption(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		enabled = false;
	}

	/**
	 * Attribute names match case-insensitively; any name other than enabled is ignored.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrvalue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("enabled"))
				setEnabled(getAttributeBoolean(attrvalue));
		}
	}

	protected void traverseChildren(XMLNode node) {
	}

	protected void populateAttributes(Node node) {
		setEnabled(getNamedAttributeBoolean(node, "enabled"));
	}

	protected void traverseChildren(Node node) {
	}

	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<HostedBackupOption");
			// enabled is always written, as true or false, even when it holds its default.
			w.write(" enabled=\"" + enabled + "\"");
			w.write("/>\n");
		} catch (IOException e) {
			// IO failures surface as an unchecked RuntimeException wrapping the cause.
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
	}

	public final boolean getEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
