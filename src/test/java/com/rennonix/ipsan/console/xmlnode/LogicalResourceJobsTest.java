package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellEditor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

/**
 * Jobs on logical resources (virtual devices) and SAN clients, against the storage server
 * stand-in (stubs/storage-server/config.xml: vdev-one and vdev-two, client-one and client-two each
 * assigned one of them). The stand-in reports no licensed SAN protocol, so the server counts as
 * NAS-only and neither the SAN resources node nor the client list is in the visible tree: the
 * tests begin behind that check, at the nodes' handlers.
 */
public class LogicalResourceJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
    }

    @AfterClass  public static void stop() throws Exception { ServerLoginTest.stop(); }

    /**
     * The virtual device node of the given name. On a NAS-only server GuiLogicalResources builds no
     * SAN resources node; behind that check it is built as GuiLogicalResources builds it.
     */
    static GuiVirtualDev virtualDev(final GuiSANBridge guisb, String name) throws Exception {
        sanResources(guisb);
        XVirtualDev xvd = guisb.xsb.getVirtualDev(name);
        assertNotNull(name, xvd);
        return (GuiVirtualDev) xvd.getUserObject();
    }

    static GuiSANResources sanResources(final GuiSANBridge guisb) throws Exception {
        if (guisb.guilr.guisr == null)
            SwingUtilities.invokeAndWait(() -> {
                guisb.guilr.guisr = new GuiSANResources(guisb.xsb.getLogicalResources().getSANResources());
                GuiUtil.addChildNodeToTree(guisb.guilr.guisr, guisb.guilr);
            });
        return guisb.guilr.guisr;
    }
    /**
     * Popup Rename on a virtual device, a new name typed into the tree's editor and
     * Enter: the console sends the rename (RenameVirtualDev_1) and keeps the new name in its
     * model, on the device and on its client's assignment; the server keeps it for the next login.
     */
    @Test
    public void renameVirtualDevKeepsTheNewName() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-one");
        messages.clear();
        rename(guivd, "vdev-renamed");
        assertEquals(Collections.emptyList(), messages);
        assertEquals("vdev-renamed", guivd.xvd.getName());
        assertNull(guisb.xsb.getVirtualDev("vdev-one"));
        assertEquals("vdev-renamed", ((com.rennonix.ipsan.xmlconfig.XVirtualDevConnection) guisb.xsb.getSANClientList().getSANClient("client-one").getVirtualDevConnectionList().get(0)).getVDevName());
        assertNotNull("kept by the server", loggedInAgain().xsb.getVirtualDev("vdev-renamed"));
    }

    /** Popup Rename on the device (offered), the new name typed into the tree's editor and Enter. */
    static void rename(final GuiVirtualDev guivd, final String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            guivd.getPopupMenuItemList();
            assertTrue(GuiVirtualDev.renameMI.isEnabled());
            // the tree's own editor, as Rename starts it on the node
            TreeCellEditor ed = Global.tree.getCellEditor();
            javax.swing.JPanel c = (javax.swing.JPanel) ed.getTreeCellEditorComponent(Global.tree, guivd, true, false, true, 0);
            ((javax.swing.JTextField) c.getComponent(1)).setText(name);
            ed.stopCellEditing();
        });
    }

    /**
     * Rename on a 3.60 server (no property sheet): on the replica server standin-target (a second
     * stand-in), popup Properties on vdev-two's replica, only its name changed, OK: the console
     * sends the rename (RenameVirtualDev_1), and logged in again the server holds the new name, on
     * the replica and on its client's assignment.
     */
    @Test
    public void renameInThePropertiesOfA360ServerReachesTheServer() throws Exception {
        loggedIn();
        settings.setProperty("version.major", "3");
        settings.setProperty("version.minor", "60");
        final stubs.storageserver.StorageServerStandIn partner;
        try {
            partner = MirrorReplicationJobsTest.startedTarget();
        } finally {
            settings.remove("version.major");
            settings.remove("version.minor");
        }
        final String password = settings.getProperty("user.root.password");
        try {
            assertEquals(0, frame.loginToBridge("standin-target", MirrorReplicationJobsTest.PARTNER, "root", password));
            final GuiSANBridge target = serverNode("standin-target");
            final GuiReplicaDisk guird = (GuiReplicaDisk) MirrorReplicationJobsTest.replicaResources(target).xrr
                    .getReplicaDiskByName("vdev-two-replica").getUserObject();
            messages.clear();
            choose(guird, GuiReplicaDisk.propertiesMI);
            final ResourcePropertiesDialog dlg = shown(ResourcePropertiesDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                dlg.m_generalPanel.txtFldResourceName.setText("replica-renamed");
                dlg.btnOk.doClick();
            });
            awaitClosed(dlg);
            assertEquals(Collections.emptyList(), messages);
            SwingUtilities.invokeAndWait(() -> target.logout());
            assertEquals(0, frame.loginToBridge("standin-target", MirrorReplicationJobsTest.PARTNER, "root", password));
            final GuiSANBridge again = serverNode("standin-target");
            assertNotNull("kept by the server", again.xsb.getVirtualDev("replica-renamed"));
            assertEquals("replica-renamed", ((com.rennonix.ipsan.xmlconfig.XVirtualDevConnection) again.xsb.getSANClientList()
                    .getSANClient("standin").getVirtualDevConnectionList().get(0)).getVDevName());
        } finally {
            MirrorReplicationJobsTest.stopTarget(partner, "standin-target");
        }
    }

    /** The components of the given type in the container, in their order. */
    static <T> java.util.List<T> all(java.awt.Container c, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof java.awt.Container)
                found.addAll(all((java.awt.Container) k, type));
        }
        return found;
    }

    /** The client node of the given name. */
    static GuiSANClient client(GuiSANBridge guisb, String name) {
        return (GuiSANClient) guisb.xsb.getSANClientList().getSANClient(name).getUserObject();
    }

    /**
     * Popup Delete on a virtual device, YES typed into the confirmation, OK: the console
     * deletes it (DelVirtualDev_1) and drops it, and its client's assignment, from its model.
     */
    @Test
    public void deleteVirtualDevDropsItFromTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-two");
        delete(guivd);
        assertNull("node left the tree", guivd.getParent());
        assertNull(guisb.xsb.getVirtualDev("vdev-two"));
        assertEquals(1, guisb.xsb.getLogicalResources().getSANResources().getVirtualDevCount());
        assertEquals(0, guisb.xsb.getSANClientList().getSANClient("client-two").getVirtualDevConnectionCount());
        // its space is free, also at the next login: the disks' used sectors, as the server view
        // reads them (GetUsedDiskSpace_1), are vdev-one's alone (its data and umap segments)
        assertEquals(10485760 + 2048, usedSectors(loggedInAgain()));
    }

    static long usedSectors(GuiSANBridge guisb) {
        long used = 0;
        for (com.rennonix.ipsan.rpc.UsedDiskSpace u : BVTapeUtil.getUsedDiskSpace(guisb).pdev)
            used += u.sectors;
        return used;
    }

    /** Popup Delete on the virtual device, YES typed into the confirmation, OK: done without a message. */
    static void delete(final GuiVirtualDev guivd) throws Exception {
        messages.clear();
        choose(guivd, GuiVirtualDev.deleteMI);
        final DeleteResourceDialog dlg = shown(DeleteResourceDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                all(dlg, javax.swing.JTextField.class).get(0).setText("YES");
                button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
    }

    /**
     * Tools > Create Cache on a virtual device: the wizard reads the server's cache
     * defaults (GetCacheParameters_1 for no cache yet, vid 0): those of GetCacheParameters2_1, 50
     * percent, 3 seconds, 6 commands.
     */
    @Test
    public void createCacheOffersTheServersDefaults() throws Exception {
        final GuiVirtualDev guivd = virtualDev(loggedIn(), "vdev-one");
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.CreateCacheWizard(frame, guivd));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            final com.rennonix.ipsan.console.wizard.createcache.CreateCacheDataSource ds = (com.rennonix.ipsan.console.wizard.createcache.CreateCacheDataSource)
                    ((com.rennonix.ipsan.console.wizard.CreateCacheWizard) wizard.getWizardController()).getCreateResourceDataSource();
            assertEquals(java.util.Arrays.asList(50, 3, 6), java.util.Arrays.asList(ds.getCacheThreshold(), ds.getInactivity(), ds.getCmdCount()));
            assertTrue(ds.getPropertyInfo(), ds.getPropertyInfo().endsWith("\n- Skip duplicate writes: " + com.rennonix.ipsan.console.util.CommonStr.no_text));
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    /**
     * Popup Properties (change SCSI address) on a client's assignment, a new LUN typed in,
     * OK: the console sends it and keeps the new LUN in its model.
     */
    @Test
    public void changeSCSIAddressOfAnAssignmentKeepsTheNewLun() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        sanResources(guisb);
        final GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) client(guisb, "client-one").getChildAt(0);
        messages.clear();
        choose(guivdc, GuiVirtualDevConnection.changeMI);
        final ChangeSCSIAddressDialog dlg = shown(ChangeSCSIAddressDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                java.util.List<com.rennonix.ipsan.console.widget.NumericTextField> f =
                        all(dlg, com.rennonix.ipsan.console.widget.NumericTextField.class);
                f.get(f.size() - 1).setText("5");
                dlg.theOKButton.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        for (int i = 0; i < 50 && guivdc.xvdc.getLun() != 5; i++)
            Thread.sleep(100);
        assertEquals(Collections.emptyList(), messages);
        assertEquals(5, guivdc.xvdc.getLun());
    }

    /**
     * Popup Delete on a client whose resource the user unassigned first, the question
     * answered Yes: the console deletes the client (DelClient_1) and drops it from its model.
     */
    @Test
    public void deleteClientDropsItFromTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANClient guisc = client(guisb, "client-two");
        messages.clear();
        answerYes = true;
        try {
            choose((GuiNode) guisc.getChildAt(0), GuiVirtualDevConnection.unassignMI);
            for (int i = 0; i < 100 && guisc.xsc.getVirtualDevConnectionCount() > 0; i++)
                Thread.sleep(100);
            assertEquals("unassigned", 0, guisc.xsc.getVirtualDevConnectionCount());
            choose(guisc, GuiSANClient.deleteMI);
            for (int i = 0; i < 100 && (guisb.xsb.getSANClientList().getSANClient("client-two") != null || guisc.getParent() != null); i++)
                Thread.sleep(100);
        } finally {
            answerYes = false;
        }
        assertNull("node left the tree", guisc.getParent());
        assertNull(guisb.xsb.getSANClientList().getSANClient("client-two"));
        assertEquals(1, guisb.xsb.getSANClientList().getSANClientCount());
        assertEquals(2, messages.size());
        assertEquals(XmlNodeStr.GuiSANClient_DeleteSANClient_Confirmation_text, messages.get(1));
    }

    /**
     * Popup Unassign on a client, its resource checked, Unassign, confirmed: the console
     * unassigns it (DelVirtualDevToClient_1) and records the operation as succeeded, not cancelled.
     */
    @Test
    public void unassignFromAClientIsRecordedAsSucceeded() throws Exception {
        final GuiSANClient guisc = client(loggedIn(), "client-one");
        messages.clear();
        final java.util.concurrent.CountDownLatch ended = choose(guisc, GuiSANClient.unassignMI);
        final UnassignResDialog dlg = shown(UnassignResDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> dlg.btnSelectAll.doClick());
            SwingUtilities.invokeLater(dlg.unassignButton::doClick);
            PhysicalResourceJobsTest.confirm();
            assertTrue("the unassign ended", ended.await(60, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals("unassigned", 0, guisc.xsc.getVirtualDevConnectionCount());
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
    }

    /**
     * Tools > Add Client with the client list selected: the wizard finds no client protocol
     * licensed (the licence check stays in force), shows the console's error and adds nothing.
     */
    @Test
    public void addClientIsRefusedWithoutALicensedProtocol() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guisb.guiscl);
        SwingUtilities.invokeAndWait(() -> Global.actions.getAction("Tools.AddClientWizard")
                .actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.addclient.AddClientStr.NoLicenseForAddClient_text), messages);
        assertEquals(2, guisb.xsb.getSANClientList().getSANClientCount());
    }

    /**
     * Popup Assign on a client: the wizard finds the client's SAN/IP protocol unlicensed
     * (the licence check stays in force), shows the console's error and assigns nothing.
     */
    @Test
    public void assignToAClientIsRefusedWithoutALicensedProtocol() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANClient guisc = client(guisb, "client-one");
        messages.clear();
        choose(guisc, GuiSANClient.assignMI);
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        assertTrue(GuiSANClient.assignMI.isEnabled());
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.common.CommonWizardStr.SANIPProtocolNotSupported_Error_text), messages);
        assertEquals(1, guisc.xsc.getVirtualDevConnectionCount());
    }

    /**
     * A client's General tab, shown for client-one and then for client-two: the table is told of
     * client-two's rows (ID, type, authentication, SAN/IP and Fibre Channel resource counts); so is
     * a client protocol's, iSCSI then Fibre Channel (ID and name), and an iSCSI target's (five rows).
     */
    @Test
    public void theGeneralTabOfAClientShowsTheClientSelectedNext() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANClient one = client(guisb, "client-one"), two = client(guisb, "client-two");
        final java.util.List<Integer> rows = new java.util.ArrayList<Integer>();
        SwingUtilities.invokeAndWait(() -> {
            final Object[][] views = { { new com.rennonix.ipsan.console.view.SANClientPanel(), one, two },
                    { new com.rennonix.ipsan.console.view.SANClientProtocolPanel(),
                      new GuiSANClientProtocol(one.xsc, one, 2), new GuiSANClientProtocol(two.xsc, two, 1) },
                    { new com.rennonix.ipsan.console.view.ISCSITargetPanel(), new GuiISCSITarget(), new GuiISCSITarget() } };
            ((GuiISCSITarget) views[2][1]).xist = new com.rennonix.ipsan.xmlconfig.XISCSITarget();
            ((GuiISCSITarget) views[2][2]).xist = new com.rennonix.ipsan.xmlconfig.XISCSITarget();
            for (Object[] v : views) {
                final com.rennonix.ipsan.console.view.DataViewPanel panel = (com.rennonix.ipsan.console.view.DataViewPanel) v[0];
                panel.create();
                panel.load((GuiNode) v[1]);
                final javax.swing.JTable table = find(panel, javax.swing.JTable.class);
                table.getModel().addTableModelListener(e -> rows.add(table.getRowCount()));
                panel.load((GuiNode) v[2]);
            }
        });
        assertEquals(java.util.Arrays.asList(5, 2, 5), rows);
    }

    /**
     * Create iSCSI Target on client-one, resources picked, the selection cleared, a new
     * resource picked first and then the earlier one again: each keeps a LUN of its own.
     */
    @Test
    public void aReselectedResourceOfANewTargetDoesNotShareALun() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetDataSource ds =
                new com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetDataSource(client(guisb, "client-one").xsc);
        ds.clearSelectedDevList();
        ds.setSelectSANDevice("vdev-one", "SAN", new Long(1024), new Integer(1), true);
        ds.clearSelectedDevList();
        ds.setSelectSANDevice("vdev-two", "SAN", new Long(1024), new Integer(2), true);
        ds.setSelectSANDevice("vdev-one", "SAN", new Long(1024), new Integer(1), true);
        final java.util.Vector<?> rows = ds.getSelectedSANDevs();
        final java.util.Vector<?> first = (java.util.Vector<?>) rows.elementAt(0), second = (java.util.Vector<?>) rows.elementAt(1);
        assertEquals(0, first.elementAt(first.size() - 2));
        assertEquals(1, second.elementAt(second.size() - 2));
    }

    /**
     * Tools > Create SAN Resource on the SAN resources node: the wizard finds no device
     * category licensed (the licence check stays in force), shows the console's error and creates
     * nothing.
     */
    @Test
    public void createSANResourceIsRefusedWithoutALicensedCategory() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANResources guisr = sanResources(guisb);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guisr);
        SwingUtilities.invokeLater(() -> Global.actions.getAction("Tools.CreateSANResourceWizard")
                .actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                com.rennonix.ipsan.console.wizard.common.CommonWizardStr.NoSupportedCategory_text,
                com.rennonix.ipsan.console.wizard.common.SANResourceUtil.getResourceTypeDisplayString(1), "\t")), messages);
        assertEquals(2, guisb.xsb.getLogicalResources().getSANResources().getVirtualDevCount());
    }

    /**
     * Behind the category check: the SAN and NAS wizards' options set no maximum
     * count of their own, so the data source allows as many resources as the server's virtual
     * device limit leaves; a maximum that a wizard sets (as the tape wizards do) still holds.
     */
    @Test
    public void resourceCountIsLimitedByTheServerUnlessTheWizardSetsAMaximum() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions options =
                new com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions();
        options.setResourceType(1);
        // built on the event thread with its node in the tree, as the wizard builds it (a re-sync
        // on the event thread can rebuild the tree between the two otherwise)
        final GuiSANResources guisr = sanResources(guisb);
        final com.rennonix.ipsan.console.wizard.createsan.CreateSANDataSource[] made = { null };
        SwingUtilities.invokeAndWait(() -> {
            if (guisr.getParent() == null)
                GuiUtil.addChildNodeToTree(guisr, guisb.guilr);
            made[0] = new com.rennonix.ipsan.console.wizard.createsan.CreateSANDataSource(guisr, options);
        });
        final com.rennonix.ipsan.console.wizard.createsan.CreateSANDataSource ds = made[0];
        final java.lang.reflect.Method allowed = com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource.class
                .getDeclaredMethod("getAllowedMaxCount");
        allowed.setAccessible(true);
        assertTrue("more than one resource allowed", (Integer) allowed.invoke(ds) > 1);
        options.setMaxCount(1);
        assertEquals(1, allowed.invoke(ds));
    }

    /**
     * Right behind the checks above (the licensed categories, and the licensed
     * number of resources that the wizard's pages check): behind the category check the data
     * source loads the server's disks, as it goes on to do; the wizard's pages, virtual devices,
     * the free disk, two resources of 1024 MB, Finish: the console sends the batch
     * (CreateResource2_1), the server creates and names them; after the re-sync they are shown
     * under SAN Resources and kept at the next login. Delete on SAN Resources, all selected and
     * confirmed: the server drops them (BatchDelVirtualDev_1), the status lines name the server,
     * and the next login finds them gone.
     */
    @Test
    public void sanResourcesAreCreatedAndDeletedOnTheServer() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANResources guisr = sanResources(guisb);
        messages.clear();
        final com.rennonix.ipsan.console.wizard.CreateSANWizard[] wz = { null };
        SwingUtilities.invokeAndWait(() -> {
            if (guisr.getParent() == null)
                GuiUtil.addChildNodeToTree(guisr, guisb.guilr);
            wz[0] = new com.rennonix.ipsan.console.wizard.CreateSANWizard(frame, guisr);
        });
        TapeLibraryJobsTest.assertNoCategoryLicensedFor(1);
        messages.clear();
        assertEquals(0, wz[0].getCreateResourceDataSource().loadDataSource(true));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = TapeLibraryJobsTest.shownBehindTheCategoryCheck(wz[0]);
        twoOf1024MB(wizard);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.BatchCreationSuccessful_text,
                "2\t" + wz[0].getCreateResourceDataSource().getResourceTypeStr() + "\t1024", "\t")), messages);
        guisb.syncXML();
        final GuiSANResources synced = sanResources(guisb);
        assertEquals(4, synced.xsr.getVirtualDevCount());
        final XVirtualDev made = (XVirtualDev) Collections.max(Collections.list(synced.xsr.enumVirtualDevs()),
                java.util.Comparator.comparingInt(v -> ((XVirtualDev) v).getID()));
        assertEquals(1024, made.getSizeMB());
        final GuiVirtualDev shown = (GuiVirtualDev) made.getUserObject();
        for (int i = 0; i < 50 && shown.getParent() == null; i++)
            Thread.sleep(100);
        assertEquals("shown", synced, shown.getParent());
        GuiSANBridge again = loggedInAgain();
        assertEquals("kept", made.getID(), again.xsb.getVirtualDev(made.getName()).getID());
        // online, as the server's own devices, so Rename is offered and renames; the server view
        // counts their size in the storage used (GetUsedDiskSpace_1, taken at its Refresh) and
        // names the server's log drive with its capacity (GetLogInfo_1)
        for (Object v : Collections.list(again.xsb.getLogicalResources().getSANResources().enumVirtualDevs()))
            assertTrue(((XVirtualDev) v).getName() + " online", ((XVirtualDev) v).isOnline());
        messages.clear();
        rename(virtualDev(again, made.getName()), "made-renamed");
        assertEquals(Collections.emptyList(), messages);
        assertEquals(made.getID(), again.xsb.getVirtualDev("made-renamed").getID());
        final Object general = ServerSystemJobsTest.field(LogReportStatsJobsTest.showTab(again,
                com.rennonix.ipsan.console.view.ViewStr.SANBridge_ServerInfo_tab_text), "m_giTabPanel");
        final javax.swing.JLabel used = (javax.swing.JLabel) ServerSystemJobsTest.field(general, "storageCapacityChartUsedSizeVal");
        final javax.swing.AbstractButton refresh = button((java.awt.Container) general, com.rennonix.ipsan.console.view.ViewStr.refresh_button_text);
        // (the storage counted: the disk they were made on; the console leaves out the others, at its special LUNs)
        double usedGB = 0;
        for (int i = 0; i < 100 && usedGB < 2 * 1024 * 1.048576 / 1024; i++, Thread.sleep(100)) {
            SwingUtilities.invokeAndWait(refresh::doClick);
            usedGB = Double.parseDouble(("0" + used.getText()).replaceAll("[^0-9.].*", ""));
        }
        assertTrue(used.getText() + " used", usedGB >= 2 * 1024 * 1.048576 / 1024);
        final String drive = ((javax.swing.JLabel[]) ServerSystemJobsTest.field(general, "diskNameTag"))[0].getText();
        assertTrue(drive, drive.matches(java.util.regex.Pattern.quote(com.rennonix.ipsan.console.view.ViewStr.Label_SystemIPStorLogDrive_txt) + " \\(.+\\)"));
        final String capacity = ((javax.swing.JLabel[]) ServerSystemJobsTest.field(general, "capacityVal"))[0].getText();
        assertTrue(capacity, capacity.matches("[1-9].*"));
        final GuiSANResources guisrAgain = sanResources(again);
        messages.clear();
        final java.util.concurrent.CountDownLatch ended = choose(guisrAgain, GuiSANResources.deleteMI);
        final DeleteSANResDialog dlg = shown(DeleteSANResDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> dlg.btnSelectAll.doClick());
            SwingUtilities.invokeLater(() -> dlg.deleteButton.doClick());
            PhysicalResourceJobsTest.confirm();
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        // the status lines are posted after the task dialog closes, when the delete job ends
        assertTrue("the delete job ended", ended.await(60, java.util.concurrent.TimeUnit.SECONDS));
        for (int i = 0; i < 100 && again.xsb.getLogicalResources().getSANResources().getVirtualDevCount() > 0; i++)
            Thread.sleep(100);
        assertEquals(Collections.emptyList(), messages);
        assertEquals(0, again.xsb.getLogicalResources().getSANResources().getVirtualDevCount());
        // each deleted resource's status line names the server
        final String deleted = "[" + again.getLabel() + "] " + com.rennonix.ipsan.console.util.Util.formatMessage(
                XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, "made-renamed\t" + made.getID(), "\t");
        final javax.swing.ListModel<?> status = find(all(frame, com.rennonix.ipsan.console.StatusPanel.class).get(0), javax.swing.JComboBox.class).getModel();
        assertTrue(deleted, java.util.stream.IntStream.range(0, status.getSize()).anyMatch(i -> status.getElementAt(i).toString().endsWith(deleted)));
        assertEquals(0, loggedInAgain().xsb.getLogicalResources().getSANResources().getVirtualDevCount());
    }

    /**
     * The SAN wizard, shown behind its category check: the category page, the free disks, two
     * resources of 1024 MB (the batch page's first and third number fields), Finish.
     */
    static void twoOf1024MB(final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard) throws Exception {
        try {
            toTheSizes(wizard, "2");
            assertEquals("InputBatchModeInfoPanel", SirNasJobsTest.next(wizard));
            assertEquals("CreateResourcesPanel", SirNasJobsTest.next(wizard));
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    /**
     * The SAN wizard from its category page to the batch page, the free disks chosen: 1024 MB and
     * the given count typed in (the page's first and third number fields), which it returns.
     */
    static java.util.List<com.rennonix.ipsan.console.widget.NumericTextField> toTheSizes(
            final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard, final String count) throws Exception {
        assertEquals("SelDeviceCategoryPanel", SirNasJobsTest.next(wizard));
        SwingUtilities.invokeAndWait(() -> TapeLibraryJobsTest.shownButton(wizard,
                com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.Select_All_text).doClick());
        assertEquals("SelPhysicalResourcesPanel", SirNasJobsTest.next(wizard));
        final java.util.List<com.rennonix.ipsan.console.widget.NumericTextField> f = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (com.rennonix.ipsan.console.widget.NumericTextField t : all(wizard, com.rennonix.ipsan.console.widget.NumericTextField.class))
                if (t.isShowing())
                    f.add(t);
            f.get(0).setText("1024");
            f.get(2).setText(count);
        });
        return f;
    }

    /** Tools > Create SAN Resource on the server's SAN resources, shown behind its category check. */
    static com.rennonix.ipsan.console.wizard.base.WizardDialog sanWizard(final GuiSANBridge guisb) throws Exception {
        final GuiSANResources guisr = sanResources(guisb);
        final com.rennonix.ipsan.console.wizard.CreateSANWizard[] wz = { null };
        SwingUtilities.invokeAndWait(() -> {
            if (guisr.getParent() == null)
                GuiUtil.addChildNodeToTree(guisr, guisb.guilr);
            wz[0] = new com.rennonix.ipsan.console.wizard.CreateSANWizard(frame, guisr);
        });
        assertEquals(0, wz[0].getCreateResourceDataSource().loadDataSource(true));
        return TapeLibraryJobsTest.shownBehindTheCategoryCheck(wz[0]);
    }

    /**
     * The SAN resource wizard with the batch page's count cleared, then Next: the console says what to check and
     * stays on the page; nothing is created.
     */
    @Test
    public void sanResourcesWithoutACountStayOnTheBatchPage() throws Exception {
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = sanWizard(loggedIn());
        try {
            final java.util.List<com.rennonix.ipsan.console.widget.NumericTextField> f = toTheSizes(wizard, "");
            messages.clear();
            assertEquals("InputBatchModeInfoPanel", SirNasJobsTest.next(wizard));
            awaitMessages(1);
            assertEquals(Collections.singletonList(
                    com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.BatchModeInfoValidationMessage), messages);
            assertTrue("still on the batch page", f.get(2).isShowing());
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    /**
     * SAN resources of Direct disks, right behind the check of the server's Direct option (the
     * category page offers it only where licensed): two reserved disks prepared as direct devices,
     * the wizard on the Direct category, the disks selected, Finish: the server makes one
     * resource of each whole disk (CreateResource2_1) and names it, and the disks are offered no more.
     */
    @Test
    public void directResourceTakesTheWholeDisk() throws Exception {
        // a server with reserved disks (the physical resources' configuration)
        final Object config = settings.setProperty("config", PhysicalResourceJobsTest.CONFIG.getAbsolutePath());
        final GuiSANBridge guisb;
        try {
            guisb = loggedIn();
        } finally {
            settings.put("config", config);
        }
        final GuiPhysicalDev[] disks = { PhysicalResourceJobsTest.disk(guisb, "standin-pdev-0000-0000-000000000004"),
                PhysicalResourceJobsTest.disk(guisb, "standin-pdev-0000-0000-000000000005") };
        for (GuiPhysicalDev guipd : disks) {
            messages.clear();
            choose(guipd, GuiPhysicalDev.enlistMI);
            final DiskPreparationDialog prep = shown(DiskPreparationDialog.class);
            SwingUtilities.invokeLater(() -> {
                find(prep, javax.swing.JComboBox.class).setSelectedItem(com.rennonix.ipsan.xmlconfig.XNode.PD_DIRECT_DEVICE);
                prep.theOKButton.doClick();
            });
            awaitClosed(prep);
            awaitMessages(1); // the change reported done
        }
        final GuiSANResources guisr = sanResources(guisb);
        final int before = guisr.xsr.getVirtualDevCount();
        final com.rennonix.ipsan.console.wizard.CreateSANWizard[] wz = { null };
        messages.clear();
        SwingUtilities.invokeAndWait(() -> wz[0] = new com.rennonix.ipsan.console.wizard.CreateSANWizard(frame, guisr));
        TapeLibraryJobsTest.assertNoCategoryLicensedFor(1);
        final com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource ds = wz[0].getCreateResourceDataSource();
        final java.lang.reflect.Field category = com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource.class.getDeclaredField("m_deviceCategory");
        category.setAccessible(true);
        category.setInt(ds, 2);
        assertEquals(0, ds.loadDataSource(true));
        SwingUtilities.invokeLater(() -> {
            wz[0].setDataSource(ds);
            wz[0].createActionPanels();
            wz[0].showWizard(frame, ds.getWizardTitle(), true, new java.awt.Point(40, 40), "WizardResIcon.gif");
        });
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            assertEquals("SelDeviceCategoryPanel", SirNasJobsTest.next(wizard));
            SwingUtilities.invokeAndWait(() -> TapeLibraryJobsTest.shownButton(wizard,
                    com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.Select_All_text).doClick());
            assertEquals("SelPhysicalResourcesPanel", SirNasJobsTest.next(wizard));
            assertEquals("InputBatchModeInfoPanel", SirNasJobsTest.next(wizard));
            assertEquals("CreateResourcesPanel", SirNasJobsTest.next(wizard));
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        guisb.syncXML();
        final java.util.List<Object> made = Collections.list(sanResources(guisb).xsr.enumVirtualDevs());
        made.sort(java.util.Comparator.comparingInt(v -> ((XVirtualDev) v).getID()));
        assertEquals(before + 2, made.size());
        for (int i = 0; i < 2; i++) {
            final XVirtualDev vd = (XVirtualDev) made.get(made.size() - 2 + i);
            assertTrue(vd.getName(), vd.getName().length() > 0);
            assertEquals(disks[i].xpd.getSize() >> 20, vd.getSizeMB());
        }
        assertEquals(0, com.rennonix.ipsan.console.wizard.common.SANResourceUtil.findAvailPDs(guisb.xsb,
                new com.rennonix.ipsan.console.wizard.common.PhysicalDevices(), 2, false));
    }

    /**
     * SAN resources on a 4.0 server (version.major 4), right behind the category check: the wizard's
     * pages, the free disk, two resources of 1024 MB, Finish: the console sends the older call
     * (CreateResource_1); the server creates and names them, and the console's model has them.
     * One deleted (DelVirtualDev_1): a new login shows the other, and the deleted one's
     * space is free again (the used sectors the server view reads).
     */
    @Test
    public void sanResourcesAreCreatedOnA40Server() throws Exception {
        settings.setProperty("version.major", "4");
        try {
            final GuiSANBridge guisb = loggedIn();
            final long before = usedSectors(guisb);
            final GuiSANResources guisr = sanResources(guisb);
            final com.rennonix.ipsan.console.wizard.CreateSANWizard[] wz = { null };
            SwingUtilities.invokeAndWait(() -> wz[0] = new com.rennonix.ipsan.console.wizard.CreateSANWizard(frame, guisr));
            assertEquals(0, wz[0].getCreateResourceDataSource().loadDataSource(true));
            final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = TapeLibraryJobsTest.shownBehindTheCategoryCheck(wz[0]);
            twoOf1024MB(wizard);
            // made by the server: the console's re-sync (GetXML_1) brings them
            assertEquals(4, guisb.xsb.getLogicalResources().getSANResources().getVirtualDevCount());
            final long two = usedSectors(guisb) - before;
            final java.util.List<Object> made = Collections.list(guisb.xsb.getLogicalResources().getSANResources().enumVirtualDevs());
            made.sort(java.util.Comparator.comparingInt(v -> ((XVirtualDev) v).getID()));
            delete(virtualDev(guisb, ((XVirtualDev) made.get(3)).getName()));
            final GuiSANBridge again = loggedInAgain();
            assertEquals(3, again.xsb.getLogicalResources().getSANResources().getVirtualDevCount());
            assertNotNull(again.xsb.getVirtualDev(((XVirtualDev) made.get(2)).getName()));
            assertEquals(before + two / 2, usedSectors(again));
        } finally {
            settings.remove("version.major");
        }
    }

    /**
     * The SAN resource sizing (Resources.configureVirtual) on the stand-in's free disk space: a new
     * resource asked 100 MB larger than all the free space is refused, not silently made as large
     * as the free space.
     */
    @Test
    public void aResourceLargerThanTheFreeSpaceIsRefused() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.wizard.common.PhysicalDevices avail = new com.rennonix.ipsan.console.wizard.common.PhysicalDevices();
        com.rennonix.ipsan.console.wizard.common.SANResourceUtil.findAvailPDs(guisb.xsb, avail, 1, true);
        assertTrue("free space", avail.size() > 0);
        long freeBytes = 0;
        for (Object pd : avail)
            freeBytes += ((com.rennonix.ipsan.console.wizard.common.PhysicalDevice) pd).getSize();
        final com.rennonix.ipsan.console.wizard.common.PhysicalDevices configured = new com.rennonix.ipsan.console.wizard.common.PhysicalDevices();
        assertEquals(1027, com.rennonix.ipsan.console.wizard.common.Resources.configureVirtual(guisb.xsb, avail, configured,
                (freeBytes >> 20) + 100, null, null, null, true));
        assertEquals(0, configured.size());
    }

    /**
     * The SAN resource wizard on its size page, the disks chosen and the sizes filled in: Enter on Cancel and the
     * cancel prompt answered No leave the wizard on its page; the key does not go on to the
     * dialog's default button (Next).
     */
    @Test
    public void refusingTheCancelPromptKeepsTheWizardOnItsPage() throws Exception {
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = sanWizard(loggedIn());
        try {
            toTheSizes(wizard, "2");
            final com.rennonix.ipsan.console.wizard.base.ActionPanel[] page = { null };
            SwingUtilities.invokeAndWait(() -> {
                for (com.rennonix.ipsan.console.wizard.base.ActionPanel p : all(wizard, com.rennonix.ipsan.console.wizard.base.ActionPanel.class))
                    if (p.isShowing())
                        page[0] = p;
            });
            final java.lang.reflect.Field f = com.rennonix.ipsan.console.wizard.base.WizardDialog.class.getDeclaredField("btnCancel");
            f.setAccessible(true);
            final javax.swing.JButton cancel = (javax.swing.JButton) f.get(wizard);
            // straight to the button, as the focus manager passes a key to its focus owner; the
            // user answers No to the prompt
            messages.clear();
            answerNo = true;
            try {
                SwingUtilities.invokeLater(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(cancel,
                        new java.awt.event.KeyEvent(cancel, java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                java.awt.event.KeyEvent.VK_ENTER, '\n')));
                for (int i = 0; i < 200 && messages.isEmpty(); i++)
                    Thread.sleep(100);
                ServerSystemJobsTest.settled();
            } finally {
                answerNo = false;
            }
            assertEquals("cancel prompt", java.util.Collections.singletonList(com.rennonix.ipsan.console.wizard.base.WizardBaseStr.cancel_confirmation_text), messages);
            assertTrue("wizard shown", wizard.isShowing());
            assertEquals(page[0].getClass().getSimpleName(), page[0].isShowing() ? page[0].getClass().getSimpleName() : "left");
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }
}
