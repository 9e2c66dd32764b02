/*
 * Prints a group's event log as a paged table. The PrinterJob uses this object both as Pageable
 * and Printable. Each page is drawn on a fixed 740-wide canvas that is centred and, if needed,
 * scaled down to the imageable area. The canvas holds a title, the group label, column headings, a
 * rule, up to 51 records and a "page n of m" footer. Column widths are measured on the first print
 * call and reused after that. Each record's time is formatted through the group's bridge whose
 * server name matches the record.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.log.LogUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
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

public class GEventLogPrinter implements Printable, Pageable
{
    /**
     * 36 points is half an inch in the 72-points-per-inch units of Java printing.
     */
    private static final int HALF_INCH = 36;
    private static final int PAGE_WIDTH = 740;
    private static final int PAGE_HEIGHT = 980;
    private static final int LINES_PER_PAGE = 51;
    private static final int DEFAULT_TITLE_SPACE = 6;
    private static final int COL_SPACE = 10;
    private static final int COL_TYPE = 0;
    private static final int COL_SERVER = 1;
    private static final int COL_TIME = 2;
    private static final int COL_ID = 3;
    private static final int COL_MSG = 4;
    private static final int COL_TOTAL = 5;

    private GuiGroup guig;
    private GEventLogLoader loader;
    private Color m_textColor = Color.black;

    private Font m_titleFont = new Font("Serif", Font.BOLD, 20);
    private Font m_bridgeNameFont = new Font("Serif", Font.BOLD, 16);
    private Font m_headingFont = new Font("Dialog", Font.BOLD, 11);
    private Font m_textFont = new Font("Dialog", Font.PLAIN, 11);

    /**
     * Filled lazily by print and kept for every later page and job printed by this instance.
     */
    private int[] m_colWidth = null;

    public GEventLogPrinter(GuiGroup g, GEventLogLoader l)
    {
        guig = g;
        loader = l;
    }

    public void printPages()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(this);
        job.setJobName(EventLogStr.EventLogTitle_text);
        // Returns without printing when the user cancels the dialog.
        if (!job.printDialog())
            return;
        try {
            job.print();
        } catch (PrinterException pe) {
            pe.printStackTrace();
            JOptionPane.showMessageDialog(null, pe.toString(),
                                          EventLogStr.EventLogTitle_text,
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    public int getNumberOfPages()
    {
        GEventLog eventLog = loader.getGEventLog();
        // Ceiling division: 103 records give 103/51 = 2 pages plus 1 for the remainder, so 3
        // pages. An empty log gives 0 pages, so print reports NO_SUCH_PAGE at once.
        int totalPages = eventLog.getEventLogSize() / LINES_PER_PAGE;
        totalPages += eventLog.getEventLogSize() % LINES_PER_PAGE > 0 ? 1 : 0;
        return totalPages;
    }

    public Printable getPrintable(int pageIndex)
            throws IndexOutOfBoundsException
    {
        // The same object serves every page. print picks the rows from pageIndex.
        return this;
    }

    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException
    {
        // Every page gets the default format with its imageable area grown by half an inch on each
        // side, so the margins shrink by 36 points all round. pageIndex is not used.
        PageFormat pageFormat = new PageFormat();
        Paper paper = pageFormat.getPaper();
        double x = paper.getImageableX();
        double y = paper.getImageableY();
        double w = paper.getImageableWidth();
        double h = paper.getImageableHeight();
        paper.setImageableArea(x - HALF_INCH, y - HALF_INCH,
                               w + HALF_INCH * 2, h + HALF_INCH * 2);
        pageFormat.setPaper(paper);
        return pageFormat;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
    {
        if (pageIndex < 0 || pageIndex >= getNumberOfPages())
            return NO_SUCH_PAGE;

        // The canvas is 10 points wider than PAGE_WIDTH, which leaves slack at the right edge.
        int imgWidth = PAGE_WIDTH + 10;
        int imgHeight = PAGE_HEIGHT;

        Graphics2D g2d = (Graphics2D)g;
        // Moves the origin to the centre of the imageable area, scales there, then shifts back by
        // half the canvas so the canvas stays centred.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g2d.translate(pageFormat.getImageableWidth()/2d,
                      pageFormat.getImageableHeight()/2d);

        // Only scales down, never up. An imageable area of 540 by 720 gives min(540/750, 720/980)
        // = 0.72.
        double scale = Math.min(pageFormat.getImageableWidth()/(double)imgWidth,
                                pageFormat.getImageableHeight()/(double)imgHeight);
        if(scale < 1d)
            g2d.scale(scale, scale);

        g2d.translate(-imgWidth/2d, -imgHeight/2d);

        if (m_colWidth == null) {
            m_colWidth = new int[COL_TOTAL];
            // Widths are measured with the font the graphics holds at this point, before printPage
            // sets its own fonts. Sample strings size the columns: seven letters for the server,
            // the current date-time plus four characters for the time, and five digits for the ID.
            m_colWidth[COL_TYPE] = GraphicsUtil.getStringWidth(g2d,
                            GEventLogColumns.getGroupColumnName(COL_TYPE));
            m_colWidth[COL_SERVER] = GraphicsUtil.getStringWidth(g2d, "AAAAAAA");
            m_colWidth[COL_TIME] = GraphicsUtil.getStringWidth(g2d,
                            LogUtil.getSystemDateTimeString() + " AAA");
            m_colWidth[COL_ID] = GraphicsUtil.getStringWidth(g2d, "99999");
            // The message column takes what is left of 740 after each other column and its
            // 10-point gap. Widths 40, 50, 150 and 30 leave 740 - 310 = 430.
            m_colWidth[COL_MSG] = 740;
            for (int i=0; i<COL_MSG; i++)
                m_colWidth[COL_MSG] -= m_colWidth[i] + 10;
        }
        printPage(g2d, pageIndex);
        return PAGE_EXISTS;
    }

    private void printPage(Graphics2D g2, int pageIndex)
    {
        int x = 0;
        int y = 0;
        Dimension dmStr = null;

        g2.setColor(m_textColor);
        g2.setFont(m_titleFont);
        // Text is placed two-thirds of a font height below the running y. The returned size drives
        // the next y step.
        dmStr = GraphicsUtil.drawString(g2, EventLogStr.EventLogTitle_text, x,
                                        y + GraphicsUtil.getFontHeight(g2)*2/3,
                                        PAGE_WIDTH, 0);

        g2.setFont(m_bridgeNameFont);
        y += dmStr.height + DEFAULT_TITLE_SPACE;

        String name = EventLogStr.EventLogGroup_Group_text + guig.getLabel();
        dmStr = GraphicsUtil.drawString(g2, name, x,
                                        y + GraphicsUtil.getFontHeight(g2)*2/3,
                                        PAGE_WIDTH, 0);

        g2.setFont(m_headingFont);
        // Leaves a blank gap the height of the group-name line before the headings.
        y += dmStr.height * 2;

        int xPos = 0;
        for(int i=0; i<COL_TOTAL; i++) {
            // The ID column uses alignment code 4 and the other columns use 2, in both the
            // headings and the rows.
            int align = i == COL_ID ? 4 : 2;
            GraphicsUtil.drawString(g2, GEventLogColumns.getGroupColumnName(i), xPos,
                                    y + GraphicsUtil.getFontHeight(g2)*2/3,
                                    m_colWidth[i], align);
            xPos += m_colWidth[i] + COL_SPACE;
        }
        y += GraphicsUtil.getFontHeight(g2);
        g2.drawLine(x, y, x+PAGE_WIDTH-1, y);

        g2.setFont(m_textFont);
        y+=12;

        // The footer sits 53 text lines below the first row whatever the row count, so it stays in
        // the same place on a short last page.
        int py = y + GraphicsUtil.getFontHeight(g2)*(LINES_PER_PAGE + 2);

        GEventLog eventLog = loader.getGEventLog();
        // The last page gets the remainder. With 103 records, page index 2 shows 103 - 2*51 = 1
        // line.
        int numLines = pageIndex < (getNumberOfPages()-1) ? LINES_PER_PAGE :
                       eventLog.getEventLogSize()-(getNumberOfPages()-1)*LINES_PER_PAGE;

        for (int i=0; i<numLines; i++) {
            GEventLogRecord rec = eventLog.getEventLogRecord(i+pageIndex*LINES_PER_PAGE);
            String type = GEventLogColumns.getEventTypeName(rec.getType());
            int xpos = 0;
            GraphicsUtil.drawString(g2, GEventLogColumns.getEventTypeName(
                    GEventLogColumns.getEventType(type)), xpos,
                    y + GraphicsUtil.getFontHeight(g2)*2/3, m_colWidth[COL_TYPE],
                          2);

            name = rec.getServer();
            xpos += m_colWidth[COL_TYPE] + COL_SPACE;
            GraphicsUtil.drawString(g2, name, xpos,
                    y + GraphicsUtil.getFontHeight(g2)*2/3, m_colWidth[COL_SERVER],
                              2);

            // Record times are stored in milliseconds and divided back to seconds here. getGuisb
            // gives null when no bridge in the group matches the record's server.
            String dateTimeTz = Util.getDateTimeUsingServerDateTime(getGuisb(rec.getServer()), rec.getDateTime()/1000);
            xpos += m_colWidth[COL_SERVER] + COL_SPACE;
            GraphicsUtil.drawString(g2, dateTimeTz, xpos,
                    y + GraphicsUtil.getFontHeight(g2)*2/3, m_colWidth[COL_TIME],
                              2);

            String id = Integer.toString(rec.getID());
            xpos += m_colWidth[COL_TIME] + COL_SPACE;
            GraphicsUtil.drawString(g2, id, xpos,
                    y + GraphicsUtil.getFontHeight(g2)*2/3, m_colWidth[COL_ID],
                              4);

            String msg = rec.getMessage();
            xpos += m_colWidth[COL_ID] + COL_SPACE;
            GraphicsUtil.drawString(g2, msg, xpos,
                    y + GraphicsUtil.getFontHeight(g2)*2/3, m_colWidth[COL_MSG],
                              2);

            y += GraphicsUtil.getFontHeight(g2);
        }

        String strPage = EventLogStr.Page_text + " " + String.valueOf(pageIndex+1) +
                             " " + EventLogStr.Of_text + " " +
                             String.valueOf(getNumberOfPages());
        GraphicsUtil.drawString(g2, strPage, 0, py + GraphicsUtil.getFontHeight(g2)*2/3,
                                PAGE_WIDTH, 0);
    }
    
    /**
     * Linear search by server name that returns the first bridge whose xsb name matches. It
     * returns null when none match, and bridges with a null xsb are skipped.
     */
    private GuiSANBridge getGuisb(String serverName) {
    	GuiSANBridge s = null;
    	for (GuiSANBridge guisb : guig.getGroupServerList()) {
    		if (guisb.xsb != null && guisb.xsb.getName().equals(serverName)) {
    			s = guisb;
    			break;
    		}
    	}
    	return s;
    }
}
