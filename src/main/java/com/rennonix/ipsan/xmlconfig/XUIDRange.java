/*
 * Represents one inclusive range of IDs, from firstID to lastID, read from a DOM element or an rpc
 * XMLNode and written as a self-closing UIDRange element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XUIDRange extends XNode implements IIDRange
{
	protected int firstID;
	protected int lastID;

	public XUIDRange()
	{
	}

	protected XUIDRange(
			org.w3c.dom.Node node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected XUIDRange(
			com.rennonix.ipsan.rpc.XMLNode node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected void setDefaults()
	{
		// -1 marks an unset ID; write passes the same -1 as its extra argument for both
		// attributes.
		this.firstID = -1;
		this.lastID = -1;
	}

	protected void populateAttributes(XMLNode node)
	{
		String keyName;
		// Reads the rpc node's key entries rather than its attr entries; names match
		// case-insensitively and all other entries are skipped.
		for (int i = 0; i < node.key.length; i++)
		{
			keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;
			if (keyName.equalsIgnoreCase("firstID"))
			{
				setFirstID(getAttributeInt(keyValue));
			}
			else if (keyName.equalsIgnoreCase("lastID"))
			{
				setLastID(getAttributeInt(keyValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node){}

	protected void populateAttributes(org.w3c.dom.Node node)
	{
		setFirstID(getNamedAttributeInt(node, "firstID"));
		setLastID(getNamedAttributeInt(node, "lastID"));
	}

	protected void traverseChildren(org.w3c.dom.Node node){}

	public void write(Writer w, int ix)
	{
		try
		{
			writeIndent(w, ix);
			w.write("<UIDRange");
			writeAttribute(w, "firstID", this.firstID, -1);
			writeAttribute(w, "lastID", this.lastID, -1);
			w.write("/>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	//---- Get/Set methods for UIDRange -----

	public final int getFirstID()
	{
		return this.firstID;
	}

	public final void setFirstID(int first)
	{
		this.firstID = first;
	}

	public final int getLastID()
	{
		return this.lastID;
	}

	public final void setLastID(int last)
	{
		this.lastID = last;
	}
	public final int getIDCount()
	{
		// Both ends count, so 100 to 199 gives 100; with the -1 defaults the result is 1, and a
		// last ID below the first gives zero or less.
		return this.lastID - this.firstID + 1;
	}

}
