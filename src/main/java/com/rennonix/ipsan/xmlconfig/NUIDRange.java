/*
 * Holds one inclusive span of user IDs, from firstID to lastID, and writes it as a self-closing
 * UIDRange tag. Both bounds come from the XMLNode's keys or the DOM node's attributes, and the
 * node has no children.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NUIDRange extends NNode implements IIDRange {
	protected int firstID;
	protected int lastID;
	
	public NUIDRange() {
		super();
	}
	
	protected NUIDRange(Node node, NNode parent) {
		super(node, parent);
	}
	
	protected NUIDRange(XMLNode node, NNode parent) {
		super(node, parent);
	}
	
	/**
	 * With both bounds at -1, getIDCount returns 1, not 0.
	 */
	protected void setDefaults() {
		this.firstID = -1;
		this.lastID = -1;
	}
	
	protected void populateAttributes(XMLNode node) {
		for (int i=0; i<node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;
			if (keyName.equalsIgnoreCase("firstID")) {
				this.setFirstID(getAttributeInt(keyValue));
			} else if (keyName.equalsIgnoreCase("lastID")) {
				this.setLastID(getAttributeInt(keyValue));
			}
		}
	}
	
	protected void traverseChildren(XMLNode node) {
		return;
	}
	
	protected void populateAttributes(Node node) {
		this.setFirstID(getNamedAttributeInt(node, "firstID"));
		this.setLastID(getNamedAttributeInt(node, "lastID"));
	}
	
	protected void traverseChildren(Node node) {
		return;
	}
	
	public void write(Writer w, int indent) {
		try {
			// start tag
			writeIndent(w, indent);
			w.write("<UIDRange");
			
			// write attributes
			w.write(" firstID=\"" + this.firstID +"\"");
			w.write(" lastID=\"" + this.lastID +"\"");
			
			// end start tag
			w.write("/>\n");
		} catch (Exception e) {
			throw new RuntimeException("Failed to write UIDRange", e);
		}
	}
	
	// accessors
	public final int getFirstID() {
		return firstID;
	}

	public final void setFirstID(int firstID) {
		this.firstID = firstID;
	}

	public final int getLastID() {
		return lastID;
	}

	public final void setLastID(int lastID) {
		this.lastID = lastID;
	}

	/**
	 * Both ends are counted: firstID 1000 and lastID 1999 give 1999 - 1000 + 1 = 1000. Nothing
	 * checks that lastID is not below firstID, so a reversed range yields a count of zero or less.
	 */
	public final int getIDCount() {
		return this.lastID - this.firstID + 1;
	}
}
