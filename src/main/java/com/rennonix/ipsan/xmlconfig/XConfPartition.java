/*
 * Describes a configuration partition as an inclusive sector range plus a timestamp, readable from
 * RPC keys and attributes or from a DOM node, and writable as a ConfPartition element. getSectors
 * and getSize derive the length from the range with 512-byte sectors. getPhysicalDev resolves the
 * device holding the partition through the SAN bridge by guid.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * XConfPartition
 * 
 * 
 */
public class XConfPartition extends XNode {
    /**
     * Sector bounds are inclusive, and all three values default to 0.
     */
    protected long firstSector, lastSector, timestamp;
    private String guid = "";

    /** constructor */
    public XConfPartition() {
        super();
    }

    protected XConfPartition(Node xmln, XNode parent) {
        super(xmln, parent);
    }
    protected XConfPartition(XMLNode xmln, XNode parent) {
        super(xmln, parent);
    }

    /** set default values */
    protected void setDefaults() {
        // set attribute default values
        {
            firstSector = 0;
            lastSector = 0;
            timestamp = 0;
        }
    }

    public void populateAttributes(XMLNode xmln) {
        // The sector bounds come from the node's key entries, while the timestamp comes from its
        // attributes; unknown names are ignored in both loops.
        for (int i = 0; i < xmln.key.length; i++) {
            String keyname = new String(xmln.key[i].name);
            byte[] keyvalue = xmln.key[i].value;

            if (keyname.equalsIgnoreCase("firstSector"))
                setFirstSector(getAttributeLong(keyvalue));
            else if (keyname.equalsIgnoreCase("lastSector"))
                setLastSector(getAttributeLong(keyvalue));

        }

        for (int i = 0; i < xmln.attr.length; i++) {
            String attrName = new String(xmln.attr[i].name);
            byte[] attrvalue = xmln.attr[i].value;

            if (attrName.equalsIgnoreCase("timestamp"))
                setTimestamp(getAttributeLong(attrvalue));
        }
    }

    protected void traverseChildren(XMLNode xmln) {
    }

    public void populateAttributes(Node xmln) {
        // The DOM path reads all three values as plain attributes.
        setFirstSector(getNamedAttributeLong(xmln, "firstSector"));
        setLastSector(getNamedAttributeLong(xmln, "lastSector"));

        setTimestamp(getNamedAttributeLong(xmln, "timestamp"));
    }

    protected void traverseChildren(Node xmln) {
    }

    protected void write(Writer w, int level) {
        try {
            writeIndent(w, level);
            w.write("<ConfPartition");
            writeAttribute(w, "firstSector", firstSector);
            writeAttribute(w, "lastSector", lastSector);
            writeAttribute(w, "timestamp", timestamp);
            writeBaseAttributes(w);
            w.write(">\n");
            writeChildren(w, level + 1);
            writeIndent(w, level);
            w.write("</ConfPartition>\n");
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    protected void writeChildren(Writer w, int level) {

    }

    // public getters & setters

    public final long getFirstSector() {
        return firstSector;
    }

    public final void setFirstSector(long s) {
        firstSector = s;
    }

    public final long getLastSector() {
        return lastSector;
    }

    public final void setLastSector(long s) {
        lastSector = s;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long l) {
        timestamp = l;
    }

    public final long getSectors() {
        // Inclusive count: first 0 and last 2047 give 2048; the default range 0..0 gives 1, and a
        // last below first gives 0 or less.
        return (lastSector - firstSector + 1);
    }

    public final long getSize() {
        // Each sector counts as 512 bytes, so 2048 sectors give 1048576.
        return (getSectors() * 512);
    }

    public final XPhysicalDev getPhysicalDev() {
        // Uses the bridge from getSANBridge, so the result is null when that bridge is null.
        return getPhysicalDev(getSANBridge());
    }

    public final XPhysicalDev getPhysicalDev(XSANBridge xsb) {
        // Without a SAN bridge there is no physical device to look up, so null is returned. The
        // partition carries no guid of its own: it is that of the physical device holding it.
        if (xsb == null)
            return null;
        else
            return xsb.getPhysicalDevByGuid(parent instanceof XPhysicalDev ? ((XPhysicalDev) parent).getGuid() : guid);
    }

}
