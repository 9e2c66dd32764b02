/*
 * Builds and writes a <SnapshotResources> element that holds only virtual devices. The devices
 * come either from a DOM node, on a full load, or from an XMLNode change list whose sub-nodes
 * carry add, update or delete commands. On both load paths, each loaded device whose ID is below
 * 1000001 keeps xlr's next virtual device ID above it. write emits the wrapper tag and lets each
 * stored device write itself.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSnapshotResources extends XDeviceResources {

	protected XSnapshotResources() {
	}

	protected XSnapshotResources(Node xmlnode, XNode parent) {
		super(xmlnode, parent);
	}

	protected XSnapshotResources(XMLNode xn, XNode parent) {
		super(xn, parent);
	}

	public void setDefault() {
	}

	/**
	 * No attributes are read from the XMLNode, because only child elements matter here.
	 */
	@Override
	public void populateAttributes(XMLNode xn) {
	}

	/**
	 * Applies a change list in which only VirtualDev sub-nodes are acted on. An add builds a full
	 * device, while update and delete find an existing device by ID and do nothing when none
	 * matches.
	 */
	protected void traverseChildren(XMLNode xn) {
		for (int i = 0; i < xn.subNode.length; i++) {
			XMLNode sub = xn.subNode[i];
			String type = new String(sub.objType);
			if (type.equals("VirtualDev")) {
				if (sub.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add VirtualDev");
					XVirtualDev xvd = new XVirtualDev(sub, this);
					// only IDs below the snapshot ID offset advance the next virtual device ID
					if (xvd.id < 1000001
							&& xvd.id >= xlr.getNextVDevID())
						xlr.setNextVDevID(xvd.id + 1);
					addVirtualDev(xvd);
				} else {
					// newVD is never stored; it only supplies the ID for the lookup.
					XVirtualDev newVD = new XVirtualDev(sub, this, false);
					XVirtualDev oldVD = getVirtualDev(newVD.getID());
					if (sub.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						if (oldVD != null) {
							Debug.out(5L, "SANXMLNode", " Update VirtualDev");
							oldVD.updateXNode(sub);
						}
					} else if (sub.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldVD != null) {
							Debug.out(5L, "SANXMLNode", " Delete VirtualDev");
							removeVirtualDev(oldVD);
						}
					}
				}
			}
		}
	}

	/**
	 * populate its attributes from a org.w3c.dom.Node object
	 * 
	 * @param xmlnode
	 *            an org.w3c.dom.Node object
	 */
	public void populateAttributes(Node xmlnode) {
	}

	/**
	 * Other node names, text nodes included, are skipped.
	 */
	protected void traverseChildren(Node xmlnode) {
		NodeList children = xmlnode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node xmlNode = children.item(i);
			String nodeType = xmlNode.getNodeName();
			if (nodeType.equals("VirtualDev")) {
				XVirtualDev xvd = new XVirtualDev(xmlNode, this);
				// For example, ID 42 with a next ID of 40 raises the next ID to 43, while ID
				// 1000005 leaves it unchanged.
				if (xvd.id < 1000001
						&& xvd.id >= xlr.getNextVDevID())
					xlr.setNextVDevID(xvd.id + 1);
				addVirtualDev(xvd);
			}
		}

	}

	protected void write(Writer w, int IndentLevel) {
		try {
			writeIndent(w, IndentLevel);
			w.write("<SnapshotResources>\n");
			writeChildren(w, IndentLevel + 1);
			writeIndent(w, IndentLevel);
			w.write("</SnapshotResources>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int IndentLevel) {
		for (int i = 0; i < xvdList.size(); i++) {
			((XVirtualDev) xvdList.elementAt(i)).write(w, IndentLevel);
		}
	}

	// add Virtual Device for the snapshot file
	public final void addVirtualDev(XVirtualDev xvd, XVirtualDev xvdSource) {
		// For example, a source ID of 5 gives the snapshot device ID 1000005.
		xvd.setID(xvdSource.getID() + 1000001 - 1);
		addVirtualDev(xvd);
	}

}
