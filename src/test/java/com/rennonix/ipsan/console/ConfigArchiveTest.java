package com.rennonix.ipsan.console;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.FSTarUtil;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

/**
 * Configuration archives as the console reads them, headless. Tools > Restore
 * Configuration: RestoreAction lists the chosen file with FSTarUtil before uploading it, and a
 * file it cannot list is refused. The archive viewer: FSArchiveViewer.extractAndShow extracts
 * the archive with FSArchiveUtil and parses its ipstor.conf as addArchiveSANBridge does. The
 * dialogs around both (RestoreAction's version/host-name checks, the tree the viewer adds the
 * server to) need a ConsoleFrame and are not reached here.
 */
public class ConfigArchiveTest {

    static final String CONF = "<SANConfig><SANBridgeList>"
            + "<SANBridge name=\"srv1\" ipAddr=\"127.0.0.1\" instance=\"1\"/>"
            + "</SANBridgeList></SANConfig>\n";

    /** The bare configuration file, longer than one 512-byte tar header. */
    static final String CONF_FILE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- "
            + new String(new char[600]).replace('\0', 'x') + " -->\n" + CONF;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A tar (com.ice.tar, as the project reads it) of name/content pairs; a name ending "/" is a directory. */
    static byte[] tar(String... nameContent) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        TarOutputStream out = new TarOutputStream(bytes);
        for (int i = 0; i < nameContent.length; i += 2) {
            byte[] data = nameContent[i + 1].getBytes(StandardCharsets.UTF_8);
            TarEntry e = new TarEntry(nameContent[i]);
            e.setSize(data.length);
            out.putNextEntry(e);
            out.write(data);
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }

    File file(String name, byte[] data) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = new GZIPOutputStream(bytes);
        out.write(data);
        out.close();
        return bytes.toByteArray();
    }

    static byte[] zip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        out.putNextEntry(new ZipEntry("conf.tar"));
        out.write(data);
        out.close();
        return bytes.toByteArray();
    }

    /** The entries RestoreAction reads host names and build from, and the files it refuses. */
    @Test
    public void restoreListsConfigurationArchiveAndRefusesOtherFiles() throws Exception {
        byte[] good = tar("etc/", "", "etc/srv1/", "", "etc/srv1/ipstor.conf", CONF,
                "etc/srv1/IS-version-1075", "");
        String[] expected = { "etc/", "etc/srv1/", "etc/srv1/ipstor.conf", "etc/srv1/IS-version-1075" };

        // Plain, gzip-compressed and zip-wrapped archives list the same entries, in archive order.
        assertArrayEquals(expected, new FSTarUtil(file("a.tar", good)).getAllFileNames());
        assertArrayEquals(expected, new FSTarUtil(file("a.tar.gz", gzip(good))).getAllFileNames());
        assertArrayEquals(expected, new FSTarUtil(file("a.zip", zip(good))).getAllFileNames());

        // Not an archive: the bare configuration file, and files too short to hold the magic bytes.
        File[] bad = { file("ipstor.conf", CONF_FILE.getBytes(StandardCharsets.UTF_8)),
                file("short", new byte[] { 0x1F, (byte) 0x8B }), file("empty", new byte[0]) };
        for (File f : bad) {
            try {
                new FSTarUtil(f).getAllFileNames();
                fail(f.getName() + " listed as a configuration archive");
            } catch (IOException expectedFailure) {
                // RestoreAction then has no entry list and refuses the file
            }
        }
    }

    /** The archive viewer extracts the archive's ipstor.conf and the console parses it. */
    @Test
    public void viewerExtractsConfigurationOrReportsWhatIsWrong() throws Exception {
        File work = tmp.newFolder("work");
        FSArchiveUtil archive = new FSArchiveUtil(file("node1.tar.gz",
                gzip(tar("node1/", "", "node1/ipstor.conf", CONF, "node1/diff00", "x"))));
        assertTrue(archive.extractArchiveFiles(work));

        File conf = archive.getIpstorConfFile();
        assertEquals(new File(work, "node1/ipstor.conf").getCanonicalPath(), conf.getCanonicalPath());
        assertEquals("node1", archive.m_rootName);
        assertTrue(archive.isIpstorConfOnly());
        assertEquals(1, archive.getDiffFileCount());
        CompatibilityTable ct = new CompatibilityTable(Integer.parseInt(ConsoleStr.MajorNumber),
                Integer.parseInt(ConsoleStr.MinorNumber), Integer.parseInt(ConsoleStr.BuildNumber));
        XSANConfig xsc = (XSANConfig) XNode.readInputStream(new FileReader(conf), ct);
        assertEquals("srv1", xsc.getSANBridge().getName());
        assertEquals("127.0.0.1", xsc.getSANBridge().getIPAddr());

        FSArchiveViewer viewer = new FSArchiveViewer(null);
        // An entry leading out of the working folder is not extracted, so no configuration is found.
        File escaping = file("escape.tar", tar("../escaped/ipstor.conf", CONF));
        viewer.m_fsArchiveUtil = new FSArchiveUtil(escaping);
        assertEquals(FSArchiveViewer.XRV_ERROR_MISSING_IPSTOR_CONF, viewer.extractAndShow(viewer.m_fsArchiveUtil, work));
        assertFalse(new File(tmp.getRoot(), "escaped").exists());
        assertNull(viewer.m_fsArchiveUtil.getIpstorConfFile());

        // An archive without ipstor.conf, and a file that is not an archive.
        viewer.m_fsArchiveUtil = new FSArchiveUtil(file("noconf.tar", tar("node1/nas.conf", "x")));
        assertEquals(FSArchiveViewer.XRV_ERROR_MISSING_IPSTOR_CONF, viewer.extractAndShow(viewer.m_fsArchiveUtil, work));
        viewer.m_fsArchiveUtil = new FSArchiveUtil(file("junk.tar", new byte[] { 'P', 'K' }));
        assertEquals(FSArchiveViewer.XRV_ERROR_BAD_FILE, viewer.extractAndShow(viewer.m_fsArchiveUtil, work));
    }

    /** An archive whose top folder has a one-letter name is extracted into that folder. */
    @Test
    public void viewerExtractsArchiveWithOneLetterFolder() throws Exception {
        File work = tmp.newFolder("work");
        FSArchiveUtil archive = new FSArchiveUtil(file("n.tar", tar("n/", "", "n/ipstor.conf", CONF)));
        assertTrue(archive.extractArchiveFiles(work));
        File conf = archive.getIpstorConfFile();
        assertEquals(new File(work, "n/ipstor.conf").getCanonicalPath(), conf.getCanonicalPath());
        assertEquals(CONF, new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8));
        assertEquals("n", archive.m_rootName);
    }
}
