/*
 * Holds the virtual tape drive devices (XVirtualDev) that sit under a VirtualTapeDrives element,
 * in a list kept sorted by name ignoring case. The list is filled either from a DOM node, where
 * every VirtualDev child is added, or from an XMLNode whose VirtualDev children carry add, update
 * or delete commands. Both paths add through addVirtualTapeDrive. That method gives a device with
 * ID -1 a fresh ID from the SAN bridge's logical resources, and both paths push the resources'
 * next device ID past any explicit ID they load. write emits the element and then each device in
 * list order.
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
* The virtual tape drives configuration
*
*/
public class XVirtualTapeDrives extends XNode
{
    /**
     * XVirtualDev entries in ascending case-insensitive name order, as long as they are added
     * through addVirtualTapeDrive; created empty in setDefaults.
     */
    protected Vector xvtdList;

    private XLogicalResources xlr; // If !null then we are part of live running
                                   // stack

    protected XVirtualTapeDrives()
    {
    }

    protected XVirtualTapeDrives(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XVirtualTapeDrives(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    /**
     * With no SAN bridge, xlr stays null, so explicit IDs do not advance any counter and ID -1 is
     * left unassigned unless addVirtualTapeDrive later finds a bridge.
     */
    protected void setDefaults()
    {
        xvtdList = new Vector();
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

        // Handles each VirtualDev child by its cmd. ADD builds the device and inserts it. Any
        // other cmd parses a temporary device only to read its ID, then updates or removes the
        // stored device with that ID. Other child types and other cmds are ignored.
        for (int i = 0; i < node.subNode.length; i++)
        {
            XMLNode subNode = node.subNode[i];

            String type = new String(subNode.objType);
            if (type.equals("VirtualDev"))
            {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5L, "XVirtualTapeDrives",
                            " Add VirtualDev");
                    XVirtualDev xvd = new XVirtualDev(subNode, this);
                    // Keeps later auto-assigned IDs clear of loaded ones: if the next ID is 5 and
                    // the device has ID 7, the next ID becomes 8; a device with ID 3 leaves it at
                    // 5.
                    if (xlr != null && xvd.id >= xlr.getNextVDevID())
                        xlr.setNextVDevID(xvd.id + 1); // update resources too

                    addVirtualTapeDrive(xvd);
                }
                else
                {
                    XVirtualDev newVD = new XVirtualDev(subNode, this, false);
                    XVirtualDev oldVD = getVirtualTapeDrive(newVD.getID());

                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                    {
                        // An update or delete for an ID that is not in the list is skipped
                        // silently.
                        if (oldVD != null)
                        {
                            Debug.out(5L,
                                    "XVirtualTapeDrives", " Update VirtualDev");
                            oldVD.updateXNode(subNode);
                        }
                    }
                    else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                    {
                        if (oldVD != null)
                        {
                            Debug.out(5L,
                                    "XVirtualTapeDrives", " Delete VirtualDev");
                            removeVirtualTapeDrive(oldVD);
                        }
                    }
                }
            }
        }
    }

    protected void populateAttributes(Node node)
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
                // The DOM path has no commands, so every VirtualDev element is treated as an add.
                XVirtualDev xvd = new XVirtualDev(subNode, this);
                if (xlr != null && xvd.id >= xlr.getNextVDevID())
                    xlr.setNextVDevID(xvd.id + 1); // update resources too
                addVirtualTapeDrive(xvd);
            }
        }
    }

    protected void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<VirtualTapeDrives>\n");

            // Each device is written one indent level deeper than the enclosing tags.
            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</VirtualTapeDrives>\n");
        }
        catch (IOException e)
        {
            // Write errors are printed and rethrown unchecked, so the caller can tell that the
            // output may be cut short.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent)
    {
        int i;

        for (i = 0; i < xvtdList.size(); i++)
            ((XVirtualDev) xvtdList.elementAt(i)).write(w, indent);
    }

    public final Enumeration enumVirtualTapeDrives()
    {
        return xvtdList.elements();
    }

    public final Vector getVirtualTapeDrives()
    {
        // Returns the live list itself, so anything added through it skips the name ordering and
        // ID assignment.
        return xvtdList;

    }

    public final XVirtualDev getVirtualTapeDrive(int id)
    {
        for (int i = 0; i < xvtdList.size(); i++)
        {
            XVirtualDev xvd = (XVirtualDev) xvtdList.elementAt(i);
            if (xvd.getID() == id)
            {
                return xvd;
            }
        }

        // Returns null when no device has the ID; if IDs repeat, the first one in name order wins.
        return null;
    }

    public final int getVirtualTapeDrivesCount()
    {
        return xvtdList.size();
    }

    public final void addVirtualTapeDrive(XVirtualDev xvd)
    {
        if (xvd == null)
            return;
        xvd.setParent(this);

        // -1 marks a device with no ID yet. The logical resources are looked up again here in case
        // the bridge was not available when setDefaults ran.
        if (xvd.getID() == -1) // overwrite
        {
            if (xlr == null && getSANBridge() != null)
                xlr = getSANBridge().getLogicalResources();
            if (xlr != null)
            {
                xvd.setID(xlr.getNextVDevID());
                xlr.increaseVDevID();
            }
        }
        // Insertion sort: the device goes before the first entry whose name compares greater,
        // ignoring case, so a name equal to an existing one goes after it. Example: adding "Beta"
        // to [alpha, delta] puts it at index 1.
        for (int i = 0; i < xvtdList.size(); i++)
        {
            XVirtualDev xvd1 = (XVirtualDev) xvtdList.elementAt(i);
            if (xvd.getName().compareToIgnoreCase(xvd1.getName()) < 0)
            {
                xvtdList.insertElementAt(xvd, i);
                return;
            }
        }

        xvtdList.addElement(xvd);
    }

    public final void removeVirtualTapeDrive(XVirtualDev xvd)
    {
        // Matches by equals and removes only the first occurrence.
        xvtdList.removeElement(xvd);
    }

    public boolean doesVirtualDevNameExist(String vdevname)
    {
        for (Enumeration enumDrive = xvtdList.elements(); enumDrive.hasMoreElements();)
        {
            XVirtualDev xvtd = (XVirtualDev) enumDrive.nextElement();
            // Matching ignores case, so "TAPE1" finds a device named "tape1".
            if (xvtd.getName().equalsIgnoreCase(vdevname))
                return true;
        }
        return false;
    }
}
