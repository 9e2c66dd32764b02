package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.FSArchiveViewer;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node for one server. It dispatches its popup menu commands, mostly through license checks
 * followed by task dialogs.
 */
public class GuiSANBridge  extends GuiNode 
implements TimeoutListener,ISANBridge,IPopupTracker
{
	/**
	 * Many actions dereference xsb without a null check, so it must be set before the popup menu
	 * can be used.
	 */
	public XSANBridge xsb = null;

	private SANHost m_host          = null ;
	private NNASConfig m_nnc        = null ;
	/**
	 * False until the NAS lock is granted. After that it stays true and acts as a cache.
	 */
	private boolean  m_NASWriteAccess;	
	public boolean m_bFromArchive = false;
	public FSArchiveUtil m_fsArchiveUtil = null;
	
	
	/**
	 * The menu items are static and shared by every node, so actionPerformed tells them apart only
	 * by object identity.
	 */
	static JMenuItem   connectMI				      = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Connect);
	static JMenuItem   connectAsMI				      = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
	static JMenuItem	 disconnectMI	              = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
	static JMenuItem	 deleteMI	               = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Delete,
		                                                                "tb_delete.gif");
	static JMenuItem	 statisticsOpMI	          = new PopupMenuItem(statisticsPM, XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
	static JMenuItem	 userMI	                  = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
	static JMenuItem	 changeMI	               = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);
	static JMenuItem	 keyMgtMI	               = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_KeyManagement);
	static JMenuItem	 foSetupMI	              = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_FailoverSetupWizard);
	static JMenuItem	 foRemoveMI	              = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RemoveFailoverServer);
	static JMenuItem	 foMutualMI	              = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SetupMutualFailover);
	static JMenuItem	 foStartTakeOverMI	      = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);
	static JMenuItem	 foStopTakeOverMI	      = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
	static JMenuItem	 foSuspendFailoverMI   = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SuspendFailover);
	static JMenuItem	 foResumeFailoverMI	  = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ResumeFailover);
	static JMenuItem	 foOptionsMI	          = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ViewUpdateFailoverOptions);
	static JMenuItem	 foRepairMI	          = new PopupMenuItem(failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RepairFailover);
	static JMenuItem	 serverOptMI	          = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);
	static JMenuItem	 xrayMI	                  = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRay);
	static JMenuItem	 licenseMI                = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_License);
	static JMenuItem	 networkConfigurationMI   = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Network_Configuration);
	static JMenuItem	 softwareUpdateMI	      = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SoftwareUpdate);
	static JMenuItem	 setHostnameMI	          = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SetHostname);
	static JMenuItem	 setDateTimeMI	          = new PopupMenuItem(systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SetDateTime);
	static JMenuItem	 addPortBondMI	          = new PopupMenuItem(portBondingPM, XmlNodeStr.GuiSANBridge_MenuItem_AddPortBond);
	static JMenuItem	 removePortBondsMI        = new PopupMenuItem(portBondingPM, XmlNodeStr.GuiSANBridge_MenuItem_RemovePortBond);
	static JMenuItem	 displayXRayFilesMI	      = new PopupMenuItem(XmlNodeStr.GuiSANBridge_MenuItem_XRayFiles);

	/**
	   Action listener for this gui node. Handles events from
	   the popup menu items.
	*/
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Every menu action counts as activity for the timeout.
		resetTimeout();
		// The cast assumes every source is a JMenuItem. Any other source type would throw
		// ClassCastException.
		JMenuItem mi = (JMenuItem)e.getSource();

		if (mi == connectMI)
		{
			// A node that is already a child of a group node in the console frame logs in only
			// this single server.
			if( isTheNodeAlreadyChildOfGuiGroupNodeInConsoleFrame() == true )
				loginOnlyTheSingleServer();
			else
				login();
		}
		else if(mi == connectAsMI) {
			if( isTheNodeAlreadyChildOfGuiGroupNodeInConsoleFrame() == true )
				connectAsTheSingleServer();
			else
				connectAs();
		}
		else if(mi == disconnectMI)logout(0);
		else if(mi == deleteMI)
		{
			delete() ;
			// Saved right after delete so that the stored server information reflects the removal.
			GuiUtil.saveServerInfo() ;
		}
		else if(mi == userMI)userManagement();
		else if(mi == changeMI)changeLoginUserPassword();
		else if(mi == keyMgtMI)keyManagment();
		else if(mi == foSetupMI)setupFailoverServer();
		else if(mi == foRemoveMI)removeFailoverServer();
		else if(mi == foMutualMI)setupMutualFailover();
		else if(mi == foStartTakeOverMI)
		{
			int reply  = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
							  XmlNodeStr.GuiSANBridge_StartFailover_Warning,
							  XmlNodeStr.GuiSANBridge_title,
							  JOptionPane.YES_NO_OPTION,
							  JOptionPane.QUESTION_MESSAGE);
			if(reply !=  JOptionPane.YES_OPTION)
				return;
			    
			// Preset before each task dialog so that a value left by an earlier operation does not
			// carry over into this one.
			Global.lastOperation = Global.OP_CANCELED ;
			// Task 2 starts with an empty message. It is shown afterwards only if it is no longer
			// empty once the dialog returns.
			m_startTakeoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, XmlNodeStr.GuiSANBridge_BeginTransaction_processing), // task 1
							new TaskInfo(1 , null, ""),    // task 2
							} ;
			m_startTakeoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
				      		  	 XmlNodeStr.GuiSANBridge_title,
				      		  	 new StartTakeoverProcessor(),
				      		  	 m_startTakeoverTaskInfoList,
				      		  	 2000L) ;

			m_startTakeoverTaskProcessDlg.show() ;
			
			// Called after the dialog whatever the tasks reported. The resume branch below makes
			// no such call.
			endTransaction();
			
			
			if(m_startTakeoverTaskInfoList[1].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_startTakeoverTaskInfoList[1].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
		}
		else if(mi == foStopTakeOverMI)
		{
			int ret = checkFOPrimaryServerForFailback();
			// An abort result ends the action. An unanswered result asks for confirmation. Any
			// other result goes on to failback without asking.
			if (ret == CHECK_FO_ABORT)
				return;
			else if (ret == CHECK_FO_UNANSWERED)
			{
				int reply  = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
					 xsb.isInSwapState()?
					 		XmlNodeStr.GuiSANBridge_RecoverFromTakenover_Warning:
							XmlNodeStr.GuiSANBridge_StopFailover_Warning,
								  XmlNodeStr.GuiSANBridge_title,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
				if(reply !=  JOptionPane.YES_OPTION)
				return;
			}
  
  		Global.lastOperation = Global.OP_CANCELED ;
			
			m_stopTakeoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, XmlNodeStr.GuiSANBridge_BeginTransaction_processing), // task 1
							new TaskInfo(1 , null, ""),    // task 2
							} ;
			
			m_stopTakeoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new StopTakeoverProcessor(3),
				      		  	 m_stopTakeoverTaskInfoList,
				      		  	 2000L) ;

			m_stopTakeoverTaskProcessDlg.show() ;
			
			endTransaction();
			// Unlike start takeover, a failure in the first task ends here, and the second task's
			// message is not shown.
			if(m_stopTakeoverTaskInfoList[0].m_nStatus != 0)
				return ;
							
			if(m_stopTakeoverTaskInfoList[1].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_stopTakeoverTaskInfoList[1].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
			
		}
		else if(mi == foSuspendFailoverMI)
		{
			Global.lastOperation = Global.OP_CANCELED ;
			
			m_suspendFailoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, XmlNodeStr.GuiSANBridge_BeginTransaction_processing), // task 1
							new TaskInfo(1 , null, ""),    // task 2
							} ;
			
			m_suspendFailoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new SuspendFailoverProcessor(),
				      		  	 m_suspendFailoverTaskInfoList,
				      		  	 2000L) ;

			m_suspendFailoverTaskProcessDlg.show() ;
			
			endTransaction();
			if(m_suspendFailoverTaskInfoList[1].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_suspendFailoverTaskInfoList[1].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
		}
		else if(mi == foResumeFailoverMI)
		{
			Global.lastOperation = Global.OP_CANCELED ;
			
			// Resume uses a single task, and its message is shown only if it is non-empty.
			m_resumeFailoverTaskInfoList = new TaskInfo[] {
							new TaskInfo(0 , null, ""), // task 1
							} ;
			
			m_resumeFailoverTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new ResumeFailoverProcessor(),
				      		  	 m_resumeFailoverTaskInfoList,
				      		  	 2000L) ;

			m_resumeFailoverTaskProcessDlg.show() ;

			if(m_resumeFailoverTaskInfoList[0].m_strTaskMessage.length() > 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									m_resumeFailoverTaskInfoList[0].m_strTaskMessage,
									XmlNodeStr.GuiSANBridge_title,
									JOptionPane.OK_OPTION);
			}
		}
		else if(mi == foOptionsMI)updateFailoverOptions();
		else if(mi == foRepairMI)repairFailoverSetup();
		else if(mi == serverOptMI)serverOptions();
		else if(mi == statisticsOpMI)statistics();
		else if(mi == xrayMI) xray();
		else if(mi == licenseMI)license();		
        else if (mi == reconfigureIPTrunkMI) {
            // Reconfiguring reuses the enable action and the same license check as enabling the IP
            // trunk.
            if (!checkLicense(8192, true, Global.frame,
                            XmlNodeStr.GuiVirtualDev_title))
                return;
			ipturnkEnableAction.actionPerformed(null);
            refreshViewPanel();
        } else if (mi == refreshIPTrunkMI) {
            refreshIPTrunkInfo(false);
		} else if (mi == enableNASOptionMI || mi == disableNASOptionMI) {
			// Servers that cannot change NAS mode stop here, before any license or lock request.
			if (xsb.supportChangeNASMode() == false)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
									XmlNodeStr.GuiSANBridge_CannotChangeNAS_MismatchVersion, XmlNodeStr.GuiSANBridge_title,
									JOptionPane.INFORMATION_MESSAGE) ;
				return ;
			}
			// The license check comes after the version check, so a version mismatch is reported
			// first.
			if(!checkLicense(128, true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title))
				return;
			
			// The NAS lock is requested only while no write access is cached. Once it has been
			// granted it is never asked for again for this node.
			if (m_NASWriteAccess == false) {
				int lock = 0;
				// If the RPC throws, lock stays 0, so a failed call counts as no write access.
				try {
					lock = m_host.getRPCServer().SANConsoleRPCNASGetLock_1(m_host.getHandle());
				} catch (Exception rpcex) {
					rpcex.printStackTrace();
				}
				m_NASWriteAccess = lock == 1;
			}
			if (m_NASWriteAccess == false) {
				JOptionPane.showMessageDialog(Global.frame,
						XmlNodeStr.GuiNAS_ROAccess,
						XmlNodeStr.NormalDialog_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			boolean enableNAS = (mi == enableNASOptionMI);
			// Disabling NAS is refused while allowToDisableNAS() reports that NAS resources still
			// exist.
			if(enableNAS == false && xsb.allowToDisableNAS() == false) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiSANBridge_NASResourcesExist_text,
											XmlNodeStr.IPStorConsole_title,
											JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			if (enableNAS) {
				int loadRtn = loadNASConfig();
				if (loadRtn != 0) {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										XmlNodeStr.GuiSANBridge_GetNASConfigError_text,
										XmlNodeStr.IPStorConsole_title,
										JOptionPane.ERROR_MESSAGE);
					return;
				}
				nasSetupWizardAction.actionPerformed(null);
				// The NAS option processor runs only if the wizard leaves m_nnc set and
				// configured. Otherwise the branch ends quietly, with no status message.
				if (m_nnc == null || m_nnc.isConfigured() == false)
					return;
			}
				
			Global.lastOperation = Global.OP_CANCELED ;
			m_nasTaskInfoList = new TaskInfo[] {
				new TaskInfo(0, null, ""),		// task 0
			};
			nasTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new NASOptionProcessor(getHost(), (mi == enableNASOptionMI)),
							m_nasTaskInfoList);
			nasTaskProcessDlg.show();				
			if (mi == enableNASOptionMI)
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableNASSuccess_text,
														XmlNodeStr.StatusMsg_FailToEnableNAS_text);
			else
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableNASSuccess_text,
														XmlNodeStr.StatusMsg_FailToDisableNAS_text);
		}
		// This starts a new if chain instead of continuing the else-if chain above. Every test
		// compares the same source item by identity, so at most one branch still matches and
		// nothing runs twice.
		if(mi == enableISCSIOptionMI || mi == disableISCSIOptionMI)
		{
			boolean enableISCSI = (mi == enableISCSIOptionMI);			
			// SIR servers skip the license check for enabling iSCSI.
			if (enableISCSI && isSIRServer() == false) {
				if(!checkLicense3(4, true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title, true))
					return;
			}			
			
			// Disabling iSCSI is refused while allowToDisableISCSI() is false. The message is
			// formatted with the generic iSCSI client name and a tab.
			if(enableISCSI == false && xsb.allowToDisableISCSI() == false) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											Util.formatMessage(XmlNodeStr.GuiSANBridge_ISCSITargetInitiatorExist_text,
						            					      XmlUtil.getGenericISCSIClientName(),
						            					      "\t"),
											XmlNodeStr.IPStorConsole_title,
											JOptionPane.ERROR_MESSAGE);
				return;
			}
			Global.lastOperation = Global.OP_CANCELED;
			SANHost sanHost  = getHost();
			
			m_iscsiTaskInfoList = new TaskInfo[] {
							new TaskInfo(  		  		 // task 1
							  0,
							  null,
							  enableISCSI? XmlNodeStr.GuiSANBridge_EnableISCSIOption_text: 
							  				  XmlNodeStr.GuiSANBridge_DisableISCSIOption_text
							) ,
							} ;
		
			iscsiTaskProcessDlg = new TaskProcessDialog(Global.frame,
					      	  XmlNodeStr.GuiSANBridge_title,
					      	  new ISCSIOptionProcessor(sanHost, (mi == enableISCSIOptionMI)),
					      	  m_iscsiTaskInfoList) ;
		
			iscsiTaskProcessDlg.show() ;
			
			// A non-zero status shows the error dialog. The status message below is added whether
			// or not the task succeeded.
			if( m_iscsiTaskInfoList[0].m_nStatus != 0) {
				displayISCSIError(m_iscsiTaskInfoList[0].m_nStatus);
			}
			
			if (mi == enableISCSIOptionMI)
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableISCSISuccess_text,
						XmlNodeStr.StatusMsg_FailToEnableISCSI_text);
			else
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableISCSISuccess_text,
						XmlNodeStr.StatusMsg_FailToDisableISCSI_text);
		}

		// Another new chain begins here. The IP trunk, TLE, statistics and later items hang off
		// this if, not off the iSCSI test above it.
		if(mi == disableFibreChannelOptionMI || mi == enableFibreChannelOptionMI)
		{
			if (mi == enableFibreChannelOptionMI)
				if(!checkLicense(1024, true, Global.frame,
							XmlNodeStr.GuiVirtualDev_title))
					return;
			
			Global.lastOperation = Global.OP_CANCELED ;
			
			m_fcTaskInfoList = new TaskInfo[] {
							new TaskInfo( // task 1
							0,
							null,
							""),
			} ;
			
			fcTaskProcessDlg = new TaskProcessDialog(Global.frame,
							XmlNodeStr.GuiSANBridge_title,
							new FibreChannelOptionProcessor(mi == enableFibreChannelOptionMI),
						m_fcTaskInfoList) ;
			
			fcTaskProcessDlg.show() ;
			
			// A non-zero status shows the error dialog. The status message is still added
			// afterwards.
			if( m_fcTaskInfoList[0].m_nStatus != 0) {
				dispFCOptionError(m_fcTaskInfoList[0].m_nStatus);
			}
			if (mi == enableFibreChannelOptionMI)
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableFCSuccess_text,
						XmlNodeStr.StatusMsg_FailToEnableFC_text);
			else
				Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableFCSuccess_text,
						XmlNodeStr.StatusMsg_FailToDisableFC_text);
		}
		else if(mi == enableIPTrunkMI) {
			if(!checkLicense(8192, true, Global.frame,
						XmlNodeStr.GuiVirtualDev_title))
				return;
			ipturnkEnableAction.actionPerformed(null);
			refreshViewPanel();
		} else if (mi == disableIPTrunkMI) {
			ipturnkDisableAction.actionPerformed(null);
			refreshViewPanel();
		} else if (mi == enableTLEMI){
			if(!checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
				return ;
			
			enableTLEWizardAction.actionPerformed(null);
			refreshViewPanel();
		} else if (mi == disableTLEMI){
			disableTLEOption();
			refreshViewPanel();
		} else if (mi == enableStatisticsMI){
			enableStatisticsOption();
			refreshViewPanel();
			Global.addStatusMessage(this, XmlNodeStr.StatusMsg_enableStatisticsSuccess_text,
																XmlNodeStr.StatusMsg_FailToEnableStatistics_text);
		} else if(mi == disableStatisticsMI) {
			// The view is refreshed only when disabling succeeds, but the status message is added
			// in either case.
			if (disableStatisticsOption()){ 
				refreshViewPanel();
			}
			Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableStatisticsSuccess_text,
					XmlNodeStr.StatusMsg_FailToDisableStatistics_text);
		}
 	else if(mi == networkConfigurationMI)networkConfiguration();
	else if(mi == softwareUpdateMI)softwareUpdate();
	else if(mi == setHostnameMI)setHostname();
	else if(mi == setDateTimeMI)setDateTime();
	else if(mi == addPortBondMI)addPortBond();
	else if(mi == removePortBondsMI)removePortBonds();
	else if(mi == getSwitchIPMI)getSwitchIP();
	else if(mi == restartIPStorMI)restartIPStor();
	else if(mi == restartNetworkMI)restartNetwork();
	else if(mi == rebootMI)reboot();
	else if(mi == haltMI)halt();
	else if(mi == enableBMROptionMI){
		if(!checkLicense(33554432, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return ;
		enableBMROption();
	}
	else if(mi == disableBMROptionMI)disableBMROption();		
	else if(mi == enableXBootOptionMI){
		// XBoot is checked against the same license value as BMR.
		if(!checkLicense(33554432, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return ;
		enableXBootOption();
	}
	else if(mi == disableXBootOptionMI)disableXBootOption();
	else if(mi == displayXRayFilesMI)
	{
		// Two action events with the same timestamp are treated as one click, and the second is
		// ignored. The timestamp is kept in Global, so the check is shared by every server node.
		if(Global.m_prevDisplayXRayFileTimestamp == e.getWhen())
			return;
		Global.m_prevDisplayXRayFileTimestamp = e.getWhen();
		displayXRayFiles();
	}
	else if(mi == configureCallHomeMI)
	{
		
		configureCallHome() ;
	}
	else if(mi == displayArchiveFilesMI)
	{
		// Same duplicate-event guard as for X-Ray files, with its own timestamp field in Global.
		if(Global.m_prevDisplayArchiveFileTimestamp == e.getWhen())
			return;
		Global.m_prevDisplayArchiveFileTimestamp = e.getWhen();
		displayArchiveFiles();
	}
	else if(mi == saveArchiveConfFileMI)
	{
		// Saving the configuration file applies only to a node opened from an archive that has an
		// archive utility. Otherwise the item does nothing.
		if(m_bFromArchive && m_fsArchiveUtil != null)
		{
			FSArchiveViewer.saveConfigurationFile(Global.frame,
				this,
				m_fsArchiveUtil.getNodeName(),
				this.xsb.getInstance());
		}
	}
	else if(mi == enableCallHomeMI)
	{
		enableCallHomeWizard();
	}
	else if(mi == disableCallHomeMI)
	{
		// Disabling call home runs inside a transaction. A non-zero return from the begin call
		// aborts with a message, and nothing is changed.
		if( RPC.call.TaskDlgBeginTransaction
		  (this, 0,
			true,
			Global.findTopMostActiveWindow(),
			XmlNodeStr.GuiSANBridge_title, true) != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			CommonStr.BeginTransactionFailed_text,
			XmlNodeStr.GuiSANBridge_title,
			JOptionPane.ERROR_MESSAGE);
			return;
		}
		enableCallHomeOption(false) ;
		// Closes the transaction opened above after the option has been switched off.
		endTransaction() ;
	}
	else if(mi == enableSIRMI)
	{
		enableSIRWizard();
	}
	else if(mi == disableSIRMI)
	{
		disableSIR();
	}
	else if(mi == addDisksSIRMI)
	{
		addSIRDisksWizard();
	}
	else if(mi == enableClusterSIRMI)
	{
		enableClusterSIRWizard();
	}
	else if(mi == disableClusterSIRMI)
	{
		disableClusterSIR();
	}
	else if(mi == enableAllInOneSIRMI)
	{
		// The all-in-one SIR wizard requires TLE to be enabled first.
		if (xsb.isTLEEnabled() == false)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
			  		  				  	XmlNodeStr.GuiSANBridge_EnableVTLBeforeEnableSIR_text,
			  		  				  	XmlNodeStr.GuiSANBridge_title,
			  		  				  	JOptionPane.ERROR_MESSAGE);
			return ;
		}
		
		enableSIRWizardforAIO();
		refreshViewPanel();
	}
	else if(mi == disableAllInOneSIRMI)
	{
		// When SIR is not enabled this item does nothing, and nothing is shown to the user.
		if (this.xsb.isSIREnabled())
		{
			disableSIRforAIO();
			refreshViewPanel();
		}
	}
	else if(mi == enableReplMI)
	{
		setupReplicationforAIO();
	}
	else if(mi == enableReplToSIRMI)
	{
		setupReplicationToSIR();
	}
	else if(mi == disableReplMI)
	{
		disableReplicationforAIO();
	}
	else if(mi == disableReplToSIRMI)
	{
		disableReplicationToSIR();
	}
	else if(mi == enableHostedBackupMI)
	{
		if(!checkLicense(32, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return ;
		enableHostedBackup();
	}
	else if(mi == disableHostedBackupMI)
	{
		// Disable Hosted Backup Option
		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
		// Hosted backup cannot be disabled while any device is still reserved for local use.
		Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
    	if(enumDevs.hasMoreElements())
    	{
    		// Local-Use devices have not been disabled yet
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	    		  		  XmlNodeStr.GuiSANBridge_CannotDisableHostedBackupOption_text,
	    		  		  XmlNodeStr.GuiSANBridge_title,
	    		  		  JOptionPane.ERROR_MESSAGE);

    		return ;
    	}
		
    	// The NDMP check applies only when the server supports the NDMP option.
    	if(xsb.supportNDMPOption() && xsb.isNDMPEnabled())
    	{
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
	    		  		  XmlNodeStr.GuiSANBridge_DisableNDMPOptionFirst_text,
	    		  		  XmlNodeStr.GuiSANBridge_title,
	    		  		  JOptionPane.ERROR_MESSAGE);
    		return ;
    	}
    	disableHostedBackup();
	}
	else if (mi == enableNDMPMI) {
    	// NDMP is checked against the same license value as NAS.
    	if(!this.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return ;
    	NDMPInfoDialog dlg = new NDMPInfoDialog(Global.frame);
    	// enableNDMP runs only when the dialog reports OK, using the cookie string entered there.
    	if(dlg.isOkClicked())
    		enableNDMP(dlg.getCookieStr());
	}
	else if (mi == disableNDMPMI) {
		disableNDMP();
	} 
	else if (mi == ndmpPropertiesMI) {
    	if(!this.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return ;
		showNDMPProperties();
	}
	else if(mi == leaveGroupMI)
	{
		MNleaveGroup();
	}
	else if(mi == joinGroupMI)
	{
		MNjoinGroup();
	}
	else if(mi == enableQuorumMI)
	{
		enableQuorumWizard();
	}
	else if(mi == disableQuorumMI)
	{
		disableQuorumOption();
	}
	//IPMI
	else if(mi == ipmiMonitorMI)
	{
		ipmiMonitor();
	}
	else if(mi == ipmiFilterMI)
	{
		ipmiFilter();
	}
	else if(mi == ipmiConfigMI)
	{
		ipmiConfig();
	}
	
}
}
