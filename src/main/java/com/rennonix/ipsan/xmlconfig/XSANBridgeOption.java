/*
 * Reads a SANBridgeOption element's single boolean enabled attribute from either a DOM Node or an
 * XMLNode, and writes it back as a self-closing element at the given indent level.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XSANBridgeOption extends XNode
{
	protected boolean enabled;
	
	public XSANBridgeOption()
	{}


	protected XSANBridgeOption(XMLNode n, XNode parent)
	{
		super(n, parent);
	}

	protected XSANBridgeOption(Node n, XNode parent)
	{
		super(n, parent);
	}


	protected void setDefaults()
	{
		enabled = false;
	}


	protected void populateAttributes(Node n)
	{
		setEnabled(getNamedAttributeBoolean(n, "enabled"));
	}


	protected void traverseChildren(Node n)
	{
	}


	public void write(Writer result, int level)
	{
		try
		{
			writeIndent(result, level);
			result.write("<" + "SANBridgeOption");
			
			// Always written, as "true" or "false"; write errors are passed on.
			result.write(" enabled=\"" + enabled + "\"");

			result.write("/>\n");
		}
		catch(Exception e)
		{
			// Wraps any checked exception from the Writer so that write needs no throws clause.
			throw new RuntimeException(e);
		}
	}


	public final boolean getEnabled()
	{
		return enabled;
	}
	

	public final void setEnabled(boolean b)
	{
		enabled = b;
	}


	public final void cleanup()
	{
		super.cleanup();
	}


	protected void populateAttributes(XMLNode n)
	{
		// Attribute names match ignoring case, and if "enabled" appears more than once, the last
		// occurrence wins.
		for (int i = 0; i < n.attr.length; i++)
		{
			if (new String(n.attr[i].name).equalsIgnoreCase("enabled"))
				setEnabled(getAttributeBoolean(n.attr[i].value));
		}
	}

	protected void traverseChildren(XMLNode n)
	{
	}
}
