/*
 * Builds a Swing panel that charts two statistics, "SIR DATA STORED" and "SIR DATA SENT", as
 * cumulative JFreeChart time series by hour or by day, with a summary box of totals and their
 * ratio. Data flows from the stats model through loadData, which turns per-period values into
 * running totals (days are first summed from hourly points), then getTimeSeries slices a window of
 * up to ten points into the plot. The buttons and combo box change the shared fields
 * currentUnitOfTime, startingDataPointIndex and isStartingIndexInitialized, then call refreshData
 * and setButtonState. loadData must run before refreshData can show anything, because until then
 * the series arrays are null and the chart is empty.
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
import com.rennonix.ipsan.util.Debug;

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
import java.text.NumberFormat;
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

/**
 * Unit-of-time codes used throughout are 0 seconds, 1 minutes, 2 hours and 3 days, as mapped by
 * getTimeClass; the combo box offers only 2 and 3.
 */
public class AIOSIRStatisticsTimeSeriesChartPanel extends JPanel {
    private JFreeChart timeSeriesChart = null;
    private JPanel timeSeriesChartPanel = null;
    /**
     * Stored is series 0 and written is series 1 in createTimeSeriesDataset, and the renderer
     * colors series by index, so these two colors follow that add order.
     */
    private static final Color DATA_STORED_COLOR = Color.red;
    private static final Color DATA_WRITTEN_COLOR = Color.black;
    private static int TIMESERIES_WIDTH = 500;
    private static int TIMESERIES_HEIGHT = 200;
    private AIOSIRStatsProcessor m_statsProcessor = null;
    private AIOSIRStatsDataModel m_model = null;
    private FSJButton btnPreviousUnitOfTime = null;
    private FSJButton btnNextUnitOfTime = null;
    private FSJButton btnIncrementDisplayInterval = null;
    private FSJButton btnDecrementDisplayInterval = null;
    private JButton btnRefresh = null;
    /**
     * Window size: getTimeSeries plots at most this many points ending at startingDataPointIndex,
     * and the increment and decrement buttons move the window by this amount.
     */
    private static int numberOfDataPointsToDisplay = 10;
    /**
     * Starts at hours (2), which matches combo index 0 selected in createComboBoxPanel.
     */
    private int currentUnitOfTime = 2;
    /**
     * When false, the next getTimeSeries call that finds data moves the window to the newest
     * point; unit changes reset this to false and the index to -1.
     */
    private boolean isStartingIndexInitialized = false;
    private int startingDataPointIndex = -1;
    /**
     * Cumulative series per unit, ordered oldest first; the DataWritten arrays hold "SIR DATA
     * SENT". The second and minute arrays are never assigned in this class, so they stay null and
     * those units would show empty series.
     */
    private StatDataPoint[] secondDataPoints_DataWritten;
    private StatDataPoint[] minuteDataPoints_DataWritten;
    private StatDataPoint[] hourDataPoints_DataWritten;
    private StatDataPoint[] dayDataPoints_DataWritten;
    /**
     * Cumulative "SIR DATA STORED" series per unit, built by loadData in the same way as the
     * written arrays.
     */
    private StatDataPoint[] secondDataPoints_DataStored;
    private StatDataPoint[] minuteDataPoints_DataStored;
    private StatDataPoint[] hourDataPoints_DataStored;
    private StatDataPoint[] dayDataPoints_DataStored;
    /**
     * Shows the date range of the plotted window; created in createChartPanel and updated by
     * updateDateLabel on each refresh.
     */
    private JLabel dateLabel = null;
    private boolean incrementDisplayIntervalClicked = false;
    private JComboBox timeUnitList = null;
    private JPanel summaryPanel = null;
    /**
     * Created with the fields rather than in createSummaryPanel, so refreshData can write to them
     * whether or not the summary panel has been built.
     */
    private JLabel dataWrittenVal = new JLabel("");
    private JLabel dataStoredVal = new JLabel("");
    private JLabel ratioVal = new JLabel("");

    /**
     * Builds the whole UI at once, with empty series because nothing has been fetched yet; the
     * chart fills only after refreshData(true) or the Refresh button runs.
     */
    public AIOSIRStatisticsTimeSeriesChartPanel(AIOSIRStatsProcessor processor) {
        m_statsProcessor = processor;
        m_model = new AIOSIRStatsDataModel();
        createTimeSeriesChartPanel();
    }

    /**
     * Hands the group to the model and recomputes button states; it does not fetch or redraw data.
     */
    public void load(GuiGroup guiGroup) {
        m_model.setGuiGroup(guiGroup);
        setButtonState();
    }

    private void btnRefresh_actionPerformed() {
        // The fetch runs on a separate thread so the button's event thread is not held while both
        // units are fetched; the rebuild then runs back on the event thread.
        new Thread(new Runnable() {
            public void run() {
                // Fetches the hour (2) and day (3) statistics; loadData must follow both fetches
                // because the day series is rebuilt from the hourly data.
                m_model.refreshData(2);
                m_model.refreshData(3);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        loadData();
                        refreshData(false);
                    }
                });
            }
        }).start();
    }

    /**
     * With reload true, the model fetch runs on the calling thread before loadData rebuilds the
     * arrays; with false, the plot is redrawn from the arrays already loaded. Both paths then
     * rebuild the dataset for the current unit and window, and update the axis, the date label and
     * the summary.
     */
    public void refreshData(boolean reload) {
        XYDataset newDataset = null;
        if(reload) {
            m_model.refreshData(2);
            m_model.refreshData(3);
            loadData();
            newDataset = createTimeSeriesDataset(currentUnitOfTime);
            // Replacing the dataset on the existing plot keeps the renderer, colors and tooltip
            // set up in createTimeSeriesChart.
            XYPlot plot = timeSeriesChart.getXYPlot();
            plot.setDataset(newDataset);
        } else {
            newDataset = createTimeSeriesDataset(currentUnitOfTime);
            XYPlot plot = timeSeriesChart.getXYPlot();
            plot.setDataset(newDataset);
        }

        // During construction the combo box listener can run before this field is assigned, so the
        // axis and label updates are skipped until the panel exists.
        if(timeSeriesChartPanel != null) {
            updateDateAxisFormat();
            updateDateLabel();
            timeSeriesChartPanel.repaint();
        }
        
        if(summaryPanel != null) {
            // The summary uses the accumulative totals, not the plotted window, so it does not
            // change when the user pages through time.
            if(dataStoredAccumulative !=null && dataWrittenAccumulative != null) {
                long storedDataHistValue = dataStoredAccumulative.stat.version1.statInfo.totalValue.value;
                long writtenDataHistValue = dataWrittenAccumulative.stat.version1.statInfo.totalValue.value;
                dataWrittenVal.setText(AIOSIRStatsProcessor.format(writtenDataHistValue));
                dataStoredVal.setText(AIOSIRStatsProcessor.format(storedDataHistValue));
                
                // A zero stored total would make the ratio a division by zero, so NA is shown
                // instead.
                if(storedDataHistValue == 0) {
                    ratioVal.setText(XmlNodeStr.Value_NA);
                } else {
                    // One decimal digit: written 300 and stored 120 give 2.5, shown as "2.5:1".
                    DecimalFormat df = new DecimalFormat("#.#");
                    ratioVal.setText(df.format((double)writtenDataHistValue/(double)storedDataHistValue) + ":1");
                }   
            } else {
                // With either total missing, both values show as formatted zero and the ratio as
                // NA.
                long storedDataHistValue = 0;
                long writtenDataHistValue = 0;
                dataWrittenVal.setText(AIOSIRStatsProcessor.format(writtenDataHistValue));
                dataStoredVal.setText(AIOSIRStatsProcessor.format(storedDataHistValue));            
                ratioVal.setText(XmlNodeStr.Value_NA);
            }
        }
        
    }

    /**
     * Raw data sets from the last historical fetch; getRawDataPoints reads them when the day
     * series is rebuilt from the hourly points.
     */
    StatDataSet[] dataWrittenDataSets = null;
    StatDataSet[] dataStoredDataSets = null;
    StatisticGetAccumulativeRes dataStoredAccumulative = null;
    StatisticGetAccumulativeRes dataWrittenAccumulative = null;

    /**
     * Reads the current historical and accumulative results for both statistics from the model,
     * then rebuilds the hour and day cumulative arrays. Data sets with any interval other than 2
     * or 3 are ignored.
     */
    private void loadData() {
        StatisticGetHistoricalRes dataStored = 
            m_model.getCurrentHistoricalRes("SIR DATA STORED");

        StatisticGetHistoricalRes dataWritten = 
            m_model.getCurrentHistoricalRes("SIR DATA SENT");

        dataStoredAccumulative = m_model.getCurrentAccumulativeRes("SIR DATA STORED");

        dataWrittenAccumulative = m_model.getCurrentAccumulativeRes("SIR DATA SENT");
        
        if(dataWritten != null) {
            // Must be assigned before the loop, because case 3 calls generateDaysDataSet, which
            // reads this field through getRawDataPoints.
            dataWrittenDataSets = dataWritten.data.version1.dataSet;
            for(int i=0; i< dataWrittenDataSets.length; i++) {
                int unitOfTime = dataWrittenDataSets[i].interval;
                switch(unitOfTime) {
                // Hourly points are used as delivered and turned into running totals ending at the
                // stat's total value.
                case 2: 
                    hourDataPoints_DataWritten = generateCumulativeDataSet(dataWrittenDataSets[i].dataPoint,
                                                                           unitOfTime,
                                                                           dataWritten.data.version1.statInfo,
                                                                           "SIR DATA SENT");
                    break;
                // The day data set's own points are not used; day values are summed from the
                // hourly points, then made cumulative.
                case 3: 
                    StatDataPoint[] dataWrittenDays = generateDaysDataSet("SIR DATA SENT");
                    dayDataPoints_DataWritten = generateCumulativeDataSet(dataWrittenDays,
                                                                          unitOfTime,
                                                                          dataWritten.data.version1.statInfo,
                                                                          "SIR DATA SENT");
                    break;
                }
            }
        } else  {
            // When the result is missing, arrays from an earlier load keep their values.
            Debug.out(2L, "AIOSIRStatisticsTimeSeriesChartPanel ", "data written is null");
        }

        if(dataStored != null) {
            dataStoredDataSets = dataStored.data.version1.dataSet;
            for(int i=0; i< dataStoredDataSets.length; i++) {
                int dataUnitOfTime = dataStoredDataSets[i].interval;
                switch(dataUnitOfTime) {
                case 2: 
                    hourDataPoints_DataStored = generateCumulativeDataSet(dataStoredDataSets[i].dataPoint,
                                                                          dataUnitOfTime,
                                                                          dataStored.data.version1.statInfo,
                                                                          "SIR DATA STORED");

                    break;
                case 3: 
                    StatDataPoint[] dataStoredDays = generateDaysDataSet("SIR DATA STORED");
                    dayDataPoints_DataStored = generateCumulativeDataSet(dataStoredDays,
                                                                         dataUnitOfTime,
                                                                         dataStored.data.version1.statInfo,
                                                                         "SIR DATA STORED");
                    break;
                }
            }
        } else {
            Debug.out(2L, "AIOSIRStatisticsTimeSeriesChartPanel ", "data vol used is null");
        }
    }


    /**
     * Turns per-period values, ordered oldest first, into a running total that ends at
     * statInfo.totalValue by walking backward and subtracting each period's value. Periods with no
     * point are filled with the cumulative value of the later point. The result is oldest first;
     * with no input points it holds only the total.
     */
    private synchronized StatDataPoint[] generateCumulativeDataSet(StatDataPoint[] dataPoints, 
                                                            int unitOfTime, 
                                                            StatInfo statInfo,
                                                            String dataType) {
        // Length of one period in seconds, for example 3600 for hours; used to count the missing
        // periods between two points.
        int secondsPerTimePeriod = (int) getSecondsPerTimeUnitCount(unitOfTime);
        long totalValue = statInfo.totalValue.value;
        int totalValueTimestamp = statInfo.totalValue.timestamp;
        Date timeDate = new Date((long)totalValueTimestamp*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
        Class timeClass = getTimeClass(unitOfTime);
        // The period that holds the total, such as the hour containing its timestamp; the newest
        // point is compared with it to find gaps.
        RegularTimePeriod totalValueTimePeriod =  getRegularTimePeriod(timeClass, timeDate);
        LinkedList<StatDataPoint> dataPointList = new LinkedList<StatDataPoint>();

        int datapointCount = dataPoints.length;
        // Only the first 1024 entries of the input are read.
        if(datapointCount > 1024) {
            datapointCount = 1024;
        }
        
        // No history: the chart gets one point, the current total at its own timestamp.
        if(datapointCount==0) {
            StatDataPoint[] newdatapoints = new StatDataPoint[1];
            newdatapoints[0] = new StatDataPoint(statInfo.totalValue.value, statInfo.totalValue.timestamp);
            return newdatapoints;
        }

        int lastCollectedDatapointTimestamp = dataPoints[datapointCount-1].timestamp;
        long previousTimestamp = -1;
        long previousCumulativeValue = 0;
        long previousValue = 0;
        boolean firstLoop = true;
        // Walks from the last (newest) entry back to the first, so each value can be taken from
        // the cumulative value of the later period.
        for(int i=datapointCount-1;i>=0;i--) {
            // Works on a copy, so setting its value below does not change the caller's array.
            StatDataPoint datapoint = new StatDataPoint(dataPoints[i].value, dataPoints[i].timestamp);
            int timestamp = datapoint.timestamp;
            timeDate = new Date((long)timestamp*1000);
            RegularTimePeriod timePeriod = getRegularTimePeriod(timeClass, timeDate);
            // On the first pass previousTimestamp is still -1; this period is computed but not
            // read in that branch.
            timeDate = new Date(previousTimestamp*1000);
            RegularTimePeriod previousTimePeriod = getRegularTimePeriod(timeClass, timeDate);
            long value = datapoint.value;
            // First pass: the total itself is the newest entry, and any periods between the
            // total's period and the newest point are filled in.
            if(firstLoop) {
                firstLoop = false;
                previousTimestamp = timestamp;
                previousValue = value;
                previousCumulativeValue = statInfo.totalValue.value;
                // The totalValue object itself, not a copy, becomes the newest entry of the
                // result.
                dataPointList.add(statInfo.totalValue);
                boolean consecutiveTimePeriod = totalValueTimePeriod.previous().getFirstMillisecond() == timePeriod.getFirstMillisecond();
                if(!consecutiveTimePeriod) {
                    // Number of periods from the point up to the total, e.g. total at 10:00 and
                    // point at 07:00 in hours gives 3; the loop below runs while --difference is
                    // above 0, adding 09:00 and 08:00.
                    int difference = (int) (totalValueTimePeriod.getFirstMillisecond() - timePeriod.getFirstMillisecond())/1000/secondsPerTimePeriod;
                    RegularTimePeriod temp = totalValueTimePeriod;
                    while(--difference > 0) {
                        StatDataPoint newDataPoint = new StatDataPoint();
                        newDataPoint.timestamp = (int) (temp.previous().getFirstMillisecond()/1000);
                        temp= temp.previous();
                        newDataPoint.value = previousCumulativeValue - previousValue;
                        dataPointList.add(newDataPoint);
                    }
                }

                // When the newest point shares the total's period, the total stands for that
                // period and no separate entry is added for the point.
                boolean sameTimePeriod = totalValueTimePeriod.getFirstMillisecond() == timePeriod.getFirstMillisecond();
                if(!sameTimePeriod) {
                    dataPointList.add(new StatDataPoint(previousCumulativeValue - previousValue, timestamp));
                    previousCumulativeValue = previousCumulativeValue - previousValue;
                    previousValue = value;
                }
            } else {
                // if timeperiod is not consecutive, backfill the missing time periods
                boolean consecutive = previousTimePeriod.previous().getFirstMillisecond() == timePeriod.getFirstMillisecond();
                // Counts the periods strictly between the later point and this one, e.g. later
                // 07:00 and this 04:00 give 2, so fillers go at 06:00 and 05:00, each stepping
                // previousTimePeriod back one period.
                if(!consecutive) {
                    long difference = (previousTimePeriod.previous().getFirstMillisecond() - timePeriod.getFirstMillisecond())/1000/secondsPerTimePeriod;
                    for(long j = difference; j > 0; j--) {
                        StatDataPoint newDataPoint = new StatDataPoint();
                        newDataPoint.timestamp = (int) (previousTimePeriod.previous().getFirstMillisecond()/1000);
                        previousTimestamp = previousTimePeriod.previous().getFirstMillisecond()/1000;
                        previousTimePeriod = previousTimePeriod.previous();
                        newDataPoint.value = previousCumulativeValue - previousValue;
                        dataPointList.add(newDataPoint);
                    }
                    // This point's cumulative value is the running total less the value of the
                    // later point, and the running total then moves back to it.
                    datapoint.value = previousCumulativeValue - previousValue;
                    dataPointList.add(datapoint);
                    previousCumulativeValue = previousCumulativeValue - previousValue;
                    previousValue = value;
                    // Steps one more period back, which lands on this point's own period after the
                    // fillers.
                    previousTimestamp = previousTimePeriod.previous().getFirstMillisecond()/1000;
                    previousTimePeriod = previousTimePeriod.previous();
                } else {
                    // Adjacent periods: the cumulative value is the later cumulative value less
                    // the later point's raw value.
                    if(previousTimePeriod.previous().getFirstMillisecond() == timePeriod.getFirstMillisecond()) {
                        datapoint.value = previousCumulativeValue - previousValue;
                        dataPointList.add(datapoint);
                        previousTimestamp = timestamp;
                        previousTimePeriod = timePeriod;
                        previousCumulativeValue = previousCumulativeValue - previousValue;
                        previousValue = value;
                    }
                }
            }
        }// for loop

        // reverse linked list so , data come in order
        Collections.reverse(dataPointList);
        // The list was built newest first; after reversing, entries run oldest to newest, the
        // order getTimeSeries indexes by.
        StatDataPoint[] newDataPoints = new StatDataPoint[dataPointList.size()];
        int i=0;
        for(StatDataPoint statDataPoint:dataPointList) {
            newDataPoints[i++] = statDataPoint;
        }
        return newDataPoints;
    }

    /**
     * Sums the raw hourly points (interval 2) of the given statistic into one point per calendar
     * day, stamped with the day's first second. Points of one day must be adjacent, since a new
     * bucket starts whenever the day changes. Example: 22:00 = 5 and 23:00 = 7 on day 1, then
     * 00:00 = 3 on day 2, give 12 on day 1 and 3 on day 2.
     */
    private synchronized StatDataPoint[] generateDaysDataSet(String dataType) {
        ArrayList<StatDataPoint> list = new ArrayList<StatDataPoint>();
        StatDataPoint[] daysDatapoints = new StatDataPoint[0];
        // An empty array when no hourly data set was loaded, in which case no day points are
        // produced.
        StatDataPoint[] hoursDatapoints = getRawDataPoints(2, dataType);
        if(hoursDatapoints.length == 0) {
            return daysDatapoints;
        }

        Class timeClass = getTimeClass(3);
        // The first hourly point opens the first day bucket, so the loop starts at index 1.
        Date currentTimestamp = new Date((long)hoursDatapoints[0].timestamp*1000);
        RegularTimePeriod currentTimePeriod = getRegularTimePeriod(timeClass, currentTimestamp);
        long value = hoursDatapoints[0].value;
        for(int i=1; i< hoursDatapoints.length; i++) {
            StatDataPoint datapoint = hoursDatapoints[i];
            Date timestamp = new Date((long)datapoint.timestamp*1000);
            RegularTimePeriod timePeriod = getRegularTimePeriod(timeClass, timestamp);
            // Same day: add to the running sum.
            if(currentTimePeriod.getFirstMillisecond() == timePeriod.getFirstMillisecond()) {
                // still in the same day
                value = value + datapoint.value;
            } else {
                // New day: the finished day is stored and a sum is started with this point's
                // value.
                list.add(new StatDataPoint(value, (int)(currentTimePeriod.getFirstMillisecond()/1000)));
                currentTimestamp = timestamp;
                currentTimePeriod = timePeriod;
                value = datapoint.value;
            }
        }
        // The last day is still open after the loop, so it is added here.
        list.add(new StatDataPoint(value, (int)(currentTimePeriod.getFirstMillisecond()/1000)));
        daysDatapoints = list.toArray(daysDatapoints);
        return daysDatapoints;
    }


    private void printGeneratedDataSet(StatDataPoint[] dataPointArray, String dataType, int unitOfTime) {
        try{
            // Create file 
            String s = dataType + "_" + unitOfTime;
            BufferedWriter out = new BufferedWriter(new FileWriter("d:/" + s + ".txt"));
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
            for(int j=0; j< dataPointArray.length; j++) {
                out.write(sdf.format(new Date((long)dataPointArray[j].timestamp*1000)) + 
                          " timestamp : " + 
                          dataPointArray[j].timestamp +
                          " value: " + dataPointArray[j].value +
                          "\n");
            }
            out.newLine();
            //Close the output stream
            out.close();
        } catch (IOException e) {
        }      
    }

    /**
     * Lays the panel out top to bottom: heading, separator image, summary box, chart with legend
     * and controls, then the Refresh button. The chart must be created here, before any refresh,
     * because refreshData reads timeSeriesChart.
     */
    private void createTimeSeriesChartPanel() {
        setOpaque(false);
        setLayout(new GridBagLayout());        

        // add heading
        int row=0;
        int col=0;
        ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
        JLabel lblSysUsage = new JLabel(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_label);
        JLabel lblLineIcon = new JLabel(lineIcon);
        add(lblSysUsage, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(20,5,0,5), 0, 0));
        add(lblLineIcon, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(4,5,10,5), 0, 0));

        
        // panel summary
        summaryPanel = createSummaryPanel();
        // Added before the chart, so the totals appear above it.
        add(summaryPanel, 
            new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
                                   GridBagConstraints.NONE, new Insets(10,5,0,5), 30,0));


        // create the time series chart and put into the contentpane
        timeSeriesChartPanel = createTimeSeriesChart();
        // RELATIVE width makes the chart panel take the rest of its row and fill it horizontally.
        add(timeSeriesChartPanel, 
            new GridBagConstraints(0, row++, GridBagConstraints.RELATIVE, 1, 1.0, 1.0, GridBagConstraints.WEST, 
                                   GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 0,0));

        // create refresh button
        btnRefresh = new JButton(XmlNodeStr.SIRStatistics_Refresh_button_text);
        add (btnRefresh, new GridBagConstraints(0, row++, 1, 1, 0,0,
                                                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                new Insets(0,5,0,10), 0, 0));

        // The source check keeps the handler tied to this button only.
        btnRefresh.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent event) {
                    Object object = event.getSource();
                    if (object == btnRefresh) {
                        btnRefresh_actionPerformed();
                    }
                }
            });
    }

    /**
     * Custom legend beside the chart, built because the JFreeChart legend is turned off; the
     * colors match the series colors.
     */
    private JPanel createTimeSeriesChartLegendPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        int row=0;
        MyLabel dataStoredTag = new MyLabel(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Data_usage_text,
                                            DATA_STORED_COLOR);
        MyLabel dataWrittenTag = new MyLabel(XmlNodeStr.SIRStatistics_Data_written_text,
                                        DATA_WRITTEN_COLOR);
        panel.add(dataWrittenTag, 
                  new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                         GridBagConstraints.NONE, new Insets(0,0,0,0), 30, 0));
        panel.add(dataStoredTag, 
                  new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                         GridBagConstraints.NONE, new Insets(0,0,0,0), 30, 0));
        return panel;
    }

    /**
     * Creates the JFreeChart over the current (initially empty) dataset and a horizontal panel
     * holding the legend and chart container. The plot is transparent, with no gridlines or
     * crosshairs.
     */
    private JPanel createTimeSeriesChart() {
        // create dataset
        XYDataset dataset = null;
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // At construction no arrays are loaded, so this yields two empty series.
        dataset = createTimeSeriesDataset(currentUnitOfTime);
        // create JFreeChart
        timeSeriesChart = ChartFactory.createTimeSeriesChart("", // title
                                                               null,            // x axis label      
                                                               UtilStr.Scalable_GB,     // y axis label
                                                               dataset,         // dataset
                                                               false,           // show legend
                                                               true,            // tool tips
                                                               false);          // URLs?

        // set transparent
        timeSeriesChart.setBackgroundPaint(null);       
        // set some plotting properties
        XYPlot plot = timeSeriesChart.getXYPlot();
        plot.setBackgroundPaint(null);               // to make background of whole graph panel transparent
        plot.setDomainGridlinesVisible(false);       // no vertical lines
        plot.setRangeGridlinesVisible(false);        // no horizontal lines
        plot.setDomainCrosshairVisible(false);       // no vertical line when mouse hover
        plot.setRangeCrosshairVisible(false);        // no horizontal line when mouse hover

        // set line renderer
        StandardXYItemRenderer shapeRenderer = new StandardXYItemRenderer(StandardXYItemRenderer.SHAPES_AND_LINES);
        // Index 0 is the stored series and index 1 the written series, following the add order in
        // createTimeSeriesDataset.
        shapeRenderer.setSeriesPaint(0,DATA_STORED_COLOR);
        shapeRenderer.setSeriesPaint(1,DATA_WRITTEN_COLOR);            

        // Tooltip shows series name, date and value; the date format is fixed and does not follow
        // the unit of time.
        StandardXYToolTipGenerator tooltip = 
            new StandardXYToolTipGenerator("{0}: ({1}, {2})", 
                                           new SimpleDateFormat("d-MMM-yyyy"), 
                                           new DecimalFormat());
        shapeRenderer.setBaseToolTipGenerator(tooltip);
        plot.setRenderer(shapeRenderer);
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();        
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        // Placeholder tick unit; updateDateAxisFormat replaces it with the current unit on every
        // refresh.
        axis.setTickUnit(new DateTickUnit(DateTickUnit.SECOND, 1));

        // add legend panel to our panel
        panel.add(createTimeSeriesChartLegendPanel());

        // add chart panel to the combined panel
        panel.add(createChartPanel());        
        return panel;
    }

    /**
     * Stacks the date label, the chart, the unit selector and the navigation buttons in one
     * column. The chart panel wraps timeSeriesChart, so that field must already be set.
     */
    private JPanel createChartPanel() {
        JPanel chartContainer = new JPanel(new GridBagLayout());
        chartContainer.setOpaque(false);

        dateLabel = new JLabel("date");
        chartContainer.add(dateLabel, 
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
                                                  GridBagConstraints.NONE, new Insets(10,0,0,0), 0,0));

        // Fixed preferred and minimum size keep the chart from collapsing in the grid layout.
        ChartPanel chartPanel = new ChartPanel(timeSeriesChart);
        chartPanel.setOpaque(false);
        chartPanel.setPreferredSize(new Dimension(TIMESERIES_WIDTH,TIMESERIES_HEIGHT));
        chartPanel.setMinimumSize(new Dimension(TIMESERIES_WIDTH,TIMESERIES_HEIGHT));
        chartPanel.setFillZoomRectangle(true);
        // No right-click menu, so the chart menu is not offered.
        chartPanel.setPopupMenu(null);
        chartContainer.add(chartPanel, 
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, 
                                                  GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
        JPanel comboBoxPanel = createComboBoxPanel();
        chartContainer.add(comboBoxPanel,
                           new GridBagConstraints(0, 2, GridBagConstraints.RELATIVE, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
                                                  GridBagConstraints.NONE, new Insets(0,50,0,0), 0,0));       
        JPanel buttonPanel = createButtonPanel();
        chartContainer.add(buttonPanel, 
                           new GridBagConstraints(0, 3, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER, 
                                                  GridBagConstraints.NONE, new Insets(5,50,0,0), 0,0));
        return chartContainer;
    }

    /**
     * Builds the hours/days selector; item order matters, since setComboBoxUnitOfTime selects by
     * index, 0 for hours and 1 for days.
     */
    private JPanel createComboBoxPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
        panel.setOpaque(false);
        String[] timeUnitStrings = {UtilStr.Util_hours_text, UtilStr.Util_days_text};
        timeUnitList = new JComboBox(timeUnitStrings);
        timeUnitList.setSelectedIndex(0);
        timeUnitList.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object object = event.getSource();
                    if(object == timeUnitList) {
                        timeUnitList_actionPerformed();
                    }
                }
            });
        panel.add(new JLabel(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Time_unit_label + "  "));
        panel.add(timeUnitList);
        // Matches the selection to currentUnitOfTime when the panel is built.
        setComboBoxUnitOfTime();
        return panel;
    }

    /**
     * Creates the four navigation buttons with their handlers; they are fields, and setButtonState
     * returns early until they exist.
     */
    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        btnPreviousUnitOfTime = new FSJButton(Gallery.getImageIcon("vcr_prev.jpg"));
        setBtnProperties(btnPreviousUnitOfTime);


        btnNextUnitOfTime = new FSJButton(Gallery.getImageIcon("vcr_next.jpg"));
        setBtnProperties(btnNextUnitOfTime);

        btnIncrementDisplayInterval = new FSJButton(Gallery.getImageIcon("vcr_play.jpg"));
        setBtnProperties(btnIncrementDisplayInterval);

        btnDecrementDisplayInterval = new FSJButton(Gallery.getImageIcon("vcr_rewind.jpg"));
        setBtnProperties(btnDecrementDisplayInterval);

        btnPreviousUnitOfTime.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent event) {
                    Object object = event.getSource();
                    if (object == btnPreviousUnitOfTime) {
                        btnPreviousUnitOfTime_actionPerformed();
                    }
                }
            });
        
        btnNextUnitOfTime.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent event) {
                    Object object = event.getSource();
                    if (object == btnNextUnitOfTime) {
                        btnNextUnitOfTime_actionPerformed();
                    }
                }
            });

        btnIncrementDisplayInterval.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent event) {
                    Object object = event.getSource();
                    if (object == btnIncrementDisplayInterval) {
                        btnIncrementDisplayInterval_actionPerformed();
                    }
                }
            });

        btnDecrementDisplayInterval.addActionListener(new ActionListener () {
                public void actionPerformed(ActionEvent event) {
                    Object object = event.getSource();
                    if (object == btnDecrementDisplayInterval) {
                        btnDecrementDisplayInterval_actionPerformed();
                    }
                }
            });

        // Left to right: coarser unit, earlier window, later window, finer unit.
        panel.add (btnPreviousUnitOfTime);
        panel.add (btnDecrementDisplayInterval);
        panel.add (btnIncrementDisplayInterval);
        panel.add (btnNextUnitOfTime);


        return panel;
    }

    /**
     * Two-column grid of labels and values for written, stored and the ratio; the value labels are
     * the shared fields that refreshData writes to.
     */
    private JPanel createSummaryPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new GridBagLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        int row=0;

        JLabel dataWrittenTag = new JLabel(XmlNodeStr.SIRStatistics_Data_written_text);
        JLabel dataStoredTag = new JLabel(XmlNodeStr.SIRStatistics_Data_stored_text);
        JLabel ratioTag = new JLabel(XmlNodeStr.SIRStatistics_Redundancy_elimination_ratio);

        Insets tagInsets = new Insets(5,0,0,0);
        Insets valInsets = new Insets(5,10,0,0);
        panel.add(dataWrittenTag, 
                  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                         GridBagConstraints.NONE, tagInsets, 0,0));
        panel.add(dataWrittenVal,
                  new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
                                         GridBagConstraints.NONE, valInsets, 0,0));

        
        panel.add(dataStoredTag, 
                  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                         GridBagConstraints.NONE, tagInsets, 0,0));
        panel.add(dataStoredVal,
                  new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
                                         GridBagConstraints.NONE, valInsets, 0,0));

        panel.add(ratioTag, 
                  new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                         GridBagConstraints.NONE, tagInsets, 0,0));
        panel.add(ratioVal,
                  new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 
                                         GridBagConstraints.NONE, valInsets, 0,0));

    
        return panel;
    }

    /**
     * Enables all four buttons, then turns off those that would leave the valid range: the unit
     * buttons at the ends of hours/days, and the paging buttons at the ends of the data.
     */
    private void setButtonState() {
        if(btnPreviousUnitOfTime == null)
            return;

        btnPreviousUnitOfTime.setEnabled(true);
        btnNextUnitOfTime.setEnabled(true);
        btnIncrementDisplayInterval.setEnabled(true);
        btnDecrementDisplayInterval.setEnabled(true);
        // Days is the coarsest unit offered and hours the finest, so only one direction is open at
        // each.
        switch(currentUnitOfTime) {
        case 3:
            btnPreviousUnitOfTime.setEnabled(false);
            break;
        case 2:
            btnNextUnitOfTime.setEnabled(false);
            break;
        }
        
        // The window already ends at or past the newest point, counted from the shorter of the two
        // series.
        if(startingDataPointIndex >= (getMaxPointsForUnitOfTime(currentUnitOfTime) - 1)) {
            btnIncrementDisplayInterval.setEnabled(false);
        }

        // A start below the window size means the window already reaches index 0, e.g. start 4
        // with a window of 10.
        if(startingDataPointIndex < numberOfDataPointsToDisplay) {
            btnDecrementDisplayInterval.setEnabled(false);
        }

        // Nothing loaded for this unit: both paging buttons are disabled.
        if(getMaxPointsForUnitOfTime(currentUnitOfTime) == 0) {
            btnIncrementDisplayInterval.setEnabled(false);
            btnDecrementDisplayInterval.setEnabled(false);
        }
    }


    
    /**
     * Moves the window ten points earlier; e.g. with 25 points the window 15..24 becomes 5..14,
     * and then 0..4, after which the button is disabled.
     */
    private void btnDecrementDisplayInterval_actionPerformed() {
        incrementDisplayIntervalClicked = false;
        startingDataPointIndex = startingDataPointIndex - numberOfDataPointsToDisplay;
        XYPlot plot = (XYPlot) timeSeriesChart.getPlot();
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        refreshData(false);
        setButtonState();
    }


    /**
     * Moves the window ten points later; getTimeSeries pulls an overshoot back so the window ends
     * at the newest point.
     */
    private void btnIncrementDisplayInterval_actionPerformed() {
        incrementDisplayIntervalClicked = true;
        XYPlot plot = (XYPlot) timeSeriesChart.getPlot();
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        startingDataPointIndex = startingDataPointIndex + numberOfDataPointsToDisplay;
        refreshData(false);
        setButtonState();
    }

    /**
     * Moves to a finer unit (days to hours), then the window resets to the newest points of the
     * new unit.
     */
    private void btnNextUnitOfTime_actionPerformed() {
        isStartingIndexInitialized = false;
        startingDataPointIndex = -1;
        switch(currentUnitOfTime) {
        case 1:
            currentUnitOfTime = 0;
            break;
        case 2:
            currentUnitOfTime = 1;
            break;
        case 3:
            currentUnitOfTime = 2;
            break;
        }
        
        // refreshData runs first so getTimeSeries sets the new start index before setButtonState
        // checks it.
        refreshData(false);
        setButtonState();
        setComboBoxUnitOfTime();
    }

    /**
     * Moves to a coarser unit (hours to days) and resets the window in the same way as the
     * finer-unit button.
     */
    private void btnPreviousUnitOfTime_actionPerformed() {
        isStartingIndexInitialized = false;
        startingDataPointIndex = -1;
        switch(currentUnitOfTime) {
        case 0:
            currentUnitOfTime = 1;
            break;
        case 1:
            currentUnitOfTime = 2;
            break;
        case 2:
            currentUnitOfTime = 3;
            break;
        }
        
        refreshData(false);
        setButtonState();
        setComboBoxUnitOfTime();
    }

    private void setBtnProperties(JButton btn) {
        btn.setPreferredSize(new Dimension(25,25));
        btn.setOpaque(false);
        btn.setBorderPainted(false);
        btn.setFocusPainted(false);
    }


    /**
     * The add order sets series indexes: stored is 0 and written is 1, which the renderer colors
     * and updateDateLabel depend on.
     */
    private XYDataset createTimeSeriesDataset(int statUnitOfTime) {   
        TimeSeries dataVolumeUsageTimeSeries = getTimeSeries(statUnitOfTime, "SIR DATA STORED");
        TimeSeries dataWrittenTimeSeries = getTimeSeries(statUnitOfTime, "SIR DATA SENT");
        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(dataVolumeUsageTimeSeries);
        dataset.addSeries(dataWrittenTimeSeries);
        return dataset;
    }

    /**
     * Builds one series holding the current window of the cumulative array for the given unit and
     * statistic, with each value passed through convertToGB. A missing or empty array gives an
     * empty series.
     */
    private TimeSeries getTimeSeries(int statUnitOfTime, String dataType) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
        Class timeClass = getTimeClass(statUnitOfTime);
        TimeSeries timeSeries = 
            new TimeSeries(getSeriesDisplayName(dataType), timeClass);
        StatDataPoint[] dataPoints = getDataPoints(statUnitOfTime, dataType);
        // Returning here leaves the window state unchanged, so a later call with data can still
        // initialize it.
        if (dataPoints == null || dataPoints.length == 0) {
            return timeSeries;
        }
        
        int totalDataPoints  = dataPoints.length -1;

        
        // Both series share the window, so the first series with data (stored, added first) sets
        // the start to its last index, and the written series reuses it.
        if(!isStartingIndexInitialized) {
            startingDataPointIndex = totalDataPoints;
            isStartingIndexInitialized = true;
            setButtonState();
        }

            

        long lastDataPoint = 0;
        // The window is the indices above lowest up to highest: start 24 gives 15..24, ten points.
        int lowestDataPointIndex = startingDataPointIndex - numberOfDataPointsToDisplay; 
        int highestDataPointIndex = startingDataPointIndex;

        // The start is near the beginning, so the window is cut at index 0; e.g. start 4 gives
        // 0..4.
        if(lowestDataPointIndex < -1) {
            // the display window starts before the first value in the data set
            lowestDataPointIndex = -1;
        } else {
            // The start is past the newest point, e.g. 34 with 25 points, so the window is moved
            // back to 15..24.
            if(highestDataPointIndex > totalDataPoints) {
                lowestDataPointIndex = Math.max(totalDataPoints - numberOfDataPointsToDisplay, -1);
                highestDataPointIndex = totalDataPoints;
            }
        }

        RegularTimePeriod timePeriod = null;
        // Walks newest to oldest; TimeSeries keeps items sorted by period, so this order does not
        // affect the plot.
        for(int j=highestDataPointIndex;j>lowestDataPointIndex;j--) {
            Date timestamp = new Date((long)dataPoints[j].timestamp*1000);
            timePeriod = getRegularTimePeriod(timeClass, timestamp);
            if(timePeriod !=null) {
                // Two points in one period are rejected by the series; the one added first, the
                // newer, is kept.
                try {
                    timeSeries.add(timePeriod, m_statsProcessor.convertToGB(dataPoints[j].value));
                } catch(SeriesException e) {
                    System.out.println("duplicate timePeriod " + timePeriod.getFirstMillisecond());
                }
                lastDataPoint = dataPoints[j].value;
            }
        }
        
        return timeSeries;
    }

    /**
     * Builds the Day, Hour, Minute or Second that contains the timestamp by calling its Date
     * constructor reflectively. Returns null when the constructor is missing or construction
     * fails, after printing the error.
     */
    private RegularTimePeriod getRegularTimePeriod(Class timeClass, Date timestamp) {
        Constructor dateArgsConstructor;
        RegularTimePeriod timePeriod = null;
        Object[] dateArgs = new Object[] { timestamp };
        try {
            dateArgsConstructor =
                timeClass.getConstructor(new Class[] { Date.class } );
            timePeriod = (RegularTimePeriod) createObject(dateArgsConstructor, dateArgs);
        } catch(java.lang.NoSuchMethodException e) {
            System.out.println(e);
        }
        return timePeriod;
    }

    private int getNextUnitOfTime(int unitOfTime) {
        int nextUnitOfTime = -1;
        switch(unitOfTime) {
        case 0:
            nextUnitOfTime = 0;
            break;
        case 1:
            nextUnitOfTime = 0;
            break;
        case 2:
            nextUnitOfTime = 1;
            break;
        case 3:
            nextUnitOfTime = 2;
            break;
        }
        return nextUnitOfTime;
    }

    private int getPreviousUnitOfTime(int unitOfTime) {
        int previousUnitOfTime = -1;
        switch(unitOfTime) {
        case 0:
            previousUnitOfTime = 1;
            break;
        case 1:
            previousUnitOfTime = 2;
            break;
        case 2:
            previousUnitOfTime = 3;
            break;
        case 3:
            previousUnitOfTime = 3;
            break;
        }
        return previousUnitOfTime;
    }

    /**
     * Returns the shorter of the written and stored arrays for the unit, so a window index is
     * valid in both. When only the written array is set, its length is used. With nothing loaded
     * the value is 1024, matching the cap in generateCumulativeDataSet.
     */
    private int getMaxPointsForUnitOfTime(int unitOfTime) {
        int maxPoints = 1024;
        switch(unitOfTime) {
        case 0:
            if(secondDataPoints_DataWritten != null) {
                maxPoints = (secondDataPoints_DataWritten.length > secondDataPoints_DataStored.length)
                    ? secondDataPoints_DataStored.length : secondDataPoints_DataWritten.length;
            } 
            break;
        case 1:
            if(minuteDataPoints_DataWritten != null) {
                maxPoints = (minuteDataPoints_DataWritten.length > minuteDataPoints_DataStored.length)
                    ? minuteDataPoints_DataStored.length : minuteDataPoints_DataWritten.length;
            }
            break;
        case 2:
            if(hourDataPoints_DataWritten != null) {
                maxPoints = (hourDataPoints_DataStored != null && hourDataPoints_DataWritten.length > hourDataPoints_DataStored.length)
                    ? hourDataPoints_DataStored.length : hourDataPoints_DataWritten.length;
            }
            break;
        case 3:
            if(dayDataPoints_DataWritten != null) {
                maxPoints = (dayDataPoints_DataStored != null && dayDataPoints_DataWritten.length > dayDataPoints_DataStored.length)
                    ? dayDataPoints_DataStored.length : dayDataPoints_DataWritten.length;
            }
            break;
        }
        return maxPoints;
    }

    /**
     * Maps a unit code to its JFreeChart period class; any other code gives null.
     */
    private Class getTimeClass(int statUnitOfTime) {
        Class timeClass = null;
        switch(statUnitOfTime) {
        case 3:
            timeClass = Day.class;            
            break;
        case 2:
            timeClass = Hour.class;            
            break;
        case 1:
            timeClass = Minute.class;
            break;
        case 0:
            timeClass = Second.class;
            break;
        }
        return timeClass;
    }

    /**
     * Axis date pattern for the unit, taken from XmlNodeStr, with a default for other codes.
     */
    private String getTimeFormat(int statUnitOfTime) {
        String timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Default_Time_Format;
        switch(statUnitOfTime) {
        case 3:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Day_Time_Format;
            break;
        case 2:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Hour_Time_Format;
            break;
        case 1:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Minute_Time_Format;
            break;
        case 0:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Second_Time_Format;
            break;
        }
        return timeFormat;
    }

    /**
     * Date pattern for the label above the chart; kept apart from the axis pattern, so the label
     * can show a coarser date than the ticks.
     */
    private String getTimeFormatForDateLabel(int statUnitOfTime) {
        String timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Default_Time_Format;
        switch(statUnitOfTime) {
        case 3:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Day_Time_Format;
            break;
        case 2:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Hour_Time_Format;
            break;
        case 1:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Minute_Time_Format;
            break;
        case 0:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Label_Second_Time_Format;
            break;
        }
        return timeFormat;
    }

    private String getTimeFormatForToolTip(int statUnitOfTime) {
        String timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_Default_Time_Format;
        switch(statUnitOfTime) {
        case 3:
            timeFormat = getTimeFormat(statUnitOfTime);
            break;
        case 2:
        case 1:
        case 0:
            timeFormat = XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_tool_tip_time_format;
            break;
        }
        return timeFormat;
    }

    /**
     * Returns the cumulative array for the unit and statistic, or null for an unknown pair or data
     * that has not been loaded.
     */
    private StatDataPoint[] getDataPoints(int statUnitOfTime, String dataType) {
        StatDataPoint[] dataPoints = null;
        switch(statUnitOfTime) {
        case 0:
            if(dataType.equals("SIR DATA SENT")) {
                dataPoints = secondDataPoints_DataWritten;
            } else if(dataType.equals("SIR DATA STORED")) {
                dataPoints = secondDataPoints_DataStored;
            }
            break;
        case 1:
            if(dataType.equals("SIR DATA SENT")) {
                dataPoints = minuteDataPoints_DataWritten;
            } else if(dataType.equals("SIR DATA STORED")) {
                dataPoints = minuteDataPoints_DataStored;
            }
            break;
        case 2:
            if(dataType.equals("SIR DATA SENT")) {
                dataPoints = hourDataPoints_DataWritten;
            } else if(dataType.equals("SIR DATA STORED")) {
                dataPoints = hourDataPoints_DataStored;
            }
            break;
        case 3:
            if(dataType.equals("SIR DATA SENT")) {
                dataPoints = dayDataPoints_DataWritten;
            } else if(dataType.equals("SIR DATA STORED")) {
                dataPoints = dayDataPoints_DataStored;
            }
            break;
        }
        return dataPoints;
    }

    
    /**
     * Returns the raw points of the first loaded data set whose interval matches, or an empty
     * array when none matches or nothing has been loaded.
     */
    private StatDataPoint[] getRawDataPoints(int statUnitOfTime, String dataType) {
        StatDataPoint[] dataPoints = new StatDataPoint[0];
        StatDataSet[] dataSets = null;
        if(dataType.equals("SIR DATA SENT")) {
            dataSets = dataWrittenDataSets;
        } else if(dataType.equals("SIR DATA STORED")){
            dataSets = dataStoredDataSets;
        }
        
        if(dataSets !=  null) {
            for(int i=0; i<dataSets.length; i++) {
                if(statUnitOfTime == dataSets[i].interval) {
                    dataPoints = dataSets[i].dataPoint;
                    return dataPoints;
                }
            }
        }
        return dataPoints;
    }

    /**
     * Creates an instance through the constructor, printing any reflective failure and returning
     * null instead of throwing.
     */
    private static Object createObject(Constructor constructor,
                                       Object[] arguments) {
        Object object = null;
        try {
            object = constructor.newInstance(arguments);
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
     * Legend row: a small colored square followed by the label text.
     */
    private class MyLabel extends JLabel {
        BufferedImage bi = null;
        Color iconColor = null;
        static final int LEGEND_WIDTH = 8;
        static final int LEGEND_HEIGHT = 8;
        static final int LEGEND_GAP = 8;
        public MyLabel(String name, Color iconColor) {
            super(name);
            this.iconColor = iconColor;
            setOpaque(false);
        }

        /**
         * super.paintComponent is not called, so this drawing replaces the label's own text
         * painting.
         */
        protected void paintComponent(Graphics g) {
            Insets i = getInsets();
            int w = getWidth() - i.left - i.right;
            int h = getHeight() - i.top - i.bottom;
            Graphics2D g2 = (Graphics2D)g;
            g2.setColor(iconColor);
            // A 6x6 raised square, placed from the font height so it sits about level with the
            // text.
            g2.fill3DRect(1, h-GraphicsUtil.getFontHeight(g2)*3/4+1, 6, 6, true);

            g2.setColor(Color.black);
            // Text starts LEGEND_WIDTH + LEGEND_GAP = 16 px from the left edge, past the square.
            GraphicsUtil.drawString(g2,
                                    getText(),
                                    LEGEND_WIDTH + LEGEND_GAP, h-GraphicsUtil.getFontHeight(g2)/3,
                                    w - LEGEND_WIDTH - LEGEND_GAP,
                                    2);
        }
    }

    /**
     * Maps the selected text to hours or days, with hours for any other text. The window resets
     * only when the unit actually changes, so choosing the same entry again keeps the current
     * page.
     */
    private void timeUnitList_actionPerformed() {
        String timeUnit = (String)timeUnitList.getSelectedItem();
        int previousTimePeriod = currentUnitOfTime;
        if(timeUnit != null) {
            if(timeUnit.equals(UtilStr.Util_hours_text)) {
                currentUnitOfTime = 2;
            } else if(timeUnit.equals(UtilStr.Util_days_text)) {
                currentUnitOfTime = 3;
            } else {
                currentUnitOfTime = 2;
            }
        }

        if(currentUnitOfTime != previousTimePeriod) {
            startingDataPointIndex = -1;
            isStartingIndexInitialized = false;
        }
        // Called before the refresh, so the state may briefly reflect the reset index;
        // getTimeSeries calls setButtonState again after it sets the new start.
        setButtonState();
        refreshData(false);
    }

    /**
     * Keeps the combo box in step with unit changes made by the arrow buttons; codes other than 2
     * and 3 leave the selection as it is.
     */
    private void setComboBoxUnitOfTime() {
        switch(currentUnitOfTime) {
        case 3:
            timeUnitList.setSelectedIndex(1);
            break;
        case 2:
            timeUnitList.setSelectedIndex(0);
            break;
        }
    }

    /**
     * Ticks fall every single unit, e.g. one tick per hour in hour mode, labeled with the unit's
     * pattern.
     */
    private void updateDateAxisFormat() {
        XYPlot plot = (XYPlot) timeSeriesChart.getPlot();
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        axis.setDateFormatOverride(new SimpleDateFormat(getTimeFormat(currentUnitOfTime)));
        axis.setTickUnit(new DateTickUnit(getDateTickUnit(), 1));
    }

    /**
     * Shows the first and last dates of the plotted window, or the no-data text when no series has
     * items.
     */
    private void updateDateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
        XYPlot plot = timeSeriesChart.getXYPlot();
        XYDataset dataset = plot.getDataset();
        long n = 0;
        Date d_begin = new Date(0);
        Date d_end = new Date(0);
        // Prefers the written series (index 1) and falls back to the stored series when it is
        // empty.
        int s = (dataset.getItemCount(1) > 0) ? 1 : 0;
        if(dataset.getItemCount(s) > 0) {
            n = (Long)dataset.getX(s, 0);
            d_begin = new Date(n);
            if(dataset.getItemCount(s) > 1) {
                n = (Long)dataset.getX(s, dataset.getItemCount(s)-1);
                d_end = new Date(n);
                sdf = new SimpleDateFormat(getTimeFormatForDateLabel(currentUnitOfTime));
                dateLabel.setText(sdf.format(d_begin));
            }
        }
        // A begin time still at 0 means no item was found, so the no-data text is shown.
        if(d_begin.getTime() > 0) {
            sdf = new SimpleDateFormat(getTimeFormatForDateLabel(currentUnitOfTime));
            // When begin and end format to the same text in the label pattern, only one date is
            // shown instead of a range.
            if(d_end.getTime() > 0 && !(sdf.format(d_begin).equals(sdf.format(d_end)))) {
                dateLabel.setText(sdf.format(d_begin) +
                                  " - " +
                                  sdf.format(d_end));
            } else {
                dateLabel.setText(sdf.format(d_begin));
            }
        } else {
            dateLabel.setText(XmlNodeStr.SIRStatisticsTimeSeriesChartPanel_no_data);
        }
    }

    /**
     * Tick unit for the current unit code, seconds for any other code.
     */
    private int getDateTickUnit() {
        int tickType = DateTickUnit.SECOND;
        switch(currentUnitOfTime) {
        case 3:
            tickType = DateTickUnit.DAY;
            break;
        case 2:
            tickType = DateTickUnit.HOUR;
            break;
        case 1:
            tickType = DateTickUnit.MINUTE;
            break;
        case 0:
            tickType = DateTickUnit.SECOND;
            break;
        }
        return tickType;
    }

    private double[] getInterpolatedDataPoints(int numberToGenerate, int statTimePeriod, String dataType) {
        double[] interpolatedValues = new double[numberToGenerate];
        double firstInterpolationDataPoint = 0;
        double secondInterpolationDataPoint = 0;
        int interpolationTimePeriod = getPreviousUnitOfTime(statTimePeriod);
        
        
        if(incrementDisplayIntervalClicked) {
            // interpolation uses the next finer unit of time
            if(statTimePeriod == 0) {
                interpolationTimePeriod = statTimePeriod;
                return getInterpolatedIncrementedSeconds(numberToGenerate, dataType);
            } else {
                interpolationTimePeriod = getNextUnitOfTime(statTimePeriod);
            }
        } else {
            // interpolation uses the next coarser unit of time
            if(statTimePeriod == 3) {
                interpolationTimePeriod = statTimePeriod;
                return getInterpolatedDecrementedDays(numberToGenerate, dataType);
            } 
        }
        
        System.out.println("interpolationTimePeriod is " + interpolationTimePeriod);
        System.out.println("startingDataPointIndex " + startingDataPointIndex);

        double lastCalculatedValue = 0;
        int interpolationIndex = getInterpolationIndex(statTimePeriod, interpolationTimePeriod);
        int interpolationDataIndex = getInterpolationDataIndex(statTimePeriod, interpolationTimePeriod);
        double interpolationFactor = getTimeUnitPerTimeUnitCount(statTimePeriod, interpolationTimePeriod);
        StatDataPoint[] dataPoints = getDataPoints(interpolationTimePeriod, dataType);
        if(dataPoints != null && dataPoints.length > 0) {
            int totalPoints = getMaxPointsForUnitOfTime(currentUnitOfTime);
            int firstIndex = 0;
            int secondIndex = 0;
            if(incrementDisplayIntervalClicked) {
                int numberGenerated = 0;
                // get all interpolated values we can first, then extrapolate if we have to.
                int timePeriodCount = (int) getTimeUnitPerTimeUnitCount(interpolationTimePeriod, statTimePeriod);
                for(int i=0; i< numberToGenerate; i++) {
                    int index = interpolationIndex + (timePeriodCount * i);
                    if(index >= totalPoints) {
                        break;
                    }
                    interpolatedValues[i] = m_statsProcessor.convertToGB(dataPoints[index].value);
                    numberGenerated++;
                }

                if(numberGenerated < numberToGenerate) {
                    // this we will do extrapolation
                    secondIndex = dataPoints.length -1;
                    firstIndex = dataPoints.length - 1 - timePeriodCount;
                    double interpolationIncrement = 0;
                    if(numberGenerated >= 2) {
                        firstInterpolationDataPoint = interpolatedValues[numberGenerated - 2];
                        secondInterpolationDataPoint = interpolatedValues[numberGenerated - 1];
                        interpolationIncrement = secondInterpolationDataPoint - firstInterpolationDataPoint;
                        lastCalculatedValue = secondInterpolationDataPoint;
                    } else {
                        secondIndex = dataPoints.length -1;
                        firstIndex = dataPoints.length - 2;
                        firstInterpolationDataPoint = m_statsProcessor.convertToGB(dataPoints[firstIndex].value);
                        secondInterpolationDataPoint = m_statsProcessor.convertToGB(dataPoints[secondIndex].value);
                        interpolationIncrement = (secondInterpolationDataPoint - firstInterpolationDataPoint) * timePeriodCount;
                        lastCalculatedValue = secondInterpolationDataPoint + (startingDataPointIndex * interpolationIncrement);
                    }

                    for(int i=numberGenerated;i < numberToGenerate; i++) {
                        // interpolate using previous intepolated value
                        interpolatedValues[i] = lastCalculatedValue + interpolationIncrement;
                        lastCalculatedValue = interpolatedValues[i];
                    }
                }
                
                return interpolatedValues;
            } else {
                if(interpolationIndex+2 > dataPoints.length) { // cannot get a two datapoints upfront
                    firstIndex = 0;
                    secondIndex = 1;
                } else {
                    firstIndex = getMaxPointsForUnitOfTime(interpolationTimePeriod) - interpolationIndex - 2;
                    secondIndex = getMaxPointsForUnitOfTime(interpolationTimePeriod) - interpolationIndex - 1; 
                }
                firstInterpolationDataPoint = m_statsProcessor.convertToGB(dataPoints[firstIndex].value);
                secondInterpolationDataPoint = m_statsProcessor.convertToGB(dataPoints[secondIndex].value);
            }
        }
        double interpolationIncrement = 
            (firstInterpolationDataPoint - secondInterpolationDataPoint) / interpolationFactor;

        // we have the two values to do the interpolating, now calculate which value to use
        if(incrementDisplayIntervalClicked) {
            lastCalculatedValue = firstInterpolationDataPoint + 
                (((double)startingDataPointIndex % interpolationFactor) * interpolationIncrement);
        } else {
            lastCalculatedValue = secondInterpolationDataPoint + 
                (((double)startingDataPointIndex % interpolationFactor + 1.0) * (-1 * interpolationIncrement));
        }
        for(int i=0; i< numberToGenerate; i++) {
            interpolatedValues[i] = m_statsProcessor.convertToGB(lastCalculatedValue + interpolationIncrement);
            lastCalculatedValue = interpolatedValues[i];
        }
        return interpolatedValues;
    }


    private double[] getInterpolatedIncrementedSeconds(int numberToGenerate, String dataType) {
        double[] interpolatedValues = new double[numberToGenerate];
        double interpolationIncrement =0;
        double lastCalculatedValue = 0;
        StatDataPoint[] dataPoints = getDataPoints(0, dataType);
        if(dataPoints != null && dataPoints.length > 0) {
            double firstInterpolationDataPoint = dataPoints[dataPoints.length -2].value;
            double secondInterpolationDataPoint = dataPoints[dataPoints.length -1].value;
            interpolationIncrement = 
                secondInterpolationDataPoint - firstInterpolationDataPoint;
            lastCalculatedValue = firstInterpolationDataPoint + (startingDataPointIndex * interpolationIncrement);
        }
        for(int i=0; i< numberToGenerate; i++) {
            interpolatedValues[i] = m_statsProcessor.convertToGB(lastCalculatedValue + interpolationIncrement);
            lastCalculatedValue = interpolatedValues[i];
        }
        return interpolatedValues;
    }


    private double[] getInterpolatedDecrementedDays(int numberToGenerate, String dataType) {
        double[] interpolatedValues = new double[numberToGenerate];
        double interpolationIncrement =0;
        double lastCalculatedValue = 0;
        StatDataPoint[] dataPoints = getDataPoints(3, dataType);
        if(dataPoints != null && dataPoints.length > 0) {
            double firstInterpolationDataPoint = dataPoints[1].value;
            double secondInterpolationDataPoint = dataPoints[0].value;
            interpolationIncrement = 
                secondInterpolationDataPoint - firstInterpolationDataPoint;
            lastCalculatedValue = firstInterpolationDataPoint + (startingDataPointIndex * -1 * interpolationIncrement);
        }
        for(int i=0; i< numberToGenerate; i++) {
            interpolatedValues[i] = lastCalculatedValue + interpolationIncrement;
            lastCalculatedValue = interpolatedValues[i];
        }
        return interpolatedValues;
    }



    private int getInterpolationIndex(int statInterval, int interpolationTimePeriod) {
        int index =0;
        double timePeriodCount = getTimeUnitPerTimeUnitCount(statInterval, interpolationTimePeriod);
        index = (int) Math.floor(Math.abs(startingDataPointIndex) / timePeriodCount);
        return index;
    }

    private int getInterpolationDataIndex(int statInterval, int interpolationTimePeriod) {
        int index =0;
        double timePeriodCount = getTimeUnitPerTimeUnitCount(statInterval, interpolationTimePeriod);
        index = (int) (Math.abs(startingDataPointIndex) % timePeriodCount);
        return index;
    }

    private double getTimeUnitPerTimeUnitCount(int fromUnitOfTime, int toUnitOfTime) {
        double count = 0;
        switch(fromUnitOfTime) {
        case 0:
            count = getSecondsPerTimeUnitCount(toUnitOfTime);
            break;
        case 1:
            count = getMinutesPerTimeUnitCount(toUnitOfTime);
            break;
        case 2:
            count = getHoursPerTimeUnitCount(toUnitOfTime);
            break;
        case 3:
            count = getDaysPerTimeUnitCount(toUnitOfTime);
            break;
        }
        return count;
    }

    /**
     * Seconds in one period of the unit, e.g. 3600 for hours and 86400 for days; any other code
     * gives 0.
     */
    private double getSecondsPerTimeUnitCount(int toUnitOfTime) {
        double count = 0;
        switch(toUnitOfTime) {
        case 0:
            count = 1;
            break;
        case 1:
            count = 60;
            break;
        case 2:
            count = 60 * 60;
            break;
        case 3:
            count = 60 * 60 * 24;
            break;
        }
        return count;
    }

    private double getMinutesPerTimeUnitCount(int toUnitOfTime) {
        double count = 0;
        switch(toUnitOfTime) {
        case 0:
            count =  (double) 1 / 60.0;
            break;
        case 1:
            count =  1;
            break;
        case 2:
            count =  60;
            break;
        case 3:
            count =  60 * 24;
            break;
        }
        return count;
    }

    private double getHoursPerTimeUnitCount(int toUnitOfTime) {
        double count = 0;
        switch(toUnitOfTime) {
        case 0:
            count =  (double) 1 / 3600;
            break;
        case 1:
            count =  (double) 1 / 60;
            break;
        case 2:
            count =  1;
            break;
        case 3:
            count =  24;
            break;
        }
        return count;
    }

    private double getDaysPerTimeUnitCount(int toUnitOfTime) {
        double count = 0;
        switch(toUnitOfTime) {
        case 0:
            count =  (double) 1 / 86400;
            break;
        case 1:
            count =  (double) 1 / 1440;
            break;
        case 2:
            count =  (double) 1 / 24;
            break;
        case 3:
            count =  1;
            break;
        }
        return count;
    }
    
    private static String applyExponentialFormat(double number) {
        return applyDecimalFormat(number, "0.#E0");
    }

    private static String applyDecimalFormat(double number, String pattern) {
        NumberFormat nf = NumberFormat.getInstance();
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).applyPattern(pattern);
        }
        return nf.format(number);
    }

    private int getOrderOfMagnitude(double number) {
        String[] parsedStrings = parseExponentialString(number);
        return Integer.parseInt(parsedStrings[1]);
    }

    private String[] parseExponentialString (double toFormat) {
        return parseString(applyExponentialFormat(toFormat), "E");
    }    

    private String[] parseString(String toParse, String regularExpression) {
        return toParse.split(regularExpression);
    }

    /**
     * Display name for a statistic, matched without regard to case; any other type gives an empty
     * name.
     */
    private String getSeriesDisplayName(String dataType) {
        String displayName = "";
        if(dataType.equalsIgnoreCase("SIR DATA STORED")) {
            displayName = XmlNodeStr.SIRStatistics_Data_stored_text;
        } else if(dataType.equalsIgnoreCase("SIR DATA SENT")) {
            displayName = XmlNodeStr.SIRStatistics_Data_written_text;
        }
        return displayName;
    }
}
