/*
 * Builds the deduplication statistics report from raw content lines. The constructor passes the
 * content to the base report, fills a table of header parameters with formatted generation, start
 * and end times, and then wraps the same lines in a table model. The model converts each cell by
 * its column index. It parses counters as numbers and derives a performance figure and a weekday
 * index from other cells in the same row. The report definition, parameter table and model are
 * each returned by a getter.
 */
package com.rennonix.ipsan.report.sirdeduplicationstatistics;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class SIRDeduplicationStatistics extends Report
{
  /**
   * Resolved once when the class loads, relative to this class, and shared by every instance.
   */
  private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("SIRDeduplicationStatistics.xml", SIRDeduplicationStatistics.class);
  private Hashtable m_reportParameters;
  private SIRDeduplicationStatisticsTableModel m_model;

  public SIRDeduplicationStatistics(String[] content, String language, String country, String timezone)
  {
    super(content, language, country, timezone);
    setReportParameters(content);
    m_model = new SIRDeduplicationStatisticsTableModel(content);
  }

  /**
   * reportDate is always put; startDateTime and endDateTime need at least REQUEST_LINES content
   * lines and pass the token checks below. Stored timestamps are seconds, scaled by 1000 before
   * formatting.
   */
  private void setReportParameters(String[] content)
  {
    m_reportParameters = new Hashtable();

    // Generation Date
    long reportDate = ReportData.getCreationTime(content) * 1000L;
    m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));

    if (content.length >= ReportData.REQUEST_LINES)
    {
      // Start Date
      String[] strRequired = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");
      // The start time is the second comma-separated token, so a line holding a single token adds
      // no startDateTime.
      if (strRequired != null && strRequired.length > 1)
      {
        long startDateTime = Long.parseLong(strRequired[1]) * 1000L;
        m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
      }

      // End Date
      String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
      // Guards the index read below; a shorter token list leaves endDateTime out of the table.
      if (strGUIToken != null && strGUIToken.length > ReportData.ELEMENT_END_DATETIME)
      {
        long endDateTime = Long.parseLong(strGUIToken[ReportData.ELEMENT_END_DATETIME]) * 1000L;
        m_reportParameters.put("endDateTime", formatDateTime(endDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
      }
    }
  }


  public URL getReportDefinition()
  {
    return m_reportDefinition;
  }


  /**
   * Returns the same table built in setReportParameters, so a caller's changes show up in later
   * calls.
   */
  public Hashtable getProperties()
  {
    return m_reportParameters;
  }


  public ReportTableModel getModel()
  {
    return m_model;
  }


  /**
   * Each column constant indexes both rowData and columnIdentifiers, so the two must stay in the
   * same order.
   */
  class SIRDeduplicationStatisticsTableModel extends ReportTableModel
  {
    static final int COLUMN_SERVER = 0;
    static final int COLUMN_DAY = 1;
    static final int COLUMN_DATE = 2;
    static final int COLUMN_SCANNEDMB = 3;
    static final int COLUMN_STOREDMB = 4;
    static final int COLUMN_RUNNINGSEC = 5;
    static final int COLUMN_PAUSEDSEC = 6;
    static final int COLUMN_DAILYRATIO = 7;
    static final int COLUMN_PERFORMANCE = 8;
    static final int COLUMN_WEEK = 9;

    String[] columnIdentifiers = {
      "server",
      "day",
      "date",
      "scannedMB",
      "storedMB",
      "runningSec",
      "pausedSec",
      "dailyRatio",
      "performance",
      "week"
    };


    public SIRDeduplicationStatisticsTableModel()
    {
    }


    public SIRDeduplicationStatisticsTableModel(String[] reportData)
    {
      setDataVector(reportData);
    }


    public void setDataVector(String[] reportData)
    {
      super.setDataVector(reportData, columnIdentifiers);
    }


    /**
     * Columns without a case here, such as server, go to the base model's conversion.
     */
    protected Object toObject(int col, String[] rowData) throws Exception
    {
      Object dataObject = null;

      switch (col)
      {
      case COLUMN_DAY:
      case COLUMN_SCANNEDMB:
      case COLUMN_STOREDMB:
      case COLUMN_RUNNINGSEC:
      case COLUMN_PAUSEDSEC:
        // Text that is not a whole number makes valueOf throw NumberFormatException, which reaches
        // the caller through the declared throws.
        dataObject = Long.valueOf(rowData[col]);
        break;

      case COLUMN_DATE:
        Long date = Long.valueOf(rowData[col]) * 1000L;
        dataObject = formatDate(date, DateFormat.SHORT);
        break;

      case COLUMN_DAILYRATIO:
        dataObject = Double.valueOf(rowData[col]);
        break;

      // Gives whole megabytes per second of active time. For example, 1200 scanned with 700
      // running and 100 paused gives 1200 / 600 = 2.
      case COLUMN_PERFORMANCE:
        long scannedMB = Long.parseLong(rowData[COLUMN_SCANNEDMB]);
        long running = Long.parseLong(rowData[COLUMN_RUNNINGSEC]);
        long paused = Long.parseLong(rowData[COLUMN_PAUSEDSEC]);
        long duration = running - paused;
        // If paused time equals or exceeds running time, the cell stays null instead of dividing
        // by zero.
        if (duration > 0L)
        {
          dataObject = scannedMB / duration;
        }
        break;
        
      // For day values of 1 or more this maps the day onto 0 to 6: day 1 gives 0, day 7 gives 6,
      // and day 8 wraps back to 0.
      case COLUMN_WEEK:
        Long day = Long.valueOf(rowData[COLUMN_DAY]);
        dataObject = ((day - 1) % 7);
        break;

      default:
        dataObject = super.toObject(col, rowData);
        break;
      }

      return dataObject;
    }
  }
}
