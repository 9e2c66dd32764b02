package stubs.storageserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.BarcodeList;
import com.rennonix.ipsan.rpc.CreateResource2Args;
import com.rennonix.ipsan.rpc.CreateResource2Res;
import com.rennonix.ipsan.rpc.CreateVDriveArgs;
import com.rennonix.ipsan.rpc.CreateVDriveRes;
import com.rennonix.ipsan.rpc.ExecuteCommandArgs;
import com.rennonix.ipsan.rpc.GetFreeSlotsArgs;
import com.rennonix.ipsan.rpc.GetFreeSlotsRes;
import com.rennonix.ipsan.rpc.GetXML2Args;
import com.rennonix.ipsan.rpc.GetXML2Res;
import com.rennonix.ipsan.rpc.RVirtualTape;
import com.rennonix.ipsan.rpc.TLEAssignVTapeArgs;
import com.rennonix.ipsan.rpc.TLECancelJobsArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDrivesArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDrivesRes;
import com.rennonix.ipsan.rpc.TLEGetCompressionArgs;
import com.rennonix.ipsan.rpc.TLEGetCompressionRes;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPDriveInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetPTapeInfoRes;
import com.rennonix.ipsan.rpc.TLEGetReclaimTapeListRes;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrives2Res;
import com.rennonix.ipsan.rpc.TLEGetSupportedDrivesRes;
import com.rennonix.ipsan.rpc.TLEGetSupportedLibrariesRes;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Args;
import com.rennonix.ipsan.rpc.TLEGetVDriveInfo2Res;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVDrivesInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoArgs;
import com.rennonix.ipsan.rpc.TLEGetVLibInfoRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesByBarcodeArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesByBarcodeRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesLWRes;
import com.rennonix.ipsan.rpc.TLEGetVTapesRes;
import com.rennonix.ipsan.rpc.TLEHoldJobArgs;
import com.rennonix.ipsan.rpc.TLEHoldJobRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEMediaTypeMap;
import com.rennonix.ipsan.rpc.TLEMediaTypeMapRes;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToDriveArgs;
import com.rennonix.ipsan.rpc.TLEMoveTapeFromSlotToSlotArgs;
import com.rennonix.ipsan.rpc.TLEPTape;
import com.rennonix.ipsan.rpc.TLEResumeJobArgs;
import com.rennonix.ipsan.rpc.TLEResumeJobRes;
import com.rennonix.ipsan.rpc.TLESetCompressionArgs;
import com.rennonix.ipsan.rpc.TLEShredVTapesArgs;
import com.rennonix.ipsan.rpc.TLEShredVTapesRes;
import com.rennonix.ipsan.rpc.TLESupportedDrive;
import com.rennonix.ipsan.rpc.TLESupportedDrive2;
import com.rennonix.ipsan.rpc.TLESupportedLibrary;
import com.rennonix.ipsan.rpc.TLEVDriveInfo;
import com.rennonix.ipsan.rpc.VirtualDevRec;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.ErrorCode;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;

/**
 * STAND-IN of the storage server (not product code): the replies of the tape calls: supported libraries, virtual and physical tapes, drives and reclamation,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 *
 * A tape sits where it was created (its parentVID: a library, else the vault, which is the
 * emulation's own device), in the next free slot of its library in the order of the
 * configuration, until the console moves it; the moves are kept here. The library and drive models come from the settings (tle.library.N,
 * tle.drive.N), the physical tapes of a physical library from ptapes.LIBRARYNAME (where the
 * console moved them kept here) and its slots from pslots.LIBRARYNAME. The emulation's
 * compression is the settings' tle.compression until the console sets it. The exports and
 * imports the console starts are jobs of the queue (one a tape) until it cancels them. Each
 * library's and the vault's tape count goes through the server's queue (LogReportReplies) to
 * each console session that has not been told it since it last took a changed configuration. A
 * tape copy (iscli.sh _tapecopy) to this server adds the copy of the tape to the configuration.
 */
class TapeReplies implements StorageServerStandIn.Replier {

    final StorageServerStandIn server;
    /** Where the tapes are: tape id to {location vid, slot}, where the console moved it, else where it was first placed. */
    final Map<Integer, int[]> moved = new HashMap<Integer, int[]>();
    /** Tapes the console migrated (TLEMigrateTapes_1), besides the cached tapes of the configuration. */
    final Set<Integer> migrated = new HashSet<Integer>();
    /** The compression the console set (TLESetCompression_1), by the emulation's device id; else the settings' tle.compression. */
    final Map<Integer, Integer> compression = new HashMap<Integer, Integer>();
    /** The export and import jobs the console started, by job id, in order; a cancel removes them. */
    final Map<Integer, TLEJobInfo> jobs = new java.util.LinkedHashMap<Integer, TLEJobInfo>();
    /** Where the console moved physical tapes: library vid to barcode to slot. */
    final Map<Integer, Map<String, Integer>> pmoved = new HashMap<Integer, Map<String, Integer>>();
    /** The tape counts each console session (handle) was told through the server's queue: library vid (the vault's too) to count. */
    final Map<Integer, Map<Integer, Integer>> toldCounts = new HashMap<Integer, Map<Integer, Integer>>();

    TapeReplies(StorageServerStandIn server) {
        this.server = server;
    }

    public XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        switch (call) {
        case "SANConsoleRPCTLEGetSupportedLibraries_1": {
            List<TLESupportedLibrary> libs = new ArrayList<TLESupportedLibrary>();
            for (String[] m : models("tle.library."))
                libs.add(new TLESupportedLibrary(Integer.parseInt(m[0]), bytes(m[1]), bytes(m[2]), bytes(m[3]),
                        Integer.parseInt(m[4]), Integer.parseInt(m[5]), Integer.parseInt(m[6]), ints(m[7])));
            return new TLEGetSupportedLibrariesRes(0, libs.toArray(new TLESupportedLibrary[0]));
        }
        case "SANConsoleRPCTLEGetSupportedDrives_1": {
            List<TLESupportedDrive> drives = new ArrayList<TLESupportedDrive>();
            for (String[] m : models("tle.drive."))
                drives.add(new TLESupportedDrive(Integer.parseInt(m[0]), bytes(m[1]), bytes(m[2]), bytes(m[3]),
                        Integer.parseInt(m[4]), Integer.parseInt(m[5]), Integer.parseInt(m[6])));
            return new TLEGetSupportedDrivesRes(0, drives.toArray(new TLESupportedDrive[0]));
        }
        case "SANConsoleRPCTLEGetSupportedDrives2_1": {
            List<TLESupportedDrive2> drives = new ArrayList<TLESupportedDrive2>();
            for (String[] m : models("tle.drive."))
                drives.add(new TLESupportedDrive2(Integer.parseInt(m[0]), bytes(m[1]), bytes(m[2]), bytes(m[3]),
                        Integer.parseInt(m[4]), Integer.parseInt(m[5]), Integer.parseInt(m[6]), Integer.parseInt(m[7])));
            return new TLEGetSupportedDrives2Res(0, drives.toArray(new TLESupportedDrive2[0]));
        }
        case "SANConsoleRPCTLEMediaTypeMap_1": {
            // the media types of the drives compatible with the library models, named as the console names them
            List<String[]> drives = models("tle.drive.");
            Map<Integer, TLEMediaTypeMap> map = new java.util.TreeMap<Integer, TLEMediaTypeMap>();
            for (String[] m : models("tle.library."))
                for (int d : ints(m[7])) {
                    int type = Integer.parseInt(drives.get(d)[4]);
                    map.put(type, new TLEMediaTypeMap(type, Util.convertMediaTypeToString(type)));
                }
            return new TLEMediaTypeMapRes(0, map.values().toArray(new TLEMediaTypeMap[0]));
        }
        case "RPCTLEGetVTapes_1": {
            Document doc = server.configDocument();
            List<RVirtualTape> list = new ArrayList<RVirtualTape>();
            Map<Integer, int[]> where = locations(doc);
            for (Element t : tapes(doc))
                if (asked(((TLEGetVTapesArgs) args).vid, id(t)))
                    list.add(vtape(doc, where, t));
            return new TLEGetVTapesRes(0, list.toArray(new RVirtualTape[0]));
        }
        case "RPCTLEGetVTapesByBarcode_1": {
            // the tapes whose barcode is one of those asked
            Document doc = server.configDocument();
            List<RVirtualTape> list = new ArrayList<RVirtualTape>();
            Map<Integer, int[]> where = locations(doc);
            for (Element t : tapes(doc))
                for (BarcodeList b : ((TLEGetVTapesByBarcodeArgs) args).barcode)
                    if (barcode(t).equals(b.barcode)) {
                        list.add(vtape(doc, where, t));
                        break;
                    }
            return new TLEGetVTapesByBarcodeRes(0, list.toArray(new RVirtualTape[0]));
        }
        case "RPCTLEGetVTapesLW_1": {
            // the ids of the tapes in the vault (location 1), in a library, its slots or drives
            // (2), or all (4); the stand-in holds no replica tapes (3)
            TLEGetVTapesLWArgs a = (TLEGetVTapesLWArgs) args;
            Document doc = server.configDocument();
            Map<Integer, int[]> where = locations(doc);
            List<Integer> ids = new ArrayList<Integer>();
            for (Element t : tapes(doc)) {
                int at = where.get(id(t))[0];
                Element in = vdev(doc, at);
                boolean inLib = at == a.vLibID || (in != null && ((Element) in.getParentNode()).getAttribute("id").equals("" + a.vLibID));
                if (a.location == 4 || (a.location == 1 && at == vault(doc)) || (a.location == 2 && inLib))
                    ids.add(id(t));
            }
            return new TLEGetVTapesLWRes(0, ids.stream().mapToInt(Integer::intValue).toArray());
        }
        case "SANConsoleRPCTLEGetVLibInfo_1": {
            // the number of tapes in the library's slots and drives
            Document doc = server.configDocument();
            TLEGetVLibInfoRes r = (TLEGetVLibInfoRes) res;
            for (int[] w : locations(doc).values())
                if (library(doc, w[0]) == ((TLEGetVLibInfoArgs) args).vid)
                    r.tapes++;
            return r;
        }
        case "RPCTLEGetFreeSlots_1": {
            // the slots of the library (its TapeLibraryProperties) that hold no tape
            int lib = ((GetFreeSlotsArgs) args).vLibID;
            Document doc = server.configDocument();
            Element l = vdev(doc, lib);
            Element props = l == null ? null : child(l, "TapeLibraryProperties");
            Set<Integer> taken = takenSlots(doc, lib, -1);
            List<Integer> free = new ArrayList<Integer>();
            for (int slot = 0; props != null && slot < num(props, "slots"); slot++)
                if (!taken.contains(slot))
                    free.add(slot);
            return new GetFreeSlotsRes(0, free.stream().mapToInt(Integer::intValue).toArray());
        }
        case "SANConsoleRPCTLEGetVDrivesInfo_1": {
            Document doc = server.configDocument();
            List<TLEVDriveInfo> list = new ArrayList<TLEVDriveInfo>();
            for (int vid : ((TLEGetVDrivesInfoArgs) args).vid) {
                Element d = vdev(doc, vid);
                if (d == null)
                    continue;
                // element numbers count the drives of their library from 1, in the configuration's order
                int element = 1;
                for (org.w3c.dom.Node s = d.getPreviousSibling(); s != null; s = s.getPreviousSibling())
                    if (s instanceof Element && "VirtualDev".equals(((Element) s).getTagName()))
                        element++;
                list.add(new TLEVDriveInfo(vid, bytes(String.format("SDRV%08d", vid)), element, 0, 0));
            }
            return new TLEGetVDrivesInfoRes(0, list.toArray(new TLEVDriveInfo[0]));
        }
        case "SANConsoleRPCTLEGetPTapeInfo_1": {
            int lib = ((TLEGetPTapeInfoArgs) args).libraryVID;
            Element l = vdev(server.configDocument(), lib);
            List<TLEPTape> list = new ArrayList<TLEPTape>();
            String barcodes = l == null ? "" : server.settings.getProperty("ptapes." + l.getAttribute("name"), "");
            int slot = 0; // the slots count from 0, as the console lists them
            synchronized (pmoved) {
                Map<String, Integer> m = pmoved.getOrDefault(lib, new HashMap<String, Integer>());
                for (String b : barcodes.split(","))
                    if (!b.trim().isEmpty())
                        list.add(new TLEPTape(lib, bytes(b.trim()), 1, m.getOrDefault(b.trim(), slot++)));
            }
            return new TLEGetPTapeInfoRes(0, list.toArray(new TLEPTape[0]));
        }
        case "SANConsoleRPCTLEGetPLibInfo_1": {
            // the physical library of the configuration: its name, its disk's serial number, its
            // slots from the settings (pslots.NAME=slots|import/export slots)
            Document doc = server.configDocument();
            Element l = vdev(doc, ((TLEGetPLibInfoArgs) args).vid);
            TLEGetPLibInfoRes r = (TLEGetPLibInfoRes) res;
            if (l == null) {
                r.msgCode = -1;
                return r;
            }
            String[] slots = server.settings.getProperty("pslots." + l.getAttribute("name"), "0|0").split("\\|");
            r.name = bytes(l.getAttribute("name"));
            Element pd = physicalDev(doc, l);
            if (pd != null)
                r.serialNo = bytes(pd.getAttribute("serial"));
            r.slots = Integer.parseInt(slots[0].trim());
            r.ieSlots = slots.length > 1 ? Integer.parseInt(slots[1].trim()) : 0;
            return r;
        }
        case "SANConsoleRPCTLEGetPDriveInfo_1": {
            // the physical drive of the configuration: its name, its disk's serial number and
            // inquiry (vendor, product, revision); empty (1), the physical tapes being in slots
            Document doc = server.configDocument();
            Element d = vdev(doc, ((TLEGetPDriveInfoArgs) args).vid);
            Element pd = d == null ? null : physicalDev(doc, d);
            TLEGetPDriveInfoRes r = (TLEGetPDriveInfoRes) res;
            if (pd == null) {
                r.msgCode = -1;
                return r;
            }
            String inquiry = pd.getElementsByTagName("InquiryString").item(0).getTextContent();
            r.vendorID = bytes(inquiry.substring(16, 24).trim());
            r.productID = bytes(inquiry.substring(24, 40).trim());
            r.revision = bytes(inquiry.substring(40).trim());
            r.name = bytes(d.getAttribute("name"));
            r.serialNo = bytes(pd.getAttribute("serial"));
            r.status = 1;
            return r;
        }
        case "SANConsoleRPCTLEExportVTapeToPLib_1":
        case "SANConsoleRPCTLEExportVTapeToPLib2_1":
        case "SANConsoleRPCTLEExportVTapeToPLib3_1":
        case "SANConsoleRPCTLEImportPTapeToVLib_1":
        case "SANConsoleRPCTLEImportPTapeToVLib2_1":
            return addJobs(call.contains("Export"), args);
        case "SANConsoleRPCTLEGetJobInfo_1":
            synchronized (jobs) {
                ((TLEGetJobInfoRes) res).job = jobs.values().toArray(new TLEJobInfo[0]);
            }
            return res;
        case "SANConsoleRPCTLECancelJobs_1": {
            // the jobs are cancelled and leave the queue; -1 when one is not there
            XDRint r = new XDRint();
            synchronized (jobs) {
                for (int id : ((TLECancelJobsArgs) args).job)
                    if (jobs.remove(id) == null)
                        r.value = -1;
            }
            return r;
        }
        case "SANConsoleRPCTLEHoldJob_1":
            ((TLEHoldJobRes) res).msgCode = setJobStatus(((TLEHoldJobArgs) args).job, XmlConfigConst.VTL_JOB_STAT_HOLD);
            return res;
        case "SANConsoleRPCTLEResumeJob_1":
            ((TLEResumeJobRes) res).msgCode = setJobStatus(((TLEResumeJobArgs) args).job, XmlConfigConst.VTL_JOB_STAT_READY);
            return res;
        case "SANConsoleRPCTLEGetReclaimTapeList_1": {
            List<Integer> ids = new ArrayList<Integer>();
            for (Element t : tapes(server.configDocument()))
                if (isMigrated(t))
                    ids.add(id(t));
            int[] vid = new int[ids.size()];
            for (int i = 0; i < vid.length; i++)
                vid[i] = ids.get(i);
            return new TLEGetReclaimTapeListRes(0, vid);
        }
        case "SANConsoleRPCTLEMigrateTapes_1":
            for (int id : (int[]) args.getClass().getField("vid").get(args))
                migrated.add(id);
            return null;
        case "SANConsoleRPCTLEMoveTapeFromSlotToSlot_1": {
            TLEMoveTapeFromSlotToSlotArgs a = (TLEMoveTapeFromSlotToSlotArgs) args;
            Element l = vdev(server.configDocument(), a.libVID);
            if (l != null && !"VLIB".equals(l.getAttribute("type")))
                return movePhysical(a.libVID, a.sourceSlot, a.destSlot);
            return move(a.libVID, a.sourceSlot, a.libVID, a.destSlot);
        }
        case "SANConsoleRPCTLEMoveTapeFromSlotToDrive_1": {
            TLEMoveTapeFromSlotToDriveArgs a = (TLEMoveTapeFromSlotToDriveArgs) args;
            return move(a.libVID, a.slot, a.driveVID, 0);
        }
        case "SANConsoleRPCTLEAssignVTape_1": {
            TLEAssignVTapeArgs a = (TLEAssignVTapeArgs) args;
            Document doc = server.configDocument();
            Element to = vdev(doc, a.parentVID);
            Set<Integer> taken = takenSlots(doc, a.parentVID, a.vid);
            // a library's slot taken by another tape: the tape goes to its first free slot; a
            // library without a free slot refuses it
            int slot = a.slot;
            boolean lib = to != null && "VLIB".equals(to.getAttribute("type"));
            if (lib && taken.contains(slot))
                for (slot = 0; taken.contains(slot); slot++)
                    ;
            if (lib && slot >= num(child(to, "TapeLibraryProperties"), "slots")) {
                XDRint r = new XDRint();
                r.value = ErrorCode.XML_ERROR_NO_FREE_VLIB_SLOT;
                return r;
            }
            synchronized (moved) {
                moved.put(a.vid, new int[] { a.parentVID, slot });
            }
            return new XDRint();
        }
        case "SANConsoleRPCTLESetCompression_1": {
            TLESetCompressionArgs a = (TLESetCompressionArgs) args;
            synchronized (compression) {
                compression.put(a.repositoryID, a.enabled);
            }
            return new XDRint();
        }
        case "SANConsoleRPCTLEGetCompression_1":
            synchronized (compression) {
                Integer c = compression.get(((TLEGetCompressionArgs) args).repositoryID);
                return new TLEGetCompressionRes(0, c != null ? c : Integer.parseInt(server.settings.getProperty("tle.compression", "0").trim()));
            }
        case "SANConsoleRPCTLEShredVTapes_1": {
            TLEShredVTapesArgs a = (TLEShredVTapesArgs) args;
            Document doc = server.configDocument();
            for (int i = 0; i < a.vid.length; i++)
                if (a.deleteAfterShred[i] != 0)
                    remove(doc, a.vid[i]);
            server.setConfig(doc);
            return new TLEShredVTapesRes(0, new int[a.vid.length]);
        }
        case "SANConsoleRPCTLEDeleteVDrives_1": {
            TLEDeleteVDrivesArgs a = (TLEDeleteVDrivesArgs) args;
            Document doc = server.configDocument();
            for (int i = 0; i < a.vid.length; i++)
                remove(doc, a.vid[i]);
            server.setConfig(doc);
            return new TLEDeleteVDrivesRes(0, a.vid, new int[a.vid.length]);
        }
        case "SANConsoleRPCCreateVDrive_1": {
            // count drives of the model named (a tle.drive.N's vendor, product and revision), named
            // from the prefix and their ids, in the library vidLib (standalone with none), each
            // with the tape properties sent; -1 without the emulation or such a model
            CreateVDriveArgs a = (CreateVDriveArgs) args;
            Document doc = server.configDocument();
            Element lib = a.vidLib == 0 ? null : vdev(doc, a.vidLib);
            Element to = lib != null ? lib : (Element) doc.getElementsByTagName("VirtualTapeDrives").item(0);
            String[] model = null;
            for (String[] m : models("tle.drive."))
                if ((m[1] + m[2] + m[3]).equals(a.vdriveInfo.driveType))
                    model = m;
            if (to == null || model == null)
                return new CreateVDriveRes(-1, new VirtualDevRec[0]);
            int next = Math.max(StorageServerStandIn.nextDeviceId(doc), a.vdriveInfo.startNumber);
            VirtualDevRec[] recs = new VirtualDevRec[a.vdriveInfo.count];
            for (int i = 0; i < recs.length; i++) {
                int id = next + i;
                String name = a.vdriveInfo.isVDriveNamePrefix != 0 ? a.vdriveInfo.vdriveName + id : a.vdriveInfo.vdriveName;
                Element d = doc.createElement("VirtualDev");
                d.setAttribute("id", "" + id);
                d.setAttribute("name", name);
                d.setAttribute("type", "VDRIVE");
                d.setAttribute("guid", String.format("standin-vdev-%s-%012d", "drive-0000-0000", id));
                Element tp = doc.createElement("TapeProperties");
                tp.setAttribute("type", model[0]);
                tp.setAttribute("mediaType", Util.convertMediaTypeToString(Integer.parseInt(model[4])));
                tp.setAttribute("capacityOnDemand", "" + (a.capacityOnDemand != 0));
                tp.setAttribute("maxTapeCapacityMB", "" + a.maxCapacityMB);
                tp.setAttribute("initialAllocationSizeMB", "" + a.initialSizeMB);
                tp.setAttribute("incrementMB", "" + a.incrementSizeMB);
                d.appendChild(tp);
                ((Element) d.appendChild(doc.createElement("TapeDriveProperties"))).setAttribute("type", model[0]);
                Element inq = (Element) d.appendChild(doc.createElement("InquiryString"));
                inq.setTextContent(String.format("000002121F000032%-8s%-16s%-4s", model[1], model[2], model[3]));
                inq.setAttribute("value", inq.getTextContent());
                to.appendChild(d);
                recs[i] = new VirtualDevRec(id, name);
            }
            server.setConfig(doc);
            return new CreateVDriveRes(0, recs);
        }
        case "SANConsoleRPCTLEGetVDriveInfo2_1": {
            // the drive as TLEGetVDrivesInfo_1 gives it; -1 for no such device
            TLEVDriveInfo[] d = ((TLEGetVDrivesInfoRes) answer("SANConsoleRPCTLEGetVDrivesInfo_1",
                    new TLEGetVDrivesInfoArgs(0, new int[] { ((TLEGetVDriveInfo2Args) args).vid }), null)).drive;
            return d.length == 0 ? new TLEGetVDriveInfo2Res(-1, new byte[0], 0, 0, 0)
                    : new TLEGetVDriveInfo2Res(0, d[0].serialNo, d[0].elementNo, d[0].status, d[0].isCompressionEnabled);
        }
        case "SANConsoleRPCCreateResource2_1":
            // the server's resource type of tapes (the console's 24)
            return ((CreateResource2Args) args).resourceType == 16 ? createTapes((CreateResource2Args) args) : null;
        case "SANConsoleRPCExecuteCommand_1":
            return tapeCopy((ExecuteCommandArgs) args);
        default:
            return null;
        }
    }

    /**
     * Each tape's TLEStatus (location, slot, barcode), as the dynamic part of GetXML2 carries
     * the devices' states: a VirtualDev node keyed by the device's id.
     */
    public XMLNode[] dynamicXML() throws Exception {
        Document doc = server.configDocument();
        Map<Integer, int[]> where = locations(doc);
        List<XMLNode> nodes = new ArrayList<XMLNode>();
        for (Element t : tapes(doc)) {
            int id = id(t);
            int[] w = where.get(id);
            XMLAttr[] status = { attr("locationVID", "" + w[0]), attr("slot", "" + w[1]),
                    attr("parentLibVID", "" + library(doc, w[0])), attr("barcode", barcode(t)),
                    attr("migratedTime", isMigrated(t) ? "" + (System.currentTimeMillis() / 1000) : "0") };
            XMLAttr[] key = { attr("id", "" + id) };
            nodes.add(new XMLNode(XMLNodeParser.CMD_TYPE_ADD, bytes("VirtualDev"), key, key,
                    new XMLNode[] { new XMLNode(XMLNodeParser.CMD_TYPE_ADD, bytes("TLEStatus"), status, status, new XMLNode[0]) }));
        }
        return nodes.toArray(new XMLNode[0]);
    }
    /**
     * Queues a job a tape (ready, started now) for an export of virtual tapes to the physical
     * library (type 3 copy, 4 move) or an import of its physical tapes (type 7 copy, 8 recycle),
     * as the console's arguments name them.
     */
    XDRint addJobs(boolean export, XDRType args) throws Exception {
        int pLib = args.getClass().getField("pLibVID").getInt(args);
        int mode = args.getClass().getField("mode").getInt(args);
        TLEPTape[] pTape = (TLEPTape[]) args.getClass().getField("pTape").get(args);
        Object d = args.getClass().getField("description").get(args);
        byte[] description = d instanceof byte[] ? (byte[]) d : bytes(d == null ? "" : (String) d);
        Document doc = server.configDocument();
        Map<Integer, int[]> where = locations(doc);
        synchronized (jobs) {
            int id = jobs.isEmpty() ? 1 : java.util.Collections.max(jobs.keySet()) + 1;
            for (int i = 0; i < pTape.length; i++, id++) {
                int tape, vLib, vSlot;
                byte[] vBarcode;
                if (export) {
                    tape = ((int[]) args.getClass().getField("vTapeVID").get(args))[i];
                    Element t = vdev(doc, tape);
                    vBarcode = bytes(t == null ? "" : barcode(t));
                    int[] w = where.getOrDefault(tape, new int[2]);
                    vLib = w[0];
                    vSlot = w[1];
                } else {
                    TLEPTape v = ((TLEPTape[]) args.getClass().getField("vTape").get(args))[i];
                    tape = v.vid;
                    vBarcode = v.barCode;
                    vLib = args.getClass().getField("vLibVID").getInt(args);
                    vSlot = v.locationID;
                }
                int type = export ? ((mode & 2) != 0 ? 4 : 3) : (mode == 5 ? 8 : 7);
                jobs.put(id, new TLEJobInfo(id, XmlConfigConst.VTL_JOB_STAT_READY, type, vBarcode, pTape[i].barCode, tape, pLib, 0, vLib, vSlot,
                        pTape[i].locationID, 0, 0, (int) (System.currentTimeMillis() / 1000), 0, description));
            }
        }
        return new XDRint();
    }

    /** Sets the job's status (9 on hold, 1 ready again); -1 when there is no such job. */
    int setJobStatus(int id, int status) {
        synchronized (jobs) {
            TLEJobInfo j = jobs.get(id);
            if (j != null)
                j.jobStatus = status;
            return j != null ? 0 : -1;
        }
    }

    /** Moves the physical tape in the slot of the physical library to the other slot; -1 when no tape is there. */
    XDRint movePhysical(int lib, int slot, int toSlot) throws Exception {
        XDRint r = new XDRint();
        r.value = -1;
        TLEGetPTapeInfoArgs a = new TLEGetPTapeInfoArgs();
        a.libraryVID = lib;
        for (TLEPTape t : ((TLEGetPTapeInfoRes) answer("SANConsoleRPCTLEGetPTapeInfo_1", a, null)).tape)
            if (t.locationID == slot)
                synchronized (pmoved) {
                    pmoved.computeIfAbsent(lib, k -> new HashMap<String, Integer>()).put(new String(t.barCode, StandardCharsets.UTF_8), toSlot);
                    r.value = 0;
                }
        return r;
    }

    /**
     * The queue entries (command and arguments) of the tape counts the session has not been told
     * yet: the number of tapes of each virtual library, in its slots and drives (command 1: its
     * vid, the count), and of the vault (command 2: the count); none without the emulation.
     */
    List<String[]> tapeCountEvents(int handle) throws Exception {
        Document doc = server.configDocument();
        int vault = vault(doc);
        List<String[]> events = new ArrayList<String[]>();
        if (vault == 0)
            return events; // no tape library emulation
        Map<Integer, Integer> counts = new java.util.LinkedHashMap<Integer, Integer>();
        counts.put(vault, 0);
        for (Element v : elements(doc.getElementsByTagName("VirtualDev")))
            if ("VLIB".equals(v.getAttribute("type")))
                counts.put(id(v), 0);
        for (int[] w : locations(doc).values()) {
            int lib = w[0] == vault ? vault : library(doc, w[0]);
            counts.computeIfPresent(lib, (k, n) -> n + 1);
        }
        synchronized (toldCounts) {
            Map<Integer, Integer> told = toldCounts.computeIfAbsent(handle, k -> new HashMap<Integer, Integer>());
            for (Map.Entry<Integer, Integer> e : counts.entrySet())
                if (!e.getValue().equals(told.put(e.getKey(), e.getValue())))
                    events.add(e.getKey() == vault ? new String[] { "2", "" + e.getValue() }
                            : new String[] { "1", "" + e.getKey(), "" + e.getValue() });
        }
        return events;
    }

    /** A console given a changed configuration builds its tape nodes anew: it is told the tape counts again. */
    public void xml2(GetXML2Args args, GetXML2Res res) {
        if (res.sanNode.length > 0)
            synchronized (toldCounts) {
                toldCounts.remove(args.handle);
            }
    }

    /** Moves the tape in the slot of the library to the location and slot; -1 when no tape is there. */
    XDRint move(int lib, int slot, int location, int toSlot) throws Exception {
        XDRint r = new XDRint();
        r.value = -1;
        for (Map.Entry<Integer, int[]> e : locations(server.configDocument()).entrySet())
            if (e.getValue()[0] == lib && e.getValue()[1] == slot) {
                synchronized (moved) {
                    moved.put(e.getKey(), new int[] { location, toSlot });
                }
                r.value = 0;
            }
        return r;
    }

    /**
     * Creates the tapes the console asked for in the configuration: count tapes named from the
     * prefix and their ids, in the library parentVID (the vault when none), with the library's
     * tape properties, the size asked and the barcodes sent, else the next of its range, their data on the disks sent.
     */
    XDRType createTapes(CreateResource2Args a) throws Exception {
        Document doc = server.configDocument();
        Element tapesEl = (Element) doc.getElementsByTagName("VirtualTapes").item(0);
        Element lib = vdev(doc, a.parentVID);
        Set<String> used = new HashSet<String>();
        for (Element v : elements(doc.getElementsByTagName("VirtualDev")))
            if ("TAPE".equals(v.getAttribute("type")))
                used.add(barcode(v));
        int next = Math.max(StorageServerStandIn.nextDeviceId(doc), a.startID);
        Element libTape = lib == null ? null : child(lib, "TapeProperties");
        Element range = lib == null ? null : child(lib, "TapeLibraryProperties");
        // the barcodes the console chose, one a tape, comma-separated
        String[] chosen = a.barcode == null ? new String[0] : a.barcode.split(",");
        String barcode = chosen.length > 0 && !chosen[0].isEmpty() ? chosen[0]
                : range != null ? range.getAttribute("barcodeBegin") : "ST0000";
        VirtualDevRec[] recs = new VirtualDevRec[Math.max(a.count, 1)];
        for (int i = 0; i < recs.length; i++) {
            int id = next + i;
            String name = a.isNamePrefix != 0 ? a.resourceName + id : a.resourceName;
            if (i < chosen.length && !chosen[i].isEmpty())
                barcode = chosen[i];
            while (used.contains(barcode))
                barcode = nextBarcode(barcode);
            used.add(barcode);
            Element t = doc.createElement("VirtualDev");
            t.setAttribute("id", "" + id);
            t.setAttribute("parentVID", "" + (lib == null ? -1 : a.parentVID));
            t.setAttribute("name", name);
            t.setAttribute("type", "TAPE");
            t.setAttribute("guid", String.format("standin-vdev-%s-%012d", "tape-0000-0000", id));
            Element tp = doc.createElement("TapeProperties");
            if (libTape != null)
                for (int k = 0; k < libTape.getAttributes().getLength(); k++)
                    tp.setAttribute(libTape.getAttributes().item(k).getNodeName(), libTape.getAttributes().item(k).getNodeValue());
            tp.setAttribute("type", "16"); // a tape; the library's type is its drives'
            tp.setAttribute("initialAllocationSizeMB", "" + a.sizeMB);
            tp.setAttribute("barcode", barcode);
            t.appendChild(tp);
            tapesEl.appendChild(t);
            recs[i] = (VirtualDevRec) CallTable.emptyReply(VirtualDevRec.class);
            recs[i].vid = id;
            recs[i].name = name;
        }
        server.setConfig(doc);
        CreateResource2Res r = (CreateResource2Res) CallTable.emptyReply(CreateResource2Res.class);
        r.requestCount = recs.length;
        r.vdev = recs;
        return r;
    }

    /**
     * The command iscli.sh _tapecopy -v VID ... -S TARGET [-L LIBRARY | -D DRIVE] -f, where this
     * server is the target (its name or address): a copy of the tape (its name and tape
     * properties, its barcode unless a tape here has it) in the library or drive named, else in
     * the vault. Any other command: null (the plain success reply).
     */
    XDRType tapeCopy(ExecuteCommandArgs a) throws Exception {
        Map<String, String> opt = new HashMap<String, String>();
        for (int i = 0; i + 1 < a.args.length; i++)
            opt.put(new String(a.args[i].arg, StandardCharsets.UTF_8), new String(a.args[i + 1].arg, StandardCharsets.UTF_8));
        String target = opt.get("-S");
        if (a.args.length == 0 || !"_tapecopy".equals(new String(a.args[0].arg, StandardCharsets.UTF_8)) || target == null
                || !(target.equals(server.serverName()) || target.equals(server.settings.getProperty("address", "127.0.0.1"))))
            return null;
        Document doc = server.configDocument();
        Element tape = vdev(doc, Integer.parseInt(opt.get("-v")));
        Set<String> used = new HashSet<String>();
        for (Element t : tapes(doc))
            used.add(barcode(t));
        String barcode = barcode(tape);
        while (used.contains(barcode))
            barcode = nextBarcode(barcode);
        int id = StorageServerStandIn.nextDeviceId(doc);
        Element copy = doc.createElement("VirtualDev");
        copy.setAttribute("id", "" + id);
        copy.setAttribute("parentVID", opt.containsKey("-L") ? opt.get("-L") : opt.getOrDefault("-D", "-1"));
        copy.setAttribute("name", tape.getAttribute("name"));
        copy.setAttribute("type", "TAPE");
        copy.setAttribute("guid", String.format("standin-vdev-%s-%012d", "tape-0000-0000", id));
        Element tp = (Element) child(tape, "TapeProperties").cloneNode(false);
        tp.setAttribute("barcode", barcode);
        copy.appendChild(tp);
        tape.getParentNode().appendChild(copy);
        if (opt.containsKey("-D"))
            synchronized (moved) {
                moved.put(id, new int[] { Integer.parseInt(opt.get("-D")), 0 });
            }
        server.setConfig(doc);
        return new XDRint();
    }

    /** The barcode after this one: its trailing number plus one, as wide as before. */
    static String nextBarcode(String b) {
        int i = b.length();
        while (i > 0 && Character.isDigit(b.charAt(i - 1)))
            i--;
        String digits = b.substring(i);
        long n = digits.isEmpty() ? 0 : Long.parseLong(digits) + 1;
        return b.substring(0, i) + String.format("%0" + Math.max(digits.length(), 1) + "d", n);
    }

    /** The slots of a library that its tapes take (but the tape except, -1: none). */
    Set<Integer> takenSlots(Document doc, int lib, int except) {
        Set<Integer> taken = new HashSet<Integer>();
        for (Map.Entry<Integer, int[]> e : locations(doc).entrySet())
            if (e.getValue()[0] == lib && e.getKey() != except)
                taken.add(e.getValue()[1]);
        return taken;
    }

    /**
     * Each tape's {location vid, slot}: where the console moved it, else where it was created,
     * kept there until it is moved (a deleted tape's place is free again).
     */
    Map<Integer, int[]> locations(Document doc) {
        Map<Integer, int[]> where = new HashMap<Integer, int[]>();
        Map<Integer, Set<Integer>> taken = new HashMap<Integer, Set<Integer>>();
        List<Element> tapes = tapes(doc);
        synchronized (moved) {
            Set<Integer> ids = new HashSet<Integer>();
            for (Element t : tapes)
                ids.add(id(t));
            moved.keySet().retainAll(ids);
            for (Element t : tapes) {
                int[] w = moved.get(id(t));
                if (w != null) {
                    where.put(id(t), w);
                    taken.computeIfAbsent(w[0], k -> new HashSet<Integer>()).add(w[1]);
                }
            }
        }
        for (Element t : tapes) {
            if (where.containsKey(id(t)))
                continue;
            String p = t.getAttribute("parentVID");
            Element lib = p.isEmpty() ? null : vdev(doc, Integer.parseInt(p));
            if (lib == null || !"VLIB".equals(lib.getAttribute("type"))) {
                where.put(id(t), new int[] { vault(doc), 0 });
                continue;
            }
            Set<Integer> slots = taken.computeIfAbsent(id(lib), k -> new HashSet<Integer>());
            int slot = 0;
            while (slots.contains(slot))
                slot++;
            slots.add(slot);
            where.put(id(t), new int[] { id(lib), slot });
        }
        synchronized (moved) {
            for (Element t : tapes)
                moved.putIfAbsent(id(t), where.get(id(t)));
        }
        return where;
    }

    /** The vault's location: the emulation's own device (its database). */
    static int vault(Document doc) {
        for (Element v : elements(doc.getElementsByTagName("VirtualDev")))
            if ("TLE".equals(v.getAttribute("type")))
                return id(v);
        return 0;
    }

    /** A migrated tape: one the console migrated, or a cached tape of the configuration. */
    boolean isMigrated(Element t) {
        Element tp = child(t, "TapeProperties");
        return migrated.contains(id(t)) || (tp != null && "true".equals(tp.getAttribute("isTapeCachingEnabled")));
    }

    /** Removes the device (and the tapes and drives inside it) from the configuration. */
    static void remove(Document doc, int vid) {
        Element v = vdev(doc, vid);
        if (v != null)
            v.getParentNode().removeChild(v);
    }

    static List<Element> tapes(Document doc) {
        List<Element> list = new ArrayList<Element>();
        for (Element v : elements(doc.getElementsByTagName("VirtualDev")))
            if ("TAPE".equals(v.getAttribute("type")))
                list.add(v);
        return list;
    }

    /** A tape of the configuration as the tape calls answer it, placed where the tapes are. */
    RVirtualTape vtape(Document doc, Map<Integer, int[]> where, Element t) throws ReflectiveOperationException {
        RVirtualTape r = (RVirtualTape) CallTable.emptyReply(RVirtualTape.class);
        r.id = id(t);
        r.name = t.getAttribute("name");
        r.barcode = barcode(t);
        r.isCreatedLocally = 1;
        int[] w = where.get(r.id);
        r.ts.locationVID = w[0];
        r.ts.slot = w[1];
        r.ts.parentLibVID = library(doc, w[0]);
        r.rth.ucDataKeyName = new byte[32];
        Element tp = child(t, "TapeProperties");
        if (tp != null) {
            r.tp.type = num(tp, "type");
            r.tp.mediaType = Util.convertMediaTypeToInt(tp.getAttribute("mediaType"));
            r.tp.isCapacityOnDemand = flag(tp, "capacityOnDemand");
            r.tp.isCompressionEnabled = flag(tp, "compressionEnabled");
            r.tp.isWriteProtected = flag(tp, "writeProtected");
            r.tp.isTapeCachingEnabled = flag(tp, "isTapeCachingEnabled");
            r.tp.maxTapeCapacityMB = num(tp, "maxTapeCapacityMB");
            r.tp.initialAllocationSizeMB = num(tp, "initialAllocationSizeMB");
            r.tp.allocationSizeMB = r.tp.initialAllocationSizeMB;
            r.tp.incrementMB = num(tp, "incrementMB");
        }
        return r;
    }

    /** The library of a tape's location: the library holding the drive it is in, else the location; none (0) in the vault. */
    static int library(Document doc, int location) {
        Element v = vdev(doc, location);
        return v != null && v.getParentNode() instanceof Element && "VLIB".equals(((Element) v.getParentNode()).getAttribute("type"))
                ? id((Element) v.getParentNode()) : location == vault(doc) ? 0 : location;
    }

    /** The physical device of a direct device (its PDevSection's), or null. */
    static Element physicalDev(Document doc, Element v) {
        Element section = (Element) v.getElementsByTagName("PDevSection").item(0);
        for (Element pd : elements(doc.getElementsByTagName("PhysicalDev")))
            if (section != null && pd.getAttribute("guid").equals(section.getAttribute("guid")))
                return pd;
        return null;
    }

    static Element vdev(Document doc, int vid) {
        for (Element v : elements(doc.getElementsByTagName("VirtualDev")))
            if (id(v) == vid)
                return v;
        return null;
    }

    static List<Element> elements(NodeList nl) {
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nl.getLength(); i++)
            list.add((Element) nl.item(i));
        return list;
    }

    static Element child(Element e, String tag) {
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && tag.equals(((Element) c).getTagName()))
                return (Element) c;
        return null;
    }

    static int id(Element v) {
        String s = v.getAttribute("id");
        return s.isEmpty() ? -1 : Integer.parseInt(s);
    }

    static int num(Element e, String attr) {
        String s = e.getAttribute(attr);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static int flag(Element e, String attr) {
        return "true".equals(e.getAttribute(attr)) ? 1 : 0;
    }

    static String barcode(Element tape) {
        Element tp = child(tape, "TapeProperties");
        return tp == null ? "" : tp.getAttribute("barcode");
    }

    static boolean asked(int[] vids, int id) {
        if (vids == null || vids.length == 0)
            return true;
        for (int v : vids)
            if (v == id)
                return true;
        return false;
    }

    /** The models of the settings under the prefix (prefix1, prefix2, ...), each split at |. */
    List<String[]> models(String prefix) {
        List<String[]> list = new ArrayList<String[]>();
        for (int i = 1; server.settings.getProperty(prefix + i) != null; i++)
            list.add(server.settings.getProperty(prefix + i).split("\\|", -1));
        return list;
    }

    static int[] ints(String s) {
        List<Integer> l = new ArrayList<Integer>();
        for (String x : s.split(","))
            if (!x.trim().isEmpty())
                l.add(Integer.parseInt(x.trim()));
        int[] r = new int[l.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = l.get(i);
        return r;
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static XMLAttr attr(String name, String value) {
        return new XMLAttr(bytes(name), bytes(value));
    }
}
