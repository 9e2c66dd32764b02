/*
 * Models one SAN client in an XML configuration tree and keeps it in step with the server. Its
 * state comes from a DOM element through the org.w3c.dom overloads, or from an XMLNode message
 * whose children carry add, update or delete commands that are applied to the existing objects.
 * The client holds six protocol flags, a few optional property children and xvaList, a list of
 * virtual adapters kept in ascending adapter-number order. Most queries walk adapters, then their
 * device connections. The create methods pick or make an adapter, add the new connection or
 * device, and report it through addAddedNode. write turns the same state back into a SANClient
 * element.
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

public class XSANClient extends XNode {
	/**
	 * Starts as -1 in setDefaults, and -1 is the default value passed for "id" in write.
	 */
	protected int id;
	protected String name;
	protected String serverIP;
	protected boolean isSANIPEnabled;
	protected boolean isBMREnabled;
	protected boolean isxBootEnabled;
	protected boolean isFibreChannelEnabled;
	protected boolean isSCSIEnabled;
	protected boolean isiSCSIEnabled;

	protected XFibreChannelProperties xfcp;
	protected XBootProperties xbp;
	protected XFibreChannelAdapter xfca;
	protected XISCSIProperties xiscsip;
	protected XTargetIDList xtidl;

	/**
	 * Vector of XVirtualAdapter. addVirtualAdapter keeps it sorted by adapter number, and the
	 * scan-based lookups and getNextAvailableAdapterNumber rely on that order.
	 */
	protected Vector xvaList;
	
	protected boolean userCreated;
	/**
	 * Starts at -2 in setDefaults. It is only read and written through its accessor pair; neither
	 * parser nor write touches it.
	 */
	private int m_SharedSecretClientID;

	/**
	 * Holds status data such as the BMR status. refreshDNode replaces it on an add command and
	 * updates it in place on an update command.
	 */
	private DSANClient m_dsc;

	public XSANClient() {
	}

	protected XSANClient(org.w3c.dom.Node node, XNode parent) {
		super(node, parent);
	}

	public XSANClient(XMLNode node, XNode parent) {
		super(node, parent);
	}

	public XSANClient(XMLNode node, XNode parent, boolean parseChildren) {
		super(node, parent, parseChildren);
	}

	/**
	 * Only SAN IP and userCreated start out true. The target ID list starts as an empty object,
	 * while the other property children start as null.
	 */
	protected void setDefaults() {
		xvaList = new Vector();
		xfca = null;
		xfcp = null;
		xbp = null;
		xiscsip = null;
		xtidl = new XTargetIDList();
		name = "";
		id = -1;
		serverIP = "";
		m_SharedSecretClientID = -2;

		isSANIPEnabled = true;
		isBMREnabled = false;
		isxBootEnabled = false;
		isFibreChannelEnabled = false;
		isSCSIEnabled = false;
		isiSCSIEnabled = false;
		userCreated = true;
		m_dsc = new DSANClient();
	}

	/**
	 * Applies each child's command to this client. Children are told apart by objType, decoded
	 * with the platform charset, and unknown types are ignored. Single-object children follow one
	 * pattern: add replaces the field, update changes the existing object, and delete sets the
	 * field to null. Virtual adapters are kept in xvaList instead, and they are matched by adapter
	 * number.
	 */
	protected void traverseChildren(XMLNode node) {
		XMLNode subNode = null;
		String type;

		for (int i = 0; i < node.subNode.length; i++) {
			subNode = node.subNode[i];
			type = new String(subNode.objType);

			if (type.equals("VirtualAdapter")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSC   ",
							" Add VirtualAdapter");
					addVirtualAdapter(new XVirtualAdapter(subNode, this));
				} else {
					// Built with parseChildren false only to read its adapter number.
					// getVirtualAdapter then finds the live adapter with that number, and the
					// update or delete is applied to that adapter.
					XVirtualAdapter newVA = new XVirtualAdapter(subNode, this,
							false);
					XVirtualAdapter oldVA = getVirtualAdapter(newVA);
					if (oldVA != null) {
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
							Debug.out(5L, "XSC   ",
									" Update VirtualAdapter");
							oldVA.updateXNode(subNode);
						} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							Debug.out(5L, "XSC   ",
									" Delete VirtualAdapter");

							removeVirtualAdapter(oldVA);
						}
					} else {
						Debug.out(5L, "SANXMLNode",
								" VirtualAdapter not exist!!");
					}
				}
			} else if (type.equals("FibreChannelAdapter")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSC   ",
							" Add FibreChannelAdapter");
					// Add replaces any current adapter outright, along with the devices it held.
					xfca = new XFibreChannelAdapter(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "XSC   ",
							" Update FibreChannelAdapter");

					// An update that arrives while no FC adapter is held is ignored.
					if (null != xfca && null != subNode) {
						xfca.updateXNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XSC   ",
							" Delete FibreChannelAdapter");
					// With the adapter gone, getFibreChannelDeviceCount returns 0 and the FC
					// enumerations come back empty.
					xfca = null;
				}
			} else if (type.equals("FibreChannelProperties")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSC   ",
							" Add FibreChannelProperties");
					xfcp = new XFibreChannelProperties(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "XSC   ",
							" Update FibreChannelProperties");
					xfcp.updateXNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XSC   ",
							" Delete FibreChannelProperties");
					xfcp = null;
				}
			} else if (type.equals("BootProperties")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSC   ",
							" Add XBootProperties");
					xbp = new XBootProperties(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "XSC   ",
							" Update XBootProperties");
					xbp.updateXNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XSC   ",
							" Delete XBootProperties");
					xbp = null;
				}
			} else if (type.equals("ISCSIProperties")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSC   ",
							" Add ISCSIProperties");
					xiscsip = new XISCSIProperties(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "XSC   ",
							" Update ISCSIProperties");
					xiscsip.updateXNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XSC   ",
							" Delete ISCSIProperties");
					xiscsip = null;
				}
			} else if (type.equals("TargetIDList")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XSC   ", " Add TargetIDList");
					xtidl = new XTargetIDList(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "XSC   ", " Update TargetIDList");
					xtidl.updateXNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XSC   ", " Delete TargetIDList");
					// A null list makes enumiSCSITargetID empty and isAssignedISCSITarget false.
					// writeChildren also skips the list.
					xtidl = null;
				}
			}
		}
	}

	/**
	 * Reads keys first, then attributes, and matches names case-insensitively. Values not present
	 * in the message keep their current settings, so an update message can carry just the changed
	 * attributes.
	 */
	protected void populateAttributes(XMLNode node) {

		String keyName;
		byte[] keyValue;

		String attrName;
		byte[] attrValue;

		for (int i = 0; i < node.key.length; i++) {
			keyName = new String(node.key[i].name);
			keyValue = node.key[i].value;
			// The only key read is "id"; any other key is ignored.
			if (keyName.equalsIgnoreCase("id")) {
				setID(getAttributeInt(keyValue));
			}
		}

		for (int i = 0; i < node.attr.length; i++) {
			attrName = new String(node.attr[i].name);
			attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("name")) {
				setName(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("serverIP")) {
				setServerIP(getAttributeString(attrValue));
			} else if (attrName.equalsIgnoreCase("isSANIPEnabled")) {
				setIsSANIPEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isBMREnabled")) {
				setIsBMREnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isxBootEnabled")) {
				setIsXBootEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isFibreChannelEnabled")) {
				setIsFibreChannelEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isSCSIEnabled")) {
				setIsSCSIEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("isiSCSIEnabled")) {
				setIsiSCSIEnabled(getAttributeBoolean(attrValue));
			} else if (attrName.equalsIgnoreCase("userCreated")) {
				setUserCreated(getAttributeBoolean(attrValue));
			}
		}
		// Guarantees at least one client type. For example, a message setting only
		// isSANIPEnabled=false leaves all six flags false, so SAN IP is switched back on and
		// getClientTypeInt returns 1.
		if (!isSANIPEnabled && !isBMREnabled && !isFibreChannelEnabled
				&& !isSCSIEnabled && !isiSCSIEnabled && !isxBootEnabled) {
			isSANIPEnabled = true;
		}
	}

	/**
	 * Unlike the XMLNode form, every field is assigned from the element, whether or not the
	 * attribute appears. The same fallback to SAN IP is applied afterwards.
	 */
	protected void populateAttributes(org.w3c.dom.Node node) {
		setName(getNamedAttributeString(node, "name"));
		setID(getNamedAttributeInt(node, "id"));
		setServerIP(getNamedAttributeString(node, "serverIP"));
		setIsSANIPEnabled(getNamedAttributeBoolean(node, "isSANIPEnabled"));
		setIsBMREnabled(getNamedAttributeBoolean(node, "isBMREnabled"));
		setIsXBootEnabled(getNamedAttributeBoolean(node, "isxBootEnabled"));
		setIsFibreChannelEnabled(getNamedAttributeBoolean(node,
				"isFibreChannelEnabled"));
		setIsSCSIEnabled(getNamedAttributeBoolean(node, "isSCSIEnabled"));
		setIsiSCSIEnabled(getNamedAttributeBoolean(node, "isiSCSIEnabled"));
		setUserCreated(getNamedAttributeBoolean(node, "userCreated"));

		if (!isSANIPEnabled && !isBMREnabled && !isFibreChannelEnabled
				&& !isSCSIEnabled && !isiSCSIEnabled && !isxBootEnabled) {
			isSANIPEnabled = true;
		}
	}

	/**
	 * Clears xvaList first so that parsing again does not duplicate adapters. Children are matched
	 * by element name, and text or unknown nodes are skipped. Adapters go through
	 * addVirtualAdapter, so they end up sorted whatever their order in the document.
	 */
	protected void traverseChildren(org.w3c.dom.Node node) {
		org.w3c.dom.Node subNode;

		xvaList = new Vector();
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();

			if (nodeName.equals("VirtualAdapter")) {
				addVirtualAdapter(new XVirtualAdapter(subNode, this));
			} else if (nodeName.equals("FibreChannelAdapter")) {
				xfca = new XFibreChannelAdapter(subNode, this);
			} else if (nodeName.equals("FibreChannelProperties")) {
				xfcp = new XFibreChannelProperties(subNode, this);
			} else if (nodeName.equals("BootProperties")) {
				xbp = new XBootProperties(subNode, this);
			} else if (nodeName.equals("ISCSIProperties")) {
				xiscsip = new XISCSIProperties(subNode, this);
			} else if (nodeName.equals("TargetIDList")) {
				xtidl = new XTargetIDList(subNode, this);
			}
		}
	}

	/**
	 * Any IOException from the writer is wrapped in a RuntimeException, so callers need not
	 * declare it. Children are written one indent level deeper than the SANClient tags.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<SANClient");
			writeAttribute(w, "name", xmlString(name), xmlString(""));
			writeAttribute(w, "id", id, -1);
			writeAttribute(w, "serverIP", serverIP);
			writeAttribute(w, "isSANIPEnabled", isSANIPEnabled, true);
			writeAttribute(w, "isBMREnabled", isBMREnabled);
			writeAttribute(w, "isxBootEnabled", isxBootEnabled);
			writeAttribute(w, "isFibreChannelEnabled", isFibreChannelEnabled);
			writeAttribute(w, "isSCSIEnabled", isSCSIEnabled);
			writeAttribute(w, "isiSCSIEnabled", isiSCSIEnabled);
			writeAttribute(w, "userCreated", userCreated, true);
			writeBaseAttributes(w);

			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</SANClient>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes in a fixed order: adapters in ascending number, then FC properties, boot properties,
	 * iSCSI properties and the FC adapter. The target ID list is written only while iSCSI is
	 * enabled, so a non-iSCSI client's list is not saved.
	 */
	protected void writeChildren(Writer w, int indent) {
		for (int i = 0; i < xvaList.size(); i++) {
			((XVirtualAdapter) xvaList.elementAt(i)).write(w, indent);
		}

		if (xfcp != null) {
			xfcp.write(w, indent);
		}
		if (xbp != null) {
			xbp.write(w, indent);
		}
		if (xiscsip != null) {
			xiscsip.write(w, indent);
		}
		if (xfca != null) {
			xfca.write(w, indent);
		}

		if (this.isiSCSIEnabled() && xtidl != null)
			xtidl.write(w, indent);
	}

	public final void setName(String newName) {
		name = newName;
	}

	public final XFibreChannelAdapter getFCAdapter() {
		return xfca;
	}

	public final String getName() {
		return name;
	}

	public final int getID() {
		return id;
	}

	public final void setID(int newId) {
		id = newId;
	}

	public final void setUserCreated(boolean value) {
		userCreated = value;
	}

	public final void setSharedSecretClientID(int id) {
		m_SharedSecretClientID = id;
	}

	public final int getSharedSecretClientID() {
		return m_SharedSecretClientID;
	}

	public final void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public final boolean isSANIPEnabled() {
		return isSANIPEnabled;
	}

	public final void setIsSANIPEnabled(boolean value) {
		isSANIPEnabled = value;
	}

	public final boolean isBMREnabled() {
		return isBMREnabled;
	}

	public final void setIsBMREnabled(boolean value) {
		isBMREnabled = value;
	}

	public final boolean isxBootEnabled() {
		return isxBootEnabled;
	}

	public final void setIsXBootEnabled(boolean value) {
		isxBootEnabled = value;
	}

	public final void disableSANIPProtocol() {
		setIsSANIPEnabled(false);
	}

	public final void disableFibreChannelProtocol() {
		setIsFibreChannelEnabled(false);
	}

	public final void disableiSCSIProtocol() {
		setIsiSCSIEnabled(false);
	}

	public final boolean isFibreChannelEnabled() {
		return isFibreChannelEnabled;
	}

	public final void setIsFibreChannelEnabled(boolean value) {
		isFibreChannelEnabled = value;
	}

	public final boolean isSCSIEnabled() {
		return isSCSIEnabled;
	}

	public final void setIsSCSIEnabled(boolean value) {
		isSCSIEnabled = value;
	}

	public final boolean isiSCSIEnabled() {
		return isiSCSIEnabled;
	}

	public final void setIsiSCSIEnabled(boolean value) {
		isiSCSIEnabled = value;
	}

	public final String getServerIP() {
		return serverIP;
	}

	/**
	 * Returns the same serverIP field as getServerIP.
	 */
	public final String getClientIP() {
		return serverIP;
	}

	public final Enumeration enumVirtualAdapters() {
		return xvaList.elements();
	}

	/**
	 * Linear search by adapter number that returns the first match, or null.
	 */
	public final XVirtualAdapter getAdapterByID(int number) {
		XVirtualAdapter xva;
		Enumeration enumVA = enumVirtualAdapters();

		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();

			if (xva.getNumber() == number) {
				return xva;
			}
		}

		return null;
	}

	public final Enumeration enumFCDevices() {
		return enumFibreChannelDevices();
	}

	public final Enumeration enumVirtualDevConnections() {
		return getVirtualDevConnectionList().elements();
	}

	public final int getVirtualDevConnectionCount() {
		return getVirtualDevConnectionList().size();
	}

	/**
	 * A group of -1 means no group filter (see the int overload).
	 */
	public final Vector getVirtualDevConnectionList() {
		return getVirtualDevConnectionList(-1);
	}

	/**
	 * Connections to anything but a BMR disk or a BMR TimeView.
	 */
	public final int getVirtualDevConnectionCountWithoutBMR() {
		int count = 0;
		for (Enumeration e = enumVirtualDevConnections(); e.hasMoreElements();) {
			XVirtualDev xvd = ((XVirtualDevConnection) e.nextElement()).getVirtualDev();
			// Connections whose virtual dev is null are not counted.
			if (xvd != null && !xvd.isBMR() && !xvd.isBMRTimeView())
				count++;
		}
		return count;
	}

	/**
	 * Connections to BMR replica disks.
	 */
	public final int getBMRReplicaConnectionCount() {
		int count = 0;
		for (Enumeration e = enumVirtualDevConnections(); e.hasMoreElements();) {
			XVirtualDev xvd = ((XVirtualDevConnection) e.nextElement()).getVirtualDev();
			// Connections whose virtual dev is null are not counted.
			if (xvd != null && xvd.isBMRReplica())
				count++;
		}
		return count;
	}

	/**
	 * The connected device that the first entry of the Linux, then Windows, then Solaris boot list
	 * names; null when none matches.
	 */
	public final XVirtualDev getBootDisk() {
		XBootProperties xbp = getBootProperties();
		if (xbp == null)
			return null;
		// Order sets priority: Linux, then Windows, then Solaris. A missing list or empty list
		// gives -1. For example, with no Linux list and a first Windows boot of VID 12, the array
		// is {-1, 12, x}. The first connection whose dev id is 12 is returned; only if none
		// matches is the Solaris VID tried.
		int[] vids = {
			(xbp.getLinuxBootList() != null && xbp.getLinuxBootList().getFirstLinuxBoot() != null)
				? xbp.getLinuxBootList().getFirstLinuxBoot().getVID() : -1,
			(xbp.getWindowsBootList() != null && xbp.getWindowsBootList().getFirstWindowsBoot() != null)
				? xbp.getWindowsBootList().getFirstWindowsBoot().getVID() : -1,
			(xbp.getSolarisBootList() != null && xbp.getSolarisBootList().getFirstSolarisBoot() != null)
				? xbp.getSolarisBootList().getFirstSolarisBoot().getVID() : -1 };
		for (int i = 0; i < vids.length; i++) {
			if (vids[i] == -1)
				continue;
			for (Enumeration e = enumVirtualDevConnections(); e.hasMoreElements();) {
				XVirtualDev xvd = ((XVirtualDevConnection) e.nextElement()).getVirtualDev();
				if (xvd != null && xvd.getID() == vids[i])
					return xvd;
			}
		}
		return null;
	}

	public final XBMRProperties getBMRProperties() {
		XBootProperties xbp = getBootProperties();
		// Null when the client has no boot properties.
		return (xbp == null) ? null : xbp.getBMRProperties();
	}

	/**
	 * Matches by device ID, not by object identity. It checks the adapter connections, then the FC
	 * devices, then the iSCSI devices; the iSCSI step is skipped when getiSCSIDevices returns
	 * null.
	 */
	public final boolean isVirtualDevAssigned(XVirtualDev xvd) {
		Vector vdcList = getVirtualDevConnectionList();
		int i;
		for (i = 0; i < vdcList.size(); i++) {
			XVirtualDev xvd1 = ((XVirtualDevConnection) vdcList.elementAt(i))
					.getVirtualDev();
			if (xvd1 != null && xvd1.getID() == xvd.getID()) {
				return true;
			}
		}

		Vector fcdList = getFibreChannelDevices();
		for (i = 0; i < fcdList.size(); i++) {
			XVirtualDev xvd1 = ((XFibreChannelDevice) fcdList.elementAt(i))
					.getVirtualDev();
			if (xvd1 != null && xvd1.getID() == xvd.getID()) {
				return true;
			}
		}
		Vector isdList = getiSCSIDevices();
		if (isdList != null) {
			for (i = 0; i < isdList.size(); i++) {
				XVirtualDev xvd1 = ((XISCSIVirtualDevice) isdList.elementAt(i))
						.getVirtualDev();
				if (xvd1.getID() == xvd.getID()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Walks adapters in list order and each adapter's connections in their order. With groupID >
	 * 0, only connections whose virtual dev has that group snapshot id are kept. For example, 3
	 * keeps only group 3. Zero or a negative value returns every connection.
	 */
	public final Vector getVirtualDevConnectionList(int groupID) {
		Vector theVDCList = new Vector();

		XVirtualAdapter xva;
		XVirtualDevConnection xvdc;
		Enumeration enumVA = enumVirtualAdapters();

		xva = null;
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();

			Enumeration enumVDC = xva.enumVirtualDevConnections();
			xvdc = null;
			while (enumVDC.hasMoreElements()) {
				xvdc = (XVirtualDevConnection) enumVDC.nextElement();

				if (groupID > 0) {
					if ((groupID == xvdc.getVirtualDev().getGroupSnapshotID())) {
						theVDCList.addElement(xvdc);
					}
				} else {
					theVDCList.addElement(xvdc);
				}
			}

		}

		return theVDCList;
	}

	/**
	 * @return the count of Vdevconnections which dont belongs to ReplicaAdapter
	 */
	public final int getVirtualDevConnectionCountNotInReplicaAdapter() {
		return getVirtualDevConnectionListNotInReplicaAdapter(-1).size();
	}

	/**
	 * @return the vdevconnections which dont belongs to ReplicaAdapter
	 */
	public final Enumeration enumVirtualDevConnectionsNotInReplicaAdapter() {
		return getVirtualDevConnectionListNotInReplicaAdapter(-1).elements();
	}

	/**
	 * @return the vdevconnections in ReplicaAdapter
	 */
	public final Enumeration enumVirtualDevConnectionsInReplicaAdapter() {
		return getVirtualDevConnectionListInReplicaAdapter(-1).elements();
	}

	/**
	 * Same walk and group filter as the int overload of getVirtualDevConnectionList, limited to
	 * adapters that are not replica adapters.
	 */
	public final Vector getVirtualDevConnectionListNotInReplicaAdapter(
			int groupID) {
		Vector theVDCList = new Vector();

		XVirtualAdapter xva;
		XVirtualDevConnection xvdc;
		Enumeration enumVA = enumVirtualAdapters();

		xva = null;
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();
			if (!xva.isReplicaAdapter()) {

				Enumeration enumVDC = xva.enumVirtualDevConnections();
				xvdc = null;
				while (enumVDC.hasMoreElements()) {
					xvdc = (XVirtualDevConnection) enumVDC.nextElement();

					if (groupID > 0) {
						if ((groupID == xvdc.getVirtualDev()
								.getGroupSnapshotID())) {
							theVDCList.addElement(xvdc);
						}
					} else {
						theVDCList.addElement(xvdc);
					}
				}
			}
		}
		return theVDCList;
	}

	/**
	 * Same walk and filter again, limited to replica adapters.
	 */
	public final Vector getVirtualDevConnectionListInReplicaAdapter(int groupID) {
		Vector theVDCList = new Vector();

		XVirtualAdapter xva;
		XVirtualDevConnection xvdc;
		Enumeration enumVA = enumVirtualAdapters();

		xva = null;
		// Go through all the XVirtualAdapter
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();
			if (xva.isReplicaAdapter()) {

				Enumeration enumVDC = xva.enumVirtualDevConnections();
				xvdc = null;
				// Go through all the assigned vdevs
				while (enumVDC.hasMoreElements()) {
					xvdc = (XVirtualDevConnection) enumVDC.nextElement();

					if (groupID > 0) {
						if ((groupID == xvdc.getVirtualDev()
								.getGroupSnapshotID())) {
							theVDCList.addElement(xvdc);
						}
					} else {
						theVDCList.addElement(xvdc);
					}
				}
			}
		}
		return theVDCList;
	}

	/**
	 * @return true--asigned an replicavdev to this client; false--not
	 */
	public final boolean isTheClientWithAssignedReplicaVdevConnection() {

		// True as soon as any replica adapter has at least one connection. The connected devices
		// themselves are not inspected.
		XVirtualAdapter xva;
		Enumeration enumVA = enumVirtualAdapters();

		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();
			if (xva.isReplicaAdapter()) {
				XVirtualDevConnection xvdc;
				Enumeration enumVDC = xva.enumVirtualDevConnections();
				// Go through all the assigned vdevs
				xvdc = null;
				if (enumVDC.hasMoreElements()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return the assigned vdevconnections and fcdevicess and iscsidevs.
	 */
	public final Vector getAssignedVirtualDevices() {
		// Combines adapter connections, FC devices and iSCSI devices in that order. Each virtual
		// dev is added as returned, including null ones, and nothing is deduplicated.
		Vector vdevList = new Vector();

		Vector vdcList = getVirtualDevConnectionList();
		if (vdcList != null) {
			for (int i = 0; i < vdcList.size(); i++) {
				vdevList.add(((XVirtualDevConnection) vdcList.elementAt(i))
						.getVirtualDev());
			}
		}

		Vector fcdList = getFibreChannelDevices();
		if (fcdList != null) {
			for (int i = 0; i < fcdList.size(); i++) {
				vdevList.add(((XFibreChannelDevice) fcdList.elementAt(i))
						.getVirtualDev());
			}
		}

		Vector iscsiList = getiSCSIDevices();
		if (iscsiList != null) {
			for (int i = 0; i < iscsiList.size(); i++) {
				vdevList.add(((XISCSIVirtualDevice) iscsiList.elementAt(i))
						.getVirtualDev());
			}
		}

		return vdevList;
	}

	public final int getFibreChannelDeviceCount() {
		// Zero when the client has no FC adapter.
		if (xfca == null) {
			return 0;
		}
		return xfca.getFibreChannelDeviceCount();
	}

	public final Enumeration enumFibreChannelDevices() {
		// Gives an empty enumeration instead of null when there is no FC adapter, so callers can
		// loop without a check.
		if (xfca == null) {
			Vector vector = new Vector();
			return vector.elements();
		}

		return xfca.enumFibreChannelDevices();
	}

	public final Vector getFibreChannelDevices() {
		return getFibreChannelDevices(0);
	}

	public final boolean isUserCreated() {
		return userCreated;
	}

	public final Vector getFibreChannelDevices(int groupID) {
		if (xfca == null) {
			// An empty Vector when there is no FC adapter, otherwise whatever the adapter returns
			// for that group.
			return new Vector();
		} else {
			return xfca.getFibreChannelDevices(groupID);
		}
	}

	/**
	 * xva must not be null, and getSANBridge must return a bridge. The adapter is inserted before
	 * the first adapter with a higher number. For example, adding 3 to [0,2,5] gives [0,2,3,5].
	 * Adding 2 again gives [0,2,2,5]: duplicates are accepted and land after the existing equal
	 * numbers.
	 */
	public final void addVirtualAdapter(XVirtualAdapter xva) {
		int i;
		XVirtualAdapter va;

		if (xva != null) {
			xva.parent = this;
		}

		// Syncing the Virtual Adapter target name with its parent.
		xva.setBridge(getSANBridge().getName());

		for (i = 0; i < xvaList.size(); i++) {
			va = (XVirtualAdapter) xvaList.elementAt(i);

			if (xva.getNumber() < va.getNumber()) {
				xvaList.insertElementAt(xva, i);
				return;
			}
		}

		xvaList.addElement(xva);
	}

	/**
	 * Removes the first element equal to xva and records it through addRemovedNode.
	 */
	public final void removeVirtualAdapter(XVirtualAdapter xva) {
		xvaList.removeElement(xva);
		addRemovedNode(xva);
	}

	public XVirtualDevConnection createVirtualDevConnection(XVirtualDev xvd,
			int access) {
		return createVirtualDevConnection(xvd, access, null);
	}

	/**
	 * Copy-manager devs always get a fresh adapter. Other devs get the first adapter with a free
	 * SCSI ID, starting at number 1 for a local replica. A local replica is a SAN, NAS or tape
	 * replica on the client whose name equals the bridge name. Except for the TLE client or tape
	 * devs, a clash of channel, SCSI ID and LUN on the adapter returns null. Any adapter created
	 * for the attempt stays in xvaList.
	 */
	public XVirtualDevConnection createVirtualDevConnection(XVirtualDev xvd,
			int access, XVirtualAdapter xvafop) {
		XVirtualAdapter xva;

		IDandLUN iandl = new IDandLUN();

		xva = null;

		boolean isLocalReplica = ((xvd.isSANReplica()
				|| xvd.isNASReplica() || xvd.isTAPEReplica()) && getName()
				.equals(this.getSANBridge().getName()));

		// Local replicas skip adapter 0
		if (xvd.isCopyManager()) {
			xva = getAvailableCopyManagerVirtualAdapter();
		} else {
			xva = getAvailableVirtualAdapter(isLocalReplica ? 1 : 0);
		}

		XVirtualDevConnection xvdc = new XVirtualDevConnection(xvd, xva, xvafop);

		if (!isTLEClient() && !xvd.isTape()
				&& xva.isScsiIDUsed(xvdc.getChannel(), xvdc.getSCSIID(), xvdc.getLUN())) {
			return null;
		}

		// Access is set only after the clash check passes. Then the connection joins its adapter
		// and is reported through addAddedNode with this client as parent.
		xvdc.setAccess(access);

		xva.addVirtualDevConnection(xvdc);

		addAddedNode(this, xvdc);
		return xvdc;
	}

	/**
	 * Only numbers 0 to 7 count. For example, with adapters 0 and 1 present, 2 gives true and 8
	 * gives false.
	 */
	public final boolean isAdapterAvailable(int adapterNum) {
		if (adapterNum < 0 || adapterNum > 7)
			return false;

		XVirtualAdapter xva;
		Enumeration enumVA = xvaList.elements();

		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();

			if (xva.getNumber() == adapterNum) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Reuses the first adapter that matches the physical adapter. Otherwise it creates a type-1
	 * adapter with the next free number and adds it to the list.
	 */
	public final XVirtualAdapter getAvailableVirtualAdapter1(XPhysicalAdapter xpa) {
		XVirtualAdapter xva;
		Enumeration enumVA = xvaList.elements();

		// find the matched virtual adapter for the assigned physical path
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();

			if (xva.isMatch(xpa)) {
				return xva;
			}
		}

		// not found matched virtual adapter object
		xva = new XVirtualAdapter();
		xva.setNumber(getNextAvailableAdapterNumber());
		xva.setType(1);
		addVirtualAdapter(xva);
		return xva;
	}

	/**
	 * Always creates a new type-2 adapter; existing adapters are never reused.
	 */
	public final XVirtualAdapter getAvailableCopyManagerVirtualAdapter() {
		XVirtualAdapter xva = null;
		xva = new XVirtualAdapter();
		xva.setNumber(getNextAvailableAdapterNumber());
		xva.setType(2);
		addVirtualAdapter(xva);

		return xva;
	}

	/**
	 * Uses the given number as is. addVirtualAdapter accepts a number that is already in use.
	 */
	public final XVirtualAdapter createVirtualAdapter(int number) {
		XVirtualAdapter xva = null;
		xva = new XVirtualAdapter();
		xva.setNumber(number);
		xva.setType(2);
		addVirtualAdapter(xva);

		return xva;
	}

	public final XVirtualAdapter getAvailableVirtualAdapter() {
		return getAvailableVirtualAdapter(0);
	}
	
	
	/**
	 * Compares by adapter number, so a detached copy finds the live adapter with the same number.
	 */
	public final XVirtualAdapter getVirtualAdapter(XVirtualAdapter adapter) {

		Enumeration enumVA = enumVirtualAdapters();

		while (enumVA.hasMoreElements()) {
			XVirtualAdapter xva = (XVirtualAdapter) enumVA.nextElement();

			if (xva.getNumber() == adapter.getNumber()) {
				return xva;
			}
		}
		return null;
	}

	/**
	 * Returns the lowest-numbered adapter at or above startingAdapter that still has a free SCSI
	 * ID. If there is none, a new type-2 adapter takes the next free number.
	 */
	public final XVirtualAdapter getAvailableVirtualAdapter(int startingAdapter) {
		XVirtualAdapter xva;
		Enumeration enumVA = xvaList.elements();

		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();

			if (xva.getNumber() >= startingAdapter
					&& xva.hasAvailableSCSIID()) {
				return xva;
			}
		}

		xva = new XVirtualAdapter();
		xva.setNumber(getNextAvailableAdapterNumber());

		xva.setType(2);
		addVirtualAdapter(xva);
		return xva;
	}

	/**
	 * An empty list gives 0. Otherwise the method finds the highest number, marks each used
	 * number, and returns the first gap, or one past the highest. For example, [0,1,3] gives 2 and
	 * [0,1,2] gives 3. A highest number below zero prints an error and gives -1.
	 */
	private int getNextAvailableAdapterNumber() {

		Enumeration enumVA = xvaList.elements();

		if (!enumVA.hasMoreElements()) {
			return 0;
		}

		int number = -1;
		XVirtualAdapter xva;

		xva = null;
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();
			number = Math.max(xva.getNumber(), number);
		}

		if (number < 0) {
			System.out
					.println("XSANClient:: getNextAvailableAdapterNumber() ERROR!!!!!!");
			return -1;
		}

		// Return the lowest unused adapter number, or one past the highest
		boolean[] occupied = new boolean[number + 1];
		for(int i = 0; i < number + 1; i ++){
			occupied[i] = false;
		}
		
		enumVA = xvaList.elements();
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();
			occupied[xva.getNumber()] = true;
		}
		
		for (int i =0; i < number + 1; i++) {
			if (!occupied[i]) {
				return i;
			}
		}
		
		return number + 1;
		
	}

	/**
	 * Checks every adapter with that number, since duplicates are possible, using the two-argument
	 * isScsiIDUsed.
	 */
	public final boolean isUsed(int adapter, int scsiid, int lun) {
		Enumeration enumVA = enumVirtualAdapters();

		while (enumVA.hasMoreElements()) {
			XVirtualAdapter xva = (XVirtualAdapter) enumVA.nextElement();

			if (xva.getNumber() == adapter) {
				if (xva.isScsiIDUsed(scsiid, lun)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Orders by name ignoring case; a null argument sorts before this client.
	 */
	public int compareTo(XSANClient xsc) {
		if (xsc == null) {
			return 1;
		}

		return name.compareToIgnoreCase(xsc.getName());
	}

	/**
	 * Creates the FC adapter on first use, and it stays in place even if the LUN check then fails.
	 * A LUN already used for this initiator and target WWPN pair returns null before access, the
	 * WWPN pair or registration are set.
	 */
	public XFibreChannelDevice createFibreChannelDevice(XVirtualDev xvd,
			int access, XWWPNPair wwpnPair) {
		if (xfca == null) {
			xfca = new XFibreChannelAdapter();
			xfca.setParent(this);
		}

		IDandLUN iandl = new IDandLUN();

		XFibreChannelDevice xfcd = new XFibreChannelDevice(xvd, xfca,
				wwpnPair.getInitiatorWWPN(), wwpnPair.getTargetWWPN());

		if (xfca.isLunUsed(xfcd.getLun(), wwpnPair.getInitiatorWWPN(),
				wwpnPair.getTargetWWPN())) {
			return null;
		}
		xfcd.setAccess(access);

		xfcd.setWWPN(wwpnPair);

		xfca.addFibreChannelDevice(xfcd);

		addAddedNode(this, xfcd);
		return xfcd;
	}

	public final XWWPNPairList getWWPNPairList() {
		// Null when there are no FC properties, unlike the FC device enumerations, which return
		// empty.
		if (xfcp != null) {
			return xfcp.getWWPNPairList();
		}
		return null;
	}

	public final Enumeration enumWWPNPairs() {
		// Null, not an empty enumeration, when there are no FC properties.
		if (xfcp != null) {
			return xfcp.enumWWPNPairs();
		}
		return null;
	}

	public final XFibreChannelProperties getFibreChannelProperties() {
		return xfcp;
	}

	public final void setFibreChannelProperties(XFibreChannelProperties xfcp) {
		// Re-parents the object before storing it. The same pattern is used by the other property
		// setters below.
		if (xfcp != null) {
			xfcp.parent = this;
		}
		this.xfcp = xfcp;
	}

	public final XBootProperties getBootProperties() {
		return xbp;
	}

	public final void setBootProperties(XBootProperties xbp) {
		if (xbp != null) {
			xbp.parent = this;
		}
		this.xbp = xbp;
	}

	public final XTargetIDList getTargetIDList() {
		return xtidl;
	}

	public final void setTargetIDList(XTargetIDList xtidl) {
		if (xtidl != null) {
			xtidl.parent = this;
		}
		this.xtidl = xtidl;
	}

	public final XISCSIProperties getISCSIProperties() {
		return xiscsip;
	}

	public final void setISCSIProperties(XISCSIProperties xiscsip) {
		if (xiscsip != null) {
			xiscsip.parent = this;
		}
		this.xiscsip = xiscsip;
	}

	/**
	 * Ignored unless iSCSI is enabled. The iSCSI properties object is created on first use.
	 */
	public final void setISCSIInitiatorProperties(
			XISCSIInitiatorProperties xisip) {
		// Only ISCSI protocal enabled client is allowed
		if (!isiSCSIProtocolEnabled()) {
			return;
		}

		if (xiscsip == null) {
			xiscsip = new XISCSIProperties();
			xiscsip.setParent(this);
		}

		xiscsip.setISCSIInitiatorProperties(xisip);
	}

	public final boolean isSANIPProtocolEnabled() {
		return isSANIPEnabled;
	}

	public final boolean isFibreChannelProtocolEnabled() {
		return isFibreChannelEnabled;
	}

	public final boolean isSCSIProtocolEnabled() {
		return isSCSIEnabled;
	}

	public final boolean isiSCSIProtocolEnabled() {
		return isiSCSIEnabled;
	}

	/**
	 * Each enable method switches its protocol on and clears the other five flags, BMR and xBoot
	 * included, so exactly one flag stays set.
	 */
	public final void enableSANIPProtocol() {
		isSANIPEnabled = true;
		isFibreChannelEnabled = false;
		isSCSIEnabled = false;
		isiSCSIEnabled = false;
		isBMREnabled = false;
		isxBootEnabled = false;
	}

	/**
	 * Also creates FC properties on first use, so the WWPN checks below can find them.
	 */
	public final void enableFibreChannelProtocol() {
		isSANIPEnabled = false;
		isBMREnabled = false;
		isxBootEnabled = false;
		isFibreChannelEnabled = true;
		isSCSIEnabled = false;
		isiSCSIEnabled = false;

		if (xfcp == null) {
			xfcp = new XFibreChannelProperties();
			xfcp.setParent(this);
		}
	}

	public final void enableSCSIProtocol() {
		isSANIPEnabled = false;
		isFibreChannelEnabled = false;
		isSCSIEnabled = true;
		isiSCSIEnabled = false;
		isBMREnabled = false;
		isxBootEnabled = false;
	}

	public final void enableiSCSIProtocol() {
		isSANIPEnabled = false;
		isFibreChannelEnabled = false;
		isSCSIEnabled = false;
		isiSCSIEnabled = true;
		isBMREnabled = false;
		isxBootEnabled = false;
	}

	public final boolean isAnyWWPNAvailable() {
		// Needs FC enabled, FC properties present and at least one WWPN pair.
		if (isFibreChannelProtocolEnabled() && xfcp != null
				&& xfcp.getWWPNPairListCount() > 0) {
			return true;
		}
		return false;
	}

	public final boolean isAnySCSIMapAvailable() {
		// Needs SCSI enabled, and reads the same WWPN pair count from the FC properties.
		if (isSCSIProtocolEnabled() && xfcp != null
				&& xfcp.getWWPNPairListCount() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Requires FC properties to exist; it reads them directly.
	 */
	public final boolean isAuthModeOn() {
		return xfcp.getAuthMode();
	}

	/**
	 * The first FC device with LUN 0 decides the answer. With no such device the result is false.
	 */
	public final boolean isLun0ADirectDevice() {
		XFibreChannelDevice xfcd;
		Enumeration enumFCD = enumFibreChannelDevices();
		while (enumFCD.hasMoreElements()) {
			xfcd = (XFibreChannelDevice) enumFCD.nextElement();
			if (xfcd.getLun() == 0) {
				return (xfcd.isDirectDevice());
			}
		}
		return false;
	}

	/**
	 * Priority order is SAN IP 1, BMR 5, xBoot 6, FC 2, SCSI 4, iSCSI 3, with 1 when none is set.
	 * For example, SAN IP and FC both set give 1.
	 */
	public final int getClientTypeInt() {
		if (isSANIPEnabled) {
			return 1;
		}
		if (isBMREnabled) {
			return 5;
		}
		if (isxBootEnabled) {
			return 6;
		}
		if (isFibreChannelEnabled) {
			return 2;
		}
		if (isSCSIEnabled) {
			return 4;
		}
		if (isiSCSIEnabled) {
			return 3;
		}
		return 1;

	}

	public final String getClientTypeStr() {
		return XmlUtil.getClientTypeStr(getClientTypeInt());
	}

	public final String getAuthModeStr() {
		return XmlUtil.getAuthModeStr(isAuthModeOn());
	}

	/**
	 * Both the device id and the client id on the connection must match.
	 */
	public final XVirtualDevConnection getVirtualDevConnection(int clientID,
			int vid) {
		Vector vdcList = getVirtualDevConnectionList();
		if (vdcList != null) {
			for (int i = 0; i < vdcList.size(); i++) {
				XVirtualDevConnection xvdc = (XVirtualDevConnection) vdcList
						.elementAt(i);
				if (xvdc.getID() == vid && xvdc.getClientID() == clientID)
					return xvdc;
			}
		}

		return null;
	}

	public final XFibreChannelDevice getFibreChannelDevice(int clientID, int vid) {
		XFibreChannelDevice xfcd;
		Enumeration enumFC = enumFibreChannelDevices();

		if (enumFC != null) {
			while (enumFC.hasMoreElements()) {
				xfcd = (XFibreChannelDevice) enumFC.nextElement();
				if (xfcd.getID() == vid && xfcd.getClientID() == clientID) {
					return xfcd;
				}
			}
		}

		return null;

	}

	/**
	 * An empty enumeration when either the iSCSI properties or their initiator properties are
	 * absent.
	 */
	public final Enumeration enumISCSIInitiators() {
		XISCSIInitiatorProperties xiip = null;
		if (xiscsip != null
				&& (xiip = xiscsip.getISCSIInitiatorProperties()) != null) {
			return xiip.enumISCSIInitiators();
		}

		Vector vector = new Vector();
		return vector.elements();
	}

	public final XISCSIVirtualDevice getiSCSIDevice(int vid) {
		XISCSIVirtualDevice xisvd;
		Enumeration enumISD = enumiSCSIDevices();
		// enumiSCSIDevices never returns null, so this check always passes.
		if (enumISD != null) {
			while (enumISD.hasMoreElements()) {
				xisvd = (XISCSIVirtualDevice) enumISD.nextElement();
				if (xisvd.getID() == vid) {
					return xisvd;
				}
			}
		}

		return null;

	}

	/**
	 * Turns the null from getiSCSIDevices into an empty enumeration.
	 */
	public final Enumeration enumiSCSIDevices() {
		Vector devList = getiSCSIDevices();
		if (devList == null) {
			devList = new Vector();
		}
		return devList.elements();

	}

	/**
	 * Compares by device ID, not by object identity.
	 */
	private boolean isISCSIVirtualDeviceInList(Vector isvdList,
			XISCSIVirtualDevice isvd) {
		XISCSIVirtualDevice xivd;
		Enumeration enumDev = isvdList.elements();

		while (enumDev.hasMoreElements()) {
			xivd = (XISCSIVirtualDevice) enumDev.nextElement();
			if (xivd.getID() == isvd.getID()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the bridge, its logical resources or its iSCSI target list is missing.
	 * Otherwise, for each target ID assigned to this client, in list order, it looks up the
	 * bridge's target and collects all its devices. IDs with no target are skipped. A null entry
	 * in the ID list makes the whole result null.
	 */
	public final Vector getiSCSIDevices() {
		XTargetID tid = null;
		XISCSITarget ist;
		XISCSITargetList istl;

		XSANBridge xsb;
		Enumeration enumDev;
		Enumeration enumTID;
		Vector devList;
		XISCSIVirtualDevice xivd;

		xsb = getSANBridge();
		if (xsb == null || xsb.getLogicalResources() == null) {
			return null;
		}
		if (xsb.getLogicalResources().getISCSITargetList() == null)
			return null;

		istl = xsb.getLogicalResources().getISCSITargetList();
		devList = new Vector();
		ist = null;

		enumTID = enumiSCSITargetID();
		while (enumTID.hasMoreElements()) {
			tid = (XTargetID) enumTID.nextElement();
			if (tid == null) {
				return null;
			}
			ist = istl.getISCSITarget(tid.getID());
			if (ist == null) {
				continue;
			}

			enumDev = ist.enumISCSIVirtualDevices();
			while (enumDev.hasMoreElements()) {
				xivd = (XISCSIVirtualDevice) enumDev.nextElement();
				devList.addElement(xivd);
			}
		}

		return devList;
	}

	/**
	 * Copies the IDs into a new Vector, so the enumeration does not follow later changes to the
	 * list.
	 */
	public final Enumeration enumiSCSITargetID() {
		Vector targetList = new Vector();
		XTargetID xtid;

		if (xtidl != null) {

			Enumeration enumTGT = xtidl.enumTargetIDs();

			while (enumTGT.hasMoreElements()) {

				xtid = (XTargetID) enumTGT.nextElement();
				targetList.add(xtid);
			}
		}

		return targetList.elements();
	}

	/**
	 * xfca must not be null, because its parent is set first.
	 */
	public final void setFCAdapter(XFibreChannelAdapter xfca) {
		xfca.setParent(this);
		this.xfca = xfca;
	}

	/**
	 * True for the names Everyone_FC or Everyone, in any case.
	 */
	public boolean isGenericFCClient() {
		if (getName().equalsIgnoreCase("Everyone_FC")
				|| getName().equalsIgnoreCase("Everyone")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Delete and other commands leave the status object unchanged.
	 */
	public final void refreshDNode(XMLNode node) {
		if (node.cmd == XMLNodeParser.CMD_TYPE_ADD)
			m_dsc = new DSANClient(node, null);
		else if (node.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
			m_dsc.updateNode(node);
	}

	/**
	 * Zero when getiSCSIDevices returns null.
	 */
	public final int getISCSIDeviceCount() {
		Vector devList = getiSCSIDevices();
		if (devList == null) {
			return 0;
		}
		return devList.size();
	}

	public boolean isGenericISCSIClient() {
		if (getName().equalsIgnoreCase("Everyone_iSCSI")) {
			return true;
		} else {
			return false;
		}
	}

	public XISCSIVirtualDevice createISCSIVirtualDevice(XVirtualDev xvd,
			int access) {
		return null;
	}

	public void setBMRStatus(DBMRStatus dbmrs) {
		m_dsc.setBMRStatus(dbmrs);
	}

	public final DBMRStatus getBMRStatus() {
		return m_dsc.getBMRStatus();
	}

	/**
	 * Exact, case-sensitive comparison with the name XmlUtil derives from the bridge. Without a
	 * bridge the result is false.
	 */
	public final boolean isTLEClient() {
		XSANBridge xsb = getSANBridge();

		if (xsb != null) {
			return getName().equals(XmlUtil.getTLEClientName(xsb));
		}

		return false;
	}

	/**
	 * The bridge's iSCSI target with this id when it is assigned to this client, else null.
	 */
	public final XISCSITarget getiSCSITarget(int targetID) {
		// The assignment check comes first, so only targets listed for this client are returned.
		if (!isAssignedISCSITarget(targetID))
			return null;
		return getSANBridge().getISCSITargetList().getISCSITarget(targetID);
	}

	public boolean isAssignedISCSITarget(int targetID) {
		if (xtidl == null)
			return false;
		return xtidl.getTargetID(targetID) != null;
	}

	/**
	 * Does nothing when there is no list or the id is not in it.
	 */
	public void removeISCSITargetID(int targetID) {
		if (xtidl == null)
			return;
		XTargetID xtid = xtidl.getTargetID(targetID);
		if (xtid != null) {
			xtidl.remove(xtid);
		}
	}

	// This function would check the entire SANClient list whether the
	// newMac is
	// unique or not
	public final boolean isValidMac(String newMac) {
		// The parent must be an XSANClientList, and newMac must not be null. This client is
		// skipped by identity. Clients without boot properties never clash. The match is exact and
		// case-sensitive.
		XSANClientList xscl = (XSANClientList) getParent();
		Enumeration enumSC = xscl.enumSANClients();
		XSANClient xsc = null;

		while (enumSC.hasMoreElements()) {
			xsc = (XSANClient) enumSC.nextElement();
			if (xsc == this) {
				continue;
			}
			XBootProperties xbpOther = xsc.getBootProperties();
			if (xbpOther != null && newMac.equals(xbpOther.getMacAddress())) {
				return false;
			}
		}

		return true;
	}

	// This function would check the entire SANClient list whether the newIP
	// is
	// unique or not
	public final boolean isValidIP(String newIP) {
		// Same scan as isValidMac, comparing each other client's boot IP address instead.
		XSANClientList xscl = (XSANClientList) getParent();
		Enumeration enumSC = xscl.enumSANClients();
		XSANClient xsc = null;

		while (enumSC.hasMoreElements()) {
			xsc = (XSANClient) enumSC.nextElement();
			if (xsc == this) {
				continue;
			}
			XBootProperties xbpOther = xsc.getBootProperties();
			if (xbpOther != null && newIP.equals(xbpOther.getIPAddr())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The same name-equals-bridge test that createVirtualDevConnection uses to spot local
	 * replicas.
	 */
	public boolean isLocalClient() {
		XSANBridge xsb = getSANBridge();

		if (xsb != null) {
			return getName().equals(xsb.getName());
		}

		return false;
	}

	/**
	 * Only an FC-enabled client with FC properties can report AS400; any other client gets false.
	 */
	public boolean isAS400Client(){
		boolean isAS400 = false;
		
		if(this.isFibreChannelEnabled() == true && this.getFibreChannelProperties() != null)
			isAS400 = this.getFibreChannelProperties().getAS400Enabled();
		
		return isAS400;
	}
}
