package com.rennonix.ipsan.console.xmlnode;

import static com.rennonix.ipsan.console.xmlnode.ServerLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.FindGuiNode;
import com.rennonix.ipsan.console.RollbackPatchDialog;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportEvent;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;

/**
 * Jobs from the console's start, its server list and its menus (Find, Refresh, groups, keys,
 * Rollback Patch) and the pages the console shows (node views, info tabs, help), run through the
 * console's own code against the storage server stand-in, from the repository root as the README
 * starts the console (IPStorConsole.cfg and html/ are read from there).
 */
public class ConsoleStartJobsTest {

    @BeforeClass public static void start() throws Exception { ServerLoginTest.start(); }
    @AfterClass  public static void stop() throws Exception { ServerLoginTest.stop(); }

    /** Runs the named action of the main menu as the menu does (on the EDT, not waiting). */
    static void menu(final String action) {
        SwingUtilities.invokeLater(() -> Global.actions.getAction(action)
                .actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
    }

    /** A field of a console dialog that its own package reaches (the user types into it). */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The text the page panel shows once its page has loaded. */
    static String pageText(java.awt.Container c) throws Exception {
        final JEditorPane pane = find(c, JEditorPane.class);
        assertNotNull("a page panel", pane);
        final String[] text = { "" };
        for (int i = 0; i < 100 && text[0].trim().isEmpty(); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    text[0] = pane.getDocument().getText(0, pane.getDocument().getLength());
                } catch (javax.swing.text.BadLocationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        return text[0];
    }

    /**
     * Edit > Find, as this edition builds it (a barcode field alone): Search with no barcode
     * gives the console's message (the search by a barcode: TapeLibraryJobsTest).
     */
    @Test
    public void findRefusesAnEmptyBarcode() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        messages.clear();
        menu("Edit.Find");
        final FindGuiNode dlg = shown(FindGuiNode.class);
        try {
            final AbstractButton search = (AbstractButton) field(dlg, "btnSearch");
            SwingUtilities.invokeLater(search::doClick);
            awaitMessages(1);
            assertEquals(Collections.singletonList(ConsoleStr.FindGuiNode_InvalidBarcode_text), messages);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * View > Refresh on the Reports node reloads the server's report list (EnumReports_1),
     * as the node's popup Refresh does: a report the server no longer lists leaves the tree.
     */
    @Test
    public void viewRefreshOnReportsReloadsTheList() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiJFReports reports = guisb.getGuiJFReports();
        reports.reportListReady(new JFReportEvent(reports, new String[] { "standin-old-report" },
                new int[] { ReportType.SERVER_THROUGHPUT_REPORT }, guisb));
        assertEquals(2, reports.getChildCount());
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(reports));
        assertTrue(Global.actions.getAction("View.Refresh").isEnabled());
        menu("View.Refresh");
        for (int i = 0; i < 100 && reports.getChildCount() > 1; i++)
            Thread.sleep(100);
        assertEquals("only the scheduled reports node", 1, reports.getChildCount());
    }
    /** Fills the group name dialog the console shows and clicks OK. */
    static void groupName(String name) throws Exception {
        final InputGroupNameDialog dlg = shown(InputGroupNameDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                dlg.txtGroupName.setText(name);
                dlg.btnOk.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
    }

    /**
     * Popup Create Group on Servers, then Join Group on the server with that group's name:
     * the server moves under the group (the group operation reaches the server) and its popup
     * offers Leave Group.
     */
    @Test
    public void createdGroupOffersLeaveGroupToItsMember() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiSANBridgeList servers = (GuiSANBridgeList) Global.treeModel.getRoot();
        messages.clear();
        final java.util.concurrent.CountDownLatch created = choose(servers, GuiSANBridgeList.createGroupMI);
        groupName("standin-group");
        assertTrue("Create Group ended", created.await(30, java.util.concurrent.TimeUnit.SECONDS));
        // the console adds the group's node to the tree after the job (on the event thread, later)
        GuiGroup found = null;
        for (int i = 0; i < 100 && (found = GuiUtil.getGuiGroupByName("standin-group")) == null; i++)
            Thread.sleep(100);
        final GuiGroup group = found;
        assertNotNull("group in the tree", group);
        choose(guisb, GuiSANBridge.joinGroupMI);
        assertTrue(GuiSANBridge.joinGroupMI.isVisible());
        groupName("standin-group");
        for (int i = 0; i < 100 && guisb.getParent() != group; i++)
            Thread.sleep(100);
        assertEquals(Collections.emptyList(), messages);
        assertEquals("server under the group", group, guisb.getParent());
        for (int i = 0; i < 100 && !saved().contains(".Group=standin-group"); i++)
            Thread.sleep(100);
        assertTrue(saved(), saved().contains(".Group=standin-group"));
        SwingUtilities.invokeAndWait(() -> guisb.getPopupMenuItemList());
        assertTrue("Leave Group offered", GuiSANBridge.leaveGroupMI.isVisible());
        // the join's group action (its progress dialog) ends before the user goes on
        ServerSystemJobsTest.settled();
        // Leave Group by its last member: nothing thrown, the group goes, and the saved
        // server list holds the server with no group
        final java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        final java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        answerYes = true;
        try {
            choose(guisb, GuiSANBridge.leaveGroupMI);
            for (int i = 0; i < 100 && saved().contains("standin-group"); i++)
                Thread.sleep(100);
            // the file is rewritten byte by byte by a task on the event thread: let it finish
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            answerYes = false;
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("IllegalArgumentException"));
        assertEquals("server back in the list", servers, guisb.getParent());
        assertEquals("the last member took the group off", null, GuiUtil.getGuiGroupByName("standin-group"));
        assertTrue(saved(), saved().contains("Hostname=standin\n"));
        assertFalse(saved(), saved().contains("standin-group"));
    }

    /** The console's saved server list and options (IPStorConsole.custom), "" while there is none. */
    static String saved() throws java.io.IOException {
        return CUSTOM.exists() ? new String(java.nio.file.Files.readAllBytes(CUSTOM.toPath()), "ISO-8859-1") : "";
    }
    /** Clicks a key manager button: the manager acts on a button that holds the focus, as a clicked one does. */
    static void click(final javax.swing.JButton b) throws Exception {
        final java.util.concurrent.atomic.AtomicBoolean clicked = new java.util.concurrent.atomic.AtomicBoolean();
        for (int i = 0; i < 100 && !clicked.get(); i++) {
            SwingUtilities.invokeLater(() -> {
                if (b.hasFocus() && !clicked.getAndSet(true))
                    b.doClick();
                else if (!clicked.get())
                    b.requestFocus();
            });
            Thread.sleep(100);
        }
        assertTrue("button clicked", clicked.get());
    }

    /**
     * The key manager (opened as the server popup's Key Management opens it once its
     * licence check passes): two keys made with New (CreateISKey_1); Export writes both, chosen
     * with Select All, into a package file (ExportISKeys_1); both deleted (GetISKey_1,
     * DeleteISKey_1); Import views the package with its password (GetISKeyPackageInfo_1) and
     * takes both keys back (ImportISKeys_1), listed again.
     */
    @Test
    public void keysExportedToAFileAreImportedBack() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final java.io.File dir = java.nio.file.Files.createTempDirectory("standin-keys").toFile();
        messages.clear();
        SwingUtilities.invokeLater(() -> new KeyManagerDialog(Global.frame, guisb).show());
        final KeyManagerDialog manager = shown(KeyManagerDialog.class);
        try {
            for (final String name : new String[] { "standin-key-1", "standin-key-2" }) {
                click(manager.btnNew);
                final KeyDialog key = shown(KeyDialog.class);
                SwingUtilities.invokeAndWait(() -> {
                    key.txtFldKeyName.setText(name);
                    key.txtFldSecretPhrase.setText("a secret phrase of the stand-in");
                    key.txtFldPassword.setText("standin-pass");
                    key.txtFldConfirmPassword.setText("standin-pass");
                    key.txtFldPasswordHint.setText("hint");
                });
                SwingUtilities.invokeLater(key.btnOk::doClick);
                awaitClosed(key);
            }
            click(manager.btnExport);
            final ExportKeysDialog export = shown(ExportKeysDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                export.txtFldPackageName.setText("standin-package");
                export.txtFldDecryptionHint.setText("abc");
                export.txtFldSaveIn.setText(dir.getPath());
                export.btnSelectAll.doClick();
            });
            SwingUtilities.invokeLater(export.btnOk::doClick);
            awaitClosed(export);
            final java.io.File file = new java.io.File(dir, "standin-package.key");
            assertTrue("package written", file.isFile());
            while (manager.m_tableKeys.getRowCount() > 0) {
                SwingUtilities.invokeAndWait(() -> manager.m_tableKeys.setRowSelectionInterval(0, 0));
                click(manager.btnDelete);
                final DeleteKeyDialog delete = shown(DeleteKeyDialog.class);
                SwingUtilities.invokeAndWait(() -> {
                    delete.txtFldPassword.setText("standin-pass");
                    delete.m_confirmTF.setText("YES");
                });
                SwingUtilities.invokeLater(delete.theOKButton::doClick);
                awaitClosed(delete);
                // the manager drops the key's row after the dialog is gone, in the same event
                SwingUtilities.invokeAndWait(() -> { });
            }
            click(manager.btnImport);
            final ImportKeysDialog imp = shown(ImportKeysDialog.class);
            SwingUtilities.invokeAndWait(() -> imp.txtFldFindIn.setText(file.getPath()));
            SwingUtilities.invokeLater(imp.btnView::doClick);
            final KeyDialog password = shown(KeyDialog.class);
            SwingUtilities.invokeAndWait(() -> password.txtFldOldPassword.setText("standin-pass"));
            SwingUtilities.invokeLater(password.btnOk::doClick);
            awaitClosed(password);
            SwingUtilities.invokeAndWait(imp.btnSelectAll::doClick);
            SwingUtilities.invokeLater(imp.btnOk::doClick);
            awaitClosed(imp);
            // the manager lists the imported keys after the dialog is gone, in the same event
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(2, manager.m_tableKeys.getRowCount());
        } finally {
            SwingUtilities.invokeLater(manager::dispose);
        }
        assertEquals(Collections.emptyList(), messages);
    }
    /**
     * Answers the console's OK/CANCEL question with OK. As it is put into its dialog, before the
     * dialog shows, its value is set to null (which the shared closer, closing every question it
     * sees, leaves alone, and which doesn't close it); once the question is on screen (the pane
     * resets its value), OK is chosen.
     */
    static final java.awt.event.AWTEventListener ANSWER_OK = e -> {
        if (e.getSource() instanceof JOptionPane
                && (((java.awt.event.HierarchyEvent) e).getChangeFlags() & java.awt.event.HierarchyEvent.PARENT_CHANGED) != 0) {
            final JOptionPane pane = (JOptionPane) e.getSource();
            if (pane.getOptions() == null || !"OK".equals(pane.getOptions()[0]))
                return;
            pane.setValue(null);
            pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, ev -> {
                if (ev.getNewValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    pane.setValue(null);
                    SwingUtilities.invokeLater(() -> pane.setValue("OK"));
                }
            });
        }
    };

    /**
     * Tools > Rollback Patch after an earlier operation succeeded (Global.lastOperation as
     * a successful Add Patch leaves it), the warning answered OK, the rollback dialog closed by
     * the user: nothing was rolled back, so the server stays logged in.
     */
    @Test
    public void closingRollbackPatchLeavesTheServerLoggedIn() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        Global.lastOperation = Global.OP_SUCCEEDED;
        java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(ANSWER_OK, java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
        try {
            menu("Tools.RollbackPatch");
            final RollbackPatchDialog dlg = shown(RollbackPatchDialog.class);
            SwingUtilities.invokeLater(() -> dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            awaitClosed(dlg);
        } finally {
            java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(ANSWER_OK);
        }
        Thread.sleep(1000); // a logout would run on its own thread
        assertTrue("still logged in", guisb.isLoggedIn());
    }
    /** A tar file holding the stand-in's configuration as the named ipstor.conf entry. */
    static java.io.File tarWithConf(String name, String entry) throws Exception {
        java.io.File f = java.io.File.createTempFile(name, ".tar");
        f.deleteOnExit();
        byte[] conf = new String(java.nio.file.Files.readAllBytes(new java.io.File(DIR, "config.xml").toPath()), "UTF-8")
                .replace("127.0.0.1", ADDRESS).getBytes("UTF-8");
        try (com.ice.tar.TarOutputStream out = new com.ice.tar.TarOutputStream(new java.io.FileOutputStream(f))) {
            com.ice.tar.TarEntry e = new com.ice.tar.TarEntry(entry);
            e.setSize(conf.length);
            out.putNextEntry(e);
            out.write(conf);
            out.closeEntry();
        }
        return f;
    }

    /**
     * Opens a local file as the user does from the menu action: the file chosen, extraction to
     * the temporary folder answered Yes; returns the server node the viewer adds.
     */
    static GuiSANBridge openLocal(String action, java.io.File file) throws Exception {
        messages.clear();
        answerYes = true;
        try {
            menu(action);
            javax.swing.JFileChooser found = null;
            for (int i = 0; i < 200 && found == null; i++, Thread.sleep(100))
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && find((JDialog) w, javax.swing.JFileChooser.class) != null)
                        found = find((JDialog) w, javax.swing.JFileChooser.class);
            assertNotNull("file chooser", found);
            final javax.swing.JFileChooser chooser = found;
            SwingUtilities.invokeLater(() -> {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            });
            // the console asks where to extract, selects the node it added and reports its result
            awaitMessages(2);
        } finally {
            answerYes = false;
        }
        return (GuiSANBridge) Global.currentTreeNode;
    }

    /**
     * Tools > View X-Ray and Archive > Load Archive on local files: each opens as a server
     * node that counts as logged in, expands with no login asked, and its popup offers the
     * viewer's file items. A server logged in before is then disconnected (Logout_1 reaches it)
     * and connected again: the viewers' local files belong to their own nodes.
     */
    @Test
    public void xrayAndArchiveOpenAsServersWithTheirFileItems() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        try {
            final GuiSANBridge xray = openLocal("Tools.ViewXRayMenu", tarWithConf("standin-xray", "xray/conf/standin-x/ipstor.conf"));
            assertTrue(xray.m_bFromXray);
            assertTrue("counts as logged in", xray.isLoggedIn());
            SwingUtilities.invokeAndWait(() -> {
                Global.tree.expandPath(new javax.swing.tree.TreePath(xray.getPath()));
                xray.getPopupMenuItemList();
            });
            assertTrue(GuiSANBridge.displayXRayFilesMI.isVisible());
            assertFalse("no login asked", messages.contains("login dialog"));

            final GuiSANBridge archive = openLocal("Tools.LoadArchiveMenu", tarWithConf("standin-archive", "archive/ipstor.conf"));
            assertTrue(archive.m_bFromArchive);
            assertTrue("counts as logged in", archive.isLoggedIn());
            SwingUtilities.invokeAndWait(() -> {
                Global.tree.expandPath(new javax.swing.tree.TreePath(archive.getPath()));
                archive.getPopupMenuItemList();
            });
            assertTrue(GuiSANBridge.displayArchiveFilesMI.isVisible());
            assertTrue(GuiSANBridge.saveArchiveConfFileMI.isVisible());
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse("no login asked", messages.contains("login dialog"));

            // the server logged in before: Disconnect logs it out from it (the stand-in prints the
            // call), Connect logs in to it again
            java.io.PrintStream out = System.out;
            java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
            System.setOut(new java.io.PrintStream(printed, true));
            try {
                SwingUtilities.invokeAndWait(() -> guisb.actionPerformed(new ActionEvent(GuiSANBridge.disconnectMI, ActionEvent.ACTION_PERFORMED, "")));
            } finally {
                System.setOut(out);
            }
            assertTrue("Logout_1 sent", printed.toString().contains("Logout_1"));
            SwingUtilities.invokeAndWait(() -> guisb.actionPerformed(new ActionEvent(GuiSANBridge.connectMI, ActionEvent.ACTION_PERFORMED, "")));
            assertTrue("logged in again", guisb.isLoggedIn());
        } finally {
            Global.isRemoteXML = true; // the viewers switch the console to local files
        }
    }
    /** The first showing component of the given type in the container, depth first. */
    static <T extends java.awt.Component> T showing(java.awt.Container c, Class<T> type) {
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k) && k.isShowing())
                return type.cast(k);
            if (k instanceof java.awt.Container) {
                T found = showing((java.awt.Container) k, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The tree's nodes below the given one, depth first. */
    static void nodes(GuiNode node, java.util.List<GuiNode> all) {
        all.add(node);
        for (int i = 0; i < node.getChildCount(); i++)
            nodes((GuiNode) node.getChildAt(i), all);
    }

    /**
     * The Servers node and the Reports node show their page (html/<node class>) in the
     * right-hand view.
     */
    @Test
    public void serversAndReportsNodesShowTheirPages() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath((GuiNode) Global.treeModel.getRoot()));
        assertTrue(pageText(showing(frame.getContentPane(), com.rennonix.ipsan.console.view.SANInfoPanel.class))
                .contains(XmlNodeStr.GuiSANBridgeList_Label));
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.getGuiJFReports()));
        assertTrue(pageText(showing(frame.getContentPane(), com.rennonix.ipsan.console.view.SANInfoPanel.class))
                .contains(XmlNodeStr.GuiReports_Label));
    }

    /**
     * Browsing the whole tree of the logged-in server, each node's view shows its info
     * tab (html/i-tab/<contextHelpURL>) with its page, and no page is missing.
     */
    @Test
    public void browsingTheTreeShowsEachNodesInfoPage() throws Exception {
        loggedIn();
        final java.util.List<GuiNode> all = new java.util.ArrayList<GuiNode>();
        SwingUtilities.invokeAndWait(() -> nodes((GuiNode) Global.treeModel.getRoot(), all));
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(printed, true));
        int infoTabs = 0;
        try {
            for (final GuiNode node : all) {
                SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(node));
                final com.rennonix.ipsan.console.view.InfoTabPanel info = find(frame.getContentPane(), com.rennonix.ipsan.console.view.InfoTabPanel.class);
                final javax.swing.JTabbedPane tabs = showing(frame.getContentPane(), javax.swing.JTabbedPane.class);
                if (tabs != null && info != null) {
                    SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.getTabCount() - 1));
                    if (info.isShowing()) {
                        infoTabs++;
                        assertFalse(node.getClass().getSimpleName() + " info page", pageText(info).trim().isEmpty());
                    }
                }
                assertTrue(node.contextHelpURL(), new java.io.File("html/i-tab/" + node.contextHelpURL()).isFile());
            }
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            System.setErr(err);
            // expanding X-ray or archive nodes switched the console to local files; a click on
            // the server node switches it back (XMLTree)
            Global.isRemoteXML = true;
        }
        assertTrue("info tabs shown", infoTabs > 3);
        assertFalse(printed.toString(), printed.toString().contains("FileNotFoundException"));
    }

    /**
     * On a server with NAS (sir-nas-config.xml) the NAS Management node shows its page
     * (html/GuiNASManagement) in the right-hand view.
     */
    @Test
    public void nasManagementNodeShowsItsPage() throws Exception {
        final String config = settings.getProperty("config");
        settings.setProperty("config", SirNasJobsTest.CONFIG.getAbsolutePath());
        try {
            final GuiSANBridge guisb = loggedIn();
            assertNotNull("NAS Management node", guisb.guinm);
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.guinm));
            assertTrue(pageText(showing(frame.getContentPane(), com.rennonix.ipsan.console.view.SANInfoPanel.class))
                    .contains(XmlNodeStr.GuiNASManagement_Label));
        } finally {
            settings.setProperty("config", config);
        }
    }

    /** Help > Online Help shows the contents page in the help window. */
    @Test
    public void onlineHelpShowsTheContentsPage() throws Exception {
        menu("Help.OnlineHelp");
        for (int i = 0; i < 100 && (Global.helpFrame == null || !Global.helpFrame.isShowing()); i++)
            Thread.sleep(100);
        try {
            assertTrue(pageText((java.awt.Container) Global.helpFrame).contains("Console help"));
        } finally {
            SwingUtilities.invokeAndWait(() -> Global.helpFrame.setVisible(false));
        }
    }

    /**
     * F1 in a dialog (Change Password on the server node) shows the dialog's context
     * help (html/csh/vtl.html on the class path, at the dialog's anchor).
     */
    @Test
    public void f1InADialogShowsItsHelp() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        choose(guisb, GuiSANBridge.changeMI);
        final UserDialog dlg = shown(UserDialog.class);
        try {
            for (int i = 0; i < 100 && dlg.getFocusOwner() == null; i++)
                Thread.sleep(50);
            final java.awt.Component focused = dlg.getFocusOwner();
            assertNotNull("a focused field", focused);
            SwingUtilities.invokeLater(() -> focused.dispatchEvent(new java.awt.event.KeyEvent(focused,
                    java.awt.event.KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_F1,
                    java.awt.event.KeyEvent.CHAR_UNDEFINED)));
            for (int i = 0; i < 100 && (Global.vtlHelpDialog == null || !Global.vtlHelpDialog.isShowing()); i++)
                Thread.sleep(50);
            assertNotNull(Global.vtlHelpDialog);
            assertFalse(pageText((java.awt.Container) Global.vtlHelpDialog).trim().isEmpty());
        } finally {
            SwingUtilities.invokeLater(() -> {
                if (Global.vtlHelpDialog != null)
                    Global.vtlHelpDialog.dispose();
                dlg.dispose();
            });
        }
    }
    /**
     * A server added (logged in) and a custom menu set up (Tools > Custom Menu,
     * Add, OK) are saved in IPStorConsole.custom; a new start in the same folder, reading the
     * shipped IPStorConsole.cfg, lists the server and the menu (as ConsoleStartCustomFileTest's
     * start prints them).
     */
    @Test
    public void aNewStartListsTheSavedServerAndCustomMenu() throws Exception {
        loggedIn();
        menu("Tools.SetupCustomMenu");
        final com.rennonix.ipsan.console.CustomMenuListDialog list = shown(com.rennonix.ipsan.console.CustomMenuListDialog.class);
        try {
            final AbstractButton add = (AbstractButton) field(list, "addButton");
            SwingUtilities.invokeLater(add::doClick);
            final com.rennonix.ipsan.console.CustomMenuItemDialog item = shown(com.rennonix.ipsan.console.CustomMenuItemDialog.class);
            ((JTextField) field(item, "m_tfLabel")).setText("Standin tool");
            ((JTextField) field(item, "m_tfCommand")).setText("true");
            final AbstractButton ok = (AbstractButton) field(item, "theOKButton");
            SwingUtilities.invokeLater(ok::doClick);
            awaitClosed(item);
            final AbstractButton listOk = (AbstractButton) field(list, "okButton");
            SwingUtilities.invokeLater(listOk::doClick);
            awaitClosed(list);
        } finally {
            SwingUtilities.invokeLater(list::dispose);
        }
        Process start = new ProcessBuilder(new java.io.File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "com.rennonix.ipsan.console.ConsoleStartCustomFileTest", "true", "-").redirectErrorStream(true).start();
        String out = new String(start.getInputStream().readAllBytes(), "ISO-8859-1");
        assertTrue(start.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(out, out.contains("HOST standin|"));
        assertTrue(out, out.contains("MENU Standin tool|true|"));
    }

    /**
     * A custom menu whose label holds a char above 0xff (a Greek letter) is
     * saved in IPStorConsole.custom so that the properties reader gives the label back whole.
     */
    @Test
    public void aSavedCustomMenuLabelReadsBackWhole() throws Exception {
        loggedIn();
        menu("Tools.SetupCustomMenu");
        final com.rennonix.ipsan.console.CustomMenuListDialog list = shown(com.rennonix.ipsan.console.CustomMenuListDialog.class);
        try {
            final AbstractButton add = (AbstractButton) field(list, "addButton");
            SwingUtilities.invokeLater(add::doClick);
            final com.rennonix.ipsan.console.CustomMenuItemDialog item = shown(com.rennonix.ipsan.console.CustomMenuItemDialog.class);
            ((JTextField) field(item, "m_tfLabel")).setText("Standin \u03a9 tool");
            ((JTextField) field(item, "m_tfCommand")).setText("true");
            final AbstractButton ok = (AbstractButton) field(item, "theOKButton");
            SwingUtilities.invokeLater(ok::doClick);
            awaitClosed(item);
            final AbstractButton listOk = (AbstractButton) field(list, "okButton");
            SwingUtilities.invokeLater(listOk::doClick);
            awaitClosed(list);
        } finally {
            SwingUtilities.invokeLater(list::dispose);
        }
        final java.util.Properties props = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(CUSTOM)) {
            props.load(in);
        }
        assertTrue(saved(), props.containsValue("Standin \u03a9 tool"));
    }
}
