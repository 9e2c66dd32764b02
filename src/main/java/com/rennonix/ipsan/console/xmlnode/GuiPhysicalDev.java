/*
 * Console tree node for one physical storage device: it shows the device's label, icons and status
 * stickers, builds its context menu, and sends each menu action to a workflow that changes the
 * device on the server. The node and its XPhysicalDev model point at each other: xpd holds the
 * model, and the model keeps this node as its user object or as its storage-pool object. Most
 * changes follow one order: begin a transaction on the owning GuiSANBridge, edit the model, push
 * the full XML or a targeted RPC, then commit or abort and end the transaction, copying the change
 * to a logged-in failover partner where one exists. A category change runs ChangeDiskCategory
 * inside a TaskProcessDialog and reads its result back from m_taskInfoList. A batch tape deletion
 * does the same through MultiDeleteSANProcessor and m_deleteTaskInfoList.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.WorkInProgress;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BKSCStripeSet;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.rpc.ChangeCategoryArgs;
import com.rennonix.ipsan.rpc.ClaimPhysicalDeviceArgs;
import com.rennonix.ipsan.rpc.DiskThroughputArgs;
import com.rennonix.ipsan.rpc.PhysicalDevList;
import com.rennonix.ipsan.rpc.PhysicalSegment;
import com.rennonix.ipsan.rpc.SCSIAddress;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPhysicalLayoutRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.IPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XStripeElement;
import com.rennonix.ipsan.xmlconfig.XStripeSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Tree node that implements IPhysicalDev on top of GuiNode. Menu state and the popup handlers
 * depend on the node sitting under a GuiSANBridge, which GuiUtil.getGuiSANBridge finds from the
 * node's position in the tree.
 */
public class GuiPhysicalDev
                extends
                GuiNode
                implements
                IPhysicalDev
{
    /**
     * Task ID of the only entry in m_taskInfoList. ChangeDiskCategory.processTask indexes the list
     * with ID minus one, so ID 1 must stay paired with slot 0.
     */
    static final int CHANGE_DISK_CATEGORY = 1;

    /**
     * Holds one instance's result for a category change. processTask writes m_nStatus into it, and
     * diskPreparation reads that status once the TaskProcessDialog returns. Because the field
     * belongs to the instance, two nodes never share a status.
     */
    TaskInfo[] m_taskInfoList =
    {
        new TaskInfo(CHANGE_DISK_CATEGORY, null,
                        XmlNodeStr.GuiPhysicalDev_ChangeDiskCategory_text)
    };

    /**
     * Model of the device. cleanup sets it to null, and most methods then dereference it without a
     * check. Only the icon-name methods guard against null.
     */
    public XPhysicalDev xpd = null;

    /**
     * Set from outside through setChecked. When true, getBLMaskIconName adds the "associated"
     * sticker.
     */
    public boolean m_isChecked = false;

    /**
     * prepareToDischargeVirtualizedDrive creates both fields just before the tape-deletion dialog
     * runs. MultiDeleteSANProcessor uses them to update the dialog text and to record its status
     * in slot 0.
     */
    TaskProcessDialog m_deleteTaskProcessDlg = null;

    TaskInfo[] m_deleteTaskInfoList = null;

    /**
     * Leaves xpd null, so a caller must bind a device through setXNode before asking for a label,
     * icon or menu.
     */
    public GuiPhysicalDev()
    {
        setAllowsChildren(false);
    }

    /**
     * Binds the device as a regular tree node by registering this node as the device's user
     * object.
     */
    public GuiPhysicalDev(XPhysicalDev xpd)
    {
        this(xpd, false);
    }

    /**
     * With storagePool true, the node registers as the device's storage-pool object instead of its
     * user object. One device can therefore have two nodes at once, one in the physical-device
     * tree and one under the storage pools. delete and deleteBlockDeviceOption remove both nodes.
     */
    public GuiPhysicalDev(XPhysicalDev xpd, boolean storagePool)
    {
        setXNode(xpd, storagePool);

        setAllowsChildren(false);
    }

    // common interface of GuiNode class

    public XNode getXNode()
    {
        return xpd;
    }

    /**
     * Does the same binding as setXNode(xpd, storagePool): it sets xpd and stores this node in
     * whichever back-reference slot storagePool selects.
     */
    public final void resetXNode(XPhysicalDev xpd, boolean storagePool)
    {
        this.xpd = xpd;

        if (storagePool)
        {
            // store GuiObject in XNode
            xpd.setStoragePoolObject(this);
        }
        else
        {
            // store GuiObject in XNode
            xpd.setUserObject(this);
        }
    }

    public final void setXNode(XPhysicalDev xpd, boolean storagePool)
    {
        this.xpd = xpd;

        if (storagePool)
        {
            // store GuiObject in XNode
            xpd.setStoragePoolObject(this);
        }
        else
        {
            // store GuiObject in XNode
            xpd.setUserObject(this);
        }
    }

    /**
     * Always registers this node as the device's user object, the same as setXNode(xpd, false).
     */
    public final void setXNode(XPhysicalDev xpd)
    {
        this.xpd = xpd;

        // store GuiObject in XNode
        xpd.setUserObject(this);
    }

    /**
     * Adds the SCSI address to the device name, in adapter:channel:SCSI:LUN order. For example,
     * name "disk1" at adapter 0, channel 0, SCSI 3, LUN 0 gives "disk1 (0:0:3:0)".
     */
    public String getLabel()
    {
        return xpd.getName() + " ("
                        + xpd.getAdapter()
                        + ":"
                        + xpd.getChannel()
                        + ":"
                        + xpd.getSCSI()
                        + ":"
                        + xpd.getLUN()
                        + ")";
    }

    /**
     * Changes only the model name. The address suffix shown by getLabel is rebuilt from the model
     * on each call, so it is never stored in the name.
     */
    public void setLabel(String label)
    {
        xpd.setName(label);
    }

    /**
     * Names, as a string, the view panel class that belongs to this node type.
     */
    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.PhysicalDevPanel";
    }
    
    /**
     * Picks the icon first by connection type. For "fc", "scsi" and "ipsan", device type codes 1
     * and 8 select the drive and library icons, and any other code selects the disk icon. "ram",
     * "block" and "stripe" each have one fixed icon. Any other connection type, including null
     * (equals on a literal never throws), falls back to the SCSI disk icon. For example, "fc" with
     * type 8 gives tree_fibre_channel_tape_library.gif.
     */
    public String getIconName()
    {
        if ( xpd == null )
        {
            return "tree_physical_device_18.gif";
        }

        String connectionType = xpd.getConnectionType();
        if ( "fc".equals( connectionType ) )
        {
            switch (xpd.getDeviceType())
            {
                case 1:
                    return "tree_fibre_channel_tape_drive.gif";
                case 8:
                    return "tree_fibre_channel_tape_library.gif";
                default:
                    return "tree_fibre_channel_disk.gif";
            }
        }
        else if ("scsi".equals(connectionType))
        {
            switch (xpd.getDeviceType())
            {
                case 1:
                    return "tree_scsi_tape_drive.gif";
                case 8:
                    return "tree_scsi_tape_library.gif";
                default:
                    return "tree_scsi_disk.gif";
            }
        }
        else if ("ipsan".equals(connectionType))
        {
            switch (xpd.getDeviceType())
            {
                case 1:
                    return "tree_ipsan_tape_drive.gif";
                case 8:
                    return "tree_ipsan_tape_library.gif";
                default:
                    return "tree_ipsan_disk.gif";
            }
        }
        else if ("ram".equals(connectionType))
        {
            return "tree_ram_device.gif"; 
        }
        else if ("block".equals(connectionType))
        {
            return "tree_block_device.gif"; 
        }
        else if ("stripe".equals(connectionType))
        {
            return "tree_striping_device.gif";
        }
        else
        {
            return "tree_scsi_disk.gif";
        }
    }

    /**
     * Uses the same mapping as getIconName but returns the 18-pixel variants, so the two methods
     * must be changed together.
     */
    public String getSmallIconName()
    {
        if ( xpd == null )
        {
            return "tree_physical_device_18.gif";
        }

        String connectionType = xpd.getConnectionType();
        if ("fc".equals(connectionType))
        {
            switch (xpd.getDeviceType())
            {
                case 1:
                    return "tree_fibre_channel_tape_drive_18.gif";
                case 8:
                    return "tree_fibre_channel_tape_library_18.gif";
                default:
                    return "tree_fibre_channel_disk_18.gif";
            }
        }
        else if ("scsi".equals(connectionType))
        {
            switch (xpd.getDeviceType())
            {
                case 1:
                    return "tree_scsi_tape_drive_18.gif";
                case 8:
                    return "tree_scsi_tape_library_18.gif";
                default:
                    return "tree_scsi_disk_18.gif";
            }
        }
        else if ("ipsan".equals(connectionType))
        {
            switch (xpd.getDeviceType())
            {
                case 1:
                    return "tree_ipsan_tape_drive_18.gif";
                case 8:
                    return "tree_ipsan_tape_library_18.gif";
                default:
                    return "tree_ipsan_disk_18.gif";
            }
        }
        else if ("ram".equals(connectionType))
        {
            return "tree_ram_device_18.gif"; 
        }
        else if ("block".equals(connectionType))
        {
            return "tree_block_device_18.gif"; 
        }
        else if ("stripe".equals(connectionType))
        {
            return "tree_striping_device_18.gif";
        }
        else
        {
            return "tree_scsi_disk_18.gif";
        }
    }

    /**
     * When standby_alias is true, the result is always the alias icon, because the switch has only
     * a default branch. When it is false, the call goes to the no-argument overload.
     */
    public String getSmallIconName( boolean standby_alias )
    {
        if ( standby_alias == false )
        {
            return getSmallIconName();
        }
        if ( xpd == null )
        {
            return "tree_harddisk_alias_18.gif";
        }
        switch (xpd.getDeviceType())
        {
            default:
                return "tree_harddisk_alias_18.gif";
        }
    }
    
    /**
     * Chooses the bottom-right sticker. The checks run in a fixed order and the first match wins:
     * virtual disk (split into foreign and local), direct device, service-enabled device, stripe
     * device. A plain device gets the offline sticker when offline and null, meaning no sticker,
     * when online. For example, an online direct device that is not a virtual disk gives
     * sticker_direct_device_online.gif.
     */
    public String getBRMaskIconName()
    {
        if (xpd.isVirtualDisk())
        {
            if ( xpd.isForeignDisk() )
            {
                if ( xpd.isOffline() )
                    return "sticker_foreign_device_offline.gif";
                else
                    return "sticker_foreign_device_online.gif";
            }
            else
            {
                if ( xpd.isOffline() )
                    return "sticker_virtual_device_offline.gif";
                else
                    return "sticker_virtual_device_online.gif";
            }
        }
        else if ( xpd.isDirectDevice() )
        {
            if ( xpd.isOffline() )
                return "sticker_direct_device_offline.gif";
            else
                return "sticker_direct_device_online.gif";
        }
        else if ( xpd.isServiceEnabledDevice() )
        {
            if ( xpd.isOffline() )
                return "sticker_sed_device_offline.gif";
            else
                return "sticker_sed_device_online.gif";
        }
        else if ( xpd.isStripeDevice() )
        {
            if ( xpd.isOffline() )
                return "sticker_stripe_device_offline.gif";
            else
                return "sticker_stripe_device_online.gif";
        }
        else
        {
            if ( xpd.isOffline() )
                return "sticker_offline.gif";
            else
                return null;
        }
    }

    /**
     * Shows the bottom-left sticker only while m_isChecked is set.
     */
    public String getBLMaskIconName()
    {
        if ( isChecked() )
            return "sticker_associated.gif";
        else
            return null;
    }

    /**
     * Help page name for this node type.
     */
    public final String contextHelpURL()
    {
        return "PhysicalDevice.html";
    }

    /**
     * Leaves all actions unchanged when the node has no GuiSANBridge ancestor. Otherwise it sets
     * the node's own actions and then lets the base class finish.
     */
    public void updateMenuState( boolean selected )
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        if ( guisb == null )
            return;

        // Delete requires the node to be selected and the device either to be in configuration
        // state 4 or to be offline.
        deleteAction.setEnabled(
                        selected && (xpd.getConfigState() == 4 || ! xpd.isOnline()));
        renameAction.setEnabled(selected);
        
        XSANBridge xsb = guisb.xsb;

        guisb.getLoggedInFailoverPartner();
        XPhysicalDev xfopd = null;
        // Properties require the device to be online and either reserved or owned.
        propertiesAction.setEnabled(
                        selected && (xpd.isReserved() || xpd.isOwned()) && xpd.isOnline());

        super.updateMenuState( selected );
    }

    /**
     * Read by getBLMaskIconName to decide the bottom-left sticker.
     */
    public final boolean isChecked()
    {
        return m_isChecked;
    }
    
    public void setChecked( boolean checked )
    {
        m_isChecked = checked;
    }

    // popup menu handler

    static JMenuItem testMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_TestDeviceThroughput,
                    "blank24.gif");
    /**
     * The menu items are static, so every GuiPhysicalDev shares them. getPopupMenuItemList resets
     * their enabled and visible flags on each call, and actionPerformed identifies the clicked
     * item by comparing references.
     */
    static JMenuItem deleteMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_DeletePhysicalDevice,
                    "tb_delete.gif");
    static JMenuItem renameMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Rename,
                    "tb_rename.gif");
    static JMenuItem claimMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Claim,
                    "blank24.gif");
    static JMenuItem eraseMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Erase,
                    "blank24.gif");
    static JMenuItem enlistMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Enlist,
                    "blank24.gif");
    static JMenuItem dischargeMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Discharge,
                    "blank24.gif");
    static JMenuItem propertiesMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Properties,
                    "blank24.gif");
    static JMenuItem unbindMI = new PopupMenuItem(
                    XmlNodeStr.GuiPhysicalDev_MenuItem_Unbind,
                    "blank24.gif");

    /**
     * The order of this array is the order of the menu. Without write access, getPopupMenuItemList
     * disables every entry here, separators included.
     */
    static JMenuItem[] item =
    {
        testMI, _separatorMenuItem,
        deleteMI, renameMI, _separatorMenuItem,
        claimMI, eraseMI, unbindMI, _separatorMenuItem,
        enlistMI, dischargeMI, _separatorMenuItem,
        propertiesMI
    };

    /**
     * Sets up the shared items for this device and returns them. Nodes whose parent is
     * GuiStoragePool or GuiStoragePools get null instead.
     */
    public Object[] getPopupMenuItemList()
    {
        Object parent = getParent();

        if ( (parent instanceof GuiStoragePool)
                        || (parent instanceof GuiStoragePools) )
            return null;

        // Expects the node to sit under a server node. No null check guards guisb here, unlike
        // updateMenuState.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        XSANBridge xsb = guisb.xsb;

        // Without write access, everything is disabled but the array is still returned, so the
        // menu shows greyed-out entries.
        if ( ! guisb.getHost().hasWriteAccess() )
        {
            for( int i = 0; i < item.length; i++ )
                item[i].setEnabled( false );
        }
        else
        {
            // The throughput test is offered only for online devices with device type 0.
            testMI.setEnabled( xpd.isOnline() &&
                            (xpd.getDeviceType() == 0) );

            boolean vis = ((xpd.getDeviceType() == 8) &&
                            xpd.isFree() && (xpd.getConfigState() != 4));
            // Delete is enabled for an offline device, a device without FSID reliance, or an
            // unallocated block device.
            deleteMI.setEnabled( ! xpd.isOnline() || ! xpd.getFsidRelianceEnabled() || (xpd.isBlockDevice() && !xpd.isAllocated()) );
            renameMI.setEnabled(true);

            // retrieve the target FO to determine which claim option we give
            XSANBridge xfosb = guisb.getLoggedInFailoverPartner();

            // Stays null when no failover partner is logged in or the partner has no device with
            // this GUID. The claim and erase conditions below treat null as permission.
            XPhysicalDev xfopd = null;
            if (xfosb != null)
            {
                xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
            }

            // Unbind appears only when server option 54 is visible and the device is not a virtual
            // device, has a device alias and relies on its FSID. Its enabled flag follows option
            // 54 separately.
            unbindMI.setVisible(guisb.isOptionVisible(54) &&
                            ! xpd.isVirtualDevice() && xpd.hasDeviceAlias() &&
                            xpd.getFsidRelianceEnabled());
            unbindMI.setEnabled(guisb.isOptionEnabled(54));
            // Enlist is visible only for reserved devices. A hosted backup device also needs
            // Global.allowEnlistingHostedBackupDevice. Both enlist and discharge open
            // diskPreparation, which decides the direction from isReserved.
            enlistMI.setVisible(xpd.isReserved() && 
                            (Global.allowEnlistingHostedBackupDevice || !xpd.isHostedBackupDevice()) &&
                            ! GuiUtil.isOspreySpecialLUN( xpd ) );
            enlistMI.setEnabled(xpd.isOnline());
            // Discharge is shown for non-reserved devices that are neither stripe nor system
            // disks, and it is enabled only when the device is owned and online.
            dischargeMI.setVisible(!xpd.isReserved() && ! xpd.isStripeDevice() && ! xpd.isSystemDisk() && ! GuiUtil.isOspreySpecialLUN( xpd ) );
            dischargeMI.setEnabled(xpd.isOwned() && xpd.isOnline());

            // Claim and erase share one condition: a foreign virtual disk that is not allocated
            // and is online, where the partner either has no copy of the device or is not named as
            // its owner.
            claimMI.setEnabled(
                            xpd.isForeignDisk() && xpd.isVirtualDisk()
                                            && !GuiUtil.isOspreySpecialLUN(xpd)
                                            && ! xpd.isAllocated()
                                            && xpd.isOnline()
                                            && ((xfopd == null) || !xfosb.getName().equals(xpd.getOwner())));
            eraseMI.setEnabled(
                            xpd.isForeignDisk() && xpd.isVirtualDisk()
                                            && !GuiUtil.isOspreySpecialLUN(xpd)
                                            && ! xpd.isAllocated()
                                            && xpd.isOnline()
                                            && ((xfopd == null) || !xfosb.getName().equals(xpd.getOwner())));
        }

        return item;
    }

    /**
     * Finds the handler by comparing the event source with the shared static items. Enlist and
     * discharge both go to diskPreparation with Global.frame as the owner window.
     */
    public void actionPerformed( ActionEvent e )
    {
        JMenuItem mi = (JMenuItem) e.getSource();
        if ( mi == testMI )
        {
            testDeviceThroughput();
        }
        else if ( mi == deleteMI )
            delete();
        else if ( mi == renameMI )
            rename();
        else if( mi == enlistMI)
            diskPreparation( Global.frame );
        else if (mi == dischargeMI)
            diskPreparation( Global.frame );
        else if ( mi == claimMI )
        {
            // Set to OP_CANCELED first, so a claim the user declines in the confirmation dialog is
            // recorded as cancelled. claimPhysicalDevice overwrites it only after an import
            // attempt.
            Global.lastOperation = Global.OP_CANCELED;
            claimPhysicalDevice();
            // Both the success text and the failure text are passed, each formatted with the
            // device name.
            Global.addStatusMessage(
                                    this,
                                    Util.formatMessage(
                                            XmlNodeStr.StatusMsg_ImportPhysicalDeviceSuccess_text, xpd
                                                .getName(),
                                            "\t"),
                                    Util.formatMessage(
                                            XmlNodeStr.StatusMsg_FailToImportPhysicalDevice_text, xpd
                                                .getName(),
                                            "\t"));
        }
        else if ( mi == eraseMI )
            erasePhysicalDevice();
        else if ( mi == unbindMI )
            unbind();
        else if ( mi == propertiesMI )
            properties();
    }

    public boolean isInitialExpanded()
    {
        return true;
    }

    /**
     * Older throughput test, used when the server lacks supportNewDiskThroughput. It runs off the
     * event thread, holds a server transaction for the whole RPC, and stores the result on the
     * device as an info item.
     */
    class TestThroughputThread extends Thread
    {
        GuiSANBridge guisb = null;
        GuiPhysicalDev guipd = null;
        
        /**
         * Resolves the server node at construction, on the calling thread, while the node is still
         * in the tree.
         */
        public TestThroughputThread( GuiPhysicalDev guipd )
        {
            this.guipd = guipd;
            guisb = GuiUtil.getGuiSANBridge( guipd );
        }
        
        public void run()
        {
            // A nonzero result means no transaction was obtained. The thread then ends without a
            // progress window or an RPC.
            if ( guisb.beginTransaction( 0,
                    true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiPhysicalDev_title ) != 0 )
                return;

            // Progress window for this test. Every path below calls done, so it always closes with
            // a message.
            WorkInProgress wip = new WorkInProgress(
                            Global.frame,
                            XmlNodeStr.GuiPhysicalDev_TestThroughput_Progress_text,
                            XmlNodeStr.GuiPhysicalDev_PleaseWait_text );

            // Reads the outer instance's xpd, which is the same device as guipd.xpd when the
            // thread is created from the node itself.
            XSCSIAddress xsa = xpd.getSCSIAddress();
            DiskThroughputArgs args = new DiskThroughputArgs(
                            guisb.getHost().getHandle(),
                            xsa.getAdapter(),
                            xsa.getChannel(),
                            xsa.getID(),
                            xsa.getLUN() );
            try
            {
                int nRet = -1;
                nRet = guisb.getHost().getRPCServer().SANConsoleRPCDiskThroughput_1(
                                args );

                // A non-negative value is the throughput, shown with the MB/s label. A negative
                // value means the server returned no result.
                if ( nRet >= 0 )
                {
                    wip.done( XmlNodeStr.GuiPhysicalDev_Throughput_Result_OldText + " "
                            + nRet
                            + " " + XmlNodeStr.GuiPhysicalDev_MBs_text );

                    // Reuses the throughput info item when the device already has one and creates
                    // it otherwise, so repeated tests overwrite a single entry. The value is
                    // stored as a decimal string, for example 120 becomes "120".
                    XInfoItem xii = xpd
                                    .getInfoItem( XmlNodeStr.GuiPhysicalDev_InfoItemName_Throughput );
                    if ( xii == null )
                    {
                        xii = new XInfoItem();
                        xii
                                        .setName( XmlNodeStr.GuiPhysicalDev_InfoItemName_Throughput );
                        xpd.addInfoItem( xii );
                    }

                    xii.setValue( new Integer( nRet )
                                    .toString() );

                    refreshViewPanel();

                    // Persists the new info item to the server's configuration while the
                    // transaction is still held.
                    GuiUtil.saveConfiguration( guisb );

                    refreshViewPanel();
                }
                else
                {
                    wip.done( XmlNodeStr.GuiPhysicalDev_Unable_to_Get_Throughput_Result_text );
                }
            }
            catch ( Exception e )
            {
                // Any RPC failure is printed and reported through the progress window. The finally
                // block still releases the transaction.
                e.printStackTrace();
                wip
                                .done( XmlNodeStr.GuiPhysicalDev_GetDiskThroughput_Error_text );
            }
            finally
            {
                // Runs on every path, including exceptions, so the transaction never outlives the
                // thread.
                guisb.endTransaction();
            }
        }
    }

    /**
     * Does nothing unless the console is working with remote XML. Servers without the newer
     * throughput support use TestThroughputThread; the others get an information prompt first and
     * then ThroughputTaskProcessDlg.
     */
    public final void testDeviceThroughput()
    {
        if ( Global.isRemoteXML )
        {
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
            if( ! guisb.xsb.supportNewDiskThroughput() )
                new TestThroughputThread( this ).start();
            else
            {
                // showOptionDialog returns the index of the chosen option: 0 for OK, 1 for Cancel,
                // and -1 if the dialog is closed. Any nonzero value aborts the test.
                final Object[] options = { XmlNodeStr.ConfirmDialog_btnOK, XmlNodeStr.ConfirmDialog_btnCancel };
                int selOption = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), XmlNodeStr.TestDiskThroughput_information_text,
                                                             XmlNodeStr.GuiPhysicalDev_title,
                                                             JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                                             null, options, options[0]);
                
                if ( selOption != 0 )
                    return;     // do nothing
                
                ThroughputTaskProcessDlg taskProcessDlg = new ThroughputTaskProcessDlg(this,
                                                               Global.frame,
                                                               XmlNodeStr.DiskThroughput_title_text);
                taskProcessDlg.show();
            }
        }
    }

    /**
     * Starts in-place editing of this node in the console tree. The tree handles the editing
     * itself.
     */
    public final void rename()
    {
        Global.tree.startEditingAtPath( GuiUtil.getTreePath( this ) );
    }

    /**
     * Interactive delete, with all confirmation and error dialogs shown.
     */
    public final void delete()
    {
        delete( true );
    }

    /**
     * dispMsg false skips the confirmation and error dialogs and proceeds as if confirmed.
     */
    public final void delete( boolean dispMsg )
    {
        // Block devices take a separate path that destroys the disk through an RPC, so none of the
        // alias or virtual-device handling below applies to them.
        if( xpd.isBlockDevice() )
        {
            deleteBlockDeviceOption( dispMsg );
            return;
        }

        // A one-shot delete applies to an offline direct tape drive or library that is the main
        // alias. Its dependent virtual devices are then deleted along with it instead of blocking
        // the deletion.
        boolean doOneShot = xpd.isOffline() && xpd.isDirectDevice() &&
                            xpd.isMainAlias() &&
                            (xpd.isTapeDrive() || xpd.isTapeLibrary());

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        
        // A secondary alias with FSID reliance is removed without confirmation. Every matching
        // alias entry is stripped from all physical devices, and the device itself is then removed
        // further down.
        if ( ! xpd.isMainAlias() && xpd.getFsidRelianceEnabled() )
        {
            XSANBridge xsb = guisb.xsb;

            Enumeration enumPD = xsb.enumPhysicalDevs();
            while( enumPD.hasMoreElements() )
            {
                XPhysicalDev xpd1 = (XPhysicalDev ) enumPD.nextElement();
                Debug.out( 2L, "GuiPD ", "device A:C:S:L = " +
                            xpd1.getAdapter() + ":" + xpd1.getChannel() + ":" +
                            xpd1.getSCSI() + ":" + xpd1.getLUN() );
                // Compares each alias of each device with this device through isSameDevice, so
                // several entries can be removed in one pass.
                Enumeration enumDA = xpd1.enumDeviceAliases();
                while( enumDA.hasMoreElements() )
                {
                    XDeviceAlias xda = (XDeviceAlias) enumDA.nextElement();
                    Debug.out( 2L, "GuiPD ", " alias A:C:S:L = " +
                            xda.getAdapter() + ":" + xda.getChannel() + ":" +
                            xda.getID() + ":" + xda.getLUN() );
                    if ( xda.isSameDevice( xpd ) )
                    {
                        Debug.out( 2L, "GuiPD ", " remove alias A:C:S:L = " +
                            xda.getAdapter() + ":" + xda.getChannel() + ":" +
                            xda.getID() + ":" + xda.getLUN() );
                        xpd1.removeDeviceAlias( xda );
                    }
                }
            }        
        }
        else 
        {
            // The warning depends on FSID reliance. Any dependent resource then replaces it with
            // the not-allowed text.
            String msg = ! xpd.getFsidRelianceEnabled() ? 
                            XmlNodeStr.GuiPhysicalDev_DeleteWarning4UnreliableFSID_text :
                            XmlNodeStr.GuiPhysicalDev_DeleteWarning_text;
            // HTML list of dependent names, used only in the one-shot confirmation.
            String devNameList = "";                                

            // Check for dependent virtual devices
            Enumeration enumVD = guisb.xsb
                            .enumResourcesByPhysicalDevGuid( xpd.getGuid() );
            // Any dependent resource blocks a normal delete. The message names at most five of
            // them: when a sixth element is reached, "..." is appended and the loop stops. The
            // counter includes elements that are not XVirtualDev, and those add no name.
            if ( enumVD.hasMoreElements() )
            {
                int i=0;
                msg = XmlNodeStr.GuiPhysicalDev_DeleteNotAllowedWithVD_text + "\n";
                while( enumVD.hasMoreElements() )
                {
                    if( i >= 5 )
                    {
                        msg += "  ...\n";
                        devNameList += "<p><b>" + "..." + "</b>";
                        break;
                    }   

                    XNode xNode = (XNode) enumVD.nextElement();
                    if( xNode instanceof XVirtualDev )
                    {
                        msg += ( "  " + ((XVirtualDev) xNode).getName() + "\n" );
                        devNameList += "<p><b>" + ((XVirtualDev) xNode).getName() + "</b>";
                    }
                    
                    i++;
                }
                
                // Without one-shot, the error is shown (unless dispMsg is false) and the method
                // returns before any transaction is started.
                msg += "\n" + XmlNodeStr.GuiPhysicalDev_DeleteNotAllowed;
                
                // if this is a one-shot delete, do not present the dialog
                if( ! doOneShot )
                {
                    if( dispMsg )
                        JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), msg, 
                                XmlNodeStr.GuiPhysicalDev_title, JOptionPane.ERROR_MESSAGE );
                    
                    return;
                }
            }
            
            // For a one-shot delete with named dependents, the text error list is replaced by the
            // normal warning plus the HTML names, and the user confirms deleting them.
            if( doOneShot && devNameList.length() > 0 )
            {
                msg = ! xpd.getFsidRelianceEnabled() ? 
                                XmlNodeStr.GuiPhysicalDev_DeleteWarning4UnreliableFSID_text :
                                XmlNodeStr.GuiPhysicalDev_DeleteWarning_text;
                msg += XmlNodeStr.GuiPhysicalDev_DeleteWarningWithVD + devNameList;
            }
            
            msg += XmlNodeStr.GuiPhysicalDev_DeleteConfirm4_text;
            
            // With dispMsg false, the confirmation is skipped and the delete goes ahead.
            if ( dispMsg )
            {
                ConfirmDialog confirmDialog = new ConfirmDialog( Global.frame, guisb, msg );
                confirmDialog.show();

                if ( ! confirmDialog.isOKClicked() )
                    return;
            }
        }

        // The transaction starts only after confirmation, so a cancelled dialog never takes the
        // server lock.
        int ret = guisb.beginTransaction( 0,
                        true, Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiPhysicalDev_title );
        if ( ret != 0 )
        {
            return;
        }

        // Deletes dependents before the device. A physical tape drive or library is unassigned
        // first, and a library is also ungrouped. Every GuiVirtualDev dependent is then removed.
        // The first failure ends the transaction and returns with the physical device still in
        // place.
        if ( doOneShot )
        {
            // Delete all drive(s) for one-shot delete.
            Enumeration enumVD = guisb.xsb
                            .enumResourcesByPhysicalDevGuid( xpd.getGuid() );
            while ( enumVD.hasMoreElements() )
            {
                XNode xNode = (XNode) enumVD.nextElement();
                GuiNode guiNode = (GuiNode) xNode
                                .getUserObject();
                if ( guiNode instanceof GuiVirtualDev )
                {
                    XVirtualDev xvd = (XVirtualDev) xNode;
                    if ( xvd.isTLEPhysicalTapeDrive() || 
                                    xvd.isPhysicalTapeLibrary() )
                    {
                        if ( ((GuiVirtualDev) guiNode).unassign( false, false ) != 0 )
                        {
                            guisb.endTransaction();
                            if ( dispMsg )
                            JOptionPane.showMessageDialog( Global
                                            .findTopMostActiveWindow(), XmlNodeStr.GuiPhysicalDev_FailToUnassignPhysicalLibOrDrive,
                                            XmlNodeStr.GuiPhysicalDev_title, JOptionPane.ERROR_MESSAGE );
                            return;
                        }
                        else
                        {
                            if ( xvd.isTapeLibrary() )
                            {
                                ((GuiVirtualDev) guiNode)
                                                .devicesUngrouping( false );
                            }
                        }
                    }                    
                }
                // A dependent whose user object is not a GuiVirtualDev is skipped, because bRet
                // stays true.
                boolean bRet = true;
                if ( guiNode instanceof GuiVirtualDev )
                {
                    bRet = ((GuiVirtualDev) guiNode).removeMyself() == 0;
                }
                if ( bRet == false )
                {
                    guisb.endTransaction();
                    if ( dispMsg )
                    JOptionPane.showMessageDialog( Global
                                    .findTopMostActiveWindow(),
                                    XmlNodeStr.GuiPhysicalDev_FailToDeleteVirtualDevices,
                                    XmlNodeStr.GuiPhysicalDev_title, JOptionPane.ERROR_MESSAGE );
                    return;
                }
            }
        }
            
        // The parent's row is read before the node leaves the tree, so selection can move to it
        // afterwards.
        int row = GuiUtil.getParentRowByNode( this );

        // The device leaves the model before the save, so the configuration that is sent no longer
        // contains it. Tree nodes are removed only when the save returns 0.
        XPhysicalDevs xpds = (XPhysicalDevs) xpd.getParent();
        xpds.removePhysicalDev( xpd );

        // Save configuration
        if ( RPC.call.saveConfiguration( guisb,
                        XmlNodeStr.GuiPhysicalDev_title,
                        XmlNodeStr.DeletePhysicalDev_processor_text ) == 0 )
        {
            updateMenuState( false );
            GuiUtil.removeNodeFromTree( this );
            // Also removes the storage-pool node of the same device, if there is one.
            GuiPhysicalDev guinode = (GuiPhysicalDev) xpd
                            .getStoragePoolObject();
            if ( guinode != null )
            {
                GuiUtil.removeNodeFromTree( guinode );
            }

            Global.tree.setSelectionRow( row );
        }

        // Reached whether or not the save succeeded, so the transaction always ends.
        guisb.endTransaction();
    }

    /**
     * Moves the device between the reserved category and another category, the direction set by
     * whether it is reserved now. First it checks the reasons to refuse, then asks for
     * confirmation and a category, repeats the discharge preparation with real deletion, and runs
     * ChangeDiskCategory in a task dialog. It always ends by posting a status message built from
     * Global.lastOperation's outcome texts.
     */
    public final void diskPreparation(Window window)
    {
        final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = guisb.xsb;
        String errMsg = null;
        String infoMsg = null;
        // True means the device is reserved and is being enlisted, false means it is being
        // discharged.
        boolean enlist = xpd.isReserved();
        int ret = 0;
        
        // The first refusal found wins. Storage-pool membership and system disks are checked
        // before the discharge dry runs.
        if (xpd.getStoragePool() != null)
        {
            errMsg = XmlNodeStr.GuiPhysicalDev_StoragePoolDenyChangeDisk_text;
        }
        else if (xpd.isSystemDisk())
        {
            errMsg = XmlNodeStr.GuiPhysicalDev_SystDiskDenyChangeDisk_text;
        }
        else if ( ! Global.isSANResourcesEnabled &&
                        xpd.isDirectDevice() )
        {
            // Dry run with bUnassign false: it only reports why a direct device cannot be
            // discharged and deletes nothing.
            errMsg = prepareToDischargeDirectDevice( false, xsb );
        }

        else if ( (enlist == false && m_guisb.is64KTapeSupport())
                        || xpd.isAllocated() )
        {
            // Dry run that checks the virtual tapes on the disk. A negative result becomes the
            // allocated-disk refusal. A positive result means a message or dialog was already
            // shown, so the method returns quietly. Zero lets the checks go on.
            if ( (ret = prepareToDischargeVirtualizedDrive(guisb, false)) != 0 )
            {
                if (ret < 0) // means some error, will not change category.
                    errMsg = XmlNodeStr.GuiPhysicalDev_AllocDiskDenyChangeDisk_text;
                else if ( ret > 0 ) // a message was already shown to the user
                    return;
            }
        }
        
        // Each further check requires errMsg to still be null, so at most one of these branches
        // sets a message.
        if (errMsg == null && xsb.hasFailoverSetup()
                        && !xsb.isFailoverNormal())
        {
            errMsg = XmlNodeStr.GuiPhysicalDev_FOAbnormalDenyChangeDisk_text;
        } 
        else if ( errMsg == null &&  
                        xpd.hasActiveConfVol() &&
                        guisb.getHost().hasActiveConfVol() )
        {
            errMsg = XmlNodeStr.GuiPhysicalDev_HasActiveConfVol_Error_text;
        }
        else if (errMsg == null && xsb.hasFailoverSetup()
                        && !xsb.isActiveActiveFailoverSetup()
                        && xsb.isFailoverSecondary())
        {
            // On the secondary server of a failover setup that is not active-active, a reserved
            // disk is refused. Any other disk only gets an information message, shown after the
            // confirmation.
            if (xpd.isReserved()) {
                errMsg = XmlNodeStr.GuiPhysicalDev_SecFOChangeDisk_text
                + XmlNodeStr.GuiPhysicalDev_SecFODenyChangeDisk_text;
            }
            else {
                infoMsg = XmlNodeStr.GuiPhysicalDev_SecFOChangeDisk_text
                + XmlNodeStr.GuiPhysicalDev_SecFOInfoChangeDisk_text;
            }
        }
        else if (errMsg == null && xpd.isQuorumDisk())
        {
            errMsg = XmlNodeStr.GuiPhysicalDev_IsFOQuorumDisk_text;
        }
        else if (errMsg == null && GuiUtil.isOspreySpecialLUN(xpd))
        {
            errMsg = XmlNodeStr.GuiPhysicalDev_CannotVirtualizeSpecialLUN_text;
        }
        if (errMsg != null)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                            errMsg, XmlNodeStr.GuiPhysicalDev_title,
                            JOptionPane.ERROR_MESSAGE);
            return;
        }
        else if (!enlist)
        {
            // Only a discharge asks for confirmation. An enlist goes straight to the category
            // dialog.
            int reply = JOptionPane.showConfirmDialog(Global.frame,
                            XmlNodeStr.GuiPhysicalDev_ConfirmToChangeCategory_text,
                            XmlNodeStr.GuiPhysicalDev_title,
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

            if (reply != JOptionPane.YES_OPTION)
            {
                return;
            }
        }

        if (infoMsg != null)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                            infoMsg, XmlNodeStr.GuiPhysicalDev_title,
                            JOptionPane.INFORMATION_MESSAGE);
        }

        // Stays OP_CANCELED unless the category change succeeds, so an aborted dialog is reported
        // as cancelled.
        Global.lastOperation = Global.OP_CANCELED;
        TaskProcessDialog taskProcessDlg = null;
        DiskPreparationDialog dlg = null;

        // The owner window decides the constructor: a JFrame is used as a Frame and any other
        // window is cast to Dialog, so the caller must pass one of those two.
        if (window instanceof JFrame)
            dlg = new DiskPreparationDialog((Frame) window, xpd);
        else
            dlg = new DiskPreparationDialog((Dialog) window, xpd);
        // Cancelling the category dialog ends the method before anything on the server is touched.
        if (!dlg.isOKClicked())
        {
            return;
        }
        else if (!Global.isSANResourcesEnabled &&
                        xpd.isDirectDevice())
        {
            // Second pass with bUnassign true: the assigned direct virtual device is actually
            // deleted, and any failure message stops the category change.
            errMsg = prepareToDischargeDirectDevice(
                            true, xsb );
            if ( errMsg != null )
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                errMsg, 
                                XmlNodeStr.GuiPhysicalDev_title,
                                JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        else if ((enlist == false && m_guisb.is64KTapeSupport()) 
                        || xpd.isAllocated() ) 
        {
            // Second pass with bDeleteTape true: the user confirms deleting the tapes and they are
            // deleted. Any nonzero result, whether cancel, error or a message already shown, stops
            // here.
            if( (ret = prepareToDischargeVirtualizedDrive(guisb, true)) != 0 )
                return;
        }

        // The dialog calls ChangeDiskCategory.processTask with the chosen category. The result is
        // read back from m_taskInfoList[0] after show returns.
        taskProcessDlg =
                        new TaskProcessDialog(
                                        Global.frame,
                                        XmlNodeStr.GuiPhysicalDev_title,
                                        new ChangeDiskCategory(dlg.getCategory()),
                                        m_taskInfoList);
        taskProcessDlg.show();

        // Nonzero statuses are turned into a message by displayErrorMessage.
        if (m_taskInfoList[0].m_nStatus != 0)
        {
            displayErrorMessage(m_taskInfoList[0].m_nStatus);
        }
        else
        {
            Global.lastOperation = Global.OP_SUCCEEDED;

            // rescan disk is done by now, refresh the failover partner
            GuiSANBridge foGuisb = guisb.getFailoverPartnerGuiNode();
            // The failover partner's view is rescanned only after a successful change.
            if (foGuisb != null)
            {
                GuiUtil.rescanExistingDevices(foGuisb);
            }
            
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                            XmlNodeStr.GuiPhysicalDev_SucceedChangeCategory_text,
                            XmlNodeStr.GuiPhysicalDev_title,
                            JOptionPane.INFORMATION_MESSAGE);
        }

        Global.addStatusMessage(
                        this,
                        Util.formatMessage(
                                        XmlNodeStr.StatusMsg_ChangePhysicalDeviceCategorySuccess_text,
                                        xpd.getName(), "\t"),
                        Util.formatMessage(
                                        XmlNodeStr.StatusMsg_FailToChangePhysicalDeviceCategory_text,
                                        xpd.getName(), "\t"));
    }

    /**
     * Turns a category-change status into a message. A negative code is a server error shown by
     * ErrorMessageDialog, which also marks the operation as failed. The three large codes are the
     * ones changeDiskCategory returns for an RPC timeout, another RPC exception and any other
     * exception. Code 3 means no transaction, 514 means the capacity was exceeded, and 515 means
     * the failover partner could not be updated. Any other positive code shows nothing and leaves
     * Global.lastOperation as it was.
     */
    private void displayErrorMessage(int err)
    {
        String msg = null;

        if (err < 0)
        {
            new ErrorMessageDialog( Global.frame,
                            XmlNodeStr.GuiPhysicalDev_title, err );
            Global.lastOperation = Global.OP_FAILED;

            return;
        }

        else if ( err == 150994945 ) 
        {
            msg = ErrMsgStr.STR_ERR_RPC_TIMEOUT_EXCEPTION;
        }
        else if ( err == 150994946 ) 
        {
            msg = ErrMsgStr.STR_ERR_RPC_EXCEPTION;
        }
        else if ( err == 150994947 ) 
        {
            msg = ErrMsgStr.STR_ERR_EXCEPTION;
        }
        else if (err == 3)
        {
            msg = CommonStr.BeginTransactionFailed_text;
        }
        else if (err == 513)
        {
            msg = XmlNodeStr.GuiPhysicalDev_ChangeCategory_Error_text;
        }
        else if (err == 514)
        {
            msg = XmlNodeStr.GuiPhysicalDev_CapacityExceed_Error_text;
        }
        else if (err == 515)
        {
            msg = XmlNodeStr.GuiPhysicalDev_ChangeCategoryOnFailover_Error_text;
        }

        if (msg != null)
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                            msg, XmlNodeStr.GuiPhysicalDev_title,
                            JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Public entry points for other components. All of them pass findAlias false. Unless given,
     * showMessage and requestTransaction default to true.
     */
    public int prepareDisk(String category, boolean refresh)
    {
        return prepareDisk(category, refresh, true);
    }

    public int prepareDisk(String category, boolean refresh,
                    boolean showMessage)
    {
        return changeDiskCategory(category, refresh, showMessage, false);
    }

    public int prepareDisk(String category, boolean refresh,
                    boolean showMessage, boolean requestTransaction)
    {
        return changeDiskCategory(category, refresh, showMessage, false,
                        requestTransaction);
    }

    /**
     * Used by ChangeDiskCategory.processTask, with refresh, messages and alias lookup all enabled.
     */
    private int changeDiskCategory(String category)
    {
        return changeDiskCategory(category, true, true, true);
    }

    private int changeDiskCategory(String category, boolean refresh,
                    boolean showMessage, boolean findAlias)
    {
        return changeDiskCategory(category, refresh, showMessage, findAlias,
                        true);
    }
    
    /**
     * Changes the device's category and pushes it to the server. It returns 0 on success, -1 if
     * the server has no GUI node, 3 if a transaction fails, 514 when capacity is exceeded, the
     * server's own negative code on other failures, one of the three exception codes, or 515 when
     * the failover partner cannot be updated.
     */
    private int changeDiskCategory(String category, boolean refresh,
                    boolean showMessage, boolean findAlias, boolean requestTransaction)
    {
        XSANBridge xfosb = null;
        GuiSANBridge foguisb = null;
        int ret = 0;
        long startingSector = 0;


        // the SANBridge must have a GUI node in the tree
        GuiSANBridge guisb = (GuiSANBridge) xpd.getSANBridge().getUserObject();
        if (guisb == null)
        {
            return -1;
        }
        // The model is changed first, so the full XML fetched below already carries the new
        // category.
        xpd.setCategory(category, true);
        // The GUID may be replaced below, and the partner's copy is later found by this old value.
        String oldGuid = xpd.getGuid();
        
        if (Global.isRemoteXML)
        {
            // A virtual disk is owned by this server and gets a fresh GUID. Any other disk gets
            // owner "*", takes its FSID as its GUID and loses its configuration partition.
            if (xpd.isVirtualDisk())
            {
                // set the owner to the current server and give it a new GUID
                xpd.setOwner(guisb.xsb.getName());
                xpd.setGuid(XGuidFactory.generate());
            }
            else
            {
                xpd.setOwner("*");
                xpd.setGuid(xpd.getFsid());
                if (xpd.getConfPartition() != null)
                {
                    xpd.deleteConfPartition();
                }
            }

            // When requestTransaction is false, the caller already holds the transaction;
            // callBKSCDestroyDiskRPC does this from inside deleteBlockDeviceOption's transaction.
            if ( requestTransaction )
            {
                ret = guisb.beginTransaction(0, false, null,
                                XmlNodeStr.GuiPhysicalDev_title);
                if (ret != 0)
                    return 3;
            }

            // With SAN resources enabled, the logged-in partner's node must also grant a
            // transaction. If it refuses, the main server's changes are aborted and code 3 is
            // returned.
            if (Global.isSANResourcesEnabled)
            {
                xfosb = guisb.getLoggedInFailoverPartner();
                if (xfosb != null)
                {
                    foguisb = (GuiSANBridge) xfosb.getUserObject();
                }
                if (foguisb != null)
                {
                    ret = foguisb.beginTransaction(0);
                    if (ret != 0)
                    {
                        guisb.abort();
                        if ( requestTransaction )
                            guisb.endTransaction();
                        return 3;
                    }
                }
            }

            SANHost sanHost = guisb.getHost();

            try
            {
                // A null XML is turned into an exception so that it takes the generic
                // exception-code path in the catch below.
                String xml = GuiUtil.getEntireXML(guisb);
                if (xml == null)
                {
                    throw new Exception();
                }
                ChangeCategoryArgs ccarg = new ChangeCategoryArgs(sanHost
                                .getHandle(), xpd.getGuid().getBytes(), xpd
                                .getCategory(), xml.getBytes());
                // A successful RPC returns the starting sector. This one negative value is
                // reported as 514, and any other negative value is passed back unchanged as a
                // server error code.
                startingSector = sanHost.getRPCServer()
                                .SANConsoleRPCChangeCategory_1(ccarg);
                
                if (startingSector == -2146041340L)
                {
                    guisb.abort();
                    if ( requestTransaction )
                        guisb.endTransaction();
                    if (foguisb != null)
                    {
                        foguisb.endTransaction();
                    }
                    return 514;
                }

                if (startingSector < 0)
                {
                    guisb.abort();
                    if ( requestTransaction )
                        guisb.endTransaction();
                    if (foguisb != null)
                    {
                        foguisb.endTransaction();
                    }
                    return (int) startingSector;
                }
                // The sector is stored on the model, and later copied to the partner's device.
                xpd.setStartingSector(startingSector);

                // A server that rescans during disk preparation has its node refreshed here,
                // inside the transaction.
                if ( guisb.xsb.rescanForDiskPreparation() )
                {
                    guisb.refreshIPStorServer(true);
                }
            }
            catch (Exception ex)
            {
                // Both transactions are aborted. A timeout is tested before a general RPC
                // exception, so it gets its own code.
                guisb.abort();
                if ( requestTransaction )
                    guisb.endTransaction();
                if (foguisb != null)
                {
                    foguisb.abort();
                    foguisb.endTransaction();
                }
                ex.printStackTrace();
                if ( ex instanceof RPCTimeoutException )
                {
                    return 150994945; 
                }
                if ( ex instanceof RPCException )
                {
                    return 150994946;
                }
                return 150994947;
            }
            if ( requestTransaction )
                guisb.endTransaction();
            guisb.commit();
        }
        else
        {
            // Without remote XML, only the configuration is saved locally: no transaction is taken
            // and no owner or GUID change is made.
            GuiUtil.saveConfiguration( this );
        }
        // The view panel is refreshed only when this node is the one currently shown and a refresh
        // was requested.
        if (Global.currentTreeNode == this && refresh)
            refreshViewPanel();

        // Keeps the storage-pool tree in step: a reserved device is removed from the pools and any
        // other device is added.
        if (xpd.isReserved())
            removeFromStoragePools( guisb, xpd );
        else
            addToStoragePools( guisb, xpd );

        // process the failover partner
        if (Global.isRemoteXML && (xfosb != null))
        {
            // For a virtual disk on a server that rescans during preparation, refreshing the
            // partner replaces copying the fields. Its transaction ends and 0 is returned at once.
            if (xpd.isVirtualDisk()) 
            {
                if ( refresh && guisb.xsb.rescanForDiskPreparation() ) {
                    foguisb.refreshIPStorServer(true);
                    foguisb.endTransaction();
                    return 0;
                }
                else
                    xfosb = foguisb.xsb;
            }

            if (Global.isSANResourcesEnabled)
            {
               // The partner's device is looked up by the GUID the device had before this call. If
               // it is missing, the change cannot be mirrored and 515 is returned.
               XPhysicalDev xfopd = xfosb.getPhysicalDevByGuid(oldGuid);
                if (xfopd == null)
                {
                    if (foguisb != null)
                    {
                        foguisb.endTransaction();
                    }
    
                    return 515;
                }
    
                else
                {
                    if (xpd.isReserved() && xpd.isHarddisk() && xpd.isFixedDisk())
                    {
                        xfopd.setOwner("*");
                    }
                }
    
                // The partner's copy takes the local category, new GUID, starting sector and
                // owner, and is then saved. A failed save aborts the partner and returns 515, even
                // though the local change is already committed.
                xfopd.setCategory(category, guisb.xsb.rescanForDiskPreparation());
                xfopd.setGuid(xpd.getGuid());
                xfopd.setStartingSector(startingSector);
                xfopd.setOwner(xpd.getOwner());
    
                if (GuiUtil.saveConfiguration(foguisb) == false)
                {
                    foguisb.abort();
                    foguisb.endTransaction();
    
                    return 515;
                }
                else
                {
                    foguisb.commit();
                    foguisb.endTransaction();
                }
            }
            // no problem here
            return 0;
        }
        return 0;
    }
    
    /**
     * Removes the device's node from under the storage pools. It does nothing when there is no
     * server node, the pools node is absent, or the device has no node there.
     */
    static void removeFromStoragePools( GuiSANBridge guisb, XPhysicalDev xpd1 )
    {
        if ( guisb == null )
            return;

        GuiPhysicalResources guiprs = guisb.getGuiPhysicalResources();
        if ( guiprs.guisps == null )
            return;

        GuiPhysicalDev guipd = guiprs.guisps.findGuiPhysicalDev( xpd1 );
        if( guipd != null )
            GuiUtil.removeNodeFromTree( guipd );
    }
        
    /**
     * Creates a storage-pool node, with storagePool true, only when none exists, so repeated calls
     * never add the same device twice.
     */
    static void addToStoragePools( GuiSANBridge guisb, XPhysicalDev xpd1 )
    {
        if ( guisb == null )
            return;

        GuiPhysicalResources guiprs = guisb.getGuiPhysicalResources();
        if ( guiprs.guisps == null )
            return;
        
        GuiPhysicalDev guipd = guiprs.guisps.findGuiPhysicalDev( xpd1 );
        if( guipd == null )
        {
            guipd = new GuiPhysicalDev( xpd1, true );
            GuiUtil.addChildNodeToTree( guipd, guiprs.guisps, true, true );
        }
    }

    public final void claimPhysicalDevice()
    {
        String message = XmlNodeStr.GuiPhysicalDev_Claim_Confirmation_text;

        // retrieve the next available virtual disk ID
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        XSANBridge xsb = guisb.xsb;
        // Asks the server model for the next free virtual device ID before the confirmation
        // dialog.
        xsb.getNextVDevID();
        
        // confirm with user
        ConfirmDialog dialog = new ConfirmDialog( Global.frame, guisb, message );
        dialog.show();
        
        if( dialog.isOKClicked() == false )
            return;
        
        // Any nonzero result from importDisk counts as a failure.
        Global.lastOperation = importDisk( true ) ==
                        0 ?
                        Global.OP_SUCCEEDED :
                        Global.OP_FAILED;
    }

    /**
     * Claims this one device. The view panel is refreshed after the claim, whatever its result,
     * whenever refresh is true.
     */
    public int importDisk( boolean refresh )
    {
        Vector pdList = new Vector();
        pdList.add( xpd );
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        int ret = importDisks( refresh, guisb, pdList, true );
        if( refresh )
        {
            refreshViewPanel();
        }
        return ret;
    } 
    
    /**
     * Claims a list of physical devices in one RPC. It returns -1 when no transaction is obtained,
     * a negative server code on failure, the generic exception code on an exception, and 0 on
     * success. Only after success does it refresh the server and add each device to the storage
     * pools.
     */
    public int importDisks( boolean refresh,
                            GuiSANBridge guisb,
                            Vector pdList,
                            boolean showMessage )
    {    
        // Get write access
        int ret = guisb.beginTransaction( 0,
                                          true, Global.findTopMostActiveWindow(),
                                          XmlNodeStr.GuiPhysicalDev_title );
        if ( ret != 0 )
            return -1;

        SANHost sanHost = guisb.getHost();

        // Update the config file on the server
        PhysicalDevList[] pdl = new PhysicalDevList[ pdList.size() ];

        for ( int i = 0; i < pdList.size(); i++ )
        {
            XPhysicalDev pd = (XPhysicalDev) pdList.elementAt( i );
            // Ownership is set in the model before the XML is built, so the claim carries the new
            // owner of each device.
            pd.setOwner( pd.getSANBridge().getName() );
            pdl[i] = new PhysicalDevList( pd.getGuid().getBytes() );
        }

        int nRet = -1;
        // Raises the RPC timeout to 5*60 for the claim. Both the exception path and the normal
        // path reset it afterwards.
        sanHost.setTimeout( 5*60 );

        try
        {
            ClaimPhysicalDeviceArgs arg = new ClaimPhysicalDeviceArgs(
                            sanHost.getHandle(), pdl,
                            GuiUtil.getEntireXML(guisb).getBytes());
            Object args[] =
            {
                arg, sanHost
            };
            // Runs claimPhysicalDevRPC under a progress dialog, passing the method name as a
            // string and an argument array that must match that method's parameters.
            nRet = GuiUtil.invokeDefaultTaskProcessor( this,
                            "claimPhysicalDevRPC", args,
                            XmlNodeStr.GuiPhysicalDev_title,
                            XmlNodeStr.ImportPhysicalDev_Progress_text );
            // A negative code aborts the transaction and shows the error. The transaction is then
            // ended below, together with the success case.
            if ( nRet < 0 )
            {
                guisb.abort();
                new ErrorMessageDialog( Global.frame,
                                XmlNodeStr.GuiPhysicalDev_title, nRet );
            }
            else
            {
                guisb.commit();
            }
        }
        catch ( Exception e )
        {
            guisb.abort();
            guisb.endTransaction();
            new ErrorMessageDialog( Global.frame,
                            XmlNodeStr.GuiPhysicalDev_title, e );
            nRet = 150994947;
            sanHost.resetTimeout();
            return nRet;
        }
        guisb.endTransaction();
        sanHost.resetTimeout();

        // A failure returns before the refresh, so the storage pools are not touched.
        if ( nRet < 0 )
        {
            return nRet;
        }

        // Refresh the IPStorServer
        if( refresh )
        {
            guisb.refreshIPStorServer();
        }
        // add to Storage pool
        for( int i = 0; i < pdList.size(); i++ )
        {
            XPhysicalDev pd = (XPhysicalDev) pdList.elementAt( i );
            addToStoragePools( guisb, pd );
        }
        return 0; 
    }
    
    /**
     * Never throws: any exception becomes an IPStorError code, so callers only ever see the
     * integer result.
     */
    public Integer claimPhysicalDevRPC( ClaimPhysicalDeviceArgs arg, SANHost sanHost )
    {
        int nRet = -1;

        try
        {
            nRet = sanHost.getRPCServer().SANConsoleRPCClaimPhysicalDevice_1(
                            arg );
        }
        catch ( Exception ex )
        {
            nRet = IPStorError.getErrorCode( ex );
        }

        return new Integer( nRet );
    }

    /**
     * Takes over a foreign disk and wipes its IPStor partition. It uses the same claim RPC as
     * importDisks, but it changes the model first and claims only this device.
     */
    public final void erasePhysicalDevice()
    {
        String message = XmlNodeStr.GuiPhysicalDev_Erase_Confirmation_text;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );

        // confirm with user
        ConfirmDialog dialog = new ConfirmDialog( Global.frame, guisb, message );
        dialog.show();

        if ( dialog.isOKClicked() == false )
            return;

        int ret = guisb.beginTransaction( 0,
                        true, Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiPhysicalDev_title );
        if ( ret != 0 )
            return;

        //change owner and erase ipstor partition
        xpd.setOwner( xpd.getSANBridge().getName() );
        // The owner and partition are changed in the model before the XML is built, so the server
        // receives the erased state.
        xpd.eraseIPStorPartition();
        
        SANHost sanHost = guisb.getHost();

        // Update the config file on the server
        PhysicalDevList[] pdl = new PhysicalDevList[1];
        pdl[0] = new PhysicalDevList(xpd.getGuid().getBytes());

        try
        {
            ClaimPhysicalDeviceArgs arg = new ClaimPhysicalDeviceArgs(
                            sanHost.getHandle(), pdl,
                            GuiUtil.getEntireXML(guisb).getBytes());
            Object args[] = { arg, sanHost };
            // A negative code aborts, ends the transaction and shows the error. This method
            // returns nothing, so callers see no result.
            int nRet = GuiUtil.invokeDefaultTaskProcessor( this, 
                            "claimPhysicalDevRPC", args,
                            XmlNodeStr.GuiPhysicalDev_title,
                            XmlNodeStr.ErasePhysicalDev_Progress_text );
            if (nRet < 0)
            {
                guisb.abort();
                guisb.endTransaction();
                new ErrorMessageDialog( Global.frame,
                                XmlNodeStr.GuiPhysicalDev_title, nRet );
                return;
            }
            else
            {
                guisb.commit();
            }
        }
        catch ( Exception e )
        {
            guisb.abort();
            guisb.endTransaction();
            new ErrorMessageDialog( Global.frame,
                            XmlNodeStr.GuiPhysicalDev_title, e );
            return;
        }

        guisb.endTransaction();

        refreshViewPanel();
    }

    /**
     * Opens the dialog that updates this device's SCSI alias.
     */
    public final void udpateSCSIAlias()
    {
        UpdateSCSIAliasDialog dlg =
            new UpdateSCSIAliasDialog( Global.frame, this );
        dlg.show();
    }

    // common utilities

    public final int compareTo( GuiPhysicalDev guipd )
    {
        // Order comes from the device models, so nodes sort the same way as their devices.
        return xpd.compareTo( guipd.xpd );
    }

    /**
     * Drops the model reference before the base cleanup. Any later call that reads xpd will fail.
     */
    public final void cleanup()
    {
        xpd = null;

        super.cleanup();
    }

    /**
     * Task processor that runs the category change for the category chosen in
     * DiskPreparationDialog. Its getErrorMessage returns empty text because diskPreparation
     * reports errors itself from the stored status.
     */
    public class ChangeDiskCategory implements ITaskProcessor
    {
        String category;

        public ChangeDiskCategory(String category)
        {
            this.category = category;
        }

        public int processTask(TaskInfo currentTaskInfo)
        {
            switch (currentTaskInfo.m_nTaskID)
            {
                case (CHANGE_DISK_CATEGORY):
                    // The status goes into the outer list, where diskPreparation reads it, and is
                    // also returned to the dialog.
                    m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus = changeDiskCategory(category);
                    return m_taskInfoList[currentTaskInfo.m_nTaskID - 1].m_nStatus;
            }
            // Task IDs other than CHANGE_DISK_CATEGORY are treated as success.
            return 0;
        }

        public String getErrorMessage(int errorCode)
        {
            return "";
        }
    }

    /**
     * Opens the unbind dialog and then refreshes the view panel.
     */
    public void unbind()
    {
        UnbindSCSIAliasDialog dlg = new UnbindSCSIAliasDialog(Global.frame, this);
        dlg.show();
        refreshViewPanel();
    }

    /**
     * Shared by properties() and FCPropertiesProcessor, because for FC devices the dialog is built
     * inside the task processor and shown afterwards.
     */
    PhysicalDevPropertiesDialog dlgPDProperties = null;
    
    /**
     * Builds the properties dialog under a task-progress window. properties() then shows it
     * through dlgPDProperties.
     */
    public class FCPropertiesProcessor implements ITaskProcessor
    {
        // ITaskProcessor ___________________________________________
        public int processTask(TaskInfo currentTaskInfo)
        {
            dlgPDProperties = new PhysicalDevPropertiesDialog(Global.frame, GuiPhysicalDev.this);
            return 0;
        }

        // Returns the Error Message text that corresponds to code
        public String getErrorMessage(int errorCode)
        {
            return "";
        }
    }
    
    /**
     * For FC devices, the dialog is built under a task dialog with a 2000L argument. For other
     * devices it is built directly. Both paths leave it in dlgPDProperties before it is shown.
     */
    public void properties()
    {
        // loading fc info may take some time, show a task processor dialog to users
        if( "fc".equals( xpd.getConnectionType() ) )
        {
            TaskInfo[] m_startTakeoverTaskInfoList =
            {
                new TaskInfo(0,
                             null,
                             XmlNodeStr.GuiPhysicalDev_RetrieveFCDisInfo_text)
            };
            TaskProcessDialog fcPropertiesTaskProcessDlg =
                new TaskProcessDialog(Global.frame,
                                XmlNodeStr.GuiSANBridge_title,
                                new FCPropertiesProcessor(),
                                m_startTakeoverTaskInfoList,
                                2000L);
    
            fcPropertiesTaskProcessDlg.show();
        }
        else
        {
            dlgPDProperties = new PhysicalDevPropertiesDialog(Global.frame, this);
        }
        dlgPDProperties.show();
    }

    /**
     * Gives display text only for stripe, block and RAM devices, and empty text for any other
     * connection type.
     */
    String getBlockDeviceTypeStr()
    {
        if( xpd.getConnectionType().equals("stripe") )
            return XmlNodeStr.StripeDisk_text;
        if( xpd.getConnectionType().equals("block") )
            return XmlNodeStr.BlockDisk_text;
        if( xpd.getConnectionType().equals("ram") )
            return XmlNodeStr.RamDisk_text;

        return "";
    }
    
    /**
     * Runs inside deleteBlockDeviceOption's task processor, which already holds the transactions.
     * A non-reserved device is first moved to reserved without asking for another transaction. The
     * device is then removed from the model, and the destroy RPC is sent. When that succeeds and
     * the partner has a copy, the removal is mirrored there. It returns null when guisb is null.
     */
    public Integer callBKSCDestroyDiskRPC( GuiSANBridge guisb, Vector foParams )
    {
        if ( guisb == null )
            return null;

        int ret = -1;
        XPhysicalDev foxpd = null;
        GuiSANBridge foguisb = null;

        // retrieve the failover info
        if( foParams != null && foParams.size() > 0 && 
            foParams.elementAt(0) instanceof GuiSANBridge )
            foguisb = (GuiSANBridge) foParams.elementAt( 0 );
        // The partner node is the first element of foParams when present. Its device is found by
        // this device's GUID.
        if( foguisb != null )
        {
            foxpd = foguisb.xsb.getPhysicalDevByGuid( xpd.getGuid() );
        }

        // change the disk to reserved category
        if ( xpd.isReserved() == false )
        {
            GuiPhysicalDev guipd = (GuiPhysicalDev) xpd.getUserObject();
            if ( guipd != null )
            {
                // If moving the disk to reserved fails, the method returns before any model entry
                // is removed or any disk is destroyed.
                ret = guipd.prepareDisk(XNode.sRESERVED, true, false, false);

                if (ret != 0)
                    return new Integer( ret );
            }
        }

        // delete XBlockDevice object
        if ( guisb.xsb.getBlockDevices() != null )
        {
            // Removes both the block-device entry (matched by SCSI ID and LUN) and the
            // physical-device entry before the disk is destroyed.
            guisb.xsb.getBlockDevices().removeBlockDeviceBySCSIAndLun(
                            xpd.getSCSI(), xpd.getLUN() );
        }
        if ( guisb.xsb.getPhysicalResources().getPhysicalDevs() != null )
        {
            guisb.xsb.getPhysicalResources().getPhysicalDevs().removePhysicalDev(xpd);
        }
            
        // destroy the disk
        ret = GuiUtil.BKSCDestroyDiskRPC(guisb, xpd.getSCSI(), xpd.getLUN() );

        // delete target server's XBlockDevice object
        if( ret == 0 && foguisb != null && foxpd != null )
        {
            BKSCStripeSet set = null;

            if ( foguisb.xsb.getBlockDevices() != null )
            {
                foguisb.xsb.getBlockDevices().removeBlockDeviceBySCSIAndLun(
                                foxpd.getSCSI(), foxpd.getLUN() );
            }

            if ( foguisb.xsb.getPhysicalResources().getPhysicalDevs() != null )
            {
                // find the rest of stripe disks
                XStripeSet xss = foxpd.getStripeSet();
                // For a stripe disk on the partner, the SCSI addresses of the member disks are
                // collected so the partner can remove the whole stripe set.
                if( xss != null )
                {
                    Enumeration enumSE = xss.enumStripeElements();
                    SCSIAddress[] scsiList = new SCSIAddress[ xss.getStripeElementCount() ];
                    int count = 0;

                    while ( enumSE != null && enumSE.hasMoreElements() )
                    {
                        XStripeElement xse = (XStripeElement) enumSE.nextElement();

                        XPhysicalDev xpdSE = foguisb.xsb.getPhysicalDevByGuid( xse.getGuid() );
                        if( xpdSE != null )
                        {
                            scsiList[ count++ ] = new SCSIAddress
                            (
                                xpdSE.getSCSIAddress().getAdapter(),
                                xpdSE.getSCSIAddress().getChannel(),
                                xpdSE.getSCSIAddress().getID(),
                                xpdSE.getSCSIAddress().getLUN()
                            );
                        }
                    }
                    // The set is built only when every element was found. For example, 4 elements
                    // with only 3 found gives count 3, so set stays null and the partner falls
                    // back to saving its configuration.
                    if( count == xss.getStripeElementCount() )
                    {
                        set = new BKSCStripeSet( 
                                    xss.getGuid().getBytes(), null,
                                    xss.getChunkSizeKB(),
                                    xss.getSectors(),
                                    scsiList
                                    );
                    }
                }
                // delete the target's xml configuration of the block device
                foguisb.xsb.getPhysicalResources().getPhysicalDevs().removePhysicalDev(foxpd);
            }

            // With a complete set, the partner removes the stripe disk through an RPC. Otherwise
            // only its updated configuration is saved.
            if( set != null )
            {
                ret = GuiUtil.BKSCRemoveStripeDiskRPC(foguisb, set );
            }
            else 
            {
                ret = GuiUtil.saveServerConfiguration( foguisb, false, false, null, null );
            }
        }

        return new Integer( ret );
    }
    
    /**
     * Deletes an unallocated block device after confirmation. It returns 0 without doing anything
     * for other devices or when the user declines. A stripe disk in a failover setup needs
     * ownership and a partner node, otherwise -1 is returned. On success both tree nodes are
     * removed.
     */
    int deleteBlockDeviceOption( boolean dispMsg )
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        if ( guisb == null )
            return 0;

        GuiSANBridge foguisb = null;

        int ret = 0;

        // only an unallocated block device can be deleted here
        if ( ! xpd.isBlockDevice() || xpd.isAllocated() )
            return ret;

        // Only stripe disks on a failover setup involve the partner. All other block devices are
        // deleted on this server alone.
        if ( xpd.isStripeDisk() && guisb.xsb.hasFailoverSetup() )
        {
            // check whether the stripe disk is owned by the failover server
            if ( ! xpd.isStripeDiskOwned() )
            {
                return -1;
            }

            // retrieve the target FO to get the mirror node
            XSANBridge xfosb = guisb.getLoggedInFailoverPartner();
            if( xfosb != null )
            {
                foguisb = (GuiSANBridge) xfosb.getUserObject();
            }
            if ( foguisb == null )
            {
                return -1;
            }
        }

        String strTitle = Util.formatMessage( XmlNodeStr.DeleteBlockDevice_title, getBlockDeviceTypeStr(), "\t" );
        String confirmMsg = Util.formatMessage( XmlNodeStr.DeleteBlockDevice_Confirmation_text, 
                            getBlockDeviceTypeStr() + "\t" + xpd.getName() + "\t" + xpd.getSCSI() + "\t" + xpd.getLUN(), "\t" );
        // With dispMsg false the question is skipped and the deletion goes ahead.
        if ( dispMsg && JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(), confirmMsg, strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE ) != JOptionPane.YES_OPTION )
        {
            return 0;
        }

        ret = guisb.beginTransaction( 0,
                                      true, Global.findTopMostActiveWindow(), strTitle );

        if ( ret != 0 )
        {
            return ret;
        }
        // When the partner refuses a transaction, the main server's transaction is aborted and
        // ended before returning.
        if ( foguisb != null )
        {
            // begin a transaction on target server
            ret = foguisb.beginTransaction( 0 );
            if ( ret != 0 )
            {
                guisb.abort();
                guisb.endTransaction();
                return ret;
            }
        }
        
        // The storage-pool node is taken before the RPC removes the device from the model, so it
        // can still be removed from the tree afterwards.
        GuiNode guipd = (GuiNode) xpd.getStoragePoolObject();

        Vector vec = new Vector();
        if( foguisb != null )
        {
            vec.add( foguisb );
        }

        Object params[] = { guisb, vec };
        // Runs callBKSCDestroyDiskRPC by name with the arguments guisb and the partner vector.
        ret = GuiUtil.invokeDefaultTaskProcessor( this, "callBKSCDestroyDiskRPC", params, strTitle, 
                        Util.formatMessage( XmlNodeStr.DeletingBlockDevice_text, getBlockDeviceTypeStr(), "\t" ));

        // Both transactions end whatever the result. Commit and abort are left to the calls made
        // inside the task.
        guisb.endTransaction();
        if ( foguisb != null )
            foguisb.endTransaction();

        // The status bar gets level 2 on failure and level 0 on success. The error dialog appears
        // only when dispMsg is true.
        if( ret != 0 )
        {
            if( dispMsg )
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           Util.formatMessage( XmlNodeStr.DeleteBlockDeviceError_text, getBlockDeviceTypeStr(), "\t" )
                                           + "\n" + IPStorError.getRPCError( ret ), strTitle, JOptionPane.ERROR_MESSAGE );
            ((IConsoleFrame) Global.frame).addStatusInfo( m_guisb,
                                                          Util.formatMessage( XmlNodeStr.StatusMsg_FailedToDeleteBlockDevice_text,
                                                                              getBlockDeviceTypeStr() + "\t" + xpd.getName() + "\t" + xpd.getSCSI() + "\t" + xpd.getLUN(),
                                                                              "\t" ), 2 );
        }
        else
        {
            ((IConsoleFrame) Global.frame).addStatusInfo( m_guisb,
                                                          Util.formatMessage( XmlNodeStr.StatusMsg_SuccessDeleteBlockDevice_text,
                                                                              getBlockDeviceTypeStr() + "\t" + xpd.getName() + "\t" + xpd.getSCSI() + "\t" + xpd.getLUN(),
                                                                              "\t" ), 0 );
            GuiUtil.removeNodeFromTree( this );
            if ( guipd != null )
                GuiUtil.removeNodeFromTree( guipd );
        }
        return ret;
    }

    /**
     * Returns null when a direct device may be discharged and an error text otherwise. It refuses
     * when the device's direct resource is a physical tape library or drive, a tape inside a
     * physical library, or assigned to a client (the first client is named). With bUnassign true,
     * it deletes that resource under its own transaction.
     */
    protected String prepareToDischargeDirectDevice( boolean bUnassign, XSANBridge xsb )
    {
        if ( xpd == null || xsb == null) 
            return XmlNodeStr.GuiPhysicalDev_DischargeDirectInternalError_text; 

        if ( xpd.isDirectDevice() == false )
            return XmlNodeStr.GuiPhysicalDev_DischargeDirectNotDirectError_text;
        
        // A device with no allocated direct resource may be discharged as it is.
        XVirtualDev xvd = xpd.getAllocatedDirectSANResource();
        if( xvd == null )
            return null; // not assigned.

        if( xvd.isPhysicalTapeLibrary() )
            return Util.formatMessage( XmlNodeStr.GuiPhysicalDev_DischargeDirectAssignedTLEError1_text, 
                            xvd.getName() + "\t" + XmlNodeStr.GuiPhysicalTapeLibraries_Label, "\t" );
        if( xvd.isPhysicalTapeDrive() )
            return Util.formatMessage( XmlNodeStr.GuiPhysicalDev_DischargeDirectAssignedTLEError1_text, 
                            xvd.getName() + "\t" + XmlNodeStr.GuiPhysicalTapeDrives_Label, "\t" );
        if( xvd.isTapeDevice() )
        {
            XVirtualDev xvd_parent = xsb.getVirtualDev( xvd.getParentVID() );
            if( xvd_parent != null && xvd_parent.isPhysicalTapeLibrary() )
                return Util.formatMessage( XmlNodeStr.GuiPhysicalDev_DischargeDirectAssignedTLEError2_text, 
                                xvd.getName() + "\t" + xvd_parent.getName(), "\t" );
        }
        
        // check if assigned to clients
        Vector assignedClients = xvd.getAssignedClients();
        if( assignedClients != null && assignedClients.size() > 0 )
            return Util.formatMessage( XmlNodeStr.GuiPhysicalDev_DischargeDirectAssignedClientError_text, 
                            xvd.getName() + "\t" + ((XSANClient) assignedClients.elementAt(0)).getName(),
                            "\t" );
        
        if( bUnassign )
        {
            // remove direct virtual device from GUI
            GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
            if( guivd == null )
                return Util.formatMessage( 
                               XmlNodeStr.GuiPhysicalDev_DischargeDirectVDevNotFoundError_text, 
                               xvd.getName(), "\t" ); 

            // begin transaction
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
            if( guisb == null )
                return XmlNodeStr.GuiPhysicalDev_DischargeDirectInternalError_text;
            
            // A refused transaction is reported as a delete error for the virtual device.
            int ret = guisb.beginTransaction( 0,
                            true, Global.findTopMostActiveWindow(),
                            XmlNodeStr.GuiPhysicalDev_title );
            if( ret != 0 )
                return Util.formatMessage( XmlNodeStr.GuiPhysicalDev_DischargeDirectVDevDeleteError_text,
                                           xvd.getName(), "\t" );
            
            // special fix for physical Tape library 
            if( xvd.isTapeLibrary() )
            {
                // A tape library's drives are found by their parent VID and removed first. Drives
                // without a node, or that fail to delete, are only logged, and the library is
                // still deleted.
                Enumeration enumVD = xsb
                                .getLogicalResources().enumVirtualDevs();
                XVirtualDev xvd_tape_drive = null;
                
                while( enumVD.hasMoreElements() )
                {
                    xvd_tape_drive = (XVirtualDev) enumVD.nextElement();
                    if( xvd_tape_drive.getParentVID() == xvd.getID() )
                    {
                        // find the GuiNode
                        GuiVirtualDev guivd_tape_drive = (GuiVirtualDev) xvd_tape_drive
                                .getUserObject();
                        if ( guivd_tape_drive == null )
                        {
                            Debug.out( 0L,
                                       "GuiPhysicalDev::prepareToDischargeDirectDevice",
                                       "Cannot find drive vid" + xvd_tape_drive.getID() +
                                       " of library vid " + xvd.getID() );
                            continue;
                        }

                        if ( guivd_tape_drive.removeMyself( true, false, true ) != 0 )
                        {
                            Debug.out( 0L,
                                            "GuiPhysicalDev::prepareToDischargeDirectDevice",
                                           "Failed to delete drive" + xvd_tape_drive.getID() +
                                           " of library vid " + xvd.getID() );
                        }
                    }
                }
            }
            // delete the virtual resource
            if( GuiUtil.getGuiSANBridge( guivd ) == null )
            {
                // A node not under any server is attached to the SAN resources node so that
                // removeMyself can resolve its server.
                guivd.setParent( guisb.getGuiSANResources() );
            }
            // A failed delete ends the transaction and returns the error. Success ends it and
            // returns null.
            if( guivd.removeMyself( true, false, true ) != 0 )
            {
                guisb.endTransaction();
                return Util.formatMessage( XmlNodeStr.GuiPhysicalDev_DischargeDirectVDevDeleteError_text,
                                           xvd.getName(), "\t" );
            }
            
            guisb.endTransaction();
        }
        return null; // success
    }

    /**
     * Job queue of the tape engine, or null when there is no server node.
     */
    private TLEGetJobInfoRes getJobQueue( GuiSANBridge guisb )
    {
        if( guisb == null )
            return null;
        
        return GuiUtil.getTLEJobInfoRPC( guisb );
    }

    /**
     * Returns false when the result is missing, has a nonzero msgCode or lists no jobs. Otherwise
     * it returns true only if some job's tapeID equals vid.
     */
    private boolean isTapeInJobQueue( TLEGetJobInfoRes jobInfoRes, int vid )
    {
        if( jobInfoRes == null || jobInfoRes.msgCode != 0 ||
            jobInfoRes.job == null || jobInfoRes.job.length == 0 )
            return false;
        
        for( int i = 0; i < jobInfoRes.job.length; i++ )
        {
            if( vid == jobInfoRes.job[i].tapeID )
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds a suffix for a replicated tape in the form ": name" followed by ", scanning" and ",
     * replicating" texts when those apply, or empty text when no matching replica is found. For
     * example, replica "T1" that is scanning gives ": T1" plus the scanning text. Only remote data
     * sets that are not imported are looked up.
     */
    protected String getTargetReplicaInfo( XVirtualDev m_primaryVdev, XSANBridge m_SANBridgePrimary )
    {
        XSANBridge   m_SANBridgeTarget = null;
        String       strReplicaInfo = "";
        XRemoteAccessedDisk   m_remoteAccessedDisk = null;
        XVirtualDev  m_replicaVdev = null;

        // Get replica disk only when primary tape is not imported 
        if ( m_primaryVdev != null && m_SANBridgePrimary != null )
        {
            XRemoteDataSet    m_remoteDataSet = m_primaryVdev.getRemoteDataSet();   
            if ( m_remoteDataSet != null && m_remoteDataSet.isImported() == false )
            {
                // Finds the target server by the data set's server name and alias through
                // GuiUtil.getLoggedInServer, then finds the replica disk there by the data set's
                // virtual device ID.
                m_SANBridgeTarget = GuiUtil.getLoggedInServer(m_SANBridgePrimary, m_remoteDataSet.getServerName(), 
                                                              m_remoteDataSet.getServerAlias(), true, false);
                if ( m_SANBridgeTarget != null )
                {
                    m_replicaVdev  = m_SANBridgeTarget.getReplicaDisk(m_remoteDataSet.getVirtualDeviceID());
                    if(m_replicaVdev != null) 
                    {    
                        m_remoteAccessedDisk = m_replicaVdev.getRemoteAccessedDisk();
                    }     
                    // The replica is discarded when its remote accessed disk points back to a
                    // different primary ID (when that ID is positive) or to a different server
                    // name than this primary.
                    if ( m_remoteAccessedDisk != null
                         && ( (m_remoteAccessedDisk.getVirtualDeviceID() > 0 && (m_remoteAccessedDisk.getVirtualDeviceID() != m_primaryVdev.getID() )) 
                              || (m_remoteAccessedDisk.getServerName().equals(m_SANBridgePrimary.getName()) == false) ) )
                    {
                        m_remoteAccessedDisk = null;
                        m_replicaVdev  = null;
                    }
                }  
            }
        }
        if ( m_replicaVdev != null )
        {
             strReplicaInfo = strReplicaInfo + ": ";
             strReplicaInfo = strReplicaInfo + m_replicaVdev.getName();
             if (m_replicaVdev.isScanning())
             {
                 strReplicaInfo = strReplicaInfo + ", " + XmlNodeStr.GuiPhysicalDev_ReplicaScanning_text;
             }
             if (m_replicaVdev.isReplicating())
             {
                 strReplicaInfo = strReplicaInfo + ", " + XmlNodeStr.GuiPhysicalDev_ReplicaReplicating_text;
             }
        }
        return strReplicaInfo;
    }

    /**
     * Compares by virtual device ID, so two nodes for the same tape count as a duplicate. Null
     * entries are skipped.
     */
    private boolean isAlreadyInTapeList( Vector tapeList, XVirtualDev xvd )
    {
        if( tapeList != null && xvd != null )
        {
            Enumeration enumTape = tapeList.elements();
            while( enumTape.hasMoreElements() )
            {
                GuiVirtualDev guivd = (GuiVirtualDev) enumTape.nextElement();
                if( guivd == null  )
                    continue;
                XVirtualDev xdev = (XVirtualDev) guivd.getXNode();
                if( xdev != null && xdev.getID() == xvd.getID() )
                {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    /**
     * Outcome of the last batch tape deletion, set on the success and failure paths below.
     */
    int m_lastOperation = Global.OP_CANCELED;
    /**
     * Checks whether a virtualized disk can be discharged and, with bDeleteTape, deletes its
     * virtual tapes. It returns -1 when the checks cannot run or the deletion fails, 1 when a
     * blocking message was shown or the user cancelled, and 0 when the discharge may go ahead.
     * With 64K tape support, tapes come from BVTapeUtil; otherwise they come from the disk's
     * dynamic segments.
     */
    int prepareToDischargeVirtualizedDrive( GuiSANBridge guisb, boolean bDeleteTape )
    {
        TLEGetJobInfoRes  jobInfoRes = null;
        String msg = null;
        
        if ( xpd == null || guisb == null )
        {
            Debug.out( 0L, 
                       "GuiPhysicalDev::prepareToDischargeVirtualizedDrive",
                       "bad input" );
            return -1;
        }
        // A device that is not a virtual device, or that is foreign, gives -1, which
        // diskPreparation's first pass turns into its allocated-disk refusal.
        if ( xpd.isVirtualDevice() == false )
        {
            Debug.out( 3L,
                       "GuiPhysicalDev::prepareToDischargeVirtualizedDrive",
                       "Not a virtualized drive" );
            return -1;
        }
        if ( xpd.isForeign() == true )
        {
            Debug.out( 0L,
                       "GuiPhysicalDev::prepareToDischargeVirtualizedDrive",
                       "This is a foreign drive" );
            return -1;
        }
        // The job queue is needed so that tapes waiting in queued jobs can be refused below.
        jobInfoRes = getJobQueue( guisb );
        if ( jobInfoRes == null )
        {
            Debug.out( 0L,
                       "GuiPhysicalDev::prepareToDischargeVirtualizedDrive",
                       "Failed to get TLEGetJobInfoRes" );
            return -1;
        }

        // tape_list holds the GuiVirtualDev nodes to delete, and nameList the texts shown for
        // confirmation. Only the segment path fills tape_list.
        Vector  tape_list = new Vector();
        Vector  nameList = new Vector();

        // with 64K tape support, get all the virtual tapes under this lun
        // and check if any of them is loaded in a drive.
        if ( m_guisb.is64KTapeSupport() )
        {

            // Each lookup runs under a SimpleTaskProcessDialog with a loading text, and getResult
            // returns what the Callable produced.
            BVirtualTapes bvts = 
                    new SimpleTaskProcessDialog<BVirtualTapes>(
                        Global.frame, null,
                        XmlNodeStr.GuiPhysicalDev_LoadingDevInfo_text,
                        new Callable<BVirtualTapes>() {
                            @Override
                            public BVirtualTapes call() {
                                return BVTapeUtil.getTapesUnderLUN(xpd);
                            }
                        }
                    ).getResult();

            final TLEGetPhysicalLayoutRes layoutRes = 
                    new SimpleTaskProcessDialog<TLEGetPhysicalLayoutRes>(
                        Global.frame, null,
                        XmlNodeStr.GuiPhysicalDev_LoadingDevInfo_text,
                        new Callable<TLEGetPhysicalLayoutRes>() {
                            @Override
                            public TLEGetPhysicalLayoutRes call() {
                                return BVTapeUtil.getPhysicalDeviceLayoutInfo((GuiPhysicalDev)xpd.getUserObject());
                            }
                        }
                    ).getResult();

                Vector<BVirtualTape> tapesInDrive = new Vector<BVirtualTape>();
                if ( bvts != null )
                    tapesInDrive = bvts.getTapesInDrives();
                // Any tape sitting in a drive blocks the discharge whatever bDeleteTape is: the
                // names are listed and 1 is returned.
                if ( tapesInDrive.size() > 0 )
                {
                    Vector tapesInDriveList = new Vector();
                    for ( int i = 0; i < tapesInDrive.size(); i++ )
                    {
                        BVirtualTape bvt = tapesInDrive.elementAt( i );
                        tapesInDriveList.add( bvt.getName() );
                    }
                    
                    // draw the confirmation dialog
                    JList devList = new JList( tapesInDriveList );
                    devList.setBackground( SystemColor.control );
                    devList.setVisibleRowCount( 3 );
                    devList.setRequestFocusEnabled( false );
                    
                    JScrollPane devPane = new JScrollPane( devList )
                    {
                        public Insets getInsets()
                        {
                            return (new Insets( 5, 5, 5, 5 ));
                        }
                    };
                    
                    String str = XmlNodeStr.GuiPhysicalDev_DischargeVirtualTapeInDriveError2_text;
                    ConfirmDialog dialog = new ConfirmDialog( Global.frame, null,
                                    str, devPane, true );
                    dialog.show();
                    return 1;
                }

                // Segment type codes as the layout result uses them. A TLE segment stops the scan
                // with a refusal. Tape and tape-replica segments only add names for the
                // confirmation.
                final int RESOURCE_TLE = 15;
                final int RESOURCE_TAPE = 16;
                final int RESOURCE_TAPE_REPLICA = 25;
                // see if there is any non-virtualized tape 
                for ( int i = 0; i < layoutRes.segment.length; i++ )
                {   
                    PhysicalSegment seg = layoutRes.segment[i];
                    if ( seg.type == RESOURCE_TLE )
                    {
                        msg = Util.formatMessage(
                                XmlNodeStr.GuiPhysicalDev_DischargeVirtualNonTapeFoundError_text, 
                                seg.devName, "\t" );
                        break;
                    }
                    else if ( seg.type == RESOURCE_TAPE )
                    {
                        nameList.add( seg.devName );
                    }
                    else if ( seg.type == RESOURCE_TAPE_REPLICA )
                    {
                        nameList.add( Util.formatMessage( XmlNodeStr.GuiPhysicalDev_HasReplica_text, seg.devName, "\t"));
                    }
                }
        }
        else
        {

        // Each live segment must belong to a virtual tape that is not in a drive, not in a queued
        // job and not being shredded. The first failing check stops the scan with a message.
        // Deleted and unmapped segments are ignored.
        Enumeration enumDDS = xpd.enumDynamicDiskSegments();
        XDynamicDiskSegment xdds = null ;
        XDynamicDiskSegment  prevDDS = null;
        
        XVirtualDev xvdev = null;
        String strReplicaInfo = null;
        while( enumDDS.hasMoreElements() )
        {
            xdds = (XDynamicDiskSegment) enumDDS.nextElement();
            if ( xdds == null || xdds.getIsDeleted() || xdds.isUmap() )
                continue;
            if( xdds.isTape() == false )
            {
                msg = Util.formatMessage(
                    XmlNodeStr.GuiPhysicalDev_DischargeVirtualNonTapeFoundError_text, 
                    (xdds.getDeviceName() != null && xdds.getDeviceName().length() > 0) ? 
                    xdds.getDeviceName() : XmlNodeStr.GuiPhysicalDev_UsedByNonVirtualTape_text,
                    "\t" );
                break;
            }
            xvdev = xdds.getVirtualDev();
            GuiUtil.getVTapeInfo(xvdev);
            if ( xvdev == null )
            {
                msg = Util.formatMessage(
                    XmlNodeStr.GuiPhysicalDev_DischargeVirtualTapeDeleteError_text, 
                    xdds.getDeviceName(), "\t" );
                break;
            }
            // A tape that spans several segments is checked and listed only once.
            if( isAlreadyInTapeList( tape_list, xvdev ) == true )
                continue;
            if( xvdev.isInTapeDrive() )
            {
                msg = Util.formatMessage(
                    XmlNodeStr.GuiPhysicalDev_DischargeVirtualTapeInDriveError_text, 
                    xvdev.getName(), "\t" );
                break;
            }
            if ( isTapeInJobQueue( jobInfoRes, xvdev.getID() ) == true )
            {
                msg = Util.formatMessage(
                    XmlNodeStr.GuiPhysicalDev_DischargeVirtualTapeInQueueError_text, 
                    xvdev.getName(), "\t" );
                break;                
            }  
            if ( xvdev.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING )
            {
                msg = Util.formatMessage(
                    XmlNodeStr.GuiPhysicalDev_DischargeVirtualTapeShreddingError_text, 
                    xvdev.getName(), "\t" );
                break;                
            }  
                    
            // keep tape in a list
            tape_list.add( xvdev.getUserObject() );   
             
            // list replicated tapes together with their replica info
            if (xvdev.isReplicationEnabled() && xvdev.getRemoteDataSet() != null) 
            {
                // Replicated tapes are listed with their replica's name and state, so the user
                // sees what the deletion affects.
                strReplicaInfo = getTargetReplicaInfo(xvdev, guisb.xsb);
                nameList.add(Util.formatMessage(XmlNodeStr.GuiPhysicalDev_HasReplica_text,
                               xvdev.getName() + "\t" + strReplicaInfo, "\t"));   
            }
            else
            {
                nameList.add( xvdev.getName() );
            }

        }
        }

        // Any blocking message is shown here, and 1 is returned so that diskPreparation stops
        // without a second dialog.
        if ( msg != null )
        {   
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                msg,
                XmlNodeStr.GuiPhysicalDev_title,
                JOptionPane.ERROR_MESSAGE );
            return 1;
        }

        // If bDeleteTape is true, ask the user to confirm deleting the
        // virtual tapes on this drive and delete them.
        if ( bDeleteTape )
        {
            // With no tapes to delete, the discharge may go ahead without confirmation.
            if ( nameList.size() == 0 )
            {
                return 0;
            }
            else
            {
                String str = Util.formatMessage( 
                    XmlNodeStr.GuiPhysicalDev_DischargeDeleteTapes_Confirmation_text,
                    "<p>", "\t" );
                JList devList = new JList( nameList );
                devList.setBackground( SystemColor.control );
                devList.setVisibleRowCount( 3 );
                devList.setRequestFocusEnabled( false );
                
                JScrollPane devPane = new JScrollPane( devList )
                {
                    public Insets getInsets()
                    {
                        return (new Insets( 5, 5, 5, 5 ));
                    }
                };

                ConfirmDialog confirmDialog = new ConfirmDialog( 
                    Global.frame, null, str, devPane );
                confirmDialog.show();        
                
                // Cancelling returns 1. With 64K tape support, confirming returns 0 without
                // running the batch deletion in this method.
                if ( ! confirmDialog.isOKClicked() )
                {
                    return 1;
                }
                else if ( m_guisb.is64KTapeSupport() )
                {
                    return 0;
                }

                // A fresh one-slot list is made for each run. MultiDeleteSANProcessor writes its
                // status into slot 0.
                m_deleteTaskInfoList  = new TaskInfo[] 
                {
                    new TaskInfo( 0, null, "" )
                };
                m_deleteTaskProcessDlg = new TaskProcessDialog( 
                    Global.frame, XmlNodeStr.GuiSANBridge_title, 
                    new MultiDeleteSANProcessor( tape_list, guisb ), m_deleteTaskInfoList );
                 
                m_deleteTaskProcessDlg.show();     
                // Status 0 posts a success line for each deleted tape. Status 1 is the transaction
                // refusal from multiDeleteSAN. Any other status is reported as a failed batch
                // delete.
                if ( m_deleteTaskInfoList[0].m_nStatus == 0 )
                {
                    // report each successfully deleted tape
                    for ( int i = 0; i < tape_list.size(); i++ )
                    { 
                        GuiVirtualDev  guivd = (GuiVirtualDev) tape_list.elementAt(i);
                        XVirtualDev xvd = guivd.xvd;
                        Global.addStatusInfo( guivd,
                                            Util.formatMessage( 
                                                 XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,
                                                 xvd.getName() + "\t" + xvd.getID(), "\t" ),
                            0 );
                    }   
                    m_lastOperation = Global.OP_SUCCEEDED;  
                    return 0;
                }
                else if ( m_deleteTaskInfoList[0].m_nStatus == 1 )
                {
                    JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                        CommonStr.BeginTransactionFailed_text,
                        XmlNodeStr.IPStorConsole_title,
                        JOptionPane.ERROR_MESSAGE );
                }
                else if ( m_deleteTaskInfoList[0].m_nStatus == 2 )
                {
                    m_lastOperation = Global.OP_FAILED;
                    Global.addStatusInfo( this, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
                    new ErrorMessageDialog( Global.frame, XmlNodeStr.IPStorConsole_title,
                            150994947 );
                }
                else
                {	          
                    m_lastOperation = Global.OP_FAILED;
                    Global.addStatusInfo( this, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
                    new ErrorMessageDialog( Global.frame,
                            XmlNodeStr.IPStorConsole_title,
                            m_deleteTaskInfoList[0].m_nStatus );
                }	
                // All failure statuses return -1, which diskPreparation's second pass treats as a
                // reason to stop.
                return -1;
            }
        }
        else
            return 0;
    }
    
    /**
     * Deletes the given GuiVirtualDev nodes in one batch. It writes its status into the outer
     * m_deleteTaskInfoList and its text into m_deleteTaskProcessDlg, so both must be set before
     * the dialog runs it.
     */
    public class MultiDeleteSANProcessor implements ITaskProcessor
    {
        Vector devices;
        GuiSANBridge m_gusb; 
        
        public MultiDeleteSANProcessor(Vector devices, GuiSANBridge gusb)
        {
            this.devices = devices;
            m_gusb = gusb;
        }

        public int processTask(TaskInfo currentTaskInfo)
        {   
            m_deleteTaskInfoList[0].m_nStatus = multiDeleteSAN();
            return m_deleteTaskInfoList[0].m_nStatus;
        }

        // Returns the Error Message text that corresponds to code
        public String getErrorMessage(int errorCode)
        {
            return "";
        }
        
        /**
         * Returns -1 when there is no server node, 1 when no transaction is obtained, and
         * otherwise the result of the chosen deletion. The transaction and the timeout are both
         * released before returning.
         */
        private int multiDeleteSAN()
        {
            if ( m_gusb == null )
                return -1;
            
            // Volume is being deleted, please wait....
            m_deleteTaskProcessDlg.setDialogText( "deleting..." );
            
            GuiSANBridge guisb = m_gusb;
            SANHost sanHost = guisb.getHost();
            int ret = guisb.beginTransaction( 0, false, null, XmlNodeStr.GuiVirtualDev_title );
            if ( ret != 0 )
            {
                return 1;
            }
            
            // The timeout grows with the batch: 3 per device, but never below the host's default.
            // For example, 40 tapes with a default of 60 gives max(120, 60) = 120.
            int timeout = Math.max( devices.size()*3, sanHost.getDefaultTimeout() );
            sanHost.setTimeout( timeout );
       
            // A server that supports batch deletion does the work itself. Otherwise the console
            // edits its model and sends the full XML.
            if ( guisb.xsb.supportBatchSANDeletionOnServer() )
                ret = deleteFromServer( guisb );
            else
                ret = deleteFromConsole( guisb );   

            guisb.endTransaction();
            sanHost.resetTimeout();
                      
            return ret;
        }
        
        /**
         * Removes each node from the tree and collects its ID. In local mode only the
         * configuration is saved; in remote mode the IDs and the full XML go to the batch-delete
         * RPC. The transaction is committed on success and aborted otherwise.
         */
        int deleteFromConsole( GuiSANBridge guisb )
        {
            int[] id = new int[ devices.size() ];

            // Remove the device nodes from the tree and collect their IDs
            int size = devices.size();
            for (int i = 0; i < size; i++)
            {
                GuiVirtualDev guivd = (GuiVirtualDev) devices.elementAt(i);
                // The ID is read from guivd.xvd after removeMyself(false), so that call must leave
                // xvd set.
                guivd.removeMyself(false);
                id[i] = guivd.xvd.getID();
            }

            if ( ! Global.isRemoteXML )
            {
                if ( GuiUtil.saveConfiguration( guisb ) )
                {
                    guisb.commit();
                    return 0;
                }
                
                guisb.abort();
                return -1;
            }
            
            int ret = 0;
            SANHost sanHost = guisb.getHost();
            
            BatchDelVirtualDevArgs args;
            try
            {
                // The XML is built after the nodes are removed, so it reflects the deletions. A
                // null XML takes the generic exception code.
                String xml = GuiUtil.getEntireXML(guisb);
                if ( xml == null )
                    throw new Exception();
                
                args = new BatchDelVirtualDevArgs(
                                sanHost.getHandle(),
                                id, xml.getBytes() );
                ret = sanHost.getRPCServer().
                                SANConsoleRPCBatchDelVirtualDev_1(args);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                ret = 150994947;
            }

            if ( ret != 0 )
                guisb.abort();
            else
                guisb.commit();

            return ret; 
        }
        
        /**
         * Sends only the IDs, with an empty XML payload. On success the console model is synced
         * from the server, and a sync failure is only printed and still returns 0. This path calls
         * neither commit nor abort.
         */
        int deleteFromServer( GuiSANBridge guisb )
        {
            int[] id = new int[ devices.size() ];

            // collect the IDs of the devices to delete
            int size = devices.size();
            for (int i = 0; i < size; i++)
            {
                GuiVirtualDev guivd = (GuiVirtualDev) devices.elementAt(i);
                id[i] = guivd.xvd.getID();
            }
            
            int ret = 0;
            SANHost sanHost = guisb.getHost();
            BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(
                    sanHost.getHandle(), id, "".getBytes());
            try 
            {
                ret = sanHost.getRPCServer().
                        SANConsoleRPCBatchDelVirtualDev_1(args);
            }
            catch ( Exception ex )
            {
                ex.printStackTrace();
                ret = 150994947;
            }
            
            if ( ret == 0 )
            {
                try
                {
                    guisb.syncXML();
                }
                catch (Exception ex ) 
                {
                    ex.printStackTrace();
                }
            }
            return ret;
        }
    }
}
