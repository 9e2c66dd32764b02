/*
 * Holds the Windows groups in two structures kept in step: a Vector in insertion order, used for
 * writing and enumeration, and a Hashtable keyed by groupID, used for lookups. Each path that adds
 * or removes a group changes both structures together. The list is loaded from a DOM element or
 * changed by an XMLNode delta whose commands add, update or delete single groups. nextGroupID is
 * read, stored and written back but never advanced here.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NWindowsGroupList extends NNode {
    int nextGroupID;
       Vector nwgList;
       Hashtable groupHT;

       public NWindowsGroupList() {
       }

       public NWindowsGroupList(Node n, NNode parent) {
	super(n, parent);
    }

       public NWindowsGroupList(XMLNode n, NNode parent) {
	super(n, parent);
    }

    protected void setDefaults() {
	// Starts with room for 100 groups and grows by 100 at a time.
	nwgList = new Vector(100, 100);
	groupHT = new Hashtable();
    }


    protected void populateAttributes(XMLNode port) {
	int     i;
	String  aName;
	byte[]  aValue;

	for (i = 0; i < port.attr.length; i++) {
	    aName = new String(port.attr[i].name);
	    aValue = port.attr[i].value;

	    if (aName.equalsIgnoreCase("nextGroupID"))
		setNextGroupID(getAttributeInt(aValue));
      }
    }

    protected void traverseChildren(XMLNode n) {


	for (int i = 0; i < n.subNode.length; i++) {

	    XMLNode subNode = n.subNode[i];
	    String type = new String(subNode.objType);

	    if (type.equals("WindowsGroup")) {

		// If an ADD repeats an existing groupID, the Vector keeps both groups while the Hashtable
		// maps the ID only to the newer one.
		if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "NASUserXMLNode", " Add WindowsGroup");
		    NWindowsGroup nwg = new NWindowsGroup(subNode, this);
		    nwgList.addElement(nwg);
		    groupHT.put(new Integer(nwg.getGroupID()), nwg);
		} else {
		    // The temporary group is built without children, only to read the groupID key. The
		    // change is then applied to the stored group found by that ID.
		    NWindowsGroup newWG = new NWindowsGroup(subNode, this, false);
		    NWindowsGroup oldWG = getWinGroupByXmlID(newWG.getGroupID());
		    if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
			// An UPDATE or DELETE for an ID that is not stored is ignored.
			if (oldWG != null) {
			    Debug.out(5L, "NASUserXMLNode", " Update WindowsGroup");
			    oldWG.updateNNode(subNode);
			}
		    } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
			if (oldWG != null) {
			    Debug.out(5L, "NASUserXMLNode", " Delete WindowsGroup");
			    groupHT.remove(new Integer(oldWG.getGroupID()));
			    nwgList.removeElement(oldWG);
			}
		    }
		}
	    }
	}
    }


    protected void populateAttributes(Node n) {
        setNextGroupID(getNamedAttributeInt(n, "nextGroupID"));
    }

    protected void traverseChildren(Node n) {

        NWindowsGroup  nwg = null;
        Node     source = null;
        String   nName = null;
        NodeList sList = n.getChildNodes();

        for (int i = 0; i < sList.getLength(); i++) {
           source = sList.item(i);
           nName = source.getNodeName();

           if (nName.equals("WindowsGroup")) {
              nwg = new NWindowsGroup(source, this);
              nwgList.addElement(nwg);
              groupHT.put(new Integer(nwg.getGroupID()), nwg);
           }
        }
    }

    /**
     * Keeps the Vector and the Hashtable in step, exactly as an ADD does.
     */
    public void addWindowsGroup(NWindowsGroup nwg) {
	nwgList.addElement(nwg);
	groupHT.put(new Integer(nwg.getGroupID()), nwg);
    }

	protected void write(Writer w, int indentLevel)  {

	try {
	    writeIndent(w, indentLevel);
	    w.write("<WindowsGroupList");
	    w.write(" nextGroupID=\"" + nextGroupID + "\"");
	    w.write(">\n");

	    writeChildren(w, indentLevel + 1);

	    writeIndent(w, indentLevel);
	    w.write("</WindowsGroupList>\n");

	} catch (Exception e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    /**
     * Groups are written in Vector order, which is the order they were added.
     */
    protected void writeChildren(Writer w, int level) {

	for (int i = 0; i < nwgList.size(); i++)
	    ((NWindowsGroup)nwgList.elementAt(i)).write(w, level);
    }

    /***********************************************************
    *******   General getter and setter functions          *****
    ***********************************************************/
    public final void setNextGroupID(int id) {nextGroupID = id;}
    public final int  getNextGroupID() {return nextGroupID;}

    public final int  getWindowsGroupsCount() {return nwgList.size();}
    public final Enumeration enumerateWindowsGroups() {return nwgList.elements();}
    public final int getGroupCount() { return nwgList.size(); }

    /**
     * Indexes the insertion-ordered Vector, so an index outside 0 to getGroupCount() minus 1
     * throws.
     */
    public final NWindowsGroup getNWindowsGroupByIndex(int i) { return (NWindowsGroup)nwgList.get(i); }

    public final NWindowsGroup getWinGroupByXmlID(int id) {
	    return (NWindowsGroup)groupHT.get(new Integer(id));
    }

}
