/*
 * Builds and maintains a tree node whose children are GuiPhysicalAdapter nodes, one for each
 * adapter in an XPhysicalAdapters model, and links model and node both ways through setUserObject.
 * The model can be swapped in three ways. resetXNode relinks only this node. setXNode relinks the
 * existing children by adapter number. The two refreshXNode overloads reconcile the children
 * either from an XMLNode of add, update and delete commands or from a full new adapter list.
 * Hosted backup adapters get no child unless Global.allowEnlistingHostedBackupDevice is set, and
 * the name-server helpers reach each adapter's node through its user object.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;

public class GuiPhysicalAdapters extends GuiNode
{
	/**
	 * Backing model, replaced by every relink or refresh and cleared by cleanup.
	 */
	public XPhysicalAdapters xpas = null;
	/**
	 * Cached by getPopupMenuItemList and read by actionPerformed, so the popup must have been
	 * built before a menu action arrives.
	 */
	GuiSANBridge guisb = null;
	SANHost m_host = null;
	
	public GuiPhysicalAdapters() {
	}
	public GuiPhysicalAdapters(XPhysicalAdapters xpas) {
		this.xpas = xpas;
		xpas.setUserObject(this);
			
		GuiNode guiNode = null;
		Enumeration enumPA = xpas.enumPhysicalAdapters();
		while(enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			guiNode = new GuiPhysicalAdapter(xpa);
			if(xpa.isHostedBackupAdapter() && !Global.allowEnlistingHostedBackupDevice)
				continue;
			
			GuiUtil.addChildNodeToTree(guiNode, this, true, true);
		}
	}
	public XNode getXNode()
	{
		return xpas;
	}
	public final void resetXNode(XPhysicalAdapters xpas)
	{
		this.xpas = xpas;
		xpas.setUserObject(this);
	}
	public final void setXNode(XPhysicalAdapters xpas)
	{
		// Each child must be a GuiPhysicalAdapter: its adapter number is looked up in the new
		// model and the result is handed to that child before this node takes the model.
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements())
		{
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) enumChild.nextElement();
			XPhysicalAdapter xpa = xpas.getPhysicalAdapter(guipa.xpa.getNumber());
			guipa.setXNode(xpa);
		}
			
		this.xpas = xpas;
		xpas.setUserObject(this);
	}
	/**
	 * Each PhysicalAdapter sub-node is parsed only to read its adapter number, and the child is
	 * bound to the adapter with that number in this.xpas, so this.xpas must already hold the
	 * updated model. When resetGuiXMLRelationOnly is true, adds only relink and recurse into
	 * existing children, deletes are ignored, and no nodes or status messages are added. Sub-nodes
	 * of other types are skipped.
	 */
	public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
	{
		for(int i=0; i < node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if(type.equals("PhysicalAdapter"))
			{
				XPhysicalAdapter xpa = new XPhysicalAdapter(subNode, null, false);
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					if (resetGuiXMLRelationOnly) {
						GuiPhysicalAdapter guipa = findGuiPhysicalAdapter(xpa.getNumber());
						if (guipa != null) {
							guipa.resetXNode(xpas.getPhysicalAdapter(xpa.getNumber()));
							guipa.refreshXNode(subNode, resetGuiXMLRelationOnly);
						}
					} else {                                                                                                                                                                                                                                                
						Debug.out(5, "SANXMLNode", " Add Gui PhysicalAdapter");
						XPhysicalAdapter adapter = xpas.getPhysicalAdapter(xpa.getNumber());
						GuiPhysicalAdapter guipa = new GuiPhysicalAdapter(adapter);
						if(!adapter.isHostedBackupAdapter() || Global.allowEnlistingHostedBackupDevice)
						{
							GuiUtil.addChildNodeToTree(guipa, this, true, true);
							Global.addStatusInfo(this, 
								Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_PhysicalAdapterAdded_text, ""+xpa.getNumber(), "\t"),
								0);
						}
					}
				} else {
					// Update and delete act only on an existing child; an unknown number or any
					// other command is ignored.
					GuiPhysicalAdapter guipa = findGuiPhysicalAdapter(xpa.getNumber());
					if(guipa != null) {
						if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
						{
							Debug.out(5, "SANXMLNode", " Update Gui PhysicalAdapter");
							guipa.refreshXNode(subNode, resetGuiXMLRelationOnly);
						} else if(subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
							if (!resetGuiXMLRelationOnly) {
								Debug.out(5, "SANXMLNode", " Delete Gui PhysicalAdapter");
								GuiUtil.removeNodeFromTree(guipa);
								Global.addStatusInfo(this, Util.formatMessage(
										XmlNodeStr.StatusMsg_Refresh_PhysicalAdapterDeleted_text, "" + xpa.getNumber(), "\t"),
										0);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Linear scan that returns the first adapter child with this number, or null; children of
	 * other types are skipped.
	 */
	private GuiPhysicalAdapter findGuiPhysicalAdapter(int number) {
		Enumeration enumChild = children();
		while(enumChild.hasMoreElements())
		{
			GuiNode guinode = (GuiNode) enumChild.nextElement();
			if (guinode instanceof GuiPhysicalAdapter) {
				GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) guinode;
				if(number == guipa.xpa.getNumber())
					return guipa;
			}
		}
		return null;
	}
	/**
	 * Full reconcile against a new list. For example, children 0, 1 and 2 against a model holding
	 * 1, 2 and 3 leave 0 removed, 1 and 2 refreshed, and a new node added for 3.
	 */
	public final void refreshXNode(XPhysicalAdapters xpas)
	{
		Enumeration enumChild = children();

		Vector removeList = new Vector();
		Vector refreshedList = new Vector();
		while(enumChild.hasMoreElements())
		{
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) enumChild.nextElement();
			XPhysicalAdapter xpa = xpas.getPhysicalAdapter(guipa.xpa.getNumber());
			if(xpa!=null) {
				refreshedList.add(xpa);
				guipa.refreshXNode(xpa);
			} else {
				removeList.add(guipa);
			}
		}
		// Removal waits until the enumeration above has finished, so the child list does not
		// change while it is being walked.
		for(int i=0; i<removeList.size(); i++) {
			GuiUtil.removeNodeFromTree((GuiPhysicalAdapter)removeList.elementAt(i));
		}

		// check if any new
		Enumeration enumPA = xpas.enumPhysicalAdapters();
		while(enumPA.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			// Adapters matched above are skipped, so only new ones become nodes, again filtered
			// for hosted backup adapters.
			if(!refreshedList.contains(xpa))
			{
				GuiPhysicalAdapter guiNode = new GuiPhysicalAdapter(xpa);
				if(!xpa.isHostedBackupAdapter() || Global.allowEnlistingHostedBackupDevice)
					GuiUtil.addChildNodeToTree(guiNode, this, true, true);
			}
		}

		this.xpas = xpas;
		xpas.setUserObject(this);
	}
	public String getLabel()
	{
		return XmlNodeStr.GuiPhysicalAdapters_Label;
	}
	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.PhysicalAdaptersPanel";
	}
	public String getIconName()
	{
		return "tree_storage_hbas.gif";
	}
	public final String contextHelpURL() {
		return "StorageHBAs.html";
	}

	// popup menu items
	static JMenuItem rescanMI = new PopupMenuItem( XmlNodeStr.GuiPhysicalResources_MenuItem_RescanAllAdapters);
	static JMenuItem[] item = {
		rescanMI,
	};
	public void updateMenuState(boolean selected)
	{
		super.updateMenuState(selected);
	}
	public Object[] getPopupMenuItemList()
	{
		// No popup without a SAN bridge ancestor. Rescan is enabled when the host is logged in or
		// the configuration is not remote, the host has write access, and the bridge is not taken
		// over.
		guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null) return null;

		m_host = guisb.getHost();
		rescanMI.setEnabled((m_host.isLoggedIn() || !Global.isRemoteXML) 
			&& m_host.hasWriteAccess()
			&& guisb.xsb.isNotTakenover());
		return item;
	}
	public void actionPerformed(ActionEvent e)
	{
		guisb.resetTimeout();
		JMenuItem mi = (JMenuItem)e.getSource();
		if(mi == rescanMI)
		{
			// The parent is assumed to be a GuiPhysicalResources node.
			GuiPhysicalResources guipr = (GuiPhysicalResources) getParent();
			GuiUtil.rescanAdapters(guipr, true);
		}
	}
	public final void cleanup() {
		xpas = null;
		guisb = null;
		m_host = null;
		super.cleanup();
	}
	/**
	 * Does nothing without a bridge or with Fibre Channel disabled. It walks model adapters, not
	 * tree children, so adapters that have no GUI node as user object are skipped.
	 */
	final public void getAllSNSInfo(boolean refresh) {
		XSANBridge xsb = xpas.getSANBridge();
		if(xsb == null || !xsb.isFibreChannelEnabled()) return;

		Enumeration enumChild = xpas.enumPhysicalAdapters();
		while(enumChild.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumChild.nextElement();
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)xpa.getUserObject();
			if (guipa != null)
				guipa.getSNSInfo(refresh);
		}
	}
	/**
	 * Compares the hex form of each name-server entry's WWPN with wwpnStr exactly, so the string
	 * must match Util.toHexString output. Responses with a nonzero msgCode are skipped. The first
	 * match wins, and WWPNInfo carries the adapter only when that adapter's own WWPN equals
	 * wwpnStr; otherwise it carries null.
	 */
	final public WWPNInfo findSNSInfoByWWPN(String wwpnStr) {
		XSANBridge xsb = xpas.getSANBridge();
		if(xsb == null || !xsb.isFibreChannelEnabled()) return null;
			
		Enumeration enumChild = xpas.enumPhysicalAdapters();
		while(enumChild.hasMoreElements())
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumChild.nextElement();
			GuiPhysicalAdapter guipa = (GuiPhysicalAdapter)xpa.getUserObject();
			if (guipa != null) {
				GetSNSInfo2Res snsRes = guipa.getSNSInfo();
				if (snsRes != null && snsRes.msgCode == 0 && snsRes.snsInfo != null) {
					for(int i=0; i<snsRes.snsInfo.length; i++) {
						SNSInfo snsInfo = snsRes.snsInfo[i];
						if (Util.toHexString(snsInfo.wwpn).equals(wwpnStr)) {
							return new WWPNInfo(
								guipa.xpa.hasWWPN() && guipa.xpa.getWWPN().equals(wwpnStr) ? guipa.xpa : null, 
								snsRes.switchType,
								snsInfo);
						}
					}
				}
			}
		}
		return null;
	}
	
	// helper class
	public static class WWPNInfo {
		public XPhysicalAdapter xpa=null;
		public int switchType=-1;
		public SNSInfo snsInfo=null;
		public WWPNInfo(XPhysicalAdapter xpa, int switchType, SNSInfo snsInfo) {
			this.xpa = xpa;
			this.switchType = switchType;
			this.snsInfo = snsInfo;
		}
	}
}
