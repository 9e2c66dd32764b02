/*
 * Fibre Channel adapter configuration report. It is built like the disk-space report: the
 * definition is loaded from an XML resource beside the class, the creation time goes into
 * "reportDate", and data lines become rows. Its nine-column model reformats the target WWPN list
 * for display.
 */
package com.rennonix.ipsan.report.fibrechanneladaptersconfiguration;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class FibreChannelAdaptersConfiguration extends Report {
	
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("FibreChannelAdaptersConfiguration.xml", FibreChannelAdaptersConfiguration.class);
	
	private Hashtable m_reportParameters;
	private FibreChannelAdaptersConfigurationTableModel m_model;
	
	public FibreChannelAdaptersConfiguration(String[] content, String language, String country, String timezone) {
		super(content, language, country, timezone);
		
		long reportDate;	
		
		// Seconds from the header are converted to milliseconds. If the header is absent, 0 is
		// used.
		reportDate = ReportData.getCreationTime(content)*1000;
		
		m_reportParameters = new Hashtable();		
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));

		m_model = new FibreChannelAdaptersConfigurationTableModel(content);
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
	 * Column names are initialized before the constructor body calls setDataVector, so rows are
	 * built against the full nine-column list.
	 */
	class FibreChannelAdaptersConfigurationTableModel extends ReportTableModel
	{
		final static int COLUMN_SERVER = 0;
		final static int COLUMN_ADAPTERNAME = 1;
		final static int COLUMN_ADAPTERWWPN = 2;
		final static int COLUMN_TARGETWWPNS = 3;
		final static int COLUMN_ADAPTERMODE = 4;
		final static int COLUMN_WWPN = 5;
		final static int COLUMN_PORTID = 6;
		final static int COLUMN_SWITCHPORT = 7;
		final static int COLUMN_ADAPTERCLIENTINFO = 8;
		
		String[] columnIdentifiers = new String[] {
				"server", 
				"adapterName", 
				"adapterWWPN", 
				"targetWWPNs", 
				"adapterMode", 
				"wwpn", 
				"portId", 
				"switchPort", 
				"adapterClientInfo" 
		};
		
		public FibreChannelAdaptersConfigurationTableModel() {
			super();
		}
		
		public FibreChannelAdaptersConfigurationTableModel(String[] reportData) {
			setDataVector(reportData);
		}
		
		public void setDataVector(String[] reportData) {
			super.setDataVector(reportData, columnIdentifiers);
		}
		
		@Override
		protected Object toObject(int col, String[] rowData) throws Exception {
			// The target WWPN list is stored as comma-separated values. An empty value becomes
			// null, and otherwise each comma becomes a newline, so "a,b" displays as "a\nb". A
			// null value falls through to the plain string conversion.
			if ( col == COLUMN_TARGETWWPNS ) {
				if ( rowData[col] != null ) {
					if ( rowData[col].length() == 0 ) {
						return null;
					} else {
						return rowData[col].replaceAll(ReportData.SUBELEMENT_SEPARATOR, "\n");
					}
				}				
			}
			
			return super.toObject(col, rowData);
		}	
	}
}
