/*
 * Builds the physical resources allocation report: the constructor reads the creation time and
 * report type from the raw lines into a parameter table. It also wraps the same lines in an
 * eighteen-column table model. The three getters hand out the report definition URL, the
 * parameters and the model. The five sector columns become Long values, and the rest use the base
 * conversion.
 */
package com.rennonix.ipsan.report.physicalresourcesallocation;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class PhysicalResourcesAllocation extends Report
{
	private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("PhysicalResourcesAllocation.xml", PhysicalResourcesAllocation.class);
	
	private Hashtable m_reportParameters;
	
	private PhysicalResourcesAllocationTableModel m_model;
	
	/**
	 * Creates a new report instance.
	 */
	public PhysicalResourcesAllocation(String[] content, String language, String country, String timezone)
	{
	    super(content, language, country, timezone);
		// Multiplying by 1000L forces long arithmetic, so a creation time of 7 becomes 7000
		// without int overflow.
		long reportDate = ReportData.getCreationTime(content)*1000L;
		int reportType = ReportData.getReportType(content);
		
		m_reportParameters = new Hashtable();
		m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
		// Holds true only for report type 14; any other type gives false, and the result is stored
		// as a Boolean object.
		m_reportParameters.put("supportMultipleResources", Boolean.valueOf(reportType == 14));
		
		m_model = new PhysicalResourcesAllocationTableModel(content);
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
		// Returns the live table rather than a copy, so any change a caller makes shows up in this
		// report's parameters.
		return m_reportParameters;
	}
	
	public ReportTableModel getModel()
	{
		return m_model;
	}
	
	class PhysicalResourcesAllocationTableModel extends ReportTableModel
	{
		static final int COLUMN_SERVER = 0;
		static final int COLUMN_PHYSICALRESOURCE = 1;
		static final int COLUMN_ADAPTER = 2;
		static final int COLUMN_CHANNEL = 3;
		static final int COLUMN_SCSIID = 4;
		static final int COLUMN_LUN = 5;
		static final int COLUMN_ALIASFOR = 6;
		static final int COLUMN_DEVICETYPE = 7;
		static final int COLUMN_CATEGORY = 8;
		static final int COLUMN_SECTORSIZE = 9;
		static final int COLUMN_TOTALSECTORS = 10;
		static final int COLUMN_USEDSECTORS = 11;
		static final int COLUMN_FIRSTSECTOR = 12;
		static final int COLUMN_LASTSECTOR = 13;
		static final int COLUMN_RESOURCETYPE = 14;
		static final int COLUMN_RESOURCENAME = 15;
		static final int COLUMN_ID = 16;
		static final int COLUMN_BARCODE = 17;
		
		/**
		 * Index i names column i, so this order must track the COLUMN_ constants; for example,
		 * index 9 is "sectorSize".
		 */
		String[] columnIdentifiers = {"server", "physicalResource", "adapter", "channel", "scsiId", "lun", "aliasFor", "deviceType",
		   	 						 "category", "sectorSize", "totalSectors", "usedSectors", "firstSector", "lastSector",
		   	 						 "resourceType", "resourceName", "id", "barcode"};

		/**
		 * Default constructor for table model.
		 */
		public PhysicalResourcesAllocationTableModel()
		{
			super();
		}
		
		/**
		 * Constructor for table model.
		 */
		public PhysicalResourcesAllocationTableModel(String[] reportData)
		{
			super();
			// Runs after the field initializers, so columnIdentifiers is already non-null when the
			// override below uses it.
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
				case COLUMN_SECTORSIZE:
				case COLUMN_TOTALSECTORS:
				case COLUMN_USEDSECTORS:
				case COLUMN_FIRSTSECTOR:
				case COLUMN_LASTSECTOR:
					// "512" becomes 512L; a null, empty or non-numeric cell throws
					// NumberFormatException, which the throws clause passes out to the caller.
					return Long.valueOf(rowData[col]);
				default: return super.toObject(col, rowData);
			}
		}
	}
	
}
