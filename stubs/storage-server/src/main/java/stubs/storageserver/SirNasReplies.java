package stubs.storageserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.rennonix.ipsan.rpc.CreateVirtualDiskArgs;
import com.rennonix.ipsan.rpc.CreateVirtualDiskRes;
import com.rennonix.ipsan.rpc.GetExistServersRes;
import com.rennonix.ipsan.rpc.GetSirClusterPhysicalDevicesArgs;
import com.rennonix.ipsan.rpc.GetSirClusterPhysicalDevicesRes;
import com.rennonix.ipsan.rpc.GetModuleStatusArgs;
import com.rennonix.ipsan.rpc.GetModuleStatusRes;
import com.rennonix.ipsan.rpc.GetXML2Args;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.NASAddLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteDirArgs;
import com.rennonix.ipsan.rpc.NASDeleteLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.NASMakeNewDirArgs;
import com.rennonix.ipsan.rpc.NASMountDeviceArgs;
import com.rennonix.ipsan.rpc.NASUmountDeviceArgs;
import com.rennonix.ipsan.rpc.NASDeleteVirtualDeviceArgs;
import com.rennonix.ipsan.rpc.NASGetNextAvailableUidArgs;
import com.rennonix.ipsan.rpc.NASGetNextAvailableUidRes;
import com.rennonix.ipsan.rpc.NASGetXMLUserRes;
import com.rennonix.ipsan.rpc.NASGetXMLConfigRes;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.rpc.PhysicalDeviceIdentifier;
import com.rennonix.ipsan.rpc.RDEAddRDEServerArgs;
import com.rennonix.ipsan.rpc.RDEAddRDEServerRes;
import com.rennonix.ipsan.rpc.RDEDeletePolicyArgs;
import com.rennonix.ipsan.rpc.RDEDeletePolicyRes;
import com.rennonix.ipsan.rpc.RDEGetPolicyListArgs;
import com.rennonix.ipsan.rpc.RDEGetPolicyListRes;
import com.rennonix.ipsan.rpc.RDEGetServerNamesArgs;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoArgs;
import com.rennonix.ipsan.rpc.RDEGetSirServerInfoRes;
import com.rennonix.ipsan.rpc.RDERunPolicyArgs;
import com.rennonix.ipsan.rpc.RDESirHashSlice;
import com.rennonix.ipsan.rpc.RDESirNode;
import com.rennonix.ipsan.rpc.RDESirNodeFC;
import com.rennonix.ipsan.rpc.RDESirStorage;
import com.rennonix.ipsan.rpc.RTSSirSetReplicatorArgs;
import com.rennonix.ipsan.rpc.SIRClusterIdentifier;
import com.rennonix.ipsan.rpc.SIRGetClusterListRes;
import com.rennonix.ipsan.rpc.SIRGetReplicationInfoArgs;
import com.rennonix.ipsan.rpc.SIRGetReplicationInfoRes;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirGetReplicationRes;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirNodePhysicalDevices;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirReplicationVersion1;
import com.rennonix.ipsan.rpc.SirReplicator;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetReplicationArgs;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoRes;
import com.rennonix.ipsan.rpc.TLEVDriveInfo;
import com.rennonix.ipsan.rpc.VTSGetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSGetPolicyListRes;
import com.rennonix.ipsan.rpc.VTSGetPolicyRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.ipsan.rpc.VTSSetPolicyArgs;
import com.rennonix.ipsan.rpc.VTSSetPolicyRes;
import com.rennonix.ipsan.rpc.VTSTape;
import com.rennonix.ipsan.rpc.VTSTrigger;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;

/**
 * STAND-IN of the storage server (not product code): the replies of the deduplication (SIR) and NAS calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 * SIR: the policies it holds (those of the settings' sir.policies, then those the console sets),
 * each with its run state, its next run from its schedule and the time the console last ran it;
 * the SIR option (enabled as the configuration's SIROption says, its index and data storage the
 * settings' disks, then what the console sets); the SIR clusters of
 * the settings with their nodes (RDEGetSirServerInfo_1): this server for its own SIR cluster
 * (sir.cluster), those of the settings for another; and the SIR repository servers
 * registered with it (sir.servers), then those the console adds (call 1214: the SIR cluster of
 * the server at the address given, this server's own or that of a node of the settings, whose
 * login is checked); the SIR storage devices the console makes are added to the
 * configuration; the SIR replication (RPCSirGetReplication_1): the replicas and replicators the
 * console last set (RPCSirSetReplication_1) and the replicators set on this server's address
 * (RTSSirSetReplicator_1), none before. The numbered policy calls the console sends through SANConsoleRPC.call (1200 the
 * policy list, 1201 delete, 1211 run/stop/suspend/resume, 1212 the policy's server names) are
 * answered here too; a policy of the settings runs first at its sir.policy.NAME.dateTime (else
 * when first asked for) on its SIR server sir.policy.NAME.server (else the first of sir.servers).
 * NAS: the lock is granted; the NAS module runs (GetModuleStatus_1) while the configuration's NAS
 * option is on; the NAS configuration XML is the settings' nas.config file, replaced by what the
 * console sets (NAS:SetXMLConfig_1, NAS:SetMode_1), answered to NAS:GetXMLConfig_1 and, as
 * nodes, in GetXML2; the UIDs and GIDs in use are the server's users', the local users' and the
 * NAS configuration's ranges; the local users the console adds (share users) make the Windows client list;
 * the folders (the settings' nas.folders, then those the console makes) are listed under their
 * parents; each NAS resource's state (mounted while it has a file system, until the console
 * unmounts it) is carried in the dynamic part of GetXML2.
 */
class SirNasReplies implements StorageServerStandIn.Replier {

    /** Policy states, as GuiSIRPolicy's status strings number them. */
    static final int IDLE = 0, RUNNING = 1, SUSPENDED = 2;
    /* the server's error codes (IPStorError) of a SIR server added: already registered (as both callers read it), not reached, its login refused */
    static final int SERVER_EXISTS = -2130706377, CONNECTION_BROKEN = 150994948, FAILED_AUTH = -2145581813;

    static final class Policy {
        VTSPolicy vts;
        int status = IDLE;
        String description = "";
        /** When the console last ran it (seconds since 1970); 0: never. */
        long lastRun;
    }

    final StorageServerStandIn server;
    /** The policies held, by name (null until first asked for: then the settings' ones). */
    Map<String, Policy> policies;
    int nextPolicyID = 1;
    SirOptionVersion1 sirOption;
    SirCluster sirCluster;
    /** The SIR repository servers the console added (call 1214): cluster name to address, in order. */
    final Map<String, String> addedServers = new LinkedHashMap<String, String>();
    /** This server's SIR replication as the console set it and the replicators set on it (null: none). */
    SirReplicationVersion1 sirReplication;
    byte[] nasConfig;
    /** The NAS server's local users the console added (name to UID), in order. */
    final Map<String, Integer> localUsers = new LinkedHashMap<String, Integer>();
    /** The NAS resources the console unmounted (by id); the others with a file system are mounted. */
    final java.util.Set<Integer> unmounted = new java.util.HashSet<Integer>();
    /** The folders on the NAS resources (full paths): the settings' ones, then those the console made. */
    java.util.Set<String> folders;

    SirNasReplies(StorageServerStandIn server) {
        this.server = server;
    }

    /** The numbered calls that SANConsoleRPC has no method for, with their argument and reply types. */
    public CallTable.Call call(int proc) {
        switch (proc) {
        case 1200: return new CallTable.Call("RDEGetPolicyList(1200)", proc, RDEGetPolicyListArgs.class, RDEGetPolicyListRes.class);
        case 1201: return new CallTable.Call("RDEDeletePolicy(1201)", proc, RDEDeletePolicyArgs.class, RDEDeletePolicyRes.class);
        case 1211: return new CallTable.Call("RDERunPolicy(1211)", proc, RDERunPolicyArgs.class, XDRint.class);
        case 1212: return new CallTable.Call("RDEGetServerNames(1212)", proc, RDEGetServerNamesArgs.class, StringResponseWithErrCode.class);
        case 1214: return new CallTable.Call("RDEAddRDEServer(1214)", proc, RDEAddRDEServerArgs.class, RDEAddRDEServerRes.class);
        default: return null;
        }
    }

    String setting(String key) {
        return server.settings.getProperty(key, "").trim();
    }

    List<String> list(String key) {
        List<String> l = new ArrayList<String>();
        for (String s : setting(key).split(","))
            if (!s.trim().isEmpty())
                l.add(s.trim());
        return l;
    }

    /** The policies of the settings, the first time they are asked for. */
    synchronized Map<String, Policy> policies() throws ReflectiveOperationException {
        if (policies == null) {
            policies = new LinkedHashMap<String, Policy>();
            for (String name : list("sir.policies")) {
                Policy p = new Policy();
                p.vts = (VTSPolicy) CallTable.emptyReply(VTSPolicy.class);
                p.vts.name = name;
                p.vts.libraryName = setting("sir.policy." + name + ".library");
                p.vts.trigger.triggerType = Integer.parseInt(server.settings.getProperty("sir.policy." + name + ".trigger", "0"));
                // its first run: the settings' dateTime, else now; its SIR server: the settings' server, else the first registered
                p.vts.trigger.dateTime = server.settings.getProperty("sir.policy." + name + ".dateTime",
                        new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())).trim();
                p.vts.server.name = server.settings.getProperty("sir.policy." + name + ".server", list("sir.servers").isEmpty() ? "" : list("sir.servers").get(0)).trim();
                p.vts.server.ip = server.settings.getProperty("address", "127.0.0.1");
                p.vts.policyID = nextPolicyID++;
                p.description = setting("sir.policy." + name + ".description");
                policies.put(name, p);
            }
        }
        return policies;
    }

    /** The policy list XML of GuiSIRPolicyUtil.getPolicyList and GuiSIRPolicy.getDriveID. */
    String policyListXML() throws ReflectiveOperationException {
        StringBuilder sb = new StringBuilder("<policies>");
        for (Policy p : policies().values())
            sb.append("<policy name=\"").append(xml(p.vts.name))
              .append("\" status=\"").append(p.status)
              .append("\" policyID=\"").append(p.vts.policyID)
              .append("\" tapeCount=\"").append(p.vts.tapes.length)
              .append("\" sirCluster=\"").append(xml(p.vts.server.name))
              // the trigger as the Policies view reads it, a mask: 1 manual (no schedule), 2 scheduled, 4 on eject (at the end of a backup)
              .append("\" trigger=\"").append(p.vts.trigger.triggerType == -3 ? 1 : p.vts.trigger.triggerType == -4 ? 4 : 2)
              .append("\" nextrun=\"").append(nextRun(p.vts.trigger))
              .append("\" lastrun=\"").append(p.lastRun).append("\" description=\"").append(xml(p.description))
              .append("\"/>");
        return sb.append("</policies>").toString();
    }

    /**
     * The policy's next run (seconds since 1970) from its schedule (SIRPolicySchedule's trigger
     * types): its first run (dateTime), then each hour (-2), day (-1) or week on its day (0 Sunday
     * to 6), the first after now; 0 (none) with no schedule (-3) or at the end of a backup (-4).
     */
    static long nextRun(VTSTrigger t) {
        if (t.triggerType < -2)
            return 0;
        java.time.LocalDateTime next = java.time.LocalDateTime.parse(t.dateTime, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (t.triggerType >= 0)
            next = next.with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.SUNDAY.plus(t.triggerType)));
        while (!next.isAfter(java.time.LocalDateTime.now()))
            next = t.triggerType == -2 ? next.plusHours(1) : t.triggerType == -1 ? next.plusDays(1) : next.plusWeeks(1);
        return next.atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The SIR option: the configuration's SIROption and the settings' storage, until the console sets one. */
    synchronized SirOptionVersion1 sirOption() throws Exception {
        if (sirOption == null) {
            sirOption = (SirOptionVersion1) CallTable.emptyReply(SirOptionVersion1.class);
            org.w3c.dom.NodeList n = server.configDocument().getElementsByTagName("SIROption");
            sirOption.enable = n.getLength() > 0 && "true".equals(((org.w3c.dom.Element) n.item(0)).getAttribute("enabled")) ? 1 : 0;
            sirOption.storageType = 1;
            sirOption.indexStorageList.sirStorage = storage(list("sir.indexStorage"));
            sirOption.dataStorageList.sirStorage = storage(list("sir.dataStorage"));
        }
        return sirOption;
    }

    /**
     * This server's SIR cluster: the settings' sir.cluster (its guid from sir.clusters) with this
     * server as its one node, holding the whole hash range on the SIR data storage; until the
     * console sets one.
     */
    synchronized SirCluster sirCluster() throws Exception {
        if (sirCluster == null) {
            sirCluster = (SirCluster) CallTable.emptyReply(SirCluster.class);
            sirCluster.paramVersion.value = 1;
            String name = setting("sir.cluster");
            if (!name.isEmpty()) {
                sirCluster.param1.enable = 1;
                sirCluster.param1.name = name;
                for (String c : list("sir.clusters"))
                    if (c.startsWith(name + ":"))
                        sirCluster.param1.guid = c.substring(name.length() + 1);
                SirNode node = (SirNode) CallTable.emptyReply(SirNode.class);
                node.name = server.serverName();
                node.ip = server.settings.getProperty("address", "127.0.0.1");
                SirHashSlice slice = (SirHashSlice) CallTable.emptyReply(SirHashSlice.class);
                slice.hashRange.hashID_end = 15;
                slice.dataStorageList.sirStorage = sirOption().dataStorageList.sirStorage;
                node.hashAssignment.hashSlice = new SirHashSlice[] { slice };
                sirCluster.param1.node = new SirNode[] { node };
            }
        }
        return sirCluster;
    }

    /**
     * Adds a SAN device of the given name on the disks' sectors to the configuration (a data
     * segment and a 2048-sector umap segment at its end, as the configuration's devices have) and
     * a new instance of it; returns the device's id.
     */
    int createSIRDevice(CreateVirtualDiskArgs a) throws Exception {
        org.w3c.dom.Document doc = server.configDocument();
        int id = StorageServerStandIn.nextDeviceId(doc);
        String guid = "standin-sir-vdev-" + id;
        org.w3c.dom.Element vd = doc.createElement("VirtualDev");
        vd.setAttribute("id", "" + id);
        vd.setAttribute("name", a.name);
        vd.setAttribute("type", "SAN");
        vd.setAttribute("guid", guid);
        org.w3c.dom.Element set = doc.createElement("LocalDataSet");
        set.setAttribute("type", "primary");
        vd.appendChild(set);
        for (int i = 0; i < a.pdList.length; i++) {
            PhysicalDevRec pd = a.pdList[i];
            int umap = pd.lastSector - 2047;
            org.w3c.dom.Element part = null;
            org.w3c.dom.NodeList pds = doc.getElementsByTagName("PhysicalDev");
            for (int k = 0; k < pds.getLength(); k++)
                if (pd.guid.equals(((org.w3c.dom.Element) pds.item(k)).getAttribute("guid")))
                    part = (org.w3c.dom.Element) ((org.w3c.dom.Element) pds.item(k)).getElementsByTagName("IPStorPartition").item(0);
            if (part == null)
                throw new IllegalArgumentException("no disk " + pd.guid);
            for (int[] seg : new int[][] { { pd.firstSector, umap - 1 }, { umap, pd.lastSector } }) {
                org.w3c.dom.Element s = doc.createElement("DynamicDiskSegment");
                s.setAttribute("guid", guid);
                s.setAttribute("firstSector", "" + seg[0]);
                s.setAttribute("lastSector", "" + seg[1]);
                part.appendChild(s);
            }
            org.w3c.dom.Element u = doc.createElement("UmapSegment");
            u.setAttribute("guid", pd.guid);
            u.setAttribute("firstSector", "" + umap);
            u.setAttribute("lastSector", "" + pd.lastSector);
            set.appendChild(u);
            org.w3c.dom.Element s = doc.createElement("PDevSection");
            s.setAttribute("guid", pd.guid);
            s.setAttribute("seq", "" + (i + 1));
            s.setAttribute("firstSector", "" + pd.firstSector);
            s.setAttribute("lastSector", "" + (umap - 1));
            s.setAttribute("isLastSegment", "" + (i == a.pdList.length - 1));
            set.appendChild(s);
        }
        doc.getElementsByTagName("SANResources").item(0).appendChild(vd);
        org.w3c.dom.Element sb = (org.w3c.dom.Element) doc.getElementsByTagName("SANBridge").item(0);
        sb.setAttribute("instance", "" + (Integer.parseInt(sb.getAttribute("instance")) + 1));
        server.setConfig(doc);
        return id;
    }

    /**
     * The nodes of another SIR cluster of the settings: sir.cluster.NAME.nodes (node@address, comma
     * list), each with its FC initiators sir.node.NODE.initiators (WWPNs), its hash slice's data
     * storage sir.node.NODE.dataStorage (guids) and its power factor sir.node.NODE.powerFactor (by
     * default 2, a one-CPU server's as the console counts it).
     */
    SirNode[] clusterNodes(String cluster) throws Exception {
        List<String> l = list("sir.cluster." + cluster + ".nodes");
        SirNode[] nodes = new SirNode[l.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = (SirNode) CallTable.emptyReply(SirNode.class);
            nodes[i].name = l.get(i).split("@")[0];
            nodes[i].ip = l.get(i).substring(l.get(i).indexOf('@') + 1);
            nodes[i].powerFactor = Integer.parseInt(server.settings.getProperty("sir.node." + nodes[i].name + ".powerFactor", "2").trim());
            List<String> wwpns = list("sir.node." + nodes[i].name + ".initiators");
            nodes[i].fcInitiatorList.fcInitiator = new com.rennonix.ipsan.rpc.RdeFcInitiator[wwpns.size()];
            for (int k = 0; k < wwpns.size(); k++)
                nodes[i].fcInitiatorList.fcInitiator[k] = new com.rennonix.ipsan.rpc.RdeFcInitiator(wwpns.get(k));
            SirHashSlice slice = (SirHashSlice) CallTable.emptyReply(SirHashSlice.class);
            slice.dataStorageList.sirStorage = storage(list("sir.node." + nodes[i].name + ".dataStorage"));
            nodes[i].hashAssignment.hashSlice = new SirHashSlice[] { slice };
        }
        return nodes;
    }

    /**
     * A node of this server's SIR cluster as RDEGetSirServerInfo_1 gives it: its name, address and
     * power factor, its hash slices with their data storage, and its fibre channel initiators
     * (for this server, the configuration's adapters in initiator mode; for another node, those
     * its cluster entry lists).
     */
    RDESirNode rdeNode(SirNode n) throws Exception {
        RDESirNode r = (RDESirNode) CallTable.emptyReply(RDESirNode.class);
        r.name = n.name;
        r.ip = n.ip;
        r.powerFactor = n.powerFactor;
        List<String> wwpns = new ArrayList<String>();
        for (com.rennonix.ipsan.rpc.RdeFcInitiator i : n.fcInitiatorList.fcInitiator)
            wwpns.add(i.wwpn);
        org.w3c.dom.NodeList a = server.configDocument().getElementsByTagName("PhysicalAdapter");
        for (int i = 0; i < a.getLength() && server.serverName().equals(n.name); i++)
            if ("initiator".equalsIgnoreCase(((org.w3c.dom.Element) a.item(i)).getAttribute("mode")))
                wwpns.add(((org.w3c.dom.Element) a.item(i)).getAttribute("WWPN"));
        r.initiator = new RDESirNodeFC[wwpns.size()];
        for (int i = 0; i < r.initiator.length; i++) {
            r.initiator[i] = new RDESirNodeFC();
            r.initiator[i].wwpn = wwpns.get(i);
        }
        SirHashSlice[] slices = n.hashAssignment.hashSlice;
        r.hashAssignment.hashSlice = new RDESirHashSlice[slices.length];
        for (int i = 0; i < slices.length; i++) {
            SirStorage[] st = slices[i].dataStorageList.sirStorage;
            r.hashAssignment.hashSlice[i] = new RDESirHashSlice();
            r.hashAssignment.hashSlice[i].dataStorageList.storage = new RDESirStorage[st.length];
            for (int k = 0; k < st.length; k++)
                r.hashAssignment.hashSlice[i].dataStorageList.storage[k] = new RDESirStorage(st[k].guid, st[k].id, st[k].name, st[k].size, st[k].comment);
        }
        return r;
    }

    static SirStorage[] storage(List<String> guids) {
        SirStorage[] s = new SirStorage[guids.size()];
        for (int i = 0; i < s.length; i++)
            s[i] = new SirStorage(guids.get(i), i, "", 0L, "", "", "ClusterFinal");
        return s;
    }

    synchronized java.util.Set<String> folders() {
        if (folders == null)
            folders = new java.util.TreeSet<String>(list("nas.folders"));
        return folders;
    }

    synchronized byte[] nasConfig() throws Exception {
        if (nasConfig == null)
            nasConfig = Files.readAllBytes(server.file(server.settings.getProperty("nas.config", "nas-config.xml")).toPath());
        return nasConfig;
    }

    /** The NAS configuration as GetXML2 carries it, where the console holds another instance of it. */
    public synchronized void xml2(GetXML2Args args, GetXML2Res res) throws Exception {
        if (args.nasInstance == -1)
            return;
        org.w3c.dom.Element nas = nasDocument(nasConfig());
        res.nasInstance = Integer.parseInt(nas.getAttribute("instance"));
        if (args.nasInstance != res.nasInstance)
            res.nasNode = new XMLNode[] { StorageServerStandIn.xmlNode(nas) };
    }

    /** Each NAS resource's state in the dynamic part: mounted while it has a file system and was not unmounted. */
    public synchronized XMLNode[] dynamicXML() throws Exception {
        List<XMLNode> l = new ArrayList<XMLNode>();
        org.w3c.dom.NodeList nas = server.configDocument().getElementsByTagName("NASResources");
        for (org.w3c.dom.Node v = nas.getLength() == 0 ? null : nas.item(0).getFirstChild(); v != null; v = v.getNextSibling()) {
            if (!(v instanceof org.w3c.dom.Element) || !"VirtualDev".equals(v.getNodeName()))
                continue;
            org.w3c.dom.Element e = (org.w3c.dom.Element) v;
            boolean fs = false;
            for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                fs |= c.getNodeName().endsWith("FileSystem");
            String state = !fs ? "nofs" : unmounted.contains(Integer.valueOf(e.getAttribute("id"))) ? "unmounted" : "mounted";
            XMLAttr[] id = { new XMLAttr("id".getBytes(StandardCharsets.UTF_8), e.getAttribute("id").getBytes(StandardCharsets.UTF_8)) };
            XMLAttr[] st = { new XMLAttr("state".getBytes(StandardCharsets.UTF_8), state.getBytes(StandardCharsets.UTF_8)) };
            l.add(new XMLNode(XMLNodeParser.CMD_TYPE_ADD, "VirtualDev".getBytes(StandardCharsets.UTF_8), id, id,
                    new XMLNode[] { new XMLNode(XMLNodeParser.CMD_TYPE_ADD, "NASStatus".getBytes(StandardCharsets.UTF_8), st, st, new XMLNode[0]) }));
        }
        return l.toArray(new XMLNode[0]);
    }

    static org.w3c.dom.Element nasDocument(byte[] xml) throws Exception {
        return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(xml)).getDocumentElement();
    }

    public synchronized XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "SANConsoleRPCRDEGetPolicyList_1":
        case "RDEGetPolicyList(1200)":
            ((RDEGetPolicyListRes) res).xmlData = policyListXML();
            return res;
        case "RDEDeletePolicy(1201)":
            ((RDEDeletePolicyRes) res).msgCode = policies().remove(((RDEDeletePolicyArgs) args).policyName) != null ? 0 : -1;
            return res;
        case "RDERunPolicy(1211)": {
            String[] a = ((RDERunPolicyArgs) args).policyNameAndAction.split(",");
            Policy p = policies().get(a[0]);
            int status = a.length < 2 ? -1 : "run".equals(a[1]) || "resume".equals(a[1]) ? RUNNING
                    : "stop".equals(a[1]) ? IDLE : "suspend".equals(a[1]) ? SUSPENDED : -1;
            if (p != null && status >= 0)
                p.status = status;
            if (p != null && status == RUNNING && "run".equals(a[1]))
                p.lastRun = System.currentTimeMillis() / 1000;
            ((XDRint) res).value = p != null && status >= 0 ? 0 : -1;
            return res;
        }
        case "RDEGetServerNames(1212)": {
            Policy p = policies().get(((RDEGetServerNamesArgs) args).policyName);
            ((StringResponseWithErrCode) res).errCode = p != null ? 0 : -1;
            ((StringResponseWithErrCode) res).response = p != null ? p.vts.server.name : "";
            return res;
        }
        case "RDEAddRDEServer(1214)": {
            // the SIR cluster of the server at the address: this server's own (127.0.0.1 or its
            // address), else that of a node of sir.cluster.NAME.nodes, whose login is checked
            // (sir.node.NODE.user, .password); no other server is reached
            RDEAddRDEServerArgs a = (RDEAddRDEServerArgs) args;
            RDEAddRDEServerRes r = (RDEAddRDEServerRes) res;
            String cluster = null, node = null;
            if (a.serverIP.equals("127.0.0.1") || a.serverIP.equals(server.settings.getProperty("address", "127.0.0.1")))
                cluster = sirCluster().param1.enable != 0 ? sirCluster().param1.name : null;
            else
                for (String c : list("sir.clusters"))
                    for (String n : list("sir.cluster." + c.split(":")[0] + ".nodes"))
                        if (n.endsWith("@" + a.serverIP) && cluster == null) {
                            cluster = c.split(":")[0];
                            node = n.split("@")[0];
                        }
            r.msgCode = cluster == null ? CONNECTION_BROKEN
                    : node != null && !(a.username.equals(setting("sir.node." + node + ".user")) && a.password.equals(setting("sir.node." + node + ".password"))) ? FAILED_AUTH
                    : addedServers.containsKey(cluster) || list("sir.servers").contains(cluster) ? SERVER_EXISTS : 0;
            if (r.msgCode == 0) {
                addedServers.put(cluster, a.serverIP);
                r.clusterName = cluster;
            }
            return res;
        }
        case "RPCGetSirClusterPhysicalDevices_1": {
            // each node of the cluster (as RDEGetSirServerInfo_1 gives them, -1 for none) with the
            // tape drives assigned to the client named after the cluster, for every initiator (*)
            // or one of the node's, as it discovers them: their names, guids and serial numbers
            String name = ((GetSirClusterPhysicalDevicesArgs) args).clusterName;
            RDESirNode[] nodes = ((RDEGetSirServerInfoRes) answer("RDEGetSirServerInfo_1", new RDEGetSirServerInfoArgs(0, 1, name),
                    CallTable.emptyReply(RDEGetSirServerInfoRes.class))).info.version1.node;
            GetSirClusterPhysicalDevicesRes r = (GetSirClusterPhysicalDevicesRes) res;
            r.retCode = nodes.length == 0 ? -1 : 0;
            r.clusterDevices.resultVersion.value = 1;
            r.clusterDevices.version1.nodeDevices = new SirNodePhysicalDevices[nodes.length];
            org.w3c.dom.Document doc = server.configDocument();
            List<org.w3c.dom.Element> assigned = new ArrayList<org.w3c.dom.Element>();
            for (org.w3c.dom.Element c : TapeReplies.elements(doc.getElementsByTagName("SANClient")))
                if (c.getAttribute("name").equals(name))
                    assigned.addAll(TapeReplies.elements(c.getElementsByTagName("FibreChannelDevice")));
            for (int i = 0; i < nodes.length; i++) {
                List<PhysicalDeviceIdentifier> seen = new ArrayList<PhysicalDeviceIdentifier>();
                for (org.w3c.dom.Element d : assigned) {
                    org.w3c.dom.Element drive = TapeReplies.vdev(doc, TapeReplies.num(d, "id"));
                    String initiator = ((org.w3c.dom.Element) d.getElementsByTagName("WWPNPair").item(0)).getAttribute("initiatorWWPN");
                    if (drive == null || !"VDRIVE".equals(drive.getAttribute("type")) || !(initiator.equals("*")
                            || java.util.Arrays.stream(nodes[i].initiator).anyMatch(w -> w.wwpn.replace("-", "").equals(initiator))))
                        continue;
                    TLEVDriveInfo info = ((TLEGetVDrivesInfoRes) server.answer("SANConsoleRPCTLEGetVDrivesInfo_1",
                            new TLEGetVDrivesInfoArgs(0, new int[] { TapeReplies.id(drive) }), null)).drive[0];
                    seen.add(new PhysicalDeviceIdentifier(0, drive.getAttribute("name"), new String(info.serialNo, StandardCharsets.UTF_8),
                            drive.getAttribute("guid"), "", "Sequential-Access"));
                }
                r.clusterDevices.version1.nodeDevices[i] = new SirNodePhysicalDevices(nodes[i].name, seen.toArray(new PhysicalDeviceIdentifier[0]));
            }
            return res;
        }
        case "SANConsoleRPCVTSGetPolicy_1": {
            Policy p = policies().get(((VTSGetPolicyArgs) args).param.version1.policyName);
            ((VTSGetPolicyRes) res).msgCode = p != null ? 0 : -1;
            if (p != null)
                ((VTSGetPolicyRes) res).policy = p.vts;
            return res;
        }
        case "SANConsoleRPCVTSGetPolicyList_1": {
            List<VTSPolicy> l = new ArrayList<VTSPolicy>();
            for (Policy p : policies().values())
                l.add(p.vts);
            ((VTSGetPolicyListRes) res).policies = l.toArray(new VTSPolicy[0]);
            return res;
        }
        case "SANConsoleRPCVTSSetPolicy_1": {
            VTSPolicy v = ((VTSSetPolicyArgs) args).param.version1.policy;
            Policy p = policies().get(v.name);
            if (p == null) {
                p = new Policy();
                v.policyID = nextPolicyID++;
                policies.put(v.name, p);
            } else
                v.policyID = p.vts.policyID;
            p.vts = v;
            ((VTSSetPolicyRes) res).policyID = v.policyID;
            ((VTSSetPolicyRes) res).tapesThatFailed = new VTSTape[0];
            return res;
        }
        case "RPCSirGetOption_1":
            ((SirGetOptionRes) res).option.paramVersion.value = 1;
            ((SirGetOptionRes) res).option.param1 = sirOption();
            return res;
        case "RPCSirSetOption_1":
            sirOption = ((SirSetOptionArgs) args).option.param1;
            return res;
        case "RPCCreateVirtualDisk_1": {
            // the SIR index and data devices the console makes on SIR storage disks (SIR_ names)
            CreateVirtualDiskArgs a = (CreateVirtualDiskArgs) args;
            if (!a.name.startsWith("SIR_"))
                return null;
            ((CreateVirtualDiskRes) res).vdisk.vid = createSIRDevice(a);
            ((CreateVirtualDiskRes) res).vdisk.name = a.name;
            return res;
        }
        case "RPCSirGetReplication_1":
            ((SirGetReplicationRes) res).replication.replicationVersion.value = 1;
            if (sirReplication != null)
                ((SirGetReplicationRes) res).replication.version1 = sirReplication;
            return res;
        case "RPCSirSetReplication_1":
            sirReplication = ((SirSetReplicationArgs) args).replication.version1;
            return res;
        case "SANConsoleRPCRTSSirSetReplicator_1": {
            // the source set as replicator on the SIR node at the address given: kept where that
            // is this server, once by its guid
            RTSSirSetReplicatorArgs a = (RTSSirSetReplicatorArgs) args;
            if (!a.ip.equals(server.settings.getProperty("address", "127.0.0.1")))
                return res;
            if (sirReplication == null)
                sirReplication = ((SirGetReplicationRes) CallTable.emptyReply(SirGetReplicationRes.class)).replication.version1;
            List<SirReplicator> l = new ArrayList<SirReplicator>(java.util.Arrays.asList(sirReplication.replicator));
            if (l.stream().noneMatch(r -> r.guid.equals(a.replicator.guid)))
                l.add(new SirReplicator(a.replicator.name, a.replicator.guid));
            sirReplication.replicator = l.toArray(new SirReplicator[0]);
            return res;
        }
        case "RPCSirGetCluster_1":
            ((SirGetClusterRes) res).cluster = sirCluster();
            return res;
        case "RPCSirSetCluster_1":
            sirCluster = ((SirSetClusterArgs) args).cluster;
            return res;
        case "RDEGetSirServerInfo_1": {
            // the cluster named, where it is this server's SIR cluster or another of sir.clusters:
            // its name, guid and nodes (this server, or the cluster's nodes of the settings)
            String name = ((RDEGetSirServerInfoArgs) args).server;
            SirCluster c = sirCluster();
            boolean own = c.param1.enable != 0 && c.param1.name.equals(name);
            String guid = null;
            for (String l : list("sir.clusters"))
                if (l.split(":")[0].equals(name))
                    guid = l.contains(":") ? l.substring(l.indexOf(':') + 1) : "";
            if (!own && guid == null)
                return res;
            SirNode[] nodes = own ? c.param1.node : clusterNodes(name);
            RDEGetSirServerInfoRes r = (RDEGetSirServerInfoRes) res;
            r.info.version1.clusterName = name;
            r.info.version1.clusterGuid = own ? c.param1.guid : guid;
            r.info.version1.node = new RDESirNode[nodes.length];
            for (int i = 0; i < nodes.length; i++)
                r.info.version1.node[i] = rdeNode(nodes[i]);
            return res;
        }
        case "ConsoleRPCSirGetClusterList_1": {
            // sir.clusters: name:guid,...
            List<SIRClusterIdentifier> l = new ArrayList<SIRClusterIdentifier>();
            for (String c : list("sir.clusters")) {
                SIRClusterIdentifier id = (SIRClusterIdentifier) CallTable.emptyReply(SIRClusterIdentifier.class);
                id.name = c.split(":")[0];
                id.guid = c.contains(":") ? c.substring(c.indexOf(':') + 1) : "";
                l.add(id);
            }
            SIRGetClusterListRes r = (SIRGetClusterListRes) res;
            r.list.listVersion.value = 1;
            r.list.version1.cluster = l.toArray(new SIRClusterIdentifier[0]);
            return res;
        }
        case "ConsoleRPCSirGetReplicaInfo_1": {
            // the named SIR cluster, replicated nowhere
            SIRGetReplicationInfoRes r = (SIRGetReplicationInfoRes) res;
            r.info.infoVersion.value = 1;
            r.info.version1.cluster.name = ((SIRGetReplicationInfoArgs) args).clusterName;
            return res;
        }
        case "SANConsoleRPCGetExistRDEServers_1": {
            // the SIR repository servers registered with this one (sir.servers), at this machine's
            // address, then those the console added, at theirs
            StringBuilder sb = new StringBuilder("<servers>");
            for (String s : list("sir.servers"))
                sb.append("<server name=\"").append(xml(s)).append("\" ip=\"")
                  .append(xml(server.settings.getProperty("address", "127.0.0.1"))).append("\"/>");
            for (Map.Entry<String, String> s : addedServers.entrySet())
                sb.append("<server name=\"").append(xml(s.getKey())).append("\" ip=\"").append(xml(s.getValue())).append("\"/>");
            ((GetExistServersRes) res).xmlData = sb.append("</servers>").toString();
            return res;
        }
        case "SANConsoleRPCGetModuleStatus_1": {
            // of the modules asked for, the NAS module (0x100) runs while the configuration's NAS option is on
            org.w3c.dom.NodeList n = server.configDocument().getElementsByTagName("NASOption");
            boolean nas = n.getLength() > 0 && "true".equals(((org.w3c.dom.Element) n.item(0)).getAttribute("value"));
            ((GetModuleStatusRes) res).mask = nas ? ((GetModuleStatusArgs) args).mask & 0x100 : 0;
            return res;
        }
        case "NASConsoleRPCSetMode_1":
            // the mode comes with the whole NAS configuration, which replaces the one held (no XML document: refused)
            try {
                nasDocument(((NASSetModeArgs) args).data);
                nasConfig = ((NASSetModeArgs) args).data;
            } catch (org.xml.sax.SAXException e) {
                ((XDRint) res).value = -1;
            }
            return res;
        case "NASConsoleRPCGetUnixUsedUidList_1":
        case "NASConsoleRPCGetUnixUsedGidList_1": {
            // the IDs in use: the server's users' UIDs (each also the GID of the user's own group),
            // the UIDs of the local users the console added and the UID or GID ranges of the NAS configuration
            boolean uid = call.contains("Uid");
            java.util.TreeSet<Integer> ids = new java.util.TreeSet<Integer>(uid ? localUsers.values() : new ArrayList<Integer>());
            for (StorageServerStandIn.User u : server.users.values())
                ids.add(u.uid);
            org.w3c.dom.NodeList r = nasDocument(nasConfig()).getElementsByTagName(uid ? "UIDRange" : "GIDRange");
            for (int i = 0; i < r.getLength(); i++)
                for (int g = Integer.parseInt(((org.w3c.dom.Element) r.item(i)).getAttribute("firstID")); g <= Integer.parseInt(((org.w3c.dom.Element) r.item(i)).getAttribute("lastID")); g++)
                    ids.add(g);
            res.getClass().getField(uid ? "uid" : "gid").set(res, ids.stream().mapToInt(Integer::intValue).toArray());
            res.getClass().getField(uid ? "maxUid" : "maxGid").setInt(res, ids.isEmpty() ? 0 : ids.last());
            return res;
        }
        case "SANConsoleRPCNASGetLock_1":
            // one console at a time: the lock is granted
            ((XDRint) res).value = 1;
            return res;
        case "NASConsoleRPCGetXMLConfig_1":
            ((NASGetXMLConfigRes) res).data = nasConfig();
            return res;
        case "NASConsoleRPCSetXMLConfig_1":
            // a configuration that is no XML document is refused and the one held kept
            try {
                nasDocument(((NASSetXMLConfigArgs) args).data);
                nasConfig = ((NASSetXMLConfigArgs) args).data;
            } catch (org.xml.sax.SAXException e) {
                ((XDRint) res).value = -1;
            }
            return res;
        case "NASConsoleRPCMountDevice_1":
            unmounted.remove(((NASMountDeviceArgs) args).vid);
            return res;
        case "NASConsoleRPCUmountDevice_1":
            unmounted.add(((NASUmountDeviceArgs) args).vid);
            return res;
        case "NASConsoleRPCMakeNewDir_1": {
            String path = new String(((NASMakeNewDirArgs) args).sharePath, StandardCharsets.UTF_8);
            ((XDRint) res).value = folders().add(path) ? 0 : -1;
            return res;
        }
        case "NASConsoleRPCDeleteDir_1":
            ((XDRint) res).value = folders().remove(new String(((NASDeleteDirArgs) args).sharePath, StandardCharsets.UTF_8)) ? 0 : -1;
            return res;
        case "NASConsoleRPCGetDirList_1": {
            // the folders made right under the path
            String dir = new String(((NASGetDirListArgs) args).dirPath, StandardCharsets.UTF_8) + "/";
            List<NASDirName> l = new ArrayList<NASDirName>();
            for (String f : folders())
                if (f.startsWith(dir) && f.indexOf('/', dir.length()) < 0)
                    l.add(new NASDirName(f.substring(dir.length()).getBytes(StandardCharsets.UTF_8)));
            ((NASGetDirListRes) res).dirList = l.toArray(new NASDirName[0]);
            return res;
        }
        case "NASConsoleRPCGetNextAvailableUid_1": {
            int uid = ((NASGetNextAvailableUidArgs) args).fromUid;
            while (localUsers.containsValue(uid))
                uid++;
            ((NASGetNextAvailableUidRes) res).uid = uid;
            return res;
        }
        case "NASConsoleRPCAddLocalUser_1": {
            NASAddLocalUserArgs a = (NASAddLocalUserArgs) args;
            String name = new String(a.username, StandardCharsets.UTF_8);
            ((XDRint) res).value = localUsers.containsKey(name) || localUsers.containsValue(a.unixUid) ? -1 : 0;
            localUsers.putIfAbsent(name, a.unixUid);
            return res;
        }
        case "NASConsoleRPCDeleteLocalUser_1":
            ((XDRint) res).value = localUsers.remove(new String(((NASDeleteLocalUserArgs) args).username, StandardCharsets.UTF_8)) != null ? 0 : -1;
            return res;
        case "NASConsoleRPCGetXMLUser_1": {
            // the Windows client list: the local users, each a Windows user of its own name
            StringBuilder sb = new StringBuilder("<WindowsClientList userSyncInterval=\"0\" syncSN=\"0\" windowsServerID=\"\" windowsDomainName=\"\">"
                    + "<WindowsUserList nextUserID=\"" + (localUsers.size() + 1) + "\">");
            int id = 1;
            for (Map.Entry<String, Integer> u : localUsers.entrySet())
                sb.append("<WindowsUser userID=\"").append(id++).append("\" systemUID=\"").append(u.getValue())
                  .append("\" primaryGroupID=\"0\" unixUserName=\"").append(xml(u.getKey()))
                  .append("\" windowsName=\"").append(xml(u.getKey())).append("\"/>");
            sb.append("</WindowsUserList><WindowsGroupList nextGroupID=\"1\"/></WindowsClientList>");
            ((NASGetXMLUserRes) res).data = sb.toString().getBytes(StandardCharsets.UTF_8);
            return res;
        }
        case "NASConsoleRPCNASDeleteVirtualDevice_1":
            // the console sends the NAS and the server configuration without the resource
            nasConfig = ((NASDeleteVirtualDeviceArgs) args).data;
            server.setConfig(((NASDeleteVirtualDeviceArgs) args).xmlData);
            return res;
        default:
            return null;
        }
    }
}
