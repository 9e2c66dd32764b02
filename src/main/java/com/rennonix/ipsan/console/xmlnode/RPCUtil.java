package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapemoveWrappedElement;
import com.rennonix.ipsan.rpc.BatchDisableBackupArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.DisableBackupArgs;
import com.rennonix.ipsan.rpc.EnableBackupArgs;
import com.rennonix.ipsan.rpc.PurgeLogArgs;
import com.rennonix.ipsan.rpc.RRemoteDataSet;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.ResumeHotZoneArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetServerTimeArgs;
import com.rennonix.ipsan.rpc.PersistentDiskName;
import com.rennonix.ipsan.rpc.SetPersistentDiskNameArgs;
import com.rennonix.ipsan.rpc.SetPersistentDiskNameParam;
import com.rennonix.ipsan.rpc.SetPersistentDiskNameParam1;
import com.rennonix.ipsan.rpc.SetPersistentDiskNameParamVersion;
import com.rennonix.ipsan.rpc.SetPersistentDiskNameRes;
import com.rennonix.ipsan.rpc.SirGetClusterArgs;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirGetOptionArgs;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirGetReplicationArgs;
import com.rennonix.ipsan.rpc.SirGetReplicationRes;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplication;
import com.rennonix.ipsan.rpc.SirReplicationVersion;
import com.rennonix.ipsan.rpc.SirReplicationVersion1;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.rpc.SirSetReplicationArgs;
import com.rennonix.ipsan.rpc.SirSetReplicationRes;
import com.rennonix.ipsan.rpc.VTSGetPolicyListRes;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.SetStatisticOptionArgs;
import com.rennonix.ipsan.rpc.StopBackupArgs;
import com.rennonix.ipsan.rpc.StopReplicationArgs;
import com.rennonix.ipsan.rpc.SuspendHotZoneArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.rpc.TLEAddACSLSLibArgs;
import com.rennonix.ipsan.rpc.TLEAddACSLSLibRes;
import com.rennonix.ipsan.rpc.TLEAssignVTapeArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDriveArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDrivesArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDrivesRes;
import com.rennonix.ipsan.rpc.TLEEnablePTapeLibArgs;
import com.rennonix.ipsan.rpc.TLEEnablePTapeLibRes;
import com.rennonix.ipsan.rpc.TLEGetACSLSDriveInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetACSLSDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetACSLSLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetACSLSLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetIBM3494ConfArgs;
import com.rennonix.ipsan.rpc.TLEGetIBM3494ConfRes;
import com.rennonix.ipsan.rpc.TLEMigrateTapesArgs;
import com.rennonix.ipsan.rpc.TLEMigrateTapesRes;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToDriveArgs;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToSlotArgs;
import com.rennonix.ipsan.rpc.TLEReserveForLocalUseArgs;
import com.rennonix.ipsan.rpc.TLESetIBM3494ConfArgs;
import com.rennonix.ipsan.rpc.TLESetIBM3494ConfRes;
import com.rennonix.ipsan.rpc.TLESetTapeProperties2Args;
import com.rennonix.ipsan.rpc.TLESetTapePropertiesArgs;
import com.rennonix.ipsan.rpc.TLEUnreserveForLocalUseArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapeDrives;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;

import java.awt.Component;
import java.awt.Dialog;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Worker methods are referred to by name in the invokeDefaultTaskProcessor calls, so a worker's
 * name and parameter list must keep matching the string and the args array passed for it; the
 * compiler does not check this pairing.
 */
public class RPCUtil {

    /**
     * Disables the hot zone of source device xvd once the user confirms. In remote mode it may
     * suspend and flush the hot zone, then deletes the hot zone drive under a transaction; in
     * local mode it flushes, edits the XML directly and saves it. Global.lastOperation ends as
     * OP_SUCCEEDED only when the method runs to its end.
     */
    public void disableHotZoneResourceOption(GuiSANBridge guisb, XVirtualDev xvd) {
        // Set first so that the early returns below (no hot zone, dialog canceled, user declines
        // to go on) report a canceled operation; each failure path overwrites it with OP_FAILED.
        Global.lastOperation = Global.OP_CANCELED;

        // The source device's tree node. Its checked state is cleared while the delete runs and
        // restored afterwards, including in the exception handler, so the restore must be kept on
        // every path that clears it.
        GuiNode guiNode = (GuiNode) xvd.getUserObject();
        XVirtualDev xvdhz = xvd.getHotZoneResource();
        if (xvdhz == null)
            return;

        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, XmlNodeStr.DisableHotZoneResourceConfirmation_text);
        confirmDialog.setResizable(false);

        confirmDialog.show();

        if (!confirmDialog.isOKClicked())
            return;

        int nRet = -1;
        // Suspend and the remote flush are attempted only when XmlUtil finds that the hot zone and
        // the source device GUIDs agree; when they disagree the remote path goes straight to the
        // delete.
        boolean bHotZoneResInIOCore = XmlUtil.doesHotZoneAndSourceGuidAgree(guisb.getSANBridge(), xvdhz, xvd);

        // if the source vDisk policy is not write through, suspend the hot zone
        // if it is not suspended yet. If suspending fails, the user can choose
        // to continue the process or not.
        if (bHotZoneResInIOCore && !xvd.getHotZonePolicy().isWriteThrough() && !xvd.getHotZonePolicy().getSuspended()) {
            // suspendHotZoneEx runs suspendHotZone behind a progress dialog; that method already
            // shows its own error and sets Global.lastOperation to OP_FAILED, so declining here
            // returns with OP_FAILED rather than canceled.
            if (suspendHotZoneEx(guisb, xvd) != 0) {
                int reply = JOptionPane.showConfirmDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtual_SuspendHotZoneError_Disable_Confirmation_text,
                        XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (reply != JOptionPane.YES_OPTION)
                    return;
            }

        }

        // The Hot Zone resource is a virtual drive associated with the source vdisk;
        // disabling it deletes this virtual drive. If the Hot Zone resource still
        // contains cached data, it is flushed first.

        if (Global.isRemoteXML) {
            try {
                // flush contents of hot zone 
                if (bHotZoneResInIOCore && !xvd.getHotZonePolicy().isWriteThrough()) {
                    // flushHotZone returns 0 on success; any other value is the failure code used
                    // below to choose the message text.
                    nRet = GuiUtil.flushHotZone(Global.frame, XmlNodeStr.GuiVirtualDev_title, guisb, xvd, xvdhz.getID());
                    if (nRet != 0) {
                        // if the Hot Zone can not be flushed, ask user whether to
                        // disable it anyway
                        String msg = XmlNodeStr.GuiVirtual_FlushHotZoneError_Disable_Confirmation_text;
                        // One specific code from the flush selects the I/O error wording instead
                        // of the generic flush-failure question; every other nonzero code uses the
                        // generic text.
                        if (nRet == -2144272093) {
                            msg = XmlNodeStr.GuiVirtual_HotZoneIOError_Disable_Confirmation_text;
                        }
                        int reply = JOptionPane.showConfirmDialog(
                                Global.findTopMostActiveWindow(),
                                msg,
                                XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                        if (reply != JOptionPane.YES_OPTION)
                            return;

                        // Answering Yes resets nRet to 0, so the disable goes ahead despite the
                        // failed flush; any other answer returns, leaving Global.lastOperation as
                        // canceled.
                        nRet = 0;
                    }

                    if (nRet != 0) {
                        guisb.abort();
                        Global.lastOperation = Global.OP_FAILED;
                        JOptionPane.showMessageDialog(
                                Global.findTopMostActiveWindow(),
                                XmlNodeStr.FlushHotZoneResource_Error_text
                                        + (nRet != -1 ? "\n" + IPStorError.getRPCError(nRet) : ""),
                                XmlNodeStr.GuiVirtualDev_title,
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                // The transaction is opened only after the flush. On failure the bridge is aborted
                // and the operation marked failed; the second argument is the same display-error
                // flag that TaskDlgBeginTransactionRPC forwards, so no extra message is shown
                // here.
                nRet = guisb.beginTransaction(0, true,
                        Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
                if (nRet != 0) {
                    guisb.abort();
                    Global.lastOperation = Global.OP_FAILED;
                    return;
                }

                GuiUtil.setChecked(guiNode, false);

                Object[] args = { guisb, xvd };
                // Runs deleteHotZoneRPC by name with {guisb, xvd}, matching its parameter list;
                // that worker edits the XML and sends the delete.
                nRet = GuiUtil.invokeDefaultTaskProcessor(
                        this, "deleteHotZoneRPC", args, XmlNodeStr.GuiVirtualDev_title,
                        XmlNodeStr.DeleteHotZone_Progress_text);

                // The transaction is ended before the result is checked, so both outcomes close
                // it; commit or abort follows afterwards.
                guisb.endTransaction();

                GuiUtil.setChecked(guiNode, true);

                // Only a negative code counts as failure here; zero or a positive code goes on to
                // commit.
                if (nRet < 0) {
                    guisb.abort();
                    Global.lastOperation = Global.OP_FAILED;
                    JOptionPane
                            .showMessageDialog(
                                    Global.findTopMostActiveWindow(),
                                    XmlNodeStr.DisableHotZoneResourceError_text +
                                            "\n" + IPStorError.getRPCError(nRet),
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } catch (Exception ex) {
                // Any exception in the remote path undoes the XML edits through abort and restores
                // the node's checked state, which the normal path also restores after the worker.
                guisb.abort();
                GuiUtil.setChecked(guiNode, true);
                Global.lastOperation = Global.OP_FAILED;
                JOptionPane
                        .showMessageDialog(
                                Global.findTopMostActiveWindow(),
                                XmlNodeStr.DisableHotZoneResourceError_text,
                                XmlNodeStr.GuiVirtualDev_title,
                                JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Commit happens only after the flush, transaction, worker and endTransaction have all
            // passed.
            guisb.commit();
        } else {
            // Local configuration. Do the operation locally.

            // flush hot zone if being complete
            if (xvd.isComplete() && !xvd.getHotZonePolicy().isWriteThrough()) {
                // In local mode the flush runs only for a complete device whose policy is not
                // write-through, and there is no option to continue: a failed flush aborts and
                // reports.
                nRet = GuiUtil.flushHotZone(Global.frame, XmlNodeStr.GuiVirtualDev_title, guisb, xvd, xvdhz.getID());
                if (nRet != 0) {
                    guisb.abort();
                    Global.lastOperation = Global.OP_FAILED;
                    JOptionPane
                            .showMessageDialog(
                                    Global.findTopMostActiveWindow(),
                                    XmlNodeStr.FlushHotZoneResource_Error_text
                                            + (nRet != -1 ? "\n" + IPStorError.getRPCError(nRet) : ""),
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // The same XML edits as deleteHotZoneRPC: the hot zone drive leaves its
            // XHotZoneResources parent, the source loses its policy and enabled flag, partitions
            // are recomputed, and the result is saved instead of sent.
            XHotZoneResources xhzr = (XHotZoneResources) xvdhz.getParent();
            xhzr.removeVirtualDev(xvdhz);
            xvd.setHotZonePolicy(null);
            xvd.setHotZoneEnabled(false);
            XmlUtil.updateIPStorPartition(guisb.xsb);
            GuiUtil.saveConfiguration(guisb);
        }

        Global.lastOperation = Global.OP_SUCCEEDED;
    }

    /**
     * Worker for the remote hot zone delete. It edits the XML before the RPC because the entire
     * configuration is sent with the request; it does not undo the edits on failure, which is left
     * to the caller's abort. xvd must still have a hot zone resource when this runs.
     */
    public Integer deleteHotZoneRPC(GuiSANBridge guisb, XVirtualDev xvd) {
        XVirtualDev xvdhz = xvd.getHotZoneResource();

        // The hot zone drive is removed through its parent, which must be an XHotZoneResources
        // node.
        XHotZoneResources xhzr = (XHotZoneResources) xvdhz.getParent();
        xhzr.removeVirtualDev(xvdhz);
        xvd.setHotZonePolicy(null);
        xvd.setHotZoneEnabled(false);
        XmlUtil.updateIPStorPartition(guisb.xsb);

        int nRet;
        SANHost sanHost = guisb.getHost();
        try {
            // A null XML is turned into an exception so that it is reported through getErrorCode,
            // the same way as an RPC failure.
            String xml = GuiUtil.getEntireXML(guisb);
            if (xml == null)
                throw new Exception();
            DelVirtualDevArgs args = new DelVirtualDevArgs(
                    sanHost.getHandle(), xvdhz.getID(), xml.getBytes());
            // The delete names the hot zone drive's ID, not the source device's ID.
            nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
        } catch (Exception ex) {
            nRet = IPStorError.getErrorCode(ex);
        }

        return new Integer(nRet);
    }

    /**
     * Runs hotzoneSuspend behind a progress dialog and returns its status, so the dialog covers
     * both the transaction and the RPC.
     */
    public int suspendHotZoneEx(GuiSANBridge guisb, XVirtualDev xvdSource) {

        Object args[] = { guisb, xvdSource };
        return GuiUtil.invokeDefaultTaskProcessor(
                this, "hotzoneSuspend", args, XmlNodeStr.GuiVirtualDev_title,
                XmlNodeStr.SuspendHotZone_Progress_text);
    }

    /**
     * Boxes suspendHotZone's status into the Integer the worker contract uses.
     */
    public Integer hotzoneSuspend(GuiSANBridge guisb, XVirtualDev xvdSource) {
        return new Integer(suspendHotZone(guisb, xvdSource));
    }

    /**
     * Always lets the suspend open and end its own transaction.
     */
    public int suspendHotZone(GuiSANBridge guisb, XVirtualDev xvdSource) {
        return suspendHotZone(guisb, xvdSource, true);
    }

    /**
     * Marks the hot zone policy suspended and sends the change. Returns -1 without any change when
     * there is no hot zone or policy. With requestTransaction it opens and ends its own
     * transaction; in both cases it commits on 0 and aborts otherwise, so a caller passing false
     * must already hold a transaction.
     */
    public int suspendHotZoneRPC(GuiSANBridge guisb, XVirtualDev xvdSource, boolean requestTransaction) {
        int ret = -1;

        if (xvdSource.getHotZoneResource() == null)
            return -1;

        XHotZonePolicy xhzp = xvdSource.getHotZonePolicy();
        if (xhzp == null)
            return -1;

        // transact xml
        if (requestTransaction) {
            // A failed begin returns its code before the XML is touched, so nothing needs to be
            // undone.
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiVirtualDev_title);

            if (ret != 0)
                return ret;
        }

        // The suspended flag is set in the XML before the call because the whole configuration
        // travels with the RPC; local mode saves the same flag to the server configuration.
        xhzp.setSuspended(true);
        if (Global.isRemoteXML) {
            try {
                SANHost sanHost = guisb.getHost();
                // If getEntireXML returns null the dereference throws inside the try and the
                // exception becomes an error code through getErrorCode.
                SuspendHotZoneArgs args = new SuspendHotZoneArgs(
                        sanHost.getHandle(), xhzp.getVid(),
                        GuiUtil.getEntireXML(guisb).getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCSuspendHotZone_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = GuiUtil.saveServerConfiguration(guisb);
        }

        // endTransaction comes before commit or abort, the same order the other methods in this
        // class use.
        if (requestTransaction)
            guisb.endTransaction();

        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();

        return ret;
    }

    /**
     * User-facing suspend: delegates to suspendHotZoneRPC, records the outcome in
     * Global.lastOperation and the status messages, shows an error on failure, and on success
     * marks the hot zone as not accessible.
     */
    public int suspendHotZone(GuiSANBridge guisb, XVirtualDev xvdSource, boolean requestTransaction) {
        int ret = -1;

        // Reset to canceled so the early -1 return below is not reported as a failure.
        Global.lastOperation = Global.OP_CANCELED;

        // The same check as suspendHotZoneRPC, made here so that no status message or error dialog
        // appears when there is nothing to suspend.
        if (xvdSource.getHotZoneResource() == null || xvdSource.getHotZonePolicy() == null)
            return -1;

        ret = suspendHotZoneRPC(guisb, xvdSource, requestTransaction);
        
        // Any nonzero code, including -1 from a failed begin, counts as failed.
        Global.lastOperation = ret != 0 ? Global.OP_FAILED : Global.OP_SUCCEEDED;

        // Both the success and the failure texts are built; each gets the name and ID joined by a
        // tab, with tab passed as the separator, so a device named vd1 with ID 5 supplies the
        // values vd1 and 5.
        Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_SuspendHotZoneResourceSuccess_text,
                        xvdSource.getName() + "\t" + xvdSource.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendHotZoneResource_text,
                        xvdSource.getName() + "\t" + xvdSource.getID(), "\t"));

        // The RPC error text is appended only for codes other than -1, because -1 is the local
        // failure value and has no server message.
        if (ret != 0)
            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            XmlNodeStr.SuspendHotZoneResourceError_text
                                    + (ret != -1 ? "\n" + IPStorError.getRPCError(ret) : ""),
                            XmlNodeStr.GuiVirtualDev_title,
                            JOptionPane.ERROR_MESSAGE);
        else
            xvdSource.setHotZoneAccessible(false);

        return ret;
    }// suspendHotZone()

    /**
     * Resume counterpart of suspendHotZoneEx: runs hotzoneResume behind a progress dialog and
     * returns its status.
     */
    public int resumeHotZoneEx(GuiSANBridge guisb, XVirtualDev xvdSource) {

        Object args[] = { guisb, xvdSource };
        return GuiUtil.invokeDefaultTaskProcessor(
                this, "hotzoneResume", args, XmlNodeStr.GuiVirtualDev_title,
                XmlNodeStr.ResumeHotZone_Progress_text);
    }

    /**
     * Boxes resumeHotZone's status for the worker contract.
     */
    public Integer hotzoneResume(GuiSANBridge guisb, XVirtualDev xvdSource) {
        return new Integer(resumeHotZone(guisb, xvdSource));
    }

    /**
     * Always lets the resume open and end its own transaction.
     */
    public int resumeHotZone(GuiSANBridge guisb, XVirtualDev xvdSource) {
        return resumeHotZone(guisb, xvdSource, true);
    }

    /**
     * Clears the suspended flag, sends it with the full XML (or saves locally), commits on 0 and
     * aborts otherwise, then records the outcome and shows an error on failure. With
     * requestTransaction false the caller must already hold a transaction.
     */
    public int resumeHotZone(GuiSANBridge guisb, XVirtualDev xvdSource, boolean requestTransaction) {
        int ret = -1;

        Global.lastOperation = Global.OP_CANCELED;

        // No hot zone or no policy returns -1 with Global.lastOperation left as canceled and no
        // message.
        XVirtualDev vdhz = xvdSource.getHotZoneResource();
        if (vdhz == null) {
            return -1;
        }

        XHotZonePolicy xhzp = xvdSource.getHotZonePolicy();
        if (xhzp == null)
            return -1;

        // transact xml
        if (requestTransaction) {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiVirtualDev_title);
            if (ret != 0)
                return ret;
        }

        // The flag is changed before the RPC because the XML carrying it is the payload.
        xhzp.setSuspended(false);

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            ResumeHotZoneArgs args = new ResumeHotZoneArgs(
                    sanHost.getHandle(), xhzp.getVid(),
                    GuiUtil.getEntireXML(guisb).getBytes());

            try {
                ret = sanHost.getRPCServer().SANConsoleRPCResumeHotZone_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = GuiUtil.saveServerConfiguration(guisb);
        }

        if (requestTransaction)
            guisb.endTransaction();

        // The hot zone is marked accessible again only on success, before commit, mirroring
        // suspendHotZone, which clears it after a successful suspend.
        if (ret == 0) {
            xvdSource.setHotZoneAccessible(true);
            guisb.commit();
        }
        else {
            guisb.abort();
        }

        // The outcome is recorded after commit or abort, so Global.lastOperation reflects the
        // final state of the transaction.
        Global.lastOperation = ret != 0 ? Global.OP_FAILED : Global.OP_SUCCEEDED;

        Global.addStatusMessage(guisb,
                Util.formatMessage(XmlNodeStr.StatusMsg_ResumeHotZoneResourceSuccess_text,
                        xvdSource.getName() + "\t" + xvdSource.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeHotZoneResource_text,
                        xvdSource.getName() + "\t" + xvdSource.getID(), "\t"));

        if (ret != 0)
            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            XmlNodeStr.ResumeHotZoneResourceError_text
                                    + (ret != -1 ? "\n" + IPStorError.getRPCError(ret) : ""),
                            XmlNodeStr.GuiVirtualDev_title,
                            JOptionPane.ERROR_MESSAGE);

        return ret;
    }// resumeHotZone()

    /**
     * Starts mirror synchronization for xvd. Returns -1 with no bridge or when the license check
     * fails, the begin code when the transaction cannot open, and otherwise the worker's status.
     * Only the transaction is ended here; no commit or abort is made.
     */
    public int syncMirror(GuiSANBridge guisb, XVirtualDev xvd) {
        Global.lastOperation = Global.OP_CANCELED;

        if (guisb == null)
            return -1;

        // The license check is given a fixed feature number; a false result ends the method before
        // any transaction is opened.
        if (!guisb.checkLicense(64,
                true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return -1;
        int ret = 0;

        // transact xml
        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_title);
        // A failed begin returns its own code and leaves Global.lastOperation as canceled.
        if (ret != 0)
            return ret;

        Object args[] = { guisb, xvd };
        // The progress text names the kind of device through XmlUtil's display string for its
        // type.
        ret = GuiUtil.invokeDefaultTaskProcessor(
                this, "mirrorSync", args, XmlNodeStr.GuiVirtualDev_title,
                Util.formatMessage(XmlNodeStr.SyncMirror_Progress_text,
                        XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"));

        guisb.endTransaction();

        // Any nonzero status, positive or negative, marks the operation failed.
        if (ret != 0) {
            Global.lastOperation = Global.OP_FAILED;
        } else
            Global.lastOperation = Global.OP_SUCCEEDED;

        return ret;
    }

    /**
     * Worker: synchronizes by the device's ID only.
     */
    public Integer mirrorSync(GuiSANBridge guisb, XVirtualDev xvd) {
        int ret = syncMirrorRPC(guisb, xvd.getID());
        return new Integer(ret);
    }

    /**
     * Remote mode sends just the handle and device ID, with no XML; local mode saves the server
     * configuration instead.
     */
    public int syncMirrorRPC(GuiSANBridge guisb, int vid) {
        int     ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(), vid);

            try {

                ret = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = GuiUtil.saveServerConfiguration(guisb);
        }

        return ret;
    }

    /**
     * Swaps mirror roles on xvd. Remote mode wraps mirrorSwap in a transaction, and that worker
     * commits or aborts itself; local mode only saves the configuration. Returns -1 when there is
     * no bridge, the license check fails or the transaction cannot open.
     */
    public int swapMirror(GuiSANBridge guisb, XVirtualDev xvd) {
        Global.lastOperation = Global.OP_CANCELED;

        if (guisb == null)
            return -1;

        // The same fixed license feature as syncMirror; a failure leaves Global.lastOperation as
        // canceled.
        if (!guisb.checkLicense(64, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return -1;
        }

        int ret = 0;

        // We must abort if this operation fails, so transact XML.
        if (Global.isRemoteXML) {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiVirtualDev_title);
            // Every begin failure is reported as -1, whatever code beginTransaction gave.
            if (ret != 0)
                return -1;

            Object args[] = { guisb, xvd };
            ret = GuiUtil.invokeDefaultTaskProcessor(
                    this, "mirrorSwap", args, XmlNodeStr.GuiVirtualDev_title,
                    Util.formatMessage(XmlNodeStr.SwapMirror_Progress_text,
                            XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"));

            guisb.endTransaction();
        } else // manage configuration locally
        {
            // saveConfiguration returns a boolean here, so a failed local save becomes -1.
            if (!GuiUtil.saveConfiguration(guisb))
                ret = -1;
        }

        // Only a negative code marks failure, matching mirrorSwap, which treats negative server
        // codes as errors.
        if (ret < 0) {
            Global.lastOperation = Global.OP_FAILED;
        } else
            Global.lastOperation = Global.OP_SUCCEEDED;

        return ret;
    }// swapMirror()

    /**
     * Worker for the remote swap. It serializes the whole XML itself, sends it with the device ID,
     * commits on a non-negative code and aborts on a negative one, showing the server error.
     * Exceptions abort without a dialog and return the mapped code.
     */
    public Integer mirrorSwap(GuiSANBridge guisb, XVirtualDev xvd) {
        int ret = 0;

        SANHost sanHost = guisb.getHost();

        StringWriter sw = new StringWriter();
        // The XML is written through the bridge's xsc writer into a StringWriter rather than
        // through GuiUtil.getEntireXML, so this path never sees a null XML string.
        guisb.xsc.writeEntireXML(sw);

        // The payload is the platform-default byte encoding of the XML text, as String.getBytes()
        // gives.
        SwapMirrorArgs rmarg = new SwapMirrorArgs(
                sanHost.getHandle(), xvd.getID(), sw.toString().getBytes());

        try {
            ret = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);

            // Commit or abort is chosen here, inside the worker, so swapMirror only reads the
            // returned code.
            if (ret < 0) {
                // error. Display error dialog.
                guisb.abort();
                new ErrorMessageDialog(Global.frame,XmlNodeStr.GuiVirtualDev_title,ret);
            } else
                guisb.commit();
        } catch (Exception ex) {
            guisb.abort();
            ret = IPStorError.getErrorCode(ex);
        }

        return new Integer(ret);
    }

    // Remove mirror data set from virtual device xvd.
    public int removeMirror(GuiSANBridge guisb, XVirtualDev xvd, String confirmMsg) {
        // Returns -1 when the user declines or the transaction cannot open, -2 when removeMirrorEx
        // fails, and 0 on success. removeMirrorEx commits or aborts and shows errors itself, so
        // only endTransaction is called here on both paths.
        Global.lastOperation = Global.OP_CANCELED;

        int reply = JOptionPane.showConfirmDialog(
                Global.findTopMostActiveWindow(),
                confirmMsg,
                XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        if (reply != JOptionPane.YES_OPTION)
            return -1;

        int ret = 0;
        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0)
            return -1;

        // allowPDevOffline is passed as true for the interactive removal.
        if (!removeMirrorEx(guisb, xvd, true)) {
            Global.lastOperation = Global.OP_FAILED;
            guisb.endTransaction();
            return -2;
        }

        Global.lastOperation = Global.OP_SUCCEEDED;
        guisb.endTransaction();

        return 0;

    }// removeMirror()

    // remove mirror without prompting
    // xvd: mirror source device
    public boolean removeMirrorEx(GuiSANBridge guisb, XVirtualDev xvd, boolean allowPDevOffline) {
        // Removes the mirror of source device xvd without asking. The caller must hold a
        // transaction because this method commits on success and aborts on failure. The XML is
        // edited first, then sent through mirrorRemove behind a progress dialog; a successful
        // removal also resets the device's swap state to 0. Returns true only for status 0.
        int ret = 0;

        // The node's checked state is cleared for the duration and restored afterwards on both
        // outcomes.
        GuiUtil.setChecked(xvd, false);

        // Remove mirror dataset and mirror target.
        xvd.removeMirrorDataSet();
        // The mirror data set is removed and partitions recomputed before the RPC, because the XML
        // sent with the request must no longer contain the mirror.
        XmlUtil.updateIPStorPartition(guisb.xsb);

        // Boxed so that the args match mirrorRemove's Integer and Boolean parameters.
        Object args[] = { guisb, new Integer(xvd.getID()),
                new Boolean(allowPDevOffline) };
        ret = GuiUtil.invokeDefaultTaskProcessor(
                this, "mirrorRemove", args, XmlNodeStr.GuiVirtualDev_title,
                Util.formatMessage(XmlNodeStr.RemoveMirror_Progress_text,
                        XmlUtil.getResourceTypeDisplayString(xvd.getType()), "\t"));

        if (ret == 0) {
            guisb.commit();
            xvd.setSwapState(0);
        }
        else
            guisb.abort();

        GuiUtil.setChecked(xvd, true);

        if (ret != 0) {
            // Any nonzero code gets the error dialog, including -1 from a null XML.
            new ErrorMessageDialog(Global.frame,XmlNodeStr.GuiVirtualDev_title,ret);
        }

        return ret == 0;
    } // removeMirrorEx()

    /**
     * Unboxes the task-processor arguments for removeMirrorRPC.
     */
    public Integer mirrorRemove(GuiSANBridge guisb, Integer vid, Boolean allowPDevOffline) {
        return new Integer(removeMirrorRPC(guisb, vid.intValue(), allowPDevOffline.booleanValue()));
    }

    /**
     * Remote mode sends the device ID, the offline flag as 1 or 0 and the full XML; local mode
     * saves the server configuration. A null XML is raised as an exception and mapped through
     * getErrorCode.
     */
    public int removeMirrorRPC(GuiSANBridge guisb, int vid, boolean allowPDevOffline) {
        int     ret = 0;
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                String xml = GuiUtil.getEntireXML(guisb);
                if (xml == null)
                    throw new Exception();
                RemoveMirrorArgs rmarg = new RemoveMirrorArgs(
                        sanHost.getHandle(), vid, allowPDevOffline ? 1 : 0,
                        xml.getBytes());

                ret = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = GuiUtil.saveServerConfiguration(guisb);
        }

        return ret;
    }

    /**
     * Deletes one virtual tape drive after a set of checks, in this order: a library must keep at
     * least one drive, a library drive must be its last one, and no client may be assigned. A
     * loaded tape makes the user choose a delete option, then the user confirms. When both the
     * console and the server support server-side creation, deletion goes through
     * deleteVDriveFromServer; otherwise the XML is edited locally and sent with the delete RPC
     * under a transaction.
     */
    public void deleteVirtualDrive(
            GuiVirtualTapeDrive guiNode,
            XVirtualDev xvtd) {

        int deleteType = 0;
        ErrorMessageDialog errorDialog = null;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);

        // the last drive of a virtual library can not be deleted
        XNode xNode = xvtd.getParent();
        if (xNode instanceof XVirtualDev) {
            // The library is looked up again by ID on the bridge's XSANBridge, and its drive count
            // decides the check; a count of 1 or less refuses the delete.
            XVirtualDev xTapeLib = guisb.xsb.getVirtualDev(((XVirtualDev) xNode).getID());
            if (xTapeLib.getVirtualTapeDriveCount() <= 1) {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.WarningCanNotDeleteAllDrives,
                        XmlNodeStr.DeleteDriveDialogTitle,
                        JOptionPane.OK_OPTION);

                return;
            }
        }

        if (!xvtd.isStandaloneVirtualTapeDrive()
                && !GuiUtil.isLastDriveInVLib(xvtd)) {
            // This virtual drive is not in Standalone Virtual Library and is not the last drive in
            // this virtual library, hence there is another virtual drive which is after this
            // virtual drive. So, we can not delete this virtual drive.
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.NotLastVDriveInLib_Error_text,
                    XmlNodeStr.DeleteDriveDialogTitle,
                    JOptionPane.OK_OPTION);

            return;
        }

        // Any assigned client on the drive or its library blocks the delete with a warning, before
        // the user is asked anything.
        if (GuiUtil
                .getAssignedClientCountForVLibAndVDrive(guisb, xvtd) > 0) {
            String warning = XmlNodeStr.WarningVDriveAssigned;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    warning, XmlNodeStr.DeleteDriveDialogTitle,
                    JOptionPane.OK_OPTION);
            return;
        }

        // if there is a tape in the drive, let the user choose how the drive
        // should be deleted
        GuiBVTape guibvt = ((GuiVirtualTapeDrive) xvtd.getUserObject()).getTapeInDrive();
        int ret = -1;
        DeleteVDriveOptionDialog dialog = null;

        if (guibvt != null) {
            dialog = new DeleteVDriveOptionDialog(Global.frame, guiNode);
            if (!dialog.isOk())
                return;
        }

        // deleteType stays 0 when the drive is empty; otherwise the dialog's option decides, and 1
        // selects the branch that also removes the tape.
        if (dialog != null)
            deleteType = dialog.getDeleteOption();

        int reply = JOptionPane.showConfirmDialog(
                Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVDrive_DeleteVDrive_Confirmation_text,
                XmlNodeStr.DeleteDriveDialogTitle, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        if (reply != JOptionPane.YES_OPTION)
            return;

        // The parent's row is taken before the node leaves the tree so that selection can move to
        // it after a successful delete.
        int row = GuiUtil.getParentRowByNode(guiNode);

        // The server-side path handles its own transaction, errors and configuration sync, so this
        // method only fixes the selection and returns.
        if (Global.supportServerCreationVLibNDrive && guisb.xsb.supportServerCreationVLibNDrive()) {
            ret = deleteVDriveFromServer(guisb, guiNode, xvtd, deleteType);
            if (ret == 0)
                Global.tree.setSelectionRow(row);

            return;
        }

        ret = -1;
        // If this operation fails, we will abort changes, so transact xml
        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_title);
        // A failed begin is shown with its code and nothing has been changed yet.
        if (ret != 0) {
            errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);

            return;
        }
        try {

            if (deleteType == 1) {
                // iterate through the resource mappings of the tape, remove them from
                // both client and server, then delete the tape from the vault

                Vector xvtVec;
                XVirtualDev xvt = null;
                xvtVec = xvtd.getVirtualTapes(false);
                // Takes the first tape of the drive's tape list; option 1 comes only from the
                // dialog shown when a tape is loaded.
                xvt = (XVirtualDev) xvtVec.elementAt(0);
                GuiVirtualVault guivts = guisb.getGuiVirtualVault();
                if (guivts != null && xvt != null) {
                    // Each of the tape's client mappings is removed: mappings that were never sent
                    // to the server are dropped from the local XML only, and the others go through
                    // removeMyself on their tree node.
                    for (Enumeration enumVDC = xvt.enumVirtualDevConnections(); enumVDC
                            .hasMoreElements();) {
                        XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC
                                .nextElement();
                        GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) xvdc
                                .getUserObject();

                        // if guivdc == null, this resource mapping is built locally,
                        // and has not been sent to server yet.
                        if (guivdc == null) {
                            XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
                            xva.removeVirtualDevConnection(xvdc);
                            continue;
                        }

                        // A failing removal sets ret to -1 and returns at once, so the finally
                        // block below aborts.
                        if (!guivdc.removeMyself(guisb, true)) {
                            ret = -1;
                            return;
                        }
                    }

                    // Fibre Channel assignments of the tape are removed the same way; a failed
                    // removal stops the delete with -1.
                    for (Enumeration enumFCD = xvt.enumFibreChannelDevices(); enumFCD
                            .hasMoreElements();) {
                        XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD
                                .nextElement();
                        GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd
                                .getUserObject();

                        if (!guifcd.removeMyself(guisb, true)) {
                            ret = -1;
                            return;
                        }
                    }

                    // now we can safely delete the vault
                    XVirtualTapes xvts = guivts.xvts;
                    xvts.removeVirtualDev(xvt);
                    XmlUtil.updateIPStorPartition(guisb.xsb); // this call will
                                                              // only update
                                                              // partition
                }
            }

            // remove the virtual tape drives if there is any
            if (xNode instanceof XVirtualDev) {
                XVirtualDev xvtl = (XVirtualDev) xNode;
                xvtl.removeVirtualTapeDrive(xvtd);
            } else if (xNode instanceof XVirtualTapeDrives) {
                XVirtualTapeDrives xvtds = (XVirtualTapeDrives) xNode;
                xvtds.removeVirtualTapeDrive(xvtd);
            }

            // The XML is read after the drive has been detached, so the server receives a
            // configuration without it.
            SANHost sanHost = guisb.getHost();
            String xml = GuiUtil.getEntireXML(guisb);
            if (xml == null)
                throw new Exception();

            // The request carries the drive ID, the chosen delete type and the edited XML.
            TLEDeleteVDriveArgs args = new TLEDeleteVDriveArgs(
                    sanHost.getHandle(), xvtd.getID(), deleteType,
                    xml.getBytes());

            Object object[] = { args, sanHost };

            ret = GuiUtil.invokeDefaultTaskProcessor(
                    this, "deleteVirtualDriveRPC", object,
                    XmlNodeStr.TitleDeleteVDrive,
                    Util.formatMessage(XmlNodeStr.DeleteDriveProcess,
                            xvtd.getName(), "\t"));
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        } finally {
            // The finally block decides commit or abort from ret for every exit, including
            // exceptions mapped in the catch; on success the drive is flagged deleted and its node
            // removed from the tree, and the transaction is ended in both cases.
            if (ret == 0) {
                xvtd.setDeleted(true);
                // commit the changes to xml
                guisb.commit();

                GuiUtil.removeNodeFromTree(guiNode);
            } else {
                guisb.abort();
                // display error dialog
                errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);
            }
            guisb.endTransaction();
        }// end of try

        // set selected row if this panel is displayed
        if (ret == 0) {
            Global.tree.setSelectionRow(row);
        }
    }

    /**
     * Shows errors itself (showError true).
     */
    public int deleteVDriveFromServer(
            GuiSANBridge guisb,
            GuiVirtualTapeDrive guiNode,
            XVirtualDev xvtd,
            int deleteType) {
        return deleteVDriveFromServer(guisb, guiNode, xvtd, deleteType, true);
    }

    /**
     * showError false shows no error dialog: the caller reports the returned code.
     */
    public int deleteVDriveFromServer(
            GuiSANBridge guisb,
            GuiVirtualTapeDrive guiNode,
            XVirtualDev xvtd,
            int deleteType,
            boolean showError) {

        // Deletes the drive through the server's batch delete and then pulls the server's
        // resulting configuration, instead of editing the client XML. Returns the begin code, the
        // worker's status, or 0 on success.
        int ret;
        ErrorMessageDialog errorDialog = null;

        // transact xml
        ret = RPC.call.TaskDlgBeginTransaction(
                guisb, 0, showError,
                Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_title, true);
        // The begin code is returned unchanged; the dialog appears only when showError is set.
        if (ret != 0) {
            if (showError)
                errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);

            return ret;
        }

        // The batch RPC takes parallel arrays in which index i of each array describes the same
        // drive; here both have one element.
        int[] vidArray = new int[] { xvtd.getID() };
        int[] delTypeArray = new int[] { deleteType };

        Object object[] = { guisb,vidArray,delTypeArray };
        
        ret = GuiUtil.invokeDefaultTaskProcessor(
                this, "deleteVDriveFromServerRPC", object,
                XmlNodeStr.TitleDeleteVDrive,
                Util.formatMessage(XmlNodeStr.DeleteDriveProcess,
                        xvtd.getName(), "\t"));
        // The transaction is ended before the sync, on both outcomes.
        guisb.endTransaction();

        // The client XML is refreshed from the server rather than edited locally. A failed sync is
        // only printed, and the method still returns 0.
        if (ret == 0) {
            try {
                // send the modified XML from the server to the client
                RPC.call.syncServerChanges(XmlNodeStr.IPStorConsoleTitle, guisb);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (showError) {
            // -1 has no server message, so a text naming the drive and its ID is shown; any other
            // code goes to ErrorMessageDialog.
            if (ret != -1)
                errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);
            else {
                JOptionPane
                        .showMessageDialog(
                                Global.findTopMostActiveWindow(),
                                Util.formatMessage(
                                        XmlNodeStr.FailToDelVDrive,
                                        xvtd.getName() + "\t" + xvtd.getID(),
                                        "\t"),
                                XmlNodeStr.DeleteDriveDialogTitle,
                                JOptionPane.ERROR_MESSAGE);
            }
        }

        return ret;
    }

    /**
     * Worker for the batch delete. The returned code is the server's msgCode, but it is replaced
     * by -1 unless the result has at least one ID and one status and the first status is 0. For
     * example, msgCode 0 with status {5} returns -1, and an exception leaves res null, so -1
     * replaces the mapped code.
     */
    public Integer deleteVDriveFromServerRPC(
            GuiSANBridge guisb,
            int[] vidArray,
            int[] delTypeArray) {
        SANHost sanHost = guisb.getHost();
        int ret = -1;

        TLEDeleteVDrivesArgs args = new TLEDeleteVDrivesArgs(sanHost.getHandle(), vidArray, delTypeArray);
        TLEDeleteVDrivesRes res = null;
        try {
            res = sanHost.getRPCServer().SANConsoleRPCTLEDeleteVDrives_1(args);
            ret = res.msgCode;
            Debug.out(3L, "RPCUtil", "SANConsoleRPCTLEDeleteVDrives_1 ret = " + ret);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }

        if (res == null || res.vid == null || res.vid.length < 1 || res.status == null || res.status.length < 1
                || res.status[0] != 0)
            ret = -1;

        return new Integer(ret);
    }

    /**
     * Exceptions are not caught here; they reach the task processor that invoked this worker.
     */
    public Integer deleteVirtualDriveRPC(TLEDeleteVDriveArgs args, SANHost       sanHost) throws RPCException, IOException {
        int ret = 0;

        ret = sanHost.getRPCServer().SANConsoleRPCTLEDeleteVDrive_1(args);
        return new Integer(ret);
    }

    /**
     * The dialog does all of the work for the selected drives.
     */
    public void deleteMultipleDrives(GuiNode guiNode) {
        new DeleteDrivesDialog(Global.frame, guiNode);
    }


    /**
     * Moves the tape of guiNode to another free slot of its library. The library comes from the
     * tape's location ID, the dialog offers the free slots, and the RPC sends the library ID, the
     * current slot and the chosen slot. No XML or transaction is involved. When there are no free
     * slots a warning is shown instead.
     */
    public void moveTapeFromSlotToSlot(GuiVirtualDev guiNode) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
        SANHost sanHost = guisb.getHost();
        int parentID = 0;

        parentID = guiNode.xvd.getLocationVID();
        XVirtualDev xvtl = guisb.guilr.xlr.getVirtualDev(parentID);

        // The free slots of the library; null or empty leads to the no-free-slot warning.
        int slots[] = xvtl.getFreeSlots(true);
        int ret = 0;
        ErrorMessageDialog errorDialog = null;

        if (slots != null && slots.length > 0) {
            MoveToSlotDialog mtDialog = new MoveToSlotDialog(Global.frame,
                    slots);

            if (!mtDialog.isOk()) {
                return;
            }

            // remote xml
            ret = 0;

            if (ret == 0) {
                TLEMoveTapeFromSlotToSlotArgs args = new TLEMoveTapeFromSlotToSlotArgs(
                        sanHost.getHandle(), parentID, guiNode.xvd.getSlot(),
                        mtDialog.m_slot);

                try {
                    // The three values fill the progress text in order: tape name, current slot,
                    // target slot.
                    String[] info = { guiNode.xvd.getName(),
                            Integer.toString(guiNode.xvd.getSlot()),
                            Integer.toString(mtDialog.m_slot) };

                    Object object[] = { args, sanHost };

                    ret = GuiUtil.invokeDefaultTaskProcessor(
                            this, "moveTapeFromSlotToSlotRPC", object,
                            XmlNodeStr.MoveTapeSlotTitle_text,
                            Util.formatMessage(
                                    XmlNodeStr.MoveTapeFromSlotToSlotProcess,
                                    info));

                    if (ret != 0) {
                        // display error dialog;
                        errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);
                    }
                } catch (Exception ex) {
                    errorDialog = new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ex);
                }
            }
        } else {
            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            XmlNodeStr.warningNoFreeSlot_text,
                            XmlNodeStr.MoveTapeSlotTitle_text,
                            JOptionPane.OK_OPTION);
        }
    }

    /**
     * Exceptions propagate to the task processor.
     */
    public Integer moveTapeFromSlotToSlotRPC(
            TLEMoveTapeFromSlotToSlotArgs args,
            SANHost sanHost) throws RPCException, IOException {

        int ret = 0;

        ret = sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromSlotToSlot_1(args);
        return new Integer(ret);
    }

    /**
     * Loads the tape of guiNode from its slot into a free drive of the same library. The RPC
     * carries the library ID, the chosen drive's ID and the tape's slot; no XML or transaction is
     * involved. Without a free drive a warning is shown.
     */
    public void moveTapeToDrive(GuiVirtualDev guiNode) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
        SANHost sanHost = guisb.getHost();
        int parentID = 0;

        parentID = guiNode.xvd.getLocationVID();
        XVirtualDev xvtl = guisb.guilr.xlr.getVirtualDev(parentID);

        Vector driveVector = xvtl.getFreeDrivesInThisVLib();

        int ret = 0;
        ErrorMessageDialog errorDialog = null;

        if (driveVector != null && driveVector.size() > 0) {
            MoveToDriveDialog mtDialog = new MoveToDriveDialog(Global.frame, driveVector);

            if (!mtDialog.isOk()) {
                return;
            }

            ret = 0;
            if (ret == 0) {
                TLEMoveTapeFromSlotToDriveArgs args = new TLEMoveTapeFromSlotToDriveArgs(
                        sanHost.getHandle(), parentID,
                        mtDialog.m_driveID, guiNode.xvd.getSlot());

                try {
                    // The progress text gets the tape name, its slot and the chosen drive's name.
                    String[] info = { guiNode.xvd.getName(),
                            Integer.toString(guiNode.xvd.getSlot()),
                            mtDialog.m_driveName };

                    Object object[] = { args, sanHost };

                    ret = GuiUtil.invokeDefaultTaskProcessor(
                            this, "moveTapeToDriveRPC",
                            object, XmlNodeStr.MoveTapeToDrive_text,
                            Util.formatMessage(
                                    XmlNodeStr.MoveTapeFromSlotToDriveProcess,
                                    info));

                    if (ret != 0) {
                        // display error dialog;
                        errorDialog = new ErrorMessageDialog(
                                XmlNodeStr.IPStorConsoleTitle, ret);
                    }
                } catch (Exception ex) {
                    // display error dialog
                    errorDialog = new ErrorMessageDialog(
                            XmlNodeStr.IPStorConsoleTitle, ex);
                }
            }
        } else {
            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            XmlNodeStr.warningNoFreeDrive_text,
                            XmlNodeStr.IPStorConsoleTitle,
                            JOptionPane.OK_OPTION);
        }
    }


    /**
     * Exceptions propagate to the task processor.
     */
    public Integer moveTapeToDriveRPC(
            TLEMoveTapeFromSlotToDriveArgs args,
            SANHost sanHost) throws RPCException, IOException {
        int ret = 0;

        ret = sanHost.getRPCServer().SANConsoleRPCTLEMoveTapeFromSlotToDrive_1(args);
        return new Integer(ret);
    }

    /**
     * Progress dialog of the current vault move; moveTapeToVaultRPC updates its text for each
     * tape.
     */
    TaskProcessDialog m_multiDeleteTaskProcessDlg = null;
    /**
     * Holds one TaskInfo whose ID 0 indexes this array in processTask; each iteration's status is
     * written back into it.
     */
    TaskInfo m_multiDeleteTaskInfoList[] = null;
    /**
     * The selection returned by the tape dialog; its elements are device IDs when the server sorts
     * tapes by barcode, and otherwise indexes into tapesVector.
     */
    Vector result = new Vector();
    /**
     * The tapes listed in the selection table; index-based selections refer into this vector, so
     * it must not change while a move runs.
     */
    Vector tapesVector = new Vector();
    /**
     * Bridge of the most recent moveTapeToVault call, used by moveTapeToVaultRPC; the local
     * variables named guisb in other methods shadow it.
     */
    GuiSANBridge guisb = null;

    /**
     * @param guiNode
     */
    public void moveTapeToVault(GuiNode guiNode) {
        // Destination 1, the vault.
        moveTapeToVault(guiNode, 1);
    }

    /**
     * @param guiNode
     * @param destination
     *            = 1 remove to Vault
     *            = 2 remove to IE slot
     */
    public void moveTapeToVault(GuiNode guiNode, int destination) 
    {
        // build table for JDialog
        guisb = GuiUtil.getGuiSANBridge(guiNode);

        // Lists the tapes of the library that holds guiNode, lets the user pick some, then moves
        // each one (destination 2 to the IE slot, otherwise to the vault) in a single transaction,
        // one RPC per tape, driven by MultiDeleteTaskProcessor. The library comes from the tape's
        // location ID or directly from a tapes node.
        XVirtualDev xvtl = null;
        // this is for virtual tapes
        if (guiNode instanceof GuiVirtualDev) 
        {
            int parentID = 0;
            parentID = ((GuiVirtualDev) guiNode).xvd.getLocationVID();
            if (guisb != null)
                xvtl = guisb.getSANBridge().getVirtualDev(parentID);
        } 
        else if (guiNode instanceof GuiVirtualTapes)        
            xvtl = ((GuiVirtualTapes) guiNode).getVirtualTapeLibrary();

        if (xvtl != null) {
            // Destination 2 lists stub tapes; any other value lists the library's virtual tapes.
            if (destination == 2) {
                tapesVector = xvtl.getStubTapes(true);
            } else
                tapesVector = xvtl.getVirtualTapes(true, false);
        }

        Vector vector = new Vector();

        // Each table row holds, in order: a preselected flag, the display name, the location and
        // the device ID as text.
        if (tapesVector.size() > 0) 
        {
            XVirtualDev xvd = null;
            for (int i = 0; i < tapesVector.size(); i++) {
                Vector row = new Vector();

                xvd = (XVirtualDev) tapesVector.elementAt(i);

                // Only the tape that was clicked starts out selected; opening from a tapes node
                // preselects none.
                if (guiNode instanceof GuiVirtualDev
                        && xvd.getID() == ((GuiVirtualDev) guiNode).xvd.getID()) {
                    row.add(new Boolean(true));
                } else {
                    row.add(new Boolean(false));
                }

                String barCode = xvd.getTapeBarcode();

                // barcode support; the barcode comes first when tapes
                // can be sorted by barcode
                if (barCode != null && barCode.length() > 0) {
                    // With barcode sorting the barcode leads: a tape T1 with barcode AB12 shows as
                    // "[AB12] T1", otherwise as "T1 [AB12]"; without a barcode only the name is
                    // shown.
                    if (guisb != null && guisb.xsb.supportSortTapeByBarcode()) {
                        row.add("[" + barCode + "] " + xvd.getName());
                    } else {
                        row.add(xvd.getName() + " [" + barCode + "]");
                    }
                } else {
                    row.add(xvd.getName());
                }

                // location
                if (xvd.isInVirtualLibrary()) {
                    row.add(Integer.toString(xvd.getDVirtualDev().getSlot()));
                } else if (xvd.isInTapeDrive()) {
                    row.add(XmlNodeStr.MoveToVaultTapeInDrive_text);
                } else {
                    row.add(new String(""));
                }

                // VirtualDevice ID
                row.add(Integer.toString(xvd.getID()));
                vector.add(row);
            }
        }

        // Nothing happens when the library has no tapes to list.
        if (vector.size() > 0) {

            SelTapesToMoveDialog tapeDialog = 
                new SelTapesToMoveDialog(Global.frame, vector, 0/* Move to Vault */, destination);
            if (!tapeDialog.m_ok)
                return;
            else
                result = tapeDialog.m_resultVector;

            // transact xml
            int ret = guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title);
            // A failed begin ends the move with nothing changed; the selection stays in the result
            // field.
            if (ret != 0)
                return;

            m_multiDeleteTaskInfoList = new TaskInfo[1];
            // A single task with ID 0, sized by the number of selected tapes, so that processTask
            // runs once per selection.
            m_multiDeleteTaskInfoList[0] = new TaskInfo(0, null, " ", result
                    .size());

            m_multiDeleteTaskProcessDlg = new TaskProcessDialog(
                    Global.frame, XmlNodeStr.GuiSANBridge_title, new MultiDeleteTaskProcessor(destination),
                    m_multiDeleteTaskInfoList,
                    1000L,
                    true);
            m_multiDeleteTaskProcessDlg.show();

            // The transaction is ended after the progress dialog returns; no commit or abort is
            // made here.
            guisb.endTransaction();
        }
    }

    // Vault move in single remote RPC
    public int moveTapeToVaultRPC(int currentIteration, int destination) 
    {
        // Moves the selected tape of one iteration: resolves its ID and name from the selection,
        // updates the progress text, and sends an assign RPC to the bridge's repository ID. Both
        // destinations use the same RPC; the destination only chooses the texts. A failure is
        // shown for that tape and its code returned.
        int ret = 0;
        int vid = 0;
        String tapeName = null;
        int index = 0;

        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        SANHost sanHost = guisb.getHost();

        try 
        {
            // With barcode sorting, result holds device IDs and the name is found by scanning
            // tapesVector; otherwise result holds indexes. For example, result [2] with
            // tapesVector[2] having ID 17 gives vid 17.
            if (guisb != null && guisb.xsb.supportSortTapeByBarcode()) {
                // tapes are sorted by barcode, hence the result vector
                // holds the virtual device IDs directly
                vid = ((Integer) result.elementAt(currentIteration)).intValue();

                for (int i = 0; i < tapesVector.size(); i++) {
                    XVirtualDev xvd = (XVirtualDev) tapesVector.elementAt(i);
                    if (xvd.getID() == vid) {
                        tapeName = xvd.getName();
                        break;
                    }
                }
            } else {
                index = ((Integer) result.elementAt(currentIteration)).intValue();
                vid = ((XVirtualDev) tapesVector.elementAt(index)).getID();
                tapeName = ((XVirtualDev) tapesVector.elementAt(index)).getName();
            }

            m_multiDeleteTaskProcessDlg.setDialogText(Util.formatMessage(
                            (destination == 2 ?
                                    XmlNodeStr.MoveTapeToIESlotProcess_text :
                                    XmlNodeStr.MoveTapeToVaultProcess_text),
                            tapeName + "\t",
                            "\t"));

            TLEAssignVTapeArgs args = new TLEAssignVTapeArgs(
                    sanHost.getHandle(), vid, xsb.getRepositoryID(), 0);

            ret = sanHost.getRPCServer().SANConsoleRPCTLEAssignVTape_1(args);

        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }

        if (ret != 0) {
            String errMsg = null;
            if(destination == 2)
                errMsg = Util.formatMessage(XmlNodeStr.FailedMoveTapeToIESlot_text,
                        tapeName + "\t", "\t");
            else
                errMsg = Util.formatMessage(XmlNodeStr.FailedMoveTapeToVault_text,
                        tapeName + "\t", "\t");

            // -1 carries no server text, so only the formatted message is shown.
            if (ret != -1)
                errMsg += "\n" + IPStorError.getRPCError(ret);

            JOptionPane
                    .showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            errMsg,
                            XmlNodeStr.SubMoveToVaultTitle,
                            JOptionPane.OK_OPTION);
        }

        return ret;
    }

    // Task processor for moving tapes to the vault or IE slot.
    public class MultiDeleteTaskProcessor implements ITaskProcessor 
    {
        /**
         * Task processor for the vault or IE-slot move; each iteration delegates to
         * moveTapeToVaultRPC with the destination given at construction.
         */
        int m_destination = 0;

        public MultiDeleteTaskProcessor(int destination) {
            m_destination = destination;
        }

        public int processTask(TaskInfo currentTaskInfo) 
        {
            // The status is written into the shared TaskInfo entry for this task and also
            // returned.
            m_multiDeleteTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = 
                moveTapeToVaultRPC(currentTaskInfo.m_currentIteration, m_destination);

            return m_multiDeleteTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
        }

        /**
         * Returns an empty text because moveTapeToVaultRPC has already shown its own message for
         * the failed tape.
         */
        public String getErrorMessage(int errCode) {
            return "";
        }
    } // end of MultiDeleteTaskProcessor

    /**
     * Edits a tape's properties through ChangeTapePropertiesDialog and sends them. A tape without
     * a barcode is refused. When the dialog reports a change, the new properties and remote data
     * set go into the XML, which is sent with either the newer RPC (server supports tape
     * encryption, adding the export-key reset flag and key) or the older one. Commit or abort
     * follows the code, and endTransaction runs last in finally.
     */
    public final void changeTapeProperties(GuiVirtualDev guiNode) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
        SANHost sanHost = guisb.getHost();

        int ret = 0;
        ErrorMessageDialog errorDialog = null;

        XTapeProperties xtp = guiNode.xvd.getTapeProperties();

        int vid = guiNode.xvd.getID();

        guiNode.xvd.getName();
        String barcode = null;
        barcode = guiNode.xvd.getTapeBarcode();

        // A null barcode stops the edit with an error before the dialog opens.
        if (barcode == null) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.NoTapeBarcodeErr,
                    XmlNodeStr.tapePropertyErrorTitle,
                    JOptionPane.OK_OPTION);

            return;
        }

        ChangeTapePropertiesDialog dialog = new ChangeTapePropertiesDialog(
                Global.frame, guiNode, sanHost, guiNode.xvd, barcode);

        if (!dialog.isOkClicked())
            return;

        int compressed = xtp.getCompressionEnabled() ? 1 : 0;
        int writeProtected = xtp.getWriteProtected() ? 1 : 0;

        // Nothing is sent when the dialog closes with OK but no change.
        if (dialog.isOkClicked() && dialog.isChanged()) {
            // we need to change the properties of the tape, so construct the xtp
            // returned from dialog
            xtp = dialog.m_xtp;

            // transact XML
            ret = guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title);
            // A failed begin returns with nothing changed.
            if (ret != 0)
                return;

            // we need to set the xtp to xvd
            guiNode.xvd.setTapeProperties(xtp);
            // we need to set remote data set
            XRemoteDataSet xrds = dialog.getRemoteDataSet();
            Debug.out(3L, "RPCUtil", "set Tape properties, xrds=" + xrds);
            guiNode.xvd.setRemoteDataSet(xrds);

            try 
            {
                String xml = GuiUtil.getEntireXML(guisb);
                // A null XML is raised as an exception so the catch shows an error and aborts.
                if (xml == null)
                    throw new Exception();

                if (guisb.xsb.supportTapeEncryption()) 
                {
	                TLESetTapeProperties2Args args2 =
                        new TLESetTapeProperties2Args(
                            sanHost.getHandle(), vid, xml.getBytes(),
                            dialog.getResetExportKey() ? 1 : 0,
                            dialog.getExportKey());
	
	                Object object[] = { args2, sanHost };
	
	                ret = GuiUtil.invokeDefaultTaskProcessor(
	                        this, "changeTapeProperties2RPC", object,
	                        XmlNodeStr.ChangeTapePropertiesTitle,
	                        Util.formatMessage(XmlNodeStr.ChangeTapePropertiesProcess,
	                                guiNode.xvd.getName(), "\t"));
                } 
                else 
                {
	                TLESetTapePropertiesArgs args =
                        new TLESetTapePropertiesArgs(
                            sanHost.getHandle(), vid, xml.getBytes());
	
	                Object object[] = { args, sanHost };
	
	                ret = GuiUtil.invokeDefaultTaskProcessor(
	                        this, "changeTapePropertiesRPC", object,
	                        XmlNodeStr.ChangeTapePropertiesTitle,
	                        Util.formatMessage(XmlNodeStr.ChangeTapePropertiesProcess,
	                                guiNode.xvd.getName(), "\t"));
                }

                // Commit or abort happens before endTransaction in this method, unlike most others
                // here, where endTransaction comes first.
                if (ret != 0) {
                    errorDialog = new ErrorMessageDialog(XmlNodeStr.tapePropertyErrorTitle, ret);
                    guisb.abort();
            	} else {
                    guisb.commit();
            	}
            } catch (Exception ex) {
                errorDialog = new ErrorMessageDialog(XmlNodeStr.tapePropertyErrorTitle, ex);
                guisb.abort();
            } finally {
                guisb.endTransaction();
            }
        }
    }

    /**
     * Exceptions propagate to the task processor.
     */
    public Integer changeTapePropertiesRPC(
            TLESetTapePropertiesArgs args,
            SANHost sanHost) throws RPCException, IOException {
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLESetTapeProperties_1(args);
        return new Integer(ret);
    }

    /**
     * Runs setStatisticRPC behind a progress dialog with the caller's message.
     */
    public int setStatisticOption(SetStatisticOptionArgs arg, SANHost sanHost,  String msg) {
        Object[] args = { arg, sanHost };
        return GuiUtil.invokeDefaultTaskProcessor(this, "setStatisticRPC", args, XmlNodeStr.GuiSANBridge_title, msg);
    }
    
    /**
     * Sends the prepared arguments unchanged; exceptions become codes.
     */
    public Integer setStatisticRPC(
            SetStatisticOptionArgs arg,
            SANHost sanHost) {
        int nRet = -1;
        try {
            nRet = sanHost.getRPCServer().SANConsoleRPCSetStatisticOption_1(arg);
        } catch (Exception ex) {
            nRet = IPStorError.getErrorCode(ex);
        }
        return new Integer(nRet);
    }

    /**
     * Saves the server configuration behind a progress dialog.
     */
    public int saveConfiguration(GuiSANBridge guisb, String title, String msg) {
        Object[] args = {guisb};
        return GuiUtil.invokeDefaultTaskProcessor(this, "saveConfigurationRPC", args, title, msg);
    }
    
    /**
     * Returns saveServerConfiguration's status.
     */
    public Integer saveConfigurationRPC(
            GuiSANBridge guisb) {
        int nRet = GuiUtil.saveServerConfiguration(guisb);
        return new Integer(nRet);
    }
 
    /**
     * Runs enableBackupRPC behind a progress dialog.
     */
    public int enableBackup(XVirtualDev xvd, String title, String msg) {
        Object[] args = {xvd};
        return GuiUtil.invokeDefaultTaskProcessor(this, "enableBackupRPC", args, title, msg);
    }

    /**
     * Enables backup for xvd by sending its ID with the bridge's full XML. The bridge is found
     * from the device's tree node, so the device must have one. No commit or abort is made here.
     */
    public Integer enableBackupRPC(
            XVirtualDev xvd) {
        int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode)xvd.getUserObject());
        SANHost sanHost = guisb.getHost();
        try 
        {
            String xml = guisb.getEntireXML();
            // A null XML becomes an error code through the catch.
            if(xml == null) throw new Exception();
            EnableBackupArgs args = new EnableBackupArgs(sanHost.getHandle(), xvd.getID(), xml.getBytes());
            ret = sanHost.getRPCServer().SANConsoleRPCEnableBackup_1(args);
        } 
        catch(Exception ex) 
        {
           ret = IPStorError.getErrorCode(ex);
        }                         
        
        return new Integer(ret);
    }
    
    /**
     * disable backup for several virtual devices at once
     */
    public final int BatchDisableBackupRPC(GuiSANBridge guisb, int[] vids) {
        // Sends one RPC that disables backup for every ID in vids, together with the full XML, or
        // saves locally in local mode. The caller has already cleared the XML flags and opened the
        // transaction; this method commits on 0 and aborts otherwise.
        int ret = 150994947;
        if (Global.isRemoteXML) {
            BatchDisableBackupArgs args =
                new BatchDisableBackupArgs(guisb.getHandle(), vids,
                        GuiUtil.getEntireXML(guisb).getBytes());
            try {
                ret =
                    ((SANConsoleRPC) guisb.getRPCServer())
                            .SANConsoleRPCBatchDisableBackup_1(args);
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = GuiUtil.saveServerConfiguration(guisb);
        }

        if (ret == 0)
            guisb.commit();
        else
            guisb.abort();

        return ret;
    }
    
    public int DisableBackupRPC(GuiSANBridge guisb, Integer vid) {
        // Single-device form of BatchDisableBackupRPC: sends one ID with the full XML (or saves
        // locally), then commits on 0 and aborts otherwise. It returns an int and runs as a worker
        // from backupDisable.
        int ret = -1;
        
        if(Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            DisableBackupArgs dtArgs = 
                new DisableBackupArgs(sanHost.getHandle(), vid.intValue(), guisb.getEntireXML().getBytes());
            try {
                ret = sanHost.getRPCServer().SANConsoleRPCDisableBackup_1(dtArgs);
            } catch(Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
        } else {
            ret = GuiUtil.saveServerConfiguration(guisb);
        }
        
        if(ret == 0)
            guisb.commit();
        else
            guisb.abort();
        
        return ret;
    }
    
    /**
     * Disables backup for xvd after checks and confirmation. It is refused when backup is not
     * enabled or when the device belongs to a snapshot group with group backup enabled. A private
     * group disables all of its members in one batch call without a progress dialog; otherwise
     * only xvd is disabled through a worker. Shows the outcome and returns true only on success.
     */
    public boolean backupDisable(XVirtualDev xvd, String strTitle) {
        Global.lastOperation = Global.OP_CANCELED;

        if (!xvd.getBackupEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.BackupNotEnabled_text,
                    strTitle,
                    JOptionPane.OK_OPTION);
            return false;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) xvd.getUserObject());
        // A positive group snapshot ID means the device is in a group; the group's backup setting
        // then decides.
        if (xvd.getGroupSnapshotID() > 0) {
            XSnapshotGroup xsg =
                guisb.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
            if (xsg != null && xsg.isBackupEnabled()) {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.DisableBackupError_VirtualDevInSnapshotGroup_text,
                        strTitle,
                        JOptionPane.OK_OPTION);
                return false;
            }
        }

        String message = XmlNodeStr.DisableBackup_Confirmation_text;

        int reply = JOptionPane.showConfirmDialog(
                Global.findTopMostActiveWindow(), message, strTitle,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (reply != JOptionPane.YES_OPTION)
            return false;

        int ret = -1;
        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), strTitle);
        // A failed begin returns false and leaves Global.lastOperation as canceled.
        if (ret != 0)
            return false;

        XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
        if (xsgPrivate != null) // dismiss a private group
        {
            // Every member has backup cleared and its raw device emptied in the XML before the
            // batch RPC, because the XML travels with it.
            xsgPrivate.setBackupEnabled(false);
            Vector vdList = xsgPrivate.getGroupMemberDevices();
            int[] vids = new int[vdList.size()];
            for (int i = 0; i < vdList.size(); i++) {
                XVirtualDev xvdDrive = (XVirtualDev)vdList.elementAt(i);
                xvdDrive.setBackupEnabled(false);
                xvdDrive.setRawDevice("");
                vids[i] = xvdDrive.getID();
            }
            ret = BatchDisableBackupRPC(guisb, vids);
        } else // regular case
        {
            // The same XML edits for the single device, made before the worker sends the XML.
            xvd.setBackupEnabled(false);
            xvd.setRawDevice("");
            Object args[] = { guisb, new Integer(xvd.getID()) };
            ret = GuiUtil.invokeDefaultTaskProcessor(
                    this, "DisableBackupRPC", args, strTitle,
                    XmlNodeStr.DisableBackup_Progress_text);
        }
        // The transaction is ended after the worker or batch has already committed or aborted.
        guisb.endTransaction();

        if (ret != 0) {
            Global.lastOperation = Global.OP_FAILED;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.DisableBackup_Error_text,
                    strTitle,
                    JOptionPane.OK_OPTION);
            return false;
        } else {
            Global.lastOperation = Global.OP_SUCCEEDED;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.DisableBackup_Successful_text,
                    strTitle,
                    JOptionPane.INFORMATION_MESSAGE);
            return true;
        }

    } // backupDisable(XVirtualDev xvd)

    /**
     * Runs stopBackupRPC behind a progress dialog.
     */
    public int stopBackup(XVirtualDev xvd, String title, String msg) {
        Object[] args = {xvd};
        return GuiUtil.invokeDefaultTaskProcessor(this, "stopBackupRPC", args, title, msg);
    }
    
    /**
     * Stops backup for the one device ID; no XML is sent and no transaction is used. The bridge
     * comes from the device's tree node.
     */
    public Integer stopBackupRPC(XVirtualDev xvd) {
        int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode)xvd.getUserObject());
        
        int[] id = new int[1];
        id[0] = xvd.getID();
        StopBackupArgs args =
            new StopBackupArgs(guisb.getHandle(), 0, id);
        try {
            ret =
                ((SANConsoleRPC) guisb.getRPCServer())
                        .SANConsoleRPCStopBackup_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }
    
    /**
     * Runs setServerTimeRPC behind a progress dialog; the time is boxed to match the worker's
     * Integer parameter.
     */
    public int setServerTime(GuiSANBridge guisb, int serverTime, String title) {
        Object[] args = {guisb, new Integer(serverTime)};
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setServerTimeRPC", args, title,
                XmlNodeStr.SetServerTime_progress_text);
        return ret;
    }
    
    /**
     * Sends the time value as given.
     */
    public Integer setServerTimeRPC(GuiSANBridge guisb, Integer serverTime) {
        int ret = -1;
        SetServerTimeArgs args = new SetServerTimeArgs(guisb.getHandle(), serverTime.intValue());
        try {
            ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCSetServerTime_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }

    /**
     * Runs purgeEventLogRPC behind a progress dialog; type and value are forwarded unchanged.
     */
    public int purgeEventLog(GuiSANBridge guisb, int type, int value) {
        Object[] args = {guisb, new Integer(type), new Integer(value)};
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "purgeEventLogRPC", args, XmlNodeStr.GuiSANBridge_title,
                XmlNodeStr.PurgeEventLog_progress_text);
        return ret;
    }

    /**
     * Sends the purge with type and value as given; exceptions become codes.
     */
    public Integer purgeEventLogRPC(GuiSANBridge guisb, Integer type, Integer value) {
        int ret = -1;
        PurgeLogArgs args = new PurgeLogArgs(guisb.getHandle(), type.intValue(), value.intValue());
        try {
            ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCPurgeLog_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }

    /**
     * Runs updateBackupPolicyRPC behind a progress dialog.
     */
    public int updateBackupPolicy(GuiSANBridge guisb, int isGroupID, int id, String title) {
        Object[] args = {guisb, new Integer(isGroupID), new Integer(id)};
        return GuiUtil.invokeDefaultTaskProcessor(this, "updateBackupPolicyRPC", args, title, XmlNodeStr.UpdateBackup_Progress_text);
    }

    /**
     * @param isGroupID - 1 means update group backup policy, 0 means update backup policy of vdisk.
     * @param id - vdisk ID or Snapshot group ID.
     */
    public Integer updateBackupPolicyRPC(
            GuiSANBridge guisb,
            Integer isGroupID,
            Integer id) {
        // Delegates to GuiUtil.UpdateBackupPolicyRPC with the boxed arguments.
        int nRet = GuiUtil.UpdateBackupPolicyRPC(guisb, isGroupID, id);
        return new Integer(nRet);
    }
    
    /**
     * Runs swapMirrorRPC behind a progress dialog; unlike swapMirror, the progress text uses the
     * device's name.
     */
    public int swapMirrorTRPC(GuiSANBridge guisb, XVirtualDev vdev, String title) 
    {
        Object[] args = {guisb, new Integer(vdev.getID())};
        
        int ret = GuiUtil.invokeDefaultTaskProcessor(
            this, "swapMirrorRPC", args, title,
            Util.formatMessage(
                XmlNodeStr.SwapMirror_Progress_text,
                vdev.getName(), "\t"));
            
        return ret;
    }

    /**
     * Delegates to GuiUtil.SWapMirrorRPC.
     */
    public Integer swapMirrorRPC(GuiSANBridge guisb, Integer vid) 
    {
        int ret = GuiUtil.SWapMirrorRPC(guisb, vid);

        return new Integer(ret);
    }
    
    /**
     * Runs startReplicationTRPC behind a progress dialog; the flag is boxed for the worker.
     */
    public int startReplication(XVirtualDev xvd, boolean requestTransaction, String strTitle) {
        Object[] args = {xvd, new Boolean(requestTransaction), strTitle};

        int ret =
            GuiUtil.invokeDefaultTaskProcessor(
                this, "startReplicationTRPC", args, strTitle,
                XmlNodeStr.StartReplication_Progress_text);

        return ret;
    }

    /**
     * Unboxes the flag and delegates to GuiUtil.startReplication.
     */
    public Integer startReplicationTRPC(XVirtualDev xvd, Boolean requestTransaction, String strTitle) {
        int ret = GuiUtil.startReplication(xvd, requestTransaction.booleanValue(), strTitle);
        return new Integer(ret);
    }

    /**
     * The progress text depends on suspended: the suspend text when true, the resume text when
     * false.
     */
    public int setReplicationSchedule(XVirtualDev xvd, boolean suspended, boolean requestTransaction, String strTitle) {
        Object[] args = {xvd, new Boolean(suspended), new Boolean(requestTransaction), strTitle};

        int ret =
            GuiUtil.invokeDefaultTaskProcessor(this, "setReplicationScheduleTRPC", args, strTitle, 
                suspended ?  XmlNodeStr.SuspendReplication_Progress_text : XmlNodeStr.ResumeReplication_Progress_text);

        return ret;
    }

    /**
     * Unboxes the flags and delegates to GuiUtil.setReplicationSchedule.
     */
    public Integer setReplicationScheduleTRPC(XVirtualDev xvd, Boolean suspended, Boolean requestTransaction, String strTitle) {
        int ret = GuiUtil.setReplicationSchedule(xvd, suspended.booleanValue(), requestTransaction.booleanValue(), strTitle);
        return new Integer(ret);
    }

    /**
     * Runs stopReplicationRPC behind a progress dialog.
     */
    public int stopReplication(XVirtualDev xvd, String title) {
        Object[] args = {xvd};
        return GuiUtil.invokeDefaultTaskProcessor(this, "stopReplicationRPC", args, title, XmlNodeStr.StopReplication_Progress_text);
    }
    
    /**
     * Stops replication for the one device ID, with no transaction and no XML; the bridge comes
     * from the device's tree node.
     */
    public Integer stopReplicationRPC(XVirtualDev xvd) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode)xvd.getUserObject());

        int[] id = new int[1];
        id[0] = xvd.getID();
        StopReplicationArgs args = new StopReplicationArgs(guisb.getHandle(), id);
        int ret;
        try {
            ret = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCStopReplication_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }
    
    /**
     * Runs updateReplicationPolicyTRPC behind a progress dialog.
     */
    public int updateReplicationPolicy(GuiSANBridge guisb, int isGroupID, int id, String title) {
        Object[] args = {guisb, new Integer(isGroupID), new Integer(id)};
        return GuiUtil.invokeDefaultTaskProcessor(this, "updateReplicationPolicyTRPC", args, title, XmlNodeStr.UpdateReplicationPolicy_Progress_text);
    }

    /**
     * @param isGroupID - 1 means update group replication policy, 0 means update replication policy of vdisk.
     * @param id - vdisk ID or Snapshot group ID.
     */
    public Integer updateReplicationPolicyTRPC(
            GuiSANBridge guisb,
            Integer isGroupID,
            Integer id) {
        // Delegates to GuiUtil.UpdateReplicationPolicyRPC with the boxed arguments.
        int nRet = GuiUtil.UpdateReplicationPolicyRPC(guisb, isGroupID, id);
        return new Integer(nRet);
    }
    
    /**
     * Runs deleteSnapshotResourceTRPC behind a progress dialog.
     */
    public int deleteSnapshotResource(XVirtualDev xvdSS, String title) {
        Object[] args = {xvdSS};
        int     ret = GuiUtil.invokeDefaultTaskProcessor(
                this, "deleteSnapshotResourceTRPC", args, title,
                XmlNodeStr.DeleteSnapshotResource_Progress_text);
        return ret;
    }
    
    /**
     * Deletes the snapshot resource by ID, sending the full XML. The bridge is the user object of
     * the device's SAN bridge node; no commit or abort is made here.
     */
    public Integer deleteSnapshotResourceTRPC(XVirtualDev xvdSS) {
        GuiSANBridge guisb = (GuiSANBridge)xvdSS.getSANBridge().getUserObject();
        SANHost sanHost = guisb.getHost();
        DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvdSS.getID(), GuiUtil.getEntireXML(guisb).getBytes());
        int nRet;
        try {
            nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
        } catch (Exception ex) {
            nRet = IPStorError.getErrorCode(ex);
        }
        return new Integer(nRet);
    }
    
    /**
     * Runs updateTimeMarkPolicyTRPC behind a progress dialog.
     */
    public int updateTimeMarkPolicy(GuiSANBridge guisb, int isGroup, int id, String title) {
        Object[] args = {guisb, new Integer(isGroup), new Integer(id)};
        return GuiUtil.invokeDefaultTaskProcessor(this, "updateTimeMarkPolicyTRPC", args, title, XmlNodeStr.UpdateSnapshotPolicy_Progress_text);
    }

    /**
     * @param isGroup 1 means it is a snapshot group, 0 means it is a VV
     * @param id  Snapshot group ID if isGroup is 1, Snapshot Virtual Disk ID if 0
     */
    public Integer updateTimeMarkPolicyTRPC(
            GuiSANBridge guisb,
            Integer isGroup,
            Integer id) {
        // Delegates to GuiUtil.UpdateTimeMarkPolicyRPC with the boxed arguments.
        int nRet = GuiUtil.UpdateTimeMarkPolicyRPC(guisb, isGroup, id);
        return new Integer(nRet);
    }
    
    /**
     * Runs setCacheParametersTRPC behind a progress dialog; every value is boxed to match the
     * worker's parameters.
     */
    public int setCacheParameters(GuiSANBridge guisb, int cacheVid, int aggressivePercent, int inactivityBeforeFlush, int maxFlushCommands, int skipDups) {
        Object args[] = { guisb,
                new Integer(cacheVid),
                new Integer(aggressivePercent),
                new Integer(inactivityBeforeFlush),
                new Integer(maxFlushCommands),
                new Integer(skipDups)};

        int ret = GuiUtil.invokeDefaultTaskProcessor(this,
                "setCacheParametersTRPC", args,
                XmlNodeStr.GuiVirtualDev_title,
                XmlNodeStr.SetCacheParameters_Progress_text);
        return ret;
    }
    
    /**
     * The server's cache-properties generation picks the RPC: generation 1 sends four values
     * without skipDups, generation 2 also sends skipDups, and any other generation sends nothing
     * and returns 0.
     */
    public Integer setCacheParametersTRPC(GuiSANBridge guisb, Integer cacheVid, Integer aggressivePercent, Integer inactivityBeforeFlush, Integer maxFlushCommands, Integer skipDups) {
        int ret = 0;

        if (guisb.xsb.getCachePropertiesGeneration() == 1) {
            ret = GuiUtil.SetCacheParametersRPC(guisb, cacheVid, aggressivePercent, inactivityBeforeFlush, maxFlushCommands);
        } else if (guisb.xsb.getCachePropertiesGeneration() == 2) {
            ret = GuiUtil.SetCacheParameters2RPC(guisb, cacheVid, aggressivePercent, inactivityBeforeFlush, maxFlushCommands, skipDups);
        }
        return new Integer(ret);
    }
    
    /**
     * Runs suspendCacheResourceTRPC behind a progress dialog.
     */
    public int suspendCacheResourceOption(GuiSANBridge guisb, XVirtualDev xvdSource) 
    {
        Object[] args = {guisb, xvdSource};
        return GuiUtil.invokeDefaultTaskProcessor(this, "suspendCacheResourceTRPC", args, XmlNodeStr.GuiVirtualDev_title, XmlNodeStr.SuspendCacheResource_Progress_text);
    }

    /**
     * Delegates to GuiUtil.suspendCacheResourceOption.
     */
    public Integer suspendCacheResourceTRPC(GuiSANBridge guisb, XVirtualDev xvdSource) {
        int ret = GuiUtil.suspendCacheResourceOption(guisb, xvdSource);
        return new Integer(ret);
    }// suspendCacheResource()
    
    /**
     * Runs resumeCacheResourceTRPC behind a progress dialog.
     */
    public int resumeCacheResourceOption(GuiSANBridge guisb, XVirtualDev xvdSource) 
    {
        Object[] args = {guisb, xvdSource};
        return GuiUtil.invokeDefaultTaskProcessor(this, "resumeCacheResourceTRPC", args, XmlNodeStr.GuiVirtualDev_title, XmlNodeStr.ResumeCacheResource_Progress_text);
    }

    /**
     * Delegates to GuiUtil.resumeCacheResourceOption.
     */
    public Integer resumeCacheResourceTRPC(GuiSANBridge guisb, XVirtualDev xvdSource) {
        int ret = GuiUtil.resumeCacheResourceOption(guisb, xvdSource);
        return new Integer(ret);
    }// resumeCacheResource()
    
    /**
     * Disables the cache resource of xvdSource after confirmation; does nothing when there is
     * none. A device with a mirror gets a different confirmation text. The worker's status is not
     * read here.
     */
    public void disableCacheResourceOption(GuiSANBridge guisb, XVirtualDev xvdSource) {
        XVirtualDev xvdcr = xvdSource.getCacheResource();
        if (xvdcr == null) return;
        String cmsg = "";
    	XVirtualDev xvd = xvdSource;
    	cmsg = xvd.hasMirror() ?
            XmlNodeStr.DisableCacheResWithMirrorConfirmation_text :
            XmlNodeStr.DisableCacheResourceConfirmation_text;
                
        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, cmsg);
        confirmDialog.setResizable(false);
        confirmDialog.show();
        if(!confirmDialog.isOKClicked()) return;

        Object[] args = {guisb, xvdSource};
        GuiUtil.invokeDefaultTaskProcessor(this, "disableCacheResourceTRPC", args, XmlNodeStr.GuiVirtualDev_title, XmlNodeStr.DisableCacheResource_Progress_text);
    }// disableCacheResource()
    
    /**
     * Passes false as the third argument and always returns 0, whatever GuiUtil did.
     */
    public Integer disableCacheResourceTRPC(GuiSANBridge guisb, XVirtualDev xvdSource) {
        GuiUtil.disableCacheResourceOption(guisb, xvdSource, false);
        return new Integer(0);
    }// disableCacheResource()
    
    /**
     * Returns true only when the worker reports 0.
     */
    public boolean disableTimeMarkOption(XVirtualDev xvd, String strTitle) 
    {
        Object[] args = {xvd, strTitle};
        int ret = GuiUtil.invokeDefaultTaskProcessor(
                this, "disableTimeMarkTRPC", args, strTitle,
                XmlNodeStr.DisableTimeMark_Progress_text);

        return (ret == 0);
    }

    /**
     * Maps GuiUtil's boolean to 0 or -1 for the task processor.
     */
    public Integer disableTimeMarkTRPC(XVirtualDev xvd, String strTitle) 
    {
        boolean b = GuiUtil.disableTimeMarkOption(xvd, strTitle);
        int ret = b ? 0 : -1;
        return new Integer(ret);
    }// disableTimeMark()
    
    // 3494
    public TLEEnablePTapeLibRes enablePLib3494RPC(GuiSANBridge guisb, int repVID, int plibVID) {
        // Enables a physical library with the fixed type value in its arguments and commits on
        // msgCode 0, aborting on a null result or any other code; exceptions are only printed.
        // Without a bridge or host it aborts the bridge, if present, and returns null. Callers
        // read the server's result object.
        if (guisb != null && guisb.getHost() != null) {
            TLEEnablePTapeLibRes res = null;
            SANHost sanHost = guisb.getHost();
            TLEEnablePTapeLibArgs args = new TLEEnablePTapeLibArgs(sanHost.getHandle(), repVID, plibVID, 4);
            try {
                res = sanHost.getRPCServer().SANConsoleRPCTLEEnablePTapeLib_1(args);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (res != null && res.msgCode == 0) {
                guisb.commit();
            } else {
                guisb.abort();
            }

            return res;
        } else {
            if (guisb != null)
                guisb.abort();
            return null;
        }
    }

    /**
     * Sends the library address, standby address, category and name; commits on msgCode 0 and
     * aborts otherwise. Returns null with no bridge or host, or when the RPC throws.
     */
    public TLESetIBM3494ConfRes setIBM3494ConfRPC(GuiSANBridge guisb, String libIP, String stbLibIP, int category, String libName) {
        if (guisb != null && guisb.getHost() != null) {
            TLESetIBM3494ConfRes res = null;
            SANHost sanHost = guisb.getHost();
            TLESetIBM3494ConfArgs args =
                new TLESetIBM3494ConfArgs(sanHost.getHandle(), libIP, stbLibIP, category, libName);
            try {
                res = sanHost.getRPCServer().SANConsoleRPCTLESetIBM3494Conf_1(args);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (res != null && res.msgCode == 0) {
                guisb.commit();
            } else {
                guisb.abort();
            }

            return res;
        } else {
            if (guisb != null)
                guisb.abort();
            return null;
        }
    }

    /**
     * Returns null without a host, in local mode, or when the RPC throws; otherwise the server's
     * result whatever its code.
     */
    public TLEGetIBM3494ConfRes getIBM3494ConfRPC(GuiSANBridge guisb) {
        SANHost sanHost = guisb.getHost();
        if (sanHost == null)
            return null;

        if (!Global.isRemoteXML)
            return null;

        TLEGetIBM3494ConfRes res = null;
        try {
            TLEGetIBM3494ConfArgs args =
                new TLEGetIBM3494ConfArgs(sanHost.getHandle());
            res = sanHost.getRPCServer().SANConsoleRPCTLEGetIBM3494Conf_1(args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    // ACSLS
    public TLEAddACSLSLibRes enablePLibACSLSRPC(GuiSANBridge guisb, int repVID, int plibVID, String ip, int acsID, int lsmID, int poolID) {
        // Same commit and abort pattern as the other library enable, with a different fixed type
        // value plus the address and the three IDs.
        if (guisb != null && guisb.getHost() != null) {
            TLEAddACSLSLibRes res = null;
            SANHost sanHost = guisb.getHost();
            TLEAddACSLSLibArgs args = new TLEAddACSLSLibArgs(sanHost.getHandle(), repVID, plibVID, 5, acsID, lsmID, poolID, ip);
            try {
                res = sanHost.getRPCServer().SANConsoleRPCTLEAddACSLSLib_1(args);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (res != null && res.msgCode == 0) {
                guisb.commit();
            } else {
                guisb.abort();
            }

            return res;
        } else {
            if (guisb != null)
                guisb.abort();
            return null;
        }
    }

    /**
     * Reads a physical library's status and serial number from the server and stores both on xvd,
     * but only for msgCode 0; any other code returns null without touching xvd. Returns null
     * without a bridge or host, or in local mode.
     */
    public TLEGetACSLSLibInfoRes getPLibACSLSInfo(XVirtualDev xvd) {
        XSANBridge xsb = xvd.getSANBridge();
        if (xsb == null)
            return null;

        SANHost sanHost = ((GuiSANBridge) xsb.getUserObject()).getHost();
        if (sanHost == null)
            return null;

        if (!Global.isRemoteXML)
            return null;

        TLEGetACSLSLibInfoRes res = null;

        int vid = xvd.getID();
        try {
            TLEGetACSLSLibInfoArgs args = new TLEGetACSLSLibInfoArgs(sanHost.getHandle(), vid);
            res = sanHost.getRPCServer().SANConsoleRPCTLEGetACSLSLibInfo_1(args);
            if (res != null && res.msgCode == 0) {
                xvd.setTLEStatus(res.status);
                // The serial bytes are decoded with the platform default charset, as new
                // String(byte[]) does.
                xvd.setTapeLibSerialNo(new String(res.serialNo));
            } else {
                res = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    /**
     * Drive counterpart of getPLibACSLSInfo: stores status and drive serial on xvd only for
     * msgCode 0, and returns null otherwise.
     */
    public TLEGetACSLSDriveInfoRes getPDriveACSLSInfo(XVirtualDev xvd) {
        XSANBridge xsb = xvd.getSANBridge();
        if (xsb == null)
            return null;

        SANHost sanHost = ((GuiSANBridge) xsb.getUserObject()).getHost();
        if (sanHost == null)
            return null;

        if (!Global.isRemoteXML)
            return null;

        TLEGetACSLSDriveInfoRes res = null;

        int vid = xvd.getID();
        try {
            TLEGetACSLSDriveInfoArgs args = new TLEGetACSLSDriveInfoArgs(sanHost.getHandle(), vid);
            res = sanHost.getRPCServer().SANConsoleRPCTLEGetACSLSDriveInfo_1(args);
            if (res != null && res.msgCode == 0) {
                xvd.setTLEStatus(res.status);
                xvd.setTapeDriveSerialNo(new String(res.serialNo));
            } else {
                res = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    // Reserve VLib for Local Use as HD, CDR or CDRW Jukebox.
    // parameter vdList is a list of Vector, with elements as follows:
    // 0 - XVirtualTapeLibrary to be reserved
    // 1 - SCSI Target ID
    // 2 - LUN
    public Integer reserveForLocalUseRPC(GuiSANBridge guisb, Vector vdList) {
        // Null is returned, not a code, when the bridge, host or list is missing or the list is
        // empty. Each list entry is itself a Vector of library, SCSI ID and LUN, unpacked into
        // three parallel arrays; for example [[lib 7, 2, 0], [lib 9, 3, 1]] gives IDs {7, 9}, SCSI
        // IDs {2, 3} and LUNs {0, 1}. No commit or abort is made here.
        if (guisb == null || guisb.getHost() == null || vdList == null || vdList.size() < 1) {
            return null;
        }
        int ret = 0;
        SANHost sanHost = guisb.getHost();

        int count = vdList.size();
        int[] vid = new int[count];
        int[] scsiID = new int[count];
        int[] lun = new int[count];

        Vector item = null;
        for (int i = 0; i < count; i++) {
            item = (Vector) vdList.elementAt(i);
            vid[i] = ((XVirtualDev) item.elementAt(0)).getID();
            scsiID[i] = ((Integer) item.elementAt(1)).intValue();
            lun[i] = ((Integer) item.elementAt(2)).intValue();
        }
        TLEReserveForLocalUseArgs args =
            new TLEReserveForLocalUseArgs(sanHost.getHandle(), vid, scsiID, lun);
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCTLEReserveForLocalUse_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }

    /**
     * Unlike the reserve call, each list entry is the library device itself, and only the IDs are
     * sent.
     */
    public Integer releaseFromLocalUseRPC(GuiSANBridge guisb, Vector vdList) {
        if (guisb == null || guisb.getHost() == null || vdList == null || vdList.size() < 1) {
            return null;
        }
        int ret = 0;
        SANHost sanHost = guisb.getHost();

        int count = vdList.size();
        int[] vid = new int[count];
        for (int i = 0; i < count; i++) {
            vid[i] = ((XVirtualDev) vdList.elementAt(i)).getID();
        }

        TLEUnreserveForLocalUseArgs args =
            new TLEUnreserveForLocalUseArgs(sanHost.getHandle(), vid);
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCTLEUnreserveForLocalUse_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return new Integer(ret);
    }

    // reserve Virtual Library for local use, for example, as CDR Jukebox, etc.
    public int ReserverVLibForLocalUseOption(GuiSANBridge guisb, XVirtualDev xvd, Vector vdList, String strTitle, boolean requestTransaction, boolean showProcessing) {
        // if requestTransaction parameter is false, the caller is responsible for
        // transaction management, if something wrong, the caller should call
        // 'guisb.abort()';
        int nRet = 0;
        // showProcessing chooses both how the transaction is opened (through RPC.call behind a
        // dialog, or directly) and whether the worker runs behind a progress dialog; both begins
        // request retry. A null title falls back to the device title. No commit or abort is made
        // here, only endTransaction.
        if (requestTransaction) {
            if (showProcessing)
                nRet = RPC.call.TaskDlgBeginTransaction(
                        guisb, 0, true, Global.findTopMostActiveWindow(),
                        strTitle == null ? XmlNodeStr.GuiVirtualDev_title : strTitle, true);
            else
                nRet = guisb.beginTransaction(0, true,
                        Global.findTopMostActiveWindow(),
                        strTitle == null ? XmlNodeStr.GuiVirtualDev_title : strTitle, true);

            if(nRet != 0) {
                Global.lastOperation = Global.OP_FAILED;
                return nRet;
            }
        }

        if (showProcessing) {
            Object args[] = { guisb, vdList};
            nRet = GuiUtil.invokeDefaultTaskProcessor(
                    this, "reserveForLocalUseRPC", args,
                    strTitle == null ? XmlNodeStr.GuiVirtualDev_title : strTitle,
                    XmlNodeStr.ReserveVLibForLocalUse_Progress_text);
        } else {
            // Without progress the worker is called directly and its Integer unboxed.
            Integer ret = reserveForLocalUseRPC(guisb, vdList);
            nRet = ret.intValue();
        }

        if (requestTransaction)
            guisb.endTransaction();

        return nRet;
    }

    // release Virtual Library from local use, for example, as CDR Jukebox, etc.
    public int ReleaseVLibFromLocalUseOption(GuiSANBridge guisb, XVirtualDev xvd, Vector vdList, String strTitle, boolean requestTransaction, boolean showProcessing) {
        // if requestTransaction parameter is false, the caller is responsible for
        // transaction management, if something wrong, the caller should call
        // 'guisb.abort();'
        int nRet = 0;

        // Same structure as the reserve option, calling releaseFromLocalUseRPC.
        if (requestTransaction) {
            if (showProcessing)
                nRet = RPC.call.TaskDlgBeginTransaction(
                        guisb, 0, true, Global.findTopMostActiveWindow(),
                        strTitle == null ? XmlNodeStr.GuiVirtualDev_title : strTitle, true);

            else
                nRet = guisb.beginTransaction(0, true,
                        Global.findTopMostActiveWindow(),
                        strTitle == null ? XmlNodeStr.GuiVirtualDev_title : strTitle, true);

            if (nRet != 0) {
                Global.lastOperation = Global.OP_FAILED;
                return nRet;
            }
        }

        if (showProcessing) {
            Object args[] = { guisb, vdList };
            nRet = GuiUtil.invokeDefaultTaskProcessor(
                    this, "releaseFromLocalUseRPC", args,
                    strTitle == null ? XmlNodeStr.GuiVirtualDev_title : strTitle,
                    XmlNodeStr.ReleaseVLibFromLocalUse_Progress_text);
        } else {
            Integer ret = releaseFromLocalUseRPC(guisb, vdList);
            nRet = ret.intValue();
        }

        if (requestTransaction)
            guisb.endTransaction();

        return nRet;
    }

    /**
     * Refreshes the bridge's XML from the server. Exceptions are swallowed and 0 is always
     * returned, so callers cannot tell a failed sync from a successful one.
     */
    public Integer _syncServerChanges(GuiSANBridge guisb) {
        try {
            guisb.syncXML(false, 1, 1, 1, 1);
        } catch (Exception ex) {
        }

        return new Integer(0);
    }

    /**
     * Uses the wizard dialog's title for the progress dialog.
     */
    public void syncServerChanges(Dialog wizardDialog, GuiSANBridge guisb) {
        syncServerChanges(wizardDialog.getTitle(), guisb);
    }
    /**
     * Runs _syncServerChanges behind a progress dialog; its status is not read.
     */
    public void syncServerChanges(String title, GuiSANBridge guisb) {
        Object args[] = { guisb };

        GuiUtil.invokeDefaultTaskProcessor(
                this, "_syncServerChanges", args, title,
                XmlNodeStr.refreshServerConfiguration_text);
    }
    
    /**
     * Migrates the given tapes and returns one status per input ID. The worker fills the array
     * only when the server's code is 0; otherwise every entry stays 0, as Java initializes new int
     * arrays. With dispErr set, -1 shows a generic text and other codes show ErrorMessageDialog.
     */
    public int[] migrateTapes(GuiSANBridge guisb, int[] vidList, boolean dispErr, FSJDialog dialog) 
    {
        int status[] = new int[vidList.length];
        
        Object[] args = { guisb, vidList, status };
    
        int nRet = GuiUtil.invokeDefaultTaskProcessor(
                this, "migrateTapesRPC", args, XmlNodeStr.MigrateTapes_title,
                XmlNodeStr.MigrateTapes_Progress_text);
                
        if (nRet != 0 && dispErr) {
            if (nRet == -1)
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.FailedMigrateTapes, XmlNodeStr.MigrateTapes_title, JOptionPane.OK_OPTION);
            else
                new ErrorMessageDialog(XmlNodeStr.MigrateTapes_title,nRet);
        }
        
        return status;
    }

    /**
     * Opens its own transaction with no parent window and with retry, sends the ID list, and on
     * msgCode 0 copies the server's per-tape statuses into status. As many entries are copied as
     * the server returns, and status has vidList.length slots.
     */
    public Integer migrateTapesRPC(
            GuiSANBridge guisb,
            int[] vidList,
            int[] status)
    {
        int ret = -1;
        if (guisb == null || guisb.getHost() == null) {
            return new Integer(ret);
        }

        guisb.beginTransaction(0, true, null, XmlNodeStr.GuiVirtualDev_title, true);

        SANHost sanHost = guisb.getHost();
        try {
            TLEMigrateTapesArgs args =
                new TLEMigrateTapesArgs(sanHost.getHandle(), vidList);
            TLEMigrateTapesRes res =
                sanHost.getRPCServer().SANConsoleRPCTLEMigrateTapes_1(args);

            ret = res.msgCode;
            if (ret == 0) {
                for (int i = 0; i < res.status.length; i++)
                    status[i] = res.status[i];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = IPStorError.getErrorCode(ex);
        }
        guisb.endTransaction();

        return new Integer(ret);
    }// migrateTapesRPC()
    
    /**
     * Exceptions propagate to the task processor.
     */
    public Integer changeTapeProperties2RPC(
            TLESetTapeProperties2Args args,
            SANHost sanHost) throws RPCException, IOException {
        int ret = 0;

        ret = sanHost.getRPCServer().SANConsoleRPCTLESetTapeProperties2_1(args);
        return new Integer(ret);
    }

    /**
     * Returns -1 for a null element or an element without a bridge; otherwise runs the worker
     * behind a progress dialog whose text names the host.
     */
    public int MN_FOR64KMULTINODE_setupGroupMemberShip(MNtapemoveWrappedElement a_Wrapped) {
        if(null ==  a_Wrapped)
            return -1;
        
        Object args[] = {a_Wrapped};
        GuiSANBridge guisb = a_Wrapped.getGuiSanbridge();
        if(null == guisb)
            return -1;
        
        int ret =
            GuiUtil.invokeDefaultTaskProcessor(this, 
                "MN_FOR64KMULTINODE_setupGroupMemberShip_RPC", args, XmlNodeStr.GuiSANBridge_title,
                Util.formatMessage(XmlNodeStr.setGroupMembershipProcessText, 
                guisb.getHostname(), "\t"));
                
        return ret;
    }
    
    /**
     * Delegates to GuiUtil.FOR64KMULTINODE_setupGroupMemberShip.
     */
    public Integer MN_FOR64KMULTINODE_setupGroupMemberShip_RPC(MNtapemoveWrappedElement a_Wrapped) {
        int     ret = GuiUtil.FOR64KMULTINODE_setupGroupMemberShip(a_Wrapped);
        return new Integer(ret);
    }
    
    /**
     * parentComp is not forwarded; the worker always passes null as the parent. The primitive
     * values are autoboxed into the Integer and Boolean parameters the worker declares.
     */
    public int TaskDlgBeginTransaction(GuiSANBridge guisb, int transTimeout, boolean dispErr, Component parentComp, String errMsgTitle, boolean retryIfFail) {

        Object[] args = {guisb, transTimeout, dispErr, errMsgTitle, retryIfFail};
        int retCode = 
            GuiUtil.invokeDefaultTaskProcessor(this, "TaskDlgBeginTransactionRPC", args,  
                            XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_BeginTransaction_processing);
                                    
        return retCode;
    }

    /**
     * Unboxes the arguments for the bridge's beginTransaction.
     */
    public int TaskDlgBeginTransactionRPC(
            GuiSANBridge guisb,
            Integer transTimeout,
            Boolean dispErr,
            String errMsgTitle,
            Boolean retryIfFail) {            
        return guisb.beginTransaction(transTimeout.intValue(), dispErr.booleanValue(), null, errMsgTitle, retryIfFail.booleanValue());
    }
    
    // Begin Transaction for a 64K group operation.
    public int MNBeginTransaction(Vector<MNtapemoveWrappedElement> guiVectorInGroup) {
        // errMsg is a one-element out-parameter: the worker fills it on failure so the message can
        // be shown here after the progress dialog closes.
        int                     retCode = 0;
        Object[]                args;
        String[]                errMsg = new String[1];
        
        args = new Object[2];
        args[0] = guiVectorInGroup;
        args[1] = errMsg;
        
        retCode = 
            GuiUtil.invokeDefaultTaskProcessor(this, "MNBeginTransactionRPC", args,  
                            XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_MNBeginTransaction_processing);
        
        if (retCode != 0) {
            FSJOptionPane
            .showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.BeginTransactionFailed4GroupOperations, 
                    			errMsg[0], "\t"),
                                XmlNodeStr.GuiSANBridge_title,
                                JOptionPane.OK_OPTION);      
        }           
        
        return retCode;
    }
    
    /**
     * All-or-nothing begin across the group's bridges, in order, without dialogs and with retry;
     * members without a bridge are skipped. On the first failure the transactions already begun
     * are ended and the loop stops, so with members A, B and C where B fails, A is ended and C is
     * never begun. The message falls back to a text naming the failed server when the RPC error
     * text is empty or only carries the error-code prefix.
     */
    public int MNBeginTransactionRPC(Vector<MNtapemoveWrappedElement> guiVectorInGroup, String[] errMsg) {
    	MNtapemoveWrappedElement     memberInfo = null;
        GuiSANBridge            guisb = null;    
        GuiSANBridge            failedGuisb = null;    
        Vector<GuiSANBridge>         succeedList = new Vector<GuiSANBridge>();
        int                     ret = 0;
                
        for(int i = 0; i < guiVectorInGroup.size(); i++) {
            memberInfo = guiVectorInGroup.elementAt(i);
            
            if(memberInfo != null && memberInfo.getGuiSanbridge() != null) {
                guisb = memberInfo.getGuiSanbridge();
            } else {
                continue;
            }
          
            // transact XML, no dialog here
            ret = guisb.beginTransaction(0, false, null, null, true);
            if(ret != 0) {
                failedGuisb = guisb;
                break;
            }
            succeedList.add(guisb);
        }// end of for(int i = 0; i < guiVectorInGroup.size(); i++)
        
        if(ret != 0) {
            // fail to begin transaction, end the transactions already begun.
            for(int i = 0; i < succeedList.size(); i++) {
                guisb = succeedList.elementAt(i);
                guisb.endTransaction();
            }
            errMsg[0] = IPStorError.getRPCError(ret);
            if (errMsg[0] == null || errMsg[0].length() == 0 ||
            	errMsg[0].startsWith(ErrMsgStr.STR_ERROR_CODE)) {
                errMsg[0] = Util.formatMessage(
                        CommonStr.BeginTransactionOnServerFailed_text,
                        failedGuisb.xsb.getName(), "\t");            
            }
        }// end of if(ret != 0)
        
        return ret;
    }
    
    // End Transaction for a 64K Group operation.
    public int MNEndTransaction(Vector<MNtapemoveWrappedElement> guiVectorInGroup) {
        // Ends the transaction on each member that has a bridge, and returns the last such
        // member's code, or 0 when none has one.
        MNtapemoveWrappedElement     memberInfo = null;
        GuiSANBridge            guisb = null;
        int                     ret = 0;
        
        for(int i = 0; i < guiVectorInGroup.size(); i++) {
            memberInfo = guiVectorInGroup.elementAt(i);
            
            if(memberInfo != null && memberInfo.getGuiSanbridge() != null) {
                guisb = memberInfo.getGuiSanbridge();
                ret = guisb.endTransaction();
            }
        }//end of for(int i = 0; i < guiVectorInGroup.size(); i++)
        
        return ret;
    }
    
    /**
     * Runs FOR64KREPLICATION_startReplicationTRPC behind a progress dialog.
     */
    public int FOR64KREPLICATION_startReplication(BVirtualTape xvd, boolean requestTransaction, String strTitle) {
        Object[] args = {xvd, new Boolean(requestTransaction), strTitle};

        int ret =
            GuiUtil.invokeDefaultTaskProcessor(
                this, "FOR64KREPLICATION_startReplicationTRPC", args, strTitle,
                XmlNodeStr.StartReplication_Progress_text);
        return ret;
    }
    
    /**
     * Unboxes the flag and delegates to GuiUtil.
     */
    public Integer FOR64KREPLICATION_startReplicationTRPC(BVirtualTape xvd, Boolean requestTransaction, String strTitle) {
        int ret = GuiUtil.FOR64KREPLICATION_startReplication(xvd, requestTransaction.booleanValue(), strTitle);
        return new Integer(ret);
    }
    
    /**
     * The progress text follows suspended, as in setReplicationSchedule.
     */
    public int FOR64KREPLICATION_setReplicationSchedule(BVirtualTape xvd, boolean suspended, boolean requestTransaction, String strTitle) {
        Object[] args = {xvd, new Boolean(suspended), new Boolean(requestTransaction), strTitle};

        int ret =
            GuiUtil.invokeDefaultTaskProcessor(
                this, "FOR64KREPLICATION_setReplicationScheduleTRPC",
                args, strTitle, 
                suspended ?  XmlNodeStr.SuspendReplication_Progress_text : XmlNodeStr.ResumeReplication_Progress_text);

        return ret;
    }
    
    /**
     * Passes the Boolean wrappers straight to GuiUtil.
     */
    public Integer FOR64KREPLICATION_setReplicationScheduleTRPC(BVirtualTape xvd, Boolean suspended, Boolean requestTransaction, String strTitle) {
        int ret = GuiUtil.FOR64KREPLICATION_setReplicationSchedule(xvd, suspended,
            requestTransaction, strTitle);
        
        return new Integer(ret);
    }
    
    /**
     * Same as FOR64KREPLICATION_setReplicationSchedule, with the bridge passed along as a fifth
     * argument.
     */
    public int FOR64KREPLICATION_setReplicationScheduleWithbge(BVirtualTape xvd, boolean suspended, boolean requestTransaction, String strTitle, GuiSANBridge guisb) {
        Object[] args = {xvd, new Boolean(suspended), new Boolean(requestTransaction), strTitle, guisb};
        
        int ret =
            GuiUtil.invokeDefaultTaskProcessor(
                this, "FOR64KREPLICATION_setReplicationScheduleTRPCWithbge",
                args, strTitle, 
                suspended ?  XmlNodeStr.SuspendReplication_Progress_text : XmlNodeStr.ResumeReplication_Progress_text);
        
        return ret;
    }
    
    /**
     * Delegates to GuiUtil with the bridge.
     */
    public Integer FOR64KREPLICATION_setReplicationScheduleTRPCWithbge(BVirtualTape xvd, Boolean suspended, Boolean requestTransaction, String strTitle, GuiSANBridge guisb) {
        int ret = GuiUtil.FOR64KREPLICATION_setReplicationScheduleWithbge(xvd, suspended,
            requestTransaction, strTitle, guisb);
        
        return new Integer(ret);
    }
    
    /**
     * Runs FOR64KREPLICATION_stopReplicationRPC behind a progress dialog.
     */
    public int FOR64KREPLICATION_stopReplication(BVirtualTape xvd, String title) {
        Object[] args = {xvd};
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "FOR64KREPLICATION_stopReplicationRPC",
            args, title, XmlNodeStr.StopReplication_Progress_text);
        
        return ret;
    }
    
    /**
     * Stops replication for the tape's VID in its own transaction, opened without an error display
     * and with retry. Returns -1 when the tape has no SAN bridge or GUI bridge, -2 when the begin
     * fails, and otherwise the server's code; no commit or abort is made.
     */
    public Integer FOR64KREPLICATION_stopReplicationRPC(BVirtualTape xvd) {
        XSANBridge xsb = xvd.getSANBridge();
        if (xsb == null) return new Integer(-1);
        GuiSANBridge guisb =
            (GuiSANBridge) xvd.getSANBridge().getUserObject();
        if (guisb == null) return new Integer(-1);

        int ret = guisb.beginTransaction(0, false, Global.findTopMostActiveWindow(),
                XmlNodeStr.StopReplication_title, true);
        if (ret == 0) {
            int[] id = new int[1];
            id[0] = xvd.getVID();
            StopReplicationArgs args =
                new StopReplicationArgs(guisb.getHandle(), id);
            try {
                ret =
                    ((SANConsoleRPC) guisb.getRPCServer())
                            .SANConsoleRPCStopReplication_1(args);
                
            } catch (Exception ex) {
                ret = IPStorError.getErrorCode(ex);
            }
            guisb.endTransaction();
        } else {
            return new Integer(-2);
        }
        
        return new Integer(ret);
    }
    
    /**
     * Runs FOR64KREPLICATION_updateReplicationPolicyTRPC behind a progress dialog; rds is passed
     * through as it is.
     */
    public int FOR64KREPLICATION_updateReplicationPolicy(GuiSANBridge guisb, RRemoteDataSet rds, int id, String title) {
        Object[] args = { guisb, rds, new Integer(id)};
        
        int ret =
            GuiUtil.invokeDefaultTaskProcessor(this, "FOR64KREPLICATION_updateReplicationPolicyTRPC",
                args, title, XmlNodeStr.UpdateReplicationPolicy_Progress_text);
        
        return ret;
    }
    
    /**
     * Delegates to GuiUtil with the remote data set.
     */
    public Integer FOR64KREPLICATION_updateReplicationPolicyTRPC(
            GuiSANBridge guisb,
            RRemoteDataSet rds,
            Integer id) {
        int nRet = GuiUtil.FOR64KREPLICATION_UpdateReplicationPolicyRPC(guisb, rds, id);
        return new Integer(nRet);
    }

    /**
     * Runs the demote worker behind a progress dialog whose text is a literal rather than an
     * XmlNodeStr string.
     */
    public int FOR64KREPLICATION_demoteTestMode(BVirtualTape xvd, boolean requestTransaction, String strTitle) {
        Object[] args = {xvd, new Boolean(requestTransaction), strTitle};

        int ret =
            GuiUtil.invokeDefaultTaskProcessor(
                this, "FOR64KREPLICATION_demoteTestModeTRPC", args, strTitle,
                "Demoting virtual tape. Please wait...");
        return ret;
    }
    
    /**
     * The demote is carried out through GuiUtil.FOR64KREPLICATION_convertToReplica.
     */
    public Integer FOR64KREPLICATION_demoteTestModeTRPC(BVirtualTape xvd, Boolean requestTransaction, String strTitle) {
        int ret = GuiUtil.FOR64KREPLICATION_convertToReplica(xvd, requestTransaction, strTitle);
        return new Integer(ret);
    }

    /**
     * Reads the server's SIR option and keeps it on the server node (getSIROption); a failed read
     * leaves null there. Returns the server's code.
     */
    public int getSIROptionRPC(GuiSANBridge guisb) {
        // The result is stored only for retCode 0; any other code or an exception stores null, so
        // readers of the stored option must handle null.
        int ret;
        SANHost sanHost = guisb.getHost();
        try {
            SirGetOptionRes res = sanHost.getRPCServer().RPCSirGetOption_1(
                    new SirGetOptionArgs(sanHost.getHandle()));
            ret = res.retCode;
            guisb.setSIROption(ret == 0 ? res : null);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
            guisb.setSIROption(null);
        }
        return ret;
    }

    /**
     * Reads the server's SIR cluster and keeps it on the server node (getSIRClusterInfo); a
     * failed read leaves null there. Returns the server's code.
     */
    public int getSIRClusterInfoRPC(GuiSANBridge guisb) {
        // Same pattern as getSIROptionRPC: store on 0, store null on any other code or an
        // exception.
        int ret;
        SANHost sanHost = guisb.getHost();
        try {
            SirGetClusterRes res = sanHost.getRPCServer().RPCSirGetCluster_1(
                    new SirGetClusterArgs(sanHost.getHandle()));
            ret = res.retCode;
            guisb.setSIRClusterInfo(ret == 0 ? res : null);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
            guisb.setSIRClusterInfo(null);
        }
        return ret;
    }

    /**
     * Reads the server's SIR replication (the replicas it sends to and the replicators it
     * receives from) and keeps it on the server node (getSirReplica, getSirReplicator); a failed
     * read leaves both empty. Returns the server's code.
     */
    public int getSIRReplicationRPC(GuiSANBridge guisb) {
        // Same pattern: the replication result is stored only for retCode 0, and null is stored
        // otherwise.
        int ret;
        SANHost sanHost = guisb.getHost();
        try {
            SirGetReplicationRes res = sanHost.getRPCServer().RPCSirGetReplication_1(
                    new SirGetReplicationArgs(sanHost.getHandle()));
            ret = res.retCode;
            guisb.setSIRReplicationInfo(ret == 0 ? res : null);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
            guisb.setSIRReplicationInfo(null);
        }
        return ret;
    }

    /**
     * Sets (delete 0) or removes (delete 1) the persistent names of the SIR cluster's disks.
     */
    public int setSIRPersistentDiskName(GuiSANBridge guisb, List<PersistentDiskName> disks, int delete) {
        // The request is a versioned structure: the version tag is set to version 1 and only the
        // version1 body is filled. The list is copied into an array sized to it, and delete is
        // passed as given. Exceptions become codes.
        SANHost sanHost = guisb.getHost();
        SetPersistentDiskNameParam param = new SetPersistentDiskNameParam();
        param.paramVersion = new SetPersistentDiskNameParamVersion(
                SetPersistentDiskNameParamVersion.SET_PERSISTENT_DISK_NAME_PARAM_VERSION_1);
        param.version1 = new SetPersistentDiskNameParam1(delete,
                disks.toArray(new PersistentDiskName[disks.size()]));
        try {
            SetPersistentDiskNameRes res = sanHost.getRPCServer().RPCSetPersistentDiskName_1(
                    new SetPersistentDiskNameArgs(sanHost.getHandle(), param));
            return res.retCode;
        } catch (Exception ex) {
            return IPStorError.getErrorCode(ex);
        }
    }

    /**
     * Sends the SIR replication setup (the replicas this server sends to and the replicators it
     * receives from) to the server.
     */
    public int setSIRReplicationRPC(GuiSANBridge guisb, SirReplica[] replica,
            SirReplicator[] replicator, boolean enabled) {
        // Same versioned layout as the disk-name request; enabled is sent as 1 or 0 with the two
        // arrays as given.
        SANHost sanHost = guisb.getHost();
        SirReplication replication = new SirReplication();
        replication.replicationVersion = new SirReplicationVersion(
                SirReplicationVersion.SIR_REPLICATION_VERSION_1);
        replication.version1 = new SirReplicationVersion1(enabled ? 1 : 0, replica, replicator);
        try {
            SirSetReplicationRes res = sanHost.getRPCServer().RPCSirSetReplication_1(
                    new SirSetReplicationArgs(sanHost.getHandle(), replication));
            return res.retCode;
        } catch (Exception ex) {
            return IPStorError.getErrorCode(ex);
        }
    }

    /**
     * The virtual tape replication policies of the server, or null when the call fails.
     */
    public VTSGetPolicyListRes getVTSPolicyList(GuiSANBridge guisb) {
        // Exceptions are printed and null returned, so callers must check for null.
        SANHost sanHost = guisb.getHost();
        try {
            return sanHost.getRPCServer().SANConsoleRPCVTSGetPolicyList_1(sanHost.getHandle());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The server's system information (CPUs, memory, load, processes), or null when the call
     * fails.
     */
    public GetTopInfoRes getTopInfoRPC(GuiSANBridge guisb) {
        // Exceptions are printed and null returned, so callers must check for null.
        SANHost sanHost = guisb.getHost();
        try {
            return sanHost.getRPCServer().SANConsoleRPCGetTopInfo_1(sanHost.getHandle());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
