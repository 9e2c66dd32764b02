/*
 * Renders and exports a throughput table with one row per time interval: start and end time, data
 * read and data write, plus memory and CPU when both arrays are given. The constructor turns the
 * request's time unit and count into a Calendar field and amount per row, then setThroughputInfo
 * stores the arrays and builds the headings, with 6 columns when memory and CPU are both present
 * and 4 otherwise. create and draw paint the stored arrays. Their page-number overloads, when the
 * request holds a valid data set for that page, use that set's name and read/write arrays instead.
 * exportData writes the same table as separated text, and refreshSectionData makes a named data
 * set current and reloads the read and write arrays from it.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.iface.IDataExport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Creates a Throughput section.
 */

public class ThroughputSectionData extends PageSectionData
											implements IDataExport
{
	static final int DEFAULT_CHART_TITLE_SPACE = 6;
	/**
	 * Column indexes into m_strHeadings and into the layout of getXPos; indexes 4 and 5 exist only
	 * when m_nColumns is 6.
	 */
	static final int COL_START_TIME  = 0;
	static final int COL_END_TIME	 = 1;
	static final int COL_DATA_READ   = 2;
	static final int COL_DATA_WRITE  = 3;
	static final int COL_MEM		 = 4;
	static final int COL_CPU		 = 5;

	static final int MARGIN = 20;
	static final int TOP_MARGIN = 20;

	Color m_textColor  		= Color.black;
	Font  m_headingFont 	= new Font("Dialog", Font.BOLD, 11);
	Font  m_textFont 		= new Font("Dialog", Font.PLAIN, 11);
	Color m_background 		= Color.white;

	PageRequest m_pageRequest = null;
	long[]		m_dataReadValues  = null;
	long[]		m_dataWriteValues  = null;	// data write throughput
	long[]		m_memoryUsage	  = null;	// Memory
	long[]		m_CPUUsage		  = null;	// CPU

	Component m_parentComponent = null;

	long	  m_reportStartDateTime = 0;
	long	  m_reportEndDateTime = 0;
	int		  m_nTimeUnit = 0;
	int		  m_nUnits = 0;
	int		  m_nField = 0;
	int		  m_nAmount = 0;

	String[]  m_strTitles = null;
	Color[]   m_titleColors = null;
	Font[]	  m_titleFonts = null;
	String[]  m_strHeadings = null;
	/**
	 * Either 4 or 6, set by setThroughputInfo, and it sizes both the headings and the layout.
	 */
	int		  m_nColumns = 4;

	ReportsUtil	m_reportsUtil = null;

	public ThroughputSectionData(Component  parentComponent,
								 PageRequest pageRequest,
								 String[]	 strTitles,
								 Color[]	 titleColors,
								 Font[]	 	 titleFonts,
								 long[]		 readData,
								 long[]		 writeData,
								 String		 strDataUnit)
	{
		// Passes null memory and CPU arrays, so setThroughputInfo builds a 4-column table and the
		// empty memory unit is never shown.
		this(parentComponent, pageRequest, strTitles, titleColors, titleFonts, readData,
			 writeData, null, null, strDataUnit, "");
	}

	public ThroughputSectionData(Component  parentComponent,
								 PageRequest pageRequest,
								 String[]	 strTitles,
								 Color[]	 titleColors,
								 Font[]	 	 titleFonts,
								 long[]		 readData,
								 long[]		 writeData,
								 long[]		 mem,
								 long[]		 cpu,
								 String		 strDataUnit,
								 String		 strMemUnit)
	{
		m_parentComponent = parentComponent;
		m_pageRequest = pageRequest;

		// find out date
		m_reportsUtil = new ReportsUtil(pageRequest.getServerDateTime());
		// Only the start time seeds the rows; the number of rows comes from the length of the read
		// array.
		m_reportStartDateTime = pageRequest.getStartDateTime();
		m_reportEndDateTime = pageRequest.getEndDateTime();
		m_nTimeUnit = pageRequest.getTimeUnit();
		m_nUnits = pageRequest.getUnits();

		// calendar field and amount covered by one row
		switch (m_nTimeUnit) {

			// Each case sets how far one row reaches. For example, time unit 4 with 2 units gives
			// Calendar.DATE and 14 days per row, and unit 5 counts a month as 30 days. Any other
			// unit leaves the field and amount at 0.
			case 1:
				m_nField = Calendar.MINUTE;
				m_nAmount = m_nUnits;
				break;
			case 2:
				m_nField = Calendar.HOUR;
				m_nAmount = m_nUnits;
				break;
			case 3:
				m_nField = Calendar.DATE;
				m_nAmount = m_nUnits;
				break;
			case 4:
				m_nField = Calendar.DATE;
				m_nAmount = 7*m_nUnits;
				break;
			case 5:
				m_nField = Calendar.DATE;
				m_nAmount = 30*m_nUnits;
				break;
			default:
				break;
		}

		setThroughputInfo(strTitles, titleColors, titleFonts, readData, writeData, mem, cpu, strDataUnit, strMemUnit);
	}

	public void setThroughputInfo(String[] strTitles,
								  Color[]	  titleColors,
								  Font[]	  titleFonts,
								  long[]	  readData,
								  long[]	  writeData,
								  long[]	  mem,
								  long[]	  cpu,
								  String	  strDataUnit,
								  String	  strMemUnit)
	{
		m_strTitles = strTitles;
		m_titleColors = titleColors;
		m_titleFonts = titleFonts;
		m_dataReadValues = readData;
		m_dataWriteValues = writeData;
		m_memoryUsage = mem;
		m_CPUUsage = cpu;
		// Memory and CPU columns appear only when both arrays are non-null; a single one of them
		// is ignored.
		m_nColumns = (m_memoryUsage != null && m_CPUUsage != null) ? 6 : 4;

		m_strHeadings = new String[m_nColumns];
		m_strHeadings[COL_START_TIME] = ReportWizardStr.Column_StartTime_text;
		m_strHeadings[COL_END_TIME]   = ReportWizardStr.Column_EndTime_text;
		m_strHeadings[COL_DATA_READ]  = ReportWizardStr.Column_DataRead_text + " (" + strDataUnit + ")";
		m_strHeadings[COL_DATA_WRITE] = ReportWizardStr.Column_DataWrite_text  + " (" + strDataUnit + ")";
		if (m_nColumns > 4) {

			m_strHeadings[COL_MEM] = ReportWizardStr.Column_Memory_text + "(" + strMemUnit + ")";
			m_strHeadings[COL_CPU] = ReportWizardStr.Column_CPU_text;
		}
	}

	public BufferedImage create (Graphics g, boolean bClear)
	{
		BufferedImage bi = null;

		bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear, m_background);

		// draw the section border
		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, getWidth()-1, getHeight()-1);

		create_(g2, 0, 0);
		g2.dispose();

		return bi;
	}

	public void draw(Graphics g, int x, int y, boolean bClear)
	{
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false, m_background);

		create_(g2, x, y);
		g2.dispose();
	}

	public BufferedImage create (Graphics g, boolean bClear, int nDisplayPage)
	{
		// check if there are dataset. If no, display one page only.
		if (!m_pageRequest.hasDataSets() || !m_pageRequest.isValidDataSet(nDisplayPage)) {

			return create(g, bClear);
		}

		BufferedImage bi = null;

		bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear, m_background);

		// draw the section border
		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, getWidth()-1, getHeight()-1);

		Vector dataSetRow = m_pageRequest.getDataSet(nDisplayPage);

		// override resource name
		String[] strTitles = new String[m_strTitles.length];
		for (int i = 0; i < m_strTitles.length; i++) {

			strTitles[i] = m_strTitles[i];
		}
		strTitles[m_strTitles.length-2] = ReportWizardStr.Subtitle_ResourceName_text + (String) dataSetRow.elementAt(PageRequest.DATASET_COL_NAME);

		// get data read values
		long[] readData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_READ_DATA);

		// get data write values
		long[] writeData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_WRITE_DATA);

		// Data-set pages pass no memory or CPU arrays, so those cells stay empty even in a
		// 6-column layout.
		create_(g2, 0, 0, strTitles, readData, writeData, null, null);
		g2.dispose();

		return bi;
	}

	public void draw(Graphics g, int x, int y, boolean bClear, int nDisplayPage)
	{
		if (!m_pageRequest.hasDataSets() || !m_pageRequest.isValidDataSet(nDisplayPage)) {

			draw(g, x, y, bClear);
			return;
		}

		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false, m_background);

		Vector dataSetRow = m_pageRequest.getDataSet(nDisplayPage);

		// override resource name
		String[] strTitles = new String[m_strTitles.length];
		for (int i = 0; i < m_strTitles.length; i++) {

			strTitles[i] = m_strTitles[i];
		}
		strTitles[m_strTitles.length-2] = ReportWizardStr.Subtitle_ResourceName_text + (String) dataSetRow.elementAt(PageRequest.DATASET_COL_NAME);

		// get data read values
		long[] readData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_READ_DATA);

		// get data write values
		long[] writeData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_WRITE_DATA);

		create_(g2, 0, 0, strTitles, readData, writeData, null, null);
		g2.dispose();
	}

	public void setOptions()
	{
	}

	public int getWidth()	{ return 720; }
	public int getHeight()	{ return 980; }
	public void setWidth(int nWidth) {}
	public void setHeight(int nHeight) {}

	private void create_(Graphics2D g2, int x, int y)
	{
		// display with the original data
		create_(g2, x, y, m_strTitles, m_dataReadValues, m_dataWriteValues, m_memoryUsage, m_CPUUsage);
	}

	private void create_(Graphics2D g2,
						 int x,
						 int y,
						 String[] strTitles,
						 long[] dataReadValues,
						 long[] dataWriteValues,
						 long[] memoryUsage,
						 long[] CPUUsage)
	{
		y += TOP_MARGIN;

		if (strTitles != null && strTitles.length > 0) {

			for (int i = 0; i < strTitles.length; i++) {

				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);
				Dimension dmStr = GraphicsUtil.drawString(g2, strTitles[i],
														  x, y+GraphicsUtil.getFontHeight(g2)*2/3, getWidth(),
														  0);
				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
			}
		}
		y += GraphicsUtil.getFontHeight(g2);

		// Each of the first four columns takes two units and memory and CPU take one each. With 4
		// columns (720-40)/8 = 85, and with 6 columns 680/10 = 68, so the table fills 680 pixels.
		int nColWidth = (getWidth()-MARGIN*2)/(m_nColumns+4);
		g2.setColor(m_textColor);
		g2.setFont(m_headingFont);

		// print heading
		for (int i = 0; i < m_nColumns; i++) {

			int xPos = x+getXPos(i, nColWidth)+MARGIN;
			// Time headings use alignment code 2 and the numeric headings use 4, matching the row
			// cells drawn below.
			int nAlignment = (i < 2) ? 2 : 4;
			// Indexes 0 to 3 get a double-width slot, and memory and CPU a single one.
			int nWidth = (i < COL_DATA_WRITE+1) ? nColWidth*2 : nColWidth;
			GraphicsUtil.drawString(g2, m_strHeadings[i],
									 xPos,
									 y+GraphicsUtil.getFontHeight(g2)*2/3,
									 nWidth,
									 nAlignment);
		}
		y += GraphicsUtil.getFontHeight(g2);
		g2.drawLine(x, y, x+getWidth()-1, y);
		y += DEFAULT_CHART_TITLE_SPACE;

		// display one row per time interval
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		g2.setFont(m_textFont);
		long nStartTime = m_reportStartDateTime;
		// Each interval ends one unit before the next interval starts, because the next start is
		// set to this end plus one.
		long nEndTime = m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount) - 1;

		// The write array, and the memory and CPU arrays when they are drawn, must have at least
		// as many entries as the read array.
		for (int i = 0; i < dataReadValues.length; i++) {

			String strStartTime = m_reportsUtil.getDateString(nStartTime) + " " + m_reportsUtil.getTimeString(nStartTime);
			String strEndTime = m_reportsUtil.getDateString(nEndTime) + " " + m_reportsUtil.getTimeString(nEndTime);

			// print start time
			GraphicsUtil.drawString(g2, strStartTime,
									x+getXPos(COL_START_TIME, nColWidth)+MARGIN,
									y+GraphicsUtil.getFontHeight(g2)*2/3,
									getWidth(),
									2);

			// print end time
			GraphicsUtil.drawString(g2, strEndTime,
									x+getXPos(COL_END_TIME, nColWidth)+MARGIN,
									y+GraphicsUtil.getFontHeight(g2)*2/3,
									getWidth(),
									2);

			GraphicsUtil.drawString(g2, df.format(dataReadValues[i]),
									x+getXPos(COL_DATA_READ, nColWidth)+MARGIN,
									y+GraphicsUtil.getFontHeight(g2)*2/3,
									nColWidth*2,
									4);
			GraphicsUtil.drawString(g2, df.format(dataWriteValues[i]),
									x+getXPos(COL_DATA_WRITE, nColWidth)+MARGIN,
									y+GraphicsUtil.getFontHeight(g2)*2/3,
									nColWidth*2,
									4);

			// Memory and CPU
			if (m_nColumns > 4 && memoryUsage != null && CPUUsage != null) {

				GraphicsUtil.drawString(g2, df.format(memoryUsage[i]),
									    x+getXPos(COL_MEM, nColWidth)+MARGIN,
									    y+GraphicsUtil.getFontHeight(g2)*2/3,
									    nColWidth,
									    4);
				GraphicsUtil.drawString(g2, df.format(CPUUsage[i]), x+getXPos(COL_CPU, nColWidth)+MARGIN,
										y+GraphicsUtil.getFontHeight(g2)*2/3,
										nColWidth,
										4);
			}

			nStartTime = nEndTime+1;
			nEndTime = m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount)-1;
			y += GraphicsUtil.getFontHeight(g2);
		}
	}

	/**
	 * Maps a column to its left offset. With nColWidth 68 the offsets are 0, 151, 272, 408, 544
	 * and 612, and the last column ends at 680.
	 */
	private int getXPos(int nCol, int nColWidth)
	{
		if (nCol == COL_START_TIME) {

			return 0;
		} else	if (nCol == COL_END_TIME) {

			// The end-time column begins 15 pixels beyond the start column's double slot.
			return (2*nColWidth+15);

		} else if (nCol > COL_END_TIME && nCol <= COL_DATA_WRITE) {

			return nCol*nColWidth*2;
		}

		return (nColWidth*4+nCol*nColWidth);
	}

	/**
	 * Titles and a blank line are written only when starting a new file (append false). Headers
	 * and one line per interval follow. Returns the rows' result (0 when all are written), or 1 if
	 * an IOException escapes here.
	 */
	public int exportData(String strSep, File f, boolean append)
	{
		// Starts as failure so that the IOException path reports 1.
		int ret = 1;
		FileWriter fw = null;

		try {

			fw = new FileWriter(f, append);
			BufferedWriter bufferedOutput = new BufferedWriter(fw);

			// print title
			StringBuffer strBuf = null;
			// When appending, titles are skipped and only a new header line and new rows are
			// added.
			if (!append) {

				if (m_strTitles != null && m_strTitles.length > 0) {

					for (int i = 0; i < m_strTitles.length; i++) {

						strBuf = new StringBuffer();
						strBuf.append(m_strTitles[i]);
						bufferedOutput.write(strBuf.toString());
						bufferedOutput.newLine();
					}
					bufferedOutput.newLine();
				}
			}

			// print headers
			if (m_nColumns > 0) {

				strBuf = new StringBuffer();
				// A leading separator leaves an empty header cell above the data-set name that
				// _exportData puts first on each row.
				if (m_pageRequest.hasDataSets()) {
					strBuf.append(strSep);
				}
				for (int i = 0; i < m_nColumns; i++) {

					strBuf.append(m_strHeadings[i] + strSep);
				}
				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}

			// print info
			if (m_pageRequest.hasDataSets()) {

				Vector dataSets = m_pageRequest.getDataSets();
				if (dataSets != null && dataSets.size() > 0) {

					for (int i = 0; i < dataSets.size(); i++) {

						Vector dataSetRow = m_pageRequest.getDataSet(i);
						String strDataSetName = (String) dataSetRow.elementAt(PageRequest.DATASET_COL_NAME);
						long[] readData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_READ_DATA);
						long[] writeData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_WRITE_DATA);

						// Stops at the first data set that fails to write, and that set's result
						// is returned.
						ret = _exportData(strSep, bufferedOutput, strDataSetName,
										  		readData, writeData, null, null);
						if (ret != 0) {
							break;
						}
					}
				}
			} else {

				ret = _exportData(strSep, bufferedOutput, null, m_dataReadValues, m_dataWriteValues, m_memoryUsage, m_CPUUsage);
			}

	        // Closing the buffered writer flushes its content to the file before the FileWriter is
	        // closed.
	        bufferedOutput.close();
	        fw.close();

			return ret;

		} catch (IOException e) {

			ret = 1;
			// On failure only the FileWriter is closed, so text still buffered in the
			// BufferedWriter is not written.
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e2) {
				}
			}
		}

		return ret;
	}

	/**
	 * Writes one line per interval: an optional set name, start, end, read and write, then memory
	 * and CPU when both are given. Unlike the header line, rows have no trailing separator, for
	 * example "start,end,100,200". It returns 0 on success and 1 on IOException.
	 */
	int _exportData(String strSep,
					BufferedWriter bufferedOutput,
					String strDataSetName,
					long[] dataReadValues,
					long[] dataWriteValues,
					long[] memoryUsage,
					long[] CPUUsage)
	{
		try {

			long nStartTime = m_reportStartDateTime;
			// The interval clock restarts for each call, so every data set's rows cover the same
			// time ranges.
			long nEndTime = m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount) - 1;

			for (int i = 0; i < dataReadValues.length; i++) {

				StringBuffer strBuf = new StringBuffer();

				// print data set name
				if (strDataSetName != null && strDataSetName.length() > 0) {

					strBuf.append(strDataSetName + strSep);
				}

				String strStartTime = m_reportsUtil.getDateString(nStartTime) + " " + m_reportsUtil.getTimeString(nStartTime);
				String strEndTime = m_reportsUtil.getDateString(nEndTime) + " " + m_reportsUtil.getTimeString(nEndTime);

				// print start time
				strBuf.append(strStartTime + strSep);

				// print end time
				strBuf.append(strEndTime + strSep);

				strBuf.append(String.valueOf(dataReadValues[i]) + strSep);	// Data read
				strBuf.append(String.valueOf(dataWriteValues[i]) +
						((memoryUsage != null && CPUUsage != null) ? strSep : "")); // Data write

				if (memoryUsage != null && CPUUsage != null) {

					strBuf.append(String.valueOf(memoryUsage[i]) + strSep); // Memory
					strBuf.append(String.valueOf(CPUUsage[i])); // CPU
				}
				nStartTime = nEndTime+1;
				nEndTime = m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount)-1;
				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}

			return 0;

		} catch (IOException e) {

			return 1;
		}
	}

	// get the count of dataset
	public int getDisplayPageCount(boolean useDataSet)
	{
		if (useDataSet) {

			// One display page per data set, or a single page when the request has no data sets or
			// data sets are not used.
			return m_pageRequest.hasDataSets() ? m_pageRequest.getDataSets().size() : 1;
		}

		return 1;
	}

	// update section data based on dataset name
	public void refreshSectionData(String dataSetName)
	{
		// Does nothing for a null or empty name, or when the request has no data sets.
		if (dataSetName == null || dataSetName.length() == 0 || !m_pageRequest.hasDataSets()) return;

		String strCurrDataSet = m_pageRequest.getDataSetName();

		// reset dataset if needed
		if (strCurrDataSet != null) {

			// Switches only when the name differs from the current set and is found; an unknown
			// name keeps the current set.
			if (!dataSetName.equals(strCurrDataSet)) {

				// reset dataset
				int nSet = m_pageRequest.findDataSet(dataSetName);
				if (nSet >= 0) {

					m_pageRequest.setDataSet(nSet);
					strCurrDataSet = m_pageRequest.getDataSetName();
				}
			}
		}

		// Reads whatever set is current after the switch above, even when no switch took place.
		Vector dataSetRow = m_pageRequest.getDataSet();

		// update read throughput
		long[] readData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_READ_DATA);

		// update write throughput
		long[] writeData = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_WRITE_DATA);

		// Only the read and write arrays are replaced; titles, memory and CPU keep their earlier
		// values.
		m_dataReadValues = readData;
		m_dataWriteValues = writeData;
	}
}
