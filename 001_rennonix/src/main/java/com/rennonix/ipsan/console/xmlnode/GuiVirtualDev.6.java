package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.AddMirrorArgs;
import com.rennonix.ipsan.console.rpc.AddReplicaArgs;
import com.rennonix.ipsan.console.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.console.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.CacheResourceWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.console.wizard.SnapshotResourceWizard;
import com.rennonix.ipsan.console.wizard.SwapReplicaDialog;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import javax.swing.JOptionPane;

/**
 * Tree node for a virtual device. Each operation changes the xvd model first, then either sends
 * the entire XML to the server (remote mode) and commits or aborts, or saves the configuration
 * locally.
 */
public class GuiVirtualDev extends GuiNode implements IVirtualDev, ISnapshotGroupMember {

    /**
     * Most methods dereference xvd without a null check, and cleanup sets it to null, so they must
     * not run after cleanup.
     */
    public XVirtualDev xvd = null;
    protected String m_iconName = null;

    final public boolean addMirrorDataSet(XLocalDataSet _xMirror) {
        return addMirrorDataSet(_xMirror, true);
    }

    /**
     * The model is changed before the RPC because the RPC carries the entire XML read back from
     * the model. On any failure gUtil.abort() runs and false is returned; on success it commits
     * and marks the node checked.
     */
    final public boolean addMirrorDataSet(XLocalDataSet _xMirror, boolean showError) {
        GuiSANBridge gUtil = GuiUtil.getGuiSANBridge(this);

        // add new local primary dataset into IVirtualDev
        xvd.addLocalDataSet(_xMirror);
        xvd.updateTimestamp();

        // setup GeoBlocks and IPStorPartition
        XmlUtil.updateIPStorPartition(gUtil.xsb);

        if (Global.isRemoteXML) {
            SANHost host = gUtil.getHost();
            AddMirrorArgs args = new AddMirrorArgs(host.getHandle(), xvd.getID(),
                    GuiUtil.getEntireXML(gUtil).getBytes());

            // send XMLConfiguration to server
            try {
                int rc = host.getRPCServer().SANConsoleRPCAddMirror_1(args);
                // Only a negative rc counts as failure here, so a positive rc commits like zero.
                if( rc < 0 ) {
                    gUtil.abort();
                    // show error message
                    if( showError ) new ErrorMessageDialog( Global.frame,
                            XmlNodeStr.GuiVirtualDev_title, rc );
                    return false;
                }
            }
            catch(Exception ex) {
                gUtil.abort();
                // show error message
                if( showError ) JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_AddMirror_Error_text,
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE );
                return false;
            }
            gUtil.commit();

            GuiUtil.setChecked(this, true);
        }
        else {
            GuiUtil.saveConfiguration(this);
        }

        // The refresh runs in both remote and local modes, but only after success.
        refreshViewPanel();   // update status and mirror information
        return true;
    }

    /**
     * Returns 0 on success, the negative server rc, or the error code derived from an exception.
     * In local mode it returns the result of saveServerConfiguration.
     */
    final public int expandVirtualDev() {
        // generate new geometry and set timestamp
        xvd.updateTimestamp();
        xvd.generateGeometry();

        // update geoblocks, allocation info, and replica devs
        XmlUtil.updateIPStorPartition(xvd.getSANBridge());

        if (Global.isRemoteXML) {
            GuiSANBridge gUtil = GuiUtil.getGuiSANBridge(this);
            SANHost host = gUtil.getHost();
            ModVirtualDevArgs args = new ModVirtualDevArgs(host.getHandle(), xvd.getID(),
                    GuiUtil.getEntireXML(gUtil).getBytes());

            // send XMLConfiguration to server
            try {
                int rc = host.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
                if (rc < 0) {
                    gUtil.abort();
                    // show error message
                    new ErrorMessageDialog(Global.frame,
                                           XmlNodeStr.GuiVirtualDev_title, rc);
                    return rc;
                }
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(
                        Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text,
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE);
                gUtil.abort();
                return IPStorError.getErrorCode(ex);
            }
            gUtil.commit();

            if (xvd.hasMirror()) {
            }
            return 0;
        }
        else {
            return GuiUtil.saveServerConfiguration(this);
        }
    }

    final public void replicationSetupWizard() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (gSB == null)
            return;
        if (!gSB.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;
        GuiNode.replicationSetupWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    final public void relocateReplicaWizard() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (gSB == null)
            return;
        if (!gSB.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;
        GuiNode.relocateReplicaWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    final public void replicationOptionsDialog() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);

        // A positive group snapshot ID means membership in a snapshot group. If that group has
        // replication enabled, the per-device options are blocked; if the group is not found, the
        // dialog opens as usual.
        if( xvd.getGroupSnapshotID() > 0 ) {
            XSnapshotGroup xSnapshotGroup =
                gSB.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
            // If the snapshot group of this virtual disk has Replication enabled, prompt a message dialog box with OK only
            if ((null != xSnapshotGroup) && (xSnapshotGroup.isReplicationEnabled())) {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                        Util.formatMessage(XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text,
                                           xSnapshotGroup.getName(), "\t"),
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        XRemoteDataSet remDs = xvd.getRemoteDataSet();
        // Without a remote data set there is no replication to edit, so nothing is shown.
        if (remDs == null) {
            return;
        }

        XReplicationPolicy xpol = remDs.getReplicationPolicy();
        int n = xpol.getInterval();
        xpol.getUnit();

        new ReplicationOptionsDialog( Global.frame, xvd ).show();
        refreshViewPanel();   // update status and replication information

        if (n == 0 && (xpol.getInterval() != 0)) {
            // change from manual to schedule
        }
    }

    final public void removeReplicationDialog() {
        GuiUtil.getGuiSANBridge(this);
        new BreakReplicationDialog(Global.frame, xvd, 1).show();
        refreshViewPanel();
    }

    public boolean addReplica(boolean startReplication) {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if( xvd.getRemoteDataSet() == null )
            return false;
        // Flag 0 is passed as remSanFlag together with this device's own ID as the source.
        if (addReplica(gSB, 0, xvd.getID())) {
            // start replication
            if (startReplication)
                startReplication(false);
            return true;
        }
        return false;
    }

    public static boolean addReplica(GuiSANBridge gSB, int remSanFlag, int srcVdevID) {
        return (addReplica(gSB, remSanFlag, srcVdevID, true) == 0);
    }

    /**
     * Returns 0 on success. Unlike addMirrorDataSet, any nonzero rc, positive or negative, aborts
     * the transaction and may show a dialog.
     */
    public static int addReplica(GuiSANBridge gSB, int remSanFlag, int srcVdevID, boolean showError ) {
        int rc = 0;

        if (Global.isRemoteXML) {
            SANHost host = gSB.getHost();
            AddReplicaArgs args = new AddReplicaArgs(host.getHandle(), remSanFlag,
                    srcVdevID, GuiUtil.getEntireXML(gSB).getBytes());
            try {
                rc = host.getRPCServer().SANConsoleRPCAddReplica_1(args);
            }
            catch (Exception ex) {
                rc = IPStorError.getErrorCode(ex);
            }
        }
        else {
            rc = GuiUtil.saveServerConfiguration(gSB);
        }

        if (rc == 0) {
            gSB.commit();
        }
        else {
            gSB.abort();
            if( showError ) new ErrorMessageDialog(
                Global.frame, XmlNodeStr.GuiVirtualDev_title, rc);
        }
        return rc;  //0 no error
    }

    /**
     * The remote data set is cleared and replication disabled before the server call, because the
     * XML sent is built from this updated model. Returns true only when rc is 0.
     */
    public boolean removeReplication() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        xvd.getRemoteDataSet();
        xvd.setRemoteDataSet(null);
        xvd.setReplicationEnabled(false);
        
        int localSanFlag = 0;

        int rc = removeReplicationOnServer(gSB, localSanFlag, xvd.getID());
        return (rc == 0);
    }

    /**
     * Returns -1 without doing anything when gSB is null. Any nonzero server rc aborts the
     * transaction and shows a dialog. In local mode the boolean save result maps to 0 or -1.
     */
    public static int removeReplicationOnServer(GuiSANBridge gSB, int localSanFlag, int vdevID) {
        int rc = -1;
        if (gSB != null) {
            if (Global.isRemoteXML) {
                SANHost host = gSB.getHost();
                RemoveReplicaArgs args = new RemoveReplicaArgs( host.getHandle(),
                        localSanFlag, vdevID, GuiUtil.getEntireXML(gSB).getBytes());

                try {
                    rc = host.getRPCServer().SANConsoleRPCRemoveReplica_1(args);
                    if (rc != 0) {
                        gSB.abort();
                        // show error message
                        new ErrorMessageDialog(Global.frame,
                                XmlNodeStr.GuiVirtualDev_title, rc );
                        return rc;
                    }
                }
                catch (Exception ex) {
                    // rc is only assigned when the call returns, so an exception leaves rc at -1.
                    ex.printStackTrace();
                    gSB.abort();
                    return rc;
                }
                gSB.commit();
            }
            else {
                boolean ok = GuiUtil.saveConfiguration(gSB);
                rc = ok ? 0 : -1;
            }
        }
        return rc;
    }

    final public void startReplication(boolean full) {
        startReplication(full, false);
    }

    /**
     * windowedUpdating chooses the RPC.call path; otherwise GuiUtil starts the replication. Both
     * run only when a bridge exists and the license check passes.
     */
    final public void startReplication(boolean full, boolean windowedUpdating) {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (gSB == null)
            return;
        if (!gSB.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;

        if (windowedUpdating) {
            RPC.call.startReplication(xvd, full, XmlNodeStr.GuiVirtualDev_title);
        }
        else {
            GuiUtil.startReplication(xvd, full, XmlNodeStr.GuiVirtualDev_title);
        }
    }

    final public void suspendReplication() {
        // Passing true suspends the schedule; resumeReplication passes false.
        setReplicationSchedule(true);

        refreshViewPanel();
    }

    final public void resumeReplication() {
        setReplicationSchedule(false);

        refreshViewPanel();
    }

    final public void setReplicationSchedule(boolean suspend) {
        RPC.call.setReplicationSchedule(xvd, suspend, true, XmlNodeStr.GuiVirtualDev_title);
    }

    final static public int convertToReplicaOnServer(GuiSANBridge gUtil, int targetSANBridgeFlag, int vdevID) {
        return convertToReplicaOnServer(gUtil, targetSANBridgeFlag, vdevID, false);
    }

    final static public int convertToReplicaOnServer(GuiSANBridge gUtil, int targetSANBridgeFlag, int vdevID, boolean showError) {
        int rc = GuiUtil.convertToReplicaRPC(gUtil, targetSANBridgeFlag, vdevID, showError);
        return rc;
    }

    /**
     * Converts this device to a replica by moving its xvd from XSANResources into the replica
     * resources, then replacing this tree node with a GuiReplicaDisk for the same xvd. The model
     * is changed before any RPC because the server receives the entire XML built from it.
     */
    final public boolean convertMyselfToReplica(boolean convertOnServer, boolean showError) {
        XSANResources xsr = (XSANResources) xvd.getParent();

        // set replica icon for this vdev
        xvd.setType(3);

        // Before the move, the TimeMark schedule is switched to manual with interval 0 and
        // starting time 0.
        if( xvd != null && xvd.isTimeMarkEnabled() && xvd.getTimeMarkPolicy() != null ) {
            xvd.getTimeMarkPolicy().setAutomatic(false);
            xvd.getTimeMarkPolicy().setTimeOfDay("");
            xvd.getTimeMarkPolicy().setInterval(0);
            xvd.getTimeMarkPolicy().setUnit(2);
            xvd.getTimeMarkPolicy().setStartingTime(0);
        }

        // this will update the virtualDevs list and geoblocks
        xsr.removeVirtualDev(xvd);

        // now move xvd into replica resources
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge( this );
        XSANBridge xsb = gSB.xsb;
        boolean rc = true;
        XReplicaResources xrr = xsb.getReplicaResources();
        xrr.addVirtualDev(xvd);

        // this will recalculate the virtualDevs list and geoblocks
        XmlUtil.updateIPStorPartition( gSB.xsb );

        if (Global.isRemoteXML) {
            // convert first, then move node to new tree location
            if (convertOnServer) {
                int targetSANBridgeFlag = 0;
                int vdevID = xvd.getID();
                rc = (convertToReplicaOnServer(gSB, targetSANBridgeFlag,
                        vdevID, showError) == 0);
                // On a failed server conversion this returns before the tree is touched, while the
                // model move above has already happened.
                if( rc == false )
                    return false;
            }

            // change node pointer(!) in order to restore icon and node operations
            Global.treeModel.removeNodeFromParent(this);
            GuiUtil.addChildNodeToTree(
                    new GuiReplicaDisk(xvd), (GuiReplicaResources) xrr.getUserObject(), true);
        }
        else {
            // just move node
            Global.treeModel.removeNodeFromParent(this);
            GuiUtil.addChildNodeToTree(
                    new GuiReplicaDisk(xvd), (GuiReplicaResources) xrr.getUserObject(), true);
            rc = GuiUtil.saveConfiguration(gSB);
        }
        return rc;
    }

    public boolean convertToReplicaDisk() {
        return convertToReplicaDisk(true, false);
    }

    public boolean convertToReplicaDisk(boolean convertOnServer, boolean showError) {
        // The parent's row is read before the node is removed so the selection can go back to that
        // row afterwards.
        int prevRow = GuiUtil.getParentRowByNode(this);
        if (Global.showPhysicalComponents) {
        }

        XSANResources xsr = (XSANResources) xvd.getParent();
        GuiUtil.getGuiSANBridge(this);
        // The conversion runs on the GuiVirtualDev that is xvd's user object, not necessarily on
        // this; a user object of another type throws ClassCastException here.
        if (!((GuiVirtualDev)xvd.getUserObject()).convertMyselfToReplica(convertOnServer, showError))
            return false;
        Global.tree.setSelectionRow(prevRow);
        return true;
    }

    final public void swapReplica() {
        GuiSANBridge gUtil = GuiUtil.getGuiSANBridge(this);
        if (gUtil == null)
            return;
        if (!gUtil.checkLicense(2, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title))
            return;

        new SwapReplicaDialog(Global.frame, this.xvd).show();
    }

    final public void stopReplica() {
        // lastOperation starts as canceled, so the early returns below report a cancel. In local
        // XML mode stopping is not attempted.
        Global.lastOperation = Global.OP_CANCELED;

        if (!Global.isRemoteXML) {
            return;
        }

        int rc = 0;

        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);

        // If the transaction cannot begin, the method returns without calling endTransaction.
        rc = gSB.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.StopReplication_title);
        if (rc != 0)
            return;

        rc = RPC.call.stopReplication(xvd, XmlNodeStr.StopReplication_title);

        // endTransaction runs whether or not the stop succeeded; the error dialog comes after it.
        gSB.endTransaction();

        if (rc != 0) {
            // show error message
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, rc );
        }

        Global.lastOperation = ( rc == 0 ) ? Global.OP_SUCCEEDED : Global.OP_FAILED;

        // refresh view panel
        refreshViewPanel();
    }

    /**
     * References are cleared before super.cleanup runs.
     */
    final public void cleanup() {
        this.xvd = null;
        m_iconName = null;
        super.cleanup();
    }

    final void joinSnapshotGroup() {
        new JoinSnapshotGroupWizard(Global.frame, this.xvd);
        refreshViewPanel();
    }

    final void removeFromSnapshotGroup() {
        new RemoveSnapshotGroupMemberDialog(Global.frame, xvd).show();
        refreshViewPanel();
    }

    final public void createSnapshotResourceOption() {
        new SnapshotResourceWizard(Global.frame, xvd);
        refreshViewPanel();
    }

    final public void expandSnapshotResourceOption() {
        new ExpandResourceWizard(Global.frame,
                xvd.getSnapshotResource());
        refreshViewPanel();
    }

    final public void deleteSnapshotResourceOption() {
        Global.lastOperation = Global.OP_CANCELED;

        // Each of these four conditions blocks the deletion before the confirmation dialog
        // appears: TimeMark, backup, replication and snapshot-group membership.
        if (xvd.isTimeMarkEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    // Disable timemark option first before deleting the snapshot resource
                    XmlNodeStr.DelError_TimeMarkEnabled_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getBackupEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    // Disable backup option first before deleting the snapshot resource
                    XmlNodeStr.DelError_BackupEnabled_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.isReplicationEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.DelError_ReplicationSetup_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getGroupSnapshotID() > 0) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    // Virtual device is a member of a snapshot group
                    XmlNodeStr.VirtualDevInSnapshotGroup_text,
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        XVirtualDev snapshotResource = xvd.getSnapshotResource();
        if (snapshotResource == null)
            return;

        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);

        final ConfirmDialog dialog = new ConfirmDialog( Global.frame,
                gSB, XmlNodeStr.DelSnapshotResourceConfirmation_text);
        dialog.setResizable(false);
        dialog.show();
        if( ! dialog.isOKClicked() )
            return;

        // The snapshot resource is removed from the model before the transaction, so the XML state
        // sent reflects the removal; every failure path below calls abort.
        XSnapshotResources xsr = (XSnapshotResources) snapshotResource.getParent();
        xsr.removeVirtualDev(snapshotResource);

        xvd.setSnapshotPolicy(null);
        xvd.setSnapshotEnabled(false);

        XmlUtil.updateIPStorPartition(gSB.xsb);

        if (Global.isRemoteXML) {
            int rc = -1;

            try {
                rc = gSB.beginTransaction(0, true, Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_title);
                // A failed beginTransaction returns with lastOperation still canceled rather than
                // failed.
                if( rc != 0 ) {
                    gSB.abort();
                    return;
                }
                rc = RPC.call.deleteSnapshotResource(snapshotResource,XmlNodeStr.GuiVirtualDev_title);
                // Only a negative rc counts as failure.
                if (rc < 0) {
                    Global.lastOperation = Global.OP_FAILED;

                    JOptionPane.showMessageDialog(Global.tree, XmlNodeStr.DelSnapshotResourceError_text + " "
                            + rc,
                          XmlNodeStr.GuiVirtualDev_title,
                            JOptionPane.ERROR_MESSAGE);
                    gSB.abort();
                    return;
                }
            }
            catch (Exception ex) {
                Global.lastOperation = Global.OP_FAILED;

                JOptionPane.showMessageDialog(Global.tree, XmlNodeStr.DelSnapshotResourceError_text,
                      XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE);
                gSB.abort();
                return;
            }
            
            // commit comes before endTransaction, and both run only on the success path.
            gSB.commit();
            gSB.endTransaction();
        }
        else {
            GuiUtil.saveConfiguration(gSB);
        }

        Global.lastOperation = Global.OP_SUCCEEDED;

        // update panel information
        refreshViewPanel();
    }

    final public void snapshotResourcePolicy() {
        new TimemarkPropertiesDialog(Global.frame, xvd, true).show();
        refreshViewPanel();
    }

    final public int createCacheResource(XVirtualDev xvd_CacheResource) {
        return GuiUtil.createCacheResource(GuiUtil.getGuiSANBridge(this), this.xvd, xvd_CacheResource);
    }

    final public void enableCacheResourceOption() {
        // enableCacheResourceOption and resumeCacheResourceOption use the same license check.
        if (!GuiUtil.getGuiSANBridge(this).checkLicense(
                278528, true, Global.frame,
                XmlNodeStr.GuiVirtualDev_title, false))
            return;

        new CacheResourceWizard(Global.frame, xvd);

        // If the cached XVirtualDev (i.e. source vdisk) is in a mirror relation, notify users
        if (xvd.hasMirror() && xvd.isCacheEnabled()) {
            JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                    Util.formatMessage(XmlNodeStr.MirrorInAsyncModeWithCacheResource_text,
                    XmlUtil.getResourceTypeStr(xvd.getType()), "\t"),
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }
        refreshViewPanel();
    }

    final public void disableCacheResourceOption() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        RPC.call.disableCacheResourceOption(gSB, xvd);
        refreshViewPanel();
    }

    final public void suspendCacheResourceOption() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        RPC.call.suspendCacheResourceOption(gSB, xvd);
        refreshViewPanel();
    }

    final public void resumeCacheResourceOption() {
        GuiSANBridge gSB = GuiUtil.getGuiSANBridge(this);
        if (!gSB.checkLicense(278528, true,
                Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
            return;
        RPC.call.resumeCacheResourceOption(gSB, xvd);
        refreshViewPanel();
    }

    final public void cachePropertiesOption() {
        new CachePropertiesDialog(Global.frame, this).show();
        refreshViewPanel();
    }

    final public void enableTimeMarkOption() {
        GuiNode.enableTimeMarkWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    final public void disableTimeMarkOption() {
        // The panel is refreshed only when the disable call reports true.
        if (RPC.call.disableTimeMarkOption(xvd,
                XmlNodeStr.GuiVirtualDev_title)) {
            refreshViewPanel();
        }
    }

    final public void createTimeMark() {
        // set lastOperation status to cancel
        Global.lastOperation = Global.OP_CANCELED;

        GuiUtil.getGuiSANBridge(this);
        final CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
        dlg.show();
        // Arguments are joined with "\t" and split again by formatMessage on "\t". For name "vd1"
        // and ID 5, the failure text receives "vd1\t5", meaning two arguments.
        Global.addStatusMessage(this, Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t"+ xvd.getName() + "\t" + xvd.getID(), "\t"),
                Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
        // The timestamp has already been read above, so the dialog can be disposed here.
        dlg.dispose();
        refreshViewPanel();
    }

    final public void selectTimeMark() {
        GuiUtil.getGuiSANBridge(this);
        final SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame, this);
        dlg.show();
    }

}
