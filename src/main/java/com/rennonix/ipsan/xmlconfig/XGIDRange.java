/*
 * Represents one inclusive span of group IDs, firstID through lastID, read from XML and written
 * back as a self-closing GIDRange element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XGIDRange extends XNode implements IIDRange
{
	protected int 					firstID;
	protected int 					lastID;
	
	public XGIDRange()
	{
		super();
	}
	
	protected XGIDRange(Node node, XNode parent)
	{
		super(node, parent);
	}
	
	protected XGIDRange(XMLNode node, XNode parent)
	{
		super(node, parent);
	}
	
	protected void setDefaults()
	{
		// -1 marks an unset bound and is also the default passed to writeAttribute for both bounds
		// in write.
		firstID = -1;
		lastID = -1;
	}
	
	protected void populateAttributes(XMLNode node)
	{
		// Reads the node's key entries rather than its attribute entries, matching names
		// case-insensitively.
		for (int i=0; i<node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;
			
			if (keyName.equalsIgnoreCase("firstID")) {
				setFirstID(getAttributeInt(keyValue));
			} else if (keyName.equalsIgnoreCase("lastID")) {
				setLastID(getAttributeInt(keyValue));
			}
		}
	}
	protected void traverseChildren(XMLNode node) {}
	
	protected void populateAttributes(Node node)
	{
		setFirstID(getNamedAttributeInt(node, "firstID"));
		setLastID(getNamedAttributeInt(node, "lastID"));
	}
	protected void traverseChildren(Node node) {}
	
	public void write(Writer w, int indent)
	{
		try {
			writeIndent(w, indent);
			w.write("<GIDRange");
			
			writeAttribute(w, "firstID", firstID, -1);
			writeAttribute(w, "lastID", lastID, -1);
			
			w.write("/>\n");
		} catch (Exception e) { throw new RuntimeException(e); }
	}
	
	// Getters and Setters
	
	public final int getFirstID() { return firstID;	}
	public final void setFirstID(int firstID) {	this.firstID = firstID; }

	public final int getLastID() { return lastID; }
	public final void setLastID(int lastID) { this.lastID = lastID; }
	
	/**
	 * Both bounds count, so 100 to 199 gives 100 IDs; with both bounds at the -1 default the
	 * result is 1.
	 */
	public final int getIDCount( ) { return (lastID - firstID) + 1;	}
}
