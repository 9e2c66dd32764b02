package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that represents the object <code>SANConfig</code> in the <code>XinL
 * </code> schema.
 *
 */
public class XSANConfig extends XNode
{

	/** SAN bridge of this configuration. */
	protected XSANBridgeList	xsbl;
	private CompatibilityTable 	ct;
	
	public XSANConfig()
	{
		// With no table given, getCompatibilityTable returns null.
		this(null);
	}
	
	public XSANConfig(CompatibilityTable cm)
	{
		ct = cm;
	}

	/**
	 * Protected constructor
	 * @param node	the <code>Node</code> to be parsed
	 * @param parent	the parent of this object
	 */
	protected XSANConfig(Node node, XNode parent)
	{
		super(node, parent);
	}


	/**
	 * Protected constructor.
	 * 
	 * @param	node the <code>XMLNode</code> to be parsed
	 * @param	parent the parent of this object
	 */
	protected XSANConfig(XMLNode node, XNode parent)
	{
		super(node, parent);
	}

	protected void setDefault()
	{
		xsbl = null;
	}
	
	/**
	 * Populate the attribute value pairs for this node.
	 */
	protected void populateAttributes(XMLNode xmlNode)
	{
		// nothing to do; no attributes for this node
	}


	/**
	 * Traverse the child nodes.
	 * 
	 * @param	xmlNode the <code>XMLNode</code> to be parsed
	 */
	protected void traverseChildren(XMLNode xmlNode)
	{
		for (int i = 0; i < xmlNode.subNode.length; i++)
		{
			XMLNode subNode = xmlNode.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("SANBridgeList"))
			{
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode",
							" Add SANBridgeList");
					// Adding replaces any current bridge list through setSANBridgeList, which sets
					// this object as the new list's parent.
					setSANBridgeList(new XSANBridgeList(subNode, this));
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode",
							" Update SANBridgeList");
					// An update changes the existing list in place; it is skipped when no list was
					// set by an earlier add or parse.
					if (xsbl != null)
						xsbl.updateXNode(subNode);
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "SANXMLNode",
							" Delete SANBridgeList");
					// After a delete, writeChildren, getSANBridgeList callers and enumSANClients
					// need a new list to be set first.
					xsbl = null;
				}
			}
		}
	}

	/**
	 * Traverse the control node and its children.
	 * 
	 * @param	node - <code>org.w3c.dom.DocumentBuilder</code>
	 */
	protected void traverseChildren(Node node)
	{
		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();

			if (nodeName.equals("SANBridgeList"))
			{
				// If several SANBridgeList elements are present, the last one parsed is kept.
				setSANBridgeList(new XSANBridgeList(subNode, this));
			}
		}
	}

	public XSANBridge getSANBridge(String name)
	{
		return xsbl.getSANBridge();
	}
	

	public Enumeration enumSANClients()
	{
		return this.xsbl.enumSANClients();
	}

	public XSANBridgeList getSANBridgeList()
	{
		return xsbl;
	}

	/**
	 * Write the node and all its children to an XML document
	 * 
	 * @param w
	 * @param indent	how many lines to tab in the child nodes
	 */
	protected void write(Writer w, int indent)
	{
		try
		{
			// The root element is written without an indent. Only its children are indented by
			// indent + 1.
			w.write("<SANConfig");
			writeBaseAttributes(w);
			w.write(">\n");
			writeChildren(w, indent + 1);
			w.write("</SANConfig>\n");
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			throw new RuntimeException(ioe);
		}
	}


	/**
	 * Write the child nodes of this node
	 * @param writer
	 * @param lineNumber
	 */
	protected void writeChildren(Writer writer, int lineNumber)
	{
		xsbl.write(writer, lineNumber);
	}


	/**
	 * Sets the SAN bridge list of this object.
	 * 
	 * @param	xsbl the <code>XSANBridgeList</code> object to set
	 */
	public final void setSANBridgeList(XSANBridgeList xsbl)
	{
		if (xsbl != null)
		{
			// A null list is accepted and simply clears the reference.
			xsbl.parent = this;
		}

		this.xsbl = xsbl;
	}
	
	public final CompatibilityTable getCompatibilityTable()
	{
		return ct;
	}
}
