/*
 * Collects storage statistics from the SAN host reached through the GUI group, normalises their
 * values with SIRStatsProcessor.convertToBytes, and keeps them in tables keyed by statistic name
 * for callers to read back. refreshData picks which kind to reload. Each loader clears its table,
 * walks the host set from getSANHostList and makes one RPC per statistic name. It then either
 * stores the first answer for a name or folds a later answer for that name into the stored one.
 * The loaders and resetTripOdometer are synchronized on this object, while the getters read the
 * tables without that lock. setGuiGroup must be called before any refresh, or the host set is
 * empty and every table stays empty. Other private methods build historical results locally from
 * jfree time periods and can dump the historical table to a text file.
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
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Second;

/**
 * The suppression covers the raw Iterator and Set uses below, whose elements are cast to SANHost
 * by hand.
 */
@SuppressWarnings("unchecked")
public class AIOSIRStatsDataModel {
	/**
	 * Selectors passed to refreshData and getStatNames; with ALL_DATA, getStatNames returns the
	 * real-time names followed by the trip names.
	 */
	public final static int ALL_DATA = -1;    
	public final static int TRIP_ODOMETER_DATA = 0;
	public final static int REAL_TIME_DATA = 1;
	public final static int HISTORICAL_DATA = 2;
	public final static int ACCUMULATIVE_DATA = 3;
	
	/**
	 * Point counts per interval, used as loop bounds by the locally built historical series; the
	 * seconds loops use the literal 1024 instead.
	 */
	private final static int SECOND_AVAILABLE_POINTS = 1024;
	private final static int MINUTE_AVAILABLE_POINTS = 1024;
	private final static int HOUR_AVAILABLE_POINTS = 1024;
	private final static int DAY_AVAILABLE_POINTS = 1024;

	/**
	 * Data-set description list read by getRealTimeRes; it is overwritten for each host that
	 * answers, so it holds the last host's list.
	 */
	private StatInfo[] statInfo = null;
	
	/**
	 * Result tables keyed by statistic name, such as "SIR DATA STORED"; when several hosts answer
	 * for one name, the first stored result object carries the running sums.
	 */
	private Hashtable<String,StatisticGetRealTimeRes> currentRealTimeRes =
	    new Hashtable<String,StatisticGetRealTimeRes>(0);
	private Hashtable<String,StatisticGetHistoricalRes> currentHistoricalRes =
	    new Hashtable<String,StatisticGetHistoricalRes>(0);
	/**
	 * Trip results use the names ending in " TRIP" and are kept apart from the plain accumulative
	 * ones, so each table can be refreshed on its own.
	 */
	private Hashtable<String,StatisticGetAccumulativeRes> currentAccumulativeTripOdometerRes =
	    new Hashtable<String,StatisticGetAccumulativeRes>(0);
	private Hashtable<String,StatisticGetAccumulativeRes> currentAccumulativeRes =
	    new Hashtable<String,StatisticGetAccumulativeRes>(0);
	
	/**
	 * Source of the host set; while it is null, getSANHostList yields no host.
	 */
	private GuiGroup guig = null;
	
	/**
	 * Starting periods captured by getFakeHistoricalRes; both locally built statistics step
	 * forward from these same values, so their timestamps line up.
	 */
	private Second second = null;
	private Minute minute = null;
	private Hour hour = null;
	private Day day = null;
	
	/**
	 * Base values for each interval's series: point i gets i plus the base, so the first seconds
	 * point of the stored series is 2000.
	 */
	private int secondStartVal = 2000;
	private int minuteStartVal = 1000;
	private int hourStartVal = 500;
	private int dayStartVal = 1;
	
	/**
	 * TRIP_ODOMETER_DATA and ACCUMULATIVE_DATA swap in a fresh table before the synchronized load
	 * starts, outside the lock, so a concurrent getter can see the empty table for a moment.
	 * REAL_TIME_DATA and ALL_DATA leave every table as it is.
	 */
	public void refreshData(int dataType){
		switch(dataType){
		   case TRIP_ODOMETER_DATA: 
		   	  currentAccumulativeTripOdometerRes = new Hashtable<String,StatisticGetAccumulativeRes>(0);
			  getAccumulativeRes(dataType); 
		   	  break;
		   case REAL_TIME_DATA: break;
		   case ACCUMULATIVE_DATA:
		   	  currentAccumulativeRes = new Hashtable<String,StatisticGetAccumulativeRes>(0);
		      getAccumulativeRes(dataType);
		      break;
		   case HISTORICAL_DATA: 
			  getHistoricalRes();
			  break;
		   case ALL_DATA:
	
		   default: break;
		}
	}
	
	/**
	 * Returns the smallest system time reported by the hosts, or 0 when there is no host; the
	 * getSystemTime value is passed through unchanged, in whatever unit ServerDateTime uses.
	 */
	public long getServerTime(){
		
		
		Set<SANHost> sanHostList = getSANHostList();
		
		if(sanHostList == null){
			return 0L;
		}
		ServerDateTime sdt = null;
		for(SANHost sanHost : sanHostList){
			ServerDateTime tempsdt = sanHost.getServerDateTime();
			if(sdt == null){
				sdt = tempsdt;
			}else{
				if(tempsdt.getSystemTime() < sdt.getSystemTime()){
					sdt = tempsdt;
				}
			}
		}
		
		if(sdt == null){
			return 0L;
		}
		
		return sdt.getSystemTime();
	}

	/**
	 * Fills the trip or the plain accumulative table with one RPC per host and per name from
	 * getStatNames(dataType). Hosts without an RPC server are skipped. A name whose call throws or
	 * returns a non-zero retCode is left out, so the getter for it returns null.
	 */
	private synchronized void getAccumulativeRes(int dataType){
		
		if(dataType == TRIP_ODOMETER_DATA){
			currentAccumulativeTripOdometerRes.clear();
		}
		else{
			currentAccumulativeRes.clear();
		}
		
		Set<SANHost> sanHostList = getSANHostList();
		
		if(sanHostList == null){
			return;
		}
		
		for (Iterator iter = sanHostList.iterator(); iter.hasNext();) {

			SANHost sanHost = (SANHost) iter.next();
			
			if(sanHost.getRPCServer() == null){
				continue;
			}
			
			int handle = sanHost.getHandle();
			
			// Every request asks for version 1 of the accumulative layout, and the code below
			// reads only stat.version1.
			AccumulativeStatVersion statVersion = new AccumulativeStatVersion(1);
			String[] statNames = getStatNames(dataType);
			for (int i = 0; i < statNames.length; i++) {
				StatisticGetAccumulativeRes res = null;
				String name = statNames[i];
				StatisticGetAccumulativeArgs accumulativeArgs = new StatisticGetAccumulativeArgs(handle,statVersion,name);
				try {
					res = sanHost.getRPCServer().RPCStatisticGetAccumulative_1(accumulativeArgs);
					if (res.retCode != 0) {
						Debug.out(2L, "AIOSIRStatsDataModel ",
								"failed to get accumulative stats " + name);
						res = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					res = null;
				}
				
				if(res == null){
					continue;
				}
				
				
				// The first result for a name is stored with its total converted in place, and
				// each later one adds its converted total to that stored object. For example,
				// converted totals of 100 and 50 for the same name leave 150 in the table.
				if(dataType == TRIP_ODOMETER_DATA ){
					if(currentAccumulativeTripOdometerRes.size()>0 && currentAccumulativeTripOdometerRes.containsKey(name)){
						StatisticGetAccumulativeRes existingResult =currentAccumulativeTripOdometerRes.get(name);
						long value = res.stat.version1.statInfo.totalValue.value;
						int base10Exponent = res.stat.version1.statInfo.base10exponent;
						String unit = res.stat.version1.statInfo.unit;
						
						// The cast to long drops any fractional part of the converted value.
						long convertedValue = (long) SIRStatsProcessor.convertToBytes(value,base10Exponent,unit);
						existingResult.stat.version1.statInfo.totalValue.value += convertedValue;
					}
					else{
						if(currentAccumulativeTripOdometerRes == null)
							currentAccumulativeTripOdometerRes = new Hashtable<String,StatisticGetAccumulativeRes>(0);
						long value = res.stat.version1.statInfo.totalValue.value;
						int base10Exponent = res.stat.version1.statInfo.base10exponent;
						String unit = res.stat.version1.statInfo.unit;
						
						long convertedValue = (long) SIRStatsProcessor.convertToBytes(value,base10Exponent,unit);
						res.stat.version1.statInfo.totalValue.value = convertedValue;
						currentAccumulativeTripOdometerRes.put(name, res);
					}
				}
				else{
					if(currentAccumulativeRes.size()>0 && currentAccumulativeRes.containsKey(name)){
						StatisticGetAccumulativeRes existingResult = currentAccumulativeRes.get(name);
						long value = res.stat.version1.statInfo.totalValue.value;
						int base10Exponent = res.stat.version1.statInfo.base10exponent;
						String unit = res.stat.version1.statInfo.unit;
						
						long convertedValue = (long) SIRStatsProcessor.convertToBytes(value,base10Exponent,unit);
						existingResult.stat.version1.statInfo.totalValue.value += convertedValue;
					}
					else{
						if(currentAccumulativeRes == null)
							currentAccumulativeRes = new Hashtable<String,StatisticGetAccumulativeRes>(0);
						long value = res.stat.version1.statInfo.totalValue.value;
						int base10Exponent = res.stat.version1.statInfo.base10exponent;
						String unit = res.stat.version1.statInfo.unit;
						
						long convertedValue = (long) SIRStatsProcessor.convertToBytes(value,base10Exponent,unit);
						res.stat.version1.statInfo.totalValue.value = convertedValue;
						currentAccumulativeRes.put(name,res);
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the real-time table. For each host it first asks for the list of data sets, then
	 * requests real-time data for every name in that list, so the names come from the server
	 * rather than from getStatNames. If a host returns no usable list, the method returns at once
	 * and later hosts are not read.
	 */
	private synchronized void getRealTimeRes(){
		currentRealTimeRes = null;
		currentRealTimeRes = new Hashtable<String,StatisticGetRealTimeRes>(0);
		
		Set<SANHost> sanHostList = getSANHostList();
		
		if(sanHostList == null){
			return;
		}
		
		for (Iterator iter = sanHostList.iterator(); iter.hasNext();) {

			SANHost sanHost = (SANHost) iter.next();
			int handle = sanHost.getHandle();
			
			StatisticGetDataSetInfoRes dataInfoRes = null;
			dataInfoRes = getStatisticDataSetInfo(sanHost);
			
			if(dataInfoRes == null || dataInfoRes.dataSetInfo == null || dataInfoRes.dataSetInfo.
					version1.info.length <= 0){
				System.out.println("DID NOT GET STATINFO");
				return;
			}
			
			// The field is replaced per host, so after the loop it holds the last host's list.
			statInfo = dataInfoRes.dataSetInfo.version1.info;
			
			for (int i = 0; i < statInfo.length;i++){
				StatisticGetRealTimeRes res = null;
				String name = statInfo[i].name;
				// A version-1 parameter carrying the statistic name is all the real-time request
				// is built with.
				RealTimeStatParam rtParam = new RealTimeStatParam();
				rtParam.version1.name = name;
				rtParam.paramVersion.value = 1;
				StatisticGetRealTimeArgs rtArgs = new StatisticGetRealTimeArgs(handle,rtParam);
				try {
					res = sanHost.getRPCServer().RPCStatisticGetRealTime_1(rtArgs);
					if (res.retCode != 0) {
						Debug.out(2L, "SIRStatisticTabPanel ",
								"failed to get real time stats " + name);
						res = null;
					}
						
				} catch (Exception ex) {
					ex.printStackTrace();
					res = null;
				}
				
				if(res == null)
					continue;
				
				// A repeated name adds its converted point value to the stored result; a new name
				// has its point value converted in place before it is stored.
				if(currentRealTimeRes.size()>0 && currentRealTimeRes.containsKey(name)){
					StatisticGetRealTimeRes existingResult = currentRealTimeRes.get(name);
					long value = res.data.version1.dataPoint.value;
					int base10Exponent = res.data.version1.statInfo.base10exponent;
					String unit = res.data.version1.statInfo.unit;
					
					long convertedValue = (long) SIRStatsProcessor.convertToBytes(value,base10Exponent,unit);
					existingResult.data.version1.dataPoint.value += convertedValue;
					
					existingResult.data.version1.statInfo.totalValue.value += 
						res.data.version1.statInfo.totalValue.value;
				}
				else{
					long value = res.data.version1.dataPoint.value;
					int base10Exponent = res.data.version1.statInfo.base10exponent;
					String unit = res.data.version1.statInfo.unit;
					
					long convertedValue = (long) SIRStatsProcessor.convertToBytes(value,base10Exponent,unit);
					res.data.version1.dataPoint.value = convertedValue;
					
					currentRealTimeRes.put(name, res);
				}
			}
		}
	}
	
	/**
	 * Rebuilds the historical table for the names from getStatNames(HISTORICAL_DATA), which are
	 * the plain stored and sent statistics.
	 */
	private synchronized void getHistoricalRes(){
		currentHistoricalRes.clear();
		currentHistoricalRes = new Hashtable<String,StatisticGetHistoricalRes>(0);
	
		Set<SANHost> sanHostList = getSANHostList();
		
		if(sanHostList == null){
			return;
		}
		
		for (Iterator iter = sanHostList.iterator(); iter.hasNext();) {

			SANHost sanHost = (SANHost) iter.next();
			int handle = sanHost.getHandle();
			
			String[] statNames = getStatNames(HISTORICAL_DATA);
			for (int i = 0; i < statNames.length; i++){
				StatisticGetHistoricalRes res = null;
				String name = statNames[i];
				HistStatParam histParam = new HistStatParam();
				histParam.version1.name = name;
				histParam.paramVersion.value = 1;
				// dataSetIndex -1 is sent with every request; the answer is read as an array of
				// data sets, each tagged with its own interval.
				histParam.version1.dataSetIndex = -1;
				StatisticGetHistoricalArgs histArgs = new StatisticGetHistoricalArgs(handle,histParam);
				try {
					res = sanHost.getRPCServer().RPCStatisticGetHistorical_1(histArgs);
					if (res.retCode != 0) {
						Debug.out(2L, "AIOSIRStatsDataModel ",
								"failed to get historical stats " + name + " with return code " + res.retCode);
						res = null;
					}
						
				} catch (Exception ex) {
					ex.printStackTrace();
					res = null;
				}
				
				if(res == null)
					continue;
				
				// For a repeated name only the interval-2 data sets are merged, by addDataSets,
				// and the converted total is added. addDataSets writes the merged points into the
				// stored array itself, so the stored result changes even though its return value
				// goes only to a local.
				if(currentHistoricalRes.containsKey(name)){
					StatisticGetHistoricalRes existingResult = currentHistoricalRes.get(name);
					StatDataSet[] existingDataSet = existingResult.data.version1.dataSet;
					StatDataSet[] newDataSet = res.data.version1.dataSet;
					existingDataSet = addDataSets(existingDataSet,newDataSet,
							res.data.version1.statInfo);
					long convertedValue = (long) SIRStatsProcessor.convertToBytes(res.data.version1.statInfo.totalValue.value,
							res.data.version1.statInfo.base10exponent, res.data.version1.statInfo.unit);
					existingResult.data.version1.statInfo.totalValue.value += convertedValue;
				}
				else{
					// For a new name the total and every point are converted in place before
					// storing, so later merges add onto values that are already converted.
					res.data.version1.statInfo.totalValue.value = (long) SIRStatsProcessor.convertToBytes(res.data.version1.
							statInfo.totalValue.value,res.data.version1.statInfo.base10exponent,
							res.data.version1.statInfo.unit);
					
					StatDataSet[] convertedDataSets = convertDataSets(res.data.version1.dataSet,
							res.data.version1.statInfo);
					
					res.data.version1.dataSet = convertedDataSets;
					currentHistoricalRes.put(name,res);
				}
			}
		}
	}
	
	/**
	 * Converts each point value of every data set in place, using the statistic's exponent and
	 * unit, and returns the same array it was given.
	 */
	private StatDataSet[] convertDataSets(StatDataSet[] toConvert, StatInfo statInfo){
		int base10Exponent = statInfo.base10exponent;
		String unit = statInfo.unit;
		for(int i = 0; i< toConvert.length;i++){
			StatDataSet existingDataSet = toConvert[i];
			StatDataPoint[] dataPoints = existingDataSet.dataPoint;
			for(int j = 0;j<dataPoints.length;j++){
				Date date = new Date(dataPoints[j].timestamp * 1000L);
				dataPoints[j].value = (long) SIRStatsProcessor.convertToBytes(dataPoints[j].value,
						base10Exponent, unit);
			}
		}
		
		return toConvert;
		
	}
	
	/**
	 * Replaces the point array of each interval-2 set in addTo with its merge against the first
	 * getFrom set that also has interval 2; sets of other intervals keep their points. Unequal
	 * array lengths are only reported on standard output.
	 */
	private StatDataSet[] addDataSets(StatDataSet[] addTo, StatDataSet[] getFrom, StatInfo getFromStatInfo){
		
		if(addTo.length!=getFrom.length){
			System.out.println("DATA SET ARRAY LENGTHS ARE NOT EQUAL");
		}
		
		// only the data sets of interval 2 are merged
		for(int i = 0; i< addTo.length;i++){
			StatDataSet existingDataSet = addTo[i];
			int interval = existingDataSet.interval;
			
			for(int j = 0;j<getFrom.length;j++){
				StatDataSet newDataSet = getFrom[j];
				
				if(newDataSet.interval == interval && interval == 2){
					addTo[i].dataPoint = addDataSet(existingDataSet.dataPoint,newDataSet.dataPoint,getFromStatInfo);
					break;
				}
			}
		}
		
		return addTo;
	}
	
	// merges two point arrays ordered by timestamp; points with equal timestamps are summed
	private StatDataPoint[] addDataSet(StatDataPoint[] addTo, StatDataPoint[] getFrom,
			StatInfo getFromStatInfo){
		StatDataPoint datapoint1, datapoint2;
		ArrayList<StatDataPoint> l = new ArrayList<StatDataPoint>();
		// jStart holds the getFrom index at which the inner scan begins again for the next addTo
		// element.
		int jStart = 0;
		int getFromExponent = getFromStatInfo.base10exponent;
		String getFromUnit = getFromStatInfo.unit;
		
		for (int i = 0; i < addTo.length; i++) {
			datapoint1 = addTo[i];
			
			for(int j = jStart;j<getFrom.length;j++){
				datapoint2 = getFrom[j];
				
				// The two while loops advance whichever side has the smaller timestamp, copying
				// its points into the output unchanged.
				while(datapoint1.timestamp<datapoint2.timestamp && i < addTo.length){
					l.add(datapoint1);
					i++;
					
					if(i< addTo.length)
						datapoint1 = addTo[i];
				}
				
				while(datapoint2.timestamp<datapoint1.timestamp && j<getFrom.length){
					l.add(datapoint2);
					j++;
					
					if(j<getFrom.length)
						datapoint2 = getFrom[j];
				}
				
				// Trace with addTo timestamps 10, 20 and getFrom timestamps 20, 30: 10 is copied,
				// and the two 20 points become one point holding the addTo value plus the
				// converted getFrom value. Once addTo is used up, 30 is copied by the tail branch
				// below, giving 10, 20, 30.
				if(datapoint1.timestamp==datapoint2.timestamp){
					long datapoint2ConvertedValue =  (long) SIRStatsProcessor.convertToBytes(datapoint2.value,
							getFromExponent,getFromUnit);
					l.add(new StatDataPoint(datapoint1.value+datapoint2ConvertedValue,datapoint1.timestamp));
					i++;
					
					if(i<addTo.length)
						datapoint1 = addTo[i];
				}
				else{
					// When addTo is used up, each remaining getFrom point is appended as it is,
					// one per inner step.
					if(i >=addTo.length && j<getFrom.length){
						l.add(getFrom[j]);
					}
					else{
						jStart = j;
					}
				}
			}
			
			// After the getFrom scan ends, the current addTo point is added if addTo still has
			// one.
			if(i<addTo.length)
				l.add(datapoint1);
		}
		
		// Copies the list into an array of exactly its size.
		StatDataPoint[] toReturn = new StatDataPoint[l.size()];
		
		for(int i=0;i<l.size();i++){
			toReturn[i] = l.get(i);
		}
		
		return toReturn;
	}
	
	/**
	 * Returns the combined storage statistics of the hosts, or null when there is no host or any
	 * call throws.
	 */
	public SirGetStatisticRes getStorageSizes(){
		return callGetSIRConfigRPC();
	}
	
	/**
	 * The getters return the stored result for a statistic name, or null if the last refresh
	 * stored none; the object is the one held in the table, so changes made by a caller show up
	 * there.
	 */
	public StatisticGetAccumulativeRes getCurrentAccumulativeTripOdometerRes(String statType){
		return currentAccumulativeTripOdometerRes.get(statType);
	}
	
	public StatisticGetAccumulativeRes getCurrentAccumulativeRes(String statType){
		return currentAccumulativeRes.get(statType);
	}
	
	public StatisticGetHistoricalRes getCurrentHistoricalRes(String statType){
		
		return currentHistoricalRes.get(statType);
	}
	
	public StatisticGetRealTimeRes getCurrentRealTimeRes(String type){
		
		return currentRealTimeRes.get(type);
	}
	
	/**
	 * Returns the host's data-set description, or null when the call throws or its retCode is
	 * non-zero.
	 */
	private StatisticGetDataSetInfoRes getStatisticDataSetInfo(SANHost sanHost){
		
		StatisticGetDataSetInfoRes statInfoRes = null;
		int handle = sanHost.getHandle();
		StatisticGetDataSetInfoArgs statsArg = new StatisticGetDataSetInfoArgs(handle);
		try{
			SANConsoleRPC rpc = sanHost.getRPCServer();
		    statInfoRes = rpc.RPCStatisticGetDataSetInfo_1(statsArg);
		
		    if ( statInfoRes.retCode != 0) {
		 	    System.out.println("AIOSIRStatsDataModel failed in getting statistics info with code " + 
		 			    statInfoRes.retCode);
			    statInfoRes = null;
		    }	
		} catch (Exception ex) {
			ex.printStackTrace();
			statInfoRes = null;
	    }
		    
		return statInfoRes;
	}
	
	public void setGuiGroup(GuiGroup guiGroup) {
		this.guig = guiGroup;
	}

	/**
	 * Holds at most one host, the one from the GUI group's bridge; without a GUI group the set is
	 * empty, so every loop over hosts does nothing.
	 */
	private Set<SANHost> getSANHostList() {
		Set<SANHost> sanHostList = new HashSet<SANHost>(1);
        if (guig != null) {
        	sanHostList.add((SANHost) guig.getVTRRealGUISANBridge().getSANHost());
        }
		return sanHostList;
	}
	
	
	/**
	 * Requests SIR statistics from each host with supported version 1. The first answer becomes
	 * the result object and later answers are summed into it by combineSirStats. An exception on
	 * any host makes the whole call return null, discarding answers already gathered.
	 */
	private synchronized SirGetStatisticRes callGetSIRConfigRPC()
	{
		SirGetStatisticRes m_SirStatistic = null;
		int ret = -1;
		Set sanHostList = getSANHostList();
    	
    	if(sanHostList == null){
    		return m_SirStatistic;
    	}
    	
		Iterator iter = sanHostList.iterator();
		while (iter.hasNext()) {
		    SANHost host = (SANHost) iter.next();
		    try {
		    SirGetStatisticArgs arg = new SirGetStatisticArgs();
			arg.handle = host.getHandle();
			arg.supportedVersion.value = 1;

			SirGetStatisticRes res = host.getRPCServer().RPCSirGetStatistic_1(arg);
			if ( m_SirStatistic == null )
				m_SirStatistic = res;
			else{
				m_SirStatistic = combineSirStats(m_SirStatistic,res);
			}
			ret = m_SirStatistic.retCode;
		    }
		    catch(Exception ex){
		    	return null;
		    }
		}
				
		return m_SirStatistic;
	}
	
	/**
	 * Adds each listed counter of newStat into existingStat and returns existingStat itself;
	 * fields not listed, retCode among them, keep existingStat's values.
	 */
	private SirGetStatisticRes combineSirStats(SirGetStatisticRes existingStat, SirGetStatisticRes newStat)
	{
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
	 * Asks each host to reset the two trip statistics, stored first and then sent. A failure of
	 * the first reset is only printed and does not stop the second. The local trip table is not
	 * cleared here; a later refreshData(TRIP_ODOMETER_DATA) reloads it.
	 */
	public synchronized void resetTripOdometer(){
		Set sanHostList = getSANHostList();
		
		if(sanHostList == null){
			return;
		}
		
		for (Iterator iter = sanHostList.iterator(); iter.hasNext();) {

			SANHost sanHost = (SANHost) iter.next();
			int handle = sanHost.getHandle();
			
			StatisticResetHistoricalRes resetRes = null;
			StatisticResetHistoricalArgs resetArgs = new StatisticResetHistoricalArgs(handle,
					"SIR DATA STORED TRIP");
			try{
				resetRes = sanHost.getRPCServer().
					RPCStatisticResetHistorical_1(resetArgs);
				
				if (resetRes.retCode != 0) {
					
					System.out.println("reset data return code " + resetRes.retCode);
					Debug.out(2L, "AIOSIRStatsDataModel ",
							"failed to reset historical args ");
					resetRes = null;
				}
			} catch (Exception ex) {
				System.out.println("Error resetting statistics " 
						+ ex.getMessage());
				resetRes = null;
			}
			
			resetArgs = null;
			resetArgs = new StatisticResetHistoricalArgs(handle,
					"SIR DATA SENT TRIP");
			try{
				resetRes = sanHost.getRPCServer().
					RPCStatisticResetHistorical_1(resetArgs);
				
				if (resetRes.retCode != 0) {
					
					System.out.println("reset data return code " + resetRes.retCode);
					Debug.out(2L, "AIOSIRStatsDataModel ",
							"failed to reset historical args ");
					resetRes = null;
				}
			} catch (Exception ex) {
				System.out.println("Error resetting statistics " 
						+ ex.getMessage());
				resetRes = null;
			}
		}
	}
	
	/**
	 * Maps a data-type constant to the statistic names requested for it. Real-time, historical and
	 * accumulative share the two plain names, and the trip type uses the same names with " TRIP"
	 * appended, which are the names resetTripOdometer resets. Any other value returns null, so
	 * callers must pass one of the constants.
	 */
	private String[] getStatNames(int dataType){
		String[] names = null;
		switch(dataType){
		  // ALL_DATA recurses twice and builds a four-element array: the two plain names followed
		  // by the two trip names.
		  case ALL_DATA: String[] names1 = getStatNames(REAL_TIME_DATA);
			             String[] names2 = getStatNames(TRIP_ODOMETER_DATA);
			             names = new String[names1.length+names2.length];
			             System.arraycopy(names1,0,names,0,names1.length);
			             System.arraycopy(names2,0,names,names1.length,names2.length);
			             break;
		  case REAL_TIME_DATA:
		  case HISTORICAL_DATA:
		  case ACCUMULATIVE_DATA: names = new String[2];
		                          names[0] = "SIR DATA STORED";
		                          names[1] = "SIR DATA SENT"; break;
		  case TRIP_ODOMETER_DATA: names = new String[2];
		  						   names[0] = "SIR DATA STORED TRIP";
                                   names[1] = "SIR DATA SENT TRIP";break;
		}
		
		return names;
	}
	
	public void cleanup() {

	}
	
	/**
	 * Prints each name and its converted total from either the trip table or the plain
	 * accumulative table to standard output.
	 */
	private void printAccRes(int dataType){
		if(dataType == TRIP_ODOMETER_DATA){
			System.out.println("accumulative trip odometer data: ");
			Iterator iter = currentAccumulativeTripOdometerRes.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				StatisticGetAccumulativeRes res = currentAccumulativeTripOdometerRes.get(key);
				System.out.println(key +": " + res.stat.version1.statInfo.totalValue.value );
			}
		}
		else{
			System.out.println("accumulative data: ");
			Iterator iter = currentAccumulativeRes.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				StatisticGetAccumulativeRes res = currentAccumulativeRes.get(key);
				System.out.println(key +": " + res.stat.version1.statInfo.totalValue.value );
			}	
		}
	}
	
	/**
	 * Writes the historical table to a text file. For each name it writes the total's timestamp as
	 * a date and as raw seconds, then the total value, then every point of each data set whose
	 * interval is 0 to 3. An IOException is swallowed.
	 */
	private void printHistoricalRes(){
		try {
            // Create file 
			BufferedWriter out = new BufferedWriter(new FileWriter("d:/histdata.txt"));
			
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
			
			Iterator iter = currentHistoricalRes.keySet().iterator();
			while(iter.hasNext()){
				String key = (String)iter.next();
				StatisticGetHistoricalRes res = currentHistoricalRes.get(key);
				out.write("************************************");
				out.write(key);
				out.newLine();
				out.write("total value timestamp " );
				// Timestamps are in seconds, so they are multiplied by 1000 before being turned
				// into a Date.
				out.write(sdf.format(new Date(res.data.version1.statInfo.totalValue.timestamp *1000L)));
				out.write("= " +res.data.version1.statInfo.totalValue.timestamp);
				out.newLine();
				out.write("total value =" + res.data.version1.statInfo.totalValue.value);
				out.newLine();
				out.newLine();
				StatDataSet[] dataSetArray = res.data.version1.dataSet;
				for(int i = 0; i<dataSetArray.length;i++){
					StatDataSet dataSet = dataSetArray[i];
					int interval = dataSet.interval;
					if(interval == 0 || interval == 1 || interval == 2 || interval == 3){
						StatDataPoint[] dataPointArray = dataSet.dataPoint;
						out.write("------------------------------------------------------------------------------------------------------------------------");
						out.newLine();
						out.write("------------------------------------------------------------------------------------------------------------------------");
						out.newLine();
						out.write("interval " + interval);
						
						out.newLine();
						for(int j = 0;j<dataPointArray.length;j++){
							out.write(sdf.format(new Date(dataPointArray[j].timestamp*1000L)));
                            out.write(" timestamp = " +
                            	dataPointArray[j].timestamp);
                            out.write(" value= " +dataPointArray[j].value);
                            out.newLine();
						}
					
						out.newLine();
					}
				}
				out.newLine();
			
			}
			out.close();
		}catch (IOException e){
			
		}
	}
	
	/**
	 * Returns a random int between the two limits, both included, and throws
	 * IllegalArgumentException unless the lower limit is strictly smaller.
	 */
	private int pickNumberInRange (int aLowerLimit, int aUpperLimit) {
	    if ( aLowerLimit >= aUpperLimit ) {
	      StringBuilder message = new StringBuilder();
	      message.append( "Lower limit (" );
	      message.append( aLowerLimit );
	      message.append( ") must be lower than Upper limit (" );
	      message.append( aUpperLimit );
	      message.append( ")" );
	      throw new IllegalArgumentException( message.toString() );
	    }

	    /*
	      Use a long value to hold the range of possible values, in case
	      the range itself is larger than the largest int value.
	     */

	    Random generator = new Random();

	    // With limits 10 and 100000 the range is 99991; nextDouble is below 1, so fraction runs
	    // from 0 to 99990 and the result runs from 10 to 100000.
	    long range = (long)aUpperLimit - (long)aLowerLimit + 1;

	    long fraction = (long)(range * generator.nextDouble());

	    int retVal = (int)(fraction + aLowerLimit);

	    return retVal;
	}

	/**
	 * Captures the current second, minute, hour and day, then builds both historical results from
	 * them; the two builders read these fields, so this must run first.
	 */
	private void getFakeHistoricalRes(){
		this.second = new Second();
		this.minute = new Minute();
		this.hour = new Hour();
		this.day = new Day();

		getFakeDataStoredHistoricalRes();
		getFakeDataWrittenHistoricalRes();
	}
	
	/**
	 * Builds a version-1 historical result for "SIR DATA STORED" with exponent 0 and four data
	 * sets of 1024 points, intervals 0 to 3 for seconds, minutes, hours and days. It then puts the
	 * result into the historical table, replacing any entry of that name.
	 */
	private void getFakeDataStoredHistoricalRes(){
		StatisticGetHistoricalRes res = new StatisticGetHistoricalRes();
		
		
		int realStartVal = pickNumberInRange(10000,100000);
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

		int intervalLength = SECOND_AVAILABLE_POINTS;
		
	    StatDataPoint dataPoint = null;
	    
	    StatDataPoint[] secondDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<1024;i++){
	    	dataPoint = new StatDataPoint();
		    // Each step moves to the next period before reading its start, so the first point
		    // falls one period after the captured one; timestamps are whole seconds since the
		    // epoch.
		    mySecond = (Second)mySecond.next();
		    dataPoint.timestamp = (int)(mySecond.getFirstMillisecond()/1000);
		    dataPoint.value = i+secondStartVal;
		    secondDataPoints[i] = dataPoint;
	    }
	    
	    intervalLength = MINUTE_AVAILABLE_POINTS;
	    StatDataPoint[] minuteDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<intervalLength;i++){
	    	dataPoint = new StatDataPoint();
	    	myMinute = (Minute)myMinute.next();
	    	dataPoint.timestamp = (int)(myMinute.getFirstMillisecond()/1000);
		    dataPoint.value = i+minuteStartVal;
		    minuteDataPoints[i] = dataPoint;
	    }
	    
	    intervalLength = HOUR_AVAILABLE_POINTS;
	    StatDataPoint[] hourDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<intervalLength;i++){
	    	dataPoint = new StatDataPoint();
	    	myHour = (Hour)myHour.next();
	    	dataPoint.timestamp = (int)(myHour.getFirstMillisecond()/1000);
		    dataPoint.value = i + hourStartVal;
		    hourDataPoints[i] = dataPoint;
	    }
	    
	    intervalLength = DAY_AVAILABLE_POINTS;
	    StatDataPoint[] dayDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<intervalLength;i++){
	    	dataPoint = new StatDataPoint();
	    	myDay = (Day)myDay.next();
	    	dataPoint.timestamp = (int)(myDay.getFirstMillisecond()/1000);
		    dataPoint.value = i + dayStartVal;
		    dayDataPoints[i] = dataPoint;
	    }
		
	    // Data sets are placed in interval order 0 to 3; addDataSets and printHistoricalRes match
	    // sets by their interval value, not by position.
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
		
		// The table is created only if missing; otherwise the entry is added beside those already
		// there.
		if(currentHistoricalRes == null){
			currentHistoricalRes = new Hashtable<String,StatisticGetHistoricalRes>();
		}
		
		currentHistoricalRes.put("SIR DATA STORED",res);
	}
	
	/**
	 * Builds the "SIR DATA SENT" counterpart in the same way from the same starting periods, so
	 * its timestamps match the stored series point for point.
	 */
	private void getFakeDataWrittenHistoricalRes(){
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
		
		int intervalLength = SECOND_AVAILABLE_POINTS;
		
	    StatDataPoint dataPoint;
	    
	    // Every value is shifted 5 above the stored series, so the first seconds point is 2005
	    // against 2000.
	    int shift = 5;
	    StatDataPoint[] secondDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<1024;i++){
	    	dataPoint = new StatDataPoint();
		    mySecond = (Second)mySecond.next();
		    dataPoint.timestamp = (int)(mySecond.getFirstMillisecond()/1000);
		    dataPoint.value = i+shift+secondStartVal;
		    secondDataPoints[i] = dataPoint;
	    }
	    
	    intervalLength = MINUTE_AVAILABLE_POINTS;
	    StatDataPoint[] minuteDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<intervalLength;i++){
	    	dataPoint = new StatDataPoint();
	    	myMinute = (Minute)myMinute.next();
	    	dataPoint.timestamp = (int)(myMinute.getFirstMillisecond()/1000);
		    dataPoint.value = i+shift+minuteStartVal;
		    minuteDataPoints[i] = dataPoint;
	    }
	    
	    intervalLength = HOUR_AVAILABLE_POINTS;
	    StatDataPoint[] hourDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<intervalLength;i++){
	    	dataPoint = new StatDataPoint();
	    	myHour = (Hour)myHour.next();
	    	dataPoint.timestamp = (int)(myHour.getFirstMillisecond()/1000);
		    dataPoint.value = i +shift+ hourStartVal;
		    hourDataPoints[i] = dataPoint;
	    }
	    
	    intervalLength = DAY_AVAILABLE_POINTS;
	    StatDataPoint[] dayDataPoints = new StatDataPoint[1024];
	    for(int i = 0;i<intervalLength;i++){
	    	dataPoint = new StatDataPoint();
	    	myDay = (Day)myDay.next();
	    	dataPoint.timestamp = (int)(myDay.getFirstMillisecond()/1000);
		    dataPoint.value = i +shift + dayStartVal;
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
		
		if(currentHistoricalRes == null){
			currentHistoricalRes = new Hashtable<String,StatisticGetHistoricalRes>();
		}
		
		this.currentHistoricalRes.put("SIR DATA SENT",res);
	}

}
