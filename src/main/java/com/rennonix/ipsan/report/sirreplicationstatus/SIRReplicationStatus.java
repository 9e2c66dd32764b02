/*
 * Builds the replication status report from the line array returned by the engine. The constructor
 * hands the array to the base report, derives header parameters from it, and then wraps the same
 * array in a table model whose toObject turns each raw string cell into a typed or formatted
 * value. Header parameters come from the creation time and, when the array has at least
 * REQUEST_LINES lines, from the required line and the GUI token line. Lines that are too short
 * just leave their keys out. Row times are epoch seconds, and the duration and performance cells
 * are computed from the start and end columns of the same row.
 */
package com.rennonix.ipsan.report.sirreplicationstatus;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class SIRReplicationStatus extends Report {
	
	/**
	 * Resolved once, when the class loads, relative to this class, and shared by every instance.
	 */
	private static URL m_reportDefinition = 
		ObjectUtilities.getResourceRelative("SIRReplicationStatus.xml", SIRReplicationStatus.class);
	
	/** The report parameters, contains the following parameters
	 * 	reportDate  	string
	 *	startDateTime	string
	 *	endDateTime		string
	 *	serverType		string
	 *	resourceType	string
	 *	serverName		string
	 */
	private Hashtable m_reportParameters;
	
	private SIRReplicationStatusTableModel m_model;
	
	public SIRReplicationStatus(String[] content, String language, String country, String timezone) {
		super(content, language, country, timezone);
		setReportParameters(content);
		m_model = new SIRReplicationStatusTableModel(content);
	}
	
	/**
	 * All times in content are seconds and are multiplied by 1000 before formatDateTime. A
	 * non-numeric time token throws NumberFormatException out of the constructor.
	 */
	private void setReportParameters(String[] content) {
		m_reportParameters = new Hashtable();
		
		// Convert required date/time to milliseconds
		long reportDate = ReportData.getCreationTime(content)*1000L;
		// The creation time is always added, whatever the length of content.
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
				// Added only when the required line has at least two tokens, and token 1 holds the
				// start in seconds, so "x,3600" becomes 3600000 ms.
				m_reportParameters.put("startDateTime", 
									   formatDateTime(startDateTime,DateFormat.SHORT,DateFormat.MEDIUM));
			}
			// GUI_TOKEN_LINE
			String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE],",");
		
			// Verify that the GUI Token was received
			if (strGUIToken!=null && strGUIToken.length>=ReportData.TOTAL_GUITOKEN_ELEMENTS) {
				// Convert required date/time to milliseconds
				long endDateTime = Long.parseLong(strGUIToken[ReportData.ELEMENT_END_DATETIME])*1000;
				// The int 1000 is multiplied by a long, so the product is computed in long and
				// does not overflow at int range.
				m_reportParameters.put("endDateTime", 
									   formatDateTime(endDateTime,DateFormat.SHORT,DateFormat.MEDIUM));
				
				// The server type and resource type are the token at ELEMENT_MISC_INFO and the one
				// after it, and both are read only after the length check above.
				m_reportParameters.put("serverType", strGUIToken[ReportData.ELEMENT_MISC_INFO]);
				
				m_reportParameters.put("resourceType", strGUIToken[ReportData.ELEMENT_MISC_INFO+1]);
				
				// The server name comes from the whole content rather than the token line, but it
				// is only added when the GUI token line passed its length check.
				m_reportParameters.put("serverName", ReportData.getReportServerName(content));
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
	class SIRReplicationStatusTableModel extends ReportTableModel {
		
		/**
		 * Each index must equal the position of its name in columnIdentifiers, because
		 * setDataVector hands those names to the base model.
		 */
		static final int COLUMN_SERVER                                 = 0;
		static final int COLUMN_POLICYNAME                             = 1;
		static final int COLUMN_TOTALTAPES                             = 2;
		static final int COLUMN_SIRCLUSTER_SERVERNAME                  = 3;
		static final int COLUMN_SIRCLUSTER_SERVERIP                    = 4;
		static final int COLUMN_REPLICATION_TARGETSERVERNAME           = 5;
		static final int COLUMN_REPLICATION_TARGETSERVERIP             = 6;
		static final int COLUMN_STARTTIME                              = 7;
		static final int COLUMN_ENDTIME                                = 8;
		static final int COLUMN_TOTALDATAMB                            = 9;
		static final int COLUMN_UNIQUEDATAMB                           =10;
		static final int COLUMN_DEDUPERATIO                            =11;
		static final int COLUMN_STATUS                                 =12;
		static final int COLUMN_DURATION                               =13;
		static final int COLUMN_PERFORMANCE                            =14;
		
		/**
		 * There are 15 names for indexes 0 through 14, and their order defines the column numbers
		 * above.
		 */
		String[] columnIdentifiers = {
				"server", "policyName", "totalTapes", "sirClusterServerName", "sirClusterServerIP", "replicationTargetServerName", "replicationTargetServerIP", "startTime", "endTime", "totalDataMB", "uniqueDataMB", "dedupeRatio", "status","duration", "performance", 
		};

		public SIRReplicationStatusTableModel() {
			// Do nothing
		}
		
		public SIRReplicationStatusTableModel(String[] reportData) {
			// The data is loaded at construction, so the model is ready as soon as the report
			// constructor returns.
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
			// This stays null for a performance cell whose duration is not positive.
			Object dataObject = null;

			switch (col) {

				case COLUMN_TOTALTAPES:
					dataObject = Long.valueOf(rowData[col]);
					break;
				case COLUMN_STARTTIME:
				case COLUMN_ENDTIME:
					// The cell holds epoch seconds, and the time uses SHORT style here, while the
					// header uses MEDIUM.
					Long logTime = Long.valueOf(rowData[col]) * 1000;
					dataObject = SIRReplicationStatus.this.formatDateTime(logTime, DateFormat.SHORT, DateFormat.SHORT);

					break;

				case COLUMN_DEDUPERATIO:
					dataObject = Double.valueOf(rowData[col]);
					break;

				case COLUMN_TOTALDATAMB:
				case COLUMN_UNIQUEDATAMB:
					dataObject = Long.valueOf(rowData[col]);
					break;

				case COLUMN_DURATION:
				{
					// The duration is computed from the raw start and end seconds, not read from a
					// column. For 3725 s, hours = 1 leaves 125, minutes = 2 leaves 5, and the
					// result is "1:02:05".
					long startTime = Long.parseLong(rowData[COLUMN_STARTTIME]);
					long endTime = Long.parseLong(rowData[COLUMN_ENDTIME]);
					long duration = endTime - startTime;

					long hours = duration / 3600;
					duration -= hours * 3600;
					long minutes = duration / 60;
					duration -= minutes * 60;
					long seconds = duration;

					dataObject = String.format("%1$d:%2$02d:%3$02d", hours, minutes, seconds);
					break;
				}
				case COLUMN_PERFORMANCE:
				{
					// This is whole MB per second with integer division, so 1000 MB over 300 s
					// gives 3. The duration > 0 check avoids dividing by zero and leaves null when
					// the end is not after the start.
					long totalDataMB = Long.parseLong(rowData[COLUMN_TOTALDATAMB]);
					long duration = Long.parseLong(rowData[COLUMN_ENDTIME]) - Long.parseLong(rowData[COLUMN_STARTTIME]);
					if (duration > 0) {
						dataObject = totalDataMB / duration;
					}
					break;
				}

				// Text columns and any unlisted index use the base conversion.
				case COLUMN_POLICYNAME:
				case COLUMN_SIRCLUSTER_SERVERNAME:
				case COLUMN_SIRCLUSTER_SERVERIP:
				case COLUMN_STATUS:
				case COLUMN_REPLICATION_TARGETSERVERNAME:
				case COLUMN_REPLICATION_TARGETSERVERIP:
				case COLUMN_SERVER:
				default:
					dataObject = super.toObject(col, rowData);
					break;
			}

			return dataObject;
		}
	}
}
