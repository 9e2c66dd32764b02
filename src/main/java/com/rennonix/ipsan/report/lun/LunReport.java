/*
 * Builds a LUN report: the constructor turns the raw report lines into a creation-date parameter
 * and a twelve-column table model. The getters then hand the static definition URL, the parameter
 * table and the model to the Report framework. Clients cells are reformatted for display, and
 * every other cell goes through the base conversion.
 */
package com.rennonix.ipsan.report.lun;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class LunReport extends Report
{
	/**
	 * Resolved once when the class loads, relative to this class's package, and shared by every
	 * instance.
	 */
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("LunReport.xml", LunReport.class);
	
	private Hashtable m_reportParameters;
	
	private LunReportTableModel m_model;
	
	/**
	 * Creates a new report instance.
	 */
	public LunReport(String[] content, String language, String country, String timezone)
	{
	    super(content, language, country, timezone);
		// Multiplying by the long 1000L makes the product a long even if the creation time is an
		// int, so 5 becomes 5000 without int overflow.
		long reportDate = ReportData.getCreationTime(content)*1000L;
		
		m_reportParameters = new Hashtable();
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		m_model = new LunReportTableModel(content);
	}
	
	/**
	 * Returns the URL of the report definition file.
	 */
	public URL getReportDefinition()
	{
		return m_reportDefinition;
	}
	
	/**
	 * Returns the report parameters.
	 */
	public Hashtable getProperties()
	{
		return m_reportParameters;
	}
	
	public ReportTableModel getModel()
	{
		return m_model;
	}
	
	class LunReportTableModel extends ReportTableModel
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_ADAPTER = 1;
		static final int COLUMN_CHANNEL = 2;
		static final int COLUMN_SCSIID = 3;
		static final int COLUMN_LUN = 4;
		static final int COLUMN_DEVICECATEGORY = 5;
		static final int COLUMN_TAPENAME = 6;
		static final int COLUMN_BARCODE = 7;
		static final int COLUMN_LIBRARY = 8;
		static final int COLUMN_DRIVE = 9;
		static final int COLUMN_SLOT = 10;
		static final int COLUMN_CLIENTS = 11;
		
		/**
		 * Index i names column i, so this order must match the COLUMN_ constants; for example,
		 * index 11 is "clients".
		 */
		String[] columnIdentifiers = {"server", "adapter", "channel", "scsiId", "lun", "deviceCategory", "tapeName", "barcode", "library", "drive", "slot", "clients"};

		/**
		 * Default constructor for table model.
		 */
		public LunReportTableModel()
		{
			super();
		}
		
		/**
		 * Constructor for table model.
		 */
		public LunReportTableModel(String[] reportData)
		{
			super();
			// columnIdentifiers is already set here, because field initializers run right after
			// super() returns.
			setDataVector(reportData);
		}
		
		public void setDataVector(String[] reportData)
		{
			super.setDataVector(reportData, columnIdentifiers);
		}
		
		/* (non-Javadoc)
		 * @see com.rennonix.ipsan.report.ReportTableModel#toObject(int, java.lang.String[])
		 */
		protected Object toObject(int col, String[] rowData) throws Exception {

			switch(col){

			// A non-null empty cell yields null, and "a,b,c" yields "a, b, c"; a null cell has no
			// break and falls into the default case.
			case COLUMN_CLIENTS:{
				if(rowData[col]!=null){
				if(rowData[col].length()==0)
					return null;
				/*
				 * Replace ',' with ', ' in clients list
				 */
				return rowData[col].replaceAll(",", ", ");
				}
		
			}
				
			default:
				return super.toObject(col, rowData);
			}
		}
	}
	
}
