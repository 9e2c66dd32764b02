package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.awaitClosed;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.awaitMessages;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.button;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.choose;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.find;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.frame;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.loggedIn;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.messages;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.serverNode;
import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.ConsoleOptionsDialog;
import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.IPTextField;

/**
 * Jobs of server administration and of the console's own settings, through the console's
 * menus and dialogs against the storage server stand-in (see ServerLoginTest).
 */
public class ServerAdminJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        ServerLoginTest.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        ServerLoginTest.stop();
    }

    /** The shown dialog holding a file chooser, waited for. */
    static JFileChooser fileChooser() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    JFileChooser fc = find(((JDialog) w).getContentPane(), JFileChooser.class);
                    if (fc != null)
                        return fc;
                }
            Thread.sleep(100);
        }
        throw new AssertionError("file chooser not shown");
    }

    /**
     * The user logs out of a server and chooses Delete on its node, confirming: the node
     * leaves the tree and the console's saved server list no longer holds it.
     */
    @Test
    public void deleteOfALoggedOutServerRemovesItFromTheServerList() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeAndWait(() -> guisb.logout());
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        // the server list the console saved before (as IPStorConsole.custom gives it at start)
        Global.props.setProperty("SANServer1.Hostname", "standin");
        messages.clear();
        ServerLoginTest.answerYes = true;
        try {
            SwingUtilities.invokeAndWait(() -> {
                guisb.getPopupMenuItemList();
                assertTrue(GuiSANBridge.deleteMI.isVisible());
            });
            choose(guisb, GuiSANBridge.deleteMI);
            for (int i = 0; i < 200 && serverNode("standin") != null; i++)
                Thread.sleep(100);
        } finally {
            ServerLoginTest.answerYes = false;
        }
        assertEquals(Collections.singletonList(XmlNodeStr.GuiSANBridge_DeleteServer_Confirmation_text), messages);
        assertNull("server node left the tree", serverNode("standin"));
        SwingUtilities.invokeAndWait(() -> { }); // the list is saved after the node is removed
        assertFalse("saved server list", Global.props.containsValue("standin"));
    }

    /**
     * Create Group on the server list, a name typed in: a console group node appears under
     * the root; Delete on the group, confirmed, removes it again.
     */
    @Test
    public void consoleGroupIsCreatedAndDeleted() throws Exception {
        final GuiSANBridgeList root = (GuiSANBridgeList) Global.tree.getModel().getRoot();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> {
            root.getPopupMenuItemList();
            assertTrue(GuiSANBridgeList.createGroupMI.isVisible());
        });
        SwingUtilities.invokeLater(() -> root.actionPerformed(new ActionEvent(GuiSANBridgeList.createGroupMI, ActionEvent.ACTION_PERFORMED, "")));
        final InputGroupNameDialog dlg = shown(InputGroupNameDialog.class);
        SwingUtilities.invokeLater(() -> {
            dlg.txtGroupName.setText("lab-group_1");
            dlg.btnOk.doClick();
        });
        GuiGroup group = null;
        for (int i = 0; i < 200 && (group = GuiUtil.getGuiGroupByName("lab-group_1")) == null; i++)
            Thread.sleep(100);
        assertNotNull("group node in the tree", group);
        assertEquals(root, group.getParent());
        assertEquals(Collections.emptyList(), messages);

        final GuiGroup g = group;
        ServerLoginTest.answerYes = true;
        try {
            SwingUtilities.invokeAndWait(() -> {
                g.getPopupMenuItemList();
                assertTrue(GuiGroup.deleteGroupMI.isEnabled());
            });
            SwingUtilities.invokeLater(() -> g.actionPerformed(new ActionEvent(GuiGroup.deleteGroupMI, ActionEvent.ACTION_PERFORMED, "")));
            for (int i = 0; i < 200 && GuiUtil.getGuiGroupByName("lab-group_1") != null; i++)
                Thread.sleep(100);
        } finally {
            ServerLoginTest.answerYes = false;
        }
        assertNull("group node removed", GuiUtil.getGuiGroupByName("lab-group_1"));
        assertEquals(Collections.singletonList(XmlNodeStr.GuiSANBridge_DeleteGroup_Warning), messages);
    }

    /**
     * Tools > Console Options, a new server timeout typed in, OK: the console takes it,
     * tells the user it takes effect at the next login, and keeps it in its saved options.
     */
    @Test
    public void consoleOptionsTimeoutIsTakenAndSaved() throws Exception {
        final int old = Global.timeoutInterval;
        final int changed = old == 7 ? 8 : 7;
        messages.clear();
        ConsoleStartJobsTest.menu("Tools.ConsoleOptions");
        final ConsoleOptionsDialog dlg = shown(ConsoleOptionsDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                find(dlg.getContentPane(), FSJSpinner.class).setText(String.valueOf(changed));
                button(dlg, com.rennonix.ipsan.console.util.CommonStr.btnOk_text).doClick();
            });
            awaitClosed(dlg);
            awaitMessages(1);
            // the options are saved after the notice is closed, then the dialog is disposed
            for (int i = 0; i < 200 && dlg.isDisplayable(); i++)
                Thread.sleep(100);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.singletonList(ConsoleStr.ConsoleOptions_Timeout_Changed_text), messages);
        assertEquals(changed, Global.timeoutInterval);
        assertEquals(String.valueOf(changed), Global.props.getProperty("Console.Options.ServerTimeout"));
    }

    /**
     * View > Hide Physical Resources takes the Physical Resources node out of the server's
     * tree and the menu then offers to show them; chosen again, the node is back.
     */
    @Test
    public void hidePhysicalResourcesTogglesTheNodeInTheServersTree() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final javax.swing.Action toggle = Global.actions.getAction("View.HidePhyRes");
        assertEquals(guisb, guisb.guipr.getParent());
        SwingUtilities.invokeAndWait(() -> toggle.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        try {
            assertTrue(Global.hidePhysicalResources);
            assertEquals(-1, guisb.getIndex(guisb.guipr));
            assertEquals(ConsoleStr.menuShowPhysicalResources, toggle.getValue(javax.swing.Action.NAME));
        } finally {
            SwingUtilities.invokeAndWait(() -> toggle.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        }
        assertFalse(Global.hidePhysicalResources);
        SwingUtilities.invokeAndWait(() -> { }); // the node goes back in a later event
        assertEquals(guisb, guisb.guipr.getParent());
        assertEquals(ConsoleStr.menuHidePhysicalResources, toggle.getValue(javax.swing.Action.NAME));
    }

    /**
     * Popup Server Options on the server node: OK with no change sends nothing. Then the
     * activity log kept fewer days, SNMP traps sent to a trap server added on the SNMP tab, auto
     * save turned on, OK: the console saves the options (SetServerProperty_1), the trap servers
     * (SNMPSetTrapSink2_1) and auto save (SetAutoSaveConfigOption2_1), closes the dialog and keeps
     * the value; opened again, the dialog lists the trap server the server kept (SNMPGetTrapSink2_1)
     * and the auto save settings of its configuration.
     */
    @Test
    public void serverOptionsChangeIsSavedInTheModel() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final int days = guisb.xsb.getProperties().getLog().getMaxDaysToKeep() == 12 ? 13 : 12;
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        messages.clear();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = capture();
        try {
            choose(guisb, GuiSANBridge.serverOptMI);
            final ServerOptionsDialog same = shown(ServerOptionsDialog.class);
            SwingUtilities.invokeLater(() -> same.btnOk.doClick());
            awaitClosed(same);
        } finally {
            System.setOut(out);
        }
        synchronized (seen) {
            assertFalse("OK with no change sends nothing: " + seen, seen.toString().contains("RPCSet"));
        }
        choose(guisb, GuiSANBridge.serverOptMI);
        final ServerOptionsDialog dlg = shown(ServerOptionsDialog.class);
        try {
            assertTrue(GuiSANBridge.serverOptMI.isVisible() && GuiSANBridge.serverOptMI.isEnabled());
            SwingUtilities.invokeLater(() -> {
                dlg.txtFldActivityLogLife.setText(String.valueOf(days));
                dlg.comboErrorLevels.setSelectedIndex(1);
                dlg.chkAutoSave.setSelected(true);
                dlg.txtTargetName.setText("backup.standin.test");
                dlg.txtTargetDir.setText("/saved");
                dlg.txtUsername1.setText("ftpuser");
                dlg.txtPassword1.setText("ftp-pw");
                dlg.txtConfirm1.setText("ftp-pw");
                dlg.btnAddSnmp.doClick();
            });
            JDialog add = null;
            for (int i = 0; i < 200 && add == null; i++, Thread.sleep(100))
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && XmlNodeStr.AddServer_dlgTitle_text.equals(((JDialog) w).getTitle()))
                        add = (JDialog) w;
            final JDialog sink = add;
            SwingUtilities.invokeAndWait(() -> {
                java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<javax.swing.JTextField>();
                collect(sink.getContentPane(), javax.swing.JTextField.class, fields);
                fields.get(0).setText("traps.standin.test");
                fields.get(1).setText("public");
                sink.getRootPane().getDefaultButton().doClick();
            });
            awaitClosed(sink);
            SwingUtilities.invokeLater(() -> dlg.btnOk.doClick());
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        assertEquals(days, guisb.xsb.getProperties().getLog().getMaxDaysToKeep());
        choose(guisb, GuiSANBridge.serverOptMI);
        final ServerOptionsDialog again = shown(ServerOptionsDialog.class);
        try {
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(1, again.m_snmpModel.getRowCount());
                assertEquals("traps.standin.test", again.m_snmpModel.getValueAt(0, ServerOptionsDialog.COL_SERVER));
                assertTrue(again.chkAutoSave.isSelected());
                assertEquals("backup.standin.test", again.txtTargetName.getText());
                assertEquals("ftpuser", again.txtUsername1.getText());
            });
        } finally {
            SwingUtilities.invokeLater(again::dispose);
        }
    }

    /**
     * Enable NDMP, run from the code right behind its licence check: OK with no user name
     * is refused ("Invalid user name."), and the dialog then closed by its X is no OK.
     */
    @Test
    public void ndmpDialogClosedAfterARefusedUserNameIsNoOk() throws Exception {
        loggedIn();
        messages.clear();
        final java.util.concurrent.atomic.AtomicReference<Boolean> ok = new java.util.concurrent.atomic.AtomicReference<Boolean>();
        SwingUtilities.invokeLater(() -> ok.set(new NDMPInfoDialog(frame).isOkClicked()));
        final NDMPInfoDialog dlg = shown(NDMPInfoDialog.class);
        SwingUtilities.invokeLater(() -> {
            dlg.txtPassword.setText("ndmp");
            dlg.txtConfirm.setText("ndmp");
            dlg.okButton.doClick();
        });
        awaitMessages(1);
        assertEquals(Collections.singletonList(XmlNodeStr.NDMPInfoDialog_InvalidUserName_text), messages);
        SwingUtilities.invokeLater(() -> dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        for (int i = 0; i < 100 && ok.get() == null; i++)
            Thread.sleep(100);
        assertEquals("closed, not OK", Boolean.FALSE, ok.get());
    }

    /**
     * Enable NDMP, run from the code right behind its licence check: a user name and
     * password given, OK: the console sends them as the NDMP cookie (TLESetNDMPOption_1) and says
     * NDMP is enabled; NDMP Properties, behind the same check, opens with the user name the server
     * kept. Disable NDMP then turns it off again. Enable xBoot, a new login and Disable xBoot run
     * clean; Enable Fibre Channel Option turns the option on.
     */
    @Test
    public void ndmpPropertiesShowTheUserNameEnabled() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        final java.util.concurrent.atomic.AtomicReference<String> cookie = new java.util.concurrent.atomic.AtomicReference<String>();
        SwingUtilities.invokeLater(() -> {
            NDMPInfoDialog d = new NDMPInfoDialog(frame);
            if (d.isOkClicked())
                cookie.set(d.getCookieStr());
        });
        final NDMPInfoDialog dlg = shown(NDMPInfoDialog.class);
        SwingUtilities.invokeLater(() -> {
            dlg.txtUsername.setText("ndmpuser");
            dlg.txtPassword.setText("ndmp");
            dlg.txtConfirm.setText("ndmp");
            dlg.okButton.doClick();
        });
        for (int i = 0; i < 100 && cookie.get() == null; i++)
            Thread.sleep(100);
        SwingUtilities.invokeLater(() -> call(guisb, "enableNDMP", cookie.get()));
        awaitMessages(1);
        assertEquals(Collections.singletonList(XmlNodeStr.GuiSANBridge_EnableNDMPOptionSuccess_text), messages);
        assertEquals(cookie.get(), guisb.xsb.getProperties().getNDMPOption().getCookie());
        SwingUtilities.invokeLater(() -> call(guisb, "showNDMPProperties"));
        final NDMPInfoDialog props = shown(NDMPInfoDialog.class);
        try {
            // read on the event thread, which built the dialog
            final String[] user = new String[1];
            SwingUtilities.invokeAndWait(() -> user[0] = props.txtUsername.getText());
            assertEquals("ndmpuser", user[0]);
        } finally {
            SwingUtilities.invokeLater(props::dispose);
        }
        messages.clear();
        SwingUtilities.invokeLater(() -> call(guisb, "disableNDMP"));
        awaitMessages(1);
        assertEquals(Collections.singletonList(XmlNodeStr.GuiSANBridge_DisableNDMPOptionSuccess_text), messages);
        assertFalse(guisb.xsb.isNDMPEnabled());
        // Enable xBoot (XBootSetOption_1), a new login and Disable xBoot, then Enable Fibre
        // Channel Option (SetFibreChannelOption2_1), each from behind its licence check
        messages.clear();
        final java.util.List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            SwingUtilities.invokeLater(() -> guisb.enableXBootOption());
            final ServerOptionsDialog xboot = shown(ServerOptionsDialog.class);
            SwingUtilities.invokeLater(() -> xboot.btnOk.doClick());
            awaitClosed(xboot);
            ServerSystemJobsTest.settled();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals(Collections.emptyList(), thrown);
        final GuiSANBridge again = ServerLoginTest.loggedInAgain();
        assertTrue(again.xsb.isXBootEnabled());
        SwingUtilities.invokeAndWait(() -> again.disableXBootOption());
        assertFalse(again.xsb.isXBootEnabled());
        SwingUtilities.invokeLater(() -> call(again, "enableFCProc"));
        for (int i = 0; i < 200 && !again.xsb.isFibreChannelEnabled() && messages.isEmpty(); i++)
            Thread.sleep(100);
        ServerSystemJobsTest.settled();
        assertEquals(Collections.emptyList(), messages);
        assertTrue(again.xsb.isFibreChannelEnabled());
    }

    /** Runs the server node's private step of that name, as its menu item's code goes on to do. */
    static void call(GuiSANBridge guisb, String name, Object... args) {
        try {
            ReportsFailoverJobsTest.call(guisb, name, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Captures what the stand-in prints of the calls it gets while the job runs. */
    static ByteArrayOutputStream capture() {
        final ByteArrayOutputStream seen = new ByteArrayOutputStream();
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (seen) {
                    seen.write(b);
                }
            }
        }, true));
        return seen;
    }

    /**
     * System Maintenance > Reboot on the server node (behind the licence check of its
     * menu item), confirmed: the console has the server run its reboot script (ExecuteCommand_1)
     * and logs out of it.
     */
    @Test
    public void rebootRunsTheServersRebootScriptAndLogsOut() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = capture();
        ServerLoginTest.answerYes = true;
        try {
            choose(guisb, GuiSANBridge.rebootMI);
            for (int i = 0; i < 200 && guisb.isLoggedIn(); i++)
                Thread.sleep(100);
        } finally {
            ServerLoginTest.answerYes = false;
            System.setOut(out);
        }
        assertEquals(Collections.singletonList(XmlNodeStr.RebootConfirm_msg), messages);
        assertFalse("logged out", guisb.isLoggedIn());
        String calls;
        synchronized (seen) {
            calls = seen.toString();
        }
        assertTrue(calls, calls.matches("(?s).*ExecuteCommand_1 .*ipstorreboot\\.sh.*\"1\".*"));
    }

    /**
     * Tools > Save Configuration on the selected server, a new local file chosen: the
     * console fetches the configuration archive (SaveConfigurationFiles2_1), writes the file with
     * what the server returned (an archive holding the server's configuration, as the console's
     * restore reads it) and reports success. A disk renamed after it, Tools > Restore Configuration
     * with that file (its warning answered OK) sends it (RestoreConfigurationFiles2_1), reports
     * success and logs out; at the next login the server has the saved configuration back.
     */
    @Test
    public void saveConfigurationWritesTheFileTheServerReturns() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final File file = File.createTempFile("standin-config", ".tgz");
        assertTrue(file.delete());
        try {
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
            messages.clear();
            ConsoleStartJobsTest.menu("Tools.SaveConfiguration");
            final JFileChooser fc = fileChooser();
            SwingUtilities.invokeLater(() -> {
                fc.setSelectedFile(file);
                fc.approveSelection();
            });
            awaitMessages(1);
            assertEquals(Collections.singletonList(ConsoleStr.ConsoleAction_SaveConfigurationTaskSuccess_text), messages);
            assertTrue("saved file", file.isFile());
            assertTrue(java.util.Arrays.asList(new com.rennonix.ipsan.console.util.FSTarUtil(file).getAllFileNames())
                    .contains("etc/standin/ipstor.conf"));

            final GuiPhysicalDev guipd = ServerLoginTest.physicalDev(guisb.guipr);
            final String name = guipd.xpd.getName(), guid = guipd.xpd.getGuid();
            SwingUtilities.invokeAndWait(() -> guipd.getPopupMenuItemList());
            SwingUtilities.invokeLater(() -> guipd.actionPerformed(new ActionEvent(GuiPhysicalDev.propertiesMI, ActionEvent.ACTION_PERFORMED, "")));
            final PhysicalDevPropertiesDialog props = shown(PhysicalDevPropertiesDialog.class);
            SwingUtilities.invokeLater(() -> {
                props.m_txtDevName.setText("standin-disk-changed");
                props.btnOk.doClick();
            });
            awaitClosed(props);
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
            messages.clear();
            ServerLoginTest.answerFirstOption = true;
            try {
                ConsoleStartJobsTest.menu("Tools.RestoreConfiguration");
                final JFileChooser open = fileChooser();
                SwingUtilities.invokeLater(() -> {
                    open.setSelectedFile(file);
                    open.approveSelection();
                });
                awaitMessages(2);
            } finally {
                ServerLoginTest.answerFirstOption = false;
            }
            assertEquals(java.util.Arrays.asList(ConsoleStr.ConsoleActions_RestoreConfigurationWarning_text,
                    ConsoleStr.ConsoleAction_RestoreConfigurationTaskSuccess_text), messages);
            for (int i = 0; i < 200 && guisb.isLoggedIn(); i++) // the console logs out after a restore
                Thread.sleep(100);
            assertEquals("the saved name is back", name, ServerLoginTest.loggedInAgain().xsb.getPhysicalDevByGuid(guid).getName());
        } finally {
            file.delete();
        }
    }
    /**
     * System Maintenance > Software Update on the server node (behind the licence check of
     * its menu item): the console asks the server for its package types
     * (GetSoftwarePackageTypes_1) and offers them as the file chooser's filters, the first chosen;
     * a package of that type chosen and confirmed, the console sends it (SoftwareUpdate_1) and its
     * status dialog follows the server's progress (GetSoftwareUpdateStatus_1) to its end, shown
     * with OK enabled.
     */
    @Test
    public void softwareUpdateOffersTheServersPackageTypes() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final File file = File.createTempFile("standin-update", ".rpm");
        java.nio.file.Files.write(file.toPath(), "a package".getBytes("US-ASCII"));
        messages.clear();
        choose(guisb, GuiSANBridge.softwareUpdateMI);
        final JFileChooser fc = fileChooser();
        ServerLoginTest.answerYes = true;
        try {
            SwingUtilities.invokeAndWait(() -> {
                java.util.List<String> types = new java.util.ArrayList<String>();
                for (javax.swing.filechooser.FileFilter f : fc.getChoosableFileFilters())
                    types.add(f.getDescription());
                assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList("Server software update", "Server patch")));
                assertEquals("Server software update", fc.getFileFilter().getDescription());
            });
            SwingUtilities.invokeLater(() -> {
                fc.setSelectedFile(file);
                fc.approveSelection();
            });
            final SoftwareUpdateStatusDialog status = shown(SoftwareUpdateStatusDialog.class);
            for (int i = 0; i < 200 && !status.btnOk.isEnabled(); i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                assertTrue("update ended", status.btnOk.isEnabled());
                assertEquals("Software update " + file.getName() + " completed", status.lbl.getText());
                status.btnOk.doClick();
            });
            awaitClosed(status);
        } finally {
            ServerLoginTest.answerYes = false;
            file.delete();
        }
        assertEquals(Collections.singletonList(XmlNodeStr.SoftwareUpdate_Confirm_msg), messages);
    }

    /**
     * Tools > Add Patch on the selected server, its warning answered OK, a patch file
     * chosen and confirmed: the console sends it (UploadPatch_1), reports success and logs out;
     * logged in again, Tools > Rollback Patch (its warning answered OK) lists the patch the server
     * holds (GetPatchList_1) with its label; Cancel closes it.
     */
    @Test
    public void addedPatchIsListedForRollback() throws Exception {
        GuiSANBridge guisb = loggedIn();
        final File file = File.createTempFile("standin-fix", ".sh");
        java.nio.file.Files.write(file.toPath(), ("#!/bin/sh\nCRCsum=\"1\"\nMD5=\"0\"\nTMPROOT=/tmp\nlabel=\"Stand-in fix 1\"\n"
                + "script=./setup\nscriptargs=\"\"\ntargetdir=\"fix\"\nfilesizes=\"0\"\n").getBytes("US-ASCII"));
        ServerLoginTest.answerFirstOption = true;
        try {
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(serverNode("standin")));
            messages.clear();
            ConsoleStartJobsTest.menu("Tools.AddPatch");
            final JFileChooser fc = fileChooser();
            SwingUtilities.invokeLater(() -> {
                fc.setSelectedFile(file);
                fc.approveSelection();
            });
            final ConfirmDialog confirm = shown(ConfirmDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                find(confirm.getContentPane(), javax.swing.JTextField.class).setText("YES");
                confirm.theOKButton.doClick();
            });
            awaitMessages(2);
            assertEquals(java.util.Arrays.asList(ConsoleStr.ConsoleActions_AddPatchWarning_text, ConsoleStr.ConsoleAction_AddPatchTaskSuccess_text), messages);

            for (int i = 0; i < 200 && guisb.isLoggedIn(); i++) // the console logs out after a patch
                Thread.sleep(100);
            assertFalse(guisb.isLoggedIn());
            guisb = loggedIn();
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(serverNode("standin")));
            messages.clear();
            ConsoleStartJobsTest.menu("Tools.RollbackPatch");
            final com.rennonix.ipsan.console.RollbackPatchDialog dlg = shown(com.rennonix.ipsan.console.RollbackPatchDialog.class);
            try {
                final javax.swing.JTable patches = find(dlg.getContentPane(), javax.swing.JTable.class);
                SwingUtilities.invokeAndWait(() -> {
                    assertEquals(1, patches.getRowCount());
                    assertEquals(file.getName(), patches.getValueAt(0, 0));
                    assertEquals("Stand-in fix 1", patches.getValueAt(0, 1));
                });
                SwingUtilities.invokeAndWait(() -> button(dlg, ConsoleStr.btnCancel_text).doClick());
                awaitClosed(dlg);
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
        } finally {
            ServerLoginTest.answerFirstOption = false;
            file.delete();
        }
        assertEquals(Collections.singletonList(ConsoleStr.ConsoleActions_RollbackPatchWarning_text), messages);
    }

    /**
     * Tools > Discover Servers, the subnet of the stand-in's address typed in and OK: the
     * console asks each address for its server (GetISInfo_1, before any login) and adds the
     * stand-in to the server list.
     */
    @Test
    public void discoverAddsTheStandInToTheServerList() throws Exception {
        final GuiSANBridge old = serverNode("standin");
        if (old != null) {
            if (old.isLoggedIn())
                SwingUtilities.invokeAndWait(() -> old.logout());
            SwingUtilities.invokeAndWait(() -> GuiUtil.removeNodeFromTree(old));
        }
        messages.clear();
        ConsoleStartJobsTest.menu("Tools.DiscoverServers");
        final DiscoverIPStorDialog dlg = shown(DiscoverIPStorDialog.class);
        // the probes go to the host numbers whose bits the mask leaves open: those of the address
        final int host = Integer.parseInt(ServerLoginTest.ADDRESS.substring(ServerLoginTest.ADDRESS.lastIndexOf('.') + 1));
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<IPTextField> ip = new java.util.ArrayList<IPTextField>();
            collect(dlg.getContentPane(), IPTextField.class, ip);
            ip.get(0).setIP(ServerLoginTest.ADDRESS, false);
            ip.get(1).setIP("255.255.255." + (255 & ~host), false);
            dlg.theOKButton.doClick();
        });
        GuiSANBridge found = null;
        // a probe may wait as long as the RPC client's 30 s read timeout
        for (int i = 0; i < 400 && (found = serverNode("standin")) == null; i++)
            Thread.sleep(100);
        assertNotNull("the stand-in is in the server list", found);
        assertEquals(ServerLoginTest.ADDRESS, found.getHost().getHostIP());
        assertEquals(Collections.emptyList(), messages);
    }

    /** Every component of the given type in the container, depth first. */
    static <T extends java.awt.Component> void collect(java.awt.Container c, Class<T> type, java.util.List<T> into) {
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                into.add(type.cast(k));
            else if (k instanceof java.awt.Container)
                collect((java.awt.Container) k, type, into);
        }
    }

    /** The partner's settings (partner.properties) at the address the tests give it. */
    static java.util.Properties partnerSettings() throws Exception {
        final java.util.Properties p = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(new File(ServerLoginTest.DIR, "partner.properties"))) {
            p.load(in);
        }
        p.setProperty("address", System.getProperty("standin.partner.address", p.getProperty("address")));
        return p;
    }

    /**
     * Login with a second server: a second stand-in (partner.properties) started beside the first
     * on its own address; the console logs in to both and builds each tree from its own
     * configuration.
     */
    @Test
    public void secondServerIsLoggedInBesideTheFirst() throws Exception {
        final GuiSANBridge first = loggedIn();
        final java.util.Properties p = partnerSettings();
        final String address = p.getProperty("address");
        try (java.net.ServerSocket probe = new java.net.ServerSocket(ServerLoginTest.CONSOLE_PORT, 1, java.net.InetAddress.getByName(address))) {
        } catch (java.io.IOException e) {
            org.junit.Assume.assumeTrue("port taken on " + address, false);
        }
        stubs.storageserver.StorageServerStandIn partner = new stubs.storageserver.StorageServerStandIn(p, ServerLoginTest.DIR);
        partner.start();
        try {
            assertEquals(0, frame.loginToBridge(p.getProperty("serverName"), address, "root", p.getProperty("user.root.password")));
            final GuiSANBridge second = serverNode(p.getProperty("serverName"));
            try {
                assertTrue(second.isLoggedIn());
                assertTrue(first.isLoggedIn());
                assertEquals(3, second.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount());
                assertEquals(4, first.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount());
            } finally {
                SwingUtilities.invokeAndWait(() -> second.logout());
            }
        } finally {
            partner.stop();
        }
    }

    /**
     * Popup Properties on a physical device, a new name typed in, OK (the console
     * sends its configuration, SetConfig_1); after logging in again the server still serves the
     * new name.
     */
    @Test
    public void renamedDeviceStaysRenamedAfterLoggingInAgain() throws Exception {
        GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDev guipd = ServerLoginTest.physicalDev(guisb.guipr);
        final String guid = guipd.xpd.getGuid();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> guipd.getPopupMenuItemList());
        SwingUtilities.invokeLater(() -> guipd.actionPerformed(new ActionEvent(GuiPhysicalDev.propertiesMI, ActionEvent.ACTION_PERFORMED, "")));
        final PhysicalDevPropertiesDialog dlg = shown(PhysicalDevPropertiesDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                dlg.m_txtDevName.setText("standin-disk-kept");
                dlg.btnOk.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
        final GuiSANBridge before = guisb;
        SwingUtilities.invokeAndWait(() -> before.logout());
        assertEquals(0, ServerLoginTest.login("standin", "root", ServerLoginTest.settings.getProperty("user.root.password")));
        guisb = serverNode("standin");
        assertEquals("standin-disk-kept", guisb.xsb.getPhysicalDevByGuid(guid).getName());
    }

    /**
     * Popup Join Group on the server node, a group name typed in: the console sets the
     * server's group membership (RPCTLEMNodeSetGroupMembership_1), re-syncs and puts the node under
     * the group; the server now reports the group, so Leave Group is offered. Then Add Member on
     * the group, the partner's address typed in: the partner (a second stand-in) joins it, and the
     * group's Administrators adds and deletes a user on both servers.
     */
    @Test
    public void serverJoinsAGroupAndIsOfferedToLeaveIt() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        final java.util.concurrent.CountDownLatch joined = new java.util.concurrent.CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> guisb.getPopupMenuItemList());
        SwingUtilities.invokeLater(() -> {
            guisb.actionPerformed(new ActionEvent(GuiSANBridge.joinGroupMI, ActionEvent.ACTION_PERFORMED, ""));
            joined.countDown();
        });
        final InputGroupNameDialog dlg = shown(InputGroupNameDialog.class);
        SwingUtilities.invokeLater(() -> {
            dlg.txtGroupName.setText("standin-group");
            dlg.btnOk.doClick();
        });
        assertTrue("join done", joined.await(30, java.util.concurrent.TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(() -> { }); // the node moves in a later event
        final GuiGroup group = (GuiGroup) guisb.getParent();
        final java.util.Properties p = partnerSettings();
        final String address = p.getProperty("address");
        final stubs.storageserver.StorageServerStandIn partner = new stubs.storageserver.StorageServerStandIn(p, ServerLoginTest.DIR);
        partner.start();
        try {
            assertEquals("standin-group", group.getLabel());
            assertTrue(guisb.MNisInGroup());
            assertEquals("standin-group", guisb.MNgetMNGroupName());
            SwingUtilities.invokeAndWait(() -> {
                guisb.getPopupMenuItemList();
                assertTrue(GuiSANBridge.leaveGroupMI.isVisible());
            });
            assertEquals(Collections.emptyList(), messages);

            // Add Member on the group, the partner's address typed in: it logs in and joins (its
            // disks are storage it shares with the stand-in)
            final java.util.concurrent.CountDownLatch added = choose(group, GuiGroup.addNewMembershipMI);
            assertTrue(GuiGroup.addNewMembershipMI.isEnabled() && GuiGroup.userMI.isEnabled());
            final AddGroupMemberDialog add = shown(AddGroupMemberDialog.class);
            SwingUtilities.invokeAndWait(() -> find(add.getContentPane(), IPTextField.class).setIP(address));
            SwingUtilities.invokeLater(() -> add.theOKButton.doClick());
            awaitClosed(add);
            assertTrue("Add Member ended", added.await(60, java.util.concurrent.TimeUnit.SECONDS));
            // the partner's node comes under the group when its login has built it
            for (int i = 0; i < 300 && ((com.rennonix.ipsan.console.XMLTree) Global.tree).getGuiSANBridge(address) == null; i++)
                Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(Collections.emptyList(), messages);
            final GuiSANBridge second = ((com.rennonix.ipsan.console.XMLTree) Global.tree).getGuiSANBridge(address);
            assertEquals(group, second.getParent());
            assertTrue(second.MNisInGroup());

            // Administrators on the group lists root on both servers; a user added there is on
            // both when it opens again; deleted there, on neither
            for (int rows = 2; rows <= 3; rows++) {
                choose(group, GuiGroup.userMI);
                final JDialog users = shown(com.rennonix.ipsan.console.wizard.multinodetapemove.MNGuiGroupUserManager.class);
                try {
                    final javax.swing.JTable table = find(users.getContentPane(), javax.swing.JTable.class);
                    assertEquals(rows, table.getRowCount());
                    int row = 0;
                    while (rows == 3 && !"operator".equals(table.getValueAt(row, 0)))
                        row++;
                    final String owners = String.valueOf(table.getValueAt(row, 2));
                    assertTrue(owners, owners.contains("standin[" + ServerLoginTest.ADDRESS + "]") && owners.contains(second.getHostname() + "[" + address + "]"));
                    if (rows == 2) {
                        click(button(users.getContentPane(), XmlNodeStr.btnAdd_text));
                        final UserDialog user = shown(UserDialog.class);
                        SwingUtilities.invokeAndWait(() -> {
                            user.txtFldUserName.setText("operator");
                            user.txtFldPassword.setText("operator-pw");
                            user.txtFldConfirmPassword.setText("operator-pw");
                        });
                        click(user.btnOk);
                        awaitClosed(user);
                    } else {
                        final int operator = row;
                        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(operator, operator));
                        ServerLoginTest.answerYes = true;
                        click(button(users.getContentPane(), XmlNodeStr.btnDelete_text));
                    }
                    for (int i = 0; i < 100 && table.getRowCount() == rows; i++)
                        Thread.sleep(100);
                    assertEquals(rows == 2 ? 3 : 2, table.getRowCount());
                } finally {
                    ServerLoginTest.answerYes = false;
                    SwingUtilities.invokeAndWait(users::dispose);
                }
            }
            assertEquals("the add's report, the delete's question and report", 3, messages.size());
        } finally {
            // the next job starts from the server list as it was
            final GuiSANBridge second = ((com.rennonix.ipsan.console.XMLTree) Global.tree).getGuiSANBridge(address);
            if (second != null)
                SwingUtilities.invokeAndWait(() -> {
                    second.logout();
                    GuiUtil.removeNodeFromTree(second);
                });
            partner.stop();
            SwingUtilities.invokeAndWait(() -> {
                GuiUtil.removeNodeFromTree(guisb);
                GuiUtil.removeNodeFromTree(group);
                GuiUtil.addChildNodeToTree(guisb, (GuiNode) Global.tree.getModel().getRoot(), true, false, false);
            });
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /** Clicks the button as the user does: it acts only while it holds the focus. */
    static void click(final javax.swing.AbstractButton b) throws Exception {
        SwingUtilities.invokeAndWait(() -> b.requestFocusInWindow());
        for (int i = 0; i < 50 && !b.hasFocus(); i++)
            Thread.sleep(100);
        assertTrue("focus on " + b.getText(), b.hasFocus());
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    /**
     * Key Management on the server node (the key manager as it opens behind its licence
     * check), New, a key described: the console creates it on the server (CreateISKey_1) and
     * lists it.
     */
    @Test
    public void newEncryptionKeyIsCreatedAndListed() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        final KeyManagerDialog[] keys = new KeyManagerDialog[1];
        SwingUtilities.invokeAndWait(() -> keys[0] = new KeyManagerDialog(frame, guisb));
        SwingUtilities.invokeLater(() -> keys[0].show());
        final KeyManagerDialog dlg = shown(KeyManagerDialog.class);
        try {
            assertEquals("no key on the server", 0, dlg.m_keyNames.size());
            click(dlg.btnNew);
            final KeyManagerDialog.AddKeyDialog add = shown(KeyManagerDialog.AddKeyDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                add.txtFldKeyName.setText("tape-key-1");
                add.txtFldSecretPhrase.setText("a secret phrase of 25 or more");
                add.txtFldPassword.setText("key-password");
                add.txtFldConfirmPassword.setText("key-password");
                add.txtFldPasswordHint.setText("the usual");
            });
            click(add.btnOk);
            awaitClosed(add);
            SwingUtilities.invokeAndWait(() -> { }); // the key is listed after the add dialog has closed
            assertEquals(Collections.emptyList(), messages);
            assertEquals(1, dlg.m_keyNames.size());
            assertEquals("tape-key-1", ((com.rennonix.ipsan.rpc.ISKeyName) dlg.m_keyNames.get(0)).keyName);
            assertEquals(1, dlg.m_tableKeys.getRowCount());
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }
}
