/*
 * Builds the detailed status report, whose rows carry per-run deduplication figures beside
 * replication figures for each policy. Header parameters with generation, start and end times are
 * filled from fixed content lines. The table model converts each row's cells by column: it parses
 * counters and ratios, formats timestamps, and turns stored durations into h:mm:ss. One shared
 * helper computes performance for both the run and its replication. A policy-run label joins the
 * policy name with the run start. The three getters return the report definition, parameter table
 * and model.
 */
package com.rennonix.ipsan.report.sirdetailedstatus;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class SIRDetailedStatus extends Report
{
  /**
   * Looked up once when the class loads, relative to this class, and shared by all instances.
   */
  private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("SIRDetailedStatus.xml", SIRDetailedStatus.class);
  private Hashtable m_reportParameters;
  private SIRDetailedStatusTableModel m_model;

  public SIRDetailedStatus(String[] content, String language, String country, String timezone)
  {
    super(content, language, country, timezone);
    setReportParameters(content);
    m_model = new SIRDetailedStatusTableModel(content);
  }

  /**
   * reportDate is always put; the start and end times need at least REQUEST_LINES lines and enough
   * tokens on their lines.
   */
  private void setReportParameters(String[] content)
  {
    m_reportParameters = new Hashtable();

    // Generation Date
    long reportDate = ReportData.getCreationTime(content) * 1000L;
    m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));

    if ((content.length >= ReportData.REQUEST_LINES))
    {
      // Start Date
      String[] strRequired = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");
      // The start time is the second token, so a single-token line adds no startDateTime.
      if (strRequired != null && strRequired.length > 1)
      {
        long startDateTime = Long.parseLong(strRequired[1]) * 1000L;
        m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
      }

      // End Date
      String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
      // Needs only enough tokens to reach ELEMENT_END_DATETIME, not the full GUI token count.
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

  
  public Hashtable getProperties()
  {
    return m_reportParameters;
  }

  
  public ReportTableModel getModel()
  {
    return m_model;
  }
  

  /**
   * Each column constant indexes both rowData and columnIdentifiers, so the two lists must stay
   * aligned.
   */
  class SIRDetailedStatusTableModel extends ReportTableModel
  {
    static final int COLUMN_SERVER = 0;
    static final int COLUMN_POLICYNAME = 1;
    static final int COLUMN_TOTALTAPES = 2;
    static final int COLUMN_POLICY_SIRCLUSTER_SERVERNAME = 3;
    static final int COLUMN_POLICY_SIRCLUSTER_SERVERIP = 4;
    static final int COLUMN_POLICY_TRIGGERTYPE = 5;
    static final int COLUMN_POLICY_MINIMUMDATASIZE = 6;
    static final int COLUMN_POLICY_STARTTIME = 7;
    static final int COLUMN_POLICY_REPLICATION_STATUS = 8;
    static final int COLUMN_POLICY_REPLICATION_TARGETSERVERNAME = 9;
    static final int COLUMN_POLICY_REPLICATION_TARGETSERVERIP = 10;    
    static final int COLUMN_RUN_STARTTIME = 11;
    static final int COLUMN_RUN_ENDTIME = 12;
    static final int COLUMN_TAPENAME = 13;
    static final int COLUMN_BARCODE = 14;
    static final int COLUMN_STARTTIME = 15;
    static final int COLUMN_DURATION = 16;
    static final int COLUMN_TOTALDATAMB = 17;
    static final int COLUMN_UNIQUEDATAMB = 18;
    static final int COLUMN_DEDUPERATIO = 19;    
    static final int COLUMN_REPLICATION_STARTTIME = 20;
    static final int COLUMN_REPLICATION_DURATION = 21;
    static final int COLUMN_REPLICATION_TOTALDATAMB = 22;
    static final int COLUMN_REPLICATION_UNIQUEDATAMB = 23;
    static final int COLUMN_REPLICATION_DEDUPERATIO = 24;    
    static final int COLUMN_STATUS = 25;
    static final int COLUMN_PERFORMANCE = 26;
    static final int COLUMN_REPLICATION_PERFORMANCE = 27;
    static final int COLUMN_POLICYRUN = 28;

    String[] columnIdentifiers = {
      "server",
      "policyName",
      "totalTapes",
      "policySIRClusterServerName",
      "policySIRClusterServerIP",
      "policyTriggerType",
      "policyMinimumDataSize",
      "policyStartTime",
      "policyReplicationStatus",
      "policyReplicationTargetServerName",
      "policyReplicationTargetServerIP",      
      "runStartTime",
      "runEndTime",
      "tapeName",
      "barcode",
      "startTime",
      "duration",
      "totalDataMB",
      "uniqueDataMB",
      "dedupeRatio",
      "replicationStartTime",
      "replicationDuration",
      "replicationTotalDataMB",
      "replicationUniqueDataMB",
      "replicationDedupeRatio",      
      "status",
      "performance",
      "replicationPerformance",
      "policyRun"
    };

    
    public SIRDetailedStatusTableModel()
    {
    }


    public SIRDetailedStatusTableModel(String[] reportData)
    {
      setDataVector(reportData);
    }


    public void setDataVector(String[] reportData)
    {
      super.setDataVector(reportData, columnIdentifiers);
    }


    /**
     * Unlisted columns go to the base conversion unchanged: server, policy name, names and IPs,
     * trigger type, minimum size, policy start time, replication status, tape name, barcode and
     * status.
     */
    protected Object toObject(int col, String[] rowData) throws Exception
    {
      Object dataObject = null;

      switch (col)
      {
      case COLUMN_TOTALTAPES:
      case COLUMN_TOTALDATAMB:
      case COLUMN_UNIQUEDATAMB:
      case COLUMN_REPLICATION_TOTALDATAMB:
      case COLUMN_REPLICATION_UNIQUEDATAMB:
        dataObject = Long.valueOf(rowData[col]);
        break;
        
      case COLUMN_RUN_STARTTIME:
      case COLUMN_RUN_ENDTIME:
      case COLUMN_STARTTIME:
      case COLUMN_REPLICATION_STARTTIME:
        // The stored seconds are scaled by 1000 and shown with a short date and a short time.
        Long logTime = Long.valueOf(rowData[col]) * 1000L;
        dataObject = formatDateTime(logTime, DateFormat.SHORT, DateFormat.SHORT);
        break;
        
      case COLUMN_DURATION:
      case COLUMN_REPLICATION_DURATION:
        // Here the cell itself holds elapsed seconds, so no start and end subtraction is needed.
        dataObject = getDuration(rowData[col]);
        break;
          
      case COLUMN_DEDUPERATIO:
      case COLUMN_REPLICATION_DEDUPERATIO:
        dataObject = Double.valueOf(rowData[col]);
        break;
        
      case COLUMN_PERFORMANCE:
        // Divides by the raw duration cell in seconds, not by the h:mm:ss text produced for the
        // duration column.
        dataObject = getPerformance(rowData[COLUMN_TOTALDATAMB], rowData[COLUMN_DURATION]);  
        break;
        
      case COLUMN_REPLICATION_PERFORMANCE:
        // Same formula, using the replication size and replication duration cells.
        dataObject = getPerformance(rowData[COLUMN_REPLICATION_TOTALDATAMB], rowData[COLUMN_REPLICATION_DURATION]);
        break;
        
      // Label is policy name, hyphen and raw run start seconds, e.g. "nightly-3600". If building
      // it throws, the fallback ends in the literal "null".
      case COLUMN_POLICYRUN:
        try {
          dataObject = new String(rowData[COLUMN_POLICYNAME] + "-" + (rowData[COLUMN_RUN_STARTTIME] != null ? rowData[COLUMN_RUN_STARTTIME] : null));
        } catch (Exception e) {
          dataObject = new String(rowData[COLUMN_POLICYNAME] + "-null");
        }
        break;        
        
      default:
        // The last case needs no break; control falls out of the switch.
        dataObject = super.toObject(col, rowData);
      }

      return dataObject;
    }
    
    /**
     * Splits a seconds count into h:mm:ss with minutes and seconds zero-padded. For example,
     * "7384" gives 2 hours, leaving 184, then 3 minutes and 4 seconds, so "2:03:04". Non-numeric
     * text makes parseLong throw NumberFormatException.
     */
    private Object getDuration(String durationStr)
    {
      Object dataObject = null;
      
      long duration = Long.parseLong(durationStr);
      long hours = duration / 3600L;
      duration -= hours * 3600L;
      long minutes = duration / 60L;
      duration -= minutes * 60L;
      long seconds = duration;
      dataObject = String.format("%1$d:%2$02d:%3$02d", hours, minutes, seconds);
      
      return dataObject;
    }
    
    /**
     * Gives whole MB per second, truncated: "1000" over "300" gives 3. Returns null when the
     * duration is zero or negative, so no division by zero happens.
     */
    private Object getPerformance(String totalDataMBStr, String durationStr)
    {
      Object dataObject = null;
      
      long totalDataMB = Long.parseLong(totalDataMBStr);   
      long duration = Long.parseLong(durationStr);

      if (duration > 0L)
      {
        dataObject = totalDataMB / duration;
      }
      
      return dataObject;
    }
    
  }
}
