/*
 * Describes one file system type by name, together with an optional FileSystemCommands child. The
 * name comes from the XMLNode's key pairs rather than its attributes. NSupportedFileSystemList
 * looks entries up by that name when it applies update and delete commands. write emits the name
 * attribute and nests the commands child one level deeper.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NSupportedFileSystem extends NNode {

	protected String name;
	protected NFileSystemCommands nfsc;
	
	public NSupportedFileSystem() {
		super();
	}
	
	protected NSupportedFileSystem(Node node, NNode parent) {
		super(node, parent);
	}

	protected NSupportedFileSystem(XMLNode node, NNode parent) {
		super(node, parent);
	}
	
	/**
	 * An empty name rather than null lets the list's getName().equalsIgnoreCase lookup run on an
	 * entry whose source gave no name.
	 */
	protected void setDefaults() {
		this.name = "";
		this.nfsc = new NFileSystemCommands();
	}
	
	/**
	 * Only a key called "name", matched ignoring case, is read. Other keys are skipped, and a
	 * repeated key overwrites the earlier value.
	 */
	protected void populateAttributes(XMLNode node) {
		for (int i=0; i<node.key.length; i++) {
			String keyName = new String(node.key[i].name);
			byte[] keyValue = node.key[i].value;
			if (keyName.equalsIgnoreCase("name")) {
				this.setName(getAttributeString(keyValue));
			}
		}
	}
	
	/**
	 * Add replaces the commands child, update edits it in place, and delete removes it; other
	 * sub-node types are ignored.
	 */
	protected void traverseChildren(XMLNode node) {
		for (int i=0; i<node.subNode.length; i++) {
			XMLNode subNode = node.subNode[i];
			String type = new String(subNode.objType);
			if (type.equals("FileSystemCommands")) {
				if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nfsc = new NFileSystemCommands(subNode, this);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {

					this.nfsc.updateNNode(subNode);
				} else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nfsc = null;
				}
			}
		}
	}
	
	protected void populateAttributes(Node node) {
		this.setName(getNamedAttributeString(node, "name"));
	}

	/**
	 * If a second FileSystemCommands element appears, it replaces the first.
	 */
	protected void traverseChildren(Node node) {
		Node subNode = null;
		NodeList nodeList = node.getChildNodes();
		for (int i=0; i<nodeList.getLength(); i++) {
			subNode = nodeList.item(i); 
			String nodeName = subNode.getNodeName();
			if (nodeName.equals("FileSystemCommands")) {
				this.nfsc = new NFileSystemCommands(subNode, this);
			}
		}
	}

	/**
	 * A null name is written as an empty attribute. A failed write is rethrown as an unchecked
	 * exception; partial text may already have been written.
	 */
	public void write(Writer w, int indent) {
		try {
			// start tag
			writeIndent(w, indent);
			w.write("<SupportedFileSystem");
			
			// write attribute
			w.write(" name=\"" + ((this.name != null) ? this.name : "") + "\"");

			// end start tag
			w.write(">\n");
			
			// write children
			writeChildren(w, indent + 1);
			
			// write closing tag
			writeIndent(w, indent);
			w.write("</SupportedFileSystem>\n");
		} catch (Exception e) {
			throw new RuntimeException("Failed to write SupportedFileSystem", e);
			
		}
	}

	/**
	 * A commands child that has been deleted is not written.
	 */
	protected void writeChildren(Writer w, int indent) {
		if (this.nfsc != null) {
			this.nfsc.write(w, indent);
		}
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setFileSystemCommands(NFileSystemCommands fsc) {
		this.nfsc = fsc;
	}

	public final NFileSystemCommands getFileSystemCommands() {
		return this.nfsc;
	}
}
