package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * A class to represent SEDReplicaPolicy object
 */
public class XSEDReplicaPolicy extends XNode implements ISEDPolicy {
	/**
	 * Same five flags and attribute names as XSEDMirrorPolicy, with only the element tag
	 * differing. Keeping the two in step keeps their XML the same in shape.
	 */
	protected boolean useSameModel;
	protected boolean useSameSize;
	protected boolean useSameSCSI;
	protected boolean useSameLUN;
	protected boolean matchRules;

	/**
	 * Constructor
	 */
	public XSEDReplicaPolicy() {
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SEDReplicaPolicy node from XML document
	 * @param parent
	 *            Parent XNode
	 */
	public XSEDReplicaPolicy(Node node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SEDReplicaPolicy XMLNode object
	 * @param parent
	 *            Parent XNode
	 */
	public XSEDReplicaPolicy(XMLNode node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SEDReplicaPolicy XMLNode object
	 * @param parent
	 *            Parent XNode
	 * @param performExtra
	 *            whether to parse child nodes
	 */
	public XSEDReplicaPolicy(XMLNode node, XNode parent, boolean performExtra) {
		// performExtra goes to XNode as given, and whether child nodes are parsed is decided
		// there.
		super(node, parent, performExtra);
	}

	/**
	 * Initialize values
	 */
	public void setDefaults() {
		useSameModel = false;
		useSameSize = false;
		useSameSCSI = false;
		useSameLUN = false;
		matchRules = false;
	}

	/**
	 * Populate attributes
	 * 
	 * @param node
	 *            SEDReplicaPolicy XMLNode object
	 */
	public void populateAttributes(XMLNode node) {
		// Attribute names are compared case-insensitively. Any name not listed is ignored, and a
		// flag with no attribute stays false.
		for (int i = 0; i < node.attr.length; i++) {
			String name = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;
			if (name.equalsIgnoreCase("useSameModel")) {
				setUseSameModel(getAttributeBoolean(value));
			} else if (name.equalsIgnoreCase("useSameSize")) {
				setUseSameSize(getAttributeBoolean(value));
			} else if (name.equalsIgnoreCase("useSameSCSI")) {
				setUseSameSCSI(getAttributeBoolean(value));
			} else if (name.equalsIgnoreCase("useSameLUN")) {
				setUseSameLUN(getAttributeBoolean(value));
			} else if (name.equalsIgnoreCase("matchRules")) {
				setMatchRules(getAttributeBoolean(value));
			}
		}
	}

	/**
	 * Traverse children
	 * 
	 * @param node
	 *            XMLNode child object
	 */
	protected void traverseChildren(XMLNode node) {

	}

	/**
	 * Populate attributes
	 * 
	 * @param node
	 *            SEDReplicaPolicy node from XML document
	 */
	public void populateAttributes(Node node) {
		setUseSameModel(getNamedAttributeBoolean(node, "useSameModel"));
		setUseSameSize(getNamedAttributeBoolean(node, "useSameSize"));
		setUseSameSCSI(getNamedAttributeBoolean(node, "useSameSCSI"));
		setUseSameLUN(getNamedAttributeBoolean(node, "useSameLUN"));
		setMatchRules(getNamedAttributeBoolean(node, "matchRules"));
	}

	/**
	 * Traverse children nodes
	 * 
	 * @param node
	 *            SEDReplicaPolicy node
	 */
	protected void traverseChildren(Node node) {

	}

	/**
	 * Write XML
	 * 
	 * @param out
	 *            Writer
	 * @param indent
	 *            Level of indentation
	 */
	protected void write(Writer out, int indent) {
		// Every flag is emitted each time, even when false. Exceptions are printed and rethrown
		// unchecked, so a failed write does not return normally; the output may be partial.
		try {
			// write indentations
			writeIndent(out, indent);

			// write start tag
			out.write("<SEDReplicaPolicy");

			// write attributes
			writeAttribute(out, "useSameModel", useSameModel);
			writeAttribute(out, "useSameSize", useSameSize);
			writeAttribute(out, "useSameSCSI", useSameSCSI);
			writeAttribute(out, "useSameLUN", useSameLUN);
			writeAttribute(out, "matchRules", matchRules);

			// write end tag
			out.write("/>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Write child objects
	 * 
	 * @param out
	 *            Writer
	 * @param indent
	 *            Level of indentation
	 */
	protected void writeChildren(Writer out, int indent) {

	}

	/**
	 * Accessors only assign or return the field.
	 */
	public final void setUseSameModel(boolean value) {
		useSameModel = value;
	}

	public final boolean isUseSameModel() {
		return useSameModel;
	}

	public final void setUseSameSize(boolean value) {
		useSameSize = value;
	}

	public final boolean isUseSameSize() {
		return useSameSize;
	}

	public final void setUseSameSCSI(boolean value) {
		useSameSCSI = value;
	}

	public final boolean isUseSameSCSI() {
		return useSameSCSI;
	}

	public final void setUseSameLUN(boolean value) {
		useSameLUN = value;
	}

	public final boolean isUseSameLUN() {
		return useSameLUN;
	}

	public final void setMatchRules(boolean value) {
		matchRules = value;
	}

	public final boolean isMatchRules() {
		return matchRules;
	}
}
