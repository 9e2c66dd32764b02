/*
 * Turns comma-separated job records into a printable job-history report page and into a delimited
 * text export. The constructor splits each input string into a field array (createInfoTables), and
 * FormatInfo turns those arrays into tagged lines ("<Columns:...>", "<Data>", "<PageBreak>",
 * "<DataHeading>") that become m_content before the inherited setup calls run. Each job fills at
 * least two rows: the first holds ID, description, status, size and start time, the second holds
 * the end time, and further rows hold any overflow of the wrapped description. exportData reads
 * the same parsed table again to write titles, a header row and one unwrapped line per job.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class JobInfoDocumentPage extends MultiDocumentPage implements IDataExport
{
       /**
        * Filled by createInfoTables and read by both FormatInfo and exportData; each element is
        * the String[] from splitting one input string on commas.
        */
       Vector 	m_vtblJobs = null;

       /**
        * Positions of fields inside a split record. A record shorter than the largest index read
        * for its job type makes the array access throw, and String.split drops trailing empty
        * fields, so "a,b,,," yields only two elements.
        */
       static final int STARTTIME_INDEX = 1;
       static final int ENDTIME_INDEX   = 2;
       static final int JOBID_INDEX 	= 3;
       static final int JOBTYPE_INDEX   = 5;
       static final int JOBSTATUS_INDEX = 6;
       static final int TRANSFER_INDEX  = 7;
       static final int ELAPSE_INDEX    = 8;
       static final int VBARCODE_INDEX 	= 9;
       static final int PBARCODE_INDEX 	= 10;
       static final int TAPEID_INDEX    = 11;
       static final int PLIBID_INDEX 	= 12;
       static final int VLIBID_INDEX 	= 14;
       static final int DES_INDEX       = 17;
       
       static final int LAST_COL      = 18;
       
	/**
	 * Codes found in the status field; getStatus maps SUCCESS, COMPLETED and NO_DATA_ON_TAPE to
	 * the same Completed label.
	 */
	static final int JOB_STAT_SUCCESS 		= 0;
	static final int JOB_STAT_READY 		= 1;
	static final int JOB_STAT_RUNNING 		= 2;
	static final int JOB_STAT_COMPLETED 	= 3;
	static final int JOB_STAT_CANCELLED 	= 4;
	static final int JOB_STAT_FAILED 		= 5;
	static final int JOB_STAT_CANCEL 		= 6;
	static final int JOB_STAT_NO_DATA_ON_TAPE = 114;

	private GuiSANBridge m_guisb = null;

	public JobInfoDocumentPage(Component parentComponent, PageRequest pageRequest, String[] content, GuiSANBridge guisb)
	{
		super();
		LINES_PER_PAGE    = 58;
		MARGIN 			  = 8;
		
		m_columnFont	     = new Font("Dialog", Font.BOLD, 11);
		m_dataHeadingFont    = new Font("Dialog", Font.BOLD, 11);
		m_dataFont        	 = new Font("Dialog", Font.PLAIN, 11);
		m_subHeadingFont     = new Font("Dialog", Font.BOLD, 12);
		m_headingFont     	 = new Font("Dialog", Font.BOLD, 14);
		m_guisb = guisb;
		// m_parentComponent and m_dataFont must be set before FormatInfo runs, because wrapText
		// measures text with the parent component's font metrics.
		m_parentComponent = parentComponent;
		m_pageRequest     = pageRequest;
		// getTitles uses this helper to format the request's start and end dates.
		m_reportsUtil     = new ReportsUtil(m_pageRequest.getServerDateTime());

		// The result is false only for an empty array; a null array throws at info.length.
		boolean bCreatTables = createInfoTables(content);
		
		m_content = FormatInfo( bCreatTables );
		if ( m_content == null )
			return;

		initFontColorEtc();

		processChart();
		analyzeContent();
	}

	boolean createInfoTables(String[] info)
	{
		if ( info.length <= 0 )
			return false;

		if ( m_vtblJobs == null )
			m_vtblJobs = new Vector();

		// Cleared first so that a repeated call replaces the rows instead of appending to them.
		m_vtblJobs.clear();
		for (int i=0; i < info.length; i++)
			m_vtblJobs.add( info[i].split(",") );
		
		return true;
	}
	
	private String[] FormatInfo(boolean bCreatedTables)
	{
		Vector vInfo = new Vector();

		if ( !bCreatedTables )
		{
			addBlankLines(vInfo,1);
			vInfo.add( new String( "<DataHeading>" + ReportWizardStr.jobInfoFormatError_text ) );
		}
		else
		{			
			if ( m_vtblJobs == null || m_vtblJobs.size() < 1 )
			{
				addBlankLines(vInfo,1);
				vInfo.add( new String( "<DataHeading>" + ReportWizardStr.jobInfoDocNoData_text ) );	
			}
			else
			{
				String[] jobInfo = null;
				for (int i=0; i < m_vtblJobs.size(); i++) 
				{
					jobInfo = (String[])m_vtblJobs.get(i);
					// The column header is added once, before the first record, and is not
					// repeated after later page breaks.
					if ( i == 0 )
						addColumnInfo(vInfo);
					addJobInfo(vInfo, jobInfo);
				}
			}
		}

		String[] elements = new String[vInfo.size()];
		for(int i = 0; i < vInfo.size(); i++)
			elements[i] = (String)vInfo.elementAt(i);

		return elements;
	}

	/**
	 * Counts records since the last page break and persists across calls. Records 1 to 15 raise it
	 * to 15, so the 16th record is preceded by "<PageBreak>" and the counter restarts at 1.
	 */
	int recordsDisplayedThisPage = 0;

	private void addJobInfo(Vector vInfo, String[] oneJobRecord){

		if(recordsDisplayedThisPage >= 15)
		{
			vInfo.add("<PageBreak>");
			recordsDisplayedThisPage = 0;
		}
		// Both times are parsed as long, so a non-numeric field throws an uncaught
		// NumberFormatException. The "~" makes the start and end times, which sit on two rows,
		// read as a range.
		String tm0 = Util.getDateTimeUsingServerDateTime(m_guisb, Long.parseLong(oneJobRecord[STARTTIME_INDEX]))+"~";
		String tm1 = Util.getDateTimeUsingServerDateTime(m_guisb, Long.parseLong(oneJobRecord[ENDTIME_INDEX]));
		String description = getDescription(oneJobRecord);
		// 250 matches the width of the second column declared in addColumnInfo, so each wrapped
		// line fits one cell.
		String[] strLine = wrapText(description, m_dataFont, 250);
		
		
		StringBuffer rpl_info = new StringBuffer("<Data>");
		rpl_info.append(""+oneJobRecord[JOBID_INDEX]).append("\t");
		// An empty description wraps to zero lines, so a blank cell keeps the five tab-separated
		// columns aligned.
		if(strLine.length > 0)
			rpl_info.append(strLine[0]).append("\t");
		else
			rpl_info.append(" ").append("\t");
		
		rpl_info.append(getStatus(oneJobRecord)).append("\t");
		rpl_info.append(getTransferSizeMB(oneJobRecord)).append("\t");
		rpl_info.append(tm0);
		vInfo.add(rpl_info.toString());
		rpl_info = new StringBuffer("<Data>");
		rpl_info.append(" ").append("\t");
		if(strLine.length > 1)
			rpl_info.append(strLine[1]).append("\t");
		else
			rpl_info.append(" ").append("\t");
		rpl_info.append(" ").append("\t");
		rpl_info.append(" ").append("\t");
		rpl_info.append(tm1);
		vInfo.add(rpl_info.toString());
		
		// Description lines after the second each get their own row, with the other four cells
		// blank; a three-line description fills three rows.
		for(int i = 2; i < strLine.length; i++)
		{
			vInfo.add("<Data>"+" "+"\t"+strLine[i] + "\t"+" "+"\t"+" "+"\t"+" ");
		}
		
		recordsDisplayedThisPage++;
	}
	
	void addColumnInfo(Vector vInfo)
	{
		StringBuffer strbuf = new StringBuffer(  "<Columns:");
	   // Each entry is a width followed by the alignment L, one for each of the five tab-separated
	   // headings that follow, in the same order as the cells written by addJobInfo.
	   strbuf.append(40).append("L,").append(250).append("L,").append(100).append("L,").append(100).append("L,").append(200).append("L>")
	   			.append(ReportWizardStr.JobID).append('\t')
	   			.append(ReportWizardStr.JobType).append('\t')
	   			.append(ReportWizardStr.JobStatus).append('\t')
	   			.append(ReportWizardStr.JobTransferMB).append('\t')
	   			.append(ReportWizardStr.JobStartEndTime).append('\t');
	   vInfo.add( strbuf.toString() );	   
	}

	@Override
	public int exportData(String strSep,  File f,	boolean append)	{
		
		BufferedWriter bufferedOutput = null;
		try
		{
			FileWriter fw = new FileWriter(f, append);
			bufferedOutput = new BufferedWriter(fw);
			StringBuffer strBuf = null;
			if (!append)
			{
				if (m_strTitles != null && m_strTitles.length > 0)
				{
					for (int i = 0; i < m_strTitles.length; i++)
					{
						strBuf = new StringBuffer();
						strBuf.append(m_strTitles[i]);
						bufferedOutput.write(strBuf.toString());
						bufferedOutput.newLine();
					}//for
					bufferedOutput.newLine();
				}//if
			}//if

			strBuf = new StringBuffer();
			strBuf.append(ReportWizardStr.JobID + strSep);
			strBuf.append(ReportWizardStr.JobType + strSep);
			strBuf.append(ReportWizardStr.JobStatus + strSep);
			strBuf.append(ReportWizardStr.JobTransferMB + strSep);
			strBuf.append(ReportWizardStr.JobStartEndTime + strSep);
			bufferedOutput.write(strBuf.toString());
			bufferedOutput.newLine();
			
			String[] oneJobRecord = null;
			for(int i = 0; m_vtblJobs != null && i < m_vtblJobs.size(); i++)
			{ 
				oneJobRecord = (String[])m_vtblJobs.get(i);
				strBuf = new StringBuffer();
				strBuf.append(oneJobRecord[JOBID_INDEX] + strSep);
				String description = getDescription(oneJobRecord);
				strBuf.append(description + strSep);
				strBuf.append(getStatus(oneJobRecord) + strSep);
				strBuf.append(getTransferSizeMB(oneJobRecord) + strSep);
				// Unlike the page, the export puts the start and end times in one field joined by
				// "~".
				String tm = Util.getDateTimeUsingServerDateTime(m_guisb, Long.parseLong(oneJobRecord[STARTTIME_INDEX])) + "~" + 
				                Util.getDateTimeUsingServerDateTime(m_guisb, Long.parseLong(oneJobRecord[ENDTIME_INDEX]));
				strBuf.append(tm + strSep);
				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}
			
			bufferedOutput.close();
			fw.close();

			return 0;
 		}
		catch( IOException e )
		{
			return 1;
		}
		finally
		{
			// Closing the BufferedWriter a second time after the explicit close has no effect; the
			// close here matters when an exception skipped the earlier one.
			if (bufferedOutput != null)
			{
				try { bufferedOutput.close(); } catch (IOException e) {}
			}
		}
		
	}
	
	
	@Override
	protected String[] getTitles(String[] subTitles)
	{
		
		// Layout: index 0 is the report title, index 1 the bridge name, then the subtitles, and
		// the last index the date range. With two subtitles, nLines is 5: subtitles at 2 and 3,
		// dates at 4.
		int nLines = (subTitles==null) ? 3 : (3 + subTitles.length);
		String[] strTitles = new String[nLines];
	
		strTitles[0] = ReportType.getReportTitle(m_pageRequest.getReportType());
		strTitles[1] = m_pageRequest.getSANBridgeName();
		if (subTitles != null)
		{
			for ( int i = 0; i < subTitles.length; i++)
				strTitles[i+2] = subTitles[i];			
		}

		String startTime = m_reportsUtil.getDateString(m_pageRequest.getStartDateTime());
		String endTime = m_reportsUtil.getDateString(m_pageRequest.getEndDateTime());
		// When both dates format the same, for example a single-day report, only one date is
		// shown.
		strTitles[nLines-1] = startTime.equals(endTime) ? startTime : (startTime + " - " + endTime); 

		return strTitles;

	}
	
	private String getStatus(String[] oneJobRecord)
	{
		String status = oneJobRecord[JOBSTATUS_INDEX].trim();
		// The trimmed field must be an integer, otherwise NumberFormatException is thrown;
		// unlisted codes fall to the Unknown label.
		int jobStatus = Integer.parseInt(status);
		switch (jobStatus)
		{
			case JOB_STAT_READY:
			return ReportWizardStr.JobStatusReady;

			case JOB_STAT_RUNNING:
			return ReportWizardStr.JobStatusRunning;

			case JOB_STAT_COMPLETED:
			return ReportWizardStr.JobStatusCompleted;

			case JOB_STAT_CANCELLED:
			return ReportWizardStr.JobStatusCancelled;

			case JOB_STAT_FAILED:
			return ReportWizardStr.JobStatusFailed;

			case JOB_STAT_SUCCESS:
			return ReportWizardStr.JobStatusCompleted;

			case JOB_STAT_CANCEL:
			return ReportWizardStr.JobStatusCancel;

			case JOB_STAT_NO_DATA_ON_TAPE:
			return ReportWizardStr.JobStatusCompleted;

			default:
			return ReportWizardStr.JobStatusUnknown;
		}
	}
	
	
	private String wrapBarcode(String barcode)
	{
		// Null or empty barcodes are shown as "N/A".
		if(barcode != null && barcode.length() > 0)
			return barcode;
		return "N/A";
	}


	/**
	 * Export types 1 to 4 pass the VBARCODE, PBARCODE and PLIBID fields, while import types 5 to 9
	 * pass PBARCODE, PLIBID, VBARCODE and VLIBID. The arguments are joined with tabs and "\t" is
	 * handed to formatMessage as the separator. Type 10 and any other type return "", and type 10
	 * also prints a message to stderr.
	 */
	private String getDescription(String[] oneJobRecord)
	{
		String type = null, description = "";
		int jobType = 0;
		String args[] = new String[2]; 
		type = oneJobRecord[JOBTYPE_INDEX].trim();
		jobType = Integer.parseInt(type);
		switch (jobType)
		{
			case 1:
			description = Util.formatMessage(ReportWizardStr.JobExportCopyDrv_desc, wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX], "\t");
			break;

			case 2:
			description = Util.formatMessage(ReportWizardStr.JobExportMoveDrv_desc, wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX], "\t");
			break;

			case 3:
			description = Util.formatMessage(ReportWizardStr.JobExportCopyLib_desc, wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX], "\t");
			break;

			case 4:
			description = Util.formatMessage(ReportWizardStr.JobExportMoveLib_desc, wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX], "\t");
			break;

			case 5:
			description = Util.formatMessage(ReportWizardStr.JobImportCopyDrv_desc, wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX]+"\t"+wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+oneJobRecord[VLIBID_INDEX], "\t");
			break;

			case 6:
			description = Util.formatMessage(ReportWizardStr.JobImportRecycleDrv_desc, wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX]+"\t"+wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+oneJobRecord[VLIBID_INDEX], "\t");
			break;

			case 7:
			description = Util.formatMessage(ReportWizardStr.JobImportCopyLib_desc,  wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX]+"\t"+wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+oneJobRecord[VLIBID_INDEX], "\t");
			break;

			case 8:
			description = Util.formatMessage(ReportWizardStr.JobImportRecycleLib_desc, wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX]+"\t"+wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+oneJobRecord[VLIBID_INDEX], "\t");
			break;

			case 9:
			description = Util.formatMessage(ReportWizardStr.JobImportSyncScratchWCopy_desc, wrapBarcode(oneJobRecord[PBARCODE_INDEX])+"\t"+oneJobRecord[PLIBID_INDEX]+"\t"+wrapBarcode(oneJobRecord[VBARCODE_INDEX])+"\t"+oneJobRecord[VLIBID_INDEX], "\t");
			break;

			case 10: // MOVE_TAPE_IESLOT
			System.err.println("! MOVE_TAPE_IESLOT type of job shouldn't get reported.");
			break;
		}
		return description;
	}
	
	private String getTransferSizeMB(String[] oneJobRecord)
	{
		// Returned as trimmed, with no unit conversion.
		String size = oneJobRecord[TRANSFER_INDEX].trim();
		return size;
	}
	
	/**
	 * Greedy word wrap by pixel width. Characters build up in strline, and lastSpace holds the
	 * position of the last space kept in it, with 0 meaning none. Leading spaces are skipped, so
	 * position 0 is never a real space. When a line reaches widthMax it is cut at lastSpace, or,
	 * with no space, just before the newest character, and the remainder starts the next line.
	 */
	public String[] wrapText(String text, Font txtFont, int widthMax) {
		
		Vector vLines = new Vector();
		FontMetrics fontMetrics = m_parentComponent.getFontMetrics(txtFont);
		int charIndex = 0;
		int textLen = text.length();
		int lastSpace = 0;//space
		String strline = new String();
		int widthSoFar = 0;
		while(charIndex < textLen)
		{
			char chr = text.charAt(charIndex++);
			if(chr == ' ')
			{
				if(strline.length() == 0)
				{
					continue;
				}
				// The width is measured without the space, so a line that fills exactly widthMax
				// is emitted whole and the space is dropped.
				widthSoFar = fontMetrics.stringWidth(strline);
				if(widthSoFar < widthMax)
				{
					strline+=chr;
					lastSpace = strline.length()-1;
				}
				else if(widthSoFar == widthMax)
				{
					vLines.add(new String(strline));
					strline = "";
					lastSpace = 0;
				}
				else if(lastSpace == 0) // for very long text without space
				{
					// No space to break at: everything but the last character is emitted, and that
					// character starts the new line.
					vLines.add(new String(strline.substring(0, strline.length()-1)));
					strline = strline.substring(strline.length()-1);
				}
				else
				{	
					// Cuts at the last space, drops the space itself, and carries the partial word
					// after it into the next line.
					vLines.add(new String(strline.substring(0, lastSpace)));
					strline = strline.substring(lastSpace+1);
					
					lastSpace = 0;
				}
			}
			else
			{
				strline += chr;
				widthSoFar = fontMetrics.stringWidth(strline);
				// For example, if "copy tapeX" first reaches the limit with lastSpace at 4, "copy"
				// is emitted and "tapeX" carries over.
				if(widthSoFar >= widthMax)
				{
					if(lastSpace == 0) // for very long text without space
					{
						vLines.add(new String(strline.substring(0, strline.length()-1)));
						strline = strline.substring(strline.length()-1);
					}
					else
					{	
						vLines.add(new String(strline.substring(0, lastSpace)));
						strline = strline.substring(lastSpace+1);
						lastSpace = 0;
					}
				}
			}
		}
		// Flushes the final partial line; empty input returns a zero-length array.
		if(strline.length() > 0)
		{
			vLines.add(new String(strline));
		}
		
		String[] strLines = new String[vLines.size()];
		Object[] oLines = vLines.toArray();
		for(int i = 0; i < vLines.size(); i++)
		{
			strLines[i] = (String)oLines[i];
		}
		
		return strLines;
	}

}
