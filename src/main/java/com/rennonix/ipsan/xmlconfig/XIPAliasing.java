package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds an ordered list of XIPAddress children, serialized as IPAddress elements inside
 * IPAliasing.
 */
public class XIPAliasing extends XNode

{
    protected Vector xipList;


    /**
     * Default constructor which does nothing.
     */
    public XIPAliasing()
    {

    }
    /**
     * Constructor used to extract Element data from a w3c parse tree.
     *
     * @param   n   Node from w3c parse tree.
     *
     * @param   c   Parent of this object (if any).
     */
    protected XIPAliasing(Node n, XNode c)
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
    protected XIPAliasing(XMLNode n, XNode c)
    {
	super(n, c);
    }


    /**
     * Set default information for this Element; used when creating a new
     * Element.
     */
    protected void setDefaults()
    {
	super.setDefaults();
	// Most accessors use xipList without a null check, so this must run before them; only
	// removeAllIPAddresses, getIPCount and containsSameIPAddresses handle null.
	xipList = new Vector();
    }

    /**
     * populateAttributes
     *
     * scans all the attributes of this element and remembers
     * what it found.
     */
    protected void populateAttributes(XMLNode node)
    {


    }

    /**
     *  Traverses the children of this Element based on data provided by an
     *  RPC tree.  Enumerates through all the child IPAddress objects and adds
     *  or removes each one according to its command.
     *
     *  @param  n    RPC tree to traverse.
     */
    protected void traverseChildren(XMLNode n)
    {
	for (int i = 0;i < n.subNode.length;i++ )
	{
	    XMLNode node = n.subNode[i];
	    String type = new String(node.objType);

	    // Only IPAddress subnodes are handled; others are skipped.
	    if ( type.equals("IPAddress") )
	    {
		if ( node.cmd == XMLNodeParser.CMD_TYPE_ADD)
		{
		    Debug.out(5,"XIPAls"," Add IPAddress");
		    addIPAddress(new XIPAddress(node,this));
		}
		else if ( node.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
		{
		    Debug.out(5,"XIPAls"," Update IPAddress");
		}
		else if ( node.cmd == XMLNodeParser.CMD_TYPE_DELETE)
		{
		    Debug.out(5,"XIPAls"," Delete IPAddress");
		    // A temporary XIPAddress carries the address, since removal matches by address, not by
		    // instance.
		    removeIPAddress(new XIPAddress(node, this));
		} 
	    }
	    
    

	}
    }

    protected void populateAttributes(final Node node)
    {
    }

    protected void traverseChildren(final Node node)
    {
	NodeList nodeList = node.getChildNodes();

	for (int i = 0;i < nodeList.getLength();i++)
	    {
	    Node subNode = nodeList.item(i);
	    String nodeName = subNode.getNodeName();

	    // Other children, including whitespace text nodes, are ignored.
	    if (nodeName.equals("IPAddress"))
	    {

		addIPAddress(new XIPAddress(subNode, this));

	    }
	}


    }

    /**
     * Serialize Element to specified Writer.
     *
     * Enumerates the serialization of all members of the Vector <code>xipList</code>.
     *
     * @param   w   writer object.
     *
     * @param   i   indent.
     */
    protected void write(final Writer w, final int i)
    {
	try
	{
	    writeIndent(w, i);
	    w.write("<IPAliasing");
	    writeBaseAttributes(w);
	    w.write(">\n");
	    writeChildren(w, i + 1);
	    writeIndent(w, i);
	    w.write("</IPAliasing>\n");
	}
	catch (final IOException e)
	{
	    throw new RuntimeException(e);
	}
    }

    protected void writeChildren(Writer w, int indent)
    {
	for (int i = 0;i < xipList.size();i++)
	{
	    ((XIPAddress)xipList.elementAt(i)).write(w, indent);
	}

    }


    //
    //  IP Address List Accessors
    //


    public final Enumeration enumIPAddresses()
    {
	return (xipList.elements());
    }

    /**
     * Returns the first exact match, or null.
     */
    public final XIPAddress findIPAddress(final String ip)
    {
	XIPAddress xip;
	for (int i = 0;i < xipList.size();i++)
	{
	    xip = (XIPAddress)xipList.elementAt(i);
	    if (xip.getIPAddress().equals(ip))
	    {
		return (xip);
	    }
	}
	return (null);
    }

    public final void addIPAddress(final XIPAddress xip)
    {
	xip.parent = this;
	// Appends without a duplicate check, so the same address can appear twice.
	xipList.addElement(xip);
    }

    public final void removeIPAddress(final XIPAddress xip)
    {
	XIPAddress ip;
	for (int i = xipList.size() - 1;i >= 0;i--)
	{
	    ip = (XIPAddress)xipList.elementAt(i);
	    if (ip.isEqualTo(xip))
	    {
		xipList.removeElementAt(i);
	    }
	}
    }

    public final boolean hasIPAddress(final XIPAddress xip)
    {
	XIPAddress ip;
	Enumeration enumIPs = enumIPAddresses();
	while (enumIPs.hasMoreElements())
	{
	    ip = (XIPAddress)enumIPs.nextElement();
	    if (ip.isEqualTo(xip))
	    {
		return (true);
	    }
	}
	return (false);
    }

    public final void updateIPAddress(final XIPAddress xip)
    {
	XIPAddress ip = null;

	for (int i = 0;i < xipList.size();i++)
	{
	    ip = (XIPAddress)xipList.elementAt(i);
	    if (ip.isEqualTo(xip))
	    {
		// Replaces the first match in place, so list order stays; with no match the address is
		// appended below.
		xipList.set(i, xip);
		xip.parent = this;

		return;



	    }
	}
	//
	// If we are here we have not found the IP address, meaning we need to add it
	//
	addIPAddress(xip);

    }

    public final void removeAllIPAddresses()
    {
	if (xipList != null)
	    xipList.removeAllElements();
    }

    public final boolean containsSameIPAddresses(Vector ipList)
    {
	// A null list equals only another null list.
	if ( ipList == null && xipList != null ||
	    ipList != null && xipList == null )
	    return false;

	if ( ipList == null && xipList == null )
	    return true; 
	
	if ( ipList.size() != xipList.size() )
	    return false;

	// Comparison is by position and ipList holds Strings, so the same addresses in another order
	// give false.
	for (int i = 0; i < ipList.size(); i++)
	    {
	    XIPAddress xip = (XIPAddress)xipList.elementAt(i);

	    if ( !xip.getIPAddress().equals((String)ipList.elementAt(i)) )
	    {
		return false;
	    }
	}

	return true;
    }

    public int getIPCount()
    {
	if ( xipList == null )
	    return 0; 

	return xipList.size();
    }

}
