/*
 * Builds and maintains the console tree node for a server's logical resources. The constructor
 * reads an XLogicalResources model and creates child GUI nodes (SAN, NAS, BMR, XBoot, replica,
 * tape library emulation, copy manager) according to flags on the SAN bridge and its host. Three
 * paths then keep those children current: setXNode rebinds models, refreshXNode(XMLNode, boolean)
 * applies add, update and delete commands from an XML change tree, and
 * refreshXNode(XLogicalResources) reconciles against a whole new model, attaching or detaching
 * optional children. Snapshot groups sit under the SAN, NAS or replica child according to their
 * type string and are matched by ID.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskArgs;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XCopyManagerResources;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XLogicalResources;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XSystemResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public
class GuiLogicalResources extends GuiNode {

   	/**
   	 * The model this node mirrors. Nearly every method below reads it, or casts the SAN bridge's
   	 * user object to GuiSANBridge through it, so those calls need xlr set and must not run after
   	 * cleanup.
   	 */
   	public XLogicalResources xlr = null;
   	public XSystemResources xsysr = null;
   	public XCopyManagerResources xcmr = null;
   	/**
   	 * Holds the last copy-manager device seen by the constructor or by a SystemResources ADD. When
   	 * the model had none, this is the default device created here and added to xcmr.
   	 */
   	public XVirtualDev xcm = null;

    public GuiSANResources guisr;
    public GuiNASResources guinr;
	public GuiBMRResources guibr;
	public GuiXBootResources guixbr;
    public GuiTapeLibraryEmulation guitle;
    public GuiReplicaResources guirr;
    /**
     * Rebuilt for each copy-manager device in turn, so it ends up referring to the one built for
     * the last device.
     */
    GuiCopyManager guicm;

    /**
     * The three policy nodes are fetched lazily from the SAN, NAS and replica children by the
     * refresh methods. They stay null until one of those refreshes runs.
     */
    public GuiResourcePolicies guisrps;
    public GuiResourcePolicies guinrps;
    public GuiResourcePolicies guirrps;
    /**
     * Created on the first call to getDeviceStatisticsProcessor.
     */
    private DeviceStatisticsProcessor devStatisticsProcessor = null;
    /**
     * Chooses the parent for the tape library emulation node: this node when true, the SAN bridge
     * node when false. Both the constructor and enableTLE read it.
     */
    private boolean m_displayGuiLogicalResources;

    public GuiLogicalResources ()
    {
        super();
    }

    public GuiLogicalResources (XLogicalResources xlr)
    {
    	// Passes true, so the tape library emulation node is attached under this node rather than
    	// under the SAN bridge node.
    	this(xlr,true);
    }

    public GuiLogicalResources (XLogicalResources xlr, boolean displayGuiLogicalResources)
    {
        super();

        this.xlr = xlr;
		// Registers this node as the model's user object so model-side code can find it; setXNode,
		// resetXNode and refreshXNode(XLogicalResources) repeat this whenever the model is
		// swapped.
		xlr.setUserObject(this);
		m_displayGuiLogicalResources = displayGuiLogicalResources;

		XSANBridge xsb = xlr.getSANBridge();
		// Precondition: the SAN bridge node must already be registered as the bridge model's user
		// object, or this cast and the host lookup fail.
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		SANHost	m_host = guisb.getHost();

		// The replica node is built before the tape library node because the tape library
		// constructor takes it. Neither is attached to the tree here.
		guirr = new GuiReplicaResources(xlr.getReplicaResources());
		guitle = new GuiTapeLibraryEmulation(xlr.getTapeLibraryEmulation(), guirr);
		// The SAN child is created only when both bridge checks are false. Otherwise guisr stays
		// null, and the snapshot-group methods test for that before using it.
		if (!guisb.isAnexTEK() && !guisb.isNASOnly())
		{
	        guisr = new GuiSANResources(xlr.getSANResources());
			GuiUtil.addChildNodeToTree(guisr, this);
		}

		// The tape library node is attached only when the bridge came from m_bFromXray and TLE is
		// enabled; its parent then depends on the display flag.
		if ( (guisb.m_bFromXray) && (xsb.isTLEEnabled()) && guitle != null )
		{
			if( displayGuiLogicalResources )
				GuiUtil.addChildNodeToTree(guitle, this);
			else
				GuiUtil.addChildNodeToTree(guitle, guisb);
		}

       	// A NAS node is always constructed, so guinr is non-null after the constructor. When it is
       	// not attached, its user object is cleared instead.
       	guinr = new GuiNASResources(xlr.getNASResources());
       	if ( (guisb.m_bFromXray) && (xsb.isNASEnabled()) && guinr != null )
       		GuiUtil.addChildNodeToTree(guinr, this);
		else
			guinr.setUserObject(null);

		// BMR and XBoot children exist only when their bridge flag is set; otherwise guibr and
		// guixbr remain null.
		if (xsb.isBMREnabled())
		{
			Debug.out(3, "GuiLR ", "new GuiBMRResources(xlr.getBMRResources()) " + xlr.getBMRResources());
			guibr = new GuiBMRResources(xlr.getBMRResources());
			GuiUtil.addChildNodeToTree(guibr, this);
		}

		if (xsb.isXBootEnabled())
		{
			Debug.out(3, "GuiLR ", "new GuiXBootResources(xlr.getXBootResources()) " + xlr.getXBootResources());
			guixbr = new GuiXBootResources(xlr.getXBootResources());
			GuiUtil.addChildNodeToTree(guixbr, this);
		}

		xsysr = xlr.getSystemResources();
		xcmr = xsysr.getCopyManagerResources();
		Enumeration enumVD = xcmr.enumCopyManagerResources();
		// With an empty copy-manager list, a default device is created and added, so the model
		// holds at least one afterwards. A GuiCopyManager is made only when host option 17 reads
		// 0.
		if (!enumVD.hasMoreElements())
		{
			xcm = new XVirtualDev("PATHLIGHT");
        	xcmr.addCopyManager(xcm);
        	//if CopyManager
        	if (m_host.getOptionValue(17) == 0)
        	{
        		guicm = new GuiCopyManager(xcm);
        		guicm.setParent(this);
        	}
		}
		else
		{
			// Each device overwrites xcm and, under the same option test, guicm. Earlier
			// GuiCopyManager objects stay linked only through setParent.
			while (enumVD.hasMoreElements())
	        {
	            xcm = (XVirtualDev)enumVD.nextElement();
	        	if (m_host.getOptionValue(17) == 0)
	        	{
	        		guicm = new GuiCopyManager(xcm);
	        		guicm.setParent(this);
	        	}
	        }
		}
    }

    /**
     * Creates one GuiSnapshotGroup for each group of the given type and attaches it under parent.
     * A null or empty list adds nothing.
     */
    public void addSnapshotGroups(XSnapshotGroupList xsgs, String groupType, GuiNode parent, XDeviceResources xdr)
    {
    	Vector<XSnapshotGroup> groups = xsgs.getSnapshotGroups(groupType);
    	if (groups != null && groups.size() > 0)
    	{
			for (int i = 0; i < groups.size(); i ++)
			{
				XSnapshotGroup xsg  = groups.elementAt( i );
				GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
				GuiUtil.addChildNodeToTree(guisg, parent,true, false);
			}
    	}
    }

    public XNode getXNode()
    {
        return xlr;
    }
	/**
	 * Only rebinds this node to a new model. Unlike setXNode, no child is touched.
	 */
	public final void resetXNode(XLogicalResources xlr)
	{
		this.xlr = xlr;
		xlr.setUserObject(this);
	}
	/**
	 * Rebinds this node and pushes the matching sub-model to each child whose feature is on. Those
	 * children are called without null checks, so each must exist when its flag is set. NAS and
	 * BMR are gated by host flags, XBoot by the bridge flag.
	 */
	public final void setXNode(XLogicalResources xlr)
    {
		this.xlr = xlr;
		xlr.setUserObject(this);

		Debug.out(3, "GuiLR ", "setXNode(xlr) ");
		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();

		if (!guisb.isAnexTEK() && !guisb.isNASOnly())
			guisr.setXNode(xlr.getSANResources());
		SANHost	m_host = guisb.getHost();
		if (m_host.isNASEnabled())
	       	guinr.setXNode(xlr.getNASResources());

		if (m_host.isBMREnabled())
	       	guibr.setXNode(xlr.getBMRResources());

		if (xsb.isXBootEnabled())
	       	guixbr.setXNode(xlr.getXBootResources());

        if (guisb.hasReplicationOption())
		   	guirr.setXNode(xlr.getReplicaResources());

		// Snapshot groups are re-synced from the full group list only when the bridge reports a
		// snapshot group option.
		if (hasAnySnapshotGroupOption())
		{
			refreshXSnapshotGroupList(xlr.getSnapshotGroupList());
		}

		// Policy nodes are updated only when the model has policies and the node is already known.
		// Nothing is removed here when policies are absent, unlike
		// refreshXNode(XLogicalResources).
		XResourcePolicies xrps = xlr.getResourcePolicies();
		if (xrps != null)
		{
			if (guisrps != null)
				guisrps.setXNode(xrps);
			if (guinrps != null)
				guinrps.setXNode(xrps);
			if (guirrps != null)
				guirrps.setXNode(xrps);
		}

    }

    /**
     * Walks the direct sub-nodes of an XML change tree, dispatching on objType and cmd. When
     * resetGuiXMLRelationOnly is true, an ADD rebinds an existing child to the current model and
     * forwards the sub-node instead of creating a tree node, and a DELETE leaves the tree alone.
     * Example: a SANResources ADD with the flag true calls guisr.resetXNode then
     * guisr.refreshXNode; with the flag false it builds and attaches a new GuiSANResources.
     */
    public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
	{
		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		SANHost	m_host = guisb.getHost();
		for (int i = 0; i < node.subNode.length; i ++)
		{
            XMLNode subNode = node.subNode[ i ];

			// objType is turned into a String so it can be compared against the fixed type names
			// below.
			String type = new String( subNode.objType );
			Debug.out(2, "GuiLR ", " type = " + type);
			if (type.equals("SystemResources"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5, "GuiLR ", "Add Gui SystemResources");
					// Reads copy manager resources from the current system resources of xlr.
					xsysr = xlr.getSystemResources();
					xcmr = xsysr.getCopyManagerResources();
					Enumeration enumVD = xcmr.enumCopyManagerResources();
					// Same copy-manager setup as the constructor, run against the model's current
					// system resources.
					if (!enumVD.hasMoreElements())
					{
						xcm = new XVirtualDev("PATHLIGHT");
			        	xcmr.addCopyManager(xcm);
			        	//if CopyManager
			        	if (m_host.getOptionValue(17) == 0)
			        	{
			        		guicm = new GuiCopyManager(xcm);
			        		guicm.setParent(this);
			        	}
					}
					else
					{
						while (enumVD.hasMoreElements())
				        {
				            xcm = (XVirtualDev)enumVD.nextElement();
				        	if (m_host.getOptionValue(17) == 0)
				        	{
				        		guicm = new GuiCopyManager(xcm);
				        		guicm.setParent(this);
				        	}
				        }
					}
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					// A DELETE only drops the guicm reference. No tree node is removed here.
					guicm = null;
				}
			}
			else if (type.equals("SANResources"))
			{
			   	// SAN commands are ignored entirely when the SAN child was never built for this
			   	// bridge.
			   	if (!guisb.isAnexTEK() && !guisb.isNASOnly())
			   	{
				   	if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
					{
						if( resetGuiXMLRelationOnly )
						{
		   					guisr.resetXNode(xlr.getSANResources());
							guisr.refreshXNode(subNode, resetGuiXMLRelationOnly);
						}
						else
						{
							Debug.out(5, "GuiLR ", "Add Gui SANResources");
			            	guisr = new GuiSANResources(xlr.getSANResources());
			        		// The parent link is set before the node is added to the tree.
			        		guisr.setParent(this);
							GuiUtil.addChildNodeToTree(guisr, this);
						}
					}
					else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
					{
						Debug.out(5, "GuiLR ", "Update Gui SANResources");
						guisr.refreshXNode(subNode, resetGuiXMLRelationOnly);
					}
					else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
					{
						if( !resetGuiXMLRelationOnly )
						{
							Debug.out(5, "GuiLR ", "Delete Gui SANResources");
							GuiUtil.removeNodeFromTree(guisr);
							guisr = null;
						}
					}
			   	}
			}
			else if (type.equals("NASResources"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					// For NAS, BMR and XBoot, ADD and DELETE only log. Only UPDATE reaches the
					// child, and the BMR and XBoot refreshXNode calls take no reset flag.
					Debug.out(5, "GuiLR ", "Add Gui NASResources ?????");
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5, "GuiLR ", "Update Gui NASResources");
					guinr.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5, "GuiLR ", "Delete Gui NASResources ?????");
				}
			}
			else if (type.equals("BMRResources"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5, "GuiLR ", "Add Gui BMRResources ?????");
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5, "GuiLR ", "Update Gui BMRResources");
					guibr.refreshXNode(subNode);
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5, "GuiLR ", "Delete Gui BMRResources ?????");
				}
			}
			else if (type.equals("XBootResources"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5, "GuiLR ", "Add Gui XBootResources ?????");
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5, "GuiLR ", "Update Gui XBootResources");
					guixbr.refreshXNode(subNode);
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5, "GuiLR ", "Delete Gui XBootResources ?????");
				}
			}
			else if (type.equals("ReplicaResources"))
			{
				// When replication is off, this returns from refreshXNode itself, so any later
				// sibling sub-nodes in this call are not processed.
				if( !guisb.hasReplicationOption())
					return;
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					if( resetGuiXMLRelationOnly )
					{
	   					guirr.resetXNode(xlr.getReplicaResources());
						guirr.refreshXNode(subNode, resetGuiXMLRelationOnly);
					}
					else
					{
						Debug.out(5, "GuiLR ", "Add Gui ReplicaResources");
			            guirr = new GuiReplicaResources(xlr.getReplicaResources());
						GuiUtil.addChildNodeToTree(guirr, this);
					}
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5, "GuiLR ", "Update Gui ReplicaResources");
					guirr.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					if( !resetGuiXMLRelationOnly )
					{
						Debug.out(5, "GuiLR ", "Delete Gui ReplicaResources");
						GuiUtil.removeNodeFromTree(guirr);
						guirr = null;
					}
				}
			}
			else if (type.equals("SnapshotResources") || type.equals("CacheResources") || type.equals("HotZoneResources"))
			{
			}
			else if (type.equals("SnapshotGroupList"))
			{
				// Group changes go through refreshXSnapshotGroupList(XMLNode), which matches
				// groups by ID.
				if (hasAnySnapshotGroupOption())
				{
					if (hasAnySnapshotGroupOption())
					{
						Debug.out(5, "GuiLR ", "Update Gui SnapshotGroupList");
						refreshXSnapshotGroupList(subNode);
					}
				}
			}
			else if (type.equals("ResourcePolicies"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5, "GuiLR ", "Add Gui ResourcePolicies ?????");
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5, "GuiLR ", "Update Gui ResourcePolicies");
					// Each policy node is looked up lazily. On the first UPDATE it is only fetched
					// from its owner, and later UPDATEs forward the sub-node. Example: with
					// guisrps null and guisr present, the first UPDATE sets guisrps and the second
					// calls guisrps.refreshXNode(subNode, ...).
					if (guisrps == null)
					{
						if (guisr != null)
							guisrps = guisr.getGuiResourcePolicies();
					}
					else
						guisrps.refreshXNode(subNode, resetGuiXMLRelationOnly);

					if (guinrps == null)
					{
						if (guinr != null)
							guinrps = guinr.getGuiResourcePolicies();
					}
					else
						guinrps.refreshXNode(subNode, resetGuiXMLRelationOnly);

					if (guirrps == null)
					{
						guirrps = guirr.getGuiResourcePolicies();
					}
					else
						guirrps.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					Debug.out(5, "GuiLR ", "Delete Gui ResourcePolicies ?????");
				}
			}
			else if (type.equals("TapeLibraryEmulation"))
			{
				// Tape library emulation follows the SAN pattern: rebind on a reset-only ADD, new
				// node otherwise, and removal only when the flag is false.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					if( resetGuiXMLRelationOnly )
					{
						guitle.resetXNode(xlr.getTapeLibraryEmulation());
						guitle.refreshXNode(subNode, resetGuiXMLRelationOnly);
					}
					else
					{
						Debug.out(5, "GuiLR ", "Add Gui Tape Library Emulation");
						guitle = new GuiTapeLibraryEmulation(xlr.getTapeLibraryEmulation(), guirr);
						GuiUtil.addChildNodeToTree(guitle, this);
					}
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
					Debug.out(5, "GuiLR ", "Update Gui Tape Library Emulation");
					guitle.refreshXNode(subNode, resetGuiXMLRelationOnly);
				}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE )
				{
					if( !resetGuiXMLRelationOnly )
					{
						Debug.out(5, "GuiLR ", "Delete Gui Tape Library Emulation");
						GuiUtil.removeNodeFromTree(guitle);
						guitle = null;
					}
				}
			}
			else if (type.equals("ISCSITargetList"))
			{
	        	// Only an UPDATE of the target list descends into it. ADD and DELETE of whole
	        	// targets do nothing here.
	        	if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
	        	{
	        	}
	           	else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
	           	{
	           	}
				else if ( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
				{
			        for (int j = 0; j < subNode.subNode.length; j ++)
			        {
			            XMLNode subSubNode = subNode.subNode[ j ];
			            String subType = new String(subSubNode.objType);
			            if (subType.equals("ISCSITarget"))
			            {
				        	if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				        	{
				        	}
				           	else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				           	{
				           	}
							else if ( subSubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE )
							{
			        			for (int k = 0; k < subSubNode.subNode.length; k ++)
			        			{
			            			XMLNode subSubSubNode = subSubNode.subNode[ k ];
			            			String subSubType = new String(subSubSubNode.objType);
			            			if (subSubType.equals("ISCSIVirtualDevice"))
			            			{
			            				// Target and device objects are built from the XML only to
			            				// read their IDs. GuiUtil then adds or removes the device
			            				// under that target within this node's subtree.
			            				XISCSITarget xit = new XISCSITarget(subSubNode, null, false);
			            				XISCSIVirtualDevice xivd = new XISCSIVirtualDevice(subSubSubNode, null);
					                    if (subSubSubNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
					                    {
					                    	GuiUtil.addGuiISCSIVirtualDevToTarget(this, xit.getID(), xivd.getID());
					                    }
					                    else if (subSubSubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
					                    {
					                    	GuiUtil.deleteGuiISCSIVirtualDevFromTarget(this, xit.getID(), xivd.getID());
					                    }
					                    else if (subSubSubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {}
					                 }
			        			}
							}
			            }
			        }
				}
			}
		}
	}
    /**
     * Reconciles the children against a whole model. For NAS, BMR and XBoot: when enabled and
     * missing, the child is created and attached; when present but detached (getParent null), it
     * is reattached and refreshed; when disabled, it is detached and the field cleared. Example:
     * NAS turned off, then on, makes the first call remove guinr and the second build a fresh one.
     */
    public final void refreshXNode(XLogicalResources xlr)
    {
    	this.xlr = xlr;
    	xlr.setUserObject(this);
		Debug.out(3, "GuiLR ", "refreshXNode()");

		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();

		// SAN and replica children are refreshed without null checks, so they must exist whenever
		// their condition holds.
		if (!guisb.isAnexTEK() && !guisb.isNASOnly())
			guisr.refreshXNode(xlr.getSANResources());

		SANHost	m_host = guisb.getHost();
		if (m_host.isNASEnabled())
		{
			if (guinr == null)
			{
        		guinr = new GuiNASResources(xlr.getNASResources());
				GuiUtil.addChildNodeToTree(guinr, this, false, false);
			}
			else
			{
				if (guinr.getParent() == null)
					GuiUtil.addChildNodeToTree(guinr, this, false, false);
	        	guinr.refreshXNode(xlr.getNASResources());
			}
		}
		else
		{
			if (guinr != null)
			{
				if (guinr.getParent() != null)
					GuiUtil.removeNodeFromTree(guinr);
				guinr = null;
			}
		}
		if (xsb.isBMREnabled())
		{
			if (guibr == null)
			{
        		guibr = new GuiBMRResources(xlr.getBMRResources());
				GuiUtil.addChildNodeToTree(guibr, this, false, false);
			}
			else
			{
				if (guibr.getParent() == null)
					GuiUtil.addChildNodeToTree(guibr, this, false, false);
	        	guibr.refreshXNode(xlr.getBMRResources());
			}
		}
		else
		{
			if (guibr != null)
			{
				if (guibr.getParent() != null)
					GuiUtil.removeNodeFromTree(guibr);
				guibr = null;
			}
		}
		if (xsb.isXBootEnabled())
		{
			if (guixbr == null)
			{
        		guixbr = new GuiXBootResources(xlr.getXBootResources());
				GuiUtil.addChildNodeToTree(guixbr, this, false, false);
			}
			else
			{
				if (guixbr.getParent() == null)
					GuiUtil.addChildNodeToTree(guixbr, this, false, false);
	        	guixbr.refreshXNode(xlr.getXBootResources());
			}
		}
		else
		{
			if (guixbr != null)
			{
				if (guixbr.getParent() != null)
					GuiUtil.removeNodeFromTree(guixbr);
				guixbr = null;
			}
		}
	   	if (guisb.hasReplicationOption())
		{
				guirr.refreshXNode(xlr.getReplicaResources());
		}
		if (hasAnySnapshotGroupOption())
		{
			refreshXSnapshotGroupList(xlr.getSnapshotGroupList());
		}

		// Only the first copy-manager device is used. The GUI node found through xcm's user object
		// is rebound to it.
		xcmr = xlr.getSystemResources().getCopyManagerResources();
		Enumeration enumVD = xcmr.enumCopyManagerResources();
		if (enumVD.hasMoreElements())
		{
            XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
	        if (m_host.getOptionValue(17) == 0)
	        {
	        	((GuiCopyManager)xcm.getUserObject()).setXNode(xvd);
	        }
		}

		// With policies present, each policy node is fetched from its owner if still null and then
		// refreshed. With none, each is removed from the tree and nulled, so a later refresh
		// fetches it again.
		XResourcePolicies xrps = xlr.getResourcePolicies();
		if (xrps != null)
		{
			if (guisrps == null && guisr != null)
			{
				guisrps = guisr.getGuiResourcePolicies();
			}
			if (guisrps != null)
				guisrps.refreshXNode(xrps);

			if (guinrps == null && guinr != null)
			{
				guinrps = guinr.getGuiResourcePolicies();
			}
			if (guinrps != null)
				guinrps.refreshXNode(xrps);

			if (guirrps == null && guirr != null)
			{
				guirrps = guirr.getGuiResourcePolicies();
			}
			if (guirrps != null)
				guirrps.refreshXNode(xrps);
		}
		else
		{
			if (guisrps != null)
			{
				GuiUtil.removeNodeFromTree(guisrps);
				guisrps = null;
			}
			if (guinrps != null)
			{
				GuiUtil.removeNodeFromTree(guinrps);
				guinrps = null;
			}
			if (guirrps != null)
			{
				GuiUtil.removeNodeFromTree(guirrps);
				guirrps = null;
			}
		}

    }

    public String getLabel ()
    {
        return com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiLogicalResources_Label;
    }

    public String getClassName ()
    {
    	return "com.rennonix.ipsan.console.view.LogicalResourcesPanel";
    }

    public String getIconName ()
    {
        return "tree_logical_resources.gif";
    }

	public final String contextHelpURL()
	{
		return "LogicalResources.html";
	}
    public void updateMenuState (boolean enable)
    {
	    super.updateMenuState(enable);
    }

    /**
     * No popup menu items are offered, and actionPerformed below handles nothing.
     */
    public Object[] getPopupMenuItemList ()
    {
	    return null;
    }

    public void actionPerformed (ActionEvent e)
    {
    }

    public final GuiVirtualVault getGuiVirtualVault()
    {
    	// Needs guitle non-null. The constructor always builds it, but a TapeLibraryEmulation
    	// DELETE clears it.
    	return guitle.getGuiVirtualVault();
    }

    public final GuiNASResources getGuiNASResources()
    {
		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		SANHost	m_host = guisb.getHost();
		// Gated by the host's current NAS flag, so callers get null while NAS is off even when
		// guinr exists.
		if (m_host.isNASEnabled())
        	return guinr;
        return null;
	}

	public final GuiBMRResources getGuiBMRResources()
	{
		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		SANHost	m_host = guisb.getHost();
		if (m_host.isBMREnabled())
        	return guibr;
        return null;
	}

	public final GuiXBootResources getGuiXBootResources()
	{
		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		SANHost	m_host = guisb.getHost();
		// Returns guixbr only when host.isSupportXBoot() is true. guixbr can still be null if the
		// bridge's XBoot flag was off.
		if (m_host.isSupportXBoot())
        	return guixbr;
        return null;
	}

    public final void cleanup()
    {
    	// Drops the child and model references before the parent's cleanup. Methods that read xlr
    	// must not be called afterwards.
    	guisr = null;
    	guinr = null;
    	guibr = null;
    	guirr = null;
    	guicm = null;

    	guisrps = null;
    	guinrps = null;
    	guirrps = null;

    	xlr = null;
    	xsysr = null;
    	xcmr = null;

    	super.cleanup();
    }


	private boolean hasAnySnapshotGroupOption()
	{
		XSANBridge xsb = xlr.getSANBridge();
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		return guisb.hasAnySnapshotGroupOption();
	}
	/**
	 * Searches the SAN, then NAS, then replica children, and the first match wins. Only direct
	 * children of those nodes are examined.
	 */
	public final GuiSnapshotGroup findGuiSnapshotGroup(XSnapshotGroup group)
	{
		GuiSnapshotGroup guisg = null;

		if ( guisr != null)
			guisg = findGuiSnapshotGroup(guisr.children(), group);
		if (guisg == null && guinr != null)
			guisg = findGuiSnapshotGroup(guinr.children(), group);
		if (guisg == null && guirr != null)
			guisg = findGuiSnapshotGroup(guirr.children(), group);

		return guisg;
	}
	/**
	 * Linear scan of the enumeration that skips nodes that are not snapshot groups. guisg is reset
	 * after each miss, so the result is null unless an ID matched.
	 */
	public final GuiSnapshotGroup findGuiSnapshotGroup(Enumeration enumChild,XSnapshotGroup xsg)
	{
		GuiSnapshotGroup guisg = null;
		GuiNode guiNode = null;
        while (enumChild.hasMoreElements())
        {
            guiNode = (GuiNode)enumChild.nextElement();
            if (!(guiNode instanceof GuiSnapshotGroup))
                continue;

            guisg = (GuiSnapshotGroup)guiNode;
            if ( guisg.xsg.getID() == xsg.getID())
            	break;
            guisg = null;
        }
        return guisg;
	}
	/**
	 * True only when the node's current parent fits the type. Any type other than SAN, NAS or
	 * Replica gives false, which forces the move path in refreshXSnapshotGroupList.
	 */
	private boolean isGuiSnapshotGroupInTheSameTree(GuiSnapshotGroup guisg, String groupType)
	{
		if (groupType.equals("SAN") && guisg.getParent() instanceof GuiSANResources)
			return true;
		if (groupType.equals("NAS") && guisg.getParent() instanceof GuiNASResources)
			return true;
		if (groupType.equals("Replica") && guisg.getParent() instanceof GuiReplicaResources)
			return true;

		return false;
	}
	/**
	 * For each SnapshotGroup sub-node, a temporary group is built from the XML only to read its
	 * ID; the real group is then taken from xlr's list, which must already hold it. ADD rebinds an
	 * existing node or creates one under the owner for its type. UPDATE refreshes in place or
	 * moves the node, and DELETE removes it. Other sub-node types are ignored.
	 */
	public final synchronized void refreshXSnapshotGroupList(XMLNode node)
	{
		for (int i = 0; i < node.subNode.length; i ++)
		{
			XMLNode subNode = node.subNode[ i ];
			String type = new String(subNode.objType);
			if (type.equals("SnapshotGroup"))
			{
				XSnapshotGroup group = new XSnapshotGroup(subNode, null, false);
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					XSnapshotGroup xsg = xlr.getSnapshotGroupList().getSnapshotGroup(group.getID());
					Debug.out(5, "GuiLR ", "Add Gui SnapshotGroup" + xsg);
					GuiSnapshotGroup guisg = findGuiSnapshotGroup(group);
					if (guisg != null)
					{
						guisg.setXNode(xsg);
						// An ADD for a group that is already shown only rebinds it, then moves on
						// to the next sub-node.
						continue;
					}
					// A type other than Replica, NAS or SAN creates no node, but the status
					// message below is still posted.
					if (xsg.getType().equals("Replica"))
					{
						guisg = new GuiSnapshotGroup(xsg);
						GuiUtil.addChildNodeToTree(guisg, guirr, true, false);
					}
					else if (xsg.getType().equals("NAS"))
					{
						guisg = new GuiSnapshotGroup(xsg);
						GuiUtil.addChildNodeToTree(guisg, guinr, true, false);
					}
					else if (xsg.getType().equals("SAN"))
					{
						guisg = new GuiSnapshotGroup(xsg);
						GuiUtil.addChildNodeToTree(guisg, guisr, true, false);
					}
					// The message argument is the group name and ID joined by a tab, with a tab
					// given as the separator.
					Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SnapshotGroupAdded_text,
								xsg.getName()+"\t"+ xsg.getID(),	"\t"), 0);
 				}
				else
				{
					Debug.out(5, "GuiLR ", "Update / Delete Gui SnapshotGroup" + group);
					GuiSnapshotGroup guisg = findGuiSnapshotGroup(group);
					if( guisg != null )
					{
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
						{
							Debug.out(5, "GuiLR ", "Update Gui SnapshotGroup" + group);
                                                        XSnapshotGroup xsg = xlr.getSnapshotGroupList().getSnapshotGroup(group.getID());
							if (isGuiSnapshotGroupInTheSameTree(guisg, xsg.getType()))
								guisg.refreshXNode(subNode);
							else
							{
								// Moving a group between owners: children cleared, node detached,
								// rebound, attached under the new owner, then refreshed from the
								// full model.
								GuiUtil.removeChildrenNodes(guisg);
								GuiUtil.removeNodeFromTree(guisg);
								guisg.setXNode(xsg);
								if (xsg.getType().equals("Replica"))
								{
									GuiUtil.addChildNodeToTree(guisg, guirr, true, false);
								}
								else if (xsg.getType().equals("NAS"))
								{
									GuiUtil.addChildNodeToTree(guisg, guinr, true, false);
								}
								else if (xsg.getType().equals("SAN"))
								{
									GuiUtil.addChildNodeToTree(guisg, guisr, true, false);
								}
								guisg.refreshXNode(xsg);
							}
						}
						else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
						{
							Debug.out(5, "GuiLR ", "Delete Gui SnapshotGroup" + group);
                            GuiUtil.removeNodeFromTree(guisg);
							// The message reads name and ID through guisg.xsg after the node has
							// left the tree.
							Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SnapshotGroupDeleted_text,
									guisg.xsg.getName()+"\t"+ guisg.xsg.getID(),	"\t"), 0);
						}
					}
				}
			}
		}
	}

    /**
     * Linear search by ID that returns the first match, or null.
     */
    private final XSnapshotGroup findGroup(Vector<XSnapshotGroup> groupList,int id)
    {
    	for (int i = 0; i < groupList.size(); i++)
    	{
    		if (groupList.elementAt(i).getID() == id)
    			return groupList.elementAt(i);
    	}
    	return null;
    }
    /**
     * Reconciles the snapshot-group children under one owner with a group list. Matched nodes are
     * refreshed, unmatched ones are removed after the walk so the child list is not changed while
     * enumerated, and unmatched groups get new nodes. Example: children with IDs 1 and 2, list
     * with 2 and 3, refreshes 2, removes 1, adds 3.
     */
    private final void refreshXsnapshotGroupList(Enumeration enumChild,Vector<XSnapshotGroup> groupList, GuiNode parent)
	{
    	Vector<GuiSnapshotGroup> removeList = new Vector<GuiSnapshotGroup>();
    	Vector<XSnapshotGroup> refreshedList = new Vector<XSnapshotGroup>();

        GuiNode guiNode = null;
        while (enumChild.hasMoreElements())
        {
            guiNode = (GuiNode)enumChild.nextElement();
            if (!(guiNode instanceof GuiSnapshotGroup))
                continue;

            GuiSnapshotGroup guisg = (GuiSnapshotGroup)guiNode;

        	XSnapshotGroup xsg = findGroup(groupList, guisg.xsg.getID());

            if (xsg != null)
            {
            	refreshedList.add(xsg);
            	guisg.refreshXNode(xsg);
            }
            else
            {
            	removeList.add(guisg);
            }
        }

    	for (int i = 0; i < removeList.size(); i++)
    		GuiUtil.removeNodeFromTree(removeList.elementAt(i));

    	for (int i = 0; i < groupList.size(); i++)
    	{
    		XSnapshotGroup xsg = groupList.elementAt(i);
    		// contains compares against groups taken from groupList itself, so a group refreshed
    		// above is never added twice.
    		if (!refreshedList.contains(xsg))
    		{
				GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
				GuiUtil.addChildNodeToTree(guisg, parent, true, false);
    		}
    	}
	}

    /**
     * Runs the reconcile for each owner child that exists, each with the groups of its own type.
     */
    public final void refreshXSnapshotGroupList(XSnapshotGroupList xsgl)
	{
        if (guisr != null)
        	refreshXsnapshotGroupList(guisr.children(), xsgl.getSnapshotGroups("SAN"),guisr);
        if (guinr != null)
        	refreshXsnapshotGroupList(guinr.children(), xsgl.getSnapshotGroups("NAS"),guinr);
        if (guirr != null)
        	refreshXsnapshotGroupList(guirr.children(), xsgl.getSnapshotGroups("Replica"),guirr);
	}

    public final void enableTLE()
    {
		// guitle's user object marks whether the emulation is shown. When null, the virtual device
		// node is built and attached unless the host is PCDL and the user is not root. guitle is
		// then attached by the display flag and its user object set to itself, so a second call
		// does nothing.
		if (guitle.getUserObject() == null)
		{
			XSANBridge xsb = xlr.getSANBridge();
			GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
			SANHost host = guisb.getHost();
        	guitle.guivd = new GuiVirtualDev(guitle.xtle.getTLE());
        	if( !( host.isPCDL() && !guisb.getHost().isRootUser() ))
        		GuiUtil.addChildNodeToTree(guitle.guivd, guitle, false, false);

           	if ( m_displayGuiLogicalResources )
          		GuiUtil.addChildNodeToTree(guitle, this, false, false);
            else
            	GuiUtil.addChildNodeToTree(guitle, guisb, true);
          	guitle.setUserObject(guitle);

 		}
    }
    public final void disableTLE()
    {
		// Reverses enableTLE: removes the device node and then guitle, and clears the marker so
		// enableTLE can run again.
		if (guitle.getUserObject() != null)
		{
 			GuiUtil.removeNodeFromTree(guitle.guivd);
        	guitle.guivd = null;
   			GuiUtil.removeNodeFromTree(guitle);
            guitle.setUserObject(null);
       }
    }
    /**
     * Deletes the quorum repository disk on the server, then drops it from the model. Returns 0
     * when done or when there is none, else the server's code.
     */
    public final int removeQuorumRepository()
    {
        XVirtualDev xquorum = xlr.getQuorumRepository();
        if (xquorum == null)
            return 0;
        SANHost host = ((GuiSANBridge)xlr.getSANBridge().getUserObject()).getHost();
        try
        {
            // A non-zero return code, or an exception turned into a code by IPStorError, returns
            // early and leaves the quorum repository in the model.
            DeleteVirtualDiskRes res = host.getRPCServer().RPCDeleteVirtualDisk_1(
                    new DeleteVirtualDiskArgs(host.getHandle(), xquorum.getID()));
            if (res.rc != 0)
                return res.rc;
        }
        catch (Exception e)
        {
            return IPStorError.getErrorCode(e);
        }
        // Reached only after the server reports success, so the model is cleared only once the
        // disk is gone there.
        xlr.setQuorumRepository(null);
        return 0;
    }
    public DeviceStatisticsProcessor getDeviceStatisticsProcessor()
    {
    	// One processor per node, created on first request and reused afterwards.
    	if (devStatisticsProcessor == null)
    		devStatisticsProcessor = new DeviceStatisticsProcessor(this);
    	return devStatisticsProcessor;
    }
}
