/*
 * Keeps an ordered Vector of XTargetID entries under a TargetIDList element. A DOM Node rebuilds
 * the list from its TargetID children. An XMLNode instead applies add, update and delete commands
 * to the existing list, matching update and delete entries by target id. write emits the wrapper
 * element and has each entry write itself one level deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XTargetIDList extends XNode {
	/**
	 * A raw Vector whose elements are cast to XTargetID whenever they are read, so only XTargetID
	 * objects may be put in it.
	 */
	protected Vector xtidList;

	public XTargetIDList() {
	}

	protected XTargetIDList(Node node, XNode parent) {
		super(node, parent);
	}

	protected XTargetIDList(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		xtidList = new Vector();
	}

	protected void populateAttributes(XMLNode node) {
	}

	/**
	 * UPDATE and DELETE build a throwaway XTargetID from the sub-node only to read its id, then
	 * act on the first stored entry with that id; an unknown id is skipped. ADD appends without
	 * checking, so repeating an id creates a duplicate.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("TargetID")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add TargetID");
					xtidList.addElement(new XTargetID(subNode, this));
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					XTargetID xtid = getTargetID(new XTargetID(subNode, this));
					if (xtid != null) {
						Debug.out(5L, "SANXMLNode", " Update TargetID");
						xtid.updateXNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					XTargetID xtid = getTargetID(new XTargetID(subNode, this));
					if (xtid != null) {
						Debug.out(5L, "SANXMLNode", " Delete TargetID");
						remove(xtid);
					}
				}
			}
		}
	}

	protected void populateAttributes(Node node) {
	}

	protected void traverseChildren(Node node) {
		// Starts a fresh list so a DOM load replaces earlier entries instead of adding to them.
		xtidList = new Vector();
		NodeList nodeList = node.getChildNodes();
		for(int i=0;i<nodeList.getLength();i++){
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if(nodeName .equals("TargetID"))
			{
				XTargetID xtid = new XTargetID(subNode,this);
				xtidList.addElement(xtid);
			}
		}
		
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<TargetIDList>\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</TargetIDList>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i = 0; i < xtidList.size(); i++) {
			((XTargetID)xtidList.elementAt(i)).write(w, indent);
		}
	}

	public final Enumeration enumTargetIDs() {
		return xtidList.elements();
	}

	public final int getTargetIDCount() {
		return xtidList.size();
	}

	public final void removeAll() {
		if (xtidList != null) {
			xtidList.removeAllElements();
		}
	}

	public final void add(XTargetID xtid) {
		if (xtidList != null) {
			xtid.parent = this;
			xtidList.add(xtid);
		}
	}

	/**
	 * Inserts before the first entry with a greater id, so existing entries with an equal id stay
	 * ahead of the new one. For ids 1, 3, 5 and a new 3, the loop stops at index 2 (5 > 3), giving
	 * 1, 3, 3, 5. A new 9 runs the loop to the end and goes last.
	 */
	public final void addSortedByTargetID(XTargetID xtid) {
		if (xtidList == null) {
			return;
		}		
		xtid.parent = this;
		int i;
		for (i = 0; i < xtidList.size(); i++) { 
			XTargetID xtgt = (XTargetID)xtidList.get(i);
			if (xtgt.getID() > xtid.getID()) {
				break;
			}
		}
		if (i > xtidList.size()) {
			xtidList.add(xtid);
		} else {
			xtidList.add(i, xtid);
		}
	}
	
	/**
	 * indexOf finds the entry with equals, and only the first match is removed.
	 */
	public final void remove(XTargetID xtid) {
		if (xtidList != null) {
			int index = xtidList.indexOf(xtid);
			if (index >= 0) {
				xtidList.removeElementAt(index);
			}
		}
	}

	public final XTargetID getTargetID(int targetID) {
		for (int i = 0; i < xtidList.size(); i++) {
			XTargetID target = (XTargetID)xtidList.elementAt(i);
			if (target.getID() == targetID) {
				return target;
			}
		}		
		return null;
	}

	public final XTargetID getTargetID(XTargetID xtid) {
		return getTargetID(xtid.getID());
	}
}
