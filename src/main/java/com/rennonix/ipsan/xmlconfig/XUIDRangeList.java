/*
 * Keeps an ordered list of UID ranges, built from the UIDRange children of a DOM element or from
 * add and delete commands on an rpc XMLNode, and writes them nested in a UIDRangeList element.
 * Each insertion goes through addUIDRange, which places a range by comparing its last ID with the
 * first IDs already held. As a result, the first element gives the minimum UID and the last
 * element gives the maximum. The min and max setters edit those end ranges in place.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XUIDRangeList extends XNode
{
	protected Vector uidRangeList;

	public XUIDRangeList()
	{
	}

	protected XUIDRangeList(
			org.w3c.dom.Node node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected XUIDRangeList(
			com.rennonix.ipsan.rpc.XMLNode node,
			XNode aParent)
	{
		super(node, aParent);
	}

	protected void setDefaults()
	{
		super.setDefaults();
		uidRangeList = new Vector();
	}

	protected void populateAttributes(XMLNode node){}

	protected void traverseChildren(XMLNode node)
	{
		XMLNode subNode;
		String type;
		for(int i = 0; i < node.subNode.length; i++)
		{
			subNode = node.subNode[i];
			type = new String(subNode.objType);
			if (type.equals("UIDRange"))
			{
				// An add command inserts a new range, an update is only logged and changes
				// nothing, and a delete builds a throwaway range from the sub-node only to match
				// its first and last IDs.
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
				{
					Debug.out(5L, "SANXMLNode", " Add UIDRange");
					addUIDRange(new XUIDRange(subNode, this));
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
				{
					Debug.out(5L, "SANXMLNode", " Update UIDRange");
				}
				else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
				{
					Debug.out(5L, "SANXMLNode", " Delete UIDRange");
					removeUIDRange(new XUIDRange(subNode, this));
				}
			}
		}
	}

	protected void populateAttributes(org.w3c.dom.Node node){}

	protected void traverseChildren(org.w3c.dom.Node node)
	{
		org.w3c.dom.Node subNode;
		String nodeName;
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
			subNode = nl.item(i);
			nodeName = subNode.getNodeName();
			// Other child nodes, such as whitespace text, are skipped.
			if(nodeName.equals("UIDRange"))
			{
				addUIDRange(new XUIDRange(subNode, this));
			}
		}
	}

	protected void write(Writer w, int ix)
	{
		try
		{
			writeIndent(w, ix);
			w.write("<UIDRangeList>\n");
			writeChildren(w, ix + 1);
			writeIndent(w, ix);
			w.write("</UIDRangeList>\n");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int ix)
	{
		for (int i = 0; i < uidRangeList.size(); i++)
		{
			((XUIDRange)uidRangeList.elementAt(i)).write(w, ix);
		}
	}

	//---- Get/Set methods for UIDRangeList -----

	public final Enumeration enumUIDRanges()
	{
		return this.uidRangeList.elements();
	}

	// Keeps the list ordered: inserts before the first range that starts after this one ends
	public final void addUIDRange(XUIDRange range)
	{
		range.parent = this;
		boolean added = false;
		XUIDRange xRange;
		for(int i = 0; i < uidRangeList.size(); i++)
		{
			xRange = (XUIDRange)uidRangeList.get(i);
			// Example: with 10-19 and 50-59 held, adding 30-39 fails 39 < 10 but passes 39 < 50,
			// so it lands at index 1; an overlapping range such as 15-25 also lands at index 1.
			if (range.getLastID() < xRange.getFirstID())
			{
				uidRangeList.insertElementAt(range, i);
				added = true;
				break;
			}
		}
		// No held range starts after this one ends, including when the list is empty, so the range
		// goes last.
		if (!added)
		{
			uidRangeList.addElement(range);
		}
	}

	public final void removeAllUIDRange()
	{
		this.uidRangeList.clear();
	}

	public final void removeUIDRange(XUIDRange range)
	{
		XUIDRange uidRL;
		// Walks backward so that removing an element does not shift the indexes still to be
		// visited; every range with the same two IDs is removed, not just the first one.
		for(int i = this.uidRangeList.size() - 1; i >= 0; i--)
		{
			uidRL = (XUIDRange) this.uidRangeList.elementAt(i);
	        if(uidRL.getFirstID() == range.getFirstID() && uidRL.getLastID() == range.getLastID())
	        {
	            this.uidRangeList.removeElementAt(i);
	        }
	    }
	}

	public final void removeUIDRange(int firstUID)
	{
		XUIDRange uidRL;
		for(int i = this.uidRangeList.size() - 1; i >= 0; i--)
		{
			uidRL = (XUIDRange) this.uidRangeList.elementAt(i);
	        if(uidRL.getFirstID() == firstUID)
	        {
	            this.uidRangeList.removeElementAt(i);
	        }
	    }
	}

	// Get total count of UIDs
	public final int getTotalUIDCount()
	{
		int count = 0;
		XUIDRange uidRL;
		for(Enumeration enumRL = enumUIDRanges(); enumRL.hasMoreElements();)
		{
			uidRL = (XUIDRange) enumRL.nextElement();
	        // Overlapping ranges are counted twice, so 1-10 and 5-15 sum to 10 + 11 = 21.
	        count += uidRL.getIDCount();
	    }
		return count;
	}

	public final int getMinimumUid()
	{
		// An empty list reports 0 rather than the -1 unset marker.
		if (uidRangeList.size() == 0)
		{
			return 0;
		}
		XUIDRange uidRange = (XUIDRange)uidRangeList.firstElement();
		return uidRange.getFirstID();
	}

	public final int getMaximumUid()
	{
		if (uidRangeList.size() == 0)
		{
			return 0;
		}
		XUIDRange uidRange = (XUIDRange)uidRangeList.lastElement();
		return uidRange.getLastID();
	}

	public final void setMinimumUid(int minUid)
	{
		// On an empty list a new range is created and added first; the ID is then set in place
		// without re-ordering the list.
		XUIDRange uidRange = null;
		if (uidRangeList.size() == 0)
		{
			uidRange = new XUIDRange();
			addUIDRange(uidRange);
		}
		else
		{
			uidRange = (XUIDRange)uidRangeList.firstElement();
		}
		uidRange.setFirstID(minUid);
	}

	public final void setMaximumUid(int maxUid)
	{
		XUIDRange uidRange = null;
		if (uidRangeList.size() == 0)
		{
			uidRange = new XUIDRange();
			addUIDRange(uidRange);
		}
		else
		{
			uidRange = (XUIDRange)uidRangeList.lastElement();
		}
		uidRange.setLastID(maxUid);
	}
}
