/*
 * Decides, each time a server node's context popup is requested, which menu items are shown and
 * which are enabled, then hands back the item array. The item fields are static, so every node of
 * this class edits the same menu objects, and each call must set the state it relies on before the
 * menu is shown. Inputs are the SANHost login and access flags, the XSANBridge configuration and
 * failover state in xsb, and the result pairs from checkOption. Global.isRemoteXML picks between
 * two rule sets: one with login checks, and one without them for local use.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.EventLogLoader;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Tree node for one server. It carries that server's configuration object and host, and it builds
 * the popup menu for the node.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {

    /**
     * Server configuration for this node; it stays null until assigned. Nearly every rule in
     * getPopupMenuItemList tests it for null before reading it, and a null value turns most write
     * and failover items off.
     */
    public XSANBridge xsb = null;
    /**
     * Host whose login, root and write-access flags drive the menu. getPopupMenuItemList
     * dereferences it without a null check, so it must be set before any popup is requested.
     */
    private SANHost m_host = null;

    /**
     * When null, the event-log Filter, Export and Print items are disabled in the remote rule set.
     */
    EventLogLoader m_eventLogLoader = null;
    /**
     * Read only to choose the Start or Stop label for the statistics item; a null value gives the
     * Start label.
     */
    ServerStatisticsProcessor m_statisticsProcessor = null;

    /**
     * When true, Connect, Connect As and Disconnect are all hidden, whatever the login state.
     */
    public boolean m_bFromXray = false;

    // Local Popup
    static JMenuItem connectMI;
    /**
     * From here down the menu items are static, so one set of Swing objects is shared by every
     * node. Text and flags set for one node stay in place until the next node's call sets them
     * again.
     */
    static JMenuItem connectAsMI;
    static JMenuItem disconnectMI;
    static JMenuItem separatorMI;
    static JMenuItem deleteMI;

    // Maintenance
    static JMenu statisticsPM;
    static JMenuItem statisticsOpMI;
    static JMenuItem userMI;
    static JMenuItem changeMI;

    // Failover
    static JMenu failoverPM;
    static JMenuItem foSetupMI;
    static JMenuItem foRemoveMI;
    static JMenuItem foMutualMI;
    static JMenuItem foStartTakeOverMI;
    static JMenuItem foStopTakeOverMI;
    static JMenuItem foSuspendFailoverMI;
    static JMenuItem foResumeFailoverMI;
    static JMenuItem foOptionsMI;
    static JMenuItem foRepairMI;

    // Event Log
    static JMenu eventLogPM;
    static JMenuItem filterMI;
    static JMenuItem exportMI;
    static JMenuItem printMI;

    static JMenuItem serverOptMI;
    static JMenuItem xrayMI;
    static JMenuItem licenseMI;

    // System Maintenance
    static JMenuItem systemSeparatorMI;
    static JMenu systemMaintenancePM;
    static JMenuItem deactivateConfVolMI;
    static JMenuItem activateConfVolMI;
    static JMenuItem networkConfigurationMI;
    static JMenuItem softwareUpdateMI;
    static JMenuItem setHostnameMI;
    static JMenuItem restartIPStorMI;
    static JMenuItem restartNetworkMI;
    static JMenuItem rebootMI;
    static JMenuItem haltMI;

    // Option
    static JMenuItem optionSeparatorMI;
    static JMenu optionsPM;

    // -- NAS
    static JMenuItem enableNASOptionMI;
    static JMenuItem disableNASOptionMI;

    // -- FC License
    static JMenuItem enableFibreChannelOptionMI;
    static JMenuItem disableFibreChannelOptionMI;

    // -- iSCSI
    static JMenuItem enableISCSIOptionMI;
    static JMenuItem disableISCSIOptionMI;

    // -- BMR
    static JMenuItem enableBMROptionMI;
    static JMenuItem disableBMROptionMI;

    // -- xBoot
    static JMenuItem enablexBootOptionMI;
    static JMenuItem disablexBootOptionMI;

    static JMenuItem enableStatisticsMI;
    static JMenuItem disableStatisticsMI;

    static JMenuItem enableCallHomeMI;
    static JMenuItem disableCallHomeMI;
    static JMenuItem configureCallHomeMI;
    static JMenuItem displayXRayFilesMI;

    // SANBridge
    static JMenu sboptionPM;
    static JMenuItem enableSANBridgeOptionMI;
    static JMenuItem disableSANBridgeOptionMI;
    static JMenuItem propertySANBridgeOptionMI;
    static JMenuItem restartSANBridgeOptionMI;

    /**
     * Array returned by getPopupMenuItemList; it is shared by all nodes, like the item fields.
     */
    static JMenuItem[] item;

    /**
     * Sets the visibility and enabled state of each item for this node, then returns the shared
     * array. Each checkOption result is read the same way: element 0 gates visibility and element
     * 1 gates the enabled state. Items that a branch leaves alone keep whatever state the last
     * call gave them.
     */
    public Object[] getPopupMenuItemList() {

        // Because && binds tighter than ||, this reads as: logged in, or (not remote and xsb
        // present). So in local mode a node with a configuration counts as connected even without
        // a login.
        boolean connected = m_host.isLoggedIn() || !Global.isRemoteXML && xsb != null;
        validateConnection();

        // false only when a configuration volume exists but is not active
        boolean confVolUsable = !(getHost().hasConfVol() && !getHost().hasActiveConfVol());

        // Connect and Connect As are offered only when not connected, and Disconnect only when
        // connected, so at most one side of this pair is visible.
        connectMI.setVisible(!connected && !m_bFromXray);
        connectMI.setEnabled(true);
        connectAsMI.setVisible(!connected && !m_bFromXray);
        connectAsMI.setEnabled(true);
        disconnectMI.setVisible(connected && !m_bFromXray);
        disconnectMI.setEnabled(true);

        // The activate and deactivate items for the configuration volume appear only on embedded
        // hosts. Which one appears depends on whether a volume is already active, so an embedded
        // host always shows exactly one of them.
        activateConfVolMI.setVisible(m_host.getIsEmbedded() && !m_host.hasActiveConfVol());
        activateConfVolMI.setEnabled(!m_host.hasActiveConfVol());
        deactivateConfVolMI.setVisible(m_host.getIsEmbedded() && m_host.hasActiveConfVol());
        deactivateConfVolMI.setEnabled(m_host.hasActiveConfVol());

        boolean[] r1 = checkOption(8); // Network Configuration
        networkConfigurationMI.setVisible(r1[0]);
        networkConfigurationMI.setEnabled(r1[1]);

        r1 = checkOption(9); // Software Update
        softwareUpdateMI.setVisible(r1[0]);
        softwareUpdateMI.setEnabled(r1[1] && m_host.hasSoftwareUpdate());

        r1 = checkOption(10); // Set Hostname
        setHostnameMI.setVisible(r1[0]);
        setHostnameMI.setEnabled(r1[1]);

        // One option check drives all four restart, reboot and halt items, so they are always
        // shown or hidden together.
        r1 = checkOption(11); // Restart, Restart Network, Reboot, and Halt
        restartIPStorMI.setVisible(r1[0]);
        restartIPStorMI.setEnabled(r1[1]);
        restartNetworkMI.setVisible(r1[0]);
        restartNetworkMI.setEnabled(r1[1]);
        rebootMI.setVisible(r1[0]);
        rebootMI.setEnabled(r1[1]);
        haltMI.setVisible(r1[0]);
        haltMI.setEnabled(r1[1]);

        r1 = checkOption(6); // System Maintenance
        // The System Maintenance submenu is hidden when none of its children is visible.
        // restartIPStorMI stands for the whole restart group because that group shares one
        // visibility value.
        boolean hasItem = activateConfVolMI.isVisible()
                 || deactivateConfVolMI.isVisible()
                 || networkConfigurationMI.isVisible()
                 || softwareUpdateMI.isVisible()
                 || setHostnameMI.isVisible()
                 || restartIPStorMI.isVisible();

        systemMaintenancePM.setVisible(r1[0] && hasItem);
        // Enabling the submenu also needs a root user, a connection, a configuration and a server
        // that is not taken over. A non-root login sees the submenu but cannot open it.
        systemMaintenancePM.setEnabled(r1[1] && connected && m_host.isRootUser() && (xsb != null) && xsb.isNotTakenover());

        // The separator and Delete appear only while the host is not logged in, so a server cannot
        // be removed from the tree during a session.
        separatorMI.setVisible(!m_host.isLoggedIn());
        separatorMI.setEnabled(true);
        deleteMI.setVisible(!m_host.isLoggedIn());
        deleteMI.setEnabled(true);

        // --- Maintenance ---
        userMI.setEnabled(m_host.isLoggedIn() && m_host.isRootUser() && m_host.hasWriteAccess() && (xsb != null) && xsb.isNotTakenover());
        changeMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && (xsb != null) && xsb.isNotTakenover());
        // Remote rule set. Each failover and option item also needs a login here, unlike the local
        // rules in the else branch.
        if (Global.isRemoteXML) {
            // ha is true only when a secondary failover role exists and reports failover enabled.
            // Take-over, suspend and repair depend on it.
            boolean ha = false;

            if ((xsb != null) && (xsb.getFailoverSecondary() != null) && xsb.getFailoverSecondary().getFailoverEnabled()) {
                ha = true;
            }

            r1 = checkOption(7); // Failover Options
            failoverPM.setVisible(r1[0]);
            // confVolUsable keeps the Failover submenu disabled while a configuration volume
            // exists but is not active.
            failoverPM.setEnabled(r1[1] && m_host.isLoggedIn() && m_host.getHasWriteAccess() && confVolUsable
                && (xsb != null) && xsb.supportFailoverOperation());

            // Setup is offered only when this server holds neither a primary nor a secondary
            // failover role.
            foSetupMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess()
                 && (xsb != null)
                 && (xsb.getFailoverPrimary() == null)
                 && (xsb.getFailoverSecondary() == null));

            // By precedence the test is (primary present and not taken over) or secondary present.
            // A secondary role can therefore be removed even during a takeover, but a primary role
            // cannot.
            foRemoveMI.setEnabled(m_host.isLoggedIn() && m_host.getHasWriteAccess()
                 && (xsb != null)
                 && ((xsb.getFailoverPrimary() != null)
                 && xsb.isNotTakenover()
                 || (xsb.getFailoverSecondary() != null)));

            // Mutual failover needs a complete primary role, no secondary role, and no takeover in
            // progress.
            foMutualMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess()
                 && (xsb != null)
                 && (xsb.getFailoverPrimary() != null) && xsb.getFailoverPrimary().isComplete()
                 && (xsb.getFailoverSecondary() == null)
                 && xsb.isNotTakenover());

            // Start Take Over
            foStartTakeOverMI.setEnabled(
                m_host.getHasWriteAccess() && (xsb != null) && (xsb.getFailoverSecondary() != null) && xsb.isFailoverNormal()
                && ha);
            // The label names the primary server being taken over. The plain label is restored
            // otherwise because the item is shared, and a name left over from another node would
            // stay on it.
            if (foStartTakeOverMI.isEnabled()) {
                foStartTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver + " "
                     + xsb.getFailoverSecondary().getPrimaryServer());
            } else {
                foStartTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);
            }

            // Stop TakeOver
            foStopTakeOverMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null) && (xsb.getFailoverSecondary() != null)
                 && xsb.isInTakeoverState()
                 && ha);
            if (foStopTakeOverMI.isEnabled()) {
                foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver + " "
                     + xsb.getFailoverSecondary().getPrimaryServer());
            } else {
                foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);

            }

            // Suspend needs ha to be true and Resume needs it to be false, so at most one of the
            // two is enabled for a node.
            foSuspendFailoverMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null) && ha && xsb.isNotTakenover());

            foResumeFailoverMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null) && (xsb.getFailoverSecondary() != null)
                 &&                               (!ha) && xsb.isFailoverNormal());

            foOptionsMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null)
                 && ((xsb.getFailoverPrimary() != null) || (xsb.getFailoverSecondary() != null))
                 && (xsb.isFailoverNormal() || xsb.isInTakeoverState()));

            // Repair covers the opposite case to Mutual: a primary role exists but is incomplete,
            // and ha must also be true.
            foRepairMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess()
                 && (xsb != null)
                 && (xsb.getFailoverPrimary() != null) && !xsb.getFailoverPrimary().isComplete() && xsb.isNotTakenover()
                 && ha);
            // EventLog
            eventLogPM.setEnabled(m_host.isLoggedIn());
            // These three items depend only on whether an event log has been loaded for this node,
            // not on access rights.
            filterMI.setEnabled(m_eventLogLoader != null);
            exportMI.setEnabled(m_eventLogLoader != null);
            printMI.setEnabled(m_eventLogLoader != null);
            // Options
            serverOptMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && (xsb != null) && xsb.isNotTakenover());
            xrayMI.setEnabled(m_host.isLoggedIn());
            // This chain has no null checks past xsb, so getProperties() and getCallHomeOption()
            // must return objects whenever xsb is set.
            configureCallHomeMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && (xsb != null)
                 && xsb.getProperties().getCallHomeOption().getEnabled());

            r1 = checkOption(5); // New License
            licenseMI.setVisible(r1[0]);
            // License is enabled when no failover is set up, or when one is set up and its state
            // is normal. For example, a server with failover set up and a takeover in progress
            // gets a disabled License item.
            licenseMI.setEnabled(r1[1] && m_host.isLoggedIn() && m_host.hasWriteAccess() && (xsb != null)
                 &&                          (!xsb.hasFailoverSetup() || (xsb.hasFailoverSetup() && xsb.isFailoverNormal())));

            // The separator above the options is shown only when there is a configuration and the
            // configuration volume is usable.
            optionSeparatorMI.setVisible(xsb != null && confVolUsable);
            optionSeparatorMI.setEnabled(true);

            // With no configuration, none of the option toggles below is touched, so they keep the
            // state from the previous call.
            if (xsb != null) {
                r1 = checkOption(1); // NAS
                enableNASOptionMI.setVisible(r1[0] && !xsb.isNASEnabled());
                // Enabling or disabling NAS needs NAS on the host. When NAS failover exists, it
                // also needs that no failover is set up on this server.
                enableNASOptionMI.setEnabled(r1[1] && m_host.hasNAS() && (!hasNASFO() || !xsb.hasFailoverSetup()));
                disableNASOptionMI.setVisible(r1[0] && xsb.isNASEnabled());
                disableNASOptionMI.setEnabled(r1[1] && m_host.hasNAS() && (!hasNASFO() || !xsb.hasFailoverSetup()));

                r1 = checkOption(2); // FC
                enableFibreChannelOptionMI.setVisible(r1[0] && !xsb.isFibreChannelEnabled());
                enableFibreChannelOptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());
                disableFibreChannelOptionMI.setVisible(r1[0] && xsb.isFibreChannelEnabled());
                disableFibreChannelOptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());

                r1 = checkOption(4); // iSCSI
                // The iSCSI toggles are hidden when isISCSIApplEnabled is true on the host,
                // whatever the server-side flag says.
                enableISCSIOptionMI
                     .setVisible(r1[0] && !xsb.isISCSIEnabled() && !m_host.isISCSIApplEnabled());
                enableISCSIOptionMI.setEnabled(
                    r1[1] && m_host.hasISCSI() && (!m_host.hasISCSIFO() || !xsb.hasFailoverSetup()));
                disableISCSIOptionMI.setVisible(r1[0] && xsb.isISCSIEnabled() && !m_host.isISCSIApplEnabled());
                disableISCSIOptionMI
                     .setEnabled(r1[1] && m_host.hasISCSI() && (!m_host.hasISCSIFO() || !xsb.hasFailoverSetup()));

                // SANBridge
                r1 = checkOption(67);
                sboptionPM.setVisible(r1[0]);
                sboptionPM.setEnabled(r1[1]);

                // Enable is shown while SANBridge is off and Disable while it is on. Disable is
                // also blocked once failover is set up, but Enable is not.
                enableSANBridgeOptionMI.setVisible(r1[0] && !xsb.isSANBridgeEnabled());
                enableSANBridgeOptionMI.setEnabled(r1[1]);
                disableSANBridgeOptionMI.setVisible(r1[0] && xsb.isSANBridgeEnabled());
                disableSANBridgeOptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());

                //BMR
                r1 = checkOption(55);
                enableBMROptionMI.setVisible(r1[0] && !xsb.isBMREnabled());
                enableBMROptionMI.setEnabled(r1[1]);
                disableBMROptionMI.setVisible(r1[0] && xsb.isBMREnabled());
                disableBMROptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());

                //xBoot
                r1 = checkOption(63);
                enablexBootOptionMI.setVisible(r1[0] && !xsb.isxBootEnabled());
                enablexBootOptionMI.setEnabled(r1[1]);
                disablexBootOptionMI.setVisible(r1[0] && xsb.isxBootEnabled());
                disablexBootOptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());

                // These SANBridge items use the SANBridge option check.
                r1 = checkOption(67);
                propertySANBridgeOptionMI.setVisible(r1[0] && xsb.isSANBridgeEnabled());
                propertySANBridgeOptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());
                restartSANBridgeOptionMI.setVisible(r1[0] && xsb.isSANBridgeEnabled());
                restartSANBridgeOptionMI.setEnabled(r1[1] && !xsb.hasFailoverSetup());

                //Statistics
                enableStatisticsMI.setVisible(xsb.supportStatistics() && !xsb.isStatisticEnabled());
                enableStatisticsMI.setEnabled(true);
                disableStatisticsMI.setVisible(xsb.supportStatistics() && xsb.isStatisticEnabled());
                disableStatisticsMI.setEnabled(true);

                enableCallHomeMI.setVisible(xsb.supportCallHome() && !xsb.isCallHomeEnabled());
                enableCallHomeMI.setEnabled(true);
                disableCallHomeMI.setVisible(xsb.supportCallHome() && xsb.isCallHomeEnabled());
                disableCallHomeMI.setEnabled(true);

            }

            boolean visibleOption = enableNASOptionMI.isVisible()
                 || disableNASOptionMI.isVisible()
                 || enableFibreChannelOptionMI.isVisible()
                 || disableFibreChannelOptionMI.isVisible()
                 || enableBMROptionMI.isVisible()
                 || disableBMROptionMI.isVisible()
                 || enablexBootOptionMI.isVisible()
                 || disablexBootOptionMI.isVisible()
                 || enableISCSIOptionMI.isVisible()
                 || disableISCSIOptionMI.isVisible();

            // In this branch the Options submenu follows write access alone, not whether any
            // option item is visible.
            optionsPM.setVisible(m_host.getHasWriteAccess());
            optionsPM.setEnabled(true);


            // The Options submenu is forced hidden when the company name matches the fixed string
            // or either helper check returns true. This overrides the line above.
            if (XmlConfigStr.COMPANY_NAME.equals("MTI") || isAnexTEK() || isRAIDSYS()) {
                optionsPM.setVisible(false);
            }
        } else {
            // Local rule set: the same failover items, without login checks. Take-over is decided
            // by comparing getFailoverState with the codes 1 and 2 rather than by ha.
            foSetupMI.setEnabled(m_host.hasWriteAccess() && (xsb != null) && (xsb.getFailoverPrimary() == null)
                 && (xsb.getFailoverSecondary() == null));

            foRemoveMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null)
                 && ((xsb.getFailoverPrimary() != null) && xsb.isNotTakenover() || (xsb.getFailoverSecondary() != null)));

            foMutualMI.setEnabled(m_host.hasWriteAccess() && (xsb != null)
                 && (xsb.getFailoverPrimary() != null) && (xsb.getFailoverPrimary().isComplete())
                 && (xsb.getFailoverSecondary() == null)
                 && (xsb.getFailoverState() != 2));

            // With a secondary role and write access, state 1 enables Stop and any other state
            // enables Start, so exactly one of the two is enabled.
            foStartTakeOverMI.setEnabled(
                m_host.getHasWriteAccess() && (xsb != null) && (xsb.getFailoverSecondary() != null)
                     && (xsb.getFailoverState() != 1));

            foStopTakeOverMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null) && (xsb.getFailoverSecondary() != null)
                 && (xsb.getFailoverState() == 1));

            // Suspend and Resume are split on the secondary role's own failover-enabled flag, so
            // exactly one is enabled when a secondary exists.
            foSuspendFailoverMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null)
                 && (xsb.getFailoverSecondary() != null) && xsb.getFailoverSecondary().getFailoverEnabled());

            foResumeFailoverMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null) && (xsb.getFailoverSecondary() != null)
                 && !xsb.getFailoverSecondary().getFailoverEnabled());

            foOptionsMI.setEnabled(m_host.getHasWriteAccess() && (xsb != null)
                 && ((xsb.getFailoverPrimary() != null) || (xsb.getFailoverSecondary() != null))
                 && (xsb.isFailoverNormal() || xsb.isInTakeoverState()));

            foRepairMI.setEnabled(m_host.hasWriteAccess() && (xsb != null)
                 && (xsb.getFailoverPrimary() != null) && !xsb.getFailoverPrimary().isComplete());

            serverOptMI.setEnabled(xsb != null);
            xrayMI.setEnabled(xsb != null);

            r1 = checkOption(5); // New License
            licenseMI.setVisible(r1[0]);
            licenseMI.setEnabled(r1[1] && (xsb != null)
                 && (!xsb.hasFailoverSetup() || (xsb.hasFailoverSetup() && xsb.isFailoverNormal())));

            if (xsb != null) {
                r1 = checkOption(1); // NAS
                enableNASOptionMI.setVisible(r1[0] && !xsb.isNASEnabled());
                // Two steps. First, when NAS failover exists, enablement becomes "no failover
                // partner"; otherwise the current enabled state carries over. Second, the result
                // is ANDed with the option check. Example: a partner is present, so the first step
                // gives false, and the item stays disabled whatever r1[1] is.
                if (m_host.hasNASFO()) {
                    enableNASOptionMI.setEnabled(getFailoverPartner() == null);
                }
                enableNASOptionMI.setEnabled(r1[1] && enableNASOptionMI.isEnabled());

                disableNASOptionMI.setVisible(r1[0] && xsb.isNASEnabled());
                if (m_host.hasNASFO()) {
                    disableNASOptionMI.setEnabled(getFailoverPartner() == null);
                }
                disableNASOptionMI.setEnabled(r1[1] && disableNASOptionMI.isEnabled());

                r1 = checkOption(2); // FC
                enableFibreChannelOptionMI.setVisible(r1[0] && !xsb.isFibreChannelEnabled());
                enableFibreChannelOptionMI.setEnabled(true);
                disableFibreChannelOptionMI.setVisible(r1[0] && xsb.isFibreChannelEnabled());
                disableFibreChannelOptionMI.setEnabled(true);
                // When Fibre Channel failover exists and failover is set up, both FC toggles are
                // hidden. The visibility set just above no longer counts.
                if (hasFCFO() && xsb.hasFailoverSetup()) {
                    enableFibreChannelOptionMI.setVisible(false);
                    disableFibreChannelOptionMI.setVisible(false);
                }
                // Both items were just enabled, so this step leaves each enabled state equal to
                // r1[1].
                enableFibreChannelOptionMI.setEnabled(r1[1] && enableFibreChannelOptionMI.isEnabled());
                disableFibreChannelOptionMI.setEnabled(r1[1] && disableFibreChannelOptionMI.isEnabled());

                //BMR
                enableBMROptionMI.setVisible(!xsb.isBMREnabled());
                enableBMROptionMI.setEnabled(true);
                disableBMROptionMI.setVisible(xsb.isBMREnabled());
                disableBMROptionMI.setEnabled(true);

                //xBoot
                enablexBootOptionMI.setVisible(!xsb.isxBootEnabled());
                enablexBootOptionMI.setEnabled(true);
                disablexBootOptionMI.setVisible(xsb.isxBootEnabled());
                disablexBootOptionMI.setEnabled(true);
            }

            boolean visibleOption = enableNASOptionMI.isVisible()
                 || disableNASOptionMI.isVisible()
                 || enableFibreChannelOptionMI.isVisible()
                 || disableFibreChannelOptionMI.isVisible()
                 || enableBMROptionMI.isVisible()
                 || disableBMROptionMI.isVisible()
                 || enablexBootOptionMI.isVisible() || disablexBootOptionMI.isVisible();

            // Here the Options submenu is visible only if at least one NAS, FC, BMR or xBoot
            // toggle is visible.
            optionsPM.setVisible(visibleOption);
            optionsPM.setEnabled(true);
        }

        // The Statistics submenu shows only when there is a configuration and the server lacks
        // statistics support. It is never shown together with the enable/disable statistics
        // toggles.
        statisticsPM.setVisible(xsb != null && !xsb.supportStatistics());
        statisticsPM.setEnabled(getHost().getHasWriteAccess() && getHost().isLoggedIn());

        // The label switches to Stop while the processor is collecting data. With no write access
        // or no login the label is left unchanged from the last call.
        if (getHost().getHasWriteAccess() && getHost().isLoggedIn()) {
            String labelText = XmlNodeStr.GuiSANBridge_MenuItem_Start_ServerStatistics;
            if (m_statisticsProcessor != null && m_statisticsProcessor.isCollectingData()) {
                labelText = XmlNodeStr.GuiSANBridge_MenuItem_Stop_ServerStatistics;
            }
            statisticsOpMI.setText(labelText);
        }

        // In local mode User and Change are always enabled. This overrides the rules set earlier
        // in the method.
        if (!Global.isRemoteXML) {
            userMI.setEnabled(true);
            changeMI.setEnabled(true);
        }

        // On a BMR appliance these groups are always hidden. This step comes last so that no
        // earlier visibility setting can bring them back.
        if (isBMRAppliance()) {
            failoverPM.setVisible(false);
            optionSeparatorMI.setVisible(false);
            optionsPM.setVisible(false);
            systemSeparatorMI.setVisible(false);
            displayXRayFilesMI.setVisible(false);
        }

        // The shared static array is returned, so the caller should build the popup before another
        // node's call changes these items.
        return item;
    }
}
