package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Windows users are kept twice: in nwuList in insertion order, used for writing and index access,
 * and in userHT keyed by userID, used for lookup. Every add and remove must update both.
 */
public final class NWindowsUserList
	extends NNode
{
    int nextUserID;
    Vector nwuList;
    Hashtable userHT;

	public NWindowsUserList()
	{
		super();
	}
	
	public NWindowsUserList(Node n, NNode parent)
	{
		super(n, parent);
	}

	public NWindowsUserList(XMLNode n, NNode parent)
	{
		super(n, parent);
	}

	// 1) set default value for a node/object
	public void setDefaults() {
		// The vector starts with capacity 100 and grows by 100.
		nwuList = new Vector(100, 100);
		userHT = new Hashtable();
	}

    // 2) extract attributes for a XMLNode and populate it accordingly to the node
	public void populateAttributes(XMLNode n) {
    	String attrName =null;
    	byte[] attrValue;

    	for (int i=0; i<n.attr.length; i++) {
    		attrName = new String(n.attr[i].name);
    		attrValue = n.attr[i].value;
    		if (attrName.equalsIgnoreCase("nextUserID")) {
    			setNextUserID(getAttributeInt(attrValue));
    		}
    	}
	}

    // 3) traverse over any child of this node, and populate any child NNode by recursive calling, if any.
	public void traverseChildren(XMLNode n) {
    	XMLNode child = null;
    	String type =null;

    	for (int i=0; i<n.subNode.length; i++) {
    		child = n.subNode[i];
    		type = new String(child.objType);

			if (type.equals("WindowsUser")) {
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "NASUserXMLNode", " Add WindowsUser");
					
					NWindowsUser nwu = new NWindowsUser(child, this);
					nwuList.addElement(nwu);
					// A second user with the same userID stays in the vector but replaces the
					// first in the table, so lookup finds only the later one.
					userHT.put(new Integer(nwu.getUserID()), nwu);
				}
				else {
					// For any command other than ADD, the child is parsed into a temporary user
					// only to read its userID key.
					NWindowsUser newWU = new NWindowsUser(child, this);
					// check whether it is an existing one.
					NWindowsUser oldWU = getWinUserByXmlID(newWU.getUserID());

					// An update or delete for an unknown userID is ignored, as is any other
					// command.
					if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						if (oldWU != null) {
			        		Debug.out(5L, "NASUserXMLNode", " Update WindowsUser");
							oldWU.updateNNode(child);
						}						
					}
					else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldWU != null) {
			        		Debug.out(5L, "NASUserXMLNode", " Delete WindowsUser");
							// Removes from the table by key and from the vector by identity,
							// keeping both in step.
							userHT.remove(new Integer(oldWU.getUserID()));
							nwuList.removeElement(oldWU);
						}						
					}
				}
			}
    	}
	}

    // 4) extract attributes from a DOM and populate this NNOde accordingly to the node
	public void populateAttributes(Node n) {
    	setNextUserID(getNamedAttributeInt(n, "nextUserID"));
	}

    // 5) traverse over any child of this DOM node, and populate any child NNode by recursive calling, if any.
	public void traverseChildren(Node n) {
		Node child = null;
		NWindowsUser nwu = null;

		NodeList nodeList = n.getChildNodes();

		for ( int i = 0; i < nodeList.getLength(); i++ ) {
			child = nodeList.item(i);
			String nodeName = child.getNodeName();
			if ( nodeName.equals("WindowsUser") ) {
				nwu = new NWindowsUser(child, this);
				nwuList.addElement(nwu);
				userHT.put(new Integer(nwu.getUserID()), nwu);
			}
		}
	}

	public void addWindowsUser(NWindowsUser nwu)
	{
		nwuList.addElement(nwu);
		userHT.put(new Integer(nwu.getUserID()), nwu);		
	}
	
	// 6) write content for the object down to a Writer
    public void write(Writer w, int indent)
    {
        try {
        	writeIndent(w, indent);
        	w.write("<WindowsUserList");
            w.write(" nextUserID=\"" + nextUserID + "\"");
            w.write(">\n");

            writeChildren(w, indent+1);

            writeIndent(w, indent);
            w.write("</WindowsUserList>\n");
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    // 7) write child content for the object down to a Writer
    public void writeChildren(Writer w, int indent)
    {
    	NWindowsUser nwu = null;
    	for (int i=0; i<nwuList.size(); i++){
    		nwu = (NWindowsUser) nwuList.elementAt(i);
    		nwu.write(w, indent);
    	}
    }

    public final void setNextUserID(int id){
    	this.nextUserID = id;
    }
    public final int getNextUserID(){
    	return this.nextUserID;
    }

    public final Enumeration enumerateWindowsUsers()
    {
    	return this.nwuList.elements();
    }
    public final int getUserCount(){
    	return this.nwuList.size();
    }
    public final NWindowsUser getNWindowsUserByIndex(int i){
    	return (NWindowsUser) this.nwuList.get(i);
    }
    public final NWindowsUser getWinUserByXmlID(int id){
    	return (NWindowsUser) this.userHT.get(new Integer(id));     
    }
    
    /**
     * Compares Unix names case-insensitively and returns the first match, or null when none
     * matches.
     */
    public final String getWindowsName(String linuxName){
    	
    	NWindowsUser nwu = null;
    	for (int i=0; i<nwuList.size(); i++) {
    		nwu = (NWindowsUser)nwuList.elementAt(i);
    		if (nwu.getUnixName().compareToIgnoreCase(linuxName) == 0) {
    			return nwu.getWindowsName();
    		}
    	}
    	
    	return null;
    }
}
