/*
 * Lays out disk space usage as a fixed 720 by 980 table of time intervals, and writes the same
 * rows to a delimited text file. The constructor chooses three columns or five (adding total and
 * percentage used when totals exist), builds the headings, and turns the request's time unit into
 * a calendar field and step. Drawing and export both walk the usage array from the report start,
 * each row running from its start to one before the next start, so both outputs list the same
 * intervals. create renders into a new bordered image, while draw paints at an offset on the
 * caller's graphics.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.util.CommonStr;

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
import java.util.GregorianCalendar;

public class DiskSpaceUsageSectionData extends PageSectionData implements IDataExport {

	static final int DEFAULT_CHART_TITLE_SPACE = 6;
	/**
	 * These indexes address m_strHeadings and getXPos; the last two exist only when totals are
	 * supplied.
	 */
	static final int COL_START_TIME = 0;
	static final int COL_END_TIME = 1;
	static final int COL_DISKSPACE_USAGE = 2;
	static final int COL_TOTAL_DISKSPACE = 3;
	static final int COL_PERCENTAGE_USED = 4;

	static final int MARGIN = 20;
	static final int TOP_MARGIN = 20;

	Color m_textColor = Color.black;
	Font m_headingFont = new Font("Dialog", Font.BOLD, 11);
	Font m_textFont = new Font("Dialog", Font.PLAIN, 11);
	Color m_background = Color.white;

	long m_diskSpaceUsageValues[] = null;

	long m_totalDiskSpaceValues[] = null;
	Component m_parentComponent = null;

	long m_reportStartDateTime = 0;
	long m_reportEndDateTime = 0;
	int m_nTimeUnit = 0;
	int m_nUnits = 0;
	int m_nField = 0;
	int m_nAmount = 0;

	String[] m_strTitles = null;
	Color[] m_titleColors = null;
	Font[] m_titleFonts = null;
	String[] m_strHeadings = null;

	int m_nColumns = 4;

	ReportsUtil m_reportsUtil = null;

	public DiskSpaceUsageSectionData(Component parentComponent, PageRequest pageRequest,
			String strTitles[], Color titleColors[], Font titleFonts[], long[] diskSpaceUsage,
			long[] totalDiskSpace, String strDataUnit) {
		m_parentComponent = parentComponent;
		m_strTitles = strTitles;
		m_titleColors = titleColors;
		m_titleFonts = titleFonts;
		m_reportsUtil = new ReportsUtil(pageRequest.getServerDateTime());
		m_diskSpaceUsageValues = diskSpaceUsage;
		m_totalDiskSpaceValues = totalDiskSpace;
		// Five columns with totals, three without; this count sizes the headings array and drives
		// the heading loops in drawing and export.
		m_nColumns = (m_totalDiskSpaceValues != null) ? 5 : 3;
		m_strHeadings = new String[m_nColumns];
		m_strHeadings[COL_START_TIME] = ReportWizardStr.Column_StartTime_text;
		m_strHeadings[COL_END_TIME] = ReportWizardStr.Column_EndTime_text;
		m_strHeadings[COL_DISKSPACE_USAGE] = ReportWizardStr.Column_DiskSpaceUsage_text + " ("
				+ strDataUnit + ")";
		if (m_totalDiskSpaceValues != null) {
			m_strHeadings[COL_TOTAL_DISKSPACE] = ReportWizardStr.Column_TotalDiskSpace_text + " ("
					+ strDataUnit + ")";
			m_strHeadings[COL_PERCENTAGE_USED] = ReportWizardStr.Column_PercentageUsed_text;
		}
		m_reportStartDateTime = pageRequest.getStartDateTime(); //of the report
		m_reportEndDateTime = pageRequest.getEndDateTime(); //of the report
		m_nTimeUnit = pageRequest.getTimeUnit();
		m_nUnits = pageRequest.getUnits();
		// Type 1 steps by minutes and type 2 by hours, each by the unit count; type 3 steps by
		// days, 4 by 7 days per unit and 5 by 30 days per unit, e.g. type 4 with 2 units adds 14
		// days per row. Any other type leaves field and amount at 0.
		switch (m_nTimeUnit) {
		case 1:
			m_nField = GregorianCalendar.MINUTE;
			m_nAmount = m_nUnits;
			break;
		case 2:
			m_nField = GregorianCalendar.HOUR;
			m_nAmount = m_nUnits;
			break;
		case 3:
			m_nField = GregorianCalendar.DATE;
			m_nAmount = m_nUnits;
			break;
		case 4:
			m_nField = GregorianCalendar.DATE;
			m_nAmount = m_nUnits * 7;
			break;
		case 5:
			m_nField = GregorianCalendar.DATE;
			m_nAmount = m_nUnits * 30;
			break;
		default:
			break;
		}
	}

	public BufferedImage create(Graphics g, boolean bClear) {
		BufferedImage bi = null;
		// Sized to the fixed width and height, then outlined one pixel inside its edge before the
		// table is drawn at the origin.
		bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g,
				bClear, m_background);
		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		create_(g2, 0, 0);
		g2.dispose();

		return bi;
	}

	public void draw(Graphics g, int x, int y, boolean bClear) {
		// Paints directly onto the caller's graphics at the given offset, with no new image and no
		// border.
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g,
				false, m_background);
		create_(g2, x, y);
		g2.dispose();
	}

	public void setOptions() {
		;
	}
	
	public int getWidth() {
		return 720;
	}

	public int getHeight() {
		return 980;
	}
	
	public void setWidth(int nWidth) {
		;
	}

	public void setHeight(int nHeight) {
		;
	}

	private void create_(Graphics2D g2, int x, int y) {
		y += TOP_MARGIN;

		// Each title uses the color and font at the same index, so those arrays must be at least
		// as long as the titles; titles stack downward with a 6 pixel gap.
		if (m_strTitles != null && m_strTitles.length > 0) {
			for (int i = 0; i < m_strTitles.length; i++) {
				Dimension dmStr = null;
				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);
				dmStr = GraphicsUtil.drawString(g2, m_strTitles[i], x, y
						+ GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(),
						0);
				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
			}
		}

		y += (GraphicsUtil.getFontHeight(g2));
		// The usable width is split into m_nColumns + 4 units because the first four columns take
		// two units each: with five columns 680 / 9 = 75, giving positions 0, 165, 300, 450 and
		// 600.
		int nColWidth = (getWidth() - MARGIN * 2) / (m_nColumns + 4);
		g2.setColor(m_textColor);
		g2.setFont(m_headingFont);
		for (int i = 0; i < m_nColumns; i++) {
			int xPos = x + getXPos(i, nColWidth) + MARGIN;
			// Time columns use alignment 2 and number columns alignment 4, the same codes the row
			// cells use below.
			int nAlignment = (i < COL_DISKSPACE_USAGE ? 2 : 4);
			int nWidth = ((i < COL_PERCENTAGE_USED) ? nColWidth * 2 : nColWidth);
			GraphicsUtil.drawString(g2, m_strHeadings[i], xPos, y
					+ GraphicsUtil.getFontHeight(g2) * 2 / 3, nWidth, nAlignment);
		}

		y += GraphicsUtil.getFontHeight(g2);
		// The rule under the headings spans the full width, followed by a 6 pixel gap before the
		// first row.
		g2.drawLine(x, y, x + getWidth() - 1, y);
		y += 6;

		// On screen the default locale number format is used, while export writes plain digits.
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		g2.setFont(m_textFont);

		long nStartTime = m_reportStartDateTime;

		// Each interval ends one before the next begins: the end is the start plus one step minus
		// 1, and the next start is that end + 1.
		long nEndTime = (m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount)) - 1;
		for (int i = 0; i < m_diskSpaceUsageValues.length; i++) {
			String strStartTime = m_reportsUtil.getDateString(nStartTime) + " "
					+ m_reportsUtil.getTimeString(nStartTime);
			String strEndTime = m_reportsUtil.getDateString(nEndTime) + " "
					+ m_reportsUtil.getTimeString(nEndTime);

			GraphicsUtil.drawString(g2, strStartTime, x + MARGIN
					+ getXPos(COL_START_TIME, nColWidth), y + GraphicsUtil.getFontHeight(g2) * 2
					/ 3, getWidth(), 2);
			GraphicsUtil.drawString(g2, strEndTime, x + MARGIN + getXPos(COL_END_TIME, nColWidth),
					y + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 2);
			GraphicsUtil.drawString(g2, df.format(m_diskSpaceUsageValues[i]), x + MARGIN
					+ getXPos(COL_DISKSPACE_USAGE, nColWidth), y + GraphicsUtil.getFontHeight(g2)
					* 2 / 3, nColWidth * 2, 4);

			// With totals, a row adds the total and a truncated integer percentage, which is 0
			// when the total is 0: usage 750 of 1000 shows 75.
			if (m_totalDiskSpaceValues != null) {
				GraphicsUtil.drawString(g2, df.format(m_totalDiskSpaceValues[i]), x + MARGIN
						+ getXPos(COL_TOTAL_DISKSPACE, nColWidth), y + GraphicsUtil.getFontHeight(g2)
						* 2 / 3, nColWidth * 2, 4);
				// compute the Perc
				int perc = (m_totalDiskSpaceValues[i] == 0) ? 0 : (int) (m_diskSpaceUsageValues[i]
						* 100 / m_totalDiskSpaceValues[i]);
				GraphicsUtil.drawString(g2, perc + " " + CommonStr.Percentage_text, x + MARGIN
						+ getXPos(COL_PERCENTAGE_USED, nColWidth), y + GraphicsUtil.getFontHeight(g2)
						* 2 / 3, nColWidth, 4);
			}
			nStartTime = nEndTime + 1;
			nEndTime = m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount) - 1;

			y += GraphicsUtil.getFontHeight(g2);
		}
	}

	/**
	 * Columns 2 and 3 sit at 2 * nCol units, column 1 sits 15 pixels past its two-unit slot, and
	 * column 4 lands at 4 + nCol = 8 units, after the two-unit number columns.
	 */
	private int getXPos(int nCol, int nColWidth) {
		if (nCol == COL_START_TIME)
			return 0;
		else if (nCol == COL_END_TIME)
			return nColWidth * 2 + 15;
		else if (nCol > COL_END_TIME && nCol <= COL_TOTAL_DISKSPACE)
			return nCol * nColWidth * 2;
		else
			return nColWidth * 4 + nCol * nColWidth;
	}

	/**
	 * Writes the titles and a blank line only for a new file, then one heading line and one line
	 * per usage sample; returns 0 on success and 1 on any IOException, after trying to close the
	 * writer.
	 */
	public int exportData(String strSep, File f, boolean append) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(f, append);
			BufferedWriter bufferedOutput = new BufferedWriter(fw);
			StringBuffer strBuf = null;

			if (!append && m_strTitles != null && m_strTitles.length > 0) {
				// print titles
				for (int i = 0; i < m_strTitles.length; i++) {
					strBuf = new StringBuffer();
					strBuf.append(m_strTitles[i]);
					bufferedOutput.write(strBuf.toString());
					bufferedOutput.newLine();
				}
				// print blank line
				bufferedOutput.newLine();
			}

			if (m_nColumns > 0) {
				// print headings

				strBuf = new StringBuffer();
				for (int i = 0; i < m_nColumns; i++) {
					// Every heading is followed by the separator, including the last one.
					strBuf.append(m_strHeadings[i] + strSep);
				}
				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}

			long nStartTime = m_reportStartDateTime;
			long nEndTime = (m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount)) - 1;
			for (int i = 0; i < m_diskSpaceUsageValues.length; i++) {
				strBuf = new StringBuffer();
				String strStartTime = m_reportsUtil.getDateString(nStartTime) + " "
						+ m_reportsUtil.getTimeString(nStartTime);
				String strEndTime = m_reportsUtil.getDateString(nEndTime) + " "
						+ m_reportsUtil.getTimeString(nEndTime);
				strBuf.append(strStartTime + strSep);
				strBuf.append(strEndTime + strSep);
				strBuf.append(String.valueOf(m_diskSpaceUsageValues[i]) + strSep);
				// Rows without totals end with a separator after usage; rows with totals end with
				// the bare percentage, without the percent text.
				if (m_totalDiskSpaceValues != null) {
					strBuf.append(String.valueOf(m_totalDiskSpaceValues[i]) + strSep);
					// compute the Perc
					int perc = (m_totalDiskSpaceValues[i] == 0) ? 0
							: (int) (m_diskSpaceUsageValues[i] * 100 / m_totalDiskSpaceValues[i]);
					strBuf.append(String.valueOf(perc));
				}
				// Advances the interval exactly as drawing does, so exported times match the
				// table.
				nStartTime = nEndTime + 1;
				nEndTime = m_reportsUtil.addtime(nStartTime, m_nField, m_nAmount) - 1;

				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}
			bufferedOutput.close();
			fw.close();
			return 0;
		} catch (IOException e) {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e2) {
				}
			}
			return 1;
		}
	}

}
