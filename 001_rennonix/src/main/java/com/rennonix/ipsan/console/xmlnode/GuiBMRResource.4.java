package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Console tree node for a resource. It acts as a virtual device, a snapshot group member and a
 * physical tape container.
 */
public class GuiBMRResource extends GuiNode implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer
{
	/**
	 * Every menu action dereferences this field unconditionally, so it must be set before any
	 * popup item can fire.
	 */
	public XVirtualDev xvd = null;
	
	private String groupWarn = "";
		
	/**
	 * Menu items are static, so every node of this class shares one instance of each.
	 * actionPerformed matches e.getSource() by reference, so building separate copies per node
	 * would stop every branch from matching.
	 */
	static JMenuItem deleteMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource, "tb_delete_san_resource.gif");
	
	static JMenuItem assignMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard, "tb_asrwizard.gif");
	
	static JMenuItem unassignMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);
	
	static JMenuItem expandMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);
	
	/**
	 * Items built with mirrorPM, writeCachePM or replicationPM take that menu as their first
	 * argument. The other items take only a label and an optional icon.
	 */
	static JMenuItem createMirrorMI = 
		new PopupMenuItem(
				mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	
	static JMenuItem removeMirrorMI = 
		new PopupMenuItem(
				mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	
	static JMenuItem syncMirrorMI = 
		new PopupMenuItem(
				mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	
	static JMenuItem swapMirrorMI = 
		new PopupMenuItem(
				mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	
	static JMenuItem promoteMirrorMI = 
		new PopupMenuItem(
				mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);
	
	static JMenuItem renameMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");
	
	static JMenuItem enableWriteCacheMI = 
		new PopupMenuItem(
				writeCachePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache);
	
	static JMenuItem disableWriteCacheMI = 
		new PopupMenuItem(
				writeCachePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache);
	
	static JMenuItem refreshMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif");
	
	static JMenuItem createReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
	
	static JMenuItem removeReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
	
	static JMenuItem syncReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
	
	static JMenuItem suspendReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
	
	static JMenuItem resumeReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
	
	static JMenuItem swapReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
	
	static JMenuItem stopReplMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
	
	static JMenuItem replPropsMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
	
	static JMenuItem scanMI = 
		new PopupMenuItem(
				replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication);

	static JMenuItem copyMI = 
		new PopupMenuItem(
				XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);
	
	static JMenuItem exportTapeMI = 
		new PopupMenuItem(
				XmlNodeStr.ExportTape_text, "popup_blank.gif");
	
	static JMenuItem exportTapeToPDriveMI = 
		new PopupMenuItem(
				XmlNodeStr.TLE_ExportToPhysicalDrive, "popup_blank.gif");

	static JMenuItem moveTapeToVaultMI = 
		new PopupMenuItem(
				XmlNodeStr.MoveToVault_text);
	
	static JMenuItem moveTapeToVLibMI = 
		new PopupMenuItem(
				XmlNodeStr.MoveToVLib_text);
	
	/**
	 * The scan status list is created again for each rescan and is only meaningful after the scan
	 * dialog has closed.
	 */
	TaskInfo[] m_scanTaskInfoList = null;
	
	// Routes a popup menu selection to the matching operation, with license checks and status messages.
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// No group, or a private group, counts as "not enabled", so the per-device action goes
		// ahead. A shared group with the feature on blocks the replication, TimeMark or backup
		// items below and shows the group message instead.
		XSnapshotGroup xsg = xvd.getSnapshotGroup();
		boolean groupReplicationEnabled = ((xsg == null || xsg.isPrivateGroup()) ? 
					false : xsg.isReplicationEnabled());
		boolean groupTimemarkEnabled = ((xsg == null || xsg.isPrivateGroup()) ? 
					false : xsg.isTimemarkEnabled());
		boolean groupBackupEnabled 	  = ((xsg == null || xsg.isPrivateGroup()) ? 
					false : xsg.isBackupEnabled());

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		String groupName = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
		// This is rebuilt on every action from the group name the bridge reports now, so the group
		// message never names a group the device has since left.
		groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning, 
				groupName, "\t");
		
		// Dispatch goes by identity against the shared items. A source that matches no branch does
		// nothing.
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == deleteMI)
		{
			// The result is reset to cancelled before each operation, so addStatusMessage cannot
			// report a result left over from an earlier one. If the user backs out, the value
			// stays OP_CANCELED. Both the success and failure texts are passed, and the call picks
			// between them after the operation.
			Global.lastOperation = Global.OP_CANCELED;
			delete();
			// The name and ID are joined with the same tab that is passed as the separator, so
			// they fill two separate placeholders. For example, "vd1" and 7 become "vd1\t7".
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDeleteSAN_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == importTapeMI)
		{
			// All tape operations use this same license code. A missing bridge aborts the action
			// just like a failed check does.
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			importTape();
		}
		else if (mi == inventoryMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			inventory();
		}
		else if (mi == assignMI)
		{
			assignSANResourceWizard();
		}
		else if (mi == expandMI)
		{
			expandSANResourceWizard();
		}
		else if (mi == renameMI)
		{
			rename();
		}
		else if (mi == exportTapeMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			exportTape();
		}
		else if (mi == exportTapeToPDriveMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			exportVTapeToPDrive();
		}
		else if (mi == moveTapeToVaultMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToVault();
		}
		else if (mi == moveTapeToVLibMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToVLib();
		}
		else if (mi == deviceGroupingMI)
		{
			deviceGrouping();
		}
		else if (mi == changeTapePropertiesMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			changeTapeProperties();
		}
		else if (mi == moveTapeToSlotMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToSlot();
		}
		else if (mi == moveTapeFromToSlotMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeFromSlotToSlot();
		}
		else if (mi == moveTapeToDriveMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToDrive();
		}
		else if (mi == moveTapeToStandaloneDriveMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToStandaloneDrive();
		}
		else if (mi == enableWriteCacheMI)
		{
			// The license is checked only when the device is a tape. Other devices go straight to
			// the transaction.
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			// A nonzero return means no transaction was opened, so there is nothing to end.
			// endTransaction pairs only with a successful begin.
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return;
			
			ret = enableWriteCache();
			guisb.endTransaction();
		}
		else if (mi == disableWriteCacheMI)
		{
			// Unlike enabling the write cache, disabling it checks no license, even for a tape.
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return;
			
			ret = disableWriteCache();
			guisb.endTransaction();
		}
		else if (mi == refreshMI)
		{
			refresh();
		}
		else if (mi == createMirrorMI)
		{
			// Creating, syncing, swapping and promoting a mirror on a tape need the tape license.
			// Removing a mirror does not.
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			createSANMirrorWizard();
		}
		else if (mi == removeMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == syncMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			Global.lastOperation = Global.OP_CANCELED;
			syncMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == swapMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			Global.lastOperation = Global.OP_CANCELED;
			swapMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == promoteMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			Global.lastOperation = Global.OP_CANCELED;
			promoteMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToPromoteMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createReplMI)
		{
			// While the shared group has replication enabled, replication is managed at group
			// level, so this device-level action is refused. Removing replication is not blocked
			// this way.
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			replicationSetupWizard();
		}
		else if (mi == removeReplMI)
		{
			// Unlike the other replication items, removal runs even when group replication is on.
			Global.lastOperation = Global.OP_CANCELED;
			removeReplicationDialog();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == syncReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			startReplication(true);
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_StartReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToStartReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == suspendReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			suspendReplication();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSuspendReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == resumeReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			resumeReplication();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToResumeReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == swapReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			swapReplica();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToReverseReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == stopReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			stopReplica();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_StopReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToStopReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == replPropsMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			replicationOptionsDialog();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == copyMI)
		{
			snapCopy();
		}
		else if (mi == joinGroupMI)
		{
			joinSnapshotGroup();
		}
		else if (mi == removeGroupMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeFromSnapshotGroup();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createSnapshotResMI)
		{
			createSnapshotResourceOption();
		}
		else if (mi == reinitSnapshotResMI)
		{
			GuiUtil.reinitSnapshotResourceOption(xvd);
		}
		else if (mi == deleteSnapshotResMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			deleteSnapshotResourceOption();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == expandSnapshotResMI)
		{
			expandSnapshotResourceOption();
		}
		else if (mi == snapshotResPolicyMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			snapshotResourcePolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createSnapshotMirrorMI)
		{
			createSnapshotMirrorWizard();
		}
		else if (mi == removeSnapshotMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeSnapshotMirror();
			// The snapshot mirror messages name the TimeMark virtual device, not xvd. It is read
			// after the operation, so getTimeMarkVirtualDev() must still return a device at that
			// point.
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		}
		else if (mi == syncSnapshotMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			syncSnapshotMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		}
		else if (mi == swapSnapshotMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			swapSnapshotMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		}
		else if (mi == enableCacheMI)
		{
			enableCacheResourceOption();
		}
		else if (mi == disableCacheMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			disableCacheResourceOption();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDisableCacheResource_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == suspendCacheMI)
		{
			suspendCacheResourceOption();
		}
		else if (mi == resumeCacheMI)
		{
			resumeCacheResourceOption();
		}
		else if (mi == cachePropMI)
		{
			cachePropertiesOption();
		}
		else if (mi == createCacheMirrorMI)
		{
			createCacheMirrorWizard();
		}
		else if (mi == removeCacheMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeCacheMirror();
			// The cache mirror messages use the cache resource's name and ID rather than the
			// device's.
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"));
		}
		else if (mi == syncCacheMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			syncCacheMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"));
		}
		else if (mi == swapCacheMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			swapCacheMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"));
		}
		else if (mi == enableTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			// The license is checked before the group check, so an unlicensed user sees the
			// license message rather than the group message.
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			enableTimeMarkOption();
		}
		else if (mi == disableTimeMarkMI)
		{
			// Disabling TimeMark checks the group but not the license.
			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			disableTimeMarkOption();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDisableTimemark_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			createTimeMark();
		}
		else if (mi == selectTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			selectTimeMark();
		}
		else if (mi == deselectTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			deselectTimeMark();
		}
		else if (mi == copyTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			// Copying a TimeMark needs the license but is allowed even when group TimeMark is on.
			copyTimeMark();
		}
		else if (mi == rollbackTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			rollbackTimeMark();
		}
		else if (mi == deleteTimeMarkMI)
		{
			// Deleting a TimeMark checks only the group, not the license.
			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			deleteTimeMark();
		}
		else if (mi == editTimeMarkPolicyMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editTimeMarkPolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if(mi == createTimeViewMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			createTimeView();
		}
		else if(mi == backupEnableMI)
		{
			if(guisb == null)
				return;
			
			// Backup uses a different license code and the five-argument form of checkLicense.
			if(!guisb.checkLicense(48, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
				return;

			if (groupBackupEnabled) {
				showGroupMsg();
				return;
			}
			backupEnable();
		}
		else if(mi == backupDisableMI)
		{
			// Disabling and stopping backup check the group but not the license.
			if (groupBackupEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupDisable();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DisableBackupSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDisableBackup_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if(mi == backupStopMI)
		{
			if (groupBackupEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupStop();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_StopBackupSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToStopBackup_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if(mi == backupEditMI)
		{
			if(guisb == null)
				return;
			
			// Editing the backup policy checks the license but not the group, so it works even
			// when group backup is on.
			if(!guisb.checkLicense(48, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
				return;
			Global.lastOperation = Global.OP_CANCELED;
			backupEdit();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == enableHotZoneMI)
		{
			enableHotZoneResourceOption();
		}
		else if (mi == disableHotZoneMI)
		{
			disableHotZoneResourceOption();
		}
		else if (mi == editHotZoneMI)
		{
			editHotZonePolicyOption();
		}
		else if (mi == suspendHotZoneMI)
		{
			suspendHotZone();
		}
		else if (mi == resumeHotZoneMI)
		{
			resumeHotZone();
		}
		else if (mi == createHotZoneMirrorMI)
		{
			createHotZoneMirror();
		}
		else if (mi == removeHotZoneMirrorMI)
		{
			removeHotZoneMirror();
		}
		else if (mi == syncHotZoneMirrorMI)
		{
			syncHotZoneMirror();
		}
		else if (mi == swapHotZoneMirrorMI)
		{
			swapHotZoneMirror();
		}
		else if (mi == aclMI)
		{
			// The ACL action is invoked with no event. The view panel is refreshed afterwards so
			// it shows the new access settings.
			ACLManagementAction.actionPerformed(null);
			refreshViewPanel();
		}
		else if (mi == scanMI)
		{
			// A device with no remote data set has no replica, so the rescan does nothing.
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			if (xrds == null)
				return;
			XVirtualDev xrd = guisb.getSANBridge().getVirtualDev(xrds.getVirtualDeviceID());
			// A nonzero replication delta on the replica device means a replication is still
			// running. The scan is postponed with an information message, and no transaction is
			// opened.
			if (xrd != null && xrd.getReplicationDelta() != 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.GuiVirtualDev_ReplicationInProgressScanPostpone_text, 
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// A nonzero return means the transaction did not start. In that case the method
			// returns without calling endTransaction, because there is nothing to end.
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return;
			
			SANHost sanHost = guisb.getHost();
			if (sanHost == null)
				return;
			// This one-slot list is handed to the dialog together with the processor. Slot 0
			// carries the scan status that is checked after the dialog closes.
			m_scanTaskInfoList = new TaskInfo[1];
			m_scanTaskInfoList[0] = new TaskInfo(0, null, 
					XmlNodeStr.GuiVirtualDev_ScanReplica_Progress_text);
			scanTaskProcessDlg = new TaskProcessDialog(Global.frame, 
					XmlNodeStr.GuiVirtualDev_title, new ScanReplicationProcessor(sanHost, xvd), m_scanTaskInfoList);
			scanTaskProcessDlg.show();
			
			// The transaction is ended before any error dialog appears, so an open error message
			// never keeps it held.
			guisb.endTransaction();
			
			// A nonzero status is an RPC error code, which IPStorError.getRPCError turns into the
			// message shown here. The status is read as soon as show() returns, so the scan must
			// have finished by then.
			if (m_scanTaskInfoList[0].m_nStatus != 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						IPStorError.getRPCError(
								m_scanTaskInfoList[0].m_nStatus), XmlNodeStr.GuiVirtualDev_title, 
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (mi == unassignMI) {
			unassign();
		}
		else if (mi == remapMI) {
			remapTimeView();
		}
		else if(mi == moveTapeInPLibMI)
		{
			if (guisb == null)
				return;
			
			if (!guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			moveTapeInPLib();
		}
		else if (mi == propertiesMI) 
		{
			// The view panel is refreshed after the properties dialog returns, so edits made there
			// appear in the panel.
			ResourcePropertiesDialog dlg = new ResourcePropertiesDialog(Global.frame, this);
			dlg.show();
			refreshViewPanel();
		}
	}
}
