package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.ISOptionsInfoDialog;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.xmlnode.FailoverSetupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.NASGetUnixUsedGidListRes;
import com.rennonix.ipsan.rpc.NASGetUnixUsedUidListRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

public class SANFailOverDataSource extends ConfigDataSource
{
    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeSecondary = null;

    IPStorServerList m_IPStorServerList = null;
    boolean m_isMutual = false;
    PhysicalDeviceList m_primaryDeviceList = null;
    PhysicalDeviceList m_secondaryDeviceList = null;
    Vector m_secondaryPDs = null;

    String m_strValidationErrMsg = "";
    Vector m_primaryDuplicateSubnets = new Vector();
    Vector m_secondaryDuplicateSubnets = new Vector();

    boolean m_checkAction = false;

    Vector m_userNamesSecondary = new Vector();

    Vector m_secondaryQuorumDisks = null;
    int m_secondaryQuorumRow = 0;

    TaskProcessDialog m_taskProcessDlg = null;

    /**
     * Validates the chosen secondary server against the primary and, when all checks pass, stores
     * it as the failover partner. The checks run in a fixed order and stop at the first failure.
     * Returns 0 on success and otherwise a nonzero code. For most codes m_strValidationErrMsg
     * holds the text. Paths that already handed the wizard dialog to a check leave the text empty.
     * m_taskProcessDlg must be set before the call, because it is used without a null check.
     */
    private int _setSelectedSANBridge(int nSANBridge, boolean bMutual, Dialog wizardDialog) {
        m_checkAction = false;
        if (m_IPStorServerList == null)
            return -1;

        Debug.out(2L, "HADS  ", "nSANBridge = " + nSANBridge);
        GuiSANBridge guisbSecondary = m_IPStorServerList.getIPStorServerAt(nSANBridge);
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();

        // Each server is linked to the other before any check, so the link stays even when
        // validation fails later.
        guisbPrimary.setTimeoutPartner(guisbSecondary);
        guisbSecondary.setTimeoutPartner(guisbPrimary);

        int err = IPStorServerList.validateServer(guisbSecondary, 3, true);
        if (err != 0) {
            // Code 1034 gets a secondary-specific message. Any other code uses the generic text
            // for that code.
            if (err == 1034)
                m_strValidationErrMsg = FailOverWizardStr.SecondaryNotLoggedIn_text;
            else
                m_strValidationErrMsg = IPStorServerList.getValidationErrorMsg(err);
            return err;
        }
        // both servers must run the same major and minor version
        if (guisbPrimary.xsb.getMajor() != guisbSecondary.xsb.getMajor() || guisbPrimary.xsb.getMinor() != guisbSecondary.xsb.getMinor()) {
            // Both version strings go in as one tab-separated value, and the tab is also passed as
            // the separator.
            JOptionPane.showMessageDialog(wizardDialog,
                    Util.formatMessage(FailOverWizardStr.IncompatibileVersion_text,
                            guisbPrimary.xsb.getVersionString() + "\t" + guisbSecondary.xsb.getVersionString(), "\t"),
                    FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        if (getSharedTapesWithTargetServer(guisbPrimary, guisbSecondary) != 0) {
            JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.hasSharedTapes_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }

        // check the license of the secondary server
        if (!guisbSecondary.checkLicense(256, true, wizardDialog, wizardDialog.getTitle())) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // the failover option must be authorized on the secondary server
        int option = guisbSecondary.getOptionValue(7);
        // Option value 0 means authorized. Any other value rejects the server with code 350.
        if (option != 0) {
            m_strValidationErrMsg = Util.formatMessage(FailOverWizardStr.FailoverOptionNotAuthorized_text, guisbSecondary.getHostname(), "\t");
            return 350;
        }
        // both servers must agree on the BMR option
        boolean hasBMR1 = m_SANBridgePrimary.isBMREnabled() && guisbPrimary.getOptionValue(55) == 0;
        boolean hasBMR2 = guisbSecondary.xsb.isBMREnabled() && guisbSecondary.getOptionValue(55) == 0;
        if (hasBMR1 != hasBMR2) {
            String msg = "";
            if (hasBMR2)
                msg = FailOverWizardStr.BMREnabledOnSecondaryServer_text;
            else
                msg = FailOverWizardStr.BMREnabledOnPrimaryServer_text;
            showErrorMsg(msg, wizardDialog.getTitle(), wizardDialog);
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check iSCSI Option
        if (!checkISCSIOption(wizardDialog, guisbPrimary, guisbSecondary)) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check Quorum Disk Support
        if (!checkQuorumDiskSupport(wizardDialog, guisbPrimary, guisbSecondary)) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // both servers must agree on the TLE option
        boolean hasTLE1 = m_SANBridgePrimary.isTLEEnabled();
        boolean hasTLE2 = guisbSecondary.xsb.isTLEEnabled();
        if (hasTLE1 != hasTLE2)
        {
            String msg = "";
            if (hasTLE2)
                msg = FailOverWizardStr.TLEEnabledOnSecondaryServer_text;
            else
                msg = FailOverWizardStr.TLEEnabledOnPrimaryServer_text;
            showErrorMsg(msg, wizardDialog.getTitle(), wizardDialog);
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check Hosted Backup Option
        if (hasTLE1) {
            if (!checkHostedBackupOption(wizardDialog, guisbPrimary, guisbSecondary)) {
                this.m_strValidationErrMsg = "";
                return -1;

            }
        }

        String msg = getAdapterSettingMessage(guisbPrimary, guisbSecondary);
        if (msg != null) {
            m_strValidationErrMsg = msg;
            return -1;
        }

        // check IS Options
        ISOptionsInfoDialog isOptdlg = new ISOptionsInfoDialog(wizardDialog, wizardDialog.getTitle(),
                FailOverWizardStr.ISOptionsError_text,
                Util.formatMessage(FailOverWizardStr.ISOptionsInfo_text,
                        ((XSANBridge) guisbPrimary.getXNode()).getName() + "\t" + ((XSANBridge) guisbSecondary.getXNode()).getName(), "\t"),
                FailOverWizardStr.ISOptionsMismatched_text,
                ISOptionsInfoDialog.getDefaultFailoverOptions(), guisbPrimary, guisbSecondary);
        if (!isOptdlg.areAllOptionsMatched()) {
            isOptdlg.show();
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // check block devices on the secondary server
        if (!validateBlockDevices(wizardDialog, guisbSecondary)) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // A change between mutual and one-way failover drops the cached secondary, which forces a
        // reload of its cached info further down.
        if (m_isMutual != bMutual)
            m_SANBridgeSecondary = null;

        // bReload is true when the list reports a change of selection or when no secondary is
        // cached.
        boolean bReload = m_IPStorServerList.setSelectedIPStorServer(nSANBridge);
        if (m_SANBridgeSecondary == null)
            bReload = true;

        // The secondary is stored here, before the NAS checks, because getFailoverPartnerUsedUID
        // and getFailoverPartnerUsedGID read m_SANBridgeSecondary to reach the partner over RPC.
        m_SANBridgeSecondary = (XSANBridge) guisbSecondary.getXNode();

        // If primary server enables NAS function and install FO option,
        // check whether the corresponding secondary server also installed
        // FO option to enable the NAS.
        if (m_SANBridgePrimary.getProperties().getNASOption().isNASEnabled() &&
            guisbPrimary.hasNASFO()) {
            if (guisbSecondary.hasNASFO() == false) {
                return setValidationErrorMsg(251);
            } else {
                // Check whether both servers have unduplicated UID ranges.
                m_taskProcessDlg.setDialogText(
                        FailOverWizardStr.SetSelectedSANBridge_TaskText_CheckNAS,
                        1000L);
                // The secondary must not use any UID inside the primary's NAS UID ranges, or
                // failover is refused with code 248.
                if (isNasUidNotAvailable() == true)
                    return setValidationErrorMsg(248);

                // For windows share service, gid not required.
                NNASConfig nnc = guisbPrimary.getNNASConfig();
                if (!nnc.isWindowsShareMode()) {
                    if (nnc.getWindowsAuthMode() != ""
                            && isNasGidNotAvailable() == true)
                        return setValidationErrorMsg(249);
                }
            }
        }
        else
        {
            // When the primary does not fail over NAS, a secondary that has NAS failover installed
            // must not have NAS enabled.
            if (guisbSecondary.hasNASFO()) {
                // Make sure that the secondary server does not use NAS.
                if (m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled()) {
                    return setValidationErrorMsg(247);
                }
            }
        }

        // m_checkAction is true only for the duration of actionAllowed.
        m_checkAction = true;
        boolean bOk = actionAllowed(1, wizardDialog, wizardDialog.getTitle());
        m_checkAction = false;
        if (!bOk) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        boolean isRescanned = false;
        // drop the cached secondary server info when reloading
        if (bReload) {
            clearSecondaryServerInfo();
        }

        // One-way failover requires an empty secondary. Mutual failover skips this check.
        if (!bMutual && checkIfSecondaryEmpty(wizardDialog) != 0) {
            this.m_strValidationErrMsg = "";
            return -1;
        }

        // m_isMutual changes only after the earlier checks pass, so the comparison above is always
        // against the mode of the last selection that got this far.
        m_isMutual = bMutual;

        m_taskProcessDlg.setDialogText(FailOverWizardStr.SetSelectedSANBridge_TaskText_GetNIC, 1000L);
        // get NIC information
        int ret = getNICInfo();
        if (ret != 0)
            return ret;

        // Any entry in either duplicate-subnet vector after getNICInfo rejects the pairing.
        if (m_primaryDuplicateSubnets.size() != 0) {
            JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.MultipleSubnetTheSameOnPrimary_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }

        if (m_secondaryDuplicateSubnets.size() != 0) {
            JOptionPane.showMessageDialog(wizardDialog, FailOverWizardStr.MultipleSubnetTheSameOnSecondary_text, FailOverWizardStr.SANFailOverWizard_title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }

        m_SANBridgeSecondary = (XSANBridge) guisbSecondary.getXNode();

        // check fibre-channel devices
        ret = checkFibreChannelDevices(m_isMutual, guisbPrimary, guisbSecondary, wizardDialog.getTitle(), wizardDialog);
        if (ret != 0)
            return ret;

        // Check server IP address conflicts
        getSecondaryServerIPs();

        // This uses the addresses collected by getSecondaryServerIPs just above, so the two calls
        // must stay in this order. On a conflict the address is appended to the message and code
        // 214 is returned.
        String strIP = findConflictedServerIP();
        if (strIP != null) {
            m_strValidationErrMsg = FailOverWizardStr.ServerIPConflict_text + strIP;
            return 214;
        }

        // Both servers are rescanned before their physical device lists are compared.
        GuiUtil.rescanExistingDevices(guisbPrimary);
        GuiUtil.rescanExistingDevices(guisbSecondary);

        // Check physical devices and logical resources
        if (isRescanned)
            m_secondaryDeviceList = null;
        else
            m_secondaryDeviceList = findSecondaryDeviceList(m_SANBridgeSecondary.getName());

        // The secondary device list is looked up by server name and is loaded from the server only
        // when none is cached.
        if (m_secondaryDeviceList == null) {
            m_secondaryDeviceList = new PhysicalDeviceList(m_SANBridgeSecondary);
            if (m_secondaryDeviceList == null) {
                m_SANBridgeSecondary = null;
                return setValidationErrorMsg(200);

            }
            // load physical resource information from secondary server
            m_secondaryDeviceList.loadPhysicalDevices(null, null, null, 0, 0, true);
        }

        err = validatePhysicalResouroces(wizardDialog, wizardDialog.getTitle(),
                m_SANBridgePrimary,
                m_primaryDeviceList,
                m_SANBridgeSecondary,
                m_secondaryDeviceList,
                m_isMutual);
        if (err != 0) {
            // Clearing the secondary makes the next call treat the selection as new, since a null
            // m_SANBridgeSecondary forces bReload and so clearSecondaryServerInfo.
            m_SANBridgeSecondary = null;
            m_strValidationErrMsg = "";
            return -1;
        }

        // mutual failover needs a quorum disk on the secondary server
        if (m_isMutual && m_SANBridgeSecondary.supportQuorumDisk()) {
            m_secondaryQuorumDisks = m_SANBridgeSecondary.getPhysicalDevsForQuorum();
            if (m_secondaryQuorumDisks == null || m_secondaryQuorumDisks.size() == 0) {
                m_SANBridgeSecondary = null;
                return setValidationErrorMsg(356);
            }
            m_secondaryQuorumRow = 0;
        }

        // Logical resources are compared only for mutual failover with a non-empty secondary.
        if (m_isMutual && !SANFailOverDataSource.isEmpty(m_SANBridgeSecondary)) {
            err = validateLogicalResources(wizardDialog, m_SANBridgePrimary, m_SANBridgeSecondary);
            if (err != 0) {
                m_SANBridgeSecondary = null;
                m_strValidationErrMsg = "";
                return -1;
            }
        }

        m_SANBridgeSecondary = (XSANBridge) guisbSecondary.getXNode();
        m_SANBridgePrimary = (XSANBridge) guisbPrimary.getXNode();

        if (m_SANBridgePrimary.getProperties().getNASOption().isNASEnabled() &&
            guisbPrimary.hasNASFO()) {
            // Set NAS mode on secondary server
            if (m_SANBridgeSecondary.getProperties().getNASOption().isNASEnabled()) {
                if (!AskResetNAS(wizardDialog,
                        guisbPrimary.getNNASConfig().getWindowsAuthMode() == "DOMAIN"))
                {
                    this.m_strValidationErrMsg = "";
                    return -1;
                }
            }
            m_taskProcessDlg.setDialogText(
                    FailOverWizardStr.SetSelectedSANBridge_TaskText_SetupNAS,
                    1000L);
            // The specific negative result below is the overlapped unix user name case and maps to
            // 250. Any other nonzero result maps to 252.
            int setModeResult = setSecondaryNASMode();
            // It is possible that there is one overlapped unix user name
            if (setModeResult == -2144960505)
                return setValidationErrorMsg(250);
            else if (setModeResult != 0)
                return setValidationErrorMsg(252);
            else {
                NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
                // The share assignments on the secondary are reset only after its NAS mode was set
                // successfully.
                nncSecondary.resetWindowsShareAssigned();
            }
        }

        loadIPStorUsers((GuiSANBridge) m_SANBridgeSecondary.getUserObject(), m_userNamesSecondary);

        askSyncUserOption(wizardDialog);

        // m_checkAction stays true on every path from here to the end.
        this.m_checkAction = true;
        // A nonzero result is used both to set the message and as the return code.
        if ((err = FailoverSetupUtil.resolveActiveActiveFailoverPartnerConflict(
                guisbPrimary.xsb, guisbSecondary.xsb,
                wizardDialog,
                FailOverWizardStr.IDRangeConflictFailoverSetup_text,
                true, true)) != 0)
        {
            this.setValidationErrorMsg(err);
            return err;
        }

        return 0;
    }

    /**
     * Adapters are paired in enumeration order, and the first pair with different modes yields the
     * message. Pairing stops at the shorter list, so any extra adapters are never compared.
     * Returns null when every pair matches.
     */
    private String getAdapterSettingMessage(GuiSANBridge guisbPrimary, GuiSANBridge guisbSecondary) {
        guisbPrimary.getSANBridge().getPhysicalResources().getPhysicalAdapters();
        Enumeration enumA = guisbPrimary.getSANBridge().getPhysicalResources().enumPhysicalAdapters();
        Enumeration enumB = guisbSecondary.getSANBridge().getPhysicalResources().enumPhysicalAdapters();
        while (enumA.hasMoreElements() && enumB.hasMoreElements()) {
            XPhysicalAdapter xpaA = (XPhysicalAdapter) enumA.nextElement();
            XPhysicalAdapter xpaB = (XPhysicalAdapter) enumB.nextElement();

            if (xpaA.getMode() != xpaB.getMode())
                return FailOverWizardStr.DiffAdapterMode_text;
        }

        return null;
    }

    /**
     * Runs setSecondaryNASMode as a task. The outcome is carried in m_nStatus, and processTask
     * itself always returns 0.
     */
    private class SetSecondaryNASProcessor implements ITaskProcessor {

        public int processTask(TaskInfo currentTaskInfo) {
            currentTaskInfo.m_nStatus = setSecondaryNASMode();
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }
    }

    /**
     * Moves the secondary device at nCurrPos to line up with the primary device at nNewPos.
     * Returns 205 when either list is unloaded or an index is out of range. For example, with 4
     * primary devices an nNewPos of 4 gives 205.
     */
    public int changeDevicePosition(int nCurrPos, int nNewPos) {
        if (m_secondaryDeviceList == null ||
            m_primaryDeviceList == null)
            return 205;

        if (nNewPos < 0 || nNewPos >= m_primaryDeviceList.getDeviceCount())
            return 205;

        if (nCurrPos < 0 || nCurrPos >= m_secondaryDeviceList.getDeviceCount())
            return 205;

        PhysicalDevice pd = m_primaryDeviceList.getPhysicalDeviceAt(nNewPos);
        PhysicalDevice pd2 = m_secondaryDeviceList.getPhysicalDeviceAt(nCurrPos);

        int nRet = PhysicalDeviceList.validateDeviceInfo(pd, pd2);

        // Device mismatch results 1, 2 and 3 map to codes 207, 206 and 208, and any other result
        // lets the move proceed.
        if (nRet == 1)
            return 207;
        else if (nRet == 2)
            return 206;
        else if (nRet == 3)
            return 208;

        int nPos = m_secondaryDeviceList.changeDevicePostion(nCurrPos, nNewPos);

        // If exchanged, then reset the flag to reset the displayed table.
        if (nPos >= 0)
            m_secondaryPDs = null;

        return (nPos >= 0 ? 0 : 205);
    }

    /*****************************************
     * Returns true if a UID used on the failover
     * partner falls into one of the primary's
     * NAS UID ranges.
     *****************************************/
    private boolean isNasUidNotAvailable() {
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        NNASConfig nncPrimnary = guisbPrimary.getNNASConfig();

        NNASProperties nnpPrimnary = nncPrimnary.getNASProperties();

        NUIDRangeList nUIDList = nnpPrimnary.getUIDRangeList();

        // get failover partner's used uid list
        int usedUIDonFP[] = getFailoverPartnerUsedUID();
        // A failed RPC or a nonzero msgCode gives null, and that counts as no conflict, so an
        // unreadable partner does not block the setup.
        if (usedUIDonFP == null)
            return false;

        NUIDRange nUIDRange = null;
        Enumeration uidRangeEnu = nUIDList.enumUIDRanges();
        while (uidRangeEnu.hasMoreElements()) {
            nUIDRange = (NUIDRange) uidRangeEnu.nextElement();

            // Both range ends are inclusive: for a range 1000 to 1999, a used UID of 1999
            // conflicts and 2000 does not.
            for (int i = 0; i < usedUIDonFP.length; i++)
                if (usedUIDonFP[i] <= nUIDRange.getLastID()
                        && usedUIDonFP[i] >= nUIDRange.getFirstID())
                    return true; // conflicted
        }

        return false;
    }

    /******************************************
     * Returns true if a GID used on the failover
     * partner falls into one of the primary's
     * NAS GID ranges.
     */
    private boolean isNasGidNotAvailable() {
        GuiSANBridge isb = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        NNASConfig nnc = isb.getNNASConfig();

        // For windows share service, gid not required.
        if (nnc.isWindowsShareMode())
            return false;

        NNASProperties nnpPrimnary = nnc.getNASProperties();

        NGIDRangeList nGIDList = nnpPrimnary.getGIDRangeList();

        // get failover partner's used gid list
        int usedGIDonFP[] = getFailoverPartnerUsedGID();
        // As with UIDs, a failed read counts as no conflict.
        if (usedGIDonFP == null)
            return false;

        NGIDRange nGIDRange = null;
        Enumeration gidRangeEnu = nGIDList.enumGIDRanges();
        while (gidRangeEnu.hasMoreElements()) {
            nGIDRange = (NGIDRange) gidRangeEnu.nextElement();

            for (int i = 0; i < usedGIDonFP.length; i++)
                if (usedGIDonFP[i] <= nGIDRange.getLastID()
                        && usedGIDonFP[i] >= nGIDRange.getFirstID())
                    return true; // conflicted
        }

        return false;
    }

    // Get UIDs that are used by the failover partner.
    private int[] getFailoverPartnerUsedUID() {
        // This needs m_SANBridgeSecondary to be set. Any exception from the RPC is printed and
        // yields null.
        GuiSANBridge isbFP = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
        SANConsoleRPC scrpcFP = (SANConsoleRPC) isbFP.getRPCServer();
        // Use RPC to retrieve the used UID list from the failover partner
        NASGetUnixUsedUidListRes getUidResFP;

        try {
            getUidResFP = scrpcFP.NASConsoleRPCGetUnixUsedUidList_1(
                    isbFP.getHandle());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        // A nonzero msgCode also yields null, so callers cannot tell a failed call from a refused
        // one.
        if (getUidResFP.msgCode != 0)
            return null;

        return getUidResFP.uid;
    }

    // Get GIDs that are used by the failover partner.
    private int[] getFailoverPartnerUsedGID() {
        GuiSANBridge isbFP = (GuiSANBridge) m_SANBridgeSecondary.getUserObject();
        SANConsoleRPC scrpcFP = (SANConsoleRPC) isbFP.getRPCServer();
        NASGetUnixUsedGidListRes getGidResFP;

        try {
            getGidResFP = scrpcFP.NASConsoleRPCGetUnixUsedGidList_1(
                    isbFP.getHandle());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (getGidResFP.msgCode != 0)
            return null;

        return getGidResFP.gid;
    }

}
