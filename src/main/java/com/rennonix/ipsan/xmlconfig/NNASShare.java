/*
 * Models one NAS share in the configuration tree: a share ID, a virtual device ID and a path, plus
 * an optional Windows share section and an NFS client assignment list. It is filled from a DOM
 * Node or from an XMLNode command tree; in the command form the share ID comes from the node's
 * keys, while vdevID and path come from its attributes. write emits a NASShare element, then the
 * Windows section and, only when it holds entries, the client list. The remaining methods forward
 * permission, assignment and lookup calls to those two children and derive folder and mount names
 * from the path.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;
import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NNASShare extends NNode {
	/**
	 * shareID is read from the command node's keys, not its attributes.
	 */
	protected int				shareID;
	protected int				vdevID;
	/**
	 * Starts as "" after setDefaults; getMountPtah and getFolderName expect it to be non-null.
	 */
	protected String					path;

	protected NWindowsShare			nw;
	/**
	 * Kept non-null by setDefaults, lazy creation in assignNFSClient and the DELETE branch.
	 * Several NFS helpers below call it without checking for null.
	 */
	protected NNFSClientAssignmentList	nnca;

	public NNASShare() {
		super();
	}

	protected NNASShare(final Node node, final NNode parent) {
		super(node, parent);
	}

	protected NNASShare(final XMLNode node, final NNode parent) {
		super(node, parent);
	}

	@Override
	protected void setDefaults() {
		// Both children are created empty, so the Windows and NFS helpers have objects to work on
		// before any input is read.
		this.shareID = 0;
		this.vdevID = 0;
		this.path = "";
		this.nw = new NWindowsShare();
		this.nnca = new NNFSClientAssignmentList();
	}

	@Override
	protected void populateAttributes(final XMLNode xnode) {
		// The first loop scans the identifying keys; only shareID is taken from them, compared
		// case-insensitively.
		for (int i = 0; i < xnode.key.length; i++) {
			String keyName = new String(xnode.key[i].name);
			byte[] keyValue = xnode.key[i].value;

			if (keyName.equalsIgnoreCase("shareID")) {
				this.setShareID(getAttributeInt(keyValue));
			}
		}

		// The second loop scans ordinary attributes for vdevID and path; other names are ignored.
		for (int i = 0; i < xnode.attr.length; i++) {
			String attrName = new String(xnode.attr[i].name);
			byte[] attrValue = xnode.attr[i].value;

			if (attrName.equalsIgnoreCase("vdevID")) {
				this.setVdevID(getAttributeInt(attrValue));
			} else if (attrName.equalsIgnoreCase("path")) {
				this.setPath(getAttributeString(attrValue));
			}
		}
	}

	@Override
	protected void traverseChildren(final XMLNode xnode) {
		for (int i = 0; i < xnode.subNode.length; i++) {
			XMLNode xsubNode = xnode.subNode[i];
			String type = new String(xsubNode.objType);

			if (type.equals("WindowsShare")) {
				// ADD replaces the Windows share, UPDATE edits it in place and DELETE nulls it.
				// After a DELETE, the Windows helpers return false, 0, "" or null, or do nothing.
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nw = new NWindowsShare(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					this.nw.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					this.nw = null;
				}
			} else if (type.equals("NFSClientAssignmentList")) {
				if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
					this.nnca = new NNFSClientAssignmentList(xsubNode, this);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE) {
					this.nnca.updateNNode(xsubNode);
				} else if (xsubNode.cmd == XMLNodeParser.CMD_TYPE_DELETE) {
					// DELETE installs an empty list instead of null. This keeps the unchecked NFS
					// helpers usable, and writeChildren skips the empty list.
					this.nnca = new NNFSClientAssignmentList();
				}
			}
		}
	}

	@Override
	protected void populateAttributes(final Node node) {
		// Collect the attributes
		this.setShareID(this.getNamedAttributeInt(node, "shareID"));
		// In the DOM form, shareID is read as an ordinary attribute alongside vdevID and path.
		this.setVdevID(this.getNamedAttributeInt(node, "vdevID"));
		this.setPath(this.getNamedAttributeString(node, "path"));
	}

	@Override
	protected void traverseChildren(final Node node) {
		NodeList subNodes = node.getChildNodes();

		// Traverse the children nodes.
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node subNode = subNodes.item(i);
			String nodeName = subNode.getNodeName();

			// Element names are matched case-sensitively, and a repeated element replaces the
			// earlier object.
			if (nodeName.equals("WindowsShare")) {
				this.nw = new NWindowsShare(subNode, this);
			} else if (nodeName.equals("NFSClientAssignmentList")) {
				this.nnca = new NNFSClientAssignmentList(subNode, this);
			}
		}
	}

	@Override
	public void write(final Writer w, final int tabs) {
		// Exceptions are printed and rethrown unchecked, so the caller is told that the writer may
		// hold a partial element.
		try {
			writeIndent(w, tabs);
			w.write("<NASShare");
			w.write(" shareID=\"" + this.shareID + "\"");
			w.write(" vdevID=\"" + this.vdevID + "\"");
			// A null path is written as path="". Otherwise the value passes through
			// XmlUtil.eliminateStrSingleQuote before it is written.
			w.write(" path=\"" + ((this.path != null) ? 
					XmlUtil.eliminateStrSingleQuote(this.path) : "") + "\"");
			w.write(">\n");

			// write the children
			writeChildren(w, tabs + 1);

			writeIndent(w, tabs);
			w.write("</NASShare>\n");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void writeChildren(final Writer writer, final int tabs) {
		// The Windows section is always written before the client list.
		if (this.nw != null) {
			this.nw.write(writer, tabs);
		}

		// A null or empty client list produces no NFSClientAssignmentList element at all.
		if (this.nnca != null && this.nnca.getNumnberOfClientAssign() != 0) {
			this.nnca.write(writer, tabs);
		}
	}

	/**
	 * @param shareID
	 *            The shareID to set.
	 */
	public void setShareID(final int shareID) {
		this.shareID = shareID;
	}

	/**
	 * @return Returns the shareID.
	 */
	public int getShareID() {
		return this.shareID;
	}

	/**
	 * @param vdevID
	 *            The vdevID to set.
	 */
	public void setVdevID(final int vdevID) {
		this.vdevID = vdevID;
	}

	/**
	 * @return Returns the vdevID.
	 */
	public int getVdevID() {
		return this.vdevID;
	}

	/**
	 * @param path
	 *            The path to set.
	 */
	public void setPath(final String path) {
		this.path = path;
	}

	/**
	 * @return Returns the path.
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * Returns the path up to, but not including, the third '/', which is the first two segments.
	 * Example: "/vol1/share/sub" gives i=5 and j=11, so the result is "/vol1/share". "/vol1/share"
	 * and "/vol1" have no third slash and are returned whole.
	 */
	public String getMountPtah(){
		int i=this.path.indexOf('/', 1);

		if (i==-1)
			return this.path;

		int j= this.path.indexOf('/', i+1);
		if ( j==-1){
			return this.path;
		}else{
			return this.path.substring(0,j);
		}
	}
	/**
	 * @param windowsShare
	 *            The windowsShare to set.
	 */
	public final void setWindowsShare(final NWindowsShare windowsShare) {
		this.nw = windowsShare;
	}

	/**
	 * @return Returns the windowsShare.
	 */
	public final NWindowsShare getWindowsShare() {
		return this.nw;
	}

	/**
	 * @param nfsClientAssignmentList
	 *            The nfsClientAssignmentList to set.
	 */
	public final void setNFSClientAssignmentList(final NNFSClientAssignmentList nfsClientAssignmentList) {
		this.nnca = nfsClientAssignmentList;
	}

	/**
	 * @return Returns the nfsClientAssignmentList.
	 */
	public final NNFSClientAssignmentList getNFSClientAssignmentList() {
		return this.nnca;
	}

	/**
	 * Reset Windows user/group asssigned as ReadOnly/ReadWrite
	 */
	public final void resetWindowsSharePermission() {
		if (this.nw != null)
			this.nw.resetAssignedPermission();
	}

	/**
	 * Does nothing when there is no Windows section.
	 */
	public final void clearWindowsShare() {
		if (this.nw != null)
			this.nw.clearWindowsShare();
	}

	/**
	 * Requires nnca to be non-null; this holds unless setNFSClientAssignmentList was given null.
	 */
	public final void resetNFSHostPermission() {
		this.nnca.resetNFSHostPermission();
	}

	/**
	 * Returns the list's own result for removing the assignment with this host ID.
	 */
	public final boolean revokeNFSHostByID(final int hostNodeID) {
		return this.nnca.removeClientAssignByHostID(hostNodeID);
	}

	public final boolean removeWindowsUserByID(final int userNodeID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.unassignUserByID(userNodeID);
	}

	public final boolean removeWindowsGroupByID(final int groupNodeID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.unassignGroupByID(groupNodeID);
	}

	public final void addNewUserAssign(final NUserAssigned user) {
		if (this.nw != null)
			this.nw.addNewUserAssign(user);
	}

	public final void addNewGroupAssign(final NGroupAssigned group) {
		if (this.nw != null)
			this.nw.addNewGroupAssign(group);
	}

	// =====================================================
	// NFS API
	// =====================================================
	public final void assignNFSClient(final NNFSClientAssignment clientAssign) {
		// Creates the list on first use, so an assignment can be added even after the list was set
		// to null.
		if (this.nnca == null)
			this.nnca = new NNFSClientAssignmentList();

		this.nnca.addNewClientAssign(clientAssign);
	}

	// =====================================================
	// Windows API
	// =====================================================
	public final void setWindowsShareName(final String name) {
		if (this.nw != null)
			this.nw.setShareName(name);
	}

	/**
	 * Returns "" rather than null when no Windows section exists.
	 */
	public final String getWindowsShareName() {
		if (this.nw == null)
			return "";
		else
			return this.nw.getShareName();
	}

	public final void removeWinReadOnlyUser() {
		if (this.nw != null)
			this.nw.removeReadOnlyUser();
	}

	public final void removeWinReadWriteUser() {
		if (this.nw != null)
			this.nw.removeReadWriteUser();
	}

	/**
	 * Like the other NFS queries, this depends on nnca being non-null.
	 */
	public final boolean isAssignedToNFSClientRW(final int clientID) {
		return this.nnca.containsRWClient(clientID);
	}

	public final boolean isAssignedToNFSClientRO(final int clientID) {
		return this.nnca.containsROClient(clientID);
	}

	public final boolean isAssignedToNFSClient(final int clientID) {
		return this.nnca.containsClient(clientID);
	}

	/**
	 * The Windows membership queries return false when there is no Windows section at all.
	 */
	public final boolean isAssignedToWinUserRW(final int userID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.containsRWWinUser(userID);
	}

	public final boolean isAssignedToWinUserRO(final int userID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.containsROWinUser(userID);
	}

	public final boolean isAssignedToWinUser(final int userID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.containsWinUser(userID);
	}

	public final boolean isAssignedToWinGroupRW(final int groupID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.containsRWWinGroup(groupID);
	}

	public final boolean isAssignedToWinGroupRO(final int groupID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.containsROWinGroup(groupID);
	}

	public final boolean isAssignedToWinGroup(final int groupID) {
		if (this.nw == null)
			return false;
		else
			return this.nw.containsWinGroup(groupID);
	}

	// =====
	// Misc.
	// =====
	public final String getFolderName() {
		// Returns the last path segment and ignores a single trailing slash. Example:
		// "/vol1/share/" searches before index 11, finds '/' at 5 and returns "share";
		// "/vol1/share" gives the same result. A path without '/' yields "". The path must be
		// non-empty, because its last character is read first.
		int i;
		String name = null;
		char lastChar = this.path.charAt(this.path.length() - 1);

		if (lastChar == '/') {
			// search before the trailing slash
			i = this.path.lastIndexOf('/', this.path.length() - 2);

			if (i != -1) {
				name = this.path.substring(i + 1, this.path.length() - 1);
			}
		} else {
			i = this.path.lastIndexOf('/');

			if (i != -1) {
				name = this.path.substring(i + 1);
			}
		}

		if (name == null)
			name = "";

		return name;
	}

	public final NNFSClientAssignment getNNFSClientAssignmentByID(final int clientNodeID) {
		if (this.nnca == null)
			return null;

		NNFSClientAssignment tempNNFSClientAssignment = null;

		// Linear scan that returns the first assignment whose NFS host ID matches, or null if none
		// matches.
		Enumeration eNfs = this.nnca.enumerateClientAssign();

		while (eNfs.hasMoreElements()) {
			tempNNFSClientAssignment = (NNFSClientAssignment) eNfs.nextElement();

			if (tempNNFSClientAssignment.getNFSHostID() == clientNodeID) {
				return tempNNFSClientAssignment;
			}
		}

		return null;
	}

	public final NUserAssigned getNUserAssignedByID(final int userNodeID) {
		if (this.nw == null)
			return null;

		NUserAssigned tempNUserAssigned = null;

		// Same first-match scan over the Windows user assignments, matched by getID.
		Enumeration eUa = this.nw.enumerateUserAssign();

		while (eUa.hasMoreElements()) {
			tempNUserAssigned = (NUserAssigned) eUa.nextElement();

			if (tempNUserAssigned.getID() == userNodeID) {
				return tempNUserAssigned;
			}
		}

		return null;
	}

	public final NGroupAssigned getNGroupAssignedByID(final int groupNodeID) {
		if (this.nw == null)
			return null;

		NGroupAssigned tempNGroupAssigned = null;

		// Same first-match scan over the Windows group assignments, matched by getID.
		Enumeration eGa = this.nw.enumerateGroupAssign();

		while (eGa.hasMoreElements()) {
			tempNGroupAssigned = (NGroupAssigned) eGa.nextElement();

			if (tempNGroupAssigned.getID() == groupNodeID) {
				return tempNGroupAssigned;
			}
		}

		return null;
	}

	public final int getWindowsUserAssignedCount() {
		if (this.nw == null)
			return 0;

		int rtn = 0;

		// Returns 0 without a Windows section; otherwise the count comes from the user assignment
		// list.
		NUserAssignmentList nual = this.nw.getNUserAssignmentList();
		rtn = nual.getUserAssignedCount();

		return rtn;
	}

	public final int getWindowsGroupAssignedCount() {
		if (this.nw == null)
			return 0;

		int rtn = 0;

		NGroupAssignmentList ngal = this.nw.getNGroupAssignmentList();
		rtn = ngal.getGroupAssignedCount();

		return rtn;
	}

	/**
	 * Reads the size of the client list directly, so nnca must be non-null.
	 */
	public final int getNFSClientAssignedCount() {

		int rtn = 0;

		rtn = this.nnca.getNumnberOfClientAssign();

		return rtn;
	}

	/**
	 * The used size is stored on the Windows section, so both of these accessors need nw to be
	 * non-null.
	 */
	public final void setUsedSizeKB(final long size) {
		this.nw.setUsedSizeKB(size);
	}

	public final long getUsedSizeKB() {
		return this.nw.getUsedSizeKB();
	}

}
