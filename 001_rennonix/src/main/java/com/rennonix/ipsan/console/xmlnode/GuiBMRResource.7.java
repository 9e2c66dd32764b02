package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopBackupArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import javax.swing.JOptionPane;

/**
 * Tree node for one XVirtualDev (xvd). Most actions change the local XML tree and then, when
 * Global.isRemoteXML is set, send the whole XML to the server inside a guisb transaction;
 * otherwise they save the configuration locally.
 */
public class GuiBMRResource extends GuiNode implements IVirtualDev,
        ISnapshotGroupMember, IPhysicalTapeContainer {
    public XVirtualDev xvd = null;

    /**
     * Deletes the snapshot resource of this device after confirmation.
     * 
     * @see ConfirmDialog
     */
    public final void deleteSnapshotResourceOption() {
        // Starts as canceled so every early return below reports a cancel; only a full pass
        // reaches OP_SUCCEEDED.
        Global.lastOperation = Global.OP_CANCELED;

        // Deletion is refused while timemark, backup, replication or snapshot group membership
        // depends on the snapshot resource. These checks run before the confirmation dialog, so
        // the user is never asked first.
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
        // No snapshot resource means nothing to delete; this returns silently and leaves
        // lastOperation as canceled.
        if (xvdSS == null)
            return;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        ConfirmDialog confirmDialog = null;

        confirmDialog = new ConfirmDialog(Global.frame, guisb,
                XmlNodeStr.DelSnapshotResourceConfirmation_text);
        confirmDialog.setResizable(false);

        confirmDialog.show();
        if (confirmDialog.isOKClicked() == false)
            return;

        XVirtualDev snapshotVCD = xvd.getSnapshotResource();


        // The local tree is changed before the RPC because DelVirtualDevArgs carries the entire
        // XML, which must already lack the snapshot resource. Every failure path below calls
        // guisb.abort().
        GuiUtil.setChecked(snapshotVCD, false);

        XSnapshotResources xtmr = (XSnapshotResources) xvdSS.getParent();
        xtmr.removeVirtualDev(xvdSS);

        xvd.setSnapshotPolicy(null);
        xvd.setSnapshotEnabled(false);


        // Runs after the tree edits and before the XML is serialized for the server.
        XmlUtil.updateIPStorPartition(guisb.xsb);


        boolean bRet = true;
        if (Global.isRemoteXML == true) {
            try {
                // beginTransaction is inside the try, so an exception from it also takes the abort
                // path. A nonzero result aborts without changing lastOperation.
                int nRet = guisb.beginTransaction(0, true,
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_title);
                if (nRet != 0) {
                    guisb.abort();
                    return;
                }

                SANHost sanHost = guisb.getHost();
                DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost
                        .getHandle(), xvdSS.getID(), GuiUtil.getEntireXML(guisb)
                        .getBytes());

                nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(
                        args);

                // Only negative results count as failure; the code is appended to the message
                // text. Zero and positive values fall through to commit.
                if (nRet < 0) {
                    Global.lastOperation = Global.OP_FAILED;
                    JOptionPane
                            .showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.DelSnapshotResourceError_text
                                            + " " + nRet,
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
                    guisb.abort();
                    return;
                }
            } catch (Exception ex) {
                Global.lastOperation = Global.OP_FAILED;
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.DelSnapshotResourceError_text,
                        XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
                guisb.abort();
                return;
            }

            guisb.commit();
            guisb.endTransaction();
        } else {
            GuiUtil.saveConfiguration(guisb);
        }

        Global.lastOperation = Global.OP_SUCCEEDED;
        refreshViewPanel();
    }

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
        // A failed license check stops before the wizard opens. resumeCacheResourceOption uses the
        // same check.
        if (guisb.checkLicense(278528, true, Global.frame,
                XmlNodeStr.GuiVirtualDev_title, false) == false)
            return;

        createCacheWizardAction.actionPerformed(null);

        // Tested after the wizard returns, so it reflects the state the wizard left. It also fires
        // when cache was already enabled before.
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

        // Disabling is refused while a timemark copy or rollback is running.
        if (xvd.isTimeMarkCopyInProgress() || xvd.isTimeMarkRollbackInProgress()) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiVirtualDev_DeviceInTimemarkCopyRollback_text,
                    XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The view is refreshed only when the helper reports success.
        if (GuiUtil.disableTimeMarkOption(xvd, XmlNodeStr.GuiVirtualDev_title))
            refreshViewPanel();
    }

    /**
     * Creates a time mark.
     */
    public final void createTimeMark() {
        Global.lastOperation = Global.OP_CANCELED;
        GuiUtil.getGuiSANBridge(this);

        CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
        dlg.show();

        // Both the success and the failure text are built here, with fields joined by tabs and the
        // tab passed as the separator. The success text uses the timestamp chosen in the dialog.
        Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) +
                        "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimemark_text,
                        xvd.getName() + "\t" + xvd.getID(), "\t"));
        // The dialog is disposed only after its timestamp has been read.
        dlg.dispose();

        refreshViewPanel();
    }

    public final void selectTimeMark() {
        GuiUtil.getGuiSANBridge(this);

        SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame, this);
        dlg.show();
    }

    public final void deselectTimeMark() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        String message = XmlNodeStr.DeselectTimemark_Confirmation_text;

        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
        confirmDialog.setTitle(XmlNodeStr.DeselectTimemark_title);
        confirmDialog.setResizable(false);
        confirmDialog.show();

        if (confirmDialog.isOKClicked() == false)
            return;

        // The transaction is begun even in local mode, where nothing happens between begin and
        // end. RPC failures only show a message. endTransaction is reached on every path after a
        // successful begin, with no commit or abort.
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

        // This check runs before lastOperation is reset, so a refusal leaves the previous
        // operation's result in place.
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

    public final void deleteTimeMark() {
        Global.lastOperation = Global.OP_CANCELED;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame, this);
        dlg.show();

        String str = null;
        // Single and multiple deletion use different success texts; both use the dialog's
        // timestamp.
        if (dlg.isSingleDeletion() == true) {
            str = Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,
                    Util.getTimeString(dlg.getTimemarkTimestamp()) +
                            "\t" + xvd.getName() + "\t" + xvd.getID(), "\t");
        } else {
            str = Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,
                    Util.getTimeString(dlg.getTimemarkTimestamp()) +
                            "\t" + xvd.getName() + "\t" + xvd.getID(), "\t");
        }

        // Reported against the SAN bridge node rather than this node.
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

    public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev,
            int newDevice) {
        return GuiUtil.setupTimemarkcopy(this, XmlNodeStr.GuiVirtualDev_title,
                timemarkstamp, targetVdev, newDevice);
    }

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

    public final void backupDisable() {
        // The view is refreshed only when the disable call returns true.
        if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiVirtualDev_title)) {
            refreshViewPanel();
        }
    }

    public final void backupStop() {
        Global.lastOperation = Global.OP_CANCELED;

        // Stopping a backup is only done in remote mode; local mode returns with lastOperation as
        // canceled.
        if (Global.isRemoteXML == false) {
            return;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.StopBackup_title);
        if (ret != 0)
            return;

        // StopBackupArgs takes an array of device IDs; here it holds only this device.
        int id[] = new int[1];
        id[0] = xvd.getID();

        StopBackupArgs args = new StopBackupArgs(guisb.getHandle(),
                0, id);

        SANConsoleRPC xrpc = null;
        try {
            xrpc = (SANConsoleRPC) guisb.getRPCServer();
            ret = xrpc.SANConsoleRPCStopBackup_1(args);
        } catch (RPCTimeoutException ex) {
            // Each exception kind maps to its own fixed code. ErrorMessageDialog then receives it
            // like a server result.
            ret = 150994945;
        } catch (RPCException ex) {
            ret = 150994946;
        } catch (Exception ex) {
            ret = 150994947;
        }

        // The transaction ends before any error dialog and on every outcome, with no commit or
        // abort.
        guisb.endTransaction();

        if (ret != 0) {
            Global.lastOperation = Global.OP_FAILED;
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title,
                    ret);

        }

        refreshViewPanel();

        // Success is recorded only after the refresh and only for a zero result.
        if (ret == 0)
            Global.lastOperation = Global.OP_SUCCEEDED;

    }

    public final void backupEdit() {
        XSnapshotGroup xsg = xvd.getSnapshotGroup();
        // A device outside any snapshot group counts as having group backup disabled.
        boolean groupBackupEnabled = (xsg == null) ? false : xsg
                .isBackupEnabled();
        BackupPropertiesDialog dlg = new BackupPropertiesDialog(Global.frame,
                xvd, groupBackupEnabled);
        dlg.show();

        refreshViewPanel();
    }

    /**
     * Returns 0 on success. Returns -1 when there is no snapshot resource container or the RPC
     * throws, and the server's negative code when the RPC returns one.
     */
    public final int createSnapshotResource(XVirtualDev xvdSnapshot) {
        int nRet = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        XSnapshotResources xtmr = xsb.getLogicalResources()
                .getSnapshotResources();
        if (xtmr == null)
            return nRet;

        // The tree is changed before the RPC so the XML sent includes the new resource. xvd must
        // already have a snapshot policy, because setVid is called on it without a null check.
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
                // All three failure kinds abort and show the exception; they differ only in type.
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

            // Commit happens only after a non-negative RPC result.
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

    public final int enableTimeMark() {

        int ret = -1;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // Timemark needs an enabled, complete snapshot resource; otherwise this aborts and returns
        // -1. The method commits or aborts on guisb but begins no transaction here.
        if (xvd.isSnapshotEnabled() == true
                && xvd.isSnapshotIncomplete() == false) {
            if (Global.isRemoteXML == true) {

                SANHost sanHost = guisb.getHost();

                try {
                    // The snapshot policy's vid names the snapshot resource that
                    // createSnapshotResource linked to this device.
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

    public final void createTimeView() {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        // The limit is inclusive. For example, with a maximum of 64 and 64 devices present, the
        // TimeView is refused; with 63 it is allowed.
        if (guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,
                            String.valueOf(guisb.xsb.getTotalVirtualDevices()) +
                                    "\t" + String.valueOf(guisb.getHost().getMaxVDev()), "\t"),
                    XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Reset only after the limit check, so a refusal leaves lastOperation unchanged.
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


    public final int enableBackup() {
        return enableBackup(false);
    }

}
