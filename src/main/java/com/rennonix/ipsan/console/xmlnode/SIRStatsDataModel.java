/*
 * Collects SIR statistics from every SAN host under the attached GUI group and keeps per-statistic
 * results that callers read back by name. refreshData and callGetSIRConfigRPC issue one RPC per
 * host and statistic. Each value goes through SIRStatsProcessor.convertToBytes, and results from
 * several hosts are summed into the first result stored for that name. The tables are rebuilt
 * inside synchronized methods, so a refresh and a read of the same table can interleave. Another
 * group of private methods builds synthetic historical series from JFreeChart time periods.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.rpc.AccumulativeStatVersion;
import com.rennonix.ipsan.rpc.HistStatData;
import com.rennonix.ipsan.rpc.HistStatDataVersion;
import com.rennonix.ipsan.rpc.HistStatParam;
import com.rennonix.ipsan.rpc.RealTimeStatParam;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SirGetStatisticArgs;
import com.rennonix.ipsan.rpc.SirGetStatisticRes;
import com.rennonix.ipsan.rpc.StatDataPoint;
import com.rennonix.ipsan.rpc.StatDataSet;
import com.rennonix.ipsan.rpc.StatInfo;
import com.rennonix.ipsan.rpc.StatisticGetAccumulativeArgs;
import com.rennonix.ipsan.rpc.StatisticGetAccumulativeRes;
import com.rennonix.ipsan.rpc.StatisticGetDataSetInfoArgs;
import com.rennonix.ipsan.rpc.StatisticGetDataSetInfoRes;
import com.rennonix.ipsan.rpc.StatisticGetHistoricalArgs;
import com.rennonix.ipsan.rpc.StatisticGetHistoricalRes;
import com.rennonix.ipsan.rpc.StatisticGetRealTimeArgs;
import com.rennonix.ipsan.rpc.StatisticGetRealTimeRes;
import com.rennonix.ipsan.rpc.StatisticResetHistoricalArgs;
import com.rennonix.ipsan.rpc.StatisticResetHistoricalRes;
import com.rennonix.ipsan.util.Debug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Second;

public class SIRStatsDataModel {
    /**
     * Data-type selectors used by refreshData and getStatNames; ALL_DATA is handled only by
     * getStatNames, where it joins the real-time and trip-odometer names.
     */
    public static final int ALL_DATA = -1;
    public static final int TRIP_ODOMETER_DATA = 0;
    public static final int REAL_TIME_DATA = 1;
    public static final int HISTORICAL_DATA = 2;
    public static final int ACCUMULATIVE_DATA = 3;

    /**
     * Number of points generated per interval series by the fake historical builders.
     */
    private static final int SECOND_AVAILABLE_POINTS = 1024;
    private static final int MINUTE_AVAILABLE_POINTS = 1024;
    private static final int HOUR_AVAILABLE_POINTS = 1024;
    private static final int DAY_AVAILABLE_POINTS = 1024;

    /**
     * Data-set info from the last host that getRealTimeRes queried; each host overwrites it.
     */
    private StatInfo[] statInfo = null;
    /**
     * Result tables keyed by statistic name; each holds one entry per name, summed across hosts.
     */
    private Hashtable<String, StatisticGetRealTimeRes> currentRealTimeRes = new Hashtable<String, StatisticGetRealTimeRes>(0);
    private Hashtable<String, StatisticGetHistoricalRes> currentHistoricalRes = new Hashtable<String, StatisticGetHistoricalRes>(0);
    private Hashtable<String, StatisticGetAccumulativeRes> currentAccumulativeTripOdometerRes = new Hashtable<String, StatisticGetAccumulativeRes>(0);
    private Hashtable<String, StatisticGetAccumulativeRes> currentAccumulativeRes = new Hashtable<String, StatisticGetAccumulativeRes>(0);

    /**
     * Source of the host list; until setGuiSIRGroup is called, every fetch finds no hosts and
     * stores nothing.
     */
    private GuiSIRGroup guig = null;

    /**
     * Starting periods for the fake series, set by getFakeHistoricalRes; the values after them are
     * the base values of the generated second, minute, hour and day points.
     */
    private Second second = null;
    private Minute minute = null;
    private Hour hour = null;
    private Day day = null;
    private int secondStartVal = 2000;
    private int minuteStartVal = 1000;
    private int hourStartVal = 500;
    private int dayStartVal = 1;

    /**
     * Handles only trip-odometer, historical and accumulative data; REAL_TIME_DATA, ALL_DATA and
     * any other value leave the model unchanged. For the two accumulative kinds, the table is
     * swapped for a new empty one before fetching, so a reader calling a getter mid-refresh sees
     * an empty or partly filled table.
     */
    public void refreshData(int dataType) {

        switch(dataType) {
        case TRIP_ODOMETER_DATA:
            currentAccumulativeTripOdometerRes = new Hashtable<String, StatisticGetAccumulativeRes>(0);
            getAccumulativeRes(TRIP_ODOMETER_DATA);
            break;

        case HISTORICAL_DATA:
            getHistoricalRes();
            break;

        case ACCUMULATIVE_DATA:
            currentAccumulativeRes = new Hashtable<String, StatisticGetAccumulativeRes>(0);
            getAccumulativeRes(ACCUMULATIVE_DATA);
            break;
        }

    }

    /**
     * Returns the smallest system time reported by any host, or 0 when there are no hosts. For
     * example, hosts reporting 1000 and 990 give 990.
     */
    public long getServerTime() {
        Set<SANHost> sanHostList = getSANHostList();
        if(sanHostList == null) return 0;

        ServerDateTime serverDateTime = null;
        for(SANHost sanHost : sanHostList) {
            ServerDateTime tempServerDateTime = sanHost.getServerDateTime();
            if(serverDateTime == null)
                serverDateTime = tempServerDateTime;
            else {
                // Keeps the earlier of the two times, so the result follows the host whose clock
                // reads lowest.
                if(tempServerDateTime.getSystemTime() < serverDateTime.getSystemTime())
                    serverDateTime = tempServerDateTime;
            }

        }

        if(serverDateTime == null) return 0;

        return serverDateTime.getSystemTime();
    }

    /**
     * Failover-standby hosts are skipped. Every other host is asked for each name from
     * getStatNames(dataType) with accumulative version 1. A failed call, either a nonzero retCode
     * or an exception, is printed and that name is skipped for that host. The first host to answer
     * for a name stores its result with the total replaced by its converted value. Each later
     * host's converted total is added into that same stored object. For example, converted totals
     * of 3000 and 2000 from two hosts leave 5000 under that name.
     */
    private synchronized void getAccumulativeRes(int dataType) {

        // Empties the table being rebuilt, so only the totals from this call remain.
        if(dataType == TRIP_ODOMETER_DATA)
            currentAccumulativeTripOdometerRes.clear();
        else
            currentAccumulativeRes.clear();

        Set<SANHost> sanHostList = getSANHostList();
        if(sanHostList == null) return;

        // HashSet iteration order decides which host's response object becomes the stored one for
        // each name.
        for(Iterator iter = sanHostList.iterator(); iter.hasNext();) {

            SANHost sanHost = (SANHost)iter.next();
            if(sanHost.m_guisb.isSIRFailoverStandby()) continue;

            int handle = sanHost.getHandle();

            AccumulativeStatVersion statVersion = new AccumulativeStatVersion(1);

            String statNames[] = getStatNames(dataType);

            for(int i = 0; i < statNames.length; i++) {
                StatisticGetAccumulativeRes res = null;
                String name = statNames[i];
                StatisticGetAccumulativeArgs accumulativeArgs = new StatisticGetAccumulativeArgs(handle, statVersion, name);
                try {
                    res = sanHost.getRPCServer().RPCStatisticGetAccumulative_1(accumulativeArgs);

                    if(res.retCode != 0) {
                        Debug.out(2L, "SIRStatsDataModel ", "failed to get accumulative stats " + name);
                        System.out.println("SIRStatsDataModel failed to get accumulative stats for " + name + " " + res.retCode);
                        res = null;
                    }
                } catch(Exception ex) {
                    System.out.println(ex.getLocalizedMessage());
                    res = null;
                }

                if(res == null) continue;

                // The trip-odometer and accumulative branches follow the same steps and differ
                // only in the table they fill and the console output.
                if(dataType == TRIP_ODOMETER_DATA) {

                    if(currentAccumulativeTripOdometerRes.size() > 0 && currentAccumulativeTripOdometerRes.containsKey(name)) {
                        StatisticGetAccumulativeRes existingResult = currentAccumulativeTripOdometerRes.get(name);
                        long value = res.stat.version1.statInfo.totalValue.value;
                        int base10Exponent = res.stat.version1.statInfo.base10exponent;
                        String unit = res.stat.version1.statInfo.unit;
                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(value, base10Exponent, unit);
                        // Adds into the object already in the table, so the stored response is
                        // changed in place.
                        existingResult.stat.version1.statInfo.totalValue.value += convertedValue;

                    } else {
                        if(currentAccumulativeTripOdometerRes == null) currentAccumulativeTripOdometerRes = new Hashtable<String, StatisticGetAccumulativeRes>(
                                                                                                                                                                0);
                        long value = res.stat.version1.statInfo.totalValue.value;
                        int base10Exponent = res.stat.version1.statInfo.base10exponent;
                        String unit = res.stat.version1.statInfo.unit;
                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(value, base10Exponent, unit);
                        // Overwrites the raw total with the converted one before storing, so every
                        // total in the table is in converted units.
                        res.stat.version1.statInfo.totalValue.value = convertedValue;
                        currentAccumulativeTripOdometerRes.put(name, res);

                    }

                } else {

                    if(currentAccumulativeRes.size() > 0 && currentAccumulativeRes.containsKey(name)) {
                        StatisticGetAccumulativeRes existingResult = currentAccumulativeRes.get(name);
                        long value = res.stat.version1.statInfo.totalValue.value;

                        System.out.println("add value " + value);
                        int base10Exponent = res.stat.version1.statInfo.base10exponent;
                        System.out.println("add exponent " + base10Exponent);
                        String unit = res.stat.version1.statInfo.unit;
                        System.out.println("add unit " + unit);
                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(value, base10Exponent, unit);
                        System.out.println("add convertedValue " + convertedValue);
                        existingResult.stat.version1.statInfo.totalValue.value += convertedValue;

                    } else {
                        if(currentAccumulativeRes == null) currentAccumulativeRes = new Hashtable<String, StatisticGetAccumulativeRes>(0);
                        long value = res.stat.version1.statInfo.totalValue.value;

                        System.out.println("value " + value);
                        int base10Exponent = res.stat.version1.statInfo.base10exponent;
                        System.out.println("exponent " + base10Exponent);
                        String unit = res.stat.version1.statInfo.unit;
                        System.out.println("unit " + unit);
                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(value, base10Exponent, unit);
                        System.out.println("convertedValue " + convertedValue);
                        res.stat.version1.statInfo.totalValue.value = convertedValue;
                        currentAccumulativeRes.put(name, res);

                    }

                }

            }

        }

    }

    /**
     * Unlike the other fetchers, this one takes statistic names from each host's data-set info,
     * not from getStatNames, and it does not skip standby hosts. If any host yields no info, the
     * method returns at once. Results gathered from hosts already visited stay in the table, and
     * hosts not yet visited are not queried.
     */
    private synchronized void getRealTimeRes() {
        // Starts from a fresh table, so results from an earlier call never carry over.
        currentRealTimeRes = null;
        currentRealTimeRes = new Hashtable<String, StatisticGetRealTimeRes>(0);

        Set<SANHost> sanHostList = getSANHostList();
        if(sanHostList == null) return;

        for(Iterator iter = sanHostList.iterator(); iter.hasNext();) {
            SANHost sanHost = (SANHost)iter.next();

            int handle = sanHost.getHandle();
            StatisticGetDataSetInfoRes dataInfoRes = null;

            dataInfoRes = getStatisticDataSetInfo(sanHost);

            if(dataInfoRes == null || dataInfoRes.dataSetInfo == null || dataInfoRes.dataSetInfo.version1.info.length <= 0) {
                System.out.println("DID NOT GET STATINFO");
                return;
            }

            statInfo = dataInfoRes.dataSetInfo.version1.info;

            for(int i = 0; i < statInfo.length; i++) {
                StatisticGetRealTimeRes res = null;

                String name = statInfo[i].name;
                RealTimeStatParam rtParam = new RealTimeStatParam();
                rtParam.version1.name = name;
                rtParam.paramVersion.value = 1;

                StatisticGetRealTimeArgs rtArgs = new StatisticGetRealTimeArgs(handle, rtParam);

                try {
                    res = sanHost.getRPCServer().RPCStatisticGetRealTime_1(rtArgs);
                    if(res.retCode != 0) {
                        Debug.out(2L, "SIRStatisticTabPanel ", "failed to get real time stats " + name);
                        res = null;
                    }
                } catch(Exception ex) {
                    System.out.println(ex.getLocalizedMessage());
                    res = null;
                }

                if(res != null) {
                    // Only the current data point passes through convertToBytes when merging. The
                    // total value of the later host is added as received.
                    if(currentRealTimeRes.size() > 0 && currentRealTimeRes.containsKey(name)) {
                        StatisticGetRealTimeRes existingResult = currentRealTimeRes.get(name);

                        long value = res.data.version1.dataPoint.value;
                        int base10Exponent = res.data.version1.statInfo.base10exponent;
                        String unit = res.data.version1.statInfo.unit;

                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(value, base10Exponent, unit);

                        existingResult.data.version1.dataPoint.value += convertedValue;
                        existingResult.data.version1.statInfo.totalValue.value += res.data.version1.statInfo.totalValue.value;

                    } else {
                        long value = res.data.version1.dataPoint.value;
                        int base10Exponent = res.data.version1.statInfo.base10exponent;
                        String unit = res.data.version1.statInfo.unit;

                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(value, base10Exponent, unit);
                        // The first host's point value is converted in place, but its total value
                        // is stored as received.
                        res.data.version1.dataPoint.value = convertedValue;
                        currentRealTimeRes.put(name, res);
                    }
                }
            }
        }

    }

    /**
     * Skips standby hosts and asks each remaining host for the historical series of both fixed
     * names. The first host's result is stored with its total and every point of every data set
     * converted. Later hosts add their converted total and have their points merged through
     * addDataSets.
     */
    private synchronized void getHistoricalRes() {
        // Clears the old table and then replaces it, so any caller still holding the old table
        // sees it empty.
        currentHistoricalRes.clear();
        currentHistoricalRes = new Hashtable<String, StatisticGetHistoricalRes>(0);

        Set<SANHost> sanHostList = getSANHostList();
        if(sanHostList == null) return;

        for(Iterator iter = sanHostList.iterator(); iter.hasNext();) {
            SANHost sanHost = (SANHost)iter.next();
            if(sanHost.m_guisb.isSIRFailoverStandby()) continue;

            int handle = sanHost.getHandle();

            String statNames[] = getStatNames(HISTORICAL_DATA);

            for(int i = 0; i < statNames.length; i++) {
                StatisticGetHistoricalRes res = null;

                String name = statNames[i];
                HistStatParam histParam = new HistStatParam();
                histParam.version1.name = name;
                histParam.paramVersion.value = 1;
                histParam.version1.dataSetIndex = -1;

                StatisticGetHistoricalArgs histArgs = new StatisticGetHistoricalArgs(handle, histParam);

                try {
                    res = sanHost.getRPCServer().RPCStatisticGetHistorical_1(histArgs);
                    if(res.retCode != 0) {
                        Debug.out(2L, "SIRStatsDataModel ", "failed to get historical stats " + name);
                        System.out.println("SIRStatsDataModel failed getting historical stats for " + name + " with return code " + res.retCode);
                        res = null;
                    }
                } catch(Exception ex) {
                    System.out.println(ex.getMessage());
                    res = null;
                }

                if(res != null) {
                    if(currentHistoricalRes.containsKey(name)) {
                        StatisticGetHistoricalRes existingResult = currentHistoricalRes.get(name);
                        StatDataSet existingDataSet[] = existingResult.data.version1.dataSet;
                        StatDataSet newDataSet[] = res.data.version1.dataSet;

                        // addDataSets edits the stored data-set array in place. The local
                        // reassignment is not needed for the merge to take effect.
                        existingDataSet = addDataSets(existingDataSet, newDataSet, res.data.version1.statInfo);
                        long convertedValue = (long)SIRStatsProcessor.convertToBytes(res.data.version1.statInfo.totalValue.value,
                                                                                     res.data.version1.statInfo.base10exponent,
                                                                                     res.data.version1.statInfo.unit);

                        existingResult.data.version1.statInfo.totalValue.value += convertedValue;

                    } else {

                        res.data.version1.statInfo.totalValue.value = (long)SIRStatsProcessor.convertToBytes(res.data.version1.statInfo.totalValue.value,
                                                                                                             res.data.version1.statInfo.base10exponent,
                                                                                                             res.data.version1.statInfo.unit);

                        StatDataSet convertedDataSets[] = convertDataSets(res.data.version1.dataSet, res.data.version1.statInfo);
                        res.data.version1.dataSet = convertedDataSets;

                        currentHistoricalRes.put(name, res);
                    }
                }
            }
        }

    }

    /**
     * Converts every point of every data set in place, using the exponent and unit from the
     * statistic info, and returns the same array. An empty array passes through unchanged.
     */
    private StatDataSet[] convertDataSets(StatDataSet toConvert[], StatInfo statInfo) {

        int base10Exponent = statInfo.base10exponent;
        String unit = statInfo.unit;

        for(int i = 0; i < toConvert.length; i++) {
            StatDataSet existingDataSet = toConvert[i];
            StatDataPoint dataPoints[] = existingDataSet.dataPoint;

            for(int j = 0; j < dataPoints.length; j++) {
                Date dateTime = new Date(dataPoints[j].timestamp * 1000L);

                dataPoints[j].value = (long)SIRStatsProcessor.convertToBytes(dataPoints[j].value, base10Exponent, unit);

            }
        }

        return toConvert;

    }

    /**
     * Only sets whose interval equals 2 are merged. For each such set in addTo, the first getFrom
     * set with interval 2 is merged into it, and other intervals keep only the first host's
     * points. A length mismatch is printed but processing continues. The array is changed in place
     * and returned.
     */
    private StatDataSet[] addDataSets(StatDataSet addTo[], StatDataSet getFrom[], StatInfo getFromStatInfo) {

        if(addTo.length != getFrom.length) System.out.println("DATA SET ARRAY LENGTHS ARE NOT EQUAL");

        for(int i = 0; i < addTo.length; i++) {
            StatDataSet existingDataSet = addTo[i];
            int interval = existingDataSet.interval;

            for(int j = 0; j < getFrom.length; j++) {
                StatDataSet newDataSet = getFrom[j];
                if(newDataSet.interval == interval && interval == 2) {
                    addTo[i].dataPoint = addDataSet(existingDataSet.dataPoint, newDataSet.dataPoint, getFromStatInfo);
                    break;
                }
            }
        }

        return addTo;

    }

    /**
     * Merges two point lists that must be sorted by ascending timestamp. Points with equal
     * timestamps are summed, with the getFrom value converted to bytes, and points found on one
     * side only are copied, getFrom values converted to bytes. With addTo timestamps 10 and 20 and getFrom timestamps 20 and 30, the
     * result is 10, 20 (summed) and 30.
     */
    private StatDataPoint[] addDataSet(StatDataPoint addTo[], StatDataPoint getFrom[], StatInfo getFromStatInfo) {

        // Points are collected in time order, and the list is copied into an array at the end.
        ArrayList<StatDataPoint> points = new ArrayList<StatDataPoint>();

        // Index in getFrom where scanning resumes for the next addTo point, so matched getFrom
        // points are not consumed twice.
        int jStart = 0;

        StatDataPoint datapoint1, datapoint2;
        int getFromExponent = getFromStatInfo.base10exponent;
        String getFromUnit = getFromStatInfo.unit;

        // An empty addTo gives an empty result, because this loop never runs. An empty getFrom
        // gives a copy of addTo, because each point is added after the empty inner loop.
        for(int i = 0; i < addTo.length; i++) {
            datapoint1 = addTo[i];

            for(int j = jStart; j < getFrom.length; j++) {
                datapoint2 = getFrom[j];

                // Copies addTo points that come before the current getFrom point unchanged. The i
                // bound stops at the end of addTo, leaving datapoint1 at the last point.
                while(datapoint1.timestamp < datapoint2.timestamp && i < addTo.length) {
                    points.add(datapoint1);
                    i++;
                    if(i < addTo.length) datapoint1 = addTo[i];
                }

                // Copies getFrom points that come before the current addTo point, converting their
                // values.
                while(datapoint2.timestamp < datapoint1.timestamp && j < getFrom.length) {
                    points.add(new StatDataPoint((long)SIRStatsProcessor.convertToBytes(datapoint2.value, getFromExponent, getFromUnit), datapoint2.timestamp));
                    j++;
                    if(j < getFrom.length) datapoint2 = getFrom[j];
                }

                if(datapoint1.timestamp == datapoint2.timestamp) {
                    long datapoint2ConvertedValue = (long)SIRStatsProcessor.convertToBytes(datapoint2.value, getFromExponent, getFromUnit);
                    points.add(new StatDataPoint(datapoint1.value + datapoint2ConvertedValue, datapoint1.timestamp));
                    // The getFrom point is consumed, so the next outer pass starts after it.
                    jStart = j + 1;
                    i++;
                    if(i < addTo.length) datapoint1 = addTo[i];

                } else {
                    // Once addTo is used up, each remaining getFrom point is appended converted.
                    // Otherwise scanning resumes at j.
                    if(i >= addTo.length && j < getFrom.length)
                        points.add(new StatDataPoint((long)SIRStatsProcessor.convertToBytes(getFrom[j].value, getFromExponent, getFromUnit), getFrom[j].timestamp));
                    else
                        jStart = j;
                }
            }

            // An addTo point still pending when the getFrom scan ends is copied as is.
            if(i < addTo.length) points.add(datapoint1);
        }

        StatDataPoint[] toReturn = new StatDataPoint[points.size()];
        for(int i = 0; i < points.size(); i++) {
            toReturn[i] = points.get(i);
        }

        return toReturn;

    }

    /**
     * Returns the combined SIR storage statistics of all non-standby hosts, or null when none
     * respond or any call throws.
     */
    public SirGetStatisticRes getStorageSizes() {
        return callGetSIRConfigRPC();
    }

    /**
     * These getters return null when the name is absent, including before the matching refresh has
     * run.
     */
    public StatisticGetAccumulativeRes getCurrentAccumulativeTripOdometerRes(String statType) {
        return currentAccumulativeTripOdometerRes.get(statType);
    }

    public StatisticGetAccumulativeRes getCurrentAccumulativeRes(String statType) {
        return currentAccumulativeRes.get(statType);
    }

    public StatisticGetHistoricalRes getCurrentHistoricalRes(String statType) {
        return currentHistoricalRes.get(statType);
    }

    public StatisticGetRealTimeRes getCurrentRealTimeRes(String type) {
        return currentRealTimeRes.get(type);
    }

    /**
     * Returns null when the host answers with a nonzero retCode or the call throws. Either way the
     * message is printed.
     */
    private StatisticGetDataSetInfoRes getStatisticDataSetInfo(SANHost sanHost) {

        StatisticGetDataSetInfoRes statInfoRes = null;
        int handle = sanHost.getHandle();
        StatisticGetDataSetInfoArgs statsArg = new StatisticGetDataSetInfoArgs(handle);

        try {
            SANConsoleRPC rpc = sanHost.getRPCServer();
            statInfoRes = rpc.RPCStatisticGetDataSetInfo_1(statsArg);
            if(statInfoRes.retCode != 0) {
                System.out.println("SIRStatsDataModel failed in getting statistics info with code " + statInfoRes.retCode);
                statInfoRes = null;
            }
        } catch(Exception ex) {
            System.out.println(ex.getMessage());
            statInfoRes = null;
        }

        return statInfoRes;
    }

    /**
     * Must be called before any fetch; the group's children supply the hosts for every RPC in this
     * class.
     */
    public void setGuiSIRGroup(GuiSIRGroup guiGroup) {
        guig = guiGroup;

    }

    /**
     * Builds a new set on each call and never returns null. With no group attached it is empty.
     * Each child of the group is cast to GuiSANBridge, so any other child type throws
     * ClassCastException. Bridges returning equal hosts collapse to one entry.
     */
    private Set<SANHost> getSANHostList() {
        Set<SANHost> sanHostList = new HashSet<SANHost>(1);

        if(guig != null) {
            for(Enumeration groupEnum = guig.children(); groupEnum.hasMoreElements();) {
                GuiSANBridge guiSanBridge = (GuiSANBridge)groupEnum.nextElement();
                sanHostList.add((SANHost)guiSanBridge.getSANHost());
            }
        }

        return sanHostList;
    }

    /**
     * The first successful host's result becomes the accumulator, and each later successful host is
     * added into it by combineSirStats. An exception from any host discards everything gathered and
     * returns null.
     */
    private synchronized SirGetStatisticRes callGetSIRConfigRPC() {
        SirGetStatisticRes m_SirStatistic = null;
        SirGetStatisticRes res;
        SirGetStatisticArgs arg;
        int ret = -1;

        Set<SANHost> sanHostList = getSANHostList();
        if(sanHostList == null) return m_SirStatistic;

        for(Iterator iter = sanHostList.iterator(); iter.hasNext();) {
            SANHost host = (SANHost)iter.next();
            // Standby hosts contribute nothing to the combined storage figures.
            if(host.m_guisb.isSIRFailoverStandby()) continue;

            try {
                arg = new SirGetStatisticArgs();
                arg.handle = host.getHandle();
                arg.supportedVersion.value = 1;
                res = host.getRPCServer().RPCSirGetStatistic_1(arg);

                // A failed accumulator is replaced by the next result, and a failed result is
                // ignored once the accumulator succeeds. For example, with retCodes 5, 0, 5 in
                // iteration order, the first result is replaced by the second, the third is
                // ignored, and the second is returned. When every host fails, the last failure is
                // returned.
                if(m_SirStatistic == null || m_SirStatistic.retCode != 0)
                    m_SirStatistic = res;
                else if(res.retCode == 0)
                    m_SirStatistic = combineSirStats(m_SirStatistic, res);

                ret = m_SirStatistic.retCode;

            } catch(Exception ex) {
                // An exception from any host discards everything gathered so far.
                return null;
            }
        }
        return m_SirStatistic;
    }

    /**
     * Adds each counter of newStat into existingStat field by field and returns existingStat
     * itself, changed in place.
     */
    private SirGetStatisticRes combineSirStats(SirGetStatisticRes existingStat, SirGetStatisticRes newStat) {

        existingStat.statistic.version1.dataStorage.totalObjects += newStat.statistic.version1.dataStorage.totalObjects;
        existingStat.statistic.version1.dataStorage.totalSectors += newStat.statistic.version1.dataStorage.totalSectors;
        existingStat.statistic.version1.dataStorage.usedSectors += newStat.statistic.version1.dataStorage.usedSectors;

        existingStat.statistic.version1.indexStorage.hits += newStat.statistic.version1.indexStorage.hits;
        existingStat.statistic.version1.indexStorage.lookups += newStat.statistic.version1.indexStorage.lookups;
        existingStat.statistic.version1.indexStorage.totalObjects += newStat.statistic.version1.indexStorage.totalObjects;
        existingStat.statistic.version1.indexStorage.totalSectors += newStat.statistic.version1.indexStorage.totalSectors;
        existingStat.statistic.version1.indexStorage.usedSectors += newStat.statistic.version1.indexStorage.usedSectors;

        existingStat.statistic.version1.hashStoreCache.BytesRemain += newStat.statistic.version1.hashStoreCache.BytesRemain;
        existingStat.statistic.version1.hashStoreCache.InitialBuckets += newStat.statistic.version1.hashStoreCache.InitialBuckets;
        existingStat.statistic.version1.hashStoreCache.ObjectCapacity += newStat.statistic.version1.hashStoreCache.ObjectCapacity;
        existingStat.statistic.version1.hashStoreCache.OverflowBuckets += newStat.statistic.version1.hashStoreCache.OverflowBuckets;
        existingStat.statistic.version1.hashStoreCache.TotalEntries += newStat.statistic.version1.hashStoreCache.TotalEntries;
        existingStat.statistic.version1.hashStoreCache.TotalOverflowEntries += newStat.statistic.version1.hashStoreCache.TotalOverflowEntries;

        return existingStat;

    }

    /**
     * Resets both trip-odometer statistics on every host, standby hosts included. A failure on the
     * first reset is printed and does not prevent the second reset or the resets on later hosts.
     */
    public synchronized void resetTripOdometer() {

        Set sanHostList = getSANHostList();
        if(sanHostList == null) return;

        for(Iterator iter = sanHostList.iterator(); iter.hasNext();) {
            SANHost sanHost = (SANHost)iter.next();

            int handle = sanHost.getHandle();
            StatisticResetHistoricalRes resetRes = null;
            // The reset names match the names getStatNames returns for TRIP_ODOMETER_DATA.
            StatisticResetHistoricalArgs resetArgs = new StatisticResetHistoricalArgs(handle, "SIR DATA STORED TRIP");

            try {
                resetRes = sanHost.getRPCServer().RPCStatisticResetHistorical_1(resetArgs);
                System.out.println(resetRes.retCode);
                if(resetRes.retCode != 0) {
                    System.out.println("reset data return code " + resetRes.retCode);
                    Debug.out(2L, "SIRStatsDataModel ", "failed to reset historical args ");
                    resetRes = null;
                }
            } catch(Exception ex) {
                System.out.println("Error resetting statistics " + ex.getMessage());
                resetRes = null;
            }

            resetArgs = null;
            resetArgs = new StatisticResetHistoricalArgs(handle, "SIR DATA SENT TRIP");

            try {
                resetRes = sanHost.getRPCServer().RPCStatisticResetHistorical_1(resetArgs);
                System.out.println(resetRes.retCode);
                if(resetRes.retCode != 0) {
                    System.out.println("reset data return code " + resetRes.retCode);
                    Debug.out(2L, "SIRStatsDataModel ", "failed to reset historical args ");
                    resetRes = null;
                }
            } catch(Exception ex) {
                System.out.println("Error resetting statistics " + ex.getMessage());
                resetRes = null;
            }
        }

    }

    /**
     * REAL_TIME, HISTORICAL and ACCUMULATIVE share the same two names, and TRIP_ODOMETER_DATA uses
     * their trip variants. ALL_DATA returns four names, the real-time pair followed by the trip
     * pair. Any other value returns null.
     */
    private String[] getStatNames(int dataType) {
        String[] names = null;
        switch(dataType) {
        case ALL_DATA:
            String namesA[] = getStatNames(REAL_TIME_DATA);
            String namesB[] = getStatNames(TRIP_ODOMETER_DATA);
            names = new String[namesA.length + namesB.length];
            System.arraycopy(namesA, 0, names, 0, namesA.length);
            System.arraycopy(namesB, 0, names, namesA.length, namesB.length);
            break;
        case REAL_TIME_DATA:
        case HISTORICAL_DATA:
        case ACCUMULATIVE_DATA:
            names = new String[2];
            names[0] = "SIR DATA STORED";
            names[1] = "SIR DATA SENT";
            break;
        case TRIP_ODOMETER_DATA:
            names = new String[2];
            names[0] = "SIR DATA STORED TRIP";
            names[1] = "SIR DATA SENT TRIP";
            break;
        }
        return names;
    }

    public void cleanup() {
    }

    /**
     * Prints each stored accumulative total to standard output, choosing the trip-odometer table
     * or the plain accumulative table by dataType.
     */
    private void printAccRes(int dataType) {

        if(dataType == TRIP_ODOMETER_DATA) {

            System.out.println("accumulative trip odometer data: ");
            for(Iterator iter = currentAccumulativeTripOdometerRes.keySet().iterator(); iter.hasNext();) {
                String key = (String)iter.next();
                StatisticGetAccumulativeRes res = currentAccumulativeTripOdometerRes.get(key);
                System.out.println(key + ": " + res.stat.version1.statInfo.totalValue.value);
            }

        } else {

            System.out.println("accumulative data: ");
            for(Iterator iter = currentAccumulativeRes.keySet().iterator(); iter.hasNext();) {
                String key = (String)iter.next();
                StatisticGetAccumulativeRes res = currentAccumulativeRes.get(key);
                System.out.println(key + ": " + res.stat.version1.statInfo.totalValue.value);
            }

        }

    }

    /**
     * Writes each stored historical statistic to a text file, giving its total and then every
     * point of data sets with interval 0 to 3. Timestamps are seconds, multiplied by 1000 for
     * Date. Any IOException is silently ignored.
     */
    private void printHistoricalRes() {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter("d:/histdata.txt"));
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
            for(Iterator iter = currentHistoricalRes.keySet().iterator(); iter.hasNext();) {
                String key = (String)iter.next();
                StatisticGetHistoricalRes res = currentHistoricalRes.get(key);
                out.write("************************************");
                out.write(key);
                out.newLine();
                out.write("total value timestamp ");
                out.write(sdf.format(new Date(((long)res.data.version1.statInfo.totalValue.timestamp) * 1000)));
                out.write("= " + res.data.version1.statInfo.totalValue.timestamp);
                out.newLine();
                out.write("total value =" + res.data.version1.statInfo.totalValue.value);
                out.newLine();
                out.newLine();
                StatDataSet[] dataSetArray = res.data.version1.dataSet;
                for(int i = 0; i < dataSetArray.length; i++) {
                    StatDataSet dataSet = dataSetArray[i];
                    int interval = dataSet.interval;
                    if(interval != 0 && interval != 1 && interval != 2
                       && interval != 3) continue;

                    StatDataPoint[] dataPointArray = dataSet.dataPoint;
                    out.write("------------------------------------------------------------------------------------------------------------------------");
                    out.newLine();
                    out.write("------------------------------------------------------------------------------------------------------------------------");
                    out.newLine();
                    out.write("interval " + interval);
                    out.newLine();
                    for(int j = 0; j < dataPointArray.length; j++) {
                        out.write(sdf.format(new Date(((long)dataPointArray[j].timestamp) * 1000)));
                        out.write(" timestamp = " + dataPointArray[j].timestamp);
                        out.write(" value= " + dataPointArray[j].value);
                        out.newLine();
                    }
                    out.newLine();

                }
                out.newLine();
            }
            out.close();
        } catch(IOException e) {}

    }

    /*
     * FAKE RESULTS
     */

    private int pickNumberInRange(int aLowerLimit, int aUpperLimit) {

        // Both limits are inclusive, so equal limits are rejected as well as an inverted range.
        if(aLowerLimit >= aUpperLimit) {
            StringBuilder message = new StringBuilder();
            message.append("Lower limit (");
            message.append(aLowerLimit);
            message.append(") must be lower than Upper limit (");
            message.append(aUpperLimit);
            message.append(")");
            throw new IllegalArgumentException(message.toString());
        }

        Random generator = new Random();
        // The range is computed in long so a wide int range cannot overflow. For 10000 to 100000
        // the range is 90001, fraction is 0 to 90000, and the result is 10000 to 100000.
        long range = (long)aUpperLimit - (long)aLowerLimit + 1L;
        long fraction = (long)(range * generator.nextDouble());
        int retVal = (int)(fraction + aLowerLimit);

        return retVal;
    }

    /**
     * Anchors all four fake series at the periods that contain the current time. The two builders
     * below read these fields, so they must run after these assignments.
     */
    private void getFakeHistoricalRes() {

        second = new Second();
        minute = new Minute();
        hour = new Hour();
        day = new Day();

        getFakeDataStoredHistoricalRes();
        getFakeDataWrittenHistoricalRes();
    }

    /**
     * Builds a fake "SIR DATA STORED" result with 1024 points each for intervals 0, 1, 2 and 3,
     * built from second, minute, hour and day periods in that order. It replaces any stored entry
     * with that name.
     */
    private void getFakeDataStoredHistoricalRes() {
        StatisticGetHistoricalRes res = new StatisticGetHistoricalRes();

        int totalTime = pickNumberInRange(10000, 100000);
        res.retCode = 0;

        HistStatData hsd = new HistStatData();

        hsd.dataVersion = new HistStatDataVersion(1);

        hsd.version1.statInfo.base10exponent = 0;
        hsd.version1.statInfo.collectInterval = 1;
        hsd.version1.statInfo.displayName = "SIR DATA STORED";
        hsd.version1.statInfo.name = "SIR DATA STORED";

        Second mySecond = second;
        Minute myMinute = minute;
        Hour myHour = hour;
        Day myDay = day;

        StatDataPoint[] secondDataPoints = new StatDataPoint[SECOND_AVAILABLE_POINTS];
        // next() runs before the first point, so the series starts one period after the anchor.
        // Values climb by one, for example 2000 to 3023 for seconds.
        for(int i = 0; i < SECOND_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            mySecond = (Second)mySecond.next();
            // Timestamps are stored in whole seconds, matching how printHistoricalRes multiplies
            // them by 1000.
            dataPoint.timestamp = (int)(mySecond.getFirstMillisecond() / 1000);
            dataPoint.value = i + secondStartVal;
            secondDataPoints[i] = dataPoint;
        }
        StatDataPoint[] minuteDataPoints = new StatDataPoint[MINUTE_AVAILABLE_POINTS];
        for(int i = 0; i < MINUTE_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            myMinute = (Minute)myMinute.next();
            dataPoint.timestamp = (int)(myMinute.getFirstMillisecond() / 1000);
            dataPoint.value = i + minuteStartVal;
            minuteDataPoints[i] = dataPoint;
        }
        StatDataPoint[] hourDataPoints = new StatDataPoint[HOUR_AVAILABLE_POINTS];
        for(int i = 0; i < HOUR_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            myHour = (Hour)myHour.next();
            dataPoint.timestamp = (int)(myHour.getFirstMillisecond() / 1000);
            dataPoint.value = i + hourStartVal;
            hourDataPoints[i] = dataPoint;
        }
        StatDataPoint[] dayDataPoints = new StatDataPoint[DAY_AVAILABLE_POINTS];
        for(int i = 0; i < DAY_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            myDay = (Day)myDay.next();
            dataPoint.timestamp = (int)(myDay.getFirstMillisecond() / 1000);
            dataPoint.value = i + dayStartVal;
            dayDataPoints[i] = dataPoint;
        }

        // The array order follows the interval numbers, so dataSets[k] holds interval k.
        StatDataSet[] dataSets = new StatDataSet[4];

        StatDataSet secondDataSet = new StatDataSet();
        secondDataSet.dataPoint = secondDataPoints;
        secondDataSet.interval = 0;
        dataSets[0] = secondDataSet;

        StatDataSet minuteDataSet = new StatDataSet();
        minuteDataSet.dataPoint = minuteDataPoints;
        minuteDataSet.interval = 1;
        dataSets[1] = minuteDataSet;

        StatDataSet hourDataSet = new StatDataSet();
        hourDataSet.dataPoint = hourDataPoints;
        hourDataSet.interval = 2;
        dataSets[2] = hourDataSet;

        StatDataSet dayDataSet = new StatDataSet();
        dayDataSet.dataPoint = dayDataPoints;
        dayDataSet.interval = 3;
        dataSets[3] = dayDataSet;

        hsd.version1.dataSet = dataSets;
        res.data = hsd;

        if(currentHistoricalRes == null) currentHistoricalRes = new Hashtable<String, StatisticGetHistoricalRes>();

        currentHistoricalRes.put("SIR DATA STORED", res);

    }

    /**
     * Builds a fake "SIR DATA SENT" result on the same timestamps as the stored series, because
     * both start from the shared anchor fields. Each value is raised by shift, so the first
     * seconds point is 2005 instead of 2000.
     */
    private void getFakeDataWrittenHistoricalRes() {

        StatisticGetHistoricalRes res = new StatisticGetHistoricalRes();

        res.retCode = 0;
        HistStatData hsd = new HistStatData();
        hsd.dataVersion = new HistStatDataVersion(1);
        hsd.version1.statInfo.base10exponent = 0;
        hsd.version1.statInfo.collectInterval = 1;
        hsd.version1.statInfo.displayName = "SIR DATA SENT";
        hsd.version1.statInfo.name = "SIR DATA SENT";

        Second mySecond = second;
        Minute myMinute = minute;
        Hour myHour = hour;
        Day myDay = day;
        int shift = 5;
        StatDataPoint[] secondDataPoints = new StatDataPoint[SECOND_AVAILABLE_POINTS];
        for(int i = 0; i < SECOND_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            mySecond = (Second)mySecond.next();
            dataPoint.timestamp = (int)(mySecond.getFirstMillisecond() / 1000);
            dataPoint.value = i + shift + secondStartVal;
            secondDataPoints[i] = dataPoint;
        }
        StatDataPoint[] minuteDataPoints = new StatDataPoint[MINUTE_AVAILABLE_POINTS];
        for(int i = 0; i < MINUTE_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            myMinute = (Minute)myMinute.next();
            dataPoint.timestamp = (int)(myMinute.getFirstMillisecond() / 1000);
            dataPoint.value = i + shift + minuteStartVal;
            minuteDataPoints[i] = dataPoint;
        }
        StatDataPoint[] hourDataPoints = new StatDataPoint[HOUR_AVAILABLE_POINTS];
        for(int i = 0; i < HOUR_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            myHour = (Hour)myHour.next();
            dataPoint.timestamp = (int)(myHour.getFirstMillisecond() / 1000);
            dataPoint.value = i + shift + hourStartVal;
            hourDataPoints[i] = dataPoint;
        }
        StatDataPoint[] dayDataPoints = new StatDataPoint[DAY_AVAILABLE_POINTS];
        for(int i = 0; i < DAY_AVAILABLE_POINTS; i++) {
            StatDataPoint dataPoint = new StatDataPoint();
            myDay = (Day)myDay.next();
            dataPoint.timestamp = (int)(myDay.getFirstMillisecond() / 1000);
            dataPoint.value = i + shift + dayStartVal;
            dayDataPoints[i] = dataPoint;
        }

        StatDataSet[] dataSets = new StatDataSet[4];

        StatDataSet secondDataSet = new StatDataSet();
        secondDataSet.dataPoint = secondDataPoints;
        secondDataSet.interval = 0;
        dataSets[0] = secondDataSet;

        StatDataSet minuteDataSet = new StatDataSet();
        minuteDataSet.dataPoint = minuteDataPoints;
        minuteDataSet.interval = 1;
        dataSets[1] = minuteDataSet;

        StatDataSet hourDataSet = new StatDataSet();
        hourDataSet.dataPoint = hourDataPoints;
        hourDataSet.interval = 2;
        dataSets[2] = hourDataSet;

        StatDataSet dayDataSet = new StatDataSet();
        dayDataSet.dataPoint = dayDataPoints;
        dayDataSet.interval = 3;
        dataSets[3] = dayDataSet;

        hsd.version1.dataSet = dataSets;
        res.data = hsd;

        if(currentHistoricalRes == null) currentHistoricalRes = new Hashtable<String, StatisticGetHistoricalRes>();

        // Replaces any existing "SIR DATA SENT" entry, and the table is created first if it is
        // missing.
        currentHistoricalRes.put("SIR DATA SENT", res);

    }
}
