/*
 * Stores one name and value pair, read from the XMLNode's keys or from DOM attributes, and written
 * as a self-closing InfoItem element that leaves out either attribute when it is null.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * XML configuration node
 * Example
 * <InfoItem name="Physical list" value="893"/>
 */

public class NInfoItem extends NNode {
	protected String name;
	protected String value;

	public NInfoItem() {}

	protected NInfoItem(Node node, NNode parent) {
		super(node, parent);
	}

	protected NInfoItem(XMLNode node, NNode parent) {
		super(node, parent);
	}

	/**
	 * Empty strings rather than null, so a new item writes both attributes, each as an empty
	 * string.
	 */
	protected void setDefaults() {
		name = "";
		value = "";
	}

	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;

			if (keyName.equalsIgnoreCase("name")) {
				setName(getAttributeString(keyValue));
			} else if (keyName.equalsIgnoreCase("value")) {
				setValue(getAttributeString(keyValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node) {}

	protected void populateAttributes(Node node) {
		setName(getNamedAttributeString(node, "name"));
		setValue(getNamedAttributeString(node, "value"));
	}

	protected void traverseChildren(Node node) {}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String s) {
		value = s;
	}

	public void setName(String s) {
		name = s;
	}

	public void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<InfoItem");

			if (name != null) {
				w.write(" name=\"" + XmlUtil.eliminateStrSingleQuote(name) + "\"");
			}

			if (value != null) {
				w.write(" value=\"" + XmlUtil.eliminateStrSingleQuote (value) + "\"");
			}

			w.write("/>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Orders by value first, comparing strings case-sensitively, so "893" sorts before "90"
	 * because '8' precedes '9'; only equal values fall back to the name, ignoring case. A null
	 * argument ranks below this item, giving 1.
	 */
	public int compareTo(NInfoItem xii) {
		if( xii == null ) return 1;

		int ret = this.value.compareTo(xii.value);
		if( ret != 0 ) return ret;

		return this.name.compareToIgnoreCase(xii.name);
	}

}
