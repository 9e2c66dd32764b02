/*
 * Draws a fixed 720 by 980 page that summarises a scheduled report: two title lines (the
 * schedule-report heading and the SAN bridge name), an upper box with the report name and its
 * start time and recurrence, and a lower box with the report type and date/time range. Each
 * constructor stores either a PageRequest or a JFReportRequest, and every lookup reads
 * reportRequest when it is non-null and falls back to m_pageRequest otherwise. create renders the
 * page into a new image with a border, while draw paints it onto a caller's Graphics at an offset.
 * Both delegate the layout to create_, whose text lines come from the private string builders.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportRequest;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * Title: ScheduleSectionData Description: Drawing pages section data
 * 
 */

public class ScheduleSectionData extends PageSectionData {

    /**
     * Left inset of both boxes; box headings sit at twice this and row labels at three times this,
     * giving x offsets of 20 and 30.
     */
    private static final int MARGIN = 10;

    private static final int TOP_MARGIN = 20;

    /**
     * X position of the value column, to the right of the row labels.
     */
    private static final int MARGIN_COL2 = 150;

    private static final int DEFAULT_TITLE_SPACE = 6;

    private static final int UPPER_BOX_YPOS = 75;

    private static final int UPPER_BOX_WIDTH = 700;

    private static final int UPPER_BOX_HEIGHT = 196;

    /**
     * Top of the lower box: 75 + 196 + 10 = 281, leaving a 10-pixel gap under the upper box.
     */
    private static final int LOWER_BOX_YPOS = 281;

    private static final int LOWER_BOX_WIDTH = 700;

    private static final int LOWER_BOX_HEIGHT = 196;

    Color m_textColor = Color.black;

    Font m_headingFont = new Font("Dialog", Font.BOLD, 12);

    Font m_textFont = new Font("Dialog", Font.PLAIN, 12);

    Color m_background = new Color(225, 225, 225);

    /**
     * Three colours and fonts for two titles: index 2 is also used for the two box headings in
     * create_.
     */
    Color[] m_titleColors = null;

    Font[] m_titleFonts = null;

    String[] m_strTitles = null;

    Component m_parentComponent = null;

    /**
     * The constructors set only one of m_pageRequest and reportRequest; reportRequest being
     * non-null picks it as the data source everywhere.
     */
    PageRequest m_pageRequest = null;

    GuiSANBridge m_guisb = null;

    JFReportRequest reportRequest;

    /**
     * Indexed by the weekly schedule-every value, so index 0 is Sunday and 6 is Saturday.
     */
    private static String[] s_weeklyArr = {
            ReportWizardStr.sunday_text,
            ReportWizardStr.monday_text,
            ReportWizardStr.tuesday_text, ReportWizardStr.wednesday_text,
            ReportWizardStr.thursday_text, ReportWizardStr.friday_text,
            ReportWizardStr.saturday_text, };

    /**
     * pageRequest must be non-null, since its SAN bridge name becomes the second title line.
     */
    public ScheduleSectionData(Component parent, PageRequest pageRequest,
            GuiSANBridge guisb) {
        super();
        m_parentComponent = parent;
        m_pageRequest = pageRequest;
        m_guisb = guisb;
        m_titleColors = new Color[3];
        m_titleColors[0] = ColorTable.getColor("black");
        m_titleColors[1] = ColorTable.getColor("black");
        m_titleColors[2] = ColorTable.getColor("navy");
        m_titleFonts = new Font[3];
        m_titleFonts[0] = new Font("Serif", Font.BOLD, 20);
        m_titleFonts[1] = new Font("Serif", Font.BOLD, 16);
        m_titleFonts[2] = new Font("Serif", Font.BOLD, 14);
        m_strTitles = new String[2];
        m_strTitles[0] = ReportWizardStr.ScheduleReport_reportScheduleTitle_text;
        m_strTitles[1] = pageRequest.getSANBridgeName();
    }
    
    /**
     * Same setup as the PageRequest constructor, but m_pageRequest stays null, so reportRequest
     * must be non-null for every later lookup.
     */
    public ScheduleSectionData(Component parent, JFReportRequest reportRequest,
            GuiSANBridge guisb) {
        super();
        m_parentComponent = parent;
        this.reportRequest = reportRequest;
        m_guisb = guisb;
        m_titleColors = new Color[3];
        m_titleColors[0] = ColorTable.getColor("black");
        m_titleColors[1] = ColorTable.getColor("black");
        m_titleColors[2] = ColorTable.getColor("navy");
        m_titleFonts = new Font[3];
        m_titleFonts[0] = new Font("Serif", Font.BOLD, 20);
        m_titleFonts[1] = new Font("Serif", Font.BOLD, 16);
        m_titleFonts[2] = new Font("Serif", Font.BOLD, 14);
        m_strTitles = new String[2];
        m_strTitles[0] = ReportWizardStr.ScheduleReport_reportScheduleTitle_text;
        m_strTitles[1] = reportRequest.getSANBridgeName();
    }

    /**
     * The image is created by the parent component at page size, so create_ can lay out from the
     * origin; GraphicsUtil receives bClear and the grey background for the new graphics.
     */
    public BufferedImage create(Graphics g, boolean bClear) {
        BufferedImage bi = (BufferedImage) m_parentComponent.createImage(
                getWidth(), getHeight());
        Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(),
                bi, g, bClear, m_background);

        // Draw border
        g2.setColor(ColorTable.getColor("dimgray"));
        // drawRect covers width + 1 pixels, so the minus one keeps the right and bottom edges
        // inside the 720 by 980 image.
        g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

        create_(g2, 0, 0);

        g2.dispose();

        return bi;
    }

    /**
     * Paints straight onto g with no backing image, shifting the layout by x and y inside create_.
     */
    public void draw(Graphics g, int x, int y, boolean bClear) {
        Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(),
                null, g, false, m_background);
        create_(g2, x, y);
        g2.dispose();
    }

    public void setOptions() {
    }

    public int getWidth() {
        return 720;
    }

    public int getHeight() {
        return 980;
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    /**
     * The title rows advance y by measured text height, but the boxes and their rows use fixed
     * page positions, so tall titles do not push the boxes down.
     */
    private void create_(Graphics2D g2, int x, int y) {
        Dimension dimStr;
        String reportName = (reportRequest != null)? reportRequest.getReportName() : m_pageRequest.getReportName();

        y += TOP_MARGIN;

        for (int i = 0; i < m_strTitles.length; i++) {
            g2.setColor(m_titleColors[i]);
            g2.setFont(m_titleFonts[i]);

            // Text is placed at the running y plus two thirds of the font height, and y then moves
            // down by the returned height plus 6.
            dimStr = GraphicsUtil.drawString(g2, m_strTitles[i], x, y
                    + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 0);
            y += dimStr.height + DEFAULT_TITLE_SPACE;
        }

        g2.setFont(m_titleFonts[2]);

        // schedule details
        g2.setColor(Color.white);
        g2.fillRect(MARGIN + x, UPPER_BOX_YPOS, UPPER_BOX_WIDTH,
                UPPER_BOX_HEIGHT);
        g2.setColor(Color.black);
        g2.drawRect(MARGIN + x, UPPER_BOX_YPOS, UPPER_BOX_WIDTH,
                UPPER_BOX_HEIGHT);

        // Upper box rows: heading at 75 + 10 = 85, name label at 125 and start-time label at 155.
        y = UPPER_BOX_YPOS + 10;
        g2.setColor(Color.black);
        GraphicsUtil.drawString(g2,
                ReportWizardStr.ScheduleReport_scheduleDetails_text,
                MARGIN * 2 + x, y + GraphicsUtil.getFontHeight(g2) * 2 / 3,
                getWidth(), 2);

        g2.setFont(m_headingFont);
        y += 40;
        GraphicsUtil.drawString(g2, ReportWizardStr.ScheduleReport_name_text,
                MARGIN * 3 + x, y + GraphicsUtil.getFontHeight(g2) * 2 / 3,
                getWidth(), 2);
        y += 30;
        GraphicsUtil.drawString(g2,
                ReportWizardStr.ScheduleReport_startingTime_text,
                MARGIN * 3 + x, y + GraphicsUtil.getFontHeight(g2) * 2 / 3,
                getWidth(), 2);

        g2.setFont(m_textFont);
        // Reset so the values line up with their labels: 75 + 50 = 125 for the name and 155 for
        // the start time.
        y = UPPER_BOX_YPOS + 50;
        GraphicsUtil.drawString(g2, reportName, MARGIN_COL2, y
                + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 2);

        y += 30;
        GraphicsUtil.drawString(g2, getStartingTimeString(), MARGIN_COL2, y
                + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 2);

        g2.setFont(m_titleFonts[2]);
        // report details
        g2.setColor(Color.white);
        g2.fillRect(MARGIN + x, LOWER_BOX_YPOS, LOWER_BOX_WIDTH,
                LOWER_BOX_HEIGHT);
        g2.setColor(Color.black);
        g2.drawRect(MARGIN + x, LOWER_BOX_YPOS, LOWER_BOX_WIDTH,
                LOWER_BOX_HEIGHT);

        g2.setColor(Color.black);
        // Lower box rows: heading at 281 + 10 = 291, type label at 331 and date/time range label
        // at 361.
        y = LOWER_BOX_YPOS + 10;
        GraphicsUtil.drawString(g2,
                ReportWizardStr.ScheduleReport_reportDetails_text,
                MARGIN * 2 + x, y + GraphicsUtil.getFontHeight(g2) * 2 / 3,
                getWidth(), 2);

        g2.setFont(m_headingFont);
        y += 40;
        GraphicsUtil.drawString(g2, ReportWizardStr.ScheduleReport_type_text,
                MARGIN * 3 + x, y + GraphicsUtil.getFontHeight(g2) * 2 / 3,
                getWidth(), 2);
        y += 30;
        GraphicsUtil.drawString(g2,
                ReportWizardStr.ScheduleReport_dateTimeRange, MARGIN * 3 + x,
                y + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 2);

        g2.setFont(m_textFont);
        // Values line up with the labels at 281 + 50 = 331 and 361.
        y = LOWER_BOX_YPOS + 50;
        GraphicsUtil.drawString(g2, getReportTypeString(), MARGIN_COL2, y
                + GraphicsUtil.getFontHeight(g2) * 2 / 3, getWidth(), 2);
        y += 30;
        GraphicsUtil.drawString(g2, getReportDateTimeRangeString(),
                MARGIN_COL2, y + GraphicsUtil.getFontHeight(g2) * 2 / 3,
                getWidth(), 2);
    }

    /**
     * Converts times[0], a 24-hour hour, to a 12-hour clock and appends times[1] unchanged as
     * minutes, then the recurrence text: "0" gives 12 AM, "9" gives 9 AM, "12" gives 12 PM and
     * "15" gives 3 PM. times needs at least two entries, and a non-numeric hour throws
     * NumberFormatException.
     */
    private String getStartingTimeString() {
        String ampm = "";
        String timeStr = "";
        String[] times = (reportRequest != null)? reportRequest.getScheduleTimes() : m_pageRequest.getScheduleTimes();        
        int hours = Integer.parseInt(times[0]);
        if (hours < 0 || hours >= 12) {// pm
            if (hours != 12) hours -= 12;
            ampm = " " + ReportWizardStr.ScheduleReport_pm_text;
        } else {
            if (hours == 0) hours = 12;
            ampm = " " + ReportWizardStr.ScheduleReport_am_text;
        }
        timeStr = ReportWizardStr.ScheduleReport_gen_text;
        timeStr += Integer.toString(hours) + ":" + times[1] + ampm;
        timeStr += (" " + getSchedEveryString());
        return timeStr;
    }

    /**
     * Builds the recurrence text from the schedule type: 0 is every N hours, 1 is every day and 2
     * is every weekday; any other type yields an empty string.
     */
    private String getSchedEveryString() {
        String str = "";
        int type = (reportRequest != null)? reportRequest.getScheduleType() : m_pageRequest.getScheduleType();
        String[] weekDays = null;
        switch (type) {
        case 0: // hourly
            String everyStr = (reportRequest != null)? reportRequest.getScheduleEvery() : m_pageRequest.getScheduleEvery();
            // The every value is parsed only to choose singular or plural, so "1" reads as hour
            // and "3" as hours; a non-numeric value throws NumberFormatException.
            str = ReportWizardStr.ScheduleReport_andThenEvery_text
                    + everyStr
                    + " "
                    + ((Integer.parseInt(everyStr) == 1) ? ReportWizardStr.ScheduleReport_hour_text
                            : ReportWizardStr.ScheduleReport_hours_text) + " "
                    + ReportWizardStr.ScheduleReport_thereafter_text;
            break;
        case 1: // daily
            str = ReportWizardStr.ScheduleReport_every_text
                    + ReportWizardStr.ScheduleReport_day_text;
            break;
        case 2: // weekly
            everyStr = (reportRequest != null)? reportRequest.getScheduleEvery() : m_pageRequest.getScheduleEvery();
            weekDays = s_weeklyArr;
            str = ReportWizardStr.ScheduleReport_every_text
                    + Arrays.asList(weekDays).get(Integer.parseInt(everyStr));
            break;
        }
        return str;
    }

    /**
     * Maps numeric report-type codes to display labels; any code not listed returns an empty
     * string, which leaves the type value blank.
     */
    private String getReportTypeString() {
        int type = (reportRequest != null)? reportRequest.getReportType() : m_pageRequest.getReportType();
        switch (type) {
        case 1:
            return ReportWizardStr.ScheduleReport_serverThroughput_text;
        case 3:
            return ReportWizardStr.ScheduleReport_scsiFibreChannelThroughput_text;
        case 4:
            return ReportWizardStr.ScheduleReport_scsiDeviceThroughput_text;
        case 12:
            return ReportWizardStr.ScheduleReport_physicalResourceConfig_text;
        case 13:
            return ReportWizardStr.ScheduleReport_diskSpaceUsage_text;
        case 14:
            return ReportWizardStr.ScheduleReport_physicalResourcesAllocation_text;
        case 15:
            return ReportWizardStr.ScheduleReport_physicalResourceAllocation_text;
        case 22:
            return ReportWizardStr.ScheduleReport_fibreChannelAdaptersConfig_text;
        case 23:
            return ReportWizardStr.ScheduleReport_job_text;
        case 25:
            return ReportWizardStr.ScheduleReport_virtualLibraryInfo_text;
        case 26:
            return ReportWizardStr.ScheduleReport_virtualTapeInfo_text;
        case 31:
            return ReportWizardStr.ScheduleReport_LUN_text;
        case 18:    
            return ReportWizardStr.ScheduleReport_replicationCopyStatus_text;
        }
        return "";
    }

    /**
     * Get the Title String for the Date/Time range option selected.
     * 
     */
    public String getReportDateTimeRangeString() {
        // A JFReportRequest supplies the range directly as a code: 1 is past 30 days, 2 is past 7
        // days, 4 is yesterday, and every other code falls through to today.
        if(reportRequest!=null) {
            int dateRangeType = reportRequest.getDateRangeType();
            if (dateRangeType == 1) {
                return ReportWizardStr.ScheduleReport_past30days_text;
            } else if(dateRangeType == 2) {
                return ReportWizardStr.ScheduleReport_past7days_text;
            } else if(dateRangeType == 4) {
                return ReportWizardStr.ScheduleReport_yesterday_text;
            } else { // today
                return ReportWizardStr.ScheduleReport_today_text;
            }
            
        } else {
            int type = m_pageRequest.getReportType();
            // This branch checks the report type against ReportType, and any type without a
            // date/time range option prints the literal "N/A".
            if (!ReportType.hasDateTimeRangeOption(type)) {
                return "N/A";
            }
            // The cast requires the bridge's server date/time to be a ServerDateTime; ReportsUtil
            // uses it to measure the stored start and end times.
            ReportsUtil reportUtil = new ReportsUtil((ServerDateTime)m_guisb.getServerDateTime());
            long startTime = (reportRequest!=null)?reportRequest.getStartDateTime():m_pageRequest.getStartDateTime();
            long endTime = (reportRequest!=null)?reportRequest.getEndDateTime():m_pageRequest.getEndDateTime();
            // The day count of the span selects the label: exactly 30 or exactly 7 days map to
            // those presets.
            int days = (int) reportUtil.computeTimeDiff(endTime, startTime, GregorianCalendar.DAY_OF_MONTH);
            if (days == 30) {
                return ReportWizardStr.ScheduleReport_past30days_text;
            } else if (days == 7) {
                return ReportWizardStr.ScheduleReport_past7days_text;
            } else if (endTime - startTime > 75000000L) {
                return ReportWizardStr.ScheduleReport_yesterday_text;
            } else {
                return ReportWizardStr.ScheduleReport_today_text;
            }
        }
    }
}
