/*
 * Holds five integer prefetch settings and moves them between XML and memory. They can be filled
 * from a DOM node's named attributes or from an rpc XMLNode's attribute list, and are written back
 * as a PrefetchProperties element. Both readers store values only through the final setters, and
 * neither reads child elements, so the element carries no nested content. setDefaults gives each
 * field a starting value, and the populate methods replace those values attribute by attribute.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XPrefetchProperties extends XNode
{
    int vid;
    int maxChains;
    int maxReadahead;
    int readahead;
    int chainTimeout;

    public XPrefetchProperties() {
    }

    //
    // build an XML object from an XML DOM node.
    //
    protected XPrefetchProperties(XMLNode node, XNode obj) {
        super(node, obj);
    }

    protected XPrefetchProperties(Node node, XNode obj) {
        super(node, obj);
    }

    protected void
    setDefaults() {
        super.setDefaults();

        vid = -1;
        maxChains = 4;
        maxReadahead = 1024;
        readahead = 128;
        chainTimeout = 2000;
    }

    protected void
    populateAttributes(Node node) {
        // Each attribute is looked up by its exact name, and the result is stored whether or not
        // the node has that attribute, so what a missing attribute yields depends on
        // getNamedAttributeInt.
        setVid(XNode.getNamedAttributeInt(node, "vid"));
        setMaxChains(XNode.getNamedAttributeInt(node, "maxChains"));
        setMaxReadahead(XNode.getNamedAttributeInt(node, "maxReadahead"));
        setReadahead(XNode.getNamedAttributeInt(node, "readahead"));
        setChainTimeout(XNode.getNamedAttributeInt(node, "chainTimeout"));
    }

    /**
     * No child elements are read, for either input form.
     */
    protected void
    traverseChildren(Node node) {
    }

    //
    // write an XML object to given file handle, using the given indent.
    //
    protected void write(Writer wr, int indent) {
        // Failures are rethrown unchecked, so the caller can tell that the output is
        // incomplete.
        try {
            writeIndent(wr, indent);
            wr.write("<PrefetchProperties");
            // With the default values, the open tag reads <PrefetchProperties vid="-1"
            // maxChains="4" maxReadahead="1024" readahead="128" chainTimeout="2000", followed by
            // the base-class attributes.
            wr.write(" vid=\""+vid+"\"");
            wr.write(" maxChains=\""+maxChains+"\"");
            wr.write(" maxReadahead=\""+maxReadahead+"\"");
            wr.write(" readahead=\""+readahead+"\"");
            wr.write(" chainTimeout=\""+chainTimeout+"\"");
            writeBaseAttributes(wr);
            wr.write(">\n");
            
            // writeChildren writes nothing here, so the closing tag follows directly on the next
            // line, at the same indent as the opening tag.
            writeChildren(wr, indent + 1);

            writeIndent(wr, indent);
            wr.write("</PrefetchProperties>\n");
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected void
    writeChildren(Writer wr, int indent) {
    
    }


    public final void setVid(int vid) { this.vid = vid; }
    public final int getVid() { return vid; }

    public final void setMaxChains(int maxChains) { this.maxChains = maxChains; }
    public final int getMaxChains() { return maxChains; }

    public final void setMaxReadahead(int maxReadahead) { this.maxReadahead = maxReadahead; }
    public final int getMaxReadahead() { return maxReadahead; }

    public final void setReadahead(int readahead) { this.readahead = readahead; }
    public final int getReadahead() { return readahead; }

    public final void setChainTimeout(int chainTimeout) { this.chainTimeout = chainTimeout; }
    public final int getChainTimeout() { return chainTimeout; }


    public final void
    cleanup() {
        super.cleanup();
    }

    protected void
    populateAttributes(XMLNode node) {
        // Walks every attribute once. Names are compared case-insensitively, so READAHEAD sets
        // readahead, unrecognized names are skipped, and when a name repeats, the last value wins.
        for (int i = 0; i < node.attr.length; i++) {
            String name = new String(node.attr[i].name);
            byte[] value = node.attr[i].value;
            if (name.equalsIgnoreCase("vid"))
                setVid(getAttributeInt(value));
            else if (name.equalsIgnoreCase("maxChains"))
                setMaxChains(getAttributeInt(value));
            else if (name.equalsIgnoreCase("maxReadahead"))
                setMaxReadahead(getAttributeInt(value));
            else if (name.equalsIgnoreCase("readahead"))
                setReadahead(getAttributeInt(value));
            else if (name.equalsIgnoreCase("chainTimeout"))
                setChainTimeout(getAttributeInt(value));
        }
    }

    protected void
    traverseChildren(XMLNode node) {
    }
}
