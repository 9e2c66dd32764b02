/*
 * Runs one background loop per bridge node. While the bridge's host is logged in, the loop
 * refreshes mirror sync and attention-required data every few seconds and, when allowed, pulls
 * fresh server state over RPC into the XML model and the GUI. A transaction or an open popup on
 * the bridge suppresses the refresh, but a heartbeat ping still goes out once the RPC link has
 * been idle for Global.timeToPing. Broken-stream RPC errors and IOExceptions go through
 * connBrokenProcess, which logs the bridge out and posts a status message. The loop ends on
 * stopThread, a lost login, a non-positive host handle, a broken connection or a failed ping, and
 * then the RPC client is closed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.view.SANBridgePanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.rpc.GetTimeZoneInfoRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.io.IOException;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Background thread that periodically refreshes a GuiSANBridge from its
 * server and handles broken connections.
 */
public class DynamicInfoThread extends Thread {
	/**
	 * Each tick of run sleeps one second and adds DELAY_INTERVAL to delaySeconds; the main work
	 * runs once the total reaches DELAY, which is every third tick.
	 */
	public static final int DELAY = 3000; // 3s
	public static final int DELAY_INTERVAL = 1 * 1000;
	public static final int REFRESH_NAVI_CLI = 15 * 60 * 1000;
	
	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	SANConsoleRPC client = null;
	/**
	 * Set by stopThread; run reads it only on full passes, so stopping can take up to about three
	 * seconds.
	 */
	boolean stop = false;
	/**
	 * Milliseconds slept since the last full pass, reset to 0 once the total reaches DELAY.
	 */
	int delaySeconds = 0;
	long m_lastPingTime = -1;

	/**
	 * Takes the host and its RPC client from the bridge at construction; if the client is null,
	 * run returns at once.
	 */
	public DynamicInfoThread(GuiSANBridge guisb) {
		this.guisb = guisb;
		this.sanHost = guisb.getHost();
		this.client = sanHost.getRPCServer();
	}

	public final void stopThread() {
		stop = true;
	}

	/**
	 * True once the time since the RPC server's last access reaches Global.timeToPing. For
	 * example, with a limit of 60000 ms and a last access 45000 ms ago, it logs 15 seconds
	 * remaining and returns false. With no host or no server it returns false.
	 */
	boolean needToPing() {
		if (sanHost != null && sanHost.getRPCServer() != null) {
			Debug.out(2L, "DIThrd", "Remaining seconds to ping = " + 
					(Global.timeToPing-(System.currentTimeMillis()-sanHost.getRPCServer().getLastAccessTime()))/1000);
			return System.currentTimeMillis() - sanHost.getRPCServer().getLastAccessTime() >=
							  Global.timeToPing;
		}
		else {
			return false;
		}
	}

	void resetPingTimeout() {
		m_lastPingTime = System.currentTimeMillis();
	}

	/**
	 * @return false if connection is broken, true otherwise
	 */
	boolean ping() {
		boolean ret = true;

		Debug.out(2L, "DIThrd", "ping " + guisb.getLabel());
		// Sends a heartbeat with the host handle; when the host has no RPC server the call is
		// skipped and the ping counts as a success.
		try {
			if (sanHost.getRPCServer() != null)
				sanHost.getRPCServer().SANConsoleRPCHeartBeat_1(
					sanHost.getHandle());
		} catch (RPCException ex) {
			ex.printStackTrace();
			// Only these two stream messages count as a broken link, which is then logged out
			// without contacting the server; other RPC errors and any non-IO exception are only
			// printed, and the ping still returns true.
			if (ex.getMessage().equals("XDRStream: closed") ||
				ex.getMessage().equals("XDRStream: Error Reading")) {
				connBrokenProcess(guisb, false);
				ret = false;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// An IOException logs out with talkToServer true.
			connBrokenProcess(guisb, true);
			ret = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	/**
	 * Maps a group node to a nearby non-group node by searching down and forward first and, if
	 * that finds nothing, falling back to previous siblings.
	 */
	private GuiNode avoidGroupNode(GuiNode m_node){
		GuiNode down=avoidGroupNodeByGoingDown(m_node);
		if(down!=null){
			return down;
		}else{
			return avoidGroupNodeByGoingUp(m_node);
		}
	}
	
	/**
	 * Returns the first child if it is a GuiNode, even when that child is a group. Otherwise it
	 * returns the next sibling, recursing through avoidGroupNode when that sibling is a group, and
	 * returns null when neither exists. Each lookup is wrapped so that any exception, such as
	 * asking a leaf for its first child, leaves that candidate null.
	 */
	private GuiNode avoidGroupNodeByGoingDown(GuiNode m_node) {
		TreeNode childNode=null;
		TreeNode nextSibNode=null;
		TreeNode prevSibNode=null;
			
		try{
			childNode=m_node.getFirstChild();
		}catch(Exception e){
			//do nothing.
		}
		try{
			nextSibNode=m_node.getNextSibling();
		}catch(Exception e){
			//do nothing.
		}
		
		try{
			prevSibNode=m_node.getPreviousSibling();
		}catch(Exception e){
			//do nothing.
		}
		
		if(childNode!=null && childNode instanceof GuiNode){
			m_node=(GuiNode)childNode;
			return m_node;
		}
		if(nextSibNode!=null && nextSibNode instanceof GuiNode){
			m_node=(GuiNode)nextSibNode;
			if(nextSibNode instanceof GuiGroup){
				return avoidGroupNode(m_node);
			}else{
				return m_node;
			}
		}
		return null;
	}
	
	/**
	 * Works like the downward search, but falls back to the previous sibling instead of the next
	 * one.
	 */
	private GuiNode avoidGroupNodeByGoingUp(GuiNode m_node) {
		TreeNode childNode=null;
		TreeNode nextSibNode=null;
		TreeNode prevSibNode=null;
			
		try{
			childNode=m_node.getFirstChild();
		}catch(Exception e){
			//do nothing.
		}
		try{
			nextSibNode=m_node.getNextSibling();
		}catch(Exception e){
			//do nothing.
		}
		
		try{
			prevSibNode=m_node.getPreviousSibling();
		}catch(Exception e){
			//do nothing.
		}
		
		if(childNode!=null && childNode instanceof GuiNode){
			m_node=(GuiNode)childNode;
			return m_node;
		}
		if (prevSibNode != null && prevSibNode instanceof GuiNode) {
			m_node = (GuiNode) prevSibNode;
			if (prevSibNode instanceof GuiGroup) {
				return avoidGroupNode(m_node);
			} else {
				return m_node;
			}
		}

		return null;
	}
	

	@Override
	public synchronized void run() {
		// Counts successful syncs between explicit garbage collection requests.
		int count = 0;
		boolean bRefresh = true;

		if (client == null)
			return;

		TreePath treepath=null;
		GuiSANBridge guisbBtm = null;
		
		while (true) {
			// Auto refresh IP trunk info
			if( true == Global.autoRefreshIPTrunkInfo &&
				Global.currentTreeNode == this.guisb &&
				Global.currentSelectedTitle.equals(XmlNodeStr.IPTrunkStats_Title) ) {
				// Runs on every one-second tick, ahead of the DELAY gate, but only while this
				// bridge is selected, the IP trunk statistics view is shown and auto refresh is
				// on.
				this.guisb.refreshIPTrunkInfo(true);
			}

			try {
				sleep(1000); // use millisecond
				
				delaySeconds += DELAY_INTERVAL;
				// Ticks before the third come back here, skipping the stop, login and refresh
				// checks below.
				if (delaySeconds < DELAY)
					continue;
				delaySeconds = 0;
				bRefresh = true; // only refresh when bRefresh is true

				// visible-node based refresh filtering is switched off
				Global.visibleBridgeRefreshEnabled=false;
				// When this filter is on, the bridge skips its refresh if its tree path is
				// collapsed or its label sorts outside the labels of the bridges that own the
				// visible top and bottom rows. For example, with top bridge "beta" and bottom
				// bridge "gamma", a bridge labelled "alpha" compares below "beta" and is skipped.
				// A group node at either edge is first swapped for a nearby non-group node.
				if (Global.visibleBridgeRefreshEnabled) {
					GuiNode visibleTopNode = (GuiNode) Global.visibleTopNode;
					GuiNode visibleBottomNode = (GuiNode) Global.visibleBottomNode;
	
					if (visibleTopNode instanceof GuiGroup) {
						visibleTopNode = avoidGroupNode(visibleTopNode);
					}
					if (visibleBottomNode instanceof GuiGroup) {
						visibleBottomNode = avoidGroupNode(visibleBottomNode);
					}
	
					treepath = new TreePath(guisb.getPath());
					// if parent node is collpsed, then don't need to refresh
					if (Global.tree.isCollapsed(treepath)) {
						bRefresh = false;
					}
	
					// Visible control
					else if (visibleTopNode != null && visibleBottomNode != null) {
	
						guisbBtm = GuiUtil.getGuiSANBridge(visibleBottomNode);
						if (guisbBtm != null) {
	
							// When the top row is the bridge list itself, only the bottom bound
							// applies.
							if (visibleTopNode instanceof GuiSANBridgeList) {
	
								// enable refresh by alphabetical order
								if (guisb.getLabel().compareToIgnoreCase(
										guisbBtm.getLabel()) > 0) {
									bRefresh = false;
								}
	
							} else {
	
								GuiSANBridge guisb0 = GuiUtil
										.getGuiSANBridge(visibleTopNode);
	
								// enable refresh by alphabetical order
								if (guisb.getLabel().compareToIgnoreCase(
										guisbBtm.getLabel()) > 0
										|| (guisb0 != null && guisb.getLabel()
												.compareToIgnoreCase(
														guisb0.getLabel()) < 0)) {
									bRefresh = false;
								}
							}
						}
					}
	
					if (visibleTopNode != null && visibleBottomNode != null) {
						Debug.out(20L, "DIThrd", guisb.getLabel()
								+ " is refreshing, top node="
								+ visibleTopNode.getLabel()
								+ " btm node="
								+ visibleBottomNode.getLabel());
					} else {
						Debug.out(20L, "DIThrd", guisb.getLabel() + " is refreshing");
	
					}
				} // end of if(Global.visibleBridgeRefreshEnabled)

				// A busy bridge skips the refresh, though a due ping can still bring control into
				// the branch below.
				if (guisb.isInTransaction() || guisb.hasPopupWindows()) {
					if (guisb.isInTransaction())
						Debug.out(2L, "DIThrd", "In transaction");
					else
						Debug.out(2L, "DIThrd", "has popup");
					bRefresh = false;
				}
			} catch (InterruptedException ex) {
			} catch (Exception ex) {
				// Any other error forces a refresh on this pass.
				ex.printStackTrace();
				// refresh whatever exception happens.
				// it is a protection
				bRefresh = true;
			}

			// A bridge that is no longer logged in is cleaned up, and the thread ends.
			if (stop || guisb.isLoggedIn()) {
				if (stop) {
					break;
				} else {
					try {
						// Mirror and attention-required updates run on every full pass regardless
						// of bRefresh; their errors are printed and do not stop the loop.
						refreshMirrorSyncStatus();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						refreshAttnReq();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// A due ping can bring a pass here even when bRefresh is false; if the bridge
					// is busy at that point, the else branch sends only the heartbeat.
					if (bRefresh || needToPing()) {
						if (!guisb.isInTransaction()
								&& !guisb.hasPopupWindows()) {
							// The event log is auto-refreshed only while it is this bridge's
							// selected view.
							if (Global.currentTreeNode == this.guisb
									&& Global.currentSelectedTitle
											.equals(XmlNodeStr.GuiEventLog_Label))
								guisb.autoRefresh();

							try {
								// For servers that report FC adapter status and have physical
								// adapters, the states of all FC adapters are fetched.
								if (guisb != null) {
									if (guisb.xsb != null) {
										if (guisb.xsb
												.supportFCAdapterStatus()) {
											if (guisb.xsb
													.getPhysicalResources() != null) {
												XPhysicalAdapters xpas = guisb.xsb
														.getPhysicalResources()
														.getPhysicalAdapters();

												if (xpas != null) {
													TreePath xpaspath = new TreePath(
															((GuiNode) xpas
																	.getUserObject())
																	.getPath());

												    GuiUtil
														.getAllFCAdaptersStatus(guisb);
												}
											}
										}

									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							try {

								// A handle of 0 or less ends the thread.
								if (sanHost.getHandle() > 0) {

									// auto sync RPC -> XML model -> GUI:

									if (guisb.supportXMLDiff()) {
										guisb.syncXML();
									} else {
										guisb.getDXML_PreXMLDiff(true);
									}
									count++;
									// Every 30th successful sync requests garbage collection and
									// restarts the count; at the 3 s cadence that happens at most
									// once every 90 s.
									if (count % 30 == 0) {
										Debug.out(20L, "DIThrd",
												"Calling gc");
										count = 0;
										System.gc();
									}

								} else {
									break;
								}
							} 
							
							catch (RPCTimeoutException e) {
							} 
							catch (RPCException ex) {
								// A timeout, caught just above, is ignored and the pass still
								// reaches refreshObjectQueue. A closed or unreadable stream logs
								// out without talking to the server and ends the thread. Any other
								// RPC error skips the object-queue refresh and retries on the next
								// pass.
								Debug.out(2L, "DIThrd",
										"RPCException: " + ex.getMessage());
								if (ex.getMessage().equals("XDRStream: closed")
										|| ex.getMessage().equals(
												"XDRStream: Error Reading")) {
									Debug.out(2L, "DIThrd", "Connection to "
											+ sanHost.getHostname()
											+ " is broken");
									connBrokenProcess(guisb, false);
									break;
								}
								continue;
							} catch (IOException ex) {
								Debug.out(2L, "DIThrd", "Connection to "
										+ sanHost.getHostname() + " is broken");
								// An IOException logs out with talkToServer true and ends the
								// thread.
								connBrokenProcess(guisb, true);
								break;
							} catch (Exception ex) {
								Debug.out(2L, "DIThrd",
										"Caught exception in refresh thread ["
												+ sanHost.getHostname() + "]");
								ex.printStackTrace();
								continue;
							}

							try {
								guisb.refreshObjectQueue();
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							if (guisb.isInTransaction())
								Debug.out(2L, "DIThrd", "In transaction");
							else
								Debug.out(2L, "DIThrd", "has popup");
							
							// A failed ping has already run connBrokenProcess, so the loop only
							// needs to end.
							if (!ping()) {
								break;
							}
						}
					}
				}
			} else {
				System.err.println("*** connection broken");
				guisb.cleanup();
				break;
			}
		}
		try {
			// Closes the RPC client's connection once the loop ends; any error on close is
			// ignored.
			client.getClient().close();
		} catch (Exception ex) {
			// ignore exception
		}
	}

	/**
	 * Logs the bridge out, redraws its server info tab and posts a broken-connection status.
	 * talkToServer is true after an IOException and false after a closed or unreadable stream.
	 */
	private void connBrokenProcess(GuiSANBridge guisb, boolean talkToServer) {
		guisb.logout(1, talkToServer);

		guisb.refreshViewPanel(ViewStr.SANBridge_ServerInfo_tab_text);
		
		Global.addStatusInfo(guisb,
				XmlNodeStr.DynamicInfoThread_Connection_is_Broken,
				1);
	}
	
	private void refreshMirrorSyncStatus() {
		// Needs xsb and its tape library emulation to be present; run catches and prints any
		// exception thrown here. Only a virtual device with a mirror is reloaded, and the panel is
		// redrawn only when that reload reports a change.
		XVirtualDev xvd = guisb.xsb.getTapeLibraryEmulation().getTLE();
		if (xvd != null && xvd.hasMirror()) {
			boolean change = GuiUtil.refreshVDevFromRPC(guisb, xvd);
			if (change) {
				guisb.refreshViewPanel();
			}
		}
	}

	/**
	 * Returns true only after a successful attention-required fetch. It returns false for a
	 * missing bridge or model, an unsupported feature, a busy bridge, a missing or logged-out
	 * host, local XML mode, or a failed fetch.
	 */
	protected boolean refreshAttnReq() {
		if (guisb == null || guisb.xsb == null) {
			return false;
		} else if (!guisb.xsb.supportAttentionRequired()) {
			return false;
		}

		if (guisb.isInTransaction() || guisb.hasPopupWindows()) {
			return false;
		}

		SANHost sanHost = guisb.getHost();

		if (sanHost == null) {
			return false;
		}

		if (!Global.isRemoteXML) {
			return false;
		}
		if (!sanHost.isLoggedIn()) {
			return false;
		}

		GetTimeZoneInfoRes tzres = null;

		// Time zone info is fetched only while the attention-required tab is shown; if the fetch
		// fails, tzres stays null and is passed into the package as null.
		if (Global.currentSelectedTitle != null
				&& Global.currentSelectedTitle
						.equals(ViewStr.SANBridge_AttnReq_tab_text)) {
			try {
				tzres = sanHost.getRPCServer()
						.SANConsoleRPCGetTimeZoneInfo_1(sanHost.getHandle());
			} catch (Exception ex) {
				tzres = null;
			}
		}

		// Login is checked again after the optional time zone RPC, before the attention-required
		// call.
		if (!sanHost.isLoggedIn()) {
			return false;
		}

		// get AR category from RPC
		TLEGetAttentionRequiredRes res = getARResFromRPC();

		if (res != null) {
			if (res.msgCode == 0) {
				// if there is AR in category, call XSB.update AR method
				boolean hasStuff = false;

				boolean hasNewAR = false;

				// hasStuff becomes true at the first category with a non-empty record array. The
				// package is stored whenever categories exist, and its return value says whether
				// new entries arrived.
				if (res.category != null) {
					for (int i = 0; i < res.category.length; i++) {
						if (!(res.category[i].record == null || res.category[i].record.length == 0)) {
							// AR exists
							hasStuff = true;
							break;
						}
					}
					hasNewAR = guisb
							.setAttentionRequiredPackage(new AttentionRequiredPackage(
									res, tzres));
				}

				if (guisb.xsb != null) {
					guisb.xsb.updateAttentionRequired(hasStuff);
				}

				// refresh the panel when new AR arrived for the shown server
				if (hasNewAR && guisb == Global.currentTreeNode
						&& Global.currentRHP instanceof SANBridgePanel) {
					// The panel is redrawn only when new entries arrived, this bridge is selected
					// and a bridge panel is showing.
					guisb.refreshViewPanel();
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	} // end of refreshAttnReq()

	/**
	 * Returns the RPC result only when its msgCode is 0; a null result, a nonzero code or any
	 * exception gives null.
	 */
	private TLEGetAttentionRequiredRes getARResFromRPC() {
		TLEGetAttentionRequiredRes res = null;

		try {

			SANHost sanHost = guisb.getHost();

			TLEGetAttentionRequiredArgs args = new TLEGetAttentionRequiredArgs(
					sanHost.getHandle());

			res = sanHost.getRPCServer()
					.SANConsoleRPCTLEGetAttentionRequired_1(args);

			if (res == null || res.msgCode != 0) {
				return null;
			} else {
				return res;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return res;
	}

} // end of class DynamicInfoThread
