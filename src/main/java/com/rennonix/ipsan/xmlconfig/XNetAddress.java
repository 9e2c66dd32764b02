package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XNetAddress extends XNode
{
	protected String ip;	///< The IP address
	protected String name;	///< The name for the network address
	
	/**
	 * <code>XNetAddress</code> Constructor
	 */
	protected XNetAddress () {}
	
	/**
	 * <code>XNetAddress</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	protected XNetAddress (Node node, XNode parent)
	{
		super (node, parent);
	}
	
	/**
	 * <code>XNetAddress</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	protected XNetAddress (XMLNode node, XNode parent)
	{
		super (node, parent);
	}

	/** 
	 * <code>setDefaults</code> Sets default values
	 */
	protected void setDefaults() { }

    /** 
     * <code>traverseChildren</code> Given the current parent node, traverse all of its child nodes
     * @param node the XML node to read sub-node values from
     * @see XMLNode
     */
    protected void traverseChildren (XMLNode node) { }

	/** 
	 * <code>traverseChildren</code> Similar to the function above except for Xerces DOM node
	 * @param node the node to traverse children nodes for
	 * @see Node
	 */
	protected void traverseChildren (Node node) { }
	
	/** 
	 * <code>write</code> Writes out the node to the given Writer object
	 * @param w the writer to send XML contents to
	 */
	public void write (Writer w, int indent) 
	{
		// Writes only the base attributes, with no element name, indent or closing, so it must be
		// called while an enclosing tag is open.
		writeBaseAttributes (w);
	}
	
	/**
	 * <code>setIP</code> Sets the network port's IP address
	 */
	public void setIP (String newIP)
	{
		// newIP must be non-null or new String throws NullPointerException. The same applies to
		// setName.
		ip = new String (newIP);
	}
	
	/**
	 * <code>setName</code> Sets the network port's name
	 */
	public void setName (String newName)
	{
		name = new String (newName);
	}
	
	/** 
	 * <code>populateAttributes</code> Similar to the function below except for Xerces DOM node
	 * @param node the node to populate attributes for
	 * @see Node
	 */
	public void populateAttributes (Node node) 
	{
		// Unlike the XMLNode path, both setters always run, so each lookup must return non-null.
		setIP (getNamedAttributeString (node, "ip"));
		setName (getNamedAttributeString (node, "name"));
	}

	/** 
	 * <code>populateAttributes</code> Inserts values into the object based on the values in the XML node
	 * @param node the XML node to read attribute values from
	 * @see XMLNode
	 */
	public void populateAttributes (XMLNode node) 
	{
	    // Names match case-insensitively, unknown ones are ignored, and a repeated name overwrites
	    // the earlier value.
	    for (int i = 0; i < node.attr.length; i++)  
	    {
	    	String attrName = new String (node.attr[i].name);
	    	byte[] attrValue = node.attr[i].value;
	    	if (attrName.equalsIgnoreCase ("ip"))
	    		setIP (getAttributeString (attrValue));
	    	else if (attrName.equalsIgnoreCase ("name"))
	    		setName (getAttributeString (attrValue));
		}
	}
	
	public boolean isVisibleInTree()
	{
		return true;
	}
	
	public int compareTo (XNode other) 
	{
		if (other == null) 
			return 1;
		// Sorts by name, then ip. other must be an XNetAddress or the cast throws
		// ClassCastException; a null other sorts before this.
		int ret = safeCompareTo (name, ((XNetAddress)other).name);			
		if (ret != 0) 			return ret;
		return safeCompareTo (ip, ((XNetAddress)other).ip);
	}
}
