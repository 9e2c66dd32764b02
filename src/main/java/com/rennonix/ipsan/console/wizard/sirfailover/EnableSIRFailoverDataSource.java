/*
 * Collects the settings for adding a standby server to a SIR group and then runs the enabling
 * steps against the servers over RPC. The wizard first picks and logs in to the standby through
 * the server list, and sets the base heartbeat (identity) and power-control addresses.
 * enableSIRFailover then queues five methods of this object as tasks, in a fixed order: enable on
 * the active members, enable on the standby, exchange shared secrets, copy config files, and
 * restart the standby. These steps share the group, the standby and m_msgError, which each failing
 * step fills for the final error dialog. The node list built for the active members gives every
 * node its own heartbeat and power-control address, taken by adding the node's position to the
 * last octet of the base address.
 */
package com.rennonix.ipsan.console.wizard.sirfailover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterDataSource;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sircluster.SIRClusterClientAssignment;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.RdeFcInitiator;
import com.rennonix.ipsan.rpc.RdeFcInitiatorList;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SirClusterFailover;
import com.rennonix.ipsan.rpc.SirFailover;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirGetHostConfFilesArgs;
import com.rennonix.ipsan.rpc.SirGetHostConfFilesRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirSetClusterFailoverArgs;
import com.rennonix.ipsan.rpc.SirSetClusterFailoverRes;
import com.rennonix.ipsan.rpc.SirSetClusterRes;
import com.rennonix.ipsan.rpc.SirSetHostConfFilesArgs;
import com.rennonix.ipsan.rpc.SirSetHostConfFilesRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.SwapIPArgs;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EnableSIRFailoverDataSource extends ConfigDataSource {

    /**
     * The SIR group being extended; its children and members are the servers that every step
     * iterates.
     */
    private GuiSIRGroup m_guig         = null;
    /**
     * The chosen standby server; it is set only after a successful login in setSelectedSANBridge,
     * and every task assumes it is set.
     */
    private GuiSANBridge m_guisbFO       = null;
    
    private IPStorServerList m_IPStorServerList = null;
    /**
     * Message of the last failed step, set by whichever task fails and shown by enableSIRFailover
     * when the processor reports a nonzero status.
     */
    private String m_msgError = "";
    
    /**
     * Base power-control address: node n in the failover node list gets this address with n added
     * to its last octet; netmask, gateway and credentials below are shared by all nodes unchanged.
     */
    private String m_powerControlIP = "";
    private String m_powerControlNetmask = "";
    private String m_powerControlGateway = "";
    private String m_powerControlUsername = "";
    private String m_powerControlPassword = "";
    /**
     * Base heartbeat address, offset per node in the same way as the power-control address; its
     * netmask and gateway are shared by all nodes.
     */
    private String m_identityIP = "";
    private String m_identityNetmask = "";
    private String m_identityGateway = "";

    public EnableSIRFailoverDataSource(GuiSIRGroup guig) {
        m_guig = guig;
        m_IPStorServerList = new IPStorServerList("", 0);
    }

    public GuiSIRGroup getGuiSIRGroup() {
        return m_guig;
    }
    
    /**
     * Nothing to load or save here; the wizard's work happens in enableSIRFailover, so both
     * methods just report success.
     */
    public int loadDataSource() {
        return 0;
    }
    
    public int saveDataSource() {
        return 0;
    }

    public Vector getAvailSANBridges() {
        if ( m_IPStorServerList != null )
            return m_IPStorServerList.getAvailServers();

        return null;
    }
    
    public int updateSANBridgeList() {
        if ( m_IPStorServerList != null )
            return m_IPStorServerList.refreshServerList();
        return -1;
    }
    
    /**
     * Logs in to the server at the given list index and keeps it as the standby only if the login
     * succeeded; returns false for a bad index or a failed login, leaving any earlier choice in
     * place.
     */
    public boolean setSelectedSANBridge(int nSANBridge) {
        if ( m_IPStorServerList == null )
            return false;

        GuiSANBridge guisbFO = m_IPStorServerList.getIPStorServerAt(nSANBridge);
        if ( guisbFO == null )
            return false;
        
        IPStorServerList.loginToServer(guisbFO);
        if ( !guisbFO.isLoggedIn() ) {
            return false;
        }
        
        setSIRFailoverSANBridge(guisbFO);

        return true;
    }

    public void setSIRFailoverSANBridge(GuiSANBridge guisb) {
        m_guisbFO = guisb;
    }
    
    public GuiSANBridge getSIRFailoverSANBridge() {
        return m_guisbFO;
    }
    
    public int enableSIRFailover() {
        // The progress UI is parented to whichever window is on top, which is a dialog when the
        // wizard runs inside one.
        Window wnd = Global.findTopMostActiveWindow();
        FSTaskProcessorEx processor = null;
        if ( wnd instanceof Dialog ) {
            processor = new FSTaskProcessorEx((Dialog)wnd,
                    EnableSIRFailoverWizardStr.WizardTitle_text);
        } else {
            processor = new FSTaskProcessorEx((Frame)wnd,
                    EnableSIRFailoverWizardStr.WizardTitle_text);
        }
        
        // Task order matters: the standby step reads cluster info that the active step refreshes,
        // the secret and config steps work on the group the standby has joined, and the restart
        // comes last so the standby starts with the new configuration.
        processor.addTask(EnableSIRFailoverWizardStr.EnableFailoverOnActive,
                new OneTask(this, "enableFailoverOnActive",new Object[0]));
        processor.addTask(EnableSIRFailoverWizardStr.EnableFailoverOnStandby,
                new OneTask(this, "enableFailoverOnStandby",new Object[0]));
        processor.addTask(EnableSIRFailoverWizardStr.SetupSharedSecret,
                new OneTask(this, "setupSharedSecret",new Object[0]));
        processor.addTask(EnableSIRFailoverWizardStr.UpdateConfigFileOnStandby,
                new OneTask(this, "updateConfigFiles",new Object[0]));
        processor.addTask(EnableSIRFailoverWizardStr.RestartStandby,
                new OneTask(this, "restartStandby",new Object[0]));
        processor.start();
        
        // The processor's status is the overall result; on failure m_msgError holds the text set
        // by the task that failed.
        int ret = processor.getStatus();
        if ( ret != 0 ) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    m_msgError, EnableSIRFailoverWizardStr.WizardTitle_text,
                    JOptionPane.ERROR_MESSAGE);
        }
        return ret;
    }
    
    /**
     * Copies each child's host config files to the standby and the standby's files to each child,
     * then copies between every ordered pair of distinct children. With 3 children that is 3*2 +
     * 3*2 = 12 uploads. The first failed upload stops the rest and returns -1.
     */
    public int updateConfigFiles() {
        try {
            Enumeration enumChildren = m_guig.children();
            while (enumChildren.hasMoreElements()) {
                GuiSANBridge guisb = (GuiSANBridge) enumChildren.nextElement();
                uploadConfigFile(guisb, m_guisbFO);
                uploadConfigFile(m_guisbFO, guisb);
            }

            // A fresh enumeration is needed here because the first loop used up the previous one.
            enumChildren = m_guig.children();
            while (enumChildren.hasMoreElements()) {
                GuiSANBridge guisb1 = (GuiSANBridge) enumChildren.nextElement();
                Enumeration enum2 = m_guig.children();
                while ( enum2.hasMoreElements() ) {
                    GuiSANBridge guisb2 = (GuiSANBridge) enum2.nextElement();
                    if ( guisb1 != guisb2 ) {
                        uploadConfigFile(guisb1, guisb2);
                    }
                }
            }
            
        } catch ( Exception ex ) {
            ex.printStackTrace();
            m_msgError = ex.getMessage();
            // Some exceptions carry no message, so the exception type stands in as the text the
            // user sees.
            if ( m_msgError == null )
                m_msgError = IPStorError.getExceptionType(ex);
                
            return -1;
        }
        
        return 0;
    }

    /**
     * Fetches all host config files from one server and writes the returned data to another. Each
     * half throws with a formatted message when its RPC returns nonzero or throws, so the write
     * runs only after a fetch that returned code zero.
     */
    private void uploadConfigFile(GuiSANBridge from, GuiSANBridge to) throws Exception {
        int ret = 0;
        SirGetHostConfFilesRes res = null;

        try {
            SANHost sanHost = from.getHost();
            SirGetHostConfFilesArgs arg =
                new SirGetHostConfFilesArgs(sanHost.getHandle(), "");
            res = sanHost.getRPCServer().RPCSirGetHostConfFiles_1(arg);
            ret = res.retCode;
        }catch ( Exception ex ) {
            ret = IPStorError.getErrorCode( ex );
        }
        if (ret != 0) {
            throw new Exception(Util.formatMessage( 
                    EnableSIRFailoverWizardStr.FailedToGetConfigFile, from.xsb.getName(), "\t"));
        }
        
        try {
            SANHost sanHost = to.getHost();
            SirSetHostConfFilesArgs arg = 
                new SirSetHostConfFilesArgs(sanHost.getHandle(), res.data);
            SirSetHostConfFilesRes res1 =
                sanHost.getRPCServer().RPCSirSetHostConfFiles_1(arg);
            ret = res1.retCode;
        }catch ( Exception ex ) {
            ex.printStackTrace();
            ret = IPStorError.getErrorCode( ex );
        }
        if (ret != 0) {
            throw new Exception(Util.formatMessage( 
                    EnableSIRFailoverWizardStr.FailedToUploadConfigFile, from.xsb.getName(), "\t"));
        }
        
    }

    /**
     * Restarts the standby, waits 20 s, then probes it every 10 s until 180 s have passed since
     * the restart. If probes take no time, they fall at about 20, 30, … 170 s, which is 16 tries.
     * The first answered probe reconnects the console and returns 0; if none is answered, it
     * returns 100 with a connection error.
     */
    public int restartStandby() {
        m_guisbFO.restartIPStor(false, true);
        long timeout = 180*1000;
        long startTM = System.currentTimeMillis();

        // The first probe is delayed so that the restarting server is not reached before it goes
        // down.
        try{ Thread.sleep(20*1000); }catch ( Exception ex) {}
        
        while ((System.currentTimeMillis() - startTM) < timeout ) {
            if ( tryBoundToBridge(m_guisbFO) ) {
                m_guisbFO.connect();
                return 0;
            }
            
            try{ Thread.sleep(10*1000); }catch ( Exception ex) {}
        }

        m_msgError = EnableSIRFailoverWizardStr.CannotConnectStandbyServer;
        return 100;
    }
    
    /**
     * Reachability probe: resolves the host alias, opens a console RPC connection on the fixed
     * port and makes the null call. Any exception, including a failed lookup, counts as
     * unreachable, and the connection is closed on both paths.
     */
    private boolean tryBoundToBridge(GuiSANBridge guisb) {
        SANConsoleRPC bridge = null;
        try {
            String hostname = guisb.getHost().getHostAlias();
            InetAddress inetaddress = InetAddress.getByName(hostname);
            bridge = new SANConsoleRPC(inetaddress, 11576, true);
            bridge.SANCONSOLE_NULL_1();
            bridge.close();
        }catch ( Exception ex) {
            if ( bridge != null ) {
                try { bridge.close(); } catch ( Exception e ) {}
            }
            return false;
        }
        return true;
    }

    /**
     * Builds one failover node list for all active members plus the standby, and sends that same
     * array to each active member in turn. It stops at the first member that fails, so members
     * before it keep failover enabled. After each success it reloads that member's cluster info,
     * which the standby step reads next.
     */
    public int enableFailoverOnActive() {
        // setup active
        int ret = 0;
        SirNode[] nodes = getFailoverSirNodes(m_guig.enumActiveMembers(), m_guisbFO);
        // Null means some active member has no node of its own in the cluster definition.
        if ( nodes == null ) {
            m_msgError = EnableSIRFailoverWizardStr.IncompleteNodeInfo;
            return -1;
        }

        for ( GuiSANBridge guisb : m_guig.enumActiveMembers() ) {

            ret = enableSIRFailoverRPC(guisb, nodes);
            if ( ret != 0 ) {
                m_msgError = Util.formatMessage( 
                        EnableSIRFailoverWizardStr.FailedToEnableSIRFailover, 
                        guisb.xsb.getName(), "\t");
                break;
            }

            RPC.call.getSIRClusterInfoRPC(guisb);
        }
        return ret;
    }
    
    /**
     * Marks the standby as SIR-enabled and saves its server configuration before anything else, so
     * a failed save leaves the cluster untouched. Then it gives the standby the cluster definition
     * cached on the group's first child and enables failover on it with that definition's node
     * list.
     */
    public int enableFailoverOnStandby() {
        int ret = 0;
        m_guisbFO.xsb.setSIREnabled(true);
        ret = GuiUtil.saveServerConfiguration(m_guisbFO, true, false, null, null);
        if ( ret != 0 ) {
            m_msgError = EnableSIRFailoverWizardStr.FailedToUpdateStandbyConfigFile;
            return ret;
        }

        // re-setup standby
        Enumeration enumChildren = m_guig.children();
        // The group must have at least one child: nextElement on an empty enumeration throws
        // NoSuchElementException, and this call is outside the try.
        GuiSANBridge guisb = (GuiSANBridge) enumChildren.nextElement();

        try {
            SANHost sanHost = m_guisbFO.getHost();
            SirSetClusterArgs arg =
                new SirSetClusterArgs(sanHost.getHandle(), 0,
                        guisb.getSIRClusterInfo().cluster);
            SirSetClusterRes res = 
                sanHost.getRPCServer().RPCSirSetCluster_1(arg);
            ret = res.retCode;


            // Failover is enabled only after the cluster definition has been accepted, because a
            // standby outside the cluster would have no node to match.
            if ( ret == 0 ) {
                ret = enableSIRFailoverRPC(
                        m_guisbFO, guisb.getSIRClusterInfo().cluster.param1.node);
            }
            
            if ( ret != 0 ) {
                m_msgError = Util.formatMessage( 
                        EnableSIRFailoverWizardStr.FailedToEnableSIRFailover, 
                        m_guisbFO.xsb.getName(), "\t");
            }
        }catch ( Exception ex ) {
                        ex.printStackTrace();
                    ret = IPStorError.getErrorCode( ex );
            m_msgError = Util.formatMessage( 
                    EnableSIRFailoverWizardStr.FailedToEnableSIRFailover, 
                    m_guisbFO.xsb.getName(), "\t");
        }

        // On success the standby's cluster info is reloaded, its host records the cluster name
        // (empty if no info came back), and it is added to the group in the GUI.
        if (ret == 0) {
            RPC.call.getSIRClusterInfoRPC(m_guisbFO);
            SirGetClusterRes sirCluster = m_guisbFO.getSIRClusterInfo();
            m_guisbFO.getHost().setSIRGroup(
                        sirCluster == null?"":sirCluster.cluster.param1.name);
            GuiUtil.addGuiSANBridgeToSIRGroup(m_guisbFO);
        }
        
        return ret;
    }

    /**
     * Creates failover shared secrets in both directions between the standby and every other
     * member. Each member gets its own transaction for the member-to-standby secret; the standby's
     * own entry in the loop only opens and ends a transaction. Then a single standby transaction
     * creates the standby-to-member secrets. Any failure returns -5 with the message set.
     */
    public int setupSharedSecret() {
        try {
            List<GuiSANBridge> members = m_guig.enumMembers();
            for ( GuiSANBridge guisb : members ) {
                // setup active -> standby            
                if ( guisb.beginTransaction(0) != 0 ) {
                    throw new Exception(Util.formatMessage(
                            EnableSIRClusterWizardStr.FailedToBeginTransaction,
                            guisb.xsb.getName(), "\t"));
                }
                
                if ( guisb != m_guisbFO ) {
                    if ( setupSingleSharedSecret(guisb, m_guisbFO) != 0 ) {
                        // The open transaction is ended before the throw, because the catch below
                        // does not end transactions.
                        guisb.endTransaction();
                        throw new Exception(Util.formatMessage( 
                                EnableSIRClusterWizardStr.FailToSetupSharedSecret,
                                guisb.xsb.getName() + "\t" + m_guisbFO.xsb.getName(),
                                "\t"));
                    }
                }
                guisb.endTransaction();                
            }
            
            if ( m_guisbFO.beginTransaction(0) != 0 ) {
                throw new Exception(Util.formatMessage(
                        EnableSIRClusterWizardStr.FailedToBeginTransaction,
                        m_guisbFO.xsb.getName(), "\t"));
            }
            
            // setup standby -> active
            for ( GuiSANBridge guisb : members ) {
                if ( guisb != m_guisbFO ) {
                    if ( setupSingleSharedSecret(m_guisbFO, guisb) != 0 ) {
                        m_guisbFO.endTransaction();
                        throw new Exception( Util.formatMessage(
                                EnableSIRClusterWizardStr.FailToSetupSharedSecret,
                                m_guisbFO.xsb.getName() + "\t" + guisb.xsb.getName(), "\t"));
                    }
                }
            }
            m_guisbFO.endTransaction();
        }catch ( Exception ex ) {
            ex.printStackTrace();
            m_msgError = ex.getMessage();
            if ( m_msgError == null )
                m_msgError = IPStorError.getExceptionType(ex);
            return -5;
        }
        
        return 0;
    }
    
    /**
     * Asks the source server to create a secret for reaching the target, passing the target's
     * label, host IP, username and password as bytes in the platform default charset. Returns the
     * RPC result, or the code mapped from a thrown exception.
     */
    private int setupSingleSharedSecret(GuiSANBridge fromBridge,
                                        GuiSANBridge toBridge) {
        int ret = 0;
        try {
            CreateFailoverShareSecretArgs args =
                new CreateFailoverShareSecretArgs(fromBridge.getHandle(),
                    toBridge.getLabel().getBytes(),
                    toBridge.getHost().getHostIP().getBytes(),
                    toBridge.getUsername().getBytes(),
                    toBridge.getPassword().getBytes());
            ret = fromBridge.getHost().getRPCServer().
                    SANConsoleRPCCreateFailoverShareSecret_1(args);
        } catch (Exception ex) {
            ret = IPStorError.getErrorCode(ex);
        }
        return ret;
    }
    
    /**
     * Inside one transaction on the server, moves its address onto the heartbeat address and then
     * sends the failover settings (version 1, enabled) with the full node list. It returns a
     * failed transaction start as is, without ending it. Otherwise the transaction is always
     * ended, because exceptions are turned into error codes.
     */
    private int enableSIRFailoverRPC(GuiSANBridge guisb, SirNode[] sirNodes) {
        int ret = 0;

        ret = guisb.beginTransaction(0);
        if ( ret != 0 )
            return ret;

        try {
            ret = swapIP(guisb, sirNodes); 
            // The failover settings are sent only if the address swap succeeded or was skipped.
            if ( ret == 0 ) {
                SirClusterFailover failover = new SirClusterFailover();
                failover.paramVersion.value = 1;
                failover.param1.enable = 1;
                failover.param1.node = sirNodes;
    
                SANHost sanHost = guisb.getHost();
                SirSetClusterFailoverRes res =
                    sanHost.getRPCServer().RPCSirSetClusterFailover_1(
                        new SirSetClusterFailoverArgs(sanHost.getHandle(), failover));
                ret = res.retCode;
            }
        }catch ( Exception ex ) {
            ret = IPStorError.getErrorCode( ex );
        }

        guisb.endTransaction();

        return ret;
    }

    /**
     * Finds this server's node by exact server name and asks the server to swap the node's address
     * with its heartbeat address. When no node matches it returns 0 and does nothing, so the
     * failover call still goes ahead.
     */
    private int swapIP(GuiSANBridge guisb, SirNode[] nodes) throws Exception {
        SirNode node = null;
        for ( SirNode n : nodes ) {
            if ( n.name.equals(guisb.xsb.getName()) ) {
                node = n;
                break;
            }
        }
        if ( node == null )
            return 0;
        
        SwapIPArgs swapIPArgs = 
            new SwapIPArgs(guisb.getHost().getHandle(),
                    node.ip.getBytes(), node.failover.heartbeatIP.getBytes());

        return guisb.getHost().getRPCServer().SANConsoleRPCSwapIP_1(swapIPArgs);
    }

    public void setPowerControlIP(String ip) {
        m_powerControlIP = ip;
    }
    
    public void setPowerControlNetmask(String netmask) {
        m_powerControlNetmask = netmask;
    }

    public void setPowerControlGateway(String gateway) {
        m_powerControlGateway = gateway;
    }

    public void setPowerControlUsername(String username) {
        m_powerControlUsername = username;
    }
    
    public void setPowerControlPassword(String password) {
        m_powerControlPassword = password;
    }
    
    public void setIdentityIP(String ip) {
        m_identityIP = ip;
    }
    
    public void setIdentityNetmask(String netmask) {
        m_identityNetmask = netmask;
    }

    public void setIdentityGateway(String gateway) {
        m_identityGateway = gateway;
    }
    
    public String getPowerControlIP() {
        return m_powerControlIP;
    }
    
    public String getPowerControlNetmask() {
        return m_powerControlNetmask;
    }

    public String getPowerControlGateway() {
        return m_powerControlGateway;
    }

    public String getPowerControlUsername() {
        return m_powerControlUsername;
    }
    
    public String getPowerControlPassword() {
        return m_powerControlPassword;
    }
    
    public String getIdentityIP() {
        return m_identityIP;
    }
    
    public String getIdentityNetmask() {
        return m_identityNetmask;
    }

    public String getIdentityGateway() {
        return m_identityGateway;
    }
    
    private String getPowerControlIPBySequence(int seqNo) {
        return getIPBySequence(getPowerControlIP(), seqNo);
    }
    
    private String getIdentityIPBySequence(int seqNo) {
        return getIPBySequence(getIdentityIP(), seqNo);
    }

    private String getIPBySequence(String IP, int seqNo) {
        int part = -1;
        String[] ips = Util.getTokens(IP, ".");
        try {
            part = Integer.parseInt(ips[3]);
        } catch ( NumberFormatException ex ) {
        }
        return ips[0] + "." + ips[1] + "." + ips[2] + "." + (part + seqNo);
    }
    
    private SirNode[] getFailoverSirNodes(List<GuiSANBridge> active, GuiSANBridge standby) {
        int seqNo = 0;

        SirNode[] nodes = null;
        SirNode[] retNodes = new SirNode[active.size()+1];
        for ( GuiSANBridge member : active ) {
            // Only the first member's cluster definition is read; all members are looked up in it.
            if ( nodes == null )
                nodes = member.getSIRClusterInfo().cluster.param1.node;

            SirNode node = getSirNode(nodes, member.getLabel());
            // A missing node aborts the whole list, and the failover settings already attached to
            // the cached nodes are removed first.
            if ( node == null ) {
                for ( SirNode sir : nodes )
                    sir.failover = null;
                return null;
            }
            
            SirFailover failover = new SirFailover();
            failover.heartbeatIP = getIdentityIPBySequence(seqNo);
            failover.heartbeatNetmask = getIdentityNetmask();
            failover.heartbeatGateway = getIdentityGateway();
            failover.ipmiIP = getPowerControlIPBySequence(seqNo);
            failover.ipmiNetmask = getPowerControlNetmask();
            failover.ipmiGateway = getPowerControlGateway();
            failover.ipmiUsername = getPowerControlUsername();
            failover.ipmiPassword = getPowerControlPassword();
            
            node.failover = failover;
            retNodes[seqNo] = node;
            
            
            seqNo++;
        }

        // standby node
        retNodes[seqNo] = newStandbySirNode(standby, seqNo);
        
        return retNodes;
    }
    
    /**
     * Builds the standby's node from scratch: its Fibre Channel initiators come from the client
     * assignment, its hash slices and storage lists are empty, and its failover addresses use the
     * standby's position, which is one past the last active member.
     */
    private SirNode newStandbySirNode(GuiSANBridge standby, int seqNo) {
        List<String> initiatorList = SIRClusterClientAssignment.getInitiatorList(standby);
        RdeFcInitiator[] fcInitiator = new RdeFcInitiator[initiatorList.size()];
        int i = 0;
        for ( String initiator : initiatorList )
            fcInitiator[i++] = new RdeFcInitiator(initiator);
        
        SirHashAssignmentVersion1 assignment = new SirHashAssignmentVersion1();
        assignment.hashSlice = new SirHashSlice[0];
        assignment.indexStorageList.sirStorage = new SirStorage[0];
        assignment.folderStorageList.sirStorage = new SirStorage[0];

        
        SirFailover failover = new SirFailover();
        failover.heartbeatIP = getIdentityIPBySequence(seqNo);
        failover.heartbeatNetmask = getIdentityNetmask();
        failover.heartbeatGateway = getIdentityGateway();


        failover.ipmiIP = getPowerControlIPBySequence(seqNo);
        failover.ipmiNetmask = getPowerControlNetmask();
        failover.ipmiGateway = getPowerControlGateway();
        failover.ipmiUsername = getPowerControlUsername();
        failover.ipmiPassword = getPowerControlPassword();
        
        // Name, address and power factor come from the standby; the constants 2 and 0 are passed
        // as given.
        return new SirNode(standby.xsb.getName(), 
                standby.xsb.getIPAddr(), 
                EnableSIRClusterDataSource.powerFactor(standby), 
                2, new RdeFcInitiatorList(fcInitiator), assignment, 0, failover);
    }
    
    /**
     * Linear search by exact name that returns the first match, or null when there is none.
     */
    private SirNode getSirNode(SirNode[] nodes, String name) {
        for ( SirNode node : nodes ) {
            if ( node.name.equals(name) )
                return node;
        }
        
        return null;
    }
}
