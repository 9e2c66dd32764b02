/*
 * Models an iSCSI target as an XML node: its id, name, URL, IP address, access mode and starting
 * LUN, plus a list of virtual-device entries kept in ascending id order. The object is filled
 * either from a DOM element or from an RPC XMLNode whose subnodes carry ADD, UPDATE or DELETE
 * commands, and write turns it back into an ISCSITarget element with its devices nested inside.
 * Device additions and removals go through addISCSIVirtualDevice and removeISCSIVirtualDevice,
 * which also record each change with addAddedNode or addRemovedNode. The LUN helpers scan the
 * device list to find which LUNs are free or taken.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  XML node for an iSCSI target
 *  e.g.
 *  <ISCSITarget name="..." id="1">
 *      <ISCSIVirtualDevice id="1" access="write"...>
 *      ...
 *  </ISCSITarget>
 *
 */
public class XISCSITarget extends XNode
{
    protected int               id;                 // target id
    protected String            name;               // iSCSI name of target
    protected String            iscsiurl;           // iSCSI URL
    protected String            ipAddr;             // IP Address
    /**
     * Access mode code as mapped by setAccess(String): 1 readonly, 2 write, 3 writeorread, 4
     * write_nonexclusive.
     */
    protected int               access;             // access mode
    protected int               startingLun;        // lun to start from
    /**
     * XISCSIVirtualDevice entries, kept in ascending id order only because every insertion goes
     * through addISCSIVirtualDevice.
     */
    protected Vector            xivdList;

    public XISCSITarget()
    {
    }

    public XISCSITarget(Node node, XNode parent)
    {
        super(node, parent);
    }

    public XISCSITarget(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    public XISCSITarget(XMLNode node, XNode parent, boolean populateChildren)
    {
        super(node, parent, populateChildren);
    }

    /**
     * Default values are set here, this is called within the
     * base class constructor so pointers will not yet be set up.
     * so no child objects will have been created yet and we cannot
     * call any functions of this class which rely upon them.
     */
    protected void setDefaults()
    {
        xivdList = new Vector();
        name = "";
        iscsiurl = "";
        ipAddr = "";
        // Access 2 (write) is the default, and write passes the string for mode 2 as the access
        // attribute's default to match.
        access = 2;
        // A value of -1 marks startingLun and id as unset, and write passes -1 as their default.
        startingLun = -1;
        id = -1;
    }

    /**
     * Walks the ipsanXMLNode attribute list and collects
     * the attributes for this specific object.
     */
    protected void populateAttributes(XMLNode ipsanXMLNode)
    {
        // collect the key names/values
        for (int i = 0; i < ipsanXMLNode.key.length; i++) {
            String nodeName = new String(ipsanXMLNode.key[i].name);
            byte[] nodeValue = ipsanXMLNode.key[i].value;

            // Only the id is read from the key list. The attribute names below are matched
            // ignoring case, and unknown names are skipped.
            if (nodeName.equalsIgnoreCase("id")) {
                setID(getAttributeInt(nodeValue));
            }
        }

        // collect the attribute names/values
        for (int i = 0; i < ipsanXMLNode.attr.length; i++) {
            String nodeName = new String(ipsanXMLNode.attr[i].name);
            byte[] nodeValue = ipsanXMLNode.attr[i].value;

            if (nodeName.equalsIgnoreCase("name")) {
                setName(getAttributeString(nodeValue));
            } else if (nodeName.equalsIgnoreCase("iscsiurl")) {
                setISCSIURL(getAttributeString(nodeValue));
            } else if (nodeName.equalsIgnoreCase("ipAddr")) {
                setIPAddr(getAttributeString(nodeValue));
            } else if (nodeName.equalsIgnoreCase("access")) {
                setAccess(getAttributeString(nodeValue));
            } else if (nodeName.equalsIgnoreCase("startingLun")) {
                setStartingLun(getAttributeInt(nodeValue));
            }
        }
    }

    /**
     * Walks the ipsanXMLNode subnode list and creates, updates
     * or deletes the child objects
     */
    protected void traverseChildren(XMLNode ipsanXMLNode)
    {
        for (int i = 0; i < ipsanXMLNode.subNode.length; i++)
        {
            XMLNode nodeSub = ipsanXMLNode.subNode[i];
            String subnodeTypeName = new String(nodeSub.objType);

            if (subnodeTypeName.equals("ISCSIVirtualDevice"))
            {
                if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5L, "XISCTg", " Add ISCSIVirtualDevice");
                    addISCSIVirtualDevice(new XISCSIVirtualDevice(nodeSub, this));
                } else
                {
                    // Any command other than ADD builds a temporary device with populateChildren
                    // false just to learn its id, then acts on the existing device with that id.
                    // If no device has that id, or the command is neither UPDATE nor DELETE, the
                    // subnode changes nothing.
                    XISCSIVirtualDevice newISVD =
                            new XISCSIVirtualDevice(nodeSub, this, false);
                    XISCSIVirtualDevice oldISVD = getVirtualDeviceByID(newISVD.getID());
                    if (oldISVD != null)
                    {
                        if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                        {
                            Debug.out(5L, "XISCTg", " Update ISCSIVirtualDevice");
                            oldISVD.updateXNode(nodeSub);
                        } else if (nodeSub.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                        {
                            Debug.out(5L, "XISCTg", " Delete ISCSIVirtualDevice");
                            removeISCSIVirtualDevice(oldISVD);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the attributes of the DOM node for this object.
     */
    protected void populateAttributes(Node domNode)
    {
        // Every attribute is set whether or not it is present; what the named-attribute helpers
        // return for a missing one decides the value, and a null access string gives 2.
        setName(getNamedAttributeString(domNode, "name"));
        setISCSIURL(getNamedAttributeString(domNode, "iscsiurl"));
        setID(getNamedAttributeInt(domNode, "id"));

        setIPAddr(getNamedAttributeString(domNode, "ipAddr"));
        setAccess(getNamedAttributeString(domNode, "access"));
        setStartingLun(getNamedAttributeInt(domNode, "startingLun"));
    }

    /**
     * Walks the DOM node's child list and creates
     * the child objects
     */
    protected void traverseChildren(Node domNode)
    {
        // The list is replaced before parsing, so a DOM traversal discards any devices held before
        // it.
        xivdList = new Vector();

        NodeList childList = domNode.getChildNodes();

        for (int i = 0; i < childList.getLength(); i++)
        {
            Node  childNode = childList.item(i);
            String name = childNode.getNodeName();

            if (name.equals("ISCSIVirtualDevice"))
                addISCSIVirtualDevice(new XISCSIVirtualDevice(childNode, this));
        }
    }

    protected void write(Writer writer, int tabs)
    {
        try
        {
            writeIndent(writer, tabs);
            writer.write("<ISCSITarget");

            writeAttribute(writer, "name",  name);
            writeAttribute(writer, "iscsiurl",  iscsiurl);
            // The last argument is the default for that attribute and is passed alongside the
            // value.
            writeAttribute(writer, "id",  id, -1);
            writeAttribute(writer, "access", XmlUtil.getAccessXMLString(access), XmlUtil.getAccessXMLString(2));
            writeAttribute(writer, "ipAddr",  ipAddr);
            writeAttribute(writer, "startingLun", startingLun, -1);
            writeBaseAttributes(writer);

            writer.write(">\n");
            writeChildren(writer, tabs+1);

            writeIndent(writer, tabs);
            writer.write("</ISCSITarget>\n");
        } catch (Exception e)
        {
            // Any failure, including an IOException from the writer, is rethrown unchecked, and
            // the element may be left partly written.
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer writer, int tabs)
    {
        for (int i = 0; i < xivdList.size(); i++)
            ((XISCSIVirtualDevice)xivdList.elementAt(i)).write(writer, tabs);
    }

    public final void setName(String stringName)
    {
        name = stringName;
    }

    public final String getName()
    {
        return name;
    }

    public final void setISCSIURL(String stringISCSIURL)
    {
        iscsiurl = stringISCSIURL;
    }

    public final String getISCSIURL()
    {
        return iscsiurl;
    }

    public final int getID()
    {
        return id;
    }

    public final void setID(int iID)
    {
        id = iID;
    }

    public final void setIPAddr(String ipAddr)
    {
        this.ipAddr = ipAddr;
    }

    public final String getIPAddr()
    {
        return this.ipAddr;
    }

    public final int getAccess()
    {
        return access;
    }

    protected void setAccess(String stringAccess)
    {
        // A null string resets access to 2. An unrecognised string leaves access as it was. Case
        // is ignored, so "ReadOnly" gives 1.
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

    public void setAccess(int iAccess)
    {
        // Values outside 1 to 4 fall through the switch, and access keeps its previous value.
        switch (iAccess)
        {
            case 1:
            case 2:
            case 3:
            case 4:
                access = iAccess;
        }
    }

    public final String getAccessString()
    {
        return XmlUtil.getAccessString(access);
    }

    public final int getStartingLun()
    {
        return startingLun;
    }

    public final void setStartingLun(int iStartingLun)
    {
        startingLun = iStartingLun;
    }

    public final Enumeration enumISCSIVirtualDevices()
    {
        return xivdList.elements();
    }

    /**
     * Linear scan that returns the first device with the id. After two adds with the same id this
     * is the earlier one, since the later one is placed after it.
     */
    public final XISCSIVirtualDevice getVirtualDeviceByID(int iID)
    {
        XISCSIVirtualDevice ivd;
        Enumeration enumISVD = enumISCSIVirtualDevices();
        while(enumISVD.hasMoreElements())
        {
            ivd = (XISCSIVirtualDevice) enumISVD.nextElement();
            if (ivd.getID() == iID)
                return ivd;
        }

        return null;
    }

    /**
     * Returns the smallest non-negative LUN that no device uses, rescanning the whole list for
     * each candidate. For example, devices on LUNs 0, 1 and 3 give 2: candidates 0 and 1 are
     * found, and 2 is not.
     */
    public final int getSuitableLUN()
    {
        int i = 0;
        boolean bFound = false;
        while ( i >= 0)
        {
            bFound = false;
            for (int j = 0; j < xivdList.size(); j++)
            {
                XISCSIVirtualDevice ivd = (XISCSIVirtualDevice) xivdList.elementAt(j);
                if (ivd.getLun() == i)
                {
                    bFound = true;
                    break;
                }
            }
            if (!bFound)
            {
                return i;
            }
            else
            {
                i++;
            }
        }
        return -1;
    }

    /**
     * Both the DOM path and the ADD command path insert through this method, so a parsed list ends
     * up ordered by id whatever order the input used.
     */
    public final void addISCSIVirtualDevice(XISCSIVirtualDevice xisvd)
    {
        // A device with the same id as an existing one goes after it. Both the insertion and the
        // append path record the node with addAddedNode.
        xisvd.parent = this;

        // insert before the first device with a higher id to keep the list sorted by id
        for (int i = 0; i < xivdList.size(); i++)
        {
            XISCSIVirtualDevice ivd = (XISCSIVirtualDevice) xivdList.elementAt(i);
            if (xisvd.getID() < ivd.getID())
            {
                xivdList.insertElementAt(xisvd, i);
                addAddedNode(this, xisvd);
                return;
            }
        }
        xivdList.addElement(xisvd);
        addAddedNode(this, xisvd);
    }

    public final void removeISCSIVirtualDevice(XISCSIVirtualDevice xisvd)
    {
        // removeElement drops only the first matching entry, and the removal is recorded even when
        // the device was not in the list.
        xivdList.removeElement(xisvd);
        addRemovedNode(xisvd);
    }

    public final int getISCSIVirtualDeviceCount()
    {
        return xivdList.size();
    }

    public int compareTo (XISCSITarget xist)
    {
        // Targets are ordered by name, ignoring case; a null argument returns 1, so this target
        // sorts after it.
        if ( xist == null )
        {
            return 1;
        }
        return name.compareToIgnoreCase(xist.getName());
    }
    
    /**
     * @param lun: Lun id to be checked
     * @return true: Lun is already in virtual device list
     */
    public final boolean isLunUsed(int lun)
    {
        // Returns true at the first device whose LUN equals the argument, so passing -1 matches
        // any device with no LUN assigned.
        Enumeration enumISVD = enumISCSIVirtualDevices();
        XISCSIVirtualDevice xisvd = null;
        while(enumISVD.hasMoreElements())
        {
            xisvd = (XISCSIVirtualDevice) enumISVD.nextElement();
            if(xisvd.getLun() == lun)
            {
                return true;
            }
        }
        return false;
    }
}
