/*
 * Records one group membership as a userID, which is read from an XMLNode key entry or a DOM
 * attribute and written back as a self-closing WindowsGroupMember element. The member has no child
 * nodes.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NWindowsGroupMember extends NNode {
    int userID;

       public NWindowsGroupMember() {
	super();
    }

       public NWindowsGroupMember(Node n, NNode parent) {
	super(n, parent);
    }

       public NWindowsGroupMember(XMLNode n, NNode parent) {
	super(n, parent);
    }

    /**
     * userID starts at 0 until a source supplies one.
     */
    protected void setDefaults() {
	super.setDefaults();
       userID = 0;
       }

    /**
     * userID comes only from the key entries, and a delta without that key leaves the value
     * unchanged.
     */
    protected void populateAttributes(XMLNode port) {
	int     i;
	String  kName;
	byte[]  kValue;

	for (i = 0; i < port.key.length; i++) {
	    kName = new String(port.key[i].name);
	    kValue = port.key[i].value;

	    if (kName.equalsIgnoreCase("userID"))
		setUserID(getAttributeInt(kValue));
       }
    }

        /**
         * A member has no children, so both traversal methods do nothing.
         */
        protected void traverseChildren(XMLNode port) {}


    protected void populateAttributes(Node n) {
	setUserID(getNamedAttributeInt(n, "userID"));
    }

    protected void traverseChildren(Node n) {}

    public void write(Writer w, int indentLevel)  {

	try {
	    writeIndent(w, indentLevel);
	    w.write("<WindowsGroupMember");
	    w.write(" userID=\"" + userID + "\"");
	    // Closes the element at once, since a member has no nested content.
	    w.write("/>\n");

	} catch (Exception e) {
	    e.printStackTrace();
	    throw new RuntimeException(e);
	}
    }

    /***********************************************************
    *******   General getter and setter functions          *****
    ***********************************************************/
    public void setUserID(int ID) {userID = ID;}
    public int  getUserID() {return userID;}

}
