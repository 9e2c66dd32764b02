/*
 * Builds the virtual tape report. The constructor sets a formatted reportDate and two boolean
 * flags taken from the content's report type, then wraps the content in a table model. The engine
 * gets the layout from VirtualTapeInformation.xml beside this class, and gets the parameters and
 * model through getProperties and getModel. The inner model names thirteen columns. It parses four
 * size and allocation cells as Long and leaves the rest, including compression ratio and LUNs, to
 * the superclass conversion.
 */
package com.rennonix.ipsan.report.virtualtapeinformation;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class VirtualTapeInformation extends Report {
    private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("VirtualTapeInformation.xml", VirtualTapeInformation.class);
    private Hashtable m_reportParameters;
    private VirtualTapeInformationTableModel m_model;
    
    public VirtualTapeInformation(String[] content, String language, String country, String timezone) {
	super(content, language, country, timezone);
	// Seconds are scaled to milliseconds, so 60 becomes 60,000.
	long reportDate = ReportData.getCreationTime(content) * 1000L;
	int reportType = ReportData.getReportType(content);
	m_reportParameters = new Hashtable();
	m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
	// Report type 30 sets borrowed and 29 sets shared. Any other type leaves both flags false, and
	// at most one flag can be true.
	m_reportParameters.put("borrowed", Boolean.valueOf(reportType == 30));
	m_reportParameters.put("shared", Boolean.valueOf(reportType == 29));
	m_model = new VirtualTapeInformationTableModel(content);
    }

    public URL getReportDefinition() {
	return(m_reportDefinition);
    }
    
    public Hashtable getProperties() {
	return(m_reportParameters);
    }
    
    public ReportTableModel getModel() {
	return(m_model);
    }
    
    class VirtualTapeInformationTableModel extends ReportTableModel {
	
	static final int COLUMN_SERVER = 0;
	static final int COLUMN_LIBRARY = 1;
	static final int COLUMN_TAPENAME = 2;
	static final int COLUMN_VID = 3;
	static final int COLUMN_BARCODE = 4;
	static final int COLUMN_CURRENTALLOCATION = 5;
	static final int COLUMN_DRIVE = 6;
	static final int COLUMN_SLOT = 7;
	static final int COLUMN_MAXIMUMCAPACITY = 8;
	static final int COLUMN_USEDSIZE = 9;
	static final int COLUMN_DATAWRITTEN = 10;
	static final int COLUMN_COMPRESSIONRATIO = 11;
	static final int COLUMN_LUNS = 12;
	
	/**
	 * The order must match the COLUMN_ indexes, since toObject switches on the same positions.
	 */
	String[] columnIdentifiers = { "server", "library", "tapeName", "vid", "barcode", "currentAllocation", 
		"drive", "slot", "maximumCapacity", "usedSize", "dataWritten", "compressionRatio", "luns" };
	
	public VirtualTapeInformationTableModel() {
	    super();
	}
	
	public VirtualTapeInformationTableModel(String[] reportData) {
	    setDataVector(reportData);
	}
	
	public void setDataVector(String[] reportData) {
	    super.setDataVector(reportData, columnIdentifiers);
	}
	
	protected Object toObject(int col, String[] rowData) throws Exception {
	    Object dataObject = null;
	    switch (col) {
		// Maximum capacity, used size, data written and current allocation become Long; a
		// non-numeric cell throws NumberFormatException.
		case COLUMN_MAXIMUMCAPACITY:
		case COLUMN_USEDSIZE:
		case COLUMN_DATAWRITTEN:
		case COLUMN_CURRENTALLOCATION:
		    dataObject = Long.valueOf(rowData[col]);
		    break;
	        default:
		    dataObject = super.toObject(col, rowData);
	    }
	    return(dataObject);
	}
    }
}
