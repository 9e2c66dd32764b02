/*
 * Represents a single allocation pool entry that refers to a storage pool by integer ID. The ID is
 * read from an XMLNode's key entries or from a DOM element's id attribute. The entry has no
 * children, and write emits an AllocationPool element carrying the ID and the base attributes.
 * compareTo orders entries by ID.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XAllocationPool extends XNode {
	protected int id;
	
	public XAllocationPool () {
		super();
	}
	
	protected XAllocationPool (Node node, XNode parent) {
		super (node, parent);
	}

	public XAllocationPool (XMLNode node, XNode parent) {
		super (node, parent);
	}
	
	public XAllocationPool (XMLNode node, XNode parent, boolean travChild) {
		super (node, parent, travChild);
	}

	protected void setDefaults () {
		id = 0;
	}
	
	/**
	 * Only key entries are read; attr entries are ignored.
	 */
	protected void populateAttributes (XMLNode node) {
		for (int i=0; i<node.key.length; i++) {
			String name = new String (node.key[i].name);
			byte[] value = node.key[i].value;
			
			if (name.equalsIgnoreCase("id"))
				this.setID(this.getAttributeInt(value));
		}
	}

	protected void traverseChildren (XMLNode node) {
	}
	
	protected void populateAttributes (Node node) {
		this.setID(this.getNamedAttributeInt(node, "id"));
	}
	
	protected void traverseChildren (Node node) {
	}
	
	protected void write (Writer w, int indent) {
		try {
			this.writeIndent(w, indent);
			w.write("<AllocationPool");
			this.writeAttribute(w, "id", id);
			this.writeBaseAttributes(w);
			w.write(">\n");

			this.writeChildren(w, indent+1);
		
			this.writeIndent(w, indent);
			w.write("</AllocationPool>\n");
		} catch (Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
	}
	
	protected void writeChildren (Writer w, int indent) {
	}
	
	public final int getID () {
		return id;
	}
	
	public final void setID (int i) {
		id = i;
	}
	
	/**
	 * Returns the ID difference, so ID 3 against ID 8 gives -5, which orders 3 first.
	 */
	public final int compareTo (XAllocationPool t) {
		return id-t.getID();
	}
}
