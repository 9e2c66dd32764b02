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

    public XVirtualDev                 xvd                            = null;
    private String                     groupWarn                      = "";
    private boolean                    groupReplicationEnabled;
    private boolean                    groupTimemarkEnabled;
    private boolean                    groupBackupEnabled;
    private HotZoneStatisticsProcessor hzStatisticsProcessor          = null;
    private DeviceStatisticsProcessor  pfStatisticsProcessor          = null;
    private Timer                      m_scheduleInfoTimer            = null;
    private boolean                    m_bFirstClientConnectionInfo   = true;
    private boolean                    m_bGettingClientConnectionInfo = false;
    private SANHost                    m_sanHost;
    private TLESetTapePropertiesArgs   m_args;

    /**
     * xvd stays null until setXNode or resetXNode is called. Every method that reads xvd needs it
     * set first.
     */
    public GuiBMRResource()
    {
        super();

        setAllowsChildren( true );
    }

    /**
     * A node built from a device allows children only when the device is a tape library.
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
     * Keeps the previous node's time mark info on the new node, so a refresh that replaces the
     * XVirtualDev does not drop it. The argument must not be null: setUserObject is called on it
     * whatever the guard decides.
     */
    final public void resetXNode( XVirtualDev xvd )
    {
        // Remember the last time mark info.
        if ( this.xvd != null && xvd != null )
            xvd.setTimeMarkInfoRes( this.xvd.getTimeMarkInfoRes() );

        // The field is assigned before the back link is set, so getXNode returns the new node by
        // the time the XVirtualDev points back at this tree node.
        this.xvd = xvd;
        xvd.setUserObject( this );
    }

    /**
     * Same steps as resetXNode: carry over the time mark info, store the node, then link it back
     * to this tree node. The argument must not be null.
     */
    final public void setXNode( XVirtualDev xvd )
    {
        // Remember the last time mark info.
        if ( this.xvd != null && xvd != null )
            xvd.setTimeMarkInfoRes( this.xvd.getTimeMarkInfoRes() );

        this.xvd = xvd;
        xvd.setUserObject( this );
    }

    @Override
    public String getLabel()
    {
        String name;

        // A TLE device always shows the fixed database label, whatever its name.
        if ( xvd.isTLE() )
            return XmlNodeStr.GuiVirtualDev_Label_DataBase;
        else if ( xvd.isTape() || xvd.isDATape() )
        {
            String barcode = xvd.getTapeBarcode();

            // A tape or DA tape with a barcode shows it after the name. For example, name "VT-1"
            // and barcode "000123" give "VT-1 [000123]". A null or empty barcode gives the name
            // alone.
            if ( barcode != null && !barcode.equals( "" ) )
                name = xvd.getName() + " [" + barcode + "]";
            else
                name = xvd.getName();
        }
        else
            name = xvd.getName();

        return name;
    }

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

    @Override
    final public String contextHelpURL()
    {
        String url;

        // The first match wins. Library is checked before drive, and drive before tape, so a
        // device that answers more than one test gets the earlier page.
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

    public String getIconName( boolean isSmallIcon )
    {
        // The small icon here is the SAN resource icon, not the one getSmallIconName returns. The
        // large icon is the same as getIconName().
        if ( isSmallIcon )
            return "tree_san_resource_18.gif";
        else
            return getIconName();
    }

    @Override
    public String getBRMaskIconName()
    {
        // The order sets the priority: incomplete shows the offline sticker even when the device
        // is also offline. Offline, or a mirror that is out of sync, shows the warning sticker.
        // Null means no sticker.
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
     * Turns one change notice into status messages for this resource. Each message's fields are
     * joined with tabs and split again on "\t" by formatMessage, so a field that itself holds a
     * tab would shift the later fields. The attribute loop must run before the sub-node loop,
     * because the flags it sets hold back the matching policy message.
     */
    final public void refreshXNode( XMLNode node )
    {
        boolean snapshot = false;
        boolean timemark = false;
        boolean backup = false;
        boolean cache = false;
        boolean hotzone = false;
        boolean replication = false;

        // The ID and name are read once, before any attribute is handled, so every message from
        // this call shows the same pair.
        String vid = "" + xvd.getID();
        String name = xvd.getName();

        // Add for VD attributes.
        for ( int i = 0; i < node.attr.length; i++ )
        {
            String attrName = new String( node.attr[i].name );
            byte attrValue[] = node.attr[i].value;

            // Only this message adds the device type as a third field, for example "12\tdisk1\t"
            // followed by the SAN device text.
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
                // An empty raw device value is not reported.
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
                // Marks that the enable flag itself changed, so a TimeMarkPolicy sub-node in the
                // same notice adds no second message.
                timemark = true;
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
            XMLNode subNode = node.subNode[i];
            String type = new String( subNode.objType );

            // Sub-node types are matched case-sensitively, while attribute names above ignore
            // case.
            if ( type.equals( "SnapshotPolicy" ) )
            {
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

    private String getDeviceTypeString()
    {
        String deviceType;

        // A TLE physical library is checked before a TLE physical drive. Anything else is
        // described as a SAN device.
        if ( xvd.isTLEPhysicalTapeLibrary() )
            deviceType = XmlNodeStr.PhysicalTapeLibrary_text;
        else if ( xvd.isTLEPhysicalTapeDrive() )
            deviceType = XmlNodeStr.PhysicalTapeDrive_text;
        else
            deviceType = XmlNodeStr.SANDevice_text;
        return deviceType;
    }

    /**
     * Text for the enable flag values reported in refreshXNode.
     */
    private String getBooleanString( boolean b )
    {
        return (b) ? XmlNodeStr.StatusMsg_Refresh_Enabled_text : XmlNodeStr.StatusMsg_Refresh_Disabled_text;
    }

    /**
     * Menu can enable or disable menu items based on the state of the selected
     * node.
     */
    @Override
    public void updateMenuState( boolean selected )
    {
        // Without a SAN bridge ancestor nothing is updated, not even the base class menu state.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        if ( guisb == null )
            return;

        // Write access counts only while the device is online, so rename is never enabled for an
        // offline device.
        boolean hasWriteAccess = hasResourceWriteAccess() && xvd.isOnline();

        // An offline resource can always be deleted.
        deleteAction.setEnabled( selected && (!xvd.isOnline() || hasWriteAccess) );
        renameAction.setEnabled( selected && hasWriteAccess );

        // Refresh needs the device online but not write access.
        refreshAction.setEnabled( selected && xvd.isOnline() );

        super.updateMenuState( selected );
    }

    /**
     * The menu items are static, so every instance of this class shares them. An item built with a
     * parent menu is placed inside that menu rather than at the top level.
     */
    static JMenuItem deleteMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
                    "tb_delete_san_resource.gif" );

    static JMenuItem assignMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
                    "tb_asrwizard.gif" );

    static JMenuItem unassignMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource );

    static JMenuItem expandMI = new PopupMenuItem( XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard );

    // Mirroring
    static JMenu mirrorPM = new FSPopupMenu( XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions );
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
    /**
     * This item uses the same text as expandMI but lives inside the snapshot resource menu.
     */
    static JMenuItem expandSnapshotResMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard );
    static JMenuItem deleteSnapshotResMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource );
    static JMenuItem snapshotResPolicyMI = new PopupMenuItem( snapshotResPM,
                    XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy );

    /**
     * This mirroring submenu sits inside the snapshot resource menu. It is separate from mirrorPM,
     * which serves the resource itself.
     */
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

}
