/*
 * Abstract base for the nodes of a storage configuration tree, which is read from XML and written
 * back as XML. A node is built from a DOM Node or from an XMLNode: the constructors set the parent
 * link, apply defaults, read attributes, let the subclass build its children, and then run
 * postCheck. Whole documents are parsed with a Xerces DOM parser or a SAX handler that fills an
 * XSANConfig root, and written back by walking to the root and calling the subclass write method.
 * Parent links also carry dirty marks upward and let any node find its XSANBridge. Static helpers
 * parse attribute text and escape strings for XML.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.IOException;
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
import org.xml.sax.helpers.DefaultHandler;

public abstract class XNode {

	boolean m_isCommited = true; // TODO: probably don't need this.
	/**
	 * Set by setDirty on a node and each of its ancestors, and cleared only by resetDirty on that
	 * node.
	 */
	boolean m_isDirty = false;
	/**
	 * Cleared by cleanup; no other code here reads or assigns it.
	 */
	XNode m_cloned = null;
	
	// user settable data via get/set
	Object m_userObject = null; // the user object - typically a tree node
	
	// child nodes
	protected Vector children = new Vector();
	// owner - maybe make read only?
	protected XNode parent;
	/**
	 * Dotted text such as "01.00.00", split by the get*Version methods and written by
	 * writeBaseAttributes only when not null.
	 */
	protected String version;
	protected Vector listeners = new Vector();
	protected boolean loading;
	protected static boolean xmlLoading;
	protected boolean persistent = true;
	protected static boolean debug = false;
	/**
	 * Static, so every node shares one value; writeXML resets it to 0 before each document.
	 */
	public static int writerDepth = 0;
	
	public static final String CURRENT_VERSION = "01.00.00"; // TODO: remove hardcoded constant
	
	// TODO: set this to something better
	public static final int PRIMARY_DISK                = 1; // main data disk
	public static final int MIRROR_DISK                 = 2; // copy of main data disk
	public static final int REPLICATION_DISK            = 3; // Replica
	public static final int SNAPSHOT_DISK               = 4; // disk holding TV data
	public static final int CACHE_DISK                  = 5; // disk used for Smart Cache
	public static final int CACHEMIRROR_DISK            = 6; // mirror of the Smart Cache disk
	public static final int SNAPSHOTMIRROR_DISK         = 7; // mirror of the TV disk
	public static final int HOTZONE_DISK                = 8; // disk holding Hot Zone data
	public static final int HOTZONEMIRROR_DISK          = 9; // mirror of the Hot Zone disk
	public static final int PRIMARY_HEADER_DISK         = 10;
	public static final int MIRROR_HEADER_DISK          = 11;

	public static final String sVIRTUAL_DEVICE = XmlConfigStr.VIRTUAL_DEVICE;
	public static final String sDIRECT_DEVICE= XmlConfigStr.DIRECT_DEVICE;
	public static final String sSYSTEM = XmlConfigStr.SYSTEM_DEVICE;
	public static final String sRESERVED= XmlConfigStr.RESERVED_DEVICE;
	public static final String sSERVICE_ENABLED_DEVICE= XmlConfigStr.SERVICE_ENABLED_DEVICE;
	public static final String sTIMEVIEW_DEVICE = XmlConfigStr.TIMEVIEW_DEVICE;
	public static final String sSTRIPE_DEVICE = XmlConfigStr.STRIPE_DEVICE;
	public static final String PD_DIRECT_DEVICE = XmlConfigStr.PD_DIRECT_DEVICE;
	public static final String PD_USED_IN_DIRECT_DEVICE = XmlConfigStr.PD_USED_IN_DIRECT_DEVICE;
	public static final String PD_VIRTUAL_DEVICE = XmlConfigStr.PD_VIRTUAL_DEVICE;
	public static final String PD_USED_BY_VIRTUAL_DEVICE = XmlConfigStr.PD_USED_BY_VIRTUAL_DEVICE;
	public static final String PD_RESERVED_DEVICE = XmlConfigStr.PD_RESERVED_DEVICE;
	public static final String PD_NON_IPSTOR_DEVICE = XmlConfigStr.PD_NON_IPSTOR_DEVICE;
	public static final String PD_SERVICE_ENABLED_DEVICE = XmlConfigStr.PD_SERVICE_ENABLED_DEVICE;
	public static final String PD_USED_BY_SERVICE_ENABLED_DEVICE =
		XmlConfigStr.PD_USED_BY_SERVICE_ENABLED_DEVICE;
	public static final String PD_STRIPE_DEVICE = XmlConfigStr.PD_STRIPE_DEVICE;
	public static final String PD_USED_FOR_STRIPE_DEVICE = XmlConfigStr.PD_USED_FOR_STRIPE_DEVICE;

	// TODO: is this used?
	public static final String PARENT_LIBRARY_NAME = "ParentLibrary";
	public static final String CHILD_DEVICE_NAME = "ChildDevice";
	public static final String DEVICE_GROUP_PARENT_NAME = "GroupParent";
	public static final String DEVICE_GROUP_CHILD_NAME = "GroupChild";
	
	public static final int NOALLOC = 0;	// Direct disk (for Primary/Mirror disk)
	public static final int DIRECT = 1;		// Direct disk (for Replication disk)
	public static final int VIRTUAL = 2;	// Virtual disk
	public static final int NOSAN = 3;		// No SAN, lun information required
	public static final int VIRTUALADAPTER_TYPE_REPLICA = 4; // virtual adapter type for replication

	// TODO: where should these go?
	// static
	public static final int NEW = 1;
	public static final int OK = 2;
	public static final int DISABLED = 3;
	public static final int ERROR = 4;
	public static final int SYSTEM = 5;
	public static final int RESERVED = 6;

	public static final int IDFIXED = 1; // returned by setScsiID/setLun

	/**
	 * Values returned by compareVersion: the sign tells which side is newer, and the size tells
	 * which part differs (3 major, 2 minor, 1 build).
	 */
	public static final int VERSION_MAJOR_GREATER = 3;
	public static final int VERSION_MAJOR_LESSER = -3;
	public static final int VERSION_MINOR_GREATER = 2;
	public static final int VERSION_MINOR_LESSER = -2;
	public static final int VERSION_BUILD_GREATER = 1;
	public static final int VERSION_BUILD_LESSER = -1;
	public static final int VERSION_EQUAL = 0;

	protected abstract void traverseChildren(Node node);
	protected abstract void traverseChildren(XMLNode node);

	protected void setDefaults() {
		version = null;
	}

	protected void setDefaults(CompatibilityTable ct) {
	}
	protected void postCheck() {}

	/**
	 * Builds an empty node with no parent and no children read, and marks loading as finished.
	 */
	public XNode() {	   
		setDefaults();
		loadingComplete();
	}

	// used for DOM version read
	public XNode(Node node, XNode parent) {
		// The parent is set before the overridable steps so that the subclass code they run can
		// already walk up the tree. These calls run before subclass field initializers, so a
		// subclass field that has an initializer is reset after they return.
		this.parent = parent;
		setDefaults();
		populateAttributes(node);
		traverseChildren(node);
		postCheck();
	}

	// used for XMLNode read - traverse children
	public XNode(XMLNode node, XNode parent) {
		init(node, parent, true);
	}

	// used for XMLNode read 
	// parseChildren determines if the children of te xmlnode
	// should be parsed.
	public XNode(XMLNode node, XNode parent, boolean parseChildren) {
		init(node, parent, parseChildren);
	}

	/**
	 * Attributes are read after setDefaults, so a value present in node replaces its default.
	 * Children are read after the node's own attributes, and postCheck runs last on the fully
	 * built node.
	 */
	protected void init(XMLNode node, XNode parent, boolean parseChildren) {
		this.parent = parent;
		setDefaults();
		populateAttributes(node);
		if (parseChildren) traverseChildren(node);
		postCheck();
	}

	// used for XMLNode read - traverse children
	public XNode(XMLNode node, XNode parent, CompatibilityTable ct) {
		init(node, parent, ct);
	}

	/**
	 * Same order as the other init, but defaults come from setDefaults(ct); the base version of
	 * that method does nothing, so version is not cleared here.
	 */
	protected void init(XMLNode node, XNode parent, CompatibilityTable ct) {
		this.parent = parent;
		setDefaults(ct);
		populateAttributes(node);
		traverseChildren(node);
		postCheck();
	}

	// ********************************************************

	// XMLNode parsing commands and methods

	public static String getAttributeString(byte[] value) {
		// A missing value gives "" rather than null. The bytes are decoded with the platform
		// default charset.
		return (value == null) ? "" : new String(value);
	}
   
	/**
	 * Only "true" in any letter case gives true; null, "false" and any other text give false.
	 */
	public static boolean getAttributeBoolean(byte[] value) {
		if (value == null) return false;
		String b = new String(value);
		if (b.equalsIgnoreCase("true")) {
			return true;
		} else if (b.equalsIgnoreCase("false")) {
			return false;
		}
		
		return false;
	}

	/**
	 * Returns -1 when the value is missing and 0 when it is not a valid int, so 0 and -1 can't be
	 * told apart from real values. For example, "12x" prints a stack trace and gives 0.
	 */
	public static int getAttributeInt(byte[] value) {
		if (value == null) return -1;
		try {
			return Integer.parseInt(new String(value));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Same rules as getAttributeInt, but with the long range: null gives -1 and unparsable text
	 * gives 0.
	 */
	public static long getAttributeLong(byte[] value) {
		if (value == null) return -1;
		try {
			return Long.parseLong(new String(value));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return 0;
	}

	// TODO: get rid of this
	public final void writeAttribute(Writer w, String attr, String value) throws IOException {
		writeAttribute(w, attr, value, "");
	}

	public final void writeAttribute(Writer w, String attr, String value, String defaultValue) throws IOException {
		// defaultValue is not used here, so a string attribute is always written. The value is
		// inserted as given; any escaping, for example with xmlString, is left to the caller.
		w.write(" " + attr + "=\"" + value + "\"");
	}

	// TODO: get rid of this
	public final void writeAttribute(Writer w, String attr, boolean value) throws IOException {
		writeAttribute(w, attr, value, false);
	}
   
	public final void writeAttribute(Writer w, String attr, boolean value, boolean defaultValue) throws IOException {
		// Stays false if the bridge or its compatibility table can't be reached, because any
		// exception is swallowed. In that case the attribute is always written.
		boolean bSupportSimplifiedXML = false;
		try {
			bSupportSimplifiedXML = getSANBridge().getCompabilityTable().supportSimplifiedXML();
		} catch(Exception ex) {
		}
		// With simplified XML, an attribute equal to its default is left out. For example,
		// value=false and defaultValue=false writes nothing, while value=true writes `
		// attr="true"`.
		if (!bSupportSimplifiedXML || value != defaultValue) {
			w.write(" " + attr + "=\"" + value + "\"");
		}
	}

	// TODO: get rid of this
	public final void writeAttribute(Writer w, String attr, int value) throws IOException {
		writeAttribute(w, attr, value, 0);
	}
   
	/**
	 * Same default-omitting rule as the boolean form. For example, value=0 with defaultValue 0 is
	 * left out under simplified XML, and value=5 is written as ` attr="5"`.
	 */
	public final void writeAttribute(Writer w, String attr, int value, int defaultValue) throws IOException {
		boolean bSupportSimplifiedXML = false;
		try {
			bSupportSimplifiedXML = getSANBridge().getCompabilityTable().supportSimplifiedXML();
		} catch(Exception ex) {
		}
		if (!bSupportSimplifiedXML || value != defaultValue) {
			w.write(" " + attr + "=\"" + value + "\"");
		}
	}

	// TODO: get rid of this
	public final void writeAttribute(Writer w, String attr, long value) throws IOException {
		writeAttribute(w, attr, value, 0);
	}
   
	/**
	 * Same rule again for long values. The one-argument forms pass a default of 0.
	 */
	public final void writeAttribute(Writer w, String attr, long value, long defaultValue) throws IOException {
		boolean bSupportSimplifiedXML = false;
		try {
			bSupportSimplifiedXML = getSANBridge().getCompabilityTable().supportSimplifiedXML();
		} catch(Exception ex) {
		}
		if (!bSupportSimplifiedXML || value != defaultValue) {
			w.write(" " + attr + "=\"" + value + "\"");
		}
	}
	
	/**
	 * Re-reads an existing node from node without running setDefaults or postCheck, so any field
	 * the subclass does not assign from node keeps its current value.
	 */
	public final void updateXNode(XMLNode node) {
		populateAttributes(node);
		traverseChildren(node);
	}

	
	public final void setUserObject(Object object) {
		m_userObject = object;
	}
	
	public final Object getUserObject() {
		return m_userObject;
	}
	
	protected void loadingStart() {
		loading = true;
	}

	protected void loadingComplete() {
		loading = false;
	}

	protected class UserDataItem {
		public String key;
		public Object object;
		public void UserDataItem() { key = null; object = null; }
		public void UserDataItem(String s, Object obj) { 
			key = s;
			object = obj;				 
		}
	}

	// end XMLNode methods
	// **********************************************************

	// **********************************************************
	
	/**
	 * if no version, set default to oldest version
	 */
	public void setVersion() {
		// Assigns CURRENT_VERSION only when no version is set; an existing value is kept.
		if(version == null)
		version = CURRENT_VERSION;
	}

	public XNode getParent() {
		return parent;
	}
	
	public final void setParent(XNode p) {
		parent = p;
	}
	
	// **********************************************************
	
	// this may go away
	public String getIconName() {
		return "unknown.jpg";
	}
   
	// **********************************************************
		
	public static Node getFirstChildOfName(Node parent, String name) {
		// Returns the first direct child whose node name matches name exactly, case included.
		// Deeper descendants are not searched.
		if (parent == null) return null;
	  
		Node next = null;
		String s = null;
	  
		for (next = parent.getFirstChild(); (next != null); next = next.getNextSibling()) {
			s = next.getNodeName();
			if (s.compareTo(name) == 0) return next;
		}
		return null;
	}
   
	/**
	 * Walks forward through the following siblings only and returns the first one with the same
	 * node name as startNode, or null if none matches.
	 */
	public static Node getNextSiblingOfSameName(Node startNode) {
		Node nextNode = startNode;

		// check to make sure we have something
		
		if (startNode == null) {
			return null;
		}

		String name = startNode.getNodeName(); // get the base names
	   
		// find the next node
	   
		do {
			nextNode = nextNode.getNextSibling();
		} while ((nextNode != null) && (name.compareTo(nextNode.getNodeName()) != 0));
	   
		// see what happened
	   
		if (nextNode != null) {
			return nextNode;  // found a similar node
		} else {
			return null; // no similar node
		}
	}
   
	public static boolean isNodeGuidEqual(Node n1, Node n2) {
		// getNamedAttributeString returns "" for a missing attribute, so two nodes that both lack
		// a GUID compare equal here.
		String s1 = getNamedAttributeString(n1, "GUID");
		String s2 = getNamedAttributeString(n2, "GUID");
	  
		if ((s1 == null) || (s2 == null)) {
			return false;
		} else {
			return (0 == s1.compareTo(s2));
		}
	}
   
	public static Node getNamedAttribute(Node n, String attName) {
		if (n == null) {
			return null;
		}

		NamedNodeMap map = n.getAttributes();
	  
		if (map == null) {
			return null;
		}
	  
		return map.getNamedItem(attName);
	}
   
	/**
	 * A null node, a node with no attribute map, or a missing attribute each give "" rather than
	 * null.
	 */
	public static String getNamedAttributeString(Node n, String attName) {
		if (n == null) {
			return "";
		}
	  
		NamedNodeMap map = n.getAttributes();
	  
		if (map == null) {
			return "";
		}
	  
		Node item = map.getNamedItem(attName);
	  
		if (item == null) {
			return "";
		}
	  
		return item.getNodeValue();
	}

	/**
	 * Only the text "true" in any letter case gives true; a missing attribute gives false.
	 */
	public static boolean getNamedAttributeBoolean(Node n, String attName) {
		if (n == null) {
			return false;
		}
	  
		NamedNodeMap map = n.getAttributes();
	  
		if (map == null) {
			return false;
		}
	  
		Node item = map.getNamedItem(attName);
	  
		if (item == null) {
			return false;
		}
	  
		return item.getNodeValue().equalsIgnoreCase("true");
	}

	/**
	 * def is returned only when the attribute can't be found. A present but non-"true" value gives
	 * false whatever def is.
	 */
	public static boolean getNamedAttributeBoolean(Node n, String attName, boolean def) {
		if (n == null) {
			return def;
		}
	  
		NamedNodeMap map = n.getAttributes();
	  
		if (map == null) {
			return def;
		}
	  
		Node item = map.getNamedItem(attName);
	  
		if (item == null) {
			return def;
		}

		item.getNodeValue();
	  
		return item.getNodeValue().equalsIgnoreCase("true");
	}
	
	/**
	 * def covers a missing node, map or attribute. Text that is present but can't be parsed gives
	 * 0, not def; for example, "abc" gives 0 even when def is 7.
	 */
	public static int getNamedAttributeInt(Node n, String attName,int def) {
		if (n == null) {
			return def;
		}
	  
		NamedNodeMap map = n.getAttributes();
	  
		if (map == null) {
			return def;
		}
	  
		Node item = map.getNamedItem(attName);
	  
		if (item == null) {
			return def;
		}
	  
		String s = item.getNodeValue();
		int nRet = 0;
		try {
			nRet = new Integer(s).intValue();
		} catch (Exception e) {
			// return 0
		}   
	  
		return nRet;
	}
	
	public static int getNamedAttributeInt(Node n, String attName) {
		return getNamedAttributeInt(n, attName, 0);
	}

	// bigger numbers
	
	public static BigInteger getNamedAttributeBigInteger(Node n, String attName) {
		// Returns null when the attribute is missing. Non-numeric text, or an empty string, makes
		// the BigInteger constructor throw NumberFormatException, which is not caught here.
		if (n == null) {
			return null;
		}
	  
		NamedNodeMap map = n.getAttributes();
	  
		if (map == null) {
			return null;
		}
	  
		Node item = map.getNamedItem(attName);
	  
		if (item == null) {
			return null;
		}
	  
		String s = item.getNodeValue();

		BigInteger bi = new BigInteger(s);
		return bi;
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
	  
		String s = item.getNodeValue();

		long l = 0;

		// Empty text gives 0. Other text is parsed as a BigInteger, and longValue keeps only the
		// low 64 bits, so a value above Long.MAX_VALUE wraps around instead of failing.
		if (s != null && s.length() != 0) {
			BigInteger bi = new BigInteger(s);
			l = bi.longValue();
		}

		return l;
	}
   
	/**
	 * Returns the value of the first direct text child, or "" when there is none. Text nested
	 * inside child elements is not seen, and a null node throws.
	 */
	public static String getText(Node node) {
		NodeList children = node.getChildNodes();
		String text = "";

		if (children != null) {
			for (int i = 0; i < children.getLength(); i++) {
				Node childNode = children.item(i);
				if (childNode.getNodeType() == Node.TEXT_NODE) {
					return childNode.getNodeValue();
				}
			}
		}
	  
		return text;
	}
   //**************************************************
  
	// **********************************************************
	
	protected void populateAttributes(Node node) {}
   
	protected abstract void populateAttributes(XMLNode node);
   
   // **** READ / WRITE ****

	public void writeEntireXML(Writer writer) {
		// Climbs parent links to the root, so the output is always the whole tree whichever node
		// it is called on.
		XNode top = this;
		XNode parent = this;

		do {
			top = parent;
			parent = top.getParent();
		} while (parent != null);

		top.writeXML(writer);
	}

	/**
	 * Writes the XML declaration and a comment holding the current time, then the subclass output
	 * starting at depth 0. An IOException is rethrown unchecked.
	 */
	public void writeXML(Writer writer) {
		try{ 
			writerDepth = 0;

			// ADD XML VERSION

			Date date = new Date();
	    
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			writer.write("<!--\n");
			writer.write("    generated by Console: " + date + "\n");
			writer.write("-->\n");
	    
			write(writer, writerDepth);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	protected abstract void write(Writer writer, int indent);

	protected void writeBaseAttributes(Writer writer){
		try {
			// The leading space lets this be appended directly after an element name.
			if (version != null) writer.write(" version=\"" + version + "\"");
			
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
   
	public void writeEntireXMLToFile(String filename) {
		if (null == filename)
			return;
		try {
			// Any failure, including the RuntimeException from writeXML, is rethrown as a
			// RuntimeException; the writer is closed only after a successful write.
			Writer fwriter = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
			writeEntireXML(fwriter);
			fwriter.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}	 
   }
   
	/**
	 * Same as writeEntireXMLToFile, but writes from this node down instead of from the root.
	 */
	public void writeToFile(String filename) {
		if (null == filename)
			return;
		try {
			Writer fwriter = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
			writeXML(fwriter);
			fwriter.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}	 
   }

	public static XNode readConfigFile(String configFile) {
		XNode retXNode = null;
		DOMParser parser = null;

		if (configFile == null)
			return null;
		 else {
			try {
				parser = new DOMParser();
				// Deferred expansion creates DOM nodes only when they are visited, and ignorable
				// whitespace is dropped so child walks see only real content. The three features
				// that follow stop the parser from fetching external entities or DTDs.
				parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", true);
				parser.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
				// do not resolve external entities or DTDs
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				parser.parse(configFile);
			   
				// Get document from parser
				Document doc = parser.getDocument();
				Node  rootNode = doc.getDocumentElement();
				// The root element becomes an XSANConfig with no parent, and its constructor reads
				// the whole document. Any failure returns null; the error is printed only when
				// debug is on.
				XSANConfig xsc = new XSANConfig(rootNode, null);
				return  xsc;
			} catch (Exception e) {

				if (debug) System.out.println(e);
				return null;
			}
		}
	}
	
	public static XNode readInputStream(Reader istream, CompatibilityTable ct) {
		if (istream == null) return null;
		try {
			InputSource isource = new InputSource(istream);
			XSANConfig xsc = new XSANConfig(ct);
			
			DefaultHandler sanConfigHandler = null;
			// ct must not be null. Its supportXMLDiff flag selects which SAX handler fills xsc as
			// parse events arrive.
			if(ct.supportXMLDiff)
				sanConfigHandler = new SANConfigHandler(xsc);
			else
				sanConfigHandler = new SANConfigHandlerMajor3(xsc);

			SAXParser saxParser = new SAXParser();
			// do not resolve external entities or DTDs
			saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			saxParser.setContentHandler(sanConfigHandler);
			saxParser.parse(isource);

			// References are dropped and a collection is requested after parsing; the result xsc
			// stays reachable through the return value. Any exception prints a stack trace and
			// returns null.
			saxParser = null;
			sanConfigHandler = null;
			isource = null;
			
			System.gc();
			
			return  xsc;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static XNode readInputStreamForXRay(Reader istream, CompatibilityTable ct) {
		if (istream == null) return null;
		try {
			InputSource isource = new InputSource(istream);
			XSANConfig xsc = new XSANConfig(ct);
			
			DefaultHandler sanConfigHandler = null;
			// Unlike readInputStream, this always uses SANConfigHandlerMajor3 and does not consult
			// ct to choose the handler.
			sanConfigHandler = new SANConfigHandlerMajor3(xsc);

			SAXParser saxParser = new SAXParser();
			// do not resolve external entities or DTDs
			saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			saxParser.setContentHandler(sanConfigHandler);
			saxParser.parse(isource);

			saxParser = null;
			sanConfigHandler = null;
			isource = null;
			
			System.gc();
			
			return  xsc;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
   
	/**
	 * Writes four spaces per level; an indent of zero or less writes nothing, and write errors are
	 * ignored.
	 */
	public void writeIndent(Writer w, int indent) {
		try {
			if (indent > 0) {
				for (int n = 0; n < indent; n++) {
					w.write("    ");
				}
			}
		} catch(IOException e) {}
	}
   
	protected void writeChildren(Writer writer, int indent) {
	}
   
	public String toString() {
		String s = null;
	  
		 try {
			 StringWriter swriter = new StringWriter();
			 // Writes only this subtree at depth 0, without the XML declaration, so the output is
			 // a fragment. The result is null if an IOException occurs.
			 write(swriter, 0);
			 swriter.close();
			 s = new String(swriter.getBuffer());
		 } catch (IOException e) {
			 e.printStackTrace();
		 }

		 return s;
	}

	public void dbgout() {
		if (debug) System.out.println(this.toString());
	}

	// returns 0 if node is this node, 1 otherwise
 
	public int compareTo(XNode node) {
		// Compares identity only: any other node, even one with equal content, gives 1, so this
		// does not define an ordering.
		if (node == this)
			return 0;
	  
		return 1;
	}

	public int compareVersion(XNode node) {
		// Compares part by part and stops at the first difference. For example, "01.02.05" against
		// "01.03.00" has equal majors 1 and 1, then minor 2 < 3, giving VERSION_MINOR_LESSER (-2).
		// A version missing on either side reads as -1 for each part.
		int v1 = getMajorVersion();
		int v2 = node.getMajorVersion();
	  
		if (v1 > v2) return VERSION_MAJOR_GREATER;
		if (v1 < v2) return VERSION_MAJOR_LESSER;

		// must be equal major versions
	  
		v1 = getMinorVersion();
		v2 = node.getMinorVersion();
	  
		if (v1 > v2) return VERSION_MINOR_GREATER;
		if (v1 < v2) return VERSION_MINOR_LESSER;

		// must be equal major.minor versions
	  
		v1 = getBuildVersion();
		v2 = node.getBuildVersion();
	  
		if (v1 > v2) return VERSION_BUILD_GREATER;
		if (v1 < v2) return VERSION_BUILD_LESSER;

		// equal versions
	  
		return VERSION_EQUAL;
	}

	public int getMajorVersion()	{
		// Takes the text before the first dot. For example, "01.00.00" gives "01", which is 1. No
		// dot, or a leading dot, gives -1; non-numeric text throws NumberFormatException.
		if (version == null) return -1; // error
	  
		int i = version.indexOf(".");
		if (i < 1) return -1; // error
		String s = version.substring(0, i);
		Integer ix = new Integer(s);
		return(ix.intValue());
	}
   
	public int getMinorVersion()	{
		if (version == null) return -1; // error
	  
		int d1 = version.indexOf(".");
	  
		if (d1 < 1) return -1; // error
	  
		// Takes the text between the first and second dots; for example, "01.02.05" gives 2.
		// Without a second dot, indexOf returns -1 and the result is -1.
		int d2 = version.indexOf(".", d1 + 1);
		if (d2 <= d1) return -1; // error
		String s = version.substring(d1 + 1, d2);
		Integer ix = new Integer(s);
		return(ix.intValue());
	}

	public int getBuildVersion()	{
		if (version == null) return -1; // error
	  
		int d1 = version.indexOf(".");
	  
		if (d1 < 1) return -1; // error
	  
		// Moves to the second dot and takes everything after it; for example, "01.02.05" gives 5.
		// Any further dots stay in the substring and make the parse throw.
		d1 = version.indexOf(".", d1 + 1);
	  
		if (d1 < 1) return -1; // error
	  
		d1++;
		String s = version.substring(d1);  
		Integer ix = new Integer(s);
		return(ix.intValue());
	}
	
	public int safeCompareTo(String s1, String s2) {
		// A null value sorts before any non-null one, and two nulls are equal.
		if (s1 == null) {
			if (s2 == null) return 0;
			else return -1;
		}
	  
		if (s2 == null) return 1;
	  
		return s1.compareTo(s2);
	}
   
	public int safeCompareToIgnoreCase(String s1, String s2) {
		if (s1 == null) {
			if (s2 == null) return 0;
			else return -1;
		}
	  
		if (s2 == null) return 1;
	  
		return s1.compareToIgnoreCase(s2);
	}

	/**
	 * Follows parent links until a node with no parent is reached; this ends only if the links
	 * contain no cycle.
	 */
	public XNode getTop() {
		XNode n = this; 
	  
		do {
			if (n.parent == null) return n;
		  
			n = n.parent;
		} while (true);
	}
   
	public XSANBridge getSANBridge() {
		// The root and the bridge list delegate to their own lookup. Any other node checks itself
		// and then each ancestor for the nearest XSANBridge, and returns null if none is found.
		if (this instanceof XSANConfig) {
			return ((XSANConfig)this).xsbl.getSANBridge();
		}
	  
		if (this instanceof XSANBridgeList) {
			return ((XSANBridgeList)this).getSANBridge();
		}
	 
		XNode n = this;
		do {
			if (n instanceof XSANBridge) return (XSANBridge)n;
			n = n.getParent();
		} while (n != null);
	   
		return null;
	}

	public int getServerVersion()
	{
		// Requires that getSANBridge finds a bridge; a null result throws NullPointerException.
		XSANBridge xsb = getSANBridge();
		return xsb.getServerVersion();
	}

	// *******************

	protected void copy() {}

	public final void resetDirty() {
		m_isDirty = false;
	}

	public final boolean isDirty() {
		return m_isDirty;
	}
	
	// marks this node and all of its ancestors dirty
	public final void setDirty() {
		// Marks this node and every ancestor, so a change anywhere shows as dirty at the root.
		// resetDirty clears only the node it is called on.
		for (XNode n = this; n != null; n = n.getParent())
			n.m_isDirty = true;
	}

	/** Take a snapshot of the node
	 */
	
	public void cloneIfNotDirty() {
		// Only the first call after a reset runs copy(), the base version of which does nothing.
		// Unlike setDirty, this marks only this node and not its ancestors.
		if (!m_isDirty) {
			m_isDirty = true;
			copy();
		}
	}
	
	// ***********************************************
	// static utility methods

	// turn on/off debugging - standard pattern
	// returns the old value
	
	public static boolean setDebug(boolean b) {
		boolean ret = debug;
		debug = b;
		return ret;
	}
	
	private static String replace(String src, char c, String s) {
		// Returns src itself when c is absent. Otherwise it rebuilds the string one character at a
		// time, replacing each c with s. A null src throws.
		if(src.indexOf(c) == -1)
			return src;

		char[] array = src.toCharArray();
		String ret = "";
		for(int i=0; i<array.length; i++) {
			if(array[i] == c)
				ret += s;
			else ret += String.valueOf(array[i]);
		}
		return ret;
	}

	public static String xmlString(String s) {
		// '&' must be escaped first; doing it later would re-escape the ampersands of the entities
		// added below. Example: "a<b&c" becomes "a&lt;b&amp;c".
		s = replace(s, '&', "&amp;");
		s = replace(s, '"', "&quot;");
		s = replace(s, '>', "&gt;");
		s = replace(s, '<', "&lt;");
		s = replace(s, '\'', "&apos;");
		return s;
	}

	// end static methods
	// ***********************************************

	// TODO: why is this here
	
	protected class IDandLUN {
		/**
		 * compareTo orders by scsiID first and then by lun. For example, (2,5) against (2,3) gives
		 * 0 for the IDs and then 5-3=2, a positive result.
		 */
		public int scsiID;
		public int lun;
	  
		public IDandLUN(int id, int l) {
			scsiID = id;
			lun = l;
		}
	  
		public IDandLUN() {
			scsiID = 0;
			lun = 0;
		}
	  
		public int compareTo(IDandLUN il) {
			int n = scsiID - il.scsiID;
	  
			if (n != 0) return n;
			n = lun - il.lun;		   
			return n;
		}
	}

	public static void main(String[] args) {

		try {
			// Manual check: parses the file named by the first argument, prints the whole tree,
			// then prints the free range list and the results of oneToOne and allToOne. It exits
			// with 1 on any exception and 0 otherwise.
			FileReader fr = new FileReader(args[0]);
			XSANConfig xsc = (XSANConfig)readInputStream(fr, null);
			System.out.println("");
			System.out.println("");
			StringWriter sw = new StringWriter();
			xsc.writeEntireXML(sw);
			System.out.println(sw.toString());
			
	// RangeList test
	RangeList theRL = xsc.getSANBridge().getPhysicalDevFreeList();
	System.out.println(theRL);

	//
	//Test for One-To-One Mapping
	//
	System.out.println("");
	Vector theVDList = xsc.getSANBridge().oneToOne();
	for(int i = 0; i < theVDList.size(); i++)
	{
		System.out.println("VD = " + theVDList.elementAt(i));
	}


	//
	//Test for All-In-One Mapping
	//
	XVirtualDev xvd = xsc.getSANBridge().allToOne();
	System.out.println("VD (All in One) = " + xvd);

	} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}

	// *************************************************

	// routines and types we will use to track changes.

	// types
   
	public static Vector ops = new Vector();
   
	public static final String ADD = "add";
	public static final String REMOVE = "remove";
   
	public static void addRemovedNode(XNode xnode) {
		ops.addElement(xnode);
	}
   
	public static void addAddedNode(XNode parent, XNode xnode) {
		ops.addElement(new XPair(parent, xnode));
	}
   
	/**
	 * Drops the node's references, including children and listeners. After this, any code that
	 * iterates those collections on this node throws NullPointerException.
	 */
	public void cleanup() {
		m_cloned = null;
	  
		m_userObject = null;
	  
		children = null;
		parent = null;
		version = null;
	  
		listeners = null;
	}

	public void refreshDNode(XMLNode node) {
		// default
	}
}
