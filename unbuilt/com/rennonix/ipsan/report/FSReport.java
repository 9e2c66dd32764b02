/*
 * Builds reporting-engine reports from a string array of report data and sends them to a file or
 * to a printer. getReport reads the type code from the data and picks the report class.
 * getJFreeReport parses that class's definition with the engine's ReportGenerator, copies its
 * properties and attaches its data model. exportReport and printReport then pass the finished
 * report to the engine's output utilities. A static flag boots and configures the engine on the
 * first call through any of those entry points, and the shorter overloads fill in the JVM's
 * default language, country and time zone.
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

// Public class to generate reports on the fly.
public class FSReport
{
	// Report types.
	public final static int SERVER_THROUGHPUT_REPORT = 1;
	/**
	 * These codes are matched against the value that ReportData.getReportType returns. Only codes
	 * that have a case in getReport build a report; the others throw there.
	 */
	public final static int FILTERED_SERVER_THROUGHPUT_REPORT = 2;
	public final static int SCSI_CHANNEL_THROUGHPUT_REPORT = 3;
	public final static int SCSI_DEVICE_THROUGHPUT_REPORT = 4;
	public final static int SAN_CLIENT_USAGE_DISTRIBUTION_REPORT = 5;
	public final static int SAN_DEVICE_USAGE_DISTRIBUTION_REPORT = 6;
	public final static int NAS_SYSTEM_DISKUSAGE_REPORT = 7;
	public final static int NAS_DEVICE_DISKUSAGE_REPORT = 8;
	public final static int NAS_SHARE_DISKUSAGE_REPORT = 9;
	public final static int NAS_SYSTEM_USER_DISKUSAGE_REPORT = 10;
	public final static int NAS_DEVICE_USER_DISKUSAGE_REPORT = 11;
	public final static int PHYSICAL_RESOURCES_REPORT = 12;
	public final static int DISKSPACE_USAGE_REPORT = 13;
	public final static int PHYSICAL_RESOURCES_ALLOCATION_REPORT = 14;
	public final static int PHYSICAL_RESOURCE_ALLOCATION_REPORT = 15;
	public final static int SAN_CLIENT_RESOURCES_ALLOCATION_REPORT = 16;
	public final static int SAN_RESOURCES_ALLOCATION_REPORT = 17;
	public final static int REPLICATION_STATUS_REPORT = 18;
	public final static int CLIENT_THROUGHPUT_REPORT = 19;
	public final static int BMR_ACTIVITY_REPORT = 20;
	public final static int RESOURCE_THROUGHPUT_REPORT = 21;
	public final static int FC_ADAPTERS_CONFIG_REPORT = 22;
	public final static int JOB_REPORT = 23;
	public final static int VIRTUAL_LIB_INFO = 25;
	public final static int VIRTUAL_TAPE_INFO = 26;
	public final static int TAPE_DISKUSAGE_REPORT = 27;
	public final static int DRIVE_DISKUSAGE_REPORT = 28;
	public final static int VTAPE_INFO_SHARED_REPORT = 29;
	public final static int VTAPE_INFO_BORROWED_REPORT = 30;
	public final static int LUN_REPORT = 31;
	public final static int PHYSICAL_TAPE_INFO_REPORT = 32;
	public final static int SIR_STATUS_REPORT = 33;
	public final static int SIR_TAPE_USAGE_REPORT = 34;
	public final static int SIR_DETAILED_STATUS_REPORT = 35;
	public final static int SIR_DEDUPLICATION_STATISTICS_REPORT = 36;
	public final static int SIR_REPLICATION_STATUS_REPORT = 37;
	public final static int SIR_DETAILED_REPLICATION_STATUS_REPORT = 38;
	/**
	 * This code sits far above the rest at 1013, so the span from FIRST_REPORT to LAST_REPORT has
	 * large gaps. A value inside that span is not necessarily a defined code.
	 */
	public final static int GROUP_DISKSPACE_USAGE_REPORT = 1013;
	public final static int FIRST_REPORT = SERVER_THROUGHPUT_REPORT;
	public final static int LAST_REPORT = GROUP_DISKSPACE_USAGE_REPORT;

	/**
	 * Each sort group is numbered from 1, so the same number means a different order depending on
	 * which report kind it is given with.
	 */
	public final static int REPLICATION_STATUS_SORT_PRI_VDEV_DATE = 1;
	public final static int REPLICATION_STATUS_SORT_TGT_VDEV_DATE = 2;
	public final static int REPLICATION_STATUS_SORT_DATE_PRI_VDEV = 3;
	public final static int REPLICATION_STATUS_SORT_DATE_TGT_VDEV = 4;

	public final static int BMR_ACTIVITY_SORT_BY_DATE = 1;
	public final static int BMR_ACTIVITY_SORT_BY_CLIENT = 2;
	public final static int BMR_ACTIVITY_SORT_BY_TYPE = 3;

	public final static int MAX_BMR_LOG_TYPES = 7;

	// Formats supported by the export methods.
	public final static int FORMAT_PLAINTEXT = 1;
	/**
	 * exportReport accepts every value from 1 to 8, and each value selects exactly one output
	 * utility.
	 */
	public final static int FORMAT_CSV = 2;
	public final static int FORMAT_HTML = 3;
	public final static int FORMAT_PDF = 4;
	public final static int FORMAT_EXCEL = 5;
	public final static int FORMAT_RTF = 6;
	public final static int FORMAT_ZIPHTML = 7;
	public final static int FORMAT_DIRECTORYHTML = 8;

	/**
	 * This is set to true only as the last step of initJFreeReport. If booting or configuring
	 * throws, the flag stays false and the next public call runs the whole setup again.
	 */
	private static boolean engineLoaded = false;

	/**
	 * Boots the engine singleton and writes preview and export settings into its editable
	 * configuration. Each public entry point calls this when engineLoaded is false, and a direct
	 * call marks the engine as loaded too.
	 */
	public static void initJFreeReport()
	{
		// Initialize and configure JFreeReport package.
		System.setProperty("org.jfree.base.LogLevel", "Error");
		// The log level system property is set ahead of start(), so it is already in place when
		// the engine boots.
		JFreeReportBoot bobo = JFreeReportBoot.getInstance();
		bobo.start();

		ModifiableConfiguration config = bobo.getEditableConfig();

		// The preview window keeps a toolbar for navigation but has no menu bar and no About
		// entry.
		config.setConfigProperty("org.jfree.report.modules.gui.base.About", "disable");
		config.setConfigProperty("org.jfree.report.modules.gui.base.Navigate", "toolbar");
		config.setConfigProperty("org.jfree.report.modules.gui.base.MenuBarAvailable", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.base.ToolbarAvailable", "true");

		// The base progress dialog is switched off. Each export wizard below is kept off the
		// toolbar but keeps its own progress dialog.
		config.setConfigProperty("org.jfree.report.modules.gui.base.ProgressDialogEnabled", "false");

		// Properties applicable to the HTML export wizard
		config.setConfigProperty("org.jfree.report.modules.gui.html.AddToToolbar", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.html.ProgressDialogEnabled", "true");

		// Properties applicable to the PDF export wizard
		config.setConfigProperty("org.jfree.report.modules.gui.pdf.AddToToolbar", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.pdf.ProgressDialogEnabled", "true");

		config.setConfigProperty("org.jfree.report.modules.gui.csv.AddToToolbar", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.csv.ProgressDialogEnabled", "true");

		config.setConfigProperty("org.jfree.report.modules.gui.xls.AddToToolbar", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.xls.ProgressDialogEnabled", "true");

		config.setConfigProperty("org.jfree.report.modules.gui.plaintext.AddToToolbar", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.plaintext.ProgressDialogEnabled", "true");

		config.setConfigProperty("org.jfree.report.modules.gui.print.AddToToolbar", "false");
		config.setConfigProperty("org.jfree.report.modules.gui.print.ProgressDialogEnabled", "true");

		// The skin is given as a resource bundle base name, which is resolved from the classpath.
		config.setConfigProperty("org.jfree.report.modules.gui.base.SkinResourceBundle",
				"com/rennonix/ipsan/report/jfreereport/skin/skin");

		// Overrides the engine's line.separator setting with CR LF instead of leaving the platform
		// default.
		config.setConfigProperty("line.separator", "\r\n");

		// Report engine has been loaded
		engineLoaded = true;
	}

	/**
	 * An unsupported report type propagates as IllegalArgumentException. Any failure while parsing
	 * the definition, copying properties or attaching data is printed and rethrown as
	 * IllegalArgumentException, so no partly set-up report is returned.
	 */
	public static JFreeReport getJFreeReport(String[] reportData, String language, String country, String timezone)
			throws IllegalArgumentException
	{
		// Lazy boot: the first call from any entry point configures the engine.
		if (!engineLoaded)
		{
			initJFreeReport();
		}

		// Unsupported codes throw inside getReport, outside the try block below, so they reach the
		// caller unwrapped and without a printed trace.
		IReport newReport = getReport(reportData, language, country, timezone);
		if (newReport == null)
		{
			return null;
		}

		JFreeReport output = null;
		ReportGenerator generator = null;

		try
		{
			// Everything from parsing the definition through setData runs inside this try, so any
			// failure in those steps is caught below.
			generator = ReportGenerator.getInstance();
			output = generator.parseReport(newReport.getReportDefinition());

			Enumeration pairs = null;
			String key = null;
			Hashtable properties = newReport.getProperties();
			if (properties != null)
			{
				// Each key is cast to String, so a non-String key raises ClassCastException, which
				// the catch turns into IllegalArgumentException. A null property table simply
				// skips the copying.
				pairs = newReport.getProperties().keys();
				while (pairs.hasMoreElements())
				{
					key = (String) pairs.nextElement();
					output.setProperty(key, properties.get(key));
				}
			}
			output.setData(newReport.getModel());
		}
		catch (Exception e)
		{
			// The trace is printed and the cause is kept in the new exception, so callers see one
			// exception type for every build failure.
			e.printStackTrace();
			throw new IllegalArgumentException("Report could not be built", e);
		}

		return output;
	}

	public static JFreeReport getJFreeReport(String[] reportData, String language, String country)
			throws IllegalArgumentException
	{
		// Uses the JVM default time zone ID, for example "UTC" when the JVM runs in that zone.
		return getJFreeReport(reportData, language, country, TimeZone.getDefault().getID());
	}

	public static JFreeReport getJFreeReport(String[] reportData)
	{
		// Language and country come from the default locale, so a JVM in en_US passes "en" and
		// "US".
		return getJFreeReport(reportData, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(), TimeZone
				.getDefault().getID());
	}

	/**
	 * The format is checked before any report is built, so a bad format throws without parsing. If
	 * the report cannot be built, getJFreeReport throws IllegalArgumentException and nothing is
	 * written.
	 */
	public static void exportReport(String[] reportData, int exportFormat, String fileName, String language,
			String country, String timezone) throws IllegalArgumentException, ReportProcessingException, IOException,
			OutputTargetException
	{
		// Make sure jfree objects are ready
		if (!engineLoaded)
		{
			initJFreeReport();
		}

		// Make sure for valid export format
		if (exportFormat != FORMAT_PLAINTEXT && exportFormat != FORMAT_CSV && exportFormat != FORMAT_HTML
				&& exportFormat != FORMAT_PDF && exportFormat != FORMAT_EXCEL && exportFormat != FORMAT_RTF
				&& exportFormat != FORMAT_ZIPHTML && exportFormat != FORMAT_DIRECTORYHTML)
		{
			// Any format outside 1 to 8 fails here before the engine parses anything: 9 throws,
			// while 8 passes.
			throw new IllegalArgumentException("Invalid format");
		}

		// Build failures and unknown report types surface here as IllegalArgumentException, before
		// any output utility is called.
		JFreeReport newReport = getJFreeReport(reportData, language, country, timezone);

		if (newReport != null)
		{
			// Each format maps to one engine utility, and fileName is passed to it unchanged.
			if (exportFormat == FORMAT_CSV)
			{
				CSVReportUtil.createCSV(newReport, fileName);
			}
			else if (exportFormat == FORMAT_HTML)
			{
				HtmlReportUtil.createStreamHTML(newReport, fileName);
			}
			else if (exportFormat == FORMAT_ZIPHTML)
			{
				HtmlReportUtil.createZIPHTML(newReport, fileName);
			}
			else if (exportFormat == FORMAT_DIRECTORYHTML)
			{
				HtmlReportUtil.createDirectoryHTML(newReport, fileName);
			}
			else if (exportFormat == FORMAT_RTF)
			{
				RTFReportUtil.createRTF(newReport, fileName);
			}
			else if (exportFormat == FORMAT_EXCEL)
			{
				ExcelReportUtil.createXLS(newReport, fileName);
			}
			else if (exportFormat == FORMAT_PDF)
			{
				PDFReportUtil.createPDF(newReport, fileName);
			}
			else if (exportFormat == FORMAT_PLAINTEXT)
			{
				PlainTextReportUtil.createTextFile(newReport, fileName, 15.0F, 6.0F);
			}
		}
	}

	public static void exportReport(String[] reportData, int exportFormat, String fileName, String language,
			String country) throws IllegalArgumentException, ReportProcessingException, IOException,
			OutputTargetException
	{
		// Same export, using the JVM default time zone ID.
		exportReport(reportData, exportFormat, fileName, language, country, TimeZone.getDefault().getID());
	}

	public static void exportReport(String[] reportData, int exportFormat, String fileName)
			throws IllegalArgumentException, ReportProcessingException, IOException, OutputTargetException
	{
		// Same export, using the default locale's language and country and the default time zone.
		exportReport(reportData, exportFormat, fileName, Locale.getDefault().getLanguage(), Locale.getDefault()
				.getCountry(), TimeZone.getDefault().getID());
	}

	/**
	 * As with exportReport, nothing is printed and IllegalArgumentException is raised when the
	 * report cannot be built or its type is unsupported.
	 */
	public static void printReport(String[] reportData, String language, String country, String timezone)
			throws IllegalArgumentException, PrinterException, ReportProcessingException
	{
		// Make sure jfree objects are ready
		if (!engineLoaded)
		{
			initJFreeReport();
		}

		// The report is fully built before PrintUtil is reached, so if the build fails, PrintUtil
		// is never called.
		JFreeReport newReport = getJFreeReport(reportData, language, country, timezone);

		if (newReport != null)
		{
			PrintUtil.print(newReport);
		}
	}

	public static void printReport(String[] reportData, String language, String country)
			throws IllegalArgumentException, PrinterException, ReportProcessingException
	{
		// Same print, using the JVM default time zone ID.
		printReport(reportData, language, country, TimeZone.getDefault().getID());
	}

	public static void printReport(String[] reportData) throws IllegalArgumentException, PrinterException,
			ReportProcessingException
	{
		// Same print, using the default locale and the default time zone.
		printReport(reportData, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry(), TimeZone
				.getDefault().getID());
	}

	/**
	 * Maps the type code to a report class and constructs it with the full reportData and locale
	 * settings. Every case assigns a new object and the default throws, so the result is never
	 * null.
	 */
	private static IReport getReport(String[] reportData, String language, String country, String timezone)
			throws IllegalArgumentException
	{
		IReport newReport = null;
		// The type code is read out of the string array by ReportData.getReportType.
		int reportType = ReportData.getReportType(reportData);

		switch (reportType)
		{
		case SERVER_THROUGHPUT_REPORT:
			newReport = new ServerThroughput(reportData, language, country, timezone);
			break;
		case SCSI_CHANNEL_THROUGHPUT_REPORT:
			newReport = new ScsiFibreChannelThroughput(reportData, language, country, timezone);
			break;
		case SCSI_DEVICE_THROUGHPUT_REPORT:
			newReport = new ScsiDeviceThroughput(reportData, language, country, timezone);
			break;
		case PHYSICAL_RESOURCES_REPORT:
			newReport = new PhysicalResourcesConfiguration(reportData, language, country, timezone);
			break;
		case DISKSPACE_USAGE_REPORT:
			newReport = new DiskSpaceUsage(reportData, language, country, timezone);
			break;
		// Both allocation codes build the same class from the same arguments.
		case PHYSICAL_RESOURCES_ALLOCATION_REPORT:
		case PHYSICAL_RESOURCE_ALLOCATION_REPORT:
			newReport = new PhysicalResourcesAllocation(reportData, language, country, timezone);
			break;
		case FC_ADAPTERS_CONFIG_REPORT:
			newReport = new FibreChannelAdaptersConfiguration(reportData, language, country, timezone);
			break;
		case VIRTUAL_LIB_INFO:
			newReport = new VirtualLibraryInformation(reportData, language, country, timezone);
			break;
		// All three virtual tape codes build one class from the same arguments.
		case VIRTUAL_TAPE_INFO:
		case VTAPE_INFO_SHARED_REPORT:
		case VTAPE_INFO_BORROWED_REPORT:
			newReport = new VirtualTapeInformation(reportData, language, country, timezone);
			break;
		case JOB_REPORT:
			newReport = new JobReport(reportData, language, country, timezone);
			break;
		case LUN_REPORT:
			newReport = new LunReport(reportData, language, country, timezone);
			break;
		case REPLICATION_STATUS_REPORT:
			newReport = new ReplicationStatus(reportData, language, country, timezone);
			break;
		case SIR_STATUS_REPORT:
			newReport = new SIRStatus(reportData, language, country, timezone);
			break;
		case SIR_TAPE_USAGE_REPORT:
			newReport = new SIRTapeUsage(reportData, language, country, timezone);
			break;
		case SIR_DETAILED_STATUS_REPORT:
			newReport = new SIRDetailedStatus(reportData, language, country, timezone);
			break;
		case SIR_DETAILED_REPLICATION_STATUS_REPORT:
			newReport = new SIRDetailedReplicationStatus(reportData, language, country, timezone);
			break;
		case SIR_DEDUPLICATION_STATISTICS_REPORT:
			newReport = new SIRDeduplicationStatistics(reportData, language, country, timezone);
			break;
		case SIR_REPLICATION_STATUS_REPORT:
			newReport = new SIRReplicationStatus(reportData, language, country, timezone);
			break;
		case PHYSICAL_TAPE_INFO_REPORT:
			newReport = new PhysicalTapeInformation(reportData, language, country, timezone);
			break;
		case GROUP_DISKSPACE_USAGE_REPORT:
			newReport = new GroupDiskSpaceUsage(reportData, language, country, timezone);
			break;
		// Codes that have constants but no case land here: 2, 5 to 11, 16, 17, 19 to 21, 27 and
		// 28.
		default:
			throw new IllegalArgumentException("Invalid type or type not supported");
		}
		return newReport;
	}
} // FSReport class
