/*
 * Holds an allocation policy: an integer type code, a useAnyDevice flag and a list of
 * XAllocationPool children kept sorted by pool ID. It is filled either from a DOM element or from
 * an RPC XMLNode whose child entries carry add, update or delete commands, and write serializes it
 * back as an AllocationPolicy element with its pools nested inside. getTypeInt and getTypeStr
 * convert the type between its code and its name, and both fall back to primary (1) for anything
 * unknown. The free-space queries treat each allocation pool ID as a storage pool ID and look it
 * up in the SAN bridge returned by getSANBridge.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XAllocationPolicy extends XNode {
	protected int type;
	protected boolean useAnyDevice;
	/**
	 * Holds XAllocationPool elements in ascending ID order with no repeated ID, as long as pools
	 * are added through addAllocationPool. It is created in setDefaults, so every method that uses
	 * it needs setDefaults to have run first.
	 */
	protected Vector xpoolList;
	
	public XAllocationPolicy () {
		super();
	}
	
	public XAllocationPolicy (Node node, XNode parent) {
		super (node, parent);
	}
	
	public XAllocationPolicy (XMLNode node, XNode parent) {
		super (node, parent);
	}
	
	public XAllocationPolicy (XMLNode node, XNode parent, boolean travChild) {
		super (node, parent, travChild);
	}

	public void setDefaults () {
		type = 1;
		useAnyDevice = false;
		xpoolList = new Vector ();
	}
	
	/**
	 * The type comes only from key entries and useAnyDevice only from attr entries. Names are
	 * matched without regard to case, and names that do not match are ignored, so fields not
	 * present keep their current values.
	 */
	public void populateAttributes (XMLNode node) {
		for (int i=0; i<node.key.length; i++) {
			String name = new String (node.key[i].name);
			byte[] value = node.key[i].value;
			
			if (name.equalsIgnoreCase("type"))
				this.setType(this.getAttributeString(value));
		}

		for (int i=0; i<node.attr.length; i++) {
			String name = new String (node.attr[i].name);
			byte[] value = node.attr[i].value;
			
			if (name.equalsIgnoreCase("useAnyDevice"))
				this.setUseAnyDevice(this.getAttributeBoolean(value));
		}
	}

	/**
	 * For update and delete, a pool is built without its children just to read its ID, and the
	 * stored pool with that ID is then looked up. If no pool has that ID the command does nothing.
	 * An add whose ID is already present is dropped by addAllocationPool, and child entries that
	 * are not AllocationPool are skipped.
	 */
	protected void traverseChildren (XMLNode node) {
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String objType = new String (subNode.objType);
			if (objType.equals("AllocationPool")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out (5L, "SANXMLNode", " Add AllocationPool");
					XAllocationPool pool = new XAllocationPool (subNode, this);
					this.addAllocationPool(pool);
				} else {
					XAllocationPool pool = new XAllocationPool (subNode, this, false);
					pool = this.getAllocationPoolByID(pool.getID());
					
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						if (pool != null) {
							Debug.out (5L, "SANXMLNode", " Update AllocationPool");
							pool.updateXNode(subNode);
						}
					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (pool != null) {
							Debug.out (5L, "SANXMLNode", " Delete AllocationPool");
							this.removePool(pool);
						}
					}			
				}
			}
		}
	}
	
	protected void populateAttributes (Node node) {
		this.setType(this.getNamedAttributeString(node, "type"));
		this.setUseAnyDevice(this.getNamedAttributeBoolean(node, "useAnyDevice"));
	}
	
	/**
	 * Every child element named AllocationPool becomes a pool; a later child with an ID already
	 * present is dropped by addAllocationPool.
	 */
	protected void traverseChildren (Node node) {
		NodeList list = node.getChildNodes();
		
		for (int i=0; i<list.getLength(); i++) {
			Node subNode = list.item(i);
			String name = subNode.getNodeName();
			if (name.equals("AllocationPool")) {
				XAllocationPool pool = new XAllocationPool (subNode, this);
				this.addAllocationPool(pool);
			}			
		}
	}
	
	protected void write (Writer w, int indent) {
		// Any write failure is rethrown as a RuntimeException.
		try {
			this.writeIndent(w, indent);
			w.write("<AllocationPolicy");
			this.writeAttribute(w, "type", this.getTypeStr(type), this.getTypeStr(1));
			this.writeAttribute(w, "useAnyDevice", useAnyDevice);
			w.write(">\n");

			this.writeChildren(w, indent+1);
		
			this.writeIndent(w, indent);
			w.write("</AllocationPolicy>\n");
		} catch (Exception e) {throw new RuntimeException(e);}
	}
	
	protected void writeChildren (Writer w, int indent) {
		for (int i=0; i<xpoolList.size(); i++) {
			XAllocationPool pool = (XAllocationPool) xpoolList.elementAt(i);
			pool.write(w, indent);
		}
	}
	
	public final void setUseAnyDevice (boolean b) {
		useAnyDevice = b;
	}

	public final boolean isUseAnyDevice () {
		return useAnyDevice;
	}
	
	public final void setType (int i) {
		type = i;
	}
	
	public final void setType (String s) {
		type = this.getTypeInt(s);
	}

	public final int getType () {
		return type;
	}
	
	/**
	 * s must not be null. Matching ignores case, so "MirrorHeader" gives 11; any other name gives
	 * 1.
	 */
	public static int getTypeInt (String s) {
		if (s.equalsIgnoreCase("primary")) return 1;
		else if (s.equalsIgnoreCase("mirror")) return 2;
		else if (s.equalsIgnoreCase("primaryheader")) return 10;
		else if (s.equalsIgnoreCase("mirrorheader")) return 11;
		else return 1;
	}
	
	/**
	 * Inverse of getTypeInt for the codes 1, 2, 10 and 11. An unlisted code such as 7 is written
	 * as "primary" and reads back as 1.
	 */
	public static String getTypeStr (int i) {
		switch (i) {
		case 1 : return "primary";
		case 2 : return "mirror";
		case 10 : return "primaryheader";
		case 11 : return "mirrorheader";
		default : return "primary";
		}
	}
	
	/**
	 * Unlike removePool, this clears the list without recording any removed nodes.
	 */
	public final void removeAllPools () {
		xpoolList.removeAllElements();
	}
	
	/**
	 * addRemovedNode is called even if the pool was not in the list.
	 */
	public final void removePool (XAllocationPool xpool) {
		xpoolList.remove(xpool);
		this.addRemovedNode(xpool);
	}
	
	public final Enumeration enumAllocationPool () {
		return xpoolList.elements();
	}
	
	/**
	 * Linear scan in ID order; returns null when no pool has ID i.
	 */
	public final XAllocationPool getAllocationPoolByID (int i) {
		for (Enumeration e = this.enumAllocationPool(); e.hasMoreElements(); ) {
			XAllocationPool pool = (XAllocationPool) e.nextElement();
			if (pool.getID() == i) return pool;
		}
		return null;
	}
	
	/**
	 * With IDs [2, 5, 9], adding 7 inserts at index 2 to give [2, 5, 7, 9], and adding 12 appends.
	 * A pool whose ID is already present is ignored: its parent is not changed and it is not
	 * recorded as added.
	 */
	public final void addAllocationPool (XAllocationPool xpool) {
		if (this.getAllocationPoolByID(xpool.getID()) != null) return;
		
		xpool.parent = this;
		
		// keep the pools ordered by ID
		for (int i=0; i<xpoolList.size(); i++) {
			XAllocationPool p = (XAllocationPool) xpoolList.elementAt(i);
			if (xpool.getID()< p.getID()) {
				xpoolList.insertElementAt(xpool, i);
				this.addAddedNode(this, xpool);
				return;
			}
		}
		xpoolList.addElement(xpool);
		this.addAddedNode(this, xpool);
	}
	
	public final boolean isPrimary () {
		return type == 1;
	}
	
	public final boolean isMirror () {
		return type == 2;
	}
	
	public final boolean isPrimaryHeader () {
		return type == 10;
	}
	
	public final boolean isMirrorHeader () {
		return type == 11;
	}

	/**
	 * Sums free space over the storage pools matching each allocation pool ID. IDs with no storage
	 * pool add nothing. Returns 0 when there is no bridge.
	 */
	public final long getTotalPoolFreeSpace () {
		long freespace = 0;
		
		XSANBridge xsb = this.getSANBridge();
		if (xsb == null) return 0;
		
		Enumeration e = this.enumAllocationPool();
		while (e.hasMoreElements()) {
			XAllocationPool pool = (XAllocationPool) e.nextElement();
			XStoragePool xsp = xsb.getStoragePool(pool.getID());
			// IDs in the list are unique, so each storage pool is counted at most once.
			if (xsp != null) freespace += xsp.getTotalFreeSpace();
		}
		
		return freespace;
	}
	
	/**
	 * Returns the free space of the first pool, in ID order, whose storage pool reports more than
	 * 0. For example, with pools 3 and 7 holding 0 and 500, the result is 500. If no pool
	 * qualifies, the result is the bridge's getTotalFreeSpace(0, 1) when useAnyDevice is set, and
	 * 0 otherwise.
	 */
	public final long getFreeSpaceFromFirstAvailablePool () {
		long freespace = 0;
		
		XSANBridge xsb = this.getSANBridge();
		if (xsb == null) return 0;

		Enumeration e = this.enumAllocationPool();
		while (e.hasMoreElements()) {
			XAllocationPool pool = (XAllocationPool) e.nextElement();
			XStoragePool xsp = xsb.getStoragePool(pool.getID());

			if (xsp != null) {
				freespace = xsp.getTotalFreeSpace();
				if (freespace > 0) return freespace;
			}
		}
		
		return 
			this.isUseAnyDevice()
			? xsb.getTotalFreeSpace(0, 1)
			: 0;
	}

	/**
	 * Returns the storage pools in allocation pool ID order and leaves out IDs that have no
	 * storage pool.
	 */
	public Vector getStoragePools () {
		Vector spList = new Vector ();
		
		XSANBridge xsb = this.getSANBridge();

		Enumeration e = this.enumAllocationPool();
		while (e.hasMoreElements()) {
			XAllocationPool pool = (XAllocationPool) e.nextElement();
			XStoragePool xsp = xsb.getStoragePool(pool.getID());
			if (xsp != null) spList.add(xsp);
		}
		return spList;
	}
}
