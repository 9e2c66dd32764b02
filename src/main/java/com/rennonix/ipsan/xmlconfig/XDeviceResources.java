/*
 * Keeps one parent's virtual devices in a list ordered by name, plus an index by ID that is built
 * as devices are added. ID numbering is delegated to the owning XLogicalResources, which the
 * constructors and setDefaults take by casting the parent node. Devices should enter through
 * addVirtualDev, which assigns a missing ID and name and builds geometry and the inquiry string
 * before inserting in order. removeVirtualDev undoes this in both collections and frees the ID.
 * Subclasses supply parsing and writing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;

public abstract class XDeviceResources extends   XNode 
{
    /**
     * Held in case-insensitive name order only for devices inserted through addVirtualDev.
     */
    protected Vector xvdList;

    XLogicalResources xlr;

    /**
     * Maps Integer IDs to devices; stays null until the first device is added, and then
     * getVirtualDev(int) relies on it instead of scanning.
     */
    private Hashtable xvdHashTbl;  


    protected XDeviceResources() 
    {
    	super();
    }

    
    protected XDeviceResources(Node node, XNode parent) 
    {
        super(node, parent);

        xlr = (XLogicalResources)parent;
    }

    protected XDeviceResources(XMLNode node, XNode parent) 
    {
        super(node, parent);

        xlr = (XLogicalResources)parent;
    }


    /**
     * Starts with an empty list and no index, and takes the logical resources from the parent
     * again.
     */
    protected void setDefaults() 
    {
        xvdList = new Vector();

        xlr = (XLogicalResources)parent;

        xvdHashTbl = null;
    }

    public abstract void populateAttributes(Node node);

    protected abstract void traverseChildren(Node node);


    protected abstract void write(Writer wtr, int indentLevel); 


    protected abstract void writeChildren(Writer wtr, int indentLevel);


    public final int getNextVDevID() 
    {
        return xlr.getNextVDevID();
    }


    public final void setNextVDevID(int nextID) 
    {
        xlr.setNextVDevID(nextID);
    }


    public final int getVirtualDevCount() 
    {
        return xvdList.size();
    }


    public final Enumeration enumVirtualDevs() 
    {
        return xvdList.elements();
    }

    
    /**
     * Returns the same count as getVirtualDevCount.
     */
    public final int numberOfVirtualDevs() 
    {
        return xvdList.size();
    }

    public boolean doesRawDeviceNameExist(String raowDevice)
    {
    	Enumeration<XNode> enumVD;
    	XVirtualDev xvd;
    	
    	enumVD = xvdList.elements();
    	
        while (enumVD.hasMoreElements())
        {
            xvd = (XVirtualDev)enumVD.nextElement();
            // Every device counts: one whose backup is off may keep its raw device (as Disable
            // Backup of several resources leaves it), to take it up again. The match is case-sensitive.
            if (xvd.getRawDevice() != null && xvd.getRawDevice().equals(raowDevice))
            {
            	return true;
            }
        }
        return false;
    }
    
    
    /**
     * Ignores case, unlike getVirtualDev(String), so "Disk-1" counts as existing when "DISK-1" is
     * stored even though that lookup would not find it.
     */
    public boolean doesVirtualDevNameExist(String vdevname)
    {
        Enumeration enumVD;
        XVirtualDev xvd;
        
        enumVD = xvdList.elements();
        
        while (enumVD.hasMoreElements())
        {
            xvd = (XVirtualDev)enumVD.nextElement();
            if (xvd.getName().equalsIgnoreCase(vdevname))
            {
            	return true;
            }
        }
        return false;
    }
    
    
    // Indexes the device by ID and inserts it into the list ordered by name, ignoring case.
    private final void addVirtualDevSorted(XVirtualDev xvd) 
    {
        if (xvdHashTbl == null) 
        {
            xvdHashTbl = new Hashtable();
        }

        xvdHashTbl.put(new Integer(xvd.getID()), xvd);


        int i;
        XVirtualDev xvd2;

        for (i = 0; i < xvdList.size(); i++) 
        {
            xvd2 = (XVirtualDev)xvdList.elementAt(i);

            // A new name is placed before the first name that sorts after it, so equal names go
            // after those already present. Adding "beta" to [alpha, Gamma] inserts it at index 1.
            if (xvd.getName().compareToIgnoreCase(xvd2.getName()) < 0) 
            {
                xvdList.insertElementAt(xvd, i); 
                return;
            }
        }

        xvdList.addElement(xvd);
    }


    public final void addVirtualDev(XVirtualDev xvd) 
    {
        if (xvd == null) 
        {
            System.out.println("Add empty Virtual Device");

            return;
        }

        xvd.parent = this;

        // An ID of -1 marks a device with no number yet; devices that already have an ID keep
        // their name and ID.
        if (xvd.getID() == -1) 
        {

            if (xvd.getName().equals("")) 
            {

            	if (XmlUtil.isDirectDevice(xvd.getCategory()))
            	{
            		// The name and the ID read the same next value before it is increased, so with
            		// next ID 5 the device becomes "DISK-5" with ID 5 and the counter moves to 6.
            		xvd.setName("DIRECT-" + xlr.getNextVDevID());
            		
            	}
            	else
            	{
            		xvd.setName("DISK-" + xlr.getNextVDevID());
            	}

            }

            xvd.setID(xlr.getNextVDevID());

            xlr.increaseVDevID();
        }


        // Geometry and the inquiry string are built before insertion, so every device in the list
        // has them.
        xvd.generateGeometry();

        xvd.generateInquiryString(xlr.getSANBridge());

        addVirtualDevSorted(xvd);
    }


    public final void removeVirtualDev(XVirtualDev xvd) 
    { 
        // Segments are marked deleted while the device is still in the list and still holds its
        // ID.
        XmlUtil.markSegmentsDeletedInPartitionByVD(getSANBridge(), xvd);

        xlr.removeVDevID(xvd.getID());

        xvdList.remove(xvd);

        if (xvdHashTbl != null) 
        {
            xvdHashTbl.remove(new Integer(xvd.getID()));
        }

        addRemovedNode(xvd); 

        Enumeration enumPDS = xvd.enumPDevSections();

        XPDevSection xpds = null;
        XPhysicalDev xpd = null;


        // After removal, each physical device that backed a section has its allocation type
        // checked again; sections with no physical device are skipped.
        while (enumPDS.hasMoreElements()) 
        {
            xpds = (XPDevSection)enumPDS.nextElement();

            xpd = xpds.getPhysicalDev();

            if (xpd == null) 
            {
                continue;
            }

            xpd.checkAndSetAllocType();
        }
    }


    public XVirtualDev getVirtualDev(int devID) 
    {
        XVirtualDev xvd = null;

        // Use the ID index when it exists, otherwise scan the list.
        if (xvdHashTbl != null) 
        {
            // When the index exists, a miss returns null without falling back to the list.
            xvd = (XVirtualDev)xvdHashTbl.get(new Integer(devID));
        } 
        else 
        {

            Enumeration enumVD = xvdList.elements();

            while (enumVD.hasMoreElements()) 
            {
                xvd = (XVirtualDev)enumVD.nextElement();

                if (xvd.getID() == devID) 
                {
                    return xvd;
                }
            }

            xvd = null;
        }

        return xvd;
    }


    /**
     * Matches exactly, case included; a null name gives null.
     */
    public XVirtualDev getVirtualDev(String name) 
    {
        if (name == null) 
        {
            return null;
        }

        XVirtualDev xvd = null;

        Enumeration enumVD = xvdList.elements();

        while (enumVD.hasMoreElements()) 
        {
            xvd = (XVirtualDev)enumVD.nextElement();

            if (xvd.getName().equals(name)) 
            {
                return xvd;
            }
        }

        return null;
    }


    /**
     * The index is emptied but kept, so later ID lookups still go through it.
     */
    public void removeAllVirtualDevs() 
    {
        xvdList.removeAllElements();

        if (xvdHashTbl != null) 
        {
            xvdHashTbl.clear();
        }
    }


    public final void setLogicalResources(XLogicalResources xlr) 
    {
        this.xlr = xlr;
    }


    /**
     * Drops the index entirely, so later ID lookups scan the list until a device is added again.
     */
    public final void cleanup() 
    {
        if (xvdHashTbl != null) 
        {
            xvdHashTbl.clear();
            xvdHashTbl = null;
        }

        super.cleanup();
    }

    
}
