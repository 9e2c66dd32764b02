package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetHotZoneStatusArgs;
import com.rennonix.ipsan.rpc.GetHotZoneStatusRes;
import com.rennonix.ipsan.rpc.GetXML2Args;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.GetXMLArgs;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.awt.Frame;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

// Common GUI utility functions

public class GuiUtil {
    static int freeBlocks = 100;

    //
    // FlushCacheTask - task processor to flush a virtual device.
    //
    public static class FlushCacheTask implements ITaskProcessor {
        int           m_csVid               = 0;
        XVirtualDev   m_sourceVdev          = null;
        XSnapshotGroup m_sourceGroup        = null;
        GuiSANBridge  m_guisb               = null;
        TaskInfo[]    m_taskInfoList        = null;
        TaskProcessDialog m_taskDlg         = null;
        int           m_errorCode           = -1;
        XVirtualDev   m_xvdCS               = null;

        //
        public FlushCacheTask(GuiSANBridge guisb, ICacheSource xSource,
                              int vid, TaskInfo[] tList) {
            m_csVid = vid;
            if ( xSource instanceof XVirtualDev )
               m_sourceVdev = (XVirtualDev)xSource;
            else if ( xSource instanceof XSnapshotGroup )
               m_sourceGroup = (XSnapshotGroup)xSource;
            // The cache status is polled on the device looked up by vid, not on the source itself.
            m_xvdCS  = guisb.xsb.getVirtualDev(vid);
            m_guisb   = guisb;
            m_taskInfoList = tList;
        }

        public void setTaskProcessDialog(TaskProcessDialog taskDlg) {
            m_taskDlg = taskDlg;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            // A source that is neither an XVirtualDev nor an XSnapshotGroup leaves both fields
            // null, so the task stops at once without saving any status.
            if ( m_sourceVdev == null && m_sourceGroup == null ) {
                return -1;
            }
            // Only task ID 1 does work. Its status goes to slot m_nTaskID-1, so the list passed in
            // must hold that entry. Any other ID just continues.
            switch (currentTaskInfo.m_nTaskID) {
                case 1:
                    // Wait for device to finish sync on scsi disconnect...
                    // This waitng thread can be stopped by cancel button.
                    GetCacheStatusRes res = GuiUtil.getCacheStatus(m_guisb, m_xvdCS);
                    int nRet = -1;
                    if ( res != null && res.msgCode == 0 ) {
                        // Polling stops when every block is free: -1 ends the loop and error code
                        // 0 marks success, while 0 asks for another pass.
                        if ( res.totalBlocks == res.freeBlocks ) {
                            nRet = -1;
                            m_errorCode = 0;
                        }
                        else {
                            // Another pass is requested until pass 86399, one under the 86400
                            // given to TaskInfo in flushHotZone, after which the task stops on its
                            // own.
                            nRet = 0;
                            if ( m_sourceVdev != null ) {
                                // m_taskDlg must be set through setTaskProcessDialog before this
                                // branch runs. The remaining time is timeEstimate minus
                                // timeSinceDisabled, e.g. 600 and 150 show 450.
                                m_taskDlg.setDialogText(
                                Util.formatMessage(
                                XmlNodeStr.FlushCacheProcessing_text,
                                XmlUtil.getResourceTypeDisplayString(m_sourceVdev.getType())+"\t"+m_sourceVdev.getName(),"\t")+
                                Util.formatMessage(
                                XmlNodeStr.FlushCacheInfo_text,
                                ""+Util.int2long(res.totalBlocks)+"\t"+
                                   Util.int2long(res.freeBlocks)+"\t"+
                                   (res.timeEstimate-res.timeSinceDisabled),"\t"),
                                1000L);
                            }
                            else {
                                m_taskDlg.setDialogText(Util.formatMessage(
                                XmlNodeStr.FlushCacheProcessingForGroup_text,
                                m_sourceGroup.getType()+"\t"+m_sourceGroup.getName(),"\t")+
                                Util.formatMessage(
                                XmlNodeStr.FlushCacheInfo_text,
                                ""+Util.int2long(res.totalBlocks)+"\t"+
                                   Util.int2long(res.freeBlocks)+"\t"+
                                   (res.timeEstimate-res.timeSinceDisabled),"\t"),
                                1000L);
                            }
                            // If user did not hit cancel within 24 hours, give up!
                            if (currentTaskInfo.m_currentIteration >= 86399)
                                nRet = -1; // cancel
                        }
                    }
                    else if ( res != null ) {
                        // error encountered - abort flushing!
                        nRet = res.msgCode;
                        // A non-zero server code is both returned and kept as the error code. A
                        // null result falls through with nRet -1 and m_errorCode unchanged, which
                        // is -1 unless an earlier pass set it.
                        m_errorCode = res.msgCode;
                    }
                    // Save status
                    m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus
                        = m_errorCode;
                    return nRet;
            }
            return 0; // continue
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }

        public int getErrorCode() {
            return m_errorCode;
        }
    }

    //
    // checkCacheForTimeMarkRollback - check if the time mark can write to
    // cache for rollback.
    //
    static public boolean checkCacheForTimeMarkRollback(XVirtualDev xvd) {
        return true;
    }

    //
    // createHotZoneResource - add hot zone to an existing virtual disk
    //
    static public int createHotZoneResource(GuiSANBridge guisb, XVirtualDev xvd,
    XVirtualDev xvdHotZone) {
        int nRet = -1;

        XSANBridge xsb = (XSANBridge) guisb.getXNode();

        // get HotZone Resources and add hot zone to list under host
        XHotZoneResources xhzr =
            xsb.getLogicalResources().getHotZoneResources();
        // Returns -1 before touching the model when there is no hot zone list.
        if (xhzr == null)
            return nRet;
        // The local model is changed first and the whole updated XML is then sent to the server.
        // Every failure path below calls abort(), and commit() runs only after the server accepts
        // the change.
        xhzr.addVirtualDev(xvdHotZone, xvd);

        xvd.getHotZonePolicy().setVid(xvdHotZone.getID());

        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (Global.isRemoteXML) {

            SANHost sanHost = guisb.getHost();
            // The last argument is 1 only for a device that is both a hard disk and a virtual
            // device.
            AddVirtualDevArgs args =
                new AddVirtualDevArgs(
                    sanHost.getHandle(),
                    xvdHotZone.getID(),
                    getEntireXML(guisb).getBytes(),
                    xvd.isHarddisk() && xvd.isVirtualDevice() ? 1 : 0);
            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
                // A negative server result is passed back. Exceptions return the initial -1 after
                // showing the error.
                if (nRet < 0) {
                    guisb.abort();
                    return nRet;
                }
            } catch (RPCTimeoutException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (RPCException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (Exception ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            }

            // A positive server result is still reported as 0.
            guisb.commit();
            setChecked(xvdHotZone, true);
        } else { // for stand alone
            // In stand-alone mode the result of the save is not checked, and the method returns 0.
            saveConfiguration(guisb);
        }

        return 0;
    }

    //
    // getHotZoneStatus - get status of hot zone
    //
    static public GetHotZoneStatusRes getHotZoneStatus(GuiSANBridge guisb, XVirtualDev xvdSource) {
        int ret = -1;
        // null means no status: missing arguments, no hot zone device, no policy, not in remote
        // mode, or any exception from the call.
        if ( guisb == null || xvdSource == null )
            return null;

        XVirtualDev vdhz = xvdSource.getHotZoneResource();
        if ( vdhz == null )
            return null;

        XHotZonePolicy xhzp = xvdSource.getHotZonePolicy();

        if ( xhzp == null)
            return null;

        GetHotZoneStatusRes res = null;

        if ( Global.isRemoteXML ) {
            SANHost sanHost = guisb.getHost();
            // The server is asked by the policy's vid. The hot zone device is only checked for
            // presence.
            GetHotZoneStatusArgs args =
                new GetHotZoneStatusArgs( sanHost.getHandle(),
                                               xhzp.getVid() );
            try {
                res = sanHost.getRPCServer().
                          SANConsoleRPCGetHotZoneStatus_1(args);
            } catch ( Exception e ) {
                e.printStackTrace();
                res = null;
            }
        }
        return res;
    }

    //
    // isHotZoneDirty - check if hot zone has dirty zones
    //
    static public boolean isHotZoneDirty(GuiSANBridge guisb,
    XVirtualDev xvdSource) {
        GetHotZoneStatusRes res = getHotZoneStatus(guisb, xvdSource);
        // No status at all counts as clean, while a non-zero server code counts as dirty.
        if ( res == null )
            return false;
        if ( res.msgCode == 0 )
            return res.dirtyZones != 0;
        // If error, just return true.
        return true;
    }

    //
    // FlushHotZoneTask - task processor to flush a hot zone.
    //
    public static class FlushHotZoneTask implements ITaskProcessor {
        int           m_hzVid               = 0;
        XVirtualDev   m_sourceVdev          = null;
        GuiSANBridge  m_guisb               = null;
        TaskInfo[]    m_taskInfoList        = null;
        TaskProcessDialog m_taskDlg         = null;
        int           m_errorCode           = -1;

        public FlushHotZoneTask(GuiSANBridge guisb, XVirtualDev vd, int vid,
        TaskInfo[] tList) {
            m_hzVid  = vid;
            m_sourceVdev   = vd;
            m_guisb          = guisb;
            m_taskInfoList = tList;
        }

        public void setTaskProcessDialog(TaskProcessDialog taskDlg) {
            m_taskDlg = taskDlg;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            switch (currentTaskInfo.m_nTaskID) {
                case 1:
                    // Wait for device to finish sync on scsi disconnect...
                    // This waitng thread can be stopped by cancel button.
                    int nRet = -1;
                    GetHotZoneStatusRes res = GuiUtil.getHotZoneStatus(m_guisb, m_sourceVdev);
                    if ( res != null && res.msgCode == 0 ) {
                        // Polling stops when no zone is dirty, with error code 0. The pass limit
                        // and error handling follow the same rules as FlushCacheTask.
                        if ( res.dirtyZones == 0 ) {
                            nRet = -1;
                            m_errorCode = 0;
                        }
                        else {
                            nRet = 0;
                            // The remaining time is projectedTotalTime minus timeFromDisabling,
                            // e.g. 900 and 300 show 600.
                            m_taskDlg.setDialogText(Util.formatMessage(
                            XmlNodeStr.FlushHotZoneProcessing_text,
                            XmlUtil.getResourceTypeDisplayString(m_sourceVdev.
                            getType())+"\t"+m_sourceVdev.getName(),"\t")+
                            Util.formatMessage(
                            XmlNodeStr.FlushHotZoneInfo_text,
                            ""+Util.int2long(res.zones)+"\t"+
                               Util.int2long(res.dirtyZones)+"\t"+
                               (res.projectedTotalTime-res.timeFromDisabling),"\t"),
                               1000L);
                            // If user did not hit cancel within 24 hours, give up!
                            if (currentTaskInfo.m_currentIteration >= 86399)
                                nRet = -1; // cancel
                        }
                    }
                    else if ( res != null ) {
                        // error encountered - abort flushing!
                        nRet = res.msgCode;
                        m_errorCode = res.msgCode;
                    }
                    // Save status
                    m_taskInfoList[currentTaskInfo.m_nTaskID-1].m_nStatus
                        = m_errorCode;
                    return nRet;
            }
            return 0; // continue
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }

        public int getErrorCode() {
            return m_errorCode;
        }
    }

    //
    // flushHotZone - flush a hot zone.
    //
    static public int flushHotZone(Frame parentFrame, String strTitle,
    GuiSANBridge guisb, XVirtualDev xvd, int vid) {
        TaskProcessDialog taskProcessDlg = null;
        TaskInfo[] taskInfoList = null;
        taskInfoList = new TaskInfo[1];
        taskInfoList[0] = new TaskInfo(1,
        null,Util.formatMessage(
        XmlNodeStr.FlushHotZoneProcessing_text,
        XmlUtil.getResourceTypeDisplayString(xvd.getType())+"\t"+
        xvd.getName(),"\t"),86400);
        FlushHotZoneTask flushHotZoneTaskProcessor =
        new FlushHotZoneTask(guisb, xvd, vid, taskInfoList);

        taskProcessDlg = new TaskProcessDialog(parentFrame,strTitle,
        flushHotZoneTaskProcessor, taskInfoList, 0L, true);
        // The processor needs the dialog before polling starts, because every busy pass writes the
        // dialog text.
        flushHotZoneTaskProcessor.setTaskProcessDialog(taskProcessDlg);
        // To reduce the size of this task process dialog, set it here.
        taskProcessDlg.setSize(340,180);
        taskProcessDlg.show();
        // A stop overrides whatever the task stored, so the caller sees -1. A finished flush
        // returns 0, and a server error returns its code.
        if ( taskProcessDlg.wasStopped() ) {
            taskInfoList[0].m_nStatus = -1;
        }
        return taskInfoList[0].m_nStatus;
    }

    //
    // addMirrorDataSet - add a mirror to an existing virtual disk
    //
    static public int addMirrorDataSet(GuiSANBridge guisb, XVirtualDev xvd,
    XLocalDataSet xlds) {

        int ret = -1;
        xvd.addLocalDataSet(xlds);
        xvd.updateTimestamp();
        XmlUtil.updateIPStorPartition(guisb.xsb);

        // The device is marked unchecked while the change is pending. It is marked checked again
        // afterwards whether or not the change succeeded.
        setChecked(xvd, false);
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(),
                                  xvd.getID(), null);
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(
                      amarg);
            } catch ( Exception ex ) {
                // Exceptions are turned into an error code, so the failure path below treats them
                // like a server error.
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = saveServerConfiguration(guisb);
        }

        // Any non-zero result aborts and shows the error. Only 0 commits.
        if ( ret != 0 ) {
            guisb.abort();
            new ErrorMessageDialog(Global.frame,
            XmlNodeStr.GuiVirtualDev_title,
            ret);
        }
        else
            guisb.commit();
        setChecked(xvd, true);
        return ret;
    }


    //
    // getXMLDifference
    //
    static public GetXMLRes getXMLDifference(GuiSANBridge guisb, int sanXML,
    int nasXML, int dynXML, int nasuserXML)
    throws RPCException, IOException {
        if ( guisb == null)
           return null;
        GetXMLRes res = null;
        Debug.out(2L, "GuiUtl", "getXMLDifference(enter)", 76);
        // For each selector, -1 and 0 are passed on unchanged. Any other value sends the instance
        // the console holds, e.g. sanXML 1 with a current instance of 42 sends 42. The SAN and
        // dynamic selectors fall back to 0 when xsb is null.
        int sanInstance = 0;
        if (sanXML == -1)
            sanInstance = -1;
        else if (sanXML == 0)
            sanInstance = 0;
        else
            sanInstance = guisb.xsb == null ? 0 : guisb.xsb.getInstance();

        int dxmlInstance = 0;
        if (dynXML == -1)
            dxmlInstance = -1;
        else if (dynXML == 0)
            dxmlInstance = 0;
        else
            dxmlInstance =
                guisb.xsb == null ? 0 : guisb.xsb.getDXMLInstance();

        int nasInstance = 0;
        // For NAS, -1 is sent when NAS is disabled.
        if (nasXML == 0)
            nasInstance = 0;
        else if (nasXML == -1)
            nasInstance = -1;
        else
            nasInstance =
                (guisb.xsb.isNASEnabled()) ?
                    guisb.getNASInstance() : -1;

        int nasuserInstance = 0;
        if (nasuserXML == 0)
            nasuserInstance = 0;
        else if (nasuserXML == -1)
            nasuserInstance = -1;
        else
            nasuserInstance = guisb.getNASUserInstance();

        SANHost sanHost = guisb.getHost();

        SANConsoleRPC client = sanHost.getRPCServer();
        GetXMLArgs args =
            new GetXMLArgs(
                sanHost.getHandle(), sanInstance, nasInstance, dxmlInstance, nasuserInstance);
        // RPC and I/O exceptions propagate. A negative msgCode is only logged, so callers must
        // check it.
        res = client.SANConsoleRPCGetXML_1(args);
        if (res.msgCode < 0)
            Debug.out(2L, "GuiUtl", "GetXML: failed");

        Debug.out(2L, "GuiUtl", "getXMLDifference(leave)", 76);
        return res;
    }


    //
    // getXML2Difference
    //
    static public GetXML2Res getXML2Difference(GuiSANBridge guisb,
    int sanXML, int nasXML, int dynXML, int nasuserXML)
    throws RPCException, IOException {
        if ( guisb == null)
            return null;
        GetXML2Res res = null;
        Debug.out(2L, "GuiUtl", "getXML2Difference(enter)", 76);
        int sanInstance = 0;
        if (sanXML == -1)
            sanInstance = -1;
        else if (sanXML == 0)
            sanInstance = 0;
        else
            sanInstance = guisb.xsb == null ? 0 : guisb.xsb.getInstance();

        int dxmlInstance = 0;
        if (dynXML == -1)
            dxmlInstance = -1;
        else if (dynXML == 0)
            dxmlInstance = 0;
        else
            dxmlInstance =
                guisb.xsb == null ? 0 : guisb.xsb.getDXMLInstance();

        int nasInstance = 0;
        // With a null xsb the NAS instance is still requested instead of -1.
        if (nasXML == 0)
            nasInstance = 0;
        else if (nasXML == -1)
            nasInstance = -1;
        else
            nasInstance =
                (guisb.xsb == null || guisb.xsb.isNASEnabled()) ? guisb.getNASInstance()
                                                 : -1;
        int nasuserInstance = 0;
        if (nasuserXML == 0)
            nasuserInstance = 0;
        else if (nasuserXML == -1)
            nasuserInstance = -1;
        else
            nasuserInstance = guisb.getNASUserInstance();

        SANHost sanHost = guisb.getHost();

        SANConsoleRPC client = sanHost.getRPCServer();
        GetXML2Args args =
            new GetXML2Args(
                sanHost.getHandle(), sanInstance, nasInstance, dxmlInstance, nasuserInstance);
        // The timeout is raised for this call only. The finally block restores it even when the
        // call throws, so later calls are not affected.
        sanHost.setTimeout(20);
        try {
            res = client.SANConsoleRPCGetXML2_1(args);
        } finally {
            sanHost.resetTimeout();
        }
        if (res.msgCode < 0)
            Debug.out(2L, "GuiUtl", "GetXML2: failed");

        Debug.out(2L, "GuiUtl", "getXML2Difference(leave)", 76);
        return res;
    }

    //
    // Create the TLE client on demand.
    //
    private static final XSANClient _createTLEClient(XSANBridge xsb) {
        // Returns null only when there is no client list. An existing client with the TLE name is
        // reused, so repeated calls add no duplicate.
        XSANClientList xsclist = xsb.getSANClientList();
        if ( xsclist == null ) {
            return null;
        }

        XSANClient xsc = null;

        xsc = xsclist.getClient(XmlUtil.getTLEClientName(xsb));
        if ( xsc != null ) {
            return xsc;
        }
        // Create the TLE client
        xsc = new XSANClient();
        xsc.setName(XmlUtil.getTLEClientName(xsb));
        xsc.enableSANIPProtocol();

        xsclist.addClient(xsc);

        return xsc;
    }

    //
    // assignToTLEClient()
    //
    public static final int assignToTLEClient(XSANBridge xsb, XVirtualDev xvd) {
        //
        // Tapes need no assignment unless the server asks for it;
        // non-tape devices are always assigned.
        //
        if ( xsb.needToAssignTapeToTLEClient() == false &&
             ( xvd.isTape() ||
               xvd.isDirectAccessTape() ) )
            return 0;

        //
        // create the client if not already there.
        //
        XSANClient xsc = _createTLEClient(xsb);
        // 1084 means no client could be found or created, and 1085 means the connection could not
        // be made. 0 covers both an assigned device and a skipped tape.
        if ( xsc == null ) {
            return 1084;
        }

        XVirtualDevConnection xvdc =
            xsc.createVirtualDevConnection(xvd,2);

        if ( xvdc == null ) {
            return 1085;
        }

        return 0;
    }

    //
    // assignAllVirtualTapesToTLEClient()
    //
    private static final int assignAllVirtualTapesToTLEClient(XSANBridge xsb,
    XTapeLibraryEmulation xtle) {
        int ret = 0;
        //
        // Assign all virtual tapes to the TLE client.
        //
        Vector vtList = xsb.getVirtualTapes();
        // The loop stops at the first failure and returns its code, and tapes assigned before it
        // stay assigned. Null entries are skipped, and an empty list gives 0.
        for ( int i = 0; i < vtList.size(); i++ ) {
            XVirtualDev xvt = (XVirtualDev)vtList.elementAt(i);
            if ( xvt != null ) {
                ret = assignToTLEClient(xsb, xvt);
                if ( ret != 0 ) {
                    return ret;
                }
            }
        }

        return ret;
    }

    //
    // enableTLEOption() - currently it does not destroy the TLE.
    //
    public static final int enableTLEOption(GuiSANBridge guisb,
    XVirtualDev xvd) {
        int ret = -1;

        XTapeLibraryEmulation xtle =
            guisb.xsb.getLogicalResources().getTapeLibraryEmulation();
        // The emulation object is created when absent and linked to its parent before use.
        if ( xtle == null ) {
            guisb.xsb.getLogicalResources().
                setTapeLibraryEmulation(new XTapeLibraryEmulation());
            xtle = guisb.xsb.getLogicalResources().getTapeLibraryEmulation();
            xtle.setParent(guisb.xsb.getLogicalResources());
        }
        //
        // Reset the reclamation threshold to the default value
        // when re-enabling TLE.
        //
        if ( xtle != null ) {
            xtle.setReclamationDiskPercentage(TapeCachingData.DISKTHRESHOLD_DEF);

            xtle.setTLE(xvd);

            //
            // create SAN client for TLE if not created.
            //
            ret = assignToTLEClient(guisb.xsb, xvd);
            // The TLE device is assigned before the tapes. An early return keeps the model changes
            // made so far, but never sets the enabled flag or calls the server.
            if ( ret != 0 ) {
               return ret;
            }
            //
            // Assign all virtual tapes to the TLE client.
            //
            ret = assignAllVirtualTapesToTLEClient(guisb.xsb,xtle);
            if ( ret != 0 ) {
                return ret;
            }
            // The server is told only after every assignment succeeded.
            guisb.xsb.setTLEEnabled(true);
            //
            // Now, save the change to server.
            //
            ret = GuiUtil.enableTLERPC(
                       guisb, xvd.getID(),true,xvd.getTLECompression());
        }
        return ret;
    }

    //
    // disableTLEOption() - destroy the TLE.
    //
    public static final int disableTLEOption(GuiSANBridge guisb) {
        // Returns -1 without calling the server when no emulation object exists.
        int ret = -1;

        XTapeLibraryEmulation xtle =
            guisb.xsb.getLogicalResources().getTapeLibraryEmulation();

        if ( xtle != null ) {
            XVirtualDev xvd = xtle.getTLE();
            //
            // Destroy TLE SAN client after the TLE
            //
            XSANClient xsc = guisb.xsb.getTLEClient();
            if ( xsc != null ) {
                // The connection is removed from its adapter before the client is removed from the
                // list.
                XVirtualDevConnection xvdc = (xvd != null) ?
                   xsc.getVirtualDevConnection(xsc.getID(),xvd.getID()) : null;
                if ( xvdc != null ) {
                    XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
                    if (xva != null) {
                        xva.removeVirtualDevConnection(xvdc);
                    }
                }
                XSANClientList xscl = guisb.xsb.getSANClientList();
                xscl.removeClient(xsc);
            }
            // The ID and compression flag are read before setTLE(null) clears the device. With no
            // device, 0 and false are sent.
            int vid = (xvd != null)?xvd.getID():0;
            boolean comp = (xvd != null) && xvd.getTLECompression(); // Save compression
            xtle.setTLE(null);
            guisb.xsb.setTLEEnabled(false);
            // Reset the special "auto tape steps" information item to 0
            GuiUtil.resetVTLAutoStepsInfoItem(guisb.xsb);

            //
            // Now, save the change to server.
            //
            ret = GuiUtil.enableTLERPC(
                        guisb, vid, false, comp);
        }
        return ret;
    }

    private static void resetVTLAutoStepsInfoItem (XSANBridge xsb) {
            XInfoItem stepInfo = null;
            String    name=null;
            //Look up the stored value for "VTL Auto Steps" and reset it to 0
            for (Enumeration enumIS = xsb.enumInfoItem();
                  enumIS != null; ) {
                 if (enumIS.hasMoreElements()) {
                     XInfoItem info = (XInfoItem) enumIS.nextElement();
                     name = info.getName();
                     if ( name.equals("VTL Auto Steps")) {
                        stepInfo = info;
                        break;
                     }
                 }
                 else
                     break;
            }
            if ( stepInfo != null ) {
                stepInfo.setValue("000000000000000000");
            }
     }

}
