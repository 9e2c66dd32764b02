/*
 * Holds the XPhysicalAdapter children of a physical-adapters node in one list, filled from
 * PhysicalAdapter children of a DOM element or by applying add, update and delete records from an
 * XMLNode, with existing adapters matched by adapter number. The list is written either inside a
 * PhysicalAdapters element or, through the NoPhysicalDevs path, as bare adapters without their
 * devices. Lookups find adapters by number, by primary or alias WWPN, or as a target-mode port,
 * and the persistent-binding queries look only at Fibre Channel adapters that support it.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//_____________________________________________________________
//
// Physical Adapters
//_____________________________________________________________

public class XPhysicalAdapters extends XNode {
	protected Vector		xpaList;

	protected XPhysicalAdapters() {
		super();
	}

	protected XPhysicalAdapters(Node subNode, XNode parNode) {
		super(subNode, parNode);
	}

	protected XPhysicalAdapters(XMLNode subNode, XNode parNode) {
		super(subNode, parNode);
	}

	protected void setDefaults() {
		// The list exists only once this has run; every other method here reads it.
		xpaList = new Vector();
	}

	protected void populateAttributes(XMLNode subNode) {
	}

	protected void traverseChildren(XMLNode subNode) {
		for (int i = 0; i < subNode.subNode.length; i++) {
			XMLNode			child		= subNode.subNode[i];
			String			type		= new String(child.objType);
			if (type.equals("PhysicalAdapter")) {
				if (child.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out( 5L, "SANXMLNode", " Add PhysicalAdapter");
					addPhysicalAdapter(new XPhysicalAdapter(child, this));
				} else if (child.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					// The probe adapter only supplies the number to match; an update or delete
					// with no matching number is dropped without logging.
					XPhysicalAdapter newPA = new XPhysicalAdapter(child, this, false);
					XPhysicalAdapter oldPA = getPhysicalAdapter(newPA.getNumber());

					if (oldPA != null) {
						Debug.out( 5L, "SANXMLNode", " Update PhysicalAdapter");
						oldPA.updateXNode(child);
					}
				} else if (child.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					XPhysicalAdapter newPA = new XPhysicalAdapter(child, this);
					XPhysicalAdapter oldPA = getPhysicalAdapter(newPA.getNumber());

					if (oldPA != null) {
						Debug.out( 5L, "SANXMLNode", " Delete PhysicalAdapter");
						removePhysicalAdapter(oldPA);						
					}
				}
			}		
		}
	}

	protected void populateAttributes(Node subNode) {
	}

	protected void traverseChildren(Node subNode) {
		NodeList	pas = subNode.getChildNodes();
		for (int i = 0; i < pas.getLength(); i++) {
			Node 		child 		= pas.item(i);
			String		nodeName	= child.getNodeName();
				 // Adds directly to the list instead of through addPhysicalAdapter; this node is
				 // passed to the adapter's constructor as its parent instead.
				 if (nodeName.equals("PhysicalAdapter"))		xpaList.addElement(new XPhysicalAdapter(child, this));
		}
	}

	//_____________________________________________________________
	//
	// Write the adapters without their physical devices
	//_____________________________________________________________
	public void write_NoPhysicalDevs(Writer w, int tabLevel) {
		// Writes the adapters with no enclosing PhysicalAdapters element, and any exception is
		// swallowed, so a failure can leave partial output without notice.
		try {
			writeChildren_NoPhysicalDevs(w, tabLevel);
		}
		catch (Exception e) {
		}
	}

	//_____________________________________________________________
	//
	// Write each adapter without its physical devices
	//_____________________________________________________________
	public void writeChildren_NoPhysicalDevs(Writer w, int tabLevel) {
		for (int i = 0; i < xpaList.size(); i ++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) xpaList.elementAt(i);
			xpa.write_NoPhysicalDevs(w, tabLevel);
		}
	}

	public void write(Writer w, int tabLevel) {
		try {
			writeIndent					(w, tabLevel);
			w.write("<PhysicalAdapters");
			writeBaseAttributes			(w);
			w.write(">\n");
			writeChildren				(w, tabLevel + 1);
			writeIndent					(w, tabLevel);
			w.write("</PhysicalAdapters>\n");
		} catch (IOException e) {e.printStackTrace(); throw new RuntimeException(e);}
	}

	public void writeChildren(Writer w, int tabLevel) {
		for (int i = 0; i < xpaList.size(); i ++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) xpaList.elementAt(i);
			xpa.write(w, tabLevel);
		}
	}

	public final Enumeration enumPhysicalAdapters() {
		return xpaList.elements();
	}

	public final Enumeration enumPhysicalAdaptersWithWWPN() {
		// Returns a snapshot of the Fibre Channel adapters, so later changes to the list do not
		// show in it.
		Vector			vec = new Vector();
		Enumeration		enumPA = enumPhysicalAdapters();
		while (enumPA.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			if (xpa.isFibreChannelAdapter())
				vec.add(xpa);
		}
		return vec.elements();
	}
	
	public final XPhysicalAdapter getPhysicalAdapter(int id) {
		for (int i = 0; i < xpaList.size(); i++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) xpaList.elementAt(i);
			if (xpa.getNumber() == id)
				return xpa;
		}			
		return null;
	}

	public final XPhysicalAdapter getPhysicalAdapter(String wwpnStr) {
		for (int i = 0; i < xpaList.size(); i++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)xpaList.elementAt(i);
			// Checked per adapter in list order: a primary WWPN match wins, otherwise the alias
			// list is searched, so the first adapter matching either way is returned.
			if (xpa.hasWWPN() && xpa.getWWPN().equals(wwpnStr)) {
				return xpa;
			} else if (xpa.getAliasWWPNList() != null) {
				XAliasWWPNList xawl = xpa.getAliasWWPNList();
				if (xawl.findWWPN(wwpnStr) != null)
					return xpa;
			}
		}
		return null;
	}

	public final XPhysicalAdapter getTargetModePhysicalAdapter(String wwpnStr) {
		for (int i = 0; i < xpaList.size(); i++) {
			XPhysicalAdapter xpa = (XPhysicalAdapter)xpaList.elementAt(i);
			// A primary WWPN match only counts for a non-LSI or point-to-point LSI adapter in
			// Fibre Channel target mode; otherwise the alias list is still searched, where a
			// matching alias qualifies only if its mode is 2.
			if (xpa.hasWWPN() && xpa.getWWPN().equals(wwpnStr)) {
				if (!xpa.isLSI() || xpa.isP2PLSI())
					if (xpa.isFibreChannelTargetMode())
						return xpa;
			}
			if (xpa.getAliasWWPNList() != null) {
				XAliasWWPNList xawl = xpa.getAliasWWPNList();
				XWWPN xwwpn = xawl.findWWPN(wwpnStr);
				if (xwwpn != null) {
					if (xwwpn.getMode() == 2)
						return xpa;
				}
			}
		}
		return null;
	}

	public final void addPhysicalAdapter(XPhysicalAdapter xpa) {
		// Sets the adapter's parent so it refers back to this node.
		xpa.parent = this;
		xpaList.addElement(xpa);
	}

	public final void removePhysicalAdapter(XPhysicalAdapter xpa) {
		// removeElement drops only the first equal entry.
		xpaList.removeElement(xpa);
	}

	//_____________________________________________________________
	//
	// Persistent binding is supported on at least one adapter
	//_____________________________________________________________
	public final boolean canPerformPersistentBinding() {
		Vector			vec = new Vector();
		Enumeration		enumPA = enumPhysicalAdapters();
		// True as soon as one Fibre Channel adapter supports persistent binding, whether or not
		// any binding exists yet.
		while (enumPA.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			if (xpa.isFibreChannelAdapter() && xpa.isPersistentBindingSupported())
				return true;
		}
		return false;
	}
	
	//_____________________________________________________________
	//
	// There are some physical adapters with persistent bindings
	//_____________________________________________________________
	
	public final boolean hasPersistentBindedAdapters() {
		Enumeration		enumPA = enumPhysicalAdapters();
		// Same filter as getPersistentBindedAdapters, so this is true exactly when that vector
		// would be non-empty.
		while (enumPA.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			if (xpa.isFibreChannelAdapter() && xpa.isPersistentBindingSupported()) {
				if (xpa.getPersistentBinding() != null)
					return true;
			}
		}
		return false;
	}
	
	//_____________________________________________________________
	//
	// Return a vector of persistent binded adapters
	//_____________________________________________________________
	public final Vector getPersistentBindedAdapters() {
		Vector		 vec = new Vector();
		Enumeration enumPA = enumPhysicalAdapters();
		while (enumPA.hasMoreElements()) {
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			if (xpa.isFibreChannelAdapter() && xpa.isPersistentBindingSupported()) {
				if (xpa.getPersistentBinding() != null)
					vec.add(xpa);
			}
		}
		return vec;
	}

}
