/*
 * Builds the physical tape information report: the constructor stores the formatted creation time
 * as a parameter, adds the server name when the request header is complete, and wraps the raw
 * lines in a seven-column table model. The table model turns the three time columns into formatted
 * date strings through the enclosing report. It turns the data size into a Long, and the other
 * columns use the base conversion.
 */
package com.rennonix.ipsan.report.physicaltapeinformation;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class PhysicalTapeInformation extends Report 
{
	private static URL m_reportDefinition = 
		ObjectUtilities.getResourceRelative("PhysicalTapeInformation.xml", PhysicalTapeInformation.class);
	
	private Hashtable m_reportParameters;
	private PhysicalTapeInformationTableModel m_model;
	
	/**
	 * Creates a new report instance.
	 */
	public PhysicalTapeInformation(String[] content, String language, String country, String timezone) 
	{
		super(content, language, country, timezone);
		m_reportParameters = new Hashtable();
        // Multiplying by 1000L keeps the product a long, so 2 becomes 2000.
        m_reportParameters.put("reportDate", this.formatDateTime(ReportData.getCreationTime(content)*1000L, DateFormat.SHORT, DateFormat.MEDIUM));
		// serverName is added only if there are at least REQUEST_LINES lines and the comma-split
		// GUITOKEN_LINE has at least TOTAL_GUITOKEN_ELEMENTS tokens; otherwise the key is absent
		// from the parameters.
		if (content.length >= ReportData.REQUEST_LINES) {
			String [] guiTokens = 
				ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
			if ((guiTokens != null) && (guiTokens.length >= ReportData.TOTAL_GUITOKEN_ELEMENTS)) {
	            m_reportParameters.put("serverName", ReportData.getReportServerName(content));
			}
		}
		m_model = new PhysicalTapeInformationTableModel(content);
	}
	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.report.Report#getReportDefinition()
	 */
	public URL getReportDefinition() 
	{
		return m_reportDefinition;
	}
	
	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.report.Report#getProperties()
	 */
	public Hashtable getProperties() 
	{
		return m_reportParameters;
	}

	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.report.Report#getModel()
	 */
	public ReportTableModel getModel() 
	{
		return m_model;
	}
	
	class PhysicalTapeInformationTableModel extends ReportTableModel 
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_PHYSICALTAPE_BARCODE = 1;
		static final int COLUMN_PHYSICALTAPE_CREATIONTIME = 2;
		static final int COLUMN_VIRTUALTAPE_BARCODE = 3;
		static final int COLUMN_VIRTUALTAPE_CREATIONTIME = 4;
		static final int COLUMN_VIRTUALTAPE_LASTUPDATE = 5;
	    static final int COLUMN_VIRTUALTAPE_DATASIZE = 6;
		
		/**
		 * Index i names column i, so this order must match the COLUMN_ constants; for example,
		 * index 6 is "virtualTapeDataSize".
		 */
		String[] columnIdentifiers = {"server", "physicalTapeBarcode", "physicalTapeCreationTime", "virtualTapeBarcode", 
									  "virtualTapeCreationTime", "virtualTapeLastUpdate", "virtualTapeDataSize"};

		/**
		 * Default constructor for table model.
		 */
		public PhysicalTapeInformationTableModel() {
			super();
		}
		
		/**
		 * Constructor for table model.
		 */
		public PhysicalTapeInformationTableModel(String[] reportData) {
			super();
			setDataVector(reportData);
		}
		
		public void setDataVector(String[] reportData) {
			super.setDataVector(reportData, columnIdentifiers);
		}
		
		/* (non-Javadoc)
		 * @see com.rennonix.ipsan.report.ReportTableModel#toObject(int, java.lang.String[])
		 */
		protected Object toObject(int col, String[] rowData) throws Exception {
			Object dataObject = null;
			switch(col) {					
				case COLUMN_PHYSICALTAPE_CREATIONTIME:
				case COLUMN_VIRTUALTAPE_CREATIONTIME:
				case COLUMN_VIRTUALTAPE_LASTUPDATE: {
					// The cell is parsed, unboxed and scaled, so "60" gives 60000 before
					// formatting; a null or non-numeric cell throws NumberFormatException.
					Long time = Long.valueOf(rowData[col]) * 1000L;
					// The qualified this reaches the enclosing report's formatDateTime, so each
					// row uses the same formatting call as the reportDate parameter.
					dataObject = PhysicalTapeInformation.this.formatDateTime(time, DateFormat.SHORT, DateFormat.MEDIUM);
					break;
				}
				case COLUMN_VIRTUALTAPE_DATASIZE: {
					dataObject = Long.valueOf(rowData[col]);
					break;
				}
				default: {
					dataObject = super.toObject(col, rowData);
					break;
				}
			}
			return dataObject;
		}
	}
}
