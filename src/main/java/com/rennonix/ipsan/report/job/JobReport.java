/*
 * Builds a job report from an array of text lines. The constructor hands the lines to the base
 * Report, fills a parameter table with formatted report, start and end times, and wraps the same
 * lines in a table model that converts each cell by column. getReportDefinition, getProperties and
 * getModel return these three pieces to the caller. Numeric codes for job status and job type are
 * declared here and turned into display text by JobReportResources. Times in the input are in
 * seconds and are multiplied by 1000 before formatting.
 */
package com.rennonix.ipsan.report.job;

import com.rennonix.ipsan.report.Report;
import com.rennonix.ipsan.report.ReportData;
import com.rennonix.ipsan.report.ReportTableModel;

import java.net.URL;
import java.text.DateFormat;
import java.util.Hashtable;

import org.jfree.util.ObjectUtilities;

public class JobReport extends Report {
    /**
     * Resolved once, when the class is initialized, relative to this class's own location, and
     * shared by every instance.
     */
    private static URL m_reportDefinition = ObjectUtilities.getResourceRelative("JobReport.xml", JobReport.class);
    private Hashtable m_reportParameters;
    private JobReportTableModel m_model;

    /**
     * Codes read from the status column; JobReportResources.getStatus maps each of these eight to
     * text, and any other value is shown as the plain number.
     */
    static final int JOB_STAT_SUCCESS = 0;
    static final int JOB_STAT_READY = 1;
    static final int JOB_STAT_RUNNING = 2;
    static final int JOB_STAT_COMPLETED = 3;
    static final int JOB_STAT_CANCELLED = 4;
    static final int JOB_STAT_FAILED = 5;
    static final int JOB_STAT_CANCEL = 6;
    static final int JOB_STAT_NO_DATA_ON_TAPE = 114;

    /**
     * Codes read from the job type column; each of the sixteen codes from 0x01 to 0x10 has a type,
     * a mode and a subtype in JobReportResources.
     */
    static final int JT_EXPORT_COPY_DRV = 0x01;
    static final int JT_EXPORT_MOVE_DRV = 0x02;
    static final int JT_EXPORT_COPY_LIB = 0x03;
    static final int JT_EXPORT_MOVE_LIB = 0x04;
    static final int JT_IMPORT_COPY_DRV = 0x05;
    static final int JT_IMPORT_RECYCLE_DRV = 0x06;
    static final int JT_IMPORT_COPY_LIB = 0x07;
    static final int JT_IMPORT_RECYCLE_LIB = 0x08;
    static final int JT_IMPORT_SYNC_SCRATCH_WITH_COPY = 0x09;
    static final int JT_MOVE_TAPE_IESLOT = 0x0A;

    /**
     * These stacking codes, together with 0x10, are the only ones given the stacking subtype.
     */
    static final int JT_STACK_IMPORT_COPY_LIB = 0x0B;
    static final int JT_STACK_EXPORT_MOVE_DRV = 0x0C;
    static final int JT_STACK_EXPORT_COPY_LIB = 0x0D;
    static final int JT_STACK_MOVE_TAPE_IESLOT = 0x0E;

    static final int JT_STACK_SCAN_PHYS_TAPE = 0x0F;

    static final int JT_STACK_EXPORT_MOVE_LIB = 0x10;

    /**
     * The base constructor must run first, because setReportParameters and the model's time
     * columns call formatDateTime, which the base class provides.
     */
    public JobReport(String content[], String language, String country, String timezone) {
        super(content, language, country, timezone);
        setReportParameters(content);
        m_model = new JobReportTableModel(content);
    }

    private void setReportParameters(String content[]) {
        m_reportParameters = new Hashtable();
        // The creation time is in seconds; for example 1,700,000,000 becomes 1,700,000,000,000
        // milliseconds for formatting.
        long reportDate = ReportData.getCreationTime(content) * 1000;
        m_reportParameters.put("reportDate", formatDateTime(reportDate, DateFormat.SHORT, DateFormat.DEFAULT));

        // With fewer lines than REQUEST_LINES, only reportDate is set and the start and end
        // parameters are left out. A non-numeric time token makes Long.parseLong throw, and the
        // exception leaves the constructor.
        if (content.length >= ReportData.REQUEST_LINES) {
            String strRequired[] = ReportData.getTokens(content[ReportData.REQUIRED_LINE], ",");
            // The start time is the second comma-separated token, so at least two tokens are
            // needed.
            if (strRequired != null && strRequired.length > 1) {
                long startDateTime = Long.parseLong(strRequired[1]) * 1000;
                m_reportParameters.put("startDateTime",
                        formatDateTime(startDateTime, DateFormat.SHORT, DateFormat.DEFAULT));
            }
            String strGUIToken[] = ReportData.getTokens(content[ReportData.GUITOKEN_LINE], ",");
            // The length check guarantees that index ELEMENT_END_DATETIME exists before it is
            // read.
            if (strGUIToken != null && strGUIToken.length > ReportData.ELEMENT_END_DATETIME) {
                long endDateTime = Long.parseLong(strGUIToken[ReportData.ELEMENT_END_DATETIME]) * 1000;
                m_reportParameters.put("endDateTime", formatDateTime(endDateTime, DateFormat.SHORT, DateFormat.DEFAULT));
            }
        }
    }

    @Override
    public URL getReportDefinition() {
        return m_reportDefinition;
    }

    @Override
    public Hashtable getProperties() {
        return m_reportParameters;
    }

    @Override
    public ReportTableModel getModel() {
        return m_model;
    }

    /**
     * An inner, non-static class, so that toObject can call the enclosing report's formatDateTime.
     */
    class JobReportTableModel extends ReportTableModel {
        final static int COLUMN_SERVER = 0;
        final static int COLUMN_JOBID = 1;
        final static int COLUMN_JOBTYPE = 2;
        final static int COLUMN_SOURCE_TAPE_LOCATION = 3;
        final static int COLUMN_SOURCE_TAPE_BARCODE = 4;
        final static int COLUMN_DESAT_TAPE_LOCATION = 5;
        final static int COLUMN_DEST_TAPE_BARCODE = 6;
        final static int COLUMN_MODE = 7;
        final static int COLUMN_STATUS = 8;
        final static int COLUMN_TRANSFER = 9;
        final static int COLUMN_THROUGHPUT = 10;
        final static int COLUMN_STARTTIME = 11;
        final static int COLUMN_ENDTIME = 12;
        final static int COLUMN_JOBSUBTYPE = 13;

        /**
         * Kept in the same order as the COLUMN_ constants: the identifier at index i names column
         * i.
         */
        String[] columnIdentifiers = { "server", "jobId", "jobType", "sourceTapeLocation", "sourceTapeBarcode",
                "destTapeLocation", "destTapeBarcode", "mode", "status", "transfer", "throughput", "startTime",
                "endTime", "jobSubType" };

        public JobReportTableModel() {
            super();
        }

        public JobReportTableModel(String content[]) {
            setDataVector(content);
        }

        public void setDataVector(String content[]) {
            super.setDataVector(content, columnIdentifiers);
        }

        /**
         * Mode and subtype ignore their own cells and are derived from the job type column; for
         * example, a row whose job type is "2" yields type export, mode move and subtype "". A
         * non-numeric cell makes valueOf throw, which this method passes on.
         */
        @Override
        protected Object toObject(int col, String[] rowData) throws Exception {
            Object dataObject = null;
            switch (col) {
            case COLUMN_JOBTYPE:
                Integer jobType = Integer.valueOf(rowData[col]);
                dataObject = JobReportResources.getJobType(jobType.intValue());
                break;
            case COLUMN_MODE:
                Integer mode = Integer.valueOf(rowData[COLUMN_JOBTYPE]);
                dataObject = JobReportResources.getMode(mode.intValue());
                break;
            case COLUMN_STATUS:
                Integer status = Integer.valueOf(rowData[col]);
                dataObject = JobReportResources.getStatus(status.intValue());
                break;
            case COLUMN_THROUGHPUT:
                dataObject = Long.valueOf(rowData[col]);
                break;
            case COLUMN_TRANSFER:
                dataObject = Long.valueOf(rowData[col]);
                break;
            case COLUMN_STARTTIME:
            case COLUMN_ENDTIME:
                // Converts seconds to milliseconds before formatting them with the report's locale
                // and time zone.
                Long time = Long.valueOf(rowData[col]) * 1000;
                dataObject = JobReport.this.formatDateTime(time.longValue(), DateFormat.SHORT, DateFormat.DEFAULT);
                break;
            case COLUMN_JOBSUBTYPE:
                jobType = Integer.valueOf(rowData[COLUMN_JOBTYPE]);
                dataObject = JobReportResources.getJobSubType(jobType.intValue());
                break;
            // Server, job id, tape locations and barcodes use the base class conversion.
            default:
                dataObject = super.toObject(col, rowData);
                break;
            }

            return dataObject;
        }
    }
}
