package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * A class to represent SNMP object
 */
public class XSNMP extends XNode {
	/**
	 * Only trapLevel is read from or written to XML. Name, location and contact change only
	 * through their setters and stay "" by default.
	 */
	protected int trapLevel;
	protected String name;
	protected String location;
	protected String contact;

	/**
	 * Constructor
	 */
	public XSNMP() {
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SNMP node from XML document
	 * @param parent
	 *            parent object
	 */
	protected XSNMP(Node node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SNMP XMLNode object
	 * @param parent
	 *            parent object
	 */
	protected XSNMP(XMLNode node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Initialize values
	 */
	protected void setDefaults() {
		trapLevel = 0;
		name = "";
		location = "";
		contact = "";
	}

	/**
	 * Populate attributes
	 * 
	 * @param node
	 *            SNMP node
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			// This local name shadows the name field, so the loop never alters the field.
			String name = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;
			if (name.equalsIgnoreCase("trapLevel")) {
				setTrapLevel(getAttributeString(value));
			}
		}
	}

	/**
	 * Traverse XMLNode object
	 * 
	 * @param node
	 *            SNMP object
	 */
	protected void traverseChildren(XMLNode node) {
	}

	/**
	 * Populate SNMP object attributes
	 * 
	 * @param node
	 *            SNMP node from XML document
	 */
	protected void populateAttributes(Node node) {
		setTrapLevel(getNamedAttributeString(node, "trapLevel"));
	}

	/**
	 * Traverse SNMP object
	 * 
	 * @param node
	 *            SNMP node from XML document
	 */
	protected void traverseChildren(Node node) {
	}

	/**
	 * Write XML
	 * 
	 * @param out
	 *            Writer
	 * @param indent
	 *            indentation
	 */
	public void write(Writer out, int indent) {
		// The stored int is turned back into attribute text through XmlUtil.trapLevelToString. An
		// I/O failure is printed and passed on.
		try {
			writeIndent(out, indent);

			// write start tag
			out.write("<SNMP");

			// write attributes
			out.write(" trapLevel=\"" + XmlUtil.trapLevelToString(trapLevel) + "\"");
			
			// write end tag
			out.write("/>\n");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public final int getTrapLevel() {
		return trapLevel;
	}

	/**
	 * Converts attribute text to the stored int through XmlUtil.trapLevelToInt.
	 */
	public final void setTrapLevel(String value) {
		trapLevel = XmlUtil.trapLevelToInt(value);
	}

	public final void setTrapLevel(int value) {
		trapLevel = value;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String value) {
		location = value;
	}

	public final String getContact() {
		return contact;
	}

	public final void setContact(String value) {
		contact = value;
	}	
}
