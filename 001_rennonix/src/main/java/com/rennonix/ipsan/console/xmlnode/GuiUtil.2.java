package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.XMLTreeModel;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Enumeration;
import javax.swing.tree.DefaultTreeModel;

public class GuiUtil
{
	/**
	 * A GuiPhysicalDevSerial sorts before any GuiPhysicalDev. Serial nodes compare by label,
	 * case-sensitively. Any other pairing returns 0, which never triggers an insert.
	 */
	private static int compareGuiPhysicalDevs(GuiNode guinode1, GuiNode guinode2)
	{
		if (guinode1 instanceof GuiPhysicalDev)
		{
			if (guinode2 instanceof GuiPhysicalDev)
				return ((GuiPhysicalDev) guinode1).xpd
						.compareTo(((GuiPhysicalDev) guinode2).xpd);
			else if (guinode2 instanceof GuiPhysicalDevSerial)
				return 1;
		}
		else if (guinode1 instanceof GuiPhysicalDevSerial)
		{
			if (guinode2 instanceof GuiPhysicalDev)
				return -1;
			else if (guinode2 instanceof GuiPhysicalDevSerial)
				return guinode1.getLabel().compareTo(guinode2.getLabel());
		}
		return 0;
	}

	/**
	 * With sorted set, the loop scans the existing children and inserts the child at i, before the
	 * first sibling it must precede, then returns. If no branch returns, the code after the loop
	 * appends or places the child by type. On an empty parent the loop never runs, so every child
	 * takes that path.
	 */
	private static void addChildNodeToTreeInternal(GuiNode child, GuiNode parent, boolean sorted, boolean isExpanded, boolean isAllowDuplicate)
	{
		if (child instanceof GuiSnapshotGroup)
		{
			XSnapshotGroup xsg = (XSnapshotGroup)((GuiSnapshotGroup)child).getXNode();
			if (xsg.isPrivateGroup())
			{
				// Private snapshot groups get a parent link but never enter the tree model. The
				// method returns before the bridge is set.
				child.setParent(parent);	// don't need to insert this kind of node into tree
				return;
			}
		}

		if (parent instanceof GuiVirtualTapeDrive || parent instanceof GuiVirtualTapes)
		{
			// Tape drive and tapes nodes may not allow children, so this is enabled before
			// anything is inserted under them.
			parent.setAllowsChildren(true);
		}

		if (sorted)
		{
			Enumeration enumNode = parent.children();
			GuiNode guiNode = null;
			int i=0;
			String haPair = null;
			int foundHAPos = -1;
			while (enumNode.hasMoreElements())
			{		
				guiNode = (GuiNode)enumNode.nextElement();
				if (parent instanceof GuiSANBridge)
				{
					// Children of a SAN bridge are ordered by sequence number. The child goes
					// before the first sibling with a strictly higher number, so children with
					// equal numbers keep their arrival order.
					int seq1 = GuiUtil.getGuiSANBridgeChildSequence(guiNode);
					int seq2 = GuiUtil.getGuiSANBridgeChildSequence(child);
					if (seq1 > seq2)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiPhysicalAdapter)
				{
					// Every sibling is cast to GuiPhysicalAdapter, so adapters must be the only
					// children of this parent. They are ordered by adapter number.
					if (((GuiPhysicalAdapter)child).getAdapterNumber() < ((GuiPhysicalAdapter)guiNode).getAdapterNumber())
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiPhysicalDev)
				{
					// Under storage pools a physical device always goes to index 0. This happens
					// only when the parent already has children; otherwise it is appended.
					if (parent instanceof GuiStoragePools)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}					
					else if (GuiUtil.compareGuiPhysicalDevs(child, guiNode) < 0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiPhysicalDevSerial)
				{
					if (GuiUtil.compareGuiPhysicalDevs(child, guiNode) < 0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiStoragePool)
				{
					// A storage pool goes before a later-sorting pool, or before the first
					// physical device whose parent is a GuiPhysicalDevs. This keeps pools above
					// such devices.
					if ((guiNode instanceof GuiStoragePool && ((GuiStoragePool)child).compareTo((GuiStoragePool)guiNode)<0) || 
							(guiNode instanceof GuiPhysicalDev && guiNode.getParent() instanceof GuiPhysicalDevs))
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiResourcePolicies)
				{
					((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
					child.setGuiSANBridge(getGuiSANBridge(parent));
					return;
				}
				else if (child instanceof GuiSnapshotGroup)
				{
					// Snapshot groups are placed above every virtual, NAS and replica device, and
					// sorted by label among themselves.
					if ((guiNode instanceof GuiSnapshotGroup	&& child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
							|| guiNode instanceof GuiVirtualDev
							|| guiNode instanceof GuiNASDevice
							|| guiNode instanceof GuiReplicaDisk)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiVirtualDev)
				{
					if (guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiResourcePolicies)
						;
					else if (guiNode instanceof GuiVirtualDev)
					{
						boolean foundPos = false;
						// Tapes and vault entries sort by barcode. If either barcode is missing,
						// no position is taken here and the scan continues.
						if (parent instanceof GuiVirtualTapes || parent instanceof GuiVirtualVault)
						{
							XVirtualDev xtp1 = (XVirtualDev) ((GuiVirtualDev)child).getXNode();
							XVirtualDev xtp2 = (XVirtualDev) ((GuiVirtualDev)guiNode).getXNode();
							if (xtp1 != null && xtp1.getTapeBarcode() != null &&
								xtp2 != null && xtp2.getTapeBarcode() != null)
							{
								foundPos = (xtp1.getTapeBarcode().compareToIgnoreCase(xtp2.getTapeBarcode()) < 0);
							}
						}
						else
						{
							foundPos = child.getLabel().compareToIgnoreCase(guiNode.getLabel()) < 0;
						}
						if (foundPos)
						{
							// A position was found, but the child is inserted only under these
							// parents. Under any other parent the method returns without inserting
							// the child and without setting its bridge.
							if ((parent instanceof GuiSANResources && guiNode.getParent() instanceof GuiSANResources) ||
									(parent instanceof GuiSnapshotGroup && guiNode.getParent() instanceof GuiSnapshotGroup) ||
									parent instanceof GuiVirtualTapeLibrary ||
									parent instanceof GuiVirtualVault ||
									parent instanceof GuiVirtualTapeDrive ||
									parent instanceof GuiVirtualDev ||
									parent instanceof GuiPhysicalTapeLibraries ||
									parent instanceof GuiPhysicalTapeDrives ||
									parent instanceof GuiVirtualTapes)
							{
								((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
								child.setGuiSANBridge(getGuiSANBridge(parent));
							}
							return;
						}
					}
				}
				else if (child instanceof GuiNASDrive)
				{
					if (guiNode instanceof GuiNASDrive)
					{
						// Meta drives come before data drives: a meta child goes in front of the
						// first data drive, and a data child passes over meta drives. Within one
						// kind, labels are sorted ignoring case. An equal label with
						// isAllowDuplicate false drops the child.
						if ((((GuiNASDrive)child).isDataDrive() && ((GuiNASDrive)guiNode).isDataDrive()) || (((GuiNASDrive)child).isMetaDrive() && ((GuiNASDrive)guiNode).isMetaDrive()))
						{
							int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
							if (comp<0)
							{
								((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
								child.setGuiSANBridge(getGuiSANBridge(parent));
								return;
							}
							else if (comp==0 && !isAllowDuplicate)
							{
								return;
							}
						}
						else if (((GuiNASDrive)child).isDataDrive() && ((GuiNASDrive)guiNode).isMetaDrive())
						{
							;
						}
						else if (((GuiNASDrive)child).isMetaDrive() && ((GuiNASDrive)guiNode).isDataDrive())
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
							return;
						}
					}
					else if (guiNode instanceof GuiNASFolderUnit)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiNASDevice)
				{
					if (guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiResourcePolicies)
						;
					else if (guiNode instanceof GuiNASDevice && child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						if ( (parent instanceof GuiNASResources && guiNode.getParent() instanceof GuiNASResources) || 
							(parent instanceof GuiSnapshotGroup && guiNode.getParent() instanceof GuiSnapshotGroup) )
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
						}
						return;
					}
				}
				else if (child instanceof GuiReplicaDrive)
				{
					if (guiNode instanceof GuiReplicaDrive)
					{
						if ((((GuiReplicaDrive)child).isDataDrive() && ((GuiReplicaDrive)guiNode).isDataDrive()) || (((GuiReplicaDrive)child).isMetaDrive() && ((GuiReplicaDrive)guiNode).isMetaDrive()))
						{
							int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
							if (comp<0)
							{
								((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
								child.setGuiSANBridge(getGuiSANBridge(parent));
								return;
							}
							else if (comp==0 && !isAllowDuplicate)
							{
								return;
							}
						}
						else if (((GuiReplicaDrive)child).isDataDrive() && ((GuiReplicaDrive)guiNode).isMetaDrive())
						{
							;
						}
						else if (((GuiReplicaDrive)child).isMetaDrive() && ((GuiReplicaDrive)guiNode).isDataDrive())
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
							return;
						}
					}
				}
				else if (child instanceof GuiReplicaDisk)
				{
					if (guiNode instanceof GuiSnapshotGroup || guiNode instanceof GuiResourcePolicies)
						;
					else if (guiNode instanceof GuiReplicaDisk && child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						if ( (parent instanceof GuiReplicaResources && guiNode.getParent() instanceof GuiReplicaResources) || 
							(parent instanceof GuiSnapshotGroup && guiNode.getParent() instanceof GuiSnapshotGroup) )
						{
							((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
						}
						return;
					}
				}
				else if (child instanceof GuiNASResources)
				{
					// This ignores the scanned sibling and puts NAS resources directly before
					// GuiSANResources, or at the end if there is none.
					int index = GuiUtil.getIndexOfType(parent, "GuiSANResources");
					if (index >= 0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, index);
					}
					else
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
					}
					child.setGuiSANBridge(getGuiSANBridge(parent));
					return;
				}
				else if (child instanceof GuiVirtualTapeDrive && (parent instanceof GuiVirtualTapeLibrary || parent instanceof GuiVirtualDrivesInLibrary))
				{
					// Inserting at getChildCount()-1 assumes the GuiVirtualTapes node is the last
					// child. For example, with three children the drive goes to index 2, just
					// ahead of it.
					if (guiNode instanceof GuiVirtualTapes)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
					else if (child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiVirtualDrivesInLibrary && parent instanceof GuiVirtualTapeLibrary)
				{
					if (guiNode instanceof GuiVirtualTapes)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiSANClient && parent instanceof GuiSANClientList)
				{
					// Hosted backup clients stay at the top of the client list: a SAN client is
					// never inserted before one.
					if (!(guiNode instanceof GuiHostedBackupClient) && child.getLabel().compareToIgnoreCase(guiNode.getLabel())<0)
					{
						((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, i);
						child.setGuiSANBridge(getGuiSANBridge(parent));
						return;
					}
				}
				else if (child instanceof GuiHostedBackupClient && parent instanceof GuiSANClientList)
				{
					((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
					child.setGuiSANBridge(getGuiSANBridge(parent));
					return;
				}
				else
				{
					boolean needCompare = true;
					// HA pairs are kept next to each other. A sibling bridge with a non-empty HA
					// partner records its position; if the very next sibling is that partner, it
					// is skipped for comparison, so a new bridge is never inserted between the
					// two. getHaPair() must not return null here.
					if ( (parent instanceof GuiSANBridgeList || parent instanceof GuiGroup)
							&& guiNode instanceof GuiSANBridge
							&& ((GuiSANBridge)guiNode).supportLogicViewForHA())
					{
						String partnerName = ((GuiSANBridge)guiNode).getHaPair();
						if (partnerName.length() > 0)
						{
							if (child instanceof GuiSANBridge)
							{
								String foName = ((GuiSANBridge)child).getHaPair();
								// The child and this sibling name each other as partners. The
								// child goes directly before the sibling if its label sorts lower,
								// otherwise directly after it.
								if (foName.length() > 0 && child.getLabel().equals(partnerName) && guiNode.getLabel().equals(foName))
								{
									int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
									((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, comp<0 ? i : i+1);
									child.setGuiSANBridge(getGuiSANBridge(parent));
									return;
								}
							}
							if (foundHAPos>=0 && (foundHAPos+1)==i && haPair!=null && guiNode.getLabel().equals(haPair))
							{
								foundHAPos = -1;
								haPair = null;
								needCompare = false;
							}
							else
							{
								haPair  = partnerName;
								foundHAPos = i;
							}
						}
					}
					if (needCompare)
					{
						int comp = child.getLabel().compareToIgnoreCase(guiNode.getLabel());
						if (comp<0)
						{
							Global.treeModel.insertNodeInto(child, parent, i);
							child.setGuiSANBridge(getGuiSANBridge(parent));
							// After a bridge with an HA partner is inserted, the partner is looked
							// up by name in the root list and moved to i+1, right behind it. This
							// needs the model root to be a GuiSANBridgeList.
							if (child instanceof GuiSANBridge && ((GuiSANBridge)child).supportLogicViewForHA())
							{
								String foName = ((GuiSANBridge)child).getHaPair();
								if (foName.length() > 0)
								{
									GuiSANBridgeList sanlist = (GuiSANBridgeList)Global.treeModel.getRoot();
									GuiSANBridge guiFOPartner = sanlist.getGuiSANBridge(foName);
									if (guiFOPartner != null)
									{
										Global.treeModel.removeNodeFromParent(guiFOPartner);
										Global.treeModel.insertNodeInto(guiFOPartner, parent, i+1);
									}
								}
							}
							return;
						}
						else if (comp==0 && !isAllowDuplicate)
						{
							return;
						}
					}
				}
				i++;
			}
		}

		if (child instanceof GuiNASResources)
		{
			int index = getIndexOfType(parent, "GuiSANResources");
			if (index >= 0)
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, index);
			else
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
		}
		else if (child instanceof GuiNASManagement && ! ((GuiSANBridge)parent).isAnexTEK()
				&& !((GuiSANBridge)parent).isNASOnly() )
		{
			int index = getIndexOfType(parent, "GuiSANClientList");
			((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, index);
		}
		else if (child instanceof GuiVirtualTapeDrive && parent instanceof GuiVirtualTapeLibrary)
		{
			if (getIndexOfType(parent, "GuiVirtualTapes")>=0)
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
			else
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
		}
		else if (child instanceof GuiVirtualDrivesInLibrary && parent instanceof GuiVirtualTapeLibrary)
		{
			if (getIndexOfType(parent, "GuiVirtualTapes")>=0)
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount()-1);
			else
				((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
		}
		else if (child instanceof GuiHostedBackupClient && parent instanceof GuiSANClientList)
		{
			((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, 0);
			child.setGuiSANBridge(getGuiSANBridge(parent));
			return;
		}
		else
		{
			// Any exception from the insert is discarded. The bridge is still set afterwards even
			// if the node did not enter the tree.
			try
			{
				if (child!=null && parent!=null)
					((DefaultTreeModel) Global.tree.getModel()).insertNodeInto(child, parent, parent.getChildCount());
			}
			catch(Exception e)
			{
			}
		}
		child.setGuiSANBridge(getGuiSANBridge(parent));
	}
	/**
	 * The fixed order is tape library emulation, client list, reports, physical resources. Every
	 * other type gets 9 and sorts after these four.
	 */
	private static int getGuiSANBridgeChildSequence(GuiNode child)
	{
		if (child instanceof GuiTapeLibraryEmulation)
			return 0;
		else if (child instanceof GuiSANClientList)
			return 1;
		else if (child instanceof GuiReports)
			return 2;
		else if (child instanceof GuiPhysicalResources)
			return 3;
		return 9;
	}

	/**
	 * This only assigns the parent's bridge to each child; it does not touch the tree model.
	 */
	public static void appendContentToFolder(GuiNode[] children, GuiNode parent)
	{
		for (int i=0; i<children.length; i++)
			children[i].setGuiSANBridge(getGuiSANBridge(parent));
	}

	public static void appendChildrenNodeToTree(GuiNode[] children, GuiNode parent)
	{
		for (int i=0; i<children.length; i++)
			children[i].setGuiSANBridge(getGuiSANBridge(parent));
		// Children are enabled only when there is something to append.
		if (children.length>0 && (parent instanceof GuiVirtualTapeDrive || parent instanceof GuiVirtualTapes))
		{
			parent.setAllowsChildren(true);
		}
		((XMLTreeModel)Global.tree.getModel()).appendNodesTo(children, parent);
	}

	public static void uncheckAllPhysicalDevices(GuiSANBridge guisb)
	{
		if (guisb == null)
			return;

		GuiPhysicalDev guipd = null;
		XSANBridge xsb = guisb.xsb;
		XPDevSection xpds = null;
		XPhysicalDev xpd = null;

		Enumeration enumPD = xsb.enumPhysicalDevs();
		while (enumPD.hasMoreElements())
		{
			xpds = null;
			xpd = null;
			// The inner loop drains the enumeration, so the outer loop body runs at most once.
			// Devices with no user object are skipped.
			while (enumPD.hasMoreElements())
			{
				xpd = (XPhysicalDev) enumPD.nextElement();
				guipd = (GuiPhysicalDev) xpd.getUserObject();
				if (guipd != null && guipd.isChecked())
				{
					guipd.setChecked(false);
					// nodeChanged makes the tree repaint the cleared checkbox.
					Global.treeModel.nodeChanged(guipd);
				}
			}
		}
	}

	public static GuiPhysicalDev getGuiPhysicalDev(XPhysicalDev xpd, GuiNode guiNode)
	{
		GuiSANBridge guisb = getGuiSANBridge(guiNode);
		if (guisb == null)
			return null;

		GuiNode guiNode2 = null;
		GuiPhysicalDev guipd = null;
		// Only the subtree of the bridge that contains guiNode is searched. Matching uses
		// reference identity, and the first hit in depth-first order is returned.
		Enumeration enumIS = guisb.depthFirstEnumeration();
		while (enumIS.hasMoreElements())
		{
			guiNode2 = (GuiNode) enumIS.nextElement();
			if (guiNode2 instanceof GuiPhysicalDev)
			{
				guipd = (GuiPhysicalDev) guiNode2;
				if (guipd.xpd == xpd)
					return guipd;
			}
		}
		return null;
	}

	/**
	 * Only virtual devices, NAS devices and replica disks are handled; other nodes are ignored.
	 * The same flag is also applied to the device's snapshot, cache and hot-zone resources when
	 * they exist.
	 */
	public static void setChecked(GuiNode guiNode, boolean isChecked)
	{
		XVirtualDev xvd = null;
		if (guiNode instanceof GuiVirtualDev)
			xvd = ((GuiVirtualDev) guiNode).xvd;
		else if (guiNode instanceof GuiNASDevice)
			xvd = ((GuiNASDevice) guiNode).xvd;
		else if (guiNode instanceof GuiReplicaDisk)
			xvd = ((GuiReplicaDisk) guiNode).xvd;
		else
			return;
		setCheckedForPhysicalDev(xvd, isChecked);

		XVirtualDev snapshotXVD = xvd.getSnapshotResource();
		if (snapshotXVD != null)
			setCheckedForPhysicalDev(snapshotXVD, isChecked);
		XVirtualDev cacheXVD = xvd.getCacheResource();
		if (cacheXVD != null)
			setCheckedForPhysicalDev(cacheXVD, isChecked);
		XVirtualDev hotzoneXVD = xvd.getHotZoneResource();
		if (hotzoneXVD != null)
			setCheckedForPhysicalDev(hotzoneXVD, isChecked);
	}
	/**
	 * This marks only the given device, not its snapshot, cache or hot-zone resources.
	 */
	public static void setChecked(XVirtualDev xvd, boolean isChecked)
	{
		setCheckedForPhysicalDev(xvd, isChecked);
	}
}
