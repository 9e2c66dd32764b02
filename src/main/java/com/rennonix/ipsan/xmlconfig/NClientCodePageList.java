/*
 * Keeps a default client code page name and an ordered list of NClientCodePage entries. It fills
 * them either from a DOM element or from an XMLNode whose children carry ADD, UPDATE or DELETE
 * commands, and writes them back as a ClientCodePageList element. Lookups by name or code are
 * linear scans that return the first match. The default is written under an attribute name chosen
 * by the owning NNASConfig, so getNASConfig must reach one when write is called.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Client Code Page list
 *  
 */
public class NClientCodePageList extends NNode
{
	protected String		defaultValue;
	protected Vector 		clientCodePageList;
	
	public NClientCodePageList(){}
	/**
	 * Constructor - Populates Client Code Page List node from XML DOM
	 * @param node org.w3c.dom.Node
	 */
	protected NClientCodePageList(Node node, NNode parent)
	{
		super(node, parent);
	}

	/**
	 * Constructor - Populates Client Code Page List node from XMLNode object
	 * @param node XMLNode
	 */
	protected NClientCodePageList(XMLNode node, NNode parent)
	{
		super(node, parent);
	}

	protected void setDefaults()
	{
		super.setDefaults();
		defaultValue = "";
		clientCodePageList = new Vector();
	}

	protected void populateAttributes(XMLNode node)
	{
		String attrName;
		byte[] attrValue;
		// Only the defaultValue attribute is read on this path, matched ignoring case; key entries
		// and other attributes are ignored.
		for (int i = 0; i < node.attr.length; i++)
		{
			attrName = new String(node.attr[i].name);
			attrValue = node.attr[i].value;
			if (attrName.equalsIgnoreCase("defaultValue"))
				setDefaultCodePage(getAttributeString(attrValue));
		}
	}

	protected void traverseChildren(XMLNode node)
	{
		XMLNode subNode = null;
		for (int i = 0; i < node.subNode.length; i++)
		{
			subNode = node.subNode[i];
			String nodeName = new String(subNode.objType);
			if (nodeName.equals("ClientCodePage"))
			{
				// An ADD is appended without checking for an existing name, so adding "UTF8" twice
				// leaves two entries and name lookups return the first.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
					addClientCodePage(new NClientCodePage(subNode, this));
				else
				{
					NClientCodePage	oldCCP, newCCP;
					// The temporary page is built only to carry the name used to find the stored
					// one, matched ignoring case; it is never added.
					newCCP = new NClientCodePage(subNode, this);
					oldCCP = getClientCodePage(newCCP);
					if (null != oldCCP)
					{
						if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
							oldCCP.updateNNode(subNode);
						else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
							clientCodePageList.removeElement(oldCCP);
					}
					// a node that is not found is ignored
				}
			}
		}
	}

	protected void populateAttributes(Node node)
	{
		// There is one default attribute
		setDefaultCodePage(getNamedAttributeString(node,"defaultValue"));
	}

	protected void traverseChildren(Node node)
	{
		Node subNode = null;
		NodeList nodeList = null;
		int i;
		
		// getChildNodes also yields text and comment nodes; only children named ClientCodePage are
		// used, and the DOM path has no command, so each one is added.
		for ( nodeList = node.getChildNodes(), 
			  subNode = null,
			  i = 0; 
			  i < nodeList.getLength();
			  i++
			)
		{
			subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("ClientCodePage"))
			{
				addClientCodePage(new NClientCodePage(subNode, this));
			}
		}
	}

	protected void write(Writer w, int indent)
	{
		try
		{
			writeIndent(w, indent); 
			w.write("<ClientCodePageList");
			NNASConfig nnc = getNASConfig();
			// With XML diff support the default goes out as defaultValue="...", otherwise as
			// default="..."; the DOM reader above only looks for defaultValue.
			if (nnc.supportXMLDiff())
				w.write(" defaultValue=\""+defaultValue+"\"");
			else
				w.write(" default=\""+defaultValue+"\"");
			w.write(">\n");
			writeChildren(w, indent+1);
			writeIndent(w, indent); w.write("</ClientCodePageList>\n");
		}
		catch(Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
	}
	
	protected void writeChildren(Writer w, int indent) 
	{
		for(int i = 0; i < clientCodePageList.size(); i++)
		{
			((NClientCodePage)clientCodePageList.elementAt(i)).write(w, indent);
		}
    }

	//
	//	Access methods
	//
	/**
	 * Configure default client code page
	 * @param codePage String object containing preferred setting.
	 */	
	public final void setDefaultCodePage(String codePage)
	{
		defaultValue = codePage;
	}

	/**
	 * Get default client code page
	 * @return String instance containing configured value.
	 */
	public final String getDefaultCodePage()
	{
		return defaultValue;
	}

	public final int getClientCodePageCount()
	{
		return clientCodePageList.size();
	}
	
	public final Enumeration enumClientCodePage()
	{
		return clientCodePageList.elements();
	}

	public final void addClientCodePage(NClientCodePage nccp)
	{
		// Parent is set here so that pages built elsewhere still link back to this list.
		nccp.parent = this;
		clientCodePageList.addElement(nccp);
	}
	
	public final String getCodePageCodeFromName(String name)
	{
		NClientCodePage nccp = null;
		
		for (int i = 0; i < clientCodePageList.size(); i++)
		{
			nccp = (NClientCodePage)clientCodePageList.get(i);
			// Matching ignores case and returns the first hit; an unknown name yields "", the same
			// as a page whose code is empty.
			if (name.compareToIgnoreCase(nccp.getName()) == 0)
				return nccp.getCode();
		}

		return "";
	}
	
	public final String getCodePageNameFromCode(String code)
	{
		NClientCodePage nccp = null;
		for (int i = 0; i < clientCodePageList.size(); i++)
		{
			nccp = (NClientCodePage)clientCodePageList.get(i);
			if (code.compareToIgnoreCase(nccp.getCode()) == 0)
				return nccp.getName();
		}

		return "";
	}
	
	public final void removeClientCodePage(NClientCodePage page)
	{
		NClientCodePage nccp = null;
		
		for (int i = 0; i < clientCodePageList.size(); i++)
		{
			nccp = (NClientCodePage)clientCodePageList.elementAt(i);
			// Unlike getClientCodePage, both name and code must match exactly, case included, and
			// only the first such entry is removed.
			if (nccp.getName().equals(page.getName()) && nccp.getCode().equals(page.getCode()))
			{
				clientCodePageList.removeElementAt(i);
				return;
			}
		}
	}

	public final NClientCodePage getClientCodePage(NClientCodePage page)
	{
		NClientCodePage nccp = null;
		String name = page.getName();
		for (int i = 0; i < clientCodePageList.size(); i++)
		{
			nccp = (NClientCodePage)clientCodePageList.get(i);
			// Only the name is compared, ignoring case, so a page with the same name but a
			// different code is still returned.
			if (name.equalsIgnoreCase(nccp.getName()))
				return nccp;
		}
		
		return null;
	}

}
