package com.rennonix.ipsan.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.sircluster.SIRClusterLogger;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

/**
 * Loads every *Str class of the build and fails on any key that its bundle lacks: a missing key
 * makes getString print a MissingResourceException while the class initializes, and a missing
 * bundle makes the initialization fail.
 */
public class StrBundlesTest {

    @Test
    public void everyStrClassFindsAllItsKeys() throws Exception {
        File root = new File(ConsoleStr.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<String>();
        collect(root, root, names);
        assertTrue("no *Str classes found under " + root, names.size() > 50);

        // A loader of its own, so each class initializes here even if another test loaded it.
        URLClassLoader loader = new URLClassLoader(new URL[] { root.toURI().toURL() }, null);
        PrintStream err = System.err;
        List<String> failures = new ArrayList<String>();
        for (String name : names) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            System.setErr(new PrintStream(buf, true));
            Class<?> c;
            try {
                c = Class.forName(name, true, loader);
            } catch (Throwable t) {
                failures.add(name + ": " + t);
                continue;
            } finally {
                System.setErr(err);
            }
            for (String line : buf.toString().split("\n"))
                if (line.contains("MissingResourceException"))
                    failures.add(name + ": " + line.trim());
            for (Field f : c.getDeclaredFields())
                if (f.getType() == String.class && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    assertNotNull(name + "." + f.getName(), f.get(null));
                }
        }
        loader.close();
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    private static void collect(File root, File dir, List<String> names) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory())
                collect(root, f, names);
            else if (f.getName().endsWith("Str.class"))
                names.add(root.toURI().relativize(f.toURI()).getPath()
                        .replace(".class", "").replace('/', '.'));
        }
    }

    /**
     * The resource policy wizard's category page names the resource as the create wizard's does
     * ("of the SAN Resource."), not by the type word of the XML ("of the SAN.").
     */
    @Test
    public void policyCategoryPageNamesTheResource() {
        org.junit.Assume.assumeFalse("needs a display", java.awt.GraphicsEnvironment.isHeadless());
        com.rennonix.ipsan.console.util.Gallery.loadIcons();
        new ConsoleFrame("policy wizard");
        java.awt.Container panel = new com.rennonix.ipsan.console.wizard.resourcepolicy.ChooseDeviceCategoryPanel(1);
        List<String> texts = new ArrayList<String>();
        for (java.awt.Component c : panel.getComponents())
            if (c instanceof javax.swing.JLabel)
                texts.add(((javax.swing.JLabel) c).getText());
        assertTrue(texts.toString(), texts.contains("Select the device category of the SAN Resource."));
    }

    /** The SIR cluster wizard's event log entry names the device and the server it was given. */
    @Test
    public void sirClusterEventLogEntryNamesWhatItWasGiven() throws Exception {
        final List<String> sent = new ArrayList<String>();
        java.net.ServerSocket port = new java.net.ServerSocket(0, 1,
                java.net.InetAddress.getByName(System.getProperty("standin.address", "127.0.0.3")));
        final SANConsoleRPC rpc = new SANConsoleRPC(port.getInetAddress(), port.getLocalPort(), false) {
            @Override
            public synchronized int SANConsoleRPCAddEventLog_1(AddEventLogArgs args) {
                sent.add(new String(args.log.msg));
                return 0;
            }
        };
        if (Global.actions == null)
            Global.actions = name -> null; // no console frame here: the node classes' menu actions stay unset
        GuiSANBridge guisb = new GuiSANBridge() {
            @Override
            public Object getRPCServer() { return rpc; }
            @Override
            public int beginTransaction(int transTimeout) { return 0; }
            @Override
            public int endTransaction() { return 0; }
        };
        guisb.xsb = new XSANBridge() { };
        guisb.xsb.setUserObject(guisb);
        boolean remote = Global.isRemoteXML;
        Global.isRemoteXML = true;
        try {
            SIRClusterLogger.log(Collections.singletonList(guisb), SIRClusterLogger.SETUP_SIR_CLUSTER_50105,
                    "SIR_Data_standin-0", "standin");
        } finally {
            Global.isRemoteXML = remote;
            port.close();
        }
        assertEquals(Collections.singletonList("Creating the data storage SIR_Data_standin-0 on standin."), sent);
    }

    @Test
    public void minimumSizeMessageSpacesNumberAndUnit() throws Exception {
        com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions options =
                new com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions();
        options.setResourceType(1);
        options.setResourceSizeMB(5120);
        // The tree nodes read the console's actions when their class loads, and a data source the main frame.
        org.junit.Assume.assumeFalse("needs a display", java.awt.GraphicsEnvironment.isHeadless());
        com.rennonix.ipsan.console.util.Gallery.loadIcons();
        new ConsoleFrame("create wizard");
        // A node with no server above it: the data source keeps the options and stops there.
        String message = new com.rennonix.ipsan.console.wizard.createsan.CreateSANDataSource(
                new com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList(), options).getMinAllowedSizeNotReachedMessage();
        assertTrue(message, message.endsWith(" " + java.text.NumberFormat.getInstance().format(5120) + " " + com.rennonix.ipsan.console.wizard.common.CommonWizardStr.lblMBUnit_text + "."));
    }
}
