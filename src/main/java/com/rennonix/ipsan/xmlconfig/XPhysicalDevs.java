/*
 * Holds the storage pools and physical devices of one configuration node as two sorted Vectors,
 * plus an ID manager that hands out storage pool IDs. The tree can be built in two ways. One is
 * from a DOM node loaded from a config file. The other is from an XMLNode whose sub-nodes carry
 * add, update or delete commands, which are applied to the existing lists. write turns the state
 * back into a PhysicalDevs element. Lookup, counting and filtering methods scan xpdList in list
 * order. GUID lookup uses a hashtable that is created on the first add and set to null again by
 * setDefaults and cleanup.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements IIDList so that the storage pool IDs can be listed through getIDList.
 */
public class XPhysicalDevs extends XNode implements IIDList
{
	/**
	 * Storage pools, kept ordered by XStoragePool.compareTo when added through
	 * addStoragePoolSorted.
	 */
	protected 	Vector xspList;
	/**
	 * Physical devices, kept ordered by XPhysicalDev.compareTo when added through
	 * addPhysicalDevSorted; addPhysicalDev appends without sorting.
	 */
	protected	Vector xpdList;
	/**
	 * Source of the next free storage pool ID; the RPC path can fill it from an IDManager
	 * sub-node.
	 */
	protected XIDManager storagePoolIdManager;
	
	// guid lookup table, kept in step with xpdList on add/remove
	private Hashtable xpdHashTblByGuid;
	
	// Construction & initialiation methods
	protected XPhysicalDevs() {}
	protected XPhysicalDevs(Node node, XNode parent) { super(node, parent); }
	public XPhysicalDevs(XMLNode node, XNode parent) { super(node, parent); }
	public XPhysicalDevs(XMLNode node, XNode parent, boolean parseChildren) { super(node, parent, parseChildren); }
	
	/**
	 * Resets both lists and the ID manager; the GUID table is left null so that GUID lookups scan
	 * the list until a device is added.
	 */
	protected void setDefaults() 
	{ 
		xpdList = new Vector(); 
		xspList = new Vector();
		storagePoolIdManager = new XIDManager(this);
		xpdHashTblByGuid = null;
	}
	
	// SANXMLNode Initialization
	protected void populateAttributes(XMLNode node)
	{
		for (int i = 0; i < node.attr.length; i++)
		{
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
					
			if (attrName.equalsIgnoreCase("nextStoragePoolID"))
				setNextStoragePoolID(getAttributeInt(attrValue));
		}	
	}
	
	/**
	 * For each sub-node without an add command, a temporary object is built with child parsing
	 * off, only to read its identity. A pool is identified by its ID, and a device by its key plus
	 * adapter, channel, SCSI ID and LUN. The matching existing object is then updated in place or
	 * removed. The temporary object is never stored.
	 */
	protected void traverseChildren(XMLNode node)
	{
		for (int i = 0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			XStoragePool newSP, oldSP;
			XPhysicalDev newPD, oldPD;
			String type = new String(subNode.objType);
			
			if (type.equals("StoragePool")){
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD ){
					Debug.out(5L, "SANXMLNode", " Add StoragePool");
					// Added pools go through the same duplicate-name and ID checks as any other
					// addStoragePoolSorted call, so a rejected pool is dropped without a log line.
					addStoragePoolSorted(new XStoragePool(subNode, this));
				}else{
					newSP = new XStoragePool(subNode, this, false);
					oldSP = getStoragePool(newSP.getID());
					if( oldSP != null ){
						if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ){
							Debug.out(5L, "SANXMLNode", " Update Storage Pool" );
							oldSP.updateXNode(subNode);	
						}
						else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
							Debug.out(5L, "SANXMLNode", " Delete Storage Pool");
							removeStoragePool(oldSP);
						}
					}else{
						// An update or delete for an unknown pool changes nothing; it is only
						// logged.
						Debug.out(5L, "SANXMLNode", " !!! StoragePool not found !!!");	
						Debug.out(5L, "SANXMLNode", newSP.getName() + " " + newSP.getID());
					}
				}
			}
			else if (type.equals("PhysicalDev")){
				if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD ) {
					Debug.out(5L, "SANXMLNode", " Add PhysicalDev");
					addPhysicalDevSorted(new XPhysicalDev(subNode, this));
				}else{
					newPD = new XPhysicalDev(subNode, this, false);
					// The lookup skips devices that have no SCSI address, so such a device can
					// never be matched for update or delete.
					oldPD = getPhysicalDev(newPD.getKey(), newPD.getAdapter(), newPD.getChannel(), newPD.getSCSI(), newPD.getLUN());
					if( oldPD != null ){
						if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ){
							Debug.out(5L, "SANXMLNode", " Update PhysicalDev");
							oldPD.updateXNode(subNode);	
						}
						else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
							Debug.out(5L, "SANXMLNode", " Delete PhysicalDev");
							removePhysicalDev(oldPD);
						}
					}else{
						Debug.out(5L, "SANXMLNode", " !!! PhysicalDev not found !!!");
						Debug.out(5L, "SANXMLNode", newPD.getKey() + " " + newPD.getAdapter() + " " +  newPD.getChannel() + " " +  
										newPD.getSCSI() + " " +  newPD.getLUN());	
					}	
				}	
			}else if (type.equals("IDManager")){
				storagePoolIdManager.populateAttributes(subNode);
			}
		}
	}
	
	// xmlConfig Initialization
	protected void populateAttributes(Node node)
	{
		setNextStoragePoolID(getNamedAttributeInt(node, "nextStoragePoolID"));
	}
	
	/**
	 * Full-load path: xpdList is replaced by a new empty Vector before parsing, while xspList and
	 * the GUID table are not reset here.
	 */
	protected void traverseChildren(Node node)
	{
		xpdList = new Vector();
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			
			if (nodeName.equals("StoragePool"))
				addStoragePoolSorted(new XStoragePool(subNode, this));	
			else if (nodeName.equals("PhysicalDev"))
			{
				addPhysicalDevSorted(new XPhysicalDev(subNode, this));
			}
		}
	
	}
	
	// xmlConfig output
	protected void write(Writer w, int indent) 
	{
		try {
			writeIndent(w, indent);
			w.write("<PhysicalDevs");
			// The attribute comes from the ID manager's current next ID, so a later load through
			// populateAttributes restores the same counter.
			w.write(" nextStoragePoolID=\"" + Integer.toString(storagePoolIdManager.getNextID()) + "\"");
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</PhysicalDevs>\n");
		}
		catch (IOException e) { throw new RuntimeException(e); }
	}
	
	protected void writeChildren(Writer w, int indent)
	{
		int i;
		
		// All pools are written before all devices, each group in its current list order.
		for (i = 0; i < xspList.size(); i++)
			((XStoragePool)xspList.elementAt(i)).write(w, indent);
		
		for (i = 0; i < xpdList.size(); i++)
			((XPhysicalDev)xpdList.elementAt(i)).write(w, indent);
	}
	
	// Physical Device operations
	public final Enumeration enumPhysicalDevs()
	{
		return xpdList.elements();
	}
	
	public final int getPhysicalDevCount()
	{
		return xpdList.size();
	}
	
	/**
	 * Builds a new Vector on every call, so the enumeration is unaffected by later changes to
	 * xpdList.
	 */
	public final Enumeration enumPhysicalDevs(int category)
	{
		XPhysicalDev xpd;
		Vector pList = new Vector();
		
		for (int i = 0; i < xpdList.size(); i++)
		{
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			if (xpd.getCategory() == category)
				pList.addElement(xpd);
		}
		
		return pList.elements();
	}
	
	public final XPhysicalDev getPhysicalDev(String guid)
	{
	
		// use the guid lookup table when it exists
		XPhysicalDev xpd;	
		// Once the table exists, the answer comes only from it. With duplicate GUIDs, the table
		// gives the device added last, while the list scan below would give the first in list
		// order.
		if( xpdHashTblByGuid != null ){
			xpd = (XPhysicalDev)xpdHashTblByGuid.get(guid);
			return xpd;
		}
		
		for (int i = 0; i < xpdList.size(); i++){	
			
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			
			if( xpd.getGuid().equals(guid) )
				return xpd;
		}
		
		return null;
	}
	
	public final XPhysicalDev getPhysicalDevByFsid(String fsid)
	{
		XPhysicalDev xpd;
		
		for (int i = 0; i < xpdList.size(); i++)
		{
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			if (xpd.getFsid().equals(fsid))
				return xpd;
		}
		
		return null;
	}
	
	public final XPhysicalDev getPhysicalDev(String key, int adapter, int channel, int scsi, int lun)
	{
		XSCSIAddress xsa;
		XPhysicalDev xpd;
		
		for (int i = 0; i < xpdList.size(); i++)
		{
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			xsa = xpd.getSCSIAddress();
			
			// The key and all four parts of the SCSI address must match; a device with a null
			// address is skipped.
			if ((xsa != null) && xpd.getKey().equals(key) && (xsa.getAdapter() == adapter) && (xsa.getChannel() == channel) && 
					(xsa.getID() == scsi) && (xsa.getLUN() == lun))
				return xpd;
		}
		
		return null;
	}
	
	public final XPhysicalDev getPhysicalDevByACSL(int adapter, int channel, int scsi, int lun)
	{
		XSCSIAddress xsa;
		XPhysicalDev xpd;
		
		for (int i = 0; i < xpdList.size(); i++)
		{
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			xsa = xpd.getSCSIAddress();
			
			if ((xsa != null) && (xsa.getAdapter() == adapter) && (xsa.getChannel() == channel) && 
					(xsa.getID() == scsi) && (xsa.getLUN() == lun))
				return xpd;
		}
		
		return null;
	}

	/**
	 * Appends without sorting and returns the new device count. For example, adding to a list of 3
	 * returns 4.
	 */
	public final int addPhysicalDev(XPhysicalDev xpd)
	{
		xpd.parent = this;
		xpdList.addElement(xpd);
		
		// register in the guid lookup table
		if (xpdHashTblByGuid == null ){
			xpdHashTblByGuid = new Hashtable();
		}
		xpdHashTblByGuid.put(xpd.getGuid(), xpd);
		
		return xpdList.size();
	}
	
	/**
	 * Inserts before the first element that compares greater, so equal elements keep their arrival
	 * order. For example, with elements ordered as A, C and a new B, B goes in at index 1. If
	 * nothing compares greater, it is appended at the end.
	 */
	public final void addPhysicalDevSorted(XPhysicalDev xpd)
	{
		xpd.parent = this;
		
		// register in the guid lookup table
		if (xpdHashTblByGuid == null ){
			xpdHashTblByGuid = new Hashtable();
		}
		xpdHashTblByGuid.put(xpd.getGuid(), xpd);
		
		for (int i = 0; i < xpdList.size(); i++)
		{
			XPhysicalDev xpd1 = (XPhysicalDev)xpdList.elementAt(i);
			
			if (xpd.compareTo(xpd1) < 0){
				xpdList.insertElementAt(xpd, i);				
				return;
			}
		}				
		xpdList.addElement(xpd);
	}

	public final void removePhysicalDev(XPhysicalDev xpd)
	{
		// The node is handed to addRemovedNode before it leaves the list; its GUID entry is then
		// dropped so that GUID lookups stop finding it.
		addRemovedNode(xpd);
		xpdList.removeElement(xpd);
		
		// drop from the guid lookup table
		if (xpdHashTblByGuid != null ){
			xpdHashTblByGuid.remove(xpd.getGuid());
		}
	}
	
	public final int getNextStoragePoolID()
	{
		return storagePoolIdManager.getNextID();
	}
	
	public final int getMinStoragePoolID()
	{
		return storagePoolIdManager.getMinID();
	}
	
	public final int getMaxStoragePoolID()
	{
		return storagePoolIdManager.getMaxID();
	}
	
	public final void setNextStoragePoolID(int i)
	{
		storagePoolIdManager.setNextID(i);
	}
	
	public final void increaseStoragePoolID()
	{
		// Marks the current next ID as used in the manager; checkStoragePoolID calls this right
		// after assigning that ID.
		storagePoolIdManager.addID(storagePoolIdManager.getNextID(), true);
	}
	
	// StoragePools Operations
	public final Enumeration enumStoragePools()
	{
		return xspList.elements();
	}
	
	public final int getStoragePoolCount()
	{
		return xspList.size();
	}
	
	public final XStoragePool getStoragePool(String name)
	{
		XStoragePool xsp;
		
		for (int i = 0; i < xspList.size(); i++)
		{
			xsp = (XStoragePool)xspList.elementAt(i);
			if (xsp.getName().equals(name))
				return xsp;
		}
		
		return null;
	}
	
	public final XStoragePool getStoragePool(int id)
	{
		XStoragePool xsp;
		
		for (int i = 0; i < xspList.size(); i++)
		{
			xsp = (XStoragePool)xspList.elementAt(i);
			if (xsp.getID() == id)
				return xsp;
		}	
		
		return null;
	}
	
	/**
	 * A positive ID is accepted only if no pool in the list already has it. A zero or negative ID
	 * is replaced by the manager's next ID, which is then advanced. For example, a pool with ID 0
	 * and a next ID of 5 gets ID 5, and the next ID advances.
	 */
	private final boolean checkStoragePoolID(XStoragePool xsp) {
		if( xsp == null )
			return false;
		if( xsp.getID() > 0 ) {
			// ID already set: it must not be taken
			XStoragePool existSP = getStoragePool(xsp.getID());
			if (existSP != null)
				return false;
		}
		// if ID not set: set it to next available ID
		if( xsp.getID() <= 0 ) {
			xsp.setID(getNextStoragePoolID());			
			increaseStoragePoolID();
		}
		return true;
	}
	
	public final boolean addStoragePool(XStoragePool xsp)
	{
		if( xsp == null )
			return false;
		
		// duplicated name ?
		if( isDuplicateStoragePoolName(xsp.getName()) ) {
			return false;
		}
		// check ID
		if( !checkStoragePoolID(xsp) )
			return false;
		
		xsp.setParent(this);
		xspList.addElement(xsp);
		return true;
	}
	
	/**
	 * Same checks as addStoragePool, but the pool is placed before the first pool that compares
	 * greater, keeping xspList ordered.
	 */
	public final boolean addStoragePoolSorted(XStoragePool xsp)
	{
		if( xsp == null )
			return false;
		
		// duplicated name ?
		if( isDuplicateStoragePoolName(xsp.getName()) ) {
			return false;
		}
		
		// check ID
		if( !checkStoragePoolID(xsp) )
			return false;
		
		xsp.setParent(this);
		for (int i = 0; i < xspList.size(); i++)
		{
			XStoragePool xsp1 = (XStoragePool)xspList.elementAt(i);
			
			if (xsp.compareTo(xsp1) < 0)
			{
				xspList.insertElementAt(xsp, i);
				return true;
			}
		}				
		
		xspList.addElement(xsp);
		return true;
	}
	
	/**
	 * A null pool is ignored; otherwise the pool is recorded with addRemovedNode and then taken
	 * out of the list.
	 */
	public final void removeStoragePool(XStoragePool xsp)
	{
		if( xsp != null ) {
			addRemovedNode(xsp);
			xspList.removeElement(xsp);
		}
	}
	
	public final boolean isDuplicateStoragePoolName(String name) 
	{
		return isDuplicateStoragePoolName(name, 0);
	}
	/**
	 * When idToSkip is positive, a pool with that ID does not count as a duplicate, so a pool can
	 * keep its own name. For example, with pool "a" having ID 3, ("a", 3) gives false and ("a", 0)
	 * gives true.
	 */
	public final boolean isDuplicateStoragePoolName(String name, int idToSkip) 
	{
		if( xspList == null || name == null )
			return false;
		
		for( int i=0; i<xspList.size(); i++ ) {
			XStoragePool xsp1 = (XStoragePool)xspList.elementAt(i);
			if( xsp1 != null && xsp1.getName().equals(name) ) {
				if( idToSkip > 0 ) {
					// If idToSkip is valid - don't count this one
					if( xsp1.getID() == idToSkip )
						continue;
				}
				return true;
			}
		}
		return false;	
	}
	
	// IIDList
	
	public Vector getIDList() 
	{	
		// Pool IDs are returned as boxed Integers in xspList order; an empty Vector is returned
		// when there is no list.
		Vector idList = new Vector();
		if( xspList == null ) {
			return idList;
		}
		for( int i = 0; i< xspList.size(); i++ ) {
			XStoragePool xsp = (XStoragePool)xspList.elementAt(i);
			idList.add(new Integer(xsp.getID()));
		}
		return idList;	
	}
	
	public final Enumeration enumPhysicalDevsByConnectionType(String connectionType)
	{
		Vector pList = new Vector();
		// "ipsan" is treated as a group: the iscsi devices come first, followed by the ipsan
		// devices, each in list order. Any other value matches that single connection type.
		if( "ipsan".equals(connectionType) ) {
			// Get iscsi list
			Enumeration enumISCSI = enumPhysicalDevsByOneConnectionType("iscsi");
			// Get ipsan list
			Enumeration enumIPSAN = enumPhysicalDevsByOneConnectionType("ipsan");

			// join together
			while(enumISCSI.hasMoreElements() ) {
				pList.addElement(enumISCSI.nextElement());
			}
			while(enumIPSAN.hasMoreElements() ) {
				pList.addElement(enumIPSAN.nextElement());
			}			

			return pList.elements();
		}
		return enumPhysicalDevsByOneConnectionType(connectionType);
	}
	
	/**
	 * Same selection as enumPhysicalDevsByConnectionType, returned as a new Vector.
	 */
	public final Vector getPhysicalDevsListByConnectionType(String connectionType)
	{
		Vector pList = new Vector();
		if( "ipsan".equals(connectionType) ) {
			// Get iscsi list
			Enumeration enumISCSI = enumPhysicalDevsByOneConnectionType("iscsi");
			// Get ipsan list
			Enumeration enumIPSAN = enumPhysicalDevsByOneConnectionType("ipsan");

			// join together
			while(enumISCSI.hasMoreElements() ) {
				pList.addElement(enumISCSI.nextElement());
			}
			while(enumIPSAN.hasMoreElements() ) {
				pList.addElement(enumIPSAN.nextElement());
			}			
		}else{
			Enumeration enumDev = enumPhysicalDevsByOneConnectionType(connectionType);
			while(enumDev.hasMoreElements() ) {
				pList.addElement(enumDev.nextElement());
			}	
		}
		return pList;
	}
	
	protected Enumeration enumPhysicalDevsByOneConnectionType(String connectionType)
	{
		Vector pList = new Vector();
		XPhysicalDev xpd;
		
		for (int i = 0; i < xpdList.size(); i++) {
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			if (xpd.getConnectionType().equals(connectionType))
				pList.addElement(xpd);
		}
		
		return pList.elements();
	}
	
	public Enumeration enumPhysicalDevsBySerial(String serial)
	{
		Vector pList = getPhysicalDevsListBySerial(serial);	
		return pList.elements();
	}
	
	public final Vector getPhysicalDevsListBySerial(String serial)
	{
		Vector pList = new Vector();
		XPhysicalDev xpd;
		
		for (int i = 0; i < xpdList.size(); i++) {
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			// Calling equals on the argument means that devices whose serial is null simply do not
			// match.
			if (serial.equals(xpd.getSerial()))
				pList.addElement(xpd);
		}
		
		return pList;
	}
	
	/**
	 * Only block, ram and stripe devices count; a device of another type with the same SCSI ID and
	 * LUN does not.
	 */
	public final boolean isSCSIAndLUNForBlockDeviceInuse(final int scsiID, final int lun)
	{
		for (int i = 0; i < xpdList.size(); i++)
		{
			XPhysicalDev xpd = (XPhysicalDev)xpdList.elementAt(i);
			if( (xpd.getConnectionType().equals("block") || xpd.getConnectionType().equals("ram") || xpd.getConnectionType().equals("stripe")) && xpd.getSCSI() == scsiID && xpd.getLUN() == lun ) {
				return true;
			}
		}
		return false;
	}
	
	// orders int[] {scsi_id, lun} pairs
	class SCSIAndLunComparator implements Comparator {
		public SCSIAndLunComparator() {}
		public int compare(Object o1, Object o2){
			if( o1 == null || o2 == null )
					return 0;
			int[] id1 = (int[])o1;
			int[] id2 = (int[])o2;
			if( id1.length != id2.length || id1.length != 2 )
				return 0;
			// compare scsi_id -first
			if( id1[0] > id2[0] )
				return 1;
			else if( id1[0] == id2[0] ) {
				// compare lun -next
				if( id1[1] > id2[1])
					return 1;
				else if( id1[1] == id2[1] )
					return 0;
				else
					return (-1);
			}
			// compare scsi_id is less here
			return -1;
		} //compare
	} //InnerClass
	
	/**
	 * Scans the whole list, skipping null entries and arrays that are not two elements long.
	 */
	final boolean isSCSIAndLunInUse(Vector idAndLunList, int scsi, int lun) {
		for( int i = 0; i< idAndLunList.size(); i++ ) {
			int[] idAndLun = (int[])idAndLunList.elementAt(i);
			if( idAndLun == null )
				continue;
			if( idAndLun.length != 2 )
				continue;
			if( idAndLun[0] == scsi && idAndLun[1] == lun )
				return true;
		}
		return false;
	}
	
	/**
	 * Gathers the SCSI ID and LUN pairs of block, ram and stripe devices, then searches SCSI IDs 0
	 * to 14 (without 7) and LUNs 0 to 254 in order. For example, if {0,0} and {0,1} are taken, it
	 * returns {0,2}. It returns null only when all 14 × 255 = 3570 pairs are in use.
	 */
	public final int[] getFirstUnusedSCSIAndLUNForBlockDevice() 
	{
		Vector idAndLunList = new Vector();
		for (int i = 0; i < xpdList.size(); i++)
		{
			XPhysicalDev xpd = (XPhysicalDev)xpdList.elementAt(i);
			if( xpd.getConnectionType().equals("block") || xpd.getConnectionType().equals("ram") || xpd.getConnectionType().equals("stripe") ) {
				int[] id = new int[2];
				id[0] = xpd.getSCSI();
				id[1] = xpd.getLUN();
				idAndLunList.add(id);
			}
		}
		// sort idAndLunList
		Collections.sort(idAndLunList, new SCSIAndLunComparator());

		// generate first unused SCSI Address 	
		for( int i = 0; i < 15; i++ ) { 
			if( i == 7 ) // skip scsi_id 7
				continue;
			for( int j = 0; j < 255; j++ ) { 
				if( !isSCSIAndLunInUse(idAndLunList, i, j) ) { 
					int[] scsiAndLun = new int[2];
					scsiAndLun[0] = i;
					scsiAndLun[1] = j;
					return scsiAndLun;
				}
			}
		}

		return null;
	}
	
	
	/**
	 * Counts ram devices by walking a filtered copy of the list; the block and stripe counters
	 * below work the same way.
	 */
	public final int getRamDiskCount()
	{	
		int count = 0;
		Enumeration enumRD = enumPhysicalDevsByOneConnectionType("ram");
		if( enumRD != null ) {
			while( enumRD.hasMoreElements() ) {
				enumRD.nextElement();
				count++;
			}
		}
		return count;
	}
	
	
	public final int getBlockDiskCount()
	{	
		int count = 0;
		Enumeration enumBD = enumPhysicalDevsByOneConnectionType("block");
		if( enumBD != null ) {
			while( enumBD.hasMoreElements() ) {
				enumBD.nextElement();
				count++;
			}
		}
		return count;
	}
	
	public final int getStripeDiskCount()
	{	
		int count = 0;
		Enumeration enumSD = enumPhysicalDevsByOneConnectionType("stripe");
		if( enumSD != null ) {
			while( enumSD.hasMoreElements() ) {
				enumSD.nextElement();
				count++;
			}
		}
		return count;
	}
	
	
	/**
	 * A device matches only if its connection type is block, ram or stripe, equals connectionType,
	 * and has the given SCSI ID and LUN; any other connectionType always yields null.
	 */
	public final XPhysicalDev getPhysicalDevByBlockDeviceTypeAndSL(String connectionType, int scsi, int  lun)
	{
		XPhysicalDev xpd;	
		for (int i = 0; i < xpdList.size(); i++){	
			xpd = (XPhysicalDev)xpdList.elementAt(i);
			if( (xpd.getConnectionType().equals("block") || xpd.getConnectionType().equals("ram") || xpd.getConnectionType().equals("stripe")) && xpd.getConnectionType().equals(connectionType) && xpd.getSCSI() == scsi && xpd.getLUN() == lun ) {
				return xpd;
			}
		}		
		return null;
	}
	
	
	// clean caches
	public final void cleanup()
	{
		// clean the hashtable
		if (xpdHashTblByGuid != null ){
			xpdHashTblByGuid.clear();
			xpdHashTblByGuid = null;
		}
		super.cleanup();
	}
}
