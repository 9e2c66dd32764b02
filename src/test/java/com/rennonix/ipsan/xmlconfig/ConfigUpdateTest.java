/*
 * Builds configuration models by applying XMLNode trees to them through SANXMLNodeParser,
 * DXMLNodeParser and NASXMLNodeParser, then checks the result. The helper added turns a parsed
 * config.xml element and all of its element children into one add node, while node, attrs, attr
 * and bytes build hand-written update and delete trees whose names and values are UTF-8 bytes. The
 * helper apply runs populateXMLNode with one shared CompatibilityTable and requires an XSANBridge
 * back. Each test first builds a model by applying the add tree to null, then applies update
 * replies to that same model and checks that the objects it already held were changed in place.
 */
package com.rennonix.ipsan.xmlconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

/**
 * The configuration as a version 5 server sends it in GetXML2 replies (XMLNode trees), applied
 * to the model the way GuiSANBridge.refreshSANXML does before it touches the GUI: each node
 * through SANXMLNodeParser.populateXMLNode. The first reply (an add of the whole SANBridge, as the
 * storage server stand-in sends config.xml) builds the model; a later reply (an update of the
 * SANBridge carrying add/update/delete sub-nodes) changes it in place.
 */
public class ConfigUpdateTest {

    /**
     * This is the same CompatibilityTable(5, 0, 2000) that the text-reading tests use, so every
     * parse here takes the version 5 path.
     */
    static final CompatibilityTable CT = new CompatibilityTable(5, 0, 2000);
    /**
     * This shared empty array goes to nodes that have no keys or no attributes, so XMLNode is
     * never given null for those arrays.
     */
    static final XMLAttr[] NONE = new XMLAttr[0];

    /** An element as an add node, every attribute both key and attribute (as the stand-in does). */
    static XMLNode added(Element e) {
        // The same array is passed as both key and attr, so a node built here is matched by all of
        // its attributes and also sets all of them.
        NamedNodeMap m = e.getAttributes();
        XMLAttr[] attrs = new XMLAttr[m.getLength()];
        for (int i = 0; i < attrs.length; i++)
            attrs[i] = attr(m.item(i).getNodeName(), m.item(i).getNodeValue());
        List<XMLNode> sub = new ArrayList<XMLNode>();
        // Only element children are followed, so text content, comments and whitespace between
        // tags never reach the node tree.
        for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element)
                sub.add(added((Element) c));
        return new XMLNode(XMLNodeParser.CMD_TYPE_ADD, bytes(e.getTagName()), attrs, attrs, sub.toArray(new XMLNode[0]));
    }

    /**
     * The key array identifies the object the parser looks up for an update or delete, attr
     * carries the values to set, and sub holds the nested commands in order.
     */
    static XMLNode node(int cmd, String type, XMLAttr[] key, XMLAttr[] attr, XMLNode... sub) {
        return new XMLNode(cmd, bytes(type), key, attr, sub);
    }

    static XMLAttr[] attrs(String... nameValue) {
        // The arguments are read as name, value pairs, and integer division drops an odd trailing
        // name; for example, five strings give two attributes.
        XMLAttr[] a = new XMLAttr[nameValue.length / 2];
        for (int i = 0; i < a.length; i++)
            a[i] = attr(nameValue[2 * i], nameValue[2 * i + 1]);
        return a;
    }

    static XMLAttr attr(String name, String value) {
        return new XMLAttr(bytes(name), bytes(value));
    }

    /**
     * XMLNode holds names and values as byte arrays, so every string passes through here as UTF-8.
     */
    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Passing null for xsb makes the reply build a new model, and passing a model applies the
     * reply to it; the assertion message shows whatever populateXMLNode returned, such as null,
     * when the parse fails.
     */
    static XSANBridge apply(XSANBridge xsb, XMLNode reply) {
        SANXMLNodeParser parser = new SANXMLNodeParser(xsb, reply);
        Object model = parser.populateXMLNode(CT);
        assertTrue("populateXMLNode gave " + model, model instanceof XSANBridge);
        return (XSANBridge) model;
    }

    @Test
    public void firstReplyBuildsTheModelAndAnUpdateChangesIt() throws Exception {
        // Only the first SANBridge element is used, and its whole subtree becomes one add node.
        Element sb = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("stubs/storage-server/config.xml"))
                .getElementsByTagName("SANBridge").item(0);
        XSANBridge xsb = apply(null, added(sb));
        assertEquals("standin", xsb.getName());
        assertEquals(1, xsb.getInstance());
        assertEquals(2, xsb.getVirtualDevs().size());
        assertEquals(2, xsb.getSANClientCount());
        XSANClientList clients = xsb.getSANClientList();
        // These checks confirm the links built while reading: client 2 has one connection, and
        // vdev 2's one assigned client is that same client object.
        assertEquals(1, clients.getSANClient(2).getVirtualDevConnectionCount());
        assertEquals(1, xsb.getVirtualDev(2).getAssignedClients().size());
        assertSame(clients.getSANClient(2), xsb.getVirtualDev(2).getAssignedClients().get(0));

        // vdev-two is unassigned from client-two and deleted, client-one renamed, client-three added
        XMLNode reply = node(XMLNodeParser.CMD_TYPE_UPDATE, "SANBridge", attrs("name", "standin"), NONE,
                node(XMLNodeParser.CMD_TYPE_UPDATE, "LogicalResources", NONE, NONE,
                        node(XMLNodeParser.CMD_TYPE_UPDATE, "SANResources", NONE, NONE,
                                node(XMLNodeParser.CMD_TYPE_DELETE, "VirtualDev", attrs("id", "2"), NONE))),
                node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClientList", NONE, attrs("nextClientID", "4"),
                        node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClient", attrs("id", "1"), attrs("name", "client-renamed")),
                        node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClient", attrs("id", "2"), NONE,
                                node(XMLNodeParser.CMD_TYPE_UPDATE, "VirtualAdapter", attrs("number", "0"), NONE,
                                        node(XMLNodeParser.CMD_TYPE_DELETE, "VirtualDevConnection",
                                                attrs("bridge", "standin", "id", "2"), NONE))),
                        node(XMLNodeParser.CMD_TYPE_ADD, "SANClient", attrs("id", "3"),
                                attrs("name", "client-three", "serverIP", "127.0.0.1", "isSANIPEnabled", "true"))));
        // In this reply, SANBridge is keyed by name, VirtualDev and SANClient by id,
        // VirtualAdapter by number, and VirtualDevConnection by bridge and id; only the nodes that
        // change values carry attributes.
        assertSame("an update changes the model in place", xsb, apply(xsb, reply));

        // The delete of VirtualDev 2 must remove it from both the lookup by id and the lookup by
        // name.
        assertEquals(1, xsb.getVirtualDevs().size());
        assertNull("vdev-two still in the model", xsb.getVirtualDev(2));
        assertNull(xsb.getVirtualDev("vdev-two"));
        assertEquals("vdev-one", xsb.getVirtualDev(1).getName());

        // The count is 2 existing clients plus the one added, giving 3; nextClientID comes from
        // the attribute on the SANClientList update, not from the added id.
        assertEquals(3, xsb.getSANClientCount());
        assertEquals(4, clients.getNextClientID());
        assertEquals("client-renamed", clients.getSANClient(1).getName());
        assertNull(clients.getSANClient("client-one"));
        // The rename node has key id 1 and only a name attribute, so the client's existing
        // connection must stay in place.
        assertEquals("the rename keeps the assignment", 1, clients.getSANClient(1).getVirtualDevConnectionCount());
        XSANClient two = clients.getSANClient(2);
        // Deleting the only VirtualDevConnection under adapter 0 leaves client-two with no
        // connections and, as the next check requires, with no adapters.
        assertEquals(0, two.getVirtualDevConnectionCount());
        assertTrue("the emptied adapter leaves client-two", !two.enumVirtualAdapters().hasMoreElements());
        XSANClient three = clients.getSANClient("client-three");
        assertNotNull("client-three not added", three);
        assertEquals(3, three.getID());
        assertEquals(0, three.getVirtualDevConnectionCount());
        // Every connection left on any client must point to vdev 1, so no connection to the
        // deleted vdev 2 survives anywhere.
        for (Enumeration e = xsb.enumSANClients(); e.hasMoreElements();)
            for (Enumeration c = ((XSANClient) e.nextElement()).enumVirtualDevConnections(); c.hasMoreElements();)
                assertEquals(1, ((XVirtualDevConnection) c.nextElement()).getID());
    }

    /**
     * A SAN client's node in the dynamic part of a GetXML2 reply (its status, keyed by name), as
     * GuiSANBridge.mergeWithDynamicData takes it through DXMLNodeParser: the client is found and
     * refreshed, so its view can be refreshed.
     */
    @Test
    public void dynamicNodeOfAClientRefreshesThatClient() throws Exception {
        Element sb = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("stubs/storage-server/config.xml"))
                .getElementsByTagName("SANBridge").item(0);
        XSANBridge xsb = apply(null, added(sb));
        // This node is keyed by name rather than id and carries no attributes, and the parser must
        // return the exact client object that the model already holds.
        XMLNode status = node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClient", attrs("name", "client-two"), NONE);
        assertSame(xsb.getClient("client-two"), new DXMLNodeParser(xsb, null, status).populateXMLNode());
    }

    /**
     * The NAS configuration the stand-in serves (nas-config.xml) as an add, then an update applied
     * as GuiSANBridge.refreshNASXML does (NASXMLNodeParser): a user gets a quota on a resource
     * larger than 2^31 (3000000000), and the Log of the NAS properties is deleted. The model keeps
     * the quota, and the NAS configuration written from it (as GuiUtil.getEntireNASXML sends it)
     * reads back whole, with the quota.
     */
    @Test
    public void nasUpdateKeepsALargeQuotaAndTheWrittenConfigReadsBack() throws Exception {
        // The NAS file's root element is taken whole, unlike the SANBridge lookup by tag name used
        // in the other tests.
        Element nas = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("stubs/storage-server/nas-config.xml")).getDocumentElement();
        // A null model makes this first parse build the NNASConfig from the add tree.
        NNASConfig nnc = (NNASConfig) new NASXMLNodeParser(null, added(nas)).populateXMLNode(CT);
        assertNotNull(nnc);

        // Both quotas exceed Integer.MAX_VALUE (2147483647), so they read back correctly only if
        // they are held as long; the assertions below compare them with long literals.
        XMLNode reply = node(XMLNodeParser.CMD_TYPE_UPDATE, "NASConfig", NONE, NONE,
                node(XMLNodeParser.CMD_TYPE_UPDATE, "NASProperties", NONE, NONE,
                        node(XMLNodeParser.CMD_TYPE_DELETE, "Log", NONE, NONE)),
                node(XMLNodeParser.CMD_TYPE_UPDATE, "UserQuotaList", NONE, NONE,
                        node(XMLNodeParser.CMD_TYPE_ADD, "UserDiskQuotaList", attrs("userID", "10001"), NONE,
                                node(XMLNodeParser.CMD_TYPE_ADD, "DiskQuota", attrs("vdevID", "1"),
                                        attrs("softQuota", "2500000000", "hardQuota", "3000000000")))));
        // The update must return the same NNASConfig object it was given.
        assertSame(nnc, new NASXMLNodeParser(nnc, reply).populateXMLNode(CT));
        assertEquals(3000000000L, nnc.getUserQuotaList().getUserQuota(10001, 1).getHardQuota());
        assertEquals(2500000000L, nnc.getUserQuotaList().getUserQuota(10001, 1).getSoftQuota());
        assertNull("the Log is deleted", nnc.getNASProperties().getLog());

        // The written text is parsed again by a different entry point, NNode.parseNASConfig from
        // UTF-8 bytes, and on failure the assertion message includes the full text.
        StringWriter text = new StringWriter();
        nnc.writeEntireXML(text);
        NNASConfig back = NNode.parseNASConfig(new ByteArrayInputStream(bytes(text.toString())));
        assertNotNull("the written NAS configuration does not read back:\n" + text, back);
        assertEquals(3000000000L, back.getUserQuotaList().getUserQuota(10001, 1).getHardQuota());
        // The minimum UID of 10000 comes from nas-config.xml and is outside this update, which
        // shows that untouched parts survive both the update and the write.
        assertEquals(10000, back.getNASProperties().getUIDRangeList().getMinimumUid());
    }

    @Test
    public void anUpdateDeletesAWWPNPairOfAClient() throws Exception {
        Element sb = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("stubs/storage-server/config.xml"))
                .getElementsByTagName("SANBridge").item(0);
        XSANBridge xsb = apply(null, added(sb));
        // The two pairs share a target WWPN and differ only in the initiator, so the delete has to
        // match both fields to remove just pair1.
        XMLAttr[] pair1 = attrs("initiatorWWPN", "21-00-00-e0-8b-00-00-01", "targetWWPN", "21-01-00-e0-8b-00-00-0a");
        XMLAttr[] pair2 = attrs("initiatorWWPN", "21-00-00-e0-8b-00-00-02", "targetWWPN", "21-01-00-e0-8b-00-00-0a");

        // client-two (fibre channel enabled) gets two initiator/target pairs
        apply(xsb, node(XMLNodeParser.CMD_TYPE_UPDATE, "SANBridge", attrs("name", "standin"), NONE,
                node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClientList", NONE, NONE,
                        node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClient", attrs("id", "2"), NONE,
                                node(XMLNodeParser.CMD_TYPE_ADD, "FibreChannelProperties", NONE, NONE,
                                        node(XMLNodeParser.CMD_TYPE_ADD, "WWPNPairList", NONE, NONE,
                                                node(XMLNodeParser.CMD_TYPE_ADD, "WWPNPair", pair1, NONE),
                                                node(XMLNodeParser.CMD_TYPE_ADD, "WWPNPair", pair2, NONE)))))));
        // The list is captured before the delete so the test can check that the delete shrinks
        // this same object rather than replacing it.
        XWWPNPairList pairs = xsb.getSANClientList().getSANClient(2).getWWPNPairList();
        assertEquals(2, pairs.getWWPNPairCount());

        // the server removes the first pair
        apply(xsb, node(XMLNodeParser.CMD_TYPE_UPDATE, "SANBridge", attrs("name", "standin"), NONE,
                node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClientList", NONE, NONE,
                        node(XMLNodeParser.CMD_TYPE_UPDATE, "SANClient", attrs("id", "2"), NONE,
                                node(XMLNodeParser.CMD_TYPE_UPDATE, "FibreChannelProperties", NONE, NONE,
                                        node(XMLNodeParser.CMD_TYPE_UPDATE, "WWPNPairList", NONE, NONE,
                                                node(XMLNodeParser.CMD_TYPE_DELETE, "WWPNPair", pair1, NONE)))))));
        assertSame(pairs, xsb.getSANClientList().getSANClient(2).getWWPNPairList());
        // After the delete only pair2 remains, and lookup by initiator and target finds it but not
        // pair1.
        assertEquals("the deleted pair is still in the model", 1, pairs.getWWPNPairCount());
        assertNull(pairs.getWWPNPair("21-00-00-e0-8b-00-00-01", "21-01-00-e0-8b-00-00-0a"));
        assertNotNull(pairs.getWWPNPair("21-00-00-e0-8b-00-00-02", "21-01-00-e0-8b-00-00-0a"));
    }
}
