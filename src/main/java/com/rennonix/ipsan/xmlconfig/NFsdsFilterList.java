package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is a list of NFsdsFilter objects. These object belong to the
 * array in the same order as in the XML configurations file.
 * 
 */
public final class NFsdsFilterList extends NNode
{
	/**
	 * Filters are kept in document order. getFsdsFilter matches by key alone, while
	 * removeFsdsFilter matches by type, name and key.
	 */
	protected Vector fsdsFiltList;

	/**
	 * Creates an empty list object.
	 */
	public NFsdsFilterList()
	{
	}

	/**
	 * Creates a new NFsdsFilterList object that optionally is associated with
	 * the dom node parent.
	 * 
	 * @param domNode
	 *            optional Node object that represents the fsds filter list
	 *            node.
	 * @param owner
	 *            is the parent node of this object.
	 */
	public NFsdsFilterList(Node domNode, NNode owner)
	{
		super(domNode, owner);
	}

	/**
	 * Creates a new NFsdsFilterList object that optionally is associated with
	 * the rpcNode parameter.
	 * 
	 * @param rpcNode
	 *            is the XML representation of the xmlconfig node.
	 * @param owner
	 *            is the parent node of this object.
	 */
	public NFsdsFilterList(XMLNode rpcNode, NNode owner)
	{
		super(rpcNode, owner);
	}

	public void setDefaults()
	{
		super.setDefaults();

		// Initial capacity 100, growing by 100 at a time.
		fsdsFiltList = new Vector(100, 100);

	}

	public void populateAttributes(XMLNode rpcNode)
	{}

	/**
	 * Add appends a new filter. Any other command first looks up an existing filter by key; update
	 * applies the node to it and delete removes it. With no match, or an unknown command, the node
	 * is ignored.
	 */
	public void traverseChildren(XMLNode rpcNode)
	{
		for (int ii = 0; ii < rpcNode.subNode.length; ii++)
		{
			XMLNode node = rpcNode.subNode[ii];
			String objType = new String(node.objType);
			if (objType.equals("FsdsFilter"))
			{
				if (node.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					fsdsFiltList.addElement(new NFsdsFilter(node, this));
				}
				else
				{
					// Built with no owner, only to carry the key used for the lookup.
					NFsdsFilter newFF = new NFsdsFilter(node, null);

					NFsdsFilter oldFF = getFsdsFilter(newFF);
					if (oldFF != null)
					{
						if (node.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
						{
							oldFF.updateNNode(node);
						}
						else if (node.cmd == XMLNodeParser.CMD_TYPE_DELETE)
						{
							fsdsFiltList.removeElement(oldFF);
						}
					}
				}
			}
		}
	}

	public void populateAttributes(Node domNode)
	{}

	public void traverseChildren(Node domNode)
	{
		NodeList children = domNode.getChildNodes();
		for (int ii = 0; ii < children.getLength(); ii++)
		{
			Node node = children.item(ii);
			String name = node.getNodeName();
			if (name.equals("FsdsFilter"))
			{
				fsdsFiltList.addElement(new NFsdsFilter(node, this));
			}
		}
	}

	/**
	 * Adds a new NFsdsFilter object to the array.
	 * 
	 * @param newFilt
	 *            the NFsdsFilter to add to the list.
	 */
	public void addFilter(NFsdsFilter newFilt)
	{
		fsdsFiltList.addElement(newFilt);
	}

	/**
	 * An empty list writes nothing, not even an empty element. Filters of type TYPE_NONE write
	 * nothing either, so the wrapper can appear with no visible children.
	 */
	public void write(Writer writer, int indent)
	{
		if (getFilterCount() > 0)
		{
			try
			{
				writeIndent(writer, indent);
				writer.write("<FsdsFilterList>\n");
				writeChildren(writer, indent + 1);
				writeIndent(writer, indent);
				writer.write("</FsdsFilterList>\n");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	public void writeChildren(Writer writer, int indent)
	{
		for (int ii = 0; ii < getFilterCount(); ii++)
		{
			getFilterAt(ii).write(writer, indent);
		}
	}

	/**
	 * Returns an Enumeration object of the array.
	 * 
	 * @return an Enumeration object containing all the NFsdsFilter objects
	 *         in the array.
	 */
	public final Enumeration enumerateFsdsFilters()
	{
		return fsdsFiltList.elements();
	}

	/**
	 * Returns the number of the NFsdsFilter objects in the array.
	 * 
	 * @return the number of NFsdsFilter objects.
	 */
	public final int getFilterCount()
	{
		return fsdsFiltList.size();
	}

	/**
	 * Returns the NFsdsFilter object with the specify index.
	 * 
	 * @param i
	 *            the index in the array. ( 0 <= i < filter count )
	 * @return the NFsdsFilter with the index.
	 */
	public final NFsdsFilter getFilterAt(int i)
	{
		return (NFsdsFilter) fsdsFiltList.elementAt(i);
	}

	/**
	 * Removes a NFsdsFilter from the array.
	 * 
	 * @param filter
	 *            the NFsdsFilter to be removed from the array.
	 */
	public final void removeFsdsFilter(NFsdsFilter filter)
	{
		for (int ii = 0; ii < fsdsFiltList.size(); ii++)
		{
			NFsdsFilter nff = (NFsdsFilter) fsdsFiltList.elementAt(ii);
			// Type is compared by reference, which holds because setType stores only the
			// constants. Name and key compare case-sensitively, and only the first match is
			// removed.
			if (nff.getType() == filter.getType() && nff.getName().equals(filter.getName()) && nff.getKey().equals(filter.getKey()))
			{
				fsdsFiltList.removeElementAt(ii);
				break;
			}
		}
	}

	/**
	 * Get a NFsdsFilter object associated to the specify filter
	 * 
	 * @param filter
	 *            - The NFsdsFilter object to get
	 * @return NFsdsFilter object, null if not found
	 */
	public final NFsdsFilter getFsdsFilter(NFsdsFilter filter)
	{
		// Returns the first filter whose key is equal, compared case-sensitively; type and name
		// are not compared.
		for (int ii = 0; ii < fsdsFiltList.size(); ii++)
		{
			NFsdsFilter nff = (NFsdsFilter) fsdsFiltList.elementAt(ii);
			if (nff.getKey().equals(filter.getKey()))
			{
				return nff;
			}
		}
		return null;
	}
}
