/*
 * Holds one Windows user record (integer ID, system UID, primary group ID, Unix name, Windows
 * name, and optional comment, Windows UID, GUID and logon-hour strings), read from an RPC XMLNode
 * or a DOM node and written back as a self-closing <WindowsUser> element. It has no children, so
 * both traverse methods do nothing. As an INASClient it reports userID as its client ID and the
 * Windows name as its display name.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public final class NWindowsUser
	extends NNode
	implements INASClient
{
    /**
     * Identifies the user within its list; NWindowsUserList indexes users in its hashtable by this
     * value.
     */
    int userID;
    int systemUID;
    int primaryGroupID;
    String unixUserName;
    String windowsName;
    String comment;
    
    /**
     * These three strings and comment may stay null: write then omits the attribute and their
     * getters return an empty string.
     */
    String windowsUID;
    String windowsGUID;
    String windowsLogonHour; 
    
	public NWindowsUser()
	{
		super();
	}

	public NWindowsUser(Node n, NNode parent)
	{
		super(n, parent);
	}

	public NWindowsUser(XMLNode n, NNode parent)
	{
		super(n, parent);
	}

    // 1) set default value for a node/object
    protected void setDefaults() {
    }

    // 2) extract attributes for a XMLNode and populate it accordingly to the node
    protected void populateAttributes(XMLNode n) {
    	String keyName =null;
    	byte[] keyValue;
    	String attrName =null;
    	byte[] attrValue;

    	// In the XMLNode form userID arrives as a key, not an attribute, so it is read from n.key;
    	// every other field comes from n.attr, names are matched ignoring case, and a field with
    	// no attribute keeps its previous value.
    	for (int i=0; i<n.key.length; i++){
    		keyName = new String(n.key[i].name);
    		keyValue = n.key[i].value;
    		
    		if (keyName.equalsIgnoreCase("userID")) {
    			setUserID(getAttributeInt(keyValue));
    		}
    	}
    	for (int i=0; i<n.attr.length; i++) {
    		attrName = new String(n.attr[i].name);
    		attrValue = n.attr[i].value;
    		if (attrName.equalsIgnoreCase("systemUID")) {
    			setSystemUID(getAttributeInt(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("primaryGroupID")) {
    			setPrimaryGroupID(getAttributeInt(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("unixUserName")) {
    			setUnixName(getAttributeString(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("windowsName")) {
    			setWindowsName(getAttributeString(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("comment")) {
    			setComment(getAttributeString(attrValue));
    		} 
    		else if (attrName.equalsIgnoreCase("windowsUID")) {
    			setWindowsUID(getAttributeString(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("windowsGUID")) {
    			setWindowsGUID(getAttributeString(attrValue));
    		} 
    		else if (attrName.equalsIgnoreCase("windowsLogonHour")) {
    			setWindowsLogonHour(getAttributeString(attrValue));
    		}
    		
    	}
    }

    // 3) a WindowsUser has no child nodes
    protected void traverseChildren(XMLNode n) {
    }

    // 4) extract attributes from a DOM and populate this NNOde accordingly to the node
    protected void populateAttributes(Node n) {
    	// Here userID is an ordinary attribute of the DOM element, and every setter is called
    	// whether or not its attribute is present.
    	setUserID(getNamedAttributeInt(n, "userID"));
    	setSystemUID(getNamedAttributeInt(n, "systemUID"));
    	setPrimaryGroupID(getNamedAttributeInt(n, "primaryGroupID"));
    	setUnixName(getNamedAttributeString(n, "unixUserName"));
    	setWindowsName(getNamedAttributeString(n, "windowsName"));
    	setComment(getNamedAttributeString(n, "comment"));
    	setWindowsUID(getNamedAttributeString(n, "windowsUID"));
    	setWindowsGUID(getNamedAttributeString(n, "windowsGUID"));
    	setWindowsLogonHour(getNamedAttributeString(n, "windowsLogonHour"));

    }

    // 5) a WindowsUser has no child nodes
    protected void traverseChildren(Node n) {
    }

    // 6) write content for the object down to a Writer
    public void write(Writer w, int indent)
    {
        try {
        	writeIndent(w, indent);
        	w.write("<WindowsUser");
            // The three integers are always written; since setDefaults assigns nothing, a field
            // never populated is written as Java's default of 0.
            w.write(" userID=\"" + userID + "\"");
            w.write(" systemUID=\"" + systemUID + "\"");
            w.write(" primaryGroupID=\"" + primaryGroupID + "\"");
            // A null Unix or Windows name is written as an empty attribute, whereas the four
            // optional strings below are left out entirely when null.
            w.write(" unixUserName=\"" + ((unixUserName!=null)?
            		      XmlUtil.eliminateStrSingleQuote(unixUserName):"") +
            		      "\"");
            w.write(" windowsName=\"" + ((windowsName!=null)?
        		          XmlUtil.eliminateStrSingleQuote(windowsName):"") +
        		          "\"");

            if (comment != null) {
            	w.write(" comment=\"" + XmlUtil.eliminateStrSingleQuote(comment) + "\"");
            }
            if (windowsUID != null) {
            	w.write(" windowsUID=\"" + XmlUtil.eliminateStrSingleQuote(windowsUID) + "\"");
            }
            if (windowsGUID != null) {
            	w.write(" windowsGUID=\"" + XmlUtil.eliminateStrSingleQuote(windowsGUID) + "\"");
            }
            if (windowsLogonHour != null) {
            	w.write(" windowsLogonHour=\"" + XmlUtil.eliminateStrSingleQuote(windowsLogonHour) + "\"");
            }
            w.write("/>\n");
        }
        catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and rethrown wrapped in a RuntimeException, so the element may
            // already be partly written.
            throw new RuntimeException(e);
        }
        
    }

    public final void setUserID(int ID){
    	this.userID = ID;
    }
    public final int getUserID(){
    	return this.userID;
    }
    public final int getClientXmlID(){
    	return this.getUserID();
    }
    public final void setSystemUID(int ID){
    	this.systemUID = ID;
    }
    public final int getSystemUID(){
    	return this.systemUID;
    }
    public final void setPrimaryGroupID(int ID){
    	this.primaryGroupID = ID;
    }
    public final int getprimaryGroupID(){
    	return this.primaryGroupID;
    }
    public final void setUnixName(String name){
    	this.unixUserName = name;
    }
    /**
     * Unlike getComment and the Windows ID getters, this and getWindowsName return null when the
     * name was never set.
     */
    public final String getUnixName(){
    	return this.unixUserName;
    }

    public final void setWindowsName(String name){
    	this.windowsName = name;
    }
    public final String getWindowsName(){
    	return this.windowsName;
    }
    public final String getClientDisplayName()
    {
    	return getWindowsName();
    }    
    
    public final void setComment(String comment){
    	this.comment = comment;
    }
    public final String getComment(){
    	return (this.comment!=null)?this.comment:"";
    }

    public final void setWindowsUID(String wuid){
    	this.windowsUID = wuid;
    }
    public final String getWindowsUID(){
    	return (this.windowsUID!=null)?this.windowsUID:"";
    }
    
    public final void setWindowsGUID(String wguid) {
    	this.windowsGUID = wguid;
    }
    public final String getWindowsGUID(){
    	return (this.windowsGUID!=null)?this.windowsGUID:"";
    }
    
    public final void setWindowsLogonHour(String logonHour) {
    	this.windowsLogonHour = logonHour;
    }  
    public final String getWindowsLogonHour(){
    	return (this.windowsLogonHour!=null)?this.windowsLogonHour:"";
    }
    
}
