package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.StatusDialog;
import com.rennonix.ipsan.console.widget.StatusInfo;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetFCPortPropertiesArgs;
import com.rennonix.ipsan.rpc.WWPNPort;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XWWPN;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class SANFailOverDataSource extends ConfigDataSource
{
    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeSecondary = null;

    SANConsoleRPC m_clientPrimary = null;
    SANConsoleRPC m_clientSecondary = null;

    Vector m_matchedNICList = null;
    Vector m_matchedMutualNICList = null;
    boolean[] m_NICIncluded = null;

    Vector m_secondaryInitiatorAdapters = null;
    Vector m_primaryInitiatorAdapters = null;

    /**
     * Pairs a physical adapter with its WWPN rows. Each row is a Vector read through getWWPN by
     * column: 0 target, 1 initiator, 2 monitor.
     */
    class FCTargetAdapter
    {
        protected XPhysicalAdapter xpa = null;
        protected Vector WWPNs = new Vector();

        protected FCTargetAdapter( XPhysicalAdapter xpa, Vector WWPNs )
        {
            this.xpa = xpa;
            this.WWPNs = WWPNs;
        }
    }

    /**
     * Collects alias target WWPNs from LSI or MID QLogic adapters that have a target-mode alias. A
     * row qualifies when its initiator column equals iWWPN and its target WWPN has an alias.
     * Several rows may qualify; the result is empty when none do.
     */
    protected Vector findAliasTargetWWPNByInitiatorWWPN( Vector fcTargetAdapters, String iWWPN )
    {
        Vector tList = new Vector();
        String twwpn = "";

        for ( int t = 0; t < fcTargetAdapters.size(); t++ )
        {
            FCTargetAdapter tAdapter = ( FCTargetAdapter ) fcTargetAdapters.elementAt( t );
            if ( ( tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic() ) && tAdapter.xpa.hasTargetModeAlias() )
            {
                for ( int i = 0; i < tAdapter.WWPNs.size(); i++ )
                {
                    if ( iWWPN.equals( getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 1 ) ) )
                    {
                        twwpn = getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 0 );

                        XWWPN xwwpn = tAdapter.xpa.findAliasTargetWWPN( twwpn );
                        if ( xwwpn != null )
                        {
                            tList.add( xwwpn );
                        }
                    }
                }
            }
        }
        return tList;
    }

    // Returns the monitor WWPN (column 2) paired with the given target WWPN
    // on a target-mode adapter that is neither LSI nor MID QLogic.
    protected String findMonitorWWPNByTargetWWPN( Vector fcTargetAdapters, String tWWPN )
    {
        for ( int t = 0; t < fcTargetAdapters.size(); t++ )
        {
            FCTargetAdapter tAdapter = ( FCTargetAdapter ) fcTargetAdapters.elementAt( t );
            if ( !( tAdapter.xpa.isLSI() || tAdapter.xpa.isMIDQLogic() ) && tAdapter.xpa.isFibreChannelTargetMode() )
            {
                for ( int i = 0; i < tAdapter.WWPNs.size(); i++ )
                {
                    if ( tWWPN.equals( getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 0 ) ) )
                    {
                        return getWWPN( ( Vector ) tAdapter.WWPNs.elementAt( i ), 2 );
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the WWPN of the first initiator adapter whose secondary standby WWPN equals tWWPN,
     * or "" when none match. Null standby values are skipped.
     */
    protected String findSecondaryStandbyWWPNByTargetWWPN( Vector iadapterList, String tWWPN )
    {
        for ( int i = 0; i < iadapterList.size(); i++ )
        {
            XPhysicalAdapter xpa = ( XPhysicalAdapter ) iadapterList.elementAt( i );
            String pWWPN = xpa.getSecondaryStandbyWWPN();
            if ( pWWPN != null && pWWPN.equals( tWWPN ) )
            {
                return xpa.getWWPN();
            }
        }
        return "";
    }

    /**
     * Builds one message listing every kind of resource already present on the secondary; any such
     * resource blocks the setup. Returns 225 after showing the error, or 0 when the secondary is
     * empty.
     */
    int checkIfSecondaryEmpty( Dialog wizardDialog )
    {
        String strMsg = "";

        if ( hasSANClients( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.clientIDConflict_text;
        if ( hasSANResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.SANResConflict_text;
        if ( hasNASResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.NASResConflict_text;
        if ( hasReplicaResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.ReplicaResConflict_text;
        if ( hasSnapshotResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.SnapshotResConflict_text;
        if ( hasCacheResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.CacheResConflict_text;
        if ( hasHotZoneResources( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.HotZoneResConflict_text;
        if ( hasSnapshotGroups( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.groupIDConflict_text;
        if ( hasISCSITargets( m_SANBridgeSecondary ) )
            strMsg = strMsg + FailOverWizardStr.targetIDConflict_text;

        if ( strMsg.length() > 0 )
        {
            JOptionPane.showMessageDialog( wizardDialog,
                    Util.formatMessage( FailOverWizardStr.Resource_Exist_text,
                            strMsg, "\t" ), 
                            wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE );
            return 225;
        }
        return 0;
    }

    /**
     * Copies each NIC field by field into a new XNICInfo, so edits to the copy leave the source
     * list unchanged. The string getters must return non-null here, since new String is applied to
     * each.
     */
    private Vector backupNICList( Vector srcNICList )
    {
        Vector NICListBackup = new Vector();

        for ( int i = 0; i < srcNICList.size(); i++ )
        {
            XNICInfo nic = ( XNICInfo ) srcNICList.elementAt( i );
            XNICInfo nicMatched = new XNICInfo();
            nicMatched.setClientConnectionIP( new String( nic.getClientConnectionIP() ) );
            nicMatched.setHeartbeatIP( new String( nic.getHeartbeatIP() ) );
            nicMatched.setSubnet( new String( nic.getSubnet() ) );
            nicMatched.setType( nic.getType() );
            nicMatched.setName( new String( nic.getName() ) );

            NICListBackup.add( nicMatched );
        }

        return NICListBackup;
    }

    protected boolean getConfirmation( String strMsg, String strTitle, Component wizardDialog )
    {
        int reply = JOptionPane.showConfirmDialog( wizardDialog, strMsg,
                strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
        return ( reply == JOptionPane.YES_OPTION ) ? true : false;
    }

    protected void showErrorMsg( String strMsg, String strTitle, Component wizardDialog )
    {
        JOptionPane.showMessageDialog( wizardDialog, strMsg, 
                strTitle, JOptionPane.ERROR_MESSAGE );
    }

    /**
     * Returns the WWPNs of adapters that have a non-empty secondary standby WWPN; other adapters
     * are left out.
     */
    Vector getInitiators( Vector initiatorAdapters )
    {
        Vector initiatorList = new Vector();

        for ( int i = 0; i < initiatorAdapters.size(); i++ )
        {
            XPhysicalAdapter xpa = ( XPhysicalAdapter ) initiatorAdapters.elementAt( i );
            String sWWPN = xpa.getSecondaryStandbyWWPN();
            if ( sWWPN != null && sWWPN.length() > 0 )
            {
                initiatorList.add( xpa.getWWPN() );
            }
        }
        return initiatorList;
    }

    /**
     * Sends the primary's name and an address to the secondary for its standby-paired initiator
     * ports. Runs only with remote XML and at least one paired initiator.
     */
    protected void setFCPortOnSecondaryServer()
    {
        if ( !Global.isRemoteXML )
            return;
        if ( m_secondaryInitiatorAdapters == null || m_secondaryInitiatorAdapters.size() <= 0 )
        {
            return;
        }

        Vector initiatorList = getInitiators( m_secondaryInitiatorAdapters );

        if ( initiatorList == null || initiatorList.size() == 0 )
            return;

        WWPNPort [] initiator = new WWPNPort[initiatorList.size()];

        for ( int i = 0; i < initiatorList.size(); i++ )
        {
            initiator[i] = new WWPNPort( Util.HexStrToBytes( ( String ) initiatorList.elementAt( i ) ) );
        }

        GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgeSecondary.getUserObject();
        int ret = 0;

        String ipAddr = m_SANBridgePrimary.getIPAddr();
        // When the primary has no IP address, the client connection IP of the first included
        // matched NIC is used. m_NICIncluded is read by position and must be at least as long as
        // m_matchedNICList.
        if ( ipAddr == null )
        {
            for ( int i = 0; i < m_matchedNICList.size(); i++ )
            {
                if ( !m_NICIncluded[i] )
                    continue;

                XNICInfo nic = ( XNICInfo ) m_matchedNICList.elementAt( i );
                ipAddr = nic.getClientConnectionIP();
                break;
            }       	
        }

        SetFCPortPropertiesArgs args = new SetFCPortPropertiesArgs( guisb.getHandle(),
                initiator, m_SANBridgePrimary.getName().getBytes(), ipAddr.getBytes() );

        // Any exception from the RPC is dropped and its return value is not examined, so this step
        // never stops the caller.
        try
        {
            ret = m_clientSecondary.SANConsoleRPCSetFCPortProperties_1( args );
        } catch ( Exception e )
        {
        }
    }

    /**
     * Counterpart of setFCPortOnSecondaryServer: sends the secondary's name and address to the
     * primary.
     */
    protected void setFCPortOnPrimaryServer()
    {
        if ( !Global.isRemoteXML )
            return;
        if ( m_primaryInitiatorAdapters == null || m_primaryInitiatorAdapters.size() <= 0 )
        {
            return;
        }

        Vector initiatorList = getInitiators( m_primaryInitiatorAdapters );

        if ( initiatorList == null || initiatorList.size() == 0 )
            return;

        WWPNPort [] initiator = new WWPNPort[initiatorList.size()];

        for ( int i = 0; i < initiatorList.size(); i++ )
        {
            initiator[i] = new WWPNPort( Util.HexStrToBytes( ( String ) initiatorList.elementAt( i ) ) );
        }

        GuiSANBridge guisb = ( GuiSANBridge ) m_SANBridgePrimary.getUserObject();
        int ret = 0;

        String ipAddr = m_SANBridgeSecondary.getIPAddr();

        // Unlike the secondary case, the first included mutual NIC replaces the secondary's IP
        // even when that IP is set. m_NICIncluded is applied by position to the mutual list.
        for ( int i = 0; i < m_matchedMutualNICList.size(); i++ )
        {
            if ( !m_NICIncluded[i] )
                continue;

            XNICInfo nic = ( XNICInfo ) m_matchedMutualNICList.elementAt( i );
            ipAddr = nic.getClientConnectionIP();
            break;
        }
        SetFCPortPropertiesArgs args = new SetFCPortPropertiesArgs( guisb.getHandle(),
                initiator, m_SANBridgeSecondary.getName().getBytes(), ipAddr.getBytes() );

        try
        {
            ret = m_clientPrimary.SANConsoleRPCSetFCPortProperties_1( args );
        } catch ( Exception e )
        {
        }
    }

    /**
     * Devices match when their categories agree and their owners are equal ignoring case. One null
     * owner against a non-null owner is a mismatch.
     */
    boolean samePhysicalDeviceAttributes( XPhysicalDev xpd1, XPhysicalDev xpd2 )
    {
        if ( xpd1.getCategory() != xpd2.getCategory() )
            return false;

        if ( ( xpd1.getOwner() != null && xpd2.getOwner() == null ) ||
                ( xpd1.getOwner() == null && xpd2.getOwner() != null ) )
            return false;

        if ( !xpd1.getOwner().equalsIgnoreCase( xpd2.getOwner() ) )
            return false;

        return true;
    }

    /**
     * Filter labels are in the order mismatched on primary, matched, mismatched on secondary.
     * Entries 0 and 2 are replaced with text naming the servers before the dialog is shown.
     * m_initFilters turns on the two mismatch filters and off the matched one.
     */
    String [] m_PDFilterDesc = {
            FailOverWizardStr.FilterMismatchedOnPrimary_text,
            FailOverWizardStr.FilterMatched_text,
            FailOverWizardStr.FilterMismatchedOnSecondary_text
    };

    Boolean[] m_initFilters = { new Boolean( true ),
            new Boolean( false ),
            new Boolean( true )
    };

    Vector m_pdInfo = null;

    static final int COL_USERNAME = 0;
    static final int COL_USERGROUP = 1;

    /**
     * Compares primary and secondary physical devices by device ID, ignoring LUN 0 on both sides.
     * Returns 0 when failover can go on, possibly after a warning dialog. Returns -1 when a rescan
     * is needed, nothing matches, or a service-enabled or virtual device has no counterpart.
     */
    int validatePhysicalResouroces( Component wizardDialog, String strTitle,
            XSANBridge bridgePrimary, PhysicalDeviceList primaryResources,
            XSANBridge bridgeSecondary, PhysicalDeviceList secondaryResources,
            boolean isMutual )
    {
        boolean rescanRequired = false;
        int matchCount = 0;
        int mixedAlloc = 0;
        int notMatchVirtual = 0;
        int primaryCount = primaryResources.getDeviceCount();
        int secondaryCount = secondaryResources.getDeviceCount();
        int status = 0;
        int notMatchedDirectDisk = 0;

        for ( int i = 0; i < primaryCount; i++ )
        {
            PhysicalDevice pd = primaryResources.getPhysicalDeviceAt( i );
            XPhysicalDev xpd = primaryResources.getXPhysicalDevAt( i );

            // The first pass only counts; table rows are built in the second pass, and only when
            // the device sets differ.
            if ( xpd.getLUN() == 0 )
                continue;

            XPhysicalDev xpd2 = secondaryResources.findXPhysicalDev( pd.getDevID() );

            if ( xpd2 != null && xpd2.getLUN() != 0 )
            {
                if ( samePhysicalDeviceAttributes( xpd, xpd2 ) )
                {
                    matchCount++;
                } else
                {
                    // A mismatch involving a service-enabled or virtual disk cannot be accepted
                    // partially and forces a rescan.
                    if ( xpd.isServiceEnabledDevice() || xpd.isVirtualDisk() ||
                            xpd2.isServiceEnabledDevice() || xpd2.isVirtualDisk() )
                        rescanRequired = true;
                }
            }
        }

        // Exact match needs equal counts and every primary device matched. For example, 5 and 5
        // devices with 5 matches returns 0 without any dialog. LUN 0 devices count in primaryCount
        // but never in matchCount, so any LUN 0 device on the primary rules out this early return.
        if ( primaryCount == secondaryCount && matchCount == primaryCount )
            //Secondary standby matches the primary fully
        {
            return 0;
        }

        m_pdInfo = new Vector();

        for ( int i = 0; i < primaryCount; i++ )
        {
            Vector row = new Vector();

            PhysicalDevice pd = primaryResources.getPhysicalDeviceAt( i );
            XPhysicalDev xpd = primaryResources.getXPhysicalDevAt( i );

            // Skip devices at LUN 0
            if ( xpd.getLUN() == 0 )
                continue;

            XPhysicalDev xpd2 = null;

            row.add( pd.getDevName() );
            row.add( pd.getDevID() );
            row.add( ACSLStr( xpd.getSCSIAddress().getAdapter(),
                    xpd.getSCSIAddress().getChannel(),
                    xpd.getSCSIAddress().getID(),
                    xpd.getSCSIAddress().getLUN() ) );
            xpd2 = secondaryResources.findXPhysicalDev( pd.getDevID() );

            // Row code 4 marks a plain device missing on the secondary. Row code 2 marks a missing
            // service-enabled or virtual device, which blocks failover.
            if ( xpd2 == null )
            {
                row.add( " " );
                if ( !xpd.isServiceEnabledDevice() && !xpd.isVirtualDisk() )
                {
                    if ( xpd.isDisk() )
                        notMatchedDirectDisk++;
                    row.add( Integer.valueOf( 4 ) );
                } else
                {
                    row.add( Integer.valueOf( 2 ) );
                    notMatchVirtual++;
                }
            } else
            {
            	// A LUN 0 counterpart leaves the primary device out of the table entirely.
            	if ( xpd2.getLUN() == 0 ) {
            		continue;
            	}

                row.add( ACSLStr( xpd2.getSCSIAddress().getAdapter(),
                        xpd2.getSCSIAddress().getChannel(),
                        xpd2.getSCSIAddress().getID(),
                        xpd2.getSCSIAddress().getLUN() ) );

                // 10 when both sides are plain devices with differing attributes, 1 when either
                // side is service-enabled or virtual.
                if ( !samePhysicalDeviceAttributes( xpd, xpd2 ) )
                {
                    if ( !xpd.isServiceEnabledDevice() && !xpd.isVirtualDisk() &&
                            !xpd2.isServiceEnabledDevice() && !xpd2.isVirtualDisk() )
                        row.add( Integer.valueOf( 10 ) );
                    else
                        row.add( Integer.valueOf( 1 ) );
                } else
                {
                    status = getPDStatus( bridgePrimary, primaryResources, xpd,
                            bridgeSecondary, secondaryResources, xpd2,
                            isMutual );

                    // Statuses 7 and 8 are tallied as mixed allocation.
                    if ( status == 8 || status == 7 )
                        mixedAlloc++;

                    row.add( Integer.valueOf( status ) );
                }
            }
            m_pdInfo.add( row );
        }

        for ( int i = 0; i < secondaryCount; i++ )
        {
            Vector row = new Vector();

            PhysicalDevice pd = secondaryResources.getPhysicalDeviceAt( i );
            XPhysicalDev xpd = secondaryResources.getXPhysicalDevAt( i );

            // Skip devices at LUN 0
            if ( xpd.getLUN() == 0 )
                continue;

            // Devices found only on the secondary get 6 when plain and 3 when service-enabled or
            // virtual; the latter also blocks failover.
            if ( primaryResources.getPhysicalDevice( pd.getDevID() ) == null )
            {
                row.add( pd.getDevName() );
                row.add( pd.getDevID() );
                row.add( " " );
                row.add( ACSLStr( xpd.getSCSIAddress().getAdapter(),
                        xpd.getSCSIAddress().getChannel(),
                        xpd.getSCSIAddress().getID(),
                        xpd.getSCSIAddress().getLUN() ) );
                if ( !xpd.isServiceEnabledDevice() && !xpd.isVirtualDisk() )
                {
                    row.add( Integer.valueOf( 6 ) );
                } else
                {
                    row.add( Integer.valueOf( 3 ) );
                    notMatchVirtual++;
                }

                row.add( Integer.valueOf( status ) );
                m_pdInfo.add( row );
            }
        }

        // Mismatches are accepted without a dialog when at least one device matched, no virtual
        // device is unmatched and no rescan is needed. In addition, either no plain disk may be
        // missing on the secondary or the secondary must be preconfigured.
        if ( matchCount > 0 && notMatchVirtual == 0 && !rescanRequired &&
                ( notMatchedDirectDisk == 0 || isSecondaryPreConfigured() ) )
        {
            return 0;
        }

        DataTableColumns columnsStatus = new DataTableColumns();

        columnsStatus.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 40, 40 );
        columnsStatus.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_DeviceID, String.class, 0, 200, 200 );
        columnsStatus.addColumn( bridgePrimary.getName(), String.class, 0, 60, 60 );
        columnsStatus.addColumn( bridgeSecondary.getName(), String.class, 0, 60, 60 );
        columnsStatus.addColumn( CommonWizardStr.PhysicalDeviceTableColumn_Detail, String.class, 3, 28, 28 );

        String strSubTitle = FailOverWizardStr.PhysicalDeviceMismatched_text;
        String strInstruction = FailOverWizardStr.PartialDeviceFailover_text;
        ImageIcon icon = InfoDialog.getImageIcon( 2 );
        Color iconColor = ColorTable.getWarningColor();

        // Severity order: rescan first, then unmatched virtual devices, then no match at all.
        // Otherwise the default partial-failover warning stays.
        if ( rescanRequired )
        {
            strSubTitle = FailOverWizardStr.RescanPhysicalDevices_text;
            strInstruction = FailOverWizardStr.RescanDevicesToSync_text;
            icon = InfoDialog.getImageIcon( 3 );
            iconColor = ColorTable.getErrorColor();
        } else if ( notMatchVirtual > 0 )
        {
            strSubTitle = FailOverWizardStr.PhysicalDeviceNotMatchVirtual_text;
            strInstruction = FailOverWizardStr.NotMatchAllocNotAllowed_text;
            icon = InfoDialog.getImageIcon( 3 );
            iconColor = ColorTable.getErrorColor();
        } else if ( matchCount == 0 )
        {
            strSubTitle = FailOverWizardStr.PhysicalDeviceNoMatch_text;
            strInstruction = FailOverWizardStr.NoDevicesMatchToFailover_text;
            icon = InfoDialog.getImageIcon( 3 );
            iconColor = ColorTable.getErrorColor();
        }

        m_PDFilterDesc[0] = Util.formatMessage( FailOverWizardStr.FilterMismatchedOnPrimary_text,
                bridgePrimary.getName(), "\t" );
        m_PDFilterDesc[2] = Util.formatMessage( FailOverWizardStr.FilterMismatchedOnSecondary_text,
                bridgeSecondary.getName(), "\t" );

        // Dialog status is 2 for a rescan, 3 when nothing matched and 1 otherwise. Unmatched
        // virtual devices alone use 1, though the method still returns -1 for them.
        status = rescanRequired ? 2 : ( ( matchCount == 0 ) ? 3 : 1 );

        StatusInfo statusInfo = new StatusInfo( status,
                strSubTitle,
                FailOverWizardStr.PhysicalDeviceMismatchedDesc_text,
                icon, iconColor,
                FailOverWizardStr.PDInfoNote_text,
                strInstruction,
                columnsStatus,
                m_pdInfo,
                false, m_PDFilterDesc, m_initFilters, 4,
                new FOStatusActionListener(),
                0 );

        statusInfo.addStatus( 1,
                null,
                ColorTable.getErrorColor(),
                FailOverWizardStr.PhysicalDeviceInconsistent_text );
        statusInfo.addStatus( 2,
                null,
                ColorTable.getErrorColor(),
                FailOverWizardStr.DiskNotMatchVirtual_text );
        statusInfo.addStatus( 3,
                null,
                ColorTable.getErrorColor(),
                FailOverWizardStr.DiskNotMatchVirtualOnSecondary_text );
        statusInfo.addStatus( 4,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceNotMatched_text );
        statusInfo.addStatus( 5,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceNotMatchedOnSecondaryIsMutual_text );
        statusInfo.addStatus( 6,
                null,
                ColorTable.getColor( "darkgray" ),
                FailOverWizardStr.PhysicalDeviceNotMatchedOnSecondary_text );
        statusInfo.addStatus( 7,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceMixedAllocation_text );
        statusInfo.addStatus( 8,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.PhysicalDeviceMixedAllocOnSecondaryIsMutual_text );
        statusInfo.addStatus( 9,
                null,
                ColorTable.getColor( "darkgray" ),
                FailOverWizardStr.PhysicalDeviceMixedAllocOnSecondary_text );
        statusInfo.addStatus( 10,
                null,
                ColorTable.getWarningColor(),
                FailOverWizardStr.Direct_Reserved_Inconsistent_text );
        statusInfo.addStatus( 100,
                null,
                ColorTable.getNormalColor(),
                FailOverWizardStr.PhysicalDeviceMatched_text );

        statusInfo.addCustomInfo( bridgePrimary.getName(), primaryResources );
        statusInfo.addCustomInfo( bridgeSecondary.getName(), secondaryResources );

        StatusDialog dlg = null;

        // A preconfigured secondary may be validated while the wizard is not on screen, so the
        // dialog is parented to the main frame.
        if ( isSecondaryPreConfigured() && !wizardDialog.isShowing() )
        {
            dlg = new StatusDialog( Global.frame, strTitle, statusInfo );
        } else if ( wizardDialog instanceof Frame )
        {
            dlg = new StatusDialog( ( Frame ) wizardDialog, strTitle, statusInfo );
        } else if ( wizardDialog instanceof Dialog)
        {
            dlg = new StatusDialog( ( Dialog ) wizardDialog, strTitle, statusInfo );
        } else
        {
            dlg = new StatusDialog( strTitle, statusInfo );
        }

        dlg.show();

        // The result depends only on the counters gathered above, not on anything chosen in the
        // dialog.
        return ( rescanRequired || matchCount == 0 || notMatchVirtual > 0 ) ?
                -1 : 0;
    }

    /**
     * Devices owned by neither server are reported as 100 (matched). Otherwise the status is
     * computed from the owner's side. When the secondary owns the device, 7 becomes 8 for mutual
     * failover and 9 otherwise.
     */
    int getPDStatus( XSANBridge bridge1, PhysicalDeviceList pdRes1, XPhysicalDev xpd1,
            XSANBridge bridge2, PhysicalDeviceList pdRes2, XPhysicalDev xpd2,
            boolean isMutual )
    {
        if ( !xpd1.getOwner().equalsIgnoreCase( bridge1.getName() ) &&
                !xpd1.getOwner().equalsIgnoreCase( bridge2.getName() ) )
            return 100;

        if ( xpd1.getOwner().equalsIgnoreCase( bridge1.getName() ) )
            return _getPDStatus( bridge1, pdRes1, xpd1, bridge2, pdRes2, xpd2 );
        else
        {
            int status = _getPDStatus( bridge2, pdRes2, xpd2, bridge1, pdRes1, xpd1 );
            if ( status == 7 )
                status = isMutual ? 8 : 9;

            return status;
        }
    }
}
