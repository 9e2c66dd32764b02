/*
 * Models a RemoteAccessedDisk element: a remote server name and alias, a virtual device number, a
 * remote GUID, and pre and post strings. These are filled from an RPC XMLNode or a DOM Node and
 * written back as an open and close tag pair with nothing between. The element has no nested
 * children, so both traverseChildren hooks and writeChildren are empty. isImported classifies the
 * disk from the device number and the alias alone.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;

public class XRemoteAccessedDisk extends XNode {
	protected int 		id;
	protected String	serverName;
	protected String	serverAlias;
	protected int		virtualDeviceID;
	protected String	remoteGuid;
	protected String    pre;
	protected String    post;
	
	public XRemoteAccessedDisk() {
	}
	
	protected XRemoteAccessedDisk(Node element,XNode parent) {
		super(element, parent);
	}

	protected XRemoteAccessedDisk(XMLNode element,XNode parent) {
		super(element, parent);
	}

	/**
	 * Calls the XNode defaults first, then gives each string an empty value rather than null. It
	 * sets the device number to 0, which isImported counts as no device number.
	 */
	@Override
	protected void setDefaults() {
		super.setDefaults();
		this.serverName = "";
		this.serverAlias = "";
		this.virtualDeviceID = 0;
		this.remoteGuid = "";
		this.pre = "";
		this.post = "";
	}

	/**
	 * Each attribute name is decoded with the platform default charset and compared
	 * case-insensitively. Names not listed are ignored, and fields whose attribute is absent are
	 * left as they are.
	 */
	@Override
	protected void populateAttributes(XMLNode element) {
		for (int i=0; i< element.attr.length; i++) {
			String name = new String(element.attr[i].name);
			byte[] value = element.attr[i].value;
			
			if (name.equalsIgnoreCase("serverName") == true) {
				this.setServerName(getAttributeString(value));
			} else if (name.equalsIgnoreCase("serverAlias") == true) {
				this.setServerAlias(getAttributeString(value));
			} else if (name.equalsIgnoreCase("virtualDeviceID") == true) {
				this.setVirtualDeviceID(getAttributeInt(value));
			} else if (name.equalsIgnoreCase("remoteGuid") == true) {
				this.setRemoteGuid(getAttributeString(value));
			} else if (name.equalsIgnoreCase("pre") == true) {
				this.setPre(getAttributeString(value));
			} else if (name.equalsIgnoreCase("post") == true) {
				this.setPost(getAttributeString(value));
			}
		}
	}

	@Override
	protected void traverseChildren(XMLNode element) {
	}
	
	/**
	 * All six setters run unconditionally, so every field is overwritten with whatever the
	 * getNamedAttribute helpers return for its name.
	 */
	@Override
	protected void populateAttributes(Node element) {
		this.setServerName(getNamedAttributeString(element, "serverName"));
		this.setServerAlias(getNamedAttributeString(element, "serverAlias"));
		this.setVirtualDeviceID(getNamedAttributeInt(element, "virtualDeviceID"));
		this.setRemoteGuid(getNamedAttributeString(element, "remoteGuid"));
		this.setPre(getNamedAttributeString(element, "pre"));
		this.setPost(getNamedAttributeString(element, "post"));
	}

	@Override
	protected void traverseChildren(Node element) {
	}

	@Override
	protected void write(Writer out,int indentSpaces) {
		try {
			this.writeIndent(out, indentSpaces);
			out.write("<RemoteAccessedDisk");
			this.writeAttribute(out, "serverName", this.serverName);
			this.writeAttribute(out, "serverAlias", this.serverAlias);
			this.writeAttribute(out, "virtualDeviceID", this.virtualDeviceID);
			this.writeAttribute(out, "remoteGuid", this.remoteGuid);
			this.writeAttribute(out, "pre", this.pre);
			this.writeAttribute(out, "post", this.post);
			this.writeBaseAttributes(out);
			// The start tag is closed with '>' and the end tag follows at the same indent with
			// nothing between, since writeChildren is not called and adds nothing.
			out.write(">\n");
			this.writeIndent(out, indentSpaces);
			out.write("</RemoteAccessedDisk>\n");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void writeChildren(Writer out,int indentSpaces) {
	}

	// Getters and Setters	
	public final String getServerName() {
		return serverName;
	}

	public final void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public final String getServerAlias() {
		return serverAlias;
	}

	public final void setServerAlias(String serverAlias) {
		this.serverAlias = serverAlias;
	}

	public final int getVirtualDeviceID() {
		return virtualDeviceID;
	}

	public final void setVirtualDeviceID(int virtualDeviceID) {
		this.virtualDeviceID = virtualDeviceID;
	}

	public final String getRemoteGuid() {
		return remoteGuid;
	}

	public final void setRemoteGuid(String remoteGuid) {
		this.remoteGuid = remoteGuid;
	}

	public final String getPre() {
		return pre;
	}

	public final void setPre(String pre) {
		this.pre = pre;
	}

	public final String getPost() {
		return post;
	}

	public final void setPost(String post) {
		this.post = post;
	}

	/**
	 * Returns true only when the device number is zero or negative and the alias is null or empty.
	 * Example: ID 0 with alias "" gives true, ID 0 with alias "a" gives false, and ID 7 gives
	 * false whatever the alias.
	 */
	public final boolean isImported(){
		if ((getVirtualDeviceID() <=0) && 
				(getServerAlias() == null || getServerAlias().length() == 0)) {
			return true;
		}
		return false;
	}


}
