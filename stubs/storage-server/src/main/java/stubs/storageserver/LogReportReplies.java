package stubs.storageserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.CreateReportArgs;
import com.rennonix.ipsan.rpc.CreateReportRes;
import com.rennonix.ipsan.rpc.DeleteReportArgs;
import com.rennonix.ipsan.rpc.DeleteReportsArgs;
import com.rennonix.ipsan.rpc.DeleteSchedReportArgs;
import com.rennonix.ipsan.rpc.DeleteSchedReportRes;
import com.rennonix.ipsan.rpc.EnumSchedReportsRes;
import com.rennonix.ipsan.rpc.EnumReportsRes;
import com.rennonix.ipsan.rpc.EventLogInfo;
import com.rennonix.ipsan.rpc.EventLogRec;
import com.rennonix.ipsan.rpc.FCData;
import com.rennonix.ipsan.rpc.FCDataRecord;
import com.rennonix.ipsan.rpc.GetEventLogByIndexArgs;
import com.rennonix.ipsan.rpc.PurgeLogArgs;
import com.rennonix.ipsan.rpc.GetHotZoneLogStartTimeArgs;
import com.rennonix.ipsan.rpc.GetHotZoneLogStartTimeRes;
import com.rennonix.ipsan.rpc.GetHotZoneRecordArgs;
import com.rennonix.ipsan.rpc.GetHotZoneRecordRes;
import com.rennonix.ipsan.rpc.HZPoint;
import com.rennonix.ipsan.rpc.HZRecord;
import com.rennonix.ipsan.rpc.GetEventLogInfoRes;
import com.rennonix.ipsan.rpc.GetEventTimeRangeRes;
import com.rennonix.ipsan.rpc.GetEventLogRes;
import com.rennonix.ipsan.rpc.GetMsgTableRes;
import com.rennonix.ipsan.rpc.GetFCStatsRes;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.GetNetStatsRes;
import com.rennonix.ipsan.rpc.GetQueueObjectsArgs;
import com.rennonix.ipsan.rpc.GetQueueObjectsRes;
import com.rennonix.ipsan.rpc.GetReportArgs;
import com.rennonix.ipsan.rpc.GetReportRes;
import com.rennonix.ipsan.rpc.GetSchedReportArgs;
import com.rennonix.ipsan.rpc.GetSchedReportRes;
import com.rennonix.ipsan.rpc.GetSystemInfoRes;
import com.rennonix.ipsan.rpc.GetVDevStatsArgs;
import com.rennonix.ipsan.rpc.GetVDevStatsRes;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.rpc.JFCreateReportArgs;
import com.rennonix.ipsan.rpc.JFCreateReportRes;
import com.rennonix.ipsan.rpc.Line;
import com.rennonix.ipsan.rpc.LineString;
import com.rennonix.ipsan.rpc.NetDeviceStats;
import com.rennonix.ipsan.rpc.NetInterface;
import com.rennonix.ipsan.rpc.NetInterfaceRecord;
import com.rennonix.ipsan.rpc.QueueObject;
import com.rennonix.ipsan.rpc.RealTimeStatisticRes;
import com.rennonix.ipsan.rpc.ReportList;
import com.rennonix.ipsan.rpc.SaveReportArgs;
import com.rennonix.ipsan.rpc.SystemInfo;
import com.rennonix.ipsan.rpc.CPUInfo;
import com.rennonix.ipsan.rpc.TLEAttentionRequiredRecord;
import com.rennonix.ipsan.rpc.TLEClearAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredArgs;
import com.rennonix.ipsan.rpc.TLEGetAttentionRequiredRes;
import com.rennonix.ipsan.rpc.VDevData;
import com.rennonix.ipsan.rpc.VDevRecord;
import com.rennonix.rpc.XDRType;
import com.rennonix.rpc.XDRint;

/**
 * STAND-IN of the storage server (not product code): the replies of the event log, attention-required alerts, reports and statistics calls,
 * computed from the stand-in's configuration, its settings and what the console sent before.
 * <ul>
 * <li>Event log: the records of the file named by the setting eventLog, one a line,
 * "type;id;time in seconds;argument;...", type I, W, E or C, less the records PurgeLog purged. The
 * log drive (GetLogInfo) is the file system that file lives on.</li>
 * <li>Alerts: the settings alert.ID=category;message[;seconds after the stand-in's start]. An alert
 * whose time has come is pending (TLEGetAttentionRequired) and is added to the server's queue
 * (RPCTLEGetQueueObjects, command 13); a clear removes the pending ones and queues a remove
 * (command 14). A console session gets the queue entries made after its first look at the alerts
 * or the queue; those before it reads as pending.</li>
 * <li>Reports: those the console asked for (RPCJFCreateReport, CreateReport) or saved (SaveReport),
 * kept in memory: the request lines, then the rows computed from the configuration.</li>
 * <li>Schedules of reports: those the console asked for (RPCJFCreateReport as scheduled), kept in
 * memory with their request lines, listed, returned and deleted.</li>
 * <li>Statistics: counters of the configuration's objects that grow from call to call; the CPU's
 * shares of the interval; fibre-channel traffic by the configured adapters' WWPNs; a HotZone
 * device's records by time unit, since the stand-in's start.</li>
 * </ul>
 */
class LogReportReplies implements StorageServerStandIn.Replier {

    static final int QUEUE_ATTENTION_ADD = 13;
    static final int QUEUE_ATTENTION_REMOVE = 14;
    /** Report type of the physical-resources report, whose rows list the configuration's disks. */
    static final int PHYSICAL_RESOURCES_REPORT = 12;
    /** Report type of the server throughput report, whose rows are the virtual devices' statistics by time unit. */
    static final int SERVER_THROUGHPUT_REPORT = 1;
    /** Report type of the same report on the devices and clients the request lists (its lines 1 and 2). */
    static final int FILTERED_SERVER_THROUGHPUT_REPORT = 2;

    final StorageServerStandIn server;
    final long started = System.currentTimeMillis();

    /** Alerts by id: {category, message, time raised (s), queued or not, time raised (ms)}, as the settings list them. */
    final Map<Integer, String[]> alerts = new java.util.TreeMap<Integer, String[]>();
    final List<Integer> cleared = new ArrayList<Integer>();
    /** The server's queue (seq = index) and the time (ms) each entry was made. */
    final List<QueueObject> queue = new ArrayList<QueueObject>();
    final List<Long> queueTimes = new ArrayList<Long>();
    /** When (ms) each console session (handle) first looked at the alerts or the queue. */
    final Map<Integer, Long> sessionStart = new HashMap<Integer, Long>();
    /** Reports by name: {type, creation time} and their lines. */
    final Map<String, int[]> reportInfo = new LinkedHashMap<String, int[]>();
    final Map<String, String[]> reports = new HashMap<String, String[]>();
    /** Schedules by name (the console's request lines, the schedule line last) and their creation times (s). */
    final Map<String, String[]> schedules = new LinkedHashMap<String, String[]>();
    final Map<String, Integer> scheduleTimes = new HashMap<String, Integer>();
    /** The first records of each event log file that PurgeLog purged, by the file's setting. */
    final Map<String, Integer> purged = new HashMap<String, Integer>();
    /** Calls of each statistics kind so far: the counters grow with them. */
    final Map<String, Integer> statCalls = new HashMap<String, Integer>();

    LogReportReplies(StorageServerStandIn server) {
        this.server = server;
        mail = new ReportMail(server);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The report e-mail settings and outbox. */
    final ReportMail mail;

    public synchronized XDRType answer(String call, XDRType args, XDRType res) throws Exception {
        String name = call.replaceFirst("^SANConsoleRPC", "");
        switch (name) {
        case "GetEventLogInfo_1": {
            List<EventLogRec> log = eventLog();
            GetEventLogInfoRes r = (GetEventLogInfoRes) res;
            int n = log.size();
            r.eventLogInfo = new EventLogInfo(n > 0 ? log.get(0).dwTime : 0, 0, n > 0 ? log.get(n - 1).dwTime : 0,
                    Math.max(n - 1, 0), n);
            return r;
        }
        case "GetLogInfo_1": {
            // the stand-in's event log (its server log; it keeps no system log of its own) and the
            // file system it lives on, sizes in KB; the machine's uptime, the stand-in's, the server's time
            java.io.File log = server.file(server.settings.getProperty("eventLog"));
            java.nio.file.FileStore fs = Files.getFileStore(log.toPath());
            GetLogInfoRes r = (GetLogInfoRes) res;
            r.uptime = (int) Double.parseDouble(new String(Files.readAllBytes(java.nio.file.Paths.get("/proc/uptime"))).split(" ")[0]);
            r.realtime = serverTime();
            r.ipstorUpTime = (int) ((System.currentTimeMillis() - started) / 1000);
            r.ipstorLogSize = (int) (log.length() / 1024);
            r.ipstorFSSize = r.sysFSSize = (int) (fs.getTotalSpace() / 1024);
            r.ipstorFSUsed = r.sysFSUsed = (int) ((fs.getTotalSpace() - fs.getUnallocatedSpace()) / 1024);
            r.ipstorDevName = r.sysDevName = fs.name().getBytes(StandardCharsets.UTF_8);
            return r;
        }
        case "GetEventTimeRange_1": {
            // the event log's first and last times
            GetEventTimeRangeRes r = (GetEventTimeRangeRes) res;
            for (EventLogRec e : eventLog()) {
                r.oldestTime = r.oldestTime == 0 ? e.dwTime : Math.min(r.oldestTime, e.dwTime);
                r.latestTime = Math.max(r.latestTime, e.dwTime);
            }
            return r;
        }
        case "GetEventLogByIndex_1": {
            GetEventLogByIndexArgs a = (GetEventLogByIndexArgs) args;
            List<EventLogRec> log = eventLog();
            int from = Math.min(Math.max(a.startIndex, 0), log.size());
            ((GetEventLogRes) res).log = log.subList(from, Math.min(from + Math.max(a.count, 0), log.size()))
                    .toArray(new EventLogRec[0]);
            return res;
        }
        case "PurgeLog_1":
            // the console purges it all (type 3): the file's records so far are served no more
            if (((PurgeLogArgs) args).type != 3)
                ((XDRint) res).value = -1;
            else
                purged.merge(server.settings.getProperty("eventLog"), eventLog().size(), Integer::sum);
            return res;
        case "GetMsgTable_1": {
            String f = server.settings.getProperty("messages");
            ((GetMsgTableRes) res).data = f == null ? new byte[0] : Files.readAllBytes(server.file(f).toPath());
            return res;
        }
        case "TLEGetAttentionRequired_1": {
            session(((TLEGetAttentionRequiredArgs) args).handle);
            List<TLEAttentionRequiredRecord> pending = new ArrayList<TLEAttentionRequiredRecord>();
            for (Map.Entry<Integer, String[]> e : raised().entrySet())
                if (!cleared.contains(e.getKey()))
                    pending.add(new TLEAttentionRequiredRecord(e.getKey(), Integer.parseInt(e.getValue()[2]),
                            Integer.parseInt(e.getValue()[0]), e.getValue()[1]));
            ((TLEGetAttentionRequiredRes) res).rec = pending.toArray(new TLEAttentionRequiredRecord[0]);
            return res;
        }
        case "TLEClearAttentionRequired_1": {
            TLEClearAttentionRequiredArgs a = (TLEClearAttentionRequiredArgs) args;
            raised();
            StringBuilder ids = new StringBuilder();
            for (int id : a.id) {
                cleared.add(id);
                ids.append(ids.length() > 0 ? ":" : "").append(id);
            }
            if (a.id.length == 0)
                for (Integer id : alerts.keySet())
                    if (Long.parseLong(alerts.get(id)[4]) <= System.currentTimeMillis() && !cleared.contains(id))
                        cleared.add(id);
            // an empty list clears them all: the queue says "null"
            enqueue(System.currentTimeMillis(), QUEUE_ATTENTION_REMOVE, a.id.length == 0 ? "null" : ids.toString());
            return res;
        }
        case "RPCTLEGetQueueObjects_1": {
            GetQueueObjectsArgs a = (GetQueueObjectsArgs) args;
            long since = session(a.handle);
            raised();
            // a sequence number past this queue's end is of the server before the stand-in started: the queue from its start
            int from = a.seq > queue.size() ? 0 : Math.max(a.seq, 0);
            // the tape counts this console has not been told (TapeReplies), queued for its handle
            for (StorageServerStandIn.Replier r : server.repliers)
                if (r instanceof TapeReplies)
                    for (String[] e : ((TapeReplies) r).tapeCountEvents(a.handle)) {
                        enqueue(System.currentTimeMillis(), Integer.parseInt(e[0]), Arrays.copyOfRange(e, 1, e.length));
                        queue.get(queue.size() - 1).handle = a.handle;
                    }
            List<QueueObject> out = new ArrayList<QueueObject>();
            for (int seq = from; seq < queue.size(); seq++)
                if (queueTimes.get(seq) > since || queue.get(seq).handle == a.handle)
                    out.add(queue.get(seq));
            ((GetQueueObjectsRes) res).obj = out.toArray(new QueueObject[0]);
            return res;
        }
        case "EnumReports_1": {
            List<ReportList> list = new ArrayList<ReportList>();
            for (Map.Entry<String, int[]> e : reportInfo.entrySet()) {
                // the owner: "owner@server" ends the request's GUI token line (line 3)
                String[] lines = reports.get(e.getKey());
                String gui = lines.length > 3 ? lines[3].substring(lines[3].lastIndexOf(',') + 1) : "";
                list.add(new ReportList(e.getKey(), e.getValue()[0], e.getValue()[1], gui.contains("@") ? gui.substring(0, gui.indexOf('@')) : ""));
            }
            ((EnumReportsRes) res).list = list.toArray(new ReportList[0]);
            return res;
        }
        case "RPCJFCreateReport_1": {
            LineString[] req = ((JFCreateReportArgs) args).request;
            String[] lines = new String[req.length];
            for (int i = 0; i < req.length; i++)
                lines[i] = req[i].line;
            if (((JFCreateReportArgs) args).isScheduled == 1)
                ((JFCreateReportRes) res).rc = addSchedule(lines) ? 0 : -1;
            else
                ((JFCreateReportRes) res).rc = addReport(lines) ? 0 : -1;
            return res;
        }
        case "EnumSchedReports_1": {
            List<ReportList> list = new ArrayList<ReportList>();
            for (Map.Entry<String, String[]> e : schedules.entrySet())
                list.add(new ReportList(e.getKey(), Integer.parseInt(e.getValue()[0].split(",")[0]),
                        scheduleTimes.get(e.getKey()), owner(e.getValue())));
            ((EnumSchedReportsRes) res).report = list.toArray(new ReportList[0]);
            return res;
        }
        case "GetSchedReport_1": {
            String[] lines = schedules.get(((GetSchedReportArgs) args).name);
            if (lines == null) {
                ((GetSchedReportRes) res).msgCode = -1;
                return res;
            }
            LineString[] content = new LineString[lines.length];
            for (int i = 0; i < lines.length; i++)
                content[i] = new LineString(lines[i]);
            ((GetSchedReportRes) res).content = content;
            return res;
        }
        case "DeleteSchedReport_1": {
            String n = ((DeleteSchedReportArgs) args).name;
            ((DeleteSchedReportRes) res).msgCode = schedules.remove(n) != null ? 0 : -1;
            scheduleTimes.remove(n);
            return res;
        }
        case "CreateReport_1": {
            Line[] req = ((CreateReportArgs) args).request;
            String[] lines = new String[req.length];
            for (int i = 0; i < req.length; i++)
                lines[i] = new String(req[i].data, StandardCharsets.UTF_8);
            ((CreateReportRes) res).msgCode = addReport(lines) ? 0 : -1;
            return res;
        }
        case "SaveReport_1": {
            SaveReportArgs a = (SaveReportArgs) args;
            String[] lines = new String(a.reportData, StandardCharsets.UTF_8).split("\n");
            String[] required = lines[0].split(",");
            reportInfo.put(cString(a.name), new int[] { Integer.parseInt(required[0]), now() });
            reports.put(cString(a.name), lines);
            return res;
        }
        case "GetReport_1": {
            String[] lines = reports.get(cString(((GetReportArgs) args).name));
            if (lines == null) {
                ((GetReportRes) res).msgCode = -1;
                return res;
            }
            Line[] content = new Line[lines.length];
            for (int i = 0; i < lines.length; i++)
                content[i] = new Line(lines[i].getBytes(StandardCharsets.UTF_8));
            ((GetReportRes) res).content = content;
            return res;
        }
        case "DeleteReport_1": {
            String n = cString(((DeleteReportArgs) args).name);
            reports.remove(n);
            reportInfo.remove(n);
            return res;
        }
        case "DeleteReports_1": {
            for (LineString n : ((DeleteReportsArgs) args).name) {
                reports.remove(n.line);
                reportInfo.remove(n.line);
            }
            return res;
        }
        // report e-mail (ReportMail): its settings, and a report e-mailed through the outbox
        case "RPCReportGetEmailConfig_1":
            return mail.config((com.rennonix.ipsan.rpc.ReportGetEmailConfigRes) res);
        case "RPCReportSetEmailConfig_1":
            return mail.set((com.rennonix.ipsan.rpc.ReportSetEmailConfigArgs) args, (com.rennonix.ipsan.rpc.ReportSetEmailConfigRes) res);
        case "RPCReportSetProperties_1": {
            // the retention goes into the configuration (its instance raised)
            org.w3c.dom.Document config = server.configDocument();
            mail.report(config).setAttribute("maxDaysToKeep", "" + ((com.rennonix.ipsan.rpc.ReportSetPropertiesArgs) args).maxDaysToKeep);
            server.setConfig(config);
            return res;
        }
        case "RPCReportSendEmail_1": {
            com.rennonix.ipsan.rpc.ReportEmailOptions o = ((com.rennonix.ipsan.rpc.ReportSendEmailArgs) args).options;
            return mail.send(o, reports.get(o.reportName), (com.rennonix.ipsan.rpc.ReportSendEmailRes) res);
        }
        case "RealTimeStatistic_1": {
            int n = count("realtime");
            RealTimeStatisticRes r = (RealTimeStatisticRes) res;
            r.memoryTotal = 4 * 1024 * 1024;
            r.memoryUsed = (1024 * 1024 + n * 4096) % r.memoryTotal;
            r.cpuUsage = 5 + n % 90;
            return r;
        }
        case "GetSystemInfo_1": {
            int n = count("system");
            SystemInfo s = new SystemInfo();
            CallTable.fill(s, 0);
            s.timestamp = now();
            s.kb_main_total = 4 * 1024 * 1024;
            s.kb_main_used = (1024 * 1024 + n * 4096) % s.kb_main_total;
            s.kb_main_free = s.kb_main_total - s.kb_main_used;
            s.kb_swap_total = 1024 * 1024;
            s.kb_swap_free = s.kb_swap_total;
            // the shares of the interval in hundredths of a percent, adding up to 100%: busy as
            // RealTimeStatistic reports it, two thirds of that in user mode, the rest idle
            CPUInfo cpu = new CPUInfo();
            int busy = 100 * (5 + n % 90);
            cpu.cpu_user = busy * 2 / 3;
            cpu.cpu_sys = busy - cpu.cpu_user;
            cpu.cpu_idle = 10000 - busy;
            s.cpuinfo = new CPUInfo[] { cpu };
            ((GetSystemInfoRes) res).rec = new SystemInfo[] { s };
            return res;
        }
        case "GetNetStats_1": {
            int n = count("net");
            List<NetInterface> nics = new ArrayList<NetInterface>();
            for (String nic : server.settings.getProperty("statistics.nics", "eth0").split(",")) {
                NetInterface ni = new NetInterface();
                ni.name = nic.trim().getBytes(StandardCharsets.ISO_8859_1);
                ni.has_ip = 1;
                ni.mtu = 1500;
                NetDeviceStats st = new NetDeviceStats();
                CallTable.fill(st, 0);
                st.rx_packets = int64(1000L * n);
                st.tx_packets = int64(800L * n);
                st.rx_bytes = int64(1024L * 1024 * n);
                st.tx_bytes = int64(512L * 1024 * n);
                ni.stats = st;
                nics.add(ni);
            }
            NetInterfaceRecord rec = new NetInterfaceRecord();
            rec.timestamp = now();
            rec.nic = nics.toArray(new NetInterface[0]);
            ((GetNetStatsRes) res).rec = new NetInterfaceRecord[] { rec };
            return res;
        }
        case "GetFCStats_1": {
            int n = count("fc");
            List<FCData> fcs = new ArrayList<FCData>();
            for (org.w3c.dom.Element pa : elements("PhysicalAdapter")) {
                // a fibre-channel adapter's traffic: as the target of its clients (target mode),
                // else as the initiator to the first target port it sees (disk.targetPorts.NUMBER)
                if (pa.getAttribute("WWPN").isEmpty())
                    continue;
                FCData fc = new FCData();
                String[] seen = server.settings.getProperty("disk.targetPorts." + Integer.parseInt("0" + pa.getAttribute("number")), "").split("[:,]");
                if ("target".equals(pa.getAttribute("mode")))
                    wwpn(pa.getAttribute("WWPN"), fc.tgt_wwpn);
                else {
                    wwpn(pa.getAttribute("WWPN"), fc.init_wwpn);
                    if (seen.length > 1)
                        wwpn(seen[1], fc.tgt_wwpn);
                }
                fc.kbRead = int64(2048L * n);
                fc.kbWritten = int64(1024L * n);
                fc.scsi_reads = int64(20L * n);
                fc.scsi_writes = int64(10L * n);
                fcs.add(fc);
            }
            FCDataRecord rec = new FCDataRecord();
            rec.timestamp = now();
            rec.fc = fcs.toArray(new FCData[0]);
            ((GetFCStatsRes) res).rec = new FCDataRecord[] { rec };
            return res;
        }
        case "GetVDevStats_1": {
            GetVDevStatsArgs a = (GetVDevStatsArgs) args;
            int n = count("vdev" + a.vid);
            List<VDevData> vds = new ArrayList<VDevData>();
            for (org.w3c.dom.Element vd : elements("VirtualDev"))
                if (a.vid <= 0 || vd.getAttribute("id").equals("" + a.vid)) {
                    VDevData d = new VDevData();
                    d.vid = Integer.parseInt(vd.getAttribute("id"));
                    d.blksize = 512;
                    d.blkdev.kbRead = int64(4096L * n);
                    d.blkdev.kbWritten = int64(2048L * n);
                    d.blkdev.readCmd = 40 * n;
                    d.blkdev.writeCmd = 20 * n;
                    vds.add(d);
                }
            VDevRecord rec = new VDevRecord();
            rec.timestamp = now();
            rec.vdev = vds.toArray(new VDevData[0]);
            ((GetVDevStatsRes) res).rec = new VDevRecord[] { rec };
            return res;
        }
        case "GetHotZoneLogStartTime_1": {
            // a device with a HotZone resource: its log starts with the stand-in, in the server's time
            GetHotZoneLogStartTimeRes r = (GetHotZoneLogStartTimeRes) res;
            if (hotZone(((GetHotZoneLogStartTimeArgs) args).vid) == null)
                r.msgCode = -1;
            else
                r.startTime = hotZoneLogStart();
            return r;
        }
        case "GetHotZoneRecord_1":
            return hotZoneRecords((GetHotZoneRecordArgs) args, (GetHotZoneRecordRes) res);
        default:
            return null;
        }
    }

    /** The device's HotZone resource (the VirtualDev its HotZonePolicy names), null if it has none. */
    org.w3c.dom.Element hotZone(int vid) throws Exception {
        for (org.w3c.dom.Element vd : elements("VirtualDev"))
            if (vd.getAttribute("id").equals("" + vid) && vd.getElementsByTagName("HotZonePolicy").getLength() > 0) {
                String hz = ((org.w3c.dom.Element) vd.getElementsByTagName("HotZonePolicy").item(0)).getAttribute("vid");
                for (org.w3c.dom.Element r : elements("VirtualDev"))
                    if (r.getAttribute("id").equals(hz))
                        return r;
            }
        return null;
    }

    /** The sectors of the device's primary data set. */
    static long sectors(org.w3c.dom.Element vd) {
        long n = 0;
        org.w3c.dom.NodeList l = vd.getElementsByTagName("PDevSection");
        for (int i = 0; i < l.getLength(); i++) {
            org.w3c.dom.Element s = (org.w3c.dom.Element) l.item(i);
            if (((org.w3c.dom.Element) s.getParentNode()).getAttribute("type").equals("primary"))
                n += Long.parseLong(s.getAttribute("lastSector")) - Long.parseLong(s.getAttribute("firstSector")) + 1;
        }
        return n;
    }

    /**
     * The device's HotZone records from the start time on, one a unit (0 hour on the hour, 1 day,
     * 2 week, 3 month; a week's and a month's at its last day, as the console looks them up), from the log's
     * start to the server's time, at most count (0: all). Each divides the device into the points of
     * statistics.hotZone.points, its IO falling off from the device's start, the hits those within
     * the policy's zone; a last point (num 1000) holds the totals.
     */
    GetHotZoneRecordRes hotZoneRecords(GetHotZoneRecordArgs a, GetHotZoneRecordRes res) throws Exception {
        org.w3c.dom.Element hz = hotZone(a.vid);
        if (hz == null) {
            res.msgCode = -1;
            return res;
        }
        org.w3c.dom.Element vd = null;
        for (org.w3c.dom.Element v : elements("VirtualDev"))
            if (v.getAttribute("id").equals("" + a.vid))
                vd = v;
        org.w3c.dom.Element policy = (org.w3c.dom.Element) vd.getElementsByTagName("HotZonePolicy").item(0);
        int points = Integer.parseInt(server.settings.getProperty("statistics.hotZone.points", "32").trim());
        long pointSize = (sectors(vd) + points - 1) / points;
        int zoneSize = Integer.parseInt(policy.getAttribute("zoneSize"));
        // the points the zone holds (its size in MB or GB), at least one
        long zonePoints = Math.max(1, zoneSize * 2048L * (policy.getAttribute("zoneSizeUnit").equals("GB") ? 1024 : 1) / pointSize);
        int now = serverTime(), logStart = hotZoneLogStart();
        java.util.Calendar month = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(serverReplies().timeZone));
        month.setTimeInMillis(a.startTime * 1000L);
        if (a.unit == 0) {
            month.set(java.util.Calendar.MINUTE, 0);
            month.set(java.util.Calendar.SECOND, 0);
        }
        List<HZRecord> out = new ArrayList<HZRecord>();
        for (long from = month.getTimeInMillis() / 1000; from <= now && (a.count <= 0 || out.size() < a.count);) {
            long next, time = from;
            if (a.unit == 3) {
                month.add(java.util.Calendar.MONTH, 1);
                next = month.getTimeInMillis() / 1000;
                time = next - 86400;
            } else {
                next = from + new int[] { 3600, 86400, 604800 }[a.unit];
                if (a.unit == 2)
                    time = from + 518400;
            }
            if (next > logStart) {
                HZRecord r = new HZRecord();
                r.time = (int) time;
                r.pointSize = (int) pointSize;
                r.totalPoints = points + 1;
                r.zoneSize = zoneSize;
                r.resourceSize = int64(sectors(hz) * 512);
                r.point = new HZPoint[points + 1];
                long reads = 0, writes = 0, kbRead = 0, kbWritten = 0, hits = 0;
                for (int i = 0; i < points; i++) {
                    // the period's IO, more at the device's start, varying period to period
                    int io = (int) ((points - i) * (1 + (from / 3600) % 5));
                    r.point[i] = new HZPoint(i, 2 * io, io, 8 * io, 4 * io);
                    reads += 2 * io;
                    writes += io;
                    kbRead += 8 * io;
                    kbWritten += 4 * io;
                    if (i < zonePoints)
                        hits += 3 * io;
                }
                r.point[points] = new HZPoint(1000, (int) reads, (int) writes, (int) kbRead, (int) kbWritten);
                r.hitCount = int64(hits);
                r.totalCount = int64(reads + writes);
                out.add(r);
            }
            from = next;
        }
        res.hzRecord = out.toArray(new HZRecord[0]);
        return res;
    }

    /** The server's replies (its time, with SetServerTime's offset, and its time zone). */
    ServerReplies serverReplies() {
        return server.replier(ServerReplies.class);
    }

    /** The server's time (s), as the console reads it. */
    int serverTime() {
        return serverReplies().time();
    }

    /** The start of a HotZone log: the stand-in's start, in the server's time (s). */
    int hotZoneLogStart() {
        return serverTime() - (int) ((System.currentTimeMillis() - started) / 1000);
    }

    /** The version of the message table file (its message 1, "Version N"); 0 without one. */
    static int messageVersion(StorageServerStandIn server) {
        String f = server.settings.getProperty("messages");
        try {
            if (f != null)
                for (String line : Files.readAllLines(server.file(f).toPath(), StandardCharsets.UTF_8))
                    if (line.startsWith("1=Version "))
                        return Integer.parseInt(line.substring(10).trim());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return 0;
    }

    /** The event log file's records (type, id, time, arguments), less those purged. */
    List<EventLogRec> eventLog() throws Exception {
        List<EventLogRec> log = new ArrayList<EventLogRec>();
        String f = server.settings.getProperty("eventLog");
        if (f == null)
            return log;
        for (String line : Files.readAllLines(server.file(f).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] p = line.split(";");
            Arg[] a = new Arg[p.length - 3];
            for (int i = 3; i < p.length; i++)
                a[i - 3] = new Arg(p[i].getBytes(StandardCharsets.UTF_8));
            log.add(new EventLogRec(Integer.parseInt(p[2].trim()), p[0].trim().charAt(0), 0, Integer.parseInt(p[1].trim()), a));
        }
        return new ArrayList<EventLogRec>(log.subList(Math.min(purged.getOrDefault(f, 0), log.size()), log.size()));
    }

    /** The alerts raised by now (each added to the queue once, when it is first seen raised). */
    Map<Integer, String[]> raised() {
        for (String key : server.settings.stringPropertyNames())
            if (key.startsWith("alert.") && !alerts.containsKey(Integer.parseInt(key.substring(6)))) {
                String[] p = server.settings.getProperty(key).split(";");
                long raisedAt = started + 1000L * (p.length > 2 ? Integer.parseInt(p[2].trim()) : 0);
                alerts.put(Integer.parseInt(key.substring(6)),
                        new String[] { p[0].trim(), p[1].trim(), "" + raisedAt / 1000, "", "" + raisedAt });
            }
        Map<Integer, String[]> raised = new LinkedHashMap<Integer, String[]>();
        for (Map.Entry<Integer, String[]> e : alerts.entrySet()) {
            String[] a = e.getValue();
            if (Long.parseLong(a[4]) > System.currentTimeMillis())
                continue;
            if (a[3].isEmpty()) {
                a[3] = "queued";
                enqueue(Long.parseLong(a[4]), QUEUE_ATTENTION_ADD, "" + e.getKey(), a[2], a[0], a[1]);
            }
            raised.put(e.getKey(), a);
        }
        return raised;
    }

    void enqueue(long time, int cmd, String... args) {
        LineString[] l = new LineString[args.length];
        for (int i = 0; i < args.length; i++)
            l[i] = new LineString(args[i]);
        queue.add(new QueueObject(queue.size(), -1, cmd, l));
        queueTimes.add(time);
    }

    /** When the session first looked at the alerts or the queue. */
    long session(int handle) {
        Long t = sessionStart.get(handle);
        if (t == null)
            sessionStart.put(handle, t = System.currentTimeMillis());
        return t;
    }

    int count(String kind) {
        int n = statCalls.getOrDefault(kind, 0) + 1;
        statCalls.put(kind, n);
        return n;
    }

    static Int64 int64(long v) {
        Int64 i = new Int64();
        i.lo = (int) v;
        i.hi = (int) (v >>> 32);
        return i;
    }

    /** Writes the WWPN (16 hex digits) into the 8 bytes. */
    static void wwpn(String hex, byte[] into) {
        for (int i = 0; i < 8; i++)
            into[i] = (byte) Integer.parseInt(hex.trim().substring(2 * i, 2 * i + 2), 16);
    }

    static String cString(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0)
            n++;
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    List<org.w3c.dom.Element> elements(String tag) throws Exception {
        org.w3c.dom.NodeList l = server.configDocument().getElementsByTagName(tag);
        List<org.w3c.dom.Element> out = new ArrayList<org.w3c.dom.Element>();
        for (int i = 0; i < l.getLength(); i++)
            out.add((org.w3c.dom.Element) l.item(i));
        return out;
    }

    /**
     * Keeps the report the console asked for under its name (element 7 of the first request line):
     * the request lines with the creation time filled in (element 8), then its rows.
     */
    boolean addReport(String[] request) throws Exception {
        String[] required = request[0].split(",", -1);
        if (required.length < 8 || required[7].isEmpty())
            return false;
        int type = Integer.parseInt(required[0]);
        if (required.length > 8)
            required[8] = "" + now();
        List<String> lines = new ArrayList<String>(Arrays.asList(request));
        lines.set(0, String.join(",", required));
        if (type == PHYSICAL_RESOURCES_REPORT)
            lines.addAll(physicalResourceRows(request.length < 5));
        else if (type == SERVER_THROUGHPUT_REPORT || type == FILTERED_SERVER_THROUGHPUT_REPORT)
            lines.addAll(serverThroughputRows(required, request));
        else if (request.length >= 5)
            lines.addAll(reportRows(type, required, request));
        reportInfo.put(required[7], new int[] { type, now() });
        reports.put(required[7], lines.toArray(new String[0]));
        return true;
    }

    /** The configuration's elements of the tag whose ids the request line lists ("All" or none: every one). */
    List<org.w3c.dom.Element> listed(String tag, String ids) throws Exception {
        List<org.w3c.dom.Element> l = elements(tag);
        if (!ids.trim().equalsIgnoreCase("All") && !ids.trim().isEmpty())
            l.removeIf(e -> !Arrays.asList(ids.split(",")).contains(e.getAttribute("id")));
        return l;
    }

    /**
     * Keeps the schedule the console asked for under its name (element 7 of the first request
     * line): its six request lines, the last the schedule ("type:HH.MM[:every]").
     */
    boolean addSchedule(String[] request) {
        String[] required = request[0].split(",", -1);
        if (request.length < 6 || required.length < 8 || required[7].isEmpty() || request[5].split(":").length < 2)
            return false;
        schedules.put(required[7], request);
        scheduleTimes.put(required[7], now());
        return true;
    }

    /** The owner of a request: "owner@server" ends its GUI token line (line 3). */
    static String owner(String[] lines) {
        String gui = lines.length > 3 ? lines[3].substring(lines[3].lastIndexOf(',') + 1) : "";
        return gui.contains("@") ? gui.substring(0, gui.indexOf('@')) : "";
    }

    /**
     * One row a disk of the configuration: server; adapter name; adapter type; vendor; product;
     * SCSI id; LUN; type; size (MB); category. A 4.0 server (a request of 4 lines) answers in its
     * tagged document form instead: a columns line, then a data line a disk with vendor, product,
     * SCSI id, LUN, type, size (MB) and category, tab-separated.
     */
    List<String> physicalResourceRows(boolean tagged) throws Exception {
        Map<String, String> adapters = new HashMap<String, String>();
        for (org.w3c.dom.Element pa : elements("PhysicalAdapter"))
            adapters.put(pa.getAttribute("number"), pa.getAttribute("info"));
        List<String> rows = new ArrayList<String>();
        if (tagged)
            rows.add("<Columns:100L,140L,50R,40R,100L,80R,100L>Vendor ID\tProduct ID\tSCSI ID\tLUN\tDevice Type\tSize (MB)\tCategory");
        for (org.w3c.dom.Element pd : elements("PhysicalDev")) {
            org.w3c.dom.Element scsi = (org.w3c.dom.Element) pd.getElementsByTagName("SCSIAddress").item(0);
            org.w3c.dom.Element geo = (org.w3c.dom.Element) pd.getElementsByTagName("Geometry").item(0);
            org.w3c.dom.Element inq = (org.w3c.dom.Element) pd.getElementsByTagName("InquiryString").item(0);
            String inquiry = inq == null ? "" : inq.getTextContent();
            long mb = geo == null ? 0 : mb(pd, size(pd));
            String vendor = inquiry.length() >= 24 ? inquiry.substring(16, 24).trim() : "";
            String product = inquiry.length() >= 40 ? inquiry.substring(24, 40).trim() : "";
            if (tagged)
                rows.add("<Data>" + String.join("\t", vendor, product, scsi.getAttribute("id"), scsi.getAttribute("lun"),
                        pd.getAttribute("type"), "" + mb, pd.getAttribute("category")));
            else
                rows.add(String.join(";", server.serverName(), adapters.getOrDefault(scsi.getAttribute("adapter"), ""),
                        pd.getAttribute("connectionType"), vendor, product, scsi.getAttribute("id"),
                        scsi.getAttribute("lun"), pd.getAttribute("type"), "" + mb, pd.getAttribute("category")));
        }
        return rows;
    }

    /**
     * One throughput row a time unit of the request (start in seconds, element 1; time unit,
     * element 2: 1 minute, 2 hour, 3 day; units, element 3): server; data type 0; start; stop;
     * data read and written (KB) by the virtual devices asked for (request line 1), grown unit by
     * unit as GetVDevStats grows them call by call; memory used (KB); CPU (%). Then a row of data
     * type 1 a virtual device asked for (columns 8-11: id, name, time, status 0 active) and of data
     * type 2 a client asked for (request line 2; columns 12-15), as the 4.0 form lists them.
     */
    List<String> serverThroughputRows(String[] required, String[] request) throws Exception {
        long start = Long.parseLong(required[1]);
        int unit = new int[] { 60, 60, 3600, 86400 }[Math.min(Math.max(Integer.parseInt(required[2]), 0), 3)];
        int vdevs = listed("VirtualDev", request[1]).size();
        if (Integer.parseInt(server.settings.getProperty("version.major", "5")) < 5)
            return olderThroughputLines(required, request, vdevs);
        List<String> rows = new ArrayList<String>();
        for (int i = 1; i <= Math.max(Integer.parseInt(required[3]), 1); i++)
            rows.add(String.join(";", server.serverName(), "0", "" + (start + (i - 1) * unit), "" + (start + i * unit),
                    "" + 4096L * vdevs * i, "" + 2048L * vdevs * i, "" + (1024 * 1024 + i * 4096), "" + (5 + i % 90)));
        String created = "" + now();
        for (String tag : new String[] { "VirtualDev", "SANClient" })
            for (org.w3c.dom.Element e : listed(tag, request["VirtualDev".equals(tag) ? 1 : 2]))
                rows.add(server.serverName() + ("VirtualDev".equals(tag) ? ";1;;;;;;;" : ";2;;;;;;;;;;;")
                        + String.join(";", e.getAttribute("id"), e.getAttribute("name"), created, "0"));
        return rows;
    }

    /**
     * The same figures as a 4.0/3.x server (version.major below 5) gives them, a value a data set
     * (element 4) in each line: data read, data written (KB) and, where memory and CPU are both
     * asked for (elements 5, 6), memory used (KB) and CPU (%); then the configuration the report
     * covers (the devices and clients the request lists): its creation time, the number of virtual
     * devices and a line each (id, name, time, status), the same for the clients.
     */
    List<String> olderThroughputLines(String[] required, String[] request, int vdevs) throws Exception {
        String[] values = { "", "", "", "" };
        for (int i = 1; i <= Math.max(Integer.parseInt(required[4]), 1); i++) {
            long[] v = { 4096L * vdevs * i, 2048L * vdevs * i, 1024 * 1024 + i * 4096, 5 + i % 90 };
            for (int k = 0; k < v.length; k++)
                values[k] += (i > 1 ? "," : "") + v[k];
        }
        List<String> lines = new ArrayList<String>(Arrays.asList(values)
                .subList(0, "TRUE".equals(required[5]) && "TRUE".equals(required[6]) ? 4 : 2));
        String created = "" + now();
        lines.add(created);
        for (String tag : new String[] { "VirtualDev", "SANClient" }) {
            List<org.w3c.dom.Element> l = listed(tag, request["VirtualDev".equals(tag) ? 1 : 2]);
            lines.add("" + l.size());
            for (org.w3c.dom.Element e : l)
                lines.add(String.join(",", e.getAttribute("id"), e.getAttribute("name"), created, "Active"));
        }
        return lines;
    }

    /**
     * The rows of each other report type FSReport shows, in the form its viewer class parses
     * (columns separated by ';', the server first), computed from the configuration (disks and
     * their segments, adapters, resources, clients, replicas, libraries and tapes), the tape jobs,
     * the SIR policies held and the statistics as the throughput rows grow them.
     */
    List<String> reportRows(int type, String[] required, String[] request) throws Exception {
        org.w3c.dom.Document doc = server.configDocument();
        String s = server.serverName();
        String[] dev = request[1].split(",");
        // the disk asked for (types 4, 15: name,adapter,channel,id,lun): its SCSI address
        String disk = String.join(",", Arrays.copyOfRange(dev, Math.min(1, dev.length), Math.min(dev.length, 5)));
        Map<String, String> adapters = new HashMap<String, String>();
        for (org.w3c.dom.Element pa : elements("PhysicalAdapter"))
            adapters.put(pa.getAttribute("number"), pa.getAttribute("info"));
        TapeReplies tape = server.replier(TapeReplies.class);
        Map<Integer, int[]> where = tape.locations(doc);
        List<String> rows = new ArrayList<String>();
        switch (type) {
        case 3: // SCSI channel throughput ("adapter:channel"): as the disks on it add up
        case 4: // SCSI device throughput, of the disk asked for
            int disks = 0;
            for (org.w3c.dom.Element pd : elements("PhysicalDev")) {
                String[] a = address(pd);
                if (type == 4 && String.join(",", a).equals(disk))
                    return unitRows(required, String.join(";", s, pd.getAttribute("name"), a[0], a[1], a[2], a[3]), 1);
                disks += (a[0] + ":" + a[1]).equals(dev[0]) ? 1 : 0;
            }
            return type == 3 ? unitRows(required, String.join(";", s, adapters.getOrDefault(dev[0].split(":")[0], ""),
                    dev[0].substring(dev[0].indexOf(':') + 1)), disks) : rows;
        case 13: // disk space usage (MB), of this server
        case 1013: // and of each server of its group: this one
            for (org.w3c.dom.Element pd : elements("PhysicalDev")) {
                long used = 0;
                for (org.w3c.dom.Element seg : children(pd, "DynamicDiskSegment"))
                    used += sectorsOf(seg);
                String[] a = address(pd);
                rows.add(String.join(";", s, adapters.getOrDefault(a[0], ""), pd.getAttribute("name"), String.join(":", a), "",
                        "" + mb(pd, size(pd)), "" + mb(pd, used)));
            }
            return rows;
        case 14: // physical resources allocation: a row a segment of each disk (the disk's row without one)
        case 15: // of the disk asked for
            for (org.w3c.dom.Element pd : elements("PhysicalDev")) {
                String[] a = address(pd);
                if (type == 15 && !String.join(",", a).equals(disk))
                    continue;
                List<org.w3c.dom.Element> segs = children(pd, "DynamicDiskSegment");
                long used = 0;
                for (org.w3c.dom.Element seg : segs)
                    used += sectorsOf(seg);
                String row = String.join(";", s, pd.getAttribute("name"), a[0], a[1], a[2], a[3], "", pd.getAttribute("type"), pd.getAttribute("category"),
                        sub(pd, "Geometry", "sectorSize"), "" + size(pd), "" + used);
                if (segs.isEmpty())
                    rows.add(row);
                for (org.w3c.dom.Element seg : segs) {
                    org.w3c.dom.Element vd = byAttr("VirtualDev", "guid", seg.getAttribute("guid"));
                    rows.add(String.join(";", row, seg.getAttribute("firstSector"), seg.getAttribute("lastSector"),
                            vd == null ? "" : vd.getAttribute("type"), vd == null ? "" : vd.getAttribute("name"),
                            vd == null ? "" : vd.getAttribute("id"), vd == null ? "" : TapeReplies.barcode(vd)));
                }
            }
            return rows;
        case 18: // replication status: each replicating device, idle since its last session (a minute up to now)
            for (org.w3c.dom.Element rds : elements("RemoteDataSet")) {
                org.w3c.dom.Element vd = (org.w3c.dom.Element) rds.getParentNode(), p = DiskReplies.child(rds, "ReplicationPolicy");
                if (!"replica".equals(rds.getAttribute("type")) || p == null)
                    continue;
                boolean minutes = p.getAttribute("unit").matches("0|minutes");
                long interval = Long.parseLong(orZero(p.getAttribute("interval"))) * (minutes ? 1 : p.getAttribute("unit").matches("2|days") ? 24 : 1);
                rows.add(String.join(";", s, s, vd.getAttribute("name"), vd.getAttribute("id"), rds.getAttribute("serverName"),
                        rds.getAttribute("serverAlias"), "", rds.getAttribute("virtualDeviceID"), orZero(p.getAttribute("watermark")),
                        orZero(p.getAttribute("watermarkRetry")), interval + (minutes ? "M" : "H"), p.getAttribute("timeOfDay"),
                        "true".equals(p.getAttribute("suspended")) ? "1" : "0", "" + now(), "1", "" + (now() - 60), "" + now(),
                        "" + sectors(vd) / 2, "100", "2", "60", "" + (now() + interval * (minutes ? 60 : 3600)), "2", "0", "", "0"));
            }
            return rows;
        case 22: // fibre-channel adapters: each with a WWPN, the target ports it sees, the fibre-channel clients of a target
            for (org.w3c.dom.Element pa : elements("PhysicalAdapter"))
                if (!pa.getAttribute("WWPN").isEmpty()) {
                    List<String> clients = new ArrayList<String>();
                    for (org.w3c.dom.Element c : elements("SANClient"))
                        if ("target".equals(pa.getAttribute("mode")) && "true".equals(c.getAttribute("isFibreChannelEnabled")))
                            clients.add(c.getAttribute("name"));
                    rows.add(String.join(";", s, pa.getAttribute("info"), pa.getAttribute("WWPN"),
                            server.settings.getProperty("disk.targetPorts." + pa.getAttribute("number"), "").replaceAll("\\d+:", ""),
                            "target".equals(pa.getAttribute("mode")) ? "Target" : "Initiator", pa.getAttribute("spoofWWPN"), "", "",
                            String.join(",", clients)));
                }
            return rows;
        case 23: // jobs: the export and import jobs of the tapes
            synchronized (tape.jobs) {
                for (com.rennonix.ipsan.rpc.TLEJobInfo j : tape.jobs.values()) {
                    String[] v = { name(j.vLibVID == 0 ? TapeReplies.vault(doc) : j.vLibVID), cString(j.vBarcode) },
                            p = { name(j.pLibVID), cString(j.pBarcode) };
                    boolean export = j.jobType <= 4;
                    rows.add(String.join(";", s, "" + j.jobID, "" + j.jobType, (export ? v : p)[0], (export ? v : p)[1], (export ? p : v)[0],
                            (export ? p : v)[1], "" + j.jobType, "" + j.jobStatus, "" + j.transferredMB,
                            "" + j.transferredMB / Math.max(j.elapsedTime, 1), "" + j.startTime, "" + (j.startTime + j.elapsedTime)));
                }
            }
            return rows;
        case 25: // virtual libraries: models, drives, tapes in them, their slots and storage (MB)
            for (org.w3c.dom.Element lib : elements("VirtualDev")) {
                if (!"VLIB".equals(lib.getAttribute("type")))
                    continue;
                List<org.w3c.dom.Element> drives = children(lib, "TapeDriveProperties");
                String[] model = { "", "", "" };
                for (String[] m : tape.models("tle.drive."))
                    if (!drives.isEmpty() && m[0].equals(drives.get(0).getAttribute("type")))
                        model = m;
                long tapes = 0, mb = 0;
                for (org.w3c.dom.Element t : TapeReplies.tapes(doc))
                    if (TapeReplies.library(doc, where.get(TapeReplies.id(t))[0]) == TapeReplies.id(lib)) {
                        tapes++;
                        mb += sectors(t) / 2048;
                    }
                org.w3c.dom.Element i = DiskReplies.child(lib, "InquiryString");
                String inq = (i == null ? "" : i.getTextContent()) + "                                        ";
                rows.add(String.join(";", s, lib.getAttribute("name"), lib.getAttribute("id"), inq.substring(16, 24).trim(),
                        inq.substring(24, 40).trim(), model[1], model[2], "" + drives.size(), "" + tapes,
                        orZero(sub(lib, "TapeLibraryProperties", "slots")), orZero(sub(lib, "TapeLibraryProperties", "ieSlots")), "" + mb));
            }
            return rows;
        case 26: // virtual tapes: where each is (library, drive, slot) and its sizes (MB)
        case 29:
        case 30:
            for (org.w3c.dom.Element t : TapeReplies.tapes(doc)) {
                int[] w = where.get(TapeReplies.id(t));
                int lib = TapeReplies.library(doc, w[0]);
                org.w3c.dom.Element at = TapeReplies.vdev(doc, w[0]);
                boolean inDrive = at != null && "VDRIVE".equals(at.getAttribute("type"));
                rows.add(String.join(";", s, name(lib), t.getAttribute("name"), t.getAttribute("id"),
                        TapeReplies.barcode(t), "" + sectors(t) / 2048, inDrive ? name(w[0]) : "", inDrive || lib == 0 ? "" : "" + w[1],
                        orZero(sub(t, "TapeProperties", "maxTapeCapacityMB")), "" + sectors(t) / 2048, "" + sectors(t) / 2048, "1:1"));
            }
            return rows;
        case 31: // LUNs: each device assigned to clients, at its first client's address, with those clients
            for (org.w3c.dom.Element vd : elements("VirtualDev")) {
                List<String> clients = new ArrayList<String>();
                org.w3c.dom.Element at = null;
                for (org.w3c.dom.Element c : elements("VirtualDevConnection"))
                    if (c.getAttribute("id").equals(vd.getAttribute("id"))) {
                        clients.add(((org.w3c.dom.Element) c.getParentNode().getParentNode()).getAttribute("name"));
                        at = at == null ? c : at;
                    }
                if (at == null)
                    continue;
                int[] w = where.getOrDefault(TapeReplies.id(vd), new int[] { 0, 0 });
                boolean isTape = "TAPE".equals(vd.getAttribute("type"));
                rows.add(String.join(";", s, ((org.w3c.dom.Element) at.getParentNode()).getAttribute("number"), at.getAttribute("channel"),
                        at.getAttribute("scsiID"), at.getAttribute("lun"), vd.getAttribute("type"), vd.getAttribute("name"), TapeReplies.barcode(vd),
                        isTape ? name(TapeReplies.library(doc, w[0])) : "", "", isTape ? "" + w[1] : "", String.join(",", clients)));
            }
            return rows;
        case 32: // physical tapes of the physical libraries, with the virtual tape of the same barcode
            for (String key : server.settings.stringPropertyNames())
                if (key.startsWith("ptapes.") && byAttr("VirtualDev", "name", key.substring(7)) != null)
                    for (String b : server.settings.getProperty(key).split(",")) {
                        org.w3c.dom.Element t = null;
                        for (org.w3c.dom.Element v : TapeReplies.tapes(doc))
                            t = TapeReplies.barcode(v).equals(b.trim()) ? v : t;
                        long made = started / 1000;
                        rows.add(String.join(";", s, b.trim(), "" + made, t == null ? "" : b.trim(), t == null ? "" : "" + made,
                                t == null ? "" : "" + now(), t == null ? "" : "" + sectors(t) / 2048));
                    }
            return rows;
        default: // SIR (33-38): each policy held and each of its tapes; the deduplication statistics a day of the range asked for
            long from = Long.parseLong(required[1]), to = Math.min(Long.parseLong(request[3].split(",")[0]), now());
            long[][] days = new long[(int) Math.max(0, (to - from) / 86400 + 1)][3];
            for (SirNasReplies.Policy p : server.replier(SirNasReplies.class).policies().values())
                rows.addAll(sirRows(type, s, p, from, days));
            for (int d = 0; type == 36 && d < days.length; d++)
                rows.add(String.join(";", s, "" + (d + 1), "" + (from + d * 86400L), "" + days[d][0], "" + days[d][1], "" + days[d][2], "0",
                        days[d][1] == 0 ? "0" : "" + (double) days[d][0] / days[d][1]));
            return rows;
        }
    }

    /**
     * The SIR report rows of a policy, run at its last run (else its first): its tapes' data
     * deduplicated two to one, one after the other, at a second a 100 MB; the run added to its day.
     */
    List<String> sirRows(int type, String s, SirNasReplies.Policy p, long from, long[][] days) throws Exception {
        com.rennonix.ipsan.rpc.VTSPolicy v = p.vts;
        long start = p.lastRun > 0 ? p.lastRun : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v.trigger.dateTime).getTime() / 1000, end = start, total = 0;
        List<String[]> tapes = new ArrayList<String[]>();
        for (com.rennonix.ipsan.rpc.VTSTape t : v.tapes) {
            org.w3c.dom.Element vd = TapeReplies.vdev(server.configDocument(), t.id);
            long mb = vd == null ? 0 : sectors(vd) / 2048;
            total += mb;
            tapes.add(new String[] { t.name, vd == null ? "" : TapeReplies.barcode(vd), "" + mb, "" + mb / 2, "" + end, "" + (end += 1 + mb / 100),
                    "" + (1 + mb / 100), orZero(sub(vd, "TapeProperties", "maxTapeCapacityMB")) });
        }
        String status = new String[] { "Idle", "Running", "Suspended" }[p.status], repl = v.replicationEnabled != 0 ? "" + end : "0";
        String run = String.join(";", "" + total, "" + total / 2, "2.0"), took = "" + (end - start);
        String policy = String.join(";", s, v.name, "" + v.tapes.length, v.server.name, v.server.ip);
        String setup = String.join(";", policy, "" + v.trigger.triggerType, "" + v.trigger.minimumData, v.trigger.dateTime, "" + v.replicationEnabled, v.targetName, v.targetIP);
        List<String> rows = new ArrayList<String>();
        if (type == 33)
            rows.add(String.join(";", setup, "" + start, took, p.lastRun > 0 ? "Manual" : "Scheduled", run, v.replicationEnabled != 0 ? took : "0", run, status));
        else if (type == 37)
            rows.add(String.join(";", policy, v.targetName, v.targetIP, "" + start, "" + end, run, status));
        for (String[] t : tapes)
            if (type == 34)
                rows.add(String.join(";", s, v.name, t[0], t[1], "1", t[7], t[2], t[2], t[3], "2.0", t[5], repl, "" + (end + 86400)));
            else if (type == 35)
                rows.add(String.join(";", setup, "" + start, "" + end, t[0], t[1], t[4], t[6], t[2], t[3], "2.0", repl, t[6], t[2], t[3], "2.0", status));
            else if (type == 38)
                rows.add(String.join(";", s, v.name, v.server.name, v.server.ip, v.targetName, v.targetIP, "" + start, "" + end, t[0], t[1], t[4], t[5], t[2], t[3], "2.0"));
        // the run's data and time, on its day of the range (from)
        if (start >= from && (start - from) / 86400 < days.length) {
            long[] day = days[(int) ((start - from) / 86400)];
            day[0] += total;
            day[1] += total / 2;
            day[2] += end - start;
        }
        return rows;
    }

    /** One throughput row a time unit of the request, as serverThroughputRows grows them, for n devices, after the head columns. */
    static List<String> unitRows(String[] required, String head, int n) {
        long start = Long.parseLong(required[1]);
        int unit = new int[] { 60, 60, 3600, 86400 }[Math.min(Math.max(Integer.parseInt(required[2]), 0), 3)];
        List<String> rows = new ArrayList<String>();
        for (int i = 1; i <= Math.max(Integer.parseInt(required[3]), 1); i++)
            rows.add(String.join(";", head, "" + (start + (i - 1) * unit), "" + (start + i * unit),
                    "" + 4096L * n * i, "" + 2048L * n * i, "" + (1024 * 1024 + i * 4096), "" + (5 + i % 90)));
        return rows;
    }

    /** The disk's SCSI address: adapter, channel, id, LUN. */
    static String[] address(org.w3c.dom.Element pd) {
        return new String[] { sub(pd, "SCSIAddress", "adapter"), sub(pd, "SCSIAddress", "channel"), sub(pd, "SCSIAddress", "id"), sub(pd, "SCSIAddress", "lun") };
    }

    /** The attribute of the element's first descendant of the tag ("" without one). */
    static String sub(org.w3c.dom.Element e, String tag, String attr) {
        List<org.w3c.dom.Element> l = e == null ? new ArrayList<org.w3c.dom.Element>() : children(e, tag);
        return l.isEmpty() ? "" : l.get(0).getAttribute(attr);
    }

    static List<org.w3c.dom.Element> children(org.w3c.dom.Element e, String tag) {
        return TapeReplies.elements(e.getElementsByTagName(tag));
    }

    /** The sectors of a segment, first to last. */
    static long sectorsOf(org.w3c.dom.Element seg) {
        return Long.parseLong(seg.getAttribute("lastSector")) - Long.parseLong(seg.getAttribute("firstSector")) + 1;
    }

    /** The disk's sectors. */
    static long size(org.w3c.dom.Element pd) {
        return Long.parseLong(orZero(sub(pd, "Geometry", "endingSector"))) - Long.parseLong(orZero(sub(pd, "Geometry", "startingSector"))) + 1;
    }

    /** Sectors of the disk in MB. */
    static long mb(org.w3c.dom.Element pd, long sectors) {
        return sectors * Long.parseLong(orZero(sub(pd, "Geometry", "sectorSize"))) / (1024 * 1024);
    }

    /** The configuration's first element of the tag whose attribute has that value, or null. */
    org.w3c.dom.Element byAttr(String tag, String attr, String value) throws Exception {
        for (org.w3c.dom.Element e : elements(tag))
            if (e.getAttribute(attr).equals(value))
                return e;
        return null;
    }

    static String orZero(String v) {
        return v.isEmpty() ? "0" : v;
    }

    /** The name of the configuration's device of that id ("" without one). */
    String name(int vid) throws Exception {
        org.w3c.dom.Element v = TapeReplies.vdev(server.configDocument(), vid);
        return v == null ? "" : v.getAttribute("name");
    }
}
