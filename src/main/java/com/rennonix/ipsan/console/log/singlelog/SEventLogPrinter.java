/*
 * Prints the loaded event log as a paged report of 51 records per page. As a Pageable it gives the
 * page count and an enlarged page format, and the print job calls back into print for each page.
 * print centres the drawing and shrinks it to fit, works out the column widths on the first call,
 * then hands off to printPage. printPage draws the title, the server label, the column headings, a
 * rule, the rows and a "Page x of y" footer. Records come from the loader each time, so the log
 * must be loaded before printing starts.
 */
package com.rennonix.ipsan.console.log.singlelog;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.log.LogUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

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
import javax.swing.SwingConstants;

public class SEventLogPrinter implements Printable, Pageable {

	/**
	 * Half an inch in Java print units of 1/72 inch.
	 */
	private final static int HALF_INCH = 36;
	private final static int PAGE_WIDTH = 740;
	private final static int PAGE_HEIGHT = 980;
	private final static int LINES_PER_PAGE = 51;
	private final static int DEFAULT_TITLE_SPACE = 6;
	private final static int COL_SPACE = 10;
	/**
	 * Headings are looked up in SEventLogColumns by these indexes, so its first four columns have
	 * to be type, time, ID and message in this order.
	 */
	private final static int COL_TYPE = 0;
	private final static int COL_TIME = 1;
	private final static int COL_ID = 2;
	private final static int COL_MSG = 3;
	private final static int COL_TOTAL = 4;

	private GuiSANBridge guisb;
	private SEventLogLoader loader;
	private Color textColor = Color.black;
	private Font titleFont = new Font("Serif", Font.BOLD, 20);
	private Font bridgeNameFont = new Font("Serif", Font.BOLD, 16);
	private Font headingFont = new Font("Dialog", Font.BOLD, 11);
	private Font textFont = new Font("Dialog", Font.PLAIN, 11);
	/**
	 * Column widths measured on the first printed page and reused for every later page.
	 */
	private int[] m_colWidth = null;

	public SEventLogPrinter(GuiSANBridge guisb, SEventLogLoader loader) {
		this.guisb = guisb;
		this.loader = loader;
	}

	public void printPages() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPageable(this);
		job.setJobName(EventLogStr.EventLogTitle_text);

		if (!job.printDialog()) {
			return;
		}

		try {
			job.print();
		} catch (PrinterException pe) {
			pe.printStackTrace();
			JOptionPane.showMessageDialog(null, pe.getLocalizedMessage(),
					EventLogStr.EventLogTitle_text, JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public int getNumberOfPages() {
		SEventLog eventLog = loader.getSEventLog();
		// Pages are rounded up: 120 records give 2 full pages plus 1 for the remaining 18, so 3;
		// an empty log gives 0 pages.
		int totalPages = eventLog.getEventLogSize() / LINES_PER_PAGE;
		totalPages += (eventLog.getEventLogSize() % LINES_PER_PAGE) > 0 ? 1 : 0;

		return totalPages;
	}

	@Override
	public Printable getPrintable(int pageIndex)
			throws IndexOutOfBoundsException {
		return this;
	}

	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		Paper paper = pageFormat.getPaper();

		double x = paper.getImageableX();
		double y = paper.getImageableY();
		double w = paper.getImageableWidth();
		double h = paper.getImageableHeight();
		// Widens the default imageable area by half an inch on each side so the report can use
		// more of the paper.
		paper.setImageableArea(x - HALF_INCH, y - HALF_INCH,
								w + 2 * HALF_INCH, h + 2 * HALF_INCH);

		pageFormat.setPaper(paper);

		return pageFormat;
	}

	@Override
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		if (pageIndex < 0 || pageIndex >= getNumberOfPages()) {
			return NO_SUCH_PAGE;
		}

		int imgWidth = 750;
		int imgHeight = PAGE_HEIGHT;
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate(pf.getImageableX(), pf.getImageableY());
		// Moves the origin to the middle of the printable area so the scale is applied about the
		// centre.
		g2d.translate(pf.getImageableWidth() / 2,
						pf.getImageableHeight() / 2);

		double scale = Math.min(pf.getImageableWidth()/imgWidth, 
								pf.getImageableHeight()/imgHeight);
		// The drawing is only shrunk to fit, never enlarged on larger paper.
		if (scale < 1.0) {
			g2d.scale(scale, scale);
		}

		// Shifts back by half of the 750 by 980 image so the image ends up centred.
		g2d.translate(-imgWidth/2.0, -imgHeight/2.0);

		if (m_colWidth == null) {
			m_colWidth = new int[COL_TOTAL];

			m_colWidth[COL_TYPE] = GraphicsUtil.getStringWidth(g2d,
											SEventLogColumns.getColumnName(COL_TYPE));
			m_colWidth[COL_TIME] = GraphicsUtil.getStringWidth(g2d, 
											LogUtil.getSystemDateTimeString() + " AAA");
			m_colWidth[COL_ID] = GraphicsUtil.getStringWidth(g2d, "99999");
			// The message column gets the remaining width: 740 minus each of the other three
			// widths plus 10 points of spacing.
			m_colWidth[COL_MSG] = PAGE_WIDTH;

			for (int i = 0; i < COL_MSG; i++) {
				m_colWidth[COL_MSG] -= m_colWidth[i] + COL_SPACE;
			}
		}

		printPage(g2d, pageIndex);
		return PAGE_EXISTS;
	}

	private void printPage(Graphics2D g2, int pageIndex) {
		int x = 0;
		int y = 0;
		Dimension dmStr = null;

		g2.setColor(textColor);
		g2.setFont(titleFont);
		dmStr = GraphicsUtil.drawString(g2, EventLogStr.EventLogTitle_text, x,
				y + GraphicsUtil.getFontHeight(g2) * 2/3, PAGE_WIDTH, SwingConstants.CENTER);

		g2.setFont(bridgeNameFont);
		y += dmStr.height + DEFAULT_TITLE_SPACE;
		dmStr = GraphicsUtil.drawString(g2, guisb.getLabel(), x,
						y + GraphicsUtil.getFontHeight(g2) * 2/3, PAGE_WIDTH, SwingConstants.CENTER);

		g2.setFont(headingFont);
		y += dmStr.height * 2;
		int xPos = 0, align;

		for (int i = 0; i < COL_TOTAL; i++) {
			align = (i == COL_ID) ? SwingConstants.RIGHT : SwingConstants.LEFT;
			GraphicsUtil.drawString(g2, SEventLogColumns.getColumnName(i), xPos,
					y + GraphicsUtil.getFontHeight(g2) * 2/3, m_colWidth[i], align);
			xPos += m_colWidth[i] + COL_SPACE;
		}

		y += GraphicsUtil.getFontHeight(g2);
		g2.drawLine(x, y, x + PAGE_WIDTH - 1, y);

		g2.setFont(textFont);
		y += DEFAULT_TITLE_SPACE * 2;
		// The footer sits a fixed LINES_PER_PAGE + 2 lines below the first row, so it stays in the
		// same place on a shorter last page.
		int py = y + GraphicsUtil.getFontHeight(g2) * (LINES_PER_PAGE + 2);

		SEventLog eventLog = loader.getSEventLog();
		// Every page but the last is full; with 120 records the last page gets 120 - 2 * 51 = 18
		// lines.
		int numLines = pageIndex < (getNumberOfPages() - 1) ?
				LINES_PER_PAGE :
				eventLog.getEventLogSize() - (getNumberOfPages() - 1) * LINES_PER_PAGE;

		for (int i = 0; i < numLines; i++) {
			// Records are taken by their position in the log's current list order, offset by 51
			// per page.
			SEventLogRecord rec = eventLog.getEventLogRecord(i + pageIndex * LINES_PER_PAGE);
			String type = SEventLogColumns.getEventTypeName(rec.getType());
			int xpos = 0;

			GraphicsUtil.drawString(g2, type, xpos,
					y + GraphicsUtil.getFontHeight(g2) * 2/3, m_colWidth[COL_TYPE], SwingConstants.LEFT);

			// Record times are kept in milliseconds, while the server-time formatter takes
			// seconds.
			String dateTimeTz = Util.getDateTimeUsingServerDateTime(guisb, rec.getDateTime()/1000);
			xpos += m_colWidth[COL_TYPE] + COL_SPACE;
			GraphicsUtil.drawString(g2, dateTimeTz, xpos,
						y + GraphicsUtil.getFontHeight(g2) * 2/3, m_colWidth[COL_TIME], SwingConstants.LEFT);

			String id = Integer.toString(rec.getID());
			xpos += m_colWidth[COL_TIME] + COL_SPACE;
			GraphicsUtil.drawString(g2, id, xpos,
						y + GraphicsUtil.getFontHeight(g2) * 2/3, m_colWidth[COL_ID], SwingConstants.RIGHT);

			String msg = rec.getMessage();
			xpos += m_colWidth[COL_ID] + COL_SPACE;
			GraphicsUtil.drawString(g2, msg, xpos,
						y + GraphicsUtil.getFontHeight(g2) * 2/3, m_colWidth[COL_MSG], SwingConstants.LEFT);
			y += GraphicsUtil.getFontHeight(g2);
		}

		// Draw "Page x of y" string
		String strPage = EventLogStr.Page_text + " " + String.valueOf(pageIndex + 1) + " " +
				EventLogStr.Of_text + " " + String.valueOf(getNumberOfPages());
		GraphicsUtil.drawString(g2, strPage, 0,
					py + GraphicsUtil.getFontHeight(g2) * 2/3, PAGE_WIDTH, SwingConstants.CENTER);
	}
}
