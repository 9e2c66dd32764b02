/*
 * Backs a wizard that creates a NAS share or edits an existing one. Wizard pages fill in the
 * folder, the Windows (SMB) share and the NFS client settings through setters, and createNewShare
 * then applies them to the storage host by RPC and sends the whole NAS XML configuration. The
 * constructor picks one of three starting states: a brand-new folder, a folder not yet in the NAS
 * config, or an existing share. It also keeps the old share name and user permissions so
 * getReleaseConnectionInfo can work out which live SMB connections the change will disturb.
 * Process IDs gathered there go into killedPIDList and are killed at the end of createNewShare, so
 * they are only released if that method runs afterwards.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNASFolderUnit;
import com.rennonix.ipsan.console.xmlnode.GuiNASManagement;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.NASAddLocalUserArgs;
import com.rennonix.ipsan.rpc.NASChangeLocalUserArgs;
import com.rennonix.ipsan.rpc.NASCheckLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteShareArgs;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.NASGetNextAvailableUidArgs;
import com.rennonix.ipsan.rpc.NASGetNextAvailableUidRes;
import com.rennonix.ipsan.rpc.NASKillArgs;
import com.rennonix.ipsan.rpc.NASMakeNewDirArgs;
import com.rennonix.ipsan.rpc.NASMakeNewShareArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.tree.TreePath;

public class CreateShareDataSource extends ConfigDataSource {
	/**
	 * Tree node the wizard was started from; it locates the SAN bridge and host for every RPC and
	 * decides the parent path and the virtual device ID.
	 */
	GuiNode m_issueNode;
	NNASConfig m_nnc;
	NWindowsClientList m_nwcl;
	NNASShare m_nns;
	/**
	 * Windows share part of m_nns; stays null until the share exists or a setter creates one, and
	 * is set back to null when the share is deleted.
	 */
	NWindowsShare nws;
	/**
	 * XML IDs of the read-write and read-only local users of a share-mode share; -1 means there is
	 * no such user.
	 */
	int writeUserInShareMode = -1;
	int readUserInShareMode = -1;
	/**
	 * Passwords typed for the read-write and read-only users; a null or empty array means that
	 * user is not added or changed.
	 */
	char[] fapasswd;
    char[] ropasswd;
    /**
     * Flags from the wizard saying which share-mode users to add, delete or give a new password;
     * read by createNewShare and getReleaseConnectionInfo.
     */
    boolean addWriteUser;	
    boolean addReadUser;	
	boolean deleteWriteUser;
	boolean deleteReadUser;
	boolean changeWriteUser;
	boolean changeReadUser;
	
	/**
	 * True when the folder has no NNASShare in the config yet, so createNewShare must add m_nns
	 * itself.
	 */
	boolean m_addIntoNASConf;
	boolean m_needToCreateShare; //this is maybe a new folder, maybe not
	/**
	 * True when the share had a Windows share name at construction; turning enableWindowsShare off
	 * later then means closing its connections.
	 */
	boolean m_originalWindowsShare;
	boolean enableWindowsShare;
	boolean enableNFSShare;
	
	String m_directoryName ="";
	String m_path="";
	/**
	 * Share name at construction, used to find connections opened under the old name after a
	 * rename.
	 */
	String m_oldShareName; 
	boolean m_isCreatingNewShare;
	
	/**
	 * Copy of the non-share-mode user assignments keyed by Integer user ID, compared later to find
	 * changed or removed users; null unless an existing Windows share is edited in non-share mode.
	 */
	HashMap m_originalPermissionMap = null;
	
	/**
	 * A null dirName means a brand-new folder and share under node. Otherwise dirName and path
	 * describe a folder, and nns is its share entry, or null when the folder is not in the NAS
	 * config yet. An existing entry with an empty Windows share name keeps m_needToCreateShare
	 * true, so the SMB share is created on save.
	 */
	public CreateShareDataSource (NNASConfig nnc,
			NWindowsClientList nwcl, GuiNode node, String dirName, String path, NNASShare nns) {
		m_isCreatingNewShare = (dirName==null)? true:false;
		m_nnc = nnc;
		m_nwcl = nwcl;
		m_issueNode = node;
		
		if ( m_isCreatingNewShare) {
			m_nns = new NNASShare();
		} else {
			//normal flow to update exist share
			m_directoryName = dirName;
			m_path = path;
			if ( nns == null ) { //directory, we haven't created it yet, go to createShare
				m_nns = new NNASShare();
				m_nns.setPath(m_path);
				m_addIntoNASConf = true;
				enableWindowsShare = false;
				enableNFSShare = false;
				m_needToCreateShare = true;
			} else {
				m_nns = nns;
				nws = nns.getWindowsShare();
				
				if ( nws == null || nws.getShareName() == null 
						|| nws.getShareName().length() ==0)
					//mean 1)we only assign permission 2)we move 3)we change path name
					m_needToCreateShare = true;
				else {
					m_oldShareName = nws.getShareName();
					m_originalWindowsShare = true;
					enableWindowsShare = true;
					
					// In share mode access rests on two fixed local users, so only their IDs are
					// kept; otherwise every user assignment is copied for later comparison.
					if ( m_nnc.isWindowsShareMode()) {
						writeUserInShareMode = nws.getReadWriteUserIDIfShareMode();
						readUserInShareMode = nws.getReadOnlyUserIDIfShareMode();
					} else {
						//user may remove all the client
						m_originalPermissionMap = new HashMap();
						oldNoneShareModePermission();
					}	
				}
				
				// Any NFS client assignment marks NFS sharing as on.
				if ( m_nns.getNFSClientAssignedCount() != 0)
					enableNFSShare = true;
			}
		} //end if it's not creating a new share
		
		// The virtual device ID comes from the node itself, or for a folder from the nearest
		// GuiNASDevice ancestor; if no such ancestor is found the ID is left unset.
		if ( node instanceof GuiNASDevice) {
			XVirtualDev xvd = (XVirtualDev)(((GuiNASDevice)(node)).getXNode());
			m_nns.setVdevID(xvd.getID());	
		} else if ( node instanceof GuiNASFolderUnit) {
			GuiNode parent = (GuiNode)node.getParent();
			while ( parent != null && !(parent instanceof GuiNASDevice))
				parent = (GuiNode)parent.getParent();
			if ( parent != null) {
				XVirtualDev xvd = (XVirtualDev)(((GuiNASDevice)(parent)).getXNode());
				m_nns.setVdevID(xvd.getID());
			}
		}
	}
	
	/**
	 * Fills m_originalPermissionMap from the Windows share's current user assignments; a user ID
	 * seen twice keeps only its last entry.
	 */
	private void oldNoneShareModePermission() {
		Enumeration usersEnu = nws.enumerateUserAssign();
		NUserAssigned nua = null;
		while ( usersEnu.hasMoreElements()) {
			nua = (NUserAssigned)usersEnu.nextElement();
			m_originalPermissionMap.put(new Integer(nua.getID()), nua);
		}
	}
	
	public void setAddWriteUser(boolean add) {
	    addWriteUser = add;
	}
	
	public void setAddReadUser(boolean add) {
	    addReadUser = add;
	}
	
	public void setDeleteWriteUser(boolean delete) {
	    deleteWriteUser = delete;
	}
	
	public void setDeleteReadUser(boolean delete) {
	    deleteReadUser = delete;
	}
	
	public void setChangeWriteUser(boolean change) {
	    changeWriteUser = change;
	}
	
	public void setChangeReadUser(boolean change) {
	    changeReadUser = change;
	}
	
	public boolean isCreatingNewShare() { return m_isCreatingNewShare; }
	public int getWriteUserXmlID() { return writeUserInShareMode; }
	public String getShareModeWriteUserName() { 
		return m_nwcl.getUserSystemNameByID(writeUserInShareMode); 
	}
	public int getReadUserXmlID() { return readUserInShareMode; }	
	public String getShareModeReadUserName() { 
		return m_nwcl.getUserSystemNameByID(readUserInShareMode); 
	}
	/**
	 * For an edited share the parent is the path up to its last slash, so "/vol1/docs" gives
	 * "/vol1", and a path with no slash comes back unchanged. For a new share the issue node gives
	 * the parent, and any node that is not a folder unit is cast to GuiNASDevice.
	 */
	public String getParentPath(){
		if ( !m_isCreatingNewShare) {
			int i=m_path.lastIndexOf('/');
        	if ( i != -1)
        		return m_path.substring(0, i);
        	else
         		return    m_path;
		}
		
		if ( m_issueNode instanceof GuiNASFolderUnit) {
			return ((GuiNASFolderUnit)m_issueNode).getFullPath();
		} else 
			return ((GuiNASDevice)m_issueNode).getMountPath();		
	}
	
	public NNASShare getNNASShare() { return m_nns; }	
	public NNASConfig getNNASConfig() { return m_nnc; }	
	public NWindowsClientList getNWindowsClientList() { return m_nwcl; }
	/**
	 * Rebuilds m_path from the parent path, so for a new share under "/vol1" the name "docs" gives
	 * "/vol1/docs".
	 */
	public void setFolderName(String fname) { 
		m_directoryName = fname; 
		m_path = getParentPath()+"/"+m_directoryName;
	}
	public String getFolderName() { return m_directoryName; }
	public String getFullPath() { return m_path; }
	/**
	 * Creates and attaches an empty Windows share on first use, as setComment and setConnectLimit
	 * also do.
	 */
	public void setShareName( String sname) { 
		if ( nws == null) {
			nws = new NWindowsShare();
			m_nns.setWindowsShare(nws);
		}
		nws.setShareName(sname); 
	}
	public String getShareName() { 
		if ( nws == null)
			return "";
		return nws.getShareName(); 
	}
	public void setComment(String comment) {
		if ( nws == null) {
			nws = new NWindowsShare();
			m_nns.setWindowsShare(nws);
		}
		nws.setComment(comment);  
	}
	public String getComment() { 
		if ( nws == null)
			return "";
		return nws.getComment(); 
	}
	public void setConnectLimit(int limit) { 
		if ( nws == null) {
			nws = new NWindowsShare();
			m_nns.setWindowsShare(nws);
		}
		
		nws.setMaxConnect(limit); 
	}
	public int getConnectLimit() { 
		if ( nws == null)
			return 0;
		return nws.getMaxConnect(); 
	}
	/**
	 * Turning the share off keeps nws and its settings; createNewShare reads the flag to decide
	 * whether to delete the share.
	 */
	public void setEnableWindowsShare(boolean enable) { 
		enableWindowsShare = enable; 
		if ( enable && nws == null ) {
			nws = new NWindowsShare();
			m_nns.setWindowsShare(nws);
		}
	}
	public boolean getEnableWindowsShare() { return enableWindowsShare; }
	public void setEnableNFSShare(boolean enable) { enableNFSShare = enable; }
	public boolean getEnableNFSShare() { return enableNFSShare; }	
	public GuiNode getIssueNode() { return m_issueNode; }
	
	public void removeAllWindowsClient() {
		m_nns.resetWindowsSharePermission();
	}
	
	/**
	 * An attribute of 1 adds a user assignment and any other value adds a group assignment, each
	 * with the chosen access right; nws must already exist, which setEnableWindowsShare or
	 * setShareName bring about.
	 */
	public void addWindowsClient( NameWithPermission np) {
		if ( np.attribute == 1 ) { //user
			NUserAssigned nu = new NUserAssigned();
			nu.setID(np.client.getClientXmlID());
			nu.setAccess(np.right);
			nws.addNewUserAssign(nu);
		} else {
			NGroupAssigned ng = new NGroupAssigned();
			ng.setID(np.client.getClientXmlID());
			ng.setAccess(np.right);
			nws.addNewGroupAssign(ng);
		}
	}
	
	public void removeAllNFSClient() {
		m_nns.resetNFSHostPermission();
	}
	
	/**
	 * Builds an NFS assignment for the client: secure is the inverse of insecure, and no_wdelay is
	 * kept only with sync and forced off for async.
	 */
	public void addNFSClient( NameWithPermission np) {
		NNFSClientAssignment nnca = new NNFSClientAssignment();
		NNFSClient client = (NNFSClient)np.client;
		nnca.setNFSHostID(client.getClientID());
		nnca.setNFSSquash(np.squash);
		nnca.setNFSAccessPermission(np.right);
		if ( np.insecure )
			nnca.setNFSSecure(false);
		else
			nnca.setNFSSecure(true);
		if ( np.sync ) {
			nnca.setNFSSync(true);
			nnca.setNoWDelay(np.no_wdelay);
		}
		else { 
			nnca.setNFSSync(false);
			nnca.setNoWDelay(false);
		}
			
		m_nns.assignNFSClient(nnca);
	}
	public void setShareFAPwd(char[] pwd) {fapasswd = pwd; } 
	public void setShareROPwd(char[] pwd) {ropasswd= pwd; } 
	
	/**
	 * Nothing is loaded up front; the constructor already sets up all state.
	 */
	public int loadDataSource() {
		return 0;
	}
	
	/**
	 * Process IDs of SMB connections to kill after the config is saved; each ID is stored at most
	 * once.
	 */
	LinkedList killedPIDList = new LinkedList();
	
	/**
	 * Returns the live SMB connections the pending change will break and records their PIDs.
	 * Returns null when the share is new or has no Windows name, or when non-share mode has no
	 * saved permissions to compare. The cases are tried in order: a rename or disabling closes
	 * every connection of the old share; share mode picks connections of users being deleted or
	 * given a new password; non-share mode picks connections of users whose access changed or who
	 * were removed.
	 */
	public Object[] getReleaseConnectionInfo() {
		if ( m_isCreatingNewShare )
			return null;
		
		//because we would like to kill the orginal connection,
		//so we use orignal share name first
		if (  nws == null || nws.getShareName() == null 
				|| nws.getShareName().length() ==0)
			return null;
		
		Object[] activeConns;
		// getShareName gives the name as the wizard set it, which may differ from m_oldShareName.
		String newShareName = this.getShareName();
		
		//1)when share name is changed, 2)when enableWindowsShare->disable
		//3)when UserType change, 4) when windows permission change in none-shareMode
		if ( m_oldShareName != null 
				&& m_oldShareName.compareToIgnoreCase( newShareName) != 0
				|| m_originalWindowsShare && !enableWindowsShare) {
			//close all the connections of this share
			activeConns = NasGuiUtil.getSmbShareConnection( m_issueNode, 
					m_oldShareName, "", m_nnc, false);
			for ( int i = 0; i < activeConns.length; i ++ ) {
				String pid = ((ActiveSmbShare)activeConns[i]).getProcessID();
				if ( !killedPIDList.contains(pid) )
					killedPIDList.add(pid);
			}
			return activeConns;
		}
			
		LinkedList resultList = new LinkedList();
		if ( m_nnc.isWindowsShareMode()) {
			activeConns = new Object[0];
			String rwUser;
			String roUser;
			
			// Deleted users are looked up by their old IDs; with only the read-only user, that
			// name goes in the first argument and the second stays null.
			if ( deleteWriteUser && deleteReadUser) {
				rwUser = m_nwcl.getUserSystemNameByID(writeUserInShareMode);
				roUser = m_nwcl.getUserSystemNameByID(readUserInShareMode);
				activeConns = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
						nws.getShareName(), rwUser, roUser );
			} else if ( deleteWriteUser && !deleteReadUser) {
				rwUser = m_nwcl.getUserSystemNameByID(writeUserInShareMode);
				activeConns = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
						nws.getShareName(), rwUser, null );
			} else if ( !deleteWriteUser && deleteReadUser) {
				roUser = m_nwcl.getUserSystemNameByID(readUserInShareMode);
				activeConns = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
						nws.getShareName(), roUser, null );
			}
			
			// Only connections whose PID is new are returned, so a process hit by both a deletion
			// and a password change is listed once.
			for ( int i = 0; i < activeConns.length; i ++ ) {
				String pid = ((ActiveSmbShare)activeConns[i]).getProcessID();
				if ( !killedPIDList.contains(pid)) {
					killedPIDList.add(pid);
					resultList.add(activeConns[i]);
				}
			}
			
			// A password change disturbs the same user connections as a deletion, so the same
			// lookup is repeated for the change flags.
			if ( changeWriteUser && changeReadUser) {
				rwUser = m_nwcl.getUserSystemNameByID(writeUserInShareMode);
				roUser = m_nwcl.getUserSystemNameByID(readUserInShareMode);
				activeConns = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
						nws.getShareName(), rwUser, roUser );
			} else if ( changeWriteUser && !changeReadUser) {
				rwUser = m_nwcl.getUserSystemNameByID(writeUserInShareMode);
				activeConns = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
						nws.getShareName(), rwUser, null );
			} else if ( !changeWriteUser && changeReadUser) {
				roUser = m_nwcl.getUserSystemNameByID(readUserInShareMode);
				activeConns = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
						nws.getShareName(), roUser, null );
			}		
			
			for ( int i = 0; i < activeConns.length; i ++ ) {
				String pid = ((ActiveSmbShare)activeConns[i]).getProcessID();
				if ( !killedPIDList.contains(pid)) {
					killedPIDList.add(pid);
					resultList.add(activeConns[i]);
				}
			}
			
			return resultList.toArray();
		}
		
		//for none-shareMode, since permission can't granted to user and group
		//dynamically, we will release the connection if  
		//some user was assigned and de-assigned
		if ( m_originalPermissionMap != null ) {	
			activeConns = new Object[0];
			LinkedList clients =  new LinkedList();
			Enumeration usersEnu = nws.enumerateUserAssign();
			NUserAssigned nua = null;
			NUserAssigned nuaOrg = null;
			while ( usersEnu.hasMoreElements()) {
				nua = (NUserAssigned)usersEnu.nextElement();
				nuaOrg = (NUserAssigned )m_originalPermissionMap.get(new Integer(nua.getID()));
				if (nuaOrg == null) {
					continue;
				}
				if ( nua.getAccess() != nuaOrg.getAccess()) {
					clients.add( m_nwcl.getUserSystemNameByID(nua.getID()));
				}
				m_originalPermissionMap.remove(new Integer(nua.getID()));
			}
			
			if ( !m_originalPermissionMap.isEmpty() ) {
				Collection collet = m_originalPermissionMap.values();
				Object[] unAssigned= collet.toArray();
				for (int i = 0; i < unAssigned.length; i ++ ) {
					int id = ((NUserAssigned)unAssigned[i]).getID();
					clients.add(m_nwcl.getUserSystemNameByID(id));
				}
			}
				
			String[] clientName= new String[clients.size()];
			for ( int i = 0; i < clients.size(); i++ ) {
				clientName[i]=(String)clients.get(i);
			}
			
			// getSmbConnectionByClient uses a binary search, which needs this sorted array.
			Arrays.sort(clientName);
			activeConns = getSmbConnectionByClient( m_issueNode, clientName);
			
			for ( int i = 0; i < activeConns.length; i ++ ) {
				String pid = ((ActiveSmbShare)activeConns[i]).getProcessID();
				if ( !killedPIDList.contains(pid))
					killedPIDList.add(pid);
			}
			return activeConns;
		} return null;
	}
	
	/**
	 * Keeps active SMB sessions whose share name equals the current Windows share name, ignoring
	 * case, and whose client name is in clients; clients must be sorted in natural String order.
	 */
	public Object[] getSmbConnectionByClient(GuiNode node, String[] clients) {
		LinkedList activeList =  NasGuiUtil.getActiveShares( node);
		LinkedList returnList =  new LinkedList();
		
		for ( int i = 0; i < activeList.size(); i ++ ) {
			ActiveSmbShare active = (ActiveSmbShare)activeList.get(i);
			String share = active.getShareName();
			if ( share.compareToIgnoreCase(nws.getShareName()) == 0) {
				String linuxName = active.getClientName();
				if ( Arrays.binarySearch(clients, linuxName) >= 0 )
					returnList.add(active);				
			}
		}
		
		return returnList.toArray();
	}
	
	/**
	 * Runs createNewShare through the default task processor with this wizard's dialog title and
	 * message, and returns its result code.
	 */
	public int saveDataSource() {
		int rtn = GuiUtil.invokeDefaultTaskProcessor(this, "createNewShare", null, 
	                CreateShareStr.NormalDialog_title, CreateShareStr.CSF_CreateNewShare);
		
		return rtn;
	}
	
	/**
	 * Applies the wizard's choices in order: share-mode local users, the new directory, creation
	 * or deletion of the SMB share, the in-memory NAS config, the whole NAS XML sent to the host,
	 * the tree refresh, and finally the kills. Returns 0 on success. Failures return -1 (lock,
	 * share create or delete, password change), -3 (exception in mkdir or the XML push, or XML
	 * rejected), or the code from a user or mkdir step.
	 */
	public Integer createNewShare() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost sanHost = guisb.getHost();
		int lockRet = 0;
		
		XSANBridge xsb = guisb.getSANBridge();
		// isb is the bridge object behind the SANBridge; its client list is read again after local
		// users are deleted.
		GuiSANBridge isb = (GuiSANBridge)xsb.getUserObject();
		
		if ( m_nnc.isWindowsShareMode()) {
			lockRet = guisb.beginTransaction(0);
			if ( lockRet != 0)
				return new Integer (-1);
			
			// A new share gets a read-write user and a read-only user, one for each non-empty
			// password; an edited share only adds users flagged for adding.
			if ( m_isCreatingNewShare ) {
				//assign local user
				if ( this.fapasswd != null && this.fapasswd.length != 0) {
					String FAPasswd = String.valueOf(this.fapasswd);
					int rtn = assignUserToShare(FAPasswd, true);
					if ( rtn != 0 ) {
						guisb.endTransaction();
						return new Integer (rtn);
					}
				}
				
				if ( this.ropasswd != null && this.ropasswd.length != 0) {
					String ROPasswd = String.valueOf(this.ropasswd);
					int rtn = assignUserToShare(ROPasswd, false);
					if ( rtn != 0 ) {
						guisb.endTransaction();
						return new Integer (rtn);
					}
				}//end of write/read both exist
							
			} else {
				if ( addWriteUser && this.fapasswd != null && this.fapasswd.length != 0) {
					String FAPasswd = String.valueOf(this.fapasswd);
					int rtn = assignUserToShare(FAPasswd, true);
					if ( rtn != 0 ) {
						guisb.endTransaction();
						return new Integer (rtn);
					}
				}			
				
				if ( addReadUser && this.ropasswd != null && this.ropasswd.length != 0) {
					String ROPasswd = String.valueOf(this.ropasswd);
					int rtn = assignUserToShare(ROPasswd, false);
					if ( rtn != 0 ) {
						guisb.endTransaction();
						return new Integer (rtn);
					}
				}
			
				// Deleting a user removes it on the host and from nws, then m_nwcl is read again
				// so later name lookups see the current list.
				if ( deleteWriteUser ) {
					if ( writeUserInShareMode != -1 ) { //from read/write/read-only-> none
						int result = deleteShareModeLocalUser(m_nwcl.getUserSystemNameByID( writeUserInShareMode ));
						if ( result != 0 ) { 
							guisb.endTransaction();
							return new Integer ( result);
						}
						nws.removeReadWriteUser();
					}
					//reload the user list
					m_nwcl = isb.getNWindowsClientList();
				}
				if ( deleteReadUser ) {
					if ( readUserInShareMode != -1 ) { //read only is exist
				
						int result = deleteShareModeLocalUser(m_nwcl.getUserSystemNameByID( readUserInShareMode ));
						if ( result != 0 ) {
							guisb.endTransaction();
							return new Integer ( result );
						}
					
						nws.removeReadOnlyUser();
					}					
					//reload the user list
					m_nwcl = isb.getNWindowsClientList();
				}
			
				// A password change needs the flag, a non-empty password and an existing user ID;
				// a false from changePasswd stops the save with -1.
				if ( changeWriteUser && this.fapasswd != null && this.fapasswd.length != 0
						&& writeUserInShareMode != -1 ) { //read/write/read-only -> read/wrirte
					if ( !changePasswd( m_nwcl.getUserSystemNameByID( writeUserInShareMode ) , 
							new String(this.fapasswd))) {
						guisb.endTransaction();
						return new Integer (-1);
					}
				} 
				if  ( changeReadUser && this.ropasswd != null && this.ropasswd.length != 0
						&& readUserInShareMode != -1 ) {
					if ( !changePasswd( m_nwcl.getUserSystemNameByID( readUserInShareMode ) , 
							new String(this.ropasswd))) {
						guisb.endTransaction();
						return new Integer (-1);
					}
				}
			}	
			
			guisb.endTransaction();
		}
		
		// m_path is final from here on; later RPCs and the saved XML use it.
		m_nns.setPath(m_path);
		
		// The directory is made only for a brand-new share with at least one protocol on. The path
		// is sent as UTF-8 when i18n is supported, falling back to the platform encoding when that
		// conversion yields null.
		if ( m_isCreatingNewShare && ( enableWindowsShare || enableNFSShare)) {
			lockRet = guisb.beginTransaction(0);
			if ( lockRet != 0 )
				return new Integer (-1);
			byte[] directoryPath = null;
			if (Global.i18nSupported)
	    		directoryPath= Util.UTF8Encoding (m_path);
	    	if (directoryPath == null) 
	    		directoryPath = m_path.getBytes();
			NASMakeNewDirArgs makeNewDirArgs = 
				new NASMakeNewDirArgs( sanHost.getHandle(), 
						directoryPath);
			int mkDirRtn = 0;
			try {
				mkDirRtn = sanHost.getRPCServer().NASConsoleRPCMakeNewDir_1( makeNewDirArgs);			  
			} catch ( Exception rpcex) {
				guisb.endTransaction();
				rpcex.printStackTrace();
				return new Integer (-3);
			}
			guisb.endTransaction();
			if (mkDirRtn < 0 ) {
				new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, mkDirRtn);
				return new Integer(mkDirRtn);
			}
		}

		//new shrae or original exist share , or shareName changed
		if ( enableWindowsShare && ( m_isCreatingNewShare || m_needToCreateShare)) {
			lockRet = guisb.beginTransaction(0);
			if ( lockRet != 0 )
				return new Integer (-1);

			byte[] shareName = null;
		    byte[] sharePath = null;
		    if (Global.i18nSupported) {
		    	shareName = Util.UTF8Encoding (getShareName());
				sharePath = Util.UTF8Encoding (m_path);
		    }
			if (shareName == null)
				shareName = getShareName().getBytes();
			if (sharePath == null)
				sharePath = m_path.getBytes();
			NASMakeNewShareArgs makeNewShareArgs = 
				new NASMakeNewShareArgs( sanHost.getHandle(), 
						shareName, sharePath);
			int mkRtn = 0;
			try {
				mkRtn = sanHost.getRPCServer().NASConsoleRPCMakeNewShare_1( makeNewShareArgs);			  
			} catch ( Exception rpcex) {
				System.out.println(rpcex);
				mkRtn = -1;
			} finally {
				guisb.endTransaction();
			}
			
			if ( mkRtn != 0) {
				new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, mkRtn );
				return new Integer( -1);
			}
		} else if ( !enableWindowsShare && getShareName() != null && getShareName().length() != 0) {
			//original share, user want delete it
			//delete the associate local user first in shareMode
			if ( m_nnc.isWindowsShareMode() ) {
				lockRet = guisb.beginTransaction(0);
				if ( lockRet != 0 )
					return new Integer (-1);
				if ( writeUserInShareMode != -1 ) {
					deleteShareModeLocalUser(m_nwcl.getUserSystemNameByID( writeUserInShareMode ));
				}
				if ( readUserInShareMode != -1 ) {
					deleteShareModeLocalUser(m_nwcl.getUserSystemNameByID( readUserInShareMode ));		
				}
				guisb.endTransaction();
			}
			//now delete it
			lockRet = guisb.beginTransaction(0);
			if ( lockRet != 0 )
				return new Integer (-1);

			byte[] delShareName = null;
			byte[] delSharePath = null;
			if (Global.i18nSupported) {
				delShareName = Util.UTF8Encoding (getShareName());
				delSharePath = Util.UTF8Encoding (m_path);
			}
			if (delShareName == null)
				delShareName = getShareName().getBytes();
			if (delSharePath == null)
				delSharePath = m_path.getBytes();
			NASDeleteShareArgs delShareArgs = 
				new NASDeleteShareArgs( sanHost.getHandle(),
						delShareName, delSharePath);
			int delRtn = 0;
			try {
				delRtn = sanHost.getRPCServer().NASConsoleRPCDeleteShare_1( delShareArgs);
			} catch( Exception rpcex) {
				rpcex.printStackTrace();
				delRtn = -1;
			} finally {
				guisb.endTransaction();
			}
			
			// Only a negative result stops the save; zero or a positive result carries on.
			if ( delRtn < 0 )
				return new Integer( -1);
	
			nws = null;
			m_nns.setWindowsShare(null); //in order to let it is deleted from XML
		}
		
		// A new share with a protocol on is added to the config. Otherwise a share with both
		// protocols off is removed by path and m_nns set to null so it is not added again, and a
		// folder not yet in the config is added.
		if ( m_isCreatingNewShare && ( enableWindowsShare || enableNFSShare)) 
			m_nnc.addNASShare(m_nns);	
		else {
			if ( !enableWindowsShare && !enableNFSShare) {
				m_nnc.removeShareByPath(m_nns.getPath());
				//now, this NASShare should be deleted from XML, we need not assign share
				m_nns = null;
			}
			if (m_nns != null && m_addIntoNASConf ) //just in case
				m_nnc.addNASShare(m_nns);	
		}
	 
		// The whole NAS XML is sent; abortNASConfig follows a rejection and commitNASConfig a
		// success, so the local state follows the host's answer.
		int ret = guisb.beginTransaction( 0);
    	if ( ret != 0)
    		return new Integer(-1);	
		NASSetXMLConfigArgs nasSetXMLConf = 
			new NASSetXMLConfigArgs(sanHost.getHandle(),
					GuiUtil.getEntireNASXML(guisb),
					1,
					1,
					0
				);
		int rtn = 0;
		try {
			rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1( nasSetXMLConf);
		} catch ( Exception rpcex) {
			rpcex.printStackTrace();
			guisb.endTransaction();
			return new Integer( -3);
		}
		guisb.endTransaction();		
		if ( rtn != 0 ) {
			guisb.abortNASConfig();
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, rtn );
			return new Integer( -3);
		}
		guisb.commitNASConfig();
		
		// A new folder node is added only if its parent is expanded in the tree; otherwise the
		// parent is just expanded. An edit started from a folder node refreshes that node.
		if ( m_isCreatingNewShare && (enableWindowsShare || enableNFSShare)) {
			TreePath treePath = GuiUtil.getTreePath(m_issueNode);
			if ( Global.tree.isExpanded(treePath) ) {
				GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(m_directoryName, 
						m_path, m_nns), m_issueNode, true, false);
			} else
				GuiUtil.setExpandedState(m_issueNode, true);
		} else if ( m_issueNode instanceof GuiNASFolderUnit ) {
			((GuiNASFolderUnit)m_issueNode).refreshNNode();
		}
		
		//refresh disk status, it must be shown on GuiNasManagement
		GuiSANBridge sanBridge = GuiUtil.getGuiSANBridge( m_issueNode);
		// The NAS management node is refreshed after every successful save, so its disk status
		// shows the change.
		GuiNASManagement nasmgmt = sanBridge.guinm;
		nasmgmt.refreshNNode();
		
		// PIDs collected by getReleaseConnectionInfo are killed only for edits; a failed lock here
		// still returns 0 because the config is already saved, and a failed kill RPC is only
		// logged.
		if ( !m_isCreatingNewShare && killedPIDList.size() != 0) {
			lockRet = guisb.beginTransaction(0);
			if ( lockRet != 0 )
				return new Integer (0);
			int[] pids = new int[killedPIDList.size()];
			for ( int i = 0; i < killedPIDList.size(); i++ )
				pids[i] = Integer.parseInt((String)killedPIDList.get(i));
			NASKillArgs killArgs = new NASKillArgs( sanHost.getHandle(), pids);
			try {
				sanHost.getRPCServer().NASConsoleRPCKill_1(killArgs);
			} catch(Exception rpcex) {
				rpcex.printStackTrace();
			}
			guisb.endTransaction();
		}
		return new Integer( 0);
	}
	
	/**
	 * Creates a local user with a uid agreed with any failover partner, reloads the Windows client
	 * list, and assigns that user to nws with ReadWrite or ReadOnly access. Returns the negative
	 * uid code, -2 if adding or reloading fails, otherwise 0. If the new user is not found after
	 * the reload, nothing is assigned but 0 is still returned.
	 */
	private int assignUserToShare( String passwd, boolean readwrite) {
		//produce new uid
		int userUid = produceUserUid();
		if ( userUid < 0 )
			return userUid;
		
		//add new user dynamiclly
		String unixUsername = addNASLocalUser( userUid, passwd.getBytes());
		if ( unixUsername == null )
			return -2;
	
		//refresh the new client list
		GuiSANBridge isb = GuiUtil.getGuiSANBridge(m_issueNode);
		int rtn = isb.reloadWinClientConfig();
		//now we are not allow if reload failed
		if ( rtn < 0 ) 
			return -2;
		
		m_nwcl = isb.getNWindowsClientList();
		
		//Check if it is the new user has been added successfully
		NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(unixUsername);
		if ( nwu != null ) {
			NUserAssigned nu = new NUserAssigned();
			nu.setID(nwu.getUserID());
			if ( readwrite ) 
				nu.setAccess("ReadWrite");
			else
				nu.setAccess("ReadOnly");
			nws.addNewUserAssign( nu);
		}
		
		return 0;
	}
	
	/**
	 * Deletes a host local user by name and returns the RPC result, or -1 if the call throws; the
	 * caller holds the transaction.
	 */
	private int deleteShareModeLocalUser(String unixUsername) {
		int result = 0;
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost selfSANHost = guisb.getHost();
		NASDeleteLocalUserArgs deleteArgs = new NASDeleteLocalUserArgs( 
				selfSANHost.getHandle(), unixUsername.getBytes() );
		try {
			result = selfSANHost.getRPCServer().NASConsoleRPCDeleteLocalUser_1(deleteArgs);
		} catch(Exception ex) {ex.printStackTrace(); result = -1;}
		
		return result;
	}
	/**
	 * The NT user name is "U" plus the uid left-padded with zeros to seven digits, so uid 1234
	 * gives "U0001234", and a uid longer than seven digits gets no padding. Returns that name on
	 * success, or null after showing an error dialog.
	 */
	private String addNASLocalUser( int uid, byte[] passwd) {
		//Add new user by RPCClient
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost selfSANHost = guisb.getHost();
		
		String uidStr = String.valueOf(uid);
		int append = 7 - uidStr.length();
		String ntUserName = "U";
		for (int i = 0; i < append; i++)
			ntUserName += "0";
		ntUserName += uidStr;
		
		String description = CreateShareStr.NormalDialog_title;
    	String unixUsername = null;
		NASAddLocalUserArgs addUserArgs = 
     		new NASAddLocalUserArgs( selfSANHost.getHandle(), 
     							uid, ntUserName.getBytes(), 
     							passwd, description.getBytes());
		int rtn = 0;
		try {
			rtn = selfSANHost.getRPCServer().NASConsoleRPCAddLocalUser_1( addUserArgs);
		} catch ( Exception rpcex) {
			rpcex.printStackTrace();
			rtn = -1;
		}
		
		if ( rtn != 0 ) {  			
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, rtn);
			return null;
		}
		
		unixUsername = ntUserName;	
		
	    return unixUsername;
	}
	
    /**
     * Takes the start of the first uid range (-1 if there is none) and asks this host for the next
     * free uid. With a logged-in NAS failover partner it asks the partner too, raising the lower
     * answer until both agree. Example: self answers 5000 and partner 5003; self asked from 5003
     * answers 5004, then partner asked from 5004 answers 5004, so 5004 is used. Any negative
     * answer is returned at once.
     */
    private int produceUserUid() {
		NNASProperties nnp = m_nnc.getNASProperties();
		NUIDRangeList nurl = nnp.getUIDRangeList();
		Enumeration uidEnu = nurl.enumUIDRanges();
		NUIDRange nUIDRange;
		int startUID = 0;
		if( uidEnu.hasMoreElements() ) { //only support 1 range
			nUIDRange = (NUIDRange) uidEnu.nextElement();
			startUID = nUIDRange.getFirstID();
		} else 
			return -1;
			
		//ask self and partner, after negociate $int uid will be used
		int uidSelf = getUidFromFailoverSelf( startUID);
		if ( uidSelf < 0 )
			return uidSelf;
		
		GuiSANBridge guisbP = GuiUtil.getGuiSANBridge(m_issueNode);
		XSANBridge xsbS = guisbP.getLoggedInFailoverPartner();
		if (xsbS != null && guisbP.hasNASFO()) {
			GuiSANBridge guisbS = (GuiSANBridge) (xsbS.getUserObject());			
			int uidPartner = getUidFromFailoverPartner( guisbS, startUID);
			if ( uidPartner < 0 )
				return uidPartner;
												
			while ( uidSelf != uidPartner ) {
				if ( uidSelf < uidPartner )
					uidSelf = getUidFromFailoverSelf( uidPartner);
				else
					uidPartner = getUidFromFailoverPartner( guisbS, uidSelf);
				if ( uidSelf < 0 )
					return uidSelf;
				if ( uidPartner < 0 )
					return uidPartner;
			}
			//here they are same
			return uidSelf;
		}	
	
		return uidSelf;
	}
	
	/**
	 * Asks this host's RPC server for the next available uid from begin; returns -1 if the call
	 * throws, the status if it is non-zero, otherwise the uid.
	 */
	private int getUidFromFailoverSelf( int begin) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost selfSANHost = guisb.getHost();
		
		NASGetNextAvailableUidArgs getUidArgs = new NASGetNextAvailableUidArgs(
				selfSANHost.getHandle(), begin);
		int availUid = 0;
		NASGetNextAvailableUidRes getUidRes;
		try {
			getUidRes = selfSANHost.getRPCServer().NASConsoleRPCGetNextAvailableUid_1( getUidArgs );
		} catch ( Exception rpcex) {
			System.out.println(rpcex);
			return -1;
	    }
		
		if ( getUidRes.status != 0) 
			return getUidRes.status;

		availUid =  getUidRes.uid;
		return availUid;
	}
	
	/**
	 * Same query against the failover partner's host, with the same return rules.
	 */
	private int getUidFromFailoverPartner( GuiSANBridge guisbS, int begin) {
		SANHost partnerSANHost = (SANHost)guisbS.getSANHost();
		NASGetNextAvailableUidArgs getUidArgs = new NASGetNextAvailableUidArgs(
				partnerSANHost.getHandle(), begin);
		int availUid = 0;
		NASGetNextAvailableUidRes getUidRes;
		try {
			getUidRes = partnerSANHost.getRPCServer().NASConsoleRPCGetNextAvailableUid_1( getUidArgs );
		} catch ( Exception rpcex) {
			System.out.println(rpcex);
			return -1;
	    }
		
		if ( getUidRes.status != 0) 
			return getUidRes.status;

		availUid =  getUidRes.uid;
		return availUid;
	}
	
	/**
	 * Lists the subdirectories of the given folder on the host. The bytes are first turned into a
	 * String with the platform charset, then encoded as UTF-8 when i18n is supported. Returns null
	 * if the RPC throws or reports a negative code; an entry whose name is null stays null in the
	 * result.
	 */
	public String[] getDirectoriesList( byte[] folderName) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost sanHost = guisb.getHost();
		
		String dirPath = new String(folderName);
		byte[] directoryPath = null;
		
		if (Global.i18nSupported)
    		directoryPath= Util.UTF8Encoding (dirPath);
    	if (directoryPath == null) 
    		directoryPath = dirPath.getBytes();
    	
		NASGetDirListArgs getDirListArgs = 
			new NASGetDirListArgs( sanHost.getHandle(), 
								   directoryPath);		
		NASGetDirListRes getDirListRes = null;
		try {
			getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1( getDirListArgs);
		} catch ( Exception rpcex) {
			rpcex.printStackTrace();
			return null;
		}
	
    	if ( getDirListRes.msgCode < 0 )
    		return null;
    	
    	NASDirName[] dirList = getDirListRes.dirList;
    	String[] subDir = new String[dirList.length];
    	for (int i = 0; i < dirList.length; i++) {
    		if (dirList[i].dirName != null) {
    			if (Global.i18nSupported)
    				subDir[i]= Util.UTF8toString (dirList[i].dirName);
        		if (subDir[i] == null)
        			subDir[i] = new String(dirList[i].dirName);
    		}
    	}
    			 
    	return subDir;
	}
	
	/**
	 * Checks the user name and password on the host inside its own transaction; returns true when
	 * the check RPC answers 0, and also when the lock cannot be taken.
	 */
	public boolean isPasswdDuplicated( String user, String passwd) {		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb.beginTransaction( 0);
		if ( ret != 0)
			return true;
		
		
		SANHost sanHost = guisb.getHost();
		NASCheckLocalUserArgs checkPwdArgs = new NASCheckLocalUserArgs( 
				sanHost.getHandle(), user.getBytes(), passwd.getBytes());
		int rtn = 0;
		try {
			rtn = sanHost.getRPCServer().NASConsoleRPCCheckLocalUser_1( checkPwdArgs);
		} catch ( Exception rpcex) {
			rpcex.printStackTrace();
		}finally {
			guisb.endTransaction();
		}
		return ( rtn == 0 ) ? true: false;  
	}
	
	/**
	 * Sets a new password for the host local user; returns true only when the RPC returns 0, and
	 * false when it throws. It takes no lock of its own, so createNewShare calls it inside its
	 * transaction.
	 */
	private boolean changePasswd( String user, String newPasswd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost sanHost = guisb.getHost();
		NASChangeLocalUserArgs changeArgs = 
			new NASChangeLocalUserArgs( sanHost.getHandle(), 
					                    user.getBytes(), newPasswd.getBytes());
		int rtn = 0;
		try {
			rtn = sanHost.getRPCServer().NASConsoleRPCChangeLocalUser_1( changeArgs); 
		} catch ( Exception rpcex) {
			rpcex.printStackTrace();
			rtn = -1;
		}
		
		return ( rtn == 0 ) ? true : false;
	}
}
