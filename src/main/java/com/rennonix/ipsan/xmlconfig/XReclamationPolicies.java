/*
 * Holds three reclamation settings for one ReclamationPolicies element: a retention day count and
 * two flags. It fills them from either a parsed RPC XMLNode or a DOM Node and writes them back as
 * a single self-closing tag. Both read paths go through the public setters. The element has no
 * children, so both traverseChildren hooks and writeChildren do nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XReclamationPolicies extends XNode {
	protected int		retentionDays;
	protected boolean 	immediate;
	protected boolean	moreSpaceNeeded;

	public XReclamationPolicies() {
	}
	
	protected XReclamationPolicies(Node element,XNode parent) {
		super(element, parent);
	}

	protected XReclamationPolicies(XMLNode element,XNode parent) {
		super(element, parent);
	}

	/**
	 * Resets to zero days and both flags off. On the XMLNode path a field whose attribute is
	 * absent is never assigned, so it keeps whatever value it already had.
	 */
	@Override
	protected void setDefaults() {
		this.retentionDays = 0;
		this.immediate = false;
		this.moreSpaceNeeded = false;
		
	}

	/**
	 * Attribute names are decoded with the platform default charset and matched
	 * case-insensitively. Unrecognised names are skipped, and a repeated name is applied again, so
	 * its last occurrence wins.
	 */
	@Override
	protected void populateAttributes(XMLNode element) {
		for (int i=0; i< element.attr.length; i++) {
			String name = new String(element.attr[i].name);
			byte[] value = element.attr[i].value;
			
			if (name.equalsIgnoreCase("retentionDays") == true) {
				this.setRetentionDays(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("immediate") == true) {
				this.setImmediate(getAttributeBoolean(value));
			} else if (name.equalsIgnoreCase("moreSpaceNeeded") == true) {
				this.setMoreSpaceNeeded(getAttributeBoolean(value));
			} 
			
		}
	}

	/**
	 * Unlike the XMLNode path, all three setters run here whether or not the attribute is present,
	 * so each field takes whatever the getNamedAttribute helpers return for that name.
	 */
	@Override
	protected void populateAttributes(Node element) {
		this.setRetentionDays(getNamedAttributeInt(element,"retentionDays"));
		this.setImmediate(getNamedAttributeBoolean(element,"immediate"));
		this.setMoreSpaceNeeded(getNamedAttributeBoolean(element,"moreSpaceNeeded"));
	}

	@Override
	protected void traverseChildren(XMLNode element) {
	}

	@Override
	protected void traverseChildren(Node element) {
	}

	@Override
	public void write(Writer out,int indentSpaces) {
		try {
			writeIndent(out, indentSpaces);
			// Only the three policy attributes go into the tag, and it closes itself with '/>'
			// because nothing is nested inside it.
			out.write("<ReclamationPolicies");
			this.writeAttribute(out, "retentionDays", this.retentionDays);
			this.writeAttribute(out, "immediate", this.immediate);
			this.writeAttribute(out, "moreSpaceNeeded", this.moreSpaceNeeded);
			out.write("/>\n");
		} catch (IOException e) {
			// The I/O error is printed and rethrown unchecked, so the caller learns the element
			// may be truncated.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void writeChildren(Writer out,int indentSpaces) {
	}
	
	// Getters and Setters
	public final int getRetentionDays() {
		return retentionDays;
	}

	public final void setRetentionDays(int retentionDays) {
		this.retentionDays = retentionDays;
	}

	public final boolean getImmediate() {
		return immediate;
	}

	public final void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	public final boolean getMoreSpaceNeeded() {
		return moreSpaceNeeded;
	}

	public final void setMoreSpaceNeeded(boolean moreSpaceNeeded) {
		this.moreSpaceNeeded = moreSpaceNeeded;
	}

}
