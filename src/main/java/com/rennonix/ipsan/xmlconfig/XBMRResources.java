/*
 * Manages the virtual devices listed under a BMRResources element. It uses the device list, the
 * lookup, add and remove helpers, and the xlr ID counter that come from the superclass chain.
 * Reading from DOM or RPC adds devices and keeps xlr's next virtual device ID above every ID seen.
 * RPC UPDATE and DELETE entries act on the device already held with the same ID. write emits the
 * devices in list order inside a BMRResources wrapper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

public class XBMRResources extends XDeviceResources {

	protected XBMRResources() {
	}

	protected XBMRResources(org.w3c.dom.Node docNode, XNode parent) {
		super(docNode, parent);
	}

	protected XBMRResources(com.rennonix.ipsan.rpc.XMLNode node, XNode parent) {
		super(node, parent);
	}

	public void setDefault() {
	}
	
	public void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		// no attributes for this node
	}
	
	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node) {
		com.rennonix.ipsan.rpc.XMLNode subNode;

		// This logs how many RPC entries arrived, including ones that are not VirtualDev.
		Debug.out(5L,"BMRResources"," Got "+node.subNode.length+" nodes");		
		for (int i = 0; i < node.subNode.length; i++) {
			subNode = node.subNode[i];
			String nodeName = new String(subNode.objType);
			if (nodeName.equals("VirtualDev")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L,"BMRResources"," Add VirtualDev");
					XVirtualDev xvd = new XVirtualDev(subNode, this);
					// The next ID is raised past each device added. For example, if the next ID is
					// 5, a device with id 7 moves it to 8, while id 3 leaves it at 5.
					if (xvd.id >= xlr.getNextVDevID())
						xlr.setNextVDevID(xvd.id + 1);

					addVirtualDev(xvd);
				} else {
					// A throwaway device is built only to pull the ID out of the RPC entry, so the
					// matching device already held can be found.
					XVirtualDev tempXVD = new XVirtualDev(subNode, this,false);
					int vdID = tempXVD.getID();

					XVirtualDev xvd = this.getVirtualDev(vdID);
					// An UPDATE or DELETE for an ID not held is ignored, as is any other command.
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {		
						if (xvd != null) {
							Debug.out(5L,"BMRResources"," Update VirtualDev");
							xvd.updateXNode(subNode);
						}
					} else {
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							if (xvd != null) {
								Debug.out(5L,"BMRResources"," Delete VirtualDev");
								removeVirtualDev(xvd);
							}
						}
					}
				}
			}
		}
	}
	
	public void populateAttributes(org.w3c.dom.Node node) {
		// nothing to do here
	}
	
	protected void traverseChildren(org.w3c.dom.Node node) {
		org.w3c.dom.NodeList resourceList = node.getChildNodes();
		for (int i = 0; i < resourceList.getLength(); i++) {
			org.w3c.dom.Node child = resourceList.item(i);
			String nodeName = child.getNodeName();
			if (nodeName.equals("VirtualDev")) {
				XVirtualDev xvd = new XVirtualDev(child, this);
				// This is the same counter bump as the RPC ADD path, so IDs read from a file also
				// advance the next ID.
				if (xvd.id >= xlr.getNextVDevID())
					xlr.setNextVDevID(xvd.id + 1);

				addVirtualDev(xvd);
			}
		}
	}
	
	protected void write(java.io.Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<BMRResources>\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</BMRResources>\n");
		} catch (Exception e) {
			// The stack trace is printed before the failure is rethrown unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(java.io.Writer w, int indent) {
		// Devices are written in the order they sit in the list.
		for (int i = 0; i < xvdList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xvdList.elementAt(i);
			xvd.write(w, indent);
		}
	}
}
