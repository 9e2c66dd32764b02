/*
 * Builds the server throughput report, whose rows carry throughput figures plus virtual-resource
 * and client details, each with an id, name, timestamp and status. The constructor stores the
 * report parameters, including timeUnit, and then builds the inner table model, which reads
 * timeUnit back while converting reference-time cells. STATUS_ACTIVE and STATUS_DELETED are shared
 * with ServerThroughputResources, which turns a status code into a localized label.
 */
package com.rennonix.ipsan.report.serverthroughput;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class ServerThroughput extends Report
{
	/**
	 * Resolved once, relative to this class's package.
	 */
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative(
															"ServerThroughput.xml", ServerThroughput.class);
	
	private Hashtable				m_reportParameters;
	private ServerThroughputTableModel	m_model;
	
	/**
	 * Status codes read from the status columns; ServerThroughputResources.getStatus maps these
	 * two values to labels.
	 */
	static final int	STATUS_ACTIVE		= 0;
	static final int	STATUS_DELETED		= 1;
	
	public ServerThroughput(String[] content, String language, String country, String timezone)
	{
		super(content, language, country, timezone);
		
		setReportParameters(content);
		
		m_model = new ServerThroughputTableModel(content);
	}
	
	private void setReportParameters(String[] content)
	{
		m_reportParameters = new Hashtable();
		
		// The creation time arrives in seconds and is multiplied by 1000 into milliseconds.
		long reportDate = ReportData.getCreationTime(content) * 1000;
		
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		m_reportParameters.put("chartType", "bar");
		
		// All three optional parameters depend on there being at least REQUEST_LINES lines; a bad
		// number in them throws from the constructor.
		if (content.length >= ReportData.REQUEST_LINES)
		{
			String[] strRequired = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");
			
			// Index 2, the time unit, must exist, so more than two tokens are required.
			if (strRequired != null && strRequired.length > 2)
			{
				long startDateTime = Long.parseLong(strRequired[1]) * 1000;
				m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
				// Stored as an Integer so that toObject can cast it back.
				m_reportParameters.put("timeUnit", Integer.parseInt(strRequired[2]));
			}
			String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
			
			// endDateTime is added only when the token at ELEMENT_END_DATETIME is present.
			if (strGUIToken != null && strGUIToken.length > ReportData.ELEMENT_END_DATETIME)
			{
				long endDateTime = Long.parseLong(strGUIToken[ReportData.ELEMENT_END_DATETIME]) * 1000;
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
	
	class ServerThroughputTableModel extends ReportTableModel
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_DATATYPE = 1;
		
		static final int COLUMN_STARTTIME = 2;
		static final int COLUMN_STOPTIME = 3;
		static final int COLUMN_DATAREAD = 4;
		static final int COLUMN_DATAWRITTEN = 5;
		static final int COLUMN_MEMORY = 6;
		static final int COLUMN_CPU = 7;
		
		static final int COLUMN_VIRTUALRESOURCE_ID = 8;
		static final int COLUMN_VIRTUALRESOURCE_NAME = 9;
		static final int COLUMN_VIRTUALRESOURCE_TIMESTAMP = 10;
		static final int COLUMN_VIRTUALRESOURCE_STATUS = 11;
		
		static final int COLUMN_CLIENT_ID = 12;
		static final int COLUMN_CLIENT_NAME = 13;
		static final int COLUMN_CLIENT_TIMESTAMP = 14;
		static final int COLUMN_CLIENT_STATUS = 15;
		
		static final int COLUMN_REFERENCETIME = 16;
		
		static final int	DATATYPE_THROUGHPUT	= 0;
		static final int	DATATYPE_VIRTUALRESOURCE			= 1;
		static final int	DATATYPE_CLIENT				= 2;
		
		/**
		 * Identifier positions must match the COLUMN_ constants, 0 through 16.
		 */
		String[]			columnIdentifiers	= new String[]{
													/* 0 */		"server"					,
													/* 1 */		"dataType"					,
																											
													/* 2 */		"startTime"					,
													/* 3 */		"stopTime"					,
													/* 4 */		"dataRead"					,
													/* 5 */		"dataWritten"				,
													/* 6 */		"memory"					,
													/* 7 */		"cpu"						,
												
													/* 8 */		"virtualresourceId"				,
													/* 9 */		"virtualresourceName"			,
													/* 10*/		"virtualresourceTimeStamp"	,
													/* 11*/		"virtualresourceStatus"			,
													
													/* 12*/		"clientId"				,
													/* 13*/		"clientName"			,
													/* 14*/		"clientTimeStamp"	,
													/* 15*/		"clientStatus"			,

													/* 16*/		"referenceTime"	
															};
		
		public ServerThroughputTableModel()
		{}
		
		public ServerThroughputTableModel(String[] reportData)
		{
			setDataVector(reportData);
		}
		
		public void setDataVector(String[] reportData)
		{
			super.setDataVector(reportData, columnIdentifiers);
		}
		
		protected Object toObject(int col, String[] rowData) throws Exception
		{
			Object dataObject = null;
			
			switch (col)
			{
				case COLUMN_STARTTIME:
				case COLUMN_STOPTIME:
				// Virtual-resource and client timestamps are scaled and formatted the same way as
				// start and stop times.
				case COLUMN_VIRTUALRESOURCE_TIMESTAMP:
				case COLUMN_CLIENT_TIMESTAMP:				
				{
					Long time = Long.valueOf(rowData[col]) * 1000;
					dataObject = formatDateTime(time, DateFormat.SHORT, DateFormat.MEDIUM);
					break;
				}
				case COLUMN_DATAREAD:
				case COLUMN_DATAWRITTEN:
				case COLUMN_MEMORY:
				{
					long l = Long.valueOf(rowData[col]);
					// Converts to 1024-unit blocks, with positive values under 1024 shown as 1
					// instead of 0: 100 gives 1, 4096 gives 4, and 0 stays 0.
					l = (l > 0 && l < 1024) ? 1 : l / 1024;
					dataObject = l;
					break;
				}
				case COLUMN_CPU:
				{
					dataObject = Long.valueOf(rowData[col]);
					break;
				}
				case COLUMN_VIRTUALRESOURCE_STATUS:
				case COLUMN_CLIENT_STATUS:
				{
					// Parsed as an int: 0 and 1 become localized labels, and any other code is
					// shown as its number.
					Integer status = Integer.valueOf(rowData[col]);
					dataObject = ServerThroughputResources.getStatus(status.intValue());
					break;
				}
				case COLUMN_REFERENCETIME:
				{
					// The reference time reuses the start-time field and needs timeUnit to be set;
					// unit 3 gives a date only, any other unit gives date and time.
					Long time = Long.valueOf(rowData[COLUMN_STARTTIME]) * 1000;
					Integer timeUnit = (Integer) m_reportParameters.get("timeUnit");
					
					if (timeUnit.intValue() == 3)
					{
						dataObject = formatDate(time, DateFormat.SHORT);
					}
					else
					{
						dataObject = formatDateTime(time, DateFormat.SHORT, DateFormat.MEDIUM);
					}
					break;
				}
				default:
					// Server, dataType, ids and names fall through to the base conversion.
					dataObject = super.toObject(col, rowData);
			}
			return dataObject;
		}
	}
}
