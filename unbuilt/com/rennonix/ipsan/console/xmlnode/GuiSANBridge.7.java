/*
 * Keeps the console's tree node for one storage server in step with that server. When polled
 * dynamic data reports a changed configuration, the node either postpones the reload (a popup is
 * open or a transaction is running) or reloads the XML and refreshes the tree. Otherwise it copies
 * live state into the cached XML model: failover, client BMR, adapter and device online flags,
 * virtual device mirror, replication, snap copy, TimeMark and NAS figures, and Windows client
 * sync. It posts status messages when these states change and redraws the selected view when it is
 * affected. Devices whose TimeMark change count moved are fetched together in one batch call, and
 * a full configuration can be pulled over RPC and parsed.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.ConfigureFileRes;
import com.rennonix.ipsan.console.rpc.GetConfigArgs;
import com.rennonix.ipsan.console.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DMirrorStatus;
import com.rennonix.ipsan.xmlconfig.DNASStatus;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.DPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.DPhysicalDev;
import com.rennonix.ipsan.xmlconfig.DReplicationStatus;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.DSANClient;
import com.rennonix.ipsan.xmlconfig.DSnapCopyStatus;
import com.rennonix.ipsan.xmlconfig.DTimeMarkStatus;
import com.rennonix.ipsan.xmlconfig.DVirtualDev;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Tree node for a server, also acting as its popup tracker and timeout listener.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener,
		ISANBridge, IPopupTracker {

	/**
	 * Cached XML model of the server; mergeWithDynamicData does nothing while this is null.
	 */
	public XSANBridge xsb = null;
	private SANHost m_host = null;
	/**
	 * Open popup windows; while it holds any element, a changed configuration is not reloaded.
	 */
	private Vector popupVector = new Vector();
	public GuiNASManagement guinm = null;
	private NNASConfig m_nnc = null;
	/**
	 * Set elsewhere to request a Windows client refresh; cleared each time refreshWindowsClients
	 * runs from this class.
	 */
	private boolean m_refreshWindowsClients;
	/**
	 * While true, a changed configuration is only flagged, not reloaded.
	 */
	private boolean isInTransaction = false;
	private CompatibilityTable m_ct;

	/**
	 * Failover secondary of the cached model, reread on every merge that does not reload the
	 * configuration.
	 */
	XFailoverSecondary xfos = null;

	/**
	 * Merges one poll of dynamic data: a changed configuration leads to a reload or a postponed
	 * reload and returns early, and every other case updates the cached objects field by field.
	 */
	public void mergeWithDynamicData(DSANBridge dsb, boolean isChanged,
			boolean skipClientsRefreshing) {
		if (xsb == null)
			return;
		if (isChanged) {
			Debug.out(2L, "GuiSB ", "XML Changed, current instance = "
					+ xsb.getInstance());
			if (Global.m_popupMenu != null && Global.m_popupMenu.isValid()
					&& Global.m_popupMenu.isVisible()) {
			}
			// Postpone the reload while a popup window is open or a transaction is running
			if (popupVector.size() != 0 || isInTransaction) {
				if (popupVector.size() != 0)
					Debug.out(2L, "GuiSB ", "Have popup window = "
							+ popupVector.elementAt(0));
				else
					Debug.out(2L, "GuiSB ", "Still in transaction");
				// Marking the model as changed keeps the pending reload on record, since this path
				// returns without touching the tree.
				xsb.setConfigChanged(true);
				return;
			}
			// The parent is taken before the reload because the reload can leave nothing selected,
			// and the parent is then selected instead.
			GuiNode gnpn = (GuiNode) Global.currentTreeNode.getParent();
			// Refresh XML
			refreshIPStorServer(false, true);
			syncDynamicInfo();

			refreshSANBridge(xsb);
			if (Global.tree.getSelectionCount() == 0 && gnpn != null) {
				GuiUtil.setSelectionPath(gnpn);
			}
			((GuiNode) Global.currentTreeNode).refreshViewPanel();
			((GuiNode) Global.currentTreeNode).updateMenuState(true);
			return;
		}
		// Reached only when the configuration is unchanged, so any earlier pending-change flag is
		// cleared.
		xsb.setConfigChanged(false);
		// Failover
		xfos = xsb.getFailoverSecondary();
		if (xfos != null) {
			// The node is refreshed only when the failover flag actually differs.
			if (xfos.getIsInFailoverState() != dsb.getIsInFailoverState()) {
				xfos.setIsInFailoverState(dsb.getIsInFailoverState());
				refreshNodeIfCurrent(xfos);
			}
		}
		// The message depends on the old state in xsb and the new one in dsb; for example, old
		// normal and new takeover posts the takeover text with the server name and partner joined
		// by a tab.
		if (xsb.hasFailoverSetup()
				&& xsb.getFailoverState() != dsb.getFailoverState()) {
			if (xsb.isFailoverNormal()) {
				if (dsb.isInTakeoverState()) {
					Global.addStatusInfo(
							this,
							Util.formatMessage(
									XmlNodeStr.GuiSANBridge_Takeover_text,
									xsb.getName() + "\t" + getFailoverPartner(),
									"\t"), 2);
				} else {
					Global.addStatusInfo(
							this,
							XmlNodeStr.GuiSANBridge_Takenover_text + " "
									+ getFailoverPartner(), 2);
				}
			} else if (xsb.isInTakeoverState()) {
				if (dsb.isFailoverNormal()) {
					Global.addStatusInfo(
							this,
							XmlNodeStr.GuiSANBridge_Takeover_to_normal_text
									+ " " + getFailoverPartner());
				} else {
					Global.addStatusInfo(
							this,
							XmlNodeStr.GuiSANBridge_Takenover_text + " "
									+ getFailoverPartner(), 2);
				}
			} else {
				if (dsb.isFailoverNormal()) {
					Global.addStatusInfo(this,
							XmlNodeStr.GuiSANBridge_Recover_text + " "
									+ getFailoverPartner());
				}
			}
			// The new state is stored only after the messages, so the checks above compare against
			// the previous state.
			xsb.setFailoverState(dsb.getFailoverState());
			refreshNodeIfCurrent(xsb);
		}
		// Get clients for BMR
		Enumeration clientEL = xsb.enumSANClients();
		while (clientEL.hasMoreElements()) {
			XSANClient xsc = (XSANClient) clientEL.nextElement();
			// Clients are matched by name; a client missing from the dynamic data keeps its
			// previous BMR status.
			DSANClient dsc = dsb.getClient(xsc.getName());
			if (dsc != null) {
				xsc.setBMRStatus(dsc.getBMRStatus());
			}
		}
		// Get states of physical adapters
		Enumeration padapterEL = xsb.enumPhysicalAdapters();
		while (padapterEL.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) padapterEL.nextElement();
			// Adapters are matched by number, and only a change in the online flag triggers a
			// refresh.
			DPhysicalAdapter dpa = dsb.getPhysicalAdapter(xpa.getNumber());
			if (dpa != null && xpa.isOnline() != dpa.isOnline()) {
				xpa.setIsOnline(dpa.isOnline());
				refreshNodeIfCurrent(xpa);
			}
		}
		// Get states of physical devices
		Enumeration pdevEL = xsb.enumPhysicalDevs();
		while (pdevEL.hasMoreElements()) {
			XPhysicalDev xpd = (XPhysicalDev) pdevEL.nextElement();
			DPhysicalDev dpd = dsb.getPhysicalDev(xpd.getAdapter(),
					xpd.getGuid(), xpd.getAdapter(), xpd.getChannel(),
					xpd.getSCSI(), xpd.getLUN());
			if (dpd != null && xpd.isOnline() != dpd.isOnline()) {
				xpd.setIsOnline(dpd.isOnline());
				refreshNodeIfCurrent(xpd);
			}
		}
		// Get dynamic virtual device data
		DVirtualDev dvd;
		XVirtualDev xvd;
		DMirrorStatus dms;
		DSnapCopyStatus dss;
		DTimeMarkStatus dstm;
		DReplicationStatus drs;
		DNASStatus dns;
		GuiNode obj;
		// Iterates the dynamic devices; any without a cached counterpart of the same ID are
		// skipped.
		Enumeration revdenum = dsb.enumVirtualDevs();
		Vector batRefVDev = new Vector();
		while (revdenum.hasMoreElements()) {
			dvd = (DVirtualDev) revdenum.nextElement();
			xvd = xsb.getVirtualDev(dvd.getID());
			if (xvd != null) {
				// The refresh flag is cleared before any setter runs, so needRefresh at the end of
				// this pass reflects only this poll.
				xvd.resetRefresh();
				dms = dvd.getMirrorStatus();
				xvd.setSyncedSectors(dms.getSyncedSectors());
				xvd.setState(dvd.getMirrorStatus().getState());
				xvd.setSwapState(dms.getSwapState());
				// Replication stats
				if (xvd.getRemoteAccessedDisk() != null) {
					drs = dvd.getReplicationStatus();
					xvd.setReplicationStatus(drs.getState());
					xvd.setLastReplicationCompletionTime(drs.getLastCompleted());
					xvd.setReplicationStartTime(drs.getStartTime());
					xvd.setReplicationDelta(drs.getDelta());
					xvd.setReplicationDeltaSent(drs.getDeltaSent());
					xvd.setReplicationNextDelta(drs.getNextDelta());
					xvd.setReplicationGuidMerge(drs.getGuidMerge());
				}
				// Snapshot stats
				dss = dvd.getSnapCopyStatus();
				if (dss != null) {
					xvd.setSnapCopyStartTime(dss.getStartTime());
					if (dss.isSnapCopyFinished()) {
						// The completion message is posted once. The check uses the target ID
						// stored by the previous poll, because the setters run afterward, and
						// snapStarted is cleared so later polls stay silent.
						if (xvd.getSnapCopyTargetID() == dvd.getID()
								&& xvd.isSnapStarted()) {
							xvd.setSnapStarted(false);
							obj = (GuiNode) xvd.getUserObject();
							if (obj instanceof GuiNASDevice) {
								((GuiNASDevice) obj).refreshAfterSnapCopy();
							}
							// A nonzero status posts the failure text at level 2, and zero posts
							// the success text at level 0, both naming source and target IDs.
							if (dss.getStatus() != 0) {
								Global.addStatusInfo(
										this,
										Util.formatMessage(
												ViewStr.VirtualDev_SnapCopyFailed,
												"" + dss.getSourceID()
														+ "\t"
														+ dss.getTargetID(),
												"\t"), 2);
							} else {
								Global.addStatusInfo(
										this,
										Util.formatMessage(
												ViewStr.VirtualDev_SnapCopySucceeded,
												"" + dss.getSourceID() + "\t"
														+ dss.getTargetID(),
												"\t"), 0);
							}
						}
					}
					// Stored after the completion check so that check saw the previous poll's
					// values.
					xvd.setSnapCopyEndTime(dss.getEndTime());
					xvd.setSnapCopySourceID(dss.getSourceID());
					xvd.setSnapCopyTargetID(dss.getTargetID());
					xvd.setSnapCopyKBytesCopied(dss.getKBytesCopied());
					xvd.setSnapCopyStatus(dss.getStatus());
				}
				// TimeMark stats
				dstm = dvd.getTimeMarkStatus();
				if (dstm != null) {
					xvd.setTmOperationStartTime(dstm.getStartTime());
					if (dstm.isOperationFinished()) {
						if (xvd.getTmOperationTargetID() == dvd.getID()
								&& xvd.isTimeMarkStarted()) {
							xvd.setTimeMarkStarted(false);
							// The timestamp is multiplied by 1000 before formatting, e.g. 1700
							// becomes 1700000.
							String ts = new DateTimeUtil().getDateTimeString(
									dstm.getTimestamp() * 1000L);
							if (dstm.getStatus() != 0) {
								// With a nonzero status, operation 0 posts the copy-failed text
								// with source and target, operation 1 the rollback-failed text
								// with the time, and any other operation nothing.
								if (dstm.getOperation() == 0)
									Global.addStatusInfo(this, Util
											.formatMessage(
													ViewStr.VirtualDev_TimeMarkCopyFailed,
													"" + dstm.getSourceID()
															+ "\t"
															+ dstm.getTargetID(),
													"\t"), 2);
								else if (dstm.getOperation() == 1) {
									Global.addStatusInfo(
											this,
											Util.formatMessage(
													ViewStr.VirtualDev_TimeMarkRollbackFailed,
													ts, "\t"), 2);
								}
							} else {
								if (dstm.getOperation() == 0) {
									if (dstm.getStatus() == 0) {
										Global.addStatusInfo(
												this,
												Util.formatMessage(
														ViewStr.VirtualDev_TimeMarkCopySucceeded,
														"" + dstm.getSourceID()
																+ "("
																+ ts
																+ ")\t"
																+ dstm.getTargetID(),
														"\t"), 0);
									} else {
										Global.addStatusInfo(
												this,
												Util.formatMessage(
														ViewStr.VirtualDev_TimeMarkCopyFailed,
														"" + dstm.getSourceID()
																+ "("
																+ ts
																+ ")\t"
																+ dstm.getTargetID(),
														"\t"), 0);
									}
								} else if (dstm.getOperation() == 1) {
									if (dstm.getStatus() == 0) {
										Global.addStatusInfo(
												this,
												Util.formatMessage(
														ViewStr.VirtualDev_TimeMarkRollbackSucceeded,
														ts, "\t"), 0);
									} else {
										Global.addStatusInfo(
												this,
												Util.formatMessage(
														ViewStr.VirtualDev_TimeMarkCopyFailed,
														ts, "\t"), 0);
									}
								}
							}
						}
					}
					// Stored after the completion check, as with snap copy, so it compares against
					// the previous poll.
					xvd.setTmOperationEndTime(dstm.getEndTime());
					xvd.setTmOperationSourceID(dstm.getSourceID());
					xvd.setTmOperationTargetID(dstm.getTargetID());
					xvd.setTmOperationKBytesCopied(dstm.getKBytesCopied());
					xvd.setTmOperationStatus(dstm.getStatus());
					xvd.setTimeMarkOperation(dstm.getOperation());
					xvd.setTimeMarkStamp(dstm.getTimestamp());
					xvd.setSelectedTimestamp(dstm.getSelectedTimestamp());
					xvd.setChangeCount(dstm.getChangeCount());
				}
				// Collect devices whose TimeMark info must be reloaded in one batch
				if (xvd.isTimeMarkEnabled() && xvd.getChangeCount() != xvd.getPrevChangeCount()) {
					batRefVDev.addElement(new Integer(xvd.getID()));
				}
				// NAS stats
				dns = dvd.getNASStatus();
				if (dns != null) {
					xvd.setNASState(dns.getState());
					xvd.setNASProgress(dns.getProgress());
					xvd.setNASStatus(dns.getStatus());
				}
				xvd.setWriteCacheEnabled(dvd.isWriteCacheEnabled());
				xvd.setAccessibleMask(dvd.getAccessibleMask());
				// Refresh view panel
				if (xvd.needRefresh()) {
					obj = (GuiNode) xvd.getUserObject();
					if (obj == Global.currentTreeNode) {
						obj.refreshViewPanel();
						continue;
					}
					if (Global.currentTreeNode instanceof GuiSnapshotGroupMember) {
						GuiSnapshotGroupMember selNode = (GuiSnapshotGroupMember) Global.currentTreeNode;
						XRemoteDataSet selRds = selNode.getXVirtualDev()
								.getRemoteDataSet();
						// A snapshot group member counts when its own ID matches, or its remote
						// data set names this device's ID on this server.
						if (!(selNode.xsgm.getID() == xvd.getID() || (selRds != null
								&& selRds.getVirtualDeviceID() == xvd.getID() && selRds
								.getServerName().equals(xsb.getName()))))
							continue;
						selNode.refreshViewPanel();
						continue;
					}
					XVirtualDev xselvd = null;
					GuiNode gnode = (GuiNode) Global.currentTreeNode;
					if (gnode instanceof GuiVirtualDev) {
						xselvd = ((GuiVirtualDev) gnode).xvd;
					} else if (gnode instanceof GuiNASDevice) {
						xselvd = ((GuiNASDevice) gnode).xvd;
					} else {
						continue;
					}
					XRemoteDataSet sldSel = xselvd.getRemoteDataSet();
					// The remote data set must name both this device's ID and this server's name.
					if (sldSel == null
							|| sldSel.getVirtualDeviceID() != xvd.getID()
							|| !sldSel.getServerName().equals(xsb.getName())) {
						continue;
					}
					gnode.refreshViewPanel();
				}
			}
		}
		// Queued IDs go into an int array so all TimeMark info is fetched in one call, timed for
		// the debug log.
		int istosz = batRefVDev.size();
		if (istosz > 0) {
			Debug.out(2L, "GuiSB ", "================");
			int[] vids = new int[istosz];
			for (int i = 0; i < istosz; i++) {
				vids[i] = ((Integer) batRefVDev.elementAt(i)).intValue();
				Debug.out(3L, "GuiSB ", "Vid = " + vids[i]);
			}
			long stime = System.currentTimeMillis();
			GuiUtil.getBatchTimeMarkInfoRes(this, vids);
			long endt = System.currentTimeMillis();
			Debug.out(2L, "GuiSB ", "Took " + (endt - stime)
					+ " milli seconds");
		}
		// Update Windows clients
		if (xsb.isNASEnabled()) {
			DNASWindowsClientsSync dwcSytn = dsb.getNASWindowsClientSync();
			if (guinm != null && guinm.getGuiNASAccountNode() != null) {
				GuiNASAccount gna = guinm.getGuiNASAccountNode();
				NWindowsClientList nwcl = gna.getNWindowsClientList();
				int dsyncStatus = dwcSytn.getSyncStatus();
				// Messages are posted only when the status changes, and only for the UID, GID, UID
				// plus GID and sync-error statuses.
				if (nwcl.getNASSyncStatus() != dsyncStatus) {
					if (dsyncStatus == DNASWindowsClientsSync.EXCEED_UID) {
						Global.addStatusInfo(
								this,
								ViewStr.NASManagement_Column_valueUIDExceed,
								1);
					} else if (dsyncStatus == DNASWindowsClientsSync.EXCEED_GID) {
						Global.addStatusInfo(
								this,
								ViewStr.NASManagement_Column_valueGIDExceed,
								1);
					} else if (dsyncStatus == DNASWindowsClientsSync.EXCEED_UID_GID) {
						Global.addStatusInfo(
								this,
								ViewStr.NASManagement_Column_valueUGIDExceed,
								1);
					} else if (dsyncStatus == DNASWindowsClientsSync.SYNC_ERROR) {
						Global.addStatusInfo(
								this,
								ViewStr.NASManagement_Column_valueSyncError,
								1);

					}
				}
				// Refreshes at most once per request, and only when this call permits it, a
				// refresh was requested, and neither side reports REFRESHING nor the server
				// RUNNING.
				if (!skipClientsRefreshing
						&& nwcl.getNASSyncStatus() != DNASWindowsClientsSync.REFRESHING
						&& m_refreshWindowsClients
						&& dsyncStatus != DNASWindowsClientsSync.REFRESHING
						&& dsyncStatus != DNASWindowsClientsSync.RUNNING) {
					refreshWindowsClients();
					m_refreshWindowsClients = false;
				}
				// Stored after the comparisons so the next poll detects transitions against this
				// value.
				nwcl.setNASSyncStatus(dwcSytn.getSyncStatus());
				nwcl.setNASUsers(dwcSytn.getUsers());
				nwcl.setNASGroups(dwcSytn.getGroups());
				nwcl.setNASTotalUsers(dwcSytn.getTotalUsers());
				nwcl.setNASTotalGroups(dwcSytn.getTotalGroups());
				// refresh CIFS account view panel if it's current
				if (gna != null && gna == Global.currentTreeNode) {
					// CIFS status refresh is switched off while the panel is redrawn and switched
					// back on afterward.
					gna.setRefreshCIFSStatus(false);
					gna.refreshViewPanel();
					gna.setRefreshCIFSStatus(true);
					// Disable/enable sync
					GuiNode.refreshAction
							.setEnabled(!m_nnc.isWindowsShareMode()
									&& (nwcl.getNASSyncStatus() != DNASWindowsClientsSync.RUNNING && nwcl
											.getNASSyncStatus() != DNASWindowsClientsSync.REFRESHING));
				}
			}
		}
	}

	/**
	 * True only when both the NAS management node and its account node exist.
	 */
	public final boolean readyToRefreshNASUser() {
		if (guinm == null)
			return false;
		GuiNASAccount gna = guinm.getGuiNASAccountNode();
		if (gna == null)
			return false;
		return true;
	}

	/**
	 * Clears the request flag so the merge path does not refresh the same clients again.
	 */
	public final void refreshNASUser() {
		refreshWindowsClients();
		m_refreshWindowsClients = false;
	}

	/**
	 * Returns null if the RPC call throws. Otherwise it parses the returned XML with the
	 * compatibility table and returns its server element, leaving the xsb field unchanged.
	 */
	public final XSANBridge getConfigurationFile() {
		XSANBridge xsb = null;
		SANConsoleRPC sr = m_host.getRPCServer();
		ConfigureFileRes fileRes = null;
		try {
			fileRes = sr.SANConsoleRPCGetConfig_1(new GetConfigArgs(m_host
					.getHandle(), 0, -1, -1, -1, -1, -1, -1, 1));
		} catch (Exception ex) {
			return null;
		}
		StringReader sr1 = new StringReader(new String(fileRes.xmlData));
		XSANConfig xsc = (XSANConfig) XNode.readInputStream(sr1, m_ct);
		xsb = xsc.getSANBridge();
		return xsb;
	}

	/**
	 * Both flags false; like the other overloads it is synchronized on this node.
	 */
	public final synchronized void refreshIPStorServer() {
		refreshIPStorServer(false, false);
	}

	/**
	 * skipSyncView defaults to false.
	 */
	public final synchronized void refreshIPStorServer(boolean keepRelation) {
		refreshIPStorServer(keepRelation, false);
	}

	/**
	 * Passes keepRelation as both the first and the third argument.
	 */
	public final synchronized void refreshIPStorServer(boolean keepRelation,
			boolean skipSyncView) {
		refreshIPStorServer(keepRelation, skipSyncView, keepRelation);
	}

}
