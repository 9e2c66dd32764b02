package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.answerYes;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.awaitMessages;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.awaitClosed;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.choose;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.find;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.loggedIn;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.loggedInAgain;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.messages;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.xmlconfig.XStoragePool;

/**
 * Jobs on the server's physical resources (adapters, disks, storage pools), each begun from the
 * popup menu of its tree node as the user begins it, against the storage server stand-in.
 */
public class PhysicalResourceJobsTest {

    /**
     * The stand-in's configuration for these jobs: the configuration of ServerLoginTest's, with
     * the disks in use owned by the server, a third disk claimable and deletable, a fourth
     * reserved, and a fibre-channel adapter in target mode. The stand-in reads it on each call.
     */
    static final java.io.File CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/physical-resources-config.xml");

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
        ServerLoginTest.settings.setProperty("config", CONFIG.getAbsolutePath());
        ServerLoginTest.settings.setProperty("disk.offlineAdapters", "2");
    }

    @AfterClass
    public static void stop() throws Exception { ServerLoginTest.stop(); }

    /**
     * Popup Rescan All Adapters on Physical Resources, the ranges accepted: the console
     * asks the server to scan its SCSI buses (ScanSCSIBus_1), shows the progress and that the
     * rescan succeeded, and closes the progress on its own.
     */
    @Test
    public void rescanAllAdaptersScansTheServersBuses() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        int disks = guisb.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount();
        messages.clear();
        choose(guisb.guipr, GuiPhysicalResources.rescanMI);
        assertTrue(GuiPhysicalResources.rescanMI.isEnabled());
        final GetSCSIAndLunDialog dlg = shown(GetSCSIAndLunDialog.class);
        SwingUtilities.invokeLater(() -> dlg.theOKButton.doClick());
        awaitClosed(dlg);
        TaskProcessDialog progress = shown(TaskProcessDialog.class);
        awaitClosed(progress);
        assertEquals(XmlNodeStr.GuiPhysicalAdapter_RescanSuccessful_text, find(GuiUtil.rescanTaskProcessDlg, javax.swing.JTextArea.class).getText());
        assertEquals(java.util.Collections.emptyList(), messages);
        assertEquals(disks, guisb.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount());
    }

    /** The stand-in's third disk: unused by any virtual device. */
    static final String FREE_DISK = "standin-pdev-0000-0000-000000000003";

    /** The tree node of the server's disk with the given GUID. */
    static GuiPhysicalDev disk(GuiSANBridge guisb, String guid) {
        return (GuiPhysicalDev) guisb.xsb.getPhysicalDevByGuid(guid).getUserObject();
    }

    /** The user confirms the console's "type YES" dialog. */
    static void confirm() throws Exception {
        final ConfirmDialog confirm = shown(ConfirmDialog.class);
        SwingUtilities.invokeLater(() -> {
            confirm.m_confirmTF.setText("YES");
            confirm.theOKButton.doClick();
        });
        awaitClosed(confirm);
    }

    /**
     * Popup Claim on a disk that no server owns, confirmed: the console claims it for this
     * server (ClaimPhysicalDevice_1 with its configuration), reloads the server and reports success.
     */
    @Test
    public void claimOfAForeignDiskSucceeds() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDev guipd = disk(guisb, FREE_DISK);
        messages.clear();
        Global.lastOperation = Global.OP_FAILED;
        choose(guipd, GuiPhysicalDev.claimMI);
        assertTrue(GuiPhysicalDev.claimMI.isEnabled());
        confirm();
        for (int i = 0; i < 200 && Global.lastOperation != Global.OP_SUCCEEDED; i++)
            Thread.sleep(100);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertEquals(java.util.Collections.emptyList(), messages);
    }

    /**
     * Popup Prepare Disk (enlist) on a reserved disk, Virtual Device chosen and confirmed:
     * the console sends the disk's new category with its configuration (ChangeCategory_1) and
     * reports that the category changed. The same on a second reserved disk in the same run (its
     * configuration sent without the first disk's partition table, which the console has not read
     * back): at the next login both disks have the partition table the server gave them.
     */
    @Test
    public void enlistOfAReservedDiskChangesItsCategory() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final java.util.List<String> guids = new java.util.ArrayList<String>();
        for (String reserved : new String[] { "standin-pdev-0000-0000-000000000004", "standin-pdev-0000-0000-000000000005" }) {
            final GuiPhysicalDev guipd = disk(guisb, reserved);
            assertTrue(guipd.xpd.isReserved());
            messages.clear();
            choose(guipd, GuiPhysicalDev.enlistMI);
            assertTrue(GuiPhysicalDev.enlistMI.isVisible() && GuiPhysicalDev.enlistMI.isEnabled());
            final DiskPreparationDialog dlg = shown(DiskPreparationDialog.class);
            SwingUtilities.invokeLater(() -> {
                find(dlg, javax.swing.JComboBox.class).setSelectedItem(com.rennonix.ipsan.xmlconfig.XNode.PD_VIRTUAL_DEVICE);
                dlg.theOKButton.doClick();
            });
            confirm();
            awaitClosed(dlg);
            for (int i = 0; i < 200 && messages.isEmpty(); i++)
                Thread.sleep(100);
            assertEquals(java.util.Collections.singletonList(XmlNodeStr.GuiPhysicalDev_SucceedChangeCategory_text), messages);
            // the disk prepared has the guid the console gave it
            guids.add(guipd.xpd.getGuid());
        }
        final GuiSANBridge again = loggedInAgain();
        for (String guid : guids)
            assertNotNull("the server gave the prepared disk its partition table",
                    again.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDev(guid).getIPStorPartition());
    }

    /**
     * Popup Delete on a disk that no virtual device uses, confirmed: the console saves the
     * configuration without it (SetConfig_1) and drops it from its model and its tree.
     */
    @Test
    public void deleteOfAnUnusedDiskDropsItFromModelAndTree() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDev guipd = disk(guisb, FREE_DISK);
        int disks = guisb.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount();
        messages.clear();
        choose(guipd, GuiPhysicalDev.deleteMI);
        assertTrue(GuiPhysicalDev.deleteMI.isEnabled());
        confirm();
        for (int i = 0; i < 200 && guipd.getParent() != null; i++)
            Thread.sleep(100);
        assertEquals(null, guipd.getParent());
        assertEquals(null, guisb.xsb.getPhysicalDevByGuid(FREE_DISK));
        assertEquals(disks - 1, guisb.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount());
        assertEquals(java.util.Collections.emptyList(), messages);
    }

    /**
     * Popup New Storage Pool on Storage Pools, a name typed in, the offered disks kept: the
     * console saves the configuration with the pool (SetConfig_1) and shows the pool, holding
     * those disks, under Storage Pools. Popup Properties on the pool, one disk taken out: the
     * console sets the pool's properties (SetStoragePoolProperties_1) and the disk leaves the pool.
     * Popup Access Control on the pool, the server's one assistant administrator granted: the console
     * saves the configuration with the pool's access list. Popup Delete on the pool, confirmed: the console saves the configuration without it and puts
     * its disks back under Storage Pools. The stand-in reports no storage-pool option, so the
     * console builds no Storage Pools node: the test begins behind that check, with the node built
     * as GuiPhysicalResources builds it.
     */
    @Test
    public void storagePoolIsCreatedChangedAndDeleted() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        assertEquals("no storage-pool option, no Storage Pools node", null, guisb.guipr.getGuiStoragePools());
        final GuiStoragePools guisps = new GuiStoragePools(guisb.guipr.xpr.getPhysicalDevs());
        SwingUtilities.invokeAndWait(() -> GuiUtil.addChildNodeToTree(guisps, guisb.guipr));
        messages.clear();
        final StoragePoolDialog dlg = newPool(guisps, "standin-pool");
        assertTrue(GuiStoragePools.newMI.isEnabled());
        assertEquals(java.util.Collections.emptyList(), messages);
        XStoragePool xsp = guisb.xsb.getPhysicalResources().getPhysicalDevs().getStoragePool(dlg.m_spPanel.getStoragePool().getID());
        assertEquals("standin-pool", xsp.getName());
        assertEquals(xsp.getID(), guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000001").getPoolID());
        assertEquals(xsp.getID(), guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000002").getPoolID());
        assertEquals(0, guisb.xsb.getPhysicalDevByGuid(FREE_DISK).getPoolID());
        assertEquals(1, guisps.getChildCount() - countDisks(guisps));

        // popup Access Control on the new pool (the user has right-clicked it, so it is selected),
        // the server's assistant administrator granted: saved with the pool's ACL (SetConfig_1)
        final GuiStoragePool guisp = (GuiStoragePool) xsp.getUserObject();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisp));
        choose(guisp, GuiStoragePool.aclMI);
        assertTrue(GuiStoragePool.aclMI.isVisible() && GuiStoragePool.aclMI.isEnabled());
        final ACLManagementDialog acl = shown(ACLManagementDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                com.rennonix.ipsan.console.widget.DataTable users = acl.m_aclPanel.getACLTable();
                assertEquals(1, users.getRowCount());
                assertEquals("admin", users.getValueAt(0, users.getColumnIndex(XmlNodeStr.ACLUserTableColumn_UserName)));
                users.setValueAt(Boolean.TRUE, 0, users.getColumnIndex(XmlNodeStr.ACLUserTableColumn_Selection));
            });
            SwingUtilities.invokeLater(() -> acl.OkButton.doClick());
            awaitClosed(acl);
        } finally {
            SwingUtilities.invokeLater(acl::dispose);
        }
        assertTrue(xsp.getUserACL().getUser("admin") != null);
        assertEquals(java.util.Collections.emptyList(), messages);

        // popup Properties on the new pool, the second disk taken out: saved (SetStoragePoolProperties_1)
        choose(guisp, GuiStoragePool.propMI);
        final StoragePoolPropertiesDialog props = shown(StoragePoolPropertiesDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                com.rennonix.ipsan.console.widget.DataTable table = props.m_spPanel.getStoragePoolTable();
                int pd = table.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PD);
                for (int i = 0; i < table.getRowCount(); i++)
                    if (((com.rennonix.ipsan.xmlconfig.XPhysicalDev) table.getValueExAt(i, pd)).getGuid().endsWith("000000000002"))
                        table.setValueAt(Boolean.FALSE, i, table.getColumnIndex(XmlNodeStr.PhysicalDeviceTableColumn_PDSelected));
            });
            SwingUtilities.invokeLater(() -> props.btnOk.doClick());
            awaitClosed(props);
        } finally {
            SwingUtilities.invokeLater(props::dispose);
        }
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertEquals(xsp.getID(), guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000001").getPoolID());
        assertEquals(0, guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000002").getPoolID());
        assertEquals(java.util.Collections.emptyList(), messages);

        // popup Delete on the new pool, confirmed: saved without it, its disks back under Storage Pools
        answerYes = true;
        try {
            choose(guisp, GuiStoragePool.deleteMI);
            for (int i = 0; i < 200 && guisp.getParent() != null; i++)
                Thread.sleep(100);
        } finally {
            answerYes = false;
        }
        assertEquals(null, guisp.getParent());
        assertEquals(null, guisb.xsb.getPhysicalResources().getPhysicalDevs().getStoragePool(xsp.getID()));
        assertEquals(0, guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000001").getPoolID());
        assertEquals(guisps.getChildCount(), countDisks(guisps));
        assertEquals(java.util.Collections.singletonList(
                Util.formatMessage(XmlNodeStr.DelStoragePoolConfirmation_text, "standin-pool", "\t")), messages);
    }

    /** Popup New Storage Pool on the node, the name typed in, the offered disks kept, OK. */
    static StoragePoolDialog newPool(GuiStoragePools guisps, String name) throws Exception {
        choose(guisps, GuiStoragePools.newMI);
        final StoragePoolDialog dlg = shown(StoragePoolDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                dlg.m_spPanel.getStoragePoolTextField().setText(name);
                dlg.OkButton.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        return dlg;
    }

    /**
     * A pool of two disks: popup New Storage Pool, a name typed in, the two offered disks
     * kept; popup Delete on the pool, confirmed: both disks go back under Storage Pools.
     */
    @Test
    public void deleteOfAPoolOfTwoDisksPutsBothBack() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiStoragePools guisps = new GuiStoragePools(guisb.guipr.xpr.getPhysicalDevs());
        SwingUtilities.invokeAndWait(() -> GuiUtil.addChildNodeToTree(guisps, guisb.guipr));
        final GuiStoragePool guisp = (GuiStoragePool) newPool(guisps, "pair-pool").m_spPanel.getStoragePool().getUserObject();
        assertEquals(2, countDisks(guisp));
        final javax.swing.tree.TreeNode first = guisp.getChildAt(0), second = guisp.getChildAt(1);
        answerYes = true;
        try {
            choose(guisp, GuiStoragePool.deleteMI);
            for (int i = 0; i < 200 && guisp.getParent() != null; i++)
                Thread.sleep(100);
        } finally {
            answerYes = false;
        }
        assertEquals(null, guisp.getParent());
        SwingUtilities.invokeAndWait(() -> { }); // the disks go back in a later event
        assertEquals(guisps, first.getParent());
        assertEquals(guisps, second.getParent());
    }

    /**
     * Popup Properties on a new storage pool, only its ACL tab changed (the server's assistant
     * administrator granted), OK: the console saves the pool's access list, sets the pool's
     * properties once (SetStoragePoolProperties_1) and reports no error.
     */
    @Test
    public void storagePoolAclTabAloneIsSavedOnce() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiStoragePools guisps = new GuiStoragePools(guisb.guipr.xpr.getPhysicalDevs());
        SwingUtilities.invokeAndWait(() -> GuiUtil.addChildNodeToTree(guisps, guisb.guipr));
        final int id = newPool(guisps, "acl-pool").m_spPanel.getStoragePool().getID();
        final GuiStoragePool guisp = (GuiStoragePool) guisb.xsb.getPhysicalResources().getPhysicalDevs().getStoragePool(id).getUserObject();
        messages.clear();
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream seen = ServerAdminJobsTest.capture();
        try {
            choose(guisp, GuiStoragePool.propMI);
            final StoragePoolPropertiesDialog props = shown(StoragePoolPropertiesDialog.class);
            try {
                SwingUtilities.invokeAndWait(() -> {
                    com.rennonix.ipsan.console.widget.DataTable users = props.m_aclPanel.getACLTable();
                    users.setValueAt(Boolean.TRUE, 0, users.getColumnIndex(XmlNodeStr.ACLUserTableColumn_Selection));
                });
                SwingUtilities.invokeLater(() -> props.btnOk.doClick());
                awaitClosed(props);
            } finally {
                SwingUtilities.invokeLater(props::dispose);
            }
        } finally {
            System.setOut(out);
        }
        assertEquals(java.util.Collections.emptyList(), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertTrue(guisb.xsb.getPhysicalResources().getPhysicalDevs().getStoragePool(id).getUserACL().getUser("admin") != null);
        String calls;
        synchronized (seen) {
            calls = seen.toString();
        }
        assertEquals(2, calls.split("SetStoragePoolProperties_1 ").length);
    }

    /**
     * A storage pool's SCSI Devices tab (the table without the pool column) on the stand-in, which
     * reports no storage-pool option: each disk's row and the totals row fill all seven columns.
     */
    @Test
    public void storagePoolDevicesTabListsTheDisks() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.console.view.PhysicalDeviceTabPanel tab = new com.rennonix.ipsan.console.view.PhysicalDeviceTabPanel(false);
        final com.rennonix.ipsan.console.widget.FSAbstractTableModel[] model = new com.rennonix.ipsan.console.widget.FSAbstractTableModel[1];
        SwingUtilities.invokeAndWait(() -> {
            tab.create();
            tab.load(guisb.guipr);
            model[0] = (com.rennonix.ipsan.console.widget.FSAbstractTableModel) ServerSystemJobsTest.field(tab, "m_pdModel");
            model[0].reload();
        });
        assertEquals(7, model[0].getColumnCount());
        assertTrue(model[0].getRowCount() > 2);
        assertNotNull(model[0].getValueAt(model[0].getRowCount() - 1, 6));
    }

    static int countDisks(GuiNode node) {
        int n = 0;
        for (int i = 0; i < node.getChildCount(); i++)
            if (node.getChildAt(i) instanceof GuiPhysicalDev)
                n++;
        return n;
    }

    /** The tree node of the server's (only) adapter. */
    static GuiPhysicalAdapter adapter(GuiSANBridge guisb) {
        return (GuiPhysicalAdapter) guisb.guipr.xpr.getPhysicalAdapter(0).getUserObject();
    }

    /**
     * Popup Switch to Initiator Mode on a fibre-channel port in target mode: the console
     * sends the port's new mode with its configuration (SetServerWWPNMode_1), shows the progress,
     * and keeps the port in initiator mode.
     */
    @Test
    public void switchToInitiatorModeSendsThePortsNewMode() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalAdapter guipa = adapter(guisb);
        assertTrue(guipa.xpa.isTargetModeEnabled());
        messages.clear();
        choose(guipa, GuiPhysicalAdapter.switchToInitiatorModeMI);
        assertTrue(GuiPhysicalAdapter.switchToInitiatorModeMI.isVisible());
        awaitClosed(shown(TaskProcessDialog.class));
        assertTrue(guipa.xpa.isTargetModeDisabled());
        assertEquals(java.util.Collections.emptyList(), messages);
    }

    /**
     * Physical Resources and an initiator port offer Spoof WWPN (and the port Unspoof WWPN);
     * popup Unspoof WWPN on the port: the console saves the configuration with the port's WWPN no
     * longer spoofed (SetConfig_1) and says that the server must restart for it.
     */
    @Test
    public void unspoofOfAnInitiatorPortIsSaved() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) guisb.guipr.xpr.getPhysicalAdapter(1).getUserObject();
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(java.util.Arrays.asList(guisb.guipr.getPopupMenuItemList()).contains(GuiPhysicalResources.spoofMI));
            assertTrue(GuiPhysicalResources.spoofMI.isVisible() && GuiPhysicalResources.spoofMI.isEnabled());
            assertTrue(java.util.Arrays.asList(guipa.getPopupMenuItemList()).containsAll(
                    java.util.Arrays.asList(GuiPhysicalAdapter.spoofMI, GuiPhysicalAdapter.UnspoofMI)));
            assertTrue(GuiPhysicalAdapter.UnspoofMI.isVisible() && GuiPhysicalAdapter.UnspoofMI.isEnabled());
        });
        messages.clear();
        choose(guipa, GuiPhysicalAdapter.UnspoofMI);
        awaitMessages(1);
        assertEquals(java.util.Collections.singletonList(XmlNodeStr.restartIPStorServer4SpoofWWPN_text), messages);
        assertEquals("0000000000000000", guipa.xpa.getSpoofWWPN());
    }

    /**
     * Popup Properties on a disk seen at two SCSI addresses, Update SCSI Alias, the second
     * address moved up and OK: the console sends the new order with its configuration
     * (SetSCSIAlias_1), says that the server must restart for it, and takes the moved address as
     * the disk's own.
     */
    @Test
    public void scsiAliasOrderIsSetFromTheDevicesProperties() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDev guipd = disk(guisb, "standin-pdev-0000-0000-000000000002");
        messages.clear();
        choose(guipd, GuiPhysicalDev.propertiesMI);
        final PhysicalDevPropertiesDialog props = shown(PhysicalDevPropertiesDialog.class);
        try {
            SwingUtilities.invokeLater(() -> props.btnSCSIAlias.doClick());
            final UpdateSCSIAliasDialog dlg = shown(UpdateSCSIAliasDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(2, dlg.m_tableSCSIs.getRowCount());
                dlg.m_tableSCSIs.setRowSelectionInterval(1, 1);
                dlg.btnUp.doClick();
            });
            SwingUtilities.invokeLater(() -> dlg.btnOk.doClick());
            awaitMessages(1);
            awaitClosed(dlg);
            SwingUtilities.invokeLater(() -> props.btnCancel.doClick());
            awaitClosed(props);
        } finally {
            SwingUtilities.invokeLater(props::dispose);
        }
        assertEquals(java.util.Collections.singletonList(XmlNodeStr.RestartIPStorForSCSIAliasInfo_text), messages);
        assertEquals(1, guipd.xpd.getSCSIAddress().getAdapter());
    }

    /**
     * Unbind SCSI Alias on a disk seen at two SCSI addresses, run from the code behind its
     * popup item (hidden for this disk on the stand-in): with no alias ticked OK is off, so no
     * empty unbind can be sent.
     */
    @Test
    public void unbindSCSIAliasStartsWithOkOff() throws Exception {
        final GuiPhysicalDev guipd = disk(loggedIn(), "standin-pdev-0000-0000-000000000002");
        SwingUtilities.invokeLater(() -> guipd.unbind());
        final UnbindSCSIAliasDialog dlg = shown(UnbindSCSIAliasDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> assertFalse("OK off with nothing ticked", dlg.OkButton.isEnabled()));
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * Popup Create Disk on Block Devices: the dialog lists the partitions of the server's
     * block devices; the free one chosen and OK: the console sends the create
     * (BKSCCreateBlockDisk_1) at the SCSI address it offers, and after the re-sync the new block
     * disk is in the server's model. The stand-in reports no block-device option, so the console
     * builds no Block Devices node (and files no block disk in the tree, hence its message that
     * the disk is not refreshed): the test begins behind that check, with the node built as
     * GuiPhysicalDevs builds it.
     */
    @Test
    public void createBlockDiskPutsTheNewDiskInTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDevs guipds = guisb.guipr.getGuiPhysicalDevs();
        assertEquals("no block-device option, no Block Devices node", null, guipds.guiblock);
        final GuiPhysicalDevCategory guiblock = new GuiPhysicalDevCategory(guipds.xpds, "block");
        SwingUtilities.invokeAndWait(() -> GuiUtil.addChildNodeToTree(guiblock, guipds, false, false));
        messages.clear();
        choose(guiblock, GuiPhysicalDevCategory.createDiskMI);
        assertTrue(GuiPhysicalDevCategory.createDiskMI.isVisible());
        final CreateBlockDiskDialog dlg = shown(CreateBlockDiskDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(2, dlg.m_deviceList.size());
                dlg.setSelectedRowByName("/dev/sdb1");
            });
            SwingUtilities.invokeLater(() -> dlg.OkButton.doClick());
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(java.util.Collections.singletonList(XmlNodeStr.CreateBlockDiskError_text + " " + dlg.getLocalError(1093, 0, 0)), messages);
        com.rennonix.ipsan.xmlconfig.XPhysicalDev xpd = guisb.xsb.getPhysicalResources().getPhysicalDevs()
                .getPhysicalDevByBlockDeviceTypeAndSL("block", 0, 0);
        assertEquals("/dev/sdb1", xpd.getName());
        assertEquals("/dev/sdb1", guisb.xsb.getPhysicalResources().getBlockDevices().getBlockDevice("/dev/sdb1").getDevName());
        // a configuration write (SetConfig_1: the console leaves out the SCSI address's zeros and
        // writes the inquiry string as text), then the re-sync: the server's dynamic part still
        // finds the new disk online, with the inquiry string the server gave it
        assertEquals(0, GuiUtil.saveServerConfiguration(guisb, true, false, null, null));
        guisb.syncXML();
        xpd = guisb.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevByBlockDeviceTypeAndSL("block", 0, 0);
        assertTrue(xpd.isOnline());
        assertEquals("STANDIN BLOCK DISK", xpd.getModel().replaceAll(" +", " ").trim());
    }

    /**
     * The stand-in reports the third adapter offline (the dynamic part of the
     * configuration); popup Delete on it: the console saves the configuration without it
     * (SetConfig_1) and drops it from its model and its tree.
     */
    @Test
    public void deleteOfAnOfflineAdapterDropsIt() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) guisb.guipr.xpr.getPhysicalAdapter(2).getUserObject();
        assertTrue(guipa.xpa.isOffline() && adapter(guisb).xpa.isOnline());
        messages.clear();
        choose(guipa, GuiPhysicalAdapter.deleteMI);
        assertTrue(GuiPhysicalAdapter.deleteMI.isVisible());
        for (int i = 0; i < 200 && guipa.getParent() != null; i++)
            Thread.sleep(100);
        assertEquals(null, guipa.getParent());
        assertEquals(null, guisb.guipr.xpr.getPhysicalAdapter(2));
        assertEquals(java.util.Collections.emptyList(), messages);
    }

    /**
     * Target Port Binding on the initiator port, as Tools starts it: the wizard lists the
     * target port the server's port mappings give that port (GetAllPortMappings_1); the binding
     * made persistent, Next to the end and Finish: the console sends the binding (SetPersistentBinding_1), keeps it on the port
     * and says that the server must reboot for it. The stand-in reports no target-port binding
     * option, so the port's popup hides the item: the test begins behind that check.
     */
    @Test
    public void targetPortBindingOfAnInitiatorIsSaved() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalAdapter guipa = (GuiPhysicalAdapter) guisb.guipr.xpr.getPhysicalAdapter(1).getUserObject();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guipa));
        SwingUtilities.invokeLater(() -> Global.actions.getAction("Tools.FCTargetPortBindingWizard")
                .actionPerformed(new java.awt.event.ActionEvent(ServerLoginTest.frame, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
        final com.rennonix.ipsan.console.wizard.base.WizardDialog wizard = shown(com.rennonix.ipsan.console.wizard.base.WizardDialog.class);
        try {
            for (int page = 0; page < 10; page++) {
                javax.swing.AbstractButton fin = ServerLoginTest.button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnFinish_text);
                if (fin != null && fin.isShowing() && fin.isEnabled())
                    break;
                SwingUtilities.invokeAndWait(() -> {
                    // the port's target ports are to be bound persistently
                    javax.swing.AbstractButton persistent = ServerLoginTest.button(wizard,
                            com.rennonix.ipsan.console.wizard.fcbinding.FCTargetPortBindingStr.chkboxPersistentBinding);
                    if (persistent != null && persistent.isShowing() && !persistent.isSelected())
                        persistent.doClick();
                    ServerLoginTest.button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text).doClick();
                });
            }
            SwingUtilities.invokeLater(() -> ServerLoginTest.button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnFinish_text).doClick());
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        awaitMessages(1);
        assertEquals(java.util.Collections.singletonList(
                com.rennonix.ipsan.console.wizard.fcbinding.FCTargetPortBindingStr.rebootIPStorServer_text), messages);
        assertTrue(guipa.xpa.hasPersistentBinding());
    }

    /**
     * Popup Test Throughput on an online disk, the notice accepted: the console's test
     * dialog runs each test (DiskThroughput2_1), reports the test done, and shows the disk's
     * throughput tab with the figures the server measured (the stand-in's settings: 120 MB/s, in hundredths).
     */
    @Test
    public void throughputTestShowsTheServersFigures() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDev guipd = disk(guisb, "standin-pdev-0000-0000-000000000001");
        messages.clear();
        ServerLoginTest.answerFirstOption = true;
        try {
            choose(guipd, GuiPhysicalDev.testMI);
            assertTrue(GuiPhysicalDev.testMI.isEnabled());
            awaitClosed(shown(ThroughputTaskProcessDlg.class));
        } finally {
            ServerLoginTest.answerFirstOption = false;
        }
        assertEquals(java.util.Arrays.asList(XmlNodeStr.TestDiskThroughput_information_text, XmlNodeStr.GuiPhysicalDev_Throughput_Result_text), messages);
        // the console takes the measured configuration on its next refresh of the server
        com.rennonix.ipsan.xmlconfig.XInfoItem seq = null;
        for (int i = 0; i < 200 && seq == null; i++, Thread.sleep(100)) {
            com.rennonix.ipsan.xmlconfig.XPhysicalDev xpd = guisb.xsb.getPhysicalDevByGuid("standin-pdev-0000-0000-000000000001");
            seq = xpd == null ? null : xpd.getInfoItem("seqByteReadBegin");
        }
        assertEquals("in hundredths, as the tab reads it", "12000", seq.getValue());
    }

    /**
     * Popup Test Throughput on a disk of 4096-byte sectors, the notice accepted: the byte tests
     * pass and the server refuses the first I/O test (512-byte transfers); the console reports the
     * failure, not the test done.
     */
    @Test
    public void throughputTestReportsALaterTestsFailure() throws Exception {
        java.io.File config = java.io.File.createTempFile("physical-4k", ".xml");
        config.deleteOnExit();
        java.nio.file.Files.write(config.toPath(), new String(java.nio.file.Files.readAllBytes(CONFIG.toPath()), "UTF-8")
                .replaceFirst("sectorSize=\"512\"", "sectorSize=\"4096\"").getBytes("UTF-8"));
        ServerLoginTest.settings.setProperty("config", config.getAbsolutePath());
        try {
            final GuiPhysicalDev guipd = disk(loggedIn(), "standin-pdev-0000-0000-000000000001");
            messages.clear();
            ServerLoginTest.answerFirstOption = true;
            try {
                choose(guipd, GuiPhysicalDev.testMI);
                awaitClosed(shown(ThroughputTaskProcessDlg.class));
            } finally {
                ServerLoginTest.answerFirstOption = false;
            }
        } finally {
            ServerLoginTest.settings.setProperty("config", CONFIG.getAbsolutePath());
        }
        assertEquals(2, messages.size());
        assertEquals(XmlNodeStr.TestDiskThroughput_information_text, messages.get(0));
        assertFalse(messages.contains(XmlNodeStr.GuiPhysicalDev_Throughput_Result_text));
    }

    /**
     * A SAN resource policy of the server, in the console's model, with TimeMark (at most 20
     * TimeMarks) and backup (a 2-hour duration) enabled.
     */
    static com.rennonix.ipsan.xmlconfig.XResourcePolicy policy(GuiSANBridge guisb) {
        com.rennonix.ipsan.xmlconfig.XResourcePolicy xrp = new com.rennonix.ipsan.xmlconfig.XResourcePolicy();
        xrp.setType(1);
        xrp.setName("standin-policy");
        xrp.setSourceAllocation(new com.rennonix.ipsan.xmlconfig.XSourceAllocation());
        com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy xtmp = new com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy();
        xtmp.setMaxTimeMarkCount(20);
        xrp.setEnableTimeMark(true);
        xrp.setTimeMarkPolicy(xtmp);
        com.rennonix.ipsan.xmlconfig.XBackupPolicy xbkp = new com.rennonix.ipsan.xmlconfig.XBackupPolicy();
        xbkp.setDuration(2);
        xrp.setEnableBackup(true);
        xrp.setBackupPolicy(xbkp);
        guisb.xsb.getResourcePolicies().addResourcePolicy(xrp);
        return xrp;
    }

    /**
     * The policy's Properties (its data source as PolicyPropertiesDialog builds it), TimeMark
     * Setting, OK without a change: the policy keeps its maximum TimeMark count.
     */
    @Test
    public void policyTimeMarkSettingKeepsTheMaximumCount() throws Exception {
        final com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource ds =
                new com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource(policy(loggedIn()));
        final java.awt.Dialog[] dlg = new java.awt.Dialog[1];
        SwingUtilities.invokeAndWait(() -> dlg[0] = new com.rennonix.ipsan.console.wizard.resourcepolicy.TimeMarkSettingDialog(
                new javax.swing.JDialog(ServerLoginTest.frame), ds));
        SwingUtilities.invokeLater(dlg[0]::show);
        shown(com.rennonix.ipsan.console.wizard.resourcepolicy.TimeMarkSettingDialog.class);
        SwingUtilities.invokeLater(() -> ServerLoginTest.button(dlg[0], com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick());
        awaitClosed(dlg[0]);
        assertEquals(20, ds.getMaxTimeMarkCount());
    }

    /**
     * A NAS policy on the QFS file system with one metadata drive, its Properties (its data source
     * as PolicyPropertiesDialog builds it): the summary that OK confirms lists the drive, and the
     * save keeps the policy's one drive.
     */
    @Test
    public void qfsPolicyPropertiesListAndKeepItsMetadataDrive() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final com.rennonix.ipsan.xmlconfig.XResourcePolicy xrp = new com.rennonix.ipsan.xmlconfig.XResourcePolicy();
        xrp.setType(2);
        xrp.setName("standin-qfs-policy");
        xrp.setSourceAllocation(primary());
        xrp.setFileSystem(new com.rennonix.ipsan.xmlconfig.XQFSFileSystem());
        com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation drive = new com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation();
        drive.setNumber(1);
        drive.setSourceAllocation(primary());
        xrp.addMetaDriveAllocation(drive);
        guisb.xsb.getResourcePolicies().addResourcePolicy(xrp);
        final com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource ds =
                new com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource(xrp);
        assertTrue(ds.getConfigInfo().contains(Util.formatMessage(
                com.rennonix.ipsan.console.wizard.resourcepolicy.ResourcePolicyStr.MetaDriveAllocInfo_text, "1", "\t")));
        assertEquals(0, ds.updateResourcePolicy(new javax.swing.JDialog(ServerLoginTest.frame)));
        assertEquals(1, xrp.getMetaDriveAllocationCount());
    }

    /** A source allocation on any device, as a policy's and a metadata drive's. */
    static com.rennonix.ipsan.xmlconfig.XSourceAllocation primary() {
        com.rennonix.ipsan.xmlconfig.XAllocationPolicy xap = new com.rennonix.ipsan.xmlconfig.XAllocationPolicy();
        xap.setType(1);
        xap.setUseAnyDevice(true);
        com.rennonix.ipsan.xmlconfig.XSourceAllocation xsa = new com.rennonix.ipsan.xmlconfig.XSourceAllocation();
        xsa.addAllocationPolicy(xap);
        return xsa;
    }

    /**
     * The policy's Properties (its data source as PolicyPropertiesDialog builds it), Backup
     * Setting, the duration's unit changed to minutes on the second tab, OK: the policy's
     * duration is in minutes.
     */
    @Test
    public void policyBackupSettingKeepsTheChosenDurationUnit() throws Exception {
        final com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource ds =
                new com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource(policy(loggedIn()));
        final java.awt.Dialog[] dlg = new java.awt.Dialog[1];
        SwingUtilities.invokeAndWait(() -> dlg[0] = new com.rennonix.ipsan.console.wizard.resourcepolicy.BackupSettingDialog(
                new javax.swing.JDialog(ServerLoginTest.frame), ds));
        SwingUtilities.invokeLater(dlg[0]::show);
        shown(com.rennonix.ipsan.console.wizard.resourcepolicy.BackupSettingDialog.class);
        SwingUtilities.invokeAndWait(() -> find((java.awt.Container) ServerSystemJobsTest.field(dlg[0], "m_setPolicyContPanel"),
                javax.swing.JComboBox.class).setSelectedItem(com.rennonix.ipsan.console.util.CommonStr.Minute_text));
        SwingUtilities.invokeLater(() -> ServerLoginTest.button(dlg[0], com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick());
        awaitClosed(dlg[0]);
        assertEquals("minutes", 0, ds.getDurationUnit());
    }
}
