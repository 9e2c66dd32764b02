package com.rennonix.ipsan.xmlconfig;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the fibre channel enabled flag and an optional adapter WWPN list child, written as its
 * only child element.
 */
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
	
	protected void setDefaults()
	{
		enabled = false;
		xawwpnl = null;
	}
	
	protected void populateAttributes(Node n)
	{
		setEnabled(getNamedAttributeBoolean(n, "enabled"));
	}
	
	protected void traverseChildren(Node n)
	{
		NodeList nl = n.getChildNodes();
		
		for(int i=0;i<nl.getLength();i++)
		{
			Node childNode = nl.item(i);
		
			// Only an AdapterWWPNList child is kept. If several appear, the last one read replaces
			// the earlier ones.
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

			w.write(" enabled=\""+enabled+"\"");
			
			writeBaseAttributes(w);

			w.write(">\n");
	 		writeChildren(w, ind+1);
					// End the element:
			writeIndent(w, ind);
			w.write("</FibreChannelOption>\n");
	 		}
	 	catch (Exception e) { e.printStackTrace(); }
	}

	protected void writeChildren(Writer w, int ind)
	{
		if (xawwpnl != null)
		{
			xawwpnl.write(w, ind);
		}
	}

	/**
	 * Unlike setEnabled, turning fibre channel on also creates an empty adapter WWPN list if none
	 * exists, so writeChildren will emit it. Turning it off keeps any list already present.
	 */
	public final void setFibreChannelEnabled(boolean value)
	{
		enabled = value;
		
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
		if (xawwpnl != null)
		{
			xawwpnl.cleanup();
			xawwpnl = null;
		}
		super.cleanup();
	}	
}
