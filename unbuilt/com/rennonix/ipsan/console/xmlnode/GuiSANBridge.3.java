/*
 * Acts as the console tree node for one storage server and routes every popup-menu command for
 * that server to its handler. actionPerformed resets the idle timeout, then compares the event
 * source by reference against the shared static menu items to pick a branch. Option changes and
 * failover state changes run through a TaskProcessDialog that shares a one-element TaskInfo array
 * with its processor, and the caller reads the status or message after show() returns. Before
 * acting, most option branches check a license code and the options that cannot be combined, using
 * xsb. Results are reported through Global.addStatusMessage or error dialogs, with
 * Global.lastOperation preset to OP_CANCELED before each task.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {
    /**
     * Configuration model of the server, queried for option and failover state (SAN bridge, NAS,
     * BMR, failover, allowed disables) before any change is started.
     */
    public XSANBridge xsb = null;

    /**
     * Host used for the NAS lock RPC and for the login and write-access check in
     * editSystemEnviromentVariables.
     */
    private SANHost m_host = null;
    // for NAS
    private NNASConfig m_nnc = null;
    /**
     * Cached NAS write permission. Once the lock RPC grants it, later NAS menu clicks skip the
     * RPC, while a false value makes the next click ask again.
     */
    private boolean m_NASWriteAccess;
    
    // login menu items
    static JMenuItem connectMI = null;
    static JMenuItem connectAsMI = null;
    static JMenuItem disconnectMI = null;
    static JMenuItem deleteMI = null;
    static JMenuItem rescanMI = null;
    static JMenuItem statisticsOpMI = null;

    // user items
    static JMenuItem userMI = null;
    static JMenuItem changeMI = null;

    // failover items
    static JMenuItem foSetupMI = null;
    static JMenuItem foRemoveMI = null;
    static JMenuItem foMutualMI = null;
    static JMenuItem foStartTakeOverMI = null;
    static JMenuItem foStopTakeOverMI = null;
    static JMenuItem foSuspendFailoverMI = null;
    static JMenuItem foResumeFailoverMI = null;
    static JMenuItem foOptionsMI = null;
    static JMenuItem foRepairMI = null;

    // view items
    static JMenuItem filterMI = null;
    static JMenuItem refreshMI = null;

    // misc items
    static JMenuItem exportMI = null;
    static JMenuItem printMI = null;
    static JMenuItem serverOptMI = null;
    static JMenuItem xrayMI = null;
    static JMenuItem licenseMI = null;
    // admin item
    static JMenuItem deactivateConfVolMI = null;
    static JMenuItem activateConfVolMI = null;
    static JMenuItem networkConfigurationMI = null;
    static JMenuItem softwareUpdateMI = null;
    static JMenuItem setHostnameMI = null;
    static JMenuItem getSwitchIPMI = null;
    static JMenuItem restartIPStorMI = null;
    static JMenuItem restartNetworkMI = null;
    static JMenuItem rebootMI = null;
    static JMenuItem haltMI = null;
    
    // option items
    static JMenuItem enableNASOptionMI = null;
    static JMenuItem disableNASOptionMI = null;
    
    static JMenuItem enableFibreChannelOptionMI = null;
    static JMenuItem disableFibreChannelOptionMI = null;
    static JMenuItem enableISCSIOptionMI = null;
    static JMenuItem disableISCSIOptionMI = null;
    static JMenuItem enableBMROptionMI = null;
    static JMenuItem disableBMROptionMI = null;
    static JMenuItem enablexBootOptionMI = null;
    static JMenuItem disablexBootOptionMI = null;
    static JMenuItem enableStatisticsMI = null;
    static JMenuItem disableStatisticsMI = null;

    static JMenuItem enableCallHomeMI = null;
    static JMenuItem disableCallHomeMI = null;
    static JMenuItem configureCallHomeMI = null;
    static JMenuItem displayXRayFilesMI = null;

    static JMenuItem enableSANBridgeOptionMI = null;
    static JMenuItem disableSANBridgeOptionMI = null;
    static JMenuItem propertySANBridgeOptionMI = null;
    static JMenuItem restartSANBridgeOptionMI = null;

    /**
     * Holds the iSCSI dialog only while show() runs and is reset to null right after, like the
     * other dialog fields below.
     */
    TaskProcessDialog iscsiTaskProcessDlg = null;
    /**
     * Performs the iSCSI enable or disable step for a TaskProcessDialog, using the direction fixed
     * when it was built.
     */
    public class ISCSIOptionProcessor implements ITaskProcessor
    {
        boolean enableISCSI;
        SANHost sanHost;

    	public ISCSIOptionProcessor(SANHost sanHost, boolean enableISCSI)
    	{
    		this.sanHost = sanHost;
    		this.enableISCSI = enableISCSI;
    	}

		/**
		 * Only task ID 0 does any work. It stores the result of changeISCSIOption in
		 * info.m_nStatus, where actionPerformed later reads it. Any other ID returns 0 and leaves
		 * info unchanged.
		 */
		public int processTask(TaskInfo info)
		{
			switch(info.m_nTaskID)
			{
			    case 0:
					info.m_nStatus = changeISCSIOption(enableISCSI);
					return info.m_nStatus;
				default:
					return 0;
			}
		}

		/**
		 * Returns an empty string for every code. Non-zero iSCSI results are shown by
		 * actionPerformed through displayISCSIError instead.
		 */
		public String getErrorMessage(int nError)
		{
			return "";
		}
    } // public class ISCSIOptionProcessor implements ITaskProcessor


	TaskProcessDialog nasTaskProcessDlg = null;

	TaskProcessDialog fcTaskProcessDlg = null;

    /**
     * Must be non-null while SuspendFailoverProcessor runs, because that processor updates the
     * dialog text through this field. actionPerformed assigns it before show() and clears it
     * afterwards.
     */
    TaskProcessDialog m_suspendFailoverTaskProcessDlg = null;
    public class SuspendFailoverProcessor implements ITaskProcessor
    {
		/**
		 * Task 0 sets the progress text, calls suspendFailover(false), and turns the status into
		 * m_strTaskMessage with getFailoverProcessErrorMessage. A non-empty message makes
		 * actionPerformed show an error dialog. Other IDs return 0.
		 */
		public int processTask(TaskInfo info)
		{
			switch(info.m_nTaskID)
			{
                case 0:
                    m_suspendFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_SuspendFailoverProcess_text);
                    info.m_nStatus = suspendFailover(false);
                    info.m_strTaskMessage = getFailoverProcessErrorMessage(info.m_nStatus);
                    return info.m_nStatus;
				default:
					return 0;
			}
		}

		public String getErrorMessage(int nError)
		{
			return "";
		}
    } // public class SuspendFailoverProcessor implements ITaskProcessor

    TaskProcessDialog m_resumeFailoverTaskProcessDlg = null;

	TaskProcessDialog m_startTakeoverTaskProcessDlg = null;
    
    TaskProcessDialog m_stopTakeoverTaskProcessDlg = null;
    
    /**
     * Dispatches one menu command. Every branch is a separate case of a single if-else chain, so
     * exactly one handler runs per event, and the guard checks inside a branch return early
     * without touching the server.
     */
    public final void actionPerformed(ActionEvent evt) {
        // Runs first so that any menu use counts as activity for the timeout logic, even when the
        // branch later returns early.
        resetTimeout();
        // Only JMenuItem sources are expected, so an event from any other component type would
        // raise a ClassCastException here.
        JMenuItem eventSource = (JMenuItem) evt.getSource();

        if (eventSource == connectMI) {
            login();
        } else if (eventSource == connectAsMI) {
            connectAs();
        } else if (eventSource == disconnectMI) {
            logout(0);
        } else if (eventSource == deleteMI) {
            delete();
        } else if (eventSource == rescanMI) {
            rescanAllAdapters();
        } else if (eventSource == userMI) {
	        userManagement();
        } else if (eventSource == changeMI) {
            changeLoginUserPassword();
        } else if (eventSource == foSetupMI) {
            setupFailoverServer();
        } else if (eventSource == foRemoveMI) {
            removeFailoverServer();
        } else if (eventSource == foMutualMI) {
            setupMutualFailover();
        } else if (eventSource == foStartTakeOverMI) {
            // Preset to canceled before the task so that, if nothing reports an outcome, later
            // readers see a canceled operation rather than a result left over from an earlier
            // command.
            Global.lastOperation = Global.OP_CANCELED;
            String strMessage = null;

            // A one-element array lets the processor and this code share the same TaskInfo. The
            // message starts empty, so an empty string after the task means no error to show.
            TaskInfo taskInfo[] = new TaskInfo[1];
            taskInfo[0] = new TaskInfo(0, null, "");
            m_startTakeoverTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                                new StartTakeoverProcessor(), taskInfo, 2000);
            // The result is read straight after show() returns, so this code relies on the task
            // having finished by then.
            m_startTakeoverTaskProcessDlg.show();

            // Cleared so the node does not keep a reference to the finished dialog.
            m_startTakeoverTaskProcessDlg = null;
            String strErrorMessage = taskInfo[0].m_strTaskMessage;
            // An empty message means the processor reported no error, so no dialog appears. Only a
            // non-empty text is shown, as an error.
            if (strErrorMessage.length() > 0)
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strErrorMessage, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
        } else if (eventSource == foStopTakeOverMI) {
            Global.lastOperation = Global.OP_CANCELED;
            String strMessage = null;

            TaskInfo taskInfo[] = new TaskInfo[1];
            taskInfo[0] = new TaskInfo(0, null, "");
            m_stopTakeoverTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                                new StopTakeoverProcessor(3), taskInfo, 2000);
            m_stopTakeoverTaskProcessDlg.show();
            
            m_stopTakeoverTaskProcessDlg = null;
            String strErrorMessage = taskInfo[0].m_strTaskMessage;
            if (strErrorMessage.length() > 0)
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strErrorMessage, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
        } else if (eventSource == foSuspendFailoverMI) {
            Global.lastOperation = Global.OP_CANCELED;
            String strMessage = null;

            TaskInfo taskInfo[] = new TaskInfo[1];
            taskInfo[0] = new TaskInfo(0, null, "");
            // Assigned before show() because SuspendFailoverProcessor calls setDialogText on this
            // field while the task runs.
            m_suspendFailoverTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                                new SuspendFailoverProcessor(), taskInfo, 2000);
            m_suspendFailoverTaskProcessDlg.show();

            m_suspendFailoverTaskProcessDlg = null;
            String strErrorMessage = taskInfo[0].m_strTaskMessage;
            if (strErrorMessage.length() > 0)
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strErrorMessage, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
        } else if (eventSource == foResumeFailoverMI) {
            Global.lastOperation = Global.OP_CANCELED;
            String strMessage = null;

            TaskInfo taskInfo[] = new TaskInfo[1];
            taskInfo[0] = new TaskInfo(0, null, "");
            m_resumeFailoverTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                                new ResumeFailoverProcessor(), taskInfo, 2000);
            m_resumeFailoverTaskProcessDlg.show();

            m_resumeFailoverTaskProcessDlg = null;
            String strErrorMessage = taskInfo[0].m_strTaskMessage;
            if (strErrorMessage.length() > 0)
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), strErrorMessage, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
        } else if (eventSource == foOptionsMI) {
            updateFailoverOptions();
        } else if (eventSource == foRepairMI) {
            repairFailoverSetup();
        } else if (eventSource == filterMI) {
            filter();
        } else if (eventSource == refreshMI) {
            refresh();
        } else if (eventSource == exportMI) {
	        export();
        } else if (eventSource == printMI) {
	        ((IConsoleFrame) Global.frame).setBusy(true);
	        print();
	        ((IConsoleFrame) Global.frame).setBusy(false);
        } else if (eventSource == serverOptMI) {
            serverOptions();
        } else if (eventSource == statisticsOpMI) {
            statistics();
        } else if (eventSource == xrayMI) {
            xray();
        } else if (eventSource == licenseMI) {
            license();
        } else if (eventSource == enableNASOptionMI || eventSource == disableNASOptionMI)
        {
            // The license check comes before the lock RPC, so an unlicensed host never requests
            // the NAS lock.
            if (checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) == false)
                return;
            
            if(!m_NASWriteAccess){
                // Starts at 0, so an exception thrown by the RPC leaves the value at 0 and write
                // access is denied.
                int mustWriteAccess = 0;
                try{
                    mustWriteAccess = m_host.getRPCServer().SANConsoleRPCNASGetLock_1(m_host.getHandle());
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                // Only a reply of exactly 1 grants write access. Any other value, such as 0 or 2,
                // stores false, and the next check then shows the read-only message.
                if(mustWriteAccess == 1)
                    m_NASWriteAccess = true;
                else
                    m_NASWriteAccess = false;
            }
            
            if(!m_NASWriteAccess){
                JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
                return;
            }

            boolean enableNAS = eventSource == enableNASOptionMI? true: false;

            
            // add for disable NAS
            if (!enableNAS) {
                // Disabling is refused while xsb reports that NAS disabling is not allowed, with a
                // message about existing NAS resources.
                if (!xsb.allowToDisableNAS()) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_NASResourcesExist_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // enabling the NAS Option
            // check to make sure NAS single and  SAN Bridge option can not co-exist
            if(enableNAS) {
                // NAS cannot be enabled while the SAN bridge option is on. The same rule is
                // enforced from the SAN bridge side in the enableSANBridgeOptionMI branch.
                if(xsb.isSANBridgeEnabled())
                {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_NASOptionSANBridgeRestriction_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // to check if configruation is available if not prompt to run the wizard
                // only works when going to enable NAS operation mode
                if(loadNASConfig() != 0)
                {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_GetNASConfigError_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // The wizard is invoked directly with a null event. The enable goes ahead only if
                // m_nnc then exists and reports itself configured, so cancelling or leaving the
                // wizard incomplete ends the command quietly.
                GuiNode.nasSetupWizardAction.actionPerformed(null);
                if(m_nnc == null || !m_nnc.isConfigured()) return;
            }
            
            Global.lastOperation = Global.OP_CANCELED;
            SANHost sanHost = getHost();

            TaskInfo taskInfo[] = new TaskInfo[1];
            String message = "";
            taskInfo[0] = new TaskInfo(0, null, message);
            // The processor gets the host and the direction taken from the menu item that was
            // clicked.
            nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                    	                                new NASOptionProcessor(sanHost, eventSource == enableNASOptionMI? true: false), taskInfo);
            nasTaskProcessDlg.show();
            nasTaskProcessDlg = null;

            // Success and failure texts are both passed for each direction, and addStatusMessage
            // is called whatever the task returned.
            if (eventSource == enableNASOptionMI)
                Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableNASSuccess_text, XmlNodeStr.StatusMsg_FailToEnableNAS_text);
            else
                Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableNASSuccess_text, XmlNodeStr.StatusMsg_FailToDisableNAS_text);
        }
        else if (eventSource == disableFibreChannelOptionMI || eventSource == enableFibreChannelOptionMI)
        {
            boolean enableFC = eventSource == enableFibreChannelOptionMI? true: false;
            // Only enabling Fibre Channel needs a license check, so disabling still works on an
            // unlicensed host.
            if (enableFC) {
                if (checkLicense(1024, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) == false)
                    return;
            }
            
            Global.lastOperation = Global.OP_CANCELED;

            TaskInfo taskInfo[] = new TaskInfo[1];
            String message = "";
            taskInfo[0] = new TaskInfo(0, null, message);
            fcTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                    	                                new FibreChannelOptionProcessor(enableFC), taskInfo);
            fcTaskProcessDlg.show();
            fcTaskProcessDlg = null;

            // Any non-zero status marks the operation as failed and shows its error. Because
            // lastOperation is then OP_FAILED, the target-mode reminder below is skipped.
            if (taskInfo[0].m_nStatus != 0) {
                Global.lastOperation = Global.OP_FAILED;
                dispFCOptionError(taskInfo[0].m_nStatus);
            }
            
            String statusMessage = "";
            if (eventSource == enableFibreChannelOptionMI) {
                // This one status code selects the timeout wording, and every other failure uses
                // the generic text. For example, a status of 0x09000001 during enable gives
                // StatusMsg_TimeoutToEnableFC_text.
                if (taskInfo[0].m_nStatus == 0x09000001) {
                    statusMessage = XmlNodeStr.StatusMsg_TimeoutToEnableFC_text;
                } else {
                    statusMessage = XmlNodeStr.StatusMsg_FailToEnableFC_text;
                }
                Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableFCSuccess_text, statusMessage);
                // The reminder appears only when lastOperation ends as OP_SUCCEEDED, which cannot
                // happen once the branch above has set OP_FAILED.
                if (Global.lastOperation == Global.OP_SUCCEEDED) {
                    dispTargetModeReminderMessage();
                }
            } else {
                if (taskInfo[0].m_nStatus == 0x09000001) {
                    statusMessage = XmlNodeStr.StatusMsg_TimeoutToDisableFC_text;
                } else {
                    statusMessage = XmlNodeStr.StatusMsg_FailToDisableFC_text;
                }
                Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableFCSuccess_text, statusMessage);

            }
        } // else if (eventSource == disableFibreChannelOptionMI || eventSource == enableFibreChannelOptionMI)

        else if (eventSource == activateConfVolMI) {
            activateConfVol();
        } else if (eventSource == deactivateConfVolMI) {
            deactivateConfVol();
        } else if (eventSource == networkConfigurationMI) {
	        networkConfiguration();
        } else if (eventSource == softwareUpdateMI) {
	        softwareUpdate();
        } else if (eventSource == setHostnameMI) {
            setHostname();
        } else if (eventSource == getSwitchIPMI) {
            getSwitchIP();
        } else if (eventSource == restartIPStorMI) {
            restartIPStor();
        } else if (eventSource == restartNetworkMI) {
            restartNetwork();
        } else if (eventSource == rebootMI) {
            reboot();
        } else if (eventSource == haltMI) {
            halt();
        } else if (eventSource == enableBMROptionMI) {
            // BMR enabling requires its license and is refused while the SAN bridge is on.
            // Disabling BMR below has neither check.
            if (checkLicense(33554432, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) == false)
                return;
            
            if (xsb.isSANBridgeEnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_BMROptionSANBridgeRestriction_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            this.enableBMROption();
        } else if (eventSource == disableBMROptionMI) {
            this.disableBMROption();
        } else if (eventSource == enablexBootOptionMI) {
            // xBoot follows the same pattern as BMR, with its own license code and restriction
            // message, and disabling has no checks.
            if (checkLicense(4194304, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) == false)
                return;
            
            if (xsb.isSANBridgeEnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_xBootOptionSANBridgeRestriction_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            this.enablexBootOption();
        } else if (eventSource == disablexBootOptionMI) {
            this.disablexBootOption();
        } else if (eventSource == enableISCSIOptionMI || eventSource == disableISCSIOptionMI) {
            // Changing iSCSI in either direction is blocked while failover is set up. This check
            // runs before the license check and before the iSNS dialog.
            if (xsb.hasFailoverSetup()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_CannotChangeISCSIOptionHasFailover_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            boolean enableISCSI = eventSource == enableISCSIOptionMI? true: false;
            
            if (enableISCSI) {
                // Enabling needs the license and confirmation in the iSNS server dialog. Closing
                // that dialog without OK aborts before any task starts.
                if (checkLicense(2048, true, Global.frame, XmlNodeStr.IPStorConsole_title) == false)
                    return;
    
                // display the iSNS servers dialog
                if (!(new ISNSServerDialog(Global.frame, xsb)).isOKClicked()) { return; }
            }
            
            // Disabling is refused while xsb reports that iSCSI disabling is not allowed, with a
            // message about existing iSCSI targets or initiators.
            if (enableISCSI == false && !xsb.allowToDisableISCSI()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_ISCSITargetInitiatorExist_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            Global.lastOperation = Global.OP_CANCELED;
            SANHost sanHost = getHost();
            
            TaskInfo taskInfo[] = new TaskInfo[1];
            // The initial task message names the direction, so the dialog shows enable or disable
            // text while it runs.
            taskInfo[0] = new TaskInfo(0, null, enableISCSI==true? XmlNodeStr.GuiSANBridge_EnableISCSIOption_text : XmlNodeStr.GuiSANBridge_DisableISCSIOption_text);
            iscsiTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                    	                                new ISCSIOptionProcessor(sanHost, eventSource == enableISCSIOptionMI? true: false), taskInfo);
            
            iscsiTaskProcessDlg.show();
            iscsiTaskProcessDlg = null;
            
            // A non-zero status is passed to displayISCSIError, and the status message is still
            // recorded afterwards.
            if (taskInfo[0].m_nStatus != 0) {
                displayISCSIError(taskInfo[0].m_nStatus);
            }
            
            if (eventSource == enableISCSIOptionMI) {
                Global.addStatusMessage(this, XmlNodeStr.StatusMsg_EnableISCSISuccess_text, XmlNodeStr.StatusMsg_FailToEnableISCSI_text);
            } else {
                Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableISCSISuccess_text, XmlNodeStr.StatusMsg_FailToDisableISCSI_text);
            }
        } else if (eventSource == displayXRayFilesMI) {
            displayXRayFiles();
        } else if (eventSource == configureCallHomeMI) {
            configureCallHome();
        } else if (eventSource == enableCallHomeMI) {
            enableCallHomeWizard();
        } else if (eventSource == disableCallHomeMI) {
            // Disabling call home is refused only when all three hold: failover is set up, a
            // failover primary exists, and the node is in the taken-over state.
            if (xsb.hasFailoverSetup() && xsb.getFailoverPrimary() != null && xsb.isInTakenoverState()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_DoNotAllowCallHomeIfHasFailover_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Begin transaction via wrapper API
            if(beginTransaction(0) != 0) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonStr.BeginTransactionFailed_text,
                                XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            enableCallHomeOption(false);
            // Called only after a successful beginTransaction, so every begin is paired with one
            // end.
            endTransaction();
        } else if (eventSource == enableSANBridgeOptionMI) {
            // Checks run in order: license, failover, NAS, then BMR. The first check that fails
            // shows its own message and returns.
            if (checkLicense(8388608, true, Global.frame, XmlNodeStr.IPStorConsole_title) == false)
                return;
            
            // block the SAN Bridge option if failover is set up
            if(xsb.hasFailoverSetup()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_SANBridgeOptionFailoverRestriction_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // to raise an dialog warning to enable the SAN Bridge option if NAS option is enable
            if(xsb.isNASEnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_SANBridgeOptionNASRestriction_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            if(xsb.isBMREnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_SANBridgeOptionBMRRestriction_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            this.enableSANBridgeOption();
        } else if (eventSource == disableSANBridgeOptionMI) {
            // Disabling the SAN bridge has no license or restriction checks, unlike restart and
            // properties below.
            this.disableSANBridgeOption();
        } else if (eventSource == restartSANBridgeOptionMI) {
            // Restart and properties both require the SAN bridge license before they run.
            if (checkLicense(8388608, true, Global.frame, XmlNodeStr.IPStorConsole_title) == false)
                return;
            this.restartSANBridgeOption();
        } else if (eventSource == propertySANBridgeOptionMI) {
            if (checkLicense(8388608, true, Global.frame, XmlNodeStr.IPStorConsole_title) == false)
                return;
            this.editSANBridgeOption();
        } else if (eventSource == enableStatisticsMI) {
            // The view is refreshed and the status message added after enabling, whatever
            // enableStatisticsOption did.
            this.enableStatisticsOption();
            refreshViewPanel();
            Global.addStatusMessage(this, XmlNodeStr.StatusMsg_enableStatisticsSuccess_text, XmlNodeStr.StatusMsg_FailToEnableStatistics_text);
        } else if (eventSource == disableStatisticsMI) {
            // The view is refreshed only when disableStatisticsOption returns true. The status
            // message is added in both cases.
            if (this.disableStatisticsOption()) {
                refreshViewPanel();
            }
            Global.addStatusMessage(this, XmlNodeStr.StatusMsg_DisableStatisticsSuccess_text, XmlNodeStr.StatusMsg_FailToDisableStatistics_text);
        }
    }// void actionPerformed(ActionEvent evt)
    
	/*
     * This method opens the System Advanced System Parameter dialog.
     */
    public void editSystemEnviromentVariables() {
        // Returns silently unless the host is logged in and has write access, so read-only
        // sessions never see the dialog.
        if ((m_host.isLoggedIn() && m_host.hasWriteAccess()) == false) { return; }
        // The dialog receives this node as its context along with the main frame.
        AdvSystemParameterDialog dlg = new AdvSystemParameterDialog(Global.frame, this);
        dlg.show();
    }
		
}
