/*
 * Keeps the NFS client assignments of one list element in a Vector, loads them from a DOM Node or
 * an RPC XMLNode, and writes them back as an NFSClientAssignmentList element. The XMLNode path
 * applies per-assignment ADD, UPDATE and DELETE commands, finding existing entries by host ID,
 * while the DOM path appends every matching child. addNewClientAssign inserts by ascending host
 * ID. The lookup, removal and contains methods scan linearly and stop at the first entry that
 * satisfies them. The Vector is created only in setDefaults, which must run before any other
 * method here.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NNFSClientAssignmentList extends NNode 
{		
	/**
	 * Holds NNFSClientAssignment objects; every accessor casts elements back without a check.
	 */
	protected Vector clientAssignList;
	
	public NNFSClientAssignmentList()
	{}
	
	protected NNFSClientAssignmentList (Node node, NNode p) 
	{ 
        super(node, p);         
    }	
	
	protected NNFSClientAssignmentList (XMLNode xn, NNode p) { 
        super(xn, p); 
    }
	
	protected void setDefaults()
	{ 
 		clientAssignList = new Vector();
	};
	
	protected void populateAttributes(XMLNode x)
	{    	   
	}	
	
	/**
	 * Sub-nodes of other types, and commands other than ADD, UPDATE and DELETE, are ignored.
	 */
	protected void traverseChildren(XMLNode x)
    {
    	for (int i = 0; i < x.subNode.length; i++) 
    	{
    		XMLNode xn = x.subNode[i];
            String type = new String(xn.objType);
            
            if (type.equals("NFSClientAssignment"))
            {   
            	// ADD appends at the end rather than inserting by host ID as addNewClientAssign
            	// does.
            	if (xn.cmd == XMLNodeParser.CMD_TYPE_ADD)            		
        			clientAssignList.addElement(new NNFSClientAssignment(xn, this));
            	else
            	{
            		// The temporary assignment only supplies the host ID for the lookup and is
            		// never stored.
            		NNFSClientAssignment newNCA = new NNFSClientAssignment(xn, this);	            		            	
            		NNFSClientAssignment oldNCA = this.getClientAssignByHostID(newNCA.getNFSHostID());
 
	            	if (xn.cmd == XMLNodeParser.CMD_TYPE_UPDATE)	            	
	            	{	            		            		
	            		if (oldNCA != null)
	            			oldNCA.updateNNode(xn);
	            	}
	            	else if (xn.cmd == XMLNodeParser.CMD_TYPE_DELETE)
	            	{
	            		// Removal uses the found entry's host ID and takes out the first entry
	            		// with that ID; a DELETE for an unknown ID does nothing.
	            		if (oldNCA != null)
	            			this.removeClientAssignByHostID(oldNCA.getNFSHostID());
	            	}	            	
            	}                                
            }
        }    	
    }	
	 
	protected void populateAttributes(Node n)
	{		
	}
	 
	protected void traverseChildren(Node n)
    {    	
		NNFSClientAssignment nnca;		
		
		NodeList children = n.getChildNodes();		
		
		for (int i = 0; i < children.getLength(); i++)
		{				
		 	final Node node = children.item(i);
		 	String childName = node.getNodeName();
		
		 	if (childName.equals("NFSClientAssignment"))
		 	{
		 		nnca = new NNFSClientAssignment(node, this);
		 		clientAssignList.addElement(nnca);		 	
		 	}
		}	
    }
	
	/**
	 * The element always has an open and a close tag, even when the list is empty, and each
	 * assignment is written at indent + 1.
	 */
	public void write(Writer w, int indent)
    {
		try {
		    writeIndent(w, indent);
			w.write("<NFSClientAssignmentList");		       
		    w.write(">\n");
		    writeChildren(w, indent + 1);
		        
		    writeIndent(w, indent);
		    w.write("</NFSClientAssignmentList>\n");
		}
		catch(Exception e) {
		    e.printStackTrace();
		    throw new RuntimeException(e);
		}
    }
    
    protected void writeChildren(Writer w, int indent)
    {
    	for(int i = 0; i < this.clientAssignList.size(); i++)
    		((NNFSClientAssignment)clientAssignList.elementAt(i)).write(w, indent);
    }
    
    public final Enumeration enumerateClientAssign(){
    	return this.clientAssignList.elements();
    }
    
    public final int getNumnberOfClientAssign(){
    	return this.clientAssignList.size();
    }
    
    // keeps the list ordered by host ID
    public final void addNewClientAssign(NNFSClientAssignment nnfsclient)
    {
    	NNFSClientAssignment nnca = null;
    	nnfsclient.setParent(this);
    	
    	// Inserts before the first entry with a strictly larger host ID, so an equal ID goes after
    	// existing ones. With IDs [1, 4, 7], adding 5 lands at index 2, giving [1, 4, 5, 7], and
    	// adding 9 falls through to the append. Duplicate IDs are not rejected.
    	for (int i = 0; i < clientAssignList.size(); i++)
    	{
    		nnca = (NNFSClientAssignment)clientAssignList.get(i);    		    		
    		
    		if (nnca.getNFSHostID() > nnfsclient.getNFSHostID())
    		{
    			clientAssignList.insertElementAt(nnfsclient, i);
    			return;
    		}
    	}    	   
    	
    	clientAssignList.addElement(nnfsclient);
    }
    
    /**
     * Removes only the first entry with that host ID and reports whether one was found.
     */
    public final boolean removeClientAssignByHostID(int ID){
    	NNFSClientAssignment nnca = null;
    	for (int i = 0 ;i < clientAssignList.size(); i++){
    		 nnca = (NNFSClientAssignment)clientAssignList.get(i);
    		if(nnca.getNFSHostID() == ID){
    			clientAssignList.remove(i);
    			return true;
    		}
    	}
    	return false;
    }
    
    public final NNFSClientAssignment getClientAssignByHostID(int ID){
    	NNFSClientAssignment nnca = null;
    	for (int i = 0 ;i < clientAssignList.size(); i++){
    		 nnca = (NNFSClientAssignment)clientAssignList.get(i);
    		if(nnca.getNFSHostID() == ID){
    			return nnca;
    		}
    	}
    	return null;    
    }
    
    /**
     * Removes every assignment at once, leaving an empty list.
     */
    public final void resetNFSHostPermission()
    {
    	clientAssignList.clear();
    }        
       
	/**
	 * True only if some entry has this host ID and read-write access; an entry with the same ID
	 * but read-only access does not count.
	 */
	public final boolean containsRWClient(int clientID)
	{
		NNFSClientAssignment nnca = null;
		for (int i = 0 ;i < clientAssignList.size(); i++){
			 nnca = (NNFSClientAssignment)clientAssignList.get(i);
			if(nnca.getNFSHostID() == clientID && nnca.isAccessReadWrite()){
				return true;
			}
		}
		return false;
	}

	public final boolean containsROClient(int clientID)
	{
		NNFSClientAssignment nnca = null;
		for (int i = 0 ;i < clientAssignList.size(); i++){
			 nnca = (NNFSClientAssignment)clientAssignList.get(i);
			if(nnca.getNFSHostID() == clientID && nnca.isAccessReadOnly()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Matches on host ID alone, whatever the access.
	 */
	public final boolean containsClient(int clientID)
	{
		NNFSClientAssignment nnca = null;
		for (int i = 0 ;i < clientAssignList.size(); i++){
			 nnca = (NNFSClientAssignment)clientAssignList.get(i);
			if(nnca.getNFSHostID() == clientID ){
				return true;
			}
		}
		return false;		
	}
}
