/*
 * Holds the iSCSI service option as an enabled flag, a port and an iSNS string. All three are read
 * from XMLNode attributes or DOM attributes, and there are no children. write emits them on a
 * single self-closing element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XISCSIOption extends XNode {

	protected boolean enabled;

	protected int port;

	protected String iSNS;

	public XISCSIOption() {
	}

	protected XISCSIOption(Node node, XNode parent) {
		super(node, parent);
	}

	protected XISCSIOption(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		enabled = false;
		port = 0;
		// The defaults are disabled, port 0 and an empty iSNS string.
		iSNS = "";
	}

	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			// Attribute names are matched in any case, and unrecognised attributes are skipped.
			if (attrName.equalsIgnoreCase("enabled"))
				setEnabled(getAttributeBoolean(attrValue));
			else if (attrName.equalsIgnoreCase("port"))
				setPort(getAttributeInt(attrValue));
			else if (attrName.equalsIgnoreCase("iSNS"))
				setiSNS(getAttributeString(attrValue));
		}
	}

	protected void traverseChildren(XMLNode node) {

	}

	protected void populateAttributes(Node node) {
		setEnabled(getNamedAttributeBoolean(node, "enabled"));
		setPort(getNamedAttributeInt(node, "port"));
		setiSNS(getNamedAttributeString(node, "iSNS"));
	}

	protected void traverseChildren(Node node) {

	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<ISCSIOption");
			// Values are concatenated directly rather than passed through writeAttribute, and no
			// base attributes are written.
			w.write(" enabled=\"" + enabled + "\"");
			w.write(" port=\"" + port + "\"");
			w.write(" iSNS=\"" + iSNS + "\"");
			w.write("/>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {

	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Returns the same flag as isEnabled.
	 */
	public final boolean getEnabled() {
		return this.enabled;
	}

	public final int getPort() {
		return this.port;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final String getiSNS() {
		return this.iSNS;
	}

	public final void setiSNS(String iSNS) {
		this.iSNS = iSNS;
	}

}
