/*
 * Keeps an ordered Vector of GIDRange children and writes them inside a GIDRangeList element.
 * addGIDRange puts each range before the first stored range that starts after it ends, which keeps
 * non-overlapping ranges in ascending order. getMinimumGid and getMaximumGid depend on that order
 * and read the first and last elements. rpc XMLNode input adds or removes ranges by command, while
 * DOM input only adds.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XGIDRangeList extends XNode
{
	protected Vector 					gidRangeList;
	
	public XGIDRangeList()
	{
		super();
	}
	
	protected XGIDRangeList(Node node, XNode parent)
	{
		super(node, parent);
	}
	
	protected XGIDRangeList(XMLNode node, XNode parent)
	{
		super(node, parent);
	}
	
	protected void setDefaults()
	{
		super.setDefaults();
		// Created here so the list methods can use the Vector without null checks.
		gidRangeList = new Vector();
	}
	
	protected void populateAttributes(XMLNode node) {}
	
	protected void traverseChildren(XMLNode node)
	{
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);

			if (type.equals("GIDRange")) {
				if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "XGIDRg", " Add GIDRange");
					addGIDRange(new XGIDRange(subNode, this));
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5, "XGIDRg", " Update GIDRange");
					
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5, "XGIDRg", " Delete GIDRange");
					// The range built here is used only for comparison: removal matches on firstID
					// and lastID, not on object identity.
					removeGIDRange(new XGIDRange(subNode, this));
				}
			}
		}
	}
	
	protected void populateAttributes(Node node) {}
	
	protected void traverseChildren(Node node)
	{
		NodeList 	nodeList = node.getChildNodes();
		Node		subNode;
		String 		nodeName;
		
		
		for (int i=0; i<nodeList.getLength(); i++) {
			subNode = nodeList.item(i);
			nodeName = subNode.getNodeName();
			if (nodeName.equals("GIDRange"))	{
				addGIDRange(new XGIDRange(subNode, this));
			} 
		}
	}
	
	protected void write(Writer w, int indent)
	{
		try {
			writeIndent(w, indent);
			w.write("<GIDRangeList>\n");

			writeChildren(w, indent+1);

			writeIndent(w, indent);
			w.write("</GIDRangeList>\n");

		} catch (Exception e) { e.printStackTrace(); throw new RuntimeException(e);}
	}

	protected void writeChildren(Writer w, int indent)
	{
		for (int i=0; i<gidRangeList.size(); i++) {
			XGIDRange range = (XGIDRange) gidRangeList.elementAt(i);
			range.write(w, indent);
		}
	}
	
	// Getters and Setter for GIDRange table
	
	public final Enumeration enumGIDRanges() {
		return gidRangeList.elements();
	}
	
	public final void addGIDRange(XGIDRange gidRange) {
		// Example: with 10-19 and 30-39 stored, adding 20-29 fails 29 < 10 at index 0 and passes
		// 29 < 30 at index 1, so it goes between them. A range whose lastID is not below any
		// stored firstID is appended.
		gidRange.parent = this;

		// Insert the new element in the sorted array
		boolean added = false;
		for (int i = 0; i < gidRangeList.size(); i++) {
			XGIDRange xGIDRange = (XGIDRange) gidRangeList.get(i);
			if (gidRange.getLastID() < xGIDRange.getFirstID()) {
				gidRangeList.insertElementAt(gidRange, i);
				added = true;
				break;
			}
		}
		if (!added) {
			// Just append
			gidRangeList.addElement(gidRange);
		}
	}

	public final void removeAllGIDRange() {
		gidRangeList.clear();
	}

	public final void removeGIDRange(XGIDRange gidRange) {
		Enumeration enumRL = enumGIDRanges();
		XGIDRange gidRL;

		while( enumRL.hasMoreElements() ) {
			gidRL = (XGIDRange) enumRL.nextElement();

			// Every range with both bounds equal is removed. The enumeration restarts after each
			// removal because Vector shifts later elements down, and carrying on would skip the
			// element moved into the freed slot.
			if (gidRL.getFirstID() == gidRange.getFirstID() && gidRL.getLastID() == gidRange.getLastID()) {
				gidRangeList.removeElement(gidRL);
				enumRL = enumGIDRanges();
			}
		}
	}

	public final void removeGIDRange(int firstID) {
		Enumeration enumRL = enumGIDRanges();
		XGIDRange gidRL;

		while( enumRL.hasMoreElements() ) {
			gidRL = (XGIDRange)enumRL.nextElement();

			// Same restart scheme as above, matching on firstID alone, so every range starting at
			// that ID is removed.
			if (gidRL.getFirstID() == firstID) {
				gidRangeList.removeElement(gidRL);
				enumRL = enumGIDRanges();
			}
		}
	}

	public final int getTotalGIDCount() {
		Enumeration enumRL = enumGIDRanges();
		XGIDRange gidRL;
		int count = 0;

		while( enumRL.hasMoreElements() ) {
			gidRL = (XGIDRange) enumRL.nextElement();
			// Sums the inclusive counts; for example, 10-19 and 30-39 give 10 + 10 = 20.
			count += gidRL.getIDCount();
		}
		return count;
	}

	public final int getMinimumGid() {
		// An empty list reports 0 for both the minimum and the maximum.
		if (gidRangeList.size() == 0)  return 0;

		// Relies on the ascending order kept by addGIDRange.
		XGIDRange gidRange = (XGIDRange) gidRangeList.firstElement();
		return gidRange.getFirstID();
	}

	public final int getMaximumGid() {
		if (gidRangeList.size() == 0)  return 0;

		XGIDRange gidRange = (XGIDRange) gidRangeList.lastElement();
		return gidRange.getLastID();
	}

	public final void setMinimumGid(int gid) {
		XGIDRange gidRange = null;

		// On an empty list a new range with -1 bounds is added first. Otherwise the first range's
		// firstID is changed in place, and the list is not re-sorted afterwards.
		if (gidRangeList.size() == 0) {
			gidRange = new XGIDRange();
			addGIDRange(gidRange);
		}
		else {
			gidRange = (XGIDRange) gidRangeList.firstElement();
		}
		gidRange.setFirstID(gid);
	}

	public final void setMaximumGid(int gid) {
		XGIDRange gidRange = null;

		// Mirrors setMinimumGid, but changes the lastID of the last range.
		if (gidRangeList.size() == 0)  {
			gidRange = new XGIDRange();
			addGIDRange(gidRange);
		}
		else {
			gidRange = (XGIDRange) gidRangeList.lastElement();
		}
		gidRange.setLastID(gid);
	}

}
