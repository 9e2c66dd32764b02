/*
 * Keeps the logical-resource groups of a storage configuration tree (SAN, NAS, replica, snapshot,
 * cache, hot-zone, disk, system, BMR, XBoot, tape emulation, snapshot group list, resource
 * policies and iSCSI targets) under one LogicalResources element, together with an XIDManager that
 * hands out virtual-device IDs. The tree is filled either from a DOM Node, where each recognized
 * child element builds a fresh group, or from an XMLNode whose children carry ADD, UPDATE or
 * DELETE commands applied to the existing groups. write turns the current state back into XML,
 * with the manager's next ID as the nextVDevID attribute. Lookup and count methods merge the
 * devices of several groups into new Vectors and search them linearly. Many of them read the SAN,
 * NAS, replica, snapshot or system group without a null check, so those groups must exist first,
 * and idManager must have been created by setDefaults before any attribute or ID method runs.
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

/**
 * Each group field stays null until it is built from input, passed to a setter, or created in
 * setDefaults; getters return the field as it is, so callers see null for an absent group.
 */
public class XLogicalResources extends XNode
	implements IIDList
{
	protected XSystemResources xsystemr;
	protected XSANResources xsanr;
	protected XBMRResources xbmrr;
	protected XXBootResources xxbr;
	protected XNASResources xnasr;
	protected XReplicaResources xrr;
	protected XSnapshotResources xssr;
	protected XCacheResources xcr;
	protected XDiskResources xdr;
	protected XHotZoneResources xhzr;
	protected XSnapshotGroupList xsgl;
	protected XResourcePolicies xrp;
	protected XTapeLibraryEmulation xtle;
	protected XISCSITargetList xitl;
	/**
	 * Backs every VDev ID method in this class; setDefaults creates it bound to this node, and
	 * write reads its next ID for the nextVDevID attribute.
	 */
	protected XIDManager idManager;
	
	protected XLogicalResources() {}
	
	protected XLogicalResources(Node nodeIn, XNode parentNode)
	{
		super(nodeIn, parentNode);
	}
	
	protected XLogicalResources(XMLNode nodeIn, XNode parentNode)
	{
		super(nodeIn, parentNode);
	}
	
	/**
	 * Only resource policies, tape library emulation, the ID manager and the iSCSI target list
	 * receive new objects here; every other group starts null and appears only through an ADD
	 * command, a DOM child element or a setter.
	 */
	protected void setDefaults()
	{
		xsystemr = null;
		xsanr = null;
		xbmrr = null;
		xxbr = null;
		xnasr = null;
		xrr = null;
		xssr = null;
		xhzr = null;
		xsgl = null;
		xcr = null;
		xdr = null;
		xrp = new XResourcePolicies();
		// The parent links are set by hand because these objects come from no-argument
		// constructors, unlike groups built from a node with this passed in.
		xrp.setParent(this);
		xtle = new XTapeLibraryEmulation();
		xtle.setParent(this);
		idManager = new XIDManager(this);
			// reserve ID 1
		idManager.reservedIDs(1, 1);
		
		xitl = new XISCSITargetList();
	}
	
	/**
	 * Walks every attribute and matches names without regard to case, so NEXTVDEVID and nextVDevID
	 * both set the next ID; other attributes are ignored, and when the attribute is absent the
	 * manager keeps its current next ID.
	 */
	public void populateAttributes(XMLNode nodeIn)
	{
		String attrName;
		byte[] attrValue;
		
		for (int i = 0; i < nodeIn.attr.length; ++i)
		{
			attrName = new String(nodeIn.attr[i].name);
			attrValue = nodeIn.attr[i].value;
			if (attrName.equalsIgnoreCase("nextVDevID"))
			{
				// getAttributeInt parses the raw bytes and _setNextVDevID forwards the value
				// straight to idManager, so idManager must already exist.
				_setNextVDevID(getAttributeInt(attrValue));
			}
		}
	}
	
	protected void traverseChildren(XMLNode nodeIn) 
	{
		XMLNode child;
		String type;
		
		// Children are processed in array order, so one message that ADDs a group and then UPDATEs
		// it applies the update to the group just built, while an UPDATE placed before the ADD is
		// lost once the ADD replaces the group.
		for (int i = 0; i < nodeIn.subNode.length; ++i)
		{
			child = nodeIn.subNode[i];
			// objType is compared case-sensitively, so an unknown or differently cased type falls
			// through every branch and is ignored.
			type = new String(child.objType);
			if (type.equals("SystemResources"))
			{
				// ADD replaces the group with a new one built from the child. UPDATE applies the
				// child to the existing group and is skipped when no group exists from a default or
				// an earlier ADD. DELETE clears it. Any other command is ignored.
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) 
				{   
					Debug.out(5L,"SANXMLNode"," Add SystemResources" ); 
					xsystemr = new XSystemResources(child,this);
				}   
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) 
				{   
					Debug.out(5L,"SANXMLNode"," Update SystemResources" );
					if (xsystemr != null)
						xsystemr.updateXNode(child);
				}   
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) 
				{   
					Debug.out(5L,"SANXMLNode"," Delete SystemResources" );
					xsystemr = null;  
				}   
			}
			else if (type.equals("SANResources"))
			{
				// This and each following group branch use the same three-command pattern as
				// SystemResources, differing only in the field and class they touch.
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add SANResources" );
					xsanr = new XSANResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update SANResources" );
					if (xsanr != null)
						xsanr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete SANResources" );
					xsanr = null;
				}
			}
			else if (type.equals("BMRResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add BMRResources" );
					xbmrr = new XBMRResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update BMRResources" );
					if (xbmrr != null)
						xbmrr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete BMRResources" );
					xbmrr = null;
				}
			}
			else if (type.equals("XBootResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add XBootResources" );
					xxbr = new XXBootResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update XBootResources" );
					if (xxbr != null)
						xxbr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete XBootResources" );
					xxbr = null;
				}
			}
			else if (type.equals("NASResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add NASResources" );
					xnasr = new XNASResources(child,this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update NASResources" );
					if (xnasr != null)
						xnasr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete NASResources" );
					xnasr = null;
				}
			}
			else if (type.equals("ReplicaResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add ReplicaResources" );
					xrr = new XReplicaResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update ReplicaResources" );
					if (xrr != null)
						xrr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete ReplicaResources" );
					xrr = null;
				}
			}
			else if (type.equals("ResourcePolicies"))
			{
				// Because setDefaults already creates a policies object, an UPDATE here finds a
				// group to apply to even without an earlier ADD; a DELETE leaves xrp null until
				// the next ADD.
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add ResourcePolicies" );
					xrp = new XResourcePolicies(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update ResourcePolicies" );
					if (xrp != null)
						xrp.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete ResourcePolicies" );
					xrp = null;
				}
			}
			else if (type.equals("SnapshotResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add SnapshotResources" );
					xssr = new XSnapshotResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update SnapshotResources" );
					if (xssr != null)
						xssr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete SnapshotResources" );
					xssr = null;
				}
			}
			else if (type.equals("CacheResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add CacheResources" );
					xcr = new XCacheResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update CacheResources" );
					if (xcr != null)
						xcr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete CacheResources" );
					xcr = null;
				}
			}
			else if (type.equals("DiskResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add DiskResources" );
					xdr = new XDiskResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update DiskResources" );
					if (xdr != null)
						xdr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete DiskResources" );
					xdr = null;
				}
			}
			else if (type.equals("HotZoneResources"))
			{
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add HotZoneResources" );
					xhzr = new XHotZoneResources(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update HotZoneResources" );
					if (xhzr != null)
						xhzr.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete HotZoneResources" );
					xhzr = null;
				}
			}

			else if (type.equals("SnapshotGroupList"))
			{
				
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add SnapshotGroupList" );
					xsgl = new XSnapshotGroupList(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update SnapshotGroupList" );
					if (xsgl != null)
						xsgl.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete SnapshotGroupList" );
					xsgl = null;
				}
			}
			else if (type.equals("TapeLibraryEmulation"))
			{
				// As with policies, setDefaults supplies a tape emulation object, so an UPDATE
				// works here without a prior ADD.
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L,"SANXMLNode"," Add TapeLibraryEmulation" );
					xtle = new XTapeLibraryEmulation(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L,"SANXMLNode"," Update TapeLibraryEmulation" );
					if (xtle != null)
						xtle.updateXNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L,"SANXMLNode"," Delete TapeLibraryEmulation" );
					xtle = null;
				}
			}
			else if (type.equals("ISCSITargetList"))
			{
				// setDefaults also creates the target list, so an UPDATE applies to it from the
				// start.
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) 
				{ 
					Debug.out(5L,"SANXMLNode"," Add ISCSITargetList" ); 
					xitl = new XISCSITargetList(child,this); 
				} 
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) 
				{ 
					Debug.out(5L,"SANXMLNode"," Update ISCSITargetList" ); 
					if (xitl != null)
						xitl.updateXNode(child); 
				} 
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) 
				{ 
					Debug.out(5L,"SANXMLNode"," Delete ISCSITargetList" ); 
					xitl = null; 
				} 
			}
			else if (type.equals("IDManager"))
			{
				// IDManager children bypass the command check: whatever cmd they carry, their
				// attributes are applied to the existing manager, which is never replaced or
				// cleared here.
				idManager.populateAttributes(child);
			}
		}
	}

	
	public void populateAttributes(Node nodeIn) {
		// A missing nextVDevID attribute makes the next ID 1.
		_setNextVDevID(getNamedAttributeInt(nodeIn, "nextVDevID", 1));
	}
	
	/**
	 * Unlike the XMLNode path there are no commands: each recognized element builds a new group
	 * that replaces any earlier one, so the last of two same-named elements wins, and other nodes
	 * such as text or IDManager elements are skipped.
	 */
	protected void traverseChildren(Node nodeIn)
	{
		String nodeName;
		Node node;
		NodeList children = nodeIn.getChildNodes();
		
		for (int i = 0; i < children.getLength(); ++i)
		{
			node = children.item(i);
			nodeName = node.getNodeName();
			if (nodeName.equals("SystemResources"))
			{
				xsystemr = new XSystemResources(node, this);
			}
			else if (nodeName.equals("SANResources"))
			{
				xsanr = new XSANResources(node, this);
			}
			else if (nodeName.equals("BMRResources"))
			{
				xbmrr = new XBMRResources(node, this);
			}
			else if (nodeName.equals("XBootResources"))
			{
				xxbr = new XXBootResources(node, this);
			}
			else if (nodeName.equals("NASResources"))
			{
				xnasr = new XNASResources(node, this);
			}
			else if (nodeName.equals("ReplicaResources"))
			{
				xrr = new XReplicaResources(node, this);
			}
			else if (nodeName.equals("ResourcesPolicies"))
			{
				xrp = new XResourcePolicies(node, this);
			}
			else if (nodeName.equals("SnapshotResources"))
			{
				xssr = new XSnapshotResources(node, this);
			}
			else if (nodeName.equals("CacheResources") )
			{
				xcr = new XCacheResources(node, this);
			}
			else if (nodeName.equals("DiskResources") )
			{
				xdr = new XDiskResources(node, this);
			}
			else if (nodeName.equals("HotZoneResources") )
			{
				xhzr = new XHotZoneResources(node, this);
			}
			
			else if (nodeName.equals("SnapshotGroupList"))
			{
				xsgl = new XSnapshotGroupList(node, this);
			}
			else if (nodeName.equals("TapeLibraryEmulation"))
			{
				xtle = new XTapeLibraryEmulation(node, this);
			}
			else if (nodeName.equals("ISCSITargetList"))
			{
				xitl = new XISCSITargetList(node,this);
			}
		}
		
		// The replica group exists after every DOM load, even with no replica element; the
		// counting, lookup and enumeration methods read xrr without a null check.
		if (xrr == null) xrr = new XReplicaResources();
	}
	
	/**
	 * Emits the opening tag with nextVDevID taken from idManager, then the children one indent
	 * level deeper, then the closing tag; at indentLevel 1 the groups are written at level 2.
	 */
	protected void write(Writer writer, int indentLevel)
	{
		try
		{
			writeIndent(writer, indentLevel);
			writer.write("<LogicalResources");
			writeAttribute(writer,"nextVDevID",idManager.getNextID());
			writer.write(">\n");
			
			writeChildren(writer, indentLevel+1);
			
			writeIndent(writer, indentLevel);
			writer.write("</LogicalResources>\n");
		}
		catch (IOException ie)
		{
			// Wrapping the IOException in an unchecked RuntimeException spares callers a checked
			// exception, and a failed write aborts the rest of the output.
			throw new RuntimeException(ie);
		}
	}
	
	/**
	 * Null groups are skipped and the output order is fixed here rather than taken from the input,
	 * so a written file lists SAN first and system resources after replicas; the ID manager is not
	 * written as a child, only through the attribute.
	 */
	protected void writeChildren(Writer writer, int indentLevel)
	{
		if (xsanr != null) xsanr.write(writer, indentLevel);
		if (xbmrr != null) xbmrr.write(writer, indentLevel);
		if (xxbr != null) xxbr.write(writer, indentLevel);
		if (xnasr != null) xnasr.write(writer, indentLevel);
		if (xrr != null) xrr.write(writer, indentLevel);
           if (xsystemr != null){
               xsystemr.write(writer, indentLevel);
           }			
		if (xssr != null) xssr.write(writer, indentLevel);
		if (xhzr != null) xhzr.write(writer, indentLevel);
		if (xsgl != null) xsgl.write(writer, indentLevel);
		if (xcr != null) xcr.write(writer, indentLevel);
		if (xdr != null) xdr.write(writer, indentLevel);
		if (xrp != null) xrp.write(writer, indentLevel);
		if (xtle != null) xtle.write(writer, indentLevel);
		if (xitl != null) xitl.write(writer, indentLevel);
	}
	
	public final XSystemResources getSystemResources()
	{
		return xsystemr;
	}
	
	public final XSANResources getSANResources()
	{
		return xsanr;
	}
	
	public final XBMRResources getBMRResources()
	{
		return xbmrr;
	}
	
	public final XXBootResources getXBootResources()
	{
		return xxbr;
	}
	
	public final XResourcePolicies getResourcePolicies()
	{
		return xrp;
	}
	
	public final XSnapshotResources getSnapshotResources()
	{
		return xssr;
	}
	
	public final XCacheResources getCacheResources()
	{
		return xcr;
	}

	/**
	 * The quorum repository is kept in the DiskResources group, which is created on first use.
	 */
	public final void setQuorumRepository(XVirtualDev xvd)
	{
		if (xdr == null)
		{
			xdr = new XDiskResources();
			// The group is created without a node, so the parent link is set directly before the
			// quorum device is stored in it.
			xdr.parent = this;
		}
		xdr.setQuorumRepository(xvd);
	}

	public final XVirtualDev getQuorumRepository()
	{
		// Returns null when no DiskResources group exists rather than creating one.
		return (xdr == null) ? null : xdr.getQuorumRepository();
	}
	
	public final XHotZoneResources getHotZoneResources()
	{
		return xhzr;
	}
	
	public final XSnapshotGroupList getSnapshotGroupList()
	{
		return xsgl;
	}
	public final XNASResources getNASResources()
	{
		return xnasr;
	}
	
	public final XReplicaResources getReplicaResources()
	{
		return xrr;
	}

	public final XTapeLibraryEmulation getTapeLibraryEmulation()
	{
		return xtle;
	}
	
	public final XISCSITargetList getISCSITargetList()
	{
		return xitl;
	}
	
	public final int getNextVDevID()
	{
		return idManager.getNextID();
	}
	
	public final int getMinVDevID()
	{
		return idManager.getMinID();
	}
	
	public final int getMaxVDevID()
	{
		return idManager.getMaxID();
	}
	
	public final void setNextVDevID(int idIn)
	{
		// Intentionally empty; the next ID is set through _setNextVDevID().
	}
	
	/**
	 * populateAttributes uses this form; it passes the value to idManager unchanged.
	 */
	public final void _setNextVDevID(int idIn)
	{
		idManager.setNextID(idIn);
	}
	
	/**
	 * Passes the current next ID to the manager's addID with true; recoverNextVDev calls this
	 * after it assigns IDs to move the allocator past them.
	 */
	public final void increaseVDevID()
	{
		idManager.addID(idManager.getNextID(), true);
	}
	
	public final void removeVDevID(int idIn)
	{
		idManager.removeID(idIn);
	}

	/**
	 * Unlike the BMR and XBoot counts below, this and the SAN, NAS, replica and policy counts read
	 * their group without a null check, so the group must exist.
	 */
	public final int getNASDeviceCount()
	{
		return xnasr.getVirtualDevCount();
	}

	public final int getSANResourceCount()
	{
		return xsanr.getVirtualDevCount();
	}
	
	public final int getBMRResourceCount()
	{
		if (xbmrr != null) return xbmrr.getVirtualDevCount();
		else return 0;
	}
	
	public final int getXBootResourceCount()
	{
		if (xxbr != null) return xxbr.getVirtualDevCount();
		else return 0;
	}
	
	public final int getResourcePolicyCount()
	{
		return xrp.getResourcePolicyCount();
	}
	
	public final int getNASResourceCount()
	{
		return xnasr.getVirtualDevCount();
	}
	
	public final int getReplicaResourceCount()
	{
		return xrr.getVirtualDevCount();
	}

	public final int getNASReplicaResourceCount()
	{
		return xrr.getNASResourceCount();
	}
	
	public final int getSANReplicaResourceCount()
	{
		return xrr.getSANResourceCount();
	}
	
	/**
	 * Sums the groups that hold virtual devices: SAN, NAS, replica and snapshot must exist, while
	 * absent BMR, XBoot, cache, hot-zone and tape groups count as 0; disk and system groups are
	 * not counted. With 3 SAN, 2 NAS, 1 replica and 0 snapshot devices and no optional groups the
	 * result is 6.
	 */
	public final int getVirtualDevCount()
	{
		return xsanr.getVirtualDevCount() +
		((xbmrr != null)?xbmrr.getVirtualDevCount():0) +
		((xxbr != null)?xxbr.getVirtualDevCount():0) +
		xnasr.getVirtualDevCount() +
			   xrr.getVirtualDevCount() +
			   xssr.getVirtualDevCount() +
		((xcr != null)? xcr.getVirtualDevCount():0) +
		((xhzr != null)? xhzr.getVirtualDevCount():0) +
		((xtle != null)? xtle.getVirtualDevCount():0);
	}
	
	public final int getCopyManagerCount()
	{
		return xsystemr.getCopyManagerCount();
	}
	/**
	 * Returns an enumeration of all logical resources.
	 *
	 * @return Enumeration of all logical resources.
	 */
	public final Enumeration enumVirtualDevs()
	{
		// A fresh Vector is built on each call, so the enumeration does not change if groups gain
		// or lose devices afterwards.
		Vector vec = getVirtualDevs();
		return vec.elements();
	}


	/* Collects the virtual devices of all resource groups into one vector. */
	public final Vector getVirtualDevs()
	{
		Enumeration enumVDs;
		// Sizing by getVirtualDevCount means the snapshot group must exist here even though it is
		// null-checked below; devices are appended in the order SAN, BMR, XBoot, NAS, replica,
		// snapshot, cache, hot-zone, tape emulation, which sets the first-match order of every
		// lookup that uses this list.
		Vector vec = new Vector(getVirtualDevCount());

		enumVDs = xsanr.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) 
			vec.add(enumVDs.nextElement());

		if (xbmrr!=null)
		{
			enumVDs = xbmrr.enumVirtualDevs();
			while (enumVDs.hasMoreElements()) 
				vec.add(enumVDs.nextElement());
		}
		if (xxbr!=null)
		{
			enumVDs = xxbr.enumVirtualDevs();
			while (enumVDs.hasMoreElements()) 
				vec.add(enumVDs.nextElement());
		}

		enumVDs = xnasr.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) 
			vec.add(enumVDs.nextElement());

		enumVDs = xrr.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) 
			vec.add(enumVDs.nextElement());
		
		if (xssr!=null)
		{
			enumVDs = xssr.enumVirtualDevs();
			while (enumVDs.hasMoreElements()) 
				vec.add(enumVDs.nextElement());
		}
		if (xcr!=null)
		{	
			enumVDs = xcr.enumVirtualDevs();
			while (enumVDs.hasMoreElements()) 
				vec.add(enumVDs.nextElement());	
		}
		if (xhzr!=null)
		{
			enumVDs = xhzr.enumVirtualDevs();
			while (enumVDs.hasMoreElements()) 
				vec.add(enumVDs.nextElement());
		}
		if (xtle != null)
		{
			enumVDs = xtle.enumVirtualDevs();
			while (enumVDs.hasMoreElements()) 
				vec.add(enumVDs.nextElement());
		}

		return vec;
	}
	
	public final Enumeration enumSANVirtualDevs(boolean replicaFlag)
	{
		Enumeration enumVDs;
		// A new Vector is filled on each call, so later changes to the groups do not reach the
		// returned enumeration.
		Vector vec = new Vector();
		XVirtualDev xvd = null;

		enumVDs = xsanr.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) vec.add(enumVDs.nextElement());
		// With replicaFlag set, only replica devices whose isSANReplica is true are appended after
		// the SAN devices.
		if (replicaFlag)
		{
			enumVDs = xrr.enumVirtualDevs();
			while (enumVDs.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVDs.nextElement();
				if (xvd.isSANReplica()) vec.add(xvd);
			}
		}
		return vec.elements();
	}

	/**
	 * replicaFlag has no effect here; an absent BMR group yields an empty enumeration rather than
	 * null.
	 */
	public final Enumeration enumBMRVirtualDevs(boolean replicaFlag)
	{
		Enumeration enumVDs;
		Vector vec = new Vector();
		XVirtualDev xvd = null;
		if (xbmrr==null) return vec.elements();
		
		enumVDs = xbmrr.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) vec.add(enumVDs.nextElement());
		return vec.elements();
	}
	
	public final Enumeration enumNASVirtualDevs(boolean replicaFlag)
	{
		Enumeration enumVDs;
		// Presized by the total device count, so every group that getVirtualDevCount requires must
		// exist; with replicaFlag only NAS replicas are appended.
		Vector vec = new Vector(getVirtualDevCount());
		XVirtualDev xvd = null;

		enumVDs = xnasr.enumVirtualDevs();
		while (enumVDs.hasMoreElements()) vec.add(enumVDs.nextElement());

		if (replicaFlag)
		{
			enumVDs = xrr.enumVirtualDevs();
			while (enumVDs.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVDs.nextElement();
				if (xvd.isNASReplica()) vec.add(xvd);
			}
		}
		return vec.elements();
	}
	
	public final Enumeration enumVirtualDevs(int[] resourceTypeIn)
	{
		// Passing a null user name turns off the ACL filter of the two-argument form.
		return enumVirtualDevs(resourceTypeIn, null);
	}
	
	/**
	 * For each requested type code the switch picks the group to scan, then keeps devices whose
	 * type equals that code; codes sharing a group scan it separately, and a code listed twice
	 * adds its devices twice, so {1, 1} returns each matching SAN device two times.
	 */
	public final Enumeration enumVirtualDevs(int[] resourceTypeIn, String userName)
	{
		Enumeration enumVDs = null;
		Vector vec = new Vector();
		XVirtualDev xvd = null;
		
		boolean isValidType = false;
		// A null array yields an empty enumeration.
		if (resourceTypeIn == null) return vec.elements();
		
		for (int i = 0; i < resourceTypeIn.length; ++i)
		{
			switch (resourceTypeIn[i])
			{
				case 1:
				case 10:
					enumVDs = xsanr.enumVirtualDevs();
					break;
					
				case 28:
				case 29:
					if (xbmrr!=null)
						enumVDs = xbmrr.enumVirtualDevs();
					break;
				case 32:
				case 33:
				case 34:
				case 35:
					if (xxbr!=null)
						enumVDs = xxbr.enumVirtualDevs();
					break;
				case 2:
				case 11:
					enumVDs = xnasr.enumVirtualDevs();
					break;

				/* For Replica-SAN and Replica-NAS */
				case 3:
				case 30:
				case 4:
				case 31:
					enumVDs = xrr.enumVirtualDevs();
					break;
				// Copy manager resources come from the system group, so code 7 requires it to
				// exist.
				case 7:
					enumVDs = xsystemr.enumCopyManagerResources();
					break;

				case 9:
					if (xssr != null)  enumVDs = xssr.enumVirtualDevs();
					break;
				case 19:
					if (xcr != null)  enumVDs = xcr.enumVirtualDevs();
					break;
				case 20:
					if (xhzr != null)  enumVDs = xhzr.enumVirtualDevs();
					break;
				/* For tape library emulation */
				case 23:
					if (xtle != null) 
					{
						enumVDs = xtle.enumRepository();
					}
					else enumVDs = null;

					break;
				case 24:
					if (xtle != null) 
					{
						enumVDs = xtle.enumVirtualTapes();
					}
					else enumVDs = null;
					break;

				case 26:
					if (xtle != null) 
					{
						enumVDs = xtle.enumTLEVirtualTapeLibraries(true);
					}
					else enumVDs = null;
					break;
				case 27:
					if (xtle != null) 
					{
						enumVDs = xtle.enumVirtualTapeDrives();
					}
					else enumVDs = null;
					break;
				default:
					enumVDs = null;
					break;
			} // switch
			// When a guarded group is absent its case leaves enumVDs untouched, still holding the
			// previous code's enumeration, which the loop below has already used up, so nothing
			// more is added; on the first code an absent group leaves it null and the code is
			// skipped.
			if (enumVDs == null) continue;
			
			while (enumVDs.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVDs.nextElement();
				if (xvd == null) continue;
				// a tape library request also takes its tape drives
				isValidType = (xvd.type == resourceTypeIn[i]) ||
							  (resourceTypeIn[i] == 26 &&
							  		xvd.type == 27);
				// A request for 26 keeps a device of type 27, but a request for 27 keeps only
				// type-27 devices; the ACL check runs only when a user name was given.
				if(isValidType) 
				{ // check if the virtual device belongs to the user
					if (userName != null)
					{
						if (xvd.isUserInACL(userName)) vec.add(xvd);
					}
					else vec.add(xvd);
				}
			}
		} //check all types in resourceTypeIn

		return vec.elements();
	}

	public final int numberOfVirtualDevs()
	{
		return getVirtualDevCount();
	}

	/**
	 * Only the SAN and NAS groups are checked, and both must exist.
	 */
	public final boolean doesRawDeviceNameExist(String rawDevNameIn)
	{
		return (xsanr.doesRawDeviceNameExist(rawDevNameIn) ||
				xnasr.doesRawDeviceNameExist(rawDevNameIn));
	}
	
	public boolean doesVirtualDevNameExist(String vdevname)
	{
		// SAN, NAS, snapshot and replica groups must exist and are asked in that order; the
		// optional groups below are asked only while no match has been found, so the search stops
		// at the first group that knows the name.
		boolean found = (xsanr.doesVirtualDevNameExist(vdevname) ||
				xnasr.doesVirtualDevNameExist(vdevname) ||
					xssr.doesVirtualDevNameExist(vdevname) ||
					xrr.doesVirtualDevNameExist(vdevname));
		if ((!found) && (xtle != null)) found = xtle.doesVirtualDevNameExist(vdevname);
		if ((!found) && (xcr != null)) found = xcr.doesVirtualDevNameExist(vdevname);
		if ((!found) && (xhzr != null)) found = xhzr.doesVirtualDevNameExist(vdevname);
		if ((!found) && (xbmrr != null)) found = xbmrr.doesVirtualDevNameExist(vdevname);
		if ((!found) && (xxbr != null)) found = xxbr.doesVirtualDevNameExist(vdevname);
		
		 return found;
	}
	
	public XVirtualDev getVirtualDev(int vdevidIn)
	{
		XVirtualDev xvd = null;
		
		// Searches the merged list from getVirtualDevs, so the first device with the ID in that
		// group order wins.
		Enumeration enumVD = enumVirtualDevs();
	    while (enumVD.hasMoreElements())
	    {
	      xvd = (XVirtualDev)enumVD.nextElement();
	      if (xvd.getID() == vdevidIn) return xvd;
	    }
	    
	    //copy manager resources
	    enumVD = xsystemr.enumCopyManagerResources();
	    // Copy manager resources are not in the merged list and are searched separately, which
	    // requires the system group to exist.
	    while (enumVD.hasMoreElements())
	    {
	      	xvd = (XVirtualDev)enumVD.nextElement();
	      	if (xvd.getID() == vdevidIn) return xvd;
	    }
		return null;
	}

	/**
	 * Walks the groups one at a time in its own order (SAN, snapshot, cache, hot zone, BMR, XBoot,
	 * NAS, replica, copy managers) without building the merged list, returning the first device
	 * with the ID or null.
	 */
	public XVirtualDev getVirtualDevOLD(int vdevidIn)
	{
		XVirtualDev xvd = null;
		
		Enumeration enumVD = xsanr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getID() == vdevidIn) return xvd;
		}

		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getID() == vdevidIn) return xvd;
		}

		enumVD = xssr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getID() == vdevidIn) return xvd;
		}

		if (xcr!=null)
		{
			enumVD = xcr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getID() == vdevidIn) return xvd;
			}
		}

		if (xhzr!=null)
		{
			enumVD = xhzr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getID() == vdevidIn) return xvd;
			}
		}

		if (xbmrr!=null)
		{
			enumVD = xbmrr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getID() == vdevidIn) return xvd;
			}
		}
		
		if (xxbr!=null)
		{
			enumVD = xxbr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getID() == vdevidIn) return xvd;
			}
		}
		enumVD = xnasr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getID() == vdevidIn) return xvd;
		}

		enumVD = xrr.enumVirtualDevs();

		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getID() == vdevidIn) return xvd;
		}
		
		//copy manager resources
		enumVD = xsystemr.enumCopyManagerResources();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getID() == vdevidIn) return xvd;
		}

		return null;
	}
	
	public XVirtualDev getVirtualDev(String nameIn)
	{
		XVirtualDev xvd = null;
		// A null name returns null before any group is read.
		if (nameIn == null) return null;
		Enumeration enumVD = enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			// Names match without regard to case, so vdev1 finds VDEV1; copy manager resources are
			// not searched, unlike in the ID lookup.
			if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
		}
		return null;
	}

	/**
	 * Searches SAN, replica, BMR, XBoot and NAS devices in that order; snapshot, cache, hot-zone
	 * and tape devices are not considered.
	 */
	public XVirtualDev getVirtualDevOLD(String nameIn)
	{
		XVirtualDev xvd = null;
		if (nameIn == null) return null;

		Enumeration enumVD = xsanr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
		}

		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
		}

		enumVD = xrr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
		}

		if (xbmrr!=null)
		{
			enumVD = xbmrr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
			}
		}
		if (xxbr!=null)
		{
			enumVD = xxbr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
			}
		}
		enumVD = xnasr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getName().equalsIgnoreCase(nameIn)) return xvd;
		}

		return null;
	}

	/**
	 * Collects SAN, BMR, XBoot and NAS devices whose TimeView data set reports the given vid;
	 * other groups are not scanned, and the result is a new, possibly empty Vector.
	 */
	public Vector getTimeViewList(int vid)
	{
		Vector tvList = new Vector();
		XVirtualDev xvd = null;
		Enumeration enumVD = xsanr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			// Devices without a TimeView data set are skipped before getVid is read.
			if (xvd.getTimeViewDataSet() != null)
			{
				if (xvd.getTimeViewDataSet().getVid() == vid) tvList.add(xvd);
			}
		}
		
		if (xbmrr!=null)
		{
			enumVD = xbmrr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getTimeViewDataSet() != null)
				{
					if (xvd.getTimeViewDataSet().getVid() == vid) tvList.add(xvd);
				}
			}
		}
		if (xxbr!=null)
		{
			enumVD = xxbr.enumVirtualDevs();
			while (enumVD.hasMoreElements())
			{
				xvd = (XVirtualDev)enumVD.nextElement();
				if (xvd.getTimeViewDataSet() != null)
				{
					if (xvd.getTimeViewDataSet().getVid() == vid) tvList.add(xvd);
				}
			}
		}
		
		enumVD = xnasr.enumVirtualDevs();	
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.getTimeViewDataSet() != null)
			{
				if (xvd.getTimeViewDataSet().getVid() == vid) tvList.add(xvd);
			}
		}
		return tvList;
		
	}
	
	/**
	 * Answers through the full getTimeViewList scan, so it covers the same four groups and costs
	 * the same.
	 */
	public boolean hasAnyTimeView(int vid)
	{
		Vector tvList = getTimeViewList(vid);
		if (tvList == null) return false;
		if (tvList.size() > 0) return true;
		else return false;
	}

	/**
	 * Empties the SAN, BMR, XBoot, NAS and replica groups; snapshot, cache, hot-zone, disk and
	 * tape emulation devices are left in place.
	 */
	public void removeAllVirtualDevs()
	{
		xsanr.removeAllVirtualDevs();
		if (xbmrr!=null) xbmrr.removeAllVirtualDevs();
		if (xxbr!=null) xxbr.removeAllVirtualDevs();
		xnasr.removeAllVirtualDevs();
		xrr.removeAllVirtualDevs();
	}
	
	/**
	 * Delegates to the system group, which must exist; getCopyManagerCount has the same
	 * requirement.
	 */
	public final XCopyManagerResources getCopyManagerResources()
	{
		return xsystemr.getCopyManagerResources();
	}
	
	public final boolean hasCopyManager()
	{
		return true;
	}
	
	/**
	 * Returns the first device in merged-list order that has snapshots enabled and whose snapshot
	 * policy vid equals ssTMID, or null when none matches.
	 */
	public final XVirtualDev getSnapshotSourceDevice(int ssTMID)
	{
		//loop through all the virtual devices.
		Enumeration enumVD = enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			if (xvd.isSnapshotEnabled())
			{
				if (xvd.getSnapshotPolicy() != null && xvd.getSnapshotPolicy().getVid() == ssTMID)
				{
					return xvd;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same search as the snapshot lookup, matched on the cache property vid instead.
	 */
	public final XVirtualDev getCacheSourceDevice(int cacheID)
	{
		Enumeration enumVD = enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd.isCacheEnabled())
			{
				if (xvd.getCacheProperty() != null && xvd.getCacheProperty().getVid() == cacheID) return xvd;
			}
		}
		return null;
	}
	
	public final XSnapshotGroup getCacheGroup(int cacheID)
	{
		XSnapshotGroup xsg;
		// Searches snapshot groups rather than devices, so the snapshot group list must exist; the
		// first cache-enabled group with a matching cache vid is returned.
		Enumeration enumSG = xsgl.enumSnapshotGroups();
		while (enumSG.hasMoreElements())
		{
			xsg = (XSnapshotGroup) enumSG.nextElement();
			if (xsg.isCacheEnabled())
			{
				if (xsg.getCacheProperty() != null && xsg.getCacheProperty().getVid() == cacheID) return xsg;
			}
		}
		return null;
	}
	
	/**
	 * Matches on the hot-zone policy vid of hot-zone-enabled devices, first in merged-list order.
	 */
	public final XVirtualDev getHotZoneSourceDevice(int hotzoneID)
	{
		Enumeration enumVD = enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd.isHotZoneEnabled())
			{
				if (xvd.getHotZonePolicy() != null &&
					xvd.getHotZonePolicy().getVid() == hotzoneID) return xvd;
			}
		}
		return null;
	}

	public final boolean isIDRangeOverlapped(XLogicalResources xlrTargetIn)
	{
		// Only the target's min and max IDs are passed, so the test is between this manager's
		// range and that span.
		return idManager.isIDRangeOverlapped(xlrTargetIn.getMinVDevID(), xlrTargetIn.getMaxVDevID());
	}

	public final void setSystemResources(XSystemResources systemIn)
	{
		// Each setter links the incoming group's parent to this node before storing it; passing
		// null clears the slot, and write then skips it.
		if (systemIn != null) systemIn.parent = this;
		xsystemr = systemIn;
	}

	public final void setNASResources(XNASResources nasIn)
	{
		if (nasIn != null) nasIn.parent = this;
		xnasr = nasIn;
	}

	public final void setReplicaResources(XReplicaResources replicaIn)
	{
		if (replicaIn != null) replicaIn.parent = this;
		xrr = replicaIn;
	}

	public final void setSnapshotResources(XSnapshotResources snapshotIn)
	{
		if (snapshotIn != null) snapshotIn.parent = this;
		xssr = snapshotIn;
	}
	 public final void setSnapshotGroupList(XSnapshotGroupList xsglIn)
	{
	  if (xsglIn != null) xsglIn.parent = this;
	  xsgl = xsglIn;
	}
     
	public final void setCacheResources(XCacheResources cacheIn)
	{
		if (cacheIn != null) cacheIn.parent = this;
		xcr = cacheIn;
	}

	public final void setHotZoneResources(XHotZoneResources hotzoneIn)
	{
		if (hotzoneIn != null) hotzoneIn.parent = this;
		xhzr = hotzoneIn;
	}
	
	public final void setSANResources(XSANResources sanIn)
	{
		if (sanIn != null) sanIn.parent = this;
		xsanr = sanIn;
	}
	
	public final void setBMRResources(XBMRResources bmrIn)
	{
		if (bmrIn != null) bmrIn.parent = this;
		xbmrr = bmrIn;
	}
	
	public final void setXBootResources(XXBootResources xbootIn)
	{
		if (xbootIn != null) xbootIn.parent = this;
		xxbr = xbootIn;
	}
	
	public final void setResourcePolicies(XResourcePolicies rpIn)
	{
		if (rpIn != null) rpIn.parent = this;
		xrp = rpIn;
	}
	
	public final void setTapeLibraryEmulation(XTapeLibraryEmulation tleIn)
	{
		if (tleIn != null) tleIn.parent = this;
		xtle = tleIn;
	}
	
	public final void setISCSITargetList(XISCSITargetList itargetIn)
	{
		if (itargetIn != null) itargetIn.parent = this;
		xitl = itargetIn;
	}
	
	public final XDeviceResources getDeviceResourcesByGroupType(String groupType) {
		// Replica and NAS select their groups by exact, case-sensitive match; any other string,
		// including SAN or a misspelling, returns the SAN group, and a null groupType throws
		// NullPointerException.
		if(groupType.equals("Replica"))
			return xrr;
		else if(groupType.equals("NAS")){
			return xnasr;
		}else	
			return xsanr;
		
	}
	
	/*helper functions*/
	final void addToIDListSorted(Vector idList, int idIn)
	{
		// A null list is ignored; elements are expected to be Integer, since each is cast.
		if (idList == null) return;
		int i = 0;
		Integer id;
		
		
        // Stops at the first element greater than idIn and inserts there, so equal IDs go after
        // existing ones: inserting 5 into [2, 5, 9] stops at index 2 and gives [2, 5, 5, 9], while
        // inserting 12 runs to index 3, the list size, and add(3, 12) appends.
        for (i = 0; i < idList.size(); ++i)
        {
        	id = (Integer)idList.elementAt(i);
        	if (id.intValue() > idIn) break;
        }
        if (i > idList.size())
        	idList.add(new Integer(idIn));
        else 
        	idList.add(i,new Integer(idIn));
	}
	
	public Vector getIDList()
	{
		Vector idList = new Vector();
		XVirtualDev xvd = null;
        Enumeration enumVDs;
        // Type codes handed to enumVirtualDevs; each device is inserted through addToIDListSorted,
        // so the result is in ascending ID order, and code 7 makes the system group required.
        int tempResourceType[] = {1, 2,
				  	   3, 4,
				  	   23, 24,
				  	   26, 27,
				  	   7};
        
        enumVDs = enumVirtualDevs(tempResourceType);
		while (enumVDs.hasMoreElements())
		{
			xvd = (XVirtualDev)enumVDs.nextElement();
			addToIDListSorted(idList, xvd.getID());
		}
		
		return idList;
	}

	public final XVirtualDev getTLERepository()
	{
		// Reads the repository straight from the tape emulation group's field, so that group must
		// exist.
		return xtle.xvd;
	}
	
	public final Enumeration enumTLEVirtualTapeLibraries()
	{
		// Calls the no-argument form, unlike code 26 in enumVirtualDevs, which passes true.
		return xtle.enumTLEVirtualTapeLibraries();
	}

	public final Enumeration enumTLEPhysicalTapeLibraries()
	{
		// Returns null, not an empty enumeration, when there is no SAN group; otherwise only SAN
		// devices reporting isPhysicalTapeLibrary are kept.
		if (xsanr == null) return null;
		Enumeration devlist = xsanr.enumVirtualDevs();
		Vector plibList = new Vector();

		while (devlist.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev)devlist.nextElement();
			if (xvd.isPhysicalTapeLibrary()) plibList.addElement(xvd);
		}
	
		return plibList.elements();
	}
	public final Enumeration enumTLEPhysicalTapeDrives()
	{
		// Same null rule as the library enumeration, filtering on isPhysicalTapeDrive.
		if (xsanr == null) return null;
		Enumeration devlist = xsanr.enumVirtualDevs();
		Vector ptapeList = new Vector();

		while (devlist.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev)devlist.nextElement();
			if (xvd.isPhysicalTapeDrive()) ptapeList.addElement(xvd);
		}
	
		return ptapeList.elements();	
	}

	public final Enumeration enumUnassignTapeDrives()
	{
		Enumeration enumVDs;
		Vector vec = new Vector();
		XVirtualDev vd = null;

		enumVDs = xsanr.enumVirtualDevs();
		while (enumVDs.hasMoreElements())
		{
			vd = (XVirtualDev)enumVDs.nextElement();
			// A SAN tape device qualifies only when it is outside every tape library and is not a
			// TLE physical drive.
			if (vd.isTapeDevice() && !vd.isInTapeLibrary() && !vd.isTLEPhysicalTapeDrive())
				vec.add(vd);
		}
		return vec.elements();
	}

	public final Enumeration enumUnassignTapeLibraries()
	{
		Enumeration enumVDs;
		Vector vec = new Vector();
		XVirtualDev vd = null;
 
		enumVDs = xsanr.enumVirtualDevs();
		while (enumVDs.hasMoreElements())
		{
			vd = (XVirtualDev)enumVDs.nextElement();
			// Keeps SAN tape libraries that are not marked as physical tape libraries.
			if (vd.isTapeLibrary() && !vd.isPhysicalTapeLibrary())
			{
				vec.add(vd);
			}
		}
		return vec.elements();
	}
	
	/**
	 * Both tape counts return 0 when no tape emulation group exists.
	 */
	public final int getVTLVirtualDevCount()
	{
		if (xtle != null)
			return xtle.getVirtualDevCount();
		return 0;
	}

	public final int getVTLVDevCountExcludeVTapes()
	{
		if (xtle != null)
			return xtle.getVTLVDevCountExcludeVTapes();
		return 0;
	}
	
	 /* 
	 Replaces the trailing ID in a default device name with the new ID.
	 Virtual tape libraries and drives end in "-<id>"; other devices
	 end in the last four digits of their mapped ID.
	 */
	 public final String resetDefaultName(XVirtualDev xvd, int idIn)
	 {
		String idStr=null;
		String newIDStr=null;
		int j = 0;
		
		// For tape libraries and drives the suffix is a dash plus the raw ID: a drive with ID 12
		// named drive-12 and idIn 15 becomes drive-15.
		if(xvd.isVirtualTapeLibrary() ||
		    xvd.isVirtualTapeDrive())
		{
		    idStr = "-" + xvd.getID();
		    newIDStr = "-" + idIn;
		}
		else
		{
			// Other devices compare against XmlUtil.getMappedID of the old and new IDs, each
			// zero-padded.
			j = XmlUtil.getMappedID(xvd.getID());
			idStr = "0000" + String.valueOf(j);    
			// The pad keeps the last String.valueOf(10000).length(), that is 5, characters, so a
			// mapped value of 37 gives 00037 and 123456 gives 23456; a name ending in 00037 then
			// has that suffix replaced by the padded new value.
			idStr = idStr.substring(idStr.length()-String.valueOf(10000).length());
			j = XmlUtil.getMappedID(idIn);
			newIDStr = "0000" + String.valueOf(j); 
			newIDStr = newIDStr.substring(newIDStr.length()-String.valueOf(10000).length());
		}

		// A name that does not end in the old suffix, such as one chosen by a user, is returned
		// unchanged; the name must be at least as long as the suffix, or substring throws
		// StringIndexOutOfBoundsException.
		if(xvd.getName().substring(xvd.getName().length() - idStr.length()).equals(idStr))
		    return(xvd.getName().substring(0, xvd.getName().length() - idStr.length()) + newIDStr);
		else
			return(xvd.getName());
	 }
	 
	 
	/**
	 * Renumbers a virtual tape library with its drives, or a single virtual tape drive, and
	 * returns the next VDev ID afterwards; null input and any other device type return -1 without
	 * changes.
	 */
	public final int recoverNextVDev(XVirtualDev xvdIn)
	{
		if (xvdIn == null) return -1;
		boolean wrapAround = false;
		int tmpID;
		// This local shadows the DiskResources field for the rest of the method and holds each
		// tape drive in turn.
		XVirtualDev xdr;
		Vector drList;
		
		if (xvdIn.isVirtualTapeLibrary() || xvdIn.isVirtualTapeDrive())
		{
			wrapAround = idManager.isWrapAround();
			// With wrap-around each device takes the manager's current next ID and increaseVDevID
			// runs after every assignment; otherwise each device moves to its own ID plus one and
			// increaseVDevID runs once at the end, so a library at 40 with drives 41 and 42
			// becomes 41, 42 and 43.
			tmpID = (wrapAround)? getNextVDevID() : xvdIn.getID()+1;
			// The name is reset before setID because resetDefaultName compares the name against
			// the device's current ID.
			xvdIn.setName(resetDefaultName(xvdIn, tmpID));
			xvdIn.setID(tmpID);
			if (wrapAround) increaseVDevID();
			if(xvdIn.isVirtualTapeLibrary())
			{
			  drList = xvdIn.getVirtualTapeDrives();
			  for (int i = 0; i < drList.size(); ++i)
			  {
				xdr = (XVirtualDev)drList.elementAt(i);
				tmpID = (wrapAround)? getNextVDevID() : xdr.getID()+1;
				xdr.setName(resetDefaultName(xdr, tmpID));
				xdr.setID(tmpID);
				if (wrapAround) increaseVDevID();
			  }
			}
			if (!wrapAround) increaseVDevID();
			return getNextVDevID();
		}
		return -1;
	}
    
	protected void refreshNextID()//refresh the recover nextVDevID
	{
		idManager.refreshNextID();
	}
    
	public boolean getAvailIDs(int numberOfIds, Vector idsList)
	{
		return idManager.getAvailIDs(numberOfIds, idsList);
	}
	
	public boolean getAvailIDs(int numberOfIds, Vector idsList, boolean primaryOnly)
	{
		return idManager.getAvailIDs(numberOfIds, idsList, primaryOnly);
	}
	
}
