package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 * XML node for one virtual device mapped into an iSCSI target, written as an empty element
 * carrying id, access and lun.
 */
public class XISCSIVirtualDevice extends XNode
{
    protected int    id;     // vd_id
    protected int    access;
    protected int    lun;
    private int              m_connAccess;
    /**
     * This initializer runs after the base constructor returns, so xvd must not be set from
     * setDefaults or the populate methods.
     */
    private XVirtualDev      xvd                  = null;

    public XISCSIVirtualDevice()
    {
    }

    public XISCSIVirtualDevice(Node node, XNode parent)
    {
        super(node, parent);
    }

    public XISCSIVirtualDevice(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    public XISCSIVirtualDevice(XMLNode node, XNode parent, boolean populateChildren)
    {
        super(node, parent, populateChildren);
    }

    public XISCSIVirtualDevice(XVirtualDev xvd, XISCSITarget xist)
    {
    	// This constructor takes no XML node, so it calls setDefaults itself; with a null xvd the
    	// entry keeps its defaults and has no parent.
    	setDefaults();
    	if (xvd == null) return;

        parent = xist;
        id = xvd.id;
    	this.xvd = xvd;
        lun = -1;
        //Try to find a lun start with the first one
        int beginLun = xist.startingLun;        
        // Searches from the target's startingLun through 254 for the first LUN the target does not
        // use, and lun stays -1 if none is free. For example, startingLun 0 with LUNs 0 and 1 in
        // use gives 2. This device is not yet in the target's list, so it never blocks itself.
        for(int i = beginLun; i <= 254; i++)
        {
        	if(!xist.isLunUsed(i))
        	{
        		lun = i;
        		break;
        	}       	
        }
    }

    /**
     * Default values are set here, this is called within the
     * base class constructor so pointers will not yet be set up.
     * so no child objects will have been created yet and we cannot
     * call any functions of this class which rely upon them.
     */
    protected void setDefaults() {
    	super.setDefaults();
        id = -1;
        lun = -1;
        access = 2;
    }

    /**
     * Walks the ipsanXMLNode attribute list and collects
     * the attributes for this specific object.
     */
    protected void populateAttributes(XMLNode ipsanXMLNode)
    {
        // collect key names/values
        for (int i = 0; i < ipsanXMLNode.key.length; i++) {
            String nodeName = new String(ipsanXMLNode.key[i].name);
            byte[] nodeValue = ipsanXMLNode.key[i].value;

            if (nodeName.equalsIgnoreCase("id")) {
                setID(getAttributeInt(nodeValue));
            } 
        }

        // collect the attribute names/values
        for (int i = 0; i < ipsanXMLNode.attr.length; i++) {
            String nodeName = new String(ipsanXMLNode.attr[i].name);
            byte[] nodeValue = ipsanXMLNode.attr[i].value;

            if (nodeName.equalsIgnoreCase("access")) {
                setAccess(getAttributeString(nodeValue));
            }
            else if (nodeName.equalsIgnoreCase("lun")) {
                setLun(getAttributeInt(nodeValue));
            }
        }
    }

    /**
     * This node has no child objects.
     */
    protected void traverseChildren(XMLNode ipsanXMLNode)
    {
    }

        /**
     * Collects the attributes of the DOM node for this object.
     */
    protected void populateAttributes(Node domNode)
    {
        setID(getNamedAttributeInt(domNode, "id"));
        setAccess(getNamedAttributeString(domNode, "access"));
        setLun(getNamedAttributeInt(domNode, "lun"));
    }

    /**
      * This node has no child objects.
      */
     protected void traverseChildren(Node domNode)
     {
     }
     
    protected void write(Writer writer, int tabs)
    {
        try
        {
            writeIndent(writer, tabs);
            writer.write("<ISCSIVirtualDevice");

            // Each trailing argument equals the default from setDefaults, and the element has no
            // children, so it closes itself.
            writeAttribute(writer, "id",  id, -1);
            writeAttribute(writer, "access", XmlUtil.getAccessXMLString(access), XmlUtil.getAccessXMLString(2));
            writeAttribute(writer, "lun", lun, -1);

            writer.write("/>\n");
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer writer, int tabs)
    {
    }

    public final void setLun(int iLun)
    {
        lun = iLun;
    }

    public final int getLun()
    {
        return lun;
    }

    /**
     * Sets the id of the virtual device this entry refers to.
     *
     * @param iID
     */
    public final void setID(int iID)
    {
        id = iID;
    }

    /**
     * Returns the id of the virtual device this entry refers to.
     */
    public final int getID()
    {
        return id;
    }


    /**
     * Sets level of access
     * @param stringAccess is readonly, write, writeorread or write_nonexclusive
     */
    public void setAccess(String stringAccess)
    {
        // Null resets access to 2 ("write"); text that matches no mode leaves access unchanged.
        if (stringAccess == null)
            access = 2;
        else if (stringAccess.equalsIgnoreCase("readonly"))
            access = 1;
        else if (stringAccess.equalsIgnoreCase("write"))
            access = 2;
        else if (stringAccess.equalsIgnoreCase("writeorread"))
            access = 3;
        else if (stringAccess.equalsIgnoreCase("write_nonexclusive"))
            access = 4;

    }    
    
    /**
     * Only codes 1 to 4 are accepted, and any other value is ignored.
     */
    public void setAccess(int iAccess)
    {
        switch (iAccess)
        {
        case 1:
        case 2:
        case 3:
        case 4:
            access = iAccess;
        }
    }

    /**
     * Returns level of access
     * @return the access level
     */
    public final int getAccess()
    {
        return access;
    }

    public XVirtualDev getVirtualDev()
    {
    	// Returns the held device first; otherwise it looks the id up in the SAN bridge.
    	if(xvd != null)
    		return xvd;
    	else
    		return getVirtualDev(getSANBridge());
    }

    /**
     * Gets the virtual device for this iSCSI Virtual Device.
     *
     * It does this by examining the virtual devices and copy manager
     * resources of the passed in xsb and looking for one with the id
     * of this device.
     *
     * @param xsb - passed in XML to scan through looking for the id of this device.
     * @return the matching device, or null if xsb is null or nothing matches.
     */
    public XVirtualDev getVirtualDev(XSANBridge xsb)
    {
        if (xsb == null) return null;

        // Virtual devices are searched before copy manager resources, and the first id match is
        // kept in xvd and returned.
        xvd = null;
        Enumeration enumVD = xsb.enumVirtualDevs();
        while (enumVD.hasMoreElements()) {
            xvd = (XVirtualDev) enumVD.nextElement();
            if (id == xvd.getID()) {
                return xvd;
            }
        }
        enumVD = xsb.enumCopyManagerResources();
        while (enumVD.hasMoreElements()) {
            xvd = (XVirtualDev) enumVD.nextElement();
            if (id == xvd.getID()) {
                return xvd;
            }
        }
        xvd = null;
        return null;
    }

    /**
     * Fetches the connection level of access
     * @return the level of access
     */
    public int getConnAccess()
    {
        return m_connAccess;
    }

    /**
     * Set the connection level of access
     * @param connAccess is the the level of access
       */
    public void setConnAccess(int connAccess)
    {
        m_connAccess=connAccess;
    }

    public XISCSITarget getISCSITarget()
    {
        XISCSITarget xist = (XISCSITarget) getParent();
        return xist;
    }

    public int getTargetAccess()
    {
        // Needs an XISCSITarget parent; a null parent throws NullPointerException.
        return getISCSITarget().getAccess();
    }
    /**
     * Get a string determining access to the device
     * @return a string determining access to the device
     */
    public final String getAccessStr()
    {
        String a;

        switch (access)
        {
        case 1:
            a = "readonly";
            break;

        case 2:
            a = "write";
            break;

        case 3:
            a = "writeorread";
            break;

        case 4:
            a = "write_nonexclusive";
            break;

        // Any code outside 1 to 4 maps to an empty string.
        default:
            a = "";
            break;
        }

        return a;
    }

    public final void cleanup()
    {
        // The held device is dropped before the base cleanup runs.
        xvd = null;
        super.cleanup();
    }
}
