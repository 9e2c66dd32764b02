/*
 * Builds a paged tape information report from raw strings. The constructor splits each input
 * string on ';' into a cell array kept in m_vtblTapes. FormatInfo then turns those arrays into
 * tagged lines: a "<Columns:" line with offsets and headings before the first row, then one
 * "<Data>" line of tab-separated cells per tape. For empty input it produces a single
 * "<DataHeading>" line instead. The lines go into the inherited m_content before the inherited
 * setup steps run, and placement comes from getXPos, getWidth(int) and needWrapping.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.iface.IDataExport;

import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class VTapeInfoDocumentPage extends MultiDocumentPage implements IDataExport {
	Vector m_vtblTapes= null;
	
	static final int COL_NUM = 9;	
	static final int COL_TAPE_NAME= 0;
	static final int COL_TAPE_VID = 1;
	static final int COL_TAPE_BARCODE = 2;
	static final int COL_TAPE_SIZE= 3;
	static final int COL_TAPE_LOCATION=4;
	static final int COL_TAPE_MAXCAPACITY = 5;
	static final int COL_TAPE_USEDSIZE = 6;
	static final int COL_TAPE_ACTUALSIZE = 7;
	static final int COL_TAPE_COMPRESSION_RATIO = 8;
	

	
	public VTapeInfoDocumentPage(Component parentComponent, PageRequest pageRequest, String[] content ) {
		LINES_PER_PAGE = 40;
		MARGIN = 8;
		m_columnFont = new Font("Dialog", Font.BOLD, 11);
		m_dataHeadingFont= new Font("Dialog", Font.BOLD, 11);
		m_dataFont = new Font("Dialog", Font.PLAIN, 11);
		m_subHeadingFont = new Font("Dialog", Font.BOLD, 12);
		m_headingFont = new Font("Dialog", Font.BOLD, 14);
		m_parentComponent = parentComponent;
		m_pageRequest = pageRequest;
		m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());
		// This must run before FormatInfo, which reads the m_vtblTapes filled here.
		boolean bCreatTables=createInfoTables(content);
		m_content =	FormatInfo(bCreatTables);
		if(m_content==null) return;
		initFontColorEtc();
		processChart();
		analyzeContent();
	}

	@Override
	protected String[] getTitles(String[] subTitles) {
		// The lines are the title, the bridge name, any subtitles, then the start date last. With
		// two subtitles that is 5 lines with the date at index 4; with none, the date lands at
		// index 2.
		int nLines=subTitles==null?3:(3+subTitles.length);
		String[] strTitles=new String[nLines];
		strTitles[0]=ReportType.getReportTitle(m_pageRequest.getReportType());
		 strTitles[1]=m_pageRequest.getSANBridgeName();
		 if(subTitles!=null)
			 for(int i=0; i<subTitles.length; i++)
				 strTitles[2+i]=subTitles[i];
		 strTitles[nLines-1]=m_reportsUtil.getDateString(m_pageRequest.getStartDateTime());
		return strTitles;
	}
	

	/**
	 * Format a vector of String array into a set of String lines that can be
	 * displayed on or exported on the page(s).
	 * 
	 * @param bCreatedTables
	 * @return the formatted lines
	 */
	private String[] FormatInfo( boolean bCreatedTables) {
	
		java.util.Vector vInfo = new java.util.Vector();
		String[] tapeInfo = null;
	
		if (bCreatedTables == false) {
			addBlankLines(vInfo, 1);
			vInfo.add(new String("<DataHeading>" + ReportWizardStr.jobInfoFormatError_text));
		}
		else {
				if (m_vtblTapes == null || m_vtblTapes.size() < 1) {
				addBlankLines(vInfo, 1);
				vInfo.add(new String("<DataHeading>" + ReportWizardStr.jobInfoDocNoData_text));
																
			}
			else {
				for (int i = 0; i < m_vtblTapes.size(); i++) {
					tapeInfo = (String[]) m_vtblTapes.get(i);
					// The column header line is emitted once, just before the first data line.
					if (i == 0) {
						addColumnInfo(vInfo);
					}
					addTapeInfo(vInfo, tapeInfo);
				}
			}
		}
		String[] elements = new String[vInfo.size()];
		for (int i=0; i<vInfo.size(); i++)
			elements[i]=(String)vInfo.elementAt(i);
		return elements;
	}

	private int getXPos(int nCol) {
		int x = 0;
		// The width is 980 - 4 = 976. Each case sets x to its own column's fraction of that width,
		// not a running total, and the compound assignment truncates to int. For example, column 2
		// gives 976 * 0.10 = 97.6, so the result is 97 + 4 = 101.
		int width = getWidth()-MARGIN/2;
	    int x0 = MARGIN/2;
		switch (nCol) {
			case COL_TAPE_NAME:
				x += width * 0.15;
				break;
			case COL_TAPE_VID:
				x += width * 0.08;
				break;
			case COL_TAPE_BARCODE:
				x += width * 0.10;
				break;
			case COL_TAPE_SIZE:
				x +=  width * 0.07;
				break;
			case COL_TAPE_LOCATION:
				x += width * 0.07;
				break;
			case COL_TAPE_MAXCAPACITY:
				x += width * 0.05;
				break;
			case COL_TAPE_USEDSIZE:
				x += width * 0.06;
				break;
			case COL_TAPE_ACTUALSIZE:
				x += width * 0.06;
				break;
			case COL_TAPE_COMPRESSION_RATIO:
				x += width * 0.08;
				break;
			default:
				x = 0;
		}
		return x + x0;
	}
	
	public int getWidth(int nCol) {
		int width;
		// The last column has no next offset to measure against, so it gets a fixed 50. Every
		// other column spans to the next offset, less MARGIN.
		if (nCol == COL_TAPE_COMPRESSION_RATIO) //compression ratio
			return 50;
		else
			width= getXPos(nCol + 1) - getXPos(nCol) - MARGIN;
		return width;
	}

	void addColumnInfo(Vector vInfo) {
		// The line is "<Columns:" followed by nine comma-separated entries, each an offset plus a
		// letter, closed by ">". Then come the tab-separated headings with a trailing tab; the
		// first two headings reuse the library report strings.
		StringBuffer strbuf = new StringBuffer("<Columns:");
		strbuf.append(getXPos(0)).append("L,")
			    .append( getXPos(1)).append("L,")
			    .append( getXPos(2)).append("L,")
			    .append( getXPos(3)).append("R,")
			    .append( getXPos(4)).append("C,")
			    .append( getXPos(5)).append("R,")
			    .append( getXPos(6)).append("R,")
			    .append( getXPos(7)).append("R,")
			    .append( getXPos(8)).append("C>")
			    .append(ReportWizardStr.VLibInfo_Col_Name).append('\t')
				.append(ReportWizardStr.VLibInfo_Col_VID).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_Barcode).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_Size).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_Location).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_MaxCapacity).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_UsedSize).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_ActualSize).append('\t')
				.append(ReportWizardStr.VTapeInfo_Col_CompressionRatio).append('\t');
		vInfo.add(strbuf.toString());
	}
	/**
	 * Counts the lines added since the last wrap at LINES_PER_PAGE (40); it resets to 0 before the
	 * 41st line is added.
	 */
	int recordsDisplayedThisPage = 0;
	
	
	private void addTapeInfo(Vector vInfo, String[] m_vrecord) {
		if (recordsDisplayedThisPage >= LINES_PER_PAGE) {
			recordsDisplayedThisPage = 0;
		}
		StringBuffer rpl_info = new StringBuffer("<Data>");
			// A record with one cell (an input string without ';') is padded with eight blank
			// cells, so every data line has nine cells.
			if(m_vrecord.length==1) {
				rpl_info.append(m_vrecord[0]).append('\t').append(' ').append('\t')
										.append(' ').append('\t').append(' ').append('\t')
										.append(' ').append('\t').append(' ').append('\t')
										.append(' ').append('\t').append(' ').append('\t')
										.append(' ').append('\t');
			}
			else { // simply add one array of info from the Vector 
				for(int i=0; i<m_vrecord.length; i++) rpl_info.append(m_vrecord[i]).append('\t');
			}
			vInfo.add(rpl_info.toString());
			recordsDisplayedThisPage++;
	}
	

	
	String getFormattedDate(long nDate, String pattern) {
		// nDate is in seconds, and zero or negative yields a single space. For example, 60 becomes
		// a Date 60000 ms after the epoch, formatted in the default time zone.
		if (nDate <= 0) {
			return " ";
		}
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		Date dateInput = new Date(nDate * 1000);
		return formatter.format(dateInput);
	}

	

	
	boolean createInfoTables(String[] info) {
		// An empty array returns false, which makes FormatInfo emit the format error line.
		if(info.length<=0)return false;
		if (m_vtblTapes == null)
			m_vtblTapes = new Vector();
		m_vtblTapes.clear();
		for(int i=0; i < info.length; i++){
			// String.split drops trailing empty strings, so "a;b;;" gives two cells, not four.
			m_vtblTapes.add(info[i].split(";")); 
		}
		return true;
		
	}
	

	public boolean needWrapping(int nCol) {
		// Only the name (0) and location (4) columns may wrap.
		if(nCol == 4 || nCol == 0) //Location 
			return true;
		else 
			return false;
	}
	
	/**
	 * This page is 980 wide and 720 high, and getXPos spreads its columns across this width.
	 */
	protected final int getWidth() {
		return 980;
	}

	protected final int getHeight() {
		return 720;
	}
	

}
