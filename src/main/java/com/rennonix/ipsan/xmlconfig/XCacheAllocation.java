/*
 * Holds one cache allocation in the configuration tree: a hasMirror flag, an allocation
 * percentage, at most one allocation policy per type and an optional cache property. It is filled
 * either from a DOM Node, which only adds children, or from an RPC XMLNode whose sub-nodes carry
 * add, update or delete commands applied to the current children. Policies go through
 * addAllocationPolicy, which keeps types unique and refuses a mirror policy (type 2) while
 * hasMirror is false, so hasMirror must be set before a mirror policy arrives. write emits the
 * element, then the policies in list order, then the cache property.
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
 * XCacheAllocation
 * 
 * 
 */
public class XCacheAllocation extends XNode {
    /**
     * Gates the mirror policy: while false, type-2 policies are neither added nor found by lookup.
     */
    protected boolean hasMirror;
    protected int allocPercentage;
    protected XCacheProperty xcp;
    /**
     * Allocation policies, at most one per type; it is only assigned in setDefaults, so it stays
     * null until that runs.
     */
    protected Vector xapList;

    /** constructor **/
    public XCacheAllocation() {
        super();
    }

    public XCacheAllocation(Node xmln, XNode p) {
        super(xmln, p);
    }

    public XCacheAllocation(XMLNode xmln, XNode p) {
        super(xmln, p);
    }

    protected XCacheAllocation(XMLNode xmln, XNode p, boolean added) {
        super(xmln, p, added);
    }

    /** set default values **/
    public void setDefaults() {
        {
            // set attribute default values
            hasMirror = false;
            allocPercentage = 20;

            // set parent/children default values
            xcp = null;
            xapList = new Vector();
        }
    }

    public void populateAttributes(XMLNode xmln) {
        for (int i = 0; i < xmln.attr.length; i++) {
            String attrName = new String(xmln.attr[i].name);
            byte[] attrvalue = xmln.attr[i].value;

            // Names match case-insensitively; unknown attributes are ignored, and absent ones keep
            // their current values.
            if (attrName.equalsIgnoreCase("hasMirror")) {
                setHasMirror(getAttributeBoolean(attrvalue));
            } else if (attrName.equalsIgnoreCase("allocPercentage")) {
                setAllocPercentage(getAttributeInt(attrvalue));
            }
        }

    }

    protected void traverseChildren(XMLNode xmln) {
        XAllocationPolicy xapolicy;
        XAllocationPolicy oldAP, newAP;

        for (int i = 0; i < xmln.subNode.length; i++) {
            XMLNode subNode = xmln.subNode[i];
            String type = new String(subNode.objType);
            if (type.equals("AllocationPolicy")) {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {

                    Debug.out(5L, "XCAllo", " Add AllocationPolicy");

                    xapolicy = new XAllocationPolicy(subNode, this);
                    addAllocationPolicy(xapolicy);

                } else {
                    // For update and delete, the sub-node is parsed with added=false only to learn
                    // its type, which then locates the existing policy; a command for a type with
                    // no existing policy is ignored.
                    newAP = new XAllocationPolicy(subNode, this, false);
                    oldAP = getAllocationPolicyByType(newAP.getType());

                    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                        if (oldAP != null) {
                            Debug.out(5L, "XCAllo", " Update AllocationPolicy");
                            oldAP.updateXNode(subNode);
                        }

                    } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                        if (oldAP != null) {
                            Debug.out(5L, "XCAllo", " Delete Policy");
                            removeAllocationPolicy(oldAP);
                        }
                    }
                }
            } else if (type.equals("CacheProperty")) {
                // An add replaces any existing cache property outright; an update changes the
                // existing one in place and is ignored when there is none.
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "XCAllo", " Add CacheProperty");
                    xcp = new XCacheProperty(subNode, this);
                } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                    if (xcp != null) {
                        Debug.out(5L, "XCAllo", " Update CacheProperty");
                        xcp.updateXNode(subNode);
                    }
                } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                    // A delete only drops the reference to the cache property.
                    Debug.out(5L, "XCAllo", " Delete CacheAllocation");
                    xcp = null;
                }
            }
        }
    }

    public void populateAttributes(Node xmln) {
        setHasMirror(getNamedAttributeBoolean(xmln, "hasMirror"));
        setAllocPercentage(getNamedAttributeInt(xmln, "allocPercentage"));

    }

    protected void traverseChildren(Node xmln) {

        NodeList nodes = xmln.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            String nodename = item.getNodeName();

            // Children with other names, including DOM text nodes named "#text", are skipped.
            if (nodename.equals("AllocationPolicy")) {
                XAllocationPolicy xapolicy = new XAllocationPolicy(item, this);
                addAllocationPolicy(xapolicy);
            } else if (nodename.equals("CacheProperty")) {
                xcp = new XCacheProperty(item, this);
            }
        }
    }

    protected void write(Writer w, int level) {
        try {

            writeIndent(w, level);
            w.write("<CacheAllocation");
            writeAttribute(w, "hasMirror", hasMirror);
            // The 20 passed here matches the allocPercentage default from setDefaults.
            writeAttribute(w, "allocPercentage", allocPercentage, 20);
            w.write(">\n");
            writeChildren(w, level + 1);
            writeIndent(w, level);
            w.write("</CacheAllocation>\n");

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int level) {
        int i;
        // Policies are written in insertion order, and the cache property, if any, comes after
        // them.
        for (i = 0; i < xapList.size(); i++)
            (((XAllocationPolicy) xapList.elementAt(i))).write(w, level);
        if (xcp != null)
            xcp.write(w, level);
    }

    // public getters & setters

    public final void setHasMirror(boolean b) {
        hasMirror = b;
    }

    public boolean getHasMirror() {
        // True only when the flag is set and a type-2 policy exists; for example, hasMirror true
        // with only a type-1 policy gives false.
        return (hasMirror && hasMirrorAllocationPolicy());
    }

    public boolean hasMirrorAllocationPolicy() {
        return (getMirrorAllocationPolicy() != null);
    }

    public final void setAllocPercentage(int i) {
        allocPercentage = i;
    }

    public int getAllocPercentage() {
        return allocPercentage;
    }

    public final void removeAllocationPolicy(XAllocationPolicy xap) {
        // After the policy leaves the list, addRemovedNode records its removal.
        xapList.remove(xap);
        addRemovedNode(xap);
    }

    public final Enumeration enumAllocationPolicy() {
        return xapList.elements();
    }

    // type 2 is the mirror allocation policy
    public final boolean isMirror(int type) {
        return (type == 2);
    }

    public final XAllocationPolicy getAllocationPolicyByType(int type) {
        // With hasMirror false, a type-2 lookup returns null even if such a policy is still in the
        // list, for example after the flag has been cleared.
        if (isMirror(type) && !hasMirror)
            return null;

        // A linear scan where the first policy whose type matches wins; addAllocationPolicy keeps
        // types unique, so at most one can match.
        Enumeration xapEnum = enumAllocationPolicy();
        XAllocationPolicy xap;
        while (xapEnum.hasMoreElements()) {
            xap = (XAllocationPolicy) xapEnum.nextElement();
            if (xap.getType() == type)
                return xap;
        }

        return null; // could not be found
    }

    public final void addAllocationPolicy(XAllocationPolicy xap) {
        // Both checks return silently, so a rejected policy is not added, not reparented and not
        // recorded; a second policy of a type already present is dropped, not merged.
        if (isMirror(xap.getType()) && !hasMirror)
            return;
        if (getAllocationPolicyByType(xap.getType()) != null)
            return;
        // The parent is set before the policy is listed and recorded through addAddedNode.
        xap.parent = this;
        xapList.addElement(xap);
        addAddedNode(this, xap);
    }

    public final XCacheProperty getCacheProperty() {
        return xcp;
    }

    public final void setCacheProperty(XCacheProperty xcp) {
        // Unlike the parse paths, this reparents the given property to this allocation; null
        // clears it.
        if (xcp != null)
            xcp.parent = this;
        this.xcp = xcp;
    }

    public final XAllocationPolicy getPrimaryAllocationPolicy() {
        return getAllocationPolicyByType(1);
    }

    public final XAllocationPolicy getMirrorAllocationPolicy() {
        return getAllocationPolicyByType(2);
    }
}
