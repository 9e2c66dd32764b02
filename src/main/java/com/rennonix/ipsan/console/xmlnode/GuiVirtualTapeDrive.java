/*
 * Represents one virtual tape drive as a node in the console tree and acts on that drive through
 * RPC calls, wizards and dialogs. The node wraps an XVirtualDev and registers itself as that
 * model's user object. It can show a single loaded tape as a child node. It builds a popup menu
 * whose items are enabled by host access rights and whether the VTL database is online, then
 * routes the chosen item to a handler. It keeps the hosted backup client's connection list in step
 * with the drive's reserve-for-local-use flag, both when the drive is reserved or released from
 * the menu and when a server refresh reports a change. The menu items are static and shared by
 * every drive node, so getPopupMenuItemList must run for the current node before its menu is
 * shown.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.VDrivePropertiesDialog;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Res;
import com.rennonix.ipsan.rpc.TLELoadEjectedTapeArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeDriveProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Implementing IVirtualTapeContainer lets addVirtualTape and the reserve/release methods below be
 * reached through that interface as well as from this node's own menu.
 */
public class GuiVirtualTapeDrive extends GuiNode
                                 implements IVirtualTapeContainer, XMLLessNode
{
    /**
     * The drive model that getXNode, getLabel, setLabel and most handlers dereference; it must be
     * bound through the second constructor or setXNode before those are used, and cleanup sets it
     * back to null.
     */
    public XVirtualDev xvtd = null; //tape drive
    /**
     * Filled lazily by getBRMaskIconName from the SAN bridge's TLE repository and then reused
     * until cleanup clears it.
     */
    public XVirtualDev xvdb = null; //tape repository
    /**
     * Set by addTapeNodeUnderDrive and cleared by removeTapeNodeUnderDrive, so it is null whenever
     * no tape is shown under the drive.
     */
    private GuiBVTape m_tapeInDrive = null;

    /**
     * Leaves xvtd null, so getLabel, getXNode users and the menu code cannot be used until
     * setXNode binds a model.
     */
    public GuiVirtualTapeDrive()
    {
        setAllowsChildren(false);
    }//end of constructor

    public GuiVirtualTapeDrive(XVirtualDev xnode)
    {
        // A drive already reserved for local use is added to the hosted backup client before
        // binding; the cast expects the bridge's user object to be a GuiSANBridge, and a missing
        // hosted backup client just skips the registration.
        if (xnode.isReserveForLocalUse())
        {
            XSANBridge xsb = xnode.getSANBridge();
            GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
            GuiHostedBackupClient guihbc = guisb.getGuiHostedBackupClient();
            if (guihbc != null)
            {
                guihbc.addGuiHostedBackupConnection(xnode);
            }
        }//end if
        // Binding also stores this node as the model's user object, so the model can be traced
        // back to this tree node.
        setXNode(xnode);
        setAllowsChildren(false);
    }//end of constructor


    public void addTapeNodeUnderDrive(BVirtualTape bvt)
    {
        // Only one tape is shown at a time: any existing child is removed first, so a second call
        // replaces the first tape node.
        if (children().hasMoreElements()) {
            removeTapeNodeUnderDrive();
        }
        // The tape node is a leaf, and the drive accepts children only while a tape is shown;
        // removeTapeNodeUnderDrive turns that back off.
        m_tapeInDrive = new GuiBVTape(this, bvt, true);
        m_tapeInDrive.setAllowsChildren(false);
        setAllowsChildren(true);
        GuiUtil.addChildNodeToTree(m_tapeInDrive, this, false, false);
    }
    
    public void removeTapeNodeUnderDrive()
    {
        // Removes every child of this node, not only the tape node, before marking the drive as a
        // leaf again.
        GuiUtil.removeChildrenNodes(this);
        setAllowsChildren(false);
        m_tapeInDrive = null;
    }

    public GuiBVTape getTapeInDrive()
    {
        return m_tapeInDrive;
    }
    
    @Override
	public XNode getXNode()
    {
        return xvtd;
    }//end of getXNode()


    @Override
	public String getLabel()
    {
        return xvtd.getName();
    }//end of getLabel()


    @Override
	public void setLabel(String label)
    {
        xvtd.setName(label);
    }//end of setLabel(String)


    @Override
	public String getClassName()
    {
    	//this version will create a split pane with tape drive list
    	if(m_guisb.is64KTapeSupport())
    	{
    		return "com.rennonix.ipsan.console.view.VirtualTapeDriveSplitPanel";
    	}
    	else
    	{
    		return "com.rennonix.ipsan.console.view.VirtualTapeDrivePanel";
    	}
    }//end of getClassName()

    public String getClassName2()
    {
    	return "com.rennonix.ipsan.console.view.VirtualFolderPanel";
    }
    
    public void deleteSelectedTapes()
    {
    	//do nothing
    }

    @Override
	public final String getIconName()
    {
        return "tree_virtual_tape_drive.gif";
    }//end of getIconName()


    @Override
	public final String getSmallIconName()
    {
        return "tree_virtual_tape_drive_18.gif";
    }//end of getSmallIconName()


    @Override
	public final String getBRMaskIconName()
    {
        // No badge is drawn (null) when there is no drive, no SAN bridge or no repository;
        // otherwise the offline sticker shows while the repository is incomplete or offline.
        if (xvtd == null)
        {
            return null;
        }
        // The repository is looked up only while xvdb is null; after the first successful lookup
        // the cached node is used until cleanup.
        if (xvdb == null)
        {
            XSANBridge xsb = xvtd.getSANBridge();
            if (xsb == null) return null;
            xvdb = xsb.getTLERepository();
        }
		if (xvdb == null) return null;
        return xvdb.isIncomplete() || xvdb.isOffline()? "sticker_offline.gif" : null;
    }//end of getBRMaskIconName()


    @Override
	public final String getTRMaskIconName()
    {
        if (xvtd == null)
        {
            return null;
        }
        return xvtd.isCompressed()? "sticker_compressed.gif" : null;
    }


    @Override
	public final String contextHelpURL()
    {
        // Standalone drives and drives inside a library open different help pages.
        return xvtd.isStandaloneVirtualTapeDrive()? "VirtualTapeDrive.html" : "VirtualTapeDriveInLibrary.html";
    }//end of contextHelpURL()

    @Override
	public void updateMenuState(boolean selected)
    {
        // With no SAN bridge ancestor the method returns before super.updateMenuState, so no menu
        // state is changed at all.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return;

        super.updateMenuState(selected);

        // Delete and rename need both a selected node and write access; for example, a selected
        // node on a read-only host gets both disabled.
        boolean hasWriteAccess = guisb.getHost().hasWriteAccess();
        deleteAction.setEnabled(selected && hasWriteAccess);
        renameAction.setEnabled(selected && hasWriteAccess);
    }//end of updateMenuState(boolean)


    /**
     * Static items are shared by every drive node, so their enabled and visible flags reflect
     * whichever node last built the menu.
     */
    static JMenuItem assignMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeDrive_MenuItem_Assign, "tb_asrwizard.gif");
    static JMenuItem renameMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeDrive_MenuItem_Rename, "tb_rename.gif");
    static JMenuItem renameSeparatorMI = new PopupMenuItem();
    static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeDrive_MenuItem_CreateTape, "tb_srwizard.gif");
    static JMenuItem deleteDriveMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeDrive_MenuItem_DeleteDrive, "tb_delete_san_resource.gif");
    static JMenuItem loadTapeSeparatorMI = new PopupMenuItem();
    static JMenuItem loadTapeMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeDrive_MenuItem_LoadTape);
    static JMenuItem reserveForLocalMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_ReserveForLocal, "tb_delete_san_resource.gif");
    static JMenuItem releaseFromLocalMI = new PopupMenuItem(XmlNodeStr.GuiVirtualTapeLibrary_MenuItem_ReleaseFromLocal, "tb_delete_san_resource.gif");
    static JMenuItem changeDrivePropertiesMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalDev_MenuItem_Properties);

    /**
     * The array order is the order the menu shows, with the two separators placed between groups.
     */
    static JMenuItem[] item = new JMenuItem[] {
        assignMI,
        renameMI, renameSeparatorMI,
        createMI, deleteDriveMI,
        loadTapeSeparatorMI,
        loadTapeMI,
        reserveForLocalMI, releaseFromLocalMI,
        changeDrivePropertiesMI,
    };

    @Override
	public Object[] getPopupMenuItemList()
    {
        // Returns no menu when the node has no SAN bridge ancestor.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return null;
        XSANBridge xsb = xvtd.getSANBridge();
        boolean isVTLDBOnline = (xsb != null && xsb.isVTLDBOnline());

        // Without limited write access every item is disabled and returned, and visibility keeps
        // whatever a previous node set.
        if (!guisb.getHost().hasLimitedWriteAccess())
        {
            for (int i = 0; i < item.length; i++)
            {
                item[i].setEnabled(false);
            }//end for
            return item;
        }//end if

        assignMI.setEnabled(isVTLDBOnline);
        renameMI.setVisible(xsb.supportRename());
        renameMI.setEnabled(isVTLDBOnline);
        renameAction.setEnabled(isVTLDBOnline);

        createMI.setEnabled(isVTLDBOnline);
        // Create Tape appears only for a standalone drive with no tapes yet; a standalone drive
        // that already holds one tape hides it.
        createMI.setVisible(!xvtd.enumVirtualTapes().hasMoreElements() && xvtd.isStandaloneVirtualTapeDrive());

        deleteDriveMI.setEnabled(isVTLDBOnline);

        // The load-tape separator and item appear only while a tape is ejected, the item also
        // needing bridge support; both stay enabled regardless of database state.
        loadTapeSeparatorMI.setVisible(xvtd.isTapeEjected());
        loadTapeSeparatorMI.setEnabled(true);
        loadTapeMI.setVisible(xvtd.isTapeEjected() && xsb.supportLoadEjectedTape());
        loadTapeMI.setEnabled(true);
        reserveForLocalMI.setVisible(xsb.supportVTLLocalSystem());
        // Reserve needs a standalone drive that is not reserved and has no assigned clients, while
        // release needs a standalone drive that is reserved, so at most one of the two is enabled.
        reserveForLocalMI.setEnabled(xvtd.isStandaloneVirtualTapeDrive() && !xvtd.getTapeDriveProperties().getReserveForLocalUse() && xvtd.getAssignedClientCount() == 0);
        releaseFromLocalMI.setVisible(xsb.supportVTLLocalSystem());
        releaseFromLocalMI.setEnabled(xvtd.isStandaloneVirtualTapeDrive() && xvtd.getTapeDriveProperties().getReserveForLocalUse());

        changeDrivePropertiesMI.setVisible(true);
        changeDrivePropertiesMI.setEnabled(isVTLDBOnline);

        return item;
    }//end of getPopupMenuItemList()


    @Override
	public void actionPerformed(ActionEvent e)
    {
        // Items are matched by identity against the static menu items; a source that matches none
        // of them does nothing.
        JMenuItem mi = (JMenuItem)e.getSource();
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (mi == createMI) {
            // Creating a tape and assigning the drive both require a bridge and a passed license
            // check, and return silently otherwise.
            if (guisb == null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            createVirtualTape();
        }
        else if (mi == deleteDriveMI) {
            deleteVirtualDrive();
        }
        else if (mi == assignMI) {
            if (guisb == null || !guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
        	// In the all-in-one version a SIR drive cannot be assigned: an error dialog is shown
        	// and the wizard is not opened.
        	if(guisb.isAllInOneVersion() && xvtd.isSIRVirtualTapeDrive())
        	{
        		JOptionPane.showMessageDialog(
    				Global.findTopMostActiveWindow(),
    				XmlNodeStr.GuiVirtualTapeDrive_SIRDriveCannotAssign,
    				XmlNodeStr.GuiSANBridge_title,
    				JOptionPane.ERROR_MESSAGE);
        		return;
        	}
            assignVirtualTapeDriveWizard();
        }
        else if (mi == GuiVirtualTapeDrive.renameMI)
        {
        	rename();
    	}
    	else if (mi == reserveForLocalMI)
    	{
    	    reserveVLibForLocalSystem();
        }
        else if (mi == releaseFromLocalMI)
        {
    	    releaseVLibFromLocalSystem();
    	}
        else if (mi == changeDrivePropertiesMI)
        {
        	changeDriveProperties();
    	}
        else if (mi == loadTapeMI)
        {
        	loadEjectedTape();
        }
    }//end of actionPerformed(ActionEvent)


    public final void rename()
    {
    	// Starts in-place editing of this node's tree label; the server-side rename is performed
    	// by renameDevice.
    	Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
    }
    
    /**
     * Returns 0 on success and also when the bridge does not support renaming, in which case no
     * RPC is made; any other value is an error code that has already been shown in a dialog.
     */
    public final int renameDevice(String newName)
    {
        int rnRtn = 0;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost sanHost = guisb.getHost();
        if(guisb.xsb.supportRename())
        {
            RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(sanHost.getHandle(), xvtd.getID(), xvtd.getType(), newName);
            try
            {
                rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(renameArgs);
            }
            catch (Exception rpcex)
            {
                // An exception from the RPC is turned into a fixed nonzero code so the error
                // dialog is still shown.
                rnRtn = 150994946;
            }
            ((IConsoleFrame)Global.frame).setBusy(false);

            if (rnRtn != 0)
            {
                new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
            }
            else
            {
                // On success the whole server view is refreshed rather than only this node's
                // label.
                guisb.refreshIPStorServer();
            }
        }
        return rnRtn;
    }

    /**
     * Looks only at sub-nodes typed TapeProperties or TapeDriveProperties and ignores all others;
     * each handled type posts a status message built from "id\tname" with a tab separator.
     */
    public void refreshXNode(XMLNode node, boolean resetGuiXMLRelationOnly)
    {
        for (int i = 0; i < node.subNode.length; i++) {
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);

            if (type.equals("TapeProperties")) {
                Debug.out(5L, "GuiVTD ", " Update TapeProperties");
                Global.addStatusInfo(this, Util.formatMessage(
                							XmlNodeStr.StatusMsg_Refresh_TapePropertiesChanged_text, 
                							xvtd.getID()+"\t"+xvtd.getName(), "\t"));
            } else if (type.equals("TapeDriveProperties")) {
                Debug.out(5L, "GuiVTD ", " Update TapeDriveProperties");
                for (int j = 0; j < subNode.attr.length; j++)
                {
                    String attrName = new String(subNode.attr[j].name);
                    byte[] attrValue = subNode.attr[j].value;
                    // The attribute value bytes are not read; the current flag on xvtd decides the
                    // action, so the model must already hold the new value. Flag true adds the
                    // hosted backup connection, false deletes it by drive ID.
                    if (attrName.equalsIgnoreCase("reserveForLocalUse"))
                    {
                        XSANBridge xsb = xvtd.getSANBridge();
                        GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
                        GuiHostedBackupClient guihbc = guisb.getGuiHostedBackupClient();
                        // A missing hosted backup client is only logged to standard output, and
                        // the status message is still posted.
                        if (guihbc == null)
                        {
                            System.out.println("GuiVirtualTapeDirve.refreshXNode(): GuiHostedBackupConnection is null");
                        }
                        else
                        {
                    	    if (xvtd.isReserveForLocalUse())
                    	    {
                    	    	guihbc.addGuiHostedBackupConnection(xvtd);
                    	    }
                    	    else
                    	    {
                    		    guihbc.deleteGuiHostedBackupConnection(xvtd.getID());
                    	    }
                        }
                    }
                }
                Global.addStatusInfo(this, Util.formatMessage(
                        XmlNodeStr.StatusMsg_Refresh_TapeDrivePropertiesChanged_text, 
                        xvtd.getID()+"\t"+xvtd.getName(), "\t"));
            }
        }//end for
    }//end of refreshXNode(XMLNode, boolean)


	public void refreshXNode(XNode node) {}


    /**
     * Does the same as setXNode: rebinds the node to a new model and registers itself as that
     * model's user object.
     */
    public final void resetXNode(XVirtualDev xvtd)
    {
        this.xvtd = xvtd;
        xvtd.setUserObject(this);
    }//end of resetXNode(XVirtualDev)


    public final void setXNode(XVirtualDev xvtd)
    {
        this.xvtd = xvtd;
        xvtd.setUserObject(this);
    }//end of setXNode(XVirtualDev)


	public void setXNode(XNode node) {}


    @Override
	public final void cleanup()
    {
        // Both model references are dropped before the parent's cleanup runs.
        xvtd = null;
        xvdb = null;
        super.cleanup();
    }//end of cleanup()


    public final void createVirtualTape()
    {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	if(guisb.is64KTapeSupport())
    	{
    		// With 64K tape support, drive information is fetched inside a progress dialog before
    		// the wizard opens; a null result, for example after a failed RPC, falls through to
    		// the wizard.
    		SimpleTaskProcessDialog<TLEGetVDriveInfo2Res> dialog = new SimpleTaskProcessDialog<TLEGetVDriveInfo2Res>(Global.frame, null, "Loading virtual tape drive information...", new Callable<TLEGetVDriveInfo2Res>() {

				@Override
				public TLEGetVDriveInfo2Res call() throws Exception {
					return getVDriveInfo2RPC();
				}
		    	
		    });
    		TLEGetVDriveInfo2Res res = dialog.getResult();
    		// status 2: the drive is a standalone drive
    		if( res != null && res.status == 2) {
    			JOptionPane.showMessageDialog(Global.frame, 
    					XmlNodeStr.CannotCreateTapeInStandaloneDrive_text,
    					XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text, 
    					JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    	}
        // The create-tape wizard runs only after that check; menu state and view panel are then
        // refreshed as if the node were selected.
        createTapeWizardAction.actionPerformed(null);

        updateMenuState(true);
        refreshViewPanel();
    }

    //get virtual drive info
    private TLEGetVDriveInfo2Res getVDriveInfo2RPC()
    {
	// Returns null when the RPC throws, after printing the stack trace, so callers must allow for
	// a null result.
	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
	SANHost sanHost = guisb.getHost();
	
	TLEGetVDriveInfo2Args args = new TLEGetVDriveInfo2Args(sanHost.getHandle(), xvtd.getID());
	TLEGetVDriveInfo2Res res = null;
	try
        {
	    res = sanHost.getRPCServer().SANConsoleRPCTLEGetVDriveInfo2_1(args);
	}
	catch (Exception e){
	    e.printStackTrace();
	}
	
	return res;
    }
    
    public final void deleteVirtualDrive()
    {
        // Deletion is delegated to the shared RPC helper and the view panel is refreshed
        // afterwards.
        RPC.call.deleteVirtualDrive(this, xvtd);
        refreshViewPanel();
    }//end of deleteVirtualDrive()


    @Override
	public final int addVirtualTape(XVirtualDev xvd)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return -1;

		// A tape without properties inherits them: from the parent library when the drive's parent
		// is an XVirtualDev, otherwise from the drive itself.
		if (xvd.getTapeProperties() == null) //standalone tape drive will give tape same as drive
		{
			XTapeProperties xtp = xvtd.getParent() instanceof XVirtualDev?
									((XVirtualDev)xvtd.getParent()).getTapeProperties() :
									xvtd.getTapeProperties();
			xvd.setTapeProperties(xtp);	
		}

        // The steps run in order: add to the model, assign to the TLE client, create on the
        // server; the first failure returns -1 or its nonzero code.
        if (!guisb.xsb.addVirtualTape(xvd, xvtd.getID())) return -1;

        int ret = GuiUtil.assignToTLEClient(guisb.xsb, xvd);
	if( ret != 0 )
	{
		return ret;
	}
        
        int res = GuiUtil.createVirtualTapeRPC(guisb, xvd.getID(), xvtd.getID());
        // Only after the server creates the tape is a tree node added, and the view is refreshed
        // only if this node is the current one.
        if (res == 0)
        {
	    //refresh nodes
	    GuiVirtualDev guivd = new GuiVirtualDev(xvd);
            GuiUtil.addChildNodeToTree(guivd, this, true);
            if (Global.currentTreeNode == this) refreshViewPanel();
	}

        return res;
    }//end of addVirtualTape(XVirtualDev)


    public final void assignVirtualTapeDriveWizard()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return;
	// Opens the client assignment wizard for this drive; the view is refreshed afterwards only
	// when this node is current.
	new SANClientWizard(Global.frame, xvtd, guisb.xsb);

        if (Global.currentTreeNode == this) refreshViewPanel();
    }


    public final void changeDriveProperties()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return;
        guisb.getHost();
        int ret = 0;
        XTapeDriveProperties xdp = null;
        XTapeProperties xtp = null;

        // Nothing is changed unless OK is clicked; the dialog's drive properties are then always
        // applied, and its tape properties only for a standalone drive.
        VDrivePropertiesDialog dialog = new VDrivePropertiesDialog(Global.frame, xvtd);
        dialog.show();
        if (!dialog.isOkClicked()) return;
        xdp = dialog.m_xdp;
        xtp = dialog.m_xtp;
        xvtd.setTapeDriveProperties(xdp);
        if (xvtd.isStandaloneVirtualTapeDrive()) //drive and tape properties are the same in standalone drive
        {
            xvtd.setTapeProperties(xtp);
        }

        try
        {
            // The property change is committed inside a bridge transaction, an exception aborts
            // it, and the finally block always ends the transaction.
            if (guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title) == 0)
            {
            }
            if (ret != 0)
            {
                guisb.abort();
            }
            else
            {
                guisb.commit();
            }
        }
        catch (Exception ex)
        {
            guisb.abort();
        }
        finally
        {
            guisb.endTransaction();
        }
    }//end of changeDriveProperties()


	/**
	 * The menu variants show a confirmation and messages, open their own transaction and leave
	 * drives out.
	 */
	void reserveVLibForLocalSystem()
    {
    	reserveVLibForLocalSystem(true, true, XmlNodeStr.ReserveForLocalUse_title, true, false);
    }
    
	void releaseVLibFromLocalSystem()
    {
    	releaseVLibFromLocalSystem(true, true, XmlNodeStr.ReleaseFromLocalUse_title, true, false);
    }
    
    @Override
	public int reserveVLibForLocalSystem(boolean showConfirmation, boolean dispMsg, String strTitle, boolean requestTransaction, boolean includeDrives)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        Vector resultList = new Vector();
        // On success the drive is also added to the hosted backup client when one exists.
        int ret = GuiUtil.reserveVLibForLocalSystem(guisb, xvtd, showConfirmation, dispMsg, strTitle, requestTransaction, false, resultList);
        if (ret == 0 && guisb.getGuiHostedBackupClient() != null)
        {
        	guisb.getGuiHostedBackupClient().addGuiHostedBackupConnection(xvtd);
        }
        return ret;
    }
    
    @Override
	public int releaseVLibFromLocalSystem(boolean showConfirmation, boolean dispMsg, String strTitle, boolean requestTransaction, boolean includeDrives)
    {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	if (guisb == null)
        {
    		// Without a SAN bridge ancestor the globally current bridge is used instead.
    		guisb = (GuiSANBridge)Global.currentGuiSANBridge;
        }
        Vector resultList = new Vector();
    	int ret = GuiUtil.releaseVLibFromLocalSystem(guisb, xvtd, showConfirmation, dispMsg, strTitle, requestTransaction, false, resultList);
		if (ret == 0 && guisb.getGuiHostedBackupClient() != null)
		{
			// The hosted backup connection is removed only when the release succeeded and the
			// helper reported at least one result.
			if (resultList.size() > 0)
			{
				guisb.getGuiHostedBackupClient().deleteGuiHostedBackupConnection(xvtd.getID());
			}
		}
		return ret;
    }
    
    public void loadEjectedTape() 
    {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost sanHost = guisb.getHost();
        
        // Asks the server to reload the ejected tape into this drive; success shows nothing and
        // does not refresh the tree.
        TLELoadEjectedTapeArgs arg = new TLELoadEjectedTapeArgs(sanHost.getHandle(), xvtd.getID());
        int ret = 0; 
        try
        {
        	ret = sanHost.getRPCServer().SANConsoleRPCTLELoadEjectedTape_1(arg);
		}
        catch (Exception ex)
        {
        	// Could be a time out; take the error code from the exception
        	ret = IPStorError.getErrorCode(ex);
        }
        // Any nonzero code is reported; zero is treated as success.
        if (ret != 0)
        {
            new ErrorMessageDialog(
            	Global.findTopMostActiveWindow(),	
            	XmlNodeStr.GuiSANBridge_title, 
            	ret);
        }
    }
}//end of class GuiVirtualTapeDrive
