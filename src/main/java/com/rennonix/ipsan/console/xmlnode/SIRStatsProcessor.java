/*
 * Creates the statistics panel, the pie chart panel and the time-series panel, passing itself to
 * each so they can reach back to it. It forwards cleanup and forced reloads to the statistics
 * panel only. Static helpers convert sizes to bytes and gigabytes and format byte counts with B,
 * KB, MB or GB units.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.text.NumberFormat;

public class SIRStatsProcessor {
	
	/**
	 * Keys of the form "SIR DATA ..." with no use in the code shown here.
	 */
	final static String DATA_STORED             = "SIR DATA STORED";
	final static String DATA_WRITTEN            = "SIR DATA SENT";
	final static String DATA_STORED_TRIP        = "SIR DATA STORED TRIP";
	final static String DATA_WRITTEN_TRIP       = "SIR DATA SENT TRIP";
	
	final static int    MAX_DATA_POINTS         = 1024;
	
	 //time interval enums
	public  static final int STAT_INTERVAL_SECOND  = 0;
	public  static final int STAT_INTERVAL_MINUTE  = 1;
	public  static final int STAT_INTERVAL_HOUR    = 2;
	public  static final int STAT_INTERVAL_DAY     = 3;
	
	//values for consolidation results
	public  static final int STAT_CONSOLIDATION_SUM     = 0;
	public  static final int STAT_CONSOLIDATION_MEAN    = 1;
	public  static final int STAT_CONSOLIDATION_MEDIAN  = 2;
	public  static final int STAT_CONSOLIDATION_MAXIMUM = 3;
	public  static final int STAT_CONSOLIDATION_MINIMUM = 4;
	public  static final int STAT_CONSOLIDATION_RANGE   = 5;	
	
	//UI elements
	SIRStatisticsPanel           m_StatisticsPanel       = null;
	SIRStatisticsPieChartPanel   m_pieChartPanel         = null;
	SIRStatisticsTimeSeriesChartPanel m_timeSeriesChartPanel = null;
	
	/**
	 * All three panels are built at once, so the getters never return null after construction.
	 */
	public SIRStatsProcessor() {
		m_StatisticsPanel = new SIRStatisticsPanel( this );
		m_pieChartPanel = new SIRStatisticsPieChartPanel( this );
		m_timeSeriesChartPanel = new SIRStatisticsTimeSeriesChartPanel( this );
	}
	
	//do cleanup
	public void cleanup() {
		if ( m_StatisticsPanel != null ) {
			m_StatisticsPanel.cleanup();
		}
	}
	
	//get the statistics panel
	public SIRStatisticsPanel getStatisticsPanel() {
		
		return m_StatisticsPanel;
	}
	
	//get the pie chart panel
	public SIRStatisticsPieChartPanel getStatisticsPieChartPanel() {
		
		return m_pieChartPanel;
	}
	
	//get the time series chart panel
	public SIRStatisticsTimeSeriesChartPanel getStatisticsTimeSeriesChartPanel() {
		
		return m_timeSeriesChartPanel;
	}
	
	//redraw charts
	public void reloadDynamicData( boolean force ) {

		// Only the statistics panel is asked to reload. The pie panel refreshes through its own
		// button or refreshData.
		m_StatisticsPanel.reloadDynamicData( force );
	}
	
    /**
     * Convert size in Bytes to Gigabytes.
     */
    public double convertToGB( double bytes ) {
        // Divides by 1024^3. For example, 2,147,483,648 bytes gives 2.0.
        return (bytes / Math.pow( 1024, 3 ));
    }
    
    /**
     * Convert the size of an object based on size, base10Expnent, and unit.
     */
    public double convertToGB(double size, int base10Exponent, String unit) {
        double bytes = 0;
        // Bytes come from convertToBytes and are then scaled by 1024^3, like the single-argument
        // form.
        bytes = convertToBytes(size, base10Exponent, unit);
        return( bytes/Math.pow(1024, 3) );
    }
    
    /**
     * Convert the size of an object based on size, base10Expnent, and unit.
     */
    public static double convertToBytes(double size, int base10Exponent, String unit) {
        double bytes;
        // The size is scaled by 10^exponent before the unit factor. For example, 1.5 with exponent
        // 0 and "MB" gives 1,572,864 bytes. Only "KB" matches regardless of case. Any unlisted
        // unit leaves the decimal-scaled value as it is, and a null unit throws a
        // NullPointerException.
        bytes = size * Math.pow(10, base10Exponent);
        if (unit.equals("BB"))
            bytes = bytes;
        if (unit.equalsIgnoreCase("KB"))
            bytes = bytes * 1024;
        if (unit.equals("MB"))
            bytes = bytes * 1048576;
        if (unit.equals("GB"))
            bytes = bytes * 1073741824;
        if (unit.equals("TB"))
            bytes = bytes * 1024 * 1024 * 1024 * 1024;
        return bytes;
    }
    
    /**
     * Covert size to String format.
     */
    public static String format(long size) {
        // Formats whole numbers only, with no fraction digits.
        return format(size,0,0);
    }
    /**
     * A negative size gives "". Each unit step uses the rounded quotient, so a value that would
     * display as 1024 moves up a unit. For example, 1,048,000 bytes gives about 1023.4, shown as
     * "1,023 KB", while 1,048,500 bytes gives about 1023.9, which rounds to 1024 and becomes "1
     * MB". GB is the largest unit. Digit grouping follows the default locale.
     */
    public static String format(long size, int maximumFractionDigits, int minimumFractionDigits) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(minimumFractionDigits);
        nf.setMaximumFractionDigits(maximumFractionDigits); 
        double KB = 1024;
        if (size < 0) {
            return "";
        }
        if (size < KB) {
            return nf.format(size) + " " + XmlNodeStr.B;
        }
        double kbSize = size / KB;
        if (Math.round(kbSize) < KB) {
            return nf.format(kbSize) + " " + XmlNodeStr.KB;
        }
        double mbSize = kbSize / KB;
        if (Math.round(mbSize) < KB) {
            return nf.format(mbSize) + " " + XmlNodeStr.MB;
        }
        double gbSize = mbSize / KB;
        return nf.format(gbSize) + " " + XmlNodeStr.GB;
    }
}
