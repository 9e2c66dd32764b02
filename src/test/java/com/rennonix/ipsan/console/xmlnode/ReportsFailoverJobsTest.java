package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr;
import com.rennonix.ipsan.console.wizard.failover.SANFailOverDataSource;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReport;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReportCategory;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportEvent;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportStr;
import com.rennonix.ipsan.console.xmlnode.jfreereports.ReportPropertiesDialog;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;

/**
 * Jobs on the server's reports, failover and NAS option, and the Help menu, run through the
 * console's own code against the storage server stand-in. The stand-in reports no licensed
 * feature and no failover partner, so failover and NAS items are hidden or refused: those tests
 * begin behind the menu's check, choose the item as the menu would and assert the refusal.
 */
public class ReportsFailoverJobsTest {

    @BeforeClass public static void start() throws Exception { ServerLoginTest.start(); }
    @AfterClass  public static void stop() throws Exception { ServerLoginTest.stop(); }

    /**
     * Popup Properties on the Reports node (the server's visible Reports node), "keep
     * reports for" chosen with 10 days, OK: the console reads the e-mail settings
     * (RPCReportGetEmailConfig_1), saves both tabs (RPCReportSetEmailConfig_1,
     * RPCReportSetProperties_1), reports no error and closes the dialog; the server keeps the retention.
     */
    @Test
    public void reportPropertiesSavesTheRetention() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        assertEquals("Reports node in the visible tree", guisb, reports.getParent());
        messages.clear();
        final Object[] items = reports.getPopupMenuItemList();
        final JMenuItem properties = (JMenuItem) items[items.length - 1];
        assertTrue(properties.isVisible() && properties.isEnabled());
        choose(reports, properties);
        final ReportPropertiesDialog dlg = shown(ReportPropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                button(dlg, JFReportStr.Properties_KeepReportsFor_text).doClick();
                LogicalResourceJobsTest.all(dlg, javax.swing.JSpinner.class).get(
                        LogicalResourceJobsTest.all(dlg, javax.swing.JSpinner.class).size() - 1).setValue(10);
            });
            SwingUtilities.invokeLater(() -> button(dlg, JFReportStr.Properties_OK_text).doClick());
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals("kept by the server", 10, loggedInAgain().xsb.getProperties().getReport().getMaxDaysToKeep());
    }

    /**
     * The server lists a report (as the loader delivers EnumReports_1 to the Reports
     * node); popup Delete on its node, the question answered Yes: the console deletes it
     * (DeleteReport_1), drops its node and, the list reloaded empty, its category.
     */
    @Test
    public void deleteReportDropsItsNode() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        final int type = ReportType.SERVER_THROUGHPUT_REPORT;
        // from a worker thread, as JFReportLoader delivers it
        reports.reportListReady(new JFReportEvent(reports, new String[] { "standin-report" }, new int[] { type }, guisb));
        assertEquals(2, reports.getChildCount());
        final GuiJFReportCategory category = (GuiJFReportCategory) reports.getChildAt(1);
        assertEquals(type, category.getCategoryType());
        final GuiJFReport report = (GuiJFReport) category.getChildAt(0);
        assertEquals("standin-report", report.getLabel());
        messages.clear();
        answerYes = true;
        try {
            final Object[] items = report.getPopupMenuItemList();
            assertTrue(((JMenuItem) items[0]).isEnabled());
            choose(report, (JMenuItem) items[0]);
            for (int i = 0; i < 100 && report.getParent() != null; i++)
                Thread.sleep(100);
            for (int i = 0; i < 100 && category.getParent() != null; i++)
                Thread.sleep(100);
        } finally {
            answerYes = false;
        }
        assertEquals(Collections.singletonList(XmlNodeStr.GuiReportPage_DeletePage_Confirmation_text), messages);
        assertNull("report node left the tree", report.getParent());
        assertNull("empty category left the tree", category.getParent());
        assertEquals("only the scheduled reports node", 1, reports.getChildCount());
    }

    /**
     * Popup Create Report on the Reports node, the wizard's Disk Space Usage report
     * named and finished, shown: it lists each disk of the configuration with its capacity (the
     * other types' rows: LogReportStatsJobsTest's export of each type).
     */
    @Test
    public void eachReportTypeShowsRowsFromTheConfiguration() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(reports));
        choose(reports, (JMenuItem) reports.getPopupMenuItemList()[0]);
        LogReportStatsJobsTest.createReport(shown(WizardDialog.class), ReportType.DISKSPACE_USAGE_REPORT, "space");
        final GuiJFReport space = LogReportStatsJobsTest.reportNode(reports, "space");
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(space));
        for (int i = 0; i < 100 && !space.isReportLoaded(); i++)
            Thread.sleep(100);
        final javax.swing.table.TableModel rows = space.getJFreeReport().getData();
        final java.util.List<String> disks = new java.util.ArrayList<String>();
        for (java.util.Enumeration<?> e = guisb.xsb.getPhysicalResources().enumPhysicalDevs(); e.hasMoreElements();) {
            com.rennonix.ipsan.xmlconfig.XPhysicalDev pd = (com.rennonix.ipsan.xmlconfig.XPhysicalDev) e.nextElement();
            disks.add(pd.getName() + " " + pd.getSize() / (1024 * 1024));
        }
        final java.util.List<String> listed = new java.util.ArrayList<String>();
        for (int r = 0; r < rows.getRowCount(); r++)
            listed.add(rows.getValueAt(r, 2) + " " + rows.getValueAt(r, 5));
        assertEquals("each disk with its capacity (MB)", disks, listed);
    }

    /**
     * Popup Failover > Failover Setup on the server node: the console checks the server's
     * network (GetNetworkConfig3_1) and opens the failover setup wizard; the user cancels it
     * (confirming) and the server stays without failover.
     */
    @Test
    public void failoverSetupOpensTheWizardAndCancelLeavesNoFailover() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        answerYes = true;
        try {
            choose(guisb, GuiSANBridge.foSetupMI);
            assertTrue(GuiSANBridge.foSetupMI.isEnabled());
            final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
            try {
                assertEquals(com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr.SANFailOverWizard_title, wizard.getTitle());
                SwingUtilities.invokeLater(() -> button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnCancel_text).doClick());
                awaitClosed(wizard);
            } finally {
                SwingUtilities.invokeLater(wizard::dispose);
            }
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            answerYes = false;
        }
        assertFalse(guisb.xsb.hasFailoverSetup());
        assertTrue(guisb.isLoggedIn());
    }

    /** Calls the wizard's member of that name (its package's own), as its code calls it. */
    static Object call(Object o, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : o.getClass().getDeclaredMethods())
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        throw new NoSuchMethodException(name);
    }

    /** Sets the wizard's field of that name, as its code sets it. */
    static void set(Object o, String name, Object value) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /**
     * Failover setup between the two stand-ins as the README starts them: the partner as a failover
     * secondary (partner-failover.properties, at the partner address, its configuration named by
     * that address as the failover code finds its partner, seeing standin's disks as standin lists
     * them) logged in beside standin, its Event Log tab and server view reading its own event
     * log. Popup
     * Failover > Failover Setup on standin, mutual unchecked: the wizard's server page lists the
     * partner, and its Next refuses it (its failover licence check: the partner holds no failover
     * option). Right behind that check, as the page's Next goes on: the partner passes the option,
     * adapter, block device and empty-server checks, both servers' cards (GetNetCardInfo2_1) share
     * eth0's subnet (one matched adapter), no server address conflicts and both see the same disks;
     * the partner's IDs share standin's range, so the console merges them (Yes), saves the partner's
     * configuration and restarts it; logged in again, Next passes. The virtual IP page, standin's
     * monitor address, Finish: failover is set up (CreateFailoverShareSecret_1, SwapIP_1,
     * SetIPStorServerInFailover_1, SetConfig_1, SetFailoverOptions_1), and after a new login standin
     * is the primary and the partner its secondary. Then popup Failover > Start Take Over
     * on the secondary, Yes: it offers Stop Take Over.
     */
    @Test
    public void failoverSetupMatchesTheTwoStandInsSubnets() throws Exception {
        final java.util.Properties p = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(new java.io.File(DIR, "partner-failover.properties"))) {
            p.load(in);
        }
        java.io.File config = java.io.File.createTempFile("standin", ".xml");
        config.deleteOnExit();
        java.nio.file.Files.write(config.toPath(), new String(java.nio.file.Files.readAllBytes(new java.io.File(DIR, p.getProperty("config")).toPath()), "UTF-8")
                .replace("\"" + p.getProperty("serverName") + "\"", "\"" + MirrorReplicationJobsTest.PARTNER + "\"").getBytes("UTF-8"));
        p.setProperty("address", MirrorReplicationJobsTest.PARTNER);
        p.setProperty("serverName", MirrorReplicationJobsTest.PARTNER);
        p.setProperty("config", config.getAbsolutePath());
        stubs.storageserver.StorageServerStandIn partner = new stubs.storageserver.StorageServerStandIn(p, DIR);
        partner.start();
        try {
            final GuiSANBridge guisb = loggedIn();
            final String partnerAddress = MirrorReplicationJobsTest.PARTNER;
            assertEquals(0, frame.loginToBridge(partnerAddress, partnerAddress, "root", p.getProperty("user.root.password")));
            // the partner's Event Log tab lists its records, its server view reads its log drive (GetLogInfo_1)
            final GuiSANBridge partnerNode = serverNode(partnerAddress);
            LogReportStatsJobsTest.eventLogTab(partnerNode);
            assertTrue(partnerNode.getSEventLog(null).getEventLogSize() > 0);
            LogReportStatsJobsTest.showTab(partnerNode, com.rennonix.ipsan.console.view.ViewStr.SANBridge_ServerInfo_tab_text);
            for (int i = 0; i < 100 && partnerNode.getPrevLogInfoRes() == null; i++)
                Thread.sleep(100);
            assertNotNull("the partner's log drive", partnerNode.getPrevLogInfoRes());
            messages.clear();
            // the user right-clicks standin (selecting it) and chooses Failover > Failover Setup
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
            choose(guisb, GuiSANBridge.foSetupMI);
            final WizardDialog wizard = shown(WizardDialog.class);
            try {
                // the server page lists the partner, chosen; mutual unchecked, Next: the partner holds no failover option
                SwingUtilities.invokeAndWait(() -> button(wizard, FailOverWizardStr.chkBoxMutual_text).doClick());
                assertEquals("SelFailOverServerPanel", SirNasJobsTest.next(wizard));
                awaitMessages(1);
                assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                        FailOverWizardStr.FailoverOptionNotAuthorized_text, partnerAddress, "\t")), messages);
                messages.clear();
                final SANFailOverDataSource ds = (SANFailOverDataSource) wizard.getWizardController().getDataSource();
                final String title = wizard.getTitle();
                int rc = -1;
                GuiSANBridge secondary = null;
                for (int pass = 0; rc != 0; pass++) {
                    if (pass > 0) {
                        // the partner (its tape emulation counts a repository, so it is not empty) shared
                        // standin's ID range: the console merged its IDs (Yes), saved its configuration and
                        // restarted it; the user logs in to it again and presses Next again
                        assertEquals(1, pass);
                        assertEquals(SANFailOverDataSource.SECONDARY_IDS_SHIFTED_WAIT_RESTART, rc);
                        assertFalse(secondary.isLoggedIn());
                        assertEquals(Collections.singletonList(FailOverWizardStr.IDRangeConflictFailoverSetup_text), messages);
                        messages.clear();
                        assertEquals(0, frame.loginToBridge(partnerAddress, partnerAddress, "root", p.getProperty("user.root.password")));
                    }
                    secondary = serverNode(partnerAddress);
                    // right behind that check, as the page's Next goes on (the partner, row 0, one-way)
                    assertTrue((Boolean) call(ds, "checkISCSIOption", wizard, guisb, secondary));
                    assertTrue((Boolean) call(ds, "checkQuorumDiskSupport", wizard, guisb, secondary));
                    assertEquals(guisb.xsb.isTLEEnabled(), secondary.xsb.isTLEEnabled());
                    assertNull(call(ds, "getAdapterSettingMessage", guisb, secondary));
                    assertTrue((Boolean) call(ds, "validateBlockDevices", wizard, secondary));
                    call(ServerSystemJobsTest.field(ds, "m_IPStorServerList"), "setSelectedIPStorServer", 0);
                    set(ds, "m_SANBridgeSecondary", secondary.xsb);
                    set(ds, "m_checkAction", true);
                    assertTrue(ds.actionAllowed(1, wizard, title));
                    set(ds, "m_checkAction", false);
                    call(ds, "clearSecondaryServerInfo");
                    assertEquals("the partner holds no resources", 0, call(ds, "checkIfSecondaryEmpty", wizard));
                    set(ds, "m_isMutual", false);
                    assertEquals("no \"no matched subnet\"", 0, call(ds, "getNICInfo"));
                    assertEquals(1, ds.getMatchedAdapters());
                    assertEquals(0, call(ds, "checkFibreChannelDevices", false, guisb, secondary, title, wizard));
                    call(ds, "getSecondaryServerIPs");
                    assertNull("no server address conflict", call(ds, "findConflictedServerIP"));
                    GuiUtil.rescanExistingDevices(guisb);
                    GuiUtil.rescanExistingDevices(secondary);
                    com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList devices =
                            (com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList) call(ds, "findSecondaryDeviceList", secondary.xsb.getName());
                    if (devices == null) {
                        devices = new com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList(secondary.xsb);
                        devices.loadPhysicalDevices(null, null, null, 0, 0, true);
                    }
                    set(ds, "m_secondaryDeviceList", devices);
                    assertEquals("the same disks", 0, call(ds, "validatePhysicalResouroces", wizard, title, guisb.xsb,
                            ServerSystemJobsTest.field(ds, "m_primaryDeviceList"), secondary.xsb, devices, false));
                    assertEquals(Collections.emptyList(), messages);
                    call(ds, "loadIPStorUsers", secondary, ServerSystemJobsTest.field(ds, "m_userNamesSecondary"));
                    call(ds, "askSyncUserOption", wizard);
                    answerYes = true;
                    rc = com.rennonix.ipsan.console.xmlnode.FailoverSetupUtil.resolveActiveActiveFailoverPartnerConflict(
                            guisb.xsb, secondary.xsb, wizard, FailOverWizardStr.IDRangeConflictFailoverSetup_text, true, true);
                }
                // the page's Next goes on: the partner's network setting, the quorum and FC presets, the next page
                set(ds, "m_checkAction", true);
                assertTrue(secondary.checkFailoverSetting());
                ds.initializeSecondarySetup(wizard);
                final com.rennonix.ipsan.console.wizard.base.WizardController c = wizard.getWizardController();
                SwingUtilities.invokeAndWait(() -> {
                    c.setCurrentActionPanel("GetFailOverVirtualIPPanel");
                    c.getCurrentActionPanel().refreshData(false);
                });
                assertEquals("GetFailOverVirtualIPPanel", SirNasJobsTest.next(wizard));
                // standin's eth0 gets a new monitor address on its subnet (its last byte + 100)
                SwingUtilities.invokeAndWait(() -> LogicalResourceJobsTest.all(wizard, com.rennonix.ipsan.console.widget.IPTextField.class).stream()
                        .filter(f -> f.isShowing()).findFirst().get().setText(ADDRESS.replaceAll("\\d+$", "") + (100 + Integer.parseInt(ADDRESS.replaceAll(".*\\.", "")))));
                assertEquals("GetFailOverMonitorIPPanel", SirNasJobsTest.next(wizard));
                // Finish: the console sets up failover on both servers
                assertEquals("CreateFailOverServerPanel", SirNasJobsTest.next(wizard));
                awaitClosed(wizard);
                assertEquals(Collections.singletonList(FailOverWizardStr.FailoverSetupSuccessful_text), messages);
            } finally {
                SwingUtilities.invokeLater(wizard::dispose);
            }
            // a new login (the partner with standin, Yes to the question about the login address):
            // both servers hold the failover set-up
            SwingUtilities.invokeAndWait(() -> serverNode(partnerAddress).logout());
            answerYes = true;
            final GuiSANBridge primary = loggedInAgain();
            final GuiSANBridge secondary = serverNode(partnerAddress);
            assertTrue(secondary.isLoggedIn());
            assertEquals(partnerAddress, primary.xsb.getFailoverPrimary().getSecondaryServer());
            assertEquals("standin", secondary.xsb.getFailoverSecondary().getPrimaryServer());
            // on the secondary: Start Take Over, Yes; it offers Stop Take Over
            messages.clear();
            choose(secondary, GuiSANBridge.foStartTakeOverMI);
            for (int i = 0; i < 150 && !secondary.xsb.isInTakeoverState(); i++)
                Thread.sleep(100);
            ServerSystemJobsTest.settled();
            SwingUtilities.invokeAndWait(() -> secondary.getPopupMenuItemList());
            assertTrue("Stop Take Over offered", GuiSANBridge.foStopTakeOverMI.isVisible());
            assertFalse(GuiSANBridge.foStartTakeOverMI.isVisible());
            assertEquals(Collections.singletonList(XmlNodeStr.GuiSANBridge_StartFailover_Warning), messages);
        } finally {
            stopPair(partner);
        }
    }

    /**
     * Popup Options > Enable NAS (behind the menu's check): the server enforces its
     * licences and holds no NAS licence, so the console shows its licence error, asks for no NAS
     * lock and leaves NAS disabled.
     */
    @Test
    public void enableNASIsRefusedWithoutANASLicence() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.enableNASOptionMI);
        awaitMessages(1);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.License4_NoLicense,
                License4.getOptionStrForV2(128), "\t")), messages);
        assertFalse(guisb.xsb.isNASEnabled());
        assertFalse(guisb.hasNASWriteAccess());
    }

    /**
     * Popup Create on the NAS resources node (behind the check that shows it only on a NAS
     * server, built as GuiLogicalResources builds it): the console holds no NAS write access (no
     * NAS lock granted), says so and opens no wizard.
     */
    @Test
    public void createNASResourceIsRefusedWithoutNASWriteAccess() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASResources guinr = guisb.guilr.guinr;
        SwingUtilities.invokeAndWait(() -> {
            if (guinr.getParent() == null)
                GuiUtil.addChildNodeToTree(guinr, guisb.guilr);
        });
        messages.clear();
        choose(guinr, GuiNASResources.createMI);
        awaitMessages(1);
        assertEquals(Collections.singletonList(XmlNodeStr.GuiNAS_ROAccess), messages);
        assertNoWizard();
        assertEquals(0, guisb.xsb.getLogicalResources().getNASResources().getVirtualDevCount());
    }

    /**
     * Help > Online Help opens the console's help window on the user guide (whose pages
     * are not shipped: the window shows, empty); Help > About opens the About box and OK closes it.
     */
    @Test
    public void helpOpensTheHelpWindowAndAboutCloses() throws Exception {
        ConsoleStartJobsTest.menu("Help.OnlineHelp");
        for (int i = 0; i < 100 && (Global.helpFrame == null || !Global.helpFrame.isShowing()); i++)
            Thread.sleep(100);
        assertNotNull(Global.helpFrame);
        assertTrue("help window shown", Global.helpFrame.isShowing());
        SwingUtilities.invokeAndWait(() -> Global.helpFrame.setVisible(false));

        messages.clear();
        ConsoleStartJobsTest.menu("Help.About");
        final com.rennonix.ipsan.console.FSAboutDialog about = shown(com.rennonix.ipsan.console.FSAboutDialog.class);
        try {
            SwingUtilities.invokeLater(() -> about.getRootPane().getDefaultButton().doClick());
            awaitClosed(about);
        } finally {
            SwingUtilities.invokeLater(about::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
    }

    static final java.io.File FAILOVER_CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/failover-config.xml");
    static final java.io.File FAILOVER_PARTNER_CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/failover-partner-config.xml");

    /**
     * The stand-in's settings with another name, address and configuration: the configuration
     * file with the pair's addresses (the tests' settings) put in for their placeholders.
     */
    static java.util.Properties settings(String name, String address, java.io.File config) throws java.io.IOException {
        java.io.File copy = java.io.File.createTempFile("standin", ".xml");
        copy.deleteOnExit();
        java.nio.file.Files.write(copy.toPath(), new String(java.nio.file.Files.readAllBytes(config.toPath()), "UTF-8")
                .replace("@ADDRESS@", ADDRESS).replace("@PARTNER_ADDRESS@", MirrorReplicationJobsTest.PARTNER).getBytes("UTF-8"));
        java.util.Properties p = (java.util.Properties) settings.clone();
        p.setProperty("serverName", name);
        p.setProperty("address", address);
        p.setProperty("config", copy.getAbsolutePath());
        return p;
    }

    /** Logs out of both servers of a pair, stops the partner and starts standin again from its settings. */
    static void stopPair(stubs.storageserver.StorageServerStandIn partner) throws Exception {
        answerYes = false;
        final GuiSANBridge target = serverNode(MirrorReplicationJobsTest.PARTNER);
        if (target != null && target.isLoggedIn())
            SwingUtilities.invokeAndWait(() -> target.logout());
        partner.stop();
        final GuiSANBridge primary = serverNode("standin");
        if (primary != null && primary.isLoggedIn())
            SwingUtilities.invokeAndWait(() -> primary.logout());
        server.stop();
        server = new stubs.storageserver.StorageServerStandIn(settings, DIR);
        server.start();
    }

    /**
     * With standin the primary of a failover pair whose secondary is a second stand-in; the
     * login (Yes to the question about the login address) logs in to both; popup Failover >
     * Properties on standin, the self-check interval changed and Update, no quorum disk chosen
     * (the primary's disks are its partner's): the console keeps the new interval and the current
     * quorum disk, saves both servers' configurations (SetConfig_1), sends their failover options
     * (SetFailoverOptions_1) and closes the dialog without an error.
     */
    @Test
    public void failoverPropertiesAreUpdated() throws Exception {
        stubs.storageserver.StorageServerStandIn partner = failoverPair();
        try {
            final GuiSANBridge guisb = loggedInWithItsPartner();
            messages.clear();
            Global.lastOperation = Global.OP_CANCELED;
            choose(guisb, GuiSANBridge.foOptionsMI);
            assertTrue(GuiSANBridge.foOptionsMI.isEnabled());
            final com.rennonix.ipsan.console.wizard.FailOverPropertiesDialog dlg = shown(com.rennonix.ipsan.console.wizard.FailOverPropertiesDialog.class);
            try {
                // the primary's self-check interval, 10 seconds, set to 12
                SwingUtilities.invokeAndWait(() -> LogicalResourceJobsTest.all(dlg, javax.swing.JSpinner.class).get(0).setValue(12));
                SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr.btnUpdate_text)::doClick);
                awaitClosed(dlg);
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
            ServerSystemJobsTest.settled();
            assertEquals(Collections.emptyList(), messages);
            assertEquals(12, guisb.xsb.getFailoverPrimary().getSelfCheckInterval());
            assertEquals("the current quorum disk kept", "", guisb.xsb.getFailoverPrimary().getQuorumDisk());
            // the Failover Information tab's Quorum Disk row: none, not "NA (NA)"
            final com.rennonix.ipsan.console.view.SANBridgePanel view = LogReportStatsJobsTest.showTab(guisb, com.rennonix.ipsan.console.view.ViewStr.SANBridge_FailoverInfo_tab_text);
            final java.util.List<String> rows = new java.util.ArrayList<String>();
            SwingUtilities.invokeAndWait(() -> {
                for (javax.swing.JTable t : LogicalResourceJobsTest.all(view, javax.swing.JTable.class))
                    for (int r = 0; t.isShowing() && r < t.getRowCount(); r++)
                        rows.add(t.getValueAt(r, 0) + "=" + t.getValueAt(r, 1));
            });
            assertTrue(rows.toString(), rows.contains(com.rennonix.ipsan.console.view.ViewStr.SANBridge_Column_QuorumDisk_text + "=" + com.rennonix.ipsan.console.view.ViewStr.NA_text));
        } finally {
            stopPair(partner);
        }
    }

    /**
     * Popup Failover > Remove Failover on the primary, both servers logged in, Remove: the
     * console stops the module on the secondary (StopModule_1), drops the partners' directories
     * (RemoveServerDirectory_1), tells both servers (SetIPStorServerInFailover_1) and reports the
     * removal; every server call answered, so no step is reported failed.
     */
    @Test
    public void failoverRemoveReportsItsSuccess() throws Exception {
        stubs.storageserver.StorageServerStandIn partner = failoverPair();
        try {
            final GuiSANBridge guisb = loggedInWithItsPartner();
            messages.clear();
            choose(guisb, GuiSANBridge.foRemoveMI);
            final com.rennonix.ipsan.console.wizard.RemoveFailOverDialog dlg = shown(com.rennonix.ipsan.console.wizard.RemoveFailOverDialog.class);
            try {
                SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr.btnRemove_text)::doClick);
                awaitClosed(dlg);
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
            ServerSystemJobsTest.settled();
            assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.failover.FailOverWizardStr.FailoverRemovedSuccessful_text), messages);
        } finally {
            stopPair(partner);
        }
    }

    /** standin with its failover set-up and its partner beside it, both started; the partner returned. */
    static stubs.storageserver.StorageServerStandIn failoverPair() throws Exception {
        server.stop();
        server = new stubs.storageserver.StorageServerStandIn(settings("standin", ADDRESS, FAILOVER_CONFIG), DIR);
        server.start();
        stubs.storageserver.StorageServerStandIn partner = new stubs.storageserver.StorageServerStandIn(
                settings(MirrorReplicationJobsTest.PARTNER, MirrorReplicationJobsTest.PARTNER, FAILOVER_PARTNER_CONFIG), DIR);
        partner.start();
        return partner;
    }

    /** The login to standin, Yes to logging in to its failover partner too, which is then logged in. */
    static GuiSANBridge loggedInWithItsPartner() throws Exception {
        answerYes = true;
        final GuiSANBridge guisb = loggedIn();
        answerYes = false;
        GuiSANBridge second = null;
        for (int i = 0; i < 100 && ((second = serverNode(MirrorReplicationJobsTest.PARTNER)) == null || !second.isLoggedIn()); i++)
            Thread.sleep(100);
        assertTrue("the partner logged in with it", second != null && second.isLoggedIn());
        return guisb;
    }
}
