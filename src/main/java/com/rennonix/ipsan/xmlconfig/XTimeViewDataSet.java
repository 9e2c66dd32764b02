/*
 * Holds a vid and a timestamp, filled from either a DOM element or an rpc XMLNode, and writes them
 * back as a self-closing TimeViewDataSet element with no child elements.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XTimeViewDataSet extends XNode
{
	protected int vid;
	protected int timestamp;

	public XTimeViewDataSet()
	{
	}

	protected XTimeViewDataSet(
		org.w3c.dom.Node node,
		XNode parent)
	{
		super(node, parent);
	}

	protected XTimeViewDataSet(
		com.rennonix.ipsan.rpc.XMLNode node,
		XNode parent)
	{
		super(node, parent);
	}

	protected void setDefaults()
	{
		// Both fields start at 0 until parsing or a setter replaces them.
		vid = 0;
		timestamp = 0;
	}

	protected void populateAttributes(XMLNode node)
	{
		String attrName;
		// Attribute names match case-insensitively; other attributes are skipped, and absent ones
		// leave the default in place.
		for (int i = 0; i < node.attr.length; i++)
		{
			attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("vid"))
			{
				setVid(getAttributeInt(attrValue));
			}
			else if (attrName.equalsIgnoreCase("timestamp"))
			{
				setTimestamp(getAttributeInt(attrValue));
			}
		}
	}

	protected void traverseChildren(XMLNode node){}

	protected void populateAttributes(org.w3c.dom.Node node)
	{
		// Both attributes are looked up and set whether or not the element carries them.
		setVid(getNamedAttributeInt(node, "vid"));
		setTimestamp(getNamedAttributeInt(node, "timestamp"));
	}

	protected void traverseChildren(org.w3c.dom.Node node){}

	/**
	 * Any exception raised while writing is rethrown unchecked, so the caller can tell that the
	 * output may be partial.
	 */
	public void write(Writer w, int ix)
	{
		try
		{
			writeIndent(w, ix);
			w.write("<TimeViewDataSet");
			writeAttribute(w, "vid", vid);
			writeAttribute(w, "timestamp", timestamp);
			// Base attributes follow the two fields, just before the element is closed.
			writeBaseAttributes(w);
			w.write("/>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	//---- Get/Set methods for TimeViewDataSet -----

	public final void setVid(int vid)
	{
		this.vid = vid;
	}

	public final int getVid()
	{
		return this.vid;
	}

	public final int getTimestamp()
	{
		return this.timestamp;
	}

	public void setTimestamp(int timestamp)
	{
		this.timestamp = timestamp;
	}

}
