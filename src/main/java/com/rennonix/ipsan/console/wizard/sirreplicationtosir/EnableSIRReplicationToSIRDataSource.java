/*
 * Holds the state of a wizard that sets up replication from a group of source servers to a chosen
 * target cluster, and runs that setup as three ordered tasks. getAvailTargets builds the target
 * choices by asking each console server that is not an all-in-one server for its clusters.
 * setSelectedTarget then loads the target's nodes into m_tgtSirNodes, which enumTarget and every
 * later step read. enableSIRReplication queues assignReplicaDataStorage, scanReplicaDataStorage
 * and setupReplication on a task processor; a failing task stores its message in m_msgError and
 * returns its own negative code. RPCs that change target node settings go through the bridge that
 * reported the cluster, each inside a begin/end transaction pair.
 */
package com.rennonix.ipsan.console.wizard.sirreplicationtosir;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.SIRUtilforAIO;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.SIRClusterClientAssignment;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.ISUserUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.rpc.ISUser;
import com.rennonix.ipsan.rpc.ISUserGroup;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RTSAddISCSIServer2Args;
import com.rennonix.ipsan.rpc.RTSAddISCSIServer2Res;
import com.rennonix.ipsan.rpc.RTSISCSIServerInfo2;
import com.rennonix.ipsan.rpc.RTSSirSetReplicatorArgs;
import com.rennonix.ipsan.rpc.RTSSirSetReplicatorRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SIRClusterIdentifier;
import com.rennonix.ipsan.rpc.SIRClusterReplicator;
import com.rennonix.ipsan.rpc.SIRGetClusterListArgs;
import com.rennonix.ipsan.rpc.SIRGetClusterListRes;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EnableSIRReplicationToSIRDataSource extends ConfigDataSource {
    private GuiGroup m_guig = null;
    private ClusterIdentifier m_target = null;
    private String m_msgError = "";
    private boolean m_fcProtocol = false;
    /**
     * Nodes of the selected target cluster, filled by setSelectedTarget; stays null until a server
     * info call succeeds.
     */
    private RDESirNode[] m_tgtSirNodes = null;

    /**
     * Bridges kept unique by hostname, created lazily by getinterversionguisblist or
     * addtoInterversionList.
     */
    public Vector<GuiSANBridge> m_interversionguisblist = null;
    public int m_interversion = 0;
    public GuiSANBridge m_interversionguisb = null;
    public EnableSIRReplicationToSIRDataSource(GuiGroup guig) {
        m_guig = guig;
    }

    public GuiGroup getGuiGroup() {
        return m_guig;
    }

    @Override
    public int loadDataSource() {
        return 0;
    }

    @Override
    public int saveDataSource() {
        return 0;
    }

    /**
     * Each result row is a one-element Vector holding a ClusterIdentifier, so the caller can use
     * it as a table row; servers that fail or report nothing add no rows.
     */
    public Vector getAvailTargets() {
        Vector vct = new Vector();
        // Only direct children of the tree root are scanned, and only those that are server
        // bridges.
        GuiSANBridgeList guiSBL = (GuiSANBridgeList) Global.treeModel.getRoot();
        Enumeration enumChildren = guiSBL.children();

        while (enumChildren.hasMoreElements()) {
            GuiNode guinode = (GuiNode) enumChildren.nextElement();

            if (!(guinode instanceof GuiSANBridge)) {
                continue;
            }

            GuiSANBridge guisb = (GuiSANBridge) guinode;

            if (guisb.isAllInOneVersion()) {
                continue;
            }

            SIRGetClusterListRes res = null;

            try {
                SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();

                if (client == null) {
                    // A bridge with no RPC client is skipped without any call.
                    continue;
                }

                SIRGetClusterListArgs args = new SIRGetClusterListArgs();
                args.handle = guisb.getHandle();
                args.listVersion.value = 1;
                res = client.ConsoleRPCSirGetClusterList_1(args);

            } catch (Exception e) {
                // An exception leaves res null, so this bridge contributes no clusters and the
                // loop moves on to the next one.
                e.printStackTrace();
            }

            if (res != null && res.retCode == 0) {
                // Clusters are read from the version 1 part of the reply, matching the listVersion
                // requested above.
                SIRClusterIdentifier[] list = res.list.version1.cluster;
                int size = list.length;

                for (int i = 0; i < size; i++) {
                    ClusterIdentifier ci = new ClusterIdentifier(list[i], guisb);
                    Vector row = new Vector();
                    row.add(ci);
                    vct.add(row);
                }
            }
        }

        return vct;
    }

    /**
     * If the server info call fails, m_tgtSirNodes is null, so no nodes of a target chosen before
     * are kept.
     */
    public void setSelectedTarget(ClusterIdentifier target) {
        m_target = target;
        // Asks through the bridge that listed this cluster, since that bridge is the one holding
        // the connection to it.
        RDEGetSirServerInfoRes res = getSIRServerInfo(target.getName(), target.getVtlguisb());

        if (res != null && res.retCode == 0) {
            m_tgtSirNodes = res.info.version1.node;
        } else {
            m_tgtSirNodes = null;
        }
    }


    /**
     * Returns null when the call throws; the caller treats null and a non-zero retCode alike.
     */
    private RDEGetSirServerInfoRes getSIRServerInfo(String clusterName, GuiSANBridge guisb) {
        RDEGetSirServerInfoRes res = null;

        try {
            SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
            RDEGetSirServerInfoArgs args = new RDEGetSirServerInfoArgs(guisb.getHandle(),
                    1, clusterName);
            res = rpc.RDEGetSirServerInfo_1(args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    public ClusterIdentifier getTargetClusterIdentifier() {
        return m_target;
    }

    public void setFibreChannelProtocol(boolean b) {
        m_fcProtocol = b;
    }

    public boolean isFibreChannelProtocol() {
        return m_fcProtocol;
    }

    /**
     * Does nothing before enableSIRReplication has created the processor, so the task methods can
     * also run without one.
     */
    public void setProcessorText(String msg) {
        if (processor == null) {
            return;
        }

        processor.setTaskMessage(msg);
    }

    /**
     * Created anew on each enableSIRReplication call and read by setProcessorText while the tasks
     * run.
     */
    FSTaskProcessorEx processor = null;

    /**
     * Returns the processor status read right after start; zero means all three tasks succeeded,
     * otherwise the message left in m_msgError is shown in an error dialog.
     */
    public int enableSIRReplication() {
        Window wnd = Global.findTopMostActiveWindow();

        if (wnd instanceof Dialog) {
            processor = new FSTaskProcessorEx((Dialog) wnd, EnableSIRReplicationToSIRWizardStr.WizardTitle_text);
        } else {
            processor = new FSTaskProcessorEx((Frame) wnd, EnableSIRReplicationToSIRWizardStr.WizardTitle_text);
        }

        // Logs code 50300 before any task runs and code 50309 only when the status is zero.
        SIRReplicationToSIRLogger.log(enumSource(), enumTarget(), 50300, m_guig.getLabel(), m_target.getName());
        // Tasks run in the order added: storage is assigned, then rescanned on the target nodes,
        // then replication is configured on both sides. The strings name the task methods of this
        // class, so they must stay in step with those method names.
        processor.addTask(EnableSIRReplicationToSIRWizardStr.AssignReplicaDataStorageToSource,
                new OneTask(this, "assignReplicaDataStorage", new Object[]{}));

        processor.addTask(EnableSIRReplicationToSIRWizardStr.ScanReplicaDataStorage,
                new OneTask(this, "scanReplicaDataStorage", new Object[]{}));

        processor.addTask(EnableSIRReplicationToSIRWizardStr.SetupReplication,
                new OneTask(this, "setupReplication", new Object[]{}));

        processor.start();

        int ret = processor.getStatus();

        if (ret != 0) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    m_msgError, EnableSIRReplicationToSIRWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
        } else {
            SIRReplicationToSIRLogger.log(enumSource(), enumTarget(), 50309, m_guig.getLabel(), m_target.getName());
        }

        return ret;
    }

    public List<GuiSANBridge> enumSource() {
        return enumGuiSANBridge(m_guig);
    }

    /**
     * Expects setSelectedTarget to have found nodes, since it reads the length of m_tgtSirNodes;
     * returns a fresh list on each call.
     */
    public List<RDESirNode> enumTarget() {
        int size = m_tgtSirNodes.length;
        ArrayList<RDESirNode> result = new ArrayList<RDESirNode>();

        for (int i = 0; i < size; i++) {
            result.add(m_tgtSirNodes[i]);
        }

        return result;
    }

    private List<GuiSANBridge> enumGuiSANBridge(GuiGroup guig) {
        return guig.enumActiveMembers();
    }

    /**
     * For each target node, rescans the source group's data storage devices over FC or iSCSI
     * inside its own transaction on the target bridge. Returns -2 on the first failure after
     * closing any open transaction.
     */
    public int scanReplicaDataStorage() {
        List<XVirtualDev> missingList = new Vector<XVirtualDev>();
        GuiSANBridge guisb = m_target.getVtlguisb();
        RDESirNode sn = null;
        boolean inTransaction = false;

        try {
            for (RDESirNode sirnode : m_tgtSirNodes) {
                sn = sirnode;
                setProcessorText(EnableSIRReplicationToSIRWizardStr.ScanReplicaDataStorage +
                        "\n" +
                        Util.formatMessage(EnableSIRReplicationToSIRWizardStr.ScanSIRStorageProcess, sirnode.name, "\t"));


                int ret = 0;
                ret = guisb.beginTransaction(0);
                if (ret != 0) {
                    throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailedToBeginTransaction, guisb.xsb.getName(), "\t"));
                }
                // Set only after beginTransaction succeeds, so the catch block ends a transaction
                // only when one is open.
                inTransaction = true;

                SIRReplicationToSIRLogger.log(enumSource(),
                        enumTarget(),
                        50304, sirnode.name);

                // Cleared for each node, so on failure the missing devices listed are those of the
                // node that failed.
                missingList.clear();

                if (m_fcProtocol) {
                    SIRUtilforAIO.rescanFCPhysicalDevicesToSIR(sirnode,
                            guisb, enumDataStorages(m_guig), missingList);
                } else //iSCSI
                {
                    SIRUtilforAIO.rescanISCSIPhysicalDevicesToSIR(sirnode,
                            guisb, enumDataStorages(m_guig), missingList);
                }

                // Cleared before endTransaction so a throw from endTransaction does not make the
                // catch block end the same transaction again.
                inTransaction = false;
                guisb.endTransaction();

            }
        } catch (Exception ex) {
            if (inTransaction) {
                guisb.endTransaction();
            }

            // Logs one entry with code 50305 per device left in missingList, each naming the node
            // being scanned when the failure happened.
            for (XVirtualDev xvd : missingList) {
                SIRReplicationToSIRLogger.log(enumSource(), enumTarget(), 50305, (sn != null) ? sn.name : "");
            }

            ex.printStackTrace();
            m_msgError = ex.getMessage();

            // Exceptions with no message fall back to the exception type text so the dialog is
            // never blank.
            if (m_msgError == null) {
                m_msgError = IPStorError.getExceptionType(ex);
            }

            return -2;
        }

        return 0;
    }

    public int groupReplicaDataStorage() {
        GuiSANBridge sb = null;
        return 0;
    }

    /**
     * Tries "Replica-0-", "Replica-1-" and so on, returning the first prefix that no physical
     * device name starts with. For example, if devices "Replica-0-a" and "Replica-1-b" exist, it
     * returns "Replica-2-".
     */
    private String getReplicationStoragePrefix(GuiSANBridge guisb) {
        int i = 0;

        while (true) {
            String prefix = "Replica-" + i + "-";

            if (!hasPhysicalDevPrefix(guisb, prefix)) {
                return prefix;
            }

            i++;
        }
    }

    /**
     * Returns false when the bridge has no physical device list.
     */
    private boolean hasPhysicalDevPrefix(GuiSANBridge guisb, String prefix) {
        XPhysicalDevs xpds = guisb.xsb.getPhysicalDevs();

        if (xpds == null) {
            return false;
        }

        Enumeration enumPDs = xpds.enumPhysicalDevs();

        while (enumPDs.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();

            if (xpd.getName().startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects the data storage virtual devices of each active group member, leaving out members
     * that are SIR failover standbys.
     */
    private List<XVirtualDev> enumDataStorages(GuiGroup guig) throws Exception {
        Vector<XVirtualDev> vct = new Vector<XVirtualDev>();
        List<GuiSANBridge> lstBridges = enumGuiSANBridge(guig);

        for (GuiSANBridge guisb : lstBridges) {
            if (guisb.isSIRFailoverStandby()) {
                continue;
            }

            vct.addAll(SIRUtilforAIO.getDataStorageVirtualDevs(guisb));
        }

        return vct;
    }

    /**
     * Returns -1 on failure, with the reason in m_msgError. On the FC path the assignment is
     * delegated wholesale; on the iSCSI path an account is created or reset on every source,
     * targets are assigned to that username, and then each target node's initiator gets the same
     * credentials.
     */
    public int assignReplicaDataStorage() {
        List<GuiSANBridge> lstSource = enumGuiSANBridge(m_guig);
        List<RDESirNode> lstTarget = enumTarget();

        try {
            if (isFibreChannelProtocol()) //FC
            {
                SIRClusterClientAssignment.assignReplicatorDataStorageOverFibreChannelToSIR(lstSource,
                        lstTarget, this);
            } else //iSCSI
            {
                String username = clusterToUsername(m_target.getName());

                GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
                // With an all-in-one console server selected, the hostname is appended so the
                // username also carries that host; this suffix is added after the 32 character
                // limit of clusterToUsername.
                if (guisb != null && guisb.isAllInOneVersion()) {
                    username += "-" + guisb.getHostname();
                }

                // A new random password on each run, which is why an existing account has its
                // password reset below.
                String password = SIRUtilforAIO.randomPassword();

                createIPStorUserAccount(lstSource,
                        username, password);

                List<SIRClusterClientAssignment.SIRiSCSITarget> lst = SIRClusterClientAssignment.assignReplicatorDataStorageOverISCSIToSIR(m_target.getVtlguisb(),
                        lstSource, lstTarget, username);
                
                setupISCSIInitiator(lst,
                        lstSource, lstTarget, username, password);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            m_msgError = ex.getMessage();
            if (m_msgError == null) {
                m_msgError = IPStorError.getExceptionType(ex);
            }

            return -1;
        }

        return 0;
    }

    private boolean isUserInList(String username, List<ISUser> lst) {
        for (ISUser user : lst) {
            if (username.equals(user.name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called with the source servers despite the parameter name. Throws when listing the users
     * fails or the add or reset call fails, naming the server.
     */
    private int createIPStorUserAccount(List<GuiSANBridge> lstTarget,
            String username, String password) throws Exception {
        for (GuiSANBridge guisb : lstTarget) {
            setProcessorText(EnableSIRReplicationToSIRWizardStr.AssignReplicaDataStorageToSource +
                    "\n" + Util.formatMessage(EnableSIRReplicationToSIRWizardStr.CreateISCSIUserProcess, guisb.xsb.getName(), "\t"));
            Vector<ISUser> users = new Vector<ISUser>();
            Vector<ISUserGroup> groups = new Vector<ISUserGroup>();

            int ret = guisb.enumUsersAndGroups(users, groups);

            // Logging and the account change happen only when users and groups were listed;
            // otherwise ret stays non-zero and the check below throws.
            if (ret == 0) {
                SIRReplicationToSIRLogger.log(enumSource(),
                        enumTarget(),
                        50302, guisb.getLabel());

                if (isUserInList(username, users)) {
                    // Resets the first user whose name matches exactly, so the account's password
                    // matches the one given to the initiators.
                    for (ISUser user : users) {
                        if (username.equals(user.name)) {
                            ret = ISUserUtil.resetISUserPasswordRPC(guisb, user.id, username, password);
                            break;
                        }
                    }
                } else {
                    ret = ISUserUtil.addISUserRPC(guisb, new ISUserUtil.Holder<>(),
                            username, password, ISUserUtil.UserType.user, 0L);
                }
            }

            if (ret != 0) {
                throw new Exception(Util.formatMessage(EnableSIRReplicationToSIRWizardStr.FailedToCreateUserOnReplicaServer, guisb.xsb.getName(), "\t"));
            }
        }

        return 0;
    }

    /**
     * Returns the IP of the first assigned iSCSI target whose server name matches, or an empty
     * string when none does.
     */
    private String getTargetIP(String name, List<SIRClusterClientAssignment.SIRiSCSITarget> lst) {
        for (SIRClusterClientAssignment.SIRiSCSITarget tgt : lst) {
            if (name.equals(tgt.serverName)) {
                return tgt.target.getIPAddr();
            }
        }

        return "";
    }

    /**
     * Returns the beginTransaction code without any RPC when the transaction cannot start. An RPC
     * exception is turned into an error code, so endTransaction is reached after every started
     * transaction.
     */
    private int setupISCSIInitiatorRPC(RDESirNode sirNode,
            RTSISCSIServerInfo2[] info) {
        GuiSANBridge guisb = m_target.getVtlguisb();

        int ret = 0;
        ret = guisb.beginTransaction(0);
        if (ret != 0) {
            return ret;
        }

        try {
            RTSAddISCSIServer2Args args = new RTSAddISCSIServer2Args(guisb.getHandle(),
                    info, sirNode.ip);
            RTSAddISCSIServer2Res res = guisb.getHost().getRPCServer().SANConsoleRPCRTSAddISCSIServer2_1(args);
            ret = res.msgCode;
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = IPStorError.getErrorCode(ex);
        }

        guisb.endTransaction();
        return ret;
    }

    /**
     * Builds one server entry per source, in source list order, and sends the same array to every
     * target node; the first node that fails stops the loop with an exception.
     */
    private int setupISCSIInitiator(List<SIRClusterClientAssignment.SIRiSCSITarget> lst,
            List<GuiSANBridge> lstSource,
            List<RDESirNode> lstTarget,
            String username,
            String password) throws Exception {
        int i = 0;
        RTSISCSIServerInfo2[] svrInfo = new RTSISCSIServerInfo2[lstSource.size()];

        for (GuiSANBridge source : lstSource) {
            // Port 3260 is the standard iSCSI port; every source shares the single username and
            // password made for this run.
            svrInfo[i++] = new RTSISCSIServerInfo2(getTargetIP(source.xsb.getName(), lst),
                    3260, username, password, 0);
        }

        for (RDESirNode target : lstTarget) {
            setProcessorText(EnableSIRReplicationToSIRWizardStr.AssignReplicaDataStorageToSource +
                    "\n" + Util.formatMessage(EnableSIRReplicationToSIRWizardStr.ConfigISCSIInitiatorProcess, target.name, "\t"));

            SIRReplicationToSIRLogger.log(enumSource(),
                    enumTarget(),
                    50303, target.name);

            int ret = setupISCSIInitiatorRPC(target, svrInfo);

            if (ret != 0) {
                throw new Exception(Util.formatMessage(EnableSIRReplicationToSIRWizardStr.FailedToUpdateISCSIInitiatorCfg, target.name, "\t"));
            }
        }

        return 0;
    }

    /**
     * Registers the source group as replicator on one target node, with the same transaction and
     * error code handling as setupISCSIInitiatorRPC.
     */
    private int setSIRReplicatorRPC(RDESirNode sirNode, SirReplicator replicator) {
        GuiSANBridge guisb = m_target.getVtlguisb();

        int ret = 0;
        ret = guisb.beginTransaction(0);
        if (ret != 0) {
            return ret;
        }

        try {
            SIRClusterReplicator scr = new SIRClusterReplicator(replicator.name,
                    replicator.guid);
            RTSSirSetReplicatorArgs args = new RTSSirSetReplicatorArgs(guisb.getHandle(),
                    scr, sirNode.ip);
            //RPC Call
            RTSSirSetReplicatorRes res = guisb.getHost().getRPCServer().SANConsoleRPCRTSSirSetReplicator_1(args);
            ret = res.retCode;
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = IPStorError.getErrorCode(ex);
        }

        guisb.endTransaction();
        return ret;
    }

    /**
     * First gives each source server a replica record for the target cluster, then tells each
     * target node that the source group replicates to it. Returns -5 on the first failure; a
     * failure in the second loop leaves the replicas already set on the sources in place.
     */
    public int setupReplication() {
        try {
            SirReplica replica = new SirReplica(m_target.getName(), m_target.getGUID());
            List<GuiSANBridge> lstSource = enumGuiSANBridge(m_guig);

            for (GuiSANBridge guisb : lstSource) {
                setProcessorText(EnableSIRReplicationToSIRWizardStr.SetupReplication +
                        "\n" + Util.formatMessage(EnableSIRReplicationToSIRWizardStr.SetupReplicationProcess, guisb.xsb.getName(), "\t"));

                SIRReplicationToSIRLogger.log(enumSource(),
                        enumTarget(),
                        50308, guisb.getLabel());

                // The record is added locally first because the RPC sends the bridge's whole
                // replica and replicator lists, read back from the bridge.
                guisb.addSirReplica(replica);

                int ret = RPC.call.setSIRReplicationRPC(guisb, guisb.getSirReplica(),
                        guisb.getSirReplicator(), true);

                if (ret != 0) {
                    // Removes the record again so the local list matches what the server accepted
                    // before stopping.
                    guisb.removeSirReplica(replica);
                    throw new Exception(Util.formatMessage(EnableSIRReplicationToSIRWizardStr.FailedToSetupReplication, guisb.xsb.getName(), "\t"));
                }
            }

            // The replicator identity is the source group's label and GUID, the same for every
            // target node.
            SirReplicator replicator = new SirReplicator(m_guig.getLabel(),
                    m_guig.getGuid());

            for (RDESirNode sirnode : m_tgtSirNodes) {
                setProcessorText(EnableSIRReplicationToSIRWizardStr.SetupReplication +
                        "\n" + Util.formatMessage(EnableSIRReplicationToSIRWizardStr.SetupReplicationProcess, sirnode.name, "\t"));

                SIRReplicationToSIRLogger.log(enumSource(),
                        enumTarget(),
                        50308, sirnode.name);

                int ret = setSIRReplicatorRPC(sirnode, replicator);

                if (ret != 0) {
                    throw new Exception(Util.formatMessage(EnableSIRReplicationToSIRWizardStr.FailedToSetupReplication, sirnode.name, "\t"));
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            m_msgError = ex.getMessage();

            if (m_msgError == null) {
                m_msgError = IPStorError.getExceptionType(ex);
            }

            return -5;
        }

        return 0;
    }

    /**
     * Keeps only ASCII letters and digits after the "SIR-" prefix and stops once the name reaches
     * 32 characters. For example, "My Cluster_1" gives "SIR-MyCluster1".
     */
    private String clusterToUsername(String cluster) {
        StringBuffer sb = new StringBuffer("SIR-");
        int length = sb.length();

        for (int i = 0; i < cluster.length() && length < 32; i++) {
            char ch = cluster.charAt(i);

            if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9') {
                sb.append(ch);
                length++;
            }
        }

        return sb.toString();
    }

    public Vector<GuiSANBridge> getinterversionguisblist() {
        if (null == m_interversionguisblist) {
            m_interversionguisblist = new Vector<GuiSANBridge>();
        }
        return m_interversionguisblist;
    }

    /**
     * Matches by hostname rather than by object, skipping null entries; a null bridge or an empty
     * or missing list gives false.
     */
    public boolean isInInterversionList(GuiSANBridge guisb) {
        if (null == guisb || null == m_interversionguisblist || m_interversionguisblist.size() <= 0) {
            return false;
        }

        GuiSANBridge guielement = null;
        for (int i = 0; i < m_interversionguisblist.size(); i++) {
            guielement = m_interversionguisblist.elementAt(i);
            if (guielement == null) {
                continue;
            }

            if (guisb.getHostname().compareTo(guielement.getHostname()) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares the given string with each listed bridge's hostname, so it expects a hostname, not
     * a display name.
     */
    public boolean isInInterversionList(String guisbname) {
        if (null == guisbname || null == m_interversionguisblist || m_interversionguisblist.size() <= 0) {
            return false;
        }

        GuiSANBridge guielement = null;
        for (int i = 0; i < m_interversionguisblist.size(); i++) {
            guielement = m_interversionguisblist.elementAt(i);
            if (guielement == null) {
                continue;
            }

            if (guisbname.compareTo(guielement.getHostname()) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds the bridge only if no listed bridge has the same hostname, so repeated calls keep one
     * entry per host.
     */
    public void addtoInterversionList(GuiSANBridge guisb) {
        if (null == m_interversionguisblist) {
            m_interversionguisblist = new Vector<GuiSANBridge>();
        }

        GuiSANBridge guielement = null;
        for (int i = 0; i < m_interversionguisblist.size(); i++) {
            guielement = m_interversionguisblist.elementAt(i);
            if (guielement == null) {
                continue;
            }

            if (guisb.getHostname().compareTo(guielement.getHostname()) == 0) {
                return;
            }
        }
        m_interversionguisblist.add(guisb);
    }


    public int getinterversion() {
        return m_interversion;
    }

    /**
     * Since isinterversionsupported returns true, this is true exactly when m_interversion is
     * non-zero.
     */
    public boolean isinterversion() {
        return isinterversionsupported() ? 0 != m_interversion : false;
    }

    public boolean isinterversionsupported() {
        return true;
    }
}
