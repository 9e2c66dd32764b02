/*
 * Builds the virtual library report. The constructor stores the formatted creation time as the
 * reportDate parameter and wraps the raw content in a table model. getReportDefinition points the
 * engine at VirtualLibraryInformation.xml beside this class, while getProperties and getModel
 * return what the constructor built. The inner model names thirteen columns by index. It turns
 * five count and size cells into Long and adds a space after each comma in the SAN interface list.
 * Every other cell is passed to the superclass conversion.
 */
package com.rennonix.ipsan.report.virtuallibraryinformation;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class VirtualLibraryInformation extends Report {
    private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("VirtualLibraryInformation.xml", VirtualLibraryInformation.class);
    private Hashtable m_reportParameters;
    private VirtualLibraryInformationTableModel m_model;
    
    public VirtualLibraryInformation(String[] content, String language, String country, String timezone) {
	super(content, language, country, timezone);
	// Creation time is in seconds and is multiplied into milliseconds before formatting, so 3600
	// becomes 3,600,000.
	long reportDate = ReportData.getCreationTime(content) * 1000L;
	m_reportParameters = new Hashtable();
	m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
	m_model = new VirtualLibraryInformationTableModel(content);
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
    
    class VirtualLibraryInformationTableModel extends ReportTableModel {
	
        static final int COLUMN_SERVER = 0;
	static final int COLUMN_LIBRARY = 1;
	static final int COLUMN_VID = 2;
	static final int COLUMN_VENDOR = 3;
	static final int COLUMN_PRODUCT = 4;
	static final int COLUMN_DRIVE_VENDOR = 5;
	static final int COLUMN_DRIVE_PRODUCT = 6;
	static final int COLUMN_TOTALDRIVES = 7;
	static final int COLUMN_TOTALTAPES = 8;
	static final int COLUMN_TOTALSLOTS = 9;
	static final int COLUMN_TOTALIESLOTS = 10;
	static final int COLUMN_STORAGEALLOCATED = 11;
	static final int COLUMN_SANINTERFACE = 12;
	
	/**
	 * The position of each name must line up with its COLUMN_ index, because toObject chooses its
	 * conversion by that same number.
	 */
	String[] columnIdentifiers = { "server", "library", "vid", "vendor", "product", "driveVendor", 
		"driveProduct", "totalDrives", "totalTapes", "totalSlots", "totalIESlots", 
		"storageAllocated", "sanInterface" };
	
	public VirtualLibraryInformationTableModel() {
	    super();
	}
	
	public VirtualLibraryInformationTableModel(String[] reportData) {
	    setDataVector(reportData);
	}
	
	public void setDataVector(String[] reportData) {
	    super.setDataVector(reportData, columnIdentifiers);
	}
	
	protected Object toObject(int col, String[] rowData) throws Exception {
	    Object dataObject = null;
	    switch (col) {
		// Drive, tape, slot and IE slot counts and allocated storage all become Long values; a
		// non-numeric or empty cell makes Long.valueOf throw NumberFormatException.
		case COLUMN_TOTALDRIVES:
		case COLUMN_TOTALTAPES:
		case COLUMN_TOTALSLOTS:
		case COLUMN_TOTALIESLOTS:
		case COLUMN_STORAGEALLOCATED:
		    dataObject = Long.valueOf(rowData[col]);
		    break;
		case COLUMN_SANINTERFACE:
		    // Each comma is followed by a space, so "eth0,eth1" becomes "eth0, eth1"; a null or
		    // empty cell goes to the superclass instead.
		    if (rowData[col] != null && rowData[col].length() > 0) {
			dataObject = rowData[col].replaceAll(",", ", ");
		    } else {
			dataObject = super.toObject(col, rowData);
		    }
		    break;
		default:
        	    dataObject = super.toObject(col, rowData);
                    break;
	    }
	    return(dataObject);
	}
	
    }
}
