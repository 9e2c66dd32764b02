/*
 * Represents a UFS file system node that adds nothing to XFileSystem: each parse and default hook
 * calls the parent, and write wraps the parent's output in a UFSSUNFileSystem element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XUFSSUNFileSystem extends XFileSystem
{
	static int[] m_blockSize = { 8 };

	public XUFSSUNFileSystem()
	{
	}

	protected XUFSSUNFileSystem(
			org.w3c.dom.Node node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected XUFSSUNFileSystem(
			com.rennonix.ipsan.rpc.XMLNode node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected void setDefaults()
	{
		super.setDefaults();
	}

	protected void populateAttributes(XMLNode node)
	{
		super.populateAttributes(node);
	}

	protected void traverseChildren(XMLNode node)
	{
		super.traverseChildren(node);
	}

	protected void populateAttributes(org.w3c.dom.Node node)
	{
		super.populateAttributes(node);
	}

	protected void traverseChildren(org.w3c.dom.Node node)
	{
		super.traverseChildren(node);
	}

	public void write(Writer w, int ix)
	{
		try
		{
			writeIndent(w, ix);
			w.write("<UFSSUNFileSystem");
			// Runs XFileSystem's write after the tag name and before the base attributes, so its
			// output lands inside the opening tag.
			super.write(w, ix);
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the shared static array itself, holding the single size 8, so a change by one caller
	 * is seen by all.
	 */
	public static int[] getSupportedBlockSize()
	{
		return m_blockSize;
	}

}
