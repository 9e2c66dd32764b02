/*
 * Holds one SupportedVFS element's three string attributes (type, object and option). It reads
 * them from the attributes of a DOM node and writes them back as one self-closing element. The
 * element has no children, either when read or when written.
 */
package com.rennonix.ipsan.xmlconfig;

import java.io.Writer;

import org.w3c.dom.Node;

public class NSupportedVFS extends NNode
{
	String type;
	String object;
	String option;
	
	public NSupportedVFS(){};
	protected NSupportedVFS( Node root, final NNode parent)
	{
		super(root,parent);
	}
    
    /**
     * Gives every field a non-null empty value, so the getters return "" rather than null for an
     * entry that was never populated.
     */
    protected void setDefaults() { type=""; object=""; option=""; }
    
    protected void populateAttributes(Node root )
	{
		// A missing attribute is read as "".
		setType( orEmpty( getNamedAttributeString(root,"type") ) );
		setObject( orEmpty( getNamedAttributeString(root,"object") ) );
		setOption( orEmpty( getNamedAttributeString(root,"option") ) );		
	}

    /**
     * Turns null into "", which keeps the fields non-null after populateAttributes.
     */
    private static String orEmpty( String s ) { return s == null ? "" : s; }

    /**
     * Left empty because SupportedVFS is read as a leaf element.
     */
    protected void traverseChildren(Node cur) {}

    public void write( Writer writer, int indent )
    {
        // Emits the indent and then, for example, <SupportedVFS type="a" object="b" option="c"/>
        // with a trailing newline. Any exception from the writer is rethrown as an unchecked
        // RuntimeException.
        try{       
            super.writeIndent(writer,indent);
            writer.write("<SupportedVFS");
            // Values are written with XML special characters escaped.
            writer.write(" type=\""+XmlUtil.eliminateStrSingleQuote(type)+"\"");
            writer.write(" object=\""+XmlUtil.eliminateStrSingleQuote(object)+"\"");
            writer.write(" option=\""+XmlUtil.eliminateStrSingleQuote(option)+"\"");
            writer.write("/>\n");
        }catch( Exception e ){ throw new RuntimeException(e); }
    }
    
    /**
     * Left empty because write already closes the tag with "/>".
     */
    protected void writeChildren( Writer writer, int indent ){}
    
    
	public final String getType(){ return type; }
	public final void setType(String c){ type = c; }
	public final String getObject(){ return object; }
	public final void setObject(String c){ object = c; }
	public final String getOption(){ return option; }
	public final void setOption(String c){ option = c; }
	
	////////////////////////////////////////////////
	// clean up functions
	////////////////////////////////////////////////
	public final void cleanup()
	{
		// After cleanup, all three getters return null.
		type=null;
		object=null;
		option=null;
		super.cleanup();
	}
}
