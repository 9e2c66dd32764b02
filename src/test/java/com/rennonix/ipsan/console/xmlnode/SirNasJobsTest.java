package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.LogicalResourceJobsTest.all;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;

/**
 * Jobs on deduplication (SIR) and NAS, against the storage server stand-in serving
 * sir-nas-config.xml (NAS and fibre channel enabled, two NAS resources, the tape library
 * emulation with a virtual library, unused disks for SIR storage) with the SIR and NAS data of
 * its settings set here: two SIR policies, a SIR cluster of this server with its index and data
 * disks, a registered SIR server, a folder on a NAS resource. The stand-in licenses neither NAS
 * nor SIR, so each job begins right behind the licence check that refuses it: the menu item is
 * chosen as the menu would choose it, or the dialog or wizard behind the check is opened.
 */
public class SirNasJobsTest {

    static final java.io.File CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/sir-nas-config.xml");

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
        settings.setProperty("config", CONFIG.getAbsolutePath());
        settings.setProperty("sir.policies", "standin-policy,old-policy");
        settings.setProperty("sir.policy.standin-policy.library", "vlib-one");
        settings.setProperty("sir.policy.standin-policy.description", "policy of the stand-in");
        settings.setProperty("sir.clusters", "standin-cluster:standin-sir-cluster-0001,remote-cluster:remote-sir-cluster-0001");
        settings.setProperty("sir.cluster.remote-cluster.nodes", "remote-node@" + MirrorReplicationJobsTest.PARTNER);
        settings.setProperty("sir.node.remote-node.user", "root");
        settings.setProperty("sir.node.remote-node.password", settings.getProperty("user.root.password"));
        settings.setProperty("sir.servers", "standin-sir");
        settings.setProperty("nas.folders", "/nas/nas-one/public");
        settings.setProperty("sir.cluster", "standin-cluster");
        settings.setProperty("sir.indexStorage", "standin-pdev-0000-0000-000000000004");
        settings.setProperty("sir.dataStorage", "standin-pdev-0000-0000-000000000005");
    }

    @AfterClass
    public static void stop() throws Exception { ServerLoginTest.stop(); }

    /** The policy node with the given name under the SIR policies node, waited for. */
    static GuiSIRPolicy policy(GuiSIRPolicies guisp, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (int k = 0; k < guisp.getChildCount(); k++)
                if (name.equals(((GuiSIRPolicy) guisp.getChildAt(k)).getLabel()))
                    return (GuiSIRPolicy) guisp.getChildAt(k);
            Thread.sleep(100);
        }
        return null;
    }

    /** Logs in afresh to the stand-in serving this class's configuration with SIR on (a server of the settings' SIR cluster). */
    static GuiSANBridge sirLoggedIn() throws Exception {
        return loggedInWith(xml -> xml.replace("<SIROption enabled=\"false\"/>", "<SIROption enabled=\"true\"/>"));
    }

    /** Logs in afresh to the stand-in serving this class's configuration as the edit changes it. */
    static GuiSANBridge loggedInWith(java.util.function.UnaryOperator<String> edit) throws Exception {
        java.io.File config = java.io.File.createTempFile("standin", ".xml");
        config.deleteOnExit();
        java.nio.file.Files.write(config.toPath(),
                edit.apply(new String(java.nio.file.Files.readAllBytes(CONFIG.toPath()), "UTF-8")).getBytes("UTF-8"));
        settings.setProperty("config", config.getAbsolutePath());
        try {
            return loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
    }

    /**
     * The server has NAS enabled: after login and after View > Refresh on the server
     * the console still counts NAS as enabled and keeps its NAS nodes (the NAS resources with
     * nas-one, the NAS management node), built from the NAS configuration the stand-in serves.
     */
    @Test
    public void nasEnabledStaysEnabledAfterRefresh() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        SwingUtilities.invokeAndWait(() -> Global.actions.getAction("View.Refresh").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        guisb.syncXML();
        assertTrue(guisb.xsb.isNASEnabled());
        assertNotNull("NAS management node", guisb.guinm);
        assertEquals(guisb, guisb.guinm.getParent());
        assertEquals(guisb.guilr, guisb.guilr.guinr.getParent());
        assertEquals("nas-one", ((GuiNode) guisb.guilr.guinr.getChildAt(0)).getLabel());
        assertNotNull(guisb.getNNASConfig());
    }

    /**
     * Popup Enable NAS on a server with NAS off (TapeLibraryJobsTest's configuration). The
     * stand-in licenses no NAS, so the test goes on right behind that check, as the handler does:
     * the NAS lock, the NAS configuration loaded, the setup wizard (Tools) in server mode with an
     * authentication server named and the automatic ID ranges: the GID page takes a range free of
     * the GIDs in use (NAS:GetUnixUsedGidList_1) up to the highest it offers, and Finish sets the
     * mode with the NAS configuration (NAS:SetMode_1); then the console switches NAS on
     * (SetNASOption_1) and waits for the NAS module (GetModuleStatus_1): the NAS nodes appear, and
     * logged in again the server still holds the mode and the GID range set.
     */
    @Test
    public void nasIsEnabledWithTheSetupWizard() throws Exception {
        settings.setProperty("config", TapeLibraryJobsTest.CONFIG.getAbsolutePath());
        final GuiSANBridge guisb;
        try {
            guisb = loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
        assertFalse(guisb.xsb.isNASEnabled());
        assertNull(guisb.guinm);
        messages.clear();
        assertEquals(1, guisb.getHost().getRPCServer().SANConsoleRPCNASGetLock_1(guisb.getHost().getHandle()));
        assertEquals(0, guisb.loadNASConfig());
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        SwingUtilities.invokeLater(() -> GuiNode.nasSetupWizardAction.actionPerformed(null));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int step = 0; step < 12 && wizard.isShowing(); step++) {
                SwingUtilities.invokeAndWait(() -> {
                    for (javax.swing.JRadioButton b : all(wizard, javax.swing.JRadioButton.class))
                        if (b.isShowing() && com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStr.MSP_ServerMode.equals(b.getText()))
                            b.doClick();
                    for (com.rennonix.ipsan.console.wizard.nasinitial.NASInitialAuthServerPanel p
                            : all(wizard, com.rennonix.ipsan.console.wizard.nasinitial.NASInitialAuthServerPanel.class))
                        if (p.isShowing())
                            all(p, javax.swing.JTextField.class).get(0).setText("pdc-standin");
                });
                pages.add(next(wizard));
            }
            // the UID range of the NAS configuration kept (advanced), the GIDs automatic
            assertEquals(java.util.Arrays.asList("NASInitialModeSelectionPanel", "NASInitialAuthServerPanel", "NASInitialPDCUserPanel",
                    "NASInitialCodePagePanel", "SetUIDRangePanel", "AdvancedUIDSetPanel", "SetGIDRangePanel", "NASInitialFinalPanel"), pages);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals("the automatic GID range", 65435, guisb.getNNASConfig().getNASProperties().getGIDRangeList().getMaximumGid());
        assertTrue(guisb.getNNASConfig().isConfigured());
        guisb.m_nasTaskInfoList = new com.rennonix.ipsan.console.widget.TaskInfo[] { new com.rennonix.ipsan.console.widget.TaskInfo(0, null, "") };
        SwingUtilities.invokeLater(() -> {
            guisb.nasTaskProcessDlg = new com.rennonix.ipsan.console.widget.TaskProcessDialog(frame, XmlNodeStr.GuiSANBridge_title,
                    guisb.new NASOptionProcessor(guisb.getHost(), true), guisb.m_nasTaskInfoList);
            guisb.nasTaskProcessDlg.show();
        });
        for (int i = 0; i < 200 && (guisb.guinm == null || guisb.guinm.getParent() == null); i++)
            Thread.sleep(100);
        assertTrue(guisb.xsb.isNASEnabled());
        assertNotNull("NAS management node", guisb.guinm);
        assertEquals(guisb, guisb.guinm.getParent());
        try {
            final String mode = guisb.getNNASConfig().getNASProperties().getWindowsProperty().getSecurity();
            assertFalse("SHARE".equals(mode));
            final GuiSANBridge again = loggedInAgain();
            assertEquals("the mode set", mode, again.getNNASConfig().getNASProperties().getWindowsProperty().getSecurity());
            assertEquals(65435, again.getNNASConfig().getNASProperties().getGIDRangeList().getMaximumGid());
        } finally {
            // the other jobs begin on the NAS configuration of the settings again
            restartStandIn();
        }
    }

    /**
     * Popup Create on the NAS resources node: the server holds no NAS licence, so the
     * console shows its licence error; the wizard behind it finds no device category licensed
     * for NAS and refuses (both checks stay), so the test goes on right behind them, where the
     * wizard sets its data source (on its one category, virtual devices) and shows its pages.
     * Express, XFS, the free disk selected, one resource of the size offered, Finish: the console
     * adds it with the configuration assigning it to the server's local client (AddVirtualDev_1);
     * it is shown under NAS Resources and the server keeps it for the next login.
     */
    @Test
    public void nasResourceIsCreatedWithTheWizard() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASResources guinr = guisb.guilr.guinr;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guinr));
        messages.clear();
        choose(guinr, GuiNASResources.createMI);
        awaitMessages(1);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.License4_NoLicense,
                License4.getOptionStrForV2(128), "\t")), messages);
        messages.clear();
        final com.rennonix.ipsan.console.wizard.CreateNASWizard[] wz = { null };
        SwingUtilities.invokeAndWait(() -> wz[0] = new com.rennonix.ipsan.console.wizard.CreateNASWizard(frame, guinr));
        TapeLibraryJobsTest.assertNoCategoryLicensedFor(2);
        messages.clear();
        final java.util.List<String> offTheEventThread = new java.util.Vector<String>();
        final javax.swing.event.TreeSelectionListener watch = e -> {
            if (!SwingUtilities.isEventDispatchThread())
                offTheEventThread.add(Thread.currentThread().getName());
        };
        Global.tree.addTreeSelectionListener(watch);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = TapeLibraryJobsTest.shownBehindTheCategoryCheck(wz[0]);
        try {
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int step = 0; step < 8 && wizard.isShowing(); step++) {
                Thread.sleep(300);
                SwingUtilities.invokeAndWait(() -> {
                    javax.swing.AbstractButton all = TapeLibraryJobsTest.shownButton(wizard, com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.Select_All_text);
                    if (all != null && all.isEnabled())
                        all.doClick();
                });
                pages.add(next(wizard));
            }
            assertEquals(java.util.Arrays.asList("SelNASCreateMethodPanel", "SelNASFileSystemPanel", "SelNASPhysicalResourcesPanel",
                    "InputBatchModeInfoPanel", "CreateResourcesPanel"), pages);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        final GuiNASDevice created = (GuiNASDevice) guinr.getChildAt(2);
        assertEquals("shown", guinr, created.getParent());
        SwingUtilities.invokeAndWait(() -> Global.tree.removeTreeSelectionListener(watch));
        assertEquals("selected on the event thread", Collections.emptyList(), offTheEventThread);
        assertEquals("selected", created, Global.tree.getLastSelectedPathComponent());
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.BatchCreationSuccessful_text,
                "1\t" + wz[0].getCreateResourceDataSource().getResourceTypeStr() + "\t" + created.xvd.getSizeMB(), "\t")), messages);
        assertEquals("assigned to the local client", 1, guisb.xsb.getLocalClient().getVirtualDevConnectionCount());
        final GuiSANBridge again = loggedInAgain();
        assertEquals("kept by the server", created.xvd.getID(), again.xsb.getVirtualDev(created.getLabel()).getID());
        assertEquals(again.guilr.guinr, ((GuiNASDevice) again.xsb.getVirtualDev(created.getLabel()).getUserObject()).getParent());
    }

    /**
     * Chooses the popup item as the menu does and waits until the task it runs in the console's
     * progress dialog (TaskCall) is over and its dialog closed.
     */
    static void chooseTask(final GuiNode node, final javax.swing.JMenuItem mi) throws Exception {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        java.awt.event.AWTEventListener l = e -> {
            if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSED
                    && e.getSource() instanceof com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx)
                done.countDown();
        };
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(l, java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            choose(node, mi);
            assertTrue("task over", done.await(20, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(l);
        }
    }

    /** The wizard's page shown, then Next (or Finish, where it shows) clicked, the next page awaited. */
    static String next(final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard) throws Exception {
        com.rennonix.ipsan.console.wizard.base.ActionPanel page = null;
        for (com.rennonix.ipsan.console.wizard.base.ActionPanel p : all(wizard, com.rennonix.ipsan.console.wizard.base.ActionPanel.class))
            if (p.isShowing())
                page = p;
        javax.swing.AbstractButton b = button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnFinish_text);
        if (b == null || !b.isShowing())
            b = button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text);
        if (b == null || !b.isEnabled())
            return page.getClass().getSimpleName() + " (stuck)";
        SwingUtilities.invokeLater(b::doClick);
        for (int i = 0; i < 50 && wizard.isShowing() && page.isShowing(); i++)
            Thread.sleep(100);
        return page.getClass().getSimpleName();
    }

    /** The popup items of the policy node as the popup shows them (its state read from the server). */
    static boolean offered(final GuiSIRPolicy p, final javax.swing.JMenuItem mi) throws Exception {
        SwingUtilities.invokeAndWait(() -> p.getPopupMenuItemList());
        return mi.isVisible();
    }

    /**
     * The SIR policies node lists the stand-in's policy (RDEGetPolicyList_1); popup
     * Run on it, then Stop: the console sends each (call 1211) and the popup then offers Stop,
     * then Run again.
     */
    @Test
    public void policyIsListedRunAndStopped() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSIRPolicy p = policy(guisb.guilr.guitle.guisp, "standin-policy");
        assertNotNull("policy listed", p);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(p));
        messages.clear();
        assertTrue(offered(p, GuiSIRPolicy.runMI));
        chooseTask(p, GuiSIRPolicy.runMI);
        assertTrue("running", offered(p, GuiSIRPolicy.stopMI));
        assertFalse(GuiSIRPolicy.runMI.isVisible());
        chooseTask(p, GuiSIRPolicy.stopMI);
        assertTrue("idle", offered(p, GuiSIRPolicy.runMI));
        assertFalse(GuiSIRPolicy.stopMI.isVisible());
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * The tape search of a policy, Creation Time ticked with Range, both ends left on their
     * presets (Earliest, Latest): the search ends at the largest second, not at a date before 1970.
     */
    @Test
    public void tapeSearchToLatestIsAnOpenEnd() throws Exception {
        final GuiSIRPolicy p = policy(loggedIn().guilr.guitle.guisp, "standin-policy");
        final int[][] range = { null };
        SwingUtilities.invokeAndWait(() -> {
            com.rennonix.ipsan.console.view.vtape.TapeTimeCriteriaPanel panel = new com.rennonix.ipsan.console.view.vtape.TapeTimeCriteriaPanel(p, null);
            button(panel, com.rennonix.ipsan.console.view.ViewStr.TapeSC_CreationTime_text).doClick();
            button(panel, com.rennonix.ipsan.console.view.ViewStr.TapeSC_Range_text).doClick();
            range[0] = ((com.rennonix.ipsan.console.view.vtape.TapeSearchCriteria) panel.getSearchCriteria()).getCreationTimeRange();
        });
        assertEquals(0, range[0][0]);
        assertEquals(Integer.MAX_VALUE, range[0][1]);
    }

    /**
     * Popup Delete on a policy, confirmed: the console reads the policy (VTSGetPolicy_1),
     * deletes it (call 1201) and drops its node; the server lists it no more.
     */
    @Test
    public void policyIsDeleted() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
        final GuiSIRPolicy p = policy(guisp, "old-policy");
        assertNotNull("policy listed", p);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(p));
        messages.clear();
        answerYes = true;
        try {
            choose(p, GuiSIRPolicy.deleteMI);
            for (int i = 0; i < 100 && p.getParent() != null; i++)
                Thread.sleep(100);
        } finally {
            answerYes = false;
        }
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.resource.ResourceRetriever.getString("rde", "deletePolicyConfirm")), messages);
        assertNull("node dropped", p.getParent());
        for (GuiSIRPolicy listed : GuiSIRPolicyUtil.getPolicyList(guisb, guisp))
            assertFalse("the server lists it no more", "old-policy".equals(listed.getLabel()));
    }

    /** The library's RDE wizard opens on its welcome page, Next offered. */
    @Test
    public void rdeWizardOpens() throws Exception {
        final GuiVirtualTapeLibrary vtl = GuiUtil.getGuiVirtualTapeLibraryByName(loggedIn(), "vlib-one");
        SwingUtilities.invokeAndWait(() -> {
            final com.rennonix.ipsan.console.rde.RDEWizard wizard = new com.rennonix.ipsan.console.rde.RDEWizard(vtl);
            assertNotNull(button(wizard, com.rennonix.ipsan.console.resource.ResourceRetriever.getString("centralkey", "next")));
            wizard.dispose();
        });
    }

    /**
     * Popup SIR Cluster Association on the SIR policies node (shown on a server that is
     * not itself a SIR server, with fibre channel enabled): the dialog opens with the SIR servers
     * registered with the server (GetExistRDEServers_1) and Close closes it.
     */
    @Test
    public void clusterAssociationDialogOpensWithTheRegisteredServers() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisp));
        messages.clear();
        choose(guisp, GuiSIRPolicies.sirClusterAssociationMI);
        final SIRClusterAssociationDialog dlg = shown(SIRClusterAssociationDialog.class);
        try {
            assertTrue(GuiSIRPolicies.sirClusterAssociationMI.isVisible());
            assertEquals("the registered SIR server", 1, all(dlg, javax.swing.JList.class).get(0).getModel().getSize());
            // Add, the partner (a node of the settings' other SIR cluster) with its login: the
            // console adds its cluster (call 1214), which the server then lists
            final stubs.storageserver.StorageServerStandIn partner = MirrorReplicationJobsTest.startedTarget();
            final java.io.PrintStream stderr = System.err;
            try {
                SwingUtilities.invokeLater(button(dlg, XmlNodeStr.SIRClusterAssociationDialog_AddButton)::doClick);
                final com.rennonix.ipsan.console.rde.ServerAdditionDialog add = shown(com.rennonix.ipsan.console.rde.ServerAdditionDialog.class);
                SwingUtilities.invokeAndWait(() -> {
                    java.util.List<javax.swing.JTextField> f = all(add, javax.swing.JTextField.class);
                    f.get(0).setText(MirrorReplicationJobsTest.PARTNER);
                    f.get(1).setText("root");
                    f.get(2).setText(settings.getProperty("user.root.password"));
                });
                // then it sets the connection up: the cluster's policy drives made (2 for each power
                // factor of its node) and assigned to its client, its drives discovered on the node
                final java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
                System.setErr(new java.io.PrintStream(err, true));
                SwingUtilities.invokeLater(button(add, com.rennonix.ipsan.console.resource.ResourceRetriever.getString("rde", "ok"))::doClick);
                awaitClosed(add);
                System.setErr(stderr);
                assertTrue("listed", com.rennonix.ipsan.console.util.ServerFinder.getServersFromIMA().contains("remote-cluster"));
                assertFalse("no exception printed", err.toString().contains("Exception"));
                assertEquals("drives made", 4, Collections.list(guisb.xsb.getClient("remote-cluster").enumFCDevices()).size());
            } finally {
                System.setErr(stderr);
                partner.stop();
                restartStandIn();
            }
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
    }

    /** The stand-in started afresh: the other jobs begin on the SIR cluster and servers of the settings again. */
    static void restartStandIn() throws Exception {
        server.stop();
        server = new stubs.storageserver.StorageServerStandIn(settings, DIR);
        server.start();
    }

    /**
     * SIR Data Reclamation (the dialog the SIR policies node opens on a VTL server, behind
     * that edition check): it lists the SIR servers registered with the server.
     */
    @Test
    public void dataReclamationDialogOpensWithTheRegisteredServers() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        SwingUtilities.invokeLater(() -> new SIRDataReclamationDialog(frame, guisb).show());
        final SIRDataReclamationDialog dlg = shown(SIRDataReclamationDialog.class);
        try {
            assertEquals("the registered SIR server", 1, all(dlg, javax.swing.JList.class).get(0).getModel().getSize());
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Popup SIR > Enable SIR on the server (behind the check that offers it only on a
     * licensed SIR server), the first unused disk checked for the index and the next for the data:
     * the console enables SIR on them (RPCSirSetOption_1), counts SIR as enabled and reads the
     * server's SIR option back (RPCSirGetOption_1) with the two disks.
     */
    @Test
    public void enableSIRWithTwoDisks() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.enableSIRMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int step = 0; step < 12 && wizard.isShowing(); step++) {
                // on each page of disks the user checks the first disk offered
                SwingUtilities.invokeAndWait(() -> {
                    for (com.rennonix.ipsan.console.wizard.sir.SelPhysicalDevicesPanel d
                            : all(wizard, com.rennonix.ipsan.console.wizard.sir.SelPhysicalDevicesPanel.class))
                        if (d.isShowing())
                            find(d, javax.swing.JTable.class).setValueAt(Boolean.TRUE, 0, 0);
                });
                pages.add(next(wizard));
            }
            assertEquals(java.util.Arrays.asList("EnableSIRStorageMethodPanel", "SelIndexStoragePanel",
                    "SelDataStoragePanel", "EnableSIRPanel"), pages);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guisb.xsb.isSIREnabled());
        com.rennonix.ipsan.rpc.SirOptionVersion1 sir = guisb.getSIROption().option.param1;
        assertEquals("standin-pdev-0000-0000-000000000004", sir.indexStorageList.sirStorage[0].guid);
        assertEquals("standin-pdev-0000-0000-000000000005", sir.dataStorageList.sirStorage[0].guid);
        // Enable All-in-One SIR, the same job on an all-in-one server (chosen right behind its
        // licence check), the same disks, Finish: past SIR and the cluster, the console adds the
        // server's own cluster as its SIR server (call 1214 at 127.0.0.1), which the server lists
        messages.clear();
        answerYes = true;
        choose(guisb, GuiSANBridge.enableAllInOneSIRMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog aio = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            do
                SwingUtilities.invokeAndWait(() -> {
                    for (com.rennonix.ipsan.console.wizard.sirforAIO.SelPhysicalDevicesPanel d
                            : all(aio, com.rennonix.ipsan.console.wizard.sirforAIO.SelPhysicalDevicesPanel.class))
                        if (d.isShowing())
                            find(d, javax.swing.JTable.class).setValueAt(Boolean.TRUE, 0, 0);
                });
            while (!"EnableSIRPanel".equals(next(aio)));
            awaitClosed(aio);
            // then the connection to it: the policy drives are made only on a licensed all-in-one server
            assertEquals(com.rennonix.ipsan.console.resource.ResourceRetriever.getString("rde", "FailedToCreateAssignDriveToSIR"), messages.get(messages.size() - 1));
            assertEquals("the cluster kept", "Localcluster-standin", guisb.getSIRClusterInfo().cluster.param1.name);
            assertTrue("listed", com.rennonix.ipsan.console.util.ServerFinder.getServersFromIMA().contains("Localcluster-standin"));
        } finally {
            answerYes = false;
            SwingUtilities.invokeLater(aio::dispose);
            restartStandIn();
        }
    }

    /** The full-access and the read-only password of a share typed in (the first and second field). */
    static void passwords(java.awt.Container c) {
        java.util.List<javax.swing.JPasswordField> f = all(c, javax.swing.JPasswordField.class);
        f.get(0).setText("full-secret");
        f.get(1).setText("read-secret");
    }

    /** The NAS resource node with the given name. */
    static GuiNASDevice nasDevice(GuiSANBridge guisb, String name) {
        return (GuiNASDevice) guisb.xsb.getVirtualDev(name).getUserObject();
    }

    /**
     * Popup Check File System on the NAS resource, forced, OK: the console checks the
     * resource's file system (NAS:FsckWithOptions_1) and reports no failure.
     */
    @Test
    public void fileSystemIsChecked() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASDevice dev = nasDevice(guisb, "nas-one");
        messages.clear();
        choose(dev, GuiNASDevice.fsckMI);
        final NASForceFsckConfirmDialog dlg = shown(NASForceFsckConfirmDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(dlg, javax.swing.JCheckBox.class).setSelected(true);
            button(dlg, XmlNodeStr.btnOk_text).doClick();
        });
        awaitClosed(dlg);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("no failure", Collections.emptyList(), messages);
        assertNotNull("the resource stays", guisb.xsb.getVirtualDev("nas-one"));
    }

    /**
     * Popup Delete on a NAS resource, YES typed and OK: the console deletes it with the
     * NAS and server configurations left without it (NAS:NASDeleteVirtualDevice_1), reports no
     * error and drops it from its model and tree.
     */
    @Test
    public void nasResourceIsDeleted() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASDevice dev = nasDevice(guisb, "nas-two");
        // a share of the other resource, as Create Share leaves it in the NAS configuration
        final com.rennonix.ipsan.xmlconfig.NNASShare other = new com.rennonix.ipsan.xmlconfig.NNASShare();
        other.setPath("/nas/nas-one/other");
        other.setVdevID(nasDevice(guisb, "nas-one").xvd.getID());
        guisb.getNNASConfig().getNASShareList().addNewShare(other);
        messages.clear();
        choose(dev, GuiNASDevice.deleteMI);
        final com.rennonix.ipsan.console.wizard.DeleteResourceDialog dlg = shown(com.rennonix.ipsan.console.wizard.DeleteResourceDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(dlg, javax.swing.JTextField.class).setText("YES");
            button(dlg, XmlNodeStr.btnOk_text).doClick();
        });
        awaitClosed(dlg);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Collections.emptyList(), messages);
        assertNull("gone from the model", guisb.xsb.getVirtualDev("nas-two"));
        assertNull("node dropped", dev.getParent());
        assertEquals("the other resource's share kept", 1, loggedIn().getNNASConfig().getSharesOfPath("/nas/nas-one/other").size());
    }

    /**
     * Create Share on the NAS resource (the wizard as it opens behind its licence check),
     * a folder name typed, the full-access and read-only passwords of the share-level security
     * typed and confirmed, the other pages with their defaults: the console adds the share's
     * users (NAS:AddLocalUser_1), makes the folder (NAS:MakeNewDir_1) and the share
     * (NAS:MakeNewShare_1) and sends the NAS configuration with it (NAS:SetXMLConfig_1); popup
     * Sharing on its folder, Cancel, leaves the share as it was.
     */
    @Test
    public void shareIsCreated() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASDevice dev = nasDevice(guisb, "nas-one");
        messages.clear();
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.CreateShareWizard(
                frame, guisb.getNNASConfig(), guisb.getNWindowsClientList(), dev));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int step = 0; step < 10 && wizard.isShowing(); step++) {
                SwingUtilities.invokeAndWait(() -> {
                    for (com.rennonix.ipsan.console.wizard.createshare.EnterFolderNamePanel p
                            : all(wizard, com.rennonix.ipsan.console.wizard.createshare.EnterFolderNamePanel.class))
                        if (p.isShowing())
                            for (javax.swing.JTextField t : all(p, javax.swing.JTextField.class))
                                if (t.isEditable() && t.isShowing() && t.getText().isEmpty())
                                    t.setText("share-one");
                });
                // share-level security: the user types the full-access and read-only passwords
                SwingUtilities.invokeAndWait(() -> {
                    for (com.rennonix.ipsan.console.wizard.createshare.AssignWindowsClientPanel p
                            : all(wizard, com.rennonix.ipsan.console.wizard.createshare.AssignWindowsClientPanel.class))
                        if (p.isShowing())
                            passwords(p);
                });
                pages.add(next(wizard));
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w instanceof com.rennonix.ipsan.console.wizard.createshare.ConfirmPasswdDialog && w.isShowing())
                        SwingUtilities.invokeAndWait(() -> {
                            passwords(w);
                            button(w, com.rennonix.ipsan.console.wizard.createshare.CreateShareStr.btnOk_text).doClick();
                        });
            }
            assertEquals(java.util.Arrays.asList("EnterFolderNamePanel", "WindowsShareSettingPanel",
                    "AssignWindowsClientPanel", "AssignNFSClientPanel", "CreateShareFinalPanel"), pages);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        // popup Sharing on the new share's folder, Cancel: the folder keeps its share
        GuiNASFolderUnit folder = null;
        for (int i = 0; i < 100 && folder == null; i++, Thread.sleep(100))
            for (int k = 0; k < dev.getChildCount(); k++)
                if ("share-one".equals(((GuiNode) dev.getChildAt(k)).getLabel()))
                    folder = (GuiNASFolderUnit) dev.getChildAt(k);
        assertNotNull("shared", folder.getNNASShare());
        choose(folder, GuiNASFolderUnit.sharing);
        final NASSharingDialog sharing = shown(NASSharingDialog.class);
        SwingUtilities.invokeLater(sharing.butCancel::doClick);
        awaitClosed(sharing);
        assertNotNull("still shared", folder.getNNASShare());
        // the server keeps the NAS configuration the console sent: logged in again, the console
        // reads the share back from it
        java.util.LinkedList<?> shares = loggedIn().getNNASConfig().getSharesOfPath("/nas/nas-one/share-one");
        assertEquals(1, shares.size());
        assertEquals("share-one", ((com.rennonix.ipsan.xmlconfig.NNASShare) shares.get(0)).getWindowsShareName());
    }

    /**
     * The mounted NAS resource selected and View > Refresh lists its folders
     * (NAS:GetDirList_1); popup Create Folder on one, a name typed, OK: the console makes the
     * folder (NAS:MakeNewDir_1) and shows it under its parent as the server lists it.
     */
    @Test
    public void folderIsCreated() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASDevice dev = nasDevice(guisb, "nas-one");
        assertTrue("mounted", dev.isMounted());
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(dev));
        SwingUtilities.invokeAndWait(() -> Global.actions.getAction("View.Refresh").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        SwingUtilities.invokeAndWait(() -> { });
        // the user clicks the folder (the resource's view refreshes its folders once more)
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath((GuiNode) dev.getChildAt(0)));
        SwingUtilities.invokeAndWait(() -> { });
        final GuiNASFolderUnit pub = (GuiNASFolderUnit) dev.getChildAt(0);
        assertEquals("public", pub.getLabel());
        // a name with a slash is refused; the dialog then closed with X creates nothing
        messages.clear();
        choose(pub, GuiNASFolderUnit.createFolderMI);
        final CreateFolderDialog refused = shown(CreateFolderDialog.class);
        SwingUtilities.invokeAndWait(() -> find(refused, javax.swing.JTextField.class).setText("bad/name"));
        SwingUtilities.invokeLater(() -> button(refused, XmlNodeStr.btnOk_text).doClick());
        awaitMessages(1);
        assertEquals(Collections.singletonList(XmlNodeStr.InvalidPathWithSlash), messages);
        SwingUtilities.invokeAndWait(() -> refused.dispatchEvent(new java.awt.event.WindowEvent(refused, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        awaitClosed(refused);
        Thread.sleep(1000);
        assertEquals("nothing created", 0, pub.getChildCount());
        messages.clear();
        choose(pub, GuiNASFolderUnit.createFolderMI);
        final CreateFolderDialog dlg = shown(CreateFolderDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(dlg, javax.swing.JTextField.class).setText("docs");
            button(dlg, XmlNodeStr.btnOk_text).doClick();
        });
        awaitClosed(dlg);
        for (int i = 0; i < 50 && pub.getChildCount() == 0; i++)
            Thread.sleep(100);
        assertEquals(Collections.emptyList(), messages);
        assertEquals("the new folder, listed by the server", "docs", ((GuiNode) pub.getChildAt(0)).getLabel());
        // Sharing on the folder: the dialog opens (its connection limit spinner starts from its
        // bundle value) and Done saves the folder's share settings
        choose(pub, GuiNASFolderUnit.sharing);
        final NASSharingDialog sharing = shown(NASSharingDialog.class);
        SwingUtilities.invokeLater(sharing.butDone::doClick);
        awaitClosed(sharing);
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Popup on a folder shared to Windows clients (its share in the console's share list)
     * offers Make Invisible; chosen and confirmed, no client connected: the console sends the NAS
     * configuration with the share unavailable (NAS:SetXMLConfig_1), which the server keeps. The
     * stand-in's NAS configuration is put back after.
     */
    @Test
    public void windowsShareIsMadeInvisible() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASDevice dev = nasDevice(guisb, "nas-one");
        final byte[] served = GuiUtil.getEntireNASXML(guisb);
        final com.rennonix.ipsan.xmlconfig.NNASShare nns = new com.rennonix.ipsan.xmlconfig.NNASShare();
        nns.setPath("/nas/nas-one/winshare");
        nns.setVdevID(dev.xvd.getID());
        nns.setWindowsShareName("winshare");
        guisb.getNNASConfig().getNASShareList().addNewShare(nns);
        final GuiNASFolderUnit folder = new GuiNASFolderUnit("winshare", nns.getPath(), nns);
        SwingUtilities.invokeAndWait(() -> GuiUtil.addChildNodeToTree(folder, dev));
        messages.clear();
        answerYes = true;
        try {
            SwingUtilities.invokeAndWait(() -> assertTrue("offered",
                    java.util.Arrays.asList(folder.getPopupMenuItemList()).contains(GuiNASFolderUnit.invisibleCIFSMI)));
            assertTrue(GuiNASFolderUnit.invisibleCIFSMI.isVisible() && GuiNASFolderUnit.invisibleCIFSMI.isEnabled());
            assertTrue(choose(folder, GuiNASFolderUnit.invisibleCIFSMI).await(20, java.util.concurrent.TimeUnit.SECONDS));
            assertEquals(Collections.singletonList(XmlNodeStr.GuiNASFolderUnit_Deactivate_Confirmation_text), messages);
            assertFalse(nns.getWindowsShare().isAvailable());
            GuiSANBridge again = loggedInAgain();
            assertFalse("kept by the server", again.getNNASConfig().getNASShareList()
                    .getShareByPath("/nas/nas-one/winshare").getWindowsShare().isAvailable());
        } finally {
            answerYes = false;
            GuiSANBridge now = serverNode("standin");
            now.getHost().getRPCServer().NASConsoleRPCSetXMLConfig_1(
                    new com.rennonix.ipsan.rpc.NASSetXMLConfigArgs(now.getHost().getHandle(), served, 0, 0, 0));
        }
    }

    /**
     * Popup Attach on a NAS resource that no client connection holds: the console finds
     * no connection to attach with, ends the transaction it began and attaches nothing.
     */
    @Test
    public void attachWithoutAConnectionEndsItsTransaction() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASDevice dev = nasDevice(guisb, "nas-one");
        assertEquals(0, dev.xvd.getVirtualDevConnectionList().size());
        messages.clear();
        choose(dev, GuiNASDevice.attachMI);
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse("transaction ended", guisb.isInTransaction());
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Popup Create Policy on the SIR policies node, the policy named, the SIR server the
     * stand-in registers chosen (the first offered), no tapes (the user confirms), the other
     * pages with their defaults: the console sets the policy on the server (VTSSetPolicy_1) and
     * lists it under the node.
     */
    @Test
    public void policyIsCreatedAndListed() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSIRPolicies guisp = guisb.guilr.guitle.guisp;
        // the node selected, its view loads the policy list and then stays still
        final java.io.PrintStream out = System.out;
        final java.io.ByteArrayOutputStream seen = ServerAdminJobsTest.capture();
        try {
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisp));
            Thread.sleep(3000);
        } finally {
            System.setOut(out);
        }
        assertTrue("policy lists asked: " + seen, seen.toString().split("RDEGetPolicyList_1", -1).length <= 3);
        messages.clear();
        answerYes = true;
        choose(guisp, GuiSIRPolicies.createMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int step = 0; step < 10 && wizard.isShowing(); step++) {
                SwingUtilities.invokeAndWait(() -> {
                    for (com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyInfoPanel p
                            : all(wizard, com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyInfoPanel.class))
                        if (p.isShowing())
                            all(p, javax.swing.JTextField.class).get(0).setText("new-policy");
                });
                pages.add(next(wizard));
            }
            assertEquals(java.util.Arrays.asList("SIRPolicyInfoPanel", "SIRPolicySelectCluster", "SIRPolicySchedule",
                    "SIRPolicyTapeList", "SIRPolicySelectReplication", "SIRPolicySummaryPanel"), pages);
            awaitClosed(wizard);
        } finally {
            answerYes = false;
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWizardStr.SIRPolicyTapeList_NoTapesSelected), messages);
        assertNotNull("listed", policy(guisp, "new-policy"));
    }

    /**
     * Popup Create Policy on a server whose tape library emulation holds no virtual
     * library yet: the wizard opens on its first page.
     */
    @Test
    public void policyWizardOpensWithNoVirtualLibrary() throws Exception {
        final GuiSANBridge guisb = loggedInWith(xml -> xml.substring(0, xml.indexOf("<VirtualTapeLibraries>")) + "<VirtualTapeLibraries/>"
                + xml.substring(xml.indexOf("</VirtualTapeLibraries>") + "</VirtualTapeLibraries>".length()));
        assertEquals(0, guisb.guilr.guitle.guivtl.getChildCount());
        messages.clear();
        choose(guisb.guilr.guitle.guisp, GuiSIRPolicies.createMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        SwingUtilities.invokeLater(wizard::dispose);
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Popup Edit on the settings' policy (idle, a weekly trigger): the wizard reads it
     * (VTSGetPolicy_1) with its first run and its SIR server and opens on its schedule; no tapes
     * (the user confirms), the other pages as they are, Finish: the console saves the policy
     * (VTSSetPolicy_1) without an error and the server lists it with its SIR server.
     */
    @Test
    public void settingsPolicyIsEditedAndSaved() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSIRPolicy p = policy(guisb.guilr.guitle.guisp, "standin-policy");
        assertNotNull("policy listed", p);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(p));
        messages.clear();
        answerYes = true;
        choose(p, GuiSIRPolicy.editMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            java.util.List<String> pages = new java.util.ArrayList<String>();
            for (int step = 0; step < 10 && wizard.isShowing(); step++)
                pages.add(next(wizard));
            assertEquals(java.util.Arrays.asList("SIRPolicySchedule", "SIRPolicyTapeList", "SIRPolicySelectReplication",
                    "SIRPolicySummaryPanel"), pages);
            awaitClosed(wizard);
        } finally {
            answerYes = false;
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWizardStr.SIRPolicyTapeList_NoTapesSelected), messages);
        assertNotNull("still listed", policy(guisb.guilr.guitle.guisp, "standin-policy"));
        String sir = null;
        for (GuiSIRPolicy listed : GuiSIRPolicyUtil.getPolicyList(guisb, guisb.guilr.guitle.guisp))
            if ("standin-policy".equals(listed.getLabel()))
                sir = listed.getSirCluster();
        assertEquals("saved with its SIR server", "standin-sir", sir);
    }

    /**
     * Popup SIR > Add Disks on a server of a SIR cluster, its SIR state read by the console
     * at login (Disable SIR Cluster offered, behind the SIR server licence check that also keeps the
     * cluster's group from the host: set here right behind it): the wizard opens with the
     * cluster's member and the server's SIR storage read (RPCSirGetOption_1) and offers only the
     * unused disk that is not SIR storage yet; checked, Next, Finish: the console adds it to the
     * SIR data storage (RPCSirSetOption_1), makes its SIR data device (RPCCreateVirtualDisk_1)
     * and adds that to the server's hash slice in the cluster (RPCSirSetCluster_1).
     */
    @Test
    public void disksAreAddedToSIR() throws Exception {
        final GuiSANBridge guisb = sirLoggedIn();
        assertTrue("Disable SIR Cluster offered", guisb.isSIRClusterEnabled());
        guisb.getHost().setSIRGroup(guisb.getSIRClusterInfo().cluster.param1.name);
        SwingUtilities.invokeAndWait(() -> GuiUtil.addGuiSANBridgeToSIRGroup(guisb));
        messages.clear();
        try {
            choose(guisb, GuiSANBridge.addDisksSIRMI);
            final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
            try {
                final java.util.List<Object> offered = new java.util.ArrayList<Object>();
                SwingUtilities.invokeAndWait(() -> {
                    javax.swing.JTable t = find(wizard, javax.swing.JTable.class);
                    for (int i = 0; i < t.getRowCount(); i++)
                        offered.add(t.getValueAt(i, 1));
                    t.setValueAt(Boolean.TRUE, 0, 0);
                });
                assertEquals(java.util.Arrays.asList("STANDIN DISK5"), offered);
                assertEquals("SelDataStoragePanel", next(wizard));
                assertEquals("AddSIRDisksPanel", next(wizard));
                awaitClosed(wizard);
            } finally {
                SwingUtilities.invokeLater(wizard::dispose);
            }
            assertEquals(Collections.emptyList(), messages);
            com.rennonix.ipsan.rpc.SirStorage[] data = guisb.getSIROption().option.param1.dataStorageList.sirStorage;
            assertEquals("standin-pdev-0000-0000-000000000006", data[data.length - 1].guid);
            com.rennonix.ipsan.rpc.SirStorage[] slice = guisb.getSIRClusterInfo().cluster.param1.node[0].hashAssignment.hashSlice[0].dataStorageList.sirStorage;
            assertEquals("the new disk's data device in the server's slice", 2, slice.length);
            assertEquals("NAS management node still shown", guisb, guisb.guinm.getParent());
        } finally {
            guisb.getHost().setSIRGroup("");
            SwingUtilities.invokeAndWait(() -> GuiUtil.removeGuiSANBridgeFromSIRGroup(guisb));
            GuiUtil.addChildNodeToTree(guisb, (GuiNode) Global.tree.getModel().getRoot(), true, false, false);
        }
    }

    /**
     * From the start: popup Add Replication to SIR on the server (offered on an all-in-one
     * server with SIR, its cluster and replication licensed: chosen right behind that check, with
     * the server's SIR option and cluster the console read at login), the SIR cluster the
     * stand-in lists in the given row chosen and the warning confirmed; the wizard on its protocol page.
     */
    static com.rennonix.ipsan.console.wizard.base.WizardDialog replicationToSIRTargetChosen(GuiSANBridge guisb, int row) throws Exception {
        choose(guisb, GuiSANBridge.enableReplToSIRMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        for (int i = 0; i < 50 && !all(wizard, com.rennonix.ipsan.console.wizard.sirreplicationtosir.SelReplicationToSIRTargetPanel.class).get(0).isShowing(); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> find(wizard, javax.swing.JTable.class).setRowSelectionInterval(row, row));
        SwingUtilities.invokeLater(button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text)::doClick);
        final ConfirmDialog confirm = shown(ConfirmDialog.class);
        SwingUtilities.invokeLater(() -> {
            confirm.m_confirmTF.setText("yes");
            confirm.theOKButton.doClick();
        });
        awaitClosed(confirm);
        for (int i = 0; i < 50 && !all(wizard, com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRProtocolPanel.class).get(0).isShowing(); i++)
            Thread.sleep(100);
        return wizard;
    }

    /**
     * Add Replication to SIR, the stand-in's SIR cluster chosen: the wizard takes the
     * cluster's nodes from the server (RDEGetSirServerInfo_1), the stand-in itself at its address;
     * fibre channel (the protocol offered first), Finish: the console sets the all-in-one server's
     * replication to the cluster (RPCSirSetReplication_1), the server's GUID its replicator's,
     * and the wizard closes with no error. Logged in afresh, the console lists the replica it read
     * (RPCSirGetReplication_1) and refuses the same cluster. Remove Replication to SIR (the
     * cluster's node shown as the console shows a SIR server's; its disks with no faGuid) goes
     * through its clean-up with no exception printed and clears the replica and the replicator,
     * also at the next login. Another cluster the server lists, by iSCSI: its node of the
     * settings, Finish sets the replication to it.
     */
    @Test
    public void replicationToSIRIsSetOnTheServer() throws Exception {
        final GuiSANBridge guisb = sirLoggedIn();
        messages.clear();
        com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = replicationToSIRTargetChosen(guisb, 0);
        try {
            com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRDataSource ds = (com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRDataSource)
                    wizard.getWizardController().getDataSource();
            java.util.List<com.rennonix.ipsan.rpc.RDESirNode> nodes = ds.enumTarget();
            assertEquals(1, nodes.size());
            assertEquals("standin", nodes.get(0).name);
            assertEquals(ADDRESS, nodes.get(0).ip);
            assertEquals("the replicator's GUID", "standin-sir-cluster-0001", ds.getGuiGroup().getGuid());
            assertEquals("EnableSIRReplicationToSIRProtocolPanel", next(wizard));
            assertEquals("EnableSIRReplicationToSIRPanel", next(wizard));
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals(guisb, sirLoggedIn());
        assertTrue("Add/Remove Replication to SIR offered", guisb.isSIRClusterEnabled() && guisb.isSirReplicator());
        assertEquals("standin-sir-cluster-0001", guisb.getSirReplica()[0].guid);

        SwingUtilities.invokeLater(replicationToSIRTargetChosen(guisb, 0)::dispose);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRWizardStr.HasReplicationRelation), messages);

        guisb.getHost().setSIRGroup("standin-cluster");
        SwingUtilities.invokeAndWait(() -> GuiUtil.addGuiSANBridgeToSIRGroup(guisb));
        messages.clear();
        answerYes = true;
        final java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        final java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        try {
            choose(guisb, GuiSANBridge.disableReplToSIRMI);
            RemoveSIRReplicationDialogforAIO dlg = shown(RemoveSIRReplicationDialogforAIO.class);
            SwingUtilities.invokeLater(button(dlg, XmlNodeStr.btnOk_text)::doClick);
            awaitClosed(dlg);
        } finally {
            System.setErr(stderr);
            answerYes = false;
            guisb.getHost().setSIRGroup("");
            SwingUtilities.invokeAndWait(() -> GuiUtil.removeGuiSANBridgeFromSIRGroup(guisb));
            GuiUtil.addChildNodeToTree(guisb, (GuiNode) Global.tree.getModel().getRoot(), true, false, false);
        }
        assertEquals(Collections.singletonList(XmlNodeStr.ConfirmToRemoveSIRReplication), messages);
        assertFalse("no exception printed", err.toString().contains(RemoveSIRReplicationDialogforAIO.class.getName()));
        assertEquals(0, loggedInAgain().getSirReplica().length + guisb.getSirReplicator().length);

        messages.clear();
        guisb.xsb.setISCSIEnabled(true);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog remote = replicationToSIRTargetChosen(guisb, 1);
        try {
            com.rennonix.ipsan.rpc.RDESirNode node = ((com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRDataSource)
                    remote.getWizardController().getDataSource()).enumTarget().get(0);
            assertEquals("remote-node", node.name);
            assertEquals(MirrorReplicationJobsTest.PARTNER, node.ip);
            SwingUtilities.invokeAndWait(() -> button(remote, com.rennonix.ipsan.console.wizard.sirreplicationtosir.EnableSIRReplicationToSIRWizardStr.ReplicationProtocol_iSCSI).setSelected(true));
            assertEquals("EnableSIRReplicationToSIRProtocolPanel", next(remote));
            assertEquals("EnableSIRReplicationToSIRPanel", next(remote));
            awaitClosed(remote);
        } finally {
            SwingUtilities.invokeLater(remote::dispose);
        }
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.createtarget.ISCSITargetStr.CreateISCSITarget_Successful_text), messages);
        assertEquals("remote-sir-cluster-0001", guisb.getSirReplica()[0].guid);
    }

    /**
     * Add Replication to SIR, the target row unselected again (a ctrl-click on it), Next,
     * the warning confirmed if the wizard asks: the wizard stays on its target page and nothing is
     * thrown.
     */
    @Test
    public void replicationToSIRWithNoTargetSelectedStaysOnItsPage() throws Exception {
        final GuiSANBridge guisb = sirLoggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.enableReplToSIRMI);
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        final java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            final com.rennonix.ipsan.console.wizard.sirreplicationtosir.SelReplicationToSIRTargetPanel page
                    = all(wizard, com.rennonix.ipsan.console.wizard.sirreplicationtosir.SelReplicationToSIRTargetPanel.class).get(0);
            for (int i = 0; i < 50 && !page.isShowing(); i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> find(wizard, javax.swing.JTable.class).clearSelection());
            SwingUtilities.invokeLater(button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text)::doClick);
            for (int i = 0; i < 20; i++, Thread.sleep(100))
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w instanceof ConfirmDialog && w.isShowing()) {
                        final ConfirmDialog confirm = (ConfirmDialog) w;
                        SwingUtilities.invokeLater(() -> {
                            confirm.m_confirmTF.setText("yes");
                            confirm.theOKButton.doClick();
                        });
                        awaitClosed(confirm);
                    }
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue("still on the target page", page.isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), thrown);
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Popup Properties on the NAS account node: the CIFS page lists the client code pages
     * the server offers, the one in use chosen; the node's view shows that code page by its name.
     */
    @Test
    public void cifsPageListsTheServersCodePages() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASAccount account = guisb.guinm.getGuiNASAccountNode();
        messages.clear();
        choose(account, GuiNASAccount.nasSystemProperty);
        final NASCIFSPropertiesDialog dlg = shown(NASCIFSPropertiesDialog.class);
        try {
            final NASCIFSGeneralPanel general = find(dlg, NASCIFSGeneralPanel.class);
            assertEquals(10, general.cmbCodePage.getItemCount());
            assertEquals("MS-DOS Latin US", general.cmbCodePage.getSelectedItem());
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(account));
        String shown = null;
        for (int i = 0; i < 50 && shown == null; i++, Thread.sleep(100))
            for (javax.swing.JTable t : all(frame, javax.swing.JTable.class))
                for (int r = 0; r < t.getRowCount(); r++)
                    if (com.rennonix.ipsan.console.view.ViewStr.NASManagement_Column_ClientCodePage.equals(t.getValueAt(r, 0)))
                        shown = String.valueOf(t.getValueAt(r, 1));
        assertEquals("MS-DOS Latin US(437)", shown);
    }

    /**
     * Popup Properties on the NAS account node, the comment changed on the General page
     * and a Samba parameter added with New on the Samba page, OK: the console sends the NAS
     * configuration (NAS:SetXMLConfig_1) with both; logged in again, the server holds both.
     */
    @Test
    public void cifsPropertiesSaveEveryChangedPage() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb.guinm.getGuiNASAccountNode(), GuiNASAccount.nasSystemProperty);
        final NASCIFSPropertiesDialog dlg = shown(NASCIFSPropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> find(dlg, NASCIFSGeneralPanel.class).txtComment.setText("comment of the test"));
            SwingUtilities.invokeLater(find(dlg, NASCIFSSambaPanel.class).btnNew::doClick);
            final NASCIFSAddInfoItemDialog add = shown(NASCIFSAddInfoItemDialog.class);
            SwingUtilities.invokeLater(() -> {
                add.txtName.setText("max log size");
                add.txtValue.setText("50");
                add.btnOk.doClick();
            });
            awaitClosed(add);
            SwingUtilities.invokeLater(() -> button(dlg, XmlNodeStr.btnOk_text).doClick());
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        final com.rennonix.ipsan.xmlconfig.NNASConfig nnc = loggedIn().getNNASConfig();
        assertEquals("comment of the test", nnc.getWindowsComment());
        String value = null;
        for (Object item : nnc.getWindowsProperties().getInfoItemVector())
            if ("max log size".equals(((com.rennonix.ipsan.xmlconfig.NInfoItem) item).getName()))
                value = ((com.rennonix.ipsan.xmlconfig.NInfoItem) item).getValue();
        assertEquals("50", value);
    }

    /**
     * Enable NAS loads the server's NAS configuration (NAS:GetXMLConfig_1), the model that
     * the setup wizard sends back (NAS:SetMode_1, NAS:SetXMLConfig_1): the LM hosts that it lists
     * are read with the rest of the Windows properties, so they are not lost on the way back.
     */
    @Test
    public void nasConfigLoadKeepsTheLMHosts() throws Exception {
        final String nasConfig = settings.getProperty("nas.config");
        java.io.File nas = java.io.File.createTempFile("standin-nas", ".xml");
        nas.deleteOnExit();
        java.nio.file.Files.write(nas.toPath(), new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/storage-server/nas-config.xml")), "UTF-8")
                .replace("<LMHostList/>", "<LMHostList><LMHost name=\"pdc-one\" ipAddress=\"10.0.0.5\"/></LMHostList>")
                .getBytes("UTF-8"));
        settings.setProperty("nas.config", nas.getAbsolutePath());
        try {
            restartStandIn();
            final GuiSANBridge guisb = loggedIn();
            assertEquals(0, guisb.loadNASConfig());
            final java.util.Enumeration hosts = guisb.getNNASConfig().getWindowsProperties().getLMHostList().enumnetLMHost();
            assertTrue("the LM host read", hosts.hasMoreElements());
            assertEquals("pdc-one", ((com.rennonix.ipsan.xmlconfig.NLMHost) hosts.nextElement()).getName());
        } finally {
            settings.setProperty("nas.config", nasConfig);
            restartStandIn();
        }
    }

    /**
     * Popup Mount on the NAS resource: the server enforces its licences and holds no NAS
     * licence, so the console shows its licence error and opens no mount dialog (everything
     * behind that check is inside the same handler).
     */
    @Test
    public void mountIsRefusedWithoutANASLicence() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(nasDevice(guisb, "nas-one"), GuiNASDevice.mountMI);
        awaitMessages(1);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.License4_NoLicense,
                License4.getOptionStrForV2(128), "\t")), messages);
        for (java.awt.Window w : java.awt.Window.getWindows())
            assertFalse("no mount dialog", w instanceof MountNASResourceDialog && w.isShowing());
    }

    /**
     * The mount dialog right behind Mount's licence check, on nas-one replicated to nas-two (a
     * resource of a logged-in server that has no file system yet): sync ticked, OK: the replica's
     * resource takes a file system with the new mount options, as nas-one does.
     */
    @Test
    public void mountOptionsReachAReplicaWithoutAFileSystem() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.xmlconfig.XVirtualDev one = guisb.xsb.getVirtualDev("nas-one");
        final com.rennonix.ipsan.xmlconfig.XVirtualDev two = guisb.xsb.getVirtualDev("nas-two");
        final com.rennonix.ipsan.xmlconfig.XRemoteDataSet replica = new com.rennonix.ipsan.xmlconfig.XRemoteDataSet();
        replica.setServerName(guisb.xsb.getName());
        replica.setVirtualDeviceID(two.getID());
        one.setRemoteDataSet(replica);
        one.setReplicationEnabled(true);
        assertNull(two.getFileSystem());
        SwingUtilities.invokeLater(() -> new MountNASResourceDialog(one, false).show());
        final MountNASResourceDialog dlg = shown(MountNASResourceDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            dlg.m_ioSyncCB.doClick();
            dlg.theOKButton.doClick();
        });
        awaitClosed(dlg);
        SwingUtilities.invokeLater(dlg::dispose);
        assertTrue(dlg.isOptionChanged() && dlg.isMountSet());
        assertNotNull("the replica's file system", two.getFileSystem());
        assertEquals(one.getFileSystem().getMountOptions(), two.getFileSystem().getMountOptions());
    }

    /**
     * Popup Properties on the NAS management node, the maximum of fsck processes cleared, OK:
     * the console asks for a value, throws nothing and keeps the dialog open.
     */
    @Test
    public void nasPropertiesAskForAClearedFsckCount() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        final java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        choose(guisb.guinm, GuiNASManagement.propertyMI);
        final NASPropertiesDialog dlg = shown(NASPropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> find(dlg, com.rennonix.ipsan.console.widget.FSNumericTextField.class).setText(""));
            SwingUtilities.invokeLater(button(dlg, XmlNodeStr.btnOk_text)::doClick);
            awaitMessages(1);
            assertTrue("still open", dlg.isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), thrown);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                XmlNodeStr.CallHomeConfDialog_RequireEntry_text, XmlNodeStr.NPD_MaxFsckProcesses, "\t")), messages);
    }

    /** Six NAS users of the Windows client list, as the console reads them from the server. */
    static void sixUsers(GuiSANBridge guisb) {
        for (int i = 1; i <= 6; i++) {
            com.rennonix.ipsan.xmlconfig.NWindowsUser u = new com.rennonix.ipsan.xmlconfig.NWindowsUser();
            u.setUserID(2000 + i);
            u.setWindowsName("user" + i);
            guisb.getNWindowsClientList().getWindowsUserList().addWindowsUser(u);
        }
    }

    /**
     * The Set Quota wizard on all NAS resources, a user ticked: on the quota page the user types
     * a hard limit in nas-one's row, then its soft limit: the row keeps the hard limit typed.
     */
    @Test
    public void quotaSoftLimitKeepsTheHardLimit() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        sixUsers(guisb);
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.SetQuotaWizard(frame, guisb.getNNASConfig(), guisb.getNWindowsClientList(), guisb.xsb));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> ConsoleStartJobsTest.showing(wizard, javax.swing.JTable.class).setValueAt(Boolean.TRUE, 0, 0));
            assertEquals("SelectQuotaUsersPanel", next(wizard));
            final Object[] hard = { null };
            SwingUtilities.invokeAndWait(() -> {
                final javax.swing.JTable t = ConsoleStartJobsTest.showing(wizard, javax.swing.JTable.class);
                assertEquals("nas-one", t.getValueAt(0, 1));
                for (int col : new int[] { 3, 2 }) {
                    t.editCellAt(0, col);
                    ((javax.swing.JTextField) t.getEditorComponent()).setText(col == 3 ? "500" : "100");
                    t.getCellEditor().stopCellEditing();
                }
                hard[0] = t.getValueAt(0, 3);
            });
            assertEquals(500L, hard[0]);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    /**
     * The Share Assign wizard for users on a server whose share already holds 95 users: six
     * users ticked (Select All), Next: the console refuses them (at most 100 users a share) and
     * stays on its users page.
     */
    @Test
    public void shareAssignCountsTheUsersAlreadyOnAShare() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.xmlconfig.NNASShare full = new com.rennonix.ipsan.xmlconfig.NNASShare();
        full.setPath("/nas/nas-one/full");
        full.setVdevID(nasDevice(guisb, "nas-one").xvd.getID());
        full.setWindowsShareName("full");
        for (int i = 1; i <= 95; i++) {
            com.rennonix.ipsan.xmlconfig.NUserAssigned u = new com.rennonix.ipsan.xmlconfig.NUserAssigned();
            u.setID(1000 + i);
            full.getWindowsShare().getNUserAssignmentList().addUserAssigned(u);
        }
        guisb.getNNASConfig().getNASShareList().addNewShare(full);
        sixUsers(guisb);
        messages.clear();
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.ShareAssignWizard(frame, guisb.getNNASConfig(), guisb.getNWindowsClientList(), 1, guisb.xsb));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            SwingUtilities.invokeAndWait(button(wizard, com.rennonix.ipsan.console.wizard.shareassign.ShareAssignWizardStr.SUP_selectAllWinClients)::doClick);
            next(wizard);
            awaitMessages(1);
            assertTrue("on the users page", all(wizard, com.rennonix.ipsan.console.wizard.shareassign.SelectUsersPanel.class).get(0).isShowing());
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.shareassign.ShareAssignWizardStr.SUP_tooManySelectedUsers), messages);
    }

    /**
     * The run history and tape history tabs of a SIR policy, each loaded twice (the node
     * reselected): a click on a column's header in the shown header sorts by that column, and the
     * column model holds the two bands (scan and replication statistics) once.
     */
    @Test
    public void sirHistoryTablesSortByTheirHeaderAndHoldTheirBandsOnce() throws Exception {
        final GuiSIRPolicy p = policy(loggedIn().guilr.guitle.guisp, "standin-policy");
        final java.lang.reflect.Field groups = com.rennonix.ipsan.console.widget.groupableheader.GroupableTableColumnModel.class.getDeclaredField("columnGroups");
        groups.setAccessible(true);
        for (final com.rennonix.ipsan.console.view.TabDataViewPanel panel : new com.rennonix.ipsan.console.view.TabDataViewPanel[] {
                new com.rennonix.ipsan.console.view.SIRPolicyRunHistoryTabPanel(), new com.rennonix.ipsan.console.view.SIRPolicyTapeHistoryTabPanel() })
            SwingUtilities.invokeAndWait(() -> {
                panel.create();
                panel.load(p);
                panel.load(p);
                javax.swing.JTable t = find(panel, javax.swing.JTable.class);
                javax.swing.table.JTableHeader h = t.getTableHeader();
                h.dispatchEvent(new java.awt.event.MouseEvent(h, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
                        t.getColumnModel().getColumn(0).getWidth() + 2, 5, 1, false));
                assertEquals(panel.getClass().getSimpleName(), com.rennonix.ipsan.console.util.FSTableSorter.ASCENDING,
                        ((com.rennonix.ipsan.console.util.FSTableSorter) t.getModel()).getSortingStatus(1));
                try {
                    assertEquals(panel.getClass().getSimpleName(), 2, ((java.util.Vector<?>) groups.get(t.getColumnModel())).size());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
    }

    /**
     * The statistics tab of a SIR cluster whose servers are all logged in, loaded twice, and a
     * server's own statistics tab, loaded twice: each holds only the statistics panel of the last load.
     */
    @Test
    public void sirStatisticsTabHoldsOnlyItsLatestPanel() throws Exception {
        final GuiSANBridge guisb = sirLoggedIn();
        guisb.getHost().setSIRGroup(guisb.getSIRClusterInfo().cluster.param1.name);
        SwingUtilities.invokeAndWait(() -> GuiUtil.addGuiSANBridgeToSIRGroup(guisb));
        final com.rennonix.ipsan.console.view.SIRStatisticTabPanel panel = new com.rennonix.ipsan.console.view.SIRStatisticTabPanel();
        try {
            SwingUtilities.invokeAndWait(() -> {
                panel.create();
                panel.load((GuiSIRGroup) guisb.getParent());
                panel.load((GuiSIRGroup) guisb.getParent());
            });
            assertEquals(1, panel.getComponentCount());
            // the same on the server's own statistics tab
            final com.rennonix.ipsan.console.view.AIOSIRStatisticTabPanel own = new com.rennonix.ipsan.console.view.AIOSIRStatisticTabPanel();
            SwingUtilities.invokeAndWait(() -> {
                own.create();
                own.load(guisb);
                own.load(guisb);
                own.cleanup();
            });
            assertEquals(1, own.getComponentCount());
        } finally {
            SwingUtilities.invokeAndWait(panel::cleanup);
            guisb.getHost().setSIRGroup("");
            SwingUtilities.invokeAndWait(() -> GuiUtil.removeGuiSANBridgeFromSIRGroup(guisb));
            GuiUtil.addChildNodeToTree(guisb, (GuiNode) Global.tree.getModel().getRoot(), true, false, false);
        }
    }

    /**
     * Views refreshed by a thread of their own, each shown and left to run for a while: the NAS
     * account's Connections tab with auto refresh started (popup Start Refresh, one second, OK),
     * and a virtual disk's view, which polls its mirror status; neither asks for a repaint off
     * the event thread.
     */
    @Test
    public void pollingViewsRefreshOnTheEventThread() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiNASAccount account = guisb.guinm.getGuiNASAccountNode();
        account.setRefreshCIFSStatus(true);
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(account));
        final com.rennonix.ipsan.console.view.NASAccountPanel nas = shownView(com.rennonix.ipsan.console.view.NASAccountPanel.class);
        SwingUtilities.invokeAndWait(() -> nas.setSelectedView(com.rennonix.ipsan.console.view.ViewStr.NASStatus_Connections_tab_text));
        try {
            assertEquals(Collections.emptyList(), repaintsOffTheEventThread(com.rennonix.ipsan.console.view.NASAccountPanel.class, () -> {
                choose(account, GuiNASAccount.autoRefreshMI);
                final SetRefreshStatusDialog dlg = shown(SetRefreshStatusDialog.class);
                SwingUtilities.invokeLater(() -> {
                    dlg.tfConNum.setText("1");
                    button(dlg, XmlNodeStr.btnOk_text).doClick();
                });
                awaitClosed(dlg);
            }));
        } finally {
            choose(account, GuiNASAccount.stopRefreshMI).await();
            account.setRefreshCIFSStatus(false);
        }
        final com.rennonix.ipsan.console.view.VirtualDiskPanel disk = new com.rennonix.ipsan.console.view.VirtualDiskPanel();
        final GuiVirtualDev guivd = LogicalResourceJobsTest.virtualDev(guisb, "vdev-one");
        try {
            assertEquals(Collections.emptyList(), repaintsOffTheEventThread(com.rennonix.ipsan.console.view.VirtualDiskPanel.class,
                    () -> SwingUtilities.invokeAndWait(() -> {
                        disk.create();
                        disk.load(guivd);
                    })));
        } finally {
            SwingUtilities.invokeAndWait(disk::cleanup);
        }
    }

    interface Job { void run() throws Exception; }

    /** The repaints of components in a view of the given type asked for off the event thread during the job and two seconds after it. */
    static java.util.List<String> repaintsOffTheEventThread(final Class<?> view, Job job) throws Exception {
        final java.util.List<String> off = new java.util.concurrent.CopyOnWriteArrayList<String>();
        final javax.swing.RepaintManager before = javax.swing.RepaintManager.currentManager(frame);
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
            @Override
            public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
                if (!SwingUtilities.isEventDispatchThread() && SwingUtilities.getAncestorOfClass(view, c) != null)
                    off.add(Thread.currentThread().getName() + ": " + c.getClass().getName());
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            job.run();
            Thread.sleep(2000);
        } finally {
            javax.swing.RepaintManager.setCurrentManager(before);
        }
        return off;
    }

    /** The shown view of the given type in the console's window, waited for. */
    static <T extends java.awt.Component> T shownView(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 50; i++, Thread.sleep(100)) {
            final T v = ConsoleStartJobsTest.showing(frame, type);
            if (v != null)
                return v;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
