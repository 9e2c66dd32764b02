/*
 * Holds the virtual tape devices (XVirtualDev) that sit under a VirtualTapes element, in insertion
 * order. The list is loaded from a DOM node, where every VirtualDev child is appended, or from an
 * XMLNode whose VirtualDev children carry add, update or delete commands. Unlike the drive and
 * library containers, adding neither sorts nor assigns IDs. The only change to the SAN bridge's
 * logical resources is that loading raises the next device ID above any ID seen. write emits the
 * element and then each tape in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* The virtual tapes configuration
*
** @see XVirtualDev
* 
*/
public class XVirtualTapes extends XNode
{
    /**
     * XVirtualDev entries in the order they were added; created empty in setDefaults.
     */
    protected Vector xvtList;

    private XLogicalResources xlr;

    protected XVirtualTapes()
    {
    }

    protected XVirtualTapes(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XVirtualTapes(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    /**
     * Caches the logical resources from the SAN bridge, or null when there is none, so that loaded
     * IDs only advance the counter when a bridge exists.
     */
    protected void setDefaults()
    {
        xvtList = new Vector();
        if (getSANBridge() != null)
            xlr = getSANBridge().getLogicalResources();
        else
            xlr = null;
    }

    protected void populateAttributes(XMLNode node)
    {

    }

    protected void traverseChildren(XMLNode node)
    {
        // Acts on each VirtualDev child by its cmd. ADD appends a new device. For other cmds a
        // temporary device is parsed for its ID: update changes the stored device with that ID in
        // place, and delete removes it. Other types and cmds are ignored.
        for (int i = 0; i < node.subNode.length; i++)
        {
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);
            if (type.equals("VirtualDev"))
            {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5L, "XVirtualTapes",
                            " Add VirtualDev");
                    XVirtualDev xvd = new XVirtualDev(subNode, this);
                    // Keeps the shared counter ahead of loaded IDs: next ID 2 and device ID 2 give
                    // a next ID of 3.
                    if (xlr != null && xvd.id >= xlr.getNextVDevID())
                        xlr.setNextVDevID(xvd.id + 1); // update resources too
                    addVirtualDev(xvd);
                }
                else
                {
                    XVirtualDev newVD = new XVirtualDev(subNode, this, false);
                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                    {
                        XVirtualDev oldVD = getVirtualDev(newVD.getID());
                        if (oldVD != null)
                        {
                            Debug.out(5L, "XVirtualTapes",
                                    " Update VirtualDev");
                            oldVD.updateXNode(subNode);
                        }
                    }
                    else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                    {
                        // Deleting an ID that is not present is logged but changes nothing.
                        Debug.out(5L, "XVirtualTapes",
                                " Delete VirtualDev");
                        removeVirtualDevByID(newVD.getID());
                    }
                }
            }
        }
    }

    public void populateAttributes(Node node)
    {
        // none
    }

    protected void traverseChildren(Node node)
    {
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node subNode = nodeList.item(i);
            String nodeName = subNode.getNodeName();
            if (nodeName.equals("VirtualDev"))
            {
                // The DOM form has no commands; every VirtualDev element is appended.
                XVirtualDev xvd = new XVirtualDev(subNode, this);
                if (xlr != null && xvd.id >= xlr.getNextVDevID())
                    xlr.setNextVDevID(xvd.id + 1);
                addVirtualDev(xvd);
            }
        }
    }

    protected void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<VirtualTapes>\n");

            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</VirtualTapes>\n");
        }
        catch (IOException e)
        {
            // Write errors are passed to the caller as an unchecked exception, since the output
            // is incomplete.
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent)
    {
        for (int i = 0; i < xvtList.size(); i++)
            ((XVirtualDev) xvtList.elementAt(i)).write(w, indent);
    }

    public final Enumeration enumVirtualTapes()
    {
        return xvtList.elements();
    }

    public final Vector getVirtualTapes()
    {
        return xvtList;

    }

    public final XVirtualDev getVirtualDev(int id)
    {
        for (int i = 0; i < xvtList.size(); i++)
        {
            XVirtualDev xvd = (XVirtualDev) xvtList.elementAt(i);
            if (xvd.getID() == id)
            {
                return xvd;
            }
        }

        // Returns null when no tape has the ID; the earliest added match wins if IDs repeat.
        return null;
    }

    public final int getVirtualTapesCount()
    {
        return xvtList.size();
    }

    /**
     * Appends as given: no null check, no parent change and no ID assignment, so a device with ID
     * -1 keeps it.
     */
    public final void addVirtualDev(XVirtualDev xvd)
    {
        xvtList.addElement(xvd);
    }

    public final void addVirtualTape(XVirtualDev xvd)
    {
        addVirtualDev(xvd);
    }

    public final void removeVirtualDev(XVirtualDev xvd)
    {
        xvtList.removeElement(xvd);
    }

    /**
     * Removes only the first tape whose ID matches, then stops.
     */
    private void removeVirtualDevByID(int id)
    {
        for (int i = 0; i < xvtList.size(); i++)
        {
            XVirtualDev xvd = (XVirtualDev) xvtList.elementAt(i);
            if (xvd.getID() == id)
            {
                xvtList.removeElementAt(i);
                return;
            }
        }
    }

    public boolean doesVirtualDevNameExist(String vdevname)
    {
        for (Enumeration enumVD = xvtList.elements(); enumVD.hasMoreElements();)
        {
            XVirtualDev xvt = (XVirtualDev) enumVD.nextElement();
            // Matching ignores case, so "Tape01" finds "TAPE01".
            if (xvt.getName().equalsIgnoreCase(vdevname))
                return true;
        }
        return false;
    }
}
