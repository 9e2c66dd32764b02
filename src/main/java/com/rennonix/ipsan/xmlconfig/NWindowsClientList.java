/*
 * Holds one Windows client configuration node: sync settings, a server ID and domain name, plus an
 * optional user list and group list. The DOM overloads of populateAttributes and traverseChildren
 * build the node from an XML element. The XMLNode overloads apply a delta in which each child
 * carries an ADD, UPDATE or DELETE command. write serializes the node and its lists back as nested
 * XML. The user and group lookups go through those lists, and the NAS sync queries go through a
 * DNASWindowsClientsSync that setDefaults creates and refreshDNode replaces or updates.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.LinkedList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NWindowsClientList extends NNode {
    private int instance;
    int userSyncInterval;
    int syncSN;

    String windowsServerID;
    String windowsDomainName;
    NWindowsUserList nwu;
    NWindowsGroupList nwg;
    private com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync m_dnwcl;

    public NWindowsClientList() {
	super();
    }

    public NWindowsClientList(Node n, NNode parent) {
	super(n, parent);
    }

    public NWindowsClientList(XMLNode n, NNode parent) {
	super(n, parent);
    }

    /**
     * Starts the node with empty user and group lists, so the lookups have a list to call until a
     * DELETE or a setter sets one to null.
     */
    public void setDefaults() {
	instance = 0;

	m_dnwcl = new DNASWindowsClientsSync();

	nwu = new NWindowsUserList();
	nwg = new NWindowsGroupList();
    }

    /**
     * Maps a delta's objType to the node that should receive it: this node or one of its two
     * lists. An unknown type gives null, and so does a list that a DELETE has cleared.
     */
    public NNode getNNodeByKey(XMLNode port) {

	String nodeName = new String(port.objType);

	if (nodeName.equals("WindowsClientList"))
	    return this;
	else if (nodeName.equals("WindowsUserList"))
	    return nwu;
	else if (nodeName.equals("WindowsGroupList"))
	    return nwg;

	return null;
    }


    /**
     * Attribute names match case-insensitively. A name that is not listed is ignored, and an
     * attribute that is absent leaves its field unchanged.
     */
    protected void populateAttributes(XMLNode port) {
	int     i;
	String  aName;
	byte[]  aValue;

	for (i = 0; i < port.attr.length; i++) {
	    aName = new String(port.attr[i].name);
	    aValue = port.attr[i].value;

	    if (aName.equalsIgnoreCase("userSyncInterval"))
		setUserSyncInterval(getAttributeInt(aValue));

	    else if (aName.equalsIgnoreCase("syncSN"))
		setSyncSN(getAttributeInt(aValue));

	    else if (aName.equalsIgnoreCase("windowsServerID"))
		setWindowsServerID(getAttributeString(aValue));

	    else if (aName.equalsIgnoreCase("windowsDomainName"))
		setWindowsDomainName(getAttributeString(aValue));

	}
    }

    /**
     * ADD builds a new list that replaces the old one, and UPDATE needs the list to exist already.
     * Commands other than these three, and child types other than the two lists, are skipped.
     */
    protected void traverseChildren(XMLNode n) {
	for (int i = 0; i < n.subNode.length; i++) {
	    XMLNode  subNode = n.subNode[i];
	    String type = new String(subNode.objType);
	    if (type.equals("WindowsUserList")) {
		if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "NASUserXMLNode", " Add WindowsUserList");
		    nwu = new NWindowsUserList(subNode, this);
		} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
		    Debug.out(5L, "NASUserXMLNode", " Update WindowsUserList");
		    nwu.updateNNode(subNode);
		} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
		    Debug.out(5L, "NASUserXMLNode", " Delete WindowsUserList");
		    nwu = null;
		}
	    } else if (type.equals("WindowsGroupList")) {
		if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
		    Debug.out(5L, "NASUserXMLNode", " Add WindowsGroupList");
		    nwg = new NWindowsGroupList(subNode, this);
		} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
		    Debug.out(5L, "NASUserXMLNode", " Update WindowsGroupList");
		    nwg.updateNNode(subNode);
		} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
		    Debug.out(5L, "NASUserXMLNode", " Delete WindowsGroupList");
		    nwg = null;
		}
	    }
	}
    }

    /**
     * Only these three attributes are read from the DOM element, so windowsServerID keeps its
     * current value.
     */
    protected void populateAttributes(Node n) {
        setUserSyncInterval(getNamedAttributeInt(n, "userSyncInterval"));
        setSyncSN(getNamedAttributeInt(n, "syncSN"));
        setWindowsDomainName(getNamedAttributeString(n, "windowsDomainName"));
    }

    /**
     * When an element appears twice, the later one replaces the earlier one. If a list element is
     * missing, the list set by setDefaults stays in place.
     */
    protected void traverseChildren(Node n) {
        Node     source = null;
        String   nName = null;
        NodeList sList = n.getChildNodes();

        for (int i = 0; i < sList.getLength(); i++) {
           source = sList.item(i);
           nName = source.getNodeName();
           if (nName.equals("WindowsUserList"))
              nwu = new NWindowsUserList(source, this);
           else if (nName.equals("WindowsGroupList"))
              nwg = new NWindowsGroupList(source, this);
        }
    }

    @Override
    public void write(Writer w, int indentLevel)  {

	// Null strings are written as empty values, and only windowsServerID goes through
	// eliminateStrSingleQuote. Any exception is passed on to the caller as an unchecked exception,
	// and the writer may be left holding a partial element.
	try {
	    writeIndent(w, indentLevel);
	    w.write("<WindowsClientList");
	    w.write(" userSyncInterval=\"" + userSyncInterval + "\"");
	    w.write(" syncSN=\"" + syncSN + "\"");
	    w.write(" windowsServerID=\"" + (windowsServerID != null ? XmlUtil.eliminateStrSingleQuote(windowsServerID) : "") + "\"");
	    w.write(" windowsDomainName=\"" + (windowsDomainName != null ? windowsDomainName : "") + "\"");
	    w.write(">\n");

	    // The lists are written one indent level deeper than this element, between the opening and
	    // closing tags.
	    writeChildren(w, indentLevel + 1);

	    writeIndent(w, indentLevel);
	    w.write("</WindowsClientList>\n");

	} catch (Exception e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    /**
     * Users are always written before groups, and a list that is null is skipped.
     */
    protected void writeChildren(Writer w, int level) {
	if (nwu != null)
	    nwu.write(w, level);
	if (nwg != null)
	    nwg.write(w, level);
    }

    /***********************************************************
    *******   General getter and setter functions          *****
    ***********************************************************/

    public void setUserSyncInterval(int i) {userSyncInterval = i;}
    public int  getUserSyncInterval() {return userSyncInterval;}

    public void setSyncSN(int i) {syncSN = i;}
    public int  getSyncSN() {return syncSN;}

    public final void setWindowsServerID(String s) {windowsServerID = s;}
       public final String getWindowsServerID() {return windowsServerID;}

    public final void setWindowsDomainName(String s) {windowsDomainName = s;}
    public final String getWindowsDomainName() {return windowsDomainName;}

    /**
     * Requires a user list, because nwu is dereferenced with no null check.
     */
    public final NWindowsUser getWindowsUserByID(int id) {

	return nwu.getWinUserByXmlID(id);
    }

    /**
     * Scans the users in the list's enumeration order and returns the first one whose Unix name
     * equals name exactly and case-sensitively. It returns null after a full scan with no match,
     * and name must not be null.
     */
    public final NWindowsUser getWindowsUserBySystemName(String name) {
	NWindowsUser nuser = null;
	java.util.Enumeration users = nwu.enumerateWindowsUsers();
	while (users.hasMoreElements()) {
	    nuser = (NWindowsUser)users.nextElement();
	    if (name.compareTo(nuser.getUnixName()) == 0) {
		return nuser;
	    }
	}
	return null;
    }
       /**
        * Returns the Unix name of the user with this XML ID, or null when the lookup finds no
        * user.
        */
       public final String getUserSystemNameByID(int id) {
	NWindowsUser nuser = getWindowsUserByID(id);
	if (nuser != null) {
	    return nuser.getUnixName();
	} else {
	    return null;
	}
       }

    public final NWindowsUserList getWindowsUserList() {
	return nwu;
    }

    public final void setWindowsUserList(NWindowsUserList nwul) {
	nwu = nwul;
    }

    public final NWindowsGroupList getWindowsGroupList() {
	return nwg;
    }

    public final void setWindowsGroupList(NWindowsGroupList nwgl) {
	nwg = nwgl;
    }

    public final NWindowsGroup getWindowsGroupByID(int id) {

	return nwg.getWinGroupByXmlID(id);
    }

    /**
     * Gives one entry for each member of the group, in the order the member list enumerates them,
     * holding the result of looking up that member's userID. The group must exist and must have a
     * member list. The local nwg hides the field of the same name.
     */
    public final LinkedList getWindowsUserOfGroup(int groupID) {

	LinkedList    list = new LinkedList();
	NWindowsGroup  nwg = getWindowsGroupByID(groupID);
	NWindowsGroupMemberList nwgml = nwg.getMemberList();

	java.util.Enumeration enu = nwgml.enumWindowsGroupMember();
	NWindowsGroupMember nwgm = null;
	while (enu.hasMoreElements()) {
	    nwgm = (NWindowsGroupMember)enu.nextElement();
	    list.add(getWindowsUserByID(nwgm.getUserID()));
	}

	return list;
    }

   // api to set the NAS sync status
    public void setNASSyncStatus(int st) {
        // The sync accessors all read or change whatever DNASWindowsClientsSync is current, so
        // after an ADD in refreshDNode they see the new object.
        m_dnwcl.setSyncStatus(st);
    }

    // api to get the NAS previous sync status
    public int getNASPrevSyncStatus() {
        return m_dnwcl.getPrevSyncStatus();
    }

    // api to get the NAS sync status
    public int getNASSyncStatus() {
        return m_dnwcl.getSyncStatus();
    }

    // api to get the NAS number of users
    public int getNASUsers() {
        return m_dnwcl.getUsers();
    }

    // api to get the NAS number of groups
    public int getNASGroups() {
        return m_dnwcl.getGroups();
    }

    public int getNASTotalUsers() {
        return m_dnwcl.getTotalUsers();
    }

    public int getNASTotalGroups() {
        return m_dnwcl.getTotalGroups();
    }



    public final void setInstance(int instance) {this.instance = instance;}

    public final int getInstance() {return instance;}

    public  final com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync getNASWindowsClientsSync() {
        return m_dnwcl;
    }

    /**
     * ADD builds a new sync object with no parent, and UPDATE changes the existing one in place.
     * Other commands, such as DELETE, leave it unchanged.
     */
    public final void refreshDNode(XMLNode snode) {
        if (snode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
            m_dnwcl = new DNASWindowsClientsSync(snode, null);
        } else if (snode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
            m_dnwcl.updateNode(snode);
        }

    }
}
