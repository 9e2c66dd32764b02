/*
 * Builds the physical resources configuration report: the constructor formats the creation time
 * into the reportDate parameter and wraps the raw lines in a ten-column table model. The getters
 * expose that model together with the definition URL. The SCSI ID, LUN and size columns are parsed
 * to Long, and the other columns use the base conversion.
 */
package com.rennonix.ipsan.report.physicalresourcesconfiguration;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class PhysicalResourcesConfiguration extends Report
{
	/**
	 * Resolved once per class load, relative to this class's package, and shared by all instances.
	 */
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("PhysicalResourcesConfiguration.xml", PhysicalResourcesConfiguration.class);
	
	private Hashtable m_reportParameters;
	
	private PhysicalResourcesConfigurationTableModel m_model;
	
	/**
	 * Creates a new report instance.
	 */
	public PhysicalResourcesConfiguration(String[] content, String language, String country, String timezone)
	{
	    super(content, language, country, timezone);
		// Multiplying by 1000L keeps the product a long; for example, 3 becomes 3000.
		long reportDate = ReportData.getCreationTime(content)*1000L;
		
		m_reportParameters = new Hashtable();
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		
		m_model = new PhysicalResourcesConfigurationTableModel(content);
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
	
	class PhysicalResourcesConfigurationTableModel extends ReportTableModel
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_ADAPTERNAME = 1;
		static final int COLUMN_ADAPTERTYPE = 2;
		static final int COLUMN_VENDOR = 3;
		static final int COLUMN_PRODUCT = 4;
		static final int COLUMN_SCSIID = 5;
		static final int COLUMN_LUN = 6;
		static final int COLUMN_TYPE = 7;
		static final int COLUMN_SIZE = 8;
		static final int COLUMN_CATEGORY = 9;
		
		/**
		 * Index i names column i, so this order must match the COLUMN_ constants; for example,
		 * index 8 is "size".
		 */
		String[] columnIdentifiers = {"server", "adapterName", "adapterType", "vendor", "product", "scsiId", "lun", "type",
		   	 						 "size", "category"};

		/**
		 * Default constructor for table model.
		 */
		public PhysicalResourcesConfigurationTableModel()
		{
			super();
		}
		
		/**
		 * Constructor for table model.
		 */
		public PhysicalResourcesConfigurationTableModel(String[] reportData)
		{
			super();
			// Calls the override below, which pairs the rows with columnIdentifiers. The field is
			// already set here because initializers run right after super().
			setDataVector(reportData);
		}
		
		public void setDataVector(String[] reportData)
		{
			super.setDataVector(reportData, columnIdentifiers);
		}
		
		/* (non-Javadoc)
		 * @see com.rennonix.ipsan.report.ReportTableModel#toObject(int, java.lang.String[])
		 */
		protected Object toObject(int col, String[] rowData) throws Exception
		{
			switch(col)
			{
				case COLUMN_SCSIID:
				case COLUMN_LUN:
				case COLUMN_SIZE:
					// "0" becomes 0L; a null, empty or non-numeric cell throws
					// NumberFormatException out of this method.
					return Long.valueOf(rowData[col]);
				default: return super.toObject(col, rowData);
			}
		}
	}
	
}
