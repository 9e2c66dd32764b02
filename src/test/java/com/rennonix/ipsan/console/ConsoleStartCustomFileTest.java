package com.rennonix.ipsan.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.SANHostList;

/**
 * The console's start (IPStorConsole.init reads IPStorConsole.custom into SANHostList and CustomMenuList
 * and picks the default host from the command line) and a custom menu (one read from that file
 * runs its command). init reads IPStorConsole.cfg/.custom from the working directory and fills
 * process-wide lists, so each start runs headless in its own JVM in a temporary directory (see
 * main); nothing of it stays in this JVM.
 */
public class ConsoleStartCustomFileTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static File work;
    /** What init left in SANHostList and CustomMenuList, one start each. */
    static List<String> matchingArg, noArg, unknownArg;

    @BeforeClass
    public static void startConsoles() throws Exception {
        File dir = tmp.getRoot();
        work = tmp.newFolder("work");
        write(new File(dir, "IPStorConsole.cfg"),
                "Console.EnableHistories=true\n"
                + "Console.ShowSplash=false\n");
        write(new File(dir, "IPStorConsole.custom"),
                "SANServer1.Hostname=alpha\n"
                + "SANServer1.HostAlias=Alpha box\n"
                + "SANServer1.IPAddress=127.0.0.1\n"
                + "SANServer1.Username=root\n"
                + "SANServer1.HAPairName=beta\n"
                + "SANServer2.Hostname=beta\n"
                + "SANServer2.Group=g1\n"
                + "SANServer2.Username=admin\n"
                + "SANServer4.Hostname=delta\n"
                + "custom_menu1.label=Touch\n"
                + "custom_menu1.command=touch\n"
                + "custom_menu1.argument=made-%%.txt\n"
                + "custom_menu1.workingDir=" + work.getAbsolutePath() + "\n"
                + "custom_menu1.icon=touch.gif\n"
                + "custom_menu2.label=Bare\n"
                + "custom_menu4.label=AfterGap\n"
                + "custom_menu4.command=touch\n");
        File[] out = { tmp.newFile(), tmp.newFile(), tmp.newFile() };
        Process a = start(dir, out[0], "true", "run", "beta");
        Process b = start(dir, out[1], "false", "-");
        Process c = start(dir, out[2], "true", "-", "Beta");
        matchingArg = result(a, out[0]);
        noArg = result(b, out[1]);
        unknownArg = result(c, out[2]);
    }

    @Test
    public void serversAreReadUpToTheFirstGapAndTheDefaultHostFollowsTheArgument() {
        // multi-node on: the group goes to the multi-node group; "beta" matches and is the default
        assertEquals(Arrays.asList(
                "HOST alpha|Alpha box|127.0.0.1|root|||beta|false",
                "HOST beta|||admin||g1||true"), hosts(matchingArg));
        // multi-node off: the group is the host's group; no argument: the first host is the default
        assertEquals(Arrays.asList(
                "HOST alpha|Alpha box|127.0.0.1|root|||beta|true",
                "HOST beta|||admin|g1|||false"), hosts(noArg));
        // an argument matching no host (names count case) is added as the default
        assertEquals(Arrays.asList(
                "HOST alpha|Alpha box|127.0.0.1|root|||beta|false",
                "HOST beta|||admin||g1||false",
                "HOST Beta|||||||true"), hosts(unknownArg));
    }

    @Test
    public void customMenusAreReadUpToTheFirstGapAndAMenuRunsItsCommandInItsDirectory()
            throws Exception {
        assertEquals(Arrays.asList(
                "MENU Touch|touch|made-%%.txt|" + work.getAbsolutePath() + "|touch.gif",
                "MENU Bare|null|null|null|null"), menus(matchingArg));
        // CustomMenu.execute: command plus the argument after its macros (%% is a %), in workingDir
        File made = new File(work, "made-%.txt");
        for (int i = 0; i < 100 && !made.exists(); i++)
            Thread.sleep(100);
        assertTrue("the menu's command ran in its working directory: " + matchingArg, made.exists());
    }

    static List<String> hosts(List<String> out) {
        List<String> l = new ArrayList<String>();
        for (String s : out)
            if (s.startsWith("HOST "))
                l.add(s);
        return l;
    }

    static List<String> menus(List<String> out) {
        List<String> l = new ArrayList<String>();
        for (String s : out)
            if (s.startsWith("MENU "))
                l.add(s);
        return l;
    }

    static void write(File f, String text) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.ISO_8859_1)) {
            w.write(text);
        }
    }

    static Process start(File dir, File out, String multiNode, String run, String... argv)
            throws IOException {
        // the child runs elsewhere: its class path must not depend on this working directory
        StringBuilder cp = new StringBuilder();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
            cp.append(cp.length() == 0 ? "" : File.pathSeparator).append(new File(e).getAbsolutePath());
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true",
                "-cp", cp.toString(),
                ConsoleStartCustomFileTest.class.getName(), multiNode, run));
        cmd.addAll(Arrays.asList(argv));
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                .redirectOutput(out).start();
    }

    static List<String> result(Process p, File out) throws Exception {
        if (!p.waitFor(60, TimeUnit.SECONDS))
            p.destroyForcibly().waitFor();
        List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.ISO_8859_1);
        assertEquals("console start ended normally: " + lines, 0, p.exitValue());
        return lines;
    }

    /**
     * One console start, as IPStorConsole.main does it before the frame: args are the multi-node
     * switch (Global.showMultiNodeGuiGroup: no property sets it), "run" to choose the custom menu
     * "Touch" afterwards (or "-"), then the console's argv.
     */
    public static void main(String[] args) {
        Global.showMultiNodeGuiGroup = Boolean.parseBoolean(args[0]);
        IPStorConsole.init(Arrays.copyOfRange(args, 2, args.length));
        for (Enumeration<?> e = SANHostList.elements(); e.hasMoreElements();) {
            SANHost h = (SANHost) e.nextElement();
            System.out.println("HOST " + h.getHostname() + "|" + h.getHostAlias() + "|" + h.getHostIP()
                    + "|" + h.getUsername() + "|" + h.getGroup() + "|" + h.getMNGroup() + "|"
                    + h.getHaPair() + "|" + h.isDefault());
        }
        for (Enumeration<?> e = CustomMenuList.elements(); e.hasMoreElements();) {
            CustomMenu m = (CustomMenu) e.nextElement();
            System.out.println("MENU " + m.getLabel() + "|" + m.getCommand() + "|" + m.getArgument()
                    + "|" + m.getWorkingDir() + "|" + m.getIconName());
        }
        if (args[1].equals("run")) // as the Custom menu's item does: found by its label, run
            CustomMenuList.getCustomMenu("Touch").execute();
        System.exit(0);
    }
}
