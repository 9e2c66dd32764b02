/*
 * Describes one boot entry with a label, timestamp and vid, read from an RPC XMLNode or a DOM
 * element and written as a self-closing LinuxBoot element. XLinuxBootList matches entries by
 * label, so the label serves as the key for updates and deletes.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XLinuxBoot extends XNode {
	protected String label;
	protected int timestamp;
	protected int vid;
	
	public XLinuxBoot() {}
	
	/**
	 * get a parsed linuxboot definition
	 * <pre>
	 * <LinuxBoot label="label"
	 *            timestamp="timestamp"
	 *            vid="id"/>
	 * </pre>
	 * 
	 * @param n
	 * @param p
	 */
	public XLinuxBoot(Node n, XNode p) {
		super(n, p);
	}

	public XLinuxBoot(XMLNode n, XNode p) {
		super(n, p);
	}

	protected void setDefaults() {
		label = "";
		timestamp = 0;
		vid = 0;
	}

	/**
	 * On the RPC path the label comes only from the key array, and vid and timestamp only from
	 * attr. A label in attr or a vid in key is ignored. Names are matched ignoring case.
	 */
	public void populateAttributes(XMLNode n) {
		for (int i=0;i<n.key.length;i++) {
			String key = new String(n.key[i].name);
			byte [] value = n.key[i].value;
			if (key.equalsIgnoreCase("label"))
				setLabel(getAttributeString(value));
		}
		for (int i=0;i<n.attr.length;i++) {
			String key = new String(n.attr[i].name);
			byte [] value = n.attr[i].value;
			if (key.equalsIgnoreCase("vid")) {
				setVID(getAttributeInt(value));
			} else if (key.equalsIgnoreCase("timestamp")) {
				setTimestamp(getAttributeInt(value));
			}
		}
	}

	protected void traverseChildren(XMLNode n) {	
	}

	/**
	 * On the DOM path all three values come from attributes of the same element.
	 */
	public void populateAttributes(Node n) {
		setVID(getNamedAttributeInt(n, "vid"));
		setTimestamp(getNamedAttributeInt(n, "timestamp"));
		setLabel(getNamedAttributeString(n, "label"));
	}

	protected void traverseChildren(Node n) {
	}

	/**
	 * Always writes all three attributes plus the base ones. Exceptions are printed and rethrown
	 * unchecked; a partial element may be left in the writer.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<LinuxBoot");
			// Only the label is escaped; timestamp and vid are written as numbers.
			writeAttribute(w, "label", xmlString(label));
			writeAttribute(w, "timestamp", timestamp);
			writeAttribute(w, "vid", vid);
			writeBaseAttributes(w);
			w.write("/>\n");
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}		
	};
	/**
	 * Empty because the element is self-closing and has no children.
	 */
	protected void writeChildren(Writer w, int indent) {
	}
	
	public final String getLabel() {
		return label;
	}
	public final void setLabel(String l) {
		label = l;
	}
	public final int getTimestamp() {
		return timestamp;
	}
	public final void setTimestamp(int t) {
		timestamp = t;
	}
	public final int getVID() {
		return vid;
	}
	public final void setVID(int v) {
		vid = v;
	}
}
