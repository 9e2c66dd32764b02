/*
 * Carries the cache settings for one device: a vid, suspended and skip-duplicates flags, an
 * aggressiveness percentage, an inactivity time before flushing and a maximum count of outstanding
 * flush commands. Values are loaded from an RPC XMLNode's attributes or from a DOM Node, changed
 * through plain setters, and written back as a CacheProperty element with no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * XCacheProperty
 * 
 * 
 */
public class XCacheProperty extends XNode {
    protected int vid;
    protected boolean suspended, skipDupsEnabled;
    protected int aggressivePercent; // 0 ~ 100 in percentage
    protected int inactiveTimeBeforeFlush;
    protected int maxFlushCmdsout;

    /** constructor */
    public XCacheProperty() {
        super();
    }

    protected XCacheProperty(Node xmln, XNode p) {
        super(xmln, p);
    }

    protected XCacheProperty(XMLNode xmln, XNode p) {
        super(xmln, p);
    }

    // protected functions

    /** set default values */
    protected void setDefaults() {
        // Base defaults are applied first, so the values below are set on top of them.
        super.setDefaults();
        {
            // set attribute default values
            vid = 0;
            suspended = false;
            skipDupsEnabled = false;
            // 50, 3 and 6 are the same defaults that write passes to writeAttribute for these
            // three fields.
            aggressivePercent = 50;
            inactiveTimeBeforeFlush = 3;
            maxFlushCmdsout = 6;
        }
    }

    protected void populateAttributes(XMLNode xmln) {
        for (int i = 0; i < xmln.attr.length; i++) {
            String attrName = new String(xmln.attr[i].name);
            byte[] attrvalue = xmln.attr[i].value;

            // Matching is case-insensitive; unknown names are skipped, and missing attributes
            // leave the defaults or previous values in place.
            if (attrName.equalsIgnoreCase("vid"))
                setVid(getAttributeInt(attrvalue));

            else if (attrName.equalsIgnoreCase("suspended"))
                setSuspended(getAttributeBoolean(attrvalue));
            else if (attrName.equalsIgnoreCase("skipDupsEnabled"))
                setSkipDupsEnabled(getAttributeBoolean(attrvalue));
            else if (attrName.equalsIgnoreCase("aggressivePercent"))
                setAggressivePercent(getAttributeInt(attrvalue));
            else if (attrName.equalsIgnoreCase("inactiveTimeBeforeFlush"))
                setInactiveTimeBeforeFlush(getAttributeInt(attrvalue));
            else if (attrName.equalsIgnoreCase("maxFlushCmdsout"))
                setMaxFlushCmdsout(getAttributeInt(attrvalue));

        }

    }

    /**
     * A cache property has no child nodes to process on either parse path.
     */
    protected void traverseChildren(XMLNode xmln) {

    }

    /**
     * Unlike the XMLNode path, every field is assigned here, including from whatever the
     * named-attribute helpers return for attributes the element lacks.
     */
    protected void populateAttributes(Node xmln) {
        setVid(getNamedAttributeInt(xmln, "vid"));
        setSuspended(getNamedAttributeBoolean(xmln, "suspended"));
        setSkipDupsEnabled(getNamedAttributeBoolean(xmln, "skipDupsEnabled"));
        setAggressivePercent(getNamedAttributeInt(xmln, "aggressivePercent"));
        setInactiveTimeBeforeFlush(getNamedAttributeInt(xmln,
                "inactiveTimeBeforeFlush"));
        setMaxFlushCmdsout(getNamedAttributeInt(xmln, "maxFlushCmdsout"));

    }

    protected void traverseChildren(Node xmln) {

    }

    protected void write(Writer w, int level) {
        try {
            writeIndent(w, level);
            w.write("<CacheProperty");
            // vid and the two flags are written without a default value.
            writeAttribute(w, "vid", vid);
            writeAttribute(w, "suspended", suspended);
            writeAttribute(w, "skipDupsEnabled", skipDupsEnabled);
            writeAttribute(w, "aggressivePercent", aggressivePercent, 50);
            writeAttribute(w, "inactiveTimeBeforeFlush",
                    inactiveTimeBeforeFlush, 3);
            writeAttribute(w, "maxFlushCmdsout", maxFlushCmdsout, 6);

            // Base attributes follow the property's own attributes inside the opening tag.
            writeBaseAttributes(w);
            w.write(">\n");
            // writeChildren writes nothing, so only the indented closing tag follows the opening
            // one.
            writeChildren(w, level + 1);
            writeIndent(w, level);
            w.write("</CacheProperty>\n");
        } catch (Exception e) {
            // The stack trace is printed before the exception is rethrown unchecked.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int level) {
    }

    // public getters & setters

    public final void setVid(int id) {
        vid = id;
    }

    public final int getVid() {
        return vid;
    }

    public final void setSuspended(boolean s) {
        suspended = s;
    }

    public final boolean getSuspended() {
        return suspended;
    }

    public final void setSkipDupsEnabled(boolean s) {
        skipDupsEnabled = s;
    }

    public final boolean getSkipDupsEnabled() {
        return skipDupsEnabled;
    }

    public final void setAggressivePercent(int i) {
        // The value is stored as given; none of the setters check ranges or consistency between
        // fields.
        aggressivePercent = i;
    }

    // 0 ~ 100 in percentage
// =0 : 0% aggressive
// =100: 100% aggressive
    public final int getAggressivePercent() {
        return aggressivePercent;
    }

    public final void setInactiveTimeBeforeFlush(int i) {
        inactiveTimeBeforeFlush = i;
    }

    public final int getInactiveTimeBeforeFlush() {
        return inactiveTimeBeforeFlush;
    }

    public final void setMaxFlushCmdsout(int i) {
        maxFlushCmdsout = i;
    }

    public final int getMaxFlushCmdsout() {
        return maxFlushCmdsout;
    }

}
