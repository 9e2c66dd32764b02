/*
 * Holds the primary server's failover settings as a configuration node: server names, check and
 * heartbeat intervals, enable and completion flags, quorum disk and virtual network settings, plus
 * an optional NIC info list child. Values arrive either from an RPC XMLNode, whose child commands
 * add, update or delete the list, or from a DOM node. write emits them as a FailoverPrimary
 * element whose optional attributes depend on what the SAN bridge reports it supports. The
 * heartbeat and client connection IP lookups read through the NIC info list, so they need that
 * list to be present.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.NodeList;

public class XFailoverPrimary extends XNode {
	protected String secondaryServer;
	protected String guiExternalName;
	protected int selfCheckInterval;
	protected int heartbeatInterval;
	protected boolean enabled;
	protected boolean isComplete;
	/**
	 * The NIC info list child; null means none. The IP lookups at the end of the class dereference
	 * it without a check.
	 */
	protected XNICInfoList xnil;
	protected String quorumDisk;
	protected String virtualIP;
	protected String netmask;
	protected String gateway;

	public XFailoverPrimary() {
		super();
	}

	public XFailoverPrimary(org.w3c.dom.Node nd, XNode p) {
		super(nd, p);
	}

	public XFailoverPrimary(com.rennonix.ipsan.rpc.XMLNode nd, XNode p) {
		super(nd, p);
	}

	/**
	 * The interval defaults of 5 match the defaults passed to writeAttribute in write. isComplete
	 * is not assigned here and keeps the field's Java default of false.
	 */
	protected void setDefaults() {
		secondaryServer = "";
		guiExternalName = "";
		xnil = null;
		selfCheckInterval = 5;
		heartbeatInterval = 5;
		enabled = true;
		quorumDisk = "";
		virtualIP = "";
		netmask = "";
		gateway = "";
	}

	/**
	 * Populate attributes from the XMLNode.
	 */
	public void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		// Names match without regard to case and unknown attributes are ignored. Any attribute
		// absent from the node leaves its field at its current value.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("secondaryServer")) {
				setSecondaryServer(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("guiExternalName")) {
				setGuiExternalName(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("selfCheckInterval")) {
				setSelfCheckInterval(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("heartbeatInterval")) {
				setHeartbeatInterval(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("enabled")) {
				setFailoverEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isComplete")) {
				setIsComplete(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("quorumDisk")) {
				setQuorumDisk(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("virtualIP")) {
				setVirtualIP(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("netmask")) {
				setNetmask(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("gateway")) {
				setGateway(getAttributeString(attrValue));
			}
		}
	}

	/**
	 * Traverse the XMLNode children and add, update or delete the NIC info list.
	 */
	protected void traverseChildren(com.rennonix.ipsan.rpc.XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			com.rennonix.ipsan.rpc.XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			// Children of any other type are skipped. So are NICInfoList children whose command is
			// none of add, update or delete.
			if (type.equals("NICInfoList")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add NICInfoList");

					// An add replaces any list already held rather than merging into it.
					xnil = new XNICInfoList(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode", " Update NICInfoList");
					// An UPDATE that arrives before any list was added is skipped.
					if (xnil != null) {
						xnil.updateXNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode", " Delete NICInfoList");
					xnil = null;
				}
			}
		}
	}

	/**
	 * Unlike the XMLNode path, every field is set here whether or not the node carries the
	 * attribute. A missing name gets whatever the getNamedAttribute helpers return for it.
	 */
	public void populateAttributes(org.w3c.dom.Node node) {
		setSecondaryServer(getNamedAttributeString(node, "secondaryServer"));
		setGuiExternalName(getNamedAttributeString(node, "guiExternalName"));
		setSelfCheckInterval(getNamedAttributeInt(node, "selfCheckInterval"));
		setHeartbeatInterval(getNamedAttributeInt(node, "heartbeatInterval"));
		setFailoverEnabled(getNamedAttributeBoolean(node, "enabled"));
		setIsComplete(getNamedAttributeBoolean(node, "isComplete"));
		setQuorumDisk(getNamedAttributeString(node, "quorumDisk"));
		setVirtualIP(getNamedAttributeString(node, "virtualIP"));
		setNetmask(getNamedAttributeString(node, "netmask"));
		setGateway(getNamedAttributeString(node, "gateway"));
	}

	protected void traverseChildren(org.w3c.dom.Node node) {
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			org.w3c.dom.Node subNode = nodeList.item(i);

			String nodeName = subNode.getNodeName();
			// Text and other non-element children have names that never match. If several
			// NICInfoList children exist, the last one read wins.
			if (nodeName.equals("NICInfoList")) {
				xnil = new XNICInfoList(subNode, this);
			}
		}
	}

	/**
	 * Order matters: attributes and base attributes go inside the start tag, then ">" closes it
	 * before the children are written. An IOException is printed and rethrown unchecked; the element
	 * may be left partly written.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<FailoverPrimary");

			writeAttribute(w, "secondaryServer", secondaryServer);
			writeAttribute(w, "guiExternalName", guiExternalName);
			writeAttribute(w, "selfCheckInterval", selfCheckInterval, 5);
			writeAttribute(w, "heartbeatInterval", heartbeatInterval, 5);
			writeAttribute(w, "isComplete", isComplete);
			// With no SAN bridge, quorumDisk, the virtual IP settings and enabled are all left out
			// of the output. Otherwise each group is written only when the bridge reports support
			// for it.
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				if (xsb.supportQuorumDisk()) {
					writeAttribute(w, "quorumDisk", quorumDisk);
				}
				if (xsb.supportVirtualIP()) {
					writeAttribute(w, "virtualIP", virtualIP);
					writeAttribute(w, "netmask", netmask);
					writeAttribute(w, "gateway", gateway);
				}
				if (xsb.supportSetFailoverSuspendState()) {
					// The default of true matches setDefaults.
					writeAttribute(w, "enabled", enabled, true);
				}
			}

			writeBaseAttributes(w);
			w.write(">");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</FailoverPrimary>\n");

		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		if (xnil != null) {
			xnil.write(w, indent);
		}
	}

	final public String getSecondaryServer() {
		return secondaryServer;
	}

	final public void setSecondaryServer(String secondaryServer1) {
		secondaryServer = secondaryServer1;
	}

	final public String getGuiExternalName() {
		return guiExternalName;
	}

	final public void setGuiExternalName(String guiExternalName1) {
		guiExternalName = guiExternalName1;
	}

	final public XNICInfoList getNICInfoList() {
		return xnil;
	}

	final public void setNICInfoList(XNICInfoList ni) {
		// The list is reparented to this node before it is stored; passing null simply drops the
		// current list.
		if (ni != null) {
			ni.parent = this;
		}
		xnil = ni;
	}

	final public int getSelfCheckInterval() {
		return selfCheckInterval;
	}

	final public void setSelfCheckInterval(int selfCheckInterval1) {
		selfCheckInterval = selfCheckInterval1;
	}

	final public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	final public void setHeartbeatInterval(int heartbeatInterval1) {
		heartbeatInterval = heartbeatInterval1;
	}

	final public boolean getFailoverEnabled() {
		return enabled;
	}

	final public void setFailoverEnabled(boolean enable) {
		enabled = enable;
	}

	final public boolean isComplete() {
		return isComplete;
	}

	final public void setIsComplete(boolean isComplete1) {
		isComplete = isComplete1;
	}

	final public String getQuorumDisk() {
		return quorumDisk;
	}

	final public void setQuorumDisk(String disk) {
		quorumDisk = disk;
	}

	final public String getVirtualIP() {
		return virtualIP;
	}

	final public void setVirtualIP(String virtualIP1) {
		virtualIP = virtualIP1;
	}

	final public String getNetmask() {
		return netmask;
	}

	final public void setNetmask(String netmask1) {
		netmask = netmask1;
	}

	final public String getGateway() {
		return gateway;
	}

	final public void setGateway(String gateway1) {
		gateway = gateway1;
	}

	/**
	 * Collects each NIC's heartbeat IP, in list order, into a new Vector and enumerates that. The
	 * returned enumeration is therefore unaffected by later changes to the list. The NIC info list
	 * must be non-null.
	 */
	public final Enumeration enumHeartbeatIPs() {
		final Vector vec = new Vector();
		final Enumeration enumNIC = xnil.enumNICInfos();
		while (enumNIC.hasMoreElements()) {
			final XNICInfo xni = (XNICInfo) enumNIC.nextElement();
			vec.add(xni.getHeartbeatIP());
		}
		return vec.elements();
	}

	/**
	 * A linear search that returns true on the first equal entry and false when the list has no
	 * NICs. Each entry must be non-null, because equals is called on it.
	 */
	public final boolean isHeartbeatIP(final String ip) {
		final Enumeration enumIP = enumHeartbeatIPs();
		while (enumIP.hasMoreElements()) {
			final String hbip = (String) enumIP.nextElement();
			if (hbip.equals(ip)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same walk as enumHeartbeatIPs, but collecting each NIC's client connection IP instead.
	 */
	public final Enumeration enumClientConnectionIPs() {
		final Vector vec = new Vector();
		final Enumeration enumNIC = xnil.enumNICInfos();
		while (enumNIC.hasMoreElements()) {
			final XNICInfo xni = (XNICInfo) enumNIC.nextElement();
			vec.add(xni.getClientConnectionIP());
		}
		return vec.elements();
	}

	public final boolean isClientConnectionIP(final String ip) {
		final Enumeration enumIP = enumClientConnectionIPs();
		while (enumIP.hasMoreElements()) {
			final String ccip = (String) enumIP.nextElement();
			if (ccip.equals(ip)) {
				return true;
			}
		}
		return false;
	}
}
