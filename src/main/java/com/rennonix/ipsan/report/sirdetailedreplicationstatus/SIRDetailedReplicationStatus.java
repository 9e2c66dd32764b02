/*
 * Builds the detailed replication status report. Header parameters (generation, start and end
 * times, server type, resource type and server name) are read from fixed content lines and tokens.
 * The table model converts each row's cells by column. It formats times from seconds and parses
 * data sizes and the ratio as numbers. It derives duration, performance and a policy-run label
 * from other cells of the same row. The three getters return the report definition, parameter
 * table and model.
 */
package com.rennonix.ipsan.report.sirdetailedreplicationstatus;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class SIRDetailedReplicationStatus extends Report
{
  /**
   * Looked up once when the class loads, relative to this class, and shared by all instances.
   */
  private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("SIRDetailedReplicationStatus.xml", SIRDetailedReplicationStatus.class);
  private Hashtable m_reportParameters;
  private SIRDetailedReplicationStatusTableModel m_model;

  public SIRDetailedReplicationStatus(String[] content, String language, String country, String timezone)
  {
    super(content, language, country, timezone);
    setReportParameters(content);
    m_model = new SIRDetailedReplicationStatusTableModel(content);
  }

  /**
   * reportDate is always set; every other key needs at least REQUEST_LINES content lines.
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
      // The start time is the second token, so a one-token line leaves startDateTime unset.
      if (strRequired != null && strRequired.length > 1)
      {
        long startDateTime = Long.parseLong(strRequired[1]) * 1000L;
        m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
      }

      // End Date, Server Type, Resource Type, Server Name
      String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
      // This needs the full GUI token count, not just enough to reach the end time, so
      // endDateTime, serverType, resourceType and serverName are added together or not at all.
      if (strGUIToken != null && strGUIToken.length >= ReportData.TOTAL_GUITOKEN_ELEMENTS)
      {
        long endDateTime = Long.parseLong(strGUIToken[ReportData.ELEMENT_END_DATETIME]) * 1000L;
        m_reportParameters.put("endDateTime", formatDateTime(endDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
        m_reportParameters.put("serverType", strGUIToken[ReportData.ELEMENT_MISC_INFO]);
        // The resource type is the token right after the one read as the server type.
        m_reportParameters.put("resourceType", strGUIToken[ReportData.ELEMENT_MISC_INFO + 1]);
        m_reportParameters.put("serverName", ReportData.getReportServerName(content));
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
   * Each column constant is a position in both rowData and columnIdentifiers, so reordering one
   * requires reordering the other.
   */
  class SIRDetailedReplicationStatusTableModel extends ReportTableModel
  {
    static final int COLUMN_SERVER = 0;
    static final int COLUMN_POLICYNAME = 1;
    
    static final int COLUMN_SIRCLUSTER_SERVERNAME = 2;
    static final int COLUMN_SIRCLUSTER_SERVERIP = 3;
    static final int COLUMN_REPLICATION_TARGETSERVERNAME = 4;
    static final int COLUMN_REPLICATION_TARGETSERVERIP = 5;
    static final int COLUMN_RUN_STARTTIME = 6;
    static final int COLUMN_RUN_ENDTIME = 7;
    static final int COLUMN_TAPENAME = 8;
    static final int COLUMN_BARCODE = 9;    
    static final int COLUMN_STARTTIME = 10;
    static final int COLUMN_ENDTIME = 11;
    static final int COLUMN_TOTALDATAMB = 12;
    static final int COLUMN_UNIQUEDATAMB = 13;
    static final int COLUMN_DEDUPERATIO = 14;
    static final int COLUMN_DURATION = 15;
    static final int COLUMN_PERFORMANCE = 16;
    static final int COLUMN_POLICYRUN = 17;

    String[] columnIdentifiers = {
      "server",
      "policyName",
      "sirClusterServerName",
      "sirClusterServerIP",
      "replicationTargetServerName",
      "replicationTargetServerIP",
      "runStartTime",
      "runEndTime",
      "tapeName",
      "barcode",      
      "startTime",
      "endTime",
      "totalDataMB",
      "uniqueDataMB",
      "dedupeRatio",
      "duration",
      "performance",
      "policyRun"
    };


    public SIRDetailedReplicationStatusTableModel()
    {
    }


    public SIRDetailedReplicationStatusTableModel(String[] reportData)
    {
      setDataVector(reportData);
    }


    public void setDataVector(String[] reportData)
    {
      super.setDataVector(reportData, columnIdentifiers);
    }


    /**
     * Unlisted columns go to the base conversion: server, policy name, server names and IPs, tape
     * name and barcode.
     */
    protected Object toObject(int col, String[] rowData) throws Exception
    {
      Object dataObject = null;

      switch (col)
      {
      case COLUMN_RUN_STARTTIME:
      case COLUMN_RUN_ENDTIME:      
      case COLUMN_STARTTIME:
      case COLUMN_ENDTIME:
        // The stored seconds are scaled by 1000 and shown as a short date with a short time.
        Long logTime = Long.valueOf(rowData[col]) * 1000L;
        dataObject = formatDateTime(logTime, DateFormat.SHORT, DateFormat.SHORT);
        break;
      
      case COLUMN_TOTALDATAMB:
      case COLUMN_UNIQUEDATAMB:
        dataObject = Long.valueOf(rowData[col]);
        break;
        
      case COLUMN_DEDUPERATIO:
        dataObject = Double.valueOf(rowData[col]);
        break;
          
      // Splits the elapsed seconds between start and end into h:mm:ss. For example, 3725 gives 1
      // hour, leaving 125, then 2 minutes and 5 seconds, so "1:02:05". Hours are not capped, so
      // 90000 shows as "25:00:00".
      case COLUMN_DURATION:
        long startTime = Long.parseLong(rowData[COLUMN_STARTTIME]);
        long endTime = Long.parseLong(rowData[COLUMN_ENDTIME]);
        long duration = endTime - startTime;
        long hours = duration / 3600L;
        duration -= hours * 3600L;
        long minutes = duration / 60L;
        duration -= minutes * 60L;
        long seconds = duration;
        dataObject = String.format("%1$d:%2$02d:%3$02d", hours, minutes, seconds);
        break;
        
      case COLUMN_PERFORMANCE:
        long totalDataMB = Long.parseLong(rowData[COLUMN_TOTALDATAMB]);
        // Reuses the duration variable declared in the previous case, because all cases of a
        // switch share one scope. It must be assigned here, since that case's assignment did not
        // run on this path.
        duration = Long.parseLong(rowData[COLUMN_ENDTIME]) - Long.parseLong(rowData[COLUMN_STARTTIME]);
        // Gives whole MB per second, e.g. 600 MB over 120 seconds gives 5. A zero or negative span
        // leaves the cell null.
        if (duration > 0L)
        {
          dataObject = totalDataMB / duration;
        }
        break;
        
      // Joins the policy name and the raw run start seconds with a hyphen, e.g. "nightly-3600". If
      // building the label throws, the run start part becomes the literal "null".
      case COLUMN_POLICYRUN:
        try {
          dataObject = new String(rowData[COLUMN_POLICYNAME] + "-" + (rowData[COLUMN_RUN_STARTTIME] != null ? rowData[COLUMN_RUN_STARTTIME] : null));
        } catch (Exception e) {
          dataObject = new String(rowData[COLUMN_POLICYNAME] + "-null");
        }
        break;        

      default:
          dataObject = super.toObject(col, rowData);
          break;
      }

      return dataObject;
    }
  }
}
