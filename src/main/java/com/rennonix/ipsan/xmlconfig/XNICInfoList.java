package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XNICInfoList extends XNode 
{
	protected Vector xniList;	///< XNICInfo node list

	/**
	 * <code>XNICInfoList</code> Constructor
	 */
	public XNICInfoList() { }
	
	/**
	 * <code>XNICInfoList</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	protected XNICInfoList (Node node, XNode parent)
	{
		super (node, parent);
	}
	
	/**
	 * <code>XNICInfoList</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	protected XNICInfoList (XMLNode node, XNode parent)
	{
		super (node, parent);
	}
	
	/** 
	 * <code>setDefaults</code> Sets default values
	 */
	protected void setDefaults() 
	{
		xniList = new Vector();
	}
	
	/** 
	 * <code>populateAttributes</code> Inserts values into the object based on the values in the XML node
	 * @param node the XML node to read attribute values from
	 * @see XMLNode
	 */
    protected void populateAttributes (XMLNode node) { }
    
    /** 
     * <code>traverseChildren</code> Given the current parent node, traverse all of its child nodes
     * @param node the XML node to read sub-node values from
     * @see XMLNode
     */
    protected void traverseChildren (XMLNode node) 
    {
		for (int i = 0; i < node.subNode.length; i++)  
		{
			XMLNode subNode = node.subNode[i];
			String type = new String (subNode.objType);
			if (type.equals ("NICInfo"))  
			{
				// Command values other than add, update or delete are ignored.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) 
				{
					Debug.out (5L, "SANXMLNode", " Add NICInfo");
					xniList.addElement (new XNICInfo (subNode, this));
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) 
				{
					//	Get the corresponding XNICInfo object for this one
					XNICInfo xnic = getNICInfo (new XNICInfo (subNode, this));
					if (xnic == null)
						continue;
					Debug.out (5L, "SANXMLNode", " Update NICInfo");
					xnic.updateXNode (subNode);
				} 
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) 
				{
					//	Get the corresponding XNICInfo object for this one
					XNICInfo xnic = getNICInfo (new XNICInfo (subNode, this));
					if (xnic == null)
						continue;
					Debug.out (5L, "SANXMLNode", " Delete NICInfo");
					remove (xnic);
				}
			}
		}
    }
	
	/** 
	 * <code>populateAttributes</code> Similar to the function above except for Xerces DOM node
	 * @param node the node to populate attributes for
	 * @see Node
	 */
	protected void populateAttributes (Node node) {}

	/** 
	 * <code>traverseChildren</code> Similar to the function above except for Xerces DOM node
	 * @param node the node to traverse children nodes for
	 * @see Node
	 */
	protected void traverseChildren (Node node) 
	{
    	// The DOM path replaces the whole list, dropping earlier entries, while the XMLNode path
    	// applies add, update and delete commands to the existing list.
    	xniList = new Vector();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) 
		{
			Node subNode = nodeList.item (i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals ("NICInfo")) 
			{
				XNICInfo xni = new XNICInfo (subNode, this);
				xniList.addElement (xni);
			}
		}
	}
	
	/** 
	 * <code>write</code> Writes out the node to the given Writer object
	 * @param w the writer to send XML contents to
	 */
	protected void write (Writer w, int indent)
	{
		try 
		{
	    	writeIndent (w, indent);
		    	w.write ("<NICInfoList>\n");
		
		    	writeChildren (w, indent+1);

		    writeIndent (w, indent);
		    	w.write ("</NICInfoList>\n");
		} 
		catch (IOException e) { e.printStackTrace(); throw new RuntimeException(e); }
	}
	
	/**
	 * @see XNode#writeChildren 
	 */
	protected void writeChildren (Writer w, int indent) 
	{
		for (int i = 0; i < xniList.size(); i++)
			((XNICInfo)xniList.elementAt (i)).write (w, indent);
	}
	
	/**
	 * <code>enumNICInfos</code> Returns a list of NICInfo nodes
	 */
	public final Enumeration enumNICInfos()
	{
		return xniList.elements();
	}
	
	/**
	 * <code>getNICInfoCount</code> Returns the number of NICInfo nodes in the list
	 */
	public final int getNICInfoCount()
	{
		return xniList.size();
	}
	
	/**
	 * <code>removeAll</code> Removes all NICInfo nodes in the list
	 */
	public final void removeAll()
	{
		if (xniList != null)
			xniList.removeAllElements();
	}	
	
	/**
	 * <code>add</code> Adds a new NICInfo node to the list
	 */
	public final void add (XNICInfo xnic)
	{
		if (xniList != null) 
		{
			xnic.parent = this;
			xniList.add (xnic);
		}
	}
	
	/**
	 * <code>insert</code> Inserts a new NICInfo node to the list at a specific index
	 */
	public final void insert (XNICInfo xnic, int index)
	{
		if (xniList != null) 
		{
			xnic.parent = this;
			// index must be from 0 to size inclusive or Vector throws
			// ArrayIndexOutOfBoundsException.
			xniList.insertElementAt (xnic, index);
		}
	}
	
	/**
	 * <code>remove</code> Removes a NICInfo node from the list
	 */
	public final void remove (XNICInfo xnic)
	{
		if (xniList != null) 
		{
			// indexOf finds the first entry equal to xnic; an absent one leaves the list
			// unchanged.
			int index = xniList.indexOf (xnic);
			if (index >= 0)
				xniList.removeElementAt (index);
		}
	}
	
	/**
	 * <code>getNICInfo</code> Returns a NICInfo node for the given input node
	 */
	public final XNICInfo getNICInfo (XNICInfo xnic)
	{
		for (int i = 0; i < xniList.size(); i++) 
		{
			XNICInfo nic = (XNICInfo)xniList.elementAt (i);
			// Every stored NIC must have a non-null clientConnectionIP or equals throws; the first
			// match wins.
			if (nic.getClientConnectionIP().equals (xnic.getClientConnectionIP()))
				return nic;
		}

		return null;
	}
	
	/**
	 * <code>getNICInfo</code> Returns a NICInfo node using an index
	 */
	public final XNICInfo getNICInfo (int i)
	{
		// i must be from 0 to size minus 1 or Vector throws ArrayIndexOutOfBoundsException.
		return (XNICInfo)xniList.elementAt (i);
	}


	/**
	 * <code>getNICInfoByHeartbeatIP</code> Returns a NICInfo node using the heartbeat IP as key
	 */
	public final XNICInfo getNICInfoByHeartbeatIP (String ip)
	{
		for (int i = 0; i < xniList.size(); i++)
		{
			XNICInfo xnic = (XNICInfo)xniList.elementAt(i);
			// Null entries are skipped, but ip must be non-null or equals throws
			// NullPointerException. The same holds for the other lookups.
			if (xnic != null && ip.equals(xnic.getHeartbeatIP()))
			{
				return xnic;
			}
		}
		return null;
	}
	
	/**
	 * <code>getNICInfoByClientConnectionIP</code> Returns a NICInfo node using the client IP as key
	 */
	public final XNICInfo getNICInfoByClientConnectionIP (String ip)
	{
		for (int i = 0; i < xniList.size(); i++)
		{
			XNICInfo xnic = (XNICInfo)xniList.elementAt(i);
			if (xnic != null && ip.equals(xnic.getClientConnectionIP())) {
				return xnic;
			}
		}
		return null;
	}
	
	/**
	 * <code>getNICInfoBySubnet</code> Returns a NICInfo node using the subnet as key
	 */
	public final XNICInfo getNICInfoBySubnet (String ip)
	{
		for (int i = 0; i < xniList.size(); i++)
		{
			XNICInfo xnic = (XNICInfo)xniList.elementAt(i);
			// The parameter is named ip but is compared against the subnet.
			if (xnic != null && ip.equals(xnic.getSubnet())) 
			{
				return xnic;
			}
		}
		return null;
	}
}
