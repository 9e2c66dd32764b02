/*
 * Groups XVirtualDev children under a HotZoneResources element, using the device list and lookup
 * methods inherited from XDeviceResources. It has no attributes of its own. Children come either
 * from a DOM element, where each VirtualDev is added, or from an XMLNode tree whose VirtualDev
 * entries carry add, update or delete commands matched by device ID. write emits the wrapper
 * element with the devices inside in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XHotZoneResources extends XDeviceResources {
	protected XHotZoneResources() {
	}

	protected XHotZoneResources(Node node, XNode parent) {
		super(node, parent);
	}

	protected XHotZoneResources(XMLNode node, XNode parent) {
		super(node, parent);
	}

	public void setDefault() {
	}

	public void populateAttributes(XMLNode node) {
	}

	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("VirtualDev")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XHZRes", " Add VirtualDev");
					XVirtualDev xvd = new XVirtualDev(subNode, this);
					addVirtualDev(xvd);
				} else {
					// Built only to read the ID from the command. The existing device with that ID
					// is updated or removed, and commands for unknown IDs are ignored.
					XVirtualDev newVD = new XVirtualDev(subNode, this, false);
					XVirtualDev oldVD = getVirtualDev(newVD.getID());

					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						if (oldVD != null) {
							Debug.out(5, "XHZRes", " Update VirtualDev");
							oldVD.updateXNode(subNode);
						}
					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldVD != null) {
							Debug.out(5, "XHZRes", " Delete VirtualDev");
							removeVirtualDev(oldVD);
						}
					}
				}
			}
		}
	}

	public void populateAttributes(Node node) {
	}

	protected void traverseChildren(Node node) {
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();

			if (nodeName.equals("VirtualDev")) {
				XVirtualDev xvd = new XVirtualDev(subNode, this);
				addVirtualDev(xvd);
			}
		}
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<HotZoneResources>\n");

			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</HotZoneResources>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i = 0; i < xvdList.size(); i++)
			((XVirtualDev) xvdList.elementAt(i)).write(w, indent);
	}

	public final void addVirtualDev(XVirtualDev xvd, XVirtualDev xvdSource) {
		// Derives the new ID from the source device as 3000001 + id - 1, so a source with ID 5
		// gives 3000005.
		xvd.setID(3000001 + xvdSource.getID() - 1);

		addVirtualDev(xvd);
	}
}
