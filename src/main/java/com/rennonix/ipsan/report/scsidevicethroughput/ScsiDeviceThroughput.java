/*
 * Builds the SCSI device throughput report. The constructor first fills m_reportParameters from
 * the content lines: report date, chart type, start and end date-times, and time unit. It then
 * wraps the same lines in a table model that converts each cell by column. The model is a
 * non-static inner class because its toObject reads timeUnit from m_reportParameters, so the
 * parameters are stored before the model is created.
 */
package com.rennonix.ipsan.report.scsidevicethroughput;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class ScsiDeviceThroughput extends Report
{
	/**
	 * Resolved once per class, relative to this class's package, so the XML layout has to sit
	 * beside the class on the class path.
	 */
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative(
															"ScsiDeviceThroughput.xml", ScsiDeviceThroughput.class);
	
	private Hashtable				m_reportParameters;
	private ScsiDeviceThroughputTableModel	m_model;
	
	public ScsiDeviceThroughput(String[] content, String language, String country, String timezone)
	{
		super(content, language, country, timezone);
		
		setReportParameters(content);
		
		m_model = new ScsiDeviceThroughputTableModel(content);
	}
	
	private void setReportParameters(String[] content)
	{
		m_reportParameters = new Hashtable();
		
		// Scaled by 1000, reading the creation time as seconds and passing milliseconds to
		// formatDateTime; every timestamp in this file gets the same scaling.
		long reportDate = ReportData.getCreationTime(content) * 1000;
		
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		m_reportParameters.put("chartType", "bar");
		
		// Start, time unit and end are read only when at least REQUEST_LINES lines are present;
		// otherwise those keys are missing from the table. A non-numeric token makes parseLong or
		// parseInt throw out of the constructor.
		if (content.length >= ReportData.REQUEST_LINES)
		{
			String[] strRequired = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");
			
			// Token 1 is the start time and token 2 the time unit, so at least three tokens are
			// needed before indexing.
			if (strRequired != null && strRequired.length > 2)
			{
				long startDateTime = Long.parseLong(strRequired[1]) * 1000;
				m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
				// Autoboxed to Integer, which the (Integer) cast in toObject relies on.
				m_reportParameters.put("timeUnit", Integer.parseInt(strRequired[2]));
			}
			String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
			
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
	
	class ScsiDeviceThroughputTableModel extends ReportTableModel
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_DEVICE = 1;
		static final int COLUMN_ADAPTER = 2;
		static final int COLUMN_CHANNEL = 3;
		static final int COLUMN_SCSIID = 4;
		static final int COLUMN_LUN = 5;
		
		static final int COLUMN_STARTTIME = 6;
		static final int COLUMN_STOPTIME = 7;
		static final int COLUMN_DATAREAD = 8;
		static final int COLUMN_DATAWRITTEN = 9;
		static final int COLUMN_MEMORY = 10;
		static final int COLUMN_CPU = 11;
		
		static final int COLUMN_REFERENCETIME = 12;
		
		
		/**
		 * Each COLUMN_ constant is the index of its identifier here, so the two lists must stay in
		 * the same order.
		 */
		String[]	columnIdentifiers	= new String[]{
		/* 0 */		"server"		,
		/* 1 */		"device"		,
		/* 2 */		"adapter"		,
		/* 3 */		"channel"		,
		/* 4 */		"scsiId"		,
		/* 5 */		"lun"			,
		
		/* 6 */		"startTime"		,
		/* 7 */		"stopTime"		,
		/* 8 */		"dataRead"		,
		/* 9 */		"dataWritten"	,
		/* 10*/		"memory"		,
		/* 11*/		"cpu"			,
		
		/* 12*/		"referenceTime"	
		};
		
		public ScsiDeviceThroughputTableModel()
		{}
		
		public ScsiDeviceThroughputTableModel(String[] reportData)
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
					// Divides by 1024 but rounds any positive value below 1024 up to 1, so small
					// nonzero amounts never show as 0: 500 gives 1, 1500 gives 1, 2048 gives 2,
					// and 0 stays 0.
					l = (l > 0 && l < 1024) ? 1 : l / 1024;
					dataObject = l;
					break;
				}
				case COLUMN_CPU:
				{
					dataObject = Long.valueOf(rowData[col]);
					break;
				}
				case COLUMN_REFERENCETIME:
				{
					// Reference time has no field of its own and reuses the start-time field; it
					// needs timeUnit to have been stored by setReportParameters.
					Long time = Long.valueOf(rowData[COLUMN_STARTTIME]) * 1000;
					Integer timeUnit = (Integer) m_reportParameters.get("timeUnit");
					
					// A time unit of 3 shows the date only; any other unit shows date and time.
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
					// Columns not listed, such as server, device, adapter, channel, scsiId and
					// lun, fall back to the base conversion.
					dataObject = super.toObject(col, rowData);
			}
			return dataObject;
		}
	}
}
