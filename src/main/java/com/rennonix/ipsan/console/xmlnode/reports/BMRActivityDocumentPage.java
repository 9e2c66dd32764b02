/*
 * Builds a printable page of BMR activity log records. The first content element is a report date
 * in seconds, and each later element is one comma-separated record whose first field is a
 * one-character log type. The constructor parses the records into string arrays, sorts them by the
 * request's sort order and turns them into tagged lines ("<Info:...>", "<Columns:...>", "<Data>",
 * "<DataHeading>") for the MultiDocumentPage base to lay out. createInfoTables, sortBMRLog and
 * FormatInfo must run in that order, because sorting fills m_BMRInfoArray, which formatting reads.
 * Failure descriptions come from an event message table loaded on first use, and long ones are
 * wrapped to a pixel width using the parent component's font metrics.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.log.EventLogLoaderBase;
import com.rennonix.ipsan.console.log.EventLogMessages;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.SANHost;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class BMRActivityDocumentPage extends MultiDocumentPage 
{	
	//log type of each line
	static final int LogType_idx = 0;
	//log time of each line
	static final int LogTime_idx = 1;
	//client name of each line.
	static final int ClientName_idx = 2;
	//IP of each line
	static final int IP_idx = 3;
	//MAC of each line
	static final int MAC_idx = 4;
	//sync trigger
	static final int SyncTrigger_idx = 5;
	//Self REG file size and count
	static final int FileSize_idx = 5;
	/**
	 * Field positions overlap by log type: index 5 holds the sync trigger, file size or disk size,
	 * and index 6 holds the file count or self-registration error code. Sync-failure records keep
	 * their error code at index 3, where other types keep the IP.
	 */
	static final int FileCount_idx = 6;
	//disk size.
	static final int DiskSize_idx = 5;
	//self REG error code
	static final int SelfRegErrorCode_idx = 6;
	//Sync Error code
	static final int SyncErrorCode_idx = 3;
	//SyncTrigger values
	static final int Console_SyncTrigger =0;
	static final int Server_SyncTrigger =1;
	static final int Client_SyncTrigger =2;
	
	//sort method
	int m_nSortMethod = 0;
	
	//Data
	Vector m_vtblBMRlog=null;
	
	/**
	 * Type letters are case-sensitive, so 's' and 'S' (and 'r' and 'R') are separate log types
	 * with separate descriptions and detail layouts.
	 */
	static final char INFO_TYPE_s = 's';
	static final char INFO_TYPE_S = 'S';
	static final char INFO_TYPE_r = 'r';
	static final char INFO_TYPE_R = 'R';
	static final char INFO_TYPE_G = 'G';
	static final char INFO_TYPE_F = 'F';
	static final char INFO_TYPE_B = 'B';
	
	/**
	 * Sorted records, each a String[] from parseTokens; this stays null when parsing failed or no
	 * records were present, which FormatInfo treats as the format-error or no-data case.
	 */
	Object[] m_BMRInfoArray = null;
	
	//Cause of failure mapping
	EventLogMessages m_eventLogMsg = null;
	
	SANHost m_sanHost=null;
	/**
	 * Report date in seconds since the epoch, taken from content[0]; getFormattedDate multiplies
	 * it by 1000.
	 */
	long m_reportDate = 0;
	
	public BMRActivityDocumentPage(Component parentComponent,PageRequest pageRequest, String[] content,SANHost sanHost)
	{
		LINES_PER_PAGE=57;
		MARGIN = 8;
		m_columnFont = new Font("Dialog", Font.BOLD, 10);
		m_dataHeadingFont= new Font("Dialog", Font.BOLD, 10);
		m_dataFont=new Font("Dialog", Font.PLAIN, 10);
		m_subHeadingFont = new Font("Dialog",Font.BOLD,12);
		m_headingFont = new Font("Dialog",Font.BOLD,14);		
		
		m_sanHost=sanHost;
		m_parentComponent=parentComponent;
		m_pageRequest=pageRequest;
		m_reportsUtil=new ReportsUtil(m_pageRequest.getServerDateTime());
		
		// Format the data
		boolean bCreatTables = createInfoTables(content);
		// Sorting runs only after a successful parse; otherwise m_BMRInfoArray stays null and
		// FormatInfo emits the format-error heading.
		if(bCreatTables) sortBMRLog(pageRequest.getSortOrder());
		
		m_content=FormatInfo(content, pageRequest.getSortOrder(), bCreatTables);		
		
		// With no formatted content, the font, chart and layout steps are skipped and the page
		// stays empty.
		if(m_content == null)
		{
			return;
		}
		
		initFontColorEtc();
		
		processChart();
		
		analyzeContent();
	}

	protected String[] getTitles(String[] subTitles)
	{
		// Layout is report title, bridge name, any subtitles, then the date range last; for
		// example two subtitles give five lines, with the range at index 4.
		int nLines= (subTitles==null)?3:3+subTitles.length;
		String [] strTitles = new String[nLines];		
		
		strTitles[0] = ReportType.getReportTitle(m_pageRequest.getReportType());
		strTitles[1] = m_pageRequest.getSANBridgeName();
		
		if(subTitles != null)
		{
			for(int i=0;i<subTitles.length;i++)
			{
				strTitles[2+i] =subTitles[i];				
			}
		}
		
		strTitles[nLines-1] = m_reportsUtil.getDateString(m_pageRequest.getStartDateTime())+"-"+m_reportsUtil.getDateString(m_pageRequest.getEndDateTime());
		
		return strTitles;
	}
	
	/**
	 * Returns false for empty content or a non-numeric first element, and clears the record table
	 * in both cases so stale records never survive a rebuild. Every later element is split with
	 * parseTokens, which keeps empty fields so the fixed indexes still line up.
	 */
	boolean createInfoTables(String[] info)
	{
		String[] parsedLine = null;
		if(m_vtblBMRlog==null)
		{
			m_vtblBMRlog=new Vector();			
		}
		m_vtblBMRlog.clear();
		
		if(info.length <= 0)
			return false;
		
		try
		{
			m_reportDate = Long.parseLong(info[0]);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		
		for(int i=1;i<info.length;i++)
		{
			parsedLine=parseTokens(info[i],",");	
			m_vtblBMRlog.add(parsedLine);
		}
		return true;
	}
	
	//Compare part
	class CompareClientName implements Comparator
	{
		/**
		 * Orders by client name, ignoring case.
		 */
		public int compare(Object obj1, Object obj2)
		{
			String[] BMRInfo1 = (String[])obj1;
			String[] BMRInfo2 = (String[])obj2;
			
			String s1 = BMRInfo1[ClientName_idx], s2 = BMRInfo2[ClientName_idx];
			return s1.compareToIgnoreCase(s2);
		}
	}
	
	class CompareLogType implements Comparator
	{
		/**
		 * Compares the localized descriptions rather than the raw letters, so the order follows
		 * the displayed text; unknown types map to "" and sort first.
		 */
		public int compare(Object obj1, Object obj2)
		{
			String[] BMRInfo1 = (String[])obj1;
			String[] BMRInfo2 = (String[])obj2;
			
			String s1 = getLogTypeDesc(BMRInfo1[LogType_idx]);
			String s2 = getLogTypeDesc(BMRInfo2[LogType_idx]);
			return s1.compareToIgnoreCase(s2);
		}
	}
	
	class CompareLogTime implements Comparator
	{
		/**
		 * Times are parsed as longs and compared numerically, so "9" sorts before "10"; a
		 * non-numeric time makes Long.parseLong throw.
		 */
		public int compare(Object obj1, Object obj2)
		{
			int result=0;
			String[] BMRInfo1 = (String[])obj1;
			String[] BMRInfo2 = (String[])obj2;
			
			long t1 = Long.parseLong(BMRInfo1[LogTime_idx]);
			long t2 = Long.parseLong(BMRInfo2[LogTime_idx]);
			
			if(t1>t2)
				result =1;
			else if(t1<t2)
				result =-1;
			else
				result = 0;
			
			return result; 
		}
	}
		
	/**
	 * Maps one sort-key digit to its comparator: 1 time, 2 client, 3 type; any other digit gives
	 * null.
	 */
	Comparator getComparator(int key)
	{
		switch(key)
		{
		case 1:return new CompareLogTime();
		case 2:return new CompareClientName();
		case 3:return new CompareLogType();
		default: return null;
		}		
	}
	
	/**
	 * Shared state written by decodeSortKeys and read by sortByKeyOrder and getSortDesc; each call
	 * overwrites the previous decode.
	 */
	Comparator cmp1=null,cmp2=null,cmp3=null;
	int key1=0,key2=0,key3=0;
	
	/**
	 * Splits a three-digit sort order into hundreds, tens and units. Example: 213 gives key1 = 2,
	 * key2 = (213-200)/10 = 1 and key3 = 213-210 = 3. A small order such as 1 decodes to 0, 0, 1.
	 */
	void decodeSortKeys(int sortOrder)
	{
		key1 = sortOrder/100;
		key2 = (sortOrder - (key1*100))/10;
		key3 = sortOrder - (key1*100+key2*10);
	}
	/**
	 * Only succeeds when all three digits are 1 to 3, and then sorts with each later key breaking
	 * ties of the earlier ones. Orders 1 and 2 decode to a zero digit, so they return false and
	 * fall through to the fixed sorts.
	 */
	boolean sortByKeyOrder(int sortOrder)
	{		
		decodeSortKeys(sortOrder);
		
		cmp1=getComparator(key1);
		cmp2=getComparator(key2);
		cmp3=getComparator(key3);
		
		if(cmp1!=null && cmp2!=null && cmp3!=null)
		{
			Arrays.sort(m_BMRInfoArray,new Comparator(){
				public int compare(Object obj1, Object obj2)
				{
					int result = cmp1.compare(obj1, obj2);
					if (result == 0) {
						result = cmp2.compare(obj1, obj2);
						if (result == 0) {
							result = cmp3.compare(obj1, obj2);
						}
					}
					return result;
				}
			});
			
			return true;
		}
		else
			return false;
	}
	
	/**
	 * m_BMRInfoArray is only built when there is at least one record, which leaves it null for an
	 * empty table.
	 */
	void sortBMRLog(int sortOrder)
	{		
		if(m_vtblBMRlog == null)
			return;
		
		if(m_vtblBMRlog.size() <= 0)
			return;
		
		m_BMRInfoArray = m_vtblBMRlog.toArray();
		
		if(sortByKeyOrder(sortOrder))
			return;
		
		// Fallback sorts: 2 sorts by client and then by time; 1 and every other undecodable order
		// sort by time and then by client.
		switch(sortOrder)
		{
		case 2:
			Arrays.sort(m_BMRInfoArray,new Comparator(){
				public int compare(Object obj1,Object obj2)
				{
					int result=0;
					String[] BMRInfo1 = (String[])obj1;
					String[] BMRInfo2 = (String[])obj2;
					long t1 = Long.parseLong(BMRInfo1[LogTime_idx]);
					long t2 = Long.parseLong(BMRInfo2[LogTime_idx]);
					
					String s1 = BMRInfo1[ClientName_idx], s2 = BMRInfo2[ClientName_idx];
					result = s1.compareToIgnoreCase(s2);
					
					if(result == 0)
					{
						if(t1>t2)
							result =1;
						else if(t1<t2)
							result =-1;
						else
							result = 0;
					}
					return result;
				}
			});
			break;
			
		case 1:
		default:
			Arrays.sort(m_BMRInfoArray,new Comparator(){
				public int compare(Object obj1,Object obj2)
				{
					int result=0;
					String[] BMRInfo1 = (String[])obj1;
					String[] BMRInfo2 = (String[])obj2;
					long t1 = Long.parseLong(BMRInfo1[LogTime_idx]);
					long t2 = Long.parseLong(BMRInfo2[LogTime_idx]);
										
					String s1 = BMRInfo1[ClientName_idx], s2 = BMRInfo2[ClientName_idx];
					if(t1>t2)
						result =1;
					else if(t1<t2)
						result =-1;
					else
						result = s1.compareToIgnoreCase(s2);
					
					
					return result;
				}
			});
			break;
		}
	}
	
	/**
	 * Adds a blank line before the log-date info line, so the date is set off from the rows above
	 * it.
	 */
	void addLogDate(Vector vInfo,String strDate)
	{
		addBlankLines(vInfo,1);
		vInfo.add(new String("<Info:52L,400L>" + ReportWizardStr.replStatusDocLogDate_text + '\t' + strDate));
	}
		
	/**
	 * Every known type gets the same six-column header, built as
	 * "<Columns:80L,125L,60L,100L,125L,160L>" followed by six tab-terminated titles. An unknown
	 * type adds nothing; FormatInfo passes only the first record's type, so an unknown first type
	 * leaves the page without a header.
	 */
	void addColumnInfo(Vector vInfo, char logType)
	{
		int[] columnWidths;
		StringBuffer strbuf = new StringBuffer("<Columns:");

		switch(logType)
		{
		case INFO_TYPE_s:
		case INFO_TYPE_r:
		case INFO_TYPE_S:
		case INFO_TYPE_R:
		case INFO_TYPE_G:
		case INFO_TYPE_F:
		case INFO_TYPE_B:
			columnWidths = new int[]{80,125,60,100,125,160};
			for(int i=0;i<columnWidths.length;i++)
			{
				strbuf.append(columnWidths[i]).append(i < columnWidths.length-1 ? "L," : "L>");
			}
			strbuf.append(ReportWizardStr.bmrActivityDoc_LogTime_text).append('\t');//Log Time
			strbuf.append(ReportWizardStr.bmrActivityDoc_Client_text).append('\t');//Client Name
			strbuf.append(ReportWizardStr.bmrActivityDoc_IP_text).append('\t');//IP
			strbuf.append(ReportWizardStr.bmrActivityDoc_MAC_text).append('\t');//MAC
			strbuf.append(ReportWizardStr.bmrActivityDoc_Type_text).append('\t');//Log Type
			strbuf.append(ReportWizardStr.bmrActivityDoc_Detail_text).append('\t');//Detail			
			vInfo.add(strbuf.toString());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Emits a year heading for the first record and whenever the year differs from the previous
	 * record's. Because only neighbours are compared, a client or type sort can repeat the same
	 * year heading.
	 */
	void addYearInfo(Vector vInfo,String[] bmrInfo,String[] bmrInfoPrev)
	{
		String logDatePrev = null;	
		String logDate = getFormattedDate(Long.parseLong(bmrInfo[LogTime_idx]), "yyyy");
		
		if(bmrInfoPrev != null)
			logDatePrev = getFormattedDate(Long.parseLong(bmrInfoPrev[LogTime_idx]), "yyyy");
		
		if(logDatePrev == null || !logDate.equals(logDatePrev))
		{//First line of the year
			String year_info = new String();
			year_info = "<Data>" + ReportWizardStr.replStatusDocYear_text + logDate;
			vInfo.add(year_info);
		}
	}
	
	/**
	 * Trigger codes 0, 1 and 2 map to console, server and client text; any other code shows "?".
	 */
	String getTriggerByDetail(int trigger)
	{
		String strTrigger = "?";
		switch(trigger)
		{
		case Console_SyncTrigger:
			strTrigger = ReportWizardStr.bmrActivityDoc_Console_text;//console
			break;
		case Server_SyncTrigger:
			strTrigger = ReportWizardStr.bmrActivityDoc_Server_text;//SAN server
			break;
		case Client_SyncTrigger:
			strTrigger = ReportWizardStr.bmrActivityDoc_Client_text;//client
			break;
		default:
			break;
		}
		
		return Util.formatMessage(ReportWizardStr.bmrActivityDoc_Detail_s_text,strTrigger,"\t");
	}
	
	String getFileSizeCountDetail(String size,String count)
	{
		// Size and count are joined with a tab, the same separator given as the last argument of
		// formatMessage.
		return Util.formatMessage(ReportWizardStr.bmrActivityDoc_Detail_S_text,size + '\t' + count,"\t");
	}
	
	String getDiskSizeErrCodeDetail(String size,String error)
	{
		// A null error code selects the G2 text, which takes only the disk size.
		if(error != null)
		return Util.formatMessage(ReportWizardStr.bmrActivityDoc_Detail_G_text,size + '\t' + error,"\t"); 
		else
			return Util.formatMessage(ReportWizardStr.bmrActivityDoc_Detail_G2_text,size,"\t"); 
	}
	
	String getErrCodeDetail(String error)
	{
		return Util.formatMessage(ReportWizardStr.bmrActivityDoc_Detail_F_text,error,"\t"); 
	}
	/**
	 * Pixel width for wrapping failure descriptions, measured with FontMetrics.stringWidth in
	 * warpText.
	 */
	static final int COL_WIDTH_DETAIL_ROE = 185;
	/**
	 * Builds one or more "<Data>" rows: time, client, then type-specific cells. When a failure
	 * description wraps, extra rows are added directly and the method returns early. A blank or
	 * empty type field makes charAt(0) throw.
	 */
	void addBMRActivityInfo(Vector vInfo, String[] bmrInfo)
	{
		char currentLogType = bmrInfo[LogType_idx].trim().charAt(0);
		String strErrDesc=null;
		String[] roeLines = null;//reason of error
		StringBuffer rpl_info = new StringBuffer("<Data>"); 
		rpl_info.append(getFormattedDate(Long.parseLong(bmrInfo[LogTime_idx]), "MM/dd HH:mm:ss ")).append('\t');
		rpl_info.append(bmrInfo[ClientName_idx].trim()).append('\t');		
		switch(currentLogType)
		{
		case INFO_TYPE_s:
			rpl_info.append(bmrInfo[IP_idx].trim()).append('\t');
			rpl_info.append(bmrInfo[MAC_idx].trim()).append('\t');
			rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
			rpl_info.append(getTriggerByDetail(Integer.parseInt(bmrInfo[SyncTrigger_idx])));
			break;
		case INFO_TYPE_S:
			rpl_info.append(bmrInfo[IP_idx].trim()).append('\t');
			rpl_info.append(bmrInfo[MAC_idx].trim()).append('\t');
			rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
			rpl_info.append(getFileSizeCountDetail(bmrInfo[FileSize_idx].trim(),bmrInfo[FileCount_idx].trim()));				
			break;
		case INFO_TYPE_R:
			rpl_info.append(bmrInfo[IP_idx].trim()).append('\t');
			rpl_info.append(bmrInfo[MAC_idx].trim()).append('\t');
			rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
			rpl_info.append(getFileSizeCountDetail(bmrInfo[FileSize_idx].trim(),bmrInfo[FileCount_idx].trim()));
			break;
		case INFO_TYPE_r:
			rpl_info.append(bmrInfo[IP_idx].trim()).append('\t');
			rpl_info.append(bmrInfo[MAC_idx].trim()).append('\t');
			rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
			// Restore records carry no detail, so a single space fills the detail cell.
			rpl_info.append(" ");
			break;
		case INFO_TYPE_G:
			// Self-registration failure: the message for the error code is prefixed with the
			// disk-size text and then wrapped. If no message is found, the raw code is shown
			// instead.
			strErrDesc = getReasonOfFailureDesc(Integer.parseInt(bmrInfo[SelfRegErrorCode_idx].trim()));
			if(strErrDesc != null)
			{				
				roeLines=warpText(getDiskSizeErrCodeDetail(bmrInfo[DiskSize_idx].trim(),null) + strErrDesc,m_dataFont, COL_WIDTH_DETAIL_ROE);
			}
			
			if(roeLines == null || roeLines.length == 0)
			{
				rpl_info.append(bmrInfo[IP_idx].trim()).append('\t');
				rpl_info.append(bmrInfo[MAC_idx].trim()).append('\t');
				rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
				rpl_info.append(getDiskSizeErrCodeDetail(bmrInfo[DiskSize_idx].trim(),bmrInfo[SelfRegErrorCode_idx].trim()));
			}
			else
			{
				rpl_info.append(bmrInfo[IP_idx].trim()).append('\t');
				rpl_info.append(bmrInfo[MAC_idx].trim()).append('\t');
				rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
				rpl_info.append(roeLines[0]);
				vInfo.add(rpl_info.toString());
					
				// Continuation rows put a space in each of the first five cells so the wrapped
				// text lines up under the detail column.
				for(int i=1;i<roeLines.length;i++)
				{
					StringBuffer rpl_info_cont = new StringBuffer("<Data>");					
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(" ").append('\t');					
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(roeLines[i]);							
					vInfo.add(rpl_info_cont.toString());
				}
				
				// Returns here because the rows are already added; falling through would add the
				// first row twice.
				return;
			}
			break;
		case INFO_TYPE_F:
			// Sync failures keep their code at index 3, so the IP and MAC cells are left blank.
			strErrDesc = getReasonOfFailureDesc(Integer.parseInt(bmrInfo[SyncErrorCode_idx].trim()));
			if(strErrDesc != null)
			{
				roeLines=warpText(strErrDesc,m_dataFont, COL_WIDTH_DETAIL_ROE);
			}
			
			if(roeLines == null || roeLines.length == 0)
			{
				rpl_info.append(" ").append('\t');
				rpl_info.append(" ").append('\t');
				rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
				rpl_info.append(getErrCodeDetail(bmrInfo[SyncErrorCode_idx].trim()));
			}
			else
			{
				rpl_info.append(" ").append('\t');
				rpl_info.append(" ").append('\t');
				rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
				rpl_info.append(roeLines[0]);
				vInfo.add(rpl_info.toString());
					
				for(int i=1;i<roeLines.length;i++)
				{
					StringBuffer rpl_info_cont = new StringBuffer("<Data>");					
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(" ").append('\t');					
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(" ").append('\t');
					rpl_info_cont.append(roeLines[i]);							
					vInfo.add(rpl_info_cont.toString());
				}
				return;
			}
			break;
		// These records show no IP, MAC or detail, only time, client and type.
		case INFO_TYPE_B:
			rpl_info.append(" ").append('\t');
			rpl_info.append(" ").append('\t');
			rpl_info.append(getLogTypeDesc(currentLogType)).append('\t');
			rpl_info.append(" ");
			break;
		default:
			// Unknown types add no row, although addYearInfo may already have added a year heading
			// for them.
			return;
		}
		
		vInfo.add(rpl_info.toString());
	}
	
	/**
	 * Always starts with four info lines: report date, sort description, client list and selected
	 * log types. These are followed by a format-error heading, a no-data heading, or the column
	 * header and rows.
	 */
	String[] FormatInfo(String[] content, int sortOrder, boolean bCreatedTables)
	{
		Vector vInfo=new Vector();
		String strLogDate = null;
		char currentLogType = 0;
		
		String[] bmrInfo = null;
		String[] bmrInfoPrev = null;
		
		
		vInfo.add(new String("<Info:70L,400L>" + ReportWizardStr.replStatusDocReportDate_text 
				+ "\t" + getFormattedDate(m_reportDate, "MM/dd/yyyy")));		
		
		vInfo.add(new String("<Info:70L,600L>" + ReportWizardStr.replStatusDocReportSort_text 
				+ "\t" + getSortDesc(m_pageRequest.getSortOrder())));
		
		vInfo.add(new String("<Info:70L,600L>" + ReportWizardStr.bmrActivityDoc_ReportBMRClients_text 
				+ "\t" + getClientList(m_pageRequest.getClientIDs())));
		
		vInfo.add(new String("<Info:70L,600L>" + ReportWizardStr.bmrActivityReportSortByType_title + ":" + "\t" 
				+ getLogTypesList(m_pageRequest.getBMRLogTypes())));	
		
		if(!bCreatedTables)
		{
			addBlankLines(vInfo,1);
			vInfo.add(new String("<DataHeading>" + ReportWizardStr.bmrStatusDocFormatError_text));
		}		
		else if(m_BMRInfoArray == null || m_BMRInfoArray.length < 1)
		{
			addBlankLines(vInfo,1);
			vInfo.add(new String("<DataHeading>" + ReportWizardStr.bmrStatusDocNoData_text));
		}
		else
		{	
			for(int i = 0;i<m_BMRInfoArray.length;i++)
			{
				bmrInfo = (String[])m_BMRInfoArray[i];
				
				// The type letter is read again here so that the header can be chosen from the
				// first record.
				currentLogType = bmrInfo[LogType_idx].trim().charAt(0);
				
				if(i == 0)
				{
					addColumnInfo(vInfo,currentLogType);
				}
								
				//Year info add if not exist previously
				addYearInfo(vInfo, bmrInfo, bmrInfoPrev);
				
				//BMR log info
				addBMRActivityInfo(vInfo,bmrInfo);
				
				bmrInfoPrev = bmrInfo;
			}
		}		
					
		// Copies the Vector into a String[] for the base page.
		String[] elements = new String[vInfo.size()];
		for(int i=0;i<vInfo.size();i++)
			elements[i]=(String)vInfo.elementAt(i);
		
		return elements;
	}
	
	String getFormattedDate(long nDate,String pattern)
	{
		// Non-positive times print as a single space. Other times are seconds multiplied by 1000
		// and formatted in the JVM's default time zone.
		if(nDate <= 0)
			return " ";
		
		SimpleDateFormat formatter = new SimpleDateFormat (pattern);
		Date dateInput = new Date (nDate*1000);
		return formatter.format(dateInput);
	}
	
	/**
	 * Null ids mean every client ("All"), and an empty array gives "". The array is sorted in
	 * place. Fewer than six ids are listed one by one; with six or more, consecutive runs are
	 * compressed. Example: [1,2,3,4,7,9] gives "1-4, 7, 9".
	 */
	String getClientList(int[] ids)
	{
		if(ids == null)
			return "All";
		if(ids.length < 1)
			return "";
		
		int distance = 0;
		StringBuffer list = new StringBuffer();
		boolean compact = true;
		
		Arrays.sort(ids);
		
		if(ids.length < 6)
			compact = false;
			
		list.append(ids[0]);
		int i;
		for(i = 1;i<ids.length;i++)
		{
			if(compact)
			{
				// distance counts how many consecutive ids follow the start of the current run. A
				// run of three or more closes as "-last", a pair as ", last", and a lone id adds
				// nothing extra.
				if((ids[i] - ids[i-1]) > 1)
				{	
					if(distance > 1)
						list.append("-").append(ids[i-1]).append(", ").append(ids[i]);
					else if(distance == 1)
						list.append(", ").append(ids[i-1]).append(", ").append(ids[i]);
					else
						list.append(", ").append(ids[i]);
					distance=0;
				}
				else
					distance++;
			}
			else
				list.append(", ").append(ids[i]);
		}
		// Closes a run still open at the end; here i equals ids.length, so ids[i-1] is the last
		// id.
		if(distance > 0)
		{
			if(distance > 1)
				list.append("-").append(ids[i-1]);
			else
				list.append(", ").append(ids[i-1]);
		}
		return list.toString();
	}
	
	String getSortKeyDesc(int key)
	{
		switch(key)
		{
		case 1:return ReportWizardStr.bmrActivityReportSortByDate_title;
		case 2:return ReportWizardStr.bmrActivityReportSortByClient_title;
		case 3:return ReportWizardStr.bmrActivityReportSortByType_title;
		default: return null;
		}	
	}
	
	/**
	 * Falls back to the "unknown" text if any of the three digits is outside 1 to 3.
	 */
	String getSortDesc(int k1,int k2,int k3)
	{
		String str1 = getSortKeyDesc(k1);
		String str2 = getSortKeyDesc(k2);
		String str3 = getSortKeyDesc(k3);
		
		if(str1 != null && str2 != null && str3 != null)
			return Util.formatMessage(ReportWizardStr.bmrActivityDoc_sortKeysDesc_text, str1+"\t"+str2+"\t"+str3, "\t");
		else
			return ReportWizardStr.bmrActivityReportSortSortUnknown_text;
		
	}
	String getSortDesc(int sortOrder)
	{		
		// Orders 1 and 2 have fixed descriptions; any other order is decoded as three digits,
		// which also overwrites key1 to key3.
		switch(sortOrder)
		{
		case 2:
			return ReportWizardStr.bmrActivityReportSortByClient_desc;
		case 1:
			return ReportWizardStr.bmrActivityReportSortByDate_desc;
		default:
			decodeSortKeys(sortOrder);
			return getSortDesc(key1, key2, key3);			
		}
	}
	
	String getLogTypeDesc(String logType)
	{
		// A null or blank type yields "", which CompareLogType then sorts first.
		if(logType == null || logType.trim().length() < 1)
			return "";		
		
		return getLogTypeDesc(logType.trim().charAt(0));
	}
	
	String getLogTypeDesc(char logType)
	{
		switch(logType)
		{
		case INFO_TYPE_s:return ReportWizardStr.bmrActivityDoc_Type_s_text;
		case INFO_TYPE_S:return ReportWizardStr.bmrActivityDoc_Type_S_text;
		case INFO_TYPE_r:return ReportWizardStr.bmrActivityDoc_Type_r_text;
		case INFO_TYPE_R:return ReportWizardStr.bmrActivityDoc_Type_R_text;
		case INFO_TYPE_G:return ReportWizardStr.bmrActivityDoc_Type_G_text;
		case INFO_TYPE_F:return ReportWizardStr.bmrActivityDoc_Type_F_text;
		case INFO_TYPE_B:return ReportWizardStr.bmrActivityDoc_Type_B_text;
		default: return "";
		}
	}
	
	String getLogTypesList(String logtypes)
	{
		// Null, empty, or seven or more letters (one per known type) show "All". Otherwise each
		// letter's description is joined with ", ", so "sF" gives the s and F descriptions
		// separated by a comma.
		if(logtypes == null || logtypes.length() >= 7 || logtypes.length()<1)
			return ReportWizardStr.All_text;
	
		String strInfo = "";
		char[] logTypesSelected = logtypes.toCharArray();
		for(int i=0;i<logTypesSelected.length;i++)
		{
			if(i>0)
				strInfo += ", ";
			
			strInfo +=getLogTypeDesc(logTypesSelected[i]);
		}
		
		return strInfo;
	}
	
	String getReasonOfFailureDesc(int ROF)
	{
		String reason = null;
		// The message table is loaded once and cached for every later lookup; a null result means
		// no description exists for the code.
		if(m_eventLogMsg == null)
		{
			m_eventLogMsg = EventLogLoaderBase.loadEventMsg(m_sanHost);			
		}
		
		reason = m_eventLogMsg.getMessage(ROF);
		
		return reason;
	}
	
	public String[] parseTokens(String str,String separator)
	{
		// Delimiters are returned as tokens so that empty fields can be detected: a leading
		// separator or two in a row adds "". Example: "a,,b" gives ["a","","b"] and ",a" gives
		// ["","a"], but a trailing separator adds no empty field.
		StringTokenizer strTok=new StringTokenizer(str,separator,true);
		
		Vector vTmp=new Vector();
		
		String tmpStrPrev=null;
		String tmpStrCurrent=null;
		
		while(strTok.hasMoreTokens())
		{
			tmpStrCurrent=strTok.nextToken();
			if(tmpStrCurrent.equals(separator) && ((tmpStrPrev==null)||tmpStrPrev.equals(separator)))
			{
				vTmp.add(new String(""));
			}
			else if(tmpStrCurrent.equals(separator)==false && ((tmpStrPrev==null)||tmpStrPrev.equals(separator)))
			{
				vTmp.add(tmpStrCurrent);
			}
			tmpStrPrev=tmpStrCurrent;
		}
		
		String[] strTokens=new String[vTmp.size()];
		Object[] tokens=vTmp.toArray();
		for(int i=0;i<vTmp.size();i++)
			strTokens[i]=(String)tokens[i];
		
		return strTokens;
	}
	
	/**
	 * Greedy word wrap by pixel width. lastSpace records where the last space sits in the current
	 * line, and 0 means no space yet; leading spaces are dropped, so a real space never sits at
	 * index 0.
	 */
	public String[] warpText(String text, Font txtFont, int widthMax)
	{	
		Vector vLines=new Vector();
		FontMetrics fontMetrics = m_parentComponent.getFontMetrics(txtFont);
		int charIndex = 0, textLen = text.length();
		int lastSpace=0;
		String strline= new String();
		int widthSoFar=0;
		while(charIndex < textLen)		
		{
			char chr = text.charAt(charIndex++);			  
							  
			if(chr==' ')
			{
				// Spaces at the start of a line are skipped so that wrapped lines never begin with
				// one.
				if(strline.length()==0)
					continue;
				
				widthSoFar = fontMetrics.stringWidth(strline);
				
				if(widthSoFar < widthMax)
				{
					strline += chr;
					lastSpace=strline.length()-1;
					continue;
				}
				else if(widthSoFar == widthMax)
				{
					vLines.add(new String(strline));
					strline="";
					lastSpace=0;
					continue;
				}
				else
				{
					// Already past the limit at a space: the line is split at the last space, or
					// before its last character when there is none. This space is not carried into
					// the new line.
					if(lastSpace==0)
					{
						//No space found, so break before the last character
						vLines.add(new String(strline.substring(0,strline.length()-1)));
						strline=strline.substring(strline.length()-1);
					}
					else
					{
						//Reached the end of the last word
						vLines.add(new String(strline.substring(0,lastSpace)));
						strline = strline.substring(lastSpace+1);//skip the space itself
						lastSpace  = 0;
					}
				}
			}
			else
			{
				strline += chr;
	
				widthSoFar = fontMetrics.stringWidth(strline);
				
				// When adding a character reaches the limit, the line breaks at the last space so
				// the current word moves down whole. With no space, the break falls before this
				// character, which starts the next line.
				if(widthSoFar >= widthMax)
				{
					if(lastSpace==0)
					{
						//No space found, so break before the last character
						vLines.add(new String(strline.substring(0,strline.length()-1)));
						strline=strline.substring(strline.length()-1);
					}
					else
					{
						//Reached the end of the last word
						vLines.add(new String(strline.substring(0,lastSpace)));
						strline = strline.substring(lastSpace+1);//skip the space itself
						lastSpace=0;
					}
				}
			}
		}
		
		// Keeps the last partial line; empty text returns an empty array.
		if(strline.length() > 0)
			vLines.add(new String(strline));
		
		String[] strLines=new String[vLines.size()]; 
		
		Object[] oLines=vLines.toArray();
		
		for(int i=0;i<vLines.size();i++)
			strLines[i]=(String)(oLines[i]);			
		
		return 	strLines;
		
	}
}
