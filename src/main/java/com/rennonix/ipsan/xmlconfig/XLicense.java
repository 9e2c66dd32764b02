/*
 * Holds a single license base number as a License element, read from the attr array of an RPC node
 * or from a DOM attribute.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XLicense extends XNode {
	protected long base;
	
	public XLicense() {
	}
	protected XLicense (Node n, XNode p) {
		super(n, p);
	}

	protected XLicense(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		base = 0;
	}

	protected void populateAttributes(XMLNode n) {
		for (int i=0;i<n.attr.length;i++) {
			String key = new String(n.attr[i].name);
			byte [] value = n.attr[i].value;
			if (key.equalsIgnoreCase("base"))
				setBase(getAttributeLong(value));
		}
	}

	protected void traverseChildren(XMLNode n) {
	}

	protected void populateAttributes(Node n) {
		setBase(getNamedAttributeLong(n, "base"));
	}

	protected void traverseChildren(Node n) {
	}
	/**
	 * Before writing, a zero base is replaced by the current time in whole seconds since the
	 * epoch, and the field keeps that value. Writing therefore changes the object, and later
	 * writes repeat the same number.
	 */
	public void write(Writer w, int indent) {
		if (base == 0)
			base = System.currentTimeMillis()/1000;
		try {
			writeIndent(w, indent);
			w.write("<License");
			// base is written on every call; no default value is omitted.
			w.write(" base=\""+base+"\"");
			w.write("/>\n");
		}catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}		
	};
	public final long getBase() {
		return base;
	}
	public final void setBase(long t) {
		base = t;
	}
}
