/*
 * Describes one client entry by label, machine name and comment. The values are read from an
 * XMLNode or a DOM node and written as a self-closing SANClient element with all three values
 * escaped. There are no child nodes, and compareTo orders clients by label, ignoring case.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class XNFSClient extends XNode{
    /**
     * Identifies the client: on the XMLNode path it is read from the key entries, not from the
     * attributes.
     */
    protected String label;
    protected String machineName;
    protected String comment;

	//constructor
	public XNFSClient(){
	    ;
	}

	protected XNFSClient(Node dom,XNode p){
    	    super(dom,p);
	}
	
	protected XNFSClient(XMLNode node,XNode p){
    	    super(node,p);
	}
	
	protected void setDefaults(){
	    	label = "";
	    	machineName = "";
	    	comment = "";
	}

	/**
	 * Key and attribute names match ignoring case; unrecognized names are skipped, and absent
	 * values keep the current fields.
	 */
	protected void populateAttributes(XMLNode node){
	    	//fetch any key values
        	for(int i=0;i<node.key.length;i++){
            	String keyName = new String(node.key[i].name);
            	byte[] keyValue = node.key[i].value;

            	if (keyName.equalsIgnoreCase("label")){
            		this.setLabel(getAttributeString(keyValue));
            	}
        	}

		//fetch attribute values
		for(int i=0;i<node.attr.length;i++){
			String attrName = new String(node.attr[i].name);
            	byte[] attrValue = node.attr[i].value;

            	if (attrName.equalsIgnoreCase("machineName")){
            		this.setMachineName(getAttributeString(attrValue));
            	}else if (attrName.equalsIgnoreCase("comment")){
            		this.setComment(getAttributeString(attrValue));
            	} 
		}
	}

	protected void traverseChildren(XMLNode node){
		;
	}

	/**
	 * The DOM path reads all three values as plain attributes, including the label.
	 */
	protected void populateAttributes(Node node) {
		this.setLabel(this.getNamedAttributeString(node, "label"));
    	this.setMachineName(this.getNamedAttributeString(node, "machineName"));
    	this.setComment(this.getNamedAttributeString(node, "comment"));
	}	
	
	protected void traverseChildren(Node node) {
	}
	
	protected void write(Writer w, int i){
	    try{
		this.writeIndent(w,i);
		
		// The element is named SANClient, and all three attributes are always written, escaped.
		w.write("<SANClient");
		w.write(" label=\"" + escapeAttribute(label) + "\"");
		w.write(" machineName=\"" + escapeAttribute(machineName) + "\"");
		w.write(" comment=\"" + escapeAttribute(comment) + "\"");
		w.write("/>\n");
	    }catch (Exception e){
		e.printStackTrace();
		throw new RuntimeException(e);
	    }
	}
	
	protected void writeChildren(Writer w,int indent){
	}

	/**
	 * Escapes &, <, >, " and ': an input of x<y becomes x&lt;y.
	 */
	private static String escapeAttribute(String s){
		if (s == null){
			return null;
		}
		// Each character is either copied or replaced by its entity, so the result is never
		// shorter than the input.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch (c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/* Property Accessors */
	
	public final void setLabel(String s){
	    label = s;
	}
	
	public final String getLabel(){
		return label;
	}

	public final String getMachineName() {
		return machineName;
	}

	/**
	 * No escaping happens here; escaping is applied only when writing.
	 */
	public final void setMachineName(String name) {
		machineName = name;
	}

	public final void setComment(String s){
	    comment = s;
	}
	
	public final String getComment(){
	    return comment;
	}
	
	/**
	 * A positive result means this client sorts after the argument, so null sorts before any
	 * client because it returns 1. For example, "alpha" compared with "Beta" gives a negative
	 * result, since case is ignored.
	 */
	public int compareTo(XNFSClient xnfsc) {
        if (xnfsc == null) {
            return 1;
        }
        
        return label.compareToIgnoreCase(xnfsc.getLabel());
    }	
}

/*

           <SANClient label="vardata"machineName="vardata"comment="vardata"              />


*/
