/*
 * Tree node that holds the Windows user and group child nodes for a NAS, and shows them only while
 * NNASConfig reports that the NAS is not in Windows share mode. The constructor, refreshNNode and
 * refreshWinClient each add or drop those two children to match the current mode. The popup menu
 * items are static and shared by every instance, so getPopupMenuItemList resets their enabled and
 * visible state on every call, using write access, takeover state, sync status and the auto
 * refresh flag; actionPerformed then sends the chosen item to its handler. A resync runs through
 * reloadAccountData and loadWinClientConfig(true), which marks the client list REFRESHING before
 * the RPC.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.NASInitialWizard;
import com.rennonix.ipsan.rpc.NASGetXMLUserArgs;
import com.rennonix.ipsan.rpc.NASGetXMLUserRes;
import com.rennonix.ipsan.xmlconfig.DNASWindowsClientsSync;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNode;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * The GuiNASAccount is the Gui object that represents the Windows Clients
 * object on the Tree.
 * 
 */
public class GuiNASAccount extends GuiNode
{

	/**
	 * Children are built only outside share mode; in share mode the node starts empty, and a later
	 * refresh can add them once the mode changes.
	 */
	public GuiNASAccount(NNASConfig nnc){
		if (!nnc.isWindowsShareMode()) {
			guiWinUsers = new GuiNASUser();
			GuiUtil.addChildNodeToTree(guiWinUsers, this, false, false);
			guiWinGroups = new GuiNASGroup();
			GuiUtil.addChildNodeToTree(guiWinGroups, this, false, false);
		}
	}
	
	/**
	 * Brings the children in line with the current mode. In share mode both children are detached
	 * with remove() and nulled, without touching the selection. Otherwise existing children are
	 * refreshed, missing ones are created, and any that are detached are attached again.
	 */
	public final void refreshNNode(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        guisb.getNWindowsClientList();
        if(nnc.isWindowsShareMode()){
        	if(guiWinUsers!=null && isNodeChild(guiWinUsers)){
        		remove(guiWinUsers);
        		guiWinUsers = null;
        	}
        	if(guiWinGroups!=null && isNodeChild(guiWinGroups)){
        		remove(guiWinGroups);
        		guiWinGroups = null;
        	}
        }else{
        	// Only a child that already existed is refreshed; one newly created on the next lines
        	// is attached without a refreshNNode call.
        	if(guiWinUsers!=null)
        		guiWinUsers.refreshNNode();
        	if(guiWinUsers==null)
        		guiWinUsers = new GuiNASUser();
        	if(!isNodeChild(guiWinUsers))
        		GuiUtil.addChildNodeToTree(guiWinUsers, this, false, false);
        	if(guiWinGroups!=null)
        		guiWinGroups.refreshNNode();
        	if(guiWinGroups==null)
        		guiWinGroups = new GuiNASGroup();
        	if(!isNodeChild(guiWinGroups))
        		GuiUtil.addChildNodeToTree(guiWinGroups, this, false, false);
        }
	}
	
    /**
     * Same mode check as refreshNNode, but it removes children through GuiUtil, and outside share
     * mode it only creates missing children and leaves existing ones alone.
     */
    public void refreshWinClient(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        if(nnc.isWindowsShareMode()){
        	if(guiWinUsers!=null && isNodeChild(guiWinUsers)){
        		// If the child about to be removed is the current selection, the selection moves
        		// to this node first so it never points at a detached node.
        		if(Global.currentTreeNode == guiWinUsers)
        			GuiUtil.setSelectionPath(this);
        		GuiUtil.removeNodeFromTree(guiWinUsers);
        		guiWinUsers = null;
        	}
        	if(guiWinGroups!=null && isNodeChild(guiWinGroups)){
        		if(Global.currentTreeNode == guiWinGroups)
        			GuiUtil.setSelectionPath(this);
        		GuiUtil.removeNodeFromTree(guiWinGroups);
        		guiWinGroups = null;
        	}
        }else{
        	if(guiWinUsers==null){
        		guiWinUsers = new GuiNASUser();
                GuiUtil.addChildNodeToTree(guiWinUsers, this, false, false);
        	}
        	if(guiWinGroups==null){
        		guiWinGroups = new GuiNASGroup();
                GuiUtil.addChildNodeToTree(guiWinGroups, this, false, false);
        	}
        }
	}

	public String getLabel()
	{
		return XmlNodeStr.GuiNASAccount_Label;
	}
	
    public String getIconName(){
        return "tree_windows_clients.gif";
    }

	public final String contextHelpURL()
	{
		return "WindowsClients.html";
	}

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.NASAccountPanel";
	}
  
    public XNode getXNode()
    {
        return null;
    }
    
    public boolean isAutoRefresh()
    {
        return m_autoRefresh;
    }
    
    public void setAutoRefresh(boolean autoRefresh)
    {
        m_autoRefresh = autoRefresh;
    }
    
    public boolean clearStatus()
    {
        return m_clearStatus;
    }
    
    public void setClearStatus(boolean clearStatus)
    {
        m_clearStatus = clearStatus;
    }
    
    public int getRefreshInterval()
    {
        return m_refreshInterval;
    }
    
	public void updateMenuState(boolean selected)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
        propertiesAction.setEnabled(selected);
        // Refresh is enabled only when the node is selected, not in share mode, the client list is
        // loaded, and sync status is neither RUNNING nor REFRESHING. For example, after
        // loadWinClientConfig(true) sets REFRESHING, it stays disabled until that status changes.
        refreshAction.setEnabled(selected && (!nnc.isWindowsShareMode()) && nwcl!=null &&
        						 nwcl.getNASSyncStatus()!=DNASWindowsClientsSync.RUNNING &&
        						 nwcl.getNASSyncStatus()!=DNASWindowsClientsSync.REFRESHING);
        super.updateMenuState(selected);
	}
	
	/**
	 * A null client list also counts as syncing, so callers treat a list that has not loaded yet
	 * the same as a sync in progress.
	 */
	public boolean isSyncingAccount(){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		if(nwcl==null || nwcl.getNASSyncStatus()==DNASWindowsClientsSync.RUNNING || 
				   		 nwcl.getNASSyncStatus()==DNASWindowsClientsSync.REFRESHING){
			return true;
		}else{
			return false;
		}
	}
	
	// ----------------------------------------------------------
	// Popup Menu handling
	static JMenuItem nasSystemProperty = new PopupMenuItem(XmlNodeStr.GuiNASAccount_MenuItem_Properties);
	/**
	 * Static items are shared across all instances; their state is set again on every
	 * getPopupMenuItemList call rather than kept per node.
	 */
	static JMenuItem changeModeMI 		= new PopupMenuItem(XmlNodeStr.GuiNASAccount_MenuItem_ChangeMode);
	static JMenuItem refreshSmbUsers 	= new PopupMenuItem(XmlNodeStr.GuiNASAccount_MenuItem_RefreshUserAndGroup);
	static JMenuItem autoRefreshMI      = new PopupMenuItem(XmlNodeStr.GuiNASAccount_MenuItem_StartRefresh);
	static JMenuItem stopRefreshMI      = new PopupMenuItem(XmlNodeStr.GuiNASAccount_MenuItem_StopRefresh);
	
	/**
	 * Array order is the menu layout; the same separator item is used at two positions.
	 */
	static JMenuItem[] item = {
							   changeModeMI,
							   _separatorMenuItem,
							   nasSystemProperty,
							   _separatorMenuItem,
							   autoRefreshMI,
	                           stopRefreshMI,
							   refreshSmbUsers,
							  };

	public Object[] getPopupMenuItemList()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		// Without write access, three items are disabled and the list is returned at once, so
		// autoRefreshMI and stopRefreshMI keep whatever visibility the last full call gave them.
		if (!guisb.hasWriteAccess()){
			nasSystemProperty.setEnabled(false);
			changeModeMI.setEnabled(false);
			refreshSmbUsers.setEnabled(false);
			return item;
		}
		
        if(nnc.isWindowsShareMode()){
        	refreshSmbUsers.setEnabled(false);
        }else{
	        refreshSmbUsers.setEnabled(nwcl!=null && 
	        						   nwcl.getNASSyncStatus()!=DNASWindowsClientsSync.RUNNING &&
	        						   nwcl.getNASSyncStatus()!=DNASWindowsClientsSync.REFRESHING);
	    }
        // Changing the mode is blocked while the bridge is in either the takenover or the takeover
        // state.
        changeModeMI.setEnabled(!guisb.xsb.isInTakenoverState() && !guisb.xsb.isInTakeoverState());
        nasSystemProperty.setEnabled(true);
        // Exactly one of the two auto refresh items is visible, chosen by m_autoRefresh.
        autoRefreshMI.setVisible(!m_autoRefresh);
        stopRefreshMI.setVisible(m_autoRefresh);
        
		return item;
	}

	public void actionPerformed(ActionEvent e)
	{
		JMenuItem mi = (JMenuItem)e.getSource();
		// This test is separate from the else-if chain below, but a source matches only one item,
		// so at most one handler runs.
		if (mi == nasSystemProperty)
			propertySetting();
		if(mi == changeModeMI)
			changeMode();
		else if(mi == refreshSmbUsers)
			resyncWindowsAccounts();
        else if(mi == autoRefreshMI) 
            this.setAutoRefreshStatus();
        else if(mi == stopRefreshMI)
            this.stopAutoRefresh();   
	}
        
    public final void setAutoRefreshStatus()
    {
        GuiUtil.getGuiSANBridge(this);
        SetRefreshStatusDialog setRefreshDialog = new SetRefreshStatusDialog();
        setRefreshDialog.show();
        // The interval is read after show() returns; a negative value, such as -1, leaves auto
        // refresh off and skips the panel redraw.
        m_refreshInterval = setRefreshDialog.getInterval();  
        if (m_refreshInterval < 0)
            return;   
        m_autoRefresh = true;
        // Refresh New Panel
        if (Global.currentTreeNode == this)
            refreshViewPanel();        
    }
    
    /**
     * Setting the interval to -1 puts it back to its initial "no interval" value.
     */
    public final void stopAutoRefresh()
    {
        m_autoRefresh = false;
        m_refreshInterval = -1;          
        // Refresh New Panel
        if (Global.currentTreeNode == this)
            refreshViewPanel(); 
    }
    
	/**
	 * Refuses without NAS write access, and warns outside share mode while a sync is running or
	 * the list is missing. After the dialog closes, it starts a resync if the dialog asks for one;
	 * otherwise it redraws the panel when this node is current.
	 */
	public void propertySetting(){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        NWindowsClientList nwcl = guisb.getNWindowsClientList();
        
        if(!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            							  XmlNodeStr.GuiNAS_ROAccess,
            							  XmlNodeStr.NormalDialog_title,
            							  JOptionPane.ERROR_MESSAGE);
            return;
        }else 
	        if(!nnc.isWindowsShareMode() && (nwcl==null || nwcl.getNASSyncStatus()==DNASWindowsClientsSync.RUNNING ||
	        									nwcl.getNASSyncStatus()==DNASWindowsClientsSync.REFRESHING)){
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											  XmlNodeStr.GuiNASAccount_text_warningWhileSync,
											  XmlNodeStr.GuiNASDevice_title,
											  JOptionPane.WARNING_MESSAGE);
				// The panel is redrawn after the warning even when this node is not the current
				// one.
				refreshViewPanel();
				return;
			}                	        
		
		NASCIFSPropertiesDialog cifsDlg = new NASCIFSPropertiesDialog(Global.frame, this);
		cifsDlg.setVisible(true);
		
		if(cifsDlg.needToResync())
			resyncWindowsAccounts();
		else if(Global.currentTreeNode == this)
			refreshViewPanel();
	}

	/**
	 * Checks run in order: server support for mode change, NAS write access, then sync state; only
	 * if all pass does the initial wizard open for this NAS config and bridge.
	 */
	public void changeMode() 
	{
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if(!guisb.xsb.supportChangeNASMode()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
            						      XmlNodeStr.GuiSANBridge_CannotSetNASMode_MismatchVersion, 
                                          XmlNodeStr.GuiSANBridge_title,
                                          JOptionPane.INFORMATION_MESSAGE);
        	return;
        }
        
		NNASConfig nnc = guisb.getNNASConfig();
		NWindowsClientList nwcl = guisb.getNWindowsClientList();
        if(!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            							  XmlNodeStr.GuiNAS_ROAccess,
            							  XmlNodeStr.NormalDialog_title,
            							  JOptionPane.ERROR_MESSAGE);
            return;
        }else 
	        if(!nnc.isWindowsShareMode() && (nwcl==null || nwcl.getNASSyncStatus()==DNASWindowsClientsSync.RUNNING ||
	        									nwcl.getNASSyncStatus()==DNASWindowsClientsSync.REFRESHING)){
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											  XmlNodeStr.GuiNASAccount_text_warningWhileSync,
											  XmlNodeStr.GuiNASDevice_title,
											  JOptionPane.WARNING_MESSAGE);
				refreshViewPanel();
				return;
			}
		new NASInitialWizard(Global.frame, nnc, guisb.xsb, false);
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
	
	//---------------------------------------------------------
	//Section for Account Node
	private GuiNASUser guiWinUsers;
	private GuiNASGroup guiWinGroups;
	private boolean m_autoRefresh = false;
    private int m_refreshInterval = -1;
    private boolean m_clearStatus = false;
	
	/**
	 * Removes each child from the tree and also clears its subtree; unlike refreshWinClient, it
	 * does not move the selection first.
	 */
	public final void removeAccountNode(){
		if(isNodeChild(guiWinUsers)){
			GuiUtil.removeNodeFromTree(guiWinUsers);
			GuiUtil.removeChildrenNodes(guiWinUsers);
			guiWinUsers = null;
		}
		if(isNodeChild(guiWinGroups)){
			GuiUtil.removeNodeFromTree(guiWinGroups);
			GuiUtil.removeChildrenNodes(guiWinGroups);
			guiWinGroups = null;
		}
	}
	
	/**
	 * Does nothing in share mode. Otherwise it collapses this node, requests a forced sync from
	 * the server, and then calls syncDXML on the bridge.
	 */
	private void reloadAccountData()
	{
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);        
        NNASConfig nnc = guisb.getNNASConfig();
        guisb.getNWindowsClientList();
        if(nnc.isWindowsShareMode())
        	return;
		TreePath treePath 	= new TreePath(getPath());
		Global.tree.collapsePath(treePath);
		loadWinClientConfig(true);
        guisb.syncDXML();
	}
	
	/**
	 * Checks only write access; the sync-status check is left to menu enablement and to the other
	 * handlers.
	 */
	public final void resyncWindowsAccounts(){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);        
        if(!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            							  XmlNodeStr.GuiNAS_ROAccess,
            							  XmlNodeStr.NormalDialog_title,
            							  JOptionPane.ERROR_MESSAGE);
            return;
        }
		reloadAccountData();
	}
	
	/**
	 * Returns a parsed client list only when forceSync is false and the RPC succeeds with data. A
	 * thrown exception, a nonzero msgCode, or null data all give null. When forceSync is true, it
	 * marks the existing list REFRESHING, disables the refresh action, and returns null even on
	 * success.
	 */
	private final NWindowsClientList loadWinClientConfig(boolean forceSync){
		NWindowsClientList nwc = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(forceSync){
			nwc = guisb.getNWindowsClientList();
			nwc.setNASSyncStatus(DNASWindowsClientsSync.REFRESHING);
			refreshAction.setEnabled(false);
		}
		SANHost host = guisb.getHost();
		// The second argument sends 1 for a forced sync and 0 for a plain read.
		NASGetXMLUserArgs getWinUserArgs = new NASGetXMLUserArgs(host.getHandle(), forceSync ? 1 : 0);
		NASGetXMLUserRes winClientsConfig = null;
		try
        {
			winClientsConfig = host.getRPCServer().NASConsoleRPCGetXMLUser_1(getWinUserArgs);
        } catch(Exception rpcex){return null;}
        
        if(winClientsConfig.msgCode!=0)
            return null;
        
        // A forced sync returns before parsing, and the REFRESHING status set above is not cleared
        // here.
        if(forceSync)
        	return null;
        
        if(winClientsConfig.data==null)
            return null;
		
        // With i18n, the raw bytes go to the parser; otherwise they are decoded with the platform
        // default charset by new String(byte[]) and parsed as characters.
        if (Global.i18nSupported)
			nwc= NNode.parseNASWindowsClients(new ByteArrayInputStream(winClientsConfig.data));
        else
			nwc = NNode.parseNASWindowsClients(new StringReader(new String(winClientsConfig.data)));
        return nwc;
    }
	
    /**
     * Only stored and returned through the setter and getter below; nothing in this class reads
     * it.
     */
    private boolean m_refreshCIFSStatus;
    //set the flag to refresh cifs status
    public final void setRefreshCIFSStatus(boolean refreshCIFSStatus)
    {
        m_refreshCIFSStatus = refreshCIFSStatus;
    }
    public final boolean getRefreshCIFSStatus()
    {
        return m_refreshCIFSStatus;
    }
    
    
    /**
     * Child references are dropped before the superclass cleanup runs.
     */
    public final void cleanup(){
    	guiWinUsers = null;
    	guiWinGroups = null;
    	super.cleanup();
    }
}
