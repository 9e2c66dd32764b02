/*
 * Shows trip-odometer statistics for a SIR group: last reset time, data written, data stored,
 * their ratio and elapsed time. load hands the group to the data model and starts one background
 * poller. After an initial delay, the poller calls reloadDynamicData(false) on the stats processor
 * every 30 seconds. The poller parks on the processor's monitor while threadSuspend is set;
 * tabSwitchOut sets it and tabSwitchIn clears it. The Reset button stops the poller, zeroes the
 * labels, resets the model's trip odometer, refreshes from two accumulative counters and restarts
 * polling; cleanup stops the poller for good.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.rpc.StatDataPoint;
import com.rennonix.ipsan.rpc.StatisticGetAccumulativeRes;
import com.rennonix.ipsan.util.Debug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SIRStatisticsPanel extends JPanel 
{
	/**
	 * The polling thread, or null when none runs; createThread, resetData and cleanup read and
	 * replace it under this panel's monitor.
	 */
	private Thread m_thread = null;
	/**
	 * When true, the poller waits on the processor's monitor before its next reload; set by
	 * tabSwitchOut and for the duration of resetData.
	 */
	private boolean threadSuspend = false;
    private SIRStatsProcessor   m_statsProcessor = null;
    private SIRStatsDataModel   m_model = null;
    
	private JButton btnReset = null;
	
	/**
	 * Shows the local construction time only until the first refresh replaces it with the reset
	 * time, the creation time or the N/A text.
	 */
	private JLabel resetValue = new JLabel(new Date().toString());
	private JLabel dataWrittenValue = new JLabel("");
	private JLabel dataStoredValue = new JLabel("");
	private JLabel ratioValue = new JLabel("");
	private JLabel elapsedTimeValue = new JLabel("");

	/**
	 * Start at zero, so a refresh before any successful load shows 0 for both values and N/A for
	 * the ratio.
	 */
	private StatDataPoint dataWrittenCumulativeValue = new StatDataPoint(0,0);
	private StatDataPoint dataStoredCumulativeValue = new StatDataPoint(0,0);
	// In UTC format
	private long lastResetTime = 0;
	/**
	 * Seconds since the epoch like lastResetTime; refreshData multiplies by 1000, and 0 means no
	 * time is known.
	 */
	private long creationTime = 0;
	private static long lastLoadTime = 0;
	
    private JPanel tripOdometerPanel = null;
    
    /**
     * Builds the widgets at once; no polling starts until load is called.
     */
    public SIRStatisticsPanel(SIRStatsProcessor statsProcessor) 
	{
		m_statsProcessor = statsProcessor;
		m_model = new SIRStatsDataModel();
		
		createStatisticsPanel();
	}
	
	/**
	 * A second call updates the model's group but starts no new thread, because createThread
	 * returns while m_thread is set.
	 */
	public void load(GuiSIRGroup sirGroup)
	{
	    m_model.setGuiSIRGroup(sirGroup);
	    
	    createThread();	    
	}
	
	private void createStatisticsPanel() 
	{			
		int row = 0;
		setOpaque(false);
		setLayout(new GridBagLayout());
		
		ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
		
		JLabel lblSectionTitle = new JLabel(XmlNodeStr.SIRStatisticsPanel_Label);
		JLabel lblLineIcon = new JLabel(lineIcon);
		
		add(lblSectionTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(20, 5, 0, 5), 0, 0));
		
		add(lblLineIcon, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 5, 10, 5), 0, 0));
		
		// A gridwidth of -1 is GridBagConstraints.RELATIVE; the left inset of 50 indents the
		// statistics under the title.
		add(createTripOdometerPanel(), 
		     new GridBagConstraints(0, row++, -1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		                            GridBagConstraints.NONE, new Insets(0, 50 , 5, 5), 0, 0));
		
		btnReset = new JButton(XmlNodeStr.SIRStatisticsPanel_Reset_button_text);
		add(btnReset, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
				GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
		
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				Object source = ae.getSource();
				if (source == btnReset)
					btnReset_actionPerformed();
			}
		});
	}
	
	private JPanel createTripOdometerPanel()
	{
        int row = 0;
        
        // Every call adds the full set of labels again, so this is only run once, from
        // createStatisticsPanel.
        if (tripOdometerPanel == null)
        	tripOdometerPanel = new JPanel();
		Insets inset = new Insets(4, 4, 0, 0);
		tripOdometerPanel.setOpaque(false);
		tripOdometerPanel.setLayout(new GridBagLayout());
		        
		// Reset Time
		JLabel resetTime = new JLabel(XmlNodeStr.SIRStatisticsPanel_Last_reset_time);
		// Each row puts its caption in column 0, left-aligned, and its value label in column 1,
		// right-aligned; row advances only after the value is added.
		tripOdometerPanel.add(resetTime, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0));
		tripOdometerPanel.add(resetValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, inset, 0, 0)); 
		
		// Data written value
		JLabel dataWritten = new JLabel(XmlNodeStr.SIRStatistics_Data_written_text);
		tripOdometerPanel.add(dataWritten, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0));
		tripOdometerPanel.add(dataWrittenValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, inset, 0, 0));
		
		// Data stored value
		JLabel dataStored = new JLabel(XmlNodeStr.SIRStatistics_Data_stored_text);
		tripOdometerPanel.add(dataStored, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0));
		tripOdometerPanel.add(dataStoredValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, inset, 0, 0));
		
		// Data Ratio value
		JLabel ratio = new JLabel(XmlNodeStr.SIRStatistics_Redundancy_elimination_ratio);
		tripOdometerPanel.add(ratio, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0));
		tripOdometerPanel.add(ratioValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, inset, 0, 0));
		
		// Elapse Time value
		JLabel elapsedTime = new JLabel(XmlNodeStr.SIRStatisticsPanel_Elapsed_time);
		tripOdometerPanel.add(elapsedTime, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, inset, 0, 0));
		tripOdometerPanel.add(elapsedTimeValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, inset, 0, 0));  
        
		return tripOdometerPanel;
	}
	
	private void btnReset_actionPerformed()
	{
		// Runs the reset on its own thread so the button handler does not block while resetData
		// holds the panel's monitor and queries the model.
		new Thread(new Runnable() {
			public void run() {
				resetData();
			}
		}).start();
	}
		
	private synchronized void resetData()
	{
		// Interrupting the poller ends its loop through InterruptedException, whether it is
		// sleeping or waiting; nulling m_thread lets createThread build a fresh one below, and
		// threadSuspend is cleared even if the tab was switched out.
		threadSuspend = true;
		if (m_thread != null)
			m_thread.interrupt();
		m_thread = null;
		
		clearData();
		m_model.resetTripOdometer();
		refreshData(true);

		threadSuspend = false;
		createThread();
	}
	
	/**
	 * Puts the labels at zero while the reset is in progress; the ratio becomes 0 / 1 = 0, shown
	 * as "0:1" until refreshData overwrites it.
	 */
	private void clearData()
	{
		long dataWrittenValue = 0;
		this.dataWrittenValue.setText(SIRStatsProcessor.format(dataWrittenValue));
		long dataStoredValue = 0;
		this.dataStoredValue.setText(SIRStatsProcessor.format(dataStoredValue));
	
		if (dataStoredValue == 0) {
			// Change it to 1 to avoid division by zero exception
			dataStoredValue = 1;
		}
		// Integer division, unlike the one-decimal ratio in refreshData.
		int ratioValue = (int)(dataWrittenValue / dataStoredValue);
		this.ratioValue.setText(String.valueOf(ratioValue)+":1");
	}
	
    private void refreshData(boolean reload)
    {
    	m_model.refreshData(0);

		// Set all the data from the data model to the GUI 
    	loadData();
    	long dataWrittenValue = dataWrittenCumulativeValue.value;
		this.dataWrittenValue.setText(SIRStatsProcessor.format(dataWrittenValue));
		
    	long dataStoredValue = dataStoredCumulativeValue.value;
		this.dataStoredValue.setText(SIRStatsProcessor.format(dataStoredValue));

		// A stored total of zero shows N/A; otherwise the ratio keeps one decimal, so 2500 written
		// over 1000 stored shows "2.5:1".
		if (dataStoredValue == 0) {
			String strNA=XmlNodeStr.NA_text;
			ratioValue.setText(strNA);
		} else {
			DecimalFormat df = new DecimalFormat("#.#");
			ratioValue.setText(df.format((double)dataWrittenValue / dataStoredValue) + ":1");
		}
    	
    	// Get current Server Time in Java's Date format
    	long serverTime = m_model.getServerTime();
    	// set Reset Date and Elapsed time
    	String strNA=XmlNodeStr.NA_text;
    	// Defaults are N/A and a zero timer; they stay when neither time is known.
    	resetValue.setText(strNA);
    	elapsedTimeValue.setText(getTimerValue(0));
    	// The last reset time takes priority over the creation time; elapsed time is only filled
    	// in when the server time in milliseconds is not earlier than that reference.
    	if (lastResetTime > 0) {
    		// Convert from UTC format into Java's Date format
    		Date theLastResetTime = new Date(lastResetTime * 1000L);
    		DateTimeUtil dtu = new DateTimeUtil();
    		SimpleDateFormat formatter = new SimpleDateFormat(dtu.getDefaultDateTimeFormat());
    		resetValue.setText(formatter.format(theLastResetTime));
    		if (serverTime >= theLastResetTime.getTime()) {
    			elapsedTimeValue.setText(getTimerValue((serverTime-theLastResetTime.getTime())/1000L));
    		}
    	} else if (creationTime > 0){
    		// Convert from UTC format into Java's Date format
    		Date theCreationTime = new Date(creationTime * 1000L);
    		DateTimeUtil dtu = new DateTimeUtil();
    		SimpleDateFormat formatter = new SimpleDateFormat(dtu.getDefaultDateTimeFormat());
    		resetValue.setText(formatter.format(theCreationTime));
    		if (serverTime >= theCreationTime.getTime()) {
    			elapsedTimeValue.setText(getTimerValue((serverTime-theCreationTime.getTime())/1000L));
    		}	
		}
	}
    	
	/**
	 * Takes data written from the "SENT" counter and data stored from the "STORED" counter; a null
	 * result or negative retCode leaves the earlier values in place.
	 */
	private synchronized void loadData()
	{
		StatisticGetAccumulativeRes accuStatDeduped = null;
		StatisticGetAccumulativeRes accuStat = null;
		accuStatDeduped = m_model.getCurrentAccumulativeTripOdometerRes("SIR DATA STORED TRIP");
		accuStat = m_model.getCurrentAccumulativeTripOdometerRes("SIR DATA SENT TRIP");

		if (accuStat != null && accuStat.retCode >= 0) {
			dataWrittenCumulativeValue = accuStat.stat.version1.statInfo.totalValue;
			lastResetTime = accuStat.stat.version1.statInfo.lastTimeReset;
			creationTime = accuStat.stat.version1.statInfo.creationTime;
		}
		
		// With both counters read, lastResetTime ends as the later reset and creationTime as the
		// earlier creation; a creationTime of 0 is never replaced here.
		if (accuStatDeduped != null && accuStatDeduped.retCode >= 0) {
			dataStoredCumulativeValue = accuStatDeduped.stat.version1.statInfo.totalValue;
			if (accuStatDeduped.stat.version1.statInfo.lastTimeReset > lastResetTime)
				lastResetTime = accuStatDeduped.stat.version1.statInfo.lastTimeReset;
			if (accuStatDeduped.stat.version1.statInfo.creationTime < creationTime)
				creationTime = accuStatDeduped.stat.version1.statInfo.creationTime;
		}
	}
	
    /**
     * Returns early while a poller exists, so there is at most one per panel through this method.
     */
    private synchronized void createThread()
    {
        if (m_thread != null)
            return; 
        
        Debug.out(2L,"SSRT", "Create SIR 'trip odometer' statistics performance thread");
        m_thread = new Thread(new Runnable() {
            public void run() {
                try {
                	// Global.threadInitSleepTM is in seconds, hence the multiplication to
                	// milliseconds.
                	Thread.sleep(Global.threadInitSleepTM * 1000);
                    while (true) {
                    	if (m_statsProcessor != null) {
	                    	// The wait is not repeated in a loop, so any notify on the processor,
	                    	// such as from tabSwitchIn, resumes polling.
	                    	synchronized(m_statsProcessor) {
	                    		if (threadSuspend)
	                    			m_statsProcessor.wait();
	                    	}
	                    	
	                        if (m_statsProcessor != null)
	                            m_statsProcessor.reloadDynamicData(false);
                    	}
                        Thread.currentThread();
						// Thread.interrupted also clears the flag; an interrupt caught here, in
						// sleep or in wait ends the loop silently through the catch below.
						if (Thread.interrupted()) {
                            throw new InterruptedException();
                        }
                        int interval = getInterval();
                        Thread.sleep(interval);  
                    }
                } catch (InterruptedException ex) {
                }
            }
        });
        
        m_thread.start();
    }
    
	/**
	 * Clears the flag before notifying so the woken poller runs its reload; with no processor
	 * there is nothing to wake.
	 */
	public void tabSwitchIn()
	{
		threadSuspend = false;
		if (m_statsProcessor == null) 
            return;
		
		synchronized(m_statsProcessor) {
    		m_statsProcessor.notifyAll();
    	}
	}
	
	/**
	 * The poller only sees the flag after its current sleep, up to 30 seconds later.
	 */
	public void tabSwitchOut()
	{
		threadSuspend = true;
	}
	
	/**
	 * The thread is stopped under the panel's monitor so it cannot race resetData or createThread;
	 * the model is cleaned up afterwards, outside the lock.
	 */
	public void cleanup() 
    {
        synchronized (this) {
            if (m_thread != null) {
                m_thread.interrupt();
                m_thread = null;
            }
        }
        m_model.cleanup();
    }
    
    /**
     * Reloads the dynamic data for the SIR node and repaints the panel.
     */
    public void reloadDynamicData(boolean forceIgnoreFailCount)
    {  
    	// Refreshes the labels from the model, then repaints only the statistics sub-panel.
    	refreshData(forceIgnoreFailCount);
		if (tripOdometerPanel != null)
			tripOdometerPanel.repaint();
    }
    
    private int getInterval()
    {
    	// Fixed poll period of 30 seconds, in milliseconds.
    	return 30 * 1000;
    }
    
	/**
	 * Splits seconds into days, hours, minutes and seconds, each at least two digits: 90061
	 * seconds gives 1 day, 1 hour, 1 minute and 1 second, shown as "01", "01", "01" and "01" with
	 * their abbreviations. Under one day, the days part is empty but the leading space remains.
	 */
	private String getTimerValue(long timerValue) {
		String ret = "";
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumIntegerDigits(2);

		// calculate number of full days
		long daysValue = timerValue / (3600 * 24);
		String days = "";
		if (daysValue > 0) {
			days += nf.format(daysValue) + XmlNodeStr.SIRStatisticsPanel_Day_abbreviation;
		}
		
		String hours, minutes, seconds;
		hours = nf.format((timerValue % (3600 * 24)) / 3600) + XmlNodeStr.SIRStatisticsPanel_Hour_abbreviation;
		minutes = nf.format((timerValue % 3600) / 60) + XmlNodeStr.SIRStatisticsPanel_Minute_abbreviation;
		seconds = nf.format(timerValue % 60) + XmlNodeStr.SIRStatisticsPanel_Second_abbreviation;

		ret = days + " " + hours + " " + minutes + " " + seconds;
		return ret;
	}

}
