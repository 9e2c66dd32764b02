/*
 * Keeps an ordered Vector of NWindowsGroupMember objects and converts it to and from a
 * WindowsGroupMemberList element. A DOM source appends every WindowsGroupMember child. An XMLNode
 * source applies each child's command instead: add appends, delete removes by user ID, and update
 * only logs. write emits the wrapper tags with the members one level deeper, in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NWindowsGroupMemberList extends NNode
{
    /**
     * Members in the order they were added or parsed, which is also the order write emits them.
     */
    protected Vector wgmList;

    public NWindowsGroupMemberList() { }
    public NWindowsGroupMemberList(Node in_node, NNode in_parent) { super(in_node, in_parent); }
    public NWindowsGroupMemberList(XMLNode in_node, NNode in_parent) { super(in_node, in_parent); }
    /**
     * Starts empty with room for 100 members and grows 100 at a time.
     */
    protected void setDefaults() { wgmList = new Vector(100, 100); }
    protected void populateAttributes(XMLNode in_node) { }
    /**
     * Children are applied in sequence, so a delete only sees members already held or added by
     * earlier siblings; children with any other objType are skipped.
     */
    protected void traverseChildren(XMLNode in_node)
    {
        for (int i = 0; i < in_node.subNode.length; i++) {
            XMLNode nd = in_node.subNode[i];
            String nodeType = new String(nd.objType);

            if (nodeType.equals("WindowsGroupMember")) {
                if (nd.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "NASUserXMLNode", " Add WindowsGroupMember");
                    wgmList.addElement(new NWindowsGroupMember(nd, this));
                }else if (nd.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
                    Debug.out(5L, "NASUserXMLNode", " Update WindowsGroupMember");
                }else if (nd.cmd == XMLNodeParser.CMD_TYPE_DELETE){
                    Debug.out(5L, "NASUserXMLNode", " Delete WindowsGroupMember");
                    // A throwaway member is parsed from the node only to carry the user ID to
                    // match.
                    removeWindowsGroupMember(new NWindowsGroupMember(nd, this));
                }
            } 
        }
    } 
    protected void populateAttributes(Node in_node) {}
    protected void traverseChildren(Node in_node)
    {
        Node nd = null;
        String nodeName = null;
        NodeList nl = in_node.getChildNodes();

        for (int i = 0; i < nl.getLength(); i++) {
            nd = nl.item(i);
            nodeName = nd.getNodeName();

            // Only elements named WindowsGroupMember are kept; text nodes and other children fall
            // through.
            if (nodeName.equals("WindowsGroupMember"))
                wgmList.addElement(new NWindowsGroupMember(nd, this));
        }
    } 
    protected void write(Writer out, int level)
    {
        try {
            writeIndent(out, level);
            out.write("<WindowsGroupMemberList>\n");
            writeChildren(out, level + 1);
            writeIndent(out, level);
            out.write("</WindowsGroupMemberList>\n");
        } catch(Exception e) {
            e.printStackTrace();
            // Write failures are printed and rethrown unchecked, so callers need not declare
            // IOException.
            throw new RuntimeException(e);
        }
    }
    protected void writeChildren(Writer out, int level)
    {
        for(int i=0; i < wgmList.size(); i++)
            ((NWindowsGroupMember)(wgmList.elementAt(i))).write(out, level);
    }
    
    public final int getMembersCount() { return wgmList.size(); }
    public final Enumeration enumWindowsGroupMember() { return wgmList.elements(); }
    public final void addGroupMember(NWindowsGroupMember nwgm) { wgmList.addElement(nwgm); }
    
    public final void removeWindowsGroupMember(NWindowsGroupMember windowsGroupMember)
    {
        Enumeration enumWGM = this.enumWindowsGroupMember(); 
        while(enumWGM.hasMoreElements())
        {
            NWindowsGroupMember nwgm = (NWindowsGroupMember)enumWGM.nextElement();
            // Only the first member with a matching user ID is removed; breaking at once also
            // stops iterating an Enumeration over a Vector that was just modified.
            if(nwgm.getUserID() == windowsGroupMember.getUserID())
            {
                this.wgmList.removeElement(nwgm);
                break;
            }
        }
    }
}
