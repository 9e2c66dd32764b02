/*
 * One member of a snapshot group, holding only an integer vid. The vid is read from an XMLNode key
 * or a DOM attribute and written back as an empty SnapshotGroupMember element.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

/**
 * A SnapshotGroupMember, identified by its vid.
 */
public class XSnapshotGroupMember extends XNode {

    protected int vid;

    public XSnapshotGroupMember() {
        super();
    }

    protected XSnapshotGroupMember(Node node, XNode parent) {
        super(node, parent);
    }

    public XSnapshotGroupMember(XMLNode node, XNode parent) {
        super(node, parent);
    }

    protected void setDefaults() {
        vid = 0;
    }
    
    /**
     * In XMLNode messages the vid arrives among the node's keys, not its attributes, because it
     * identifies the member; attributes are not read at all.
     */
    protected void populateAttributes(XMLNode node) {
        for (int i = 0; i < node.key.length; i++) {
           String keyName = new String(node.key[i].name);
           byte[] keyValue = node.key[i].value;
           if( keyName.equalsIgnoreCase("vid") ) {
               setID( getAttributeInt(keyValue) );
           }
        }
    }
    
    /**
     * A member has no children, so both traversals do nothing.
     */
    protected void traverseChildren(XMLNode node) {
    }

    protected void populateAttributes(Node node) {
        setID( getNamedAttributeInt(node, "vid") );
    }

    protected void traverseChildren(Node node) {
    }

    /**
     * Written as a self-closing element because there are no children; Writer failures are
     * rethrown unchecked.
     */
    public void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<SnapshotGroupMember");
                writeAttribute(w, "vid", vid);
            w.write("/>\n");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the member ID.  The ID represents a primary ID (vid).
     */
    public final int getID() {
        return vid;
    }

    /** 
     * Sets the member ID.
     */ 
    public final void setID(int vid) {
        this.vid = vid;
    }
}
