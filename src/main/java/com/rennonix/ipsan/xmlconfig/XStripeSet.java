/*
 * Models a stripe set in the XML configuration tree: a guid, a sector count, a chunk size in KB
 * and an ordered list of stripe elements. Unlike XStripeDevice, it reads no key entries from an
 * RPC XMLNode, and all three values come from the attribute entries. StripeElement subnodes with
 * add, update or delete commands edit the list, matched by seqNo. write emits a StripeSet element
 * that encloses one line per stripe element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

public class XStripeSet extends XNode {
	protected String guid;
	protected int sectors;
	protected int chunkSizeKB;
	/**
	 * Stripe elements in insertion order, which is also the order write outputs them.
	 */
	protected Vector xelementList;

	public XStripeSet() {
	}

	protected XStripeSet(Node node, XNode parent) {
		super(node, parent);
	}

	public XStripeSet(XMLNode node, XNode parent) {
		super(node, parent);
	}

	public XStripeSet(
		XMLNode node,
		XNode parent,
		boolean parseSubdata) {
		super(node, parent, parseSubdata);
	}

	protected void setDefaults() {
		guid = "";
		sectors = 0;
		chunkSizeKB = 0;
		xelementList=new Vector();
	}

	/**
	 * Names match case-insensitively and any other names are ignored; a missing attribute keeps
	 * its prior value.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i=0; i<node.attr.length; i++) {
			String name=new String(node.attr[i].name);
			byte value[]=node.attr[i].value;
			if ( name.equalsIgnoreCase("guid") ) setGuid(getAttributeString(value));
			else if ( name.equalsIgnoreCase("sectors") ) setSectors(getAttributeInt(value));
			else if ( name.equalsIgnoreCase("chunkSizeKB") ) setChunkSizeKB(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode node) {
		XMLNode se;
		XStripeElement childSE, oldSE;
		String objType;
		for (int i=0; i<node.subNode.length; i++) {
			se=node.subNode[i];
			objType=new String(se.objType);
			if ( objType.equals("StripeElement") ) {
				// ADD appends without checking seqNo, so a second ADD with the same seqNo leaves
				// two entries and lookups hit the earlier one.
				if ( se.cmd==XMLNodeParser.CMD_TYPE_ADD ) {
					Debug.out(5, "XSS   ", " Add StripeElement");
					childSE=new XStripeElement(se, this);
					addStripeElement(childSE);
				}
				else {
					// This element is built only to read the seqNo from the subnode; the matching
					// stored element is the one updated or removed.
					childSE=new XStripeElement(se, this);
					oldSE=getStripeElement(childSE.getSeqNo());
					if ( oldSE != null ) {
						if ( se.cmd==XMLNodeParser.CMD_TYPE_UPDATE ) {
							Debug.out(5, "XSS   ", " Update StripeElement");
							oldSE.updateXNode(se);
						}
						else if ( se.cmd==XMLNodeParser.CMD_TYPE_DELETE ) {
							Debug.out(5, "XSS   ", " Delete StripeElement");
							removeStripeElement(oldSE);
						}
					}
					else {
						// An update or delete with no matching element is only logged.
						Debug.out(5, "XSS   ", " !!! StripeElement not found !!! seqNo="+childSE.getSeqNo());
					}
				}
			}
		}
	}

	protected void populateAttributes(Node node) {
		setGuid(getNamedAttributeString(node, "guid"));
		setSectors(getNamedAttributeInt(node, "sectors"));
		setChunkSizeKB(getNamedAttributeInt(node, "chunkSizeKB"));
	}

	protected void traverseChildren(Node node) {
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<StripeSet");
			writeAttribute(w, "guid", guid);
			writeAttribute(w, "sectors", sectors);
			writeAttribute(w, "chunkSizeKB", chunkSizeKB);
			w.write(">");
			w.write("\n");
			// Each element is written one indent level inside the StripeSet tags.
			writeChildren(w, indent+1);
			writeIndent(w, indent);
			w.write("</StripeSet>");
			w.write("\n");
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i=0; i<xelementList.size(); i++) {
			((XStripeElement)xelementList.elementAt(i)).write(w, indent);
		}
	}

	public final String getGuid() { return guid; }
	public final void setGuid(String guid) { this.guid=guid; }

	public final int getSectors() { return sectors; }
	public final void setSectors(int sectors) { this.sectors=sectors; }

	public final int getChunkSizeKB() { return chunkSizeKB; }
	public final void setChunkSizeKB(int chunkSizeKB) { this.chunkSizeKB=chunkSizeKB; }

	public final Enumeration enumStripeElements() { return xelementList.elements(); }
	public final int getStripeElementCount() { return xelementList.size(); }
	/**
	 * Returns the first element whose seqNo equals the argument, or null if none does, found by a
	 * linear scan over the list.
	 */
	public final XStripeElement getStripeElement(int seqNo) {
		XStripeElement se;
		for (int i=0; i<xelementList.size(); i++) {
			se=(XStripeElement)xelementList.elementAt(i);
			if ( se.getSeqNo()==seqNo ) return se;
		}
		return null;
	}

	/**
	 * Sets this set as the element's parent, appends the element, and returns the size afterwards
	 * (1 for the first add).
	 */
	public final int addStripeElement(XStripeElement se) { 
		se.parent=this;  
		xelementList.addElement(se);
		return xelementList.size();
	}
	
	public final void removeStripeElement(XStripeElement se) { 
		xelementList.removeElement(se);  
	}
}
