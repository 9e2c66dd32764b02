/*
 * Keeps an ordered list of supported file system entries and answers lookups by name. A DOM Node
 * build appends one entry per SupportedFileSystem child in document order. An XMLNode build
 * applies add, update and delete commands, finding the existing entry by name. The mount and
 * format option getters read a named command from an entry's FileSystemCommands child. write emits
 * the entries in list order between the list tags.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NSupportedFileSystemList extends NNode {

	protected Vector sfsList;
	
	public NSupportedFileSystemList() {
		super();
	}

	public NSupportedFileSystemList(Node node, NNode parent) {
		super(node, parent);
	}
	
	public NSupportedFileSystemList(XMLNode node, NNode parent) {
		super(node, parent);
	}

	protected void setDefaults() {
		this.sfsList = new Vector();
	}
	
	protected void populateAttributes(XMLNode node) {
		return;
	}
	
	/**
	 * For update and delete, a throwaway entry is built from the sub-node only to read its name;
	 * the real target is the existing entry with that name, found ignoring case. An update or
	 * delete naming no existing entry does nothing. An add never checks for an existing name, so
	 * two entries can share a name.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("SupportedFileSystem")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.sfsList.addElement(new NSupportedFileSystem(subNode, this));
				} else {
					NSupportedFileSystem newSFS = new NSupportedFileSystem(subNode, this);
					NSupportedFileSystem oldSFS = getSupportedFileSystem(newSFS.getName());
					if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {

						if (oldSFS != null) {
							oldSFS.updateNNode(subNode);
						}
					} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
						if (oldSFS != null) {
							this.sfsList.removeElement(oldSFS);
						}
					}
				}
			}
		}
	}

	protected void populateAttributes(Node node) {
		return;
	}

	protected void traverseChildren(Node node) {
		NodeList nodeList =	node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node subNode = nodeList.item(i);
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("SupportedFileSystem")) {
				NSupportedFileSystem nsfs =
					new NSupportedFileSystem(subNode, this);
				this.sfsList.addElement(nsfs);
			}
		}
	}

	public void write(Writer w, int indent) {
		try {
			// start tag
			writeIndent(w, indent);
			w.write("<SupportedFileSystemList");

			// end start tag
			w.write(">\n");
			
			// write children
			writeChildren(w, indent + 1);
			
			// write closing tag
			writeIndent(w, indent);
			w.write("</SupportedFileSystemList>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer w, int indent) {
		for (int i=0; i<this.sfsList.size(); i++) {
			((NSupportedFileSystem)this.sfsList.elementAt(i)).write(w, indent);
		}
	}

	public final void addSupportedFileSystem(NSupportedFileSystem nsf) {
		this.sfsList.addElement(nsf);
	}
	
	/**
	 * Searches linearly and returns the first entry whose name matches ignoring case, or null when
	 * none does. With duplicate names, the earlier entry wins.
	 */
	public final NSupportedFileSystem getSupportedFileSystem(String name) {
		Enumeration enumSFS = this.sfsList.elements();
		while (enumSFS.hasMoreElements()) {
			NSupportedFileSystem nsfs =
				(NSupportedFileSystem)enumSFS.nextElement();
			if (nsfs.getName().equalsIgnoreCase(name)) {
				return nsfs;
			}
		}
		
		return null;
	}

	public final int getSupportedFileSystemCount() {
		return this.sfsList.size();
	}

	public final Enumeration enumSupportedFileSystem() {
		return this.sfsList.elements();
	}

	/**
	 * The value of the named file system's "mount" command, or "" when the file system or the
	 * command is not listed.
	 */
	public final String getDefaultMountOptions(String fsName) {
		return getCommandValue(fsName, "mount");
	}

	/**
	 * The value of the named file system's "format" command, or "" when the file system or the
	 * command is not listed.
	 */
	public final String getDefaultFormatOptions(String fsName) {
		return getCommandValue(fsName, "format");
	}

	/**
	 * Example: for fsName "A" and command "mount", the entry named A is found, and its commands
	 * are scanned for an item named mount in any letter case. That item's value is returned, and
	 * if several items match, the first one wins.
	 */
	private String getCommandValue(String fsName, String command) {
		NSupportedFileSystem nsfs = getSupportedFileSystem(fsName);
		if (nsfs == null || nsfs.getFileSystemCommands() == null) {
			return "";
		}
		for (Enumeration e = nsfs.getFileSystemCommands().enumCommands(); e.hasMoreElements(); ) {
			NInfoItem item = (NInfoItem)e.nextElement();
			if (item.getName().equalsIgnoreCase(command)) {
				return item.getValue();
			}
		}
		return "";
	}
}
