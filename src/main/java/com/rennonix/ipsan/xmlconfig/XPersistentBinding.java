/*
 * Keeps the XBinding children of a persistent-binding node in one list, filled either from every
 * Binding child of a DOM element or by applying add, update and delete records from an XMLNode,
 * where existing bindings are matched by target port. write wraps the bindings in a
 * PersistentBinding element. The list is created only in setDefaults, which must run before any
 * add, lookup or write.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPersistentBinding extends XNode {
	protected Vector xpbList;
	
	public XPersistentBinding() {
		super();
	}

	protected XPersistentBinding(Node subNode, XNode parNode) {
		super(subNode, parNode);
	}

	protected XPersistentBinding(XMLNode subNode, XNode parNode) {
		super(subNode, parNode);
	}

	protected void setDefaults() {
		super.setDefaults();

		xpbList = new Vector();
	}

	protected void populateAttributes(XMLNode subNode) {
	}

	protected void traverseChildren(XMLNode subNode) {
		for (int i = 0; i < subNode.subNode.length; i++) {
			XMLNode			child		= subNode.subNode[i];
			String			type		= new String(child.objType);
			if (type.equals("Binding")) {
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					addBinding(new XBinding(child, this));
				} else {
					// A throwaway XBinding is built only to read the target port to match; the
					// matched stored binding is then updated in place or removed, and other
					// commands leave it alone.
					XBinding bind = getBinding(new XBinding(child, this));
					if (bind != null) {
						if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
							Debug.out( 5L, "SANXMLNode", " Update Binding");
							bind.updateXNode(child);
						} else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							Debug.out( 5L, "SANXMLNode", " Delete Binding");
							removeBinding(bind);
						}
					} else Debug.out( 5L, "SANXMLNode", " !!! Binding not found !!!");
				}
			}		
		}
	}

	protected void populateAttributes(Node subNode) {
	}

	protected void traverseChildren(Node subNode) {
		NodeList	bbs = subNode.getChildNodes();
		for (int i = 0; i < bbs.getLength(); i++) {
			Node 			child 		= bbs.item(i);
			String			nodeName	= child.getNodeName();
			if (nodeName.equals("Binding"))
				addBinding(new XBinding(child, this));
		}
	}
	
	protected void write(Writer w, int tabLevel) {
		try {
			writeIndent					(w, tabLevel);
			w.write("<PersistentBinding>\n");
			writeChildren				(w, tabLevel + 1);
			writeIndent					(w, tabLevel);
			w.write("</PersistentBinding>\n");
		} catch (IOException e) {e.printStackTrace(); throw new RuntimeException(e);}
	}
	
	protected void writeChildren(Writer w, int tabLevel) {
		for (int i = 0; i < xpbList.size(); i ++) {
			XBinding xb = (XBinding) xpbList.elementAt(i);
			xb.write(w, tabLevel);
		}
	}

	public final Enumeration enumBindings() {
		return xpbList.elements();
	}
	
	public final void addBinding(XBinding xpb) {
		// Re-parents the binding to this node, so bindings built elsewhere report this node as
		// parent.
		xpb.parent = this;
		xpbList.addElement(xpb);
	}

	public final void removeBinding(XBinding xpb) {
		xpbList.removeElement(xpb);
	}

	/**
	 * Returns the first stored binding whose target port equals that of the probe, or null.
	 */
	public final XBinding getBinding(XBinding xpb) {
		for (int i = 0; i < xpbList.size(); i++) {
			XBinding bind	= (XBinding) xpbList.get(i);
			if (bind.getTargetPort().equals(xpb.getTargetPort()))
				return bind;
		}
		return null;
	}

	public final int getBindingCount() {
		// Returns 0 if setDefaults never created the list.
		if (xpbList != null)
			return xpbList.size();
		return 0;
	}

}
