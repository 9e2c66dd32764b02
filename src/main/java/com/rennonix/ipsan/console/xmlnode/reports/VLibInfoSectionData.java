/*
 * Draws one page of a virtual library table and exports the same rows as separated text. The
 * constructor keeps a flat string array in which every eight cells in a row form one library, plus
 * title lines with their own fonts and colors. Both create and draw hand a Graphics2D to create_,
 * which lays out the titles, a heading row, a rule and the data rows at fixed pixel columns taken
 * from getXPos. exportData reads the same array and titles, so the drawn page and the exported
 * file carry the same data. In both paths, a one-element array is treated as a single message line
 * instead of rows.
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
import java.util.Vector;

public class VLibInfoSectionData
	extends PageSectionData
	implements IDataExport {
	static final int DEFAULT_CHART_TITLE_SPACE = 6;
	static final int MAX_DISPLAY_RECORDS = 50;
	/**
	 * Number of cells per library row in m_strBuff and the length of m_strHeadings; the COL_
	 * constants below index both.
	 */
	static final int LAST_COL = 8;
	static final int COL_LIB_NAME= 0;
	static final int COL_LIB_VID = 1;
	static final int COL_LIB_VENDORID = 2;
	static final int COL_LIB_PRODUCTID = 3;
	static final int COL_LIB_DRIVENUM = 4;
	static final int COL_LIB_TAPENUM = 5;
	static final int COL_LIB_SLOTNUM =6;
	static final int COL_LIB_IESLOTNUM =7;
	
	final static int MARGIN = 20;
	final static int TOP_MARGIN = 20;
	Color m_textColor = Color.black;
	Font m_headingFont = new Font("Dialog", Font.BOLD, 11);
	Font m_textFont = new Font("Dialog", Font.PLAIN, 11);
	

	
	Color m_background = Color.white;
	Vector m_vLibList = null;
	long[] m_totalDiskSpaceValues = null;
	Component m_parentComponent = null;
	int m_nTimeUnit = 0;
	int m_nUnits = 0;
	int m_nField = 0;
	int m_nAmount = 0;
	String[] m_strTitles = null;
	Color[] m_titleColors = null;
	Font[] m_titleFonts = null;
	String[] m_strHeadings = null;
	/**
	 * Number of heading cells drawn by create_; it must not exceed LAST_COL, the length of
	 * m_strHeadings.
	 */
	int m_nColumns = 8;
	int m_totalPages = 0;
	int m_currentPageNumber = 0;
	ReportsUtil m_reportsUtil = null;
	/**
	 * Flat row data where cell COL_x of row r sits at r * LAST_COL + COL_x; for example, the slot
	 * count of row 2 is at 2 * 8 + 6 = 22. A length of 1 means one message line.
	 */
	String[] m_strBuff;
	
	// constructor
	public VLibInfoSectionData(Component parentComponent, PageRequest pageRequest, String[] strBuff, int totalPages, int currentPageNumber, String[] title, Font[] font, Color[] color) {
		m_parentComponent = parentComponent;
		m_reportsUtil = new ReportsUtil(pageRequest.getServerDateTime()); 
		m_strBuff = strBuff;
		m_totalPages = totalPages;
		m_currentPageNumber = currentPageNumber;
		m_strTitles = title;
		m_titleColors = color;
		m_titleFonts = font;
		// Headings are stored by COL_ index so their order matches the cell order inside each row
		// of m_strBuff.
		m_strHeadings = new String[LAST_COL];
		m_strHeadings[COL_LIB_NAME] = ReportWizardStr.VLibInfo_Col_Name;
		m_strHeadings[COL_LIB_VID] = ReportWizardStr.VLibInfo_Col_VID;
		m_strHeadings[COL_LIB_VENDORID] = ReportWizardStr.VLibInfo_Col_VendorID;
		m_strHeadings[COL_LIB_PRODUCTID] = ReportWizardStr.VLibInfo_Col_ProduceID;
		m_strHeadings[COL_LIB_DRIVENUM] = ReportWizardStr.VLibInfo_Col_Drives;
		m_strHeadings[COL_LIB_TAPENUM] = ReportWizardStr.VLibInfo_Col_Tapes;
		m_strHeadings[COL_LIB_SLOTNUM] = ReportWizardStr.VLibInfo_Col_Slots;
		m_strHeadings[COL_LIB_IESLOTNUM] = ReportWizardStr.VLibInfo_Col_IESlots;
	}

	public BufferedImage create(Graphics g, boolean bClear) {
		// The image comes from the parent component, whose createImage returns null while the
		// component is not displayable, so the parent must be showing before create is called.
		BufferedImage bi = null;

		// Create an image in the buffer or get this graphics's image
		bi = (BufferedImage) m_parentComponent.createImage(getWidth(), getHeight());
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear, m_background);

		// draw a border around the image
		g2.setColor(ColorTable.getColor("dimgray"));
		// The border is drawn one pixel in from the right and bottom so both edges fall inside the
		// 720 by 980 image.
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

		// Draw the titles and the library table
		create_(g2, 0, 0);

		// Only the graphics context is released; the returned image keeps everything drawn on it.
		g2.dispose();
		return bi;
	}

	/**
	 * Method to draw the image directly on the passed graphics object without
	 * using an offscreen buffer.
	 */
	public void draw(Graphics g, int x, int y, boolean bClear) {
		// No offscreen image is passed and clearing is not requested, so the section is painted at
		// x, y over whatever g already holds.
		Graphics2D g2 =
			GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false, m_background);
		create_(g2, x, y);
		g2.dispose();
	}

	/**
	 * Method to set the options of this section
	 */
	public void setOptions() {
		// no options for this section
	}

	/**
	 * Method to get the width of this section
	 */
	public int getWidth() {
		// The size is fixed, and setWidth and setHeight ignore their arguments, so callers cannot
		// resize this section.
		return 720;
	}

	/**
	 * Method to get the height of this section
	 */
	public int getHeight() {
		return 980;
		
	}

	/**
	 * Method to set the width of this section
	 */
	public void setWidth(int nWidth) {
		// do nothing
	}

	/**
	 * Method to set the height of this section
	 */
	public void setHeight(int nHeight) {
		// do nothing
	}

	// Create the image
	private void create_(Graphics2D g2, int x, int y) {
		int i, startX;
		
		/* DRAW THE FONT STRINGS FOR REPORT TITLE.*/
		int yOrigin = y;
		y += TOP_MARGIN;
		startX=x;
		// Each title line uses the color and font at the same index, so m_titleColors and
		// m_titleFonts need at least as many entries as m_strTitles.
		if(m_strTitles!=null && m_strTitles.length>0){
			for(i=0;i<m_strTitles.length;i++) {
				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);
				// The baseline sits two thirds of a font height below y. Afterwards, y moves down
				// by the height GraphicsUtil reports for the drawn text plus 6 pixels.
				Dimension dmStr=GraphicsUtil.drawString(g2, m_strTitles[i],startX, y + GraphicsUtil.getFontHeight(g2) * 2/3,getWidth(),0);
				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE; // adds space between multiple lines
			}
		}
	
		
		// One font height of blank space separates the titles from the heading row, measured with
		// whatever font was set last.
		y += GraphicsUtil.getFontHeight(g2);
		/* Draw the heading string for library info table */
		int nColWidth = (getWidth() - 2 * MARGIN) / (LAST_COL + 4);
		g2.setColor(m_textColor);
		g2.setFont(m_headingFont);
		for (i = 0; i < m_nColumns; i++) {
			int xPos = x + getXPos(i, nColWidth) + MARGIN;
			// The text columns 0 to 3 share one alignment code and the count columns 4 to 7 share
			// another; these are the same codes their data cells use below.
			int nAlignment = (i < 4 ? 2 : 4);
			int nWidth = nColWidth * 2;
			
			// These widths replace nWidth. They match the gaps between getXPos offsets, except the
			// name heading, which gets 150 pixels of its 230-pixel slot.
			if(i == COL_LIB_NAME)
				nWidth = 150;
			else if(i== COL_LIB_VENDORID || i== COL_LIB_PRODUCTID)
				nWidth = 100;
			else
				nWidth = 50;
			GraphicsUtil.drawString(g2, m_strHeadings[i], xPos, y + GraphicsUtil.getFontHeight(g2) * 2/ 3, nWidth, nAlignment);
		}

		y += GraphicsUtil.getFontHeight(g2);
		// The rule spans the full section width starting at x, not at the margin.
		g2.drawLine(x, y, x + getWidth() - 1, y);
		y += 6;

		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		g2.setFont(m_textFont);
		 // A one-cell buffer is drawn as a single line at a fixed x of 10, and the method returns
		 // before any page number is drawn.
		 if(m_strBuff.length==1)
			{
				GraphicsUtil.drawString(g2, m_strBuff[0], 10, y + GraphicsUtil.getFontHeight(g2) * 2/ 3, getWidth(), 0);
				return;
			}
		// The loop steps one row of eight cells at a time, so the array length must be a multiple
		// of LAST_COL; a partial last row would index past the end of the array.
		for (i=0; i<m_strBuff.length; i+=LAST_COL) {
			/* Show Lib Name */
			startX = x + MARGIN+ getXPos(COL_LIB_NAME, nColWidth);
			// The name cell is given 230 pixels, the full gap up to the VID column offset.
			GraphicsUtil.drawString(g2, m_strBuff[i+0],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					230, 2, true);
			
			/* Show VID */
			startX = x + MARGIN+ getXPos(COL_LIB_VID, nColWidth); 
			GraphicsUtil.drawString(g2, m_strBuff[i+1],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					50, 2);
			  
			/* Show VendorID... */
			startX = x + MARGIN+ getXPos(COL_LIB_VENDORID, nColWidth);
			GraphicsUtil.drawString(g2, m_strBuff[i+2],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					100, 2);
					
			
			/* Show ProductID... */
			startX = x + MARGIN+ getXPos(COL_LIB_PRODUCTID, nColWidth);
			GraphicsUtil.drawString(g2, m_strBuff[i+3],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					100, 2);
			
			
			/* Show Drive Num */
			startX = x + MARGIN+ getXPos(COL_LIB_DRIVENUM, nColWidth);
			GraphicsUtil.drawString(g2, m_strBuff[i+4],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					50, 4);
				
				
			/* Show Tape Num */
			startX = x + MARGIN+ getXPos(COL_LIB_TAPENUM, nColWidth);
			GraphicsUtil.drawString(g2, m_strBuff[i+5],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					50, 4);
					
					
			/* Show Slot Num */
			startX = x + MARGIN+ getXPos(COL_LIB_SLOTNUM, nColWidth);
			GraphicsUtil.drawString(g2, m_strBuff[i+6],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					50, 4);
				
				
			/* Show IESlot Num */
			startX = x + MARGIN+ getXPos(COL_LIB_IESLOTNUM, nColWidth);
			GraphicsUtil.drawString(g2, m_strBuff[i+7],
					startX,
					y + GraphicsUtil.getFontHeight(g2) * 2 /3,
					50, 4);
			
			
			// Draws "- n -" near the bottom of the section, with n one-based, so page 0 shows "- 1
			// -". Because it sits inside the row loop, it is drawn at the same spot once per row.
			if((m_totalPages>0))
				GraphicsUtil.drawString(g2, "- "+(m_currentPageNumber+1)+" -", x, yOrigin + getHeight()-GraphicsUtil.getFontHeight(g2), getWidth(), 0);
				
			y += GraphicsUtil.getFontHeight(g2); // adds space between multiple lines
		}
	}


	/**
	 * Returns fixed pixel offsets from the left margin. Each gap to the next offset (230, 50, 100,
	 * 100, 50, 50, 50) equals the width create_ gives that column's data cell; nColWidth does not
	 * affect the result.
	 */
	private int getXPos(int nCol, int nColWidth) {
		switch (nCol) {
			case COL_LIB_NAME:
				return 0;
			case COL_LIB_VID:
				return 230;
			case COL_LIB_VENDORID:
				return 280;
			case COL_LIB_PRODUCTID:
				return 380;
			case COL_LIB_DRIVENUM:
				return 480;
			case COL_LIB_TAPENUM:
				return 530;
			case COL_LIB_SLOTNUM:
				return 580;
			case COL_LIB_IESLOTNUM:
				return 630;
			default:
				return 0;
		}
	}


	/**
	 * strSep is matched literally, so every occurrence of the separator text is removed.
	 */
	private String filterSep(String strExp, String strSep) {
		return strExp.replace(strSep, "");

	}

	/**
	 * Writes the titles (only when not appending), then a heading row, then one line per library
	 * with cells joined by strSep and no trailing separator. Returns 0 on success and 1 on any
	 * IOException, including a failure to open f.
	 */
	public int exportData(String strSep, File f, boolean append) {
		try {
			FileWriter fw = new FileWriter(f, append);
			BufferedWriter bufferedOutput = new BufferedWriter(fw);
			try {

			// write a heading
			StringBuffer strBuf = null;

			if (append == false) {
				if (m_strTitles != null && m_strTitles.length > 0) {
					for (int i = 0; i < m_strTitles.length; i++) {
						strBuf = new StringBuffer();
						strBuf.append(m_strTitles[i]);
						bufferedOutput.write(strBuf.toString());
						bufferedOutput.newLine();
					}
					bufferedOutput.newLine(); // skip a line
				}
			}
			
			// i counts cells and k counts rows. Because i advances by exactly eight per row, k *
			// LAST_COL + i % LAST_COL equals i; for example, with k = 1 and i = 8 to 15, the loop
			// reads cells 8 to 15.
			int i = 0;
			int k = 0;
			strBuf = new StringBuffer();
			strBuf.append(ReportWizardStr.VLibInfo_Col_Name+ strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_VID+ strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_VendorID+ strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_ProduceID+ strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_Drives +strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_Tapes+strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_Slots+strSep);
			strBuf.append(ReportWizardStr.VLibInfo_Col_IESlots);
			bufferedOutput.write(strBuf.toString());
			bufferedOutput.newLine();
				
			// A single-element buffer holds one message line instead of library rows.
			if (m_strBuff.length == 1) {
				bufferedOutput.write(m_strBuff[0]);
				bufferedOutput.newLine();
				// Setting i to the length skips the row loop below.
				i = m_strBuff.length;
			}
			while (i < m_strBuff.length) {
				strBuf = new StringBuffer();
				// Separator text inside a cell is removed first, so each written line splits back
				// into exactly eight fields.
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep );
				
				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep );

				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep );

				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep );

				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep);

				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep);
				
				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep) + strSep);
				
				i++;
				strBuf.append(filterSep(m_strBuff[k * LAST_COL + i % LAST_COL ], strSep));
				
				i++;
				k ++;

				bufferedOutput.write(strBuf.toString());
				bufferedOutput.newLine();
			}
			
			

			// close the file
			bufferedOutput.close();
			fw.close();
			return 0;
			} finally {
				// Closing a BufferedWriter a second time has no effect, so this close only matters
				// when a write throws before the close above.
				bufferedOutput.close();
			}

		}
		catch (IOException e) {
			return 1;
		}
	}
}
