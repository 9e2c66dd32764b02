package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.util.Enumeration;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Console tree node for one storage server: it wraps the server's XSANBridge data and supplies the
 * server's right-click popup menu. All menu entries below are static, so every server node shares
 * one set of items, and enabling, disabling or hiding an item affects the popup of whichever node
 * shows it next.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {
    /**
     * Bridge data for this server. It may be null, and the OS checks below answer false while it
     * is.
     */
    public XSANBridge xsb = null;
    private SANHost m_host = null;
    /**
     * Built once when the class loads and reused for every server node.
     */
    static JMenuItem connectMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Connect);
    static JMenuItem connectAsMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
    static JMenuItem disconnectMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
    static JMenuItem deleteSeparatorMI = new PopupMenuItem();
    static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Delete, "tb_delete.gif");
    static JMenuItem userSeparatorMI = new PopupMenuItem();
    static JMenuItem userMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
    static JMenuItem changeMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);
    static JMenuItem keyMgtSeparatorMI = new PopupMenuItem();
    static JMenuItem keyMgtMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_KeyManagement);
    static JMenuItem failoverSeparatorMI = new PopupMenuItem();
    static JMenu failoverPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_Failover);
    /**
     * Items created with a parent menu argument belong to that submenu. The failover entries below
     * all belong to failoverPM.
     */
    static JMenuItem foSetupMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_FailoverSetupWizard);
    static JMenuItem foRemoveMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_RemoveFailoverServer);
    static JMenuItem foStartTakeOverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);
    static JMenuItem foStopTakeOverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
    static JMenuItem foSuspendFailoverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_SuspendFailover);
    static JMenuItem foResumeFailoverMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_ResumeFailover);
    static JMenuItem foOptionsMI = new PopupMenuItem(failoverPM,
            XmlNodeStr.GuiSANBridge_MenuItem_ViewUpdateFailoverOptions);
    static JMenuItem serverOptSeparatorMI = new PopupMenuItem();
    static JMenuItem serverOptMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);
    static JMenuItem xraySeparatorMI = new PopupMenuItem();
    static JMenuItem xrayMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRay);
    static JMenuItem licenseMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_License);
    static JMenu systemMaintenancePM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance);
    static JMenuItem networkConfigurationMI = new PopupMenuItem(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_Network_Configuration);
    static JMenuItem setHostnameMI = new PopupMenuItem(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_SetHostname);
    static JMenuItem setDateTimeMI = new PopupMenuItem(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_SetDateTime);
    /**
     * This is a submenu nested inside System Maintenance, so it is two levels below the popup.
     */
    static JMenu portBondingPM = new FSPopupMenu(systemMaintenancePM,
            XmlNodeStr.GuiSANBridge_MenuItem_PortBonding);
    static JMenuItem addPortBondMI = new PopupMenuItem(portBondingPM,
            XmlNodeStr.GuiSANBridge_MenuItem_AddPortBond);
    static JMenuItem removePortBondsMI = new PopupMenuItem(portBondingPM,
            XmlNodeStr.GuiSANBridge_MenuItem_RemovePortBond);
    static JMenu IPTrunkPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_IPTrunk);
    static JMenuItem reconfigureIPTrunkMI = new PopupMenuItem(IPTrunkPM,
            XmlNodeStr.GuiSANBridge_MenuItem_ReconfigureIPTrunk);
    static JMenuItem refreshIPTrunkMI = new PopupMenuItem(IPTrunkPM,
            XmlNodeStr.GuiSANBridge_MenuItem_RefreshIPTrunk);
    static JMenuItem optionSeparatorMI = new PopupMenuItem();
    static JMenu optionsPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_Options);
    static JMenuItem enableNASOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableNASOption);
    static JMenuItem disableNASOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableNASOption);
    static JMenuItem enableFibreChannelOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableFibreChannelOption);
    static JMenuItem disableFibreChannelOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableFibreChannelOption);
    static JMenuItem enableISCSIOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableISCSIOption);
    static JMenuItem disableISCSIOptionMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableISCSIOption);
    static JMenuItem enableBMROptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Enable_BMR);
    static JMenuItem disableBMROptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Disable_BMR);
    static JMenuItem enableXBootOptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Enable_xBoot);
    static JMenuItem disableXBootOptionMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_Disable_xBoot);
    static JMenuItem enableIPTrunkMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableIPTrunk);
    static JMenuItem disableIPTrunkMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableIPTrunk);
    static JMenuItem enableStatisticsMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableStatistics);
    static JMenuItem disableStatisticsMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableStatistics);
    static JMenuItem enableTLEMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableTLE);
    static JMenuItem disableTLEMI = new PopupMenuItem(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableTLE);
    static JMenuItem enableCallHomeMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableCallHome);
    static JMenuItem disableCallHomeMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableCallHome);
    /**
     * SIR has its own nested submenus, Cluster and Replication Policy, which sit one level below
     * SIR itself.
     */
    static JMenu sirPM = new FSPopupMenu(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_SIR);
    static JMenuItem enableSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableSIR);
    static JMenuItem disableSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableSIR);
    static JMenuItem configureSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_ConfigureSIR);
    static JMenuItem addDisksSIRMI = new PopupMenuItem(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_AddDisksSIR);
    static JMenu clusterSIRPM = new FSPopupMenu(sirPM, XmlNodeStr.GuiSANBridge_MenuItem_ClusterSIR);
    static JMenuItem enableClusterSIRMI = new PopupMenuItem(clusterSIRPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableClusterSIR);
    static JMenuItem disableClusterSIRMI = new PopupMenuItem(clusterSIRPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableClusterSIR);
    static JMenu replicationPM = new FSPopupMenu(sirPM,
            XmlNodeStr.GuiSANBridge_MenuItem_SIR_ReplicationPolicy);
    static JMenuItem enableReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Add_Replication);
    static JMenuItem enableReplToSIRMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Add_Replication_To_SIR);
    static JMenuItem disableReplMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Remove_Replication);
    static JMenuItem disableReplToSIRMI = new PopupMenuItem(replicationPM,
            XmlNodeStr.GuiSANBridge_SIR_Remove_Replication_To_SIR);
    static JMenuItem enableAllInOneSIRMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableAllInOneSIR);
    static JMenuItem disableAllInOneSIRMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableAllInOneSIR);
    static JMenuItem displayXRayFilesMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRayFiles);
    static JMenuItem enableQuorumMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableQuorum);
    static JMenuItem disableQuorumMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableQuorum);
    static JMenuItem configureCallHomeMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConfigureCallHome);
    static JMenuItem displayArchiveFilesMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ArchiveFiles);
    static JMenuItem saveArchiveConfFileMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_SaveArchiveConfFile);
    static JMenuItem enableHostedBackupMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_EnableHostedBackup);
    static JMenuItem disableHostedBackupMI = new PopupMenuItem(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_DisableHostedBackup);
    static JMenu ndmpPM = new FSPopupMenu(optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_NDMP);
    static JMenuItem enableNDMPMI = new PopupMenuItem(ndmpPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableNDMP);
    static JMenuItem disableNDMPMI = new PopupMenuItem(ndmpPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableNDMP);
    static JMenuItem ndmpPropertiesMI = new PopupMenuItem(ndmpPM,
            XmlNodeStr.GuiSANBridge_MenuItem_PropertiesNDMP);
    static JMenuItem groupSeparatorMI = new PopupMenuItem();
    static JMenuItem joinGroupMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_joinGroup);
    static JMenuItem leaveGroupMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_LeaveGroup);
    /**
     * Entry order here follows the popup layout: each submenu is listed just before its own
     * sub-items, and each unlabelled PopupMenuItem sits where a group boundary falls. The unnamed
     * item after configureCallHomeMI is the only entry not held in a field, so no other code can
     * reach it by name. Keep this order when adding entries.
     */
    static JMenuItem[] item = {connectMI, connectAsMI, disconnectMI, deleteSeparatorMI, deleteMI,
            userSeparatorMI, userMI, changeMI, keyMgtSeparatorMI, keyMgtMI,
            failoverSeparatorMI, failoverPM, foSetupMI, foRemoveMI, foStartTakeOverMI,
            foStopTakeOverMI, foSuspendFailoverMI, foResumeFailoverMI,
            foOptionsMI, xraySeparatorMI, xrayMI, configureCallHomeMI, new PopupMenuItem(),
            licenseMI, systemMaintenancePM, networkConfigurationMI, setHostnameMI, setDateTimeMI,
            portBondingPM, addPortBondMI, removePortBondsMI, restartIPStorMI, restartNetworkMI,
            rebootMI, haltMI, ipmiPM, ipmiConfigMI, ipmiMonitorMI, ipmiFilterMI, IPTrunkPM,
            reconfigureIPTrunkMI, refreshIPTrunkMI, optionSeparatorMI, optionsPM,
            enableNASOptionMI, disableNASOptionMI,
            enableFibreChannelOptionMI, disableFibreChannelOptionMI, enableISCSIOptionMI,
            disableISCSIOptionMI,
            enableBMROptionMI, disableBMROptionMI,
            enableXBootOptionMI, disableXBootOptionMI, enableIPTrunkMI, disableIPTrunkMI,
            enableTLEMI, disableTLEMI, enableStatisticsMI, disableStatisticsMI,
            enableCallHomeMI, disableCallHomeMI, enableQuorumMI, disableQuorumMI, sirPM,
            enableSIRMI, disableSIRMI, clusterSIRPM, enableClusterSIRMI, disableClusterSIRMI,
            addDisksSIRMI, replicationPM, enableReplMI, disableReplMI, enableHostedBackupMI,
            disableHostedBackupMI, ndmpPM, enableNDMPMI, disableNDMPMI, ndmpPropertiesMI, enableAllInOneSIRMI,
            disableAllInOneSIRMI,
            groupSeparatorMI, joinGroupMI, leaveGroupMI, serverOptSeparatorMI,
            serverOptMI, displayXRayFilesMI, displayArchiveFilesMI, saveArchiveConfFileMI};

    // Check whether any info item of the server mentions Red Hat.
    public boolean isRedHat7() {
        // A server with no bridge data yet reports false rather than throwing.
        if (xsb == null) return false;
        Enumeration enumIS = xsb.enumInfoItem();

        // A null enumeration is treated as having no info items.
        if (enumIS == null) return false;

        XInfoItem info = null;
        String value = null;

        // Items are checked in enumeration order, and the loop stops as soon as one matches. If no
        // item matches, or the list is empty, the result is false.
        while (enumIS.hasMoreElements()) {
            info = (XInfoItem) enumIS.nextElement();
            value = info.getValue();

            // This is a case-sensitive substring test on each value. "Red Hat Enterprise Linux"
            // matches, but "redhat" does not. The first match ends the scan.
            if (value.indexOf("Red Hat") > -1) {
                return true;
            }
        }

        return false;
    }

    //check for solaris (SunOS 5.8)
    public boolean isSolaris() {
        // A server with no bridge data reports false, the same as in isRedHat7.
        if (xsb == null) return false;

        Enumeration enumIS = xsb.enumInfoItem();
        if (enumIS == null) return false;

        XInfoItem info = null;
        String value = null;

        while (enumIS.hasMoreElements()) {
            info = (XInfoItem) enumIS.nextElement();
            value = info.getValue();

            // Both substrings must occur in the same info value, but at any position and in either
            // order. "SunOS 5.8" matches, while "SunOS 5.10" alone does not.
            if (value.indexOf("SunOS") > -1 && value.indexOf("5.8") > -1) {
                return true;
            }
        }

        return false;
    }

    //check for Admin user
    boolean isLoginUserAdminUser() {
        // Only the user name and login group decide admin rights here. No server call is made.
        boolean isAdminUser = false;
        // Precondition: m_host must be set and getUsername() must not return null, since m_host
        // starts null and is never assigned in this class. The name test is exact and
        // case-sensitive, so "Root" does not match, but login group 1 counts as admin whatever the
        // name.
        if (m_host.getUsername().equals("root") || m_host.getLoginUserGroup() == 1) {
            isAdminUser = true;
        }
        return isAdminUser;
    }
}
