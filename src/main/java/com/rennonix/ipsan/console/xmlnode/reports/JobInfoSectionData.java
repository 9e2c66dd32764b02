/*
 * Draws a report page section that lists job records as a five-column table (job ID, description,
 * status, transfer size, start and end time), and exports the same rows as separated text. Each
 * element of m_strBuff is one comma-separated record, and fields are read from it by the fixed
 * *_INDEX positions. The description, status and size helpers each split the record again by row
 * index. create paints onto a new bordered image from the parent component, and draw paints onto a
 * caller's Graphics at an offset. Both delegate to create_, which lays out the titles, the
 * headings, a rule and then one row per record.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class JobInfoSectionData extends PageSectionData implements IDataExport{
    static final int DEFAULT_CHART_TITLE_SPACE = 6;
    static final int MAX_DISPLAY_RECORDS = 15;
    static final int COL_NUM = 5;

    static final int COL_JOBID          = 0;
    static final int COL_JOBTYPE =    1;
    static final int COL_STATUS =   2;
    static final int COL_TRANSFERMB =   3;
    static final int COL_JOB_START_END_TIME =   4;
    /**
     * Pixel widths of the display columns, indexed by the COL_* constants. getXPos adds these to
     * MARGIN to place each column, so changing one width shifts every column to its right.
     */
    static final int[] COL_WIDTH = new int[]{30,250,100,100,200};

    // field indices in a comma-separated job record
    static final int STARTTIME_INDEX    = 1;
    /**
     * Positions of fields in a record after splitting on commas. Any record must have at least 13
     * fields for export job types and 15 for import types, or the indexed reads throw
     * ArrayIndexOutOfBoundsException.
     */
    static final int ENDTIME_INDEX      = 2;
    static final int JOBID_INDEX        = 3;
    static final int JOBTYPE_INDEX      = 5;
    static final int JOBSTATUS_INDEX    = 6;
    static final int TRANSFER_INDEX     = 7;
    static final int ELAPSE_INDEX       = 8;
    static final int VBARCODE_INDEX     = 9;
    static final int PBARCODE_INDEX     = 10;
    static final int TAPEID_INDEX       = 11;
    static final int PLIBID_INDEX       = 12;
    static final int VLIBID_INDEX       = 14;
    static final int DES_INDEX          = 17;
    static final int LAST_COL           = 18;

    /**
     * MARGIN is the gap between adjacent columns in getXPos. TOP_MARGIN is the space above the
     * first title.
     */
    static final int MARGIN =20;
    static final int TOP_MARGIN=20;
    /**
     * Status codes matched in getStatus. Codes 0, 3 and 114 all display as completed.
     */
    static final int JOB_STAT_SUCCESS =0;
    static final int JOB_STAT_READY =1;
    static final int JOB_STAT_RUNNING =2;
    static final int JOB_STAT_COMPLETED =3;
    static final int JOB_STAT_CANCELLED =4;
    static final int JOB_STAT_FAILED =5;
    static final int JOB_STAT_CANCEL =6;
    static final int JOB_STAT_NO_DATA_ON_TAPE =114;

    /**
     * Job type codes matched in getDescription. Codes 1 to 4 format three record fields and codes
     * 5 to 8 format four.
     */
    static final int EXP_MODE_COPY_DRV  = 1;
    static final int EXP_MODE_MOVE_DRV  = 2;
    static final int EXP_MODE_COPY_LIB  = 3;
    static final int EXP_MODE_MOVE_LIB  = 4;
    static final int IMP_MODE_COPY_DRV  = 5;
    static final int IMP_MODE_RECYCLE_DRV = 6;
    static final int IMP_MODE_COPY_LIB  = 7;
    static final int IMP_MODE_RECYCLE_LIB = 8;

    Color m_textColor = Color.black;
    Font m_headingFont  = new Font("Dialog", Font.BOLD, 11);
    Font m_textFont  = new Font("Dialog", Font.PLAIN, 11);
    Color m_background = Color.white;

    Vector m_vLibList = null;
    long[] m_totalDiskSpaceValues = null;

    Component m_parentComponent = null;

    int m_nTimeUnit = 0;
    int m_nUnits = 0;
    int m_nField = 0;
    int m_nAmount = 0;

    String [] m_strTitles = null;
    Color[] m_titleColors = null;
    Font[] m_titleFonts = null;
    String[] m_strHeadings = null;
    int m_nColumns = 0;

    int m_totalPages = 0;
    int m_currentPageNumber = 0;

    ReportsUtil m_reportsUtil = null;

    /**
     * One comma-separated job record per row. Every element is drawn, with no limit on the row
     * count.
     */
    String[] m_strBuff;
    PageRequest m_pageRequest;

    /**
     * The title, font and color arrays are stored as given and read in parallel by index in
     * create_, so font and color must be at least as long as title.
     */
    public JobInfoSectionData(Component parentComponent, PageRequest pageRequest, String[] strBuff, int totalPages, int currentPageNumber, String[] title, Font[] font, Color[] color){
        m_parentComponent = parentComponent;

        m_reportsUtil = new ReportsUtil(pageRequest.getServerDateTime());
        m_pageRequest = pageRequest;
        m_totalPages = totalPages;
        m_currentPageNumber = currentPageNumber;
        m_strTitles = title;
        m_titleColors = color;
        m_titleFonts = font;
        m_strBuff = strBuff;

        m_reportsUtil = new ReportsUtil(pageRequest.getServerDateTime());
        m_nColumns = COL_NUM;
        // Headings are stored by COL_* index so their order matches the column positions and the
        // COL_WIDTH entries.
        m_strHeadings = new String[m_nColumns];
        m_strHeadings[COL_JOBID] = ReportWizardStr.JobID;
        m_strHeadings[COL_JOBTYPE ] = ReportWizardStr.JobType;
        m_strHeadings[COL_STATUS] = ReportWizardStr.JobStatus;
        m_strHeadings[COL_TRANSFERMB] = ReportWizardStr.JobTransferMB;
        m_strHeadings[COL_JOB_START_END_TIME] = ReportWizardStr.JobStartEndTime;
    }

    @Override
    public BufferedImage create(Graphics g, boolean bClear)
    {
        BufferedImage bi = null;

        // Component.createImage returns null when the parent component is not displayable, so this
        // needs a displayable parent.
        bi = (BufferedImage)m_parentComponent.createImage(getWidth(), getHeight());
        Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), bi, g, bClear, m_background);

        g2.setColor(ColorTable.getColor("dimgray"));
        // The border is inset by one pixel on the right and bottom so it stays within the 720 by
        // 980 image.
        g2.drawRect(0, 0, getWidth()-1, getHeight()-1);
        create_(g2, 0, 0);

        g2.dispose();

        return bi;
    }

    @Override
    public void draw(Graphics g, int x, int y, boolean bClear)
    {
        // Paints straight onto the supplied graphics at (x, y), with no border and no intermediate
        // image.
        Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), null, g, false, m_background);

        create_(g2, x, y);

        g2.dispose();
    }

    @Override
    public void setOptions(){
    }

    @Override
    public int getWidth(){
        // The section size is fixed at 720 by 980, and the setters below leave it unchanged.
        return 720;
    }
    @Override
    public int getHeight(){
        return 980;
    }

    @Override
    public void setWidth(int nWidth){
    }

    @Override
    public void setHeight(int nHeight){
    }

    private void create_(Graphics2D g2, int x, int y)
    {
        // The starting y is kept so the page number can be placed relative to the bottom of this
        // section rather than the moving row cursor.
        int yOrigin = y;
        y += TOP_MARGIN;
        if(m_strTitles != null && m_strTitles.length > 0)
        {
            for(int i = 0;i < m_strTitles.length;i++)
            {
                g2.setColor(m_titleColors[i]);
                g2.setFont(m_titleFonts[i]);
                // Text is positioned at two thirds of the font height below y, which serves as the
                // baseline. The cursor then moves down by the drawn height plus
                // DEFAULT_CHART_TITLE_SPACE.
                Dimension dmStr = GraphicsUtil.drawString(g2, m_strTitles[i], x, y + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 0);
                y += dmStr.height + DEFAULT_CHART_TITLE_SPACE;
            }
        }

        // This gap uses the height of whichever font is current, which is the last title font when
        // titles exist.
        y += GraphicsUtil.getFontHeight(g2);

        g2.setColor(m_textColor);

        g2.setFont(m_headingFont);

        // draw headings

        for(int i = 0;i<m_nColumns;i++)
        {
            int nWidth = COL_WIDTH[i];
            int xPos = x + getXPos(i, nWidth);
            int nAlignment = 2;

            GraphicsUtil.drawString(g2, m_strHeadings[i], xPos, y + GraphicsUtil.getFontHeight(g2) * 2 / 3, nWidth, nAlignment);
        }

        // Draws a full-width rule under the headings, then leaves 6 pixels before the first data
        // row.
        y += GraphicsUtil.getFontHeight(g2);
        g2.drawLine(x, y, x + getWidth() - 1, y);
        y += 6;

        DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();

        g2.setFont(m_textFont);

        {
            for(int i = 0; i < m_strBuff.length; i++){
                String[] oneJobRecord = getTokens(m_strBuff[i], ",");

                // Starts at 1 because the time column always takes two lines, start and end. A
                // description that wraps to n lines raises it to n-1 when that is larger. The row
                // advance is then font height times extraLines plus font height plus 5. For
                // example, three wrapped lines give 2 times fh plus fh plus 5, which is 3 times fh
                // plus 5.
                int extraLines = 1;

                int nColWidth = COL_WIDTH[0];

                // Only the job ID column is nudged 2 pixels right of its column start.
                GraphicsUtil.drawString(g2, oneJobRecord[JOBID_INDEX], x + 2 + getXPos(COL_JOBID, nColWidth), y + GraphicsUtil.getFontHeight(g2) * 2 / 3, nColWidth, 2);

                nColWidth = COL_WIDTH[1];

                String description = getDescription(i);

                // The description is wrapped to the 250-pixel job type column, and each line is
                // drawn one font height below the previous one.
                String [] strLine = wrapText(description, m_textFont, nColWidth);
                extraLines = strLine.length - 1 > extraLines?strLine.length - 1:extraLines;

                for(int j = 0;j<strLine.length;j++){
                    GraphicsUtil.drawString(g2, strLine[j], x + getXPos(COL_JOBTYPE, nColWidth), y + j*GraphicsUtil.getFontHeight(g2) + GraphicsUtil.getFontHeight(g2) * 2 / 3, nColWidth, 2);
                }

                nColWidth = COL_WIDTH[2];
                GraphicsUtil.drawString(g2, getStatus(i), x + getXPos(COL_STATUS, nColWidth), y + GraphicsUtil.getFontHeight(g2) * 2 / 3, nColWidth, 2);

                nColWidth = COL_WIDTH[3];
                GraphicsUtil.drawString(g2, getTransferSizeMB(i), x + getXPos(COL_TRANSFERMB, nColWidth), y + GraphicsUtil.getFontHeight(g2) * 2 / 3, nColWidth, 2);

                nColWidth = COL_WIDTH[4];
                // The start time ends with "~" on the first line and the end time sits one font
                // height lower. Times of zero or below show as a blank.
                String tm = getFormattedDate(Long.parseLong(oneJobRecord[STARTTIME_INDEX]), "MM/dd/yyyy HH:mm:ss ") + "~";
                GraphicsUtil.drawString(g2, tm, x + getXPos(COL_JOB_START_END_TIME, nColWidth), y + GraphicsUtil.getFontHeight(g2) * 2 / 3, nColWidth, 2);
                tm = getFormattedDate(Long.parseLong(oneJobRecord[ENDTIME_INDEX]), "MM/dd/yyyy HH:mm:ss ");
                GraphicsUtil.drawString(g2, tm, x + getXPos(COL_JOB_START_END_TIME, nColWidth), y + GraphicsUtil.getFontHeight(g2) + GraphicsUtil.getFontHeight(g2) * 2 / 3, nColWidth, 2);

                // Draws the page number near the bottom of the section, shown one-based (page
                // index 0 prints "- 1 -"). Because it sits inside the loop, it is redrawn at the
                // same spot for every row, and it is drawn only when at least one row exists.
                if(m_totalPages > 0)
                    GraphicsUtil.drawString(g2, "- " + (m_currentPageNumber + 1) + " -", x, yOrigin + getHeight() - GraphicsUtil.getFontHeight(g2), getWidth(), 0);

                y += GraphicsUtil.getFontHeight(g2) * extraLines;

                y += GraphicsUtil.getFontHeight(g2) + 5;
            }

        }
    }

    /**
     * Returns the left offset of column nCol as the sum of the widths and margins of all earlier
     * columns. For nCol 4 this is 30+20+250+20+100+20+100+20, which is 560.
     */
    private int getXPos(int nCol, int nColWidth){
        int x = 0;

        for(int i = 0;i<nCol;i++)
            x += COL_WIDTH[i] + MARGIN;

        return x;
    }

    /**
     * Returns 0 after writing everything and 1 when an IOException occurs. Parse or index errors
     * in a record are not caught here and propagate to the caller. Every field, including the
     * last, is followed by strSep, so each line ends with the separator.
     */
    public int exportData(String strSep, File f, boolean append){
        FileWriter fw = null;
        BufferedWriter bufferedOutput = null;
        try
        {
            fw = new FileWriter(f, append);
            bufferedOutput = new BufferedWriter(fw);

            StringBuffer strBuf = null;
            // export the titles
            if(!append && m_strTitles != null && m_strTitles.length > 0)
            {
                for(int i = 0;i<m_strTitles.length;i++)
                {
                    strBuf = new StringBuffer();
                    strBuf.append(m_strTitles[i]);
                    bufferedOutput.write(strBuf.toString());
                    bufferedOutput.newLine();
                }

                bufferedOutput.newLine();
            }

            // export the headings
            strBuf = new StringBuffer();

            strBuf.append(ReportWizardStr.JobID + strSep);
            strBuf.append(ReportWizardStr.JobType + strSep);
            strBuf.append(ReportWizardStr.JobStatus + strSep);
            strBuf.append(ReportWizardStr.JobTransferMB + strSep);

            strBuf.append(ReportWizardStr.JobStartEndTime + strSep);

            bufferedOutput.write(strBuf.toString());
            bufferedOutput.newLine();

            // export the data
            for(int i = 0;i<m_strBuff.length;i++)
            {
                String[] oneJobRecord = getTokens(m_strBuff[i], ",");
                strBuf = new StringBuffer();

                strBuf.append(oneJobRecord[JOBID_INDEX] + strSep);
                String description = getDescription(i);
                strBuf.append(description + strSep);
                strBuf.append(getStatus(i) + strSep);
                strBuf.append(getTransferSizeMB(i) + strSep);
                // Start and end times share one cell, joined by "~", unlike the drawn table, which
                // puts them on two lines.
                String tm = getFormattedDate(Long.parseLong(oneJobRecord[STARTTIME_INDEX]), "MM/dd/yyyy HH:mm:ss ") + "~" +
                    getFormattedDate(Long.parseLong(oneJobRecord[ENDTIME_INDEX]), "MM/dd/yyyy HH:mm:ss ");

                strBuf.append(tm + strSep);

                bufferedOutput.write(strBuf.toString());
                bufferedOutput.newLine();
            }

            bufferedOutput.close();
            fw.close();

            return 0;
        }
        catch(IOException e)
        {
        }
        finally
        {
            // On the failure path these close the writers. On success they were already closed,
            // and closing a closed stream has no effect.
            if(bufferedOutput != null)
            {
                try { bufferedOutput.close(); } catch(IOException e) { }
            }
            if(fw != null)
            {
                try { fw.close(); } catch(IOException e) { }
            }
        }
        return 1;
    }

    // generate task status

    private String getStatus(int i){
        // The record is split again on each call. A non-numeric status field throws
        // NumberFormatException from parseInt, and any unmatched code maps to the unknown status
        // string.
        String[] oneJobRecord = getTokens(m_strBuff[i], ",");
        String status = oneJobRecord[JOBSTATUS_INDEX].trim();

        int jobStatus = (Integer.parseInt(status));

        switch(jobStatus)
        {
        case JOB_STAT_SUCCESS:       // 0: Success
            return ReportWizardStr.JobStatusCompleted;
        case JOB_STAT_READY:         // 1: Ready
            return ReportWizardStr.JobStatusReady;
        case JOB_STAT_RUNNING:       // 2: Running
            return ReportWizardStr.JobStatusRunning;
        case JOB_STAT_COMPLETED:      // 3:Completed
            return ReportWizardStr.JobStatusCompleted;
        case JOB_STAT_CANCELLED:  // 4:Cancelled
            return ReportWizardStr.JobStatusCancelled;
        case JOB_STAT_FAILED:        // 5:Failed
            return ReportWizardStr.JobStatusFailed;
        case JOB_STAT_CANCEL:         // 6:Cancel
            return ReportWizardStr.JobStatusCancel;
        case JOB_STAT_NO_DATA_ON_TAPE:
            return ReportWizardStr.JobStatusCompleted;
        default:
            return ReportWizardStr.JobStatusUnknown;
        }

    }

    private String getDescription(int i){
        // Formats a type-specific message from record fields joined by tabs, with tab passed as
        // the separator. Export types 1 to 4 pass the VBARCODE, PBARCODE and PLIBID fields, while
        // import types 5 to 8 pass PBARCODE, PLIBID, VBARCODE and VLIBID. Any other type leaves
        // the description empty, which wraps to zero lines.
        String[] oneJobRecord = getTokens(m_strBuff[i], ",");

        String type = null;
        String description = "";
        int jobType =0;
        String [] args = new String[2];

        type = (oneJobRecord[JOBTYPE_INDEX]).trim();
        jobType = Integer.parseInt(type);
        switch(jobType){
        case(EXP_MODE_COPY_DRV):
            description = Util.formatMessage(ReportWizardStr.JobExportCopyDrv_desc, oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX], "\t");
            break;
        case(EXP_MODE_MOVE_DRV):
            description = Util.formatMessage(ReportWizardStr.JobExportMoveDrv_desc, oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX], "\t");
            break;
        case(EXP_MODE_COPY_LIB):
            description = Util.formatMessage(ReportWizardStr.JobExportCopyLib_desc, oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX], "\t");
            break;
        case(EXP_MODE_MOVE_LIB):
            description = Util.formatMessage(ReportWizardStr.JobExportMoveLib_desc, oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX], "\t");
            break;
        case(IMP_MODE_COPY_DRV):
            description = Util.formatMessage(ReportWizardStr.JobImportCopyDrv_desc, oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX] + "\t" + oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[VLIBID_INDEX], "\t");
            break;
        case(IMP_MODE_RECYCLE_DRV):
            description = Util.formatMessage(ReportWizardStr.JobImportRecycleDrv_desc, oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX] + "\t" + oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[VLIBID_INDEX], "\t");
            break;
        case(IMP_MODE_COPY_LIB):
            description = Util.formatMessage(ReportWizardStr.JobImportCopyLib_desc, oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX] + "\t" + oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[VLIBID_INDEX], "\t");
            break;
        case(IMP_MODE_RECYCLE_LIB):
            description = Util.formatMessage(ReportWizardStr.JobImportRecycleLib_desc, oneJobRecord[PBARCODE_INDEX] + "\t" + oneJobRecord[PLIBID_INDEX] + "\t" + oneJobRecord[VBARCODE_INDEX] + "\t" + oneJobRecord[VLIBID_INDEX], "\t");
            break;
        }
        return description;
    }

    private String getTransferSizeMB(int i){
        // Returns the trimmed field text as it is in the record, without numeric conversion or
        // unit scaling.
        String[] oneJobRecord = getTokens(m_strBuff[i], ",");
        String size = oneJobRecord[TRANSFER_INDEX].trim();

        return size;

    }

    // WRAPPING TEXT
    public String []  wrapText(String text, Font txtFont, int widthMax){
        // Greedy word wrap measured with the parent component's metrics for txtFont. A line is
        // broken at the last space, or, when it has none, just before the character that reached
        // widthMax. With 10-pixel characters and widthMax 40, "ab cd" becomes "ab " after the
        // space (lastSpace 2), then "ab c" reaches 40, so "ab" is emitted and "c" carries over.
        // That gives the lines "ab" and "cd". Empty text yields an empty array.
        Vector vLines = new Vector();

        FontMetrics fontMetrics = m_parentComponent.getFontMetrics(txtFont);
        char chr;

        int charIndex = 0;
        int textLen = text.length();
        int lastSpace = 0;

        String strline = new String();
        int widthSoFar = 0;

        while (charIndex < textLen) {
            chr = text.charAt(charIndex++);

            if (chr == ' ')
            {
                // Spaces at the start of a line are dropped, so lastSpace 0 means the line has no
                // break point yet.
                if(strline.length() == 0)
                    continue;
                widthSoFar = fontMetrics.stringWidth(strline);
                if(widthSoFar < widthMax)
                {
                    strline = strline + chr;
                    lastSpace = strline.length() - 1;
                }
                else if(widthSoFar == widthMax)
                {
                    vLines.add(new String(strline));
                    strline = "";
                    lastSpace = 0;
                }
                else
                {
                    // The line is already too wide. With no earlier space, its last character
                    // moves to the next line. Otherwise the line is cut at the last space, and the
                    // text after that space carries over.
                    if(lastSpace == 0)
                    {
                        vLines.add(new String(strline.substring(0,strline.length() - 1)));
                        strline = strline.substring(strline.length() - 1);
                    }
                    else
                    {
                        vLines.add(new String(strline.substring(0,lastSpace)));
                        strline = strline.substring(lastSpace + 1);
                        lastSpace = 0;
                    }
                }
            }
            else
            {
                strline = strline + chr;
                widthSoFar = fontMetrics.stringWidth(strline);
                // A non-space character can push the line to widthMax or beyond. The line is then
                // broken at once, using the same split rules as the space case.
                if(widthSoFar >= widthMax)
                {
                    if(lastSpace == 0)
                    {
                        vLines.add(new String(strline.substring(0,strline.length() - 1)));
                        strline = strline.substring(strline.length() - 1);
                    }
                    else
                    {
                        vLines.add(new String(strline.substring(0,lastSpace)));
                        strline = strline.substring(lastSpace + 1);
                        lastSpace = 0;
                    }
                }
            }
        }

        // Whatever remains after the last character becomes the final line.
        if(strline.length() > 0)
            vLines.add(new String(strline));

        // Copies the collected lines from the raw Vector into a typed String array.
        String [] strLines = new String[vLines.size()];
        Object[] oLines = vLines.toArray();
        for(int i = 0;i<vLines.size();i++)
            strLines[i] = (String)oLines[i];

        return strLines;
    }

    // formats a time given in seconds
    String getFormattedDate(long nDate, String pattern)
    {
        // Input is in seconds since the epoch and is multiplied by 1000 for Date. For example,
        // 86400 formats as one day after the epoch in the JVM's default time zone. Zero or
        // negative values return a single space, which leaves the cell blank.
        if(nDate <= 0)
            return " ";

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);

        Date dateInput = new Date(nDate * 1000);
        String strDate = formatter.format(dateInput);

        return strDate;
    }

    public static String[] getTokens(String str, String separator){
    	// String.split treats the separator as a regular expression and drops trailing empty
    	// strings. A record such as "a,b,," therefore yields only 2 tokens, which can shorten the
    	// array below the field indices.
    	return   str.split(separator);
    }
}
