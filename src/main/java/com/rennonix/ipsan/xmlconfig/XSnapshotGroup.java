/*
 * Models one snapshot group in a configuration tree: its attributes, a list of member entries kept
 * in ascending ID order, and optional timemark, backup, replication, cache and user ACL children.
 * It is filled either from an RPC XMLNode, whose children carry add, update or delete commands, or
 * from a DOM Node, and is written back as a SnapshotGroup element by write and writeChildren. Most
 * queries map each member ID to a virtual device (or to a replica disk for replica groups) through
 * the bridge from getSANBridge and combine those device states, so they return neutral values when
 * the bridge is absent. Member adds and removals are reported through addAddedNode and
 * addRemovedNode.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Group-level cache state comes from the cacheEnabled flag together with the CacheProperty child,
 * whose vid is resolved to a device through the bridge.
 */
public class XSnapshotGroup extends XNode implements ICacheSource {

	/**
	 * Member devices compare their snapshotGroupID with this value in isReplicating and
	 * removeAllMembers.
	 */
	protected int id;
	/**
	 * Holds XSnapshotGroupMember objects sorted by ascending ID with no repeated ID, as kept by
	 * addSnapshotGroupMember; the first element decides the resource type and the assigned
	 * clients.
	 */
	protected Vector xsgmList;
	protected String name;
	/**
	 * Stored group type; getType overwrites it from the first member's device whenever members
	 * exist, so a value set here only lasts while the group is empty.
	 */
	protected String type;
	/**
	 * A value above zero is one of the three conditions isReplicationGroup requires.
	 */
	protected int remoteGroupID;
	protected String remoteServerName;
	/**
	 * Compared with a fixed loopback literal by isLocalReplicaGroup and isLocalReplicationGroup.
	 */
	protected String remoteServerAlias;
	protected boolean timemarkEnabled;
	protected boolean backupEnabled;
	protected boolean replicationEnabled;
	protected boolean cacheEnabled;
	/**
	 * Parsed and written as an attribute only; getCacheResource takes its device ID from the
	 * CacheProperty child instead.
	 */
	protected int cacheVID;
	/**
	 * Script command strings, stored and serialised as plain attributes.
	 */
	protected String pre;
	protected String post;
	/**
	 * The only flag that defaults to true; write omits it at that default.
	 */
	protected boolean snapshotNotificationEnabled;
	/**
	 * Each child object below is null when absent, and writeChildren skips null ones.
	 */
	protected XUserACL xuacl;
	protected XTimeMarkPolicy xtmp;
	protected XReplicationPolicy xrp;
	protected XBackupPolicy xbp;
	protected XCacheProperty xcp;

	public final static String GROUP_SAN = "SAN";
	public final static String GROUP_NAS = "NAS";
	public final static String GROUP_REPLICA = "Replica";
	/**
	 * Two-character marker that makePrivateGroupName prepends and isPrivateGroup looks for.
	 */
	protected final static String PRIVATE_GROUP_PREFIX = "$$";



	public XSnapshotGroup() {
	}

	protected XSnapshotGroup(Node node, XNode parent) {
		super(node, parent);
	}

	public XSnapshotGroup(XMLNode xmln, XNode parent) {
		super(xmln, parent);
	}

	/**
	 * bSync is handed to the XNode constructor unchanged.
	 */
	public XSnapshotGroup(XMLNode xmln, XNode parent, boolean bSync) {
		super(xmln, parent, bSync);
	}

	/**
	 * Resets every field: an empty member list, no policy, ACL or cache children, type SAN, and
	 * notification true, which match the defaults that write leaves out.
	 */
	protected void setDefaults() {
		xsgmList = new Vector();
		name = "";
		id = 0;
		type = "SAN";
		remoteGroupID = 0;
		remoteServerName = "";
		remoteServerAlias = "";

		xtmp = null;
		xrp = null;
		xbp = null;
		xcp = null;

		timemarkEnabled = false;
		backupEnabled = false;
		replicationEnabled = false;
		pre = "";
		post = "";
		xuacl = null;
		cacheEnabled = false;
		cacheVID = 0;
		snapshotNotificationEnabled = true;
	}

	/**
	 * The ID comes from the key array and every other field from the attr array; names match
	 * without regard to case, unknown names are ignored, and a field with no attribute keeps its
	 * current value.
	 */
	protected void populateAttributes(XMLNode xmln) {
		int i;
		String key, value;
		for (i = 0; i < xmln.key.length; i++) {
			// The name bytes are decoded with the platform default charset by the String
			// constructor.
			key = new String(xmln.key[i].name);
			byte[] v = xmln.key[i].value;

			if (key.equalsIgnoreCase("id")) {
				setID(getAttributeInt(v));
			}
		}

		for (i = 0; i < xmln.attr.length; i++) {
			key = new String(xmln.attr[i].name);
			byte[] v = xmln.attr[i].value;

			if (key.equalsIgnoreCase("name")) {
				setName(getAttributeString(v));
			} else if (key.equalsIgnoreCase("type")) {
				setType(getAttributeString(v));
			} else if (key.equalsIgnoreCase("type")) {
				setName(getAttributeString(v));
			} else if (key.equalsIgnoreCase("remoteGroupID")) {
				setRemoteGroupID(getAttributeInt(v));
			} else if (key.equalsIgnoreCase("remoteServerName")) {
				setRemoteServerName(getAttributeString(v));
			} else if (key.equalsIgnoreCase("remoteServerAlias")) {
				setRemoteServerAlias(getAttributeString(v));
			} else if (key.equalsIgnoreCase("timemarkEnabled")) {
				setTimemarkEnabled(getAttributeBoolean(v));
			} else if (key.equalsIgnoreCase("backupEnabled")) {
				setBackupEnabled(getAttributeBoolean(v));
			} else if (key.equalsIgnoreCase("replicationEnabled")) {
				setReplicationEnabled(getAttributeBoolean(v));
			} else if (key.equalsIgnoreCase("pre")) {
				setPre(getAttributeString(v));
			} else if (key.equalsIgnoreCase("post")) {
				setPost(getAttributeString(v));
			} else if (key.equalsIgnoreCase("cacheEnabled")) {
				setCacheEnabled(getAttributeBoolean(v));
			} else if (key.equalsIgnoreCase("cacheVID")) {
				setCacheVID(getAttributeInt(v));
			} else if (key.equalsIgnoreCase("snapshotNotificationEnabled")) {
				setSnapshotNotificationEnabled(getAttributeBoolean(v));
			}
		}
	}

	/**
	 * Applies incremental changes. A member add goes through addSnapshotGroupMember, so a
	 * duplicate ID is dropped. For update and delete, a temporary member is parsed only to read
	 * its ID, and an ID that is not in the list is ignored. Policy, ACL and cache updates act on
	 * the object already held; an ACL update with none held adds the ACL.
	 */
	protected void traverseChildren(XMLNode xmln) {
		XMLNode sxmln;
		String type;
		XSnapshotGroupMember sgm, sgm2;

		for (int i = 0; i < xmln.subNode.length; i++) {
			sxmln = xmln.subNode[i];
			// Child types not matched below are ignored.
			type = new String(sxmln.objType);
			if (type.equals("SnapshotGroupMember")) {
				if (sxmln.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode",
							" Add SnapshotGroupMember");
					sgm = new XSnapshotGroupMember(sxmln, this);
					addSnapshotGroupMember(sgm);
				} else {
					// This member is built with this group as parent but never added; its ID
					// selects the held member to change.
					sgm2 = new XSnapshotGroupMember(sxmln, this);
					sgm = getSnapshotMemberByID(sgm2.getID());
					if (sgm != null) {
						if (sxmln.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
							Debug.out(5L, "SANXMLNode",
									" Update SnapshotGroupMember");
							sgm.updateXNode(sxmln);
						} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							Debug.out(5L, "SANXMLNode",
									" Delete SnapshotGroupMember");
							removeSnapshotGroupMember(sgm);
						}
					}
				}
			} else if (type.equals("TimeMarkPolicy")) {
				if (sxmln.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add TimeMarkPolicy");
					// An add replaces any policy already held with a freshly parsed one.
					xtmp = new XTimeMarkPolicy(sxmln, this);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode",
							" Update TimeMarkPolicy");
					xtmp.updateXNode(sxmln);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode",
							" Delete TimeMarkPolicy");
					xtmp = null;
				}
			} else if (type.equals("BackupPolicy")) {
				if (sxmln.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add BackupPolicy");
					xbp = new XBackupPolicy(sxmln, this);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode",
							" Update BackupPolicy");
					xbp.updateXNode(sxmln);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode",
							" Delete BackupPolicy");
					xbp = null;
				}
			} else if (type.equals("ReplicationPolicy")) {
				if (sxmln.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode",
							" Add ReplicationPolicy");
					xrp = new XReplicationPolicy(sxmln, this);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode",
							" Update ReplicationPolicy");
					xrp.updateXNode(sxmln);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode",
							" Delete ReplicationPolicy");
					xrp = null;
				}
			} else if (type.equals("UserACL")) {
				if (sxmln.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XVDev ", " Add UserACL");
					xuacl = new XUserACL(sxmln, this);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "XVDev ", " Update UserACL");
					if (xuacl == null)
						xuacl = new XUserACL(sxmln, this);
					else
						xuacl.updateXNode(sxmln);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "XVDev ", " Delete UserACL");
					xuacl = null;
				}
			} else if (type.equals("CacheProperty")) {
				if (sxmln.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode",
							" Add CacheProperty");
					xcp = new XCacheProperty(sxmln, this);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode",
							" Update CacheProperty");
					xcp.updateXNode(sxmln);
				} else if (sxmln.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode",
							" Delete CacheProperty");
					xcp = null;
				}
			}
		}
	}

	/**
	 * Each field is assigned from its named attribute in one pass, including the ID, rather than
	 * by looping over whatever attributes are present.
	 */
	protected void populateAttributes(Node node) {
		setName(getNamedAttributeString(node, "name"));
		setType(getNamedAttributeString(node, "type"));
		setID(getNamedAttributeInt(node, "id"));
		setRemoteGroupID(getNamedAttributeInt(node, "remoteGroupID"));
		setRemoteServerName(getNamedAttributeString(node, "remoteServerName"));
		setRemoteServerAlias(getNamedAttributeString(node,
				"remoteServerAlias"));
		setTimemarkEnabled(getNamedAttributeBoolean(node, "timemarkEnabled"));
		setBackupEnabled(getNamedAttributeBoolean(node, "backupEnabled"));
		setReplicationEnabled(getNamedAttributeBoolean(node,
				"replicationEnabled"));
		setPre(getNamedAttributeString(node, "pre"));
		setPost(getNamedAttributeString(node, "post"));
		setCacheEnabled(getNamedAttributeBoolean(node, "cacheEnabled"));
		setCacheVID(getNamedAttributeInt(node, "cacheVID"));
		setSnapshotNotificationEnabled(getNamedAttributeBoolean(node, "snapshotNotificationEnabled"));
	}

	/**
	 * The member list is rebuilt from scratch, while a policy, ACL or cache field keeps its old
	 * object unless a matching element appears; a later element of the same name replaces an
	 * earlier one.
	 */
	protected void traverseChildren(Node node) {
		Node subNode;
		String nodeName;
		xsgmList = new Vector();

		// Child nodes with other names, such as text nodes, fall through every branch and are
		// skipped.
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			subNode = nl.item(i);
			nodeName = subNode.getNodeName();

			if (nodeName.equals("SnapshotGroupMember")) {
				// Members go through addSnapshotGroupMember, so they end up in ID order and a
				// repeated ID is dropped.
				addSnapshotGroupMember(new XSnapshotGroupMember(subNode, this));
			} else if (nodeName.equals("TimeMarkPolicy")) {
				xtmp = new XTimeMarkPolicy(subNode, this);
			} else if (nodeName.equals("BackupPolicy")) {
				xbp = new XBackupPolicy(subNode, this);
			} else if (nodeName.equals("ReplicationPolicy")) {
				xrp = new XReplicationPolicy(subNode, this);
			} else if (nodeName.equals("UserACL")) {
				xuacl = new XUserACL(subNode, this);
			} else if (nodeName.equals("CacheProperty")) {
				xcp = new XCacheProperty(subNode, this);
			}
		}
	}

	/**
	 * Type is passed with SAN and notification with true, the same defaults that setDefaults uses.
	 * Any exception is rethrown unchecked, so a failed write is reported to the caller.
	 */
	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<" + "SnapshotGroup");
			writeAttribute(w, "name", name);
			writeAttribute(w, "id", id);
			writeAttribute(w, "type", type, GROUP_SAN); // default string is SAN
			writeAttribute(w, "remoteGroupID", remoteGroupID);
			writeAttribute(w, "remoteServerName", remoteServerName);
			writeAttribute(w, "remoteServerAlias", remoteServerAlias);
			writeAttribute(w, "timemarkEnabled", timemarkEnabled);
			writeAttribute(w, "backupEnabled", backupEnabled);
			writeAttribute(w, "replicationEnabled", replicationEnabled);
			writeAttribute(w, "pre", pre);
			writeAttribute(w, "post", post);
			writeAttribute(w, "cacheEnabled", cacheEnabled);
			writeAttribute(w, "cacheVID", cacheVID);
			writeAttribute(w, "snapshotNotificationEnabled", snapshotNotificationEnabled, true);
			// Base attributes follow the group's own attributes and precede the closing bracket of
			// the start tag.
			writeBaseAttributes(w);
			w.write(">\n");
			// Children are written one indent level deeper than the group element.
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</" + "SnapshotGroup>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes in a fixed order: timemark, backup, replication and cache policies, then members in
	 * ID order, then the ACL last.
	 */
	protected void writeChildren(Writer w, int indent) {
		if (xtmp != null) {
			xtmp.write(w, indent);
		}

		if (xbp != null) {
			xbp.write(w, indent);
		}

		if (xrp != null) {
			xrp.write(w, indent);
		}

		if (xcp != null) {
			xcp.write(w, indent);
		}

		for (int i = 0; i < xsgmList.size(); i++) {
			((XSnapshotGroupMember) xsgmList.elementAt(i)).write(w, indent);
		}
		
		if(xuacl != null)
			xuacl.write(w, indent);
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * Has a side effect: with members, the stored type is replaced, so a group set to SAN whose
	 * first member device reports type 2 becomes NAS here and is written as NAS afterwards.
	 */
	public final String getType() {
		if (hasMembers()) {
			type = resourceTypeToGroupTypeStr(getGroupMemberResourceType());
		}
		return type;
	}

	public final String getPre() {
		return pre;
	}

	public final void setPre(String scriptCmd) {
		pre = scriptCmd;
	}

	public final String getPost() {
		return post;
	}

	public final void setPost(String scriptCmd) {
		post = scriptCmd;
	}

	/**
	 * Comparison ignores case, and going through getType refreshes the stored type first.
	 */
	public final boolean isSANGroup() {
		type = getType();
		return type.equalsIgnoreCase(GROUP_SAN);
	}

	public final boolean isNASGroup() {
		type = getType();
		return type.equalsIgnoreCase(GROUP_NAS);
	}

	public final boolean isReplicaGroup() {
		type = getType();
		return type.equalsIgnoreCase(GROUP_REPLICA);
	}

	/**
	 * Needs more than two characters, so a name of exactly the two-character prefix is not
	 * private, while the prefix followed by any character is.
	 */
	public final boolean isPrivateGroup() {
		return (name.length() > 2) ? name.substring(0, 2).equals(
				PRIVATE_GROUP_PREFIX) : false;
	}

	/**
	 * Prepends the prefix by string concatenation, so a null name yields the prefix followed by
	 * the text null.
	 */
	public final static String makePrivateGroupName(String name) {
		return PRIVATE_GROUP_PREFIX + name;
	}

	public final int getID() {
		return id;
	}

	public final void setID(int id) {
		this.id = id;
	}

	public final Enumeration enumSnapshotGroupMembers() {
		return xsgmList.elements();
	}

	/**
	 * Linear scan in list order; returns the first entry with that ID, or null if none matches.
	 */
	public final XSnapshotGroupMember getSnapshotMemberByID(int sgmID) {
		XSnapshotGroupMember xsgm;
		Enumeration enumIS;
		enumIS = this.enumSnapshotGroupMembers();
		while (enumIS.hasMoreElements()) {
			xsgm = (XSnapshotGroupMember) enumIS.nextElement();
			if (xsgm.getID() == sgmID) {
				return xsgm;
			}
		}

		return null;
	}

	/**
	 * With members 3 and 7, adding 5 inserts it at index 1 giving 3, 5, 7, and adding 9 finds no
	 * larger ID and appends; a repeated ID is reported on standard output and the member's parent
	 * is left unchanged.
	 */
	public final void addSnapshotGroupMember(XSnapshotGroupMember xsgm) {
		XSnapshotGroupMember sgm;
		if (getSnapshotMemberByID(xsgm.getID()) != null) {
			System.out.println("member already exists, id=" + xsgm.getID());
			return;
		}

		// Parent is assigned before insertion so the member already points at this group when
		// addAddedNode is called.
		xsgm.parent = this;

		// keep the members in ID order in the list
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			if (xsgm.getID() < sgm.getID()) {
				xsgmList.insertElementAt(xsgm, i);
				addAddedNode(this, xsgm);
				return;
			}
		}

		xsgmList.addElement(xsgm);
		addAddedNode(this, xsgm);
	}

	/**
	 * removeElement drops the first element equal to the argument; addRemovedNode is called
	 * whether or not the element was in the list.
	 */
	public final void removeSnapshotGroupMember(XSnapshotGroupMember xsgm) {
		xsgmList.removeElement(xsgm);
		addRemovedNode(xsgm);
	}

	public final int getSnapshotGroupMemberCount() {
		return xsgmList.size();
	}

	/**
	 * Without the exclusion flag or without a bridge this is the plain list size; otherwise each
	 * member is looked up as a replica disk or a virtual device, by group type, and only devices
	 * that are not QFS-only are counted.
	 */
	public final int getSnapshotGroupMemberCount(boolean excludeQFSMember) {
		XSANBridge xsb = getSANBridge();
		if ((!excludeQFSMember) || xsb == null) {
			return xsgmList.size();
		}

		int count = 0;
		XSnapshotGroupMember sgm;
		XVirtualDev vdev = null;
		// count members that are not QFS-only drives
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			if(isReplicaGroup()) {
				vdev = xsb.getReplicaDisk(sgm.getID());
			} else {
				vdev = xsb.getVirtualDev(sgm.getID());
			}
			if (!vdev.isQFSDriveOnly()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Orders groups by name ignoring case, and any group sorts after null.
	 */
	public int compareTo(XSnapshotGroup xsg) {
		if (xsg == null) {
			return 1;
		}
		return name.compareToIgnoreCase(xsg.getName());
	}

	/**
	 * Looks only at the first member, the lowest ID, and returns its device's client count when
	 * that device is SAN, else 0.
	 */
	public final int getAssignedClientCount() {
		if (xsgmList == null || xsgmList.size() == 0) {
			return 0;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return 0;
		}

		XSnapshotGroupMember sgm = (XSnapshotGroupMember) xsgmList.elementAt(0);
		XVirtualDev vdev = xsb.getVirtualDev(sgm.getID());
		if (vdev == null || !vdev.isSAN()) {
			return 0;
		}
		return vdev.getAssignedClientCount();
	}

	/**
	 * Also based on the first member only; accepts SAN or SAN replica devices and returns null
	 * rather than an empty Vector when nothing applies.
	 */
	public final Vector getAssignedClients() {
		if (xsgmList == null || xsgmList.size() == 0) {
			return null;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return null;
		}

		XSnapshotGroupMember sgm = (XSnapshotGroupMember) xsgmList.elementAt(0);
		XVirtualDev vdev = xsb.getVirtualDev(sgm.getID());
		if (vdev == null || !(vdev.isSAN() || vdev.isSANReplica())) {
			return null;
		}
		return vdev.getAssignedClients();
	}

	/**
	 * The first member in ID order whose device has a remote data set supplies the server name;
	 * members without a device or data set are skipped, and the empty string means none found.
	 */
	public final String getGroupReplicationTargetServer() {
		if (xsgmList == null || xsgmList.size() == 0) {
			return "";
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return "";
		}

		XSnapshotGroupMember sgm;
		XVirtualDev vdev;
		XRemoteDataSet xrds;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev == null) {
				continue;
			}
			xrds = vdev.getRemoteDataSet();
			if (xrds == null) {
				continue;
			}
			return xrds.getServerName();
		}

		return "";
	}

	/**
	 * Same search as getGroupReplicationTargetServer, returning the alias of the first remote data
	 * set found.
	 */
	public final String getGroupReplicationTargetServerAlias() {
		if (xsgmList == null || xsgmList.size() == 0) {
			return "";
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return "";
		}

		XSnapshotGroupMember sgm;
		XVirtualDev vdev;
		XRemoteDataSet xrds;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev == null) {
				continue;
			}
			xrds = vdev.getRemoteDataSet();
			if (xrds == null) {
				continue;
			}
			{
				return xrds.getServerAlias();
			}
		}

		return "";
	}

	/**
	 * True as soon as any resolvable member device has timemark enabled; unresolved members are
	 * skipped.
	 */
	public final boolean isTimeMarkEnabledForGroupMembers() {
		if (xsgmList == null || xsgmList.size() == 0) {
			return false;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}

		XSnapshotGroupMember sgm;
		XVirtualDev vdev;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev == null) {
				continue;
			}
			else if (vdev.getTimemarkEnabled()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Codes 21, 3 and 4 map to Replica, 2 maps to NAS, and every other code to SAN.
	 */
	public final static String resourceTypeToGroupTypeStr(int resourceType) {
		if (resourceType == 21 || resourceType == 3 
				|| resourceType == 4) {
			return GROUP_REPLICA;
		} else if (resourceType == 2) {
			return GROUP_NAS;
		} else {
			return GROUP_SAN;
		}
	}

	/**
	 * Exact, case-sensitive match: Replica gives 21, NAS gives 2, and anything else, SAN included,
	 * gives 1; the mapping is not an exact inverse, since 3 maps to Replica and back to 21.
	 */
	public final static int groupTypeToResourceType(String groupTypeStr) {
		if (groupTypeStr.equals(GROUP_REPLICA)) {
			return 21;
		} else if (groupTypeStr.equals(GROUP_NAS)) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Reads the type field directly instead of calling getType, since getType calls this method;
	 * the first member's device type wins when it resolves.
	 */
	public final int getGroupMemberResourceType() {
		int resourceType = 1;
		XSANBridge xsb = getSANBridge();
		if (xsb == null || xsgmList == null || xsgmList.size() <= 0) {
			resourceType = groupTypeToResourceType(type);
			return resourceType;
		}

		XSnapshotGroupMember sgm = (XSnapshotGroupMember) xsgmList.elementAt(0);
		XVirtualDev vdev = xsb.getVirtualDev(sgm.getID());
		if (vdev != null) {
			return vdev.getType(); // always use the resource type of the first
									// group member
		}
		resourceType = groupTypeToResourceType(type);
		return resourceType;
	}

	public final XTimeMarkPolicy getTimeMarkPolicy() {
		return xtmp;
	}

	/**
	 * Each policy setter makes this group the parent of a non-null value before storing it.
	 */
	public final void setTimeMarkPolicy(XTimeMarkPolicy objTimeMarkPolicy) {
		if (objTimeMarkPolicy != null) {
			objTimeMarkPolicy.parent = this;
		}
		xtmp = objTimeMarkPolicy;
	}

	public final XBackupPolicy getBackupPolicy() {
		return xbp;
	}

	public final void setBackupPolicy(XBackupPolicy objBackupPolicy) {
		if (objBackupPolicy != null) {
			objBackupPolicy.parent = this;
		}
		xbp = objBackupPolicy;
	}

	public final XReplicationPolicy getReplicationPolicy() {
		return xrp;
	}

	public final void setReplicationPolicy(XReplicationPolicy objReplicationPolicy) {
		if (objReplicationPolicy != null) {
			objReplicationPolicy.parent = this;
		}
		xrp = objReplicationPolicy;
	}

	public final XCacheProperty getCacheProperty() {
		return xcp;
	}

	public final void setCacheProperty(XCacheProperty objCacheProperty) {
		if (objCacheProperty != null) {
			objCacheProperty.parent = this;
		}
		xcp = objCacheProperty;
	}

	public final String getRemoteServerName() {
		return remoteServerName;
	}

	public final void setRemoteServerName(String name) {
		remoteServerName = name;
	}

	public final String getRemoteServerAlias() {
		return remoteServerAlias;
	}

	public final void setRemoteServerAlias(String name) {
		remoteServerAlias = name;
	}

	public final int getRemoteGroupID() {
		return remoteGroupID;
	}

	public final void setRemoteGroupID(int remoteGroupID) {
		this.remoteGroupID = remoteGroupID;
	}

	/**
	 * True only when a remote group ID is positive, a replication policy is held and replication
	 * is enabled.
	 */
	public final boolean isReplicationGroup() {
		if (remoteGroupID > 0 && xrp != null && isReplicationEnabled()) {
			return true;
		}
		return false;
	}

	/**
	 * A size of zero marks that no device has been seen yet; member sizes 500, 200 and 800 give
	 * 200, and unresolved members are skipped.
	 */
	public final long getSmallestMemberDiskSize() {
		if (getSnapshotGroupMemberCount() == 0) {
			return 0;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return 0;
		}

		long nSize = 0;
		XSnapshotGroupMember sgm;
		XVirtualDev vdev = null;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev != null && (nSize == 0 || nSize > vdev.getSize())) {
				nSize = vdev.getSize();
			}
		}

		return nSize;
	}

	public final void setTimemarkEnabled(boolean b) {
		timemarkEnabled = b;
	}

	public final boolean isTimemarkEnabled() {
		return timemarkEnabled;
	}

	public final void setBackupEnabled(boolean b) {
		backupEnabled = b;
	}

	public final boolean isBackupEnabled() {
		return backupEnabled;
	}

	public final void setReplicationEnabled(boolean b) {
		replicationEnabled = b;
	}

	public final boolean isReplicationEnabled() {
		return replicationEnabled;
	}

	/*
	 * Check if the group is in a replicating state
	 */
	final boolean isReplicating() {
		if (!isReplicaGroup()) { // replicating applies to replica group only
			return false;
		}
		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}

		XSnapshotGroupMember sgm;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			XVirtualDev replVdev = xsb.getReplicaDisk(sgm.getID());
			if (replVdev != null && replVdev.getSnapshotGroupID() == getID()
					&& replVdev.getRemoteAccessedDisk() != null && replVdev.isReplicating()) {
				return true; // any member is synching, then return true
			}
		}
		return false;
	}

	/**
	 * Does nothing without a bridge; each loop pass removes the element at index 0, so the list
	 * shrinks until empty.
	 */
	public final void removeAllMembers() {
		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return;
		}

		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		while (xsgmList.size() > 0) { // removeSnapshotGroupMember() will
										// remove the element at top
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(0);
			if (sgm != null) {
				vdev = xsb.getVirtualDev(sgm.getID());
				// remember to reset snapshotGroupID when an group member is
				// removed
				if (vdev != null && vdev.getSnapshotGroupID() == getID()) {
					// The device's group link is cleared only when it still points at this group,
					// leaving links to other groups alone.
					vdev.setSnapshotGroupID(0);
				}
				removeSnapshotGroupMember(sgm);
			}
		}
	}

	/**
	 * True exactly when timemark is not yet enabled on the group.
	 */
	public final boolean canBeEnabledForTimeMark() {
		if (isTimemarkEnabled()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns 0 once the group has timemark enabled; otherwise counts members that are not
	 * QFS-only and whose device lacks timemark.
	 */
	public final int getOutOfSyncMemberCountForTimeMark() {
		if (isTimemarkEnabled()) {
			return 0;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return 0;
		}

		int count = 0;
		XSnapshotGroupMember sgm;
		XVirtualDev vdev = null;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			if(isReplicaGroup()) {
				vdev = xsb.getReplicaDisk(sgm.getID());
			} else {
				vdev = xsb.getVirtualDev(sgm.getID());
			}
			if ((!vdev.isQFSDriveOnly()) && (!vdev.getTimemarkEnabled())) {
				count++;
			}
		}

		return count;
	}

	/**
	 * False when already enabled or when any member device lacks timemark; an empty group with a
	 * bridge gives true because the loop never runs.
	 */
	public final boolean readyToBeEnabledForTimeMark() {
		if (isTimemarkEnabled()) {
			return false;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}

		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			if(isReplicaGroup()) {
				vdev = xsb.getReplicaDisk(sgm.getID());
			} else {
				vdev = xsb.getVirtualDev(sgm.getID());
			}
			if (!vdev.getTimemarkEnabled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True exactly when backup is not yet enabled on the group.
	 */
	public final boolean canBeEnabledForBackup() {
		if (isBackupEnabled()) {
			return false;
		}
		return true;
	}

	/**
	 * Mirrors readyToBeEnabledForTimeMark using the devices' backup flags.
	 */
	public final boolean readyToBeEnabledForBackup() {
		if (isBackupEnabled()) {
			return false;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}

		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			if(isReplicaGroup()) {
				vdev = xsb.getReplicaDisk(sgm.getID());
			} else {
				vdev = xsb.getVirtualDev(sgm.getID());
			}
			if (!vdev.getBackupEnabled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns 0 once the group has backup enabled; otherwise counts non-QFS-only members whose
	 * device lacks backup.
	 */
	public final int getOutOfSyncMemberCountForBackup() {
		if (isBackupEnabled()) {
			return 0;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return 0;
		}

		int count = 0;
		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			if(isReplicaGroup()) {
				vdev = xsb.getReplicaDisk(sgm.getID());
			} else {
				vdev = xsb.getVirtualDev(sgm.getID());
			}
			if ((!vdev.isQFSDriveOnly()) && (!vdev.getBackupEnabled())) {
				count++;
			}
		}

		return count;
	}

	// remote replication groups should not be modified directly
	public final boolean canBeEnabledForReplication() {
		// Replication groups and replica groups are both refused here.
		if (isReplicationGroup() || isReplicaGroup()) { // a replica group can't replicate
			return false;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}

		String targetServer = null;
		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		// Members without a remote data set are ignored; with targets srv1, none and srv1 the
		// result is true, but srv1, none and srv2 gives false at the third member.
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev.getRemoteDataSet() != null) { // already replicating
				if (targetServer == null) {
					targetServer = vdev.getRemoteDataSet().getServerName();
				}
				// all members must have same target server
				if (!vdev.getRemoteDataSet().getServerName().equals(targetServer)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * On top of canBeEnabledForReplication, every member must already have a remote data set; an
	 * empty group passes.
	 */
	public final boolean readyToBeEnabledForReplication() {
		if (!canBeEnabledForReplication()) {
			return false;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}

		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev.getRemoteDataSet() == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts non-QFS-only members still lacking a remote data set, or 0 when the group cannot be
	 * enabled for replication.
	 */
	public final int getOutOfSyncMemberCountForReplication() {
		if (!canBeEnabledForReplication()) {
			return 0;
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return 0;
		}

		int count = 0;
		XVirtualDev vdev = null;
		XSnapshotGroupMember sgm;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (!vdev.isQFSDriveOnly()) {
				if (vdev.getRemoteDataSet() == null) {
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * The iSCSI targets that any member is assigned to, each target (by ID) listed once.
	 */
	public final Vector getAssignedISCSITargets() {
		Vector tList = new Vector();
		XSANBridge xsb = getSANBridge();
		// The bridge and list checks sit in the loop condition, so without either an empty Vector
		// is returned.
		for (int i = 0; xsb != null && xsgmList != null && i < xsgmList.size(); i++) {
			XVirtualDev vdev = xsb.getVirtualDev(((XSnapshotGroupMember) xsgmList.elementAt(i)).getID());
			if (vdev == null)
				continue;
			Vector memberTargets = vdev.getAssignedISCSITargets();
			for (int j = 0; j < memberTargets.size(); j++) {
				XISCSITarget xist = (XISCSITarget) memberTargets.elementAt(j);
				boolean listed = false;
				// Targets are compared by ID, so the result keeps the order of first appearance
				// across members.
				for (int k = 0; k < tList.size() && !listed; k++)
					listed = ((XISCSITarget) tList.elementAt(k)).getID() == xist.getID();
				if (!listed)
					tList.add(xist);
			}
		}
		return tList;
	}

	/**
	 * Returns member devices with replication enabled that are not QFS-only, in ID order, and only
	 * when canBeEnabledForReplication holds; otherwise an empty Vector.
	 */
	public final Vector getGroupMembersConfiguredForReplication() { // return Vector<XVirtualDev>
		Vector mList = new Vector();
		if (xsgmList == null || xsgmList.size() == 0) {
			return mList; // return empty list
		}
		if(canBeEnabledForReplication()) {
			
			XSANBridge xsb = getSANBridge();
			if (xsb == null) {
				return mList;
			}
			XSnapshotGroupMember sgm;
			XVirtualDev vdev;
			for (int i = 0; i < xsgmList.size(); i++) {
				sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
				vdev = xsb.getVirtualDev(sgm.getID());
				if (vdev == null) {
					continue;
				}
				vdev.getRemoteDataSet();
				if (vdev.isReplicationEnabled() && !vdev.isQFSDriveOnly()) {
					mList.add(vdev);
				}
			}
		}
		return mList;
	}

	/**
	 * Resolved devices in member ID order; unresolved members are skipped and the result is never
	 * null.
	 */
	public final Vector getGroupMemberDevices() { // return Vector<XVirtualDev>
		Vector mList = new Vector();
		if (xsgmList == null || xsgmList.size() == 0) {
			return mList; // return empty list
		}

		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return mList;
		}

		XSnapshotGroupMember sgm;
		XVirtualDev vdev = null;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev != null) {
				mList.add(vdev);
			}
		}

		return mList;
	}

	public boolean isLocalReplicaGroup() {
		// Requires replication enabled, a replica group, and an alias equal to the fixed loopback
		// literal.
		if (isReplicationEnabled() && isReplicaGroup() && getRemoteServerAlias() != null && getRemoteServerAlias().equals("127.0.0.1") ){
			return true;
		}else{
			return false;
		}
	}

	public boolean isLocalReplicationGroup() {
		// Same test as isLocalReplicaGroup but applied to a replication group as defined by
		// isReplicationGroup.
		if (isReplicationEnabled() && isReplicationGroup() && getRemoteServerAlias() != null && getRemoteServerAlias().equals("127.0.0.1") ){
			return true;
		}else{
			return false;
		}
	}

	public boolean hasMembers() {
		if (xsgmList == null || xsgmList.size() <= 0)
			return false;
		else
			return true;
	}
	public final void setUserACL(XUserACL xuaclValue) {
		if (xuaclValue != null) {
			xuaclValue.parent = this;
		}
		xuacl = xuaclValue;
	}

	public final XUserACL getUserACL() {
		return xuacl;
	}

	/**
	 * False when no ACL is held or the ACL has no entry for the name.
	 */
	public final boolean isUserInACL(String username) {
		if (xuacl == null) {
			return false;
		}

		if (xuacl.getUser(username) == null) {
			return false;
		}
		return true;

	}

	/**
	 * Creates and parents an empty ACL on first use; returns false without change when the name
	 * already exists.
	 */
	public final boolean addUser(String username) {
		if (xuacl == null) {
			xuacl = new XUserACL();
			xuacl.setParent(this);
		}
		
		if(!xuacl.doesUserNameExist(username))
		{
			XUser xuser = new XUser();
			xuser.setName(username);
			xuacl.addUser(xuser);
			return true;
		}
		
		return false;
	}

	/**
	 * Returns false when there is no ACL or no matching user, true after removal.
	 */
	public final boolean deleteUser(String username) {
		if (xuacl == null) {
			return false;
		}
		XUser xu = xuacl.getUser(username);
		if (xu == null) {
			return false;
		}
		xuacl.removeUser(xu);
		return true;
	}

	/**
	 * Joins a fixed prefix with the decimal ID, so group 12 gives the prefix followed by 12.
	 */
	public final String getDefaultCacheResourceName() {
		return "__GROUP_CACHE__" + String.valueOf(this.getID());
	}
	
	/**
	 * Null when no CacheProperty is held, no bridge exists or the bridge has no device with the
	 * property's vid.
	 */
	public final XVirtualDev getCacheResource() {
		if(xcp == null) return null;
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return null;
		return xsb.getVirtualDev(xcp.getVid());
	}
	
	/**
	 * This and the following status checks return false unless cacheEnabled is set and the cache
	 * device resolves; each call to getCacheResource repeats the bridge lookup.
	 */
	public final boolean isCacheOnline() {
		if(!isCacheEnabled()) return false;
		if(getCacheResource() == null) return false;
		return getCacheResource().isOnline();
	}
	
	public final boolean hasCacheMirror() {
		if(!isCacheEnabled()) return false;
		if(getCacheResource() == null) return false;
		return getCacheResource().hasMirror();
	}
	
	public final boolean doesCacheNeedResync() {
		if(!isCacheEnabled()) return false;
		if(getCacheResource() == null) return false;
		return getCacheResource().needResync();
	}
	
	public final boolean isCacheInSync() {
		if(!isCacheEnabled()) return false;
		if(getCacheResource() == null) return false;
		return getCacheResource().isInSync();
	}
	
	/**
	 * Reads the suspended flag from the CacheProperty itself, with no device lookup.
	 */
	public final boolean isCacheSuspended() {
		if(!isCacheEnabled()) return false;
		if(getCacheProperty() == null) return false;
		return getCacheProperty().getSuspended();
	}
	
	public final String getCacheName() {
		if(!isCacheEnabled()) return "";
		if(getCacheResource() == null) return "";
		return getCacheResource().getName();
	}
	
	/**
	 * Returns -1 when caching is disabled or the cache device cannot be resolved.
	 */
	public final int getCacheID() {
		if(!isCacheEnabled()) return -1;
		if(getCacheResource() == null) return -1;
		return getCacheResource().getID();
	}
	
	// start supporting dedicated cache on all group member disks
	public final boolean hasMemberMirror() {
		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			return false;
		}
		XSnapshotGroupMember sgm;
		XVirtualDev vdev = null;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if (vdev == null)
				continue;
			if (vdev.hasMirror()) {
				return true;
			}

		}

		return false;
	}
	
	/**
	 * Comma-joined GUIDs with no leading or trailing comma; members g1 and g2 give g1,g2, and no
	 * devices give an empty string.
	 */
	public final String getVDGuids() {
		String guids = "";
		
		Vector vdList = getGroupMemberDevices();
		for (int i=0; i<vdList.size(); i++) {
			XVirtualDev xvdMember = (XVirtualDev) vdList.elementAt(i);
			guids += ((guids.length() > 0) ? "," : "") + xvdMember.getGuid();
		}
		return guids;
	}
	
	/**
	 * Resolvable member devices with cache enabled, in ID order; an empty Vector without a bridge.
	 */
	public final Vector getGroupMembersEnabledWithCache() { // return Vector<XVirtualDev>
		Vector vdList = new Vector();
	    XSANBridge xsb = getSANBridge();
	    if (xsb == null) {
	    	return vdList;
	    }
		
	    XSnapshotGroupMember sgm;
	    XVirtualDev vdev;
		for (int i = 0; i < xsgmList.size(); i++) {
			sgm = (XSnapshotGroupMember) xsgmList.elementAt(i);
			vdev = xsb.getVirtualDev(sgm.getID());
			if(vdev != null && vdev.isCacheEnabled()) {
				vdList.add(vdev);
			}
			
		}
		
		return vdList;
	}

	/**
	 * Checks that the cache of every group member device is accessible.
	 */
	public final boolean isCacheAccessible() {
		// A group with no resolvable member devices counts as accessible.
		Vector vdList = getGroupMemberDevices();
		if(vdList == null || vdList.size() == 0) return true;
		for (int i=0; i<vdList.size(); i++) {
			XVirtualDev xvdMember = (XVirtualDev) vdList.elementAt(i);
			if(!xvdMember.isCacheAccessible()) return false;
		}
		return true;
	}

	// end supporting dedicated cache on all group member disks
	
	public final void setSnapshotNotificationEnabled(boolean notifyClient) {
		snapshotNotificationEnabled = notifyClient;
	}

	public final boolean isSnapshotNotificationEnabled() {
		return snapshotNotificationEnabled;
	}

	/**
	 * Returns the same flag as isSnapshotNotificationEnabled.
	 */
	public final boolean getSnapshotNotificationEnabled() {
		return snapshotNotificationEnabled;
	}

	
	public final void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public final boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public final void setCacheVID(int cacheVID) {
		this.cacheVID = cacheVID;
	}

	public final int getCacheVID() {
		return cacheVID;
	}

}
