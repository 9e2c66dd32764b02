package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.iface.IDataExport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Document page with table format, for DOC printing.
 * This page is for Server Throughput Doc printing.
 */
public class ServerThroughputConfigDocumentPage extends MultiDocumentPage
						implements IDataExport
{
    /**
     * The number of headings sets the table layout: one heading gives a device-only table, two
     * give device and client columns side by side.
     */
    final String[] m_strHeadings;

	Vector m_vtbInfo = null;  // format: each element is a String structure as "<Data>val0\tval1\t..." 
    String m_reportDate = "";
 	final String[] m_titles;

 	// Columns in Vector m_vtbInfo for table format:
 	// paired elements (COL_ID, COL_NAME) are for device,
 	// paired elements (COL_DATETIME, COL_STATUS) are for client
 	static final int COL_ID       = 0;
	static final int COL_NAME     = 1;
 	static final int COL_DATETIME = 2;
	static final int COL_STATUS   = 3;


	public ServerThroughputConfigDocumentPage(Component parentComponent,
			PageRequest pageRequest, String[] strTitles, Color[] titleColors,
			Font[] titleFonts, String strReportDate, Vector configDevList, 
			Vector configClientList) 
	{
		LINES_PER_PAGE = 56;
		MARGIN = 16;
		m_titles = strTitles;
		
		m_columnFont      = new Font("Dialog", Font.BOLD, 11);
		m_dataHeadingFont = new Font("Dialog", Font.BOLD, 11);
		m_dataFont        = new Font("Dialog", Font.PLAIN, 11);
		m_subHeadingFont  = new Font("Dialog", Font.BOLD, 11);
		m_headingFont     = new Font("Dialog", Font.BOLD, 14);
		
		m_parentComponent = parentComponent;
		m_pageRequest     = pageRequest;
		m_reportsUtil      = new ReportsUtil(m_pageRequest.getServerDateTime());

		m_reportDate = strReportDate;
        // Headings must be set before createInfoTables, which reads their count to decide whether
        // a client list is required.
        m_strHeadings = getHeadings(pageRequest);
		boolean bCreatTables = createInfoTables(configDevList, configClientList);
		m_content = FormatInfo(bCreatTables);	
		
		if ( m_content == null )
			return;
		
		initFontColorEtc();
		processChart();
		analyzeContent();
	}

    // Return column headings: one for NAS reports, device and client for SAN reports
	private String[] getHeadings(PageRequest pageRequest) {
		String[] headings;
	    if(pageRequest.isNASReport()) {
	        headings = new String[1];
            // Report type 9 gets the share heading instead of the device heading.
            if(pageRequest.getReportType() == 9)
                headings[0] = ReportWizardStr.Column_NASShareInfo_text;
            else 
    	        headings[0] = ReportWizardStr.Column_NASDev_Included_text;
        } 
	    else {
	        headings = new String[2];
	        headings[0] = ReportWizardStr.Column_SANDev_Included_text;
	        headings[1] = ReportWizardStr.Column_SANClient_Included_text;
	    }
		return headings;
	}

	/**
	 * Creates the table format.
	 * Return false if failure.
	 */
	boolean createInfoTables(Vector configDevList, Vector configClientList) {
		// An empty device list fails for both layouts, and FormatInfo then prints the format error
		// line instead of a table.
		if(configDevList==null || configDevList.size()<=0 || 
                    ( m_strHeadings.length > 1 &&  // configClientList is only needed with two headings
                      (configClientList==null || configClientList.size()<=0) )
          )
			return false;  // mismatch.  nothing to print
		
		if ( m_vtbInfo == null )
			m_vtbInfo = new Vector();
		m_vtbInfo.clear();

		switch ( m_strHeadings.length )
		{
		case 1:
			for ( int i=0; i<configDevList.size(); i++ ) 
			{
				m_vtbInfo.add(convertConfig((Vector)configDevList.get(i), null));
			}
			break;
		case 2:
			// devices and clients are independent so need to compare the size of each vector.
			int longLen = (configDevList.size()>configClientList.size())? configDevList.size():configClientList.size();
			for ( int i=0; i<longLen; i++ ) 
			{
				Vector devVec = null;
				Vector cliVec = null;
				if(i<configDevList.size())
					devVec = (Vector)configDevList.get(i); 
				if(i<configClientList.size())	
					cliVec = (Vector)configClientList.get(i); 
				m_vtbInfo.add(convertConfig(devVec, cliVec));
			}
			break;
		default:
			return false;
        }
		return true;
	}

	
	/**
	 * Put the config info into the Vector, elements are:
	 *  Vector info structure includes 4 columns
	 *    {deviceID, deviceName, clientID, clientName}
	 */
	private String convertConfig(Vector devConfig, Vector cliConfig)
	{
	   	// Each config Vector must hold at least four Strings: ID, name, date/time and status. The
	   	// result always has four cells: device ID, device name, client ID and client name.
	   	String [] ret = new String[4];
		if(devConfig==null) {
			ret[1] = "";
			ret[0] = "";
		} else {
			String strID       = (String) devConfig.elementAt(0);
			String strName     = (String) devConfig.elementAt(1);
			String strDateTime = (String) devConfig.elementAt(2);
			String strStatus   = (String) devConfig.elementAt(3);
	
			// For NO Device/Client configuration report
			if(strID.equals("0")) {  
				strName = strDateTime + " " + strName + " "+strStatus;
				ret[0] = strName;
				ret[1] = "";
			} 
			else {
				if(strStatus.equals("Deleted")) {
					// Drops the last 3 characters of the date/time, so a 19-character value keeps
					// its first 16. The value needs at least 3 characters.
					strName = strName + " (" + strDateTime.substring(0,strDateTime.length()-3) + ", " + strStatus + ")";
				}
				ret[0] = strID;
				ret[1] = strName;
			}
		}
		if(cliConfig==null) {
			// A missing client gets two-space cells, while a missing device gets empty ones.
			ret[3] = "  ";
			ret[2] = "  ";
		} else {
			String strID       = (String) cliConfig.elementAt(0);
			String strName     = (String) cliConfig.elementAt(1);
			String strDateTime = (String) cliConfig.elementAt(2);
			String strStatus   = (String) cliConfig.elementAt(3);
	
			// For NO Device/Client configuration report
			if(strID.equals("0")) {  
				strName = strDateTime + " " + strName + " "+strStatus;
				ret[2] = strName;
				ret[3] = "";
			} 
			else {
				if(strStatus.equals("Deleted")) {
					strName = strName + " (" + strDateTime.substring(0,strDateTime.length()-3) + ", " + strStatus + ")";
				}
				ret[2] = strID;
				ret[3] = strName;
			}
		}
        
		// The row is "<Data>" followed by four tab-terminated cells, one for each of the four
		// column widths set by addColumnInfo.
		return ("<Data>"+ret[0]+'\t'+ret[1]+'\t'+ret[2]+'\t'+ret[3]+'\t'); 
	}
	
	String[] FormatInfo(boolean bCreatedTables) 
	{
		Vector vInfo = new Vector();
		// Print report's date/time at top.
		vInfo.add(new String("<Data>"+ReportWizardStr.Report_Date_text+m_reportDate));

		if(bCreatedTables == false) {
	        addBlankLines(vInfo,1);
			vInfo.add(new String("<DataHeading>"+ReportWizardStr.throughputFormatError_text));
		}
		else if( m_vtbInfo == null || m_vtbInfo.size() < 1) {
	        addBlankLines(vInfo,1);
			vInfo.add(new String("<DataHeading>"+ReportWizardStr.throughputDocNoData_text));
		}
        for (int i=0 ; m_vtbInfo != null && i < m_vtbInfo.size(); i++ )
        {
        	if(i==0) {
        		// Column headings before the first row.
        		addColumnInfo(vInfo);
        	}
    		
        	vInfo.add((String)m_vtbInfo.get(i));
        }
        String[] elements = new String[vInfo.size()];
        for(int i = 0; i < vInfo.size(); i++) {
        	elements[i] = (String)vInfo.elementAt(i);
        }
        return elements;
    }
	
    
	void addColumnInfo(Vector vInfo)
    {
	    final int COLWI = 30;  // width of the ID columns
		
		if(m_strHeadings.length < 1)
			return;

		// Each side has two columns (ID / Name) under one heading.
		// With a single heading the right side heading is blank.
		StringBuffer strbuf = new StringBuffer();
		String rightHeader = " ";
		if(m_strHeadings.length>1) {
		    rightHeader = m_strHeadings[1];
		}
		strbuf.append("<Columns:");
        // The printable width is split into two halves, each holding a fixed ID column and a name
        // column. With getWidth() 600 and MARGIN 16: (600-32)/2-30 = 254, so the columns are 30,
        // 254, 30, 254, totalling 568.
        strbuf.append(COLWI).append("L,").
		       append((getWidth()-MARGIN*2)/2-COLWI).append("L,").
		       append(COLWI).append("L,").
			   append((getWidth()-MARGIN*2)/2-COLWI).append("L>").
			   append(m_strHeadings[0]).
			   append('\t').append(".").append('\t').
			   append(rightHeader).append('\t').append(".").
			   append('\t');
        vInfo.add(strbuf.toString());
    }
    
	protected String[] getTitles(String[] subTitles) {	
		return m_titles;
	}
     
	// Chart title lines: report title, server name, sub titles and date range
	protected String[] getTitles2(String[] subTitles) {
		String[] strTitles;
		// The lines are the title, the server name, any subtitles and the date range last. With no
		// subtitles there are 3 lines, and the date range fills index 2. With n subtitles there
		// are 3+n lines: subtitles at 2..n+1 and the date range at n+2.
		int nLines = subTitles==null? 3:(3+subTitles.length);

		strTitles = new String[nLines];
		strTitles[0] = ReportType.getReportTitle(
		        m_pageRequest.getReportType());
		strTitles[1] = m_pageRequest.getSANBridgeName();
		if ( subTitles != null )
		{
			for ( int i=0; i<subTitles.length; i++ )
				strTitles[2+i] = subTitles[i];
		}

		strTitles[strTitles.length-1] = m_reportsUtil.getDateString(
                m_pageRequest.getStartDateTime()) + "-" + 
                m_reportsUtil.getDateString(m_pageRequest.getEndDateTime());
		return strTitles;
	}
	
	/**
	 * Formats a date given in seconds with the given pattern.
	 */
	String getFormattedDate(long nDate, String pattern)
	{
        // The input is in seconds; 60 becomes 60000 ms. Zero or negative values print a single
        // space.
        if(nDate <= 0)
            return " ";
        
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date dateInput = new Date(nDate*1000);
		return (formatter.format(dateInput));
	}
}
