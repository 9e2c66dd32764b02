package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** XML DOM class that represents a ScratchSegment element in the IPStor
	master configuration file.
	<p>
	A ScratchSegment is a sector range on a physical device, identified by
	its GUID, with a list of ScratchSegmentMember entries.
*/
public class XScratchSegment extends XNode
{
    /**
     * GUID of the physical device the sectors lie on. getPhysicalDev looks it up through the
     * SANBridge.
     */
    protected String guid;

    /**
     * The sector range is inclusive at both ends; see getSectors.
     */
    protected long firstSector;

    protected long lastSector;

    protected boolean isForAllVirtualDevices;

    /**
     * XScratchSegmentMember objects; getScratchSegmentMember looks them up by id.
     */
    protected Vector xssmList;

    /** Cached display name of the segment, built on first use by getName. */
    protected String name = null;


    /** Default constructor, for building of objects manually. */
    public XScratchSegment()
    {
    }

    /** Constructor used to create objects from existing DOM document trees
	that were parsed from existing Xml configuration files. */
    protected XScratchSegment(final XMLNode item, final XNode parentNode)
    {
        super(item, parentNode);
    }

    protected XScratchSegment(final Node item, final XNode parentNode)
    {
        super(item, parentNode);
    }

    /** (Used internally) Sets default values for the object attributes. */
    protected void setDefaults()
    {
        // A manually built segment gets a freshly generated guid. populateAttributes replaces it
        // with the value from the file.
        guid = XGuidFactory.generate();
        firstSector = 0;
        lastSector = 0;
        xssmList = new Vector();
    }

    /** (Used internally) Populates the object attributes from the node's
	XML attributes. */
    public void populateAttributes(final Node item)
    {
        setGuid(getNamedAttributeString(item, "guid"));
        setFirstSector(getNamedAttributeLong(item, "firstSector"));
        setLastSector(getNamedAttributeLong(item, "lastSector"));
        // All four attributes are read as typed values; write() emits them under the same names.
        setIsForAllVirtualDevices(getNamedAttributeBoolean(item,
                "isForAllVirtualDevices"));
    }

    /** (Used internally) Traverses the children of the given node and
	instantiates the Dom objects that reflect the data of the children. */
    protected void traverseChildren(final Node item)
    {
        NodeList childrenList = item.getChildNodes();
        for (int i = 0; i < childrenList.getLength(); i++)
        {
            Node childItem = childrenList.item(i);
            if (childItem.getNodeName().equals("ScratchSegmentMember"))
            {
                XScratchSegmentMember object = new XScratchSegmentMember(
                        childItem, this);
                // Parsed members are added directly, with their parent passed to the constructor.
                xssmList.addElement(object);
            }
        }
    }

    /** (Used internally) Serializes the object to the given stream as XML. */
    protected void write(final Writer writer, int level)
    {
        try
        {
            writeIndent(writer, level);
            writer.write("<ScratchSegment");
            writer.write(" guid=\"" + guid + "\"");
            writer.write(" firstSector=\"" + firstSector + "\"");
            writer.write(" lastSector=\"" + lastSector + "\"");
            writer.write(" isForAllVirtualDevices=\""
                    + isForAllVirtualDevices + "\"");
            // Base attributes are written after the segment's own attributes.
            writeBaseAttributes(writer);
            writer.write(">\n");

            writeChildren(writer, level + 1);

            writeIndent(writer, level);
            writer.write("</ScratchSegment>\n");
        }
        catch (Exception e)
        {
            throw new RuntimeException("Failed to write ScratchSegment", e);
        }
    }

    /** (Used internally) Serializes the child objects to the given stream as XML. */
    protected void writeChildren(final Writer writer, int level)
    {
        for (int i = 0; i < xssmList.size(); i++)
        {
            XScratchSegmentMember object = (XScratchSegmentMember) xssmList
                    .elementAt(i);
            object.write(writer, level);
        }
    }

    /** Returns the number of XScratchSegmentMember objects in this object. */
    public final int getScratchSegmentMemberCount()
    {
        return xssmList.size();
    }

    /** Returns an enumeration of all the XScratchSegmentMember objects in this
	object.
	@return An Enumeration of XScratchSegmentMember objects. */
    public final Enumeration enumScratchSegmentMembers()
    {
        return xssmList.elements();
    }

    /** Adds a new XScratchSegmentMember object to this object. See
	enumScratchSegmentMembers for details on XScratchSegmentMember objects. */
    public final void addScratchSegmentMember(XScratchSegmentMember xssmem)
    {
        xssmem.parent = this;
        xssmList.addElement(xssmem);
    }

    /** Removes an existing XScratchSegmentMember object from this object.
	See enumScratchSegmentMembers for details on the
	XScratchSegmentMember object.
    @param xssmem The XScratchSegmentMember object to remove. */
    public final void removeScratchSegmentMember(XScratchSegmentMember xssmem)
    {
        // Vector.removeElement removes only the first element that equals the argument.
        xssmList.removeElement(xssmem);
    }

    /** Removes an existing XScratchSegmentMember object from this object.
	See enumScratchSegmentMembers for details on the
	XScratchSegmentMember object.
	@param id - ID of The XScratchSegmentMember object to remove. */
    public final void removeScratchSegmentMember(int id)
    {
        // Removes only the first member with a matching id.
        XScratchSegmentMember xssmem = null;
        for (int i = 0; i < xssmList.size(); i++)
        {
            xssmem = (XScratchSegmentMember) xssmList.elementAt(i);
            if (xssmem.getID() == id)
            {
                removeScratchSegmentMember(xssmem);
                return;
            }
        }
    }

    /**
     * The name is built once and cached, so later changes to the sectors or device do not alter
     * it. With the device found, it reads for example "Segment-0:1:2:0-2048" (adapter 0, channel
     * 1, id 2, LUN 0, first sector 2048). Without the device, it reads "Segment-2048:4095".
     */
    public final String getName(XSANBridge xsanbridge)
    {
    	if (name == null || name.length() == 0)
    	{
	    	XPhysicalDev phydev = getPhysicalDev(xsanbridge);
	    	if (phydev == null)
	    		name = "Segment-" + firstSector + ":" + lastSector;
	    	else
	    	{
	    		XSCSIAddress addr = phydev.getSCSIAddress();
	    		name = "Segment-" + addr.getAdapter() + ":" + addr.getChannel() + ":" +
	    		       addr.getID() + ":" + addr.getLUN() + "-" + firstSector;
	    	}
    	}
    	return name;
    }

    public void setName(String name) {}

	/** Sets the GUID value of the object */
    public final void setGuid(String v)
    {
        guid = v;
    }

	/** Returns the GUID value of the object */
    public final String getGuid()
    {
        return guid;
    }

	/** Returns the first sector of the segment */
    public final long getFirstSector()
    {
        return firstSector;
    }

	/** Returns the last sector of the segment */
    public final long getLastSector()
    {
        return lastSector;
    }

	/** Sets the first sector of the segment */
    public final void setFirstSector(long v)
    {
        firstSector = v;
    }

	/** Sets the last sector of the segment */
    public final void setLastSector(long v)
    {
        lastSector = v;
    }

	public final boolean getIsForAllVirtualDevices()
    {
        return isForAllVirtualDevices;
    }

    /** Sets whether this ScratchSegment is shared by all virtual devices.
    @param device */
    public final void setIsForAllVirtualDevices(boolean device)
    {
        isForAllVirtualDevices = device;
    }

    /** Returns the number of sectors in the segment, inclusive of both ends.
    @return The sector count
     */
    public final long getSectors()
    {
        // Both ends are counted: sectors 0 through 2047 give 2048. The defaults 0..0 give 1.
        return lastSector-firstSector+1;
    }

    /** Returns the size of the segment in bytes, using 512-byte sectors.
    @return The size in bytes
     */
    public final long getSize()
    {
        // Uses long arithmetic: 2048 sectors * 512 = 1048576 bytes.
        return getSectors()*512;
    }

	/** Returns the PhysicalDev object matched to the guid value.
	*/
    public final XPhysicalDev getPhysicalDev()
    {
        return getPhysicalDev(getSANBridge());
    }

	/** Returns the PhysicalDev object matched to the guid value.
	@param xsanbridge
	*/
    public final XPhysicalDev getPhysicalDev(XSANBridge xsanbridge)
    {
        // A null bridge yields null instead of a lookup.
        if (xsanbridge == null)
            return null;
        return xsanbridge.getPhysicalDevByGuid(guid);
    }

	/** Returns the XScratchSegmentMember object with the given id, or
	<code>null</code> if there is none.
	*/
    public final XScratchSegmentMember getScratchSegmentMember(int id)
    {
        // Returns null at once for an empty or cleared list.
        if (xssmList == null || xssmList.size() == 0)
            return null;

        XScratchSegmentMember xssmem = null;
        for (int i = 0; i < xssmList.size(); i++)
        {
            xssmem = (XScratchSegmentMember) xssmList.elementAt(i);
            if (xssmem.getID() == id)
            {
                return xssmem;
            }
        }
        return null;
    }

    /**
     * Orders by guid, then first sector, then last sector. A null argument makes this object the
     * greater one.
     */
    public final int compareTo(XScratchSegment ss)
    {
        if (ss == null)
            return 1;
        
        // The String.compareTo result is returned as is, so its magnitude is not limited to
        // -1/0/1.
        long diff = guid.compareTo(ss.getGuid());
        if (diff != 0)
        	return (int)diff;
        
        // The sign of the difference is reduced to -1 or 1, so callers only see the direction.
        diff = firstSector - ss.firstSector;
        if (diff != 0)
        	return (diff > 0) ? 1 : -1;
        
        diff = lastSector - ss.lastSector;
        return (diff > 0) ? 1 : ((diff < 0) ? -1 : 0);
    }

    public void populateAttributes(final XMLNode item)
    {
        XMLAttr[][] lists = { item.key, item.attr };
        for (int l = 0; l < lists.length; l++)
        {
            for (int i = 0; i < lists[l].length; i++)
            {
                String name = new String(lists[l][i].name);
                byte[] value = lists[l][i].value;
                if (name.equalsIgnoreCase("guid"))
                    setGuid(getAttributeString(value));
                else if (name.equalsIgnoreCase("firstSector"))
                    setFirstSector(getAttributeLong(value));
                else if (name.equalsIgnoreCase("lastSector"))
                    setLastSector(getAttributeLong(value));
                else if (name.equalsIgnoreCase("isForAllVirtualDevices"))
                    setIsForAllVirtualDevices(getAttributeBoolean(value));
            }
        }
    }

    protected void traverseChildren(final XMLNode item)
    {
        for (int i = 0; i < item.subNode.length; i++)
        {
            XMLNode subNode = item.subNode[i];
            if (!new String(subNode.objType).equals("ScratchSegmentMember"))
                continue;
            XScratchSegmentMember member = new XScratchSegmentMember(subNode, this);
            if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
                xssmList.addElement(member);
            else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                removeScratchSegmentMember(member.getID());
        }
    }
}
