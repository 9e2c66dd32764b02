package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the XWWPN entries of one StandbyAliasWWPNList element, in the order they were added, and
 * writes them back as XWWPN children.
 */
public class XStandbyAliasWWPNList extends XNode {
	protected Vector wwpnList;

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** public <code>XStandbyAliasWWPNList</code> constructor.
	 */
	public XStandbyAliasWWPNList() {
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** protected <code>XStandbyAliasWWPNList</code> constructor to instantiate from an XML DOM
	 *  <code>Node</code> object.
	 *  @param node XML DOM <code>Node</code> object to construct this <code>XNode</code> object.
	 *  @param parent reference to the parent <code>XNode</code> object in the XMLConfig
	 *         hiarachy.
	 */
	protected XStandbyAliasWWPNList(Node node,
			final XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** protected <code>XStandbyAliasWWPNList</code> constructor to instantiate from an XMLNode
	 *  (converted from an XML node string).
	 *  @param node XMLNode object to construct this <code>XNode</code> object.
	 *  @param parent reference to the parent <code>XNode</code> object in the XMLConfig
	 *         hiarachy.
	 */
	protected XStandbyAliasWWPNList(XMLNode node,
			final XNode parent) {
		super(node, parent);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// XNode Interface
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** Set default values for attributes and new members. */
	protected void setDefaults() {
		super.setDefaults();
		// A fresh empty Vector on every reset, so defaults never share entries with an earlier
		// state.
		this.wwpnList = new Vector();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	/** Populate attributes and values from the specified XMLNode into this XNode.
	 *  @param node XMLNode which contains all attributes and values.
	 */
	protected void populateAttributes(XMLNode node) {
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** Traverse through the XMLNode to create sub-XNodes.
	 *  @param node XMLNode which contains all sub-nodes.
	 */
	protected void traverseChildren(XMLNode node) {
		// Applies an incremental change set: ADD appends, while UPDATE and DELETE act on an entry
		// already in the list.
		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode subnode = node.subNode[i];
			// Converted with the platform default charset.
			String type = new String(subnode.objType);

			if (type.equals("WWPN")) {
				// ADD appends without checking for an existing entry with the same name, so
				// repeated ADDs leave duplicates.
				if (subnode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "XAdpWL",
							" Add XWWPN");
					addWWPN(new XWWPN(subnode, this));

					continue;
				}

				// Built only so getWWPN(XWWPN) can match an existing entry by name, ignoring case.
				// It is never added to the list.
				XWWPN newAWWPN = new XWWPN(subnode, this);
				XWWPN oldAWWPN = getWWPN(newAWWPN);

				// UPDATE or DELETE for a name not in the list, and any other command, is ignored
				// without error.
				if (oldAWWPN != null) {
					if (subnode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
						Debug.out(5L, "XAdpWL",
								" Update XWWPN");
						oldAWWPN.updateXNode(subnode);
					} else if (subnode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						Debug.out(5L, "XAdpWL",
								" Delete XWWPN");
						removeWWPN(oldAWWPN);
					}
				}
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	/** Populate attributes and values from the specified XML DOM Node into this XNode.
	 *  @param node XML DOM Node which contains all attributes and values.
	 */
	protected void populateAttributes(Node node) {
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	/** Traverse and parse the specified XML DOM Node into this XNode and its child XNodes.
	 *  @param node XML DOM <code>Node</code> object which contains the attributes, values, and
	 *         <code>Node</code>'s to instantiate this XNode and its child XNodes.
	 */
	protected void traverseChildren(Node node) {
		NodeList children = node.getChildNodes();

		// getChildNodes also returns text and comment nodes. Their names never equal "WWPN", so
		// they are skipped.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);

			String childName = child.getNodeName();

			if (childName.equals("WWPN")) {
				addWWPN(new XWWPN(child, this));
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** Write this XNode and its data to the specified Writer at the specified indentation.
	 *  This method is used to write the data in a format that is consistent with the
	 *  XMLConfig DTD specified.  This method is implemented by the XNode-derived class
	 *  to output the attributes and values to their strings.
	 *  @param w java.io.Writer to output this XNode
	 *  @param iTabs indentation of this XNode for this XNode
	 *  @see java.io.Writer
	 */
	protected void write(Writer w, int iTabs) {
		try {
			writeIndent(w, iTabs);
			w.write("<StandbyAliasWWPNList>\n");

			writeChildren(w, iTabs + 1);

			writeIndent(w, iTabs);
			w.write("</StandbyAliasWWPNList>\n");
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new RuntimeException(ioe);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	/** Write sub-Xnode of this XNode and its data to the specified Writer at the specified
	 *  indentation.  This method is used to write the data in a format that is consistent with
	 *  the XMLConfig DTD specified.  This method is implemented by the XNode-derived class
	 *  to output the children to their strings.
	 *  @param w java.io.Writer to output this XNode
	 *  @param iTabs indentation of this XNode for this XNode
	 *  @see java.io.Writer
	 */
	protected void writeChildren(Writer w, int iTabs) {
		// Children are written in list order, one indentation level deeper than the enclosing
		// tags.
		for (int i = 0; i < this.wwpnList.size(); i++) {
			((XWWPN) this.wwpnList.elementAt(i)).write(w, iTabs);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// Class implementation methods
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/** Return an Enumerator of XWWPN objects contained.
	 *  @return an <code>Enumerator</code> object of XWWPN objects contained.
	 */
	public final Enumeration enumWWPNs() {
		// The enumeration reads the live Vector, so adding or removing entries while enumerating
		// changes what it returns.
		return this.wwpnList.elements();
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** Add a XWWPN object to the WWPN list.
	 *  @param xawwpn XWWPN to be added to the WWPN list.
	 */
	public final void addWWPN(XWWPN xawwpn) {
		// Reparents the entry to this list even if it was built under another parent.
		xawwpn.parent = this;
		this.wwpnList.addElement(xawwpn);
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** Remove a XWWPN object in the WWPN list.
	 *  @param xawwpn XWWPN to be removed from the WWPN list.
	 */
	public final void removeWWPN(XWWPN xawwpn) {
		// Removes only the first element that equals the argument. Nothing happens if none is
		// found.
		this.wwpnList.removeElement(xawwpn);
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** Return a XWWPN object in the WWPN list.
	 *  @param xawwpn XWWPN object used to match with the XWWPN object in the list.
	 *  @return XWWPN object which matches with the given XWWPN.
	 */
	public final XWWPN getWWPN(XWWPN xawwpn) {
		for (int i = 0; i < this.wwpnList.size(); i++) {
			XWWPN xwwpn = (XWWPN) this.wwpnList.elementAt(i);

			// Matches names ignoring case. getWWPN(String) below requires an exact match.
			if (xwwpn.getName().equalsIgnoreCase(xawwpn.getName())) {
				return xwwpn;
			}
		}

		return null;
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** Return a XWWPN object in the WWPN list.
	 *  @param name name used to match with the XWWPN object in the list.
	 *  @return XWWPN object which matches with the given name.
	 */
	public final XWWPN getWWPN(String name) {
		for (int i = 0; i < this.wwpnList.size(); i++) {
			XWWPN xwwpn = (XWWPN) this.wwpnList.elementAt(i);

			// Case-sensitive, unlike getWWPN(XWWPN): "abc" does not match "ABC".
			if (xwwpn.getName().equals(name)) {
				return xwwpn;
			}
		}

		return null;
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** Return the count of the WWPNs.
	 *  @return the count of the WWPNs.
	 */
	public final int getWWPNCount() {
		return this.wwpnList.size();
	}

	// ///////////////////////////////////////////////////////////////////////////////
	/** Return a Vector of all WWPN Alpa values
	 *  @return Vector of all WWPN Alpa values
	 */
	public final Vector getAlpas() {
		Vector aList = new Vector();

		// Entries with a null or empty alpa are skipped.
		if (wwpnList != null) {
			for (int i = 0; i < wwpnList.size(); i++) {
				XWWPN wwpn = (XWWPN) wwpnList.elementAt(i);

				if ((wwpn.getAlpa() != null) && (wwpn.getAlpa().length() > 0)) {
					// The alpa is parsed as hexadecimal, for example "EF" gives 239. A value that
					// is not valid hex throws NumberFormatException.
					aList.add(Integer.valueOf(wwpn.getAlpa(), 16));
				}
			}
		}

		return aList;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	/** Removes all of the WWPNs
	 */
	public final void removeAllWWPNs() {
		if (wwpnList != null) {
			wwpnList.removeAllElements();
		}
	}
}
