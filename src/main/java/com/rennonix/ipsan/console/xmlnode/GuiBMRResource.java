/*
 * Shows one virtual device model (XVirtualDev) as a node in the console tree. It supplies the
 * node's label, icons and help page, turns server change notices into status lines, and builds a
 * popup menu shared by all nodes of this class, whose items are shown or enabled from the device
 * state and the bridge's option checks. actionPerformed routes each menu choice to a handler,
 * usually after a license check, a snapshot-group check and a reset of Global.lastOperation.
 * Handlers that change the configuration first edit the XML model and update the partition record.
 * In remote mode they then send an RPC to the host and commit or abort the bridge's pending
 * change; otherwise they save the configuration locally. Many handlers wrap this in
 * beginTransaction and endTransaction on the GuiSANBridge found from this node, and most end with
 * refreshViewPanel.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.TLESetTapePropertiesArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Timer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.StopBackupArgs;
import com.rennonix.ipsan.rpc.EnableBackupArgs;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import java.io.StringWriter;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.RescanReplicaArgs;

/**
 * Tree node for a BMR resource, with the refresh notices for changed device
 * attributes and the shared popup menu items.
 */
public class GuiBMRResource extends GuiNode
                implements
                IVirtualDev,
                ISnapshotGroupMember,
                IPhysicalTapeContainer
{

    /**
     * The device model behind this node. Nearly every method dereferences it without a null check.
     * It must be set through the one-argument constructor or setXNode before the node is used, and
     * nothing may call into the node after cleanup sets it back to null.
     */
    public XVirtualDev                 xvd                            = null;
    /**
     * Warning text shown by showGroupMsg. actionPerformed rebuilds it from the device's snapshot
     * group name at the start of every menu dispatch. It therefore holds the text for the most
     * recent menu action, or the empty string before the first one.
     */
    private String                     groupWarn                      = "";
    private boolean                    groupReplicationEnabled;
    private boolean                    groupTimemarkEnabled;
    private boolean                    groupBackupEnabled;
    /**
     * Built on first request by getHotZoneStatisticsProcessor, and only while the device has a hot
     * zone enabled. disableHotZoneResourceOption sets it back to null, so a later request builds a
     * fresh processor instead of reusing the one tied to the removed hot zone.
     */
    private HotZoneStatisticsProcessor hzStatisticsProcessor          = null;
    /**
     * Created lazily by getDeviceStatisticsProcessor and then kept for the life of the node;
     * nothing in this class clears it.
     */
    private DeviceStatisticsProcessor  pfStatisticsProcessor          = null;
    private Timer                      m_scheduleInfoTimer            = null;
    private boolean                    m_bFirstClientConnectionInfo   = true;
    private boolean                    m_bGettingClientConnectionInfo = false;
    private SANHost                    m_sanHost;
    private TLESetTapePropertiesArgs   m_args;

    /**
     * Leaves xvd null while allowing children. setXNode has to follow before getLabel, the menu
     * code or any handler runs, because all of them read xvd.
     */
    public GuiBMRResource()
    {
        super();

        setAllowsChildren( true );
    }

    /**
     * Binds the model through setXNode, which also stores this node as the model's user object.
     * Only a tape library may hold child nodes at first; addVirtualDevConnection turns children on
     * later when it moves a device under this node.
     */
    public GuiBMRResource( XVirtualDev xvd )
    {
        super();

        setXNode( xvd );

        setAllowsChildren( xvd.isTapeLibrary() );
    }

    @Override
    final public XNode getXNode()
    {
        return xvd;
    }

    /**
     * The incoming model object takes over the time mark info cached on the one it replaces, so
     * reloading the model does not drop that info before the next fetch. The copy is skipped when
     * either object is null. The argument itself must still be non-null, because setUserObject is
     * then called on it.
     */
    final public void resetXNode( XVirtualDev xvd )
    {
        // Remember the last time mark info.
        if ( this.xvd != null && xvd != null )
            xvd.setTimeMarkInfoRes( this.xvd.getTimeMarkInfoRes() );

        this.xvd = xvd;
        xvd.setUserObject( this );
    }

    /**
     * Does the same carry-over and back-link as resetXNode. The one-argument constructor binds
     * through this method; at that point the field is still null, so no time mark info is copied.
     */
    final public void setXNode( XVirtualDev xvd )
    {
        // Remember the last time mark info.
        if ( this.xvd != null && xvd != null )
            xvd.setTimeMarkInfoRes( this.xvd.getTimeMarkInfoRes() );

        this.xvd = xvd;
        xvd.setUserObject( this );
    }

    /**
     * Picks the tree text from the device kind. A TLE device shows a fixed database label. A tape
     * shows its name with the barcode in brackets when one is set: name VT01 with barcode A00042
     * gives VT01 [A00042]. A null or empty barcode, and every other kind of device, gives the
     * plain name.
     */
    @Override
    public String getLabel()
    {
        String name;

        if ( xvd.isTLE() )
            return XmlNodeStr.GuiVirtualDev_Label_DataBase;
        else if ( xvd.isTape() || xvd.isDATape() )
        {
            String barcode = xvd.getTapeBarcode();

            if ( barcode != null && !barcode.equals( "" ) )
                name = xvd.getName() + " [" + barcode + "]";
            else
                name = xvd.getName();
        }
        else
            name = xvd.getName();

        return name;
    }

    /**
     * Only stores the new text on the model object; the server side of a rename is done by
     * renameDevice.
     */
    @Override
    public void setLabel( String label )
    {
        xvd.setName( label );
    }

    @Override
    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.VirtualDevPanel";
    }

    @Override
    public String getIconName()
    {
        return "tree_bmr_resource.gif";
    }

    @Override
    public String getSmallIconName()
    {
        return "tree_bmr_resource_18.gif";
    }

    /**
     * The checks run in order and the first match wins, so a device that reports both tape library
     * and tape device gets the library page. Anything not matched falls back to the generic SAN
     * resource page.
     */
    @Override
    final public String contextHelpURL()
    {
        String url;

        if ( xvd.isTapeLibrary() )
            url = "PhysicalTapeLibrary.html";
        else if ( xvd.isTapeDevice() )
            url = "PhysicalTapeDrive.html";
        else if ( xvd.isTape() )
            url = "VirtualTape.html";
        else if ( xvd.isTLE() )
            url = "TLERepository.html";
        else
            url = "SpecificSANResource.html";
        return url;
    }

    /**
     * With isSmallIcon true this returns the SAN resource small icon, which is not the BMR small
     * icon from getSmallIconName. With false it returns the same large icon as getIconName.
     */
    public String getIconName( boolean isSmallIcon )
    {
        if ( isSmallIcon )
            return "tree_san_resource_18.gif";
        else
            return getIconName();
    }

    /**
     * Chooses the overlay sticker drawn on the tree icon. Incomplete is tested first, so an
     * incomplete device that is also offline gets the offline sticker. An offline device, or an
     * online one whose mirror is out of sync, gets the warning sticker. Null means no overlay.
     */
    @Override
    public String getBRMaskIconName()
    {
        if ( xvd.isIncomplete() )
            return "sticker_offline.gif";
        else if ( xvd.isOffline() )
            return "sticker_warning.gif";
        else if ( xvd.hasMirror() && xvd.isOutOfSync() )
            return "sticker_warning.gif";
        else
            return null;
    }

    /**
     * Turns a server change notice into status lines; it does not edit the model. Attribute names
     * are matched case-insensitively, and each recognised change posts one line through
     * Global.addStatusInfo, with fields joined by tabs that Util.formatMessage splits on. Names
     * that have empty branches, and names not listed at all, post nothing. The six flags record
     * which enable switches the notice carried, so the matching policy sub-node in the same notice
     * is not reported a second time.
     */
    final public void refreshXNode( XMLNode node )
    {
        boolean snapshot = false;
        boolean timemark = false;
        boolean backup = false;
        boolean cache = false;
        boolean hotzone = false;
        boolean replication = false;

        // Read once before the loops, and every message below starts with these two fields. For
        // example, ID 17 and name Data1 give the prefix 17, tab, Data1.
        String vid = "" + xvd.getID();
        String name = xvd.getName();

        // Add for VD attributes.
        for ( int i = 0; i < node.attr.length; i++ )
        {
            // Names arrive as raw bytes and are decoded with the platform default charset. The
            // value bytes stay raw and are decoded per attribute through XNode's attribute
            // helpers.
            String attrName = new String( node.attr[i].name );
            byte attrValue[] = node.attr[i].value;

            // A parent change also names the device kind from getDeviceTypeString, as a third
            // field.
            if ( attrName.equalsIgnoreCase( "parentVID" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_ParentVIDChanged_text,
                                                vid + "\t" + name + "\t" + getDeviceTypeString(),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "name" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_VirtualDevNameChanged_text,
                                                vid + "\t" + name,
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "policyID" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_VirtualDevPolicyIDChanged_text,
                                                vid + "\t" + name + "\t" + XNode.getAttributeString( attrValue ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "guid" ) || attrName.equalsIgnoreCase( "datasetGuid" ) )
            {
            }
            else if ( attrName.equalsIgnoreCase( "type" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_VirtualDevTypeChanged_text,
                                                vid + "\t" + name + "\t" + XNode.getAttributeString( attrValue ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "isForeign" ) )
            {
            }
            else if ( attrName.equalsIgnoreCase( "snapshotGroupID" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_VirtualDevSnapshotGroupChanged_text,
                                                vid + "\t" + name + "\t" + XNode.getAttributeString( attrValue ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "rawDevice" ) )
            {
                // Reported only when the new value is non-empty, so a notice that clears the raw
                // device posts nothing.
                if ( XNode.getAttributeString( attrValue ).length() > 0 )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_VirtualDevRawDevChanged_text,
                                                    vid + "\t" + name + "\t" + XNode.getAttributeString( attrValue ),
                                                    "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "owner" ) )
            {
            }
            else if ( attrName.equalsIgnoreCase( "timemarkEnabled" ) )
            {
                // Marks the time mark switch as reported; the TimeMarkPolicy sub-node check below
                // reads this flag. The backup, snapshot, cache, replication and hot zone branches
                // that follow set their own flags the same way.
                timemark = true;
                // The third field is the localized enabled or disabled word from getBooleanString,
                // taken from the attribute read as a boolean.
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_TimemarkChanged_text,
                                                vid + "\t" + name + "\t"
                                                                + getBooleanString( XNode.getAttributeBoolean( attrValue ) ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "backupEnabled" ) )
            {
                backup = true;
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_BackupChanged_text,
                                                vid + "\t" + name + "\t"
                                                                + getBooleanString( XNode.getAttributeBoolean( attrValue ) ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "snapshotEnabled" ) )
            {
                snapshot = true;
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_SnapshotChanged_text,
                                                vid + "\t" + name + "\t"
                                                                + getBooleanString( XNode.getAttributeBoolean( attrValue ) ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "cacheEnabled" ) )
            {
                cache = true;
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_CacheChanged_text,
                                                vid + "\t" + name + "\t"
                                                                + getBooleanString( XNode.getAttributeBoolean( attrValue ) ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "replicationEnabled" ) )
            {
                replication = true;
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_ReplicationChanged_text,
                                                vid + "\t" + name + "\t"
                                                                + getBooleanString( XNode.getAttributeBoolean( attrValue ) ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "hotzoneEnabled" ) )
            {
                hotzone = true;
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_HotzoneChanged_text,
                                                vid + "\t" + name + "\t"
                                                                + getBooleanString( XNode.getAttributeBoolean( attrValue ) ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "sedPDGuid" ) || attrName.equalsIgnoreCase( "qfsguid" ) )
            {
            }
            else if ( attrName.equalsIgnoreCase( "qfstype" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_VirtualDevQFSTypeChanged_text,
                                                vid + "\t" + name + "\t" + XNode.getAttributeString( attrValue ),
                                                "\t" ) );
            }
            else if ( attrName.equalsIgnoreCase( "vdSeqNo" ) || attrName.equalsIgnoreCase( "isLastVD" ) )
            {
            }
        }

        // Add for sub-nodes.
        for ( int i = 0; i < node.subNode.length; i++ )
        {
            // Sub-node types are compared with case-sensitive equals, unlike the attribute names
            // above, so SnapshotPolicy matches here and snapshotpolicy does not.
            XMLNode subNode = node.subNode[i];
            String type = new String( subNode.objType );

            if ( type.equals( "SnapshotPolicy" ) )
            {
                // Skipped when the snapshot switch was already reported in this notice. For
                // example, a notice carrying snapshotEnabled and a SnapshotPolicy sub-node posts
                // only the switch line; the next five sub-node checks work the same way with their
                // own flags.
                if ( !snapshot )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_SnapshotPolicyChanged_text,
                                                    vid + "\t" + name,
                                                    "\t" ) );
            }
            else if ( type.equals( "CacheProperty" ) )
            {
                if ( !cache )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_CachePropertyChanged_text,
                                                    vid + "\t" + name,
                                                    "\t" ) );
            }
            else if ( type.equals( "TimeMarkPolicy" ) )
            {
                if ( !timemark )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_TimemarkPolicyChanged_text,
                                                    vid + "\t" + name,
                                                    "\t" ) );
            }
            else if ( type.equals( "BackupPolicy" ) )
            {
                if ( !backup )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_BackupPolicyChanged_text,
                                                    vid + "\t" + name,
                                                    "\t" ) );
            }
            else if ( type.equals( "HotZonePolicy" ) )
            {
                if ( !hotzone )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_HotzonePolicyChanged_text,
                                                    vid + "\t" + name,
                                                    "\t" ) );
            }
            else if ( type.equals( "RemoteDataSet" ) )
            {
                if ( !replication )
                    Global.addStatusInfo(
                                    this,
                                    Util.formatMessage(
                                                    XmlNodeStr.StatusMsg_Refresh_ReplicationPropertyChanged_text,
                                                    vid + "\t" + name,
                                                    "\t" ) );
            }
            else if ( type.equals( "TapeProperties" ) )
            {
                // The three tape property sub-nodes have no matching switch, so each one present
                // always posts its line.
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_TapePropertiesChanged_text,
                                                vid + "\t" + name,
                                                "\t" ) );
            }
            else if ( type.equals( "TapeDriveProperties" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_TapeDrivePropertiesChanged_text,
                                                vid + "\t" + name,
                                                "\t" ) );
            }
            else if ( type.equals( "TapeLibraryProperties" ) )
            {
                Global.addStatusInfo(
                                this,
                                Util.formatMessage(
                                                XmlNodeStr.StatusMsg_Refresh_TapeLibraryPropertiesChanged_text,
                                                vid + "\t" + name,
                                                "\t" ) );
            }
        }
    }

    /**
     * Supplies the third field of the parentVID message. A TLE physical tape library or drive gets
     * its own text; anything else is described as a SAN device.
     */
    private String getDeviceTypeString()
    {
        String deviceType;

        if ( xvd.isTLEPhysicalTapeLibrary() )
            deviceType = XmlNodeStr.PhysicalTapeLibrary_text;
        else if ( xvd.isTLEPhysicalTapeDrive() )
            deviceType = XmlNodeStr.PhysicalTapeDrive_text;
        else
            deviceType = XmlNodeStr.SANDevice_text;
        return deviceType;
    }

    private String getBooleanString( boolean b )
    {
        // Maps a switch value to the localized enabled or disabled word used in the refresh
        // messages.
        return (b) ? XmlNodeStr.StatusMsg_Refresh_Enabled_text : XmlNodeStr.StatusMsg_Refresh_Disabled_text;
    }

    /**
     * Menu can enable or disable menu items based on the state of the selected
     * node.
     */
    @Override
    public void updateMenuState( boolean selected )
    {
        // Without a SAN bridge ancestor the method returns before super.updateMenuState runs, so
        // none of the inherited action states change.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        if ( guisb == null )
            return;

        // Write access only counts while the device is online. Worked cases for delete: an offline
        // device without write access can be deleted; an online device without write access
        // cannot; an online device with write access can. Rename needs write access, so it is
        // never enabled for an offline device.
        boolean hasWriteAccess = hasResourceWriteAccess() && xvd.isOnline();

        // An offline resource can always be deleted.
        deleteAction.setEnabled( selected && (!xvd.isOnline() || hasWriteAccess) );
        renameAction.setEnabled( selected && hasWriteAccess );

        // Refresh ignores write access and depends only on selection and the device being online.
        refreshAction.setEnabled( selected && xvd.isOnline() );

        super.updateMenuState( selected );
    }

    /**
     * The popup items are static, so every node of this class shares one set of menu objects.
     * getPopupMenuItemList resets their visible and enabled flags from the current device each
     * time a popup is built. Any flag it does not set keeps the value left by the previous node.
     */
    static JMenuItem deleteMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
                    "tb_delete_san_resource.gif" );

    static JMenuItem assignMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
                    "tb_asrwizard.gif" );

    static JMenuItem unassignMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource );

    static JMenuItem expandMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard );

    // Mirroring
    static JMenu mirrorPM = new FSPopupMenu( XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions );
    /**
     * Each mirroring entry is constructed with the submenu it belongs under. The grouped items
     * below follow the same pattern, and nested submenus such as the snapshot, cache and hot zone
     * mirroring menus are given their outer submenu as parent.
     */
    static JMenuItem createMirrorMI = new PopupMenuItem( mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard );
    static JMenuItem removeMirrorMI = new PopupMenuItem( mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror );
    static JMenuItem syncMirrorMI = new PopupMenuItem( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror );
    static JMenuItem swapMirrorMI = new PopupMenuItem( mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror );
    static JMenuItem promoteMirrorMI = new PopupMenuItem( mirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror );

    static JMenuItem renameMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif" );

    // Write cache
    static JMenu writeCachePM = new FSPopupMenu( XmlNodeStr.GuiVirtualDev_MenuItem_WriteCache );
    static JMenuItem enableWriteCacheMI = new PopupMenuItem( writeCachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache );
    static JMenuItem disableWriteCacheMI = new PopupMenuItem( writeCachePM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache );

    static JMenuItem refreshMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_Refresh, "tb_refresh_o.gif" );

    // Replication
    static JMenu replicationPM = new FSPopupMenu( XmlNodeStr.GuiVirtualDev_MenuItem_Replication );

    static JMenuItem createReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard );
    static JMenuItem removeReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication );
    static JMenuItem syncReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication );
    static JMenuItem suspendReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication );
    static JMenuItem resumeReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication );
    static JMenuItem swapReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica );
    static JMenuItem stopReplMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication );
    static JMenuItem replPropsMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties );
    static JMenuItem scanMI = new PopupMenuItem( replicationPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication );
    static JMenuItem copyMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy );

    // Tape EXPORT feature.
    static JMenuItem exportTapeMI = new PopupMenuItem( XmlNodeStr.ExportTape_text, "popup_blank.gif" );

    // Move tape to vault, vault library, change slot, load to drive
    static JMenuItem exportTapeToPDriveMI = new PopupMenuItem( XmlNodeStr.TLE_ExportToPhysicalDrive,
                    "popup_blank.gif" );

    static JMenuItem moveTapeToVaultMI = new PopupMenuItem( XmlNodeStr.MoveToVault_text );

    static JMenuItem moveTapeToVLibMI = new PopupMenuItem( XmlNodeStr.MoveToVLib_text );

    static JMenuItem moveTapeToSlotMI = new PopupMenuItem( XmlNodeStr.MoveTapeToSlot_text );

    static JMenuItem moveTapeFromToSlotMI = new PopupMenuItem( XmlNodeStr.MoveTapeFromSlotToSlot_text );

    static JMenuItem moveTapeToDriveMI = new PopupMenuItem( XmlNodeStr.MoveTapeToDrive_text );

    static JMenuItem moveTapeToStandaloneDriveMI = new PopupMenuItem( XmlNodeStr.MoveTapeToSADrive_text );

    // Snapshot Group
    static JMenuItem deviceGroupingMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_DeviceGrouping );
    static JMenu groupPM = new FSPopupMenu( XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotGroup );

    static JMenuItem joinGroupMI = new PopupMenuItem( groupPM, XmlNodeStr.GuiVirtualDev_MenuItem_JoinGroup );
    static JMenuItem removeGroupMI = new PopupMenuItem( groupPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveGroup );

    // Snapshot Res
    static JMenu snapshotResPM = new FSPopupMenu( XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource );
    static JMenuItem createSnapshotResMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource );
    static JMenuItem reinitSnapshotResMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ReinitializeSnapshotResource );
    static JMenuItem expandSnapshotResMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard );
    static JMenuItem deleteSnapshotResMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource );
    static JMenuItem snapshotResPolicyMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy );

    static JMenu snapshotMirrorPM = new FSPopupMenu( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions );

    static JMenuItem createSnapshotMirrorMI = new PopupMenuItem( snapshotMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard );

    static JMenuItem removeSnapshotMirrorMI = new PopupMenuItem( snapshotMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror );

    static JMenuItem syncSnapshotMirrorMI = new PopupMenuItem( snapshotMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror );

    static JMenuItem swapSnapshotMirrorMI = new PopupMenuItem( snapshotMirrorPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror );


	
	static JMenu cachePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource);
	static JMenuItem enableCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource);
	static JMenuItem disableCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource);
	static JMenuItem suspendCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource);
	static JMenuItem resumeCacheMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource);
	static JMenuItem cachePropMI = new PopupMenuItem(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties);
	
	static JMenu cacheMirrorPM = new FSPopupMenu(cachePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapCacheMirrorMI = new PopupMenuItem(cacheMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
	
	static JMenu timeMarkPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark);
	static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark);
	static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark);
	static JMenuItem createTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeMark);
	static JMenuItem selectTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_SelectTimeMark);
	static JMenuItem deselectTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeselectTimeMark);
	static JMenuItem copyTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark);
	static JMenuItem rollbackTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_RollbackTimeMark);
	static JMenuItem deleteTimeMarkMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark);
	static JMenuItem editTimeMarkPolicyMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy);
	static JMenuItem createTimeViewMI = new PopupMenuItem(timeMarkPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView);
	
	static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup);
	static JMenuItem backupEnableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable);
	static JMenuItem backupDisableMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable);
	static JMenuItem backupStopMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupStop);
	static JMenuItem backupEditMI = new PopupMenuItem(backupPM, XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit);
			
	static JMenu hotzonePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource);
	static JMenuItem enableHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource);
	static JMenuItem disableHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource);
	static JMenuItem editHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource);
	static JMenuItem suspendHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource);
	static JMenuItem resumeHotZoneMI = new PopupMenuItem(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource);
	
	static JMenu hotzoneMirrorPM = new FSPopupMenu(hotzonePM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions);
	static JMenuItem createHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
	static JMenuItem removeHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
	static JMenuItem syncHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
	static JMenuItem swapHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);	
	
	static JMenuItem importTapeMI = new PopupMenuItem(XmlNodeStr.ImportTape_text, "popup_blank.gif");	
	static JMenuItem inventoryMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalTapeLibrary_MenuItem_Inventory);
	static final int GET_INVENTORY_OPTION = 1;
	static PopupMenuItem aclSeparatorMI = new PopupMenuItem();
	static JMenuItem aclMI = new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement);
	static PopupMenuItem tapeSeparatorMI = new PopupMenuItem();
	static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
	static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
	static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
	static PopupMenuItem tapePropSeparatorMI = new PopupMenuItem();
	
	static JMenuItem remapMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Remap);
	static JMenuItem moveTapeInPLibMI = new PopupMenuItem(XmlNodeStr.MoveTapeInPLibMenu);
	static JMenuItem changeTapePropertiesMI = new PopupMenuItem(XmlNodeStr.menuChangeTapeProperties);
	
	static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();
	static JMenuItem propertiesMI = 
		new PopupMenuItem(XmlNodeStr.menuResourceProperties);
	/**
	 * Popup content in display order, mixing submenus, their entries and separators.
	 * getPopupMenuItemList returns this same array. When the user lacks write access it disables
	 * every element here before turning refresh back on, so any item listed here is affected by
	 * that blanket disable.
	 */
	static JMenuItem item[] = {
		assignMI, unassignMI, expandMI, copyMI, renameMI, deleteMI, remapMI,	// resource-ops
		tapeSeparatorMI, exportTapeMI, exportTapeToPDriveMI, moveTapeToVaultMI, moveTapeToVLibMI, importTapeMI, inventoryMI, moveTapeToSlotMI, moveTapeFromToSlotMI, moveTapeToDriveMI, moveTapeToStandaloneDriveMI, moveTapeInPLibMI,  // tape-ops
		backupSeparatorMI, backupPM, backupEnableMI, backupDisableMI, backupStopMI, backupEditMI,
		cachePM, enableCacheMI, disableCacheMI, suspendCacheMI, resumeCacheMI, cachePropMI, cacheMirrorPM, createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI, swapCacheMirrorMI,
		hotzonePM, enableHotZoneMI, disableHotZoneMI,	hotzoneMirrorPM, createHotZoneMirrorMI, removeHotZoneMirrorMI, syncHotZoneMirrorMI, swapHotZoneMirrorMI, suspendHotZoneMI, resumeHotZoneMI, editHotZoneMI,
		mirrorPM, createMirrorMI, removeMirrorMI, syncMirrorMI, swapMirrorMI, promoteMirrorMI, 
		replicationPM, createReplMI, removeReplMI, syncReplMI, suspendReplMI, resumeReplMI, swapReplMI, stopReplMI, replPropsMI, scanMI,
		groupPM, joinGroupMI, removeGroupMI,
		snapshotResPM, createSnapshotResMI, reinitSnapshotResMI, expandSnapshotResMI, deleteSnapshotResMI, snapshotResPolicyMI,
		snapshotMirrorPM, createSnapshotMirrorMI, removeSnapshotMirrorMI, syncSnapshotMirrorMI, swapSnapshotMirrorMI,
		timeMarkPM, enableTimeMarkMI, disableTimeMarkMI, createTimeMarkMI, copyTimeMarkMI, rollbackTimeMarkMI, deleteTimeMarkMI, createTimeViewMI, editTimeMarkPolicyMI,
		deviceGroupingMI, refreshSeparatorMI, refreshMI,
		tapePropSeparatorMI, changeTapePropertiesMI, propertiesSeparatorMI, propertiesMI};

    /**
     * Recomputes the state of the listed items from the current device and returns the shared
     * array. It returns null, meaning no popup, when the node has no SAN bridge ancestor or the
     * device is a direct-access tape.
     */
    @Override
    public Object[] getPopupMenuItemList() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return null;

        if (xvd.isDirectAccessTape())
            return null;

        // Assign SAN Resource Wizard
        assignMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive()
                && !xvd.isTLE());
        // Assignment is hidden for tapes, TLE physical tape drives and TLE devices. It is disabled
        // while the device is offline, is a snapshot-copy or time-mark-copy target, or is being
        // rolled back.
        assignMI.setEnabled(xvd.isOnline() && !xvd.isSnapCopyTarget()
                && !xvd.isTimeMarkCopyTarget()
                && !xvd.isTimeMarkRollbackInProgress());

        // Unassign SAN Resource Wizard
        boolean isVTape = !xvd.isInSlot() && !xvd.isInTapeDrive()
                && !xvd.isInStandaloneTapeDrive() && !xvd.isInVirtualVault()
                && !xvd.isInVirtualLibrary();
        // isVTape is true only when the device is in none of the five tape locations: slot, drive,
        // standalone drive, vault or library. Unassign is then offered if the device is also not a
        // regular drive and not TLE, and it is enabled exactly when it is visible.
        unassignMI.setVisible(!xvd.isRegularDrive() && isVTape
                && !xvd.isTLE());
        unassignMI.setEnabled(unassignMI.isVisible());

        // Expand SAN Resource
        expandMI.setVisible(!xvd.isTimeViewDevice() && !xvd.isDirectDevice()
                && !xvd.isTape() && !xvd.isTLE());
        // Expansion is hidden for time views, direct devices, tapes and TLE devices. It is enabled
        // only for an online SAN virtual disk that is not part of a snapshot copy, a time mark
        // copy or a rollback.
        expandMI.setEnabled(xvd.isSAN() && xvd.isVirtualDisk()
                && xvd.isOnline() && !xvd.isSnapCopySource()
                && !xvd.isSnapCopyTarget()
                && !xvd.isTimeMarkCopyInProgress()
                && !xvd.isTimeMarkRollbackInProgress());

        // Copy
        boolean[] option = guisb
                .checkOption(14);
        // checkOption returns a pair of flags for the option number given. In this class index 0
        // mostly drives setVisible and index 1 drives setEnabled, as in the copy entry here.
        copyMI.setEnabled(option[1] && (xvd.isSAN() || xvd.isTape())
                && xvd.isOnline() && xvd.isVirtualDisk()
                && !xvd.isSnapCopySource() && !xvd.isSnapCopyTarget()
                && !xvd.isTimeMarkCopyInProgress()
                && !xvd.isTimeMarkRollbackInProgress());
        copyMI.setVisible(option[0] && (xvd.isSAN() || xvd.isTape())
                && xvd.isVirtualDisk());

        // Rename
        renameMI.setVisible(!xvd.isTLE());
        // Rename is hidden only for TLE devices. updateMenuState additionally ties the inherited
        // rename action to write access.
        renameMI.setEnabled(xvd.isOnline());

        // Delete SAN Resource
        deleteMI.setVisible(!xvd.isTLEPhysicalTapeDrive()
                && !xvd.isPhysicalTapeDrive()
                && !xvd.isPhysicalTapeLibrary() && !xvd.isTLE());
        // Delete is hidden for physical tape drives and libraries, TLE physical drives and TLE
        // devices. It is enabled unconditionally here, but the blanket disable at the end of this
        // method still applies when write access is missing.
        deleteMI.setEnabled(true);

        // Remap
        remapMI.setVisible(xvd.isSANTimeView() && !xvd.isTLE());

        // Tape
        tapeSeparatorMI
                .setVisible(xvd.isInTapeDrive() || xvd.isInSlot() || hasPDrive()
                        || xvd.isInVirtualVault()
                        || xvd.isTLEPhysicalTapeLibrary());
        // The tape separator appears when any tape action below can appear: the tape is in a
        // drive, a slot or the vault, the node is a TLE physical library, or hasPDrive reports a
        // physical drive. A tape in a non-standalone drive can be moved back to a slot.
        moveTapeToSlotMI
                .setVisible(xvd.isInTapeDrive() && !xvd.isInStandaloneTapeDrive());
        // Each remaining move depends on where the tape currently is. A tape in a slot can go to a
        // drive or another slot. A vault tape can go to a standalone drive or back to a virtual
        // library, or be exported. A library or drive tape can go to the vault.
        moveTapeToDriveMI.setVisible(!xvd.isTLEPhysicalTapeDrive()
                && xvd.isInSlot());
        moveTapeToStandaloneDriveMI.setVisible(!xvd
                .isTLEPhysicalTapeDrive() && xvd.isInVirtualVault());
        moveTapeFromToSlotMI.setVisible(!xvd.isTLEPhysicalTapeDrive()
                && xvd.isInSlot());
        exportTapeToPDriveMI.setVisible(hasPDrive());
        exportTapeMI.setVisible(xvd.isInVirtualVault());
        moveTapeToVaultMI.setVisible(xvd.isInVirtualLibrary()
                || xvd.isInTapeDrive());
        moveTapeToVLibMI.setVisible(xvd.isInVirtualVault());
        // Tape properties can be changed only for a tape inside a virtual library, and the
        // separator shows exactly when this entry does.
        changeTapePropertiesMI.setVisible(xvd.isTape()
                && xvd.isInVirtualLibrary());
        tapePropSeparatorMI.setVisible(changeTapePropertiesMI.isVisible());
        // Import, inventory and in-library moves belong to a TLE physical tape library and are
        // shown only on that kind of node.
        importTapeMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        inventoryMI.setVisible(xvd.isTLEPhysicalTapeLibrary());
        moveTapeInPLibMI.setVisible(xvd.isTLEPhysicalTapeLibrary());

        backupSeparatorMI.setVisible(!xvd.isDirectDevice()
                && !xvd.isTimeViewDevice() && !xvd.isTLE());

        // The backup submenu and its four entries take their state from the isMenuBackup
        // predicates near the end of the class. Enable and disable swap visibility on the backup
        // switch, so only one of them shows at a time.
        backupPM.setVisible(isMenuBackupVisible());
        backupPM.setEnabled(isMenuBackupEnabled());

        backupEnableMI.setVisible(isMenuBackupEnableVisible());
        backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
        backupDisableMI.setVisible(isMenuBackupDisableVisible());
        backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
        backupStopMI.setEnabled(isMenuBackupStopEnabled());
        backupEditMI.setEnabled(isMenuBackupEditEnabled());

        // Enable and disable cache swap visibility on the cache switch. Suspend shows only for an
        // active cache and resume only for a suspended one. Cache properties are enabled once a
        // cache resource exists.
        cachePM.setEnabled(isMenuCacheEnabled());
        cachePM.setVisible(isMenuCacheVisible());
        enableCacheMI.setEnabled(xvd.isOnline());
        enableCacheMI.setVisible(!xvd.isCacheEnabled());
        disableCacheMI.setVisible(xvd.isCacheEnabled());
        suspendCacheMI.setVisible(xvd.isCacheEnabled()
                && !xvd.isCacheSuspended());
        resumeCacheMI
                .setVisible(xvd.isCacheEnabled() && xvd.isCacheSuspended());
        cachePropMI.setEnabled(xvd.getCacheResource() != null);

        option = guisb
                .checkOption(12);

        // Cache Mirror
        cacheMirrorPM.setVisible(option[1] && xvd.isCacheEnabled()
                && xvd.isSAN() && !xvd.isTLE());
        // The cache mirroring submenu appears only when the mirroring option's second flag is set,
        // the cache is enabled, the device is SAN and it is not TLE. Create and the other three
        // entries then split on whether the cache already has a mirror.
        createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
        createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
        removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        // Sync needs an online cache that reports it needs resync; swap needs an online cache that
        // is in sync.
        syncCacheMirrorMI.setEnabled(xvd.isCacheOnline()
                && xvd.doesCacheNeedResync());
        swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
        swapCacheMirrorMI.setEnabled(xvd.isCacheOnline()
                && xvd.isCacheInSync());

        // Hot Zone
        hotzonePM.setVisible(isMenuHotZoneVisible());
        hotzonePM.setEnabled(isMenuHotZoneEnabled());
        enableHotZoneMI.setVisible(!xvd.isHotZoneEnabled());
        enableHotZoneMI.setEnabled(xvd.isOnline());
        disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
        // Suspend is offered for an accessible, running hot zone. Resume is offered for one that
        // is suspended or no longer accessible. The two conditions are complements, so exactly one
        // shows while the hot zone is enabled; for example, enabled, accessible and suspended
        // gives resume only.
        suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled()
                && xvd.isHotZoneAccessible() && !xvd.isHotZoneSuspended());
        resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled()
                && (!xvd.isHotZoneAccessible() || xvd.isHotZoneSuspended()));

        // The same option number used for cache mirroring is queried again for the hot zone
        // mirror, the main mirror and the snapshot mirror further down.
        option = guisb
                .checkOption(12);

        // Hot Zone Mirror
        hotzoneMirrorPM.setVisible(option[1] && xvd.isHotZoneEnabled()
                && !xvd.isTLE());
        createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
        createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
        removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        syncHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline()
                && xvd.doesHotZoneNeedResync());
        swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
        swapHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline()
                && xvd.isHotZoneInSync());

        // Mirror
        option = guisb
                .checkOption(12);
        // The main mirroring submenu is enabled for a virtual disk that is not a time view. It is
        // shown for any device that is neither a time view nor a direct device. Create needs an
        // online hard disk without a mirror; sync and swap also need all physical devices online.
        mirrorPM.setEnabled(option[1] && !xvd.isTimeViewDevice()
                && xvd.isVirtualDisk());
        mirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice()
                && !xvd.isDirectDevice());
        createMirrorMI.setEnabled(!xvd.isTimeViewDevice()
                && xvd.isHarddisk() && !xvd.hasMirror() && xvd.isOnline());
        removeMirrorMI.setEnabled(xvd.hasMirror());
        syncMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline()
                && xvd.needResync() && xvd.areAllPhysicalDevicesOnline());
        swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isInSync()
                && xvd.areAllPhysicalDevicesOnline());
        promoteMirrorMI.setVisible(!xvd.isTLE());
        // Promote has two paths. With all physical devices online, it only needs that no sync is
        // running. With the device offline, it needs the mirror's physical devices online instead.
        // Worked case: an offline device with a sync in progress and its mirror devices online can
        // still be promoted through the second path.
        promoteMirrorMI.setEnabled(xvd.hasMirror()
                && ((!xvd.syncInProgress() && xvd
                        .areAllPhysicalDevicesOnline()) || (!xvd.isOnline() && xvd
                        .areAllMirrorPhysicalDevicesOnline())));

        // Replication
        replicationPM.setVisible(isMenuReplicationVisible());
        // Replication entries come from the isMenuReplication predicates. Create needs replication
        // off. Every other entry needs it on, and suspend and resume also depend on the stored
        // suspended flag.
        replicationPM.setEnabled(isMenuReplicationEnabled());
        createReplMI.setEnabled(isMenuReplicationCreateEnabled());
        removeReplMI.setEnabled(isMenuReplicationRemoveEnabled());
        syncReplMI.setEnabled(isMenuReplicationSyncEnabled());
        suspendReplMI.setEnabled(isMenuReplicationSuspendEnabled());
        resumeReplMI.setEnabled(isMenuReplicationResumeEnabled());
        swapReplMI.setVisible(isMenuReplicationSwapEnabled() && !xvd.isTape());// swap
                                                                               // Tape
                                                                               // replication
                                                                               // hides
                                                                               // from
                                                                               // GUI
        swapReplMI.setEnabled(isMenuReplicationSwapEnabled());
        stopReplMI.setEnabled(isMenuReplicationStopEnabled());
        replPropsMI.setEnabled(isMenuReplicationEditEnabled());
        scanMI.setEnabled(isMenuReplicationEditEnabled());

        // Snapshot Group
        groupPM.setVisible(!xvd.isTape() && guisb.hasAnySnapshotGroupOption()
                && !xvd.isTimeViewDevice() && !xvd.isDirectDevice()
                && !xvd.isTLE());
        // The snapshot group submenu needs a device that is not a tape, at least one snapshot
        // group option on the bridge, and a device that is not a time view, a direct device or
        // TLE. It is enabled for SAN devices.
        groupPM.setEnabled(xvd.isSAN());
        // A group ID of zero or less means no group. Join is offered then, and remove only for a
        // positive ID, so the two are never both enabled.
        joinGroupMI.setEnabled(xvd.isSAN() && xvd.isOnline()
                && xvd.isVirtualDisk() && xvd.getGroupSnapshotID() <= 0);
        removeGroupMI.setEnabled(xvd.isVirtualDisk()
                && xvd.getGroupSnapshotID() > 0);

        // Snapshot Resource
        snapshotResPM.setEnabled(true);
        snapshotResPM.setVisible(!xvd.isDirectDevice()
                && (xvd.isSAN() || xvd.isTape()));
        createSnapshotResMI.setEnabled(!xvd.isSnapshotEnabled()
                && xvd.isVirtualDisk() && xvd.isOnline());
        // Reinitialise appears when the snapshot area is not accessible, or when it is accessible
        // but its resource is offline. Because of short-circuit evaluation, getSnapshotResource is
        // dereferenced only in the accessible case.
        reinitSnapshotResMI
                .setVisible(xvd.getTimeMarkVirtualDev() != null
                        && xvd.isVirtualDisk()
                        && (!xvd.isSnapshotAccessible() || xvd
                                .getSnapshotResource().isOffline()));
        expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled()
                && xvd.isOnline());
        deleteSnapshotResMI.setEnabled(xvd.isSnapshotEnabled());
        snapshotResPolicyMI.setEnabled((xvd.isSnapshotEnabled() && xvd
                .isOnline()));

        // Snapshot Mirror
        option = guisb
                .checkOption(12);
        // Snapshot mirror entries follow the main mirror rules but test the snapshot resource's
        // mirror, sync and online state.
        snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled());
        snapshotMirrorPM.setVisible(option[0] && (xvd.isSAN() || xvd.isTape()));
        createSnapshotMirrorMI.setEnabled(!xvd.hasSnapshotMirror()
                && xvd.isSnapshotOnline());
        removeSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror());
        syncSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror()
                && xvd.isSnapshotOnline() && xvd.doesSnapshotNeedResync()
                && xvd.isSnapshotOnline());
        swapSnapshotMirrorMI.setEnabled(xvd.hasSnapshotMirror()
                && xvd.isSnapshotInSync() && xvd.isSnapshotOnline());

        // TimeMark
        timeMarkPM.setVisible(isMenuTimemarkVisible());
        // Time mark entries take their state from the isMenuTimemark predicates. Enable and
        // disable swap visibility on the time mark switch, and most actions need the switch on and
        // the device online.
        timeMarkPM.setEnabled(isMenuTimemarkEnabled());
        enableTimeMarkMI.setVisible(isMenuTimemarkEnableVisible());
        enableTimeMarkMI.setEnabled(isMenuTimemarkEnableEnabled());
        disableTimeMarkMI.setVisible(isMenuTimemarkDisableVisible());
        disableTimeMarkMI.setEnabled(isMenuTimemarkDisableEnabled());
        createTimeMarkMI.setEnabled(isMenuTimemarkCreateEnabled());
        selectTimeMarkMI.setEnabled(isMenuTimemarkSelectEnabled());
        deselectTimeMarkMI.setEnabled(isMenuTimemarkDeselectEnabled());
        copyTimeMarkMI.setEnabled(isMenuTimemarkCopyEnabled());
        rollbackTimeMarkMI.setEnabled(isMenuTimemarkRollbackEnabled());
        deleteTimeMarkMI.setEnabled(isMenuTimemarkDeleteEnabled());
        editTimeMarkPolicyMI.setEnabled(isMenuTimemarkEditEnabled());
        createTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
        createTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());

        // Device Grouping
        deviceGroupingMI
                .setVisible(xvd.isTapeLibrary() && xvd.isStandaloneRegularDrive());
        // Device grouping is shown for a tape library that is also a standalone regular drive, and
        // is always enabled when shown.
        deviceGroupingMI.setEnabled(true);

        // Refresh
        refreshMI.setEnabled(xvd.isOnline());
        // Refresh needs the device online and is hidden for tapes, TLE physical drives and TLE
        // devices; its separator follows its visibility.
        refreshMI.setVisible(!xvd.isTape() && !xvd.isTLEPhysicalTapeDrive()
                && !xvd.isTLE());
        refreshSeparatorMI.setVisible(refreshMI.isVisible());

        // Properties
        propertiesMI.setVisible(!xvd.isPhysicalTapeLibrary()
                && !xvd.isTLEPhysicalTapeDrive() && !xvd.isTLE()
                && !xvd.isTape());
        // Properties are hidden for physical tape libraries, TLE physical drives, TLE devices and
        // tapes, and the separator follows that visibility.
        propertiesSeparatorMI.setVisible(propertiesMI.isVisible());

        // Without write access every listed entry is disabled and then refresh alone is
        // re-enabled, which overrides the online check above. Worked case: an offline device
        // without write access offers refresh; the same device with write access does not.
        if (!hasResourceWriteAccess()) {
            for (int i = 0; i < item.length; i++) {
                item[i].setEnabled(false);
            }
            refreshMI.setEnabled(true);
        }

        return item;
    }
	
	/**
	 * Status slot for the replica rescan. The scan branch of actionPerformed creates it just
	 * before the progress dialog, ScanReplicationProcessor writes the RPC result into element 0,
	 * and the branch reads it back after the dialog returns.
	 */
	TaskInfo[] m_scanTaskInfoList = null;
	
	// Routes a popup menu selection to the matching operation, with license checks and status messages.
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A group blocks per-device actions only if it exists and is not private; for a null or
		// private group all three values are false. The checks in the branches below read these
		// three values.
		XSnapshotGroup xsg = xvd.getSnapshotGroup();
		boolean groupReplicationEnabled = ((xsg == null || xsg.isPrivateGroup()) ? 
					false : xsg.isReplicationEnabled());
		boolean groupTimemarkEnabled = ((xsg == null || xsg.isPrivateGroup()) ? 
					false : xsg.isTimemarkEnabled());
		boolean groupBackupEnabled 	  = ((xsg == null || xsg.isPrivateGroup()) ? 
					false : xsg.isBackupEnabled());

		// The bridge is used straight away to look up the group name, so dispatch expects this
		// node to sit under a SAN bridge.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		String groupName = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
		// The warning is rebuilt on every dispatch, even for actions that never show it, so
		// showGroupMsg names the device's current group.
		groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning, 
				groupName, "\t");
		
		// Dispatch compares the event source by identity against the static items. This works for
		// every node because all nodes share the same item objects.
		JMenuItem mi = (JMenuItem) e.getSource();
		if (mi == deleteMI)
		{
			// Sets the canceled state before the operation. A handler that returns early, for
			// example when a dialog is dismissed, therefore leaves canceled in place for the
			// status message call that follows. The same pattern repeats in every branch that
			// posts a status message.
			Global.lastOperation = Global.OP_CANCELED;
			delete();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDeleteSAN_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == importTapeMI)
		{
			// This tape operation, and those in the following branches, runs only when the bridge
			// exists and the tape feature license check passes. A failed check returns without
			// doing anything.
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			importTape();
		}
		else if (mi == inventoryMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			inventory();
		}
		else if (mi == assignMI)
		{
			assignSANResourceWizard();
		}
		else if (mi == expandMI)
		{
			expandSANResourceWizard();
		}
		else if (mi == renameMI)
		{
			rename();
		}
		else if (mi == exportTapeMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			exportTape();
		}
		else if (mi == exportTapeToPDriveMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			exportVTapeToPDrive();
		}
		else if (mi == moveTapeToVaultMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToVault();
		}
		else if (mi == moveTapeToVLibMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToVLib();
		}
		else if (mi == deviceGroupingMI)
		{
			deviceGrouping();
		}
		else if (mi == changeTapePropertiesMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			changeTapeProperties();
		}
		else if (mi == moveTapeToSlotMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToSlot();
		}
		else if (mi == moveTapeFromToSlotMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeFromSlotToSlot();
		}
		else if (mi == moveTapeToDriveMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToDrive();
		}
		else if (mi == moveTapeToStandaloneDriveMI)
		{
			if ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;
			
			moveTapeToStandaloneDrive();
		}
		else if (mi == enableWriteCacheMI)
		{
			// Enabling write cache needs the tape license only for tapes. The transaction must
			// open first; any nonzero result from beginTransaction means nothing is changed.
			// endTransaction runs after the change in both write cache branches.
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return;
			
			ret = enableWriteCache();
			guisb.endTransaction();
		}
		else if (mi == disableWriteCacheMI)
		{
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return;
			
			ret = disableWriteCache();
			guisb.endTransaction();
		}
		else if (mi == refreshMI)
		{
			refresh();
		}
		else if (mi == createMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			createSANMirrorWizard();
		}
		else if (mi == removeMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == syncMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			Global.lastOperation = Global.OP_CANCELED;
			syncMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == swapMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			Global.lastOperation = Global.OP_CANCELED;
			swapMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == promoteMirrorMI)
		{
			if (xvd.isTape() && ((guisb == null) || !guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
				return;

			Global.lastOperation = Global.OP_CANCELED;
			promoteMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToPromoteMirror_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createReplMI)
		{
			// When the device's shared group manages replication, per-device replication actions
			// are refused with the group warning. The same check guards sync, suspend, resume,
			// swap, stop and the properties dialog, but not remove.
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			replicationSetupWizard();
		}
		else if (mi == removeReplMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeReplicationDialog();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == syncReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			startReplication(true);
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_StartReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToStartReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == suspendReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			suspendReplication();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSuspendReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == resumeReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			resumeReplication();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToResumeReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == swapReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			swapReplica();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToReverseReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == stopReplMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			stopReplica();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_StopReplicationSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToStopReplication_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == replPropsMI)
		{
			if (groupReplicationEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			replicationOptionsDialog();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == copyMI)
		{
			snapCopy();
		}
		else if (mi == joinGroupMI)
		{
			joinSnapshotGroup();
		}
		else if (mi == removeGroupMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeFromSnapshotGroup();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createSnapshotResMI)
		{
			createSnapshotResourceOption();
		}
		else if (mi == reinitSnapshotResMI)
		{
			GuiUtil.reinitSnapshotResourceOption(xvd);
		}
		else if (mi == deleteSnapshotResMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			deleteSnapshotResourceOption();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == expandSnapshotResMI)
		{
			expandSnapshotResourceOption();
		}
		else if (mi == snapshotResPolicyMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			snapshotResourcePolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createSnapshotMirrorMI)
		{
			createSnapshotMirrorWizard();
		}
		else if (mi == removeSnapshotMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeSnapshotMirror();
			// Snapshot mirror messages name the time mark virtual device rather than this device,
			// so that device must exist when this branch and the next two run.
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		}
		else if (mi == syncSnapshotMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			syncSnapshotMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		}
		else if (mi == swapSnapshotMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			swapSnapshotMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
							xvd.getTimeMarkVirtualDev().getName() + "\t" 
							+ xvd.getTimeMarkVirtualDev().getID(), "\t"));
		}
		else if (mi == enableCacheMI)
		{
			enableCacheResourceOption();
		}
		else if (mi == disableCacheMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			disableCacheResourceOption();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDisableCacheResource_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == suspendCacheMI)
		{
			suspendCacheResourceOption();
		}
		else if (mi == resumeCacheMI)
		{
			resumeCacheResourceOption();
		}
		else if (mi == cachePropMI)
		{
			cachePropertiesOption();
		}
		else if (mi == createCacheMirrorMI)
		{
			createCacheMirrorWizard();
		}
		else if (mi == removeCacheMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			removeCacheMirror();
			// Cache mirror messages name the cache resource by its own name and ID, here and in
			// the sync and swap branches.
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"));
		}
		else if (mi == syncCacheMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			syncCacheMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"));
		}
		else if (mi == swapCacheMirrorMI)
		{
			Global.lastOperation = Global.OP_CANCELED;
			swapCacheMirror();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
							xvd.getCacheName() + "\t" 
							+ xvd.getCacheID(), "\t"));
		}
		else if (mi == enableTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			// Time mark actions pass the time mark license check before the group check. Copy
			// skips the group check, and delete and disable skip the license check, so those three
			// have different gates from the rest.
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			enableTimeMarkOption();
		}
		else if (mi == disableTimeMarkMI)
		{
			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			disableTimeMarkOption();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDisableTimemark_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == createTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			createTimeMark();
		}
		else if (mi == selectTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			selectTimeMark();
		}
		else if (mi == deselectTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			deselectTimeMark();
		}
		else if (mi == copyTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			copyTimeMark();
		}
		else if (mi == rollbackTimeMarkMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			rollbackTimeMark();
		}
		else if (mi == deleteTimeMarkMI)
		{
			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			deleteTimeMark();
		}
		else if (mi == editTimeMarkPolicyMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			if (groupTimemarkEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			editTimeMarkPolicy();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if(mi == createTimeViewMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(4, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			createTimeView();
		}
		else if(mi == backupEnableMI)
		{
			if(guisb == null)
				return;
			
			// Backup enable and edit run the backup license check, using the overload with an
			// extra false argument. Only enable, disable and stop apply the group backup check;
			// edit does not.
			if(!guisb.checkLicense(48, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
				return;

			if (groupBackupEnabled) {
				showGroupMsg();
				return;
			}
			backupEnable();
		}
		else if(mi == backupDisableMI)
		{
			if (groupBackupEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupDisable();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_DisableBackupSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToDisableBackup_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if(mi == backupStopMI)
		{
			if (groupBackupEnabled) {
				showGroupMsg();
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			backupStop();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_StopBackupSuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToStopBackup_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if(mi == backupEditMI)
		{
			if(guisb == null)
				return;
			
			if(!guisb.checkLicense(48, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
				return;
			Global.lastOperation = Global.OP_CANCELED;
			backupEdit();
			Global.addStatusMessage(guisb,
					Util.formatMessage(
							XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"),
					Util.formatMessage(
							XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text, 
							xvd.getName() + "\t" + xvd.getID(), "\t"));
		}
		else if (mi == enableHotZoneMI)
		{
			enableHotZoneResourceOption();
		}
		else if (mi == disableHotZoneMI)
		{
			disableHotZoneResourceOption();
		}
		else if (mi == editHotZoneMI)
		{
			editHotZonePolicyOption();
		}
		else if (mi == suspendHotZoneMI)
		{
			suspendHotZone();
		}
		else if (mi == resumeHotZoneMI)
		{
			resumeHotZone();
		}
		else if (mi == createHotZoneMirrorMI)
		{
			createHotZoneMirror();
		}
		else if (mi == removeHotZoneMirrorMI)
		{
			removeHotZoneMirror();
		}
		else if (mi == syncHotZoneMirrorMI)
		{
			syncHotZoneMirror();
		}
		else if (mi == swapHotZoneMirrorMI)
		{
			swapHotZoneMirror();
		}
		else if (mi == aclMI)
		{
			// ACL management runs through the shared action with a null event, and the view is
			// refreshed afterwards.
			ACLManagementAction.actionPerformed(null);
			refreshViewPanel();
		}
		else if (mi == scanMI)
		{
			// Rescan needs a replication data set; without one nothing happens. The replica device
			// is looked up by the data set's device ID. While that device reports a nonzero
			// replication delta, the scan is postponed with an information message.
			XRemoteDataSet xrds = xvd.getRemoteDataSet();
			if (xrds == null)
				return;
			XVirtualDev xrd = guisb.getSANBridge().getVirtualDev(xrds.getVirtualDeviceID());
			if (xrd != null && xrd.getReplicationDelta() != 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.GuiVirtualDev_ReplicationInProgressScanPostpone_text, 
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// The configuration lock is taken before the progress dialog runs and released once
			// the dialog has returned.
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return;
			
			SANHost sanHost = guisb.getHost();
			if (sanHost == null)
				return;
			// The single task uses ID 0, the only ID ScanReplicationProcessor acts on; any other
			// ID would make the processor return 0 without scanning.
			m_scanTaskInfoList = new TaskInfo[1];
			m_scanTaskInfoList[0] = new TaskInfo(0, null, 
					XmlNodeStr.GuiVirtualDev_ScanReplica_Progress_text);
			scanTaskProcessDlg = new TaskProcessDialog(Global.frame, 
					XmlNodeStr.GuiVirtualDev_title, new ScanReplicationProcessor(sanHost, xvd), m_scanTaskInfoList);
			scanTaskProcessDlg.show();
			
			guisb.endTransaction();
			
			// A nonzero status written by the processor is shown as the RPC error text for that
			// code.
			if (m_scanTaskInfoList[0].m_nStatus != 0) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						IPStorError.getRPCError(
								m_scanTaskInfoList[0].m_nStatus), XmlNodeStr.GuiVirtualDev_title, 
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (mi == unassignMI) {
			unassign();
		}
		else if (mi == remapMI) {
			remapTimeView();
		}
		else if(mi == moveTapeInPLibMI)
		{
			if (guisb == null)
				return;
			
			if (!guisb.checkLicense(16777216, 
					true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return;

			moveTapeInPLib();
		}
		else if (mi == propertiesMI) 
		{
			// The properties dialog is given this node, and the view is refreshed when the dialog
			// returns.
			ResourcePropertiesDialog dlg = new ResourcePropertiesDialog(Global.frame, this);
			dlg.show();
			refreshViewPanel();
		}
	}
	
	/**
	 * Pushes a device removal to the server. In remote mode it sends the given device's ID with
	 * the entire current XML, commits on a zero result, and aborts on any nonzero result or
	 * exception. In local mode it saves the configuration instead. It uses the parameter, not the
	 * field of the same name.
	 */
	public final void removeVirtualDevFromXML(XVirtualDev xvd) {
		
		if(Global.isRemoteXML){
			GuiSANBridge guisb 	= GuiUtil.getGuiSANBridge(this);
			SANHost 		sanhost 	= guisb.getHost();
			DelVirtualDevArgs 	args	= new DelVirtualDevArgs(sanhost.getHandle(),xvd.getID(),GuiUtil.getEntireXML(guisb).getBytes());
			
			try
			{
				int nRet = sanhost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if(nRet != 0)
				{
					guisb.abort();
				}else
				{
					guisb.commit();
				}
			}
			catch(Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
			
		}else{
			GuiUtil.saveConfiguration(this);
		}
	}
	
	
	/**
	 * Counts the bridge's virtual tape libraries and launches the import wizard only when there is
	 * at least one. Otherwise an error dialog reports that no virtual library exists. The vector
	 * is used only for that count.
	 */
	public final void importTape() {
		Vector virLibsVec = new Vector();
		GuiSANBridge	guisb	= GuiUtil.getGuiSANBridge(this);
		if( guisb == null )
		{
			Debug.out(2L,"GuiVD ","guisb is null");
			return;
		}
		XSANBridge xsb = guisb.xsb;
		if( xsb == null )
			return;
		
		for(Enumeration enumVLib=xsb.enumVirtualTapeLibraries();enumVLib.hasMoreElements();)
		{
			XVirtualDev xvtl = (XVirtualDev)enumVLib.nextElement();
			virLibsVec.add(xvtl);
		}
		if( virLibsVec.size() > 0 )
		{
			importTapeWizardAction.actionPerformed(null);
		}
		else
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.warningNoVirLib,
					XmlNodeStr.warningNoVirLibTitle,JOptionPane.ERROR_MESSAGE );
		}
	}
	
	
	/**
	 * Runs the library inventory as task ID 1 in a progress dialog. GetInventoryProcessor handles
	 * that ID and receives this device's ID as the physical library.
	 */
	public final void inventory() {
		TaskInfo[] inventoryTaskInfoList = new TaskInfo[1];
		inventoryTaskInfoList[0] = new TaskInfo(1, null ,XmlNodeStr.GetInventory_Process_text);
		TaskProcessDialog getInventoryTaskProcessDlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiPhysicalTapeLibrary_title,
				new GetInventoryProcessor( GuiUtil.getGuiSANBridge(this), xvd.getID()),
				inventoryTaskInfoList,
				1000 );
		getInventoryTaskProcessDlg.show();
		
	}
	
	/**
	 * Task processor for the inventory dialog. Task 1 raises the host RPC timeout to 60 for the
	 * inventory RPC, stores the result in the task's status and returns it. Any other task ID
	 * returns 0 and does nothing.
	 */
	public class GetInventoryProcessor implements ITaskProcessor
	{
		GuiSANBridge guisb = null;
		int pLibVID	= 0 ;
		
		public GetInventoryProcessor( GuiSANBridge guisb, int pLibVID)
		{
			this.guisb = guisb ;
			this.pLibVID = pLibVID;
		}
		public int processTask( TaskInfo currentTaskInfo)
		{
			
			switch( currentTaskInfo.m_nTaskID)
			{
			case 1:
			{
				// The longer timeout applies only around this call and is reset as soon as the RPC
				// returns.
				guisb.getHost().setTimeout(60);
				currentTaskInfo.m_nStatus = GuiUtil.TLEPLibInventoryRPC(guisb, pLibVID	 );
				guisb.getHost().resetTimeout();
				return currentTaskInfo.m_nStatus;
			}
			
			default:
			{
				return  0 ;
			}
			}
		}
		/**
		 * Returns an empty string for every code.
		 */
		public String getErrorMessage( int errorCode)
		{
         return  "";
		}
	}
	
	/**
	 * Does the same remote-or-local removal as removeVirtualDevFromXML, but for this node's own
	 * device.
	 */
	public final void removeVirtualDev() {
		
		if(Global.isRemoteXML){
			GuiSANBridge guisb 	= GuiUtil.getGuiSANBridge(this);
			SANHost 		sanhost 	= guisb.getHost();
			DelVirtualDevArgs 	args	= new DelVirtualDevArgs(sanhost.getHandle(),xvd.getID(),GuiUtil.getEntireXML(guisb).getBytes());
			
			try
			{
				int nRet = sanhost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if(nRet != 0)
				{
					guisb.abort();
				}else
				{
					guisb.commit();
				}
			}
			catch(Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
			
		}else{
			GuiUtil.saveConfiguration(this);
		}	
		
	}
	
	
	public final void exportTape() {
		GuiUtil.exportTape( this);
	}
	
	
	
	
	public final void exportVTapeToPDrive() {
	}
	
	private boolean hasPDrive()
	{
		return false;
	}
	
	
	/**
	 * Before deleting, it refreshes client connection info from the server so the checks see
	 * current state. It refuses, with an error dialog, a device that is in a tape library, has a
	 * tape drive joined, is connected to a client, or has time views; otherwise it opens the
	 * delete dialog. A connected device whose parent is the virtual tape container is not refused
	 * but is passed on with tapeConnected set. The checks run in this order and stop at the first
	 * refusal.
	 */
	public final void delete() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean tapeConnected=false;
		if(xvd.isInTapeLibrary())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevice_FailToDelete_IsInTapeLibrary_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( xvd.hasTapeDriveJoined())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevice_FailToDelete_HaveTapeDriveJoined_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		//Check if this Virtual Device is connected to a client
		GuiUtil.getClientConnectionInfo(this,xvd);
		boolean connected=false;
		// A connection counts as connected when its client reports connected, and the first one
		// found ends this loop.
		for(Enumeration enumVDC=xvd.enumVirtualDevConnections();enumVDC.hasMoreElements();)
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			if( xvdc.isClientConnected() )
			{
				connected = true ;
				break ;
			}
		}
		// Fibre Channel devices, and then iSCSI devices, are checked only while no connection has
		// been found, so the first hit ends the search.
		if( !connected )
			for(Enumeration enumFCD = xvd.enumFibreChannelDevices() ; enumFCD.hasMoreElements(); )
			{
				XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCD.nextElement();
				if( xfcd.isClientConnected() )
				{
					connected = true;
					break;
				}
			}
		if( !connected )
		{
			for(Enumeration enumISVD = xvd.enumISCSIVirtualDevices() ; enumISVD.hasMoreElements(); )
			{
				XISCSIVirtualDevice isvd = (XISCSIVirtualDevice)enumISVD.nextElement();
				// -1 means no access is defined for this iSCSI device
				if( isvd.getConnAccess() !=  -1 ) {
					connected = true;
					break;
				}
				
			}
		}
		if( connected)
		{
			// A connected virtual tape, whose parent is the virtual tape container, may still be
			// deleted; the flag tells the dialog about the connection.
			if(xvd.getParent() instanceof XVirtualTapes)
			{
				tapeConnected=true;
			}
			else
			{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevice_FailToDelete_Connection_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
			}
		}
		
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		// Any time view of this device blocks deletion. Their names are appended one per line
		// after the message text; for example, TV1 and TV2 give a newline, TV1, a newline, TV2.
		Vector tvList = xsb.getTimeViewList(xvd.getID());
		if( tvList.size() > 0 )
		{
			String strTVList = "" ;
			for(int i=0;i<tvList.size();i++)
			{
			 XVirtualDev xvdTV = (XVirtualDev)tvList.elementAt(i);
			 strTVList += "\n" + xvdTV.getName();
			}
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
					XmlNodeStr.TimeViewResourceExist_text + strTVList,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE) ;
			return;
		}
		
		// The parent's row is captured before the dialog so selection can return to it afterwards.
		// When physical components are shown, the node is unchecked first.
		int row =GuiUtil.getParentRowByNode(this);
		if( Global.showPhysicalComponents )
		{
			GuiUtil.setChecked(this,false);
		}
		
		DeleteResourceDialog dlg = new DeleteResourceDialog(Global.frame,
				XmlNodeStr.GuiVirtualDev_title,
				xvd,tapeConnected);
		
		
		dlg.show();
		Global.tree.setSelectionRow(row);
		refreshViewPanel();
	}
	
	/**
	 * Shorthand for the three-argument form with disErr set to true.
	 */
	public final int addVirtualDevConnection(XVirtualDev xvd,int access)
	{
		return addVirtualDevConnection(xvd,access,true);
	}
	
	/**
	 * Creates the connection on the TLE client in the model, then assigns it through the library
	 * or drive RPC. Returns -1 without a bridge, when the connection cannot be created, or when
	 * the device is neither a tape library nor a tape device. A nonzero RPC code is returned as
	 * is. On success the device's tree node moves under this node and 0 is returned.
	 */
	public final int addVirtualDevConnection(XVirtualDev xvd,int access,boolean disErr)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null || guisb.xsb == null )return -1;
		XSANClient xsc = guisb.xsb.getTLEClient();
		
		XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvd,access);
		if( xvdc == null ) return -1 ;
		
		int ret = -1 ;
		if( xvd.isTapeLibrary() )
		{
			ret = GuiUtil.TLEAssignPLibRPC(guisb,xvdc.getID());
		}
		else
			if( xvd.isTapeDevice() )
			{
				// A drive is assigned together with its parent VID from the model.
				ret = GuiUtil.TLEAssignPDriveRPC(guisb,xvdc.getID(),xvd.getParentVID());
			}
		if( ret != 0 )
			return ret;
		

		// The device's user object must be a GuiVirtualDev. Its node is detached, this node is
		// allowed children (the constructor allowed them only for tape libraries), and the node is
		// re-added under this one.
		GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
		GuiUtil.removeNodeFromTree(guivd);
		setAllowsChildren(true);
		GuiUtil.addChildNodeToTree(guivd,this,true);
		// The panel is redrawn only when this node is the one currently shown.
		if( Global.currentTreeNode == this )refreshViewPanel();
		
		return 0;
	}
	
	/**
	 * Shows the client resource wizard for the TLE client, with the frame marked busy while the
	 * wizard is constructed. Without a TLE client nothing is shown.
	 */
	void assignPhysicalTapeLibrary()
	{
		XSANBridge xsb = (XSANBridge)GuiUtil.getGuiSANBridge(this).getXNode();
		XSANClient xsc = xsb.getTLEClient();
		if( xsc == null )
			return ;
		((IConsoleFrame)Global.frame).setBusy(true);
		SANCliResWizard wizard = new SANCliResWizard(Global.frame,xsc,xsb,this);
		((IConsoleFrame)Global.frame).setBusy(false);
		return;
	}
	
	/**
	 * A regular drive inside a tape library cannot be assigned and gets an error. Anything that is
	 * not a standalone regular drive goes through the TLE client wizard; a standalone regular
	 * drive uses the shared assign action.
	 */
	public final void assignSANResourceWizard() {
		if( xvd.isRegularDrive())
		{
			if(xvd.isInTapeLibrary())
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDevice_FailToAssign_IsInTapeLibrary_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		if( !xvd.isStandaloneRegularDrive())
			assignPhysicalTapeLibrary();
		else
			assignSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	/**
	 * While expansion warnings are on and the device has any client connection or Fibre Channel
	 * device, a warning dialog comes first. Its checkbox decides whether the warning shows next
	 * time, and any answer other than OK cancels the expansion.
	 */
	public final void expandSANResourceWizard() {
		if( Global.showExpansionWarning )
		{
			Vector vdcList =xvd.getVirtualDevConnectionList();
			Vector  fcList = xvd.getFibreChannelDeviceList();
			if( (vdcList != null && vdcList.size() > 0 ) || (fcList != null && fcList.size() > 0) )
			{
				WarningDialog dlg = new WarningDialog( Global.frame,
						XmlNodeStr.GuiVirtualDev_title,
						XmlNodeStr.ExpandWarning_text,
				"Console.Expand.Warning");
				dlg.show();
				Global.showExpansionWarning =dlg.showNextTime();
				if( !dlg.isOKClicked())
					return ;
			}
		}
		expandSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	public final void createSANMirrorWizard() {
	}
	
	public final boolean removeMirror() {
		return true;
	}
	protected void moveTapeToSlot()
	{
	}
	
	
	public final void moveTapeFromSlotToSlot() {
	}
	
	
	public final void moveTapeToDrive() {
	}
	
	public final void moveTapeToStandaloneDrive() {
	}
	
	
	public final void moveTapeToVLib() {
	}
	
	
	public void moveTapeToVault() {
		
	}
	
	
	public final void changeTapeProperties() {
	}
	
	
	public final boolean removeMirrorEx(boolean allowPDevOffline) {
		return true;
	}
	
	
	public final void syncMirror() {
	}
	
	public final int syncMirrorEx() {
	   return 0;
	}

	public final void promoteMirror_old() {
	}
	 
	TaskInfo[] m_promoteMirrorTask = new TaskInfo[]{
		        new TaskInfo( 1, null, XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text),
		      																		};
	
	public final void promoteMirror() {
	}

	
	
	public final void swapMirror() {
	}

	
	
	/**
	 * Snapshot copy needs the bridge and the snapshot copy license; the wizard is launched through
	 * its shared action.
	 */
	public final void snapCopy() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )return;
		if( !guisb.checkLicense(8,true,Global.frame,XmlNodeStr.GuiVirtualDev_title))
			return;
		snapshotCopyWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	/**
	 * Starts a snapshot copy from this device to targetVdev, first creating the target in the
	 * model when isTargetNew is set. Returns -1 for a null target, for a device that is neither
	 * SAN nor tape, or for a tape when TLE is not enabled on the bridge. Otherwise it returns the
	 * RPC or TLE assignment result, which is 0 on success.
	 */
	public int setupSnapshotcopy(XVirtualDev targetVdev,boolean isTargetNew)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.getHost();
		int ret = -1;
		if(targetVdev == null)
			return -1;
		if((!xvd.isSAN() && !xvd.isTape())||(xvd.isTape() && !guisb.xsb.isTLEEnabled()))
			return -1;
		XSANResources xsr = null;
		XVirtualTapes xvts = null;
		if( isTargetNew)
		{
			// A new tape target goes into the TLE virtual tape container and is assigned to the
			// TLE client; a failed assignment aborts the pending change and returns its code. A
			// new disk target joins this device's own SAN resources parent and gets a generated
			// inquiry string.
			if( xvd.isTape() )
			{
				xvts = guisb.xsb.getLogicalResources().getTapeLibraryEmulation().getXVirtualTapes();
				xvts.addVirtualTape(targetVdev);
				ret = GuiUtil.assignToTLEClient( guisb.xsb, targetVdev);
				if( ret != 0 )
				{
					guisb.abort();
					return ret;
				}
			}
			else
			{
				xsr  = (XSANResources)xvd.getParent();
				xsr.addVirtualDev(targetVdev);
				/* Generate a Inquiry String for this new resource */
				targetVdev.generateInquiryString(guisb.xsb);
			}
			// A new target is stamped and the partition record is updated before the copy RPC
			// runs.
			targetVdev.updateTimestamp();
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}
		// The snap-started flag stays false until the RPC succeeds, and is set to true only on
		// success, together with a sync of the model.
		targetVdev.setSnapStarted(false);
		ret =  SnapshotCopyRPC( guisb, targetVdev, isTargetNew );
		
		if( ret == 0 )
		{
			// Only a new target gets a tree node, under the vault node for tapes or the SAN
			// resources node for disks. xvts or xsr was set in the matching branch above, so
			// neither is null here.
			if( isTargetNew )
			{
				if( xvd.isTape() )
				{
					GuiVirtualVault guivts = (GuiVirtualVault)xvts.getUserObject();
					GuiVirtualDev guivt = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree(guivt,guivts, true);
				}else{
					GuiSANResources guisr = (GuiSANResources)xsr.getUserObject();
					GuiVirtualDev guivd = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree(guivd,guisr, true);
				}
			}
			targetVdev.setSnapStarted(true);
			guisb.syncDXML();
		}
		return ret;
	}
	
	/**
	 * Runs the copy RPC through GuiUtil and shows an error dialog for any nonzero code before
	 * returning it.
	 */
	int SnapshotCopyRPC(GuiSANBridge guisb,XVirtualDev targetVdev,boolean isTargetNew)
	{
		int ret = GuiUtil.SnapshotCopyRPC(guisb,xvd,targetVdev,isTargetNew );
		
		if( ret != 0 )
		{
			new ErrorMessageDialog( Global.frame,
					XmlNodeStr.GuiVirtualDev_title, ret );
		}
		return ret ;
	}
	
	public int setupTimemarkCopy(int timemarkTimestamp,XVirtualDev targetVdev,boolean isTargetNew)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		return GuiUtil.setupTimeMarkCopy( guisb, xvd, timemarkTimestamp, targetVdev,isTargetNew);	
	}	
	

	
	
	/**
	 * Only opens the tree's label editor on this node's path.
	 */
	public final void rename() {
		Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
		
	}
	
	
	
	/**
	 * Returns -1 without a bridge, otherwise GuiUtil's result for this device's ID.
	 * disableWriteCache below works the same way.
	 */
	public final int enableWriteCache() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )return -1;
		return GuiUtil.enableWriteCache(guisb,xvd.getID());
	}
	
	
	public final int disableWriteCache() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )return -1;
		return GuiUtil.disableWriteCache(guisb,xvd.getID());
	}
	
	
	/**
	 * Reloads client connection info, and time mark info when time mark or snapshot is enabled,
	 * before redrawing the panel.
	 */
	public final void refresh() {
		GuiUtil.getClientConnectionInfo(this,xvd);
		if(xvd.isTimemarkEnabled()|| xvd.isSnapshotEnabled())
		{
			getTimeMarkInfoRes();
		}
		refreshViewPanel();
	}
	
	
	public final int removeMyself() {
		return removeMyself(true);
	}

	/**
	 * Returns 0 on success, 1 when a child node cannot be removed, -1 when the commit or save
	 * fails, or a negative server code. A
	 * timeout, another RPC failure and any other exception each return their own fixed code.
	 * Children go first, then the snapshot, cache and hot zone resources, then the device itself,
	 * so the XML sent to the server no longer holds any of them.
	 */
	public final int removeMyself(boolean updateServer) {
		int nRet;
		boolean bRet;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.getName();

		// Selection-bound actions are turned off before any removal starts, and again just before
		// the node leaves the tree.
		updateMenuState(false);

		// Remove all virtual device connections' tree node
		for (Enumeration enumVDC = xvd.enumVirtualDevConnections(); enumVDC.hasMoreElements();) {
			XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc.getUserObject();

			// A connection without a tree node is removed straight from its adapter in the model;
			// a connection with a node removes itself. A false result stops the method with 1, and
			// connections already removed stay removed.
			if (guivdc == null) {
				XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
				xva.removeVirtualDevConnection(xvdc);
			} else if (guivdc.removeMyself(guisb, updateServer) == false) {
				return 1;
			}
		}

		// Remove all physical resources (Fibre Channel Devices)
		for (Enumeration enumFCD = xvd.enumFibreChannelDevices(); enumFCD.hasMoreElements();) {
			XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();
			GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd.getUserObject();

			// Every Fibre Channel device must carry a GUI node as its user object, because the
			// result of getUserObject is used without a null check.
			if (guifcd.removeMyself(guisb, updateServer) == false) {
				return 1;
			}
		}

		// If this virtual device has snapshot, must remove snapshot
		// device
		if (xvd.isSnapshotEnabled()) {

			XSANBridge xsb = xvd.getSANBridge();
			XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();

			// The snapshot resource is removed from the snapshot store only when the store exists,
			// but the policy and switch are cleared either way. The cache and hot zone blocks
			// below have the same shape, and the hot zone resource is also null-checked.
			if (xssr != null) {
				XVirtualDev xvdSnapshot = xvd.getSnapshotResource();
				xssr.removeVirtualDev(xvdSnapshot);
			}

			xvd.setSnapshotPolicy(null);
			xvd.setSnapshotEnabled(false);
		}
		// If this virtual device has cache, must remove cache device
		if (xvd.isCacheEnabled()) {

			XSANBridge xsb = xvd.getSANBridge();
			XCacheResources xcr = xsb.getLogicalResources().getCacheResources();

			if (xcr != null) {
				XVirtualDev xvdCache = xvd.getCacheResource();
				xcr.removeVirtualDev(xvdCache);
			}
			xvd.setCacheProperty(null);
			xvd.setCacheEnabled(false);
		}
		if (xvd.isHotZoneEnabled()) {

			XSANBridge xsb = xvd.getSANBridge();
			XHotZoneResources xhzr = xsb.getLogicalResources().getHotZoneResources();

			if (xhzr != null) {
				XVirtualDev xvdHotZone = xvd.getHotZoneResource();
				if (xvdHotZone != null) {
					xhzr.removeVirtualDev(xvdHotZone);
				}
			}
			xvd.setHotZonePolicy(null);
			xvd.setHotZoneEnabled(false);
		}
		// Remove from XML tree (type 24 is a virtual tape)
		if (xvd.isSAN() || xvd.isSANTimeView()) {
			XSANResources xsr = (XSANResources) xvd.getParent();
			xsr.removeVirtualDev(xvd);
		} else if (xvd.getType() == 24) {
			XVirtualTapes xvts = (XVirtualTapes) xvd.getParent();
			xvts.removeVirtualDev(xvd);
		}

		// The partition record is updated once, after every model removal and before the server is
		// contacted.
		XmlUtil.updateIPStorPartition(guisb.xsb);

		bRet = true;
		if (updateServer) {
			if (Global.isRemoteXML) {

				SANHost sanHost = guisb.getHost();
				DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd
						.getID(), GuiUtil.getEntireXML(guisb).getBytes());

				try {

					nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);

					// Only a negative server result counts as failure. Zero or positive goes on to
					// commit, and a failed commit or local save becomes -1.
					if (nRet < 0) {
						guisb.abort();
						return nRet;
					}
				} catch (RPCTimeoutException ex) {
					guisb.abort();
					return 150994945;
				} catch (RPCException ex) {
					guisb.abort();
					return 150994946;
				} catch (Exception ex) {
					guisb.abort();
					return 150994947;
				}
				bRet = guisb.commit();
			} else {
				bRet = GuiUtil.saveConfiguration(guisb);
			}
			if (!bRet)
				return -1;
		}

		updateMenuState(false);
		GuiUtil.removeNodeFromTree(this);

		return 0;
	}

	/**
	 * Shorthand that shows error dialogs.
	 */
	public final boolean addMirrorDataSet(XLocalDataSet xlds) {
		return addMirrorDataSet(xlds, true);
	}

	/**
	 * Adds the mirror's local data set to this device in the model, stamps it and updates the
	 * partition record before any RPC. In remote mode the add-mirror RPC carries no XML. A
	 * negative result or an exception aborts and returns false, showing a dialog only when
	 * bDispMsg is set. Success commits and rechecks the node. In local mode the configuration is
	 * saved and true is returned.
	 */
	public final boolean addMirrorDataSet(XLocalDataSet xlds, boolean bDispMsg) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int nRet;

		xvd.addLocalDataSet(xlds);
		xvd.updateTimestamp();
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {

			SANHost sanHost = guisb.getHost();

			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), xvd.getID(), null);

			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0) {
					guisb.abort();
					if (bDispMsg)
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				if (bDispMsg)
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiVirtualDev_AddMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
				return false;
			}

			guisb.commit();
			GuiUtil.setChecked(this, true);

		} else {
			GuiUtil.saveConfiguration(this);
		}

		refreshViewPanel();

		return true;
	}

	/**
	 * Stamps the device, regenerates its geometry and updates the partition record, then sends the
	 * whole XML with the modify RPC. A negative result aborts, shows the code and returns it. An
	 * exception shows an error, aborts and returns the code derived from the exception. Otherwise
	 * it commits and returns 0; local mode returns the server save result.
	 */
	public final int expandVirtualDev() {

		xvd.updateTimestamp();

		// Regenerate Geometry
		xvd.generateGeometry();

		XmlUtil.updateIPStorPartition(xvd.getSANBridge());

		if (Global.isRemoteXML) {

			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost sanHost = guisb.getHost();
			ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost.getHandle(), xvd.getID(),
					GuiUtil.getEntireXML(guisb).getBytes());
			int nRet;

			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);

				if (nRet < 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}
			guisb.commit();

			if (xvd.hasMirror()) {
			}

			return 0;
		} else {
			return GuiUtil.saveServerConfiguration(this);
		}

	}

	/**
	 * Replication setup needs the bridge and the replication license; the wizard runs through its
	 * shared action.
	 */
	public final void replicationSetupWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (guisb.checkLicense(2, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title) == false)
			return;

		replicationSetupWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	/**
	 * Refuses with an information message when the device belongs to a group that has replication
	 * enabled. Without a replication data set it returns silently before the dialog.
	 */
	public final void replicationOptionsDialog() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// Check is this device in a snapshot group that is under replication
		if (xvd.getGroupSnapshotID() > 0) {
			XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList()
					.getGroup(xvd.getGroupSnapshotID());

			if (xsg != null && xsg.isReplicationEnabled()) {
				JOptionPane
						.showMessageDialog(
								Global.findTopMostActiveWindow(),
								Util
										.formatMessage(
												XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text,
												xsg.getName(), "\t"), XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

		XRemoteDataSet xrds = xvd.getRemoteDataSet();
		if (xrds == null)
			return;

		XReplicationPolicy xrp = xrds.getReplicationPolicy();
		int interval = xrp.getInterval();
		xrp.getUnit();

		ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, xvd);
		replOptDlg.show();
		refreshViewPanel();

		if (interval == 0 && xrp.getInterval() != 0) {
		}
	}

	public final void removeReplicationDialog() {
		GuiUtil.getGuiSANBridge(this);
		BreakReplicationDialog removeReplDlg = new BreakReplicationDialog(Global.frame, xvd,
				1);
		removeReplDlg.show();
		refreshViewPanel();
	}

	/**
	 * Registers replication for this device through the static addReplica, passing 0 with the
	 * device ID. Without a replication data set it returns false. With isDirty set, a successful
	 * registration is followed by an immediate replication start that does not request its own
	 * transaction.
	 */
	public boolean addReplica(boolean isDirty) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XRemoteDataSet xrds = xvd.getRemoteDataSet();
		if (xrds == null)
			return false;

		if (addReplica(guisb,
				0, xvd.getID())) {
			if (isDirty) {
				// Explicitly start replication
				startReplication(false);
			}
			return true;
		} else
			return false;
	}

	/**
	 * In remote mode sends the whole XML with the add-replica RPC. Any nonzero result aborts with
	 * an error dialog and an exception aborts silently; both return false. Zero commits. In local
	 * mode the result is whether the configuration was saved.
	 */
	public static boolean addReplica(GuiSANBridge guisb, int isGroupID, int id) {

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			AddReplicaArgs args = new AddReplicaArgs(sanHost.getHandle(), isGroupID, id, GuiUtil
					.getEntireXML(guisb).getBytes());
			int nRet;

			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddReplica_1(args);
				if (nRet != 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				return false;
			}
			guisb.commit();
			return true;
		} else
			return GuiUtil.saveConfiguration(guisb);
	}

	/**
	 * Remove replication settings from myself, not on tree.
	 */
	public boolean removeReplication() {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.getRemoteDataSet();

		// The model drops its replication data set and switch before the server call is made.
		xvd.setRemoteDataSet(null);
		xvd.setReplicationEnabled(false);

		return (removeReplicationOnServer(guisb, 0, xvd.getID()) == 0);
	}

	/**
	 * Returns 0 on success and -1 without a bridge. A nonzero server code is returned after
	 * aborting with a dialog. An exception returns -1, because nRet keeps its initial value when
	 * the RPC throws. In local mode the save result maps to 0 or -1. Only the device ID reaches
	 * the RPC.
	 */
	public static int removeReplicationOnServer(GuiSANBridge guisb, int isGroupID, int id) {
		int nRet = -1;

		if (guisb != null) {
			if (Global.isRemoteXML) {
				SANHost sanHost = guisb.getHost();
				RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), 
						id);

				try {
					nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
					if (nRet != 0) {
						guisb.abort();
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
						return nRet;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					guisb.abort();
					return nRet;
				}

				guisb.commit();
				return 0;
			} else
				return GuiUtil.saveConfiguration(guisb) ? 0 : -1;
		} else
			return nRet;
	}

	/**
	 * Replication start needs the bridge and the replication license; requestTransaction is passed
	 * to GuiUtil unchanged.
	 */
	public final void startReplication(boolean requestTransaction) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (guisb.checkLicense(2, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title) == false)
			return;

		GuiUtil.startReplication(xvd, requestTransaction, XmlNodeStr.GuiVirtualDev_title);
	}

	/**
	 * Suspend and resume both set the replication schedule's suspended state through GuiUtil, true
	 * to suspend and false to resume, and then redraw.
	 */
	public final void suspendReplication() {
		setReplicationSchedule(true);
		refreshViewPanel();
	}

	public final void resumeReplication() {
		setReplicationSchedule(false);
		refreshViewPanel();
	}

	public final void setReplicationSchedule(boolean suspended) {
		GuiUtil.setReplicationSchedule(xvd, suspended, true, XmlNodeStr.GuiVirtualDev_title);
	}

	/**
	 * Overload for a plain conversion without role reversal.
	 */
	public final static int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id) {
		return convertToReplicaOnServer(guisb, isGroupID, id, false);
	}

	public final static int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id,
			boolean isRoleReversal) {
		return GuiUtil.convertToReplicaRPC(guisb, isGroupID, id, isRoleReversal);
	}

	/**
	 * Moves this device from SAN resources to replica resources in the model, then converts it on
	 * the server or saves locally. The parent, which must be a SAN resources node, is taken before
	 * removal. Returns false when the server conversion or local save fails. Otherwise the tree
	 * node is converted, unless this is a role reversal; then the tree is not touched here and the
	 * save result is returned.
	 */
	public final boolean convertMyselfToReplica(boolean updateServer, boolean isRoleReversal) {
		// Remove myself from SANResource in XML tree
		XSANResources xsr = (XSANResources) xvd.getParent();

		// Type 3 is a replica disk
		xvd.setType(3);

		// Clear time mark policy
		if (xvd != null && xvd.isTimemarkEnabled() && xvd.getTimeMarkPolicy() != null) {
			// An existing time mark policy is reset to manual with no schedule: automatic off,
			// empty time of day, interval 0, unit 1, starting time 0.
			xvd.getTimeMarkPolicy().setAutomatic(false);
			xvd.getTimeMarkPolicy().setTimeOfDay("");
			xvd.getTimeMarkPolicy().setInterval(0);
			xvd.getTimeMarkPolicy().setUnit(1);
			xvd.getTimeMarkPolicy().setStartingTime(0);
		}

		xsr.removeVirtualDev(xvd);

		// Add myself onto ReplicaResources in XML tree
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XSANBridge xsb = guisb.xsb;
		boolean bRet = true;

		// The replica resources container must exist on the bridge. The device is added there, and
		// the partition record is updated before the server is told.
		XReplicaResources xrr = xsb.getReplicaResources();
		xrr.addVirtualDev(xvd);
		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (updateServer) {
			if (Global.isRemoteXML) {
				int nRet = convertToReplicaOnServer(guisb, 0, xvd.getID(), isRoleReversal);
				if (nRet != 0)
					return false;
			} else {
				bRet = GuiUtil.saveConfiguration(guisb);
				if (bRet == false)
					return bRet;
			}
		}

		// Convert myself to replica disk tree item
		if (isRoleReversal == false)
			return convertMyselfToReplicaInTree(null);
		else
			return bRet;
	}

	/**
	 * Replaces this node in the tree with a new GuiReplicaDisk for the same model. The new node
	 * goes under the bridge's replica resources node when guiParent is null, or under guiParent
	 * otherwise. It always returns true.
	 */
	public final boolean convertMyselfToReplicaInTree(GuiNode guiParent) {
		XSANBridge xsb = xvd.getSANBridge();

		updateMenuState(false);

		// Remove my tree node
		GuiUtil.removeNodeFromTree(this);

		// Add myself as type of GuiReplicaDisk tree item
		GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);
		if (guiParent == null)
			GuiUtil.addChildNodeToTree(guivd, (GuiReplicaResources) xsb.getReplicaResources()
					.getUserObject(), true);
		else
			GuiUtil.addChildNodeToTree(guivd, guiParent, true);

		return true;
	}

	public boolean convertToReplicaDisk() {
		return convertToReplicaDisk(true, false);
	}

	/**
	 * Tapes are first unassigned from the TLE client, and a nonzero result stops the conversion
	 * with false. The conversion itself runs on the node stored as the model's user object. On
	 * success the parent row captured at the start is selected again.
	 */
	public boolean convertToReplicaDisk(boolean updateServer, boolean isRoleReversal) {
		int row = GuiUtil.getParentRowByNode(this);
		if (Global.showPhysicalComponents) {
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		GuiBMRResource guivd = null;

		guivd = (GuiBMRResource) xvd.getUserObject();

		// Remove my virtual tapes from TLE groups
		if (xvd.isTape()) {
			if (GuiUtil.unassignFromTLEClient(guisb, xvd) != 0)
				return false;
		}

		if (guivd.convertMyselfToReplica(updateServer, isRoleReversal) == false)
			return false;

		Global.tree.setSelectionRow(row);
		return true;
	}

	/**
	 * Role reversal needs the bridge and the replication license and runs through the wizard
	 * action.
	 */
	public final void swapReplica() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (guisb.checkLicense(2, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title) == false)
			return;

		roleReversalWizardAction.actionPerformed(null);
	}

	/**
	 * Only remote mode can stop replication; in local mode the method returns with the canceled
	 * state. The stop RPC takes an array holding this one device ID. A timeout, another RPC
	 * failure and any other exception each map to their own fixed code. The lock is released
	 * before any error dialog, and lastOperation records the outcome.
	 */
	public final void stopReplica() {
		int ret;

		Global.lastOperation = Global.OP_CANCELED;

		if (!Global.isRemoteXML) {
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.StopReplication_title);
		if (ret != 0) {
			return;
		}
		int[] id = new int[1];
		id[0] = xvd.getID();

		StopReplicationArgs args = new StopReplicationArgs(guisb.getHandle(), id);

		try {
			ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCStopReplication_1(args);
		} catch (RPCTimeoutException ex) {
			ret = 150994945;
		} catch (RPCException ex) {
			ret = 150994946;
		} catch (Exception ex) {
			ret = 150994947;
		}

		guisb.endTransaction();

		if (ret != 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
		}

		Global.lastOperation = (ret == 0 ? Global.OP_SUCCEEDED : Global.OP_FAILED);

		refreshViewPanel();
	}

	/**
	 * Clears the model reference before the inherited cleanup, so any call that reads xvd
	 * afterwards fails.
	 */
	@Override
	public final void cleanup() {
		xvd = null;
		super.cleanup();
	}

	final void joinSnapshotGroup() {
		new JoinSnapshotGroupWizard(Global.frame, xvd);
		refreshViewPanel();
	}

	final void removeFromSnapshotGroup() {
		RemoveSnapshotGroupMemberDialog dlg = new RemoveSnapshotGroupMemberDialog(Global.frame, xvd);
		dlg.show();
		refreshViewPanel();
	}

	public final void createSnapshotResourceOption() {
		new CreateSnapshotWizard(Global.frame, this);
		refreshViewPanel();
	}

	public final void expandSnapshotResourceOption() {
		// Expand the snapshot resource
		new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());
		refreshViewPanel();
	}

    /**
     * Deletes the snapshot resource of this device after confirmation.
     * 
     * @see ConfirmDialog
     */
    public final void deleteSnapshotResourceOption() {
        Global.lastOperation = Global.OP_CANCELED;

        // Deletion is refused while time mark or backup is on, while replication is set up, or
        // while the device is in a snapshot group. Each refusal shows its own error, and the first
        // one found ends the method.
        if (xvd.getTimemarkEnabled()) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.DelError_TimeMarkEnabled_text,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getBackupEnabled()) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.DelError_BackupEnabled_text,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getRemoteDataSet() != null) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.DelError_ReplicationSetup_text,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getGroupSnapshotID() > 0) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.VirtualDevInSnapshotGroup_text,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        XVirtualDev xvdSS = xvd.getSnapshotResource();
        if (xvdSS == null)
            return;

        // Confirmation comes before any change; cancelling leaves the model untouched and
        // lastOperation as canceled.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        ConfirmDialog confirmDialog = null;

        confirmDialog = new ConfirmDialog(Global.frame, guisb,
                XmlNodeStr.DelSnapshotResourceConfirmation_text);
        confirmDialog.setResizable(false);

        confirmDialog.show();
        if (confirmDialog.isOKClicked() == false)
            return;

        XVirtualDev snapshotVCD = xvd.getSnapshotResource();


        // The snapshot resource is unchecked and removed from its store, and the device's snapshot
        // policy and switch are cleared. All of this happens in the model before any transaction
        // is opened.
        GuiUtil.setChecked(snapshotVCD, false);

        XSnapshotResources xtmr = (XSnapshotResources) xvdSS.getParent();
        xtmr.removeVirtualDev(xvdSS);

        xvd.setSnapshotPolicy(null);
        xvd.setSnapshotEnabled(false);


        XmlUtil.updateIPStorPartition(guisb.xsb);


        boolean bRet = true;
        if (Global.isRemoteXML == true) {
            boolean inTransaction = false;
            try {
                // If the lock cannot be taken, the pending model changes are aborted and the
                // method returns with lastOperation still canceled.
                int nRet = guisb.beginTransaction(0, true,
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_title);
                if (nRet != 0) {
                    guisb.abort();
                    return;
                }
                inTransaction = true;

                SANHost sanHost = guisb.getHost();
                DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost
                        .getHandle(), xvdSS.getID(), GuiUtil.getEntireXML(guisb)
                        .getBytes());

                nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(
                        args);

                // A negative result marks the operation failed and shows the error text with the
                // code after a space; a result of -5 gives the text, a space and -5. The change is
                // then aborted and the lock released. An exception does the same, releasing the
                // lock only if it was taken.
                if (nRet < 0) {
                    Global.lastOperation = Global.OP_FAILED;
                    JOptionPane
                            .showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.DelSnapshotResourceError_text
                                            + " " + nRet,
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
                    guisb.abort();
                    guisb.endTransaction();
                    return;
                }
            } catch (Exception ex) {
                Global.lastOperation = Global.OP_FAILED;
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.DelSnapshotResourceError_text,
                        XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
                guisb.abort();
                if (inTransaction)
                    guisb.endTransaction();
                return;
            }

            guisb.commit();
            guisb.endTransaction();
        } else {
            GuiUtil.saveConfiguration(guisb);
        }

        // Reached after a commit in remote mode or after the local save.
        Global.lastOperation = Global.OP_SUCCEEDED;
        refreshViewPanel();
    }

    /**
     * Opens the time mark properties dialog with its extra flag set; editTimeMarkPolicy opens the
     * same dialog without it.
     */
    public final void snapshotResourcePolicy() {
        TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(
                Global.frame, xvd, true);
        dlg.show();
        refreshViewPanel();
    }

    /**
     * Creates the cache resource for this device.
     */
    public final int createCacheResource(XVirtualDev xvdCache) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.createCacheResource(guisb, xvd, xvdCache);
    }

    /**
     * Enables the cache resource option.
     */
    public final void enableCacheResourceOption() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.checkLicense(278528, true, Global.frame,
                XmlNodeStr.GuiVirtualDev_title, false) == false)
            return;

        // After the wizard, a device that has a mirror and now has its cache enabled gets an
        // information message naming its resource type.
        createCacheWizardAction.actionPerformed(null);

        if (xvd.hasMirror() && xvd.isCacheEnabled() == true) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.MirrorInAsyncModeWithCacheResource_text,
                            XmlUtil.getResourceTypeStr(xvd.getType()), "\t"),
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }

        refreshViewPanel();
    }

    /**
     * Disables the cache resource option.
     */
    public final void disableCacheResourceOption() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        GuiUtil.disableCacheResourceOption(guisb, xvd);

        refreshViewPanel();
    }

    /**
     * Suspends the cache resource option.
     */
    public final void suspendCacheResourceOption() {

        // Suspend needs no license check, unlike resume below, which checks the cache license
        // first.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);



        GuiUtil.suspendCacheResourceOption(guisb, xvd);

        refreshViewPanel();
    }

    /**
     * Resumes the cache resource option.
     */
    public final void resumeCacheResourceOption() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.checkLicense(278528, true, Global.frame,
                XmlNodeStr.GuiVirtualDev_title, false) == false)
            return;

        GuiUtil.resumeCacheResourceOption(guisb, xvd);

        refreshViewPanel();
    }

    /**
     * Shows the cache properties dialog.
     */
    public final void cachePropertiesOption() {

        CachePropertiesDialog dlg = new CachePropertiesDialog(Global.frame,
                this);
        dlg.show();

        refreshViewPanel();
    }

    /**
     * Enables time mark.
     */
    public final void enableTimeMarkOption() {
        enableTimeMarkWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    /**
     * Disables time mark unless a time mark copy or rollback is in progress.
     */
    public final void disableTimeMarkOption() {

        if (xvd.isTimeMarkCopyInProgress() || xvd.isTimeMarkRollbackInProgress()) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiVirtualDev_DeviceInTimemarkCopyRollback_text,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // GuiUtil decides the outcome, and the panel is redrawn only when it reports true.
        if (GuiUtil.disableTimeMarkOption(xvd, XmlNodeStr.GuiVirtualDev_title))
            refreshViewPanel();
    }

    /**
     * Creates a time mark.
     */
    public final void createTimeMark() {
        // The status message is built from the dialog's time mark timestamp after the dialog
        // closes, and the dialog is disposed only after that value is read.
        Global.lastOperation = Global.OP_CANCELED;
        GuiUtil.getGuiSANBridge(this);

        CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
        dlg.show();

        Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) +
                        "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimemark_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void selectTimeMark() {
        GuiUtil.getGuiSANBridge(this);

        SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame, this);
        dlg.show();
    }

    /**
     * Asks for confirmation, takes the lock, and in remote mode sends the deselect RPC; a nonzero
     * result or an exception shows the same error. In local mode nothing is sent. The lock is
     * released in every case that took it.
     */
    public final void deselectTimeMark() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        String message = XmlNodeStr.DeselectTimemark_Confirmation_text;

        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
        confirmDialog.setTitle(XmlNodeStr.DeselectTimemark_title);
        confirmDialog.setResizable(false);
        confirmDialog.show();

        if (confirmDialog.isOKClicked() == false)
            return;

        int ret = -1;
        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0)
            return;

        if (Global.isRemoteXML == true) {
            SANHost sanHost = guisb.getHost();
            DeselectTimeMarkArgs arg = new DeselectTimeMarkArgs(
                    sanHost.getHandle(), xvd.getID());
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCDeselectTimeMark_1(
                        arg);
                if (ret != 0) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                            XmlNodeStr.DeselectTimemark_Error_text,
                            XmlNodeStr.DeselectTimemark_title,
                            JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.DeselectTimemark_Error_text,
                        XmlNodeStr.DeselectTimemark_title,
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        guisb.endTransaction();
    }

    /**
     * Rolls back to a time mark.
     */
    public final void rollbackTimeMark() {

        // A failed cache check from GuiUtil stops the rollback before the dialog opens.
        if (GuiUtil.checkCacheForTimeMarkRollback(xvd) == false)
            return;

        Global.lastOperation = Global.OP_CANCELED;
        GuiUtil.getGuiSANBridge(this);

        RollbackTimeMarkDialog dlg = new RollbackTimeMarkDialog(Global.frame,
                this);
        dlg.show();

        Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) +
                        "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToRollbackTimemark_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    /**
     * The success text depends on whether the dialog deleted one time mark or several; both texts
     * use the dialog's timestamp.
     */
    public final void deleteTimeMark() {
        Global.lastOperation = Global.OP_CANCELED;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame, this);
        dlg.show();

        String str = null;
        if (dlg.isSingleDeletion() == true) {
            str = Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,
                    Util.getTimeString(dlg.getTimemarkTimestamp()) +
                            "\t" + xvd.getName() + "\t" + xvd.getID(), "\t");
        } else {
            str = Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,
                    Util.getTimeString(dlg.getTimemarkTimestamp()) +
                            "\t" + xvd.getName() + "\t" + xvd.getID(), "\t");
        }

        Global.addStatusMessage(guisb, str, Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteTimemark_text,
                xvd.getName() + "\t" + xvd.getID(), "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void editTimeMarkPolicy() {
        TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(
                Global.frame, xvd);
        dlg.show();

        refreshViewPanel();
    }

    public final void copyTimeMark() {
        timemarkCopyWizardAction.actionPerformed(null);
    }

    /**
     * Delegates to GuiUtil with this node and the device title.
     */
    public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev,
            int newDevice) {
        return GuiUtil.setupTimemarkcopy(this, XmlNodeStr.GuiVirtualDev_title,
                timemarkstamp, targetVdev, newDevice);
    }

    /**
     * Fetches fresh time mark info for this device's ID through GuiUtil.
     */
    public GetTimeMarkInfoRes getTimeMarkInfoRes() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());
    }

    public Object[] getTimeMarkInfo() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.getTimeMarkInfo(guisb, xvd.getID());
    }

    public final void backupEnable() {
        new EnableBackupWizard(Global.frame, xvd);
        refreshViewPanel();
    }

    /**
     * Redraws only when the disable call reports success.
     */
    public final void backupDisable() {
        if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiVirtualDev_title)) {
            refreshViewPanel();
        }
    }

    /**
     * Works like stopReplica: remote mode only, a one-element ID array, the same fixed codes for
     * timeout, RPC failure and other exceptions, and the lock released before any error dialog.
     * lastOperation becomes failed or succeeded only once the result is known.
     */
    public final void backupStop() {
        Global.lastOperation = Global.OP_CANCELED;

        if (Global.isRemoteXML == false) {
            return;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.StopBackup_title);
        if (ret != 0)
            return;

        int id[] = new int[1];
        id[0] = xvd.getID();

        StopBackupArgs args = new StopBackupArgs(guisb.getHandle(),
                0, id);

        SANConsoleRPC xrpc = null;
        try {
            xrpc = (SANConsoleRPC) guisb.getRPCServer();
            ret = xrpc.SANConsoleRPCStopBackup_1(args);
        } catch (RPCTimeoutException ex) {
            ret = 150994945;
        } catch (RPCException ex) {
            ret = 150994946;
        } catch (Exception ex) {
            ret = 150994947;
        }

        guisb.endTransaction();

        if (ret != 0) {
            Global.lastOperation = Global.OP_FAILED;
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title,
                    ret);

        }

        refreshViewPanel();

        if (ret == 0)
            Global.lastOperation = Global.OP_SUCCEEDED;

    }

    /**
     * Unlike the dispatch in actionPerformed, this flag does not exclude private groups. Any group
     * with backup enabled sets it before it is passed to the dialog.
     */
    public final void backupEdit() {
        XSnapshotGroup xsg = xvd.getSnapshotGroup();
        boolean groupBackupEnabled = (xsg == null) ? false : xsg
                .isBackupEnabled();
        BackupPropertiesDialog dlg = new BackupPropertiesDialog(Global.frame,
                xvd, groupBackupEnabled);
        dlg.show();

        refreshViewPanel();
    }

    /**
     * Adds the new snapshot resource to the snapshot store with this device as owner and points
     * the device's snapshot policy at it, so the policy must already exist. Returns -1 when there
     * is no store. In remote mode a negative result aborts and is returned; any exception aborts,
     * shows a dialog and returns -1; otherwise it commits. Local mode saves and returns 0.
     */
    public final int createSnapshotResource(XVirtualDev xvdSnapshot) {
        int nRet = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        XSnapshotResources xtmr = xsb.getLogicalResources()
                .getSnapshotResources();
        if (xtmr == null)
            return nRet;

        xtmr.addVirtualDev(xvdSnapshot, xvd);
        xvd.getSnapshotPolicy().setVid(xvdSnapshot.getID());

        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (Global.isRemoteXML == true) {
            SANHost sanHost = guisb.getHost();
            AddVirtualDevArgs args;
            // The last argument is 1 for a virtual hard disk, 0 otherwise
            if (xvd.isHarddisk() && xvd.isVirtualDevice())
                args = new AddVirtualDevArgs(sanHost.getHandle(), xvdSnapshot
                        .getID(), GuiUtil.getEntireXML(guisb).getBytes(), 1);
            else
                args = new AddVirtualDevArgs(sanHost.getHandle(), xvdSnapshot
                        .getID(), GuiUtil.getEntireXML(guisb).getBytes(), 0);

            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(
                        args);
                if (nRet < 0) {
                    guisb.abort();
                    return nRet;
                }
            } catch (RPCTimeoutException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame,
                        XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (RPCException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame,
                        XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (Exception ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame,
                        XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            }

            guisb.commit();
        } else {
            GuiUtil.saveConfiguration(guisb);
        }

        return 0;
    }

    public final int expandSnapshotResource(XVirtualDev xvdSnapshot) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.expandSnapshotResource(guisb, xvdSnapshot);
    }

    /**
     * Needs snapshot enabled and complete; otherwise it aborts and returns -1. In remote mode the
     * enable RPC carries this device, the snapshot resource ID from the policy, and the whole XML.
     * An exception is logged and leaves ret at -1. Local mode saves and sets ret to 0. The result
     * then chooses commit for 0 or abort for anything else.
     */
    public final int enableTimeMark() {

        int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (xvd.isSnapshotEnabled() == true
                && xvd.isSnapshotIncomplete() == false) {
            if (Global.isRemoteXML == true) {

                SANHost sanHost = guisb.getHost();

                try {
                    EnableTimeMarkArgs args = new EnableTimeMarkArgs(sanHost
                            .getHandle(), xvd.getID(), xvd.getSnapshotPolicy()
                            .getVid(), guisb.getEntireXML().getBytes());
                    ret = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(
                            args);
                } catch (Exception e) {
                    Debug.out(2L, "GuiVD ",
                            "enable timemark RPC failed.");
                }

            } else {
                GuiUtil.saveConfiguration(this);
                ret = 0;
            }
        } else {
            guisb.abort();
            return -1;
        }

        if (ret != 0) {
            guisb.abort();
        } else {
            guisb.commit();
        }

        return (ret);
    }

    public final boolean enableTimeMark(XVirtualDev xvdTimeMark) {
        return false;
    }

    public final boolean expandTimeMark(XVirtualDev xvdTimemark) {
        return true;
    }

    /**
     * Refuses when the bridge already holds as many virtual devices as the host allows. The
     * message shows both counts joined by a tab, for example 256 and 256.
     */
    public final void createTimeView() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,
                            String.valueOf(guisb.xsb.getTotalVirtualDevices()) +
                                    "\t" + String.valueOf(guisb.getHost().getMaxVDev()), "\t"),
                    XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The status message uses the dialog's timestamp, read before the dialog is disposed, as
        // in createTimeMark.
        Global.lastOperation = Global.OP_CANCELED;
        CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame, this);
        dlg.show();

        Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) +
                        "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimeview_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void remapTimeView() {
    }


    /**
     * Overload that passes false for useTaskProcessor.
     */
    public final int enableBackup() {
        return enableBackup(false);
    }

	/**
	 * Has the same shape as enableTimeMark. A missing or incomplete snapshot aborts and returns
	 * -1. A negative RPC result also shows an error dialog. An exception is printed and leaves ret
	 * at -1. The final result chooses commit or abort.
	 */
	public final int enableBackup(boolean useTaskProcessor) {

		int ret = -1;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
			guisb.abort();
			return -1;
		}

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try {
				EnableBackupArgs args = new EnableBackupArgs(sanHost.getHandle(), xvd.getID(),
						guisb.getEntireXML().getBytes());
				ret = sanHost.getRPCServer().SANConsoleRPCEnableBackup_1(args);
				if (ret < 0)
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}

		if (ret != 0)
			guisb.abort();
		else
			guisb.commit();

		return ret;
	}

	/**
	 * Shows the group warning built by the latest actionPerformed call. Called outside a dispatch,
	 * it shows whatever text the last dispatch left, or the empty string.
	 */
	private void showGroupMsg() {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), groupWarn, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The predicates from here on feed getPopupMenuItemList. The time mark submenu is visible when
	 * the option's first flag is set and the device is SAN, not direct and not TLE. It is enabled
	 * when the second flag is set and the device is a SAN virtual disk.
	 */
	public final boolean isMenuTimemarkVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return (option[0] && xvd.isSAN() && !xvd.isDirectDevice() && !xvd.isTLE());
	}

	public final boolean isMenuTimemarkEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return (option[1] && xvd.isSAN() && xvd.isVirtualDisk());
	}

	/**
	 * Enable is shown only for SAN devices without time mark, and enabled only while online.
	 * Disable is shown and enabled whenever time mark is on, whether the device is online or not.
	 */
	public final boolean isMenuTimemarkEnableVisible() {
		return (xvd.isSAN() && !xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkEnableEnabled() {
		return (!xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDisableVisible() {
		return (xvd.getTimemarkEnabled());
	}

	public final boolean isMenuTimemarkDisableEnabled() {
		return (xvd.getTimemarkEnabled());
	}

	/**
	 * Every time mark action from here to the policy editor requires time mark on and the device
	 * online.
	 */
	public final boolean isMenuTimemarkCreateEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkSelectEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeselectEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkCopyEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkRollbackEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkDeleteEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkEditEnabled() {
		return (xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	/**
	 * Time views use their own option number. With time mark on, its first flag shows the entry,
	 * and its second flag together with an online device enables it.
	 */
	public final boolean isMenuTimemarkTimeviewEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return (option[1] && xvd.getTimemarkEnabled() && xvd.isOnline());
	}

	public final boolean isMenuTimemarkTimeviewVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return option[0] && xvd.getTimemarkEnabled();
	}

	/**
	 * Backup is visible for SAN devices that are neither direct nor TLE when the option's first
	 * flag is set. The second flag alone enables the submenu.
	 */
	public final boolean isMenuBackupVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return (option[0] && !xvd.isDirectDevice() && xvd.isSAN() && !xvd.isTLE());
	}

	public final boolean isMenuBackupEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);
		return (option[1]);
	}

	/**
	 * Enable and disable swap visibility on the backup switch; enable, edit and stop also need the
	 * device online.
	 */
	public final boolean isMenuBackupEnableVisible() {
		return !xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupEnableEnabled() {
		return (xvd.isOnline() && !xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupDisableVisible() {
		return xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupDisableEnabled() {
		return (xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupEditEnabled() {
		return (xvd.isOnline() && xvd.isBackupEnabled());
	}

	public final boolean isMenuBackupStopEnabled() {
		return (xvd.isOnline() && xvd.isBackupEnabled());
	}

	/**
	 * Replication is visible for SAN devices and tapes that are neither direct nor time views. It
	 * is enabled for the virtual disks among them when the option allows.
	 */
	public final boolean isMenuReplicationVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuReplicationEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);
		return option[1] && xvd.isVirtualDisk() && (xvd.isSAN() || xvd.isTape());
	}

	public final boolean isMenuReplicationCreateEnabled() {
		return (!xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationRemoveEnabled() {
		return xvd.isReplicationEnabled();
	}

	public final boolean isMenuReplicationSyncEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	/**
	 * The suspended flag is read from the replication policy only when replication is on and a
	 * data set exists; otherwise it counts as false. Worked case: replication on, device online,
	 * policy suspended gives suspend disabled and resume enabled. With the policy not suspended it
	 * is the reverse.
	 */
	public final boolean isMenuReplicationSuspendEnabled() {

		boolean isSuspended = false;

		if (xvd.isReplicationEnabled()) {
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
		}

		return (xvd.isReplicationEnabled() && !isSuspended && xvd.isOnline());
	}

	public final boolean isMenuReplicationResumeEnabled() {

		boolean isSuspended = false;

		if (xvd.isReplicationEnabled()) {
			if (xvd.getRemoteDataSet() != null)
				isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
		}

		return (xvd.isReplicationEnabled() && isSuspended && xvd.isOnline());
	}

	/**
	 * Swap, stop and edit share one rule: replication on and the device online.
	 */
	public final boolean isMenuReplicationSwapEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationStopEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	public final boolean isMenuReplicationEditEnabled() {
		return (xvd.isReplicationEnabled() && xvd.isOnline());
	}

	/**
	 * Cache is visible for SAN devices and tapes that are neither direct nor time views, and
	 * enabled for virtual disks when the option allows.
	 */
	public final boolean isMenuCacheVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && (xvd.isSAN() || xvd.isTape()));
	}

	public final boolean isMenuCacheEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
		return option[1] && xvd.isVirtualDisk();
	}

	/**
	 * Hot zone follows the cache rule but is limited to SAN devices and excludes tapes.
	 */
	public final boolean isMenuHotZoneVisible() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);

		return (option[0] && !xvd.isDirectDevice() && !xvd.isTimeViewDevice() && xvd.isSAN());
	}

	public final boolean isMenuHotZoneEnabled() {
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
		return option[1] && xvd.isVirtualDisk();
	}

	/**
	 * Either of the two licenses is enough; the method returns only when both checks fail.
	 */
	public final void createCacheMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		if (!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
			return;
		}
		createCacheMirrorWizardAction.actionPerformed(null);
		if (xvd.hasCacheMirror()) {
		}

		refreshViewPanel();
	}

	/**
	 * Asks for confirmation, takes the lock and runs removeCacheMirrorEx. On failure it releases
	 * the lock before the error dialog and returns false. On success it records success, releases
	 * the lock and returns true.
	 */
	public final boolean removeCacheMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text;

		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION)
			return false;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

		if (ret != 0)
			return false;

		if (!removeCacheMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;

			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();
		return true;
	}

	/**
	 * Unchecks the node and removes the cache resource's mirror data set in the model before the
	 * RPC. The RPC carries allowPDevOffline as 1 or 0 together with the whole XML. A negative
	 * result or an exception aborts, redraws and rechecks the node, with a dialog only for the
	 * negative result. Success commits and rechecks; local mode saves.
	 */
	public final boolean removeCacheMirrorEx(boolean allowPDevOffline) {

		XVirtualDev xvdCache = xvd.getCacheResource();

		GuiUtil.setChecked(this, false);

		xvdCache.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(), xvdCache.getID(),
					allowPDevOffline ? 1 : 0, GuiUtil.getEntireXML(guisb).getBytes());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}

		refreshViewPanel();

		return true;
	}

	/**
	 * Either license suffices. The lock is taken only in remote mode, and in remote mode it is
	 * released at the end whatever the sync returned. A negative result from syncCacheMirrorEx
	 * marks failure and shows an error.
	 */
	public final void syncCacheMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;

		if (Global.isRemoteXML) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

			if (ret != 0)
				return;
		}

		ret = syncCacheMirrorEx();

		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}

		if (Global.isRemoteXML) {
			guisb.endTransaction();
		}
	}

	/**
	 * In remote mode a negative server code is shown and returned, and any exception gives -2;
	 * local mode skips the RPC. Otherwise the model is resynced and 0 is returned.
	 */
	public final int syncCacheMirrorEx() {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(), xvdCache.getID());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if (nRet < 0) {
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return nRet;
				}
			} catch (Exception ex) {
				return -2;
			}
		}

		guisb.syncDXML();
		refreshViewPanel();

		return 0;
	}

	/**
	 * Adds the mirror data set to the cache resource rather than to this device, then follows the
	 * remote add-mirror path of addMirrorDataSet, always showing error dialogs.
	 */
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds) {

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XVirtualDev device = xvd.getCacheResource();

		device.addLocalDataSet(xlds);
		device.updateTimestamp();

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device.getID(), null);

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0) {
					guisb.abort();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddCacheMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			guisb.commit();
		}

		refreshViewPanel();
		return true;
	}

	/**
	 * Unlike the cache sync, the lock is taken in both modes. In remote mode the whole XML is
	 * written through the bridge's client into a string and sent with the cache ID. A negative
	 * result or an exception marks failure, aborts and releases the lock before the dialog.
	 * Success commits, or saves locally, then records success.
	 */
	public final void swapCacheMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				&& !guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		int ret = 0;

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

		if (ret != 0)
			return;

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			StringWriter sw = new StringWriter();
			guisb.xsc.writeEntireXML(sw);

			SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(), xvd.getCacheID(), sw.toString().getBytes());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					guisb.abort();
					guisb.endTransaction();
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return;
				}
			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				guisb.abort();

				guisb.endTransaction();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			guisb.commit();
		} else {
			GuiUtil.saveConfiguration(this);
		}

		guisb.endTransaction();
		Global.lastOperation = Global.OP_SUCCEEDED;

		refreshViewPanel();
	}

	/**
	 * Snapshot mirrors need the mirror license, checked through the overload with the extra false
	 * argument.
	 */
	public final void createSnapshotMirrorWizard() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		if (!guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		createSnapshotMirrorWizardAction.actionPerformed(null);
		if (xvd.getTimeMarkVirtualDev().hasMirror()) {
		}

		refreshViewPanel();
	}

	/**
	 * Uses the same confirmation, lock and failure handling as removeCacheMirror, applied to the
	 * snapshot mirror.
	 */
	public final boolean removeSnapshotMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		String msg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;

		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.GuiVirtualDev_title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION)
			return false;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;

		ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

		if (ret != 0)
			return false;

		if (!removeSnapshotMirrorEx(true)) {
			Global.lastOperation = Global.OP_FAILED;

			guisb.endTransaction();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.endTransaction();
		return true;
	}

	/**
	 * Follows the same steps as removeCacheMirrorEx, on the time mark virtual device instead of
	 * the cache resource.
	 */
	public final boolean removeSnapshotMirrorEx(boolean allowPDevOffline) {
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();

		GuiUtil.setChecked(this, false);

		xvdSnapshot.removeMirrorDataSet();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		XmlUtil.updateIPStorPartition(guisb.xsb);

		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();

			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(), xvdSnapshot.getID(),
					allowPDevOffline ? 1 : 0, GuiUtil.getEntireXML(guisb).getBytes());

			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if (nRet < 0) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		} else {
			GuiUtil.saveConfiguration(this);
		}
		refreshViewPanel();
		return true;
	}

	/**
	 * Same flow as syncCacheMirror but with the snapshot mirror license; the lock is taken only in
	 * remote mode.
	 */
	public final void syncSnapshotMirror() {

		Global.lastOperation = Global.OP_CANCELED;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null)
			return;

		if (!guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;

		int ret = 0;

		if (Global.isRemoteXML) {
			ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

			if (ret != 0)
				return;
		}

		ret = syncSnapshotMirrorEx();

		if (ret < 0) {
			Global.lastOperation = Global.OP_FAILED;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_SyncSnapshotMirror_Error_text, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
		} else {
			Global.lastOperation = Global.OP_SUCCEEDED;
		}

		if (Global.isRemoteXML) {
			guisb.endTransaction();
		}
	}
    /**
     * Progress dialog for the replica rescan, set by actionPerformed before the dialog is shown.
     * ScanReplicationProcessor writes its result text into it, so the processor must run only
     * while this field is set.
     */
    TaskProcessDialog scanTaskProcessDlg = null;

    
  /**
   * Same as syncCacheMirrorEx for the time mark virtual device: negative server codes are returned
   * and an exception gives -2. Otherwise it returns 0 after a model resync.
   */
  public final int syncSnapshotMirrorEx() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
    
    if (Global.isRemoteXML) {
      SANHost sanHost = guisb.getHost();
      SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(),xvdSnapshot.getID());
      try {
        int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
        if (nRet < 0) {
          new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
          return nRet;
        }
      }
      catch (Exception ex) {
        return -2;
      }
    }
    guisb.syncDXML();
    refreshViewPanel();
    return 0;
  }
  
  
  /**
   * Same as addCacheMirrorDataSet, but for the time mark virtual device.
   */
  public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev device = xvd.getTimeMarkVirtualDev();
    device.addLocalDataSet(xlds);
    device.updateTimestamp();

    XmlUtil.updateIPStorPartition(guisb.xsb);

    if (Global.isRemoteXML)
    {
      SANHost sanHost = guisb.getHost();
      AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device
          .getID(), null);
      try
      {
        int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
        if (nRet < 0)
        {
          guisb.abort();
          new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
          return false;
        }
      }
      catch (Exception ex)
      {
        guisb.abort();
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_AddSnapshotMirror_Error_text, 
                XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }
      guisb.commit();
    }
    refreshViewPanel();
    return true;
  }
  
  /**
   * swap the snapshot with origin to create a oldest point-in-time image
   */
  public final void swapSnapshotMirror() {
    //
    // Let's assume we are canceling the operation, unless 
    // otherwise.
    //
    Global.lastOperation = Global.OP_CANCELED;
    
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null)
      return;
    
    if (!guisb.checkLicense(16448, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    int ret = 0;
    //
    // lock configuration since an rpc (swapMirror) will be called
    //
    ret = guisb.beginTransaction (
        0,
        true,
        Global.findTopMostActiveWindow(),
        XmlNodeStr.GuiVirtualDev_title);
    if (ret != 0)
      return;
    
    if (Global.isRemoteXML)
    {          
      // The swap targets the snapshot ID and sends the whole XML written by the bridge's client.
      SANHost sanHost = guisb.getHost();
      StringWriter sw = new StringWriter();
      guisb.xsc.writeEntireXML(sw);
      SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(), 
          xvd.getSnapshotID(), sw.toString().getBytes());
      try
      {
        int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);
        if (nRet < 0) 
        {
          Global.lastOperation = Global.OP_FAILED;
          guisb.abort();
          guisb.endTransaction();
          new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
          return;
        }
      }
      catch (Exception ex)
      {
        Global.lastOperation = Global.OP_FAILED;
        guisb.abort();
        guisb.endTransaction();
        JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        return;
      }
      guisb.commit();
    }
    else
    {
      GuiUtil.saveConfiguration (this);
    }
    guisb.endTransaction(); 
    Global.lastOperation = Global.OP_SUCCEEDED;
    
    refreshViewPanel();
  }
  
  /**
   * Renames on the server with one of two RPCs. When the bridge supports logical resource
   * renaming, it sends the ID, type and new name; success refreshes the server view, with no
   * commit or abort. Otherwise the older RPC sends the whole XML and an empty byte array, then
   * commits on success or aborts on failure. Any exception becomes one fixed code. The busy state
   * is cleared after the call, and a nonzero code is shown before being returned.
   */
  public final int renameDevice(String newName) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();
    int rnRtn = 0;

    if (guisb.xsb.supportRename())
    {
      RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(sanHost.getHandle(), xvd.getID(), xvd.getType(), newName);
      try
      {
        rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(renameArgs);
      }
      catch (Exception rpcex)
      {
        rnRtn = 150994946;
      }

      ((IConsoleFrame) (Global.frame)).setBusy(false);

      if (rnRtn != 0)
      {
        new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
      } else
      {
        guisb.refreshIPStorServer();
      }
    } else
    {
      RenameVirtualDevArgs renameVdevArgs = new RenameVirtualDevArgs(sanHost
          .getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb)
          .getBytes(), "".getBytes());
      try
      {
        rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(renameVdevArgs);
      }
      catch (Exception rpcex)
      {
        rnRtn = 150994946;
      }

      ((IConsoleFrame) (Global.frame)).setBusy(false);

      if (rnRtn != 0)
      {
        guisb.abort();
        new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
      } else
      {
        guisb.commit();
      }
    }

    return rnRtn;
  }
  
  /**
   * Hot zone enable needs its license and then runs the create wizard action.
   */
  public final void enableHotZoneResourceOption() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if(!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    createHotZoneWizardAction.actionPerformed(null);
    refreshViewPanel();
  }
  
  /**
   * Resets lastOperation to canceled before the RPC helper runs, then drops the cached statistics
   * processor and posts both status texts.
   */
  public final void disableHotZoneResourceOption() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    Global.lastOperation = Global.OP_CANCELED;
    RPC.call.disableHotZoneResourceOption(guisb, xvd);

    //
    // reset hot zone statistics processor
    //
    hzStatisticsProcessor = null;
    refreshViewPanel();
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text, 
            xvd.getName()+"\t"+xvd.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text, 
            xvd.getName()+"\t"+xvd.getID(), "\t"));
  }
  
  /**
   * Returns null when no processor is cached and the hot zone is disabled. Otherwise it builds one
   * on first use and keeps it until disableHotZoneResourceOption clears it.
   */
  public HotZoneStatisticsProcessor getHotZoneStatisticsProcessor() {
    if (hzStatisticsProcessor == null) {
      if (xvd.isHotZoneEnabled()) {
        hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
      }
    }
    return hzStatisticsProcessor;
  }
  
  /**
   * Needs the hot zone license. lastOperation is reset to canceled before the dialog, and the
   * status message follows the dialog.
   */
  public final void editHotZonePolicyOption() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    Global.lastOperation = Global.OP_CANCELED;
    HotZonePolicyDialog dlg = new HotZonePolicyDialog(
        Global.frame, xvd);
    dlg.show();
    refreshViewPanel();
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_UpdateHotZonePolicySuccess_text, 
            xvd.getName()+"\t"+xvd.getID(), "\t"), 
       Util.formatMessage (
           XmlNodeStr.StatusMsg_FailToUpdateHotZonePolicy_text, 
           xvd.getName()+"\t"+xvd.getID(), "\t"));    
  }
  
  /**
   * Suspend runs without a license check; resume below needs the hot zone license.
   */
  public final void suspendHotZone() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    RPC.call.suspendHotZoneEx(guisb, xvd);
    refreshViewPanel();
  }
  
  public final void resumeHotZone() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if(!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    RPC.call.resumeHotZoneEx(guisb, xvd);
    refreshViewPanel();
  }
  
  /**
   * Both licenses are required here, checked one after the other, unlike the cache mirror where
   * either one suffices.
   */
  public final void createHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null)
      return;

    if (!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    if (!guisb.checkLicense(16448, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    createHotZoneMirrorWizardAction.actionPerformed(null);
    refreshViewPanel();
  }
  
  /**
   * The helper's result drives the follow-up: 0 redraws, -1 shows nothing further, and any other
   * code shows the error dialog. The status message is posted first in every case. The hot zone
   * resource must exist, because its name and ID are read.
   */
  public final void removeHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text;
    int ret = RPC.call.removeMirror(guisb, xvdHotZone, confirmMsg);
    
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"));
    
    if (ret == 0)
    {
      refreshViewPanel();
    }
    else
    {
      if (ret != -1)
      {
        JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  /**
   * Needs both licenses, then handles the result like removeHotZoneMirror: 0 redraws, -1 stays
   * silent, anything else shows an error.
   */
  public final void syncHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if (!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    if(!guisb.checkLicense(16448, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    int ret = RPC.call.syncMirror(guisb, xvdHotZone);
    
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"));
    
    if (ret == 0)
    {
      refreshViewPanel();
    }
    else
    {
      if (ret != -1)
      {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_SyncHotZoneMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  /**
   * Uses the same licenses and result handling as syncHotZoneMirror, for the swap.
   */
  public final void swapHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if(!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    int ret = RPC.call.swapMirror(guisb, xvdHotZone);
    
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"));
    
    if (ret == 0)
    {
      refreshViewPanel();
    }
    else
    {
      if (ret != -1)
      {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_SwapHotZoneMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  /**
   * create a hot zone resource
   */
  public final int createHotZoneResource(XVirtualDev xvdHotZone) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    return GuiUtil.createHotZoneResource(guisb, xvd, xvdHotZone);
  }
  
  /**
   * add a mirror data set to the hot zone resource
   */
  public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds) {
    return addHotZoneMirrorDataSet(xlds, false);
  }

  /**
   * Adds the data set to the hot zone resource through GuiUtil. A result of 0 redraws and returns
   * true; anything else returns false, with an error dialog only when displayError is set. The
   * one-argument form passes false.
   */
  public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds,
      boolean displayError) {

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    int ret = GuiUtil.addMirrorDataSet(guisb, xvdHotZone, xlds);
    if (ret == 0)
    {
      refreshViewPanel();
      return true;
    }
    
    if (displayError)
    {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
    }
    return false;
  }
  

    /**
     * check whether this device has write access in all servers
     */
  boolean hasResourceWriteAccess(){
          return hasResourceWriteAccess (false); // check all servers
  }
  /**
   * check whether this device has write access in current or all servers
   */
  boolean hasResourceWriteAccess (boolean thisServerOnly){
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if(guisb!=null)
            return guisb.hasResourceWriteAccess(xvd,thisServerOnly);
    else
            return false;
  }
  
  
  /**
   * Task processor for the rescan dialog. Task ID 0 runs scanReplication, stores its result in the
   * outer status list and returns it; other IDs return 0.
   */
  public class ScanReplicationProcessor implements ITaskProcessor {
    SANHost m_host = null;
    XVirtualDev m_xvd = null;

    public ScanReplicationProcessor(SANHost host, XVirtualDev xvd) {
      m_host = host;
      m_xvd = xvd;
    }

    public int processTask(TaskInfo currentTaskInfo) {
      switch (currentTaskInfo.m_nTaskID) {
      case 0:
        m_scanTaskInfoList[0].m_nStatus = scanReplication();
        return m_scanTaskInfoList[0].m_nStatus;
      }
      return 0;
    }

    public String getErrorMessage(int errorCode) {
        return "";
    }

    /**
     * Returns 0 outside remote mode or without a host. Otherwise ret starts at -101, so an
     * exception thrown before the RPC result arrives, such as from a missing data set, returns
     * -101 after printing a line. A nonzero RPC result is also written into the dialog text; for
     * example, 7 gives the failure text with 7 filled in. Zero shows the success text.
     */
    int scanReplication() {
      int ret = -101;
      if (Global.isRemoteXML && m_host != null) {
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        RescanReplicaArgs args = null;
        try {
          args = new RescanReplicaArgs(m_host.getHandle(), xvd.getID(),
              xrds.getServerAlias().getBytes(),
              xrds.getServerPort());
          ret = m_host.getRPCServer().SANConsoleRPCRescanReplica_1(args);
          if( ret != 0) {
            scanTaskProcessDlg.setDialogText(
              Util.formatMessage(XmlNodeStr.GuiVirtualDev_ScanFailed_text, Integer.toString(ret), "\t"));
          }
          else {
            scanTaskProcessDlg.setDialogText(XmlNodeStr.GuiVirtualDev_ScanSuccessful_text);
          }
        } catch (Exception e) {
          System.out.println("Scan Disk failed");
        }
        return ret;
      }
      return 0;
    }
  }
    
  /**
   * Unassign a VirtualDev from a TLE client.
   **/
  void unassign() {
      
    // Regular drives are not unassigned here. Without a bridge, a TLE client, or a connection
    // between that client and this device, the method returns silently.
    if(xvd.isRegularDrive())
      return;
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if (guisb == null)
      return;
    
    XSANClient tleClient = guisb.xsb.getTLEClient();
    if (tleClient == null)
      return;
    
    XVirtualDevConnection xvdc = 
      tleClient.getVirtualDevConnection(tleClient.getID(), xvd.getID());
    if (xvdc == null)
      return;
    
    // The confirmation text depends on whether a library or a drive is being unassigned.
    String msg = xvd.isTapeLibrary() ?
        XmlNodeStr.UnassginTapeLibrary_Confirmation_text : 
          XmlNodeStr.UnassginTapeDrive_Confirmation_text;
    int reply = JOptionPane.showConfirmDialog(
        Global.findTopMostActiveWindow(), 
        msg, 
        XmlNodeStr.GuiVirtualDev_title, 
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION)
      return;
    
    int ret = guisb.beginTransaction (
        0,
        true,
        Global.findTopMostActiveWindow(),
        XmlNodeStr.GuiVirtualDev_title);
    
    if (ret != 0)
      return;
    
    // The connection is removed from its adapter in the model after the lock is taken. For a
    // library, every drive in it must also have a TLE client connection, because each one is
    // looked up and removed without a null check.
    XVirtualAdapter xva = (XVirtualAdapter)xvdc.getParent();
    xva.removeVirtualDevConnection(xvdc);
    
    if (xvd.isTapeLibrary()) {
      Vector tdList = xvd.getDrivesInPhysicalTapeLib();
      if (tdList != null) {
        XVirtualDev xtd = null;
        for (int i=0; i<tdList.size(); i++) {
          xtd = (XVirtualDev)tdList.elementAt(i);
          xvdc = tleClient.getVirtualDevConnection(tleClient.getID(), xtd.getID());
          xva = (XVirtualAdapter)xvdc.getParent();
          xva.removeVirtualDevConnection(xvdc);
        }
      }
    }
    
    // The old parent VID is kept for the drive RPC before the model's value is cleared to 0.
    int parentVID = xvd.getParentVID();
    xvd.setParentVID(0);
    // ret is still 0 from beginTransaction when the device is neither a library nor a tape device,
    // so that case takes the success path.
    if(xvd.isTapeLibrary()) {
      ret = GuiUtil.TLEUnassignPLibRPC(guisb, xvd);
    }
    else if(xvd.isTapeDevice()) {
      ret = GuiUtil.TLEUnassignPDriveRPC(guisb, xvd.getID(), parentVID);
    }
    
    guisb.endTransaction();
    
    if (ret != 0) {
      new ErrorMessageDialog(
          Global.findTopMostActiveWindow(), 
          XmlNodeStr.GuiVirtualDev_title, ret);
    }
    else {
      // On success the node moves from its current place to the bridge's SAN resources node.
      updateMenuState(false);
      GuiUtil.removeNodeFromTree(this);
      GuiUtil.addChildNodeToTree(this, guisb.guilr.guisr, true, false);
    }
  }
  
  public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
    //
    // lazy statistics processor creation
    //
    if (pfStatisticsProcessor == null) {
      pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
    }
    return pfStatisticsProcessor;
  }
  
  public final void moveTapeInPLib() {
    
  }
  
  public final void deviceGrouping() {
    
  }
  
  /**
   * Removes the device with a server update, by way of removeMyself().
   */
  public int deleteMyself() {
    return removeMyself();
  }

  /**
   * Fetches the access of the resource's client connections from the server into the model.
   */
  public final void getClientConnectionInfo() {
    GuiUtil.getClientConnectionInfo(this, xvd);
  }
}
