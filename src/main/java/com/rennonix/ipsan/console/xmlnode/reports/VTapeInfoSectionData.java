/*
 * Renders one page of a nine-column listing report as a fixed 720 by 980 pixel section, and can
 * also export that page's rows to a delimited text file. The constructor uses the page number to
 * choose this page's slice of a row buffer that holds every page. create_ then draws the titles,
 * the multi-line column headings, the rows and the page number, placing each column with getXPos,
 * getWidth, getAlignment and needWrapping. create draws into a new image with a border, while draw
 * paints straight onto the caller's Graphics at an offset. exportData walks the same slice and
 * joins the cells with the caller's separator.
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
import java.util.Vector;

import javax.swing.SwingConstants;

public class VTapeInfoSectionData extends PageSectionData implements IDataExport
{
	static final int DEFAULT_CHART_TITLE_SPACE = 6;

	/**
	 * Rows per page; lone "\n" spacer entries count as rows too, because the slice is taken by
	 * index.
	 */
	static final int MAX_DISPLAY_RECORDS = 31;

	static final int COL_NUM = 9;

	static final int COL_TAPE_NAME = 0;

	static final int COL_TAPE_VID = 1;

	static final int COL_TAPE_BARCODE = 2;

	static final int COL_TAPE_SIZE = 3;

	static final int COL_TAPE_LOCATION = 4;

	static final int COL_TAPE_MAXCAPACITY = 5;

	static final int COL_TAPE_USEDSIZE = 6;

	static final int COL_TAPE_ACTUALSIZE = 7;

	static final int COL_TAPE_COMPRESSION_RATIO = 8;

	static final int MARGIN = 20;

	static final int TOP_MARGIN = 20;

	Color m_textColor = Color.BLACK;

	Font m_headingFont = new Font("Dialog", Font.BOLD, 11);

	Font m_textFont = new Font("Dialog", Font.PLAIN, 11);

	Color m_background = Color.WHITE;
	
	Vector m_vLibList = null;

	long m_totalDiskSpaceValues[] = null;

	Component m_parentComponent = null;

	int m_nTimeUnit = 0;

	int m_nUnits = 0;

	int m_nField = 0;

	int m_nAmount = 0;

	String m_strTitles[] = null;

	Color[] m_titleColors = null;

	Font[] m_titleFonts = null;

	String[] m_strHeadings = null;

	/**
	 * The constructor overwrites this with COL_NUM, and create_ draws that many headings.
	 */
	int m_nColumns = 7;

	int m_totalPages = 0;

	int m_currentPageNumber = 0;

	ReportsUtil m_reportsUtil = null;

	/**
	 * Rows for all pages; each entry is either ';'-separated cells or a lone "\n" spacer.
	 */
	String[] m_strBuff;

	int m_startOffset;

	int m_dataLines;

	public VTapeInfoSectionData(Component parentComponent, PageRequest pageRequest,
			String[] strBuff, int totalPages, int currentPageNumber, String[] title, Font[] font,
			Color[] color)
	{
		m_parentComponent = parentComponent;
		m_reportsUtil = new ReportsUtil(pageRequest.getServerDateTime());
		m_totalPages = totalPages;
		m_currentPageNumber = currentPageNumber;

		m_strTitles = title;
		m_titleColors = color;
		m_titleFonts = font;

		m_strBuff = strBuff;
		// The last page gets whatever is left. For example, with 70 rows over 3 pages, pages 0 and
		// 1 show 31 rows each and page 2 starts at 62 and shows 8.
		m_startOffset = m_currentPageNumber * MAX_DISPLAY_RECORDS;
		m_dataLines = (m_currentPageNumber < m_totalPages - 1) ? MAX_DISPLAY_RECORDS : m_strBuff.length
				- m_startOffset;
		m_nColumns = COL_NUM;
		m_strHeadings = new String[m_nColumns];

		m_strHeadings[COL_TAPE_NAME] = ReportWizardStr.VLibInfo_Col_Name;
		m_strHeadings[COL_TAPE_VID] = ReportWizardStr.VLibInfo_Col_VID;
		m_strHeadings[COL_TAPE_BARCODE] = ReportWizardStr.VTapeInfo_Col_Barcode;
		m_strHeadings[COL_TAPE_SIZE] = ReportWizardStr.VTapeInfo_Col_Size;
		m_strHeadings[COL_TAPE_LOCATION] = ReportWizardStr.VTapeInfo_Col_Location;
		m_strHeadings[COL_TAPE_MAXCAPACITY] = ReportWizardStr.VTapeInfo_Col_MaxCapacity;
		m_strHeadings[COL_TAPE_USEDSIZE] = ReportWizardStr.VTapeInfo_Col_UsedSize;
		m_strHeadings[COL_TAPE_ACTUALSIZE] = ReportWizardStr.VTapeInfo_Col_ActualSize;
		m_strHeadings[COL_TAPE_COMPRESSION_RATIO] = ReportWizardStr.VTapeInfo_Col_CompressionRatio;

	}

	// create the entire chart.
	@Override
	public BufferedImage create(Graphics g, boolean bClear)
	{
		BufferedImage bi = null;

		bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());
		// The image has the fixed page size, and the border is drawn one pixel in so it stays
		// inside the image.
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear,
				m_background);

		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

		create_(g2, 0, 0);

		// clean up
		g2.dispose();

		return bi;
	}

	@Override
	public void draw(Graphics g, int x, int y, boolean bClear)
	{

		// There is no backing image here: drawing goes straight to the caller's Graphics at (x,
		// y), with no border.
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false,
				m_background);

		create_(g2, x, y);

		// clean up
		g2.dispose();
	}

	@Override
	public void setOptions()
	{
		return;
	}

	@Override
	public int getWidth()
	{
		return 720;
	}

	@Override
	public int getHeight()
	{
		return 980;
	}

	@Override
	public void setWidth(int nWidth)
	{
		// fixed width for the chart
		return;
	}

	@Override
	public void setHeight(int nHeight)
	{
		// fixed height for the chart
		return;
	}

	private void create_(Graphics2D g2, int x, int y)
	{
		Dimension dmStr;

		/* title */
		y += TOP_MARGIN;

		if (m_strTitles != null && m_strTitles.length > 0)
		{
			for (int i = 0; i < m_strTitles.length; i++)
			{
				// Colors and fonts are indexed in step with the titles, so both arrays must be at
				// least as long as m_strTitles.
				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);
				// The baseline sits two thirds of a font height below y, as it does for every text
				// line below; alignment 0 is SwingConstants.CENTER.
				dmStr = GraphicsUtil.drawString(g2, m_strTitles[i], x, y
						+ GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 0);

				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
			}
		}

		/* column heading */
		y += GraphicsUtil.getFontHeight(g2);
		g2.setColor(m_textColor);
		g2.setFont(m_headingFont);
		int xPos = 0;
		String[] subStrList;
		int maxHeadLines = 0;
		for (int i = 0; i < m_nColumns; i++)
		{
			xPos = x + getXPos(i);
			// A ':' in a heading starts a new line; the tallest heading decides how far down the
			// rule below it is drawn.
			subStrList = m_strHeadings[i].split(":");
			if (maxHeadLines < subStrList.length)
			{
				maxHeadLines = subStrList.length;
			}
			for (int j = 0; j < subStrList.length; j++)
			{
				GraphicsUtil.drawString(g2, subStrList[j], xPos, y + j
						* GraphicsUtil.getFontHeight(g2) + GraphicsUtil.getFontHeight(g2) * 2 / 3,
						getWidth(i), getAlignment(i));
			}
		}

		y += maxHeadLines * GraphicsUtil.getFontHeight(g2);
		g2.drawLine(x, y, x + getWidth() - 1, y);
		y += 6;

		/* list data */
		g2.setFont(m_textFont);
		String[] content = null;
		String cell = null;
		boolean wrapping;
		for (int i = 0; i < m_dataLines; i++)
		{
			// A lone "\n" entry leaves a blank gap one font height tall instead of a row.
			if (m_strBuff[m_startOffset + i].equals("\n"))
			{
				y += GraphicsUtil.getFontHeight(g2);
				continue;
			}
			// Cells map to columns by position, so a row with fewer cells leaves its later columns
			// empty.
			content = m_strBuff[m_startOffset + i].split(";");
			for (int col = 0; col < content.length; col++)
			{
				wrapping = needWrapping(col);
				cell = content[col];
				if (cell.startsWith("\""))
				{
					// quoted cell: drawn unwrapped, slightly lower
					cell = cell.substring(cell.indexOf("\"") + 1, cell.lastIndexOf("\""));
					// The 5-pixel shift stays in y, so later cells and rows on the page move down
					// too.
					y += 5;
					wrapping = false;
				}
				GraphicsUtil.drawString(g2, cell, x + getXPos(col), y
						+ GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(col),
						getAlignment(col), wrapping);
			}
			// Each row advances one font height plus 12 pixels, whatever number of lines a wrapped
			// cell used.
			y += GraphicsUtil.getFontHeight(g2) + 12;
		}

		/* page number */
		if (m_totalPages > 0)
		{
			// The page number is shown 1-based, one font height above the bottom edge; for
			// example, page index 2 prints "- 3 -".
			GraphicsUtil.drawString(g2, "- " + (m_currentPageNumber + 1) + " -", x,
					getHeight() - GraphicsUtil.getFontHeight(g2), getWidth(), 0);
		}
	}

	private boolean needWrapping(int nCol)
	{
		// Only these two columns wrap; every other cell is drawn on one line.
		if (nCol == COL_TAPE_LOCATION || nCol == COL_TAPE_NAME)
			return true;
		else
			return false;
	}

	private int getXPos(int nCol)
	{
		int width = getWidth() - 10;
		int x = 0;
		int x0 = 10;

		// The cases fall through with no break, so each column's offset is the sum of the widths
		// of all columns to its left plus the 10-pixel inset. With width 710, column 0 starts at
		// 10 and column 1 at 213+10=223. Each += truncates to int, so column 8 lands at 674.
		// Indexes outside 0..8 return 0.
		switch (nCol)
		{
		case COL_TAPE_COMPRESSION_RATIO:
			x += (width * 0.08);
		case COL_TAPE_ACTUALSIZE:
			x += (width * 0.08);
		case COL_TAPE_USEDSIZE:
			x += (width * 0.1);
		case COL_TAPE_MAXCAPACITY:
			x += (width * 0.15);
		case COL_TAPE_LOCATION:
			x += (width * 0.08);
		case COL_TAPE_SIZE:
			x += (width * 0.1);
		case COL_TAPE_BARCODE:
			x += (width * 0.05);
		case COL_TAPE_VID:
			x += (width * 0.3);
		case COL_TAPE_NAME:
			x += x0;
			break;
		default:
			x = 0;
		}

		return x;
	}

	private int getWidth(int nCol)
	{
		if (nCol == COL_TAPE_COMPRESSION_RATIO)
			return 50;

		// A column's width is the gap to the next column's start, less 20 pixels of padding; for
		// example, column 0 gets 223-10-20=193. The last column is fixed at 50 because getXPos(9)
		// hits the default and returns 0, which would give a negative width.
		int width = getXPos(nCol + 1) - getXPos(nCol) - 20;
		return width;
	}

	private int getAlignment(int nCol)
	{
		// Columns 0, 2 and 4 align left and column 1 aligns right; the others, and any unknown
		// index, are centred.
		switch (nCol)
		{
		case COL_TAPE_COMPRESSION_RATIO:
			return SwingConstants.CENTER;
		case COL_TAPE_ACTUALSIZE:
			return SwingConstants.CENTER;
		case COL_TAPE_USEDSIZE:
			return SwingConstants.CENTER;
		case COL_TAPE_MAXCAPACITY:
			return SwingConstants.CENTER;
		case COL_TAPE_LOCATION:
			return SwingConstants.LEFT;
		case COL_TAPE_SIZE:
			return SwingConstants.CENTER;
		case COL_TAPE_BARCODE:
			return SwingConstants.LEFT;
		case COL_TAPE_VID:
			return SwingConstants.RIGHT;
		case COL_TAPE_NAME:
			return SwingConstants.LEFT;
		default:
			return SwingConstants.CENTER;
		}
	}

	private String filterSep(String strExp, String strSep)
	{

		// Every occurrence of the separator is removed so that a cell cannot split into extra
		// fields in the exported line.
		return strExp.replace(strSep, "");
	}

	/*
	 * IDataExport
	 */
	public int exportData(String strSep, File f, boolean append)
	{
		FileWriter fw = null;
		try
		{
			// Create file
			fw = new FileWriter(f, append);
			BufferedWriter bufferedOutput = new BufferedWriter(fw);

			StringBuffer strBuf = null;

			// The titles, and the blank line after them, are written only when a new file is
			// started, so an appended page adds just its own headings and rows.
			if (!append && m_strTitles != null && m_strTitles.length > 0)
			{
				for (int i = 0; i < m_strTitles.length; i++)
				{
					strBuf = new StringBuffer();
					strBuf.append(m_strTitles[i]);
					bufferedOutput.write(strBuf.toString());
					bufferedOutput.newLine();
				}
				bufferedOutput.newLine();
			}

			/* column heading */
			strBuf = new StringBuffer();
			// Headings are written from the raw strings, so their ':' line markers are kept; every
			// field, the last one included, ends with the separator.
			strBuf.append(ReportWizardStr.VLibInfo_Col_Name + strSep);

			strBuf.append(ReportWizardStr.VLibInfo_Col_VID + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_Barcode + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_Size + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_Location + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_MaxCapacity + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_UsedSize + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_ActualSize + strSep);

			strBuf.append(ReportWizardStr.VTapeInfo_Col_CompressionRatio + strSep);

			bufferedOutput.write(strBuf.toString());
			bufferedOutput.newLine();

			/* list data */

			String[] content = null;
			String cell = null;

			for (int row = 0; row < m_dataLines; row++)
			{
				strBuf = new StringBuffer();
				// This reads the same page slice that the drawing code uses, and splits it the
				// same way.
				content = m_strBuff[m_startOffset + row].split(";");
				for (int col = 0; col < content.length; col++)
				{
					cell = content[col];
					if (cell.startsWith("\""))
					{
						// a quoted cell is written as is and ends the row
						cell = cell.substring(cell.indexOf("\"") + 1, cell.lastIndexOf("\""));
						strBuf.append(cell);
						break;
					}
					// Plain cells are filtered and each is followed by the separator.
					strBuf.append(filterSep(cell, strSep) + strSep);
				}

				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}

			bufferedOutput.close();
			fw.close();
			// Returns 0 on success and 1 if opening or writing fails; closing the BufferedWriter
			// flushes it first.
			return 0;
		}
		catch (IOException e)
		{
			// On failure only fw is closed, and any error from that close is ignored.
			if (fw != null)
			{
				try
				{
					fw.close();
				}
				catch (IOException e2)
				{
				}
			}
			return 1;
		}
	}
}
