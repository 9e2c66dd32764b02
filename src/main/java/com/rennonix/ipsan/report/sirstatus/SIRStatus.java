/*
 * Builds the SIR status report. The constructor passes the engine's line array to the base report,
 * derives the report date, start time and end time as header parameters, and wraps the array in a
 * table model that turns each raw string cell into a typed or formatted value. Some cells are
 * derived from others in the same row. The schedule combines trigger type, minimum data size and
 * policy start time through SIRStatusResources, the replication cell combines status with the
 * target name and IP, and performance divides data by duration. The trigger codes declared here
 * are shared with SIRStatusResources, which maps them to localized text.
 */
package com.rennonix.ipsan.report.sirstatus;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class SIRStatus extends Report {
	
	/**
	 * Resolved once, when the class loads, next to SIRStatus.
	 */
	private static URL m_reportDefinition = 
		ObjectUtilities.getResourceRelative("SIRStatus.xml", SIRStatus.class);
	
	/** The report parameters, contains the following parameters
	 * 	reportDate  	string
	 *	startDateTime	string
	 *	endDateTime		string
	 */
	private Hashtable m_reportParameters;
	
	private SIRStatusTableModel m_model;
	
	// Policy trigger type codes
	static final int TRIGGER_ENDOFBACKUP = -4;
	/**
	 * Codes -4 to -1 are special triggers, and 0 to 6 are weekly days starting with Sunday. The
	 * trigger type column is matched against these values in the switch statements of
	 * SIRStatusResources.
	 */
	static final int TRIGGER_NO_SCHEDULE = -3;
	static final int TRIGGER_HOURLY = -2;
	static final int TRIGGER_DAILY = -1;
	static final int TRIGGER_WEEKLY_SUN = 0;
	static final int TRIGGER_WEEKLY_MON = 1;
	static final int TRIGGER_WEEKLY_TUE = 2;
	static final int TRIGGER_WEEKLY_WED = 3;
	static final int TRIGGER_WEEKLY_THU = 4;
	static final int TRIGGER_WEEKLY_FRI = 5;
	static final int TRIGGER_WEEKLY_SAT = 6;
	
	public SIRStatus(String[] content, String language, String country, String timezone) {
		super(content, language, country, timezone);
		setReportParameters(content);
		m_model = new SIRStatusTableModel(content);
	}
	
	/**
	 * Only dates are gathered here, and each one is in seconds multiplied by 1000. The start time
	 * needs at least two tokens on the required line. The end time needs only that the GUI token
	 * line reaches past ELEMENT_END_DATETIME, and no server fields are read.
	 */
	private void setReportParameters(String[] content) {
		m_reportParameters = new Hashtable();
		
		// Convert required date/time to milliseconds
		long reportDate = ReportData.getCreationTime(content)*1000L;
		m_reportParameters.put("reportDate", 
							   formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		// Get the required record
		if (content.length >= ReportData.REQUEST_LINES) {
			// REQUIRED_LINE
			String[] strRequired = ReportData.getTokens(content[ReportData.REQUIRED_LINE],",");
		
			// Verify that the required line was received 
			if (strRequired!=null && strRequired.length > 1) {
				// Convert required date/time to milliseconds
				long startDateTime = Long.parseLong(strRequired[1])*1000L;
				m_reportParameters.put("startDateTime", 
									   formatDateTime(startDateTime,DateFormat.SHORT,DateFormat.MEDIUM));
			}
			// GUI_TOKEN_LINE
			String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE],",");
		
			// Verify that the GUI Token was received
			if (strGUIToken!=null && strGUIToken.length>ReportData.ELEMENT_END_DATETIME) {
				// Convert required date/time to milliseconds
				long endDateTime = Long.parseLong(strGUIToken[ReportData.ELEMENT_END_DATETIME])*1000;
				// With a line of ELEMENT_END_DATETIME + 1 tokens, the length check passes and the
				// last token is used.
				m_reportParameters.put("endDateTime", 
									   formatDateTime(endDateTime,DateFormat.SHORT,DateFormat.MEDIUM));
			}
		}
	}

	public URL getReportDefinition() {
		return m_reportDefinition;
	}

	public Hashtable getProperties() {
		return m_reportParameters;
	}

	public ReportTableModel getModel() {
		return m_model;
	}

	/** This class is used to build the dataVector using the  
	 *  returned from the Engine Server that can be used for JFreeReport.
	 */
	class SIRStatusTableModel extends ReportTableModel {
		
		/**
		 * Each index must equal the position of its name in columnIdentifiers. Columns 22 to 25
		 * are computed by toObject from other cells of the row rather than read from their own
		 * position.
		 */
		static final int COLUMN_SERVER                                 = 0;
		static final int COLUMN_POLICYNAME                             = 1;
		static final int COLUMN_TOTALTAPES                             = 2;
		static final int COLUMN_POLICY_SIRCLUSTER_SERVERNAME           = 3;
		static final int COLUMN_POLICY_SIRCLUSTER_SERVERIP             = 4;
		static final int COLUMN_POLICY_TRIGGERTYPE                     = 5;
		static final int COLUMN_POLICY_MINIMUMDATASIZE                 = 6;
		static final int COLUMN_POLICY_STARTTIME                       = 7;
		static final int COLUMN_POLICY_REPLICATION_STATUS              = 8;
		static final int COLUMN_POLICY_REPLICATION_TARGETSERVERNAME    = 9;
		static final int COLUMN_POLICY_REPLICATION_TARGETSERVERIP      =10;
		static final int COLUMN_STARTTIME                              =11; 
		static final int COLUMN_DURATION                               =12;
		static final int COLUMN_RUNTYPE                                =13;
		static final int COLUMN_TOTALDATAMB                            =14;
		static final int COLUMN_UNIQUEDATAMB                           =15;
		static final int COLUMN_DEDUPERATIO                            =16;
		
		static final int COLUMN_REPLICATION_DURATION                   =17;
		static final int COLUMN_REPLICATION_TOTALDATAMB                =18;
		static final int COLUMN_REPLICATION_UNIQUEDATAMB               =19;
		static final int COLUMN_REPLICATION_DEDUPERATIO                =20;
		
		static final int COLUMN_STATUS                                 =21;
	
		static final int COLUMN_POLICY_SCHEDULE                        =22;
		static final int COLUMN_POLICY_REPLICATION                     =23;
		static final int COLUMN_PERFORMANCE                            =24;
		static final int COLUMN_REPLICATION_PERFORMANCE                =25;
		
		/**
		 * There are 26 names for indexes 0 through 25, and their order defines the column numbers
		 * above.
		 */
		String[] columnIdentifiers = {
				"server", "policyName","totalTapes", "policySIRClusterServerName", "policySIRClusterServerIP", 
				"policyTriggerType", "policyMinimumDataSize", "policyStartTime",
				"policyReplicationStatus", "policyReplicationTargetServerName", "policyReplicationTargetServerIP",
				"startTime", "duration", "runType", "totalDataMB","uniqueDataMB","dedupeRatio",
				"replicationDuration","replicationTotalDataMB", "replicationUniqueDataMB", "replicationDedupeRatio",
				"status", "policySchedule", "policyReplication", "performance", "replicationPerformance",
		};

		public SIRStatusTableModel() {
			// Do nothing
		}
		
		public SIRStatusTableModel(String[] reportData) {
			setDataVector(reportData);
		}
		
		/** sets the model parameters from the reportData 
		 *  @param reportData - a String array in ReportEngine format
		 */
		public void setDataVector(String[] reportData) {
			super.setDataVector(reportData, columnIdentifiers);
		}
	
		/** converts specific columns to Object ready for the reporting engine. 
		 * 
		 */
		protected Object toObject(int col, String[] rowData) throws Exception {
			// This stays null when getPerformance finds no positive duration.
			Object dataObject = null;
			
			switch(col)
			{
				case COLUMN_POLICY_TRIGGERTYPE:
				{
					// A non-numeric code throws NumberFormatException out of toObject, and a
					// numeric but unknown code comes back as its digits.
					int triggerType = Integer.parseInt(rowData[col]);
					dataObject = SIRStatusResources.getTriggerType(triggerType);
					break;
				}
				
				case COLUMN_POLICY_MINIMUMDATASIZE:
				case COLUMN_REPLICATION_TOTALDATAMB:
				case COLUMN_REPLICATION_UNIQUEDATAMB:
				case COLUMN_TOTALTAPES:
				case COLUMN_TOTALDATAMB:
				case COLUMN_UNIQUEDATAMB:
					
					// These size and count cells become Long, so the report can format or sum them
					// as numbers.
					dataObject = Long.valueOf(rowData[col]);
					break;
					
				case COLUMN_DURATION:
				case COLUMN_REPLICATION_DURATION:
					// Here the duration cells already hold seconds, so nothing is subtracted,
					// unlike the start and end pair used in the replication report.
					dataObject = getDuration(rowData[col]);
					break;
					
				case COLUMN_DEDUPERATIO:
				case COLUMN_REPLICATION_DEDUPERATIO:
		
					dataObject = Double.valueOf(rowData[col]);	
					break;
					
				case COLUMN_POLICY_SIRCLUSTER_SERVERIP:
				case COLUMN_POLICY_SIRCLUSTER_SERVERNAME:
				case COLUMN_POLICY_REPLICATION_TARGETSERVERIP:
				case COLUMN_POLICY_REPLICATION_TARGETSERVERNAME:
				case COLUMN_RUNTYPE:
				case COLUMN_SERVER:
				case COLUMN_STATUS:
				case COLUMN_POLICYNAME:
					
					dataObject = super.toObject(col, rowData);
					break;
					
				case COLUMN_STARTTIME:
				{
					// The cell holds epoch seconds, which are scaled to milliseconds for
					// formatDateTime.
					Long logTime = Long.valueOf(rowData[col]) * 1000;
					dataObject = SIRStatus.this.formatDateTime(logTime, DateFormat.SHORT, DateFormat.SHORT);
			
					break;
				}
				case COLUMN_POLICY_SCHEDULE:
				{
					// The raw strings are passed as they are, because getSchedule catches its own
					// parse failures and returns what it has built so far.
					dataObject = SIRStatusResources.getSchedule(rowData[SIRStatusTableModel.COLUMN_POLICY_TRIGGERTYPE], 
							 rowData[SIRStatusTableModel.COLUMN_POLICY_MINIMUMDATASIZE],
							 rowData[SIRStatusTableModel.COLUMN_POLICY_STARTTIME]);
					break;
				}
				case COLUMN_POLICY_REPLICATION:
				{
					// Null or "0" gives the disabled text, and any other value gives the enabled
					// text.
					String replication =  SIRStatusResources.getReplicationStatus(rowData[SIRStatusTableModel.COLUMN_POLICY_REPLICATION_STATUS]);
					
					// getReplicationStatus returns the ReplicationEnabled field itself, so the
					// equals test matches whenever the status is enabled, and then the cell
					// becomes "<enabled> (<name> <ip>)".
					if (replication.equals(SIRStatusResources.ReplicationEnabled)) {
						replication = replication + " (" + rowData[SIRStatusTableModel.COLUMN_POLICY_REPLICATION_TARGETSERVERNAME] + 
										   " " +   rowData[SIRStatusTableModel.COLUMN_POLICY_REPLICATION_TARGETSERVERIP] + ")";
					}
					dataObject = replication;			
					break;
				}
				case COLUMN_PERFORMANCE:
				{
					// The performance cell pairs the total data with the duration column, both in
					// their raw string form.
					dataObject = getPerformance(rowData[COLUMN_TOTALDATAMB], rowData[COLUMN_DURATION] );
					break;
				}
				case COLUMN_REPLICATION_PERFORMANCE:
				{
					// The same calculation is done on the replication columns.
					dataObject = getPerformance(rowData[COLUMN_REPLICATION_TOTALDATAMB], rowData[COLUMN_REPLICATION_DURATION] );
					break;
				}
				
				default:
				{
					dataObject = super.toObject(col, rowData);
					break;
				}	
			}
			
			return dataObject;
		}
		
		/**
		 * Splits seconds into h:mm:ss without wrapping hours at 24, so 3725 gives "1:02:05" and
		 * 90000 gives "25:00:00". A non-numeric string throws NumberFormatException.
		 */
		private Object getDuration(String durationStr) {
			
			Object dataObject = null;
			
			long duration = Long.parseLong(durationStr);
			
			long hours =  duration/3600;
			duration -= hours * 3600;
			long minutes =  duration/60;
			duration -= minutes * 60;
			long seconds = duration;
			
			dataObject = String.format("%1$d:%2$02d:%3$02d", 
                    hours, minutes, seconds);
			return dataObject;
		}
		
		/**
		 * Returns whole MB per second as a boxed Long, for example 1000 over 300 gives 3. It
		 * returns null when the duration is zero or negative, so there is never a division by
		 * zero.
		 */
		private Object getPerformance(String totalDataMBStr, String durationStr) {
			Object dataObject = null;
			
			long totalDataMB = Long.parseLong(totalDataMBStr);
			long duration = Long.parseLong(durationStr);
			
			if (duration > 0) {
				dataObject = totalDataMB/duration;
			}
				
			return dataObject;
		}
	}
}
