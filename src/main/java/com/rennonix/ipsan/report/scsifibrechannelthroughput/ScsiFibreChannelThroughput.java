/*
 * Builds the fibre channel throughput report in the same way as the device report, with a shorter
 * row of server, adapter and channel ahead of the measurements. The constructor stores the date
 * and time-unit parameters and only then builds the inner table model. The model's toObject reads
 * timeUnit from those parameters, so that order must be kept. The three getters expose the layout
 * resource, the parameter table and the model.
 */
package com.rennonix.ipsan.report.scsifibrechannelthroughput;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class ScsiFibreChannelThroughput extends Report
{
	/**
	 * Looked up relative to this class, so ScsiFibreChannelThroughput.xml must ship in the same
	 * package.
	 */
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative(
													"ScsiFibreChannelThroughput.xml", ScsiFibreChannelThroughput.class);
	
	private Hashtable					m_reportParameters;
	private ScsiFibreChannelThroughputTableModel	m_model;
	
	public ScsiFibreChannelThroughput(String[] content, String language, String country, String timezone)
	{
		super(content, language, country, timezone);
		
		setReportParameters(content);
		
		m_model = new ScsiFibreChannelThroughputTableModel(content);
	}
	
	private void setReportParameters(String[] content)
	{
		m_reportParameters = new Hashtable();
		
		// The creation time is multiplied by 1000 to turn seconds into milliseconds before
		// formatting with a SHORT date and a MEDIUM time.
		long reportDate = ReportData.getCreationTime(content) * 1000;
		
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		m_reportParameters.put("chartType", "bar");
		
		// Shorter content skips this block, leaving startDateTime, timeUnit and endDateTime unset.
		if (content.length >= ReportData.REQUEST_LINES)
		{
			String[] strRequired = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");
			
			// The length check guards index 2, the time unit, which the reference-time column
			// later depends on.
			if (strRequired != null && strRequired.length > 2)
			{
				long startDateTime = Long.parseLong(strRequired[1]) * 1000;
				m_reportParameters.put("startDateTime", formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.MEDIUM));
				m_reportParameters.put("timeUnit", Integer.parseInt(strRequired[2]));
			}
			String[] strGUIToken = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
			
			// The end time is optional: it is stored only when the token list reaches
			// ELEMENT_END_DATETIME.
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
	
	class ScsiFibreChannelThroughputTableModel extends ReportTableModel
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_ADAPTER = 1;
		static final int COLUMN_CHANNEL = 2;
		
		static final int COLUMN_STARTTIME = 3;
		static final int COLUMN_STOPTIME = 4;
		static final int COLUMN_DATAREAD = 5;
		static final int COLUMN_DATAWRITTEN = 6;
		static final int COLUMN_MEMORY = 7;
		static final int COLUMN_CPU = 8;
		
		static final int COLUMN_REFERENCETIME = 9;
		
		
		/**
		 * Positions must line up with COLUMN_SERVER through COLUMN_REFERENCETIME, because the
		 * constants are used as indexes into each row.
		 */
		String[]	columnIdentifiers	= new String[]{
		/* 0 */		"server"		,
		/* 1 */		"adapter"		,
		/* 2 */		"channel"		,
		
		/* 3 */		"startTime"		,
		/* 4 */		"stopTime"		,
		/* 5 */		"dataRead"		,
		/* 6 */		"dataWritten"	,
		/* 7*/		"memory"		,
		/* 8*/		"cpu"			,
		
		/* 9*/		"referenceTime"	
		};
		
		public ScsiFibreChannelThroughputTableModel()
		{}
		
		public ScsiFibreChannelThroughputTableModel(String[] reportData)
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
					// Reports sizes in units of 1024 with integer division, except that 1 to 1023
					// becomes 1 rather than 0; for example 3000 yields 2.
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
					// Derived from the start-time field rather than its own field, so it moves
					// whenever COLUMN_STARTTIME does.
					Long time = Long.valueOf(rowData[COLUMN_STARTTIME]) * 1000;
					Integer timeUnit = (Integer) m_reportParameters.get("timeUnit");
					
					// Unit 3 gets a date-only label; any other stored unit gets date and time.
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
					// Server, adapter and channel are handled by the base conversion.
					dataObject = super.toObject(col, rowData);
			}
			return dataObject;
		}
	}
}
