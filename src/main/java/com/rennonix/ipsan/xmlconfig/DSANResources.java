/*
 * Holds the virtual devices of one bridge in a Vector kept in ascending ID order and serializes
 * them inside a SANResources element. Parsing a DOM node rebuilds the list and adds each
 * VirtualDev child through addVirtualDev, so both parsing and later additions pass through the
 * same sorted insert. Lookups are linear scans.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DSANResources extends DNode
{
	/**
	 * Sorted by ascending getID, because every element is added through addVirtualDevSorted.
	 */
	Vector dvdList;
	
	protected DSANResources() 
	{                                 
	}                                 

	protected DSANResources(Node node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 

	protected DSANResources(XMLNode node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 
	
	protected void setDefaults()      
	{                                 
		dvdList = new Vector();    
	}                                 

	protected void traverseChildren(XMLNode node)
	{
	}

	public void populateAttributes(Node node)
	{
	}
	
	/**
	 * The list is reset first, and the sorted insert keeps it ordered no matter what order the XML
	 * uses.
	 */
	protected void traverseChildren(Node node)
	{
		dvdList = new Vector();
		NodeList nodeList = node.getChildNodes();
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			
			if (nodeName.equals("VirtualDev")) {
				DVirtualDev dvd = new DVirtualDev(subNode, this);
				addVirtualDev(dvd);
			}
		}
	}
	
	protected void write(Writer writer, int indentLevel)
	{                                 
		// Writer exceptions are rethrown unchecked, so the caller sees a failure even though output
		// may stop mid-element.
		try {                         
			
			writeIndent(writer, indentLevel);

			writer.write("<SANResources");

			writeBaseAttributes(writer);  // DO NOT MODIFY
			
			writer.write(">\n"); 
			
			writeChildren(writer, indentLevel + 1);

			writeIndent(writer, indentLevel);
			writer.write("</SANResources>\n");
		
		} catch (Exception ex) {      
			throw new RuntimeException(ex);
		}                             
	}                             
	
	protected void writeChildren(Writer writer, int indentLevel)
	{
		for (int i = 0; i < dvdList.size(); i++) {
			((DVirtualDev)dvdList.elementAt(i)).write(writer, indentLevel);
		}
	}
	
	public final int getVirtualDevCount()
	{
		return dvdList.size();
	}

	public final Enumeration enumVirtualDevs()
	{
		return dvdList.elements();
	}
	
	/**
	 * Returns the same value as getVirtualDevCount.
	 */
	public final int numberOfVirtualDevs()
	{
		return dvdList.size();
	}

	// keeps the list ordered by ascending device ID
	private final void addVirtualDevSorted(DVirtualDev dvd)
	{
		DVirtualDev dvd1;
		
		for (int i = 0; i < dvdList.size(); i++) {
			dvd1 = (DVirtualDev)dvdList.elementAt(i);	    
			
			// Inserts before the first larger ID, so equal IDs go after existing ones. Example:
			// with [1,3,5] and 4, the checks are 4-1=3, 4-3=1, 4-5=-1, so 4 goes at index 2,
			// giving [1,3,4,5].
			if (dvd.getID() - dvd1.getID() < 0) {
				// insert it here
				dvdList.insertElementAt(dvd, i);
				return;
			}
		}
		
		// insert it at the end
		dvdList.addElement(dvd);
	}

	/**
	 * The parent is set before insertion so the device links back to this container.
	 */
	public final void addVirtualDev(DVirtualDev dvd)
	{
		dvd.parent = this;
		addVirtualDevSorted(dvd);
	}

	public final void removeVirtualDev(DVirtualDev dvd)
	{
		// Removes the first occurrence by equals; the order of the other devices is unchanged.
		dvdList.remove(dvd);
	}

	/**
	 * Returns the first device with a matching ID, or null.
	 */
	public DVirtualDev getVirtualDev(int devID) 
	{
		DVirtualDev dvd = null;
		Enumeration enumVD = dvdList.elements();
		
		while (enumVD.hasMoreElements()) {
			dvd = (DVirtualDev)enumVD.nextElement();
			if (dvd.getID() == devID) {
				// found it
				return dvd;
			}
		}
		
		// did not find it
		return null;
	}
	
}
