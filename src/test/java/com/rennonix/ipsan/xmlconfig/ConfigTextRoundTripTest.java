package com.rennonix.ipsan.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;

import org.junit.Test;

/**
 * The configuration's text form as the console reads it (XNode.readInputStream with
 * SANConfigHandler, for a version 5 server) and writes it back (writeEntireXML, the path of
 * GuiUtil.getEntireXML and the configuration dump), on the storage server stand-in's config.
 */
public class ConfigTextRoundTripTest {

    static XSANBridge read(Reader text) {
        XSANConfig xsc = (XSANConfig) XNode.readInputStream(text, new CompatibilityTable(5, 0, 2000));
        assertNotNull("the text did not parse", xsc);
        XSANBridge xsb = xsc.getSANBridgeList().getSANBridge();
        assertNotNull("no server in the text", xsb);
        return xsb;
    }

    static void assertCounts(XSANBridge xsb) {
        assertEquals("standin", xsb.getName());
        int pdevs = 0;
        for (Enumeration e = xsb.enumPhysicalDevs(); e.hasMoreElements(); e.nextElement()) pdevs++;
        assertEquals(4, pdevs);
        assertEquals(2, xsb.getVirtualDevs().size());
        assertEquals(2, xsb.getSANClientCount());
        for (Enumeration e = xsb.enumSANClients(); e.hasMoreElements();) {
            XSANClient client = (XSANClient) e.nextElement();
            assertEquals(client.getName(), 1, client.getVirtualDevConnectionCount());
        }
    }

    @Test
    public void serverConfigReadsWritesAndReadsBackTheSame() throws Exception {
        String file = new String(Files.readAllBytes(Paths.get("stubs/storage-server/config.xml")),
                StandardCharsets.UTF_8);
        XSANBridge xsb = read(new StringReader(file));
        assertCounts(xsb);

        // the written Properties carry the HostedBackupOption, which the second read attaches
        // with its enabled flag
        xsb.getProperties().setHostedBackupEnabled(true);
        StringWriter text = new StringWriter();
        xsb.writeEntireXML(text);
        assertTrue(text.toString().contains("<HostedBackupOption "));

        XSANBridge again = read(new StringReader(text.toString()));
        assertCounts(again);
        XProperties props = again.getProperties();
        assertNotNull("HostedBackupOption not read", props.getHostedBackupOption());
        assertSame("HostedBackupOption not read into the properties", props,
                props.getHostedBackupOption().getParent());
        assertTrue("hosted backup enabled read back", props.getHostedBackupOption().getEnabled());
    }

    @Test
    public void commentInquiryAndUmapSizeReadBackAsWritten() throws Exception {
        // a server's configuration in which the first disk carries the comment "R&D <spare>" and
        // vdev-one's umap segment a high resolution size of 131072 (the low one's default); the
        // disk's inquiry string is then set to a vendor with an ampersand
        String file = new String(Files.readAllBytes(Paths.get("stubs/storage-server/config.xml")),
                StandardCharsets.UTF_8)
                .replaceFirst("</PhysicalDev>", "<Comments>R&amp;D &lt;spare&gt;</Comments></PhysicalDev>")
                .replaceFirst("(<UmapSegment [^>]*)/>", "$1 highResolutionSize=\"131072\"/>");
        XSANBridge xsb = read(new StringReader(file));
        String guid = "standin-pdev-0000-0000-000000000001";
        assertEquals("R&D <spare>", xsb.getPhysicalResources().getPhysicalDevs().getPhysicalDev(guid).getComments());
        assertEquals(131072, xsb.getVirtualDev(1).getPrimaryUmapSegment().getHighResolutionSize());
        xsb.getPhysicalDevByGuid(guid).getInquiryString().setValue("000002121F000032AT&T    STANDIN DISK    v1.0");

        StringWriter text = new StringWriter();
        xsb.writeEntireXML(text);
        XSANBridge again = read(new StringReader(text.toString()));
        assertCounts(again);
        assertEquals("R&D <spare>", again.getPhysicalResources().getPhysicalDevs().getPhysicalDev(guid).getComments());
        XInquiryString inq = again.getPhysicalDevByGuid(guid).getInquiryString();
        assertEquals("000002121F000032AT&T    STANDIN DISK    v1.0", inq.getValue());
        assertEquals("AT&T    ", inq.getVendorID());
        XUmapSegment seg = again.getVirtualDev(1).getPrimaryUmapSegment();
        assertEquals("high resolution size read back", 131072, seg.getHighResolutionSize());
        assertEquals(XUmapSegment.LOW_RESOLUTION_SIZE, seg.getLowResolutionSize());
        assertEquals(XUmapSegment.HIGH_RESOLUTION_SIZE,
                again.getVirtualDev(2).getPrimaryUmapSegment().getHighResolutionSize());
    }
}
