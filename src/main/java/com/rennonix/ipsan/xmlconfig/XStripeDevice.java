/*
 * Models a striped device as a node in the XML configuration tree. It keeps SCSI and LUN numbers,
 * a chunk size in KB, a sector count and an ordered list of stripe elements. From an RPC XMLNode,
 * scsi and lun are read from the key entries and the rest from the attribute entries; a DOM Node
 * supplies all four by name. StripeElement subnodes carry add, update or delete commands that
 * change the list, with entries matched by sequence number. write emits a StripeDevice element
 * with one nested line per stripe element, in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

public class XStripeDevice extends XNode {
	protected int scsi;
	protected int lun;
	protected int chunkSizeKB;
	protected int sectors;
	/**
	 * Holds XStripeElement objects in insertion order; lookups scan it by seqNo, and write outputs
	 * it in this same order.
	 */
	protected Vector xelementList;

	public XStripeDevice() {
	}

	protected XStripeDevice(Node node, XNode parent) {
		super(node, parent);
	}

	public XStripeDevice(XMLNode node, XNode parent) {
		super(node, parent);
	}

	public XStripeDevice(
		XMLNode node,
		XNode parent,
		boolean parseSubdata) {
		super(node, parent, parseSubdata);
	}

	protected void setDefaults() {
		scsi = 0;
		lun = 0;
		chunkSizeKB = 0;
		sectors = 0;
		xelementList=new Vector();
	}

	/**
	 * Names are compared case-insensitively and unknown names are skipped; an attribute absent
	 * from the node leaves the field at its current value.
	 */
	protected void populateAttributes(XMLNode node) {
		for ( int i = 0; i < node.key.length; i++ ) {
			String name = new String(node.key[i].name);
			byte value[] = node.key[i].value;
			if ( name.equalsIgnoreCase("scsi") ) {
				setSCSI(getAttributeInt(value));
			}
			else if ( name.equalsIgnoreCase("lun") ) {
				setLUN(getAttributeInt(value));
			}
		}
		for (int i=0; i<node.attr.length; i++) {
			String name=new String(node.attr[i].name);
			byte value[]=node.attr[i].value;
			if ( name.equalsIgnoreCase("chunkSizeKB") ) { 
				setChunkSizeKB(getAttributeInt(value));
			}
			else if ( name.equalsIgnoreCase("sectors") ) {
				setSectors(getAttributeInt(value));
			}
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
				// ADD does not check for an existing element with the same seqNo, so duplicates
				// can coexist and later lookups find the first one.
				if ( se.cmd==XMLNodeParser.CMD_TYPE_ADD ) {
					Debug.out(5, "SANXMLNode", " Add StripeElement");
					childSE=new XStripeElement(se, this);
					addStripeElement(childSE);
				}
				else {
					// This element is built from the subnode only to read its seqNo; the stored
					// element found by that number is the one that gets changed.
					childSE=new XStripeElement(se, this);
					oldSE=getStripeElement(childSE.getSeqNo());
					if ( oldSE != null ) {
						if ( se.cmd==XMLNodeParser.CMD_TYPE_UPDATE ) {
							Debug.out(5, "SANXMLNode", " Update StripeElement");
							oldSE.updateXNode(se);
						}
						else if ( se.cmd==XMLNodeParser.CMD_TYPE_DELETE ) {
							Debug.out(5, "SANXMLNode", " Delete StripeElement");
							removeStripeElement(oldSE);
						}
					}
					else {
						// An update or delete for an unknown seqNo is logged and otherwise
						// ignored.
						Debug.out(5, "SANXMLNode", " !!! StripeElement not found !!! seqNo="+childSE.getSeqNo());
					}
				}
			}
		}
	}

	protected void populateAttributes(Node node) {
		setSCSI(getNamedAttributeInt(node, "scsi"));
		setLUN(getNamedAttributeInt(node, "lun"));
		setChunkSizeKB(getNamedAttributeInt(node, "chunkSizeKB"));
		setSectors(getNamedAttributeInt(node, "sectors"));
	}

	protected void traverseChildren(Node node) {
	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<StripeDevice");
			writeAttribute(w, "scsi", scsi);
			writeAttribute(w, "lun", lun);
			writeAttribute(w, "chunkSizeKB", chunkSizeKB);
			writeAttribute(w, "sectors", sectors);
			w.write(">\n");
			// Children are written one indent level deeper than the device tags.
			writeChildren(w, indent+1);
			writeIndent(w, indent);
			w.write("</StripeDevice>");
			w.write("\n");
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i=0; i<xelementList.size(); i++) {
			((XStripeElement)xelementList.elementAt(i)).write(w, indent);
		}
	}

	public final int getSCSI() { return scsi; }
	public final void setSCSI(int scsi) { this.scsi=scsi; }

	public final int getLUN() { return lun; }
	public final void setLUN(int lun) { this.lun=lun; }

	public final int getChunkSizeKB() { return chunkSizeKB; }
	public final void setChunkSizeKB(int chunkSizeKB) {
		this.chunkSizeKB=chunkSizeKB;
	}

	public final int getSectors() { return sectors; }
	public final void setSectors(int sectors) { this.sectors=sectors; }

	public final Enumeration enumStripeElements() { return xelementList.elements(); }
	public final int getStripeElementCount() { return xelementList.size(); }
	/**
	 * A linear scan that returns the first element whose seqNo matches, or null when none does;
	 * with seqNos 1, 2, 2, a lookup of 2 returns the second entry.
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
	 * Sets this device as the element's parent before appending it, then returns the new list
	 * size, so the first add returns 1.
	 */
	public final int addStripeElement(XStripeElement se) { 
		se.parent=this;  
		xelementList.addElement(se);
		return xelementList.size();
	}
	
	/**
	 * Removes only the first matching occurrence; an element not in the list leaves the list
	 * unchanged.
	 */
	public final void removeStripeElement(XStripeElement se) { 
		xelementList.removeElement(se);  
	}
}
