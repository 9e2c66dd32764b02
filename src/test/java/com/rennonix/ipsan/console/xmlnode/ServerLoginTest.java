package com.rennonix.ipsan.console.xmlnode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.ConsoleLoginDialog;
import com.rennonix.ipsan.console.IPStorConsole;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.log.singlelog.SEventLogEvent;
import com.rennonix.ipsan.console.log.singlelog.SEventLogListener;
import com.rennonix.ipsan.util.IPStorError;

import stubs.storageserver.StorageServerStandIn;

/**
 * Job "log in and see the server's tree": the console started as IPStorConsole.main starts it,
 * logging in to the storage server stand-in with stored credentials (ConsoleFrame.loginToBridge,
 * the path that asks nothing), and the server node built from the configuration the stand-in
 * serves (stubs/storage-server/config.xml). Needs a display (CI runs it under xvfb-run).
 */
public class ServerLoginTest {

    /** ConsoleLogin.boundToSANServer connects to this port, so the stand-in listens there. */
    static final int CONSOLE_PORT = 11576;
    static final File DIR = new File("stubs/storage-server");
    /** The loopback address the stand-in listens on (another one lets two test runs go side by side). */
    static final String ADDRESS = System.getProperty("standin.address", "127.0.0.3");

    static StorageServerStandIn server;
    static Properties settings = new Properties();
    static ConsoleFrame frame;
    /** Texts of the message boxes the console showed, each closed as the user would. */
    static final List<String> messages = new CopyOnWriteArrayList<String>();
    static Thread closer;
    /** The questions taken, each once: the answer reaches a question later, on the event thread. */
    static final java.util.Set<JOptionPane> seen = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<JOptionPane, Boolean>());
    /** While set, the user answers Yes to the console's yes/no questions (else he closes them). */
    static volatile boolean answerYes;
    /** While set, the user answers the console's questions with their own buttons by the first (OK). */
    static volatile boolean answerFirstOption;
    /** While set, the user answers No to the console's yes/no and yes/no/cancel questions. */
    static volatile boolean answerNo;

    /** The console saves its options and server list here; a file the tests made goes at the end. */
    static final File CUSTOM = new File("IPStorConsole.custom");
    static boolean hadCustom;

    @BeforeClass
    public static void start() throws Exception {
        Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        hadCustom = CUSTOM.exists();
        try (ServerSocket probe = new ServerSocket(CONSOLE_PORT, 1, InetAddress.getByName(ADDRESS))) {
        } catch (java.io.IOException e) {
            Assume.assumeTrue("port " + CONSOLE_PORT + " on " + ADDRESS + " is in use", false);
        }
        try (InputStream in = new FileInputStream(new File(DIR, "storage-server.properties"))) {
            settings.load(in);
        }
        settings.setProperty("address", ADDRESS);
        server = new StorageServerStandIn(settings, DIR);
        server.start();

        IPStorConsole.init(new String[0]);
        new IPStorConsole();
        frame = (ConsoleFrame) Global.frame;
        assertNotNull("main window", frame);

        closer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    for (Window w : Window.getWindows()) {
                        if (!(w instanceof JDialog) || !w.isShowing() || !((Dialog) w).isModal())
                            continue;
                        if (w instanceof ConsoleLoginDialog) {
                            // the user closes the login dialog that asks again: a cancel, handled on
                            // the event thread as the user's is (the console's close listeners race
                            // the dialog's caller otherwise)
                            messages.add("login dialog");
                            try {
                                SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
                            } catch (InterruptedException e) {
                                return;
                            } catch (java.lang.reflect.InvocationTargetException e) {
                                messages.add(String.valueOf(e.getCause()));
                            }
                        } else if (((JDialog) w).getContentPane().getComponentCount() > 0
                                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                            final JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                            if (pane.getValue() != JOptionPane.UNINITIALIZED_VALUE || !seen.add(pane))
                                continue;
                            // the dialog's show holds the tree lock until it has queued its shown event,
                            // which resets the pane's value: an answer queued before it would be lost
                            synchronized (w.getTreeLock()) {
                            }
                            messages.add(String.valueOf(pane.getMessage()));
                            if (answerYes && (pane.getOptionType() == JOptionPane.YES_NO_OPTION || pane.getOptionType() == JOptionPane.OK_CANCEL_OPTION))
                                SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
                            else if (answerFirstOption && pane.getOptions() != null)
                                SwingUtilities.invokeLater(() -> pane.setValue(pane.getOptions()[0]));
                            else if (answerNo && (pane.getOptionType() == JOptionPane.YES_NO_OPTION || pane.getOptionType() == JOptionPane.YES_NO_CANCEL_OPTION))
                                SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.NO_OPTION));
                            else
                                w.dispose();
                        }
                    }
                } catch (RuntimeException e) {
                    // a dialog read while it is built or taken down: looked at again on the next round
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        if (closer != null)
            closer.interrupt();
        if (frame != null)
            SwingUtilities.invokeAndWait(frame::dispose);
        if (server != null)
            server.stop();
        if (!hadCustom)
            CUSTOM.delete();
    }

    static GuiSANBridge serverNode(String name) {
        for (Enumeration<?> e = ((IConsoleFrame) Global.frame).getHostnameList(); e.hasMoreElements();) {
            GuiSANBridge guisb = (GuiSANBridge) e.nextElement();
            if (name.equals(guisb.getHostname()))
                return guisb;
        }
        return null;
    }


    /** The user chose to remember the password: the console logs in with it and asks nothing. */
    static int login(String server, String user, String password) {
        Global.rememberPassword = true;
        Global.username = user;
        Global.password = password;
        return frame.loginToBridge(server, ADDRESS, user, password);
    }

    @Test
    public void logsInAndBuildsTheServerTree() {
        assertEquals(0, login("standin", "root", settings.getProperty("user.root.password")));

        GuiSANBridge guisb = serverNode("standin");
        assertNotNull("server node in the tree", guisb);
        assertTrue(guisb.isLoggedIn());
        assertTrue("write access", guisb.getHost().hasWriteAccess());
        assertEquals(4, guisb.xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDevCount());
        assertEquals(2, guisb.xsb.getLogicalResources().getSANResources().getVirtualDevCount());
        assertEquals(2, guisb.xsb.getSANClientList().getSANClientCount());
        assertEquals(guisb, guisb.guipr.getParent());
        assertNotNull(guisb.guilr);
        assertNotNull(guisb.guiscl);
    }

    /**
     * A status posted by a job's worker while the event thread is busy does not wait for it: the
     * worker holds the status lock, which the event thread takes to post its own status.
     */
    @Test
    public void statusPostedByAWorkerDoesNotWaitForTheEventThread() throws Exception {
        final Thread worker = new Thread(() -> Global.addStatusInfo("worker's status"));
        final boolean[] posted = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            worker.start();
            try {
                worker.join(5000);
            } catch (InterruptedException e) {
            }
            posted[0] = !worker.isAlive();
        });
        assertTrue("posted while the event thread is busy", posted[0]);
    }

    @Test
    public void wrongPasswordShowsTheConsolesErrorAndTheConsoleGoesOn() {
        messages.clear();
        assertNotEquals(0, login("standin-wrong", "admin", "not-the-password"));
        assertFalse(messages.isEmpty());
        GuiSANBridge guisb = serverNode("standin-wrong");
        assertTrue(guisb == null || !guisb.isLoggedIn());
        assertTrue(frame.isDisplayable());
    }

    /**
     * Logs in to "standin" afresh (after a logout if another test left it logged in), the stand-in
     * serving its configuration file again (it keeps what the console set), so each job starts from
     * the same server.
     */
    static GuiSANBridge loggedIn() throws Exception {
        final GuiSANBridge old = serverNode("standin");
        if (old != null && old.isLoggedIn())
            SwingUtilities.invokeAndWait(() -> old.logout());
        server.reloadConfig();
        assertEquals(0, login("standin", "root", settings.getProperty("user.root.password")));
        GuiSANBridge guisb = serverNode("standin");
        assertTrue(guisb.isLoggedIn());
        return guisb;
    }

    /**
     * Logs in to "standin" again (a logout first where it is logged in), the stand-in keeping the
     * configuration the console left on it: for checking what the server kept.
     */
    static GuiSANBridge loggedInAgain() throws Exception {
        final GuiSANBridge old = serverNode("standin");
        if (old != null && old.isLoggedIn())
            SwingUtilities.invokeAndWait(() -> old.logout());
        assertEquals(0, login("standin", "root", settings.getProperty("user.root.password")));
        GuiSANBridge guisb = serverNode("standin");
        assertTrue(guisb.isLoggedIn());
        return guisb;
    }

    /** Counts the event log loader's ready and changed events, as the Event Log tab gets them. */
    static class LogWatch implements SEventLogListener {
        final java.util.concurrent.Semaphore ready = new java.util.concurrent.Semaphore(0);
        final java.util.concurrent.Semaphore changed = new java.util.concurrent.Semaphore(0);
        public void eventLogReady(SEventLogEvent e) { ready.release(); }
        public void eventLogProgress(SEventLogEvent e) { }
        public void eventLogChanged(SEventLogEvent e) { changed.release(); }
    }

    /** Popup Disconnect on the server node logs it out and drops its tree. */
    @Test
    public void disconnectLogsTheServerOut() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        assertTrue(guisb.getChildCount() > 0);
        SwingUtilities.invokeAndWait(() -> {
            guisb.getPopupMenuItemList();
            assertTrue(GuiSANBridge.disconnectMI.isVisible());
            guisb.actionPerformed(new ActionEvent(GuiSANBridge.disconnectMI, ActionEvent.ACTION_PERFORMED, ""));
        });
        assertFalse(guisb.isLoggedIn());
        assertEquals(0, guisb.getHost().getHandle());
        assertEquals(0, guisb.getChildCount());
    }

    /** A heartbeat woken from its sleep before any reply leaves the console its write access. */
    @Test
    public void heartbeatWokenBeforeAnyReplyKeepsWriteAccess() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final Thread beat = new com.rennonix.ipsan.console.HeartBeatThread(guisb);
        beat.setDaemon(true);
        beat.start();
        beat.interrupt();
        Thread.sleep(1000);
        assertTrue("write access", guisb.getHost().hasWriteAccess());
    }

    /** The server's event log, as its Event Log tab asks for it, is loaded (GetEventLogInfo_1...). */
    @Test
    public void eventLogOfTheServerIsLoaded() throws Exception {
        GuiSANBridge guisb = loggedIn();
        LogWatch watch = new LogWatch();
        if (guisb.getSEventLog(watch) == null)
            assertTrue("event log loaded", watch.ready.tryAcquire(20, java.util.concurrent.TimeUnit.SECONDS));
        assertNotNull(guisb.getSEventLog(null));
    }

    /**
     * View > Refresh on the selected server node (ConsoleActions.RefreshAction ->
     * GuiSANBridge.refresh) loads its event log again and shows it.
     */
    @Test
    public void viewRefreshReloadsTheServersEventLog() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        LogWatch watch = new LogWatch();
        if (guisb.getSEventLog(watch) == null)
            assertTrue(watch.ready.tryAcquire(20, java.util.concurrent.TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
        assertEquals(guisb, Global.currentTreeNode);
        SwingUtilities.invokeAndWait(() -> Global.actions.getAction("View.Refresh").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        assertTrue("event log loaded again", watch.changed.tryAcquire(20, java.util.concurrent.TimeUnit.SECONDS));
        for (int i = 0; i < 50 && !XmlNodeStr.GuiEventLog_Label.equals(Global.currentSelectedTitle); i++)
            Thread.sleep(100);
        assertEquals("the Event Log tab is shown", XmlNodeStr.GuiEventLog_Label, Global.currentSelectedTitle);
    }

    /**
     * Chooses the popup item on the server node as the menu does (on the EDT, not waiting: it opens
     * a modal dialog); the latch opens when the job has ended.
     */
    static java.util.concurrent.CountDownLatch choose(final GuiNode node, final javax.swing.JMenuItem mi) throws Exception {
        SwingUtilities.invokeAndWait(() -> node.getPopupMenuItemList());
        return launch(() -> node.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, "")));
    }

    /** Starts the job on the EDT, not waiting; the latch opens when it has ended, its dialogs' tasks with it. */
    static java.util.concurrent.CountDownLatch launch(final Runnable job) {
        final java.util.concurrent.CountDownLatch ended = new java.util.concurrent.CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                job.run();
            } finally {
                ended.countDown();
            }
        });
        return ended;
    }

    /** The first component of the given type in the container, depth first. */
    static <T extends java.awt.Component> T find(java.awt.Container c, Class<T> type) {
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                return type.cast(k);
            if (k instanceof java.awt.Container) {
                T found = find((java.awt.Container) k, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Waits until the console has shown at least n messages. */
    static void awaitMessages(int n) throws InterruptedException {
        for (int i = 0; i < 200 && messages.size() < n; i++)
            Thread.sleep(100);
    }

    static void assertNoWizard() {
        for (Window w : Window.getWindows())
            assertFalse("no wizard", w instanceof com.rennonix.ipsan.console.wizard.base.WizardDialog && w.isShowing());
    }

    /** The shown window of the given type, waited for. */
    static <T extends Window> T shown(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static void awaitClosed(Window w) throws InterruptedException {
        for (int i = 0; i < 200 && w.isShowing(); i++)
            Thread.sleep(100);
        if (w.isShowing()) {
            // what stands in its way, for the report: the windows shown over it
            StringBuilder shown = new StringBuilder();
            for (Window o : Window.getWindows())
                if (o.isShowing())
                    shown.append(" [").append(o.getClass().getSimpleName()).append(' ')
                            .append(o instanceof Dialog ? ((Dialog) o).getTitle() : "").append(']');
            fail(w.getClass().getSimpleName() + " still open; shown:" + shown + "; messages: " + messages);
        }
    }

    /** The button of the dialog with the given text. */
    static AbstractButton button(java.awt.Container c, String text) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            if (k instanceof java.awt.Container) {
                AbstractButton b = button((java.awt.Container) k, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * Popup Licence on the server node, Add, a keycode typed in: the console sends it
     * (AddLicKeycode_1), the server refuses it, the console shows its error and nothing is licensed.
     */
    @Test
    public void addedLicenceKeycodeIsRefusedAndNothingBecomesLicensed() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.licenseMI);
        assertTrue(GuiSANBridge.licenseMI.isVisible() && GuiSANBridge.licenseMI.isEnabled());
        final License4ManagementDialog licences = shown(License4ManagementDialog.class);
        try {
            final AbstractButton add = button(licences, XmlNodeStr.LicenseManagement_btnAdd);
            SwingUtilities.invokeLater(() -> add.doClick());
            final AddLicenseKeyCodeDialog key = shown(AddLicenseKeyCodeDialog.class);
            SwingUtilities.invokeLater(() -> {
                key.txtFldKeyCode.setText("ABCDE-FGHIJ-KLMNO-PQRST-UVWXY");
                key.btnOk.doClick();
            });
            String error = IPStorError.getRPCError(-1, null);
            for (int i = 0; i < 200 && !messages.contains(error); i++)
                Thread.sleep(100);
            assertEquals("the console's error", java.util.Collections.singletonList(error), messages);
            SwingUtilities.invokeAndWait(() -> button(licences, XmlNodeStr.LicenseManagement_btnOK).doClick());
            awaitClosed(licences);
        } finally {
            SwingUtilities.invokeLater(licences::dispose);
        }
        assertEquals(0, guisb.getHost().getLicensedOptions());
        assertEquals(0, guisb.getLicenseKeycodeSummary().keycodes.length);
    }

    /**
     * Popup Change Password on the server node: the console checks the old password,
     * sends the new one (SetPassword2_1), reports the server's success and keeps the new one.
     */
    @Test
    public void changePasswordOfTheLoggedInUserReachesTheServer() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        choose(guisb, GuiSANBridge.changeMI);
        final UserDialog dlg = shown(UserDialog.class);
        try {
            assertTrue(GuiSANBridge.changeMI.isVisible() && GuiSANBridge.changeMI.isEnabled());
            SwingUtilities.invokeLater(() -> {
                dlg.txtFldOldPassword.setText(settings.getProperty("user.root.password"));
                dlg.txtFldPassword.setText("standin-new");
                dlg.txtFldConfirmPassword.setText("standin-new");
                dlg.btnOk.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(java.util.Collections.singletonList(XmlNodeStr.changePassword_successful_text), messages);
        assertEquals("standin-new", guisb.getHost().getPassword());
    }

    /**
     * Tools > Set Debug Level on the selected server, the warning confirmed, levels chosen:
     * the console sends them (SetDebugLevel_1), reports its success and keeps the levels.
     */
    @Test
    public void setDebugLevelSendsTheChosenLevels() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        messages.clear();
        answerYes = true;
        try {
            // the user clicks another node, then the server: its menu state is set for it
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb.guipr));
            SwingUtilities.invokeAndWait(() -> GuiUtil.setSelectionPath(guisb));
            assertTrue(GuiNode.setDebugLevelAction.isEnabled());
            final java.util.concurrent.CountDownLatch ended = launch(() -> GuiNode.setDebugLevelAction.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
            final SetServerDebugDialog dlg = shown(SetServerDebugDialog.class);
            try {
                SwingUtilities.invokeLater(() -> {
                    dlg.cbIOCOREDebug.setSelectedIndex(2);
                    dlg.cbTLEDebug.setSelectedIndex(1);
                    dlg.okButton.doClick();
                });
                assertTrue("the dialog's task ended", ended.await(60, java.util.concurrent.TimeUnit.SECONDS));
            } finally {
                SwingUtilities.invokeLater(dlg::dispose);
            }
            assertEquals(java.util.Arrays.asList(com.rennonix.ipsan.console.ConsoleStr.ConsoleActions_DebugLevelWarning_text,
                    XmlNodeStr.SetServerDebugDialog_TaskSucceed_text), messages);
            assertEquals(2, guisb.xsb.getProperties().getDebugOption().getIOCore());
            assertEquals(1, guisb.xsb.getProperties().getDebugOption().getTLE());
        } finally {
            answerYes = false;
        }
    }

    /** The first physical device node under the node, depth first. */
    static GuiPhysicalDev physicalDev(javax.swing.tree.TreeNode node) {
        if (node instanceof GuiPhysicalDev)
            return (GuiPhysicalDev) node;
        for (int i = 0; i < node.getChildCount(); i++) {
            GuiPhysicalDev found = physicalDev(node.getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Popup Properties on a physical device, a new name typed in: the console saves the
     * configuration (SetConfig_1), closes the dialog and keeps the new name in its model.
     */
    @Test
    public void physicalDevPropertiesRenamesTheDevice() throws Exception {
        final GuiSANBridge guisb = loggedIn();
        final GuiPhysicalDev guipd = physicalDev(guisb.guipr);
        assertNotNull("a physical device in the tree", guipd);
        final String guid = guipd.xpd.getGuid();
        messages.clear();
        SwingUtilities.invokeAndWait(() -> guipd.getPopupMenuItemList());
        assertTrue(GuiPhysicalDev.propertiesMI.isEnabled());
        SwingUtilities.invokeLater(() -> guipd.actionPerformed(new ActionEvent(GuiPhysicalDev.propertiesMI, ActionEvent.ACTION_PERFORMED, "")));
        final PhysicalDevPropertiesDialog dlg = shown(PhysicalDevPropertiesDialog.class);
        try {
            SwingUtilities.invokeLater(() -> {
                dlg.m_txtDevName.setText("standin-disk-renamed");
                dlg.btnOk.doClick();
            });
            awaitClosed(dlg);
        } finally {
            SwingUtilities.invokeLater(dlg::dispose);
        }
        assertEquals(java.util.Collections.emptyList(), messages);
        assertEquals("standin-disk-renamed", guisb.xsb.getPhysicalDevByGuid(guid).getName());
    }
}
