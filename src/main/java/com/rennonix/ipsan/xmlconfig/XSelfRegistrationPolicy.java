package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * A class to represent SelfRegistrationPolicy object
 */
public class XSelfRegistrationPolicy extends XNode {
	/**
	 * Four int settings, each 0 by default and each written under an attribute of its own name.
	 */
	protected int type;
	protected int usedSizePercentage;
	protected int fixedDiskSizeMB;
	protected int maxDiskSizeMB;

	/**
	 * Constructor
	 */
	public XSelfRegistrationPolicy() {
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SelfRegistrationPolicy node from XML document
	 * @param parent
	 *            parent object
	 */
	protected XSelfRegistrationPolicy(Node node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SelfRegistrationPolicy XMLNode object
	 * @param parent
	 *            parent object
	 */
	protected XSelfRegistrationPolicy(XMLNode node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Initialize values
	 */
	protected void setDefaults() {
		type = 0;
		usedSizePercentage = 0;
		fixedDiskSizeMB = 0;
		maxDiskSizeMB = 0;
	}

	/**
	 * Populate SelfRegistrationPolicy object attributes
	 * 
	 * @param node
	 *            SelfRegistrationPolicy node from XML document
	 */
	protected void populateAttributes(Node node) {
		// Each setter touches one field only, so the order of these four calls has no effect.
		setType(getNamedAttributeInt(node, "type"));
		setUsedSizePercentage(getNamedAttributeInt(node, "usedSizePercentage"));
		setFixedDiskSizeMB(getNamedAttributeInt(node, "fixedDiskSizeMB"));
		setMaxDiskSizeMB(getNamedAttributeInt(node, "maxDiskSizeMB"));
	}
	
	/**
	 * Traverse SelfRegistrationPolicy object
	 * 
	 * @param node
	 *            SelfRegistrationPolicy node from XML document
	 */
	protected void traverseChildren(Node node) {
	}
	
	/**
	 * Populate SelfRegistrationPolicy object attributes
	 * 
	 * @param node
	 *            SelfRegistrationPolicy XMLNode object
	 */
	protected void populateAttributes(XMLNode node) {
		// Names match case-insensitively. Unknown names are ignored, and a missing attribute
		// leaves its value at 0.
		for (int i = 0; i < node.attr.length; i++) {
			String name = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;
			if (name.equalsIgnoreCase("type")) {
				setType(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("usedSizePercentage")) {
				setUsedSizePercentage(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("fixedDiskSizeMB")) {
				setFixedDiskSizeMB(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("maxDiskSizeMB")) {
				setMaxDiskSizeMB(getAttributeInt(value));
			}
		}
	}

	/**
	 * Traverse SelfRegistrationPolicy object
	 * 
	 * @param node
	 *            SelfRegistrationPolicy XMLNode object
	 */
	protected void traverseChildren(XMLNode node) {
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
		// All four values are written on every call, zeros included. Any exception is rethrown
		// unchecked, so a failed write is reported to the caller.
		try {
			writeIndent(out, indent);

			// write start tag
			out.write("<SelfRegistrationPolicy");
			
			// write attributes
			writeAttribute(out, "type", type);
			writeAttribute(out, "usedSizePercentage", usedSizePercentage);
			writeAttribute(out, "fixedDiskSizeMB", fixedDiskSizeMB);
			writeAttribute(out, "maxDiskSizeMB", maxDiskSizeMB);

			// write end tag
			out.write("/>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public final int getType() {
		return type;
	}

	/**
	 * Setters store the value as given, with no range check.
	 */
	public final void setType(int value) {
		type = value;
	}

	public final int getUsedSizePercentage() {
		return usedSizePercentage;
	}

	public final void setUsedSizePercentage(int value) {
		usedSizePercentage = value;
	}

	public final int getFixedDiskSizeMB() {
		return fixedDiskSizeMB;
	}

	public final void setFixedDiskSizeMB(int value) {
		fixedDiskSizeMB = value;
	}

	public final int getMaxDiskSizeMB() {
		return maxDiskSizeMB;
	}

	public final void setMaxDiskSizeMB(int value) {
		maxDiskSizeMB = value;
	}
}
