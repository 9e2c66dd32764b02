package stubs.storageserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.rennonix.ipsan.rpc.AddIPStorUserArgs;
import com.rennonix.ipsan.rpc.AvailableDiskSpace;
import com.rennonix.ipsan.rpc.BKSCBlockDevice;
import com.rennonix.ipsan.rpc.BKSCCreateBlockDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateRAMDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCDiskPartition;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.rpc.ChangeCategoryArgs;
import com.rennonix.ipsan.rpc.CreateResource2Args;
import com.rennonix.ipsan.rpc.CreateResource2Res;
import com.rennonix.ipsan.rpc.CreateResourceArgs;
import com.rennonix.ipsan.rpc.CreateResourceRes;
import com.rennonix.ipsan.rpc.DelIPStorUser2Args;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.BKSCGetAvailBlockDeviceRes;
import com.rennonix.ipsan.rpc.DiskThroughput2Args;
import com.rennonix.ipsan.rpc.DiskThroughputArgs;
import com.rennonix.ipsan.rpc.GetAllPortMappingsRes;
import com.rennonix.ipsan.rpc.GetAvailableDiskSpaceRes;
import com.rennonix.ipsan.rpc.GetCacheParameters2Args;
import com.rennonix.ipsan.rpc.GetCacheParameters2Res;
import com.rennonix.ipsan.rpc.GetCacheStatusArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusRes;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Args;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParam2Res;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParamArgs;
import com.rennonix.ipsan.rpc.GetCacheStatusWithParamRes;
import com.rennonix.ipsan.rpc.GetUsedDiskSpaceRes;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.HBAPortMappings;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.rpc.PortMapping;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.SCSIAddress;
import com.rennonix.ipsan.rpc.UsedDiskSpace;
import com.rennonix.ipsan.rpc.VirtualDevRec;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;

/**
 * STAND-IN of the storage server (not product code): the replies of the disk calls: free and used disk space, block devices, port mappings,
 * users (as the console adds and deletes them),
 * SAN and NAS resources created (with their umap segment; Direct ones on whole disks), deleted and renamed, disks prepared, the status of cache resources,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 */
class DiskReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;
    /** The guids of the disks the console created here (block, RAM, stripe): online in the dynamic part. */
    final Set<String> created = new TreeSet<String>();
    /** The users but root by name, with their access groups (read from the settings by users() first). */
    TreeMap<String, Integer> access;

    DiskReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "RPCGetAvailableDiskSpace_1":
            return new GetAvailableDiskSpaceRes(0, freeSpace(server.configDocument()));
        case "RPCGetUsedDiskSpace_1":
            return new GetUsedDiskSpaceRes(0, usedSpace(server.configDocument()));
        case "SANConsoleRPCBKSCGetAvailBlockDevice_1":
            return new BKSCGetAvailBlockDeviceRes(0, blockDevices());
        case "SANConsoleRPCGetUserList_1":
            return new GetUserListRes(0, users());
        case "SANConsoleRPCAddIPStorUser_1": {
            AddIPStorUserArgs a = (AddIPStorUserArgs) args;
            synchronized (this) {
                users();
                access.put(new String(a.username, StandardCharsets.ISO_8859_1), a.access);
            }
            return res;
        }
        case "SANConsoleRPCDelIPStorUser2_1":
            synchronized (this) {
                users();
                access.remove(new String(((DelIPStorUser2Args) args).username, StandardCharsets.ISO_8859_1));
            }
            return res;
        case "SANConsoleRPCGetAllPortMappings_1":
            return new GetAllPortMappingsRes(0, portMappings(server.configDocument()));
        case "SANConsoleRPCBKSCCreateBlockDisk_1": {
            BKSCCreateBlockDiskArgs a = (BKSCCreateBlockDiskArgs) args;
            BKSCDiskPartition part = partition(a.major, a.minor);
            if (part == null)
                return result(-1);
            String name = new String(part.name, StandardCharsets.ISO_8859_1);
            return result(createDisk(a.xmlData, "block", "standin-block-" + a.major + "-" + a.minor, name, a.scsi, a.lun, part.sectors,
                    "BlockDevice", "devName", name, "sectors", "" + part.sectors, "major", "" + a.major, "minor", "" + a.minor));
        }
        case "SANConsoleRPCBKSCCreateRAMDisk_1": {
            BKSCCreateRAMDiskArgs a = (BKSCCreateRAMDiskArgs) args;
            return result(createDisk(a.xmlData, "ram", "standin-ram-" + a.scsi + "-" + a.lun, "RAM disk", a.scsi, a.lun, a.sizeMB * 2048L,
                    "RAMDevice", "sizeMB", "" + a.sizeMB));
        }
        case "SANConsoleRPCBKSCCreateStripeDisk_1": {
            BKSCCreateStripeDiskArgs a = (BKSCCreateStripeDiskArgs) args;
            return result(createStripeDisk(a));
        }
        case "SANConsoleRPCDiskThroughput_1": {
            DiskThroughputArgs a = (DiskThroughputArgs) args;
            Element pd = diskAt(server.configDocument(), a.adapter, a.channel, a.scsi, a.lun);
            return result(pd == null ? -1 : mbPerSecond(pd));
        }
        case "SANConsoleRPCDiskThroughput2_1":
            return result(testThroughput((DiskThroughput2Args) args));
        case "SANConsoleRPCCreateResource2_1": {
            // the server's resource types: 1 SAN, 2 NAS (tapes, 16: TapeReplies)
            CreateResource2Args a = (CreateResource2Args) args;
            return a.resourceType == 1 || a.resourceType == 2 ? createResources(a) : null;
        }
        case "SANConsoleRPCCreateResource_1": {
            // a 4.0 server's call: answered as the newer one is (its arguments less the property lists)
            CreateResourceArgs a = (CreateResourceArgs) args;
            CreateResource2Args a2 = new CreateResource2Args();
            a2.vidList = new int[0];
            a2.intArray = new com.rennonix.ipsan.rpc.IntArray[0];
            a2.strArray = new com.rennonix.ipsan.rpc.StrArray[0];
            for (java.lang.reflect.Field f : CreateResourceArgs.class.getFields())
                CreateResource2Args.class.getField(f.getName()).set(a2, f.get(a));
            CreateResource2Res r2 = (CreateResource2Res) server.answer("SANConsoleRPCCreateResource2_1", a2, new CreateResource2Res());
            return r2 == null ? null : new CreateResourceRes(r2.msgCode, r2.instance, r2.requestCount, r2.guid, r2.vdev);
        }
        case "SANConsoleRPCBatchDelVirtualDev_1": {
            Document doc = server.configDocument();
            for (int id : ((BatchDelVirtualDevArgs) args).id)
                deleteDevice(doc, id);
            server.setConfig(doc);
            return result(0);
        }
        case "SANConsoleRPCDelVirtualDev_1": {
            // the device, where the configuration holds it, and the segments the console's left
            Document doc = server.configDocument();
            boolean held = TapeReplies.vdev(doc, ((DelVirtualDevArgs) args).id) != null;
            deleteDevice(doc, ((DelVirtualDevArgs) args).id);
            if (dropSegmentsOfNoDevice(doc) || held)
                server.setConfig(doc);
            return result(0);
        }
        case "SANConsoleRPCRenameLogicalResource_1": {
            RenameLogicalResourceArgs a = (RenameLogicalResourceArgs) args;
            Document doc = server.configDocument();
            Element vd = TapeReplies.vdev(doc, a.id);
            if (vd == null)
                return result(-1);
            vd.setAttribute("name", a.name);
            for (Element c : TapeReplies.elements(doc.getElementsByTagName("VirtualDevConnection")))
                if (c.getAttribute("id").equals("" + a.id))
                    c.setAttribute("vdevname", a.name);
            server.setConfig(doc);
            return result(0);
        }
        case "SANConsoleRPCRenameVirtualDev_1": {
            // the older rename sends the whole configuration, renamed, as sanXML
            byte[] xml = ((RenameVirtualDevArgs) args).sanXML;
            if (xml != null && xml.length > 0 && StorageServerStandIn.parse(xml).getElementsByTagName("SANBridge").getLength() > 0)
                server.setConfig(server.withPartitions(server.withTimeMarks(xml)));
            return result(0);
        }
        case "SANConsoleRPCChangeCategory_1":
            return result(changeCategory((ChangeCategoryArgs) args));
        case "SANConsoleRPCGetCacheStatus_1": {
            GetCacheStatusWithParam2Res s = cacheStatus(((GetCacheStatusArgs) args).vid);
            return new GetCacheStatusRes(s.msgCode, s.totalBlocks, s.freeBlocks, 0, 0, 0);
        }
        case "SANConsoleRPCGetCacheStatusWithParam_1": {
            GetCacheStatusWithParam2Res s = cacheStatus(((GetCacheStatusWithParamArgs) args).vid);
            return new GetCacheStatusWithParamRes(s.msgCode, s.totalBlocks, s.freeBlocks, 0, 0, 0, s.aggressivePercent,
                    s.inactivityBeforeFlush, s.maxFlushCommands);
        }
        case "SANConsoleRPCGetCacheStatusWithParam2_1":
            return cacheStatus(((GetCacheStatusWithParam2Args) args).vid);
        default:
            return null;
        }
    }

    /**
     * The status of the cache resource of that id: its blocks (KB) from its size, all free (the
     * stand-in caches no data), and the parameters of its device's cache properties, as
     * GetCacheParameters2 answers them; refused (-1) where no device has that cache.
     */
    GetCacheStatusWithParam2Res cacheStatus(int vid) throws Exception {
        Document doc = server.configDocument();
        GetCacheStatusWithParam2Res s = new GetCacheStatusWithParam2Res();
        GetCacheParameters2Res p = server.replier(MirrorReplies.class).cacheParameters(new GetCacheParameters2Args(0, vid), new GetCacheParameters2Res());
        if (vid == 0 || p.msgCode != 0) {
            s.msgCode = -1;
            return s;
        }
        s.totalBlocks = s.freeBlocks = (int) (MirrorReplies.sectors(MirrorReplies.virtualDev(doc, vid)) / 2);
        s.aggressivePercent = p.aggressivePercent;
        s.inactivityBeforeFlush = p.inactivityBeforeFlush;
        s.maxFlushCommands = p.maxFlushCommands;
        s.skipDups = p.skipDups;
        return s;
    }

    /** The disk's throughput in MB/s in the settings: its own (throughput.mbps.GUID), else the default. */
    int mbPerSecond(Element pd) {
        return Integer.parseInt(server.settings.getProperty("throughput.mbps." + pd.getAttribute("guid"),
                server.settings.getProperty("throughput.mbps", "0")));
    }

    /** The disk at the SCSI address, or null. */
    static Element diskAt(Document doc, int adapter, int channel, int id, int lun) {
        for (Element pd : disks(doc)) {
            Element a = (Element) pd.getElementsByTagName("SCSIAddress").item(0);
            if (a != null && TapeReplies.num(a, "adapter") == adapter && TapeReplies.num(a, "channel") == channel && TapeReplies.num(a, "id") == id && TapeReplies.num(a, "lun") == lun)
                return pd;
        }
        return null;
    }

    /**
     * One test of the newer throughput call: the figure of each section asked (bits 1, 2, 4: begin,
     * middle, end) stored as the disk's info item of the test type (bits 1 to 16), computed from
     * its MB/s: random tests at throughput.randomPercent of it, I/O tests as I/Os a second of the
     * transfer size, latency as the microseconds one transfer takes, each in hundredths; into the configuration served.
     * A transfer smaller than the disk's sector size (its Geometry's sectorSize) the disk can't do: -1.
     */
    int testThroughput(DiskThroughput2Args a) throws Exception {
        Document doc = server.configDocument();
        Element pd = diskAt(doc, a.adapter, a.channel, a.scsi, a.lun);
        if (pd == null)
            return -1;
        Element geometry = child(pd, "Geometry");
        if (geometry != null && a.transferSize < Integer.parseInt("0" + geometry.getAttribute("sectorSize")))
            return -1;
        String[] types = { "seqByteRead", "randByteRead", "seqIORead", "randIORead", "seqResTime" };
        String[] sections = { "Begin", "Middle", "End" };
        int t = Integer.numberOfTrailingZeros(a.testType);
        if (t >= types.length)
            return -1;
        double mbs = mbPerSecond(pd);
        if (t == 1 || t == 3)
            mbs = mbs * Integer.parseInt(server.settings.getProperty("throughput.randomPercent", "100")) / 100;
        // the console reads the figures in hundredths
        long figure = Math.round(100 * (t < 2 ? mbs : t < 4 ? mbs * 1048576 / a.transferSize
                : a.transferSize * 1000000.0 / Math.max(1, mbs * 1048576)));
        for (int i = 0; i < sections.length; i++) {
            if ((a.section & (1 << i)) == 0)
                continue;
            Element item = null;
            NodeList items = pd.getElementsByTagName("InfoItem");
            for (int j = 0; j < items.getLength(); j++)
                if (((Element) items.item(j)).getAttribute("name").equals(types[t] + sections[i]))
                    item = (Element) items.item(j);
            if (item == null) {
                item = doc.createElement("InfoItem");
                item.setAttribute("name", types[t] + sections[i]);
                pd.appendChild(item);
            }
            item.setAttribute("value", "" + figure);
        }
        server.setConfig(doc);
        return 0;
    }

    static XDRint result(int value) {
        XDRint r = new XDRint();
        r.value = value;
        return r;
    }

    /**
     * A disk prepared as a virtual or direct device holds the partition table of the server's
     * segments (an empty IPStorPartition where it had none). Returns the disk's starting sector,
     * or -1 where no disk has the guid.
     */
    int changeCategory(ChangeCategoryArgs a) throws Exception {
        Document doc = server.configDocument();
        String guid = new String(a.guid, StandardCharsets.ISO_8859_1);
        for (Element pd : disks(doc)) {
            if (!pd.getAttribute("guid").equals(guid))
                continue;
            if ((a.category == 1 || a.category == 2) && child(pd, "IPStorPartition") == null)
                pd.insertBefore(doc.createElement("IPStorPartition"), pd.getFirstChild());
            server.setConfig(doc);
            Element geo = child(pd, "Geometry");
            return geo == null ? 0 : (int) attrLong(geo, "startingSector");
        }
        return -1;
    }

    /** Drops the device from the configuration, with its segments on the disks and its clients' assignments. */
    static void deleteDevice(Document doc, int id) {
        Element vd = TapeReplies.vdev(doc, id);
        if (vd == null)
            return;
        for (Element e : TapeReplies.elements(doc.getElementsByTagName("*")))
            if ((e.getTagName().equals("DynamicDiskSegment") && e.getAttribute("guid").equals(vd.getAttribute("guid")))
                    || (e.getTagName().equals("VirtualDevConnection") && e.getAttribute("id").equals("" + id)))
                e.getParentNode().removeChild(e);
        vd.getParentNode().removeChild(vd);
    }

    /**
     * Drops the disks' segments of the devices the configuration holds no more: those of a device
     * the console deleted in the configuration it sent, which it writes unmarked where the server
     * takes no marked delete (4.0).
     */
    static boolean dropSegmentsOfNoDevice(Document doc) {
        Set<String> held = new TreeSet<String>();
        List<Element> segments = new ArrayList<Element>();
        for (Element e : TapeReplies.elements(doc.getElementsByTagName("*")))
            if (e.getTagName().equals("DynamicDiskSegment"))
                segments.add(e);
            else
                held.add(e.getAttribute("guid"));
        boolean dropped = false;
        for (Element seg : segments)
            if (!held.contains(seg.getAttribute("guid"))) {
                seg.getParentNode().removeChild(seg);
                dropped = true;
            }
        return dropped;
    }

    /**
     * Creates the SAN or NAS resources the console asked for: count resources (one in custom
     * mode) with the next ids, named from the name (a prefix numbered from startID), of sizeMB
     * each, on the sector ranges sent (custom mode) or else on the free sectors of the disks sent
     * (of any disk that has free space where none is sent), each section also in its disk's
     * partition table. Refused (-1) where the disks lack the space.
     */
    synchronized XDRType createResources(CreateResource2Args a) throws Exception {
        Document doc = server.configDocument();
        Element parent = (Element) doc.getElementsByTagName(a.resourceType == 1 ? "SANResources" : "NASResources").item(0);
        boolean custom = (a.options & 0x00010000) != 0;
        int next = StorageServerStandIn.nextDeviceId(doc);
        PhysicalDevRec[] sent = a.pdList == null ? new PhysicalDevRec[0] : a.pdList;
        List<Element> candidates = new ArrayList<Element>();
        for (Element pd : disks(doc))
            for (PhysicalDevRec r : sent)
                if (r.guid.equals(pd.getAttribute("guid")) && !candidates.contains(pd))
                    candidates.add(pd);
        if (sent.length == 0)
            for (AvailableDiskSpace s : freeSpace(doc))
                candidates.add(diskAt(doc, s.adapter, s.channel, s.id, s.lun));
        if (a.category == 2)
            return createDirectResources(doc, parent, a.resourceType, candidates, next);
        VirtualDevRec[] recs = new VirtualDevRec[custom ? 1 : Math.max(a.count, 1)];
        String lastDisk = "";
        for (int i = 0; i < recs.length; i++) {
            int id = next + i;
            String name = a.isNamePrefix != 0 ? a.resourceName + (a.startID + i) : a.resourceName;
            String guid = String.format("standin-vdev-%s-%012d", a.resourceType == 1 ? "0san-0000" : "0nas-0000", id);
            Element vd = doc.createElement("VirtualDev");
            vd.setAttribute("id", "" + id);
            vd.setAttribute("name", name);
            vd.setAttribute("type", a.resourceType == 1 ? "SAN" : "NAS");
            vd.setAttribute("guid", guid);
            Element lds = (Element) vd.appendChild(doc.createElement("LocalDataSet"));
            lds.setAttribute("type", "primary");
            long need = a.sizeMB * 2048L;
            for (Element pd : candidates) {
                List<long[]> ranges = new ArrayList<long[]>();
                if (custom) {
                    for (PhysicalDevRec r : sent)
                        if (r.guid.equals(pd.getAttribute("guid")))
                            ranges.add(new long[] { r.firstSector, r.lastSector });
                } else
                    ranges = freeRanges(doc, pd);
                for (long[] r : ranges) {
                    long last = custom ? r[1] : Math.min(r[1], r[0] + need - 1);
                    if (!custom && need <= 0)
                        break;
                    need -= last - r[0] + 1;
                    lastDisk = pd.getAttribute("guid");
                    Element sec = (Element) lds.appendChild(doc.createElement("PDevSection"));
                    sec.setAttribute("guid", lastDisk);
                    sec.setAttribute("seq", "" + lds.getChildNodes().getLength());
                    sec.setAttribute("firstSector", "" + r[0]);
                    sec.setAttribute("lastSector", "" + last);
                    partitionSegment(doc, pd, guid, r[0], last);
                }
            }
            if ((!custom && need > 0) || !addUmap(doc, candidates, lds, guid))
                return new CreateResource2Res(-1, 0, 0, "", new VirtualDevRec[0]);
            if (lds.getLastChild() != null)
                ((Element) lds.getLastChild()).setAttribute("isLastSegment", "true");
            parent.appendChild(vd);
            recs[i] = new VirtualDevRec(id, name);
        }
        server.setConfig(doc);
        return new CreateResource2Res(0, 0, recs.length, lastDisk, recs);
    }

    /**
     * Direct resources (category 2): one a disk sent, with the whole disk as its one section (no
     * umap) in its data set and in the disk's partition table, so the disk has no free space left;
     * named by the server from the disk's name and the resource's id. Refused (-1) where a disk is
     * in use.
     */
    XDRType createDirectResources(Document doc, Element parent, int type, List<Element> disks, int next) throws Exception {
        VirtualDevRec[] recs = new VirtualDevRec[disks.size()];
        for (int i = 0; i < recs.length; i++) {
            Element pd = disks.get(i);
            Element geo = child(pd, "Geometry");
            List<long[]> free = freeRanges(doc, pd);
            if (free.size() != 1 || free.get(0)[0] != attrLong(geo, "startingSector") || free.get(0)[1] != attrLong(geo, "endingSector"))
                return new CreateResource2Res(-1, 0, 0, "", new VirtualDevRec[0]);
            int id = next + i;
            String name = pd.getAttribute("name").replaceAll("[<>\"&$/\\\\']", "_") + "-" + id;
            String guid = String.format("standin-vdev-%s-%012d", type == 1 ? "0san-0000" : "0nas-0000", id);
            Element vd = (Element) parent.appendChild(doc.createElement("VirtualDev"));
            vd.setAttribute("id", "" + id);
            vd.setAttribute("name", name);
            vd.setAttribute("type", type == 1 ? "SAN" : "NAS");
            vd.setAttribute("guid", guid);
            Element lds = (Element) vd.appendChild(doc.createElement("LocalDataSet"));
            lds.setAttribute("type", "primary");
            Element sec = (Element) lds.appendChild(doc.createElement("PDevSection"));
            sec.setAttribute("guid", pd.getAttribute("guid"));
            sec.setAttribute("seq", "1");
            sec.setAttribute("firstSector", "" + attrLong(geo, "startingSector"));
            sec.setAttribute("lastSector", "" + attrLong(geo, "endingSector"));
            sec.setAttribute("isLastSegment", "true");
            partitionSegment(doc, pd, guid, attrLong(geo, "startingSector"), attrLong(geo, "endingSector"));
            recs[i] = new VirtualDevRec(id, name);
        }
        server.setConfig(doc);
        return new CreateResource2Res(0, 0, recs.length, recs.length > 0 ? disks.get(recs.length - 1).getAttribute("guid") : "", recs);
    }

    /** The device's sectors first to last in the disk's partition table (made where the disk has none). */
    static void partitionSegment(Document doc, Element pd, String guid, long first, long last) {
        Element part = child(pd, "IPStorPartition");
        if (part == null)
            part = (Element) pd.insertBefore(doc.createElement("IPStorPartition"), pd.getFirstChild());
        Element seg = (Element) part.appendChild(doc.createElement("DynamicDiskSegment"));
        seg.setAttribute("guid", guid);
        seg.setAttribute("firstSector", "" + first);
        seg.setAttribute("lastSector", "" + last);
    }

    /**
     * Gives the device its umap segment, as the configuration's devices have: 2048 sectors on the
     * first of the disks with that much free in one range, first in its data set and in that disk's
     * partition table. False where no disk has the room.
     */
    static boolean addUmap(Document doc, List<Element> disks, Element lds, String guid) {
        for (Element pd : disks)
            for (long[] r : freeRanges(doc, pd)) {
                if (r[1] - r[0] + 1 < 2048)
                    continue;
                Element umap = (Element) lds.insertBefore(doc.createElement("UmapSegment"), lds.getFirstChild());
                umap.setAttribute("guid", pd.getAttribute("guid"));
                umap.setAttribute("firstSector", "" + r[0]);
                umap.setAttribute("lastSector", "" + (r[0] + 2047));
                partitionSegment(doc, pd, guid, r[0], r[0] + 2047);
                return true;
            }
        return false;
    }

    /** The sector ranges of the disk that no segment of the configuration uses (a deleted one is free), first to last. */
    static List<long[]> freeRanges(Document doc, Element pd) {
        // used sector ranges, joined: first sector -> last sector
        TreeMap<Long, Long> used = new TreeMap<Long, Long>();
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element seg = (Element) all.item(i);
            if (!seg.hasAttribute("lastSector") || seg.getAttribute("isDeleted").equals("true"))
                continue;
            boolean onThisDisk = seg.getAttribute("guid").equals(pd.getAttribute("guid"))
                    || (seg.getTagName().equals("DynamicDiskSegment") && seg.getParentNode().getParentNode() == pd);
            if (onThisDisk)
                used.merge(attrLong(seg, "firstSector"), attrLong(seg, "lastSector"), Math::max);
        }
        Element geo = child(pd, "Geometry");
        List<long[]> free = new ArrayList<long[]>();
        long next = attrLong(geo, "startingSector");
        for (java.util.Map.Entry<Long, Long> r : used.entrySet()) {
            if (r.getKey() > next)
                free.add(new long[] { next, r.getKey() - 1 });
            next = Math.max(next, r.getValue() + 1);
        }
        if (next <= attrLong(geo, "endingSector"))
            free.add(new long[] { next, attrLong(geo, "endingSector") });
        return free;
    }

    /** The adapters' states and the disks created here, for the dynamic part of GetXML2. */
    public XMLNode[] dynamicXML() throws Exception {
        Document doc = server.configDocument();
        List<XMLNode> nodes = new ArrayList<XMLNode>();
        Set<String> offline = list(server.settings.getProperty("disk.offlineAdapters", ""));
        NodeList pas = doc.getElementsByTagName("PhysicalAdapter");
        for (int i = 0; i < pas.getLength(); i++) {
            // the console writes adapter 0 without its number
            String number = String.valueOf(Integer.parseInt("0" + ((Element) pas.item(i)).getAttribute("number")));
            nodes.add(node("PhysicalAdapter", new String[] { "number", number },
                    new String[] { "status", offline.contains(number) ? "Offline" : "Online" }));
        }
        for (Element pd : disks(doc)) {
            if (!created.contains(pd.getAttribute("guid")))
                continue;
            Element a = child(pd, "SCSIAddress");
            nodes.add(node("PhysicalDev", new String[] { "guid", pd.getAttribute("guid"), "adapter", "" + TapeReplies.num(a, "adapter"),
                    "channel", "" + TapeReplies.num(a, "channel"), "id", "" + TapeReplies.num(a, "id"), "lun", "" + TapeReplies.num(a, "lun") },
                    new String[] { "status", "Online" }));
        }
        return nodes.toArray(new XMLNode[0]);
    }

    static XMLNode node(String type, String[] key, String[] attr) {
        return new XMLNode(XMLNodeParser.CMD_TYPE_UPDATE, type.getBytes(StandardCharsets.UTF_8), attrs(key), attrs(attr), new XMLNode[0]);
    }

    static XMLAttr[] attrs(String[] nameValue) {
        XMLAttr[] a = new XMLAttr[nameValue.length / 2];
        for (int i = 0; i < a.length; i++)
            a[i] = new XMLAttr(nameValue[2 * i].getBytes(StandardCharsets.UTF_8), nameValue[2 * i + 1].getBytes(StandardCharsets.UTF_8));
        return a;
    }

    static Set<String> list(String commaList) {
        Set<String> s = new TreeSet<String>();
        for (String x : commaList.split(","))
            if (!x.trim().isEmpty())
                s.add(x.trim());
        return s;
    }

    static Element child(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() > 0 ? (Element) l.item(0) : null;
    }

    static List<Element> disks(Document doc) {
        List<Element> l = new ArrayList<Element>();
        NodeList pds = doc.getElementsByTagName("PhysicalDev");
        for (int i = 0; i < pds.getLength(); i++)
            if (pds.item(i).getParentNode().getNodeName().equals("PhysicalDevs"))
                l.add((Element) pds.item(i));
        return l;
    }

    /** A number of the configuration: the console writes a 0 without its attribute. */
    static long attrLong(Element e, String name) {
        return Long.parseLong("0" + e.getAttribute(name));
    }

    /**
     * The disks this server may put resources on (its own disks of the virtual, direct or
     * service-enabled categories), each with its size less the sectors that segments of the
     * configuration (not deleted) already use on it (its partition table's segments, and the segments of the
     * devices that name it by guid). The console itself leaves out the disks at its special LUNs.
     */
    AvailableDiskSpace[] freeSpace(Document doc) {
        String serverName = ((Element) doc.getElementsByTagName("SANBridge").item(0)).getAttribute("name");
        List<AvailableDiskSpace> free = new ArrayList<AvailableDiskSpace>();
        for (Element pd : disks(doc)) {
            String category = pd.getAttribute("category");
            String owner = pd.getAttribute("owner");
            Element geo = child(pd, "Geometry");
            Element addr = child(pd, "SCSIAddress");
            if (geo == null || addr == null || !pd.getAttribute("type").equals("Direct-Access")
                    || !owner.equals(serverName)
                    || !(category.equals("Virtual Device") || category.equals("Direct Device") || category.equals("Service Enabled Device")))
                continue;
            long sectors = 0;
            for (long[] r : freeRanges(doc, pd))
                sectors += r[1] - r[0] + 1;
            if (sectors > 0)
                free.add(new AvailableDiskSpace(TapeReplies.num(addr, "adapter"), TapeReplies.num(addr, "channel"), TapeReplies.num(addr, "id"),
                        TapeReplies.num(addr, "lun"), pd.getAttribute("name"), sectors));
        }
        return free.toArray(new AvailableDiskSpace[0]);
    }

    /** Each disk's sectors that segments of the configuration use (its size less its free ranges). */
    static UsedDiskSpace[] usedSpace(Document doc) {
        List<UsedDiskSpace> used = new ArrayList<UsedDiskSpace>();
        for (Element pd : disks(doc)) {
            Element geo = child(pd, "Geometry");
            Element addr = child(pd, "SCSIAddress");
            if (geo == null || addr == null)
                continue;
            long sectors = attrLong(geo, "endingSector") - attrLong(geo, "startingSector") + 1;
            for (long[] r : freeRanges(doc, pd))
                sectors -= r[1] - r[0] + 1;
            used.add(new UsedDiskSpace(TapeReplies.num(addr, "adapter"), TapeReplies.num(addr, "channel"), TapeReplies.num(addr, "id"),
                    TapeReplies.num(addr, "lun"), sectors));
        }
        return used.toArray(new UsedDiskSpace[0]);
    }

    /**
     * The block devices of the settings (disk.blockDevices, name:major:minor:sectors each), each
     * with its partitions (disk.blockDevice.NAME.partitions, name:major:minor:sectors[:file
     * system:mount point] each, laid out one after another).
     */
    BKSCBlockDevice[] blockDevices() {
        List<BKSCBlockDevice> devs = new ArrayList<BKSCBlockDevice>();
        for (String d : server.settings.getProperty("disk.blockDevices", "").split(",")) {
            String[] f = d.trim().split(":");
            if (f.length < 4)
                continue;
            List<BKSCDiskPartition> parts = new ArrayList<BKSCDiskPartition>();
            int start = 0;
            for (String p : server.settings.getProperty("disk.blockDevice." + f[0] + ".partitions", "").split(",")) {
                String[] g = p.trim().split(":", -1);
                if (g.length < 4)
                    continue;
                int sectors = Integer.parseInt(g[3]);
                parts.add(new BKSCDiskPartition(g[0].getBytes(StandardCharsets.ISO_8859_1), Integer.parseInt(g[1]),
                        Integer.parseInt(g[2]), sectors, start, (g.length > 4 ? g[4] : "").getBytes(StandardCharsets.ISO_8859_1),
                        (g.length > 5 ? g[5] : "").getBytes(StandardCharsets.ISO_8859_1)));
                start += sectors;
            }
            devs.add(new BKSCBlockDevice(0, f[0].getBytes(StandardCharsets.ISO_8859_1), Integer.parseInt(f[1]),
                    Integer.parseInt(f[2]), Integer.parseInt(f[3]), parts.toArray(new BKSCDiskPartition[0])));
        }
        return devs.toArray(new BKSCBlockDevice[0]);
    }

    BKSCDiskPartition partition(int major, int minor) {
        for (BKSCBlockDevice d : blockDevices())
            for (BKSCDiskPartition p : d.part)
                if (p.major == major && p.minor == minor)
                    return p;
        return null;
    }

    /**
     * The users but root (whom the console lists itself), each with its access group: those of
     * the settings (user.NAME.access; 1, administrator, when not set), then as the console added
     * (AddIPStorUser) and deleted (DelIPStorUser2) them.
     */
    synchronized IPStorUser[] users() {
        if (access == null) {
            access = new TreeMap<String, Integer>();
            for (String name : server.users.keySet())
                if (!name.equals("root"))
                    access.put(name, Integer.parseInt(server.settings.getProperty("user." + name + ".access", "1")));
        }
        List<IPStorUser> l = new ArrayList<IPStorUser>();
        for (String name : access.keySet())
            l.add(new IPStorUser(name.getBytes(StandardCharsets.ISO_8859_1), access.get(name)));
        return l.toArray(new IPStorUser[0]);
    }

    /**
     * Each adapter of the configuration with the number of its driver's module (disk.module.MODULE)
     * and the target ports it sees (disk.targetPorts.NUMBER, targetID:WWPN each).
     */
    HBAPortMappings[] portMappings(Document doc) {
        List<HBAPortMappings> l = new ArrayList<HBAPortMappings>();
        NodeList pas = doc.getElementsByTagName("PhysicalAdapter");
        for (int i = 0; i < pas.getLength(); i++) {
            Element pa = (Element) pas.item(i);
            String number = String.valueOf(Integer.parseInt("0" + pa.getAttribute("number")));
            List<PortMapping> ports = new ArrayList<PortMapping>();
            for (String t : list(server.settings.getProperty("disk.targetPorts." + number, ""))) {
                String[] f = t.split(":");
                byte[] wwpn = new java.math.BigInteger("1" + f[1], 16).toByteArray();
                ports.add(new PortMapping(Integer.parseInt(f[0]), java.util.Arrays.copyOfRange(wwpn, wwpn.length - 8, wwpn.length)));
            }
            l.add(new HBAPortMappings(Integer.parseInt(number),
                    Integer.parseInt(server.settings.getProperty("disk.module." + pa.getAttribute("moduleName"), "0")),
                    ports.toArray(new PortMapping[0])));
        }
        return l.toArray(new HBAPortMappings[0]);
    }

    /**
     * Puts a new disk of the connection type (block, ram, stripe) into the configuration at the
     * SCSI ID and LUN the console chose, on the adapter of the settings' disk.blockAdapter, reserved
     * (not yet prepared), with its inquiry string and its guid as serial number, with its entry
     * under the block devices (consoleXml: the configuration the
     * console sent with the call). Returns 0, or -1 where the address is taken.
     */
    synchronized int createDisk(byte[] consoleXml, String type, String guid, String name, int scsi, int lun, long sectors,
            String entry, String... entryAttrs) throws Exception {
        Document doc = server.configDocument();
        String adapter = server.settings.getProperty("disk.blockAdapter", "0");
        for (Element pd : disks(doc)) {
            Element a = child(pd, "SCSIAddress");
            if (pd.getAttribute("guid").equals(guid) || (a != null && ("" + TapeReplies.num(a, "adapter")).equals(adapter)
                    && TapeReplies.num(a, "id") == scsi && TapeReplies.num(a, "lun") == lun))
                return -1;
        }
        Element sb = (Element) doc.getElementsByTagName("SANBridge").item(0);
        Element pds = (Element) doc.getElementsByTagName("PhysicalDevs").item(0);
        Element pd = doc.createElement("PhysicalDev");
        pd.setAttribute("owner", sb.getAttribute("name"));
        pd.setAttribute("name", name);
        pd.setAttribute("connectionType", type);
        pd.setAttribute("type", "Direct-Access");
        pd.setAttribute("category", "Reserved");
        pd.setAttribute("guid", guid);
        pd.setAttribute("serial", guid);
        Element addr = doc.createElement("SCSIAddress");
        addr.setAttribute("adapter", adapter);
        addr.setAttribute("channel", "0");
        addr.setAttribute("id", "" + scsi);
        addr.setAttribute("lun", "" + lun);
        pd.appendChild(addr);
        Element geo = doc.createElement("Geometry");
        geo.setAttribute("startingSector", "0");
        geo.setAttribute("endingSector", "" + (sectors - 1));
        geo.setAttribute("sectorSize", "512");
        pd.appendChild(geo);
        // the inquiry a disk gives: its header bytes in hex, then vendor (8), product (16) and revision (4)
        Element inq = doc.createElement("InquiryString");
        inq.setAttribute("value", String.format("000002121F000032%-8s%-16s%-4s", "STANDIN", type.toUpperCase() + " DISK", "v1.0"));
        inq.setTextContent(inq.getAttribute("value"));
        pd.appendChild(inq);
        pds.appendChild(pd);

        Element pr = (Element) doc.getElementsByTagName("PhysicalResources").item(0);
        Element bds = child(pr, "BlockDevices");
        if (bds == null)
            bds = (Element) pr.appendChild(doc.createElement("BlockDevices"));
        Element e = doc.createElement(entry);
        e.setAttribute("scsi", "" + scsi);
        e.setAttribute("lun", "" + lun);
        for (int i = 0; i + 1 < entryAttrs.length; i += 2)
            e.setAttribute(entryAttrs[i], entryAttrs[i + 1]);
        bds.appendChild(e);
        // a change of the server's own, past the instance of the configuration the console sent
        // with the call: the console's next GetXML2 takes the new configuration
        java.util.regex.Matcher sent = java.util.regex.Pattern.compile("<SANBridge [^>]*instance=\"(\\d+)\"")
                .matcher(new String(consoleXml, StandardCharsets.UTF_8));
        sb.setAttribute("instance", "" + (Math.max(Integer.parseInt("0" + sb.getAttribute("instance")),
                sent.find() ? Integer.parseInt(sent.group(1)) : 0) + 1));
        server.setConfig(doc);
        created.add(guid);
        return 0;
    }

    /** A stripe disk over the member disks at the set's addresses, named by the guid the console chose. */
    int createStripeDisk(BKSCCreateStripeDiskArgs a) throws Exception {
        String guid = new String(a.set.name, StandardCharsets.ISO_8859_1);
        if (createDisk(a.xmlData, "stripe", guid, "Stripe disk", a.scsi, a.lun, a.set.sectors, "StripeDevice",
                "chunkSizeKB", "" + a.set.chunkSize, "sectors", "" + a.set.sectors) != 0)
            return -1;
        Document doc = server.configDocument();
        NodeList sds = doc.getElementsByTagName("StripeDevice");
        Element sd = (Element) sds.item(sds.getLength() - 1);
        for (int i = 0; i < a.set.address.length; i++) {
            SCSIAddress m = a.set.address[i];
            for (Element pd : disks(doc)) {
                Element x = child(pd, "SCSIAddress");
                if (x != null && TapeReplies.num(x, "adapter") == m.adapter && TapeReplies.num(x, "channel") == m.channel
                        && TapeReplies.num(x, "id") == m.scsi && TapeReplies.num(x, "lun") == m.lun) {
                    Element se = doc.createElement("StripeElement");
                    se.setAttribute("guid", pd.getAttribute("guid"));
                    se.setAttribute("seqNo", "" + i);
                    se.setAttribute("isLast", "" + (i == a.set.address.length - 1));
                    sd.appendChild(se);
                }
            }
        }
        server.setConfig(doc);
        return 0;
    }
}
