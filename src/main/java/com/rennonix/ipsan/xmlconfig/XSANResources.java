package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that represents the object <code>SANResources</code> in the <code>XinL</code>
 * schema.
 *
 */
public class XSANResources extends XDeviceResources
{
	/**
	 * Protected empty constructor
	 */
	protected XSANResources()
	{
		super();
	}


	/**
	 * Protected constructor.
	 * 
	 * @param	node	Node to be parsed
	 * @param	parent	the parent node
	 */
	protected XSANResources(Node node, XNode parent)
	{
		super(node, parent);
	}


	protected XSANResources(XMLNode node, XNode parent)
	{
		super(node, parent);
	}

	public void setDefault()
	{
	}
	public void populateAttributes(XMLNode xmlNode)
	{
		// nothing to do; no attributes in this class
	}

	protected void traverseChildren(XMLNode xmlNode)
	{
		XVirtualDev xvd;

		Debug.out(5L, "XSANRs", " Got " + xmlNode.subNode.length + " nodes");
		
		for (int i = 0; i < xmlNode.subNode.length; i++)
		{
			XMLNode subNode = xmlNode.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("VirtualDev"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "XSANRs", " Add VirtualDev");
					xvd = new XVirtualDev(subNode, this);
					// Keeps the next virtual device ID above every ID parsed so far. For example,
					// an id of 7 with a next ID of 5 moves the next ID to 8, while an id of 3
					// leaves it at 5.
					if(xvd.id >= xlr.getNextVDevID())
					{
						xlr.setNextVDevID(xvd.id + 1);
					}
					this.addVirtualDev(xvd);
				}
				else
				{
					XVirtualDev oldVD;
					// The copy is built only to read its ID. An update or delete whose ID matches
					// no existing device is ignored.
					XVirtualDev newVD = new XVirtualDev(subNode, this, false);

					oldVD = getVirtualDev(newVD.getID());

					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
					{
						if (oldVD != null)
						{
							Debug.out(5L, "XSANRs", " Update VirtualDev");
							oldVD.updateXNode(subNode);
						}
					}
					else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
					{
						if (oldVD != null)
						{
							Debug.out(5L, "XSANRs", " Delete VirtualDev");
							removeVirtualDev(oldVD);
						}
					}
				}
			}
		}
	}

	/**
	 * Populate the attribute/value pairs for this node.
	 */
	public void populateAttributes(Node node)
	{
		// nothing to do; no attributes in this class
	}


	/**
	 * Traverse the child nodes of this node recursively.
	 * 
	 * @param	node the node to be parsed
	 */
	protected void traverseChildren(Node node)
	{
		NodeList nodeList = node.getChildNodes();
		XVirtualDev xvd;

		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();

			if (nodeName.equals("VirtualDev"))
			{
				xvd = new XVirtualDev(subNode, this);
				// Applies the same rule as the message path. After parsing, the next ID is greater
				// than every parsed ID.
				if(xvd.id >= xlr.getNextVDevID())
				{
					xlr.setNextVDevID(xvd.id + 1);
				}
				this.addVirtualDev(xvd);
			}
		}
	}

	/**
	 * Write this node and all its children to an XML document.
	 * 
	 * @param w
	 * @param indent	how many lines this node should be tabbed
	 */
	protected void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent);
			w.write("<SANResources>\n");
			writeChildren(w, indent + 1);
			writeIndent(w, indent);
			w.write("</SANResources>\n");
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			throw new RuntimeException(ioe);
		}
	}

	/**
	 * Write the child nodes of this node.
	 * @param w
	 * @param indent
	 */
	protected void writeChildren(Writer w, int indent)
	{
		// Devices are written in list order, which is the order they were added.
		for (int i = 0; i < xvdList.size(); i++)
		{
			((XVirtualDev)xvdList.elementAt(i)).write(w, indent);
		}
	}
}
