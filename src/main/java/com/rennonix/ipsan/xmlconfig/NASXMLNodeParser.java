package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

/**
 * XMLNodeParser implementation class for NASConfig 
 */
public class NASXMLNodeParser extends XMLNodeParser
{
	//
	//	Private data members
	//
	NNASConfig	m_nnc = null;
	XMLNode		m_node = null;

	public NASXMLNodeParser(NNASConfig nnc, XMLNode node)
	{
		m_nnc = nnc;
		m_node = node;
	}
	
	/**
	 * Create NNASConfig object if cmd is ADD
	 * Do not update m_nnc directly, ask caller to add it to proper place
	 * For UPDATE, update the existing m_nnc if there is one
	 * return null for cmd is DELETE
	 */
	public Object populateXMLNode(CompatibilityTable ct)
	{
		String type = new String(m_node.objType);
		if (type.equals("NASConfig"))
		{
			if (m_node.cmd == CMD_TYPE_ADD)
			{
				// The compatibility table is set only on a newly built config. The UPDATE path
				// keeps whatever table m_nnc already holds and ignores ct.
				NNASConfig nnc = new NNASConfig(m_node, null);
				nnc.setCompatibilityTable(ct);
				return (Object)nnc;
			}
			else if (m_node.cmd == CMD_TYPE_DELETE)
				return null;
			else if (m_node.cmd == CMD_TYPE_UPDATE)
			{
				// An UPDATE with no existing config returns null, the same as DELETE, where
				// NASUserXMLNodeParser would build a new object.
				if (null != m_nnc)
				{
					m_nnc.updateNNode(m_node);
					return m_nnc;	// already assigned to object, only return detail object reference
				}
			}
		}

		return null;
	}

	/**
	 * check if this is new node to be added
	 */
	public boolean isNewNode()
	{
		// Decided by the command alone, so an UPDATE without an existing config is not reported as
		// new.
		String type = new String(m_node.objType);
		if (type.equals("NASConfig"))
		{
			if (m_node.cmd == CMD_TYPE_ADD)
				return true;
		}

		return false;
	}

	/**
	 * check if this is existing node to be deleted
	 */
	public boolean isDeletedNode()
	{
		String type = new String(m_node.objType);
		if (type.equals("NASConfig"))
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
		printNodeToFile("NASXMLNode", node);
	}

	/**
	 * debug function to print XML node format
	 */
	public void printNode(XMLNode node)
	{
		printNode("NASXMLNode", node);
	}
}
