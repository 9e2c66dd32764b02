/*
 * Builds a Swing panel that charts two running totals, the "SIR DATA STORED" and "SIR DATA SENT"
 * statistics, as JFreeChart time series by hour or by day, above a summary box with their
 * accumulative totals and ratio. Data goes from SIRStatsDataModel through loadData, which turns
 * incremental historical points into cumulative arrays cached per unit of time, and then through
 * createTimeSeriesDataset, which plots a window of numberOfDataPointsToDisplay points from those
 * caches. The paging buttons, the hours/days combo box and getTimeSeries share
 * startingDataPointIndex and isStartingIndexInitialized; getTimeSeries moves the window to the
 * newest points whenever the index is uninitialized. The chart stays empty until loadData has
 * filled the caches, which happens only through the refresh button or refreshData(true).
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.UtilStr;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.rpc.StatDataPoint;
import com.rennonix.ipsan.rpc.StatDataSet;
import com.rennonix.ipsan.rpc.StatInfo;
import com.rennonix.ipsan.rpc.StatisticGetAccumulativeRes;
import com.rennonix.ipsan.rpc.StatisticGetHistoricalRes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class SIRStatisticsTimeSeriesChartPanel extends JPanel{
	
	/**
	 * Created once in createTimeSeriesChart; each refresh swaps in a new dataset on its XYPlot
	 * rather than building a new chart.
	 */
	private JFreeChart timeSeriesChart = null;

	/**
	 * Outer chart container; refreshData treats a non-null value as a sign that the axis and the
	 * date label exist and may be updated.
	 */
	private JPanel timeSeriesChartPanel = null;
	
	/**
	 * Paint for series 0, the stored series, and for its legend swatch; it has to match the series
	 * order set in createTimeSeriesDataset.
	 */
	private final static Color DATA_STORED_COLOR = Color.red;

	private final static Color DATA_WRITTEN_COLOR = Color.black;
	
	/**
	 * Preferred and minimum size in pixels of the ChartPanel.
	 */
	private static int TIMESERIES_WIDTH = 500;

	private static int TIMESERIES_HEIGHT = 200;
	
	/**
	 * Supplies convertToGB, which scales every plotted value in getTimeSeries.
	 */
	private SIRStatsProcessor m_statsProcessor = null;

	/**
	 * Created per panel; it returns historical and accumulative responses looked up by statistic
	 * name.
	 */
	private SIRStatsDataModel m_model = null;
	
	/**
	 * The four paging buttons stay null until createButtonPanel runs, and setButtonState returns
	 * early while they are null.
	 */
	private FSJButton btnGoToBeginning = null;

	private FSJButton btnGoToEnd = null;

	private FSJButton btnNextSetOfPoints = null;

	private FSJButton btnPreviousSetOfPoints = null;

	private JButton btnRefresh = null;
	
	// number of data points to be displayed on each time period chart
	private static int numberOfDataPointsToDisplay = 10;

	// current unit of time that data needs to be displayed for
	// (0 = second, 1 = minute, 2 = hour, 3 = day)
	private int currentUnitOfTime = 2;
	
	// identifies if the starting index has been initialized for each 
	// unit of time
	private boolean isStartingIndexInitialized = false;

	// index in the data points array that the data points will be served from
	private int startingDataPointIndex = -1;

	// each cache below holds data points for a particular length of time.
	private StatDataPoint[] secondDataPoints_DataWritten;

	private StatDataPoint[] minuteDataPoints_DataWritten;

	private StatDataPoint[] hourDataPoints_DataWritten;

	private StatDataPoint[] dayDataPoints_DataWritten;
	
	private StatDataPoint[] secondDataPoints_DataStored;
	
	private StatDataPoint[] minuteDataPoints_DataStored;
	
	private StatDataPoint[] hourDataPoints_DataStored;
	
	private StatDataPoint[] dayDataPoints_DataStored;
	  
	/**
	 * Shows the date of the earliest plotted period of series 0, or the no-data text.
	 */
	private JLabel dateLabel = null;

	private JComboBox timeUnitList = null;
	
	private JPanel summaryPanel = null;
	
	/**
	 * Created with the field so that createSummaryPanel can place it and refreshData can later set
	 * its text.
	 */
	private JLabel dataWrittenVal = new JLabel("");
	
	private JLabel dataStoredVal = new JLabel("");
	
	private JLabel ratioVal = new JLabel("");

	/**
	 * Constructor
	 */
	public SIRStatisticsTimeSeriesChartPanel(SIRStatsProcessor processor) {
		// Builds the whole component tree; no data is fetched here, so the first chart is empty.
		m_statsProcessor = processor;
		m_model = new SIRStatsDataModel();
		createTimeSeriesChartPanel();
	}
	
	/**
	 * Only records the group and refreshes button states; the data for that group is fetched later
	 * by the refresh button or refreshData(true).
	 */
	public void load(GuiSIRGroup guiGroup) {
		m_model.setGuiSIRGroup(guiGroup);
		setButtonState();
	}
	private void btnRefresh_actionPerformed() {
		// The fetch runs on a new thread so the click returns before it completes; the rebuild then
		// runs back on the event thread.
		new Thread(new Runnable(){
			public void run(){
				// Passes 2 and then 3, the values this class uses for hours and days.
				m_model.refreshData(2);
				m_model.refreshData(3);
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						// loadData has to run before refreshData(false), because
						// refreshData(false) only rebuilds the chart from the cached arrays.
						loadData();
						refreshData(false);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Rebuilds the plotted dataset for currentUnitOfTime, updates the axis and date label once the
	 * UI exists, and fills the summary labels. With reload true, the model fetch and loadData run
	 * on the calling thread first.
	 */
	public void refreshData(boolean reload){
		XYDataset newDataset = null;
		XYPlot plot = null;
		if(reload){
			m_model.refreshData(2);
			m_model.refreshData(3);

			this.loadData();
			newDataset = createTimeSeriesDataset(currentUnitOfTime);
			plot = timeSeriesChart.getXYPlot();
			plot.setDataset(newDataset);
		}else{
			newDataset = createTimeSeriesDataset(currentUnitOfTime);
			plot = timeSeriesChart.getXYPlot();
			plot.setDataset(newDataset);
		}
		// When this runs while the constructor is still building the chart, timeSeriesChartPanel
		// is still null, so the axis and label steps are skipped.
		if(timeSeriesChartPanel != null){
			updateDateAxisFormat();
			updateDateLabel();
			timeSeriesChartPanel.repaint();
		}
		
		// The summary uses the accumulative responses, not the historical points, so it shows
		// totals even when the chart window covers older periods.
		if (summaryPanel != null && dataStoredAccumulative != null && dataWrittenAccumulative != null) {
			long storedDataHistValue = dataStoredAccumulative.stat.version1.statInfo.totalValue.value;
			long writtenDataHistValue = dataWrittenAccumulative.stat.version1.statInfo.totalValue.value;
			dataWrittenVal.setText(SIRStatsProcessor.format(writtenDataHistValue));
			dataStoredVal.setText(SIRStatsProcessor.format(storedDataHistValue));
			// A stored total of zero shows the NA text instead of dividing by zero.
			if (storedDataHistValue == 0) {
				ratioVal.setText(XmlNodeStr.NA_text);
			} else {
				// The ratio is written over stored with at most one decimal place, for example 250
				// and 100 give "2.5:1" and 10 and 3 give "3.3:1".
				DecimalFormat df = new DecimalFormat("#.#");
				ratioVal.setText(df.format((double)writtenDataHistValue / storedDataHistValue) 
						+ ":1");
			}
		}
	}
	
	/**
	 * Raw historical data sets are kept so that generateDaysDataSet can read the hourly points
	 * again through getRawDataPoints.
	 */
	StatDataSet[] dataWrittenDataSets = null;
	StatDataSet[] dataStoredDataSets = null;
	
	/**
	 * Set by loadData and read only by refreshData for the summary box.
	 */
	StatisticGetAccumulativeRes dataStoredAccumulative = null;
	StatisticGetAccumulativeRes dataWrittenAccumulative = null;
	
	/**
	 * Fetches both statistics from the model and fills the hour and day caches; a cache is
	 * replaced only when the response holds a data set with that interval, and a null response
	 * leaves earlier caches as they were.
	 */
	private void loadData(){
				
		StatisticGetHistoricalRes dataStored = m_model.getCurrentHistoricalRes("SIR DATA STORED");
		StatisticGetHistoricalRes dataWritten= m_model.getCurrentHistoricalRes("SIR DATA SENT");

		dataStoredAccumulative = m_model.getCurrentAccumulativeRes("SIR DATA STORED");
		dataWrittenAccumulative = m_model.getCurrentAccumulativeRes("SIR DATA SENT");
		// data written chart information
		if(dataWritten != null){
			// Assigned before the loop because the day case reads this field back through
			// getRawDataPoints.
			dataWrittenDataSets = dataWritten.data.version1.dataSet; 
			for(int i = 0; i < dataWrittenDataSets.length; i++){
				int unitOfTime = dataWrittenDataSets[i].interval;
				switch(unitOfTime){
				
				case 2:
					// The hourly incremental points go directly into the cumulative conversion.
					hourDataPoints_DataWritten = generateCumulativeDataSet(dataWrittenDataSets[i].dataPoint, unitOfTime, dataWritten.data.version1.statInfo, "SIR DATA SENT");
					break;
				case 3:
					// for DAYS
					// get the hours that have been collected and bucket them into 24 hr
					// increments
					// STEP 1: GENERATE THE DAYS
					StatDataPoint[] dataWrittenDays = generateDaysDataSet("SIR DATA SENT");
					// STEP 2: make them cumulative
					dayDataPoints_DataWritten = generateCumulativeDataSet(dataWrittenDays, unitOfTime, dataWritten.data.version1.statInfo, "SIR DATA SENT");
					// Day points are built from the hourly raw set, not from this interval-3 set's
					// own points; the interval-3 set only triggers the work.
					break;
				}
			}
		}else{
			System.out.println("data written is null");
		}
				
		if(dataStored != null){
			// Assigned before the loop for the same reason as dataWrittenDataSets: the day case
			// reads it through getRawDataPoints.
			dataStoredDataSets = dataStored.data.version1.dataSet; 
			for(int i = 0; i < dataStoredDataSets.length; i++){
				int dataUnitOfTime = dataStoredDataSets[i].interval;
				switch(dataUnitOfTime){
				
				case 2:
					hourDataPoints_DataStored = generateCumulativeDataSet(dataStoredDataSets[i].dataPoint, dataUnitOfTime, dataStored.data.version1.statInfo, "SIR DATA STORED");
					break;
				case 3:
					// for DAYS
					// get the hours that have been collected and bucket them into 24 hr
					// increments
					// STEP 1: GENERATE THE DAYS
					StatDataPoint[] dataStoredDays = generateDaysDataSet("SIR DATA STORED");
					// STEP 2: make them cumulative
					dayDataPoints_DataStored = generateCumulativeDataSet(dataStoredDays, dataUnitOfTime, dataStored.data.version1.statInfo, "SIR DATA STORED");
					break;
				}
			}
		}else{
			System.out.println("data vol used is null");
		}
	}

	/**
	 * Get the cumulative datapoints based on dataPoints arg
	 * 
	 * @param dataPoints datapoints to convert to cumulativedatapoints (incremental datapoints in whatever interval of time these values represent
	 * @param unitOfTime the intervality current used in the dataPoints argument.  For example, hourly, daily, monthly... etc
	 * @param statInfo info most current value associated with dataPoints
	 */
	private synchronized StatDataPoint[] generateCumulativeDataSet(
			StatDataPoint[] dataPoints,
			int unitOfTime, 
			StatInfo statInfo,
			String dataType){

		// Converts per-period increments into running totals by starting from the current total in
		// statInfo and subtracting increments while stepping back one period per element, filling
		// empty periods with the carried value. Example by hour: total 100 at 10:40, points
		// 08:05=10, 09:05=30, 10:05=20. The 10:05 point shares the 10:00 hour with the total, so
		// nothing is added for it; 09:05 gets 100-20=80 and 08:05 gets 80-30=50. Output ascending:
		// 50 at 08:05, 80 at 09:05, 100 at 10:40.
		int secondsPerTimePeriod = (int)this.getSecondsPerTimeUnitCount(unitOfTime);
		long totalValue = statInfo.totalValue.value;
		int totalValueTimestamp = statInfo.totalValue.timestamp;
		Date timeDate = (new Date(((long)totalValueTimestamp)*1000));
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");

		Class timeClass = this.getTimeClass(unitOfTime);

		RegularTimePeriod totalValueTimePeriod = this.getRegularTimePeriod(timeClass, timeDate);

		LinkedList<StatDataPoint> dataPointList = new LinkedList<StatDataPoint>();
		
		// The data points are received in DESC order
		int datapointCount = dataPoints.length;
		
		// At most 1024 points are converted; getMaxPointsForUnitOfTime uses the same 1024 as its
		// default.
		if(datapointCount > 1024){
			datapointCount = 1024;
		}
		
		// it is possible that there are not any datapoints because the total
		// value has accumulated since the last datapoint was collected.
		if(datapointCount == 0){
			// With no increments, the result is a single point holding the current total and its
			// timestamp.
			StatDataPoint[] newdatapoints = new StatDataPoint[1]; 
			newdatapoints[0] = new StatDataPoint(statInfo.totalValue.value, statInfo.totalValue.timestamp);
			return newdatapoints;
		}
		
		int lastCollectedDatapointTimestamp = dataPoints[datapointCount -1].timestamp;
		
		long previousTimestamp = -1;
		long previousCumulativeValue = 0;
		long previousValue = 0;
		
		boolean firstLoop = true;
		// Working backwards based on the idea that the last datapoint was collected
		// before the last statInfo.totalValue value (hint that the current time period hasn't been capture yet)
		for(int i = datapointCount -1 ; i >=0; i--){
			// Each element is copied so that the value rewrites below do not change the model's
			// array, which generateDaysDataSet reads again later.
			StatDataPoint datapoint = new StatDataPoint(dataPoints[i].value, dataPoints[i].timestamp);
			int timestamp = datapoint.timestamp;
			timeDate = (new Date(((long)timestamp)*1000));
			RegularTimePeriod timePeriod = this.getRegularTimePeriod(timeClass, timeDate);
			// The previous period is rebuilt from previousTimestamp on every pass, so
			// previousTimestamp is what carries the reference period from one element to the next.
			timeDate = (new Date(previousTimestamp*1000));
			RegularTimePeriod previousTimePeriod = this.getRegularTimePeriod(timeClass, timeDate);
			long value = datapoint.value;
			
			// The first element processed, the last one in the array, is measured against the
			// period of the current total.
			if(firstLoop){
				firstLoop = false;
				
				previousTimestamp = timestamp;
				previousValue = value;
				previousCumulativeValue = statInfo.totalValue.value;
				
				// The statInfo.totalValue object itself becomes the newest entry of the result.
				dataPointList.add(statInfo.totalValue);

				boolean consecutiveTimePeriod = totalValueTimePeriod.previous().getFirstMillisecond() == timePeriod.getFirstMillisecond();
				if(!consecutiveTimePeriod){
					// Counts whole periods between the total's period and the point's period.
					// Example: total at 10:40, point at 07:20, hourly: difference 3, so j runs 2
					// and 1 and fillers are added for 09:00 and 08:00, each holding total minus
					// the point's increment.
					int difference = (int) (totalValueTimePeriod.getFirstMillisecond() - timePeriod.getFirstMillisecond())/1000/secondsPerTimePeriod;
					RegularTimePeriod temp = totalValueTimePeriod;
					for(int j = difference - 1; j > 0; j--){
						StatDataPoint newDataPoint = new StatDataPoint();
						newDataPoint.timestamp = (int) (temp.previous().getFirstMillisecond()/1000);
						temp = temp.previous();
						newDataPoint.value = previousCumulativeValue - previousValue;
						dataPointList.add(newDataPoint);
					}
				}
				// check whether ts and tv are in the same time period
				boolean sameTimePeriod = totalValueTimePeriod.getFirstMillisecond() == timePeriod.getFirstMillisecond();
				// When the point lies in an earlier period than the total, it gets its own entry
				// at its raw timestamp; when both share a period, the total already stands for
				// that period.
				if(!sameTimePeriod){
					// add a datapoint for ts whose value is the cumulative value before tv
					dataPointList.add(new StatDataPoint(((previousCumulativeValue - previousValue)),timestamp));
					previousCumulativeValue = previousCumulativeValue - previousValue;
					previousValue = value;
				}
			} else {
				// check to see if there is any gap in time before the previous time period
				boolean consecutive = previousTimePeriod.previous().getFirstMillisecond() == timePeriod.getFirstMillisecond();
				
				// A gap between this point and the reference period is filled one period at a
				// time, each filler holding the carried total. Example: reference 07:00, point at
				// 04:10: difference (06:00-04:00)/3600 = 2, fillers at 06:00 and 05:00, then the
				// point itself, and the reference moves to 04:00. If the point's period equals or
				// follows the reference, the difference is zero or negative, so no fillers are
				// added but the point still is.
				if(!consecutive){
					long difference = (previousTimePeriod.previous().getFirstMillisecond() - timePeriod.getFirstMillisecond())/1000/secondsPerTimePeriod;
					
					for(long j = difference; j > 0; j--){
						StatDataPoint newDataPoint = new StatDataPoint();
						newDataPoint.timestamp = (int) (previousTimePeriod.previous().getFirstMillisecond()/1000);
						previousTimestamp = previousTimePeriod.previous().getFirstMillisecond()/1000;
						previousTimePeriod = previousTimePeriod.previous();
						newDataPoint.value = previousCumulativeValue - previousValue;
						dataPointList.add(newDataPoint);
					}
					datapoint.value = previousCumulativeValue - previousValue;
					dataPointList.add(datapoint);
					previousCumulativeValue = previousCumulativeValue - previousValue;
					previousValue = value;
					previousTimestamp = previousTimePeriod.previous().getFirstMillisecond()/1000;
					previousTimePeriod = previousTimePeriod.previous();
				}
				else if(previousTimePeriod.previous().getFirstMillisecond() == timePeriod.getFirstMillisecond()){
					datapoint.value = previousCumulativeValue - previousValue;

					dataPointList.add(datapoint);
					previousTimestamp = timestamp;
					previousTimePeriod = timePeriod;
					previousCumulativeValue = previousCumulativeValue - previousValue;
					previousValue = value;
				}
			}
		}
		
		 // reverse the list to asc order
		Collections.reverse(dataPointList);
		// convert to array
		StatDataPoint[] newDataPoints = new StatDataPoint[dataPointList.size()];
		int i = 0;
		for (StatDataPoint statDataPoint : dataPointList) {
			newDataPoints[i++] = statDataPoint;
		}
		
		return newDataPoints;
	}
	
	/**
	 * generate day information based on all the hour information
	 * 
	 */
	private synchronized StatDataPoint[] generateDaysDataSet(String dataType){
		// Sums the raw hourly points into one point per day, stamped with the start of that day,
		// keeping the input order.
		ArrayList<StatDataPoint> list = new ArrayList<StatDataPoint>();
		StatDataPoint[] daysDatapoints = new StatDataPoint[0];
		// Reads the raw set that loadData assigned, so an empty array comes back until that field
		// is set.
		StatDataPoint[] hoursDatapoints = this.getRawDataPoints(2, dataType);
		
		// No hourly points produce an empty day array.
		if(hoursDatapoints.length == 0){
			return daysDatapoints;
		}
		
		Class timeClass = this.getTimeClass(3);
		
		Date currentTimestamp = (new Date(((long)hoursDatapoints[0].timestamp)*1000));
		RegularTimePeriod currentTimePeriod = this.getRegularTimePeriod(timeClass, currentTimestamp);
		// Loop through and group all the data by days instead of hours
		long value = hoursDatapoints[0].value;
		// Only runs of neighbouring points from the same day are merged. Example: D 22:00=5, D
		// 23:00=7, D+1 00:00=4 gives 12 at the start of D and 4 at the start of D+1.
		for(int i = 1; i< hoursDatapoints.length; i++){
			StatDataPoint datapoint = hoursDatapoints[i];
			// assume that timestamp is always DESC
			Date timestamp = (new Date(((long)datapoint.timestamp)*1000));
			RegularTimePeriod timePeriod = this.getRegularTimePeriod(timeClass, timestamp);
			// if the time periods are the same, add them to the days datapoint
			if(currentTimePeriod.getFirstMillisecond() == timePeriod.getFirstMillisecond()){
				value = value + datapoint.value;
			}else{// else add the total value to the array and continue adding to the next day
				list.add(new StatDataPoint(value, (int)(currentTimePeriod.getFirstMillisecond()/1000)));
				currentTimestamp = timestamp;
				currentTimePeriod = timePeriod;
				value = datapoint.value;
			}
		}
		// The last open day is emitted after the loop, so every input point lands in exactly one
		// day entry.
		list.add(new StatDataPoint(value, (int) (currentTimePeriod.getFirstMillisecond()/1000)));
		daysDatapoints = list.toArray(daysDatapoints);

		return daysDatapoints;
	}
	
	/**
	 * print the datapoints and their corresponding timestamp (in text format)
	 */
	private void printGeneratedDataSet(StatDataPoint[] dataPointArray, String dataType, int unitOfTime){
		try{
			
			String s = dataType + "_" + unitOfTime;
			BufferedWriter out = new BufferedWriter(new FileWriter("d:/" + s + ".txt"));
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");

			for(int j = 0; j < dataPointArray.length; j++){
				out.write(sdf.format(new Date(((long)(dataPointArray[j].timestamp))*1000)) + " timestamp : " + dataPointArray[j].timestamp + " value: " + dataPointArray[j].value + "\n");
			}
			out.newLine();
			out.close();
		}catch(IOException ioe){
			
		}
	}
	
	/**
	 * create the time series chart panel
	 */
	private void createTimeSeriesChartPanel(){
		// Stacks one column of rows from top to bottom: title, line image, summary box, chart area
		// and refresh button.
		setOpaque(false);
		this.setLayout(new GridBagLayout());
		int row = 0;
		int col = 0;
		
		ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
		JLabel lblSysUsage = new JLabel(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_label);
        JLabel lblLineIcon = new JLabel(lineIcon);
        
        this.add(lblSysUsage, new GridBagConstraints(col, row++, 1, 1,
                        1, 1, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(20, 5, 0, 5),
                        0, 0));
        
        this.add(lblLineIcon, new GridBagConstraints(col, row++, 1, 1,
                1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(4, 5, 10, 5),
                0, 0));
        
        summaryPanel = createSummaryPanel();
        this.add(summaryPanel, new GridBagConstraints(col, row++, 1, 1,
                1, 1, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 5, 0, 5),
                30, 0));        

        timeSeriesChartPanel = createTimeSeriesChart();
		// A gridwidth of -1 is GridBagConstraints.RELATIVE.
		this.add(timeSeriesChartPanel, new GridBagConstraints(col, row++, -1, 1,
                1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5),
                0, 0));
		
		btnRefresh = new JButton(XmlNodeStr.SIRStatistics_Refresh_button_text);
		add(btnRefresh, new GridBagConstraints(col, row++, 1, 1,
            0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 10),
            0, 0));

		// Each listener checks the event source even though it is registered on one button only.
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object object =  e.getSource(); 

				if(object == btnRefresh){
					btnRefresh_actionPerformed();
				}
			}
		});
	}
	
	/**
	 * Draws its own legend, because the chart is created with the JFreeChart legend turned off;
	 * the written entry is listed above the stored one.
	 */
	private JPanel createTimeSeriesChartLegendPanel(){
		
		// create stats label panel
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        
        int row = 0;
        
        MyLabel dataStoredTag = new MyLabel(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Data_usage_text, DATA_STORED_COLOR);
        MyLabel dataWrittenTag = new MyLabel(XmlNodeStr.SIRStatistics_Data_written_text, DATA_WRITTEN_COLOR);

        panel.add(dataWrittenTag, new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 30, 0));
        panel.add(dataStoredTag, new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 30, 0));

        
        return panel;
	}
	
	/**
	 * create the actuall timeseries chart
	 */
	private JPanel createTimeSeriesChart(){
		// Runs during construction, before any data is loaded, so the dataset starts out empty. It
		// has to finish before createChartPanel, which wraps timeSeriesChart in a ChartPanel. The
		// chart is created with no title, no domain label, no legend, tooltips on and URLs off.
		XYDataset dataset = null;
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		
		// create dataset to be populated in the timeseries chart
		dataset = createTimeSeriesDataset(currentUnitOfTime);
		
		// create the chart that will hold the data
		timeSeriesChart = ChartFactory.createTimeSeriesChart("",
                null, UtilStr.Scalable_GB, dataset, false, true, false);
		timeSeriesChart.setBackgroundPaint(null);

		// get the plot and configure the chart
		XYPlot plot = timeSeriesChart.getXYPlot();
		plot.setBackgroundPaint(null);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeGridlinesVisible(false);
        plot.setDomainCrosshairVisible(false);
        plot.setRangeCrosshairVisible(false);
        

		// Series 0 is the stored series and series 1 the written series, as added in
		// createTimeSeriesDataset.
		final StandardXYItemRenderer shapeRenderer = new StandardXYItemRenderer(StandardXYItemRenderer.SHAPES_AND_LINES);
		shapeRenderer.setSeriesPaint(0, DATA_STORED_COLOR);
		shapeRenderer.setSeriesPaint(1, DATA_WRITTEN_COLOR);
		
		  // rendering the tooltip 
        shapeRenderer
                .setBaseToolTipGenerator(new StandardXYToolTipGenerator(
                        "{0}: ({1}, {2})", new SimpleDateFormat("d-MMM-yyyy"), new DecimalFormat()));
		
		plot.setRenderer(shapeRenderer);
		  
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		DateAxis axis = (DateAxis) plot.getDomainAxis();
		// Temporary tick unit; updateDateAxisFormat replaces it with one tick per hour or day on
		// each refresh.
		axis.setTickUnit(new DateTickUnit(DateTickUnit.SECOND, 1));
		
		// create the legend panel and timeserieschart panel
		panel.add(createTimeSeriesChartLegendPanel());
		panel.add(createChartPanel());
		return panel;
	}
	
	/**
	 * create chart panel.  This panel contains the time series chart, combo box selecting
	 * time units, and VCR controls
	 */
	private JPanel createChartPanel(){
		// Rows from top to bottom: date label, chart, time-unit combo box and paging buttons.
		JPanel chartContainer = new JPanel(new GridBagLayout());
		chartContainer.setOpaque(false);

		dateLabel = new JLabel("date");
		chartContainer.add(dateLabel, new GridBagConstraints(
                0, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 0), 0, 0));
		
		ChartPanel chartPanel = new ChartPanel(timeSeriesChart);
		chartPanel.setOpaque(false);
		chartPanel.setPreferredSize(new java.awt.Dimension(TIMESERIES_WIDTH, TIMESERIES_HEIGHT));
		chartPanel.setMinimumSize(new java.awt.Dimension(TIMESERIES_WIDTH, TIMESERIES_HEIGHT));
		chartPanel.setFillZoomRectangle(true);
		// A null popup menu removes the chart's right-click menu.
		chartPanel.setPopupMenu(null);
		chartContainer.add(chartPanel, new GridBagConstraints(
                0, 1, 1, 1, 1, 1,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
		
		JPanel comboBoxPanel = this.createComboBoxPanel();
		chartContainer.add(comboBoxPanel, new GridBagConstraints(
                0, 2, -1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 50, 0, 0), 0, 0));
		
		JPanel buttonPanel = createButtonPanel();
		// A gridwidth of 0 is GridBagConstraints.REMAINDER.
		chartContainer.add(buttonPanel, new GridBagConstraints(
                0, 3, 0, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 50, 0, 0), 0, 0));

		return chartContainer;
	}
	
	/**
	 * Index 0 is hours and index 1 is days; timeUnitList_actionPerformed maps the chosen text back
	 * to 2 or 3.
	 */
	private JPanel createComboBoxPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setOpaque(false);
		String[] timeUnitStrings = { 
				UtilStr.Util_hours_text,
				UtilStr.Util_days_text
		 };
		 timeUnitList = new JComboBox( timeUnitStrings );
		 // Called before the listener is attached, so this selection does not reach
		 // timeUnitList_actionPerformed.
		 timeUnitList.setSelectedIndex(0);
		 timeUnitList.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				Object object = e.getSource();
				if(object == timeUnitList){
					timeUnitList_actionPerformed();
				}
			}
		 });
		panel.add(new JLabel(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Time_unit_label + "  "));
		panel.add(timeUnitList);
		
		// Runs after the listener is attached, so any event it raises reaches the handler while
		// the buttons and timeSeriesChartPanel are still null; the null checks in setButtonState
		// and refreshData cover that.
		setComboBoxUnitOfTime();
		
		return panel;
	}
	
	/**
	 * create the button panel below chart panel
	 */
	private JPanel createButtonPanel(){
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		
		btnGoToBeginning = new FSJButton(Gallery.getImageIcon("vcr_prev.jpg"));
		this.setBtnProperties(btnGoToBeginning);
		
		btnGoToEnd = new FSJButton(Gallery.getImageIcon("vcr_next.jpg"));
		this.setBtnProperties(btnGoToEnd);
		
		btnNextSetOfPoints = new FSJButton(Gallery.getImageIcon("vcr_play.jpg"));
		this.setBtnProperties(btnNextSetOfPoints);
		
		btnPreviousSetOfPoints = new FSJButton(Gallery.getImageIcon("vcr_rewind.jpg"));
		this.setBtnProperties(btnPreviousSetOfPoints);
		
		btnGoToBeginning.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object object =  e.getSource(); 
				if(object == btnGoToBeginning){
					btnGoToBeginning_actionPerformed();
				}
			}
		});
		
		btnGoToEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object object =  e.getSource(); 
				if(object == btnGoToEnd){
					btnGoToEnd_actionPerformed();
				}
			}
		});
		
		btnNextSetOfPoints.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object object =  e.getSource(); 
				if(object == btnNextSetOfPoints){
					btnNextSetOfPoints_actionPerformed();
				}
			}
		});
		
		btnPreviousSetOfPoints.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object object =  e.getSource(); 
				if(object == btnPreviousSetOfPoints){
					btnPreviousSetOfPoints_actionPerformed();
				}
			}
		});
		
		// Left to right: go to beginning, previous page, next page, go to end.
		panel.add(btnGoToBeginning);
		panel.add(btnPreviousSetOfPoints);
		panel.add(btnNextSetOfPoints);
		panel.add(btnGoToEnd);
		
		return panel;
	}
	
	/**
	 * Three rows of caption and value; the value labels are the shared fields that refreshData
	 * updates.
	 */
	private JPanel createSummaryPanel() {
        // create stats display panel
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        
        int row = 0;
        JLabel dataWrittenTag = new JLabel(XmlNodeStr.SIRStatistics_Data_written_text);
        JLabel dataStoredTag = new JLabel(XmlNodeStr.SIRStatistics_Data_stored_text);
        JLabel ratioTag = new JLabel(XmlNodeStr.SIRStatistics_Redundancy_elimination_ratio);
        
        Insets tagInsets = new Insets(5, 0, 0, 0);
        Insets valInsets = new Insets(5, 10, 0, 0);
        
        panel.add(dataWrittenTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0));
        panel.add(dataWrittenVal, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0));
        panel.add(dataStoredTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0));
        panel.add(dataStoredVal, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0));
        panel.add(ratioTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, tagInsets, 0, 0));
        panel.add(ratioVal, new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, valInsets, 0, 0));

        
        return panel;
	}
	
	/**
	 * Enables all four buttons and then disables them case by case. Example: 25 points with
	 * startingDataPointIndex 24: since 24 >= 25-1, next and end are disabled, and since 24 is not
	 * below 10, previous and beginning stay enabled.
	 */
	private void setButtonState(){
		if(btnGoToBeginning == null){
			return;
		}
		btnGoToBeginning.setEnabled(true);
		btnGoToEnd.setEnabled(true);
		btnNextSetOfPoints.setEnabled(true);
		btnPreviousSetOfPoints.setEnabled(true);

		// An index of -1 means the window has not been placed yet, so there is no newer page.
		if(startingDataPointIndex == -1 || startingDataPointIndex >= (this.getMaxPointsForUnitOfTime(currentUnitOfTime) - 1 )){
			btnNextSetOfPoints.setEnabled(false);
			btnGoToEnd.setEnabled(false);
		}
		// Below numberOfDataPointsToDisplay the window already reaches index 0.
		if(startingDataPointIndex < numberOfDataPointsToDisplay){
			btnPreviousSetOfPoints.setEnabled(false);
			btnGoToBeginning.setEnabled(false);
		}
		
		// Zero points, meaning one of the compared caches is empty, disables every button.
		if(this.getMaxPointsForUnitOfTime(currentUnitOfTime) == 0){
			btnNextSetOfPoints.setEnabled(false);
			btnPreviousSetOfPoints.setEnabled(false);

			btnGoToBeginning.setEnabled(false);
			btnGoToEnd.setEnabled(false);
		}
	}
	
	/**
	 * Steps back one page but never below numberOfDataPointsToDisplay - 1, which is the first full
	 * window. Example: 14 becomes 4 and is raised to 9, so indices 0 to 9 are shown.
	 */
	private void btnPreviousSetOfPoints_actionPerformed(){
		startingDataPointIndex = startingDataPointIndex - numberOfDataPointsToDisplay;
		if(startingDataPointIndex < numberOfDataPointsToDisplay - 1){
			startingDataPointIndex = numberOfDataPointsToDisplay -1;
		}
		
		this.refreshData(false);
		setButtonState();
	}
	/**
	 * go to next 10 points
	 */
	private void btnNextSetOfPoints_actionPerformed(){
		// Moves forward one page; past the point count the index is reset so that getTimeSeries
		// jumps to the newest window. Example with 25 points: 15 becomes 25, not above 25, and
		// getTimeSeries clamps it to show 15 to 24; 24 becomes 34 and is reset.
		startingDataPointIndex = startingDataPointIndex + this.numberOfDataPointsToDisplay;
		if(startingDataPointIndex > this.getMaxPointsForUnitOfTime(currentUnitOfTime)){
			this.isStartingIndexInitialized = false;
			startingDataPointIndex = -1;			
		}
		this.refreshData(false);
		this.setButtonState();
	}

	/**
	 * go to end of time series
	 */
	private void btnGoToEnd_actionPerformed(){
		// Resetting the flag makes the next getTimeSeries call place the window at the newest
		// point.
		this.isStartingIndexInitialized = false;
		startingDataPointIndex = -1;
		this.refreshData(false);
		this.setButtonState();
	}
	
	/**
	 * go to beginning of time series
	 */
	private void btnGoToBeginning_actionPerformed(){
		// The first full window, indices 0 to numberOfDataPointsToDisplay - 1.
		startingDataPointIndex = numberOfDataPointsToDisplay - 1;
		this.refreshData(false);
		
		this.setButtonState();
	}
	
	/**
	 * set properties for the button
	 */
	private void setBtnProperties(JButton btn){
		btn.setPreferredSize(new Dimension(25, 25));
		btn.setOpaque(false);
		btn.setBorderPainted(false);
		btn.setFocusPainted(false);
	}
	
	/**
	 * create the datasets to be displayed in the chart
	 */
	private XYDataset createTimeSeriesDataset(int statUnitOfTime){
		// The stored series is built first, so it becomes series 0, which fixes its paint and the
		// date label's source. It is also the call that sets the paging index when the flag is
		// clear; the written series then reuses that index.
		TimeSeries dataVolumeUsageTimeSeries = this.getTimeSeries(statUnitOfTime, "SIR DATA STORED");
		TimeSeries dataWrittenTimeSeries = this.getTimeSeries(statUnitOfTime, "SIR DATA SENT");
		TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(dataVolumeUsageTimeSeries);
		dataset.addSeries(dataWrittenTimeSeries);

		return dataset;
	}
	
	/**
	 * get timeseries for specified unit of time
	 */
	private TimeSeries getTimeSeries(int statUnitOfTime, String dataType){
		// Builds one series from the cached cumulative array for the unit and type, plotting only
		// the indices from startingDataPointIndex down to just above startingDataPointIndex -
		// numberOfDataPointsToDisplay.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
		Date timestamp = null;
		// specify the time class to be used by the different time seres - for instance an hourly time series will
		// require a Hour Class
		Class timeClass = this.getTimeClass(statUnitOfTime);
		// get the time series based on the class defined above
		TimeSeries timeSeries = new TimeSeries(getSeriesDisplayName(dataType), timeClass);
		// get all the datapoints for the time unit
		StatDataPoint[] dataPoints = this.getDataPoints(statUnitOfTime, dataType);

		// no data points: return the empty time series
		if (dataPoints == null || dataPoints.length == 0) {
			return timeSeries;
		}
				
		RegularTimePeriod timePeriod = null;

		// Index of the last element, not the count.
		int totalDataPoints = dataPoints.length - 1;

		// if the starting point has not been initialized, set it to datapoints array size.
		if(!isStartingIndexInitialized){
			// Sets the window to end at the newest point and refreshes the buttons to match.
			startingDataPointIndex = totalDataPoints;
			isStartingIndexInitialized = true;
			this.setButtonState();
		}
		
		long lastDataPoint = 0;
		
		// The window is exclusive at the low end. Example: with 25 points and index 24, lowest is
		// 14, so indices 24 down to 15 are plotted, which is ten points.
		int lowestDataPointIndex = startingDataPointIndex - this.numberOfDataPointsToDisplay;
		int highestDataPointIndex = startingDataPointIndex;

		// if the lowest index is less than the index of the first element of datapoints array
		if(lowestDataPointIndex < -1){
			// -1 lets the loop reach index 0.
			lowestDataPointIndex = -1;
		}else if(highestDataPointIndex > totalDataPoints){// the highest datapoint could be greater than the amount of total data points 
			// in the case we are rewinding to the start.
			lowestDataPointIndex = Math.max(totalDataPoints - this.numberOfDataPointsToDisplay, -1);
			// we simply reset it to the max possible value if the index is greater than the total array index.
			highestDataPointIndex = totalDataPoints;
		}
		
		// Points are added newest first; TimeSeries keeps its items in period order regardless.
		for (int j = highestDataPointIndex; j > lowestDataPointIndex; j--){
			timestamp = new Date(((long)dataPoints[j].timestamp)*1000);
			timePeriod = this.getRegularTimePeriod(timeClass, timestamp);
			if(timePeriod != null){
				// a time period that is already in the series is reported and skipped
				try{
					// TimeSeries.add throws SeriesException when the period is already present, so
					// the first value added for a period is the one kept.
					timeSeries.add(timePeriod, m_statsProcessor.convertToGB(dataPoints[j].value));
				}catch(SeriesException se){
					System.out.println("duplicate timePeriod " + timePeriod.getFirstMillisecond());
				}
				lastDataPoint = dataPoints[j].value;
			}
		}
		

		return timeSeries;
	}
	
	/**
	 * Builds a JFreeChart period such as Hour or Day for a date through the class's Date
	 * constructor; any failure is printed and null is returned, and getTimeSeries skips null
	 * periods.
	 */
	private RegularTimePeriod getRegularTimePeriod(Class timeClass, Date timestamp){
		RegularTimePeriod timePeriod = null;
		Object[] dateArgs = new Object[1];
		dateArgs[0] = timestamp;
		
		Constructor dateArgsConstructor;
		try {
			dateArgsConstructor = timeClass.getConstructor(new Class[]{Date.class});
			timePeriod = (RegularTimePeriod) createObject(dateArgsConstructor, dateArgs);
		} catch (NoSuchMethodException e) {
			System.out.println(e);
		}
		
		return timePeriod;
	}
	
	/**
	 * Returns the length of the shorter cache for the unit, which paging uses as its limit, or
	 * 1024 when the written cache has not been loaded.
	 */
	private int getMaxPointsForUnitOfTime(int unitOfTime){
		int maxPoints = 1024;
		
		switch(unitOfTime){
		
		case 0:
		if(secondDataPoints_DataWritten != null){
			maxPoints = secondDataPoints_DataWritten.length > secondDataPoints_DataStored.length ? secondDataPoints_DataStored.length : secondDataPoints_DataWritten.length;
		}
		break;
		case 1:
		if(minuteDataPoints_DataWritten != null){
			maxPoints = minuteDataPoints_DataWritten.length > minuteDataPoints_DataStored.length ? minuteDataPoints_DataStored.length : minuteDataPoints_DataWritten.length;

		}
		break;
		case 2:
		if(hourDataPoints_DataWritten != null){
			// A null stored cache makes the written length the limit.
			maxPoints = hourDataPoints_DataStored != null && hourDataPoints_DataWritten.length > hourDataPoints_DataStored.length ? hourDataPoints_DataStored.length : hourDataPoints_DataWritten.length;

		}
		break;
		case 3:
		if(dayDataPoints_DataWritten != null){
			maxPoints = dayDataPoints_DataStored != null && dayDataPoints_DataWritten.length > dayDataPoints_DataStored.length ? dayDataPoints_DataStored.length : dayDataPoints_DataWritten.length;

		}
		break;
		}
		
		return maxPoints;
	}
	
	/**
	 * Maps the unit codes 0 to 3 to Second, Minute, Hour and Day; any other code gives null.
	 */
	private Class getTimeClass(int statUnitOfTime){
		Class timeClass  = null;

		switch (statUnitOfTime) {
		case 0:
			timeClass = Second.class;
			break;
		case 1:
			timeClass = Minute.class;
			break;
		case 2:
			timeClass = Hour.class;
			break;
		case 3:
			timeClass = Day.class;
			break;
		}
		return timeClass;
	}

	/**
	 * Pattern for the domain axis labels; codes outside 0 to 3 use the default pattern.
	 */
	private String getTimeFormat(int statUnitOfTime){
		String timeFormat  = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Default_Time_Format;

		switch (statUnitOfTime) {
		case 0:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Second_Time_Format;
			break;
		case 1:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Minute_Time_Format;
			break;
		case 2:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Hour_Time_Format;
			break;
		case 3:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Day_Time_Format;
			break;
		}
		return timeFormat;
	}
	
	// get the time format to display in the label
	private String getTimeFormatForDateLabel(int statUnitOfTime){
		// Same mapping as getTimeFormat, but with the patterns used by the date label above the
		// chart.
		String timeFormat  = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Default_Time_Format;

		switch (statUnitOfTime) {
		case 0:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Second_Time_Format;
			break;
		case 1:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Minute_Time_Format;
			break;
		case 2:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Hour_Time_Format;
			break;
		case 3:
			timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Day_Time_Format;
			break;
		}
		return timeFormat;
	}
	
	/**
	 * Returns the cumulative cache for the unit and statistic, or null when it is not loaded or
	 * the name matches neither statistic.
	 */
	private StatDataPoint[] getDataPoints(int statUnitOfTime, String dataType){
		StatDataPoint[] dataPoints  = null;

		switch(statUnitOfTime){
		
		case 0:
			if(dataType.equals("SIR DATA SENT")){
				dataPoints = secondDataPoints_DataWritten;
			}else if(dataType.equals("SIR DATA STORED")){
				dataPoints = secondDataPoints_DataStored;
			}
			break;
		case 1:
			if(dataType.equals("SIR DATA SENT")){
				dataPoints = minuteDataPoints_DataWritten;
			}else if(dataType.equals("SIR DATA STORED")){
				dataPoints = minuteDataPoints_DataStored;
			}
			break;
		case 2:
			if(dataType.equals("SIR DATA SENT")){
				dataPoints = hourDataPoints_DataWritten;
			}else if(dataType.equals("SIR DATA STORED")){
				dataPoints = hourDataPoints_DataStored;
			}
			break;
		case 3:
			if(dataType.equals("SIR DATA SENT")){
				dataPoints = dayDataPoints_DataWritten;
			}else if(dataType.equals("SIR DATA STORED")){
				dataPoints = dayDataPoints_DataStored;
			}
			break;
		}
		
		return dataPoints;
	}
	
	/**
	 * Returns the points of the first raw data set whose interval equals the unit, or an empty
	 * array when none matches or loadData has not yet stored any sets.
	 */
	private StatDataPoint[] getRawDataPoints(int statUnitOfTime, String dataType){
		StatDataPoint[] dataPoints  = new StatDataPoint[0];
		StatDataSet[] dataSets = null;
		
		if(dataType.equals("SIR DATA SENT")){
			dataSets = dataWrittenDataSets;
		}else if(dataType.equals("SIR DATA STORED")){
			dataSets = dataStoredDataSets;
		}
		if(dataSets != null){
			for(int i = 0; i< dataSets.length; i++){
				if(statUnitOfTime == dataSets[i].interval){
					dataPoints = dataSets[i].dataPoint;
					break;
				}
			}
		}
		
		return dataPoints;
	}
	
	/**
	 * utility method for creating an object
	 */
	private static Object createObject(Constructor constructor,
			Object[] arguments) {

		// Reflection errors are printed and turn into a null result instead of propagating.
		Object object = null;

		try {
			object = constructor.newInstance(arguments);
			return object;
		} catch (InstantiationException e) {
			System.out.println(e);
		} catch (IllegalAccessException e) {
			System.out.println(e);
		} catch (IllegalArgumentException e) {
			System.out.println(e);
		} catch (InvocationTargetException e) {
			System.out.println(e);
		}
		return object;
	}
	
	/**
	 * Case-insensitive match; an unknown name gives an empty series name.
	 */
	private String getSeriesDisplayName(String dataType){
		 String displayName = "";
		 
		if(dataType.equalsIgnoreCase("SIR DATA STORED")){
			displayName = XmlNodeStr.SIRStatistics_Data_stored_text;
		}else if(dataType.equalsIgnoreCase("SIR DATA SENT")){
			displayName = XmlNodeStr.SIRStatistics_Data_written_text;
		}  
		return displayName;
	}
	
	/**
	 * Legend entry that paints a small colored square and then its text, in place of JLabel's own
	 * painting.
	 */
	private class MyLabel extends JLabel{
		BufferedImage bi = null;
		Color iconColor = null;
		
		final static int LEGEND_WIDTH = 8;
		final static int LEGEND_HEIGHT = 8;
		final static int LEGEND_GAP = 8;
		public MyLabel(String name, Color iconColor){
			super(name);
			this.iconColor = iconColor;
			setOpaque(false);
		}
		protected void paintComponent(Graphics g)
		{
			// w and h are the size inside the border insets and place the swatch and the text.
			Insets insets = getInsets();
			int w = getWidth()-insets.left-insets.right;
			int h = getHeight()-insets.top-insets.bottom;
		
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(iconColor);
			// Swatch 6 pixels square at x 1, its top three quarters of a font height above the
			// bottom, plus one.
			g2.fill3DRect(1,(h - GraphicsUtil.getFontHeight(g2) * 3 / 4) + 1,6,6, true);
			g2.setColor(Color.black);
			// The text starts after LEGEND_GAP plus LEGEND_WIDTH, 16 pixels, and is drawn only by
			// GraphicsUtil, since super.paintComponent is never called.
			GraphicsUtil.drawString(g2, this.getText(), LEGEND_GAP + LEGEND_WIDTH, h - GraphicsUtil.getFontHeight(g2) / 3, w - (LEGEND_GAP + LEGEND_WIDTH), 2);
		}
	}

	/**
	 * Maps the selected text to a unit code, with hours as the fallback.
	 */
	private void timeUnitList_actionPerformed(){
		String timeUnit = (String)timeUnitList.getSelectedItem();
		int previousTimePeriod = currentUnitOfTime;
		if(timeUnit != null){
			if(timeUnit.equals(UtilStr.Util_hours_text)){
				currentUnitOfTime = 2;
			}else if(timeUnit.equals(UtilStr.Util_days_text)){
				currentUnitOfTime = 3;
			}else{
				// default is hours
				currentUnitOfTime = 2;
			}
		}
		// The index is reset only when the unit really changes, so choosing the same unit again
		// keeps the current page.
		if (currentUnitOfTime != previousTimePeriod){
			startingDataPointIndex = -1;
			isStartingIndexInitialized = false;
		}
		
		// setButtonState runs while the index may still be -1; getTimeSeries inside refreshData
		// sets it again and calls setButtonState once more.
		setButtonState();
		this.refreshData(false);
	}

	/**
	 * Aligns the combo box with currentUnitOfTime; codes 0 and 1 have no entry and leave the
	 * selection as it is.
	 */
	private void setComboBoxUnitOfTime(){
		switch (currentUnitOfTime) {
		case 2:
			timeUnitList.setSelectedIndex(0);
			break;
		case 3:
			timeUnitList.setSelectedIndex(1);
			break;
		}
	}

	/**
	 * Applies the format and a tick every single hour or day for the current unit.
	 */
	private void updateDateAxisFormat(){
		XYPlot plot = (XYPlot) timeSeriesChart.getPlot();
		DateAxis axis = (DateAxis) plot.getDomainAxis();
		
		axis.setDateFormatOverride(new SimpleDateFormat(this.getTimeFormat(currentUnitOfTime)));
		axis.setTickUnit(new DateTickUnit(this.getDateTickUnit(), 1));
	}
	
	/**
	 * Only series 0, the stored series, is checked, so the label shows no-data whenever that
	 * series is empty.
	 */
	private void updateDateLabel(){
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
		XYPlot plot = timeSeriesChart.getXYPlot();
		XYDataset dataset = plot.getDataset();
		long n = 0;
		Date d = new Date(0);

		// TimeSeriesCollection returns X values as Long milliseconds; item 0 is the earliest
		// period, because the series is kept in period order.
		if(dataset.getItemCount(0) > 0){
			n = (Long) dataset.getX(0, 0);
			d = new Date(n);
		}
		// When nothing was read, d stays at epoch 0 and the no-data text is shown.
		if(d.getTime() > 0){
			SimpleDateFormat sdf1 = new SimpleDateFormat(this.getTimeFormatForDateLabel(currentUnitOfTime));
			dateLabel.setText(sdf1.format(d));
		}else{
			dateLabel.setText(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_no_data);
		}
	}

	/**
	 * Codes outside 0 to 3 fall back to one-second ticks.
	 */
	private int getDateTickUnit(){
		int tickType = DateTickUnit.SECOND;

		switch (currentUnitOfTime) {
		case 0:
			tickType = DateTickUnit.SECOND;
			break;
		case 1:
			tickType = DateTickUnit.MINUTE;
			break;
		case 2:
			tickType = DateTickUnit.HOUR;
			break;
		case 3:
			tickType = DateTickUnit.DAY;
			break;
		}
		return tickType;
	}
	
	/**
	 * Seconds in one period of the unit, for example 3600 for hours and 86400 for days; other
	 * codes give 0, and callers in this class pass only 2 or 3.
	 */
	private double getSecondsPerTimeUnitCount(int toUnitOfTime){
		double count = 0;   
		
		switch (toUnitOfTime){
			case 0:
				count = 1;
				break;
			case 1:
				count = 60;
				break;
			case 2:
				count = 3600;
				break;
			case 3:
				count = 86400;
				break;
		}
		return count;
	}
}
