package com.rennonix.ipsan.console.xmlnode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.ConsoleLogin;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.SANConsoleRPC;

import stubs.storageserver.StorageServerStandIn;

/**
 * Job "log in and see the server's tree" (issue 14): the console's own classes, joined as the
 * login joins them (ConsoleFrame.login -> LoginProcessor -> ConsoleLogin.boundToSANServer and
 * defaultLogin -> ConsoleFrame.getSANBridgeConfig -> GuiSANBridge.initSANBridge), log in to the
 * storage server stand-in and build the server node's tree from the configuration it serves
 * (stubs/storage-server/config.xml). No dialog and no frame is opened: the stored-credentials
 * login (ConsoleLogin's default login) asks nothing, and the tree is a plain JTree over the
 * console's own model, as XMLTree sets Global.tree and Global.treeModel. Runs headless.
 */
public class ServerLoginTest {

    /** ConsoleLogin.boundToSANServer connects to this port, so the stand-in listens there. */
    static final int CONSOLE_PORT = 11576;
    static final File DIR = new File("stubs/storage-server");

    StorageServerStandIn server;
    Properties settings = new Properties();
    GuiSANBridge guisb;

    @Before
    public void start() throws Exception {
        boolean free;
        try (ServerSocket probe = new ServerSocket(CONSOLE_PORT, 1, InetAddress.getByName("127.0.0.1"))) {
            free = true;
        } catch (java.io.IOException e) {
            free = false;
        }
        Assume.assumeTrue("port " + CONSOLE_PORT + " on 127.0.0.1 is in use", free);

        try (InputStream in = new FileInputStream(new File(DIR, "storage-server.properties"))) {
            settings.load(in);
        }
        settings.setProperty("address", "127.0.0.1");
        settings.setProperty("port", "" + CONSOLE_PORT);
        server = new StorageServerStandIn(settings, DIR);
        server.start();

        // what XMLTree.init sets up for the tree: its model with the server-list root
        Global.isRemoteXML = true;
        Global.treeModel = new DefaultTreeModel(new GuiSANBridgeList());
        Global.tree = new JTree(Global.treeModel);
    }

    @After
    public void stop() throws Exception {
        if (guisb != null && guisb.getHost().isLoggedIn()) {
            SANHost host = guisb.getHost();
            try {
                host.getRPCServer().SANConsoleRPCLogout_1(host.getHandle());
            } finally {
                host.getRPCServer().close();
            }
        }
        Global.password = "";
        Global.currentTreeNode = null;
        Global.tree = null;
        Global.treeModel = null;
        if (server != null)
            server.stop();
    }

    /** A server node for 127.0.0.1 with stored credentials, logged in as LoginProcessor does. */
    boolean login(String user, String password) {
        SANHost host = new SANHost();
        host.setHostAlias("127.0.0.1");
        host.setUsername(user);
        host.setPassword(password);
        guisb = new GuiSANBridge(host);
        Global.password = password;
        Global.rememberPassword = true;

        // stored credentials: ConsoleLogin takes the default login and shows no dialog
        ConsoleLogin dlg = new ConsoleLogin(null, guisb, false);
        SANConsoleRPC bridge = dlg.boundToSANServer(dlg.getSANHost(), dlg.getLoginName());
        assertNotNull("connected to the stand-in", bridge);
        guisb.setHost(host);
        return dlg.defaultLogin(bridge);
    }

    static int count(GuiNode under, Class<?> type) {
        int n = 0;
        for (Enumeration<?> e = under.depthFirstEnumeration(); e.hasMoreElements();)
            if (type.isInstance(e.nextElement()))
                n++;
        return n;
    }

    @Test
    public void logsInAndBuildsTheServerTree() throws Exception {
        assertTrue(login("root", settings.getProperty("user.root.password")));
        SANHost host = guisb.getHost();
        assertTrue(host.isLoggedIn());

        // ConsoleFrame.getSANBridgeConfig: server info, the node in the tree and selected, the
        // configuration load of the node
        host.setServerInfo(host.getRPCServer().SANConsoleRPCGetServerInfo_1(host.getHandle()));
        assertTrue("server build " + host.getBuildNumber() + " accepted by the console",
                host.getBuildNumber() >= 1320 && host.getBuildNumber() <= ConsoleFrame.getConsoleBuildNumber());
        GuiUtil.addBridgeTreeNode(guisb);
        Global.currentTreeNode = guisb;
        assertTrue("configuration loaded", guisb.initSANBridge());

        assertEquals("standin", guisb.xsb.getName());
        assertEquals(3, count(guisb.guipr, GuiPhysicalDev.class));
        assertEquals(2, count(guisb.guilr.guisr, GuiVirtualDev.class));
        assertEquals(2, count(guisb.guiscl, GuiSANClient.class));
        for (Enumeration<?> e = guisb.guiscl.children(); e.hasMoreElements();)
            assertEquals("one assigned virtual device", 1, count((GuiNode) e.nextElement(), GuiVirtualDevConnection.class));
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertFalse(login("root", "not-the-password"));
        assertFalse(guisb.getHost().isLoggedIn());
    }
}
