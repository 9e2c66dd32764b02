/*
 * Represents one Windows group: its numeric groupID, system GID, Unix and Windows names, comment,
 * Windows GID and GUID, and an optional member list. The group is filled either from a DOM element
 * or from an XMLNode delta, where groupID arrives as a key entry and the other fields as
 * attributes. write emits a WindowsGroup element with the member list nested inside it. The
 * INASClient methods expose groupID and the Windows name.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NWindowsGroup extends NNode implements INASClient {
    int groupID;
    int systemGID;
    String unixGroupName, windowsName, comment;
    String windowsGID, windowsGUID;


    NWindowsGroupMemberList nwgml;

    public NWindowsGroup() {
	super();
    }

    public NWindowsGroup(Node n, NNode parent) {
	super(n, parent);
    }

    public NWindowsGroup(XMLNode n, NNode parent) {
	super(n, parent);
    }

    /**
     * NWindowsGroupList uses this with populateChildren false to build a temporary group that only
     * supplies the groupID of an UPDATE or DELETE.
     */
    public NWindowsGroup(XMLNode n, NNode parent, boolean populateChildren) {
	super(n, parent, populateChildren);
    }


    /**
     * Adds nothing of its own, so nwgml stays null until a member list is supplied.
     */
    public void setDefaults() {
	super.setDefaults();
    }


    /**
     * groupID comes only from the key entries, and every other field comes only from the
     * attributes. Names match case-insensitively, and entries that do not match are ignored.
     */
    public void populateAttributes(XMLNode winserver) {
	int     i;
	String  kName;
	byte[]  kValue;
	String  aName;
	byte[]  aValue;

	for (i = 0; i < winserver.key.length; i++) {
	    kName = new String(winserver.key[i].name);
	    kValue = winserver.key[i].value;

	    if (kName.equalsIgnoreCase("groupID"))
		setGroupID(getAttributeInt(kValue));
	}

	for (i = 0; i < winserver.attr.length; i++) {
	    aName = new String(winserver.attr[i].name);
	    aValue = winserver.attr[i].value;

	    if (aName.equalsIgnoreCase("systemGID"))
		setSystemGID(getAttributeInt(aValue));

	    else if (aName.equalsIgnoreCase("unixGroupName"))
		setLinuxName(getAttributeString(aValue));

	    else if (aName.equalsIgnoreCase("windowsName"))
		setWindowsName(getAttributeString(aValue));

	    else if (aName.equalsIgnoreCase("comment"))
		setComment(getAttributeString(aValue));

	    else if (aName.equalsIgnoreCase("windowsGID"))
		setWindowsGID(getAttributeString(aValue));

	    else if (aName.equalsIgnoreCase("windowsGUID"))
		setWindowsGUID(getAttributeString(aValue));
	}
    }


    /**
     * UPDATE needs an existing member list. ADD replaces the list, and DELETE clears it to null.
     */
    public void traverseChildren(XMLNode node) {


	for (int i = 0; i < node.subNode.length; i++) {
	    XMLNode subNode = node.subNode[i];
	    String type = new String(subNode.objType);
	    if (type.equals("WindowsGroupMemberList")) {
		if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "NASUserXMLNode", " Add WindowsGroupMemberList");
		    nwgml = new NWindowsGroupMemberList(subNode, this);
		} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
		    Debug.out(5L, "NASUserXMLNode", " Update WindowsGroupMemberList");
		    nwgml.updateNNode(subNode);
		} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
		    Debug.out(5L, "NASUserXMLNode", " Delete WindowsGroupMemberList");
		    nwgml = null;
		}
	    }
	}
    }


    /**
     * In the DOM form, groupID is read as an ordinary attribute, not as a key.
     */
    public void populateAttributes(Node n) {
	setGroupID(getNamedAttributeInt(n, "groupID"));
	setSystemGID(getNamedAttributeInt(n, "systemGID"));
	setLinuxName(getNamedAttributeString(n, "unixGroupName"));
	setWindowsName(getNamedAttributeString(n, "windowsName"));
	setComment(getNamedAttributeString(n, "comment"));
	setWindowsGID(getNamedAttributeString(n, "windowsGID"));
	setWindowsGUID(getNamedAttributeString(n, "windowsGUID"));

    }


    /**
     * If the element appears twice, the last WindowsGroupMemberList replaces any earlier one.
     */
    public void traverseChildren(Node node) {
	Node     subNode = null;
	String   nodeName = null;
	NodeList nodeList = node.getChildNodes();

	for (int i = 0; i < nodeList.getLength(); i++) {
	   subNode = nodeList.item(i);
	   nodeName = subNode.getNodeName();
	   if (nodeName.equals("WindowsGroupMemberList"))
	      nwgml = new NWindowsGroupMemberList(subNode, this);
	}
    }

    /**
     * unixGroupName, windowsName and comment are always written, empty when null. windowsGID and
     * windowsGUID are left out entirely when null. Exceptions are passed on to the caller as an unchecked exception.
     */
    public void write(Writer w, int indentLevel) {

	try {
	    writeIndent(w, indentLevel);
	    w.write("<WindowsGroup");
	    w.write(" groupID=\"" + groupID + "\"");
	    w.write(" systemGID=\"" + systemGID + "\"");

	    w.write(" unixGroupName=\"" + (unixGroupName != null ? XmlUtil.eliminateStrSingleQuote(unixGroupName) : "") + "\"");
	    w.write(" windowsName=\"" +  (windowsName != null ? XmlUtil.eliminateStrSingleQuote(windowsName) : "") + "\"");
	    w.write(" comment=\"" + (comment != null ? XmlUtil.eliminateStrSingleQuote(comment) : "") + "\"");

	    // omit these attributes when they are null
	    if (windowsGID != null)
		w.write(" windowsGID=\"" + XmlUtil.eliminateStrSingleQuote(windowsGID) + "\"");

	    if (windowsGUID != null)
		w.write(" windowsGUID=\"" + XmlUtil.eliminateStrSingleQuote(windowsGUID) + "\"");
	    w.write(">\n");

	    writeChildren(w, indentLevel + 1);

	    writeIndent(w, indentLevel);
	    w.write("</WindowsGroup>\n");

	} catch (Exception e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    /**
     * Writes nothing without a member list. nwgml is null until a child element or setMemberList
     * supplies one, and again after DELETE.
     */
    public void writeChildren(Writer w, int level) {
	if (nwgml != null)
	    nwgml.write(w, level);
    }


    /***********************************************************
    *******   General getter and setter functions          *****
    ***********************************************************/
    public final void setGroupID(int ID) {groupID = ID;}
    public final int  getGroupID() {return groupID;}
    /**
     * Gives groupID as the client ID, so groups and users can be handled through INASClient.
     */
    public final int  getClientXmlID() {return getGroupID();}

    public final void setSystemGID(int ID) {systemGID = ID;}
    public final int  getSystemGID() {return systemGID;}

    public final void setLinuxName(String name) {unixGroupName = name;}
    public final String getLinuxName() {return unixGroupName;}

    public final void setWindowsName(String name) {windowsName = name;}
    public final String getWindowsName() {return windowsName;}
    public final String getClientDisplayName() { return getWindowsName(); }

    public final void setComment(String c) {comment = c;}
    public final String getComment() {return comment;}

    public final void setWindowsGID(String wgid) {windowsGID = wgid;}
    /**
     * Returns an empty string in place of null. A caller therefore cannot tell an unset GID from
     * an empty one, although write leaves an unset GID out.
     */
    public final String getWindowsGID() {return (windowsGID!=null? windowsGID : "");}

    public final NWindowsGroupMemberList getMemberList() {return nwgml;}
    public final void setMemberList(NWindowsGroupMemberList nwgml) {this.nwgml = nwgml;}

    public final void setWindowsGUID(String wguid) {windowsGUID = wguid;}
    /**
     * Returns an empty string when the GUID is unset, in the same way as getWindowsGID.
     */
    public final String getWindowsGUID() {return (windowsGUID != null? windowsGUID : "");}


}
