/*
 * Keeps an ordered list of SupportedVFS entries. Reading builds one NSupportedVFS per matching
 * direct child of the DOM node. Writing wraps the entries in a SupportedVFSList element, one
 * indent level deeper, in list order.
 */
package com.rennonix.ipsan.xmlconfig;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NSupportedVFSList extends NNode
{
	/**
	 * Raw Vector that is expected to hold only NSupportedVFS objects, because writeChildren and
	 * cleanup cast each element. It is created in setDefaults and set to null by cleanup.
	 */
	Vector vfsList;
	
	public NSupportedVFSList(){};
	public NSupportedVFSList( Node root, final NNode parent)
	{
		super(root,parent);
	}
    protected void setDefaults() { vfsList = new Vector(); }
    protected void populateAttributes(Node root ){}    
    protected void traverseChildren(Node cur)
	{
		NodeList curNodes = cur.getChildNodes();
		for( int j=0; j<curNodes.getLength(); j++ )
		{				
			Node curNode = curNodes.item(j);
			final String nodeName = curNode.getNodeName();
			// Any other child, including text and whitespace nodes, is skipped. Only direct
			// children are checked, not deeper descendants.
			if ( nodeName.equals("SupportedVFS") )
			{
				NSupportedVFS nsfs = new NSupportedVFS(curNode,this);
				vfsList.addElement(nsfs); 
			}
		}
	}    
    public void write( Writer writer, int indent )
    {
    	try{
    		super.writeIndent(writer,indent);
    		writer.write("<SupportedVFSList");
    		writer.write(">\n");
			// With indent 1, both tags sit at level 1 and each entry at level 2. An empty list
			// still writes the opening and closing tags.
			this.writeChildren(writer,indent+1);
			super.writeIndent(writer,indent);
			writer.write("</SupportedVFSList>\n");
    	}catch( Exception e ){ throw new RuntimeException(e); }
    }
    protected void writeChildren( Writer writer, int indent )
    {
        for ( int i=0; i<vfsList.size(); i++ )
        {
        	final NSupportedVFS nsfs = (NSupportedVFS)vfsList.elementAt(i);
        	nsfs.write(writer,indent);
        }
    }
	public final void addSupportedVFS( NSupportedVFS nsfs){ vfsList.addElement(nsfs); }
	
	////////////////////////////////////////////////
	// clean up functions
	////////////////////////////////////////////////
	public final void cleanup()
	{
		// Each entry is cleaned up before the list is emptied. The null check makes a second
		// cleanup call skip the loop.
		if ( vfsList != null ) 
		{
			for ( int i=0; i<vfsList.size(); i++ )
			{
				final NSupportedVFS nsfs = (NSupportedVFS)vfsList.elementAt(i);
				nsfs.cleanup();
			}
			vfsList.removeAllElements();
			vfsList = null;
		}
		super.cleanup();
	}   
	/**
	 * Both accessors fail with a NullPointerException after cleanup.
	 */
	public final Enumeration getSupportedVFS(){ return vfsList.elements(); }
	/**
	 * Returns the live Vector, so any change a caller makes alters what write outputs.
	 */
	public final Vector getSupportedVFSVector(){ return vfsList; }
}
