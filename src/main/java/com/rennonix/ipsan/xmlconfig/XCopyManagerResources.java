/*
 * Keeps the list of XVirtualDev children of a CopyManagerResources element and moves it between
 * XML trees and the object tree. A DOM node fills the list in document order through
 * traverseChildren(Node). An XMLNode instead carries add, update and delete commands, which
 * traverseChildren(XMLNode) applies to the current list, matching entries by ID. addCopyManager
 * sets the parent, gives an unassigned device an ID from the enclosing XLogicalResources and
 * inserts it by name, so entries added that way stay in case-insensitive name order. write emits
 * the element and then each child in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XCopyManagerResources extends XNode
{
	/**
	 * Holds only XVirtualDev entries; every reader casts each element back to XVirtualDev.
	 */
	protected Vector xcmList;

	public XCopyManagerResources() {

	}

	protected XCopyManagerResources(Node n, XNode p)
	// read XCopyManagerResources from an XML tree node
	{
		super(n, p);
	}

	protected XCopyManagerResources(XMLNode n, XNode p)
	// read XCopyManagerResources from an XML tree node
	{
		super(n, p);
	}

	protected void setDefaults() {
		xcmList = new Vector();
	}

	protected void populateAttributes(XMLNode n) {
	}

	protected void traverseChildren(XMLNode node) {
		XMLNode subNode;

		// Only VirtualDev subnodes are handled; other types, and commands other than add, update
		// and delete, are skipped.
		for (int i = 0; i < node.subNode.length; i++) {
			subNode = node.subNode[i];

			String type = new String(subNode.objType);

			if (type.equals("VirtualDev")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add XVirtualDev");
					this.addCopyManager(new XVirtualDev(subNode, this));
				} else {
					// The temporary device built with false is used only to read its ID, which
					// selects the existing entry to change.
					XVirtualDev mirror = new XVirtualDev(subNode, this, false);
					XVirtualDev oldMirror = getCopyManager(mirror.getID());
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						// An update or delete whose ID matches no current entry is ignored.
						if (oldMirror != null) {
							Debug.out(5L, "SANXMLNode", " Update XVirtualDev");
							oldMirror.updateXNode(subNode);
						}
					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldMirror != null) {
							Debug.out(5L, "SANXMLNode", " Delete XVirtualDev");
							this.removeCopyManager(oldMirror);
						}
					}
				}
			}
		}
	}

	protected void populateAttributes(Node n) {
	}

	protected void traverseChildren(Node node)
	// read an XML node tree into the component object tree
	{
		XVirtualDev xvd;
		Node subNode;
		String nodeName;

		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			nodeName = subNode.getNodeName();

			// Entries read here are appended in document order, without sorting, ID assignment or
			// addAddedNode.
			if (nodeName.equals("VirtualDev"))
			{
				xvd = new XVirtualDev(subNode, this);
				xcmList.addElement(xvd);
			}
		}
	}

	protected void write(Writer w, int indentLevel) {
		try {
			writeIndent(w, indentLevel);
			w.write("<CopyManagerResources");
			writeBaseAttributes(w);
			w.write(">\n");

			// Children are indented one level deeper than the enclosing open and close tags.
			writeChildren(w, indentLevel + 1);

			writeIndent(w, indentLevel);
			w.write("</CopyManagerResources>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indentLevel)
	// write out all child nodes
	{
		XVirtualDev xvd;

		for (int i = 0; i < xcmList.size(); i++)
		{
			xvd = (XVirtualDev) xcmList.elementAt(i);
			xvd.write(w, indentLevel);
		}
	}

	public final Enumeration enumCopyManagerResources() {
		return xcmList.elements();
	}

	public final int getCopyManagerCount() {
		return xcmList.size();
	}

	public final void removeCopyManager(XVirtualDev xvd) {
		// removeElement drops the first entry equal to xvd, and the node is then recorded through
		// addRemovedNode.
		xcmList.removeElement(xvd);
		addRemovedNode(xvd);
	}

    public void removeAllCopyManagers() {
	// Unlike removeCopyManager, this clears the whole list without recording any removed node.
	xcmList.removeAllElements();
    }

	private final void addCopyManagerSorted(XVirtualDev xvd) {
		// Inserts before the first entry whose name sorts after the new one ignoring case, so an
		// equal name goes after the existing ones; for example, adding beta to the list alpha,
		// Delta compares greater than alpha, less than Delta, and lands at index 1.
		for (int i = 0; i < xcmList.size(); i++) {
			final XVirtualDev xvd1 = (XVirtualDev) xcmList.elementAt(i);
			if (xvd.getName().compareToIgnoreCase(xvd1.getName()) < 0) {
				xcmList.insertElementAt(xvd, i);
				return;
			}
		}
		xcmList.addElement(xvd);
	}

	public final XVirtualDev getCopyManager(int id) {

		// Linear scan that returns the first entry with a matching ID, or null when none matches.
		for (int i = 0; i < xcmList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xcmList.elementAt(i);
			if (xvd.getID() == id) {
				return xvd;
			}
		}

		return null;
	}

	public final void addCopyManager(XVirtualDev xvd) {

		if (xvd == null) {
			System.out.println("Add empty Copy Manager");
			return;
		}

		xvd.parent = this;

		// an unassigned ID gets the next free virtual device ID
		if (xvd.getID() == -1) {
			final XLogicalResources xlr = getLogicalResources();
			// The next free ID is read before increaseVDevID is called, so the device takes the
			// value current on entry.
			xvd.setID(xlr.getNextVDevID());
			xlr.increaseVDevID();
		}

		addCopyManagerSorted(xvd);
		addAddedNode(this, xvd);
	}

	public final XLogicalResources getLogicalResources()
	// get the XLogicalResources for "this"
	{
		XNode node = getParent();
		// Walks up the parent chain from this node; an XLogicalResources ancestor must exist for
		// the loop to end with a result.
		while (!(node instanceof XLogicalResources)) {
			node = node.getParent();
		}
		return (XLogicalResources) node;
	}

	public final void addVirtualDev(XVirtualDev xvd) {
		// Appends at the end without sorting, setting the parent, assigning an ID or recording the
		// addition.
		xcmList.addElement(xvd);
	}

}
