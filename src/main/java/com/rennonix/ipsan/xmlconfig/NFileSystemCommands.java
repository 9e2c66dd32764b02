/*
 * Keeps an ordered Vector of NInfoItem commands and builds it from DOM children or from RPC
 * sub-nodes that carry add or delete commands. When written, it produces a FileSystemCommands
 * element, which is self-closing when the list is empty. The Vector is created in setDefaults, so
 * that must run before any command is added.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NFileSystemCommands extends NNode
{
	protected Vector infoItems;

	public NFileSystemCommands()
	{
	}

	protected NFileSystemCommands(Node domNode, NNode owner)
	{
		super(domNode, owner);
	}

	protected NFileSystemCommands(XMLNode rpcNode, NNode owner)
	{
		super(rpcNode, owner);
	}

	protected void setDefaults()
	{
		super.setDefaults();
		infoItems = new Vector();
	}

	protected void populateAttributes(XMLNode rpcNode)
	{}

	protected void traverseChildren(XMLNode rpcNode)
	{
		for (int ii = 0; ii < rpcNode.subNode.length; ii++)
		{
			XMLNode node = rpcNode.subNode[ii];
			String objType = new String(node.objType);
			if (objType.equals("InfoItem"))
			{
				// Adds append a new item and updates are ignored. A delete builds a temporary item
				// from the node only so that removeInfoItem can match an existing item by name and
				// value.
				if (node.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					addCommand(new NInfoItem(node, this));
				}
				else if (node.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
				}
				else if (node.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					NInfoItem info = new NInfoItem(node, this);
					removeInfoItem(info);
				}
			}
		}
	}

	protected void populateAttributes(Node domNode)
	{}

	protected void traverseChildren(Node domNode)
	{
		Node node = null;
		NodeList children = domNode.getChildNodes();
		for (int ii = 0; ii < children.getLength(); ii++)
		{
			node = children.item(ii);
			String name = node.getNodeName();
			// Child nodes with any other name, including text nodes, are skipped.
			if (name.equals("InfoItem"))
			{
				addCommand(new NInfoItem(node, this));
			}
		}
	}

	public void write(Writer writer, int indent)
	{
		try
		{
			// An empty list writes just the self-closing tag and no children.
			if (infoItems.size() == 0)
			{
				writeIndent(writer, indent);
				writer.write("<FileSystemCommands/>\n");
			}
			else
			{
				writeIndent(writer, indent);
				writer.write("<FileSystemCommands>\n");
				writeChildren(writer, indent + 1);
				writeIndent(writer, indent);
				writer.write("</FileSystemCommands>\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer writer, int indent)
	{
		for (int ii = 0; ii < infoItems.size(); ii++)
		{
			((NInfoItem)infoItems.elementAt(ii)).write(writer, indent);
		}
	}

	public final Enumeration enumCommands()
	{
		return infoItems.elements();
	}

	public final void addCommand(NInfoItem command)
	{
		// Each added command is made a child of this list, even when it was built for another
		// owner.
		command.parent = this;
		infoItems.addElement(command);
	}

	public final void removeAllCommands()
	{
		infoItems.clear();
	}

	public final void removeInfoItem(NInfoItem ii)
	{
		Enumeration enumII = enumCommands();
		while (enumII.hasMoreElements())
		{
			NInfoItem nii = (NInfoItem)enumII.nextElement();
			// Names and values are compared ignoring case. Only the first match is removed, and
			// the break stops the enumeration right after the Vector changes.
			if (nii.getName().equalsIgnoreCase(ii.getName()) && nii.getValue().equalsIgnoreCase(ii.getValue()))
			{
				infoItems.removeElement(nii);
				break;
			}
		}
	}
}
