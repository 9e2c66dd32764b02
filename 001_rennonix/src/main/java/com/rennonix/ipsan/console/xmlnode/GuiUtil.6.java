package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.CopyTimeMarkArgs;
import com.rennonix.ipsan.rpc.DemoteVirtualDevExArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.ScanSCSIBusArgs;
import com.rennonix.ipsan.rpc.SetWriteCacheArgs;
import com.rennonix.ipsan.rpc.SnapshotCopyArgs;
import com.rennonix.ipsan.rpc.StopBackupSessionArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.awt.Frame;
import java.util.Enumeration;

import javax.swing.JOptionPane;

public class GuiUtil {

    /**
     * Shared by every rescan. RescanAdapterProcessor writes the status of entry 0 here and reports
     * into rescanTaskProcessDlg, so both must be set before a rescan task runs, and only one
     * rescan can use them at a time.
     */
    static TaskInfo m_rescanTaskInfoList[] = null;
    static TaskProcessDialog rescanTaskProcessDlg = null;

    /**
     * Runs a SCSI bus rescan over the given adapter, ID and LUN ranges as task 0 of a
     * TaskProcessDialog.
     */
    static class RescanAdapterProcessor implements ITaskProcessor {
        GuiSANBridge guisb = null;
        int adapterFrom;
        int adapterTo;
        int idFrom;
        int idTo;
        int lunFrom;
        int lunTo;
        boolean discoverNewDevices;
        int isSequential;
        boolean isUseReportLUNs;

        public RescanAdapterProcessor( GuiSANBridge guisb, 
                                       int adapterFrom, int adapterTo, 
                                       int idFrom, int idTo, 
                                       int lunFrom, int lunTo, 
                                       boolean discoverNewDevices, 
                                       int isSequential, boolean isUseReportLUNs ) {
            this.guisb = guisb;
            this.adapterFrom = adapterFrom;
            this.adapterTo = adapterTo;
            this.idFrom = idFrom;
            this.idTo = idTo;
            this.lunFrom = lunFrom;
            this.lunTo = lunTo;
            this.discoverNewDevices = discoverNewDevices;
            this.isSequential = isSequential;
            this.isUseReportLUNs = isUseReportLUNs;
        }

        /**
         * Only task ID 0 does any work; any other ID returns 0 and leaves the list alone. Task 0
         * always reports status 0, even when the rescan failed, because failures reach the user
         * only through the dialog text.
         */
        public int processTask( TaskInfo currentTaskInfo ) {
            int result = 0;
            switch (currentTaskInfo.m_nTaskID) {
                case 0:
                    rescanAdapter();
                    m_rescanTaskInfoList[0].m_nStatus = 0;
                    result = m_rescanTaskInfoList[0].m_nStatus;
                    break;
                default:
                    break;
            }
            return result;
        }

        /**
         * Always empty, since processTask never returns a nonzero code.
         */
        public String getErrorMessage( int errorCode ) {
            return "";
        }

        private void rescanAdapter() {
            SANHost host = guisb.getHost();
            SANConsoleRPC client = host.getRPCServer();
            ScanSCSIBusArgs scanSCSIBusargs = null;
            int ret;
            try {
                // Boolean options go to the RPC as 1 or 0.
                scanSCSIBusargs = new ScanSCSIBusArgs( host.getHandle(), 
                                                       discoverNewDevices ? 1
                                                                         : 0,
                                                       adapterFrom,
                                                       adapterTo, -1,
                                                       idFrom, idTo,
                                                       lunFrom, lunTo,
                                                       isSequential,
                                                       isUseReportLUNs ? 1
                                                                       : 0 );
                // A rescan can run long, so the timeout is raised to 300 when the default is
                // lower. The finally block resets it on every path, including exceptions.
                if (host.getDefaultTimeout() < 300)
                    host.setTimeout( 300 );
                ret = client.SANConsoleRPCScanSCSIBus_1( scanSCSIBusargs );
                // The local XML is resynced only when the RPC returns 0, but the success text is
                // shown for any return value that did not throw.
                if (ret == 0) {
                    guisb.syncXML();
                }
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RescanSuccessful_text );
            } catch (RPCTimeoutException e) {
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RescanTimeOut_text );
            } catch (RPCException e) {
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RPCConnection_Error_text );
            } catch (Exception e) {
                rescanTaskProcessDlg.setDialogText( XmlNodeStr.GuiPhysicalAdapter_RPCConnection_Error_text );
            } finally {
                host.resetTimeout();
            }
        }
    }

    /**
     * Returns 1 without an RPC, after aborting the pending change, when the target is missing or
     * the timestamp is negative. Outside remote-XML mode no RPC is made, ret stays -1 and the
     * change is aborted.
     */
    public static int copyTimeMarkRPC( GuiSANBridge guisb, 
                                       XVirtualDev xvdSource, 
                                       int timemarkTimestamp, 
                                       XVirtualDev xvdTarget, 
                                       boolean isNewTarget ) {
        int ret = -1;
        if ((xvdTarget == null) || (timemarkTimestamp < 0)) {
            guisb.abort();
            return 1;
        }
        // A new target, or a NAS or NAS-replica source, changes the configuration, so the
        // partition data is refreshed and getEntireXML is told the XML changed.
        boolean isXMLChanged = isNewTarget || xvdSource.isNAS()
                               || xvdSource.isNASReplica();
        if (isXMLChanged)
            XmlUtil.updateIPStorPartition( guisb.xsb );
        SANHost sanHost = guisb.getHost();

        if (Global.isRemoteXML) {
            try {
                CopyTimeMarkArgs args = new CopyTimeMarkArgs( sanHost.getHandle(), 
                                                              xvdSource.getID(), 
                                                              timemarkTimestamp, 
                                                              xvdTarget.getID(), 
                                                              isNewTarget ? 1
                                                                         : 0, 
                                                              getEntireXML( guisb,
                                                                            isXMLChanged ).getBytes() );
                ret = sanHost.getRPCServer().SANConsoleRPCCopyTimeMark_1( args );
            } catch (Exception e) {
                ret = IPStorError.getErrorCode( e );
            }
        }

        // Every path that gets here ends in exactly one commit or abort of the pending change.
        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();
        return ret;
    }

    /**
     * Returns 1 when backup is off or has no policy, 2 when a requested transaction cannot begin,
     * and otherwise the result of stopBackupSessionRPC. The transaction is ended only when this
     * method began it.
     */
    public static int stopBackupSession( XVirtualDev xvd, 
                                         boolean requestTransaction, 
                                         String strTitle ) {
        int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( (GuiNode) xvd.getUserObject() );
        guisb.getHost();
        int id = xvd.getID();
        if (!xvd.getBackupEnabled() || (xvd.getBackupPolicy() == null))
            return 1;

        if (requestTransaction) {
            strTitle = (strTitle != null) ? strTitle
                                         : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction( 0, true, 
                                          Global.findTopMostActiveWindow(), 
                                          strTitle );
            if (ret != 0)
                return 2;
        }
        ret = stopBackupSessionRPC( guisb, 0, id );

        if (requestTransaction) {
            guisb.endTransaction();
        }
        return ret;
    }

    /**
     * Returns 1 when backup is off or has no policy, 2 for a group with no members (shown to the
     * user only when a title is given), 3 when a requested transaction cannot begin, and otherwise
     * the RPC result.
     */
    public static int stopBackupSession( XSnapshotGroup xsg, 
                                         boolean requestTransaction, 
                                         String strTitle ) {
        int ret = 0;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( (GuiSnapshotGroup) xsg.getUserObject() );
        guisb.getHost();
        int id = xsg.getID();
        if (!xsg.isBackupEnabled() || (xsg.getBackupPolicy() == null))
            return 1;

        if (xsg.getSnapshotGroupMemberCount() == 0) {
            if (strTitle != null)
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), 
                                               XmlNodeStr.NoGroupMembersForOperation_text, 
                                               strTitle, 
                                               JOptionPane.ERROR_MESSAGE );
            return 2;
        }

        // With a title, the user first sees a summary that lists each member with a backup policy
        // on its own line, indented two spaces, e.g. "  vol1\n  vol2\n". The resource type in the
        // text comes from the last member looked up.
        if (strTitle != null) {
            String msg = null;
            XVirtualDev xvdMember = null;
            for (Enumeration enumGM = xsg.enumSnapshotGroupMembers(); 
                    enumGM.hasMoreElements();) {
                XSnapshotGroupMember xsgm = (XSnapshotGroupMember) enumGM.nextElement();
                if (xsgm != null) {
                    xvdMember = guisb.xsb.getVirtualDev( xsgm.getID() );
                    if ((xvdMember != null)
                            && (xvdMember.getBackupPolicy() != null))
                        msg = ((msg == null) ? "" : msg) + "  " + xvdMember.getName() + "\n";
                }
            }
            SummaryDialog dlg = new SummaryDialog( Global.frame, 
                                                   strTitle, 
                                                   Util.formatMessage( XmlNodeStr.StopBackupInGroup_title, 
                                                                       xsg.getName(), 
                                                                       "\t" ), 
                                                   Util.formatMessage( XmlNodeStr.StopBackupInGroup_text, 
                                                                       XmlUtil.getResourceTypeStr( xvdMember.getType() )
                                                                                 + "\t"
                                                                                 + xsg.getName(), 
                                                                       "\t" ), 
                                                   msg );
            dlg.show();
        }

        if (requestTransaction) {
            strTitle = (strTitle != null) ? strTitle
                                         : XmlNodeStr.GuiVirtualDev_title;
            ret = guisb.beginTransaction( 0, true, 
                                          Global.findTopMostActiveWindow(), 
                                          strTitle );
            if (ret != 0)
                return 3;
        }
        // isGroupID 1 marks id as a snapshot group ID rather than a device ID.
        ret = stopBackupSessionRPC( guisb, 1, id );

        if (requestTransaction) {
            guisb.endTransaction();
        }
        return ret;
    }

    /**
     * Outside remote-XML mode no RPC is made. The configuration is saved and the result reduced to
     * 0 or -1, with no commit or abort. In remote mode a timeout, any other RPC failure and any
     * other exception each map to their own fixed code, and the change is committed only on 0.
     */
    public static int stopBackupSessionRPC( GuiSANBridge guisb, 
                                            int isGroupID, int id ) {
        int ret = 150994947;
        if (!Global.isRemoteXML) {
            if (guisb.saveConfiguration( 0 ) != 0)
                return -1;
            else
                return 0;
        }
        SANHost sanHost = guisb.getHost();
        StopBackupSessionArgs args = new StopBackupSessionArgs( sanHost.getHandle(), 
                                                                isGroupID, id, 
                                                                0 );
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCStopBackupSession_1( args );
        } catch (RPCTimeoutException ex1) {
            ret = 150994945;
        } catch (RPCException ex2) {
            ret = 150994946;
        } catch (Exception ex3) {
            ret = 150994947;
        }
        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();
        return ret;
    }

    public static int enableWriteCache( GuiSANBridge guisb, int vid ) {
        return setWriteCache( guisb, vid, 1 );
    }

    public static int disableWriteCache( GuiSANBridge guisb, int vid ) {
        return setWriteCache( guisb, vid, 0 );
    }

    /**
     * Sends a one-element device list. Exceptions map to the same three fixed codes as
     * stopBackupSessionRPC. Nothing is committed or aborted here.
     */
    public static int setWriteCache( GuiSANBridge guisb, int vid, int enabled ) {
        SANHost m_host = guisb.getHost();
        int ret = 0;
        int[] vidList = new int[1];
        vidList[0] = vid;

        try {
            SetWriteCacheArgs args = new SetWriteCacheArgs( m_host.getHandle(), 
                                                            enabled, vidList );
            ret = m_host.getRPCServer().SANConsoleRPCSetWriteCache_1( args );
            return ret;
        } catch (RPCTimeoutException e) {
            return 150994945;
        } catch (RPCException e) {
            return 150994946;
        } catch (Exception e) {
            return 150994947;
        }
    }

    /**
     * The timestamp, geometry and partition data are refreshed before the XML is serialized, so
     * the server receives the updated snapshot definition. In local mode the configuration is
     * saved with no commit or abort.
     */
    public static int expandSnapshotResource( GuiSANBridge guisb, 
                                              XVirtualDev xvdSnapshot ) {
        int ret = -1;
        xvdSnapshot.updateTimestamp();
        xvdSnapshot.generateGeometry();
        XmlUtil.updateIPStorPartition( xvdSnapshot.getSANBridge() );
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            ModVirtualDevArgs args = new ModVirtualDevArgs( sanHost.getHandle(), 
                                                            xvdSnapshot.getID(), 
                                                            getEntireXML( guisb ).getBytes() );
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1( args );
            } catch (RPCTimeoutException ex1) {
                ret = 150994945;
            } catch (RPCException ex2) {
                ret = 150994946;
            } catch (Exception ex3) {
                ret = 150994947;
            }
            if (ret == 0)
                guisb.commit();
            else
                guisb.abort();
        } else {
            ret = guisb.saveConfiguration( 0 );
        }
        return ret;
    }

    /**
     * In local mode only a new target needs saving. An existing target returns 0 with no commit or
     * abort.
     */
    public static int SnapshotCopyRPC( GuiSANBridge guisb, 
                                       XVirtualDev sourceVdev, 
                                       XVirtualDev targetVdev, 
                                       boolean isTargetNew ) {
        int ret = -1;
        if (!Global.isRemoteXML) {
            ret = 0;
            if (isTargetNew) {
                if (saveConfiguration( guisb ))
                    guisb.commit();
                else {
                    guisb.abort();
                    ret = -1;
                }
            }
            return ret;
        }
        try {
            SANHost sanHost = guisb.getHost();
            // Here a NAS TimeView source counts as a changing source, where copyTimeMarkRPC checks
            // for a NAS replica instead.
            boolean isXMLChanged = isTargetNew || sourceVdev.isNAS()
                                   || sourceVdev.isNASTimeView();
            SnapshotCopyArgs args = new SnapshotCopyArgs( sanHost.getHandle(), 
                                                          sourceVdev.getID(), 
                                                          targetVdev.getID(), 
                                                          isTargetNew ? 1
                                                                     : 0, 
                                                          getEntireXML( guisb,
                                                                        isXMLChanged ).getBytes() );
            ret = sanHost.getRPCServer().SANConsoleRPCSnapshotCopy_1( args );
        } catch (Exception e) {
            ret = IPStorError.getErrorCode( e );
        }
        if (ret == 0) {
            guisb.commit();
        } else {
            guisb.abort();
        }
        return ret;
    }

    /**
     * Any non-negative result is committed, so unlike the other helpers here, a positive code
     * counts as success.
     */
    public final static int convertToReplicaRPC( GuiSANBridge guisb, 
                                                 int isGroupID, int id, 
                                                 boolean isRoleReversal ) {
        int nRet = -1;
        SANHost sanHost = guisb.getHost();
        DemoteVirtualDevExArgs args = new DemoteVirtualDevExArgs( sanHost.getHandle(), 
                                                                  id, 0 );
        if (Global.isRemoteXML) {
            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCDemoteVirtualDevEx_1( args );
            } catch (Exception ex) {
                nRet = IPStorError.getErrorCode( ex );
            }
        } else {
            nRet = GuiUtil.saveServerConfiguration( guisb );
        }
        if (nRet < 0) {
            guisb.abort();
        } else {
            guisb.commit();
        }
        return nRet;
    }

    /**
     * The cast selects the ICacheSource overload.
     */
    public static int createCacheResource( GuiSANBridge guisb, XVirtualDev xvd, 
                                           XVirtualDev xvdCache ) {
        return createCacheResource( guisb, (ICacheSource) xvd, xvdCache );
    }

    /**
     * The cast selects the ICacheSource overload.
     */
    public static int createCacheResource( GuiSANBridge guisb, 
                                           XSnapshotGroup xsg, 
                                           XVirtualDev xvdCache ) {
        return createCacheResource( guisb, (ICacheSource) xsg, xvdCache );
    }

    /**
     * Returns -1 and changes nothing when there is no cache-resources node. The cache device is
     * added to the XML and its ID is stored on the source before AddVirtualDevRPC sends the XML,
     * so both reach the server in one update. A nonzero result is also shown in an error dialog.
     */
    public static int createCacheResource( GuiSANBridge guisb, 
                                           ICacheSource xSource, 
                                           XVirtualDev xvdCache ) {
        int ret = -1;
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
        if (xcr == null)
            return ret;
        xcr.addVirtualDev( xvdCache, xSource );
        xSource.getCacheProperty().setVid( xvdCache.getID() );
        XmlUtil.updateIPStorPartition( guisb.xsb );

        ret = AddVirtualDevRPC( guisb, xvdCache.getID(), true );

        if (ret != 0) {
            new ErrorMessageDialog( Global.frame, 
                                    XmlNodeStr.GuiSANResources_title, ret );
        }

        return ret;
    }

    /**
     * Commits on 0 and aborts on anything else, in both remote and local mode.
     */
    public static int AddVirtualDevRPC( GuiSANBridge guisb, int vid, 
                                        boolean overwritePartition ) {
        int ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddVirtualDevArgs args = new AddVirtualDevArgs( sanHost.getHandle(), 
                                                            vid, 
                                                            getEntireXML( guisb ).getBytes(), 
                                                            overwritePartition ? 1
                                                                              : 0 );
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1( args );
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode( ex );
            }
        } else {
            ret = saveServerConfiguration( guisb );
        }
        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();
        return ret;
    }

    /**
     * Runs the flush as a single task in a modal TaskProcessDialog. Returns -1 if the user stopped
     * it, otherwise the status the task left in entry 0.
     */
    public static int flushCache( Frame parentFrame, String strTitle, 
                                  GuiSANBridge guisb, ICacheSource xSource, 
                                  int vid ) {
        TaskProcessDialog taskProcessDlg = null;
        FlushCacheTask flushCacheTaskProcessor = null;
        TaskInfo taskInfoList[] = null;
        String msg;

        taskInfoList = new TaskInfo[1];
        msg = "";
        if (xSource instanceof XVirtualDev) {
            XVirtualDev xvd = (XVirtualDev) xSource;
            // The tab is the separator that formatMessage splits into its arguments.
            msg = Util.formatMessage( XmlNodeStr.FlushCacheProcessing_text, 
                                      XmlUtil.getResourceTypeDisplayString( xvd.getType() )
                                                + "\t" + xvd.getName(), "\t" );
        } else if (xSource instanceof XSnapshotGroup) {
            XSnapshotGroup xsg = (XSnapshotGroup) xSource;
            msg = Util.formatMessage( XmlNodeStr.FlushCacheProcessingForGroup_text, 
                                      xsg.getType() + "\t" + xsg.getName(), 
                                      "\t" );
        }
        // The last argument is 60 * 60 * 24 = 86400.
        taskInfoList[0] = new TaskInfo( 1, null, msg, 60 * 60 * 24 );
        flushCacheTaskProcessor = new FlushCacheTask( guisb, xSource, vid, 
                                                      taskInfoList );
        taskProcessDlg = new TaskProcessDialog( parentFrame, 
                                                strTitle, 
                                                flushCacheTaskProcessor, 
                                                taskInfoList, 0L, true );
        flushCacheTaskProcessor.setTaskProcessDialog( taskProcessDlg );
        taskProcessDlg.setSize( 340, 180 );
        taskProcessDlg.show();
        if (taskProcessDlg.wasStopped()) {
            taskInfoList[0].m_nStatus = -1;
        }
        return taskInfoList[0].m_nStatus;
    }

    /**
     * Each overload casts to ICacheSource and ends in the three-argument form with true.
     */
    public static void disableCacheResourceOption( GuiSANBridge guisb, 
                                                   XVirtualDev xvd ) {
        disableCacheResourceOption( guisb, (ICacheSource) xvd );
    }

    public static void disableCacheResourceOption( GuiSANBridge guisb, 
                                                   XSnapshotGroup xsg ) {
        disableCacheResourceOption( guisb, (ICacheSource) xsg );
    }

    public static void disableCacheResourceOption( GuiSANBridge guisb, 
                                                   ICacheSource xSource ) {
        disableCacheResourceOption( guisb, xSource, true );
    }

}
