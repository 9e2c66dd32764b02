/*
 * Shows one directory on a NAS host as a node in the console tree, and marks it as a share when
 * the bridge's NAS configuration has an NNASShare with a matching path. When the node is expanded,
 * it asks the host for the directory listing over RPC and rebuilds its child nodes; refreshNNode
 * instead reconciles the existing children against the bridge's current share list. Popup menu
 * actions can edit sharing, show or hide the CIFS share, create shares or folders, delete the
 * folder, or edit properties. Most write actions check NAS write access, open a bridge
 * transaction, change the in-memory config, send the whole NAS XML to the host, then commit or
 * abort and end the transaction. delete() fills the childrenShare, shares and active fields that
 * deleteFolderUnitRPC later reads, so that order must hold.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.CreateShareWizard;
import com.rennonix.ipsan.rpc.NASDeleteDirArgs;
import com.rennonix.ipsan.rpc.NASDeleteLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteShareArgs;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.NASFilePermRes;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.NASGetFilePermArgs;
import com.rennonix.ipsan.rpc.NASKillArgs;
import com.rennonix.ipsan.rpc.NASMakeNewDirArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The constructor registers every instance as a listener on the shared Global.tree, so each node
 * receives expansion events for the whole tree; treeExpanded filters them down to its own node.
 */
public class GuiNASFolderUnit extends GuiNode implements TreeExpansionListener {
    /**
     * The text shown in the tree and returned by getLabel; cleanup sets it to null.
     */
    private String folderName;

    /**
     * The directory path on the host; directory RPCs and child paths are built from it, while
     * getFullPath prefers the share's own path whenever m_nns is set.
     */
    private String m_fullPath = "";

    /**
     * The share whose path is this directory, or null for a plain folder; it decides the icon,
     * which menu items apply, and the path getFullPath reports.
     */
    private NNASShare m_nns;

    /**
     * A null nns makes a plain folder; refreshNNode and shareSetting can later attach or detach a
     * share without rebuilding the node.
     */
    public GuiNASFolderUnit(String name, String path, NNASShare nns){
        folderName = name;
        m_fullPath = path;
        m_nns = nns;

        Global.tree.addTreeExpansionListener(this);
    }
    /**
     * Reconciles child nodes with the bridge's share list in four steps, and recurses only into
     * children that match a share; a collapsed node returns at once, so only the visible part of
     * the tree is touched.
     */
    public void refreshNNode(){
        if (!Global.tree.isExpanded(GuiUtil.getTreePath(this)))
            return;

        Vector removeList = new Vector();
        Vector refreshedList = new Vector();
        GuiNASFolderUnit guinfu = null;

        //(1) Get the latest NNASShare list from bridge
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        NNASConfig nnc = guisb.getNNASConfig();
        NNASShareList nsl = nnc.getNASShareList();

        Enumeration sharesList = nsl.getNASShareList();
        HashMap sharesMap = new HashMap();
        // Example: with m_fullPath "/vol1" (length 5), the share "/vol1/docs" gives subPath "docs"
        // and is kept; "/vol1/docs/a" is dropped because its subPath has a slash; "/vol10/x" fails
        // the "/vol1/" prefix test. The length check keeps the substring call in range.
        int mountPathLength = m_fullPath.length();
        while (sharesList.hasMoreElements()){
            NNASShare nns = (NNASShare)sharesList.nextElement();
            String path = nns.getPath();
            if (path.length() <= mountPathLength)
                continue;

            String subPath = path.substring(mountPathLength+1);
            // Only direct children that are shares are mapped, keyed by their full path;
            // separators of either kind in the remainder disqualify the share.
            if (path.startsWith(m_fullPath+"/") && subPath.indexOf("\\")==-1 && subPath.indexOf("/")==-1)
                sharesMap.put(path, nns);
        }

        //(2) Checking each child to see if it is in the latest NNASShare list
        Enumeration enumChild = children();
        // Every child is cast to GuiNASFolderUnit, so this node must hold only folder units as
        // children.
        while (enumChild.hasMoreElements()){
            guinfu = (GuiNASFolderUnit)enumChild.nextElement();
            // The lookup uses getFullPath, so a child that already has a share matches on the
            // share's path rather than on its stored m_fullPath.
            NNASShare nns = (NNASShare)sharesMap.get(guinfu.getFullPath());
            if (nns!=null){
                // A share that is already attached is kept; only a plain folder picks up the newly
                // found share.
                if (guinfu.getNNASShare()==null)
                    guinfu.setNNASShare(nns);

                // The shares recorded here are the ones already shown, so step 4 will not create
                // duplicate nodes for them.
                refreshedList.add(nns);
                guinfu.refreshNNode();
            }else
                removeList.add(guinfu);
        }

        //(3) Remove useless node
        if (removeList.size()>0){
            // A child with no matching share may still exist as a plain directory, so its path is
            // listed on the host to decide whether to remove it or keep it.
            SANHost  sanHost = guisb.getHost();
            for (int i=0; i<removeList.size(); i++){
                guinfu = (GuiNASFolderUnit)removeList.elementAt(i);

                byte[] directoryPath = null;
                if (Global.i18nSupported)
                    directoryPath = Util.UTF8Encoding(guinfu.getFullPath());
                if (directoryPath==null)
                    directoryPath = guinfu.getFullPath().getBytes();
                NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath );
                NASGetDirListRes getDirListRes = null;
                try {
                    // An RPC exception is turned into msgCode -1, which falls into the removal
                    // branch below exactly like a negative result from the host.
                    getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
                } catch (Exception rpcex) {
                    getDirListRes = new NASGetDirListRes();
                    getDirListRes.msgCode = -1;
                }
                if (getDirListRes.msgCode < 0){
                    GuiUtil.removeNodeFromTree(guinfu);
                }else{
                    // Detaching the share switches the child to the folder icon and makes
                    // getFullPath fall back to its m_fullPath before the child refreshes itself.
                    guinfu.setNNASShare(null);
                    guinfu.refreshNNode();
                }
            }
        }

        //(4) Checking each share to see if it is in the child list. If not found, create a new node
        Object[] pathKeys = sharesMap.keySet().toArray();
        // Each direct-child share without a node gets a new one, named after the text past the
        // last separator. Example: "/vol1/docs" gives "docs". A path with no separator at all is
        // skipped.
        for (int i=0; i<pathKeys.length; i++){
            String path = (String)pathKeys[i];
            NNASShare nns = (NNASShare)sharesMap.get(path);
            if (!refreshedList.contains(nns)){
                int index = path.lastIndexOf("/");
                if (index==-1){
                    index = path.lastIndexOf("\\");
                }
                if (index!=-1){
                    GuiNASFolderUnit nfu = new GuiNASFolderUnit(path.substring(index+1), path, nns);
                    GuiUtil.addChildNodeToTree(nfu, this, true, false);
                }
            }
        }

        // The view panel is rebuilt only while this node is the current selection.
        if (Global.currentTreeNode==this){
            refreshViewPanel();
        }
    }

    /**
     * Scans the enumeration for a folder unit whose getFullPath equals path and returns true on
     * the first match; the enumeration is consumed as it goes.
     */
    private boolean containPath(Enumeration enumIS, String path){
        GuiNASFolderUnit guinfu = null;
        while (enumIS.hasMoreElements()){
            guinfu = (GuiNASFolderUnit)enumIS.nextElement();
            if (guinfu.getFullPath().equals(path))
                return true;
        }
        return false;
    }

    public NNASShare getNNASShare(){
        return m_nns;
    }

    public void setNNASShare(NNASShare nns){
        m_nns = nns;
    }
    public NNASConfig getNNASConfig(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        return guisb.getNNASConfig();
    }
    public NWindowsClientList getNWindowsClientList(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        return guisb.getNWindowsClientList();
    }
    public String getLabel(){
        return folderName;
    }

    public String getFolderName(){
        return folderName;
    }

    /**
     * For a share node this is the share's path, which can differ from m_fullPath; the RPCs in
     * delete and createNewChildFolder use m_fullPath directly.
     */
    public String getFullPath(){
        if (m_nns!=null)
            return m_nns.getPath();
        else
            return m_fullPath;
    }

    public void setFullPath(String path){
        m_fullPath = path;
    }

    public String getIconName(){
        if (m_nns!=null)
            return "tree_nas_share.gif";
        else
            return "tree_nas_folder.gif";
    }

    public final String contextHelpURL(){
        return "NASFolder.html";
    }

    public String getClassName(){
        return "com.rennonix.ipsan.console.view.NASFolderUnitPanel";
    }

    public XNode getXNode(){
        return null;
    }

    /**
     * Does nothing when the node has no bridge ancestor; otherwise deleteAction and refreshAction
     * simply follow the selection flag.
     */
    public void updateMenuState(boolean selected){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb==null)
            return;

        deleteAction.setEnabled(selected);
        refreshAction.setEnabled(selected);

        super.updateMenuState(selected);
    }

    /**
     * The popup items are static and shared by every folder node, so getPopupMenuItemList must
     * reset their enabled and visible state each time a menu is built for a node.
     */
    static JMenuItem dirPropertyMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_DirectoryProperty);
    static JMenuItem smbPropertyMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_SMBProperty);

    static JMenuItem sharing = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_Sharing);
    static JMenuItem visibleCIFSMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_CIFSVisible);
    static JMenuItem invisibleCIFSMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_CIFSInvisible);
    static JMenuItem createShareMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_CreateShare);

    static JMenuItem createFolderMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_CreateFolder);
    static JMenuItem deleteFolderMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_DeleteFolder);

    static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiNASFolderUnit_MenuItem_Refresh);

    /**
     * The order of this array fixes the menu layout; the read-only branch relies on refreshMI
     * being the last entry.
     */
    static JMenuItem[] item = new JMenuItem[] {
        sharing,
        visibleCIFSMI,
        invisibleCIFSMI,
        createShareMI,

        createFolderMI,
        deleteFolderMI,
        _separatorMenuItem,

        dirPropertyMI,
        smbPropertyMI,
        _separatorMenuItem,

        refreshMI
    };
    /**
     * State for a single delete: delete() sets childrenShare, shares and active, and
     * deleteFolderUnitRPC reads them afterwards. active also carries the Homes connections found
     * inside delete().
     */
    LinkedList childrenShare;
    Object[] shares;
    Object[] active;
    /**
     * Without bridge write access, every entry except the last (Refresh) is disabled, separators
     * included, and the CIFS items keep whatever visibility they last had; with write access the
     * state is set for this node.
     */
    public Object[] getPopupMenuItemList(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasWriteAccess()){
            for (int i=0; i<item.length; i++){
                if (i!=item.length-1)
                    item[i].setEnabled(false);
            }
            return item;
        }
        NWindowsShare nws = null;
        if (m_nns!=null)
            nws = m_nns.getWindowsShare();
        // Exactly one CIFS item is visible for a share with a Windows share: "make visible" when
        // it is unavailable, "make invisible" when it is available; both are hidden for a plain
        // folder.
        visibleCIFSMI.setVisible( m_nns!=null && (nws!=null && !nws.isAvailable()) );
        invisibleCIFSMI.setVisible(m_nns!=null && (nws!=null && nws.isAvailable()) );

        sharing.setEnabled(true);
        createShareMI.setEnabled(true);
        createFolderMI.setEnabled(true);
        deleteFolderMI.setEnabled(true);

        dirPropertyMI.setEnabled(true);
        // SMB properties need both a share and its Windows share, because editSMBProperty
        // dereferences both.
        smbPropertyMI.setEnabled( m_nns!=null && nws!=null );

        return item;
    }

    public void actionPerformed(ActionEvent e) {
        // Dispatch is by object identity against the static items, so a source outside this list
        // is ignored.
        JMenuItem mi = (JMenuItem)e.getSource();
        if (mi==dirPropertyMI){
            editDirectoryProperty();
        }else if (mi==smbPropertyMI){
            editSMBProperty();
        }else if ( mi==createShareMI ){
            createNewChildShare();
        }else if ( mi==visibleCIFSMI ){
            makeCIFSShareVisible(true);
        }else if ( mi==invisibleCIFSMI ){
            makeCIFSShareVisible(false);
        }else if ( mi==createFolderMI ){
            createNewChildFolder();
        }else if ( mi==deleteFolderMI ){
            delete();
        }
        else if ( mi==sharing ){
            shareSetting();
        }
        else if (mi==refreshMI){
            refresh();
        }
    }

    /**
     * Opens the sharing dialog for this folder. After OK, the node takes the dialog's share, which
     * can be null or a new object; Cancel keeps the current one.
     */
    public void shareSetting(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        NASSharingDialog sharingDialog = new NASSharingDialog(guisb.getNNASConfig(),
                            guisb.getNWindowsClientList(), m_nns, this);
        sharingDialog.setVisible(true);

        // After Done, m_nns is taken back from the dialog, so getFullPath and the icon follow
        // whatever share the dialog leaves; Cancel leaves the share as it was.
        if (sharingDialog.isOKPressed())
            m_nns = sharingDialog.getNASShare();

        // The NAS management node is refreshed first so that the share list is current; when this
        // node is selected, its subdirectories are reloaded and a collapse event is fired again if
        // it was collapsed before.
        GuiNASManagement nasmgmt = guisb.guinm;
        nasmgmt.refreshNNode();
        if (Global.currentTreeNode==this){
            TreePath tp = Global.tree.getSelectionPath();
            boolean collapsed = Global.tree.isCollapsed(tp);
            refreshSubDirectory();
            if (collapsed)
                Global.tree.fireTreeCollapsed(tp);
            refreshViewPanel();
        }
    }

    /**
     * Flips the Windows share's availability and saves the whole NAS config; when hiding, it first
     * warns about open SMB connections and afterwards kills their processes.
     */
    private void makeCIFSShareVisible(boolean visible){
        if ( m_nns==null )
            return;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        NNASConfig nnc = getNNASConfig();
        String folderpath = this.getFullPath();
        // This local array shadows the active field; the connections collected here serve only
        // this method, for the kill step at the end.
        Object[] active = new Object[0];
        // Check if any user connect this share now
        if (!visible){
            StringBuffer warningMsg = new StringBuffer();
            if (m_nns.getWindowsShareName()!=null && !m_nns.getWindowsShareName().equals("")){
                // The open-connection lookup runs only when the share has a non-empty Windows
                // share name; otherwise active stays empty and the plain yes/no confirmation is
                // shown.
                active = NasGuiUtil.getSmbShareConnection(this, m_nns.getWindowsShareName(), folderpath, nnc, false);
            }
            if ( active.length!=0 ){
                KillConnectionDialog warnDialog =
                    new KillConnectionDialog(active,
                        XmlNodeStr.GuiNASFolderUnit_Deactivate_ReleaseConnection, nnc, getNWindowsClientList());
                if ( warnDialog.isCancelPushed() ){
                    return;
                }
            }else{
                int chosen = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASFolderUnit_Deactivate_Confirmation_text,
                    XmlNodeStr.GuiNASFolderUnit_title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (chosen!=JOptionPane.YES_OPTION)
                    return;
            }
        }
        // Make this CIFS share to be visible or invisible
        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0)
            return;

        NWindowsShare nws = m_nns.getWindowsShare();
        // The change is made in the in-memory config before the XML is built from it; if the save
        // fails, abortNASConfig is called.
        nws.setAvailable(visible);
        SANHost  sanHost = guisb.getHost();
        NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(), GuiUtil.getEntireNASXML(guisb), 1, 0, 0);

        int rtn = 0;
        try {
            rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
        } catch (Exception rpcex) {
            // Any RPC exception is mapped to the fixed error code 150994946, as in the other RPC
            // wrappers in this class, so the failure dialog below always gets a code.
            rtn = 150994946;
        }

        String resultLog = null;

        // On failure the config is aborted, an error status line (level 2) and a dialog are shown,
        // and the transaction is ended before returning.
        if (rtn!=0){
            guisb.abortNASConfig();

            String errDialogTitle = null;
            if (visible)  {
                resultLog = XmlNodeStr.GuiNASFolderUnit_failedToActivate;
                errDialogTitle = XmlNodeStr.GuiNASFolderUnit_activateCIFS_errDialogTitle;
            }
            else {
                resultLog = XmlNodeStr.GuiNASFolderUnit_failedToDeactivate;
                errDialogTitle = XmlNodeStr.GuiNASFolderUnit_deactivateCIFS_errDialogTitle;
            }
            ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                    , Util.formatMessage(resultLog,
                                         m_nns.getWindowsShareName(),
                                         "\t"),
                      2);

            new ErrorMessageDialog(errDialogTitle, rtn);

            guisb.endTransaction();

            return;
        }

        guisb.commitNASConfig();

        if (visible)
            resultLog = XmlNodeStr.GuiNASFolderUnit_activateCIFS_log;
        else
            resultLog = XmlNodeStr.GuiNASFolderUnit_deactivateCIFS_log;
        ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                , Util.formatMessage(resultLog,
                                     m_nns.getWindowsShareName(),
                                     "\t"),
                  0);

        // Kill all active SMB shares, which is open by user
        if (!visible && active.length!=0){
            LinkedList pidList = new LinkedList();
            for (int i=0; i<active.length; i++){
                String pid = ((ActiveSmbShare)active[i]).getProcessID();
                if (!pidList.contains(pid))
                    pidList.add(pid);
            }
            int[] pids = new int[pidList.size()];
            for (int i=0; i<pidList.size(); i++)
                pids[i] = Integer.parseInt((String)pidList.get(i));
            // Kill SMB connection
            if (pids.length!=0){
                NASKillArgs killArgs = new NASKillArgs(sanHost.getHandle(), pids);
                try{
                    // A failed kill is only printed; the visibility change was already committed.
                    sanHost.getRPCServer().NASConsoleRPCKill_1(killArgs);
                }catch (Exception rpcex){
                    rpcex.printStackTrace();
                }
            }
        }

        guisb.endTransaction();

        refreshViewPanel();
    }

    /**
     * Deletes the directory along with every share, share-mode user and audit setting tied to it,
     * after Homes checks and user confirmation; the final config save, connection kill and
     * directory removal run in deleteFolderUnitRPC.
     */
    public final void delete(){
        boolean checked = false;
        // Get configuration
        NNASConfig nnc = getNNASConfig();
        // Check if administrator wants to remove sub-folder of 'Home'
        NSMBHomes nsh = nnc.getNASProperties().getWindowsProperty().getSMBHomes();
        // Both paths get a trailing "/" so that prefix tests compare whole path segments. Example:
        // with Homes at "/vol1/homes", deleting "/vol1" or "/vol1/homes" itself is refused by the
        // first test, while "/vol1/home" matches neither.
        if (nsh.getEnabled()){
            String mountPath = nsh.getNASShare().getPath() + "/";
            String fullPath = m_fullPath + "/";

            // 'Home' residents in a sub-folder of fullPath
            if ( mountPath.startsWith(fullPath) ){
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASCIFS_CannotDeleteHomesRootDir_text,
                    XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
                return;

            }
            // fullPath residents in sub-folder of 'Home', and also not 'Home's direct sub-folder.
            if ( fullPath.startsWith(mountPath) ){
                // Example: fullPath "/vol1/homes/alice/docs/" gives sub "alice/docs/", so user is
                // "alice", the per-user home directory being deleted from.
                String sub = fullPath.substring(mountPath.length());
                StringTokenizer st = new StringTokenizer(sub ,"/");
                String user = ((st.hasMoreTokens()) ? st.nextToken() : null);
                // Connections are looked up only when no explicit share exists at the user's home
                // path, using the user name as the share name.
                if ( user!=null && nnc.getNASShareList().getShareByPath(mountPath + user)==null){
                    // Check if we could wipe this sub-folder
                    LinkedList list = new LinkedList();
                    list.add(user);
                    active = NasGuiUtil.getSmbConnectionBySharesName(this, list);
                    if (active.length>0){
                        // Prompt users active PC
                        int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
                                                                  XmlNodeStr.NASCIFS_CannotDeleteHomesRootSubDir_text,
                                                                  XmlNodeStr.NormalDialog_title,
                                                                  JOptionPane.YES_NO_OPTION,
                                                                  JOptionPane.QUESTION_MESSAGE);
                        if (reply != JOptionPane.YES_OPTION)
                            return;
                        // checked means the user has already agreed to drop the Homes connections;
                        // the later confirmation is then skipped, and those connections join the
                        // kill list.
                        checked = true;
                    }
                }
            }
        }

        // The node removed on success is the tree's current selection, captured here; lastRow is
        // the row above it, which gets selected afterwards.
        TreePath path = Global.tree.getSelectionPath();
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode)path.getLastPathComponent();
        int lastRow = Global.tree.getRowForPath(path) - 1;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        // From here on, every early return calls endTransaction first so that the transaction
        // opened here is always closed.
        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0)
            return;

        //1. check share is exist and delete from share list
        String folderpath = this.getFullPath();
        // Each share in this list is removed from the config below, and deleteFolderUnitRPC reads
        // the field to decide whether to save the config.
        childrenShare = nnc.getSharesOfPath(folderpath);
        //Get active share
        Object[] homeActive = (checked) ? active : new Object[0];
        active = new Object[0];
        StringBuffer warningMsg = new StringBuffer();
        // For a folder that is itself a named Windows share, its own connections are used;
        // otherwise the connections are collected by the Windows share names of the child shares.
        if (m_nns!=null && m_nns.getWindowsShareName()!=null && !m_nns.getWindowsShareName().equals("")){
            active = NasGuiUtil.getSmbShareConnection(this, m_nns.getWindowsShareName(), folderpath, nnc, true);
        }
        else if ( childrenShare.size()!=0 ){
            LinkedList shareNameList = new LinkedList();
            for (int i=0; i<childrenShare.size(); i++){
                NNASShare ns = (NNASShare)childrenShare.get(i);
                shareNameList.add( ns.getWindowsShareName() );
            }
            active = NasGuiUtil.getSmbConnectionBySharesName(this, shareNameList);
        }
        // The Homes connections go first in the merged array. Example: 2 Homes entries and 3 share
        // entries give an array of 5.
        if (homeActive.length!=0){
            Object[] all = new Object[homeActive.length + active.length];
            System.arraycopy(homeActive, 0, all, 0, homeActive.length);
            System.arraycopy(active, 0, all, homeActive.length, active.length);
            active = all;
        }
        if ( !checked ){
            if ( active.length!=0 ){
                KillConnectionDialog warnDialog =
                    new KillConnectionDialog(active,
                        XmlNodeStr.GuiNASFolderUnit_DeleteShare_ReleaseConnection, nnc, getNWindowsClientList());
                if ( warnDialog.isCancelPushed() ){
                    guisb.endTransaction();
                    return;
                }
            }else{
                int chosen = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASFolderUnit_DeleteShare_Confirmation_text,
                    XmlNodeStr.GuiNASFolderUnit_title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (chosen!=JOptionPane.YES_OPTION){
                    guisb.endTransaction();
                    return;
                }
            }
       }
       NNASProperties nnp = nnc.getNASProperties();

       NWindowsProperties nwp = nnp.getWindowsProperty();
       shares = null;

       // When auditing is enabled, shares found by getShareByPrefixAuditPath for this folder must
       // be confirmed in a dialog; they are stored in shares so that deleteFolderUnitRPC can clear
       // their audit settings.
       if( nwp.getAuditEnabled() ) {
           NNASShareList nnsl = nnc.getNASShareList();
           LinkedList auditList = nnsl.getShareByPrefixAuditPath(m_fullPath);

           if ( auditList.size()!=0 ) {
               shares = auditList.toArray();

               RemoveAuditPathDialog removeAuditPathDialog = new RemoveAuditPathDialog(shares, XmlNodeStr.GuiNASFolderUnit_deleteAuditPathConfirm);

               if ( !removeAuditPathDialog.isOKPressed() ) {
                   guisb.endTransaction();
                   return;
               }
           }
       }

       // Remove CIFS shares
       NWindowsClientList nwcl = getNWindowsClientList();
       // For each share, in share mode, the local read-write and read-only users are deleted
       // first, then the Windows share; any failure ends the transaction and stops the delete.
       for (int i=0; i<childrenShare.size(); i++){
           NNASShare nns = (NNASShare)childrenShare.get(i);
           NWindowsShare nws = nns.getWindowsShare();
           if ( nws != null ){
               if ( nnc.isWindowsShareMode() ){
                   // Delete Read/Write user
                   int id = nws.getReadWriteUserIDIfShareMode();
                   // An ID of -1 means no such user is assigned; a user ID unknown to the client
                   // list gives null and is skipped.
                   if ( id != -1){
                       String user = nwcl.getUserSystemNameByID(id);
                       if (user!=null){
                           int delUser = deleteShareModeLocalUser(user);
                           if (delUser!=0){
                               guisb.endTransaction();
                               return;
                           }
                       }
                   }
                   // Delete Read Only user
                   id = nws.getReadOnlyUserIDIfShareMode();
                   if ( id != -1){
                       String user = nwcl.getUserSystemNameByID(id);
                       if (user!=null){
                           int delUser = deleteShareModeLocalUser(user);
                           if (delUser!=0){
                               guisb.endTransaction();
                               return;
                           }
                       }
                   }
               }
               // Delete Windows Share
               if ( nws.getShareName()!=null && !nws.getShareName().equals("") ){
                   boolean delShare = deleteWindowsShare(nws.getShareName(), nns.getPath());
                   if (!delShare){
                       guisb.endTransaction();
                       return;
                   }
               }
           }
           // The share is dropped from the in-memory config even without a Windows share; this
           // change reaches the host only when deleteFolderUnitRPC saves the XML.
           nnc.removeShareByPath(nns.getPath());
       }
       // The task processor calls deleteFolderUnitRPC by this name, so renaming the method breaks
       // the delete; its Integer result is the code checked below.
       int deleteDirRtn = GuiUtil.invokeDefaultTaskProcessor(this,
                          "deleteFolderUnitRPC", null,
                          XmlNodeStr.GuiNASFolderUnit_deleteFolder_title, XmlNodeStr.GuiNASFolderUnit_DeleteFolder);
       guisb.endTransaction();
       if ( deleteDirRtn!=0  ){
           ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                                      , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_failedDeleteDolder_log,
                                                           this.getFullPath(),
                                                           "\t"),
                                        2);
           new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASFolderUnit_deleteFolder_title, deleteDirRtn);

       }
       else {
           ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                                      , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_deleteFolderSuccess_log,
                                                           this.getFullPath(),
                                                           "\t"),
                                        0);

           // Only on success is the selected node removed and the row above selected; the
           // management node is then refreshed to pick up the new share list.
           GuiNASManagement nasmgmt = guisb.guinm;
           GuiUtil.removeNodeFromTree((GuiNode)tn);
           Global.tree.setSelectionRow(lastRow);
           nasmgmt.refreshNNode();
       }
    }
    /**
     * Runs under the task processor after delete(). When a share was involved, it clears audit
     * settings and saves the config; then it kills the collected SMB processes and deletes the
     * directory. A failed save returns its code before any kill or delete happens.
     */
    public Integer deleteFolderUnitRPC(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost  sanHost = guisb.getHost();
        // childrenShare must have been set by delete(); the config is saved only when this folder,
        // a child or an audited share changed.
        if ( m_nns!=null || childrenShare.size()!=0 || shares!=null ){
            if ( shares!=null && shares.length!=0 ) {
                for ( int i=0; i<shares.length; i++ ) {
                    NNASShare nns = (NNASShare)shares[i];
                    NWindowsShare nws = nns.getWindowsShare();
                    // The audit flag and path are cleared in memory so that the XML sent next no
                    // longer refers to the folder being deleted.
                    nws.setAudit(false);
                    nws.setAuditPath("");
                }
            }
            NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(), GuiUtil.getEntireNASXML(guisb), 1, 1, 0);
            int saveXML = 0;
            try {
                saveXML = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
            } catch (Exception rpcex) {
                saveXML = 150994946;
            }
            if (saveXML!=0){
                guisb.abortNASConfig();
                ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                      , XmlNodeStr.GuiNASFolderUnit_failedSaveNASConfig_log,
                        2);

                return new Integer(saveXML);
            }
            guisb.commitNASConfig();
        }
        //Kill SMB connection
        if ( active.length!=0){
            LinkedList pidList = new LinkedList();
            for (int i=0; i<active.length; i++){
                String pid = ((ActiveSmbShare)active[i]).getProcessID();
                if (!pidList.contains(pid))
                    pidList.add(pid);
            }
            int[] pids = new int[pidList.size()];
            for (int i=0; i<pidList.size(); i++)
                pids[i] = Integer.parseInt((String)pidList.get(i));
            // Kill SMB connection
            if (pids.length!=0){
                NASKillArgs killArgs = new NASKillArgs(sanHost.getHandle(), pids);
                try{
                    sanHost.getRPCServer().NASConsoleRPCKill_1(killArgs);
                }catch (Exception rpcex){
                    rpcex.printStackTrace();
                }
            }
        }
        //Delete folder
        byte[] directoryPath = null;
        if (Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(m_fullPath);
        if (directoryPath==null)
            directoryPath = m_fullPath.getBytes();
        NASDeleteDirArgs delDirArgs = new NASDeleteDirArgs(sanHost.getHandle(), directoryPath);
        int deleteDirRtn = 0;
        try {
            deleteDirRtn = sanHost.getRPCServer().NASConsoleRPCDeleteDir_1(delDirArgs);
        } catch (Exception rpcex) {
            deleteDirRtn = 150994946;
        }
        return new Integer(deleteDirRtn);
    }

    /**
     * Asks the host to remove one Windows share; on success or failure it writes a status line,
     * and on failure it also shows a dialog, returning false so that delete() aborts.
     */
    private boolean deleteWindowsShare(String shareName, String pathName){
        byte[] shareNameBA = null;
        byte[] sharePath = null;
        if (Global.i18nSupported){
            shareNameBA = Util.UTF8Encoding(shareName);
            sharePath = Util.UTF8Encoding(pathName);
        }
        if (shareNameBA == null)
            shareNameBA = shareName.getBytes();
        if (sharePath == null)
            sharePath = pathName.getBytes();

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost  sanHost = guisb.getHost();
        NASDeleteShareArgs delShareArgs = new NASDeleteShareArgs(sanHost.getHandle(), shareNameBA, sharePath);
        int delRtn = 0;
        try {
            delRtn = sanHost.getRPCServer().NASConsoleRPCDeleteShare_1(delShareArgs);
        } catch (Exception rpcex) {
            delRtn = 150994946;
        }
        if (delRtn !=0){
            ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                                      , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_failedDeleteWinShare_log,
                                                           shareName,
                                                           "\t"),
                                        2);
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASFolderUnit_delWinShare_title, delRtn);
            return false;
        }
        ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                                      , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_deleteWinShareSuccess_log,
                                                           shareName,
                                                           "\t"),
                                        0);
        return true;
    }
    /**
     * Deletes one local system user over RPC and returns 0 on success or the error code; unlike
     * the path arguments, the name is always sent in the platform default charset.
     */
    private int deleteShareModeLocalUser(String unixUsername){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        int result = 0;
        SANHost  selfSANHost = guisb.getHost();
        NASDeleteLocalUserArgs deleteArgs = new NASDeleteLocalUserArgs(selfSANHost.getHandle(), unixUsername.getBytes());
        try {
            result = selfSANHost.getRPCServer().NASConsoleRPCDeleteLocalUser_1(deleteArgs);
        } catch (Exception ex) {
            result = 150994946;
        }
        if (result != 0){
            ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                                , XmlNodeStr.GuiNASFolderUnit_failedDeleteSystemUser_log,
                                  2);
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASFolderUnit_delSystemUser_title, result);
            return result;
        }
        return result;
    }
    /**
     * Opens the share wizard with this folder as the parent; once the wizard constructor returns,
     * the view is refreshed if this node is selected.
     */
    public void createNewChildShare(){
        //Check Whether Current user has priviledge or not
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        new CreateShareWizard(Global.frame ,guisb.getNNASConfig(), guisb.getNWindowsClientList(), this);
        if (Global.currentTreeNode == this){
            refreshViewPanel();
        }
    }

    /**
     * Lists the current subdirectories for the name dialog, then creates the new folder through
     * the task processor within a bridge transaction, and finally updates the tree.
     */
    public void createNewChildFolder(){
        //Check Whether Current user has priviledge or not
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.hasNASWriteAccess()){
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        //Get path list
        byte[] directoryPath = null;
        if (Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(m_fullPath);
        if (directoryPath==null)
            directoryPath = m_fullPath.getBytes();
        SANHost  sanHost = guisb.getHost();
        NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
        NASGetDirListRes getDirListRes = new NASGetDirListRes();
        try {
            getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
        } catch (Exception rpcex) {
            getDirListRes.msgCode = 150994946;
        }

        // Unlike refreshSubDirectory, which ignores only negative codes, this path treats any
        // non-zero msgCode as a listing failure.
        if (getDirListRes.msgCode!=0 ){
            ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                  , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_failListDir_log,
                                       this.getFullPath(),
                                       "\t"),
                    2);

            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASFolderUnit_listDit_title, getDirListRes.msgCode);
            return;
        }
        NASDirName[] dirList = getDirListRes.dirList;
        // Entries with a null name stay null in subDir and are passed to the dialog that way.
        String[] subDir = new String[dirList.length];

        for (int i=0; i<dirList.length; i++){
           if (dirList[i].dirName!=null){
                if (Global.i18nSupported)
                    subDir[i] = Util.UTF8toString(dirList[i].dirName);
                if (subDir[i]==null)
                    subDir[i] = new String(dirList[i].dirName);
           }
        }
        //Get list over
        CreateFolderDialog cfDialog = new CreateFolderDialog(subDir, m_fullPath.getBytes().length);
        cfDialog.show();
        String newFolderName = cfDialog.getNewFolderName();
        // A null name means the dialog was cancelled; the method returns before dispose is
        // reached.
        if ( newFolderName==null )
            return;

        cfDialog.dispose();

        // The lock is taken only after the name is chosen, so the transaction does not stay open
        // while the dialog waits for input.
        int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if (lockRet != 0)
            return;

        String newDirPath = m_fullPath + XmlNodeStr.GuiNASFolderUnit_Slash_text + newFolderName;
        Object[] args = new Object[1];
        args[0] = newDirPath;
        // The task processor calls createNewFolderRPC by name with newDirPath as its single
        // argument.
        int mkDirRtn = GuiUtil.invokeDefaultTaskProcessor(this,
                       "createNewFolderRPC", args,
                       XmlNodeStr.GuiNASFolderUnit_CreateFolder_title, XmlNodeStr.GuiNASFolderUnit_CreateNewFolder);
        guisb.endTransaction();
        // Any non-zero return is treated as failure here.
        if (mkDirRtn != 0 ){
            ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                             , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_failCreateFolder_log,
                                                  newDirPath,
                                                  "\t"),
                               2);

            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASFolderUnit_CreateFolder_title, mkDirRtn);
            return;
        }
        TreePath treePath = GuiUtil.getTreePath(this);
        // An expanded node gets just the new child; a collapsed one is expanded instead, and
        // treeExpanded reloads all children from the host.
        if ( Global.tree.isExpanded(treePath) ){
            GuiNASFolderUnit gmfu = new GuiNASFolderUnit(newFolderName, newDirPath, null);
            GuiUtil.addChildNodeToTree( gmfu , this, true, false);
        }else{
            GuiUtil.setExpandedState(this, true);
        }
        if (Global.currentTreeNode == this){
            refreshViewPanel();
        }
        ((ConsoleFrame)Global.frame).addStatusInfo(guisb
                             , Util.formatMessage(XmlNodeStr.GuiNASFolderUnit_CreateFolderSuccessful_title,
                                                  newDirPath,
                                                  "\t"),
                               0);
    }

    /**
     * Returns the host's code for the mkdir call, or 150994946 when the RPC throws.
     */
    public Integer createNewFolderRPC(String newDirPath){
        byte[] directoryPath = null;
        if (Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(newDirPath);
        if (directoryPath==null)
            directoryPath = newDirPath.getBytes();
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost  sanHost = guisb.getHost();
        NASMakeNewDirArgs makeNewDirArgs = new NASMakeNewDirArgs(sanHost.getHandle(), directoryPath);
        int ret = 0;
        try {
            ret = sanHost.getRPCServer().NASConsoleRPCMakeNewDir_1(makeNewDirArgs);
        } catch (Exception rpcex) {
            ret = 150994946;
        }
        return new Integer(ret);
    }
    /**
     * Reloads the children from the host, then redraws the view panel.
     */
    public final void refresh(){
        refreshSubDirectory();
        refreshViewPanel();
    }
    public void treeCollapsed(TreeExpansionEvent e){
    }
    /**
     * Every folder node receives every expansion event, so only the node being expanded reloads
     * its subdirectories.
     */
    public void treeExpanded(TreeExpansionEvent e){
        TreePath path = e.getPath();
        GuiNode guiNode = (GuiNode)path.getLastPathComponent();
        if (!(guiNode instanceof GuiNASFolderUnit))
            return;
        if (guiNode!=this)
            return;
        refreshSubDirectory();
    }

    /**
     * Replaces all children with one plain or share node per subdirectory currently on the host; a
     * share is attached when its path equals the child path exactly.
     */
    private void refreshSubDirectory(){
        String sharen = null;
        String fullp = null;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost  sanHost = guisb.getHost();
        byte[] directoryPath = null;
        if (Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(m_fullPath);
        if (directoryPath==null)
            directoryPath = m_fullPath.getBytes();
        NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
        NASGetDirListRes getDirListRes = null;
        try {
            getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
        } catch (Exception rpcex) {
        }

        // When the RPC throws (leaving the result null) or returns a negative code, the existing
        // children are left in place.
        if (getDirListRes==null || getDirListRes.msgCode<0)
            return;

        NASDirName[] dirList = getDirListRes.dirList;
        String[] subDir = new String[dirList.length];

        for (int i=0; i<dirList.length; i++){
           if (dirList[i].dirName!=null){
                if (Global.i18nSupported)
                    subDir[i] = Util.UTF8toString(dirList[i].dirName);
                if (subDir[i]==null)
                    subDir[i] = new String(dirList[i].dirName);
           }
        }
        //Remove old childs
        GuiUtil.removeChildrenNodes(this);
        NNASShare nns = null;
        //Append new childs
        for (int i=0; i<subDir.length; i++){
            if (subDir[i]==null)
                continue;
            fullp = m_fullPath + XmlNodeStr.GuiNASFolderUnit_Slash_text + subDir[i];
            // With no NAS config available, every child is created as a plain folder.
            NNASConfig nnc = getNNASConfig();
            if (nnc!=null){
                NNASShareList nnsl = nnc.getNASShareList();
                nns = nnsl.getShareByPath(fullp);
            }
            else
                nns = null;
            GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns), this, true, false, false);
        }
    }

    /**
     * Reads the permissions of getFullPath from the host and opens the property dialog on them; a
     * negative code or an exception shows an error and opens no dialog.
     */
    public void editDirectoryProperty(){
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        SANHost  sanHost = guisb.getHost();
        byte[] directoryPath = null;
        if (Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(getFullPath());
        if (directoryPath==null)
            directoryPath = getFullPath().getBytes();
        NASGetFilePermArgs args = new NASGetFilePermArgs(sanHost.getHandle(), directoryPath );
        NASFilePermRes res = null;
        try {
            res = sanHost.getRPCServer().NASConsoleRPCGetFilePerm_1(args);
            if (res.msgCode<0){

                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASDirectoryPropertyDialog_FailToSetProperty, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NASDirectoryPropertyDialog_CatchException, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }
        NASDirectoryPropertyDialog dlg = new NASDirectoryPropertyDialog(Global.frame, this, res.perm);
        dlg.show();
    }

    /**
     * Needs a share with a Windows share, which is when the menu enables this item; the config is
     * saved through the task processor only if the dialog reports a change.
     */
    public void editSMBProperty(){
        NWindowsShare nws = m_nns.getWindowsShare();

        NASSMBPropertiesDialog propertiesDlg = new NASSMBPropertiesDialog(Global.frame, this, nws.getInfoItemVector());
        propertiesDlg.show();
        if(propertiesDlg.isPropertyChanged()) {
            GuiUtil.invokeDefaultTaskProcessor(this,
                "saveNASConfig", null,
                XmlNodeStr.NormalDialog_title, XmlNodeStr.NASCIFS_WindowsProperties_SetProperty);
        }
    }

    /**
     * The target called by name from editSMBProperty's task processor.
     */
    public void saveNASConfig(){
        NasGuiUtil.saveNASConfig(this);
    }
    /**
     * Clears the label before the base class cleanup runs.
     */
    public final void cleanup(){
        folderName = null;
        super.cleanup();
    }
}
