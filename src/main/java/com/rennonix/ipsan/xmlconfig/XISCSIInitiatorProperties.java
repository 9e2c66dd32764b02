/*
 * Holds the iSCSI settings for a client: access type, authentication method, a comma-separated
 * user string and a list of initiators. Access type and authentication method are normalised to
 * the class constants as they are set. XMLNode children add or delete initiators by name, while
 * the DOM path appends every ISCSIInitiator child. write nests the initiators one level below this
 * element. getUsers, setUsers and isUserAssigned treat the user field as a comma-separated list.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.Writer;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XISCSIInitiatorProperties extends XNode {

	public final static String ACCESS_TYPE_MOBILE = "mobile";

	public final static String ACCESS_TYPE_STATIONARY = "stationary";

	public final static String ACCESS_TYPE_PUBLIC = "public";

	public final static String AUTH_METHOD_NONE = "none";

	public final static String AUTH_METHOD_CHAP = "CHAP";

	protected String accessType;

	/**
	 * Holds user names joined by commas; getUsers splits it and setUsers rebuilds it.
	 */
	protected String user;

	protected String authMethod;

	protected Vector xiiList;

	public XISCSIInitiatorProperties() {
	}

	protected XISCSIInitiatorProperties(Node node, XNode parent) {
		super(node, parent);
	}

	protected XISCSIInitiatorProperties(XMLNode node, XNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		// The defaults are mobile access, no authentication, no users and no initiators.
		xiiList = new Vector();
		accessType = ACCESS_TYPE_MOBILE;
		user = "";
		authMethod = AUTH_METHOD_NONE;
	}

	protected void populateAttributes(XMLNode node) {
		for (int i = 0; i < node.attr.length; i++) {
			String attrName = new String(node.attr[i].name);
			byte[] attrValue = node.attr[i].value;

			if (attrName.equalsIgnoreCase("accessType"))
				setAccessType(getAttributeString(attrValue));
			else if (attrName.equalsIgnoreCase("user"))
				setUser(getAttributeString(attrValue));
			else if (attrName.equalsIgnoreCase("authMethod"))
				setAuthMethod(getAttributeString(attrValue));
		}
	}

	protected void traverseChildren(XMLNode node) {

		for (int i = 0; i < node.subNode.length; i++) {
			XMLNode n = node.subNode[i];
			String type = new String(n.objType);
			if (type.equals("ISCSIInitiator")) {
				// An add appends without checking for an existing name, so duplicates are
				// possible. Update commands are accepted but change nothing.
				if (n.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5, "ISCSIInitiatorProperties",
							" Add ISCSIInitiator");
					XISCSIInitiator xii = new XISCSIInitiator(n, this);
					xiiList.addElement(xii);
				} else if (n.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {

				} else if (n.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					// The throwaway initiator only supplies the name; the first initiator whose
					// name matches exactly, case-sensitively, is removed.
					XISCSIInitiator newII = new XISCSIInitiator(n, this);
					XISCSIInitiator oldII = getISCSIInitiator(newII.getName());
					if (oldII != null) {
						Debug.out(5, "ISCSIInitiatorProperties",
								" Delete ISCSIInitiator");
						removeInitiator(oldII);
					}
				}
			}
		}

	}

	protected void populateAttributes(Node node) {

		setAccessType(getNamedAttributeString(node, "accessType"));
		setUser(getNamedAttributeString(node, "user"));
		setAuthMethod(getNamedAttributeString(node, "authMethod"));

	}

	protected void traverseChildren(Node node) {
		// The list is not reset here, so parsed initiators are appended to whatever the list
		// already holds.
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {

			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("ISCSIInitiator")) {
				XISCSIInitiator xii = new XISCSIInitiator(subNode, this);
				xiiList.addElement(xii);
			}
		}

	}

	protected void write(Writer w, int indent) {
		try {
			writeIndent(w, indent);
			w.write("<ISCSIInitiatorProperties");
			// The extra argument passes the class default for accessType and authMethod to
			// writeAttribute.
			writeAttribute(w, "accessType", accessType, ACCESS_TYPE_MOBILE);
			writeAttribute(w, "user", user);
			writeAttribute(w, "authMethod", authMethod, AUTH_METHOD_NONE);
			writeBaseAttributes(w);
			w.write(">\n");

			writeChildren(w, indent + 1);

			writeIndent(w, indent);
			w.write("</ISCSIInitiatorProperties>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i = 0; i < xiiList.size(); i++) {
			XISCSIInitiator xii = (XISCSIInitiator) xiiList.elementAt(i);
			xii.write(w, indent);
		}

	}

	public final void setAccessType(String type) {
		// Any case is accepted and stored as the constant, so "Stationary" becomes "stationary".
		// An unknown value prints a message and keeps the previous type, and null throws.
		if (type.equalsIgnoreCase(ACCESS_TYPE_MOBILE)) {
			accessType = ACCESS_TYPE_MOBILE;
		} else if (type.equalsIgnoreCase(ACCESS_TYPE_STATIONARY)) {
			accessType = ACCESS_TYPE_STATIONARY;
		} else if (type.equalsIgnoreCase(ACCESS_TYPE_PUBLIC)) {
			accessType = ACCESS_TYPE_PUBLIC;
		} else {
			System.out.println("XISCSIProperties: accessType is wrong!! ");
		}

	}

	public final String getAccessType() {
		return this.accessType;
	}

	public final void setUser(String user) {
		this.user = user;
	}

	public final String getUser() {
		return this.user;
	}

	public final void setAuthMethod(String authMethod) {
		// Only CHAP in any case is kept, as "CHAP"; any other value, such as "PAP", becomes
		// "none".
		if (authMethod.equalsIgnoreCase(AUTH_METHOD_CHAP))
			this.authMethod = AUTH_METHOD_CHAP;
		else
			this.authMethod = AUTH_METHOD_NONE;
	}

	public final String getAuthMethod() {
		return this.authMethod;
	}

	public final Enumeration enumISCSIInitiators() {
		return xiiList.elements();
	}

	public final XISCSIInitiator getISCSIInitiator(String name) {
		for (int i = 0; i < xiiList.size(); i++) {
			XISCSIInitiator xii = (XISCSIInitiator) xiiList.elementAt(i);
			// The match is exact and case-sensitive, unlike isInitiatorNameExist.
			if (xii.getName().equals(name)) {
				return xii;
			}
		}
		return null;
	}

	public final int getISCSIInitiatorCount() {
		return xiiList.size();
	}

	public final void addInitiator(XISCSIInitiator xii) {
		// Takes ownership by setting the parent. No duplicate-name check is made.
		xii.parent = this;
		xiiList.addElement(xii);
	}

	public final void removeInitiator(XISCSIInitiator xii) {
		// Removes only the first element that equals the argument.
		xiiList.removeElement(xii);
	}

	public final void removeAllInitiators() {
		xiiList.clear();
	}
	
	public boolean isInitiatorNameExist(String name) {
		
		for (Enumeration enumII = xiiList.elements(); enumII
		.hasMoreElements();) {
			XISCSIInitiator xii = (XISCSIInitiator) enumII.nextElement();
			// The match ignores case, so "iqn.A" and "iqn.a" count as the same name here but not
			// in getISCSIInitiator.
			if(xii.getName().equalsIgnoreCase(name)) {
				return true;	
			} 
		}
		
		return false;
	}
	
	// Interface access the list of user names assigned for this node
	public String[] getUsers() {
		if (user == null || user.length() == 0) {
			return null;
		}
		// StringTokenizer skips empty pieces and does not trim spaces: "a,,b" gives ["a","b"], "a,
		// b" gives ["a"," b"], and ",," gives no tokens, so null is returned rather than an empty
		// array.
		StringTokenizer strToken = new StringTokenizer(user,",");
		int count = strToken.countTokens();
		if (count == 0) {
			return null;
		}
		String[] users = new String[count];
		int i = 0;
		while(strToken.hasMoreTokens()) {
			users[i++] = strToken.nextToken();
			if (i == count) {
				break;
			}
		}
		
		return users;		
	}
	
	// Interface to set the list of user names assigned for this node
	public void setUsers(String[] users) {
		// A null array leaves the current users unchanged, while an empty array clears them to "".
		if (users == null) {
			return;
		}

		user = "";
		for (int i = 0; i < users.length; i++) {
			// A comma is added only once the string is non-empty, so ["a","b"] gives "a,b". A
			// leading empty name is absorbed: ["","b"] gives "b".
			if (user.length() == 0) {
				user = user.concat(users[i]);
			}
			else {
				user = user.concat(",");
				user = user.concat(users[i]);
			}
		}
	}

	public boolean isUserAssigned(String username) {
		if (username == null) {
			return false;
		}
		
		String users[] = getUsers();
		if (users == null) {
			return false;
		}
		for (int i = 0; i < users.length; i++) {
			// The comparison is exact and case-sensitive against the tokens from getUsers, so " b"
			// from "a, b" does not match "b".
			if (users[i].equals(username)) {
				return true;
			}
		}
		return false;
	}

	
}
