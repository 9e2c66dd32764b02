package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * The Class NLMHost
 */
public class NLMHost extends NNode {
	

	/**
	 * Instantiates a new NLMHost 
	 */
	public NLMHost () {
	}


	/**
	 * Instantiates a new NLMHost
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NLMHost (Node node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Instantiates a new NLMHost
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NLMHost (XMLNode node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Sets the defaults.
	 */
	protected void setDefaults() {
		// Empty strings rather than null keep write from emitting name="null" when a node omits
		// these values.
		name = "";
		ipAddress = "";
	}


	/**
	 * Populate attributes.
	 *
	 * @param node the node
	 */
	protected void populateAttributes (XMLNode node) {
	    // The name is read only from key entries and the IP only from attribute entries; a "name"
	    // sent as a plain attribute is ignored.
	    for (int i = 0; i < node.key.length; i++) {
			String keyName = new String (node.key[i].name);
			byte[] keyValue = node.key[i].value;

			// Matching ignores case, unknown names are skipped, and a repeated name overwrites the
			// earlier value.
			if (keyName.equalsIgnoreCase ("name")) {
				setName (getAttributeString (keyValue));
			}
	    }
		
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String (node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase ("ipAddress")) {
				setIPAddress (getAttributeString (attrValue));
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.xmlconfig.NNode#traverseChildren(com.rennonix.ipsan.rpc.XMLNode)
	 */
	protected void traverseChildren (XMLNode node) {
	}


	/**
	 * Populate attributes.
	 *
	 * @param node the node
	 */
	protected void populateAttributes (Node node) {
		setName (getNamedAttributeString (node, "name"));
		setIPAddress (getNamedAttributeString (node, "ipAddress"));
	}


	/**
	 * Traverse children.
	 *
	 * @param node the node
	 */
	protected void traverseChildren (Node node) {
	}


	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.xmlconfig.NNode#write(java.io.Writer, int)
	 */
	public void write (Writer w, int indent) {
		try {
	    	writeIndent (w, indent); w.write ("<LMHost");
	    	w.write (" name=\"" + name + "\"");
	    	w.write (" ipAddress=\"" + ipAddress + "\"");
	    	// A host has no child elements, so it is always written as one self-closing tag.
	    	w.write ("/>\n");

		} catch (Exception e) {
			throw new RuntimeException ("Failed to write LMHost element", e);
	    
		}
	}


	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public final String getName() {
	    return name;
	}


	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public final void setName(String name) {
	    this.name = name;
	}


	/**
	 * Gets the ipAddress.
	 *
	 * @return the ipAddress
	 */
	public final String getIPAddress() {
	    return ipAddress;
	}


	/**
	 * Sets the ipAddress.
	 *
	 * @param ipAddress the new ipAddress
	 */
	public final void setIPAddress(String ipAddress) {
	    this.ipAddress = ipAddress;
	}


	/** The "name" attribute specifies the host name. */
	protected String name;

	/** The "ipAddress" attribute specifies the IP address. */
	protected String ipAddress;
}
