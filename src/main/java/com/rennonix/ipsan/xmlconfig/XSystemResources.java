/*
 * Wraps the system's copy manager resources in the XML configuration tree. It holds at most one
 * XCopyManagerResources child and has no attributes of its own. From an RPC XMLNode, the child is
 * added, updated or deleted by command; from a DOM Node, it is built from any CopyManagerResources
 * element. write emits a SystemResources element around that child, or an empty one when no child
 * is held.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSystemResources extends XNode {
	protected XCopyManagerResources xcmr;

	protected XSystemResources() {
	}

	protected XSystemResources(Node node, XNode parent) {
		super(node, parent);
	}

	protected XSystemResources(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
	}

	public void populateAttributes(XMLNode node) {
	}

	protected void traverseChildren(XMLNode node) {
		XMLNode childNode;
		String objType;

		for (int i=0; i<node.subNode.length; i++) {
			childNode=node.subNode[i];
			objType=new String(childNode.objType);

			// ADD replaces any existing child. UPDATE with no xcmr held (before an ADD or load, or
			// after a DELETE) is ignored. DELETE sets xcmr to null.
			if ( objType.equals("CopyManagerResources") ) {
				if ( childNode.cmd==XMLNodeParser.CMD_TYPE_ADD ) {
					Debug.out(5, "XSysRs", " Add CopyManagerResources");
					xcmr=new XCopyManagerResources(childNode, this);
				}
				else if ( childNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE ) {
					Debug.out(5, "XSysRs", " Update CopyManagerResources");
					if (xcmr != null)
						xcmr.updateXNode(childNode);
				}
				else if ( childNode.cmd==XMLNodeParser.CMD_TYPE_DELETE ) { 
					Debug.out(5, "XSysRs", " Delete CopyManagerResources");
					xcmr=null;
				}
			}
		}
	}

	public void populateAttributes(Node node) {
	}

	protected void traverseChildren(Node node) {
		String nodeName;
		Node cnode;
		NodeList list=node.getChildNodes();

		// Each CopyManagerResources child replaces the previous one, so if there are several, the
		// last one wins.
		for (int i=0; i<list.getLength(); i++) {
			cnode=list.item(i);
			nodeName=cnode.getNodeName();
			if ( nodeName.equals("CopyManagerResources") ) {
				xcmr=new XCopyManagerResources(cnode, this);
			}
		}
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<");
			w.write("SystemResources");
			w.write(">");
			w.write("\n");

			writeChildren(w, indent+1);
	
			writeIndent(w, indent);
			w.write("</");
			w.write("SystemResources");
			w.write(">");
			w.write("\n");
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes nothing when no resources object is held.
	 */
	protected void writeChildren(Writer w, int indent) {
		if ( xcmr != null ) xcmr.write(w, indent);
	}

	/**
	 * These three methods delegate to the held resources object, so one must be set first.
	 */
	public final Enumeration enumCopyManagerResources() { return xcmr.enumCopyManagerResources(); }
	public final XCopyManagerResources getCopyManagerResources() { return xcmr; }
	public final int getCopyManagerCount() { return xcmr.getCopyManagerCount(); }

	/**
	 * True when the held resources report one or more copy managers.
	 */
	public final boolean hasCopyManager() { return xcmr.getCopyManagerCount() > 0; }

	/**
	 * Sets this node as the parent of a non-null argument before storing it; passing null clears
	 * the child.
	 */
	public final void setCopyManagerResources(XCopyManagerResources xcopymgr) {
		if (xcopymgr != null) xcopymgr.parent = this;
		xcmr = xcopymgr; 
	}
			
}
