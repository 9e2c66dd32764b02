package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class NInterfaceList.
 */
public class NInterfaceList extends NNode {
	

	/**
	 * Instantiates a new n interface list.
	 */
	public NInterfaceList () {
	}
	

	/**
	 * Instantiates a new n interface list.
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NInterfaceList (Node node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Instantiates a new n interface list.
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NInterfaceList (XMLNode node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Sets the defaults.
	 */
	protected void setDefaults() {
		super.setDefaults ();
	    // The list must exist before any add, remove, enumerate or write; every other method here
	    // dereferences it without a null check.
	    interfaceList = new Vector ();
	}


	/**
	 * Populate attributes.
	 *
	 * @param node the node
	 */
	protected void populateAttributes (XMLNode node) {

	}


	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.xmlconfig.NNode#traverseChildren(com.rennonix.ipsan.rpc.XMLNode)
	 */
	protected void traverseChildren (XMLNode node) {
	    XMLNode subNode;
		// Object types are compared case-sensitively, so a sub-node typed "interface" is skipped
		// without notice.
		for (int i = 0; i < node.subNode.length; i++) {
		    subNode = node.subNode[i];
		    String type = new String (subNode.objType);
		    
		    if (type.equals ("Interface")) {
	    		if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			addInterface (new NInterface (subNode, this));
	    		}
	    		else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
	    			
	    		}
	    		else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
	    			// The new NInterface only carries the IP address to match on; removal finds
	    			// the stored entry by IP, not by object identity.
	    			removeInterface (new NInterface (subNode, this));
	    		}
		    }
		}
	}


	/**
	 * Populate attributes.
	 *
	 * @param node the node
	 */
	protected void populateAttributes (Node node) {
	}


	/**
	 * Traverse children.
	 *
	 * @param node the node
	 */
	protected void traverseChildren (Node node) {
		Node subNode = null;
		NodeList subNodeList = node.getChildNodes ();
		
		for (int i = 0; i < subNodeList.getLength (); i++) {
		    subNode = subNodeList.item (i);
			String nodeName = subNode.getNodeName ();

			// getChildNodes also returns text and comment nodes; only elements named exactly
			// "Interface" are kept.
			if (nodeName.equals ("Interface")) {
				addInterface (new NInterface (subNode, this));
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.xmlconfig.NNode#write(java.io.Writer, int)
	 */
	protected void write (Writer w, int indent) {
		try {
		    // An empty list is written as a single self-closing element, so readers must accept
		    // both forms.
		    if (interfaceList.size () == 0) {
				writeIndent (w, indent); w.write ("<InterfaceList/>\n");
		    }
		    else {
				writeIndent (w, indent); w.write ("<InterfaceList>\n");
				writeChildren (w, indent + 1);
				writeIndent (w, indent); w.write ("</InterfaceList>\n");
	    	}
		} catch (Exception e) {
	    	e.printStackTrace ();
	    	throw new RuntimeException (e);
		}
	}


	/**
	 * Write children.
	 *
	 * @param w the w
	 * @param indent the indent
	 */
	protected void writeChildren (Writer w, int indent) {
		for (int i = 0; i < interfaceList.size (); i++) {
		    NInterface nif = (NInterface)interfaceList.elementAt (i);
		    nif.write (w, indent);
		}
		
	}


	/**
	 * Enum interface.
	 *
	 * @return the enumeration
	 */
	public final Enumeration enumInterface () {
	    return interfaceList.elements ();
	}

	/**
	 * Adds the interface.
	 *
	 * @param intf the intf
	 */
	public final void addInterface (NInterface intf) {
	    // Entries are unique by IP address: an interface whose IP equals one already listed is
	    // dropped, so the first one added wins and later duplicates, even with other settings, are
	    // lost.
	    if (!isIPExisted(intf))	{
	    	intf.parent = this;
	    	interfaceList.addElement (intf);
	    }
	}
	
	/**
	 * Matching uses exact, case-sensitive String.equals on the IP text, so differently formatted
	 * forms of one address count as distinct.
	 */
	public final boolean isIPExisted(NInterface iface){
		NInterface nif;
		Enumeration enumIF = enumInterface();
		while(enumIF.hasMoreElements()) {
			nif = (NInterface)enumIF.nextElement();
		    if (iface.getIPAddress().equals(nif.getIPAddress()))
		    	return true;
		}
		return false;
	}

	/**
	 * Removes the all interface.
	 */
	public final void removeAllInterface () {
	    interfaceList.clear ();
	}
	
	/**
	 * Removes the interface.
	 *
	 * @param iface the iface
	 */
	public final void removeInterface (NInterface iface) {
	    // Only the first entry with a matching IP is removed; the break also keeps the loop from
	    // running on after removeElementAt shifts the later indexes down.
	    for (int i = 0; i < interfaceList.size (); i++) {
	    	NInterface nif = (NInterface)interfaceList.elementAt (i);
	    	if (nif.getIPAddress().equals(iface.getIPAddress())) {
	    		interfaceList.removeElementAt (i);
	    		break;
	    	}
	    }
	}
	

	/** The interface list holds the values for this "interface list" node. */
	protected Vector interfaceList;

}
