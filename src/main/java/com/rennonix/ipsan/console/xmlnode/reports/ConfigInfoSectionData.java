/*
 * Renders a 720x980 page of configuration entries: title lines, the report date, one or two
 * headings, then rows from the device list and, when the client list is non-empty, the client list
 * beside it, plus a page number when there are several pages. create draws into a new image inside
 * a dim-gray border, while draw paints onto a given Graphics at an offset. Both share create_,
 * which moves a y cursor down the page. Each row is a Vector whose first four elements are
 * Strings: id, name, date-time and status.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Configuration info
 *  
 */
public class ConfigInfoSectionData extends PageSectionData {

	/**
	 * Vertical gap added after each title line and again below the rule under the headings.
	 */
	final static int DEFAULT_CHART_TITLE_SPACE = 6;
	/**
	 * Horizontal inset on each side, so text rows span 720 - 2*20 = 680 pixels.
	 */
	final static int MARGIN = 20;
	final static int TOP_MARGIN = 20;
	
	/**
	 * Indexes into each row Vector; every row needs at least four String elements.
	 */
	final static int COL_ID = 0;
	final static int COL_NAME = 1;
	final static int COL_DATETIME = 2;
	final static int COL_STATUS = 3;

	Color m_textColor = Color.black;
	Font m_headingFont = new Font("Dialog", Font.BOLD, 11); //$NON-NLS-1$
	Font m_textFont = new Font("Dialog", Font.PLAIN, 11); //$NON-NLS-1$
	Color m_background = Color.white;
	Component m_parentComponent = null;

	String[] m_strTitles = null;
	Color[] m_titleColors = null;
	Font[] m_titleFonts = null;
	String[] m_strHeadings = null;
	String m_strReportDate = ""; //$NON-NLS-1$

	/**
	 * Vectors of row Vectors. The device list is always iterated and must be non-null, while a
	 * null or empty client list leaves only the first column.
	 */
	Vector m_configDevList = null;
	Vector m_configClientList = null;
	
	/**
	 * Zero-based, so the printed page number is m_nCurrPage+1.
	 */
	int m_nCurrPage = 0;
	int m_nTotalPages = 1;

	/**
	 * Ctor
	 * @param parentComponent
	 * @param pageRequest
	 * @param strTitles
	 * @param titleColors
	 * @param titleFonts
	 * @param strReportDate
	 * @param configDevList
	 * @param configClientList
	 * @param currPage
	 * @param totalPages
	 */
	public ConfigInfoSectionData(Component parentComponent, PageRequest pageRequest, String[] strTitles, Color[] titleColors, Font[] titleFonts, String strReportDate, Vector configDevList, Vector configClientList, int currPage, int totalPages) {
		m_parentComponent = parentComponent;
		m_strTitles = strTitles;
		m_titleColors = titleColors;
		m_titleFonts = titleFonts;
		// pageRequest must be non-null. NAS reports get one heading, share info for report type 9
		// and included NAS devices otherwise; all others get SAN device and SAN client headings.
		if(pageRequest.isNASReport()) {
			m_strHeadings = new String[1];
			if (pageRequest.getReportType() == 9) {
				m_strHeadings[0] = ReportWizardStr.Column_NASShareInfo_text;
			} else {
				m_strHeadings[0] = ReportWizardStr.Column_NASDev_Included_text;
			}
		} else {
			m_strHeadings = new String[2];
			m_strHeadings[0] = ReportWizardStr.Column_SANDev_Included_text;
			m_strHeadings[1] = ReportWizardStr.Column_SANClient_Included_text;
		}
		m_strReportDate = strReportDate;
		m_configDevList = configDevList;
		m_configClientList = configClientList;
		m_nCurrPage = currPage;
		m_nTotalPages = totalPages;
	}

	@Override
	public BufferedImage create(Graphics g, boolean bClear) {
		BufferedImage bi = null;
		bi = (BufferedImage)m_parentComponent.createImage(getWidth(), getHeight());
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear, m_background);
		g2.setColor(ColorTable.getColor("dimgray")); //$NON-NLS-1$
		// The border is drawn at width-1 and height-1 so its right and bottom edges fall inside
		// the image.
		g2.drawRect(0, 0, getWidth()-1, getHeight()-1);
		create_(g2, 0, 0);
		g2.dispose();
		return bi;
	}

	@Override
	public void setOptions() {
		// nothing to do
	}

	@Override
	public void draw(Graphics g, int x, int y, boolean bClear) {
		// No image is passed and clearing is off, so bClear is ignored and drawing lands straight
		// on g offset by x,y.
		Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false, m_background);
		create_(g2, x, y);
		g2.dispose();
	}
	
	@Override
	public int getWidth() {
		return 720;
	}

	@Override
	public int getHeight() {
		return 980;
	}

	@Override
	public void setWidth(int nWidth) {
	}

	@Override
	public void setHeight(int nHeight) {
	}
	
	// ------------------- private functions

	private void create_(Graphics2D g2, int x, int y) {
		y += TOP_MARGIN;
		// The colour and font arrays are indexed alongside the titles, so each needs at least as
		// many entries as m_strTitles.
		if (m_strTitles != null && m_strTitles.length > 0) {
			// print titles
			for (int i=0; i< m_strTitles.length; i++) {
				g2.setColor(m_titleColors[i]);
				g2.setFont(m_titleFonts[i]);
				// The text is drawn two-thirds of a font height below the cursor, and the cursor
				// then moves by the drawn height plus 6.
				Dimension dmStr = GraphicsUtil.drawString(g2, m_strTitles[i], x, y+(GraphicsUtil.getFontHeight(g2)*2/3), getWidth(), 0);
				y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
			}
		}
		
		//
		// Report Date
		//
		g2.setColor(m_textColor);
		g2.setFont(m_textFont);
		String strReportDate = ReportWizardStr.Report_Date_text + m_strReportDate;
		GraphicsUtil.drawString(g2, strReportDate, x+MARGIN, y+(GraphicsUtil.getFontHeight(g2)*2/3), getWidth()-(2*MARGIN), 2);
		// The cursor moves down two font heights, leaving a blank line before the headings.
		y += GraphicsUtil.getFontHeight(g2) * 2;
		
		//
		// Headings
		//
		int nColWidth = (getWidth()-(2*MARGIN))/2;
		g2.setColor(m_textColor);
		g2.setFont(m_headingFont);
		for (int i=0; i < m_strHeadings.length; i++) {
			GraphicsUtil.drawString(g2, m_strHeadings[i], x + MARGIN + (i * nColWidth), y+(GraphicsUtil.getFontHeight(g2)*2/3), nColWidth, 2);
		}
		y += GraphicsUtil.getFontHeight(g2);
		g2.drawLine(x, y, x+getWidth()-1, y);
		y += DEFAULT_CHART_TITLE_SPACE;
		
		//
		// Values
		//
		g2.setFont(m_textFont);
		// The ID field is as wide as a five-digit sample plus two spaces. IDs are drawn 5 pixels
		// narrower than that, and names start just after it.
		int nIDWidth = GraphicsUtil.getStringWidth(g2, "99999  ");
		int nCols = (m_configClientList != null && m_configClientList.size() > 0) ? 2 : 1;
		for (int col = 0 ; col < nCols ; col++) {
			Vector cfgList = (col == 0) ? m_configDevList : m_configClientList;
		// Rows are placed from the same top by index, so row i of the client column lines up with
		// row i of the device column.
		for (int i=0; i< cfgList.size(); i++) {
			//
			// A row with ID "0" is a group name:
			// it shows only time and name, with no device id to the left
			//
			Vector row = (Vector)cfgList.elementAt(i);
			String strID = (String)row.elementAt(COL_ID);
			String strName = (String)row.elementAt(COL_NAME);
			String strDateTime = (String)row.elementAt(COL_DATETIME);
			String strStatus = (String)row.elementAt(COL_STATUS);
			
			// A group row prints date-time, name and status across the whole column, with no ID
			// field.
			if (strID.equals("0")) { //$NON-NLS-1$
				strName = strDateTime + " " + strName + " " + strStatus; //$NON-NLS-1$ //$NON-NLS-2$
				GraphicsUtil.drawString(g2, strName, x + MARGIN + (col * nColWidth), y+(i*(GraphicsUtil.getFontHeight(g2))+(GraphicsUtil.getFontHeight(g2)*2/3)), nColWidth, 2);
			} else {
				// For a deleted entry, the last three characters (the seconds) are cut from the
				// date-time, for example "disk1" with "10:15:30" becomes "disk1 (10:15, Deleted)".
				if (strStatus.equals("Deleted")) { //$NON-NLS-1$
					// the substring removes the seconds
					strName = strName + " (" +  strDateTime.substring(0, strDateTime.length()-3) + ", " + strStatus + ")"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				GraphicsUtil.drawString(g2, strID, x + MARGIN + (col * nColWidth), y+(i*(GraphicsUtil.getFontHeight(g2))+(GraphicsUtil.getFontHeight(g2)*2/3)), nIDWidth-5, 4);
				GraphicsUtil.drawString(g2, strName, x + MARGIN + nIDWidth + (col * nColWidth), y+(i*(GraphicsUtil.getFontHeight(g2))+(GraphicsUtil.getFontHeight(g2)*2/3)), nColWidth-nIDWidth, 2);
			}
		}
		}
		//
		// Page number
		//
		if (m_nTotalPages > 1) {
			// The page number sits three font heights above the page bottom, for example page
			// index 0 prints "- 1 -".
			GraphicsUtil.drawString(g2, "- " + (m_nCurrPage+1) + " -", x, getHeight() - (3*GraphicsUtil.getFontHeight(g2)), getWidth(), 0);
		}
	}

}
