/*
 * Models one ScratchSegmentMember element, which carries only an integer id. The id is read from a
 * DOM node or an RPC XMLNode and written back as a self-closing element; ScratchSegment looks
 * members up by this id.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/** XML DOM class that represents a ScratchSegmentMember element in the IPStor
	master configuration file.
	<p>
	Child element of ScratchSegment, holding only an id attribute.
*/
public class XScratchSegmentMember extends XNode
{
    protected int id;

    public XScratchSegmentMember() { }

    public XScratchSegmentMember(final XMLNode item, final XNode parentNode)
    {
        super(item, parentNode);
    }

    public XScratchSegmentMember(final Node item, final XNode parentNode)
    {
        super(item, parentNode);
    }

    /**
     * Nothing is set here, so id stays 0 until it is populated or setID is called.
     */
    protected void setDefaults()
    {
    }

    public void populateAttributes(final Node item)
    {
        setID(getNamedAttributeInt(item, "id"));
    }

    protected void traverseChildren(final Node item)
    {
    }

    protected void write(final Writer writer, int level)
    {
        try
        {
            writeIndent(writer, level);
            writer.write("<ScratchSegmentMember");
            writer.write(" id=\""+id+"\"");
            writeBaseAttributes(writer);
            // The element is self-closing because it has no children.
            writer.write("/>\n");
        }
        catch (Exception e) { throw new IllegalStateException("Failed to write ScratchSegmentMember", e); }
    }

    protected void writeChildren(final Writer writer, int level)
    {
    }

    public final void setID(int v) { id = v; }
    public final int getID() { return id; }

    public void populateAttributes(final XMLNode item)
    {
        for (int i = 0; i < item.key.length; i++)
        {
            if (new String(item.key[i].name).equalsIgnoreCase("id"))
                setID(getAttributeInt(item.key[i].value));
        }
        // Attributes are scanned after keys, so an id in attr overrides one in key. If neither has
        // an id, the previous value stays.
        for (int i = 0; i < item.attr.length; i++)
        {
            if (new String(item.attr[i].name).equalsIgnoreCase("id"))
                setID(getAttributeInt(item.attr[i].value));
        }
    }

    protected void traverseChildren(final XMLNode item)
    {
    }
}
