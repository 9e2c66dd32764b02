/*
 * Wraps one public-key string taken from the "value" attribute of an XMLNode or a DOM node. It is
 * written back as a self-closing PublicKey element, and keys are ordered by that string.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XPublicKey extends XNode
{
	protected String value;

	protected XPublicKey()
	{
		;
	}

	protected XPublicKey(Node root, XNode parent)
	{
		super(root, parent);
	}

	protected XPublicKey(XMLNode root, XNode parent)
	{
		super(root, parent);
	}

	protected void setDefaults()
	{
		this.value = "";
	}

	protected void populateAttributes(XMLNode xn)
	{
		// Names are matched case-insensitively, so "VALUE" is also read, and a later match
		// overrides an earlier one.
		for (int i = 0; i < xn.attr.length; i++)
		{
			String name = new String(xn.attr[i].name);
			byte[] value = xn.attr[i].value;

			if (name.equalsIgnoreCase("value"))
				setValue(getAttributeString(value));
		}
	}

	protected void traverseChildren(XMLNode xn)
	{
	}

	protected void populateAttributes(Node xn)
	{
		setValue(getNamedAttributeString(xn, "value"));
	}

	protected void traverseChildren(Node xn)
	{
	}

	public void setValue(String value)
	{
		this.value = new String(value);
	}

	public void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<PublicKey");
			writeAttribute(w, "value", value);
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Orders keys by their strings lexicographically, and any key sorts after a null one.
	 */
	public int compareTo(XPublicKey xpk)
	{
		if (xpk != null)
			return value.compareTo(xpk.value);

		return 1;
	}
}
