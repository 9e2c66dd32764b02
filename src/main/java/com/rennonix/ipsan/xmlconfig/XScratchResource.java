/*
 * Keeps the ScratchSegment children of a ScratchResource element in one Vector. The list is filled
 * either from a DOM node or from an RPC XMLNode whose sub-nodes carry add, update or delete
 * commands. It is written back as nested XML. Query methods scan the list in order and tell apart
 * segments shared by all virtual devices from those that list specific members.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XScratchResource extends XNode
{
	/**
	 * Holds XScratchSegment objects in insertion order. setDefaults creates it, and cleanup
	 * empties it and sets it to null, after which no method here may be called.
	 */
	Vector xssList;

    public XScratchResource() { }

    protected XScratchResource(final Node item, final XNode parentNode)
    {
        super(item, parentNode);
    }

    protected void setDefaults()
    {
        xssList = new Vector();
    }

    protected void populateAttributes(final Node item)
    {
    }

    protected void traverseChildren(final Node item)
    {
        NodeList childrenList  = item.getChildNodes();
        for (int i=0; i<childrenList.getLength(); i++)
        {
            Node childItem = childrenList.item(i);
            // Only ScratchSegment children are kept; text nodes and other elements are skipped.
            if (childItem.getNodeName().equals("ScratchSegment"))
            {
                XScratchSegment segment
                        = new XScratchSegment(childItem, this);
                xssList.addElement(segment);
            }
        }
    }

    protected void write(final Writer writer, int level)
    {
        // Any writer failure is rethrown unchecked, possibly after part of the element has been
        // written.
        try
        {
            writeIndent(writer, level);
            writer.write("<ScratchResource");
            writeBaseAttributes(writer);
            writer.write(">\n");

            writeChildren(writer, level+1);

            writeIndent(writer, level);
            writer.write("</ScratchResource>\n");
        }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    protected void writeChildren(final Writer writer, int level)
    {
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);
            segment.write(writer, level);
        }
    }

    public final Enumeration enumSharedScratchSegments()
    {
        // A new Vector is built so the result holds only shared segments.
        Vector segments = new Vector();
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);
            if (segment.getIsForAllVirtualDevices())
                segments.add(segment);
        }
        return segments.elements();
    }

    public final Enumeration enumScratchSegments()
    {
        // Vector.elements is backed by the live list, so adding or removing segments while
        // enumerating changes what it yields.
        return xssList.elements();
    }

    public final XScratchSegment getScratchSegment(String guid, long firstSector)
    {
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);
            // Matches on guid and firstSector only; lastSector is ignored and the first match
            // wins.
            if (segment.getGuid().equals(guid) && segment.getFirstSector() == firstSector)
                return segment;
        }
        return null;
    }

    public final int getScratchSegmentCount()
    {
        return xssList.size();
    }

    public final int getSharedScratchSegmentCount()
    {
        int count = 0;
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);
            if (segment.getIsForAllVirtualDevices())
                count++;
        }
        return count;
    }

    public final Enumeration enumScratchSegmentByMember(int memberId, boolean exclude)
    {
        Vector segments = new Vector();
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);
            // Shared segments are kept only when exclude is false; other segments need a member
            // with memberId. Example: A is shared, B has member 3, C has member 5; memberId 3
            // gives A and B without exclude, and B alone with it.
            if (segment.getIsForAllVirtualDevices())
            {
                if (!exclude)
                    segments.add(segment);
            }
            else if (segment.getScratchSegmentMember(memberId) != null)
                segments.add(segment);
        }
        return segments.elements();
    }

    public final int getScratchSegmentCountByMember(int memberId, boolean exclude)
    {
        int count = 0;
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);

            // Here a shared segment counts only if it lists memberId itself, and exclude drops
            // even those. In the example above, both modes count B alone unless A lists member 3.
            if (exclude)
            {
                if (!segment.getIsForAllVirtualDevices() && segment.getScratchSegmentMember(memberId) != null)
                    count++;
            }
            else
            {
                if (segment.getScratchSegmentMember(memberId) != null)
                    count++;
            }
        }
        return count;
    }

    public final void addScratchSegment(XScratchSegment segment)
    {
        // Reparents the segment without a duplicate check, so an equal segment can be added twice.
        segment.parent = this;
        xssList.addElement(segment);
    }

    public final void removeScratchSegment(XScratchSegment segment)
    {
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment xss = (XScratchSegment)xssList.elementAt(i);
            // compareTo returns 0 when guid, firstSector and lastSector all match, so an equal
            // copy removes the stored one; only the first match goes.
            if (xss.compareTo(segment) == 0)
            {
                xssList.removeElement(xss);
                break;
            }
        }
    }
    
    public int compareTo(XScratchResource resource)
    {
    	return 0;
    }
    
    public void removeAllScratchSegments()
    {
    	xssList.removeAllElements();
    }

    public final void cleanup()
    {
        for (int i=0; i<xssList.size(); i++)
        {
            XScratchSegment segment = (XScratchSegment)xssList.elementAt(i);
            segment.cleanup();
        }
        xssList.removeAllElements();
        xssList = null;
        super.cleanup();
    }

    protected void populateAttributes(final XMLNode item)
    {
    }

    protected void traverseChildren(final XMLNode item)
    {
        for (int i = 0; i < item.subNode.length; i++)
        {
            XMLNode subNode = item.subNode[i];
            if (!new String(subNode.objType).equals("ScratchSegment"))
                continue;
            // For add the new segment is stored. For update and delete it only carries the guid
            // and firstSector used to find the existing one.
            XScratchSegment segment = new XScratchSegment(subNode, this);
            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
            {
                xssList.addElement(segment);
            }
            else
            {
                XScratchSegment old = getScratchSegment(segment.getGuid(), segment.getFirstSector());
                // An update or delete for a segment not in the list is skipped.
                if (old == null)
                    continue;
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                    old.updateXNode(subNode);
                else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                    removeScratchSegment(old);
            }
        }
    }
}
