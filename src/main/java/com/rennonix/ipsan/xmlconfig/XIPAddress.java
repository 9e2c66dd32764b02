package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

/**
 * One address held as a string, serialized as an IPAddress element whose text is the address.
 */
public class XIPAddress extends XNode
{

    protected String ipAddress;

    public XIPAddress()
    {

    }
    /**
     * Constructor used to extract Element data from a w3c parse tree.
     *
     * @param   n   Node from w3c parse tree.
     *
     * @param   c   Parent of this object (if any).
     */

    protected XIPAddress(Node n, XNode c)
    {
	super(n, c);
    }

    /**
     * Constructor used to extract Element data from an RPC tree.
     *
     * @param   n   Node from RPC tree.
     *
     * @param   c   Parent of this object (if any).
     */
    protected XIPAddress(XMLNode n, XNode c)
    {
	super(n, c);
    }

    /**
     * Set default information for this Element; used when creating a new
     * Element.
     */

    protected void setDefaults()
    {
	ipAddress = "";
    }

    /**
     * populateAttributes
     *
     * scans all the attributes of this element and remembers
     * what it found.
     */
    protected void populateAttributes(XMLNode node)
    {
	// Iterate over all the keys (Attributes); each key value is taken
	// as the IP address.

	for ( int i=0; i<node.key.length; i++ )
        {
            String attrName = new String(node.key[i].name);
            byte[] attrValue = node.key[i].value;

            // Each key's value overwrites the address, so the last key wins; an empty key array
            // leaves it unchanged.
            setIPAddress(getAttributeString(attrValue));

        }


    }

    /**
     *  Traverses the children of this Element based on data provided by an
     *  RPC tree.
     *
     *  @param  n    RPC tree to traverse.
     */
    protected void traverseChildren(XMLNode n)
    {

    }

    protected void populateAttributes(final Node node)
    {
	// Here the element's text content is the address.
	setIPAddress(getText(node));
    }

    protected void traverseChildren(final Node node)
    {

    }


    /**
     * Returns the IP address.
     */
    public final String getIPAddress()
    {
	return (ipAddress);
    }

    public final void setIPAddress(final String ip)
    {
	ipAddress = ip;
    }

    /**
     * Serialize Element to specified Writer.
     *
     * @param   w   writer object.
     * @param   i   Indent.
     */
    public void write(final Writer w, final int i)
    {
	try
	{
	    writeIndent(w, i);
	    // A write failure is passed on to the caller as an unchecked exception.
	    w.write("<IPAddress>" + ipAddress + "</IPAddress>\n");
	}
	catch (final IOException e)
	{
	    throw new RuntimeException("Failed to write IPAddress element", e);
	}
    }

    /**
     * Checks equality of two Elements by their IP address.
     *
     * @param       t   object to check equality against.
     *
     * @return      True if supplied object is equivalent.
     */
    public final boolean isEqualTo(final XIPAddress t)
    {
	// Exact, case-sensitive string comparison of the two addresses.
	return (getIPAddress().equals(t.getIPAddress()));
    }
}
