/*
 * Models a hot-zone allocation: a mirror flag, an allocation percentage, a list of
 * XAllocationPolicy children kept to at most one per type, and an optional XHotZonePolicy. It is
 * built either from a DOM element, where each child is simply added, or from an XMLNode tree whose
 * children carry add, update or delete commands applied to the current state. write emits the
 * element and then, through writeChildren, the policies in list order followed by the hot-zone
 * policy. Type 1 is the primary policy and type 2 the mirror, which is accepted only while
 * hasMirror is true.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XHotZoneAllocation extends XNode {
	protected boolean hasMirror;
	protected int allocPercentage;
	protected XHotZonePolicy xhzp;
	/**
	 * Holds XAllocationPolicy objects; addAllocationPolicy keeps their types unique.
	 */
	protected Vector xapList;

	public XHotZoneAllocation() {
	}

	public XHotZoneAllocation(Node node, XNode parent) {
		super(node, parent);
	}

	public XHotZoneAllocation(XMLNode node, XNode parent) {
		super(node, parent);
	}

	public void setDefaults() {
		hasMirror = false;
		allocPercentage = 20;
		xhzp = null;
		xapList = new Vector();
	}

	public void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("hasMirror"))
				setHasMirror(getAttributeBoolean(attrValue));
			else if (attrName.equalsIgnoreCase("allocPercentage"))
				setAllocPercentage(getAttributeInt(attrValue));
		}
	}

	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("AllocationPolicy")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XHZAll", " Add AllocationPolicy");
					XAllocationPolicy xapolicy = new XAllocationPolicy(subNode, this);

					addAllocationPolicy(xapolicy);
				} else {
					// This policy is built only to read the type carried by the command. The
					// existing policy of that type is what gets updated or removed, and a command
					// for a type not present is ignored.
					XAllocationPolicy newAP = new XAllocationPolicy(subNode, this, false);
					XAllocationPolicy oldAP = getAllocationPolicyByType(newAP.getType());

					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						if (oldAP != null) {
							Debug.out(5, "XHZAll", " Update AllocationPolicy");
							oldAP.updateXNode(subNode);
						}
					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldAP != null) {
							Debug.out(5, "XHZAll", " Delete Policy");
							removeAllocationPolicy(oldAP);
						}
					}
				}
			} else if (type.equals("HotZonePolicy")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XHZAll", " Add HotZonePolicy");
					// An add replaces any existing hot-zone policy outright.
					xhzp = new XHotZonePolicy(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XHZAll", " Update HotZonePolicy");
					if (xhzp != null) {
						xhzp.updateXNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XHZAll", " Delete HotZoneAllocation");
					// Deletion only drops the reference; nothing is passed to addRemovedNode here,
					// unlike removeAllocationPolicy.
					xhzp = null;
				}
			}
		}
	}

	public void populateAttributes(Node node) {
		setHasMirror(getNamedAttributeBoolean(node, "hasMirror"));
		setAllocPercentage(getNamedAttributeInt(node, "allocPercentage"));
	}

	protected void traverseChildren(Node node) {
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();

			if (nodeName.equals("AllocationPolicy")) {
				XAllocationPolicy xapolicy = new XAllocationPolicy(subNode, this);
				addAllocationPolicy(xapolicy);
			} else if (nodeName.equals("HotZonePolicy"))
				xhzp = new XHotZonePolicy(subNode, this);
		}
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<HotZoneAllocation");
			writeAttribute(w, "hasMirror", hasMirror);
			// 20 matches the default set in setDefaults.
			writeAttribute(w, "allocPercentage", allocPercentage, 20);
			w.write(">\n");

			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</HotZoneAllocation>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i = 0; i < xapList.size(); i++)
			((XAllocationPolicy) xapList.elementAt(i)).write(w, indent);
		if (xhzp != null)
			xhzp.write(w, indent);
	}

	// setters and getters
	public final void setHasMirror(boolean hasMirror) {
		this.hasMirror = hasMirror;
	}

	public boolean getHasMirror() {
		// True only when the flag is set and a type-2 policy is present; with the flag set but no
		// mirror policy it returns false.
		return (hasMirror && hasMirrorAllocationPolicy());
	}

	public boolean hasMirrorAllocationPolicy() {
		return (getMirrorAllocationPolicy() != null);
	}

	public final void setAllocPercentage(int allocPercentage) {
		this.allocPercentage = allocPercentage;
	}

	public int getAllocPercentage() {
		return allocPercentage;
	}

	public final void removeAllocationPolicy(XAllocationPolicy xap) {
		xapList.remove(xap);
		addRemovedNode(xap);
	}

	public final Enumeration enumAllocationPolicy() {
		return xapList.elements();
	}

	// policy type 2 is the mirror allocation policy
	public final boolean isMirror(int type) {
		return (type == 2);
	}

	public final XAllocationPolicy getAllocationPolicyByType(int type) {
		// While hasMirror is false, a mirror lookup returns null without scanning the list.
		if (isMirror(type) && !hasMirror)
			return null;

		Enumeration enumAP = enumAllocationPolicy();

		while (enumAP.hasMoreElements()) {
			XAllocationPolicy xap = (XAllocationPolicy) enumAP.nextElement();

			if (xap.getType() == type)
				return xap;
		}
		return null;
	}

	public final void addAllocationPolicy(XAllocationPolicy xap) {
		// setHasMirror(true) must come before adding a mirror policy, or the policy is silently
		// dropped. A second policy of a type already present is also dropped, without changing its
		// parent or recording it.
		if (isMirror(xap.getType()) && !hasMirror)
			return;

		if (getAllocationPolicyByType(xap.getType()) != null)
			return;

		xap.parent = this;
		xapList.addElement(xap);

		// Additions are recorded through addAddedNode, just as removeAllocationPolicy records
		// removals through addRemovedNode.
		addAddedNode(this, xap);
	}

	public final XHotZonePolicy getHotZonePolicy() {
		return xhzp;
	}

	public final void setHotZonePolicy(XHotZonePolicy xhzp) {
		if (xhzp != null)
			xhzp.parent = this;

		this.xhzp = xhzp;
	}

	public final XAllocationPolicy getPrimaryAllocationPolicy() {
		return getAllocationPolicyByType(1);
	}

	public final XAllocationPolicy getMirrorAllocationPolicy() {
		return getAllocationPolicyByType(2);
	}
}
