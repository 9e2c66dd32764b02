/*
 * Holds an event log's settings (a soft flag, a hard flag and an interval), fills them from either
 * an RPC node's attributes or a DOM node's attributes, and writes them back as a single
 * self-closing EventLog element. It has no child elements, so its traversal and child-writing
 * methods do nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NEventLog extends NNode
{
	protected boolean softEnabled;
	protected boolean hardEnabled;
	protected int interval;

	protected NEventLog()
	{
	}

	protected NEventLog(Node domNode, NNode owner)
	{
		super(domNode, owner);
	}

	protected NEventLog(XMLNode rpcNode, NNode owner)
	{
		super(rpcNode, owner);
	}

	/**
	 * Calls the base defaults first, then clears both flags and sets the interval to 0.
	 */
	public void setDefaults()
	{
		super.setDefaults();
		softEnabled = false;
		hardEnabled = false;
		interval = 0;
	}

	protected void populateAttributes(XMLNode rpcNode)
	{
		// Attribute names match case-insensitively and unknown names are skipped. A setting
		// missing from the node keeps its current value, so an RPC update that sends only
		// "interval" leaves both flags unchanged.
		for (int ii = 0; ii < rpcNode.attr.length; ii++)
		{
			String name = new String(rpcNode.attr[ii].name);
			byte[] value = rpcNode.attr[ii].value;
			if (name.equalsIgnoreCase("interval"))
			{
				setInterval(getAttributeInt(value));
			}
			else if (name.equalsIgnoreCase("softEnabled"))
			{
				setSoftEnabled(getAttributeBoolean(value));
			}
			else if (name.equalsIgnoreCase("hardEnabled"))
			{
				setHardEnabled(getAttributeBoolean(value));
			}
		}
	}

	protected void traverseChildren(XMLNode rpcNode)
	{
		return;
	}

	protected void populateAttributes(Node domNode)
	{
		setInterval(getNamedAttributeInt(domNode, "interval"));

		String soft = getNamedAttributeString(domNode, "softEnabled");
		// Only the text "true" in any case turns the flag on; "yes", "1" or an empty string all
		// give false.
		setSoftEnabled(soft.compareToIgnoreCase("true") == 0);

		String hard = getNamedAttributeString(domNode, "hardEnabled");
		setHardEnabled(hard.compareToIgnoreCase("true") == 0);
	}

	protected void traverseChildren(Node domNode)
	{
		return;
	}

	/**
	 * Writes one self-closing element. A write error is passed on to the caller as an unchecked exception.
	 */
	public void write(Writer writer, int indent)
	{
		try
		{
			writeIndent(writer, indent);

			writer.write("<EventLog");
			writeBaseAttributes(writer);
			// The flags are written as the literal words true and false, which the DOM reader
			// above turns back into the same values.
			writer.write(" softEnabled=\"" + (softEnabled ? "true" : "false") + "\"");
			writer.write(" hardEnabled=\"" + (hardEnabled ? "true" : "false") + "\"");
			writer.write(" interval=\"" + interval + "\"");
			writer.write("/>\n");
		}
		catch (Exception e)
		{
			// The stack trace is printed here before the error is wrapped and rethrown.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer writer, int indent)
	{
		return;
	}

	public final boolean getSoftEnabled()
	{
		return softEnabled;
	}

	public final void setSoftEnabled(boolean softEnabled)
	{
		this.softEnabled = softEnabled;
	}

	public final boolean getHardEnabled()
	{
		return hardEnabled;
	}

	public final void setHardEnabled(boolean hardEnabled)
	{
		this.hardEnabled = hardEnabled;
	}

	public final void setInterval(int interval)
	{
		this.interval = interval;
	}

	public final int getInterval()
	{
		return interval;
	}
}
