/*
 * Acts as a console tree node for a group of cluster member servers, whose children are all
 * treated as GuiSANBridge objects. It builds a popup menu shared by every group, re-enabling its
 * entries from the members' login state each time the menu is requested. It turns menu choices
 * into group-wide operations that loop over the members. Longer RPC work is handed to TaskCall or
 * FSTaskProcessorEx by method name. Most group-level queries treat the first non-standby member as
 * the source for the whole cluster's settings.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.EnableSIRFailoverWizard;
import com.rennonix.ipsan.console.wizard.EnableSIRReplicationWizardforAIO;
import com.rennonix.ipsan.console.wizard.common.SIRUtil;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetPassword2Args;
import com.rennonix.ipsan.rpc.SirClusterFailover;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.rpc.SirSetClusterFailoverArgs;
import com.rennonix.ipsan.rpc.SirSetClusterFailoverRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.SwapIPArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Holds only a display name; membership comes from the tree children, and every helper casts each
 * child to GuiSANBridge, so any other child type causes a ClassCastException.
 */
public class GuiSIRGroup extends GuiNode
{
    /**
     * Used as both label and toString; stays empty when the no-argument constructor is used.
     */
    private String  m_group = "";

    public GuiSIRGroup()
    {
    }

    public GuiSIRGroup( String name )
    {
        m_group = name;
    }

    /**
     * The group has no XNode of its own, so callers get null here; its data is read from the
     * member servers instead.
     */
    public XNode getXNode()
    {
        return null;
    }

    public String getLabel()
    {
        return m_group;
    }

    public String toString()
    {
        return m_group;
    }

    public String getClassName()
    {
        // Fully qualified name of the panel class that shows this node, kept as a string, so
        // renaming that class means changing this text too.
        return "com.rennonix.ipsan.console.view.SIRGroupPanel";
    }

    public String getIconName()
    {
        return "tree_sir_cluster.gif";
    }

    public final String contextHelpURL()
    {
        return "ClusterGroup.html";
    }

    public void updateMenuState( boolean addChild )
    {
    }

    /**
     * These items are static and shared by every GuiSIRGroup, so their enabled and visible state
     * is whatever the most recent getPopupMenuItemList call set.
     */
    static JMenuItem   connectMI       = new PopupMenuItem( XmlNodeStr.GuiSANBridge_MenuItem_Connect );
    static JMenuItem   connectAsMI       = new PopupMenuItem( XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs );
    static JMenuItem   disconnectMI    = new PopupMenuItem( XmlNodeStr.GuiSANBridge_MenuItem_Disconnect );

    static JMenuItem   userMI          = new PopupMenuItem( XmlNodeStr.GuiSANBridge_MenuItem_Administrators );
    static JMenuItem   changeMI        = new PopupMenuItem( XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword );

    /**
     * The submenus are passed as the first constructor argument of the items created under them,
     * and the item array lists both the submenus and those items.
     */
    static JMenu       sirPM           = new FSPopupMenu( XmlNodeStr.GuiSANBridge_MenuItem_SIR );
    static JMenuItem   disableClusterMI = new PopupMenuItem( sirPM, XmlNodeStr.GuiSIRGroup_MemuItem_DisableCluster );

    static JMenu        failoverPM         = new FSPopupMenu( sirPM, XmlNodeStr.GuiSANBridge_MenuItem_Failover );
    static JMenuItem   enableFOMI     = new PopupMenuItem( failoverPM, XmlNodeStr.GuiSIRGroup_Enable );
    static JMenuItem   disableFOMI        = new PopupMenuItem( failoverPM, XmlNodeStr.GuiSIRGroup_Disable );

    static JMenu       replicationPM = new FSPopupMenu( sirPM, XmlNodeStr.GuiSnapshotGroup_MenuItem_ReplicationPolicy );
    static JMenuItem   enableReplMI         = new PopupMenuItem( replicationPM, XmlNodeStr.GuiSIRGroup_AddTarget );
    static JMenuItem   disableReplMI        = new PopupMenuItem( replicationPM, XmlNodeStr.GuiSIRGroup_RemoveTarget );

    static JMenuItem   removeMI        = new PopupMenuItem( XmlNodeStr.GuiSIRGroup_MemuItem_Remove );

    /**
     * Entries are returned to the caller in this order; the no-argument PopupMenuItem entries sit
     * between the connection, cluster and remove groups.
     */
    static JMenuItem[] item   =
    {
            connectMI,
            connectAsMI,
            disconnectMI,
            new PopupMenuItem(),
            sirPM,
                disableClusterMI,
                failoverPM,
                    enableFOMI,
                    disableFOMI,
                replicationPM,
                    enableReplMI,
                    disableReplMI,

            new PopupMenuItem(),
            removeMI,
    };

    /**
     * Recomputes every flag on each call. hasChildren counts only non-standby members, so a group
     * holding just a standby server disables all but the remove entry. Example: two members, one
     * logged in as root and one not, gives connect and disconnect enabled, the cluster submenu
     * disabled, and remove disabled.
     */
    public Object[] getPopupMenuItemList()
    {
        // Read once here, but each of the login helpers below walks the member list again.
        boolean hasChildren = hasChildren();

        connectMI.setEnabled( hasChildren && !allLoggedIn() );
        connectAsMI.setEnabled( hasChildren && !allLoggedIn() );

        disconnectMI.setEnabled( hasChildren && hasLoggedIn() );

                userMI.setEnabled( hasChildren && allRootLoggedIn() );
        changeMI.setEnabled( hasChildren && allRootLoggedIn() );
        sirPM.setEnabled( hasChildren && allRootLoggedIn() );
            disableClusterMI.setVisible( hasChildren && allRootLoggedIn() );
            failoverPM.setEnabled( hasChildren && allRootLoggedIn() );
            // Enabling failover needs every member logged in as root and failover currently off.
            enableFOMI.setVisible( hasChildren && allRootLoggedIn() && !isSIRFailoverEnabled() );
            // Disabling failover is also offered when only one non-standby member is offline, the
            // case allRootLoggedInExceptStandby detects.
            disableFOMI.setVisible( hasChildren && ( allRootLoggedIn() || allRootLoggedInExceptStandby() ) && isSIRFailoverEnabled() );

            replicationPM.setEnabled( hasChildren && allRootLoggedIn() );
            enableReplMI.setVisible( hasChildren && allRootLoggedIn() );
            // Removing a replication target is offered only when isSirReplicator finds replicas on
            // the first active member.
            disableReplMI.setVisible( hasChildren && allRootLoggedIn() && isSirReplicator() );

        // Uses every member, standby included, so the group can be removed only when no server in
        // it is logged in.
        removeMI.setEnabled( !hasLoggedIn() );

        return item;
    }

    /**
     * Matches the event source by identity against the static items, so only items created in this
     * class trigger an action.
     */
    public void actionPerformed( ActionEvent e )
    {
        JMenuItem mi = (JMenuItem)e.getSource();

        if( mi == connectMI )
        {
            connect();
        }
        else if( mi == connectAsMI )
        {
            connectAs();
        }
        else if( mi == disconnectMI )
        {
            disconnect();
        }
        else if( mi == userMI )
        {
            accountManagement();
        }
        else if( mi == changeMI )
        {
            changeRootPassword();
        }
        else if( mi == enableFOMI )
        {
            setupFailover();
        }
        else if( mi == disableFOMI )
        {
            disableFailover();
        }
        else if( mi == enableReplMI )
        {
            setupReplication();
        }
        else if( mi == disableReplMI )
        {
            disableReplication();
        }
        else if( mi == disableClusterMI )
        {
            disableCluster();
        }
        else if( mi == removeMI )
        {
            removeGroup();
        }
    }

    /**
     * Asks for confirmation, then removes this node from the tree; no server call is made.
     */
    private void removeGroup()
    {
        int reply = JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(),
                                                   XmlNodeStr.GuiSANBridge_DeleteGroup_Warning,
                                                   XmlNodeStr.GuiSANBridge_title,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE );
        if( reply != JOptionPane.YES_OPTION )
        {
            return;
        }
        GuiUtil.removeNodeFromTree( this );
    }

    /**
     * Refuses to run while failover is on, or while the group is a replica or a replicator,
     * checked in that order, and shows the first matching message. After the user confirms, the
     * member-by-member work runs through TaskCall, an error code is shown if it is nonzero, and
     * the view is refreshed in every case.
     */
    private void disableCluster()
    {
        if( isSIRFailoverEnabled() )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiSIRGroup_DisableCluster_Failover,
                                           XmlNodeStr.GuiSANBridge_title,
                                           JOptionPane.ERROR_MESSAGE );
            return;
        }
        if( isSirReplica() )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiSIRGroup_DisableCluster_Replica,
                                           XmlNodeStr.GuiSANBridge_title,
                                           JOptionPane.ERROR_MESSAGE );
            return;
        }
        if( isSirReplicator() )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiSIRGroup_DisableCluster_Replicator,
                                           XmlNodeStr.GuiSANBridge_title,
                                           JOptionPane.ERROR_MESSAGE );
            return;
        }

        //// confirmation dialog
        ConfirmDialog confirmDialog = new ConfirmDialog( Global.frame, XmlNodeStr.DisableCluster_Confirmation_text );
        confirmDialog.setTitle(XmlNodeStr.GuiSANBridge_title);
        confirmDialog.setResizable(false);
        confirmDialog.show();
        if( confirmDialog.isOKClicked() == false )
        {
            return;
        }

        // The method is given by name as a string, so renaming callDisableSIRClusterRPC means
        // changing this string as well.
        int ret = TaskCall.call( this, "callDisableSIRClusterRPC",
                                 XmlNodeStr.GuiSANBridge_title,
                                 XmlNodeStr.GuiSANBridge_DisablingSIRCluster );
        if( ret != 0 )
        {
            new ErrorMessageDialog( Global.findTopMostActiveWindow(),
                                    XmlNodeStr.GuiSANBridge_title,
                                    ret );
        }
        refreshViewPanel();
    }

    /**
     * Disables the cluster on each logged-in member in turn. It first collects every data storage
     * GUID from the cluster layout, then for each member disables the cluster, records those disks
     * on it, and removes fibre channel assignments between it and every other member. It returns 0
     * when no member is logged in.
     */
    public int callDisableSIRClusterRPC()
    {
        int ret = 0;
        List vct = enumMembers();
        SirGetClusterRes sirCluster = null;
        List list = new Vector();

        for( Iterator it = vct.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb1 = (GuiSANBridge)it.next();

            // Members that are not logged in are skipped and keep their cluster settings.
            if( !guisb1.isLoggedIn() )
            {
                continue;
            }
            // Cluster information is read only from the first logged-in member; later members
            // reuse it.
            if( sirCluster == null )
            {
                sirCluster = guisb1.getSIRClusterInfo();
            }
            // The disk list is built only while it is empty. If the cluster has no data storage,
            // this runs again for each member but still adds nothing.
            if( sirCluster != null && list.size() == 0 )
            {
                for( int i = 0; i < sirCluster.cluster.param1.node.length; ++i )
                {
                    SirNode node = sirCluster.cluster.param1.node[i];

                    for( int j = 0; j < node.hashAssignment.hashSlice.length; ++j )
                    {
                        SirHashSlice slice = node.hashAssignment.hashSlice[j];

                        for( int k = 0; k < slice.dataStorageList.sirStorage.length; ++k )
                        {
                            SirStorage storage = slice.dataStorageList.sirStorage[k];
                            // Each storage GUID is wrapped with an empty name and 0 for the
                            // remaining field.
                            list.add( new PersistentDiskName( storage.guid, "", 0 ) );
                        }
                    }
                }
            }

            // A nonzero code stops the loop and is returned. Members handled before the failure
            // stay disabled.
            ret = guisb1.callDisableSIRClusterRPC();
            if( ret != 0 )
            {
                break;
            }

            if( list.size() > 0 )
            {
                // Records the collected disk names on this member only after its cluster was
                // disabled, passing 1 as the last argument.
                RPC.call.setSIRPersistentDiskName( guisb1, list, 1 );
            }

            // Pairs this member with every other member, including ones that are not logged in.
            for( Iterator it2 = vct.iterator(); it2.hasNext(); )
            {
                GuiSANBridge guisb2 = (GuiSANBridge)it2.next();

                if( guisb1 == guisb2 )
                {
                    continue;
                }
                unassignSIRClusterClient( guisb1, guisb2 );
            }
        }
        return ret;
    }

    /**
     * unassign fibre channel device
     */
    private void unassignSIRClusterClient( GuiSANBridge serverNode, GuiSANBridge clientNode )
    {
        XSANClient xsc = serverNode.xsb.getClient( clientNode.getLabel() );

        if( xsc == null || !xsc.isFibreChannelEnabled() )
        {
            return;
        }

        XVirtualDev[] xvd_list = SIRUtil.getDataStorageVirtualDevs( serverNode ).toArray( new XVirtualDev[0] );

        for( int i = 0; i < xvd_list.length; ++i )
        {
            XVirtualDev xvd = xvd_list[i];
            XFibreChannelDevice xfcd = xsc.getFibreChannelDevice( xsc.getID(), xvd.getID() );
            GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice)xfcd.getUserObject();

            if( guifcd == null )
            {
                continue;
            }
            guifcd.delete( serverNode, false );
        }
    }

    /**
     * Connects members one at a time and skips those already logged in. The first member that is
     * still not logged in after connect() stops the loop, so later members are not tried.
     */
    public void connect()
    {
        List list = this.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( guisb.isLoggedIn() )
            {
                continue;
            }
            guisb.connect();
            if( !guisb.isLoggedIn() )
            {
                break;
            }
        }
    }

    /**
     * The first member that needs a login uses connectAs, so the user is asked once. Its username
     * and password are then copied into each later member's host after that member connects with
     * connect(). Example: A logged in, B and C not; B prompts, and C connects and receives B's
     * credentials. A failed login stops the loop.
     */
    private void connectAs()
    {
        boolean firstConnect = true;
        String username = null;
        String password = null;
        List list = this.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( guisb.isLoggedIn() )
            {
                continue;
            }
            if( firstConnect )
            {
                guisb.connectAs();
            }
            else
            {
                guisb.connect();
            }
            if( !guisb.isLoggedIn() )
            {
                break;
            }

            SANHost host = guisb.getHost();
            if( firstConnect )
            {
                username = host.getUsername();
                password = host.getPassword();
                firstConnect = false;
            }
            else
            {
                host.setUsername( username );
                host.setPassword( password );
            }
        }
    }

    /**
     * Logs out every logged-in member with no early stop, then refreshes the panel and menu.
     */
    private void disconnect()
    {
        List list = enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( !guisb.isLoggedIn() )
            {
                continue;
            }
            guisb.logout();
        }

        refreshViewPanel();
        updateMenuState( true );
    }

    /**
     * Shows the password dialog for the first member, then tries the change on every member even
     * after one fails, and lists one result line per member label. The dialog is an error dialog
     * if any member failed and an information dialog otherwise.
     */
    private void changeRootPassword()
    {
        List<GuiSANBridge> list = enumMembers();
        // An empty group returns at once, because the dialog needs a first member.
        if( list.size() == 0 )
        {
            return;
        }

        UserDialog dlg = new UserDialog( Global.frame, list.get( 0 ), null, true );
        dlg.show();
        if( !dlg.isOkClicked() )
        {
            return;
        }

        String strOldPasswd = dlg.getOldPassword();
        String strNewPasswd = dlg.getPassword();
        StringBuffer msg = new StringBuffer();
        boolean hasError = false;
        int ret = 0;

        for( Iterator it = enumMembers().iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();
            ret = changePasswordRPC( guisb, strOldPasswd, strNewPasswd );

            msg.append( guisb.getLabel() + ":\n" );
            // Positive codes are reported as a password mismatch, which is what changePasswordRPC
            // returns when its local check fails. Negative codes are turned into RPC error text.
            if( ret > 0 )
            {
                msg.append( "  " + XmlNodeStr.GuiSIRGroup_PasswordNotMatched + "\n" );
                hasError = true;
            }
            else if( ret == 0 )
            {
                msg.append( "  " + XmlNodeStr.GuiSIRGroup_SucceedToChangePassword + "\n" );
            }
            else
            {
                msg.append( "  " + IPStorError.getRPCError( ret ) + "\n" );
                hasError = true;
            }
        }

        if( hasError )
        {
            JOptionPane.showMessageDialog( Global.frame,
                                           msg,
                                           XmlNodeStr.UserDialog_ChangePassword_title,
                                           JOptionPane.ERROR_MESSAGE );
        }
        else
        {
            JOptionPane.showMessageDialog( Global.frame,
                                           msg,
                                           XmlNodeStr.UserDialog_ChangePassword_title,
                                           JOptionPane.INFORMATION_MESSAGE );
        }
    }

    /**
     * Returns 1 if the member has no host or if the old password differs from the one stored for
     * that host, so a wrong old password never reaches the server. Otherwise it sends the username
     * and both passwords, encoded with the platform default charset. On code 0 it updates the
     * stored password, so later reconnects use the new one. Exceptions are mapped to an error
     * code.
     */
    private int changePasswordRPC( GuiSANBridge guisb, String oldPassword, String newPassword )
    {
        SANHost sanHost = guisb.getHost();

        if( sanHost == null )
        {
            return 1;
        }
        if( !sanHost.getPassword().equals( oldPassword ) )
        {
            return 1;
        }

        SetPassword2Args setPwdArgs;
        int ret = 0;
        try
        {
            setPwdArgs = new SetPassword2Args( sanHost.getHandle(),
                                               guisb.getUsername().getBytes(),
                                               newPassword.getBytes(),
                                               oldPassword.getBytes(), 1 );

            ret = ( (SANConsoleRPC)guisb.getRPCServer() ).SANConsoleRPCSetPassword2_1( setPwdArgs );
            if( ret == 0 )
            {
                sanHost.setPassword( newPassword );
            }
        }
        catch( Exception e )
        {
            ret = IPStorError.getErrorCode( e );
        }

        return ret;
    }

    /**
     * Needs every cluster node to be present as a member. When only the standby is down, a
     * different confirmation text is shown. The failover-off task is queued, and a standby restart
     * is queued after it when a standby exists. A nonzero status from the processor is shown, and
     * the view is refreshed either way.
     */
    private void disableFailover()
    {
        if( !isClusterMemberComplete() )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete,
                                           XmlNodeStr.GuiSANBridge_title,
                                           JOptionPane.ERROR_MESSAGE );
            return;
        }

        String msg = allRootLoggedInExceptStandby() ?
                XmlNodeStr.GuiSIRGroup_ConfirmToDisableSIRFailoverWithoutStandby :
                XmlNodeStr.GuiSIRGroup_ConfirmToDisableSIRFailover;

        int reply = JOptionPane.showConfirmDialog( Global.findTopMostActiveWindow(),
                                                   msg,
                                                   XmlNodeStr.GuiSANBridge_title,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE );
        if( reply != JOptionPane.YES_OPTION )
        {
            return;
        }

        GuiSANBridge guisbStandby = getStandbyGuiSANBridge();
        Window wnd = Global.findTopMostActiveWindow();
        FSTaskProcessorEx processor = null;

        // The task processor needs a Dialog or Frame owner, so the active window is cast to
        // whichever type applies.
        if( wnd instanceof Dialog )
        {
            processor = new FSTaskProcessorEx( (Dialog)wnd, XmlNodeStr.GuiSANBridge_title );
        }
        else
        {
            processor = new FSTaskProcessorEx( (Frame)wnd, XmlNodeStr.GuiSANBridge_title );
        }

        processor.addTask( XmlNodeStr.GuiSIRGroup_DisablingSIRFailover,
                           new OneTask( this, "callDisableSIRFailoverRPC", new Object[]{} ) );

        if( guisbStandby != null )
        {
            Object[] args = {guisbStandby};

            processor.addTask( XmlNodeStr.GuiSIRGroup_RestartFailoverStandby, new OneTask( this, "restartStandby", args ) );
        }

        processor.start();
        int ret = processor.getStatus();

        if( ret != 0 )
        {
            new ErrorMessageDialog( Global.findTopMostActiveWindow(),
                                    XmlNodeStr.GuiSANBridge_title,
                                    ret );
        }
        refreshViewPanel();
    }

    /**
     * Asks the standby to restart, waits 20 seconds, then checks every 10 seconds whether it
     * answers. The 180-second limit is counted from before the first wait, so there are about
     * sixteen checks at most. The first answer triggers a reconnect. Interrupted sleeps are
     * ignored, and the loop continues.
     */
    public int restartStandby( GuiSANBridge standby )
    {
        standby.restartIPStor( false, true );

        long timeout = (long)180000;
        long startTM = System.currentTimeMillis();

        try
        {
            Thread.sleep( 20000 );
        }
        catch( Exception ex )
        {
        }
        while( System.currentTimeMillis() - startTM < timeout )
        {
            if( tryBoundToBridge( standby ) )
            {
                standby.connect();
                return 0;
            }
            try
            {
                Thread.sleep( 10000 );
            }
            catch( Exception ex )
            {
            }
        }
        return 0;
    }

    /**
     * Resolves the host alias, opens a new connection to port 11576, and calls the null procedure.
     * Success means the server answers. The connection is closed on both success and failure, and
     * any exception, including a failed lookup, gives false.
     */
    private boolean tryBoundToBridge( GuiSANBridge guisb )
    {
        SANConsoleRPC bridge = null;
        try
        {
            String hostname = guisb.getHost().getHostAlias();
            InetAddress inetaddress = InetAddress.getByName( hostname );
            bridge = new SANConsoleRPC( inetaddress, 11576, true );

            bridge.SANCONSOLE_NULL_1();
            bridge.close();
            return true;
        }
        catch( Exception e )
        {
            if( bridge != null )
            {
                try
                {
                    bridge.close();
                }
                catch( Exception ex )
                {
                }
            }
            return false;
        }
    }

    /**
     * Sends a failover configuration with enable set to 0, version 1 and an empty node list to
     * each member, stopping at the first nonzero code. After a member succeeds, its IPs are
     * swapped. A regular member then reloads its cluster information, while the standby has its
     * cluster flag cleared, its configuration saved, and its cluster disabled.
     */
    public int callDisableSIRFailoverRPC()
    {
        int ret = 0;
        // The standby is found once before any change, so it is still recognised while its
        // settings are being altered in the loop.
        GuiSANBridge guisbStandby = getStandbyGuiSANBridge();
        List list = enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();
            try
            {
                SirClusterFailover failover = new SirClusterFailover();

                failover.paramVersion.value = 1;

                //// disable failover function.
                failover.param1.enable = 0;

                //// node information. default (0)
                failover.param1.node = new SirNode[0];

                SANHost sanHost = guisb.getHost();

                SirSetClusterFailoverRes res = sanHost.getRPCServer().RPCSirSetClusterFailover_1( new SirSetClusterFailoverArgs(sanHost.getHandle(), failover) );
                ret = res.retCode;
            }
            catch( Exception ex )
            {
                ret = IPStorError.getErrorCode( ex );
            }
            if( ret != 0 )
            {
                break;
            }
            swapIP( guisb );

            if( guisb != guisbStandby )
            {
                RPC.call.getSIRClusterInfoRPC( guisb );
            }
            else
            {
                guisb.xsb.setSIREnabled( false );
                ret = GuiUtil.saveServerConfiguration( guisb, true, false, null, null );
                if( ret != 0 )
                {
                    break;
                }

                ret = guisb.callDisableSIRClusterRPC();
                if( ret != 0 )
                {
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Finds this member's node in the cluster information by the configured server name, and
     * returns 0 without doing anything if the information or the node is missing. Otherwise,
     * inside transaction 0, it sends the node's heartbeat IP and main IP to the swap call.
     * endTransaction runs only when beginTransaction succeeded, and any failure code from either
     * step is returned.
     */
    private int swapIP( GuiSANBridge guisb )
    {
        SirGetClusterRes res = guisb.getSIRClusterInfo();
        if( res == null )
        {
            return 0;
        }

        SirNode node = null;
        for( int i = 0; i < res.cluster.param1.node.length; ++i )
        {
            SirNode n = res.cluster.param1.node[i];

            if( n.name.equals( guisb.xsb.getName() ) )
            {
                node = n;
                break;
            }
        }
        if( node == null )
        {
            return 0;
        }

        int ret = guisb.beginTransaction( 0 );
        if( ret == 0 )
        {
            try
            {
                SwapIPArgs swapIPArgs = new SwapIPArgs( guisb.getHost().getHandle(),
                                                        node.failover.heartbeatIP.getBytes(),
                                                        node.ip.getBytes() );
                ret = guisb.getHost().getRPCServer().SANConsoleRPCSwapIP_1( swapIPArgs );
            }
            catch( Exception ex )
            {
                ret = IPStorError.getErrorCode( ex );
            }
            guisb.endTransaction();
        }
        return ret;
    }

    /**
     * Opens the failover wizard only when every node of the cluster is a member of this group.
     */
    private void setupFailover()
    {
        if( !isClusterMemberComplete() )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete,
                                           XmlNodeStr.GuiSANBridge_title,
                                           JOptionPane.ERROR_MESSAGE );
            return;
        }
        new EnableSIRFailoverWizard( Global.frame, this );
    }

    private void setupReplication()
    {
        if( !isClusterMemberComplete() )
        {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete,
                                           XmlNodeStr.GuiSANBridge_title,
                                           JOptionPane.ERROR_MESSAGE );
            return;
        }
        // The view refresh runs right after the wizard object is created.
        new EnableSIRReplicationWizardforAIO( Global.frame, this );
        refreshViewPanel();
    }

    private void disableReplication()
    {
        // The replicas come from the first active member, as with the other group-level queries.
        SirReplica[] replicas = getSirReplica();
        RemoveSIRReplicationDialogforAIO dlg = new RemoveSIRReplicationDialogforAIO( Global.frame, null, this, replicas );
        dlg.setVisible( true );
        refreshViewPanel();
    }

    /**
     * Returns the first member whose label equals the given name, or null for a null name or no
     * match. Matching is exact and case-sensitive.
     */
    static public GuiSANBridge getMember( GuiSIRGroup guig, String member )
    {
        if( member == null )
        {
            return null;
        }

        List list = guig.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();
            if( member.equals( guisb.getLabel() ) )
            {
                return guisb;
            }
        }
        return null;
    }

    /**
     * True for an empty group. The standby counts too, so one non-root or logged-out member makes
     * it false.
     */
    public boolean allRootLoggedIn()
    {
        List list = this.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( guisb.isLoggedIn() && guisb.getUsername().equals( "root" ) )
            {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * True for an empty group; every member, standby included, must be logged in.
     */
    public boolean allLoggedIn()
    {
        List list = this.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( !guisb.isLoggedIn() )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Any member whose username is not root gives false, even if that member is offline. Otherwise
     * it is true only when exactly one member is offline and the standby is not among the
     * logged-in ones. Example: three root members with only the standby offline gives 1 offline
     * and no logged-in standby, so true. With the standby logged in and another member offline, it
     * is false.
     */
    public boolean allRootLoggedInExceptStandby()
    {
        int notLoggedIn = 0;
        boolean standbyLoggedIn = false;
        List list = this.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( !guisb.getUsername().equals( "root" ) )
            {
                return false;
            }
            if( guisb.isLoggedIn() )
            {
                if( guisb.isSIRFailoverStandby() )
                {
                    standbyLoggedIn = true;
                }
                continue;
            }
            ++notLoggedIn;
        }
        return notLoggedIn == 1 && !standbyLoggedIn;
    }

    /**
     * Checks every member, standby included.
     */
    private boolean hasLoggedIn()
    {
        List list = this.enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( guisb.isLoggedIn() )
            {
                return true;
            }
        }
        return false;
    }

    private boolean hasChildren()
    {
        return getMemberCount() > 0;
    }

    /**
     * Counts only non-standby members, so a standby alone does not make the group count as
     * populated.
     */
    public int getMemberCount()
    {
        return enumActiveMembers().size();
    }

    private void accountManagement()
    {
    }

    public boolean isSIRReplicationEnabled()
    {
        return false;
    }

    /**
     * Only the first active member is consulted; if it is not logged in, failover is reported as
     * off whatever the other members hold.
     */
    public boolean isSIRFailoverEnabled()
    {
        List list = enumActiveMembers();

        if( list.size() == 0 )
        {
            return false;
        }

        GuiSANBridge guisb = (GuiSANBridge)list.get( 0 );

        return guisb.isLoggedIn() && guisb.isSIRFailoverEnabled();
    }

    /**
     * Takes the first logged-in member, standby included, and requires its cluster to be enabled
     * and its cluster information to be readable. Each cluster node name must match a member
     * label. Example: nodes A and B with members A, B and C passes, but nodes A and B with only
     * member A fails. Extra members outside the cluster do not cause a failure.
     */
    public boolean isClusterMemberComplete()
    {
        List list = enumMembers();

        if( list.size() == 0 )
        {
            return false;
        }

        GuiSANBridge guisb = null;

        for( int i = 0; i < list.size(); ++i )
        {
            guisb = (GuiSANBridge)list.get( i );
            if( guisb.isLoggedIn() )
            {
                break;
            }
            guisb = null;
        }
        if( guisb == null || !guisb.isSIRClusterEnabled() )
        {
            return false;
        }

        SirGetClusterRes sirCluster = guisb.getSIRClusterInfo();
        if( sirCluster == null )
        {
            return false;
        }

        for( int i = 0; i < sirCluster.cluster.param1.node.length; ++i )
        {
            SirNode node = sirCluster.cluster.param1.node[i];

            if( getMember( this, node.name ) == null )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first member flagged as standby, or null when none is.
     */
    public GuiSANBridge getStandbyGuiSANBridge()
    {
        List list = enumMembers();

        for( Iterator it = list.iterator(); it.hasNext(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)it.next();

            if( guisb.isSIRFailoverStandby() )
            {
                return guisb;
            }
        }
        return null;
    }

    /**
     * Returns an empty string when there is no active member or its cluster information cannot be
     * read.
     */
    public String getGuid()
    {
        List list = enumActiveMembers();

        if( list.size() == 0 )
        {
            return "";
        }

        GuiSANBridge guisb = (GuiSANBridge)list.get( 0 );
        SirGetClusterRes res = guisb.getSIRClusterInfo();

        if( res == null )
        {
            return "";
        }

        return res.cluster.param1.guid;
    }

    /**
     * Reads from the first active member only; an empty array stands for a group with no active
     * members.
     */
    public SirReplica[] getSirReplica()
    {
        List list = enumActiveMembers();

        if( list.size() == 0 )
        {
            return new SirReplica[0];
        }
        return ( (GuiSANBridge)list.get( 0 ) ).getSirReplica();
    }

    public SirReplicator[] getSirReplicator()
    {
        List list = enumActiveMembers();

        if( list.size() == 0 )
        {
            return new SirReplicator[0];
        }
        return ( (GuiSANBridge)list.get( 0 ) ).getSirReplicator();
    }

    public boolean isSirReplica()
    {
        return getSirReplicator().length > 0 ;
    }

    public boolean isSirReplicator()
    {
        return getSirReplica().length > 0;
    }

    /**
     * Builds a new Vector on each call, so changing the result does not change the tree; every
     * child is cast to GuiSANBridge.
     */
    public List<GuiSANBridge> enumMembers()
    {
        List<GuiSANBridge> list = new Vector<GuiSANBridge>();

        for( Enumeration enumChildren = this.children(); enumChildren.hasMoreElements(); )
        {
            list.add( (GuiSANBridge)enumChildren.nextElement() );
        }
        return list;
    }

    /**
     * Same as enumMembers but leaves out standby servers. The first element is the member the
     * group-level queries read from.
     */
    public List<GuiSANBridge> enumActiveMembers()
    {
        List<GuiSANBridge> list = new Vector<GuiSANBridge>();

        for( Enumeration enumChildren = this.children(); enumChildren.hasMoreElements(); )
        {
            GuiSANBridge guisb = (GuiSANBridge)enumChildren.nextElement();

            if( guisb.isSIRFailoverStandby() )
            {
                continue;
            }
            list.add( guisb );
        }
        return list;
    }

    /**
     * Passes the first active member to GuiUtil for the check, and gives false when there is none.
     */
    public boolean isCOPAN()
    {
        List list = enumActiveMembers();

        if( list.size() == 0 )
        {
            return false;
        }
        GuiSANBridge guisb = (GuiSANBridge)list.get( 0 );

        return GuiUtil.isCOPAN( guisb );
    }
}
