/*
 * Keeps the list of snapshot groups and pairs it with an XIDManager that records which group IDs
 * are in use and which ID comes next. Groups are loaded from a DOM Node or from an XMLNode change
 * message, in which each group's command adds it, or updates or deletes the group found by its ID.
 * The list is written back as a SnapshotGroupList element that carries nextGroupID. addGroup draws
 * a new ID from the manager, while the load paths and addGroupWithoutIncrementID keep the group's
 * own ID. Lookups search by ID or by name ignoring case, and can filter by type and by private
 * flag.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XSnapshotGroupList extends XNode implements IIDList {

    public static final int MIN_GROUPID = 1;
    protected Vector xsgList;
    /**
     * Created in setDefaults with this list as its owner; nextGroupID and the min and max group
     * IDs are read from it rather than from fields here.
     */
    protected XIDManager idManager;

    protected XSnapshotGroupList() {
        super();
    }

    protected XSnapshotGroupList(Node node, XNode parent) {
        super(node, parent);
    }

    protected XSnapshotGroupList(XMLNode node, XNode parent) {
        super(node, parent);
    }

    /**
     * Creates the empty list and the ID manager that the other methods rely on.
     */
    protected void setDefaults() {
        xsgList = new Vector();
        idManager = new XIDManager(this);
    }

    /**
     * Only nextGroupID is read, and it is handed to the ID manager instead of being stored here.
     */
    protected void populateAttributes(XMLNode node) {
        for (int i = 0; i < node.attr.length; i++) {
           String attrName = new String(node.attr[i].name);
           byte[] attrValue = node.attr[i].value;
           if( attrName.equalsIgnoreCase("nextGroupID") ) {
               setNextGroupID( getAttributeInt(attrValue) );
           }
        }
    }

    /**
     * On add, the group keeps the ID carried in the message and is registered with addID(id,
     * false), whereas addGroup draws a fresh ID and passes true. On update and delete, a group
     * built with false is used only to read the ID, and nothing happens if no group has that ID.
     * An IDManager sub-node passes its attributes straight to the manager.
     */
    protected void traverseChildren(XMLNode node) {
        XSnapshotGroup xsg = null;
        XSnapshotGroup oldSG;

        for (int i = 0; i < node.subNode.length; i++) {
            XMLNode subNode = node.subNode[i];

            String type = new String(subNode.objType);
            if (type.equals("SnapshotGroup")) {
                if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
                    Debug.out(5L, "SANXMLNode", " Add SnapshotGroup");
                    xsg = new XSnapshotGroup(subNode, this);
                    // The ID is not compared with existing groups here, so lookups by ID return
                    // the first listed group that has it.
                    xsgList.addElement(xsg);
                    idManager.addID(xsg.getID(), false);
                } else {
                    xsg = new XSnapshotGroup(subNode, this, false);
                    oldSG = getSnapshotGroup( xsg.getID() );
                    if (oldSG != null) {
                        if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
                            Debug.out(5L, "SANXMLNode", " Update SnapshotGroup");
                            oldSG.updateXNode(subNode);
                        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
                            Debug.out(5L, "SANXMLNode", " Delete SnapshotGroup");
                            removeGroup(oldSG);
                        }
                    }
                }
            } else if (type.equals("IDManager")) {
                idManager.populateAttributes(subNode);
            }
        }
    }
    
    /**
     * The DOM path also passes nextGroupID straight to the manager.
     */
    protected void populateAttributes(Node node) {
        setNextGroupID( getNamedAttributeInt(node, "nextGroupID") );
    }

    protected void traverseChildren(Node node) {
        XSnapshotGroup xsg = null;

        // Starts from a fresh Vector, so a DOM load replaces any groups already listed in this
        // object.
        xsgList = new Vector();

        NodeList nodeList = node.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node subNode = nodeList.item(i);
            String nodeName = subNode.getNodeName();

            if (nodeName.equals( "SnapshotGroup")) {
                xsg = new XSnapshotGroup(subNode, this);
                xsgList.addElement(xsg);
                idManager.addID(xsg.getID(), false);
            }
        }
    }

    /**
     * nextGroupID is taken from the manager at write time, not from a stored field; Writer
     * failures are rethrown unchecked.
     */
    protected void write(Writer w, int indent) {
        try {
            writeIndent(w, indent);
            w.write("<SnapshotGroupList");
            w.write(" nextGroupID=\"" + idManager.getNextID() + "\"");
            writeBaseAttributes(w);
            w.write(">\n");

            writeChildren(w, indent + 1);

            writeIndent(w, indent);
            w.write("</SnapshotGroupList>\n");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected void writeChildren(Writer w, int indent) {
        for (int i = 0; i < xsgList.size(); i++) {
            ((XSnapshotGroup) xsgList.elementAt(i)).write(w, indent);
        }
    }

    /**
     * Enumerates over SnapshotGroups.
     * @see getSnapshotGroups
     */
    public final Enumeration enumSnapshotGroups() {
        return enumSnapshotGroups(false);
    }

    public final Enumeration enumSnapshotGroups(boolean publicOnly) {
        return getSnapshotGroups(publicOnly).elements();
    }

    /**
     * Get a Vector of all SnapshotGroups
     * @return Vector will contain zero or more XSnapshotGroup objects.
     */
    public final Vector getSnapshotGroups() {
        return getSnapshotGroups(false);
    }

    /**
     * With publicOnly false this returns the internal Vector itself, so a caller's changes to it
     * change this list. With true it builds a new Vector of the groups whose isPrivateGroup() is
     * false.
     */
    public final Vector getSnapshotGroups(boolean publicOnly) {
        if( !publicOnly ) {
            return xsgList;
        }
    
        Vector gList = new Vector();
        for(int i=0;i<xsgList.size();i++) {
            XSnapshotGroup xsg = (XSnapshotGroup) xsgList.elementAt(i);
            if(!xsg.isPrivateGroup()) {
                gList.add(xsg);
            }
        }
        return gList;
    }
    
    /**
     * Returns an XSnapshotGroup instance using the specified ID.
     * @return XSnapshotGroup or null if a group is not found for the ID.
     */
    public final XSnapshotGroup getSnapshotGroup(int id) {
        // Linear scan that returns the first group with a matching ID; getGroup(int) does the same
        // search.
        for (int i = 0; i < xsgList.size(); i++) {
            XSnapshotGroup xsg = (XSnapshotGroup) xsgList.elementAt(i);
            if (xsg.getID() == id) {
                return xsg;
            }
        }
        return null;
    }

    public final int getSnapshotGroupCount() {
        return getSnapshotGroupCount(false);
    }

    /**
     * The public count builds the filtered Vector, which takes one pass over the list.
     */
    public final int getSnapshotGroupCount(boolean publicOnly) {
        return getSnapshotGroups(publicOnly).size();
    }

    public final int getNextGroupID() {
        return idManager.getNextID();
    }

    public final int getMinGroupID() {
        return idManager.getMinID();
    }

    public final int getMaxGroupID() {
        return idManager.getMaxID();
    }

    /**
     * This is called when loading an existing configuration.
     * @see getNextGroupID
     */
    public final void setNextGroupID(int i) {
        idManager.setNextID(i);
    }

    /**
     * Add an XSnapshotGroup.  An ID for the group will be assigned automatically.
     * Pass by reference.
     */
    public final void addGroup(XSnapshotGroup xsg) {
        // The group takes the manager's next ID, which is then registered with true. The group is
        // reparented and reported with addAddedNode, which removeGroup pairs with addRemovedNode.
        xsg.setID( idManager.getNextID() );
        idManager.addID(xsg.getID(), true);
        xsg.parent = this;
        xsgList.addElement(xsg);
        addAddedNode(this, xsg);
    }

    /**
     * Remove an XSnapshotGroup instance from the list.
     */
    public final void removeGroup(XSnapshotGroup xsg) {
        // removeElement drops the first element equal to the group; the removal is recorded before
        // the ID is released in the manager.
        xsgList.removeElement(xsg);
        addRemovedNode(xsg);
        idManager.removeID(xsg.getID());
    }

	/**
	 * The match ignores case, so "Daily" and "daily" count as the same name.
	 */
	public boolean doesGroupNameExist(String name) {
		XSnapshotGroup xsg = null;
		Enumeration enumeration = xsgList.elements();

		while (enumeration.hasMoreElements()) {
			xsg = (XSnapshotGroup) enumeration.nextElement();
			if (xsg.getName().equalsIgnoreCase(name))
				return true;
		}

		return false;
	}
    
    public int compareTo(XSnapshotGroupList l) {
		return 0;
    }

    /**
     * Returns the first group whose name matches ignoring case, or null.
     */
    public XSnapshotGroup getGroup(String name) {
		XSnapshotGroup xsg = null;
		Enumeration enumeration = xsgList.elements();

		while (enumeration.hasMoreElements()) {
			xsg = (XSnapshotGroup) enumeration.nextElement();
			if (xsg.getName().equalsIgnoreCase(name))
				return xsg;
		}

		return null;
	}
	
    public XSnapshotGroup getGroup(int groupID) {
		XSnapshotGroup xsg = null;
		Enumeration enumeration = xsgList.elements();

		while (enumeration.hasMoreElements()) {
			xsg = (XSnapshotGroup) enumeration.nextElement();
			if (xsg.getID() == groupID)
				return xsg;
		}

		return null;
	}
    
    /**
     * Clears only the list, without calling addRemovedNode or the ID manager as removeGroup does.
     */
    public void removeAllSnapshotGroups() {
    
        xsgList.removeAllElements();
    }
    
    /**
     * Returns null rather than an empty array when there are no groups; otherwise it returns the
     * IDs in ascending order, so IDs 7, 3 and 5 give [3, 5, 7].
     */
    public int [] getSortedIDList() {
    
        if( xsgList == null || xsgList.size() == 0 ) return null;
        
        int [] IDs = new int[xsgList.size()];
        for(int i=0;i<xsgList.size();i++) {
            XSnapshotGroup xsg = (XSnapshotGroup) xsgList.elementAt(i);
            IDs[i] = xsg.getID();
        }
        Arrays.sort(IDs);
        return IDs;
    }
    
    /**
     * Passes the other list's minimum and maximum group IDs to this list's manager, which performs
     * the overlap test.
     */
    public boolean isIDRangeOverlapped( XSnapshotGroupList l ) {    
        return idManager.isIDRangeOverlapped( l.getMinGroupID(), l.getMaxGroupID() );
    }
    
    /**
     * Keeps the group's existing ID and registers it with false; unlike addGroup, it neither sets
     * the parent nor calls addAddedNode.
     */
    public final void addGroupWithoutIncrementID(XSnapshotGroup xsg) {
        xsgList.addElement(xsg);
        idManager.addID(xsg.getID(), false);
    }

    /**
     * Enumerates over SnapshotGroups.
     * @see getSnapshotGroups
     */
    public final Enumeration enumSnapshotGroups(String groupType) {
        return getSnapshotGroups(groupType).elements();
    }

    public final Enumeration enumSnapshotGroups(String groupType, boolean publicOnly) {
        return getSnapshotGroups(groupType, publicOnly).elements();
    }

    public final Vector getSnapshotGroups(String groupType) {
        return getSnapshotGroups(groupType, false);
    }

    /**
     * Always builds a new Vector. getType() must match groupType exactly, with case counted, and
     * private groups are skipped only when publicOnly is true.
     */
    public final Vector getSnapshotGroups(String groupType, boolean publicOnly) {
    
        Vector gList = new Vector();
        for(int i=0;i<xsgList.size();i++) {
            XSnapshotGroup xsg = (XSnapshotGroup) xsgList.elementAt(i);
            if(publicOnly && xsg.isPrivateGroup()) {
                continue;
            }
            if(xsg.getType().equals(groupType)) {
                gList.add(xsg);
            }
        }
        return gList;
    }

    /**
     * Boxes each ID as an Integer in list order, unsorted and with duplicates kept; a null list
     * gives an empty Vector, unlike getSortedIDList, which returns null.
     */
    public Vector getIDList() {

        Vector idList = new Vector();
        if( xsgList != null ) {
            for (int i = 0; i < xsgList.size(); i++) {
                XSnapshotGroup xsg = (XSnapshotGroup) xsgList.elementAt(i);
                idList.add(new Integer(xsg.getID()));
            }
        }
        return idList;
    }
}
