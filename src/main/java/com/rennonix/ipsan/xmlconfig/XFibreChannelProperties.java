/*
 * Holds Fibre Channel settings and moves them between XML and fields: an authentication flag,
 * heartbeat, handshake, SCSI and grace-period timing values, three feature flags and an optional
 * WWPN pair list. Attributes arrive either as an rpc XMLNode, whose names and byte values are
 * matched case-insensitively, or as a DOM Node read by name. Child WWPNPairList nodes are handled
 * by the two traverseChildren methods. write emits a FibreChannelProperties element, leaves out
 * the three feature flags unless the owning SAN bridge reports support for them, and hands the
 * nested list to writeChildren.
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

public class XFibreChannelProperties extends XNode
{
	// Default Configuration

	static final int DEFAULT_HEARTBEAT_INTERVAL = 5;
	static final int DEFAULT_HEARTBEAT_TIMEOUT = 30;
	static final int DEFAULT_HANDSHAKE_TIMEOUT = 30;
	static final int DEFAULT_SCSI_TIMEOUT = 3;
	static final int DEFAULT_GRACE_PERIOD = 30;

	// Attributes

	protected XWWPNPairList 	wwpnPairList;

	protected boolean			authMode;
	protected int			 	heartbeatInterval;
	protected int 				heartbeatTimeout;
	protected int				handshakeTimeout;
	protected int 				scsiTimeout;
	protected int 				authenticationGracePeriod;
	
	/**
	 * The three feature flags are written out only when the bridge from getSANBridge supports the
	 * matching feature; the stored value is kept either way.
	 */
	protected boolean           vsaEnabled;
	protected boolean			as400Enabled;
	
	protected boolean           celerraEnabled;
	
	public XFibreChannelProperties()
	{
		super();
	}

	protected XFibreChannelProperties(Node node, XNode parent)
	{
		super(node, parent);
	}

	protected XFibreChannelProperties(XMLNode node, XNode parent)
	{
		super(node, parent);
	}
	
	protected void setDefaults()
	{
		super.setDefaults();
		
		authMode 	= false;
		// The list starts null, so the count and enumeration accessors below check for null before
		// using it.
		wwpnPairList = null;
		heartbeatInterval = DEFAULT_HEARTBEAT_INTERVAL;
		heartbeatTimeout = DEFAULT_HEARTBEAT_TIMEOUT;
		handshakeTimeout = DEFAULT_HANDSHAKE_TIMEOUT;
		scsiTimeout = DEFAULT_SCSI_TIMEOUT;
		authenticationGracePeriod = DEFAULT_GRACE_PERIOD;
		vsaEnabled = false;
		as400Enabled = false;
		celerraEnabled = false;		
	}

	protected void populateAttributes(XMLNode node)
	{
		// Each attribute name is decoded with the platform default charset and matched
		// case-insensitively. Unknown names are skipped, names that are not present leave their
		// field as it was, and a repeated name keeps its last value.
		for (int i=0; i<node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			
			if (attrName.equalsIgnoreCase("authMode")) {
				setAuthMode(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("heartbeatInterval")) {
				setHeartbeatInterval(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("heartbeatTimeout")) {
				setHeartbeatTimeout(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("handshakeTimeout")) {
				setHandshakeTimeout(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("scsiTimeout")) {
				setScsiTimeout(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("authenticationGracePeriod")) {
				setAuthenticationGracePeriod(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("vsaEnabled")) {
				setVSAEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("as400Enabled")) {
				setAS400Enabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("celerraEnabled")) {
				setCelerraEnabled(getAttributeBoolean(attrValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node)
	{
		for (int i=0; i<node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			// Object types are compared case-sensitively here, unlike attribute names.
			if (type.equals("WWPNPairList"))	{

				// ADD builds a fresh list and replaces any existing one; UPDATE goes to the
				// current list and is ignored if none exists yet; DELETE drops the list.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)	{
					Debug.out(5, "SANXMLNode", " Add WWPNPairList");
					wwpnPairList = new XWWPNPairList(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "SANXMLNode", " Update WWPNPairList");
					if (wwpnPairList != null) {
						wwpnPairList.updateXNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "SANXMLNode", " Delete WWPNPairList");
					wwpnPairList = null;
				}
			}
		}
	}

	protected void populateAttributes(Node node)
	{
		// Every setter runs whether or not the attribute is present, so each field takes whatever
		// the named-attribute helper returns for it.
		setAuthMode(getNamedAttributeBoolean(node, "authMode"));
		setHeartbeatInterval(getNamedAttributeInt(node, "heartbeatInterval"));
		setHeartbeatTimeout(getNamedAttributeInt(node, "heartbeatTimeout"));
		setHandshakeTimeout(getNamedAttributeInt(node, "handshakeTimeout"));
		setScsiTimeout(getNamedAttributeInt(node, "scsiTimeout"));
		setAuthenticationGracePeriod(getNamedAttributeInt(node, "authenticationGracePeriod"));
		setVSAEnabled(getNamedAttributeBoolean(node, "vsaEnabled"));
		setAS400Enabled(getNamedAttributeBoolean(node, "as400Enabled"));
		setCelerraEnabled(getNamedAttributeBoolean(node, "celerraEnabled"));
	}

	protected void traverseChildren(Node node)
	{
		NodeList	nodeList = node.getChildNodes();
		Node 		subNode;
		String 		nodeName;

		for (int i=0; i<nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			nodeName = subNode.getNodeName();
			// Each WWPNPairList child builds a new list, so with several such children only the
			// last is kept; other child nodes, text nodes included, are ignored.
			if (nodeName.equals("WWPNPairList"))	{
				wwpnPairList = new XWWPNPairList(subNode, this);
			}
		}
	}

	protected void write(Writer w, int indent)
	{
		// An IOException from the writer is rethrown unchecked, so callers get a RuntimeException
		// and the output may be left partly written.
		try {
			writeIndent(w, indent);
			w.write("<FibreChannelProperties");

			writeAttribute(w, "authMode",						authMode);
			writeAttribute(w, "heartbeatInterval",				heartbeatInterval, DEFAULT_HEARTBEAT_INTERVAL);
			writeAttribute(w, "heartbeatTimeout",				heartbeatTimeout, DEFAULT_HEARTBEAT_TIMEOUT);
			writeAttribute(w, "handshakeTimeout",				handshakeTimeout, DEFAULT_HANDSHAKE_TIMEOUT);
			writeAttribute(w, "scsiTimeout",					scsiTimeout, DEFAULT_SCSI_TIMEOUT);
			writeAttribute(w, "authenticationGracePeriod",		authenticationGracePeriod, DEFAULT_GRACE_PERIOD);
			
			// With no bridge, none of the three flags is written. A bridge that supports only VSA,
			// for example, gets vsaEnabled but not as400Enabled or celerraEnabled.
			XSANBridge xsb = getSANBridge();
			if(xsb != null){
				if(xsb.supportVSA()){
					writeAttribute(w, "vsaEnabled",		vsaEnabled);
				}

				if(xsb.supportAS400()){
					writeAttribute(w, "as400Enabled",		as400Enabled);
				}
				
				if(xsb.supportCelerra()){
					writeAttribute(w, "celerraEnabled",		celerraEnabled);
				}
			}

			// Base attributes go after this element's own attributes and before the opening tag is
			// closed.
			writeBaseAttributes(w);
			w.write(">\n");

			writeChildren(w, indent+1);

			writeIndent(w, indent);
			w.write("</FibreChannelProperties>\n");

		} catch (IOException e) { throw new RuntimeException(e);	}
	}

	protected void writeChildren(Writer w, int indent)
	{
		if (wwpnPairList != null)
			wwpnPairList.write(w, indent);
	}


	// Getters and Setters

	public final void setAuthMode(boolean authMode) { this.authMode = authMode; }
	public final boolean getAuthMode() { return authMode; }

	public final void setHeartbeatInterval(int heartbeatInterval) { this.heartbeatInterval = heartbeatInterval;}
	public final int getHeartbeatInterval() { return heartbeatInterval;	}

	public final void setHeartbeatTimeout(int heartbeatTimeout) { this.heartbeatTimeout = heartbeatTimeout; }
	public final int getHeartbeatTimeout() { return heartbeatTimeout; }

	public final void setHandshakeTimeout(int handshakeTimeout)  { this.handshakeTimeout = handshakeTimeout; }
	public final int getHandshakeTimeout() { return handshakeTimeout; }

	public final void setScsiTimeout(int scsiTimeout) { this.scsiTimeout = scsiTimeout; }
	public final int getScsiTimeout() { return scsiTimeout; }

	public final void setAuthenticationGracePeriod(int period) { authenticationGracePeriod = period; }
	public final int getAuthenticationGracePeriod() { return authenticationGracePeriod; }
	
	public final void setVSAEnabled(boolean vsaEnabled) { this.vsaEnabled = vsaEnabled; }
	public final boolean getVSAEnabled() { return vsaEnabled; }
	
	public final void setAS400Enabled(boolean as400Enabled){ this.as400Enabled = as400Enabled; }
	public final boolean getAS400Enabled(){ return as400Enabled; }
	
	public final void setCelerraEnabled(boolean	celerraEnabled) { this.celerraEnabled = celerraEnabled; }
	public final boolean getCelerraEnabled() { return celerraEnabled; }

	//		WWPNPairList table

	public final XWWPNPairList 	getWWPNPairList() { return wwpnPairList; }
	/**
	 * Re-parents the supplied list to this object before storing it; passing null clears the list.
	 */
	public final void 			setWWPNPairList(XWWPNPairList newList)
	{
		if (newList != null)
			newList.parent = this;

		wwpnPairList = newList;
	}

	public final int 			getWWPNPairListCount()
	{
		// Returns 0 rather than failing when no list is held.
		if (wwpnPairList != null) {
			return wwpnPairList.getWWPNPairCount();
		}
		return 0;
	}

	public final Enumeration enumWWPNPairs()
	{
		// With no list, an enumeration over a new empty Vector is returned, so callers can loop
		// without checking for null.
		if (wwpnPairList != null)	{
			return wwpnPairList.enumWWPNPairs();
		}
		else {
			Vector v = new Vector();
			return v.elements();
		}
	}

}
