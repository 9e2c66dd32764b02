package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.util.Date;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.parsers.SAXParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 * This class represents a node in the NASConfig tree such as NASConfig.
 * It is the base class used by all the classes that implement
 * functionality for the config. It is abstract since it is not to be
 * instantiated.
 *
 */
public abstract class NNode  {

  /* Default OEM CodePage is US English. OEM = Original Equipment Manufacturer.
   * This code page is declared as a String since that's how it's used
   * nearly everywhere.
   */
  public static final String DefaultCodePage = "437";

  /* Constants for values that are in the NASConfig XML file */
  public static final String ACCESS_READONLY = "ReadOnly";
  public static final String ACCESS_READWRITE = "ReadWrite";

  protected Vector children = new Vector(); 
  protected NNode parent; // the parent node of this node is a grouping node    

 
  /*
   ******************************************************************
   ******************************************************************
   ******************************************************************
   * Population methods
   ******************************************************************
   ******************************************************************
   ******************************************************************
   */ 

  /** 
   * NNodes that extend this class _must_ implement this method.  This
   * method configures the child nodes (if there are any).  It loops
   * the child objects and creates nodes of the appropriate type.
   */
  protected abstract void traverseChildren(Node n);
  protected void traverseChildren(XMLNode node)  {
  }

  /** 
   * NNodes that extend this class may override this method.  This
   * method provides defaults for attributes that may not be present
   * in the input XML file.
   */
  protected void setDefaults() {
  }

  /**
   * Default constructor
   */
  public NNode() {
    // setDefaults runs inside the constructor, before subclass field initializers. Subclasses must
    // therefore allocate their state there and not in field initializers.
    setDefaults();
  }

  /**
   * Constructor
   * @param n The node
   * @param parent The parent
   */
  public NNode(Node n, NNode parent) {
    // set parent node
    this.parent = parent;
    // set defaults
    setDefaults();
    // set attributes
    populateAttributes(n);
    // get child
    traverseChildren(n);
  }

  /**
   * Constructor
   * @param node The node
   * @param parent The parent
   */
  public NNode(XMLNode node, NNode parent) {
    // Reads attributes and then children.
    init(node, parent, true);
  }

  /**
   * Constructor
   * @param node The node
   * @param parent The parent
   */
  public NNode(XMLNode node, NNode parent, boolean traverseChildren) {
    // With traverseChildren false, only this node's attributes are loaded.
    init(node, parent, traverseChildren);
  }

  /**
   * Initialize the NNode 
   * @param node The node
   * @param parent The parent
   */
  protected void init(XMLNode node, NNode parent, boolean traverseChildren) {
    // set parent node
    this.parent = parent;
    // set defaults
    setDefaults();
    // set attributes
    populateAttributes(node);
    // get child
    if( traverseChildren )
      traverseChildren(node);
  }

  /**
   * Gets the string value of an attribute's value.
   * This method returns an empty string if the attribute has no value.
   * This method will return the attribute's value if the attribute has
   * a value.
   *
   */
  public static String getAttributeString(byte[] arr) {
    // Decodes with the platform default charset. A null array throws.
    return new String(arr);
  }

  /**
   * Returns the boolean value of the attribute.
   * This method looks for the string "true".
   * If found, true is returned, false otherwise.
   */
  public static boolean getAttributeBoolean(byte[] arr) {
    String tmp = new String(arr);
    // Only "true" in any case gives true; "yes" or "1" give false.
    return tmp.equalsIgnoreCase("true");
  }

   /**
   * Return an int from an attribute's value
   * Returns an int from an attribute's value. Returns -1 if the value can't be converted
   */
  public static int getAttributeInt(byte[] arr) {
    // Any parse failure returns -1 after printing a stack trace, so it cannot be told apart from a
    // literal -1. Integer.parseInt does not trim, so "8 " gives -1.
    String tmp;
    try {
      tmp = new String(arr);
      return (Integer.parseInt(tmp));
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return (-1);
    }
  }

  /**
   * Return an long from an attribute's value
   * Returns an long from an attribute's value. Returns -1 if the value can't be converted
   */
  public static long getAttributeLong(byte[] arr) {
    // Same as getAttributeInt: a failure returns -1, indistinguishable from a stored -1.
    String tmp;
    try {
      tmp = new String(arr);
      return (Long.parseLong(tmp));
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return (-1);
    }
  }

  /**
   * setDefaults is not called here, so attributes absent from the node keep their current values.
   * Subclasses apply the children's add, update and delete commands during traversal.
   */
  public final void updateNNode(XMLNode node) {
    // set attributes
    populateAttributes(node);
    // get child
    traverseChildren(node);
  }

   /**
   * Called from constructors
   *
   * @param n
   */
  protected void populateAttributes(Node n) {
  }
  protected void populateAttributes(XMLNode node) {
  }

  
  
  /* 
   ******************************************************************
   ******************************************************************
   ******************************************************************
   * Navigation methods
   ******************************************************************
   ******************************************************************
   ******************************************************************
   */ 

  /**
   * This method allows you to navigate from a given point in a tree to another point in the tree.
   * @return Returns the parent of this node.
   */
  public NNode getParent() {
    return (parent);
  }

  /**
   * This method sets the parent of this node
   * @param xnode
   */
  public final void setParent(NNode xnode) {
    parent = xnode;
  }

  /**
   * Returns null for a null node, for a node without an attribute map (any non-element), or for a
   * missing attribute.
   */
  public static Node getNamedAttribute(Node n, String attName) {
    if (n==null)
      return null;
    NamedNodeMap map = n.getAttributes();
    if (map==null)
      return null;
    return map.getNamedItem(attName);
  }

  public static String getNamedAttributeString(Node n, String attName) {
    if (n==null)
      return null;
    NamedNodeMap map = n.getAttributes();
    if (map==null)
      return null;
    // Null when the attribute is absent; there is no empty-string fallback.
    Node item = map.getNamedItem(attName);
    if (item==null)
      return null;
    return item.getNodeValue();
  }

  public static boolean getNamedAttributeBoolean(Node n, String attName) {
    if (n==null) {
      return false;
    }
    NamedNodeMap map = n.getAttributes();
    if (map==null) {
      return false;
    }
    // A missing attribute gives false, and only "true" in any case gives true.
    Node item = map.getNamedItem(attName);
    if (item==null) {
      return false;
    }
    return (item.getNodeValue().equalsIgnoreCase("true"));
  }

  public static int getNamedAttributeInt(Node n, String attName, int def) {
    if( null == n )
      return def;

    NamedNodeMap map = n.getAttributes();
    if( null == map ) 
      return def;

    // A missing attribute gives def, but a present value that does not parse (such as "" or "8 ")
    // throws NumberFormatException. getAttributeInt returns -1 instead.
    Node item = map.getNamedItem(attName);
    if( null == item )
      return def;

    String s = item.getNodeValue();
    return (new Integer(s)).intValue();
  }

  public static int getNamedAttributeInt(Node n, String attName) {
    // Missing attributes read as 0; NNFSProperties turns 0 into 8.
    return getNamedAttributeInt(n, attName, 0);
  }

  public static long getNamedAttributeLong(Node n, String attName) {
    if (n == null) {
      return 0;
    }
    NamedNodeMap map = n.getAttributes();
    if (map == null) {
      return 0;
    }
    Node item = map.getNamedItem(attName);
    if (item == null) {
      return 0;
    }
    // Empty or missing gives 0, and a non-numeric value throws. BigInteger accepts values beyond
    // the long range and keeps only the low 64 bits, so "18446744073709551621" (2^64 + 5) gives 5.
    String s = item.getNodeValue();
    long l = 0;
    if ((s != null) && (s.length() != 0)) {
      BigInteger bi = new BigInteger(s);
      l = bi.longValue();
    }
    return (l);
  }
  /**
   * This static method extracts the text value of a node
   * @param n
   * @return
   */

  
  public static String getText(Node n) {
    // Returns only the first TEXT_NODE child. CDATA sections are skipped, and text split across
    // several nodes returns only the first piece. Returns "" when there is none.
    NodeList nl = n.getChildNodes();
    if (nl != null) {
      for (int i = 0; i < nl.getLength(); i++) {
        Node nn = nl.item(i);
        if (nn.getNodeType() == Node.TEXT_NODE) {
          return (nn.getNodeValue());
        }
      }
    }
    return "";
  }

 
  /*
   ******************************************************************
   ******************************************************************
   ******************************************************************
   * Write
   ******************************************************************
   ******************************************************************
   ******************************************************************
   */ 

  /**
   * Write the entire NASConfig tree
   */
  public final void writeEntireXML(Writer writer) {
    NNode n = this;
    NNode p = this;
    // Walks up the parent links to the root so that the whole tree is written with one header.
    while (p != null) {
      n=p;
      p = n.getParent();
    }
    n.writeXML(writer);
  }

  /**
   * This method writes the basic XML header and calls the write(writer.)
   * This will only write the configuration for this node.
   * To get the entire config at once, use the writeEntireXML as it navigates
   * up the tree to get the root.
   *
   */
  public void writeXML(Writer writer) {
    try {
      // The header embeds the current date, so two writes of an unchanged tree differ. Errors are
      // passed on to the caller as an unchecked exception.
      Date d = new Date();
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      writer.write("<!--\n");
      writer.write("    NASConfig ver 1.0\n");
      writer.write("    generated by IPStorConsole: " + d.toString() + "\n");
      writer.write("-->\n");
      write(writer, 0); 
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** 
   * NNode's that extend this class must implement this method.
   * This method will write the XML for the object.
   *
   */
  protected abstract void write(Writer writer, int indent);

  /**
   * Write the base NNode attributes 
   */
  protected void writeBaseAttributes(Writer writer) {
  }

  public final void writeEntireXMLToFile(String filename) {
    // A null filename does nothing. An existing file is overwritten, and a failure to open, write
    // or close the file is thrown as an unchecked exception.
    if( null == filename )
      return;
    Writer fwriter;
    try {
      fwriter = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
      writeEntireXML(fwriter);
      fwriter.close();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Write this config object to a file.
   */
  public final void writeToFile(String filename) {
    // Writes only this node's subtree, but still with the full XML header.
    if( null == filename )
      return;
    Writer fwriter;
    try {
      fwriter = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
      writeXML(fwriter);
      fwriter.close();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static NNASConfig parseNASConfig(String configFile) {
    DOMParser parser = null;
    if( null == configFile )
      return null;

    try {
      parser = new DOMParser();      
      // External entities are turned off in every parser here. Any failure, including a bad number
      // in an attribute, returns null.
      parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", true);
      parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.parse(configFile);
      // get DOM tree
      Document doc = parser.getDocument();
      Node rootNode = doc.getDocumentElement();
      NNASConfig nnc = new NNASConfig(rootNode, null);
      return nnc;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static NNASConfig parseNASConfig(Reader istream) {
    if (null == istream)
      return null;

    try {
      // The SAX path fills an empty NNASConfig through the handler and does not go through the DOM
      // constructors.
      SAXParser saxparser = new SAXParser();
      // do not resolve external entities
      saxparser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxparser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      NNASConfig nnc = new NNASConfig();
      NASConfigHandler saxHandler = new  NASConfigHandler(nnc);
      saxparser.setContentHandler(saxHandler);
      InputSource isource = new InputSource(istream);
      saxparser.parse(isource);
      saxparser = null;
      saxHandler = null;
      isource = null;
      return nnc;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /** This version of parseNASConfig does not auto close the InputStream, the caller is responsible for closing
   * the InputStream
   */
  public static NNASConfig parseNASConfig(InputStream istream) {
    DOMParser parser = null;
    NNASConfig nnc = null;
    if( null == istream )
      return null;

    try {
      parser = new DOMParser();      
      parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", true);
      parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      InputSource isource = new InputSource(istream); 
      parser.parse(isource);
      // get DOM tree
      Document doc = parser.getDocument();
      Node rootNode = doc.getDocumentElement();
      parser = null;
      nnc = new NNASConfig(rootNode, null);
      return nnc;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static NWindowsClientList parseNASWindowsClients(String configFile) {
    DOMParser parser = null;
    if( null == configFile )
      return null;

    try {
      // setup the parser
      parser = new DOMParser();      
      // setup the feature
      parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", true);
      parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // parse file 
      parser.parse(configFile);
      // get DOM tree
      Document doc = parser.getDocument();
      Node rootNode = doc.getDocumentElement();
      NWindowsClientList xsc = new NWindowsClientList(rootNode, null);
      parser = null;
      return xsc;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static NWindowsClientList parseNASWindowsClients(Reader istream) {
    if (null == istream)
      return null;

    try {
      SAXParser saxparser = new SAXParser();
      // do not resolve external entities
      saxparser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxparser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      NWindowsClientList nwcl = new NWindowsClientList();
      NASWinUsersHandle saxHandler = new  NASWinUsersHandle(nwcl);
      // we have to tell our parser what class implements the proper
      // interface for the SAX parser
      saxparser.setContentHandler(saxHandler);
      InputSource isource = new InputSource(istream); 
      // parse the config file
      saxparser.parse(isource);
      
      // clean up
      saxparser = null;
      saxHandler = null;
      isource = null;
      return nwcl;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static NWindowsClientList parseNASWindowsClients(InputStream istream) {
    if( null == istream )
      return null;

    try {
      NWindowsClientList nwcl = new NWindowsClientList();
      InputSource isource = new InputSource(istream);
      NASWinUsersHandle saxHandler = new NASWinUsersHandle(nwcl);
      SAXParser saxparser = new SAXParser();
      // do not resolve external entities
      saxparser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxparser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // we have to tell our parser what class implements the proper
      // interface for the SAX parser
      saxparser.setContentHandler(saxHandler);
      // parse the config file
      saxparser.parse(isource);
      // clean up
      saxparser = null;
      saxHandler = null;
      isource = null; 
      // This only requests a collection; the returned list does not depend on it.
      System.gc();
      return nwcl;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

   //print prefix or indentation.
  public void writeIndent(Writer writer, int indent) {
    try {
      // Four spaces per level, so indent 2 gives 8 spaces. Zero or negative writes nothing, and
      // write errors are ignored.
      if (indent > 0) {
        for (int j=0; j < indent; j++) {
          writer.write("    "); 
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Write the children of this object.
   * @param indent The number of indents
   */
  protected void writeChildren(Writer writer, int indent) {
  } // writeChildren

  /**
   * Write the NNode to a string.
   * Writes the node to a string and returns the string output.
   *
   */
  public String toString() {
    String retval = null;
    try {
      StringWriter writer = new java.io.StringWriter();
      // Writes this node with no XML header. Returns null if an exception escapes write.
      write(writer, 0);
      writer.close();
      StringBuffer buffer = writer.getBuffer();
      retval = new String(buffer);
    } catch (Exception e) {
      System.out.println(e);
    }
    return retval;
  }

  /**
   * Gets the instance of NASConfig for this node.
   * If there is not one a null is returned.
   *
   */
  public NNASConfig getNASConfig() {
    if( this instanceof NNASConfig)
      return (NNASConfig)this;

    NNode nnode = this;
    // Returns the nearest NNASConfig up the parent chain, or null when the root is reached without
    // one.
    while(!(nnode instanceof NNASConfig) ) {
      nnode = nnode.getParent();
      if(nnode == null) {
        return null;
      }
    }
    return (NNASConfig)nnode;
  }

  public void refreshDNode(XMLNode node) {
  }

  /**
   * Drops this node's links to the tree; it must not be written or traversed afterwards.
   */
  public void cleanup() {
    children = null;
    parent = null;
  }
}
