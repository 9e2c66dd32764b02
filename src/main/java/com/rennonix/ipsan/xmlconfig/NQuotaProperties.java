/*
 * Models a QuotaProperties element that holds a check interval plus at most one Notification child
 * and one EventLog child. A DOM Node build creates each child it finds. An XMLNode build instead
 * applies add, update and delete commands to the existing children, so it can edit a tree already
 * held in memory. write emits the open tag with checkInterval, then the children one indent level
 * deeper through writeChildren, then the closing tag.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NQuotaProperties extends NNode {

	protected int checkInterval;
	protected NNotification nn;
	protected NEventLog nel;
	
	protected NQuotaProperties() {
		super();
	}

	protected NQuotaProperties(Node node, NNode parent) {
		super(node, parent);
	}
	
	protected NQuotaProperties(XMLNode node, NNode parent) {
		super(node, parent);
	}

	/**
	 * Default children are created here, so unless a delete command clears them, writeChildren
	 * emits a Notification and an EventLog element even when none was read.
	 */
	public void setDefaults() {
		super.setDefaults();
		this.nn = new NNotification();
		this.nel = new NEventLog();
		this.checkInterval = 0;
	}
	
	protected void populateAttributes(XMLNode node) {
		for (int i=0; i<node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("checkInterval")) {
				this.setCheckInterval(getAttributeInt(attrValue));
			} 
		}
	}
	
	/**
	 * Children are matched by exact, case-sensitive type name. Add replaces the current child with
	 * one built from the sub-node, update edits the existing child in place through updateNNode,
	 * and delete sets the field to null so nothing is written for it.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("Notification")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nn = new NNotification(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {

					this.nn.updateNNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nn = null;
				}
			} else if (type.equals("EventLog")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nel = new NEventLog(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {

					this.nel.updateNNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nel = null;
				}
			}
		}
	}
	
	protected void populateAttributes(Node node) {
		this.setCheckInterval(getNamedAttributeInt(node, "checkInterval"));
	}
	
	/**
	 * Only element names matter here, so text and other nodes fail both name tests and are
	 * skipped. If a child name appears twice, the later one replaces the earlier.
	 */
	protected void traverseChildren(Node node) {
		String nodeName = null;
		Node subNode = null;
		NodeList nodeList = node.getChildNodes();
		for (int i=0; i<nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			nodeName = subNode.getNodeName();
			if (nodeName.equals("Notification")) {
				this.nn = new NNotification(subNode, this);
			} else if (nodeName.equals("EventLog")) {
				this.nel = new NEventLog(subNode, this);
			}
		}
	}
	
	public void write(Writer w, int indent) {
		try {
			// start self tag
			writeIndent(w, indent);
			w.write("<QuotaProperties");
			
			// write attributes
			writeBaseAttributes(w);
			w.write(" checkInterval=\"" + this.checkInterval + "\"");
			
			// end start tag
			w.write(">\n");
			
			// write child nodes
			writeChildren(w, indent + 1);

			// write closing tag
			writeIndent(w, indent);
			w.write("</QuotaProperties>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Notification is always written before EventLog. A child that has been deleted is not written.
	 */
	protected void writeChildren(Writer w, int indent) {
		if (this.nn != null) {
			this.nn.write(w, indent);
		}
		if (this.nel != null) {
			this.nel.write(w, indent);
		}
	}
	
	public final NNotification getNotification() {
		return this.nn;
	}
	
	public final void setNotification(NNotification n) {
		this.nn = n;
	}
	
	public final NEventLog getEventLog() {
		return this.nel;
	}
	
	public final void setEventLog(NEventLog el) {
		this.nel = el;
	}
	
	public final void setCheckInterval(int interval) {
		this.checkInterval = interval;
	}
	
	public final int getCheckInterval() {
		return this.checkInterval;
	}
}
