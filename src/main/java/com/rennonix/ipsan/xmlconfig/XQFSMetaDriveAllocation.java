/*
 * Describes a meta-drive allocation, keyed by a number, with a percentage that defaults to 20 and
 * two optional children: a source allocation and a snapshot allocation. It is built from a DOM
 * node or from an XMLNode, where key entries give the number, attribute entries give the
 * percentage and sub-nodes carry commands for the children. write nests the children one indent
 * level deeper, and the setters reparent the child they attach.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XQFSMetaDriveAllocation extends XNode
{
	protected int 				number;
	protected int               percentage;
	protected XSourceAllocation xsa;
	protected XSnapshotAllocation xssa;

	public XQFSMetaDriveAllocation()
	{
		;
	}

	protected XQFSMetaDriveAllocation(Node root, XNode parent)
	{
		super(root, parent);
	}

	public XQFSMetaDriveAllocation(XMLNode root, XNode parent)
	{
		super(root, parent);
	}

	public XQFSMetaDriveAllocation(XMLNode root, XNode parent, boolean parse)
	{
		super(root, parent, parse);
	}

	protected void setDefaults()
	{
		this.number = 0;
		this.percentage = 20;
		xsa = null;
		xssa = null;
	}

	protected void populateAttributes(XMLNode xn)
	{
	    int value;

		// number is read only from key entries and percentage only from attribute entries, so a
		// name placed in the other list is ignored. Matching is case-insensitive, and the last
		// occurrence wins.
		for (int i = 0; i < xn.key.length; i++)
		{
			String name = new String(xn.key[i].name);
			byte[] value_buff = xn.key[i].value;

			if (name.equalsIgnoreCase("number"))
				setNumber(getAttributeInt(value_buff));
		}

		for (int i = 0; i < xn.attr.length; i++)
		{
			String name = new String(xn.attr[i].name);
			byte[] value_buff = xn.attr[i].value;

			if (name.equalsIgnoreCase("percentage")){
                value = getAttributeInt(value_buff);
				setPercentage(value);
			}
		}
	}

	/**
	 * UPDATE without an earlier ADD of that child is skipped. Unknown types and commands are
	 * ignored, and a later ADD replaces the earlier child.
	 */
	protected void traverseChildren(XMLNode xn)
	{
		for (int i = 0; i < xn.subNode.length; i++)
		{
			// An ADD then a DELETE of the same child in one message leaves it null, because
			// sub-nodes are applied in order.
			XMLNode xsn = xn.subNode[i];
			String type = new String(xsn.objType);
			if (type.equals("SourceAllocation"))
			{
				if (xsn.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XQFSMD", " Add SourceAllocation");
					xsa = new XSourceAllocation(xsn, this);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XQFSMD", " Update SourceAllocation");
					if (xsa != null)
						xsa.updateXNode(xsn);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XQFSMD", " Delete SourceAllocation");
					xsa = null;
				}
			}
			else if (type.equals("SnapshotAllocation"))
			{
				if (xsn.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XQFSMD", " Add SnapshotAllocation");
					xssa = new XSnapshotAllocation(xsn, this);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "XQFSMD", " Update SnapshotAllocation");
					if (xssa != null)
						xssa.updateXNode(xsn);
				}
				else if (xsn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "XQFSMD", " Delete SnapshotAllocation");
					xssa = null;
				}
			}
		}
	}

	protected void populateAttributes(Node xn)
	{
		setNumber(getNamedAttributeInt(xn, "number"));
		setPercentage(getNamedAttributeInt(xn, "percentage"));
	}

	/**
	 * Each child named SourceAllocation or SnapshotAllocation builds a new object, so a later
	 * same-named element replaces an earlier one. Other nodes are skipped.
	 */
	protected void traverseChildren(Node xn)
	{
		NodeList list = xn.getChildNodes();
		for (int i = 0; i < list.getLength(); i++)
		{
			Node item = list.item(i);
			String type = item.getNodeName();
			if (type.equals("SourceAllocation"))
			{
				xsa = new XSourceAllocation(item, this);
			}
			else if (type.equals("SnapshotAllocation"))
			{
				xssa = new XSnapshotAllocation(item, this);
			}
		}
	}

	/**
	 * Exceptions are printed and rethrown unchecked; the element may be left unclosed.
	 */
	protected void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<QFSMetaDriveAllocation");
			writeAttribute(w, "number",     number);
			// number is always written, while percentage is given 20, the same default that
			// setDefaults sets.
			writeAttribute(w, "percentage", percentage, 20);
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</QFSMetaDriveAllocation>\n");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * The source allocation is written before the snapshot allocation, and a null child is left
	 * out.
	 */
	protected void writeChildren(Writer w, int indent)
	{
		if (xsa != null)
		{
			xsa.write(w, indent);
		}

		if (xssa != null)
		{
			xssa.write(w, indent);
		}
	}

	public final void setNumber(int number)
	{
		this.number = number;
	}

	public final int getNumber()
	{
		return this.number;
	}
	
	public final int getPercentage()
	{
		return percentage;
	}
	
	public final void setPercentage(int percentage)
	{
		this.percentage = percentage;
	}

	public final XSourceAllocation getSourceAllocation()
	{
		return xsa;
	}

	/**
	 * The child's parent is set before storing it, so it refers back to this node. Passing null
	 * just clears the child.
	 */
	public final void setSourceAllocation(XSourceAllocation xsa)
	{
		if (xsa != null)
		{
			xsa.parent = this;
		}
		this.xsa = xsa;
	}

	public final XSnapshotAllocation getSnapshotAllocation()
	{
		return xssa;
	}

	public final void setSnapshotAllocation(XSnapshotAllocation xssa)
	{
		if (xssa != null)
		{
			xssa.parent = this;
		}
		this.xssa = xssa;
	}
}
