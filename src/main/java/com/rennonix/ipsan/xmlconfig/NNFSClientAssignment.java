/*
 * Holds one set of NFS export options for a client, identified by host ID: squash mode, the
 * secure, sync and no_wdelay flags, and read-only or read-write access. It is loaded from a DOM
 * Node or an RPC XMLNode and written back as a self-closing NFSClientAssignment element. The
 * squash and access setters normalise any input to fixed constants, and the reference comparisons
 * in isAccessReadWrite and isAccessReadOnly depend on that.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NNFSClientAssignment extends NNode 
{
	public static final String SQUASH_NO = "no";			// Allow root access
	public static final String SQUASH_USER = "user";
	public static final String SQUASH_ROOT = "root";
	public static final String SQUASH_ALL = "all";			// Deny root access
	
	/**
	 * This host ID is what NNFSClientAssignmentList uses to look up, remove and order assignments.
	 */
	int id;	
		
	protected String squash;	
	protected boolean secure; 
	protected boolean nfs_sync;
	protected boolean no_wdelay;
	protected String access;
	
	public NNFSClientAssignment()
	{}
	
	protected NNFSClientAssignment (Node node, NNode p) 
	{ 
        super(node, p);         
    }	
	
	protected NNFSClientAssignment (XMLNode xn, NNode p) { 
        super(xn, p); 
    }
	
	protected void setDefaults()
	{ 
		super.setDefaults();
 		id = 0; 		
 		// SQUASH_ALL is also the fallback that setNFSSquash stores for unrecognised input.
 		squash = SQUASH_ALL;
 		secure = true;
 		nfs_sync = false;
 		no_wdelay = false; 		
 		access = "ReadOnly";
	};
	
	protected void populateAttributes(XMLNode x)
	{    	
	   // Only the id key is taken from the key entries; the remaining settings come from attribute
	   // entries, matched case-insensitively, and unknown names are ignored.
	   for (int i = 0; i < x.key.length; i ++){ 
		   String keyName = new String(x.key[i].name);
           byte[] keyValue = x.key[i].value;
           
           if(keyName.equalsIgnoreCase("id")){
        	   setNFSHostID(this.getAttributeInt(keyValue));
           }            
	   }
	    		        
		for (int i = 0; i < x.attr.length; i ++){ 
	     	String attrName = new String(x.attr[i].name);
	        byte[] attrValue = x.attr[i].value;	 
	        
	        if (attrName.equalsIgnoreCase("squash")){
	        	setNFSSquash(getAttributeString(attrValue));
	        }else if(attrName.equalsIgnoreCase("secure")){	        	
	            setNFSSecure(getAttributeBoolean(attrValue));		    
	        }else if(attrName.equalsIgnoreCase("nfs_sync")){
	        	setNFSSync(getAttributeBoolean(attrValue));
	        }else if(attrName.equalsIgnoreCase("no_wdelay")){
	        	setNoWDelay(getAttributeBoolean(attrValue));
	        }else if(attrName.equalsIgnoreCase("access")){	        	
	           setNFSAccessPermission(getAttributeString(attrValue));
	        }	        
	        
		}	     
	}
	
	protected void traverseChildren(XMLNode x)
    {
		
    }
	
	protected void populateAttributes(Node n)
	{
		setNFSHostID(getNamedAttributeInt(n, "id"));
		setNFSSquash(getNamedAttributeString(n, "squash"));
		
		// Each of the three flags becomes true only when the attribute text is "true" in any case;
		// text such as "yes" or "1" gives false.
		String secureStr = getNamedAttributeString(n, "secure");
		this.setNFSSecure(secureStr.compareToIgnoreCase("true") == 0? true : false);		
		secureStr = getNamedAttributeString(n, "nfs_sync");
		this.setNFSSync(secureStr.compareToIgnoreCase("true") == 0? true : false);	
		secureStr = getNamedAttributeString(n, "no_wdelay");
		this.setNoWDelay(secureStr.compareToIgnoreCase("true") == 0? true : false);
		
		setNFSAccessPermission(getNamedAttributeString(n, "access"));
	}
	 
	protected void traverseChildren(Node n)
    {    	    	
    }
	
	public void write(Writer w, int indent)
    {
		try {
		    writeIndent(w, indent);
		    w.write("<NFSClientAssignment");
		    w.write(" id=\"" + id + "\"");
		    // squash and access are written verbatim; setDefaults and the setters keep them to the
		    // known constants.
		    w.write(" squash=\"" + squash + "\"");		    
		    w.write(" secure=\"" + this.secure +"\""); 
		    w.write(" nfs_sync=\"" + nfs_sync +"\""); 
		    w.write(" no_wdelay=\"" + no_wdelay +"\""); 
		    w.write(" access=\"" + access + "\"");
		    w.write("/>\n");
		}
		catch(Exception e) {
		    e.printStackTrace();
		    throw new RuntimeException(e);
		}
    }
    
    protected void writeChildren(Writer w, int indent)
    {
    }
		
	public void setNFSHostID(int ID){id = ID;}
	public int getNFSHostID(){return id;}
		
	/**
	 * Normalises case-insensitively to one of the four constants: "ROOT" stores "root", and an
	 * unknown value such as "none" falls back to SQUASH_ALL. squash must be non-null, because
	 * equalsIgnoreCase is called on it.
	 */
	public void setNFSSquash(String squash)
	{
		if (squash.equalsIgnoreCase(SQUASH_NO))
			this.squash = SQUASH_NO;
		else if (squash.equalsIgnoreCase(SQUASH_ROOT))
			this.squash = SQUASH_ROOT;
		else if (squash.equalsIgnoreCase(SQUASH_USER))
			this.squash = SQUASH_USER;
		else
			this.squash = SQUASH_ALL;
	}
	
	public String getNFSSquash(){return squash;}
	
	public void setNFSSecure(boolean secure)
	{this.secure = secure;}
	
	public boolean isNFSSecure(){return secure;}
	
	/**
	 * Only "ReadWrite", in any case, grants read-write; any other text, e.g. "rw", is stored as
	 * "ReadOnly".
	 */
	public void setNFSAccessPermission(String access)
	{
		this.access = (access.equalsIgnoreCase("ReadWrite"))? "ReadWrite" : "ReadOnly";
	}
	
	public String getNFSAccessPermission(){return access;}
	
	public boolean isNFSSync(){return nfs_sync;}
	
	public void setNFSSync(boolean nfs_sync){this.nfs_sync = nfs_sync;}
	
	public boolean isNoWDeley(){return this.no_wdelay;}
	
	public void setNoWDelay(boolean no_wdelay){this.no_wdelay = no_wdelay;}
	
	/**
	 * The reference comparison works because every assignment to access shown here stores one of
	 * the two string literals, which are interned.
	 */
	public final boolean isAccessReadWrite(){return access == "ReadWrite";}
	
	public final boolean isAccessReadOnly(){return access == "ReadOnly";}	
		
}
