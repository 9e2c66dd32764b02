package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

public class GuiNASDevice extends GuiNode implements IVirtualDev, TreeExpansionListener, INASDevice, ISnapshotGroupMember {

    public XVirtualDev xvd;
    private String m_deviceUsedSize = "";

    /**
     *
     * 		REPLICATION ROUTINEs
     *
     **/
    public final void replicationOptionsDialog() {
        String strMsg = "";

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        // A group snapshot ID above 0 means the device belongs to a group. Replication enabled on
        // that group blocks editing the device's own policy.
        if (xvd.getGroupSnapshotID() > 0) {
            // it belongs to a group; make sure the group does not have
            // replication defined.
            XSnapshotGroup xsg = (XSnapshotGroup) guisb.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
            if ((xsg != null) && (xsg.isReplicationEnabled())) {
                strMsg = XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text;
                strMsg = Util.formatMessage(strMsg, xsg.getName(), "\t");
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              strMsg,
                                              XmlNodeStr.GuiVirtualDev_title,
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if (xrds == null) {
            System.out.println("Invalid Configuration.");
            return;
        }
        XReplicationPolicy xrp = xrds.getReplicationPolicy();
        // Read before the dialog opens so it can be compared afterwards. 0 marks a one-time
        // replication, as noted below.
        int interval = xrp.getInterval();
        xrp.getUnit();

        // show the dialog
        ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, xvd);
        replOptDlg.show();
        refreshViewPanel();


        if (interval == 0) {
            if (xrp.getInterval() != 0) {
                // was a one-time replication; now is a scheduled replication.
            }
        }
    }

    public final void removeReplicationDialog() {
        GuiUtil.getGuiSANBridge(this);

        BreakReplicationDialog removeReplDlg = new BreakReplicationDialog(Global.frame, xvd, 1);
        removeReplDlg.show();
        refreshViewPanel();
    }

    public boolean addReplica(boolean isDirty) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XRemoteDataSet xrds = xvd.getRemoteDataSet();

        if (xrds == null) {
            return false;
        }

        // Replication is started at once only when the replica was added and the caller flagged
        // the device dirty.
        if (addReplica(guisb, 0, xvd.getID())) {
            if (isDirty) {
                startReplication(false);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * isGroupID 0 means id is a single device. In remote mode the bridge is committed only on
     * return code 0. A nonzero code or an exception aborts it and returns false. In local mode the
     * configuration is saved instead.
     */
    public static boolean addReplica(GuiSANBridge guisb, int isGroupID, int id) {
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddReplicaArgs args = new AddReplicaArgs(sanHost.getHandle(),
                                                     isGroupID, // 0 not group
                                                     id,
                                                     GuiUtil.getEntireXML(guisb).getBytes());
            int nRet;

            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddReplica_1(args);

                if (nRet != 0) {
                    guisb.abort();
                    new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
                    return false;
                }
            }
            catch (Exception ex) {
                guisb.abort();
                return false;
            }

            guisb.commit();
            return true;
        }
        else {
            return GuiUtil.saveConfiguration(guisb);
        }
    }

    public boolean removeReplication() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        Vector drives = null;
        XSnapshotGroup xsg = (XSnapshotGroup) xvd.getPrivateGroup();

        if (xsg != null) {
            drives = xsg.getGroupMemberDevices();
        }
        if (drives == null) {
            drives = new Vector();
        }
        // With no private group, or a group that has no members, only this device is cleared.
        if (drives.size() == 0) {
            drives.add(xvd);
        }
        // Every member's replication is cleared in the local model before the server is called.
        for (int i = 0; i < drives.size(); i++) {
            XVirtualDev xvdDrive = (XVirtualDev) drives.elementAt(i);

            xvdDrive.getRemoteDataSet();
            xvdDrive.setRemoteDataSet(null);
            xvdDrive.setReplicationEnabled(false);
        }
        // A private group is sent as flag 1 with the group's ID. A lone device is sent as flag 0
        // with its own ID. The result is true only when the server returns 0.
        return removeReplicationOnServer(guisb, xsg == null ? 0 : 1, xsg == null ? xvd.getID() : xsg.getID()) == 0;
    }
    
    public static int removeReplicationOnServer(GuiSANBridge guisb, int isGroupID, int id) {

        // Stays -1 when guisb is null or the RPC throws before returning a code.
        int nRet = -1;

        if (guisb != null) {
            if (Global.isRemoteXML) {
                SANHost sanHost = guisb.getHost();

                RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), id);

                try {
                    nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);

                    if (nRet != 0) {
                        guisb.abort();
                        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
                        return nRet;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    guisb.abort();
                    return nRet;
                }

                guisb.commit();
                return 0;
            }
            else {
                // The save result is mapped to 0 or -1 to match the RPC return-code convention of
                // the remote branch.
                return GuiUtil.saveConfiguration(guisb) ? 0 : -1;
            }
        }

        return nRet;
    }

    public final void startReplication(boolean requestTransaction) {
        startReplication(requestTransaction, false);
    }

    public final void startReplication(boolean requestTransaction, boolean needTaskProcessor) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }

        // Without license 130 nothing is started; checkLicense is passed the frame and title for
        // its own feedback.
        if (!guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        // Both paths start replication with the same device, transaction flag and title.
        if (needTaskProcessor) {
            RPC.call.startReplication(xvd,
                                      requestTransaction,
                                      XmlNodeStr.GuiVirtualDev_title);
        }
        else {
            GuiUtil.startReplication(xvd,
                                     requestTransaction,
                                     XmlNodeStr.GuiVirtualDev_title);
        }
    }

    public final void suspendReplication() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }
        
        if (!guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        // Suspending checks the license first, while resumeReplication calls
        // setReplicationSchedule(false) without that check.
        setReplicationSchedule(true);
    }

    public final void resumeReplication() {
        setReplicationSchedule(false);
    }

    public final void setReplicationSchedule(boolean suspended) {
        RPC.call.setReplicationSchedule(xvd, suspended, true, XmlNodeStr.GuiVirtualDev_title);
    }

    // We have to check if the console host also has a client named as
    // the server. If so, we must assign (or unassign) the NAS device to it.
    private boolean assignNASDeviceToLocalClient(XVirtualDev vdev) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.xsb == null) {
            return false;
        }

        String strClientName = guisb.xsb.getName();
        // The local client is the one named like the server itself. If it is missing it is created
        // and added to the client list before the device is assigned.
        XSANClient xsc = guisb.xsb.getClient(strClientName);
        if (xsc == null) {
            XSANClientList xscl = guisb.xsb.getSANClientList();
            xsc = new XSANClient();
            xsc.setName(strClientName);
            if (!((ISANClientList) xscl.getUserObject()).addSANClient(xsc)) {
                return false;
            }
        }

        if (!((ISANClient) xsc.getUserObject()).addVirtualDevConnection(vdev, 2)) {
            return false;
        }

        return true;
    }

    private boolean unassignNASDeviceFromLocalClient(XVirtualDev vdev) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.xsb == null) {
            return false;
        }

        String strClientName = guisb.xsb.getName();
        XSANClient xsc = guisb.xsb.getClient(strClientName);

        if (xsc != null) {
            // the client does exist
            Vector vdcList = xsc.getVirtualDevConnectionList();
            if (vdcList != null) {
                for (int i = 0; i < vdcList.size(); i++) {
                    XVirtualDevConnection xvdc = (XVirtualDevConnection) vdcList.elementAt(i);
                    // Only a connection matching both the client name and this device's ID is
                    // removed, and only the first such match.
                    if (xvdc.getClientName().equals(strClientName) &&
                        xvdc.getID() == xvd.getID()) {
                        return removeVirDevCon(xvdc);
                    }
                }
            }
        }
        // Finding no connection is not a failure, so the replica conversion can go on.
        return true;    // connection not found
    }

    public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id) {
        return convertToReplicaOnServer(guisb, isGroupID, id, false);
    }   

    /**
     * Before conversion, a timemark-enabled device's schedule is switched off: not automatic, no
     * time of day, interval 0, unit 1, starting time 0.
     */
    public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id, boolean isRoleReversal) {
        //if convert the vdev to replica, remove the schedule
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        if (xsb != null) {
            XVirtualDev xvdConvert = xsb.getVirtualDev(id);
            if (xvdConvert != null && xvdConvert.isTimemarkEnabled() && xvdConvert.getTimeMarkPolicy() != null) {
                xvdConvert.getTimeMarkPolicy().setAutomatic(false);
                xvdConvert.getTimeMarkPolicy().setTimeOfDay("");
                xvdConvert.getTimeMarkPolicy().setInterval(0);
                xvdConvert.getTimeMarkPolicy().setUnit(1);
                xvdConvert.getTimeMarkPolicy().setStartingTime(0);
            }
        }
        return GuiUtil.convertToReplicaRPC(guisb, isGroupID, id, isRoleReversal);
    }    
    
    public final boolean convertMyselfToReplica(boolean updateServer, boolean isRoleReversal) {
        XNASResources xnr = (XNASResources) xvd.getParent();

        // The model is moved from the NAS list to the replica list before the server is updated. A
        // false return from the update leaves it moved.
        xvd.setType(4);
        xnr.removeVirtualDev(xvd);

        // add it to the replica disk list
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = guisb.xsb;

        boolean bRet = true;

        XReplicaResources xrr = (XReplicaResources) xsb.getReplicaResources();
        xrr.addVirtualDev(xvd);

        // update IPStor Partition because there was a free area appeared in disk.
        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (updateServer) {
            if (Global.isRemoteXML) {
                int nRet = convertToReplicaOnServer(guisb, 0, xvd.getID(), isRoleReversal);
                if (nRet != 0) return false;
            }
            else {
                // save configuration
                bRet = GuiUtil.saveConfiguration(guisb);
                if (!bRet) return bRet;
            }
        }

        // Under role reversal the tree is left unchanged here.
        if (!isRoleReversal) {
            return convertMyselfToReplicaInTree(null);
        }
        else {
            return bRet;
        }
    }

    public final boolean convertMyselfToReplicaInTree(GuiNode guiParent) {
        XSANBridge xsb = (XSANBridge) xvd.getSANBridge();

        updateMenuState(false);

        GuiUtil.removeNodeFromTree(this);

        // move it to replica disk list
        GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);

        if (guiParent == null) {
            GuiUtil.addChildNodeToTree(guivd,
                                       (GuiReplicaResources) xsb.getReplicaResources().getUserObject(),
                                       true);
        }
        else {
            GuiUtil.addChildNodeToTree(guivd, guiParent, true);
        }

        return true;
    }

    public boolean convertToReplicaDisk() {
        return convertToReplicaDisk(true, false);
    }
    public boolean convertToReplicaDisk(boolean updateServer, boolean isRoleReversal) {
        // Saved before the node leaves the tree, so the same row can be selected again at the end.
        int row = GuiUtil.getParentRowByNode(this);

        if (Global.showPhysicalComponents) {
        }

        XNASResources xnr = (XNASResources) xvd.getParent();
        GuiUtil.getGuiSANBridge(this);
        GuiNASDevice guind = null;

        // With no GUI node for the device nothing has been changed yet, so returning false leaves
        // the device intact.
        guind = (GuiNASDevice) xvd.getUserObject();

        if (guind == null) {
            return false;
        }

        // Remove existing shares
        guind.removeSharesOfTheDevice(false);

        // Remove from Disk pool
        if (!isRoleReversal) {
        	unmountNasDevice();
        }
        detachNasDevice();

        // remove it from client node
        if (!unassignNASDeviceFromLocalClient(xvd)) {
            return false;
        }

        // move it to replica disk list
        if (!guind.convertMyselfToReplica(updateServer, isRoleReversal)) {
            return false;
        }

        Global.tree.setSelectionRow(row);
        return true;
    }

    public int setupSnapshotcopy(XVirtualDev targetVdev, boolean isTargetNew) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        guisb.getHost();
        int ret = -1;

        if (targetVdev == null) {
            return -1;
        }

        // Assign FS with new mount point
        XFileSystem tfs = xvd.cloneFileSystem();
        tfs.setMountPoint(NasGuiUtil.getMountPath(this, targetVdev));
        targetVdev.setFileSystem(tfs);

        XNASResources xnr = guisb.xsb.getNASResources();
        GuiSANClient guiscLocalClient = null;
        XVirtualDevConnection xvdc = null;

        // 1. Add the virtual disks to the pool
        if (isTargetNew) {
            xnr.addVirtualDev(targetVdev);
            targetVdev.generateInquiryString(guisb.xsb); // set inqString
	        targetVdev.updateTimestamp();

            XSANClient xclient = guisb.xsb.getLocalClient();
            guiscLocalClient = (GuiSANClient) xclient.getUserObject();
            xvdc = (XVirtualDevConnection) guiscLocalClient.addVirtualDevConnection_xml(targetVdev, 2);
            if (xvdc == null) return -1;
        }
        else {
            GuiNASDevice guiSelected = (GuiNASDevice) targetVdev.getUserObject();
            if (guiSelected == null) return -1;
            guiSelected.removeSharesOfTheDevice(false);
        }

        // 2. update IPStor Partition because there was a free area appeared in disk.
        XmlUtil.updateIPStorPartition(guisb.xsb);

        // 3. Make the SnapshotCopy call
        targetVdev.setSnapStarted(false);
        ret = SnapshotCopyRPC(guisb, targetVdev, isTargetNew);

        // 4. On success, add virtual disk in UI.
        if (ret == 0) {
            if (isTargetNew) {
                GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();

                if (targetVdev.isQFSDrive()) {
                    guinr.addNASDrive(targetVdev);
                }
                else {
                    GuiNASDevice guind = new GuiNASDevice(targetVdev);
                    GuiUtil.addChildNodeToTree(guind, guinr, true);
                }

                guiscLocalClient.addVirtualDevConnection_gui(xvdc);
            }
            else if (targetVdev.isQFSDrive()) {
                GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();

                GuiUtil.removeNodeFromTree((GuiNode) targetVdev.getUserObject());
                guinr.addNASDrive(targetVdev);
            }
            targetVdev.setSnapStarted(true);
            guisb.syncDXML();
        }

        return ret;
    }

    int SnapshotCopyRPC(GuiSANBridge guisb, XVirtualDev targetVdev, boolean isTargetNew) {
        int ret;

        ret = GuiUtil.SnapshotCopyRPC(guisb, xvd, targetVdev, isTargetNew);

        // The error is shown here, so callers only need to check the return code.
        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
        }
        return ret;
    }

    public final void swapReplica() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }

        if (!guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        roleReversalWizardAction.actionPerformed(null);
    }

    public final void stopReplica() {
        int ret;

        // Set first so that the early returns, in local XML mode or when the transaction cannot
        // begin, report the operation as canceled.
        Global.lastOperation = Global.OP_CANCELED;

        if (!Global.isRemoteXML) {
            return;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        ret = guisb.beginTransaction(0,
                                     true,
                                     Global.findTopMostActiveWindow(),
                                     XmlNodeStr.StopReplication_title);
        if (ret != 0) {
            return;
        }

        ret = RPC.call.stopReplication(xvd, XmlNodeStr.StopReplication_title);

        // The transaction is ended whether or not the stop succeeded.
        guisb.endTransaction();

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
        }

        Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;

        refreshViewPanel();
    }

    public final void relocateReplicaWizard() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }

        if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        relocateReplicaWizardAction.actionPerformed(null);
        refreshViewPanel();
    }
    

    /**
     * Cleans up references to other objects. Also calls super.cleanup() to cleanup other references.
     */
    @Override
    public final void cleanup() {
        // After cleanup xvd is null, so no other method here may be called on this node.
        xvd = null;
        m_deviceUsedSize = null;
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
        new CreateSnapshotWizard(Global.frame, (GuiNode) xvd.getUserObject());
        refreshViewPanel();
    }

    public final void deleteSnapshotResourceOption() {
        String strMsg = "";
        int ret = 0;

        // Each check shows its own message and returns. Deleting the snapshot resource goes ahead
        // only with timemark, backup and replication all off and the device in no snapshot group.
        if (xvd.getTimemarkEnabled()) {
            strMsg = XmlNodeStr.DelError_TimeMarkEnabled_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getBackupEnabled()) {
            strMsg = XmlNodeStr.DelError_BackupEnabled_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.isReplicationEnabled()) {
            strMsg = XmlNodeStr.DelError_ReplicationSetup_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getGroupSnapshotID() > 0) {
            strMsg = XmlNodeStr.VirtualDevInSnapshotGroup_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        Vector drList = null;
        XVirtualDev xvdSS = xvd.getSnapshotResource();

        if (xvdSS == null) {
            if (!xvd.isQFSDrive()) {
                return;
            }

            int i=0;
            drList = xvd.findQFSDrives();

            for (i=0; i<drList.size(); i++) {
                XVirtualDev xvdSource = (XVirtualDev) drList.elementAt(i);
                xvdSS = (XVirtualDev)xvdSource.getSnapshotResource();
                if (xvdSS != null) {
                    break;
                }
            }
            // The loop reaches the end only when no drive in the set has a snapshot resource, or
            // the set is empty. Then there is nothing to delete and no confirmation is shown.
            if (i == drList.size()) {
                return;
            }
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        String msg = XmlNodeStr.DelSnapshotResourceConfirmation_text;
        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, msg);
        confirmDialog.setResizable(false);
        confirmDialog.show();

        if (!confirmDialog.isOKClicked()) {
            return;
        }

        ret = guisb.beginTransaction(0,
                                     true,
                                     Global.findTopMostActiveWindow(),
                                     XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0) {
            return;
        }

        if (xvd.isQFSDrive()) {
            XVirtualDev xvdParent = null;

            // The list is already filled when the device itself had no snapshot resource.
            // Otherwise the drives are looked up by this device's QFS guid.
            if (drList == null) {
                drList = guisb.xsb.findQFSDrives(xvd.getQFSGuid());
            }

            for (int i=0; i<drList.size(); i++) {
                XVirtualDev xvdSource = (XVirtualDev) drList.elementAt(i);
                // The first parent drive found is skipped here and handled only after every other
                // drive's snapshot resource has been deleted without error, so the parent's goes
                // last.
                if (xvdParent == null && xvdSource.isQFSParentDrive()) {
                    xvdParent = xvdSource;
                    continue;
                }
                xvdSS = (XVirtualDev) xvdSource.getSnapshotResource();
                // A drive with no snapshot resource counts as success, so the loop moves on to the
                // next drive instead of stopping.
                ret = (xvdSS != null) ? deleteSingleSnashotResource(guisb, xvdSource, xvdSS) : 0;
                if (ret != 0) {
                    break;
                }
            }
            if (ret == 0) {
                xvdSS = (XVirtualDev) xvdParent.getSnapshotResource();
                if (xvdSS != null) {
                    ret = deleteSingleSnashotResource(guisb, xvdParent, xvdSS);
                }
            }
        }
        else {
            ret = deleteSingleSnashotResource(guisb, xvd, xvdSS);
        }


        // The transaction is ended whether the deletes succeeded or not. The early return above
        // runs only when beginTransaction itself failed.
        guisb.endTransaction();

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
        }

        refreshViewPanel();
    }
}
