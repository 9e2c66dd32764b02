/*
 * Holds the GroupAssigned entries for one object in a Vector that addGroupAssigned keeps in
 * ascending group ID order. A DOM element adds every GroupAssigned child, while an rpc XMLNode
 * tree applies a command per entry: Add inserts, and Update or Delete act on the stored entry
 * whose ID matches. Lookup and unassignment both go by ID and take the first match, and the list
 * is written as a GroupAssignmentList element that is self-closing when empty.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML Configuration Data
 * The group assignment list contains information regarding the permissions given to
 * groups for a specific object.
 */

public class NGroupAssignmentList extends NNode {
    protected Vector ngaList;

    public NGroupAssignmentList() {
    }

    protected NGroupAssignmentList(Node node, NNode parent) {
        super(node, parent);
    }

    protected NGroupAssignmentList(XMLNode node, NNode parent) {
        super(node, parent);
    }

    protected void setDefaults() {
        super.setDefaults();

        ngaList = new Vector();
    }

    protected void populateAttributes(XMLNode node) {
    }

    protected void traverseChildren(XMLNode node) {
        for( int i = 0; i < node.subNode.length;i++ ) {
            XMLNode subNode = node.subNode[i];
            String type = new String(subNode.objType);

            if( type.equals("GroupAssigned") ) {
                if( subNode.cmd == XMLNodeParser.CMD_TYPE_ADD ) {
                        /*
                         * ADD ("Add")
                         * Add group assignment
                         */
                    addGroupAssigned(new NGroupAssigned(subNode, this));
                } else {
                    // For Update and Delete the subnode is parsed into a temporary entry only to
                    // get its ID, and when no stored entry has that ID the command does nothing.
                    NGroupAssigned newGA = new NGroupAssigned(subNode, this);
                    NGroupAssigned oldGA = this.getGroupAssigned(newGA);
                    if (oldGA != null) {
                        // Update hands the subnode to the stored entry's updateNNode, so the
                        // existing object is changed in place rather than replaced.
                        if( subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE ) {
                                /*
                                 * UPDATE ("Update")
                                 * Update group assignment for configuration
                                 */
                            oldGA.updateNNode(subNode);
                        } else if( subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ) {
                                /*
                                 * DELETE ("Delete")
                                 * Delete group assignment for configuration
                                 */
                            ngaList.removeElement(oldGA);
                        }
                    }
                }
            }
        }
    }

    protected void populateAttributes(Node node) {
    }

    protected void traverseChildren(Node node) {
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node subNode = nodeList.item(i);
            String nodeName = subNode.getNodeName();
            if( nodeName.equals("GroupAssigned") ) {
                addGroupAssigned(new NGroupAssigned(subNode, this));
            }
        }
    }

    protected void write(Writer w, int indent) {
        try {
            // An empty list is written as a single self-closing tag with no children.
            if( ngaList.size() == 0 ) {
                writeIndent(w, indent);
                w.write("<GroupAssignmentList/>\n");
            } else {
                writeIndent(w, indent);
                w.write("<GroupAssignmentList>\n");

                writeChildren(w, (indent + 1) );

                writeIndent(w, indent);
                w.write("</GroupAssignmentList>\n");
            }
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent) {
        for( int i = 0; i < ngaList.size();i++ ) {
            ((NGroupAssigned)ngaList.elementAt(i)).write(w, indent);
        }
    }

    public final Enumeration enumGroupAssigned() {
        return( ngaList.elements() );
    }

    /**
     * Compares only group IDs, so the access of the argument plays no part.
     */
    public final NGroupAssigned getGroupAssigned(NGroupAssigned group) {
        Enumeration enumGA = this.enumGroupAssigned();
        while (enumGA.hasMoreElements()) {
            NGroupAssigned nga = (NGroupAssigned)enumGA.nextElement();
            if (nga.getID() == group.getID())
                return nga;
        }
        return null;
    }

    /**
     * Inserts before the first entry with a larger ID: with IDs 3 and 7 stored, adding 5 skips 3
     * and goes in at index 1, ahead of 7. An equal ID is not rejected but placed after the
     * existing entries with that ID, so duplicates can exist and getGroupAssigned then finds only
     * the first.
     */
    public final void addGroupAssigned(NGroupAssigned groupAssigned) {
        groupAssigned.setParent(this);

        NGroupAssigned nga = null;
        for( int i = 0; i < ngaList.size();i++ ) {
            nga = (NGroupAssigned)ngaList.get(i);
            if( nga.getID() > groupAssigned.getID() ) {
                ngaList.insertElementAt(groupAssigned, i);
                return;
            }
        }
        ngaList.addElement(groupAssigned);
    }

    public final void clear() {
        ngaList.clear();
    }

    /**
     * Removes only the first entry with the given ID and returns true, or returns false when none
     * matches.
     */
    public final boolean unassignGroupByID (int id) {
        NGroupAssigned nga = null;
        for (int i = 0; i < ngaList.size(); i++) {
            nga = (NGroupAssigned)ngaList.get(i);
            if (nga.getID() == id) {
                ngaList.remove(i);
                return true;
            }
        }
        return false;
    }

    public final int getGroupAssignedCount() {
        return (ngaList.size());
    }
}
