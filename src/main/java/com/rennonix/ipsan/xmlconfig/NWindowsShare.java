/*
 * Keeps the settings of one Windows share (name, connection limit, comment, availability and audit
 * flags, audit path) together with its info items and its user and group assignment lists, and
 * converts them to and from XML. It is filled either from an RPC XMLNode, whose children carry
 * ADD, UPDATE or DELETE commands applied to the current lists, or from a DOM node, whose children
 * always build new objects; write emits the matching <WindowsShare> element. The query and edit
 * helpers below all read or change the shared nual, ngal and niiList in place, so those must be
 * non-null, as setDefaults leaves them, before write or any helper runs.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NWindowsShare 
	extends NNode
{
	/**
	 * The VFS setting of a share travels as two info items: the Samba "vfs object" naming the
	 * module and "vfs options" holding its argument (for audit, the path of the share that
	 * receives the log). The module names below are used when the server lists no supported VFS.
	 */
	public static final String NASVFSObject = "vfs object";
	public static final String NASVFSOption = "vfs options";
	public static final String NASVFSAuditObject = "audit";
	public static final String NASVFSAntiVirusObject = "antivirus";
	public static final String NASVFSAntiVirusOption = "";

	/**
	 * VFS object types, named as the supported VFS list names them.
	 */
	public static final String VFS_OBJECT_NONE = "none";
	public static final String VFS_OBJECT_AUDIT = "audit";
	public static final String VFS_OBJECT_ANTIVIRUS = "antivirus";

	protected String shareName;
	protected int maxConnect;
	protected String comment;
	protected boolean available;
	/**
	 * When true the audit flag is written out with auditPath; the two fields are stored separately
	 * and nothing here ties one to the other.
	 */
	protected boolean audit;
	protected String auditPath;
	protected NUserAssignmentList nual;
	protected NGroupAssignmentList ngal;
	/**
	 * Raw Vector expected to hold only NInfoItem objects; the casts in writeChildren and
	 * removeInfoItem throw ClassCastException on anything else added through setInfoItemVector or
	 * getInfoItemVector.
	 */
	protected Vector niiList;
	/**
	 * Set and read only through its accessors; neither parse path nor write touches it, so the
	 * value does not survive a round trip through XML.
	 */
	private long usedSizeKB;

	public NWindowsShare()
	{
		super();
	}

	/**
	 * @param n
	 * @param parent
	 */
	protected NWindowsShare(Node n, NNode parent)
	{
		super(n, parent);
	}

	/**
	 * @param n
	 * @param parent
	 */
	protected NWindowsShare(XMLNode n, NNode parent)
	{
		super(n, parent);
	}

    // 1) set default value for a node/object
    protected void setDefaults() {
    	// Every list gets a fresh, empty object, which is why clearWindowsShare detaches any list
    	// reference a caller obtained earlier; available starts true and audit false.
    	shareName = "";
    	maxConnect = 0;
    	comment = "";
    	available = true;
    	audit = false;
    	auditPath = "";
    	niiList =  new Vector();
    	ngal = new NGroupAssignmentList();
    	nual = new NUserAssignmentList();
    	usedSizeKB = 0;
    }

    // 2) extract attributes for a XMLNode and populate it accordingly to the node
    protected void populateAttributes(XMLNode n) {
    	String attrName =null;
    	byte[] attrValue;

    	// Attribute names are matched ignoring case, so "SHARENAME" also sets the share name;
    	// unknown names are skipped, and a field with no attribute keeps whatever value it held
    	// before the call.
    	for (int i=0; i<n.attr.length; i++) {
    		attrName = new String(n.attr[i].name);
    		attrValue = n.attr[i].value;
    		if (attrName.equalsIgnoreCase("shareName")) {
    			setShareName(getAttributeString(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("maxConnect")) {
    			setMaxConnect(getAttributeInt(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("comment")) {
    			setComment(getAttributeString(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("available")) {
    			setAvailable(getAttributeBoolean(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("audit")) {
    			setAudit(getAttributeBoolean(attrValue));
    		}
    		else if (attrName.equalsIgnoreCase("auditPath")) {
    			setAuditPath(getAttributeString(attrValue));
    		}
    	}
    }

    // 3) traverse over any child of this node, and populate child NNode by recursive calling, if any is found.
    protected void traverseChildren(XMLNode n) {
    	XMLNode child = null;
    	String type =null;

    	// Children with any other objType are skipped, and a command other than ADD, UPDATE or
    	// DELETE leaves the matching list unchanged.
    	for (int i=0; i<n.subNode.length; i++) {
    		child = n.subNode[i];
    		type = new String(child.objType);

			// Each child carries its own command. ADD replaces the whole list with one built from
			// the child, UPDATE merges into the current list, and DELETE replaces it with an empty list.
			if (type.equals("GroupAssignmentList")) {
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					ngal = new NGroupAssignmentList(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					// Merges into the existing object, so ngal must already be non-null here; the
					// same holds for nual below.
					ngal.updateNNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					ngal = new NGroupAssignmentList();
				}
			}
			else if (type.equals("UserAssignmentList")) {
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					nual = new NUserAssignmentList(child, this);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					nual.updateNNode(child);
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					nual = new NUserAssignmentList();
				}
			}
			else if (type.equals("InfoItem")) {
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					// ADD appends without looking for an equal item, so sending the same item
					// twice leaves two copies in niiList.
					niiList.addElement(new NInfoItem(child, this));
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					// updates of info items are ignored
				}
				else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					// The DELETE child is parsed into a temporary item only to supply the name and
					// value to match in removeInfoItem.
					NInfoItem newR = new NInfoItem(child, this);
					removeInfoItem(newR);
				}
			}

    	}
    }

    // 4) extract attributes from a DOM and populate this NNOde accordingly to the node
    protected void populateAttributes(Node n) {
    	// Unlike the XMLNode path, every setter here is called whether or not its attribute is
    	// present.
    	setShareName(getNamedAttributeString(n, "shareName"));
    	setMaxConnect(getNamedAttributeInt(n, "maxConnect"));
    	setComment(getNamedAttributeString(n, "comment"));
    	String availableStr = getNamedAttributeString(n, "available");    	
    	// Only the text true, in any letter case, gives true: "TRUE" gives true, while "yes" or
    	// "1" give false; availableStr must be non-null for this call, and the same holds for
    	// audit below.
    	setAvailable(availableStr.compareToIgnoreCase("true") == 0);
    	String audit = getNamedAttributeString(n, "audit");
    	setAudit(audit.compareToIgnoreCase("true") == 0);
    	setAuditPath(getNamedAttributeString(n, "auditPath"));
    }

    // 5) traverse over any child of this DOM node, and populate any child NNode by recursive calling, if any.
    protected void traverseChildren(Node n) {
    	Node child = null;
    	NodeList nodeList = n.getChildNodes();

    	// Every recognised child builds a new object: InfoItem children are appended, while a
    	// later GroupAssignmentList or UserAssignmentList replaces an earlier one, so the last in
    	// document order wins; other nodes, such as DOM #text nodes, are skipped.
    	for ( int i = 0; i < nodeList.getLength(); i++ ) {
    		child = nodeList.item(i);
    		String nodeName = child.getNodeName();

    		if ( nodeName.equals("InfoItem") ) {
    			niiList.addElement(new NInfoItem(child, this));
    		}
    		else if ( nodeName.equals("GroupAssignmentList") ) {
    			ngal = new NGroupAssignmentList(child, this);
    		}
    		else if ( nodeName.equals("UserAssignmentList") ) {
    			nual = new NUserAssignmentList(child, this);
    		}
    	}
    }

    // 6) write content for the object down to a Writer
    public void write(Writer w, int indent)
    {
        try {
        	writeIndent(w, indent);
        	w.write("<WindowsShare");
            // A null string is written as an empty attribute; a non-null one first passes through
            // XmlUtil.eliminateStrSingleQuote and is then placed between double quotes.
            w.write(" shareName=\"" +
            		((shareName!=null)?XmlUtil.eliminateStrSingleQuote(shareName):"") +
            		"\"");
            w.write(" maxConnect=\"" + maxConnect + "\"");
            w.write(" comment=\"" +
            		((comment!=null)?XmlUtil.eliminateStrSingleQuote(comment):"") +
            		"\"");
            // Booleans are written as the words true and false, which populateAttributes(Node)
            // reads back case-insensitively.
            w.write(" available=\"" + (available ? "true" : "false") + "\"");
            w.write(" audit=\"" + (audit ? "true" : "false") + "\"");
            w.write(" auditPath=\"" +
            		((auditPath!=null)?XmlUtil.eliminateStrSingleQuote(auditPath):"") +
            		"\"");
            w.write(">\n");
            
            // Children are indented one level deeper than the opening and closing tags.
            writeChildren(w, indent+1);
            
            writeIndent(w, indent);
            w.write("</WindowsShare>\n");
        }
        catch (Exception e) {
            // Any failure, including an IOException from the Writer, is printed and then rethrown
            // wrapped in a RuntimeException, so the element may already be partly written when the
            // caller sees it.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    	
    }
    
    // 7) write child content for the object down to a Writer
    protected void writeChildren(Writer w, int indent)
    {
    	// write info item list
    	for (int i=0; i<niiList.size(); i++){
    		// Info items go out first, in list order and at the same indent as the group list and
    		// then the user list that follow, so all children of the share are siblings; ngal and
    		// nual must be non-null once this loop ends.
    		NInfoItem nii = (NInfoItem) niiList.elementAt(i);
    		nii.write(w, indent);
    	}
    	// write group assigned list
    	ngal.write(w, indent);

    	// write user assigned list
    	nual.write(w, indent);
    }

    public NUserAssignmentList getNUserAssignmentList(){
    	return nual;
    }
    
    /**
     * Stores the given reference as is; passing null makes write and every user lookup below throw
     * NullPointerException.
     */
    public void setNUserAssignmentList(NUserAssignmentList nual){
    	this.nual = nual;
    }

    public NGroupAssignmentList getNGroupAssignmentList(){
    	return ngal;
    }
    
    public void setNGroupAssignmentList(NGroupAssignmentList ngal){
    	this.ngal = ngal;
    }
    
    public void setShareName(String shareName){
    	this.shareName = shareName;
    }
    
    public String getShareName(){
    	return this.shareName;
    }

    public void setMaxConnect(int maxConnect){
    	this.maxConnect = maxConnect;
    }
    
    public int getMaxConnect(){
    	return this.maxConnect;
    }

    public void setComment(String comment){
    	this.comment = comment;
    }
    
    public String getComment(){
    	return this.comment;
    }

    public void setAvailable(boolean available){
    	this.available = available;
    }
    
    public boolean isAvailable(){
    	return this.available;
    }
    
    public void setAudit(boolean audit){
    	this.audit = audit;
    }
    
    public boolean getAudit(){
    	return this.audit;
    }

    
    public void setAuditPath(String path){
    	this.auditPath = path;
    }

    public String getAuditPath(){
    	return this.auditPath;
    }

    /**
     * Works only when parent is an NNASShare, otherwise the cast throws ClassCastException; the
     * path is taken from the parent and not kept in this object.
     */
    public String getSharePath(){
    	return ((NNASShare)this.parent).getPath();
    }
    
    /**
     * Scans users in the order enumUserAssigned yields them and returns the ID of the first with
     * read-write access, or -1 when none has it; users (3, read-only) and (5, read-write) give 5.
     */
    public int getReadWriteUserIDIfShareMode() {
    	NUserAssigned nua = null;
    	
    	Enumeration  users = this.nual.enumUserAssigned();
    	while(users.hasMoreElements()){
    		nua = (NUserAssigned)users.nextElement();
    		if (nua.isAccessReadWrite()) {
    			return nua.getID();
    		}
    	}
    	
    	return -1;
    }

    /**
     * Same scan for the first read-only user; with the example above it gives 3.
     */
    public int getReadOnlyUserIDIfShareMode() {
    	NUserAssigned nua = null;
    	
    	Enumeration  users = this.nual.enumUserAssigned();
    	while(users.hasMoreElements()){
    		nua = (NUserAssigned)users.nextElement();
    		if (nua.isAccessReadOnly()) {
    			return nua.getID();
    		}
    	}
    	
    	return -1;
    }
    
    public final Enumeration enumerateUserAssign() {
    	return nual.enumUserAssigned(); 
    }    

    public final Enumeration enumerateGroupAssign() {
    	return ngal.enumGroupAssigned(); 
    }    
    
    public final void addNewUserAssign(NUserAssigned userAssign)
    {
    	nual.addUserAssigned(userAssign);
    }
    public final void addNewGroupAssign(NGroupAssigned groupAssign)
    {
    	ngal.addGroupAssigned(groupAssign);
    }

    /**
     * Empties both assignment lists in place, keeping the same list objects, whereas
     * clearWindowsShare replaces them and resets every other field as well.
     */
    public final void resetAssignedPermission() 
    {
    	ngal.clear();
    	nual.clear();
    }
    
    public final void clearWindowsShare()
    {
    	this.setDefaults();
    }

    public final boolean unassignUserByID(int userID)
    {
    	return nual.unassignUserByID(userID);    	
    }
    
    public final boolean unassignGroupByID(int groupID)
    {
    	return ngal.unassignGroupByID(groupID);    	
    }

    public final void removeReadOnlyUser()
    {
    	// Only the first read-only user found is removed; when none exists the scan returns -1 and
    	// that value is passed to unassignUserByID as is.
    	int id = getReadOnlyUserIDIfShareMode();
    	nual.unassignUserByID(id);    	
    }

    public final void removeReadWriteUser()
    {
    	int id = getReadWriteUserIDIfShareMode();
    	nual.unassignUserByID(id);    	
    }

    
    
    /**
     * True only when a single entry matches both the ID and read-write access; a read-only user
     * with the same ID gives false.
     */
    public final boolean containsRWWinUser(int clientID) {
    	NUserAssigned nua = null;
    	
    	Enumeration  users = this.nual.enumUserAssigned();
    	while(users.hasMoreElements()){
    		nua = (NUserAssigned)users.nextElement();
    		if (nua.isAccessReadWrite() && nua.getID() == clientID) {
    			return true;
    		}
    	}
    	

    	return false;
    }

    public final boolean containsROWinUser(int clientID) {
    	NUserAssigned nua = null;
    	
    	Enumeration  users = this.nual.enumUserAssigned();
    	while(users.hasMoreElements()){
    		nua = (NUserAssigned)users.nextElement();
    		if (nua.isAccessReadOnly() && nua.getID() == clientID) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Matches on ID alone, whatever the access level.
     */
    public final boolean containsWinUser(int clientID) {
    	NUserAssigned nua = null;
    	
    	Enumeration  users = this.nual.enumUserAssigned();
    	while(users.hasMoreElements()){
    		nua = (NUserAssigned)users.nextElement();
    		if (nua.getID() == clientID) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    /**
     * Group counterpart of the user checks above: clientID is compared against group IDs, with
     * read-write access required here.
     */
    public final boolean containsRWWinGroup(int clientID) {
    	NGroupAssigned nga = null;
    	
    	Enumeration  groups = this.ngal.enumGroupAssigned();
    	while(groups.hasMoreElements()){
    		nga = (NGroupAssigned)groups.nextElement();
    		if (nga.isAccessReadWrite() && nga.getID() == clientID) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    public final boolean containsROWinGroup(int clientID) {
    	NGroupAssigned nga = null;
    	
    	Enumeration  groups = this.ngal.enumGroupAssigned();
    	while(groups.hasMoreElements()){
    		nga = (NGroupAssigned)groups.nextElement();
    		if (nga.isAccessReadOnly() && nga.getID() == clientID) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    public final boolean containsWinGroup(int clientID) {
    	NGroupAssigned nga = null;
    	
    	Enumeration  groups = this.ngal.enumGroupAssigned();
    	while(groups.hasMoreElements()){
    		nga = (NGroupAssigned)groups.nextElement();
    		if (nga.getID() == clientID) {
    			return true;
    		}
    	}
    	
    	return false;
    }

    public final void setUsedSizeKB(long size) {
    	usedSizeKB = size;
    }
    
    public final long getUsedSizeKB() {
    	return usedSizeKB;
    }
    
   public final Enumeration getInfoItemList() {
 		return niiList.elements();
   }

   /**
    * Returns the live vector rather than a copy, so changes made through it show up in write and
    * removeInfoItem.
    */
   public final Vector getInfoItemVector() {
		return niiList;
  }

   public final void setInfoItemVector(Vector v) {
		// v should be non-null and hold only NInfoItem objects, as write and the parse paths use
		// it directly.
		niiList = v;
    }
   
   public final void addInfoItem(NInfoItem ii) {
		niiList.addElement(ii);
   }

	public final void removeInfoItem(NInfoItem item){
		// remove the first item with the same name and value
		for (int i=0; i<niiList.size(); i++) {
			// Name and value are compared with equals, so both are case-sensitive; only the first
			// match is removed, later duplicates stay, and with no match the list is unchanged.
			NInfoItem nii = (NInfoItem) niiList.elementAt(i);
			
			if (nii.getName().equals(item.getName()) &&
				nii.getValue().equals(item.getValue())) {
				niiList.removeElementAt(i);
				return;
			}
		}
	}
}
