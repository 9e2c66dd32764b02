/*
 * Shows a virtual device as a console tree node that reuses the replica disk behavior and is
 * labelled by the device name or, for a QFS parent drive, by getDefaultMetaDriveName(1). Each
 * popup request recomputes the enabled and visible state of this node's mirroring and snapshot
 * resource menu items from the device's current state, the SAN bridge option flags and write
 * access. actionPerformed dispatches a chosen item to an inherited operation. Six of the eight
 * branches reset Global.lastOperation to canceled first and then post a status message built from
 * a device name and ID.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class GuiReplicaDrive extends GuiReplicaDisk {
	
	public GuiReplicaDrive(XVirtualDev xvd) {
		// Only a drive that is not a QFS parent registers itself as the device's user object. For
		// a QFS parent drive the device's user object is left unchanged, so lookups through
		// getUserObject do not reach this node.
		this.xvd = xvd;
		if(!xvd.isQFSParentDrive())
			xvd.setUserObject(this);
	}
	
	public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.ReplicaDiskPanel";
    }

    public String getLabel()
    {
  	  return xvd.isQFSParentDrive()?xvd.getDefaultMetaDriveName(1):xvd.getName();
    }
    
    /**
     * These are instance fields, so each drive node owns its own menu items and is their listener.
     * Each item is built against the submenu passed as its first argument.
     */
    JMenu     mirrorPM    = new FSPopupMenu(                    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM,        XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror,       "popup_blank.gif", this);
    JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM,        XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror,       "popup_blank.gif", this);
    
    JMenu     snapshotResPM           = new FSPopupMenu(                    XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource, "popup_blank.gif");
    JMenuItem expandSnapshotResMI     = new PopupMenuItem(snapshotResPM,    XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard, "popup_blank.gif", this);
    JMenuItem snapshotResPolicyMI     = new PopupMenuItem(snapshotResPM,    XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy, "popup_blank.gif", this);
    /**
     * The snapshot mirror submenu is created inside the snapshot resource submenu, one level
     * deeper than the mirroring submenu.
     */
    JMenu     snapshotMirrorPM        = new FSPopupMenu(snapshotResPM,      XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    JMenuItem createSnapshotMirrorMI  = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif", this);
    JMenuItem removeSnapshotMirrorMI  = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif", this);
    JMenuItem syncSnapshotMirrorMI    = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif", this);
    JMenuItem swapSnapshotMirrorMI    = new PopupMenuItem(snapshotMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif", this);
    
    /**
     * Submenus and their items are listed flat, so the disabling loop in getPopupMenuItemList
     * reaches every entry, submenus included.
     */
    JMenuItem[] item = { 
        mirrorPM,
        syncMirrorMI,
        swapMirrorMI,
        
        snapshotResPM,
        expandSnapshotResMI,
        snapshotResPolicyMI,
        snapshotMirrorPM,
        createSnapshotMirrorMI,
        removeSnapshotMirrorMI,
        syncSnapshotMirrorMI,
        swapSnapshotMirrorMI
	};
    
    public Object[] getPopupMenuItemList()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) return null;

        // Index 0 of the returned flags sets visibility and index 1 sets the enabled state, both
        // here and for the snapshot mirror submenu.
        boolean option[] = guisb.checkOption(12);
		mirrorPM.setEnabled(option[1]);
		mirrorPM.setVisible(option[0]);

        // Sync requires an existing, complete mirror on an online device with no sync already
        // running. Swap instead requires the mirror to be in sync.
        syncMirrorMI.setEnabled(xvd.hasMirror() && 
                                !xvd.syncInProgress() && 
                                xvd.isOnline() &&
                                xvd.isMirrorComplete());
        
        swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline() && xvd.isInSync() && xvd.isMirrorComplete());

        // The snapshot resource submenu is always shown and enabled; its two items depend on
        // snapshot being enabled and the device being online.
        snapshotResPM.setEnabled(true);
        snapshotResPM.setVisible(true);
        expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());
        snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline());

		option = guisb.checkOption(12);
        snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled() && 
                                    xvd.isSnapshotOnline() &&
                                    xvd.isSnapshotComplete());
		// Even when the option flag allows it, the snapshot mirror submenu is hidden for time view
		// devices and direct devices.
		snapshotMirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice() && 
                                    !xvd.isDirectDevice());
        createSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() && 
                             !xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());
        removeSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() &&
                                          xvd.hasSnapshotMirror());
        syncSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() &&
                                            xvd.hasSnapshotMirror() &&
                                            xvd.isSnapshotOnline() && 
                                            xvd.doesSnapshotNeedResync());
        swapSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled() &&
                                        xvd.hasSnapshotMirror() &&
                                        xvd.isSnapshotOnline() && 
                                        xvd.isSnapshotInSync());

		// This check runs last, so it overrides every enablement set above. Without resource write
		// access, or when the device is a snap copy target, every entry is disabled, but
		// visibility stays as computed.
		if (hasResourceWriteAccess() == false ||
		    xvd.isSnapCopyTarget())
		{
            for (int i=0; i<item.length; i++)
            {
                item[i].setEnabled(false);
            }
        }
        return item;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // With no SAN bridge in the node's ancestry, every selection is ignored.
        if (guisb == null) return;
        
        JMenuItem mi = (JMenuItem)e.getSource();
        if   (mi == syncMirrorMI)
        {
            // lastOperation stays canceled unless syncMirror assigns another outcome. Each message
            // text is formatted from the name and ID joined by a tab, with the tab as separator; a
            // device named vd1 with ID 5 gives "vd1\t5".
            Global.lastOperation = Global.OP_CANCELED;
            syncMirror();
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        }
        else if   (mi == swapMirrorMI)
        {
            Global.lastOperation = Global.OP_CANCELED;
            swapMirror();
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        }
        else if   (mi == expandSnapshotResMI)
        {
            // This branch and the create snapshot mirror branch neither reset lastOperation nor
            // post a status message here.
            expandSnapshotResourceOption();
        }
        else if   (mi == snapshotResPolicyMI)
        {
            Global.lastOperation = Global.OP_CANCELED;
            snapshotResourcePolicy();
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text, 
                        xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        }
        else if   (mi == createSnapshotMirrorMI)
        {
            createSnapshotMirrorWizard();
        }
        else if   (mi == removeSnapshotMirrorMI)
        {
            Global.lastOperation = Global.OP_CANCELED;
            removeSnapshotMirror();
            // The snapshot mirror branches build their messages from the time mark virtual
            // device's name and ID, not from the drive's own.
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
                        xvd.getTimeMarkVirtualDev().getName()+ "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,
                        xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"));
        }
        else if   (mi == syncSnapshotMirrorMI)
        {
            Global.lastOperation = Global.OP_CANCELED;
            syncSnapshotMirror();
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
                        xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,
                        xvd.getTimeMarkVirtualDev().getName()+ "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"));
        }
        else if   (mi == swapSnapshotMirrorMI)
        {
            Global.lastOperation = Global.OP_CANCELED;
            swapSnapshotMirror();
            Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,
                        xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,
                        xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"));
        }
    }
    
    /**
     * True only when the backing device is flagged as a QFS data drive; isMetaDrive likewise
     * checks the QFS meta drive flag.
     */
    public boolean isDataDrive(){
    	return xvd.isQFSDataDrive();
    }
    
    public boolean isMetaDrive(){
    	return xvd.isQFSMetaDrive();
    }
}
