package com.rennonix.ipsan.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

/**
 * A configuration change as the console makes it: the bridge is committed (XSANBridge.commit, the
 * XClone copy taken after every load and every accepted change), a dialog edits the live model
 * (rename a virtual device, add a client, remove a client, the server options dialog's SNMP and
 * report settings), GuiUtil.getEntireXML raises the instance, and XDiff.xdDiffXSANBridge(model,
 * clone) gives what GuiUtil._getXMLDiff sends, while xdDiffXSANBridge(clone, model) is what
 * GuiSANBridge.abort applies to undo the edit. Stand-in configuration stubs/storage-server/config.xml.
 */
public class ConfigChangeTest {

    static XSANBridge read() throws Exception {
        Reader in = new FileReader("stubs/storage-server/config.xml");
        try {
            XSANConfig xsc = (XSANConfig) XNode.readInputStream(in, new CompatibilityTable(5, 0, 2000));
            return xsc.getSANBridgeList().getSANBridge();
        } finally {
            in.close();
        }
    }

    /** The diff as lines: kind, tag, keys; updates with their pairs, adds with their name only. */
    static List<String> diff(XSANBridge now, XSANBridge was) {
        XMLNode root = XDiff.newXMLNodeArray();
        XDiff.xdDiffXSANBridge(now, was, root);
        List<String> lines = new ArrayList<String>();
        for (XMLNode n : root.subNode)
            flatten(n, "", lines);
        return lines;
    }

    static void flatten(XMLNode n, String indent, List<String> lines) {
        String kind = n.cmd == XMLNodeParser.CMD_TYPE_ADD ? "add" : n.cmd == XMLNodeParser.CMD_TYPE_DELETE
                ? "remove" : n.cmd == XMLNodeParser.CMD_TYPE_UPDATE ? "update" : "cmd" + n.cmd;
        StringBuilder line = new StringBuilder(indent).append(kind).append(' ').append(new String(n.objType));
        for (XMLAttr a : n.key)
            line.append(" @").append(new String(a.name)).append('=').append(new String(a.value));
        for (XMLAttr a : n.attr)
            if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE || new String(a.name).equals("name"))
                line.append(' ').append(new String(a.name)).append('=').append(new String(a.value));
        lines.add(line.toString());
        if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
            for (XMLNode s : n.subNode)
                flatten(s, indent + "  ", lines);
    }

    @Test
    public void anEditLeavesTheCloneAndDiffsToExactlyTheChangedObjects() throws Exception {
        XSANBridge xsb = read();
        xsb.commit();
        XSANBridge before = xsb.getClonedSANBridge();
        assertNotSame(xsb, before);
        assertEquals("unchanged model, nothing to send", new ArrayList<String>(), diff(xsb, before));

        // the dialogs' edits, then getEntireXML's instance increment
        xsb.getVirtualDev(1).setName("vdev-renamed");
        XSANClient added = new XSANClient();
        added.setName("client-three");
        added.enableSANIPProtocol();
        xsb.getSANClientList().addClient(added);
        xsb.getSANClientList().removeClient(xsb.getClient("client-two"));
        xsb.getProperties().getSNMP().setTrapLevel(2);
        xsb.getProperties().getReport().setMaxReportsToKeep(10);
        xsb.getProperties().getLog().setMaxDaysToKeep(365); // set again to the value it had
        xsb.incrementInstance();

        // the clone still holds the committed state
        assertEquals("vdev-one", before.getVirtualDev(1).getName());
        assertEquals(2, before.getSANClientCount());
        assertNotNull(before.getClient("client-two"));
        assertNull(before.getClient("client-three"));
        assertEquals(0, before.getProperties().getSNMP().getTrapLevel());
        assertEquals(30, before.getProperties().getReport().getMaxReportsToKeep());
        assertEquals(1, before.getInstance());

        assertEquals("what is sent", Arrays.asList(
                "update SANBridge instance=2",
                "  update Properties",
                "    update SNMP trapLevel=Error",
                "    update Report maxReportsToKeep=10",
                "  update LogicalResources",
                "    update SANResources",
                "      update VirtualDev @id=1 name=vdev-renamed",
                "  update SANClientList",
                "    remove SANClient @id=2",
                "    add SANClient @id=3 name=client-three",
                "    update XClientIDManager m_nextID=4 m_lastID=3"), diff(xsb, before));

        assertEquals("what abort applies", Arrays.asList(
                "update SANBridge instance=1",
                "  update Properties",
                "    update SNMP trapLevel=None",
                "    update Report maxReportsToKeep=30",
                "  update LogicalResources",
                "    update SANResources",
                "      update VirtualDev @id=1 name=vdev-one",
                "  update SANClientList",
                "    remove SANClient @id=3",
                "    add SANClient @id=2 name=client-two",
                "    update XClientIDManager m_nextID=3 m_lastID=0"), diff(before, xsb));

        // a commit after the server accepted it takes a new clone of the edited model
        xsb.commit();
        assertNotSame(before, xsb.getClonedSANBridge());
        assertEquals("vdev-renamed", xsb.getClonedSANBridge().getVirtualDev(1).getName());
        assertEquals(new ArrayList<String>(), diff(xsb, xsb.getClonedSANBridge()));
    }
}
