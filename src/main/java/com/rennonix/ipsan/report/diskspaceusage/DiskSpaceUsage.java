/*
 * Disk-space usage report. The report definition is loaded from DiskSpaceUsage.xml beside the
 * class. The header creation time, in seconds, is formatted as the "reportDate" property. Each
 * data line becomes a seven-column table row.
 */
package com.rennonix.ipsan.report.diskspaceusage;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class DiskSpaceUsage extends Report {

	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("DiskSpaceUsage.xml", DiskSpaceUsage.class);
	
	private Hashtable m_reportParameters;
	private DiskSpaceUsageTableModel m_model;
	
	public DiskSpaceUsage(String[] content, String language, String country, String timezone) {
		super(content, language, country, timezone);
		
		long reportDate;	
		
		// The header stores seconds, so the value is scaled to milliseconds before formatting. A
		// missing header gives 0.
		reportDate = ReportData.getCreationTime(content)*1000;
		
		m_reportParameters = new Hashtable();		
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));

		m_model = new DiskSpaceUsageTableModel(content);
	}

	@Override
	public URL getReportDefinition() {
		return m_reportDefinition;
	}
	
	@Override
	public Hashtable getProperties() {
		return m_reportParameters; 
	}
	
	@Override
	public ReportTableModel getModel() {
		return m_model;
	}
	
	/**
	 * Inner table model with fixed column names. Its constructor runs the field initializers
	 * before setDataVector, so columnIdentifiers is already set when rows are built.
	 */
	class DiskSpaceUsageTableModel extends ReportTableModel
	{
		final static int COLUMN_SERVER = 0;
		final static int COLUMN_ADAPTERNAME = 1;
		final static int COLUMN_PHYSICALRESOURCE = 2;
		final static int COLUMN_SCSIADDRESS = 3;
		final static int COLUMN_ALIASFOR = 4;
		final static int COLUMN_CAPACITY = 5;
		final static int COLUMN_SPACEUSED = 6;
		
		String[] columnIdentifiers = new String[] {
				"server", 
				"adapterName", 
				"physicalResource", 
				"scsiAddress", 
				"aliasFor", 
				"capacity", 
				"spaceUsed"
		};
		
		public DiskSpaceUsageTableModel() {	
			super();
		}
		
		public DiskSpaceUsageTableModel(String[] reportData) {
			setDataVector(reportData);
		}
		
		public void setDataVector(String[] reportData) {
			super.setDataVector(reportData, columnIdentifiers);
		}

		@Override
		protected Object toObject(int col, String[] rowData) throws Exception {
			// Capacity and space used are parsed as Long values. Text that is not a number throws
			// here, and setDataVector then stores null for that cell.
			if ( col == COLUMN_CAPACITY || col == COLUMN_SPACEUSED ) {
				return Long.valueOf(rowData[col]);
			} else {
				return super.toObject(col, rowData);
			}
		}	
	}
}
