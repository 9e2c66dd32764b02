/*
 * Builds a replication-status report from an array of text lines. The constructor hands the lines
 * to the Report base and then reads them twice. First it copies the creation date, start and end
 * date-times, server type, resource type and server name into a Hashtable. Then it loads the rows
 * into the inner table model and sorts them in the order that a GUI token selects. The table model
 * turns each raw string field into a display value in toObject. Many columns are filled only for
 * certain status codes, so the status field is parsed again for each such column.
 */
package com.rennonix.ipsan.report.replicationstatus;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.RowSorter;
import javax.swing.SortOrder;

import org.jfree.util.ObjectUtilities;

/**
 * The Class ReplicationStatus.
 */
public class ReplicationStatus extends Report {
	
	/**
	 * Resolved relative to this class's package and shared by every instance; getReportDefinition
	 * returns it unchanged.
	 */
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("ReplicationStatus.xml", ReplicationStatus.class);
	/**
	 * Keys are added only when the matching input lines and tokens exist, so short content leaves
	 * some keys absent.
	 */
	private Hashtable m_reportParameters;
	private ReplicationStatusTableModel m_model;
	
	/** Replication Status. */
	static final int STATUS_NEW				= 0;
	static final int STATUS_IDLE			= 1;
	static final int STATUS_IN_PROGRESS		= 2;
	static final int STATUS_REPL_FAILED		= 3;
	static final int STATUS_SCANNING		= 4;
	static final int STATUS_SCAN_FAILED		= 5;
	
	/** Policy Trigger. */
	static final int TRIGGER_NA				= 0;	/* Trigger not applicable. */
	static final int TRIGGER_WATERMARK		= 1;
	static final int TRIGGER_INTERVAL		= 2;
	static final int TRIGGER_REPLICATIONTIME= 3;
	static final int TRIGGER_ADMINISTRATOR	= 4;
	
	/** Custom GUI token parameters. */
	static final int GUITOKEN_ELEMENT_SORT			= ReportData.ELEMENT_MISC_INFO+2;	/* Report sorted By -- @see SORTBY_XXX. */
	
	/** Report Sort Order @see GUITOKEN_ELEMENT_SORT */
	static final int SORTBY_PRIMARYSERVERNAME_PRIMARYVIRTUALTAPENAME_LOGDATETIME		= 1;
	static final int SORTBY_TARGETSERVERNAME_VIRTUALTAPEREPLICANAME_LOGDATETIME			= 2;
	static final int SORTBY_LOGDATETIME_PRIMARYSERVERNAME_PRIMARYVIRTUALTAPENAME		= 3;
	static final int SORTBY_LOGDATETIME_TARGETSERVERNAME_VIRTUALTAPEREPLICANAME			= 4;	
	
	/**
	 * Instantiates a new replication status.
	 *
	 * @param content the content
	 * @param language the language
	 * @param country the country
	 * @param timezone the timezone
	 */
	public ReplicationStatus(String[] content, String language, String country, String timezone) {	
		super(content, language, country, timezone);
		
		/* Set report parameters and create table model. */		
		setReportParameters(content);		
		// Parameters are set before the model is built, but the two steps parse the same lines
		// independently and share no state.
		createTableModel(content);		
	}


	/** 
	 * Set user report parameters. 
	 */
	private void setReportParameters(String[] content) {
		// A fresh table on each call, so no values carry over from a previous parse.
		m_reportParameters = new Hashtable();

		/* Report created date. */		
		long reportDate = ReportData.getCreationTime(content)*1000L;
		// The creation time is in seconds and 1000L keeps the product in long arithmetic. For
		// example, 1700000000 s becomes 1700000000000 ms before formatting.
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		/* Report parameters. */
		if (content.length >= ReportData.REQUEST_LINES ) {
			
			/* Required parameters. */
			String[] requiredTokens = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");			
			// At least two tokens are needed because index 1 holds the start time in seconds. A
			// non-numeric value makes parseLong throw NumberFormatException out of the
			// constructor.
			if (requiredTokens != null && requiredTokens.length > 1) {
				long startDateTime = Long.parseLong(requiredTokens[1])*1000;	/* Seconds to ms. */
				m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
			}
			
			/* GUI Token parameters. */
			String[] guiTokens = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
			// With fewer than the full set of GUI tokens, none of the four keys below is stored.
			if (guiTokens != null && guiTokens.length >= ReportData.TOTAL_GUITOKEN_ELEMENTS ) {
				long endDateTime = Long.parseLong(guiTokens[ReportData.ELEMENT_END_DATETIME])*1000;	/* Seconds to ms. */
				m_reportParameters.put("endDateTime", formatDateTime(endDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
				// The misc-info slot and the one after it hold server type and resource type; the
				// slot after those holds the sort code read in createTableModel.
				m_reportParameters.put("serverType", guiTokens[ReportData.ELEMENT_MISC_INFO]);
				m_reportParameters.put("resourceType", guiTokens[ReportData.ELEMENT_MISC_INFO+1]);
				m_reportParameters.put("serverName", ReportData.getReportServerName(content));
			}
		}
	}

	
	
	/**
	 * Creates the table model.
	 *
	 * @param content the content
	 */
	private void createTableModel(String[] content) {

		// The model constructor loads every row through setDataVector before any sort is applied.
		m_model = new ReplicationStatusTableModel(content);
		
		if (content.length >= ReportData.REQUEST_LINES ) {
			
			/* GUI Token parameters. */
			String[] guiTokens = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
			// Requiring more tokens than the sort index guarantees that the index exists. If that
			// index were 9, at least 10 tokens would be needed. This check is separate from the
			// full-token check in setReportParameters.
			if (guiTokens != null && guiTokens.length > GUITOKEN_ELEMENT_SORT ) {
				// A non-numeric sort token throws NumberFormatException from the constructor.
				int sort = Integer.parseInt(guiTokens[ReportData.ELEMENT_MISC_INFO+2]);
				
				// List order is priority order: the first key sorts, and each later key only
				// breaks ties left by the earlier ones.
				ArrayList<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
				switch (sort) {
					// Rows with the same primary server are ordered by primary tape name and then
					// by log time, all ascending.
					case SORTBY_PRIMARYSERVERNAME_PRIMARYVIRTUALTAPENAME_LOGDATETIME:	/* Primary Server, Primary VTape Name, Log Date/Time. */
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_PRIMARY_SERVERNAME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_PRIMARY_VIRTUALTAPENAME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_LOGTIME, SortOrder.ASCENDING));
						break;
						
					case SORTBY_TARGETSERVERNAME_VIRTUALTAPEREPLICANAME_LOGDATETIME:	/* Target Server, Target V(Tape) Replica Name, Log Date/Time. */
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_TARGET_SERVERNAME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_TARGET_VIRTUALTAPEREPLICANAME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_LOGTIME, SortOrder.ASCENDING));
						break;
						
					case SORTBY_LOGDATETIME_PRIMARYSERVERNAME_PRIMARYVIRTUALTAPENAME:	/* Log Date/Time, Primary Server, Primary VTape Name. */
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_LOGTIME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_PRIMARY_SERVERNAME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_PRIMARY_VIRTUALTAPENAME, SortOrder.ASCENDING));
						break;
						
					case SORTBY_LOGDATETIME_TARGETSERVERNAME_VIRTUALTAPEREPLICANAME:	/* Log Date/Time, Target Server, Target V(Tape) Replica Name. */
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_LOGTIME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_TARGET_SERVERNAME, SortOrder.ASCENDING));
						keys.add(new RowSorter.SortKey(ReplicationStatusTableModel.COLUMN_TARGET_VIRTUALTAPEREPLICANAME, SortOrder.ASCENDING));
						break;
						
				}
				
				// A sort code outside 1 to 4 matches no case and passes an empty key list.
				m_model.sort(keys);
			}
		}		
	}

	public URL getReportDefinition() {
		return m_reportDefinition;
	}

	/**
	 * Returns the live table, so changes a caller makes are seen by the report.
	 */
	public Hashtable getProperties() {
		return m_reportParameters;
	}

	public ReportTableModel getModel() {
		return m_model;
	}

	
	/**
	 * The COLUMN_ values are positions both in each row's fields and in columnIdentifiers, so all
	 * three must stay aligned.
	 */
	class ReplicationStatusTableModel extends ReportTableModel {
		
		/** Java Report Model */
		static final int COLUMN_PRIMARY_SERVERNAME					= 0;	/* Primary ServerName. */
		static final int COLUMN_PRIMARY_SERVERALIAS					= 1;	
		static final int COLUMN_PRIMARY_VIRTUALTAPENAME				= 2;	/* Primary Virtual Tape Name. */
		static final int COLUMN_PRIMARY_VIRTUALTAPEID				= 3;	
		static final int COLUMN_TARGET_SERVERNAME					= 4;	/* Target ServerName. */
		static final int COLUMN_TARGET_SERVERALIAS					= 5;	
		static final int COLUMN_TARGET_VIRTUALTAPEREPLICANAME		= 6;	/* Target Virtual Tape Replica Name. */
		static final int COLUMN_TARGET_VIRTUALTAPEREPLICAID			= 7;	
		static final int COLUMN_POLICY_WATERMARK					= 8;	/* Policy Watermark. */
		static final int COLUMN_POLICY_RETRY						= 9;	/* Policy Retry (Attempts). */
		static final int COLUMN_POLICY_INTERVAL						= 10;	/* Policy Interval. */
		static final int COLUMN_POLICY_REPLICATIONTIME				= 11;	/* Policy Replication Time. */
		static final int COLUMN_POLICY_SUSPENDED					= 12;	/* Policy Suspended flag. */
		static final int COLUMN_LOGTIME								= 13;	/* Time that this LOG entry is created. */
		static final int COLUMN_STATUS								= 14;	/* @see STATUS_XXX */
		static final int COLUMN_STARTTIME							= 15;	/* Start time of Primary VTape -> Target VTapeReplica sync session. */
		static final int COLUMN_ENDTIME								= 16;	/* End time of Primary VTape -> Target VTapeReplica sync session. */
		static final int COLUMN_DATAKB								= 17;	/* Total KiloBytes sync from Primary VTape -> Target VTapeReplica. */
		static final int COLUMN_PERCENTCOMPLETE						= 18;	/* Percent Complete of the re-sync. */
		static final int COLUMN_TRIGGER								= 19;	/* @see TRIGGER_XXX. */
		static final int COLUMN_LASTSESSIONDURATIONSECS				= 20;	/* Duration (seconds) of the last re-sync session. */
		static final int COLUMN_NEXTREPLTIME						= 21;	/* Expected next Re-Sync time. */
		static final int COLUMN_NEXTTRIGGERTYPE						= 22;	/* @see TRIGGER_XXX or 0 if NOT available. */
		static final int COLUMN_CURRENTDELTAKB						= 23;   /* Re-Sync data that has NOT yet been sent. */
		static final int COLUMN_REASONOFFAILURE						= 24;	/* Re-Sync failure reason. */
		static final int COLUMN_ERRORCODE							= 25;	/* Re-Sync error code. */
		static final int COLUMN_COMMENTS							= 26;	/* Depends on value of status column. */
		
		/**
		 * Identifier order must match the COLUMN_ indices above; 27 names for columns 0 to 26.
		 */
		String [] columnIdentifiers = {"primaryServerName", 
										"primaryServerAlias", 
										"primaryVirtualTapeName", 
										"primaryVirtualTapeID",
										"targetServerName", 
										"targetServerAlias", 
										"targetVirtualTapeReplicaName", 
										"targetVirtualTapeReplicaID", 
										"policyWatermark",
										"policyRetry",
										"policyInterval",
										"policyReplicationTime",
										"policySuspended", 
										"logTime",
										"status",
										"startTime",
										"endTime",
										"dataKB",
										"percentComplete", 
										"trigger", 
										"lastSessionDurationSecs",
										"nextReplTime",
										"nextTriggerType",
										"currentDeltaKB",
										"reasonOfFailure",
										"errorCode",
										"comments" };
		
		/**
		 * Leaves the model without rows until setDataVector is called.
		 */
		public ReplicationStatusTableModel() {
			super();
		}
				
		public ReplicationStatusTableModel(String[] reportData) {
			setDataVector(reportData);
		}
		
		/**
		 * Each row set is always paired with the same fixed identifiers.
		 */
		public void setDataVector(String[] reportData) { 
			super.setDataVector(reportData,columnIdentifiers);
		} 

		/* Convert data where required. */
		protected Object toObject(int col, String[] rowData) throws Exception {
			// Stays null for status-dependent columns whose status does not apply, so those cells
			// carry no value.
			Object dataObject = null;
        	
			switch(col) {
				case COLUMN_LOGTIME:
				{
					// Log time arrives in seconds and is scaled to milliseconds, then shown with
					// short date and time styles.
					Long logTime = Long.valueOf(rowData[col])*1000;
					dataObject = formatDateTime(logTime, DateFormat.SHORT, DateFormat.SHORT);					
					break;
				}
				
				case COLUMN_POLICY_WATERMARK:
				case COLUMN_POLICY_RETRY:
					// Parsed to Long; non-numeric text throws out of toObject, which declares
					// Exception.
					dataObject = Long.valueOf(rowData[col]);
					break;
					
				case COLUMN_POLICY_INTERVAL: 
				{	
					String interval = rowData[col];
					
					// A trailing H or M unit is swapped for a space plus a localized unit label.
					// For example, "30M" becomes "30 " followed by UnitMinutes. A one-character
					// value or any other suffix passes through unchanged.
					if(interval.length() > 1) {
						char unit = interval.charAt(interval.length() - 1);
						switch(unit) {
							case 'H':
								interval = interval.replace('H', ' ');
								interval = interval.concat(ReplicationStatusResources.UnitHours);
								break;
						
							case 'M':
								interval = interval.replace('M', ' ');
								interval = interval.concat(ReplicationStatusResources.UnitMinutes); 	
								break;
						}
					}
			
					dataObject = interval;
					break;
				}
				
				case COLUMN_POLICY_REPLICATIONTIME:
					dataObject = rowData[col];
					break;
					
				case COLUMN_POLICY_SUSPENDED:
				{	
					String suspended = rowData[col];

					// Any value other than exactly "0" reads as suspended; null or "0" reads as
					// not suspended.
					if(suspended != null && !suspended.equals("0"))
						dataObject = ReplicationStatusResources.Suspended;
					else
						dataObject = ReplicationStatusResources.NotSuspended;

					break;
				}

				case COLUMN_STATUS:
				{
					// Codes outside 0 to 5 come back from getStatus as their number text.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					dataObject = ReplicationStatusResources.getStatus(status);
					break;
				}
				
				case COLUMN_STARTTIME:
				{
					// Start time is shown for statuses 1 to 5; a NEW row leaves it null.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					switch (status) {
						case STATUS_IDLE:
						case STATUS_IN_PROGRESS:
						case STATUS_REPL_FAILED:
						case STATUS_SCANNING:
						case STATUS_SCAN_FAILED:
						{
							Long startTime = Long.valueOf(rowData[col])*1000;
							dataObject = formatDateTime(startTime, DateFormat.SHORT, DateFormat.SHORT);
							break;
						}
					}
					break;
				}
				
				case COLUMN_ENDTIME:
				{
					// End time is shown only for idle, replication-failed and scan-failed rows;
					// in-progress, scanning and new rows leave it null.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					switch (status) {
						case STATUS_IDLE:
						case STATUS_REPL_FAILED:
						case STATUS_SCAN_FAILED:
						{
							Long stopTime = Long.valueOf(rowData[col])*1000;
							dataObject = formatDateTime(stopTime, DateFormat.SHORT, DateFormat.SHORT);				
							break;
						}
					}
					break;
				}
				
				case COLUMN_DATAKB:
				{
					// DataKB appears for new, idle, in-progress and scanning rows; both failure
					// statuses leave it null.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					switch (status) {
						case STATUS_NEW:			/* First run DataKB. */
						case STATUS_IDLE:			/* Completed in LastSessionDurationSecs. */
						case STATUS_IN_PROGRESS:	/* Estimated Total */
						case STATUS_SCANNING:		/* Estimated Total */
							dataObject = Long.valueOf(rowData[col]);
							break;
					}
					
					break;
				}
					
				case COLUMN_PERCENTCOMPLETE:
				{
					// Percent complete appears only for idle, in-progress and scanning rows.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					switch (status) {
						case STATUS_IDLE:
						case STATUS_IN_PROGRESS:
						case STATUS_SCANNING:
							dataObject = Long.valueOf(rowData[col]);
							break;
					}
					break;
				}
				
				case COLUMN_TRIGGER:
				{
					// Only idle, in-progress and replication-failed rows use the stored trigger
					// code; every other status shows the not-applicable label whatever the field
					// holds.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					switch (status) {
						case STATUS_IDLE:
						case STATUS_IN_PROGRESS:
						case STATUS_REPL_FAILED:
						{
							Integer trigger = Integer.valueOf(rowData[col]);
							dataObject = ReplicationStatusResources.getTrigger(trigger);
							break;
						}
						
						default:
						{
							dataObject = ReplicationStatusResources.getTrigger(TRIGGER_NA);
						}
					}
					break;
				}

				case COLUMN_COMMENTS:
				{
					// Idle and new rows show the next replication time and trigger, but only when
					// the next trigger type is not 0. Failed rows show reason and error code, so
					// reason "timeout" with code "5" gives "timeout [5]". In-progress and scanning
					// rows stay null.
					Integer status = Integer.valueOf(rowData[COLUMN_STATUS]);
					switch (status) {
						case STATUS_IDLE:
						{
							// The Integer is unboxed, so this is a numeric comparison with 0
							// rather than a reference check.
							if (Integer.valueOf(rowData[COLUMN_NEXTTRIGGERTYPE]) != TRIGGER_NA) {
								String nextScheduledReplication = ReplicationStatusResources.CommentNextReplication;
								// The next replication time is stored in seconds and scaled to
								// milliseconds before formatting.
								String nextReplicationTime = formatDateTime(Long.valueOf(rowData[COLUMN_NEXTREPLTIME])*1000, DateFormat.SHORT, DateFormat.SHORT);
								String nextTriggerType = ReplicationStatusResources.getTrigger(Integer.valueOf(rowData[COLUMN_NEXTTRIGGERTYPE]));
								
								dataObject = String.format("%s %s (%s)", nextScheduledReplication, nextReplicationTime, nextTriggerType);
							}
							break;
						}
						
						case STATUS_NEW:
						{
							if (Integer.valueOf(rowData[COLUMN_NEXTTRIGGERTYPE]) != TRIGGER_NA) {
								String nextScheduledReplication = ReplicationStatusResources.CommentNextReplication;
								String nextReplicationTime = formatDateTime(Long.valueOf(rowData[COLUMN_NEXTREPLTIME])*1000, DateFormat.SHORT, DateFormat.SHORT);
								String nextTriggerType = ReplicationStatusResources.getTrigger(Integer.valueOf(rowData[COLUMN_NEXTTRIGGERTYPE]));
								
								dataObject = String.format("%s %s (%s)", nextScheduledReplication, nextReplicationTime, nextTriggerType);
							}							
							break;
						}		
						
						case STATUS_REPL_FAILED:
							dataObject = String.format("%s [%s]", rowData[COLUMN_REASONOFFAILURE], rowData[COLUMN_ERRORCODE]);
							break;			
							
						case STATUS_SCAN_FAILED:
							dataObject = String.format("%s [%s]", rowData[COLUMN_REASONOFFAILURE], rowData[COLUMN_ERRORCODE]);
							break;
							
					}
					
					break;
				}
				
				// Names, aliases, IDs, duration, next time, next trigger, delta KB, reason and
				// error code use the base conversion.
				default:
					dataObject = super.toObject(col, rowData);
					break;
			}
			
			return dataObject;
		}
	}	
}
