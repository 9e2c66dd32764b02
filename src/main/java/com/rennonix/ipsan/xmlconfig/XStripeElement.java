/*
 * Represents one stripe member as a leaf node of the configuration tree, holding a sequence
 * number, a guid string and an isLast flag. From an RPC XMLNode, seqNo comes from the key entries
 * while guid and isLast come from the attribute entries; a DOM Node supplies all three by name.
 * write emits a single self-closing StripeElement tag.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XStripeElement extends XNode {
	protected int seqNo;
	protected String guid;
	protected boolean isLast;

	public XStripeElement() { }
	protected XStripeElement(Node node, XNode parent) { super(node, parent); }
	public XStripeElement(XMLNode node, XNode parent) { super(node, parent); }

	/**
	 * Starting values are seqNo 0 and an empty guid, with isLast true until an attribute says
	 * otherwise.
	 */
	protected void setDefaults() {
		seqNo=0;
		guid="";
		isLast=true;
	}

	protected void populateAttributes(XMLNode node) {
		for ( int i = 0; i < node.key.length; i++ ) {
			String name = new String(node.key[i].name);
			byte value[] = node.key[i].value;
			if ( name.equalsIgnoreCase("seqNo") ) setSeqNo(getAttributeInt(value));
		}
		for (int i=0; i<node.attr.length; i++) {
			String name=new String(node.attr[i].name);
			byte value[]=node.attr[i].value;
			if ( name.equalsIgnoreCase("guid") ) setGuid(getAttributeString(value));
			else if ( name.equalsIgnoreCase("isLast") ) setIsLast(getAttributeBoolean(value));
		}
	}

	/**
	 * A stripe element has no children, so both traverse methods and writeChildren do nothing.
	 */
	protected void traverseChildren(XMLNode node) {
	}

	protected void populateAttributes(Node node) {
		setSeqNo(getNamedAttributeInt(node, "seqNo"));
		setGuid(getNamedAttributeString(node, "guid"));
		setIsLast(getNamedAttributeBoolean(node, "isLast"));
	}

	protected void traverseChildren(Node node) {
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<StripeElement");
			writeAttribute(w, "seqNo", seqNo);
			writeAttribute(w, "guid", guid);
			writeAttribute(w, "isLast", isLast, true);
			w.write("/>");
			w.write("\n");
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
	}

	public final void setSeqNo(int seqNo) { this.seqNo=seqNo; }
	public final int getSeqNo() { return seqNo; }

	public final void setGuid(String guid) { this.guid=guid; }
	public final String getGuid() { return guid; }

	public final void setIsLast(boolean isLast) { this.isLast=isLast; }
	public final boolean getIsLast() { return isLast; }

}
