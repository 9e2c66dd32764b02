/*
 * Models a RemoteDisk element holding just a server name and a virtual device number. These are
 * read from an RPC XMLNode or a DOM Node and written back as one self-closing tag. The XML
 * attribute is named server, while its accessors are setServerName and getServerName. The element
 * has no children, so the traversal hooks and writeChildren are empty.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XRemoteDisk extends XNode {
	protected String server;
	protected int	 virtualDeviceID;
	
	protected XRemoteDisk() {
	}
	
	protected XRemoteDisk(Node element,XNode parent) {
		super(element, parent);
	}

	protected XRemoteDisk(XMLNode element,XNode parent) {
		super(element, parent);
	}

	/**
	 * -1 marks a device number that has not been read, and write passes the same -1 alongside the
	 * value.
	 */
	protected void setDefaults() {
		this.server = "";
		this.virtualDeviceID = -1;
	}

	/**
	 * Names are matched case-insensitively after decoding with the platform default charset. Other
	 * attributes are ignored, and absent ones leave their field unchanged.
	 */
	public void populateAttributes(XMLNode element) {
		for (int i=0; i< element.attr.length; i++) {
			String name = new String(element.attr[i].name);
			byte[] value = element.attr[i].value;
			
			if (name.equalsIgnoreCase("server") == true) {
				this.setServerName(getAttributeString(value));
			} else if (name.equalsIgnoreCase("virtualDeviceID") == true) {
				this.setVirtualDeviceID(getAttributeInt(value));
			} 
		}
	}

	protected void traverseChildren(XMLNode element) {
	}
	
	/**
	 * Both setters always run, so each field takes whatever the getNamedAttribute helpers return
	 * for its name.
	 */
	public void populateAttributes(Node element) {
		this.setServerName(getNamedAttributeString(element, "server"));
		this.setVirtualDeviceID(getNamedAttributeInt(element, "virtualDeviceID"));
	}

	protected void traverseChildren(Node element) {
	}

	protected void write(Writer out,int indentSpaces) {
		try {
			this.writeIndent(out, indentSpaces);
			out.write("<RemoteDisk");
			this.writeAttribute(out, "server", this.server);
			this.writeAttribute(out, "virtualDeviceID", this.virtualDeviceID, -1);
			this.writeBaseAttributes(out);
			out.write("/>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected void writeChildren(Writer out,int indentSpaces) {
	}

	// Getters and Setters
	public final void setServerName(String server) {
		this.server = server;
	}

	public final String getServerName() {
		return server;
	}

	public final void setVirtualDeviceID(int virtualDeviceID) {
		this.virtualDeviceID = virtualDeviceID;
	}

	public final int getVirtualDeviceID() {
		return virtualDeviceID;
	}

}
