/*
 * Swaps the roles of a replication pair for one disk or a whole snapshot group: the replica server
 * becomes primary, and the old primary becomes its target. The constructor resolves both sides of
 * the pair from the disk it is given and runs the eligibility checks. Those checks also build
 * m_groupList, the primary/replica row table that the later steps read. The wizard pages read the
 * summary trees and call the setters. Then roleReversal checks live state, opens a transaction on
 * both servers and hands this object and six TaskInfo entries to a TaskProcessDialog. processTask
 * dispatches those entries by task ID; they rewrite the XML of both servers in a fixed order and
 * refresh the bridges and rows after each server update.
 */
package com.rennonix.ipsan.console.wizard.reversal;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.DelClientArgs;
import com.rennonix.ipsan.rpc.GetReplicationStatusRes;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitArgs;
import com.rennonix.ipsan.rpc.GetVirtualDevDirtyBitRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SyncReplicationUmapArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Holds the state of one reversal and runs each step by task ID as the ITaskProcessor. Fields
 * named primary and target keep the pre-reversal roles even after the tasks convert the disks, and
 * the getNew accessors give the swapped view.
 */
public class RoleReversalDataSource extends ConfigDataSource implements
		ITaskProcessor {
	/**
	 * Task IDs in run order. processTask indexes m_taskInfoList by ID minus one, so each value
	 * must equal its 1-based position in that array.
	 */
	static final int REMOVE_REPLICATION = 1;
	static final int PROMOTE_REPLICA = 2;
	static final int CREATE_PRIMARY_SS = 3;
	static final int UPDATE_SECONDARY_XML = 4;
	static final int UPDATE_PRIMARY_XML = 5;
	static final int CONFIRM_PRIMARY_XML = 6;
	/**
	 * Status codes returned by the tasks and stored in their TaskInfo; any non-zero task status
	 * makes roleReversal report failure.
	 */
	static final public int ERROR_CREATE_PRIMARY_SS = 1004;
	static final public int ERROR_UPDATE_TARGET_XML = 1005;
	static final public int ERROR_UPDATE_PRIMARY_XML = 1006;
	static final public int ERROR_CREATE_PRIMARY_AS_SANCLIENT = 1008;
	/**
	 * Cell indexes of each m_groupList row: the validity text, then the primary disk, then the
	 * replica disk.
	 */
	static final int COL_STATUS = 0;
	static final int COL_PRIMARY_DISK = 1;
	static final int COL_REPLICA_DISK = 2;
	/**
	 * Port written into the remote data set that _updatePrimaryServerXML gives each new primary
	 * disk.
	 */
	static final int DEFAULT_SERVER_PORT = 11577;
	/**
	 * Size in pixels of the small 3D rectangle icons built in setupIcons.
	 */
	static final int ICON_WIDTH = 6;
	static final int ICON_HEIGHT = 6;
	private Frame m_parentFrame = null;
	/**
	 * Bridges of the current primary and target servers. A bridge stays null when that partner was
	 * not found logged in. The tasks reassign them from the GUI node after each server update, so
	 * later steps read the reloaded configuration.
	 */
	XSANBridge m_SANBridgePrimary = null;
	XSANBridge m_SANBridgeTarget = null;
	/**
	 * GUI wrappers of the two bridges, which supply the RPC handles and host data; saveSettings
	 * takes them again from the bridges.
	 */
	GuiSANBridge m_guisbPrimary = null;
	GuiSANBridge m_guisbTarget = null;
	XRemoteDataSet m_remoteDataSet = null;
	XVirtualDev m_primaryVdev = null;
	XRemoteAccessedDisk m_remoteAccessedDisk = null;
	XVirtualDev m_replicaVdev = null;
	XReplicationPolicy m_xrepl = null;
	XSnapshotGroup m_xsg = null;
	boolean m_isGroupConsistent = false;
	/**
	 * Each row is a Vector of status text, primary cell and replica cell. A disk cell is an
	 * XVirtualDev, or an Integer ID where the disk could not be found.
	 * getSnapshotGroupConsistencyError builds the rows, and a single-disk pair gets one Valid row.
	 */
	Vector m_groupList = null; // mapping between replica and primary
	/**
	 * Cached result of getSnapshotGroupConsistencyError: null until first computed, empty when
	 * consistent, otherwise the message to show.
	 */
	String m_strGroupCheckingErrorMsg = null;
	XSnapshotGroup m_xsgReplica = null;
	/**
	 * IDs captured by saveSettings, used to find the disks again after a server configuration has
	 * been reloaded.
	 */
	int m_primaryVid = 0;
	int m_replicaVid = 0;
	String m_primaryServerName = "";
	String m_targetServerName = "";
	String m_primaryServerAlias = "";
	String m_targetServerAlias = "";
	String m_newTargetServerIP = "";
	/**
	 * Set by loadReplicationInfo from whether the starting disk carries a remote data set;
	 * getWarningMessage uses it to choose the order of its two cross-reference checks.
	 */
	boolean m_isPrimary = true; // to indicate whether this vdev is primary
	String m_strTitle = ReplicationWizardStr.RoleReversalWizard_title;
	/**
	 * Resource type copied from the primary disk by saveSettings. During the tasks the value 2
	 * selects the NAS tree objects and the NAS group type.
	 */
	int m_resourceType = 1;
	ImageIcon iconServers = Gallery.getImageIcon("tree_server_logged_in.gif");
	ImageIcon serverIcon18 = null;
	ImageIcon resIcon18 = null;
	ImageIcon replicaIcon18 = null;
	ImageIcon groupIcon18 = null;
	ImageIcon dataIcon18 = null;
	ImageIcon infoIcon18 = null;
	/**
	 * Sized by the consistency check to one slot per group row.
	 */
	GetReplicationStatusRes[] m_replStatusRes = null;
	boolean m_isRoleReversed = false;
	/**
	 * The six steps in run order. Each entry's array position must match its task ID minus one,
	 * and roleReversal scans their m_nStatus values after the dialog returns.
	 */
	TaskInfo[] m_taskInfoList = new TaskInfo[] {
			new TaskInfo(REMOVE_REPLICATION, iconServers,
					ReplicationWizardStr.RemoveReplicationTask_text),
			new TaskInfo(PROMOTE_REPLICA, iconServers,
					ReplicationWizardStr.PromoteReplicaTask_text),
			new TaskInfo(CREATE_PRIMARY_SS, iconServers,
					ReplicationWizardStr.createPrimarySS_text),
			new TaskInfo(UPDATE_SECONDARY_XML, iconServers,
					ReplicationWizardStr.updateTargetXML_text),
			new TaskInfo(UPDATE_PRIMARY_XML, iconServers,
					ReplicationWizardStr.updatePrimaryXML_text),
			new TaskInfo(CONFIRM_PRIMARY_XML, iconServers,
					ReplicationWizardStr.confirmPrimaryXML_text) };
	/**
	 * Text for the last failure. processTask presets it for each task, the steps refine it, and
	 * roleReversal shows it when any status is non-zero.
	 */
	String m_strErrorMessage = "";

	/**
	 * Replication policy of the old primary, captured by saveSettings before task 1 removes it.
	 * Tasks 2 and 5 copy it to the new primary and its group, and updatePolicy uses it to restore
	 * the suspended flag.
	 */
	XReplicationPolicy m_xrp = null;
	/**
	 * Set when the primary disk belongs to a snapshot group; every task then works on all rows and
	 * uses the group ID for its server calls.
	 */
	boolean m_isGroupReversal = false;

	// settings
	String m_currentTargetIP = "";
	/**
	 * Preferred new target address: the target side's stored alias of the primary.
	 * m_currentTargetIP is the primary's stored alias of the target.
	 */
	String m_defaultIP = "";
	/**
	 * Network interfaces of the primary, filled by getTargetServerIP and passed to the validator
	 * in validateNewTargetServerIP.
	 */
	XNICInfoList m_nicList = null;
	/**
	 * Scripts each side will use after the swap. They start as the scripts each server already
	 * has, so a server keeps its own scripts when its role changes; setServerScripts may replace
	 * them.
	 */
	String m_newPrimaryPre = null;
	String m_newPrimaryPost = null;
	String m_newTargetPre = null;
	String m_newTargetPost = null;

	boolean m_isRestricted = false;
	/**
	 * Cache and hot-zone warnings. For a single disk, getCacheStatusWarning and
	 * getHotZoneStatusWarning set them; for a group, getGroupListInfo does.
	 */
	String m_cacheActiveWarning = null;
	String m_hotZoneWarning = null;
	/**
	 * Blocking or informational text from validateRoleReversalOperation; getReversalStatusInfo
	 * shows it in place of the normal description.
	 */
	String m_strWarning = "";
	String m_reversalInfoMsg = "";
	/**
	 * Result of the constructor's checks; it stays false when either GUI bridge is missing.
	 */
	boolean m_isRoleRerversalAllowed = false;
	Dialog m_wizardDialog = null;
	
	/**
	 * Selectors for checkPrimaryDiskStatus: read the dirty flag or the connected flag of the same
	 * RPC reply.
	 */
	final static int TYPE_CHECK_DIRTY_BITS=1;
	final static int TYPE_CHECK_CLIENT_CONNECTION=2;

	/**
	 * Resolves both sides from the given disk, then runs the eligibility checks only when both GUI
	 * bridges exist, since the checks read both servers.
	 */
	public RoleReversalDataSource(XVirtualDev vdev) {
		loadReplicationInfo(vdev);
		if (m_SANBridgePrimary != null)
			m_guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		if (m_SANBridgeTarget != null)
			m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
		if (m_guisbPrimary != null && m_guisbTarget != null)
			m_isRoleRerversalAllowed = validateRoleReversalOperation();
	}

	/**
	 * Loads the small icons placed in the summary tree nodes; the tree builders read these fields,
	 * so the icons stay null until this runs. The replica icon uses a fixed type code, while the
	 * resource icon follows the primary or replica disk type.
	 */
	protected void setupIcons(Dialog wizardDialog) {
		// initialize icons
		serverIcon18 = Gallery.getImageIcon("tree_server_logged_in_18.gif");
		resIcon18 = SANResourceUtil.getSmallResourceIcon(getResourceType());
		replicaIcon18 = SANResourceUtil.getSmallResourceIcon(3);
		groupIcon18 = Gallery.getImageIcon("tree_snapshot_group_18.gif");
		dataIcon18 = Util.create3DRectIcon(Global.findTopMostActiveWindow(),
				ICON_WIDTH, ICON_HEIGHT, ColorTable.getColor("darkslateblue"));
		infoIcon18 = Util.create3DRectIcon(Global.findTopMostActiveWindow(),
				ICON_WIDTH, ICON_HEIGHT, Color.black);
	}

	/**
	 * Checks only that both partners are logged in and the target address is not restricted. On
	 * success it also seeds m_newTargetServerIP, which the shared secret and the new remote data
	 * set use unless the user changes it.
	 */
	public boolean isValidRoleReversal(Window parentWindow, String strTitle) {
		return isReplicationPartnerLoggedIn(parentWindow, strTitle);
	}

	// return boolean operation allowed
	boolean validateRoleReversalOperation() {
		// Each check runs only while the earlier ones passed, so m_strWarning holds the first
		// blocking reason. An attached SAN client is a warning that does not block. A true result
		// means getWarningMessage got past its group check, so m_groupList is filled before the
		// NAS, size and other row loops read it.
		m_strWarning = "";
		boolean isRoleRerversalAllowed = true;
		// warning message
		m_strWarning = getWarningMessage();
		isRoleRerversalAllowed = (m_strWarning.length() == 0 || m_strWarning
				.equals(ReplicationWizardStr.SANClientAttachedToPrimary_text));
		// NAS disk is mounted
		if (isRoleRerversalAllowed) {
			// A mounted NAS device on any primary row blocks; the message depends on whether the
			// rows come from a group.
			if (m_primaryVdev.isNAS() && checkNASDeviceMountStatus()) {
				if (m_xsg != null && m_groupList != null) {
					m_strWarning = ReplicationWizardStr.PrimaryGroupNASDeviceMounted_text;
				} else {
					m_strWarning = ReplicationWizardStr.PrimaryNASDeviceMounted_text;
				}
				isRoleRerversalAllowed = false;
			}
		}
		// cache status
		if (isRoleRerversalAllowed) {
			// For a group this call leaves the warning untouched, so only a warning that
			// getGroupListInfo already set can block here.
			getCacheStatusWarning();
			if (m_cacheActiveWarning != null && m_cacheActiveWarning.length() > 0) {
				 isRoleRerversalAllowed = false;
				m_strWarning = m_cacheActiveWarning + " "
						+ ReplicationWizardStr.SuspendCacheBeforeReversal_text;
			}
		}
		// hotzone status
		if (isRoleRerversalAllowed) {
			getHotZoneStatusWarning();
			if (m_hotZoneWarning != null && m_hotZoneWarning.length() > 0) {
				isRoleRerversalAllowed = false;
				m_strWarning = m_hotZoneWarning + " "
						+ ReplicationWizardStr.SuspendHotZoneBeforeReversal_text;
			}
		}
		// reversal info message
		m_reversalInfoMsg = m_xsg == null ? ReplicationWizardStr.txtAreaSwapDesc_text : ReplicationWizardStr.txtAreaSwapDesc4Group_text;
		//check size
		if(isRoleRerversalAllowed) {
			// Every primary/replica pair must have the same size; one mismatch blocks.
			if (!isSizeMatched()) {
				m_strWarning = ReplicationWizardStr.SizeMismatchNeedExpansion_text;
				isRoleRerversalAllowed = false;
			}
		}
		// adjust correct target ip address for reverse replication
		m_defaultIP = m_isGroupReversal ? (m_xsgReplica != null ? m_xsgReplica.getRemoteServerAlias() : "")
				: (m_remoteAccessedDisk != null ? m_remoteAccessedDisk.getServerAlias() : "");
		// getTargetServerIP later compares these two addresses against the primary's NICs to
		// propose the new target address.
		if (m_isGroupReversal && m_xsg != null)
			m_currentTargetIP = m_xsg.getRemoteServerAlias();
		else if (m_remoteDataSet != null)
			m_currentTargetIP = m_remoteDataSet.getServerAlias();
		return isRoleRerversalAllowed;
	}

	protected boolean canPerformRoleReversal() {
		return m_isRoleRerversalAllowed;
	}

	/**
	 * A warning, when present, replaces the normal description of what the swap does.
	 */
	protected String getReversalStatusInfo() {
		if (m_strWarning != null && m_strWarning.length() > 0)
			return m_strWarning;
		if (isGroupRoleReversal()) {
			return ReplicationWizardStr.txtAreaSwapDesc4Group_text;
		} else {
			return ReplicationWizardStr.txtAreaSwapDesc_text;
		}
	}

	protected TreeNodeInfoList getReplSetupInfoTree() {
		return getSetupInfoTree(false);
	}

	protected TreeNodeInfoList getNewReplSetupInfoTree() {
		return getSetupInfoTree(true);
	}
	
	/**
	 * Both wrappers pass the primary disk first to getDiskInfoStr whatever their own parameter
	 * order; only the flag chooses which side is described first.
	 */
	String getPrimaryDiskInfoStr(XVirtualDev primaryVdev, XVirtualDev replicaVdev) {
		return getDiskInfoStr(primaryVdev, replicaVdev, true);
	}
	
	String getReplicaDiskInfoStr(XVirtualDev replicaVdev, XVirtualDev primaryVdev) {
		return getDiskInfoStr(primaryVdev, replicaVdev, false);
	}
	
	/**
	 * Builds a name and ID pair for each side, joins the fields with tabs, and fills the primary
	 * or replica template with them. The side being described comes first. For example, primary
	 * vd1 with ID 5 and replica r1 with ID 9 give the fields vd1, 5, r1, 9 when isPrimary is true,
	 * and r1, 9, vd1, 5 otherwise. An Integer side, as in rows for missing group disks, shows N/A
	 * with that ID.
	 */
	String getDiskInfoStr(Object primaryVdev, Object replicaVdev, boolean isPrimary) {
		String formatStr = "";
		String replStr = "";
		String priStr = "";
		
		if (replicaVdev != null) {
			if (replicaVdev instanceof XVirtualDev)
				replStr = ((XVirtualDev)replicaVdev).getName()
					+ "\t" + ((XVirtualDev)replicaVdev).getID();
			else if (replicaVdev instanceof Integer) 
				replStr = CommonStr.Value_NA
						+ "\t" + ((Integer)replicaVdev).intValue();
		} else {
			// Missing replica: show N/A with the replica ID recorded in the primary's remote data
			// set, or N/A again when that is absent.
			replStr = CommonStr.Value_NA
					+ "\t"
					+ (primaryVdev!= null && primaryVdev instanceof XVirtualDev 
							&& ((XVirtualDev)primaryVdev).getRemoteDataSet() != null 
							? ""+((XVirtualDev)primaryVdev).getRemoteDataSet().getVirtualDeviceID()
							: CommonStr.Value_NA);
		}
		
		if (primaryVdev != null) {
			if (primaryVdev instanceof XVirtualDev)
				priStr += ((XVirtualDev)primaryVdev).getName()
					+ "\t" + ((XVirtualDev)primaryVdev).getID();
			else if (primaryVdev instanceof Integer)
				priStr += CommonStr.Value_NA
						+ "\t" + ((Integer)primaryVdev).intValue();
		} else {
			// Missing primary: show N/A with the primary ID recorded in the replica's remote
			// accessed disk, or N/A again when that is absent.
			priStr += CommonStr.Value_NA
					+ "\t"
					+ (replicaVdev != null && replicaVdev instanceof XVirtualDev
							&& ((XVirtualDev)replicaVdev).getRemoteAccessedDisk() != null
							? ""+((XVirtualDev)replicaVdev).getRemoteAccessedDisk().getVirtualDeviceID()
							: CommonStr.Value_NA);
		}
		
		formatStr = isPrimary ? priStr + "\t" + replStr : replStr + "\t" + priStr; 
		return Util.formatMessage(
				isPrimary ? ReplicationWizardStr.PrimaryDiskInfo_text
						: ReplicationWizardStr.ReplicaDiskInfo_text,
				formatStr, "\t");
	}
	
	String getPrimaryGroupInfoStr(XSnapshotGroup primaryGroup, XSnapshotGroup replicaGroup) {
		return getGroupInfoStr(primaryGroup, replicaGroup, true);
	}
	
	String getReplicaGroupInfoStr(XSnapshotGroup primaryGroup, XSnapshotGroup replicaGroup) {
		return getGroupInfoStr(primaryGroup, replicaGroup, false);
	}
	
	/**
	 * Same layout as getDiskInfoStr, with a member count between the two sides. The count comes
	 * from the group of the side being described and stays 0 when that group is null. A missing
	 * group falls back to the remote group ID that the other group records.
	 */
	String getGroupInfoStr(XSnapshotGroup primaryGroup, XSnapshotGroup replicaGroup, boolean isPrimary) {
		String formatStr = "";
		String replStr = "";
		String priStr = "";
		String countStr = "0";
		if (replicaGroup != null) {
			replStr = replicaGroup.getName()
					+ "\t" + replicaGroup.getID();
			if (!isPrimary)
				countStr = "" + replicaGroup.getSnapshotGroupMemberCount();
		} else {
			replStr = CommonStr.Value_NA
					+ "\t"
					+ (primaryGroup != null ? "" + primaryGroup.getRemoteGroupID() : CommonStr.Value_NA);
		}
		
		if (primaryGroup != null) {
			priStr += primaryGroup.getName() + "\t" + primaryGroup.getID();
			if (isPrimary)
				countStr = "" + primaryGroup.getSnapshotGroupMemberCount();
		} else {
			priStr += CommonStr.Value_NA
					+ "\t"
					+ (replicaGroup != null ? "" + replicaGroup.getRemoteGroupID() : CommonStr.Value_NA);
		}
		
		formatStr = isPrimary ? priStr + "\t" + countStr + "\t" + replStr : replStr + "\t" + countStr + "\t" + priStr; 
		return Util.formatMessage(
				isPrimary ? ReplicationWizardStr.PrimaryGroupInfo_text
						: ReplicationWizardStr.ReplicaGroupInfo_text,
				formatStr, "\t");
	}
	
	/**
	 * Adds a group node under a server node, then one disk node per row from the given cells, so
	 * the caller can describe either side before or after the swap. The child list exists only
	 * when the shown group has members. A row whose status is not Valid gets an error-coloured
	 * child carrying that status; Valid rows stay leaves.
	 */
	void getGroupTreeList(XSnapshotGroup primaryGroup, XSnapshotGroup replicaGroup, 
			boolean isPrimary, TreeNodeInfoList serverList, 
			Vector groupList, int colPrimary, int colReplica) {
		String desc;
		XSnapshotGroup xsg = isPrimary ? primaryGroup : replicaGroup;
		desc = getGroupInfoStr(primaryGroup,replicaGroup, isPrimary);
		TreeNodeInfoList devList = xsg != null && xsg.getSnapshotGroupMemberCount() > 0 ? new TreeNodeInfoList()
				: null;
		TreeNodeInfo groupNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), groupIcon18, devList);
		serverList.addTreeNodeInfo(groupNode);
		if (groupList != null && groupList.size() > 0) {
			for (int i = 0; i < groupList.size(); i++) {
				Vector row = (Vector) groupList.elementAt(i);
				XVirtualDev primaryVdev = (XVirtualDev) row
						.elementAt(colPrimary);
				XVirtualDev replicaVdev = (XVirtualDev) row
						.elementAt(colReplica);
				String statusStr = (String) row.elementAt(COL_STATUS);
				desc = getDiskInfoStr(primaryVdev, replicaVdev, isPrimary);
				TreeNodeInfoList statusList = statusStr != null
						&& !statusStr
								.equals(ReplicationWizardStr.Valid_text) ? new TreeNodeInfoList()
						: null;
				TreeNodeInfo diskNode = new TreeNodeInfo(desc,
						ConsoleFontTable.Dialog_Plain_11,
						ConsoleFontTable.getFontColor(), isPrimary ? resIcon18
								: replicaIcon18, statusList);
				devList.addTreeNodeInfo(diskNode);
				// status info
				if (statusStr != null
						&& !statusStr.equals(ReplicationWizardStr.Valid_text)) {
					String statusInfo = Util.formatMessage(
							ReplicationWizardStr.DiskStatusInfo_text,
							statusStr, "\t");
					TreeNodeInfo statusNode = new TreeNodeInfo(statusInfo,
							ConsoleFontTable.Dialog_Plain_11, ColorTable
									.getErrorColor(), infoIcon18, null);
					statusList.addTreeNodeInfo(statusNode);
				}
			}
		}
	}

	/**
	 * Single-disk counterpart of getGroupTreeList: one bold node with the resource or replica
	 * icon.
	 */
	void getDiskTreeList(XVirtualDev primaryVdev, XVirtualDev replicaVdev, 
			boolean isPrimary, TreeNodeInfoList serverList) {
		String desc;
		desc = getDiskInfoStr(primaryVdev, replicaVdev, isPrimary);
		TreeNodeInfo diskNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), isPrimary ? resIcon18
						: replicaIcon18, null);
		serverList.addTreeNodeInfo(diskNode);
	}

	void getScriptTreeList(boolean isPrimary, boolean isNew,
			TreeNodeInfoList serverList) {
		// Skips the scripts node when the server that owns these scripts does not support them.
		// Before the swap the primary side belongs to the primary server; after it, the primary
		// side belongs to the old target server, and the target side is reversed the same way.
		if ((isPrimary && !isNew & !supportPrimaryScripts())
				|| (!isPrimary && !isNew & !supportTargetScripts())
				|| (!isPrimary && isNew & !supportPrimaryScripts())
				|| (isPrimary && isNew & !supportTargetScripts()))
			return;
		String desc;
		TreeNodeInfoList scriptList = new TreeNodeInfoList();
		Color color = ColorTable.getColor("navy");
		TreeNodeInfo scriptsNode = new TreeNodeInfo(
				ReplicationWizardStr.ServerScripts_text,
				ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), dataIcon18, scriptList);
		serverList.addTreeNodeInfo(scriptsNode);
		//pre script
		String strPre = isPrimary ? (isNew ? getNewPrimaryPreScript() : getPrimaryPreScript())
				: (isNew ? getNewTargetPreScript() : getTargetPreScript());
		if (strPre == null || strPre.length() == 0)
			strPre = CommonStr.Value_NA;
		desc = Util.formatMessage(
				ReplicationWizardStr.PreScript_text,
				strPre, "\t");
		TreeNodeInfo preNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Plain_11,
				ConsoleFontTable.getFontColor(), null, null);
		scriptList.addTreeNodeInfo(preNode);
		//post script
		String strPost = isPrimary ? (isNew ? getNewPrimaryPostScript() : getPrimaryPostScript())
				: (isNew ? getNewTargetPostScript() : getTargetPostScript());
		if (strPost == null || strPost.length() == 0)
			strPost = CommonStr.Value_NA;
		desc = Util.formatMessage(
				ReplicationWizardStr.PostScript_text,
				strPost, "\t");
		TreeNodeInfo postNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Plain_11,
				ConsoleFontTable.getFontColor(), null, null);
		scriptList.addTreeNodeInfo(postNode);
	}

	/**
	 * Adds a server node to the root list and returns its empty child list for the caller to fill.
	 */
	TreeNodeInfoList getServerTreeList(String serverTag, String serverName, 
			TreeNodeInfoList rootList) {
		String desc;
		TreeNodeInfoList serverList = new TreeNodeInfoList();
		desc = serverTag + " " + serverName;
		TreeNodeInfo serverNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_12,
				ConsoleFontTable.getFontColor(), serverIcon18, serverList);
		rootList.addTreeNodeInfo(serverNode);
		return serverList;
	}
	
	/**
	 * The editable flag only picks the icon: the data icon for the address the user sets, the info
	 * icon for a fixed one.
	 */
	void getServerIPNode(String ipTag, String ipStr, boolean editable, TreeNodeInfoList serverList) {
		String desc;
		desc = Util.formatMessage(ipTag, ipStr, "\t");
		TreeNodeInfo IPNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), editable ? dataIcon18 : infoIcon18, null);
		serverList.addTreeNodeInfo(IPNode);
	}

	/**
	 * Lists the old primary's policy, showing only the parts that are set. A watermark appears
	 * when above 0, a time of day when non-empty, and an interval when above 0. Timeout and retry
	 * values appear when the global flag allows them. m_xrepl must be non-null here.
	 */
	void getReplPolicyTreeList(TreeNodeInfoList serverList) {
		TreeNodeInfoList policyList = new TreeNodeInfoList();
		String desc;
		TreeNodeInfo policyNode = new TreeNodeInfo(
				ReplicationWizardStr.ReplicationPolicy_text,
				ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), infoIcon18, policyList);
		serverList.addTreeNodeInfo(policyNode);
		
		if (m_xrepl.getWatermark() > 0) {
			desc = Util.formatMessage(
					ReplicationWizardStr.WatermarkInfo_text,
					"" + m_xrepl.getWatermark() + "\t"
							+ String.valueOf(m_xrepl.getWatermarkRetry()), "\t");
			TreeNodeInfo watermarkNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			policyList.addTreeNodeInfo(watermarkNode);
		}

		if (m_xrepl.getTimeOfDay().length() > 0) {
			desc = ReplicationWizardStr.chkboxTimeOfDay_text
					+ m_xrepl.getTimeOfDay() + "\n";
			TreeNodeInfo timeOfDayNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			policyList.addTreeNodeInfo(timeOfDayNode);
		}
		// A unit of 1 is shown as hours and any other value as minutes.
		if (m_xrepl.getInterval() > 0) {
			desc = ReplicationWizardStr.chkboxInterval_text
					+ String.valueOf(m_xrepl.getInterval())
					+ " "
					+ (m_xrepl.getUnit() == 1 ? CommonStr.Hour_text
							: CommonStr.Minute_text);
			TreeNodeInfo intervalNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			policyList.addTreeNodeInfo(intervalNode);
		}
		if (Global.supportReplTimeout) {
			desc = ReplicationWizardStr.lblTimeout_text + " "
					+ m_xrepl.getTimeout() + " " + CommonStr.seconds_text;
			TreeNodeInfo timeoutNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			policyList.addTreeNodeInfo(timeoutNode);
			desc = ReplicationWizardStr.lblRetryInterval_text + " "
					+ m_xrepl.getRetryInterval() + " "
					+ ReplicationWizardStr.lblRetryIntervalSeconds_text;
			TreeNodeInfo retryNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			policyList.addTreeNodeInfo(retryNode);
			desc = ReplicationWizardStr.lblRetryCount_text + " "
					+ m_xrepl.getRetryCount() + " "
					+ ReplicationWizardStr.lblRetryTimes_text;
			TreeNodeInfo retryCountNode = new TreeNodeInfo(desc,
					ConsoleFontTable.Dialog_Plain_11,
					ConsoleFontTable.getFontColor(), null, null);
			policyList.addTreeNodeInfo(retryCountNode);
		}
	}

	/**
	 * Shows the compression and encryption flags of the same policy as yes or no.
	 */
	void getDataTransmissionTreeList(TreeNodeInfoList serverList) {
		TreeNodeInfoList optionList = new TreeNodeInfoList();
		String desc;
		TreeNodeInfo optionNode = new TreeNodeInfo(
				ReplicationWizardStr.DataTransmissionOptions_text,
				ConsoleFontTable.Dialog_Bold_11,
				ConsoleFontTable.getFontColor(), infoIcon18, optionList);
		serverList.addTreeNodeInfo(optionNode);
		desc = ReplicationWizardStr.CompressData_text
				+ (m_xrepl.getCompression() ? CommonStr.yes_text : CommonStr.no_text);
		TreeNodeInfo compNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Plain_11,
				ConsoleFontTable.getFontColor(), null, null);
		optionList.addTreeNodeInfo(compNode);

		desc = ReplicationWizardStr.EncryptData_text
				+ (m_xrepl.getEncryption() ? CommonStr.yes_text : CommonStr.no_text);
		TreeNodeInfo encryptNode = new TreeNodeInfo(desc,
				ConsoleFontTable.Dialog_Plain_11,
				ConsoleFontTable.getFontColor(), null, null);
		optionList.addTreeNodeInfo(encryptNode);
	}

	/**
	 * Builds the two-server summary. newInfo swaps every role: the primary node then shows the old
	 * target's name, group and disk, and the target node shows the old primary's. Each node also
	 * shows the address by which its partner is reached.
	 */
	TreeNodeInfoList getSetupInfoTree(boolean newInfo) {
		TreeNodeInfoList replInfoList = new TreeNodeInfoList();
		TreeNodeInfoList primaryServerList = getServerTreeList(
				ReplicationWizardStr.ReplicationPrimaryServer_text, 
				newInfo ? getNewPrimaryServerName() : getPrimaryServerName(), 
				replInfoList);
		
		// Before the swap, the address the primary uses for the target; after it, the address
		// chosen for the new target.
		String strIP = newInfo ? getNewTargetServerIP() : m_currentTargetIP;
		getServerIPNode(
				(newInfo ? ReplicationWizardStr.New_text + " " : "")
						+ ReplicationWizardStr.TargetServerIP_text, strIP, newInfo, primaryServerList);
		// The cell arguments pick which disk of each row is described first, matching the swapped
		// groups.
		if (isGroupRoleReversal()) {
			getGroupTreeList(newInfo ? m_xsgReplica : m_xsg, newInfo ? m_xsg : m_xsgReplica,  
					true, primaryServerList, m_groupList, newInfo ? COL_REPLICA_DISK : COL_PRIMARY_DISK,
					newInfo ? COL_PRIMARY_DISK : COL_REPLICA_DISK);
		} else {
			getDiskTreeList(newInfo ? m_replicaVdev : m_primaryVdev, newInfo ? m_primaryVdev : m_replicaVdev, 
				true, primaryServerList);
		}
		//script parts
		getScriptTreeList(true, newInfo, primaryServerList);
		//policy
		getReplPolicyTreeList(primaryServerList);
		//data transfer settings
		getDataTransmissionTreeList(primaryServerList);
		//replication target
		TreeNodeInfoList targetServerList = getServerTreeList(
				ReplicationWizardStr.ReplicationTargetServer_text, newInfo ? getNewTargetServerName() : getTargetServerName(),
				replInfoList);
		// Under the target node: the primary's alias as stored before the swap, or the old
		// target's alias after it.
		getServerIPNode(ReplicationWizardStr.PrimaryServerIP_text, !newInfo ? getPrimaryServerIP() : getNewPrimaryServerIP(),
				!newInfo, targetServerList);
		if (isGroupRoleReversal()) {
			getGroupTreeList(newInfo ? m_xsgReplica : m_xsg, newInfo ? m_xsg : m_xsgReplica,  
					false, targetServerList, m_groupList, !newInfo ? COL_PRIMARY_DISK : COL_REPLICA_DISK,
					!newInfo ? COL_REPLICA_DISK : COL_PRIMARY_DISK);
		} else {
			getDiskTreeList(newInfo ? m_replicaVdev : m_primaryVdev, newInfo ? m_primaryVdev : m_replicaVdev, 
				false, targetServerList);
		}
		getScriptTreeList(false, newInfo, targetServerList);
		//return 
		return replInfoList;
	}

	/**
	 * Both persistence hooks do nothing; roleReversal and its tasks do all the writing.
	 */
	public int loadDataSource() {
		return 0;
	}

	public int saveDataSource() {
		return 0;
	}

	/**
	 * Runs the swap: capture settings, refuse while clients are connected or the replica's status
	 * is not 1, open a transaction on both servers, sync the primary's map, run the six tasks,
	 * then close the transaction whatever their outcome. Returns true only when every task status
	 * is 0, and records the outcome in Global.lastOperation.
	 */
	protected boolean roleReversal(Dialog wizardDialog) {
		m_wizardDialog = wizardDialog;
		// Must come first: the checks and tasks below read the GUI bridges, policy and IDs
		// captured here.
		saveSettings();//main members
		// check client connections to the primary disk
		if (anyClientConnectedToPrimary()) {
			JOptionPane.showMessageDialog(wizardDialog,
					ReplicationWizardStr.ClientConnectedToPrimary_text,
					m_strTitle, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		if (m_replicaVdev.getReplicationStatus() != 1) {
			JOptionPane.showMessageDialog(wizardDialog, m_replicaVdev
					.getReplicationStatusString(), m_strTitle,
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// From here on, every exit ends the transaction on both servers.
		int ret = IPStorServerList.beginTransaction(m_SANBridgePrimary,
				m_SANBridgeTarget, 120, 5, wizardDialog, m_strTitle);
		if (ret != 0)
			return false;
		//sync umap
		if (syncUmap() != 0) {
			// A failed map sync aborts before any task has changed configuration.
			JOptionPane
					.showMessageDialog(
							wizardDialog,
							ReplicationWizardStr.SynchronizeHeader_Error_text,
							m_strTitle, JOptionPane.INFORMATION_MESSAGE);
			IPStorServerList.endTransaction(m_SANBridgePrimary,
					m_SANBridgeTarget);
			return false;
		}
		//process main window
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(wizardDialog,
				m_strTitle, this, m_taskInfoList);
		// The dialog receives this object as its ITaskProcessor together with m_taskInfoList; the
		// statuses in that list are read once show returns.
		taskProcessDlg.show();
		//end of transaction
		IPStorServerList.endTransaction(m_SANBridgePrimary, m_SANBridgeTarget);
		//check operation status
		m_isRoleReversed = true;
		// The first non-zero task status marks the whole swap as failed and shows the last
		// recorded error message.
		for (int i = 0; i < m_taskInfoList.length; i++) {
			if (m_taskInfoList[i].m_nStatus != 0) {
				String errMsg = getLastErrorMessage();
				JOptionPane.showMessageDialog(wizardDialog, errMsg,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				m_isRoleReversed = false;
				break;
			}
		}
		if (m_isRoleReversed) {
			String strOK = "";
			strOK = ReplicationWizardStr.SwapReplicaSuccessful_text;
			JOptionPane.showMessageDialog(wizardDialog, strOK, m_strTitle,
					JOptionPane.INFORMATION_MESSAGE);
		}
		Global.lastOperation = m_isRoleReversed ? Global.OP_SUCCEEDED
				: Global.OP_FAILED;
		return m_isRoleReversed;
	}

	/**
	 * Returns the first blocking reason in a fixed order, or an empty string when none applies.
	 * The order is: restricted target address, imported partner disks, write access on each
	 * server, missing or mismatched cross-references, replica not idle, NAS option disabled,
	 * target already a client of the primary, group inconsistency, and last an attached SAN
	 * client. A return before the group check leaves m_groupList unbuilt.
	 */
	private String getWarningMessage() {
		// check if new server ip can be changed
		if (m_guisbPrimary != null && m_guisbPrimary
				.isReplicationTargetServerIPRestricted())
			return ReplicationWizardStr.ReversalRestricted_text;
		// detect if IPStor server is imported
		if (m_remoteDataSet != null && m_remoteDataSet.isImported())
			return Util
					.formatMessage(
							ReplicationWizardStr.NoReversal_ImportedPrimary_text,
							m_remoteDataSet.getServerName(), "\t");
		if (m_remoteAccessedDisk != null && m_remoteAccessedDisk.isImported())
			return Util
					.formatMessage(
							ReplicationWizardStr.NoReversal_ImportedReplica_text,
							m_remoteAccessedDisk.getServerName(), "\t");
		//check limit write access
		if (!((GuiSANBridge) m_SANBridgePrimary.getUserObject())
				.hasLimitedWriteAccess())
			return Util
					.formatMessage(
							ReplicationWizardStr.ReplicationServerNoWriteAccess_text,
							ReplicationWizardStr.PrimaryServer_text, "\t");
		if (!((GuiSANBridge) m_SANBridgeTarget.getUserObject())
				.hasLimitedWriteAccess())
			return Util
					.formatMessage(
							ReplicationWizardStr.ReplicationServerNoWriteAccess_text,
							ReplicationWizardStr.TargetServer_text, "\t");
		//info validation
		if (m_remoteAccessedDisk == null)
			return ReplicationWizardStr.InvalidReplicaDisk_text;
		if (m_remoteDataSet == null)
			return ReplicationWizardStr.InvalidPrimaryDisk_text;

		// Both branches run the same two cross-reference checks in opposite order, so the message
		// reflects the side the wizard was opened on. A stored device ID of 0 or below skips the
		// ID comparison, but the server name must still match.
		if (m_isPrimary) {
			if ((m_remoteAccessedDisk.getVirtualDeviceID() > 0 && m_remoteAccessedDisk
					.getVirtualDeviceID() != m_primaryVdev.getID())
					|| !m_remoteAccessedDisk.getServerName().equals(
							m_SANBridgePrimary.getName()))
				return ReplicationWizardStr.InvalidReplicaDisk_text;
			if ((m_remoteDataSet.getVirtualDeviceID() > 0 && m_remoteDataSet
					.getVirtualDeviceID() != m_replicaVdev.getID())
					|| !m_remoteDataSet.getServerName().equals(
							m_SANBridgeTarget.getName()))
				return ReplicationWizardStr.InvalidPrimaryDisk_text;
		} else {
			if ((m_remoteDataSet.getVirtualDeviceID() > 0 && m_remoteDataSet
					.getVirtualDeviceID() != m_replicaVdev.getID())
					|| !m_remoteDataSet.getServerName().equals(
							m_SANBridgeTarget.getName()))
				return ReplicationWizardStr.InvalidPrimaryDisk_text;
			if ((m_remoteAccessedDisk.getVirtualDeviceID() > 0 && m_remoteAccessedDisk
					.getVirtualDeviceID() != m_primaryVdev.getID())
					|| !m_remoteAccessedDisk.getServerName().equals(
							m_SANBridgePrimary.getName()))
				return ReplicationWizardStr.InvalidReplicaDisk_text;
		}
		// if replica store replication status
		String replStatusStr = m_replicaVdev
				.getReplicationStatusString();
		// The replica must report status 1 together with the idle status text; otherwise its
		// current status text is shown.
		if (m_replicaVdev.getReplicationStatus() != 1
				|| !replStatusStr
						.equals(XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text))
			return Util
					.formatMessage(
							ReplicationWizardStr.ReplicationInProgress_text,
							replStatusStr, "\t");
		// check if Nas Optin is enabled in secondary
		if (m_replicaVdev.isNASReplica() && !isNASOptionEnabled(m_SANBridgeTarget))
			return ReplicationWizardStr.TargetServerNASOptionDisabled_text;
		// A NAS disk needs the NAS option on the server that holds it.
		if (m_primaryVdev.isNAS() && !isNASOptionEnabled(m_SANBridgePrimary))
			return ReplicationWizardStr.PrimaryServerNASOptionDisabled_text;
		// Blocks when the target server is a SAN client on the primary, unless the primary already
		// holds a replica disk whose primary server is the target.
		if (SANResourceUtil.isPrimaryServerSANClient(m_SANBridgePrimary, m_SANBridgeTarget.getName()) && 
				!isExistingReplicationPrimaryServer(m_SANBridgePrimary, m_SANBridgeTarget.getName()))
			return ReplicationWizardStr.TargetServerAsClientOnPrimaryServer_text;
		//check group consistency
		String errMsg = getSnapshotGroupConsistencyError();
		if (errMsg != null && errMsg.length() > 0)
			return errMsg;
		// Checked last, so it is returned only when nothing else blocks;
		// validateRoleReversalOperation lets the reversal go on with it.
		if (m_replicaVdev.isSAN() && anyClientAttached()) {
			return ReplicationWizardStr.SANClientAttachedToPrimary_text;
		}
		return "";
	}

	/**
	 * A disk with a remote data set is the primary side. Otherwise it is taken as the replica and
	 * must carry a remote accessed disk. Either way, the partner side is then resolved from the
	 * record on this side.
	 */
	private void loadReplicationInfo(XVirtualDev vdev) {
		if (vdev.getRemoteDataSet() != null) {
			m_isPrimary = true;
			m_primaryVdev = vdev;
			m_SANBridgePrimary = vdev.getSANBridge();
			m_primaryServerName = m_SANBridgePrimary.getName();
			m_primaryServerAlias = ((GuiSANBridge) m_SANBridgePrimary
					.getUserObject()).getHostAlias();
			m_remoteDataSet = m_primaryVdev.getRemoteDataSet();
			m_newTargetPre = m_remoteDataSet.getPre();
			m_newTargetPost = m_remoteDataSet.getPost();
			m_xrepl = m_remoteDataSet.getReplicationPolicy();
			getTargetInfo();
		} else {
			m_isPrimary = false;
			m_replicaVdev = vdev;
			m_SANBridgeTarget = vdev.getSANBridge();
			m_targetServerName = m_SANBridgeTarget.getName();
			m_targetServerAlias = ((GuiSANBridge) m_SANBridgeTarget
					.getUserObject()).getHostAlias();
			m_remoteAccessedDisk = m_replicaVdev
					.getRemoteAccessedDisk();
			m_newPrimaryPre = m_remoteAccessedDisk.getPre();
			m_newPrimaryPost = m_remoteAccessedDisk.getPost();
			getPrimaryInfo();
		}
	}

	/**
	 * Finds the logged-in primary server named in the replica's record, then its disk and that
	 * disk's remote data set, and copies the target names, target scripts and policy from it. An
	 * imported or absent partner leaves those fields unset. The primary names come from the
	 * replica's own record either way.
	 */
	private void getPrimaryInfo() {
		if (m_remoteAccessedDisk == null)
			return; // no primary in XML
		if (!m_remoteAccessedDisk.isImported()) {
			m_SANBridgePrimary = IPStorServerList
					.getLoggedInServer(m_SANBridgeTarget, m_remoteAccessedDisk
							.getServerName(), m_remoteAccessedDisk
							.getServerAlias());
			if (m_SANBridgePrimary != null) {
				m_primaryVdev = m_SANBridgePrimary
						.getVirtualDev(m_remoteAccessedDisk
								.getVirtualDeviceID());
				if (m_primaryVdev != null) {
					m_remoteDataSet = m_primaryVdev.getRemoteDataSet();
					if (m_remoteDataSet != null) {
						m_targetServerName = m_remoteDataSet
								.getServerName();
						m_targetServerAlias = m_remoteDataSet
								.getServerAlias();
						m_newTargetPre = m_remoteDataSet.getPre();
						m_newTargetPost = m_remoteDataSet.getPost();
						m_xrepl = m_remoteDataSet.getReplicationPolicy();
					}
 				}
			}
		}
		m_primaryServerName = m_remoteAccessedDisk.getServerName();
		m_primaryServerAlias = m_remoteAccessedDisk.getServerAlias();
	}

	/**
	 * Mirror of getPrimaryInfo: finds the logged-in target, its replica disk and that disk's
	 * back-reference, and copies the primary names and scripts from it. The target names come from
	 * the primary's own record either way.
	 */
	private void getTargetInfo() {
		if (m_remoteDataSet == null)
			return; // no replica in XML
		if (!m_remoteDataSet.isImported()) {
			m_SANBridgeTarget = IPStorServerList.getLoggedInServer(
					m_SANBridgePrimary, m_remoteDataSet.getServerName(),
					m_remoteDataSet.getServerAlias());
			if (m_SANBridgeTarget != null) {
				m_replicaVdev = m_SANBridgeTarget
						.getReplicaDisk(m_remoteDataSet
								.getVirtualDeviceID());
				if (m_replicaVdev != null) {
					m_remoteAccessedDisk = m_replicaVdev
							.getRemoteAccessedDisk();
					if (m_remoteAccessedDisk != null) {
						m_primaryServerName = m_remoteAccessedDisk
								.getServerName();
						m_primaryServerAlias = m_remoteAccessedDisk
								.getServerAlias();
						m_newPrimaryPre = m_remoteAccessedDisk.getPre();
						m_newPrimaryPost = m_remoteAccessedDisk.getPost();
 					}
				}
			}
		}
		m_targetServerName = m_remoteDataSet.getServerName();
		m_targetServerAlias = m_remoteDataSet.getServerAlias();
	}
	
	protected String getReplicationSetupInfo() {
		return Util.formatMessage(
				ReplicationWizardStr.ReplicationConfigInfo_text,
				getPrimaryServerName() + "\t" + getTargetServerName(), "\t");
	}
	
	protected String getNewReplicationSetupInfo() {
		return Util.formatMessage(
				ReplicationWizardStr.ReversalConfigInfo_text,
				getNewPrimaryServerName() + "\t" + getNewTargetServerName(), "\t");
	}

	public int processTask(TaskInfo currentTaskInfo) {
		// A task that throws leaves this status and message: it failed, not succeeded.
		currentTaskInfo.m_nStatus = -1;
		m_strErrorMessage = currentTaskInfo.m_strTaskMessage + " " + ReplicationWizardStr.Failed_text;
		// Each result is stored in the TaskInfo at index ID minus one, where roleReversal reads
		// it, as well as returned. An unknown ID returns 0, and the passed task keeps the preset
		// -1.
		switch (currentTaskInfo.m_nTaskID) {
		case REMOVE_REPLICATION:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = removeReplicationSetup();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case PROMOTE_REPLICA:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = promoteReplicaDisk();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case CREATE_PRIMARY_SS:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = createPrimaryShareSecret();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case UPDATE_SECONDARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = saveConfiguredReplicaDisk();
 			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case UPDATE_PRIMARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = updatePrimaryServerXML();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		case CONFIRM_PRIMARY_XML:
			m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = updatePrimaryConfirmation();
			return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
		}
		return 0;
	}

	public String getErrorMessage(int errorCode) {
		return "";
	}

	/**
	 * Asks the primary to sync its replication map for the group or the single disk before any
	 * task runs. Returns 0 at once when the configuration is not remote. A missing RPC client or
	 * an exception leaves -101, which roleReversal treats as failure.
	 */
	private int syncUmap() {
		int ret = -101;
		if (!Global.isRemoteXML)
			return 0;
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();
		int isGroupID = (m_xsg != null && m_isGroupReversal) ? 1 : 0;
		int id = (isGroupID == 1) ? m_xsg.getID() : m_primaryVdev.getID();
		if (client != null) {
			SyncReplicationUmapArgs args = null;
			try {
				args = new SyncReplicationUmapArgs(guisb.getHandle(),
						isGroupID, id);
				ret = client.SANConsoleRPCSyncReplicationUmap_1(args);
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	/**
	 * Task 1 clears the remote data set and replication flag of every primary row in memory, then
	 * asks the primary server to remove the replication. Returns 0 without doing anything when the
	 * primary side is incomplete.
	 */
	private int removeReplicationSetup() {
		if (m_SANBridgePrimary == null || m_primaryVdev == null
				|| m_remoteDataSet == null)
			return 0;
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		Vector xvdList = new Vector();
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			xvdList.add(primaryVdev);
		}
		// A group reversal removes by group ID with flag 1; a single disk uses its own ID with
		// flag 0.
		int ret = _removeReplication(m_guisbPrimary, m_xsg == null ? m_primaryVdev.getID() : m_xsg.getID(), 
				m_xsg == null ? 0 : 1, xvdList);
		if (ret != 0) {
			m_strErrorMessage = ReplicationWizardStr.RemoveReplicationTask_text
								+ m_SANBridgePrimary.getName() + " " + " "
								+ ReplicationWizardStr.Failed_text
								+ IPStorError.getRPCError(ret);
			return 1013;
		}
		// After the server call, the bridge is taken again from the GUI node and each row's
		// primary disk is looked up by ID in it, so later tasks work on current objects. A disk
		// that cannot be found fails the task.
		m_SANBridgePrimary = (XSANBridge) m_guisbPrimary.getXNode();
		//force primary disk as non-replica virtual dev
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			primaryVdev = m_SANBridgePrimary
					.getVirtualDev(primaryVdev.getID());
			if (primaryVdev == null) {
				m_strErrorMessage = ReplicationWizardStr.RemoveReplicationTask_text
														+ m_SANBridgePrimary.getName() + " " + " "
														+ ReplicationWizardStr.Failed_text;
			   return 1013;
			}
			row.setElementAt(primaryVdev, COL_PRIMARY_DISK);
		}
		return 0;
	}

	/**
	 * Task 2 turns the replica disks on the target into ordinary disks: first in XML, then on the
	 * server, then in the tree. It then refreshes the rows from the reloaded target bridge. For a
	 * group, the replica group first receives a copy of the saved policy and the new primary
	 * scripts, and is retyped afterwards. The task ends by removing the old primary from the
	 * target's client list.
	 */
	private int promoteReplicaDisk() {
		if (m_SANBridgeTarget == null || m_replicaVdev == null)
			return 0;
		GuiSANBridge guisbTarget = (GuiSANBridge) m_SANBridgeTarget
				.getUserObject();
		XVirtualDev replicaVdev = null;
		GuiReplicaDisk guiReplicaDisk = null;
		int replicaVid = 0;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVid = replicaVdev.getID();
			guiReplicaDisk = (GuiReplicaDisk) replicaVdev.getUserObject();
			if (guiReplicaDisk != null) {
				if (!guiReplicaDisk.convertMyselfInXML(false)) {
					m_strErrorMessage = ReplicationWizardStr.PromoteReplicaTask_text
															+ m_SANBridgeTarget.getName() + " " + " "
															+ ReplicationWizardStr.Failed_text;
					return ERROR_UPDATE_TARGET_XML;
				}
			}
		}
		//set group attributes
		if (m_xsgReplica != null && m_isGroupReversal) {
			m_xsgReplica.setReplicationPolicy(new XReplicationPolicy());
			XmlUtil.copyReplicationPolicy(m_xrp, m_xsgReplica
					.getReplicationPolicy());
			m_xsgReplica.setPre(m_newPrimaryPre);
			m_xsgReplica.setPost(m_newPrimaryPost);
		}
		// Uses the replica group's ID when a replica group exists, else the replica disk of the
		// last row, which for a single disk is the only row.
		GuiReplicaDisk.convertReplicaDiskOnServer(guisbTarget, m_xsgReplica != null ? 1 : 0,
				m_xsgReplica != null ? m_xsgReplica.getID() : replicaVdev.getID());
		m_SANBridgeTarget = (XSANBridge) guisbTarget.getXNode();
		// Re-found by the ID saved in saveSettings, so updatePolicy in task 6 reads the promoted
		// disk.
		m_replicaVdev = m_SANBridgeTarget.getVirtualDev(m_replicaVid);
		//convert replica disks to ordinary disks 
		GuiSnapshotGroup guisg = m_xsgReplica != null && m_isGroupReversal ? (GuiSnapshotGroup)m_xsgReplica.
				getUserObject() : null;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVid = replicaVdev.getID();
			guiReplicaDisk = (GuiReplicaDisk) replicaVdev.getUserObject();
			if (guiReplicaDisk != null) {
				guiReplicaDisk.convertMyselfInTree(guisg);
			}
		}
		// The group is retyped in both XML and tree: a saved resource type of 2 gives NAS, any
		// other value SAN.
		if (guisg != null) {
			String newGroupType = m_resourceType == 2 ? "NAS"
																: "SAN";
			m_xsgReplica.setType(newGroupType);
			guisg.convertMyself(newGroupType);
		}
		//force replica disk as non-replica virtual dev
		for (int i = 0; i < m_groupList.size(); i++) {
			// A replica missing from the reloaded target fails the task with the target XML error
			// code.
			Vector row = (Vector) m_groupList.elementAt(i);
			replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVid = replicaVdev.getID();
			replicaVdev = m_SANBridgeTarget
					.getVirtualDev(replicaVid);
			if (replicaVdev == null)
				return ERROR_UPDATE_TARGET_XML;
			row.setElementAt(replicaVdev, COL_REPLICA_DISK);
		}
		m_SANBridgeTarget = (XSANBridge) guisbTarget.getXNode();
		//remove primary server as client
		int ret = removePrimaryServerAsClient(m_wizardDialog);
		return 0;
	}

	private String getLastErrorMessage() {
		return m_strErrorMessage;
	}

	/**
	 * Prefers the primary disk's type, then the replica's, and falls back to 1 when neither disk
	 * is known.
	 */
	protected int getResourceType() {
		if (m_primaryVdev != null)
			return m_primaryVdev.getType();
		else if (m_replicaVdev != null)
			return m_replicaVdev.getType();
		return 1;
	}

	protected String getResourceTypeStr() {
		if (isGroupRoleReversal()) {
			return SANResourceUtil
					.getSnapshotGroupTypeString(m_xsg.getType());
		} else {
			return SANResourceUtil.getResourceTypeDisplayString(getResourceType());
		}
	}

	protected ImageIcon getResourceIcon() {
		return SANResourceUtil.getResourceIcon(getResourceType());
	}

	// remove primary as replica client
	private int removePrimaryServerAsClient(Dialog wizardDialog) {
		// Removes the old primary from the target server's SAN client list. Returns 0 without
		// changes for a local pair, or when the primary is registered as a local client on the
		// target.
		if (m_SANBridgeTarget == null)
			return 0;
		if (isLocalServer())
			return 0; // local replication has no server as client
		if (m_SANBridgeTarget.isRemoteLocalClient(m_primaryServerName))
			return 0; // if primary as local client, don't delete from local
		// XML
		XSANClientList xscl = m_SANBridgeTarget.getSANClientList();
		// The entry leaves the in-memory list first. With remote configuration, the server gets
		// the delete call with the entire updated XML; otherwise the configuration is saved
		// locally.
		XSANClient xclient = m_SANBridgeTarget.getClient(m_primaryServerName);
		xscl.removeClient(xclient);
		int ret = 0;
		if (Global.isRemoteXML) {
			SANHost sanHost = m_guisbTarget.getHost();
			if (sanHost == null) {
				return -1;
			}
			DelClientArgs args = new DelClientArgs(sanHost.getHandle(),
					xclient.getID(), m_guisbTarget.getEntireXML().getBytes());
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCDelClient_1(args);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
		} else {
			ret = GuiUtil.saveServerConfiguration(m_guisbTarget);
		}
		// A failure rolls back the target's pending changes and shows an error; success commits
		// them.
		if (ret != 0) {
			m_guisbTarget.abort();
			JOptionPane.showMessageDialog(wizardDialog,
					ReplicationWizardStr.RemoveSANClient_Error_text,
					m_strTitle, JOptionPane.ERROR_MESSAGE);
		} else
			m_guisbTarget.commit();
		return ret;
	}

	public boolean isRoleReversed() {
		return m_isRoleReversed;
	}

	/**
	 * Disks of any type other than 4 pass; type 4 needs the NAS option on the target.
	 */
	private boolean isTargetNASOptionEnabled() {
		if (m_replicaVdev.getType() != 4)
			return true;
		return isNASOptionEnabled(m_SANBridgeTarget);
	}

	/**
	 * Walks bridge, properties and NAS option; a missing level at any point counts as disabled.
	 */
	private boolean isNASOptionEnabled(XSANBridge bridge) {
		boolean bEnableNAS = false;
		if (bridge == null)
			return bEnableNAS;
		XProperties m_props = bridge.getProperties();
		if (m_props == null)
			return bEnableNAS;
		XNASOption xno = m_props.getNASOption();
		if (xno == null)
			return bEnableNAS;
		bEnableNAS = xno.getValue();
		return bEnableNAS;
	}

	/**
	 * Captures what the tasks need before they replace the XML objects: the old primary's policy,
	 * both disk IDs, the primary's type and fresh GUI bridges. Requires both bridges to be
	 * non-null.
	 */
	private void saveSettings() {
		if (m_remoteDataSet != null) {
			m_xrp = m_remoteDataSet.getReplicationPolicy();
		}
		if (m_replicaVdev != null) {
			m_replicaVid = m_replicaVdev.getID();
		}
		if (m_primaryVdev != null) {
			m_resourceType = m_primaryVdev.getType();
			m_primaryVid = m_primaryVdev.getID();
		}
		m_guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		m_guisbTarget = (GuiSANBridge) m_SANBridgeTarget.getUserObject();
	}
	
	/**
	 * True when the bridge holds a replica disk whose primary server has the given name.
	 */
	private boolean isExistingReplicationPrimaryServer(XSANBridge bridge, String strPrimaryServerName) {
		int nCount = 0;
		XReplicaResources xrr = bridge.getReplicaResources();
		if (xrr != null && xrr.getReplicaDiskByPrimaryServer(strPrimaryServerName) != null)
			return true;
		return false;
	}

	/**
	 * Remote only: asks the primary for the dirty-bit record of the primary disk and reports its
	 * connected flag. A missing host, an exception or a non-zero msgCode all give false.
	 */
	private boolean anyClientAttached() {
		if (!Global.isRemoteXML)
			return false;
		boolean bAttached = false;
		SANHost sanHost = m_guisbPrimary.getHost();
		if (sanHost != null) {
			GetVirtualDevDirtyBitRes res = null;
			try {
				GetVirtualDevDirtyBitArgs args = new GetVirtualDevDirtyBitArgs(
						sanHost.getHandle(), m_primaryVdev.getID());
				res = sanHost.getRPCServer()
						.SANConsoleRPCGetVirtualDevDirtyBit_1(args);
			} catch (Exception e) {
			}
			if (res != null && res.msgCode == 0) {
				bAttached = (res.connected != 0) ? true : false;
			}
		}
		return bAttached;
	}

	/**
	 * Same per-row RPC as the connection check, reading the dirty flag instead.
	 */
	private boolean isPrimaryDiskDirty() {
		return checkPrimaryDiskStatus(TYPE_CHECK_DIRTY_BITS);
	}
	
	private boolean anyClientConnectedToPrimary() {
		if (m_primaryVdev.isNAS())
			return false;
		return checkPrimaryDiskStatus(TYPE_CHECK_CLIENT_CONNECTION);
	}
	
	/**
	 * Queries each primary row until one reports the selected flag set. An RPC failure on a row is
	 * passed over and the scan continues, so that row counts as not set. Requires m_groupList.
	 */
	private boolean checkPrimaryDiskStatus(int type) {
		boolean isOn = false;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			GetVirtualDevDirtyBitRes res = null;
			try {
				GetVirtualDevDirtyBitArgs args = new GetVirtualDevDirtyBitArgs(
						m_guisbPrimary
								.getHandle(), primaryVdev.getID());
				res = ((SANConsoleRPC)(m_guisbPrimary.getRPCServer()))
						.SANConsoleRPCGetVirtualDevDirtyBit_1(args);
				if (type == TYPE_CHECK_CLIENT_CONNECTION)
					isOn = (res.connected != 0) ? true : false;
				else
					isOn = (res.dirty != 0) ? true : false;
				if (isOn)
					break;
			} catch (Exception e) {
			}
		}
		return isOn;
	}

	/**
	 * True as soon as any primary row's NAS device is mounted. It is reached only for NAS
	 * primaries, whose GUI object is a GuiNASDevice.
	 */
	private boolean checkNASDeviceMountStatus() {
		boolean isOn = false;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			GuiNASDevice guind = (GuiNASDevice) primaryVdev.getUserObject();
			if ((guind != null) && (guind.isMounted())) {
				isOn = true;
				break;
			}
		}
		return isOn;
	}

	/**
	 * Delegates to the shared server-config check for both GUI bridges.
	 */
	public boolean actionAllowed(int nActionType, Dialog parentWindow,
			String strTitle) {
		return IPStorServerList.validateServerConfig(m_guisbPrimary, m_guisbTarget, 
				5, parentWindow, strTitle);
	}
	
	/**
	 * Requires m_groupList. Returns false at the first pair whose sizes differ, and true when the
	 * list has no rows.
	 */
	boolean isSizeMatched() {
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			XVirtualDev replicaVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			if (primaryVdev.getSize() != replicaVdev.getSize())
				return false;
		}
		return true;
	}

	/**
	 * Computes the group verdict once and caches it in m_strGroupCheckingErrorMsg; each exit path
	 * sets it, so later calls return the cached text. A single disk gets one Valid row. For a
	 * group, it finds the replica group, compares member counts, then adds one row per member with
	 * Valid or the first problem found.
	 */
	String getSnapshotGroupConsistencyError() {
		if (m_SANBridgePrimary == null || m_SANBridgeTarget == null)
			return null;
		if (m_strGroupCheckingErrorMsg != null)
			return m_strGroupCheckingErrorMsg;
		if (m_xsg != null) {
			if (!m_xsg.isReplicationEnabled()) {
				m_strGroupCheckingErrorMsg = Util
						.formatMessage(
								ReplicationWizardStr.PrimaryNotInReplicationGroup_text,
								m_xsg.getName(), "\t");
				m_isGroupConsistent = false;
				return m_strGroupCheckingErrorMsg;
			}
		}
		// The group that contains the primary disk decides between group and single-disk reversal.
		m_xsg = m_SANBridgePrimary.getSnapshotGroupByVID(m_primaryVdev
				.getID());
		// A replica that sits in a group on the target while the primary is in no group cannot be
		// swapped.
		if (m_xsg == null) {
			// check if replica disk is in group on target
			m_xsgReplica = m_SANBridgeTarget
					.getSnapshotGroupByVID(m_replicaVdev.getID());
			if (m_xsgReplica != null) {
				m_strGroupCheckingErrorMsg = ReplicationWizardStr.ReplicaDiskInGroup_text;
				m_isGroupConsistent = false;
				return m_strGroupCheckingErrorMsg;
			}
			m_strGroupCheckingErrorMsg = "";
			m_isGroupConsistent = true;
			// create group member
			Vector groupRow = new Vector();
			m_groupList = new Vector();
			groupRow.add(ReplicationWizardStr.Valid_text);
			groupRow.add(m_primaryVdev);
			groupRow.add(m_replicaVdev);
			m_groupList.add(groupRow);
			m_replStatusRes = new GetReplicationStatusRes[1];
			return m_strGroupCheckingErrorMsg;
		}
		// From here on, the reversal counts as a group reversal even when the checks below fail.
		m_isGroupReversal = true;
		// The group must record a remote group ID of 0 or more, plus the remote server name and
		// alias.
		if (m_xsg.getRemoteGroupID() < 0 || m_xsg.getRemoteServerName()==null 
				|| m_xsg.getRemoteServerAlias()==null) {
			m_isGroupConsistent = false;
			m_strGroupCheckingErrorMsg = Util
					.formatMessage(
							ReplicationWizardStr.InvalidReplicaGroupInfo_text,
							m_xsg.getName(), "\t");
			return m_strGroupCheckingErrorMsg;
		}
		m_xsgReplica = m_SANBridgeTarget.getSnapshotGroupList()
				.getGroup(m_xsg.getRemoteGroupID());
		if (m_xsgReplica == null) {
			m_isGroupConsistent = false;
			m_strGroupCheckingErrorMsg = Util.formatMessage(
					ReplicationWizardStr.InvalidReplicaGroup_text, m_xsg
							.getName(), "\t");
			return m_strGroupCheckingErrorMsg; // group is deleted in secondary
		}
		// Differing member counts, such as 3 on the primary and 2 on the replica, fail before any
		// row is built.
		if (m_xsg.getSnapshotGroupMemberCount() != m_xsgReplica
				.getSnapshotGroupMemberCount()) {
			m_isGroupConsistent = false;
			m_strGroupCheckingErrorMsg = Util
					.formatMessage(
							ReplicationWizardStr.GroupMembersMismatch_text,
							m_xsg.getSnapshotGroupMemberCount() + "\t"
									+ m_xsgReplica
											.getSnapshotGroupMemberCount(),
							"\t");
			return m_strGroupCheckingErrorMsg;
		}
		// Each member's checks stop at its first failure, which becomes the row status and marks
		// the group inconsistent. The loop still goes on, so every member gets a row for the
		// display.
		Enumeration enumGM = m_xsg.enumSnapshotGroupMembers();
		m_isGroupConsistent = true;
		while (enumGM.hasMoreElements()) {
			XSnapshotGroupMember sgm = (XSnapshotGroupMember) enumGM
					.nextElement();
			if (sgm == null)
				continue;
			if (m_groupList == null)
				m_groupList = new Vector();
			Vector groupRow = new Vector();
			XVirtualDev vdev = m_SANBridgePrimary.getVirtualDev(sgm
					.getID());
			// A missing primary disk is stored by its member ID, with 0 in the replica cell.
			if (vdev == null) {
				String errMsg = ReplicationWizardStr.PrimaryDiskInGroupMissing_text;
				groupRow.add(errMsg);
				groupRow.add(new Integer(sgm.getID()));
				groupRow.add(new Integer(0));
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			if (vdev.getRemoteDataSet() == null) {
				String errMsg = ReplicationWizardStr.GroupMemberNotConfiguredForReplication_text;
				groupRow.add(errMsg);// disable role reversal
				groupRow.add(vdev);
				groupRow.add(new Integer(0));
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			// A replica that cannot be found on the target is stored by the ID that the primary's
			// record names.
			XVirtualDev replVdev = m_SANBridgeTarget
					.getReplicaDisk(vdev.getRemoteDataSet()
							.getVirtualDeviceID());
			if (replVdev == null) {
				String errMsg = ReplicationWizardStr.ReplicaDiskOfGroupMemberMissing_text;
				groupRow.add(errMsg);
				groupRow.add(vdev);
				groupRow.add(new Integer(vdev.getRemoteDataSet()
						.getVirtualDeviceID()));
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			if (replVdev.getRemoteAccessedDisk() == null) {
				String errMsg = ReplicationWizardStr.ReplicaDiskOfGroupMemberInvalid_text;
				groupRow.add(errMsg); // disable role reversal
				groupRow.add(vdev);
				groupRow.add(replVdev);
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			// The replica's back-reference must name this primary disk and this primary server.
			if ((replVdev.getRemoteAccessedDisk().getVirtualDeviceID() != vdev
					.getID())
					|| !replVdev.getRemoteAccessedDisk().getServerName()
							.equals(m_SANBridgePrimary.getName())) {
				String errMsg = ReplicationWizardStr.ReplicaDiskOfGroupMemberInvalid_text;
				groupRow.add(errMsg);
				groupRow.add(vdev);
				groupRow.add(replVdev);
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			// The replica must also be a member of the target group.
			if (m_xsgReplica != null
					&& m_xsgReplica.getSnapshotMemberByID(replVdev.getID()) == null) {
				String errMsg = Util
						.formatMessage(
								ReplicationWizardStr.ReplicaDiskOfGroupMemberNotInReplicaGroup_text,
								replVdev.getName() + "\t" + m_xsgReplica.getName(), "\t");
				groupRow.add(errMsg);
				groupRow.add(vdev);
				groupRow.add(replVdev);
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			String replStatusStr = replVdev.getReplicationStatusString();
			// Each replica must be idle, by the same test as for a single disk.
			if (replVdev.getReplicationStatus() != 1
					|| !replStatusStr
							.equals(XmlConfigStr.VirtualDev_ReplicationStatus_Idle_text)) {
				String errMsg = Util
						.formatMessage(
								ReplicationWizardStr.ReplicationInProgress_text,
								replStatusStr, "\t");
				groupRow.add(errMsg);
				groupRow.add(vdev);
				groupRow.add(replVdev);
				m_groupList.add(groupRow);
				m_isGroupConsistent = false;
				continue;
			}
			groupRow.add(ReplicationWizardStr.Valid_text);
			groupRow.add(vdev);
			groupRow.add(replVdev);
			m_groupList.add(groupRow);
		}
		// A member failure leaves the cached message null until here, so the generic group message
		// is set. When every row is valid, the message becomes empty and the status array is sized
		// to the row count.
		if (!m_isGroupConsistent) {
			if (m_strGroupCheckingErrorMsg == null)
				m_strGroupCheckingErrorMsg = Util.formatMessage(
						ReplicationWizardStr.GroupMemberInvalid_text, m_xsg
								.getName(), "\t");
		} else {
			m_strGroupCheckingErrorMsg = "";
			m_replStatusRes = new GetReplicationStatusRes[m_groupList.size()];
		}
		return m_strGroupCheckingErrorMsg;
	}

	/**
	 * Status order: N/A for no disk, disabled without a cache resource, active when not suspended,
	 * suspended when the server reports the cache clean, otherwise dirty. The server is chosen by
	 * whether the disk is a replica. Without a GUI bridge, a suspended cache counts as dirty.
	 */
	String getCacheStatus(XVirtualDev xvd) {
		if (xvd == null)
			return ReplicationWizardStr.CacheStatusNA_text;
		GuiSANBridge guisb = null;
		XSANBridge xsb = xvd.isReplica() ? m_SANBridgeTarget
				: m_SANBridgePrimary;
		if (xsb != null) {
			guisb = (GuiSANBridge) xsb.getUserObject();
		}
		XVirtualDev xvdCache = xvd.getCacheResource();
		if (xvdCache == null)
			return ReplicationWizardStr.CacheStatusDisabled_text;
		if (!xvd.getCacheProperty().getSuspended())
			return ReplicationWizardStr.CacheStatusActive_text;
		if (guisb != null && (guisb != null && !GuiUtil.isCacheDirty(guisb, 
				xvd)))
			return ReplicationWizardStr.CacheStatusSuspended_text;
		return ReplicationWizardStr.CacheStatusDirty_text;
	}

	/**
	 * Single-disk only; groups get their cache warning from getGroupListInfo. Active and dirty
	 * caches both count, giving a warning for both disks, for the primary or for the replica.
	 */
	void getCacheStatusWarning() {
		boolean cacheActiveForPrimary = false;
		boolean cacheActiveForReplica = false;
		String cacheStatusStr = null;
		if (m_xsg != null && m_groupList != null) {
		} else {
			cacheStatusStr = getCacheStatus(m_primaryVdev);
			if (cacheStatusStr
					.equals(ReplicationWizardStr.CacheStatusActive_text)
					|| cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusDirty_text))
				cacheActiveForPrimary = true;
			cacheStatusStr = getCacheStatus(m_replicaVdev);
			if (cacheStatusStr
					.equals(ReplicationWizardStr.CacheStatusActive_text)
					|| cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusDirty_text))
				cacheActiveForReplica = true;
			if (cacheActiveForPrimary && cacheActiveForReplica) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForBothDisks;
			} else if (cacheActiveForPrimary) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForPrimaryDisk;
			} else if (cacheActiveForReplica) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForReplicaDisk;
			}
		}
	}

	/**
	 * Single-disk only, and it checks only the primary: an enabled hot zone that is not suspended
	 * sets the warning.
	 */
	void getHotZoneStatusWarning() {
		if ((m_xsg != null && m_groupList != null)) {
		} else {
			if (m_primaryVdev.isHotZoneEnabled()
					&& !m_primaryVdev.getHotZonePolicy().getSuspended()) {
				m_hotZoneWarning = ReplicationWizardStr.HotZoneActiveOnPrimaryDisk;
			}
		}
	}

	/**
	 * Status text for one disk: N/A, active, suspended or disabled.
	 */
	String getHotZoneStatus(XVirtualDev xvd) {
		if (xvd == null)
			return ReplicationWizardStr.HotZoneStatusNA_text;
		if (xvd.isHotZoneEnabled()) {
			if (!xvd.getHotZonePolicy().getSuspended())
				return ReplicationWizardStr.HotZoneStatusActive;
			else
				return ReplicationWizardStr.HotZoneStatusSuspended;
		}
		return ReplicationWizardStr.HotZoneStatusDisabled;
	}

	/**
	 * Returns null for a single-disk reversal. Otherwise it builds one display row per group row:
	 * primary name, its cache and hot-zone status, replica name and its cache status, then the
	 * row's status text. Along the way it sets the group cache and hot-zone warnings that
	 * validateRoleReversalOperation can act on.
	 */
	Vector getGroupListInfo() {
		if (m_xsg == null || (m_xsg != null && m_groupList == null))
			return null;
		String cacheStatusStr = null;
		String hotZoneStatusStr = null;
		boolean cacheActiveForPrimary = false;
		boolean cacheActiveForReplica = false;
		boolean hotZoneActive = false;
		Vector gList = new Vector();
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = new Vector();
			Vector inf = (Vector) m_groupList.elementAt(i);
			String statusStr = (String) inf.elementAt(0);
			// A missing primary shows its stored ID with N/A statuses and an empty replica name.
			if (statusStr.equals(ReplicationWizardStr.PrimaryDiskInGroupMissing_text)) {
				row.add(Util.formatMessage(ReplicationWizardStr.VirtualDevID_text,
						"" + ((Integer)inf.elementAt(COL_PRIMARY_DISK)).intValue(), "\t"));
				row.add(ReplicationWizardStr.CacheStatusNA_text);
				row.add(ReplicationWizardStr.HotZoneStatusNA_text);
				row.add("");
				row.add(ReplicationWizardStr.CacheStatusNA_text);
			} else if (inf.size() == 2) {
				// A two-cell row has no replica cell, so the replica name shows empty with N/A
				// cache.
				row.add(((XVirtualDev) inf.elementAt(COL_PRIMARY_DISK)).getName());
				cacheStatusStr = getCacheStatus((XVirtualDev) inf
						.elementAt(COL_PRIMARY_DISK));
				if (cacheStatusStr
						.equals(ReplicationWizardStr.CacheStatusActive_text)
						|| cacheStatusStr
								.equals(ReplicationWizardStr.CacheStatusDirty_text))
					cacheActiveForPrimary = true;
				row.add(cacheStatusStr);
				hotZoneStatusStr = getHotZoneStatus((XVirtualDev) inf
						.elementAt(COL_PRIMARY_DISK));
				if (hotZoneStatusStr != null
						&& hotZoneStatusStr
								.equals(ReplicationWizardStr.HotZoneStatusActive))
					hotZoneActive = true;
				row.add(hotZoneStatusStr);
				row.add("");
				row.add(ReplicationWizardStr.CacheStatusNA_text);
			} else {
				row.add(((XVirtualDev) inf.elementAt(COL_PRIMARY_DISK)).getName());
				cacheStatusStr = getCacheStatus((XVirtualDev) inf.elementAt(COL_PRIMARY_DISK));
				if (cacheStatusStr
						.equals(ReplicationWizardStr.CacheStatusActive_text)
						|| cacheStatusStr
								.equals(ReplicationWizardStr.CacheStatusDirty_text))
					cacheActiveForPrimary = true;
				row.add(cacheStatusStr);
				hotZoneStatusStr = getHotZoneStatus((XVirtualDev) inf.elementAt(COL_PRIMARY_DISK));
				if (hotZoneStatusStr != null
						&& hotZoneStatusStr
								.equals(ReplicationWizardStr.HotZoneStatusActive))
					hotZoneActive = true;
				row.add(hotZoneStatusStr);

				// The replica cell may be a disk or only an ID left by the consistency check.
				Object repl = inf.elementAt(COL_REPLICA_DISK);
				if (repl instanceof XVirtualDev) {
					row.add(((XVirtualDev)repl).getName());
					cacheStatusStr = getCacheStatus((XVirtualDev)repl); 
					if (cacheStatusStr
							.equals(ReplicationWizardStr.CacheStatusActive_text)
							|| cacheStatusStr
									.equals(ReplicationWizardStr.CacheStatusDirty_text))
						cacheActiveForReplica = true;
					row.add(cacheStatusStr);
				} else if (repl instanceof Integer) {
					row.add(Util.formatMessage(ReplicationWizardStr.VirtualDevID_text,
							"" + ((Integer)repl).intValue(), "\t"));
					row.add(ReplicationWizardStr.CacheStatusNA_text);
				}
			}
			row.add(statusStr);
			gList.add(row);
		}
		// This method only sets the warnings and does not clear them, so a warning from an earlier
		// call remains.
		if (cacheActiveForPrimary || cacheActiveForReplica) {
			if (cacheActiveForPrimary && cacheActiveForReplica) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForBothGroupMembers;
			} else if (cacheActiveForPrimary) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForPrimaryGroupMembers;
			} else if (cacheActiveForReplica) {
				m_cacheActiveWarning = ReplicationWizardStr.CacheActiveForReplicaGroupMembers;
			}
		}
		if (hotZoneActive) {
			m_hotZoneWarning = ReplicationWizardStr.HotZoneActiveForGroupmembers;
		}
		return gList;
	}
	
	/**
	 * Clears the replication records of the listed disks in memory, then asks the server to remove
	 * the replication by group or disk ID, and returns the server's code.
	 */
	public int _removeReplication(GuiSANBridge guisb, int id, int isGroupID, Vector xvdList) {
		for (int i = 0; i < xvdList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev)xvdList.elementAt(i);
			XRemoteDataSet xrd = xvd.getRemoteDataSet();
			xvd.setRemoteDataSet(null);
			xvd.setReplicationEnabled(false);
		}
		return GuiVirtualDev.removeReplicationOnServer(guisb, isGroupID, id);
	}

	/**
	 * Task 3 passes the old target as the primary argument, so the new primary gets the shared
	 * secret for reaching the old primary.
	 */
	protected int createPrimaryShareSecret() {
		return _createPrimaryShareSecret(m_SANBridgeTarget, m_SANBridgePrimary);
	}

	/**
	 * Asks the new primary over RPC to create a shared secret for reaching the new target at
	 * m_newTargetServerIP, using the new target's name and login credentials. Returns 0 without a
	 * call when the configuration is not remote or both sides are one server. The failure text is
	 * set before the call so an exception still reports it; a non-zero code appends the detail
	 * from toCreateSSErrorMsg.
	 */
	int _createPrimaryShareSecret(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget) {
		int ret = ERROR_CREATE_PRIMARY_SS;
		if (!Global.isRemoteXML || isLocalServer())
			return 0;
		m_strErrorMessage = ReplicationWizardStr.createPrimarySS_text
				+ bridgePrimary.getName()
				+ "\n"
				+ ReplicationWizardStr.toConnectTo_text + " "
				+ bridgeTarget.getName() + " "
				+ ReplicationWizardStr.Failed_text;
		try {
			GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary
					.getUserObject();
			GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget
					.getUserObject();
			CreateFailoverShareSecretArgs createSSArgs = new CreateFailoverShareSecretArgs(
					guisbPrimary.getHandle(), // handle
					bridgeTarget.getName().getBytes(), // slave
					m_newTargetServerIP.getBytes(), // slaveip
					guisbTarget.getUsername().getBytes(), // username
					guisbTarget.getPassword().getBytes());
			ret = ((SANConsoleRPC) guisbPrimary.getRPCServer()).
					SANConsoleRPCCreateFailoverShareSecret_1(createSSArgs);
			if (ret == 0) {
				return 0;
			} else {
				m_strErrorMessage += toCreateSSErrorMsg(ret);
				return ERROR_CREATE_PRIMARY_SS;
			}
		} catch (Exception e) {
			return ERROR_CREATE_PRIMARY_SS;
		}
	}

	/**
	 * Task 4 makes each old primary disk a replica of the matching old target disk, stopping at
	 * the first failing row. For a group, it then clears the group policy, moves the new target
	 * scripts onto the group and stops automatic timemarks. Next the old primary server converts
	 * the group or disk, and the tree and rows are refreshed.
	 */
	int saveConfiguredReplicaDisk() {
		XVirtualDev primaryVdev = null;
		XVirtualDev replicaVdev = null;
		int ret = 0;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			// Local names follow the new roles: the replica cell now holds the new primary and the
			// primary cell the new replica; the old target's bridge goes in as the primary bridge.
			primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			ret = _saveConfiguredReplicaDisk(m_SANBridgeTarget,
					m_SANBridgePrimary, replicaVdev.getID(), primaryVdev);
			if (ret != 0)
				return ret;
		}
		if (m_xsg != null && m_isGroupReversal) {
			m_xsg.setReplicationPolicy(null);
			m_xsg.setPre(m_newTargetPre);
			m_xsg.setPost(m_newTargetPost);
			if (m_xsg.isTimemarkEnabled()) {
				if (m_xsg.getTimeMarkPolicy() != null) {
					m_xsg.getTimeMarkPolicy().setAutomatic(false);
					m_xsg.getTimeMarkPolicy().setTimeOfDay("");
					m_xsg.getTimeMarkPolicy().setInterval(0);
					m_xsg.getTimeMarkPolicy().setUnit(1); // default is hour
					m_xsg.getTimeMarkPolicy().setStartingTime(0);
				}
			}
		}
		// For a single disk, this ID is the new replica of the last row, which is the only row.
		int isGroupID = (m_xsg != null && m_isGroupReversal) ? 1 : 0;
		int id = (isGroupID == 1) ? m_xsg.getID() : replicaVdev.getID();
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
		ret = GuiVirtualDev.convertToReplicaOnServer(guisb, isGroupID,
				id, true);
		if (ret == 0) {
			GuiSnapshotGroup guisg = null;
			if (isGroupID != 0) {
				guisg = (GuiSnapshotGroup) m_xsg.getUserObject();
			}
			// convert former primary disks to replica disks in the tree
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				XVirtualDev xvd = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				// Type 2 disks are NAS devices in the tree and use that GUI class.
				if (m_resourceType == 2) {
					GuiNASDevice guind = (GuiNASDevice) xvd.getUserObject();
					guind.convertMyselfToReplicaInTree(guisg);
				} else {
					GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
					guivd.convertMyselfToReplicaInTree(guisg);
				}
			}
			if (guisg != null) {
				guisg.convertMyself("Replica");
			}
		}
		// After success the old primary's bridge is read again and each row's new replica is
		// re-found by ID; a row whose disk is not found keeps the old object.
		if (ret == 0) {
			m_SANBridgePrimary = (XSANBridge) guisb.getXNode();
			// refresh the disks from the updated server configuration
			for (int i = 0; i < m_groupList.size(); i++) {
				Vector row = (Vector) m_groupList.elementAt(i);
				replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
				int replicaID = replicaVdev.getID();
				replicaVdev = m_SANBridgePrimary
						.getVirtualDev(replicaID);
				if (replicaVdev != null)
					row.setElementAt(replicaVdev, COL_PRIMARY_DISK);
			}
			// m_primaryVdev now points at the converted disk, found through the ID saved before
			// the tasks.
			m_primaryVdev = m_SANBridgePrimary.getVirtualDev(m_primaryVid);
		} else {
			m_strErrorMessage = IPStorError.getRPCError(ret);
		}
		return ret;
	}

	/**
	 * Makes one disk on bridgeTarget, the old primary, a replica of primaryVdev on bridgePrimary,
	 * the old target. The disk gets a fresh dataset GUID and a remote accessed disk naming the new
	 * primary's host, alias, disk ID and GUID with the new target scripts; then its GUI object
	 * converts it. Returns -1 when the disk is missing or conversion fails.
	 */
	int _saveConfiguredReplicaDisk(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, int replicaId,
			XVirtualDev primaryVdev) {
		XVirtualDev xvd = bridgeTarget.
				getVirtualDev(replicaId);
		if (xvd == null)
			return -1;
		IVirtualDev guivd = (IVirtualDev) xvd.getUserObject();
		// _updatePrimaryServerXML copies this fresh GUID to the new primary disk, so task 4 must
		// run before task 5.
		xvd.setDatasetGuid(XGuidFactory.generate());
		XRemoteAccessedDisk xrad = new XRemoteAccessedDisk();
		GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary
				.getUserObject();
		xrad.setServerName(guisbPrimary.getHostname());
		// A local pair stores the local alias instead of the host alias.
		if (isLocalServer())
			xrad.setServerAlias(SANResourceUtil.getLocalServerAlias(bridgePrimary));
		else
			xrad.setServerAlias(guisbPrimary.getHostAlias());
		xrad.setVirtualDeviceID(primaryVdev.getID());
		xrad.setRemoteGuid(primaryVdev.getGuid());
		xrad.setPre(m_newTargetPre);
		xrad.setPost(m_newTargetPost);
		xvd.setRemoteAccessedDisk(xrad);
		xvd.setReplicationEnabled(true);
		if (guivd.convertToReplicaDisk(false, true)) {
			return 0;
		}
		return -1;
	}

	/**
	 * Task 5 works on the new primary, the old target. Each new primary disk gets a remote data
	 * set pointing at its new replica, and the new primary is registered as a client of that
	 * replica on the new target. Then the new primary is asked to add the replication for the
	 * group or the disk. Stops at the first failing row.
	 */
	protected int updatePrimaryServerXML() {
		XSANBridge bridgePrimary = m_SANBridgeTarget;
		XSANBridge bridgeTarget = m_SANBridgePrimary;
		GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary
				.getUserObject();
		GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget
				.getUserObject();
		XVirtualDev primaryVdev = null;
		XVirtualDev replicaVdev = null;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			int ret = _updatePrimaryServerXML(bridgePrimary, bridgeTarget,
					primaryVdev, replicaVdev);
			if (ret != 0)
				return ret;
			// The new replica is connected to that client with access value 2; a failed add or
			// connection fails the task.
			if (!createPrimaryServerAsClient(bridgePrimary, bridgeTarget,
					replicaVdev)) {
				m_strErrorMessage = ReplicationWizardStr.CreatePrimaryServerAsClient_failed_text;
				return ERROR_CREATE_PRIMARY_AS_SANCLIENT;
			}
		}
		boolean bStartRepl = false;
		int isGroupID = (m_xsgReplica != null && m_isGroupReversal) ? 1 : 0;
		int id = (isGroupID == 1) ? m_xsgReplica.getID() : primaryVdev.getID();
		if (!GuiVirtualDev.addReplica(guisbPrimary, isGroupID, id)) {
			m_strErrorMessage = ReplicationWizardStr.updatePrimaryXML_text
					+ bridgePrimary.getName() + " " + " "
					+ ReplicationWizardStr.Failed_text;
			return ERROR_UPDATE_PRIMARY_XML;
		}
		return 0;
	}

	/**
	 * Builds the new primary's remote data set from a copy of the saved policy, marked suspended
	 * until updatePolicy restores the saved flag. It points at the new target by name and chosen
	 * address on the default port. It carries the new primary scripts, the replica's ID and GUID,
	 * and shares the replica's dataset GUID.
	 */
	protected int _updatePrimaryServerXML(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, XVirtualDev primaryVdev,
			XVirtualDev replicaVdev) {
		GuiSANBridge guisbPrimary = (GuiSANBridge) bridgePrimary
				.getUserObject();
		GuiSANBridge guisbTarget = (GuiSANBridge) bridgeTarget
				.getUserObject();
		XReplicationPolicy xrp = new XReplicationPolicy();
		XmlUtil.copyReplicationPolicy(m_xrp, xrp);
		xrp.setSuspended(true);
		XRemoteDataSet xrds = new XRemoteDataSet();
		xrds.setServerName(bridgeTarget.getName());
		xrds.setServerAlias(m_newTargetServerIP);//target ip
		xrds.setVirtualDeviceID(replicaVdev.getID());
		xrds.setRemoteGuid(replicaVdev.getGuid());
		xrds.setServerPort(DEFAULT_SERVER_PORT);
		xrds.setPre(m_newPrimaryPre);
		xrds.setPost(m_newPrimaryPost);
		xrds.setType("replica");
		xrds.setReplicationPolicy(xrp);
		primaryVdev.setRemoteDataSet(xrds);
		primaryVdev.setReplicationEnabled(true);
		primaryVdev.setDatasetGuid(replicaVdev.getDatasetGuid());
		return 0;
	}

	/**
	 * Task 6 restores the suspended flag, then writes one success event per row on the new
	 * primary, and returns 0 in every case.
	 */
	protected int updatePrimaryConfirmation() {
		updatePolicy();
		XVirtualDev primaryVdev = null;
		XVirtualDev replicaVdev = null;
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			replicaVdev = (XVirtualDev) row.elementAt(COL_PRIMARY_DISK);
			updatePrimaryConfirmation(m_SANBridgeTarget, m_SANBridgePrimary,
					primaryVdev, replicaVdev);

		}
		return 0;
	}

	/**
	 * Logs the new pairing in bridgePrimary's event log; the message and the four Arg values carry
	 * the same four fields in the same order, and the timestamp is the current time in whole
	 * seconds.
	 */
	protected int updatePrimaryConfirmation(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, XVirtualDev primaryVdev,
			XVirtualDev replicaVdev) {
		String msg = Util
				.formatMessage(
						ReplicationWizardStr.ReplicationSetupSuccessfulLog_text,
						bridgePrimary.getName() + "\t" + primaryVdev.getID()
								+ "\t" + bridgeTarget.getName() + "\t"
								+ replicaVdev.getID(), "\t");
		Arg[] args = new Arg[4];
		args[0] = new Arg(bridgePrimary.getName().getBytes());
		args[1] = new Arg(String.valueOf(primaryVdev.getID()).getBytes());
		args[2] = new Arg(bridgeTarget.getName().getBytes());
		args[3] = new Arg(String.valueOf(replicaVdev.getID()).getBytes());
		AddEventLogRec rec = new AddEventLogRec((int) (System
				.currentTimeMillis() / 1000), 73,
				19000,
				19000, msg.getBytes(),
				args);
		WizardUtil.AddEventLog(bridgePrimary, rec);
		return 0;
	}

	/**
	 * Copies the old policy's suspended flag onto the new group policy and each new primary disk's
	 * policy, undoing the forced suspension from task 5. It then pushes the policy through
	 * m_guisbTarget, which after the swap is the new primary's GUI bridge.
	 */
	int updatePolicy() {
		if (m_xsgReplica != null && m_isGroupReversal) {
			XReplicationPolicy xrpGroup = m_xsgReplica
					.getReplicationPolicy();
			xrpGroup.setSuspended(m_xrp.getSuspended());	
		}
		for (int i = 0; i < m_groupList.size(); i++) {
			Vector row = (Vector) m_groupList.elementAt(i);
			XVirtualDev primaryVdev = (XVirtualDev) row.elementAt(COL_REPLICA_DISK);
			XRemoteDataSet xrd = primaryVdev.getRemoteDataSet();
			if (xrd != null) {
				XReplicationPolicy xrp = xrd.getReplicationPolicy();
				xrp.setSuspended(m_xrp.getSuspended());
			}
		}
		int isGroupID = (m_xsgReplica != null && m_isGroupReversal) ? 1 : 0;
		int id = (isGroupID == 1) ? m_xsgReplica.getID() : m_replicaVdev.getID();
		SANResourceUtil.updateReplicationPolicy(m_guisbTarget, id, isGroupID);
		return 0;
	}

	// create primary as replica client on secondary
	private boolean createPrimaryServerAsClient(XSANBridge bridgePrimary,
			XSANBridge bridgeTarget, XVirtualDev replicaVdev) {
		// Finds or creates a client named after the new primary on the new target, then connects
		// the given replica disk to it.
		String strClientName = bridgePrimary.getName();
		XSANClient xclient = null;
		XSANClientList xclientlist = bridgeTarget.getSANClientList();
		xclient = xclientlist.getClient(strClientName);
		if (xclient == null) {
			xclient = new XSANClient();
			xclient.setName(strClientName);
			if (!((ISANClientList) xclientlist.getUserObject()).addSANClient(
					xclient, true, false))
				return false;
		}
		if (!((ISANClient) xclient.getUserObject())
				.addVirtualDevConnection(replicaVdev, 2))
			return false;
		return true;
	}

	/**
	 * Maps the share-secret RPC codes -101 to -105 to their detail messages; any other code adds
	 * nothing.
	 */
	protected String toCreateSSErrorMsg(int errCode) {
		switch (errCode) {
		case -101:
			return ReplicationWizardStr.CreateSS_GetHostIP_Error_text;
		case -102:
			return ReplicationWizardStr.CreateSS_SecureChannel_Error_text;
		case -103:
			return ReplicationWizardStr.CreateSS_AuthenticateUser_Error_text;
		case -104:
			return ReplicationWizardStr.CreateSS_AddMachine_Error_text;
		case -105:
			return ReplicationWizardStr.CreateSS_SaveSS_Error_text;
		default:
			return "";
		}
	}

	// fixed NIC list used when the configuration is not remote
	XNICInfoList getLocalNICInfoList() {
		// Builds two fixed NIC entries, each with a subnet mask, a client address and an empty
		// heartbeat address; getTargetServerIP matches against them when the configuration is not
		// remote.
		XNICInfoList list = new XNICInfoList();
		XNICInfo nic = new XNICInfo();
		nic.setSubnet("255.255.255.0");
		nic.setClientConnectionIP("10.1.1.1");
		nic.setHeartbeatIP("");
		list.add(nic);

		XNICInfo nic2 = new XNICInfo();
		nic2.setSubnet("255.255.255.0");
		nic2.setClientConnectionIP("203.0.113.1");
		nic2.setHeartbeatIP("");
		list.add(nic2);
		return list;
	}

	/**
	 * Stores the scripts chosen in the wizard. The summary tree reads them, and tasks 2, 4 and 5
	 * write them into the new configuration.
	 */
	protected void setServerScripts(String newPrimaryPreScript,
			String newPrimaryPostScript, String newTargetPreScript,
			String newTargetPostScript) {
		//set value
		m_newPrimaryPre = newPrimaryPreScript;
		m_newPrimaryPost = newPrimaryPostScript;
		m_newTargetPre = newTargetPreScript;
		m_newTargetPost = newTargetPostScript;
	}

	protected String getDefaultIP() {
		return m_defaultIP;
	}

	// About new target server IP
	/**
	 * @return String - initial value as default new target server ip
	 */
	String getTargetServerIP() {
		// A local pair uses the local alias directly.
		if (isLocalServer()) {
			return SANResourceUtil.getLocalServerAlias(m_SANBridgePrimary);
		}
		// Starts from the target side's stored address for the primary. It keeps that address when
		// it lies on the same network as the current target address under a matching primary NIC,
		// and otherwise takes that NIC's client address. With no NIC on that network, or when the
		// current target address is not an IP address, the stored address is returned unchanged.
		String strIP = m_defaultIP;
		if (!isLocalServer()) {
			if (Util.isIPAddress(m_currentTargetIP)) {
				if (!Global.isRemoteXML) {
					m_nicList = getLocalNICInfoList();
				} else {
					m_nicList = WizardUtil.getNICInfoList(m_SANBridgePrimary);
				}
				Enumeration enumInfo = m_nicList.enumNICInfos();
				while (enumInfo.hasMoreElements()) {
					XNICInfo nic = (XNICInfo) enumInfo.nextElement();
					String strN1 = Util.getNetworkId(nic
							.getClientConnectionIP(), nic.getSubnet());
					String strN2 = Util.getNetworkId(m_currentTargetIP, nic
							.getSubnet());
					// Network IDs are compared under the NIC's own mask, and the first matching
					// NIC decides.
					if (strN1.equals(strN2)) {
						if (Util.isIPAddress(strIP)) {
							String strN3 = Util.getNetworkId(strIP, nic
									.getSubnet());
							if (strN3.equals(strN2))
								return strIP;
						}
						strIP = nic.getClientConnectionIP();
						break;
					}
				}
			}
		}
		return strIP;
	}

	/**
	 * Accepts anything for a local pair. Otherwise it rejects an empty entry and lets the shared
	 * validator test the address against the primary's NICs and a fixed port. The two known
	 * failure codes get a message here, and any non-zero result returns false.
	 */
	boolean validateNewTargetServerIP(Dialog wizardDialog, String strNewIP) {
		if (isLocalServer()) {
			return true;
		}
		if (strNewIP.length() == 0) {
			JOptionPane.showMessageDialog(wizardDialog,
					ReplicationWizardStr.EnterTargetServerIP_text, wizardDialog
							.getTitle(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		//input IP is valid
		int ret = SANResourceUtil.validateTargetServerIP(m_SANBridgeTarget,
				m_SANBridgePrimary, m_nicList, strNewIP, 11576,
				wizardDialog);
		String msg = null;
		if (ret == 1068) {
			msg = Util.formatMessage(
					ReplicationWizardStr.NewServerIPNotValidated_text,
					m_SANBridgePrimary.getName(), "\t");
		} else if (ret == 1069) {
			msg = Util.formatMessage(
					ReplicationWizardStr.NewServerNameNotResolved_text,
					strNewIP, "\t");
		}
		if (msg != null) {
			JOptionPane.showMessageDialog(wizardDialog, msg, wizardDialog
					.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		return ret == 0;
	}

	/**
	 * The same server name on both sides marks local replication, which skips client removal and
	 * the shared secret and uses local aliases.
	 */
	protected boolean isLocalServer() {
		return (m_SANBridgePrimary != null && m_SANBridgeTarget != null 
				&& m_SANBridgePrimary.getName().equals(m_SANBridgeTarget.getName()));
	}
	
	protected boolean isServerScriptSupported() {
		return supportPrimaryScripts() || supportTargetScripts();
	}

	/**
	 * Names whichever partner is missing, the target when both are. On success it also sets the
	 * initial new target address.
	 */
	protected boolean isReplicationPartnerLoggedIn(Window parentWindow, String strTitle) {
		if (m_SANBridgeTarget == null || m_SANBridgePrimary == null) {
			JOptionPane.showMessageDialog(parentWindow,
					Util.formatMessage(
							ReplicationWizardStr.ReplicationPartnerNotLoggedIn_text,
							m_SANBridgeTarget == null ? m_targetServerName
									: m_primaryServerName, "\t"), strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject();
		if (guisbPrimary.isReplicationTargetServerIPRestricted()) {
			JOptionPane.showMessageDialog(parentWindow,
					ReplicationWizardStr.ReversalRestricted_text, strTitle,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		m_newTargetServerIP = getTargetServerIP();
		return true;
	}

	protected boolean isGroupRoleReversal() {
		return m_isGroupReversal;
	}

	protected boolean isTargetServerIPRestricted() {
		return SANResourceUtil.isTargetServerIPRestricted(m_SANBridgePrimary,
				m_SANBridgeTarget);
	}

	protected String getPrimaryGroupName() {
		return m_xsg != null ? m_xsg.getName() : "";
	}

	protected String getTargetGroupName() {
		return m_xsgReplica != null ? m_xsgReplica.getName() : "";
	}
	
	protected String getPrimaryServerName() {
		return m_primaryServerName;
	}

	protected String getTargetServerName() {
		return m_targetServerName;
	}

	protected String getPrimaryServerIP() {
		return m_primaryServerAlias;
	}

	/**
	 * Current scripts come from each side's remote record: the primary's from its remote data set,
	 * the target's from the replica's remote accessed disk. An absent record gives an empty
	 * string.
	 */
	protected String getPrimaryPreScript() {
		return m_remoteDataSet != null ? m_remoteDataSet.getPre() : "";
	}

	protected String getPrimaryPostScript() {
		return m_remoteDataSet != null ? m_remoteDataSet.getPost() : "";
	}

	protected String getTargetPreScript() {
		return m_remoteAccessedDisk != null ? m_remoteAccessedDisk.getPre()
				: "";
	}

	protected String getTargetPostScript() {
		return m_remoteAccessedDisk != null ? m_remoteAccessedDisk.getPost()
				: "";
	}

	/**
	 * The new-role accessors describe the swapped pair: the old target's group, name and alias
	 * become the new primary's, and the old primary's become the new target's.
	 */
	protected String getNewPrimaryGroupName() {
		return m_xsgReplica != null ? m_xsgReplica.getName() : "";
	}

	protected String getNewTargetGroupName() {
		return m_xsg != null ? m_xsg.getName() : "";
	}

	protected String getNewPrimaryServerName() {
		return m_targetServerName;
	}

	protected String getNewTargetServerName() {
		return m_primaryServerName;
	}

	protected String getNewPrimaryServerIP() {
		return m_targetServerAlias;
	}
	
	protected String getNewTargetServerIP() {
		return m_newTargetServerIP;
	}

	/**
	 * Keeps the previous address when validation fails.
	 */
	protected boolean setNewTargetServerIP(String strTargetServerIP, Dialog wizardDialog) {
		if (!validateNewTargetServerIP(wizardDialog, strTargetServerIP))
			return false;
		m_newTargetServerIP = strTargetServerIP;
		return true;
	}

	protected String getNewPrimaryPreScript() {
		return m_newPrimaryPre;
	}

	protected String getNewPrimaryPostScript() {
		return m_newPrimaryPost;
	}

	protected String getNewTargetPreScript() {
		return m_newTargetPre;
	}

	protected String getNewTargetPostScript() {
		return m_newTargetPost;
	}

	/**
	 * Script support is a property of each server's bridge; a missing bridge counts as
	 * unsupported.
	 */
	public boolean supportPrimaryScripts() {
		return m_SANBridgePrimary != null ? m_SANBridgePrimary.supportReplicationScripts() : false;
	}
	
	public boolean supportTargetScripts() {
		return m_SANBridgeTarget != null ? m_SANBridgeTarget.supportReplicationScripts() : false;
	}
}
