/*
 * Keeps an ordered list of LinuxBoot entries plus a default label, and writes them nested inside a
 * LinuxBootList element. A DOM parse rebuilds the list from scratch. An RPC XMLNode instead
 * applies add, update and delete commands to the existing list, finding targets by exact label.
 * The Vector is created in setDefaults and replaced in the DOM traverse, so the list methods need
 * one of these to have run.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XLinuxBootList extends XNode {
	protected String defaultLabel;
	/**
	 * Raw Vector that holds only XLinuxBoot instances; every read casts.
	 */
	protected Vector xlbList;
	
	public XLinuxBootList() {}
	/**
	 * get a parsed linuxbootlist definition
	 * <pre>
	 * <LinuxBootList defaultLabel="label">
	 *     <LinuxBoot .../>
	 * </LinuxBootList>
	 * </pre>
	 * @param n
	 * @param p
	 */	
	protected XLinuxBootList(Node n, XNode p) {
		super(n, p);
	}

	protected XLinuxBootList(XMLNode n, XNode p) {
		super(n, p);
	}

	protected void setDefaults() {
		defaultLabel = "";
		xlbList = new Vector();
	}

	protected void populateAttributes(XMLNode n) {
		for (int i=0;i<n.attr.length;i++) {
			String key = new String(n.attr[i].name);
			byte [] value = n.attr[i].value;
			if (key.equalsIgnoreCase("defaultLabel"))
				setDefaultLabel(getAttributeString(value));
		}
	}

	/**
	 * Child nodes not named LinuxBoot are skipped, as are commands other than add, update and
	 * delete.
	 */
	protected void traverseChildren(XMLNode n) {
		for (int i=0;i<n.subNode.length;i++) {
			XMLNode sn = n.subNode[i];
			String nodeName = new String(sn.objType);
			if (nodeName.equals("LinuxBoot")) {
				if (sn.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add LinuxBoot");
					// Add appends without checking whether the label already exists. Duplicates
					// are kept, and later lookups return the first one.
					xlbList.addElement(new XLinuxBoot(sn, this));
				} else if (sn.cmd == XMLNodeParser.CMD_TYPE_UPDATE) { 
					// A temporary XLinuxBoot is built from the node only to carry its label into
					// the lookup, and it is never stored. If no entry matches, the update is
					// dropped silently.
					XLinuxBoot xlb = getLinuxBoot(new XLinuxBoot(sn, this));
					if (xlb != null) {
						Debug.out(5L, "SANXMLNode", " Update LinuxBoot");
						xlb.updateXNode(sn);
					}
				} else if (sn.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					XLinuxBoot xlb = getLinuxBoot(new XLinuxBoot(sn, this));
					if (xlb != null) {
						Debug.out(5L, "SANXMLNode", " Delete LinuxBoot");
						// Delete also drops unmatched labels silently.
						removeLinuxBoot(xlb);
					}
				}
			}
		}
	}

	protected void populateAttributes(Node n) {
		setDefaultLabel(getNamedAttributeString(n, "defaultLabel"));
	}

	protected void traverseChildren(Node n) {
		// Unlike the RPC path, this discards any earlier entries.
		xlbList = new Vector();
		NodeList nl = n.getChildNodes();
		for (int i=0;i<nl.getLength();i++) {
		 	Node node = nl.item(i);
			String nodeName = node.getNodeName();
			if (nodeName.equals("LinuxBoot")) {
				XLinuxBoot xni = new XLinuxBoot(node, this);
				xlbList.addElement(xni);
			}
		}
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<LinuxBootList");
			writeAttribute(w, "defaultLabel", xmlString(defaultLabel));
			w.write(">\n");
			// Children are written one indent level deeper than the list tag.
			writeChildren(w, indent+1);
			writeIndent(w, indent);
			w.write("</LinuxBootList>\n");
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}		
	};
	
	protected void writeChildren(Writer w, int indent) {
		for (int i=0;i<xlbList.size();i++) {
			((XLinuxBoot)xlbList.elementAt(i)).write(w, indent);
		}
	};
	
	public final String getDefaultLabel() {
		return defaultLabel;
	}
	
	public final void setDefaultLabel(String dl) {
		defaultLabel = dl;
	}
	
	public final Enumeration enumLinuxBoots() {
		return xlbList.elements();
	}
	public final int getLinuxBootCount() {
		return xlbList.size();
	}
	public final void addLinuxBoot(XLinuxBoot xlb) {
		// Reparents the entry to this list before appending; there is no duplicate check.
		xlb.parent = this;
		xlbList.add(xlb);
	}
	public final void removeLinuxBoot(XLinuxBoot xlb) {
		xlbList.remove(xlb);
	}
	public final XLinuxBoot getLinuxBoot(XLinuxBoot xlb) {
		for (int i=0;i<xlbList.size();i++) {
			XLinuxBoot l = (XLinuxBoot) xlbList.elementAt(i); 
			// Labels are compared case-sensitively, unlike the attribute names; the first match in
			// list order wins.
			if (l.getLabel().equals(xlb.getLabel())) 
				return l;
		}
		return null;
	}
	public final XLinuxBoot getFirstLinuxBoot() {
		// Returns null for an empty list.
		if (xlbList.size() > 0) {
			return (XLinuxBoot) xlbList.elementAt(0);
		}
		return null;
	}
}
