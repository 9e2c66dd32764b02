/*
 * Models a BMRProperties element that holds at most one SelfRegistrationPolicy child. It can be
 * built from a DOM node or from an RPC XMLNode. The RPC path applies add, update and delete
 * commands to the existing child, while the DOM path simply builds it. write emits the wrapper
 * element with the policy, if any, nested one level deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

public class XBMRProperties extends XNode {

	protected XSelfRegistrationPolicy xsrp;

	public XBMRProperties() {
	}

	protected XBMRProperties(org.w3c.dom.Node docNode, XNode parent) {
		super(docNode, parent);
	}

	protected XBMRProperties(com.rennonix.ipsan.rpc.XMLNode node, XNode parent) {
		super(node, parent);
	}
	protected void setDefaults() {
		// There is no policy until a SelfRegistrationPolicy child is read or set.
		xsrp = null;
		
	}
	
	public void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		// this node does not have attributes
	}
	
	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node) {
		com.rennonix.ipsan.rpc.XMLNode subNode;

		// Only SelfRegistrationPolicy entries are acted on and every other objType is skipped. If
		// two ADD entries arrive, the later one replaces the earlier one.
		for (int i = 0; i < node.subNode.length; i++) {
			subNode = node.subNode[i];
			String nodeName = new String(subNode.objType);
			if (nodeName.equals("SelfRegistrationPolicy")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L,"SANXMLNode"," Add SelfRegistrationPolicy");
					xsrp = new XSelfRegistrationPolicy(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L,"SANXMLNode"," Update SelfRegistrationPolicy");
					// An UPDATE that arrives before any ADD is dropped without notice.
					if (xsrp != null)
						xsrp.updateXNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L,"SANXMLNode"," Delete SelfRegistrationPolicy");
					// A delete only drops the reference, so a later write omits the policy
					// element.
					xsrp = null;
				}

			}
		}
	}
	
	protected void populateAttributes(org.w3c.dom.Node node) {
	}
	
	protected void traverseChildren(org.w3c.dom.Node node) {

		org.w3c.dom.NodeList policyList = node.getChildNodes();
		for (int i = 0; i < policyList.getLength(); i++) {
			org.w3c.dom.Node child = policyList.item(i);
			String nodeName = child.getNodeName();
			// The name match is case-sensitive. Whitespace text children are skipped because their
			// node name is "#text", and a repeated policy element replaces the earlier one.
			if (nodeName.equals("SelfRegistrationPolicy")) {
				xsrp = new XSelfRegistrationPolicy(child, this);
			}
		}
	}

	public void write(java.io.Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<BMRProperties>\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</BMRProperties>\n");
		} catch (Exception e) {
			// Writer failures are wrapped in an unchecked exception, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(java.io.Writer w, int indent) {
		// When there is no policy, the output is an empty open and close tag pair.
		if (xsrp != null)
			xsrp.write(w, indent);
	}

	// get/set routines
	public final void setSelfRegistrationPolicy(XSelfRegistrationPolicy xsrp) {
		// The child's parent is pointed back at this node so that it stays linked into this tree.
		if (xsrp != null)
			xsrp.parent = this;
		this.xsrp = xsrp;
	}

	public final XSelfRegistrationPolicy getSelfRegistrationPolicy() {
		return xsrp;
	}
}
