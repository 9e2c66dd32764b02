package stubs.storageserver;

import java.nio.charset.StandardCharsets;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.CreateTimeMarkArgs;
import com.rennonix.ipsan.rpc.CreateTimeMarkRes;
import com.rennonix.ipsan.rpc.DeleteTimeMarkArgs;
import com.rennonix.ipsan.rpc.FailoverCmdArgs;
import com.rennonix.ipsan.rpc.GetCacheParameters2Args;
import com.rennonix.ipsan.rpc.GetCacheParameters2Res;
import com.rennonix.ipsan.rpc.GetCacheParametersArgs;
import com.rennonix.ipsan.rpc.GetCacheParametersRes;
import com.rennonix.ipsan.rpc.GetNetCardInfo2Res;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.GetVDevInfo;
import com.rennonix.ipsan.rpc.GetVDevInfoArgs;
import com.rennonix.ipsan.rpc.GetVDevInfoRes;
import com.rennonix.ipsan.rpc.NetCardInfo2;
import com.rennonix.ipsan.rpc.ResumeReplicationArgs;
import com.rennonix.ipsan.rpc.SelectTimeMarkArgs;
import com.rennonix.ipsan.rpc.SelectTimeMarkRes;
import com.rennonix.ipsan.rpc.SetCacheParameters2Args;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.ipsan.rpc.SuspendReplicationArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.rpc.UpdateHotZonePolicyArgs;
import com.rennonix.ipsan.rpc.UpdateReplicationPolicyArgs;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.rpc.XDRType;

/**
 * STAND-IN of the storage server (not product code): the replies of the mirror, TimeMark, replication and SAN-client calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 * A device's mirror is its LocalDataSet of type "mirror"; the stand-in reads the mirror's state
 * from that element's attribute mirrorState (the codes of GetVDevInfo: 0 out of sync, 1 in sync,
 * 2 resynchronising; out of sync when missing). A device's TimeMarks are its TimeMark elements
 * (timestamp, comment, usedBlocks, timeViewGuid). A replica (a device with a RemoteAccessedDisk)
 * is idle in GetXML2's dynamic part. The failover state is what the console's last FailoverCmd
 * made it (GetXML2's flags); the network cards are the settings' nic.N. The SAN client proxy
 * listens beside it (ClientProxyStandIn).
 */
class MirrorReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;
    /** Whether this server is taking over its failover partner: after a FailoverCmd 1, till a 2 or 3. */
    volatile boolean takingOver;

    MirrorReplies(StorageServerStandIn server) {
        this.server = server;
        ClientProxyStandIn.start(server);
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "SANConsoleRPCGetVDevInfo_1":
            return vdevInfo((GetVDevInfoArgs) args);
        case "SANConsoleRPCGetTimeMarkInfo_1":
            return timeMarks((GetTimeMarkInfoArgs) args);
        case "SANConsoleRPCCreateTimeMark_1":
            return createTimeMark((CreateTimeMarkArgs) args);
        case "SANConsoleRPCDeleteTimeMark_1":
            return deleteTimeMarks((DeleteTimeMarkArgs) args, res);
        case "SANConsoleRPCSelectTimeMark_1":
            return selectTimeMark((SelectTimeMarkArgs) args);
        case "SANConsoleRPCAddMirror_1":
            return addMirror((AddMirrorArgs) args, res);
        case "SANConsoleRPCSwapMirror_1":
            return swapMirror((SwapMirrorArgs) args, res);
        case "SANConsoleRPCUpdateHotZonePolicy_1":
            return updateHotZonePolicy((UpdateHotZonePolicyArgs) args, res);
        case "SANConsoleRPCUpdateReplicationPolicy_1":
            return updateReplicationPolicy((UpdateReplicationPolicyArgs) args, res);
        case "SANConsoleRPCSuspendReplication_1":
            return suspendReplication(((SuspendReplicationArgs) args).id, true, res);
        case "SANConsoleRPCResumeReplication_1":
            return suspendReplication(((ResumeReplicationArgs) args).id, false, res);
        case "SANConsoleRPCGetNetCardInfo2_1":
            return netCards((GetNetCardInfo2Res) res);
        case "SANConsoleRPCFailoverCmd_1":
            // 1 takes over the partner; 2 and 3 give it back (stop take over, recover)
            takingOver = ((FailoverCmdArgs) args).cmd == 1;
            return res;
        case "SANConsoleRPCSetCacheParameters2_1":
            return setCacheParameters((SetCacheParameters2Args) args, res);
        case "SANConsoleRPCGetCacheParameters2_1":
            return cacheParameters((GetCacheParameters2Args) args, (GetCacheParameters2Res) res);
        case "SANConsoleRPCGetCacheParameters_1": {
            // the older call: the same parameters, without skipDups
            GetCacheParameters2Res p = cacheParameters(new GetCacheParameters2Args(0, ((GetCacheParametersArgs) args).vid), new GetCacheParameters2Res());
            return new GetCacheParametersRes(p.msgCode, p.aggressivePercent, p.inactivityBeforeFlush, p.maxFlushCommands);
        }
        default:
            return null;
        }
    }

    /** The failover state, in the flag bits of GetXML2's nasuserInstance the console reads it from (29-28: 1 taking over). */
    public void xml2(com.rennonix.ipsan.rpc.GetXML2Args args, com.rennonix.ipsan.rpc.GetXML2Res res) {
        if (takingOver)
            res.nasuserInstance |= 1 << 28;
    }

    /** The replicas' replication status (idle), as GetXML2's dynamic part (updates). */
    public XMLNode[] dynamicXML() throws Exception {
        java.util.List<XMLNode> nodes = new java.util.ArrayList<XMLNode>();
        NodeList l = server.configDocument().getElementsByTagName("RemoteAccessedDisk");
        for (int i = 0; i < l.getLength(); i++) {
            XMLAttr[] idle = DiskReplies.attrs(new String[] { "state", "valid" });
            nodes.add(new XMLNode(XMLNodeParser.CMD_TYPE_UPDATE, "VirtualDev".getBytes(StandardCharsets.UTF_8),
                    DiskReplies.attrs(new String[] { "id", ((Element) l.item(i).getParentNode()).getAttribute("id") }), new XMLAttr[0],
                    new XMLNode[] { new XMLNode(XMLNodeParser.CMD_TYPE_ADD, "ReplicationStatus".getBytes(StandardCharsets.UTF_8), new XMLAttr[0], idle, new XMLNode[0]) }));
        }
        return nodes.toArray(new XMLNode[0]);
    }

    /** The configuration's virtual device of that id, or null. */
    static Element virtualDev(Document doc, int id) {
        NodeList l = doc.getElementsByTagName("VirtualDev");
        for (int i = 0; i < l.getLength(); i++)
            if (("" + id).equals(((Element) l.item(i)).getAttribute("id")))
                return (Element) l.item(i);
        return null;
    }

    /** The device's local data set of that type ("primary", "mirror"), or null. */
    static Element dataSet(Element vdev, String type) {
        for (org.w3c.dom.Node c = vdev.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && ((Element) c).getTagName().equals("LocalDataSet")
                    && type.equals(((Element) c).getAttribute("type")))
                return (Element) c;
        return null;
    }

    /** The device's size in sectors: the sections of its primary data set. */
    static long sectors(Element vdev) {
        long n = 0;
        Element primary = vdev == null ? null : dataSet(vdev, "primary");
        if (primary == null)
            return 0;
        NodeList l = primary.getElementsByTagName("PDevSection");
        for (int i = 0; i < l.getLength(); i++) {
            Element s = (Element) l.item(i);
            // the console writes a first sector of 0 as no attribute
            n += Long.parseLong("0" + s.getAttribute("lastSector")) - Long.parseLong("0" + s.getAttribute("firstSector")) + 1;
        }
        return n;
    }

    /** Each device's mirror state: -1 without a mirror, else its mirror's mirrorState. */
    GetVDevInfoRes vdevInfo(GetVDevInfoArgs a) throws Exception {
        Document doc = server.configDocument();
        GetVDevInfo[] info = new GetVDevInfo[a.vid.length];
        for (int i = 0; i < a.vid.length; i++) {
            Element vdev = virtualDev(doc, a.vid[i]);
            Element mirror = vdev == null ? null : dataSet(vdev, "mirror");
            int state = mirror == null ? -1 : mirror.getAttribute("mirrorState").isEmpty() ? 0
                    : Integer.parseInt(mirror.getAttribute("mirrorState"));
            // a mirror in sync has all the device's sectors
            info[i] = new GetVDevInfo(a.vid[i], state, state == 1 ? (int) sectors(vdev) : 0, 0, 0, 0, 0, 0);
        }
        return new GetVDevInfoRes(0, info);
    }

    /** The device's TimeMarks, oldest first. */
    GetTimeMarkInfoRes timeMarks(GetTimeMarkInfoArgs a) throws Exception {
        Element vdev = virtualDev(server.configDocument(), a.vid);
        if (vdev == null)
            return new GetTimeMarkInfoRes(-1, 0, new TimeMarkInfo[0]);
        NodeList l = vdev.getElementsByTagName("TimeMark");
        TimeMarkInfo[] tm = new TimeMarkInfo[l.getLength()];
        int used = 0;
        for (int i = 0; i < tm.length; i++) {
            Element e = (Element) l.item(i);
            String view = e.getAttribute("timeViewGuid");
            int blocks = e.getAttribute("usedBlocks").isEmpty() ? 0 : Integer.parseInt(e.getAttribute("usedBlocks"));
            used += blocks;
            tm[i] = new TimeMarkInfo(Integer.parseInt(e.getAttribute("timestamp")), blocks, 0, view.isEmpty() ? 0 : 1,
                    e.getAttribute("comment").getBytes(StandardCharsets.UTF_8), view.getBytes(StandardCharsets.UTF_8),
                    (int) sectors(vdev));
        }
        return new GetTimeMarkInfoRes(0, used, tm);
    }

    /** The devices a TimeMark call names: the device, or each member of the snapshot group. */
    static java.util.List<Element> devices(Document doc, int isGroupID, int id) {
        java.util.List<Element> found = new java.util.ArrayList<Element>();
        if (isGroupID == 0) {
            if (virtualDev(doc, id) != null)
                found.add(virtualDev(doc, id));
            return found;
        }
        NodeList groups = doc.getElementsByTagName("SnapshotGroup");
        for (int i = 0; i < groups.getLength(); i++) {
            Element g = (Element) groups.item(i);
            if (!("" + id).equals(g.getAttribute("id")))
                continue;
            NodeList members = g.getElementsByTagName("SnapshotGroupMember");
            for (int j = 0; j < members.getLength(); j++) {
                Element vdev = virtualDev(doc, Integer.parseInt(((Element) members.item(j)).getAttribute("vid")));
                if (vdev != null)
                    found.add(vdev);
            }
        }
        return found;
    }

    /** Adds a TimeMark of this second, with the console's comment, to each device named. */
    CreateTimeMarkRes createTimeMark(CreateTimeMarkArgs a) throws Exception {
        Document doc = server.configDocument();
        java.util.List<Element> vdevs = devices(doc, a.isGroupID, a.id);
        int now = (int) (System.currentTimeMillis() / 1000);
        for (Element vdev : vdevs) {
            Element tm = doc.createElement("TimeMark");
            tm.setAttribute("timestamp", "" + now);
            tm.setAttribute("comment", new String(a.comment, StandardCharsets.UTF_8).trim());
            tm.setAttribute("usedBlocks", "0");
            vdev.appendChild(tm);
        }
        if (vdevs.isEmpty())
            return new CreateTimeMarkRes(-1, 0);
        server.setConfig(doc);
        return new CreateTimeMarkRes(0, now);
    }

    /**
     * A TimeMark of the device selected: the raw device that shows it is the device's own raw
     * device, or the console's default name for the device where the configuration sets none.
     */
    SelectTimeMarkRes selectTimeMark(SelectTimeMarkArgs a) throws Exception {
        Element vdev = virtualDev(server.configDocument(), a.vid);
        NodeList l = vdev == null ? null : vdev.getElementsByTagName("TimeMark");
        for (int i = 0; l != null && i < l.getLength(); i++)
            if (("" + a.timestamp).equals(((Element) l.item(i)).getAttribute("timestamp"))) {
                String raw = vdev.getAttribute("rawDevice");
                return new SelectTimeMarkRes(0, 0, (raw.isEmpty() ? XmlUtil.getDefaultRawDeviceName(a.vid) : raw).getBytes(StandardCharsets.UTF_8));
            }
        return new SelectTimeMarkRes(-1, 0, new byte[0]);
    }

    /** Removes the TimeMarks from fromTimestamp to toTimestamp of each device named. */
    XDRType deleteTimeMarks(DeleteTimeMarkArgs a, XDRType res) throws Exception {
        Document doc = server.configDocument();
        int removed = 0;
        for (Element vdev : devices(doc, a.isGroupID, a.id)) {
            NodeList l = vdev.getElementsByTagName("TimeMark");
            for (int i = l.getLength() - 1; i >= 0; i--) {
                long t = Long.parseLong(((Element) l.item(i)).getAttribute("timestamp"));
                if (t >= a.fromTimestamp && t <= a.toTimestamp) {
                    l.item(i).getParentNode().removeChild(l.item(i));
                    removed++;
                }
            }
        }
        if (removed == 0)
            StorageServerStandIn.refuse(res);
        else
            server.setConfig(doc);
        return res;
    }

    /**
     * The console sends its whole configuration with the new mirror, which the stand-in has kept
     * as it came (keepConfiguration): the device's mirror data set in it starts out of sync. Sent
     * without a configuration (a HotZone or group cache mirror, a NAS, BMR or xBoot device's), the
     * mirror stays in the console's model, which its next configuration write carries.
     */
    XDRType addMirror(AddMirrorArgs a, XDRType res) throws Exception {
        Document doc = server.configDocument();
        Element vdev = virtualDev(doc, a.virtualID);
        Element mirror = vdev == null ? null : dataSet(vdev, "mirror");
        if (vdev != null && (a.xmlData == null || a.xmlData.length == 0))
            return res;
        if (mirror == null) {
            StorageServerStandIn.refuse(res);
            return res;
        }
        mirror.setAttribute("mirrorState", "0");
        server.setConfig(doc);
        return res;
    }

    static Element first(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    /** Replaces the element's child of that tag by a copy of the given one (or drops it). */
    static void replace(Document doc, Element e, String tag, Element by) {
        Element old = first(e, tag);
        Element copy = by == null ? null : (Element) doc.importNode(by, true);
        if (old != null && copy != null)
            e.replaceChild(copy, old);
        else if (old != null)
            e.removeChild(old);
        else if (copy != null)
            e.insertBefore(copy, e.getFirstChild());
    }

    /** Swaps a device with its mirror in sync: the mirror's disks become the primary's and back. */
    XDRType swapMirror(SwapMirrorArgs a, XDRType res) throws Exception {
        Document doc = server.configDocument();
        Element vdev = virtualDev(doc, a.virtualID);
        Element primary = vdev == null ? null : dataSet(vdev, "primary");
        Element mirror = vdev == null ? null : dataSet(vdev, "mirror");
        if (primary == null || mirror == null || !"1".equals(mirror.getAttribute("mirrorState"))) {
            StorageServerStandIn.refuse(res);
            return res;
        }
        primary.setAttribute("type", "mirror");
        primary.setAttribute("mirrorState", "1");
        mirror.setAttribute("type", "primary");
        mirror.removeAttribute("mirrorState");
        server.setConfig(doc);
        return res;
    }

    /** The console sends its whole configuration: the device's HotZone policy is taken from it. */
    XDRType updateHotZonePolicy(UpdateHotZonePolicyArgs a, XDRType res) throws Exception {
        Document doc = server.configDocument();
        Document sent = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(a.xmlData));
        Element vdev = virtualDev(doc, a.vid);
        Element sentVdev = virtualDev(sent, a.vid);
        Element policy = sentVdev == null ? null : first(sentVdev, "HotZonePolicy");
        if (vdev == null || policy == null || first(vdev, "HotZonePolicy") == null) {
            StorageServerStandIn.refuse(res);
            return res;
        }
        replace(doc, vdev, "HotZonePolicy", policy);
        server.setConfig(doc);
        return res;
    }

    /** The replication policy the console sent replaces the device's (or each group member's). */
    XDRType updateReplicationPolicy(UpdateReplicationPolicyArgs a, XDRType res) throws Exception {
        Document doc = server.configDocument();
        int updated = 0;
        for (Element vdev : devices(doc, 0, a.id)) {
            Element policy = first(vdev, "ReplicationPolicy");
            if (policy == null)
                continue;
            policy.setAttribute("interval", "" + a.rds.interval);
            policy.setAttribute("unit", com.rennonix.ipsan.xmlconfig.XReplicationPolicy.getUnitStr(a.rds.unit));
            policy.setAttribute("suspended", "" + (a.rds.suspended != 0));
            policy.setAttribute("compression", "" + (a.rds.compression != 0));
            policy.setAttribute("encryption", "" + (a.rds.encryption != 0));
            policy.setAttribute("watermark", "" + a.rds.watermark);
            policy.setAttribute("watermarkRetry", "" + a.rds.watermarkRetry);
            policy.setAttribute("timeOfDay", a.rds.timeOfDay);
            policy.setAttribute("timeout", "" + a.rds.timeout);
            policy.setAttribute("retryInterval", "" + a.rds.retryInterval);
            policy.setAttribute("retryCount", "" + a.rds.retryCount);
            updated++;
        }
        if (updated == 0)
            StorageServerStandIn.refuse(res);
        else
            server.setConfig(doc);
        return res;
    }

    /** Suspends or resumes the replication of each device named: its policy's suspended flag. */
    XDRType suspendReplication(int[] ids, boolean suspend, XDRType res) throws Exception {
        Document doc = server.configDocument();
        int updated = 0;
        for (int id : ids)
            for (Element vdev : devices(doc, 0, id))
                if (first(vdev, "ReplicationPolicy") != null) {
                    first(vdev, "ReplicationPolicy").setAttribute("suspended", "" + suspend);
                    updated++;
                }
        if (updated == 0)
            StorageServerStandIn.refuse(res);
        else
            server.setConfig(doc);
        return res;
    }

    /**
     * The server's network cards: the settings' nic.N (name|card number|card name|address|netmask,
     * an empty address the stand-in's own), each address as the console reads it (first byte lowest).
     */
    GetNetCardInfo2Res netCards(GetNetCardInfo2Res res) throws Exception {
        java.util.List<NetCardInfo2> l = new java.util.ArrayList<NetCardInfo2>();
        for (int i = 1; server.settings.getProperty("nic." + i) != null; i++) {
            String[] e = server.settings.getProperty("nic." + i).split("\\|", -1);
            l.add(new NetCardInfo2(e[0].trim().getBytes(StandardCharsets.UTF_8), address(e[3]), address(e[4])));
        }
        res.nic = l.toArray(new NetCardInfo2[0]);
        return res;
    }

    int address(String dotted) throws java.io.IOException {
        byte[] b = java.net.InetAddress.getByName(dotted.trim().isEmpty()
                ? server.settings.getProperty("address", "127.0.0.1") : dotted.trim()).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /** The device's cache properties (CacheProperty) whose cache resource is that id, or null. */
    static Element cacheProperty(Document doc, int cacheVid) {
        NodeList l = doc.getElementsByTagName("CacheProperty");
        for (int i = 0; i < l.getLength(); i++)
            if (("" + cacheVid).equals(((Element) l.item(i)).getAttribute("vid")))
                return (Element) l.item(i);
        return null;
    }

    /** Keeps the cache parameters the console set in the device's cache properties. */
    XDRType setCacheParameters(SetCacheParameters2Args a, XDRType res) throws Exception {
        Document doc = server.configDocument();
        Element cache = cacheProperty(doc, a.vid);
        if (cache == null) {
            StorageServerStandIn.refuse(res);
            return res;
        }
        cache.setAttribute("aggressivePercent", "" + a.aggressivePercent);
        cache.setAttribute("inactiveTimeBeforeFlush", "" + a.inactivityBeforeFlush);
        cache.setAttribute("maxFlushCmdsout", "" + a.maxFlushCommands);
        cache.setAttribute("skipDupsEnabled", "" + (a.skipDups == 1));
        server.setConfig(doc);
        return res;
    }

    /**
     * The cache parameters held in the device's cache properties (the console's defaults where
     * unset); for vid 0, a cache not yet made, the server's defaults: those of cache properties that set none.
     */
    GetCacheParameters2Res cacheParameters(GetCacheParameters2Args a, GetCacheParameters2Res res) throws Exception {
        Document doc = server.configDocument();
        Element cache = a.vid == 0 ? doc.createElement("CacheProperty") : cacheProperty(doc, a.vid);
        if (cache == null) {
            res.msgCode = -1;
            return res;
        }
        // the console writes the defaults 50, 3 and 6 as no attribute
        res.aggressivePercent = Integer.parseInt(cache.getAttribute("aggressivePercent").replaceAll("^$", "50"));
        res.inactivityBeforeFlush = Integer.parseInt(cache.getAttribute("inactiveTimeBeforeFlush").replaceAll("^$", "3"));
        res.maxFlushCommands = Integer.parseInt(cache.getAttribute("maxFlushCmdsout").replaceAll("^$", "6"));
        res.skipDups = "true".equals(cache.getAttribute("skipDupsEnabled")) ? 1 : 0;
        return res;
    }
}
