package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.reports.InputReportNamePanel;
import com.rennonix.ipsan.console.wizard.reports.SelReportTypePanel;
import com.rennonix.ipsan.console.wizard.reports.SetEmailOptionPanel;
import com.rennonix.ipsan.console.wizard.reports.SetSchedulePanel;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReport;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReport;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportRequest;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportStr;
import com.rennonix.ipsan.console.xmlnode.jfreereports.ReportPropertiesDialog;
import com.rennonix.ipsan.console.xmlnode.jfreereports.SendReportEmailDialog;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.report.serverthroughput.ServerThroughput;

/**
 * Jobs on the server's event log, alerts, reports and statistics, run through the
 * console's own menus, wizards and views against the storage server stand-in, which answers them
 * from its event log file, its alert settings, the reports asked for and its configuration.
 */
public class LogReportStatsJobsTest {

    @BeforeClass public static void start() throws Exception { ServerLoginTest.start(); }
    @AfterClass  public static void stop() throws Exception { ServerLoginTest.stop(); }

    /** The machine's only printer, as the print dialog offers it: it prints PostScript to this file. */
    static final File PRINTOUT = new File("target/standin-printout.ps");
    static StreamPrintService printer;

    static {
        PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
            public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) { return getPrintServices(); }
            public PrintService[] getPrintServices() { return printer == null ? new PrintService[0] : new PrintService[] { printer }; }
            public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) { return new MultiDocPrintService[0]; }
            public PrintService getDefaultPrintService() { return printer; }
        });
    }

    /**
     * Runs the console's print job and prints where its print dialog offers, as the user does;
     * returns the texts printed on the pages.
     */
    static String print(Runnable job) throws Exception {
        try (OutputStream out = new FileOutputStream(PRINTOUT)) {
            printer = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
                    "application/postscript")[0].getPrintService(out);
            SwingUtilities.invokeLater(job);
            java.awt.Window dialog = null;
            for (int i = 0; i < 200 && dialog == null; i++) {
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w.isShowing() && w.getClass().getName().equals("sun.print.ServiceDialog"))
                        dialog = w;
                Thread.sleep(100);
            }
            assertNotNull("print dialog", dialog);
            final javax.swing.AbstractButton ok = button(dialog, "Print");
            SwingUtilities.invokeLater(ok::doClick);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 200 && text.length() == 0; i++) {
                Thread.sleep(100);
                String ps = new String(Files.readAllBytes(PRINTOUT.toPath()), StandardCharsets.ISO_8859_1);
                if (ps.contains("%%EOF"))
                    for (Matcher m = Pattern.compile("<([0-9a-f]+)>").matcher(ps); m.find();)
                        text.append(new String(new java.math.BigInteger("10" + m.group(1), 16).toByteArray(), 1,
                                m.group(1).length() / 2, StandardCharsets.ISO_8859_1)).append('\n');
            }
            return text.toString();
        } finally {
            printer = null;
        }
    }

    /** Answers the file dialog the console opened with the file, of the file type of the given description. */
    static void saveAs(File file, String type) throws Exception {
        JFileChooser fc = null;
        for (int i = 0; i < 200 && fc == null; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof javax.swing.JDialog && find((javax.swing.JDialog) w, JFileChooser.class) != null)
                    fc = find((javax.swing.JDialog) w, JFileChooser.class);
            Thread.sleep(100);
        }
        assertNotNull("file dialog", fc);
        final JFileChooser chooser = fc;
        SwingUtilities.invokeAndWait(() -> {
            for (javax.swing.filechooser.FileFilter f : chooser.getChoosableFileFilters())
                if (f.getDescription().equals(type))
                    chooser.setFileFilter(f);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    static String waitForFile(File f) throws Exception {
        for (int i = 0; i < 200 && f.length() == 0; i++)
            Thread.sleep(100);
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    /**
     * Takes the reports wizard to its end: on the report type page the row of the given type is
     * chosen, the name typed on the name page, the other pages keep their defaults.
     */
    static void createReport(final WizardDialog wizard, final int type, final String name) throws Exception {
        createReport(wizard, type, name, p -> { });
    }

    /** The same, each shown page then also handed to the given step (on the event thread). */
    static void createReport(final WizardDialog wizard, final int type, final String name,
            final java.util.function.Consumer<ActionPanel> page) throws Exception {
        final ActionPanel[] shown = new ActionPanel[1];
        for (int step = 0; step < 12 && wizard.isShowing(); step++) {
            SwingUtilities.invokeAndWait(() -> {
                for (ActionPanel p : LogicalResourceJobsTest.all(wizard, ActionPanel.class)) {
                    if (!p.isShowing())
                        continue;
                    shown[0] = p;
                    if (p instanceof SelReportTypePanel) {
                        JTable t = find(p, JTable.class);
                        for (int r = 0; r < t.getRowCount(); r++)
                            if (ReportType.getReportTitle(type).equals(t.getValueAt(r, 0).toString()))
                                t.setRowSelectionInterval(r, r);
                    } else if (p instanceof InputReportNamePanel) {
                        assertFalse("default name", find(p, javax.swing.JTextField.class).getText().isEmpty());
                        find(p, javax.swing.JTextField.class).setText(name);
                    }
                    page.accept(p);
                }
            });
            javax.swing.AbstractButton next = button(wizard, WizardBaseStr.btnFinish_text);
            if (next == null || !next.isShowing())
                next = button(wizard, WizardBaseStr.btnNext_text);
            SwingUtilities.invokeLater(next::doClick);
            // until the next page (or the end) replaces the page
            for (int i = 0; i < 30 && wizard.isShowing() && (shown[0] == null || shown[0].isShowing()); i++)
                Thread.sleep(100);
        }
    }

    /** The report node of the given name under the Reports node, waited for. */
    static GuiJFReport reportNode(GuiJFReports reports, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (java.util.Enumeration<?> e = reports.depthFirstEnumeration(); e.hasMoreElements();) {
                Object n = e.nextElement();
                if (n instanceof GuiJFReport && name.equals(((GuiJFReport) n).getLabel()))
                    return (GuiJFReport) n;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * On a 5.x server: popup Create Report on the Reports node, the wizard's physical
     * resources report named (the name page offers a default name its field takes) and finished:
     * the console asks the server for it (RPCJFCreateReport_1) and lists the report under its
     * category, labelled in words; Edit > New on the node runs
     * the wizard again, which refuses the name now in use; in a later session the Reports node's
     * Refresh lists it from the server (EnumReports_1).
     */
    @Test
    public void createReportOnTheReportsNodeListsIt() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(reports));
        choose(reports, (JMenuItem) reports.getPopupMenuItemList()[0]);
        createReport(shown(WizardDialog.class), ReportType.PHYSICAL_RESOURCES_REPORT, "disks");
        final GuiJFReport made = reportNode(reports, "disks");
        assertNotNull("report node", made);
        assertEquals("Physical Resources", ((GuiNode) made.getParent()).getLabel());
        // the console selects the new report and shows it; the user then selects the Reports node
        for (int i = 0; i < 100 && !made.isReportLoaded(); i++)
            Thread.sleep(100);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(reports));
        assertTrue(com.rennonix.ipsan.console.data.Global.actions.getAction("Edit.New").isEnabled());
        ConsoleStartJobsTest.menu("Edit.New");
        final WizardDialog again = shown(WizardDialog.class);
        try {
            createReport(again, ReportType.PHYSICAL_RESOURCES_REPORT, "disks");
        } finally {
            SwingUtilities.invokeAndWait(again::dispose);
        }
        assertTrue(messages.toString(), messages.contains(ReportWizardStr.Duplicate_ReportName_text));
        // logged in afresh, popup Refresh on the new Reports node
        final GuiJFReports listed = loggedIn().getGuiJFReports();
        choose(listed, (JMenuItem) listed.getPopupMenuItemList()[2]);
        assertNotNull("listed by the server", reportNode(listed, "disks"));
    }

    /**
     * Popup Create Report on the Reports node, the wizard's SCSI device throughput report
     * for the disk its device page offers first, named and finished: the console asks the server
     * (RPCJFCreateReport_1) for the report of that disk by the disk's GUID, as the report the server
     * keeps says.
     */
    @Test
    public void scsiDeviceReportAsksForTheDiskByItsGuid() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(reports));
        choose(reports, (JMenuItem) reports.getPopupMenuItemList()[0]);
        createReport(shown(WizardDialog.class), ReportType.SCSI_DEVICE_THROUGHPUT_REPORT, "disk-io");
        final GuiJFReport made = reportNode(reports, "disk-io");
        assertNotNull("report node", made);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(made));
        for (int i = 0; i < 100 && !made.isReportLoaded(); i++)
            Thread.sleep(100);
        final int[] scsi = made.getReportRequest().getSCSI();
        assertEquals("the chosen disk's GUID", guisb.xsb.getPhysicalDev(scsi[0], scsi[1], scsi[2], scsi[3]).getGuid(),
                made.getReportRequest().getGuid());
    }

    /**
     * On a 5.x server: a report the server made (physical resources) is selected: the view
     * shows it (GetReport_1); popup Print prints it through the print dialog; Export writes it as
     * PDF and as CSV, each holding the configuration's disks; E-mail says that the server has no
     * mail settings. Popup Properties on the Reports node, e-mail enabled through the stand-in's
     * outbox server (RPCReportSetEmailConfig_1): E-mail sends the report as PDF to the recipient
     * (RPCReportSendEmail_1), and the message is in the stand-in's outbox.
     */
    @Test
    public void reportOpensPrintsExportsAndIsEmailedOnceEmailIsSetUp() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        JFReportRequest rr = new JFReportRequest(null);
        rr.setReportType(ReportType.PHYSICAL_RESOURCES_REPORT);
        rr.setReportName("disks-90");
        rr.setSANBridgeName("standin");
        final GuiJFReport report = shownReport(reports, rr);
        final Object[] items = report.getPopupMenuItemList();

        String printed = print(() -> report.actionPerformed(new java.awt.event.ActionEvent(items[1], 0, "")));
        assertTrue(printed, printed.contains("Physical Resources Configuration") && printed.contains("VIRTUAL DISK"));

        File pdf = new File("target/disks-90.pdf"), csv = new File("target/disks-90.csv");
        pdf.delete();
        csv.delete();
        choose(report, (JMenuItem) items[2]);
        saveAs(pdf, CommonStr.pdf_type_desc_text);
        assertTrue(waitForFile(pdf).startsWith("%PDF"));
        choose(report, (JMenuItem) items[2]);
        saveAs(csv, CommonStr.csv_type_desc_text);
        String rows = waitForFile(csv);
        assertEquals(rows, 4, rows.split("VIRTUAL DISK", -1).length - 1);
        // each report type's CSV has every column heading of its definition, and a value under each; rows from the configuration
        for (int type : new int[] { 1, 3, 4, 12, 13, 14, 18, 22, 23, 25, 26, 31, 32, 33, 34, 35, 36, 37, 38, 1013 }) {
            JFReportRequest each = new JFReportRequest(null);
            each.setReportType(type);
            each.setStartDateTime(System.currentTimeMillis() - 3 * 3600000L);
            each.setTimeUnit(2);
            each.setUnits(3);
            each.setReportName("columns-" + type);
            each.setSANBridgeName("standin");
            each.setOwnerName(guisb.getUsername());
            GuiJFReport shown = shownReport(reports, each);
            File exported = new File("target/columns-" + type + ".csv");
            exported.delete();
            choose(shown, (JMenuItem) shown.getPopupMenuItemList()[2]);
            saveAs(exported, CommonStr.csv_type_desc_text);
            String[] lines = waitForFile(exported).split("\\R");
            java.util.List<Object> headings = new java.util.ArrayList<Object>();
            for (org.jfree.report.Element e : shown.getJFreeReport().getPageHeader().getElementArray())
                headings.add(e.getValue());
            assertEquals(headings, java.util.Arrays.asList((Object[]) lines[0].split(",")));
            javax.swing.table.TableModel data = shown.getJFreeReport().getData();
            // the types this configuration holds data for have rows
            assertTrue("rows of type " + type, data.getRowCount() > 0 || !java.util.Arrays.asList(3, 4, 13, 14, 15, 31, 1013).contains(type));
            for (int r = 0; r < data.getRowCount(); r++) {
                String[] cells = (lines[3 + r] + " ").split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                for (int c = 0; c < data.getColumnCount(); c++) {
                    Object value = data.getValueAt(r, c);
                    assertEquals(lines[3 + r] + " " + c, value == null || "".equals(value), cells[c].isEmpty());
                }
            }
        }

        messages.clear();
        choose(report, (JMenuItem) items[4]);
        awaitMessages(1);
        assertEquals(Collections.singletonList(JFReportStr.SendEmail_EmailNotConfigured_text), messages);

        // popup Properties on the Reports node, e-mail enabled through the outbox's SMTP server, OK
        Object[] nodeItems = reports.getPopupMenuItemList();
        choose(reports, (JMenuItem) nodeItems[nodeItems.length - 1]);
        final ReportPropertiesDialog props = shown(ReportPropertiesDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            button(props, JFReportStr.Properties_EnableEmailCB_text).doClick();
            find(props, JTextField.class).setText(settings.getProperty("report.email.outboxServer"));
        });
        SwingUtilities.invokeLater(() -> button(props, JFReportStr.Properties_OK_text).doClick());
        awaitClosed(props);
        // the server's configuration changed: the console builds the server's tree again, with a new Reports node
        for (int i = 0; i < 100 && (guisb.getGuiJFReports() == reports || !guisb.getGuiJFReports().isEmailEnabled()); i++)
            Thread.sleep(100);
        // popup Refresh on it lists the report again
        choose(guisb.getGuiJFReports(), (JMenuItem) nodeItems[2]);
        assertNotNull("listed again", reportNode(guisb.getGuiJFReports(), "disks-90"));
        // popup E-mail on the report node selected before, sent as PDF
        File outbox = new File(DIR, settings.getProperty("report.email.outbox"));
        for (File f : outbox.exists() ? outbox.listFiles() : new File[0])
            f.delete();
        choose(report, (JMenuItem) items[4]);
        final SendReportEmailDialog send = shown(SendReportEmailDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(send, JTextField.class).setText("ops@standin.example");
            LogicalResourceJobsTest.all(send, JTextField.class).get(2).setText("disks");
            find(send, javax.swing.JComboBox.class).setSelectedItem(JFReportStr.Format_pdf_text);
        });
        SwingUtilities.invokeLater(() -> button(send, JFReportStr.SendEmail_Send_text).doClick());
        awaitClosed(send);
        assertEquals(Collections.singletonList(JFReportStr.SendEmail_EmailNotConfigured_text), messages);
        File[] mail = outbox.listFiles();
        assertEquals(1, mail.length);
        javax.mail.internet.MimeMessage m;
        try (java.io.InputStream in = new java.io.FileInputStream(mail[0])) {
            m = new javax.mail.internet.MimeMessage(null, in);
        }
        assertEquals("ops@standin.example", m.getRecipients(javax.mail.Message.RecipientType.TO)[0].toString());
        javax.mail.BodyPart attached = ((javax.mail.Multipart) m.getContent()).getBodyPart(1);
        assertEquals("disks-90.pdf", attached.getFileName());
        assertEquals("%PDF", new String(attached.getInputStream().readNBytes(4), StandardCharsets.ISO_8859_1));
    }

    /**
     * Export of a report into a folder that does not exist tells the user that the
     * report was not exported.
     */
    @Test
    public void reportExportIntoAMissingFolderSaysSo() throws Exception {
        JFReportRequest rr = new JFReportRequest(null);
        rr.setReportType(ReportType.PHYSICAL_RESOURCES_REPORT);
        rr.setReportName("disks-lost");
        rr.setSANBridgeName("standin");
        final GuiJFReport report = shownReport(loggedIn().getGuiJFReports(), rr);
        messages.clear();
        choose(report, (JMenuItem) report.getPopupMenuItemList()[2]);
        saveAs(new File("target/no-such-folder/disks-lost.csv"), CommonStr.csv_type_desc_text);
        awaitMessages(1);
        assertTrue(messages.toString(), messages.size() == 1 && messages.get(0).contains("disks-lost.csv"));
    }

    /**
     * A report with a chart: a server throughput report (three hours of the stand-in's statistics,
     * its virtual resources and clients) opens and exports to PDF with its bar chart of the data
     * read and written in its footer.
     */
    @Test
    public void throughputReportExportsItsChart() throws Exception {
        final GuiJFReports reports = loggedIn().getGuiJFReports();
        JFReportRequest rr = new JFReportRequest(null);
        rr.setReportType(ReportType.SERVER_THROUGHPUT_REPORT);
        rr.setStartDateTime(System.currentTimeMillis() - 3 * 3600000L);
        rr.setTimeUnit(2);
        rr.setUnits(3);
        rr.setReportName("throughput-90");
        rr.setSANBridgeName("standin");
        final GuiJFReport report = shownReport(reports, rr);
        // rows of data type 1 and 2 name the virtual resources and clients (columns 9, 13)
        javax.swing.table.TableModel data = report.getJFreeReport().getData();
        java.util.Set<Object> names = new java.util.HashSet<Object>();
        for (int r = 0; r < data.getRowCount(); r++)
            names.addAll(java.util.Arrays.asList(data.getValueAt(r, 9), data.getValueAt(r, 13)));
        assertTrue(names.toString(), names.contains("vdev-one") && names.contains("client-one"));
        File pdf = new File("target/throughput-90.pdf");
        pdf.delete();
        choose(report, (JMenuItem) report.getPopupMenuItemList()[2]);
        saveAs(pdf, CommonStr.pdf_type_desc_text);
        String text = waitForFile(pdf);
        for (int i = 0; i < 100 && !text.trim().endsWith("%%EOF"); i++, Thread.sleep(100))
            text = waitForFile(pdf);
        assertTrue(text.startsWith("%PDF"));
        // the page's drawing, where the chart's value axis is labelled with its text from the report's bundle
        StringBuilder page = new StringBuilder();
        for (Matcher m = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL).matcher(text); m.find();) {
            java.util.zip.Inflater inflater = new java.util.zip.Inflater();
            inflater.setInput(m.group(1).getBytes(StandardCharsets.ISO_8859_1));
            byte[] b = new byte[1 << 20];
            page.append(new String(b, 0, inflater.inflate(b), StandardCharsets.ISO_8859_1));
        }
        String axis = java.util.ResourceBundle.getBundle(ServerThroughput.class.getName())
                .getString("com.rennonix.ipsan.report.serverthroughput.chart.valueAxis");
        assertTrue(page.toString(), page.indexOf("(" + axis.replace("(", "\\(").replace(")", "\\)") + ")Tj") >= 0);
    }

    /**
     * Reports on a 4.0 server (the older Reports node): popup Create Report, the wizard's
     * physical resources report named and finished: the console asks the server for it
     * (CreateReport_1); the page is listed, opens from the server (GetReport_1), prints
     * through the print dialog, exports as CSV with the configuration's disks, and popup Delete,
     * answered Yes, deletes it (DeleteReport_1) and drops its node. A server throughput report,
     * in that server's form, opens too.
     */
    @Test
    public void reportOnA40ServerIsCreatedOpenedPrintedExportedAndDeleted() throws Exception {
        settings.setProperty("version.major", "4");
        try {
            final GuiSANBridge guisb = loggedIn();
            final GuiReports reports = guisb.getGuiReports();
            assertNotNull("older Reports node", reports);
            final GuiReportPage throughput = openedPage(reports, ReportType.SERVER_THROUGHPUT_REPORT, "throughput-40");
            assertNotNull("its chart page", throughput.getReport(null).getPage(ReportWizardStr.SAN_Throughput_text));
            final GuiReportPage shown = openedPage(reports, ReportType.PHYSICAL_RESOURCES_REPORT, "disks-40");

            String printed = print(() -> shown.actionPerformed(new java.awt.event.ActionEvent(GuiReportPage.printMI, 0, "")));
            assertTrue(printed, printed.contains("standin"));
            File csv = new File("target/disks-40.csv");
            csv.delete();
            choose(shown, GuiReportPage.exportMI);
            saveAs(csv, CommonStr.csv_type_desc_text);
            String rows = waitForFile(csv);
            assertEquals(rows, 4, rows.split("VIRTUAL DISK", -1).length - 1);

            answerYes = true;
            try {
                choose(shown, GuiReportPage.deleteMI);
                for (int i = 0; i < 100 && shown.getParent() != null; i++)
                    Thread.sleep(100);
            } finally {
                answerYes = false;
            }
            assertEquals(null, shown.getParent());
        } finally {
            settings.remove("version.major");
        }
    }

    /**
     * On a 4.0 server: a server throughput report the server keeps over two years in months
     * (time unit 5, a month's set each) opens from the server (GetReport_1) with a row a month: its
     * CSV export lists all 24.
     */
    @Test
    public void monthlyThroughputReportOnA40ServerListsEveryMonth() throws Exception {
        settings.setProperty("version.major", "4");
        try {
            final GuiSANBridge guisb = loggedIn();
            final GuiReports reports = guisb.getGuiReports();
            final com.rennonix.ipsan.console.xmlnode.reports.PageRequest pr = new com.rennonix.ipsan.console.xmlnode.reports.PageRequest(
                    (com.rennonix.ipsan.console.util.ServerDateTime) guisb.getServerDateTime());
            pr.setReportType(ReportType.SERVER_THROUGHPUT_REPORT);
            pr.setReportName("monthly-40");
            pr.setSANBridgeName("standin");
            pr.setEndDateTime(System.currentTimeMillis());
            pr.setStartDateTime(pr.getEndDateTime() - 24 * 30 * 86400000L);
            pr.setTimeUnit(5);
            pr.setUnits(1);
            pr.setTotalSets(24);
            pr.setMemoryRequested(true);
            pr.setCPURequested(true);
            // as Create Report does (ConsoleActions.CreateReportAction): the node expanded on the event
            // thread and its list loaded before the request, or the page's expansion on the loader's
            // thread would expand and load it there, beside the event thread
            SwingUtilities.invokeAndWait(() -> {
                GuiUtil.setSelectionPath(reports);
                GuiUtil.setExpandedState(reports, true);
            });
            for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getClass().getName().endsWith("$LoadPageListThread")); i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> reports.requestPage(pr));
            final GuiReportPage shown = openedPage(reports, "monthly-40");
            File csv = new File("target/monthly-40.csv");
            csv.delete();
            choose(shown, GuiReportPage.exportMI);
            saveAs(csv, CommonStr.csv_type_desc_text);
            String rows = waitForFile(csv);
            assertEquals(rows, 24, rows.split("(?m)^([^,\\n]*,){2}\\d+,\\d+,\\d+,\\d+$", -1).length - 1);
        } finally {
            settings.remove("version.major");
        }
    }

    /** Creates the report of the type on the older Reports node through its wizard and opens its page (status 2). */
    static GuiReportPage openedPage(final GuiReports reports, int type, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(reports));
        choose(reports, GuiReports.createMI);
        createReport(shown(WizardDialog.class), type, name);
        return openedPage(reports, name);
    }

    /** The report's page node under the older Reports node, selected and opened (status 2). */
    static GuiReportPage openedPage(final GuiReports reports, String name) throws Exception {
        GuiReportPage page = null;
        for (int i = 0; i < 100 && page == null; i++, Thread.sleep(100))
            for (java.util.Enumeration<?> e = reports.depthFirstEnumeration(); e.hasMoreElements();) {
                Object n = e.nextElement();
                if (n instanceof GuiReportPage && ((GuiReportPage) n).verifyPageName(name))
                    page = (GuiReportPage) n;
            }
        assertNotNull("page node", page);
        final GuiReportPage shown = page;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(shown));
        for (int i = 0; i < 100 && shown.getPageStatus() != 2; i++)
            Thread.sleep(100);
        assertEquals(name + " opened", 2, shown.getPageStatus());
        return shown;
    }

    /**
     * A report with a schedule (5.x server): popup Create Report on the Scheduled Reports
     * node runs the wizard through its schedule step (weekly, Wednesday, 7:05 PM, which the name
     * page sums up as the schedule line the step wrote, "2:19.05:3") and its e-mail step; Finish asks
     * the server for the schedule (RPCJFCreateReport_1, scheduled) and lists it. In a later session
     * expanding the node lists it from the server (EnumSchedReports_1), selecting it opens it
     * (GetSchedReport_1). Then OK in the Reports node's Properties builds the server's tree again,
     * and popup Delete on the new Scheduled Reports node, not expanded yet, deletes the schedule
     * (DeleteSchedReport_1) with no exception.
     */
    @Test
    public void scheduleIsCreatedListedOpenedAndDeletedOnTheScheduledReportsNode() throws Exception {
        final GuiJFSchedReports sched = loggedIn().getGuiJFReports().getGuiJFSchedReports();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(sched));
        choose(sched, (JMenuItem) sched.getPopupMenuItemList()[0]);
        final WizardDialog wizard = shown(WizardDialog.class);
        final StringBuilder summary = new StringBuilder();
        createReport(wizard, ReportType.PHYSICAL_RESOURCES_REPORT, "weekly-disks", p -> {
            if (p instanceof SetSchedulePanel) {
                button(p, ReportWizardStr.rbWeekly_text).doClick();
                for (JComboBox<?> c : LogicalResourceJobsTest.all(p, JComboBox.class))
                    if (ReportWizardStr.sunday_text.equals(c.getItemAt(0)))
                        c.setSelectedItem(ReportWizardStr.wednesday_text);
                find(p, TimeTextField.class).setTime(7, 5, 0);
                button(p, "PM").doClick();
            } else if (p instanceof InputReportNamePanel) {
                for (JTextArea a : LogicalResourceJobsTest.all(p, JTextArea.class))
                    summary.append(a.getText());
            } else if (p instanceof SetEmailOptionPanel) {
                find(p, JCheckBox.class).doClick();
                java.util.List<javax.swing.JTextField> fields = LogicalResourceJobsTest.all(p, javax.swing.JTextField.class);
                fields.get(0).setText("admin@localhost");
                fields.get(2).setText("disks");
            }
        });
        assertFalse("wizard finished", wizard.isShowing());
        assertTrue(summary.toString(), summary.toString().contains(ReportWizardStr.lblScheduleWeekly_text + "\n\t"
                + ReportWizardStr.lbStartTime_text + " 19:05\n\t" + ReportWizardStr.lblScheduleEveryWeekly_text + " " + ReportWizardStr.wednesday_text));
        assertNotNull("schedule node", schedNode(sched, "weekly-disks"));

        final GuiJFSchedReports listed = loggedIn().getGuiJFReports().getGuiJFSchedReports();
        SwingUtilities.invokeAndWait(() -> com.rennonix.ipsan.console.data.Global.tree.expandPath(new javax.swing.tree.TreePath(listed.getPath())));
        final GuiJFSchedReport node = schedNode(listed, "weekly-disks");
        assertNotNull("listed by the server", node);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(node));
        boolean opened = false;
        for (int i = 0; i < 100 && !opened; i++, Thread.sleep(100))
            opened = node.getReport(null) != null;
        assertTrue("schedule opened", opened);

        // popup Properties on the Reports node, the retention kept, OK: the server's tree is built
        // again; popup Delete on its Scheduled Reports node, not expanded yet, deletes the schedule
        final GuiSANBridge guisb = GuiUtil.getGuiSANBridge(listed);
        final GuiJFReports reports = guisb.getGuiJFReports();
        Object[] nodeItems = reports.getPopupMenuItemList();
        choose(reports, (JMenuItem) nodeItems[nodeItems.length - 1]);
        final ReportPropertiesDialog props = shown(ReportPropertiesDialog.class);
        SwingUtilities.invokeAndWait(() -> button(props, JFReportStr.Properties_KeepReportsFor_text).doClick());
        SwingUtilities.invokeLater(() -> button(props, JFReportStr.Properties_OK_text).doClick());
        awaitClosed(props);
        // the rebuild runs off the event thread: go on once it has placed the physical resources,
        // the node it places last
        for (int i = 0; i < 100 && (guisb.getGuiJFReports() == reports || guisb.guipr.getParent() != guisb); i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        final GuiJFSchedReports rebuilt = guisb.getGuiJFReports().getGuiJFSchedReports();
        final java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        final java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        try {
            choose(rebuilt, (JMenuItem) rebuilt.getPopupMenuItemList()[1]);
            final DeleteSchedReportsDialog delete = shown(DeleteSchedReportsDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                JTable t = find(delete, JTable.class);
                assertEquals("root", t.getModel().getValueAt(0, t.getColumn(XmlNodeStr.Column_Reports_creator_text).getModelIndex()));
                button(delete, CommonStr.Select_All_text).doClick();
                button(delete, XmlNodeStr.delete_text).doClick();
            });
            for (int i = 0; i < 30 && !err.toString().contains("IllegalArgumentException"); i++)
                Thread.sleep(100);
        } finally {
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("IllegalArgumentException"));
        SwingUtilities.invokeAndWait(() -> com.rennonix.ipsan.console.data.Global.tree.expandPath(new javax.swing.tree.TreePath(rebuilt.getPath())));
        assertNull("deleted", schedNode(rebuilt, "weekly-disks"));
    }

    /** The schedule node of the given name under the Scheduled Reports node, waited for. */
    static GuiJFSchedReport schedNode(GuiJFSchedReports sched, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (java.util.Enumeration<?> e = sched.children(); e.hasMoreElements();) {
                Object n = e.nextElement();
                if (n instanceof GuiJFSchedReport && name.equals(((GuiJFSchedReport) n).getLabel()))
                    return (GuiJFSchedReport) n;
            }
        return null;
    }

    /** Selects the server and shows the tab of its view with the given title. */
    static com.rennonix.ipsan.console.view.SANBridgePanel showTab(final GuiSANBridge guisb, final String tab) throws Exception {
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.guipr));
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        final com.rennonix.ipsan.console.view.SANBridgePanel view = ServerSystemJobsTest.showing(com.rennonix.ipsan.console.view.SANBridgePanel.class);
        SwingUtilities.invokeAndWait(() -> view.setSelectedView(tab));
        return view;
    }

    /** The report asked of the server (requestReport), selected and shown. */
    static GuiJFReport shownReport(GuiJFReports reports, JFReportRequest rr) throws Exception {
        reports.requestReport(rr);
        final GuiJFReport report = reportNode(reports, rr.getReportName());
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(report));
        for (int i = 0; i < 100 && !report.isReportLoaded(); i++)
            Thread.sleep(100);
        assertTrue("report shown", report.isReportLoaded());
        return report;
    }

    /** The server's Event Log tab, shown once the server's log is loaded. */
    static com.rennonix.ipsan.console.view.SEventLogTabPanel eventLogTab(GuiSANBridge guisb) throws Exception {
        LogWatch watch = new LogWatch();
        if (guisb.getSEventLog(watch) == null)
            assertTrue("event log loaded", watch.ready.tryAcquire(20, java.util.concurrent.TimeUnit.SECONDS));
        showTab(guisb, ViewStr.SANBridge_EventLog_tab_text);
        return ServerSystemJobsTest.showing(com.rennonix.ipsan.console.view.SEventLogTabPanel.class);
    }

    /**
     * Print on the server's Event Log tab prints, through the print dialog, the server's
     * name (not a group heading) and each record with its type's name and its message (GetEventLogByIndex_1
     * records of the stand-in's event log file, GetMsgTable_1 texts); Export as CSV writes each
     * heading over its value.
     */
    @Test
    public void eventLogPrintsTheServerAndEachRecordsType() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.view.SEventLogTabPanel tab = eventLogTab(guisb);
        String printed = print(() -> button(tab, EventLogStr.Print_text).doClick());
        assertTrue(printed, printed.contains(guisb.getLabel() + "\n"));
        assertFalse(printed, printed.contains(EventLogStr.EventLogGroup_Group_text));
        for (String type : new String[] { EventLogStr.EventType_Information, EventLogStr.EventType_Warning, EventLogStr.EventType_Error, EventLogStr.EventType_Critical })
            assertTrue(type, printed.contains(type + "\n"));
        assertTrue("message from the server's table", printed.contains("Physical device STANDIN DISK2 is 90 percent full."));
        File csv = new File("target/eventlog-87.csv");
        csv.delete();
        SwingUtilities.invokeLater(() -> button(tab, EventLogStr.Export_text).doClick());
        saveAs(csv, EventLogStr.csv_type_desc_text);
        String[] lines = waitForFile(csv).split("\\R");
        assertEquals(lines[0], EventLogStr.SEventLogColumn_ID, lines[0].split(",")[2]);
        assertTrue(lines[1], lines[1].split(",")[2].matches("\\d+"));
    }

    /**
     * A double click on a row of the server's Event Log tab opens the event information
     * viewer on the event details page, its title naming that row's event ID; it closes.
     */
    @Test
    public void eventLogRowDoubleClickShowsTheEventsDetails() throws Exception {
        final JTable table = find(eventLogTab(loggedIn()), JTable.class);
        for (int i = 0; i < 100 && table.getRowCount() < 2; i++)
            Thread.sleep(100);
        final String id = String.valueOf(table.getValueAt(1, 2));
        final java.awt.Rectangle cell = table.getCellRect(1, 2, true);
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 2, false, java.awt.event.MouseEvent.BUTTON1)));
        final com.rennonix.ipsan.console.log.EventInfoViewer viewer = shown(com.rennonix.ipsan.console.log.EventInfoViewer.class);
        assertTrue(viewer.getTitle(), viewer.getTitle().endsWith(" " + id));
        final javax.swing.JEditorPane page = find(viewer, javax.swing.JEditorPane.class);
        for (int i = 0; i < 100 && page.getDocument().getProperty(javax.swing.text.Document.TitleProperty) == null; i++)
            Thread.sleep(100);
        assertEquals(new File("html/EventLogInfo.html").toURI().toURL() + "#" + id, String.valueOf(page.getPage()));
        assertNotNull("page loaded", page.getDocument().getProperty(javax.swing.text.Document.TitleProperty));
        SwingUtilities.invokeLater(() -> viewer.dispatchEvent(new java.awt.event.WindowEvent(viewer, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        awaitClosed(viewer);
    }

    /**
     * An alert pending on the server (listed in its settings) is shown at login on the
     * server's Attention Required tab (TLEGetAttentionRequired_1); Clear, all selected, asks the
     * server to clear it (TLEClearAttentionRequired_1), and the server's queue (remove entry) takes
     * it out of the console.
     */
    @Test
    public void pendingAlertIsShownAtLoginAndCleared() throws Exception {
        settings.setProperty("alert.9", "5;Fan 2 of the stand-in has stopped;0");
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.attnreq.AttnReqPackage alerts = guisb.getAttnReqPkg();
        for (int i = 0; i < 100 && alerts.getRecord(9) == null; i++)
            Thread.sleep(100);
        assertEquals("Fan 2 of the stand-in has stopped", alerts.getRecord(9).getMessage());
        showTab(guisb, ViewStr.SANBridge_AttnReq_tab_text);
        final com.rennonix.ipsan.console.view.AttentionRequiredTabPanel tab = ServerSystemJobsTest.showing(com.rennonix.ipsan.console.view.AttentionRequiredTabPanel.class);
        SwingUtilities.invokeAndWait(() -> {
            button(tab, XmlNodeStr.ckSelectAll_text).doClick();
            button(tab, ViewStr.SANBridge_ARTree_button_text).doClick();
        });
        for (int i = 0; i < 200 && alerts.hasRecords(); i++)
            Thread.sleep(100);
        assertFalse("alert cleared", alerts.hasRecords());
    }

    /**
     * On a server with statistics enabled, its Network and Memory/CPU performance tabs show
     * the server's figures: the bytes its interface received (GetNetStats_1, counters growing from
     * call to call), its memory and its CPU's shares of the interval, adding up to 100%
     * (GetSystemInfo_1); a fibre-channel adapter's performance tab, the bytes read through it, the
     * server's figures for its WWPN (GetFCStats_1).
     */
    @Test
    public void performanceTabsShowTheServersFigures() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        guisb.xsb.setStatisticEnabled(true);
        try {
            showTab(guisb, ViewStr.Network_Performance_tab_text);
            final NetworkStatisticPanel net = ServerSystemJobsTest.showing(NetworkStatisticPanel.class);
            final DynamicDataModel received = net.m_model.getDataModels()[0];
            for (int i = 0; i < 200 && received.m_cumulateValue == 0; i++)
                Thread.sleep(100);
            assertTrue("bytes received", received.m_cumulateValue > 0);
            showTab(guisb, ViewStr.MemNCPU_Performance_tab_text);
            final MemNCPUStatisticPanel mem = ServerSystemJobsTest.showing(MemNCPUStatisticPanel.class);
            for (int i = 0; i < 100 && !mem.lblMemAvailVal.getText().startsWith("4,096"); i++)
                Thread.sleep(100);
            assertTrue(mem.lblMemAvailVal.getText(), mem.lblMemAvailVal.getText().startsWith("4,096"));
            final String[] cpu = new String[5];
            SwingUtilities.invokeAndWait(() -> {
                javax.swing.JLabel[] l = { mem.lblCPUUserVal, mem.lblCPUSystemVal, mem.lblCPUNiceVal, mem.lblCPUIdleVal, mem.lblCPUTotalUsageVal };
                for (int i = 0; i < l.length; i++)
                    cpu[i] = l[i].getText();
            });
            double[] share = new double[cpu.length];
            for (int i = 0; i < cpu.length; i++)
                share[i] = java.text.NumberFormat.getNumberInstance().parse(cpu[i]).doubleValue();
            assertEquals(java.util.Arrays.toString(cpu), 100, share[0] + share[1] + share[2] + share[3], 0.001);
            assertEquals(java.util.Arrays.toString(cpu), share[0] + share[1] + share[2], share[4], 0.001);
        } finally {
            guisb.xsb.setStatisticEnabled(false);
        }

        settings.setProperty("config", PhysicalResourceJobsTest.CONFIG.getAbsolutePath());
        final GuiSANBridge fc = loggedIn();
        fc.xsb.setStatisticEnabled(true);
        try {
            final GuiPhysicalAdapter initiator = (GuiPhysicalAdapter) fc.guipr.xpr.getPhysicalAdapter(1).getUserObject();
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(initiator));
            final com.rennonix.ipsan.console.view.PhysicalAdapterPanel view = ServerSystemJobsTest.showing(com.rennonix.ipsan.console.view.PhysicalAdapterPanel.class);
            SwingUtilities.invokeAndWait(() -> view.setSelectedView(ViewStr.VirtualDev_Performance_tab_text));
            final DynamicDataModel read = ServerSystemJobsTest.showing(FCStatisticPanel.class).m_model.getDataModels()[FCStatsDataModel.READBYTE_N];
            for (int i = 0; i < 200 && read.m_cumulateValue == 0; i++)
                Thread.sleep(100);
            assertTrue("bytes read through the adapter", read.m_cumulateValue > 0);
        } finally {
            fc.xsb.setStatisticEnabled(false);
            settings.setProperty("config", "config.xml");
        }

        // a HotZone resource's Statistic tab (vdev-three's) draws its chart from the server's
        // records (GetHotZoneLogStartTime_1, GetHotZoneRecord_1): today's points, a bar each, and
        // their totals; its hours stay on the hour at the next poll (from the last plus the interval)
        settings.setProperty("config", MirrorReplicationJobsTest.CONFIG.getAbsolutePath());
        try {
            final GuiVirtualDev hz = LogicalResourceJobsTest.virtualDev(loggedIn(), "vdev-three");
            final HotZoneStatisticGraph[] graph = { null };
            SwingUtilities.invokeAndWait(() -> graph[0] = hz.getHotZoneStatisticsProcessor().getStatisticsGraph());
            assertTrue("records", graph[0].m_hzPattern.hasRecords());
            assertNotNull("totals", graph[0].m_distrDataList);
            final com.rennonix.ipsan.console.chart.Chart chart = graph[0].m_chart;
            assertEquals("a bar a point in the X range", graph[0].m_chartData.getCount(),
                    (chart.getMaxXScale() - chart.getMinXScale()) / chart.getXScaleUnit());
            graph[0].reloadGraphData(false);
            for (Object t : graph[0].m_hzPattern.viewTimeList)
                assertEquals("" + t, 0, (Long) t % 3600000);
        } finally {
            settings.setProperty("config", "config.xml");
        }
    }

    /**
     * Purge on the server's Event Log tab, answered without an export: the server purges
     * its event log (PurgeLog_1), which is empty at the next login (a copy of the stand-in's file).
     */
    @Test
    public void purgedEventLogIsEmptyAtTheNextLogin() throws Exception {
        final File log = new File("target/eventlog-purged.txt");
        Files.copy(new File(DIR, "eventlog.txt").toPath(), log.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        settings.setProperty("eventLog", log.getAbsolutePath());
        try {
            final GuiSANBridge guisb = loggedIn();
            final com.rennonix.ipsan.console.view.SEventLogTabPanel tab = eventLogTab(guisb);
            assertTrue(guisb.getSEventLog(null).getEventLogSize() > 0);
            messages.clear();
            // the user answers No: purge without an export
            ServerLoginTest.answerNo = true;
            try {
                SwingUtilities.invokeLater(() -> button(tab, EventLogStr.Purge_text).doClick());
                for (int i = 0; i < 100 && messages.isEmpty(); i++)
                    Thread.sleep(100);
                ServerSystemJobsTest.settled();
            } finally {
                ServerLoginTest.answerNo = false;
            }
            assertEquals(Collections.singletonList(XmlNodeStr.PurgeEventLog_Confirmation_text), messages);
            final GuiSANBridge again = loggedInAgain();
            eventLogTab(again);
            assertEquals(0, again.getSEventLog(null).getEventLogSize());
        } finally {
            settings.setProperty("eventLog", "eventlog.txt");
        }
    }
}
