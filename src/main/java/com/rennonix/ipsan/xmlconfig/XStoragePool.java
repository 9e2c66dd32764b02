/*
 * Models a storage pool, identified by an integer id and a name, that may own a user ACL as its
 * only child element. Device membership is not stored in the pool. getPhysicalDevs rescans the SAN
 * bridge's physical devices on each call and keeps those whose pool id equals this id. Assigned
 * resource policies are found the same way. Category, virtual/SED status, free space and total
 * size are all derived from that scan, with the category taken from the first member device.
 * Parsing comes from an RPC XMLNode, which can add, update or delete the ACL, or from a DOM Node.
 * write() emits an open/close StoragePool element with the ACL nested one level deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XStoragePool extends XNode {
	/**
	 * Key that ties this pool to devices, through XPhysicalDev.getPoolID(), and to policies,
	 * through isStoragePoolAssigned.
	 */
	protected int id;

	protected String name;

	/**
	 * Optional ACL. When it is null, no UserACL child is written, isUserInACL returns false, and
	 * deleteUser returns false.
	 */
	protected XUserACL xuacl;

	// //////////////////////////////////////////////////////////////////////////////////
	public XStoragePool() {
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected XStoragePool(Node node, XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public XStoragePool(XMLNode node, XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public XStoragePool(XMLNode node, XNode parent, boolean parseChildren) {
		super(node, parent, parseChildren);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void setDefaults() {
		this.name = "";
		this.id = 0;
		this.xuacl = null;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(XMLNode node) {
		// In an XMLNode the id arrives among the key entries and the name among the attribute
		// entries. The DOM path reads both as plain attributes.
		for (int i = 0; i < node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;

			if (keyName.equalsIgnoreCase("id")) {
				setID(getAttributeInt(keyValue));
			}
		}

		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("name")) {
				setName(getAttributeString(attrValue));
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(XMLNode node) {
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subnode = node.subNode[i];
			String type = new String(subnode.objType);

			// ADD replaces any existing ACL with a new one. UPDATE merges into the existing ACL,
			// or creates one if none exists. DELETE drops it. Other command values and sub-nodes
			// of other types are ignored.
			if (type.equals("UserACL")) {
				if (subnode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "UserACL ", " Add UserACL");
					this.xuacl = new XUserACL(subnode, this);
				} else if (subnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "UserACL ",
							" Update UserACL");
					if (this.xuacl == null) {
						this.xuacl = new XUserACL(subnode, this);
					} else {
						this.xuacl.updateXNode(subnode);
					}
				} else if (subnode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "UserACL ",
							" Delete UserACL");
					this.xuacl = null;
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void populateAttributes(Node node) {
		this.setName(getNamedAttributeString(node, "name"));
		this.setID(getNamedAttributeInt(node, "id"));
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void traverseChildren(Node node) {
		NodeList children = node.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);

			String childName = child.getNodeName();

			if (childName.equals("UserACL")) {
				// Each UserACL child replaces the previous one, so when there are several, only
				// the last is kept.
				this.xuacl = new XUserACL(child, this);
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void write(Writer w, int iTabs) {
		try {
			writeIndent(w, iTabs);
			w.write("<StoragePool");
			writeAttribute(w, "name", this.name);
			writeAttribute(w, "id", this.id);
			writeBaseAttributes(w);
			// The start tag is closed with '>' rather than '/>' because children follow and an
			// explicit end tag is written below.
			w.write(">\n");

			writeChildren(w, iTabs + 1);

			writeIndent(w, iTabs);
			w.write("</StoragePool>\n");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	protected void writeChildren(Writer w, int iTabs) {
		if (this.xuacl != null) {
			// The ACL is written at the indent writeChildren receives, which write() sets to one
			// deeper than the pool element.
			this.xuacl.write(w, iTabs);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	// Class Methods
	// //////////////////////////////////////////////////////////////////////////////////
	public final void setName(String s) {
		this.name = s;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final String getName() {
		return (this.name);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final int getID() {
		return (this.id);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final void setID(int i) {
		this.id = i;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final void setUserACL(XUserACL xuacl) {
		// Passing an ACL makes this pool its parent; passing null removes the ACL.
		if (xuacl != null) {
			xuacl.parent = this;
		}

		this.xuacl = xuacl;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final XUserACL getUserACL() {
		return (this.xuacl);
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final boolean isUserInACL(String userName) {
		return ((this.xuacl == null) ? false
				: (this.xuacl.getUser(userName) != null));
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final boolean addUser(String userName) {
		// The ACL is created the first time a user is added. The method returns false and adds
		// nothing when doesUserNameExist already reports that name, so names are not duplicated.
		if (this.xuacl == null) {
			this.xuacl = new XUserACL();
			this.xuacl.setParent(this);
		}

		if (!this.xuacl.doesUserNameExist(userName)) {
			XUser xuser = new XUser();
			xuser.setName(userName);
			this.xuacl.addUser(xuser);
			return true;
		} else {
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final boolean deleteUser(String userName) {
		// Returns true only when the user was found and removed. The ACL object is kept even if it
		// becomes empty.
		if (this.xuacl != null) {
			XUser xuser = this.xuacl.getUser(userName);

			if (xuser != null) {
				this.xuacl.removeUser(xuser);
				return true;
			}
		}

		return false;
	}

	// //////////////////////////////////////////////////////////////////////////////////
	public final int compareTo(XStoragePool t) {
		// Orders pools by id. For example, id 3 compared with id 7 gives -4, so the pool with the
		// smaller id sorts first.
		return (this.id - t.getID());
	}

	// ///////////////////////////////////////////////////////////////////////////////
	/** Return a Vector of XPhysicalDev devices in this storage pool.
	 */
	public final Vector getPhysicalDevs() {
		Vector vec = new Vector();
		// Without a SAN bridge the result is an empty Vector. Each call builds a new Vector, so
		// the count and enumeration methods below each repeat the scan.
		XSANBridge xsb = this.getSANBridge();

		if (xsb != null) {
			for (Enumeration enumPDs = xsb.enumPhysicalDevs(); enumPDs
					.hasMoreElements();) {
				XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();

				if ((xpd != null) && (xpd.getPoolID() == getID())) {
					vec.add(xpd);
				}
			}
		}

		return vec;
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final int getPhysicalDevCount() {
		Vector vec = this.getPhysicalDevs();
		return vec.size();
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final Enumeration enumPhysicalDevs() {
		Vector vec = this.getPhysicalDevs();
		return vec.elements();
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final void removeAllPhysicalDevs() {
		for (Enumeration enumPDs = enumPhysicalDevs(); enumPDs
				.hasMoreElements();) {
			XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
			// Iteration runs over the snapshot Vector, so changing pool ids does not disturb it.
			// Afterwards these devices no longer match this pool in getPhysicalDevs, unless this
			// pool's own id is 0.
			xpd.setPoolID(0);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final boolean isAssignedToAnyPolicy() {
		return (this.getAssignedPolicyCount() > 0);
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final int getAssignedPolicyCount() {
		Vector aList = this.getAssignedPolicies();
		return aList.size();
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final Vector getAssignedPolicies() {
		Vector aList = new Vector();

		XSANBridge xsb = this.getSANBridge();

		if (xsb != null) {
			XResourcePolicies xrps = xsb.getLogicalResources()
					.getResourcePolicies();

			if (xrps != null) {
				for (Enumeration enumRP = xrps.enumResourcePolicy(); enumRP
						.hasMoreElements();) {
					XResourcePolicy xrp = (XResourcePolicy) enumRP
							.nextElement();

					// A policy is collected only when it reports this pool's id as assigned.
					if ((xrp != null) && xrp.isStoragePoolAssigned(this.id)) {
						aList.add(xrp);
					}
				}
			}
		}

		return aList;
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final Enumeration enumResourcePolicy() {
		return this.getAssignedPolicies().elements();
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final long getTotalFreeSpace() {
		// The no-argument form always asks the bridge to repopulate device allocation ranges
		// before summing.
		return this.getTotalFreeSpace(true);
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final long getTotalFreeSpace(boolean bRecalc) {
		if (bRecalc) {
			XSANBridge xsb = this.getSANBridge();

			if (xsb != null) {
				xsb.populateAllPDevsAllocRange();
			}
		}

		// Pools that are neither virtual nor SED report 0. A virtual pool sums each device's
		// getFreeSpace(). A SED pool sums the sizes of unallocated devices; for example, devices
		// of 100 (allocated) and 50 (free) give 50. isVirtual() and isSED() each rescan the bridge
		// through getCategory().
		if (!this.isVirtual() && !this.isSED()) {
			return 0;
		} else {
			long freeSpace = 0;
			Vector pdList = this.getPhysicalDevs();

			for (int i = 0; i < pdList.size(); i++) {
				XPhysicalDev xpd = (XPhysicalDev) pdList.elementAt(i);

				if (this.isVirtual()) {
					freeSpace += xpd.getFreeSpace();
				} else if (this.isSED() && !xpd.isAllocated()) {
					freeSpace += xpd.getSize();
				}
			}

			return freeSpace;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final long getTotalSize() {
		// Counts every member device's size, allocated or not, and does not trigger a
		// recalculation. A pool of 100 and 50 gives 150.
		if (!this.isVirtual() && !this.isSED()) {
			return 0;
		} else {
			long totalSize = 0;
			Vector pdList = this.getPhysicalDevs();

			for (int i = 0; i < pdList.size(); i++) {
				XPhysicalDev xpd = (XPhysicalDev) pdList.elementAt(i);

				totalSize += xpd.getSize();
			}

			return totalSize;
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final Vector getFreePhysicalDevs() {
		Vector sedList = new Vector();
		Vector vec = this.getPhysicalDevs();

		for (int i = 0; i < vec.size(); i++) {
			XPhysicalDev xpd = (XPhysicalDev) vec.elementAt(i);

			// Only devices that report themselves usable are returned; the list is built fresh on
			// each call.
			if (xpd.isDeviceUsable()) {
				sedList.add(xpd);
			}
		}

		return sedList;
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** Return the category of the first device in this pool, or 0 if the pool is empty.
	 */
	public final int getCategory() {
		Vector pdList = this.getPhysicalDevs();

		// An empty pool yields category 0, which then decides isVirtual, isSED and isDirect
		// through XmlUtil. A non-empty pool takes only the first device's category.
		if (pdList.size() == 0) {
			return 0;
		} else {
			XPhysicalDev xpd = (XPhysicalDev) pdList.elementAt(0);

			return xpd.getCategory();
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final boolean isVirtual() {
		return (XmlUtil.isVirtualDevice(this.getCategory()));
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final boolean isSED() {
		return (XmlUtil.isServiceEnabledDevice(this.getCategory()));
	}

	// //////////////////////////////////////////////////////////////////////////////
	public final boolean isDirect() {
		return (XmlUtil.isDirectDevice(this.getCategory()));
	}
}// End of XStoragePool
