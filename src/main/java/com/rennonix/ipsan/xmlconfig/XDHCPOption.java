/*
 * Holds the DHCP settings of a DHCPOption element: an enabled flag, plus a name server, netmask,
 * gateway and the start and end of an address range, all kept as strings. A DOM node sets each
 * field from its named attribute. An XMLNode sets only the attributes it carries, matched by name
 * ignoring case. The element has no children, so both traverseChildren methods do nothing, and
 * write emits a single self-closing tag.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XDHCPOption extends XNode
{
	protected boolean enabled;
	protected String nameserver;
	protected String netmask;
	protected String gateway;
	protected String ipRangeStart;
	protected String ipRangeEnd;

	public XDHCPOption()
	{

	}

	protected XDHCPOption(Node n, XNode p)
		// read DHCPOption from an XML tree node
	{
		super(n, p);

	}

	protected XDHCPOption(XMLNode n, XNode p)
	// read DHCPOption from an XML tree node
	{
		super(n, p);

	}

	protected void setDefaults()
	{
		// Defaults describe a disabled option with empty strings, which is what write emits for
		// fields never set.
		enabled = false;
		nameserver = "";
		netmask = "";
		gateway = "";
		ipRangeStart = "";
		ipRangeEnd = "";
	}

	protected void populateAttributes(Node n)
	{
		setEnabled(getNamedAttributeBoolean(n, "enabled"));
		setNameServer(getNamedAttributeString(n, "nameserver"));
		setNetmask(getNamedAttributeString(n, "netmask"));
		setGateway(getNamedAttributeString(n, "gateway"));
		setIPRangeStart(getNamedAttributeString(n, "ipRangeStart"));
		setIPRangeEnd(getNamedAttributeString(n, "ipRangeEnd"));
	}

	protected void traverseChildren(Node n)
	{
	}

	protected void populateAttributes(XMLNode n)
	{
		// Attribute names are matched ignoring case; unknown names are skipped, and a repeated
		// name keeps the later value.
		for (int j = 0; j < n.attr.length; j++) {
			String name = new String(n.attr[j].name);
			byte[] value = n.attr[j].value;

			if (name.equalsIgnoreCase("enabled"))
				setEnabled(getAttributeBoolean(value));
			else if (name.equalsIgnoreCase("nameserver"))
				setNameServer(getAttributeString(value));
			else if (name.equalsIgnoreCase("netmask"))
				setNetmask(getAttributeString(value));
			else if (name.equalsIgnoreCase("gateway"))
				setGateway(getAttributeString(value));
			else if (name.equalsIgnoreCase("ipRangeStart"))
				setIPRangeStart(getAttributeString(value));
			else if (name.equalsIgnoreCase("ipRangeEnd"))
				setIPRangeEnd(getAttributeString(value));
		}
	}

	protected void traverseChildren(XMLNode n)
	{
	}

	public void write(Writer w, int level)
	{
		try {
			writeIndent(w, level);
			w.write("<DHCPOption");
			// Every field is written on each call, empty ones included, as the held value inside
			// double quotes; the flag prints as true or false.
			w.write(" enabled=\"" + enabled + "\"");
			w.write(" nameserver=\"" + nameserver + "\"");
			w.write(" netmask=\"" + netmask + "\"");
			w.write(" gateway=\"" + gateway + "\"");
			w.write(" ipRangeStart=\"" + ipRangeStart + "\"");
			w.write(" ipRangeEnd=\"" + ipRangeEnd + "\"");
			w.write("/>\n");
		} catch (Exception e) {
			// Write failures are passed on to the caller.
			throw new RuntimeException(e);
		}

	}

	public final boolean getEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean status)
	{
		enabled = status;
	}

	public final String getNameServer()
	{
		return nameserver;
	}

	public final void setNameServer(String server)
	{
		nameserver = server;
	}

	public final String getNetmask()
	{
		return netmask;
	}

	public final void setNetmask(String mask)
	{
		netmask = mask;
	}

	public final String getGateway()
	{
		return gateway;
	}

	public final void setGateway(String gw)
	{
		gateway = gw;
	}

	public final String getIPRangeStart()
	{
		return ipRangeStart;
	}

	public final void setIPRangeStart(String ipstart)
	{
		ipRangeStart = ipstart;
	}

	public final String getIPRangeEnd()
	{
		return ipRangeEnd;
	}

	public final void setIPRangeEnd(String ipend)
	{
		ipRangeEnd = ipend;
	}
}
