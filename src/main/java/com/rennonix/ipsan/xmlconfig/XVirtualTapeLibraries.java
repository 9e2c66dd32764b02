/*
 * Holds the virtual tape library devices (XVirtualDev) that sit under a VirtualTapeLibraries
 * element, in a list kept sorted by name ignoring case. The list is loaded from a DOM node, where
 * every VirtualDev child is added, or from an XMLNode whose VirtualDev children carry add, update
 * or delete commands. Both paths add through addVirtualTapeLibrary. That method takes a fresh ID
 * from the SAN bridge's logical resources for a device with ID -1, and the loaders raise the
 * resources' next device ID above any explicit ID they see. write emits the element and then the
 * devices in list order. The tape library emulation is reached through the same SAN bridge.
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
* The virtual tape libraries configuration
*
*/
public class XVirtualTapeLibraries extends XNode
{
    /**
     * XVirtualDev entries kept in ascending case-insensitive name order by addVirtualTapeLibrary;
     * created empty in setDefaults.
     */
    protected Vector xvtlList;

    private XLogicalResources xlr; // If !null then we are part of live running
                                   // stack

    protected XVirtualTapeLibraries()
    {
    }

    protected XVirtualTapeLibraries(Node node, XNode parent)
    {
        super(node, parent);
    }

    protected XVirtualTapeLibraries(XMLNode node, XNode parent)
    {
        super(node, parent);
    }

    /**
     * xlr is null when there is no SAN bridge. In that case loaded IDs advance no counter and
     * devices with ID -1 keep it, unless a bridge appears before addVirtualTapeLibrary runs.
     */
    protected void setDefaults()
    {
        xvtlList = new Vector();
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

        // Dispatches each VirtualDev child on its cmd. ADD creates and inserts the device. Update
        // and delete parse a temporary device only for its ID and act on the stored device with
        // that ID. Other types and cmds are ignored.
        for (int i = 0; i < node.subNode.length; i++)
        {
            XMLNode subNode = node.subNode[i];

            String type = new String(subNode.objType);
            if (type.equals("VirtualDev"))
            {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD)
                {
                    Debug.out(5L, "XVirtualTapeLibraries",
                            " Add VirtualDev");
                    XVirtualDev xvd = new XVirtualDev(subNode, this);
                    // Advances the shared counter past loaded IDs: with the next ID at 10 and a
                    // device ID of 12, the next ID becomes 13; ID 4 leaves it at 10.
                    if (xlr != null && xvd.id >= xlr.getNextVDevID())
                        xlr.setNextVDevID(xvd.id + 1); // update resources too

                    addVirtualTapeLibrary(xvd);
                }
                else
                {
                    XVirtualDev newVD = new XVirtualDev(subNode, this, false);
                    XVirtualDev oldVD = getVirtualTapeLibrary(newVD.getID());

                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE)
                    {
                        // An update or delete naming an ID that is not present does nothing.
                        if (oldVD != null)
                        {
                            Debug.out(5L,
                                    "XVirtualTapeLibraries",
                                    " Update VirtualDev");
                            oldVD.updateXNode(subNode);
                        }
                    }
                    else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE)
                    {
                        if (oldVD != null)
                        {
                            Debug.out(5L,
                                    "XVirtualTapeLibraries",
                                    " Delete VirtualDev");
                            removeVirtualTapeLibrary(oldVD);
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
                // The DOM form carries no commands, so each VirtualDev element is added.
                XVirtualDev xvd = new XVirtualDev(subNode, this);
                if (xlr != null && xvd.id >= xlr.getNextVDevID())
                    xlr.setNextVDevID(xvd.id + 1); // update resources too
                addVirtualTapeLibrary(xvd);
            }
        }
    }

    protected void write(Writer w, int indent)
    {
        try
        {
            writeIndent(w, indent);
            w.write("<VirtualTapeLibraries>\n");

            // Devices are written one indent level inside the enclosing tags.
            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</VirtualTapeLibraries>\n");
        }
        catch (IOException e)
        {
            // IO errors are printed and rethrown unchecked; the written output may be partial.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent)
    {
        int i;

        for (i = 0; i < xvtlList.size(); i++)
            ((XVirtualDev) xvtlList.elementAt(i)).write(w, indent);
    }

    public final XVirtualDev getVirtualTapeLibrary(int id)
    {
        for (int i = 0; i < xvtlList.size(); i++)
        {
            XVirtualDev xvd = (XVirtualDev) xvtlList.elementAt(i);
            if (xvd.getID() == id)
            {
                return xvd;
            }
        }

        // Returns null when the ID is absent; with repeated IDs the first in name order is
        // returned.
        return null;
    }

    /**
     * Returns the same live list as getVirtualTapeLibraries; entries added through it bypass
     * sorting and ID assignment.
     */
    public final Vector getVirtualTapeLibrary()
    {
        return xvtlList;

    }

    public final Enumeration enumVirtualTapeLibraries()
    {
        return xvtlList.elements();
    }

    public final int getVirtualTapeLibrariesCount()
    {
        return xvtlList.size();
    }

    public final void addVirtualTapeLibrary(XVirtualDev xvd)
    {
        if (xvd == null)
            return;
        xvd.setParent(this);

        // -1 means no ID has been given yet. The resources are fetched again here because the
        // bridge may not have existed when setDefaults ran.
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
        xvd.parent = this;

        // Inserts the device before the first entry whose name is greater ignoring case, so ties
        // land after existing entries. Example: adding "Lib2" to [lib1, lib3] places it at index
        // 1.
        for (int i = 0; i < xvtlList.size(); i++)
        {
            XVirtualDev xvd1 = (XVirtualDev) xvtlList.elementAt(i);
            if (xvd.getName().compareToIgnoreCase(xvd1.getName()) < 0)
            {
                xvtlList.insertElementAt(xvd, i);
                return;
            }
        }

        xvtlList.addElement(xvd);
    }

    public final void removeVirtualTapeLibrary(XVirtualDev xvd)
    {
        // Removes the first element equal to the argument; does nothing if it is absent.
        xvtlList.removeElement(xvd);
    }

    public final Vector getVirtualTapeLibraries()
    {
        return xvtlList;
    }

    /**
     * Returns null when this node has no SAN bridge.
     */
    public final XTapeLibraryEmulation getTapeLibraryEmulation()
    {
        XSANBridge xsan = getSANBridge();
        if (xsan == null)
            return null;
        return xsan.getTapeLibraryEmulation();
    }

    public boolean doesVirtualDevNameExist(String vdevname)
    {
        for (Enumeration enumLib = xvtlList.elements(); enumLib.hasMoreElements();)
        {
            XVirtualDev xvl = (XVirtualDev) enumLib.nextElement();
            // Comparison ignores case, so "VTL" matches "vtl".
            if (xvl.getName().equalsIgnoreCase(vdevname))
                return true;
        }
        return false;
    }
}
