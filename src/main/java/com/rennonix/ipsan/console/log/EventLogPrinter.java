package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * Acts as both the Pageable and the single Printable for every page, so page count, format and
 * drawing all come from this one object.
 */
public class EventLogPrinter implements Printable, Pageable {

	final static int PAGE_WIDTH = 740;
	final static int PAGE_HEIGHT = 980;
	final static int LINES_OF_HEADING = 5;
	final static int LINES_PER_PAGE = 51;
	final static int DEFAULT_TITLE_SPACE = 6;
	final static int NUM_COLS = 5;  // Number of columns in the table
	final static int COL_TYPE = 0;
	final static int COL_DATE = 1;
	final static int COL_TIME = 2;
	final static int COL_ID = 3;
	final static int COL_MESSAGE = 4;
	final static int COL_SPACE = 10;

	EventLog m_eventLog = null;
	/**
	 * Set only by getPages(); print() rejects every page index while this is still 0, so
	 * getNumberOfPages() must run before printing.
	 */
	int m_pages = 0;
	String m_strBridgeName = "";

	Color m_textColor = Color.black;
	Font m_titleFont = new Font("Serif", Font.BOLD, 20);
	Font m_bridgeNameFont = new Font("Serif", Font.BOLD, 16);
	Font m_headingFont = new Font("Dialog", Font.BOLD, 11);
	Font m_textFont = new Font("Dialog", Font.PLAIN, 11);

	Color m_background = Color.white;

	/**
	 * Measured once on the first printed page and reused for all later pages of the same printer.
	 */
	int[] m_columnWidth = null;

    static final int HALF_INCH = 36; // 36 points = half an inch

	public EventLogPrinter(String strBridgeName, EventLog eventLog) {
		this.m_eventLog = eventLog;
		this.m_strBridgeName = strBridgeName;
	}

	public void printPages() {

		if (m_eventLog == null) {
			return;
		} else {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setPageable(this);
			printJob.setJobName(EventLogStr.EventLogTitle_text + "-" + m_strBridgeName);
			// A cancelled dialog returns false and nothing is printed.
			if (!printJob.printDialog()) {
				return;
			}

			// Execute the print job and catch any exceptions that are thrown
			try {
			    printJob.print();
			}
			catch (PrinterException pe) {
				pe.printStackTrace();
				String errMsg = pe.getMessage();
				if (errMsg != null) {
					// Only an exception that carries a message is shown to the user.
					JOptionPane.showMessageDialog( Global.frame, errMsg,
							Global.frame.getTitle(),
  		  					JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	public int getNumberOfPages() {

		if (m_eventLog == null) {
			return 0;
		}
		else {
			return getPages();
		}
	}

	/**
	 * Every page gets the same format, so pageIndex is ignored.
	 */
	public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException
    {
        PageFormat pageFormat = new PageFormat();
        Paper paper = pageFormat.getPaper();

        // Use more of the page by enlarging the default imageable area
        double x = paper.getImageableX();
        double y = paper.getImageableY();
        double w = paper.getImageableWidth();
        double h = paper.getImageableHeight();

        // Extend the imageable area by half an inch on each side
        x -= HALF_INCH;
        y -= HALF_INCH;

        w += 2*HALF_INCH;
        h += 2*HALF_INCH;

        paper.setImageableArea(x, y, w, h);
        pageFormat.setPaper(paper);

        return pageFormat;
    }

    public Printable getPrintable(int pageIndex)
	throws IndexOutOfBoundsException {

    	return this;
	}

	public int print(Graphics g, PageFormat pf, int pi)
		throws PrinterException {

		if(pi >= 0 && pi < m_pages) {

			// The width and height of the original image
	        int imgW = PAGE_WIDTH+PAGE_WIDTH/73;//750
	        int imgH = PAGE_HEIGHT;

	        // Translate our Graphics context to the origin of the
	        // imageable area of this page ( defined by the margins in PageFormat )
	        Graphics2D g2d = (Graphics2D)g;
	        g2d.translate(pf.getImageableX(), pf.getImageableY() );

	        // Translate to the center of the page
	        g2d.translate(pf.getImageableWidth()/2, pf.getImageableHeight()/2 );

	        // Get the scale value at which the image fits the imageable area
	        double scale = Math.min( pf.getImageableWidth()/imgW,
	                                 pf.getImageableHeight()/imgH );

	        // Shrink the image only if it does not fit the page
	        if ( scale < 1.0 ){
	            g2d.scale(scale,scale);
	        }

	        // center the image
	        g2d.translate( -imgW/2.0,-imgH/2.0 );

	        printNextPage(g2d, pi);

			return Printable.PAGE_EXISTS;
		}else {
			return Printable.NO_SUCH_PAGE;
		}
	}

    // Get the number of pages of the current event log
    private int getPages() {

    	// Calculate the number of pages
    	m_pages = m_eventLog.getFilteredLogCount() / LINES_PER_PAGE;
    	// Rounds up to whole pages: 102 records give 2 pages, 103 give 3, and 0 records give 0.
    	m_pages += (m_eventLog.getFilteredLogCount() % LINES_PER_PAGE > 0 ? 1 : 0);

    	return m_pages;
    }

	private void printNextPage(Graphics2D g2, int nPage) {

    	// Current drawing position
		int x = 0, y = 0;

		g2.setColor(m_textColor);
    	g2.setFont(m_titleFont);

    	// Print the title
    	Dimension dmStr = GraphicsUtil.drawString(g2, EventLogStr.EventLogTitle_text, x,
    			y+GraphicsUtil.getFontHeight(g2)*2/3, PAGE_WIDTH, 0);
    	// Each text position passed below is the row top plus two thirds of the current font
    	// height.
    	y += dmStr.height + DEFAULT_TITLE_SPACE;

    	// Print the bridgename
    	g2.setFont(m_bridgeNameFont);
    	dmStr = GraphicsUtil.drawString(g2, m_strBridgeName, x,
    			y+GraphicsUtil.getFontHeight(g2)*2/3, PAGE_WIDTH, 0);
   		y += dmStr.height * 2;

    	// Print the table headings
    	g2.setFont(m_headingFont);
    	if (m_columnWidth == null) {

    		// initialize the column widths for names in table headning row
    		m_columnWidth = new int[NUM_COLS];

    		// Type, date, time and ID widths come from sample strings in the heading font, so they
    		// track that font's metrics.
    		m_columnWidth[COL_TYPE] = GraphicsUtil.getStringWidth(g2, EventLogColumns.getColumnName(COL_TYPE)); //message types
    		m_columnWidth[COL_DATE] = GraphicsUtil.getStringWidth(g2, LogUtil.getSystemDateString());
    		m_columnWidth[COL_TIME] = GraphicsUtil.getStringWidth(g2, LogUtil.getSystemTimeString());
    		m_columnWidth[COL_ID] = GraphicsUtil.getStringWidth(g2, "99999");
    		m_columnWidth[COL_MESSAGE] = PAGE_WIDTH;

    		// The message column gets what is left after the other four columns and their four
    		// gaps: with 40, 60, 50 and 30 that is 740 - 220 = 520.
    		for (int i=0; i<NUM_COLS-1; i++) {
    			m_columnWidth[COL_MESSAGE] -= ( m_columnWidth[i]+COL_SPACE );
    		}
    	}

    	int xPos = 0;
    	for(int i=0;i<NUM_COLS;i++) {
        	// The ID column alone is drawn with alignment 4, both in the heading and in the rows.
        	int nAlignment = (i == COL_ID ? 4 : 2);
        	GraphicsUtil.drawString(g2, EventLogColumns.getColumnName(i), xPos,
        			y+GraphicsUtil.getFontHeight(g2)*2/3, m_columnWidth[i], nAlignment);
        	xPos += (m_columnWidth[i] + COL_SPACE);
        }
    	y += GraphicsUtil.getFontHeight(g2);

    	// Print a line under the table columns headings row
    	g2.drawLine(x, y, x+PAGE_WIDTH-1, y);

    	y += 12;

    	g2.setFont(m_textFont);

    	// The page number sits two rows below a full page of rows, so it stays at the same height
    	// on a shorter last page.
    	int py = y + ((LINES_PER_PAGE+2) * GraphicsUtil.getFontHeight(g2));

    	int nLines = LINES_PER_PAGE;
    	if (nPage < m_pages-1) {
    		nLines = LINES_PER_PAGE;
    	} else {
    		// The last page takes the remainder: 103 records over 3 pages leave 103 - 2*51 = 1
    		// line.
    		nLines = m_eventLog.getFilteredLogCount()-(m_pages-1)*LINES_PER_PAGE;
    	}

    	// Print the event log
    	for (int i=0; i<nLines; i++) {

    		// Page-relative row i maps to record i + nPage*51; a null record leaves a blank row
    		// but y still advances.
    		EventLogRecord elr = m_eventLog.getEventLogRecord(i+nPage*LINES_PER_PAGE);

    		int xPos1 = 0;
    		if (elr != null) {

    			GraphicsUtil.drawString(g2, EventLogColumns.getEventTypeName(elr.m_nType), xPos1,
    					y+GraphicsUtil.getFontHeight(g2)*2/3, m_columnWidth[COL_TYPE], 2);
    			xPos1 += (m_columnWidth[COL_TYPE] + COL_SPACE);

    			// Fields 1 and 2 fill the date and time columns and are cast to String.
    			GraphicsUtil.drawString(g2, (String)m_eventLog.getEventLogFieldAt(i+nPage*LINES_PER_PAGE, 1), xPos1,
    					y+GraphicsUtil.getFontHeight(g2)*2/3, m_columnWidth[COL_DATE], 2);
    			xPos1 += (m_columnWidth[COL_DATE] + COL_SPACE);

    			GraphicsUtil.drawString(g2, (String)m_eventLog.getEventLogFieldAt(i+nPage*LINES_PER_PAGE, 2), xPos1,
    					y+GraphicsUtil.getFontHeight(g2)*2/3, m_columnWidth[COL_TIME], 2);
    			xPos1 += (m_columnWidth[COL_TIME] + COL_SPACE);

    			GraphicsUtil.drawString(g2, String.valueOf(elr.m_nEventID), xPos1,
    					y+GraphicsUtil.getFontHeight(g2)*2/3, m_columnWidth[COL_ID], 4);
    			xPos1 += (m_columnWidth[COL_ID] + COL_SPACE);

    			GraphicsUtil.drawString(g2, m_eventLog.EventID2Msg(elr), xPos1,
    					y+GraphicsUtil.getFontHeight(g2)*2/3, m_columnWidth[COL_MESSAGE], 2);
    		}

    		y += GraphicsUtil.getFontHeight(g2);
    	}

    	// Print the page number
    	String strPage = EventLogStr.Page_text + " " + String.valueOf(nPage+1)
    			+ " " + EventLogStr.Of_text + " " + String.valueOf(m_pages);
        GraphicsUtil.drawString(g2, strPage, x, py+GraphicsUtil.getFontHeight(g2)*2/3,
        		PAGE_WIDTH, 0);
    }
}
