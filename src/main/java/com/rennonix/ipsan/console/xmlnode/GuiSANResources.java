/*
 * Keeps the console tree node for a SAN bridge's SAN resources in step with its XSANResources
 * model. The node builds child nodes from the model: resource policies, SAN snapshot groups, and
 * ungrouped virtual devices. refreshXNode(XMLNode, boolean) applies server add, update and delete
 * commands for VirtualDev subnodes. refreshGuiVirtualDev decides where each device node belongs:
 * under the logical resources' physical tape branches, under this node, or under its parent
 * device's node. A delete also removes matching client connection nodes. The class also fills a
 * shared static popup menu from bridge option flags and write access, and sends each menu choice
 * to a wizard or dialog, some behind license checks. Model and view stay linked both ways, through
 * the xsr field and each model node's user object.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANResources;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupParent;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiSANResources extends GuiNode implements ISANResources, ISnapshotGroupParent
{
	/**
	 * Model this node mirrors. Every method that replaces it also calls setUserObject(this), so
	 * the model's back-link and getXNode agree. cleanup sets it to null.
	 */
	public XSANResources xsr = null;
	/**
	 * Set only when both the global flag and the bridge support resource policies; otherwise it
	 * stays null and getGuiResourcePolicies returns null.
	 */
	public GuiResourcePolicies guirps;

	public GuiSANResources()
	{
	}

	/**
	 * Children are built in a fixed order: the policies node (if supported), then SAN snapshot
	 * groups, then ungrouped devices. Devices go through refreshGuiVirtualDev, so tape libraries
	 * and drives land under the logical resources' tape branches rather than here.
	 */
	public GuiSANResources(XSANResources xsr)
	{
		this.xsr = xsr;
		xsr.setUserObject(this);
		GuiNode guiNode = null;
		XSANBridge xsb = xsr.getSANBridge();
		if (Global.supportResourcePolicy && xsb.supportResourcePolicy())
		{
			XResourcePolicies xrps = xsb.getResourcePolicies();
			guirps = new GuiResourcePolicies(xrps, 1);
			GuiUtil.addChildNodeToTree(guirps, this, true, false);
		}
		Enumeration enumSG = xsb.enumSnapshotGroups();
		while (enumSG.hasMoreElements())
		{
			XSnapshotGroup xsg = (XSnapshotGroup) enumSG.nextElement();
			// Snapshot groups that are not SAN groups get no node under this one.
			if (xsg.isSANGroup())
			{
				GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
				GuiUtil.addChildNodeToTree(guisg, this, true, false);
			}
		}

		Enumeration enumVD = xsr.enumVirtualDevs();
		while (enumVD.hasMoreElements())
		{
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			// Members of a snapshot group are skipped; only ungrouped devices are placed here.
			if (!xvd.inSnapshotGroup())
			{
				refreshGuiVirtualDev(xvd);
			}
		}
	}

	public XNode getXNode()
	{
		return xsr;
	}

	/**
	 * Rebinds only this node to a new model and leaves every child bound to its old device
	 * objects; setXNode is the variant that rebinds children.
	 */
	public final void resetXNode(XSANResources xsr)
	{
		this.xsr = xsr;
		xsr.setUserObject(this);
	}

	/**
	 * Before swapping the model, each direct GuiVirtualDev child is rebound to the device with the
	 * same ID in the new model. Device nodes nested under other nodes, and non-device children,
	 * are not visited.
	 */
	public final void setXNode(XSANResources xsr)
	{
		GuiNode guiNode = null;
		Enumeration enumChild = this.children();
		while (enumChild.hasMoreElements())
		{
			guiNode = (GuiNode) enumChild.nextElement();
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev) guiNode;
				XVirtualDev xvd = xsr.getVirtualDev(guivd.xvd.getID());
				guivd.setXNode(xvd);
			}
		}
		this.xsr = xsr;
		xsr.setUserObject(this);
	}

	/**
	 * Looks up the group's node through the bridge's logical resources and refreshes it from xsg,
	 * or builds a new GuiSnapshotGroup when none exists. Returns early when the group or its
	 * bridge is null.
	 */
	private void addVirtualDevToGroup(XSnapshotGroup xsg)
	{
		if (xsg == null)
			return;
		XSANBridge xsb = xsg.getSANBridge();
		if (xsb == null)
			return;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiSnapshotGroup guisg = null;

		guisg = guisb.guilr.findGuiSnapshotGroup(xsg);
		if (guisg == null)
		{
			guisg = new GuiSnapshotGroup(xsg);
		}
		else
		{
			guisg.refreshXNode(xsg);
		}

	}

	/**
	 * Applies one incremental server update. Each VirtualDev subnode is parsed into a throwaway
	 * XVirtualDev only to read its ID. The live device is then fetched from xsr, so xsr must
	 * already contain the change. With resetGuiXMLRelationOnly set: an add only rebinds an
	 * existing node, an update skips re-placement, and a delete does nothing. Subnodes of other
	 * types are ignored.
	 */
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
	{
		Debug.out(5, "GuiSR ", " Got " + node.subNode.length + "node");
		XVirtualDev xvd;
		GuiVirtualDev guivd;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		for (int i = 0; i < node.subNode.length; i++)
		{
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("VirtualDev"))
			{
				// Parsed with no parent; used only for its ID and name, never attached to the
				// model.
				XVirtualDev dev = new XVirtualDev(subNode, null, false);
				xvd = xsr.getVirtualDev(dev.getID());
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					if (resetGuiXMLRelationOnly)
					{
						guivd = findGuiVirtualDevInWholeTree(xvd);
						if (guivd != null)
							guivd.resetXNode(xvd);
					}
					else
					{
						Debug.out(5, "GuiSR ", " Add Gui VirtualDev");
						guivd = null;
						// Devices with a snapshot group ID above zero get no node or status
						// message here. A device whose ID is zero or negative counts as ungrouped.
						if (xvd.getSnapshotGroupID() <= 0)
						{
							refreshGuiVirtualDev(xvd);
							// Name and ID are joined with a tab, and the tab is given to
							// formatMessage as the separator. For example, a device named vd1 with
							// ID 5 gives "vd1\t5".
							Global.addStatusInfo(
								this,
								Util
									.formatMessage(
										XmlNodeStr.StatusMsg_Refresh_SANResourceAdded_text,
										dev.getName() + '\t' + dev.getID(),
										"\t"),
								0);
						}
					}
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5, "SANXMLNode", " update Gui VirtualDev");
					// A device is re-placed only when the update carries a parentVID attribute,
					// the only change here that can move it to a different tree parent.
					if (!resetGuiXMLRelationOnly && isParentVIDChanged(subNode))
					{
						refreshGuiVirtualDev(xvd);
					}
					// The update is applied to whatever node the model device's user object points
					// to, which is the node placed by refreshGuiVirtualDev when that ran.
					guivd = (GuiVirtualDev) xvd.getUserObject();
					guivd.refreshXNode(subNode);
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					if (!resetGuiXMLRelationOnly)
					{
						// The device node is removed from whichever branch holds it. Then each SAN
						// client under the bridge's client list is scanned for a connection node
						// with the same device ID on this bridge, with bridge names compared
						// ignoring case.
						guivd = (GuiVirtualDev) deleteGuiVirtualDev(dev);
						Enumeration enumClients = guisb.guiscl.children();
						while (enumClients.hasMoreElements())
						{
							Object obj = enumClients.nextElement();
							if (!(obj instanceof GuiSANClient))
								continue;
							GuiSANClient guisc = (GuiSANClient) obj;
							Enumeration enumConnections = guisc.children();
							while (enumConnections.hasMoreElements())
							{
								Object ob = enumConnections.nextElement();
								if (ob instanceof GuiVirtualDevConnection)
								{
									GuiVirtualDevConnection guivdc =
										(GuiVirtualDevConnection) ob;
									if ((guivdc.xvdc.getID() == dev.getID())
										&& guivdc
											.xvdc
											.getBridgeName()
											.equalsIgnoreCase(
											guisb.xsb.getName()))
									{
										GuiUtil.removeNodeFromTree(guivdc);
										// Stops scanning this client after one removal, so at most
										// one connection per client is removed for a device. It
										// also avoids going on with an enumeration of children
										// that just changed.
										break;
									}
								}
								else if (ob instanceof GuiFibreChannelDevice)
								{
									GuiFibreChannelDevice guifcd =
										(GuiFibreChannelDevice) ob;
									XFibreChannelDevice xfcd =
										(XFibreChannelDevice) guifcd.getXNode();
									// Fibre channel device nodes are matched the same way, except
									// the bridge name comes from the device model's own SAN
									// bridge.
									if ((xfcd.getID() == dev.getID())
										&& xfcd
											.getSANBridge()
											.getName()
											.equalsIgnoreCase(guisb.xsb.getName()))
									{
										GuiUtil.removeNodeFromTree(guifcd);
										break;
									}
								}
								else
								{
									// Any other child type under a client is only logged, at debug
									// level 0.
									Debug.out(
										0,
										"GuiSANResources::refreshXNode",
										"Unhandled Client virtual device connection of class "
											+ ob.toString());
								}
							}
						}
					}

				}
			}
		}
	}
	
	/**
	 * Chooses the branch by device kind, then searches it with getGuiVirtualDev. The parent
	 * model's user object must be a GuiLogicalResources, or the cast fails.
	 */
	private GuiVirtualDev findGuiVirtualDevInWholeTree(XVirtualDev xvd)
	{
		GuiLogicalResources guiLR = (GuiLogicalResources)this.xsr.getParent().getUserObject();
		if (xvd.isPhysicalTapeLibrary())
		{
			return getGuiVirtualDev(guiLR.guitle.guiptls, xvd);
		}
		else if (xvd.isPhysicalTapeDrive())
		{
			return getGuiVirtualDev(guiLR.guitle.guiptds, xvd);
		}
		return getGuiVirtualDev(this, xvd);
	}
	
	/**
	 * Depth-first search matching on device ID. It descends only into non-leaf GuiVirtualDev
	 * children, so dependent devices nested under a device node are found, while other node types
	 * are never entered. Returns null when there is no match.
	 */
	private GuiVirtualDev getGuiVirtualDev(GuiNode guinode, XVirtualDev xvd)
	{
		GuiVirtualDev guivd = null;
		for (Enumeration enumVDs = guinode.children(); enumVDs.hasMoreElements();)
		{
			GuiNode guiChild = (GuiNode)enumVDs.nextElement();
			if (guiChild instanceof GuiVirtualDev)
			{
				guivd = (GuiVirtualDev)guiChild;
				if (guivd.xvd.getID() == xvd.getID())
				{
					return guivd;
				}
				if (!guivd.isLeaf())
				{
					guivd = getGuiVirtualDev(guivd, xvd);
					if (guivd != null)
					{
						return guivd;
					}					
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns true as soon as an attribute named parentVID (any case) is present. The value is not
	 * compared, so presence alone counts as a change. An update with no attributes gives false.
	 */
	private boolean isParentVIDChanged(XMLNode node)
	{
		for (int i = 0; i < node.attr.length; i++)
		{
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("parentVID"))
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Reuses the node already linked through the device's user object and builds a new one only
	 * when there is none, so a node detached elsewhere is reattached rather than recreated.
	 */
	private GuiNode addToGuiNode(XVirtualDev xvd, GuiNode parent)
	{
		GuiNode guiNode = (GuiNode)xvd.getUserObject();
		if (guiNode == null)
		{
			guiNode = new GuiVirtualDev(xvd);
		}
		GuiUtil.addChildNodeToTree(guiNode, parent, true, false, false);
		return guiNode;
	}
	
	// Places the device's tree node under the branch matching its kind, moving it if it sits elsewhere.
	private GuiNode refreshGuiVirtualDev(XVirtualDev xvd)
	{
		// There are four cases. A tape library goes to guiptls, a tape drive to guiptds, and a
		// standalone regular drive to this node; any other device goes under its parent device's
		// node. In the first three, a node whose parent is already of the right class is returned
		// unchanged; otherwise it is detached and re-added. For example, a tape drive node sitting
		// under this node is removed and added under guiptds.
		GuiLogicalResources guiLR = (GuiLogicalResources)this.xsr.getParent().getUserObject();
		GuiNode guiNode = (GuiNode)xvd.getUserObject();
		
		if (xvd.isPhysicalTapeLibrary())
		{
			if (guiNode != null)
			{
				if (guiNode.getParent() instanceof GuiPhysicalTapeLibraries)
				{
					return guiNode;
				}
				else
				{
					GuiUtil.removeNodeFromTree(guiNode);
				}
			}
			
			return addToGuiNode(xvd, guiLR.guitle.guiptls);
		}
		else if (xvd.isPhysicalTapeDrive())
		{
			if (guiNode != null)
			{
				if (guiNode.getParent() instanceof GuiPhysicalTapeDrives)
				{
					return guiNode;
				}
				else
				{
					GuiUtil.removeNodeFromTree(guiNode);
				}
			}
			
			return addToGuiNode(xvd, guiLR.guitle.guiptds);
		}
		else if (xvd.isStandaloneRegularDrive())
		{
			if (guiNode != null)
			{
				if (guiNode.getParent() instanceof GuiSANResources)
				{
					return guiNode;
				}
				else
				{
					GuiUtil.removeNodeFromTree(guiNode);
				}
			}
			
			return addToGuiNode(xvd, this);
		}
		else
		{
			// Dependent device: the parent is looked up by parentVID in the logical resources
			// model. If no such device exists, the child is logged and falls back to this node.
			int pvid = xvd.getParentVID();
			XVirtualDev pxvd = guiLR.xlr.getVirtualDev(pvid);
			GuiNode guiParent = null;
			if (pxvd != null)
			{
				guiParent = (GuiNode)pxvd.getUserObject();
			}
			else
			{
				guiParent = this;
				Debug.out(0, "GuiSR ", "Cannot find parent vdev (parent id: " + pvid + ")");
			}
		
			// The parent device exists but has no node yet, so a recursive call places the parent
			// first, and its returned node becomes the parent. The recursion ends at a device of
			// the first three kinds or at a missing parent.
			if (guiParent == null)
			{
				guiParent = refreshGuiVirtualDev(pxvd);
			}
		
			// Unlike the other branches, this one always detaches and re-adds, even when the node
			// is already under the right parent.
			if (guiNode != null)
			{
				GuiUtil.removeNodeFromTree(guiNode);
			}
			
			return addToGuiNode(xvd, guiParent);	
		}
	}
	
	/**
	 * Removes the first direct child with a matching ID. Inside a tape library branch or this
	 * node, it also checks the children of each device node, one level down. Deeper nodes and the
	 * tape drives branch's nested nodes are not searched. Returns null for a null branch.
	 */
	private GuiNode removeFromGuiNode(XVirtualDev xvd, GuiNode treeNode)
	{
		if (treeNode == null) return null;
		for (Enumeration enumNodes = treeNode.children(); enumNodes.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode)enumNodes.nextElement();
			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guiVD = (GuiVirtualDev)guiNode;
				if (guiVD.xvd.getID() == xvd.getID())
				{
					GuiUtil.removeNodeFromTree(guiVD);
					return guiVD;
				}
				if ((treeNode instanceof GuiPhysicalTapeLibraries) 
					||
					(treeNode instanceof GuiSANResources))
				{
					GuiNode gnode = removeFromGuiNode(xvd, guiVD);
					if (gnode != null)
						return gnode;
				}
			}
		}
		return null;
	}
	
	/**
	 * Tries the tape drives branch, then tape libraries, then this node, and stops at the first
	 * branch that removed something.
	 */
	private GuiNode deleteGuiVirtualDev(XVirtualDev xvd)
	{
		GuiLogicalResources guiLR = (GuiLogicalResources)this.xsr.getParent().getUserObject();
		GuiNode guiNode = null;
		guiNode = removeFromGuiNode(xvd, guiLR.guitle.guiptds);
		if (guiNode != null) return guiNode;
		
		guiNode = removeFromGuiNode(xvd, guiLR.guitle.guiptls);
		if (guiNode != null) return guiNode;
		
		guiNode = removeFromGuiNode(xvd, this);
		
		return guiNode;
	}
	

	/**
	 * Full resync against a replacement model. First, each direct device child is either rebound
	 * to the same-ID device or queued for removal when that device is gone or now belongs to a
	 * snapshot group. Queued removals run only after the enumeration ends, so the children are not
	 * changed while being walked. Then any ungrouped model device that was not rebound gets a new
	 * node, and finally xsr is swapped.
	 */
	public final void refreshXNode(XSANResources xsr)
	{
		GuiNode guiNode = null;
		XVirtualDev xvd;
		GuiVirtualDev guivd;
		Enumeration enumChild = this.children();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		while (enumChild.hasMoreElements())
		{
			guiNode = (GuiNode) enumChild.nextElement();
			if (guiNode instanceof GuiVirtualDev)
			{
				guivd = (GuiVirtualDev) guiNode;
				xvd = xsr.getVirtualDev(guivd.xvd.getID());
				if ((xvd == null) || (xvd.getSnapshotGroupID() > 0))
				{
					removeList.add(guivd);
				}
				else
				{
					refreshedList.add(xvd);
					guivd.setXNode(xvd);
				}
			}
		}

		for (int i = 0; i < removeList.size(); i++)
		{
			GuiUtil.removeNodeFromTree((GuiVirtualDev) removeList.elementAt(i));
		}

		Enumeration enumVD = xsr.enumVirtualDevs();
		xvd = null;
		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev) enumVD.nextElement();
			// New nodes here go straight under this node, not through refreshGuiVirtualDev as in
			// the constructor.
			if (!refreshedList.contains(xvd)
				&& (xvd.getSnapshotGroupID() <= 0))
			{
				guivd = new GuiVirtualDev(xvd);
				GuiUtil.addChildNodeToTree(guivd, this, true);
			}
		}

		this.xsr = xsr;
		xsr.setUserObject(this);
	}

	public String getLabel()
	{
		return XmlNodeStr.GuiSANResources_Label;
	}

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.SANResourcesPanel";
	}

	public String getIconName()
	{
		return "tree_san_resources.gif";
	}

	public final String contextHelpURL()
	{
		return "SANResources.html";
	}

	/**
	 * Returns early when the node has no bridge ancestor. New needs selection and limited write
	 * access. Delete also needs at least one child of any type, policies and groups included.
	 * Rename and refresh are turned off before super.updateMenuState runs, so later settings from
	 * the superclass take effect.
	 */
	public void updateMenuState(boolean selected)
	{

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
		{
			return;
		}

		boolean hasWriteAccess = guisb.hasLimitedWriteAccess();

		newAction.setEnabled(selected && hasWriteAccess);
		deleteAction.setEnabled(
			this.children().hasMoreElements()
				&& selected
				&& hasWriteAccess);

		if (selected)
		{
			renameAction.setEnabled(false);
			refreshAction.setEnabled(false);
		}

		super.updateMenuState(selected);
	}

	/**
	 * These menu objects are static and shared by every instance; getPopupMenuItemList resets
	 * their state each time a popup is built.
	 */
	static JMenuItem createMI =
		new PopupMenuItem(
			XmlNodeStr.GuiSANResources_MenuItem_CreateSANResWizard,
			"tb_srwizard.gif");
	static JMenuItem deleteMI =
		new PopupMenuItem(
			XmlNodeStr.GuiSANResources_MenuItem_DeleteSANResWizard,
			"tb_delete_san_resource.gif");

	static JMenu snapshotResPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource);
	static JMenuItem createSnapshotResMI =
		new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource);
	static JMenuItem deleteSnapshotResMI =
		new PopupMenuItem(
			snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource);

	static JMenu cacheResPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource);
	static JMenuItem enableCacheResMI =
		new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource);
	static JMenuItem disableCacheResMI =
		new PopupMenuItem(
			cacheResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource);

	static JMenu HotZoneResPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource);
	static JMenuItem enableHotZoneResMI =
		new PopupMenuItem(
			HotZoneResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource);
	static JMenuItem disableHotZoneResMI =
		new PopupMenuItem(
			HotZoneResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource);

	static JMenu timeMarkPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark);
	static JMenuItem enableTimeMarkMI =
		new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark);
	static JMenuItem disableTimeMarkMI =
		new PopupMenuItem(
			timeMarkPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark);

	static JMenu backupPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup);
	static JMenuItem backupEnableMI =
		new PopupMenuItem(
			backupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable);
	static JMenuItem backupDisableMI =
		new PopupMenuItem(
			backupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable);

	static JMenu replicationPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);

	static JMenuItem createReplMI =
		new PopupMenuItem(
			replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
	static JMenu mirrorPM =
		new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createMirrorMI =
		new PopupMenuItem(
			mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);

	static JMenuItem newGroupMI =
		new PopupMenuItem(XmlNodeStr.GuiSnapshotGroupList_MenuItem_New);

	/**
	 * Sets the popup order. Each submenu comes before the items built with it as their parent, and
	 * the two no-argument PopupMenuItem entries sit between groups.
	 */
	static JMenuItem item[] =
		{
			createMI,
			newGroupMI,
			new PopupMenuItem(),
			deleteMI,
			new PopupMenuItem(),
			backupPM,
			backupEnableMI,
			backupDisableMI,
			cacheResPM,
			enableCacheResMI,
			disableCacheResMI,
			HotZoneResPM,
			enableHotZoneResMI,
			disableHotZoneResMI,
			mirrorPM,
			createMirrorMI,
			replicationPM,
			createReplMI,
			snapshotResPM,
			createSnapshotResMI,
			deleteSnapshotResMI,
			timeMarkPM,
			enableTimeMarkMI,
			disableTimeMarkMI };

	/**
	 * Without limited write access, every entry is disabled and returned, and visibility keeps
	 * whatever was last set. Otherwise, element 0 of each checkOption array sets visibility and
	 * element 1 sets enablement, the same split the isMenu helpers use. The snapshot, replication
	 * and mirror submenus are always hidden here.
	 */
	public Object[] getPopupMenuItemList()
	{
		if (!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess())
		{
			for (int i = 0; i < item.length; i++)
			{
				item[i].setEnabled(false);
			}
			return (item);
		}

		createMI.setEnabled(true);
		deleteMI.setEnabled(xsr.getVirtualDevCount() != 0);

		snapshotResPM.setVisible(false);
		backupPM.setVisible(isMenuBackupVisible());
		backupPM.setEnabled(isMenuBackupEnabled());
		
		backupEnableMI.setVisible(isMenuBackupVisible());
		backupEnableMI.setEnabled(isMenuBackupEnabled());

		backupDisableMI.setVisible(isMenuBackupVisible());
		backupDisableMI.setEnabled(isMenuBackupEnabled());

		replicationPM.setEnabled(isMenuReplicationEnabled());
		replicationPM.setVisible(false);
		createReplMI.setEnabled(isMenuReplicationEnabled());
		
		cacheResPM.setEnabled(isMenuCacheEnabled());
		cacheResPM.setVisible(isMenuCacheVisible());
		enableCacheResMI.setEnabled(Global.supportCacheResource);
		disableCacheResMI.setEnabled(Global.supportCacheResource);		
		
		HotZoneResPM.setVisible(isMenuHotZoneVisible());
		// Hot zone is enabled only when it is visible, the option allows it, and the model holds
		// at least one device. The xsr null check prevents a call on a cleared model.
		HotZoneResPM.setEnabled(HotZoneResPM.isVisible() && isMenuHotZoneEnabled() && xsr != null && xsr.getVirtualDevCount() > 0);
		enableHotZoneResMI.setEnabled(true);
		disableHotZoneResMI.setEnabled(true);

		timeMarkPM.setVisible(isMenuTimemarkVisible());
		timeMarkPM.setEnabled(isMenuTimemarkEnabled());

		enableTimeMarkMI.setVisible(isMenuTimemarkVisible());
		enableTimeMarkMI.setEnabled(isMenuTimemarkEnabled());

		disableTimeMarkMI.setVisible(isMenuTimemarkVisible());
		disableTimeMarkMI.setEnabled(isMenuTimemarkEnabled());

		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(12);
		mirrorPM.setVisible(false);
		mirrorPM.setEnabled(option[1] && xsr.getVirtualDevCount() > 0);
		newGroupMI.setEnabled(
			GuiUtil.getGuiSANBridge(this).isOptionEnabled(22));
		newGroupMI.setVisible(
			GuiUtil.getGuiSANBridge(this).isOptionVisible(22));

		return (item);
	}

	/**
	 * Dispatches on the identity of the source item. TimeMark enable and backup enable run a
	 * license check here first. The other options either check inside their own methods or not at
	 * all.
	 */
	public void actionPerformed(ActionEvent e)
	{
		JMenuItem mi = (JMenuItem) e.getSource();

		if (mi == createMI)
		{
			sanResourceConfigurationWizard();
		}
		else if (mi == deleteMI)
		{
			deleteSANRes();
		}
		else if (mi == createSnapshotResMI)
		{
			createSnapshotResourceOption();
		}
		else if (mi == createMirrorMI)
		{
			createMirrorOption();
		}
		else if (mi == deleteSnapshotResMI)
		{
			deleteSnapshotResourceOption();
		}
		else if (mi == enableCacheResMI)
		{
			enableCacheResourceOption();
		}
		else if (mi == disableCacheResMI)
		{
			disableCacheResourceOption();
		}
		else if (mi == enableHotZoneResMI)
		{
			enableHotZoneResourceOption();
		}
		else if (mi == disableHotZoneResMI)
		{
			disableHotZoneResourceOption();
		}
		else if (mi == enableTimeMarkMI)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			if (guisb == null)
			{
				return;
			}

			if (!guisb.checkLicense(
				4,
				true,
				Global.frame,
				XmlNodeStr.GuiSANResources_title))
			{
				return;
			}

			enableTimeMarkOption();
		}
		else if (mi == disableTimeMarkMI)
		{
			disableTimeMarkOption();
		}
		else if (mi == backupEnableMI)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			if (guisb == null)
			{
				return;
			}

			if (!guisb.checkLicense(
				48,
				true,
				Global.frame,
				XmlNodeStr.GuiVirtualDev_title,
				false))
			{
				return;
			}

			enableBackupOption();
		}
		else if (mi == backupDisableMI)
		{
			disableBackupOption();
		}
		else if (mi == createReplMI)
		{
			replicationSetupOption();
		}
		else if (mi == newGroupMI)
		{
			addNewGroup();
		}
	}

	public final int addVirtualDevToXML(XVirtualDev xvd)
	{
		// Defaults erase to true.
		return addVirtualDevToXML(xvd, true);
	}

	/**
	 * Partition info is updated in the bridge model first. In remote mode the whole bridge XML is
	 * sent by RPC; locally, the server configuration is saved instead. The erase flag is sent as 1
	 * only when erase is requested and the device is both a hard disk and a virtual device.
	 */
	public final int addVirtualDevToXML(XVirtualDev xvd, boolean erase)
	{
		int nRet;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		nRet = 0;
		if (Global.isRemoteXML)
		{
			SANHost sanHost = guisb.getHost();
			AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(),
					xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes(),
					erase && xvd.isHarddisk() && xvd.isVirtualDevice() ? 1 : 0);

			try
			{
				nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(
					args);
				// A negative RPC result is returned as-is after abort. Each exception path aborts
				// and converts the exception to an error code, and a timeout also shows an error
				// dialog.
				if (nRet < 0)
				{
					guisb.abort();
					return (nRet);
				}
			}
			catch (RPCTimeoutException ex)
			{
				guisb.abort();
				new ErrorMessageDialog(
					Global.frame,
					XmlNodeStr.GuiSANResources_title,
					ex);
				return (IPStorError.getErrorCode(ex));
			}
			catch (RPCException ex)
			{
				guisb.abort();
				return (IPStorError.getErrorCode(ex));
			}
			catch (Exception ex)
			{
				guisb.abort();
				return (IPStorError.getErrorCode(ex));
			}
			// commit runs only on the success path, and the result is then reported as 0 whatever
			// positive value the RPC returned.
			guisb.commit();
			nRet = 0;
		}
		else
		{
			// Local
			nRet = GuiUtil.saveServerConfiguration(guisb);
		}
		return (nRet);
	}

	/**
	 * First gathers client connection info for every device in a task dialog. A non-zero status
	 * shows an error and stops before the delete dialog opens. The delete dialog's status is read
	 * right after construction and stored in Global.lastOperation.
	 */
	public final void deleteSANRes()
	{
		TaskInfo[] taskInfo =
			{ new TaskInfo(
					0,
					null,
					XmlNodeStr.GuiSANResources_RetrieveClientConnection_text)};	
		
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
				Global.frame, XmlNodeStr.GuiSANBridge_title, new ClientConnectionProcessor(), taskInfo);
		
		taskProcessDlg.show();
		
		if (taskInfo[0].m_nStatus != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiSANResources_FailToRetrieveClientConnection_text,
					XmlNodeStr.GuiSANResources_title,
					JOptionPane.ERROR_MESSAGE);
			return;			
		}
		
		GuiUtil.getGuiSANBridge(this);
		DeleteSANResDialog dlg = new DeleteSANResDialog(Global.frame, this);
		Global.lastOperation = dlg.getOperationStatus();
		dlg.dispose();
		updateMenuState(true);
		refreshViewPanel();
	}
	
	/**
	 * Copies every model device into an array sized by getVirtualDevCount and asks GuiUtil for
	 * their client connections. Status 0 means success and -1 failure, and getErrorMessage returns
	 * an empty string.
	 */
	class ClientConnectionProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			int count = xsr.getVirtualDevCount();
			XVirtualDev[] xvds = new XVirtualDev[count];
			int i = 0;
			
			for (Enumeration enumVD = xsr.enumVirtualDevs(); enumVD.hasMoreElements();)
			{
				XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
				xvds[i++] = xvd;
			}
			
			currentTaskInfo.m_nStatus = GuiUtil.getClientConnectionInfo(GuiSANResources.this, xvds) ? 0 : -1;
			
			return currentTaskInfo.m_nStatus;
		}
		
		public String getErrorMessage(int errorCode) {
			return "";
		}		
	}

	/**
	 * Runs the inherited creation wizard action, then recomputes menu state and refreshes the
	 * view.
	 */
	public final void sanResourceConfigurationWizard()
	{
		createSANResourceWizardAction.actionPerformed(null);
		updateMenuState(true);
		refreshViewPanel();
	}

	public final int addVirtualDev(XVirtualDev xvd)
	{
		return addVirtualDev(xvd, true);
	}

	/**
	 * The device is added to the model, given an inquiry string and timestamp, and then persisted.
	 * A tree node is added only on success, and only for type 1 or SAN TimeView devices. The view
	 * panel is refreshed only when this node is the current one.
	 */
	public final int addVirtualDev(XVirtualDev xvd, boolean erase)
	{
		xsr.addVirtualDev(xvd);
		xvd.generateInquiryString();
		xvd.updateTimestamp();

		GuiUtil.getGuiSANBridge(this);
		int res = addVirtualDevToXML(xvd, erase);
		if (res == 0)
		{
			if ((xvd.getType() == 1) || (xvd.isSANTimeView()))
			{
				GuiVirtualDev guivd = new GuiVirtualDev(xvd);
				GuiUtil.addChildNodeToTree(guivd, this, true);
			}

			if (Global.currentTreeNode == this)
			{
				refreshViewPanel();
			}
		}
		return res;
	}

	public final void cleanup()
	{
		xsr = null;
		super.cleanup();
	}

	/**
	 * Model half of adding a device: updates the model and partition info but neither persists nor
	 * touches the tree. addVirtualDev_gui is the tree half.
	 */
	public final void addVirtualDev_xml(XVirtualDev xvd)
	{
		xsr.addVirtualDev(xvd);
		xvd.generateInquiryString();
		xvd.updateTimestamp();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
	}

	/**
	 * Adds a node unconditionally, without checking the device's type or group.
	 */
	public final void addVirtualDev_gui(XVirtualDev xvd)
	{
		GuiVirtualDev guivd = new GuiVirtualDev(xvd);
		GuiUtil.addChildNodeToTree(guivd, this, true);

		if (Global.currentTreeNode == this)
		{
			refreshViewPanel();
		}
	}

	/**
	 * Opens the batch resource wizard with the arguments as shown, then refreshes the view.
	 */
	public final void createSnapshotResourceOption()
	{
		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1, 9);
		refreshViewPanel();
	}
	
	/**
	 * A failed license check returns before the wizard opens, and no refresh happens.
	 */
	public final void enableCacheResourceOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(
				278528,
				true,
				Global.frame,
				XmlNodeStr.GuiVirtualDev_title,false))
		{
			return;
		}		

		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1, 19);
		refreshViewPanel();
	}
	
	public final void enableHotZoneResourceOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(
			131072,
			true,
			Global.frame,
			XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1, 20);
		refreshViewPanel();
	}
	
	public final void createMirrorOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(
			16448,
			true,
			Global.frame,
			XmlNodeStr.GuiVirtualDev_title,
			false))
		{
			return;
		}
		
		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1);
		refreshViewPanel();
	}

	/**
	 * The delete snapshot dialog's status is stored globally, then menu state and view are
	 * refreshed.
	 */
	public final void deleteSnapshotResourceOption()
	{
		DeleteSnapshotResDialog dlg =
			new DeleteSnapshotResDialog(Global.frame, this);
		Global.lastOperation = dlg.getOperationStatus();
		dlg.dispose();
		updateMenuState(true);
		refreshViewPanel();
	}

	public final void disableTimeMarkOption()
	{
		MultiDisableTimeMarkDialog dlg =
			new MultiDisableTimeMarkDialog(Global.frame, this);
		Global.lastOperation = dlg.getOperationStatus();
		dlg.dispose();
		updateMenuState(true);
		refreshViewPanel();
	}

	public final void disableBackupOption()
	{
		MultiDisableBackupDialog dlg =
			new MultiDisableBackupDialog(Global.frame, this);
		Global.lastOperation = dlg.getOperationStatus();
		dlg.dispose();
		updateMenuState(true);
		refreshViewPanel();
	}
	
	/**
	 * Shows the dialog, then refreshes the view. Unlike the other delete dialogs, it records no
	 * operation status and leaves menu state alone.
	 */
	public final void disableCacheResourceOption()
	{
		DeleteCacheResDialog dlg = new DeleteCacheResDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}
	
	public final void disableHotZoneResourceOption()
	{
		DeleteHotZoneResDialog dlg = new DeleteHotZoneResDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}

	public final void enableTimeMarkOption()
	{
		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1, "TimeMark");
		refreshViewPanel();
	}

	public final void enableBackupOption()
	{
		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1, "Backup");
		refreshViewPanel();
	}

	/**
	 * Replication setup is gated by a license check and then opens the batch wizard in Replication
	 * mode.
	 */
	public final void replicationSetupOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(
			2,
			true,
			Global.frame,
			XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		new BatchResWizard(Global.frame, xsr.getSANBridge(), 1, "Replication");
		refreshViewPanel();
	}

	/**
	 * The visibility helpers return element 0 of the bridge option array. The enabled variants
	 * return element 1, and all of them except hot zone also require at least one model device.
	 */
	public final boolean isMenuBackupVisible()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(16);
		return option[0];
	}

	public final boolean isMenuBackupEnabled()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(16);
		return (option[1] && (xsr.getVirtualDevCount() > 0));
	}

	public final boolean isMenuReplicationVisible()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(13);
		return option[0];
	}

	public final boolean isMenuReplicationEnabled()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(13);
		return (option[1] && (xsr.getVirtualDevCount() > 0));
	}

	public final boolean isMenuTimemarkVisible()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(15);
		return option[0];
	}

	public final boolean isMenuTimemarkEnabled()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(15);
		return (option[1] && (xsr.getVirtualDevCount() > 0));
	}

	public final boolean isMenuHotZoneVisible()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(52);
		return option[0];
	}

	public final boolean isMenuHotZoneEnabled()
	{
		boolean[] option =
			GuiUtil.getGuiSANBridge(this).checkOption(52);
		return (option[1]);
	}
	
	/**
	 * Searches direct children only. Each node's ID is looked up in xsr, and the node whose device
	 * ID equals vid is returned, or null.
	 */
	GuiVirtualDev findGuiVirtualDev(int vid)
	{
		XVirtualDev xvd;
		GuiVirtualDev guivd;
		GuiNode guiNode = null;
		Enumeration enumChild = this.children();
		while (enumChild.hasMoreElements())
		{
			guiNode = (GuiNode) enumChild.nextElement();
			if (guiNode instanceof GuiVirtualDev)
			{
				guivd = (GuiVirtualDev) guiNode;
				xvd = xsr.getVirtualDev(guivd.xvd.getID());
				if (xvd.getID() == vid)
				{
					return guivd;
				}
			}
		}
		return null;
	}

	/**
	 * Asks each direct snapshot group child for a member with this ID and returns it only if it is
	 * a GuiVirtualDev with a matching ID.
	 */
	GuiVirtualDev findGuiVirtualDevInGroup(int vid)
	{
		GuiVirtualDev guivd;
		GuiNode guiNode = null;
		Enumeration enumChild = this.children();
		while (enumChild.hasMoreElements())
		{
			guiNode = (GuiNode) enumChild.nextElement();
			if (guiNode instanceof GuiSnapshotGroup)
			{
				GuiSnapshotGroup gsg = (GuiSnapshotGroup) guiNode;
				GuiNode guiNode2 = gsg.findMemberGuiNode(vid);
				if (guiNode2 != null)
				{
					if (guiNode2 instanceof GuiVirtualDev)
					{
						guivd = (GuiVirtualDev) guiNode2;
						if (guivd.xvd.getID() == vid)
						{
							return guivd;
						}
					}

				}
			}
		}
		return null;
	}

	public final void addNewGroup()
	{

		createSnapshotGroupWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	/**
	 * A private group gets only its parent pointer set and is never inserted as a child, so it
	 * does not show in the tree; other groups are added. Always returns 0.
	 */
	public int addSnapshotGroup(XSnapshotGroup xsg)
	{
		GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
		if (xsg.isPrivateGroup())
		{
			guisg.setParent(this);
		}
		else
		{
			GuiUtil.addChildNodeToTree(guisg, this, true, false);
		}
		return 0;
	}
	
	public final GuiResourcePolicies getGuiResourcePolicies()
	{
		return guirps;
	}

	/**
	 * The cache menu also requires the global cache resource flag. Enabling it also needs at least
	 * one device in the model.
	 */
	public final boolean isMenuCacheVisible()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[0] && Global.supportCacheResource;
	}

	public final boolean isMenuCacheEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[1] && Global.supportCacheResource && xsr.getVirtualDevCount() > 0;
	}

}
