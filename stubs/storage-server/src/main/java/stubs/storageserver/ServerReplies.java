package stubs.storageserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import com.rennonix.ipsan.rpc.CallHomeConfig;
import com.rennonix.ipsan.rpc.CreateVirtualDiskArgs;
import com.rennonix.ipsan.rpc.CreateVirtualDiskRes;
import com.rennonix.ipsan.rpc.EnumPhysicalNICPortsRes;
import com.rennonix.ipsan.rpc.EnvVariables;
import com.rennonix.ipsan.rpc.GetCallHomeConfigRes;
import com.rennonix.ipsan.rpc.GetEnvVariablesRes;
import com.rennonix.ipsan.rpc.GetIPMISensorsRes;
import com.rennonix.ipsan.rpc.GetISInfoRes;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.GetPatchListRes;
import com.rennonix.ipsan.rpc.GetSoftwarePackageTypesRes;
import com.rennonix.ipsan.rpc.GetServerTimeRes;
import com.rennonix.ipsan.rpc.GetTimeZoneInfoRes;
import com.rennonix.ipsan.rpc.GetXRayRes;
import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.ipsan.rpc.IPMISensor;
import com.rennonix.ipsan.rpc.IsModuleRunningArgs;
import com.rennonix.ipsan.rpc.MNodeSetGroupMembershipArgs;
import com.rennonix.ipsan.rpc.NIC;
import com.rennonix.ipsan.rpc.Netmask;
import com.rennonix.ipsan.rpc.PackagePair;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.rpc.Patch;
import com.rennonix.ipsan.rpc.PhysicalNICPort;
import com.rennonix.ipsan.rpc.RollbackPatchArgs;
import com.rennonix.ipsan.rpc.RollbackPatchRes;
import com.rennonix.ipsan.rpc.SaveConfigurationFiles2Args;
import com.rennonix.ipsan.rpc.SaveConfigurationFiles2Res;
import com.rennonix.ipsan.rpc.SetAutoSaveConfigOption2Args;
import com.rennonix.ipsan.rpc.SetCallHomeConfigArgs;
import com.rennonix.ipsan.rpc.SetEnvVariablesArgs;
import com.rennonix.ipsan.rpc.SetTimeZoneInfoArgs;
import com.rennonix.ipsan.rpc.UploadPatchArgs;
import com.rennonix.ipsan.rpc.VirtualIP;
import com.rennonix.ipsan.rpc.AddBondPort2Args;
import com.rennonix.ipsan.rpc.AddBondPort2Res;
import com.rennonix.ipsan.rpc.AddBondPortArgs;
import com.rennonix.ipsan.rpc.AddBondPortRes;
import com.rennonix.ipsan.rpc.BondPort;
import com.rennonix.ipsan.rpc.BondPort2;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskArgs;
import com.rennonix.ipsan.rpc.DeleteVirtualDiskRes;
import com.rennonix.ipsan.rpc.EnumBondPorts2Res;
import com.rennonix.ipsan.rpc.EnumBondPortsRes;
import com.rennonix.ipsan.rpc.GetIPMISensorFilterRes;
import com.rennonix.ipsan.rpc.GetSoftwareUpdateStatusRes;
import com.rennonix.ipsan.rpc.Line;
import com.rennonix.ipsan.rpc.SoftwareUpdateArgs;
import com.rennonix.ipsan.rpc.RemoveBondPortsArgs;
import com.rennonix.ipsan.rpc.RemoveBondPortsRes;
import com.rennonix.ipsan.rpc.RestoreConfigurationFiles2Args;
import com.rennonix.ipsan.rpc.SNMPGetTrapSink2Res;
import com.rennonix.ipsan.rpc.SNMPGetTrapSinkRes;
import com.rennonix.ipsan.rpc.SNMPSetTrapSink2Args;
import com.rennonix.ipsan.rpc.SNMPSetTrapSinkArgs;
import com.rennonix.ipsan.rpc.SetIPMISensorFilterArgs;
import com.rennonix.ipsan.rpc.SetNetworkConfig3Args;
import com.rennonix.ipsan.rpc.SetServerTimeArgs;
import com.rennonix.ipsan.rpc.TrapSink;
import com.rennonix.ipsan.rpc.TLESetNDMPOptionArgs;
import com.rennonix.ipsan.rpc.CheckDynamicInfoArgs;
import com.rennonix.ipsan.rpc.CheckDynamicInfoRes;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.rpc.ResolveHostnameToIPArgs;
import com.rennonix.ipsan.rpc.ResolveHostnameToIPRes;
import com.rennonix.rpc.XDRint;
import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the server-wide calls: the configuration the console sets, groups, server administration and discovery,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 * The settings list package types, network ports, system variables and IPMI sensors as numbered
 * entries (packageType.1, nic.1, env.1, ipmiSensor.1, ...), their fields separated by '|'.
 * What the console sets is kept in memory and answered back: SNMP trap sinks and system name, the
 * server's time (an offset of the stand-in's clock, also in GetXML2), IPMI sensor filters, bonds of network ports,
 * a software update (its status advancing call by call), the network configuration and NTP servers
 * (SetNetworkConfig3), also answered to GetNetworkConfig, the IP trunk EnableIPTrunk set (none after
 * DisableIPTrunk) with its adapters' traffic; the NDMP and auto save options go into the
 * configuration. A kernel module runs unless the settings' modules.notLoaded lists it.
 * Host names are resolved as this machine resolves them; an older server's dynamic data
 * (CheckDynamicInfo) is GetXML2's dynamic part as one document;
 * a deleted virtual disk and a restored configuration change the configuration served.
 */
class ServerReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;
    /** The patches UploadPatch received: name to label (the label="..." line of the patch). */
    final Map<String, String> patches = new LinkedHashMap<String, String>();
    /** The system variables, read from the settings, changed by SetEnvVariables. */
    EnvVariables[] env;
    /** What SetCallHomeConfig set last (none yet: an empty configuration). */
    CallHomeConfig callHome;
    String timeZone;
    /** The archive SaveConfigurationFiles2 hands out in pieces, under its file name. */
    final Map<String, byte[]> saved = new LinkedHashMap<String, byte[]>();
    /** The archives RestoreConfigurationFiles2 is receiving, under their file names. */
    final Map<String, ByteArrayOutputStream> restoring = new LinkedHashMap<String, ByteArrayOutputStream>();
    /** The SNMP trap sinks and the system's name, location and contact, as last set. */
    TrapSink[] trapSinks = new TrapSink[0];
    String[] snmpSystem = { "", "", "" };
    /** The server's clock less the stand-in's (ms), as SetServerTime set it. */
    volatile long clockOffset;
    /** The IPMI sensor filters, as last set. */
    IPMISensor[] ipmiFilter = new IPMISensor[0];
    /** The last software update sent and the status lines reported of it so far. */
    SoftwareUpdateArgs update;
    List<Line> updateStatus;
    /** The network configuration and NTP servers SetNetworkConfig3 set last (none yet: the settings' cards). */
    SetNetworkConfig3Args network;
    /** The IP trunk EnableIPTrunk set (none yet, or disabled) and when (the server's time). */
    com.rennonix.ipsan.rpc.EnableIPTrunkArgs trunk;
    int trunkSince;
    /** The bonds of network ports added (RPCAddBondPort2), in order. */
    final List<BondPort2> bonds = new ArrayList<BondPort2>();

    ServerReplies(StorageServerStandIn server) {
        this.server = server;
        timeZone = server.settings.getProperty("timeZone", TimeZone.getDefault().getID());
    }

    /** The numbered entries prefix.1, prefix.2, ... of the settings, each split at '|'. */
    List<String[]> entries(String prefix) {
        List<String[]> l = new ArrayList<String[]>();
        for (int i = 1; server.settings.getProperty(prefix + "." + i) != null; i++)
            l.add(server.settings.getProperty(prefix + "." + i).split("\\|", -1));
        return l;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "SANConsoleRPCGetISInfo_1": {
            GetISInfoRes r = (GetISInfoRes) res;
            r.name = server.serverName();
            r.major = Integer.parseInt(server.settings.getProperty("version.major", "5"));
            r.minor = Integer.parseInt(server.settings.getProperty("version.minor", "0"));
            r.build = Integer.parseInt(server.settings.getProperty("version.build", "2000"));
            return r;
        }
        case "RPCTLEMNodeSetGroupMembership_1": {
            MNodeSetGroupMembershipArgs a = (MNodeSetGroupMembershipArgs) args;
            org.w3c.dom.Document doc = server.configDocument();
            org.w3c.dom.Element sb = (org.w3c.dom.Element) doc.getElementsByTagName("SANBridge").item(0);
            sb.setAttribute("groupName", a.name);
            sb.setAttribute("groupMember", a.members);
            server.setConfig(doc);
            return res;
        }
        case "SANConsoleRPCGetSoftwarePackageTypes_1": {
            List<PackagePair> l = new ArrayList<PackagePair>();
            for (String[] e : entries("packageType"))
                l.add(new PackagePair(e[0].trim().getBytes(StandardCharsets.UTF_8), e[1].trim().getBytes(StandardCharsets.UTF_8)));
            ((GetSoftwarePackageTypesRes) res).pair = l.toArray(new PackagePair[0]);
            return res;
        }
        case "SANConsoleRPCUploadPatch_1": {
            UploadPatchArgs a = (UploadPatchArgs) args;
            String text = new String(a.patch_data, StandardCharsets.ISO_8859_1);
            int at = text.indexOf("label=\"");
            String label = at < 0 ? "" : text.substring(at + 7).split("[\"\r\n]", 2)[0];
            synchronized (patches) {
                patches.put(a.patch_name, label);
            }
            return res;
        }
        case "SANConsoleRPCGetPatchList_1": {
            List<Patch> l = new ArrayList<Patch>();
            synchronized (patches) {
                for (Map.Entry<String, String> e : patches.entrySet())
                    l.add(new Patch(e.getKey(), e.getValue()));
            }
            ((GetPatchListRes) res).patch = l.toArray(new Patch[0]);
            return res;
        }
        case "SANConsoleRPCRollbackPatch_1": {
            synchronized (patches) {
                if (patches.remove(((RollbackPatchArgs) args).patch_name) == null)
                    ((RollbackPatchRes) res).msgCode = -1;
            }
            return res;
        }
        case "RPCEnumPhysicalNICPorts_1": {
            List<PhysicalNICPort> l = new ArrayList<PhysicalNICPort>();
            for (String[] e : entries("nic")) {
                byte[] ip = ip(e[3]), mask = ip(e[4]), bcast = new byte[4];
                for (int i = 0; i < 4; i++)
                    bcast[i] = (byte) (ip[i] | ~mask[i]);
                l.add(new PhysicalNICPort(l.size(), e[0].trim(), Integer.parseInt(e[1].trim()), e[2].trim(), ip, mask, bcast,
                        bonded(e[0].trim()) ? 1 : 0));
            }
            ((EnumPhysicalNICPortsRes) res).basePort = l.toArray(new PhysicalNICPort[0]);
            return res;
        }
        case "SANConsoleRPCGetNetworkConfig3_1": {
            // the configuration last set (SetNetworkConfig3), else the settings' cards, each with its own address (number -1: the card's, not an alias)
            GetNetworkConfig3Res r = (GetNetworkConfig3Res) res;
            synchronized (this) {
                if (network != null) {
                    r.config = network.config;
                    r.ntp = network.ntp;
                    return r;
                }
            }
            List<NIC> l = new ArrayList<NIC>();
            for (String[] e : entries("nic")) {
                l.add(new NIC(e[0].trim().getBytes(StandardCharsets.UTF_8), 0,
                        new VirtualIP[] { new VirtualIP(-1, new IPAddress(ip(e[3])), new Netmask(ip(e[4]))) }, 1500));
            }
            r.config.hostname = server.serverName().getBytes(StandardCharsets.UTF_8);
            r.config.nic = l.toArray(new NIC[0]);
            return r;
        }
        case "SANConsoleRPCSetNetworkConfig3_1": {
            synchronized (this) {
                network = (SetNetworkConfig3Args) args;
            }
            return res;
        }
        case "SANConsoleRPCGetNetworkConfig_1": {
            // the same cards as GetNetworkConfig3
            ((com.rennonix.ipsan.rpc.GetNetworkConfigRes) res).config = ((GetNetworkConfig3Res) answer("SANConsoleRPCGetNetworkConfig3_1", args,
                    CallTable.emptyReply(GetNetworkConfig3Res.class))).config;
            return res;
        }
        case "SANConsoleRPCEnableIPTrunk_1":
        case "SANConsoleRPCDisableIPTrunk_1": {
            // the trunk set, none once disabled (the configuration the call carries is kept as any)
            synchronized (this) {
                trunk = args instanceof com.rennonix.ipsan.rpc.EnableIPTrunkArgs ? (com.rennonix.ipsan.rpc.EnableIPTrunkArgs) args : null;
                trunkSince = time();
            }
            return res;
        }
        case "SANConsoleRPCGetIPTrunkConfig_1": {
            com.rennonix.ipsan.rpc.GetIPTrunkConfigRes r = (com.rennonix.ipsan.rpc.GetIPTrunkConfigRes) res;
            synchronized (this) {
                if (trunk != null) {
                    r.autoConfig = trunk.autoConfig;
                    r.loadBalancing = trunk.loadBalancing;
                    r.defaultGateway = trunk.defaultGateway;
                    r.groupData = trunk.groupData;
                }
            }
            return r;
        }
        case "SANConsoleRPCGetIPTrunkStats_1": {
            // each adapter of the trunk up since it was set, its traffic growing with the seconds since
            List<com.rennonix.ipsan.rpc.IPTrunkStatsData> l = new ArrayList<com.rennonix.ipsan.rpc.IPTrunkStatsData>();
            synchronized (this) {
                long s = time() - trunkSince;
                for (com.rennonix.ipsan.rpc.IPTrunkGroupData g : trunk == null ? new com.rennonix.ipsan.rpc.IPTrunkGroupData[0] : trunk.groupData)
                    for (com.rennonix.ipsan.rpc.IPTrunkAdapterData a : g.adapterData)
                        l.add(new com.rennonix.ipsan.rpc.IPTrunkStatsData(g.groupNum, a.adapterNum, time(), 1, new com.rennonix.ipsan.rpc.IPTrunkStats(LogReportReplies.int64(s * 1024 * 1024),
                                LogReportReplies.int64(s * 1000), LogReportReplies.int64(s * 512 * 1024), LogReportReplies.int64(s * 800))));
            }
            ((com.rennonix.ipsan.rpc.GetIPTrunkStatsRes) res).statsData = l.toArray(new com.rennonix.ipsan.rpc.IPTrunkStatsData[0]);
            return res;
        }
        case "SANConsoleRPCGetEnvVariables_1": {
            ((GetEnvVariablesRes) res).var = env();
            return res;
        }
        case "SANConsoleRPCSetEnvVariables_1": {
            synchronized (this) {
                env = ((SetEnvVariablesArgs) args).var;
            }
            return res;
        }
        case "SANConsoleRPCGetCallHomeConfig_1": {
            synchronized (this) {
                if (callHome != null)
                    ((GetCallHomeConfigRes) res).conf = callHome;
            }
            return res;
        }
        case "SANConsoleRPCSetCallHomeConfig_1": {
            synchronized (this) {
                callHome = ((SetCallHomeConfigArgs) args).conf;
            }
            return res;
        }
        case "SANConsoleRPCGetTimeZoneInfo_1": {
            GetTimeZoneInfoRes r = (GetTimeZoneInfoRes) res;
            r.current_timezone = timeZone;
            r.timezone_list = String.join(" ", TimeZone.getAvailableIDs());
            return r;
        }
        case "SANConsoleRPCGetServerTime_1": {
            // the stand-in's clock as the server's time was set, in the time zone the server is set to
            GetServerTimeRes r = (GetServerTimeRes) res;
            TimeZone tz = TimeZone.getTimeZone(timeZone);
            r.time = time();
            r.rawOffset = tz.getRawOffset() / 1000;
            r.useDST = tz.useDaylightTime() ? 1 : 0;
            r.tz = timeZone.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            return r;
        }
        case "SANConsoleRPCSetTimeZoneInfo_1": {
            timeZone = ((SetTimeZoneInfoArgs) args).timezone;
            return res;
        }
        case "SANConsoleRPCGetIPMISensors_1": {
            List<IPMISensor> l = new ArrayList<IPMISensor>();
            for (String[] e : entries("ipmiSensor"))
                l.add(new IPMISensor(String.join("|", e)));
            ((GetIPMISensorsRes) res).sensors = l.toArray(new IPMISensor[0]);
            return res;
        }
        case "SANConsoleRPCGetXRayEx_1": {
            ((GetXRayRes) res).data = archive();
            return res;
        }
        case "SANConsoleRPCSaveConfigurationFiles2_1": {
            // the first call (no chunk asked) makes the archive and names it; the next ones fetch
            // it piece by piece from their offset
            SaveConfigurationFiles2Args a = (SaveConfigurationFiles2Args) args;
            SaveConfigurationFiles2Res r = (SaveConfigurationFiles2Res) res;
            byte[] tar;
            synchronized (saved) {
                if (a.chunkSizeKB == 0)
                    saved.put(a.fileName, archive());
                tar = saved.get(a.fileName);
            }
            if (tar == null) {
                r.msgCode = -1;
                return r;
            }
            r.fileName = a.fileName;
            r.fileSize = tar.length;
            int from = Math.min(Math.max(a.offset, 0), tar.length);
            r.data = Arrays.copyOfRange(tar, from, Math.min(tar.length, from + a.chunkSizeKB * 1024));
            return r;
        }
        case "RPCCreateVirtualDisk_1": {
            // the configuration repository (type 40) the console makes on the disk it chose
            CreateVirtualDiskArgs a = (CreateVirtualDiskArgs) args;
            if (a.type != 40 || a.pdList.length == 0)
                return null;
            ((CreateVirtualDiskRes) res).vdisk.vid = createRepository(a);
            ((CreateVirtualDiskRes) res).vdisk.name = a.name;
            return res;
        }
        case "SANConsoleRPCSNMPSetTrapSink2_1": {
            SNMPSetTrapSink2Args a = (SNMPSetTrapSink2Args) args;
            synchronized (this) {
                trapSinks = a.trapsink;
                snmpSystem = new String[] { a.name, a.location, a.contact };
            }
            return res;
        }
        case "SANConsoleRPCSNMPSetTrapSink_1": {
            synchronized (this) {
                trapSinks = ((SNMPSetTrapSinkArgs) args).trapsink;
            }
            return res;
        }
        case "SANConsoleRPCSNMPGetTrapSink2_1": {
            SNMPGetTrapSink2Res r = (SNMPGetTrapSink2Res) res;
            synchronized (this) {
                r.trapsink = trapSinks;
                r.name = snmpSystem[0].isEmpty() ? server.serverName() : snmpSystem[0];
                r.location = snmpSystem[1];
                r.contact = snmpSystem[2];
            }
            return r;
        }
        case "SANConsoleRPCSNMPGetTrapSink_1": {
            synchronized (this) {
                ((SNMPGetTrapSinkRes) res).trapsink = trapSinks;
            }
            return res;
        }
        case "SANConsoleRPCSetServerTime_1": {
            // kept as the set time's offset from the stand-in's clock, which goes on running
            clockOffset = ((SetServerTimeArgs) args).time * 1000L - System.currentTimeMillis();
            return res;
        }
        case "SANConsoleRPCTLESetNDMPOption_1": {
            // kept in the configuration's NDMP option, which NDMP Properties reads back
            TLESetNDMPOptionArgs a = (TLESetNDMPOptionArgs) args;
            org.w3c.dom.Document doc = server.configDocument();
            org.w3c.dom.Element ndmp = (org.w3c.dom.Element) doc.getElementsByTagName("NDMPOption").item(0);
            ndmp.setAttribute("enabled", "" + (a.isOn != 0));
            ndmp.setAttribute("cookie", a.cookie);
            server.setConfig(doc);
            return res;
        }
        case "SANConsoleRPCSetAutoSaveConfigOption2_1": {
            // kept in the configuration's auto save option, which the console reads back at its sync
            SetAutoSaveConfigOption2Args a = (SetAutoSaveConfigOption2Args) args;
            org.w3c.dom.Document doc = server.configDocument();
            org.w3c.dom.Element auto = (org.w3c.dom.Element) doc.getElementsByTagName("AutoSaveConfigOption").item(0);
            auto.setAttribute("enabled", "" + (a.isOn != 0));
            auto.setAttribute("targetName", a.targetName);
            auto.setAttribute("port", "" + a.port);
            auto.setAttribute("targetDir", a.targetDir);
            auto.setAttribute("cookie", a.cookie);
            auto.setAttribute("interval", "" + a.interval);
            auto.setAttribute("copies", "" + a.copies);
            server.setConfig(doc);
            return res;
        }
        case "SANConsoleRPCIsModuleRunning_1": {
            // running unless the settings list the module as not loaded (modules.notLoaded)
            List<String> notLoaded = Arrays.asList(server.settings.getProperty("modules.notLoaded", "").split("\\s*,\\s*"));
            ((XDRint) res).value = notLoaded.contains("" + ((IsModuleRunningArgs) args).module) ? 0 : 1;
            return res;
        }
        case "SANConsoleRPCResolveHostnameToIP_1": {
            // the name resolved as this machine resolves names; a name it cannot resolve is refused
            ResolveHostnameToIPRes r = (ResolveHostnameToIPRes) res;
            try {
                r.ip = java.net.InetAddress.getByName(new String(((ResolveHostnameToIPArgs) args).hostname, StandardCharsets.UTF_8))
                        .getHostAddress().getBytes(StandardCharsets.US_ASCII);
            } catch (java.net.UnknownHostException e) {
                r.msgCode = -1;
            }
            return r;
        }
        case "SANConsoleRPCCheckDynamicInfo_1": {
            // an older server's (4.0, 3.x) dynamic data, as the newer GetXML2 gives it
            CheckDynamicInfoRes r = (CheckDynamicInfoRes) res;
            org.w3c.dom.Element sb = (org.w3c.dom.Element) server.configDocument().getElementsByTagName("SANBridge").item(0);
            r.changed = sb.getAttribute("instance").equals("" + ((CheckDynamicInfoArgs) args).instance) ? 0 : 1;
            r.xmlData = dynamicInfo();
            return r;
        }
        case "SANConsoleRPCGetIPMISensorFilter_1": {
            synchronized (this) {
                ((GetIPMISensorFilterRes) res).sensors = ipmiFilter;
            }
            return res;
        }
        case "SANConsoleRPCSetIPMISensorFilter_1": {
            synchronized (this) {
                ipmiFilter = ((SetIPMISensorFilterArgs) args).sensors;
            }
            return res;
        }
        case "RPCAddBondPort2_1": {
            AddBondPort2Args a = (AddBondPort2Args) args;
            ((AddBondPort2Res) res).rc = addBond(a.ipAddress, a.netmask, a.gateway, a.basePort);
            return res;
        }
        case "RPCAddBondPort_1": {
            AddBondPortArgs a = (AddBondPortArgs) args;
            ((AddBondPortRes) res).rc = addBond(a.ipAddress, a.netmask, new byte[4], a.basePort);
            return res;
        }
        case "RPCEnumBondPorts2_1": {
            synchronized (bonds) {
                ((EnumBondPorts2Res) res).bondPort = bonds.toArray(new BondPort2[0]);
            }
            return res;
        }
        case "RPCEnumBondPorts_1": {
            List<BondPort> l = new ArrayList<BondPort>();
            synchronized (bonds) {
                for (BondPort2 b : bonds)
                    l.add(new BondPort(b.bondPort, b.ipAddress, b.netmask, b.broadcast, b.basePort));
            }
            ((EnumBondPortsRes) res).bondPort = l.toArray(new BondPort[0]);
            return res;
        }
        case "RPCRemoveBondPorts_1": {
            synchronized (bonds) {
                for (BondPort b : ((RemoveBondPortsArgs) args).bondPort)
                    if (!bonds.removeIf(k -> k.bondPort.equals(b.bondPort)))
                        ((RemoveBondPortsRes) res).rc = -1;
            }
            return res;
        }
        case "RPCDeleteVirtualDisk_1": {
            ((DeleteVirtualDiskRes) res).rc = deleteVirtualDisk(((DeleteVirtualDiskArgs) args).id) ? 0 : -1;
            return res;
        }
        case "SANConsoleRPCSoftwareUpdate_1": {
            SoftwareUpdateArgs a = (SoftwareUpdateArgs) args;
            synchronized (this) {
                update = a;
                updateStatus = new ArrayList<Line>();
            }
            return res;
        }
        case "SANConsoleRPCGetSoftwareUpdateStatus_1": {
            synchronized (this) {
                if (update == null)
                    ((GetSoftwareUpdateStatusRes) res).msgCode = -1;
                else
                    ((GetSoftwareUpdateStatusRes) res).line = updateStep();
            }
            return res;
        }
        case "SANConsoleRPCRestoreConfigurationFiles2_1": {
            ((XDRint) res).value = restore((RestoreConfigurationFiles2Args) args) ? 0 : -1;
            return res;
        }
        default:
            return null;
        }
    }

    /**
     * The dynamic data as one document, as an older server sends it: the nodes of GetXML2's
     * dynamic part, each an element of its keys and attributes, adapters under the physical
     * resources, a disk under its adapter, devices under the SAN resources, clients under the
     * client list; the failover state on the server's element.
     */
    byte[] dynamicInfo() throws Exception {
        org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        org.w3c.dom.Element sb = (org.w3c.dom.Element) doc.appendChild(doc.createElement("SANBridge"));
        sb.setAttribute("name", server.serverName());
        sb.setAttribute("failoverState", "normal");
        Map<String, org.w3c.dom.Element> sections = new LinkedHashMap<String, org.w3c.dom.Element>();
        for (String[] s : new String[][] { { "PhysicalAdapter", "PhysicalResources" }, { "VirtualDev", "SANResources" },
                { "SANClient", "SANClientList" } })
            sections.put(s[0], (org.w3c.dom.Element) sb.appendChild(doc.createElement(s[1])));
        List<org.w3c.dom.Element> disks = new ArrayList<org.w3c.dom.Element>();
        for (StorageServerStandIn.Replier r : server.repliers) {
            if (r instanceof MirrorReplies && ((MirrorReplies) r).takingOver)
                sb.setAttribute("failoverState", "takeover");
            XMLNode[] nodes = r.dynamicXML();
            for (int i = 0; nodes != null && i < nodes.length; i++) {
                org.w3c.dom.Element e = element(doc, nodes[i]);
                if (e.getTagName().equals("PhysicalDev"))
                    disks.add(e);
                else
                    (sections.containsKey(e.getTagName()) ? sections.get(e.getTagName()) : sb).appendChild(e);
            }
        }
        for (org.w3c.dom.Element pd : disks)
            for (org.w3c.dom.Element pa : TapeReplies.elements(sb.getElementsByTagName("PhysicalAdapter")))
                if (pa.getAttribute("number").equals(pd.getAttribute("adapter")))
                    pa.appendChild(pd);
        return StorageServerStandIn.bytes(doc);
    }

    /** A node of GetXML2's dynamic part as an element: its keys and attributes, its sub-nodes as children. */
    static org.w3c.dom.Element element(org.w3c.dom.Document doc, XMLNode n) {
        org.w3c.dom.Element e = doc.createElement(new String(n.objType, StandardCharsets.UTF_8));
        for (XMLAttr[] attrs : new XMLAttr[][] { n.key, n.attr })
            for (XMLAttr a : attrs)
                e.setAttribute(new String(a.name, StandardCharsets.UTF_8), new String(a.value, StandardCharsets.UTF_8));
        for (XMLNode sub : n.subNode)
            e.appendChild(element(doc, sub));
        return e;
    }

    /** The server's time in GetXML2, as SetServerTime set it (GetServerTime's). */
    public void xml2(com.rennonix.ipsan.rpc.GetXML2Args args, com.rennonix.ipsan.rpc.GetXML2Res res) {
        res.serverTime = time();
    }

    /** The server's time (seconds since 1970): the stand-in's clock as SetServerTime set it. */
    int time() {
        return (int) ((System.currentTimeMillis() + clockOffset) / 1000);
    }

    /**
     * The status of the last software update, one step further at each call: the package
     * received, then installing, then its end; each step a state line, then its text behind a
     * three-character step number. It fails where the package is empty or its file name is not of
     * the package type chosen (the settings' packageType of that description).
     */
    Line[] updateStep() {
        String type = new String(update.type, StandardCharsets.UTF_8), name = new String(update.filename, StandardCharsets.UTF_8);
        String[][] steps = { { "iupReceived", "Package " + name + " received (" + update.content.length + " bytes)" },
                { "iupInstalling", "Installing " + name + " (" + type + ")" },
                { "iupComplete", "Software update " + name + " completed" } };
        String pattern = null;
        for (String[] e : entries("packageType"))
            if (e[0].trim().equals(type))
                pattern = e[1].trim();
        if (update.content.length == 0 || pattern == null
                || !name.matches(java.util.regex.Pattern.quote(pattern).replace("*", "\\E.*\\Q")))
            steps[2] = new String[] { "iupFailed", "Software update " + name + " failed: not a package of type " + type };
        int step = updateStatus.size() / 2;
        if (step < steps.length) {
            updateStatus.add(new Line(steps[step][0].getBytes(StandardCharsets.UTF_8)));
            updateStatus.add(new Line(String.format("%02d %s", step + 1, steps[step][1]).getBytes(StandardCharsets.UTF_8)));
        }
        return updateStatus.toArray(new Line[0]);
    }

    /**
     * Bonds the ports given under the first free name bondN, its broadcast address computed from
     * its address and netmask; the ports are then slaves (RPCEnumPhysicalNICPorts). Returns the rc:
     * -1 where a port is already in a bond or no port is given.
     */
    int addBond(byte[] ip, byte[] mask, byte[] gateway, PhysicalNICPort[] ports) {
        synchronized (bonds) {
            if (ports.length == 0)
                return -1;
            for (PhysicalNICPort p : ports)
                if (bonded(p.port))
                    return -1;
            int n = 0;
            for (BondPort2 b : bonds)
                n = Math.max(n, Integer.parseInt(b.bondPort.substring(4)) + 1);
            byte[] bcast = new byte[4];
            for (int i = 0; i < 4; i++)
                bcast[i] = (byte) (ip[i] | ~mask[i]);
            bonds.add(new BondPort2("bond" + n, ip, mask, bcast, gateway, ports));
            return 0;
        }
    }

    /** Whether the network port is in one of the bonds. */
    boolean bonded(String port) {
        synchronized (bonds) {
            for (BondPort2 b : bonds)
                for (PhysicalNICPort p : b.basePort)
                    if (p.port.equals(port))
                        return true;
        }
        return false;
    }

    /**
     * Deletes the virtual device of the id (the configuration repository, a virtual disk) from the
     * configuration, with the segments it holds in its disks' partitions and its clients' assignments; false where there is none.
     */
    boolean deleteVirtualDisk(int id) throws Exception {
        org.w3c.dom.Document doc = server.configDocument();
        if (TapeReplies.vdev(doc, id) == null)
            return false;
        DiskReplies.deleteDevice(doc, id);
        server.setConfig(doc);
        return true;
    }

    /**
     * Takes the archive Restore Configuration sends, piece by piece from its offset; once whole,
     * replaces the configuration served with the archive's etc/NAME/ipstor.conf (its instance
     * raised, so a console takes it). False where the archive holds no configuration.
     */
    boolean restore(RestoreConfigurationFiles2Args a) throws Exception {
        ByteArrayOutputStream tar;
        synchronized (restoring) {
            if (a.offset == 0)
                restoring.put(a.fileName, new ByteArrayOutputStream());
            tar = restoring.get(a.fileName);
            if (tar == null || tar.size() != a.offset)
                return false;
            tar.write(a.data, 0, Math.min(a.data.length, a.fileSize - a.offset));
            if (tar.size() < a.fileSize)
                return true;
            restoring.remove(a.fileName);
        }
        byte[] b = tar.toByteArray();
        java.io.InputStream in = new java.io.ByteArrayInputStream(b);
        com.ice.tar.TarInputStream tin = new com.ice.tar.TarInputStream(
                b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b ? new java.util.zip.GZIPInputStream(in) : in);
        for (com.ice.tar.TarEntry e; (e = tin.getNextEntry()) != null;)
            if (e.getName().startsWith("etc/") && e.getName().endsWith("/ipstor.conf")) {
                server.setConfig(StorageServerStandIn.parse(tin.readAllBytes()));
                return true;
            }
        return false;
    }

    /**
     * Adds the configuration repository to the configuration: a device of the size asked for (a
     * data segment and a 2048-sector umap segment after it, as the configuration's devices have)
     * at the first sector of the disk the console chose, under the disk resources, where the
     * console looks for it; returns its id.
     */
    int createRepository(CreateVirtualDiskArgs a) throws Exception {
        org.w3c.dom.Document doc = server.configDocument();
        int id = StorageServerStandIn.nextDeviceId(doc);
        String guid = "standin-quorum-" + id;
        PhysicalDevRec pd = a.pdList[0];
        long umap = pd.firstSector + a.sizeMB * 2048L;
        org.w3c.dom.Element disk = null;
        for (org.w3c.dom.Element e : DiskReplies.disks(doc))
            if (pd.guid.equals(e.getAttribute("guid")))
                disk = e;
        if (disk == null)
            throw new IllegalArgumentException("no disk " + pd.guid);
        org.w3c.dom.Element part = DiskReplies.child(disk, "IPStorPartition");
        if (part == null)
            part = (org.w3c.dom.Element) disk.insertBefore(doc.createElement("IPStorPartition"), disk.getFirstChild());
        org.w3c.dom.Element vd = doc.createElement("VirtualDev");
        vd.setAttribute("id", "" + id);
        vd.setAttribute("name", a.name);
        vd.setAttribute("type", "SAN");
        vd.setAttribute("guid", guid);
        org.w3c.dom.Element set = (org.w3c.dom.Element) vd.appendChild(doc.createElement("LocalDataSet"));
        set.setAttribute("type", "primary");
        for (String[] seg : new String[][] { { "PDevSection", "" + pd.firstSector, "" + (umap - 1) },
                { "UmapSegment", "" + umap, "" + (umap + 2047) } }) {
            org.w3c.dom.Element s = (org.w3c.dom.Element) part.appendChild(doc.createElement("DynamicDiskSegment"));
            s.setAttribute("guid", guid);
            s.setAttribute("firstSector", seg[1]);
            s.setAttribute("lastSector", seg[2]);
            org.w3c.dom.Element d = (org.w3c.dom.Element) set.appendChild(doc.createElement(seg[0]));
            d.setAttribute("guid", pd.guid);
            d.setAttribute("firstSector", seg[1]);
            d.setAttribute("lastSector", seg[2]);
        }
        org.w3c.dom.Element section = DiskReplies.child(set, "PDevSection");
        section.setAttribute("seq", "1");
        section.setAttribute("isLastSegment", "true");
        org.w3c.dom.Element lr = (org.w3c.dom.Element) doc.getElementsByTagName("LogicalResources").item(0);
        org.w3c.dom.Element disks = DiskReplies.child(lr, "DiskResources");
        if (disks == null)
            disks = (org.w3c.dom.Element) lr.appendChild(doc.createElement("DiskResources"));
        disks.appendChild(vd);
        server.setConfig(doc);
        return id;
    }

    /** The system variables: as last set, else those of the settings (env.N = name|user or kernel|value|default|program|description). */
    synchronized EnvVariables[] env() {
        if (env == null) {
            List<EnvVariables> l = new ArrayList<EnvVariables>();
            for (String[] e : entries("env"))
                l.add(new EnvVariables(e[0].trim(), e[2].trim(), e[5].trim(), e[3].trim(), e[4].trim(), "",
                        "kernel".equals(e[1].trim()) ? 1 : 0, 1, 1));
            env = l.toArray(new EnvVariables[0]);
        }
        return env;
    }

    /** The four bytes of a dotted address; an empty one is the address the stand-in listens on. */
    byte[] ip(String dotted) throws IOException {
        dotted = dotted.trim();
        return java.net.InetAddress.getByName(dotted.isEmpty() ? server.settings.getProperty("address", "127.0.0.1") : dotted).getAddress();
    }

    /**
     * The server's configuration archive (X-ray and saved configuration): a gzip'd tar holding the
     * served configuration as etc/NAME/ipstor.conf and the server's version as etc/ISversion-BUILD,
     * the entries the console's restore looks for.
     */
    byte[] archive() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            String build = server.settings.getProperty("version.build", "2000");
            tarEntry(out, "etc/" + server.serverName() + "/ipstor.conf", server.config());
            tarEntry(out, "etc/ISversion-" + build, (server.settings.getProperty("version.major", "5") + "."
                    + server.settings.getProperty("version.minor", "0") + "-" + build + "\n").getBytes(StandardCharsets.US_ASCII));
            out.write(new byte[1024]);
        }
        return bytes.toByteArray();
    }

    /** One file of a tar (ustar header, then the data padded to 512 bytes). */
    static void tarEntry(OutputStream out, String name, byte[] data) throws IOException {
        byte[] h = new byte[512];
        put(h, 0, name);
        put(h, 100, "0000644");
        put(h, 108, "0000000");
        put(h, 116, "0000000");
        put(h, 124, String.format("%011o", data.length));
        put(h, 136, String.format("%011o", System.currentTimeMillis() / 1000));
        Arrays.fill(h, 148, 156, (byte) ' ');
        h[156] = '0';
        put(h, 257, "ustar");
        put(h, 263, "00");
        int sum = 0;
        for (byte b : h)
            sum += b & 0xff;
        put(h, 148, String.format("%06o", sum));
        h[154] = 0;
        out.write(h);
        out.write(data);
        out.write(new byte[(512 - data.length % 512) % 512]);
    }

    static void put(byte[] h, int at, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, h, at, b.length);
    }
}
