package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

/**
 * Jobs on mirrors, replication and SafeCache of a virtual device, each begun from the device's
 * popup menu, against the storage server stand-in. The stand-in reports no licensed option, so
 * the SAN resources node is not in the visible tree and the mirror, replication and cache
 * submenus are hidden: the tests begin behind that check, at the device node's handler, with the
 * device selected as the popup selects it. A job that needs vdev-two's replica server starts it
 * as a second stand-in (standin-target) at the loopback address standin.partner.address.
 */
public class MirrorReplicationJobsTest {

    /**
     * The stand-in's configuration for these jobs: ServerLoginTest's, with the disks at LUNs the
     * console offers for new space (it keeps LUNs 0-2, 31, 32 and 53 for itself) and vdev-two
     * mirrored onto the third disk, whose rest is free; vdev-two also replicates to another server.
     * The stand-in reads it on each call.
     */
    static final java.io.File CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/mirror-replication-config.xml");

    @BeforeClass
    public static void start() throws Exception {
        // the stand-in resolves names as this runtime does, which reads this file at its first
        // look-up: the machine's hosts and the partner's name (Replication Setup by name)
        java.nio.file.Path hosts = java.nio.file.Files.createTempFile("standin-hosts", "");
        hosts.toFile().deleteOnExit();
        java.nio.file.Files.write(hosts, (new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/etc/hosts")))
                + "\n" + PARTNER + " standin-target\n").getBytes());
        System.setProperty("jdk.net.hosts.file", hosts.toString());
        ServerLoginTest.start();
        ServerLoginTest.settings.setProperty("config", CONFIG.getAbsolutePath());
    }

    @AfterClass  public static void stop() throws Exception { ServerLoginTest.stop(); }

    /** The device node of the given name, selected, and the popup item chosen on it (not waiting). */
    static GuiVirtualDev choose(GuiSANBridge guisb, String name, JMenuItem mi) throws Exception {
        final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, name);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guivd);
        ServerLoginTest.choose(guivd, mi);
        return guivd;
    }

    /** Next on each page of the shown wizard up to its last, then Finish; waits for it to close. */
    static void finish(final WizardDialog wizard) throws Exception {
        finish(wizard, null);
    }

    /**
     * Next on each page up to the last, then Finish; when the wizard then shows a results window
     * of the given type, the user reads it and closes it. Waits for the wizard to close.
     */
    static void finish(final WizardDialog wizard, Class<? extends java.awt.Window> results) throws Exception {
        try {
            for (int page = 0; page < 10; page++) {
                AbstractButton fin = button(wizard, WizardBaseStr.btnFinish_text);
                if (fin != null && fin.isShowing() && fin.isEnabled())
                    break;
                SwingUtilities.invokeAndWait(() -> button(wizard, WizardBaseStr.btnNext_text).doClick());
            }
            SwingUtilities.invokeLater(() -> button(wizard, WizardBaseStr.btnFinish_text).doClick());
            if (results != null) {
                final java.awt.Window shown = shown(results);
                SwingUtilities.invokeLater(shown::dispose);
            }
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    /**
     * Popup Expand on an assigned virtual device, the warning about its clients accepted,
     * the Express method with 1024 MB on the wizard, Next to the end and Finish: the console
     * expands the device (ModVirtualDev_1) and keeps its new size.
     */
    @Test
    public void expandAddsTheChosenSize() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-one");
        final long before = xvd.getSize();
        choose(guisb, "vdev-one", GuiVirtualDev.expandMI);
        final com.rennonix.ipsan.console.widget.WarningDialog warning = shown(com.rennonix.ipsan.console.widget.WarningDialog.class);
        SwingUtilities.invokeLater(() -> button(warning, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick());
        final WizardDialog wizard = shown(WizardDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<javax.swing.JRadioButton> methods = LogicalResourceJobsTest.all(wizard, javax.swing.JRadioButton.class);
            methods.get(methods.size() - 1).doClick();
            LogicalResourceJobsTest.all(wizard, com.rennonix.ipsan.console.widget.NumericTextField.class).get(0).setText("1024");
        });
        finish(wizard);
        assertEquals(Collections.emptyList(), messages);
        assertEquals(before + 1024L * 1024 * 1024, xvd.getSize());
    }

    /**
     * Popup Mirror > Create on a virtual device: the console finds no device category
     * licensed for a mirror (the licence check stays in force), says so and opens no wizard.
     */
    @Test
    public void createMirrorIsRefusedWithoutALicensedCategory() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        choose(guisb, "vdev-one", GuiVirtualDev.createMirrorMI);
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(CommonWizardStr.NoSupportedCategory_text,
                com.rennonix.ipsan.console.wizard.common.SANResourceUtil.getResourceTypeDisplayString(1) + " " + CommonWizardStr.Mirror_text, "\t")), messages);
        assertNoWizard();
    }

    /**
     * Popup Mirror > Remove on a mirrored virtual device, the question answered Yes: the
     * console removes the mirror (RemoveMirror_1) and drops its data set from its model.
     */
    @Test
    public void removeMirrorDropsTheMirrorFromTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-two");
        assertTrue(xvd.hasMirror());
        answerYes = true;
        try {
            choose(guisb, "vdev-two", GuiVirtualDev.removeMirrorMI);
            for (int i = 0; i < 100 && (xvd.hasMirror() || Global.lastOperation != Global.OP_SUCCEEDED); i++)
                Thread.sleep(100);
            ServerSystemJobsTest.settled();
        } finally {
            answerYes = false;
        }
        assertEquals(Collections.singletonList(XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation_text), messages);
        assertFalse(xvd.hasMirror());
        assertEquals(null, xvd.getMirrorDataSet());
    }

    /**
     * Popup Mirror > Synchronize on a mirrored virtual device whose mirror is out of sync:
     * the console starts the synchronisation (SyncMirror_1), reports no error and marks the
     * mirror as synchronising.
     */
    @Test
    public void syncMirrorStartsTheSynchronisation() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-two");
        assertTrue(xvd.needResync());
        Global.lastOperation = Global.OP_CANCELED;
        choose(guisb, "vdev-two", GuiVirtualDev.syncMirrorMI);
        for (int i = 0; i < 100 && xvd.getSyncedSectors() != 1L; i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.emptyList(), messages);
        assertEquals(1L, xvd.getSyncedSectors());
        assertTrue(xvd.hasMirror());
    }

    /**
     * Popup Replication > Suspend on a replicating virtual device: the console suspends
     * its replication schedule (SuspendReplication_1, or the schedule in the configuration on
     * servers without a server-side schedule), reports no error and counts the job done; synced
     * and logged in again, the device is suspended and its popup offers Resume, which resumes it
     * (ResumeReplication_1).
     */
    @Test
    public void suspendReplicationSucceeds() throws Exception {
        GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-two");
        assertTrue(xvd.isReplicationEnabled());
        assertFalse(xvd.isReplicationSuspended());
        for (final javax.swing.JMenuItem mi : new javax.swing.JMenuItem[] { GuiVirtualDev.suspendReplMI, GuiVirtualDev.resumeReplMI }) {
            final boolean suspend = mi == GuiVirtualDev.suspendReplMI;
            Global.lastOperation = Global.OP_CANCELED;
            choose(guisb, "vdev-two", mi);
            for (int i = 0; i < 100 && Global.lastOperation == Global.OP_CANCELED; i++)
                Thread.sleep(100);
            ServerSystemJobsTest.settled();
            assertEquals(Collections.emptyList(), messages);
            assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
            // the console's next sync takes the server's schedule
            for (int i = 0; i < 100 && guisb.xsb.getVirtualDev("vdev-two").isReplicationSuspended() != suspend; i++)
                Thread.sleep(100);
            assertEquals(suspend, guisb.xsb.getVirtualDev("vdev-two").isReplicationSuspended());
            guisb = loggedInAgain();
            final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-two");
            SwingUtilities.invokeAndWait(() -> guivd.getPopupMenuItemList());
            assertEquals("Suspend offered", !suspend, GuiVirtualDev.suspendReplMI.isVisible());
            assertEquals("Resume offered", suspend, GuiVirtualDev.resumeReplMI.isVisible());
        }
    }

    /**
     * Popup Replication > Remove on a replicating virtual device whose replica server is
     * not logged in, the login to it offered by the console cancelled, OK and the question about
     * removing without it answered Yes: the console removes the replication on this server (RemoveReplica_1) and drops it from its model.
     */
    @Test
    public void removeReplicationWithoutTheReplicaServer() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-two");
        assertTrue(xvd.isReplicationEnabled());
        choose(guisb, "vdev-two", GuiVirtualDev.removeReplMI);
        final com.rennonix.ipsan.console.wizard.BreakReplicationDialog dlg = shown(com.rennonix.ipsan.console.wizard.BreakReplicationDialog.class);
        answerYes = true;
        try {
            SwingUtilities.invokeLater(() -> button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick());
            for (int i = 0; i < 150 && (dlg.isShowing() || xvd.isReplicationEnabled()); i++)
                Thread.sleep(100);
            ServerSystemJobsTest.settled();
        } finally {
            answerYes = false;
            SwingUtilities.invokeLater(dlg::dispose);
        }
        // the console offers a login to the replica server first; the user cancels it
        assertEquals(java.util.Arrays.asList("login dialog",
                com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.RemoveWithoutLogin_text,
                com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.RemoveReplicationSuccessful_text), messages);
        assertFalse(xvd.isReplicationEnabled());
        assertEquals(null, xvd.getRemoteDataSet());
    }

    /** The replica server standin-target, a second stand-in at the partner address, started. */
    static stubs.storageserver.StorageServerStandIn startedTarget() throws Exception {
        java.util.Properties p = (java.util.Properties) settings.clone();
        p.setProperty("address", PARTNER);
        p.setProperty("serverName", "standin-target");
        p.setProperty("config", PARTNER_CONFIG.getAbsolutePath());
        stubs.storageserver.StorageServerStandIn partner = new stubs.storageserver.StorageServerStandIn(p, DIR);
        partner.start();
        return partner;
    }

    /** Logs out of the second server (standin-target or the partner) and stops its stand-in. */
    static void stopTarget(stubs.storageserver.StorageServerStandIn partner, String name) throws Exception {
        final GuiSANBridge target = serverNode(name);
        if (target != null && target.isLoggedIn())
            SwingUtilities.invokeAndWait(() -> target.logout());
        partner.stop();
    }

    /**
     * On the replica server standin-target (a second stand-in, logged in), vdev-two's
     * SAN replica selected (behind the check that keeps the logical resources out of the tree, its
     * replica resources node built as GuiLogicalResources builds it): the console's view shows the
     * replica's view with no error.
     */
    @Test
    public void sanReplicaOpensItsView() throws Exception {
        loggedIn();
        stubs.storageserver.StorageServerStandIn partner = startedTarget();
        final java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        final java.io.PrintStream stderr = System.err;
        try {
            assertEquals(0, frame.loginToBridge("standin-target", PARTNER, "root", settings.getProperty("user.root.password")));
            final GuiSANBridge target = serverNode("standin-target");
            final GuiReplicaResources guirr = replicaResources(target);
            final GuiReplicaDisk guird = (GuiReplicaDisk) guirr.xrr.getReplicaDiskByName("vdev-two-replica").getUserObject();
            final com.rennonix.ipsan.console.ConsoleViewPanel view = find(frame.getContentPane(), com.rennonix.ipsan.console.ConsoleViewPanel.class);
            System.setErr(new java.io.PrintStream(err, true));
            SwingUtilities.invokeAndWait(() -> view.nodeSwitchedTo(guird));
            SwingUtilities.invokeAndWait(() -> { });
            System.setErr(stderr);
            assertFalse(err.toString(), err.toString().contains("ClassCastException"));
            assertTrue("replica view shown", find(view, com.rennonix.ipsan.console.view.ReplicaDiskPanel.class) != null);
        } finally {
            System.setErr(stderr);
            stopTarget(partner, "standin-target");
        }
    }

    /**
     * Popup SafeCache > Enable on a virtual device: the server enforces its licences and
     * holds neither the SafeCache nor the HotZone licence, so the console shows its licence error,
     * opens no wizard and creates no cache resource.
     */
    @Test
    public void enableSafeCacheIsRefusedWithoutALicence() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-one");
        messages.clear();
        choose(guisb, "vdev-one", GuiVirtualDev.enableCacheResMI);
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.License4_NoLicense,
                License4.getOptionStrForV2(0x40000), "\t")), messages);
        assertNoWizard();
        assertFalse(xvd.isCacheEnabled());
        assertEquals(null, xvd.getCacheResource());
    }

    /**
     * Right behind the SafeCache licence check, where enabling SafeCache goes on to open its wizard on
     * the device: the wizard reads the server's default cache parameters (GetCacheParameters2_1
     * for no cache yet, vid 0), and its cache properties page, reached with Next, offers them: 50
     * percent, 3 seconds, 6 commands.
     */
    @Test
    public void safeCacheWizardOffersTheServersDefaultParameters() throws Exception {
        final XVirtualDev xvd = loggedIn().xsb.getVirtualDev("vdev-one");
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.CacheResourceWizard(frame, xvd));
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            final java.util.List<com.rennonix.ipsan.console.wizard.cache.SetCachePropertiesPanel> page = LogicalResourceJobsTest.all(wizard,
                    com.rennonix.ipsan.console.wizard.cache.SetCachePropertiesPanel.class);
            for (int i = 0; i < 50 && !wizard.getContentPane().isShowing(); i++)
                Thread.sleep(100);
            for (int i = 0; i < 6 && !page.get(0).isShowing(); i++)
                SirNasJobsTest.next(wizard);
            assertTrue("cache properties page", page.get(0).isShowing());
            final java.util.List<String> offered = new java.util.ArrayList<String>();
            SwingUtilities.invokeAndWait(() -> {
                for (com.rennonix.ipsan.console.widget.FSJSpinner spinner : LogicalResourceJobsTest.all(wizard,
                        com.rennonix.ipsan.console.widget.FSJSpinner.class))
                    if (spinner.isShowing())
                        offered.add(spinner.getText());
            });
            assertEquals(java.util.Arrays.asList("50", "3", "6"), offered);
            // the summary's last line, as the wizard's last page shows it
            final String summary = ((com.rennonix.ipsan.console.wizard.cache.CacheResourceDataSource) ServerSystemJobsTest.field(page.get(0), "m_dataSource")).getCachePropertiesInfo();
            assertTrue(summary, summary.endsWith("\n- Skip duplicate writes: " + com.rennonix.ipsan.console.util.CommonStr.no_text));
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    /**
     * Popup SafeCache > Properties on vdev-four, which has a SafeCache: the dialog shows the
     * server's cache parameters (GetCacheParameters2_1: the defaults, 50 percent, 3 seconds, 6
     * commands); 70 percent and 9 commands set and OK: the console sends them
     * (SetCacheParameters2_1) and, logged in again, both its model and the dialog show them.
     */
    @Test
    public void cachePropertiesAreKept() throws Exception {
        GuiSANBridge guisb = loggedIn();
        for (final boolean set : new boolean[] { true, false }) {
            choose(guisb, "vdev-four", GuiVirtualDev.cachePropMI);
            final com.rennonix.ipsan.console.wizard.CachePropertiesDialog dlg = shown(com.rennonix.ipsan.console.wizard.CachePropertiesDialog.class);
            final java.util.List<String> shown = new java.util.ArrayList<String>();
            try {
                SwingUtilities.invokeAndWait(() -> {
                    java.util.List<com.rennonix.ipsan.console.widget.FSNumericTextField> spinners =
                            LogicalResourceJobsTest.all(dlg, com.rennonix.ipsan.console.widget.FSNumericTextField.class);
                    for (com.rennonix.ipsan.console.widget.FSNumericTextField spinner : spinners)
                        shown.add(spinner.getText());
                    if (set) {
                        spinners.get(0).setText("70");
                        spinners.get(2).setText("9");
                    }
                });
                SwingUtilities.invokeLater(button(dlg, set ? com.rennonix.ipsan.console.util.CommonStr.btnOk_text
                        : com.rennonix.ipsan.console.util.CommonStr.btnCancel_text)::doClick);
                awaitClosed(dlg);
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
            assertEquals(set ? java.util.Arrays.asList("50", "3", "6") : java.util.Arrays.asList("70", "3", "9"), shown);
            assertEquals(Collections.emptyList(), messages);
            guisb = loggedInAgain();
        }
        com.rennonix.ipsan.xmlconfig.XCacheProperty cache = guisb.xsb.getVirtualDev("vdev-four").getCacheProperty();
        assertEquals(70, cache.getAggressivePercent());
        assertEquals(9, cache.getMaxFlushCmdsout());
        // its Cache Resource tab (GetCacheStatusWithParam2_1): the cache's free blocks (128 MB,
        // none used) and the parameters, each value with its unit
        final com.rennonix.ipsan.console.view.CacheResourceTabPanel tab = new com.rennonix.ipsan.console.view.CacheResourceTabPanel();
        final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-four");
        final java.util.List<String> rows = new java.util.ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            tab.create();
            tab.load(guivd);
        });
        // its refresh thread stopped, as when the tab is left (it reloads the rows every 3 seconds);
        // cleanup forgets the thread at once, so the test waits for the thread itself to end
        final Thread refresh = (Thread) ServerSystemJobsTest.field(tab, "m_thread");
        tab.cleanup();
        if (refresh != null)
            refresh.join(5000);
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.table.TableModel m = (javax.swing.table.TableModel) ServerSystemJobsTest.field(tab, "m_crModel");
            for (int r = 4; r < m.getRowCount(); r++)
                rows.add("" + m.getValueAt(r, 1));
        });
        assertEquals(java.util.Arrays.asList(com.rennonix.ipsan.console.util.Util.getScalableSize(128 * 1024), rows.get(1), " ",
                "70 percent", "3 milliseconds", "9 commands", com.rennonix.ipsan.console.view.ViewStr.SANBridge_Value_No_text), rows);
    }

    /**
     * Popup SafeCache > Properties on vdev-four, a value cleared and Up pressed in it: there is no
     * number to step from, so the field stays empty (the key threw before).
     */
    @Test
    public void clearedCachePropertyTakesTheUpKey() throws Exception {
        choose(loggedIn(), "vdev-four", GuiVirtualDev.cachePropMI);
        final com.rennonix.ipsan.console.wizard.CachePropertiesDialog dlg = shown(com.rennonix.ipsan.console.wizard.CachePropertiesDialog.class);
        try {
            final String[] text = new String[1];
            SwingUtilities.invokeAndWait(() -> {
                final com.rennonix.ipsan.console.widget.NumericTextField field = LogicalResourceJobsTest.all(LogicalResourceJobsTest.all(dlg,
                        com.rennonix.ipsan.console.widget.FSNumericTextField.class).get(0), com.rennonix.ipsan.console.widget.NumericTextField.class).get(0);
                field.setText("");
                field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED,
                        System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UP, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                text[0] = field.getText();
            });
            assertEquals("", text[0]);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * vdev-four's Cache Resource tab left and selected again: its refresh thread (which reloads the
     * rows every 3 seconds) runs again.
     */
    @Test
    public void cacheResourceTabRefreshesAgainWhenSelectedAgain() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.view.CacheResourceTabPanel tab = new com.rennonix.ipsan.console.view.CacheResourceTabPanel();
        final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-four");
        SwingUtilities.invokeAndWait(() -> {
            tab.create();
            tab.load(guivd);
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                tab.tabSwitchOut();
                tab.tabSwitchIn();
            });
            Thread.sleep(1000);
            Thread thread = (Thread) ServerSystemJobsTest.field(tab, "m_thread");
            assertTrue("refresh thread runs", thread != null && thread.isAlive());
        } finally {
            tab.cleanup();
        }
    }

    /** The first node of the given type under the node, depth first. */
    static <T> T descendant(javax.swing.tree.TreeNode node, Class<T> type) {
        for (int i = 0; i < node.getChildCount(); i++) {
            if (type.isInstance(node.getChildAt(i)))
                return type.cast(node.getChildAt(i));
            T found = descendant(node.getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Popup Diagnostic on a client's assignment of vdev-one: the console connects to the
     * server's SAN client proxy (SANClientRPCConnect_1, SANClientRPCProxyConnect_1), runs the read
     * test (SANClientRPCStartTest_1, the status rounds and statistics, SANClientRPCStopTest_1) and
     * keeps its results for the assignment's view: 96 requests of 1 MB read, no error.
     */
    @Test
    public void diagnosticTestShowsTheClientsResults() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDevConnection guivdc = descendant(LogicalResourceJobsTest.client(guisb, "client-one"), GuiVirtualDevConnection.class);
        messages.clear();
        ServerLoginTest.choose(guivdc, GuiVirtualDevConnection.diagnosticMI);
        final SANDiagProgress progress = shown(SANDiagProgress.class);
        awaitClosed(progress);
        SANDiagProcessor diag = guivdc.getSANDiagProcessor();
        assertTrue("results kept", diag.isDataAvailable());
        assertEquals(0, diag.m_diagError.m_errorCode);
        assertEquals(96, diag.TestStatsResults[1].stats.readCmds);
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * A client the server's proxy doesn't know: the connection fails and the diagnostic
     * says so, with nothing to test.
     */
    @Test
    public void diagnosticOfAnUnknownClientFailsToConnect() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SANClientDiag diag = new SANClientDiag();
        diag.setClientProxy(guisb.getClientProxy());
        assertFalse(diag.startSANClientRPCServer("no-such-client", "", ""));
        assertFalse(diag.isRPCServerConnected());
        assertEquals(XmlNodeStr.SANClientRPCConnectionError_text + "no-such-client", diag.getLastConnectionErrorMessage());
    }

    /**
     * Popup Mirror > Swap on vdev-three, whose mirror the server reports in sync
     * (GetVDevInfo_1, as the console asks for a device's mirror state): the console swaps the
     * device with its mirror (SwapMirror_1) and, logged in again, finds its primary data on the
     * mirror's disk and its mirror on the former primary's.
     */
    @Test
    public void swapMirrorSwapsTheDeviceWithItsMirror() throws Exception {
        GuiSANBridge guisb = loggedIn();
        XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-three");
        assertFalse(xvd.isInSync());
        GuiUtil.refreshVDevFromRPC(guisb, xvd);
        assertTrue("the server's mirror state", xvd.isInSync());
        Global.lastOperation = Global.OP_CANCELED;
        choose(guisb, "vdev-three", GuiVirtualDev.swapMirrorMI);
        for (int i = 0; i < 100 && Global.lastOperation == Global.OP_CANCELED; i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        xvd = loggedInAgain().xsb.getVirtualDev("vdev-three");
        assertEquals("standin-pdev-0000-0000-000000000003", xvd.getPrimaryDataSet().getFirstPDevSection().getGuid());
        assertEquals("standin-pdev-0000-0000-000000000001", xvd.getMirrorDataSet().getFirstPDevSection().getGuid());
    }

    /**
     * Behind the category check that refuses the mirror wizard here (no device category
     * licensed): the wizard's data source for a mirror of vdev-one, as CreateSANMirrorWizard sets
     * it up, creates the mirror the Express way on the free disk (AddMirror_1); the console keeps
     * the mirror and the server serves it after a new login.
     */
    @Test
    public void expressMirrorCreationAddsTheMirror() throws Exception {
        GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-one");
        // the server's tree and the device's node join the tree on the event thread
        ServerSystemJobsTest.settled();
        final com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions options =
                new com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions();
        options.setCreationType(2);
        options.setDeviceCategories(new int[] { 1, 5 });
        options.setSelectionCriteriaSupported(true);
        options.setResourceNameSupported(false);
        options.setVerifySelectedDevices(true);
        options.setResourceType(1);
        assertEquals(guisb, GuiUtil.getGuiSANBridge(guivd));
        messages.clear();
        final int[] ret = { -1 };
        SwingUtilities.invokeAndWait(() -> {
            com.rennonix.ipsan.console.wizard.createmirror.CreateMirrorDataSource ds =
                    new com.rennonix.ipsan.console.wizard.createmirror.CreateMirrorDataSource(guivd, options);
            assertFalse("the category check stays", ds.isValidCreation());
            // as the pages do: the category page (SelDeviceCategoryPanel: virtual devices, their free
            // space), the method page (Express: the disks configured), the last page (the mirror saved)
            javax.swing.JDialog wizard = new javax.swing.JDialog(frame, "Mirror");
            try {
                java.lang.reflect.Method category = com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource.class
                        .getDeclaredMethod("setDeviceCategory", int.class);
                category.setAccessible(true);
                category.invoke(ds, 1);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            ds.setConfigMode("Express");
            ret[0] = ds.configureVirtualDevice(0, ds.getDiskSelectionRules());
            if (ret[0] == 0)
                ret[0] = ds.saveResource(wizard);
            wizard.dispose();
        });
        assertEquals(0, ret[0]);
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guivd.xvd.hasMirror());
        XVirtualDev xvd = loggedInAgain().xsb.getVirtualDev("vdev-one");
        assertTrue("the server serves the mirror", xvd.hasMirror());
        assertEquals("standin-pdev-0000-0000-000000000003", xvd.getMirrorDataSet().getFirstPDevSection().getGuid());
    }

    /**
     * Behind the HotZone licence checks: a mirror of vdev-three's HotZone resource
     * created by the HotZone mirror wizard; the policy dialog on vdev-three, the monitor interval
     * changed from 7 to 12 and OK: the console sends the policy with its configuration
     * (UpdateHotZonePolicy_1) and, logged in again, the server serves the new interval and the mirror.
     */
    @Test
    public void hotZonePolicyIsSent() throws Exception {
        GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-three").xvd;
        assertEquals(7, xvd.getHotZonePolicy().getMonitorInterval());
        messages.clear();
        // the mirror first, behind the HotZone and mirror licence checks of popup HotZone > Mirror >
        // Create: the wizard's pages taken with their defaults (AddMirror_1, no configuration sent)
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.HotZoneMirrorWizard(frame, xvd, 0));
        finish(shown(WizardDialog.class));
        assertEquals(Collections.emptyList(), messages);
        assertTrue("the HotZone mirror in the model", xvd.getHotZoneResource().hasMirror());
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.HotZonePolicyDialog(frame, xvd).show());
        final com.rennonix.ipsan.console.wizard.HotZonePolicyDialog dlg = shown(com.rennonix.ipsan.console.wizard.HotZonePolicyDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (javax.swing.JSpinner spinner : LogicalResourceJobsTest.all(dlg, javax.swing.JSpinner.class))
                    if (Integer.valueOf(7).equals(spinner.getValue()))
                        spinner.setValue(12);
            });
            SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text)::doClick);
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        XVirtualDev kept = loggedInAgain().xsb.getVirtualDev("vdev-three");
        assertEquals(12, kept.getHotZonePolicy().getMonitorInterval());
        assertTrue("the HotZone mirror kept by the policy's write", kept.getHotZoneResource().hasMirror());
    }

    /**
     * Popup HotZone > Suspend on vdev-three, then HotZone > Resume behind its HotZone
     * licence check: the console suspends the HotZone (SuspendHotZone_1) and holds it
     * inaccessible, then resumes it (ResumeHotZone_1), reports no error and holds it accessible
     * again, so the popup offers Suspend, not Resume.
     */
    @Test
    public void resumedHotZoneIsAccessibleAgain() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final XVirtualDev xvd = guisb.xsb.getVirtualDev("vdev-three");
        assertTrue(xvd.isHotZoneAccessible());
        Global.lastOperation = Global.OP_CANCELED;
        final GuiVirtualDev guivd = choose(guisb, "vdev-three", GuiVirtualDev.suspendHotZoneMI);
        for (int i = 0; i < 100 && Global.lastOperation == Global.OP_CANCELED; i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertFalse("suspended, the HotZone is inaccessible", xvd.isHotZoneAccessible());
        final int[] ret = { -1 };
        SwingUtilities.invokeAndWait(() -> ret[0] = RPC.call.resumeHotZone(guisb, xvd));
        assertEquals(0, ret[0]);
        assertEquals(Collections.emptyList(), messages);
        assertTrue("resumed, the HotZone is accessible", xvd.isHotZoneAccessible());
        SwingUtilities.invokeAndWait(() -> guivd.getPopupMenuItemList());
        assertTrue("Suspend offered", GuiVirtualDev.suspendHotZoneMI.isVisible());
        assertFalse("Resume offered", GuiVirtualDev.resumeHotZoneMI.isVisible());
    }

    /**
     * The server's replica resources node. Unless replication is licensed (and the tape library
     * emulation node shown) it is out of the tree with no parent, so its disks find no server;
     * here it joins the logical resources as GuiLogicalResources adds it when the configuration
     * gains one.
     */
    static GuiReplicaResources replicaResources(final GuiSANBridge guisb) throws Exception {
        if (guisb.guilr.guirr.getParent() == null)
            SwingUtilities.invokeAndWait(() -> GuiUtil.addChildNodeToTree(guisb.guilr.guirr, guisb.guilr));
        return guisb.guilr.guirr;
    }

    /** The partner server's address (standin-target, vdev-two's replica server): another loopback address. */
    static final String PARTNER = System.getProperty("standin.partner.address", "127.0.0.2");
    static final java.io.File PARTNER_CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/mirror-replication-partner-config.xml");

    /**
     * The replica server standin-target (a second stand-in) logged in too; Relocate
     * Replica's replica disk page (behind the replication licence checks) labels vdev-two as the
     * source SAN resource; Replication > Reverse Roles on vdev-two, behind the replication licence check: the dialog reads the
     * replica's replication status, which the replica server reports idle (GetXML2's dynamic
     * part), so it warns of nothing and offers OK; with a new target server's name that cannot be
     * resolved, OK is refused with the console's message; with a name that resolves to standin's
     * address, OK swaps the roles: vdev-two-replica is the primary on standin-target and vdev-two its replica on
     * standin, as both servers keep them.
     * Then Replication > Reverse Roles on the replica vdev-two, behind the same check: the Role
     * Reversal wizard, Next to the end and Finish, gives standin its primary back.
     */
    @Test
    public void swapReplicaFindsTheReplicaIdle() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        stubs.storageserver.StorageServerStandIn partner = startedTarget();
        try {
            assertEquals(0, frame.loginToBridge("standin-target", PARTNER, "root", settings.getProperty("user.root.password")));
            final XVirtualDev xvd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-two").xvd;
            assertEquals(1, serverNode("standin-target").xsb.getVirtualDev("vdev-two-replica").getReplicationStatus());
            // Relocate Replica, right behind its licence checks: the replica disk page labels the source disk
            final com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaDataSource relocate = new com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaDataSource(xvd);
            final com.rennonix.ipsan.console.wizard.relocate.SelReplicaDiskPanel disk = new com.rennonix.ipsan.console.wizard.relocate.SelReplicaDiskPanel();
            SwingUtilities.invokeAndWait(() -> {
                final com.rennonix.ipsan.console.wizard.base.WizardController c = new com.rennonix.ipsan.console.wizard.base.WizardController();
                c.setDataSource(relocate);
                c.addActionPanel(disk);
            });
            final String source = com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.relocate.RelocateReplicaWizardStr.lblSourceDiskInfo_text,
                    relocate.getPrimaryResourceTypeStr(), "\t") + relocate.getSourceDiskInfo();
            assertTrue(source, LogicalResourceJobsTest.all(disk, javax.swing.JLabel.class).stream().anyMatch(l -> source.equals(l.getText())));
            replicaResources(guisb);
            replicaResources(serverNode("standin-target"));
            LogicalResourceJobsTest.sanResources(serverNode("standin-target"));
            messages.clear();
            SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.SwapReplicaDialog(frame, xvd).show());
            final com.rennonix.ipsan.console.wizard.SwapReplicaDialog dlg = shown(com.rennonix.ipsan.console.wizard.SwapReplicaDialog.class);
            try {
                assertTrue("OK offered", button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).isEnabled());
                for (javax.swing.JLabel warning : LogicalResourceJobsTest.all(dlg, javax.swing.JLabel.class))
                    assertFalse(warning.getText(), warning.isShowing() && String.valueOf(warning.getText()).contains(
                            com.rennonix.ipsan.xmlconfig.XmlConfigStr.VirtualDev_ReplicationStatus_Failed_text));
                // the new target server by name, which the replica's server resolves
                // (ResolveHostnameToIP_1): one no one resolves is refused with the console's
                // message; then a name the machine resolves to the address standin is reached at
                // (the console takes no 127.0.0.1 for it: the tests' standin is elsewhere). No host
                // name maps to that loopback address here, so the name is the address in the
                // resolver's short form, first byte and the other three as one number ("127.3"),
                // which the console does not take for an address and so sends to be resolved.
                final javax.swing.JTextField[] target = { null };
                SwingUtilities.invokeAndWait(() -> {
                    for (javax.swing.JTextField field : LogicalResourceJobsTest.all(dlg, javax.swing.JTextField.class))
                        if (field.getText().equals("standin"))
                            target[0] = field;
                    target[0].setText("no-such-server.invalid");
                });
                SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text)::doClick);
                awaitMessages(1);
                assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                        com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.NewServerNameNotResolved_text,
                        "no-such-server.invalid", "\t")), messages);
                messages.clear();
                final byte[] ip = java.net.InetAddress.getByName(ADDRESS).getAddress();
                SwingUtilities.invokeAndWait(() -> target[0].setText((ip[0] & 0xff) + "." + ((ip[1] & 0xff) << 16 | (ip[2] & 0xff) << 8 | (ip[3] & 0xff))));
                SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text)::doClick);
                awaitClosed(dlg);
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
            final String done = com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.SwapReplicaSuccessful_text;
            assertEquals(Collections.singletonList(done), messages);
            assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
            assertTrue("vdev-two a replica on standin", guisb.xsb.getVirtualDev("vdev-two").isReplica());
            assertFalse("vdev-two-replica the primary", serverNode("standin-target").xsb.getVirtualDev("vdev-two-replica").isReplica());
            final GuiSANBridge again = loggedInAgain();
            assertTrue("standin keeps vdev-two a replica", again.xsb.getVirtualDev("vdev-two").isReplica());
            // standin-target's refresh thread may rebuild its SANBridge with devices that have no tree
            // nodes yet: the tree is synced with it before its resources are listed
            serverNode("standin-target").syncXML();
            SwingUtilities.invokeAndWait(() -> { });
            // Reverse Roles on the replica vdev-two, behind the replication licence check
            replicaResources(again);
            replicaResources(serverNode("standin-target"));
            LogicalResourceJobsTest.sanResources(serverNode("standin-target"));
            final GuiNode replica = (GuiNode) again.xsb.getVirtualDev("vdev-two").getUserObject();
            messages.clear();
            SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = replica);
            SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.RoleReversalWizard(frame, replica));
            finish(shown(WizardDialog.class));
            assertEquals(Collections.singletonList(done), messages);
            assertFalse("vdev-two the primary again", loggedInAgain().xsb.getVirtualDev("vdev-two").isReplica());
            assertTrue("vdev-two-replica a replica again", serverNode("standin-target").xsb.getVirtualDev("vdev-two-replica").isReplica());
        } finally {
            stopTarget(partner, "standin-target");
        }
    }

    /**
     * The replica server standin-target (a second stand-in) logged in too, popup
     * Replication > Properties on vdev-two, the interval changed from 60 to 90 and OK: the console
     * updates the policy with the device's replication data set (UpdateReplicationPolicy_1),
     * saves the replica server's configuration and counts the job done; the server keeps the
     * new interval.
     */
    @Test
    public void replicationPropertiesAreUpdated() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        stubs.storageserver.StorageServerStandIn partner = startedTarget();
        try {
            assertEquals(0, frame.loginToBridge("standin-target", PARTNER, "root", settings.getProperty("user.root.password")));
            intervalSetTo90(guisb);
            assertEquals(Collections.emptyList(), messages);
            assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        } finally {
            stopTarget(partner, "standin-target");
        }
        assertEquals(90, loggedInAgain().xsb.getVirtualDev("vdev-two").getRemoteDataSet().getReplicationPolicy().getInterval());
    }

    /**
     * With the replica server standin-target not logged in, the login to it offered by the
     * console cancelled: popup Replication > Properties on vdev-two, the interval changed from 60
     * to 90 and OK: the console updates the policy on this server (UpdateReplicationPolicy_1) and
     * counts the job done; the server keeps the new interval.
     */
    @Test
    public void replicationPropertiesAreUpdatedWithoutTheReplicaServer() throws Exception {
        intervalSetTo90(loggedIn());
        assertEquals(Collections.singletonList("login dialog"), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertEquals(90, loggedInAgain().xsb.getVirtualDev("vdev-two").getRemoteDataSet().getReplicationPolicy().getInterval());
    }

    /** Popup Replication > Properties on vdev-two, the interval changed from 60 to 90, OK. */
    static void intervalSetTo90(GuiSANBridge guisb) throws Exception {
        messages.clear();
        Global.lastOperation = Global.OP_CANCELED;
        choose(guisb, "vdev-two", GuiVirtualDev.replPropsMI);
        final com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog dlg = shown(com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (javax.swing.JSpinner spinner : LogicalResourceJobsTest.all(dlg, javax.swing.JSpinner.class))
                    if (Integer.valueOf(60).equals(spinner.getValue())) {
                        spinner.setValue(90);
                        break;
                    }
            });
            SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text)::doClick);
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        ServerSystemJobsTest.settled();
    }

    /**
     * The partner as its shipped settings start it (partner.properties, at the partner
     * address and named by it) logged in too, Replication > Setup on vdev-three, behind the
     * replication licence check: the wizard first has its snapshot resource made (Create Snapshot
     * Resource, its pages' defaults), then the target server page refuses the partner (no
     * replication licence, the check stays). Right behind that check, the partner taken as the
     * target as the page's Next then does: a target name no one resolves is refused with a message
     * naming it; a name that standin resolves to it (ResolveHostnameToIP_1, the test's hosts file)
     * is taken, and Next to the last page (the replica's disk on the
     * partner's own disk at a LUN the console offers): its summary names the target server by
     * that name; Finish, the replica's snapshot resource made with its wizard's defaults, sets up
     * the replication: vdev-three is replicated, the status bar says so with the device's type in
     * full, standin holds no popup window any more (its view follows it again), and the partner,
     * logged in again, lists vdev-three's replica.
     */
    @Test
    public void replicationSetupTakesTheTargetServersName() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final java.util.Properties p = ServerAdminJobsTest.partnerSettings();
        p.setProperty("serverName", PARTNER);
        stubs.storageserver.StorageServerStandIn partner = new stubs.storageserver.StorageServerStandIn(p, DIR);
        partner.start();
        try {
            assertEquals(0, frame.loginToBridge(PARTNER, PARTNER, "root", p.getProperty("user.root.password")));
            final GuiSANBridge target = serverNode(PARTNER);
            final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-three");
            messages.clear();
            SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guivd);
            SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.ReplicationSetupWizard(frame, guivd));
            finish(shown(WizardDialog.class));
            final WizardDialog w = shown(WizardDialog.class);
            try {
                assertEquals("SelReplicationServerPanel", SirNasJobsTest.next(w));
                awaitMessages(2);
                assertEquals(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.License4_NoLicense,
                        License4.getOptionStrForV2(2), "\t"), messages.get(1));
                // right behind the check: the partner taken as the target as setSelectedSANBridge then does
                final com.rennonix.ipsan.console.wizard.base.WizardController c = w.getWizardController();
                final Object ds = c.getDataSource();
                final Object[] set = { "m_SANBridgeTarget", target.xsb, "m_guisbTarget", target, "m_checkAction", true,
                        "m_targetNICInfoList", com.rennonix.ipsan.console.wizard.common.WizardUtil.getNICInfoList(target.xsb) };
                for (int i = 0; i < set.length; i += 2)
                    ReportsFailoverJobsTest.set(ds, (String) set[i], set[i + 1]);
                messages.clear();
                final javax.swing.JTextField[] name = { null };
                SwingUtilities.invokeAndWait(() -> {
                    ((com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource) ds).setSelectedTargetServer(target);
                    c.setCurrentActionPanel("GetReplicationServerIPPanel");
                    c.getCurrentActionPanel().refreshData(false);
                    name[0] = LogicalResourceJobsTest.all(find(w, com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel.class),
                            javax.swing.JTextField.class).get(0);
                    name[0].setText("no-such-server.invalid");
                });
                SirNasJobsTest.next(w);
                awaitMessages(1);
                assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                        com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.ServerNameNotResolved_text,
                        "no-such-server.invalid", "\t")), messages);
                messages.clear();
                SwingUtilities.invokeAndWait(() -> name[0].setText("standin-target"));
                final com.rennonix.ipsan.console.wizard.replication.CreateReplicationSetupPanel last = find(w,
                        com.rennonix.ipsan.console.wizard.replication.CreateReplicationSetupPanel.class);
                for (int i = 0; i < 12 && !last.isShowing(); i++)
                    SirNasJobsTest.next(w);
                assertEquals(Collections.emptyList(), messages);
                String summary = "";
                for (javax.swing.JTextArea text : LogicalResourceJobsTest.all(last, javax.swing.JTextArea.class))
                    summary += text.getText();
                assertTrue(summary, summary.contains(com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.lblTargetServerIP_text + "standin-target\n"));
                // Finish: the replica is saved under the target's replica resources node, which a
                // replication-licensed tape server's login places in the tree (the target refused the licence)
                SwingUtilities.invokeAndWait(() -> {
                    GuiUtil.addChildNodeToTree(target.guilr.guitle, target, false, false);
                    GuiUtil.addChildNodeToTree(target.guilr.guirr, target.guilr.guitle, false, false);
                });
                SwingUtilities.invokeLater(() -> button(w, WizardBaseStr.btnFinish_text).doClick());
                WizardDialog snapshot = null;
                for (int i = 0; i < 100 && snapshot == null; i++, Thread.sleep(100))
                    for (java.awt.Window o : java.awt.Window.getWindows())
                        if (o instanceof WizardDialog && o != w && o.isShowing())
                            snapshot = (WizardDialog) o;
                finish(snapshot);
                awaitClosed(w);
                assertEquals(com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.ReplicationSetupSuccessful_text, messages.get(messages.size() - 1));
                assertTrue(serverNode("standin").xsb.getVirtualDev("vdev-three").isReplicationEnabled());
                // the closed wizard left standin's popup windows (its view is synced only while it holds none)
                SwingUtilities.invokeAndWait(() -> { });
                assertFalse("standin holds a popup window", guisb.hasPopupWindows());
                // the status bar names the device's type in full
                final String status = com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr.AddReplicationStatusSuccessful_text,
                        com.rennonix.ipsan.console.wizard.common.SANResourceUtil.getResourceTypeDisplayString(1) + "\tvdev-three\t" + guivd.xvd.getID(), "\t");
                final javax.swing.JComboBox<?> bar = find(find(frame, com.rennonix.ipsan.console.StatusPanel.class), javax.swing.JComboBox.class);
                boolean shown = false;
                for (int i = 0; i < bar.getItemCount(); i++)
                    shown |= String.valueOf(bar.getItemAt(i)).endsWith(status);
                assertTrue(status, shown);
            } finally {
                SwingUtilities.invokeLater(w::dispose);
            }
            // the partner, logged in again, lists vdev-three's replica
            SwingUtilities.invokeAndWait(() -> target.logout());
            assertEquals(0, frame.loginToBridge(PARTNER, PARTNER, "root", p.getProperty("user.root.password")));
            assertTrue("vdev-three's replica on the partner", serverNode(PARTNER).xsb.getReplicaResources()
                    .getReplicaDiskByPrimaryDisk("standin", guivd.xvd.getID()) != null);
        } finally {
            stopTarget(partner, PARTNER);
        }
    }
}
