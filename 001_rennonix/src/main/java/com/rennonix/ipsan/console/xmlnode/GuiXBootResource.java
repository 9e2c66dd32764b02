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

public class GuiXBootResource extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember, IPhysicalTapeContainer {
	public GuiXBootResource() {
		super();
		// Without a device to inspect, children are allowed by default.
		setAllowsChildren(true);
	}

	public GuiXBootResource(XVirtualDev xvd) {
		super();
		setXNode(xvd);
		// Only a tape library may have child nodes. Every other device type is a leaf.
		setAllowsChildren(xvd.isTapeLibrary());
	}

	public final XNode getXNode() {
		return xvd;
	}

	/**
	 * Same behaviour as setXNode. The TimeMark info of the old node is carried onto the new one so
	 * it survives a replace. The argument must not be null, because setUserObject is called on it
	 * unconditionally.
	 */
	public final void resetXNode(XVirtualDev xvd) {
		if ((this.xvd != null) && (xvd != null))
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	/**
	 * The TimeMark info carry-over only happens when a node was already set. The back-link via
	 * setUserObject lets the XVirtualDev find this GUI node.
	 */
	public final void setXNode(XVirtualDev xvd) {
		if ((this.xvd != null) && (xvd != null))
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	/** Returns the device name, with the barcode appended for tapes. */
	public String getLabel() {
		// A TLE device always shows the fixed repository label, even if it also has a name or
		// barcode.
		if (xvd.isTLE())
			return XmlNodeStr.GuiVirtualDev_Label_DataBase;
		if ((xvd.isTape()) || (xvd.isDATape())) {
			String s = xvd.getTapeBarcode();
			// The barcode is appended only when it is non-null and non-empty. For example, name
			// "VT1" with barcode "A001" gives "VT1 [A001]", while an empty barcode gives just
			// "VT1".
			if ((s != null) && (!s.equals("")))
				return (new StringBuffer(xvd.getName())).append(" [")
						.append(s).append("]").toString();
		}
		return xvd.getName();
	}

	public void setLabel(String s) {
		xvd.setName(s);
	}

	public String getClassName() {
		return "com.rennonix.ipsan.console.view.XBootResourcePanel";
	}

	public String getIconName() {
		return "tree_bmr_resource.gif";
	}

	public final String contextHelpURL() {
		// The checks run in order and the first match wins. A device that is both a tape library
		// and a tape gets the library page.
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

	public String getIconName(boolean flag) {
		// The flag selects the alternate 18-pixel SAN resource icon instead of the default tree
		// icon.
		if (flag)
			return "tree_san_resource_18.gif";
		else
			return getIconName();
	}

	public String getBRMaskIconName() {
		// An incomplete device takes precedence over an offline one. A mirror that is out of sync
		// only counts when a mirror exists. A null return means no overlay sticker.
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
		boolean snapshot = false;
		boolean timemark = false;
		boolean backup = false;
		boolean cache = false;
		boolean hotzone = false;
		boolean replication = false;
		// The ID and name come from the node held before this refresh, so a "name" change is
		// reported under the old name.
		String vid = "" + xvd.getID();
		String name = xvd.getName();
		for (int i = 0; i < node.attr.length; i++) {
			// Attribute names arrive as bytes and are decoded with the platform default charset.
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("parentVID")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_ParentVIDChanged_text,
						vid + "\t" + name + "\t" + getDeviceTypeString(), "\t"));
			} else if (attrName.equalsIgnoreCase("name")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_VirtualDevNameChanged_text,
						vid + "\t" + name, "\t"));
			} else if (attrName.equalsIgnoreCase("policyID")) {
				Global.addStatusInfo(this, Util.formatMessage(
						XmlNodeStr.StatusMsg_Refresh_VirtualDevPolicyIDChanged_text,
						vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
			} else if (!attrName.equalsIgnoreCase("guid")
					&& !attrName.equalsIgnoreCase("datasetGuid")) {
				if (attrName.equalsIgnoreCase("type")) {
					Global.addStatusInfo(this, Util.formatMessage(
							XmlNodeStr.StatusMsg_Refresh_VirtualDevTypeChanged_text,
							vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
				} else if (!attrName.equalsIgnoreCase("isForeign")
						&& !attrName.equalsIgnoreCase("owner")) {
					// Comparisons are case-insensitive, so "Name" and "NAME" match the "name"
					// branch. The guid, datasetGuid, isForeign, owner, sedPDGuid and qfsguid
					// attributes are skipped with no status message.
					if (attrName.equalsIgnoreCase("snapshotGroupID")) {
						Global.addStatusInfo(this, Util.formatMessage(
								XmlNodeStr.StatusMsg_Refresh_VirtualDevSnapshotGroupChanged_text,
								vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
					} else if (attrName.equalsIgnoreCase("rawDevice")) {
						// An empty rawDevice value gives no message. Only a non-empty raw device
						// is reported.
						if (XNode.getAttributeString(attrValue).length() > 0) {
							Global.addStatusInfo(this, Util.formatMessage(
									XmlNodeStr.StatusMsg_Refresh_VirtualDevRawDevChanged_text,
									vid + "\t" + name + "\t" + XNode.getAttributeString(attrValue), "\t"));
						}
					} else if (attrName.equalsIgnoreCase("timemarkEnabled")) {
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
			String type = new String(subNode.objType);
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

	private String getDeviceTypeString() {
		// A device that is neither a TLE physical library nor a TLE physical drive is described as
		// a SAN device.
		if (xvd.isTLEPhysicalTapeLibrary())
			return XmlNodeStr.PhysicalTapeLibrary_text;
		if (xvd.isTLEPhysicalTapeDrive())
			return XmlNodeStr.PhysicalTapeDrive_text;
		return XmlNodeStr.SANDevice_text;
	}

	private String getBooleanString(boolean b) {
		// Maps an attribute's boolean value to the Enabled or Disabled text used in status
		// messages.
		return b ? XmlNodeStr.StatusMsg_Refresh_Enabled_text
				: XmlNodeStr.StatusMsg_Refresh_Disabled_text;
	}

	public void updateMenuState(boolean selected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Without a SAN bridge the method returns early, so no action states change and the
		// superclass update is skipped.
		if (guisb == null)
			return;
		// Write access counts only while the device is online.
		boolean hasWriteAccess = hasResourceWriteAccess() && xvd.isOnline();
		// Delete is allowed on any offline device regardless of access. An online device needs
		// write access.
		deleteAction.setEnabled(selected && (!xvd.isOnline() || hasWriteAccess));
		renameAction.setEnabled(selected && hasWriteAccess);
		refreshAction.setEnabled(selected && xvd.isOnline());
		// Runs after the subclass actions are set, so the superclass sees the same selection
		// state.
		super.updateMenuState(selected);
	}

	/**
	 * These menu items are static, so every node of this class shares one set. Their enabled state
	 * reflects whichever node last updated it.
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

	static JMenu mirrorPM = new FSPopupMenu(
			XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	/**
	 * The static initialisers run in textual order, so each parent popup menu must be declared
	 * above the items built on it. Otherwise the item would receive a null parent.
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
	 * This field is public and is also set through setXNode and resetXNode. Most methods
	 * dereference it without a null check.
	 */
	public XVirtualDev xvd = null;
	private String groupWarn = "";

	private boolean groupReplicationEnabled;
	private boolean groupTimemarkEnabled;
	private boolean groupBackupEnabled;

	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	private Timer m_scheduleInfoTimer = null;
	private boolean m_bFirstClientConnectionInfo = true;
	private boolean m_bGettingClientConnectionInfo = false;

	private SANHost m_sanHost;
	private TLESetTapePropertiesArgs m_args;
}
