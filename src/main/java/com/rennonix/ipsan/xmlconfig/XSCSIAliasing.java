package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class to represent SCSIAliasing object
 */
public class XSCSIAliasing extends XNode {

	/**
	 * Holds XDeviceAlias entries in insertion order, which is also the order write() emits them.
	 * It is null until setDefaults runs, which the count, index and clear methods allow for.
	 */
	protected Vector xdaList;

	/**
	 * Constructor
	 */
	public XSCSIAliasing() {
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SCSIAliasing node from XML document
	 * @param parent
	 *            XNode object
	 */
	protected XSCSIAliasing(Node node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Constructor
	 * 
	 * @param node
	 *            SCSIAliasing XMLNode object
	 * @param parent
	 *            XNode object
	 */
	protected XSCSIAliasing(XMLNode node, XNode parent) {
		super(node, parent);
	}

	/**
	 * Initialize values
	 */
	protected void setDefaults() {
		// The parent's defaults run first, and then an empty list is made ready so children can be
		// appended.
		super.setDefaults();
		xdaList = new Vector();
	}

	/**
	 * Populate attributes
	 * 
	 * @param node
	 *            SCSIAliasing node
	 */
	protected void populateAttributes(XMLNode node) {

	}

	/**
	 * Traverse XMLNode object
	 * 
	 * @param node
	 *            SCSIAliasing object
	 */
	protected void traverseChildren(XMLNode node) {
		// Applies a change set in which each DeviceAlias subnode carries a cmd. Other object types
		// and unknown commands are skipped.
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subnode = node.subNode[i];
			String type = new String(subnode.objType);
			if (type.equals("DeviceAlias")) {
				// The new object serves as a lookup key for update and delete, and it is only
				// stored on add.
				XDeviceAlias newXsa = new XDeviceAlias(subnode, this);
				if (subnode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSAlas", " Add DeviceAlias");
					addDeviceAlias(newXsa);
				} else if (subnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					// An update with no matching entry is dropped, not added.
					XDeviceAlias xsa = getDeviceAlias(newXsa);
					if (xsa != null) {
						Debug.out(5L, "XSAlas", " Update DeviceAlias");
						xsa.updateXNode(subnode);
					}
				} else if (subnode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XSAlas", " Delete DeviceAlias");
					removeDeviceAlias(newXsa);
				}
			}
		}
	}

	/**
	 * Populate SCSIAliasing object attributes
	 * 
	 * @param node
	 *            SCSIAliasing node from XML document
	 */
	protected void populateAttributes(Node node) {

	}

	/**
	 * On a full document load every DeviceAlias child is appended, with no check against entries
	 * already present. Text and other nodes are skipped.
	 */
	protected void traverseChildren(Node node) {
		NodeList nodelist = node.getChildNodes();
		for (int i = 0; i < nodelist.getLength(); i++) {
			Node tempNode2 = nodelist.item(i);
			String nodeName = tempNode2.getNodeName();
			if (nodeName.equals("DeviceAlias")) {
				addDeviceAlias(new XDeviceAlias(tempNode2, this));
			}
		}
	}

	/**
	 * Write XML
	 * 
	 * @param out
	 *            Writer
	 * @param indent
	 *            indentation
	 */
	protected void write(Writer out, int indent) {
		try {
			writeIndent(out, indent);
			// write start tag
			out.write("<SCSIAliasing>\n");

			// write child objects
			writeChildren(out, indent + 1);

			// write end tag
			writeIndent(out, indent);
			out.write("</SCSIAliasing>\n");

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Write children
	 * 
	 * @param out
	 *            Writer
	 * @param indent
	 *            indentation
	 */
	protected void writeChildren(Writer out, int indent) {
		for (int i = 0; i < xdaList.size(); i++) {
			((XDeviceAlias) xdaList.elementAt(i)).write(out, indent);
		}
	}

	/**
	 * Enumerate DeviceAliases
	 * 
	 * @return enumeration of DeviceAliases
	 */
	public final Enumeration enumDeviceAliases() {
		return xdaList.elements();
	}

	/**
	 * Add XDeviceAlias object
	 * 
	 * @param xsa
	 *            XDeviceAlias object
	 */
	public final void addDeviceAlias(XDeviceAlias xsa) {
		// Points the alias back at this list. No duplicate check is made, so adding an equal alias
		// twice keeps both.
		xsa.parent = this;
		xdaList.addElement(xsa);
	}

	/**
	 * Remove specified object
	 * 
	 * @param xda
	 *            XDeviceAlias object to remove
	 */
	public final void removeDeviceAlias(XDeviceAlias xda) {
		for (int i = xdaList.size() - 1; i >= 0; i--) {
			XDeviceAlias obj = (XDeviceAlias) xdaList.elementAt(i);
			// Matching uses XDeviceAlias.compareTo, so a match is whatever that method treats as
			// equal, not object identity.
			if (obj.compareTo(xda) == 0) {
				xdaList.removeElementAt(i);
			}
		}
	}

	/**
	 * Determine whether the specified XDeviceAlias object exists
	 * 
	 * @param xsa
	 *            XDeviceAlias object
	 * @return true if the DeviceAlias exists
	 */
	public final boolean hasDeviceAlias(XDeviceAlias xsa) {
		Enumeration enumDeviceAlias = enumDeviceAliases();
		while (enumDeviceAlias.hasMoreElements()) {
			XDeviceAlias obj = (XDeviceAlias) enumDeviceAlias.nextElement();
			if (obj.compareTo(xsa) == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get XDeviceAlias object
	 * 
	 * @param xsa
	 *            XDeviceAlias object
	 * @return XDeviceAlias object
	 */
	public final XDeviceAlias getDeviceAlias(XDeviceAlias xsa) {
		Enumeration enumDeviceAlias = enumDeviceAliases();
		while (enumDeviceAlias.hasMoreElements()) {
			XDeviceAlias obj = (XDeviceAlias) enumDeviceAlias.nextElement();
			// Returns the first match in list order, or null below if none compares equal.
			if (obj.compareTo(xsa) == 0)
				return obj;
		}
		return null;
	}

	/**
	 * Get number of DeviceAliases
	 * 
	 * @return number of DeviceAliases
	 */
	public final int getDeviceAliasCount() {
		if (xdaList != null)
			return xdaList.size();
		return 0;
	}

	/**
	 * Get XDeviceAlias object at specified index
	 * 
	 * @param index
	 *            index
	 * @return XDeviceAlias
	 */
	public final XDeviceAlias getDeviceAliasAt(int index) {
		// A negative or out-of-range index yields null, not an exception.
		if (xdaList != null && index >= 0 && index < xdaList.size())
			return (XDeviceAlias) xdaList.elementAt(index);
		return null;
	}

	/**
	 * Remove all DeviceAliases
	 */
	public final void removeAllDeviceAliases() {
		if (xdaList != null)
			xdaList.removeAllElements();
	}
}
