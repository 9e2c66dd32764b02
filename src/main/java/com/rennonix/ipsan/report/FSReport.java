/*
 * Turns report content, an array of text lines, into a JFreeReport and then writes it to a file in
 * one of eight formats or sends it to printing. getReport picks an IReport implementation from the
 * type code that ReportData reads out of the content. getJFreeReport then parses that report's
 * definition URL, copies its properties and attaches its table model. Every public entry point
 * checks the shared engineLoaded flag and boots the engine on first use. The shorter overloads
 * fill in the language, country and time zone from JVM defaults.
 */
package com.rennonix.ipsan.report;

import com.rennonix.ipsan.report.diskspaceusage.DiskSpaceUsage;
import com.rennonix.ipsan.report.fibrechanneladaptersconfiguration.FibreChannelAdaptersConfiguration;
import com.rennonix.ipsan.report.groupdiskspaceusage.GroupDiskSpaceUsage;
import com.rennonix.ipsan.report.job.JobReport;
import com.rennonix.ipsan.report.lun.LunReport;
import com.rennonix.ipsan.report.physicalresourcesallocation.PhysicalResourcesAllocation;
import com.rennonix.ipsan.report.physicalresourcesconfiguration.PhysicalResourcesConfiguration;
import com.rennonix.ipsan.report.physicaltapeinformation.PhysicalTapeInformation;
import com.rennonix.ipsan.report.replicationstatus.ReplicationStatus;
import com.rennonix.ipsan.report.scsidevicethroughput.ScsiDeviceThroughput;
import com.rennonix.ipsan.report.scsifibrechannelthroughput.ScsiFibreChannelThroughput;
import com.rennonix.ipsan.report.serverthroughput.ServerThroughput;
import com.rennonix.ipsan.report.sirdeduplicationstatistics.SIRDeduplicationStatistics;
import com.rennonix.ipsan.report.sirdetailedreplicationstatus.SIRDetailedReplicationStatus;
import com.rennonix.ipsan.report.sirdetailedstatus.SIRDetailedStatus;
import com.rennonix.ipsan.report.sirreplicationstatus.SIRReplicationStatus;
import com.rennonix.ipsan.report.sirstatus.SIRStatus;
import com.rennonix.ipsan.report.sirtapeusage.SIRTapeUsage;
import com.rennonix.ipsan.report.virtuallibraryinformation.VirtualLibraryInformation;
import com.rennonix.ipsan.report.virtualtapeinformation.VirtualTapeInformation;

import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.jfree.base.config.ModifiableConfiguration;
import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.ReportProcessingException;
import org.jfree.report.modules.gui.print.PrintUtil;
import org.jfree.report.modules.output.pageable.base.OutputTargetException;
import org.jfree.report.modules.output.pageable.pdf.PDFReportUtil;
import org.jfree.report.modules.output.pageable.plaintext.PlainTextReportUtil;
import org.jfree.report.modules.output.table.csv.CSVReportUtil;
import org.jfree.report.modules.output.table.html.HtmlReportUtil;
import org.jfree.report.modules.output.table.rtf.RTFReportUtil;
import org.jfree.report.modules.output.table.xls.ExcelReportUtil;
import org.jfree.report.modules.parser.base.ReportGenerator;

public class FSReport {
    /**
     * Report type codes, compared in getReport with the code read from the content. Only some have
     * a case there; others, such as FILTERED_SERVER_THROUGHPUT_REPORT or
     * NAS_SHARE_DISKUSAGE_REPORT, fall to the default branch and are rejected.
     */
    public static final int SERVER_THROUGHPUT_REPORT = 1;
    public static final int FILTERED_SERVER_THROUGHPUT_REPORT = 2;
    public static final int SCSI_CHANNEL_THROUGHPUT_REPORT = 3;
    public static final int SCSI_DEVICE_THROUGHPUT_REPORT = 4;
    public static final int SAN_CLIENT_USAGE_DISTRIBUTION_REPORT = 5;
    public static final int SAN_DEVICE_USAGE_DISTRIBUTION_REPORT = 6;
    public static final int NAS_SYSTEM_DISKUSAGE_REPORT = 7;
    public static final int NAS_DEVICE_DISKUSAGE_REPORT = 8;
    public static final int NAS_SHARE_DISKUSAGE_REPORT = 9;
    public static final int NAS_SYSTEM_USER_DISKUSAGE_REPORT = 10;
    public static final int NAS_DEVICE_USER_DISKUSAGE_REPORT = 11;
    public static final int PHYSICAL_RESOURCES_REPORT = 12;
    public static final int DISKSPACE_USAGE_REPORT = 13;
    public static final int PHYSICAL_RESOURCES_ALLOCATION_REPORT = 14;
    public static final int PHYSICAL_RESOURCE_ALLOCATION_REPORT = 15;
    public static final int SAN_CLIENT_RESOURCES_ALLOCATION_REPORT = 16;
    public static final int SAN_RESOURCES_ALLOCATION_REPORT = 17;
    public static final int REPLICATION_STATUS_REPORT = 18;
    public static final int CLIENT_THROUGHPUT_REPORT = 19;
    public static final int BMR_ACTIVITY_REPORT = 20;
    public static final int RESOURCE_THROUGHPUT_REPORT = 21;
    public static final int FC_ADAPTERS_CONFIG_REPORT = 22;
    public static final int JOB_REPORT = 23;
    public static final int VIRTUAL_LIB_INFO = 25;
    public static final int VIRTUAL_TAPE_INFO = 26;
    public static final int TAPE_DISKUSAGE_REPORT = 27;
    public static final int DRIVE_DISKUSAGE_REPORT = 28;
    public static final int VTAPE_INFO_SHARED_REPORT = 29;
    public static final int VTAPE_INFO_BORROWED_REPORT = 30;
    public static final int LUN_REPORT = 31;
    public static final int PHYSICAL_TAPE_INFO_REPORT = 32;
    
    // SIR Report Types
    public static final int SIR_STATUS_REPORT = 33;
    public static final int SIR_TAPE_USAGE_REPORT = 34;
    public static final int SIR_DETAILED_STATUS_REPORT = 35;
    public static final int SIR_DEDUPLICATION_STATISTICS_REPORT= 36;
    public static final int SIR_REPLICATION_STATUS_REPORT= 37;
    public static final int SIR_DETAILED_REPLICATION_STATUS_REPORT= 38;
    
    // 1xxx : group related reports
    public static final int GROUP_DISKSPACE_USAGE_REPORT = 1013;
    
    /**
     * Bounds of the code range. Not every number between 1 and 1013 is a defined type, so a code
     * inside these bounds is not necessarily valid.
     */
    public static final int FIRST_REPORT = SERVER_THROUGHPUT_REPORT;
    public static final int LAST_REPORT = GROUP_DISKSPACE_USAGE_REPORT;
    
    public static final int REPLICATION_STATUS_SORT_PRI_VDEV_DATE = 1;
    public static final int REPLICATION_STATUS_SORT_TGT_VDEV_DATE = 2;
    public static final int REPLICATION_STATUS_SORT_DATE_PRI_VDEV = 3;
    public static final int REPLICATION_STATUS_SORT_DATE_TGT_VDEV = 4;
    
    public static final int BMR_ACTIVITY_SORT_BY_DATE = 1;
    public static final int BMR_ACTIVITY_SORT_BY_CLIENT = 2;
    public static final int BMR_ACTIVITY_SORT_BY_TYPE = 3;
    public static final int MAX_BMR_LOG_TYPES = 7;
    
    /**
     * Output format codes 1 to 8. FSExportReport accepts the same numbers on its command line, and
     * exportReport maps each code to one JFreeReport writer.
     */
    public static final int FORMAT_PLAINTEXT = 1;
    public static final int FORMAT_CSV = 2;
    public static final int FORMAT_HTML = 3;
    public static final int FORMAT_PDF = 4;
    public static final int FORMAT_EXCEL = 5;
    public static final int FORMAT_RTF = 6;
    public static final int FORMAT_ZIPHTML = 7;
    public static final int FORMAT_DIRECTORYHTML = 8;
    
    /**
     * Shared by every static entry point. It stays false until initJFreeReport reaches its last
     * line, so a boot that throws partway leaves it false and the next call tries again.
     */
    private static boolean engineLoaded = false;
    
    /**
     * Boots the JFreeReport engine and writes GUI and output settings into its editable
     * configuration. Public methods call it on first use, and callers may also call it before
     * them.
     */
    public static void initJFreeReport(){
        // Set as a system property before boot.start(), so it is already in place when the engine
        // starts.
        System.setProperty("org.jfree.base.LogLevel"		  , "Error");
        
        JFreeReportBoot boot = JFreeReportBoot.getInstance();
        boot.start();
        
        ModifiableConfiguration config = boot.getEditableConfig();
        
        // The base preview shows a toolbar with navigation, but no menu bar, no About entry and no
        // progress dialog.
        config.setConfigProperty("org.jfree.report.modules.gui.base.About"				, "disable");
        config.setConfigProperty("org.jfree.report.modules.gui.base.Navigate"			, "toolbar");
        config.setConfigProperty("org.jfree.report.modules.gui.base.MenuBarAvailable"	, "false");
        config.setConfigProperty("org.jfree.report.modules.gui.base.ToolbarAvailable"	, "true");
        config.setConfigProperty("org.jfree.report.modules.gui.base.ProgressDialogEnabled", "false");
        
        // Each export module is kept off the toolbar but keeps its progress dialog enabled.
        config.setConfigProperty("org.jfree.report.modules.gui.html.AddToToolbar"		  , "false");
        config.setConfigProperty("org.jfree.report.modules.gui.html.ProgressDialogEnabled", "true");
        config.setConfigProperty("org.jfree.report.modules.gui.pdf.AddToToolbar"		  , "false");
        config.setConfigProperty("org.jfree.report.modules.gui.pdf.ProgressDialogEnabled" , "true");
        config.setConfigProperty("org.jfree.report.modules.gui.csv.AddToToolbar"		  , "false");
        config.setConfigProperty("org.jfree.report.modules.gui.csv.ProgressDialogEnabled" , "true");
        config.setConfigProperty("org.jfree.report.modules.gui.xls.AddToToolbar"		  , "false");
        config.setConfigProperty("org.jfree.report.modules.gui.xls.ProgressDialogEnabled" , "true");
        config.setConfigProperty("org.jfree.report.modules.gui.plaintext.AddToToolbar"		  , "false");
        config.setConfigProperty("org.jfree.report.modules.gui.plaintext.ProgressDialogEnabled" , "true");
        config.setConfigProperty("org.jfree.report.modules.gui.print.AddToToolbar"		  , "false");
        config.setConfigProperty("org.jfree.report.modules.gui.print.ProgressDialogEnabled" , "true");
        
        // The skin bundle is looked up at this classpath resource path.
        config.setConfigProperty("org.jfree.report.modules.gui.base.SkinResourceBundle", "com/rennonix/ipsan/report/jfreereport/skin/skin");
        // Sets the engine-wide line separator for generated output to CR LF, whatever the host
        // platform.
        config.setConfigProperty("line.separator", "\r\n");
        
        engineLoaded = true;
    }
    
    /**
     * @param content Report content
     * @param locale  Language code
     * @param country Country code
     * @param timeZone Timezone (e.g., GMT-08:00)
     * @throws IllegalArgumentException
     * @return JFreeReport
     */
    public static JFreeReport getJFreeReport(String[] content, String locale, String country, String timeZone) throws IllegalArgumentException{
        // Builds in three steps: choose the IReport for the content's type, parse its definition
        // URL into a JFreeReport, then copy its properties and attach its table model.
        if (!engineLoaded){
        	initJFreeReport();
        }
        JFreeReport jfreereport = null;
        // An unknown or unsupported type throws IllegalArgumentException from getReport before any
        // parsing takes place.
        IReport ireport = getReport(content, locale, country, timeZone);
        if (ireport == null)
            return null;
        // From here on, failures are printed and rethrown as IllegalArgumentException, so no
        // partly set-up report is returned.
        try {
            ReportGenerator reportgenerator = ReportGenerator.getInstance();
            jfreereport = reportgenerator.parseReport(ireport.getReportDefinition());
            // Properties are optional. Each key must be a String, or the cast fails and the error
            // is rethrown below as IllegalArgumentException.
            Hashtable properties = ireport.getProperties();
            if (properties != null) {
                Enumeration keys = ireport.getProperties().keys();
                for (; keys.hasMoreElements();) {
                    String key = (String)keys.nextElement();
                    jfreereport.setProperty(key, properties.get(key));
                }
            }
            // The data model is attached last, after all properties are set, just before the
            // report is returned.
            jfreereport.setData(ireport.getModel());
        } catch (Exception exception) {
            exception.printStackTrace();
            // The original exception is kept as the cause, so a caller can still see why parsing
            // or setup failed.
            throw new IllegalArgumentException("Report could not be built", exception);
        }
        return jfreereport;
    }
    
    /**
     * @param content Report content
     * @param language Language code
     * @param country Country code
     * @throws IllegalArgumentException
     * @return JFreeReport
     */
    public static JFreeReport getJFreeReport(String[] content, String language, String country) throws IllegalArgumentException {
        // Only the time zone is filled in, using the JVM's default zone ID.
        return getJFreeReport(content, language, country, TimeZone.getDefault().getID());
    }
    
    /**
     * @param content Report content
     * @return JFreeReport
     */
    public static JFreeReport getJFreeReport(String[] content) {
        // Language, country and time zone all come from the JVM defaults at the moment of the
        // call.
        return getJFreeReport(content, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(), TimeZone.getDefault().getID());
    }
    
    /**
     * Method to export report in various formats
     * @param content Report content
     * @param format   Output format
     * @param filename   Output filename
     * @param language Language code
     * @param country Country code
     * @param timeZone Timezone (e.g., GMT-08:00)
     * @throws IllegalArgumentException
     * @throws ReportProcessingException
     * @throws IOException
     * @throws OutputTargetException
     */
    public static void exportReport(String[] content, int format, String filename, String language, String country, String timeZone) throws IllegalArgumentException, ReportProcessingException, IOException, OutputTargetException{
        // The engine boots here, before the format is checked, so even a call with an invalid
        // format starts the engine.
        if (!engineLoaded){
        	initJFreeReport();
        }
        // The format is rejected before the report is built, so an invalid code costs no parsing
        // and writes no file.
        if (format != FORMAT_PLAINTEXT &&
                format != FORMAT_CSV &&
                format != FORMAT_HTML &&
                format != FORMAT_PDF &&
                format != FORMAT_EXCEL &&
                format != FORMAT_RTF &&
                format != FORMAT_ZIPHTML &&
                format != FORMAT_DIRECTORYHTML) {
            throw new IllegalArgumentException("Invalid format");
        }
        
        JFreeReport jfreereport = getJFreeReport(content, language, country, timeZone);
        
        // A failure to build the report throws IllegalArgumentException before this point, and
        // no file is written.
        if (jfreereport != null) {
            // Each branch passes the whole report and the target path to a single JFreeReport
            // writer. The three HTML codes differ only in which HtmlReportUtil method packages the
            // output.
            if (format == FORMAT_CSV){
                CSVReportUtil.createCSV(jfreereport, filename);
            } else if (format == FORMAT_HTML){
                HtmlReportUtil.createStreamHTML(jfreereport, filename);
            } else if (format == FORMAT_ZIPHTML){
                HtmlReportUtil.createZIPHTML(jfreereport, filename);
            } else if (format == FORMAT_DIRECTORYHTML){
                HtmlReportUtil.createDirectoryHTML(jfreereport, filename);
            } else if (format == FORMAT_RTF){
                RTFReportUtil.createRTF(jfreereport, filename);
            } else if (format == FORMAT_EXCEL){
                ExcelReportUtil.createXLS(jfreereport, filename);
            } else if (format == FORMAT_PDF){
                PDFReportUtil.createPDF(jfreereport, filename);
            } else if (format == FORMAT_PLAINTEXT){
                PlainTextReportUtil.createTextFile(jfreereport, filename, 20F, 6F);
            }
        }
    }
    
    /**
     * Only the time zone defaults, to the JVM's default zone ID.
     */
    public static void exportReport(String[] content, int format, String filename, String language, String country) throws IllegalArgumentException, ReportProcessingException, IOException, OutputTargetException{
        exportReport(content, format, filename, language, country, TimeZone.getDefault().getID());
    }
    
    /**
     * Language, country and time zone all default to the JVM's values.
     */
    public static void exportReport(String[] content, int format, String filename) throws IllegalArgumentException, ReportProcessingException, IOException, OutputTargetException{
        exportReport(content, format, filename, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(), TimeZone.getDefault().getID());
    }
    
    /**
     * Unknown report types still throw. If the report could not be built, nothing is printed and
     * IllegalArgumentException is raised.
     */
    public static void printReport(String[] content, String language, String country, String timeZone) throws IllegalArgumentException, PrinterException, ReportProcessingException{
        // getJFreeReport checks the flag again, so this only moves the engine boot ahead of
        // building the report.
        if (!engineLoaded){
        	initJFreeReport();
        }
        
        JFreeReport jfreereport = getJFreeReport(content, language, country, timeZone);
        
        // Any PrinterException or ReportProcessingException from PrintUtil.print reaches the
        // caller unchanged.
        if (jfreereport != null)
            PrintUtil.print(jfreereport);
    }
    
    public static void printReport(String[] content, String language, String country) throws IllegalArgumentException, PrinterException, ReportProcessingException{
        // Only the time zone defaults, to the JVM's default zone ID.
        printReport(content, language, country, TimeZone.getDefault().getID());
    }
    
    public static void printReport(String[] content) throws IllegalArgumentException, PrinterException, ReportProcessingException {
        // Language, country and time zone all come from the JVM defaults.
        printReport(content, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(), TimeZone.getDefault().getID());
    }
    
    /**
     * @param content Report content
     * @param language Language code
     * @param country Country code
     * @param timeZone Timezone (e.g., GMT-08:00)
     * @throws IllegalArgumentException
     * @return IReport
     */
    private static IReport getReport(String[] content, String language, String country, String timeZone) throws IllegalArgumentException {
        // Each supported code creates a new report object from the same four arguments, so every
        // case that matches returns a non-null report, and any other code throws.
        IReport report = null;
        // ReportData reads the type code from the content lines. For example, content whose code
        // is 29 reaches the VirtualTapeInformation case.
        switch (ReportData.getReportType(content)) {
            case FSReport.SERVER_THROUGHPUT_REPORT:
                report = new ServerThroughput(content, language, country, timeZone);
                break;
            case FSReport.SCSI_CHANNEL_THROUGHPUT_REPORT:
                report = new ScsiFibreChannelThroughput(content, language, country, timeZone);
                break;
            case FSReport.SCSI_DEVICE_THROUGHPUT_REPORT:
                report = new ScsiDeviceThroughput(content, language, country, timeZone);
                break;
            case FSReport.REPLICATION_STATUS_REPORT:
                report = new ReplicationStatus(content, language, country, timeZone);
                break;
            case FSReport.FC_ADAPTERS_CONFIG_REPORT:
                report = new FibreChannelAdaptersConfiguration(content, language, country, timeZone);
                break;
            case FSReport.PHYSICAL_RESOURCES_REPORT:
                report = new PhysicalResourcesConfiguration(content, language, country, timeZone);
                break;
            case FSReport.DISKSPACE_USAGE_REPORT:
                report = new DiskSpaceUsage(content, language, country, timeZone);
                break;
            case FSReport.JOB_REPORT:
                report = new JobReport(content, language, country, timeZone);
                break;
            case FSReport.VIRTUAL_LIB_INFO:
                report = new VirtualLibraryInformation(content, language, country, timeZone);
                break;
            // Three tape codes, 26, 29 and 30, share VirtualTapeInformation, which receives the
            // full content but not the code that matched.
            case FSReport.VIRTUAL_TAPE_INFO:
            case FSReport.VTAPE_INFO_SHARED_REPORT:
            case FSReport.VTAPE_INFO_BORROWED_REPORT:
                report = new VirtualTapeInformation(content, language, country, timeZone);
                break;
            case FSReport.LUN_REPORT:
                report = new LunReport(content, language, country, timeZone);
                break;
            // Both allocation codes, 14 and 15, build the same PhysicalResourcesAllocation report.
            case FSReport.PHYSICAL_RESOURCES_ALLOCATION_REPORT:
            case FSReport.PHYSICAL_RESOURCE_ALLOCATION_REPORT:
                report = new PhysicalResourcesAllocation(content, language, country, timeZone);
                break;
            case FSReport.PHYSICAL_TAPE_INFO_REPORT:
                report = new PhysicalTapeInformation(content, language, country, timeZone);
                break;
            case FSReport.SIR_STATUS_REPORT:
                report = new SIRStatus(content, language, country, timeZone);
                break;
            case FSReport.SIR_TAPE_USAGE_REPORT:
            	report = new SIRTapeUsage(content, language, country, timeZone);
            	break;
            case FSReport.SIR_DETAILED_STATUS_REPORT:
            	report = new SIRDetailedStatus(content, language, country, timeZone);
            	break;
            case FSReport.SIR_DEDUPLICATION_STATISTICS_REPORT:
            	report = new SIRDeduplicationStatistics(content, language, country, timeZone);
            	break;
            case FSReport.SIR_REPLICATION_STATUS_REPORT:
            	report = new SIRReplicationStatus(content, language, country, timeZone);
            	break;
            case FSReport.SIR_DETAILED_REPLICATION_STATUS_REPORT:
            	report = new SIRDetailedReplicationStatus(content, language, country, timeZone);
            	break;
            case FSReport.GROUP_DISKSPACE_USAGE_REPORT:
                report = new GroupDiskSpaceUsage(content, language, country, timeZone);
                break;
            // Codes that are defined but have no case, such as 2 or 20, end up here along with
            // unknown codes.
            default:
                throw new IllegalArgumentException("Invalid type or type not supported");
        }
        
        return report;
    }
    
}
