/*
 * Represents one NFS client entry: an ID, a label, a machine and a comment. It is loaded from a
 * DOM Node or an RPC XMLNode and written back as a self-closing NFSClient element. It has no child
 * elements, so both traverseChildren methods and writeChildren do nothing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class NNFSClient extends NNode implements INASClient 
{	
	protected int id;
	protected String label;
	protected String machine;
	protected String comment;
	
	public NNFSClient ()
	{}
	
	protected NNFSClient (Node node, NNode p) 
	{ 
        super(node, p); 
    }

	protected NNFSClient (XMLNode xn, NNode p) { 
        super(xn, p); 
    }

    
    /**
     * Strings start as empty rather than null, and the ID starts at 0.
     */
    protected void setDefaults()
	{ 
		id = 0;
 		label = "";
 		machine = "";
 		comment = ""; 		
	};
	
	protected void populateAttributes(XMLNode x)
	{    	
	   // The ID comes from the XMLNode's key entries, while label, machine and comment come from
	   // its attribute entries. Names match case-insensitively, and unknown names are ignored.
	   for (int i = 0; i < x.key.length; i ++){ 
		   String keyName = new String(x.key[i].name);
           byte[] keyValue = x.key[i].value;
           
           if(keyName.equalsIgnoreCase("id"))
           {
        	   setClientID(this.getAttributeInt(keyValue));   
           }
	   }
	    
		for (int i = 0; i < x.attr.length; i ++){ 
	     	String attrName = new String(x.attr[i].name);
	        byte[] attrValue = x.attr[i].value;	 
	        
	        if (attrName.equalsIgnoreCase("label")){	        	
	           setLabel(getAttributeString(attrValue));
	        }else if(attrName.equalsIgnoreCase("machine")){	        	
	           setMachine(getAttributeString(attrValue));
	        }else if(attrName.equalsIgnoreCase("comment")){	        	
	           setComment(getAttributeString(attrValue));
	        }
		}	  	  		
	}
	
	protected void traverseChildren(XMLNode x)
    {
    	
    }
	
	/**
	 * In the DOM form all four values, including id, are read as plain named attributes.
	 */
	protected void populateAttributes(Node n)
	{
		setClientID(getNamedAttributeInt(n, "id"));
		setLabel(getNamedAttributeString(n, "label"));    	
		setMachine(getNamedAttributeString(n, "machine"));
		setComment(getNamedAttributeString(n, "comment"));
	}
	 
	protected void traverseChildren(Node n)
    {    	
    	
    }
	
	public void write(Writer w, int indent)
    {
		try {
		    writeIndent(w, indent);
		    w.write("<NFSClient");
		    w.write(" id=\"" + id + "\"");
		    // Each string value passes through XmlUtil.eliminateStrSingleQuote; a null field is
		    // written as an empty attribute value.
		    w.write(" label=\"" + (label != null ? XmlUtil.eliminateStrSingleQuote(label) : "") + "\"");		    
		    w.write(" machine=\"" + (machine != null ? XmlUtil.eliminateStrSingleQuote(machine) : "") + "\"");
		    w.write(" comment=\"" + (comment != null ? XmlUtil.eliminateStrSingleQuote(comment) : "") + "\"");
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
    
    public void setClientID(int ID){id = ID;}
	public int getClientID(){return id;}	
	/**
	 * getClientXmlID and getClientDisplayName are final, but they delegate to the overridable
	 * getClientID and getLabel, so a subclass override of those getters changes them too.
	 */
	public final int getClientXmlID(){return this.getClientID();}
	
	public void setLabel(String label){this.label = label;}
	public String getLabel(){return this.label;}	 
	
	public final String getClientDisplayName(){
		return this.getLabel();
	}  	
	
	public void setMachine(String machine){this.machine = machine;}	
	public String getMachine(){return this.machine;}
	
	public void setComment(String comment){this.comment = comment;}	
	public String getComment(){return this.comment;}	
  	  	
}
