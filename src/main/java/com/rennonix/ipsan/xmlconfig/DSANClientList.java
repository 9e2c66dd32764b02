/*
 * Keeps the ordered list of SAN clients under one bridge and serializes it as a SANClientList
 * element. The list is rebuilt from the SANClient children of a DOM node, or changed through
 * addClient and removeClient. Lookups walk the list in order and return the first match, some
 * ignoring case and one not.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DSANClientList extends DNode
{
	/**
	 * Kept in document order from parsing, followed by any clients appended by addClient.
	 */
	Vector xscList; // list of DSANClient
	int nextClientID;

	protected DSANClientList() 
	{                                 
	}                                 

	protected DSANClientList(Node node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 

	protected DSANClientList(XMLNode node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 

	protected void setDefaults()      
	{                                 
		xscList = new Vector();
	}

	protected void traverseChildren(XMLNode node)
	{
	}
 
	protected void populateAttributes(Node node)
	{                                 
	}	

	/**
	 * Replaces the list so that parsing again does not add to old entries; only children named
	 * SANClient are kept.
	 */
	protected void traverseChildren(Node node)
	{
		xscList = new Vector();
		NodeList nodeList = node.getChildNodes();
		
		// go thru and only look at children named SANClient
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			
			if (nodeName.equals("SANClient")) {
				DSANClient xsc = new DSANClient(subNode, this);
				xscList.addElement(xsc);
			}
		}
	}

	protected void write(Writer writer, int indentLevel)
	{                                 
		try {                         
			
			writeIndent(writer, indentLevel);
			writer.write("<SANClientList");
			// Written as a decimal attribute.
			writer.write(" nextClientID=\"" + Integer.toString(nextClientID) + "\"");
			
			writeBaseAttributes(writer);
			
			writer.write(">\n");
			
			writeChildren(writer, indentLevel + 1);
			
			writeIndent(writer, indentLevel);
			writer.write("</SANClientList>\n");
			
		} catch (Exception ex) {      
			ex.printStackTrace();     
			throw new RuntimeException(ex);
		}                             
	}	

	protected void writeChildren(Writer writer, int indentLevel)
	{
		for (int i = 0; i < xscList.size(); i++) {
			((DSANClient)xscList.elementAt(i)).write(writer, indentLevel);
		}
	}
	
	public final Enumeration enumSANClients()
	{
		return xscList.elements();
	}

	/**
	 * Uses case-sensitive equals, unlike getClient and doesClientNameExist, which ignore case.
	 */
	public final DSANClient getSANClient(String name)
	{
		DSANClient xsc;
		
		for (int i = 0; i < xscList.size(); i++) {
			xsc = (DSANClient)xscList.elementAt(i);
			if (xsc.getName().equals(name)) {
				// found it
				return xsc;
			}
		}
		
		// did not find it
		return null;
	}

	public final int getSANClientCount()
	{
		return xscList.size();
	}
	
	/**
	 * Sets the parent link so the client points back to this list, then appends it with no
	 * duplicate check.
	 */
	public final void addClient(DSANClient xsc)
	{
		xsc.parent = this;
		xscList.addElement(xsc);
	}

	/**
	 * Removes the first element that is equal by equals; does nothing if there is none.
	 */
	public final void removeClient(DSANClient xsc)
	{
		xscList.removeElement(xsc);
	}
	
	public boolean doesClientNameExist(String name)
	{
		DSANClient xsc = null;
		Enumeration enumIS = xscList.elements();
		
		while (enumIS.hasMoreElements()) {
			xsc = (DSANClient)enumIS.nextElement();
			if (xsc.getName().equalsIgnoreCase(name)) {
				// found it
				return true;
			}
		}
		
		// did not find it
		return false;
	}

	/**
	 * Always returns 0, whatever the argument.
	 */
	public int compareTo(DSANClientList l)
	{
		return 0;
	}

	public DSANClient getClient(String name) 
	{
		DSANClient xsc = null;
		Enumeration enumIS = xscList.elements();
		
		while (enumIS.hasMoreElements()) {
			xsc = (DSANClient)enumIS.nextElement();
			if (xsc.getName().equalsIgnoreCase(name)) {
				// found it
				return xsc;
			}
		}
		
		// did not find it
		return null;
	}
	
}
