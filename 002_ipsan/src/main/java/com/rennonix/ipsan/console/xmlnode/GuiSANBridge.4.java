package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Tree node for one SAN server. The popup items below are static, so every node shares them; each
 * call to getPopupMenuItemList must set the state of every item it relies on, or the last node's
 * state carries over.
 */
public class GuiSANBridge extends GuiNode 
								implements TimeoutListener, ISANBridge, IPopupTracker 
{
	public XSANBridge xsb = null;					// XML SAN Host model
	private SANHost m_host = null;					// Meta data of the SAN Host

	ServerStatisticsProcessor m_statisticsProcessor = null;
	public boolean m_bFromXray = false;
	public boolean m_bFromArchive = false;

	static JMenuItem connectMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Connect);
	static JMenuItem connectAsMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
	static JMenuItem disconnectMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
	static JMenuItem deleteSeparatorMI = new PopupMenuItem();
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Delete, "tb_delete.gif");

	static JMenuItem userSeparatorMI = new PopupMenuItem();
	static JMenu statisticsPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	static JMenuItem statisticsOpMI = new PopupMenuItem(statisticsPM, XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	static JMenuItem userMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
	static JMenuItem changeMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);	
	static JMenuItem keyMgtSeparatorMI = new PopupMenuItem();
	static JMenuItem keyMgtMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_KeyManagement);	
	static JMenuItem failoverSeparatorMI = new PopupMenuItem();
	static JMenu failoverPM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_Failover);
	static JMenuItem foSetupMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_FailoverSetupWizard);	
	static JMenuItem foRemoveMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RemoveFailoverServer);	

	static JMenuItem foMutualMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SetupMutualFailover);	
	static JMenuItem foStartTakeOverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);	
	static JMenuItem foStopTakeOverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);	
	static JMenuItem foSuspendFailoverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SuspendFailover);	
	static JMenuItem foResumeFailoverMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ResumeFailover);	
	static JMenuItem foOptionsMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ViewUpdateFailoverOptions);	
	static JMenuItem foRepairMI = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RepairFailover);	

	static JMenuItem serverOptSeparatorMI = new PopupMenuItem();
	static JMenuItem serverOptMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);	
	static JMenuItem xraySeparatorMI = new PopupMenuItem();
	static JMenuItem xrayMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRay);	
	static JMenuItem licenseMI = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_License);	

	static JMenu systemMaintenancePM = new FSPopupMenu(XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance);
	static JMenuItem networkConfigurationMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Network_Configuration);
	static JMenuItem softwareUpdateMI = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SoftwareUpdate);

	static JMenuItem optionSeparatorMI = new PopupMenuItem();

	/**
	 * This gets the popup menu items unique to this node type.
	 */
	@Override
	public Object[] getPopupMenuItemList() {

		// True when logged in, or in local (non-remote XML) mode once a model is loaded. The full
		// menu branch below still needs an actual login, so a local-mode node can count as
		// connected yet get the reduced menu.
		boolean connected = m_host.isLoggedIn() || (!Global.isRemoteXML && (xsb != null) );
		// Runs after connected is computed, so connected reflects the state before this
		// validation.
		validateConnection();
		
		// False only when the host has a configuration volume but none of them is active; this
		// gates the Failover menu and the option separator.
		boolean notMissingSDP = !getHost().hasConfVol() || getHost().hasActiveConfVol();
		
		// Connection items are never shown for nodes opened from an X-ray or an archive.
		connectMI.setVisible(!connected && !m_bFromXray && !m_bFromArchive);
		connectAsMI.setVisible(!connected && !m_bFromXray && !m_bFromArchive);
		disconnectMI.setVisible(connected && !m_bFromXray && !m_bFromArchive);
		// Delete is offered only for a disconnected node that is not under a GuiGroup.
		deleteMI.setVisible(!(parent instanceof GuiGroup) && !connected);
		// The separator appears only when Delete and at least one connection item are both
		// visible, so it never sits at the edge of a group.
		deleteSeparatorMI.setVisible(deleteMI.isVisible() && (connectMI.isVisible() || connectAsMI.isVisible() || disconnectMI.isVisible()));
		
		boolean isUnderMNGroupNode = (getParent() instanceof GuiGroup) && (((GuiGroup)getParent()).isMultiGroup());
		isOptionEnabled(95);
		boolean isMNOptionVisible = isOptionVisible(95);
		
		if (xsb != null && m_host.isLoggedIn()) {
			// Set visibility and level of user.
			boolean[] option ;
			
			// Update System Maintenance menu.
			option = checkOption(8);
			networkConfigurationMI.setVisible(option[0]);
			// checkOption returns a pair: index 0 drives visibility and index 1 enablement, here
			// further limited to servers not in a group.
			networkConfigurationMI.setEnabled(option[1] && !MNisInGroup());

			option = checkOption(9);
			softwareUpdateMI.setVisible(option[0]);
			softwareUpdateMI.setEnabled(option[1] && m_host.hasSoftwareUpdate());

			option = checkOption(10);
			setHostnameMI.setVisible(option[0]);
			setHostnameMI.setEnabled(option[1] && !MNisInGroup());
			setDateTimeMI.setVisible(option[0]);						
			setDateTimeMI.setEnabled(option[1] && !MNisInGroup());

			portBondingPM.setVisible(xsb.supportPortBonding());
			portBondingPM.setEnabled(!xsb.hasFailoverSetup());
			addPortBondMI.setVisible(connected);
			removePortBondsMI.setVisible(connected);

			option = checkOption(11);
			restartIPStorMI.setVisible(option[0]);
			restartIPStorMI.setEnabled(option[1]);
			restartNetworkMI.setVisible(option[0]);						
			restartNetworkMI.setEnabled(option[1]);
			rebootMI.setVisible(option[0]);						
			rebootMI.setEnabled(option[1]);
			haltMI.setVisible(option[0]);						
			haltMI.setEnabled(option[1]);

			option = checkOption(6);			
			// Must follow the child updates above, since the submenu is hidden when none of its
			// children is visible. Network, reboot and halt share option 11 with restartIPStorMI,
			// so checking that one covers them.
			boolean hasSysPM = networkConfigurationMI.isVisible() || softwareUpdateMI.isVisible() || setHostnameMI.isVisible() || setDateTimeMI.isVisible() || restartIPStorMI.isVisible();
			systemMaintenancePM.setVisible(option[0] && hasSysPM);
			systemMaintenancePM.setEnabled(option[1] && connected && (m_host.isRootUser() || m_host.hasWriteAccess()) && xsb != null && xsb.isNotTakenover());			

			// Inside this branch the host is logged in, so this reduces to an X-ray or archive
			// node.
			userSeparatorMI.setVisible(!m_host.isLoggedIn() || m_bFromXray || m_bFromArchive);
			boolean adminUser = isLoginUserAdminUser();
			XSANBridge foBridge = null;
			boolean hasFailoverSetup = xsb != null && xsb.hasFailoverSetup();
			// foBridge stays null without failover; the password check below relies on that.
			if (hasFailoverSetup)
				foBridge = getLoggedInFailoverPartner();

			// Update User menu.
			boolean canManageUser = false;
			if (hasFailoverSetup)
				canManageUser = m_host != null && m_host.isLoggedIn() && adminUser && m_host.hasWriteAccess() && xsb.isFailoverNormal();
			else
				canManageUser = m_host != null && m_host.isLoggedIn() && adminUser;
			userMI.setVisible(!(getParent() instanceof GuiGroup));
			userMI.setEnabled(canManageUser);

			// Update change password.
			boolean canChangePwd = false;
			// With failover, root needs only write access. Any other user also needs failover to
			// be normal and the logged-in partner to use the same username, so both servers change
			// together.
			if (hasFailoverSetup)
				canChangePwd = m_host != null && m_host.isLoggedIn() && m_host.hasWriteAccess() 
						&& (m_host.isRootUser() || (xsb != null && xsb.isFailoverNormal() && (foBridge != null) && 
								(((GuiSANBridge)foBridge.getUserObject()).getHost() != null) && 
								((GuiSANBridge)foBridge.getUserObject()).getHost().getUsername().equals(m_host.getUsername())));
			else
				canChangePwd = m_host != null && m_host.isLoggedIn() && m_host.hasWriteAccess();
			changeMI.setVisible(!Global.showGuiGroup || !(getParent() instanceof GuiGroup));
			changeMI.setEnabled( canChangePwd );

			// Update Key Management menu.
			keyMgtMI.setVisible( (xsb != null) && xsb.supportTapeEncryption() );
			keyMgtMI.setEnabled( (xsb != null) && xsb.supportTapeEncryption() && (m_host != null) && m_host.isLoggedIn() && m_host.hasWriteAccess() );
			keyMgtSeparatorMI.setVisible( keyMgtMI.isVisible() );
			
			// Update Failover menu.
			boolean isFailoverEnabled = xsb != null && xsb.getFailoverSecondary() != null && xsb.getFailoverSecondary().getFailoverEnabled();
			option = checkOption(7);
			// Failover is never offered on SIR servers or the all-in-one version.
			failoverPM.setVisible(!isSIRServer() && !isAllInOneVersion() && option[0]);
			failoverPM.setEnabled(m_host.isLoggedIn() && !isSIRServer() && !isAllInOneVersion() && option[1] && m_host.getHasWriteAccess() && notMissingSDP);			

			failoverSeparatorMI.setVisible(failoverPM.isVisible());
			foOptionsMI.setVisible(isRootUserOrNotEMC());			
			// Setup is hidden inside a failover group and enabled only when the server has neither
			// a primary nor a secondary.
			foSetupMI.setVisible(!GuiUtil.isInFailoverGroup(this));
			foSetupMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getFailoverPrimary() == null && xsb.getFailoverSecondary() == null);
			foRemoveMI.setVisible(isRootUserOrNotEMC());
			// Removal needs either a primary that is not taken over or a secondary, and failover
			// must be normal.
			foRemoveMI.setEnabled(m_host.isLoggedIn() && m_host.getHasWriteAccess() && xsb != null && ((xsb.getFailoverPrimary() != null && xsb.isNotTakenover()) || xsb.getFailoverSecondary() != null) && xsb.isFailoverNormal() );			
			
			foMutualMI.setVisible(true);
			// Mutual failover needs a complete primary, no secondary and no takeover.
			foMutualMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getFailoverPrimary() != null && xsb.getFailoverPrimary().isComplete() && xsb.getFailoverSecondary() == null && xsb.isNotTakenover());
				
			foStartTakeOverMI.setEnabled(m_host.hasLocalWriteAccess() && xsb != null && xsb.getFailoverSecondary() != null && xsb.isFailoverNormal() && isFailoverEnabled);
			// Because the item is shared, the label must be reset to the bare text when disabled;
			// otherwise it would keep another server's primary name from an earlier popup.
			if (foStartTakeOverMI.isEnabled())
				foStartTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver + " " + xsb.getFailoverSecondary().getPrimaryServer());
			else
				foStartTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);			
			// Visibility is copied from the enabled state, so setEnabled must run first; a
			// disabled take-over item is never shown.
			foStartTakeOverMI.setVisible(foStartTakeOverMI.isEnabled());
			
			foStopTakeOverMI.setEnabled(m_host.hasLocalWriteAccess() && xsb != null && xsb.getFailoverSecondary() != null && 
										(xsb.isInTakeoverState() || xsb.isInSwapState()) && isFailoverEnabled);
			if (foStopTakeOverMI.isEnabled())
			{
				// In swap state the stop item is labelled as recovery instead.
				if (xsb.isInSwapState())
					foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_RecoverFromTakenover + " " + xsb.getFailoverSecondary().getPrimaryServer());
				else
					foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver + " " + xsb.getFailoverSecondary().getPrimaryServer());
			}
			else
				foStopTakeOverMI.setText(XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
			// Same rule as start take-over: the enabled state, and its label, must be settled
			// before visibility is copied from it.
			foStopTakeOverMI.setVisible(foStopTakeOverMI.isEnabled());
				
			// Suspend requires failover enabled and Resume requires it disabled, so at most one of
			// them shows.
			foSuspendFailoverMI .setEnabled(m_host.getHasWriteAccess() && xsb != null && isFailoverEnabled && !xsb.isInSwapState());			
			foSuspendFailoverMI.setVisible(foSuspendFailoverMI.isEnabled());			
			
			foResumeFailoverMI.setEnabled(m_host.getHasWriteAccess() && xsb != null && xsb.getFailoverSecondary() != null && !isFailoverEnabled && xsb.isFailoverNormal());			
			foResumeFailoverMI.setVisible(foResumeFailoverMI.isEnabled());						
			
			foOptionsMI.setEnabled(m_host.getHasWriteAccess() && xsb != null && (xsb.getFailoverPrimary() != null || xsb.getFailoverSecondary() != null) && (xsb.isFailoverNormal() || xsb.isInTakeoverState()));
			foOptionsMI.setVisible(foOptionsMI.isEnabled());						
			
			// Repair applies only to a primary whose setup is not complete.
			foRepairMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getFailoverPrimary() != null && 
					!xsb.getFailoverPrimary().isComplete() && xsb.isNotTakenover() && isFailoverEnabled);				
			
			// Update Server Options menu.
			serverOptMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.isNotTakenover());
			serverOptMI.setVisible(serverOptMI.isEnabled());
			// The separator follows Server Options, which is shown only when enabled.
			serverOptSeparatorMI.setVisible(serverOptMI.isVisible());
		
			// Update XRAY menu.
			xrayMI.setVisible(true);
			xrayMI.setEnabled(m_host.isLoggedIn() && m_host.hasWriteAccess());

			// Update CallHome wizard
			configureCallHomeMI.setVisible(m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && xsb.getProperties().getCallHomeOption().isCallHomeEnabled());
			configureCallHomeMI.setEnabled(true);
		
			// Update License menu.
			option = checkOption(5);
			licenseMI.setVisible(option[0]);
			// Without failover only write access matters; with failover, it must also be normal.
			licenseMI.setEnabled(option[1] && m_host.isLoggedIn() && m_host.hasWriteAccess() && xsb != null && (!xsb.hasFailoverSetup() || (xsb.hasFailoverSetup() && xsb.isFailoverNormal())));

			// IP Trunk
			IPTrunkPM.setVisible( (xsb != null && xsb.isIPTrunkEnabled()) );
			IPTrunkPM.setEnabled( m_host.getHasWriteAccess() );
					
			// Show the option separator only when the configuration volume is not missing.
			optionSeparatorMI.setVisible( (xsb != null) && notMissingSDP );
			
			if (xsb != null)
			{
				option = checkOption(1);			
				enableNASOptionMI.setVisible(option[0] && !xsb.isNASEnabled());
				enableNASOptionMI.setEnabled(option[1] && m_host.hasNAS() && (!hasNASFO() || !xsb.hasFailoverSetup()) );
				disableNASOptionMI.setVisible(option[0] && xsb.isNASEnabled());
				disableNASOptionMI.setEnabled(option[1] && m_host.hasNAS() && (!hasNASFO() || !xsb.hasFailoverSetup()) );
			
				// Tech Support Mode Only
				option = checkOption(2);
				enableFibreChannelOptionMI.setVisible(option[0] && !xsb.isFibreChannelEnabled());
				enableFibreChannelOptionMI.setEnabled(option[1] && !xsb.hasFailoverSetup());
				disableFibreChannelOptionMI.setVisible(option[0] && xsb.isFibreChannelEnabled());
				disableFibreChannelOptionMI.setEnabled(option[1] && !xsb.hasFailoverSetup());
				// Tech support mode overrides the visibility just computed, so this check must
				// stay after those setVisible calls.
				if (!Global.techSupportModeOn) {
					enableFibreChannelOptionMI.setVisible(false);
					disableFibreChannelOptionMI.setVisible(false);
				}

				option = checkOption(4);			
				enableISCSIOptionMI.setVisible(option[0] && !xsb.isISCSIEnabled());
				enableISCSIOptionMI.setEnabled(option[1] && m_host.hasISCSI() && (!m_host.hasISCSIFO() || !xsb.hasFailoverSetup()));
				disableISCSIOptionMI.setVisible(option[0] && xsb.isISCSIEnabled());
				disableISCSIOptionMI.setEnabled(option[1] && m_host.hasISCSI() && (!m_host.hasISCSIFO() || !xsb.hasFailoverSetup()));

				option = checkOption(55);			
				enableBMROptionMI.setVisible(option[0] && !xsb.isBMREnabled() && !xsb.hasFailoverSetup());
				disableBMROptionMI.setVisible(option[0] && xsb.isBMREnabled() && !xsb.hasFailoverSetup());

				option = checkOption(63);			
				enableXBootOptionMI.setVisible(option[0] && !xsb.isXBootEnabled() && !xsb.hasFailoverSetup());
				disableXBootOptionMI.setVisible(option[0] && xsb.isXBootEnabled() && !xsb.hasFailoverSetup());

				option = checkOption(49);			
				enableIPTrunkMI.setVisible(option[0] && !xsb.isIPTrunkEnabled());
				enableIPTrunkMI.setEnabled(option[1] && m_host.hasIPTrunk() && !xsb.hasFailoverSetup());
				disableIPTrunkMI.setVisible(option[0] && xsb.isIPTrunkEnabled());
				disableIPTrunkMI.setEnabled(option[1] && m_host.hasIPTrunk() && !xsb.hasFailoverSetup());

				// Tech Support Mode Only
				enableTLEMI.setVisible(!isSIRServer() && !xsb.isTLEEnabled());
				enableTLEMI.setEnabled(!isSIRServer() && !xsb.isTLEEnabled() && !xsb.hasFailoverSetup());
				disableTLEMI.setVisible(xsb.isTLEEnabled());
				disableTLEMI.setEnabled(xsb.isTLEEnabled() && !xsb.hasFailoverSetup());
				// Same override as for Fibre Channel, applied after the TLE items are set.
				if (!Global.techSupportModeOn) {
					enableTLEMI.setVisible(false);
					disableTLEMI.setVisible(false);
				}
			
				enableStatisticsMI.setVisible(isOptionVisible(75) 
												&& xsb.supportStatistics() 
												&& !xsb.isStatisticEnabled()
												&& !xsb.isStatisticEnabled());
				enableStatisticsMI.setEnabled(isOptionEnabled(75));
				disableStatisticsMI.setVisible(isOptionVisible(75) 
												&& xsb.supportStatistics()
												&& xsb.isStatisticEnabled());
				disableStatisticsMI.setEnabled(isOptionEnabled(75));

				boolean isCallhomeVisible = isOptionVisible(66);
				enableCallHomeMI.setVisible(isCallhomeVisible && !xsb.isCallHomeEnabled());
				disableCallHomeMI.setVisible(isCallhomeVisible && xsb.isCallHomeEnabled());

				// Replication is shown only on the all-in-one version with replication, SIR and
				// SIR clustering all enabled.
				boolean showReplicationMenu = ((isAllInOneVersion() && m_host.isReplicationEnabled() && xsb.isSIREnabled() && isSIRClusterEnabled()));
				replicationPM.setVisible(showReplicationMenu);
				replicationPM.setEnabled(showReplicationMenu);
				enableReplMI.setVisible(showReplicationMenu);
				enableReplMI.setEnabled(showReplicationMenu);
				enableReplToSIRMI.setVisible(showReplicationMenu);
				enableReplToSIRMI.setEnabled(showReplicationMenu);
				disableReplMI.setVisible( showReplicationMenu && isSirReplicator() );
				disableReplMI.setEnabled( showReplicationMenu && isSirReplicator() );

				enableSIRMI.setVisible(isSIRServer() 
										&& !xsb.isSIREnabled() );
				enableSIRMI.setEnabled(true);
				disableSIRMI.setVisible(isSIRServer() 
										&& xsb.isSIREnabled()
										&& !isSIRClusterEnabled());
				disableSIRMI.setEnabled(true);

				clusterSIRPM.setVisible(isSIRServer() 
										&& xsb.isSIREnabled() 
										&& !isSIRClusterEnabled());
				clusterSIRPM.setEnabled(true);
				enableClusterSIRMI.setVisible(isSIRServer()
										&& !isSIRClusterEnabled());
				enableClusterSIRMI.setEnabled(true);
				disableClusterSIRMI.setVisible(isSIRServer() 
										&& isSIRClusterEnabled());
				disableClusterSIRMI.setEnabled(true);

				addDisksSIRMI.setVisible(false);
				addDisksSIRMI.setEnabled(true);

				// Must come after the replication, SIR and cluster items are set, because this
				// submenu is shown only when one of them is visible.
				sirPM.setVisible(
							(isSIRServer() || isAllInOneVersion()) 
							&& (replicationPM.isVisible() 
								|| enableSIRMI.isVisible() 
								|| disableSIRMI.isVisible()
								|| clusterSIRPM.isVisible()
								|| addDisksSIRMI.isVisible() ) );
				sirPM.setEnabled(true);

				// Update Hosted Backup options
				enableHostedBackupMI.setVisible((m_host.isHostedBackupEnabled() 
										&& xsb.isTLEEnabled() 
										&& !xsb.isHostedBackupEnabled()
										&& xsb.supportHostedBackupOption())	);						
				disableHostedBackupMI.setVisible((m_host.isHostedBackupEnabled() 
										&& xsb.isTLEEnabled() 
										&& xsb.isHostedBackupEnabled()
										&& xsb.supportHostedBackupOption())	);

				// NDMP Client
				ndmpPM.setVisible(m_host.isNDMPEnabled() && xsb.isTLEEnabled() && xsb.supportNDMPOption());
				enableNDMPMI.setVisible(!xsb.isNDMPEnabled());
				disableNDMPMI.setVisible(xsb.isNDMPEnabled());
				ndmpPropertiesMI.setVisible(xsb.isNDMPEnabled());

				// Show separator bar
				xraySeparatorMI.setVisible(xrayMI.isVisible() || configureCallHomeMI.isVisible() || ndmpPropertiesMI.isVisible());

				// An option value of 1 hides Enable Quorum and a value of 2 leaves it visible but
				// disabled; any other value imposes neither limit.
				int optQuorumVal = getOptionValue(113);
				enableQuorumMI.setVisible(isSIRServer() && xsb.supportQuorumRepository() 
											&& !xsb.isQuorumRepositoryEnabled()
											&& (optQuorumVal != 1));
				
				enableQuorumMI.setEnabled(optQuorumVal != 2);
				disableQuorumMI.setVisible(xsb.supportQuorumRepository() && xsb.isQuorumRepositoryEnabled());

				// These two conditions are exact opposites, so exactly one of the pair is visible.
				enableAllInOneSIRMI.setVisible( isAllInOneVersion() && xsb != null && !(xsb.isSIREnabled() && isSIRClusterEnabled()) );
				disableAllInOneSIRMI.setVisible( isAllInOneVersion() && xsb != null && (xsb.isSIREnabled() && isSIRClusterEnabled()) );
				
				ipmiPM.setVisible(m_host.isLoggedIn() && isSIRServer() && supportIPMI() );
				ipmiPM.setEnabled(true);
				ipmiConfigMI.setVisible(true);
				ipmiConfigMI.setEnabled(true);
				ipmiMonitorMI.setVisible(true);
				ipmiMonitorMI.setEnabled(true);
				ipmiFilterMI.setVisible(true);
				ipmiFilterMI.setEnabled(true);
				
			}

			boolean hasOptionsPM = enableNASOptionMI.isVisible() || disableNASOptionMI.isVisible() || 
								   enableFibreChannelOptionMI.isVisible() || disableFibreChannelOptionMI.isVisible() ||
								   enableQuorumMI.isVisible() || disableQuorumMI.isVisible();
			hasOptionsPM = true; // always show
			// The options menu needs a loaded model and write access.
			optionsPM.setVisible( (xsb != null) && m_host.getHasWriteAccess() );

			// Hide the options menu for MTI and AnexTEK.
			if ((XmlConfigStr.COMPANY_NAME.equals("MTI")) || (isAnexTEK()))
				optionsPM.setVisible(false);

			statisticsPM.setEnabled(getHost().isLoggedIn());
			if (getHost().isLoggedIn())
			{
				String strMenuItemText = XmlNodeStr.GuiSANBridge_MenuItem_Start_ServerStatistics;
				// The label reads Stop only while a processor exists and is collecting; with no
				// processor it reads Start.
				if ((m_statisticsProcessor != null) && m_statisticsProcessor.isCollectingData())
					strMenuItemText = XmlNodeStr.GuiSANBridge_MenuItem_Stop_ServerStatistics;
				statisticsOpMI.setText(strMenuItemText);
			}

			// Visibility also excludes CVTJR hosts and failover groups; enablement does not check
			// those two.
			joinGroupMI.setVisible(isLoggedIn() && !isSIRServer() && !m_host.isCVTJR() && hasWriteAccess() && !GuiUtil.isInFailoverGroup(this)
					&& !MNisInGroup() && Global.showMultiNodeGuiGroup);
			joinGroupMI.setEnabled(isLoggedIn() && !isSIRServer() && hasWriteAccess() && !MNisInGroup() && Global.showMultiNodeGuiGroup);
			leaveGroupMI.setVisible(isUnderMNGroupNode);
			// The group separator is shown only next to a visible join or leave item.
			groupSeparatorMI.setVisible(joinGroupMI.isVisible() || leaveGroupMI.isVisible());
			return item;
		}
		else {
			// Not logged in: hide every item after the first five.
			for (int i = 5; i < item.length; i++) {
				// Without a login, only the first five entries of item keep the visibility set at
				// the top of this method.
				item[i].setVisible( false );
			}
			// Show Leave Group for a node under a multi-node group when that option is visible.
			leaveGroupMI.setVisible(isUnderMNGroupNode && isMNOptionVisible);
			return item;
		}
	}

}
