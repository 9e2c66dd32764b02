/*
 * A Swing panel that shows SIR trip-odometer statistics: last reset time, data written, data
 * stored, their ratio and elapsed time. The constructor builds the labels, and load() binds the
 * model to a GuiGroup and starts a poller thread. After an initial sleep, the poller calls the
 * processor's reloadDynamicData every 30 seconds and blocks on the processor's monitor while
 * threadSuspend is set. This panel's reloadDynamicData pulls accumulative results from the model
 * into the labels. The Reset button stops the poller, zeroes the labels, resets the model's trip
 * odometer, refreshes and starts a new poller.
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

public class AIOSIRStatisticsPanel extends JPanel {
  /**
   * The poller thread, or null when none runs; createThread starts one only while this is null.
   */
  private Thread m_thread = null;
  /**
   * Read by the poller inside the processor's monitor; while true the poller waits on the
   * processor until tabSwitchIn calls notifyAll.
   */
  private boolean threadSuspend = false;
  private AIOSIRStatsProcessor m_statsProcessor = null;
  private AIOSIRStatsDataModel m_model = null;
  private JButton btnReset = null;

  private JLabel resetValue = new JLabel(new Date().toString());
  private JLabel dataWrittenValue = new JLabel(""); // SIR DATA SENT TRIP
  private JLabel dataStoredValue = new JLabel(""); // SIR DATA STORED TRIP
  private JLabel ratioValue = new JLabel(""); // Data Written:Data Stored
  private JLabel elapsedTimeValue = new JLabel("");

  /**
   * Overwritten by loadData only when the fetched result has retCode >= 0, so a failed fetch
   * leaves the previously shown totals in place.
   */
  private StatDataPoint dataWrittenCumulativeValue = new StatDataPoint(0, 0);
  private StatDataPoint dataStoredCumulativeValue = new StatDataPoint(0, 0);
  /**
   * Both times are in seconds, since refreshData multiplies them by 1000 for Date; a lastResetTime
   * of zero or less makes refreshData fall back to creationTime.
   */
  private long lastResetTime = 0;
  private long creationTime = 0;
  private static long lastLoadTime = 0;

  private JPanel tripOdometerPanel = null;

  public AIOSIRStatisticsPanel(AIOSIRStatsProcessor processor) {
    m_statsProcessor = processor;
    m_model = new AIOSIRStatsDataModel();
    this.createStatisticsPanel();
  }

  /**
   * Must follow construction to start polling; calling it again does not add a second poller.
   */
  public void load(GuiGroup guiGroup) {
    m_model.setGuiGroup(guiGroup);
    this.createThread();
  }

  private void createStatisticsPanel() {
    int row = 0;
    this.setOpaque(false);
    this.setLayout(new GridBagLayout());
    ImageIcon lineIcon = Gallery.getImageIcon("main_line.jpg");
    JLabel lblSectionTitle = new JLabel(XmlNodeStr.SIRStatisticsPanel_Label);
    JLabel lblLineIcon = new JLabel(lineIcon);
    this.add(lblSectionTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(20, 5, 0, 5), 0, 0));
    this.add(lblLineIcon, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(4, 5, 10, 5), 0, 0));
    this.add(this.createTripOdometerPanel(), new GridBagConstraints(0, row++, GridBagConstraints.RELATIVE, 1, 1.0,
        1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 50, 5, 5), 0, 0));
    btnReset = new JButton(XmlNodeStr.SIRStatisticsPanel_Reset_button_text);
    this.add(btnReset, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));

    // The source check keeps the reset tied to this one button even if the listener were shared.
    btnReset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if (object == btnReset)
          btnReset_actionPerformed();
      }
    });
  }

  private JPanel createTripOdometerPanel() {
    int row = 0;
    if (tripOdometerPanel == null)
      tripOdometerPanel = new JPanel();

    Insets insets = new Insets(4, 4, 0, 0);
    tripOdometerPanel.setOpaque(false);
    tripOdometerPanel.setLayout(new GridBagLayout());

    // Row 1: last reset
    JLabel resetTime = new JLabel(XmlNodeStr.SIRStatisticsPanel_Last_reset_time);
    tripOdometerPanel.add(resetTime, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insets, 0, 0));
    tripOdometerPanel.add(resetValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 0, 0));
    // Row 2: DATA SENT TRIP
    JLabel dataWritten = new JLabel(XmlNodeStr.SIRStatistics_Data_written_text);
    tripOdometerPanel.add(dataWritten, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insets, 0, 0));
    tripOdometerPanel.add(dataWrittenValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 0, 0));
    // Row 3: DATA STORED TRIP
    JLabel dataStored = new JLabel(XmlNodeStr.SIRStatistics_Data_stored_text);
    tripOdometerPanel.add(dataStored, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insets, 0, 0));
    tripOdometerPanel.add(dataStoredValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 0, 0));
    // Row 4: redundancy elimination ratio
    JLabel ratio = new JLabel(XmlNodeStr.SIRStatistics_Redundancy_elimination_ratio);
    tripOdometerPanel.add(ratio, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insets, 0, 0));
    tripOdometerPanel.add(ratioValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 0, 0));
    // Row 5: elapsed time
    JLabel elapsedTime = new JLabel(XmlNodeStr.SIRStatisticsPanel_Elapsed_time);
    tripOdometerPanel.add(elapsedTime, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insets, 0, 0));
    tripOdometerPanel.add(elapsedTimeValue, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 0, 0));

    return tripOdometerPanel;
  }

  /**
   * Runs the reset on its own thread so the model calls in resetData happen off the event-dispatch
   * thread.
   */
  private void btnReset_actionPerformed() {
    new Thread(new Runnable() {
      public void run() {
        resetData();
      }
    }).start();
  }

  /**
   * Expects load to have started the poller. Setting m_thread to null after the interrupt is what
   * lets the final createThread start a fresh poller. Being synchronized keeps this from
   * interleaving with createThread and cleanup's block.
   */
  private synchronized void resetData() {
    this.threadSuspend = true;
    this.m_thread.interrupt();
    this.m_thread = null;

    clearData();

    m_model.resetTripOdometer();

    refreshData(true);

    this.threadSuspend = false;
    this.createThread();
  }

  /**
   * Shows zero totals; storedValue is forced to 1 before dividing, so the ratio reads 0/1 = "0:1"
   * with no division by zero.
   */
  private void clearData() {
    long writtenValue = 0;
    dataWrittenValue.setText(AIOSIRStatsProcessor.format(writtenValue));
    long storedValue = 0;
    dataStoredValue.setText(AIOSIRStatsProcessor.format(storedValue));
    if (storedValue == 0) {
      storedValue = 1;
    }
    int ratio = (int) (writtenValue / storedValue);
    ratioValue.setText(String.valueOf(ratio) + ":1");
  }

  private void refreshData(boolean reload) {
    // The model is refreshed before loadData so the accumulative results read below are current.
    m_model.refreshData(0);
    loadData();

    long writtenValue = dataWrittenCumulativeValue.value;
    dataWrittenValue.setText(AIOSIRStatsProcessor.format(writtenValue));
    long storedValue = dataStoredCumulativeValue.value;
    dataStoredValue.setText(AIOSIRStatsProcessor.format(storedValue));
    // A zero stored total shows N/A rather than dividing by zero; otherwise, for example,
    // 2500/1000 gives "2.5:1" and 3000/1000 gives "3:1" because "#.#" drops a trailing zero.
    if (storedValue == 0) {
      ratioValue.setText(XmlNodeStr.Value_NA);
    } else {
      DecimalFormat df = new DecimalFormat("#.#");
      ratioValue.setText(df.format((double) writtenValue / (double) storedValue) + ":1");
    }

    // Compared with Date.getTime(), so this is in milliseconds.
    long serverTime = m_model.getServerTime();

    // Defaults that hold when no time is known or the server clock is behind the start time.
    resetValue.setText(XmlNodeStr.Value_NA);
    elapsedTimeValue.setText(getTimerValue(0));
    if (lastResetTime <= 0) {
      if (creationTime > 0) {
        Date creationDate = new Date(creationTime * 1000);
        DateTimeUtil dateTimeUtil = new DateTimeUtil();
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeUtil.getDefaultDateTimeFormat());
        resetValue.setText(sdf.format(creationDate));
        // Skips a negative span; for example, creationTime 1,000,000 s and serverTime
        // 1,000,090,000 ms give 90 s, shown as 00 hours, 01 minutes, 30 seconds.
        if (serverTime >= creationDate.getTime()) {
          elapsedTimeValue.setText(getTimerValue((serverTime - creationDate.getTime()) / 1000));
        }
      }
    } else {
      Date resetTime = new Date(lastResetTime * 1000);
      DateTimeUtil dateTimeUtil = new DateTimeUtil();
      SimpleDateFormat sdf = new SimpleDateFormat(dateTimeUtil.getDefaultDateTimeFormat());
      resetValue.setText(sdf.format(resetTime));
      if (serverTime >= resetTime.getTime()) {
        elapsedTimeValue.setText(getTimerValue((serverTime - resetTime.getTime()) / 1000));
      }
    }
  }

  /**
   * Merges the two counters. The written counter sets reset and creation time first; the stored
   * counter then raises the reset time if later and lowers the creation time if earlier. For
   * example, resets 100 and 150 give 150, and creations 40 and 20 give 20. If the written fetch
   * fails, the older times remain as the base.
   */
  private synchronized void loadData() {
    StatisticGetAccumulativeRes dataStored = m_model.getCurrentAccumulativeTripOdometerRes("SIR DATA STORED TRIP");
    StatisticGetAccumulativeRes dataWritten = m_model.getCurrentAccumulativeTripOdometerRes("SIR DATA SENT TRIP");

    if (dataWritten != null && dataWritten.retCode >= 0) {
      dataWrittenCumulativeValue = dataWritten.stat.version1.statInfo.totalValue;
      lastResetTime = dataWritten.stat.version1.statInfo.lastTimeReset;
      creationTime = dataWritten.stat.version1.statInfo.creationTime;
    }
    if (dataStored != null && dataStored.retCode >= 0) {
      dataStoredCumulativeValue = dataStored.stat.version1.statInfo.totalValue;
      if (dataStored.stat.version1.statInfo.lastTimeReset > lastResetTime)
        lastResetTime = dataStored.stat.version1.statInfo.lastTimeReset;
      if (dataStored.stat.version1.statInfo.creationTime < creationTime) {
        creationTime = dataStored.stat.version1.statInfo.creationTime;
      }
    }
  }

  /**
   * Synchronized with resetData so the null check and assignment of m_thread cannot race.
   */
  private synchronized void createThread() {
    if (this.m_thread != null) {
      return;
    }

    Debug.out(2L, "SSRT", "Create SIR 'trip odometer' statistics performance thread");

    // create thread for performance reloading
    this.m_thread = new Thread(new Runnable() {
      public void run() {
        try {
          // initial sleep
          Thread.sleep(Global.threadInitSleepTM * 1000);

          while (true) {
            if (m_statsProcessor != null) {
              // The wait must run while holding the processor's monitor; tabSwitchIn notifies on
              // the same object.
              synchronized (m_statsProcessor) {
                if (threadSuspend) {
                  m_statsProcessor.wait();
                }
              }

              if (m_statsProcessor != null) {
                m_statsProcessor.reloadDynamicData(false);
              }
            }
            Thread.currentThread();
            // Thread.interrupted clears the flag and turns a pending interrupt into the exception
            // that ends the loop. An interrupt during sleep or wait reaches the same empty catch,
            // so the thread simply exits.
            if (Thread.interrupted()) {
              throw new InterruptedException();
            }

            int interval = getInterval();

            Thread.sleep(interval);
          }

        } catch (InterruptedException e) {
        }
      }
    });

    this.m_thread.start();
  }

  /**
   * The flag is cleared before notifyAll so a woken poller is not suspended again at its next
   * check.
   */
  public void tabSwitchIn() {
    this.threadSuspend = false;

    if (m_statsProcessor == null)
      return;

    synchronized (m_statsProcessor) {
      m_statsProcessor.notifyAll();
    }
  }

  /**
   * Only raises the flag; the poller notices it at its next loop check, after its current sleep.
   */
  public void tabSwitchOut() {
    this.threadSuspend = true;
  }

  /**
   * This suspends the poller and interrupts its thread so that it ends.
   */
  public void cleanup() {
    // m_thread is left non-null, so a later createThread returns without starting another poller.
    this.threadSuspend = true;
    synchronized (this) {
      if (this.m_thread != null) {
        this.m_thread.interrupt();
      }
    }
    m_model.cleanup();
  }

  /**
   * Refreshes the labels and repaints the odometer block so the new text is drawn.
   */
  public void reloadDynamicData(boolean force) {
    this.refreshData(force);

    if (tripOdometerPanel != null) {
      tripOdometerPanel.repaint();
    }
  }

  private int getInterval() {
    return 30 * 1000; // 30 secs
  }

  // Formats a number of seconds as days, hours, minutes and seconds
  private String getTimerValue(long timerValue) {
    String ret = "";
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumIntegerDigits(2);

    // Seconds are split by place value; for example, 90061 gives 1 day, 1 hour, 1 minute and 1
    // second, each padded to two digits. The day part is omitted when zero, which leaves a leading
    // space.
    long daysValue = timerValue / 86400;
    String days = "";
    if (daysValue > 0) {
      days = nf.format(daysValue) + XmlNodeStr.SIRStatisticsPanel_Day_abbreviation;
    }
    String hours = nf.format((timerValue % 86400) / 3600) + XmlNodeStr.SIRStatisticsPanel_Hour_abbreviation;
    String minutes = nf.format((timerValue % 3600) / 60) + XmlNodeStr.SIRStatisticsPanel_Minute_abbreviation;
    String seconds = nf.format((timerValue % 60)) + XmlNodeStr.SIRStatisticsPanel_Second_abbreviation;

    ret = days + " " + hours + " " + minutes + " " + seconds;
    return ret;
  }
}
