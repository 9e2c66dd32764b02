package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.LogicalResourceJobsTest.all;
import static com.rennonix.ipsan.console.xmlnode.LogicalResourceJobsTest.sanResources;
import static com.rennonix.ipsan.console.xmlnode.LogicalResourceJobsTest.virtualDev;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.base.WizardDialog;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

/**
 * Jobs on snapshot resources, TimeMarks, backup and snapshot groups, against the storage server
 * stand-in with its own configuration (snapshot-config.xml: vdev-one without a snapshot resource,
 * vdev-two with one and TimeMark enabled, vdev-three with one and no TimeMark, free space on a
 * disk at LUN 5). The SAN resources node is reached behind the NAS-only check as
 * LogicalResourceJobsTest does.
 */
public class SnapshotJobsTest {

    static final java.io.File CONFIG = new java.io.File(
            "src/test/resources/com/rennonix/ipsan/console/xmlnode/snapshot-config.xml");

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
        ServerLoginTest.settings.setProperty("config", CONFIG.getAbsolutePath());
    }

    @AfterClass
    public static void stop() throws Exception { ServerLoginTest.stop(); }

    /** Waits until the handler has counted its operation as succeeded or failed. */
    static void awaitOperation() throws Exception {
        for (int i = 0; i < 100 && Global.lastOperation == Global.OP_CANCELED; i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Types YES into the console's confirmation and clicks OK. */
    static void confirm() throws Exception {
        final ConfirmDialog dlg = shown(ConfirmDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            all(dlg, JTextField.class).get(0).setText("YES");
            dlg.theOKButton.doClick();
        });
        awaitClosed(dlg);
    }

    /** Cancels the wizard (closes its window as the user would) and waits until it is gone. */
    static void cancel(final WizardDialog wizard) throws Exception {
        SwingUtilities.invokeLater(wizard::dispose);
        awaitClosed(wizard);
    }


    /**
     * Takes the wizard to its end as a user accepting each page's defaults would: Next on each
     * page, then Finish. Returns the pages passed, by class name.
     */
    static java.util.List<String> drive(final WizardDialog wizard) throws Exception {
        java.util.List<String> pages = new java.util.ArrayList<String>();
        for (int step = 0; step < 15 && wizard.isShowing(); step++) {
            String page = null;
            for (com.rennonix.ipsan.console.wizard.base.ActionPanel p : all(wizard, com.rennonix.ipsan.console.wizard.base.ActionPanel.class))
                if (p.isShowing())
                    page = p.getClass().getSimpleName();
            pages.add(page);
            javax.swing.AbstractButton next = button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnFinish_text);
            if (next == null || !next.isShowing())
                next = button(wizard, com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text);
            if (next == null || !next.isEnabled()) {
                pages.add("stuck");
                break;
            }
            final javax.swing.AbstractButton b = next;
            SwingUtilities.invokeLater(b::doClick);
            for (int i = 0; i < 30 && wizard.isShowing(); i++)
                Thread.sleep(100);
        }
        return pages;
    }

    /**
     * Popup Snapshot Resource > Create on a virtual device without one, the wizard's pages
     * taken with their defaults and Finish: the console finds free space on the unused disk,
     * creates the resource (AddVirtualDev_1, SetConfig_1), closes the wizard and keeps the new
     * snapshot resource on the device in its model.
     */
    @Test
    public void createSnapshotResourceAddsItToTheDevice() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-one");
        assertNull(guivd.xvd.getSnapshotResource());
        messages.clear();
        choose(guivd, GuiVirtualDev.createSnapshotResMI);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            assertTrue(GuiVirtualDev.createSnapshotResMI.isVisible());
            drive(wizard);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guivd.xvd.isSnapshotEnabled());
        assertNotNull(guivd.xvd.getSnapshotResource());
        assertTrue(guivd.xvd.getSnapshotResource().isSnapshotResource());
    }

    /**
     * Popup Snapshot Resource > Delete on a virtual device without TimeMark, YES typed
     * into the confirmation: the console deletes it (DelVirtualDev_1) and drops it from its model.
     */
    @Test
    public void deleteSnapshotResourceDropsItFromTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-three");
        assertNotNull(guivd.xvd.getSnapshotResource());
        messages.clear();
        choose(guivd, GuiVirtualDev.deleteSnapshotResMI);
        confirm();
        awaitOperation();
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertTrue(GuiVirtualDev.deleteSnapshotResMI.isVisible());
        assertEquals(Collections.emptyList(), messages);
        assertFalse(guivd.xvd.isSnapshotEnabled());
        assertNull(guivd.xvd.getSnapshotResource());
        assertNull(guisb.xsb.getVirtualDev(5));
    }

    /**
     * Delete on the snapshot resource of a device with TimeMark enabled is refused with
     * the console's error; the resource stays.
     */
    @Test
    public void deleteSnapshotResourceIsRefusedWhileTimeMarkIsEnabled() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-two");
        messages.clear();
        choose(guivd, GuiVirtualDev.deleteSnapshotResMI);
        awaitMessages(1);
        assertEquals(Collections.singletonList(XmlNodeStr.DelError_TimeMarkEnabled_text), messages);
        assertNotNull(guivd.xvd.getSnapshotResource());
    }

    /**
     * Popup TimeMark > Enable on the selected device with a snapshot resource, the
     * wizard's schedule taken as offered and Finish: the console enables TimeMark
     * (EnableTimeMark_1), closes the wizard and keeps TimeMark on, with its policy, in its model.
     */
    @Test
    public void enableTimeMarkTurnsItOn() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-three");
        messages.clear();
        // the popup is on the selected node
        SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guivd);
        choose(guivd, GuiVirtualDev.enableTimeMarkMI);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            drive(wizard);
            awaitClosed(wizard);
            // the schedule page names the resource, as the batch wizard's does
            assertEquals("TimeMark Schedule: SAN Resource", all(wizard, com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel.class).get(0).getHeading());
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guivd.xvd.isTimemarkEnabled());
        assertNotNull(guivd.xvd.getTimeMarkPolicy());
    }

    /**
     * Popup TimeMark > Disable, YES typed into the confirmation: the console disables it
     * (DisableTimeMark_1), reports its success and keeps TimeMark off in its model.
     */
    @Test
    public void disableTimeMarkTurnsItOff() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-two");
        messages.clear();
        choose(guivd, GuiVirtualDev.disableTimeMarkMI);
        confirm();
        awaitMessages(1);
        awaitOperation();
        assertTrue(GuiVirtualDev.disableTimeMarkMI.isVisible());
        assertEquals(Collections.singletonList(XmlNodeStr.DisableTimemark_Successful_text), messages);
        assertFalse(guivd.xvd.isTimemarkEnabled());
    }

    /**
     * Popup TimeMark > Create, a comment typed in, OK: the console takes the TimeMark
     * (CreateTimeMark_1), closes the dialog and counts the operation as succeeded; the server
     * lists it with its comment (GetTimeMarkInfo_1), and still lists every TimeMark after the
     * console's next configuration write.
     */
    @Test
    public void takeTimeMarkNowSucceeds() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-two");
        messages.clear();
        choose(guivd, GuiVirtualDev.createTimeMarkMI);
        final CreateTimeMarkDialog dlg = shown(CreateTimeMarkDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                dlg.txtFldComment.setText("before upgrade");
                dlg.okButton.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        boolean listed = false;
        for (Object tm : GuiUtil.getTimeMarkInfo(guisb, guivd.xvd.getID()))
            listed |= "before upgrade".equals(new String(((com.rennonix.ipsan.rpc.TimeMarkInfo) tm).comment));
        assertTrue("the server lists the new TimeMark", listed);
        // a configuration write, which carries no TimeMarks: popup TimeMark > Properties, OK (UpdateTimeMarkPolicy_1)
        choose(guivd, GuiVirtualDev.editTimeMarkPolicyMI);
        final com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog policy = shown(com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog.class);
        try {
            SwingUtilities.invokeLater(() -> button(policy, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick());
            awaitClosed(policy);
        } finally {
            SwingUtilities.invokeLater(policy::dispose);
        }
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertEquals("the configuration's two and the new one still listed", 3, listedTimeMarks(guivd));
    }

    /** The device's TimeMarks as the Delete TimeMark dialog lists them; Cancel closes it. */
    static int listedTimeMarks(GuiVirtualDev guivd) throws Exception {
        choose(guivd, GuiVirtualDev.deleteTimeMarkMI);
        final DeleteTimeMarkDialog dlg = shown(DeleteTimeMarkDialog.class);
        try {
            // read on the event thread that built the dialog
            final int[] rows = { 0 };
            final boolean[] enabled = { false };
            SwingUtilities.invokeAndWait(() -> {
                rows[0] = dlg.table4Timemarks.getRowCount();
                enabled[0] = dlg.deleteButton.isEnabled();
            });
            assertEquals(rows[0] > 0, enabled[0]);
            SwingUtilities.invokeLater(dlg.cancelButton::doClick);
            awaitClosed(dlg);
            return rows[0];
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * Popup TimeMark > Delete: the console lists the device's TimeMarks the server holds
     * (GetTimeMarkInfo_1), the first selected; Delete and YES typed into the confirmation: the
     * console deletes it (DeleteTimeMark_1) and the server lists one TimeMark less.
     */
    @Test
    public void deleteTimeMarkDeletesTheSelectedTimeMark() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-two");
        messages.clear();
        int before = listedTimeMarks(guivd);
        assertTrue("the configuration's TimeMarks listed", before >= 2);
        choose(guivd, GuiVirtualDev.deleteTimeMarkMI);
        final DeleteTimeMarkDialog dlg = shown(DeleteTimeMarkDialog.class);
        try {
            assertEquals(0, dlg.table4Timemarks.getSelectedRow());
            SwingUtilities.invokeLater(dlg.deleteButton::doClick);
            confirm();
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Global.OP_SUCCEEDED, Global.lastOperation);
        assertEquals(Collections.emptyList(), messages);
        assertEquals(before - 1, listedTimeMarks(guivd));
    }

    /**
     * Popup Backup > Enable on a device with a snapshot resource: the server enforces its
     * licences and holds no backup licence, so the console shows its licence error, opens no
     * wizard and leaves backup off.
     */
    @Test
    public void enableBackupIsRefusedWithoutALicence() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-three");
        messages.clear();
        choose(guivd, GuiVirtualDev.backupEnableMI);
        for (int i = 0; i < 100 && messages.isEmpty(); i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(XmlNodeStr.License4_NoLicense,
                License4.getOptionStrForV2(0x20), "\t")), messages);
        assertNoWizard();
        assertFalse(guivd.xvd.getBackupEnabled());
    }

    /**
     * Behind that licence check (the item's handler opens the wizard): the Enable Backup
     * wizard's pages taken with their defaults (the default raw device name) to Finish: the
     * configuration sent with the enable (EnableBackup_1) carries the name, and the server keeps it.
     */
    @Test
    public void enableBackupSendsTheRawDeviceName() throws Exception {
        final GuiVirtualDev guivd = virtualDev(loggedIn(), "vdev-three");
        SwingUtilities.invokeLater(guivd::backupEnable);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            drive(wizard);
            assertEquals("Backup Policy: SAN Resource", all(wizard, com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel.class).get(0).getHeading());
            // the summary of the last page, as the Backup tab reads the policy
            final String summary = ((javax.swing.JTextArea) ServerSystemJobsTest.field(all(wizard,
                    com.rennonix.ipsan.console.wizard.backup.EnableBackupPanel.class).get(0), "txtAreaConfigInfo")).getText();
            assertTrue(summary, summary.matches("(?s).*\nClose snapshot after: \\d+ minutes\nDuration: Disabled\n.*"));
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(com.rennonix.ipsan.xmlconfig.XmlUtil.getDefaultRawDeviceName(guivd.xvd.getID()), virtualDev(loggedInAgain(), "vdev-three").xvd.getRawDevice());
    }

    /**
     * The Enable Backup wizard of vdev-three, its pages taken with their defaults, while vdev-one,
     * its backup off, keeps the raw device name that is vdev-three's default (as Disable Backup of
     * several resources leaves a device's name, for its next Enable Backup): the raw device page
     * refuses the name as one in use.
     */
    @Test
    public void enableBackupRefusesTheRawDeviceNameOfADeviceWithBackupOff() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-three");
        virtualDev(guisb, "vdev-one").xvd.setRawDevice(com.rennonix.ipsan.xmlconfig.XmlUtil.getDefaultRawDeviceName(guivd.xvd.getID()));
        messages.clear();
        SwingUtilities.invokeLater(guivd::backupEnable);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            drive(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertTrue(String.valueOf(messages), messages.contains(com.rennonix.ipsan.console.wizard.common.BackupStr.RawDeviceNameExist_text));
    }

    /**
     * Tools > Create Snapshot Group on the SAN resources node, a name typed in, the other
     * pages taken with their defaults and Finish: the console creates the group and keeps it in
     * its model.
     */
    @Test
    public void createSnapshotGroupAddsItToTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANResources guisr = sanResources(guisb);
        messages.clear();
        SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guisr);
        SwingUtilities.invokeLater(() -> Global.actions.getAction("Tools.CreateSnapshotGroupWizard")
                .actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            final com.rennonix.ipsan.console.wizard.snapshotgroup.InputSnapshotGroupNamePanel name =
                    all(wizard, com.rennonix.ipsan.console.wizard.snapshotgroup.InputSnapshotGroupNamePanel.class).get(0);
            SwingUtilities.invokeAndWait(() -> {
                JTextField f = all(name, JTextField.class).get(0);
                f.setText("group-one");
                f.postActionEvent();
            });
            drive(wizard);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        awaitMessages(1);
        // after creating it the console asks whether to join resources to it; the user says No
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.util.Util.formatMessage(
                com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr.JoinResourcesToGroup_Confirmation_text, "group-one", "\t")), messages);
        assertEquals(2, guisb.xsb.getSnapshotGroupList().getSnapshotGroupCount());
        assertNotNull(guisb.xsb.getSnapshotGroupList().getGroup("group-one"));
    }

    /**
     * Popup Delete on a snapshot group, OK: the console deletes the group, reports its
     * success and drops the group from its model and its tree.
     */
    @Test
    public void deleteSnapshotGroupDropsItFromTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        sanResources(guisb);
        final com.rennonix.ipsan.xmlconfig.XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList().getGroup("group-two");
        final GuiSnapshotGroup guisg = (GuiSnapshotGroup) xsg.getUserObject();
        // Enable Cache on the group (behind its licence check, where the item leads): the wizard
        // names the group's type in full
        SwingUtilities.invokeLater(() -> new com.rennonix.ipsan.console.wizard.CreateCacheWizard(frame, guisg));
        final WizardDialog cache = shown(WizardDialog.class);
        SwingUtilities.invokeAndWait(cache::dispose);
        assertEquals(com.rennonix.ipsan.console.util.Util.formatMessage(com.rennonix.ipsan.console.wizard.createres.CreateResourceStr.EnableCacheWizard_title,
                com.rennonix.ipsan.console.wizard.common.SANResourceUtil.getResourceTypeDisplayString(1), "\t"), cache.getTitle());
        messages.clear();
        choose(guisg, GuiSnapshotGroup.deleteMI);
        final com.rennonix.ipsan.console.wizard.DeleteSnapshotGroupDialog dlg = shown(com.rennonix.ipsan.console.wizard.DeleteSnapshotGroupDialog.class);
        try {
            SwingUtilities.invokeLater(button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text)::doClick);
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        awaitMessages(1);
        assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr.DeleteSnapshotGroupSuccessful_text), messages);
        assertEquals(0, guisb.xsb.getSnapshotGroupList().getSnapshotGroupCount());
        assertNull("node left the tree", guisg.getParent());
    }

    /**
     * Popup Access Control on a snapshot group (the user has right-clicked it, so it is selected),
     * the server's assistant administrator granted, OK: the console saves the configuration with
     * the group's access list.
     */
    @Test
    public void accessControlOfASnapshotGroupIsSaved() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        sanResources(guisb);
        final com.rennonix.ipsan.xmlconfig.XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList().getGroup("group-two");
        final GuiSnapshotGroup guisg = (GuiSnapshotGroup) xsg.getUserObject();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisg));
        messages.clear();
        final Object[][] items = new Object[1][];
        SwingUtilities.invokeAndWait(() -> items[0] = guisg.getPopupMenuItemList());
        assertTrue("offered", java.util.Arrays.asList(items[0]).contains(GuiSnapshotGroup.aclMI)
                && GuiSnapshotGroup.aclMI.isVisible() && GuiSnapshotGroup.aclMI.isEnabled());
        choose(guisg, GuiSnapshotGroup.aclMI);
        final ACLManagementDialog acl = shown(ACLManagementDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                com.rennonix.ipsan.console.widget.DataTable users = acl.m_aclPanel.getACLTable();
                users.setValueAt(Boolean.TRUE, 0, users.getColumnIndex(XmlNodeStr.ACLUserTableColumn_Selection));
            });
            SwingUtilities.invokeLater(() -> acl.OkButton.doClick());
            awaitClosed(acl);
        } finally {
            SwingUtilities.invokeLater(acl::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertNotNull("kept by the server", loggedInAgain().xsb.getSnapshotGroupList().getGroup("group-two").getUserACL().getUser("admin"));
    }

    /**
     * Popup Snapshot Group > Join on a virtual device, the wizard's pages taken with
     * their defaults (the one group offered) and Finish: the console joins the device to the group
     * (JoinGroup_1) and keeps it as the group's member in its model.
     */
    @Test
    public void joinSnapshotGroupMakesTheDeviceAMember() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-three");
        messages.clear();
        choose(guivd, GuiVirtualDev.joinGroupMI);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            drive(wizard);
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guivd.xvd.inSnapshotGroup());
        assertEquals(1, guisb.xsb.getSnapshotGroupList().getGroup("group-two").getSnapshotGroupMemberCount());
    }

    /**
     * On mirror-replication-config.xml's server, vdev-two (replicated) joined to a new snapshot
     * group as the two tests above do it, then popup Delete on the SAN resources node: the group
     * membership keeps vdev-two off the list of deletable resources; its replication would only
     * warn.
     */
    @Test
    public void aReplicatedGroupMemberIsNotOfferedForDeletion() throws Exception {
        settings.setProperty("config", MirrorReplicationJobsTest.CONFIG.getAbsolutePath());
        final GuiSANBridge guisb;
        try {
            guisb = loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
        final GuiSANResources guisr = sanResources(guisb);
        SwingUtilities.invokeAndWait(() -> Global.currentTreeNode = guisr);
        SwingUtilities.invokeLater(() -> Global.actions.getAction("Tools.CreateSnapshotGroupWizard")
                .actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        final WizardDialog create = shown(WizardDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                JTextField f = all(all(create, com.rennonix.ipsan.console.wizard.snapshotgroup.InputSnapshotGroupNamePanel.class).get(0), JTextField.class).get(0);
                f.setText("group-one");
                f.postActionEvent();
            });
            drive(create);
            awaitClosed(create);
        } finally {
            SwingUtilities.invokeLater(create::dispose);
        }
        final GuiVirtualDev guivd = virtualDev(guisb, "vdev-two");
        choose(guivd, GuiVirtualDev.joinGroupMI);
        final WizardDialog join = shown(WizardDialog.class);
        try {
            drive(join);
            awaitClosed(join);
        } finally {
            SwingUtilities.invokeLater(join::dispose);
        }
        assertTrue(guivd.xvd.inSnapshotGroup() && guivd.xvd.hasReplica());
        choose(guisr, GuiSANResources.deleteMI);
        final DeleteSANResDialog dlg = shown(DeleteSANResDialog.class);
        final java.util.List<Object> offered = new java.util.ArrayList<Object>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < dlg.table4Devices.getRowCount(); i++)
                    offered.add(dlg.table4Devices.getValueAt(i, 1));
            });
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertFalse("offered: " + offered, offered.contains("vdev-two"));
    }

    /**
     * Batch: popup TimeMark > Enable on the SAN resources node, Select All on the devices
     * the wizard offers (vdev-one, which gets a snapshot resource first, and vdev-three), the
     * other pages taken with their defaults and Finish: the console enables TimeMark on each
     * chosen device, one call each (EnableTimeMark_1), shows the batch's results and keeps
     * TimeMark on both.
     */
    @Test
    public void batchEnableTimeMarkEnablesEachChosenDevice() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANResources guisr = sanResources(guisb);
        messages.clear();
        choose(guisr, GuiSANResources.enableTimeMarkMI);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            SwingUtilities.invokeAndWait(button(wizard, com.rennonix.ipsan.console.wizard.batch.BatchResStr.Select_All_text)::doClick);
            MirrorReplicationJobsTest.finish(wizard, com.rennonix.ipsan.console.widget.InfoDialog.class);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertTrue(guisb.xsb.getVirtualDev("vdev-one").isTimemarkEnabled());
        assertTrue(guisb.xsb.getVirtualDev("vdev-three").isTimemarkEnabled());
    }

    /**
     * Popup TimeView > Create on vdev-two, its first TimeMark and OK, the name offered and
     * OK: the console makes the TimeView (AddVirtualDev_1). Popup Remap on the TimeView, List all
     * TimeMarks: the TimeMark the TimeView is at, which the table marks unavailable, and Next are
     * refused with the console's message; the other TimeMark, Next and Finish remap the TimeView to it.
     */
    @Test
    public void remapTimeViewRefusesAnUnavailableTimeMark() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeLater(virtualDev(guisb, "vdev-two")::createTimeView);
        final CreateTimeViewDialog create = shown(CreateTimeViewDialog.class);
        SwingUtilities.invokeLater(create.okButton::doClick);
        SwingUtilities.invokeLater(shown(CreateTimeViewDialog.EnterNameDialog.class).btnOk::doClick);
        awaitClosed(create);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.singletonList(1765756800), timeViews(guisb));
        messages.clear();
        SwingUtilities.invokeLater(((GuiVirtualDev) timeView.getUserObject())::remapTimeView);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            final com.rennonix.ipsan.console.widget.DataTable table = find(wizard, com.rennonix.ipsan.console.widget.DataTable.class);
            for (final int row : new int[] { 0, 1 }) {
                SwingUtilities.invokeAndWait(() -> {
                    if (row == 0)
                        all(wizard, javax.swing.JCheckBox.class).get(0).doClick();
                    table.setRowSelectionInterval(row, row);
                });
                assertEquals("SelTimeMarkPanel", SirNasJobsTest.next(wizard));
                awaitMessages(1 - row);
                assertEquals(row == 0 ? Collections.singletonList(com.rennonix.ipsan.console.wizard.remaptimeview.RemapTimeViewStr.Err_TimeMark_Unavailability_txt)
                        : Collections.emptyList(), messages);
                messages.clear();
            }
            assertEquals("RemapTimeViewPanel", SirNasJobsTest.next(wizard));
            awaitClosed(wizard);
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
        ServerSystemJobsTest.settled();
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Collections.singletonList(1765843200), timeViews(loggedInAgain()));
    }

    /**
     * Popup Remap on a snapshot group (snapshot-group-config.xml) whose members both have a
     * TimeView at the first TimeMark and one of them at the second too: Next takes the first as
     * the old TimeMark; the new TimeMark's list is empty (no TimeMark without TimeViews), so Next
     * there is refused with the console's message instead of taking the old TimeMark as the new.
     */
    @Test
    public void groupRemapWithNoNewTimeMarkKeepsNoOldRow() throws Exception {
        settings.setProperty("config", new java.io.File(CONFIG.getParentFile(), "snapshot-group-config.xml").getAbsolutePath());
        final GuiSANBridge guisb;
        try {
            guisb = loggedIn();
        } finally {
            settings.setProperty("config", CONFIG.getAbsolutePath());
        }
        sanResources(guisb);
        messages.clear();
        SwingUtilities.invokeLater(((GuiSnapshotGroup) guisb.xsb.getSnapshotGroupList().getGroup("group-two").getUserObject())::remapTimeView);
        final WizardDialog wizard = shown(WizardDialog.class);
        try {
            assertEquals("SelTimeMarkPanel", SirNasJobsTest.next(wizard));
            assertEquals("SelTimeMarkPanel", SirNasJobsTest.next(wizard));
            awaitMessages(1);
            assertEquals(Collections.singletonList(com.rennonix.ipsan.console.wizard.remaptimeview.RemapTimeViewStr.NoAnySelectedTimeMarkMsg), messages);
            assertTrue("still on the new TimeMark's page", find(wizard, com.rennonix.ipsan.console.wizard.remaptimeview.SelTimeMarkPanel.class).isShowing());
        } finally {
            SwingUtilities.invokeLater(wizard::dispose);
        }
    }

    static XVirtualDev timeView;

    /** The TimeMarks of the server's SAN TimeViews; the last TimeView kept in timeView. */
    static java.util.List<Integer> timeViews(GuiSANBridge guisb) {
        final java.util.List<Integer> timestamps = new java.util.ArrayList<Integer>();
        for (java.util.Enumeration<?> e = guisb.xsb.enumVirtualDevs(); e.hasMoreElements();) {
            final XVirtualDev xvd = (XVirtualDev) e.nextElement();
            if (xvd.isSANTimeView()) {
                timeView = xvd;
                timestamps.add(xvd.getTimeViewDataSet().getTimestamp());
            }
        }
        return timestamps;
    }
}
