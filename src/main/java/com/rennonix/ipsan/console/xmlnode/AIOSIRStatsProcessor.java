/*
 * Builds the three statistics panels, passing itself to each, and hands them out through getters;
 * cleanup and reloadDynamicData are forwarded only to the statistics panel. It also holds byte
 * conversions and the size formatter that the pie chart panel uses for its capacity labels.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.text.NumberFormat;

public class AIOSIRStatsProcessor
{
    static final String DATA_STORED      = "SIR DATA STORED";
    static final String DATA_WRITTEN     = "SIR DATA SENT";
    static final String DATA_STORED_TRIP = "SIR DATA STORED TRIP";
    static final String DATA_WRITTEN_TRIP= "SIR DATA SENT TRIP";

    static final int 	MAX_DATA_POINTS	 = 1024;

    public static final int STAT_INTERVAL_SECOND  = 0;
    public static final int STAT_INTERVAL_MINUTE  = 1;
    public static final int STAT_INTERVAL_HOUR    = 2;
    public static final int STAT_INTERVAL_DAY     = 3;
    
    public static final int STAT_CONSOLIDATION_SUM      = 0;
    public static final int STAT_CONSOLIDATION_MEAN     = 1;
    public static final int STAT_CONSOLIDATION_MEDIAN   = 2;
    public static final int STAT_CONSOLIDATION_MAXIMUM  = 3;
    public static final int STAT_CONSOLIDATION_MINIMUM  = 4;
    public static final int STAT_CONSOLIDATION_RANGE    = 5;

    
        
    /**
     * Created once in the constructor and never replaced, so each getter returns the same instance
     * on every call.
     */
    AIOSIRStatisticsPanel	m_StatisticsPanel			= null;
    AIOSIRStatisticsPieChartPanel 		m_pieChartPanel 			= null;
    AIOSIRStatisticsTimeSeriesChartPanel 	m_timeSeriesChartPanel 		= null;

    public AIOSIRStatsProcessor()
    {
        m_StatisticsPanel			= new AIOSIRStatisticsPanel(this);
        m_pieChartPanel 			= new AIOSIRStatisticsPieChartPanel(this);
        m_timeSeriesChartPanel 		= new AIOSIRStatisticsTimeSeriesChartPanel(this);

    }

    public void cleanup()
    {
    	if (m_StatisticsPanel != null)
    		m_StatisticsPanel.cleanup();
    }

    public AIOSIRStatisticsPanel getStatisticsPanel()
    {
	return(m_StatisticsPanel);
    }

    public AIOSIRStatisticsPieChartPanel getStatisticsPieChartPanel()
    {
	return(m_pieChartPanel);
    }

    public AIOSIRStatisticsTimeSeriesChartPanel getStatisticsTimeSeriesChartPanel()
    {
	return(m_timeSeriesChartPanel);
    }

    public void reloadDynamicData(boolean force)
    {
        m_StatisticsPanel.reloadDynamicData(force);
    }
    
    /**
     * Uses binary gigabytes: 1,073,741,824 bytes gives 1.0.
     */
    public double convertToGB(double bytes) {
	return (bytes / Math.pow(1024.0, 3));
    }
    public double convertToGB(double size, int base10Exponent, String unit) {
	double bytes = 0;

	bytes = convertToBytes (size, base10Exponent, unit);
	return (bytes / Math.pow(1024.0, 3));
    }

    /**
     * Scales size by a power of ten, then by 1024 per unit step. Example: size 1.5, exponent 3,
     * unit MB gives 1500 times 1,048,576, or 1,572,864,000 bytes, which convertToGB turns into
     * 1.46484375. Only KB matches case-insensitively; any unmatched unit, including BB, leaves the
     * power-of-ten value as bytes, and a null unit throws.
     */
    public static double convertToBytes (double size, int base10Exponent, String unit) {
	double bytes = 0;

    	bytes = size * Math.pow(10.0, base10Exponent);
    	if (unit.equals("BB"))
    		;
    	if (unit.equalsIgnoreCase("KB"))
    		bytes = bytes * 1024;
    	if (unit.equals("MB"))
    		bytes = bytes * 1024 * 1024;
    	if (unit.equals("GB"))
    		bytes = bytes * 1024 * 1024 * 1024;
    	if (unit.equals("TB"))
    		bytes = bytes * 1024 * 1024 * 1024 * 1024;
    	return (bytes);

    }
    
	/**
	 * Gives whole-number output, since both fraction digit limits are 0.
	 */
	public static String format(long size) {
		return format(size, 0, 0);
	}

	/**
	 * Format long value to memory bytes format such as KB, MB, GB etc.
	 *
	 * @param size
	 *            long value which indicate a memory bytes size stored
	 * @param maximumFractionDigits
	 *            the maximum number of fraction digits to be shown. Used to
	 *            update the maximumFractionDigits property of number format
	 * @return A string such as 1GB 733.02 MB etc.
	 *
	 */
	public static String format(long size, int maximumFractionDigits,
			int minimumFractionDigits) {
		// Units step at 1024, and separators follow the default locale. The threshold tests the
		// rounded value, so a size that would display as 1024 moves up a unit: 1,048,000 bytes is
		// 1023.4 KB and stays KB, while 1,048,300 bytes is about 1023.7 KB and shows as 1 MB.
		// Sizes past the MB range stay in GB with no larger unit, and negative sizes give an empty
		// string.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(minimumFractionDigits);
		nf.setMaximumFractionDigits(maximumFractionDigits);
		double KB = 1024d;
		if (size < 0)
			return "";
		if (size < KB)
			return nf.format(size) + " " + XmlNodeStr.B;
		double kbSize = size / KB;
		if (Math.round(kbSize) < KB)
			return nf.format(kbSize) + " " + XmlNodeStr.KB;
		double mbSize = kbSize / KB;
		if (Math.round(mbSize) < KB)
			return nf.format(mbSize) + " " + XmlNodeStr.MB;
		double gbSize = mbSize / KB;
		return nf.format(gbSize) + " " + XmlNodeStr.GB;
	}
}
