/*
 * Models a RemoteDataSet element: server name, alias, port, virtual device number, GUID, pre and
 * post strings, and a type of replica (1) or tape copy (2). It also holds at most one nested
 * XReplicationPolicy. From an RPC XMLNode, the id comes from the key list, the rest from
 * attributes, and child commands add, update or delete the policy. From a DOM Node, each
 * ReplicationPolicy child builds a new policy. write emits the attributes, then the policy one
 * indent level deeper, then the end tag.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XRemoteDataSet extends XNode {
	protected int 		id;
	protected int		type;
	protected String	serverName;
	protected String	serverAlias;
	protected int		port;
	protected int		virtualDeviceID;
	protected String	remoteGuid;
	protected String    pre;
	protected String    post;
	/**
	 * The single nested policy, or null. It is replaced, updated or cleared by traverseChildren
	 * and setReplicationPolicy, and writeChildren writes it only when it is non-null.
	 */
	protected XReplicationPolicy xrp;
	
	public XRemoteDataSet() {
	}
	
	protected XRemoteDataSet(Node element,XNode parent) {
		super(element, parent);
	}

	protected XRemoteDataSet(XMLNode element,XNode parent) {
		super(element, parent);
	}

	/**
	 * After the XNode defaults, sets id to -1 and type to 1 (replica); the strings become empty
	 * rather than null.
	 */
	@Override
	protected void setDefaults() {
		super.setDefaults();
		this.id = -1;
		this.type = 1;
		this.serverName = "";
		this.serverAlias = "";
		this.virtualDeviceID = 0;
		this.remoteGuid = "";
		this.pre = "";
		this.post = "";
	}

	@Override
	protected void populateAttributes(XMLNode element) {
		// The id is taken from the element's key entries, not its attributes, so an "id" entry in
		// attr matches none of the branches below and is ignored.
		for (int i=0; i< element.key.length; i++) {
			String name = new String(element.key[i].name);
			byte[] value = element.key[i].value;

			if (name.equalsIgnoreCase("id") == true) {
				this.setID(getAttributeInt(value));
			}
		}

		for (int i=0; i< element.attr.length; i++) {
			String name = new String(element.attr[i].name);
			byte[] value = element.attr[i].value;
			
			if (name.equalsIgnoreCase("type") == true) {
				// Type goes through setType(String), so any text other than exactly "tapecopy"
				// becomes 1, replica.
				this.setType(getAttributeString(value));
			} else if (name.equalsIgnoreCase("serverName") == true) {
				this.setServerName(getAttributeString(value));
			} else if (name.equalsIgnoreCase("serverAlias") == true) {
				this.setServerAlias(getAttributeString(value));
			} else if (name.equalsIgnoreCase("port") == true) {
				this.setServerPort(getAttributeInt(value));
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
		for (int i=0;i< element.subNode.length;i++) {
			XMLNode subElement = element.subNode[i];
			// Child type names are compared case-sensitively, unlike attribute names; children
			// other than ReplicationPolicy are skipped.
			String element_name=new String(subElement.objType);
		
			//
			//	<ReplicationPolicy>
			//
			if(element_name.equals("ReplicationPolicy")) {
				// ADD always builds a fresh policy from the sub-node and discards any previous
				// one, so a second ADD in the same element replaces the first.
				if (subElement.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					Debug.out(5L, "SANXMLNode"," Add ReplicationPolicy");					
					xrp = new XReplicationPolicy(subElement,this);
				} else if (subElement.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					Debug.out(5L, "SANXMLNode"," Update ReplicationPolicy");					
					// UPDATE requires a policy from an earlier ADD or DOM load. If xrp is null,
					// the update is skipped.
					if (xrp != null) {
						xrp.updateXNode(subElement);
					}
				} else if (subElement.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					Debug.out(5L, "SANXMLNode"," Delete ReplicationPolicy");					
					// DELETE only drops the reference, so writeChildren afterwards writes no
					// policy.
					xrp = null;
				}
			}
		}
	}
	
	@Override
	protected void populateAttributes(Node element) {
		this.setID(getNamedAttributeInt(element, "id"));
		this.setType(getNamedAttributeString(element, "type"));
		this.setServerName(getNamedAttributeString(element, "serverName"));
		this.setServerAlias(getNamedAttributeString(element, "serverAlias"));
		this.setServerPort(getNamedAttributeInt(element, "port"));
		this.setVirtualDeviceID(getNamedAttributeInt(element, "virtualDeviceID"));
		this.setRemoteGuid(getNamedAttributeString(element, "remoteGuid"));
		this.setPre(getNamedAttributeString(element, "pre"));
		this.setPost(getNamedAttributeString(element, "post"));

	}

	@Override
	protected void traverseChildren(Node element) {
		// Each ReplicationPolicy child builds a new policy, so if several appear the last one is
		// kept. Other child nodes, text nodes included, are skipped.
		NodeList list = element.getChildNodes();
		for (int i = 0; i < list.getLength(); ++i) {
			Node subElement = list.item(i);
			String element_name=subElement.getNodeName();
			if(element_name.equals("ReplicationPolicy")) {
				xrp = new XReplicationPolicy(subElement,this);
			}
		}
	}

	@Override
	protected void write(Writer out,int indentSpaces) {
		try {
			this.writeIndent(out, indentSpaces);
			out.write("<RemoteDataSet");
			this.writeAttribute(out, "id", this.id);
			// The second type string is getTypeStr(1), which is "replica", the same type
			// setDefaults gives.
			this.writeAttribute(out, "type", this.getTypeStr(),this.getTypeStr(1));
			this.writeAttribute(out, "serverName", this.serverName);
			this.writeAttribute(out, "serverAlias", this.serverAlias);
			this.writeAttribute(out, "port", this.port);
			this.writeAttribute(out, "virtualDeviceID", this.virtualDeviceID);
			this.writeAttribute(out, "remoteGuid", this.remoteGuid);
			this.writeAttribute(out, "pre", this.pre);
			this.writeAttribute(out, "post", this.post);
			this.writeBaseAttributes(out);
			out.write(">\n");

			// The policy is written one indent level deeper than this element's own tags.
			this.writeChildren(out, indentSpaces+1);
			this.writeIndent(out, indentSpaces);
			out.write("</RemoteDataSet>\n");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void writeChildren(Writer out,int indentSpaces) {
		if (xrp !=null) xrp.write(out, indentSpaces);
	}
	
	// Getters and Setters
	public final int getID() {
		return id;
	}

	public final int getType() {
		return type;
	}

	public final void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public final String getServerName() {
		return serverName;
	}

	public final void setServerAlias(String serverAlias) {
		this.serverAlias = serverAlias;
	}

	public final String getServerAlias() {
		return serverAlias;
	}

	public final void setServerPort(int port) {
		this.port = port;
	}

	public final int getServerPort() {
		return port;
	}

	public final void setID(int id) {
		this.id = id;
	}

	public final void setVirtualDeviceID(int virtualDeviceID) {
		this.virtualDeviceID = virtualDeviceID;
	}

	public final int getVirtualDeviceID() {
		return virtualDeviceID;
	}

	// type 2 is a tape copy, type 1 a replica
	public final boolean isTapeCopy() {
		return (this.type == 2);
	}

	public final boolean isReplica() {
		return !this.isTapeCopy();
	}

	/**
	 * Values other than 1 or 2 are ignored and leave the current type unchanged.
	 */
	public final void setType(int type) {
		if (type==2 || type==1){
			this.type = type;
		} 
	}
	
	/**
	 * Only the exact, case-sensitive text "tapecopy" gives 2; any other string, empty included,
	 * gives 1. A null argument throws NullPointerException from equals.
	 */
	public final void setType(String type) {
		if (type.equals("tapecopy")) {
			this.type = 2;
		} else {
			this.type = 1;
		}
	}
	
	/**
	 * Maps 2 to "tapecopy" and every other number to "replica", so the result is always one of
	 * those two words.
	 */
	public final String getTypeStr(int type) {
		if (type == 2) {
			return "tapecopy";
		} else {
			return "replica";
		}
	}

	public final String getTypeStr() {
		return getTypeStr(this.type);
	}

	public final XReplicationPolicy getReplicationPolicy() {
		return xrp;
	}

	/**
	 * Re-points the policy's parent at this set before storing it, so the policy refers back to
	 * its new owner. A null argument simply clears the policy.
	 */
	public final void setReplicationPolicy(XReplicationPolicy rp) {
		if (rp != null) {
			rp.parent = this;
		}
		this.xrp = rp;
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
	 * Delegates to the policy when one is present; with no policy it returns
	 * XmlConfigStr.VALUE_NA.
	 */
	public final String getReplicationScheduleStatus() {
		if(xrp!=null) return xrp.getReplicationScheduleStatus();
		return XmlConfigStr.VALUE_NA;
	}

	/**
	 * True only for a device number of zero or less together with a null or empty alias. For
	 * example, ID -1 with alias "" gives true, and ID 3 gives false.
	 */
	public final boolean isImported(){
		if ((getVirtualDeviceID() <=0) && 
				(getServerAlias() == null || getServerAlias().length() == 0)) {
			return true;
		}
		return false;
	}
	
}
