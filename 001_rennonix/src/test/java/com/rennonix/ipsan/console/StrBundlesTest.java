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
import java.util.List;

import org.junit.Test;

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

    @Test
    public void minimumSizeMessageSpacesNumberAndUnit() throws Exception {
        com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions options =
                new com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions();
        options.setResourceType(1);
        options.setResourceSizeMB(5120);
        // The tree nodes read the console's actions when their class loads, and a data source the
        // main frame's accessibility package; this test needs neither, so an unbuilt frame serves.
        com.rennonix.ipsan.console.data.Global.actions = name -> null;
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        com.rennonix.ipsan.console.data.Global.frame = (ConsoleFrame) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(ConsoleFrame.class);
        // A node with no server above it: the data source keeps the options and stops there.
        String message = new com.rennonix.ipsan.console.wizard.createsan.CreateSANDataSource(
                new com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList(), options).getMinAllowedSizeNotReachedMessage();
        assertTrue(message, message.endsWith(" " + java.text.NumberFormat.getInstance().format(5120) + " " + com.rennonix.ipsan.console.wizard.common.CommonWizardStr.lblMBUnit_text + "."));
    }
}
