package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class NLMHostList
 */
public class NLMHostList extends NNode {
	

	/**
	 * Instantiates a new NLMHostList
	 */
	public NLMHostList () {
	}


	/**
	 * Instantiates a new NLMHostList
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NLMHostList (Node node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Instantiates a new NLMHostList
	 *
	 * @param node the node
	 * @param parent the parent
	 */
	protected NLMHostList (XMLNode node, NNode parent) {
		super (node, parent);
	}


	/**
	 * Sets the defaults.
	 */
	protected void setDefaults() {
		super.setDefaults ();
	    // The Vector must exist before any other list method runs; none of them checks for null.
	    LMHostList = new Vector ();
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
		for (int i = 0; i < node.subNode.length; i++) {
		    subNode = node.subNode[i];
		    String type = new String (subNode.objType);
		    
		    // The type match is case-sensitive; sub-nodes of any other type are ignored.
		    if (type.equals ("LMHost")) {
	    		if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
	    			addLMHost (new NLMHost (subNode, this));
	    		}
	    		else {
	    			// For update and delete, this temporary host only supplies the name to look
	    			// up; it is never added to the list.
	    			NLMHost newLMH = new NLMHost (subNode, this);
	    			NLMHost oldLMH = getLMHost (newLMH);

	    			if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
	    				// An update or delete naming a host that is not in the list is ignored
	    				// without error.
	    				if (oldLMH != null)
	    					oldLMH.updateNNode (subNode);
	    			}
	    			else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
	    				if (oldLMH != null)
	    					LMHostList.removeElement (oldLMH);
	    			}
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

			// Text and comment nodes from getChildNodes are skipped; only "LMHost" elements become
			// hosts.
			if (nodeName.equals ("LMHost")) {
				addLMHost (new NLMHost (subNode, this));
			}
		}
	}


	/* (non-Javadoc)
	 * @see com.rennonix.ipsan.xmlconfig.NNode#write(java.io.Writer, int)
	 */
	protected void write (Writer w, int indent) {
		try {
		    // An empty list is written as a self-closing element.
		    if (LMHostList.size () == 0) {
				writeIndent (w, indent); w.write ("<LMHostList/>\n");
		    }
		    else {
				writeIndent (w, indent); w.write ("<LMHostList>\n");
				writeChildren (w, indent + 1);
				writeIndent (w, indent); w.write ("</LMHostList>\n");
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
		for (int i = 0; i < LMHostList.size (); i++) {
		    NLMHost nh = (NLMHost)LMHostList.elementAt (i);
		    nh.write (w, indent);
		}
		
	}


	/**
	 * Enumerates the LMHosts.
	 *
	 * @return the enumeration
	 */
	public final Enumeration enumnetLMHost () {
	    return LMHostList.elements ();
	}

	/**
	 * Adds the LMHost.
	 *
	 * @param lmHost NLMHost
	 */
	public final void addLMHost (NLMHost lmHost) {
	    // Unlike the interface list, there is no duplicate check, so two hosts with the same name
	    // can coexist; lookups, updates and deletes then reach only the first.
	    lmHost.parent = this;
	    LMHostList.addElement (lmHost);
	}
	

	/**
	 * Removes the all LMHost.
	 */
	public final void removeAllLMHosts () {
	    LMHostList.clear ();
	}


	/**
	 * Get lm host.
	 *
	 * @param host the host whose name (case-insensitive) to look for
	 * @return the NLMHost or null if not found
	 */
	public final NLMHost getLMHost (NLMHost host) {
	    // Hosts are matched by name ignoring case, so "HostA" and "hosta" are the same entry; the
	    // first match in list order is returned.
	    NLMHost nlmh;
		Enumeration enumLMH = enumnetLMHost ();

		while (enumLMH.hasMoreElements ()) {
	    	nlmh = (NLMHost)enumLMH.nextElement ();
		    if (nlmh.getName().equalsIgnoreCase (host.getName ())) {
		    	return nlmh;
		    }
		}
		return null;
	}
	

	/** The LMHost List holds the LMHosts belonging to this node. */
	protected Vector LMHostList;

}
