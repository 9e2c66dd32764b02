/*
 * Acts as the console tree node for one server and runs actions picked from its popup menu, such
 * as restarting the SANBridge option and turning xBoot on or off. The class also holds the popup
 * menu items as static fields. restartSANBridgeOption passes its worker's name,
 * restartSANBridgeOptionProcess, as a string to GuiUtil.invokeDefaultTaskProcessor, so the string
 * and the method must stay in step. It then turns the returned integer into either an error dialog
 * or a success message, a status line and a refresh. The worker wraps a remote call in
 * beginTransaction, commit or abort, and endTransaction, and reports its outcome both through
 * Global.lastOperation and through its return value. The two xBoot methods share
 * m_xBootTaskInfoList and xBootTaskProcessDlg, rebuild both on every call, and read the server's
 * current state from xsb.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {

    /**
     * Both xBoot methods dereference xsb without a null check, so it must be set before either one
     * is called from the menu.
     */
    public XSANBridge			xsb		= null;			// Holds the NODE Information
    private SANHost			m_host		= null;

    // Action functions
    public boolean restartSANBridgeOption () {
        int errCode;
        // The worker runs with no arguments under the given title and progress text, and its
        // result comes back as an int error code where 0 means success.
        errCode = GuiUtil.invokeDefaultTaskProcessor (this,
                "restartSANBridgeOptionProcess", null,
                XmlNodeStr.SBOption_Restart_Title,
                XmlNodeStr.SBOption_Restart_Progress_text);

        if (errCode != 0)
        {

            // -1 is the value the worker sets when beginTransaction fails, so a generic failure
            // text is shown. Any other nonzero code, such as one taken from an exception by
            // IPStorError.getErrorCode, goes to ErrorMessageDialog, which is given the code
            // itself.
            if (errCode == -1)
            {

                JOptionPane.showMessageDialog (Global.findTopMostActiveWindow (),
                        XmlNodeStr.RestartSANBridgeOptionFailed_text,
                        XmlNodeStr.SBOption_Restart_Title,
                        JOptionPane.ERROR_MESSAGE);
            }
            else
            {

                new ErrorMessageDialog (Global.findTopMostActiveWindow (),
                        XmlNodeStr.SBOption_Restart_Title, errCode);
            }

            return false;
        }
        // This point is reached only when errCode is exactly 0, which includes a worker run where
        // Global.isRemoteXML was false and no remote call was made.
        JOptionPane.showMessageDialog (Global.findTopMostActiveWindow (),
                XmlNodeStr.RestartSANBridgeOptionSuccess_text,
                XmlNodeStr.SBOption_Restart_Title,
                JOptionPane.INFORMATION_MESSAGE);
        // Both the success text and the failure text are passed in, and the choice between them is
        // not made in this method.
        Global.addStatusMessage (this,
                XmlNodeStr.StatusMsg_RestartSBOptionSuccess_text,
                XmlNodeStr.StatusMsg_FailToRestartSBOption_text);

        // The menu state is updated before the view panel is redrawn, so that both show the state
        // after the restart.
        updateMenuState (true);
        refreshViewPanel ();

        return true;
    }

    // Service routines
    public Integer restartSANBridgeOptionProcess ()
    {
        // Starting from OP_CANCELED means a run that neither fails nor makes the remote call ends
        // with that value. For example, when isRemoteXML is false, i stays 0, the transaction is
        // ended without a commit and the caller still reports success.
        Global.lastOperation = Global.OP_CANCELED;
        int i = 0;

        // When beginTransaction fails, the worker shows its own error dialog and returns -1, and
        // endTransaction is not called on this branch.
        if (beginTransaction (0) != 0)
        {
            JOptionPane.showMessageDialog (Global.findTopMostActiveWindow (),
                    CommonStr.BeginTransactionFailed_text,
                    XmlNodeStr.SBOption_Restart_Title,
                    JOptionPane.ERROR_MESSAGE);
            Global.lastOperation = Global.OP_FAILED;
            i = -1;
        }
        else
        {
            if (Global.isRemoteXML)
            {
                // The cast to SANConsoleRPC is needed to reach getTimeout and setTimeout on the
                // RPC server.
                SANConsoleRPC rpcMgr = (SANConsoleRPC) getRPCServer ();
                int timeout = rpcMgr.getTimeout (); // save timeout
                // The restart can run long, so the timeout is raised to 600000 ms (10 minutes) for
                // this one call and put back once it returns or throws.
                rpcMgr.setTimeout (600000); // set timeout 10 minutes.
                try
                {
                    // The host handle is passed with the call, and a negative result is treated as
                    // failure.
                    i = getHost ().getRPCServer ().SANConsoleRPCSBRestartClient_1 (
                            getHost ().getHandle ());
                    // The timeout is restored right after a normal return and again inside the
                    // catch block, because there is no finally. Any new exit path must also
                    // restore it.
                    rpcMgr.setTimeout (timeout); // restore timeout

                    // A negative code aborts the transaction and is returned unchanged, so the
                    // caller shows it in ErrorMessageDialog, or the generic text if it is -1.
                    if (i < 0)
                    {
                        abort ();
                        Global.lastOperation = Global.OP_FAILED;
                    }
                }
                catch (Exception except)
                {
                    rpcMgr.setTimeout (timeout); // restore timeout
                    abort ();
                    Global.lastOperation = Global.OP_FAILED;
                    // Here the returned code is derived from the exception, and the transaction
                    // has already been aborted.
                    i = IPStorError.getErrorCode (except);
                }

                // The commit happens only when neither failure path ran, meaning the call returned
                // zero or a positive value.
                if (Global.lastOperation != Global.OP_FAILED)
                {
                    Global.lastOperation = Global.OP_SUCCEEDED;
                    commit ();
                }
            }
            // endTransaction is reached in both remote and local mode once beginTransaction has
            // succeeded, and after either a commit or an abort.
            endTransaction ();
        }

        return new Integer (i);
    }

    public void checkSecondaryPDevs () {
        // The dialog is only constructed here, with this node passed in, and the object is not
        // kept.
        new SyncPhysicalDevCategoryDialog (this);
    }

    // xBoot Functions
    /**
     * When DHCP is not enabled, the server options dialog is shown first.
     * Then xBoot is enabled through a task process dialog.
     */
    public final void enablexBootOption()
    {
        // When DHCP options are off, lastOperation is reset and ServerOptionsDialog is shown with
        // mode 2. Unless that dialog leaves lastOperation at OP_SUCCEEDED, the method returns
        // without starting the xBoot task.
        if (xsb.getProperties().getDHCPOptionList().getEnabled() == false)
        {
            Global.lastOperation = Global.OP_CANCELED;
            (new ServerOptionsDialog (Global.frame, this,
                    2)).show ();
            if (Global.lastOperation != Global.OP_SUCCEEDED)
                return;
        }

        // A new one-entry task list is built on every call, which replaces the list from any
        // earlier call.
        m_xBootTaskInfoList = new TaskInfo[] {new TaskInfo (0,
                                                           null, "")};
                // The processor is built with true here and with false in disablexBootOption, and
                // that flag is the only difference between the two processors.
                xBootTaskProcessDlg = new TaskProcessDialog (Global.frame,
                        XmlNodeStr.GuiSANBridge_title,
                        new XBOOTOptionProcessor (this.getHost(), true), m_xBootTaskInfoList);
                xBootTaskProcessDlg.show ();

                // The status message and the refreshes run after show returns, whether or not the
                // task succeeded.
                Global.addStatusMessage
                    (this, XmlNodeStr.GuiSANBridge_xBoot_has_enabled,
                     XmlNodeStr.GuiSANBridge_Failed_enable_xBoot);

                // Only the enable path reloads the server data from xsb before redrawing the
                // panel.
                refreshSANBridge(xsb);

                refreshViewPanel ();
    }

    /**
     * Disabling is refused while the client list still lists any xBoot client, and in that case no
     * task dialog is created.
     */
    public final void disablexBootOption ()
    {
    	Debug.out(3L, "GuiSANBridge", "disablexBootOption()");
        // Check if there are any xBoot clients
        if (xsb.getSANClientList ().enumxBootClients ().hasMoreElements ())
        {
            JOptionPane.showMessageDialog
                (Global.findTopMostActiveWindow (),
                 XmlNodeStr.GuiSANBridge_Please_remove_all_xBoot_Clients,
                 XmlNodeStr.GuiSANBridge_title,
                 JOptionPane.ERROR_MESSAGE);
            return;
        }

        Global.lastOperation = Global.OP_CANCELED;
        m_xBootTaskInfoList = new TaskInfo[] {new TaskInfo (0,
                                                           null, "")};
        // The dialog is built the same way as in enablexBootOption, but the processor gets false
        // and there is no DHCP check beforehand.
        xBootTaskProcessDlg = new TaskProcessDialog (Global.frame,
                XmlNodeStr.GuiSANBridge_title,
                new XBOOTOptionProcessor (this.getHost(), false),
                m_xBootTaskInfoList);
        xBootTaskProcessDlg.show ();

        Global.addStatusMessage
            (this, XmlNodeStr.GuiSANBridge_xBoot_has_been_disabled,
             XmlNodeStr.GuiSANBridge_Failed_disable_xBoot);

        // Unlike the enable path, this method does not call refreshSANBridge before refreshing the
        // view panel.
        refreshViewPanel ();
    }

    static {
        // Runs once when the class loads and registers the key "GuiSANBridge" as visible with
        // GuiNode.
        GuiNode.setVisible("GuiSANBridge", true);
    }

    /**
     * The menu items are static, so one set of menu objects is shared by every GuiSANBridge node.
     */
    static JMenuItem connectMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_Connect);
    static JMenuItem connectAsMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_ConnectAs);
    static JMenuItem disconnectMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_Disconnect);
    /**
     * A PopupMenuItem built with no arguments is placed between groups of items, and item creates
     * five more of these inline.
     */
    static JMenuItem separatorMI = new PopupMenuItem ();
    static JMenuItem deleteMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_Delete, "tb_delete.gif");
    static JMenuItem rescanMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_RescanAllAdapters);
    /**
     * Items built with an FSPopupMenu as their first argument are attached to that submenu, and
     * the others are top-level entries.
     */
    static JMenu statisticsPM = new FSPopupMenu(
            XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
    /**
     * This item carries the same label text as its parent submenu, statisticsPM.
     */
    static JMenuItem statisticsOpMI = new PopupMenuItem (
    		statisticsPM, XmlNodeStr.GuiSANBridge_MenuItem_ServerStatistics);
    static JMenuItem userMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_Administrators);
    static JMenuItem changeMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_ChangePassword);
    static JMenu failoverPM = new FSPopupMenu(
            XmlNodeStr.GuiSANBridge_MenuItem_Failover);
    static JMenuItem foSetupMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_FailoverSetupWizard);
    static JMenuItem foRemoveMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RemoveFailoverServer);
    static JMenuItem foMutualMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SetupMutualFailover);
    static JMenuItem foStartTakeOverMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StartTakeOver);
    static JMenuItem foStopTakeOverMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_StopTakeOver);
    static JMenuItem foSuspendFailoverMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_SuspendFailover);
    static JMenuItem foResumeFailoverMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ResumeFailover);
    static JMenuItem foOptionsMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_ViewUpdateFailoverOptions);
    static JMenuItem foRepairMI = new PopupMenuItem (
            failoverPM, XmlNodeStr.GuiSANBridge_MenuItem_RepairFailover);
    static JMenu eventLogPM = new FSPopupMenu (
            XmlNodeStr.GuiEventLog_Label);
    static JMenuItem filterMI = new PopupMenuItem (
            eventLogPM, XmlNodeStr.GuiEventLog_MenuItem_Filter, "tb_filter_o.gif");
    static JMenuItem refreshMI = new PopupMenuItem (
            eventLogPM, XmlNodeStr.GuiEventLog_MenuItem_Refresh, "tb_refresh_o.gif");
    static JMenuItem exportMI = new PopupMenuItem (
            eventLogPM, XmlNodeStr.GuiEventLog_MenuItem_Export, "tb_export_log_o.gif");
    static JMenuItem printMI = new PopupMenuItem (
            eventLogPM, XmlNodeStr.GuiEventLog_MenuItem_Print);
    static JMenuItem serverOptMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_ServerOptions);
    static JMenuItem xrayMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_XRay);
    static JMenuItem licenseMI = new PopupMenuItem (
            XmlNodeStr.GuiSANBridge_MenuItem_License);
    static JMenuItem systemSeparatorMI = new PopupMenuItem ();
    static JMenu systemMaintenancePM = new FSPopupMenu (
            XmlNodeStr.GuiSANBridge_MenuItem_SystemMaintenance);
    static JMenuItem deactivateConfVolMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Deactivate_System_Partition);
    static JMenuItem activateConfVolMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Activate_System_Partition);
    static JMenuItem networkConfigurationMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Network_Configuration);
    static JMenuItem softwareUpdateMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SoftwareUpdate);
    static JMenuItem setHostnameMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_SetHostname);
    static JMenuItem getSwitchIPMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_GetSwitchIP);
    static JMenuItem restartIPStorMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_RestartIPStor);
    static JMenuItem restartNetworkMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_RestartNetwork);
    static JMenuItem rebootMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Reboot);
    static JMenuItem haltMI = new PopupMenuItem (
            systemMaintenancePM, XmlNodeStr.GuiSANBridge_MenuItem_Halt);
    static JMenuItem optionSeparatorMI = new PopupMenuItem ();
    static JMenu optionsPM = new FSPopupMenu(
            XmlNodeStr.GuiSANBridge_MenuItem_Options);
    static JMenuItem enableNASOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableNASOption);
    static JMenuItem disableNASOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableNASOption);
    static JMenuItem enableFibreChannelOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableFibreChannelOption);
    static JMenuItem disableFibreChannelOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableFibreChannelOption);
    static JMenuItem enableISCSIOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableISCSIOption);
    static JMenuItem disableISCSIOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableISCSIOption);
    static JMenuItem enableBMROptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_Enable_BMR);
    static JMenuItem disableBMROptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_Disable_BMR);
    static JMenuItem enablexBootOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.XBoot_EnablexBoot);
    static JMenuItem disablexBootOptionMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.XBoot_DisablexBoot);
    static JMenuItem enableStatisticsMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableStatistics);
    static JMenuItem disableStatisticsMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableStatistics);
    static JMenuItem enableCallHomeMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableCallHome);
    static JMenuItem disableCallHomeMI = new PopupMenuItem (
            optionsPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableCallHome);
    /**
     * This item is built without optionsPM, so it is a top-level entry, and item places it right
     * after xrayMI.
     */
    static JMenuItem configureCallHomeMI = new PopupMenuItem (
                        XmlNodeStr.GuiSANBridge_MenuItem_ConfigureCallHome);

    /**
     * This is the last entry in item, after serverOptMI.
     */
    static JMenuItem  displayXRayFilesMI = new PopupMenuItem(
			XmlNodeStr.GuiSANBridge_MenuItem_XRayFiles);


    /**
     * sboptionPM is built with optionsPM as its parent, so it is a submenu nested inside the
     * Options submenu, and its four items sit one level deeper.
     */
    static JMenu sboptionPM = new FSPopupMenu(optionsPM,
            XmlNodeStr.GuiSANBridge_MenuItem_SBOption);
    static JMenuItem enableSANBridgeOptionMI = new PopupMenuItem (
            sboptionPM, XmlNodeStr.GuiSANBridge_MenuItem_EnableSANBridge);
    static JMenuItem disableSANBridgeOptionMI = new PopupMenuItem (
            sboptionPM, XmlNodeStr.GuiSANBridge_MenuItem_DisableSANBridge);
    static JMenuItem propertySANBridgeOptionMI = new PopupMenuItem (
            sboptionPM, XmlNodeStr.GuiSANBridge_MenuItem_PropertySANBridge);
    static JMenuItem restartSANBridgeOptionMI = new PopupMenuItem (
            sboptionPM, XmlNodeStr.GuiSANBridge_MenuItem_RestartSANBridge);


    /**
     * The array fixes the display order of the popup menu, and each submenu is followed by its own
     * children. Items that are defined above but not listed here do not appear through this array.
     */
    static JMenuItem[] item = new JMenuItem[] { connectMI, connectAsMI, disconnectMI,
            separatorMI, deleteMI, new PopupMenuItem (), userMI, changeMI, new PopupMenuItem (),
            failoverPM, foSetupMI, foRemoveMI, foMutualMI, foStartTakeOverMI,
            foStopTakeOverMI, foSuspendFailoverMI, foResumeFailoverMI, foOptionsMI, eventLogPM,
            filterMI, refreshMI, exportMI, printMI, new PopupMenuItem (),
            statisticsPM, statisticsOpMI, xrayMI, configureCallHomeMI, new PopupMenuItem(), licenseMI,

            systemMaintenancePM, activateConfVolMI, deactivateConfVolMI,networkConfigurationMI,
            softwareUpdateMI, setHostnameMI,
            restartIPStorMI, restartNetworkMI, rebootMI, haltMI,
            optionSeparatorMI, optionsPM,
            enableNASOptionMI, disableNASOptionMI, enableFibreChannelOptionMI,
            disableFibreChannelOptionMI, enableISCSIOptionMI, disableISCSIOptionMI,
            enableBMROptionMI, disableBMROptionMI, enablexBootOptionMI, disablexBootOptionMI,
            enableStatisticsMI, disableStatisticsMI,
            enableCallHomeMI, disableCallHomeMI,
            sboptionPM, enableSANBridgeOptionMI, disableSANBridgeOptionMI,
            propertySANBridgeOptionMI, restartSANBridgeOptionMI,
            new PopupMenuItem (), serverOptMI, displayXRayFilesMI
    };

    // License option flags
    static int [] LicenseOptions = {
        1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096,
        131072, 8192, 16384, 262144, 33554432, 4194304, 8388608
    };

	/**
	 * Network ID of the replication target server
	 */
	static String m_ReplicationTargetServerNetworkId = "203.0.113";

    /**
     * This list is rebuilt by each xBoot enable or disable call and is handed to the
     * TaskProcessDialog built in that same call.
     */
    TaskInfo[]      m_xBootTaskInfoList = null;
        /**
         * The dialog is replaced on each xBoot call, and the last one built stays referenced from
         * this field.
         */
        TaskProcessDialog xBootTaskProcessDlg = null;

} // End // GuiSANBridge
