package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.FailoverSetupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.NFsdsFilter;
import com.rennonix.ipsan.xmlconfig.NFsdsFilterList;
import com.rennonix.ipsan.xmlconfig.NFsdsProperties;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Data for the failover wizard: the primary and secondary bridges, their cached device lists and
 * server IPs, and the last validation message.
 */
public class SANFailOverDataSource extends ConfigDataSource
{
    public static boolean hasNASResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasNASResources(bridge);
    }

    public static boolean hasSANResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSANResources(bridge);
    }

    public static boolean hasReplicaResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasReplicaResources(bridge);
    }

    public static boolean hasSnapshotResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSnapshotResources(bridge);
    }

    public static boolean hasCacheResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasCacheResources(bridge);
    }

    public static boolean hasHotZoneResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasHotZoneResources(bridge);
    }

    public static boolean hasSANClients(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSANClients(bridge);
    }

    public static boolean hasIPStorResources(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasIPStorResources(bridge);
    }

    public static boolean hasSnapshotGroups(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasSnapshotGroups(bridge);
    }

    public static boolean hasISCSITargets(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasISCSITargets(bridge);
    }

    public static boolean hasTLEVirtualTapeLibraries(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEVirtualTapeLibraries(bridge);
    }

    public static boolean hasTLEVirtualTapeDrives(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEVirtualTapeDrives(bridge);
    }

    public static boolean hasTLEVirtualTapes(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEVirtualTapes(bridge);
    }

    public static boolean hasTLEPhysicalTapeLibraries(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEPhysicalTapeLibraries(bridge);
    }

    public static boolean hasTLEPhysicalTapeDrives(XSANBridge bridge)
    {
        return FailoverSetupUtil.hasTLEPhysicalTapeDrives(bridge);
    }

    public static boolean isEmpty(XSANBridge bridge)
    {
        return FailoverSetupUtil.isEmpty(bridge);
    }

    public static boolean doesServerHasResources(XSANBridge bridge)
    {
        // A null bridge counts as having no resources.
        if(bridge == null)
        {
            return false;
        }
        return !isEmpty(bridge);
    }

    public String getConflictedIP()
    {
        return getConflictedIP(m_SANBridgePrimary, m_SANBridgeSecondary);
    }

    public boolean isIPConflicted(XSANBridge bridge1, XSANBridge bridge2)
    {
        return getConflictedIP(bridge1, bridge2) != null;
    }

    private String getConflictedIP(XSANBridge bridge1, XSANBridge bridge2)
    {
        Vector serverIPs1 = getServerIPs(bridge1);
        Vector serverIPs2 = getServerIPs(bridge2);

        if (serverIPs1.size() == 0 || serverIPs2.size() == 0)
            return null;

        // Returns the first IP of bridge1, in its list order, that also appears for bridge2. An
        // empty IP list on either side means no conflict.
        for (int i = 0; i < serverIPs1.size(); i++)
        {
            int j = 0;
            String ip1 = (String) serverIPs1.elementAt(i);
            for (j = 0; j < serverIPs2.size(); j++)
            {
                String ip2 = (String) serverIPs2.elementAt(j);
                if (ip1.equals(ip2))
                    break;
            }
            // The inner loop stops early only on a match, so j below the size means ip1 was found.
            if (j < serverIPs2.size())
                return ip1;
        }

        return null;
    }

    public int updateSANBridgeList()
    {
        if (m_IPStorServerList != null)
        {
            return m_IPStorServerList.refreshServerList(Global.showGuiGroup);
        }

        // -1 means no server list has been set.
        return -1;
    }

    private boolean validatePhysicalDevices()
    {
        return isSamePhysicalLayout(m_SANBridgePrimary, m_SANBridgeSecondary);
    }

    private String getDeviceInfoStr(XPhysicalDev xpd, int type)
    {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        String strDevInfo = "    " + CommonStr.DeviceName_text + xpd.getName() + "\n    " + CommonStr.DeviceCategory_text + xpd
                .getCategoryExternalStr();

        // The type bits select extra lines: 0x01 WWID, 0x02 GUID, 0x04 device type, 0x08 size.
        // Name and category are always included.
        if ((type & 0x01) == 0x01)
            strDevInfo += "\n    " + CommonStr.DeviceWWID_text + xpd.getWwid();
        if ((type & 0x02) == 0x02)
            strDevInfo += "\n    " + CommonStr.DeviceGUID_text + xpd.getGuid();

        if ((type & 0x04) == 0x04)
            strDevInfo += "\n    " + CommonStr.DeviceType_text + xpd.getDeviceTypeString();
        // The size is shown in MB, then in bytes and sectors, all grouped by the default locale's
        // DecimalFormat.
        if ((type & 0x08) == 0x08)
            strDevInfo += "\n    " + CommonStr.DeviceSize_text + df.format(WizardUtil.toMB(xpd.getSize())) + CommonStr.MB_text + " (" + df
                    .format(xpd.getSize()) + " " + CommonStr.Bytes_text + ", " + CommonStr.DeviceSectors_text + df.format(xpd.getSectors()) + ")";

        return strDevInfo;
    }

    private boolean isSamePhysicalLayout(XSANBridge primaryBridge, XSANBridge secondaryBridge)
    {
        // The generic mismatch text is set first so that the early return on a null bridge still
        // leaves a message. Each later failure overwrites it, and only the first failure found is
        // reported.
        m_strValidationErrMsg = FailOverWizardStr.IPStor_Configuration_Mismatch_text;
        if ((primaryBridge == null) || (secondaryBridge == null))
            return false;

        // Validate Primary Device list
        XPhysicalResources primaryPDs = primaryBridge.getPhysicalResources();
        if (primaryPDs == null)
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInPrimary_Error_text;
            return false;
        }
        String strSep = "\t";
        Enumeration enumPrimary = primaryPDs.enumPhysicalDevs();
        if (!enumPrimary.hasMoreElements())
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInPrimary_Error_text;
            return false;
        }

        Vector primaryXPdevs4VD = new Vector();
        int flags = 0;
        while (enumPrimary.hasMoreElements())
        {
            XPhysicalDev xpd = (XPhysicalDev) enumPrimary.nextElement();
            if (xpd.getLUN() == 0)
                continue; // LUN 0 devices are skipped

            // Both virtual and direct devices must carry a WWID, but only virtual devices are kept
            // for the GUID and size comparison below.
            if (XmlUtil.isVirtualDevice(xpd.getCategory()) || XmlUtil.isDirectDevice(xpd.getCategory()))
            {
                String wwid = xpd.getWwid();
                if ((wwid == null) || (wwid.equals("")))
                {
                    // The message shows GUID and type. Size is added only when the device type is
                    // 0.
                    flags = 0x02 | 0x04;
                    if (xpd.getDeviceType() == 0)
                        flags |= 0x08;
                    m_strValidationErrMsg = FailOverWizardStr.InvalidWWIDInPrimaryDevice_Error_text + getDeviceInfoStr(xpd, flags);
                    return false;
                }
                else if (XmlUtil.isVirtualDevice(xpd.getCategory()))
                {
                    primaryXPdevs4VD.add(xpd);
                }
            }
        }

        // Validate Secondary Device list
        XPhysicalResources secondaryPDs = secondaryBridge.getPhysicalResources();
        if (secondaryPDs == null)
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInSecondary_Error_text;
            return false;
        }

        Enumeration enumSecondary = secondaryPDs.enumPhysicalDevs();
        if (!enumSecondary.hasMoreElements())
        {
            m_strValidationErrMsg = FailOverWizardStr.NoPhysicalDeviceInSecondary_Error_text;
            return false;
        }

        Vector secondaryXPdevs4VD = new Vector();
        while (enumSecondary.hasMoreElements())
        {
            XPhysicalDev xpd = (XPhysicalDev) enumSecondary.nextElement();
            if (xpd.getLUN() == 0)
                continue; // LUN 0 devices are skipped

            if (XmlUtil.isVirtualDevice(xpd.getCategory()) || XmlUtil.isDirectDevice(xpd.getCategory()))
            {
                String wwid = xpd.getWwid();
                if ((wwid == null) || (wwid.equals("")))
                {
                    flags = 0x02 | 0x04;
                    if (xpd.getDeviceType() == 0)
                        flags |= 0x08;
                    m_strValidationErrMsg = FailOverWizardStr.InvalidWWIDInSecondaryDevice_Error_text + getDeviceInfoStr(xpd, flags);
                    return false;
                }
                else if (XmlUtil.isVirtualDevice(xpd.getCategory()))
                {
                    secondaryXPdevs4VD.add(xpd);
                }
            }
        }

        // Compare GUIDs for virtual devices
        if (primaryXPdevs4VD.size() != secondaryXPdevs4VD.size())
        {
            // The two counts are joined with a tab, which is also passed as the separator, so each
            // count fills its own slot in the message.
            m_strValidationErrMsg = Util
                    .formatMessage(FailOverWizardStr.VirtualDeviceCountMismatch_Error_text, String.valueOf(primaryXPdevs4VD.size()) + strSep +
                            String.valueOf(secondaryXPdevs4VD.size()), strSep);
            return false;
        }

        if (primaryXPdevs4VD.size() > 0)
        {
            XPhysicalDev xpd = null;
            XPhysicalDev xpd2 = null;

            for (int i = 0; i < primaryXPdevs4VD.size(); i++)
            {
                int j = 0;
                xpd = (XPhysicalDev) primaryXPdevs4VD.elementAt(i);
                String prGuid = xpd.getGuid();
                boolean bFound = false;
                for (j = 0; j < secondaryXPdevs4VD.size(); j++)
                {
                    xpd2 = (XPhysicalDev) secondaryXPdevs4VD.elementAt(j);
                    if (xpd2.getGuid().equals(prGuid))
                    {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound)
                { // Can not find a matching device in secondary.
                    m_strValidationErrMsg = FailOverWizardStr.NoMatchingGuid4PrimaryVD_Error_text + getDeviceInfoStr(xpd, 0x01 | 0x02 | 0x08); // "WWID" + "GUID" + "Size"
                    return false;
                }
                else if (xpd.getSectors() != xpd2.getSectors())
                {
                    m_strValidationErrMsg = FailOverWizardStr.SizeMismatch4VD_Error_text + FailOverWizardStr.PhysicalDeviceOnPrimary_text + getDeviceInfoStr(xpd,
                            0x01 | 0x02 | 0x08) + "\n" + FailOverWizardStr.PhysicalDeviceOnSecondary_text + getDeviceInfoStr(xpd2, 0x01 | 0x02 | 0x08);
                    return false;
                }
                else
                { // Found and remove the matching device in secondary
                    // Each matched secondary device is removed so that it can pair with only one
                    // primary device. Primary devices with duplicate GUIDs therefore need as many
                    // secondary matches. Because the counts are equal and every pass removes one
                    // entry, every secondary device is used once the loop ends.
                    secondaryXPdevs4VD.removeElementAt(j);
                }
            }
        }

        return true;
    }

    private int getDeviceCountWithAttr(Vector deviceList, int type, long sectors)
    {
        int nCount = 0;
        for (int i = 0; i < deviceList.size(); i++)
        {
            XPhysicalDev xpd = (XPhysicalDev) deviceList.elementAt(i);
            // A sectors value of 0 matches any size. A negative value matches nothing, because it
            // is neither 0 nor positive.
            if ((xpd.getDeviceType() == type) && ((sectors == 0) || ((sectors > 0) && (xpd.getSectors() == sectors))))
                nCount++;
        }
        return nCount;
    }

    public String getValidationErrorMessage()
    {
        return m_strValidationErrMsg;
    }

    public boolean hasDirectDevice()
    {
        // Always false here.
        return false;
    }

    public Vector getPrimaryDeviceList()
    {
        // Built once and cached. It stays null while no device list is set, and later changes are
        // not picked up.
        if ((m_primaryPDs == null) && (m_primaryDeviceList != null))
        {
            m_primaryPDs = m_primaryDeviceList.getPhysicalDeviceList(4);
        }
        return m_primaryPDs;
    }

    public Vector getSecondaryDeviceList()
    {
        if ((m_secondaryPDs == null) && (m_secondaryDeviceList != null))
        {
            m_secondaryPDs = m_secondaryDeviceList.getPhysicalDeviceList(4);
        }
        return m_secondaryPDs;
    }

    public boolean isMutual()
    {
        return m_isMutual;
    }

    protected boolean isPrimaryServerIP(String ipstr)
    {
        // The IP list is read once from the current primary bridge and reused on later calls.
        if (m_primaryServerIPs == null)
            m_primaryServerIPs = getServerIPs(m_SANBridgePrimary);
        return isServerIP(ipstr, m_primaryServerIPs);
    }

    protected boolean isSecondaryServerIP(String ipstr)
    {
        // The IP list is read once from the current secondary bridge and reused on later calls.
        if (m_secondaryServerIPs == null)
            m_secondaryServerIPs = getServerIPs(m_SANBridgeSecondary);
        return isServerIP(ipstr, m_secondaryServerIPs);
    }

    public static boolean isServerIP(String ipstr, Vector serverIPs)
    {
        for (int i = 0; i < serverIPs.size(); i++)
        {
            String strCurrIP = (String) serverIPs.elementAt(i);
            // Compares with the stored string's equals, so a null ipstr gives false.
            if (strCurrIP.equals(ipstr))
                return true;
        }
        return false;
    }

    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeSecondary = null;
    IPStorServerList m_IPStorServerList = null;
    boolean m_isMutual = false;

    PhysicalDeviceList m_primaryDeviceList = null;
    PhysicalDeviceList m_secondaryDeviceList = null;
    Vector m_primaryPDs = null;
    Vector m_secondaryPDs = null;

    Vector m_primaryServerIPs = null;
    Vector m_secondaryServerIPs = null;
    /**
     * Holds the text of the last failed validation, or is empty until one fails.
     */
    String m_strValidationErrMsg = "";
    boolean m_setNASFailover = false;

    private int setSecondaryNASMode()
    {
        // The primary NAS config is used as loaded. Only the secondary's config is fetched when
        // absent, and -1 is returned if that fetch fails.
        GuiSANBridge guisbPrimary = (GuiSANBridge) this.m_SANBridgePrimary.getUserObject();
        NNASConfig nncPrimary = guisbPrimary.getNNASConfig();

        GuiSANBridge guisbSecondary = (GuiSANBridge) this.m_SANBridgeSecondary.getUserObject();
        NNASConfig nncSecondary = guisbSecondary.getNNASConfig();
        if (nncSecondary == null)
        {
            boolean getNASConf = guisbSecondary.initNASConfig();
            if (!getNASConf)
                return -1;
            nncSecondary = guisbSecondary.getNNASConfig();
        }

        // now copy the NAS settings from primary
        nncSecondary.setWindowsAuthMode(nncPrimary.getWindowsAuthMode());
        nncSecondary.setWindowsAuthServer(nncPrimary.getWindowsAuthServer());
        nncSecondary.setWindowsWorkgroup(nncPrimary.getWindowsWorkgroup());
        String secondaryCodePage = nncSecondary.getWindowsClientCodePage();
        // The primary code page and coding system are copied only when the secondary has none, an
        // empty value, or "0". An existing secondary code page is kept.
        if ((secondaryCodePage == null) || (secondaryCodePage.length() == 0) || (secondaryCodePage.compareTo("0") == 0))
        {
            nncSecondary.setWindowsClientCodePage(nncPrimary.getWindowsClientCodePage());
            nncSecondary.setWindowsCodingSystrem(nncPrimary.getWindowsCodingSystrem());
        }

        nncSecondary.setFsdsType(nncPrimary.getFsdsType());
        nncSecondary.setActiveDirSite(nncPrimary.getActiveDirSite());
        nncSecondary.setActiveDirBindPoint(nncPrimary.getActiveDirBindPoint());
        nncSecondary.setActiveDirCookie(nncPrimary.getActiveDirCookie());

        NFsdsProperties fpPrimary = nncPrimary.getNASProperties().getWindowsProperty().getFsdsProperties();
        NFsdsProperties fpSecondary = nncSecondary.getNASProperties().getWindowsProperty().getFsdsProperties();
        NFsdsFilterList flPrimary = fpPrimary.getFsdsFilterList();
        if (flPrimary == null)
        {
            fpSecondary.setFsdsFilterList(null);
        }
        else
        {
            // A new filter list is built for the secondary, but it holds the same filter objects
            // that the primary list returns.
            NFsdsFilterList flSecondary = new NFsdsFilterList();
            Enumeration enumFF = flPrimary.enumerateFsdsFilters();
            while (enumFF.hasMoreElements())
            {
                NFsdsFilter ff = (NFsdsFilter) enumFF.nextElement();
                flSecondary.addFilter(ff);
            }
            fpSecondary.setFsdsFilterList(flSecondary);
        }

        NNASProperties nnpPrimary = nncPrimary.getNASProperties();
        NNASProperties nnpSecondary = nncSecondary.getNASProperties();
        NUIDRangeList nUIDListPrimary = nnpPrimary.getUIDRangeList();
        NUIDRangeList nUIDListSecondary = nnpSecondary.getUIDRangeList();
        // The secondary ranges are cleared before copying, so the secondary ends with exactly the
        // primary's UID ranges, each a new range object.
        nUIDListSecondary.removeAllUIDRange();
        Enumeration uidEnuPrimary = nUIDListPrimary.enumUIDRanges();
        while (uidEnuPrimary.hasMoreElements())
        {
            NUIDRange nUIDRange = (NUIDRange) uidEnuPrimary.nextElement();
            NUIDRange newUIDRange = new NUIDRange();
            newUIDRange.setFirstID(nUIDRange.getFirstID());
            newUIDRange.setLastID(nUIDRange.getLastID());
            nUIDListSecondary.addUIDRange(newUIDRange);
        }

        NGIDRangeList nGIDListPrimary = nnpPrimary.getGIDRangeList();
        NGIDRangeList nGIDListSecondary = nnpSecondary.getGIDRangeList();
        // Same for GID ranges: clear, then copy each primary range into a new object.
        nGIDListSecondary.removeAllGIDRange();
        Enumeration gidEnuPrimary = nGIDListPrimary.enumGIDRanges();
        while (gidEnuPrimary.hasMoreElements())
        {
            NGIDRange nGIDRange = (NGIDRange) gidEnuPrimary.nextElement();
            NGIDRange newGIDRange = new NGIDRange();
            newGIDRange.setFirstID(nGIDRange.getFirstID());
            newGIDRange.setLastID(nGIDRange.getLastID());
            nGIDListSecondary.addGIDRange(newGIDRange);
        }

        NNASShareList nnsl = nncSecondary.getNASShareList();
        // The secondary's shares are dropped, not merged with the primary's.
        if (nnsl != null)
            nnsl.removeAllShares();

        // Collapse the NAS Devices branch
        if (Global.tree.isExpanded(GuiUtil.getTreePath(guisbSecondary.guilr.guinr)))
        {
            Enumeration enumChildren = guisbSecondary.guilr.guinr.children();
            while (enumChildren.hasMoreElements())
            {
                GuiNode guinode = (GuiNode) enumChildren.nextElement();
                if (guinode instanceof GuiNASDevice)
                    Global.tree.collapsePath(GuiUtil.getTreePath(guinode));
            }
        }

        // Set transaction
        int ret = guisbSecondary.beginTransaction(0);
        if (ret != 0)
            return -1;

        // Set NAS Mode
        SANConsoleRPC scrpc = (SANConsoleRPC) guisbSecondary.getRPCServer();
        NASSetModeArgs args = new NASSetModeArgs(guisbSecondary.getHandle(), GuiUtil.getEntireNASXML(guisbSecondary));
        int setModeRet = 0;
        try
        {
            setModeRet = scrpc.NASConsoleRPCSetMode_1(args);
        }
        catch (Exception ex)
        {
            return -1;
        }
        finally
        {
            // Runs whether the RPC returns or throws, so the transaction opened above is always
            // closed once it has started.
            guisbSecondary.endTransaction();
        }

        // This is the RPC's own result. The method itself returns -1 only when loading the config,
        // starting the transaction, or the call fails.
        return setModeRet;
    }

    void syncGenericClientID(XSANBridge secondaryBridge)
    {
        Enumeration enumC = secondaryBridge.enumSANClients();
        if (enumC == null)
            return;

        while (enumC.hasMoreElements())
        {
            XSANClient xsc = (XSANClient) enumC.nextElement();
            // Ignore local client
            if (xsc.isLocalClient())
                continue;
            // Keep the low four digits of the client ID and move it into the block of the next client ID
            int newId = ((secondaryBridge.getNextClientID() + 1) / 10000) * 10000 + xsc.getID() % 10000;
            // Example: with a next client ID of 20005 and a client ID of 10023, the block is
            // (20006 / 10000) * 10000 = 20000, so the client becomes 20023. A next ID of 29999
            // already rolls into the 30000 block because of the +1.
            xsc.setID(newId);
            // The counter is pushed past every reassigned ID so that later clients in the same
            // block never reuse one. Clients are handled in enumeration order, so the counter can
            // grow during the loop.
            if (secondaryBridge.getNextClientID() <= newId)
                secondaryBridge.setNextClientID(newId + 1);
        }
    }

    private boolean syncSecondaryServerGuid()
    {
        PhysicalDeviceList primaryDeviceList = m_primaryDeviceList;
        PhysicalDeviceList secondaryDeviceList = m_secondaryDeviceList;
        XSANBridge primaryBridge = m_SANBridgePrimary;
        XSANBridge secondaryBridge = m_SANBridgeSecondary;

        // The ID counters are seeded from the primary only when the secondary has no resources.
        // Group ID is set one past the computed value, while VID and CID are used as computed.
        if (SANFailOverDataSource.isEmpty(m_SANBridgeSecondary))
        {
            // VID
            secondaryBridge.setNextVDevID(calcNextVID(primaryBridge));
            // CID
            int nextCID = calcNextCID(primaryBridge);
            secondaryBridge.setNextClientID(nextCID);
            // GID
            secondaryBridge.setNextGroupID(calcNextGID(primaryBridge) + 1);
            // Must follow setNextClientID, because the client ID block is taken from the counter
            // just copied from the primary.
            syncGenericClientID(secondaryBridge);
        }

        // check if NAS failover has been setup and set the flag
        GuiSANBridge guisbPrimary = (GuiSANBridge) m_SANBridgePrimary.getUserObject();
        // The NAS sync flag is set only when NAS is enabled on the primary and the primary reports
        // NAS failover.
        if (primaryBridge.getProperties().getNASOption().isNASEnabled() && guisbPrimary.hasNASFO())
        {
            primaryBridge.setIsNASSyncServer(true);
            m_setNASFailover = true;
        }

        // Always returns true.
        return true;
    }
}
