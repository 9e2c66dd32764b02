/*
 * Builds an in-memory tree of configuration nodes, either from a parsed DOM element or from an
 * XMLNode record, and writes it back out as indented XML. Each constructor runs setDefaults, then
 * populateAttributes, then traverseChildren, so subclasses fill their own fields and child lists
 * through these hooks. The static parseDynamicData methods start that chain at the document
 * element with no parent. Output goes from writeXML, which adds a declaration and comment header,
 * into the abstract write, where each node emits its own element and calls writeChildren one
 * indent level deeper. The static attribute helpers turn raw bytes or DOM attributes into strings,
 * numbers and booleans, with fixed fallbacks when a value is missing.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.util.Date;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public abstract class DNode
{
    protected Vector children = new Vector();
    /**
     * Null only at the root; writeEntireXML climbs this chain to find where to start writing.
     */
    protected DNode parent;
    
    boolean m_isCommited = true;
    boolean m_isDirty = false;
    DNode   m_cloned = null;
    Object  m_userObject = null;

    public static final String CURRENT_VERSION = "01.00.00";
    public static final String DEVICE_GROUP_PARENT_NAME = "GroupParent";
    public static final String DEVICE_GROUP_CHILD_NAME = "GroupChild";
    public static final String ILLEGAL_SHUTDOWN = "illegal";
    public static final String LEGAL_SHUTDOWN = "legal";
    public static final int ILLEGAL_SHUTDOWN_INT = 0;
    public static final int LEGAL_SHUTDOWN_INT = 1;
    public static final int NEW = 1;
    public static final int OK = 2;
    public static final int DISABLED = 3;
    public static final int ERROR = 4;
    public static final int SYSTEM = 5;
    public static final int RESERVED = 6;
    
    abstract protected void traverseChildren(Node n);
    abstract protected void traverseChildren(XMLNode vn);


/////////////////////////////////////////////////////////////////////- Standard Ctors
    
    protected void setDefaults()
    {
    }
    
    /**
     * Applies only the subclass defaults, with no parent and no attributes read.
     */
    public DNode()
    {
        setDefaults();
    }
    
    /**
     * Subclass fields set in these hooks must not have field initializers, because Java runs a
     * subclass's initializers after this constructor returns and they would overwrite what the
     * hooks stored.
     */
    public DNode(Node n, DNode parent)
    {
        this.parent = parent;
        setDefaults();
        populateAttributes(n);
        traverseChildren(n);
    }

    /**
     * Same order as the DOM constructor, but attributes and children are read through updateNode.
     */
    public DNode(XMLNode n, DNode parent)
    {
        this.parent = parent;
        setDefaults();
        updateNode(n);
    }
    
    
    public DNode getParent()
    {
        return this.parent;
    }
    
   /**
    * Decodes the bytes with the platform default charset; a null value gives an empty string, not
    * null.
    */
   public static String getAttributeString(byte[] value)
   {
       if (value == null)
           return "";
      return (new String(value));
   }
   
   /**
    * Only "true" in any letter case gives true; null, "false" and every other text give false.
    */
   public static boolean getAttributeBoolean(byte[] value)
   {
       if (value == null) return false;
       String b = new String(value);
       if (b.equalsIgnoreCase("true")) return true;
       if (b.equalsIgnoreCase("false")) return false;       
       return false;
   }
   
   /**
    * Null or text that Integer.parseInt rejects gives -1, after a stack trace is printed; for
    * example "12" gives 12 and "1.5" gives -1.
    */
   public static int getAttributeInt(byte[] value) 
   {
       if (value == null) return -1;
       try {
           return Integer.parseInt(new String(value));
       }
       catch(Exception ex) {
           ex.printStackTrace();
       }
       return -1;
   }

   
   /**
    * Same rule as getAttributeInt but for long values, again falling back to -1.
    */
   public static long getAttributeLong(byte[] value)
   {
       if (value == null)  return -1;
       try {
           return Long.parseLong(new String(value));
       }
       catch (Exception ex) {
           ex.printStackTrace();
       }
       return -1;
   }

   /**
    * Static methods are not overridden, so each node class declares its own static version and the
    * class named in the call decides which one runs; this one always returns null.
    */
   public static XNode getXNodeByKey(XSANBridge xsb, XMLAttr[] key)
   {
       // individual native nodes override this one
       return null;
   }
   // from DOM DNode
   public static Node getNamedAttribute(Node n, String attName)
   {
       if (n == null) return null;
       NamedNodeMap map = n.getAttributes();
       if (map == null) return null;
       return map.getNamedItem(attName);
   }
   /**
    * Returns null when the node, its attribute map or the named attribute is missing; otherwise
    * the raw attribute text.
    */
   public static String getNamedAttributeString(Node n, String attName)
   {
        if (n == null) return null;
       NamedNodeMap map = n.getAttributes();
       if (map == null) return null;
       Node item = map.getNamedItem(attName);
       if (item == null) return null;
       return item.getNodeValue();
   }
   public static boolean getNamedAttributeBoolean(Node n, String attName)
   {
       // Only a present attribute equal to "true" in any case gives true.
       if (n == null) return false;
       NamedNodeMap map = n.getAttributes();
       if (map == null) return false;
       Node item = map.getNamedItem(attName);
       if (item == null) return false;       
       return item.getNodeValue().equalsIgnoreCase("true") ? true : false;
   }
   public static int getNamedAttributeInt(Node n, String attName, int def)
   {
           // A missing node, map or attribute gives def, but a present value that is not a whole
           // number makes new Integer throw NumberFormatException to the caller.
           if (n == null)  return def;
       NamedNodeMap map = n.getAttributes();
       if (map == null) return def;
       Node item = map.getNamedItem(attName);
       if (item == null)  return def;
       String s = item.getNodeValue();
       Integer i = new Integer(s);
       return i.intValue();
   }
   public static int getNamedAttributeInt(Node n, String attName)
   {
       // Missing attributes therefore read as 0.
       return getNamedAttributeInt(n, attName, 0);
   }
   public static long getNamedAttributeLong(Node n, String attName)
   {
       if (n == null)  return 0;
       NamedNodeMap map = n.getAttributes();
       if (map == null) return (long)0;
       Node item = map.getNamedItem(attName);
       if (item == null) return 0;
       String s = item.getNodeValue();
	   long l=0;
	   // A missing or empty value gives 0; otherwise BigInteger parses it and longValue keeps only
	   // the low 64 bits, so "-5" gives -5 but "18446744073709551616" (2 to the 64th) gives 0, and
	   // non-numeric text throws NumberFormatException.
	   if ( (s!=null) && (s.length() != 0) ) {
		   BigInteger bi = new BigInteger(s);
		   l = bi.longValue();
	   }
       return l;
   }
   
   public static String getText(Node n)
   {
       // Returns the value of the first direct text child only; text inside nested elements is not
       // searched, and n must not be null.
       NodeList children = n.getChildNodes();
       if (children != null)
       {
           for (int i = 0; i < children.getLength(); i++)
           {
               Node c = children.item(i);
               if (c.getNodeType() == Node.TEXT_NODE)
                   return c.getNodeValue();
           }
       }
       return "";
   }

    protected void populateAttributes(Node node)
    {
        // override me
    }
    protected void populateAttributes(XMLNode node)
    {
        // override me
    }

   /**
    * Can be called again on an existing node to reload its attributes and children from a newer
    * record.
    */
   public void updateNode(XMLNode n)
    {
        populateAttributes(n);
        traverseChildren(n);    
    }
    
    
    public void writeEntireXML(Writer writer)
   {
       // walk up to the root node
       DNode dnode = this;
       while (dnode.getParent() != null)
       {
           dnode = dnode.getParent();
       }
       dnode.writeXML(writer);
   }

   /**
    * Any failure, including a RuntimeException thrown by a subclass's write, is printed to
    * standard error and swallowed; the writer is neither flushed nor closed here, so the caller
    * owns it.
    */
   public void writeXML(Writer writer)
    {
        try {
            Date date = new Date();
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<!--\n");
            writer.write("    SANConfig ver 1.0\n");
            writer.write("    generated by IPStorConsole: " + date.toString() + "\n");
            writer.write("-->\n");        
            write(writer, 0);
        }
        catch(Exception e)
        {
            System.err.println(e);
        }
    }  
    
    abstract protected void write(Writer w, int indent);

    protected void writeBaseAttributes(Writer w)
    {
        // override me
    }

///////////////////////////////////////////////////////////////////// File I/O
    
    public void writeEntireXMLToFile(String filename)
    {
        // A null filename writes nothing; an I/O failure is passed on as an unchecked exception.
        if (null == filename)
            return;
        try
        {
            // Encodes as UTF-8 to match the encoding named in the declaration that writeXML puts
            // first.
            Writer fwriter = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
            writeEntireXML(fwriter);
            fwriter.close();
        }
        catch(Exception e) 
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes from this node down rather than from the root; a null filename does nothing, an I/O
     * failure is passed on as an unchecked exception.
     */
    public void writeToFile(String filename)
    {
        if (null == filename)
            return;
        try
        {
            Writer fwriter = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
            writeXML(fwriter);
            fwriter.close();
        }
        catch(Exception e) 
        {
            throw new RuntimeException(e);
        }
    }
    /**
     * The file name is handed to Xerces as a system identifier; any failure, from a missing file
     * to malformed XML, returns null with nothing printed, unlike the Reader overload.
     */
    public static DSANBridge parseDynamicData(String configFile)
    {
        DOMParser parser = null;
        Document doc;
        Node rootNode;
        DSANBridge xsc;
        if ((configFile == null)) 
            return null;
         
	    try 
	    { 
	        parser = new DOMParser();
	        // Deferred expansion lets Xerces build DOM nodes lazily as they are first visited.
	        parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion",true);
	        parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace",false);
	        // do not resolve external entities or DTDs
	        parser.setFeature("http://xml.org/sax/features/external-general-entities",false);
	        parser.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
	        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
	        parser.parse(configFile);
	        doc = parser.getDocument();
	        rootNode =  doc.getDocumentElement();	        
	        // The document element becomes the root bridge, with no parent, and its constructor
	        // builds the rest of the tree.
	        xsc = new DSANBridge(rootNode, null);
	        return xsc;
	   }
	   catch(Exception e) 
	   {
	     return null;
	   }
    }
       
    public static DSANBridge parseDynamicData(Reader istream)
    {
        DOMParser parser;
        Document doc;
        Node rootNode;
        DSANBridge dsc;
        
        if(istream == null) 
        {
            return null;
        }
        try 
        {
            parser = new DOMParser();
            parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion",true);
            parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace",false);
            // do not resolve external entities or DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities",false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
            InputSource isource = new InputSource(istream);
            // The caller supplies and keeps the reader; parse errors print a stack trace and
            // return null.
            parser.parse(isource);
            doc = parser.getDocument();
            rootNode =  doc.getDocumentElement();
            dsc  = new DSANBridge(rootNode, null);
            return dsc;
	   }
	   catch(Exception e) 
	   {
	       e.printStackTrace();
	       return null;
	   }
    }


    /**
     * Writes four spaces per level, so indent 2 gives eight spaces; zero or negative writes
     * nothing, and write errors are ignored.
     */
    public void writeIndent(Writer w, int indent)
    {
        try {
        if (indent > 0) {
        for (int n = 0; n < indent; n++) {
                w.write("    ");
        }
        }
        }
        catch(Exception e) {}
    }
    
    /**
     * Default for leaf nodes, which have nothing between their open and close tags.
     */
    protected void writeChildren(Writer w, int indent)
    {
        // override me
    }
    /**
     * Writes only this node's element, without the XML header; returns null if write fails, since
     * its RuntimeException is caught here.
     */
    public String toString()
    {
        String s = null;
        try {
            StringWriter swriter = new StringWriter();
            write(swriter,0);
            swriter.close();
            s = new String(swriter.getBuffer());

        }
        catch(Exception e) {System.out.println(e);}
        return s;
    }
    /**
     * Like toString but with the declaration and dated comment header that writeXML adds.
     */
    public String toXMLString()
    {
        String s = null;
        try {
            StringWriter swriter = new StringWriter();
            writeXML(swriter);
            swriter.close();
            s = new String(swriter.getBuffer());

        }
        catch(Exception e) {System.out.println(e);}
        return s;
    }

}
