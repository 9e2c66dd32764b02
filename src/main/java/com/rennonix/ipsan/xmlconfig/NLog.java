package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * The Class NLog
 */
public class NLog extends NNode {
	

	/**
	 * Instantiates a new NLog
	 */
	public NLog () {
	}


	/**
	 * Instantiates a new NLog
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NLog (Node node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Instantiates a new NLog
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NLog (XMLNode node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Sets the defaults.
	 */
	protected void setDefaults() {
		// Zero is kept for any value the node does not supply, because the XMLNode path sets only
		// the attributes it finds.
		maxLogSize = 0;
		maxLogAge = 0;
	}


	/**
	 * Populate attributes.
	 *
	 * @param node the node
	 */
	protected void populateAttributes (XMLNode node) {
	    // Attribute names match ignoring case; unknown names are skipped and a repeated name
	    // overwrites the earlier value.
	    for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String (node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase ("maxLogSize")) {
				setMaxLogSize (getAttributeInt (attrValue));
			}
			else if (attrName.equalsIgnoreCase ("maxLogAge")) {
				setMaxLogAge (getAttributeInt (attrValue));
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
		setMaxLogSize (getNamedAttributeInt (node, "maxLogSize"));
		setMaxLogAge (getNamedAttributeInt (node, "maxLogAge"));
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
	    	writeIndent (w, indent); w.write ("<Log");
	    	// Both limits are written as plain decimal ints, so zero defaults appear as
	    	// maxLogSize="0" and maxLogAge="0" rather than being left out.
	    	w.write (" maxLogSize=\"" + maxLogSize + "\"");
	    	w.write (" maxLogAge=\"" + maxLogAge + "\"");
	    	w.write ("/>\n");

		} catch (Exception e) {
			throw new RuntimeException (e);
	    
		}
	}


	/**
	 * Gets the maxLogSize.
	 *
	 * @return the maxLogSize
	 */
	public final int getMaxLogSize() {
	    return maxLogSize;
	}


	/**
	 * Sets the maxLogSize.
	 *
	 * @param maxLogSize the new maxLogSize
	 */
	public final void setMaxLogSize(int maxLogSize) {
	    this.maxLogSize = maxLogSize;
	}


	/**
	 * Gets the maxLogAge.
	 *
	 * @return the maxLogAge
	 */
	public final int getMaxLogAge() {
	    return maxLogAge;
	}


	/**
	 * Sets the maxLogAge.
	 *
	 * @param maxLogAge the new maxLogAge
	 */
	public final void setMaxLogAge(int maxLogAge) {
	    this.maxLogAge = maxLogAge;
	}


	/** The "maxLogSize" attribute specifies the max size. */
	protected int maxLogSize;

	/** The "maxLogAge" attribute specifies the max age. */
	protected int maxLogAge;
}
