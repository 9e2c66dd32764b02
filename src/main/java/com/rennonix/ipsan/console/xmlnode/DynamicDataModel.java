package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.Int64;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Vector;

/**
 * 
 * A class responsible for data handling logic.
 *
 */
public abstract class DynamicDataModel {

	public static final int DEBUG_LEVEL = 10;
	public static final int MAX_DISPLAY_POINT = 300;
	public static final int MAX_DATA_VALUE = 100;

	/**
	 * Zero means no sample yet, and addNewValue then seeds the baseline. Once the window is full,
	 * this moves to the time of the oldest point being dropped.
	 */
	public int m_baseTimestamp = 0;
	public long m_cumulateValue = 0;
	
	private int m_prevTimestamp = 0;
	/**
	 * Expected spacing between samples in seconds. It must be positive before the second sample
	 * arrives, because the gap count divides by it.
	 */
	public int m_interval = 0;
	private int m_newPointsNum = 0;
	private boolean resetNewPointsNumFlag = true;
	
	
	private boolean enableTripMeter = false;
	private int startTmMeter = 0;
	public long m_meterValue = 0;
	
	private int timerVal = 0;
	private boolean isCounting = false;
		
	public Vector m_dataHistory = null;

	// A vector of MyPointclass - within sliding window.
	public Vector m_outputData  = null;	// output to graph
	private long m_nMaxDataValue = 0;
	private long m_nMinDataValue = 0;

	private int m_maxPointNum = MAX_DISPLAY_POINT;

	/**
	 * Class to represent a single point
	 *
	 */
	public class MyPoint {
		public MyPoint(long value, int time) {
			this.value = value;
			this.time = time;
		}

		long value;
		int time;   // timestamp in seconds
	}

	int m_type;

	/**
	 * Constructor
	 */
	public DynamicDataModel(int type) {

		m_type = type;

	}

	/**
	 * Abstract method for getting unit name of our module call this.	--> e.g. "% Mbytes/s tps"...
	 *
	 * @return
	 */
	public abstract String getUnitName();

	/**
	 * Abstract method to update events that trigger the objects data update.
	 * e.g. push data 
	 * 
	 * @param obj
	 * @param arg
	 * @param type
	 */
	public abstract void updateData(XNode obj, Object arg, int type);


	/**
	 * Abstract method to retrieve this object's description string to be displayed on a client's UI.
	 * e.g. Throughput
	 * 		Transactions Per Second
	 * 
	 * @return
	 */
	public abstract String getTextDisplayName();


	/**
	 * Abstract method to retrieve this object's data heading name to be displayed on a client's UI.
	 * e.g. R/W
	 * 
	 * @return
	 */
	public abstract String getDataHeading();

	
	/**
	 * Add a new point to history.
	 * 
	 * @param value
	 * @param timestamp
	 */
	public void addNewValue(long value, int timestamp)
	{
	    addNewValue(value, timestamp, false);
	}
	
	/**
	 * Add a new point to history.
	 * 
	 * @param value
	 * @param timestamp
	 * @param isRealVal - true if value is the point value itself, false if it is a cumulative value
	 */
	public void addNewValue(long value, int timestamp, boolean isRealVal) {

		// ignore old data; must be increasing.
		if (timestamp <= m_prevTimestamp) return;
		
		
		// set up initial values if necessary.
		if (m_baseTimestamp <= 0) { // initial value
			// The first sample, or the first after cleanup, only sets the baseline. No point is
			// added because a rate needs two samples. Non-increasing timestamps were already
			// dropped, so later time differences are at least 1.
			m_prevTimestamp = timestamp;
			m_baseTimestamp = timestamp;
			m_cumulateValue = value;
			return;
		}

		
		// initialize historical data table if necessary
		if (m_dataHistory == null)
			m_dataHistory = new Vector();

		// remove the first element if we have reach capacity.
		while (m_dataHistory.size() >= m_maxPointNum) {
		
			// set base timestamp to timestamp of first element
			m_baseTimestamp = ((MyPoint)m_dataHistory.elementAt(0)).time;

			// remove the first element - we now have room for a new one.
			m_dataHistory.removeElementAt(0);
		}

		long offset = 0;
		
		// Cumulative example: previous 4000 at t=90 and new 5000 at t=100 give (5000-4000)/10 =
		// 100 units/s. Integer division truncates.
		if (isRealVal) {
			offset = value;
		}
		else { 
			// calc slope, m (units/s)
			offset = (value - m_cumulateValue)/(timestamp - m_prevTimestamp);
		}
		
		// setOutputData raises the flag. The first add afterwards zeroes the count here, before
		// its filler points and its own point are counted.
		if(resetNewPointsNumFlag) {
		    m_newPointsNum = 0;
		    resetNewPointsNumFlag = false;
		}

		// fill missed intervals with random points between the last value and the new one
		int insertPointsNum = (timestamp - m_prevTimestamp) / m_interval - 1; 
		// Gap example: m_interval 5, previous t=100 and new t=120 give 20/5-1 = 3 filler points,
		// at 105, 110 and 115.
		if(insertPointsNum > 0) {
		    // Compared with the last stored point, read before the new point is appended. It is 0
		    // on an empty history.
		    long range = Math.abs(offset - getLastPointValue());
		    long minVal = Math.min(offset, getLastPointValue());
		    Random random = new Random();
		    for (int i = 0; i < insertPointsNum; i++) {
		        // nextFloat is in [0, 1), so fillers lie in [minVal, minVal+range).
		        long floatVal =  (long)(random.nextFloat()*range);
		        long pointVal = floatVal + minVal;
		        MyPoint insertPoint = new MyPoint(pointVal, m_prevTimestamp + m_interval*(i+1));
		        m_dataHistory.addElement(insertPoint);
                m_newPointsNum++;
		    }
		}
			    
		// add a new point at the end.
		MyPoint onePoint = new MyPoint(offset, timestamp);
		m_dataHistory.addElement(onePoint);
		
		m_newPointsNum++;
		
		if (!isRealVal) {
		    // Only a rising counter moves the cumulative value and the trip meter; a lower value
		    // leaves both unchanged. The meter grows only while enabled and counting.
		    if (value > m_cumulateValue) {
		        if (enableTripMeter && isCounting) m_meterValue += (value - m_cumulateValue);	            
		        m_cumulateValue = value;
		    }
		}
			
		// update history table.
		if (enableTripMeter && isCounting) timerVal += (timestamp - m_prevTimestamp);
		// Updated last because the slope, the filler times and the timer all use the previous
		// timestamp.
		m_prevTimestamp = timestamp;

	}
	
	public void setOutputData() {
	    if (m_dataHistory == null || m_dataHistory.size() < 1) return;

	    // Output shares the history Vector rather than copying it, so later adds show in the
	    // output too.
	    m_outputData = m_dataHistory;
	    resetNewPointsNumFlag = true;
	}
	

	/**
	 * Method to get the current interval between data entries of a given dataModel.
	 * 
	 * @return
	 */
	public int getCurrInterval() {
		return m_interval;
	}

	public int getMaxDisplayNum() {
		return m_maxPointNum;
	}

	/**
	 * Get new entry points num
	 * @return
	 */
	public int getNewPointsNum() {
		return m_newPointsNum;
	}
	
	/**
	 * Get the end point num.
	 * E.g. sliding window number of data points.
	 * 
	 * @return
	 */	
	public int getPointNum() {
		if( m_outputData == null ) return 0;
        return m_outputData.size();
	}
	
	/**
	 * Get the maximum value that occurs in the current window.
	 * Returns MAX_DATA_VALUE when no point is larger.
	 *    
	 * @return
	 */
	public long getMaxValue() {
		// The scale never drops below MAX_DATA_VALUE (100), even for an empty window.
		m_nMaxDataValue = MAX_DATA_VALUE; // default num of value
		for (int i = 0; i < getPointNum(); i++) {
		    MyPoint point = (MyPoint) m_outputData.elementAt(i); 
			if (m_nMaxDataValue < point.value)
				m_nMaxDataValue = point.value;
		}
		return m_nMaxDataValue;
	}
	
	/**
	 * Get the minimum value that occurs in the current window.
	 * 
	 * @return
	 */	
	public long getMinValue() {
		// Starts at 0, so the result is never positive; only negative points lower it.
		m_nMinDataValue = 0; // default num of value
		for (int i = 0; i < getPointNum(); i++) {
		    MyPoint point = (MyPoint) m_outputData.elementAt(i); 
		    if (m_nMinDataValue > point.value)
		    	m_nMinDataValue = point.value;
		}
		return m_nMinDataValue;
	}
	
	/**
	 * Get the timestamp of the latest output point.
	 * 
	 * @return
	 */
	public int getLatestTimestamp() {
		if (m_outputData == null || m_outputData.size() < 1) return 0;
        return ((MyPoint)m_outputData.lastElement()).time;
	}

	
	/**
	 * Get the latest point's value
	 * @return
	 */
	public long getLastPointValue() {
	    if (m_dataHistory == null || m_dataHistory.size() < 1) return 0;
        return ((MyPoint)m_dataHistory.lastElement()).value;
	}
	
	/**
     * Set whether to enable trip meter. Note that m_meterValue is always reset
     * when setTripMeter is called.
     * 
     * enableTripMeter - true=enable trip meter; false=disabled
     */
	public void setTripMeter(boolean enableTripMeter) {
		this.enableTripMeter = enableTripMeter;
	    m_meterValue = 0;
		// The start time is the latest output point's time, or 0 when disabled or when no output
		// exists yet.
		this.startTmMeter = enableTripMeter ? getLatestTimestamp() : 0;
        timerVal = 0;
	}

	/**
	 * Set whether to count.
	 * 
	 * isCounting - true=begin counting;
	 * 				false=pause counting.
	 */
	public void setCounting(boolean isCounting) {
		this.isCounting = isCounting;
	}
	
	/**
	 * Reset the counter to zero.
	 */
	public void resetCounting() {
		this.timerVal = 0;
	    m_meterValue = 0;
	}
	
	/**
	 * Get the value to be displayed in the monitor's textbox.
	 * It is either cumulated value or tripmeter value, depending on the status of its enableTripMeter.
	 * @return value to display.
	 */
	public String getTextDisplayValue() {
		long value = 0;
		if (enableTripMeter) 				value = getMeterValue();
		else 								value = getCumulateValue();

	    // Uses default-locale grouping followed by the unit, e.g. 12345 becomes "12,345" in a US
	    // locale.
	    java.text.DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();	    		    
	    return df.format(value) + getUnitName();
	}

	/**
	 * Format the trip timer as HH:MM:SS.
	 * 
	 * @return
	 */
	public String getTimerValue() {
		String ret = "";

        java.text.NumberFormat nf = java.text.NumberFormat.getIntegerInstance();
        nf.setMinimumIntegerDigits(2);
        
		// Example: timerVal 3725 gives "01:02:05". Hours are not wrapped, so 90000 gives
		// "25:00:00".
		String hours = 	nf.format(timerVal / 3600);
		String minutes = nf.format(timerVal % 3600 / 60);
	      String seconds = nf.format(timerVal % 60);

	      ret = hours + ":" + minutes + ":" + seconds; 
	    
		return ret;
	}

	
	/**
	 * Accessor to get the absolute cumulative value, all time.
	 * @return
	 */
	public long getCumulateValue() {
		return m_cumulateValue;
	}
	
    public long getMeterValue() {
        return m_meterValue;
    }

	
	/**
	 * Retrieve the start time of TripMeter...
	 */
	public int getTripMeterStartTM()
	{
		return startTmMeter;
	}
	
	public String getTripMeterStartTMStr()
	{
		// Converts seconds to milliseconds. The hour is taken in the default time zone.
		long time_t = 1000L * this.getTripMeterStartTM();
		
        // set the GregorianCal object to the desired date.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new Date(time_t));

        int HH = cal.get(GregorianCalendar.HOUR_OF_DAY);
        int MINUTE = cal.get(GregorianCalendar.MINUTE);
        int SS =  cal.get(GregorianCalendar.SECOND);

		return (HH < 10?"0":"") + HH + ":" + (MINUTE<10?"0":"") + MINUTE + ":" + (SS < 10?"0":"") + SS;
	}

	/**
	 * Get the current value.
	 * In Java, all other data types are saved internally as long.
	 * 
	 * @return
	 */
	public long getCurrDataValue() {
		if( m_outputData == null || m_outputData.size() < 1) return 0;

		return ((MyPoint)m_outputData.lastElement()).value;
	}
	
	/**
	 * Accessor for the ith point.
	 * 
	 * @param index
	 * @return
	 */
	public long getPointValueAt(int index) 
	{
		if(m_outputData == null || m_outputData.size() < 1) return 0;

		// The index must be within 0 to getPointNum()-1.
		return ((MyPoint)m_outputData.elementAt(index)).value;
	}

	
	public void cleanup() {
		m_nMaxDataValue = 0;
		m_nMinDataValue = 0;
        m_dataHistory = null;
        m_outputData = null;
        // With the base timestamp back at 0, the next addNewValue reseeds the baseline. The trip
        // meter flags, meter value and timer are kept.
        m_baseTimestamp = 0;
	    m_cumulateValue = 0;

	    m_prevTimestamp = 0;
		m_interval = 0;
		m_newPointsNum = 0;
		resetNewPointsNumFlag = true;
		justSwitchOut = true;
	}

	private boolean justSwitchOut = true;

	// combine the unsigned 32-bit high and low halves into one long
	public static long Int64toLong(Int64 qWord)
	{
	    // Each half is masked to 32 bits so a negative half does not sign-extend. Example: hi 1
	    // and lo 0xFFFFFFFF give 0x1FFFFFFFF = 8589934591.
	    long tmp = qWord.hi;
	    tmp &= 0x00000000FFFFFFFFL;
	    long res = tmp;
	    res <<= 32;
	    tmp = qWord.lo;
	    tmp &= 0x00000000FFFFFFFFL;
	    res += tmp;
	    return res;
	}	

}
