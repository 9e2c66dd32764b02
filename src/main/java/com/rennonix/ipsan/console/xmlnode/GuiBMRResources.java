/*
 * Keeps a console tree node and its children in step with an XBMRResources model of virtual
 * devices. The node and the model point at each other: the constructor, resetXNode, setXNode and
 * refreshXNode(XBMRResources) all store the model and register this node as its user object.
 * Changes arrive either as a whole new model or as an XMLNode list of add, update and delete
 * commands; a delete also removes the matching client connections under the SAN bridge. Adding a
 * device writes it into the model first, then saves the configuration by RPC or locally, and only
 * on success shows it in the tree. The popup menu is a shared static set of items whose visible
 * and enabled states are recomputed on each request, and actionPerformed dispatches by comparing
 * the clicked item with those statics.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XBMRResources;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class GuiBMRResources extends GuiNode
{
	/**
	 * The backing model; it stays null after the no-argument constructor and is set back to null
	 * by cleanup.
	 */
	public XBMRResources xbr = null;

	public GuiBMRResources()
	{
	}

	/**
	 * Adds one GuiBMRResource child for each device in the model that is not in a snapshot group.
	 */
	public GuiBMRResources (XBMRResources xbr)
	{
		this.xbr = xbr;
		// The back link lets code holding only the model reach this node through getUserObject.
		xbr.setUserObject(this);
		
		GuiNode guiNode = null;
		xbr.getSANBridge();
		
		for (Enumeration enumVD = xbr.enumVirtualDevs(); enumVD.hasMoreElements(); ){
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			Debug.out(3L, "GuiBR ", "xvd " + xvd );
			
			// Snapshot group members get no child node here.
			if(xvd.inSnapshotGroup()) 
				continue;
			
			refreshGuiVirtualDev(xvd);
			guiNode = new GuiBMRResource(xvd);
			GuiUtil.addChildNodeToTree(guiNode, this, true, false); 									
		}		
	}

	@Override
	public XNode getXNode()
	{
		return this.xbr;
	}

	/**
	 * Replaces the model without touching the children, unlike setXNode.
	 */
	public final void resetXNode(XBMRResources xbr)
	{
		this.xbr = xbr;
		xbr.setUserObject(this);
	}

	/**
	 * Rebinds each GuiVirtualDev child to the device with the same ID in the new model before
	 * adopting that model; children of other types are left as they are.
	 */
	public final void setXNode(XBMRResources xbr)
	{
		// Update the virtual devices shown in the tree.
		GuiNode guiNode = null;
		for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
		{
			guiNode = (GuiNode)enumChild.nextElement();

			if (guiNode instanceof GuiVirtualDev){
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				XVirtualDev xvd = xbr.getVirtualDev(guivd.xvd.getID());
				guivd.setXNode(xvd);
			}
		}
		this.xbr = xbr;
		xbr.setUserObject(this);
	}

	/**
		Creates or refreshes the GuiSnapshotGroup for the given snapshot group.

		@param xsg the snapshot group
	*/
	private void addVirtualDevToGroup(XSnapshotGroup xsg){
		// Returns without effect when the group or its SAN bridge is null. Otherwise it looks the
		// group up under the bridge's logical resources and either builds a new GuiSnapshotGroup
		// or refreshes the one it found.
		if(xsg == null) return;
		
		XSANBridge xsb = xsg.getSANBridge();
		if (xsb == null){
			return;
		}
		
		GuiSANBridge  guisb =  GuiUtil.getGuiSANBridge(this);
		GuiSnapshotGroup guisg = guisb.guilr.findGuiSnapshotGroup(xsg);
		if (guisg == null) { 
			guisg = new GuiSnapshotGroup(xsg);
		}
		else{
			guisg.refreshXNode(xsg); 			
		}
	}

	/**
	 * Only subnodes whose objType is "VirtualDev" are handled; others are ignored. Each one is
	 * parsed into a temporary XVirtualDev only to read its ID, and the device actually used is
	 * fetched from the current model by that ID, so the model must already contain the change.
	 */
	public final void refreshXNode(XMLNode node)
	{
		XMLNode subNode = null;
		Debug.out(5L, "GuiBR ", " Got " + node.subNode.length + "node");
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		for (int i = 0; i < node.subNode.length; i++ ) {
			subNode = node.subNode[i];
			// objType is raw bytes, decoded with the platform default charset.
			String type = new String(subNode.objType);

			if (type.equals("VirtualDev")) {
				XVirtualDev dev = new XVirtualDev(subNode, null, false);
				XVirtualDev xvd = xbr.getVirtualDev(dev.getID());

				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "GuiBR ", " Add Gui VirtualDev" );
					GuiVirtualDev guivd = null;
					// A device that belongs to a snapshot group is skipped, so it gets no tree
					// work and no status message.
					if(xvd.getSnapshotGroupID() > 0)
						continue;
					// The status text joins the name and ID with a tab, and the same tab is passed
					// to formatMessage as the separator.
					refreshGuiVirtualDev(xvd); 

					// Add status info
					Global.addStatusInfo(this, Util.formatMessage(
							XmlNodeStr.StatusMsg_Refresh_SANResourceAdded_text, 
							dev.getName() + "\t" + dev.getID(), "\t"), 0);
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode", " update Gui VirtualDev" );

					// Any attribute named parentVID in the update counts as a parent change,
					// whatever its value.
					if(isParentVIDChanged(subNode)){
						refreshGuiVirtualDev(xvd); 
					}
									
					// Relies on the model device already being linked to its GuiVirtualDev through
					// the user object.
					GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
					guivd.refreshXNode(subNode);
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					// The device node is looked up first in the tape device and tape library
					// lists, then under this node.
					GuiVirtualDev guivd = (GuiVirtualDev) deleteGuiVirtualDev(dev); 
					
					// Also delete the attached client connections.
					GuiSANClient guisc = null;
					GuiVirtualDevConnection guivdc = null;
					// A connection must match both the device ID and the bridge name, ignoring
					// case, so a device with the same ID on another bridge is kept.
					for (Enumeration enumClients = guisb.guiscl.children();enumClients.hasMoreElements();)
					{
						guisc = (GuiSANClient)enumClients.nextElement();
						for (Enumeration enumConnections = guisc.children(); enumConnections.hasMoreElements();)
						{
							Object ob = enumConnections.nextElement();
							if(ob instanceof GuiVirtualDevConnection)
							{
								guivdc = (GuiVirtualDevConnection) ob;
								if (guivdc.xvdc.getID() == dev.getID() &&
										guivdc.xvdc.getBridgeName().equalsIgnoreCase(guisb.xsb.getName()))
								{
									GuiUtil.removeNodeFromTree(guivdc);
									// Leaving the inner loop after the first match removes at most
									// one connection per client and stops enumerating children
									// that just changed.
									break;
								}
							}
							else if (ob instanceof GuiFibreChannelDevice)
							{
								GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)ob;
								XFibreChannelDevice xfcd = (XFibreChannelDevice)guifcd.getXNode();
								if (xfcd.getID() == dev.getID() &&
										xfcd.getSANBridge().getName().equalsIgnoreCase(guisb.xsb.getName()))
								{
									GuiUtil.removeNodeFromTree(guifcd);
									break;
								}
							}
							else
								Debug.out(0L,"GuiBMRResources::refreshXNode",
											"Unhandled Client virtual device connection of class " + ob.toString());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns true as soon as any attribute name equals parentVID, ignoring case. An empty
	 * attribute array gives false.
	 */
	private boolean isParentVIDChanged(XMLNode node){
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] value = node.attr[i].value;

			if (attrName.equalsIgnoreCase("parentVID")){
				return true;
			}
		}	
		return false;
	}
	/**
	 * Reuses the GUI node already linked to the device when there is one, and creates a new one
	 * otherwise, before attaching it under parent.
	 */
	private GuiNode addToGuiNode(XVirtualDev xvd, GuiNode parent){
		GuiNode guiNode = (GuiNode) xvd.getUserObject();
		if (guiNode == null) { 
			guiNode = new GuiVirtualDev(xvd);
		}
		
		GuiUtil.addChildNodeToTree(guiNode, parent, true, false, false); 					
		return guiNode;
	}
	private GuiNode refreshGuiVirtualDev(XVirtualDev xvd){
		return null;
	}
	/**
	 * Removes the first GuiVirtualDev child with the same ID and returns it, or returns null when
	 * treeNode is null or nothing matches. It recurses into non-matching device nodes only when
	 * treeNode is the tape library list or a SAN resources node. In the recursive call treeNode is
	 * a GuiVirtualDev, so the search goes at most one level deeper.
	 */
	private GuiNode removeFromGuiNode(XVirtualDev xvd, GuiNode treeNode){
		if(treeNode == null) return null;
	
		for (Enumeration enumNodes = treeNode.children(); enumNodes.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode)enumNodes.nextElement();

			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guiVD = (GuiVirtualDev)guiNode;
				if (guiVD.xvd.getID() == xvd.getID())
				{
					// Returning right after the removal avoids walking on over children that just
					// changed.
					GuiUtil.removeNodeFromTree(guiVD);
					return guiVD;
				}
				else{
					if((treeNode instanceof GuiPhysicalTapeLibraries) 
					 ||(treeNode instanceof GuiSANResources)){
						guiNode = removeFromGuiNode(xvd, guiVD);
						if(guiNode != null)
							return guiNode;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * The model's parent must have a GuiLogicalResources as its user object. The search order is
	 * tape devices, then tape libraries, then this node, and the first hit is returned.
	 */
	private GuiNode deleteGuiVirtualDev(XVirtualDev xvd){
		GuiLogicalResources guiLR = (GuiLogicalResources) xbr.getParent().getUserObject();
		GuiNode guiNode = null;

		guiNode = removeFromGuiNode(xvd, guiLR.guitle.guiptds);
		if( guiNode != null) return guiNode;
	
		guiNode = removeFromGuiNode(xvd, guiLR.guitle.guiptls);
		if( guiNode != null) return guiNode;

		guiNode = removeFromGuiNode(xvd, this);
		return guiNode;
	}
	
	/**
	 * Reconciles the children with a new model in two passes. Example: children with IDs 1, 2 and
	 * 3 against a model holding 2 (no group), 3 (group 5) and 4 gives 1 and 3 removed, 2 rebound,
	 * and 4 added.
	 */
	public final void refreshXNode(XBMRResources xbr)
	{
		GuiNode guiNode = null;

		// Remove virtual devices that are no longer present or now belong to a group.
		Enumeration enumChild = children();
		
		// Removals are collected first so the children enumeration is not changed while it is
		// being walked.
		Vector removeList = new Vector();
		Vector refreshedList  = new Vector();
		while (enumChild.hasMoreElements()){
			guiNode = (GuiNode)enumChild.nextElement();

			if (guiNode instanceof GuiVirtualDev)
			{
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				XVirtualDev xvd = xbr.getVirtualDev(guivd.xvd.getID());
				if (xvd == null || xvd.getSnapshotGroupID() > 0){
					removeList.add(guivd);
				}
				else{
					refreshedList.add(xvd);
					guivd.setXNode(xvd);
				}
			}
		}
		for(int i = 0; i < removeList.size(); i++){
			GuiUtil.removeNodeFromTree((GuiVirtualDev)removeList.elementAt(i));
		}

		// Add new virtual devices into the tree.
		Enumeration enumVD = xbr.enumVirtualDevs();
		XVirtualDev xvd =null;
		while(enumVD.hasMoreElements()){
			xvd = (XVirtualDev)enumVD.nextElement();
			// Devices already rebound in the first pass and devices in a snapshot group are not
			// added again.
			if(refreshedList.contains(xvd) ||(xvd.getSnapshotGroupID() > 0)){
				continue;
			}
			guiNode = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guiNode, this, true); 					
		}

		// The model is replaced last, after the children have been brought in line with it.
		this.xbr = xbr;
		xbr.setUserObject(this);
	}

	@Override
	public String getLabel()
	{
		return XmlNodeStr.GuiBMRResources_Label;
	}

	@Override
	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.BMRResourcesPanel";
	}

	@Override
	public String getIconName()
	{
		return "tree_bmr_resources.gif";
	}

	@Override
	public final String contextHelpURL()
	{
		return "BMRResource.html";
	}

	/**
	 * Without a SAN bridge nothing is updated, including the superclass state. Delete additionally
	 * needs at least one child.
	 */
	@Override
	public void updateMenuState(boolean selected)
	{
		GuiSANBridge  guisb =  GuiUtil.getGuiSANBridge(this);
		if (guisb == null) return;

		boolean hasWriteAccess = guisb.hasLimitedWriteAccess();

		newAction.setEnabled(selected && hasWriteAccess);

		deleteAction.setEnabled(children().hasMoreElements() && selected && hasWriteAccess);

		if (selected)
		{
			// Rename and refresh are turned off for this node before the superclass update runs.
			renameAction.setEnabled(false);
			refreshAction.setEnabled(false);
		}
		super.updateMenuState(selected);
	}

	/**
	 * These items are static, so every instance shares them; getPopupMenuItemList sets their state
	 * again each time a menu is built.
	 */
	static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiSANResources_MenuItem_CreateSANResWizard, "tb_srwizard.gif");
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANResources_MenuItem_DeleteSANResWizard, "tb_delete_san_resource.gif");

	static JMenu snapshotResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource);
	static JMenuItem createSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource);
	static JMenuItem deleteSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource);

	static JMenu cacheResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource);
	static JMenuItem enableCacheResMI = new PopupMenuItem(cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource);
	static JMenuItem disableCacheResMI = new PopupMenuItem(cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource);

	static JMenu HotZoneResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource);
	static JMenuItem enableHotZoneResMI = new PopupMenuItem(HotZoneResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource);
	static JMenuItem disableHotZoneResMI = new PopupMenuItem(HotZoneResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource);

	static JMenu timeMarkPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark);
	static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark);
	static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark);

	static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup);
	static JMenuItem backupEnableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable);
	static JMenuItem backupDisableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable);

	static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
	static JMenuItem createReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
	static JMenu mirrorPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem newGroupMI = new PopupMenuItem(XmlNodeStr.GuiSnapshotGroupList_MenuItem_New);

	/**
	 * Submenus (a JMenu is a JMenuItem) are listed next to the items built under them, grouped by
	 * feature.
	 */
	static JMenuItem[] item = new JMenuItem[] {
		backupPM,
		backupEnableMI,
		backupDisableMI,

		cacheResPM,
		enableCacheResMI,
		disableCacheResMI,

		HotZoneResPM,
		enableHotZoneResMI,
		disableHotZoneResMI,

		mirrorPM,
		createMirrorMI,

		replicationPM,
		createReplMI,

		snapshotResPM,
		createSnapshotResMI,
		deleteSnapshotResMI,

		timeMarkPM,
		enableTimeMarkMI,
		disableTimeMarkMI,
		};

	/**
	 * Without limited write access every listed entry is disabled, and its visibility is left as
	 * it was. Otherwise each feature's state comes from checkOption on the bridge, whose result
	 * holds visibility at index 0 and availability at index 1.
	 */
	@Override
	public Object[] getPopupMenuItemList()
	{
		if (!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess()) {
			for(int i = 0; i < item.length; i++){
				item[i].setEnabled(false);
			}
			return item;
		}
		createMI.setVisible(false);
		deleteMI.setEnabled(xbr.getVirtualDevCount() != 0);

		snapshotResPM.setVisible(false);

		backupPM.setVisible(isMenuBackupVisible());
		backupPM.setEnabled(isMenuBackupEnabled());
		backupEnableMI.setVisible(isMenuBackupVisible());
		backupEnableMI.setEnabled(isMenuBackupEnabled());
		backupDisableMI.setVisible(isMenuBackupVisible());
		backupDisableMI.setEnabled(isMenuBackupEnabled());

		replicationPM.setEnabled(isMenuReplicationEnabled());
		replicationPM.setVisible(isMenuReplicationVisible());
		createReplMI.setEnabled(isMenuReplicationEnabled());

		cacheResPM.setVisible(false);

		HotZoneResPM.setVisible(false);

		timeMarkPM.setVisible(isMenuTimemarkVisible());
		timeMarkPM.setEnabled(isMenuTimemarkEnabled());
		enableTimeMarkMI.setVisible(isMenuTimemarkVisible());
		enableTimeMarkMI.setEnabled(isMenuTimemarkEnabled());
		disableTimeMarkMI.setVisible(isMenuTimemarkVisible());
		disableTimeMarkMI.setEnabled(isMenuTimemarkEnabled());
	
		GuiSANBridge  guisb = GuiUtil.getGuiSANBridge(this);
		guisb.checkOption(12);
		mirrorPM.setVisible(false);
		newGroupMI.setVisible(false);

		return item;
	}

	/**
	 * Items are matched by identity against the shared statics. The enable items for TimeMark and
	 * backup first check a license and stop if there is no bridge or the check fails.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		JMenuItem mi = (JMenuItem)e.getSource();
		if (mi == createMI) {
			sanResourceConfigurationWizard();
		}
		else if (mi == deleteMI)
		{
			deleteSANRes();
		}
		else if (mi == createSnapshotResMI)
		{
			createSnapshotResourceOption();
		}
		else if (mi == createMirrorMI)
		{
			createMirrorOption();
		}
		else if (mi == deleteSnapshotResMI)
		{
			deleteSnapshotResourceOption();
		}
		else if (mi == enableCacheResMI)
		{
			enableCacheResourceOption();
		}
		else if (mi == disableCacheResMI)
		{
			disableCacheResourceOption();
		}
		else if (mi == enableHotZoneResMI)
		{
			enableHotZoneResourceOption();
		}
		else if (mi == disableHotZoneResMI)
		{
			disableHotZoneResourceOption();
		}
		else if (mi == enableTimeMarkMI)
		{
			GuiSANBridge guisb =  GuiUtil.getGuiSANBridge(this);
			if (guisb == null) return;

			if (!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiSANResources_title))
				return;
		
			enableTimeMarkOption();
		}
		else if (mi == disableTimeMarkMI)
		{
			disableTimeMarkOption();
		}
		else if (mi == backupEnableMI)
		{
			GuiSANBridge guisb =  GuiUtil.getGuiSANBridge(this);
			if (guisb == null) return;

			if (!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
				return;

			enableBackupOption();
		}
		else if (mi == backupDisableMI)
		{
			disableBackupOption();
		}
		else if (mi == createReplMI)
		{
			replicationSetupOption();
		}
		else if (mi == newGroupMI)
		{
			addNewGroup();
		}
	}

	/**
	 * Same as the two-argument form with erase set to true.
	 */
	public final int addVirtualDevToXML(XVirtualDev xvd)
	{
		return addVirtualDevToXML(xvd, true);
	}
	/**
	 * Updates the partition data, then either sends the whole XML by RPC or saves the
	 * configuration locally. It returns 0 on success, the negative server result, or an error code
	 * derived from the exception. Every RPC failure aborts the bridge's pending change and success
	 * commits it; only a timeout also shows a dialog.
	 */
	public final int addVirtualDevToXML(XVirtualDev xvd, boolean erase)
	{
		GuiSANBridge guisb =  GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML)
		{
			SANHost sanHost = guisb.getHost();
			// The erase flag is sent as 1 only when erase is requested and the device is both a
			// hard disk and a virtual device. For example, erase=true on a non-hard-disk device
			// sends 0.
			AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes(),
					erase && xvd.isHarddisk() && xvd.isVirtualDevice() ? 1 : 0);
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
				if (nRet < 0)
				{
					guisb.abort();
					return nRet;
				}
			}
			catch(RPCTimeoutException ex)
			{
				guisb.abort();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
				return IPStorError.getErrorCode(ex);
			}
			catch(RPCException ex)
			{
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}
			catch(Exception ex)
			{
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}

			guisb.commit();
			return 0;
		}
		else
		{
			return GuiUtil.saveServerConfiguration(guisb);
		}
	}

	public final void deleteSANRes()
	{
	}

	/**
	 * Copies every device into an array sized by getVirtualDevCount, so that count must match what
	 * the enumeration yields. It then asks GuiUtil for client connection info and stores and
	 * returns 0 on success or -1 on failure.
	 */
	class ClientConnectionProcessor implements ITaskProcessor
	{
		public int processTask(TaskInfo currentTaskInfo)
		{
			XVirtualDev[] xvds = new XVirtualDev[xbr.getVirtualDevCount()];

			int i = 0;
			for (Enumeration enumVD = xbr.enumVirtualDevs(); enumVD.hasMoreElements();)
			{
				XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
				xvds[i++] = xvd;
			}

			currentTaskInfo.m_nStatus = GuiUtil.getClientConnectionInfo(GuiBMRResources.this, xvds) ? 0 : -1;
			return currentTaskInfo.m_nStatus;
		}

		/**
		 * Returns an empty string for any error code.
		 */
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}

	/**
	 * Runs the wizard, then recomputes the menu state and redraws the view panel.
	 */
	public final void sanResourceConfigurationWizard()
	{
		createSANResourceWizardAction.actionPerformed(null);
		updateMenuState(true);
		refreshViewPanel();
	}

	public final int addVirtualDev(XVirtualDev xvd)
	{
		return addVirtualDev(xvd, true);
	}
	/**
	 * Adds the device to the model, builds its inquiry string and timestamp, and then saves. A
	 * tree node is created only after a successful save and only for type 1 or SANTimeView
	 * devices. The view panel is redrawn only when this node is the current one.
	 */
	public final int addVirtualDev(XVirtualDev xvd, boolean erase)
	{
		
		xbr.addVirtualDev(xvd);
		xvd.generateInquiryString();
		xvd.updateTimestamp();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int res = addVirtualDevToXML(xvd, erase);
		if (res == 0)
		{
			// put into tree.
			if(xvd.getType() == 1 
			|| xvd.isSANTimeView()){
				GuiVirtualDev guivd = new GuiVirtualDev(xvd);
				GuiUtil.addChildNodeToTree(guivd, this, true);
			}
			if (Global.currentTreeNode == this)
				refreshViewPanel();
		}
		return res;
	}
	@Override
	public final void cleanup(){
		xbr = null;
		super.cleanup();
	}
	/**
	 * Does the model steps of addVirtualDev and refreshes the partition data, but does not save to
	 * the server or touch the tree.
	 */
	public final void addVirtualDev_xml(XVirtualDev xvd){
		xbr.addVirtualDev(xvd);
		xvd.generateInquiryString();
		xvd.updateTimestamp();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition(guisb.xsb);
	}
	/**
	 * Adds a tree node whatever the device type, unlike addVirtualDev, which filters by type.
	 */
	public final void addVirtualDev_gui(XVirtualDev xvd){
			GuiVirtualDev guivd = new GuiVirtualDev(xvd);
			GuiUtil.addChildNodeToTree(guivd, this, true);
			if (Global.currentTreeNode == this){
				refreshViewPanel();
			}
	}

	public final void createSnapshotResourceOption(){
	}


	public final void createMirrorOption(){
	}

	public final void deleteSnapshotResourceOption(){
	}

	public final void disableTimeMarkOption(){
	}

	public final void disableBackupOption(){
	}

	public final void disableCacheResourceOption(){
	}

	public final void disableHotZoneResourceOption(){
	}

	public final void enableCacheResourceOption(){
	}

	public final void enableHotZoneResourceOption(){
	}


	public final void enableTimeMarkOption(){
	}

	/**
	 * Opens the batch wizard for the model's SAN bridge in "Backup" mode, then redraws the view.
	 */
	public final void enableBackupOption(){
			new BatchResWizard(Global.frame, xbr.getSANBridge(), 1, "Backup");
			refreshViewPanel();				

	}

	/**
	 * Returns without opening the replication wizard when the license check fails.
	 */
	public final void replicationSetupOption(){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

			new BatchResWizard(Global.frame, xbr.getSANBridge(), 1, "Replication");
			refreshViewPanel();				
	}

	/**
	 * Each of these menu checks queries the bridge again. Index 0 gives visibility; for backup,
	 * replication and TimeMark, availability also needs at least one device in the model.
	 */
	public final boolean isMenuBackupVisible(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return option[0];
	}
	public final boolean isMenuBackupEnabled(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return (option[1] && xbr.getVirtualDevCount() > 0 );
	}
	public final boolean isMenuReplicationVisible(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return option[0];
	}
	public final boolean isMenuReplicationEnabled(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return  option[1] && xbr.getVirtualDevCount() > 0;
	}
	public final boolean isMenuTimemarkVisible(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return option[0];
	}	

	public final boolean isMenuTimemarkEnabled(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return (option[1] && xbr.getVirtualDevCount() > 0);
	}	

	public final boolean isMenuHotZoneVisible(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
		return option[0];
	}

	public final boolean isMenuHotZoneEnabled(){
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
		return option[1];
	}

	/**
	 * Scans direct children only, so devices inside snapshot groups are not found here. It reads
	 * each child's device from the current model by ID before comparing that ID with vid.
	 */
	GuiVirtualDev findGuiVirtualDev(int vid){
		GuiNode guiNode = null;
		for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
		{
			guiNode = (GuiNode)enumChild.nextElement();

			if (guiNode instanceof GuiVirtualDev){
				GuiVirtualDev guivd = (GuiVirtualDev)guiNode;
				XVirtualDev xvd = xbr.getVirtualDev(guivd.xvd.getID());
				if(xvd.getID() == vid) {
					return guivd;
				}
			}
		}
		return null;
	}

	/**
	 * Looks only inside snapshot group children, through findMemberGuiNode, and accepts a result
	 * only when it is a GuiVirtualDev whose ID equals vid.
	 */
	GuiVirtualDev findGuiVirtualDevInGroup(int vid){
		GuiNode guiNode = null;
		for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
		{
			guiNode = (GuiNode)enumChild.nextElement();

			GuiNode guiNode2 ;
			if (guiNode instanceof GuiSnapshotGroup){
				guiNode2 = ((GuiSnapshotGroup) guiNode).findMemberGuiNode(vid);

				if(guiNode2 != null && guiNode2 instanceof GuiVirtualDev){
					GuiVirtualDev guivd = (GuiVirtualDev) guiNode2;
					if(guivd.xvd.getID() == vid) {
						return guivd;
					}
				}
			}
		}
		return null;
	}
	public final void addNewGroup(){
		createSnapshotGroupWizardAction.actionPerformed(null);
		refreshViewPanel();
	}	
	/**
	 * A private group gets this node as its parent but is not inserted into the tree, so it does
	 * not appear among the children. Returns 0 in both cases.
	 */
	public int addSnapshotGroup(XSnapshotGroup xsg){	
		GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
		// Private groups are attached without being shown in the tree.
		if(xsg.isPrivateGroup()){
			guisg.setParent(this);
		}
		else{
			GuiUtil.addChildNodeToTree(guisg, this, true, false); 			
		}

		return 0;
	}	
}
