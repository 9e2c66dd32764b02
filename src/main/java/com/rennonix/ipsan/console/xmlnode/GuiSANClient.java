/*
 * Keeps one console tree node in step with one SAN client in the XML configuration model. The node
 * shows the client's virtual-device connections, Fibre Channel devices, iSCSI virtual devices and
 * iSCSI targets as child nodes. Child nodes are built from the model at construction, patched from
 * server change records by refreshXNode(XMLNode, boolean), or rebound wholesale by
 * refreshXNode(XSANClient). Assign, delete and property actions change the model first, then push
 * it to the server by RPC (remote XML mode) or save it locally, and only then change the tree and
 * commit or abort on the bridge node. Client host information is fetched on a worker thread:
 * getCGetClientInfoRes returns the last result and schedules the next fetch with a Timer, 3 or 5
 * seconds apart.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BMRClientPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CreateISCSITargetWizard;
import com.rennonix.ipsan.console.wizard.FCClientPropertyDialog;
import com.rennonix.ipsan.console.wizard.ISCSIAssignTargetWizard;
import com.rennonix.ipsan.console.wizard.ISCSIClientPropertiesDialog;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.console.wizard.SCSIClientPropertyDialog;
import com.rennonix.ipsan.console.wizard.XBootClientPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.AssignFCDeviceArgs;
import com.rennonix.ipsan.rpc.CGetClientInfoRes;
import com.rennonix.ipsan.rpc.ConsoleDetachClientArgs;
import com.rennonix.ipsan.rpc.DelClientArgs;
import com.rennonix.ipsan.rpc.GetClientIDArgs;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XTargetID;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Model objects point back to their tree nodes through setUserObject/getUserObject. The add
 * helpers use that link to tell whether a node already exists for a connection or device, and the
 * node's own xsc link is set by setXNode, resetXNode and refreshXNode(XSANClient).
 */
public class GuiSANClient extends GuiNode implements ISANClient {
	/**
	 * The client's configuration object. It is null after cleanup() or when the no-argument
	 * constructor is used, and most methods dereference it without a check.
	 */
	public XSANClient xsc = null;
	/**
	 * Connection to the client host, created lazily by refresh, isClientInfoAvailable or
	 * getSANClientHost and disconnected in cleanup.
	 */
	public SANClientHost clientHost = null;
	/**
	 * Last non-null result stored by GetClientInfoThread. Until the first fetch completes it is
	 * null, and after a failed fetch it keeps the older value.
	 */
	CGetClientInfoRes m_clientInfoRes = null;
	/**
	 * Delay in seconds before the next scheduled info fetch after a fetch that returned data.
	 */
	final static int NORMAL_REFRESH_INFO_RATE = 3;	//second 
	/**
	 * Delay in seconds used after a fetch returned null or threw, so an unreachable client is
	 * polled less often.
	 */
	final static int SLOW_REFRESH_INFO_RATE = 5; //second
	/**
	 * A new Timer is made for each scheduled fetch, and ScheduleClientInfoTask cancels it once its
	 * single task has run.
	 */
	Timer m_scheduleInfoTimer = null;
	/**
	 * True while a fetch is scheduled or running, so polling does not queue a second one. It is
	 * set on the calling thread and cleared on the worker thread.
	 */
	boolean m_bGettingClientInfo = false; 
	/**
	 * Current delay, switched between the two rates by GetClientInfoThread. For example, after a
	 * null result it becomes 5, so the next Timer fires after 5000 ms.
	 */
	int m_nScheduleSeconds = NORMAL_REFRESH_INFO_RATE;//seconds;
	/**
	 * The first call to getCGetClientInfoRes starts a fetch at once instead of waiting on the
	 * timer.
	 */
	boolean m_bFirstTime = true;
	/**
	 * Progress bar of the client's BMR sync or restore, made by the BMR client list and kept here
	 * so each refresh updates the same bar.
	 */
	public JProgressBar bmrProgressBar = null;
	
	/**
	 * Leaves xsc null, so setXNode or resetXNode must run before anything that reads the client.
	 */
	public GuiSANClient() {
	}
	
	/**
	 * setXNode runs first because the add helpers below read the xsc field. At that point the node
	 * has no children, so setXNode only sets the link.
	 */
	public GuiSANClient(XSANClient xsc) {
		this.setXNode(xsc);
		GuiVirtualDevConnection guivdc = null;
		XVirtualAdapter xva = null;
		// Each connection on each virtual adapter gets a node. addGuiVirtualDevConnection places
		// it under its library or parent connection, or under this node.
		Enumeration enumVA = xsc.enumVirtualAdapters();
		while (enumVA.hasMoreElements()) {
			xva = (XVirtualAdapter) enumVA.nextElement();
			XVirtualDevConnection xvdc = null;
			Enumeration enumVDC = xva.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements()) {
				xvdc = (XVirtualDevConnection)enumVDC.nextElement();
				addGuiVirtualDevConnection(xvdc);
			}
		}
		
		
		// A client without a Fibre Channel adapter skips this block entirely.
		XFibreChannelAdapter xfca = xsc.getFCAdapter();
		if (xfca != null) {
			Enumeration enumFCD = xfca.enumFCDevices();
			while (enumFCD.hasMoreElements()) {
				XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
				addGuiFibreChannelDevice(xfcd);
			}
		}
		// Target nodes are built only when iSCSI is enabled on the client. Each ID is resolved
		// against the bridge's logical target list, and IDs missing from that list add no node.
		if (xsc.isiSCSIEnabled()) {
			Enumeration enumTGT = xsc.enumiSCSITargetID();
			while (enumTGT.hasMoreElements()) {
				XTargetID xtid = (XTargetID) enumTGT.nextElement();
				addGuiISCSITarget(xtid.getID());
			}
		}
	}
	
	/**
	 * Returns the client model object that this node mirrors.
	 */
	public final XNode getXNode() {
		return xsc;
	}
	
	
	/**
	 * Rebinds only this node and its back-link. Child nodes keep their current model objects,
	 * unlike setXNode.
	 */
	public final void resetXNode(XSANClient xsc) {		
		this.xsc = xsc;
		xsc.setUserObject(this);
	}

	/**
	 * Walks the direct children and points each at the object with the same identity in the new
	 * client model. Connections and FC devices match on client ID plus ID; iSCSI devices match on
	 * ID alone. A child with no match keeps its old object and stays in the tree.
	 */
	public final void setXNode(XSANClient xsc) {
		GuiNode guiNode;
		Enumeration enumChild = children();
		while (enumChild.hasMoreElements()) {
			guiNode = (GuiNode)enumChild.nextElement();
			if (guiNode instanceof GuiVirtualDevConnection) {
				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)guiNode;
				XVirtualDevConnection xvdc = xsc.getVirtualDevConnection(
						guivdc.xvdc.getClientID(), 
						guivdc.xvdc.getID());
				if (xvdc != null) {
					guivdc.setXNode(xvdc);
				}
			}
			else if (guiNode instanceof GuiFibreChannelDevice) {
				GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)guiNode;
				XFibreChannelDevice xfcd = xsc.getFibreChannelDevice(
						guifcd.xfcd.getClientID(), 
						guifcd.xfcd.getID());
				if (xfcd != null) {
					guifcd.setXNode(xfcd);
				}
			}
			else if (guiNode instanceof GuiISCSIVirtualDevice) {
				GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice)guiNode;
				XISCSIVirtualDevice xiivd = xsc.getiSCSIDevice(
						guiivd.xisvd.getID());
				if (xiivd != null) {
					guiivd.setXNode(xiivd);
				}
			}
		}
		
		// The link is set after the loop so that the children are rebound before this node
		// switches to the new client.
		this.xsc = xsc;
		xsc.setUserObject(this);
	}

	/**
	 * Applies a change record from the server, in which each sub-node carries an object type and
	 * an add, update or delete command. When resetGuiXMLRelationOnly is true, no node is added or
	 * removed: add entries only rebind existing nodes to the fresh model objects, and target lists
	 * are skipped. Update entries never change the tree.
	 */
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly){
		XMLNode subNode;
		
		for (int i = 0; i < node.subNode.length; i++) {
			//may have multi virtualadapter node in node
			subNode = node.subNode[i];
			// The raw type name is turned into a String so it can be compared with the literal
			// type names.
			String type = new String(subNode.objType);
			if (type.equals("VirtualAdapter")) {
				// Adapter records are ignored unless the client has SAN-IP enabled.
				if (xsc.isSANIPEnabled()) {					
					// A detached adapter is parsed from the record only to read its number, or to
					// find the live adapter in the client model.
					XVirtualAdapter adapter = new XVirtualAdapter(subNode, null,false);
					// A deleted adapter removes every child connection whose adapter has the same
					// number. The matches are collected first, because removing nodes while
					// enumerating children would disturb the enumeration.
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if(!resetGuiXMLRelationOnly){
							Debug.out(5L, "SANXMLNode"," Delete Gui VirtualAdapter");
							GuiVirtualDevConnection guiVDC;
							Vector deletedNodes = new Vector();
							Enumeration enumChild = children();
							while (enumChild.hasMoreElements()) {
								// The cast assumes that every direct child of this node is a
								// virtual-device connection node.
								guiVDC = (GuiVirtualDevConnection)enumChild.nextElement();
								XVirtualAdapter xva = (XVirtualAdapter)guiVDC.xvdc.getParent();
								if (xva.getNumber() == adapter.getNumber()) {
									deletedNodes.addElement(guiVDC);
								}
							}

							for (int j = 0; j < deletedNodes.size(); j++) {
								guiVDC = (GuiVirtualDevConnection) deletedNodes.elementAt(j);
								GuiUtil.removeNodeFromTree(guiVDC);
								Global.addStatusInfo(this, Util.formatMessage(
										XmlNodeStr.StatusMsg_Refresh_VirtualDevConnectionDeleted_text,
										guiVDC.xvdc.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
										0);
							}
						}
					}
					else {
					
						// Note that a missing live adapter returns from the whole method, so any
						// later sub-nodes in the same record are not processed.
						XVirtualAdapter xva = xsc.getVirtualAdapter(adapter);
						if (xva == null)
							return;
						
						for (int j = 0; j < subNode.subNode.length; j++) {
							XMLNode subSubNode = subNode.subNode[j];
							String subType = new String(subSubNode.objType);
							if (subType.equals("VirtualDevConnection")) {
								// Parsed only for its ID and bridge name, which identify the
								// connection in the live model and in the tree.
								XVirtualDevConnection conn = new XVirtualDevConnection(subSubNode, null);

								if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
									// The live connection is expected to be in the model already.
									// In reset mode the tree is searched recursively, so nested
									// tape drive nodes are rebound too. Otherwise
									// addGuiVirtualDevConnection returns the existing node if the
									// connection is already linked to one.
									XVirtualDevConnection xvdc = xva.getVirtualDevConnection(conn);
									if(resetGuiXMLRelationOnly){
										GuiVirtualDevConnection guivdc = findGuiVirtualDevConnection(this, xvdc);
										if(guivdc!=null){
											guivdc.resetXNode(xvdc);
										}
									}
									else{	
										Debug.out(5L, "SANXMLNode"," Add Gui VirtualDevConnection");
										addGuiVirtualDevConnection(xvdc);
										Global.addStatusInfo(this, Util.formatMessage(
												XmlNodeStr.StatusMsg_Refresh_VirtualDevConnectionAdded_text,
												xvdc.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
												0);
									}
								}
								else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
									//do nothing
								}
								else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
									// A deleted connection is matched on ID plus a
									// case-insensitive bridge name, first among this node's direct
									// children and then one level inside each of them.
									if(!resetGuiXMLRelationOnly){
										GuiVirtualDevConnection guivdc;
										Enumeration enumChild = children();
										while (enumChild.hasMoreElements()) {
											GuiNode guinode = (GuiNode)enumChild.nextElement();
											if (!(guinode instanceof GuiVirtualDevConnection))
												continue;
											
											guivdc = (GuiVirtualDevConnection)guinode;
											if (conn.getID() == guivdc.xvdc.getID() &&
												conn.getBridgeName().equalsIgnoreCase(guivdc.xvdc.getBridgeName())
										 	)
											{
												Enumeration enumVTD;
												
												// The children are copied first because moving them
												// changes guivdc's child list while it is being
												// read.
												Vector vctVTD = new Vector();
												enumVTD = guivdc.children();
												while (enumVTD.hasMoreElements()) {
													vctVTD.add(enumVTD.nextElement());
												}
												
												// Nodes nested under the deleted connection, such as
												// tape drive connections under a library, are moved
												// up to this client node so that they stay visible.
												for (int n = 0; n < vctVTD.size(); n++) {
													GuiNode guiVTD = (GuiNode)vctVTD.get(n);
													GuiUtil.removeNodeFromTree(guiVTD);
													GuiUtil.addChildNodeToTree(guiVTD, this, true, false);
												}

												
												Debug.out(5L, "SANXMLNode"," Delete Gui VirtualDevConnection");
												GuiUtil.removeNodeFromTree(guivdc);
												Global.addStatusInfo(this, Util.formatMessage(
														XmlNodeStr.StatusMsg_Refresh_VirtualDevConnectionDeleted_text,
														guivdc.xvdc.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
														0);
												
												break;
											}
											else {
												// The nested search covers only one level below each
												// direct child and stops at the first match. The
												// outer loop then breaks as well.
												boolean found = false;
												GuiVirtualDevConnection guiVTD;
												Enumeration enumVTD = guivdc.children();
												while (enumVTD.hasMoreElements()) {
													// The cast assumes that nested children are also
													// connection nodes.
													guiVTD = (GuiVirtualDevConnection)enumVTD.nextElement();
													if (conn.getID() == guiVTD.xvdc.getID() &&
														conn.getBridgeName().equalsIgnoreCase(guiVTD.xvdc.getBridgeName())
												 	) 
													{
														GuiUtil.removeNodeFromTree(guiVTD);
														Global.addStatusInfo(this, Util.formatMessage(
																XmlNodeStr.StatusMsg_Refresh_VirtualDevConnectionDeleted_text,
																guiVTD.xvdc.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
																0);
														found = true;
													}
													if (found)
														break;
												}												
												
												if (found)
													break;
											}
										}
									}

								}
							}
						}
					}
				}
			}
			else if (type.equals("FibreChannelAdapter")) {
				// Fibre Channel records are ignored unless the client has Fibre Channel enabled.
				if (xsc.isFibreChannelEnabled()) {
					// A deleted adapter removes every direct child of this node, so all of them
					// are treated as FC device nodes.
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if(!resetGuiXMLRelationOnly){
							Debug.out(5L, "SANXMLNode"," Delete Gui FibreChannelAdapter");
							GuiFibreChannelDevice guiFCD;
							Vector deletedNodes = new Vector();
							Enumeration enumChild = children();
							while (enumChild.hasMoreElements()) {
								deletedNodes.addElement(enumChild.nextElement());
							}

							for (int j = 0; j < deletedNodes.size(); j++) {
								guiFCD = (GuiFibreChannelDevice) deletedNodes.get(j);
								GuiUtil.removeNodeFromTree(guiFCD);
								Global.addStatusInfo(this, Util.formatMessage(
										XmlNodeStr.StatusMsg_Refresh_FCDeviceDeleted_text,
										guiFCD.xfcd.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
										0);
							}
						}
					}
					else {
						for (int j = 0; j < subNode.subNode.length; j++) {
							XMLNode subSubNode = subNode.subNode[j];
							String subType = new String(subSubNode.objType);
							if (subType.equals("FibreChannelDevice")) {
								// Parsed only for its ID, which is then used to look up the live
								// device on the client's FC adapter.
								XFibreChannelDevice dev = new XFibreChannelDevice(
											subSubNode, null, false);
								
								if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
									// The ID alone selects the device, because it is looked up on
									// this client's single FC adapter.
									XFibreChannelDevice xfcd = xsc.getFCAdapter().getFibreChannelDevice(
											dev.getID());
									// Reset mode only rebinds an existing node found anywhere in
									// the subtree. Normal mode goes through
									// addGuiFibreChannelDevice, which reuses a node that is
									// already linked.
									if(resetGuiXMLRelationOnly){
										GuiFibreChannelDevice guifcd = findGuiFibreChannelDevice(this, xfcd);
										if(guifcd!=null){
											guifcd.resetXNode(xfcd);
										}
									}
									else{
										Debug.out(5L, "SANXMLNode"," Add Gui FibreChannelDevice");
										addGuiFibreChannelDevice(xfcd);
										Global.addStatusInfo(this, Util.formatMessage(
												XmlNodeStr.StatusMsg_Refresh_FCDeviceAdded_text,
												xfcd.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
												0);
									}
								}
								else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
									//do nothing...
								}
								else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
									if(!resetGuiXMLRelationOnly){
										GuiFibreChannelDevice guifcd;
										Enumeration enumChild = children();
										while (enumChild.hasMoreElements()) {
											GuiNode guinode = (GuiNode)enumChild.nextElement();
											if (!(guinode instanceof GuiFibreChannelDevice))
												continue;
											
											guifcd = (GuiFibreChannelDevice)guinode;
											// FC devices are matched on ID alone, with no
											// bridge-name check as for connections. A top-level
											// match first hands its children up to this node.
											if (dev.getID() == guifcd.xfcd.getID()) {
												Enumeration enumVTD;
												
												Vector vctVTD = new Vector();
												enumVTD = guifcd.children();
												while (enumVTD.hasMoreElements()) {
													vctVTD.add(enumVTD.nextElement());
												}
												
												for (int n = 0; n < vctVTD.size(); n++) {
													GuiNode guiVTD = (GuiNode)vctVTD.get(n);
													GuiUtil.removeNodeFromTree(guiVTD);
													GuiUtil.addChildNodeToTree(guiVTD, this, true, false);
												}

												GuiUtil.removeNodeFromTree(guifcd);
												Global.addStatusInfo(this, Util.formatMessage(
														XmlNodeStr.StatusMsg_Refresh_FCDeviceDeleted_text,
														guifcd.xfcd.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
														0);
												break;
											}
											else {
												// As for connections, the nested search goes one
												// level deep and ends both loops at the first match.
												boolean found = false;
												GuiFibreChannelDevice guiFCD;
												Enumeration enumVTD = guifcd.children();
												while (enumVTD.hasMoreElements()) {
													guiFCD = (GuiFibreChannelDevice)enumVTD.nextElement();
													if (dev.getID() == guiFCD.xfcd.getID()) {
														GuiUtil.removeNodeFromTree(guiFCD);
														Global.addStatusInfo(this, Util.formatMessage(
																XmlNodeStr.StatusMsg_Refresh_FCDeviceDeleted_text,
																guiFCD.xfcd.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
																0);
														found = true;
													}
													if (found)
														break;
												}												

												
												if (found)
													break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else if (type.equals("TargetIDList")) {
				// Target lists are not touched in reset mode, so no target nodes are rebound
				// there.
				if (xsc.isiSCSIEnabled() && !resetGuiXMLRelationOnly) {
					// A deleted target list removes every direct child, and each child is cast to
					// a target node.
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						Debug.out(5L, "SANXMLNode"," Delete Gui TargetIDList");
						GuiISCSITarget guiIT;
						Vector deletedNodes = new Vector();
						Enumeration enumChild = children();
						while (enumChild.hasMoreElements()) {
							deletedNodes.addElement(enumChild.nextElement());
						}

						for (int j = 0; j < deletedNodes.size(); j++) {
							guiIT = (GuiISCSITarget) deletedNodes.get(j);
							GuiUtil.removeNodeFromTree(guiIT);
							Global.addStatusInfo(this, Util.formatMessage(
									XmlNodeStr.StatusMsg_Refresh_ISCSITargetDeleted_text,
									guiIT.xist.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
									0);
						}
					
					}
					else {
						for (int j = 0; j < subNode.subNode.length; j++) {
							XMLNode subSubNode = subNode.subNode[j];
							String subType = new String(subSubNode.objType);
							if (subType.equals("TargetID")) {
								XTargetID xtid = new XTargetID(subSubNode, null);
								
								// The target ID is resolved against the bridge's target list. If
								// the target is unknown, no node is added, but the status message
								// is still posted.
								if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
									Debug.out(5L, "SANXMLNode"," Add Gui ISCSITarget");
									addGuiISCSITarget(xtid.getID());
									Global.addStatusInfo(this, Util.formatMessage(
											XmlNodeStr.StatusMsg_Refresh_ISCSITargetAdded_text,
											xtid.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
											0);
								}
								else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
									//do nothing.
								}
								else if (subSubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {									
									// guiit is reset to null after each non-matching child, so
									// after the loop it is non-null only when a child with the
									// same target ID was found.
									GuiISCSITarget guiit = null;
									Enumeration enumChild = children();
									while (enumChild.hasMoreElements()) {
										guiit = (GuiISCSITarget)enumChild.nextElement();
										if (xtid.getID() == guiit.xist.getID()) {
											break;
										}
										guiit = null;
									}
									
									// A delete for a target without a node is ignored.
									if (guiit != null) {
										GuiUtil.removeNodeFromTree(guiit);
										Global.addStatusInfo(this, Util.formatMessage(
												XmlNodeStr.StatusMsg_Refresh_ISCSITargetDeleted_text,
												xtid.getID()+"\t"+xsc.getName()+"\t"+xsc.getID(), "\t"), 
												0);
									}
								}
							}
						}
					}
				}
			}
			else if (type.equals("FibreChannelProperties") || type.equals("ISCSIInitiator")) {
			}
		}
	}

	/**
	 * Builds the node for one connection, or returns the existing one found through the
	 * connection's user object. A connection whose virtual device cannot be resolved gets no node
	 * and null is returned. Where the node goes depends on the device kind: libraries and
	 * standalone or XBoot devices go under this node, and drives and other child devices go under
	 * their parent's connection node if this client has one.
	 */
	private GuiVirtualDevConnection addGuiVirtualDevConnection(XVirtualDevConnection xvdc) {
		GuiVirtualDevConnection guivdc = null;
		guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
		if (guivdc != null)
			return guivdc;
		
		xvdc.getSANBridge();
		XVirtualDev xvd = xvdc.getVirtualDev();
		
		if (xvd == null) {
			if (xvdc.getParent() != null && xvdc.getParent() instanceof XVirtualAdapter) {
				XVirtualAdapter xvdap = (XVirtualAdapter) xvdc.getParent();
				if( null != xvdap && xvdap.getType() == 4){
					return null;
				}
			}
			return null;
		}
		
		// The node is created before placement. Each branch below decides whether its parent is
		// this client node or another connection node.
		guivdc = new GuiVirtualDevConnection(xvdc);
		
		if (xvd.isVirtualTapeLibrary()) {
			// For a library, any drive connections on this client that already have nodes are
			// moved under the new library node before the library itself is attached.
			Enumeration enumVTDs = xvd.enumVirtualTapeDrives();
			while (enumVTDs.hasMoreElements()) {
				XVirtualDev vtd = (XVirtualDev)enumVTDs.nextElement();
				XVirtualDevConnection cvdc = xsc.getVirtualDevConnection(xsc.getID(), vtd.getID());
				if (cvdc != null && cvdc.getUserObject() != null) {
					GuiVirtualDevConnection guicdc = (GuiVirtualDevConnection)cvdc.getUserObject();
					GuiUtil.removeNodeFromTree(guicdc);
					GuiUtil.addChildNodeToTree(guicdc, guivdc, true, false);
				}
			}
			GuiUtil.addChildNodeToTree(guivdc, this, true, false);
		}
		else if (xvd.isStandaloneDrive() || xvd.isStandaloneVirtualTapeDrive() || xvd.isXBootSAN()) {
			GuiUtil.addChildNodeToTree(guivdc, this, true, false);
		}
		else if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
			// A non-standalone tape drive's model parent is its library. The library connection is
			// looked up on this client by client ID and the library's ID.
			XVirtualDevConnection pvdc = xsc.getVirtualDevConnection(xsc.getID(), ((XVirtualDev)xvd.getParent()).getID());
			if (pvdc == null)
				GuiUtil.addChildNodeToTree(guivdc, this, true, false);
			else {
				// The recursion makes sure the parent's node exists first. If the parent already
				// has a linked node, that node is returned unchanged.
				GuiVirtualDevConnection guipdc = addGuiVirtualDevConnection(pvdc);
				GuiUtil.addChildNodeToTree(guivdc, guipdc, true, false);
			}
		}
		else {
			// Other devices are attached under the connection of the device named by getParentVID,
			// or under this node when this client has no such connection.
			XVirtualDevConnection pvdc = xsc.getVirtualDevConnection(xsc.getID(), xvd.getParentVID());
			if (pvdc == null)
				GuiUtil.addChildNodeToTree(guivdc, this, true, false);
			else {
				GuiVirtualDevConnection guipdc = addGuiVirtualDevConnection(pvdc);
				GuiUtil.addChildNodeToTree(guivdc, guipdc, true, false);
			}
		}
		return guivdc;
	}
	
	
	/**
	 * Depth-first search of the subtree below guinode for a connection node with the same ID and a
	 * case-insensitive equal bridge name. It descends only into non-leaf connection nodes and
	 * returns the first match, or null.
	 */
	private GuiVirtualDevConnection findGuiVirtualDevConnection(GuiNode guinode, XVirtualDevConnection xvdc) {
		GuiVirtualDevConnection guivdc = null;
		Enumeration enumVDCs = guinode.children();
		while(enumVDCs.hasMoreElements()){
			GuiNode guiChild = (GuiNode)enumVDCs.nextElement();
			if(guiChild instanceof GuiVirtualDevConnection){
				guivdc = (GuiVirtualDevConnection) guiChild;
				if(guivdc.xvdc.getID() == xvdc.getID() && guivdc.xvdc.getBridgeName().equalsIgnoreCase(xvdc.getBridgeName()) )
					return guivdc;
				else if(!guivdc.isLeaf()){
					guivdc = findGuiVirtualDevConnection(guivdc, xvdc);
					if( guivdc != null){
						return guivdc;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Builds or reuses the node for one FC device, with the same placement rules as for
	 * connections. The difference is that a device whose virtual device cannot be resolved is also
	 * removed from its FC adapter in the model.
	 */
	private GuiFibreChannelDevice addGuiFibreChannelDevice(XFibreChannelDevice xfcd) {
		GuiFibreChannelDevice guifcd = null;
		
		guifcd = (GuiFibreChannelDevice)xfcd.getUserObject();
		if (guifcd != null)
			return guifcd;
		
		xfcd.getSANBridge();
		XVirtualDev xvd = xfcd.getVirtualDev();
		
		if (xvd == null) {
			if (xfcd.getParent() != null && xfcd.getParent() instanceof XFibreChannelAdapter) {
				XFibreChannelAdapter xfca = (XFibreChannelAdapter)xfcd.getParent();
				// Side effect: the model drops the unresolved device, so later enumerations of the
				// adapter no longer return it.
				xfca.removeFibreChannelDevice(xfcd);
			}
			return null;
		}

		guifcd = new GuiFibreChannelDevice(xfcd);
		if (xvd.isVirtualTapeLibrary()) {
			// Drive device nodes already in the tree are detached only when they have a parent,
			// then added under the new library node.
			Enumeration enumFCDs = xvd.enumVirtualTapeDrives();
			while (enumFCDs.hasMoreElements()) {
				XVirtualDev xdrive = (XVirtualDev)enumFCDs.nextElement();
				XFibreChannelDevice cfcd = xsc.getFibreChannelDevice(xsc.getID(), xdrive.getID());
				if (cfcd != null && cfcd.getUserObject() != null) {
					GuiFibreChannelDevice guicfcd = (GuiFibreChannelDevice)cfcd.getUserObject();
					if (guicfcd.getParent() != null) {
						GuiUtil.removeNodeFromTree(guicfcd);
					}
					GuiUtil.addChildNodeToTree(guicfcd, guifcd, true, false);
				}
			}
			GuiUtil.addChildNodeToTree(guifcd, this, true, false);
		}
		else if (xvd.isStandaloneDrive() || xvd.isStandaloneVirtualTapeDrive()) {
			GuiUtil.addChildNodeToTree(guifcd, this, true, false);
		}
		else if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
			XFibreChannelDevice pfcd = xsc.getFibreChannelDevice(xsc.getID(), ((XVirtualDev)xvd.getParent()).getID());
			if (pfcd == null)
				GuiUtil.addChildNodeToTree(guifcd, this, true, false);
			else {
				GuiFibreChannelDevice guipfcd = addGuiFibreChannelDevice(pfcd);
				// The drive node is attached under the library node only if it is not already
				// under that node.
				if (guifcd.getParent() == null || guifcd.getParent() != guipfcd) {
					GuiUtil.addChildNodeToTree(guifcd, guipfcd, true, false);
				}
			}
		}
		else {
			XFibreChannelDevice pfcd = xsc.getFibreChannelDevice(xsc.getID(), xvd.getParentVID());
			if (pfcd == null)
				GuiUtil.addChildNodeToTree(guifcd, this, true, false);
			else {
				GuiFibreChannelDevice guipfcd = addGuiFibreChannelDevice(pfcd);
				GuiUtil.addChildNodeToTree(guifcd, guipfcd, true, false);
			}
		}
		return guifcd;
	}	

	/**
	 * Same search as findGuiVirtualDevConnection, but for FC device nodes and matching on device
	 * ID only.
	 */
	private GuiFibreChannelDevice findGuiFibreChannelDevice(GuiNode guinode, XFibreChannelDevice xfcd) {
		GuiFibreChannelDevice guifcd = null;
		Enumeration enumFCDs = guinode.children();
		while(enumFCDs.hasMoreElements()){
			GuiNode guiChild = (GuiNode)enumFCDs.nextElement();
			if(guiChild instanceof GuiFibreChannelDevice){
				guifcd = (GuiFibreChannelDevice)guiChild;
				if(guifcd.xfcd.getID() == xfcd.getID())
					return guifcd;
				else if(!guifcd.isLeaf()){
					guifcd = findGuiFibreChannelDevice(guifcd,xfcd);
					if( guifcd != null){
						return guifcd;
					}
				}
			}
		}
		return null;
	}	

	/**
	 * Looks up the target by ID in the bridge's logical resources and adds a fresh node for it
	 * under this client. It returns null, adding nothing, when the bridge has no target list or
	 * the ID is not in it.
	 */
	public GuiISCSITarget addGuiISCSITarget(int id) {
		XSANBridge xsb = xsc.getSANBridge();
		XISCSITargetList xitl = xsb.getLogicalResources().getISCSITargetList();
		if (xitl == null)
			return null;
		
		XISCSITarget xit = xitl.getISCSITarget(id);
		if (xit == null)
			return null;
		
		GuiISCSITarget guiit = new GuiISCSITarget(xit);
		GuiUtil.addChildNodeToTree(guiit, this, true);
		return guiit;
	}
	
	/**
	 * iSCSI version of the add helper. An existing linked node is reused only if it already sits
	 * under this client node; otherwise a new node is created.
	 */
	private GuiISCSIVirtualDevice addGuiISCSIVirtualDevice(XISCSIVirtualDevice xiscsivdc) {
		GuiISCSIVirtualDevice guivdc = null;
		guivdc = (GuiISCSIVirtualDevice)xiscsivdc.getUserObject();
		if (guivdc != null && guivdc.getParent() == this)
			return guivdc;
		
		xiscsivdc.getSANBridge();
		XVirtualDev xvd = xiscsivdc.getVirtualDev();
		
		if (xvd == null) {
			if (xiscsivdc.getParent() != null && xiscsivdc.getParent() instanceof XISCSITarget) {
				XISCSITarget xiit = (XISCSITarget)xiscsivdc.getParent();
				// As in the FC helper, a device whose virtual device cannot be resolved is removed
				// from its target in the model.
				xiit.removeISCSIVirtualDevice(xiscsivdc);
			}
			return null;
		}
		
		// Standalone drives, libraries and standalone tape drives are attached directly to this
		// node.
		if (xvd.isStandaloneDrive() || xvd.isVirtualTapeLibrary() || xvd.isStandaloneVirtualTapeDrive()) {
			guivdc = new GuiISCSIVirtualDevice(xiscsivdc);
			GuiUtil.addChildNodeToTree(guivdc, this, true, false);
		}
		else if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
			// Unlike the connection and FC helpers, a drive whose library has no iSCSI device on
			// this client gets no node at all, and null is returned.
			XISCSIVirtualDevice pvdc = xsc.getiSCSIDevice(((XVirtualDev)xvd.getParent()).getID());
			if (pvdc == null)
				return null;
			GuiISCSIVirtualDevice guipdc = addGuiISCSIVirtualDevice(pvdc);
			guivdc = new GuiISCSIVirtualDevice(xiscsivdc);
			GuiUtil.addChildNodeToTree(guivdc, guipdc, true, false);
		}
		else {
			XISCSIVirtualDevice pvdc = xsc.getiSCSIDevice(xvd.getParentVID());
			if (pvdc == null)
				return null;
			GuiISCSIVirtualDevice guipdc = addGuiISCSIVirtualDevice(pvdc);
			guivdc = new GuiISCSIVirtualDevice(xiscsivdc);
			GuiUtil.addChildNodeToTree(guivdc, guipdc, true, false);
		}

		return guivdc;
	}
	/**
	 * Full resync against a replaced client model, using only the first protocol that applies:
	 * SAN-IP, then FC or SCSI, then iSCSI protocol. Direct children found in the new model are
	 * rebound, the others are removed, and model objects not rebound get new flat nodes under this
	 * node. For example, with children for IDs 1 and 2 and a new model holding 2 and 3, node 1 is
	 * removed, node 2 is rebound and a node for 3 is added.
	 */
	public final void refreshXNode(XSANClient xsc) {
		XSANBridge xsb = xsc.getSANBridge();
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		
		Enumeration enumChild = children();
		if (xsc.isSANIPEnabled()) {
			while (enumChild.hasMoreElements()) {
				// Each branch casts every direct child to the node type of its protocol.
				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)enumChild.nextElement();
				XVirtualDevConnection xvdc = xsc.getVirtualDevConnection(
						guivdc.xvdc.getClientID(), 
						guivdc.xvdc.getID());
				if (xvdc != null) {
					refreshedList.add(xvdc);
					guivdc.setXNode(xvdc);
				}
				else {
					removeList.add(guivdc);
				}
			}
			
			// Removals are deferred until the enumeration of children is finished.
			for (int i = 0; i < removeList.size(); i++) {
				GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));
			}
			
			Enumeration enumVDC = xsc.enumVirtualDevConnections();
			XVirtualDevConnection xvdc = null;
			while (enumVDC.hasMoreElements()) {
				xvdc = (XVirtualDevConnection)enumVDC.nextElement();
				// Vector.contains compares with equals, so an object counts as rebound only if it
				// matches a model object collected above.
				if (!refreshedList.contains(xvdc)) {
					GuiVirtualDevConnection guivdc = new GuiVirtualDevConnection(xvdc);
					GuiUtil.addChildNodeToTree(guivdc, this, true, false);
				}
			}
		}
		else if (xsc.isFibreChannelEnabled() || xsc.isSCSIEnabled()) {
			while (enumChild.hasMoreElements()) {
				GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)enumChild.nextElement();
				XFibreChannelDevice xfcd = xsc.getFibreChannelDevice(
						guifcd.xfcd.getClientID(), 
						guifcd.xfcd.getID());
				if (xfcd != null) {
					refreshedList.add(xfcd);
					guifcd.setXNode(xfcd);
				}
				else {
					removeList.add(guifcd);
				}
			}
			
			for (int i = 0; i < removeList.size(); i++) {
				GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));
			}
			
			Enumeration enumFCD = xsc.enumFibreChannelDevices();
			XFibreChannelDevice xfcd = null;
			while (enumFCD.hasMoreElements()) {
				xfcd = (XFibreChannelDevice)enumFCD.nextElement();
				if (!refreshedList.contains(xfcd)) {
					GuiFibreChannelDevice guifcd = new GuiFibreChannelDevice(xfcd);
					GuiUtil.addChildNodeToTree(guifcd, this, true, false);
				}
			}
		}
		else if (xsc.isiSCSIProtocolEnabled()) {
			while (enumChild.hasMoreElements()) {
				GuiISCSIVirtualDevice guiisvd = (GuiISCSIVirtualDevice)enumChild.nextElement();
				XISCSIVirtualDevice xisvd = xsc.getiSCSIDevice(guiisvd.xisvd.getID());
				if (xisvd != null) {
					refreshedList.add(xisvd);
					guiisvd.setXNode(xisvd);
				}
				else {
					removeList.add(guiisvd);
				}
			}
			
			for (int i = 0; i < removeList.size(); i++) {
				GuiUtil.removeNodeFromTree((GuiNode)removeList.elementAt(i));
			}
			
			Enumeration enumISD = xsc.enumiSCSIDevices();
			while (enumISD.hasMoreElements()) {
				XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice)enumISD.nextElement();
				if (!refreshedList.contains(xisvd)) {
					GuiISCSIVirtualDevice guiist = new GuiISCSIVirtualDevice(xisvd);
					// remote local clients are linked to this node but not shown in the tree
					if (xsb.isRemoteLocalClient(xisvd.getVirtualDev().getName())) {
						// The node gets a parent link so it can reach this client, but it is never
						// inserted as a visible child.
						guiist.setParent(this);
						continue;
					}
					GuiUtil.addChildNodeToTree(guiist, this, true, false);
				}
			}
		}
		
		// The link is switched last, after the children have been rebound to the new model.
		this.xsc = xsc;
		xsc.setUserObject(this);
	}

	public String getLabel() {
		// The tree label is the client's name from the model.
		return xsc.getName();
	}
	
	public String getClassName() {
		// Names the panel class that displays this node when it is selected.
		return "com.rennonix.ipsan.console.view.SANClientPanel";
	}
	
	public String getIconName(){
		// BMR and XBoot clients share one icon; all other clients, and a node without a model, use
		// the SAN client icon.
		if((xsc!=null && xsc.isxBootEnabled())||(xsc!=null && xsc.isBMREnabled())){
			return "tree_bmr_client.gif";
		}
		return "tree_san_client.gif";
	}
	
	public final String contextHelpURL() {
		return "SpecificSANClient.html";
	}
	
	/**
	 * Sets the shared actions for this node. Without a bridge ancestor it returns before touching
	 * them, so they keep whatever state they last had.
	 */
	public void updateMenuState(boolean selected) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		boolean hasWriteAccess = guisb.hasLimitedWriteAccess();
		
		// These actions are static on GuiNode and shared by all nodes, so each selection
		// overwrites the state left by the previous one.
		GuiNode.assignClientWizardAction.setEnabled(selected && hasWriteAccess);
		// Generic FC and generic iSCSI clients can never be deleted through this action.
		GuiNode.deleteAction.setEnabled(selected && hasWriteAccess && !xsc.isGenericFCClient() && !xsc.isGenericISCSIClient());
		GuiNode.refreshAction.setEnabled(selected);
		// Properties are enabled here only for FC or SCSI protocol clients, while the popup menu
		// below also allows iSCSI, BMR and XBoot.
		GuiNode.propertiesAction.setEnabled(selected && (xsc.isFibreChannelProtocolEnabled() || xsc.isSCSIProtocolEnabled()) );
		
		super.updateMenuState(selected);
	}

	/**
	 * The popup items are static and shared by every client node. getPopupMenuItemList rewrites
	 * their visibility and enabled state each time the menu is built.
	 */
	static JMenuItem createTargetMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_CreateTarget);
	static JMenuItem newMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_AddISCSIInitiator);
	static JMenuItem assignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_AssignThisClient, "tb_asrwizard.gif");
	static JMenuItem unassignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_UNAssignThisClient, "blank24.gif");
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_DeleteClient, "tb_delete_san_client.gif");
	static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_Refresh, "tb_refresh_o.gif");
	static JMenuItem detachMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_DetachClient);
	static JMenuItem propMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_Properties, "tb_refresh_o.gif");
	
	/**
	 * The array order is the order of the popup menu. The argument-less item sits between detach
	 * and refresh.
	 */
	static JMenuItem[] item = new JMenuItem[] {
		createTargetMI,
		assignMI,
		unassignMI,
		newMI,
		deleteMI,		
		detachMI,
		new PopupMenuItem(),
		refreshMI,
		propMI
	};

	/**
	 * Returns the shared popup items with their state set for this client, or null when the node
	 * has no bridge ancestor.
	 */
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return null;
		}
		// Without write access every item is disabled except refresh. Visibility is not reset on
		// this path, so items keep the visibility they had last time.
		if (!guisb.getHost().hasLimitedWriteAccess()) {
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			refreshMI.setEnabled(true);
			return item;
		}
		
		XSANBridge xsb = xsc.getSANBridge();
		
		createTargetMI.setVisible(xsc.isiSCSIEnabled());
		createTargetMI.setEnabled(true);
		// isPrimaryReplicationServer always returns false, so that condition always passes. A
		// generic FC client can be deleted only when the bridge has Fibre Channel disabled, and a
		// generic iSCSI client never can.
		deleteMI.setEnabled(!isPrimaryReplicationServer() &&
				((!xsc.isGenericFCClient())
				||(xsc.isGenericFCClient() && !xsb.isFibreChannelEnabled()))
				&& !xsc.isGenericISCSIClient());
		
		 // iSCSI properties are offered only when the initiator properties exist and their access
		 // type is exactly "stationary".
		 boolean bISCSIPropShow = xsc.isiSCSIProtocolEnabled() && 
         						xsc.getISCSIProperties() != null && 
         						xsc.getISCSIProperties().getISCSIInitiatorProperties() != null && 
         						xsc.getISCSIProperties().getISCSIInitiatorProperties().getAccessType().equals("stationary");
		// Properties are enabled if any one of these client kinds applies. actionPerformed then
		// picks the dialog in the order iSCSI, BMR, XBoot, then FC or SCSI.
		propMI.setEnabled((( xsc.isFibreChannelProtocolEnabled()) && !xsc.isGenericFCClient()) 
				|| xsc.isSCSIEnabled()
				|| (bISCSIPropShow)
				|| xsc.isBMREnabled()
				|| xsc.isxBootEnabled()
				);
		// Detach is shown only for FC protocol clients, and only when the GuiUtil check on the
		// bridge returns false.
		detachMI.setVisible(xsc.isFibreChannelProtocolEnabled() && !GuiUtil.isEMC(guisb));
		detachMI.setEnabled(true);
		assignMI.setVisible(true);
		assignMI.setEnabled(true);
		newMI.setVisible(false);
		newMI.setEnabled(true);
		// Unassign is hidden for iSCSI protocol clients and enabled only when hasConnections finds
		// a virtual-device connection or FC device.
		unassignMI.setVisible(!xsc.isiSCSIProtocolEnabled());
		unassignMI.setEnabled(hasConnections());
		
		return item;
	}
	
	public void actionPerformed(ActionEvent e) {
		// Items are told apart by identity with the shared static items. The add-initiator item
		// has no handler and does nothing.
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == createTargetMI) {
			createTarget();
		} 
		else if (mi == assignMI) {
			assign();
		}
		else if (mi == unassignMI) {
		
			unassign();
		}
		else if (mi == newMI) {
		}
		else if (mi == deleteMI) {
			// lastOperation is reset to canceled before delete, so a delete that ends early leaves
			// it canceled instead of holding an older result.
			Global.lastOperation = Global.OP_CANCELED;
			
			delete();
			// Both the success and the failure texts are passed with this client's name inserted.
			Global.addStatusMessage(this,
					Util.formatMessage(XmlNodeStr.StatusMsg_DeleteClientSuccess_text,
							xsc.getName(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteClient_text,
							xsc.getName(), "\t"));
		}
		else if (mi == refreshMI) {
			refresh();
		}
		else if (mi == propMI) {
			// The protocol decides which properties dialog opens, checked in the order iSCSI, BMR,
			// XBoot, then FC or SCSI.
			if (xsc.isiSCSIProtocolEnabled()) {
				iSCSIOptions();
			}
			else if(  xsc.isBMREnabled()  ) {
				BMRClientPropertiesDialog dlg = new BMRClientPropertiesDialog(Global.frame, this);
				dlg.show();
			}
			else if(  xsc.isxBootEnabled()  ) {
				XBootClientPropertiesDialog dlg = new XBootClientPropertiesDialog(Global.frame, this);
				dlg.show();
			}
			else {
				fcOptions();
			}
		}
		else if (mi == detachMI) {
			detachClient();
		}
	}

	public final void clearCredential() {
		
	}
	
	/**
	 * Interactive delete: shows dialogs and opens its own bridge transaction.
	 */
	public final void delete() {
		delete(true, true);
	}
	
	/**
	 * Deletes the client in stages and returns a distinct nonzero code for whichever stage stops
	 * it, or 0 on success. The stages are the pre-checks, the confirmation, beginning the
	 * transaction, removing connections and FC devices, clearing WWPNs, removing targets, clearing
	 * iSCSI properties, and removing the client itself. When requestTransaction is false, the
	 * caller owns the transaction and no transaction is begun or ended here.
	 */
	public final int delete(boolean dispMsg, boolean requestTransaction) {
		final String errText = XmlNodeStr.GuiSANClient_title;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int ret = 0;
		
		// A client that still has connections outside replica adapters, iSCSI devices or FC
		// devices is refused with 263 before anything is changed.
		if (xsc.getVirtualDevConnectionCountNotInReplicaAdapter() > 0 ||
			xsc.getISCSIDeviceCount() > 0 ||
			xsc.getFibreChannelDeviceCount() > 0) {
			if (dispMsg) {
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 
						XmlNodeStr.GuiSANClient_CannotDelete_text,
						errText, 
						JOptionPane.ERROR_MESSAGE);
			}
			return 263;
		}
		
		if (dispMsg) {
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiSANClient_DeleteSANClient_Confirmation_text, 
					errText, 
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
			
			// Any reply other than Yes, including closing the dialog, returns 2 with nothing
			// changed.
			if (reply != JOptionPane.YES_OPTION)
				return 2;
		}
		
		// The row is read before the node leaves the tree, so the selection can be moved to it
		// after a successful removal.
		int row = GuiUtil.getParentRowByNode(this);
		if (requestTransaction) {
			// A nonzero result from beginTransaction returns 3 before any model change.
			ret = guisb.beginTransaction(
				0, true, 
				Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiVirtualDev_title);
			
			if (ret != 0)
				return 3;
		}
		
		
		XVirtualDevConnection xvdc = null;
		Enumeration enumVDC;
		
			enumVDC = xsc.enumVirtualDevConnectionsNotInReplicaAdapter();
			while ( enumVDC.hasMoreElements() ) {
				xvdc = (XVirtualDevConnection) enumVDC.nextElement();
				// Each connection is removed through its tree node. A false result ends the
				// transaction without an abort, while an exception aborts first; both return 264.
				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
				try {
					if (!guivdc.removeMyself()) {
						if (requestTransaction) {
							guisb.endTransaction();
						}
						return 264;
					}
				}
				catch(Exception e) {
					guisb.abort();
					if (requestTransaction) {
						guisb.endTransaction();
					}
					return 264;
				}
			}
		
		XFibreChannelDevice xfcd = null;
		Enumeration enumFC = xsc.enumFibreChannelDevices();
		while (enumFC.hasMoreElements()) {
				xfcd = (XFibreChannelDevice) enumFC.nextElement();
				// Same pattern for FC devices, returning 265 on failure.
				GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)xfcd.getUserObject();
				try {
					if (!guifcd.removeMyself()) {
						if (requestTransaction) {
							guisb.endTransaction();
						}
						return 265;
					}
				}
				catch(Exception e) {
					guisb.abort();
					if (requestTransaction) {
						guisb.endTransaction();
					}
					return 265;
				}
			}
		
		XFibreChannelProperties xfcp = xsc.getFibreChannelProperties();
		// WWPN pairs are cleared only when the client has some, and the cleared model is then
		// pushed or saved.
		if (xfcp != null && xfcp.getWWPNPairListCount() > 0) {
			xfcp.setWWPNPairList(null);
			if (Global.isRemoteXML) {
				SANHost sanHost = guisb.getHost();
		        try {
		        	String xml = GuiUtil.getEntireXML(guisb);
		        	// A null XML is turned into an exception so it takes the same
		        	// abort-and-return-262 path as an RPC failure.
		        	if (xml == null) {
		        		throw new Exception();
		        		
		        	}
		        	
		        	SetClientWWPNsArgs args = new SetClientWWPNsArgs(
		            		sanHost.getHandle(),
							xsc.getID(),
							5,
							30,
							30,
							30,
							30,
							xml.getBytes()
							);
		        	
		        	// Any nonzero RPC result aborts, ends the transaction and returns 262. On
		        	// success the bridge commits at once, inside the outer transaction.
		        	ret = sanHost.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
	                if (ret != 0) {
	                	guisb.abort();
						if (requestTransaction) {
							guisb.endTransaction();
						}
	                	return 262;
	                }
		        	else {
		        		guisb.commit();
		        	}
		        }
		        catch(Exception e) {
		        	guisb.abort();
		        	if (requestTransaction) {
						guisb.endTransaction();
					}
		        	return 262;
		        }
			}
			else {
				// Without remote XML the whole configuration is saved locally instead.
				GuiUtil.saveConfiguration(this);
			}
		}
		
		// delete virtual targets 
		if (xsc.isiSCSIProtocolEnabled() && xsc.enumiSCSITargetID().hasMoreElements() ) {
			GuiISCSITarget guiist = null;
			Object childGuiNode;
			Enumeration enumGUIISTs = children();
			// Only target nodes among the children are removed. The first failure ends the
			// transaction and returns 268.
			while (enumGUIISTs.hasMoreElements()) {
				childGuiNode = enumGUIISTs.nextElement();
				if (!(childGuiNode instanceof GuiISCSITarget))
					continue;
				guiist = (GuiISCSITarget)childGuiNode;
				if (!guiist.removeMyself()) {
					if (requestTransaction) {
						guisb.endTransaction();
					}
					return 268;
				}
			}
		}
		
		
		// The initiator properties and the client's iSCSI properties are set to null in the model,
		// then pushed through setISCSIProperties. A nonzero result returns 1087.
		if (xsc.isiSCSIEnabled() || xsc.getISCSIProperties() != null) {
			XISCSIProperties xisp = xsc.getISCSIProperties();
			if (xisp != null) {
				xisp.setISCSIInitiatorProperties(null);
				xsc.setISCSIProperties(null);					
			}
			ret = setISCSIProperties();
			if (ret != 0) {
				if (requestTransaction) {
					guisb.endTransaction();
				}
				return 1087;
			}
		}
		
		// removeMyself removes the client from the model, pushes or saves it, and takes the node
		// out of the tree. lastOperation records the outcome for actionPerformed's status message.
		if (removeMyself()) {
			Global.lastOperation = Global.OP_SUCCEEDED;
			// Selects the row read before the removal.
			Global.tree.setSelectionRow(row);
		}
		else {
			Global.lastOperation = Global.OP_FAILED;
		}
		
		if (requestTransaction) {
			guisb.endTransaction();
		}
		
		// Only a failed removeMyself maps to 260. Success returns 0.
		return Global.lastOperation == Global.OP_FAILED ? 260:0;
	}
	
	public final void createTarget() {
		// The view panel is refreshed once the wizard constructor returns.
		new CreateISCSITargetWizard(Global.frame, xsc);
		
		this.refreshViewPanel();
	}
	
	public final void assign() {
		// iSCSI clients get the target assignment wizard; all others get the resource wizard bound
		// to this client and its bridge model. The frame is marked busy while the wizard is
		// constructed.
		if (xsc.isiSCSIEnabled()) {
			((IConsoleFrame)Global.frame).setBusy(true);
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			ISCSIAssignTargetWizard wd = new ISCSIAssignTargetWizard(Global.frame, this);
			((IConsoleFrame)Global.frame).setBusy(false);
		}
		else {
			((IConsoleFrame)Global.frame).setBusy(true);
			SANCliResWizard sanCliResWizard =  new SANCliResWizard(Global.frame, xsc, (XSANBridge) GuiUtil.getGuiSANBridge(this).getXNode());
			((IConsoleFrame)Global.frame).setBusy(false);
		}
	}
	
	/**
	 * Marks the frame busy while the dialog is constructed, then forces the menu state and view
	 * panel to pick up removed connections.
	 */
	public final void unassign() {
		((IConsoleFrame)Global.frame).setBusy(true);
		
		UnassignResDialog dlg = new UnassignResDialog(Global.frame, this);
		
		((IConsoleFrame)Global.frame).setBusy(false);
		updateMenuState(true);	// force to update the menu
		this.refreshViewPanel();
	}

	
	/**
	 * Asks the server for the client ID that belongs to this client's name and stores it on the
	 * model. If the RPC throws, -2 is returned and the stored value is left unchanged.
	 * isClientInfoAvailable uses the stored value and treats anything not above zero as
	 * unavailable.
	 */
	public final int getSharedSecretClientID() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		int id;
		
		try {
			// The client name is sent as bytes in the platform's default charset.
			GetClientIDArgs gcidargs = new GetClientIDArgs(sanHost.getHandle(), xsc.getName().getBytes());
			id = sanHost.getRPCServer().SANConsoleRPCGetClientID_1(gcidargs);
			xsc.setSharedSecretClientID(id);
		}
		catch(Exception e) {
			id = -2;
		}

		return id;
	}
	
	/**
	 * Refreshes the stored client ID, creates the host connection from the client's name and IP if
	 * there is none, then reloads the client info and the view panel.
	 */
	public final void refresh() {
		getSharedSecretClientID();
		
		if (clientHost == null) {
			Debug.out(2L, "GuiSANClient::refresh", "clientHorst");
			clientHost = new SANClientHost(xsc.getName(), "", xsc.getClientIP(), "");
			clientHost.setGuiSANClient(this);
		}
		if (clientHost != null)
			clientHost.refreshClientInfo();
		
		this.refreshViewPanel();
	}
	
	/**
	 * Assigns a virtual device to this client in one transaction: model change, server push or
	 * local save, tree nodes, then commit. It returns false and aborts on an RPC failure. On a
	 * save failure or a model failure it returns false without an abort.
	 */
	public final boolean addVirtualDevConnection(XVirtualDev xvd, int access) {
		boolean hasError = false;
		Vector tapeDriveConnections = new Vector();
		XVirtualDevConnection xvdc;
		
		GuiSANBridge guisb = (GuiSANBridge)xsc.getSANBridge().getUserObject();
		XSANBridge xsbFoPartner = guisb.getLoggedInFailoverPartner();
		// For devices of type 2 with a logged-in failover partner, the new connection is tied to
		// adapter 0 of the partner's client that has the partner bridge's name. Without such a
		// client or adapter, the plain form is used.
		if (xvd.getType() == 2 && xsbFoPartner != null) {
			String strClientName = xsbFoPartner.getName();
			XSANClientList xclientlist = xsbFoPartner.getSANClientList();
			XSANClient xclient = xclientlist.getClient(strClientName);
			if (xclient == null)
			{
				xvdc = xsc.createVirtualDevConnection(xvd, access);
			}
			else
			{
				XVirtualAdapter xva = xclient.getAdapterByID(0);
				if (xva == null)
					xvdc = xsc.createVirtualDevConnection(xvd, access);
				else
					xvdc = xsc.createVirtualDevConnection(xvd, access, xva);
			}

			hasError = xvdc == null;
		}
		else {
			xvdc = xsc.createVirtualDevConnection(xvd, access);
			hasError = xvdc == null;
			// A standalone regular drive also gets a connection for each child of its device node,
			// collected so that they can be shown under the drive's node later.
			if (!hasError && xvd.isStandaloneRegularDrive()) {
				GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
				Enumeration enumVDs = guivd.children();
				while (enumVDs.hasMoreElements() && !hasError) {
				GuiVirtualDev child = (GuiVirtualDev)enumVDs.nextElement();
					XVirtualDevConnection conn = xsc.createVirtualDevConnection(child.xvd, access);
					hasError = conn == null;
					// A null connection is still added to the list, but hasError stops the loop
					// and the method returns before the list is read.
					tapeDriveConnections.add(conn);
				}
			}
		}
		
		if (hasError)
			return false;
		
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				String xml = GuiUtil.getEntireXML(guisb);
				if (xml == null) {
					throw new Exception();
				}
				AddVirtualDevToClientArgs args = new AddVirtualDevToClientArgs(
			    		sanHost.getHandle(),
			    		xsc.getID(),
			    		xvdc.getID(),
						xml.getBytes()
						);
				
				// The RPC sends the whole configuration XML with the client and connection IDs.
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDevToClient_1(args);
				// Only a negative result counts as failure. Zero and positive results continue to
				// the tree update.
				if (nRet < 0) {
					try {
						guisb.abort();
					}
					catch(Exception e) {
						
					}
		        	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, nRet);
					return false;
				}
			}
			catch(Exception e) {
				guisb.abort();
	        	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, e);
				return false;
			}
		}
		else {
			if (!GuiUtil.saveConfiguration(guisb))
				return false;
		}

		// Tree nodes are added only after the server or the local file has accepted the change.
		GuiVirtualDevConnection guivdc = new GuiVirtualDevConnection(xvdc);
		GuiUtil.addChildNodeToTree(guivdc, this, true);
		
		for (int i = 0; i < tapeDriveConnections.size(); i++) {
			XVirtualDevConnection conn = (XVirtualDevConnection)tapeDriveConnections.get(i);
			GuiVirtualDevConnection guiConn = new GuiVirtualDevConnection(conn);
			GuiUtil.addChildNodeToTree(guiConn, guivdc, true);
		}
		
		if (Global.currentTreeNode == this) {
			this.refreshViewPanel();		
		}
		
		// The commit comes last, after the tree already shows the new nodes.
		guisb.commit();
		
		return true;
	}

	/**
	 * Model-only step of an assignment: creates the connection and returns it, or null, with no
	 * RPC and no tree change. addVirtualDevConnection_gui adds the node once the caller has pushed
	 * the change.
	 */
	public final XVirtualDevConnection addVirtualDevConnection_xml(XVirtualDev xvd, int access) {

		GuiSANBridge guisb = (GuiSANBridge)xsc.getSANBridge().getUserObject();
		GuiSANBridge guisbFoPartner = null;

		XVirtualDevConnection xvdc;
		// The failover partner matters only in an active-active setup.
		if(guisb.xsb.isActiveActiveFailoverSetup()){
			guisbFoPartner = guisb.getFailoverPartnerGuiNode();
		}
		
		// NAS, NAS TimeView and NAS replica devices in that setup are tied to adapter 0 of the
		// partner's like-named client, when one exists.
		if ((xvd.isNAS() || xvd.isNASTimeView() || xvd.isNASReplica()) && guisbFoPartner != null) {
			XSANBridge m_SANBridge = guisbFoPartner.getSANBridge();
			String strClientName = m_SANBridge.getName();
			XSANClientList xclientlist = m_SANBridge.getSANClientList();
			XSANClient xclient = xclientlist.getClient(strClientName);
			if (xclient == null)
			{
				xvdc = xsc.createVirtualDevConnection(xvd, access);
			}
			else
			{
				XVirtualAdapter xva = xclient.getAdapterByID(0);
				if (xva == null)
					xvdc = xsc.createVirtualDevConnection(xvd, access);
				else
					xvdc = xsc.createVirtualDevConnection(xvd, access, xva);
			}
		}
		else {
			xvdc = xsc.createVirtualDevConnection(xvd, access);
		}

		return xvdc;
	}
	
	/**
	 * Tree-only step for a connection created by addVirtualDevConnection_xml. It adds the node and
	 * refreshes the panel if this node is showing.
	 */
	public final void addVirtualDevConnection_gui(XVirtualDevConnection xvdc) {
		GuiVirtualDevConnection guivdc = new GuiVirtualDevConnection(xvdc);
		GuiUtil.addChildNodeToTree(guivdc, this, true);
		
		if (Global.currentTreeNode == this) {
			this.refreshViewPanel();		
		}
	}
	
	/**
	 * Removes the client from the model and the tree and pushes the change. If the server push
	 * fails, it returns the bridge's abort result and the node stays in the tree.
	 */
	public final boolean removeMyself() {
		XSANClientList xscl = (XSANClientList) xsc.getParent();
		// A user-created client that still holds an assigned replica connection only loses its
		// user-created flag and stays in the client list. All other clients are removed from the
		// list.
		if ( xsc.isTheClientWithAssignedReplicaVdevConnection() && xsc.isUserCreated() )
			xsc.setUserCreated( false );
		else
			xscl.removeClient(xsc);
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (Global.isRemoteXML) {
	    	SANHost sanHost = guisb.getHost();
	        try {
	        	String xml = GuiUtil.getEntireXML(guisb);
	        	if (xml == null) {
	        		throw new Exception();
	        		
	        	}
	        	
	        	DelClientArgs args = new DelClientArgs
	        		( sanHost.getHandle(), xsc.getID(), xml.getBytes() ) ;
	    		
	    		int nRet = sanHost.getRPCServer().SANConsoleRPCDelClient_1(args);
	    		// A negative DelClient result shows the error, aborts and returns the abort
	    		// result. Non-negative results go on to remove the node.
	    		if (nRet < 0) {
		        	new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiSANClient_title, nRet);
	        		return guisb.abort();
	    		}
	        }
	        catch(Exception e) {
	        	new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiSANClient_title, e);
	        	return guisb.abort();
	        }

			// The shared actions are reset before the node leaves the tree, while this node can
			// still reach its bridge.
			updateMenuState(false);	// force to update the menu
			GuiUtil.removeNodeFromTree(this);
			return guisb.commit();
		}
		else {
			// Without remote XML, the node is removed only if the local save succeeds. Otherwise
			// the method falls through to return false.
			if (GuiUtil.saveConfiguration(this)) {
				updateMenuState(false);	// force to update the menu
				GuiUtil.removeNodeFromTree(this);
				return true;
			}
		}
		
		return false;
	}

    /**
     * Always returns false, so the delete menu check in getPopupMenuItemList never blocks on it.
     */
    private boolean isPrimaryReplicationServer() {
        return false;
    }
	
	public final void fcOptions() {
		XSANBridge xsb = xsc.getSANBridge();
		// The bridge must have Fibre Channel enabled before either property dialog opens. A client
		// with neither FC nor SCSI enabled gets no dialog.
		if (!xsb.isFibreChannelEnabled()) {
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANClient_FibreChannelOptionNotEnabled_text,
					XmlNodeStr.GuiSANClient_title, 
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (xsc.isFibreChannelEnabled()) {
			FCClientPropertyDialog dlg = new FCClientPropertyDialog(Global.frame, this);
			dlg.show();
		}
		else if (xsc.isSCSIEnabled()) {
			SCSIClientPropertyDialog dlg = new SCSIClientPropertyDialog(Global.frame, this);
			dlg.show();
		}
	}
	
	/**
	 * FC counterpart of addVirtualDevConnection: model change, push or save, tree nodes, then
	 * commit. The WWPN pair passed in is used for the device and for every child drive device.
	 */
	public final boolean addFibreChannelDevice(XVirtualDev xvd, 
									int access, 
									XWWPNPair wwpnPair) {
		Vector tapeDriveConnections = new Vector();
		XFibreChannelDevice xfcd = xsc.createFibreChannelDevice(xvd, access, wwpnPair);
		boolean hasError = xfcd == null;
		if (!hasError && xvd.isStandaloneRegularDrive()) {
			GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
			Enumeration enumVDs = guivd.children();
			while (enumVDs.hasMoreElements() && !hasError) {
				GuiVirtualDev child = (GuiVirtualDev)enumVDs.nextElement();
				XFibreChannelDevice fcdev = xsc.createFibreChannelDevice(child.xvd, access, wwpnPair);
				hasError = fcdev == null;
				tapeDriveConnections.add(fcdev);
			}
		}
		
		if (hasError)
			return false;
		
		GuiSANBridge guisb = (GuiSANBridge)xsc.getSANBridge().getUserObject();
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
    		try {
    			String xml = GuiUtil.getEntireXML(guisb);
    			if (xml == null) {
    				throw new Exception();
    			}
   			    			    			
   			    // Unlike the connection RPC, this one names the virtual device ID rather than the
   			    // new device's own ID.
   			    AssignFCDeviceArgs args = new AssignFCDeviceArgs
                                            (sanHost.getHandle(),
                                                xvd.getID(),
                                                xsc.getID(),
                                                xml.getBytes());

   			    int nRet = sanHost.getRPCServer().SANConsoleRPCAssignFCDevice_1(args);    			    
   			    // A negative result shows the error and returns the bridge's abort result.
   			    if (nRet < 0) {
		        	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, nRet);
   			    	return guisb.abort();
   			    }
    		}
    		catch(Exception e) {
	        	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, e);
    			return guisb.abort();
    		}
		}
		else {
			if (!GuiUtil.saveConfiguration(guisb))
				return false;
		}
		
		GuiFibreChannelDevice guifcd = new GuiFibreChannelDevice(xfcd);
		GuiUtil.addChildNodeToTree(guifcd, this, true);
		
		for (int i = 0; i < tapeDriveConnections.size(); i++) {
			XFibreChannelDevice fcdev = (XFibreChannelDevice)tapeDriveConnections.get(i);
			GuiFibreChannelDevice guiDev = new GuiFibreChannelDevice(fcdev);
			GuiUtil.addChildNodeToTree(guiDev, guifcd, true);
		}
		
		if (Global.currentTreeNode == this) {
			this.refreshViewPanel();		
		}
		
		guisb.commit();
		
		return true;
	}
	
	public final void cleanup() {
		// The model link is dropped and the host connection closed before the base cleanup runs.
		xsc = null;
		if (clientHost != null) {
			clientHost.disconnect();
		}
		clientHost = null;
		super.cleanup();
	}
	/**
	 * Info is available only after getSharedSecretClientID has stored a positive ID. If the host
	 * has no info yet, one synchronous fetch is attempted before the answer is given.
	 */
	public final boolean isClientInfoAvailable() {
		if (xsc.getSharedSecretClientID() <= 0)
			return false;
		if(clientHost==null) {
			clientHost = new SANClientHost(this);
		}
		if (clientHost != null) {
			if (!clientHost.isClientInfoAvailable()) {
				clientHost.getClientInfo(true);
			}
			return clientHost.isClientInfoAvailable();
		}
		return false;
	}
	
	public String getClientTypeStr() {
		// Each getter below calls isClientInfoAvailable, so each may trigger a synchronous fetch.
		// Each returns an empty string or 0 when no info is available.
		if (isClientInfoAvailable())
			return clientHost.getClientTypeStr();
		return "";
	}
	
	public String getClientOSStr() {
		if (isClientInfoAvailable())
			return clientHost.getClientOSStr();
		return "";
	}
	public String getClientCPUTypeStr() {
		if (isClientInfoAvailable())
			return clientHost.getClientCPUTypeStr();
		return "";
	}
	
	public String getClientFlagsStr() {
		if (isClientInfoAvailable())
			return clientHost.getClientFlagsStr();
		return "";
	}
	
	public int getClientCPUs() {
		if (isClientInfoAvailable())
			return clientHost.getClientCPUs();
		return 0;
	}
	public int getClientCPUMHz() {
		if (isClientInfoAvailable())
			return clientHost.getClientCPUMHz();
		return 0;
	}

	/**
	 * Asks for confirmation, then asks the server to detach the client. Returns -1 when cancelled,
	 * the negative RPC result on failure, -2 when the RPC throws, and 0 on success. Without remote
	 * XML it returns 0 without doing anything.
	 */
	final int detachClient() {
		
		String message = XmlNodeStr.GuiSANClient_DetachClientWarning_msg;
		
		ConfirmDialog dialog = new ConfirmDialog(Global.frame,
				GuiUtil.getGuiSANBridge(this),
				message);
		dialog.show();
		
		if (!dialog.isOKClicked()) return -1;
		
		GuiSANBridge guisb = (GuiSANBridge)xsc.getSANBridge().getUserObject();
		
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			ConsoleDetachClientArgs args = new ConsoleDetachClientArgs
                    (sanHost.getHandle(), xsc.getID());	    		    		    		
			
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCConsoleDetachClient_1(args); 
			   	if (nRet < 0) {
		        	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, nRet);
			   		return nRet;
	    		}
	    		return 0;
	 	   }
	 	   catch(Exception e) {
		     	new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, e);
	    	}
	 	   return -2;
		}
		
		return 0;
	}
	
	/**
	 * Counts only virtual-device connections and FC devices; iSCSI devices and targets do not make
	 * this true. It reads the model through getXNode and returns false when the node has none.
	 */
	public boolean hasConnections() {
		boolean rtn = false;
		XSANClient xsc = (XSANClient) getXNode();
		
		if (xsc == null)
			return rtn;
		
		Enumeration enumFC = xsc.enumFCDevices();
		
		// The connection list is checked first. The FC enumeration is used only when that list is
		// empty and the enumeration is non-null.
		if (xsc.getVirtualDevConnectionList().size() > 0)
			rtn = true;
		else if (enumFC != null && enumFC.hasMoreElements())
			rtn = true;
		
		return rtn;
	}
	
	/**
	 * Starts one worker fetch and marks a fetch as running. It is synchronized on this node
	 * because the event thread and the timer thread can both call it.
	 */
	private final synchronized void kickOffClientInfoThread()
	{
		if( clientHost == null )
		{
			// Creates the host connection on demand. If none exists afterwards, no thread is
			// started and the flag stays as it was.
			getSANClientHost();
		}
		if( clientHost != null )
		{
			ClientInfoRequest clientInfoRequest = new ClientInfoRequest();
			GetClientInfoThread getClientInfoThread = new GetClientInfoThread(clientInfoRequest);
			getClientInfoThread.start();
		
			Debug.out(2L, "GuiSANClient::kickOffClientInfoThread",	"Thread started");
			
			m_bGettingClientInfo = true;
		}
	}
	
	/**
	 * Polling entry point. It returns the cached result at once and, if no fetch is pending,
	 * starts one: immediately on the first call, or after the current delay on later calls. A
	 * caller polling regularly therefore sees data that lags by at most one interval plus the
	 * fetch time.
	 */
	public CGetClientInfoRes getCGetClientInfoRes() {
		if( !m_bGettingClientInfo )
		{
			// Set before scheduling so that polls arriving before the fetch finishes do not start
			// more fetches.
			m_bGettingClientInfo = true;

			// after the first request, further requests are delayed by the schedule interval
			if( !m_bFirstTime )
			{			
				Debug.out(2L, "GuiSANClient::getCGetClientInfoRes",	"Got m_clientInfoRes");
				// Each scheduled fetch gets its own Timer; the task cancels it after starting the
				// worker.
				m_scheduleInfoTimer =  new Timer();
				m_scheduleInfoTimer.schedule(new ScheduleClientInfoTask(), m_nScheduleSeconds*1000);				
			}
			else
			{
				m_bFirstTime = false;
				Debug.out(2L, "GuiSANClient::getCGetClientInfoRes",	"Need to get m_clientInfoRes");
				kickOffClientInfoThread();
			}
		}
		return m_clientInfoRes;
	}
	
	/**
	 * Lazily creates the host connection bound to this node and returns it.
	 */
	public SANClientHost getSANClientHost() {
		if (clientHost == null) {
			clientHost = new SANClientHost(this);
		}
		
		return clientHost;
	}

	/**
	 * Runs on the Timer's thread. It starts the worker fetch, then cancels its own Timer so the
	 * Timer's thread ends.
	 */
	class ScheduleClientInfoTask extends TimerTask
	{
		public void run()
		{
			kickOffClientInfoThread();
			
			m_scheduleInfoTimer.cancel();
		}
	}
	
	/**
	 * Worker that runs one info request against the client host, stores a non-null result,
	 * switches the poll rate and refreshes the view panel.
	 */
	class GetClientInfoThread extends Thread
	{
		ClientInfoRequest m_clientInfoRequest = null;
		
		public GetClientInfoThread(ClientInfoRequest clientInfoRequest)
		{
			m_clientInfoRequest = clientInfoRequest;
		}
		
        public void run()
        {
        	Debug.out( 2L, "GuiSC ",
        			"GetClientInfoThread::run() type: " + m_clientInfoRequest.request );
        	try
        	{
        		// produceInfoRes fills the request, and the result is read back from the same
        		// request object.
        		clientHost.produceInfoRes(m_clientInfoRequest);
        		CGetClientInfoRes clientInfoRes = m_clientInfoRequest.getClientInfo();
        		// The flag is cleared before the result is stored, so the next poll can schedule
        		// another fetch.
        		m_bGettingClientInfo = false;
        		if( clientInfoRes != null )
        		{
        			m_clientInfoRes = clientInfoRes;
        			// A non-null result restores the 3-second rate. A null result or an exception
        			// switches to the 5-second rate.
        			if( m_nScheduleSeconds != NORMAL_REFRESH_INFO_RATE )
        				m_nScheduleSeconds = NORMAL_REFRESH_INFO_RATE;
        		}
        		else
        		{
        			if( m_nScheduleSeconds != SLOW_REFRESH_INFO_RATE )
        				m_nScheduleSeconds = SLOW_REFRESH_INFO_RATE;
        		}
        	}
        	catch(Exception e)
        	{
        		Debug.out( 2L, "GetClientInfoThread::run",	"Exception: " + e.toString() );
				m_bGettingClientInfo = false;
        		if( m_nScheduleSeconds != SLOW_REFRESH_INFO_RATE )
        			m_nScheduleSeconds = SLOW_REFRESH_INFO_RATE;
        	}
        	
        	// The panel is refreshed after success or failure alike, from this worker thread.
        	refreshViewPanel();
        }
	}
	
	public final int setFCAuthMode(boolean authMode){
		// Each of these setters delegates to a GuiUtil RPC for this client and returns its result
		// code.
		return GuiUtil.updateAuthModeRPC(this, authMode);
	}
	
	/**
	 * FC and SCSI properties both go through the client WWPN RPC.
	 */
	public final int setFCProperties(){
		return GuiUtil.updateClientWWPNsRPC(this);
	}
	
	public final int setSCSIProperties(){
		return GuiUtil.updateClientWWPNsRPC(this);
	}
	
	public final int setISCSIProperties() {
		return GuiUtil.updateClientISCSIPropertiesRPC(this);
	}
	
	/**
	 * Assigns with tape drives included, so assigning a library also connects its drives.
	 */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean displayError) {
		return addVirtualDevConnection(xvd, access, displayError, true);
	}
	/**
	 * Looks only among this node's direct children for the node of the given device's parent
	 * library. The match is by ID for each of the three node kinds. It returns null when the
	 * device has no parent library or no such child exists.
	 */
	GuiNode findGuiVTL(XVirtualDev xvd){
		GuiNode guiParent = null;
		
		XVirtualDev xvtl = xvd.getParentVLib();
		if (xvtl == null)
			return null;
		Enumeration enumC = this.children();
		while(enumC.hasMoreElements())
		{
			guiParent = (GuiNode)enumC.nextElement();
			if (guiParent == null)
				continue;
			
			if (guiParent instanceof GuiVirtualDevConnection)
			{
				if (((GuiVirtualDevConnection)guiParent).xvdc.getID() == xvtl.getID() )
					return guiParent;
			}
			else if (guiParent instanceof GuiFibreChannelDevice)
			{
				if ( ((GuiFibreChannelDevice) guiParent).xfcd.getID() == xvtl.getID() )
					return guiParent;
			}
			else if (guiParent instanceof GuiISCSIVirtualDevice)
			{
				if ( ((GuiISCSIVirtualDevice) guiParent).xisvd.getID() == xvtl.getID() )
					return guiParent;
			}
		}
		return null;
	}
	
	
	/**
	 * Assigns a virtual device by connection and returns an int code: 1 when the device's bridge
	 * or its tree node is missing, 1049 when a model connection cannot be created, the RPC result
	 * when that is nonzero, and 0 on success. Tree nodes are added only after the RPC succeeds.
	 */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean displayError, boolean includeTapeDrives) {
		boolean hasError = false;
		Vector tapeDriveConnections = new Vector();
		XSANBridge xsb;
		
		xsb = xvd.getSANBridge();		
		if (xsb == null)
		{
			return 1;
		}
		
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb == null || guisb.xsb == null)
		{
			return 1;
		}

		XSANBridge xsbFoPartner = null;
		// The failover partner is looked up only for type 2 devices, and then it decides the
		// adapter used, as in the boolean overload.
		if (xvd.getType() == 2)
			xsbFoPartner = guisb.getLoggedInFailoverPartner();
		XVirtualDevConnection xvdc;
		if (xvd.getType() == 2 && xsbFoPartner != null) {
			String strClientName = xsbFoPartner.getName();
			XSANClientList xclientlist = xsbFoPartner.getSANClientList();
			XSANClient xclient = xclientlist.getClient(strClientName);
			if (xclient == null)
				xvdc = xsc.createVirtualDevConnection(xvd, access);
			else
			{
				XVirtualAdapter xva = xclient.getAdapterByID(0);
				if (xva == null)
					xvdc = xsc.createVirtualDevConnection(xvd, access);
				else
					xvdc = xsc.createVirtualDevConnection(xvd, access, xva);
			}

			hasError = xvdc == null;
		}
		else {
			xvdc = xsc.createVirtualDevConnection(xvd, access);
			hasError = xvdc == null;
			if (!hasError && xvd.isStandaloneRegularDrive()) {
				GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
				Enumeration enumVDs = guivd.children();
				while (enumVDs.hasMoreElements() && !hasError) {
				GuiVirtualDev child = (GuiVirtualDev)enumVDs.nextElement();
					XVirtualDevConnection conn = xsc.createVirtualDevConnection(child.xvd, access);
					hasError = conn == null;
					tapeDriveConnections.add(conn);
				}
			}
		}
		
		// A model failure aborts the bridge transaction before returning 1049.
		if (hasError) {
			guisb.abort();
            return 1049;
        }
		
		Vector vdcList = new Vector();
		
		// For a library, each of its tape drives that has no connection on this client yet gets
		// one. Drives that are already connected are skipped, so repeating the call adds no
		// duplicates.
		if (xvd.isVirtualTapeLibrary() && includeTapeDrives)
		{
			Enumeration enumtds = xvd.enumVirtualTapeDrives();
			while( enumtds.hasMoreElements() )
			{
				XVirtualDev xvdTapeDrive = (XVirtualDev)enumtds.nextElement();
				if (xvdTapeDrive != null && xvdTapeDrive.isVirtualTapeDrive() &&  
						xsc.getVirtualDevConnection(xsc.getID(), xvdTapeDrive.getID()) == null)
				{
					XVirtualDevConnection xvdc1 = xsc.createVirtualDevConnection(xvdTapeDrive, access);
					if (xvdc1 == null){
						guisb.abort();
				            return 1049;
				    }
					vdcList.add(xvdc1);
				}
			}
		}

		// One RPC covers the new connection, identified by client ID and connection ID.
		int ret = GuiUtil.addVirtualDevToClientRPC(guisb, xsc.getID(), xvdc.getID());
		if (ret != 0) {
			if (displayError) {
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_title, ret);
			}
			return ret;
		}
		
		GuiVirtualDevConnection guivdc = new GuiVirtualDevConnection(xvdc);
		// A non-standalone drive goes under its library's node when this client shows one, and
		// under this node otherwise.
		if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
			GuiNode guiParent = findGuiVTL(xvd); 

			if(guiParent == null)
				guiParent = this;
			GuiUtil.addChildNodeToTree(guivdc, guiParent, true);

		}
		else
			GuiUtil.addChildNodeToTree(guivdc, this, true);
		
		if (tapeDriveConnections.size() > 0) {
			for (int i = 0; i < tapeDriveConnections.size(); i++) {
				XVirtualDevConnection conn = (XVirtualDevConnection)tapeDriveConnections.get(i);
				GuiVirtualDevConnection guiConn = new GuiVirtualDevConnection(conn);
				GuiUtil.addChildNodeToTree(guiConn, guivdc, true);
			}
		}
		
		if (xvd.isVirtualTapeLibrary() && includeTapeDrives && vdcList.size() > 0)
		{
			for (int i = 0; i < vdcList.size(); i++)
			{
				XVirtualDevConnection xvdc1 = (XVirtualDevConnection)vdcList.elementAt(i);
                GuiVirtualDevConnection guivdc1 = new GuiVirtualDevConnection(xvdc1);                
                GuiUtil.addChildNodeToTree(guivdc1, guivdc, true);
			}
		}
		
		// After a library is added, drive connection nodes already at the top level whose parent
		// library is this device are moved under the new library node. The cast assumes that all
		// direct children are connection nodes.
		if (xvd.isVirtualTapeLibrary()){
			GuiVirtualDevConnection guivdc1;
			Vector moveList = new Vector();
			Enumeration enumC = this.children();
			while(enumC.hasMoreElements())
			{
				guivdc1 = (GuiVirtualDevConnection)enumC.nextElement();
				if (guivdc1 == null)
					continue;
				// Drive nodes are matched to libraries through the bridge's device model, using
				// the connection ID as the virtual device ID.
				XVirtualDev xvd1 = xsb.getVirtualDev(guivdc1.xvdc.getID());
				if (xvd1 != null){
					XVirtualDev xvtl = xvd1.getParentVLib();
					if(xvtl != null && xvtl.getID() == xvd.getID())
					{
						moveList.add(guivdc1);						
					}
				}
			}
			for (int i = 0; i < moveList.size(); i++)
			{
				guivdc1 = (GuiVirtualDevConnection)moveList.elementAt(i);
				GuiUtil.removeNodeFromTree(guivdc1);
				GuiUtil.addChildNodeToTree(guivdc1, guivdc, true);
            }
		}

		if (Global.currentTreeNode == this) {
			this.refreshViewPanel();		
		}
		
		return 0;
	}
	
	public final int addFibreChannelDevice(XVirtualDev xvd, 
            int access, 
            XWWPNPair wwpnPair, boolean displayError) {
		return addFibreChannelDevice(xvd, access, wwpnPair, displayError, true);
	}
		
	
	/**
	 * FC counterpart of the int overload, with the same codes: 1 when the bridge or its node is
	 * missing, 1049 when a model device cannot be created, the RPC result on failure, and 0 on
	 * success.
	 */
	public final int addFibreChannelDevice(XVirtualDev xvd, 
									int access, 
									XWWPNPair wwpnPair, boolean displayError, boolean includeTapeDrives) {
		Vector tapeDriveConnections = new Vector();
		XSANBridge xsb;
		
		xsb = xvd.getSANBridge();		
		if (xsb == null)
		{
			return 1;
		}
		
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb == null || guisb.xsb == null)
		{
			return 1;
		}
		
		// The main device and every child drive of a standalone regular drive use the same access
		// and WWPN pair.
		XFibreChannelDevice xfcd = xsc.createFibreChannelDevice(xvd, access, wwpnPair);
		boolean hasError = xfcd == null;
		if (!hasError && xvd.isStandaloneRegularDrive()) {
			GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
            Enumeration enumVDs = guivd.children();
            while (enumVDs.hasMoreElements() && !hasError) {
                GuiVirtualDev child = (GuiVirtualDev)enumVDs.nextElement();
                XFibreChannelDevice fcdev = xsc.createFibreChannelDevice(child.xvd, access, wwpnPair);
                hasError = fcdev == null;
                tapeDriveConnections.add(fcdev);
            }
		}
		if (hasError)
		{
            return 1049;
        }
		
		Vector vdcList = new Vector();
        if (xvd.isVirtualTapeLibrary() && includeTapeDrives)
        {
            
            Enumeration enumtds = xvd.enumVirtualTapeDrives();
            while (enumtds.hasMoreElements())
            {
                XVirtualDev xvdTapeDrive = (XVirtualDev)enumtds.nextElement();
                // Library drives that already have an FC device on this client are skipped.
                if (xvdTapeDrive != null && xvdTapeDrive.isVirtualTapeDrive() &&
                    xsc.getFibreChannelDevice(xsc.getID(), xvdTapeDrive.getID()) == null)
                {
                    XFibreChannelDevice xfcd1 = xsc.createFibreChannelDevice(xvdTapeDrive, access, wwpnPair);
                    if (xfcd1 == null) {
                        guisb.abort();
                        return 1049;
                    }
                    vdcList.add(xfcd1);
                }
            }
        }


        // The RPC names the virtual device ID, not the FC device's own ID.
        int ret = GuiUtil.AssignFCDeviceRPC(guisb, xsc.getID(), xvd.getID());                
        if (ret != 0) {
            if (displayError) {
				new ErrorMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_title, ret);
			}
            return ret;
        }
        
		GuiFibreChannelDevice guifcd = new GuiFibreChannelDevice(xfcd);
		// Placement follows the same rules as for connections: drives go under their library node
		// if it is shown.
		if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
			GuiNode guiParent = findGuiVTL(xvd);

			if(guiParent == null)
				guiParent = this;
			GuiUtil.addChildNodeToTree(guifcd, guiParent, true);

		}
		else
			GuiUtil.addChildNodeToTree(guifcd, this, true);
		
		for (int i = 0; i < tapeDriveConnections.size(); i++) {
			XFibreChannelDevice fcdev = (XFibreChannelDevice)tapeDriveConnections.get(i);
			GuiFibreChannelDevice guiDev = new GuiFibreChannelDevice(fcdev);
			GuiUtil.addChildNodeToTree(guiDev, guifcd, true);
		}
		
        if (xvd.isVirtualTapeLibrary() && includeTapeDrives && vdcList.size() > 0)
        {
            for (int i = 0; i < vdcList.size(); i++)
            {
                XFibreChannelDevice xfcd1 = (XFibreChannelDevice)vdcList.elementAt(i);
                GuiFibreChannelDevice guifcd1 = new GuiFibreChannelDevice(xfcd1);
                
                GuiUtil.addChildNodeToTree(guifcd1, guifcd, true);
            }
        }
		
        // Top-level FC device nodes belonging to this library are moved under the new library
        // node. The cast assumes that all direct children are FC device nodes.
        if (xvd.isVirtualTapeLibrary()){
			GuiFibreChannelDevice guifcd1;
			Vector moveList = new Vector();
			Enumeration enumC = this.children();
			while(enumC.hasMoreElements())
			{
				guifcd1 = (GuiFibreChannelDevice)enumC.nextElement();
				if (guifcd1 == null)
					continue;
				XVirtualDev xvd1 = xsb.getVirtualDev(guifcd1.xfcd.getID());
				if (xvd1 != null){
					XVirtualDev xvtl = xvd1.getParentVLib();
					if(xvtl != null && xvtl.getID() == xvd.getID())
					{
						moveList.add(guifcd1);						
					}
				}
			}
			for (int i = 0; i < moveList.size(); i++)
			{
				guifcd1 = (GuiFibreChannelDevice)moveList.elementAt(i);
				GuiUtil.removeNodeFromTree(guifcd1);
				GuiUtil.addChildNodeToTree(guifcd1, guifcd, true);
            }
		}
		if (Global.currentTreeNode == this) {
			this.refreshViewPanel();		
		}
		
		return ret;
	}
	
	/**
	 * Re-adds a connection that already exists in the model. It only pushes it by RPC and adds a
	 * top-level node, creating no model object. A nonzero RPC result is returned with the tree
	 * unchanged.
	 */
	public final int restoreVirtualDevConnection(XVirtualDevConnection xvdc)
    {
		int ret = 0;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        ret = GuiUtil.AddVirtualDevToClientRPC(guisb, xsc.getID(), xvdc.getID());
        
        if (ret != 0)
        	return ret;
      
        GuiVirtualDevConnection guivdc = new GuiVirtualDevConnection(xvdc);
        GuiUtil.addChildNodeToTree(guivdc, this, true);
        
        return 0;
    }
	
	/**
	 * FC counterpart: pushes an existing device by RPC and, on success, adds a top-level node.
	 */
	public final int restoreFibrechannelDevice(XFibreChannelDevice xfcd)
    {
		int ret = 0;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        ret = GuiUtil.AddFibreChannelDeviceRPC(guisb, xsc.getID(), xfcd.getID());
        
        if (ret != 0)
        	return ret;
      
        GuiFibreChannelDevice guifcd = new GuiFibreChannelDevice(xfcd);
        GuiUtil.addChildNodeToTree(guifcd, this, true);
        
        return 0;
    }
	
	public final void iSCSIOptions() {
		// The panel is refreshed after the dialog's show call returns.
		ISCSIClientPropertiesDialog dlg = new ISCSIClientPropertiesDialog(Global.frame, this);
		dlg.show();
		
		this.refreshViewPanel();
	}
	
	/**
	 * Assigns with tape drives included.
	 */
	public final int addISCSIVirtualDevice(XVirtualDev xvd, 
			int access, boolean displayError) {
		return addISCSIVirtualDevice(xvd, access, displayError, true);
	}
	
	/**
	 * iSCSI counterpart of the int assignment overloads, with the same codes: 1 when the bridge or
	 * its node is missing, 1049 when a model device cannot be created, the RPC result on failure,
	 * and 0 on success.
	 */
	public final int addISCSIVirtualDevice(XVirtualDev xvd, 
			int access, boolean displayError, boolean includeTapeDrives) {
		Vector tapeDriveConnections = new Vector();
		XSANBridge xsb;
		
		xsb = xvd.getSANBridge();		
		if (xsb == null)
		{
			return 1;
		}
		
		GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
		if (guisb == null || guisb.xsb == null)
		{
			return 1;
		}
		
		// The main device and the child drives of a standalone regular drive each get an iSCSI
		// device.
		XISCSIVirtualDevice xisvd = xsc.createISCSIVirtualDevice(xvd, access);
		boolean hasError = xisvd == null;
		
		if (!hasError && xvd.isStandaloneRegularDrive()) {
			GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
			Enumeration enumVDs = guivd.children();
			while (enumVDs.hasMoreElements() && !hasError) {
				GuiVirtualDev child = (GuiVirtualDev)enumVDs.nextElement();
				XISCSIVirtualDevice isvd = xsc.createISCSIVirtualDevice(child.xvd, access);
				hasError = isvd == null;
				tapeDriveConnections.add(isvd);
			}
		}
		if (hasError)
		{
			return 1049;
		}
		
		Vector vdcList = new Vector();
        if (xvd.isVirtualTapeLibrary() && includeTapeDrives)
        {
            
            Enumeration enumtds = xvd.enumVirtualTapeDrives();
            while (enumtds.hasMoreElements())
            {
                XVirtualDev xvdTapeDrive = (XVirtualDev)enumtds.nextElement();
                // Drives that already have an iSCSI device on this client are skipped.
                if (xvdTapeDrive != null && xvdTapeDrive.isVirtualTapeDrive() &&
                    xsc.getiSCSIDevice(xvdTapeDrive.getID()) == null)
                {
                    XISCSIVirtualDevice xisvd1 = xsc.createISCSIVirtualDevice(xvdTapeDrive, access);
                    if (xisvd1 == null) {
                        guisb.abort();
                        return 1049;
                    }
                    vdcList.add(xisvd1);
                }
            }
        }

        // The RPC names the virtual device ID with this client's ID.
        int ret = GuiUtil.AssignISCSIVirtualDeviceRPC(guisb, xsc.getID(), xvd.getID());                
        if (ret != 0) {
            if (displayError) {
				new ErrorMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_title, ret);
			}
            return ret;
        }
        
        GuiISCSIVirtualDevice guiisvd = new GuiISCSIVirtualDevice(xisvd);
        // A drive is placed under its library's node when it is shown, otherwise under this node.
        if (xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive()) {
        	GuiNode guiParent = findGuiVTL(xvd);

			if(guiParent == null)
				guiParent = this;
			GuiUtil.addChildNodeToTree(guiisvd, guiParent, true);
        }
        else
        	GuiUtil.addChildNodeToTree(guiisvd, this, true);
		
		for (int i = 0; i < tapeDriveConnections.size(); i++) {
			XISCSIVirtualDevice isvdev = (XISCSIVirtualDevice)tapeDriveConnections.get(i);
			GuiISCSIVirtualDevice guiDev = new GuiISCSIVirtualDevice(isvdev);
			GuiUtil.addChildNodeToTree(guiDev, guiisvd, true);
		}
		
        if (xvd.isVirtualTapeLibrary() && includeTapeDrives && vdcList.size() > 0)
        {
            for (int i = 0; i < vdcList.size(); i++)
            {
                XISCSIVirtualDevice xisvd1 = (XISCSIVirtualDevice)vdcList.elementAt(i);
                GuiISCSIVirtualDevice guiisvd1 = new GuiISCSIVirtualDevice(xisvd1);
                
                GuiUtil.addChildNodeToTree(guiisvd1, guiisvd, true);
            }
        }
        
        // Top-level iSCSI device nodes belonging to this library are moved under its new node. The
        // cast assumes that all direct children are iSCSI device nodes.
        if (xvd.isVirtualTapeLibrary()){
        	GuiISCSIVirtualDevice guiisvd1;
			Vector moveList = new Vector();
			Enumeration enumC = this.children();
			while(enumC.hasMoreElements())
			{
				guiisvd1 = (GuiISCSIVirtualDevice)enumC.nextElement();
				if (guiisvd1 == null)
					continue;
				XVirtualDev xvd1 = xsb.getVirtualDev(guiisvd1.xisvd.getID());
				if (xvd1 != null){
					XVirtualDev xvtl = xvd1.getParentVLib();
					if(xvtl != null && xvtl.getID() == xvd.getID())
					{
						moveList.add(guiisvd1);
						
					}
				}
			}
			for (int i = 0; i < moveList.size(); i++)
			{
				guiisvd1 = (GuiISCSIVirtualDevice)moveList.elementAt(i);
				GuiUtil.removeNodeFromTree(guiisvd1);
				GuiUtil.addChildNodeToTree(guiisvd1, guiisvd, true);
            }
		}
		
		if (Global.currentTreeNode == this)
			this.refreshViewPanel();		
		
		return ret;
	}
	
	/**
	 * Adds the target IDs to the client model, pushes the iSCSI properties in one RPC, and only
	 * then adds a tree node for each ID. On an RPC failure an error dialog is shown, the code is
	 * returned, and no nodes are added, although the IDs remain in the model.
	 */
	public final int addISCSITargets(int[] targetID) {
		for (int i = 0; i < targetID.length; i++) {
			XTargetID xtid = new XTargetID();
			xtid.setID(targetID[i]);
			// IDs are inserted into the list in target ID order. Tree nodes are added later in
			// array order, for example 7 then 3 for {7, 3}.
			xsc.getTargetIDList().addSortedByTargetID(xtid);
		}
		int ret = GuiUtil.updateClientISCSIPropertiesRPC(this);
		
		if (ret != 0) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_title, ret);
			return ret;
		}
		
		// IDs that the bridge's target list does not contain add no node here.
		for (int i = 0; i < targetID.length; i++)
			addGuiISCSITarget(targetID[i]);

		return 0;
	}
	
	/**
	 * Checks only the direct children and matches on target ID. A null target returns null.
	 */
	public GuiISCSITarget findGuiISCITarget(XISCSITarget xist) {
		if (xist == null)
			return null;
		
		GuiISCSITarget guiit;
		Object childGuiNode;
		Enumeration enumTargets = children();
		while (enumTargets.hasMoreElements()) {
			childGuiNode = enumTargets.nextElement();
			if (childGuiNode instanceof GuiISCSITarget) {
				guiit = (GuiISCSITarget)childGuiNode;
				if (guiit.xist.getID() == xist.getID())
					return guiit;
			}
		}
		
		return null;
	}

	/**
	 * The client's BMR disk: for a BMR-enabled client the last BMR disk among its connections,
	 * otherwise null.
	 */
	public XVirtualDev getBootResource() {
		if (! xsc.isBMREnabled() ) return null;

		XVirtualDev xvdBoot = null;
		Enumeration enumVDC = xsc.enumVirtualDevConnections();
		while (enumVDC.hasMoreElements())
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			XVirtualDev xvd = xvdc.getVirtualDev();
			// Each connection is assumed to resolve to a virtual device. A later BMR device
			// overwrites an earlier one.
			if(xvd.isBMR() )
				xvdBoot = xvd;
		}
		return xvdBoot;
	}

	/**
	 * Deletes the TimeView disks of the given BMR disk, each after every connection to it has been
	 * removed. A TimeView that cannot be found is logged and skipped.
	 */
	public void deleteTimeViewDisk(XVirtualDev xvd)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiBMRResource resource = (GuiBMRResource)xvd.getUserObject();

		resource.getTimeMarkInfoRes();

		// The TimeView list comes from the bridge model, keyed by the BMR disk's ID, and null
		// entries in it are skipped.
		Vector tvList = ((XSANBridge)guisb.getXNode()).getTimeViewList(xvd.getID());

		Debug.out(3,"GuiSANClient::deleteTimeViewDisk()","tvList "+tvList);

		for(int j = 0; j < tvList.size(); ++j)
		{
			XVirtualDev timeview = (XVirtualDev) tvList.elementAt(j);
			if(timeview == null)
			{
				Debug.out(0,"GuiSANClient::deleteTimeViewDisk()","Can not find TimeView");
				continue;
			}

			Debug.out(3,"GuiSANClient::deleteTimeViewDisk()","Delete "+timeview);

			// A TimeView disk referenced by other clients or iSCSI targets loses those
			// connections first.
			Enumeration enumVDC = timeview.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements())
			{
				XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
				// Connections are deleted through their tree nodes, with both flags false. A
				// missing node or a failed delete is only logged, and the TimeView disk is still
				// deleted afterwards.
				if (guivdc == null)
					Debug.out(0,"GuiSANClient::deleteTimeViewDisk()","guivdc is null.");
				else if (!guivdc.delete(guisb, false, false))
					Debug.out(0,"GuiSANClient::deleteTimeViewDisk()","Delete GuiVirtualDevConnection Fail.");
			}

			((GuiBMRResource) timeview.getUserObject()).delete();
		}
	}
}
