package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.DVirtualDev;
import com.rennonix.ipsan.xmlconfig.DXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NASUserXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.NASXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.SANXMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class GuiSANBridge extends GuiNode implements TimeoutListener,
		ISANBridge, IPopupTracker {

	public XSANBridge xsb = null;
	// The SANHost model
	private SANHost m_host = null;
	// The logical resources GUI node
	public GuiLogicalResources guilr = null;
	// The NAS Management GUI node
	public GuiNASManagement guinm = null;
	private NNASConfig m_nnc = null;
	/**
	 * The list starts empty, so dynamic merges have a target before the background client load
	 * fills it.
	 */
	private NWindowsClientList m_nwcl = new NWindowsClientList();
	private boolean m_syncNasUser = false;

	private CompatibilityTable m_ct;

	/**
	 * refreshNASXML() updates the nnc object (XML node) with any changed
	 * params. Then refreshGuiNAS() is called to refresh the GUI.
	 *
	 * @param nodes
	 * @param refreshGUI
	 */
	private void refreshNASXML(XMLNode[] nodes, boolean refreshGUI) {

		// An empty or null batch leaves the config unchanged and skips the GUI refresh.
		if (nodes == null || nodes.length == 0)
			return;

		for (int i = 0; i < nodes.length; i++) {
			// Each parser works on the current m_nnc, so a node after a new or deleted one in the
			// same batch sees the replaced or null config.
			NASXMLNodeParser parser = new NASXMLNodeParser(m_nnc, nodes[i]);
			NNASConfig node = (NNASConfig) parser.populateXMLNode(m_ct);

			if (Global.printNASDiff)
				parser.printNodeToFile(nodes[i]);

			if (parser.isNewNode()) {
				m_nnc = node;
				m_nnc.setCompatibilityTable(m_ct);
				// A new config replaces the old one and gets the compatibility table before it
				// clones itself.
				m_nnc.cloneMyself();
			}

			// Critical error
			if (parser.isDeletedNode()) {
				System.out.println("!!!!! NNASConfig is null !!!!!");
				m_nnc = null;
			}
		}
		
		if (refreshGUI)
			refreshGuiNAS();
	}

	/**
	 * This iterates through the NAS devices and refreshes the device nodes.
	 * Then the NAS Management node is refreshed.
	 */
	private void refreshGuiNAS() {
		// Only GuiNASDevice children are refreshed; other children of the NAS resources node are
		// skipped.
		GuiNASResources guinr = guilr.guinr;
		Enumeration enumDevices = guinr.children();

		while (enumDevices.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumDevices.nextElement();

			if (guinode instanceof GuiNASDevice) {
				((GuiNASDevice) guinode).refreshNNode();
			}
		}

		if (guinm != null)
			guinm.refreshNNode();
	}

	private void refreshSANXML(XMLNode[] nodes) {
		refreshSANXML(nodes, true);
	}

	private void refreshSANXML(XMLNode[] nodes, boolean refreshGUI) {
		refreshSANXML(nodes, refreshGUI, true);
	}

	private void refreshSANXML(XMLNode[] nodes, boolean refreshGUI,
			boolean cloneXML) {
		// An empty or null batch does nothing, not even a commit.
		if (nodes == null || nodes.length == 0)
			return;
		Debug.out(5, "GuiSB ", "Got " + nodes.length + " nodes.");
		boolean isInit = false;
		for (int i = 0; i < nodes.length; i++) {
			SANXMLNodeParser parser = new SANXMLNodeParser(xsb, nodes[i]);
			XmlUtil.printCurrentTime("<< begin parsing XML >> ");
			Object node = parser.populateXMLNode(m_ct);
			XmlUtil.printCurrentTime("<< end   parsing XML >> ");
			if (Global.printXMLDiff)
				parser.printNodeToFile(nodes[i]);

			if (parser.isNewNode()) {
				Debug
						.out(2, "GuiSB ",
								"!!!!!!!!!!!!!!!!! a new XSANBridge !!!!!!!!!!!!!!!!");
				// The selection is moved to this bridge first, so it is not left on a child that
				// is about to be removed.
				GuiUtil.setSelectionPath(this);
				// Remove Gui Children
				removeAllChildrenNode();
				isInit = true;
				xsb = (XSANBridge) node;
				xsb.setUserObject(this);

				// m_host must be set before a new bridge is parsed, since its limits are taken
				// from the new node.
				m_host.setServerLimits(xsb);
			}
			// Critical error
			else if (parser.isDeletedNode()) {
				System.out.println("!!!!! Critical Error, XSANBridge is null !!!!!");
				xsb = null;
			}
		}

		// Every node of the batch is parsed into xsb before the commit and before any GUI node is
		// built. Both steps therefore see the whole batch, not a partly merged one.
		if( cloneXML )
			commit();

		XmlUtil.printCurrentTime("<< begin constructing Gui Tree >> ");
		// construct gui tree
		for (int i = 0; i < nodes.length; i++) {
			// isInit is true for every node once any node in the batch was new, so the whole tree
			// is rebuilt after the children were removed. The last argument is the inverse of
			// refreshGUI.
			refreshSANBridge(isInit, nodes[i], !refreshGUI);
		}
		XmlUtil.printCurrentTime("<< end   constructing Gui Tree >> ");
	}

	/*
	 * Adds the virtual tapes in batch under every library, drive in library,
	 * standalone drive and the virtual tape vault.
	 */
	public void initialLoadGuiVirtualTapes() {
		// Drives inside a library sit one level deeper under their container node and are each
		// loaded. Other library children are loaded directly, then the standalone drives, then the
		// vault.
		Enumeration enumLibraries = guilr.guitle.guivtl.children();
		while (enumLibraries.hasMoreElements()) {
			GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) enumLibraries
					.nextElement();
			Enumeration enumChildren = guivtl.children();
			while (enumChildren.hasMoreElements()) {
				GuiNode guinode = (GuiNode) enumChildren.nextElement();
				if (guinode instanceof GuiVirtualDrivesInLibrary) {
					Enumeration enumChildren1 = guinode.children();
					while (enumChildren1.hasMoreElements()) {
						GuiNode guinode1 = (GuiNode) enumChildren1
								.nextElement();
						GuiUtil.addGuiVirtualTapesInBatch(xsb, guinode1);
					}
				} else {
					GuiUtil.addGuiVirtualTapesInBatch(xsb, guinode);
				}
			}
		}
		Enumeration enumDrives = guilr.guitle.guivtds.children();
		while (enumDrives.hasMoreElements()) {
			GuiNode guinode = (GuiNode) enumDrives.nextElement();
			GuiUtil.addGuiVirtualTapesInBatch(xsb, guinode);
		}
		GuiUtil.addGuiVirtualTapesInBatch(xsb, guilr.guitle.guivts);
	}

	/**
	 * Create a thread for adding NAS Windows Client object into NWindowsClientList. This
	 * may take some time when there are lots of users while login-console. Without threading,
	 * it may hang up the whole app.
	 * @param nodes
	 * @param instance
	 */
	private void refreshNASWindowsClients(final XMLNode[] nodes, final int instance) {

		if (nodes == null || nodes.length == 0) {
			return;
		}

		Thread nasuserThread = new Thread(new Runnable() {

			public void run() {
				try {
					for (int i = 0; i < nodes.length; i++) {
						NASUserXMLNodeParser parser = new NASUserXMLNodeParser(
								m_nwcl, nodes[i]);
						// The parser's result replaces the list. It may be null, which the check
						// below allows for.
						m_nwcl = (NWindowsClientList) parser.populateXMLNode();
						if( Global.printNASUserDiff )
							parser.printNodeToFile( nodes[i] );
					}

					if( m_nwcl != null )
						m_nwcl.setInstance(instance);

					if (guinm != null)
						guinm.refreshWinClient();
				} finally {
					m_syncNasUser = false;
				}
			}
		});

		// The flag is raised before the thread starts. If it were raised after, a fast thread
		// could clear it first and leave it stuck at true. The finally block clears it even when
		// parsing throws.
		m_syncNasUser = true;
		nasuserThread.start();
	}
	protected void removeAllChildrenNode() {
		// Children are copied out first because removing nodes from the tree while walking
		// children() would change the enumeration under the loop.
		Vector childNodes = new Vector();
		Enumeration enumChildren = children();
		while (enumChildren.hasMoreElements()) {
			childNodes.add(enumChildren.nextElement());
		}
		for (int i = 0; i < childNodes.size(); i++) {
			GuiNode child = (GuiNode) childNodes.get(i);
			GuiUtil.removeNodeFromTree(child);
		}
	}


	XFailoverSecondary xfos = null;
	/**
	 * Merges the dynamic XML nodes into the configuration, reports failover,
	 * snap copy, timemark and NAS sync changes as status info, and refreshes
	 * the affected view panels. TimeMark info is then fetched in batch for
	 * the virtual devices whose change count moved.
	 *
	 * @param nodes
	 * @param firstLogin
	 */
	public void mergeWithDynamicData(XMLNode[] nodes, boolean firstLogin) {
		// Nothing is merged until a SAN bridge has been parsed.
		if (xsb == null)
			return;
		
		Vector ids = new Vector();
		Set setNodes = new HashSet();
		
		// get updates to data.
		for (int i = 0; i < nodes.length; i++) {
			DXMLNodeParser parser = new DXMLNodeParser(xsb, m_nwcl, nodes[i]);
			Object obj = parser.populateXMLNode();

			if (Global.printDXMLDiff)
				parser.printNodeToFile(nodes[i]);

			if (obj instanceof XSANBridge) {
				if (xsb.isTLEEnabled()) {
					if (xsb.isJobInstanceChanged())
						guilr.guitle.guiieq.refreshJobs();
				}
				// This also updates the shared xfos field as a side effect.
				if ((xfos = xsb.getFailoverSecondary()) != null) {
					xfos.setIsInFailoverState(xsb.getIsInFailoverState());
					refreshNodeIfCurrent(xfos);
				}

				// for convenience.
				boolean isFailoverEnabled = xsb != null
						&& xsb.getFailoverSecondary() != null
						&& xsb.getFailoverSecondary().getFailoverEnabled();
				XSANBridge partnerXsb = getLoggedInFailoverPartner();
				// With no logged-in failover partner, this counts as enabled, so the taken-over
				// message is not suppressed.
				boolean isPartnerFOEnabled = partnerXsb == null ? true
						: partnerXsb.getFailoverSecondary() != null
								&& partnerXsb.getFailoverSecondary()
										.getFailoverEnabled();

				// A changed failover state is reported by status info.
				if (xsb.hasFailoverSetup()) {
					// Status info is reported only on a change of failover state. An unchanged
					// state produces no message on repeated merges.
					if (xsb.getPrevFailoverState() != xsb.getFailoverState()) {
						if (xsb.isPrevFailoverNormal()) {
							if (xsb.isInTakeoverState()) {
								if (isFailoverEnabled)
									Global
											.addStatusInfo(
													this,
													Util
															.formatMessage(
																	XmlNodeStr.GuiSANBridge_Takeover_text,
																	xsb.getName()
																			+ "\t"
																			+ getFailoverPartner(),
																	"\t"),
															2);
							} else {
								if (isPartnerFOEnabled)
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Takenover_text
															+ " "
															+ getFailoverPartner(),
															2);
							}
						} else {
							if (xsb.isPrevInTakeoverState()) {
								// In takeover State, now normal.
								if (xsb.isFailoverNormal())
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Takeover_to_normal_text
															+ " "
															+ getFailoverPartner());
								else
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Takenover_text
															+ " "
															+ getFailoverPartner(),
															2);
							} else {
								if (xsb.isFailoverNormal())
									Global
											.addStatusInfo(
													this,
													XmlNodeStr.GuiSANBridge_Recover_text
															+ " "
															+ getFailoverPartner());
							}
						}
						refreshNodeIfCurrent(xsb);
					}
				}
			} else if (obj instanceof XVirtualDev) {
				XVirtualDev xvd = (XVirtualDev) obj;
				// This may add tree nodes to setNodes. The current tree node is refreshed once
				// after the loop if it is among them.
				refreshGuiVirtualTape(nodes[i], xvd, firstLogin, setNodes);

				// collect the vids whose timemark info has to be fetched again
				if (xvd.isTimemarkEnabled()
						&& xvd.getChangeCount() != xvd.getPrevChangeCount()) {
					// These IDs are collected here and fetched in one batch after the loop, not
					// one request per device.
					ids.addElement(new Integer(xvd.getID()));
				}

				// show the message after a snap copy is done.
				if (xvd.isSnapCopyFinished()
						&& xvd.getSnapCopyTargetID() == xvd
								.getSnapCopyPrevTargetID() && xvd.isSnapStarted()) {
					// The started flag is cleared before reporting, so a finished snap copy is
					// announced once even if later updates still show it finished.
					xvd.setSnapStarted(false);
					// let a NAS device refresh after the snap copy
					GuiNode guiNode = (GuiNode) xvd.getUserObject();
					if (guiNode instanceof GuiNASDevice){
						((GuiNASDevice) guiNode).refreshAfterSnapCopy();
					}
					// A nonzero snap copy status means failure, reported at severity 2, and
					// success at 0.
					if (xvd.getSnapCopyStatus() != 0)
						Global
								.addStatusInfo(
										this,
										Util
												.formatMessage(
														ViewStr.VirtualDev_SnapCopyFailed,
														""
																+ xvd
																		.getSnapCopyPrevSourceID()
																+ "\t"
																+ xvd
																		.getSnapCopyPrevTargetID(),
														"\t"),
														2);
					else
						Global
								.addStatusInfo(
										this,
										Util
												.formatMessage(
														ViewStr.VirtualDev_SnapCopySucceeded,
														""
																+ xvd
																		.getSnapCopyPrevSourceID()
																+ "\t"
																+ xvd
																		.getSnapCopyPrevTargetID(),
														"\t"),
														0);
				}
				// show the message after a timemark copy/rollback are done.
				if (xvd.isTmOperationFinished()
						&& xvd.getTmOperationTargetID() == xvd
								.getTmOperationPrevTargetID()
						&& xvd.isTimeMarkStarted()) {
					// As with snap copy, clearing the flag first makes each finished TimeMark copy
					// or rollback produce a single message.
					xvd.setTimeMarkStarted(false);
					// The timestamp is in seconds. Multiplying by the long 1000L keeps the product
					// out of int range: 1,700,000,000 s becomes 1,700,000,000,000 ms, which would
					// overflow as an int.
					String timestampStr = new DateTimeUtil()
							.getDateTimeString(xvd.getTimeMarkStamp() * 1000L);
					if (xvd.getTmOperationStatus() != 0) {
						// Operation 0 is a copy and 1 a rollback. A rollback message shows the
						// TimeMark time, not device IDs.
						if (xvd.getTimeMarkOperation() == 0) {
							Global
									.addStatusInfo(
											this,
											Util
													.formatMessage(
															ViewStr.VirtualDev_TimeMarkCopyFailed,
															""
																	+ xvd
																			.getTmOperationPrevSourceID()
																	+ "\t"
																	+ xvd
																			.getTmOperationPrevTargetID(),
															"\t"), 2);
						} else if (xvd.getTimeMarkOperation() == 1) {
							Global
									.addStatusInfo(
											this,
											Util
													.formatMessage(
															ViewStr.VirtualDev_TimeMarkRollbackFailed,
															timestampStr, "\t"),
															2);
						}
					} else {
						if (xvd.getTimeMarkOperation() == 0) {
							if (xvd.getTmOperationStatus() == 0)
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkCopySucceeded,
																""
																		+ xvd
																				.getTmOperationPrevSourceID()
																		+ "("
																		+ timestampStr
																		+ ")"
																		+ "\t"
																		+ xvd
																				.getTmOperationPrevTargetID(),
																"\t"), 0);
							else
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkCopyFailed,
																""
																		+ xvd
																				.getTmOperationPrevSourceID()
																		+ "("
																		+ timestampStr
																		+ ")"
																		+ "\t"
																		+ xvd
																				.getTmOperationPrevTargetID(),
																"\t"), 0);
						} else if (xvd.getTimeMarkOperation() == 1) {
							if (xvd.getTmOperationStatus() == 0)
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkRollbackSucceeded,
																timestampStr, "\t"), 0);
							else
								Global
										.addStatusInfo(
												this,
												Util
														.formatMessage(
																ViewStr.VirtualDev_TimeMarkCopyFailed,
																timestampStr, "\t"), 0);
						}
					}
				}

				GuiNode guiNode = (GuiNode) xvd.getUserObject();
				if (guiNode == Global.currentTreeNode) {
					guiNode.refreshViewPanel();
				} else if (Global.currentTreeNode instanceof GuiSnapshotGroupMember) {
					GuiSnapshotGroupMember gsgm = (GuiSnapshotGroupMember) Global.currentTreeNode;
					XVirtualDev xvd1 = gsgm.getXVirtualDev();
					XRemoteDataSet xrds = xvd1.getRemoteDataSet();
					// A remote data set matches only when both the device ID and this server's
					// name agree, since a bare ID could belong to another server.
					if (gsgm.xsgm.getID() == xvd.getID()
							|| xrds != null
							&& xrds.getVirtualDeviceID() == xvd.getID()
							&& xrds.getServerName().equals(xsb.getName())) {
						gsgm.refreshViewPanel();
					}
				} else {
					guiNode = (GuiNode) Global.currentTreeNode;
					XVirtualDev xvd1;
					if (guiNode instanceof GuiVirtualDev)
						xvd1 = ((GuiVirtualDev) guiNode).xvd;
					else if (guiNode instanceof GuiNASDevice) {
						xvd1 = ((GuiNASDevice) guiNode).xvd;
					} else
						continue;
					XRemoteDataSet xrds = xvd1.getRemoteDataSet();
					if (xrds != null
							&& (xrds.getVirtualDeviceID() == xvd.getID() && xrds
									.getServerName().equals(xsb.getName())))
						guiNode.refreshViewPanel();
				}
			} else if (obj instanceof NWindowsClientList) {
				NWindowsClientList nwcl = (NWindowsClientList) obj;

				int syncStatus = nwcl.getNASSyncStatus();
				// Sync problems are reported once, when the status changes, at severity 1.
				if( nwcl.getNASPrevSyncStatus() != syncStatus ){
					if( syncStatus == DNASWindowsClientsSync.EXCEED_UID )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUIDExceed, 1);
					else if( syncStatus == DNASWindowsClientsSync.EXCEED_GID )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueGIDExceed, 1);
					else if( syncStatus == DNASWindowsClientsSync.EXCEED_UID_GID )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueUGIDExceed, 1);
					else if( syncStatus == DNASWindowsClientsSync.SYNC_ERROR )
						Global.addStatusInfo(this, ViewStr.NASManagement_Column_valueSyncError, 1);
				}

				if (guinm != null) {
					GuiNASAccount guina = guinm.getGuiNASAccountNode();
					if( guina != null && guina == Global.currentTreeNode) {
						// Manual refresh is allowed only outside Windows share mode and while no
						// sync is running or refreshing.
						refreshAction.setEnabled(
								!m_nnc.isWindowsShareMode() &&
								nwcl.getNASSyncStatus() != DNASWindowsClientsSync.RUNNING &&
								nwcl.getNASSyncStatus() != DNASWindowsClientsSync.REFRESHING);

						// The CIFS status refresh is turned off only for this panel refresh and
						// turned back on right after.
						guina.setRefreshCIFSStatus(false);
						guina.refreshViewPanel();
						guina.setRefreshCIFSStatus(true);
					}
				}
			} else if (obj instanceof XPhysicalAdapter
					|| obj instanceof XPhysicalDev
					|| obj instanceof XSANClient) {

				XNode xnode = (XNode) obj;
				GuiNode guiNode = (GuiNode) ((GuiNode) xnode.getUserObject());
				// Only adapters, devices and clients already attached to a GUI node are refreshed.
				if (guiNode != null) {
					guiNode.refreshViewPanel();
				}
			}
		}
		if( setNodes.contains(Global.currentTreeNode) )
			((GuiNode)Global.currentTreeNode).refreshViewPanel();
		
		int size = ids.size();
		if (size > 0) {
			Debug.out(2, "GuiSB ", "================");
			int[] vids = new int[size];
			for (int i = 0; i < size; i++) {
				vids[i] = ((Integer) ids.elementAt(i)).intValue();
				Debug.out(3, "GuiSB ", "Vid = " + vids[i]);
			}

			long startTime = System.currentTimeMillis();
			GuiUtil.getBatchTimeMarkInfoRes(this, vids);
			long endTime = System.currentTimeMillis();

			Debug.out(2, "GuiSB ", "Took " + (endTime - startTime)
					+ " milli seconds");
		}
	}

	/**
	 * Looks for a changed tape location in the TLE status of the dynamic node
	 * and, when found, refreshes the virtual tape at its new location.
	 *
	 * @param node
	 * @param xvd
	 * @param firstLogin
	 * @param setNodes
	 */
	private void refreshGuiVirtualTape(XMLNode node, XVirtualDev xvd, boolean firstLogin, Set setNodes) {
		if (!xvd.isTape() && !xvd.isDirectAccessTape())
			return;
		// Tape locations are not refreshed on the first login.
		if (firstLogin)
			return;

		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			
			if (type.equalsIgnoreCase(DXMLNodeParser.OBJ_TYPE_DXML_TLESTATUS)) {
				int locationVID = -1;
				boolean locationChanged = false;
				for( int j=0; j<subNode.attr.length; j++){
					byte[] attrValue = subNode.attr[j].value;
					String attrName = new String(subNode.attr[j].name);
					// Only the first locationVID attribute is used.
					if( attrName.equalsIgnoreCase("locationVID") ) {
						locationVID = XNode.getAttributeInt(attrValue);
						locationChanged = true;
						break;
					}
				}
				
				// A TLE status without a locationVID ends the whole method, so later subnodes are
				// not examined.
				if( !locationChanged )
					return;
				
				refreshGuiVirtualTaps_(locationVID, xvd, firstLogin, setNodes);
			}
		}
		
	}

	private void refreshGuiVirtualTape(DVirtualDev dvd, XVirtualDev xvd,
			boolean firstLogin ) {
		if (!xvd.isTape() && !xvd.isDirectAccessTape())
			return;
		if (firstLogin)
			return;

		int locationVID = dvd.getLocationVID();

		// This path has no set of touched nodes to fill, so it passes null.
		refreshGuiVirtualTaps_(locationVID, xvd, firstLogin, null);
	}
}
