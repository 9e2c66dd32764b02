/*
 * Builds the tape usage report. The constructor turns the content's creation time into a
 * reportDate parameter and wraps the same content in a table model. The report engine reads these
 * through getReportDefinition, getProperties and getModel, and all three are fixed once
 * construction ends. The inner model names thirteen columns and converts each raw string cell by
 * its column index. VIT codes become localized text, sizes become Long, the ratio becomes Double,
 * and three timestamps become formatted date-time strings.
 */
package com.rennonix.ipsan.report.sirtapeusage;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class SIRTapeUsage extends Report {
    /**
     * Static, so one resource lookup serves every instance; it is resolved relative to this
     * class's package when the class loads.
     */
    private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("SIRTapeUsage.xml", SIRTapeUsage.class);
    private Hashtable m_reportParameters;
    private SIRTapeUsageTableModel m_model;
    
    /**
     * Codes for the vit column, matching the 0, 1 and 2 cases that SIRTapeUsageResources.getVIT
     * turns into labels.
     */
    static final int VIT_NO = 0;
    static final int VIT_PURE = 1;
    static final int VIT_MIXED = 2;
    
    public SIRTapeUsage(String[] content, String language, String country, String timezone) {
	super(content, language, country, timezone);
	setReportParameters(content);
	m_model = new SIRTapeUsageTableModel(content);
    }

    private void setReportParameters(String[] content) {
	m_reportParameters = new Hashtable();
	// Creation time arrives in seconds and is scaled to milliseconds, so 86400 becomes 86,400,000.
	long reportDate = ReportData.getCreationTime(content) * 1000L;
	m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.MEDIUM));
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
    
    class SIRTapeUsageTableModel extends ReportTableModel {
	static final int COLUMN_SERVER = 0;
	static final int COLUMN_POLICYNAME = 1;
	static final int COLUMN_TAPENAME = 2;
	static final int COLUMN_BARCODE = 3;
	static final int COLUMN_VIT = 4;
	static final int COLUMN_CAPACITYMB = 5;
	static final int COLUMN_WRITTENDATAMB = 6;
	static final int COLUMN_DEDUPEDDATAMB = 7;
	static final int COLUMN_UNIQUEDATAMB = 8;
	static final int COLUMN_DEDUPERATIO = 9;
	static final int COLUMN_LASTTIMEDEDUPED = 10;
	static final int COLUMN_LASTTIMEREPLICATED = 11;
	static final int COLUMN_NEXTRUN = 12;
	
	/**
	 * The position of each name must match its COLUMN_ index, because toObject switches on that
	 * same position.
	 */
	String[] columnIdentifiers = { "server", "policyName", "tapeName", "barcode", "vit", "capacityMB", 
		"writtenDataMB", "dedupedDataMB", "uniqueDataMB", "dedupeRatio", "lastTimeDeduped", 
		"lastTimeReplicated", "nextRun" };
	
	public SIRTapeUsageTableModel() {
	    super();
	}
	
	public SIRTapeUsageTableModel(String[] reportData) {
	    setDataVector(reportData);
	}
	
	public void setDataVector(String[] reportData) {
	    super.setDataVector(reportData, columnIdentifiers);
	}
	
	protected Object toObject(int col, String[] rowData) throws Exception {
	    Object dataObject = null;
	    switch (col) {
		case COLUMN_VIT: {
		    // A non-numeric code throws NumberFormatException out of toObject, while an unknown
		    // number such as 7 is shown as the text "7".
		    int vit = Integer.parseInt(rowData[col]);
		    dataObject = SIRTapeUsageResources.getVIT(vit);
		    break;
		}
        	case COLUMN_CAPACITYMB:
        	case COLUMN_WRITTENDATAMB:
        	case COLUMN_DEDUPEDDATAMB:
        	case COLUMN_UNIQUEDATAMB:
        	    dataObject = Long.valueOf(rowData[col]);
        	    break;
        	case COLUMN_DEDUPERATIO:
        	    dataObject = Double.valueOf(rowData[col]);
        	    break;
        	case COLUMN_LASTTIMEDEDUPED:
        	case COLUMN_LASTTIMEREPLICATED:
        	case COLUMN_NEXTRUN: {
        	    // times are sent in seconds
        	    Long logTime = Long.valueOf(rowData[col]) * 1000L;
        	    // Both date and time use the SHORT style here, unlike the MEDIUM time style used
        	    // for the header's reportDate.
        	    dataObject = formatDateTime(logTime, DateFormat.SHORT, DateFormat.SHORT);
        	    break;
        	}
        	default:
        	    // Columns with no case of their own, such as server, policyName, tapeName and
        	    // barcode, take the superclass's conversion.
        	    dataObject = super.toObject(col, rowData);
                    break;
	    }
	    return(dataObject);
	}

    }
}
