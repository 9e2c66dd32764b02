/*
 * Holds the NAS-wide settings node of the XML configuration tree: two integer attributes,
 * syncInterval and processesOfFsck, plus up to five child sections for log, Windows, NFS, UID
 * range list and GID range list. It can be filled from a DOM Node, where each recognised child
 * element creates a fresh child object. It can also be filled from an XMLNode command tree, where
 * each child's add, update or delete command replaces, updates in place or nulls the matching
 * field. write serialises the node back to a NASProperties element with both attributes, then the
 * non-null children one indent deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends NNode by overriding its hooks for defaults, attribute reading, child traversal and
 * writing; both reading paths change this object's fields directly.
 */
public class NNASProperties extends NNode {
	/**
	 * Written verbatim as the syncInterval attribute; setDefaults sets it to 0.
	 */
	protected int			syncInterval;
	protected int			processesOfFsck;

	/**
	 * Child sections; any may become null through a DELETE command or a setter given null, and
	 * writeChildren then leaves that section out.
	 */
	protected NLog			nl;
	protected NWindowsProperties	nwp;
	protected NNFSProperties		nnp;
	protected NUIDRangeList		nurl;
	protected NGIDRangeList		ngrl;

	protected NNASProperties() {
		super();
	}

	protected NNASProperties(final Node node, final NNode parent) {
		super(node, parent);
	}

	protected NNASProperties(final XMLNode node, final NNode parent) {
		super(node, parent);
	}

	@Override
	public void setDefaults() {
		// NNode's defaults run first. The five children are then installed as fresh empty objects,
		// so a node that is never read still writes every section.
		super.setDefaults();
		this.nl = new NLog();
		this.nwp = new NWindowsProperties();
		this.nnp = new NNFSProperties();
		this.nurl = new NUIDRangeList();
		this.ngrl = new NGIDRangeList();

		// Default sync interval = 0
		this.syncInterval = 0;
		// Default of 5 for processesOfFsck, written back unchanged unless an input sets it.
		this.processesOfFsck = 5;
	}

	@Override
	protected void populateAttributes(final XMLNode xnode) {
		// Attribute names are decoded from bytes with the platform charset and compared
		// case-insensitively. Names other than the two known ones are ignored; a repeated name
		// lets the last value win.
		for (int i = 0; i < xnode.attr.length; i++) {
			String attrName = new String(xnode.attr[i].name);
			byte[] attrValue = xnode.attr[i].value;

			if (attrName.equalsIgnoreCase("syncInterval")) {
				this.setSyncInterval(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("processesOfFsck")) {
				this.setProcessesOfFsck(getAttributeInt(attrValue));
			}
		}
	}

	@Override
	protected void traverseChildren(final XMLNode xnode) {
		// Child type names are compared case-sensitively. A command other than add, update or
		// delete leaves the field untouched.
		for (int i = 0; i < xnode.subNode.length; i++) {
			XMLNode xsubNode = xnode.subNode[i];
			String type = new String(xsubNode.objType);

			if (type.equals("WindowsProperties")) {
				// ADD discards the current object and builds a new one parented to this node.
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nwp = new NWindowsProperties(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					// UPDATE changes the existing object in place, so it needs the field to be
					// non-null.
					this.nwp.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					// DELETE nulls the field, which makes writeChildren omit this section.
					this.nwp = null;
				}
			} else if (type.equals("NFSProperties")) {
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nnp = new NNFSProperties(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					this.nnp.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nnp = null;
				}
			} else if (type.equals("UIDRangeList")) {
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nurl = new NUIDRangeList(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					this.nurl.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nurl = null;
				}
			} else if (type.equals("GIDRangeList")) {
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.ngrl = new NGIDRangeList(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					this.ngrl.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.ngrl = null;
				}
			} else if (type.equals("Log")) {
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nl = new NLog(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					this.nl.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nl = null;
				}
			}
		}
	}

	@Override
	protected void populateAttributes(final Node node) {
		// The DOM form reads both values through NNode's named-attribute helpers instead of
		// scanning an attribute array.
		this.setSyncInterval(this.getNamedAttributeInt(node, "syncInterval"));
		this.setProcessesOfFsck(this.getNamedAttributeInt(node,
				"processesOfFsck"));
	}

	@Override
	protected void traverseChildren(final Node node) {
		String nodeName = null;
		Node subNode = null;
		NodeList subNodes = node.getChildNodes();

		// Traverse the children nodes.
		for (int i = 0; i < subNodes.getLength(); i++) {
			subNode = subNodes.item(i);
			nodeName = subNode.getNodeName();

			// Names are matched case-sensitively, so text and comment nodes among the children
			// match nothing. If an element repeats, the last one replaces the earlier objects.
			if (nodeName.equals("WindowsProperties")) {
				this.nwp = new NWindowsProperties(subNode, this);
			} else if (nodeName.equals("NFSProperties")) {
				this.nnp = new NNFSProperties(subNode, this);
			} else if (nodeName.equals("UIDRangeList")) {
				this.nurl = new NUIDRangeList(subNode, this);
			} else if (nodeName.equals("GIDRangeList")) {
				this.ngrl = new NGIDRangeList(subNode, this);
			} else if (nodeName.equals("Log")) {
				this.nl = new NLog(subNode, this);
			}
		}
	}

	@Override
	public void write(final Writer w, final int tabs) {
		// Any exception is passed on to the caller as an unchecked exception.
		try {
			writeIndent(w, tabs);
			w.write("<NASProperties");
			writeBaseAttributes(w);
			// Both integers are written as plain decimal text, for example syncInterval="0"
			// processesOfFsck="5" after setDefaults.
			w.write(" syncInterval=\"" + this.syncInterval + "\"");
			w.write(" processesOfFsck=\"" + this.processesOfFsck + "\"");
			w.write(">\n");

			// write the children
			writeChildren(w, tabs + 1);

			// The closing tag uses the same indent as the opening tag, while children were
			// indented one level deeper.
			writeIndent(w, tabs);
			w.write("</NASProperties>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void writeChildren(final Writer w, final int tabs) {
		// Children are written in this fixed order: Log, WindowsProperties, NFSProperties,
		// UIDRangeList, GIDRangeList. Reading matches by name, so the order does not matter to
		// traverseChildren. A field that is null is skipped.
		if (this.nl != null) {
			this.nl.write(w, tabs);
		}
		if (this.nwp != null) {
			this.nwp.write(w, tabs);
		}
		if (this.nnp != null) {
			this.nnp.write(w, tabs);
		}
		if (this.nurl != null) {
			this.nurl.write(w, tabs);
		}
		if (this.ngrl != null) {
			this.ngrl.write(w, tabs);
		}
	}

	/**
	 * @return Returns the log.
	 */
	public final NLog getLog() {
		return this.nl;
	}

	/**
	 * @param log
	 *            The log to set.
	 */
	public final void setLog(final NLog log) {
		// Passing null here makes write skip the Log section; the other section setters behave the
		// same way.
		this.nl = log;
	}

	/**
	 * @return Returns the WindowsProperties
	 */
	public final NWindowsProperties getWindowsProperty() {
		return this.nwp;
	}

	/**
	 * @param windowsProperties
	 *            The windowsProperties to set.
	 */
	public final void setWindowsProperty(final NWindowsProperties windowsProperties) {
		this.nwp = windowsProperties;
	}

	/**
	 * @return Returns the nfsProperty.
	 */
	public final NNFSProperties getNFSProperty() {
		return this.nnp;
	}

	/**
	 * @param nfsProperties
	 *            The nfsProperty to set.
	 */
	public final void setNFSProperty(final NNFSProperties nfsProperties) {
		this.nnp = nfsProperties;
	}

	/**
	 * @return Returns the uidRangeList.
	 */
	public final NUIDRangeList getUIDRangeList() {
		return this.nurl;
	}

	/**
	 * @param uidRangeList
	 *            The uidRangeList to set.
	 */
	public final void setUIDRangeList(final NUIDRangeList uidRangeList) {
		this.nurl = uidRangeList;
	}

	/**
	 * @return Returns the gidRangeList.
	 */
	public final NGIDRangeList getGIDRangeList() {
		return this.ngrl;
	}

	/**
	 * @param gidRangeList
	 *            The gidRangeList to set.
	 */
	public final void setGIDRangeList(final NGIDRangeList gidRangeList) {
		this.ngrl = gidRangeList;
	}

	public final void setSyncInterval(final int interval) {
		this.syncInterval = interval;
	}

	public final int getSyncInterval() {
		return this.syncInterval;
	}

	public final void setProcessesOfFsck(final int processes) {
		this.processesOfFsck = processes;
	}

	public final int getProcessesOfFsck() {
		return this.processesOfFsck;
	}

}
