package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

/**
 * XMLNodeParser implementation class for NASUser
 */
public class NASUserXMLNodeParser extends XMLNodeParser
{
	//
	//	Private data members
	//
	NWindowsClientList	m_nwcl = null;
	XMLNode				m_node = null;

	public NASUserXMLNodeParser(NWindowsClientList nwcl, XMLNode node)
	{
		m_nwcl = nwcl;
		m_node = node;
	}
	
	/**
	 * Create NWindowsClientList object if cmd is ADD
	 * Do not update m_nwcl directly, ask caller to add it to proper place
	 * For UPDATE, update the existing object (or create a new one if none exists)
	 * return null for cmd is DELETE
	 */
	public Object populateXMLNode()
	{
		String type = new String(m_node.objType);
		if (type.equals("WindowsClientList"))
		{
			if (m_node.cmd == CMD_TYPE_ADD)
				return (NNode)new NWindowsClientList(m_node, null);
			else if (m_node.cmd == CMD_TYPE_DELETE)
				return null;
			else if (m_node.cmd == CMD_TYPE_UPDATE)
			{
				// An UPDATE with no existing list builds a new one rather than returning null,
				// unlike NASXMLNodeParser.
				if (null != m_nwcl)
				{
					m_nwcl.updateNNode(m_node);
					return m_nwcl;	// already assigned to object, only return detail object reference
				}
				else
				{
					return (NNode)new NWindowsClientList(m_node, null);
				}
			}
		}

		// Any other object type or command also returns null, the same result as DELETE, so
		// callers use isDeletedNode to tell the two apart.
		return null;
	}

	/**
	 * check if this is new node to be added
	 */
	public boolean isNewNode()
	{
		// Depends only on whether a list was passed in, not on the command, so an UPDATE with no
		// list also counts as new.
		return (null == m_nwcl);
	}

	/**
	 * check if this is existing node to be deleted
	 */
	public boolean isDeletedNode()
	{
		String type = new String(m_node.objType);
		if (type.equals("WindowsClientList"))
		{
			if (m_node.cmd == CMD_TYPE_DELETE)
				return true;
		}

		return false;
	}
	
	/**
	 * print XML node format to file
	 */
	public void printNodeToFile(XMLNode node)
	{
		printNodeToFile("NASUserXMLNode", node);
	}

	/**
	 * debug function to print XML node format
	 */
	public void printNode(XMLNode node)
	{
		printNode("NASUserXMLNode", node);
	}
}
