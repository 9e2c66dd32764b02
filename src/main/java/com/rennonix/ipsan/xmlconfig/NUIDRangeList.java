/*
 * Maintains an ordered list of UID ranges and derives totals and bounds from it. Every insertion
 * goes through addUIDRange, whether the range comes from a DOM Node, an XMLNode add command, or
 * setMinimumUid/setMaximumUid on an empty list. addUIDRange places each range before the first
 * stored one that starts above its end. The minimum and maximum getters and setters rely on that
 * order by using the first and last range.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NUIDRangeList extends NNode {

	protected Vector uidRangeList;

	public NUIDRangeList() {
		super();
	}
	
	protected NUIDRangeList(Node node, NNode parent) {
		super(node, parent);
	}

	protected NUIDRangeList(XMLNode node, NNode parent) {
		super(node, parent);
	}
	
	protected void setDefaults() {
		super.setDefaults();
		this.uidRangeList = new Vector();
	}
	
	protected void populateAttributes(XMLNode node) {
		return;
	}
	
	/**
	 * A delete builds a range from the sub-node only to read its bounds, then removes the first
	 * stored range with exactly those bounds. A range with the same start but a different end is
	 * kept.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("UIDRange")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.addUIDRange(new NUIDRange(subNode, this));
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					NUIDRange range = new NUIDRange(subNode, this);
					this.removeUIDRange(range.getFirstID(), range.getLastID());
				}
			}
		}
	}
	
	protected void populateAttributes(Node node) {
		return;
	}
	
	protected void traverseChildren(Node node) {
		NodeList nodeList = node.getChildNodes();
		for (int i=0; i<nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("UIDRange")) {
				this.addUIDRange(new NUIDRange(subNode, this));
			}
		}
	}

	protected void write(Writer w, int indent) {
		try {
			if (uidRangeList.size() == 0) {
				// just write the tag if there are no children
				writeIndent(w, indent);
				w.write("<UIDRangeList/>\n");
			} else {
				// start tag
				writeIndent(w, indent);
				w.write("<UIDRangeList>\n");
			
				// write children
				writeChildren(w, indent+1);
			
				// end tag
				writeIndent(w, indent);
				w.write("</UIDRangeList>\n");
			}
		} catch (Exception e) {
			throw new RuntimeException("Failed to write UIDRangeList", e);
		}
	}
	
	protected void writeChildren(Writer w, int indent) {
		for (int i=0; i<this.uidRangeList.size(); i++) {
			((NUIDRange)this.uidRangeList.elementAt(i)).write(w, indent);
		}
	}
	
	public final Enumeration enumUIDRanges() {
		return this.uidRangeList.elements();
	}

	/**
	 * Example: with 100-199 and 300-399 stored, adding 200-249 stops at 300-399 because 249 < 300,
	 * and is inserted before it. A range equal in both bounds to one reached during the scan is
	 * dropped. Overlapping ranges are kept as separate entries, and a range ending after every
	 * stored start is appended.
	 */
	public final void addUIDRange(NUIDRange uidRange) {
		// tell the range about it's parent, hook up the family
		uidRange.parent = this;
		
		boolean added = false;
		for (int i=0; i<this.uidRangeList.size(); i++) {
			NUIDRange nUIDRange = (NUIDRange)this.uidRangeList.get(i);
			if (uidRange.getFirstID() == nUIDRange.getFirstID() && 
					uidRange.getLastID() == nUIDRange.getLastID()) {
				added = true;
				break;
			}
			
			if (uidRange.getLastID() < nUIDRange.getFirstID()) {
				this.uidRangeList.insertElementAt(uidRange, i);
				added = true;
				break;
			}
		}
		
		if (!added) {
			this.uidRangeList.addElement(uidRange);
		}
	}

	public final void removeAllUIDRange() {
		this.uidRangeList.clear();
	}

	public final void removeUIDRange(NUIDRange uidRange) {
		this.uidRangeList.removeElement(uidRange);
	}

	/**
	 * Walks from the end so that removing an element does not shift an unvisited one into the
	 * current index; every range with that start is removed.
	 */
	public final void removeUIDRange(int firstID) {
		for (int i=this.uidRangeList.size()-1; i>=0; i--) {
			NUIDRange uidRL = (NUIDRange)this.uidRangeList.elementAt(i);
			if (uidRL.getFirstID() == firstID) {
				this.uidRangeList.removeElementAt(i);
			}
		}
	}
	
	/**
	 * Sums getIDCount over all ranges, so overlapping ranges count shared IDs twice; an empty list
	 * gives 0.
	 */
	public final int getTotalUIDCount() {
		Enumeration enumRL = this.enumUIDRanges();
		int count = 0;
		while (enumRL.hasMoreElements()) {
			NUIDRange uidRL = (NUIDRange)enumRL.nextElement();
			count += uidRL.getIDCount();
		}
		
		return count;
	}
	
	/**
	 * Returns the first range's start, which is the smallest only while the list stays in the
	 * order addUIDRange builds; an empty list gives 0.
	 */
	public final int getMinimumUid() {
		if (this.uidRangeList.size() == 0) {
			return 0;
		}
		
		NUIDRange uidRange = (NUIDRange)this.uidRangeList.firstElement();
		return uidRange.getFirstID();
	}
	
	public final int getMaximumUid() {
		if (this.uidRangeList.size() == 0) {
			return 0;
		}
		
		NUIDRange uidRange = (NUIDRange)this.uidRangeList.lastElement();
		return uidRange.getLastID();
	}
	
	/**
	 * On an empty list, a new range is added first and then given the start. Changing a bound
	 * afterwards does not move the range within the list.
	 */
	public final void setMinimumUid(int uid) {
	
		NUIDRange uidRange = null;
		if (this.uidRangeList.size() == 0) {
			uidRange = new NUIDRange();
			this.addUIDRange(uidRange);
		} else {
			uidRange = (NUIDRange)this.uidRangeList.firstElement();
		}
		uidRange.setFirstID(uid);
	}
	
	public final void setMaximumUid(int uid) {
		
		NUIDRange uidRange = null;
		if (this.uidRangeList.size() == 0) {
			uidRange = new NUIDRange();
			this.addUIDRange(uidRange);
		} else {
			uidRange = (NUIDRange)this.uidRangeList.lastElement();
		}
		
		uidRange.setLastID(uid);
	}
	
	/**
	 * Only the first range matching both bounds is removed.
	 */
	public final void removeUIDRange(int firstID, int lastID) {
		NUIDRange nur;
		for (int i=0; i<this.uidRangeList.size(); i++) {
			nur = (NUIDRange)this.uidRangeList.elementAt(i);
			if (nur.getFirstID() == firstID && nur.getLastID() == lastID) {
				this.uidRangeList.removeElementAt(i);
				return;
			}
		}
	}
}
