/*
 * Shows the NAS resources of one SAN bridge as a tree node and keeps its children in step with an
 * XNASResources model. The constructor builds the children: an optional resource-policies node,
 * the bridge's NAS snapshot groups, and one device node per ungrouped device. QFS drives that
 * share a QFS guid are gathered under one device node through addNASDrive. Two refreshXNode
 * overloads bring the children up to date, one from a whole new model and one from an XMLNode
 * delta. Adding a device changes the model, sends the whole XML to the server or saves it locally,
 * then commits or aborts before tree nodes are added. A static popup menu shared by every instance
 * gets its states rebuilt on each request, and actionPerformed sends the chosen item to a wizard
 * or dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.BatchResWizard;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.INASResources;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupParent;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class GuiNASResources extends GuiNode implements INASResources, TreeWillExpandListener, ISnapshotGroupParent
{
	/**
	 * Model this node mirrors. Every method that replaces it also sets the model's user object
	 * back to this node, so code holding the model can find the node. cleanup sets it to null.
	 */
	public XNASResources xnr;
	/**
	 * Set only when both the global switch and the bridge support resource policies; otherwise it
	 * stays null and getGuiResourcePolicies returns null.
	 */
	public GuiResourcePolicies guirps;
	/**
	 * Set to true only by addVirtualDevEx, when the server answers with one particular error code;
	 * only setNASResLimitReached clears it.
	 */
	private boolean m_NASResLimitReached = false;
	
    /**
     * Leaves xnr null, adds no children and registers no tree listener.
     */
    public GuiNASResources()
    {
    }
    
    /**
     * Children are added in a fixed order: the policies node first, then NAS groups, then devices.
     * The node then registers itself on the global tree as a will-expand listener.
     */
    public GuiNASResources(XNASResources xnr)
    {
        this.xnr = xnr;
		xnr.setUserObject(this);
        GuiNode guiNode = null;
        XSANBridge xsb = xnr.getSANBridge();
        if(Global.supportResourcePolicy && xsb.supportResourcePolicy())
        {
        	XResourcePolicies xrps = xsb.getResourcePolicies();
        	guirps = new GuiResourcePolicies(xrps, 2);
        	GuiUtil.addChildNodeToTree(guirps, this, true, false);
        }
        
        // --------------------------------
        // Add NAS Groups
        // --------------------------------
        for(Enumeration enumSG = xsb.enumSnapshotGroups(); enumSG.hasMoreElements();)
        {
            XSnapshotGroup xsg = (XSnapshotGroup)enumSG.nextElement();
            // The bridge lists every snapshot group, but only NAS groups get a node under this
            // one.
            if(xsg.isNASGroup())
            {
	            GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
	            GuiUtil.addChildNodeToTree(guisg, this, true, false);
            }
        }
        
        // --------------------------------
        // Add Devices
        // --------------------------------
        for(Enumeration enumVD = xnr.enumVirtualDevs(); enumVD.hasMoreElements();)
        {
            XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
            // A group ID of zero or less means the device has no group. A device in a public group
            // is shown under that group's node, so it is skipped here. A device in a non-public
            // group still gets a node.
            if( (xvd.getSnapshotGroupID() > 0) && xsb.isPublicGroup(xvd.getSnapshotGroupID()) )
            	continue;

            // QFS drives go through addNASDrive so drives with the same guid share one device
            // node.
            if(xvd.isQFSDrive())
            	this.addNASDrive(xvd);
            else
            {
	            guiNode = new GuiNASDevice(xvd);
	            GuiUtil.addChildNodeToTree(guiNode, this, true, false);
            }
        }
        // Because the listener is on the whole tree, treeWillCollapse also runs when nodes other
        // than this one collapse.
        Global.tree.addTreeWillExpandListener(this);
    }
    
    /**
     * Finds the device node for a QFS guid in two passes: direct children first, then members of
     * group children. Direct children therefore win over group members with the same guid. A null
     * qfsguid never matches, because a null guid is skipped and equals(null) is false, so the
     * result is null.
     */
    GuiNASDevice findGuiNASDevice(String qfsguid)
    {
        GuiNode guiNode = null;
        for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
        {
            guiNode = (GuiNode)enumChild.nextElement();
            if(guiNode instanceof GuiNASDevice)
            {
                GuiNASDevice guind = (GuiNASDevice)guiNode;
                // Direct children are checked against the device now held in xnr under the node's
                // ID, or against the node's own xvd when xnr does not hold that ID. Group members
                // are checked against their own xvd.
                XVirtualDev xvd = this.xnr.getVirtualDev(guind.xvd.getID());
                if(xvd==null) xvd = guind.xvd;
                // A device that is not a QFS drive, or has no guid, cannot match.
                if( !xvd.isQFSDrive() || xvd.getQFSGuid()==null)
                {
                	continue;
                }
                    
                if( !xvd.getQFSGuid().equals(qfsguid) )
                	continue;
                
                return guind;
            }
        }

        for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
        {
            guiNode = (GuiNode)enumChild.nextElement();
            if(guiNode instanceof GuiSnapshotGroup)
            {
                GuiNode guiNode2 = ((GuiSnapshotGroup)guiNode).findMemberGuiNode(qfsguid);
                // findMemberGuiNode can return other node kinds, so only device nodes are
                // accepted, and their own guid is checked again.
                if(guiNode2!=null && guiNode2 instanceof GuiNASDevice)
                {
	                GuiNASDevice guind = (GuiNASDevice)guiNode2;
	                if(guind.xvd.getQFSGuid()==null) continue; 
	                if( !guind.xvd.getQFSGuid().equals(qfsguid) )
	                	continue;
	                
	                return guind;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Finds or creates the device node for the drive's guid, then always adds a GuiNASDrive under
     * it. Example: drives B and then A share guid G, and only A is the parent drive. B creates the
     * device node bound to B. A finds that node and rebinds it to A. The result is one device node
     * with two drive nodes.
     */
    protected void addNASDrive(XVirtualDev xvd)
    {
	   	GuiNASDevice guind = this.findGuiNASDevice(xvd.getQFSGuid());
	   	if(guind==null)
	   	{
	       	guind = new GuiNASDevice(xvd);
	   		GuiUtil.addChildNodeToTree(guind, this, true, false);
	   	}
	   	else
	   	{
	   		// The device node is only moved to a parent drive, never away from one.
	   		if(!guind.xvd.isQFSParentDrive() && xvd.isQFSParentDrive())
	   			guind.setXNode(xvd);
	   	}
    
	   	// Add GuiNASDrive
    	GuiNASDrive guindr = new GuiNASDrive( xvd );
        GuiUtil.addChildNodeToTree(guindr, guind, true, true);
    }

    /**
     * Returns the model as the generic XNode type the base class works with.
     */
    public XNode getXNode()
    {
        return xnr;
    }
    
    /**
     * Rebinds only this node. Unlike setXNode, the device children keep the models they already
     * had.
     */
    public final void resetXNode(XNASResources xnr)
    {
        this.xnr = xnr;
		xnr.setUserObject(this);
    }
    
    /**
     * Rebinds each direct device child to the device with the same ID in the new model, then
     * rebinds this node. Group children are not visited.
     */
    public final void setXNode(XNASResources xnr)
    {
        GuiNode guiNode = null;
        for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
        {
            guiNode = (GuiNode)enumChild.nextElement();
            if(guiNode instanceof GuiNASDevice)
            {
                GuiNASDevice guind = (GuiNASDevice)guiNode;
                XVirtualDev xvd = xnr.getVirtualDev(guind.xvd.getID());
                guind.setXNode(xvd);
            }
        }

        // Children are rebound before the swap, using the IDs held by their current models.
        this.xnr = xnr;
		xnr.setUserObject(this);
    }
    
    /**
     * A null group, or a group with no bridge, ends the call at once. Otherwise the group node is
     * looked up under the bridge's guilr node and refreshed if found; if not, a new
     * GuiSnapshotGroup is built from xsg.
     */
    private void addVirtualDevToGroup(XSnapshotGroup xsg)
    {
    	if(xsg==null) return;
    	XSANBridge xsb = xsg.getSANBridge();
		if(xsb==null ) return;

        // Find Group
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        GuiSnapshotGroup guisg = guisb.guilr.findGuiSnapshotGroup(xsg);
        if(guisg==null)
        {
        	guisg = new GuiSnapshotGroup(xsg);
        }
        else
        {
        	guisg.refreshXNode(xsg);
        }
    }
    
    /**
     * Applies a delta: only sub nodes of type "VirtualDev" with an ADD or DELETE command have any
     * effect. When resetGuiXMLRelationOnly is true, existing nodes are only rebound to their model
     * devices; nothing is added or removed. For ADD, the device must already be in xnr, because
     * the node is built from xnr's object and not from the delta.
     */
    public final void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
    {
        GuiUtil.getGuiSANBridge(this);
		for (int i = 0; i < node.subNode.length; i++)
		{
	        XMLNode  subNode = node.subNode[i];
	        String   type    = new String(subNode.objType);
	        if(type.equals("VirtualDev"))
	        {
			    // The device parsed from the delta is used only for its ID and name.
			    XVirtualDev dev = new XVirtualDev(subNode, null, false);
			    if(subNode.cmd==XMLNodeParser.CMD_TYPE_ADD)
			    {
					XVirtualDev xvd = xnr.getVirtualDev(dev.getID());
	    			if(resetGuiXMLRelationOnly)
	    			{
	                    // This search looks at direct children and at group members.
	                    GuiNASDevice guind =this.findGuiNASDeviceInWholeTree(dev.getID()); 
	                    if(guind!=null) guind.resetXNode(xvd);
	    			}
	    			else
	    			{
						Debug.out(5L, "SANXMLNode", " Add Gui VirtualDev");
						GuiNASDevice guind = null;
						// Only ungrouped devices (group ID zero or less) get a node and a status
						// line here.
						if(xvd.getSnapshotGroupID()<=0)
						{
							if(xvd.isQFSDrive())
								this.addNASDrive(xvd);
							else
							{
								guind = new GuiNASDevice(xvd);
								GuiUtil.addChildNodeToTree(guind, this, true);
							}
		                    // The name and ID are joined by a tab, the same separator passed as
		                    // the last argument. Example: name "vol1" with ID 12 gives "vol1\t12".
		                    Global.addStatusInfo(this, 
		                            Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_NASResourceAdded_text, 
		                                    dev.getName() + "\t" + dev.getID(), 
		                                    "\t"), 0);
						}
	    			}
                } 
			    else if(subNode.cmd==XMLNodeParser.CMD_TYPE_UPDATE)
			    {
			    }
			    else if(subNode.cmd==XMLNodeParser.CMD_TYPE_DELETE)
			    {
    				// In rebind-only mode, deletes are ignored and the nodes stay in the tree.
    				if(resetGuiXMLRelationOnly)
    				 continue;
    			   
    				// The delta's ID is used because the device may already be gone from xnr.
    				GuiNASDevice guind = this.findGuiNASDeviceInWholeTree(dev.getID());
    				if(guind!=null)
    				{
						Debug.out(5L, "SANXMLNode", " Delete Gui VirtualDev");
						GuiUtil.removeNodeFromTree(guind);
	                    Global.addStatusInfo(this, 
	                            Util.formatMessage(XmlNodeStr.StatusMsg_Refresh_NASResourceDeleted_text, 
	                                    dev.getName() + "\t" + dev.getID(), 
	                                    "\t"), 0);
    				}
			    }
	        }
		}
    }
    
    /**
     * Checks each direct child in order. A device child matches by its own ID, and a group child
     * is asked for a member with that ID. The first hit is returned, otherwise null. Drive nodes
     * under device nodes are not searched.
     */
    private GuiNASDevice findGuiNASDeviceInWholeTree(int id)
    {
    	for(Enumeration enumChild=children(); enumChild.hasMoreElements(); )
		{
		    GuiNode guiNode = (GuiNode)enumChild.nextElement();
		    if(guiNode instanceof GuiNASDevice)
		    {
		    	GuiNASDevice guind = (GuiNASDevice)guiNode;
		    	if(id == guind.xvd.getID())
		    	 return guind;
		    }
		    else if(guiNode instanceof GuiSnapshotGroup)
		    {
		    	GuiNode guiNode2 = ((GuiSnapshotGroup)guiNode).findMemberGuiNode(id);
		    	if(guiNode2!=null && guiNode2 instanceof GuiNASDevice)
		    	 return (GuiNASDevice)guiNode2;
		    }
		}
    	return null;
    }

    /**
     * Brings the children up to date with a new model in three phases. First, direct device
     * children are scanned: a child whose ID is gone, or whose device is now grouped, is queued
     * for removal; every other child is rebound and its device is recorded as refreshed. Second,
     * the queued children are removed. Third, each ungrouped device that was not refreshed gets a
     * new node. xnr is swapped only at the end.
     */
    public final void refreshXNode(XNASResources xnr)
    {
        Vector removeList = null;
        GuiNode guiNode = null;
        Vector refreshedList = null;
        XSANBridge xsb = xnr.getSANBridge();
        GuiSANBridge guisb  = (GuiSANBridge)xsb.getUserObject();
        guisb.getHost();
        // Removals are queued and done after the scan so the children enumeration is not changed
        // while it is running.
        removeList = new Vector();
        refreshedList = new Vector();
        
        for(Enumeration enumChild=children(); enumChild.hasMoreElements(); )
        {
            guiNode = (GuiNode)enumChild.nextElement();
            if(guiNode instanceof GuiNASDevice)
            {
                GuiNASDevice guind = (GuiNASDevice)guiNode;
                XVirtualDev xvd = xnr.getVirtualDev(guind.xvd.getID());
                // Example: a child with ID 7 is removed if the new model has no device 7, or if
                // device 7 now has group ID 3.
                if(xvd==null || xvd.getSnapshotGroupID()>0)
   	    			removeList.add(guind);
                else
                {
                    refreshedList.add(xvd);
                    guind.setXNode(xvd);
                    // other drives of the same QFS disk already have their drive nodes
                    if(xvd.isQFSDrive() && xvd.getQFSGuid()!=null)
                    {
                        for(Enumeration enumDrv = xnr.enumVirtualDevs(); enumDrv.hasMoreElements(); )
                        {
                            XVirtualDev xdrv = (XVirtualDev)enumDrv.nextElement();
                            // this.xnr is still the old model here, because the swap happens only
                            // at the end of the method.
                            XVirtualDev oldDrv = this.xnr.getVirtualDev(xdrv.getID());
                            if(xdrv.isQFSDrive() && xvd.getQFSGuid().equals(xdrv.getQFSGuid())
                                    && oldDrv!=null && oldDrv.getSnapshotGroupID()<=0)
                                refreshedList.add(xdrv);
                        }
                    }
                }
            }
        }
        for(int i=0; i<removeList.size(); i++)
        {
            GuiUtil.removeNodeFromTree((GuiNASDevice)removeList.elementAt(i));
        }

        for(Enumeration enumVD = xnr.enumVirtualDevs(); enumVD.hasMoreElements(); )
        {
            XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
            // Vector.contains compares with equals, against devices taken from the same new model.
            if(refreshedList.contains(xvd))
            	continue;
            
            if(xvd.getSnapshotGroupID()<=0) 
            {
	            if(xvd.isQFSDrive())
	            	this.addNASDrive(xvd);
	            else
	            {
		            GuiNASDevice guind = new GuiNASDevice(xvd);
		            GuiUtil.addChildNodeToTree(guind, this, true);
	            }
            }
        }
        
		// Swapping only now keeps the old model available for the lookups above.
		this.xnr = xnr;
		xnr.setUserObject(this);
    }
    
    public String getLabel()
    {
        return XmlNodeStr.GuiNASResources_Label;
    }


    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.NASResourcesPanel";
    }
    
    public String getIconName() 
    {
        return "tree_nas_resources.gif";
    }

    
	// --- Context Help
	public final String contextHelpURL()
	{
		return "NASResources.html";
	}

    // --- Menu
	public void updateMenuState(boolean selected)
	{
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
		 return;
		boolean hasWriteAccess = guisb.hasLimitedWriteAccess();
        createNASResourceWizardAction.setEnabled(selected && hasWriteAccess);
		newAction.setEnabled(selected && hasWriteAccess);
		if (selected)
        {
            assignSANResourceWizardAction.setEnabled(false);
            expandSANResourceWizardAction.setEnabled(false);
            expandNASResourceWizardAction.setEnabled(false);
            renameAction.setEnabled(false);
            refreshAction.setEnabled(false);
        }
        // Delete also needs at least one device: with zero devices it stays off even with write
        // access.
        deleteAction.setEnabled(xnr.getVirtualDevCount() > 0 && selected && hasWriteAccess);
		super.updateMenuState(selected);
	}


    /**
     * These items are static, so every instance shares them. getPopupMenuItemList sets their
     * states again each time, so the states match the last node it ran for.
     */
    static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiNASResources_MenuItem_CreateNASResWizard, "tb_srwizard.gif");
    static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANResources_MenuItem_DeleteSANResWizard, "tb_delete_san_resource.gif");
    static JMenu snapshotResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource, "popup_blank.gif");
    static JMenuItem createSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource, "popup_blank.gif");
    static JMenuItem deleteSnapshotResMI = new PopupMenuItem(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource, "popup_blank.gif");
    static JMenu cacheResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource, "popup_blank.gif");
    static JMenuItem enableCacheResMI = new PopupMenuItem(cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource, "popup_blank.gif");
    static JMenuItem disableCacheResMI = new PopupMenuItem(cacheResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource, "popup_blank.gif");
    static JMenu HotZoneResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource, "popup_blank.gif");
    static JMenuItem enableHotZoneResMI = new PopupMenuItem(HotZoneResPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource, "popup_blank.gif");
    static JMenuItem disableHotZoneResMI = new PopupMenuItem(HotZoneResPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource, "popup_blank.gif");
    static JMenu timeMarkPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark, "popup_blank.gif");
    static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark, "popup_blank.gif");
    static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark, "popup_blank.gif");
    static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup, "popup_blank.gif");
    static JMenuItem backupEnableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable, "popup_blank.gif");
    static JMenuItem backupDisableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable, "popup_blank.gif");
    static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication, "popup_blank.gif");
    static JMenuItem createReplMI = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard, "popup_blank.gif");
    static JMenu mirrorPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
    static JMenuItem newGroupMI = new PopupMenuItem(XmlNodeStr.GuiSnapshotGroupList_MenuItem_New, "popup_blank.gif");

    /**
     * Array order is display order. Each submenu comes just before the items that were built with
     * it as their parent. The same separator instance appears twice.
     */
    static JMenuItem[] item = { 
        createMI,
        newGroupMI,
        _separatorMenuItem,
        deleteMI, 
        _separatorMenuItem, 
        backupPM, backupEnableMI, backupDisableMI, 
        cacheResPM, enableCacheResMI, disableCacheResMI, 
        HotZoneResPM, enableHotZoneResMI, disableHotZoneResMI,
        mirrorPM, createMirrorMI, 
        replicationPM, createReplMI,
        snapshotResPM, createSnapshotResMI,deleteSnapshotResMI,
        timeMarkPM, enableTimeMarkMI, disableTimeMarkMI
        };
    
	GuiNASManagement guinm;
    
    /**
     * Without limited write access, every entry is disabled and the list is returned at once.
     * Otherwise each entry's visible and enabled state is set from the bridge's option flags, the
     * global support switches and the device count.
     */
    public Object[] getPopupMenuItemList()
    {
        if(!GuiUtil.getGuiSANBridge(this).getHost().hasLimitedWriteAccess())
        {
            for(int i=0; i<item.length; i++)
            	item[i].setEnabled(false);
            
            return item;
        }
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb=guisb.xsb;
        deleteMI.setEnabled(xnr.getVirtualDevCount() > 0);
        // failover partner
        int nasResFPCount=0;
        XSANBridge xsbFO = guisb.getLoggedInFailoverPartner();
        if(xsbFO!=null)
        {
            // This local hides the field inside the block only; it holds the failover partner's
            // resources. Later lines use the field again.
            XNASResources xnr = xsbFO.getNASResources();
            nasResFPCount=xnr.numberOfVirtualDevs();
        }
        createMI.setEnabled(true);
        // The snapshot submenu needs at least one device, even though its two items are always
        // enabled.
        snapshotResPM.setEnabled(xnr.getVirtualDevCount() > 0);
        createSnapshotResMI.setEnabled(true);
        deleteSnapshotResMI.setEnabled(true);

        backupPM.setVisible(this.isMenuBackupVisible());
        backupPM.setEnabled(this.isMenuBackupEnabled());
        backupEnableMI.setVisible(this.isMenuBackupVisible());
        backupEnableMI.setEnabled(this.isMenuBackupEnabled());
        backupDisableMI.setVisible(this.isMenuBackupVisible());
        backupDisableMI.setEnabled(this.isMenuBackupEnabled());
        replicationPM.setEnabled(this.isMenuReplicationEnabled());
        replicationPM.setVisible(this.isMenuReplicationVisible());
        createReplMI.setEnabled(this.isMenuReplicationEnabled());

        cacheResPM.setEnabled(this.isMenuCacheEnabled());
        cacheResPM.setVisible(this.isMenuCacheVisible());
        enableCacheResMI.setEnabled(Global.supportCacheResource);
        disableCacheResMI.setEnabled(Global.supportCacheResource);
        
        HotZoneResPM.setVisible(this.isMenuHotZoneVisible());
        // The HotZone submenu needs to be visible, enabled by its option, and have a non-null
        // model with at least one device. Example: option on but zero devices gives a visible,
        // disabled submenu.
        HotZoneResPM.setEnabled(HotZoneResPM.isVisible() && this.isMenuHotZoneEnabled() && xnr!=null && xnr.getVirtualDevCount()>0);
        enableHotZoneResMI.setEnabled(true);
        disableHotZoneResMI.setEnabled(true);
        
        timeMarkPM.setVisible(this.isMenuTimemarkVisible());
        timeMarkPM.setEnabled(this.isMenuTimemarkEnabled());
        enableTimeMarkMI.setVisible(this.isMenuTimemarkVisible());
        enableTimeMarkMI.setEnabled(this.isMenuTimemarkEnabled());
        disableTimeMarkMI.setVisible(this.isMenuTimemarkVisible());
        disableTimeMarkMI.setEnabled(this.isMenuTimemarkEnabled());
        // checkOption returns two flags: index 0 controls visibility and index 1 controls
        // enabling, the same way the isMenu methods below read them.
        boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(12);
        mirrorPM.setVisible(option[0]);
        mirrorPM.setEnabled(option[1] && xnr.getVirtualDevCount()>0 );
        createMirrorMI.setEnabled(true);
        
        newGroupMI.setEnabled(GuiUtil.getGuiSANBridge(this).isOptionEnabled(22));
        newGroupMI.setVisible(GuiUtil.getGuiSANBridge(this).isOptionVisible(22));

        return item;
    }

    /**
     * Picks the handler by the identity of the source item. For TimeMark enable and backup enable,
     * a missing bridge or a failed license check ends the call before any wizard opens.
     */
    public void actionPerformed(ActionEvent e)
    {
        JMenuItem mi = (JMenuItem)e.getSource();
        if(mi == createMI)
        {
            sanResourceConfigurationWizard();
        }
        else if(mi == deleteMI)
        {
            deleteNASResWizard();
        }
        else if(mi == createSnapshotResMI)
        {
            createSnapshotResourceOption();
        }
        else if(mi == createMirrorMI)
        {
            createMirrorOption();
        }
        else if(mi == deleteSnapshotResMI)
        {
            deleteSnapshotResourceOption();
        }
        else if(mi == enableCacheResMI)
        {
            enableCacheResourceOption();
        }
        else if(mi == disableCacheResMI)
        {
            disableCacheResourceOption();
        }
        else if(mi == enableHotZoneResMI)
        {
            enableHotZoneResourceOption();
        }
        else if(mi == disableHotZoneResMI)
        {
            disableHotZoneResourceOption();
        }
        else if(mi == enableTimeMarkMI)
        {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
            if(guisb==null)
            	return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiSANResources_title))
            	return;
            enableTimeMarkOption();
        }
        else if(mi == disableTimeMarkMI)
        {
            disableTimeMarkOption();
        }
        else if(mi == backupEnableMI)
        {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
            if(guisb==null)
            	return;
            if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
            	return;
            enableBackupOption();
        }
        else if(mi == backupDisableMI)
        {
            disableBackupOption();
        }
        else if(mi == createReplMI)
        {
            replicationSetupOption();
        }
        else if(mi == newGroupMI)
        {
        	addNewGroup();
        }
    }
    
    /**
     * Updates the bridge's partition data, then sends the whole XML over RPC, or saves the
     * configuration when the XML is not remote. The last RPC argument is 1 only for a device that
     * is both a hard disk and a virtual device. On an exception, an error dialog is shown and a
     * code derived from the exception is returned.
     */
    public final int addVirtualDevToXML(XVirtualDev xvd)
    {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        
        // update XML
        XmlUtil.updateIPStorPartition(guisb.xsb);
		if(Global.isRemoteXML)
        {
            SANHost srh = guisb.getHost();
            AddVirtualDevArgs args = new AddVirtualDevArgs(srh.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes(), (xvd.isHarddisk()&&xvd.isVirtualDevice())?1:0);
    		try 
    		{
                // Only negative results count as failure. Example: nRet -5 returns -5, while nRet
                // 3 returns 0.
                int nRet = srh.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
                if(nRet < 0)
                {
                    return nRet;
                }
                return 0;

            } 
    		catch (RPCTimeoutException ex)
    		{
                javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                        XmlNodeStr.GuiNASResources_CreateVirtualDevice_Error_text, 
                        XmlNodeStr.GuiNASResources_title, 
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                return IPStorError.getErrorCode(ex);
            }
            catch (Exception ex)
            {
                javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                        XmlNodeStr.GuiNASResources_CreateVirtualDevice_Error_text, 
                        XmlNodeStr.GuiNASResources_title, 
                        javax.swing.JOptionPane.ERROR_MESSAGE);
                return IPStorError.getErrorCode(ex);
            }
        }
        else
            return GuiUtil.saveServerConfiguration(guisb);
    }
    
    /**
     * Needs NAS write access; without it, an error dialog is shown and nothing else happens. After
     * the dialog constructor returns, the menu state and the view panel are refreshed.
     */
    public final void deleteNASResWizard()
    {
	    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( !guisb.hasNASWriteAccess() )
        {
            javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                    XmlNodeStr.GuiNAS_ROAccess, 
                    XmlNodeStr.NormalDialog_title, 
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        new DeleteNASResDialog(Global.frame, this);
	    updateMenuState(true);
        refreshViewPanel();
    }

    /**
     * Write access and then the license are checked before the inherited wizard action runs with a
     * null event.
     */
    public final void sanResourceConfigurationWizard()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// write access
		if( !guisb.hasNASWriteAccess() )
		{
			javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiNAS_ROAccess,
					XmlNodeStr.NormalDialog_title,
					javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		// license check
		if( !guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiNASResources_title) )
		{
			return;
		}
        createNASResourceWizardAction.actionPerformed(null);
    	updateMenuState(true);
        refreshViewPanel();
    }
    
    /**
     * The device is added to the model before the server call. On success, the changes are
     * committed and a node is added, through addNASDrive for QFS drives. On failure, abort is
     * called and the error code is returned.
     */
    public final int addVirtualDev(XVirtualDev xvd)
    {
        xnr.addVirtualDev(xvd);
        int res = 0;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		res = addVirtualDevToXML(xvd);
        if(res==0 )
        {
            guisb.commit();
            if(xvd.isQFSDrive())
            	this.addNASDrive(xvd);
            else
            {
   	            GuiNASDevice guind = new GuiNASDevice(xvd);
                GuiUtil.addChildNodeToTree(guind, this, true,false);
            }
            // The view panel is refreshed only when this node is the one currently shown.
            if(Global.currentTreeNode == this) refreshViewPanel();
        }
        else
            guisb.abort();
        return res;
    }
    
    public final int addVirtualDevEx(XVirtualDev xvd)
    {
    	return addVirtualDevEx(xvd, true, true);
    }

    /**
     * Steps run in this order: the model, the local client's connection, the server (when
     * updateServer), a DXML sync for remote XML, commit, then the tree nodes (when updateGui). It
     * returns 0 on success, 769 if no connection could be made, or the error code from an earlier
     * step. With updateServer false, nothing is sent or committed.
     */
    public final int addVirtualDevEx(XVirtualDev xvd, boolean updateServer, boolean updateGui)
    {
        XVirtualDevConnection xvdc = null;
        int ret = -1;

        ret = addVirtualDev_xml(xvd);
		if( ret!=0 )
			return ret;
        
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANClient xclient = guisb.xsb.getLocalClient();
		// The connection is made for the bridge's local client, whose user object must be a
		// GuiSANClient.
		GuiSANClient guiscLocalClient = (GuiSANClient) xclient.getUserObject();;

        xvdc = guiscLocalClient.addVirtualDevConnection_xml(xvd, 2);
        if (xvdc == null)
            return 769;

        if(updateServer)
        {
		    if(Global.isRemoteXML)
            {
		    	// 1 means will erase the partitions
		    	int erasePartition = (xvd.isNASTimeView()) ?0:1;
		    	
		    	try 
		    	{
		    		AddVirtualDevArgs args = new AddVirtualDevArgs(guisb.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes(), erasePartition);
		    		ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCAddVirtualDev_1(args);
		    		// Here any non-zero result counts as failure, positive values included, unlike
		    		// addVirtualDevToXML.
		    		if(ret != 0)
		    		{
                        guisb.abort();

                        // distinguish the NAS resource limit error from other errors
                        String expStr = null;
                        // The code is formatted as unsigned hex. Example: -1 gives "ffffffff",
                        // which does not match, so the code is returned and the flag is left
                        // alone. Both branches return ret; the only difference is that the flag
                        // gets set.
                        expStr = Integer.toHexString(ret);

                        if(expStr.compareTo("80260105") != 0)
                        {
                            return ret;
                        }
                        else
                        {
                        	m_NASResLimitReached = true;
                        	return ret;
                        }
		    		}
		    			
		    	}
		    	catch (Exception e)
		    	{
		    		guisb.abort();
		    		return IPStorError.getErrorCode(e);
		    	}
            }
            else
            {
		    	ret = GuiUtil.saveServerConfiguration(guisb);
		    	// A failed save has already aborted the pending changes.
		    	if(ret != 0)
		    		return ret;
            }
		    
	        // The sync and the commit run only after the server has accepted the XML or the save
	        // has worked.
	        if(Global.isRemoteXML)
	        {
            	// need sync dxml
            	guisb.syncDXML();            	
	        }
        	guisb.commit();
        }
		
		// With updateGui false, the caller has to add the device node and the connection node
		// itself.
		if(updateGui)
		{
			addVirtualDev_gui(xvd);
		    guiscLocalClient.addVirtualDevConnection_gui(xvdc);
		}
        return 0;
    }
   
    /**
     * Adds the device to the model and refreshes the partition data, with no server call; it
     * always returns 0.
     */
    public final int addVirtualDev_xml(XVirtualDev xvd)
    {
        xnr.addVirtualDev(xvd);
        // update XML
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XmlUtil.updateIPStorPartition(guisb.xsb);
	    return 0;
    }
    
    /**
     * QFS drives join or create a shared device node; any other device gets its own node, which is
     * then selected.
     */
    public final void addVirtualDev_gui(XVirtualDev xvd)
    {
        //update GUI
        if(xvd.isQFSDrive())
        	this.addNASDrive(xvd);
        else
        {
            final GuiNASDevice guind = new GuiNASDevice(xvd);
            GuiUtil.addChildNodeToTree(guind, this, true, false);
            // A wizard's task thread adds the device: the tree's selection changes on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    GuiUtil.setSelectionPath( guind );
                }
            });
        }
    }

	/**
	 * Never vetoes an expansion.
	 */
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
	{
		TreePath path = event.getPath();
		GuiNode guiNode = (GuiNode)path.getLastPathComponent();
		if(guiNode != this)	return;
	}
	
	/**
	 * Runs for any collapse in the tree and never vetoes. The view panel is refreshed only when
	 * this node is the current one.
	 */
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
	{
        if(Global.currentTreeNode == this) refreshViewPanel();
	}
	
    /**
     * Clears the model reference before the base class cleanup runs.
     */
    public final void cleanup()
    {
        xnr = null;
        super.cleanup();
    }

	/**
	 * @return Returns the m_NASResLimitReached.
	 */
	public final boolean isNASResLimitReached()
	{
		return m_NASResLimitReached;
	}

	/**
	 * @param reached The m_NASResLimitReached to set.
	 */
	public final void setNASResLimitReached(boolean reached)
	{
		m_NASResLimitReached = reached;
	}

    /**
     * Opens a BatchResWizard for the bridge with fixed mode arguments, then refreshes the view
     * panel once the constructor returns; the enable and setup methods below all follow this
     * pattern.
     */
    public final void createSnapshotResourceOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2, 9);
        refreshViewPanel();
    }
    
    public final void enableCacheResourceOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2, 19);
        refreshViewPanel();
    }
    public final void enableHotZoneResourceOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2, 20);
        refreshViewPanel();
    }
    public final void createMirrorOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2);
        refreshViewPanel();
    }
    public final void disableCacheResourceOption()
    {
        // The dialog is shown, and the panel is refreshed when show returns.
        DeleteCacheResDialog dlg = new DeleteCacheResDialog(Global.frame, this);
		dlg.show();
        refreshViewPanel();
    }
    public final void disableHotZoneResourceOption()
    {
        DeleteHotZoneResDialog dlg = new DeleteHotZoneResDialog(Global.frame, this);
		dlg.show();
        refreshViewPanel();
    }
    /**
     * Needs NAS write access. The dialog's operation status is stored in Global.lastOperation
     * before the dialog is disposed, and the menu and panel are refreshed afterwards.
     */
    public final void deleteSnapshotResourceOption()
    {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( !guisb.hasNASWriteAccess() )
		{
			javax.swing.JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiNAS_ROAccess,
					XmlNodeStr.NormalDialog_title,
					javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
        DeleteSnapshotResDialog dlg = new DeleteSnapshotResDialog(Global.frame, this);
	    Global.lastOperation = dlg.getOperationStatus();
	    dlg.dispose();
	    updateMenuState(true);
        refreshViewPanel();
    }
    public final void enableTimeMarkOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2, "TimeMark");
        refreshViewPanel();
    }
    public final void enableBackupOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2, "Backup");
        refreshViewPanel();
    }
    public final void disableTimeMarkOption()
    {
        // Same pattern as deleteSnapshotResourceOption, with no write-access check.
        MultiDisableTimeMarkDialog dlg = new MultiDisableTimeMarkDialog(Global.frame, this);
	    Global.lastOperation = dlg.getOperationStatus();
	    dlg.dispose();
	    updateMenuState(true);
        refreshViewPanel();
    }
    public final void disableBackupOption()
    {
        MultiDisableBackupDialog dlg = new MultiDisableBackupDialog(Global.frame, this);
	    Global.lastOperation = dlg.getOperationStatus();
	    dlg.dispose();
	    updateMenuState(true);
        refreshViewPanel();
    }
    public final void replicationSetupOption()
    {
        new BatchResWizard(Global.frame, xnr.getSANBridge(), 2, "Replication");
        refreshViewPanel();
    }
    /**
     * Each visible or enabled check below asks for the bridge's option flags again. Backup,
     * replication and TimeMark also need at least one device to be enabled.
     */
    public final boolean isMenuBackupVisible()
    {
        boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(16);
        return option[0];
    }
	public final boolean isMenuBackupEnabled()
	{
	    boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(16);
	    return option[1] && xnr.getVirtualDevCount()>0;
	}
    public final boolean isMenuReplicationVisible()
    {
        boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(13);
        return option[0];
    }
	public final boolean isMenuReplicationEnabled()
	{
	    boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(13);
	    return option[1] && xnr.getVirtualDevCount()>0;
	}
    public final boolean isMenuTimemarkVisible()
    {
        boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(15);
        return option[0];
    }
	public final boolean isMenuTimemarkEnabled()
	{
	    boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(15);
	    return option[1] && xnr.getVirtualDevCount()>0;
	}
    public final boolean isMenuHotZoneVisible()
    {
        boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(52);
        return option[0];
    }
    /**
     * Unlike the others, this one does not check the device count; getPopupMenuItemList adds that
     * check itself.
     */
    public final boolean isMenuHotZoneEnabled()
    {
	    boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(52);
	    return option[1];
	    
    }
   
   /**
    * Looks only at direct device children and matches the ID of the model device found under the
    * child's own ID. Example: a child with ID 4 and vid 4 returns that child.
    */
   GuiNASDevice findGuiNASDevice(int vid)
   {
       GuiNode guiNode = null;
       for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
       {
           guiNode = (GuiNode)enumChild.nextElement();
           if(guiNode instanceof GuiNASDevice)
           {
               GuiNASDevice guind = (GuiNASDevice)guiNode;
               XVirtualDev xvd = xnr.getVirtualDev(guind.xvd.getID());
               if( xvd.getID()!=vid )
               	continue;
               
               return guind;
           }
       }
       return null;
   }

   /**
    * Looks only at members of group children; the first group that returns a device node with that
    * ID wins.
    */
   GuiNASDevice findGuiNASDeviceInGroup(int vid)
   {
       GuiNode guiNode = null;
       for(Enumeration enumChild = children(); enumChild.hasMoreElements(); )
       {
           guiNode = (GuiNode)enumChild.nextElement();
           if(guiNode instanceof GuiSnapshotGroup)
           {
                GuiNode guiNode2 = ((GuiSnapshotGroup)guiNode).findMemberGuiNode(vid);
                if(guiNode2!=null && guiNode2 instanceof GuiNASDevice)
                {
	                GuiNASDevice guind = (GuiNASDevice)guiNode2;
	                if(guind.xvd.getID()!=vid)
	                	continue;
	                
	                return guind;
                }
           }
       }
       return null;
    }
    
    
    public final void addNewGroup()
    {
        createSnapshotGroupWizardAction.actionPerformed(null);
        refreshViewPanel();
	}
    
	/**
	 * A private group only gets this node as its parent and is not inserted as a child; any other
	 * group is added to the tree. Always returns 0.
	 */
	public int addSnapshotGroup(XSnapshotGroup xsg)
	{
       GuiSnapshotGroup guisg = new GuiSnapshotGroup(xsg);
       if(xsg.isPrivateGroup())
        guisg.setParent(this);
       else
        GuiUtil.addChildNodeToTree(guisg, this, true, false);
       return 0;
	}

	public final GuiResourcePolicies getGuiResourcePolicies()
	{
		return guirps;
	}
    /**
     * Cache entries also need the global cache-resource switch, and being enabled needs at least
     * one device.
     */
    public final boolean isMenuCacheVisible()
    {
        boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(51);
        return option[0] && Global.supportCacheResource;
    }
	public final boolean isMenuCacheEnabled()
	{
	    boolean option[] = GuiUtil.getGuiSANBridge(this).checkOption(51);
	    return option[1] && Global.supportCacheResource && xnr.getVirtualDevCount()>0;
	}
}
