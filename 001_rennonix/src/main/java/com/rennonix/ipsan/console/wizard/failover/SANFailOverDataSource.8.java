package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Wizard state for failover between a primary server (type 1) and a secondary server (type 2). NIC
 * lists are built lazily and kept until clearSecondaryServerInfo drops them, so each getter sees
 * the same matched lists across pages.
 */
public class SANFailOverDataSource extends ConfigDataSource
{
    XSANBridge m_SANBridgePrimary = null;
    XSANBridge m_SANBridgeSecondary = null;

    boolean m_isMutual = false;

    Vector m_secondaryPDs = null;
    Vector m_secondaryServerIPs = null;

    XNICInfoList m_primaryNICList = null;
    XNICInfoList m_secondaryNICList = null;

    Vector m_primaryDuplicateSubnets = new Vector();    // Vector(String networkId)
    Vector m_secondaryDuplicateSubnets = new Vector();  // Vector(String networkId)

    Vector m_matchedNICList = null;
    Vector m_matchedMutualNICList = null;
    boolean[] m_NICIncluded = null;

    Vector m_matchedNICListBackup = null;
    Vector m_matchedMutualNICListBackup = null;

    int m_totalNICMatched = 0;
    int m_nextNICNumber = 0;
    int m_lastNICNumber = 0;

    Vector m_primaryTargetAdapters = null;
    Vector m_secondaryInitiatorAdapters = null;
    Vector m_secondaryTargetAdapters = null;
    Vector m_primaryInitiatorAdapters = null;

    boolean m_setFCFailover = false;
    boolean m_setPrimaryFCFailover = false;
    boolean m_setSecondaryFCFailover = false;
    int m_currentServerType = 1;
    int m_currentFCIndex = 0;
    int m_currentAliasIndex = 0;

    Vector m_userNamesSecondary = new Vector();

    Vector m_primaryHeartbeatList = new Vector();
    Vector m_secondaryHeartbeatList = new Vector();

    Vector m_primaryQuorumDisks = null;
    Vector m_secondaryQuorumDisks = null;
    int m_primaryQuorumRow = 0;
    int m_secondaryQuorumRow = 0;

    class FCTargetAdapter
    {
        protected XPhysicalAdapter xpa = null;
        protected Vector WWPNs = new Vector();   // Each entry is another Vector of 2 (primary target WWPN and standby WWPN)

        protected FCTargetAdapter(XPhysicalAdapter xpa, Vector WWPNs)
        {
            this.xpa = xpa;
            this.WWPNs = WWPNs;
        }
    }

    /**
     * Returns 0 on success or the code from the first failing check. Each list is fetched and
     * filtered only while its field is null, so a page can call this again without losing the
     * user's choices. The primary list is loaded first, and a failure there returns before the
     * secondary server is queried.
     */
    private int getNICInfo()
    {
        if(m_primaryNICList == null)
        {
            if(Global.isRemoteXML)
                m_primaryNICList = getNICInfoList(m_SANBridgePrimary);
            else
                m_primaryNICList = getLocalNICInfoList(1);

            // Filtering also refills m_primaryDuplicateSubnets and m_primaryHeartbeatList, so
            // those are valid only after this succeeds.
            if(m_primaryNICList == null)
                return setValidationErrorMsg(223);
            else
                m_primaryNICList = filterDuplicateSubnets(m_primaryNICList, m_primaryDuplicateSubnets, m_primaryHeartbeatList);
        }

        if(m_secondaryNICList == null)
        {
            if(Global.isRemoteXML)
                m_secondaryNICList = getNICInfoList(m_SANBridgeSecondary);
            else
                m_secondaryNICList = getLocalNICInfoList(2);

            if(m_secondaryNICList == null)
                return setValidationErrorMsg(217);
            else
                m_secondaryNICList = filterDuplicateSubnets(m_secondaryNICList, m_secondaryDuplicateSubnets, m_secondaryHeartbeatList);
        }

        if(m_matchedNICList == null)
        {
            m_matchedNICList = getMatchedNICList(m_primaryNICList, m_secondaryNICList);
            // Every matched NIC starts included. m_NICIncluded is indexed by position in
            // m_matchedNICList, so it must be rebuilt whenever that list is.
            m_NICIncluded = new boolean[m_matchedNICList.size()];
            for(int i = 0; i < m_matchedNICList.size(); i++)
                m_NICIncluded[i] = true;
            if(m_matchedNICList != null)
                m_matchedNICListBackup = backupNICList(m_matchedNICList);
        }

        // The mutual direction matches secondary NICs against the primary, so its entries are the
        // secondary's own NICs and addresses.
        if(m_isMutual && m_matchedMutualNICList == null)
        {
            m_matchedMutualNICList = getMatchedNICList(m_secondaryNICList, m_primaryNICList);
            if(m_matchedMutualNICList != null)
                m_matchedMutualNICListBackup = backupNICList(m_matchedMutualNICList);
        }

        // Resetting the cursor on every call restarts the IP entry walk from the first matched
        // NIC.
        m_nextNICNumber = 0;

        if(m_matchedNICList == null || m_matchedNICList.size() == 0)
        {
            return setIPErrorMessage(331, "");
        }

        if(m_isMutual && (m_matchedMutualNICList == null || m_matchedMutualNICList.size() == 0))
        {
            return setIPErrorMessage(332, "");
        }

        m_totalNICMatched = m_matchedNICList == null ? 0 : m_matchedNICList.size();
        // This is the index of the last matched NIC, e.g. 3 matches give 2, or -1 when the list is
        // empty.
        m_lastNICNumber = m_totalNICMatched - 1;

        return 0;
    }

    private XNICInfoList getNICInfoList(XSANBridge bridge)
    {
        XNICInfoList nicInfoList = null;
        if(checkExtendedNICInfo(bridge))
            nicInfoList = WizardUtil.getNICInfoListEx(bridge);
        else
            nicInfoList = WizardUtil.getNICInfoList(bridge);

        Vector deleteList = new Vector();

        GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
        Enumeration enumNIC = nicInfoList.enumNICInfos();

        while(enumNIC.hasMoreElements())
        {
            XNICInfo xnic = (XNICInfo)enumNIC.nextElement();
        }

        for(int i = 0; i < deleteList.size(); i++)
        {
            nicInfoList.remove((XNICInfo)deleteList.get(i));
        }

        return nicInfoList;
    }

    /**
     * Only the first m_nextNICNumber matched entries are checked, i.e. the ones already filled in.
     * It returns false before any are filled or when nMax exceeds m_nextNICNumber. strIP must not
     * be null.
     */
    private boolean isExistingMonitorIP(String strIP, Vector matchedList, int nMax)
    {
        if(m_nextNICNumber == 0 || nMax > m_nextNICNumber)     // No entry existing.
            return false;

        for(int i = 0; i < m_nextNICNumber; i++)
        {
            XNICInfo nic = (XNICInfo)matchedList.elementAt(i);
            if(nic.getHeartbeatIP() != null && strIP.equals(nic.getHeartbeatIP()))
                return true;
        }

        return false;
    }

    /**
     * nMax is inclusive, so matchedList needs at least nMax + 1 entries or elementAt throws
     * ArrayIndexOutOfBoundsException. strIP must not be null.
     */
    private boolean isExistingVirtualIP(String strIP, Vector matchedList, int nMax)
    {
        for(int i = 0; i <= nMax; i++)
        {
            XNICInfo nic = (XNICInfo)matchedList.elementAt(i);
            if(nic.getClientConnectionIP() != null && strIP.equals(nic.getClientConnectionIP()))
                return true;
        }

        return false;
    }

    /**
     * Orders eth interfaces by number, then bond interfaces by number, with every eth before every
     * bond and other names compared case-insensitively. Numbers compare as integers, so eth2
     * against eth10 gives 2 - 10 = -8 and eth2 sorts first, unlike a string compare. When name1's
     * suffix is not a plain number, as with "eth0:0", it returns -1 and name1 sorts first;
     * otherwise an unparsable name2 gives 1.
     */
    private int compareNICbyInterface(XNICInfo nic1, XNICInfo nic2)
    {
        String name1 = nic1.getName();
        String name2 = nic2.getName();

        if(name1.startsWith("eth") && name2.startsWith("eth"))
        {
            int number1 = 0;
            try
            {
                number1 = Integer.parseInt(name1.substring(3));
            }
            catch(Exception e)
            {
                return -1;
            }

            int number2 = 0;
            try
            {
                number2 = Integer.parseInt(name2.substring(3));
            }
            catch(Exception e)
            {
                return 1;
            }

            return number1 - number2;
        }
        else if(name1.startsWith("bond") && name2.startsWith("bond"))
        {
            int number1 = 0;
            try
            {
                number1 = Integer.parseInt(name1.substring(4));
            }
            catch(Exception e)
            {
                return -1;
            }

            int number2 = 0;
            try
            {
                number2 = Integer.parseInt(name2.substring(4));
            }
            catch(Exception e)
            {
                return 1;
            }

            return number1 - number2;
        }
        else if(name1.startsWith("eth") && name2.startsWith("bond"))
            return -1;
        else if(name1.startsWith("bond") && name2.startsWith("eth"))
            return 1;
        else
            return nic1.getName().compareToIgnoreCase(nic2.getName());
    }

    /**
     * Inserts before the first entry that nic1 sorts below under compareNICbyInterface. An equal
     * entry keeps its place ahead, so ties stay in arrival order.
     */
    private void addNICSortedBySubnet(Vector matchedList, XNICInfo nic1)
    {
        Util.getNetworkId(nic1.getClientConnectionIP(), nic1.getSubnet());
        for(int i = 0; i < matchedList.size(); i++)
        {
            XNICInfo nextNIC = (XNICInfo)matchedList.elementAt(i);
            if(compareNICbyInterface(nic1, nextNIC) < 0)
            {
                matchedList.insertElementAt(nic1, i);
                return;
            }
        }

        matchedList.add(nic1);
    }

    /**
     * Returns only primary-side NICs that have a secondary NIC with the same mask and network id.
     * The result is never null but may be empty. The secondary NICs are copied into a work list
     * because the lookup removes each hit, which leaves secondaryList itself untouched.
     */
    private Vector getMatchedNICList(XNICInfoList primaryList, XNICInfoList secondaryList)
    {
        Vector matchedList = new Vector();

        Vector workList = new Vector();
        Enumeration enumInfo2 = secondaryList.enumNICInfos();
        while(enumInfo2.hasMoreElements())
            workList.add(enumInfo2.nextElement());

        Enumeration enumInfo = primaryList.enumNICInfos();
        while(enumInfo.hasMoreElements())
        {
            XNICInfo nic1 = (XNICInfo)enumInfo.nextElement();
            Debug.out(2L, "Failover", "interface name = " + nic1.getName());
            String strN1 = Util.getNetworkId(nic1.getClientConnectionIP(), nic1.getSubnet());

            // A matching NIC is taken out of the work list so it pairs only once
            XNICInfo nic2 = getNICInfoByNetworkId(workList, nic1.getSubnet(), strN1);
            if(nic2 != null)
                addNICSortedBySubnet(matchedList, nic1);
        }

        return matchedList;
    }

    /**
     * Keeps sList ascending by network id string, and within one network id puts the higher type
     * first. A new NIC goes before the first entry with a larger id, or with the same id and a
     * lower type. Otherwise it goes to the end.
     */
    void addNICInfoSortedByTypeAndSubnet(Vector sList, XNICInfo xnic)
    {
        String networkId = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet()) ;
        for(int i = 0; i < sList.size(); i++)
        {
            XNICInfo inf = (XNICInfo)sList.elementAt(i);
            String nw = Util.getNetworkId(inf.getClientConnectionIP(), inf.getSubnet()) ;
            int comp = nw.compareTo(networkId);
            if(comp > 0) {
                sList.insertElementAt(xnic, i);
                return;
            }
            else if(comp == 0)
            {
                if(inf.getType() < xnic.getType())
                {
                    sList.insertElementAt(xnic, i);
                    return;
                }
            }
        }

        sList.add(xnic);
    }

    Vector sortListByTypeAndSubnet(XNICInfoList  nicList)
    {
        Vector  sList = new Vector();

        Enumeration enumInfo = nicList.enumNICInfos();
        while(enumInfo.hasMoreElements())
        {
            XNICInfo xnic = (XNICInfo)enumInfo.nextElement() ;

            addNICInfoSortedByTypeAndSubnet(sList, xnic) ;
        }
        return  sList ;

    }
    /**
     * Walks the NICs with higher types first within each network. The result keeps at most one NIC
     * of type 0 or 2 per interface and network, while type 1 NICs only feed the heartbeat list.
     * When the net card info has no names, the lookups ignore interface names, so only the first
     * NIC seen in each network is kept and no duplicates are recorded.
     */
    private XNICInfoList filterDuplicateSubnets(XNICInfoList nicList, Vector duplicateSubnets, Vector heartBeatIPList)
    {
        // heartBeatIPList is refilled with the heartbeat NICs found in nicList
        heartBeatIPList.removeAllElements();

        Vector sortedList= sortListByTypeAndSubnet(nicList) ;

        // Cleared on each call, so it holds only networks found more than once in this nicList.
        duplicateSubnets.removeAllElements();
        XNICInfoList newList = new XNICInfoList();
        String strN1 = "";

        for(int i = 0; i < sortedList.size(); i++)
        {
            XNICInfo xnic = (XNICInfo)sortedList.elementAt(i) ;
            String networkId = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());

            XNICInfo xnic1 = getNICInfoByNetworkIdAndInterface(newList, xnic.getSubnet(), networkId, xnic.getName(), false) ;
            if(xnic1 != null)
            {
                // Same subnet already present on another interface
                if(hasNameInNetCardInfo())
                    duplicateSubnets.add(networkId);
            }
            else
            {
                // Only types 0 and 2 go into the list, once per interface and subnet
                xnic1 = getNICInfoByNetworkIdAndInterface(newList, xnic.getSubnet(), networkId, xnic.getName(), true);
                if((xnic.getType()  == 0 || xnic.getType()  == 2)
                    && xnic1 == null)
                {    // simple duplicate can be thrown away

                    newList.add(xnic) ;
                }

                if(xnic.getType() == 1)
                    heartBeatIPList.add(xnic);
            }
        }

        // Map each heartbeat IP to the first NIC in the same network
        if(heartBeatIPList != null && heartBeatIPList.size() > 0)
        {
            // Each heartbeat IP is set on the first kept NIC in the same network, whatever its
            // type. A network with no kept NIC drops that heartbeat IP.
            for(int i = 0; i < heartBeatIPList.size(); i++)
            {
                XNICInfo xnic = (XNICInfo)heartBeatIPList.elementAt(i) ;
                String networkId = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());
                // No check for nic type.
                Enumeration enumNew = newList.enumNICInfos();
                while(enumNew.hasMoreElements())
                {
                    XNICInfo xnic2 = (XNICInfo)enumNew.nextElement();

                    String networkId2 = Util.getNetworkId(xnic2.getClientConnectionIP(), xnic2.getSubnet());
                    if(networkId2.equals(networkId))
                    {
                        xnic2.setHeartbeatIP(xnic.getClientConnectionIP());
                        break;
                    }
                }
            }
        }

        return newList;

    }

    /**
     * Compares the part before the first colon, so an alias such as "eth0:0" counts as the same
     * NIC as "eth0".
     */
    private boolean isSameNIC(String nicName1, String nicName2)
    {
        int index1 = nicName1.indexOf(":");
        int index2 = nicName2.indexOf(":");

        String str1 = index1 >= 0 ? nicName1.substring(0, index1) : nicName1;
        String str2 = index2 >= 0 ? nicName2.substring(0, index2) : nicName2;

        return str1.equals(str2);
    }

    /**
     * With sameInterface true it returns a NIC in the network on the same physical interface, and
     * with false one on a different interface. When the net card info carries no names, it returns
     * the first NIC in the network.
     */
    private XNICInfo getNICInfoByNetworkIdAndInterface(XNICInfoList nicList, String subnet, String networkId, String nicName, boolean sameInterface)
    {
        Enumeration enumInfo = nicList.enumNICInfos();
        while(enumInfo.hasMoreElements())
        {
            XNICInfo xnic = (XNICInfo)enumInfo.nextElement();
            if(xnic == null  || !xnic.getSubnet().equals(subnet))
                continue;

            String strN = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());
            if(strN.equals(networkId))
            {
                if(hasNameInNetCardInfo())
                {
                    if(sameInterface && isSameNIC(xnic.getName(), nicName))
                        return xnic;
                    else if(!sameInterface && !isSameNIC(xnic.getName(), nicName))
                        return xnic;
                }
                else
                    return xnic;
            }
        }

        return null;
    }

    /**
     * Removes the returned NIC from nicList, so the caller's vector shrinks on every hit.
     */
    private XNICInfo getNICInfoByNetworkId(Vector nicList, String subnet, String networkId)
    {
        for(int i = 0; i < nicList.size(); i++)
        {
            XNICInfo xnic = (XNICInfo)nicList.elementAt(i);
            if(xnic == null  || !xnic.getSubnet().equals(subnet))
                continue;

            String strN = Util.getNetworkId(xnic.getClientConnectionIP(), xnic.getSubnet());
            if(strN.equals(networkId))
            {
                nicList.removeElement(xnic);
                return xnic;
            }
        }

        return null;
    }

    /**
     * Fixed lists for server 1 and 2, each with an alias in the eth0 network to exercise duplicate
     * filtering. Any other value gives null, which getNICInfo reports as an error.
     */
    private XNICInfoList getLocalNICInfoList(int nList)
    {
        if(nList == 1)
        {
            XNICInfoList list = new XNICInfoList();
            XNICInfo nic = new XNICInfo();
            nic.setSubnet("255.255.255.0");
            nic.setClientConnectionIP("10.1.1.1");
            nic.setHeartbeatIP("");
            nic.setName("eth0");
            list.add(nic);

            XNICInfo nicD = new XNICInfo();
            nicD.setSubnet("255.255.255.0");
            nicD.setClientConnectionIP("10.1.1.11");
            nicD.setHeartbeatIP("");
            nicD.setName("eth0:0");
            list.add(nicD);

            XNICInfo nic2 = new XNICInfo();
            nic2.setSubnet("255.255.255.0");
            nic2.setClientConnectionIP("10.1.2.1");
            nic2.setHeartbeatIP("");
            nic2.setName("eth2");
            list.add(nic2);

            XNICInfo nic3 = new XNICInfo();
            nic3.setSubnet("255.255.255.0");
            nic3.setClientConnectionIP("10.1.3.1");
            nic3.setHeartbeatIP("");
            nic3.setName("eth3");
            list.add(nic3);

            return list;
        }
        else if(nList == 2)
        {
            XNICInfoList list = new XNICInfoList();
            XNICInfo nic = new XNICInfo();
            nic.setSubnet("255.255.255.0");
            nic.setClientConnectionIP("10.1.1.2");
            nic.setHeartbeatIP("");
            nic.setName("eth0");
            list.add(nic);

            XNICInfo nic2 = new XNICInfo();
            nic2.setSubnet("255.255.255.0");
            nic2.setClientConnectionIP("10.1.2.2");
            nic2.setHeartbeatIP("");
            nic2.setName("eth1");
            list.add(nic2);

            XNICInfo nicD = new XNICInfo();
            nicD.setSubnet("255.255.255.0");
            nicD.setClientConnectionIP("10.1.1.22");
            nicD.setHeartbeatIP("");
            nicD.setName("eth0:0");
            list.add(nicD);

            return list;
        }
        else
            return null;
    }

    public String getPrimaryConfigInfo()
    {
        return getConfigInfo(1);
    }

    public String getSecondaryConfigInfo()
    {
        return getConfigInfo(2);
    }

    /**
     * Builds tab-separated summary text for server type 1 (primary) or any other value
     * (secondary). When quorum disks are supported, the quorum vector for that server must be set
     * and its selected row must be in range.
     */
    public String getConfigInfo(int serverType)
    {
        String strInf = "";

        if(supportQuorumDisk())
        {
            XPhysicalDev xpd = null;
            if(serverType == 1)
                xpd = (XPhysicalDev)m_primaryQuorumDisks.elementAt(m_primaryQuorumRow);
            else
                xpd = (XPhysicalDev)m_secondaryQuorumDisks.elementAt(m_secondaryQuorumRow);
            strInf += Util.formatMessage(
                FailOverWizardStr.QuorumDisk_text,
                xpd.getName() + "\t" + xpd.getSCSIAddressStr(),
                "\t") + "\n";
        }

        Vector IPs = null;
        if(serverType == 1)
            IPs = getConfiguredPrimaryIPs();
        else
            IPs = getConfiguredSecondaryIPs();

        GuiSANBridge guisbPrimary = (GuiSANBridge)m_SANBridgePrimary.getUserObject() ;

        for(int i = 0; i < IPs.size(); i++)
        {
            Vector entry = (Vector)IPs.elementAt(i);

            // Row layout comes from getIPList: 0 is the client IP, 1 the heartbeat IP and 2 the
            // network id. The number shown counts only included rows, starting at 0.
            strInf += Util.formatMessage(
                FailOverWizardStr.NICAdapterInfo_text,
                String.valueOf(i) + "\t" + (String)entry.elementAt(2),
                "\t");
            strInf += "\n";
           strInf += Util.formatMessage(FailOverWizardStr.ServerIPInfo_text, (String)entry.elementAt(0), "\t");
            strInf += "\n";
            strInf += Util.formatMessage(FailOverWizardStr.MonitorIPInfo_text, (String)entry.elementAt(1), "\t");
            strInf += "\n";
        }

        Vector tAdapterList = getTargetAdapterList(serverType);
        if(m_setFCFailover && tAdapterList != null)
        {
            for(int i = 0; i < tAdapterList.size(); i++)
            {
                strInf += Util.formatMessage(
                    FailOverWizardStr.FCAdapterInfo,
                    getFCTargetAdapter(serverType, i) + "\t" + getAdapterInfo(serverType, i),
                    "\t");
                strInf += "\n";

                FCTargetAdapter tAdapter = (FCTargetAdapter)tAdapterList.elementAt(i);
                int index = 0;
                for(index = 0; index < tAdapter.WWPNs.size(); index++)
                {
                    // An adapter with target mode aliases shows its first alias WWPN on every row,
                    // numbered from 1. Otherwise it shows the primary WWPN held at position 0 of
                    // the pair.
                    if(tAdapter.xpa.hasTargetModeAlias())
                    {
                        strInf += Util.formatMessage(
                            FailOverWizardStr.AliasTargetWWPNInfo,
                            String.valueOf(index + 1) + "\t" + Util.toHexDisplayString(tAdapter.xpa.getFirstAliasWWPN()),
                            "\t");
                    }
                    else
                    {
                        strInf += Util.formatMessage(
                            FailOverWizardStr.TargetWWPNInfo,
                            Util.toHexDisplayString(getWWPN((Vector)tAdapter.WWPNs.elementAt(index), 0)),
                            "\t");
                    }
                    strInf += "\n";

                    // Position 1 of each WWPN pair is the standby WWPN.
                    strInf += Util.formatMessage(
                        FailOverWizardStr.SecondaryStandbyWWPNInfo,
                        Util.toHexDisplayString(getWWPN((Vector)tAdapter.WWPNs.elementAt(index), 1)),
                        "\t");
                    strInf += "\n";
                }
            }
        }

        return strInf;
    }

    public Vector getConfiguredPrimaryIPs()
    {
        return getIPList(m_matchedNICList);
    }

    public Vector getConfiguredSecondaryIPs()
    {
        if(!m_isMutual)
            return null;
        return getIPList(m_matchedMutualNICList);
    }

    /**
     * Skips NICs the user excluded, so row i of the result need not be matched NIC i.
     * m_NICIncluded must be at least as long as matchedList.
     */
    private Vector getIPList(Vector matchedList)
    {
        Vector IPList = new Vector();

        for(int i = 0; i < matchedList.size(); i++)
        {
            if(!m_NICIncluded[i])
                continue;

            XNICInfo nic = (XNICInfo)matchedList.elementAt(i);

            // Row: client connection IP, heartbeat IP, network id
            Vector row = new Vector();
            row.add(nic.getClientConnectionIP());
            row.add(nic.getHeartbeatIP());
            
            String networkId = Util.getNetworkId(nic.getClientConnectionIP(), nic.getSubnet());
            row.add(networkId);

            IPList.add(row);
        }
        return IPList;
    }

    /**
     * Resets the primary NIC list as well as secondary data, so the next getNICInfo call queries
     * both servers again. The vectors are emptied before being dropped, so any other holder of
     * them also sees them empty.
     */
    private void clearSecondaryServerInfo()
    {
        if(m_primaryNICList != null)
            m_primaryNICList.removeAll();
        m_primaryNICList = null;
        if(m_secondaryServerIPs != null)
            m_secondaryServerIPs.removeAllElements();
        m_secondaryServerIPs = null;
        if(m_secondaryNICList != null)
            m_secondaryNICList.removeAll();
        m_secondaryNICList = null;
        if(m_matchedNICList != null)
            m_matchedNICList.removeAllElements();
        m_matchedNICList = null;
        if(m_matchedNICListBackup != null)
            m_matchedNICListBackup.removeAllElements();
        m_matchedNICListBackup = null;
        if(m_matchedMutualNICList != null)
            m_matchedMutualNICList.removeAllElements();
        m_matchedMutualNICList = null;
        if(m_matchedMutualNICListBackup != null)
            m_matchedMutualNICListBackup.removeAllElements();
        m_matchedMutualNICListBackup = null;
        m_NICIncluded = null;

        m_totalNICMatched = 0;
        m_nextNICNumber = 0;

        if(m_secondaryPDs != null)
            m_secondaryPDs.removeAllElements();
        m_secondaryPDs = null;

        m_primaryTargetAdapters = null;
        m_secondaryInitiatorAdapters = null;
        m_secondaryTargetAdapters = null;
        m_primaryInitiatorAdapters = null;

        m_setFCFailover = false;
        m_setPrimaryFCFailover = false;
        m_setSecondaryFCFailover = false;

        m_currentServerType = 1;
        m_currentFCIndex = 0;
        m_currentAliasIndex = 0;

        m_userNamesSecondary.removeAllElements();
    }
}
