package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the NFSClient children of an NFSClientList element; list order is the order write emits
 * them in.
 */
public class XNFSClientList extends XNode 
{
	protected Vector xnfscList; ///< List containing all NFS clients

	/**
	 * <code>XNFSClientList</code> Constructor
	 */
	protected XNFSClientList()	{ }
	
	/**
	 * <code>XNFSClientList</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	protected XNFSClientList (Node node, XNode parent)
	{
		super (node, parent);
	}
	
	/**
	 * <code>XNFSClientList</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	protected XNFSClientList (XMLNode node, XNode parent)
	{
		super (node, parent);
	}

	/** 
	 * <code>setDefaults</code> Sets default values
	 */
	protected void setDefaults() 
	{
		xnfscList = new Vector();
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
			if (type.equals ("NFSClient"))  
			{
				//	If command is to add, just add to list
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) 
				{
					Debug.out (5L, "SANXMLNode", " Add NFSClient");
					// Add appends without checking the label, so duplicate labels can occur;
					// getNFSClient then returns the first one.
					xnfscList.addElement (new XNFSClient (subNode, this));
				}
				else 
				{
					XNFSClient newNC = new XNFSClient (subNode, this);
					// The parsed client serves only as a lookup key by label and is then dropped;
					// it never joins the list.
					XNFSClient oldNC = getNFSClient (newNC.getLabel());
					// An update or delete for a label not in the list is skipped without notice,
					// as is any command other than add, update or delete.
					if (oldNC == null) continue;
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) 
					{
						Debug.out (5L, "SANXMLNode", " Update NFSClient");
						oldNC.updateXNode (subNode);
					} 
					else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) 
					{
						Debug.out (5L, "SANXMLNode", " Delete NFSClient");
						removeClient (oldNC);
					}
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
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) 
		{
			Node subNode = nodeList.item (i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals ("NFSClient")) 
			{
				XNFSClient xnfsc = new XNFSClient (subNode, this);
				// The DOM path appends every NFSClient child whatever its command and does not
				// clear existing entries first.
				xnfscList.addElement (xnfsc);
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
		    	w.write ("<NFSClientList>\n");
		
		    	writeChildren (w, indent+1);
		
		    writeIndent (w, indent);
		    	w.write ("</NFSClientList>\n");
		} 
		catch (Exception e) { throw new RuntimeException (e); }
	}
	
	/**
	 * @see XNode#writeChildren 
	 */
	protected void writeChildren (Writer w, int indent) 
	{
		for (int i = 0; i < xnfscList.size(); i++)
			((XNFSClient)xnfscList.elementAt (i)).write (w, indent);
	}
	
	/**
	 * <code>enumNFSClients</code> Returns a list of NFS clients
	 */
	public final Enumeration enumNFSClients()
	{
		// The enumeration reads the live list, so clients added or removed meanwhile show up in
		// it.
		return xnfscList.elements();
	}	
	
	/**
	 * Returns the client with the given label 
	 * @param label The label of the client
	 * @return A reference to the client with the matched label 
	 */
	public final XNFSClient getNFSClient (String label)
	{
		for (int i = 0; i < xnfscList.size(); i++)
		{
			XNFSClient xnfsc = (XNFSClient)xnfscList.elementAt (i);
			// The == test matches a null label to a client with a null label; equals covers the
			// rest. Matching is case-sensitive, unlike doesClientNameExist.
			if (xnfsc.getLabel() == label || (label != null && label.equals (xnfsc.getLabel())))
				return xnfsc;
		}
		return null;
	}
	
	/**
	 * Returns the number of NFS clients in the list 
	 */
	public final int getNFSClientCount()
	{
		return xnfscList.size();
	}
	
	/**
	 * <code>addClient</code> Adds a new NFS Client to the list
	 */
	public final void addClient (XNFSClient xnfsc)
	{
		// Parent is set before the client joins the list, so it refers to this list once it is
		// reachable through it.
		xnfsc.parent = this;
		xnfscList.addElement (xnfsc);
		addAddedNode (this, xnfsc);
	}	
	
	/**
	 * <code>removeClient</code> Removes an existing NFS Client from the list
	 */
	public final void removeClient (XNFSClient xnfsc)
	{
		xnfscList.removeElement (xnfsc);
		addRemovedNode (xnfsc);
	}	
	
	public boolean doesClientNameExist (String label) 
	{
		XNFSClient xnfsc = null;
		Enumeration enumIS = xnfscList.elements();
		while (enumIS.hasMoreElements()) {
			xnfsc = (XNFSClient)enumIS.nextElement();
			// Case-insensitive match; every stored client must have a non-null label or this
			// throws NullPointerException.
			if (xnfsc.getLabel().equalsIgnoreCase (label)) {
				return true;
			}
		}
		return false;
	}
	
	public void removeAllNFSClients() 
	{
		// Unlike removeClient, nothing is passed to addRemovedNode here.
		xnfscList.removeAllElements ();
	}
}
