/*
 * Shows one snapshot group as a node in the console's resource tree, with the device nodes of its
 * members as its tree children. As membership changes, it moves those nodes to and from the
 * per-type resource folders (SAN, NAS, Replica) that it reaches through the SAN bridge node. The
 * constructor and the refreshXNode overloads build or patch the children from the XSnapshotGroup
 * model. The popup items are static and shared by every group node: getPopupMenuItemList sets
 * their state for this group, and actionPerformed sends each click to a dialog, a wizard or an RPC
 * helper. Server-changing operations open a bridge transaction, change the model, call a helper
 * that commits or aborts, end the transaction and record Global.lastOperation.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.DeleteSnapshotGroupDialog;
import com.rennonix.ipsan.console.wizard.EnableGroupOptionWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemapTimeViewWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMembersDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.rpc.DisableGroupBackupArgs;
import com.rennonix.ipsan.rpc.DisableGroupReplicationArgs;
import com.rennonix.ipsan.rpc.DisableGroupTimeMarkArgs;
import com.rennonix.ipsan.rpc.JoinGroupArgs;
import com.rennonix.ipsan.rpc.LeaveGroupArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopBackupArgs;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node for one snapshot group. The model group's user object points back to this node, and
 * other code uses that link to get from an XSnapshotGroup to its node.
 */
public class GuiSnapshotGroup extends GuiNode {
	/**
	 * Model for this node, replaced by resetXNode, setXNode and refreshXNode and set to null by
	 * cleanup. Almost every method reads it without a null check, so it must be bound before use.
	 */
	public XSnapshotGroup xsg = null;
	/**
	 * Timestamp read from the last create, rollback or delete timemark dialog. actionPerformed
	 * reads it after that call returns to format the status message, so each dialog method must
	 * store it before returning.
	 */
	private int m_timestamp;
	/**
	 * Set by deleteTimeMark from its dialog. actionPerformed uses it to choose between the
	 * single-deletion and multi-deletion success texts.
	 */
	private boolean m_singleTimemarkDeletion;
	/**
	 * Leaves xsg null. The caller must bind a group through resetXNode or setXNode before any
	 * method that reads the model runs.
	 */
	public GuiSnapshotGroup() {
		super();
	}
	/**
	 * Binds the model in both directions and then adds one child for each member through
	 * addMemberGuiNode. That method may take an existing node out of a resource folder rather than
	 * create a new one.
	 */
	public GuiSnapshotGroup(XSnapshotGroup xsg) {
		super();
		this.xsg = xsg;
		// The back-link from model to node is needed: disableReplicationOption, for example,
		// reaches a replica group's node through getUserObject and casts it to this class.
		xsg.setUserObject(this);

		// Private groups keep their model link but never get member children in the tree.
		if(xsg.isPrivateGroup()) {
			return;
		}
		Enumeration enumMembers = xsg.enumSnapshotGroupMembers();
		while(enumMembers.hasMoreElements()) {
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumMembers.nextElement();
			addMemberGuiNode(xsg, xsgm.getID());
		}
	}

	/**
	 * Resolves a member ID to a tree node in three steps: rebind a child that already exists,
	 * otherwise move the device's node out of the matching resource folder, otherwise build a new
	 * node for the group type. It does nothing when the group is private or when the device is not
	 * in the resources for the group's type.
	 */
	private void addMemberGuiNode(XSnapshotGroup xsg, int vid) {
		if(xsg.isPrivateGroup()) {
			return;
		}
		XVirtualDev xvd = findXVirtualDevFromResources(xsg, vid);
		if(xvd == null) {
			return;
		}
		// An existing child only gets its model replaced. No status message is posted because
		// nothing moved in the tree.
		GuiNode guiNode = findMemberGuiNode(vid);
		if(guiNode != null) {
			if(guiNode instanceof GuiVirtualDev) {
				((GuiVirtualDev)guiNode).setXNode(xvd);
			}
			else if(guiNode instanceof GuiNASDevice) {
				((GuiNASDevice)guiNode).setXNode(xvd);
			}
			else if(guiNode instanceof GuiReplicaDisk) {
				((GuiReplicaDisk)guiNode).setXNode(xvd);
			}
			return;
		}

		// Taking the node out of the resource folder posts a "member deleted" status. Adding it
		// here then posts a "member added" status, so one move logs two lines.
		guiNode = removeMemberGuiNodeFromResources(xsg, vid);
		if(guiNode != null) {
			GuiUtil.addChildNodeToTree(guiNode, this, true, false);
			// The three values are joined with tabs and split again on "\t" by formatMessage. For
			// example, device 7 in group "G1" with ID 3 gives "7\tG1\t3".
			Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SnapshotGroupMemberAdded_text, "" + vid + "\t" + xsg.getName() + "\t" + xsg.getID(), "\t"), 0);
			return;
		}

		// No node exists anywhere, so one is built. The node class follows the group type: SAN
		// groups get GuiVirtualDev, NAS groups GuiNASDevice and Replica groups GuiReplicaDisk.
		if(xsg.isSANGroup()) {
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guivd, this, true, false);
		}
		else if(xsg.isNASGroup()) {
			// A QFS drive is not added directly. addNASDrive puts it under a device node that is
			// keyed by the drive's QFS guid, so the drives of one file system share one parent.
			if(xvd.isQFSDrive()) {
				addNASDrive(xvd);
			}
			else {
				GuiNASDevice guind = new GuiNASDevice(xvd);
				GuiUtil.addChildNodeToTree(guind, this, true, false);
			}
		}
		else if(xsg.isReplicaGroup()) {
			if(xvd.isQFSDrive()) {
				addReplicaDrive(xvd);
			}
			else {
				GuiReplicaDisk guird = new GuiReplicaDisk(xvd);
				GuiUtil.addChildNodeToTree(guird, this, true, false);
			}
		}
		// Posted after whichever build branch ran. It is only reached when neither the
		// existing-child nor the folder-move path returned earlier.
		Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SnapshotGroupMemberAdded_text, "" + vid + "\t" + xsg.getName() + "\t" + xsg.getID(), "\t"), 0);
	}

	/**
	 * Puts a QFS drive of a replica group under a GuiReplicaDisk found by the drive's QFS guid,
	 * creating that disk as a child of this group on first sight. Every call adds one
	 * GuiReplicaDrive, so each drive, including the parent drive, gets its own leaf node. Devices
	 * that are not NAS replicas are ignored.
	 */
	protected void addReplicaDrive(XVirtualDev xvd) {
		if(!xvd.isNASReplica()) {
			return;
		}
		GuiReplicaDisk guird = null;
		GuiNode guiNode = findMemberGuiNode(xvd.getQFSGuid());
		if(guiNode == null) {
			guird = new GuiReplicaDisk(xvd);
			GuiUtil.addChildNodeToTree(guird, this, true, false);
		}
		else {
			guird = (GuiReplicaDisk)guiNode;
			// The disk's model is only ever upgraded from a non-parent drive to the parent drive.
			// If a child drive arrives first, the disk is built on it; when the parent drive
			// arrives later, the disk is rebound to the parent. Arrival order therefore does not
			// decide the final binding.
			if(!guird.xvd.isQFSParentDrive() && xvd.isQFSParentDrive()) {
				guird.setXNode(xvd);
			}
		}
		GuiReplicaDrive guirdr = new GuiReplicaDrive(xvd);
		GuiUtil.addChildNodeToTree(guirdr, guird, true, true);
	}

	/**
	 * Puts a QFS drive of a NAS group under a GuiNASDevice found by QFS guid, creating the device
	 * on first sight and adding one GuiNASDrive leaf for each call. Devices that are not NAS are
	 * ignored.
	 */
	protected void addNASDrive(XVirtualDev xvd) {
		if(!xvd.isNAS()) {
			return;
		}
		GuiNASDevice guind = null;
		GuiNode guiNode = findMemberGuiNode(xvd.getQFSGuid());
		if(guiNode == null) {
			guind = new GuiNASDevice(xvd);
			GuiUtil.addChildNodeToTree(guind, this, true, false);
		}
		else {
			guind = (GuiNASDevice)guiNode;
			// As in addReplicaDrive, the device node is rebound only when the incoming drive is
			// the parent and the current one is not.
			if(!guind.xvd.isQFSParentDrive() && xvd.isQFSParentDrive()) {
				guind.setXNode(xvd);
			}
		}
		GuiNASDrive guindr = new GuiNASDrive(xvd);
		GuiUtil.addChildNodeToTree(guindr, guind, true, true);
	}

	/**
	 * Returns the first NAS-device or replica-disk child whose device has this QFS guid. A null or
	 * empty guid returns null without scanning, and children whose guid is null never match.
	 */
	public GuiNode findMemberGuiNode(String qfsguid) {
		if(qfsguid == null || qfsguid.length() == 0) {
			return null;
		}
		GuiNode guiNode = null;
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			if((guiNode instanceof GuiNASDevice &&
				((GuiNASDevice)guiNode).xvd.getQFSGuid() != null &&
				((GuiNASDevice)guiNode).xvd.getQFSGuid().equals(qfsguid)) ||
				(guiNode instanceof GuiReplicaDisk &&
						((GuiReplicaDisk)guiNode).xvd.getQFSGuid() != null &&
						((GuiReplicaDisk)guiNode).xvd.getQFSGuid().equals(qfsguid))) {
				return guiNode;
			}
		}
		return null;
	}

	/**
	 * Returns the first child of one of the three device node types whose device ID equals vid.
	 * Other child types are skipped, and null is returned when nothing matches.
	 */
	public GuiNode findMemberGuiNode(int vid) {
		GuiNode guiNode = null;
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			if((guiNode instanceof GuiVirtualDev) &&
				(((GuiVirtualDev)guiNode).xvd.getID() == vid)) {
				return guiNode;
			}
			if((guiNode instanceof GuiNASDevice) &&
					(((GuiNASDevice)guiNode).xvd.getID() == vid)) {
					return guiNode;
				}
			if((guiNode instanceof GuiReplicaDisk) &&
					(((GuiReplicaDisk)guiNode).xvd.getID() == vid)) {
					return guiNode;
				}
		}
		return null;
	}

	/**
	 * Detaches the member's node from this group and returns it, or null if there is none, so the
	 * caller can re-parent it elsewhere.
	 */
	private GuiNode removeMemberGuiNode(XSnapshotGroup xsg, int vid) {
		GuiNode guiNode = findMemberGuiNode(vid);
		if(guiNode != null) {
			GuiUtil.removeNodeFromTree(guiNode);
		}
		return guiNode;
	}

	/**
	 * Maps a group type string to its resource folder under the bridge's guilr. It returns null
	 * when the bridge, guilr or the matching folder is missing, or when the type is none of the
	 * exact, case-sensitive strings "SAN", "NAS" and "Replica".
	 */
	private GuiNode getGuiParent(String groupType) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null || guisb.guilr == null) {
			return null;
		}

		if(groupType.equals("SAN") &&
				guisb.guilr.guisr != null) {
			return guisb.guilr.guisr;
		}
		else if(groupType.equals("NAS") &&
				guisb.guilr.guinr != null) {
			return guisb.guilr.guinr;
		}
		else if(groupType.equals("Replica") &&
				guisb.guilr.guirr != null) {
			return guisb.guilr.guirr;
		}
		return null;
	}

	/**
	 * Uses the folder for the group's own type, so the casts in the three-argument overload match.
	 */
	private GuiNode findMemberGuiNodeInResources(XSnapshotGroup xsg, int vid) {
		return findMemberGuiNodeInResources(xsg, vid, getGuiParent(xsg.getType()));
	}

	/**
	 * Casts guiParent to the folder class that fits the group type, so the caller must pass the
	 * matching folder. A null folder returns null, and in addSnapshotGroupMember that sends every
	 * call down the addMemberGuiNode path.
	 */
	private GuiNode findMemberGuiNodeInResources(XSnapshotGroup xsg, int vid, GuiNode guiParent) {
		if(guiParent == null) {
			return null;
		}
		GuiNode guiNode = null;
		if(xsg.getType().equals("SAN")) {
			guiNode = ((GuiSANResources)guiParent).findGuiVirtualDev(vid);
		}
		else if(xsg.getType().equals("NAS")) {
			guiNode = ((GuiNASResources)guiParent).findGuiNASDevice(vid);
		}
		else if(xsg.getType().equals("Replica")) {
			guiNode = ((GuiReplicaResources)guiParent).findGuiReplicaDisk(vid);
		}
		return guiNode;
	}

	/**
	 * Removes the device's node from its resource folder and posts a "member deleted" status. It
	 * returns the node so the caller can hang it under this group.
	 */
	private GuiNode removeMemberGuiNodeFromResources(XSnapshotGroup xsg, int vid) {
		GuiNode guiNode = findMemberGuiNodeInResources(xsg, vid);
		if(guiNode != null) {
			GuiUtil.removeNodeFromTree(guiNode);
			Global.addStatusInfo(this, Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_SnapshotGroupMemberDeleted_text, "" + vid + "\t" + xsg.getName() + "\t" + xsg.getID(), "\t"), 0);
		}
		return guiNode;
	}

	/**
	 * Reverse of addMemberGuiNode: the device leaves the group and its node goes back to the
	 * resource folder. If the folder already holds a node, only its model is replaced. Otherwise
	 * this group's child is detached and reused, or a new node is built.
	 */
	private void addMemberGuiNodeToResources(XSnapshotGroup xsg, int vid) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XVirtualDev xvd = findXVirtualDevFromResources(xsg, vid);
		if(xvd == null) {
			return;
		}

		GuiNode guiNode = findMemberGuiNodeInResources(xsg, vid);
		if(guiNode != null) {
			if(guiNode instanceof GuiVirtualDev) {
				((GuiVirtualDev)guiNode).setXNode(xvd);
			}
			else if(guiNode instanceof GuiNASDevice) {
				((GuiNASDevice)guiNode).setXNode(xvd);
			}
			else if(guiNode instanceof GuiReplicaDisk) {
				((GuiReplicaDisk)guiNode).setXNode(xvd);
			}
			return;
		}

		// The folders are read straight from guisb.guilr here, without the null checks of
		// getGuiParent. The bridge and its folders must therefore exist when a member is deleted.
		guiNode = removeMemberGuiNode(xsg, vid);
		if(xsg.isSANGroup()) {
			// Reusing the detached node keeps its state and children. A new node is built only
			// when the member had no node under this group.
			GuiVirtualDev guivd = (guiNode == null ? new GuiVirtualDev(xvd) : (GuiVirtualDev)guiNode);
			GuiUtil.addChildNodeToTree(guivd, guisb.guilr.guisr, true, false);
		}
		else if(xsg.isNASGroup()) {
			GuiNASDevice guind = (guiNode == null ? new GuiNASDevice(xvd) : (GuiNASDevice)guiNode);
			GuiUtil.addChildNodeToTree(guind, guisb.guilr.guinr, true, false);
		}
		else if(xsg.isReplicaGroup()) {
			GuiReplicaDisk guird = (guiNode == null ? new GuiReplicaDisk(xvd) : (GuiReplicaDisk)guiNode);
			GuiUtil.addChildNodeToTree(guird, guisb.guilr.guirr, true, false);
		}
	}

	public final XNode getXNode() {
		return xsg;
	}

	/**
	 * Replaces the model and its back-link without touching any child node.
	 */
	public final void resetXNode(XSnapshotGroup xsg) {
		this.xsg = xsg;
		xsg.setUserObject(this);
	}

	/**
	 * Rebinds each device child to the device with the same ID, looked up bridge-wide on the new
	 * group's bridge, and then rebinds this node. A child of another type keeps ID 0, is looked up
	 * as 0 and is then not rebound because no branch matches.
	 */
	public final void setXNode(XSnapshotGroup xsg) {
		XSANBridge xsb = xsg.getSANBridge();
		GuiNode guiNode = null;
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			int id = 0;
			if(guiNode instanceof GuiVirtualDev) {
				id = ((GuiVirtualDev)guiNode).xvd.getID();
			}
			else if(guiNode instanceof GuiNASDevice) {
				id = ((GuiNASDevice)guiNode).xvd.getID();
			}
			else if(guiNode instanceof GuiReplicaDisk) {
				id = ((GuiReplicaDisk)guiNode).xvd.getID();
			}

			// The lookup may return null, and that value is passed unchanged to the child's
			// setXNode.
			XVirtualDev xvd = xsb.getVirtualDev(id);
			if(guiNode instanceof GuiVirtualDev) {
				((GuiVirtualDev)guiNode).setXNode(xvd);
			}
			else if(guiNode instanceof GuiNASDevice) {
				((GuiNASDevice)guiNode).setXNode(xvd);
			}
			else if(guiNode instanceof GuiReplicaDisk) {
				((GuiReplicaDisk)guiNode).setXNode(xvd);
			}
		}
		this.xsg = xsg;
		xsg.setUserObject(this);
	}

	/**
	 * Applies an incremental change list to the children. Only SnapshotGroupMember entries of
	 * non-private groups count: ADD builds or moves the member's node here, UPDATE is skipped and
	 * DELETE sends the node back to the resource folder. The model must already reflect the
	 * change, because addMemberGuiNode reads the device from the model resources.
	 */
	public final void refreshXNode(XMLNode node) {

		for(int i = 0; i < node.subNode.length; ++i) {
			XMLNode subNode = node.subNode[i];
			// objType holds bytes; new String decodes them with the platform default charset
			// before the type names are compared.
			String type = new String(subNode.objType);
			if(type.equals("SnapshotGroupMember") && xsg.isPrivateGroup() == false) {
				// The member is parsed only to read its device ID; it is not added to the model
				// here.
				XSnapshotGroupMember member = new XSnapshotGroupMember(subNode, null);
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add Gui SnapshotGroupMember");
					addMemberGuiNode(xsg, member.getID());
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					continue;
				}
				else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode", " Delete Gui SnapshotGroupMember");
					// A deleted member's node is moved back to the resource folder, not destroyed.
					addMemberGuiNodeToResources(xsg, member.getID());
				}
			}
		}
	}

	/**
	 * Reconciles GuiSnapshotGroupMember children against a new group. Matching children are
	 * rebound, vanished ones are removed, and members without a child get new
	 * GuiSnapshotGroupMember nodes. Finally the node is rebound to the group.
	 */
	public final void refreshXNode_OLD(XSnapshotGroup xsg) {
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		GuiNode guiNode = null;
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			if(guiNode instanceof GuiSnapshotGroupMember) {
				GuiSnapshotGroupMember guisgm = (GuiSnapshotGroupMember)guiNode;
				// The match is by member ID, and the returned member object is recorded so that
				// the second pass can skip it with contains().
				XSnapshotGroupMember xsgm = xsg.getSnapshotMemberByID(guisgm.xsgm.getID());
				if(xsgm != null) {
					refreshedList.add(xsgm);
					guisgm.setXNode(xsgm);
				}
				else {
					removeList.add(guisgm);
				}
			}
		}

		// Removal waits until enumeration is over so the children are not changed while they are
		// being enumerated.
		for(int i = 0; i < removeList.size(); ++i) {
			GuiUtil.removeNodeFromTree((GuiSnapshotGroupMember)removeList.elementAt(i));
		}


		Enumeration enumMembers = xsg.enumSnapshotGroupMembers();
		XSnapshotGroupMember xsgm = null;
		while(enumMembers.hasMoreElements()) {
			xsgm = (XSnapshotGroupMember)enumMembers.nextElement();
			if(refreshedList.contains(xsgm)) {
				continue;
			}

			GuiSnapshotGroupMember guisgm = new GuiSnapshotGroupMember(xsgm);
			GuiUtil.addChildNodeToTree(guisgm, this, true);
		}

		this.xsg = xsg;
		xsg.setUserObject(this);
	}

	/**
	 * Looks up the device in the resources chosen by the group's type, not in the whole bridge. It
	 * returns null when the device is absent from those resources. getDeviceResourcesByGroupType
	 * must not return null, since its result is used directly.
	 */
	private XVirtualDev findXVirtualDevFromResources(XSnapshotGroup xsg, int vid) {
		XSANBridge xsb = xsg.getSANBridge();
		XDeviceResources xdr = xsb.getDeviceResourcesByGroupType(xsg.getType());
		XVirtualDev xvd = xdr.getVirtualDev(vid);
		return xvd;
	}

	/**
	 * Linear scan by device ID. Inside refreshXNode the cost grows with members times children.
	 */
	private boolean isInList(Vector refreshedList, int vid) {
		for(int i = 0; i < refreshedList.size(); ++i) {
			if(vid == ((XVirtualDev)refreshedList.elementAt(i)).getID()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Full reconcile in three passes. Pass one records each child whose device still exists in the
	 * type's resources and rebinds it, and queues the rest for removal. Pass two removes the
	 * queued children. Pass three adds non-private members that were not recorded. Example:
	 * children for devices 5 and 8, a new member list of 8 and 9, and device 5 gone from
	 * resources: 8 is rebound, 5 is removed and 9 is added.
	 */
	public final void refreshXNode(XSnapshotGroup xsg) {
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		XSANBridge xsb = xsg.getSANBridge();
		GuiNode guiNode = null;
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			// A child of another type keeps ID 0 and is kept or removed according to whether
			// device 0 exists in the resources.
			int id = 0;
			if(guiNode instanceof GuiVirtualDev) {
				id = ((GuiVirtualDev)guiNode).xvd.getID();
			}
			else if(guiNode instanceof GuiNASDevice) {
				id = ((GuiNASDevice)guiNode).xvd.getID();
			}
			else if(guiNode instanceof GuiReplicaDisk) {
				id = ((GuiReplicaDisk)guiNode).xvd.getID();
			}

			// Whether a child is kept depends on its device existing in the resources, not on
			// membership. The member list is only used in pass three to add nodes.
			XVirtualDev xvd = findXVirtualDevFromResources(xsg, id);
			if(xvd != null) {
				refreshedList.add(xvd);
				if(guiNode instanceof GuiVirtualDev) {
					((GuiVirtualDev)guiNode).setXNode(xvd);
				}
				else if(guiNode instanceof GuiNASDevice) {
					((GuiNASDevice)guiNode).setXNode(xvd);
				}
				else if(guiNode instanceof GuiReplicaDisk) {
					((GuiReplicaDisk)guiNode).setXNode(xvd);
				}
			}
			else {
				removeList.add(guiNode);
			}
		}

		// Removal happens after enumeration so the children collection is not changed while it is
		// being walked.
		for(int i = 0; i < removeList.size(); ++i) {
			GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));
		}


		if(!xsg.isPrivateGroup()) {

			Enumeration enumMembers = xsg.enumSnapshotGroupMembers();
			XSnapshotGroupMember xsgm = null;
			while(enumMembers.hasMoreElements()) {
				xsgm = (XSnapshotGroupMember)enumMembers.nextElement();
				if(isInList(refreshedList, xsgm.getID())) {
					continue;
				}

				addMemberGuiNode(xsg, xsgm.getID());
			}
		}

		// The new group is bound last; addMemberGuiNode above already received it as a parameter.
		this.xsg = xsg;
		xsg.setUserObject(this);
	}

	// GuiNode Interface
	public String getLabel() { return xsg.getName(); }
	public String getClassName() { return "com.rennonix.ipsan.console.view.SnapshotGroupPanel"; }
	public String getIconName() { return "tree_snapshot_group_24.gif"; }

	public final String contextHelpURL() { return "SnapshotGroup.html"; }

	//////////////////////////////////////
	// Extended Methods                 //
	//////////////////////////////////////
	public void updateMenuState(boolean selected) {
		// Without a bridge this returns before calling super, so the base class state is not
		// updated either.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) {
			return;
		}
		boolean hasWriteAccess = hasGroupWriteAccess();
		// Delete is enabled only while the node is selected and the login has write access to the
		// group.
		deleteAction.setEnabled(selected && hasWriteAccess);
		super.updateMenuState(selected);
	}
	//////////////////////////////////////
	// PopupMenu Interface              //
	//////////////////////////////////////
	static JMenuItem assignMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard, "tb_asrwizard.gif");
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSnapshotGroup_MenuItem_DeleteClient, "tb_delete_san_resource.gif");

	static JMenuItem joinGroupMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_JoinGroup);
	static JMenuItem removeGroupMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_RemoveGroup);

	/**
	 * Items built with a submenu as their first argument are attached to that submenu. The flat
	 * item array lists each submenu followed by its items.
	 */
	static JMenu cachePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource);
		static JMenuItem enableCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource);
		static JMenuItem disableCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource);
		static JMenuItem suspendCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource);
		static JMenuItem resumeCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource);
		static JMenuItem cachePropMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties);

	// Mirror Options
	static JMenu cacheMirrorPM = new FSPopupMenu(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
		static JMenuItem createCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
		static JMenuItem removeCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
		static JMenuItem syncCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
		static JMenuItem swapCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);

	static JMenu timemarkPM = new FSPopupMenu(XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMarkPolicy);
		static JMenuItem disableTimemarkMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMark_Disable);
		static JMenuItem enableTimemarkMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMark_Enable);
		static JMenuItem createTimemarkMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMark_Create);
		static JMenuItem rollbackTimemarkMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMark_Rollback);
		static JMenuItem deleteTimemarkMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMark_Delete);
		static JMenuItem createTimeViewMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView);
		static JMenuItem remapTimeViewMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_Remap);
		static JMenuItem propertyTimemarkMI = new PopupMenuItem(timemarkPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_TimeMark_Property);

	static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiSnapshotGroup_MenuItem_BackupPolicy);
		static JMenuItem disableBackupMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Backup_Disable);
		static JMenuItem enableBackupMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Backup_Enable);
		static JMenuItem propertyBackupMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Backup_Property);
		static JMenuItem stopBackupMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Backup_Stop);

	static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiSnapshotGroup_MenuItem_ReplicationPolicy);
		static JMenuItem disableReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Disable);
		static JMenuItem enableReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Enable);
		static JMenuItem synchronizeReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Synchronize);
		static JMenuItem stopReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Stop);
		static JMenuItem suspendRelicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Suspend);
		static JMenuItem resumeReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Resume);
		static JMenuItem reverseReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Reversal);
		static JMenuItem propertyReplicationMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_Replication_Property);

	static PopupMenuItem aclSeparatorMI = new PopupMenuItem();
	static JMenuItem aclMI = new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement);

	static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();
	static JMenuItem propertiesMI = new PopupMenuItem(XmlNodeStr.menuResourceProperties);

	/**
	 * Order here is the popup order. The inherited _separatorMenuItem appears twice; the ACL and
	 * properties entries have their own separators so they can be hidden on their own.
	 */
	static JMenuItem item[] = { assignMI, deleteMI, _separatorMenuItem,
							joinGroupMI, removeGroupMI, _separatorMenuItem,
							timemarkPM, disableTimemarkMI, enableTimemarkMI, createTimemarkMI, rollbackTimemarkMI, deleteTimemarkMI, createTimeViewMI, remapTimeViewMI, propertyTimemarkMI,
							backupPM, disableBackupMI, enableBackupMI, stopBackupMI, propertyBackupMI,
							cachePM, enableCacheMI, disableCacheMI, suspendCacheMI, resumeCacheMI, cachePropMI,
							cacheMirrorPM, createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI, swapCacheMirrorMI,
							replicationPM, disableReplicationMI, enableReplicationMI, synchronizeReplicationMI, stopReplicationMI,
									suspendRelicationMI, resumeReplicationMI, reverseReplicationMI, propertyReplicationMI,
							aclSeparatorMI, aclMI,
							propertiesSeparatorMI, propertiesMI };

	/**
	 * Sets the shared items for this group. Everything is enabled first, then each item is made
	 * visible or enabled from the group's state and the bridge's option flags, and finally
	 * everything is disabled if the login lacks write access. Visibility is left as set, so a
	 * read-only login still sees the layout.
	 */
	public Object[] getPopupMenuItemList() {
		for(int i = 0; i < item.length; ++i) {
			item[i].setEnabled(true);
		}
		assignMI.setEnabled(true);
		deleteMI.setEnabled(true);

		joinGroupMI.setEnabled(true);
		// Removing members needs at least one member.
		removeGroupMI.setEnabled(xsg.getSnapshotGroupMemberCount() > 0);

		timemarkPM.setVisible(isMenuTimemarkVisible());
		timemarkPM.setEnabled(isMenuTimemarkEnabled());
		boolean isTimeMarkEnabled = isTimemarkEnabled();
		// Enable and disable are exclusive: exactly one of the two is visible, chosen by the
		// group's timemark flag. The backup and replication pairs below follow the same rule.
		enableTimemarkMI.setVisible(!isTimeMarkEnabled);
		enableTimemarkMI.setEnabled(!isTimeMarkEnabled);
		disableTimemarkMI.setVisible(isTimeMarkEnabled);
		disableTimemarkMI.setEnabled(isTimeMarkEnabled);

		// Creating and rolling back timemarks is hidden for replica groups; deleting stays
		// visible.
		createTimemarkMI.setVisible(!xsg.isReplicaGroup());
		createTimemarkMI.setEnabled(isTimeMarkEnabled);

		rollbackTimemarkMI.setVisible(!xsg.isReplicaGroup());
		rollbackTimemarkMI.setEnabled(isTimeMarkEnabled);
		deleteTimemarkMI.setEnabled(isTimeMarkEnabled);

		createTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
		createTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());
		// Remap is offered only for SAN groups and is always hidden otherwise.
		if(xsg.isSANGroup()) {
			remapTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
			remapTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());
		}
		else {
			remapTimeViewMI.setVisible(false);
		}
		propertyTimemarkMI.setEnabled(isTimeMarkEnabled);

		backupPM.setVisible(isMenuBackupVisible());
		backupPM.setEnabled(isMenuBackupEnabled());
		boolean isBackupEnabled = isBackupEnabled();
		enableBackupMI.setVisible(!isBackupEnabled);
		enableBackupMI.setEnabled(!isBackupEnabled);
		disableBackupMI.setVisible(isBackupEnabled);
		disableBackupMI.setEnabled(isBackupEnabled);
		stopBackupMI.setEnabled(stopBackupMenuEnabled());
		propertyBackupMI.setEnabled(isBackupEnabled);

		cachePM.setEnabled(isMenuCacheEnabled());
		cachePM.setVisible(isMenuCacheVisible());
		// Enabling cache is always enabled when visible; visibility depends on the group's cache
		// flag.
		enableCacheMI.setEnabled(true);
		enableCacheMI.setVisible(!xsg.isCacheEnabled());
		disableCacheMI.setVisible(xsg.isCacheEnabled());
		suspendCacheMI.setVisible(xsg.isCacheEnabled() && !xsg.isCacheSuspended());
		resumeCacheMI.setVisible(xsg.isCacheEnabled() && xsg.isCacheSuspended());
		cachePropMI.setEnabled(xsg.getCacheResource() != null);

			// The bridge is used here without a null check, so this menu assumes the node sits
			// under a bridge.
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			boolean[] option = guisb.checkOption(12);
			// The mirroring submenu needs option[1] of checkOption(12) and an enabled cache.
			// Create and remove are exclusive by hasCacheMirror, and sync and swap also need the
			// cache online.
			cacheMirrorPM.setVisible(option[1] && xsg.isCacheEnabled());
			createCacheMirrorMI.setVisible(!xsg.hasCacheMirror());
			createCacheMirrorMI.setEnabled(xsg.isCacheOnline());
			removeCacheMirrorMI.setVisible(xsg.hasCacheMirror());
			syncCacheMirrorMI.setVisible(xsg.hasCacheMirror());
			syncCacheMirrorMI.setEnabled(xsg.isCacheOnline() && xsg.doesCacheNeedResync());
			swapCacheMirrorMI.setVisible(xsg.hasCacheMirror());
			swapCacheMirrorMI.setEnabled(xsg.isCacheOnline() && xsg.isCacheInSync());

		// Replication does not apply to replica groups: the submenu is hidden, and its items keep
		// whatever state they had from an earlier popup.
		replicationPM.setVisible(!xsg.isReplicaGroup() && isMenuReplicationVisible());
		replicationPM.setEnabled(isMenuReplicationEnabled());
		if(!xsg.isReplicaGroup()) {
			boolean isReplicationEnabled = isReplicationEnabled();
			enableReplicationMI.setVisible(!isReplicationEnabled);
			enableReplicationMI.setEnabled(!isReplicationEnabled);
			disableReplicationMI.setVisible(isReplicationEnabled);
			disableReplicationMI.setEnabled(isReplicationEnabled);
			synchronizeReplicationMI.setEnabled(isReplicationEnabled);
			// The && short-circuits, so the replication policy is read only when replication is
			// enabled. Suspend and resume are exclusive by the policy's suspended flag.
			suspendRelicationMI.setEnabled(isReplicationEnabled && !xsg.getReplicationPolicy().getSuspended());
			resumeReplicationMI.setEnabled(isReplicationEnabled && xsg.getReplicationPolicy().getSuspended());
			reverseReplicationMI.setEnabled(isReplicationEnabled && xsg.getSnapshotGroupMemberCount() > 0);
			propertyReplicationMI.setEnabled(isReplicationEnabled);

			stopReplicationMI.setEnabled(stopReplicationMenuEnabled());
		}

		// The ACL entry and its separator show only for login user group 1.
		int loginUserGroup = GuiUtil.getGuiSANBridge(this).getHost().getLoginUserGroup();
		aclSeparatorMI.setVisible(loginUserGroup == 1);
		aclMI.setVisible(loginUserGroup == 1);

		// Write access overrides every state set above: each item, submenus included, is disabled,
		// but visibility stays.
		if(!hasGroupWriteAccess()) {
			for(int i = 0; i < item.length; ++i) {
				item[i].setEnabled(false);
			}
			return item;
		}

		return item;
	}

	/**
	 * Finds the clicked item by reference against the static items. Most branches set
	 * Global.lastOperation to OP_CANCELED first, so any path that returns without setting it
	 * leaves the canceled value for the status call that follows, which gets both success and
	 * failure texts.
	 */
	public void actionPerformed(ActionEvent e) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		JMenuItem mi = (JMenuItem)e.getSource();
		if(mi == assignMI) {
			assignSANResourceWizard();
		}
		else if(mi == deleteMI) {
			Global.lastOperation = Global.OP_CANCELED;
			delete();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteGroup_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteGroup_text, xsg.getName(), "\t"));
		}
		else if(mi == joinGroupMI) {
			joinGroupMembers();
		}
		else if(mi == removeGroupMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeGroupMembers();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteGroupMembers_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteGroupMembers_text, xsg.getName(), "\t"));
		}
		// Cache options
		else if(mi == enableCacheMI) {
			enableCacheResourceOption();
		}
		else if(mi == disableCacheMI) {
			Global.lastOperation = Global.OP_CANCELED;
			disableCacheResourceOption();
			// Cache and cache-mirror status messages are posted against the bridge node, not this
			// group.
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text, xsg.getName() + "\t" + xsg.getID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableCacheResource_text, xsg.getName() + "\t" + xsg.getID(), "\t"));
		}
		else if(mi == suspendCacheMI) {
			suspendCacheResourceOption();
		}
		else if(mi == resumeCacheMI) {
			resumeCacheResourceOption();
		}
		else if(mi == cachePropMI) {
			cachePropertiesOption();
		}
		// Mirror options
		else if(mi == createCacheMirrorMI) {
			createCacheMirrorWizard();
		}
		else if(mi == removeCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeCacheMirror();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xsg.getCacheName() + "\t" + xsg.getCacheID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xsg.getCacheName() + "\t" + xsg.getCacheID(), "\t"));
		}
		else if(mi == syncCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncCacheMirror();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xsg.getCacheName() + "\t" + xsg.getCacheID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xsg.getCacheName() + "\t" + xsg.getCacheID(), "\t"));
		}
		else if(mi == swapCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapCacheMirror();
			Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xsg.getCacheName() + "\t" + xsg.getCacheID(), "\t"), Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xsg.getCacheName() + "\t" + xsg.getCacheID(), "\t"));
		}

		else if(mi == disableTimemarkMI) {
			Global.lastOperation = Global.OP_CANCELED;
			disableTimeMarkOption();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableGroupTimemarkSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableGroupTimemark_text, xsg.getName(), "\t"));
			refreshViewPanel();
		}
		else if(mi == enableTimemarkMI) {
			// Timemark actions return silently when there is no bridge or when checkLicense with
			// code 4 refuses. Refusal ends the action before any dialog opens.
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			enableTimeMarkOption();
			refreshViewPanel();
		}
		else if(mi == createTimemarkMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			createTimeMark();
			// The success text uses m_timestamp, which createTimeMark just stored from its dialog.
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateGroupTimemarkSuccess_text, Util.getTimeString(m_timestamp) + "\t" + xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateGroupTimemark_text, xsg.getName(), "\t"));
		}
		else if(mi == rollbackTimemarkMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			rollbackTimeMark();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_RollbackGroupTimemarkSuccess_text, Util.getTimeString(m_timestamp) + "\t" + xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRollbackGroupTimemark_text, xsg.getName(), "\t"));
		}
		else if(mi == deleteTimemarkMI) {
			Global.lastOperation = Global.OP_CANCELED;
			deleteTimeMark();
			// The text is chosen from the flag deleteTimeMark stored: a single-deletion or a
			// multi-deletion success text, both with the stored timestamp and group name.
			String str = (m_singleTimemarkDeletion?
					Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteGroupTimemarkSuccess_text,
							Util.getTimeString(m_timestamp) + "\t" + xsg.getName(), "\t"):
					Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteGroupTimemarkSuccess_text,
							Util.getTimeString(m_timestamp) + "\t" + xsg.getName(), "\t"));
			Global.addStatusMessage(this,  str,
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteGroupTimemark_text, xsg.getName(), "\t"));
		}
		else if(mi == createTimeViewMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			createTimeView();
		}
		else if(mi == remapTimeViewMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			remapTimeView();
		}
		else if(mi == propertyTimemarkMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editTimeMarkPolicy(false);
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_UpdateGroupTimemarkPolicySuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateGroupTimemarkPolicy_text, xsg.getName(), "\t"));
		}
		else if(mi == disableBackupMI) {
			Global.lastOperation = Global.OP_CANCELED;
			disableBackupOption();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableGroupBackupSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableGroupBackup_text, xsg.getName(), "\t"));
			refreshViewPanel();
		}
		else if(mi == enableBackupMI) {
			if(guisb == null) {
				return;
			}
			// Backup actions use the five-argument checkLicense with code 48 and a trailing false.
			if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
				return;
			}
			enableBackupOption();
			refreshViewPanel();
		}
		else if(mi == stopBackupMI) {
			Global.lastOperation = Global.OP_CANCELED;
			stopBackup();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_StopGroupBackupSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopGroupBackup_text, xsg.getName(), "\t"));
			refreshViewPanel();
		}
		else if(mi == propertyBackupMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editBackupPolicy();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_UpdateGroupBackupPolicySuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateGroupBackupPolicy_text, xsg.getName(), "\t"));
		}
		else if(mi == disableReplicationMI) {
			Global.lastOperation = Global.OP_CANCELED;
			disableReplicationOption();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_DisableGroupReplicationSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableGroupReplication_text, xsg.getName(), "\t"));
			refreshViewPanel();
		}
		else if(mi == enableReplicationMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			enableReplicationOption();
			refreshViewPanel();
		}
		else if(mi == synchronizeReplicationMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			// true asks startReplication to open its own transaction.
			startReplication(true);
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_StartGroupReplicationSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToStartGroupReplication_text, xsg.getName(), "\t"));
			refreshViewPanel();
		}
		else if(mi == suspendRelicationMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			suspendReplication();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_SuspendGroupReplicationSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendGroupReplication_text, xsg.getName(), "\t"));
		}
		else if(mi == stopReplicationMI) {
			Global.lastOperation = Global.OP_CANCELED;
			stopReplication();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_StopGroupReplicationSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopGroupReplication_text, xsg.getName(), "\t"));
			refreshViewPanel();
		}
		else if(mi == resumeReplicationMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			resumeReplication();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_ResumeGroupReplicationSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeGroupReplication_text, xsg.getName(), "\t"));
		}
		else if(mi == reverseReplicationMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			swapReplica();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_ReverseGroupReplicationSuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToReverseGroupReplication_text, xsg.getName(), "\t"));
		}
		else if(mi == propertyReplicationMI) {
			if(guisb == null) {
				return;
			}
			if(!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editReplicationPolicy();
			Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_UpdateGroupReplicationPolicySuccess_text, xsg.getName(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateGroupReplicationPolicy_text, xsg.getName(), "\t"));
		}
		else if (mi == aclMI){
			// The shared ACL action runs with a null event and the view is refreshed after it.
			ACLManagementAction.actionPerformed(null);
			refreshViewPanel();
		}
		else if(mi == propertiesMI) {
			// The properties dialog gets this node, and the panel is refreshed after show()
			// returns.
			SnapshotGroupPropertiesDialog dlg = new SnapshotGroupPropertiesDialog(Global.frame, this);
			dlg.show();
			refreshViewPanel();
		}
	}

	/**
	 * Only opens the delete dialog with the model group; this method does no deletion itself.
	 */
	public final void delete() {
		DeleteSnapshotGroupDialog dlg = new DeleteSnapshotGroupDialog(Global.frame, xsg);
		dlg.show();
	}

	/**
	 * Dissolves this group in the tree. Each member node goes back to the resource folder for its
	 * node type, and then this node is removed. The bridge and its three folders must exist.
	 */
	public final void removeSnapshotGroup() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		GuiNode guiNode = null;
		// Children are copied into a list first, because removing nodes while walking the live
		// children enumeration would skip entries.
		Enumeration enumChild = Collections.enumeration(Collections.list(children()));
		while(enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			GuiUtil.removeNodeFromTree(guiNode);
			if(guiNode instanceof GuiVirtualDev) {
				GuiUtil.addChildNodeToTree(guiNode, guisb.guilr.guisr, true, false);
			}
			else if(guiNode instanceof GuiNASDevice) {
				GuiUtil.addChildNodeToTree(guiNode, guisb.guilr.guinr, true, false);
			}
			else if(guiNode instanceof GuiReplicaDisk) {
				GuiUtil.addChildNodeToTree(guiNode, guisb.guilr.guirr, true, false);
			}
		}

		GuiUtil.removeNodeFromTree(this);
	}

	public final void joinGroupMembers() {
		// Only creates the wizard with the frame and the model group. No refresh follows here,
		// unlike removeGroupMembers.
		new JoinSnapshotGroupWizard(Global.frame, xsg);
	}

	public final void removeGroupMembers() {
		RemoveSnapshotGroupMembersDialog dlg = new RemoveSnapshotGroupMembersDialog(Global.frame, xsg);
		dlg.show();
		refreshViewPanel();
	}

	/**
	 * The flag is passed through to the timemark dialog, and the panel is refreshed after it
	 * closes.
	 */
	public final void editTimeMarkPolicy(boolean updateStoragePolicy) {
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xsg, updateStoragePolicy);

		dlg.show();
		refreshViewPanel();
	}

	public final void editBackupPolicy() {
		BackupPropertiesDialog dlg = new BackupPropertiesDialog(Global.frame, xsg);

		dlg.show();
		refreshViewPanel();
	}

	public final void editReplicationPolicy() {
		ReplicationOptionsDialog dlg = new ReplicationOptionsDialog(Global.frame, xsg);

		dlg.show();
		refreshViewPanel();
	}

	public final boolean isTimemarkEnabled() {
		return xsg.isTimemarkEnabled();
	}

	public final boolean isBackupEnabled() {
		return xsg.isBackupEnabled();
	}

	public final boolean isReplicationEnabled() {
		return xsg.isReplicationEnabled();
	}

	/**
	 * Drops the model reference before the base cleanup. Methods that read xsg must not be called
	 * afterwards.
	 */
	public final void cleanup() {
		xsg = null;
		super.cleanup();
	}

	/**
	 * Does nothing if timemark is already off. Otherwise it asks for confirmation, opens a
	 * transaction, clears the model flag, sends the change through disableTimeMarkOptionRPC, ends
	 * the transaction and then shows an error or success dialog.
	 */
	public final void disableTimeMarkOption() {
		if(xsg.isTimemarkEnabled() == false) {
			return;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		String str = Util.formatMessage(XmlNodeStr.DisableGroupTimeMark_Confirmation_text, xsg.getName(), "\t");
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, str);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if(!confirmDialog.isOKClicked())
			return;

		// A nonzero result from beginTransaction stops the operation before the model is touched,
		// leaving lastOperation as the caller set it.
		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.DisableGroupTimeMark_title);
		if(ret != 0) {
			return;
		}

		// The flag is cleared before the RPC because the helper sends the entire configuration
		// XML, which must already carry the change.
		xsg.setTimemarkEnabled(false);
		ret = disableTimeMarkOptionRPC(guisb, this);

		// The helper has already committed or aborted; endTransaction closes the transaction on
		// both outcomes.
		guisb.endTransaction();
		if(ret != 0) {
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.DisableGroupTimeMark_title, ret);
			return;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.DisableGroupTimeMarkSuccessful_text, xsg.getName(), "\t"),
					XmlNodeStr.DisableGroupTimeMark_title,
					JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Local mode saves the configuration and turns any nonzero result into -1. Remote mode sends
	 * the group ID, a flag of 0 and the whole configuration XML. Each exception type becomes its
	 * own fixed code, then the bridge commits on 0 and aborts otherwise. The caller still owns the
	 * transaction and must end it.
	 */
	public static final int disableTimeMarkOptionRPC(GuiSANBridge guisb, GuiSnapshotGroup guisg) {
		if(Global.isRemoteXML == false) {
			int ret = guisb.saveConfiguration(0);
			if(ret != 0) {
				return -1;
			}
			return 0;
		}
		// The starting value is the same code as the generic exception branch; every path below
		// overwrites it.
		int ret = 150994947;
		DisableGroupTimeMarkArgs args = new DisableGroupTimeMarkArgs(
								guisb.getHandle(),
								guisg.xsg.getID(),
								0,
			      						GuiUtil.getEntireXML(guisb).getBytes());
		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDisableGroupTimeMark_1(args);
		}
		catch(RPCTimeoutException ex) {
			ret = 150994945;
		}
		catch(RPCException ex) {
			ret = 150994946;
		}
		catch(java.lang.Exception ex) {
			ret = 150994947;
		}
		// Commit or abort is decided only by the RPC result. Either way the transaction opened by
		// the caller stays open until the caller ends it.
		if(ret == 0) {
			guisb.commit();
		}
		else {
			guisb.abort();
		}
		return ret;
	}

	public final void enableTimeMarkOption() {
		// Enabling goes through the shared group-option wizard with option code 1; backup uses 2
		// and replication 3.
		new EnableGroupOptionWizard(Global.frame, xsg, 1);
		refreshViewPanel();
	}

	/**
	 * Same sequence as disableTimeMarkOption for backup: no-op if already off, confirm,
	 * transaction, clear the model flag, RPC, end the transaction, then a dialog. forceStop is
	 * fixed at false on this path.
	 */
	public final void disableBackupOption() {
		if(xsg.isBackupEnabled() == false) {
			return;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		String str = Util.formatMessage(XmlNodeStr.DisableGroupBackup_Confirmation_text, xsg.getName(), "\t");
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, str);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if(!confirmDialog.isOKClicked())
			return;

		boolean forceStop = false;

		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.DisableGroupBackup_title);
		if(ret != 0) {
			return;
		}

		xsg.setBackupEnabled(false);
		ret = disableBackupOptionRPC(guisb, this, forceStop);

		guisb.endTransaction();
		if(ret != 0) {
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.DisableGroupBackup_title, ret);
			return;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.DisableGroupBackupSuccessful_text, xsg.getName(), "\t"),
					XmlNodeStr.DisableGroupBackup_title,
					JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Same structure as disableTimeMarkOptionRPC, except that forceStop is sent as 1 or 0.
	 */
	public static final int disableBackupOptionRPC(GuiSANBridge guisb, GuiSnapshotGroup guisg, boolean forceStop) {
		if(Global.isRemoteXML == false) {
			int ret = guisb.saveConfiguration(0);
			if(ret != 0) {
				return -1;
			}
			return 0;
		}
		int ret = 150994947;
		DisableGroupBackupArgs args = new DisableGroupBackupArgs(
								guisb.getHandle(),
								guisg.xsg.getID(),
								forceStop? 1 : 0,
			      						GuiUtil.getEntireXML(guisb).getBytes());
		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDisableGroupBackup_1(args);
		}
		catch(RPCTimeoutException ex) {
			ret = 150994945;
		}
		catch(RPCException ex) {
			ret = 150994946;
		}
		catch(java.lang.Exception ex) {
			ret = 150994947;
		}
		if(ret == 0) {
			guisb.commit();
		}
		else {
			guisb.abort();
		}
		return ret;
	}

	public final void enableBackupOption() {
		new EnableGroupOptionWizard(Global.frame, xsg, 2);
		refreshViewPanel();
	}

	/**
	 * Builds the ID array from the backup mode. With group-level backup on, the group ID goes in
	 * slot 0 and the flag is 1. With it off, each member's device ID is listed and the flag is 0.
	 * Example, three members: off gives [m1, m2, m3], 0; on gives [groupID, 0, 0], 1. Local mode
	 * returns before any RPC.
	 */
	public final void stopBackup() {
		int count = xsg.getSnapshotGroupMemberCount();
		int id[] = new int[count];
		int i = 0;

		boolean enableBackup = xsg.isBackupEnabled();

		if(enableBackup == false) {
			// Group option is off, so address each member individually
			Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
			while(groupMembers.hasMoreElements()) {
				XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
				id[i++] = sgm.getID();
			}
		}
		else {
			id[0] = xsg.getID();
		}

		// In local mode nothing is sent and lastOperation keeps the value the caller set.
		if(Global.isRemoteXML == false) {
			return;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// A transaction failure returns before the RPC and leaves lastOperation unchanged.
		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopBackup_title);
		if(ret != 0) {
			return;
		}

		StopBackupArgs args = new StopBackupArgs(guisb.getHandle(), enableBackup? 1 : 0, id);
		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCStopBackup_1(args);
		}
		catch(RPCTimeoutException ex) {
			ret = 150994945;
		}
		catch(RPCException ex) {
			ret = 150994946;
		}
		catch(java.lang.Exception ex) {
			ret = 150994947;
		}

		// This path calls neither commit nor abort; only the transaction is ended.
		guisb.endTransaction();

		// Set after endTransaction, so the caller's status message reflects the RPC result.
		Global.lastOperation = (ret == 0? Global.OP_SUCCEEDED : Global.OP_FAILED);
		if(ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title, ret);
		}
	}

	/**
	 * Disables group replication on both ends. It looks up the target server the console is logged
	 * into, asks for confirmation (a different text when that server is not logged in) and opens a
	 * source transaction. If the replica group is found, it tears that group down on the target
	 * and sends the change there. Finally it clears the source group's replication settings and
	 * sends them.
	 */
	public final void disableReplicationOption() {
		boolean isLocalReplica = false;

		if(!xsg.isReplicationGroup()) {
			return;
		}

		boolean isConfirmed = false;
		ConfirmDialog confirmDialog = null;
		String str = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Finds the logged-in server by the group's remote server name and alias. null means the
		// console is not logged into that server, and the replica side is then skipped.
		XSANBridge xsbTarget = IPStorServerList.getLoggedInServer(guisb.xsb, this.xsg.getRemoteServerName(), this.xsg.getRemoteServerAlias());
		XSnapshotGroup xsgReplica = null;

		if(xsbTarget == null) {
			str = Util.formatMessage(XmlNodeStr.DisableGroupReplicationNoTarget_Confirmation_text, xsg.getName(), "\t");
			confirmDialog = new ConfirmDialog(Global.frame, guisb, str);
			confirmDialog.setResizable(false);
			confirmDialog.show();

			if(!confirmDialog.isOKClicked()) {
				return;
			}
			// Set so that the normal confirmation below is not shown a second time.
			isConfirmed = true;
		}

		if(xsbTarget != null)
			xsgReplica = xsbTarget.getSnapshotGroupList().getGroup(xsg.getRemoteGroupID());

		boolean forceStop = false;

		if(isConfirmed == false) {
			str = Util.formatMessage(XmlNodeStr.DisableGroupReplication_Confirmation_text, xsg.getName(), "\t");
			confirmDialog = new ConfirmDialog(Global.frame, guisb, str);
			confirmDialog.setResizable(false);
			confirmDialog.show();
			if(!confirmDialog.isOKClicked()) {
				return;
			}
		}

		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.DisableGroupReplication_title);
		if(ret != 0) {
			return;
		}

		if(xsbTarget != null && xsgReplica != null) {
			GuiSANBridge guisbTarget = (GuiSANBridge)xsbTarget.getUserObject();
			isLocalReplica = xsgReplica.isLocalReplicaGroup();

			// A local replica group gets no separate transaction on the target bridge. For a
			// remote one, failing to open it ends and aborts the source transaction before any
			// model change.
			if(!isLocalReplica) {
				ret = guisbTarget.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.DisableGroupReplication_title);
				if(ret != 0) {
					guisb.endTransaction();
					guisb.abort();
					return;
				}
			}

			// The replica group is emptied, removed from the target's group list and dissolved in
			// the tree before the target RPC runs. The configuration sent to the target therefore
			// no longer contains it.
			xsgReplica.removeAllMembers();
			xsbTarget.getSnapshotGroupList().removeGroup(xsgReplica);
			GuiSnapshotGroup guisgReplica = (GuiSnapshotGroup)xsgReplica.getUserObject();
			guisgReplica.removeSnapshotGroup();
			ret = disableReplicationOptionRPC(guisbTarget, (GuiSnapshotGroup)xsgReplica.getUserObject(), forceStop);

			if(!isLocalReplica) {
				guisbTarget.endTransaction();
			}

			// If the target RPC fails, the source is aborted and its transaction ended before the
			// source model is changed.
			if(ret != 0) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();
				guisb.endTransaction();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.DisableGroupReplication_title, ret);
				return;
			}
		}

		// The remote group ID is reset to 0 and replication is marked off before the source RPC,
		// so the XML sent carries both changes.
		xsg.setRemoteGroupID(0);
		xsg.setReplicationEnabled(false);
		ret = disableReplicationOptionRPC(guisb, this, forceStop);

		guisb.endTransaction();
		if(ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.DisableGroupReplication_title, ret);
		}
		else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						Util.formatMessage(XmlNodeStr.DisableGroupReplicationSuccessful_text, xsg.getName(), "\t"),
						XmlNodeStr.DisableGroupReplication_title,
						JOptionPane.INFORMATION_MESSAGE);
		}
		// Recorded after the dialogs so the caller's status message matches the source RPC result.
		Global.lastOperation = (ret == 0? Global.OP_SUCCEEDED : Global.OP_FAILED);

	}

	/**
	 * Same structure as the other disable helpers. Here it is called for both the target bridge
	 * and the source bridge, each with its own group node.
	 */
	public static final int disableReplicationOptionRPC(GuiSANBridge guisb, GuiSnapshotGroup guisg, boolean forceStop) {
		if(Global.isRemoteXML == false) {
			int ret = guisb.saveConfiguration(0);
			if(ret != 0) {
				return -1;
			}
			return 0;
		}
		int ret = 150994947;
		DisableGroupReplicationArgs args = new DisableGroupReplicationArgs(
								guisb.getHandle(),
								guisg.xsg.getID(),
								forceStop? 1 : 0,
			      						GuiUtil.getEntireXML(guisb).getBytes());
		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDisableGroupReplication_1(args);
		}
		catch(RPCTimeoutException ex) {
			ret = 150994945;
		}
		catch(RPCException ex) {
			ret = 150994946;
		}
		catch(java.lang.Exception ex) {
			ret = 150994947;
		}
		if(ret == 0) {
			guisb.commit();
		}
		else {
			guisb.abort();
		}
		return ret;
	}

	public final void enableReplicationOption() {
		new EnableGroupOptionWizard(Global.frame, xsg, 3);
		refreshViewPanel();
	}

	public final void assignSANResourceWizard() {
		assignSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void startReplication(boolean requestTransaction) {
		// true asks GuiUtil.startReplication to open its own transaction around the start request.
		GuiUtil.startReplication(xsg, requestTransaction, XmlNodeStr.GuiSnapshotGroup_title);
	}

	public final void suspendReplication() {
		// Suspend and resume share setReplicationSchedule and differ only in the suspended flag.
		setReplicationSchedule(true);
		refreshViewPanel();
	}

	/**
	 * Builds the ID list like stopBackup: the group ID in slot 0 when group replication is on,
	 * otherwise one entry for each member device. Unlike StopBackupArgs, StopReplicationArgs
	 * carries no mode flag. Local mode returns before any RPC.
	 */
	public final void stopReplication() {
		int count = xsg.getSnapshotGroupMemberCount();
		int id[] = new int[count];
		int i = 0;

		boolean enableRepl = xsg.isReplicationEnabled();

		if(enableRepl == false) {
			// Group option is off, so address each member individually
			Enumeration groupMembers = xsg.enumSnapshotGroupMembers();
			while(groupMembers.hasMoreElements()) {
				XSnapshotGroupMember sgm = (XSnapshotGroupMember)groupMembers.nextElement();
				id[i++] = sgm.getID();
			}
		}
		else {
			id[0] = xsg.getID();
		}

		if(Global.isRemoteXML == false) {
			return;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopReplication_title);
		if(ret != 0) {
			return;
		}

		StopReplicationArgs args = new StopReplicationArgs(guisb.getHandle(), id);
		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCStopReplication_1(args);
		}
		catch(RPCTimeoutException ex) {
			ret = 150994945;
		}
		catch(RPCException ex) {
			ret = 150994946;
		}
		catch(java.lang.Exception ex) {
			ret = 150994947;
		}

		guisb.endTransaction();

		if(ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
		}
		Global.lastOperation = (ret == 0? Global.OP_SUCCEEDED : Global.OP_FAILED);
	}

	public final void resumeReplication() {
		setReplicationSchedule(false);
		refreshViewPanel();
	}

	public final void setReplicationSchedule(boolean suspended) {
		// Passes the suspended state, true and this group's title to the shared schedule update.
		GuiUtil.setReplicationSchedule(xsg, suspended, true, XmlNodeStr.GuiSnapshotGroup_title);
	}

	/**
	 * Wraps one device ID in an array so single and batch removal share one path.
	 */
	public final int removeSnapshotGroupMember(int vid, boolean forceStop, boolean updateConfigOnly) {
		int vids[] = new int[1];
		vids[0] = vid;
		return removeSnapshotGroupMembers(vids, forceStop, updateConfigOnly);
	}

	public final int removeSnapshotGroupMember(int vid, boolean forceStop) {
		return removeSnapshotGroupMember(vid, forceStop, false);
	}

	public final int removeSnapshotGroupMembers(int vids[], boolean forceStop) {
		return removeSnapshotGroupMembers(vids, forceStop, false);
	}

	/**
	 * Updates the model first: each member found is removed and its device's group ID is reset to
	 * 0. IDs that are not members are dropped, the leave RPC runs only if any remain, and member
	 * nodes move back to their folders only on success when updateConfigOnly is false. Example:
	 * vids [4, 9] with only 4 a member sends [4]; with no members found, it returns 0 without an
	 * RPC.
	 */
	public final int removeSnapshotGroupMembers(int vids[], boolean forceStop, boolean updateConfigOnly) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		Vector xsgmList = new Vector();

		for(int i = 0; i < vids.length; ++i) {
			XSnapshotGroupMember xsgm = xsg.getSnapshotMemberByID(vids[i]);
			if(xsgm != null) {
				xsg.removeSnapshotGroupMember(xsgm);
				// Any ID that is a member must resolve to a device on the bridge, because its
				// group ID is reset without a null check.
				XVirtualDev xvd = xsb.getVirtualDev(vids[i]);
				xvd.setSnapshotGroupID(0);
				xsgmList.add(xsgm);
			}
		}

		// The array is rebuilt only when some IDs were dropped, so the RPC never names a device
		// that was not a member.
		if(xsgmList.size() != vids.length) {
			vids = new int[xsgmList.size()];
			for(int i = 0, size = xsgmList.size(); i < size; ++i) {
				vids[i] = ((XSnapshotGroupMember)xsgmList.elementAt(i)).getID();
			}
		}

		int ret = 0;
		if(vids.length > 0) {
			ret = leaveSnapshotGroupRPC(vids, forceStop);
		}

		// updateConfigOnly lets a caller change the model and the server but leave the tree
		// untouched.
		if(ret == 0 && updateConfigOnly == false) {
			for(int i = 0; i < xsgmList.size(); ++i) {
				XSnapshotGroupMember xsgm = (XSnapshotGroupMember)xsgmList.elementAt(i);
				GuiNode guiNode = findMemberGuiNode(xsgm.getID());
				if(guiNode == null) {
					continue;
				}
				GuiUtil.removeNodeFromTree(guiNode);
				if(guiNode instanceof GuiVirtualDev) {
					GuiUtil.addChildNodeToTree(guiNode, guisb.guilr.guisr, true, false);
				}
				else if(guiNode instanceof GuiNASDevice) {
					GuiUtil.addChildNodeToTree(guiNode, guisb.guilr.guinr, true, false);
				}
				else if(guiNode instanceof GuiReplicaDisk) {
					GuiUtil.addChildNodeToTree(guiNode, guisb.guilr.guirr, true, false);
				}
			}
		}
		return ret;
	}

	/**
	 * Asks the server to remove devices from this group. If the group has cache enabled, the
	 * partition data is updated first. Local mode just saves the configuration, mapping failure to
	 * -1. Remote mode sends a copy of the IDs, the force flag and the whole XML, then commits on 0
	 * and aborts otherwise.
	 */
	public int leaveSnapshotGroupRPC(int sourceVids[], boolean forceStop) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int ret = -1;

		if(xsg.isCacheEnabled()) {
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}

		if(Global.isRemoteXML == false) {
			ret = guisb.saveConfiguration(0);
			if(ret != 0) {
				return -1;
			}
			return 0;
		}
		int vids[] = new int[sourceVids.length];
		// Copies the IDs so the args object does not share the caller's array.
		System.arraycopy(sourceVids, 0, vids, 0, sourceVids.length);

		XSANBridge xsb = (XSANBridge)guisb.getXNode();

		LeaveGroupArgs args = new LeaveGroupArgs(
						guisb.getHandle(),
						xsg.getID(),
						vids,
						(forceStop? 1 : 0),
						guisb.getEntireXML().getBytes());

		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCLeaveGroup_1(args);
		}
		catch(RPCTimeoutException ex) {
			ret = 150994945;
		}
		catch(RPCException ex) {
			ret = 150994946;
		}
		catch(java.lang.Exception ex) {
			ret = 150994947;
		}
		if(ret == 0) {
			guisb.commit();
		}
		else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Adds one new member for each ID. For non-private groups it stamps the device with the group
	 * ID and lists only non-QFS devices and QFS parent drives for tree placement; QFS child drives
	 * get no node of their own from this path. Private groups only save the server configuration:
	 * no RPC and no tree change.
	 */
	public final int addSnapshotGroupMembers(int vids[], boolean forceStop) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		Vector xsgmList = new Vector();

		for(int i = 0; i < vids.length; ++i) {
			// For non-private groups every ID must resolve to a device, because its group ID is
			// set without a null check.
			XVirtualDev xvd = xsb.getVirtualDev(vids[i]);
			XSnapshotGroupMember xsgm = new XSnapshotGroupMember();
			xsgm.setID(vids[i]);
			xsg.addSnapshotGroupMember(xsgm);

			if(!xsg.isPrivateGroup()) {
				xvd.setSnapshotGroupID(xsg.getID());
				if(!xvd.isQFSDrive() || xvd.isQFSParentDrive()) {
					xsgmList.add(xsgm);
				}
			}
		}

		int ret = 0;
		if(xsg.isPrivateGroup()) {
			ret = GuiUtil.saveServerConfiguration(this);
			return ret;
		}

		// Every ID is sent to the server, including QFS child drives that were left out of tree
		// placement.
		ret = joinSnapshotGroupRPC(vids, forceStop);
		if(ret == 0) {
			for(int i = 0; i < xsgmList.size(); ++i) {
				// A node already in the resource folder is moved here; otherwise addMemberGuiNode
				// builds or finds one.
				GuiNode guiNode = findMemberGuiNodeInResources(xsg, ((XSnapshotGroupMember)xsgmList.elementAt(i)).getID());
				if(guiNode == null) {
					addMemberGuiNode(xsg, ((XSnapshotGroupMember)xsgmList.elementAt(i)).getID());
				}
				else {
					GuiUtil.removeNodeFromTree(guiNode);
					GuiUtil.addChildNodeToTree(guiNode, this, true, false);
				}
			}
		}
		return ret;
	}

	/**
	 * Join counterpart of leaveSnapshotGroupRPC, with the same cache, local-mode and
	 * commit-or-abort handling. Any exception becomes a code through the error utility's
	 * getErrorCode rather than a fixed value.
	 */
	final int joinSnapshotGroupRPC(int sourceVids[], boolean forceStop) {
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(xsg.isCacheEnabled()) {
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}
		if(Global.isRemoteXML == false) {
			ret = guisb.saveConfiguration(0);
			if(ret != 0) {
				return -1;
			}
			return 0;
		}
		int vids[] = new int[sourceVids.length];
		System.arraycopy(sourceVids, 0, vids, 0, sourceVids.length);

		JoinGroupArgs args = new JoinGroupArgs(
						guisb.getHandle(),
						xsg.getID(),
						vids,
						(forceStop? 1 : 0),
						guisb.getEntireXML().getBytes());

		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCJoinGroup_1(args);
		}
		catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		if(ret == 0) {
			guisb.commit();
		}
		else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Defaults: join on the server now, no force stop and no folder, so the node is placed by
	 * addMemberGuiNode.
	 */
	public final int addSnapshotGroupMember(XSnapshotGroupMember xsgm) {
		return addSnapshotGroupMember(xsgm, true, false, null);
	}

	public final int addSnapshotGroupMember(XSnapshotGroupMember xsgm, boolean joinNow, boolean forceStop) {
		return addSnapshotGroupMember(xsgm, joinNow, forceStop, null);
	}

	/**
	 * Adds the member to the model first, then joins it on the server when joinNow is set,
	 * returning the RPC code on failure. With no folder passed, the node is always placed through
	 * addMemberGuiNode, which can itself take the node out of a resource folder. The panel is
	 * refreshed only if this node is the current tree selection.
	 */
	public final int addSnapshotGroupMember(XSnapshotGroupMember xsgm, boolean joinNow, boolean forceStop, GuiNode guiParent) {
		xsg.addSnapshotGroupMember(xsgm);
		if(joinNow) {
			int ret = joinSnapshotGroupRPC(xsgm, forceStop);
			if(ret != 0) {
				return ret;
			}
		}
		GuiNode guiNode = findMemberGuiNodeInResources(xsg, xsgm.getID(), guiParent);
		if(guiNode == null) {
			addMemberGuiNode(xsg, xsgm.getID());
		}
		else {
			GuiUtil.removeNodeFromTree(guiNode);
			GuiUtil.addChildNodeToTree(guiNode, this, true, false);
		}
		if(Global.currentTreeNode == this) {
			refreshViewPanel();
		}
		return 0;
	}

	/**
	 * Single-member form of joinSnapshotGroupRPC that wraps the member's ID in a one-element
	 * array.
	 */
	final int joinSnapshotGroupRPC(XSnapshotGroupMember xsgm, boolean forceStop) {
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(xsg.isCacheEnabled()) {
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}
		if(Global.isRemoteXML == false) {
			ret = guisb.saveConfiguration(0);
			if(ret != 0) {
				return -1;
			}
			return 0;
		}

		int vid[] = new int[1];
		vid[0] = xsgm.getID();
		JoinGroupArgs args = new JoinGroupArgs(
						guisb.getHandle(),
						xsg.getID(),
						vid,
						(forceStop? 1 : 0),
						guisb.getEntireXML().getBytes());

		try {
			ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCJoinGroup_1(args);
		}
		catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		if(ret == 0) {
			guisb.commit();
		}
		else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Does nothing for an unknown ID. Otherwise the member's user object must be a
	 * GuiSnapshotGroupMember, which removes itself.
	 */
	public final void delSnapshotGroupMemeber(int id) {
		XSnapshotGroupMember xsgm = xsg.getSnapshotMemberByID(id);
		if(xsgm == null) {
			return;
		}
		((GuiSnapshotGroupMember)xsgm.getUserObject()).removeMyself();
	}

	/**
	 * Shows the rollback dialog, keeps its timestamp for actionPerformed's status message,
	 * disposes the dialog and refreshes the panel.
	 */
	public final void rollbackTimeMark() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		RollbackTimeMarkDialog dlg = new RollbackTimeMarkDialog(Global.frame, this);

		dlg.show();
		m_timestamp = dlg.getTimemarkTimestamp();
		dlg.dispose();

		refreshViewPanel();
	}

	/**
	 * Keeps both the timestamp and the single-or-multi flag before the dialog is disposed;
	 * actionPerformed needs both for its message.
	 */
	public final void deleteTimeMark() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame, this);
		dlg.show();

		m_timestamp = dlg.getTimemarkTimestamp();
		m_singleTimemarkDeletion = dlg.isSingleDeletion();

		dlg.dispose();

		refreshViewPanel();
	}

	/**
	 * Keeps the created timemark's timestamp for the success message actionPerformed posts next.
	 */
	public final void createTimeMark() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
		dlg.show();

		m_timestamp = dlg.getTimemarkTimestamp();

		dlg.dispose();

		refreshViewPanel();
	}

	/**
	 * Refuses when the bridge already has at least the host's maximum number of virtual devices.
	 * For example, 128 devices with a maximum of 128 shows the error with both numbers and opens
	 * no dialog. Otherwise it opens the dialog and posts a status message using the dialog's
	 * timestamp.
	 */
	public final void createTimeView() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text, String.valueOf(guisb.xsb.getTotalVirtualDevices()) + "\t" + String.valueOf(guisb.getHost().getMaxVDev()), "\t"),
					XmlNodeStr.GuiNASDevice_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Set to canceled before the dialog so that closing it without creating anything posts the
		// failure text.
		Global.lastOperation = Global.OP_CANCELED;
		CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame, this);
		dlg.show();
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text, Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xsg.getName() + "\t" + xsg.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimeview_text, xsg.getName() + "\t" + xsg.getID(), "\t"));
		dlg.dispose();
		refreshViewPanel();
	}

	public final boolean isMenuTimemarkVisible() {
		// checkOption returns flags in which index 0 controls visibility and index 1 controls
		// enabling; each menu helper below reads one index for its own option code.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return option[0];
	}

	public final boolean isMenuTimemarkEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return option[1];
	}

	public final boolean isMenuTimemarkTimeviewEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		// Timeview entries also need timemark enabled on the group, in addition to the option
		// flag.
		return option[1] && xsg.isTimemarkEnabled();
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return option[0] && xsg.isTimemarkEnabled();
	}

	public final boolean isMenuBackupVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return option[0];
	}

	public final boolean isMenuBackupEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return option[1];
	}

	public final boolean isMenuReplicationVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return option[0];
	}

	public final boolean isMenuReplicationEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return option[1];
	}

	public final void swapReplica() {
		// Reversal runs through the shared role-reversal wizard action with a null event.
		roleReversalWizardAction.actionPerformed(null);
	}

	/**
	 * True when group-level backup is on and the group has members. Otherwise true if any member
	 * device has backup enabled on its own. Example: group backup off, device 6 a member with
	 * backup on, gives true. Members whose device is missing are skipped.
	 */
	public final boolean stopBackupMenuEnabled() {
		if(isBackupEnabled() && xsg.getSnapshotGroupMemberCount() > 0) {
			return true;
		}
		XVirtualDev xvd = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		Enumeration enumSG = xsg.enumSnapshotGroupMembers();
		while(enumSG.hasMoreElements()) {
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumSG.nextElement();
			xvd = guisb.xsb.getVirtualDev(xsgm.getID());
			if(xvd != null && xvd.isBackupEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same rule as stopBackupMenuEnabled, applied to replication flags.
	 */
	public final boolean stopReplicationMenuEnabled() {
		if(isReplicationEnabled() && xsg.getSnapshotGroupMemberCount() > 0) {
			return true;
		}
		XVirtualDev xvd = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		Enumeration enumSG = xsg.enumSnapshotGroupMembers();
		while(enumSG.hasMoreElements()) {
			XSnapshotGroupMember xsgm = (XSnapshotGroupMember)enumSG.nextElement();
			xvd = guisb.xsb.getVirtualDev(xsgm.getID());
			if(xvd != null && xvd.isReplicationEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves this group node under the folder for the type the model currently reports, then
	 * returns 0. The bridge and the matching folder must exist.
	 */
	public final int convertMyself(String newType) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiUtil.removeNodeFromTree(this);
		if(xsg.getType().equals("SAN")) {
			GuiUtil.addChildNodeToTree(this, guisb.guilr.guisr, true, false);
		}
		else if(xsg.getType().equals("NAS")) {
			GuiUtil.addChildNodeToTree(this, guisb.guilr.guinr, true, false);
		}
		else if(xsg.getType().equals("Replica")) {
			GuiUtil.addChildNodeToTree(this, guisb.guilr.guirr, true, false);
		}
		return 0;
	}

	boolean hasGroupWriteAccess() {
		return hasGroupWriteAccess(false);
	}
	
	/**
	 * Write access is decided by the bridge for this group; without a bridge the answer is false.
	 */
	boolean hasGroupWriteAccess(boolean thisServerOnly) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb != null) {
			return guisb.hasGroupWriteAccess(xsg, thisServerOnly);
		}
		else {
			return false;
		}			
	}	
	
	/**
	 * Visible only when option 51 allows it and the server supports the cache group option.
	 */
	public final boolean isMenuCacheVisible() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[0] && guisb.xsb.supportCacheGroupOption();
	}

	public final boolean isMenuCacheEnabled() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean[] option = guisb.checkOption(51);
		return option[1] && guisb.xsb.supportCacheGroupOption();
	}

	public final int createCacheResource(XVirtualDev xvdCache) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.createCacheResource(guisb, xsg, xvdCache);
	}

	/**
	 * Checks the cache license and runs the cache creation wizard. If the group then has both a
	 * member mirror and an enabled cache, an informational message formatted with the group type
	 * is shown.
	 */
	public final void enableCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(!guisb.checkLicense(278528, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		createCacheWizardAction.actionPerformed(null);
		if(xsg.hasMemberMirror() && xsg.isCacheEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					Util.formatMessage(XmlNodeStr.GroupMirrorInAsyncModeWithCacheResource_text, xsg.getType(), "\t"),
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.INFORMATION_MESSAGE);
		}
		refreshViewPanel();
	}

	public final void disableCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Delegates the disable to GuiUtil for this group and then refreshes the panel.
		GuiUtil.disableCacheResourceOption(guisb, xsg);
		refreshViewPanel();
	}

	public final void suspendCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiUtil.suspendCacheResourceOption(guisb, xsg);
		refreshViewPanel();
	}

	public final void resumeCacheResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Resuming needs the cache license again; suspending does not.
		if(!guisb.checkLicense(278528, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		GuiUtil.resumeCacheResourceOption(guisb, xsg);
		refreshViewPanel();
	}

	public final void cachePropertiesOption() {
		// The cache properties dialog gets this node; the panel refreshes after it closes.
		CachePropertiesDialog dlg = new CachePropertiesDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}

	public final void createCacheMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null)
			return;
		// Proceeds if either of two license checks passes. The second check runs only when the
		// first one refuses.
		if(!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		createCacheMirrorWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	/**
	 * Asks yes or no, opens a transaction and removes the mirror through removeCacheMirrorEx,
	 * allowing the physical device to be offline. On failure it ends the transaction and shows an
	 * error. On success it returns true after recording OP_SUCCEEDED.
	 */
	public final boolean removeCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;
		String msg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text;
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(reply != JOptionPane.YES_OPTION) {
			return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if(ret != 0) {
			return false;
		}
		if(removeCacheMirrorEx(true) == false) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();
		return (Global.lastOperation == Global.OP_SUCCEEDED);
	}

	/**
	 * The group must have a cache resource. The node is unchecked, the mirror data set is removed
	 * from the model and the partition data is updated before the RPC, so the server sees the
	 * updated configuration. The result is true only for RPC code 0.
	 */
	public final boolean removeCacheMirrorEx(boolean allowPDevOffline) {
		XVirtualDev xvdCache = xsg.getCacheResource();
		GuiUtil.setChecked(this, false);
		xvdCache.removeMirrorDataSet();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);
		int ret = RPC.call.removeMirrorRPC(guisb, xvdCache.getID(), allowPDevOffline);
		refreshViewPanel();
		return (ret == 0);
	}

	/**
	 * A transaction is used only in remote mode. Only negative results get the extra dialog here.
	 * syncCacheMirrorEx has already shown its own error dialog for any nonzero code.
	 */
	public final void syncCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(guisb == null)
			return;
		if(!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;
		if(Global.isRemoteXML) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0) {
				return;
			}
		}

		ret = syncCacheMirrorEx();
		if(ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_SyncCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
		else {
			// Positive codes mark the operation failed without a second dialog, because
			// syncCacheMirrorEx already showed one.
			Global.lastOperation = (ret == 0 ? Global.OP_SUCCEEDED : Global.OP_FAILED);
		}
		if(Global.isRemoteXML) {
			guisb.endTransaction();
		}
	}

	/**
	 * Asks the server to resync the cache mirror. On success the bridge syncs its XML; on any
	 * nonzero code an error dialog appears. It refreshes and returns the raw code.
	 */
	public final int syncCacheMirrorEx() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xsg.getCacheResource();

		int ret = RPC.call.syncMirrorRPC(guisb, xvdCache.getID());
		if(ret == 0) {
			guisb.syncDXML();
		}
		else {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
		}
		refreshViewPanel();
		return ret;
	}

	/**
	 * Attaches the data set as a mirror of the group's cache resource and returns true only for
	 * code 0.
	 */
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xsg.getCacheResource();

		int ret = GuiUtil.addMirrorDataSet(guisb, xvdCache, xlds);
		refreshViewPanel();
		return (ret == 0);
	}

	/**
	 * Returns silently, leaving OP_CANCELED, when there is no bridge or no cache resource.
	 * Otherwise it checks the license, swaps the mirror inside a transaction and shows an error
	 * for a nonzero result.
	 */
	public final void swapCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) {
			return;
		}
		XVirtualDev xvdCache = xsg.getCacheResource();
		if(xvdCache == null) {
			return;
		}

		if(!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) &&
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		int ret = 0;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if(ret != 0) {
			return;
		}
		// The transaction is ended right after the RPC, before any dialog is shown.
		ret = GuiUtil.SWapMirrorRPC(guisb, xvdCache.getID());
		guisb.endTransaction();
		if(ret != 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
		refreshViewPanel();
	}

	/**
	 * Returns 0 when there is no cache to delete. Returns -1 when the group still has members or
	 * there is no bridge. Otherwise it removes the cache device from its parent collection, clears
	 * the group's cache property and flag, and deletes the device on the server. An error is shown
	 * only when displayError is true.
	 */
	public final int deleteCache(boolean displayError, String strTitle) {
		if(!xsg.isCacheEnabled()) {
			return 0;
		}
		XVirtualDev xvdcr = xsg.getCacheResource();
		if(xvdcr == null) {
			return 0;
		}
		if(xsg.hasMembers()) {
			return -1;
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) {
			return -1;
		}

		// The cache device's parent must be an XCacheResources; the cast relies on that.
		XCacheResources xcr = (XCacheResources)xvdcr.getParent();
		xcr.removeVirtualDev(xvdcr);
		xsg.setCacheProperty(null);
		xsg.setCacheEnabled(false);
		int ret = GuiUtil.DelVirtualDevRPC(guisb, xvdcr.getID());
		if(ret != 0 && displayError == true) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				 XmlNodeStr.DisableCacheResourceError_text + "\n" + IPStorError.getRPCError(ret), strTitle, JOptionPane.ERROR_MESSAGE);
		}
		return ret;
	}

	/**
	 * Deletes the group's cache first and stops with that code if it fails. Then it drops the
	 * group from the bridge's list and saves the server configuration. On success a private group
	 * is detached from its parent, and any other group is dissolved so its members return to the
	 * resource folders.
	 */
	public final int removeMySelf() {
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if(xsg.isCacheEnabled()) {
			ret = deleteCache(false, null);
			if(ret != 0) {
				return ret;
			}
		}
		XSnapshotGroupList xsgl = guisb.xsb.getSnapshotGroupList();
		xsgl.removeGroup(xsg);

		ret = GuiUtil.saveServerConfiguration(this);
		if(ret == 0) {
			if(xsg.isPrivateGroup()) {
				setParent(null);
			}
			else {
				removeSnapshotGroup();
			}
		}

		return ret;
	}

	public final void remapTimeView() {
		// Opens the remap wizard for this group and refreshes the panel.
		new RemapTimeViewWizard(Global.frame, xsg);
		refreshViewPanel();
	}
}
