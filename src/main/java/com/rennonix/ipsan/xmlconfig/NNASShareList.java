/*
 * Keeps the NAS shares of one list element as a Vector of NNASShare children, plus a counter for
 * the next share ID to hand out, and writes them back as a NASShareList XML element. Shares come
 * in from either a DOM Node or an RPC XMLNode. The XMLNode path applies per-share ADD, UPDATE and
 * DELETE commands to the current list, finding existing shares by share ID, while the DOM path
 * only appends. Lookups, removals and the Windows and NFS revoke helpers scan the list linearly.
 * nsList is created only in setDefaults, which must run before any list method here.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NNASShareList extends NNode 
{
	protected int nextShareID; // indicates next available share ID
	/**
	 * Holds NNASShare objects in insertion order; every accessor casts elements back to NNASShare,
	 * so no other type may be added.
	 */
	protected Vector nsList;
		
	public NNASShareList()
	{}
	
	public NNASShareList (Node nsNode, NNode p) 
	{ 
        super(nsNode, p); 
    }
	
	public NNASShareList (XMLNode xn, NNode p) { 
        super(xn, p); 
    }		
    
	/**
	 * Resets the ID counter to 0 and replaces the list with an empty one, dropping any shares held
	 * before.
	 */
	public void setDefaults()
	{ 
		super.setDefaults();
		nextShareID = 0;		
		nsList = new Vector();		
	};
	
	protected void populateAttributes(XMLNode x)
	{   	  
		// Only the nextShareID attribute is read, matched case-insensitively; other attributes are
		// ignored.
		for (int i = 0; i < x.attr.length; i ++)
	     {
	     	String attrName = new String(x.attr[i].name);
	        byte[] attrValue = x.attr[i].value;
	        
	        if (attrName.equalsIgnoreCase("nextShareID"))
	           setNextShareID(getAttributeInt(attrValue));
	     }	  
	}
	
	/**
	 * Applies each NASShare sub-node as a command against the current list; sub-nodes of other
	 * types, and commands other than ADD, UPDATE and DELETE, are ignored.
	 */
	protected void traverseChildren(XMLNode x)
    {
    	for (int i = 0; i < x.subNode.length; i++) 
    	{
    		XMLNode xn = x.subNode[i];
            String type = new String(xn.objType);
            
            if (type.equals("NASShare"))
            {            	
            	// ADD appends the share as received, without assigning an ID from nextShareID or
            	// advancing the counter, unlike addNewShare.
            	if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD)            	           	
        			nsList.addElement(new NNASShare(xn, this));
            	else
            	{
            		// A temporary share is built from the sub-node only to read its share ID,
            		// which locates the existing share to update or delete; the temporary object
            		// is never added to the list.
            		NNASShare newNS = new NNASShare(xn, this);	            		            	
            		NNASShare oldNS = this.getNASShareByID(newNS.getShareID());
	            	
	            	if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)	            	
	            	{	            		            		
	            		// An UPDATE or DELETE for an ID not present in the list is dropped without
	            		// effect.
	            		if (oldNS != null)
	            			oldNS.updateNNode(xn);
	            	}
	            	else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE)	            	
	            	{
	            		// removeNASShareByID removes only the first share with that ID, so one
	            		// DELETE removes one entry.
	            		if (oldNS != null)
	            			this.removeNASShareByID(newNS.getShareID());
	            	}	            	
            	}
            }
        }    	
    }
	
	/**
	 * The DOM form reads nextShareID as a named attribute, and addNewShare then continues counting
	 * from that value.
	 */
	protected void populateAttributes(Node n)
	{
	    setNextShareID(getNamedAttributeInt(n, "nextShareID")); 		
	}
	
	/**
	 * Every child named NASShare is appended as is; children with other names, including text
	 * nodes, are skipped.
	 */
	protected void traverseChildren(Node n)
    {
		NNASShare nnas;				
		NodeList children = n.getChildNodes();		
			
		for (int i = 0; i < children.getLength(); i++)
		{				
		 	final Node node = children.item(i);
		 	String childName = node.getNodeName();
		
		 	if (childName.equals("NASShare"))
		 	{
		 		nnas = new NNASShare(node, this);
		 		nsList.addElement(nnas);
			 }				
		} 			
	}
	
	/**
	 * An empty list gives a self-closing element, e.g. nextShareID 3 writes <NASShareList
	 * nextShareID="3"/>. Otherwise the open tag is followed by each share at indent + 1 and a
	 * closing tag at the original indent.
	 */
	public void write(Writer w, int indent)
    {
		try {
            if (nsList.size() == 0) {
                writeIndent(w, indent);
                w.write("<NASShareList");
                w.write(" nextShareID=\"" + this.nextShareID + "\"");
                w.write("/>\n");
            }
            else {
                writeIndent(w, indent);
                w.write("<NASShareList");
                w.write(" nextShareID=\"" + this.nextShareID + "\"");
                w.write(">\n");
                writeChildren(w, indent + 1);                
                writeIndent(w, indent);
                w.write("</NASShareList>\n");
            }
        }
        catch(Exception e) {
		    // Writer errors are printed and passed on to the caller as an unchecked exception.
		    e.printStackTrace();
		    throw new RuntimeException(e);
        }
    }
    
    /**
     * Shares are written in list order, so output order follows insertion order.
     */
    protected void writeChildren(Writer w, int indent)
    {
    	for (int i = 0; i < nsList.size(); i++)    		
    		((NNASShare)(nsList.elementAt(i))).write(w, indent);
    }

    public final void setNextShareID(int id) {
        this.nextShareID = id;
    }
    
    public final int getNextShareID() {
        return nextShareID;
    }
        
    /**
     * The enumeration reads the live list rather than a snapshot.
     */
    public final Enumeration getNASShareList() {
        return nsList.elements();
    }
    
    /**
     * Stamps the share with the current counter and then increments it. With nextShareID 5 the
     * share gets ID 5 and the counter becomes 6, so repeated calls hand out distinct, increasing
     * IDs.
     */
    public final void addNewShare(NNASShare nns)
    { 
    	nns.setShareID(this.nextShareID);
    	nns.setParent(this);
    	nsList.addElement(nns);
    	this.nextShareID++;    	
    }
       
    /**
     * Keeps the share's own ID and leaves nextShareID unchanged, so the caller is responsible for
     * the ID not colliding with an existing one.
     */
    public final void addShare(NNASShare nns)
    { 
    	nns.setParent(this);
    	nsList.addElement(nns);    	
    }
        
    /**
     * Returns the first share whose path equals path exactly (case-sensitive), or null if none
     * does; path must be non-null because compareTo is called on it.
     */
    public final NNASShare getShareByPath(String path)
    {
    	NNASShare ns = null;    	    	
    	
    	for (int i = 0; i < nsList.size(); i++)
    	{
    		ns = (NNASShare)nsList.get(i);
    		
    		if (path.compareTo(ns.getPath()) == 0)            		
    			return ns;
    		else
    			ns = null;    			    		    		
    	}    	    	
    	    	
    	return ns;
    }    
       
    /**
     * Removes only the first share with an equal path; returns 0 on removal and -1 when nothing
     * matched.
     */
    public final int removeShareByPath(String path) {
        NNASShare ns = null;
        for (int i = 0; i < nsList.size(); i++) {
            ns = (NNASShare)nsList.get(i);
            if (path.compareTo(ns.getPath()) == 0) {
                nsList.remove(i);
                return 0;
            }
        }
        return -1;
    }
        
    /**
     * Uses the same 0/-1 convention as removeShareByPath, matching on share ID instead of path.
     */
    public final int removeNASShareByID(int sid)
    {
    	NNASShare ns;  
    	
    	for (int i=0;i<nsList.size();i++)
    	{
    		ns = (NNASShare)(nsList.get(i));
    		
    		if (ns.getShareID() == sid)
            	{    				
    				nsList.remove(i);
    				return 0;
            	}
    	}
    	
    	return -1;    	    	    	
    }
    
    public final NNASShare getNASShareByID(int sid)
    {    	
    	NNASShare ns;  
    	
    	for (int i=0;i<nsList.size();i++)
    	{
    		ns = (NNASShare)(nsList.get(i));
    		
    		if (ns.getShareID() == sid)            	    				
    			return ns;                    		            
    	}
    	
    	return null;    	    	    	
    }

        
    /**
     * Delegates to every share in the list; no share is skipped or removed.
     */
    public final void resetWindowsShareAssigned()
    {
    	NNASShare ns = null;
    	
    	for (int i = 0; i < nsList.size(); i++)
    	{
    		ns = (NNASShare) nsList.get(i);
    		ns.resetWindowsSharePermission();
    	}
    }
    
    public final void clearWindowsShare()
    {
    	NNASShare ns = null;
    	
    	for (int i = 0; i < nsList.size(); i++)
    	{
    		ns = (NNASShare) nsList.get(i);
    		ns.clearWindowsShare();
    	}    	
    }    
       
    /**
     * Visits every share without stopping at the first hit and counts those whose own revoke
     * returned true; if three of five shares report true, the result is 3.
     */
    public final int revokeNFSHostByID(int nnfsc_id)
    {
    	NNASShare ns = null;
    	int count = 0;
    	
    	for (int i = 0; i< nsList.size(); i++)
    	{
    		ns = (NNASShare)nsList.get(i);                		
    		
    		if (ns.revokeNFSHostByID(nnfsc_id))
    			count++;
    	}
    	
    	return count;
    }
    
    /**
     * Counts the same way as revokeNFSHostByID, using each share's Windows user removal instead.
     */
    public final int revokeWinUserByID(int uid)
    {
    	NNASShare ns = null;
    	int count = 0;
    	
    	for (int i = 0; i< nsList.size(); i++)
    	{
    		ns = (NNASShare)nsList.get(i);                		
    		if (ns.removeWindowsUserByID(uid))
    			count++;
    	}
    	
    	return count;
    }
    
    public final int revokeWinGroupByID(int gid)
    {
    	NNASShare ns = null;
    	int count = 0;
    	
    	for (int i = 0; i< nsList.size(); i++)
    	{
    		ns = (NNASShare)nsList.get(i);                	
    		if (ns.removeWindowsGroupByID(gid))
    			count++;
    	}
    	
    	return count;
    }  

    /**
     * Returns a new, possibly empty list of every share whose vdev ID equals vid, in list order.
     */
    public final LinkedList getSharesByVdevID(int vid)
    {
    	LinkedList rtnLL = new LinkedList();
    	NNASShare ns = null;
    	
    	for (int i = 0; i < nsList.size(); i++)
    	{
    		ns = (NNASShare) nsList.get(i);
    		
    		if (ns.getVdevID() == vid)
    			rtnLL.add(ns);
    	}    	
    	
    	return rtnLL;
    }
    
    public final int getSharesCount()
    {
    	return nsList.size();
    }
    
    /**
     * A path shared by several shares appears once in the returned set.
     */
    public final HashSet getSharesPathSet()
    {
    	HashSet set = new HashSet();
    	NNASShare ns = null;
    	
    	for (int i = 0; i < nsList.size(); i++)
    	{
    		ns = (NNASShare) nsList.get(i);
    		set.add(ns.getPath());
    	}    	
    	
    	return set;
    }       
    
    public final NNASShare getShareByWindowsShareName(String shareName)
    {
    	NNASShare ns = null;

    	for (int i = 0; i < nsList.size(); i++) {
    		ns = (NNASShare) nsList.get(i);
    		
    		// The match is case-insensitive, so "Docs" finds a share named "docs"; shareName must
    		// be non-null.
    		if (shareName.compareToIgnoreCase(ns.getWindowsShareName()) == 0)
    			return ns;
    	}
        
        return null;
    }

    /**
     * Counts the shares that have a non-empty Windows share name.
     * @return number of Windows shares
     */    
    public final int getWindowsShareCount(){
        int count = 0;
        NNASShare ns = null;
        
        for (int i = 0; i < nsList.size(); i++){
            ns = (NNASShare) nsList.get(i);
            
            if (ns.getWindowsShareName() != null && ns.getWindowsShareName().length() > 0){
                count ++;
            }
        }
        return count;
    }
    
    
    /**
     * get NNASShare list with audit path as prefix 
     * @param path
     */
    public final LinkedList getShareByPrefixAuditPath(String path) {
        LinkedList rtnList = new LinkedList();
        NNASShare ns = null;
        NWindowsShare nws = null;
        String auditPath = null;
        
        // Matching is a plain string prefix, so path "/a" also matches an audit path of "/ab".
        // Shares with no Windows share, or with no audit path, are skipped.
        for (int i = 0; i < this.nsList.size(); i++) {
            ns = (NNASShare)this.nsList.get(i);
            
            nws = ns.getWindowsShare();            
            if (nws != null) {
                auditPath = nws.getAuditPath();
                if (auditPath != null && auditPath.startsWith(path))
                    rtnList.add(ns);
            }
        }
        return rtnList;
    }

    
    /**
     * Clears the shares but leaves nextShareID as it is, so IDs handed out later by addNewShare do
     * not restart from 0.
     */
    public final void removeAllShares() {
        this.nsList.clear();
    }
}
