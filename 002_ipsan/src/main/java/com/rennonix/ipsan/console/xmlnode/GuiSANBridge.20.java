package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.SANFailOverWizard;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.rpc.SetHostnameArgs;
import com.rennonix.ipsan.rpc.SetServerWWPNModeArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XISCSIInitiatorProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XInfoItem;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCTimeoutException;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener,
        ISANBridge, IPopupTracker {

    public XSANBridge xsb = null;

    public XSANConfig xsc = null;

    private SANHost m_host = null;

    public GuiSANClientList guiscl = null;

    private boolean m_needFailoverSetup = false;

    private CompatibilityTable m_ct;

    TaskInfo[] m_taskInfoList;

    TaskProcessDialog m_taskProcessDlg;

    XVirtualDev m_lastCreatedLib = null;

    private final int addGenericISCSIClient() {
        int ret = 0;
        // The lookup uses XmlUtil.getGenericISCSIClientName() while the new client is named with a
        // literal, so the two must stay equal or a second client would be added.
        if (xsb.getClient(XmlUtil.getGenericISCSIClientName()) == null) {
            XSANClient xsc = new XSANClient();
            xsc.setName("Everyone_iSCSI");
            xsc.enableiSCSIProtocol();
            ret = guiscl.addSANClient(xsc, true, true, false);
            if (ret == 0) {
                XISCSIProperties xisp = new XISCSIProperties();
                XISCSIInitiatorProperties xisip = new XISCSIInitiatorProperties();
                xisip.setAccessType("public");
                xisp.setISCSIInitiatorProperties(xisip);
                xsc.setISCSIProperties(xisp);
                ((GuiSANClient) xsc.getUserObject()).setISCSIProperties();
            }
        }
        return ret;
    }

    /**
     * Returns 0 when no generic iSCSI client exists.
     */
    private final int removeGenericISCSIClient() {
        int ret = 0;
        XSANClient xsc = xsb.getClient(XmlUtil.getGenericISCSIClientName());
        if (xsc != null) {
            GuiSANClient guisc = (GuiSANClient) xsc.getUserObject();
            ret = guisc.delete(false, false);
        }
        return ret;
    }

    public final boolean supportXMLDiff() {
        // With no compatibility table the XML diff path is assumed.
        if (m_ct == null) {
            Debug.out(0L, "GuiSB ", "m_ct is null");
            return true;
        }
        return m_ct.supportXMLDiff();
    }

    public final void setCompatibilityTable(CompatibilityTable ct) {
        m_ct = ct;
    }

    public final CompatibilityTable getCompatibilityTable() {
        return m_ct;
    }

    private class SwitchFCMode implements ITaskProcessor {

        int mode;

        Vector m_xpaV = null;

        SwitchFCMode(Vector xpaV, int mode) {
            this.mode = mode;
            m_xpaV = xpaV;
        }

        /**
         * The real outcome of changeMode goes into m_taskInfoList[0].m_nStatus and this method
         * always returns 0, so m_taskInfoList must hold at least one entry and m_taskProcessDlg
         * must be set before the task runs.
         */
        public int processTask(TaskInfo currentTaskInfo) {
            m_taskInfoList[0].m_nStatus = changeMode(m_xpaV, mode);
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }
    }

    /**
     * Runs one transaction per adapter in xpaV and returns the result of the last RPC; -1 if a
     * transaction cannot begin, TaskInfo.TASK_TIMEOUT on an RPC timeout, and -3 on any other
     * exception, including a null XML snapshot.
     */
    private int changeMode(Vector xpaV, int mode) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost m_host = guisb.getHost();
        int nRet = 0;
        int i = 0;
        XPhysicalAdapter xpa = null;

        try {
            for (i = 0; i < xpaV.size(); i++) {
                xpa = (XPhysicalAdapter) xpaV.elementAt(i);
                String wwpn = xpa.getWWPN();
                m_taskProcessDlg
                        .setDialogText(XmlNodeStr.GuiPhysicalAdapter_EnablingTargetMode_text
                                + " " + Util.displayWWPN(wwpn));
                nRet = guisb.beginTransaction(0, true, Global
                        .findTopMostActiveWindow(),
                        XmlNodeStr.GuiVirtualDev_title);
                if (nRet != 0) {
                    guisb.abort();
                    return -1;
                }
                // The RPC timeout is raised to 300 only when the default is lower, and the finally
                // block restores it on every exit.
                if (m_host.getDefaultTimeout() < 300) {
                    m_host.setTimeout(300);
                }
                String xml = GuiUtil.getEntireXML(guisb);
                if (xml == null) {
                    throw new Exception();
                }
                SetServerWWPNModeArgs arg = new SetServerWWPNModeArgs(m_host
                        .getHandle(), Util.HexStrToBytes(wwpn), 2, xml
                        .getBytes());
                nRet = m_host.getRPCServer()
                        .SANConsoleRPCSetServerWWPNMode_1(arg);
                // A failing status other than this one aborts and ends that adapter's transaction,
                // but the loop still goes on to the next adapter.
                if (nRet != 0
                        && nRet != -2145058557) {
                    guisb.abort();
                    guisb.endTransaction();
                }
            }

        } catch (RPCTimeoutException ex) {
            guisb.abort();
            return TaskInfo.TASK_TIMEOUT;
        } catch (Exception ex) {
            guisb.abort();
            return -3;
        } finally {
            m_host.resetTimeout();
            guisb.commit();
            guisb.endTransaction();
        }
        // Reached only when no exception was thrown; the early returns skip the panel refresh.
        refreshViewPanel();
        return nRet;
    }

    public void autoAssignDefaultVLibProc() {
        if (xsb == null || !xsb.isTLEEnabled() || !xsb.isFibreChannelEnabled())
            return;

        // Only this login name gets the offer.
        if (!m_host.getUsername().equals("dladmin"))
            return;

        Enumeration enumIS = xsb.enumInfoItem();
        if (enumIS == null)
            return;

        XInfoItem info = null;
        int value = -1;
        String name = null;
        boolean found = false;
        while (enumIS.hasMoreElements()) {
            info = (XInfoItem) enumIS.nextElement();
            name = info.getName();
            if (name.equals("VTL Assign VLib")) {
                found = true;
                try {
                    value = Integer.parseInt(info.getValue().trim());
                } catch (Exception ex) {
                    // ignore when fail to get the int value
                }
                break;
            }
        }
        // A stored value that cannot be parsed leaves value at -1, which also counts as already
        // done; only a missing item or "0" leads to the prompt.
        if (found && value != 0) {
            return;
        }

        int reply = JOptionPane
                .showConfirmDialog(Global.frame,
                        XmlNodeStr.instructAssignDefaultVlib,
                        XmlNodeStr.AutoAssignDefaultVLib_title,
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (reply == JOptionPane.YES_OPTION) {
            XSANClient everyoneClient = xsb.getGenericFCClient();
            if (everyoneClient == null) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.NoGenericFCClientErr_txt,
                        XmlNodeStr.AutoAssignDefaultVLib_title,
                        JOptionPane.ERROR_MESSAGE);
                // These early returns skip saving the marker, so the prompt appears again next
                // time.
                return;
            }

            if (xsb.getTargetWWPNCount() <= 0) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        CommonWizardStr.NoFCTargetPorts_Error_text,
                        XmlNodeStr.AutoAssignDefaultVLib_title,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            ((IConsoleFrame) Global.frame).setBusy(true);
            if (beginTransaction(0, true, Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANBridge_title) == 0) {
                // One wildcard pair, all-f initiator and "*" target, is reused for every library.
                XWWPNPair wwpnPair = new XWWPNPair();
                wwpnPair.setInitiatorWWPN("ffffffffffffffff");
                wwpnPair.setTargetWWPN("*");
                Enumeration enumVLib = xsb.enumTLEVirtualTapeLibraries();
                XVirtualDev xvlib = null;
                int ret = 0;
                while (enumVLib.hasMoreElements()) {
                    xvlib = (XVirtualDev) enumVLib.nextElement();
                    // Libraries already assigned to the client are skipped, and the loop stops at
                    // the first failure.
                    if (everyoneClient.isVirtualDevAssigned(xvlib)) {
                        continue;
                    }
                    Object[] args = { xvlib, everyoneClient, wwpnPair };
                    String msg = Util.formatMessage(
                            XmlNodeStr.assignDefaultVlib_process_text, xvlib
                                    .getName(), "\t");
                    ret = GuiUtil.invokeDefaultTaskProcessor(this,
                            "assignVLibToEveryoneFCRPC", args,
                            XmlNodeStr.AutoAssignDefaultVLib_title, msg);
                    if (ret != 0) {
                        break;
                    }
                }
                endTransaction();
                if (ret != 0) {
                    JOptionPane
                            .showMessageDialog(
                                    Global.findTopMostActiveWindow(),
                                    XmlNodeStr.FailAssignDefaultVLibToEveryOneFC_txt,
                                    XmlNodeStr.AutoAssignDefaultVLib_title,
                                    JOptionPane.ERROR_MESSAGE);
                }
            }
            ((IConsoleFrame) Global.frame).setBusy(false);
        }
        // The marker is saved whether the user answered yes or no, so the prompt is not repeated.
        saveAssignDefaultLibInfoItem(found ? info : null);
    }

    /**
     * Reuses the item that was found or adds a new one, and always stores "1".
     */
    private void saveAssignDefaultLibInfoItem(XInfoItem info) {
        if (beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiSANBridge_title) != 0) {
            return;
        }
        if (info == null) {
            info = new XInfoItem();
            info.setName("VTL Assign VLib");
            xsb.getSANBridgeInfo().addInfoItem(info);
        }
        info.setValue("1");
        GuiUtil.saveConfiguration(this);
        endTransaction();
    }

    /**
     * The name of this method is passed as a string to GuiUtil.invokeDefaultTaskProcessor in
     * autoAssignDefaultVLibProc, so renaming it or changing its parameter list must be matched
     * there.
     */
    public Integer assignVLibToEveryoneFCRPC(XVirtualDev xvlib,
            XSANClient everyoneClient, XWWPNPair wwpnPair) {
        int ret = ((GuiSANClient) everyoneClient.getUserObject())
                .addFibreChannelDevice(xvlib, 4, wwpnPair,
                        false, true);
        return new Integer(ret);
    }

    /**
     * Builds an 18-entry template indexed by step number: entries 0 to 12 are set to 9 and entries
     * 13 to 17 are read from the all-'0' string, giving nine thirteen times followed by five
     * zeros.
     */
    private int[] getStepStatus() {

        char[] charList = "000000000000000000"
                .toCharArray();
        int[] status = new int[charList.length];
        for (int i = 0; i < charList.length; i++) {
            if (i < 13) {
                status[i] = 9;
            } else {
                status[i] = charList[i] - '0';
            }
        }
        return status;
    }

    /**
     * Stores each entry's decimal text with no separator, e.g. {9, 9, 0, 1} becomes "9901", so the
     * value maps back to one entry per character only while every entry stays between 0 and 9.
     */
    public void updateStepStatus(int[] status) {
        XInfoItem stepInfo = null;
        String name = null;
        Enumeration enumIS = xsb.enumInfoItem();
        if (enumIS != null) {
            XInfoItem info;
            while (enumIS.hasMoreElements()) {
                info = (XInfoItem) enumIS.nextElement();
                name = info.getName();
                if (name.equals("VTL Auto Steps")) {
                    stepInfo = info;
                    break;
                }
            }
        }
        if (beginTransaction(0, false, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiSANBridge_title) != 0) {
            return;
        }
        if (stepInfo == null) {
            stepInfo = new XInfoItem();
            stepInfo.setName("VTL Auto Steps");
            xsb.getSANBridgeInfo().addInfoItem(stepInfo);
        }
        String value = "";
        for (int i = 0; i < status.length; i++) {
            value += status[i];
        }
        stepInfo.setValue(value);
        GuiUtil.saveConfiguration(this);
        endTransaction();
    }

    public boolean needAutoReconn = false;

    String prevHostname = null;

    String m_groupName = null;

    GuiSANBridge m_guisbFailoverPartner = null;

    boolean m_continueAutoConfig = false;

    /**
     * Shows the step dialog repeatedly and runs the chosen step until a step returns 4, the user
     * cancels or finishes, or no next step is given; when steps is null the template from
     * getStepStatus is used.
     */
    public void autoEnableVTLProcedure(int[] steps, boolean saveStatus,
            boolean hideSkipButton) {

        // If bridge is not yet created, do nothing
        // and return

        if (xsb == null) {
            return;
        }
        if (steps == null) {
            steps = getStepStatus();
        }

        // Steps 14 to 17 read the group name and failover partner set by steps 13 and 15 within
        // this same call, so both are cleared at the start.
        m_groupName = null;
        m_guisbFailoverPartner = null;
        Global.expressConfigVTL = true;
        ShowStepStatusDialog dlg = null;
        int step = 0;
        int ret = 1;
        while (ret != 4) {
            boolean skipSaveStatus = false;
            dlg = new ShowStepStatusDialog(Global.frame, this, steps,
                    saveStatus, hideSkipButton);
            addPopupWindow(dlg);
            dlg.show();
            removePopupWindow(dlg);
            // A reset shows the dialog again without running a step or saving status.
            if (dlg.isResetStatus()) {
                continue;
            }
            if (dlg.isCancel() || dlg.isFinished()) {
                if (dlg.isChanged() && saveStatus) {
                    updateStepStatus(steps);
                }
                break;
            }

            // When the dialog does not ask for the next step, the step number from the previous
            // pass is kept.
            if (dlg.isDoNext()) {
                step = dlg.getNextStepNum();
            }
            if (step != -1) {
                // process the step
                Global.stepResult = 0;
                switch (step) {
                case 1:
                    ret = networkSetupProc();
                    if (ret == 1)
                        needAutoReconn = true;
                    break;
                case 2:
                    ret = hostnameChangeProc();
                    if (ret == 1) {
                        prevHostname = getHostname();
                        needAutoReconn = true;
                    }
                    break;
                case 4:
                    ret = switchTargetProc();
                    break;
                case 5:
                    ret = prepareDiskProc();
                    break;
                case 6:
                    ret = enableVTLProc();
                    try {
                        if (supportXMLDiff()) {
                            syncXML();
                        } else {
                            getDXML_PreXMLDiff(true);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                case 7:
                    ret = createVirtualLibProc();
                    // When no library was created, steps 8 and 9 are marked 2 unless they already
                    // hold a status.
                    if (m_lastCreatedLib == null) { // fail to create library
                        if (steps[8] == 0) {
                            steps[8] = 2;
                        }
                        if (steps[9] == 0) {
                            steps[9] = 2;
                        }
                    }
                    break;
                case 8:
                    ret = addClientProc();
                    break;
                case 9:
                    ret = assignVLibToClientsProc();
                    break;
                case 10:
                    ret = addNAssignSANCientProc();
                    break;
                case 11:

                    ret = preparePhysicalLibProc();
                    break;
                case 12:
                    ret = assignPhysicalLibProc();
                    break;
                case 13:
                    ret = setGroupNameProc();
                    break;
                case 14:

                    ret = configGroupNetworkProc(
                            getFailoverHostnameByGroup(m_groupName));
                    if (ret == 1 && !isLoggedIn()) {
                        setContinueAutoConfig(true);
                        autoReconnection();
                        setContinueAutoConfig(false);
                        if (!isLoggedIn()) {
                            ret = 4;
                        }
                    }
                    break;
                case 15:
                    ret = selectGroupPartnerProc();
                    break;
                case 16:
                    // Needs step 15 to have selected a partner in this run; otherwise
                    // m_guisbFailoverPartner is null here.
                    ret = m_guisbFailoverPartner
                            .configGroupNetworkProc(getFailoverPartnerByGroup(m_groupName));
                    if (ret == 1) {
                        // A member ID conflict that was resolved in step 15 requires the partner
                        // to be restarted and logged out before it is reconnected.
                        if (m_groupMemberIdConflict
                                && m_guisbFailoverPartner.isLoggedIn()) {
                            m_guisbFailoverPartner.restartIPStor(false, false);
                            try {
                                m_guisbFailoverPartner.logout();
                            } catch (Exception ex) {
                                // ignore the logout error
                            }
                        }
                        if (!m_guisbFailoverPartner.isLoggedIn()) {
                            m_guisbFailoverPartner.setContinueAutoConfig(true);
                            ((ConsoleFrame) Global.frame)
                                    .setLoginDialogLoginName(m_guisbFailoverPartner
                                            .getHostAlias());
                            m_guisbFailoverPartner.autoReconnection();
                            m_guisbFailoverPartner
                                    .setContinueAutoConfig(false);
                        }
                        if (!m_guisbFailoverPartner.isLoggedIn()) {
                            ret = 4;
                        }
                    }
                    break;
                case 17:
                    if (xsb.getGroup().length() > 0
                            && m_guisbFailoverPartner.xsb.getGroup().length() > 0) {
                        rescanExistingDevices(this, m_guisbFailoverPartner);
                        new SANFailOverWizard(Global.frame, xsb,
                                m_guisbFailoverPartner.xsb);
                        if (xsb.hasFailoverSetup()) {
                            updateGuiSANBridgeInTree();
                            m_guisbFailoverPartner.updateGuiSANBridgeInTree();
                            ((ConsoleFrame) Global.frame)
                                    .saveConsoleConfigurationFile();
                            GuiUtil.setSelectionPath(this);
                            ret = 1;
                        } else {
                            ret = 4;
                        }
                    } else {
                        JOptionPane
                                .showMessageDialog(
                                        Global.findTopMostActiveWindow(),
                                        XmlNodeStr.GuiSANBridge_DoNotHaveGroupName,
                                        XmlNodeStr.GuiSANBridge_title,
                                        JOptionPane.ERROR_MESSAGE);
                        ret = 4;
                    }
                    break;
                default:
                }
                // Losing the session ends the procedure at once, without storing this step's
                // status and without clearing Global.expressConfigVTL.
                if (!isLoggedIn()) {
                    return;
                }
                // The step number indexes steps directly, so it must be smaller than steps.length.
                steps[step] = ret;
                if (saveStatus && !skipSaveStatus) {
                    updateStepStatus(steps);
                }
            } else {
                if (dlg.isChanged() && saveStatus) {
                    updateStepStatus(steps);
                }
                break;
            }
        }
        Global.EMCAutoConfigFailover = true;
        // The warning is shown only once; the flag is then cleared.
        if ((xsb == null || !xsb.hasFailoverSetup()) && m_needFailoverSetup) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANBridge_FailoverNotSetup,
                    XmlNodeStr.GuiSANBridge_title, JOptionPane.WARNING_MESSAGE);
            m_needFailoverSetup = false;
        }

        Global.expressConfigVTL = false;
    }

    public void setContinueAutoConfig(boolean b) {
        m_continueAutoConfig = b;
    }

    public boolean continueAutoConfig() {
        return m_continueAutoConfig;
    }

    private int setGroupNameProc() {
        InputGroupNameDialog dlg = new InputGroupNameDialog(Global.frame, this,
                xsb.getGroup());
        dlg.show();

        // Cancelling keeps the existing group and fails with 4 only when there is none.
        if (!dlg.isOkClicked()) {
            if (xsb.getGroup().length() == 0) {
                JOptionPane
                        .showMessageDialog(Global.findTopMostActiveWindow(),
                                XmlNodeStr.GuiSANBridge_DoNotHaveGroupName,
                                XmlNodeStr.GuiSANBridge_title,
                                JOptionPane.ERROR_MESSAGE);
                return 4;
            }
            m_groupName = xsb.getGroup();
            return 1;
        } else {
            m_groupName = dlg.getGroupName();
            int ret = GuiUtil.changeGroupName(this, m_groupName);
            return ret == 0 ? 1
                    : 4;
        }
    }

    public String getFailoverHostnameByGroup(String group) {
        return XmlUtil.getEMCFailoverAByGroup(group);
    }

    public String getFailoverPartnerByGroup(String group) {
        return XmlUtil.getEMCFailoverBByGroup(group);
    }

    /**
     * A negative beginTransaction result is returned without an RPC; an exception from the RPC is
     * reported as 150994947. The session is logged out after every attempt, so callers must
     * reconnect.
     */
    public int setHostnameRPC(String hostname) {

        int ret = beginTransaction(0, true, Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiSANBridge_title);
        if (ret < 0) {
            return ret;
        }
        // Set the host name
        SANHost sanHost = getHost();
        SetHostnameArgs arg = new SetHostnameArgs(sanHost.getHandle(),
                hostname.getBytes());
        try {
            ret = sanHost.getRPCServer().SANConsoleRPCSetHostname_1(arg);
        } catch (Exception ex) {
            abort();
            endTransaction();
            ex.printStackTrace();
            ret = 150994947;
        }
        logout();
        if (ret < 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
                    ret);
        }
        return ret;

    }

    /**
     * Returns 1 or 4. When the dialog is cancelled and the server name differs, the user may
     * rename the host to the one given; declining still returns 1.
     */
    public int configGroupNetworkProc(String hostname) {
        NetworkConfiguration dlg = new NetworkConfiguration(Global.frame, this,
                xsb.hasFailoverSetup(), hostname);
        if (!dlg.isOkClicked()) {
            if (!xsb.getName().equals(hostname)) {

                int reply = JOptionPane
                        .showConfirmDialog(
                                Global.frame,
                                Util
                                        .formatMessage(
                                                XmlNodeStr.GuiSANBridge_ChangeHostnameForGroup,
                                                hostname, "\t"),
                                XmlNodeStr.GuiSANBridge_title,
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                if (reply == JOptionPane.YES_OPTION) {
                    if (setHostnameRPC(hostname) == 0) {
                        // The alias follows the new hostname only if it matched the old one.
                        if (m_host.getHostname().equals(m_host.getHostAlias()))
                            m_host.setHostAlias(hostname);
                        m_host.setHostname(hostname);
                        return 1;
                    } else {
                        return 4;
                    }
                } else {
                    return 1;
                }
            }
            return 1;
        } else {
            // After OK, only a step result of 3 counts as failure.
            if (Global.stepResult == 3)
                return 4;
        }
        return 1;
    }

    private boolean m_groupMemberIdConflict = false;

    private static final String COMMAND_VIRTUALIZE = "Virtualize";

    private static final String COMMAND_DIRECT = "Direct";

    private int selectGroupPartnerProc() {
        try {
            Global.CannotUseLoggedInBridge = false;
            ((IConsoleFrame) Global.frame).loginToBridge(null, true);
            Global.CannotUseLoggedInBridge = true;
            // The chosen server is read from Global.currentTreeNode after login; a node of another
            // type throws and is treated as no selection.
            m_guisbFailoverPartner = (GuiSANBridge) Global.currentTreeNode;
            if (m_guisbFailoverPartner == this) {
                m_guisbFailoverPartner = null; // this server itself was selected
            } else if (m_guisbFailoverPartner.xsb.hasFailoverSetup()) { // already has failover setup
                m_guisbFailoverPartner = null;
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.GuiSANBridge_HasFailoverSetup,
                        XmlNodeStr.GuiSANBridge_title,
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            m_guisbFailoverPartner = null;
        }

        // Choosing this server itself or one that already has failover fails the step, and the
        // tree selection is set back to this node.
        if (m_guisbFailoverPartner == null) {
            Global.currentTreeNode = this;
            return 4;
        }
        /* MemberID must be unique within its failover set */
        int ret = GuiUtil.changeGroupName(m_guisbFailoverPartner, m_groupName);
        if (ret != 0) {
            return 4;
        }
        // The result is kept for step 16, which restarts the partner when a conflict was resolved
        // here.
        m_groupMemberIdConflict = FailoverSetupUtil.isIDConflict(xsb,
                m_guisbFailoverPartner.xsb);
        if (m_groupMemberIdConflict) {
            FailoverSetupUtil.resolveActiveActiveFailoverPartnerConflict(xsb,
                    m_guisbFailoverPartner.xsb, null, null, true, false);
        }

        return 1;
    }
}
