/*
 * Represents one file system entry with only a name. It reads the name from an RPC node's key
 * entries or a DOM "name" attribute, and writes it as a self-closing FileSystem element with no
 * children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NFileSystem extends NNode
{
	protected String name;

	public NFileSystem()
	{
	}

	protected NFileSystem(Node domNode, NNode owner)
	{
		super(domNode, owner);
	}

	protected NFileSystem(XMLNode rpcNode, NNode owner)
	{
		super(rpcNode, owner);
	}

	/**
	 * The name starts as an empty string, not null.
	 */
	protected void setDefaults()
	{
		name = "";
	}

	protected void populateAttributes(XMLNode rpcNode)
	{
		// The name comes from the RPC node's key array, not its attributes. Other key names are
		// skipped, and if several keys are named "name", the last one wins.
		for (int ii = 0; ii < rpcNode.key.length; ii++)
		{
			String key = new String(rpcNode.key[ii].name);
			byte[] value = rpcNode.key[ii].value;
			if (key.equalsIgnoreCase("name"))
			{
				setName(getAttributeString(value));
			}
		}
	}

	protected void traverseChildren(XMLNode rpcNode)
	{
		return;
	}

	protected void populateAttributes(Node domNode)
	{
		setName(getNamedAttributeString(domNode, "name"));
	}

	protected void traverseChildren(Node domNode)
	{
		return;
	}

	public void write(Writer writer, int indent)
	{
		try
		{
			writeIndent(writer, indent);

			writer.write("<FileSystem");
			// A null name is written as an empty attribute. A write error is passed to the
			// caller as an unchecked exception.
			writer.write(" name=\"" + (name != null ? name : "") + "\"");
			writer.write("/>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer writer, int indent)
	{
		return;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}
}
