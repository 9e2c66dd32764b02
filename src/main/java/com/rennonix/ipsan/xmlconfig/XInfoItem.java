/*
 * Holds one name/value pair as an InfoItem element. It is filled from the key entries of an RPC
 * XMLNode or from the name and value attributes of a DOM node, and is written back as a
 * self-closing InfoItem tag. It has no child elements, so both traverse methods are empty.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XInfoItem extends XNode {
	protected String name;
	protected String value;
	
	public XInfoItem () {
	}
	
	protected XInfoItem (Node n, XNode p) {
		super(n, p);
	}
	
	protected XInfoItem (XMLNode node, XNode parent) {
		super(node, parent);
	}
	
	protected void setDefaults() {
		name = "";
		value = "";
	}
	
	/**
	 * On the RPC path both fields come from the key array, not attr. Key names are matched
	 * ignoring case, and a later duplicate key overwrites an earlier one.
	 */
	protected void populateAttributes(XMLNode n) {		
		for (int i=0;i<n.key.length;i++) {
			String key  = new String(n.key[i].name);
			byte [] value = n.key[i].value;
			if (key.equalsIgnoreCase("name"))
				setName(getAttributeString(value));
			if (key.equalsIgnoreCase("value"))
				setValue(getAttributeString(value));
		}
	};

	protected void traverseChildren(XMLNode n) {
	}

	protected void populateAttributes(Node n) {
		setName(getNamedAttributeString(n, "name"));
		setValue(getNamedAttributeString(n, "value"));
	}
	protected void traverseChildren(Node n) {
	}
	
	public String getName() {
		return name;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String v) {
		value = v;
	}
	
	public void setName(String n) {
		name = n;
	}
	
	public void write(Writer w, int indent) {		
		try {
			writeIndent(w, indent);
			w.write("<InfoItem");
			writeAttribute(w, "name", name);
			// Only the value goes through xmlString; the name is written as given.
			writeAttribute(w, "value", xmlString(value), xmlString(""));
			w.write("/>\n");
		}catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}		
	};

	/**
	 * Orders by value first, case-sensitively, and by name ignoring case only on a tie. A null
	 * argument gives 1. Example: values "a" and "b" give a negative result whatever the names are.
	 */
	public int compareTo(XInfoItem that) {
		int ret;
		if (that == null) return 1;
		// compare the value
		if ((ret = this.value.compareTo(that.value)) != 0) return ret;
		// compare the name
		return this.name.compareToIgnoreCase(that.name);
	}
}
