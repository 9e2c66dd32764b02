package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

/**
 * Console tree node for a NAS device. Most actions resolve the owning GuiSANBridge, run a dialog,
 * wizard or RPC against xvd, and then refresh the view panel.
 */
public class GuiNASDevice extends GuiNode implements IVirtualDev, TreeExpansionListener, INASDevice, ISnapshotGroupMember {

    public XVirtualDev xvd;

    /**
     * Order matters here: the resource is detached from its container and the source loses its
     * snapshot policy before the server is told. The local tree stays changed even when the RPC
     * returns nonzero; only Global.lastOperation records the outcome.
     */
    private int deleteSingleSnashotResource(GuiSANBridge guisb, XVirtualDev xvdSource, XVirtualDev xvdSS) {
        XSnapshotResources xtmr = (XSnapshotResources) xvdSS.getParent();
        xtmr.removeVirtualDev(xvdSS);

        xvdSource.setSnapshotPolicy(null);
        xvdSource.setSnapshotEnabled(false);

        XmlUtil.updateIPStorPartition(guisb.xsb);

        int ret = RPC.call.deleteSnapshotResource(xvdSS, XmlNodeStr.GuiVirtualDev_title);
        Global.lastOperation = ((ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED);

        return ret;
    }

    public final void expandSnapshotResourceOption() {
        new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());

        refreshViewPanel();
    }

    public final int expandSnapshotResource(XVirtualDev xvdSnapshot) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.expandSnapshotResource(guisb, xvdSnapshot);
    }

    /**
     * Returns -1 without touching anything when the bridge has no snapshot resource container.
     * Otherwise the XML tree is changed first and the server is then sent the whole document; a
     * negative RPC result or any exception aborts the bridge, while any non-negative result
     * commits and is reported as 0.
     */
    public final int createSnapshotResource(XVirtualDev xvdTimeMark) {
        int nRet = -1;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        XSnapshotResources xtmr = xsb.getLogicalResources().getSnapshotResources();
        if (xtmr == null) {
            return nRet;
        }

        // Point this device's snapshot policy at the new resource's ID so that later
        // enableTimeMark sends the matching vid.
        xtmr.addVirtualDev(xvdTimeMark, xvd);
        xvd.getSnapshotPolicy().setVid(xvdTimeMark.getID());

        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            // The last argument is 1 only when the device is both a hard disk and a virtual
            // device, otherwise 0.
            AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(), xvdTimeMark.getID(), GuiUtil.getEntireXML(guisb).getBytes(), (xvd.isHarddisk() && xvd.isVirtualDevice()) ? 1 : 0);
            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);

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

            guisb.commit();
            return 0;
        }

        GuiUtil.saveConfiguration(guisb);
        return 0;
    }

    public void snapshotResourcePolicy() {
        TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xvd, true);
        dlg.show();

        refreshViewPanel();
    }

    public final int createCacheResource(XVirtualDev xvdCache) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.createCacheResource(guisb, xvd, xvdCache);
    }

    public final void enableCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.checkLicense(278528, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
            return;
        }

        createCacheWizardAction.actionPerformed(null);

        // After the wizard, a device that has both a mirror and an enabled cache gets an
        // informational notice about the mirror.
        if (xvd.hasMirror() && xvd.isCacheEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(
                    XmlNodeStr.MirrorInAsyncModeWithCacheResource_text,
                    XmlUtil.getResourceTypeStr(xvd.getType()),
                    "\t"),
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }

        refreshViewPanel();
    }

    public final void disableCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        RPC.call.disableCacheResourceOption(guisb, this.xvd);
        refreshViewPanel();
    }

    public final void suspendCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // A QFS parent drive that is not itself a GuiNASDrive acts on every drive it holds inside
        // one transaction. A null or empty drive list returns before any refresh. Results of the
        // individual drives are not checked.
        if ((xvd.isQFSParentDrive()) && !(this instanceof GuiNASDrive)) {
            Vector drList = xvd.findQFSDrives();
            if (drList == null || drList.size() == 0) {
                return;
            }

            int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
            if (ret != 0) {
                return;
            }

            for (int i = 0; i < drList.size(); i++) {
                XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
                ret = GuiUtil.suspendCacheResourceOption(guisb, xvdDrive, false);
            }

            guisb.endTransaction();
        } else {
            RPC.call.suspendCacheResourceOption(guisb, xvd);
        }
        refreshViewPanel();
    }

    public final void resumeCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.checkLicense(278528, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
            return;
        }

        // Same per-drive handling as suspendCacheResourceOption, but resuming also requires the
        // license check above.
        if ((xvd.isQFSParentDrive()) && !(this instanceof GuiNASDrive)) {
            Vector drList = xvd.findQFSDrives();
            if (drList == null || drList.size() == 0) {
                return;
            }

            int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
            if (ret != 0) {
                return;
            }

            for (int i = 0; i < drList.size(); i++) {
                XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
                ret = GuiUtil.resumeCacheResourceOption(guisb, xvdDrive, false);
            }

            guisb.endTransaction();
        } else {
            RPC.call.resumeCacheResourceOption(guisb, xvd);
        }

        refreshViewPanel();
    }

    public final void cachePropertiesOption() {
        CachePropertiesDialog dlg = new CachePropertiesDialog(Global.frame, this);
        dlg.show();
        refreshViewPanel();
    }

    public final void enableTimeMarkOption() {
        enableTimeMarkWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    public final void disableTimeMarkOption() {
        // Disabling is refused while a TimeMark copy or rollback is running on the device.
        if (xvd.isTimeMarkCopyInProgress() || xvd.isTimeMarkRollbackInProgress()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_DeviceInTimemarkCopyRollback_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

            return;
        }

        // The view is refreshed only when the disable call reports success.
        if (RPC.call.disableTimeMarkOption(xvd, XmlNodeStr.GuiNASDevice_title)) {
            refreshViewPanel();
        }
    }

    public final void createTimeMark() {
        // Reset before the dialog so that a value left by an earlier operation is not carried into
        // this one's status message.
        Global.lastOperation = Global.OP_CANCELED;

        GuiUtil.getGuiSANBridge(this);

        CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
        dlg.show();
        // Fields are joined with tabs and split again by formatMessage on "\t": timestamp, name,
        // then ID for success, and name, then ID for failure.
        Global.addStatusMessage(this,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t"),
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToCreateTimemark_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));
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
        if (!confirmDialog.isOKClicked()) {
            return;
        }

        int ret = -1;

        // Once the transaction has begun it is always ended, even after an RPC error. In local
        // mode nothing is sent between begin and end.
        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0) {
            return;
        }

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            DeselectTimeMarkArgs arg = new DeselectTimeMarkArgs(sanHost.getHandle(), xvd.getID());

            try {
                ret = sanHost.getRPCServer().SANConsoleRPCDeselectTimeMark_1(arg);

                if (ret != 0) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeselectTimemark_Error_text, XmlNodeStr.DeselectTimemark_title, JOptionPane.ERROR_MESSAGE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeselectTimemark_Error_text, XmlNodeStr.DeselectTimemark_title, JOptionPane.ERROR_MESSAGE);

            }
        }

        guisb.endTransaction();
    }

    public final void copyTimeMark() {
        timemarkCopyWizardAction.actionPerformed(null);
    }

    public final void rollbackTimeMark() {
        // Rollback stops here when the cache check fails, before any state is reset.
        if (!GuiUtil.checkCacheForTimeMarkRollback(xvd)) {
            return;
        }

        Global.lastOperation = Global.OP_CANCELED;
        GuiUtil.getGuiSANBridge(this);

        RollbackTimeMarkDialog dlg = new RollbackTimeMarkDialog(Global.frame, this);
        dlg.show();

        Global.addStatusMessage(this,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t"),
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToRollbackTimemark_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void deleteTimeMark() {
        Global.lastOperation = Global.OP_CANCELED;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame, this);
        dlg.show();

        // The success wording depends on whether the dialog deleted one TimeMark or several. The
        // message is attached to the bridge rather than to this node.
        String str = dlg.isSingleDeletion() ? Util.formatMessage(
                XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t") : Util.formatMessage(
                XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t");

        Global.addStatusMessage(guisb, str,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToDeleteTimemark_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void editTimeMarkPolicy() {
        TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xvd);
        dlg.show();

        refreshViewPanel();
    }

    /**
     * Differs from setupTimemarkCopy below in case, parameter types and return type. This one
     * passes the node and dialog title along and returns a boolean.
     */
    public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev, int newDevice) {
        return GuiUtil.setupTimemarkcopy(this, XmlNodeStr.GuiNASDevice_title, timemarkstamp, targetVdev, newDevice);
    }

    public int setupTimemarkCopy(int timemarkTimestamp, XVirtualDev targetVdev, boolean isTargetNew) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.setupTimeMarkCopy(guisb, xvd, timemarkTimestamp, targetVdev, isTargetNew);
    }

    public GetTimeMarkInfoRes getTimeMarkInfoRes() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());
    }

    public Object[] getTimeMarkInfo() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.getTimeMarkInfo(guisb, xvd.getID());
    }

    /**
     * Refuses with -1 after aborting the bridge unless snapshots are enabled and complete. A
     * failed RPC is only logged and leaves nRet at -1, so the bridge is aborted. In local mode the
     * configuration is saved and the result is always 0.
     */
    public final int enableTimeMark() {
        int nRet = -1;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
            guisb.abort();
            return nRet;
        }

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                EnableTimeMarkArgs args = new EnableTimeMarkArgs(sanHost.getHandle(), xvd.getID(), xvd.getSnapshotPolicy().getVid(), guisb.getEntireXML().getBytes());
                nRet = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(args);
            } catch (Exception e) {
                Debug.out(2L, "GuiND ", "enable timemark RPC failed.");
            }
        } else {
            GuiUtil.saveConfiguration(this);
            nRet = 0;
        }

        if (nRet != 0) {
            guisb.abort();
        } else {
            guisb.commit();
        }

        return nRet;
    }

    public final boolean enableTimeMark(XVirtualDev xvdTimeMark) {
        return false;
    }

    public final boolean expandTimeMark(XVirtualDev xvdTimemark) {
        return true;
    }

    public final void createTimeView() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // Both limits are checked before the dialog opens. Equality already refuses, so 128
        // devices against a maximum of 128 blocks a new TimeView. Each message gets the current
        // count and the limit as tab-separated fields.
        if (guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(
                    XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,
                    String.valueOf(guisb.xsb.getTotalVirtualDevices()) + "\t"
                    + String.valueOf(guisb.getHost().getMaxVDev()),
                    "\t"),
                    XmlNodeStr.GuiNASDevice_title,
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (guisb.xsb.getTotalNASDevices() >= guisb.xsb.getMaxNASDiskAllowed()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(
                    XmlNodeStr.MaxNASDiskReached_CreateTimeView_Error_text,
                    String.valueOf(guisb.xsb.getTotalNASDevices()) + "\t"
                    + String.valueOf(guisb.xsb.getMaxNASDiskAllowed()),
                    "\t"),
                    XmlNodeStr.GuiNASDevice_title,
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        Global.lastOperation = Global.OP_CANCELED;

        CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame, this);
        dlg.show();

        Global.addStatusMessage(guisb,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t"),
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToCreateTimeview_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));

        dlg.dispose();

        refreshViewPanel();
    }

    public final void backupEnable() {
        new EnableBackupWizard(Global.frame, xvd);
        refreshViewPanel();
    }

    public final void backupDisable() {
        if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiNASDevice_title)) {
            refreshViewPanel();
        }
    }

    public final void backupStop() {
        // Stopping a backup is only possible with a remote XML configuration, and otherwise does
        // nothing.
        if (!Global.isRemoteXML) {
            return;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopBackup_title);
        if (ret != 0) {
            return;
        }

        ret = RPC.call.stopBackup(xvd, XmlNodeStr.StopBackup_title, XmlNodeStr.StopBackup_Progress_text);

        // The transaction ends before any error dialog is shown. A failure is recorded as
        // canceled, not failed.
        guisb.endTransaction();

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title, ret);
        }

        Global.lastOperation = ((ret == 0) ? Global.OP_SUCCEEDED : Global.OP_CANCELED);

        refreshViewPanel();
    }

    public final void backupEdit() {
        //check whether the disk is a snapshot group member
        XSnapshotGroup xsg = xvd.getSnapshotGroup();

        // A device that is not in a snapshot group counts as having group backup disabled.
        boolean groupBackupEnabled = (xsg == null) ? false : xsg.isBackupEnabled();

        BackupPropertiesDialog dlg = new BackupPropertiesDialog(Global.frame, xvd, groupBackupEnabled);
        dlg.show();

        refreshViewPanel();
    }

    public final void convertExt2toExt3() {
        convertExt2toExt3(false);
    }
}
