/*
 * A console tree node for one iSCSI target of a SAN client, wrapping an XISCSITarget whose user
 * object points back at this node. On construction it builds a child node for each of the target's
 * virtual devices, nesting tape drives and derived devices under their parent device's node.
 * Assigning a device adds it to the target, may expand a standalone drive or a tape library into
 * extra entries with LUNs picked to avoid clashes, and updates the tree. The change is then either
 * sent as the whole XML over RPC when Global.isRemoteXML is set, or saved locally, and committed
 * on the owning GuiSANBridge. Deleting begins a transaction, removes the child nodes, and runs
 * deleteTask through the task processor; the target itself is dropped from its list only when at
 * most one client still has it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.ISCSIAssignResourceWizard;
import com.rennonix.ipsan.console.wizard.ISCSITargetPropertiesDialog;
import com.rennonix.ipsan.rpc.ISCSIAssignDeviceToTargetArgs;
import com.rennonix.ipsan.rpc.ISCSIRemoveTargetArgs;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiISCSITarget extends GuiNode
{
    /**
     * The target this node shows. setXNode and resetXNode also set the target's user object to
     * this node, so code holding the config object can reach the GUI node. cleanup sets it to
     * null.
     */
    public XISCSITarget xist = null;
    
    /**
     * Config of the parent GuiSANClient. getSANClient fills it on first use and cleanup clears it.
     */
    protected XSANClient m_xsc = null;
    
    public GuiISCSITarget()
    {
    }
    
    /**
     * The target is linked first because addGuiISCSIVirtualDevice looks up parent devices through
     * xist. Child nodes are then added in the order the target enumerates its devices.
     */
    public GuiISCSITarget(XISCSITarget xist)
    {
        setXNode(xist);
        
        Enumeration enumISVD = xist.enumISCSIVirtualDevices();
        while (enumISVD.hasMoreElements())
        {
            XISCSIVirtualDevice xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
            addGuiISCSIVirtualDevice(xisvd);
        }
    }
    
    public final XNode getXNode()
    {
        return (XNode) xist;
    }
    
    public final void resetXNode(XISCSITarget xist)
    {
        this.xist = xist;
        xist.setUserObject(this);
    }
    
    public final void setXNode(XISCSITarget xist)
    {
        this.xist = xist;
        xist.setUserObject(this);
    }
    
    public String getLabel()
    {
        return xist.getName();
    }
    
    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.ISCSITargetPanel";
    }
    
    public String getIconName()
    {
        return "tree_san_client.gif";
    }
    
    public final String contextHelpURL()
    {
        return XmlNodeStr.GuiISCSITarget_Help;
    }
    
    /**
     * Delete is enabled only when the node is selected and the bridge grants write access. When no
     * GuiSANBridge is found, the method returns before the superclass update runs.
     */
    public void updateMenuState(boolean selected)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
        {
            return;
        }
        boolean hasWriteAccess = guisb.hasWriteAccess();
        deleteAction.setEnabled(selected && hasWriteAccess);
        super.updateMenuState(selected);
    }
    
    /**
     * These items are static and shared by every target node; actionPerformed matches the event
     * source against them by identity.
     */
    static JMenuItem assignMI = new PopupMenuItem(XmlNodeStr.GuiISCSITarget_MenuItem_Assign);
    static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiISCSITarget_MenuItem_Delete, "tb_delete_san_client.gif");
    static JMenuItem propertiesMI = new PopupMenuItem(XmlNodeStr.GuiISCSITarget_MenuItem_Properties);
    /**
     * The third entry is an item built with no label.
     */
    static JMenuItem[] item = {assignMI, deleteMI, new PopupMenuItem(), propertiesMI};
    
    /**
     * Without write access, every entry in the array is disabled, the unlabeled one included. With
     * write access, only the three named items are enabled again. Because the items are static,
     * their enabled state carries over from whichever target last built the menu.
     */
    public Object[] getPopupMenuItemList()
    {
        if (GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess() == false)
        {
            for (int i = 0; i < item.length; i++)
            {
                item[i].setEnabled(false);
            }
            return item;
        }
        assignMI.setEnabled(true);
        deleteMI.setEnabled(true);
        propertiesMI.setEnabled(true);
        
        return item;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        JMenuItem mi = (JMenuItem) e.getSource();
        
        if (mi == assignMI)
            assign();
        else if (mi == deleteMI)
            delete();
        else if (mi == propertiesMI)
            edit();
    }
    
    public final void delete()
    {
        delete(true, true);
    }

    /**
     * dispMsg false skips the dialogs and proceeds as if confirmed. requestTransaction false leaves
     * begin and end of the transaction to the caller.
     */
    public final void delete(boolean dispMsg, boolean requestTransaction)
    {
        /*
         Before Removing a Target, being sure that a Target is not assigned to any Virtual Device. If there are still Virtual Device assigned to this target,
         popup an alert message to allow user to remove the assigned Virtual Devices. If user removes the last Target (one Client has this Target) for a Client,
         make sure that all data have been saved. 
         */
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // These are the clients that have this target assigned. A size of 0 or 1 counts as this
        // being the last assignment.
        Vector assignedList = guisb.getSANBridge().getClientsAssignedISCSITargetList(xist.getID());
        boolean bLastAssigned = assignedList.size() > 1 ? false : true;
        
        // A last assignment cannot be deleted while the target still holds virtual devices. When
        // dispMsg is false, this case returns without any message.
        if (bLastAssigned && xist.getISCSIVirtualDeviceCount() > 0)
        {
            if (dispMsg)
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiISCSITarget_CannotDelete_text, XmlNodeStr.GuiISCSITarget_Title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if (dispMsg && JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiISCSITarget_DeleteISCSITarget_Confirmation_text, XmlNodeStr.GuiISCSITarget_Title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
        {
            return;
        }
        
        // The parent's row is read before any nodes are removed, so it can be selected again once
        // deletion succeeds.
        int row = GuiUtil.getParentRowByNode(this);
        // A nonzero result from beginTransaction stops the delete before anything changes. When
        // requestTransaction is false, ret is 0 and the caller owns the transaction.
        int ret = requestTransaction ? guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiISCSITarget_Title) : 0;
        if (ret != 0)
        {
            return;
        }
        
        /// remove GISVDs
        Enumeration enumGISVDs = children();
        // Only the child device nodes are removed from the tree here. The config changes happen in
        // deleteTask.
        while (enumGISVDs.hasMoreElements())
        {
            GuiISCSIVirtualDevice guiISVD = (GuiISCSIVirtualDevice) enumGISVDs.nextElement();
            
            GuiUtil.removeNodeFromTree(guiISVD);
        }
        
        // Runs deleteTask by name. A result of 0 matches deleteTask's mapping of success to 0 and
        // failure to -1.
        int rtn = GuiUtil.invokeDefaultTaskProcessor(this, "deleteTask", null, XmlNodeStr.NormalDialog_title, XmlNodeStr.GuiISCSITarget_Deleting_text);
        if (rtn == 0)
        {
            // select parent
            Global.tree.setSelectionRow(row);
        }
        // The transaction is ended whether or not the deletion succeeded.
        if (requestTransaction)
            guisb.endTransaction();
    }
    
    public final void assign()
    {
        ((IConsoleFrame) Global.frame).setBusy(true);
        
        new ISCSIAssignResourceWizard(Global.frame, this);
        
        ((IConsoleFrame) Global.frame).setBusy(false);
    }
    
    public final void refresh()
    {
    }
    
    public final boolean addISCSIVirtualDevice(XISCSIVirtualDevice xisvd)
    {
        return addISCSIVirtualDevice(xisvd, false);
    }
    
    public final boolean addISCSIVirtualDevice(XISCSIVirtualDevice xisvd, boolean includeTapeDrives)
    {
        return addISCSIVirtualDevice(xisvd, null, includeTapeDrives);
    }
    
    /**
     * Returns false on null input, when an extra entry cannot be created, or when the RPC or local
     * save fails. Only the expansion and RPC failures call abort on the bridge. lunTakenList is
     * passed to createXISCSIVirtualDevice; when it is null, no LUN is moved.
     */
    public final boolean addISCSIVirtualDevice(XISCSIVirtualDevice xisvd, Vector lunTakenList, boolean includeTapeDrives)
    {
        XISCSIVirtualDevice isvd;
        boolean hasError = false;
        
        Vector tapeDriveConnections = new Vector();
        GuiSANBridge guisb = (GuiSANBridge) xist.getSANBridge().getUserObject();
        
        hasError = (xisvd == null);
        if (hasError == true)
        {
            /** @todo error message box */
            return false;
        }
        // The device joins the target before expansion, so lookups on xist during the rest of the
        // method already see it.
        xist.addISCSIVirtualDevice(xisvd);
        /*
         If a standalone tape drive is to be assigned then first add regular drives representing the tape drive to the target.
         */
        getSANClient();
        XVirtualDev xvd = xisvd.getVirtualDev(guisb.getSANBridge());
        
        hasError = (xvd == null);
        // A standalone regular drive gets one extra target entry per child node of its
        // GuiVirtualDev. The first entry that cannot be created stops the loop and leads to abort.
        if ((hasError == false) && (xvd.isStandaloneRegularDrive()))
        { // it means the virtual device represents a tape drive.
            GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
            Enumeration enumVDs = guivd.children();
            while (enumVDs.hasMoreElements() && !hasError)
            {
                GuiVirtualDev child = (GuiVirtualDev) enumVDs.nextElement();
                
                isvd = createXISCSIVirtualDevice(child.xvd, xist, lunTakenList);
                hasError = (isvd == null);
                if (hasError)
                    break;
                tapeDriveConnections.add(isvd);
            }
        }
        
        if (hasError == true)
        {
            guisb.abort();
            return false;
        }
        
        Vector vdcList = new Vector();
        
        // For a tape library with includeTapeDrives set, each virtual tape drive not already on
        // this target gets its own entry. Drives already present are skipped rather than
        // duplicated.
        if (xvd.isVirtualTapeLibrary() && includeTapeDrives)
        {
            Enumeration enumtds = xvd.enumVirtualTapeDrives();
            while (enumtds.hasMoreElements())
            {
                XVirtualDev xvdTapeDrive = (XVirtualDev) enumtds.nextElement();
                if (xvdTapeDrive != null && xvdTapeDrive.isVirtualTapeDrive())
                {
                    if (xist.getVirtualDeviceByID(xvdTapeDrive.getID()) == null)
                    {
                        isvd = createXISCSIVirtualDevice(xvdTapeDrive, xist, lunTakenList);
                        if (isvd == null)
                        {
                            guisb.abort();
                            return false;
                        }
                        vdcList.add(isvd);
                    }
                }
            }
        }
        
        GuiISCSIVirtualDevice guiISVD = new GuiISCSIVirtualDevice(xisvd);
        
        // Picks the tree-update helper. A library tape drive goes under its library's entry when
        // the library is on this target, and directly under the target otherwise. Other plain
        // devices use addGuiISCSIVirtualDevToTarget. Libraries and expanded standalone drives use
        // the tape-library variant.
        if ((xvd.isVirtualTapeLibrary() == false) && (tapeDriveConnections.size() <= 0))
        {
            if ((xvd.isVirtualTapeDrive()) && (xvd.isStandaloneVirtualTapeDrive() == false))
            {
                XISCSIVirtualDevice xisvdTLib = xist.getVirtualDeviceByID(((XVirtualDev) xvd.getParent()).getID());
                if (xisvdTLib == null)
                {
                    GuiUtil.addGuiISCSIVirtualDevToTarget(guisb, xist.getID(), xisvd.getID());
                }
                else
                {
                    GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(guisb, xist.getID(), xisvdTLib.getID(), xvd.getID());
                }
            }
            else
            {
                GuiUtil.addGuiISCSIVirtualDevToTarget(guisb, xist.getID(), xisvd.getID());
            }
        }
        else
        {
            GuiUtil.addGuiISCSIVirtualDevTapeLibToTarget(guisb, xist.getID(), xisvd.getID());
        }
        
        //////////////////////////////////////
        if (Global.isRemoteXML == true)
        {
            SANHost sanHost = guisb.getHost();
            
            // The server receives the target and device IDs together with the whole configuration
            // XML as bytes.
            ISCSIAssignDeviceToTargetArgs args = new ISCSIAssignDeviceToTargetArgs(sanHost.getHandle(), xist.getID(), xisvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
            int nRet = -1;
            try
            {
                nRet = sanHost.getRPCServer().SANConsoleRPCISCSIAssignDeviceToTarget_1(args);
                // A negative return code or an exception shows an error dialog and returns the
                // result of abort.
                if (nRet < 0)
                {
                    new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiISCSITarget_Title, nRet);
                    return guisb.abort();
                }
            }
            catch (Exception ex)
            {
                new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiISCSITarget_Title, ex);
                return guisb.abort();
            }
            
            this.updateMenuState(false);
            // This commit follows a successful RPC. The commit at the end of the method still runs
            // afterwards.
            guisb.commit(); /** @todo handle aborting after commit */
        }
        else
        {
            // In local mode, a failed save returns false without calling abort.
            if (GuiUtil.saveConfiguration(guisb) == false)
            {
                return false;
            }
        }
        
        // Each extra entry from a standalone drive is attached under the new device's entry. This
        // happens only after the RPC or the save has succeeded.
        for (int i = 0; i < tapeDriveConnections.size(); i++)
        {
            XISCSIVirtualDevice isvdev = (XISCSIVirtualDevice) tapeDriveConnections.get(i);
            GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(guisb, this.xist.getID(), xisvd.getID(), isvdev.getID());
        }
        
        if ((xvd.isVirtualTapeLibrary() == true) && (vdcList.size() > 0))
        {
            for (int i = 0; i < vdcList.size(); i++)
            {
                XISCSIVirtualDevice xisvd1 = (XISCSIVirtualDevice) vdcList.elementAt(i);
                GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(guisb, this.xist.getID(), xisvd.getID(), xisvd1.getID());
            }
        }
        // The view panel is refreshed only when this node is the one currently shown.
        if (Global.currentTreeNode == this)
            refreshViewPanel();
        guisb.commit();
        return true;
    }
    
    /**
     * Access is set before the add, which passes includeTapeDrives false and no LUN list.
     */
    public final boolean createISCSIVirtualDevice(XVirtualDev xvd, int accessMode)
    {
        XISCSIVirtualDevice xisvd;
        xisvd = new XISCSIVirtualDevice(xvd, xist);
        xisvd.setAccess(accessMode);
        return addISCSIVirtualDevice(xisvd);
    }
    
    /**
     * Called by name from delete through the task processor.
     */
    public Integer deleteTask()
    {
        return new Integer(removeMyself() ? 0 : -1);
    }
    
    /**
     * Order of steps: the target ID is removed from the client. In remote mode, the client
     * properties are pushed by RPC, the node is removed from the tree, and the change is
     * committed. Then, if this was the last assignment, the target is dropped from its list and,
     * in remote mode, removed by RPC and committed. In local mode, a single save at the end covers
     * both changes.
     */
    public final boolean removeMyself()
    {
        boolean rpcret = false;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // the target itself is removed only when no other client is assigned to it
        Vector assignedList = guisb.getSANBridge().getClientsAssignedISCSITargetList(xist.getID());
        // Uses the same last-assignment rule as delete.
        boolean bLastAssigned = assignedList.size() > 1 ? false : true;
        
        ///// remove target ID from client XML
        GuiSANClient guisc = (GuiSANClient) this.getParent();
        XSANClient xsc = guisc.xsc;
        xsc.removeISCSITargetID(xist.getID());
        
        if (Global.isRemoteXML)
        { // REMOTE, only do XML
            int nRet = GuiUtil.updateClientISCSIPropertiesRPC(guisc);
            if (nRet < 0)
            {
                new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiISCSITarget_Title, nRet);
                return guisb.abort();
            }
            
            this.updateMenuState(false);
            GuiUtil.removeNodeFromTree((GuiNode) this);
            rpcret = guisb.commit(); /** @todo handle aborting after commit */
            if (rpcret == false)
                return rpcret;
        }
        
        // The target stays in the target list while any other client still has it assigned.
        if (bLastAssigned)
        {
            XISCSITargetList xistl = (XISCSITargetList) xist.getParent();
            xistl.removeTarget(xist);
            
            if (Global.isRemoteXML)
            {
                SANHost sanHost = guisb.getHost();
                
                ISCSIRemoveTargetArgs args = new ISCSIRemoveTargetArgs(sanHost.getHandle(), xist.getID(), GuiUtil.getEntireXML(guisb).getBytes());
                int nRet = -1;
                try
                {
                    nRet = sanHost.getRPCServer().SANConsoleRPCISCSIRemoveTarget_1(args);
                    if (nRet < 0)
                    {
                        new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiISCSITarget_Title, nRet);
                        return guisb.abort();
                    }
                }
                catch (Exception ex)
                {
                    new ErrorMessageDialog(Global.tree, XmlNodeStr.GuiISCSITarget_Title, ex);
                    return guisb.abort();
                }
                
                rpcret = guisb.commit(); /** @todo handle aborting after commit */
            }
        }
        
        // In remote mode, the result is that of the last commit. The tree node was already removed
        // earlier in the remote branch.
        if (Global.isRemoteXML)
        { // REMOTE, only do RPC
            return rpcret;
        }
        else
        { // LOCAL
            // If the save fails, the node stays in the tree and false is returned. The in-memory
            // removals have already been applied by then.
            if (GuiUtil.saveConfiguration((GuiNode) this) == false)
            {
                return false;
            }
            
            this.updateMenuState(false);
            GuiUtil.removeNodeFromTree((GuiNode) this);
            return true;
        }
    }
    
    /**
     * Always returns true; the argument is not read.
     */
    public final boolean editISCSITarget(XISCSITarget xist)
    {
        return true;
    }
    
    public final void edit()
    {
        new ISCSITargetPropertiesDialog(Global.frame, this).show();
        // The view panel is refreshed after show returns.
        this.refreshViewPanel();
    }
    
    /**
     * Returns the existing node when the device's user object is already a child of this target,
     * and returns null when the entry has no virtual device. Standalone drives, libraries,
     * standalone tape drives and the other listed kinds go directly under the target; a library
     * node is added with addChildNodeToTreeNow. A library tape drive, or a device whose parent VID
     * is assigned here, goes under its parent's node. That parent node is first found or built by
     * a recursive call.
     */
    private GuiISCSIVirtualDevice addGuiISCSIVirtualDevice(XISCSIVirtualDevice xisvd)
    {
        GuiISCSIVirtualDevice guisvd = null;
        
        guisvd = (GuiISCSIVirtualDevice) xisvd.getUserObject();
        if ((guisvd != null) && (guisvd.getParent() == this))
        {
            return guisvd;
        }
        XVirtualDev xvd = xisvd.getVirtualDev();
        if (xvd == null)
        {
            return null;
        }
        
        if (xvd.isStandaloneDrive() || xvd.isVirtualTapeLibrary() || xvd.isStandaloneVirtualTapeDrive() || xvd.isXBootSAN() || xvd.isBMR() || xvd.isReplica())
        {
            guisvd = new GuiISCSIVirtualDevice(xisvd);
            if (xvd.isVirtualTapeLibrary())
                GuiUtil.addChildNodeToTreeNow(guisvd, this, true, false, true);
            else
                GuiUtil.addChildNodeToTree(guisvd, this, true, false);
            return guisvd;
        }
        else if ((xvd.isVirtualTapeDrive()) && (xvd.isStandaloneVirtualTapeDrive() == false))
        {
            XISCSIVirtualDevice pisvd = xist.getVirtualDeviceByID(((XVirtualDev) xvd.getParent()).getID());
            if (pisvd != null)
            {
                GuiISCSIVirtualDevice guipisvd = addGuiISCSIVirtualDevice(pisvd);
                guisvd = new GuiISCSIVirtualDevice(xisvd);
                GuiUtil.addChildNodeToTree(guisvd, guipisvd, true, false);
                return guisvd;
            }
            else
            {
                guisvd = new GuiISCSIVirtualDevice(xisvd);
                GuiUtil.addChildNodeToTree(guisvd, this, true, false);
                return guisvd;
            }
        }
        else
        {
            XISCSIVirtualDevice pisvd = xist.getVirtualDeviceByID(xvd.getParentVID());
            if (pisvd == null)
            {
                guisvd = new GuiISCSIVirtualDevice(xisvd);
                GuiUtil.addChildNodeToTree(guisvd, this, true, false);
                return guisvd;
            }
            else
            {
                GuiISCSIVirtualDevice guipisvd = addGuiISCSIVirtualDevice(pisvd);
                guisvd = new GuiISCSIVirtualDevice(xisvd);
                GuiUtil.addChildNodeToTree(guisvd, guipisvd, true, false);
                return guisvd;
            }
        }
    }
    
    XISCSIVirtualDevice createXISCSIVirtualDevice(XVirtualDev xvd, XISCSITarget xist)
    {
        return createXISCSIVirtualDevice(xvd, xist, null);
    }
    
    /**
     * This is a linear scan of the list; a null list counts as no LUN taken.
     */
    private boolean hasLUNBeenUsed(Vector lunTakenList, int lun)
    {
        if (lunTakenList == null)
        {
            return false;
        }
        for (int i = 0; i < lunTakenList.size(); i++)
        {
            if (lun == ((Integer) lunTakenList.elementAt(i)).intValue())
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Starting from the LUN the new entry was built with, the loop counts up past any LUN in the
     * list or already used on the target. For example, with a start of 0, a list holding 0, and
     * the target using 1, the result is 2. The chosen LUN is appended to the list so later calls
     * in the same batch skip it. Access is copied from the target.
     */
    XISCSIVirtualDevice createXISCSIVirtualDevice(XVirtualDev xvd, XISCSITarget xist, Vector lunTakenList)
    {
        XISCSIVirtualDevice isvd = new XISCSIVirtualDevice(xvd, xist);
        if (isvd == null)
        {
            return null;
        }
        
        if (lunTakenList != null)
        {
            int lun = isvd.getLun();
            while ((hasLUNBeenUsed(lunTakenList, lun)) || (xist.isLunUsed(lun)))
            {
                lun++;
            }
            
            if (isvd.getLun() != lun)
            {
                isvd.setLun(lun);
            }
            
            lunTakenList.add(new Integer(lun));
        }
        
        isvd.setAccess(xist.getAccess());
        xist.addISCSIVirtualDevice(isvd);
        return isvd;
    }
    
    /**
     * The parent node must be a GuiSANClient. Its config is cached after the first call.
     */
    protected XSANClient getSANClient()
    {
        if (m_xsc == null)
        {
            GuiSANClient guisc = (GuiSANClient) this.getParent();
            m_xsc = guisc.xsc;
        }
        
        return m_xsc;
    }
    
    /**
     * The menu items and the item array are static and shared by every GuiISCSITarget, so they
     * are not cleared here.
     */
    public final void cleanup()
    {
        xist = null;
        
        m_xsc = null;
        
        super.cleanup();
    }
}
