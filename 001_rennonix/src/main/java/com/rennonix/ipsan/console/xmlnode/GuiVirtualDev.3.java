package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;

/**
 * Tree node for one virtual device. It routes the device's context-menu commands to the matching
 * operation, applying snapshot-group, license and transaction checks first where the code requires
 * them.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember
{
	/**
	 * Must be set before any menu action reaches actionPerformed, which reads it on its first line
	 * and in almost every branch.
	 */
	public XVirtualDev xvd = null;

	/**
	 * Rebuilt at the start of every action, before any branch that can call showGroupMsg, so it
	 * always names the group of the device that was clicked.
	 */
	private String groupWarn = "";

	/**
	 * The menu items are static, so every instance shares them. actionPerformed matches the event
	 * source against them by reference, so a source that is none of them falls through every
	 * branch and does nothing.
	 */
	static JMenuItem deleteMI;

	static JMenuItem assignMI;

	static JMenuItem expandMI;

	static JMenuItem createMirrorMI;

	static JMenuItem removeMirrorMI;

	static JMenuItem syncMirrorMI;

	static JMenuItem swapMirrorMI;

	static JMenuItem promoteMirrorMI;

	static JMenuItem renameMI;

	static JMenuItem enableWriteCacheMI;

	static JMenuItem disableWriteCacheMI;

	static JMenuItem refreshMI;

	static JMenuItem createReplMI;

	static JMenuItem removeReplMI;

	static JMenuItem syncReplMI;

	static JMenuItem suspendReplMI;

	static JMenuItem resumeReplMI;

	static JMenuItem swapReplMI;

	static JMenuItem stopReplMI;

	static JMenuItem relocateReplMI;

	static JMenuItem replPropsMI;

	static JMenuItem copyMI;

	static JMenuItem joinGroupMI;

	static JMenuItem removeGroupMI;

	static JMenuItem createSnapshotResMI;

	static JMenuItem reinitSnapshotResMI;

	static JMenuItem expandSnapshotResMI;

	static JMenuItem deleteSnapshotResMI;

	static JMenuItem snapshotResPolicyMI;

	static JMenuItem createSnapshotMirrorMI;

	static JMenuItem removeSnapshotMirrorMI;

	static JMenuItem syncSnapshotMirrorMI;

	static JMenuItem swapSnapshotMirrorMI;

	static JMenuItem enableCacheResMI;

	static JMenuItem disableCacheResMI;

	static JMenuItem suspendCacheResMI;

	static JMenuItem resumeCacheResMI;

	static JMenuItem cachePropMI;

	static JMenuItem createCacheMirrorMI;

	static JMenuItem removeCacheMirrorMI;

	static JMenuItem syncCacheMirrorMI;

	static JMenuItem swapCacheMirrorMI;

	static JMenuItem enableTimeMarkMI;

	static JMenuItem disableTimeMarkMI;

	static JMenuItem createTimeMarkMI;

	static JMenuItem selectTimeMarkMI;

	static JMenuItem deselectTimeMarkMI;

	static JMenuItem copyTimeMarkMI;

	static JMenuItem rollbackTimeMarkMI;

	static JMenuItem deleteTimeMarkMI;

	static JMenuItem editTimeMarkPolicyMI;

	static JMenuItem createTimeViewMI;

	static JMenuItem backupEnableMI;

	static JMenuItem backupDisableMI;

	static JMenuItem backupStopMI;

	static JMenuItem backupEditMI;

	static JMenuItem enableHotZoneMI;

	static JMenuItem disableHotZoneMI;

	static JMenuItem editHotZoneMI;

	static JMenuItem suspendHotZoneMI;

	static JMenuItem resumeHotZoneMI;

	static JMenuItem createHotZoneMirrorMI;

	static JMenuItem removeHotZoneMirrorMI;

	static JMenuItem syncHotZoneMirrorMI;

	static JMenuItem swapHotZoneMirrorMI;

	static JMenuItem remapMI;

	/**
	 * Sets up state shared by all branches, then dispatches on the clicked item. Many branches
	 * reset Global.lastOperation to canceled before the operation, then pass both a success and a
	 * failure message to addStatusMessage. Unless the operation sets lastOperation, it stays
	 * canceled rather than keeping the result of an earlier action.
	 */
	public void actionPerformed(ActionEvent ae) {

		//checks for menu options which should not be active for a 
		//virtual device which is part of a snapshot group
		XSnapshotGroup group = xvd.getSnapshotGroup();
		// Each group flag is false when the device belongs to no snapshot group. The null check
		// short-circuits before any group method is called.
		boolean isReplGroup = group != null && group.isReplicationEnabled();
		boolean isTimeMarkGroup = group != null && group.isTimeMarkEnabled();
		boolean isBackupGroup = group != null
				&& group.isBackupEnabled();
		// The bridge is dereferenced on the next line for every action, including ones that never
		// show the group warning.
		GuiSANBridge bridge = GuiUtil.getGuiSANBridge(this);
		String groupName = bridge.xsb.getSnapshotGroupNameByVID(xvd.getID());
		// The tab passed last matches the tab used to join arguments elsewhere in this method, for
		// example "vd1\t12" for a name and an ID.
		groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning, groupName, "\t"); //$NON-NLS-1$
		
		// Assumes every registered source is a JMenuItem. Any other source type fails this cast
		// with a ClassCastException.
		JMenuItem source = (JMenuItem) ae.getSource();
		if (source == deleteMI) {
			// Deletion is the one case that tears down the selected data view first. This keeps
			// that view from working on a device that is about to disappear.
			Global.lastOperation = Global.OP_CANCELED;
						
			// The selected component may be a scroll pane wrapping the real view, so the view is
			// unwrapped before the IConsoleDataView check. The instanceof test also rejects null,
			// for example an empty viewport.
			final Component c = ((ConsoleFrame) Global.frame).getCurrentDataViewPanel().getSelectedComponent();			
			Component c2 = c;
			if(c instanceof FSJScrollPane)
			{
				FSJScrollPane jsp = (FSJScrollPane) c;
				c2 = jsp.getViewport().getView();				
			}
			if(c2 != null && c2 instanceof IConsoleDataView)
			{
				IConsoleDataView idv = (IConsoleDataView) c2;
				idv.cleanup();
			}
		
			// The status messages below are built from xvd after delete() returns, so the name and
			// ID must still be readable from it.
			delete();
			Global.addStatusMessage(
					bridge,
				
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,
									xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$

					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToDeleteSAN_text,
									xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == assignMI) {
			// Wizard and dialog branches that add no status message here reset neither
			// lastOperation nor any status text.
			assignSANResourceWizard();
		} else if (source == expandMI) {
			expandSANResourceWizard();
		} else if (source == renameMI) {
			rename();
		} else if (source == enableWriteCacheMI) {
			// A nonzero result aborts before the cache call, and endTransaction is then not
			// called. endTransaction runs only after enableWriteCache returns normally.
			if (bridge.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title) != 0) {
				return;
			}
			enableWriteCache();
			bridge.endTransaction();
		} else if (source == disableWriteCacheMI) {
			// Same transaction bracket as the enable case.
			if (bridge.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title) != 0) {
				return;
			}
			disableWriteCache();
			bridge.endTransaction();
		} else if (source == refreshMI) {
			refresh();
		} else if (source == createMirrorMI) {
			createSANMirrorWizard();
		} else if (source == removeMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSyncMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSwapMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == promoteMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			promoteMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToPromoteMirror_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createReplMI) {
			// Replication commands are refused for a device whose group replicates as a whole.
			// Remove and relocate are not subject to this check.
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			// The wizard reports no status here.
			replicationSetupWizard();
		} else if (source == removeReplMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeReplicationDialog();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToRemoveReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			// Called with both flags true.
			startReplication(true, true);
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_StartReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToStartReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == suspendReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			suspendReplication();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSuspendReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == resumeReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			resumeReplication();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToResumeReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			swapReplica();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToReverseReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == stopReplMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			stopReplica();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_StopReplicationSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToStopReplication_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == relocateReplMI) {
			// Relocation has no group check, unlike the other replication commands.
			relocateReplicaWizard();
		} else if (source == replPropsMI) {
			if (isReplGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			replicationOptionsDialog();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t"), Util //$NON-NLS-1$
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t")); //$NON-NLS-1$
		} else if (source == copyMI) {
			snapCopy();
		} else if (source == joinGroupMI) {
			joinSnapshotGroup();
		} else if (source == removeGroupMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeFromSnapshotGroup();
			Global.addStatusMessage(
					bridge,
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text,
									xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text,
									xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createSnapshotResMI) {
			createSnapshotResourceOption();
		} else if (source == reinitSnapshotResMI) {
			// Delegates to GuiUtil with the device rather than to a method on this node.
			GuiUtil.reinitSnapshotResourceOption(xvd);
		} else if (source == deleteSnapshotResMI) {
			Global.lastOperation = Global.OP_CANCELED;
			deleteSnapshotResourceOption();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == expandSnapshotResMI) {
			expandSnapshotResourceOption();
		} else if (source == snapshotResPolicyMI) {
			Global.lastOperation = Global.OP_CANCELED;
			snapshotResourcePolicy();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t"), Util //$NON-NLS-1$
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t")); //$NON-NLS-1$
		} else if (source == createSnapshotMirrorMI) {
			createSnapshotMirrorWizard();
		} else if (source == removeSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			// These messages name the TimeMark virtual device, not xvd. getTimeMarkVirtualDev() is
			// read after the operation returns, so that device must still be reachable then.
			removeSnapshotMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,
											xvd
													.getTimeMarkVirtualDev()
													.getName()
													+ "\t"
													+ xvd
															.getTimeMarkVirtualDev()
															.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
											xvd
													.getTimeMarkVirtualDev()
													.getName()
													+ "\t"
													+ xvd
															.getTimeMarkVirtualDev()
															.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncSnapshotMirror();
			// Same TimeMark device naming as the remove branch above.
			Global.addStatusMessage(bridge, Util.formatMessage(
					XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd
							.getTimeMarkVirtualDev().getName()
							+ "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToSyncMirror_text,
									xvd.getTimeMarkVirtualDev().getName()
											+ "\t"
											+ xvd.getTimeMarkVirtualDev()
													.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapSnapshotMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapSnapshotMirror();
			Global.addStatusMessage(bridge, Util.formatMessage(
					XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd
							.getTimeMarkVirtualDev().getName()
							+ "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToSwapMirror_text,
									xvd.getTimeMarkVirtualDev().getName()
											+ "\t"
											+ xvd.getTimeMarkVirtualDev()
													.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$		
		} else if (source == enableCacheResMI) {
			enableCacheResourceOption();
		} else if (source == disableCacheResMI) {
			Global.lastOperation = Global.OP_CANCELED;
			disableCacheResourceOption();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t"), Util //$NON-NLS-1$
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDisableCacheResource_text,
											xvd.getName() + "\t" + xvd.getID(),
											"\t")); //$NON-NLS-1$
		} else if (source == suspendCacheResMI) {
			suspendCacheResourceOption();
		} else if (source == resumeCacheResMI) {
			resumeCacheResourceOption();
		} else if (source == cachePropMI) {
			cachePropertiesOption();
		} else if (source == createCacheMirrorMI) {
			createCacheMirrorWizard();
		} else if (source == removeCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			removeCacheMirror();
			// Cache mirror messages name the cache resource, read after the operation returns.
			Global.addStatusMessage(bridge, Util.formatMessage(
					XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd
							.getCacheResource().getName()
							+ "\t" + xvd.getCacheResource().getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
					Util
							.formatMessage(
									XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
									xvd.getCacheResource().getName() + "\t"
											+ xvd.getCacheResource().getID(),
									"\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == syncCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			syncCacheMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSyncMirror_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == swapCacheMirrorMI) {
			Global.lastOperation = Global.OP_CANCELED;
			swapCacheMirror();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToSwapMirror_text,
											xvd.getCacheResource().getName()
													+ "\t"
													+ xvd
															.getCacheResource()
															.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == enableTimeMarkMI) {
			if(bridge == null)return;
			// The license check runs before the group check. An unlicensed user gets the license
			// prompt even when the device is in a TimeMark group.
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			enableTimeMarkOption();
		} else if (source == disableTimeMarkMI) {
			// Disable and delete check group membership but not the license.
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			disableTimeMarkOption();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDisableTimemark_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			createTimeMark();
		} else if (source == selectTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			selectTimeMark();
		} else if (source == deselectTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			deselectTimeMark();
		} else if (source == copyTimeMarkMI) {
			// Copying a TimeMark checks the license but not group membership, so it works for
			// group members.
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			copyTimeMark();
		} else if (source == rollbackTimeMarkMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			rollbackTimeMark();
		} else if (source == deleteTimeMarkMI) {
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			deleteTimeMark();
		} else if (source == editTimeMarkPolicyMI) {
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			if (isTimeMarkGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editTimeMarkPolicy();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == createTimeViewMI) {
			// Creating a TimeView checks the license only.
			if(bridge == null)return;
			if(!bridge.checkLicense( 4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			{
				return;
			}			
			createTimeView();
		} else if (source == backupEnableMI) {
			if(bridge == null)return;
			// Backup uses its own license code and passes an extra false argument. Only enable and
			// edit are license-checked; disable and stop check group membership alone.
			if(!bridge.checkLicense( 48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
			{
				return;
			}			
			if (isBackupGroup)
			{
				showGroupMsg();
				return;
			}
			backupEnable();
		} else if (source == backupDisableMI) {
			if (isBackupGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupDisable();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_DisableBackupSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToDisableBackup_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == backupStopMI) {
			if (isBackupGroup)
			{
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupStop();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_StopBackupSuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToStopBackup_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == backupEditMI) {
			// Editing the backup policy has no group check, unlike enable, disable and stop.
			if(bridge == null)return;
			if(!bridge.checkLicense( 48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
			{
				return;
			}			
			Global.lastOperation = Global.OP_CANCELED;
			backupEdit();
			Global
					.addStatusMessage(
							bridge,
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text,
											xvd.getName() + "\t" + xvd.getID(), "\t"), //$NON-NLS-1$ //$NON-NLS-2$
							Util
									.formatMessage(
											XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text,
											xvd.getName() + "\t" + xvd.getID(), "\t")); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (source == enableHotZoneMI) {
			enableHotZoneResourceOption();
		} else if (source == disableHotZoneMI) {
			disableHotZoneResourceOption();
		} else if (source == editHotZoneMI) {
			editHotZonePolicyOption();
		} else if (source == suspendHotZoneMI) {
			suspendHotZone();
		} else if (source == resumeHotZoneMI) {
			resumeHotZone();
		} else if (source == createHotZoneMirrorMI) {
			createHotZoneMirror();
		} else if (source == removeHotZoneMirrorMI) {
			removeHotZoneMirror();
		} else if (source == syncHotZoneMirrorMI) {
			syncHotZoneMirror();
		} else if (source == swapHotZoneMirrorMI) {
			swapHotZoneMirror();
		} else if (source == remapMI) {
			// Remapping a TimeView has no license or group check here.
			remapTimeView();
		}
	}
}
