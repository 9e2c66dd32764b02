/*
 * Mirrors one storage server's replica resources as a console tree node. Its children are an
 * optional resource-policies node, replica snapshot groups, and one disk node for each ungrouped
 * replica virtual device; QFS drives that share a GUID are gathered under a single disk node.
 * Children are built from the configuration at construction. The refreshXNode overloads keep them
 * in step, either by comparing a whole new configuration against the existing children or by
 * applying add and delete commands from an XML change set. A new replica is written into the
 * configuration, saved to the server locally or through RPC, and added to the tree only after the
 * save succeeds. Popup menu items are static and shared, and the selection they act on is stored
 * in a field when the menu is built.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.BatchRemoveReplicationDialog;
import com.rennonix.ipsan.rpc.AddReplicaVirtualDevArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IReplicaResources;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupParent;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XIPStorPartition;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node for the replica resources folder; it is also the parent that snapshot groups are
 * attached to through addSnapshotGroup.
 */
public class GuiReplicaResources extends GuiNode
		implements IReplicaResources, ISnapshotGroupParent, XMLLessNode {

	/**
	 * Configuration node this tree node reflects; every lookup by device ID goes through it, and
	 * it is replaced by setXNode, resetXNode and refreshXNode and cleared by cleanup.
	 */
	public XReplicaResources xrr = null;
	/**
	 * Stays null unless both the global flag and the bridge support resource policies.
	 */
	public GuiResourcePolicies guirps;

	public GuiReplicaResources() {
	}

	/**
	 * Children are built in a fixed order: policies node, then replica groups, then ungrouped
	 * devices. The configuration node is linked back to this node before any child is created.
	 */
	public GuiReplicaResources(XReplicaResources xrr) {
		this.xrr = xrr;
		xrr.setUserObject(this);

		setAllowsChildren(true);

		GuiNode guiNode = null;

		// put all xsnapshot group into tree
		XSANBridge xsb = xrr.getSANBridge();
		if (Global.supportResourcePolicy && xsb.supportResourcePolicy()) {
			XResourcePolicies xrps = xsb.getResourcePolicies();
			guirps = new GuiResourcePolicies(xrps, 21);
			GuiUtil.addChildNodeToTree(guirps, this, true, false);
		}
		Enumeration enumSG = xsb.enumSnapshotGroups();
		while (enumSG.hasMoreElements()) {
			XSnapshotGroup xsg = (XSnapshotGroup) enumSG.nextElement();
			// only replica groups go under this node
			if (xsg.isReplicaGroup()) {
				GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
				GuiUtil.addChildNodeToTree(guisg, this, true, false);
			}
		}

		// put all xvirtualdev into tree
		Enumeration enumVD = xrr.enumVirtualDevs();
		while (enumVD.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			// Devices with a positive group ID belong to a snapshot group and are not placed
			// directly under this node.
			if (xvd.getSnapshotGroupID() > 0) {
				continue;
			}
			// QFS drives are merged per GUID by addReplicaDrive instead of each getting its own
			// disk node.
			if (xvd.isQFSDrive()) {
				addReplicaDrive(xvd);
				continue;
			}
			guiNode = new GuiReplicaDisk(xvd);
			GuiUtil.addChildNodeToTree(guiNode, this, true);
		}

	}

	// number of replicas shown in the label, -1 when unknown
	private int m_numReplicas = -1;

	public int getNumReplicas() {
		return (m_numReplicas);
	}

	public void setNumReplicas(int numReplicas) {
		m_numReplicas = numReplicas;
	}

	/**
	 * Searches direct disk children first and group members second, so a direct child wins when
	 * both carry the GUID. Direct children are matched on the device currently in xrr with the
	 * same ID, not on the device object held by the node.
	 */
	GuiReplicaDisk findGuiReplicaDisk(String qfsguid) {
		GuiNode guiNode = null;
		GuiReplicaDisk guird;
		XVirtualDev xvd;

		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (!(guiNode instanceof GuiReplicaDisk)) {
				continue;
			}

			guird = (GuiReplicaDisk) guiNode;
			xvd = xrr.getVirtualDev(guird.xvd.getID());
			if (xvd.isQFSDrive() && xvd.getQFSGuid() != null
					&& xvd.getQFSGuid().equals(qfsguid)) {
				return guird;
			}
		}

		enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (!(guiNode instanceof GuiSnapshotGroup)) {
				continue;
			}

			GuiNode guiNode2 = ((GuiSnapshotGroup) guiNode)
					.findMemberGuiNode(qfsguid);
			if (guiNode2 == null || !(guiNode2 instanceof GuiReplicaDisk)) {
				continue;
			}
			guird = (GuiReplicaDisk) guiNode2;

			if (guird.xvd.getQFSGuid() != null
					&& guird.xvd.getQFSGuid().equals(qfsguid)) {
				return guird;
			}
		}

		return null;
	}

	/**
	 * Finds or creates the disk node for the drive's QFS GUID and always adds a drive node under
	 * it. If the disk node is bound to a non-parent drive and the incoming drive is the parent
	 * drive, the disk node is rebound; for example, drive A (not parent) then drive B (parent)
	 * with one GUID give one disk node bound to B, with drive children A and B.
	 */
	protected void addReplicaDrive(XVirtualDev xvd) {
		GuiReplicaDisk guird = findGuiReplicaDisk(xvd.getQFSGuid());
		if (guird == null) {
			guird = new GuiReplicaDisk(xvd);
			GuiUtil.addChildNodeToTree(guird, this, true, false);
		} else if (guird.xvd.isQFSParentDrive() == false
				&& xvd.isQFSParentDrive() == true) {
			guird.setXNode(xvd);
		}

		GuiReplicaDrive guirdr = new GuiReplicaDrive(xvd);
		GuiUtil.addChildNodeToTree(guirdr, guird, true, true);
	}

	public XNode getXNode() {
		return (xrr);
	}

	// reset xnode, don't setXMLRelation to child
	public final void resetXNode(XReplicaResources xrr) {
		this.xrr = xrr;
		xrr.setUserObject(this);
	}

	/**
	 * Rebinds each direct disk child to the device with the same ID in the new configuration
	 * before switching this node over; group members are not touched here.
	 */
	public final void setXNode(XReplicaResources xrr) {
		GuiNode guiNode = null;
		GuiReplicaDisk guivd;
		XVirtualDev xvd;

		// attach all xnode to gui node.
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (!(guiNode instanceof GuiReplicaDisk)) {
				continue;
			}

			guivd = (GuiReplicaDisk) guiNode;
			xvd = xrr.getVirtualDev(guivd.xvd.getID());
			guivd.setXNode(xvd);
		}
		this.xrr = xrr;
		xrr.setUserObject(this);
	}

	/**
	 * Returns early without a group or bridge. Otherwise looks up the matching group node under
	 * the bridge node and refreshes it with the given group, or creates a new group node when none
	 * is found.
	 */
	private void addVirtualDevToGroup(XSnapshotGroup xsg) {
		if (xsg == null) {
			return;
		}
		XSANBridge xsb = xsg.getSANBridge();
		if (xsb == null) {
			return;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiSnapshotGroup guisg = guisb.guilr
				.findGuiSnapshotGroup(xsg);
		if (guisg == null) {
			guisg = new GuiSnapshotGroup(xsg);
		} else {
			guisg.refreshXNode(xsg);
		}
	}

	/**
	 * Applies only the VirtualDev entries of an XML change set. With resetGuiXMLRelationOnly set,
	 * adds just rebind existing nodes to the current configuration and deletes are ignored.
	 * Otherwise adds create nodes and deletes remove them, and each posts a status message.
	 */
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly) {
		GuiUtil.getGuiSANBridge(this);
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("VirtualDev")) {
				// The parsed device is used only for its ID; nodes are always bound to the device
				// already held in xrr.
				XVirtualDev dev = new XVirtualDev(subNode, null, false);

				// find the dev: if not in gui node, add to this node

				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					if (resetGuiXMLRelationOnly) {
						GuiReplicaDisk guird = findGuiReplicaDiskInWholeNode(dev
								.getID());
						if (guird != null) {
							guird.resetXNode(xrr.getVirtualDev(dev.getID()));
						}
					} else {
						Debug.out(5L, "SANXMLNode",
								" Add Gui Replica Disk");
						XVirtualDev xvd = xrr.getVirtualDev(dev
								.getID());
						GuiReplicaDisk guird = null;
						// Grouped devices are skipped with continue, which also skips the status
						// message below.
						if (xvd.getSnapshotGroupID() > 0) {
							continue;
						}
						if (xvd.isQFSDrive()) {
							addReplicaDrive(xvd);
						} else {
							guird = new GuiReplicaDisk(xvd);
							GuiUtil.addChildNodeToTree(guird, this, true);
						}
						// Arguments are joined with a tab and split on the tab, so the name and
						// the ID become two message parameters.
						Global.addStatusInfo(
								this,
								Util.formatMessage(
										XmlNodeStr.StatusMsg_Refresh_ReplicaResourceAdded_text,
										xvd.getName() + "\t" + dev.getID(),
										"\t"), 0);
					}
				}

				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					if (!resetGuiXMLRelationOnly) {
						// Searched across direct children and group members, so a deleted grouped
						// replica is removed as well.
						GuiReplicaDisk guird = findGuiReplicaDiskInWholeNode(dev
								.getID());
						if (guird != null) {
							Debug.out(5L, "SANXMLNode",
									" Delete Gui Replica Disk");
							GuiUtil.removeNodeFromTree(guird);
							Global.addStatusInfo(
									this,
									Util.formatMessage(
											XmlNodeStr.StatusMsg_Refresh_ReplicaResourceDeleted_text,
											guird.getLabel() + "\t"
													+ dev.getID(), "\t"),
									0);
						}
					}
				}
			}
		}
	}

	/**
	 * Checks direct disk children by device ID, and asks each group child for a member with that
	 * ID. Returns the first match in child order, or null.
	 */
	public final GuiReplicaDisk findGuiReplicaDiskInWholeNode(int id) {
		Enumeration enumChild = children();
		GuiReplicaDisk guird = null;
		GuiNode guiNode;

		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (guiNode instanceof GuiReplicaDisk) {
				guird = (GuiReplicaDisk) guiNode;
				if (id == guird.xvd.getID()) {
					return (guird);
				}
			} else if (guiNode instanceof GuiSnapshotGroup) {
				GuiNode guiNode2 = ((GuiSnapshotGroup) guiNode)
						.findMemberGuiNode(id);
				if (guiNode2 == null || !(guiNode2 instanceof GuiReplicaDisk)) {
					continue;
				}
				return (GuiReplicaDisk) guiNode2;
			}
		}

		return (null);
	}

	/**
	 * Compares the new configuration against the current children. Direct disk children whose
	 * device is gone or now grouped are removed; the rest are rebound and their devices recorded
	 * as present. Every ungrouped device not recorded is then added as a drive or disk node.
	 */
	public final void refreshXNode(XReplicaResources xrr) {
		GuiNode guiNode = null;
		GuiReplicaDisk guivd;
		XVirtualDev xvd;

		// List and find
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();

		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (!(guiNode instanceof GuiReplicaDisk)) {
				continue;
			}

			guivd = (GuiReplicaDisk) guiNode;

			xvd = xrr.getVirtualDev(guivd.xvd.getID());
			if (xvd == null || xvd.getSnapshotGroupID() > 0) {
				removeList.add(guivd);
			} else {
				refreshedList.add(xvd);
				guivd.setXNode(xvd);
				// other drives of the same QFS disk already have their drive nodes
				if (xvd.isQFSDrive() && xvd.getQFSGuid() != null) {
					Enumeration enumDrv = xrr.enumVirtualDevs();
					while (enumDrv.hasMoreElements()) {
						XVirtualDev xdrv = (XVirtualDev) enumDrv.nextElement();
						// this.xrr still holds the old configuration here, which is why it is
						// replaced only at the end of the method.
						XVirtualDev oldDrv = this.xrr.getVirtualDev(xdrv.getID());
						if (xdrv.isQFSDrive()
								&& xvd.getQFSGuid().equals(xdrv.getQFSGuid())
								&& oldDrv != null
								&& oldDrv.getSnapshotGroupID() <= 0) {
							refreshedList.add(xdrv);
						}
					}
				}
			}

		}

		// Removal is done after the scan rather than inside it, while the children are being
		// enumerated.
		for (int i = 0; i < removeList.size(); i++) {
			GuiReplicaDisk tmpVd = (GuiReplicaDisk) removeList.elementAt(i);
			GuiUtil.removeNodeFromTree(tmpVd);
		}

		Enumeration enumVD = xrr.enumVirtualDevs();
		xvd = null;
		while (enumVD.hasMoreElements()) {
			xvd = (XVirtualDev) enumVD.nextElement();
			// contains compares with equals; any device recorded in the first pass already has a
			// node.
			if (!refreshedList.contains(xvd)) {
				if (xvd.getSnapshotGroupID() > 0) {
					continue;
				}
				if (xvd.isQFSDrive()) {
					addReplicaDrive(xvd);
				} else {
					guivd = new GuiReplicaDisk(xvd);
					GuiUtil.addChildNodeToTree(guivd, this, true);
				}
			}
		}
		this.xrr = xrr;
		xrr.setUserObject(this);
	}

	/**
	 * With -1 only the base label is returned. Otherwise the count is appended in brackets: 1
	 * gives " [1 " plus the singular word and "]", and 3 gives " [3 " plus the plural word and
	 * "]".
	 */
	public String getLabel() {
		if (-1 == m_numReplicas)
			return (XmlNodeStr.GuiReplicaResources_Label);

		String replicas = (1 == m_numReplicas) ? XmlNodeStr.replica_text
				: XmlNodeStr.replicas_text;
		String replicaStr = " [" + Integer.toString(m_numReplicas) + " "
				+ replicas + "]";
		return (XmlNodeStr.GuiReplicaResources_Label + replicaStr);
	}

	public String getClassName() {
		// Chooses the split panel view when the bridge reports 64K tape support.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb.is64KTapeSupport())
			return "com.rennonix.ipsan.console.view.ReplicaResourcesSplitPanel";
		else
			return "com.rennonix.ipsan.console.view.ReplicaResourcesPanel";
	}

	public String getClassName2() {
		return "com.rennonix.ipsan.console.view.VirtualFolderPanel";
	}

	public String getIconName() {
		return ("tree_replica_resources.gif");
	}

	public final String contextHelpURL() {
		return ("ReplicaResources.html");
	}

	/**
	 * In read-only mode the assign and expand wizard actions and the delete and rename actions are
	 * disabled before the superclass applies its own state.
	 */
	public void updateMenuState(boolean readOnly) {
		if (readOnly) {
			assignSANResourceWizardAction.setEnabled(false);
			expandSANResourceWizardAction.setEnabled(false);
			deleteAction.setEnabled(false);
			renameAction.setEnabled(false);
		}
		super.updateMenuState(readOnly);
	}

	/**
	 * Menu items are static and shared by every instance; actionPerformed identifies them by
	 * reference.
	 */
	static JMenuItem removeReplMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication, "blank24.gif");
	static JMenuItem promoteReplMI = new PopupMenuItem(
			XmlNodeStr.GuiReplicaDisk_MenuItem_PromoteToVD, "blank24.gif");
	/**
	 * Selection for remove and promote. It is set when the multi-select menu is built and cleared
	 * when the single menu is built.
	 */
	private FSVidsWrap m_vidsWrap = null;
	static JMenuItem[] msItem = { removeReplMI };
	static JMenuItem[] item = { removeReplMI };

	@Override
	public Object[] getMSPopupMenuItemList(FSVidsWrap vidsWrap) {
		m_vidsWrap = vidsWrap;
		promoteReplMI.setEnabled(isMenuReplicationEnabled());
		removeReplMI.setEnabled(isMenuReplicationEnabled());
		return (msItem);
	}

	/**
	 * Clears any earlier selection. If the host lacks limited write access, every item is
	 * disabled. Otherwise the remove item is shown according to the option check and enabled only
	 * when replication is enabled and the replica count is above zero, so an unknown count of -1
	 * also disables it.
	 */
	public Object[] getPopupMenuItemList() {
		m_vidsWrap = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost host = guisb.getHost();
		if (!host.hasLimitedWriteAccess()){
			 for (int i=0;i<item.length;i++){
				 item[i].setEnabled(false);
			 }
		}else{
		removeReplMI.setVisible(isMenuReplicationVisible());
		removeReplMI.setEnabled(isMenuReplicationEnabled()
				&& (0 < m_numReplicas));
		}
		return (item);
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == removeReplMI)
			removeReplicationOption();
		else if (mi == promoteReplMI)
			promoteReplicationOption();
	}

	/**
	 * With remote XML, sends the whole configuration to the server by RPC and commits or aborts
	 * the bridge's pending changes based on the result. A negative code is returned unchanged,
	 * success becomes 0, and any exception aborts and is mapped to an error code. Without remote
	 * XML, the configuration is saved through GuiUtil.
	 */
	public final int addVirtualDevToXML(XVirtualDev xvd) {
		int nRet = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (Global.isRemoteXML) {
			XmlUtil.updateIPStorPartition(guisb.xsb);
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				// A null document is turned into an exception so the catch block aborts.
				if (xml == null)
					throw new Exception();
				AddReplicaVirtualDevArgs args = new AddReplicaVirtualDevArgs(
						sanHost.getHandle(), xvd.getID(), xml.getBytes());
				nRet = sanHost.getRPCServer()
						.SANConsoleRPCAddReplicaVirtualDev_1(args);
				if (nRet < 0) {
					guisb.abort();
					return (nRet);
				} else {
					guisb.commit();
					return (0);
				}
			} catch (Exception ex) {
				guisb.abort();
				System.out.println("create Replica exception");
				return IPStorError.getErrorCode(ex);
			}
		} else {
			return GuiUtil.saveServerConfiguration(guisb);
		}
	}

	/**
	 * Asks the bridge for devices to add one to one; an empty list shows an error and changes
	 * nothing. Each device is added to the configuration and saved separately, then the view is
	 * refreshed once.
	 */
	public final void oneToOne() {
		// get all existing PDC not in xrr
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		Vector vdList = guisb.xsb.oneToOne();
		if (vdList.size() == 0) {
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiReplicaResources_PhysicalDeviceNotAvailable_text,
							XmlNodeStr.GuiReplicaResources_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int i = 0; i < vdList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) vdList.elementAt(i);
			xrr.addVirtualDev(xvd);
			addVirtualDevToXML(xvd);
		}
		refreshViewPanel();
	}

	/**
	 * Works like oneToOne, but the bridge returns a single device, or null when none is available.
	 */
	public final void allToOne() {
		// get all existing PDC not in xrr
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvd = guisb.xsb.allToOne();
		if (xvd == null) {
			JOptionPane
					.showMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiReplicaResources_PhysicalDeviceNotAvailable_text,
							XmlNodeStr.GuiReplicaResources_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}
		xrr.addVirtualDev(xvd);
		addVirtualDevToXML(xvd);
		refreshViewPanel();
	}

	public final void sanResourceConfigurationWizard() {
	}

	/**
	 * Before anything changes, rejects a duplicate name with 770 and a duplicate primary disk
	 * (same server name and device ID) with 771. Then adds the device, records a disk segment for
	 * each section of its primary data set in that physical device's partition, and saves. The
	 * tree node is added only when the save returns 0; otherwise pending changes are aborted.
	 */
	public final int addVirtualDev(XVirtualDev xvd) {
		// add a replica vd to xml tree
		if (xrr.getReplicaDiskByName(xvd.getName()) != null) {
			return 770;
		}
		if (xrr.getReplicaDiskByPrimaryDisk(xvd.getRemoteAccessedDisk()
				.getServerName(), xvd.getRemoteAccessedDisk()
				.getVirtualDeviceID()) != null) {
			return 771;
		}
		xrr.addVirtualDev(xvd);
		xvd.generateInquiryString();

		// make relation with lds and update iipartition

		XLocalDataSet xlds = xvd.getPrimaryDataSet();
		XPDevSection xpds;
		XPhysicalDev xpd;
		Enumeration enumPDC = xlds.enumPDevSections();
		while (enumPDC.hasMoreElements()) {
			xpds = (XPDevSection) enumPDC.nextElement();
			xpd = xpds.getPhysicalDev(xvd.getSANBridge());
			xpd.setIsNewDevice(false);
			XIPStorPartition xipp = xpd.getIPStorPartition();

			// Each segment takes the device's GUID and sector size, and the section's sector
			// range, sequence number and last-segment flag.
			XDynamicDiskSegment xdds = new XDynamicDiskSegment();
			xdds.setGuid(xvd.getGuid());
			xdds.setFirstSector(xpds.getFirstSector());
			xdds.setLastSector(xpds.getLastSector());
			xdds.setOwner(xrr.getSANBridge().getName());
			xdds.setSeqNo(xpds.getSeqNo());
			xdds.setDataSet(xlds.getID());
			xdds.setIsLastSegment(xpds.getIsLastSegment());
			xdds.setSectorSize(xvd.getSectorSize());

			// Resource type is tested in the order NAS, tape, other, so a device that is both NAS
			// and tape gets the NAS value.
			if (xvd.isNAS()) {
				xdds.setResourceType(4);
			} else if (xvd.isTape()) {
				xdds.setResourceType(31);
			} else {
				xdds.setResourceType(3);
			}
			xipp.addDynamicDiskSegment(xdds);
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int res = addVirtualDevToXML(xvd);
		if (res == 0) {
			guisb.commit();
			if (xvd.isQFSDrive()) {
				addReplicaDrive(xvd);
			} else {
				GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
				GuiUtil.addChildNodeToTree(guivd, this, true);
			}
			// The view panel is refreshed only when this node is the one currently shown.
			if (Global.currentTreeNode == this) {
				refreshViewPanel();
			}
		} else {
			guisb.abort();
		}
		return res;
	}

	/**
	 * Adds only the tree node, without touching the configuration or the server.
	 */
	public final void addVirtualDev_gui(XVirtualDev xvd) {
		if (xvd.isQFSDrive()) {
			addReplicaDrive(xvd);
		} else {
			GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
			GuiUtil.addChildNodeToTree(guivd, this, true);
		}
		if (Global.currentTreeNode == this) {
			refreshViewPanel();
		}
	}

	/**
	 * Drops the configuration reference before the superclass cleanup.
	 */
	public final void cleanup() {
		xrr = null;
		super.cleanup();
	}

	/**
	 * Matches direct disk children only, comparing the ID of the device currently in xrr.
	 */
	GuiReplicaDisk findGuiReplicaDisk(int vid) {
		GuiNode guiNode = null;
		GuiReplicaDisk guird;
		XVirtualDev xvd;

		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (!(guiNode instanceof GuiReplicaDisk)) {
				continue;
			}

			guird = (GuiReplicaDisk) guiNode;
			xvd = xrr.getVirtualDev(guird.xvd.getID());

			if (xvd.getID() == vid) {
				return guird;
			}
		}
		return null;
	}

	/**
	 * Searches snapshot group members only, returning the first disk node whose device ID matches.
	 */
	GuiReplicaDisk findGuiReplicaDiskInGroup(int vid) {
		GuiNode guiNode = null;
		GuiReplicaDisk guird;
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode) enumChild.nextElement();
			if (!(guiNode instanceof GuiSnapshotGroup)) {
				continue;
			}

			GuiNode guiNode2 = ((GuiSnapshotGroup) guiNode)
					.findMemberGuiNode(vid);
			if (guiNode2 == null || !(guiNode2 instanceof GuiReplicaDisk)) {
				continue;
			}

			guird = (GuiReplicaDisk) guiNode2;

			if (guird.xvd.getID() == vid) {
				return guird;
			}
		}

		return null;
	}

	/**
	 * A private group gets this node as its parent without being inserted as a visible child;
	 * other groups are added to the tree. Always returns 0.
	 */
	public int addSnapshotGroup(XSnapshotGroup xsg) {
		GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
		if (xsg.isPrivateGroup()) {
			guisg.setParent(this);
		} else {
			GuiUtil.addChildNodeToTree(guisg, this, true, false);
		}
		return (0);
	}

	public final GuiResourcePolicies getGuiResourcePolicies() {
		return guirps;
	}

	/**
	 * Index 0 of the option result gives visibility; isMenuReplicationEnabled reads index 1 of the
	 * same check.
	 */
	public final boolean isMenuReplicationVisible() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean[] option = guisb.checkOption(13);
		return (option[0]);
	}

	public final boolean isMenuReplicationEnabled() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean[] option = guisb.checkOption(13);

		return (option[1]);
	}

	/**
	 * With a non-empty stored selection, the dialog gets that selection and 0 as its last
	 * argument; otherwise it gets no selection and 1. The view is refreshed after the dialog is
	 * constructed.
	 */
	public final void removeReplicationOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (null != m_vidsWrap && 0 < m_vidsWrap.size()) {
			BatchRemoveReplicationDialog dlg = new BatchRemoveReplicationDialog(
					Global.frame, this, m_vidsWrap, guisb.xsb, 0);
		} else {
			BatchRemoveReplicationDialog dlg = new BatchRemoveReplicationDialog(
					Global.frame, this, null, guisb.xsb, 1);
		}
		refreshViewPanel();
	}

	/**
	 * Passes the stored selection, which may be null, with 0 as the last argument.
	 */
	public final void promoteReplicationOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		BatchRemoveReplicationDialog dlg = new BatchRemoveReplicationDialog(
				Global.frame, this, m_vidsWrap, guisb.xsb, 0);
		refreshViewPanel();
	}

	/**
	 * Returns when nothing is selected; with exactly one selection, deletes it only if it is a
	 * tape node.
	 */
	public final void deleteSelectedTapes() {
		// check if anything is selected.
		FSVidsWrap vidsWrap = getView().getVidsWrap();
		if (vidsWrap.size() <= 0)
			return;

		// a single selected tape is deleted directly
		if (vidsWrap.size() == 1) {
			Object obj = getView().getSelectedValue();
			if (obj instanceof GuiBVTape)
				((GuiBVTape) obj).delete();
			return;
		}
	}

}
