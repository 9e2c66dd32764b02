package com.rennonix.ipsan.console.xmlnode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormat;

import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.BlkDevInfo;
import com.rennonix.ipsan.rpc.CPUInfo;
import com.rennonix.ipsan.rpc.FCData;
import com.rennonix.ipsan.rpc.FCDataRecord;
import com.rennonix.ipsan.rpc.GetFCStatsRes;
import com.rennonix.ipsan.rpc.GetSystemInfoRes;
import com.rennonix.ipsan.rpc.GetVDevStatsRes;
import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.rpc.SystemInfo;
import com.rennonix.ipsan.rpc.VDevData;
import com.rennonix.ipsan.rpc.VDevRecord;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

/**
 * Statistics: the replies the server sends (GetVDevStats, GetFCStats, GetSystemInfo;
 * records newest first) fed to the data models the way the statistic panels' models do
 * (updateData with the bridge's interval), and the series, scales and counters the chart and text
 * panels read from them. The panels themselves need a screen, so they are not built here.
 */
public class StatsDataModelTest {

    static VDevData vdev(int vid, int kbReadLo, int kbReadHi, int writeCmd) {
        return new VDevData(vid, 0, 512, 0,
                new BlkDevInfo(new Int64(kbReadLo, kbReadHi), new Int64(), 0, writeCmd, 0, 0, 0, 0));
    }

    static VDevRecord vrec(int t, VDevData... d) {
        return new VDevRecord(t, d);
    }

    static FCData fc(byte[] init, byte[] tgt, int reads) {
        return new FCData(init, tgt, new Int64(), new Int64(), new Int64(reads, 0), new Int64(), 0, 0, 0, 0, 0, 0);
    }

    static SystemInfo sys(int t, int kbUsed, int lastIdle) {
        // two CPUs: only the last entry counts
        return new SystemInfo(t, 0, 0, 0, 0, 4194304, kbUsed, 0, 0, 0, 0,
                new CPUInfo[] { new CPUInfo(0, 0, 0, 9999), new CPUInfo(0, 0, 0, lastIdle) });
    }

    static long[] series(DynamicDataModel m) {
        long[] v = new long[m.getPointNum()];
        for (int i = 0; i < v.length; i++)
            v[i] = m.getPointValueAt(i);
        return v;
    }

    static int timeAt(DynamicDataModel m, int i) {
        return ((DynamicDataModel.MyPoint) m.m_outputData.elementAt(i)).time;
    }

    @Test
    public void counterRepliesPlotAsRatesOverTheInterval() {
        // vid 7's KB-read counter crosses the 32-bit low word (hi/lo unsigned halves)
        GetVDevStatsRes first = new GetVDevStatsRes(0, new VDevRecord[] {
                vrec(120, vdev(7, 0x100, 1, 400), vdev(9, 3760, 0, 20000)),
                vrec(110, vdev(7, 0x10, 1, 160), vdev(9, 1500, 0, 9000)),
                vrec(100, vdev(7, 0xFFFFFFF0, 0, 100), vdev(9, 1000, 0, 5000)) });

        // logical resources (id -1): all devices summed; first record is the baseline only
        DeviceStatsDataModel all = new DeviceStatsDataModel(DeviceStatsDataModel.READBYTE_N, -1);
        all.updateData(null, first, 10);
        assertEquals("(sum110-sum100)/10, (sum120-sum110)/10, truncated", "[53, 250]",
                java.util.Arrays.toString(series(all)));
        assertEquals(110, timeAt(all, 0));
        assertEquals(120, all.getLatestTimestamp());
        assertEquals(0x100000100L + 3760, all.getCumulateValue());
        assertEquals(250, all.getMaxValue());
        assertEquals(XmlNodeStr.Statistic_KBUnit_text, all.getUnitName());

        // a virtual device (its vid): only that device's command counter
        DeviceStatsDataModel one = new DeviceStatsDataModel(DeviceStatsDataModel.WRITECMD_N, 7);
        one.updateData(null, first, 10);
        assertEquals("[6, 24]", java.util.Arrays.toString(series(one)));
        assertEquals("", one.getUnitName());

        // trip meter counts counter growth and seconds from now on
        all.setTripMeter(true);
        all.setCounting(true);
        assertEquals(120, all.getTripMeterStartTM());
        // next poll: 30 s later (two samples missed), 3000 KB more
        all.updateData(null, new GetVDevStatsRes(0, new VDevRecord[] {
                vrec(150, vdev(7, 0x100, 1, 400), vdev(9, 6760, 0, 20000)) }), 10);
        assertEquals(5, all.getPointNum());
        assertEquals(150, all.getLatestTimestamp());
        assertEquals(100, all.getCurrDataValue());
        for (int i = 2; i <= 3; i++) {
            assertEquals("filler at each missed interval", 110 + 10 * i, timeAt(all, i));
            long v = all.getPointValueAt(i);
            assertTrue("filler between neighbours: " + v, v >= 100 && v < 250);
        }
        assertEquals(3000, all.getMeterValue());
        assertEquals("00:00:30", all.getTimerValue());
        assertEquals(((DecimalFormat) DecimalFormat.getInstance()).format(3000L) + XmlNodeStr.Statistic_KBUnit_text,
                all.getTextDisplayValue());

        // a reply that is not newer than the last sample changes nothing
        all.updateData(null, new GetVDevStatsRes(0, new VDevRecord[] {
                vrec(150, vdev(7, 0, 5, 0), vdev(9, 0, 5, 0)) }), 10);
        assertEquals(5, all.getPointNum());
        assertEquals(3000, all.getMeterValue());

        // FC adapter: entries whose initiator or target WWPN is the adapter's (any case) are summed
        byte[] mine = { 0x21, 0x00, 0x00, 0x1B, 0x32, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
        byte[] other = { 0x50, 0x06, 0x01, 0x60, 0x00, 0x00, 0x00, 0x01 };
        byte[] other2 = { 0x50, 0x06, 0x01, 0x60, 0x00, 0x00, 0x00, 0x02 };
        FCStatsDataModel port = new FCStatsDataModel(FCStatsDataModel.READCMD_N, "2100001B32ABCDEF");
        port.updateData(null, new GetFCStatsRes(0, new FCDataRecord[] {
                new FCDataRecord(205, new FCData[] { fc(mine, other, 1600), fc(other, mine, 100), fc(other, other2, 90000) }),
                new FCDataRecord(200, new FCData[] { fc(mine, other, 1000), fc(other, mine, 50), fc(other, other2, 7000) }) }), 5);
        assertEquals("(1700-1050)/5", "[130]", java.util.Arrays.toString(series(port)));
    }

    @Test
    public void gaugeRepliesPlotAsValuesOnTheirScale() {
        // server CPU/memory (GetSystemInfo): values as sent, not differences
        GetSystemInfoRes res = new GetSystemInfoRes(0, new SystemInfo[] {
                sys(320, 2048000, 2000), sys(310, 1536000, 7550), sys(300, 1024000, 9000) });
        XSANBridge server = new XSANBridge() { }; // the server node the panel passes (only cast)
        MemNCPUStatsDataModel cpu = new MemNCPUStatsDataModel(MemNCPUStatsDataModel.CPU_USED_N, -1);
        MemNCPUStatsDataModel mem = new MemNCPUStatsDataModel(MemNCPUStatsDataModel.MEM_USED_N, -1);
        cpu.updateData(server, res, 10);
        mem.updateData(server, res, 10);
        assertEquals("100 - idle/100 of the last CPU", "[25, 80]", java.util.Arrays.toString(series(cpu)));
        assertEquals(100, cpu.getMaxValue());
        assertEquals("KB used to MB", "[1500, 2000]", java.util.Arrays.toString(series(mem)));
        assertEquals("scale is the total memory in MB", 4096, mem.getMaxValue());
        assertEquals(XmlNodeStr.Statistic_MBUnit_Symbol, mem.getUnitName());

        // server statistics graphs: memory scaled to the total in KB, CPU to 100 %
        boolean remote = Global.isRemoteXML;
        Global.isRemoteXML = false;
        try {
            RealTimeData rt = new RealTimeData(null, null, 1000);
            MemoryData memData = new MemoryData("m", rt);
            CPUData cpuData = new CPUData("c", rt);
            // KB: at least a megabyte, at most the heap's limit
            assertTrue(rt.getTotalMemory() >= 1024 && rt.getTotalMemory() * 1024L <= Runtime.getRuntime().maxMemory());
            assertEquals(rt.getTotalMemory(), memData.getMaxValue());
            assertEquals(((DecimalFormat) DecimalFormat.getInstance()).format(rt.getTotalMemory()) + XmlNodeStr.Unit_K_text,
                    memData.getDataHeading());
            assertEquals(RealTimeData.MEMORY_DATA, memData.getDataIndex());
            assertEquals(100, cpuData.getMaxValue());
            assertEquals(RealTimeData.CPU_DATA, cpuData.getDataIndex());
        } finally {
            Global.isRemoteXML = remote;
        }
    }
}
