/*
 * Holds the secondary server's failover settings: the primary it pairs with, heartbeat interval,
 * auto recovery delay, enable and failover-state flags, takeover condition, quorum disk, virtual
 * IP and an optional NIC info list child. It is filled from an RPC XMLNode, whose child commands
 * add, update or delete the list, or from a DOM node, and is written back as a FailoverSecondary
 * element. Auto recovery is switched off and on by encoding autoRecoveryIn as a negative number,
 * and isAutoRecoveryOn tells the two states apart.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.NodeList;

public class XFailoverSecondary extends XNode {
	protected String primaryServer;
	protected String guiExternalName;
	protected int heartbeatInterval;
	/**
	 * Zero or more while auto recovery is on. While it is off, the field holds minus the on value
	 * plus 1000, as described at disableAutoRecovery.
	 */
	protected int autoRecoveryIn;
	protected boolean enabled;
	protected boolean isInFailoverState;
	/**
	 * Stored as an int converted from its string form by XmlUtil. setDefaults uses 1, and write
	 * passes the string form of 1 as the default.
	 */
	protected int takeoverCondition;
	protected XNICInfoList xnil;
	protected String quorumDisk;
	protected String virtualIP;

	public XFailoverSecondary() {
		super();
	}

	public XFailoverSecondary(org.w3c.dom.Node nd, XNode p) {
		super(nd, p);
	}

	public XFailoverSecondary(com.rennonix.ipsan.rpc.XMLNode nd, XNode p) {
		super(nd, p);
	}

	protected void setDefaults() {
		primaryServer = "";
		guiExternalName = "";
		xnil = null;
		autoRecoveryIn = 0;
		heartbeatInterval = 5;
		enabled = true;
		isInFailoverState = false;
		takeoverCondition = 1;
		quorumDisk = "";
		virtualIP = "";
	}

	/**
	 * Populate attributes from the XMLNode.
	 */
	public void populateAttributes(com.rennonix.ipsan.rpc.XMLNode node) {
		// Names match without regard to case; unknown attributes are ignored and absent ones leave
		// their field unchanged. takeoverCondition arrives as a string and its setter converts it.
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("primaryServer")) {
				setPrimaryServer(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("guiExternalName")) {
				setGuiExternalName(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("heartbeatInterval")) {
				setHeartbeatInterval(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("autoRecoveryIn")) {
				setAutoRecoveryIn(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("enabled")) {
				setFailoverEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isInFailoverState")) {
				setIsInFailoverState(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("takeoverCondition")) {
				setTakeoverCondition(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("quorumDisk")) {
				setQuorumDisk(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("virtualIP")) {
				setVirtualIP(getAttributeString(attrValue));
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

			if (type.equals("NICInfoList")) {
				// An add replaces any list already held. Other child types and other commands are
				// skipped.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add NICInfoList");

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
	 * Every field is set whether or not the attribute is present. A missing name gets whatever the
	 * getNamedAttribute helpers return for it.
	 */
	public void populateAttributes(org.w3c.dom.Node node) {
		setPrimaryServer(getNamedAttributeString(node, "primaryServer"));
		setGuiExternalName(getNamedAttributeString(node, "guiExternalName"));
		setHeartbeatInterval(getNamedAttributeInt(node, "heartbeatInterval"));
		setAutoRecoveryIn(getNamedAttributeInt(node, "autoRecoveryIn"));
		setFailoverEnabled(getNamedAttributeBoolean(node, "enabled"));
		setIsInFailoverState(getNamedAttributeBoolean(node, "isInFailoverState"));
		setTakeoverCondition(getNamedAttributeString(node, "takeoverCondition"));
		setQuorumDisk(getNamedAttributeString(node, "quorumDisk"));
		setVirtualIP(getNamedAttributeString(node, "virtualIP"));
	}

	protected void traverseChildren(org.w3c.dom.Node node) {
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			org.w3c.dom.Node subNode = nodeList.item(i);

			String nodeName = subNode.getNodeName();
			// If several NICInfoList children are present, the last one read wins.
			if (nodeName.equals("NICInfoList")) {
				xnil = new XNICInfoList(subNode, this);
			}
		}
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<FailoverSecondary");

			writeAttribute(w, "primaryServer", primaryServer);
			writeAttribute(w, "guiExternalName", guiExternalName);
			writeAttribute(w, "heartbeatInterval", heartbeatInterval, 5);
			// Passed with no default, so a disabled auto recovery is written as its negative
			// encoded value.
			writeAttribute(w, "autoRecoveryIn", autoRecoveryIn);
			// Unlike the primary, enabled is written regardless of the SAN bridge. netmask and
			// gateway are not held by this class at all.
			writeAttribute(w, "enabled", enabled, true);
			writeAttribute(w, "takeoverCondition", XmlUtil.takeoverConditionToString(takeoverCondition),
					XmlUtil.takeoverConditionToString(1));
			writeAttribute(w, "isInFailoverState", isInFailoverState);
			XSANBridge xsb = getSANBridge();
			// Without a SAN bridge, neither quorumDisk nor virtualIP is written.
			if (xsb != null) {
				if (xsb.supportQuorumDisk()) {
					writeAttribute(w, "quorumDisk", quorumDisk);
				}
				if (xsb.supportVirtualIP()) {
					writeAttribute(w, "virtualIP", virtualIP);
				}
			}

			writeBaseAttributes(w);
			w.write(">");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</FailoverSecondary>\n");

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

	final public String getPrimaryServer() {
		return primaryServer;
	}

	final public void setPrimaryServer(String primaryServer1) {
		primaryServer = primaryServer1;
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

	final public void setNICInfoList(XNICInfoList nil) {
		if (nil != null) {
			nil.parent = this;
		}
		xnil = nil;
	}

	final public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	final public void setHeartbeatInterval(int heartbeatInterval1) {
		heartbeatInterval = heartbeatInterval1;
	}

	final public int getTakeoverCondition() {
		return takeoverCondition;
	}

	final public void setTakeoverCondition(String conditionString) {
		takeoverCondition = XmlUtil.takeoverConditionToInt(conditionString);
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

	/**
	 * Encodes the off state as -(n + 1000). For example, 30 becomes -(30 + 999 + 1) = -1030, and 0
	 * becomes -1000. A value that is already negative is left alone, so calling this twice does
	 * not encode it twice.
	 */
	final public void disableAutoRecovery() {
		if (autoRecoveryIn >= 0) { /*
									 * can be negative: see enableAutoRecovery()
									 */
			setAutoRecoveryIn((-1) * (getAutoRecoveryIn() + 999 + 1));
		}
	}

	/**
	 * Reverses disableAutoRecovery. For example, -1030 gives tmp 1030, which is over 999, so
	 * autoRecoveryIn becomes 1030 - 999 - 1 = 30. A value from -1 to -999 is left unchanged, so
	 * auto recovery stays off.
	 */
	final public void enableAutoRecovery() {
		if (autoRecoveryIn < 0) { /*
								 * can be negative: see disableAutoRecovery()
								 */
			int tmp = (-1) * autoRecoveryIn;
			if (tmp > 999) {
				autoRecoveryIn = tmp - 999 - 1;
			}
		}
	}

	/**
	 * Returns true for 0 as well, so a recovery delay of zero counts as on.
	 */
	final public boolean isAutoRecoveryOn() {
		return (autoRecoveryIn >= 0);
	}

	final public int getAutoRecoveryIn() {
		return autoRecoveryIn;
	}

	final public void setAutoRecoveryIn(int autoRecoveryIn1) {
		autoRecoveryIn = autoRecoveryIn1;
	}

	final public boolean getFailoverEnabled() {
		return enabled;
	}

	final public void setFailoverEnabled(boolean enable) {
		enabled = enable;
	}

	final public boolean getIsInFailoverState() {
		return isInFailoverState;
	}

	final public void setIsInFailoverState(boolean isInFailoverState1) {
		isInFailoverState = isInFailoverState1;
	}
}
