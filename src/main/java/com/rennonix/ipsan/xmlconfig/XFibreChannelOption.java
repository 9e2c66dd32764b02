/*
 * Models a fibre channel option element that holds an enabled flag and an optional AdapterWWPNList
 * child. It can be built from a DOM Node or from an RPC XMLNode: attributes set the flag, and
 * children create, update or clear the list. write emits the element with its attribute and the
 * nested list, and cleanup releases the list before the base cleanup.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XFibreChannelOption extends XNode
{
	protected boolean enabled;
	protected XAdapterWWPNList xawwpnl;
	
	public XFibreChannelOption()
	{
		super();
	}
	
	protected XFibreChannelOption(Node n, XNode parent)
	{
		super(n,parent);
	}
	
	protected XFibreChannelOption(XMLNode n, XNode parent)
	{
		super(n,parent);
	}
	
	protected void setDefaults()
	{
		enabled = false;
		xawwpnl = null;
	}
	
	protected void populateAttributes(Node n)
	{
		setEnabled(getNamedAttributeBoolean(n, "enabled"));
	}
	
	protected void populateAttributes(XMLNode n)
	{
		for (int i = 0; i < n.attr.length; i++)
		{
			// Attribute names match case-insensitively; attributes other than enabled are ignored.
			String attrName = new String(n.attr[i].name);
			if (attrName.equalsIgnoreCase("enabled"))
				setEnabled(getAttributeBoolean(n.attr[i].value));
		}
	}
	
	protected void traverseChildren(XMLNode n)
	{
		for (int i = 0; i < n.subNode.length; i++)
		{
			XMLNode subNode = n.subNode[i];
			if (new String(subNode.objType).equals("AdapterWWPNList"))
			{
				// Add replaces any existing list, update is ignored while no list exists, and
				// delete drops the reference.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode", " Add AdapterWWPNList");
					xawwpnl = new XAdapterWWPNList(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode", " Update AdapterWWPNList");
					if (xawwpnl != null) {
						xawwpnl.updateXNode(subNode);
					}
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode", " Delete AdapterWWPNList");
					xawwpnl = null;
				}
			}
		}
	}
	
	protected void traverseChildren(Node n)
	{
		NodeList nl = n.getChildNodes();
		
		for(int i=0;i<nl.getLength();i++)
		{
			Node childNode = nl.item(i);
		
			// Each matching child replaces the previous list, so the last AdapterWWPNList wins;
			// this DOM path has no add, update or delete commands.
			if(childNode.getNodeName().equals("AdapterWWPNList"))
			{
				xawwpnl = new XAdapterWWPNList(childNode, this);
			}
		}		
	}
	
	protected void write(Writer w, int ind)
	{
	 	try
	 		{
			writeIndent(w, ind);
			w.write("<FibreChannelOption");

			// The flag is written as Java's boolean text, true or false.
			w.write(" enabled=\""+enabled+"\"");
			
			writeBaseAttributes(w);

			w.write(">\n");
	 		writeChildren(w, ind+1);
					// End the element:
			writeIndent(w, ind);
			w.write("</FibreChannelOption>\n");
	 		}
	 	catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e); }
	}

	protected void writeChildren(Writer w, int ind)
	{
		if (xawwpnl != null)
		{
			xawwpnl.write(w, ind);
		}
	}

	public final void setFibreChannelEnabled(boolean value)
	{
		enabled = value;
		
		// Enabling creates a list if none exists, while disabling keeps the current one;
		// setEnabled changes only the flag.
		if (value)
		{
			if (xawwpnl == null)
			{
				xawwpnl = new XAdapterWWPNList();
			}
		}
	}

	public final boolean isFibreChannelEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}	

	public final boolean getEnabled()
	{
		return enabled;
	}

	public final XAdapterWWPNList getAdapterWWPNList()
	{
		return xawwpnl;
	}

	public final void setAdapterWWPNList(XAdapterWWPNList val)
	{
		xawwpnl = val;
	}	

	public final void cleanup()
	{
		// The child is cleaned up and detached before the base class runs its own cleanup.
		if (xawwpnl != null)
		{
			xawwpnl.cleanup();
			xawwpnl = null;
		}
		super.cleanup();
	}	
}
