/*
 * Represents one virtual device as a console tree node: it wraps the XVirtualDev in field xvd,
 * derives the node's label, icons and help page from it, and recomputes a shared static popup menu
 * from the device's flags and the bridge's option checks on each getPopupMenuItemList call.
 * actionPerformed matches the chosen item by identity and, after license, snapshot-group and
 * transaction checks, calls a handler that opens a wizard or dialog or edits the XML model. With
 * Global.isRemoteXML set, handlers send an RPC through the bridge's SANHost and then commit or
 * abort the bridge; otherwise they save the configuration locally.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.TLESetTapePropertiesArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Timer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.StopBackupArgs;
import com.rennonix.ipsan.rpc.EnableBackupArgs;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import java.io.StringWriter;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.RescanReplicaArgs;

/**
 * Every interface method here works on the single wrapped device in field xvd, so that field must
 * be set before any label, menu or action method runs; nearly all of them dereference it without a
 * null check.
 */
public class GuiXBootResource extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember, IPhysicalTapeContainer {
	/**
	 * Leaves xvd null and allows children; a caller must follow with setXNode before the node is
	 * shown or used, or the first method that reads xvd will throw.
	 */
	public GuiXBootResource() {
		super();
		setAllowsChildren(true);
	}

	/**
	 * Children are allowed only for a tape library, because addVirtualDevConnection later moves
	 * the assigned drive's node underneath the library's node.
	 */
	public GuiXBootResource(XVirtualDev xvd) {
		super();
		setXNode(xvd);
		setAllowsChildren(xvd.isTapeLibrary());
	}

	public final XNode getXNode() {
		return xvd;
	}

	/**
	 * When a device object replaces an earlier one, the time mark info result cached on the old
	 * object is copied over so it survives the swap. The new device's user object is then pointed
	 * back at this node, which is how other code finds the GUI node from the model, for example
	 * convertToReplicaDisk and addVirtualDevConnection. The argument must be non-null, since
	 * setUserObject is called on it unconditionally.
	 */
	public final void resetXNode(XVirtualDev xvd) {
		if ((this.xvd != null) && (xvd != null))
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	/**
	 * Performs exactly the same steps as resetXNode: carries the cached time mark info to the new
	 * device, stores it, and links it back to this node through its user object.
	 */
	public final void setXNode(XVirtualDev xvd) {
		if ((this.xvd != null) && (xvd != null))
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	/** Returns the device name, with the barcode appended for tapes. */
	public String getLabel() {
		// A TLE repository always shows the fixed database label instead of its own name, and this
		// check comes before the tape check so it wins for such a device.
		if (xvd.isTLE())
			return XmlNodeStr.GuiVirtualDev_Label_DataBase;
		// Tapes and DA tapes show their barcode after the name; for example a tape named VT1 with
		// barcode ABC is labelled "VT1 [ABC]".
		if ((xvd.isTape()) || (xvd.isDATape())) {
			String s = xvd.getTapeBarcode();
			// A null or empty barcode falls through to the plain name, so a tape without a barcode
			// looks like any other device.
			if ((s != null) && (!s.equals("")))
				return (new StringBuffer(xvd.getName())).append(" [")
						.append(s).append("]").toString();
		}
		return xvd.getName();
	}

	/**
	 * Only changes the name in the in-memory model; no RPC is sent and nothing is committed here,
	 * unlike renameDevice, which talks to the server.
	 */
	public void setLabel(String s) {
		xvd.setName(s);
	}

	/**
	 * Returns the view panel class as a fully qualified name string rather than a Class reference,
	 * so a rename of that class is not caught by the compiler.
	 */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.XBootResourcePanel";
	}

	public String getIconName() {
		return "tree_bmr_resource.gif";
	}

	/**
	 * The first matching type decides the help page, in the order library, drive, tape, TLE; a
	 * device that matches none gets the generic SAN resource page.
	 */
	public final String contextHelpURL() {
		if (xvd.isTapeLibrary())
			return "PhysicalTapeLibrary.html";
		if (xvd.isTapeDevice())
			return "PhysicalTapeDrive.html";
		if (xvd.isTape())
			return "VirtualTape.html";
		if (xvd.isTLE())
			return "TLERepository.html";
		return "SpecificSANResource.html";
	}

	/**
	 * A true flag selects the alternate icon file; false falls back to the regular icon from
	 * getIconName().
	 */
	public String getIconName(boolean flag) {
		if (flag)
			return "tree_san_resource_18.gif";
		else
			return getIconName();
	}

	/**
	 * Checks run in priority order: an incomplete device gets the offline sticker, an offline one
	 * gets the warning sticker, and a mirrored device that is out of sync also gets the warning
	 * sticker. Null means no overlay is drawn.
	 */
	public String getBRMaskIconName() {
		if (xvd.isIncomplete())
			return "sticker_offline.gif";
		if (xvd.isOffline())
			return "sticker_warning.gif";
		if ((xvd.hasMirror()) && (xvd.isOutOfSync()))
			return "sticker_warning.gif";
		else
			return null;
	}

	/** Reports each changed attribute and policy of the given node as status info. */
	public final void refreshXNode(XMLNode node) {
		// These flags record which enable attributes were already reported, so the sub-node loop
		// further down can skip the matching policy message and the user sees one line per feature
		// instead of two.
		boolean snapshot = false;
		boolean timemark = false;
		boolean backup = false;
		boolean cache = false;
		boolean hotzone = false;
		boolean replication = false;
		// The ID and name are read from the current device once; every message passes its
		// arguments as one tab-joined string that formatMessage splits on the tab, for example ID
		// 12 and name db give "12\tdb".
		String vid = "" + xvd.getID();
		String name = xvd.getName();
		for (int i = 0; i < node.attr.length; i++) {
			// Attribute names arrive as byte arrays and are turned into strings with the platform
			// default charset before the case-insensitive comparisons below.
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			// A parentVID change also names the device type from getDeviceTypeString, so the
			// message tells a physical library, a physical drive and a plain SAN device apart.
			if (attrName.equalsIgnoreCase("parentVID")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_ParentVIDChanged_text,
						vid + "\t" + name + "\t" + getDeviceTypeString(), "\t"));
			} else if (attrName.equalsIgnoreCase("name")) {
				// The name message uses the name read from xvd at the start of the method, not the
				// attribute value carried in the node.
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_VirtualDevNameChanged_text,
						vid + "\t" + name, "\t"));
			} else if (attrName.equalsIgnoreCase("policyID")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_VirtualDevPolicyIDChanged_text,
						vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
			} else if (!attrName.equalsIgnoreCase("guid")
					&& !attrName.equalsIgnoreCase("datasetGuid")) {
				// The guid and datasetGuid attributes never reach this block, so they are never
				// reported; the type attribute is reported with its new value as a string.
				if (attrName.equalsIgnoreCase("type")) {
					Global.addStatusInfo(this, Util.formatMessage(
							XmlNodeStr.StatusMsg_Refresh_VirtualDevTypeChanged_text,
							vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
				} else if (!attrName.equalsIgnoreCase("isForeign")
						&& !attrName.equalsIgnoreCase("owner")) {
					// isForeign and owner also fall through without a message; the remaining
					// branches cover group membership, the raw device and the feature enable
					// flags.
					if (attrName.equalsIgnoreCase("snapshotGroupID")) {
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_VirtualDevSnapshotGroupChanged_text,
								vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
					} else if (attrName.equalsIgnoreCase("rawDevice")) {
						// A raw device change is reported only when the new value is non-empty, so
						// clearing the raw device produces no status line.
						if (XNode.getAttributeString(attrValue).length() > 0) {
							Global.addStatusInfo(this, Util.formatMessage(
									XmlNodeStr.StatusMsg_Refresh_VirtualDevRawDevChanged_text,
									vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
						}
					} else if (attrName.equalsIgnoreCase("timemarkEnabled")) {
						// Each enable flag sets its marker and reports the new boolean as the
						// localized enabled or disabled text from getBooleanString.
						timemark = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_TimemarkChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("backupEnabled")) {
						backup = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_BackupChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("snapshotEnabled")) {
						snapshot = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_SnapshotChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("cacheEnabled")) {
						cache = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_CacheChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("replicationEnabled")) {
						replication = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_ReplicationChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (attrName.equalsIgnoreCase("hotzoneEnabled")) {
						hotzone = true;
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_HotzoneChanged_text,
								vid + "\t" + name + "\t" + getBooleanString(XNode.getAttributeBoolean(attrValue)), "\t"));
					} else if (!attrName.equalsIgnoreCase("sedPDGuid")
							&& !attrName.equalsIgnoreCase("qfsguid")) {
						// sedPDGuid and qfsguid are silent; vdSeqNo and isLastVD are matched but
						// deliberately produce nothing, and any attribute name not listed anywhere
						// above is also silent.
						if (attrName.equalsIgnoreCase("qfstype")) {
							Global.addStatusInfo(this, Util.formatMessage(
									XmlNodeStr.StatusMsg_Refresh_VirtualDevQFSTypeChanged_text,
									vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
						} else if (attrName.equalsIgnoreCase("vdSeqNo")
								|| attrName.equalsIgnoreCase("isLastVD")) {
							// not reported
						}
					}
				}
			}
		}
		// Policy changes are only reported when the matching enable flag was not already reported.
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			// The object type of each sub-node is likewise converted from bytes with the default
			// charset before the exact, case-sensitive comparisons that follow.
			String type = new String(subNode.objType);
			// For example, a node carrying both a snapshotEnabled attribute and a SnapshotPolicy
			// sub-node yields only the snapshot enabled message, because the snapshot marker was
			// already set by the attribute loop.
			if (type.equals("SnapshotPolicy") && !snapshot) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_SnapshotPolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("CacheProperty") && !cache) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_CachePropertyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TimeMarkPolicy") && !timemark) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TimemarkPolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("BackupPolicy") && !backup) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_BackupPolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("HotZonePolicy") && !hotzone) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_HotzonePolicyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("RemoteDataSet") && !replication) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_ReplicationPropertyChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TapeProperties")) {
				// Tape, tape drive and tape library property sub-nodes have no enable marker, so
				// they are reported every time they appear.
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TapePropertiesChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TapeDriveProperties")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TapeDrivePropertiesChanged_text,
						vid + "\t" + name, "\t"));
			} else if (type.equals("TapeLibraryProperties")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_TapeLibraryPropertiesChanged_text,
						vid + "\t" + name, "\t"));
			}
		}
	}

	/**
	 * Classifies the device for the parentVID message; the TLE physical library check comes first,
	 * then the TLE physical drive, and anything else counts as a SAN device.
	 */
	private String getDeviceTypeString() {
		if (xvd.isTLEPhysicalTapeLibrary())
			return XmlNodeStr.PhysicalTapeLibrary_text;
		if (xvd.isTLEPhysicalTapeDrive())
			return XmlNodeStr.PhysicalTapeDrive_text;
		return XmlNodeStr.SANDevice_text;
	}

	/**
	 * Maps the boolean from an enable attribute to the localized enabled or disabled word used
	 * inside status messages.
	 */
	private String getBooleanString(boolean b) {
		return b ? XmlNodeStr.StatusMsg_Refresh_Enabled_text
				: XmlNodeStr.StatusMsg_Refresh_Disabled_text;
	}

	/**
	 * Without a SAN bridge ancestor the inherited actions keep their previous state, because the
	 * method returns before touching them.
	 */
	public void updateMenuState(boolean selected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		// Write access alone is not enough: the device must also be online, so an offline device
		// never gets rename through this path.
		boolean hasWriteAccess = hasResourceWriteAccess() && xvd.isOnline();
		// Delete stays available for an offline device even without write access, while an online
		// device needs write access; both cases still require the node to be selected.
		deleteAction.setEnabled(selected && (!xvd.isOnline() || hasWriteAccess));
		renameAction.setEnabled(selected && hasWriteAccess);
		refreshAction.setEnabled(selected && xvd.isOnline());
		// The superclass update runs last, after this node's specific actions have been set.
		super.updateMenuState(selected);
	}

	/**
	 * All menu items are static, so every instance of this class shares one set;
	 * getPopupMenuItemList resets their visibility and enabled state from the current device
	 * before each display.
	 */
	static JMenuItem deleteMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
			"tb_delete_san_resource.gif");

	static JMenuItem assignMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
			"tb_asrwizard.gif");

	static JMenuItem unassignMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);

	static JMenuItem expandMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);

	/**
	 * FSPopupMenu objects are submenus; the PopupMenuItem constructor that takes a menu as its
	 * first argument nests the new item inside that submenu.
	 */
	static JMenu mirrorPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	/**
	 * The mirror items below are children of mirrorPM, so hiding or disabling mirrorPM also hides
	 * or disables them regardless of their own state.
	 */
	static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	static JMenuItem promoteMirrorMI = new PopupMenuItem(mirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);

	static JMenuItem renameMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");

	static JMenu writeCachePM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_WriteCache);
	static JMenuItem enableWriteCacheMI = new PopupMenuItem(writeCachePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache);
	static JMenuItem disableWriteCacheMI = new PopupMenuItem(writeCachePM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache);

	static JMenuItem refreshMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");

	// Replication Menu Items
	static JMenu replicationPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
	static JMenuItem createReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
	static JMenuItem removeReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
	static JMenuItem syncReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
	static JMenuItem suspendReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
	static JMenuItem resumeReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
	static JMenuItem swapReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
	static JMenuItem stopReplMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
	static JMenuItem replPropsMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
	static JMenuItem scanMI = new PopupMenuItem(replicationPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication);
	// End of Replication Menu Items


	static JMenuItem copyMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);

	static JMenuItem exportTapeMI = new PopupMenuItem(
			XmlNodeStr.ExportTape_text,
			"popup_blank.gif");

	static JMenuItem exportTapeToPDriveMI = new PopupMenuItem(
			XmlNodeStr.TLE_ExportToPhysicalDrive,
			"popup_blank.gif");

	static JMenuItem moveTapeToVaultMI = new PopupMenuItem(
			XmlNodeStr.MoveToVault_text);

	static JMenuItem moveTapeToVLibMI = new PopupMenuItem(
			XmlNodeStr.MoveToVLib_text);

	static JMenuItem moveTapeToSlotMI = new PopupMenuItem(
			XmlNodeStr.MoveTapeToSlot_text);

	static JMenuItem moveTapeFromToSlotMI = new PopupMenuItem(
			XmlNodeStr.MoveTapeFromSlotToSlot_text);

	static JMenuItem moveTapeToDriveMI = new PopupMenuItem(
			XmlNodeStr.MoveTapeToDrive_text);

	static JMenuItem moveTapeToStandaloneDriveMI = new PopupMenuItem(
			XmlNodeStr.MoveTapeToSADrive_text);

	// SnapShot GRP menu items.
	static JMenuItem deviceGroupingMI = new PopupMenuItem(
			XmlNodeStr.GuiVirtualDev_MenuItem_DeviceGrouping);

	static JMenu groupPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotGroup);

	static JMenuItem joinGroupMI = new PopupMenuItem(groupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_JoinGroup);

	static JMenuItem removeGroupMI = new PopupMenuItem(groupPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_RemoveGroup);

	// SnapShot res menu items.
	static JMenu snapshotResPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource);

	static JMenuItem createSnapshotResMI = new PopupMenuItem(snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource);

	static JMenuItem reinitSnapshotResMI = new PopupMenuItem(snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ReinitializeSnapshotResource);
	static JMenuItem expandSnapshotResMI = new PopupMenuItem(snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);

	static JMenuItem deleteSnapshotResMI = new PopupMenuItem(snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource);

	static JMenuItem snapshotResPolicyMI = new PopupMenuItem(snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy);

	static JMenu snapshotMirrorPM = new FSPopupMenu(snapshotResPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createSnapshotMirrorMI = new PopupMenuItem(
			snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeSnapshotMirrorMI = new PopupMenuItem(
			snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM,
			XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);

	/**
	 * The wrapped model device; public and read directly throughout, and set to null by cleanup,
	 * after which any other method that reads it will fail.
	 */
	public XVirtualDev xvd = null;
	/**
	 * Rebuilt at the start of every actionPerformed call from the group that contains this device,
	 * and shown by showGroupMsg when a group-wide feature blocks a per-device action.
	 */
	private String groupWarn = "";

	private boolean groupReplicationEnabled;
	private boolean groupTimemarkEnabled;
	private boolean groupBackupEnabled;

	/**
	 * Created lazily by getHotZoneStatisticsProcessor and reset to null when the hot zone is
	 * disabled, so statistics start fresh after a re-enable.
	 */
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
	/**
	 * Created lazily by getDeviceStatisticsProcessor on first use and then kept for the life of
	 * the node.
	 */
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	private Timer m_scheduleInfoTimer = null;
	private boolean m_bFirstClientConnectionInfo = true;
	private boolean m_bGettingClientConnectionInfo = false;

	private SANHost m_sanHost;
	private TLESetTapePropertiesArgs m_args;



    // end of tape library related menu items

    static JMenu cachePM =
            new FSPopupMenu(
                    XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource
            );
    static JMenuItem enableCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource
            );
    static JMenuItem disableCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource
            );
    static JMenuItem suspendCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource
            );
    static JMenuItem resumeCacheMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource
            );
    static JMenuItem cachePropMI =
            new PopupMenuItem(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties
            );
    static JMenu cacheMirrorPM =
            new FSPopupMenu(
                    cachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions
            );
    static JMenuItem createCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard
            );
    static JMenuItem removeCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror
            );
    static JMenuItem syncCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror
            );
    static JMenuItem swapCacheMirrorMI =
            new PopupMenuItem(
                    cacheMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror
            );


    static JMenu timeMarkPM =
            new FSPopupMenu(
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_TimeMark
            );
    static JMenuItem enableTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_EnableTimeMark
            );
    static JMenuItem disableTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_DisableTimeMark
            );
    static JMenuItem createTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_CreateTimeMark
            );
    static JMenuItem selectTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_SelectTimeMark
            );
    static JMenuItem deselectTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_DeselectTimeMark
            );
    static JMenuItem copyTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_CopyTimeMark
            );
    static JMenuItem rollbackTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_RollbackTimeMark
            );
    static JMenuItem deleteTimeMarkMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_DeleteTimeMark
            );
    static JMenuItem editTimeMarkPolicyMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_EditTimeMarkPolicy
            );
    static JMenuItem createTimeViewMI =
            new PopupMenuItem(
                    timeMarkPM,
                    XmlNodeStr.
                            GuiVirtualDev_MenuItem_CreateTimeView
            );

    // Backup related menu items
     static JMenu    backupPM =
        new FSPopupMenu (
          XmlNodeStr.
          GuiVirtualDev_MenuItem_Backup
        );
     static JMenuItem    backupEnableMI =
        new PopupMenuItem (
          backupPM,
          XmlNodeStr.
          GuiVirtualDev_MenuItem_BackupEnable
        );
     static JMenuItem    backupDisableMI =
        new PopupMenuItem (
          backupPM,
          XmlNodeStr.
          GuiVirtualDev_MenuItem_BackupDisable
        );
     static JMenuItem    backupStopMI =
         new PopupMenuItem (
         backupPM,
         XmlNodeStr.
         GuiVirtualDev_MenuItem_BackupStop
        );

     static JMenuItem    backupEditMI =
         new PopupMenuItem (
         backupPM,
         XmlNodeStr.
         GuiVirtualDev_MenuItem_BackupEdit
        );


    static JMenu hotzonePM =
            new FSPopupMenu(
                    XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource
            );
    static JMenuItem enableHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource
            );
    static JMenuItem disableHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource
            );
    static JMenuItem editHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource
            );
    static JMenuItem suspendHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource
            );
    static JMenuItem resumeHotZoneMI =
            new PopupMenuItem(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource
            );
    static JMenu hotzoneMirrorPM =
            new FSPopupMenu(
                    hotzonePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions
            );
    static JMenuItem createHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard
            );
    static JMenuItem removeHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror
            );
    static JMenuItem syncHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror
            );
    static JMenuItem swapHotZoneMirrorMI =
            new PopupMenuItem(
                    hotzoneMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror
            );
    // tape library related menu items
    static JMenuItem importTapeMI =
            new PopupMenuItem(XmlNodeStr.ImportTape_text, "popup_blank.gif");

    static JMenuItem inventoryMI =
            new PopupMenuItem(XmlNodeStr.GuiPhysicalTapeLibrary_MenuItem_Inventory);


    static PopupMenuItem aclSeparatorMI = new PopupMenuItem();

    static JMenuItem aclMI =
            new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement);

    static PopupMenuItem tapeSeparatorMI = new PopupMenuItem();
    static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
    static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
    static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
    static PopupMenuItem tapePropSeparatorMI = new PopupMenuItem();

    static JMenuItem remapMI =
            new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Remap);

    static JMenuItem moveTapeInPLibMI =
            new PopupMenuItem(XmlNodeStr.MoveTapeInPLibMenu);
    static JMenuItem changeTapePropertiesMI =
            new PopupMenuItem(XmlNodeStr.menuChangeTapeProperties);

    static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();

    static JMenuItem propertiesMI =
            new PopupMenuItem(XmlNodeStr.menuResourceProperties);

    /**
     * This array is what getPopupMenuItemList returns, and the read-only loop disables every entry
     * in it; a menu item that is not listed here is neither returned nor touched by that loop.
     */
    static JMenuItem item[] = {
            GuiXBootResource.assignMI,
            GuiXBootResource.unassignMI,
            GuiXBootResource.expandMI,
            GuiXBootResource.copyMI,
            GuiXBootResource.renameMI,
            GuiXBootResource.deleteMI,
            GuiXBootResource.remapMI,
            GuiXBootResource.tapeSeparatorMI,
            GuiXBootResource.exportTapeMI,
            GuiXBootResource.exportTapeToPDriveMI,
            GuiXBootResource.moveTapeToVaultMI,
            GuiXBootResource.moveTapeToVLibMI,
            GuiXBootResource.importTapeMI,
            GuiXBootResource.inventoryMI,
            GuiXBootResource.moveTapeToSlotMI,
            GuiXBootResource.moveTapeFromToSlotMI,
            GuiXBootResource.moveTapeToDriveMI,
            GuiXBootResource.moveTapeToStandaloneDriveMI,
            GuiXBootResource.moveTapeInPLibMI,
            GuiXBootResource.backupSeparatorMI,
            GuiXBootResource.backupPM,
            GuiXBootResource.backupEnableMI,
            GuiXBootResource.backupDisableMI,
            GuiXBootResource.backupStopMI,
            GuiXBootResource.backupEditMI,
            GuiXBootResource.cachePM,
            GuiXBootResource.enableCacheMI,
            GuiXBootResource.disableCacheMI,
            GuiXBootResource.suspendCacheMI,
            GuiXBootResource.resumeCacheMI,
            GuiXBootResource.cachePropMI,
            GuiXBootResource.cacheMirrorPM,
            GuiXBootResource.createCacheMirrorMI,
            GuiXBootResource.removeCacheMirrorMI,
            GuiXBootResource.syncCacheMirrorMI,
            GuiXBootResource.swapCacheMirrorMI,
            GuiXBootResource.hotzonePM,
            GuiXBootResource.enableHotZoneMI,
            GuiXBootResource.disableHotZoneMI,
            GuiXBootResource.hotzoneMirrorPM,
            GuiXBootResource.createHotZoneMirrorMI,
            GuiXBootResource.removeHotZoneMirrorMI,
            GuiXBootResource.syncHotZoneMirrorMI,
            GuiXBootResource.swapHotZoneMirrorMI,
            GuiXBootResource.suspendHotZoneMI,
            GuiXBootResource.resumeHotZoneMI,
            GuiXBootResource.editHotZoneMI,
            GuiXBootResource.mirrorPM,
            GuiXBootResource.createMirrorMI,
            GuiXBootResource.removeMirrorMI,
            GuiXBootResource.syncMirrorMI,
            GuiXBootResource.swapMirrorMI,
            GuiXBootResource.promoteMirrorMI,
            GuiXBootResource.replicationPM,
            GuiXBootResource.createReplMI,
            GuiXBootResource.removeReplMI,
            GuiXBootResource.syncReplMI,
            GuiXBootResource.suspendReplMI,
            GuiXBootResource.resumeReplMI,
            GuiXBootResource.swapReplMI,
            GuiXBootResource.stopReplMI,
            GuiXBootResource.replPropsMI,
            GuiXBootResource.scanMI,
            GuiXBootResource.groupPM,
            GuiXBootResource.joinGroupMI,
            GuiXBootResource.removeGroupMI,
            GuiXBootResource.snapshotResPM,
            GuiXBootResource.createSnapshotResMI,
            GuiXBootResource.reinitSnapshotResMI,
            GuiXBootResource.expandSnapshotResMI,
            GuiXBootResource.deleteSnapshotResMI,
            GuiXBootResource.snapshotResPolicyMI,
            GuiXBootResource.snapshotMirrorPM,
            GuiXBootResource.createSnapshotMirrorMI,
            GuiXBootResource.removeSnapshotMirrorMI,
            GuiXBootResource.syncSnapshotMirrorMI,
            GuiXBootResource.swapSnapshotMirrorMI,
            GuiXBootResource.timeMarkPM,
            GuiXBootResource.enableTimeMarkMI,
            GuiXBootResource.disableTimeMarkMI,
            GuiXBootResource.createTimeMarkMI,
            GuiXBootResource.copyTimeMarkMI,
            GuiXBootResource.rollbackTimeMarkMI,
            GuiXBootResource.deleteTimeMarkMI,
            GuiXBootResource.createTimeViewMI,
            GuiXBootResource.editTimeMarkPolicyMI,
            GuiXBootResource.deviceGroupingMI,
            GuiXBootResource.refreshSeparatorMI,
            GuiXBootResource.refreshMI,
            GuiXBootResource.tapePropSeparatorMI,
            GuiXBootResource.changeTapePropertiesMI,
            GuiXBootResource.propertiesSeparatorMI,
            GuiXBootResource.propertiesMI };

    static final int GET_INVENTORY_OPTION = 1;

    /**
     * Updates visibility and enabled state of every popup menu entry for this resource
     * and returns the menu items.
     */
    @Override
    public Object[] getPopupMenuItemList() {

        // Without a SAN bridge ancestor no option checks can be made, so no menu is produced at
        // all.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return null;

        //////////////////////////////////////////////////////////////
        //
        // Direct Access Tape
        //
        //////////////////////////////////////////////////////////////
        if (xvd.isDirectAccessTape()) {
            return null; // no popup menu for direct access tape
        }

        //////////////////////////////////////////////////////////////
        //
        // Assign
        //
        //////////////////////////////////////////////////////////////
        assignMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE());
        // Assign is shown for devices other than tapes, TLE physical drives and TLE repositories,
        // and enabled only while online and not busy as a copy target or in a time mark rollback.
        assignMI.setEnabled(xvd.isOnline()
            && !xvd.isSnapCopyTarget()
            && !xvd.isTimeMarkCopyTarget()
            && !xvd.isTimeMarkRollbackInProgress());

        //////////////////////////////////////////////////////////////
        //
        // Unassign
        //
        //////////////////////////////////////////////////////////////
        boolean isVTape = !xvd.isInSlot()
            && !xvd.isInTapeDrive()
            && !xvd.isInStandaloneTapeDrive()
            && !xvd.isInVirtualVault()
            && !xvd.isInVirtualLibrary();

        // isVTape is true when the device sits in none of the tape locations (slot, drive,
        // standalone drive, vault, virtual library); unassign is offered for such devices unless
        // they are regular drives or TLE repositories, and it is enabled whenever it is shown.
        unassignMI.setVisible(!xvd.isRegularDrive() && isVTape && !xvd.isTLE());
        unassignMI.setEnabled(unassignMI.isVisible());

        //////////////////////////////////////////////////////////////
        //
        // Expand
        //
        //////////////////////////////////////////////////////////////
        expandMI.setVisible(!xvd.isTimeViewDevice() && !xvd.isDirectDevice() && !xvd.isTape() && !xvd.isTLE());
        // Expand needs an online SAN virtual disk that is neither a copy source nor target and has
        // no time mark copy or rollback running.
        expandMI.setEnabled(xvd.isSAN()
            && xvd.isVirtualDisk()
            && xvd.isOnline()
            && !xvd.isSnapCopySource()
            && !xvd.isSnapCopyTarget()
            && !xvd.isTimeMarkCopyInProgress()
            && !xvd.isTimeMarkRollbackInProgress());

        //////////////////////////////////////////////////////////////
        //
        // Copy
        //
        //////////////////////////////////////////////////////////////
        boolean[] option;
        // checkOption returns two flags used the same way throughout this method: element 0
        // controls whether a feature's item is shown and element 1 whether it is enabled; the
        // option number is passed through unchanged.
        option = guisb.checkOption(14);
        copyMI.setEnabled(option[1] && (xvd.isSAN() || xvd.isTape()) &&
            xvd.isOnline() &&
            xvd.isVirtualDisk() && !xvd.isSnapCopySource() &&
            !xvd.isSnapCopyTarget() &&
            !xvd.isTimeMarkCopyInProgress() &&
            !xvd.isTimeMarkRollbackInProgress());
        // Copy is shown for SAN devices and tapes that are virtual disks, and the enabled test
        // adds the online and no-copy-or-rollback conditions on top of the option's enable flag.
        copyMI.setVisible(option[0] && (xvd.isSAN() || xvd.isTape()) && xvd.isVirtualDisk());

        //////////////////////////////////////////////////////////////
        //
        // Rename
        //
        //////////////////////////////////////////////////////////////
        renameMI.setVisible(!xvd.isTLE());
        renameMI.setEnabled(xvd.isOnline());

        //////////////////////////////////////////////////////////////
        //
        // Delete
        //
        //////////////////////////////////////////////////////////////
        deleteMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && !xvd.isPhysicalTapeDrive() && !xvd.isPhysicalTapeLibrary() && !xvd.isTLE());
        // Delete is always enabled here because delete() performs its own checks for libraries,
        // joined drives, connections and time views before anything is removed.
        deleteMI.setEnabled(true);

        //////////////////////////////////////////////////////////////
        //
        // Remap
        //
        //////////////////////////////////////////////////////////////
        remapMI.setVisible(xvd.isSANTimeView() && !xvd.isTLE());

        //////////////////////////////////////////////////////////////
        //
        // Media Vault
        //
        //////////////////////////////////////////////////////////////
        tapeSeparatorMI.setVisible(xvd.isInTapeDrive()
            || xvd.isInSlot()
            || hasPDrive()
            || xvd.isInVirtualVault() || xvd.isTLEPhysicalTapeLibrary());
        // The tape movement items follow the tape's current place: a tape in a library drive can
        // go back to a slot, one in a slot can go to a drive or another slot, one in the vault can
        // be exported, sent to a standalone drive or moved to a virtual library.
        moveTapeToSlotMI.setVisible(xvd.isInTapeDrive() && !xvd.isInStandaloneTapeDrive());
        moveTapeToDriveMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && xvd.isInSlot());
        moveTapeToStandaloneDriveMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && xvd.isInVirtualVault());
        moveTapeFromToSlotMI.setVisible(!xvd.isTLEPhysicalTapeDrive() && xvd.isInSlot());
        exportTapeToPDriveMI.setVisible(hasPDrive());
        exportTapeMI.setVisible(xvd.isInVirtualVault());
        moveTapeToVaultMI.setVisible(xvd.isInVirtualLibrary() || xvd.isInTapeDrive());
        moveTapeToVLibMI.setVisible(xvd.isInVirtualVault());

        // Changing tape properties is offered only for a tape inside a virtual library, and its
        // separator is shown together with it.
        changeTapePropertiesMI.setVisible(xvd.isTape() && xvd.isInVirtualLibrary());
        tapePropSeparatorMI.setVisible(changeTapePropertiesMI.isVisible());
        importTapeMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        inventoryMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        moveTapeInPLibMI.setVisible(xvd.isTLEPhysicalTapeLibrary());

        //////////////////////////////////////////////////////////////
        //
        // Backup
        //
        //////////////////////////////////////////////////////////////
        backupSeparatorMI.setVisible(!xvd.isDirectDevice() && !xvd.isTimeViewDevice() && !xvd.isTLE());
        // Backup item states come from the isMenuBackup helper methods, so the same rules apply
        // wherever those helpers are used.
        backupPM.setVisible(isMenuBackupVisible());
        backupPM.setEnabled(isMenuBackupEnabled());
        backupEnableMI.setVisible(isMenuBackupEnableVisible());
        backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
        backupDisableMI.setVisible(isMenuBackupDisableVisible());
        backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
        backupStopMI.setEnabled(isMenuBackupStopEnabled());
        backupEditMI.setEnabled(isMenuBackupEditEnabled());

        //////////////////////////////////////////////////////////////
        //
        // Cache
        //
        //////////////////////////////////////////////////////////////
        cachePM.setEnabled(isMenuCacheEnabled());
        // The cache submenu is shown for non-direct, non-time-view SAN devices and tapes when
        // option 51 allows it, and enabled for virtual disks.
        cachePM.setVisible(isMenuCacheVisible());
        // Enable is shown only while the cache is off and disable only while it is on, so exactly
        // one of the two appears.
        enableCacheMI.setEnabled(xvd.isOnline());
        enableCacheMI.setVisible(!xvd.isCacheEnabled());
        disableCacheMI.setVisible(xvd.isCacheEnabled());
        // Suspend and resume are mutually exclusive: both require an enabled cache, and the
        // suspended flag picks which one is shown.
        suspendCacheMI.setVisible(xvd.isCacheEnabled() && !xvd.isCacheSuspended());
        resumeCacheMI.setVisible(xvd.isCacheEnabled() && xvd.isCacheSuspended());
        // Cache properties need the cache resource object, so they stay disabled whenever the
        // device has no cache resource.
        cachePropMI.setEnabled(xvd.getCacheResource() != null);

        //////////////////////////////////////////////////////////////
        //
        // Cache Mirror
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        // The cache mirror submenu appears only for a SAN device with cache enabled, and its
        // visibility is tied to element 1 of option 12.
        cacheMirrorPM.setVisible(option[1] && xvd.isCacheEnabled() && xvd.isSAN() && !xvd.isTLE());
        // Create is shown without a cache mirror; remove, sync and swap are shown only with one,
        // so the two groups never appear together.
        createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
        createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
        removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        // Sync needs the cache online and in need of resync, while swap needs it online and
        // already in sync, so at most one of the two is enabled at a time.
        syncCacheMirrorMI.setEnabled(xvd.isCacheOnline() && xvd.doesCacheNeedResync());
        swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        swapCacheMirrorMI.setEnabled(xvd.isCacheOnline() && xvd.isCacheInSync());

        //////////////////////////////////////////////////////////////
        //
        // HotZone
        //
        //////////////////////////////////////////////////////////////
        hotzonePM.setVisible(isMenuHotZoneVisible());
        hotzonePM.setEnabled(isMenuHotZoneEnabled());
        enableHotZoneMI.setVisible(!xvd.isHotZoneEnabled());
        enableHotZoneMI.setEnabled(xvd.isOnline());
        disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        // Suspend requires an accessible, unsuspended hot zone, while resume is shown when the hot
        // zone is inaccessible or suspended, so an inaccessible hot zone always offers resume and
        // never suspend.
        suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled() && xvd.isHotZoneAccessible()
            && !xvd.isHotZoneSuspended());
        resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled() && (!xvd.isHotZoneAccessible() || xvd.isHotZoneSuspended()));

        //////////////////////////////////////////////////////////////
        //
        // HotZone Mirror
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        // The hot zone mirror items follow the same create versus remove, sync and swap split as
        // the cache mirror, keyed on hasHotZoneMirror.
        hotzoneMirrorPM.setVisible(option[1] && xvd.isHotZoneEnabled() && !xvd.isTLE());
        createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
        createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
        removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline() && xvd.doesHotZoneNeedResync());
        swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        swapHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline() && xvd.isHotZoneInSync());

        //////////////////////////////////////////////////////////////
        //
        // Mirroring Options
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        // The main mirror submenu is enabled for non-time-view virtual disks and shown for devices
        // that are neither time views nor direct devices, each gated by the matching element of
        // option 12.
        mirrorPM.setEnabled(option[1] && !xvd.isTimeViewDevice() && xvd.isVirtualDisk());
        mirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice()
            && !xvd.isDirectDevice());
        // Create mirror needs an online hard disk without a mirror; sync also needs a pending
        // resync and every physical device online, and swap needs the mirror in sync.
        createMirrorMI.setEnabled(!xvd.isTimeViewDevice() && xvd.isHarddisk() && !xvd.hasMirror()
            && xvd.isOnline());
        removeMirrorMI.setEnabled(xvd.hasMirror());
        syncMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline() && xvd.needResync()
            && xvd.areAllPhysicalDevicesOnline());
        swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isInSync()
            && xvd.areAllPhysicalDevicesOnline());
        promoteMirrorMI.setVisible(!xvd.isTLE());
        // Promote is enabled either when no sync is running and all physical devices are online,
        // or when the device itself is offline but all of its mirror's physical devices are
        // online, so the mirror can be promoted while the primary is down.
        promoteMirrorMI.setEnabled(xvd.hasMirror() &&
            ((!xvd.syncInProgress() && xvd.areAllPhysicalDevicesOnline())
            || (!xvd.isOnline() && xvd.areAllMirrorPhysicalDevicesOnline())));

        //////////////////////////////////////////////////////////////
        //
        // Replication
        //
        //////////////////////////////////////////////////////////////
        replicationPM.setVisible(isMenuReplicationVisible());
        replicationPM.setEnabled(isMenuReplicationEnabled());
        createReplMI.setEnabled(isMenuReplicationCreateEnabled());
        removeReplMI.setEnabled(isMenuReplicationRemoveEnabled());
        syncReplMI.setEnabled(isMenuReplicationSyncEnabled());
        suspendReplMI.setEnabled(isMenuReplicationSuspendEnabled());
        resumeReplMI.setEnabled(isMenuReplicationResumeEnabled());
        // Swap is hidden for tapes even when its enable rule holds, and for other devices it is
        // shown exactly when it is enabled.
        swapReplMI.setVisible(isMenuReplicationSwapEnabled() && !xvd.isTape());
        swapReplMI.setEnabled(isMenuReplicationSwapEnabled());
        stopReplMI.setEnabled(isMenuReplicationStopEnabled());
        replPropsMI.setEnabled(isMenuReplicationEditEnabled());
        // Rescan shares the edit rule, so it needs replication enabled and the device online.
        scanMI.setEnabled(isMenuReplicationEditEnabled());

        //////////////////////////////////////////////////////////////
        //
        // Snapshot Group
        //
        //////////////////////////////////////////////////////////////
        groupPM.setVisible(!xvd.isTape() && guisb.hasAnySnapshotGroupOption() && !xvd.isTimeViewDevice()
            && !xvd.isDirectDevice() && !xvd.isTLE());
        groupPM.setEnabled(xvd.isSAN());
        // Join needs an online SAN virtual disk with a group snapshot ID of zero or less, and
        // removal needs an ID above zero, so at most one of the two is enabled.
        joinGroupMI.setEnabled(xvd.isSAN() && xvd.isOnline() && xvd.isVirtualDisk() &&
            xvd.getGroupSnapshotID() <= 0);
        removeGroupMI.setEnabled(xvd.isVirtualDisk() &&
            xvd.getGroupSnapshotID() > 0);

        //////////////////////////////////////////////////////////////
        //
        // Snapshot Resource
        //
        //////////////////////////////////////////////////////////////
        snapshotResPM.setEnabled(true);
        snapshotResPM.setVisible(!xvd.isDirectDevice() && (xvd.isSAN() || xvd.isTape()));
        createSnapshotResMI.setEnabled(!xvd.isSnapshotEnabled() &&
            xvd.isVirtualDisk() && xvd.isOnline());
        // Reinitialize is shown only when a time mark device exists and the snapshot is
        // inaccessible or its resource is offline; because of short-circuit evaluation,
        // getSnapshotResource() is only asked for isOffline when the snapshot is accessible.
        reinitSnapshotResMI.setVisible(xvd.getTimeMarkVirtualDev() != null && xvd.isVirtualDisk() &&
            (!xvd.isSnapshotAccessible() || xvd.getSnapshotResource().isOffline()));
        expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());
        deleteSnapshotResMI.setEnabled(xvd.isSnapshotEnabled());
        snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled()
            && xvd.isOnline());

        //////////////////////////////////////////////////////////////
        //
        // Snapshot Mirror
        //
        //////////////////////////////////////////////////////////////
        option = guisb.checkOption(12);
        // The snapshot mirror submenu is enabled only while snapshot is enabled, and its items use
        // the snapshot's own online, resync and sync flags rather than the device's.
        snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled());
        snapshotMirrorPM.setVisible(option[0] && (xvd.isSAN() || xvd.isTape()));
        createSnapshotMirrorMI.setEnabled(!xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());
        removeSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror());
        // Sync requires a snapshot mirror, an online snapshot resource and a pending resync.
        syncSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror()
            && xvd.isSnapshotOnline()
            && xvd.doesSnapshotNeedResync() && xvd.isSnapshotOnline());
        swapSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror() && xvd.isSnapshotInSync() && xvd.isSnapshotOnline());

        //////////////////////////////////////////////////////////////
        //
        // TimeMark
        //
        //////////////////////////////////////////////////////////////
        timeMarkPM.setVisible(isMenuTimemarkVisible());
        // Time mark item states come from the isMenuTimemark helper methods, which also consult
        // options 15 and 40 through the bridge.
        timeMarkPM.setEnabled(isMenuTimemarkEnabled());
        enableTimeMarkMI.setVisible(isMenuTimemarkEnableVisible());
        enableTimeMarkMI.setEnabled(isMenuTimemarkEnableEnabled());
        disableTimeMarkMI.setVisible(isMenuTimemarkDisableVisible());
        disableTimeMarkMI.setEnabled(isMenuTimemarkDisableEnabled());
        createTimeMarkMI.setEnabled(isMenuTimemarkCreateEnabled());
        selectTimeMarkMI.setEnabled(isMenuTimemarkSelectEnabled());
        deselectTimeMarkMI.setEnabled(isMenuTimemarkDeselectEnabled());
        copyTimeMarkMI.setEnabled(isMenuTimemarkCopyEnabled());
        rollbackTimeMarkMI.setEnabled(isMenuTimemarkRollbackEnabled());
        deleteTimeMarkMI.setEnabled(isMenuTimemarkDeleteEnabled());
        editTimeMarkPolicyMI.setEnabled(isMenuTimemarkEditEnabled());
        createTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
        createTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());

        //////////////////////////////////////////////////////////////
        //
        // group tape drive
        //
        //////////////////////////////////////////////////////////////
        deviceGroupingMI.setVisible(xvd.isTapeLibrary() && xvd.isStandaloneRegularDrive());
        // Device grouping is shown only for a standalone regular drive that also reports as a tape
        // library, and is always enabled when shown.
        deviceGroupingMI.setEnabled(true);

        //////////////////////////////////////////////////////////////
        //
        // Refresh
        //
        //////////////////////////////////////////////////////////////
        refreshMI.setEnabled(xvd.isOnline());
        // Refresh is hidden for tapes, TLE physical drives and the TLE repository, and its
        // separator follows its visibility.
        refreshMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE());
        refreshSeparatorMI.setVisible(refreshMI.isVisible());

        //////////////////////////////////////////////////////////////
        //
        // Properties
        //
        //////////////////////////////////////////////////////////////
        propertiesMI.setVisible(!xvd.isPhysicalTapeLibrary() && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE() && !xvd.isTape());
        propertiesSeparatorMI.setVisible(propertiesMI.isVisible());

        //////////////////////////////////////////////////////////////
        //
        // read-only
        //
        //////////////////////////////////////////////////////////////
        if (!hasResourceWriteAccess()) {
            // Without write access every returned item is disabled after all the rules above, so
            // this loop must stay last or the earlier setEnabled calls would re-enable items.
            for (int i = 0; i < item.length; i++) {
                item[i].setEnabled(false);
            }
            // Refresh is re-enabled afterwards, so a read-only user can still reload the device
            // even though every other action is off.
            refreshMI.setEnabled(true);
        }

        // Returns the same shared static array on each call; the items inside it carry the states
        // just computed.
        return item;
    }
   
   
   /**
    * Shared between actionPerformed and ScanReplicationProcessor: the processor writes the RPC
    * result into element 0, and actionPerformed reads it after the scan dialog returns.
    */
   TaskInfo[] m_scanTaskInfoList = null;

    public void actionPerformed( ActionEvent e )
    {
        
        // The group flags ignore private groups, so only a shared snapshot group with replication,
        // time mark or backup enabled blocks the matching per-device actions below.
        XSnapshotGroup xsg = xvd.getSnapshotGroup();
        final boolean groupReplicationEnabled = 
                                xsg != null && !xsg.isPrivateGroup() && xsg.isReplicationEnabled(); 
        final boolean groupTimemarkEnabled = 
                            xsg != null && !xsg.isPrivateGroup() && xsg.isTimemarkEnabled();
        final boolean groupBackupEnabled = 
                            xsg != null && !xsg.isPrivateGroup() && xsg.isBackupEnabled();
        
        // The bridge is fetched once and used by every branch; its group name lookup by device ID
        // fills groupWarn before any branch runs.
        final GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        String groupName = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
        // The group name is passed as the single argument to the warning template, and the result
        // is what showGroupMsg later displays.
        groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning,
                groupName,"\t");
        
        // The event source is cast to JMenuItem and compared by identity with the static items, so
        // a menu item opened for one instance is handled by whichever instance receives the event.
        JMenuItem mi = ( JMenuItem )e.getSource();
        // proceed accordingly
        if( mi == deleteMI )
        {
            // Pattern for many branches: Global.lastOperation is reset to canceled, the handler
            // runs and may change it, and then a status message is added with both a success and a
            // failure text built from the device name and ID.
            Global.lastOperation = Global.OP_CANCELED;
            delete();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,xvd.getName()+"\t"+xvd.getID(),"\t"),
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteSAN_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if ( mi == importTapeMI)
        {
            if(guisb == null) return;
            // Every tape movement and import action first runs the license check with code
            // 16777216 and stops silently if it fails; the checkLicense call shows its own message
            // because its second argument is true.
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            importTape();
        }
        else if ( mi == inventoryMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            inventory();
        }
        else if( mi == assignMI )
        {
            assignSANResourceWizard();
        }
        else if( mi == expandMI )
        {
            expandSANResourceWizard();
        }
        else if( mi == renameMI )
        {
            rename();
        }
        else if ( mi == this.exportTapeMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            exportTape();
        }
        else if ( mi == this.exportTapeToPDriveMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            exportVTapeToPDrive();
        }
        else if ( mi == this.moveTapeToVaultMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToVault();
        }
        else if ( mi == this.moveTapeToVLibMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToVLib();
        }
        else if ( mi == this.deviceGroupingMI)
        {
            deviceGrouping();
        }
        else if ( mi == this.changeTapePropertiesMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            changeTapeProperties();
        }
        else if ( mi == this.moveTapeToSlotMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToSlot();
        }
        else if ( mi == this.moveTapeFromToSlotMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeFromSlotToSlot();
        }
        else if ( mi == this.moveTapeToDriveMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToDrive();
        }
        else if ( mi == this.moveTapeToStandaloneDriveMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToStandaloneDrive();
        }
        else if( mi == enableWriteCacheMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            
            // A transaction is opened before the write cache change; a nonzero result ends the
            // action before anything is changed, and endTransaction is called only after a
            // transaction was opened.
            int ret = guisb.beginTransaction( 0, 
                true, Global.findTopMostActiveWindow(), 
                XmlNodeStr.GuiVirtualDev_title );
            if( ret != 0 )
            {
                return;
            }
            // The write cache handler's return value is stored but not reported here; any error
            // reporting depends on GuiUtil.
            ret = enableWriteCache();
            guisb.endTransaction();
        }
        else if( mi == disableWriteCacheMI )
        {
            int ret = guisb.beginTransaction( 0, 
                true, Global.findTopMostActiveWindow(), 
                XmlNodeStr.GuiVirtualDev_title );
            if( ret != 0 )
            {
                return;
            }
            ret = disableWriteCache();
            guisb.endTransaction();
        }
        else if( mi == refreshMI )
        {
            refresh();
        }
        else if( mi == createMirrorMI )
        {
            // Mirror actions on a tape need the tape license first; for other devices the license
            // check is skipped here.
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            createSANMirrorWizard();
        }
        else if( mi == removeMirrorMI )
        {
            Global.lastOperation = Global.OP_CANCELED;
            removeMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == syncMirrorMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            Global.lastOperation = Global.OP_CANCELED;
            syncMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == swapMirrorMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            Global.lastOperation = Global.OP_CANCELED;
            swapMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == promoteMirrorMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            Global.lastOperation = Global.OP_CANCELED;
            promoteMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == createReplMI )
        {
            // A shared group with replication enabled blocks each replication action except
            // remove, showing the group warning instead.
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }            
            replicationSetupWizard();
        }
        else if( mi == removeReplMI )
        {
            Global.lastOperation = Global.OP_CANCELED;            
            removeReplicationDialog();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == syncReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }          
            Global.lastOperation = Global.OP_CANCELED;              
            startReplication( true );
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_StartReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToStartReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == suspendReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            suspendReplication();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == resumeReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            resumeReplication();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == swapReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }               
            Global.lastOperation = Global.OP_CANCELED;              
            swapReplica();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToReverseReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == stopReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            stopReplica();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_StopReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == replPropsMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            replicationOptionsDialog();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == copyMI )
        {
            snapCopy();
        }
        else if( mi == joinGroupMI )
        {
            joinSnapshotGroup();
        }
        else if( mi == removeGroupMI )
        {
            Global.lastOperation = Global.OP_CANCELED;
            removeFromSnapshotGroup();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == createSnapshotResMI )
        {
            createSnapshotResourceOption();
        }
        else if (mi == reinitSnapshotResMI){
        	GuiUtil.reinitSnapshotResourceOption(xvd);
        }
        else if( mi == deleteSnapshotResMI )
        {
             Global.lastOperation = Global.OP_CANCELED;            
             deleteSnapshotResourceOption();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
           
        }
        else if( mi == expandSnapshotResMI )
        {
            expandSnapshotResourceOption();
        }
        else if( mi == snapshotResPolicyMI )
        {
             Global.lastOperation = Global.OP_CANCELED;            
             snapshotResourcePolicy();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if( mi == createSnapshotMirrorMI ){
            createSnapshotMirrorWizard();
        }
        else if( mi == removeSnapshotMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            removeSnapshotMirror();
            // Snapshot mirror messages name the time mark virtual device and its ID, not this
            // device, because the mirror belongs to that resource.
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
        
        }
        else if( mi == syncSnapshotMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            syncSnapshotMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
            
        }
        else if( mi == swapSnapshotMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            swapSnapshotMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
            
        }        
        else if( mi == enableCacheMI )
        {
            enableCacheResourceOption();
        }
        else if( mi == disableCacheMI )
        {
             Global.lastOperation = Global.OP_CANCELED;
             disableCacheResourceOption();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableCacheResource_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if( mi == suspendCacheMI )
        {
            suspendCacheResourceOption();
        }
        else if( mi == resumeCacheMI )
        {
            resumeCacheResourceOption();
        }
        else if(mi == cachePropMI )
        {
            cachePropertiesOption();
        }
        else if( mi == createCacheMirrorMI ){
            createCacheMirrorWizard();
        }
        else if( mi == removeCacheMirrorMI ){
             Global.lastOperation = Global.OP_CANCELED;
             removeCacheMirror();
             // Cache mirror messages use the cache resource name and ID for the same reason.
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t"));
        
        }
        else if( mi == syncCacheMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            syncCacheMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t"));
            
        }
        else if( mi == swapCacheMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            swapCacheMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t"));
            
        }
        else if( mi == enableTimeMarkMI )
        {
            if(guisb == null) return;
            // Time mark actions use license code 4 and then check the group time mark flag;
            // enable, create, select, deselect, rollback and edit do both, copy and time view only
            // the license, and delete and disable only the group check.
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            enableTimeMarkOption();
        }
        else if( mi == disableTimeMarkMI )
        {
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
             disableTimeMarkOption();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }        
        else if(mi == createTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            createTimeMark();
        }
        else if(mi == selectTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }   
            selectTimeMark();
        }
        else if(mi == deselectTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            deselectTimeMark();
        }
        else if(mi == copyTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            copyTimeMark();
        }
        else if(mi == rollbackTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            rollbackTimeMark();
        }
        else if(mi == deleteTimeMarkMI )
        {
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            deleteTimeMark();
        }     
        else if(mi == editTimeMarkPolicyMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
             editTimeMarkPolicy();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if( mi == createTimeViewMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            createTimeView();
        }
        else if( mi == backupEnableMI ){
            if(guisb == null) return;
            // Backup actions use license code 48 with the extra false argument; enable and edit
            // check the license, while disable and stop only check the group backup flag.
            if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
                return;
            if ( groupBackupEnabled ){
                showGroupMsg();
                return;
            }              
            
            backupEnable();
            
        }
        else if( mi == backupDisableMI ){
            if ( groupBackupEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
            backupDisable();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DisableBackupSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableBackup_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if(mi == backupStopMI){
            if ( groupBackupEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
            backupStop();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_StopBackupSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopBackup_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if(mi == backupEditMI){
            if(guisb == null) return;
            if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
                return;            
            Global.lastOperation = Global.OP_CANCELED;
            backupEdit();
            Global.addStatusMessage(guisb,
            Util.formatMessage(XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
            Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        
        }
        else if(mi == this.enableHotZoneMI){
            enableHotZoneResourceOption();
        }
        else if(mi == this.disableHotZoneMI){
            disableHotZoneResourceOption();
        }
        else if(mi == this.editHotZoneMI){
            editHotZonePolicyOption();
        }
        else if(mi == this.suspendHotZoneMI){
            suspendHotZone();
        }
        else if(mi == this.resumeHotZoneMI){
            resumeHotZone();
        }
        else if( mi == this.createHotZoneMirrorMI){
            createHotZoneMirror();
        }
        else if( mi == removeHotZoneMirrorMI){
            removeHotZoneMirror();
        }
        else if (mi == syncHotZoneMirrorMI){
            syncHotZoneMirror();
        }
        else if (mi == swapHotZoneMirrorMI){
            swapHotZoneMirror();
        }
        else if(mi == aclMI){
        // The ACL action is run with a null event and the view panel is refreshed afterwards to
        // show any change.
        ACLManagementAction.actionPerformed(null);        
        refreshViewPanel();
        }
        else if(mi == scanMI){
            // A rescan needs a remote data set; without one the action ends at once with no
            // message.
            XRemoteDataSet xrds = xvd.getRemoteDataSet();
            if (xrds == null) return;
            XVirtualDev xrd = guisb.getSANBridge().getVirtualDev(xrds.getVirtualDeviceID());
            // When the replica device on this bridge has a nonzero replication delta, the scan is
            // postponed with an information message and no transaction is opened.
            if (xrd != null && xrd.getReplicationDelta() != 0) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                        XmlNodeStr.GuiVirtualDev_ReplicationInProgressScanPostpone_text,
                        XmlNodeStr.GuiVirtualDev_title,JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // A transaction is opened before the scan; a nonzero result ends the action before the
            // task dialog is built.
            int ret = guisb.beginTransaction( 0, 
                    true, Global.findTopMostActiveWindow(), 
                    XmlNodeStr.GuiVirtualDev_title );
            if( ret != 0 )
            {
                return;
            }
            SANHost sanHost = guisb.getHost();
            if (sanHost == null) return;
            // A single task with ID 0 is created to match the case 0 branch in
            // ScanReplicationProcessor.processTask, which runs the actual rescan.
            m_scanTaskInfoList =
                new TaskInfo[] {
                    new TaskInfo( 0, null, 
                            XmlNodeStr.GuiVirtualDev_ScanReplica_Progress_text ) };            
            scanTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, 
                        new ScanReplicationProcessor( sanHost, xvd ), m_scanTaskInfoList );
            scanTaskProcessDlg.show();            
            guisb.endTransaction();
            // The status left in the task list by the processor decides whether an RPC error
            // message is shown after the dialog returns and the transaction ends.
            if (m_scanTaskInfoList[0].m_nStatus != 0) {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                        IPStorError.getRPCError(m_scanTaskInfoList[0].m_nStatus),
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE );
            }
        }
        else if(mi == unassignMI){
            unassign();
        }
        else if(mi == remapMI){
         remapTimeView();   
        }
        else if(mi == moveTapeInPLibMI){
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;            
           moveTapeInPLib();   
          }
        else if( mi == propertiesMI ){
           // The properties dialog is shown and the view panel is refreshed afterwards so any
           // change made in the dialog is displayed.
           final ResourcePropertiesDialog dlg = new ResourcePropertiesDialog(
               Global.frame, this );
            dlg.show();
            refreshViewPanel();
           }
    }

/**
 * Do the actual work of remove a virtual device from XML.
 * @param xvd	remove this virtual device
 */
	public final void removeVirtualDevFromXML(XVirtualDev xvd)
	{
		// The parameter hides the field of the same name, so the RPC deletes the device passed in,
		// not necessarily the one this node wraps.
		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			final SANHost sanHost = guisb.getHost();
			// The whole configuration XML is sent with the delete, so the device must already be
			// removed from the model before this call.
			DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				// Any nonzero result aborts the bridge and zero commits it; an exception also
				// aborts and is printed, and the caller gets no return value in any case.
				if (nRet != 0)
				{
					guisb.abort();
				}
				else
				{
					guisb.commit();
				}
			} catch (Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
		}
		else
			GuiUtil.saveConfiguration(this);
	}

/**
 * Import the current virtual device.
 */
	public final void importTape()
	{
		// Virtual libraries are collected only to test that at least one exists; the import wizard
		// opens only then, otherwise a warning is shown.
		Vector virLibsVec = new Vector();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null ){
			Debug.out(2L, "GuiVD ", "guisb is null");
			return;
		}
		XSANBridge xsb = guisb.xsb;
		if( xsb == null ) {
			return;
		}
		Enumeration enumVLib = xsb.enumVirtualTapeLibraries();
		while( enumVLib.hasMoreElements() ) { 
			XVirtualDev xvtl = (XVirtualDev) enumVLib.nextElement(); 
			virLibsVec.add(xvtl);}
		// The import wizard is started with a null event, so it must not depend on an event
		// source.
		if(virLibsVec.size()>0){ importTapeWizardAction.actionPerformed(null); }
		else{
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.warningNoVirLib,
											 XmlNodeStr.warningNoVirLibTitle, JOptionPane.WARNING_MESSAGE); 
			}
	}

/**
 * Inventory the current physical tape library.
 */
	public final void inventory() {
		// The task ID 1 matches the case 1 branch in GetInventoryProcessor, and 1000L is passed
		// straight to the task dialog.
		TaskInfo[] inventoryTaskInfoList = {new TaskInfo(1, null, XmlNodeStr.GetInventory_Process_text)};
        TaskProcessDialog getInventoryTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiPhysicalTapeLibrary_title,
												new GetInventoryProcessor(GuiUtil.getGuiSANBridge(this), xvd.getID()),
												inventoryTaskInfoList, 1000L );
		getInventoryTaskProcessDlg.show();

	}

	/**
	 * Runs the library inventory inside a task dialog; it keeps the bridge and the physical
	 * library's device ID given at construction.
	 */
	public class GetInventoryProcessor implements ITaskProcessor {
		GuiSANBridge guisb = null;
		int  pLibVID = 0;

		public GetInventoryProcessor(GuiSANBridge guisb, int pLibVID)
		{
			this.guisb = guisb;
			this.pLibVID = pLibVID;

		}

		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
				case 1:
                    // The host timeout is raised to 60 only for the inventory RPC and reset right
                    // after it returns.
                    guisb.getHost().setTimeout(60);
                    currentTaskInfo.m_nStatus =
                            GuiUtil.TLEPLibInventoryRPC(guisb, pLibVID);
                    guisb.getHost().resetTimeout();
					return currentTaskInfo.m_nStatus;

				default:
					return 0;
			}
		}

		/**
		 * Returns an empty string for every code, so the dialog gets no text from this processor
		 * for a failure.
		 */
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}

/**
 * Removes the current virtual device from XML and server's configuration.
 */
	public final void removeVirtualDev()
	{
		// Same steps as removeVirtualDevFromXML, but for the device wrapped by this node: delete
		// RPC with the whole XML, commit on zero, abort on nonzero or exception, local save
		// otherwise.
		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if (nRet != 0)
				{
					guisb.abort();
				}
				else
				{
					guisb.commit();
				}
			} catch (Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
		}
		else
			GuiUtil.saveConfiguration(this);
	}

/**
 * Export current virtual device to local P-drive.
 */
	public final void exportTape() {
		// Delegates the export to GuiUtil, which receives this node rather than the device.
		GuiUtil.exportTape(this);
	}

	public final void exportVTapeToPDrive()
	{
	}
/**
 * Whether current virtual device has a local P-drive.
 */
private boolean hasPDrive() {
	return false;
}

/**
 * Removes the current virtual device from its parent XML element.<br>
 * This method pops up a modal dialog which lets you decide whether remove the
 * underlaying physical resource at the same time.
 */
	public final void delete()
	{
		// The checks below run in order and each one ends the delete with an error message, so no
		// dialog is shown unless all pass.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean tapeConnected = false;
		// A device inside a tape library, or one with tape drives joined to it, cannot be deleted
		// here.
		if ( xvd.isInTapeLibrary() ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiVirtualDevice_FailToDelete_IsInTapeLibrary_text,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}
		if ( xvd.hasTapeDriveJoined() ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiVirtualDevice_FailToDelete_HaveTapeDriveJoined_text,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}
		// Connection info is fetched from the server first so the connection flags tested below
		// are up to date.
		GuiUtil.getClientConnectionInfo(this, xvd); // get connection info
		boolean connected = false;
		// Client connections are checked, then fibre channel devices, then iSCSI devices; each
		// later loop runs only if no connection was found yet and stops at the first hit.
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		XVirtualDevConnection xvdc = null;
		while (enumVDC.hasMoreElements()) {
			xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			if (xvdc.isClientConnected() ) {
				connected = true;
				break;
			}
		}
		if (!connected) {
			Enumeration enumFCD = xvd.enumFibreChannelDevices();
			XFibreChannelDevice xfcd = null;
			while (enumFCD.hasMoreElements()) {
				xfcd = (XFibreChannelDevice) enumFCD.nextElement();
				if (xfcd.isClientConnected() ) {
					connected = true;
					break;
				}
			}
		}
		if (!connected) {
			Enumeration enumISVD = xvd.enumISCSIVirtualDevices();
			XISCSIVirtualDevice isvd = null;
			while (enumISVD.hasMoreElements()) {
				isvd = (XISCSIVirtualDevice) enumISVD.nextElement();
				// -1 means no connection access
				if (isvd.getConnAccess() != -1 ) {
					connected = true;
					break;
				}
			}
		}
		// A connected virtual tape is not refused; the tapeConnected flag is passed to the delete
		// dialog instead, while any other connected device is refused.
		if ( connected ) {
			if ( xvd.getParent() instanceof XVirtualTapes ) {
				tapeConnected = true;
			} else {
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
												XmlNodeStr.GuiVirtualDevice_FailToDelete_Connection_text,
												XmlNodeStr.GuiVirtualDev_title,
												JOptionPane.ERROR_MESSAGE );
				return;
			}
		}

		// check time view resource
		XSANBridge xsb = (XSANBridge) guisb.getXNode();
		// Any time view built on this device blocks the delete; their names are listed one per
		// line after the error text.
		Vector tvList = xsb.getTimeViewList(xvd.getID());
		if ( tvList.size() > 0 ) {
			String strTVList = "";
			for ( int i = 0; i < tvList.size(); i++ ) {
				XVirtualDev xvdTV = (XVirtualDev) tvList.elementAt(i);
				strTVList += "\n" + xvdTV.getName();
			}
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.TimeViewResourceExist_text + strTVList,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}

		// The parent row is saved before the dialog so the selection can be moved there
		// afterwards, since this node may be gone once the dialog deletes the device.
		int row = GuiUtil.getParentRowByNode(this);
		if ( Global.showPhysicalComponents ) {
			GuiUtil.setChecked(this, false);
		}
		DeleteResourceDialog dlg = new DeleteResourceDialog(Global.frame,
															XmlNodeStr.GuiVirtualDev_title,
															xvd,
															tapeConnected);
		dlg.show();
		Global.tree.setSelectionRow(row);
		refreshViewPanel();
	}

/**
 * Associates a virtual device connection to virtual device. 
 * @param xvd	virtual device to associate.
 * @param access	virtual device connection access mode.
 * @return <code>0</code> if success, otherwise an error code.
 */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access) {
		// Shortcut that passes true for the error display flag.
		return addVirtualDevConnection(xvd, access, true);
	}
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean disErr) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null || guisb.xsb == null)
			return -1;
		// The connection is created on the TLE client in the model first; if creation fails, -1 is
		// returned before any RPC.
		XSANClient xsc = guisb.xsb.getTLEClient();
		XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvd, access);
		if (xvdc == null)
			return -1;
		
		int ret = -1;
		// A tape library gets the library assign RPC and a tape device gets the drive assign RPC
		// with its parent VID; for any other device ret stays -1 and that value is returned.
		if (xvd.isTapeLibrary()) {
			// assign physical tape library to Galaxy server.
			ret = GuiUtil.TLEAssignPLibRPC(guisb, xvdc.getID());
		} else if (xvd.isTapeDevice()) {
			// assign physical tape drive to Galaxy server.
			ret = GuiUtil.TLEAssignPDriveRPC(guisb, xvdc.getID(), xvd.getParentVID());
		}
		if (ret != 0) {
			return ret;
		}
		
		// move to virtual library
		GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
		GuiUtil.removeNodeFromTree(guivd);
		setAllowsChildren(true);
		GuiUtil.addChildNodeToTree(guivd, this, true);
		
		// refresh view
		if (Global.currentTreeNode == this) {
			// The view panel is refreshed only when this node is the current tree node, since
			// otherwise nothing of it is shown.
			refreshViewPanel();
		}
		return 0;
	}

	void assignPhysicalTapeLibrary() {
		// Without a TLE client there is nothing to assign to, so no wizard opens; the busy cursor
		// is set only around building the wizard.
		XSANBridge xsb = (XSANBridge) GuiUtil.getGuiSANBridge(this).getXNode();
		XSANClient xsc = xsb.getTLEClient();
		if ( xsc == null ) {
			return;
		}
		((IConsoleFrame) Global.frame).setBusy(true);
		new SANCliResWizard( Global.frame, xsc, xsb, this );
		((IConsoleFrame) Global.frame).setBusy(false);
	}

/**
 * "Assign resource..." action handler.
 */
	public final void assignSANResourceWizard() {

		// A regular drive that is already in a tape library cannot be assigned on its own.
		if ( xvd.isRegularDrive() && xvd.isInTapeLibrary() ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiVirtualDevice_FailToAssign_IsInTapeLibrary_text,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}

		// Anything other than a standalone regular drive goes through the physical library assign
		// wizard; a standalone regular drive uses the normal assign action.
		if (!xvd.isStandaloneRegularDrive()) {
			assignPhysicalTapeLibrary();
		} else {
			assignSANResourceWizardAction.actionPerformed(null);
		}

		refreshViewPanel();
	}

/**
 * "Expand resource..." action handler.
 */
	public final void expandSANResourceWizard() {

		// The expansion warning is shown only when the device has client connections or fibre
		// channel devices; the user's "show next time" choice is stored globally.
		if (Global.showExpansionWarning) {
			Vector vdcList = xvd.getVirtualDevConnectionList();
			Vector fcList = xvd.getFibreChannelDeviceList();
			if ( (vdcList != null && vdcList.size() > 0) || (fcList != null && fcList.size() > 0) ) {
				WarningDialog dlg = new WarningDialog(Global.frame,
						XmlNodeStr.GuiVirtualDev_title,
						XmlNodeStr.ExpandWarning_text,
						"Console.Expand.Warning");
				dlg.show();
				// Cancelling the warning stops the expansion before the wizard action runs.
				Global.showExpansionWarning = dlg.showNextTime();
				if (!dlg.isOKClicked()) {
					return;
				}
			}
		}

		expandSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

/**
 * Creates SAN mirror(s).
 */
	public final void createSANMirrorWizard() {
	}

/**
 * Removes the mirror from this virtual device.
 * @return true if mirror is removed, otherwise false.
 */
	public final boolean removeMirror() {
		return true;
	}
	
	protected void moveTapeToSlot() {
	}

	public final void moveTapeFromSlotToSlot() {
	}

	public final void moveTapeToDrive() {
	}

	public final void moveTapeToStandaloneDrive() {
	}

	public final void moveTapeToVLib() {
	}

	public void moveTapeToVault() {
	}

	public final void changeTapeProperties() {
	}

	public final boolean removeMirrorEx(boolean allowPDevOffline)
	{
		return true;
	}

/**
 * Synchronizes the mirror.
 */
	public final void syncMirror() {
	}

/**
 * Do the actual work of synchronizing the mirror.
 * @return <code>0</code> if successfully synchronized, otherwise the error code.
 */
	public final int syncMirrorEx() {
		return 0;
	}

/** promote mirror */
	public final void promoteMirror_old() {
	}

/** promote mirror */
	TaskInfo[] m_promoteMirrorTask = {
	    new TaskInfo(1, null, XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text)
	};

	public final void promoteMirror() {
	}

/** swap mirror */
	public final void swapMirror() {
	}

/**
 * Snapshot the virtual device using SnapClone feature.
 */
	public final void snapCopy() {
		// Snapshot copy needs a bridge and license code 8 before the copy wizard action runs.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		if (!guisb.checkLicense( 8, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) 
			return;
		snapshotCopyWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public int setupSnapshotcopy( XVirtualDev targetVdev, boolean isTargetNew )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.getHost();
		int ret = -1;

		// Returns -1 at once without a target, for devices that are neither SAN nor tape, or for a
		// tape when TLE is not enabled.
		if ( targetVdev == null || !(xvd.isSAN() || xvd.isTape()) ||
			 (xvd.isTape() && !guisb.xsb.isTLEEnabled()) ) {
			 return ret;
		}

		XSANResources xsr = null;
		XVirtualTapes xvts = null;

		// A new target is first added to the model: a tape goes into the virtual tapes container
		// and is assigned to the TLE client, and a disk goes into this device's SAN resources
		// parent and gets an inquiry string.
		if ( isTargetNew ) {
			if ( xvd.isTape() ) {
				xvts = guisb.xsb.getLogicalResources()
					.getTapeLibraryEmulation()
					.getXVirtualTapes();
				xvts.addVirtualTape( targetVdev );
				 
				// assign target tape to TLEClient
                ret = GuiUtil.assignToTLEClient(guisb.xsb, targetVdev);
                // A failed TLE assignment aborts the bridge and returns that code before any copy
                // RPC.
                if ( ret != 0 ) {
                    guisb.abort();
                    return ret;
                }
			} else {
				xsr = (XSANResources) xvd.getParent();
				xsr.addVirtualDev( targetVdev );
				targetVdev.generateInquiryString(guisb.xsb);
			}
			// The new target's timestamp and the partition data are refreshed so the XML sent with
			// the copy includes it.
			targetVdev.updateTimestamp();
			// update IPStor partition for new vdev
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}
		
		// The snap-started flag is cleared before the RPC and set only after a successful copy, so
		// a failed copy leaves it false.
		targetVdev.setSnapStarted( false );
		ret = SnapshotCopyRPC(guisb, targetVdev, isTargetNew);
		if ( ret == 0 ) {
			// Tree nodes for a new target are created only after a successful copy; a tape target
			// is added under the virtual tapes node.
			if ( isTargetNew ) {
				if ( xvd.isTape() ) {
					GuiVirtualVault guivts = (GuiVirtualVault) xvts.getUserObject();
					GuiVirtualDev guivt = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree( guivt, guivts, true );
				} else {
					GuiSANResources guisr = (GuiSANResources)xsr.getUserObject();
					GuiVirtualDev guivd = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree( guivd, guisr, true );
				}
			}
			// After success the bridge's dynamic XML is synced so the model reflects the server.
			targetVdev.setSnapStarted( true );
			guisb.syncDXML();
		}
		
		return ret;
	}

	int SnapshotCopyRPC( GuiSANBridge guisb, XVirtualDev targetVdev, boolean isTargetNew ) {
		// Any nonzero result from the copy RPC shows an error dialog before being returned.
		int ret = GuiUtil.SnapshotCopyRPC(guisb, xvd, targetVdev, isTargetNew);
		if ( ret != 0 ) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
		}

		return ret;
	}


	public int setupTimemarkCopy( int timemarkTimestamp, XVirtualDev targetVdev, boolean isTargetNew )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Delegates to GuiUtil with this node's bridge and device; the result code is returned
		// unchanged.
		return GuiUtil.setupTimeMarkCopy(guisb, xvd, timemarkTimestamp, targetVdev, isTargetNew);
	}

/**
 * "Rename" action handler.
 */
	public final void rename() {
		// Only starts in-place editing of this node in the tree; the actual rename happens when
		// the edit is committed elsewhere.
		Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
	}

/**
 * Enables the write cache.
 */
	public final int enableWriteCache() {
		// Returns -1 without a bridge; otherwise the GuiUtil result for this device's ID.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return -1;
		}
		return GuiUtil.enableWriteCache(guisb, xvd.getID());
	}

/**
 * Disables the write cache.
 */
	public final int disableWriteCache() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return -1;
		}
		return GuiUtil.disableWriteCache(guisb, xvd.getID());
	}

	public final void refresh()
	{
  		// Connection info is refreshed first, then time mark info only when time mark or snapshot
  		// is enabled, and the view panel last.
  		GuiUtil.getClientConnectionInfo(this, xvd);

		if (xvd.isTimemarkEnabled() || xvd.isSnapshotEnabled())
			getTimeMarkInfoRes();
		refreshViewPanel();
	}

/**
 * Removes the current virtual device, updating the server as well.
 */
	public final int removeMyself()
	{
		// Shortcut that also updates the server.
		return removeMyself(true);
	}

    /**
     * Teardown order: detach connections and fibre channel devices, drop snapshot, cache and hot
     * zone resources, leave the parent container, refresh the partition, then send to the server
     * or save locally. Returns 0 on success, 1 if a connection or fibre channel device fails to
     * remove (earlier ones stay removed), -1 if the commit or save fails, a negative RPC result,
     * or a fixed code per exception kind.
     */
    public final int removeMyself(boolean updateServer)
	{
    int nRet = 0;

	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    xvd.getName();
    
	// Actions are disabled before teardown starts so the menu cannot act on a device being
	// removed.
	updateMenuState(false);
	
	Enumeration enumVDC = xvd.enumVirtualDevConnections();
	while (enumVDC.hasMoreElements())
	{
		XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
		// A connection without a GUI node is removed straight from its virtual adapter in the
		// model; one with a node removes itself, and a failure there returns 1.
		GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc.getUserObject();
		if (guivdc == null)
		{
			XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
			xva.removeVirtualDevConnection(xvdc);
		}
		else
		{
			if (guivdc.removeMyself(guisb, updateServer) == false)
			{
				return (1);
			}
		}
	}

	Enumeration enumFCD = xvd.enumFibreChannelDevices();
	while (enumFCD.hasMoreElements())
	{
		XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
		GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd.getUserObject();
		// Every fibre channel device is expected to have a GUI node, which removes itself and may
		// update the server.
		if (guifcd.removeMyself(guisb, updateServer) == false)
		{
			return (1);
		}
	}

	// Snapshot and cache resources are removed from their containers and the device's policy and
	// enable flag are cleared; the hot zone branch also skips a missing resource object.
	if (xvd.isSnapshotEnabled())
	{
		XSANBridge xsb = xvd.getSANBridge();
		XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();
		if (xssr != null)
		{
			XVirtualDev xvdSnapshot = xvd.getSnapshotResource();

			xssr.removeVirtualDev(xvdSnapshot);
		}
		xvd.setSnapshotPolicy(null);
		xvd.setSnapshotEnabled(false);
	}

	if (xvd.isCacheEnabled())
	{
		XSANBridge xsb = xvd.getSANBridge();
		XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
		if (xcr != null)
		{
			XVirtualDev xvdCache = xvd.getCacheResource();

			xcr.removeVirtualDev(xvdCache);
		}
		xvd.setCacheProperty(null);
		xvd.setCacheEnabled(false);
	}

	if (xvd.isHotZoneEnabled())
	{
		XSANBridge xsb = xvd.getSANBridge();
		XHotZoneResources xhzr = xsb.getLogicalResources().getHotZoneResources();
		if (xhzr != null)
		{
			XVirtualDev xvdHotZone = xvd.getHotZoneResource();

			if (xvdHotZone != null)
			{
				xhzr.removeVirtualDev(xvdHotZone);
			}
		}
		xvd.setHotZonePolicy(null);
		xvd.setHotZoneEnabled(false);
	}

	// SAN devices and SAN time views leave their SAN resources parent; a device of type 24 leaves
	// its XVirtualTapes parent; other types keep their parent.
	if (xvd.isSAN() || xvd.isSANTimeView())
	{
		XSANResources xsr = (XSANResources) xvd.getParent();

		xsr.removeVirtualDev(xvd);
	}
    else if (xvd.getType() == 24)
    {
        XVirtualTapes xvts = (XVirtualTapes) xvd.getParent();
        
        xvts.removeVirtualDev(xvd);
    }

	// The partition data is refreshed after all model removals so the XML sent to the server
	// matches.
	XmlUtil.updateIPStorPartition(guisb.xsb);
	
	boolean bRet = true;
	
	if (updateServer)
	{
		if (Global.isRemoteXML)
		{
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());

			try
			{
				nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				// Only a negative RPC result counts as failure and aborts; zero and positive
				// results go on to the commit.
				if (nRet < 0)
				{
					guisb.abort();
					return (nRet);
				}
			}
			catch (RPCTimeoutException ex)
			{
				// Each exception kind aborts the bridge and returns its own fixed code, so callers
				// can tell a timeout from other RPC failures.
				guisb.abort();
				return (150994945);
			}
			catch (RPCException ex)
			{
				guisb.abort();
				return (150994946);
			}
			catch (Exception ex)
			{
				guisb.abort();
				return (150994947);
			}

			// In remote mode the commit result decides success; in local mode the save result
			// does, and either failure returns -1 before the tree is touched.
			bRet = guisb.commit();
		}
		else
		{
			bRet = GuiUtil.saveConfiguration(guisb);
		}
		if (!bRet)
			return -1;
	}
	// The menu state is reset again after the server work and before the node leaves the tree.
	updateMenuState(false);
	
	// The tree node goes last, once the commit or save succeeded.
	GuiUtil.removeNodeFromTree(this);
	
	return (0);
	}

	public final boolean addMirrorDataSet(XLocalDataSet xlds)
	{
		// Shortcut that shows error messages on failure.
		return (addMirrorDataSet(xlds, true));
	}

	public final boolean addMirrorDataSet(XLocalDataSet xlds, boolean bDispMsg)
	{
	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

	// The mirror data set is added to the model and the timestamp and partition data refreshed
	// before the RPC.
	xvd.addLocalDataSet(xlds);
	
	xvd.updateTimestamp();
	
	XmlUtil.updateIPStorPartition(guisb.xsb);
	if (Global.isRemoteXML)
	{
		SANHost sanHost = guisb.getHost();
		// The add-mirror RPC carries only the device ID and no XML.
		AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), xvd.getID(), null);

		try
		{
			int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
			// A negative result aborts the bridge and shows the error only when bDispMsg is set;
			// an exception does the same with a generic add-mirror error.
			if (nRet < 0)
			{
				guisb.abort();
				if (bDispMsg)
				{
					new ErrorMessageDialog(Global.frame, 
                                    XmlNodeStr.GuiVirtualDev_title, 
                                    nRet); 
				}
					
				return (false);
			}
		}
		catch (Exception ex)
		{
			guisb.abort();

			if (bDispMsg)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                        XmlNodeStr.GuiVirtualDev_AddMirror_Error_text, 
                                        XmlNodeStr.GuiVirtualDev_title, 
                                        JOptionPane.ERROR_MESSAGE);
			}

			return (false);
		}

		// After commit the node is marked checked again; in local mode the configuration is saved
		// instead, and the view is refreshed in both cases.
		guisb.commit();
		
		GuiUtil.setChecked(this, true);
	
	}
	else
	{
		GuiUtil.saveConfiguration(this);
	}
		
	refreshViewPanel();

	return (true);
	}
	


	public final int expandVirtualDev()
	{
		// The timestamp, geometry and partition data are refreshed from the new size before the
		// whole XML is sent.
		xvd.updateTimestamp();

		xvd.generateGeometry();

		XmlUtil.updateIPStorPartition(xvd.getSANBridge());

		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost sanHost = guisb.getHost();
			ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
				// A negative result aborts, shows the error and returns it; an exception shows a
				// generic error, aborts and returns a code derived from the exception.
				if (nRet < 0)
				{
					guisb.abort();
					new ErrorMessageDialog(Global.frame, 
                                            XmlNodeStr.GuiVirtualDev_title, 
                                            nRet); 

					return (nRet);
				}
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                        XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text, 
                                        XmlNodeStr.GuiVirtualDev_title,
                                        JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return (IPStorError.getErrorCode(ex));
			}

			guisb.commit();
			
			if (xvd.hasMirror())
			{
			}
		}
		else
		{
			// In local mode the result of saving the server configuration is returned instead.
			return (GuiUtil.saveServerConfiguration(this));
		}
		
		return (0);
	}
	
	
	public final void replicationSetupWizard()
	{
		// Needs a bridge and license code 2 before the setup wizard action runs.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
		{
			return;
		}
							
		// Check if the replication feature key is installed.
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		this.replicationSetupWizardAction.actionPerformed(null);
		
		this.refreshViewPanel();
	}
	
	/**
	 * Edits the replication policy.
	 */
	public final void replicationOptionsDialog()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		// A device in a group with replication enabled cannot edit its own policy; unlike
		// actionPerformed this lookup is by group ID and does not skip private groups.
		if (xvd.getGroupSnapshotID() > 0)
		{	
			XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
			if (xsg != null && xsg.isReplicationEnabled())
			{
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                                Util.formatMessage(
                                                        XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text, 
                                                        xsg.getName(), 
                                                        "\t"
                                                ), 								
                                                XmlNodeStr.GuiVirtualDev_title, 
                                                JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

        // Without a remote data set there is no policy to edit, so nothing is shown.
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if (xrds == null) {
            return;
        }
        XReplicationPolicy xrp = xrds.getReplicationPolicy();
        int interval = xrp.getInterval();
        xrp.getUnit();
        ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, xvd);
        replOptDlg.show();
        this.refreshViewPanel();
        if (interval == 0 && xrp.getInterval() != 0) {
        }
	}
	
	public final void removeReplicationDialog()
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // The dialog receives this device and the fixed argument 1, and the view panel is
        // refreshed after it closes.
        BreakReplicationDialog removeReplDlg = new BreakReplicationDialog(Global.frame, xvd, 1);
        removeReplDlg.show();
		this.refreshViewPanel();
	}

	public boolean addReplica(boolean isDirty)
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
        // Returns false without a remote data set, before any server call.
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if (xrds == null) {
            return false;
        }

        // Registers this device, not a group, with the server; when isDirty is set replication
        // starts without opening its own transaction.
        if (addReplica(guisb, 0, xvd.getID()))
        {
            if (isDirty) {
                startReplication(false);
            }
            return true;
        }
        return false;
	}

    public static boolean addReplica(GuiSANBridge guisb, int isGroupID, int id)
    {
       // In remote mode the whole XML is sent; a nonzero result aborts and shows the error, an
       // exception aborts silently, and success commits. In local mode the save result is
       // returned.
       if (Global.isRemoteXML)
        {
           
            SANHost sanHost = guisb.getHost();
            AddReplicaArgs args;
            args = new AddReplicaArgs(sanHost.getHandle(),
                    isGroupID,
                    id, 
                    GuiUtil.getEntireXML(guisb).getBytes());
            try
            {
                int nRet = sanHost.getRPCServer().SANConsoleRPCAddReplica_1(args);
                if (nRet != 0)
                {
                    guisb.abort();
                    new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);

                    return (false);
                }
            }
            catch (Exception ex)
            {
                guisb.abort();
                return (false);
            }

            guisb.commit();
            return true;
        }
        return GuiUtil.saveConfiguration(guisb);
    }

	public boolean removeReplication()
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			
        xvd.getRemoteDataSet();
        
        // The data set and flag are cleared in the model first, then the server is told; only a
        // zero result counts as success.
        xvd.setRemoteDataSet(null);
		xvd.setReplicationEnabled(false);
        
        return (removeReplicationOnServer(guisb, 0, xvd.getID()) == 0);
	}
    

    public static int removeReplicationOnServer(GuiSANBridge guisb, int isGroupID, int id)
    {
        // Returns -1 without a bridge, the RPC code on a nonzero result, -1 on an exception, and 0
        // after a successful commit or local save.
        int nRet = -1;

        if (guisb != null)
        {
            if (Global.isRemoteXML)
            {
                SANHost sanHost = guisb.getHost();
                RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), id);

                try
                {
                    // A nonzero result aborts and shows the error dialog before being returned.
                    nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
                    if (nRet != 0)
                    {
                        guisb.abort();
                        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);

                        return (nRet);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    guisb.abort();
                    return (nRet);
                }

                guisb.commit();

                return (0);
            }
            else
            {
                return GuiUtil.saveConfiguration(guisb) ? 0 : -1;
            }
        }
        else
        {
            return nRet; // guisb is null
        }
    }

	public final void startReplication(boolean requestTransaction)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
		{
			return;
		}
		
		// Check if the replication feature key is installed.
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		// Needs a bridge and license code 2; the transaction handling is left to
		// GuiUtil.startReplication according to requestTransaction.
		GuiUtil.startReplication(xvd, requestTransaction, XmlNodeStr.GuiVirtualDev_title);
	}

	public final void suspendReplication()
	{
        // Suspend and resume differ only in the suspended flag passed to setReplicationSchedule.
        setReplicationSchedule(true);
        this.refreshViewPanel();
	}

	public final void resumeReplication()
	{
        
        setReplicationSchedule(false);
        this.refreshViewPanel();
	}

	public final void setReplicationSchedule(boolean suspended)
	{
        // The third argument is always true here, whatever its role inside GuiUtil.
        GuiUtil.setReplicationSchedule(xvd, suspended, true, XmlNodeStr.GuiVirtualDev_title);
    }

	public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id)
	{
		// Shortcut without role reversal.
		return convertToReplicaOnServer(guisb, isGroupID, id, false);
	}
    
	public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id, boolean isRoleReversal)
	{
        // Delegates the conversion RPC to GuiUtil and returns its code.
        return GuiUtil.convertToReplicaRPC(guisb, isGroupID, id, isRoleReversal);
    }
    
    
    public final boolean convertMyselfToReplica(boolean updateServer, boolean isRoleReversal)
	{
	XSANBridge xsb;
	XSANResources xsr;
	XReplicaResources xrr;

	// The parent is read before the type change and must be XSANResources, since the device is
	// removed from it below.
	xsr = (XSANResources) xvd.getParent();

	// The device type is set to 3 in the model before it moves to the replica resources container.
	xvd.setType(3);

	if (xvd != null)
	{
		if (xvd.isTimemarkEnabled())
		{
			// The automatic schedule of the time mark policy is cleared: automatic off, empty time
			// of day, interval 0, unit 1, starting time 0.
			if (xvd.getTimeMarkPolicy() != null)
			{
				xvd.getTimeMarkPolicy().setAutomatic(false);
				xvd.getTimeMarkPolicy().setTimeOfDay("");
				xvd.getTimeMarkPolicy().setInterval(0);
				xvd.getTimeMarkPolicy().setUnit(1);
				xvd.getTimeMarkPolicy().setStartingTime(0);
			}
		}
	}


	// The device is moved from its SAN resources parent into the replica resources container, and
	// the partition data is refreshed afterwards.
	xsr.removeVirtualDev(xvd);

	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

	boolean bRet = true;

	xsb = guisb.xsb;

	xrr = xsb.getReplicaResources();

	xrr.addVirtualDev(xvd);
	
	XmlUtil.updateIPStorPartition(guisb.xsb);

    if (updateServer)
	{
        if (Global.isRemoteXML)
        {
            // RPC call to convert the device to a replica disk
            int nRet = convertToReplicaOnServer(guisb, 0, xvd.getID(), isRoleReversal);
            // In remote mode a nonzero conversion result returns false; in local mode a failed
            // save returns false. The tree is updated only after these pass.
            if (nRet != 0)
            {
                return (false);
            }
        }
        else
        {
            bRet = GuiUtil.saveConfiguration(guisb);
            if (!bRet)
            {
                return (bRet);
            }
        }
    }

    // During a role reversal the tree is left to the caller, so only the result is returned.
    if (!isRoleReversal)
    {
        return convertMyselfToReplicaInTree(null);
    }
    else
    {
        return bRet;
    }
	}
    
    public final boolean convertMyselfToReplicaInTree(GuiNode guiParent)
    {
        // This node leaves the tree and a new GuiReplicaDisk for the same device is added under
        // the given parent, or under the replica resources node when the parent is null.
        XSANBridge xsb = xvd.getSANBridge();
        updateMenuState(false);
        GuiUtil.removeNodeFromTree(this);
        GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
        if (guiParent == null)
        {
            GuiUtil.addChildNodeToTree(guivd, (GuiReplicaResources) xsb.getReplicaResources().getUserObject(), true);
        }
        else
        {
            GuiUtil.addChildNodeToTree(guivd, guiParent, true);
        }
        return true;
    }


	public boolean convertToReplicaDisk()
	{
		return (convertToReplicaDisk(true, false));
	}

	public boolean convertToReplicaDisk(boolean updateServer, boolean isRoleReversal)
	{
	// The parent row is saved so the selection can return to it after this node is replaced.
	int row = GuiUtil.getParentRowByNode(this);
	if (Global.showPhysicalComponents == true)
	{
	}

	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

	GuiXBootResource guivd = null;
	
	// Conversion runs through the GuiXBootResource attached to the device.
	guivd = (GuiXBootResource) xvd.getUserObject();
	
	// A tape must first be unassigned from the TLE client; a nonzero result stops the conversion.
	if (xvd.isTape() && GuiUtil.unassignFromTLEClient(guisb, xvd) != 0)
	{
		return (false);
	}

	// The conversion runs on the GUI node registered as the device's user object, which must be a
	// GuiXBootResource.
	if (guivd.convertMyselfToReplica(updateServer, isRoleReversal) == false)
	{
		return (false);
	}

	Global.tree.setSelectionRow(row);

	return (true);
	}
	
	public final void swapReplica()
	{
		final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
						
		if (guisb == null)
		{
			return;
		}

		// Check if the replication feature key is installed.
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		// Needs a bridge and license code 2 before the role reversal wizard action runs.
		roleReversalWizardAction.actionPerformed(null);
	}
	
	public final void stopReplica()
	{
		Global.lastOperation = Global.OP_CANCELED;
		// Only works in remote mode; in local mode it ends with the operation still marked
		// canceled.
		if (!Global.isRemoteXML)
		{
			return;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			
		// A transaction is opened first; a nonzero result ends the action before the RPC.
		int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopReplication_title);
		if (ret != 0)
		{
			return;
		}


        // The RPC takes an array of device IDs; here it holds only this device.
        int[] id = new int[1];
        id[0] = xvd.getID();

		StopReplicationArgs args = new StopReplicationArgs(guisb.getHandle(), id);
			
		try
		{
			ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCStopReplication_1(args);
		}
		catch (RPCTimeoutException ex)
		{
			// Each exception kind maps to its own fixed code, the same codes removeMyself uses.
			ret = 150994945;
		}
		catch (RPCException ex)
		{
			ret = 150994946;
		}
		catch (Exception ex)
		{
			ret = 150994947;
		}
		
		// The transaction ends before any error dialog, and the operation result follows ret.
		guisb.endTransaction();
		
		if (ret != 0)
		{
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
		}
		Global.lastOperation = ((ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED);
		refreshViewPanel();
	}

	public final void cleanup()
	{
	// After cleanup this node no longer holds a device, so the node must not be used again.
	xvd = null;

	super.cleanup();
	}

	final void joinSnapshotGroup()
	{
		// The wizard runs from its constructor; the view panel is refreshed when it returns.
		new JoinSnapshotGroupWizard(Global.frame, xvd); 
		refreshViewPanel();
	}

	final void removeFromSnapshotGroup()
	{
		// The dialog removes the device from its group, and the view panel is refreshed
		// afterwards.
		RemoveSnapshotGroupMemberDialog dlg = new RemoveSnapshotGroupMemberDialog(Global.frame, xvd); 
		dlg.show();
		refreshViewPanel();
	}

    public final void createSnapshotResourceOption()
    {
        // The wizard runs from its constructor with this node; its reference is not kept.
        CreateSnapshotWizard dlg = new CreateSnapshotWizard(Global.frame, this);
        refreshViewPanel();
    }
    
    public final void expandSnapshotResourceOption()
    {
        // The expand wizard works on the snapshot resource, not on this device.
        ExpandResourceWizard dlg = new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());
        refreshViewPanel();
    }
	
	//-----------------------------------------------------------
	//                        actions
	//-----------------------------------------------------------

	
	/**
	 * Delete snapshot resource.
	 */
	public final void deleteSnapshotResourceOption()
	{
		Global.lastOperation = Global.OP_CANCELED;
		// The snapshot resource cannot be deleted while time mark, backup, replication or group
		// membership still depend on it; each case has its own error.
		if (xvd.getTimemarkEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DelError_TimeMarkEnabled_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (xvd.getBackupEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DelError_BackupEnabled_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (xvd.getRemoteDataSet() != null) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DelError_ReplicationSetup_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (xvd.getGroupSnapshotID() > 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.VirtualDevInSnapshotGroup_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);			
			return;
		}
		
		// Without a snapshot resource the method returns without a message.
		XVirtualDev xvdSS = xvd.getSnapshotResource();
		
		// Snapshot resource not found
		if (xvdSS == null) return;
				
		// Confirmation dialog
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The user must confirm before anything changes; cancelling leaves the operation marked
		// canceled.
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, 
				guisb,
				XmlNodeStr.DelSnapshotResourceConfirmation_text);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		
		if (!confirmDialog.isOKClicked()) return;
		
		// delete the snapshot resource object
		// first clear the assignments
		XVirtualDev snapshotVCD = xvd.getSnapshotResource();
		// The resource is unchecked, removed from its container, and the device's snapshot policy
		// and flag are cleared, all in the model before the server is told.
		GuiUtil.setChecked(snapshotVCD, false);    	
		XSnapshotResources xtmr = (XSnapshotResources)(xvdSS.getParent());
		xtmr.removeVirtualDev(xvdSS);
		xvd.setSnapshotPolicy(null);
		xvd.setSnapshotEnabled(false);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		boolean bRet = true;
		// In remote mode a transaction wraps the delete RPC for the snapshot resource with the
		// whole XML.
		if (Global.isRemoteXML) {
			boolean inTransaction = false;
			// Send RPC to backend
			try {
				int nRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
				if (nRet != 0) {
					guisb.abort();
					return;
				}
				inTransaction = true;
				SANHost sanHost = guisb.getHost();
				
				DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(),
						xvdSS.getID(),
						GuiUtil.getEntireXML(guisb).getBytes());
				nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				// A negative result is shown with its code; the bridge is aborted and the
				// transaction ended.
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.DelSnapshotResourceError_text + " " + nRet,
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
					guisb.abort();
					guisb.endTransaction();
					return;
				}	
			} catch (Exception ex) {
				// An exception aborts and ends the transaction only if it was opened, tracked by
				// inTransaction.
				Global.lastOperation = Global.OP_FAILED;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.DelSnapshotResourceError_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				if (inTransaction)
					guisb.endTransaction();
				return;
			} 
			// Commit runs only after the delete RPC succeeded. The local-XML
			// branch has no transaction and just saves the configuration.
			guisb.commit();
			guisb.endTransaction();
		}
		else {
			GuiUtil.saveConfiguration(guisb);
		}
				
		// Reached after a commit or local save; the local save result is not checked.
		Global.lastOperation = Global.OP_SUCCEEDED;

		// refresh view panel
		refreshViewPanel();

	}
	
	
	/**
	 * Snapshot resource policy.
	 */
	public final void snapshotResourcePolicy()
	{
		// The extra true argument sets this call apart from editTimeMarkPolicy, which opens the
		// same dialog without it.
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(
				Global.frame, xvd, true);
		dlg.show();
		refreshViewPanel();
	}
	
	public final int createCacheResource(XVirtualDev xvdCache)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Delegates to GuiUtil with this device as owner of the new cache resource.
		return GuiUtil.createCacheResource(guisb, xvd, xvdCache);
	}
	
	/**
	 * Enable cache resource.
	 */
	public final void enableCacheResourceOption()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		
		// Check license
		if (!guisb.checkLicense(278528, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) return;

		// License code 278528 must pass before the cache wizard runs.
		createCacheWizardAction.actionPerformed(null);
		// When a mirrored device now has cache enabled, an information message names the device
		// type.
		if(xvd.hasMirror() && xvd.isCacheEnabled())
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
				Util.formatMessage(XmlNodeStr.MirrorInAsyncModeWithCacheResource_text, 
						XmlUtil.getResourceTypeStr(xvd.getType()),"\t"),
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.INFORMATION_MESSAGE);
		refreshViewPanel();
		
		
	}

	/**
	 * Disable cache resource.
	 */
	public final void disableCacheResourceOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		// Delegates to GuiUtil, then refreshes the view.
		GuiUtil.disableCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	/**
	 * Suspend cache resource.
	 */
	public final void suspendCacheResourceOption()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		GuiUtil.suspendCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	/**
	 * Resume cache resource.
	 */
	public final void resumeCacheResourceOption()
	{
		// Check license
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		// Resume checks license code 278528 first, while suspend does not check any license.
		if (!guisb.checkLicense(278528, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) return;
				
		GuiUtil.resumeCacheResourceOption(guisb, xvd);
		refreshViewPanel();				
	}
	
	/**
	 * Cache resource properties.
	 */
	public final void cachePropertiesOption()
	{
		CachePropertiesDialog dlg = new CachePropertiesDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}

	
	/**
	 * Enable timemark
	 */
	public final void enableTimeMarkOption()
	{
		// Runs the enable wizard action with a null event, then refreshes the view.
		enableTimeMarkWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	

	/**
	 * Disable timemark
	 */
	public final void disableTimeMarkOption()
	{
		// don't disable timemark while copy or rollback in progress
		if (xvd.isTimeMarkCopyInProgress() || xvd.isTimeMarkRollbackInProgress())	{
			// Time mark cannot be disabled while a time mark copy or rollback is in progress.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiVirtualDev_DeviceInTimemarkCopyRollback_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The view is refreshed only when GuiUtil reports success.
		if (GuiUtil.disableTimeMarkOption(xvd, XmlNodeStr.GuiVirtualDev_title))
			refreshViewPanel();
	}
	
	
	/**
	 * Create timemark
	 */
	public final void createTimeMark()
	{
		Global.lastOperation = Global.OP_CANCELED;
		GuiUtil.getGuiSANBridge(this);
		// The dialog is read for its timestamp after it closes and disposed only after the status
		// message is built.
		CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame,this);
		dlg.show();
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);				
		dlg.dispose();
		refreshViewPanel();		
	}
	
	
	/**
	 * Select timemark
	 */
	public final void selectTimeMark()
	{
		GuiUtil.getGuiSANBridge(this);
		// The dialog does the selection itself; nothing is refreshed afterwards.
		SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame,this);

		dlg.show();
	}
	
	
	/**
	 * Deselect timemark
	 */
	public final void deselectTimeMark()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		String message = XmlNodeStr.DeselectTimemark_Confirmation_text;
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, 
				guisb,
				message);
		confirmDialog.setTitle(XmlNodeStr.DeselectTimemark_title);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		// Cancelling the confirmation ends the action before any transaction.
		if (!confirmDialog.isOKClicked()) return;
		int ret=-1;
		// Begin transaction
		ret = guisb.beginTransaction(
				0, 
				true, Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiVirtualDev_title);
		// The deselect RPC runs only in remote mode; errors are shown but neither commit nor abort
		// is called, and the transaction always ends.
		if (ret != 0) return;
		
		
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			DeselectTimeMarkArgs arg = new DeselectTimeMarkArgs(
					sanHost.getHandle(), 
					xvd.getID());
			try{
				ret = sanHost.getRPCServer().SANConsoleRPCDeselectTimeMark_1(arg);
				if(ret!=0)
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.DeselectTimemark_Error_text,
							XmlNodeStr.DeselectTimemark_title,
										JOptionPane.ERROR_MESSAGE);	
			} catch(Exception ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.DeselectTimemark_Error_text,
						XmlNodeStr.DeselectTimemark_title,
									JOptionPane.ERROR_MESSAGE);
			}
		}

		// End transaction
		guisb.endTransaction(); 
		return;
	}
	
	/**
	 * Rollback timemark
	 */
	public final void rollbackTimeMark()
	{
		// check the cache before rollback
		if (!GuiUtil.checkCacheForTimeMarkRollback(xvd)) return; 
		
		// The cache check runs before the dialog; the status message uses the dialog's timestamp.
		Global.lastOperation = Global.OP_CANCELED;
		GuiUtil.getGuiSANBridge(this);
		RollbackTimeMarkDialog dlg = new RollbackTimeMarkDialog(Global.frame,this);
		dlg.show();
		
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRollbackTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);		
		
		dlg.dispose();
		refreshViewPanel();		
	}
	
	
	/**
	 * Delete timemark
	 */
	public final void deleteTimeMark()
	{
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame,this);
		dlg.show();
		
		// The success message is picked from the dialog's single or multiple deletion mode, both
		// using its timestamp.
		String str = dlg.isSingleDeletion()? 
				  Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t")
				: Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"); 
		
		Global.addStatusMessage(guisb,
				str,
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);		
		
		dlg.dispose();
		refreshViewPanel();		
	}
	
	
	/**
	 * Edit timemark policy
	 */
	public final void editTimeMarkPolicy()
	{
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(
				Global.frame, xvd);
		dlg.show();
		refreshViewPanel();		
	}
	
	
	/**
	 * Copy timemark
	 */
	public final void copyTimeMark()
	{
		// Starts the copy wizard action with a null event; the wizard does the rest.
		timemarkCopyWizardAction.actionPerformed(null);
	}
	
	public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev, int newDevice)
	{
		// Delegates to GuiUtil with this node and the device title.
		return GuiUtil.setupTimemarkcopy(this,
				XmlNodeStr.GuiVirtualDev_title,
			   timemarkstamp, targetVdev,  newDevice
			);
	}
	
	public GetTimeMarkInfoRes getTimeMarkInfoRes()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Fetches the time mark info for this device ID from the bridge.
		return GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());

	}
	
	public Object[] getTimeMarkInfo()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Fetches time mark info for this device ID through GuiUtil.
		return GuiUtil.getTimeMarkInfo(guisb, xvd.getID());
	}
		
	/**
	 * Enable backup
	 */
	public final void	backupEnable()
	{
		// The wizard runs from its constructor with this device.
		new EnableBackupWizard(Global.frame, xvd);
		refreshViewPanel();		
	}
	
	/**
	 * Disable backup
	 */
	public final void	backupDisable()
	{
		// The view is refreshed only when the disable call reports success.
		if (RPC.call.backupDisable(xvd, 
				XmlNodeStr.GuiVirtualDev_title))
			refreshViewPanel();		
	}
	
	/**
	 * Stop backup.
	 */
	public final void	backupStop()
	{
		Global.lastOperation = Global.OP_CANCELED;

		// Only works in remote mode; in local mode the operation stays canceled.
		if (!Global.isRemoteXML) return;
		
		int nRet;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Begin transaction
		nRet = guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), 
				XmlNodeStr.StopBackup_title);
		if (nRet != 0) return;	

		int[] id = new int[1];
		id[0] = xvd.getID();
		// The RPC takes an array of device IDs with the fixed 0 argument before it.
		StopBackupArgs args = new StopBackupArgs(guisb.getHandle(), 0, id);
		try {
			// Exceptions map to the same fixed codes as stopReplication.
			nRet = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCStopBackup_1(args);
		} catch (RPCTimeoutException e) {
			// RPC timed out
			nRet = 150994945;
		} catch (RPCException e) {
			// RPC failed
			nRet = 150994946;
		} catch (Exception e) {
			// unknown RPC error
			nRet = 150994947;
		}

		// End transaction
		guisb.endTransaction();
		
		// A failure is marked and shown after the transaction ends; success is marked only after
		// the refresh.
		if (nRet != 0) {
			Global.lastOperation = Global.OP_FAILED;

			// Display error
			new ErrorMessageDialog(Global.frame, 
					XmlNodeStr.StopBackup_title, nRet);			
		}
		refreshViewPanel();		
		if (nRet == 0)
			Global.lastOperation = Global.OP_SUCCEEDED;
	}


	/**
	 * Backup properties.
	 */
	public final void	backupEdit()
	{
		// The group flag here counts any group with backup enabled, including a private group,
		// unlike the check in actionPerformed.
		XSnapshotGroup xsg = xvd.getSnapshotGroup(); 
		boolean	groupBackupEnabled = (xsg != null && xsg.isBackupEnabled());
		BackupPropertiesDialog dlg = new	BackupPropertiesDialog(Global.frame,
				xvd, groupBackupEnabled);
		dlg.show();
		refreshViewPanel();
	}
	
	
	//-----------------------------------------------------------
	//                    public class methods
	//-----------------------------------------------------------


	public final int createSnapshotResource(XVirtualDev xvdSnapshot)
	{
		// Returns -1 without a snapshot resources container.
		int nRet = -1;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		XSnapshotResources xtmr =
			xsb.getLogicalResources().getSnapshotResources(); 
    	if (xtmr == null) return nRet;
    	
    	//
    	// Create snapshot resource object
        //
    	xtmr.addVirtualDev(xvdSnapshot, xvd);
    	// The new resource is added with this device as owner, and the snapshot policy is pointed
    	// at its ID.
    	xvd.getSnapshotPolicy().setVid(xvdSnapshot.getID());

    	XmlUtil.updateIPStorPartition(guisb.xsb);
    	if (Global.isRemoteXML) {
			// Send RPC to backend
			SANHost sanHost = guisb.getHost();
			// The last argument is 1 only for a virtual hard disk device, 0 otherwise.
			AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(),
					xvdSnapshot.getID(),
					GuiUtil.getEntireXML(guisb).getBytes(),
					(xvd.isHarddisk() && xvd.isVirtualDevice()) ? 1 : 0);
			try {
				// A negative result aborts and is returned; each exception aborts, shows an error
				// and returns -1.
				nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
				if (nRet < 0) {
					guisb.abort();
					return nRet;
				}	
			} catch (RPCTimeoutException ex) {
				guisb.abort();

				// Display error
				new ErrorMessageDialog(Global.frame, 
						XmlNodeStr.GuiSANResources_title, ex);
				return nRet;
			} catch (RPCException ex) {
				guisb.abort();

				// Display error
				new ErrorMessageDialog(Global.frame, 
						XmlNodeStr.GuiSANResources_title, ex);
				return nRet;
			} catch (Exception ex) {
				guisb.abort();

				// Display error
				new ErrorMessageDialog(Global.frame, 
						XmlNodeStr.GuiSANResources_title, ex);
				return nRet;
			}
			// Success commits and returns 0; in local mode the configuration is saved and 0 is
			// returned without checking the save.
			guisb.commit();
			return 0;
    	}
    	else {	   
    		GuiUtil.saveConfiguration(guisb);
    		return 0;
    	}
	}
	
	/**
	 * Expand snapshot resource.
	 */
	public final int expandSnapshotResource(XVirtualDev xvdSnapshot)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Delegates the expansion to GuiUtil with this node's bridge.
		return GuiUtil.expandSnapshotResource(guisb, xvdSnapshot);
	}
	
	
	/**
	 * Enable time mark.
	 * 
	 * @return error code 
	 */
	public final int enableTimeMark()
	{
		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Time mark needs a complete snapshot resource; otherwise the bridge is aborted and -1
		// returned.
		if(!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
			guisb.abort();
			return -1;
		}
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try{
				// The RPC sends this device's ID, the snapshot policy's resource ID and the whole
				// XML.
				EnableTimeMarkArgs args = new EnableTimeMarkArgs(
										sanHost.getHandle(), 
										xvd.getID(),
										xvd.getSnapshotPolicy().getVid(),
										guisb.getEntireXML().getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(args);		
			}
			catch(Exception e) {
				// An exception is only logged, leaving ret at -1, so the bridge is aborted below.
				Debug.out(2L, "GuiVD ", "enable timemark RPC failed.");
			}
		}
		else {
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}
			
		// Any nonzero result aborts and zero commits.
		if(ret != 0){
			guisb.abort();
		}
		else {
			guisb.commit();
		}
		return ret;
	}
	
	public final boolean enableTimeMark(XVirtualDev xvdTimeMark)
	{
		return false;
	}	
	
	public final boolean expandTimeMark(XVirtualDev xvdTimemark)
	{
		return true;
	}
	

	public final void createTimeView()
	{
		// check if max vdev reached
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Refuses when the device count already reaches the host maximum; for example 128 devices
		// with a maximum of 128 is refused.
		if (guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,
							String.valueOf(guisb.xsb.getTotalVirtualDevices())+"\t"
							+String.valueOf(guisb.getHost().getMaxVDev()),"\t"),
							XmlNodeStr.GuiNASDevice_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}
				
		Global.lastOperation = Global.OP_CANCELED;
		// The dialog's timestamp fills the status message after it closes.
		CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame,this);
		dlg.show();
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimeview_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);				
		dlg.dispose();
		refreshViewPanel();
	}
	
public final void remapTimeView()
	{
	}

	public final int enableBackup(){
		// Shortcut without a task processor.
		return enableBackup(false);
	}

	public final int enableBackup(boolean useTaskProcessor) {

		boolean isRemote = Global.isRemoteXML;

		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// backup needs a complete snapshot resource
		if (!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
			// Backup needs a complete snapshot resource; otherwise the bridge is aborted and -1
			// returned.
			guisb.abort();
			return -1;
		}

		if (isRemote) {
			SANHost sanHost = guisb.getHost();
			try {

				EnableBackupArgs args = new EnableBackupArgs(sanHost
						.getHandle(), xvd.getID(), guisb.getEntireXML()
						.getBytes());

				ret = sanHost.getRPCServer().SANConsoleRPCEnableBackup_1(args);

				// A negative result shows an error; an exception is printed and leaves ret at -1.
				if (ret < 0)
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, ret);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}

		// Any nonzero result aborts and zero commits.
		if (ret != 0) {
			guisb.abort();
		} else {
			guisb.commit();
		}
		

		return ret;
	}


	private void showGroupMsg() {
		// Shows the warning built by the last actionPerformed call.
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				groupWarn, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
	}
	
	public final boolean isMenuTimemarkVisible() {
		// Option 15 element 0 controls visibility for non-direct SAN devices outside the TLE
		// repository.
		boolean[] option = GuiUtil
				.getGuiSANBridge(this).checkOption(15);
		return (option[0] && xvd.isSAN() && !xvd.isDirectDevice() && !xvd
				.isTLE());
	}

	public final boolean isMenuTimemarkEnabled() {
		boolean[] option = GuiUtil
				.getGuiSANBridge(this).checkOption(15);
		// Option 15 element 1 controls enablement for SAN virtual disks.
		return (option[1] && xvd.isSAN() && xvd.isVirtualDisk());
	}

	public final boolean isMenuTimemarkEnableVisible() {
		// Enable is shown only while time mark is off; disable only while on.
		return (xvd.isSAN() && !xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkEnableEnabled() {
		return (!xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return xvd.getTimemarkEnabled();
	}

	public final boolean isMenuTimemarkDisableEnabled() {
		return xvd.getTimemarkEnabled();
	}

	public final boolean isMenuTimemarkCreateEnabled() {
		// The create, select, deselect, copy, rollback, delete and edit items all need time mark
		// enabled and the device online.
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkSelectEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeselectEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkCopyEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkRollbackEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeleteEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkEditEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkTimeviewEnabled() {
		// Time view uses option 40 element 1 for enablement and element 0 for visibility.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				40);
		return (option[1] && xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				40);
		return (option[0] && xvd.getTimemarkEnabled());
	}

	// for backup
	public final boolean isMenuBackupVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				16);
		// Option 16 element 0 controls visibility for non-direct SAN devices outside the TLE
		// repository.
		return (option[0] && !xvd.isDirectDevice() && xvd.isSAN() && !xvd
				.isTLE());
	}

	public final boolean isMenuBackupEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				16);
		// Enablement is element 1 of option 16 alone.
		return option[1];
	}

	public final boolean isMenuBackupEnableVisible() {
		// Enable and disable items are mutually exclusive on the backup flag.
		return !(xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupEnableEnabled() {
		// Enable also needs the device online.
		return (xvd.isOnline())
				&& (!(xvd.isBackupEnabled()));
	}

	public final boolean isMenuBackupDisableVisible() {
		return (xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupDisableEnabled() {
		return (xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupEditEnabled() {
		return ((xvd.isOnline()) && (xvd.isBackupEnabled()));
	}

	public final boolean isMenuBackupStopEnabled() {
		return ((xvd.isOnline()) && (xvd.isBackupEnabled()));
	}

	// for replication
	public final boolean isMenuReplicationVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				13);
		// Option 13 element 0 controls visibility for non-direct, non-time-view SAN devices and
		// tapes.
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd
				.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuReplicationEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				13);
		// Option 13 element 1 controls enablement for virtual disks that are SAN devices or tapes.
		return (option[1]) && (xvd.isVirtualDisk())
				&& (xvd.isSAN() || xvd.isTape());
	}

	public final boolean isMenuReplicationCreateEnabled() {
		return ((!(xvd.isReplicationEnabled())) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationRemoveEnabled() {
		return xvd.isReplicationEnabled();
	}

	public final boolean isMenuReplicationSyncEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationSuspendEnabled() {
		// The suspended flag is read only when replication is enabled and a remote data set
		// exists; otherwise it stays false.
		boolean isSuspended = false;
		if (xvd.isReplicationEnabled()){
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy()
											.getSuspended();
		}
		
		
		// Enabled when replication is on, not suspended and the device online; for example a
		// suspended policy disables suspend and enables resume.
		return ((xvd.isReplicationEnabled())
					&& (!(xvd.isReplicationEnabled() && (isSuspended)))
					&& (xvd.isOnline()) );
	}

	public final boolean isMenuReplicationResumeEnabled() {
		boolean isSuspended = false;
		if (xvd.isReplicationEnabled()){
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy()
											.getSuspended();
		}
		// Resume needs replication on, suspended and online, so it is never enabled together with
		// suspend.
		return ((xvd.isReplicationEnabled()) && (isSuspended) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationSwapEnabled() {
		// Swap, stop and edit share the same rule: replication on and device online.
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationStopEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	public final boolean isMenuReplicationEditEnabled() {
		return ((xvd.isReplicationEnabled()) && (xvd.isOnline()));
	}

	// for cache
	public final boolean isMenuCacheVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				51);
		// Option 51 element 0 controls visibility for non-direct, non-time-view SAN devices and
		// tapes.
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd
				.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuCacheEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				51);
		// Option 51 element 1 controls enablement for virtual disks.
		return (option[1] && (xvd.isVirtualDisk()));
	}

	// for hot zone
	public final boolean isMenuHotZoneVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				52);
		// Option 52 element 0 controls visibility for non-direct, non-time-view SAN devices.
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd
				.isSAN()));
	}

	public final boolean isMenuHotZoneEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(
				52);
		return (option[1] && xvd.isVirtualDisk());
	}

	// create local cache mirror for vdisk
	public final void createCacheMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// The second license code 262208 is tried only when 16384 fails; the wizard runs if either
		// passes.
		if (!guisb.checkLicense(16384, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// create wizard
		createCacheMirrorWizardAction.actionPerformed(null);
		// done
		if (xvd.hasCacheMirror()) {
		}

		refreshViewPanel();
	}

	public final boolean removeCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text;

		// The user must confirm first; any other answer returns false with the operation canceled.
		int reply = JOptionPane.showConfirmDialog(Global
				.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,

				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION) {
			return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int ret = 0;
		
		// A transaction is opened before the removal; a nonzero result returns false.
		ret = guisb
					.beginTransaction(
						0,
						true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title);
		
			
	
		if(ret != 0)
			return false;

		// The transaction is ended on both paths, and failure shows an error after ending it.
		if (!removeCacheMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);

		

			return false;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();

		return true;
	}

	public final boolean removeCacheMirrorEx(boolean allowPDevOffline) {
		// The cache resource must exist, since its mirror data set is removed directly.
		XVirtualDev xvdCache = xvd.getCacheResource();

		// The node is unchecked during the change and checked again on every remote path.
		GuiUtil.setChecked(this, false);

		xvdCache.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();
			// The remove RPC sends the cache ID, 1 when offline physical devices are allowed, and
			// the whole XML.
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(),
					xvdCache.getID(), allowPDevOffline ? 1 : 0,
					GuiUtil.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer()
						.SANConsoleRPCRemoveMirror_1(rmarg);
				// A negative result or exception aborts, refreshes and re-checks the node before
				// returning false.
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}

			guisb.commit();
			GuiUtil.setChecked(this, true);
		} else {
			// In local mode the configuration is saved and the node stays unchecked.
			GuiUtil.saveConfiguration(this);
		}

		refreshViewPanel();

		return true;
	}

	public final void syncCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// Needs license 16384, or 262208 if that fails.
		if (!guisb.checkLicense(16384, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;
		
		// The transaction is opened only in remote mode, and closed under the same condition.
		if (Global.isRemoteXML){
			ret = guisb
					.beginTransaction(
						0,
						true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0)
				return;
		}

		// perform sync cache mirror
		ret = syncCacheMirrorEx();

		// A negative result marks failure and shows a sync error; any other result marks success.
		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncCacheMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		
		if (Global.isRemoteXML){
			guisb.endTransaction();
		}
	}

	public final int syncCacheMirrorEx() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The cache resource must exist, as its ID is sent.
		XVirtualDev xvdCache = xvd.getCacheResource();

		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();
			// Only the cache ID is sent; a negative result shows the error and is returned, and an
			// exception returns -2.
			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(),
					xvdCache.getID());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(
						smarg);
				if (nRet < 0) {
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				// After success, or in local mode without an RPC, the dynamic XML is synced and
				// the view refreshed.
				return -2;
			}
		}

		// refresh the configuration before updating the view
		guisb.syncDXML();
		refreshViewPanel();

		return 0;
	}

	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The mirror data set is added to the cache resource, and its timestamp and the partition
		// data refreshed.
		XVirtualDev device = xvd.getCacheResource();

		// modify configuration
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			int nRet;

			// The add-mirror RPC carries only the cache device ID.
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device
					.getID(), null);
			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddCacheMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// The bridge is committed only in remote mode after a non-negative result.
			guisb.commit();
		}

		refreshViewPanel();

		return true;
	}

	
	public final void swapCacheMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		// Needs license 16384, or 262208 if that fails.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208,
						true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;
		
		// The transaction is opened in both modes and must be ended on every path after it opens.
		ret = guisb
				.beginTransaction(
					0,
					true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
		
		if(ret != 0)
			return;
		

		
		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();

			// The XML is written from the bridge's client configuration object, not from
			// GuiUtil.getEntireXML.
			StringWriter sw = new StringWriter();
			guisb.xsc.writeEntireXML(sw);
			// The swap targets the cache ID.
			SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(),
					xvd.getCacheID(), sw.toString().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(
						rmarg);
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisb.endTransaction();
					
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return;
				}
			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();
				guisb.endTransaction();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			guisb.commit();
		} else {
			GuiUtil.saveConfiguration(this);
		}
		
		// Reached after a commit or local save; the transaction ends and success is marked.
		guisb.endTransaction();

		Global.lastOperation = Global.OP_SUCCEEDED;

		refreshViewPanel();
	}

	// create Local Snapshot Mirror
	public final void createSnapshotMirrorWizard() {
		// Needs a bridge and license 16448 with the false flag.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// The wizard action runs only after the license passes.
		if (!guisb.checkLicense(16448,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		// create wizard
		createSnapshotMirrorWizardAction.actionPerformed(null);
		// done
		if (xvd.getTimeMarkVirtualDev().hasMirror()) {
		}

		refreshViewPanel();
	}

	// Remove a Snapshot's Mirror
	public final boolean removeSnapshotMirror() {
		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;

		// The user must confirm; otherwise false is returned with the operation canceled.
		int reply = JOptionPane.showConfirmDialog(Global
				.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,

		JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION) {
			return false;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int ret = 0;
		
		ret = guisb
					.beginTransaction(
						0,
						true,
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title);
		
		if(ret != 0)
			return false;
	
		
		// The transaction ends on both paths, with an error shown after ending it on failure.
		if (!removeSnapshotMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;
			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);

			return false;
		}
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();

		return true;
	}
	
	public final boolean removeSnapshotMirrorEx(boolean allowPDevOffline) {

		// Works on the time mark virtual device, which must exist.
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		// The node is unchecked during the change and checked again on every remote path.
		GuiUtil.setChecked(this, false);
		xvdSnapshot.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			// send request to server
			SANHost sanHost = guisb.getHost();
			// The remove RPC sends the time mark device ID, 1 when offline physical devices are
			// allowed, and the whole XML.
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(),
					xvdSnapshot.getID(), allowPDevOffline ? 1 : 0, GuiUtil
							.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer()
						.SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame,
							XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}

			// After commit the node is checked again; in local mode the configuration is saved
			// instead.
			guisb.commit();
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}

		refreshViewPanel();
		
		return true;
	}

	public final void syncSnapshotMirror() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;

		// Needs license 16448 with the false flag.
		if (!guisb.checkLicense(16448,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		int ret = 0;
		
		// The transaction is opened only in remote mode and closed under the same condition.
		if (Global.isRemoteXML){
			ret = guisb 
					.beginTransaction(
							0,
							true,
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0)
				return;
		}

		// perform sync
		ret =  syncSnapshotMirrorEx();

		// A negative result marks failure and shows a sync error.
		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;
			JOptionPane.showMessageDialog(Global
					.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncSnapshotMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}
		
		if (Global.isRemoteXML){
			guisb.endTransaction();
		}

	}

	/**
	 * This method syncs the snapshot mirror on the server and then refreshes
	 * the local configuration.
	 * 
	 * @return int
	 */
	public final int syncSnapshotMirrorEx() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Works on the time mark virtual device, which must exist.
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(),
					xvdSnapshot.getID());
			try {
				int nRet = sanHost.getRPCServer()
						.SANConsoleRPCSyncMirror_1(smarg);

				if (nRet < 0) {
					ErrorMessageDialog errdlg = new ErrorMessageDialog(
							Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				// An exception returns -2; a negative result shows the error and is returned.
				return -2;
			}
		}

		guisb.syncDXML();
		refreshViewPanel();
		return 0;
	}

	/**
	 * This method adds a mirror data set to the snapshot resource of the
	 * device.
	 * 
	 * @param xlds
	 *            the local data set to add as mirror
	 * @return boolean
	 */
	public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// The mirror data set is added to the time mark virtual device, not this device.
		XVirtualDev device = xvd.getTimeMarkVirtualDev();

		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			// The add-mirror RPC carries only that device's ID.
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(),
					device.getID(), null);

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(
						amarg);

				if (nRet < 0) {
					guisb.abort();
					ErrorMessageDialog errdlg = new ErrorMessageDialog(
							Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}

			} catch (Exception ex) {
				guisb.abort();
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_AddSnapshotMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// The bridge is committed only in remote mode after a non-negative result.
			guisb.commit();
		}
		refreshViewPanel();
		return true;
	}

	public final void swapSnapshotMirror() {
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		// Needs license 16448 with the false flag before the transaction opens.
		if (!guisb
				.checkLicense(16448,
						true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		int ret = 0;
		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			return;
		}
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			StringWriter sw = new StringWriter();
			guisb.xsc.writeEntireXML(sw);

			// The swap targets the snapshot ID, with the XML written from the bridge's client
			// configuration.
			SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(),
					xvd.getSnapshotID(), sw.toString().getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(
						rmarg);

				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisb.endTransaction();
					ErrorMessageDialog errdlg = new ErrorMessageDialog(
							Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return;
				}

			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();
				guisb.endTransaction();
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			guisb.commit();
		} else {
			GuiUtil.saveConfiguration(this);
		}
		// Reached after a commit or local save; the transaction ends and success is marked.
		guisb.endTransaction();
		Global.lastOperation = Global.OP_SUCCEEDED;
		refreshViewPanel();
	}

	public final int renameDevice(String newName) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		SANHost sanHost = guisb.getHost();

		int rnRtn = 0;
		// When the server supports renaming, the rename is sent by ID, type and new name, and no
		// model commit is needed.
		if (guisb.xsb.supportRename()) {

			RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(
					sanHost.getHandle(), xvd.getID(), xvd.getType(), newName);
			try {
				rnRtn = sanHost.getRPCServer()
						.SANConsoleRPCRenameLogicalResource_1(renameArgs);
			} catch (Exception rpcex) {
				// Any exception becomes the same fixed code; the busy cursor is cleared
				// afterwards.
				rnRtn = 150994946;
			}
			((IConsoleFrame) Global.frame).setBusy(false);

			if (rnRtn != 0) {
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
			} else {
				guisb.refreshIPStorServer();
			}
		} else {
			// Otherwise the whole XML, with the new name already in the model, is sent with an
			// empty byte array.
			RenameVirtualDevArgs renameVdevArgs = new RenameVirtualDevArgs(
					sanHost.getHandle(), xvd.getID(),
					GuiUtil.getEntireXML(guisb).getBytes(), "".getBytes());
			try {
				rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(
						renameVdevArgs);
			} catch (Exception rpcex) {
				rnRtn = 150994946;
			}
			((IConsoleFrame) Global.frame).setBusy(false);

			// Failure aborts and shows the error; success commits.
			if (rnRtn != 0) {
				guisb.abort();
				new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
			} else {
				guisb.commit();
			}
		}

		return rnRtn;
	}

	public final void enableHotZoneResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Needs license 131072 before the hot zone wizard action runs.
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		this.createHotZoneWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void disableHotZoneResourceOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		Global.lastOperation = Global.OP_CANCELED;
		// Disables through RPC.call, then drops the cached statistics processor so it is rebuilt
		// on next use.
		RPC.call.disableHotZoneResourceOption(guisb, xvd);

		hzStatisticsProcessor = null;

		refreshViewPanel();
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"),

				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"));
	}

	public HotZoneStatisticsProcessor getHotZoneStatisticsProcessor() {

		// A processor is created only when none exists and the hot zone is enabled; otherwise null
		// or the cached one is returned.
		if (this.hzStatisticsProcessor == null && xvd.isHotZoneEnabled()) {
			this.hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
		}

		return this.hzStatisticsProcessor;
	}

	public final void editHotZonePolicyOption() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		Global.lastOperation = Global.OP_CANCELED;
		// License 131072 must pass before the dialog opens.
		HotZonePolicyDialog dlg = new HotZonePolicyDialog(Global.frame, xvd);
		dlg.show();

		refreshViewPanel();
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_UpdateHotZonePolicySuccess_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"),

				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToUpdateHotZonePolicy_text,
						xvd.getName() + "\t" + xvd.getID(), "\t"));
	}

	public final void suspendHotZone() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Suspend checks no license; resume below checks 131072.
		RPC.call.suspendHotZoneEx(guisb, xvd);
		refreshViewPanel();
	}

	public final void resumeHotZone() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		RPC.call.resumeHotZoneEx(guisb, xvd);
		refreshViewPanel();
	}

	public final void createHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		// Both license 131072 and license 16448 must pass before the wizard action runs.
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		if (!guisb.checkLicense(
				16448,
				true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		createHotZoneMirrorWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public final void removeHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text;
		// The removal result is read after the status message is added.
		int ret = RPC.call.removeMirror(guisb, xvdHotZone, confirmMsg);
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvdHotZone.getName()
						+ "\t" + xvdHotZone.getID(), "\t"), Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvdHotZone.getName()
								+ "\t" + xvdHotZone.getID(), "\t"));

		// -1 means the user canceled the operation
		if (ret != 0) {
			// A result of -1 shows no error; other nonzero results show the removal error.
			if (ret != -1) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			refreshViewPanel();
		}
	}

	public final void syncHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		if (!guisb.checkLicense(
				16448,
				true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		// Needs both licenses first; -1 shows no error, other failures show the sync error.
		int ret = RPC.call.syncMirror(guisb, xvdHotZone);
		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"),
				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToSyncMirror_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"));

		if (ret != 0) {
			if (ret != -1) {
				JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SyncHotZoneMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			refreshViewPanel();
		}
	}

	public final void swapHotZoneMirror() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(131072, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		if (!guisb.checkLicense(
				16448,
				true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) {
			return;
		}

		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		// Needs both licenses first; -1 shows no error, other failures show the swap error.
		int ret = RPC.call.swapMirror(guisb, xvdHotZone);

		Global.addStatusMessage(
				guisb,
				Util.formatMessage(
						XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"),
				Util.formatMessage(
						XmlNodeStr.StatusMsg_FailToSwapMirror_text,
						xvdHotZone.getName() + "\t" + xvdHotZone.getID(), "\t"));

		if (ret != 0) {
			if (ret != -1) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								XmlNodeStr.GuiVirtualDev_SwapHotZoneMirror_Error_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			refreshViewPanel();
		}
	}

	public final int createHotZoneResource(XVirtualDev xvdHotZone) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Delegates creation to GuiUtil with this device as owner.
		return GuiUtil.createHotZoneResource(guisb, xvd, xvdHotZone);
	}

	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds) {
		// Shortcut that does not show an error.
		return this.addHotZoneMirrorDataSet(xlds, false);
	}

	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds,
			boolean displayError) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XVirtualDev xvdHotZone = xvd.getHotZoneResource();

		// Success refreshes the view and returns true; failure shows an error only when
		// displayError is set.
		int ret = GuiUtil.addMirrorDataSet(guisb, xvdHotZone, xlds);
		if (ret == 0) {
			refreshViewPanel();
			return true;
		}

		if (displayError) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	boolean hasResourceWriteAccess() {
		// Checks write access across servers, not this server only.
		return hasResourceWriteAccess(false);
	}

	boolean hasResourceWriteAccess(boolean thisServerOnly) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb != null) {
			// Without a bridge there is no write access.
			return guisb.hasResourceWriteAccess(this.xvd, thisServerOnly);
		}
		return false;
	}
	/**
	 * Set in actionPerformed before the scan dialog is shown; the processor writes result text
	 * into it.
	 */
	TaskProcessDialog scanTaskProcessDlg = null;

	/**
	 * Runs the replica rescan for the scan task dialog, with the host and device given at
	 * construction.
	 */
	public class ScanReplicationProcessor implements ITaskProcessor {
		SANHost m_host = null;
		XVirtualDev m_xvd = null;

		public ScanReplicationProcessor(SANHost host, XVirtualDev xvd) {
			m_host = host;
			m_xvd = xvd;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
			case 0:
				// Case 0 matches the task ID set up in actionPerformed; the result is stored in
				// the shared list and returned.
				m_scanTaskInfoList[0].m_nStatus = scanReplication();
				return m_scanTaskInfoList[0].m_nStatus;
			default:
				return 0;
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		int scanReplication() {
			// Starts at -101, which stays the result if an exception occurs before the RPC
			// returns.
			int ret = -101;

			// In local mode or without a host, returns 0 and does nothing.
			if (!Global.isRemoteXML || m_host == null) {
				return 0;
			}
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			RescanReplicaArgs args = null;
			try {

				// Sends the device ID with the remote data set's server alias and port.
				args = new RescanReplicaArgs(m_host.getHandle(),
						xvd.getID(), xrds.getServerAlias().getBytes(),
						xrds.getServerPort());
				ret = m_host.getRPCServer()
						.SANConsoleRPCRescanReplica_1(args);

				// The dialog text shows the failure code or the success text.
				if (ret != 0) {
					scanTaskProcessDlg.setDialogText(Util.formatMessage(
							XmlNodeStr.GuiVirtualDev_ScanFailed_text, ret + "",
							"\t"));
				} else {
					scanTaskProcessDlg
							.setDialogText(XmlNodeStr.GuiVirtualDev_ScanSuccessful_text);
				}
			} catch (Exception e) {
				// An exception is only printed; the result stays as set before it.
				System.out.println("Scan Disk failed");
			}
			return ret;
		}
	}

	void unassign() {
		// Regular drives cannot be unassigned here, and nothing happens without a bridge or TLE
		// client.
		if (xvd.isRegularDrive())
			return;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		XSANClient tleClient = guisb.xsb.getTLEClient();
		if (tleClient == null)
			return;

		/* already unassigned? */
		XVirtualDevConnection xvdc = tleClient.getVirtualDevConnection(
				tleClient.getID(), xvd.getID());
		// Without a connection on the TLE client the device is already unassigned.
		if (xvdc == null)
			return;

		// The confirmation text differs for a library and a drive; any answer but yes stops.
		String msg = xvd.isTapeLibrary() ? XmlNodeStr.UnassginTapeLibrary_Confirmation_text
				: XmlNodeStr.UnassginTapeDrive_Confirmation_text;
		int reply = JOptionPane.showConfirmDialog(
				Global.findTopMostActiveWindow(), msg,
				XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (reply != JOptionPane.YES_OPTION)
			return;

		// A transaction is opened before the model changes; a nonzero result ends the action.
		int ret = guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return;

		// The device's connection is removed from its adapter in the model first.
		XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
		xva.removeVirtualDevConnection(xvdc);

		// For a library each drive's connection is also removed, so every drive must still have
		// one.
		if (xvd.isTapeLibrary()) {
			Vector tdList = xvd.getDrivesInPhysicalTapeLib();
			if (tdList != null) {
				for (int i = 0; i < tdList.size(); i++) {
					XVirtualDev xtd = (XVirtualDev) tdList.elementAt(i);
					// Looks up the drive's connection on the TLE client for removal.
					xvdc = tleClient.getVirtualDevConnection(
							tleClient.getID(), xtd.getID());
					xva = (XVirtualAdapter) xvdc.getParent();
					xva.removeVirtualDevConnection(xvdc);
				}
			}
		}
		// The parent VID is saved, then zeroed before the RPCs; TLEUnassignPDriveRPC receives the
		// saved one.
		int parentVID = xvd.getParentVID();
		xvd.setParentVID(0);

		// RPC.call to host.
		if (xvd.isTapeLibrary()) {
			ret = GuiUtil.TLEUnassignPLibRPC(guisb, xvd);
		} else if (xvd.isTapeDevice()) {
			ret = GuiUtil.TLEUnassignPDriveRPC(guisb, xvd.getID(),
					parentVID);
		}
		// The transaction ends before any error dialog.
		guisb.endTransaction();

		// A failed RPC leaves the node in place after showing the error.
		if (ret != 0) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title, ret);
			return;
		}

		/* update GUI */
		updateMenuState(false);
		// On success the node is moved under the SAN resources node.
		GuiUtil.removeNodeFromTree(this);
		GuiUtil.addChildNodeToTree(this, guisb.guilr.guisr, true, false);
	}

	public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
		// Created on first use and then reused.
		if (pfStatisticsProcessor == null) {
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		}

		return this.pfStatisticsProcessor;
	}

	/**
	 * Deletes this resource by removing it.
	 * 
	 * @return int
	 */
	public int deleteMyself() {

		// Removes the device and updates the server.
		return removeMyself();
	}

	public final void moveTapeInPLib() {
	}

	public final void deviceGrouping() {
	}
}
