/*
 * Holds one snapshot allocation: a mirror flag, an allocation percentage, a list of allocation
 * policies keyed by type, and at most one snapshot policy. It reads this state from an XMLNode
 * change message or from a DOM Node, and writes it back as a SnapshotAllocation element. Each
 * XMLNode sub-node carries a command, so traverseChildren(XMLNode) adds, updates or deletes
 * children in place, while the DOM path only creates them. Every policy goes through
 * addAllocationPolicy, which keeps one policy per type and drops type 2, the mirror, unless
 * hasMirror is true at that moment.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSnapshotAllocation extends XNode {

    protected boolean hasMirror;
    /**
     * Stored as given with no range check; setDefaults starts it at 20.
     */
    protected int allocPercentage;
    /**
     * The single snapshot policy, or null when none is set; a delete command sets it back to null.
     */
    protected XSnapshotPolicy xssp;

    /**
     * Kept in insertion order, with at most one entry per getType() value, because every add goes
     * through addAllocationPolicy.
     */
    Vector xapList; // of XAllocationPolicy

    public XSnapshotAllocation() {
        super();
    }

    public XSnapshotAllocation(Node node, XNode parent) {
        super(node, parent);
    }

    public XSnapshotAllocation(XMLNode node, XNode parent) {
        super(node, parent);
    }

    /**
     * Creates a fresh empty policy list along with the scalar defaults, so the Vector exists
     * before any policy is added.
     */
    public void setDefaults() {
        hasMirror = false;
        allocPercentage = 20;
        xssp = null;
        xapList = new Vector();
    }

    /**
     * Names are matched ignoring case and unknown names are skipped; a field whose attribute is
     * absent keeps its current value.
     */
    public void populateAttributes(XMLNode node) {
        for (int i = 0; i < node.attr.length; i++) {
           String attrName = new String(node.attr[i].name);
           byte[] attrValue = node.attr[i].value;
           if( attrName.equalsIgnoreCase("hasMirror") ) {
               setHasMirror( getAttributeBoolean(attrValue) );
           } else if( attrName.equalsIgnoreCase("allocPercentage") ) {
               setAllocPercentage( getAttributeInt(attrValue) );
           }
        }
    }

    /**
     * An add command builds a new policy. Update and delete build a second XAllocationPolicy only
     * to read its type, then act on the existing policy of that type. When no policy of that type
     * exists, update and delete do nothing.
     */
    protected void traverseChildren(XMLNode node) {
        XAllocationPolicy xapolicy = null;
        XAllocationPolicy oldAP;

        for (int i = 0; i < node.subNode.length; i++) {
            XMLNode subNode = node.subNode[i];

            String type = new String(subNode.objType);
            if (type.equals("AllocationPolicy")) {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XSSAll", " Add AllocationPolicy");
                    // addAllocationPolicy may skip this policy without notice, for example a type
                    // 2 policy while hasMirror is false, or a second policy of a type already
                    // listed.
                    xapolicy = new XAllocationPolicy(subNode, this);
                    addAllocationPolicy(xapolicy);
                } else {
                    xapolicy = new XAllocationPolicy(subNode, this, false);
                    oldAP = getAllocationPolicyByType( xapolicy.getType() );
                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                        if (oldAP != null) {
                            Debug.out(5L, "XSSAll", " Update AllocationPolicy");
                            oldAP.updateXNode(subNode);
                        }
                    } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                        if (oldAP != null) {
                            Debug.out(5L, "XSSAll", " Delete Policy");
                            removeAllocationPolicy(oldAP);
                        }
                    }
                }
            } else if (type.equals("SnapshotPolicy")) {
                // An add replaces any existing snapshot policy outright, an update is ignored when
                // none exists, and a delete just clears the field.
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XSSAll", " Add SnapshotPolicy");
                    this.xssp = new XSnapshotPolicy(subNode, this);
                } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    Debug.out(5L, "XSSAll", " Update SnapshotPolicy");
                    if (this.xssp != null) {
                        this.xssp.updateXNode(subNode);
                    }
                } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    Debug.out(5L, "XSSAll", " Delete SnapshotAllocation");
                    this.xssp = null;
                }
            }
        }
    }

    protected void populateAttributes(Node node) {
        setHasMirror( getNamedAttributeBoolean(node, "hasMirror") );
        setAllocPercentage( getNamedAttributeInt(node, "allocPercentage") );
    }

    /**
     * Full-load path: children other than AllocationPolicy and SnapshotPolicy, such as text nodes,
     * are skipped, and a later SnapshotPolicy element replaces an earlier one.
     */
    protected void traverseChildren(Node node) {
        XAllocationPolicy xapolicy = null;

        NodeList nodeList = node.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node subNode = nodeList.item(i);
            String nodeName = subNode.getNodeName();

            if (nodeName.equals("AllocationPolicy")) {
                xapolicy = new XAllocationPolicy(subNode, this);
                addAllocationPolicy(xapolicy);
            } else if (nodeName.equals("SnapshotPolicy")) {
                this.xssp = new XSnapshotPolicy(subNode, this);
            }
        }
    }

    /**
     * Any Writer failure is rethrown as an unchecked RuntimeException, so callers need not declare
     * IOException.
     */
    protected void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<SnapshotAllocation");
                writeAttribute(w, "hasMirror", hasMirror);
                // The extra 20 is the same value setDefaults assigns.
                writeAttribute(w, "allocPercentage", allocPercentage, 20);
            w.write(">\n");

            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</SnapshotAllocation>\n");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Allocation policies are written first, in list order, followed by the snapshot policy if one
     * is set.
     */
    protected void writeChildren(Writer w, int indent) {
        for (int i = 0; i < xapList.size(); i++) {
            ((XAllocationPolicy) xapList.elementAt(i)).write(w, indent);
        }
        if( xssp != null ) {
            xssp.write(w, indent);
        }
    }

    public final void setHasMirror(boolean hasMirror) {
        this.hasMirror = hasMirror;
    }
 
    /**
     * True only when the flag is set and a type 2 policy is listed; for example, hasMirror true
     * with only a type 1 policy returns false.
     */
    public boolean getHasMirror() {
        return hasMirror && hasMirrorAllocationPolicy();
    }

    public boolean hasMirrorAllocationPolicy() {
        return getMirrorAllocationPolicy() != null;
    }
 
    public final void setAllocPercentage(int percentage) {
        this.allocPercentage = percentage;
    }
 
    public int getAllocPercentage() {
        return allocPercentage;
    }

    /**
     * Also passes the policy to addRemovedNode, the counterpart of the addAddedNode call in
     * addAllocationPolicy.
     */
    public final void removeAllocationPolicy(XAllocationPolicy xap) {
        xapList.remove(xap);
        addRemovedNode(xap);
    }

    public final Enumeration enumAllocationPolicy() {
        return xapList.elements();
    }

    // Allocation policy type 2 is the mirror
    public final boolean isMirror(int type) {
        return ( type == 2 );
    }

    public final XAllocationPolicy getAllocationPolicyByType(int type) {
        // With hasMirror false, a type 2 lookup returns null even if a mirror policy is still in
        // the list, so clearing the flag hides the mirror from getMirrorAllocationPolicy and
        // getHasMirror.
        if( isMirror(type) && !hasMirror ) return null;
		Enumeration enumeration = enumAllocationPolicy();
		for (; enumeration.hasMoreElements();) {
            XAllocationPolicy xap = (XAllocationPolicy) enumeration.nextElement();
            if( xap.getType() == type) {
                return xap;
            }
        }
        return null;
    }

    public final void addAllocationPolicy(XAllocationPolicy xap) {
        // Both guards return without error, so a caller cannot tell whether the policy was added;
        // a duplicate type keeps the existing entry.
        if( isMirror(xap.getType()) && !hasMirror ) return; 
        if( getAllocationPolicyByType(xap.getType()) != null ) return; 

        // Reparents the policy before listing it, then reports the addition through addAddedNode.
        xap.parent = this;
        xapList.addElement(xap);
        addAddedNode(this, xap);
    }

   	public final XSnapshotPolicy getSnapshotPolicy() {
        return xssp;
    }

   	/**
   	 * Sets the parent only for a non-null policy; passing null clears the snapshot policy.
   	 */
   	public final void setSnapshotPolicy(XSnapshotPolicy xssp) {
        if( xssp != null ) {
            xssp.parent = this;
        }
        this.xssp = xssp;
    }

    public final XAllocationPolicy getPrimaryAllocationPolicy() {
        return getAllocationPolicyByType(1);
    }

    public final XAllocationPolicy getMirrorAllocationPolicy() {
        return getAllocationPolicyByType(2);
    }
}
