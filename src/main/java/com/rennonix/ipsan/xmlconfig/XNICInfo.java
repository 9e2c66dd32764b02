package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XNICInfo extends XNode 
{
	protected String clientConnectionIP;	///< NIC's client IP address for data
	protected String heartbeatIP;			///< NIC's heartbeat IP address
	protected String subnet;				///< NIC's subnet
	/**
	 * type defaults to 0 and setDefaults also resets it to 0.
	 */
	protected int type;
	protected String name;
		
	/**
	 * <code>XNICInfo</code> Constructor
	 */
	public XNICInfo() { }
	
	/**
	 * <code>XNICInfo</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	public XNICInfo (Node node, XNode parent)
	{
		super (node, parent);
	}
	
	/**
	 * <code>XNICInfo</code> Constructor
	 * 
	 * @param node the XML node to parse
	 * @param parent the parent XML node
	 */
	public XNICInfo (XMLNode node, XNode parent)
	{
		super (node, parent);
	}
	
	/** 
	 * <code>setDefaults</code> Sets default values
	 */
	protected void setDefaults() 
	{
		heartbeatIP = "";
		clientConnectionIP = "";
		subnet = "";
		name = "";
		type = 0;
	}
	
	/** 
	 * <code>populateAttributes</code> Inserts values into the object based on the values in the XML node
	 * @param node the XML node to read attribute values from
	 * @see XMLNode
	 */
    public void populateAttributes (XMLNode node)  
    {
		for (int i = 0; i < node.key.length; i++)  
		{
			// clientConnectionIP is read only from the key entries and the rest only from the
			// attributes, so a clientConnectionIP given as an attribute is ignored.
			String keyName = new String (node.key[i].name);
			byte[] keyValue = node.key[i].value;
			if (keyName.equalsIgnoreCase ("clientConnectionIP"))
				setClientConnectionIP (getAttributeString (keyValue));
		}
	    // Names match case-insensitively, unknown names are ignored, and a repeated name
	    // overwrites the earlier value.
	    for (int i = 0; i < node.attr.length; i++) 
	    {
	    	String attrName = new String (node.attr[i].name);
	    	byte[] attrValue = node.attr[i].value;
	    	if (attrName.equalsIgnoreCase ("heartbeatIP"))
	    		setHeartbeatIP (getAttributeString (attrValue));
	    	else if (attrName.equalsIgnoreCase ("subnet"))
	    		setSubnet (getAttributeString (attrValue));
	    	else if (attrName.equalsIgnoreCase ("type"))
	    		setType (getAttributeInt (attrValue));
	    	else if (attrName.equalsIgnoreCase ("name"))
	    		setName (getAttributeString (attrValue));
	    }
    }

    /** 
     * <code>traverseChildren</code> Given the current parent node, traverse all of its child nodes
     * @param node the XML node to read sub-node values from
     * @see XMLNode
     */
	protected void traverseChildren (XMLNode node) {}
		
	/** 
	 * <code>populateAttributes</code> Similar to the function above except for Xerces DOM node
	 * @param node the node to populate attributes for
	 * @see Node
	 */
	public void populateAttributes (Node node) 
	{
		setHeartbeatIP (getNamedAttributeString (node, "heartbeatIP"));
		setClientConnectionIP (getNamedAttributeString (node, "clientConnectionIP"));
		setSubnet (getNamedAttributeString (node, "subnet"));
		setType (getNamedAttributeInt (node, "type"));
		setName (getNamedAttributeString (node, "name"));
	}
	
	/** 
	 * <code>traverseChildren</code> Similar to the function above except for Xerces DOM node
	 * @param node the node to traverse children nodes for
	 * @see Node
	 */
	protected void traverseChildren (Node node) {}
	
	/** 
	 * <code>write</code> Writes out the node to the given Writer object
	 * @param w the writer to send XML contents to
	 */
	protected void write (Writer w, int indent) 
	{
		try 
		{
			writeIndent (w, indent);
		    	w.write ("<NICInfo");
		    	// Values are written as they are, without XML escaping, so they must not contain
		    	// quotes, ampersands or angle brackets.
		    	w.write (" clientConnectionIP=\"" + clientConnectionIP + "\"");
		    	w.write (" subnet=\"" + subnet + "\"");
		    	w.write (" heartbeatIP=\"" + heartbeatIP + "\"");
		    	w.write (" type=\"" + type + "\"");
		    	w.write (" name=\"" + name + "\"");
		    	// Base attributes go after this node's own attributes and before "/>" so they stay
		    	// inside the tag.
		    	writeBaseAttributes (w);
		    w.write ("/>\n");
		}
		catch (IOException e) { throw new RuntimeException(e); }
	}
	
	/**
	 * @see XNode#writeChildren 
	 */
	protected void writeChildren (Writer w, int indent) {}
	
	/**
	 * <code>getSubnet</code> Returns the NIC's subnet
	 */
	public final String getSubnet()
	{
		return subnet;
	}
	
	/**
	 * <code>setSubnet</code> Sets the NIC's subnet
	 */
	public final void setSubnet (String subnet)
	{
		this.subnet = subnet;
	}
	
	/**
	 * <code>getHeartbeatIP</code> Returns NIC's heartbeat IP address
	 */
	public final String getHeartbeatIP()
	{
		return heartbeatIP;
	}
	
	/**
	 * <code>setHeartbeatIP</code> Sets the NIC's heartbeat IP address
	 */
	public final void setHeartbeatIP (String ip)
	{
		heartbeatIP = ip;
	}
	
	/**
	 * <code>getClientConnectionIP</code> Returns NIC's IP address for client connection
	 */
	public final String getClientConnectionIP()
	{
		return clientConnectionIP;
	}
	
	/**
	 * <code>setClientConnectionIP</code> Sets the NIC's IP address for client connection
	 */
	public final void setClientConnectionIP (String ip)
	{
		clientConnectionIP = ip;
	}

	public final void setName (String nicName)
	{
		name = nicName;
	}
	
	public final String getName()
	{
		return name;
	}
	
	public final int getType()
	{
		return type;
	}
	
	public final void setType (int t)
	{
		type = t;
	}
	
	/**
	 * <code>cloneNICInfo</code> Returns a clone of the NICInfo object, so that changes to
	 * the clone will not affect the master list.
	 */
	public XNICInfo cloneNICInfo()
	{
		// The clone has no parent set, so it is detached from any list until added.
		XNICInfo newNICInfo = new XNICInfo();
		// Every string field must be non-null here or new String throws NullPointerException; the
		// copies give the clone its own String instances.
		newNICInfo.setClientConnectionIP (new String (getClientConnectionIP()));
		newNICInfo.setHeartbeatIP (new String (getHeartbeatIP()));
		newNICInfo.setSubnet (new String (getSubnet()));
		newNICInfo.setType (getType ());
		newNICInfo.setName (new String (getName()));
		
		return newNICInfo;
	}
}
