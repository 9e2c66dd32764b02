/*
 * Console tree node for one NAS resource. It wraps an XVirtualDev, keeps the mount path of that
 * device's file system, sets the state of a shared static popup menu from the device's NAS state
 * and feature flags, and sends each menu click to an operation method. Most operations that change
 * the device follow the same order: begin a transaction on the owning GuiSANBridge, edit the
 * in-memory XML model, send it to the server by RPC, then commit or abort the model and end the
 * transaction. Folder children are GuiNASFolderUnit nodes built from server directory listings and
 * matched to NAS shares by full path. When Global.isRemoteXML is false, changes are saved with
 * GuiUtil.saveConfiguration instead of per-operation RPCs.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.NASGetMountStatusArgs;
import com.rennonix.ipsan.rpc.NASGetMountStatusRes;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.TreeExpansionListener;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.console.util.Util;
import java.awt.event.ActionEvent;
import javax.swing.JOptionPane;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.NASDeleteLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteShareArgs;
import com.rennonix.ipsan.rpc.NASDeleteVirtualDeviceArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.DelVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.CreateShareWizard;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.ModVirtualDevArgs;
import com.rennonix.ipsan.rpc.NASFormatArgs;
import com.rennonix.ipsan.rpc.NASMakeNewDirArgs;
import com.rennonix.ipsan.rpc.SetConfigArgs;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import javax.swing.tree.TreePath;
import com.rennonix.ipsan.rpc.NASAttachDeviceExArgs;
import com.rennonix.ipsan.rpc.NASDetachDeviceArgs;
import com.rennonix.ipsan.rpc.NASMountDeviceArgs;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.rpc.NASUmountDeviceArgs;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import javax.swing.event.TreeExpansionEvent;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.CreateSnapshotWizard;
import com.rennonix.ipsan.console.wizard.JoinSnapshotGroupWizard;
import com.rennonix.ipsan.console.wizard.RemoveSnapshotGroupMemberDialog;
import com.rennonix.ipsan.console.wizard.ReplicationOptionsDialog;
import com.rennonix.ipsan.rpc.AddReplicaArgs;
import com.rennonix.ipsan.rpc.RemoveReplicaArgs;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.ExpandResourceWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.rpc.NASConvertFilesystemArgs;
import com.rennonix.ipsan.rpc.NASFsckArgs;
import com.rennonix.ipsan.rpc.NASFsckWithOptionsArgs;
import com.rennonix.ipsan.rpc.NASGetFSTypeArgs;
import com.rennonix.ipsan.rpc.NASGetFSTypeRes;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;

/**
 * The second constructor registers each instance as a TreeExpansionListener on the shared
 * Global.tree. Every instance is therefore called for every expansion in the tree, and
 * treeExpanded has to check that the expanded node is its own. The INASDevice and snapshot group
 * member roles read the same xvd field that drives the menu logic.
 */
public class GuiNASDevice extends GuiNode implements IVirtualDev, TreeExpansionListener, INASDevice ,ISnapshotGroupMember
{
	/**
	 * Device model this node shows. It is public and is replaced through setXNode or resetXNode,
	 * which also point the device's user object back at this node. cleanup sets it to null.
	 */
	public XVirtualDev xvd;
	/**
	 * Path where the file system is mounted. It is empty until the constructor reads or assigns
	 * it. Folder paths are this value plus the slash text and a directory name, and share lookups
	 * use it as their prefix. deleteSelf_new, confirmKillConnUnmount and makeShareAvailable
	 * overwrite it with a path built from the device name, and inforLocalClientRename reloads it
	 * from the model after a rename.
	 */
	private String m_mountPath = "";
	private boolean m_opError = false;
	/**
	 * Used-space text shown by the view. refresh and reloadChildrenNode fill it from
	 * getDeviceUsedSizeFromServer, and unmountNasDevice sets it to the not-available text.
	 * getDeviceUsedSize returns it only while isMounted is true.
	 */
	private String m_deviceUsedSize = "";
	/**
	 * Warning text shown by showGroupMsg. actionPerformed rebuilds it before every dispatch from
	 * the name of the snapshot group that holds this device, so it names the group as it is at the
	 * time of the click.
	 */
	private String groupWarn = "";
	private boolean groupReplicationEnabled;
	private boolean groupTimemarkEnabled;
	private boolean groupBackupEnabled;
	/**
	 * Name typed into the last create-folder dialog. createNewChildFolder stores it, and
	 * actionPerformed reads it afterwards to put the folder name into the create-folder status
	 * messages.
	 */
	private String m_string;
	/**
	 * Created lazily by getHotZoneStatisticsProcessor once hot zone is enabled.
	 * disableHotZoneResourceOption sets it back to null, so a new processor is built if hot zone
	 * is enabled again later.
	 */
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
	/**
	 * Created on the first call to getDeviceStatisticsProcessor and reused for the life of the
	 * node.
	 */
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	/**
	 * Leaves xvd null and registers no tree listener. getIconName, getSmallIconName,
	 * updateMenuState and getPopupMenuItemList test for a null xvd; most other methods read xvd
	 * without a test.
	 */
	public GuiNASDevice()
	{
	}
	
	/**
	 * Binds the device, gives its file system a mount point when it has none, and starts listening
	 * to tree expansion.
	 */
	public GuiNASDevice(XVirtualDev xvd)
	{
		setXNode(xvd);
		this.xvd = xvd;
		// The device's SAN bridge must already carry a GuiSANBridge as its user object, because of
		// this cast. The bridge is used only to derive a default mount path.
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();


		XFileSystem xfs = xvd.getFileSystem();
		// With no file system, the mount path stays empty. If the file system's mount point is
		// null or empty, NasGuiUtil.getMountPath supplies one. It is written into the model first
		// and then read back, so the field and the model hold the same string.
		if(xfs != null)
		{
			m_mountPath = xfs.getMountPoint();
			if(m_mountPath == null || m_mountPath.length() == 0)
			{
				xfs.setMountPoint(NasGuiUtil.getMountPath(guisb, xvd));
				m_mountPath = xfs.getMountPoint();
			}
		}
		

		// Registration is on the shared Global.tree, so this instance is called whenever any node
		// anywhere in the tree is expanded.
		Global.tree.addTreeExpansionListener(this);
	}
	
	/**
	 * Brings the folder children in line with the NAS share list for this device. Children still
	 * backed by a share are kept and refreshed. Children without a share are checked on the server
	 * and removed if their directory is gone. Shares with no child get a new folder node. Nothing
	 * happens while the node is collapsed.
	 */
	public final void refreshNNode()
	{
		if(!Global.tree.isExpanded(GuiUtil.getTreePath(this)))
			return;
		
		// GuiNASDrive nodes are not reconciled here; they keep whatever children they have.
		if(this instanceof GuiNASDrive)
		{
			return;
		}

		
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();

		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nsl = nnc.getNASShareList();
		// Shares are selected by device ID, not by path, so every share recorded for this device
		// is considered even if its path no longer starts with the current mount path.
		LinkedList sharesList = nsl.getSharesByVdevID(xvd.getID());
		
		HashMap sharesMap = new HashMap();

		NNASShare nns = null;
		String path;
		int len = sharesList.size();
		int mountPathLength = m_mountPath.length();
		// Keeps only shares that are direct children of the mount point: the text after the mount
		// path and one separator must contain no slash or backslash. Example with mount path
		// /nas/vol1: share /nas/vol1/docs leaves docs and is kept, while /nas/vol1/docs/a leaves
		// docs/a and is skipped. The map is keyed by full share path, so one share per path
		// survives.
		for(int i=0; i<len; i++)
		{
			nns = (NNASShare)sharesList.get(i);
			//if is not child node, do not add to sharesMap
			String subPath = (nns.getPath()).substring(mountPathLength+1);
			if(subPath.indexOf("\\") != -1 || subPath.indexOf("/") != -1)
				continue;
			sharesMap.put(nns.getPath(), nns);
		}
		
		// Walks the existing children. Only GuiNASFolderUnit nodes take part; other node types are
		// left untouched.
		for(Enumeration enumChild=children(); enumChild.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode)enumChild.nextElement();
			if(!(guiNode instanceof GuiNASFolderUnit))
				continue;

			GuiNASFolderUnit guinfu = (GuiNASFolderUnit)guiNode;
			nns = (NNASShare)sharesMap.get(guinfu.getFullPath());
			// A child whose full path is a share keeps its node. The share is attached if the node
			// had none, and it is recorded as already shown so the loop at the end does not add it
			// a second time. The child then refreshes its own subtree.
			if(nns != null)
			{
				if(guinfu.getNNASShare() == null)
					guinfu.setNNASShare(nns);
				refreshedList.add(nns);
				guinfu.refreshNNode();
			}
			else
				removeList.add(guinfu);
		}

		// A child with no share may still be a plain directory, so the server is asked to list it.
		// A null result, which is also what an RPC exception leaves behind, or a negative msgCode
		// removes the node. Otherwise the node's share link is cleared and it refreshes as a plain
		// folder.
		if(removeList.size() > 0)
		{
			GuiNASFolderUnit guinfu;
			SANHost sanHost = guisb.getHost();
			NASGetDirListArgs getDirListArgs;
			for(int i=0; i<removeList.size(); i++)
			{
				guinfu = (GuiNASFolderUnit)removeList.elementAt(i);
				byte[] directoryPath = null;
				// Paths are sent as UTF-8 when i18n is on. If i18n is off, or the encoder returns
				// null, the platform default encoding is used. The other directory RPCs in this
				// class use the same fallback.
				if (Global.i18nSupported)
					directoryPath = Util.UTF8Encoding(guinfu.getFullPath());
				if (directoryPath == null)
					directoryPath = guinfu.getFullPath().getBytes();
				getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
				NASGetDirListRes getDirListRes = null;
				try
				{
					getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
				}
				catch(Exception rpcex)
				{
					// a failed call leaves the result null and counts as an error below
				}
				if(getDirListRes == null || getDirListRes.msgCode < 0)
					GuiUtil.removeNodeFromTree(guinfu);
				else
				{
					guinfu.setNNASShare(null);
					guinfu.refreshNNode();
				}
			}
		}
		

		//add shares which not be refresh
		String[] pathKeys;
		// Each share in the map that was not matched to a child becomes a new folder node. It is
		// named by the text after its last slash, or after its last backslash if it has no slash.
		// A path with neither separator gets no node.
		Object[] pathKeysObj = sharesMap.keySet().toArray();
		pathKeys = new String[pathKeysObj.length];
		for(int i=0; i<pathKeysObj.length; i++)
			pathKeys[i] = (String)pathKeysObj[i];
		
		for(int i=0; i<pathKeys.length; i++)
		{
			path = pathKeys[i];
			NNASShare newNns = (NNASShare)sharesMap.get(path);

			// The objects recorded in refreshedList come from this same map, so contains always
			// finds a share that already has a child node and skips it.
			if(refreshedList.contains(newNns))
				continue;

			int index = path.lastIndexOf("/");
			if(index == -1)
				index = path.lastIndexOf("\\");
			
			if(index != -1)
				GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(path.substring(index+1), path, newNns), this, true, false);
		}
		
		// The view panel is redrawn only when this node is the selected tree node.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
			
	/**
	 * Returns true as soon as an element's full path equals path, and false when the enumeration
	 * runs out. It consumes the enumeration, and every element must be a GuiNASFolderUnit because
	 * of the cast.
	 */
	private boolean containPath(Enumeration enumFP, String path)
	{
		while (enumFP.hasMoreElements())
		{
			GuiNASFolderUnit guinfu = (GuiNASFolderUnit)enumFP.nextElement();
			if(guinfu.getFullPath().equals(path))
				return true;
		}
		
		return false;
	}
	
	

	public String getMountPath()
	{
		return m_mountPath;
	}

	/**
	 * Returns null when no GuiSANBridge is found above this node; otherwise returns that bridge's
	 * NAS configuration.
	 */
	public NNASConfig getNASConfig()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return null;
		return guisb.getNNASConfig();
	}

	/**
	 * Runs refresh on a new thread so the caller does not wait for the directory RPCs. refresh
	 * still returns at once unless this node is the current tree node.
	 */
	public void refreshAfterSnapCopy()
	{
		RefreshSnapCopyTargetThread refreshSTThread = new RefreshSnapCopyTargetThread();
		refreshSTThread.start();
	}

	class RefreshSnapCopyTargetThread extends Thread
	{
		public void run()
		{
			refresh();
		}
	}

	/**
	 * NAS state codes are read from the device model on every call, never cached. This test is
	 * true only for state 15.
	 */
	public final boolean isUnattached()
	{
		return xvd.getNASState() == 15;
	}

	/**
	 * True for NAS state 0. Also true for any device the model marks as a QFS drive only, whatever
	 * its state.
	 */
	public final boolean isNoFS()
	{
		return xvd.getNASState() == 0
			|| xvd.isQFSDriveOnly();
	}
	
	/**
	 * True for NAS states 2 and 19.
	 */
	public final boolean getCreated()
	{
		return xvd.getNASState() == 2 
			|| xvd.getNASState() == 19;
	}
		
	/**
	 * Returns the same value as isFormatting.
	 */
	public final boolean getFormatted()
	{
		return isFormatting();
	}
	
	/**
	 * True for NAS states 3, 16 and 18.
	 */
	public final boolean isFormatting()
	{
		return xvd.getNASState() == 3 
			|| xvd.getNASState() == 16 
			|| xvd.getNASState() == 18;
	}
	
	/**
	 * True for NAS state 1. When Global.isRemoteXML is false, this is true whatever the state, so
	 * every isMounted check passes in that mode.
	 */
	public final boolean isMounted()
	{
		return xvd.getNASState() == 1
			|| !Global.isRemoteXML;
	}
	
	/**
	 * True only for NAS state 13.
	 */
	public final boolean isMounting()
	{
		return xvd.getNASState() == 13;
	}
	
	/**
	 * True only for NAS state 14.
	 */
	public final boolean isUnmounting()
	{
		return xvd.getNASState() == 14;
	}
	
	/**
	 * True only for NAS state 4.
	 */
	public final boolean isExpanding()
	{
		return xvd.getNASState() == 4;
	}

	/**
	 * True for NAS states 7 through 12 inclusive.
	 */
	public final boolean isFscking()
	{
		return xvd.getNASState() == 7 
			|| (xvd.getNASState() >= 8 && xvd.getNASState() <= 12);
	}

	/**
	 * True only for NAS state 17.
	 */
	public final boolean isConvertingFilesystem()
	{
		return xvd.getNASState() == 17;
	}

	/**
	 * Returns the cached text, not a fresh value from the server. A device that is not mounted
	 * always reports the not-available text.
	 */
	public final String getDeviceUsedSize()
	{
		if(!isMounted())
			return XmlNodeStr.GuiNASDevice_NotAvailable;
		return m_deviceUsedSize;
	}

	/**
	 * Asks the server for the mount status of m_mountPath and formats the used space. Returns the
	 * not-available text when the device is not mounted, when the RPC throws, or when msgCode is
	 * negative. The path is sent in the platform default encoding, without the UTF-8 attempt made
	 * by the directory calls.
	 */
	private final String getDeviceUsedSizeFromServer()
	{
		if(!isMounted())
			return XmlNodeStr.GuiNASDevice_NotAvailable;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = (SANHost)guisb.getSANHost();
		NASGetMountStatusArgs mountStatusArgs = new NASGetMountStatusArgs(sanHost.getHandle(), m_mountPath.getBytes());
		NASGetMountStatusRes mountStatusRes = null;
		
		try
		{
			mountStatusRes = sanHost.getRPCServer().NASConsoleRPCGetMountStatus_1(mountStatusArgs);
		}
		catch(Exception rpcex)
		{
			return XmlNodeStr.GuiNASDevice_NotAvailable;
		}
		
		if(mountStatusRes.msgCode < 0)
			return XmlNodeStr.GuiNASDevice_NotAvailable;

		// Shifts the raw value right by 10, which divides by 1024 and drops the remainder, before
		// formatting. For example, 2097152 becomes 2048 and 1500 becomes 1. The result object is
		// changed in place.
		mountStatusRes.spaceUsed >>= 10;

		return NASData.formater.format(mountStatusRes.spaceUsed);
	}

	public final XNode getXNode()
	{
		return xvd;
	}
	
	/**
	 * Before the device is swapped, the cached TimeMark info is copied from the old device to the
	 * new one, so replacing the model object does not lose it. The new device's user object is
	 * then set to this node, so the argument must not be null.
	 */
	public final void resetXNode(XVirtualDev xvd)
	{
		if(this.xvd != null && xvd != null)
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}
	
	/**
	 * Same steps as resetXNode; the constructor uses this one.
	 */
	public final void setXNode(XVirtualDev xvd)
	{
		if(this.xvd != null && xvd != null)
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}

	public String getLabel()
	{
		return xvd.getName();
	}
	
	public void setLabel(String label)
	{
		xvd.setName(label);
	}

	/**
	 * Name of the view panel class used for this node, returned as a plain string.
	 */
	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.NASDevicePanel";
	}

	
	/**
	 * Both branches return the same name, so a null xvd makes no difference here.
	 */
	public String getIconName()
	{
		if(xvd == null)
			return "tree_nas_resource.gif";
		return "tree_nas_resource.gif";
	}
	
	public String getSmallIconName()
	{
		if(xvd == null)
			return "tree_nas_resource_18.gif";
		return "tree_nas_resource_18.gif";
	}

	public final String contextHelpURL()
	{
		return "SpecificNASResource.html";
	}
	
	/**
	 * The small icon name is fixed; the large one comes from getIconName.
	 */
	public String getIconName(boolean isSmallIcon)
	{
		if(isSmallIcon)
			return "tree_nas_resource_18.gif";
		
		return getIconName();
	}
	
	/**
	 * The order sets the priority: incomplete wins over offline, which wins over an out-of-sync
	 * mirror. Null means no sticker is drawn.
	 */
	public String getBRMaskIconName()
	{
		if(xvd.isIncomplete())
			return "sticker_offline.gif";
		else if(xvd.isOffline())
			return "sticker_warning.gif";
		else if(xvd.hasMirror() && xvd.isOutOfSync())
			return "sticker_warning.gif";
		return null;
	}
	
	/**
	 * TimeView devices get the snapshot sticker; all other devices get none.
	 */
	public String getTLMaskIconName()
	{
		if(xvd.isTimeViewDevice())
			return "sticker_snapshot.gif";
		return null;
	}

	/**
	 * Sets the shared toolbar actions from the selection and the device. Delete is allowed on an
	 * offline device even without write access, but never while expanding. Rename needs write
	 * access. Expansion also needs no snapshot copy role, no TimeMark copy or rollback in
	 * progress, and no formatting, created or fsck state.
	 */
	public void updateMenuState(boolean selected)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Without a bridge nothing is changed, not even the base class state.
		if(guisb == null)
			return;
		// A node without a device uses the base class rules only.
		if(xvd == null)
		{
			super.updateMenuState(selected);
			return;
		}

		boolean hasWriteAccess = hasResourceWriteAccess();

		deleteAction.setEnabled(selected && (!xvd.isOnline() || hasWriteAccess) && !isExpanding());

		renameAction.setEnabled(selected && hasWriteAccess && !isExpanding());
		refreshAction.setEnabled(selected);

		expandNASResourceWizardAction.setEnabled(selected
			&& hasWriteAccess
			&& !xvd.isSnapCopyTarget() && !xvd.isSnapCopySource()
			&& !xvd.isTimeMarkCopyInProgress()
			&& !xvd.isTimeMarkRollbackInProgress()
			&& !isFormatting() && !getCreated() && !isFscking());

		super.updateMenuState(selected);
	}

	
	/**
	 * The popup items below are static: they are made once and shared by every instance.
	 * actionPerformed identifies them by object identity, and getPopupMenuItemList sets their
	 * enabled and visible state again for the node it is called on.
	 */
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_DeleteNASResource, "tb_delete_san_resource.gif");
	static JMenuItem expandMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Expand, "popup_blank.gif");
	static JMenu mirrorPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
	static JMenuItem createMirrorMI = new PopupMenuItem(mirrorPM, 
		XmlNodeStr.GuiNASDevice_MenuItem_CreateMirrorWizard, "popup_blank.gif");
	static JMenuItem removeMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
	static JMenuItem syncMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
	static JMenuItem swapMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
	static JMenuItem promoteMirrorMI = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror, "popup_blank.gif");
	
	static JMenuItem renameMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Rename, "tb_rename.gif");

	static JMenu writeCachePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_WriteCache, "popup_blank.gif");
	static JMenuItem enableWriteCacheMI = new PopupMenuItem(writeCachePM,
		XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache, "popup_blank.gif");
	static JMenuItem disableWriteCacheMI = new PopupMenuItem(writeCachePM,
		XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache, "popup_blank.gif");

	static JMenuItem refreshMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Refresh, "tb_refresh_o.gif");
	static JMenuItem quotaManagerMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_QuotaManager);
	static JMenuItem resyncQuotaMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ResyncQuota);

	static JMenuItem createFolderMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_CreateFolder);
	static JMenuItem createShareMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_CreateShare);
	static JMenuItem formatMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Format);
	static JMenuItem ext3FSMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ext2toExt3);
	static JMenuItem removeJournalMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ext3toExt2);
	static JMenuItem attachMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Attach);
	static JMenuItem detachMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Detach);
	static JMenuItem mountMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Mount);
	static JMenuItem unmountMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Unmount);
	static JMenuItem fsckMI = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_FSCK);
	
	static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication, "popup_blank.gif");
	static JMenuItem createReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard, "popup_blank.gif");
	static JMenuItem removeReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication, "popup_blank.gif");
	static JMenuItem syncReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication, "popup_blank.gif"); 
	static JMenuItem suspendReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication, "popup_blank.gif");
	static JMenuItem resumeReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication, "popup_blank.gif");
	static JMenuItem swapReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica, "popup_blank.gif");
	static JMenuItem stopReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication, "popup_blank.gif");
	static JMenuItem relocateReplMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_RelocateReplica);
	static JMenuItem replPropsMI = new PopupMenuItem(replicationPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties, "popup_blank.gif");

	static JMenuItem copyMI = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy, "popup_blank.gif");

	
	/**
	 * Separator whose visibility follows the quota items: it is shown unless the NAS is in Windows
	 * share mode or the file system is Reiser.
	 */
	static JMenuItem divideLineMI = new PopupMenuItem();
		
	static JMenu groupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotGroup, "popup_blank.gif");
	static JMenuItem joinGroupMI = new PopupMenuItem(groupPM, XmlNodeStr.GuiVirtualDev_MenuItem_JoinGroup, "popup_blank.gif");
	static JMenuItem removeGroupMI = new PopupMenuItem(groupPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveGroup, "popup_blank.gif");

	static JMenu snapshotResPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResource, "popup_blank.gif");
	static JMenuItem createSnapshotResMI = new PopupMenuItem(snapshotResPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_CreateSnapshotResource, "popup_blank.gif");
	static JMenuItem reinitSnapshotResMI = new PopupMenuItem(snapshotResPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_ReinitializeSnapshotResource);
	static JMenuItem expandSnapshotResMI = new PopupMenuItem(snapshotResPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard, "popup_blank.gif");
	static JMenuItem deleteSnapshotResMI = new PopupMenuItem(snapshotResPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSnapshotResource, "popup_blank.gif");
	static JMenuItem snapshotResPolicyMI = new PopupMenuItem(snapshotResPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_SnapshotResourcePolicy, "popup_blank.gif");
	
	static JMenu snapshotMirrorPM = new FSPopupMenu(snapshotResPM, XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
	static JMenuItem createSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
	static JMenuItem removeSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
	static JMenuItem syncSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
	static JMenuItem swapSnapshotMirrorMI = new PopupMenuItem(snapshotMirrorPM,
		XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");

	static JMenu cachePM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_CacheResource, "popup_blank.gif");


    /**
     * Array returned by getPopupMenuItemList; it is filled in the static block below.
     */
    static JMenuItem[] item = null;
    static JMenuItem enableCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EnableCacheResource, "popup_blank.gif");
    static JMenuItem disableCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DisableCacheResource, "popup_blank.gif");
    static JMenuItem suspendCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendCacheResource, "popup_blank.gif");
    static JMenuItem resumeCacheMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeCacheResource, "popup_blank.gif");
    static JMenuItem cachePropMI = new PopupMenuItem(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CacheProperties, "popup_blank.gif");
    static javax.swing.JMenu cacheMirrorPM = new FSPopupMenu(cachePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem createCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
    static JMenuItem removeCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
    static JMenuItem syncCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
    static JMenuItem swapCacheMirrorMI = new PopupMenuItem(cacheMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
    static javax.swing.JMenu timeMarkPM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark, "popup_blank.gif");
    static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark, "popup_blank.gif");
    static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark, "popup_blank.gif");
    static JMenuItem createTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeMark, "popup_blank.gif");
    static JMenuItem selectTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SelectTimeMark, "popup_blank.gif");
    static JMenuItem deselectTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DeselectTimeMark, "popup_blank.gif");
    static JMenuItem copyTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark, "popup_blank.gif");
    static JMenuItem rollbackTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RollbackTimeMark, "popup_blank.gif");
    static JMenuItem deleteTimeMarkMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark, "popup_blank.gif");
    static JMenuItem editTimeMarkPolicyMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy, "popup_blank.gif");
    static JMenuItem createTimeViewMI = new PopupMenuItem(timeMarkPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView, "popup_blank.gif");

    static javax.swing.JMenu backupPM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_Backup, "popup_blank.gif");
    static JMenuItem backupEnableMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable, "popup_blank.gif");
    static JMenuItem backupDisableMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable, "popup_blank.gif");
    static JMenuItem backupEditMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit, "popup_blank.gif");
    static JMenuItem backupStopMI = new PopupMenuItem(backupPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_BackupStop, "popup_blank.gif");

    static javax.swing.JMenu hotzonePM = new FSPopupMenu(
	    XmlNodeStr.GuiVirtualDev_MenuItem_HotZoneResource, "popup_blank.gif");
    static JMenuItem enableHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EnableHotZoneResource, "popup_blank.gif");
    static JMenuItem disableHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_DisableHotZoneResource, "popup_blank.gif");
    static JMenuItem editHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_EditHotZoneResource, "popup_blank.gif");
    static JMenuItem suspendHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SuspendHotZoneResource, "popup_blank.gif");
    static JMenuItem resumeHotZoneMI = new PopupMenuItem(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_ResumeHotZoneResource, "popup_blank.gif");
    static javax.swing.JMenu hotzoneMirrorPM = new FSPopupMenu(hotzonePM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_MirroringOptions, "popup_blank.gif");
    static JMenuItem createHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard, "popup_blank.gif");
    static JMenuItem removeHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror, "popup_blank.gif");
    static JMenuItem syncHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror, "popup_blank.gif");
    static JMenuItem swapHotZoneMirrorMI = new PopupMenuItem(hotzoneMirrorPM,
	    XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror, "popup_blank.gif");
    static PopupMenuItem aclSeparatorMI = new PopupMenuItem();
    static JMenuItem aclMI = new PopupMenuItem(XmlNodeStr.MenuItem_ACLManagement, "popup_blank.gif");
    static PopupMenuItem backupSeparatorMI = new PopupMenuItem();
    static PopupMenuItem writeCacheSeparatorMI = new PopupMenuItem();
    static PopupMenuItem refreshSeparatorMI = new PopupMenuItem();
    static PopupMenuItem propertiesSeparatorMI = new PopupMenuItem();
    static JMenuItem propertiesMI = new PopupMenuItem(XmlNodeStr.menuResourceProperties);

    /**
     * Static initialisers run in text order, so this block sees every item field above already
     * built. Placed before those fields, it would fill the array with nulls.
     */
    static
    {
	// The unlabelled PopupMenuItem created inline in this list has no field, so no code changes
	// its state after this point.
	item = new JMenuItem[] { expandMI, copyMI, renameMI, deleteMI, backupSeparatorMI, backupPM, backupEnableMI,
		backupDisableMI, backupStopMI, backupEditMI, cachePM, enableCacheMI, disableCacheMI, suspendCacheMI,
		resumeCacheMI, cachePropMI, cacheMirrorPM, createCacheMirrorMI, removeCacheMirrorMI, syncCacheMirrorMI,
		swapCacheMirrorMI, hotzonePM, enableHotZoneMI, disableHotZoneMI, suspendHotZoneMI, resumeHotZoneMI,
		hotzoneMirrorPM, createHotZoneMirrorMI, removeHotZoneMirrorMI, syncHotZoneMirrorMI, swapHotZoneMirrorMI,
		editHotZoneMI, mirrorPM, createMirrorMI, removeMirrorMI, syncMirrorMI, swapMirrorMI, promoteMirrorMI,
		replicationPM, createReplMI, removeReplMI, syncReplMI, suspendReplMI, resumeReplMI, swapReplMI,
		stopReplMI, relocateReplMI, replPropsMI, groupPM, joinGroupMI, removeGroupMI,
		snapshotResPM,createSnapshotResMI, reinitSnapshotResMI,
		expandSnapshotResMI, snapshotMirrorPM, createSnapshotMirrorMI, removeSnapshotMirrorMI, syncSnapshotMirrorMI,
		swapSnapshotMirrorMI, deleteSnapshotResMI, snapshotResPolicyMI, timeMarkPM, enableTimeMarkMI,
		disableTimeMarkMI, createTimeMarkMI, copyTimeMarkMI, rollbackTimeMarkMI, deleteTimeMarkMI,
		createTimeViewMI, editTimeMarkPolicyMI, new PopupMenuItem(), createShareMI, createFolderMI, ext3FSMI,
		removeJournalMI, formatMI, attachMI, detachMI, mountMI, unmountMI, fsckMI, divideLineMI, quotaManagerMI,
		resyncQuotaMI, refreshSeparatorMI, refreshMI, propertiesSeparatorMI, propertiesMI };
    }

	/**
	 * Returns null when there is no bridge or no device. Otherwise it sets enabled and visible on
	 * each shared item and returns the shared array. Later blocks override earlier ones: a device
	 * with no file system disables the file system items, and without write access, or on a
	 * snapshot copy target, the whole array is disabled before delete and refresh are turned back
	 * on as allowed.
	 */
	@Override
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return null;
		if (xvd == null)
			return null;

		xvd.getNASState();

		/* do we enable expandMI? if VD is in some state, we don't allow
		 * expansion. */
		boolean expandSupported = true;
		// Expansion is not offered for a JFS file system.
		XFileSystem xfs = xvd.getFileSystem();
		if (xfs instanceof XJFSFileSystem)
			expandSupported = false;

		// Expansion needs an online virtual disk that is neither a snapshot copy source nor a
		// target, has no TimeMark copy or rollback running, and is not expanding, formatting,
		// created, in fsck or converting. TimeView devices do not show the item at all.
		expandMI.setEnabled(xvd.isVirtualDisk() && xvd.isOnline()
				&& !xvd.isSnapCopySource() && !xvd.isSnapCopyTarget()
				&& !xvd.isTimeMarkCopyInProgress()
                && !xvd.isTimeMarkRollbackInProgress() && !isExpanding()
				&& !isFormatting() && !getCreated() && !isFscking()
				&& expandSupported && !isConvertingFilesystem());
        expandMI.setVisible(!xvd.isTimeViewDevice());

		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = nnc.getNASShareList();
		nnsl = nnc.getNASShareList();
		// The file system list tells whether ext3 is supported. Both journal items are hidden and
		// disabled when it is not.
		NFileSystemList nfsl = nnc.getFileSystemList();

		// Adding a journal is shown only for an ext2 file system, and removing one only for ext3.
		// Both need an online, attached device with a file system and no created, formatting,
		// expanding, fsck, conversion or rollback state.
		ext3FSMI.setEnabled(xvd.isOnline() && nfsl.isExt3Supported()
				&& !getCreated() && !isFormatting() && !isExpanding()
				&& !isFscking() && !isNoFS() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		ext3FSMI.setVisible(xfs instanceof XEXT2FileSystem
				&& nfsl.isExt3Supported());
		removeJournalMI.setEnabled(xvd.isOnline() && nfsl.isExt3Supported()
				&& !getCreated() && !isFormatting() && !isExpanding()
				&& !isFscking() && !isNoFS()  && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		removeJournalMI.setVisible(xfs instanceof XEXT3FileSystem
				&& nfsl.isExt3Supported());
		// While formatting, format is offered again only when the NAS status is nonzero. Format is
		// also blocked on snapshot or TimeMark copy targets and in the created, fsck, expanding,
		// unattached, converting and rollback states.
		formatMI.setEnabled(xvd.isOnline() && !xvd.isSnapCopyTarget()
				&& !xvd.isTimeMarkCopyTarget()
				&& (!isFormatting() || xvd.getNASStatus()!=0)
				&& !getCreated() && !isFscking() && !isExpanding()
				&& !isUnattached() && !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());

		// checkOption returns a pair of flags for a feature. In most uses here, index 0 drives
		// visibility and index 1 drives enabled.
		boolean[] option = guisb.checkOption(14);
		copyMI.setEnabled(option[1] && xvd.isNAS() && xvd.isOnline()
				&& !isFormatting() && !getCreated() && !xvd.isSnapCopySource()
				&& !xvd.isSnapCopyTarget() && !xvd.isTimeMarkCopyInProgress()
				&& !xvd.isTimeMarkRollbackInProgress());
		// Snap copy is shown when the option allows it, except on TimeView devices.
		copyMI.setVisible(option[0] && !xvd.isTimeViewDevice());

		// Delete is always on at this point; the write-access block at the end may switch it off.
		deleteMI.setEnabled(true);
		deleteMI.setVisible(true);

		// Rename needs the device online and mounted, with no created, formatting, expanding,
		// fsck, unattached or converting state.
		renameMI.setEnabled(xvd.isOnline() && isMounted() && !isFormatting()
				&& !getCreated() && !isExpanding() && !isFscking()
				&& !isUnattached() && !isConvertingFilesystem());
		// The backup group is set by the isMenuBackup helpers, which read option 16.
		backupSeparatorMI.setVisible(!xvd.isTimeViewDevice());
		backupPM.setVisible(isMenuBackupVisible());
		backupPM.setEnabled(isMenuBackupEnabled());
		backupEnableMI.setVisible(isMenuBackupEnableVisible());
		backupEnableMI.setEnabled(isMenuBackupEnableEnabled());
		backupDisableMI.setVisible(isMenuBackupDisableVisible());
		backupDisableMI.setEnabled(isMenuBackupDisableEnabled());
		backupStopMI.setEnabled(isMenuBackupStopEnabled());
		backupEditMI.setEnabled(isMenuBackupEditEnabled());

		option = guisb.checkOption(12);
		mirrorPM.setEnabled(option[1] && xvd.isNAS() && !isFormatting()
				&& !getCreated());
		mirrorPM.setVisible(option[0] && !xvd.isTimeViewDevice());
		// A mirror can be created only for an online NAS hard disk that has no mirror yet. Remove,
		// sync and swap need a mirror and no formatting or created state.
		createMirrorMI.setEnabled(xvd.isNAS() && xvd.isHarddisk()
				&& !xvd.hasMirror() && xvd.isOnline());
		removeMirrorMI.setEnabled(xvd.hasMirror() && !isFormatting()
				&& !getCreated());
		syncMirrorMI.setEnabled(xvd.hasMirror() && !xvd.syncInProgress()
				&& xvd.isOnline() && !isFormatting() && !getCreated()
				&& xvd.isMirrorComplete());
		swapMirrorMI.setEnabled(xvd.hasMirror() && xvd.isOnline()
				&& xvd.isInSync() && !isFormatting() && !getCreated()
				&& xvd.isMirrorComplete());
		// Promote needs a complete mirror and one of two conditions: no sync running with every
		// primary physical device online, or the device offline with every mirror physical device
		// online.
		promoteMirrorMI.setEnabled(
				xvd.hasMirror() && xvd.isMirrorComplete() && (
						(!xvd.syncInProgress() && xvd.areAllPhysicalDevicesOnline())
						|| (!xvd.isOnline() && xvd.areAllMirrorPhysicalDevicesOnline())
				)
		);

		replicationPM.setEnabled(isMenuReplicationEnabled());
		replicationPM.setVisible(isMenuReplicationVisible());
		createReplMI.setEnabled(isMenuReplicationCreateEnabled());
		removeReplMI.setEnabled(isMenuReplicationRemoveEnabled());
		syncReplMI.setEnabled(isMenuReplicationSyncEnabled());
		suspendReplMI.setEnabled(isMenuReplicationSuspendEnabled());
		resumeReplMI.setEnabled(isMenuReplicationResumeEnabled());
		swapReplMI.setEnabled(isMenuReplicationSwapEnabled());
		stopReplMI.setEnabled(isMenuReplicationStopEnabled());
		relocateReplMI.setVisible(isMenuReplicationRemoveEnabled() && xvd.isOnline());
		relocateReplMI.setEnabled(isMenuReplicationRemoveEnabled() && xvd.isOnline());
		replPropsMI.setEnabled(isMenuReplicationEditEnabled());

		// The group menu is always enabled. Its visibility depends on any snapshot group option
		// and on the device not being a TimeView device. Join is allowed when the group snapshot
		// ID is zero or less, and remove when it is positive.
		groupPM.setEnabled(true);
		groupPM.setVisible(guisb.hasAnySnapshotGroupOption() && !xvd.isTimeViewDevice());
		joinGroupMI.setEnabled(
				xvd.isOnline()
				&& xvd.isVirtualDisk()
				&& xvd.getGroupSnapshotID()<=0);
		removeGroupMI.setEnabled(xvd.isVirtualDisk() && xvd.getGroupSnapshotID()>0);

		snapshotResPM.setEnabled(true);
		snapshotResPM.setVisible(!xvd.isTimeViewDevice());
		createSnapshotResMI.setEnabled(!xvd.isSnapshotEnabled()
				&& xvd.isVirtualDisk() && xvd.isOnline());
		// Reinitialise is shown only when the server supports it, the device is a virtual disk
		// with a TimeMark device, and the snapshot resource is inaccessible or offline.
		reinitSnapshotResMI.setVisible(
				guisb.xsb.supportReinitSnapshot()
				&& xvd.getTimeMarkVirtualDev()!=null
				&& xvd.isVirtualDisk()
				&& (
					!xvd.isSnapshotAccessible() ||
					xvd.getSnapshotResource().isOffline()));
		// On a QFS drive, the snapshot expand item appears only for a GuiNASDrive node.
		expandSnapshotResMI.setVisible(!xvd.isQFSDrive() || this instanceof GuiNASDrive);
		expandSnapshotResMI.setEnabled(xvd.isSnapshotEnabled() && xvd.isOnline()
				&& (!xvd.isQFSDrive() || this instanceof GuiNASDrive));
		deleteSnapshotResMI.setEnabled(xvd.isSnapshotEnabled());
		snapshotResPolicyMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.isOnline() && xvd.isSnapshotComplete());

		// The option pair is read again before each mirror submenu.
		option = guisb.checkOption(12);
		snapshotMirrorPM.setEnabled(option[1] && xvd.isSnapshotEnabled()
				&& xvd.isSnapshotOnline() && xvd.isSnapshotComplete());
		snapshotMirrorPM.setVisible(option[0] && !xvd.isQFSDrive() && !xvd.isTimeViewDevice() && !xvd.isDirectDevice());
		createSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& !xvd.hasSnapshotMirror() && xvd.isSnapshotOnline());
		removeSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.hasSnapshotMirror());
		syncSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.hasSnapshotMirror() && xvd.isSnapshotOnline()
				&& xvd.doesSnapshotNeedResync());
		swapSnapshotMirrorMI.setEnabled(xvd.isSnapshotEnabled()
				&& xvd.hasSnapshotMirror() && xvd.isSnapshotOnline()
				&& xvd.isSnapshotInSync());

		cachePM.setEnabled(isMenuCacheEnabled());
		cachePM.setVisible(isMenuCacheVisible());
		enableCacheMI.setEnabled(xvd.isOnline());
		// Cache counts as enabled when the device has it or when its private group has it. The
		// suspended state is read from the device when the device itself has cache, and from the
		// private group otherwise.
		XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
		boolean isCacheEnabled = xvd.isCacheEnabled() ||
				(xsgPrivate!=null && xsgPrivate.isCacheEnabled());
		boolean isCacheSuspended = false;
		if (isCacheEnabled)
			if (xvd.isCacheEnabled()) {
				isCacheSuspended = xvd.isCacheSuspended();
			} else if (xsgPrivate!=null) {
				isCacheSuspended = xsgPrivate.isCacheSuspended();
			}
		enableCacheMI.setVisible(!isCacheEnabled);
		disableCacheMI.setVisible(isCacheEnabled);
		suspendCacheMI.setVisible(isCacheEnabled && !isCacheSuspended);
		resumeCacheMI.setVisible(isCacheEnabled && isCacheSuspended);
		// Cache properties need cache enabled and a cache properties generation of 1 or 2 on the
		// server bridge.
		cachePropMI.setEnabled(isCacheEnabled
				&& guisb.xsb.getCachePropertiesGeneration()>0
				&& guisb.xsb.getCachePropertiesGeneration()<=2);

		option = guisb.checkOption(12);
		// The cache mirror submenu uses index 1 of the option pair for visibility, and tests only
		// the device's own cache flag, not the private group's.
		cacheMirrorPM.setVisible(option[1] && !xvd.isQFSDrive() && xvd.isCacheEnabled());
		createCacheMirrorMI.setVisible(!xvd.hasCacheMirror());
		createCacheMirrorMI.setEnabled(xvd.isCacheOnline());
		removeCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		syncCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		syncCacheMirrorMI
				.setEnabled(xvd.isCacheOnline() && xvd.doesCacheNeedResync());
		swapCacheMirrorMI.setVisible(xvd.hasCacheMirror());
		swapCacheMirrorMI
				.setEnabled(xvd.isCacheOnline() && xvd.isCacheInSync());

		// TimeMark items are set from the isMenuTimemark helpers, which read option 15; TimeView
		// uses option 40.
		timeMarkPM.setVisible(isMenuTimemarkVisible());
		timeMarkPM.setEnabled(isMenuTimemarkEnabled());
		enableTimeMarkMI.setVisible(isMenuTimemarkEnableVisible());
		enableTimeMarkMI.setEnabled(isMenuTimemarkEnableEnabled());
		disableTimeMarkMI.setVisible(isMenuTimemarkDisableVisible());
		disableTimeMarkMI.setEnabled(isMenuTimemarkDisableEnabled());
		createTimeMarkMI.setEnabled(isMenuTimemarkCreateEnabled());
		selectTimeMarkMI.setEnabled(isMenuTimemarkSelectEnabled());
		deselectTimeMarkMI.setEnabled(isMenuTimemarkDeselectEnabled());
		copyTimeMarkMI.setEnabled(isMenuTimemarkCopyEnabled());
		rollbackTimeMarkMI.setEnabled(isMenuTimemarkRollbackEnabled());
		deleteTimeMarkMI.setEnabled(isMenuTimemarkDeleteEnabled());
		editTimeMarkPolicyMI.setEnabled(isMenuTimemarkEditEnabled());
		createTimeViewMI.setEnabled(isMenuTimemarkTimeviewEnabled());
		createTimeViewMI.setVisible(isMenuTimemarkTimeviewVisible());

		hotzonePM.setVisible(isMenuHotZoneVisible());
		hotzonePM.setEnabled(isMenuHotZoneEnabled());
		// Enable and disable hot zone swap places depending on whether hot zone is on. Resume is
		// shown when hot zone is inaccessible or suspended; suspend only when it is accessible and
		// not suspended.
		enableHotZoneMI.setVisible(!xvd.isHotZoneEnabled());
		enableHotZoneMI.setEnabled(xvd.isOnline());
		disableHotZoneMI.setVisible(xvd.isHotZoneEnabled());
		editHotZoneMI.setVisible(xvd.isHotZoneEnabled());
		suspendHotZoneMI.setVisible(xvd.isHotZoneEnabled() && xvd.isHotZoneAccessible() && !xvd.isHotZoneSuspended());
		resumeHotZoneMI.setVisible(xvd.isHotZoneEnabled() && (!xvd.isHotZoneAccessible() || xvd.isHotZoneSuspended()));

		option = guisb.checkOption(12);
		// The hot zone mirror submenu uses index 1 of the option pair for visibility.
		hotzoneMirrorPM.setVisible(option[1] && !xvd.isQFSDrive() && xvd.isHotZoneEnabled());
		createHotZoneMirrorMI.setVisible(!xvd.hasHotZoneMirror());
		createHotZoneMirrorMI.setEnabled(xvd.isHotZoneOnline());
		removeHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		syncHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		syncHotZoneMirrorMI
				.setEnabled(xvd.isHotZoneOnline() && xvd.doesHotZoneNeedResync());
		swapHotZoneMirrorMI.setVisible(xvd.hasHotZoneMirror());
		swapHotZoneMirrorMI
				.setEnabled(xvd.isHotZoneInSync());

		// Share creation and folder creation use the same rule: online, mounted, attached, and no
		// created, formatting, expanding, mounting, unmounting, conversion or rollback state.
		createShareMI.setEnabled(xvd.isOnline() && isMounted()
				&& !isFormatting() && !getCreated() && !isExpanding()
				&& !isMounting() && !isUnmounting() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		createFolderMI.setEnabled(xvd.isOnline() && isMounted()
				&& !isFormatting() && !getCreated() && !isExpanding()
				&& !isMounting() && !isUnmounting() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());

		// Attach is shown only for an online, unattached device. Detach is shown only for an
		// online device that is neither mounted nor unattached.
		attachMI.setEnabled(xvd.isOnline() && isUnattached());
		attachMI.setVisible(xvd.isOnline() && isUnattached());
		detachMI.setEnabled(xvd.isOnline() && !isMounted() && !isUnattached());
		detachMI.setVisible(xvd.isOnline() && !isMounted() && !isUnattached());
		// Mount and unmount are opposites: mount shows while unmounted and unmount while mounted.
		// Both are hidden during conversion and disabled during any busy state.
		mountMI.setEnabled(xvd.isOnline() && !isMounted() && !isFscking()
				&& !isExpanding() && !isFormatting() && !getCreated()
				&& !isMounting() && !isUnmounting() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		mountMI.setVisible(xvd.isOnline() && !isMounted() && !isConvertingFilesystem());
		unmountMI
				.setEnabled(xvd.isOnline() && isMounted() && !isExpanding()
						&& !isFscking() && !isFormatting() && !getCreated()
						&& !isMounting() && !isUnmounting() && !isUnattached()
						&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());
		unmountMI.setVisible(xvd.isOnline() && isMounted() && !isConvertingFilesystem());
		fsckMI.setEnabled(xvd.isOnline() && !isExpanding() && !isFscking()
				&& !isFormatting() && !getCreated() && !isUnattached()
				&& !isConvertingFilesystem() && !xvd.isTimeMarkRollbackInProgress());

		// Quota items are hidden in Windows share mode and on a Reiser file system. getNASConfig
		// is called for each test, so it must not return null here.
		quotaManagerMI
				.setEnabled(xvd.isOnline() && !getNASConfig().isWindowsShareMode()
						&& !isExpanding() && !isUnattached() && !isConvertingFilesystem());
		quotaManagerMI.setVisible(!getNASConfig().isWindowsShareMode() && !(xfs instanceof XReiserFileSystem));
		resyncQuotaMI
				.setEnabled(xvd.isOnline() && !getNASConfig().isWindowsShareMode()
						&& !isExpanding() && !isUnattached() && !isConvertingFilesystem());
		resyncQuotaMI.setVisible(!getNASConfig().isWindowsShareMode() && !(xfs instanceof XReiserFileSystem));
		divideLineMI.setVisible(!getNASConfig().isWindowsShareMode() && !(xfs instanceof XReiserFileSystem));

		refreshSeparatorMI.setVisible(true);
		refreshMI.setVisible(true);
		// Refresh needs the device online here, but the write-access block below turns it on again
		// unconditionally.
		refreshMI.setEnabled(xvd.isOnline());

		/*
		 * A resource without a file system: file-system features, including
		 * quota and FSCK, are shown disabled.
		 */
		if (isNoFS()) {
			createShareMI.setEnabled(false);
			createFolderMI.setEnabled(false);
			ext3FSMI.setEnabled(false);
			removeJournalMI.setEnabled(false);
			attachMI.setEnabled(false);
			detachMI.setEnabled(false);
			mountMI.setEnabled(false);
			unmountMI.setEnabled(false);
			fsckMI.setEnabled(false);
			divideLineMI.setEnabled(false);
			quotaManagerMI.setEnabled(false);
			resyncQuotaMI.setEnabled(false);
		}

		/* Without write access, or on a snapshot copy target, only delete and refresh stay usable */
		if (!hasResourceWriteAccess() || xvd.isSnapCopyTarget()) {
			// Every entry in the array is disabled, separators and submenus included.
			for (int i = 0; i < item.length; i++) {
				item[i].setEnabled(false);
			}
			// hasResourceWriteAccess is asked again here. With write access, this block was
			// entered only because of the snapshot copy target, and in that case delete stays
			// usable.
			if (hasResourceWriteAccess() && xvd.isSnapCopyTarget()) {
				deleteMI.setEnabled(true);
			}
			refreshMI.setEnabled(true);
		}

		// Every node gets the same static array back, holding the state just set.
		return item;
	}

  /**
   * Handles a popup click by comparing the source item with each static item by identity. Many
   * branches set Global.lastOperation to OP_CANCELED, run the operation, which may set it to
   * succeeded or failed, and then pass both the success and the failure text to
   * Global.addStatusMessage. Replication, TimeMark and backup branches first refuse with
   * showGroupMsg when a non-private snapshot group already runs that feature.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    XSnapshotGroup xsg = xvd.getSnapshotGroup();

    // A group counts only if it is not the device's private group, has the feature enabled and has
    // a policy. The branches below test these locals, not the fields of the same names.
    boolean groupReplicationEnabled = ((xsg!=null) && !xsg.isPrivateGroup() && xsg.isReplicationEnabled() &&(xsg.getReplicationPolicy() != null));
    boolean groupTimemarkEnabled = ((xsg!=null) && !xsg.isPrivateGroup() && xsg.isTimemarkEnabled() && (xsg.getTimeMarkPolicy() != null));
    boolean groupBackupEnabled = ((xsg!=null) && !xsg.isPrivateGroup() && xsg.isBackupEnabled() && (xsg.getBackupPolicy() != null));
    
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this); 
   
    // Without a bridge the click is ignored before any message is built.
    if(guisb == null)
    {
    	return;
    }
    // groupWarn is built before dispatch, so showGroupMsg in any branch sees the current group
    // name.
    String groupName = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
    groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning, groupName, "\t");
    JMenuItem mi = (JMenuItem)e.getSource();
    
    if      (mi == deleteMI         ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        delete();
        // The values are joined with tabs and split on the tab given as the last argument.
        // Example: a device vol1 with ID 12 is passed as vol1, a tab, then 12, filling the name
        // and ID placeholders in that order.
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteNAS_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteNAS_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
    }  
    else if (mi == expandMI         ) expandNASResourceWizard();
    else if (mi == createMirrorMI   ) createSANMirrorWizard();
    else if (mi == removeMirrorMI   ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        removeMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
   
    }
    else if (mi == syncMirrorMI     ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        syncMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
   
   }
    else if (mi == swapMirrorMI     ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        swapMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
  				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
      
    }
    else if (mi == promoteMirrorMI  ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        promoteMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteMirror_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
   }
    else if (mi == renameMI  ) rename();

    else if (mi == enableWriteCacheMI ) {

      int ret=0;
      // Write cache changes run inside a transaction; if it cannot begin, the click is dropped.
      ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
      if (ret!=0) return;
      ret = enableWriteCache();
      guisb.endTransaction();
    } 
    else if (mi == disableWriteCacheMI) {
      int ret=0;
      ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
      if (ret!=0) return;
      ret = disableWriteCache();
      guisb.endTransaction();
    }

    else if (mi == refreshMI           ) refresh();
    else if (mi == createShareMI       )  {
        
      	  createNewChildShare(); 
    }
    else if (mi == createFolderMI ) {
    
    	Global.lastOperation = Global.OP_CANCELED;
        createNewChildFolder();
        
        // The folder name comes from m_string, which createNewChildFolder sets once the user has
        // entered a name.
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessCreateFolder_text, m_string + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateFolder_text, m_string + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"));        	
   
    }
   else if (mi == formatMI          ){
    	
    	Global.lastOperation = Global.OP_CANCELED;
       formatNasDisk();
       Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessFormatDevice_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
			Util.formatMessage(XmlNodeStr.StatusMsg_FailToFormatDevice_text, xvd.getName() + "\t" + xvd.getID(), "\t"));       
   
   }
    else if (mi == quotaManagerMI    ) quotaManagement();
    else if (mi == resyncQuotaMI     ) {
        
    		// Any result below zero shows the failure dialog; zero or above shows the success
    		// dialog.
    		if(resyncQuota() < 0)
    			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GUiNASDevice_FailToResyncQuota, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
    		else
     			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GUiNASDevice_SucceedToResyncQuota, XmlNodeStr.GuiVirtualDev_title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    else if (mi == attachMI          ) attachNasDevice();
    else if (mi == detachMI          ) detachNasDevice();
    else if (mi == mountMI           ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
    	mountNasDevice();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_MountNASSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToMountNAS_text, xvd.getName() + "\t" + xvd.getID(), "\t"));    
    
    }
    else if (mi == unmountMI         ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
    	unmountNasDevice();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_UnmountNASSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToUnmountNAS_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
       
    }
    else if (mi == createReplMI         ) {
        // Replication setup is refused when the device's group already replicates.
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
      replicationSetupWizard();
    }
    else if (mi == removeReplMI         ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        removeReplicationDialog();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveReplication_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
    }
    else if (mi == syncReplMI               ) {
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        startReplication(true, true);
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_StartReplicationSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToStartReplication_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
       
  }
    
    else if (mi == suspendReplMI            ) {
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        suspendReplication();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendReplication_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
        // Suspend and resume redraw the view after the status message, because the suspended flag
        // drives both the menu and the panel.
        refreshViewPanel();
    }
    else if (mi == resumeReplMI     ) {
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        resumeReplication();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeReplication_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
        refreshViewPanel();
   }
    else if (mi == swapReplMI       ) {
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        swapReplica();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToReverseReplication_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
    }
    else if (mi == stopReplMI        ) {
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        stopReplica();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_StopReplicationSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopReplication_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
    }
    else if (mi == relocateReplMI    ) relocateReplicaWizard();
    else if (mi == replPropsMI       ) {
        if(groupReplicationEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        replicationOptionsDialog();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
       
    }

    else if (mi == copyMI            ) snapCopy();
    else if (mi == joinGroupMI       ) joinSnapshotGroup();
    else if (mi == removeGroupMI     ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
       removeFromSnapshotGroup();
       Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
    }

    else if (mi == createSnapshotResMI)  createSnapshotResourceOption();
    else if (mi == reinitSnapshotResMI) GuiUtil.reinitSnapshotResourceOption(xvd);
    else if (mi == expandSnapshotResMI) expandSnapshotResourceOption();
    else if (mi == deleteSnapshotResMI) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
    	deleteSnapshotResourceOption();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
       
    }
    else if (mi == snapshotResPolicyMI) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        snapshotResourcePolicy();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
       
    }
    
    else if (mi == createSnapshotMirrorMI) createSnapshotMirrorWizard();

    else if (mi == removeSnapshotMirrorMI) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        removeSnapshotMirror();
        // Snapshot mirror messages name the TimeMark device, not the NAS device.
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"));
  
    }
    else if (mi == syncSnapshotMirrorMI  ) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        syncSnapshotMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"));
 
   }
    else if (mi == swapSnapshotMirrorMI)  {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        swapSnapshotMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xvd.getTimeMarkVirtualDev().getName() + "\t" + xvd.getTimeMarkVirtualDev().getID(), "\t"));
      
    }
    
    else if (mi == enableCacheMI) enableCacheResourceOption();
    else if (mi == disableCacheMI) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
       disableCacheResourceOption();
       Global.addStatusMessage(guisb,Util.formatMessage(XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableCacheResource_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
      
    }
    else if (mi == suspendCacheMI) suspendCacheResourceOption();
    else if (mi == resumeCacheMI) resumeCacheResourceOption();
    else if (mi == cachePropMI  ) cachePropertiesOption();
    else if (mi == createCacheMirrorMI) createCacheMirrorWizard();

    else if (mi == removeCacheMirrorMI) {
    	
    	Global.lastOperation = Global.OP_CANCELED;
        removeCacheMirror();
        // Cache mirror messages name the cache resource and its ID.
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"));
     
    }
    else if (mi == syncCacheMirrorMI  ){
    	
    	Global.lastOperation = Global.OP_CANCELED;
        syncCacheMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"));
  
    }
    else if (mi == swapCacheMirrorMI){
    	
    	Global.lastOperation = Global.OP_CANCELED;
        swapCacheMirror();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, xvd.getCacheName() + "\t" + xvd.getCacheID(), "\t"));
     
    }
    else if (mi == enableTimeMarkMI) {
    	
    	// The license check runs before the group check, so a missing license is reported first.
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
    	if(groupTimemarkEnabled) {
    		
    		showGroupMsg();
    		return ;
    	}
    	
    	enableTimeMarkOption();
    }
    else if (mi == disableTimeMarkMI) {
        if(groupTimemarkEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        disableTimeMarkOption();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				            Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableTimemark_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
        
    }
    else if (mi == createTimeMarkMI) {
    	
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
    	if(groupTimemarkEnabled) {
    		
    		showGroupMsg();
    		return ;
    	}
    	
    	createTimeMark();
    }

    else if (mi == selectTimeMarkMI) {
    	
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
        if(groupTimemarkEnabled) {
	
		showGroupMsg();
		return ;
      }
        selectTimeMark();
    }
        
        
    else if (mi == deselectTimeMarkMI) 
    {
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
        if(groupTimemarkEnabled) {
	
		showGroupMsg();
		return ;
      }
        deselectTimeMark();
    }

    else if (mi == copyTimeMarkMI)
    {
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
    	copyTimeMark();
    }

    else if (mi == rollbackTimeMarkMI) 
    {
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
        if(groupTimemarkEnabled) {
	
		showGroupMsg();
		return ;
      }
        rollbackTimeMark();
    }

    else if (mi == deleteTimeMarkMI)
    {
        if(groupTimemarkEnabled) {
	
		showGroupMsg();
		return ;
      }
        deleteTimeMark();
    }

    else if (mi == editTimeMarkPolicyMI) {
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
        if(groupTimemarkEnabled) {
	
		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        editTimeMarkPolicy();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
     
    }

    else if (mi == createTimeViewMI) 
    {
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
    	createTimeView();
    }

    else if (mi == backupEnableMI    ) {
    	
       // Backup enable needs two license checks to pass; the first passes an extra false argument.
       if (!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) return;
       if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) return;
       if(groupBackupEnabled) { 

		showGroupMsg();
		return ;
      }

      backupEnable();
    }
    
    else if (mi == backupDisableMI   ) {
      if(groupBackupEnabled) {

		showGroupMsg();
		return ;
      }
        
        Global.lastOperation = Global.OP_CANCELED;
        backupDisable();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_DisableBackupSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableBackup_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
    
   }
    else if (mi == backupStopMI      ) {
      if(groupBackupEnabled) {

		showGroupMsg();
		return ;
       }
       Global.lastOperation = Global.OP_CANCELED;
       backupStop();
       Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_StopBackupSuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopBackup_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
   }
    else if (mi == backupEditMI      ) {
     
      // Backup edit skips the group check here; backupEdit passes the group state to the dialog
      // itself.
      if (!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) return;
      if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) return;
     
      Global.lastOperation = Global.OP_CANCELED;
      backupEdit();
      
      Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
   }

    else if (mi == enableHotZoneMI    ) enableHotZoneResourceOption();
    else if (mi == disableHotZoneMI   ) disableHotZoneResourceOption();
    else if (mi == editHotZoneMI      ) editHotZonePolicyOption();
    else if (mi == suspendHotZoneMI   ) suspendHotZone();
    else if (mi == resumeHotZoneMI    ) resumeHotZone();
    else if (mi == createHotZoneMirrorMI) createHotZoneMirror();
    else if (mi == removeHotZoneMirrorMI) removeHotZoneMirror();
    else if (mi == syncHotZoneMirrorMI  ) syncHotZoneMirror();
    else if (mi == swapHotZoneMirrorMI  ) swapHotZoneMirror();
    else if (mi == ext3FSMI){
    	
    	Global.lastOperation = Global.OP_CANCELED;
        convertExt2toExt3();
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessAddJournal_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToAddJournal_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
      
    }
    else if (mi == removeJournalMI ){
    	
    	Global.lastOperation = Global.OP_CANCELED;
        // Removing the journal runs the same conversion in reverse.
        convertExt2toExt3(true);
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessRemoveJournal_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveJournal_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
     
    }
    else if (mi == fsckMI ) fileSystemChecking();
    else if (mi == aclMI               ) {
      
      // The ACL action is run with a null event, and the view is redrawn afterwards.
      ACLManagementAction.actionPerformed(null);
      refreshViewPanel();
     }

    else if (mi == propertiesMI        ) {
    
      ResourcePropertiesDialog dlg = new ResourcePropertiesDialog(Global.frame, this);
      dlg.show();
      refreshViewPanel();
    }
  }


	/**
	 * Sends a device deletion using the argument's ID, not this node's. In remote mode the whole
	 * SAN XML goes with the ID: zero commits the model, while a nonzero code or an exception
	 * aborts it. In local mode the configuration is saved instead.
	 */
	public final void removeVirtualDevFromXML( XVirtualDev xvd )
	{
		if( Global.isRemoteXML )
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args =
				new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML( guisb ).getBytes() );
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1( args );
				if( nRet == 0 )
				{
					guisb.commit();
					return;
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
			guisb.abort();
		}
		else
			GuiUtil.saveConfiguration( this );
	}

	/**
	 * Same deletion push as removeVirtualDevFromXML, for this node's own device, after the
	 * partition table in the model is updated.
	 */
	public final void removeVirtualDev()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		XmlUtil.updateIPStorPartition( guisb.xsb );
		if( Global.isRemoteXML )
		{
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args =
				new DelVirtualDevArgs( sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML( guisb ).getBytes() );
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1( args );
				if( nRet == 0 )
				{
					guisb.commit();
					return;
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
			}
			guisb.abort();
		}
		else
			GuiUtil.saveConfiguration( this );
	}

	public final boolean delete()
	{
		return delete( true );
	}

	public final boolean delete( boolean needConfirm )
	{
		// always delete single resouce from gui.
		return delete( needConfirm, false );
	}

	/**
	 * Runs the refusal checks and confirmations, then lets DeleteResourceDialog delete the device
	 * and returns whether it did. With needConfirm false, the checks are skipped and the dialog
	 * opens at once.
	 */
	public final boolean delete( boolean needConfirm, boolean multithread )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return false;
		if( needConfirm )
		{
			NNASConfig nnc = guisb.getNNASConfig();
			NNASProperties nnp = nnc.getNASProperties();
			NWindowsProperties nwp = nnp.getWindowsProperty();
			NSMBHomes nsh = nwp.getSMBHomes();
			// Deletion is refused when SMB homes is enabled and its root share is on this device.
			if( nsh.getEnabled() )
			{
				NNASShare ns = nsh.getNASShare();
				if( ns.getVdevID() == xvd.getID() )
				{
					JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_CannotDelteHomesRootResouce, XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE );
					return false;
				}
			}
			
			// With auditing on, shares whose audit path starts with this mount path are listed for
			// confirmation. Cancelling that dialog stops the deletion.
			if(nwp.getAuditEnabled())
			{
				NNASShareList nnsl = nnc.getNASShareList();
				LinkedList auditList = nnsl.getShareByPrefixAuditPath( m_mountPath );
				if( auditList.size() != 0 )
				{
					Object[] shares = auditList.toArray();
					RemoveAuditPathDialog removeAuditPathDialog =  new RemoveAuditPathDialog( shares,
							XmlNodeStr.GuiNASDevice_deleteAuditPathConfirm );
							if( !removeAuditPathDialog.isOKPressed() )
								return false;
				}
			}
			
			XSANBridge xsb = (XSANBridge) guisb.getXNode();
			// Deletion is refused while TimeView devices of this device exist; their names are
			// listed one per line.
			Vector tvList = xsb.getTimeViewList( xvd.getID() );
			if( tvList.size() > 0 )
			{
				XVirtualDev xvdTV;
				String strTVList = "";
				for( int i = 0; i < tvList.size(); i++ )
				{
					xvdTV = (XVirtualDev) tvList.elementAt( i );
					strTVList += "\n" + xvdTV.getName();
				}
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.TimeViewResourceExist_text + strTVList, XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE );
				return false;
			}
		}
		DeleteResourceDialog dlg = new DeleteResourceDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, xvd, false ); //single thread
		dlg.show();
		return dlg.isDeleted();
	}

	/**
	 * Removes the device from the models and then from the server in one push: shares and quotas
	 * under the mount path, audit settings, client connections, snapshot, cache and hot zone
	 * resources, then the device itself. A failure aborts both the SAN and NAS models and returns
	 * the code. Success commits both, removes the tree node and selects the parent row.
	 * groupingDelete calls it inside a transaction.
	 */
	public final int deleteSelf_new()
	{
		GuiSANBridge guisb = (GuiSANBridge) xvd.getSANBridge().getUserObject();
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = nnc.getNASShareList();
		
		// QFS drive-only devices skip the share, quota and audit cleanup.
		if( !xvd.isQFSDriveOnly() )
		{
			// The mount path is rebuilt from /nas, the slash text and the device name, replaces
			// the field, and is used as the share prefix.
			m_mountPath = "/" + "nas" + XmlNodeStr.GuiNASDevice_Slash_text + xvd.getName();
			LinkedList list = getNASConfig().getSharesOfPath( m_mountPath );
			NNASShare nns = null;
			xvd.getName();
			for( int i = 0; i < list.size(); i++ )
			{
				nns = (NNASShare) list.get( i );
				// Permissions are reset before each share leaves the share list.
				nns.resetWindowsSharePermission();
				nns.resetNFSHostPermission();
				nnsl.removeShareByPath( nns.getPath() );
			}
			nnc.removeQuotaByVdevID( xvd.getID() );
			NNASProperties nnp = nnc.getNASProperties();
			NWindowsProperties nwp  = 	nnp.getWindowsProperty();
			// Shares whose audit path lies under this mount point stay in the list but lose
			// auditing.
			if(nwp.getAuditEnabled())
			{
				LinkedList auditList = nnsl.getShareByPrefixAuditPath( m_mountPath );
				if( auditList.size() != 0 )
				{
					Object[] shares = auditList.toArray();
					for( int i=0;i<shares.length;i++)
					{
						nns = (NNASShare) shares[i];
						NWindowsShare nws = nns.getWindowsShare();
						nws.setAudit(false);
						nws.setAuditPath("");
					}
				}
			}
		}
		
		// Each client connection is removed from the adapter that owns it.
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		while( enumVDC.hasMoreElements() )
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
			xva.removeVirtualDevConnection( xvdc );
		}
		// Snapshot, cache and hot zone resources are removed from their lists only when those
		// lists exist, but the device's flags and policies are cleared in either case.
		if( xvd.isSnapshotEnabled() )
		{
			XSANBridge xsb = (XSANBridge) guisb.getXNode();
			XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();
			if( xssr != null )
			{
				XVirtualDev xvdSnapshot = xvd.getSnapshotResource();
				xssr.removeVirtualDev( xvdSnapshot );
			}
			xvd.setSnapshotEnabled( false );
			xvd.setSnapshotPolicy( null );
		}
		if( xvd.isCacheEnabled() )
		{
			XSANBridge xsb = xvd.getSANBridge();
			XCacheResources xcr = xsb.getLogicalResources().getCacheResources();
			if( xcr != null )
			{
				XVirtualDev xvdCache = xvd.getCacheResource();
				xcr.removeVirtualDev( xvdCache );
			}
			xvd.setCacheProperty( null );
			xvd.setCacheEnabled( false );
		}
		if( xvd.isHotZoneEnabled() )
		{
			XSANBridge xsb = xvd.getSANBridge();
			XHotZoneResources xhzr = xsb.getLogicalResources().getHotZoneResources();
			if( xhzr != null )
			{
				XVirtualDev xvdHotZone = xvd.getHotZoneResource();
				xhzr.removeVirtualDev( xvdHotZone );
			}
			xvd.setHotZonePolicy( null );
			xvd.setHotZoneEnabled( false );
		}
		XNASResources xsr = (XNASResources) xvd.getParent();
		// The device is removed from its parent, which must be an XNASResources.
		xsr.removeVirtualDev( xvd );

		// The partition table in the model is updated after the removal, so it reflects the space
		// freed by the device.
		XmlUtil.updateIPStorPartition( xsr.getSANBridge() );

		int ret = 0;
		if( Global.isRemoteXML )
		{
			SANHost sanHost = guisb.getHost();
			// The deletion request carries the device ID, the whole NAS XML and the whole SAN XML.
			NASDeleteVirtualDeviceArgs args =
				new NASDeleteVirtualDeviceArgs(
					sanHost.getHandle(),
					xvd.getID(),
					GuiUtil.getEntireNASXML( guisb ),
					GuiUtil.getEntireXML( guisb ).getBytes() );
			try
			{
				ret = sanHost.getRPCServer().NASConsoleRPCNASDeleteVirtualDevice_1( args );
			}
			// RPC failure codes: timeout, RPC error, other error
			catch( RPCTimeoutException ex )
			{
				ret = 150994945;
			}
			catch( RPCException ex )
			{
				ret = 150994946;
			}
			catch( Exception rpcex )
			{
				ret = 150994947;
			}
		}
		else
		{
			// In local mode the server configuration is saved first, and the local NAS
			// configuration is saved only if that succeeds.
			ret = GuiUtil.saveServerConfiguration( this );
			if( ret == 0 )
				ret = GuiUtil.saveLocalNASConfiguration( this );
		}

		// Any nonzero code aborts both models and is returned, with lastOperation set to failed.
		if( ret != 0 )
		{
			Global.lastOperation = Global.OP_FAILED;
			guisb.abort();
			guisb.abortNASConfig();
			nnc = guisb.getNNASConfig();
			nnsl = nnc.getNASShareList();
			return ret;
		}
		guisb.commit();
		guisb.commitNASConfig();
		// The NAS manager node is refreshed after both models are committed.
		guisb.guinm.refreshNNode();

		updateMenuState( false );
		// The parent row is read before the node leaves the tree, so the selection can move to it
		// afterwards.
		int row = GuiUtil.getParentRowByNode( this );
		if( Global.showPhysicalComponents )
		{
			GuiUtil.setChecked( this, false );
		}
		Global.tree.setSelectionRow( row );
		// If removal from the tree throws, the node is detached from its parent instead.
		try
		{
			GuiUtil.removeNodeFromTree( this );
		}
		catch( Exception e )
		{
			setParent( null );
		}
		// The resource limit flag is cleared, since one device fewer now exists.
		if( guisb.guilr.guinr.isNASResLimitReached() )
			guisb.guilr.guinr.setNASResLimitReached( false );
		Global.lastOperation = Global.OP_SUCCEEDED;
		return 0;
	}

	/**
	 * Deletes this device inside a transaction opened without a prompt window. Returns -2 when the
	 * transaction cannot begin, -1 when deleteSelf_new fails, and 0 on success; the transaction is
	 * ended in both of the last two cases.
	 */
	public final int groupingDelete()
	{
		int row = GuiUtil.getParentRowByNode( this );
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		int ret = guisb.beginTransaction( 0, false, null, XmlNodeStr.GuiVirtualDev_title );
		if( ret != 0 )
			return -2;
		if( deleteSelf_new() != 0 )
		{
			guisb.endTransaction();
			return -1;
		}
		guisb.endTransaction();
		Global.tree.setSelectionRow( row );
		return 0;
	}
	/**
	 * Deletes every share under the mount path from the server and the NAS model, turns off
	 * auditing for shares whose audit path is under the mount path, sends the NAS XML, and ends
	 * the SMB sessions that used those shares. A transaction is opened only when
	 * requestTransaction is true; callers already holding one pass false. Returns 0 on success or
	 * when there is nothing to do, and -1 on failure.
	 */
	public final int removeSharesOfTheDevice( boolean requestTransaction )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return -1;
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nnsl = nnc.getNASShareList();
		
		NNASProperties nnp = nnc.getNASProperties();
		NWindowsProperties nwp  = 	nnp.getWindowsProperty();
		Object[] shares = null;
		if(nwp.getAuditEnabled())
		{
			LinkedList auditList = nnsl.getShareByPrefixAuditPath( m_mountPath );
			if( auditList.size() != 0 )
				shares = auditList.toArray();
		}
		// Shares are looked up with the mount path plus a trailing slash.
		LinkedList list = getNASConfig().getSharesOfPath( m_mountPath + "/" );
		if( list.size() == 0  && shares==null)
		{
			return 0; //no share exists.
		}
		// Audit settings are cleared in the model before any transaction is opened. Only
		// abortNASConfig on a later failure rolls them back.
		if(nwp.getAuditEnabled() && shares!=null)
		{
			for( int i=0;i<shares.length;i++)
			{
				NNASShare nns = (NNASShare) shares[i];
				NWindowsShare nws = nns.getWindowsShare();
				nws.setAudit(false);
				nws.setAuditPath("");
			}
		}
		NNASShare ns;
		LinkedList shareNameList = new LinkedList();
		for( int i = 0; i < list.size(); i++ )
		{
			ns = (NNASShare) list.get( i );
			shareNameList.add( ns.getWindowsShareName() );
		}
		// Active sessions are fetched before the shares are deleted, because their process IDs are
		// needed afterwards to end them.
		Object[] active = NasGuiUtil.getSmbConnectionBySharesName( this, shareNameList );
		if( requestTransaction )
		{ //only request transaction if needed.
			int ret =
				guisb.beginTransaction(
					0,
					true,
					Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title );
			if( ret != 0 )
				return -1;
		}

		NWindowsClientList nwcl = guisb.getNWindowsClientList();
		for( int i = 0; i < list.size(); i++ )
		{
			ns = (NNASShare) list.get( i );
			
			ns.resetNFSHostPermission();
			NWindowsShare nws = ns.getWindowsShare();
			if( nws != null
				&& nws.getShareName() != null
				&& nws.getShareName().length() != 0 )
			{
				ns.resetWindowsSharePermission();
				// In Windows share mode, each share has a read-write local user and a read-only
				// local user. Each one whose ID maps to a system name is deleted on the server.
				if( getNASConfig().isWindowsShareMode() )
				{
					int id = nws.getReadWriteUserIDIfShareMode();
					String user = nwcl.getUserSystemNameByID( id );
					if( user != null )
						deleteShareModeLocalUser( user );
					id = nws.getReadOnlyUserIDIfShareMode();
					user = nwcl.getUserSystemNameByID( id );
					if( user != null )
						deleteShareModeLocalUser( user );
				}
				deleteWindowsShare( ns.getWindowsShareName(), ns.getPath() );
			}
			nnsl = getNASConfig().getNASShareList();
			nnsl.removeShareByPath( ns.getPath() );
		}

		SANHost sanHost = guisb.getHost();
		// The whole NAS XML is sent only after every share is gone from the model.
		NASSetXMLConfigArgs nasSetXMLConf =
			new NASSetXMLConfigArgs(
				sanHost.getHandle(),
				GuiUtil.getEntireNASXML( guisb ),
				1,
				1,
				0 );

		int rtn = 0;
		try
		{
			rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1( nasSetXMLConf );
		}
		catch( Exception rpcex )
		{
			// On an exception or a nonzero code, the NAS model is aborted, and the transaction is
			// ended only if this call began it.
			rpcex.printStackTrace();
			if( requestTransaction )
				guisb.endTransaction();
			guisb.abortNASConfig();
			nnc = guisb.getNNASConfig();
			nnsl = nnc.getNASShareList();
			return -1;
		}

		if( rtn != 0 )
		{
			if( requestTransaction )
				guisb.endTransaction();
			guisb.abortNASConfig();
			nnc = guisb.getNNASConfig();
			nnsl = nnc.getNASShareList();
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiVirtualDev_title, rtn );
			return -1;
		}
		guisb.commitNASConfig();
		LinkedList pidList = new LinkedList();
		// Process IDs are deduplicated so each process is ended once, then parsed as integers.
		for( int i = 0; i < active.length; i++ )
		{
			String pid = ( (ActiveSmbShare) active[i] ).getProcessID();
			if( !pidList.contains( pid ) )
				pidList.add( pid );
		}
		int[] pids = new int[pidList.size()];
		for( int i = 0; i < pidList.size(); i++ )
			pids[i] = Integer.parseInt( (String) pidList.get( i ) );
		GuiUtil.killNASConnection( this, pids );
		if( requestTransaction )
			guisb.endTransaction();
		// Folder nodes are removed after the NAS manager refresh.
		guisb.guinm.refreshNNode();
		removeFolderNodes();
		return 0;
	}

	/**
	 * Deletes one Windows share on the server, sending the name and the path as UTF-8 when i18n is
	 * on. A nonzero result shows an error dialog and returns false.
	 */
	private boolean deleteWindowsShare( String shareName, String pathName )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		SANHost sanHost = guisb.getHost();
		byte[] shareNameBA = null, sharePath = null;
		if( Global.i18nSupported )
		{
			shareNameBA = Util.UTF8Encoding( shareName );
			sharePath = Util.UTF8Encoding( pathName );
		}
		if( shareNameBA == null )
			shareNameBA = shareName.getBytes();
		if( sharePath == null )
			sharePath = pathName.getBytes();

		NASDeleteShareArgs delShareArgs =
			new NASDeleteShareArgs( sanHost.getHandle(), shareNameBA, sharePath );
		int delRtn = 0;

		try
		{
			delRtn = sanHost.getRPCServer().NASConsoleRPCDeleteShare_1( delShareArgs );
		}
		catch( Exception rpcex )
		{
			rpcex.printStackTrace();
		}

		if( delRtn != 0 )
		{
			new ErrorMessageDialog( Global.frame, XmlNodeStr.GuiNASDevice_title, delRtn );
			return false;
		}
		return true;
	}

	/**
	 * Deletes a server local user by Unix name, sent in the platform default encoding, and returns
	 * the RPC result. An exception is printed and leaves the result at 0.
	 */
	private int deleteShareModeLocalUser( String unixUsername )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		int result = 0;

		// Delete the share mode local user on the server.
		SANHost selfSANHost = guisb.getHost();
		NASDeleteLocalUserArgs deleteArgs =
			new NASDeleteLocalUserArgs( selfSANHost.getHandle(), unixUsername.getBytes() );
		try
		{
			result = selfSANHost.getRPCServer().NASConsoleRPCDeleteLocalUser_1( deleteArgs );

		}
		catch( Exception ex )
		{
			System.out.println( ex );
		}
		return result;
	}

	/**
	 * Starts in-place editing of this node's label in the tree.
	 */
	public final void rename()
	{
		Global.tree.startEditingAtPath( GuiUtil.getTreePath( this ) );
	}

	/**
	 * Returns -1 without a bridge; otherwise returns the result of GuiUtil.enableWriteCache for
	 * this device ID.
	 */
	public final int enableWriteCache()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return -1;
		return GuiUtil.enableWriteCache( guisb, xvd.getID() );
	}

	/**
	 * Returns -1 without a bridge; otherwise returns the result of GuiUtil.disableWriteCache for
	 * this device ID.
	 */
	public final int disableWriteCache()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
		if( guisb == null )
			return -1;
		return GuiUtil.disableWriteCache( guisb, xvd.getID() );
	}

  /*
   * Rename the NAS device and update its mount path, client connections,
   * folder nodes and NAS shares accordingly.
   */
  public final int inforLocalClientRename(String newName) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    NNASConfig nnc = guisb.getNNASConfig();
    int ret = 0;
    // The transaction covers the model edits and the server call. The method returns -1 if the
    // transaction cannot begin.
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_title);
    if (ret != 0)
      return -1;

    ((ConsoleFrame) Global.frame).setBusy(true);

    SANHost sanHost = guisb.getHost();

    // original name is to be saved for NAS config maintainence
    String oldName = xvd.getName();
    // The name changes before the mount point is recomputed, because NasGuiUtil.getMountPath reads
    // the device.
    xvd.setName(newName);

    // update mount path
    xvd.getFileSystem().setMountPoint(NasGuiUtil.getMountPath(this, xvd));

    // update client connections
    for (Enumeration enumVDC = xvd.enumVirtualDevConnections(); enumVDC
        .hasMoreElements();) {
      XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC
          .nextElement();
      // Each client connection carries the device name, so every one of them is updated.
      xvdc.setVDevName(newName);
    }

    XSANBridge xsb = xvd.getSANBridge();
    XmlUtil.updateIPStorPartition(xsb);

    // modify NAS share path
    modifyNASConfSharePath(newName);

    // Do command execution
    int rnRtn = 0;
    // When the server supports renaming logical resources, only the ID, type and new name are
    // sent, and the server view is refreshed afterwards. Otherwise the whole SAN and NAS XML are
    // sent and both models are committed.
    if (xsb.supportRename())
    {
      RenameLogicalResourceArgs renameArgs =
          new RenameLogicalResourceArgs(sanHost.getHandle(), xvd.getID(),
              xvd.getType(), newName);

      try {
        rnRtn =
            sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(
                renameArgs);
      } catch (Exception rpcex) {
        // An RPC exception becomes this fixed code and takes the failure path below.
        rnRtn = 150994946;
      } finally {
        // The transaction is ended whether the RPC returns or throws. In this branch the local
        // model is aborted on failure and is not committed on success.
        guisb.endTransaction();
      }

      // On failure, both models are aborted, the busy cursor is cleared, an error is shown and the
      // code is returned. m_mountPath and the folder paths are left unchanged.
      if (rnRtn != 0) {
        guisb.abort();
        guisb.abortNASConfig();
        nnc = guisb.getNNASConfig();
        ((ConsoleFrame) Global.frame).setBusy(false);
        new ErrorMessageDialog(XmlNodeStr.GuiNASDevice_RenameNASResource, rnRtn);
        return rnRtn;
      } else {
        // Refresh the IPStor server.
        guisb.refreshIPStorServer();
      }
    } else {
      RenameVirtualDevArgs renameVdevArgs =
          new RenameVirtualDevArgs(sanHost.getHandle(), xvd.getID(),
              GuiUtil.getEntireXML(guisb).getBytes(), GuiUtil
                  .getEntireNASXML(guisb));

      try {
        rnRtn =
            sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(
                renameVdevArgs);
      } catch (Exception rpcex) {
        rnRtn = 150994946;
      } finally {
        guisb.endTransaction();
      }

      if (rnRtn != 0) {
        guisb.abort();
        guisb.abortNASConfig();
        nnc = guisb.getNNASConfig();
        ((ConsoleFrame) Global.frame).setBusy(false);
        new ErrorMessageDialog(XmlNodeStr.GuiNASDevice_RenameNASResource, rnRtn);
        return rnRtn;
      } else {
        guisb.commit();
        guisb.commitNASConfig();
      }
    }

    // update mount path
    xvd.getFileSystem().setMountPoint(NasGuiUtil.getMountPath(this, xvd));
    // m_mountPath changes only after the server has accepted the rename.
    m_mountPath = xvd.getFileSystem().getMountPoint();

    // update child folders
    for (Enumeration subtree = breadthFirstEnumeration(); subtree
        .hasMoreElements();) {
      GuiNode guinode = (GuiNode) subtree.nextElement();
      if (guinode instanceof GuiNASFolderUnit) {
        GuiNASFolderUnit guinfu = (GuiNASFolderUnit) guinode;
        String oldPath = guinfu.getFullPath();
        // Folder paths keep everything after their first two segments and take the new mount path
        // in front. Example: /nas/old/docs/a with mount path /nas/new: j is the slash after nas, k
        // is the slash after old, so the result is /nas/new/docs/a. Paths with fewer than three
        // segments are left unchanged.
        int j = oldPath.indexOf('/', 1);
        if (j != -1) {
          int k = oldPath.indexOf('/', j + 1);
          if (k != -1) {
            String newPath = m_mountPath + oldPath.substring(k);
            guinfu.setFullPath(newPath);
          }
        }
      }
    }

    // update SMB homes
    NSMBHomes nsh = nnc.getWindowsProperties().getSMBHomes();
    if (nsh.getEnabled()) {
      NNASShare nns = nsh.getNASShare();
      if (nns.getVdevID() == xvd.getID()) {
        // If SMB homes is on this device, its path prefix changes from the old name to the new
        // one. The part of the path after the old prefix, /nas plus the slash text plus the old
        // name, is appended to the new prefix, and the NAS configuration is saved.
        String oldLeading =
            "/nas" + XmlNodeStr.GuiNASDevice_Slash_text
                + oldName;
        String newLeading =
            "/nas" + XmlNodeStr.GuiNASDevice_Slash_text
                + newName;
        String newPath =
            newLeading + nns.getPath().substring(oldLeading.length());
        nns.setPath(newPath);
        NasGuiUtil.saveNASConfig(this);
      }
    }

    // refresh view panel
    if (Global.currentTreeNode == this) {
      refreshViewPanel();
    }

    ((ConsoleFrame) Global.frame).setBusy(false);

    // Returns 0 here, since every failure path returned earlier.
    return rnRtn;
  }

  /*
   * Modify the NAS share paths under the current mount path to use the new
   * device name.
   */
  private final int modifyNASConfSharePath(String newName) {
    // Rewrites each share path under the current mount path to /nas/, the new name, and everything
    // after the second segment. It must run before m_mountPath is updated, because shares are
    // looked up under the old path. Example: /nas/old/docs becomes /nas/new/docs. Always returns
    // 0.
    LinkedList shares = getNASConfig().getSharesOfPath(m_mountPath);
    LinkedList sl = new LinkedList();
    for (int i = 0; i < shares.size(); i++) {
      NNASShare ns = (NNASShare) shares.get(i);
      sl.add(ns.getWindowsShareName());
      String oldPath = ns.getPath();
      int j = oldPath.indexOf('/', 1);
      if (j != -1) {
        int k = oldPath.indexOf('/', j + 1);
        if (k != -1) {
          String newPath =
              "/nas/" + newName
                  + oldPath.substring(k);
          ns.setPath(newPath);
        }
      }
    }

    return 0;
  }

  /**
   * Copies each connection's access from the server by matching client IDs; the first match wins.
   * On an RPC exception or a negative msgCode nothing changes, and the has-info flag is not set.
   */
  public final void getClientConnectionInfo() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();
    GetClientConnectionInfoRes res = null;

    try {
      GetClientConnectionInfoArgs gcidargs =
          new GetClientConnectionInfoArgs(sanHost.getHandle(), xvd.getID());
      res =
          sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(
              gcidargs);
    } catch (Exception e) {
      return;
    }

    if (res.msgCode < 0)
      return;

    ClientConnectionInfo[] cci = res.info;
    Enumeration enumVDC = xvd.enumVirtualDevConnections();
    XVirtualDevConnection xvdc = null;
    while (enumVDC.hasMoreElements()) {
      xvdc = (XVirtualDevConnection) enumVDC.nextElement();

      for (int i = 0; i < cci.length; i++) {
        if (xvdc.getClientID() == cci[i].id) {
          xvdc.setConnAccess(cci[i].access);
          break;
        }
      }
    }
    xvd.setHasClientConnectionInfo(true);
  }

  /**
   * Reloads the node only while it is the current tree node and is not created, formatting,
   * expanding or in fsck. A missing file system is filled in from the server first. When the
   * device is unmounted, the used size becomes not available and the folder children are removed.
   * Otherwise the used size is reloaded and the folder children are rebuilt from a fresh server
   * listing.
   */
  public final void refresh() {
    if (Global.currentTreeNode != this) {
      return;
    }
    if (getCreated() || isFormatting() || isExpanding() || isFscking()) {
      return;
    }
    XFileSystem xfs = xvd.getFileSystem();
    if (xfs == null && Global.currentTreeNode == this) {
      supplyFSInfoIntoConfiguration();
    }
    if (!isMounted()) {
      m_deviceUsedSize = XmlNodeStr.GuiNASDevice_NotAvailable;
      if (Global.currentTreeNode == this) {
        refreshViewPanel();
      }
      if (!isLeaf()) {
        removeFolderNodes();
      }
      return;
    }

    // Folders are removed before the listing, so a failed listing leaves the node with no folder
    // children.
    removeFolderNodes();

    m_deviceUsedSize = getDeviceUsedSizeFromServer();

    byte[] directoryPath = null;
    if (Global.i18nSupported) {
      directoryPath = Util.UTF8Encoding(m_mountPath);

    }
    if (directoryPath == null) {
      directoryPath = m_mountPath.getBytes();
    }

    String fullp = null;

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();

    NASGetDirListArgs getDirListArgs =
        new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
    NASGetDirListRes getDirListRes = null;

    try {
      getDirListRes =
          sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
    } catch (Exception rpcex) {
    }
    if (getDirListRes == null || getDirListRes.msgCode < 0) {
      return;
    }

    NASDirName[] dirList = getDirListRes.dirList;
    // Entries with a null name leave null slots, which the loop below skips.
    String[] subDir = new String[dirList.length];

    for (int i = 0; i < dirList.length; i++) {
      if (dirList[i].dirName != null) {
        if (Global.i18nSupported)
          subDir[i] = Util.UTF8toString(dirList[i].dirName);
        if (subDir[i] == null)
          subDir[i] = new String(dirList[i].dirName);
      }
    }

    NNASShare nns = null;
    for (int i = 0; i < subDir.length; i++) {
      // The ignore-directory name is never shown as a folder.
      if (subDir[i] != null
          && subDir[i].compareTo(XmlNodeStr.GuiNASDevice_IgnoreDirectory) != 0) {
        fullp =
            m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + subDir[i];
        // A folder whose full path is a share gets that share attached; otherwise its share is
        // null.
        NNASConfig nnc = guisb.getNNASConfig();
        if (nnc != null) {
          NNASShareList nnsl = nnc.getNASShareList();
          nns = nnsl.getShareByPath(fullp);
        } else {
          nns = null;
        }
        GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns),
            this, true, false);
      }
    }

    if (Global.currentTreeNode == this) {
      refreshViewPanel();
    }
  }

  /**
   * Removes the connection from its adapter in the model first. In remote mode the server
   * unassigns it: a negative code or an exception shows a message and aborts the model, and zero
   * commits. In local mode this node leaves the tree and the configuration is saved. Returns the
   * result of the abort, commit or save.
   */
  public final boolean removeVirDevCon(XVirtualDevConnection xvdc) {
    // remove the virtual device connection from its adapter
    XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
    xva.removeVirtualDevConnection(xvdc);

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (Global.isRemoteXML) {
      XSANClient xsc = xvdc.getSANClient();

      SANHost sanHost = guisb.getHost();
      DelVirtualDevToClientArgs args =
          new DelVirtualDevToClientArgs(sanHost.getHandle(), xsc.getID(), xvdc
              .getID(), GuiUtil.getEntireXML(guisb).getBytes());
      try {
        int nRet =
            sanHost.getRPCServer().SANConsoleRPCDelVirtualDevToClient_1(args);

        if (nRet < 0) {
          JOptionPane
              .showMessageDialog(
                  Global.tree,
                  XmlNodeStr.GuiVirtualDevConnection_FailToUnassignVirtualDevice_text,
                  XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
                  JOptionPane.OK_OPTION);
          return guisb.abort();
        }
      } catch (Exception ex) {
        JOptionPane
            .showMessageDialog(
                Global.tree,
                XmlNodeStr.GuiVirtualDevConnection_FailToUnassignVirtualDevice_text,
                XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
                JOptionPane.OK_OPTION);
        return guisb.abort();
      }
      return guisb.commit();
    } else {
      updateMenuState(false);
      GuiUtil.removeNodeFromTree(this);
      return GuiUtil.saveConfiguration(guisb);
    }
  }

  /**
   * Needs two license checks to pass before the mirror wizard runs. Afterwards the device is
   * looked up again by GUID, so the mirror check reads the bridge's current object for it. The
   * expand action is disabled once a mirror exists.
   */
  public final void createSANMirrorWizard() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }
    if (!guisb.checkLicense(128, true, Global.frame,
        XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }

    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
      return;
    }

    createMirrorWizardAction.actionPerformed(null);
    xvd = guisb.xsb.getVirtualDevByGuid(xvd.getGuid());
    if (xvd.hasMirror()) {
      expandNASResourceWizardAction.setEnabled(false);
    }
    refreshViewPanel();
  }

  /**
   * Asks for confirmation, opens a transaction, then runs removeMirrorRPC on the task processor
   * with offline physical devices allowed. Any nonzero result marks failure and shows an error.
   * The transaction is ended on both paths.
   */
  public final boolean removeMirror() {
    int reply =
        JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION) {
      return false;
    }

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    // create transaction
    int ret = 0;
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

    if (ret != 0) {
      return false;
    }

    // The single Boolean argument is passed to the allowPDevOffline parameter of removeMirrorRPC.
    Object[] args = { new Boolean(true) };
    ret =
        GuiUtil.invokeDefaultTaskProcessor(this, "removeMirrorRPC", args,
            XmlNodeStr.GuiVirtualDev_title, Util.formatMessage(
                XmlNodeStr.RemoveMirror_Progress_text, xvd.getName(), "\t"));
    if (ret != 0) {
      Global.lastOperation = Global.OP_FAILED;

      guisb.endTransaction();
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiVirtualDev_RemoveMirror_Error_text,
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      return false;
    }

    Global.lastOperation = Global.OP_SUCCEEDED;
    guisb.endTransaction();

    return true;
  }

  /**
   * Invoked by name from the task processor.
   */
  public Integer removeMirrorRPC(Boolean allowPDevOffline) {
    // Maps success to 0 and failure to -1. The name string in removeMirror must match this
    // method's name.
    int ret = removeMirrorEx(allowPDevOffline.booleanValue()) ? 0 : -1;
    return new Integer(ret);
  }

  /**
   * Removes the mirror from this device, or from every drive of its QFS set, and shows an error
   * dialog for a nonzero code. Expansion is enabled again once no mirror is left. The node's
   * checked state is cleared during the work and set back afterwards, whether it succeeded or not.
   */
  public boolean removeMirrorEx(boolean allowPDevOffline) {
    GuiUtil.setChecked(this, false);

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    // Remove mirror for the device
    int ret = 0;
    // In a QFS drive set, the first parent drive found is held back. After every other drive's
    // mirror is removed, the parent's mirror is removed last. The loop stops at the first
    // failing non-parent drive.
    if (xvd.isQFSDrive()) {
      XVirtualDev xvdParent = null;
      Vector drList = xvd.findQFSDrives();
      if (drList != null) {
        for (int i = 0; i < drList.size(); i++) {
          XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
          if (xvdParent == null && xvdDrive.isQFSParentDrive()) {
            xvdParent = xvdDrive;
            continue;
          }

          ret = removeMirrorEx(guisb, xvdDrive, allowPDevOffline);
          if (ret != 0) {
            break;
          }
        }
        if (ret == 0 && xvdParent != null) {
          ret = removeMirrorEx(guisb, xvdParent, allowPDevOffline);
        }
      }
    } else {
      ret = removeMirrorEx(guisb, xvd, allowPDevOffline);
    }
    if (ret != 0) {
      new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
    }
    GuiUtil.setChecked(this, true);

    expandNASResourceWizardAction.setEnabled(!xvd.hasMirror());
    refreshViewPanel();

    return ret == 0;
  }

  /**
   * Removes one mirror data set in the model and updates the partition table, then sends the whole
   * SAN XML to the server, or saves locally. Zero commits the model and anything else aborts it.
   * IPStorError turns an RPC exception into a code.
   */
  private int removeMirrorEx(GuiSANBridge guisb, XVirtualDev xvdNext,
      boolean allowPDevOffline) {
    xvdNext.removeMirrorDataSet();
    XmlUtil.updateIPStorPartition(guisb.xsb);

    // Save configuration.
    int ret = 0;
    if (Global.isRemoteXML) {
      SANHost sanHost = guisb.getHost();
      RemoveMirrorArgs rmarg =
          new RemoveMirrorArgs(sanHost.getHandle(), xvdNext.getID(),
              allowPDevOffline ? 1 : 0, GuiUtil.getEntireXML(guisb).getBytes());

      try {
        ret = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
      } catch (Exception ex) {
        ret = IPStorError.getErrorCode(ex);
      }
    } else {
      ret = GuiUtil.saveServerConfiguration(this);
    }

    if (ret == 0) {
      guisb.commit();
    } else {
      guisb.abort();
    }

    return ret;
  }

  /**
   * Needs two license checks to pass, opens a transaction, and runs syncMirrorRPC on the task
   * processor with no arguments. Only a negative result counts as failure. Once the transaction
   * has begun, it is ended in every case.
   */
  public final void syncMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }
    if (!guisb.checkLicense(128, true, Global.frame,
        XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }
    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
      return;
    }

    // create transaction
    int ret = 0;
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

    if (ret != 0) {
      return;
    }

    ret =
        GuiUtil.invokeDefaultTaskProcessor(this, "syncMirrorRPC", null,
            XmlNodeStr.GuiVirtualDev_title, Util.formatMessage(
                XmlNodeStr.SyncMirror_Progress_text, xvd.getName(), "\t"));

    if (ret < 0) {
      Global.lastOperation = Global.OP_FAILED;
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiVirtualDev_SyncMirror_Error_text,
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
    } else {
      Global.lastOperation = Global.OP_SUCCEEDED;
    }

    guisb.endTransaction();
  }

  /**
   * Invoked by name from the task processor.
   */
  public Integer syncMirrorRPC() {
    // Wraps the code from syncMirrorEx in an Integer for the task processor.
    int ret = syncMirrorEx();
    return new Integer(ret);
  }

  /**
   * In remote mode the server is told to sync the mirror: a negative code shows an error and is
   * returned, and an exception returns -2. After that, in both modes, the bridge reloads its XML
   * and the view is redrawn.
   */
  public final int syncMirrorEx() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    if (Global.isRemoteXML) {
      SANHost sanHost = guisb.getHost();
      SyncMirrorArgs smarg =
          new SyncMirrorArgs(sanHost.getHandle(), xvd.getID());

      try {
        int nRet =
            sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);

        if (nRet < 0) {
          new ErrorMessageDialog(Global.frame,
              XmlNodeStr.GuiNASDevice_title, nRet);
          return nRet;
        }
      } catch (Exception ex) {
        return -2;
      }
    }

    // Sync the DXML.
    guisb.syncDXML();

    // Refresh the view panel.
    refreshViewPanel();

    return 0;
  }

  /**
   * Needs two license checks to pass, swaps the mirror inside a transaction through
   * RPC.call.swapMirrorTRPC, and sets lastOperation from the result. The view is redrawn even on
   * failure.
   */
  public final void swapMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }
    if (!guisb.checkLicense(128, true, Global.frame,
        XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }
    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
      return;
    }

    // create transaction
    int ret = 0;
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_title);

    if (ret != 0) {
      return;
    }

    ret = RPC.call.swapMirrorTRPC(guisb, xvd, XmlNodeStr.GuiNASDevice_title);
    guisb.endTransaction();

    if (ret == 0) {
      Global.lastOperation = Global.OP_SUCCEEDED;
    } else {
      Global.lastOperation = Global.OP_FAILED;
      new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
    }

    refreshViewPanel();
  }

  /**
   * Single-entry task list shared by both promote paths. The processors write their result into
   * entry 0, and the callers read it after the task dialog closes.
   */
  TaskInfo[] m_promoteMirrorTask = {
      new TaskInfo(1, null,
          XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text) }; 
	/**
	 * Promotes the mirror into a new NAS device, with all model work done in this method. After
	 * the refusal checks and dialogs, the mirror data set moves into a new device, and the model
	 * is either saved locally or sent through PromoteMirrorProcessor___. promoteMirror does the
	 * same work and also handles QFS drive sets.
	 */
	public final void promoteMirror___()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XCacheProperty xcrp = xvd.getCacheProperty();
		// With no cache property, the cache counts as suspended.
		boolean suspend = (xcrp != null) ? xcrp.getSuspended() : true;
		// Refused when the device's cache is on and is either running, or suspended with dirty
		// data.
		if (xvd.isCacheEnabled() && ( !suspend || (suspend && GuiUtil.isCacheDirty(guisb, xvd)))) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.cacheActive_PromoteMirror_Error_text,
					XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A device without its own cache is checked against its snapshot group's cache instead.
		if( !xvd.isCacheEnabled() && xvd.isInSnapshotGroup() ){
			XSnapshotGroup xsg = xvd.getSnapshotGroup();
			if( xsg != null ){
				if( xsg.isCacheEnabled() ){
					if( xsg.getCacheProperty() != null  && 
							( !xsg.getCacheProperty().getSuspended() || (GuiUtil.isCacheDirty(guisb, xsg.getCacheResource()))) ){
							JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.groupCacheActive_PromoteMirror_Error_text,xsg.getName(),"\t"),
									XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
							return;
					}
				}
			}
		}
		// Refused when the server already has its maximum number of virtual devices or NAS disks,
		// since promotion adds a new device.
		if(guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text,
					String.valueOf(guisb.xsb.getTotalVirtualDevices()) + "\t" + String.valueOf(guisb.getHost().getMaxVDev()),"\t"),XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(guisb.xsb.getTotalNASDevices() >= guisb.xsb.getMaxNASDiskAllowed())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.MaxNASDiskReached_PromoteMirror_Error_text,
					String.valueOf(guisb.xsb.getTotalNASDevices()) + "\t" + String.valueOf(guisb.xsb.getMaxNASDiskAllowed()),"\t"),XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		 
	    // Refused when the mirror service is enabled on the device.
	    if (xvd.isMirrorServiceEnabled())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_PromoteMirror_SED_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// An out-of-sync mirror can still be promoted after the user confirms.
		if(!xvd.isInSync()) 
		{
			ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame,XmlNodeStr.PromoteOutOfSyncMirror_Confirmation);
			confirmDialog.setResizable(false);
			confirmDialog.show();
			if (!confirmDialog.isOKClicked())
				return;
		}
		//@@ Get new NAS resource name as input
		EnterResourceNameDialog dialog = new EnterResourceNameDialog(Global.frame, GuiUtil.getGuiSANBridge(this), 
					2);
		if(!dialog.isOKClicked()) 
			return;
		// The transaction begins only after every dialog has been answered.
		int ret = guisb.beginTransaction(0,true,Global.findTopMostActiveWindow(),XmlNodeStr.GuiNASDevice_title);
		
		if(ret != 0)	
			return;
		
		xvd.getInquiryString().getValue();
		
		//@@ Remove mirror XVD from the original XVD, and make this to a new 
		//   Data XDS, which is the new.
		String name = dialog.getDeviceName();
		
		XVirtualDev newxvd = new XVirtualDev();
		newxvd.setCategory(1);
		newxvd.setName(name);
		
		// The mirror data set leaves the old device and becomes the new device's data set; its
		// type is set to 1 and the new device's type to 2.
		XLocalDataSet xlds = xvd.getMirrorDataSet();
		xvd.removeMirrorDataSet();
		xlds.setType(1);
		newxvd.addLocalDataSet(xlds);
		newxvd.setType(2);
		
		GuiUtil.copyUserACL(guisb.xsb, xvd, newxvd);
		
		// The file system is cloned and given a mount point derived from the new device.
		XFileSystem newfs = xvd.cloneFileSystem();
		newfs.setMountPoint(NasGuiUtil.getMountPath(this,newxvd));
		newxvd.setFileSystem(newfs);
		
		newxvd.generateInquiryString(guisb.xsb);
		// The service enabled GUID moves to the new device only if it still matches the new
		// device's primary service enabled physical device. The old device drops it when it is no
		// longer service enabled or its primary device no longer matches. The inquiry string is
		// regenerated after each change.
		if (xvd.hasSEDPDGuid()) {
			if (newxvd.isServiceEnabledDisk()){
				XPhysicalDev pdSED = newxvd.getPrimaryServiceEnabledDevice();
				if (pdSED.getGuid().equals(xvd.getSEDPDGuid())) {
					newxvd.setSEDPDGuid(xvd.getSEDPDGuid());
					newxvd.generateInquiryString(guisb.xsb);
				}
			}
			if (!xvd.isServiceEnabledDisk()) {
				xvd.setSEDPDGuid(null); 
				xvd.generateInquiryString(guisb.xsb);
			}
			if (xvd.isServiceEnabledDisk()) {
				XPhysicalDev pdSED = xvd.getPrimaryServiceEnabledDevice();
				if (!pdSED.getGuid().equals(xvd.getSEDPDGuid())) {
					xvd.setSEDPDGuid(null); 
					xvd.generateInquiryString(guisb.xsb);
				}
			}
		}
		// When the old device has no primary data set left, the new device is added through the
		// NAS resources node and no connection is created.
		if(xvd.getPrimaryDataSet() == null)
		{
			GuiNASResources guinr = (GuiNASResources)getParent();
		
			if(!Global.isRemoteXML)
			{
				GuiUtil.saveConfiguration(this);
				
				expandNASResourceWizardAction.setEnabled(!xvd.hasMirror());
				GuiNASDevice guind = null;
				if(newxvd.isNAS() || newxvd.isNASTimeView())
				{
					guind = new GuiNASDevice(newxvd);
					GuiUtil.addChildNodeToTree(guind, guinr, true, false);
				}
				refreshViewPanel();
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			else
			{
				int bAdded = guinr.addVirtualDevEx(newxvd);
				if(bAdded != 0)
				{
					guisb.endTransaction();
					Global.lastOperation = Global.OP_FAILED;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_PromoteMirror_Error_text,
							XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					guisb.endTransaction();
					Global.lastOperation = Global.OP_SUCCEEDED;
				}
			}
			return;
		}
		GuiUtil.setChecked(this, false);
		GuiNASResources guinr = (GuiNASResources)getParent();
		// Otherwise the new device joins the NAS resources in the model and gets a type 2
		// connection to the client named after this server. When a logged-in failover partner has
		// a local client with adapter 0, that adapter is used.
		guinr.xnr.addVirtualDev(newxvd);
		
		XSANClient xsc = guisb.xsb.getClient(guisb.xsb.getName());
		XSANBridge xsbFoPartner = guisb.getLoggedInFailoverPartner();
		XVirtualDevConnection xvdc = null;
		if(xsbFoPartner != null){
			XSANClient xclient = xsbFoPartner.getLocalClient();
			if(xclient == null)
				xvdc = xsc.createVirtualDevConnection(newxvd, 2);
			else{
				XVirtualAdapter xva = xclient.getAdapterByID(0);
				if(xva == null)
					xvdc = xsc.createVirtualDevConnection(newxvd, 2);
				else
					xvdc = xsc.createVirtualDevConnection(newxvd, 2, xva);
			}
		}else{
			xvdc = xsc.createVirtualDevConnection(newxvd, 2);
		}
		
		Debug.out(2L,"GuiND ", "Local Client = " + xsc);

		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		boolean bRecovered = false;
		int SyncStatus = -1;
		
		// In remote mode the RPC runs on the task dialog. Its status in entry 0 decides between
		// abort and commit, and the transaction is ended either way.
		if(Global.isRemoteXML)
		{
			TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
					Global.frame, XmlNodeStr.GuiVirtualDev_title,
					new PromoteMirrorProcessor___(newxvd), m_promoteMirrorTask);
			taskProcessDlg.show();
			
			//Task Status Check
			if(m_promoteMirrorTask[0].m_nStatus != 0)	//Error
			{
				guisb.abort();
				guisb.endTransaction();
				refreshViewPanel();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_title, m_promoteMirrorTask[0].m_nStatus);
				return;
			}
			else
			{
				guisb.commit();
				guisb.endTransaction();
				GuiUtil.setChecked(this, true);
			}
		}
		else
		{
			//Not Remote XML
			
			//@@ Save the configuration.
			
			GuiUtil.saveConfiguration(this);
		}
		
		Global.lastOperation = Global.OP_SUCCEEDED;
		
		expandNASResourceWizardAction.setEnabled(!xvd.hasMirror());
		GuiNASDevice guind = null;
		// The new node goes under this node when the new device is SAN, or under the NAS resources
		// node when it is NAS or NAS TimeView.
		if(newxvd.isSAN())
		{
			GuiVirtualDev guivd = new GuiVirtualDev(newxvd);
			GuiUtil.addChildNodeToTree(guivd, this, true, false);
		}
		else if(newxvd.isNAS()  || newxvd.isNASTimeView()) 
		{
			guind = new GuiNASDevice(newxvd);
			GuiUtil.addChildNodeToTree(guind, guinr, true, false);
		}
		refreshViewPanel();
	}
	/**
	 * Runs the single promote RPC for promoteMirror___. It always returns 0 to the task dialog and
	 * reports the real code in entry 0 of m_promoteMirrorTask, which the caller checks.
	 */
	private class PromoteMirrorProcessor___ implements ITaskProcessor
	{
		XVirtualDev newxvd;
		
		PromoteMirrorProcessor___(XVirtualDev newxvd)
		{
			 this.newxvd = newxvd;
		}
		
		public int processTask(TaskInfo currentTaskInfo)
		{
			int ret = 0;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(GuiNASDevice.this);
			SANHost sanHost=guisb.getHost();
			PromoteMirrorArgs arg = new PromoteMirrorArgs(sanHost.getHandle(), 
					GuiNASDevice.this.xvd.getID(), this.newxvd.getID(), 
					GuiUtil.getEntireXML(guisb).getBytes());

			try
			{
				ret = sanHost.getRPCServer().SANConsoleRPCPromoteMirror_1(arg);
				// Only negative codes set lastOperation to failed here; positive codes are still
				// stored as the status.
				if(ret < 0)
					Global.lastOperation = Global.OP_FAILED;
			}
			catch (RPCTimeoutException ex)
			{
				// Each exception type maps to its own fixed code, and the node's checked state is
				// restored.
				ret = 150994945;
				GuiUtil.setChecked(GuiNASDevice.this, true);	// Restore checking of this node.
			}
			catch (RPCException ex)
			{
				ret = 150994946;
				GuiUtil.setChecked(GuiNASDevice.this, true);	// Restore checking of this node.
			}
			catch (Exception ex)
			{
				ret = 150994947;
				GuiUtil.setChecked(GuiNASDevice.this, true);	// Restore checking of this node.
			}
			GuiNASDevice.this.m_promoteMirrorTask[0].m_nStatus=ret;
			return 0;
		}

		@Override
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}
	/**
	 * Runs the same refusal checks and dialogs as promoteMirror___, then lets
	 * PromoteMirrorProcessor do the model and RPC work on a task dialog, QFS drive sets included.
	 * The transaction ends as soon as the dialog closes, whatever the outcome, and entry 0 of the
	 * task list decides whether an error is shown.
	 */
	public final void promoteMirror()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XCacheProperty xcrp = xvd.getCacheProperty();
		boolean suspend = (xcrp != null) ? xcrp.getSuspended() : true;
		if (xvd.isCacheEnabled() && ( !suspend || (suspend && GuiUtil.isCacheDirty(guisb, xvd)))) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.cacheActive_PromoteMirror_Error_text,
					XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( !xvd.isCacheEnabled() && xvd.isInSnapshotGroup() ){
			XSnapshotGroup xsg = xvd.getSnapshotGroup();
			if( xsg != null ){
				if( xsg.isCacheEnabled() ){
					if( xsg.getCacheProperty() != null  && 
							( !xsg.getCacheProperty().getSuspended() || (GuiUtil.isCacheDirty(guisb, xsg.getCacheResource()))) ){
							JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.groupCacheActive_PromoteMirror_Error_text,xsg.getName(),"\t"),
									XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
							return;
					}
				}
			}
		}
		if(guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text,
					String.valueOf(guisb.xsb.getTotalVirtualDevices()) + "\t" + String.valueOf(guisb.getHost().getMaxVDev()),"\t"),XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(guisb.xsb.getTotalNASDevices() >= guisb.xsb.getMaxNASDiskAllowed())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.MaxNASDiskReached_PromoteMirror_Error_text,
					String.valueOf(guisb.xsb.getTotalNASDevices()) + "\t" + String.valueOf(guisb.xsb.getMaxNASDiskAllowed()),"\t"),XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
	    if (xvd.isMirrorServiceEnabled())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_PromoteMirror_SED_Error_text,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(!xvd.isInSync()) 
		{
			ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame,XmlNodeStr.PromoteOutOfSyncMirror_Confirmation);
			confirmDialog.setResizable(false);
			confirmDialog.show();
			if (!confirmDialog.isOKClicked())
				return;
		}
		//@@ Get new NAS resource name as input
		EnterResourceNameDialog dialog = new EnterResourceNameDialog(Global.frame, GuiUtil.getGuiSANBridge(this), 
					2);
		if(!dialog.isOKClicked()) 
			return;
		 
		// The name is read before the transaction begins.
		String name = dialog.getDeviceName();
		
		int ret = guisb.beginTransaction(0,true,Global.findTopMostActiveWindow(),XmlNodeStr.GuiNASDevice_title);
		if(ret != 0)	
			return;
			
		PromoteMirrorProcessor pmProcessor = new PromoteMirrorProcessor(guisb,xvd,name);
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
					Global.frame,XmlNodeStr.GuiVirtualDev_title, pmProcessor,
					m_promoteMirrorTask);
		// The processor is given the dialog so it can show the name of each drive while it is
		// being promoted.
		pmProcessor.setProcessDialog(taskProcessDlg);
		taskProcessDlg.show();
		guisb.endTransaction();
		
		refreshViewPanel();
		expandNASResourceWizardAction.setEnabled(!xvd.hasMirror());
		
		//Task Status Check
		if(m_promoteMirrorTask[0].m_nStatus !=0)	//Error
		{
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDev_title, m_promoteMirrorTask[0].m_nStatus);
			return;
		}
	}
	/**
	 * Builds newxvd from the mirror and cloned file system of xvdNext. It then either adds the
	 * device through addVirtualDevEx, or adds it to the NAS resources, assigns it to the local
	 * client and calls the promote RPC. On success a tree node is added, as a NAS drive for QFS
	 * drives. Returns the add code or the RPC code.
	 */
	private int promoteSingleMirror(GuiSANBridge guisb, XVirtualDev xvdNext, XVirtualDev newxvd)
	{
		// Move the mirror of xvdNext into newxvd as its data set
		newxvd.setCategory(1);
		XLocalDataSet xlds = xvdNext.getMirrorDataSet();
		xvdNext.removeMirrorDataSet();
		xlds.setType(1);
		newxvd.addLocalDataSet(xlds);
		newxvd.setType(2);
		
		GuiUtil.copyUserACL(guisb.xsb, xvdNext, newxvd);	// Get the ownership of the mirror.
		
		// Clone the File System.
		XFileSystem newfs = xvdNext.cloneFileSystem();
		newfs.setMountPoint(NasGuiUtil.getMountPath(this,newxvd));
		newxvd.setFileSystem(newfs);
		
		newxvd.generateInquiryString(guisb.xsb);
		
		// This test reads this node's device, whichever drive xvdNext is.
		if(xvd.getPrimaryDataSet() == null)
		{
			GuiNASResources guinr = guisb.guilr.guinr;
			int bAdded = guinr.addVirtualDevEx(newxvd);
			if(bAdded != 0)
				Global.lastOperation = Global.OP_FAILED;
			else
				Global.lastOperation = Global.OP_SUCCEEDED;
			return bAdded;
		}
		GuiNASResources guinr = guisb.guilr.guinr;
		guinr.xnr.addVirtualDev(newxvd);
		
		// The connection follows the same failover rule as promoteMirror___: adapter 0 of a
		// logged-in partner's local client when one exists.
		XSANClient xsc = guisb.xsb.getClient(guisb.xsb.getName());
		XSANBridge xsbFoPartner = guisb.getLoggedInFailoverPartner();
		XVirtualDevConnection xvdc = null;
		if(xsbFoPartner != null){
			XSANClient xclient = xsbFoPartner.getLocalClient();
			if(xclient == null)
				xvdc = xsc.createVirtualDevConnection(newxvd, 2);
			else{
				XVirtualAdapter xva = xclient.getAdapterByID(0);
				if(xva == null)
					xvdc = xsc.createVirtualDevConnection(newxvd, 2);
				else
					xvdc = xsc.createVirtualDevConnection(newxvd, 2, xva);
			}
		}else{
			xvdc = xsc.createVirtualDevConnection(newxvd, 2);
		}
		
		Debug.out(2L,"GuiND ", "Local Client = " + xsc);

		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		boolean bRecovered = false;
		int SyncStatus = -1;
		
		// The RPC is made directly here, already under the task dialog that runs the processor.
		int ret = GuiUtil.PromoteMirrorRPC(guisb, xvdNext.getID(), newxvd.getID());
		if(ret == 0)
		{
			if(xvdNext.isQFSDrive()){
				guinr.addNASDrive(newxvd);
			}
			else{
			
			GuiNASDevice guind = null;
			guind = new GuiNASDevice(newxvd);
			GuiUtil.addChildNodeToTree(guind, guinr, true, false);
			}
		}
		
		return ret;
	}

	
	/**
	 * Task processor for promoteMirror. It promotes one device, or every drive of a QFS set, stops
	 * at the first failure, and returns the last status, which is also kept in entry 0 of
	 * m_promoteMirrorTask.
	 */
	private class PromoteMirrorProcessor implements ITaskProcessor
	{
		GuiSANBridge		guisb = null;
		XVirtualDev			xvdRes = null;
		String				resName = null;
		TaskProcessDialog	taskProcessDlg = null;
		
		PromoteMirrorProcessor(GuiSANBridge guisb, XVirtualDev xvdRes, String name)
		{
			this.guisb = guisb;
			this.xvdRes = xvdRes;
			this.resName = name;
		}

		public void setProcessDialog(TaskProcessDialog dlg)
		{
			taskProcessDlg = dlg;	
		}
		
		public int  processTask(TaskInfo currentTaskInfo)
		{
			XVirtualDev xvdParent = null;
			XVirtualDev newxvd = null;
			
			if(xvdRes.isQFSDrive())
			{
				Vector drList = xvdRes.findQFSDrives();
				// A QFS device with no drives found counts as success with nothing done.
				if(drList == null || drList.size() == 0)
				{
					return 0;
				}
				String name = null;
				XVirtualDev xvdNext = null;
				int mDrives = 0;
				int dDrives = 0;
				for(int i = 0; i < drList.size(); i ++)
				{
					xvdNext = (XVirtualDev)drList.elementAt(i);
					newxvd = new XVirtualDev();
					// The first drive becomes the parent of the new set and takes the user's name.
					// Later drives get default names from that parent, counted separately for data
					// and metadata drives, with the first drive included in its count. Example:
					// meta A, data B, meta C, data D gives the user's name, data name 1, meta name
					// 2, data name 2.
					name = (xvdParent == null) ? 
							   resName : (xvdNext.getQFSType().equals("data"))?
									   (xvdParent.getDefaultDataDriveName(dDrives + 1)) : (xvdParent.getDefaultMetaDriveName(mDrives + 1));
					if(xvdParent == null)
						xvdParent = newxvd;
					if(taskProcessDlg != null)
						taskProcessDlg.setDialogText(XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text + "\n" + name);
					newxvd.setName(name);
					// Every new drive, the first one included, carries the new parent's GUID as
					// its QFS GUID.
					newxvd.setQFSGuid(xvdParent.getGuid());
					newxvd.setQFSType(xvdNext.getQFSType());
					if(xvdNext.getQFSType().equals("data"))
						dDrives ++;
					else
						mDrives ++;
					m_promoteMirrorTask[0].m_nStatus = promoteSingleMirror(guisb, xvdNext, newxvd);
					// The first failure stops the loop; drives promoted before it stay promoted.
					if(m_promoteMirrorTask[0].m_nStatus != 0)
						return m_promoteMirrorTask[0].m_nStatus;
				}
			}
			else
			{
				newxvd = new XVirtualDev();
				newxvd.setName(resName);
				m_promoteMirrorTask[0].m_nStatus = promoteSingleMirror(guisb, xvdRes, newxvd);
			}
			
			return m_promoteMirrorTask[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}
		
	}
	
	/**
	 * Stops if the license check fails; otherwise runs the snapshot copy wizard and redraws the
	 * view.
	 */
	public final void snapCopy()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(136, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		snapshotCopyWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	public final boolean addMirrorDataSet(XLocalDataSet xlds)
	{
		return addMirrorDataSet(xlds, true);
	}

	/**
	 * Adds a data set as this device's mirror, stamps the time and updates the partition table,
	 * then asks the server to add the mirror with no XML. A negative code or an exception aborts
	 * the model and returns the abort result; messages appear only when bDispMsg is true. Success
	 * commits and sets the node checked. In local mode the configuration is saved.
	 */
	public final boolean addMirrorDataSet(XLocalDataSet xlds, boolean bDispMsg)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		xvd.addLocalDataSet(xlds);
		// update the date and time stamp
		xvd.updateTimestamp();
		// The XML manipulation
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if (Global.isRemoteXML)
		{
			SANHost		sanHost = guisb.getHost();
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), xvd.getID(), null);

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if (nRet < 0)
				{
					if (bDispMsg)
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return guisb.abort();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				if (bDispMsg)
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				return guisb.abort();
			}
			guisb.commit();
			GuiUtil.setChecked(this, true);
		}
		else
		{
			GuiUtil.saveConfiguration(this);
		}
		// Update subtree
		refreshViewPanel();
		return true;
	}
	
	/**
	 * Stamps the time, rebuilds the geometry for the new size and updates the partition table,
	 * then sends the whole SAN XML. A negative code or an exception shows an error, aborts the
	 * model and returns the code; success commits and returns 0. Local mode returns the save
	 * result.
	 */
	public final int expandVirtualDev()
	{
		// update the date and time stamp
		xvd.updateTimestamp();
		// Update the disk geometry
		xvd.generateGeometry();
		// The XML manipulation
		XmlUtil.updateIPStorPartition(xvd.getSANBridge());
		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost		sanHost = guisb.getHost();
			ModVirtualDevArgs args = new ModVirtualDevArgs(sanHost.getHandle(), 
												xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCModVirtualDev_1(args);
				if (nRet < 0)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
					guisb.abort();
					return nRet;
				}
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_ExpandVirtualDevice_Error_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return IPStorError.getErrorCode(ex);
			}
			guisb.commit();
			return 0;
		}
		else
		{
			return GuiUtil.saveServerConfiguration(this);
		}
	}
	
	/**
	 * Create a new share on this NAS device.
	 */
	public void createNewChildShare()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		// Stops unless the license check passes and the bridge has NAS write access; the wizard
		// then creates the share.
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		if (!guisb.hasNASWriteAccess())
		{
			JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		new CreateShareWizard(
			Global.frame, guisb.getNNASConfig(), guisb.getNWindowsClientList(), this);
		//Setup current node's view choice.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
	
	/**
	 * Lists the current subdirectories and passes them to the folder dialog, then creates the
	 * named folder inside a transaction that covers only the make-directory RPC. On success a
	 * folder node is added if this node is expanded; otherwise the node is expanded.
	 */
	public void createNewChildFolder()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		// Check access
		if (!guisb.hasNASWriteAccess())
		{
			JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		byte[] directoryPath = null;
		if (Global.i18nSupported)
		    directoryPath = Util.UTF8Encoding(m_mountPath);
		if (directoryPath == null)
		    directoryPath = m_mountPath.getBytes();
		
		SANHost sanHost = guisb.getHost();
		NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
		NASGetDirListRes getDirListRes = null;
		try
		{
			getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
		}
		catch(Exception rpcex)
		{
			rpcex.printStackTrace();
		}
		// A failed listing stops the method before the dialog is shown.
		if(getDirListRes == null || getDirListRes.msgCode < 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_failedToListDir, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Output directory list.
		NASDirName[] dirList = getDirListRes.dirList;
		String[] subDir = new String[dirList.length];
		for(int i = 0;i < dirList.length;i++)
		{
			if(dirList[i].dirName != null)
			{
				if(Global.i18nSupported)
				    subDir[i] = Util.UTF8toString(dirList[i].dirName);
				if (subDir[i] == null)
	                subDir[i] = new String(dirList[i].dirName);
			}
		}
		
		// The dialog receives the mount path's length in bytes in the platform default encoding,
		// not its character count.
		CreateFolderDialog cfDialog = new CreateFolderDialog(subDir, m_mountPath.getBytes().length);
		cfDialog.show();
		
		String newFolderName = cfDialog.getNewFolderName();
		if(newFolderName == null)
			return;
		cfDialog.dispose();
		// Stored before the transaction begins, so the status message in actionPerformed can name
		// the folder.
		m_string = newFolderName;
		
		int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiVirtualDev_title);
		if (lockRet != 0)
			return;

		String newDirPath = m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + newFolderName;
		directoryPath = null;
		if (Global.i18nSupported)
		    directoryPath = Util.UTF8Encoding(newDirPath);
		if (directoryPath == null)
		    directoryPath = newDirPath.getBytes();
		
		NASMakeNewDirArgs makeNewDirArgs = new NASMakeNewDirArgs(sanHost.getHandle(), directoryPath);
		int mkDirRtn = 0;

		// The finally block ends the transaction whether the RPC returns or throws. An exception
		// marks the operation failed and returns without a message.
		try
		{
			mkDirRtn = sanHost.getRPCServer().NASConsoleRPCMakeNewDir_1(makeNewDirArgs);
		}
		catch(Exception rpcex)
		{
			Global.lastOperation = Global.OP_FAILED;
			return;
		}
		finally
		{
			guisb.endTransaction();
		}
		// A negative code shows an error and reloads the children from the server, so the tree
		// matches what actually exists.
		if(mkDirRtn < 0)
		{
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, mkDirRtn);
			reloadChildrenNode();
			return;
		}
		
		Global.lastOperation = Global.OP_SUCCEEDED;

		TreePath treePath = GuiUtil.getTreePath(this);
		// When the node is collapsed, no child is added directly; it is expanded instead.
		if(Global.tree.isExpanded(treePath))
		{
			//add a node.
			GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(newFolderName, newDirPath, null), this, true, false);
		}
		else
		{
			GuiUtil.setExpandedState(this, true);
		}
		
		//Setup current node's view choice.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
	
	/**
	 * Loading a folder node should load all of the children and change the state
	 * of this node.
	 */
	private final void reloadChildrenNode()
	{
		/*///////////////////////////////////////////////////////////////////////
		 * Check the mounted state
		 */
		
		if(!isMounted())
		{
			// Unlike refresh, an unmounted device gets an empty used size here rather than the
			// not-available text.
			m_deviceUsedSize = "";
			if (Global.currentTreeNode == this)
				refreshViewPanel();
			// we have to remove all its children (folders and files)
			if(!isLeaf())
				removeFolderNodes();
			return;
		}
		

		/*///////////////////////////////////////////////////////////////////////
		 * Check the device used size.
		 */
		
		// Get the used size of this device.
		m_deviceUsedSize = getDeviceUsedSizeFromServer();

		/*///////////////////////////////////////////////////////////////////////
		 * Remove all of the child nodes.
		 */
		
		removeFolderNodes();
		
		/*///////////////////////////////////////////////////////////////////////
		 * Ask the server for existing directory lists.
		 */
		byte[] directoryPath = null;
		if (Global.i18nSupported)
		    directoryPath = Util.UTF8Encoding(m_mountPath);
	    if (directoryPath == null)
	        directoryPath = m_mountPath.getBytes();
        String fullp = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
		NASGetDirListRes getDirListRes = null;
		try
		{
			// An exception returns at once, after the folder nodes have already been removed.
			getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
		}
		catch(Exception rpcex)
		{
			rpcex.printStackTrace();
			return;
		}
		if(getDirListRes.msgCode < 0)
			return;
		
		// Output directory list.
		NASDirName[] dirList = getDirListRes.dirList;
		String[] subDir = new String[dirList.length];
		for(int i = 0;i < dirList.length;i++)
		{
			if(dirList[i].dirName != null)
			{
				if(Global.i18nSupported)
		            subDir[i] = Util.UTF8toString(dirList[i].dirName);
				if (subDir[i] == null)
	                subDir[i] = new String(dirList[i].dirName);
			}
		}
		
		/*///////////////////////////////////////////////////////////////////////
		 * Create new sub-children.
		 */
		NNASShare nns = null;
		for(int i = 0;i < subDir.length;i++)
		{
			if (subDir[i] == null || subDir[i].compareTo(XmlNodeStr.GuiNASDevice_IgnoreDirectory) == 0)
				continue;
			fullp = m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + subDir[i];
			NNASConfig nnc = guisb.getNNASConfig();
			if(nnc != null)
			{
				NNASShareList nnsl = nnc.getNASShareList();
				nns = nnsl.getShareByPath(fullp);				
			}
			else
			{
				nns = null;
			}
			
			GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns), this, true, false);
		}
		
		if(Global.currentTreeNode == this)
			refreshViewPanel();	
	}
	
	/**
	 * Asks about audit paths and format options. Then, in one transaction, it sends the SAN XML,
	 * removes the device's user quotas, sends the NAS XML, commits, and asks the server to format.
	 * After the format, the folder nodes and all shares of the device are removed and the bridge
	 * reloads its XML.
	 */
	public final void formatNasDisk()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		NNASConfig nnc = guisb.getNNASConfig();
		NNASProperties nnp = nnc.getNASProperties();
		NWindowsProperties nwp = nnp.getWindowsProperty();
		
		// With auditing on, shares whose audit path lies under the mount point must be confirmed
		// first; cancelling stops the format.
		if(nwp.getAuditEnabled())
		{
			NNASShareList nnsl = nnc.getNASShareList();
			LinkedList auditList = nnsl.getShareByPrefixAuditPath(m_mountPath);
			if(auditList.size() != 0)
			{
				Object[] shares = auditList.toArray();
				
				RemoveAuditPathDialog removeAuditPathDialog = 
					new RemoveAuditPathDialog(shares, XmlNodeStr.GuiNASDevice_formatToRemoveAuditPath);
					
				//If canceled, then just return.
				if(!removeAuditPathDialog.isOKPressed())
					return;
			}
		}
		
		SANHost sanHost = guisb.getHost();
		FormatNASResourceDialog formatDialog = new FormatNASResourceDialog(xvd, guisb.getNNASConfig());
		formatDialog.show();
		if (formatDialog.isFormatCanceled())
			return;
		
		formatDialog.dispose();
		xvd.getName();
		int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), 
											XmlNodeStr.GuiVirtualDev_title);
		if (lockRet != 0)
			return;//User canceled or public Rpc excution error;

		((IConsoleFrame)Global.frame).setBusy(true);
		int nRet = 0;
		boolean rpcFailed = false;

		SetConfigArgs args = new SetConfigArgs(sanHost.getHandle(), 0,
				    GuiUtil.getEntireXML(guisb).getBytes());
		try
		{
			nRet = sanHost.getRPCServer().SANConsoleRPCSetConfig_1(args);
		}
		catch (Exception e)
		{
			// An RPC exception becomes this fixed code, so the error dialog below still gets a
			// status to show.
			nRet = 150994946;
			rpcFailed = true;
		}
		if (nRet == 0)
		{			
			// The device's user quotas are removed only after the SAN XML has been accepted with
			// code 0.
			NUserQuotaList quota = nnc.getUserQuotaList();
			quota.removeUserQuotaByVdevID(xvd.getID());
			NASSetXMLConfigArgs confArgs = new NASSetXMLConfigArgs(sanHost.getHandle(), 
					GuiUtil.getEntireNASXML(guisb), 0,0,0);
			try
			{
				nRet = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(confArgs);
			}
			catch (Exception ex)
			{
				nRet = 150994946;
				rpcFailed = true;
				ex.printStackTrace();
			}
		}
		((IConsoleFrame)Global.frame).setBusy(false);
		// Only negative codes and RPC exceptions count as failure here. A positive SetConfig
		// result skips the NAS update and still commits.
		if (nRet < 0 || rpcFailed)
		{
			// Failure aborts the model and ends the transaction before the code is shown.
			guisb.abort();
			guisb.endTransaction();
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_Format_text, nRet);
			return;
		}
		
		// The model is committed before the format RPC, so a later format failure does not roll
		// these changes back. The device name is then sent in the platform default encoding.
		guisb.commit();
		// format device
		NASFormatArgs formatArgs = new NASFormatArgs(sanHost.getHandle(), xvd.getID(), xvd.getName().getBytes());
		int formatRtn = 0;
		try
		{
			formatRtn = sanHost.getRPCServer().NASConsoleRPCFormat_1(formatArgs);
		}
		catch(Exception rpcex)
		{
			formatRtn = 150994946;
			//no return !
		}
		finally
		{
			// The transaction ends here whether the format RPC returned or threw.
			guisb.endTransaction();
		}
		
		if(formatRtn != 0)
		{
			Global.lastOperation = Global.OP_FAILED;
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_Format_text, formatRtn);
			return;
		}

		removeFolderNodes();
		
		// Share removal opens its own transaction, since the first one has ended. If it fails,
		// lastOperation is left unchanged.
		if(removeSharesOfTheDevice(true) != 0)
			return;
		
		Global.lastOperation = Global.OP_SUCCEEDED;
		guisb.syncDXML();
	}
	

	/**
	 * Stops if the license check fails. It may show an expansion warning, which the user can turn
	 * off for later, and then runs the expand wizard. If the size grew, or the device is a QFS
	 * drive, the folder nodes are dropped and the view is redrawn.
	 */
	public final void expandNASResourceWizard()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
			return;
		
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		
		// The size before the wizard is kept to tell whether expansion happened.
		long oldSize = xvd.getSize();

		if (Global.showExpansionWarning)
		{
			WarningDialog dlg = new WarningDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, 
									XmlNodeStr.ExpandWarning_text, "Console.Expand.Warning"); //$NON-NLS-1$
			dlg.show();
			Global.showExpansionWarning = dlg.showNextTime();
			if(!dlg.isOKClicked())
			{
				return;
			}
		}
		
		expandNASResourceWizardAction.actionPerformed(null);
		
		if(xvd.getSize() > oldSize || xvd.isQFSDrive())
		{
			if (!isLeaf())
				removeFolderNodes();
			refreshViewPanel();
		}	
	}

    /**
     * Attaches the device on the server using the address and access of the first client
     * connection. A transaction is opened only when none is held. With no connection, the method
     * ends any transaction it opened and returns. A nonzero code, including the fixed code used
     * for an exception, shows an error.
     */
    public final void attachNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;
        boolean requestTransaction = !guisb.isInTransaction();
        if( requestTransaction )
        {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

            if( ret != 0 )
                return;
        }

        SANHost sanHost = (SANHost)guisb.getSANHost();

        Vector vector = xvd.getVirtualDevConnectionList();
        XVirtualDevConnection xvdc = vector.isEmpty() ? null : (XVirtualDevConnection)vector.get(0);
        if(xvdc == null)
        {
            if( requestTransaction )
                guisb.endTransaction();
            return;
        }

        // map the connection access type to the NAS attach mode
        int attachMode = 0;
        // Maps connection access to attach mode: 1 gives 1, 2 gives 0, 3 gives 2 and 4 gives 3;
        // any other value keeps mode 0.
        int accesstype = xvdc.getAccess();
        if(accesstype == 1)
            attachMode = 1;
        else if(accesstype == 2)
            attachMode = 0;
        else if(accesstype == 3)
            attachMode = 2;
        else if(accesstype == 4)
            attachMode = 3;

        NASAttachDeviceExArgs attachArgs = new NASAttachDeviceExArgs(
                sanHost.getHandle(),
                xvdc.getID(),
                attachMode,
                xvdc.getAdapterNumber(),
                xvdc.getChannel(),
                xvdc.getSCSIID(),
                xvdc.getLUN(),
                xvdc.getVDevName().getBytes()
            );

        // An exception from the RPC sets a fixed nonzero code, so the error dialog below also
        // reports it.
        int nRet = 0;
        try
        {
            nRet = sanHost.getRPCServer().NASConsoleRPCAttachDeviceEx_1(attachArgs);
        }
        catch( Exception ex )
        {
            nRet = 150994946;
            ex.printStackTrace();
        }
        finally
        {
            if( requestTransaction )
                guisb.endTransaction();
        }

        if( nRet != 0 )
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
    }


    /**
     * Detaches the device on the server, under a transaction opened only when none is held.
     * Returns true only for a zero code. An exception becomes a fixed code, and every nonzero code
     * shows an error.
     */
    public final boolean detachNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		int ret = 0;
        boolean requestTransaction = !guisb.isInTransaction();
        if( requestTransaction )
        {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

            if( ret != 0 )
                return false;
        }

        SANHost sanHost = (SANHost)guisb.getSANHost();

        NASDetachDeviceArgs detachArgs = new NASDetachDeviceArgs(sanHost.getHandle(), xvd.getID());

        int nRet = 0;
        try
        {
            nRet = sanHost.getRPCServer().NASConsoleRPCDetachDevice_1(detachArgs);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            nRet = 150994946;
        }
        finally
        {
            if( requestTransaction )
                guisb.endTransaction();
        }

        if( nRet != 0 )
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
        return nRet == 0;
    }

	/**
	 * Task list and dialog of the mount in progress, shared with MountNASProcessor. The processor
	 * writes its status into entry 0 and sets text on the dialog.
	 */
	TaskInfo[] m_mountTaskInfoList = null;
	TaskProcessDialog m_mountTaskProcessDlg = null;

    /**
     * Stops if the license check fails, then shows the mount dialog. If the user does not cancel
     * but no mount was set, an error is shown. Otherwise MountNASProcessor runs on a task dialog
     * with the target bridge chosen in the dialog, if any, and whether options changed. A zero
     * status makes the bridge reload its XML.
     */
    public final void mountNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( guisb == null )
            return;

        if( !guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) )
            return;

        boolean withInvisibleShares = false;

        MountNASResourceDialog mountDialog = new MountNASResourceDialog(xvd, withInvisibleShares);
        mountDialog.show();

        if(mountDialog.isMountCanceled())
            return;

        if(!mountDialog.isMountSet())
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_MountLoginReplica_text,
                XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        boolean changed = mountDialog.isOptionChanged();
        XSANBridge targetBridge = mountDialog.getTargetBridge();
        GuiSANBridge guiTargetBridge = null;
        if(targetBridge != null)
            guiTargetBridge = (GuiSANBridge)targetBridge.getUserObject();

        mountDialog.dispose();

    	m_mountTaskInfoList = new TaskInfo[] {new TaskInfo(0, null, "")};

		m_mountTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title,
			new MountNASProcessor(guiTargetBridge, changed), m_mountTaskInfoList );
		m_mountTaskProcessDlg.show();

		if( m_mountTaskInfoList[0].m_nStatus == 0 )
        {
            Global.lastOperation = Global.OP_SUCCEEDED;
			guisb.syncDXML();
        }
        else
            Global.lastOperation = Global.OP_FAILED;
    }

	/**
	 * Mounts the device on the task dialog. Transactions on the target bridge and on this device's
	 * bridge are opened only when not already held, and ended only by the code that opened them.
	 * When options changed, the target configuration is saved first and this device's second, then
	 * the mount RPC is made.
	 */
	public class MountNASProcessor implements ITaskProcessor
	{
        GuiSANBridge guiTargetBridge;
        boolean m_changed;

		public MountNASProcessor(GuiSANBridge target, boolean changed)
		{
            guiTargetBridge = target;
            m_changed = changed;
		}

		public int processTask( TaskInfo currentTaskInfo )
		{
			m_mountTaskInfoList[0].m_nStatus = mountNAS();

			return m_mountTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage( int errorCode )
		{
			return "";
		}

		private int mountNAS()
		{
            int ret = 0;

            boolean targetReqTransaction = false;
            if(guiTargetBridge != null)
            {
                targetReqTransaction = !guiTargetBridge.isInTransaction();
                if( targetReqTransaction )
                {
                    ret = guiTargetBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
                    if( ret != 0 )
                        return -1;
                }
            }

            // get XML Configuration here
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(GuiNASDevice.this);

            boolean requestTransaction = !guisb.isInTransaction();
            if( requestTransaction )
            {
                ret = guisb.beginTransaction(0, true, m_mountTaskProcessDlg, XmlNodeStr.GuiVirtualDev_title);

                // -1 means a transaction could not begin; the target's transaction is released if
                // this bridge's transaction fails.
                if( ret != 0 )
				{
                    if(guiTargetBridge != null && targetReqTransaction)
                        guiTargetBridge.endTransaction();

                    return -1;
				}
            }

            // Update XML if necessary
            if(m_changed)
            {
                boolean saveSuccessed = true;
                if(guiTargetBridge != null)
                {
                    m_mountTaskProcessDlg.setDialogText(XmlNodeStr.GuiNASDevice_MountUpdateReplica_text);
                    saveSuccessed = GuiUtil.saveConfiguration(guiTargetBridge);
                }
                if(saveSuccessed)
                {
                    m_mountTaskProcessDlg.setDialogText(XmlNodeStr.GuiNASDevice_MountUpdatePrimary_text);
                    saveSuccessed = GuiUtil.saveConfiguration(GuiNASDevice.this);
                }

                if(!saveSuccessed)
                {
                    if( requestTransaction )
                        guisb.endTransaction();

                    if(guiTargetBridge != null && targetReqTransaction)
                        guiTargetBridge.endTransaction();

                    JOptionPane.showMessageDialog(m_mountTaskProcessDlg, XmlNodeStr.GuiNASDevice_MountFailToUpdateServerXML_text,
                        XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

                    // -2 means a configuration save failed; every transaction this call opened is
                    // ended first.
                    return -2;
                }
            }

            m_mountTaskProcessDlg.setDialogText(XmlNodeStr.GuiNASDevice_MountFileSystem_text);
            // make RPC call
			SANHost sanHost = (SANHost)guisb.getSANHost();

            NASMountDeviceArgs mountArgs = new NASMountDeviceArgs(sanHost.getHandle(), xvd.getID());

            int nRet = 0;
            try
            {
                nRet = sanHost.getRPCServer().NASConsoleRPCMountDevice_1(mountArgs);
            }
            catch( Exception ex )
            {
                // An exception becomes -3; both transactions are ended in the finally block.
                nRet = -3;
                ex.printStackTrace();
            }
            finally
            {
                if( requestTransaction )
                    guisb.endTransaction();

                if( guiTargetBridge != null && targetReqTransaction )
                    guiTargetBridge.endTransaction();
            }

            return nRet;
		}
	}

	/**
	 * True when any share under the mount path has a Windows share marked not available.
	 */
	private boolean hasInvisibleCIFSShare()
	{
        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0)
            return false;
        else
        {
            NNASShare ns = null;
            NWindowsShare nws = null;
            for(int i = 0; i < list.size(); i++)
            {
                ns = (NNASShare)(list.get(i));

                nws = ns.getWindowsShare();
                if(nws != null)
                {
                    if(!nws.isAvailable())
                        return true;
                }
            }
        }

        return false;
	}

	/**
	 * True when any share under the mount path has a non-empty Windows share name.
	 */
	public final boolean hasCIFSShare()
	{
        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0)
            return false;
        else
        {
            NNASShare ns = null;
            String shareName = null;
            for(int i = 0; i < list.size(); i++)
            {
                ns = (NNASShare)(list.get(i));

                shareName = ns.getWindowsShareName();
                if(shareName != null && shareName.length() != 0)
                    return true;
            }
        }

        return false;
	}

    /**
     * Stops if the license check fails or the user declines the prompt about open Windows
     * sessions, then unmounts on the server under a transaction opened only when none is held. On
     * success, the folder nodes are removed, the used size becomes not available and the bridge
     * reloads its XML. An exception becomes a fixed code.
     */
    public final void unmountNasDevice()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( guisb == null )
            return;

        if( !guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) )
            return;

        // check if there exists any client Windows session using CIFS shares on this device
        if(!confirmKillConnUnmount(XmlNodeStr.GuiNASDevice_UnmountConfirm))
            return;

        int ret = 0;
        boolean requestTransaction = !guisb.isInTransaction();
        if( requestTransaction )
        {
            ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

            if( ret != 0 )
                return;
        }

        SANHost sanHost = (SANHost)guisb.getSANHost();

        NASUmountDeviceArgs unmountArgs = new NASUmountDeviceArgs(
                sanHost.getHandle(),
                xvd.getID()
            );

        int nRet = 0;
        try
        {
            nRet = sanHost.getRPCServer().NASConsoleRPCUmountDevice_1(unmountArgs);
        }
        catch( Exception ex )
        {
            nRet = 150994947;
            ex.printStackTrace();
        }
        finally
        {
            if( requestTransaction )
                guisb.endTransaction();
        }

        if( nRet != 0 )
        {
            Global.lastOperation = Global.OP_FAILED;
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);

            return;
        }
        else
            Global.lastOperation = Global.OP_SUCCEEDED;

        // remove folder nodes under the device
        removeFolderNodes();
        m_deviceUsedSize = XmlNodeStr.GuiNASDevice_NotAvailable;
        guisb.syncDXML();

        if(Global.currentTreeNode == this)
            refreshViewPanel();
    }

    /**
     * Returns true when the caller may go on: there are no shares under the mount path, there are
     * no active SMB sessions on their Windows names, or the user accepts the dialog that lists
     * them. Returns false without a bridge or when the dialog is cancelled. The mount path field
     * is rebuilt from the device name first.
     */
    public final boolean confirmKillConnUnmount(String message)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if(guisb == null)
            return false;

        NNASConfig nnc = guisb.getNNASConfig();
        NNASShareList nnsl = nnc.getNASShareList();

        m_mountPath = "/" + "nas" + XmlNodeStr.GuiNASDevice_Slash_text + xvd.getName();

        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0) // no shares created, that means =====> no existing connections

            return true;

        LinkedList shareNameList = new LinkedList();
        for(int i = 0; i < list.size(); i++)
        {
            NNASShare ns = (NNASShare)(list.get(i));
            String shareName = ns.getWindowsShareName();
            if(shareName != null && shareName.length() != 0)
                shareNameList.add(shareName);
        }
        Object[] active = NasGuiUtil.getSmbConnectionBySharesName(this, shareNameList);

        if(active.length == 0) // no existing connections
            return true;

        KillConnectionDialog warnDialog = new KillConnectionDialog(active, message, nnc, guisb.getNWindowsClientList());
        if(warnDialog.isCancelPushed())
            return false;

		// the connection to the device will be broken
        active = null;

        return true;
    }

    /**
     * Marks every Windows share under the mount path as available or not, then sends the NAS XML
     * inside a transaction. The model is changed before the transaction. An exception or a nonzero
     * code aborts the NAS model and returns -1; success commits it. With no shares, nothing is
     * sent and 0 is returned.
     */
    public int makeShareAvailable(boolean enable)
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if(guisb == null)
            return -1;

		NNASConfig nnc = guisb.getNNASConfig();

		m_mountPath = "/" + "nas" + XmlNodeStr.GuiNASDevice_Slash_text + xvd.getName();

        // get all shares that are mounted in this virtual device
        LinkedList list = getNASConfig().getSharesOfPath(m_mountPath);

        if(list.size() == 0) // no shares created, that means =====> no existing connections
            return 0;
		else
		{
            NNASShare ns = null;
            NWindowsShare nws = null;
            for(int i = 0; i < list.size(); i++)
            {
                ns = (NNASShare)(list.get(i));

                nws = ns.getWindowsShare();
                if(nws != null)
                    nws.setAvailable(enable);
            }
		}

        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if( ret != 0 )
                return -1;

        SANHost sanHost = guisb.getHost();

        NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(),
						GuiUtil.getEntireNASXML(guisb), 1, 1, 0);

        int rtn = 0;
        try
        {
            rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
        }
        catch( Exception rpcex )
        {
            rpcex.printStackTrace();
            guisb.endTransaction();
            guisb.abortNASConfig();
            return -1;
        }

        if(rtn != 0)
        {
            guisb.endTransaction();
            
            guisb.abortNASConfig();

            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, rtn);
            return -1;
        }

		guisb.endTransaction();

        // update in memory configuration
        guisb.commitNASConfig();

        return 0;
    }

	public void treeCollapsed(TreeExpansionEvent e)
	{
        // nothing is done here
	}

	/**
	 * Fills in this node's folder children from a server listing when the node is expanded.
	 * Skipped in local mode, for other nodes, and when the device is not mounted.
	 */
	public void treeExpanded(TreeExpansionEvent e)
	{
        // disabled for offline mode
        if(!Global.isRemoteXML)
            return;

		// we first get the node
		TreePath path = e.getPath();
		GuiNode guiNode = (GuiNode)path.getLastPathComponent();		// get the node

		if(guiNode != this)
        {
			return;
        }

        if(!isMounted())
            return;

        // add subdirectories under the device
		String 	fullp = null;

		// get all subdirectories under the mounted directory
        // setup I18N to make RPC call
        byte[] directoryPath = null;
        if(Global.i18nSupported)
            directoryPath = Util.UTF8Encoding(m_mountPath);
        if(directoryPath == null)
            directoryPath = m_mountPath.getBytes();

        // do the actual RPC call
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();

        NASGetDirListArgs getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), directoryPath);

        NASGetDirListRes getDirListRes = null;
        try
        {
            getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
        }
        catch( Exception rpcex )
        {
        }

        // A failed listing leaves the current children as they are, since the old folders are
        // removed only after the listing succeeds.
        if(getDirListRes == null || getDirListRes.msgCode < 0)
            return;

        NASDirName[] dirList = getDirListRes.dirList;

        // convert into a string array
        String[] subDir = new String[dirList.length];

        for(int i = 0; i < dirList.length; i++)
        {
            // first try to decode nas data (binary)
            if(dirList[i].dirName != null)
            {
                if(Global.i18nSupported)
                    subDir[i] = Util.UTF8toString(dirList[i].dirName);
                if(subDir[i] == null)
                    subDir[i] = new String(dirList[i].dirName);
            }
        }

		// Remove all old folder entries under this device for refreshing
		removeFolderNodes();

		NNASShare nns = null;

		// add subdir to tree panel
		for(int i = 0; i < subDir.length; i++)
		{
			if( subDir[i] != null && subDir[i].compareTo(XmlNodeStr.GuiNASDevice_IgnoreDirectory) != 0)
			{
				fullp = m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + subDir[i];

				NNASConfig nnc = guisb.getNNASConfig();
				if(nnc != null)
				{
            		NNASShareList nnsl = nnc.getNASShareList();
        	    	nns = nnsl.getShareByPath(fullp);
				}
				else
					nns = null;

				GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns), this, true, false);
			}
		}
	}

	/**
	 * Enables create only outside the formatting and created states, and expand only for a virtual
	 * device with no mirror; status true disables both.
	 */
	private void setNASPulldownStatus(boolean status)
	{
        createNASResourceWizardAction.setEnabled(!isFormatting() && !getCreated() && !status);
        expandNASResourceWizardAction.setEnabled(!status
                && xvd != null && xvd.isVirtualDevice() && !xvd.hasMirror());
	}

	/**
	 * Refuses without NAS write access, then builds the quota manager dialog for this device.
	 */
	private final void quotaManagement()
	{
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if(!guisb.hasNASWriteAccess())
        {
            JOptionPane.showMessageDialog(Global.frame, XmlNodeStr.GuiNAS_ROAccess, XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
            return;
        }

        QuotaManagerDialog quotaDlg = new QuotaManagerDialog(xvd, guisb.getNNASConfig(), guisb.getNWindowsClientList());
	}

    // for server to resync all existing users' quota
    private final int resyncQuota()
    {
        // Sends every Windows user's ID with the NAS XML inside a transaction. Zero commits the
        // NAS model and anything else aborts it; an exception counts as -1. Also returns -1 when
        // the transaction cannot begin.
        int ret = 0;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = (SANHost)guisb.getSANHost();

        ret = guisb.beginTransaction(0, true, Global.frame, XmlNodeStr.GuiVirtualDev_title);

        if( ret != 0 )
                return -1;

        NWindowsUserList nwul = guisb.getNWindowsClientList().getWindowsUserList();
        // calculate the number of users
        int[] changedUserID = new int[nwul.getUserCount()];

        // The ID array was sized from the user count and is filled in enumeration order.
        Enumeration users = nwul.enumerateWindowsUsers();
        int i = 0;
        while( users.hasMoreElements() )
        {
            NWindowsUser user = (NWindowsUser)users.nextElement();

            changedUserID[i++] = user.getUserID();
        }

        NASSetXMLUserQuotaArgs nasSetXMLUserQuota = new NASSetXMLUserQuotaArgs(sanHost.getHandle(), changedUserID, GuiUtil.getEntireNASXML(guisb));

        try
        {
            ret = sanHost.getRPCServer().NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
        }
        catch( Exception rpcex )
        {
            rpcex.printStackTrace();
            ret = -1;
        }
        finally
        {
            guisb.endTransaction();
        }

        if(ret != 0)
            guisb.abortNASConfig();
        else
            guisb.commitNASConfig();   // update configuration memory

        return ret;
    }

	// virtual device remote replication setup wizard
	public final void replicationSetupWizard()
    {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if( guisb == null )
            return;

        // Stops if the license check fails; otherwise runs the replication setup wizard and
        // redraws the view.
        if( !guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) )
            return;

        replicationSetupWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    /**
     *
     * 		REPLICATION ROUTINEs
     *
     **/
    public final void replicationOptionsDialog() {
        // Refuses when the device's snapshot group already replicates. Otherwise opens the
        // replication options dialog for the device; without a remote data set, it prints a
        // message and returns.
        String strMsg = "";

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (xvd.getGroupSnapshotID() > 0) {
            // it belongs to a group; make sure the group does not have
            // replication defined.
            XSnapshotGroup xsg = guisb.xsb.getSnapshotGroupList().getGroup(xvd.getGroupSnapshotID());
            if ((xsg != null) && (xsg.isReplicationEnabled())) {
                strMsg = XmlNodeStr.EditReplicationPolicy_VirtualDevInSnapshotGroup_text;
                strMsg = Util.formatMessage(strMsg, xsg.getName(), "\t");
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              strMsg,
                                              XmlNodeStr.GuiVirtualDev_title,
                                              JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        if (xrds == null) {
            System.out.println("Invalid Configuration.");
            return;
        }
        XReplicationPolicy xrp = xrds.getReplicationPolicy();
        int interval = xrp.getInterval();
        xrp.getUnit();

        // show the dialog
        ReplicationOptionsDialog replOptDlg = new ReplicationOptionsDialog(Global.frame, xvd);
        replOptDlg.show();
        refreshViewPanel();


        if (interval == 0) {
            if (xrp.getInterval() != 0) {
                // was a one-time replication; now is a scheduled replication.
            }
        }
    }

    /**
     * Opens the break replication dialog with argument 1 and redraws the view.
     */
    public final void removeReplicationDialog() {
        GuiUtil.getGuiSANBridge(this);

        BreakReplicationDialog removeReplDlg = new BreakReplicationDialog(Global.frame, xvd, 1);
        removeReplDlg.show();
        refreshViewPanel();
    }

    /**
     * Adds the replica for this device on the server, and when isDirty is true starts a
     * replication without opening a new transaction. Returns false when there is no remote data
     * set or the add fails.
     */
    public boolean addReplica(boolean isDirty) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XRemoteDataSet xrds = xvd.getRemoteDataSet();

        if (xrds == null) {
            return false;
        }

        if (addReplica(guisb, 0, xvd.getID())) {
            if (isDirty) {
                startReplication(false);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Adds a replica for a device ID or group ID. Remote mode sends the whole SAN XML: a nonzero
     * code aborts and shows an error, an exception aborts without a message, and zero commits.
     * Local mode returns the save result.
     */
    public static boolean addReplica(GuiSANBridge guisb, int isGroupID, int id) {
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddReplicaArgs args = new AddReplicaArgs(sanHost.getHandle(),
                                                     isGroupID, // 0 not group
                                                     id,
                                                     GuiUtil.getEntireXML(guisb).getBytes());
            int nRet;

            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddReplica_1(args);

                if (nRet != 0) {
                    guisb.abort();
                    new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
                    return false;
                }
            }
            catch (Exception ex) {
                guisb.abort();
                return false;
            }

            guisb.commit();
            return true;
        }
        else {
            return GuiUtil.saveConfiguration(guisb);
        }
    }

    /**
     * Clears replication from every member of the device's private group, or from this device
     * alone when there is no group or it has no members. It then removes replication on the server
     * by group ID or device ID.
     */
    public boolean removeReplication() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        Vector drives = null;
        XSnapshotGroup xsg = xvd.getPrivateGroup();

        if (xsg != null) {
            drives = xsg.getGroupMemberDevices();
        }
        if (drives == null) {
            drives = new Vector();
        }
        if (drives.size() == 0) {
            drives.add(xvd);
        }
        for (int i = 0; i < drives.size(); i++) {
            XVirtualDev xvdDrive = (XVirtualDev) drives.elementAt(i);

            xvdDrive.getRemoteDataSet();
            xvdDrive.setRemoteDataSet(null);
            xvdDrive.setReplicationEnabled(false);
        }
        return removeReplicationOnServer(guisb, xsg == null ? 0 : 1, xsg == null ? xvd.getID() : xsg.getID()) == 0;
    }
    
    /**
     * Returns -1 with no bridge. Remote mode sends a remove-replica RPC for id: a nonzero code
     * aborts, shows an error and is returned; an exception aborts and returns -1; zero commits and
     * returns 0. Local mode maps the save result to 0 or -1.
     */
    public static int removeReplicationOnServer(GuiSANBridge guisb, int isGroupID, int id) {

        int nRet = -1;

        if (guisb != null) {
            if (Global.isRemoteXML) {
                SANHost sanHost = guisb.getHost();

                RemoveReplicaArgs args = new RemoveReplicaArgs(sanHost.getHandle(), id);

                try {
                    nRet = sanHost.getRPCServer().SANConsoleRPCRemoveReplica_1(args);

                    if (nRet != 0) {
                        guisb.abort();
                        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, nRet);
                        return nRet;
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    guisb.abort();
                    return nRet;
                }

                guisb.commit();
                return 0;
            }
            else {
                return GuiUtil.saveConfiguration(guisb) ? 0 : -1;
            }
        }

        return nRet;
    }

    public final void startReplication(boolean requestTransaction) {
        startReplication(requestTransaction, false);
    }

    /**
     * Stops if the license check fails. needTaskProcessor chooses the RPC.call path over the
     * GuiUtil path.
     */
    public final void startReplication(boolean requestTransaction, boolean needTaskProcessor) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }

        if (!guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        if (needTaskProcessor) {
            RPC.call.startReplication(xvd,
                                      requestTransaction,
                                      XmlNodeStr.GuiVirtualDev_title);
        }
        else {
            GuiUtil.startReplication(xvd,
                                     requestTransaction,
                                     XmlNodeStr.GuiVirtualDev_title);
        }
    }

    /**
     * Stops if the license check fails; otherwise sets the replication schedule to suspended.
     */
    public final void suspendReplication() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }
        
        if (!guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        setReplicationSchedule(true);
    }

    public final void resumeReplication() {
        setReplicationSchedule(false);
    }

    public final void setReplicationSchedule(boolean suspended) {
        RPC.call.setReplicationSchedule(xvd, suspended, true, XmlNodeStr.GuiVirtualDev_title);
    }

    // We have to check if the console host also has a client named as
    // the server. If so, we must assign (or unassign) the NAS device to it.
    private boolean assignNASDeviceToLocalClient(XVirtualDev vdev) {
        // Assigns the device to a client named after the server, creating that client first when
        // it does not exist. Returns false without a server model or when either add fails.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.xsb == null) {
            return false;
        }

        String strClientName = guisb.xsb.getName();
        XSANClient xsc = guisb.xsb.getClient(strClientName);
        if (xsc == null) {
            XSANClientList xscl = guisb.xsb.getSANClientList();
            xsc = new XSANClient();
            xsc.setName(strClientName);
            if (!((ISANClientList) xscl.getUserObject()).addSANClient(xsc)) {
                return false;
            }
        }

        if (!((ISANClient) xsc.getUserObject()).addVirtualDevConnection(vdev, 2)) {
            return false;
        }

        return true;
    }

    /**
     * Removes the connection between this device and the client named after the server. Returns
     * true when there is no such client or connection; otherwise returns the result of
     * removeVirDevCon.
     */
    private boolean unassignNASDeviceFromLocalClient(XVirtualDev vdev) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb.xsb == null) {
            return false;
        }

        String strClientName = guisb.xsb.getName();
        XSANClient xsc = guisb.xsb.getClient(strClientName);

        if (xsc != null) {
            // the client does exist
            Vector vdcList = xsc.getVirtualDevConnectionList();
            if (vdcList != null) {
                for (int i = 0; i < vdcList.size(); i++) {
                    XVirtualDevConnection xvdc = (XVirtualDevConnection) vdcList.elementAt(i);
                    if (xvdc.getClientName().equals(strClientName) &&
                        xvdc.getID() == xvd.getID()) {
                        return removeVirDevCon(xvdc);
                    }
                }
            }
        }
        return true;    // connection not found
    }

    public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id) {
        return convertToReplicaOnServer(guisb, isGroupID, id, false);
    }   

    /**
     * Before the RPC, any TimeMark schedule on the device is switched to manual: not automatic, no
     * time of day, interval 0, unit 1 and start time 0.
     */
    public static final int convertToReplicaOnServer(GuiSANBridge guisb, int isGroupID, int id, boolean isRoleReversal) {
        //if convert the vdev to replica, remove the schedule
        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        if (xsb != null) {
            XVirtualDev xvdConvert = xsb.getVirtualDev(id);
            if (xvdConvert != null && xvdConvert.isTimemarkEnabled() && xvdConvert.getTimeMarkPolicy() != null) {
                xvdConvert.getTimeMarkPolicy().setAutomatic(false);
                xvdConvert.getTimeMarkPolicy().setTimeOfDay("");
                xvdConvert.getTimeMarkPolicy().setInterval(0);
                xvdConvert.getTimeMarkPolicy().setUnit(1);
                xvdConvert.getTimeMarkPolicy().setStartingTime(0);
            }
        }
        return GuiUtil.convertToReplicaRPC(guisb, isGroupID, id, isRoleReversal);
    }    
    
    /**
     * Sets the device's type to 4 and moves it from the NAS resources to the replica resources in
     * the model. When updateServer is true, it then converts the device on the server or saves
     * locally. Outside role reversal, the tree node moves to the replica list as well.
     */
    public final boolean convertMyselfToReplica(boolean updateServer, boolean isRoleReversal) {
        XNASResources xnr = (XNASResources) xvd.getParent();

        xvd.setType(4);
        xnr.removeVirtualDev(xvd);

        // add it to the replica disk list
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        XSANBridge xsb = guisb.xsb;

        boolean bRet = true;

        XReplicaResources xrr = xsb.getReplicaResources();
        xrr.addVirtualDev(xvd);

        // update IPStor Partition because there was a free area appeared in disk.
        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (updateServer) {
            if (Global.isRemoteXML) {
                int nRet = convertToReplicaOnServer(guisb, 0, xvd.getID(), isRoleReversal);
                if (nRet != 0) return false;
            }
            else {
                // save configuration
                bRet = GuiUtil.saveConfiguration(guisb);
                if (!bRet) return bRet;
            }
        }

        if (!isRoleReversal) {
            // In role reversal the tree node is left where it is.
            return convertMyselfToReplicaInTree(null);
        }
        else {
            return bRet;
        }
    }

    /**
     * Replaces this node in the tree with a GuiReplicaDisk for the same device, placed under
     * guiParent, or under the replica resources node when guiParent is null.
     */
    public final boolean convertMyselfToReplicaInTree(GuiNode guiParent) {
        XSANBridge xsb = xvd.getSANBridge();

        updateMenuState(false);

        GuiUtil.removeNodeFromTree(this);

        // move it to replica disk list
        GuiReplicaDisk guivd = new GuiReplicaDisk(xvd);

        if (guiParent == null) {
            GuiUtil.addChildNodeToTree(guivd,
                                       (GuiReplicaResources) xsb.getReplicaResources().getUserObject(),
                                       true);
        }
        else {
            GuiUtil.addChildNodeToTree(guivd, guiParent, true);
        }

        return true;
    }

    public boolean convertToReplicaDisk() {
        return convertToReplicaDisk(true, false);
    }
    /**
     * Converts the device in this order: remove its shares without a new transaction, unmount
     * unless in role reversal, detach, unassign from the local client, then convert. A failure at
     * detach or any later step returns false. The parent row is read first and selected at the
     * end.
     */
    public boolean convertToReplicaDisk(boolean updateServer, boolean isRoleReversal) {
        int row = GuiUtil.getParentRowByNode(this);

        if (Global.showPhysicalComponents) {
        }

        XNASResources xnr = (XNASResources) xvd.getParent();
        GuiUtil.getGuiSANBridge(this);
        GuiNASDevice guind = null;

        // The node registered as the device's user object performs the share removal and the
        // conversion.
        guind = (GuiNASDevice) xvd.getUserObject();

        if (guind == null) {
            return false;
        }

        // Remove existing shares
        guind.removeSharesOfTheDevice(false);

        // Remove from Disk pool
        if (!isRoleReversal) {
        	unmountNasDevice();
        }
        if (!detachNasDevice()) {
            return false;
        }

        // remove it from client node
        if (!unassignNASDeviceFromLocalClient(xvd)) {
            return false;
        }

        // move it to replica disk list
        if (!guind.convertMyselfToReplica(updateServer, isRoleReversal)) {
            return false;
        }

        Global.tree.setSelectionRow(row);
        return true;
    }

    /**
     * Gives the target a cloned file system with its own mount point. A new target is added to the
     * NAS resources, stamped and assigned to the local client; an existing target loses its
     * shares. After the snapshot copy RPC succeeds, the new node or NAS drive appears in the tree
     * and the bridge reloads its XML. Returns -1 for a null target or a failed setup; otherwise
     * returns the RPC code.
     */
    public int setupSnapshotcopy(XVirtualDev targetVdev, boolean isTargetNew) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        guisb.getHost();
        int ret = -1;

        if (targetVdev == null) {
            return -1;
        }

        // Assign FS with new mount point
        XFileSystem tfs = xvd.cloneFileSystem();
        tfs.setMountPoint(NasGuiUtil.getMountPath(this, targetVdev));
        targetVdev.setFileSystem(tfs);

        XNASResources xnr = guisb.xsb.getNASResources();
        GuiSANClient guiscLocalClient = null;
        XVirtualDevConnection xvdc = null;

        // 1. Add the virtual disks to the pool
        if (isTargetNew) {
            xnr.addVirtualDev(targetVdev);
            targetVdev.generateInquiryString(guisb.xsb); // set inqString
	        targetVdev.updateTimestamp();

            XSANClient xclient = guisb.xsb.getLocalClient();
            guiscLocalClient = (GuiSANClient) xclient.getUserObject();
            xvdc = guiscLocalClient.addVirtualDevConnection_xml(targetVdev, 2);
            if (xvdc == null) return -1;
        }
        else {
            GuiNASDevice guiSelected = (GuiNASDevice) targetVdev.getUserObject();
            if (guiSelected == null) return -1;
            guiSelected.removeSharesOfTheDevice(false);
        }

        // 2. update IPStor Partition because there was a free area appeared in disk.
        XmlUtil.updateIPStorPartition(guisb.xsb);

        // 3. Make the SnapshotCopy call
        targetVdev.setSnapStarted(false);
        // The snap-started flag is false during the call and is set to true only on success.
        ret = SnapshotCopyRPC(guisb, targetVdev, isTargetNew);

        // 4. On success, add virtual disk in UI.
        if (ret == 0) {
            if (isTargetNew) {
                GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();

                if (targetVdev.isQFSDrive()) {
                    guinr.addNASDrive(targetVdev);
                }
                else {
                    GuiNASDevice guind = new GuiNASDevice(targetVdev);
                    GuiUtil.addChildNodeToTree(guind, guinr, true);
                }

                guiscLocalClient.addVirtualDevConnection_gui(xvdc);
            }
            else if (targetVdev.isQFSDrive()) {
                GuiNASResources guinr = (GuiNASResources) xnr.getUserObject();

                // An existing QFS target is added back as a NAS drive node after its old node is
                // removed.
                GuiUtil.removeNodeFromTree((GuiNode) targetVdev.getUserObject());
                guinr.addNASDrive(targetVdev);
            }
            targetVdev.setSnapStarted(true);
            guisb.syncDXML();
        }

        return ret;
    }

    /**
     * Runs the snapshot copy RPC for this device and shows an error for a nonzero code.
     */
    int SnapshotCopyRPC(GuiSANBridge guisb, XVirtualDev targetVdev, boolean isTargetNew) {
        int ret;

        ret = GuiUtil.SnapshotCopyRPC(guisb, xvd, targetVdev, isTargetNew);

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
        }
        return ret;
    }

    /**
     * Stops if the license check fails; otherwise runs the role reversal wizard.
     */
    public final void swapReplica() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }

        if (!guisb.checkLicense(130, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        roleReversalWizardAction.actionPerformed(null);
    }

    /**
     * Works only in remote mode. Stops replication inside a transaction, shows an error for a
     * nonzero code and sets lastOperation from the result.
     */
    public final void stopReplica() {
        int ret;

        Global.lastOperation = Global.OP_CANCELED;

        if (!Global.isRemoteXML) {
            return;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        ret = guisb.beginTransaction(0,
                                     true,
                                     Global.findTopMostActiveWindow(),
                                     XmlNodeStr.StopReplication_title);
        if (ret != 0) {
            return;
        }

        ret = RPC.call.stopReplication(xvd, XmlNodeStr.StopReplication_title);

        guisb.endTransaction();

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopReplication_title, ret);
        }

        Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;

        refreshViewPanel();
    }

    /**
     * Stops if the license check fails; otherwise runs the relocate wizard and redraws the view.
     */
    public final void relocateReplicaWizard() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null) {
            return;
        }

        if (!guisb.checkLicense(2, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
            return;
        }

        relocateReplicaWizardAction.actionPerformed(null);
        refreshViewPanel();
    }
    

    /**
     * Cleans up references to other objects. Also calls super.cleanup() to cleanup other references.
     */
    @Override
    public final void cleanup() {
        xvd = null;
        m_deviceUsedSize = null;
        super.cleanup();
    }
    
    /**
     * Runs the join wizard for this device and redraws the view.
     */
    final void joinSnapshotGroup() {
        new JoinSnapshotGroupWizard(Global.frame, xvd);
        refreshViewPanel();
    }

    /**
     * Opens the dialog that removes this device from its group, then redraws the view.
     */
    final void removeFromSnapshotGroup() {
        RemoveSnapshotGroupMemberDialog dlg = new RemoveSnapshotGroupMemberDialog(Global.frame, xvd);
        dlg.show();
        refreshViewPanel();
    }

    /**
     * The wizard receives the node registered as the device's user object.
     */
    public final void createSnapshotResourceOption() {
        new CreateSnapshotWizard(Global.frame, (GuiNode) xvd.getUserObject());
        refreshViewPanel();
    }

    /**
     * Refuses while TimeMark, backup or replication is on, or while the device is in a snapshot
     * group. Finds a snapshot resource on this device or on any drive of its QFS set, asks for
     * confirmation, then deletes inside a transaction: other drives first, the QFS parent last.
     * Stops at the first failing drive and shows its code.
     */
    public final void deleteSnapshotResourceOption() {
        String strMsg = "";
        int ret = 0;

        if (xvd.getTimemarkEnabled()) {
            strMsg = XmlNodeStr.DelError_TimeMarkEnabled_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getBackupEnabled()) {
            strMsg = XmlNodeStr.DelError_BackupEnabled_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.isReplicationEnabled()) {
            strMsg = XmlNodeStr.DelError_ReplicationSetup_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (xvd.getGroupSnapshotID() > 0) {
            strMsg = XmlNodeStr.VirtualDevInSnapshotGroup_text;
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          strMsg,
                                          XmlNodeStr.GuiVirtualDev_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        Vector drList = null;
        XVirtualDev xvdSS = xvd.getSnapshotResource();

        if (xvdSS == null) {
            if (!xvd.isQFSDrive()) {
                return;
            }

            int i=0;
            drList = xvd.findQFSDrives();

            for (i=0; i<drList.size(); i++) {
                XVirtualDev xvdSource = (XVirtualDev) drList.elementAt(i);
                xvdSS = xvdSource.getSnapshotResource();
                if (xvdSS != null) {
                    break;
                }
            }
            // The loop reaches the end only when no drive has a snapshot resource.
            if (i == drList.size()) {
                return;
            }
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        String msg = XmlNodeStr.DelSnapshotResourceConfirmation_text;
        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, msg);
        confirmDialog.setResizable(false);
        confirmDialog.show();

        if (!confirmDialog.isOKClicked()) {
            return;
        }

        ret = guisb.beginTransaction(0,
                                     true,
                                     Global.findTopMostActiveWindow(),
                                     XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0) {
            return;
        }

        if (xvd.isQFSDrive()) {
            XVirtualDev xvdParent = null;

            // drList is still null when this device had its own snapshot resource, so the QFS
            // drives are found by GUID.
            if (drList == null) {
                drList = guisb.xsb.findQFSDrives(xvd.getQFSGuid());
            }

            for (int i=0; i<drList.size(); i++) {
                XVirtualDev xvdSource = (XVirtualDev) drList.elementAt(i);
                if (xvdParent == null && xvdSource.isQFSParentDrive()) {
                    xvdParent = xvdSource;
                    continue;
                }
                xvdSS = xvdSource.getSnapshotResource();
                ret = (xvdSS != null) ? deleteSingleSnashotResource(guisb, xvdSource, xvdSS) : 0;
                if (ret != 0) {
                    break;
                }
            }
            if (ret == 0) {
                // The parent's resource is deleted only after every other drive succeeded.
                xvdSS = xvdParent.getSnapshotResource();
                if (xvdSS != null) {
                    ret = deleteSingleSnashotResource(guisb, xvdParent, xvdSS);
                }
            }
        }
        else {
            ret = deleteSingleSnashotResource(guisb, xvd, xvdSS);
        }


        guisb.endTransaction();

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
        }

        refreshViewPanel();
    }

    /**
     * Removes the snapshot resource in the model and clears the source's snapshot policy and flag,
     * updates the partition table, then deletes the resource on the server and sets lastOperation
     * from the code.
     */
    private int deleteSingleSnashotResource(GuiSANBridge guisb, XVirtualDev xvdSource, XVirtualDev xvdSS) {
        XSnapshotResources xtmr = (XSnapshotResources) xvdSS.getParent();
        xtmr.removeVirtualDev(xvdSS);

        xvdSource.setSnapshotPolicy(null);
        xvdSource.setSnapshotEnabled(false);

        XmlUtil.updateIPStorPartition(guisb.xsb);

        int ret = RPC.call.deleteSnapshotResource(xvdSS, XmlNodeStr.GuiVirtualDev_title);
        Global.lastOperation = ((ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED);

        return ret;
    }

    /**
     * The expand wizard works on the snapshot resource, not the NAS device.
     */
    public final void expandSnapshotResourceOption() {
        new ExpandResourceWizard(Global.frame, xvd.getSnapshotResource());

        refreshViewPanel();
    }

    public final int expandSnapshotResource(XVirtualDev xvdSnapshot) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.expandSnapshotResource(guisb, xvdSnapshot);
    }

    /**
     * Adds the TimeMark device to the snapshot resources, paired with this device, and points the
     * snapshot policy at its ID. Remote mode sends the SAN XML with flag 1 for a virtual hard disk
     * and 0 otherwise: a negative code or an exception aborts, with a dialog for exceptions, and
     * zero commits. Returns -1 when there is no snapshot resources list.
     */
    public final int createSnapshotResource(XVirtualDev xvdTimeMark) {
        int nRet = -1;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        XSANBridge xsb = (XSANBridge) guisb.getXNode();
        XSnapshotResources xtmr = xsb.getLogicalResources().getSnapshotResources();
        if (xtmr == null) {
            return nRet;
        }

        xtmr.addVirtualDev(xvdTimeMark, xvd);
        xvd.getSnapshotPolicy().setVid(xvdTimeMark.getID());

        XmlUtil.updateIPStorPartition(guisb.xsb);

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(), xvdTimeMark.getID(), GuiUtil.getEntireXML(guisb).getBytes(), (xvd.isHarddisk() && xvd.isVirtualDevice()) ? 1 : 0);
            try {
                nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);

                if (nRet < 0) {
                    guisb.abort();
                    return nRet;
                }
            } catch (RPCTimeoutException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (RPCException ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            } catch (Exception ex) {
                guisb.abort();
                new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANResources_title, ex);
                return nRet;
            }

            guisb.commit();
            return 0;
        }

        GuiUtil.saveConfiguration(guisb);
        return 0;
    }

    /**
     * Opens the TimeMark properties dialog with true as the third argument; editTimeMarkPolicy
     * opens it without that argument.
     */
    public void snapshotResourcePolicy() {
        TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xvd, true);
        dlg.show();

        refreshViewPanel();
    }

    public final int createCacheResource(XVirtualDev xvdCache) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.createCacheResource(guisb, xvd, xvdCache);
    }

    /**
     * Stops if the license check fails, runs the cache wizard, and then shows the message about
     * mirror mode with a cache resource when the device has both a mirror and cache.
     */
    public final void enableCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.checkLicense(278528, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
            return;
        }

        createCacheWizardAction.actionPerformed(null);

        if (xvd.hasMirror() && xvd.isCacheEnabled()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(
                    XmlNodeStr.MirrorInAsyncModeWithCacheResource_text,
                    XmlUtil.getResourceTypeStr(xvd.getType()),
                    "\t"),
                    XmlNodeStr.GuiVirtualDev_title,
                    JOptionPane.INFORMATION_MESSAGE);
        }

        refreshViewPanel();
    }

    /**
     * Disables cache through RPC.call for this device and redraws the view.
     */
    public final void disableCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        RPC.call.disableCacheResourceOption(guisb, this.xvd);
        refreshViewPanel();
    }

    /**
     * For a QFS parent shown as a device node, suspends cache on every drive in one transaction;
     * otherwise suspends this device through RPC.call.
     */
    public final void suspendCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if ((xvd.isQFSParentDrive()) && !(this instanceof GuiNASDrive)) {
            Vector drList = xvd.findQFSDrives();
            if (drList == null || drList.size() == 0) {
                return;
            }

            int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
            if (ret != 0) {
                return;
            }

            for (int i = 0; i < drList.size(); i++) {
                XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
                ret = GuiUtil.suspendCacheResourceOption(guisb, xvdDrive, false);
            }

            guisb.endTransaction();
        } else {
            RPC.call.suspendCacheResourceOption(guisb, xvd);
        }
        refreshViewPanel();
    }

    /**
     * Stops if the license check fails; otherwise follows the same QFS rule as
     * suspendCacheResourceOption for resuming.
     */
    public final void resumeCacheResourceOption() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (!guisb.checkLicense(278528, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
            return;
        }

        if ((xvd.isQFSParentDrive()) && !(this instanceof GuiNASDrive)) {
            Vector drList = xvd.findQFSDrives();
            if (drList == null || drList.size() == 0) {
                return;
            }

            int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
            if (ret != 0) {
                return;
            }

            for (int i = 0; i < drList.size(); i++) {
                XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
                ret = GuiUtil.resumeCacheResourceOption(guisb, xvdDrive, false);
            }

            guisb.endTransaction();
        } else {
            RPC.call.resumeCacheResourceOption(guisb, xvd);
        }

        refreshViewPanel();
    }

    public final void cachePropertiesOption() {
        CachePropertiesDialog dlg = new CachePropertiesDialog(Global.frame, this);
        dlg.show();
        refreshViewPanel();
    }

    public final void enableTimeMarkOption() {
        enableTimeMarkWizardAction.actionPerformed(null);
        refreshViewPanel();
    }

    /**
     * Refused while a TimeMark copy or rollback is running. The view is redrawn only when
     * disabling succeeded.
     */
    public final void disableTimeMarkOption() {
        if (xvd.isTimeMarkCopyInProgress() || xvd.isTimeMarkRollbackInProgress()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_DeviceInTimemarkCopyRollback_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (RPC.call.disableTimeMarkOption(xvd, XmlNodeStr.GuiNASDevice_title)) {
            refreshViewPanel();
        }
    }

    /**
     * The status message uses the timestamp chosen in the dialog.
     */
    public final void createTimeMark() {
        Global.lastOperation = Global.OP_CANCELED;

        GuiUtil.getGuiSANBridge(this);

        CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame, this);
        dlg.show();
        Global.addStatusMessage(this,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t"),
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToCreateTimemark_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void selectTimeMark() {
        GuiUtil.getGuiSANBridge(this);

        SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame, this);
        dlg.show();
    }

    /**
     * Asks for confirmation, then deselects inside a transaction. In local mode the transaction
     * opens and closes with no RPC. A nonzero code or an exception shows an error.
     */
    public final void deselectTimeMark() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        String message = XmlNodeStr.DeselectTimemark_Confirmation_text;

        ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, guisb, message);
        confirmDialog.setTitle(XmlNodeStr.DeselectTimemark_title);
        confirmDialog.setResizable(false);
        confirmDialog.show();
        if (!confirmDialog.isOKClicked()) {
            return;
        }

        int ret = -1;

        ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
        if (ret != 0) {
            return;
        }

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            DeselectTimeMarkArgs arg = new DeselectTimeMarkArgs(sanHost.getHandle(), xvd.getID());

            try {
                ret = sanHost.getRPCServer().SANConsoleRPCDeselectTimeMark_1(arg);

                if (ret != 0) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeselectTimemark_Error_text, XmlNodeStr.DeselectTimemark_title, JOptionPane.ERROR_MESSAGE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DeselectTimemark_Error_text, XmlNodeStr.DeselectTimemark_title, JOptionPane.ERROR_MESSAGE);

            }
        }

        guisb.endTransaction();
    }

    public final void copyTimeMark() {
        timemarkCopyWizardAction.actionPerformed(null);
    }

    /**
     * Refused when the cache check for rollback fails.
     */
    public final void rollbackTimeMark() {
        if (!GuiUtil.checkCacheForTimeMarkRollback(xvd)) {
            return;
        }

        Global.lastOperation = Global.OP_CANCELED;
        GuiUtil.getGuiSANBridge(this);

        RollbackTimeMarkDialog dlg = new RollbackTimeMarkDialog(Global.frame, this);
        dlg.show();

        Global.addStatusMessage(this,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t"),
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToRollbackTimemark_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    /**
     * The success text depends on whether the dialog deleted one TimeMark or several.
     */
    public final void deleteTimeMark() {
        Global.lastOperation = Global.OP_CANCELED;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame, this);
        dlg.show();

        String str = dlg.isSingleDeletion() ? Util.formatMessage(
                XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t") : Util.formatMessage(
                XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t");

        Global.addStatusMessage(guisb, str,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToDeleteTimemark_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));
        dlg.dispose();

        refreshViewPanel();
    }

    public final void editTimeMarkPolicy() {
        TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(Global.frame, xvd);
        dlg.show();

        refreshViewPanel();
    }

    /**
     * Two overloads with different parameter types: this one delegates to
     * GuiUtil.setupTimemarkcopy with the node, the next to GuiUtil.setupTimeMarkCopy with the
     * bridge and device.
     */
    public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev, int newDevice) {
        return GuiUtil.setupTimemarkcopy(this, XmlNodeStr.GuiNASDevice_title, timemarkstamp, targetVdev, newDevice);
    }

    public int setupTimemarkCopy(int timemarkTimestamp, XVirtualDev targetVdev, boolean isTargetNew) {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.setupTimeMarkCopy(guisb, xvd, timemarkTimestamp, targetVdev, isTargetNew);
    }

    public GetTimeMarkInfoRes getTimeMarkInfoRes() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());
    }

    public Object[] getTimeMarkInfo() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        return GuiUtil.getTimeMarkInfo(guisb, xvd.getID());
    }

    /**
     * Needs snapshot enabled and complete; otherwise aborts the model and returns -1. Remote mode
     * sends the SAN XML with the snapshot policy's device ID, and an exception leaves the result
     * at -1. Zero commits and anything else aborts.
     */
    public final int enableTimeMark() {
        int nRet = -1;

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
            guisb.abort();
            return nRet;
        }

        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            try {
                EnableTimeMarkArgs args = new EnableTimeMarkArgs(sanHost.getHandle(), xvd.getID(), xvd.getSnapshotPolicy().getVid(), guisb.getEntireXML().getBytes());
                nRet = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(args);
            } catch (Exception e) {
                Debug.out(2L, "GuiND ", "enable timemark RPC failed.");
            }
        } else {
            GuiUtil.saveConfiguration(this);
            nRet = 0;
        }

        if (nRet != 0) {
            guisb.abort();
        } else {
            guisb.commit();
        }

        return nRet;
    }

    public final boolean enableTimeMark(XVirtualDev xvdTimeMark) {
        return false;
    }

    public final boolean expandTimeMark(XVirtualDev xvdTimemark) {
        return true;
    }

    /**
     * Refused when the server already has its maximum number of virtual devices or NAS disks.
     */
    public final void createTimeView() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        if (guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(
                    XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,
                    String.valueOf(guisb.xsb.getTotalVirtualDevices()) + "\t"
                    + String.valueOf(guisb.getHost().getMaxVDev()),
                    "\t"),
                    XmlNodeStr.GuiNASDevice_title,
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        if (guisb.xsb.getTotalNASDevices() >= guisb.xsb.getMaxNASDiskAllowed()) {
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    Util.formatMessage(
                    XmlNodeStr.MaxNASDiskReached_CreateTimeView_Error_text,
                    String.valueOf(guisb.xsb.getTotalNASDevices()) + "\t"
                    + String.valueOf(guisb.xsb.getMaxNASDiskAllowed()),
                    "\t"),
                    XmlNodeStr.GuiNASDevice_title,
                    JOptionPane.ERROR_MESSAGE);

            return;
        }

        Global.lastOperation = Global.OP_CANCELED;

        CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame, this);
        dlg.show();

        Global.addStatusMessage(guisb,
                Util.formatMessage(
                XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text,
                Util.getTimeString(dlg.getTimemarkTimestamp()) + "\t" + xvd.getName() + "\t" + xvd.getID(),
                "\t"),
                Util.formatMessage(
                XmlNodeStr.StatusMsg_FailToCreateTimeview_text,
                xvd.getName() + "\t" + xvd.getID(),
                "\t"));

        dlg.dispose();

        refreshViewPanel();
    }

    public final void backupEnable() {
        new EnableBackupWizard(Global.frame, xvd);
        refreshViewPanel();
    }

    public final void backupDisable() {
        if (RPC.call.backupDisable(xvd, XmlNodeStr.GuiNASDevice_title)) {
            refreshViewPanel();
        }
    }

    /**
     * Works only in remote mode. A nonzero code sets lastOperation to canceled rather than failed.
     */
    public final void backupStop() {
        if (!Global.isRemoteXML) {
            return;
        }

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

        int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.StopBackup_title);
        if (ret != 0) {
            return;
        }

        ret = RPC.call.stopBackup(xvd, XmlNodeStr.StopBackup_title, XmlNodeStr.StopBackup_Progress_text);

        guisb.endTransaction();

        if (ret != 0) {
            new ErrorMessageDialog(Global.frame, XmlNodeStr.StopBackup_title, ret);
        }

        Global.lastOperation = ((ret == 0) ? Global.OP_SUCCEEDED : Global.OP_CANCELED);

        refreshViewPanel();
    }

    /**
     * The group's backup flag is passed to the dialog; a device with no group passes false.
     */
    public final void backupEdit() {
        //check whether the disk is a snapshot group member
        XSnapshotGroup xsg = xvd.getSnapshotGroup();

        boolean groupBackupEnabled = (xsg == null) ? false : xsg.isBackupEnabled();

        BackupPropertiesDialog dlg = new BackupPropertiesDialog(Global.frame, xvd, groupBackupEnabled);
        dlg.show();

        refreshViewPanel();
    }

    public final void convertExt2toExt3() {
        convertExt2toExt3(false);
    }

	/**
	 * Convert ext2 file system to ext3 and vice versa.
	 * @param reverse true for converting ext3 to ext2; false for converting ext2 to ext3.
	 */
	public final void convertExt2toExt3(boolean reverse)
	{
		String ext3Option = null;
		// Both directions first ask about open Windows sessions; adding a journal also asks for an
		// ext3 mount option.
		if (reverse) // ext3 -> ext2
		{
			// confirm
			if (confirmKillConnUnmount(XmlNodeStr.GuiNASDevice_RemoveJournalConfirm) == false)
			{
				return;
			}
		}
		else // ext2 -> ext3
		{
			// confirm
			if (confirmKillConnUnmount(XmlNodeStr.GuiNASDevice_AddJournalConfirm) == false)
			{
				return;
			}
			AddExt3OptionDialog journalDialog = new AddExt3OptionDialog();
			journalDialog.setVisible(true);
			if (!journalDialog.isOKPressed())
			{
				return;
			}
			ext3Option = journalDialog.getMountOption();
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		// start a transaction
		int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (lockRet != 0)
		{
			return;
		}

		XFileSystem oldFS = null;
		XFileSystem newFS = null;

		if (!reverse) // ext2 -> ext3
		{
			oldFS = xvd.getFileSystem();

			// A new file system object of the target type keeps the old block size.
			newFS = new XEXT3FileSystem();
			newFS.setBlockSize(oldFS.getBlockSize());
		}
		else // ext3 -> ext2
		{
			oldFS = xvd.getFileSystem();

			newFS = new XEXT2FileSystem();
			newFS.setBlockSize(oldFS.getBlockSize());
		}

		String moStr = oldFS.getMountOptions();
		StringBuffer strbfr = null;

		if (!reverse) // ext2 -> ext3
		{
			// Mount options start from the default for the target type, using the same codes
			// getFileSystem maps: 104 for ext3 and 100 for ext2. Adding a journal then appends the
			// chosen option after a comma.
			strbfr = new StringBuffer(NFileSystemList.getDefaultMountOption(104));
			strbfr.append(',');
			strbfr.append(ext3Option);
		}
		else // ext3 -> ext2
		{
			strbfr = new StringBuffer(NFileSystemList.getDefaultMountOption(100));
		}

		strbfr.append(',');

		// Next, async is kept if the old options contain async anywhere; otherwise sync is
		// appended. Example: old options containing async and chosen option X give the ext3
		// default, a comma, X, a comma, then async.
		if (moStr.indexOf("async") != -1)
		{
			strbfr.append("async");
		}
		else
		{
			strbfr.append("sync");
		}

		String newMoStr = strbfr.toString();
		newFS.setMountOptions(newMoStr);

		// set the new file system to the "xvd"
		xvd.setFileSystem(newFS);

		// If a replica device on a logged-in server is found, it is given the same file system
		// object.
		XRemoteDataSet rds = xvd.getRemoteDataSet();
		if (rds != null)
		{
			XSANBridge remoteBridge = IPStorServerList.getLoggedInServer(xvd.getSANBridge(), rds.getServerName(),
					rds.getServerAlias());

			if (remoteBridge != null)
			{
				XVirtualDev rvd = remoteBridge.getVirtualDev(rds.getVirtualDeviceID());

				if (rvd != null)
				{
					rvd.setFileSystem(newFS);
				}
			}
		}

		// convert FileSystemType on the server side.
		SANHost sanHost = (SANHost) guisb.getSANHost();
		// Direction code 2 removes the journal and 1 adds it; the whole SAN XML is sent with the
		// request.
		NASConvertFilesystemArgs convertFSArgs = new NASConvertFilesystemArgs(sanHost.getHandle(), xvd.getID(),
				reverse ? 2 : 1, GuiUtil.getEntireXML(guisb).getBytes());
		int convertRtn = 0;
		try
		{
			convertRtn = sanHost.getRPCServer().NASConsoleRPCConvertFilesystem_1(convertFSArgs);
		}
		catch (Exception rpcex)
		{
			convertRtn = 150994946;
		}
		finally
		{
			guisb.endTransaction();
		}

		// error message
		if (convertRtn != 0)
		{
			if (!reverse)
			{
				// error message. Add journal: XXXXXXX
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_ErrMsgTitle_AddJournal_text, convertRtn);
			}
			else
			{				
				// error message. Remove journal: XXXXXXX
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_ErrMsgTitle_RemoveJournal_text, convertRtn);
			}
			
			Global.lastOperation = Global.OP_FAILED;
			guisb.abort();
			return;
		}

		// Commits, then refreshes, which acts only while this is the current node.
		guisb.commit();
		Global.lastOperation = Global.OP_SUCCEEDED;
		refresh();
	}

	/**
	 * Check file system (run fsck)
	 */
	public final void fileSystemChecking()
	{
		NASForceFsckConfirmDialog forceFsck = new NASForceFsckConfirmDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title);
		forceFsck.show();                
		// An option of -1 means the dialog was cancelled.
		if (forceFsck.getFsckOption() == -1)
		{
			return;
		}        
		XFileSystem vdevFS = xvd.getFileSystem();
		// show a warning if the virtual device's file system type is ext2
		if (vdevFS instanceof XEXT2FileSystem)
		{
			int confirm = JOptionPane.showConfirmDialog(Global.frame,
								XmlNodeStr.GuiNASDevice_ext2FSCKWarning, XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// OK_OPTION and YES_OPTION have the same value in Swing, so answering Yes proceeds.
			if (confirm != JOptionPane.OK_OPTION)
			{
				return;
			}
		}
				
		if (confirmKillConnUnmount(XmlNodeStr.GuiNASDevice_FSCKConfirm) == false)
		{
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		int lockRet = guisb.beginTransaction(0, true, 
				Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (lockRet != 0)
		{
			return;
		}

		SANHost sanHost = (SANHost) guisb.getSANHost();
		int fsckRtn = 0;
		try
		{
			// Any exception from the options call, not only one caused by an unsupported call,
			// falls back to the plain fsck call. An exception from that call sets the result to
			// -1.
			try{
				Debug.out(2L, "GuiND ", "Check file system with force");
				NASFsckWithOptionsArgs arg = new NASFsckWithOptionsArgs(
						sanHost.getHandle(), xvd.getID(), forceFsck.getFsckOption());
				fsckRtn = sanHost.getRPCServer().NASConsoleRPCFsckWithOptions_1(arg);
			}catch(Exception e){
				Debug.out(2L, "GuiND ", "The server does not support new fsck options, try the old method");
				NASFsckArgs nasFSCKArgs = new NASFsckArgs(sanHost.getHandle(), xvd.getID());
				fsckRtn = sanHost.getRPCServer().NASConsoleRPCFsck_1(nasFSCKArgs);
			}
		}
		catch (Exception rpcex)
		{
			rpcex.printStackTrace();
			fsckRtn = -1;
		}
		finally
		{
			guisb.endTransaction();
		}
		if (fsckRtn != 0)
		{
			// error message
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.GuiNASDevice_FailedFSCK, XmlNodeStr.GuiNASDevice_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
	}


	/**
	 * Get a file system type from the server and update this virtual device.
	 */
	public final void supplyFSInfoIntoConfiguration()
	{
		// Skipped while the device is in fsck.
		if(isFscking())
		{
			return;
		}
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = (SANHost) guisb.getSANHost();

		NASGetFSTypeArgs getFSTypeArgs = new NASGetFSTypeArgs(sanHost.getHandle(), xvd.getID());
		NASGetFSTypeRes rtn = null;

		try
		{
			rtn = sanHost.getRPCServer().NASConsoleRPCGetFSType_1(getFSTypeArgs);
		}
		catch (Exception rpcex)
		{
			// Timeouts return silently; other exceptions are printed first.
			if (!(rpcex instanceof RPCTimeoutException))
			{
				rpcex.printStackTrace();
			}
			return;
		}

		// A nonzero message code, or an unknown type below, leaves the model unchanged.
		if (rtn.msgCode != 0)
		{
			return;
		}

		// update the file system item for this virtual device
		XFileSystem xfs = getFileSystem(rtn.fsType);
		if (xfs == null)
		{
			return;
		}

		// add default mount options
		xfs.setMountOptions(NFileSystemList.getDefaultMountOption(rtn.fsType));
		// add block size
		xfs.setBlockSize(rtn.blockSize);

    // start a transaction
    int lockRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
    if (lockRet != 0)
    {
    	return;
    }    
		// update configuration
    xvd.setFileSystem(xfs);
    // The file system is set and saved inside the transaction.
    GuiUtil.saveConfiguration(this);
    // end a transaction
    guisb.endTransaction();
	}

	/**
	 * Maps file system type codes to model objects: 100 ext2, 101 Reiser, 102 JFS, 103 XFS, 104
	 * ext3, 105 UFS SUN and 106 VxFS. Any other code gives null.
	 */
	private XFileSystem getFileSystem(int fsType)
	{
		XFileSystem xfs = null;

		if (fsType == 100)
		{
			xfs = new XEXT2FileSystem();
		}
		else if (fsType == 101)
		{
			xfs = new XReiserFileSystem();
		}
		else if (fsType == 102)
		{
			xfs = new XJFSFileSystem();
		}
		else if (fsType == 103)
		{
			xfs = new XXFSFileSystem();
		}
		else if (fsType == 104)
		{
			xfs = new XEXT3FileSystem();
		}
		else if (fsType == 105)
		{
			xfs = new XUFSSUNFileSystem();
		}
		else if (fsType == 106)
		{
			xfs = new XVXFSFileSystem();
		}

		return xfs;
	}
	
	/**
	 * Enable backup on a NAS virtual device.
	 * 
	 * @return -1 if snapshot is not enabled or has an incomplete operation.
	 */
	public final int enableBackup()
	{
		return enableBackup(false);
	}
	
	/**
	 * Enable backup on this NAS virtual device.
	 * @param useTaskProcessor whether to call the backup RPC through the task processor
	 * @return the RPC return code
	 */
	public final int enableBackup(boolean useTaskProcessor)
	{
		int ret = -1;   // Failed
		
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		// In remote mode, the task processor variant is used when asked; local mode saves and
		// counts as success. A nonzero result aborts and shows an error, and zero commits.
		if (xvd.isSnapshotEnabled() && !xvd.isSnapshotIncomplete())
		{
			// horizontal configuration
			if (Global.isRemoteXML)
			{
				if (useTaskProcessor)
				{
					ret = RPC.call.enableBackup(
							xvd, 
							XmlNodeStr.GuiVirtualDev_title,
							XmlNodeStr.EnableBackup_Progress_text);
				}
				else
				{
					ret = RPC.call.enableBackupRPC(xvd);
				}
			}
			else
			{
				GuiUtil.saveConfiguration(this);
				ret = 0;
			}
		
			// error message
			if (ret != 0)
			{	
				guisb.abort();
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
			}
			else 
			{
				guisb.commit();
			}
			return ret;
		}
		else  // (xvd.isSnapshotEnabled() == false) || xvd.isSnapshotIncomplete()
		{
			guisb.abort();
		}
		
		return -1;
	}
	
	/**
	 * Shows the group warning that actionPerformed built.
	 */
	private void showGroupMsg()
	{
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				groupWarn, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * The menu helpers read checkOption for one feature: index 0 decides visibility and index 1
	 * decides enabled. TimeMark uses option 15, TimeView 40, backup 16, replication 13, cache 51
	 * and hot zone 52.
	 */
	public final boolean isMenuTimemarkVisible()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return option[0] && (!xvd.isTimeViewDevice());
	}

	public final boolean isMenuTimemarkEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return  option[1]
			&& 	xvd.isNAS()
			&& 	xvd.isVirtualDisk();
	}

	/**
	 * Enable is shown only while TimeMark is off, and disable only while it is on.
	 */
	public final boolean isMenuTimemarkEnableVisible()
	{
		return !xvd.getTimemarkEnabled();
	}

	public final boolean isMenuTimemarkEnableEnabled()
	{
		return  (!xvd.getTimemarkEnabled())
			&&	xvd.isOnline();
	}

	public final boolean isMenuTimemarkDisableVisible()
	{

		return xvd.getTimemarkEnabled();
	}

	public final boolean isMenuTimemarkDisableEnabled()
	{
		return	xvd.getTimemarkEnabled();
	}

	public final boolean isMenuTimemarkCreateEnabled()
	{
		return 	xvd.getTimemarkEnabled()
			&&	xvd.isOnline();
	}

	public final boolean isMenuTimemarkSelectEnabled()
	{
		return	xvd.getTimemarkEnabled()
			&&	xvd.isOnline();
	}

	public final boolean isMenuTimemarkDeselectEnabled()
	{
		return	xvd.getTimemarkEnabled()
			&&	xvd.isOnline();
	}

	public final boolean isMenuTimemarkCopyEnabled()
	{
		return	xvd.getTimemarkEnabled()
			&&	xvd.isOnline();
	}

	public final boolean isMenuTimemarkRollbackEnabled()
	{

		return	xvd.getTimemarkEnabled()
			&&	xvd.isOnline();
	}

	public final boolean isMenuTimemarkDeleteEnabled()
	{

		return xvd.getTimemarkEnabled()
			&& xvd.isOnline();
	}

	public final boolean isMenuTimemarkEditEnabled()
	{
		return 	xvd.getTimemarkEnabled()
			&& 	xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);

		return 	option[1]
			&&	xvd.getTimemarkEnabled()
			&& 	xvd.isOnline();
	}

	public final boolean isMenuTimemarkTimeviewVisible()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(40);
		return 	option[0]
			&& 	xvd.getTimemarkEnabled();
	}

	public final boolean isMenuBackupVisible()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);

		return option[0]
				&& (!xvd.isTimeViewDevice());
	}

	public final boolean isMenuBackupEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(16);

		return option[1];
	}

	public final boolean isMenuBackupEnableVisible()
	{
		return !xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupEnableEnabled()
	{
		return xvd.isOnline()
			&& !xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupDisableVisible()
	{
		return xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupDisableEnabled()
	{
		return xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupEditEnabled()
	{
		return xvd.isOnline()
			&& xvd.isBackupEnabled();
	}

	public final boolean isMenuBackupStopEnabled()
	{
		return xvd.isOnline()
			&& xvd.isBackupEnabled();
	}

	public final boolean isMenuReplicationVisible()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);

		return option[0] && (!xvd.isTimeViewDevice());
	}

	public final boolean isMenuReplicationEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(13);

		return option[1] && xvd.isNAS() && xvd.isVirtualDisk();
	}

	public final boolean isMenuReplicationCreateEnabled()
	{
		return (!xvd.isReplicationEnabled()) && xvd.isOnline();
	}

	public final boolean isMenuReplicationRemoveEnabled()
	{
		return  xvd.isReplicationEnabled();
	}

	public final boolean isMenuReplicationSyncEnabled()
	{
		return xvd.isReplicationEnabled() && xvd.isOnline();
	}

	/**
	 * The suspended flag comes from the replication policy of the remote data set, and counts as
	 * false when replication is off or there is no data set. Suspend needs replication on, not
	 * suspended, and the device online; resume needs it suspended.
	 */
	public final boolean isMenuReplicationSuspendEnabled()
	{
      	boolean isSuspended = false;
      	
      	if(xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null)
      	{
      		isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
      	}

    	return xvd.isReplicationEnabled() && (!isSuspended)&&  xvd.isOnline();
	}

	public final boolean isMenuReplicationResumeEnabled()
	{
      	boolean isSuspended = false;
      	
      	if(xvd.isReplicationEnabled() && xvd.getRemoteDataSet() != null)
      	{
      		isSuspended = xvd.getRemoteDataSet().getReplicationPolicy().getSuspended();
      	}


		return xvd.isReplicationEnabled()
			&& isSuspended
			&& xvd.isOnline();
	}

	public final boolean isMenuReplicationSwapEnabled()
	{
		return xvd.isReplicationEnabled() 
			&& xvd.isOnline();
	}

	public final boolean isMenuReplicationStopEnabled()
	{
		return	xvd.isReplicationEnabled() 
			&&	xvd.isOnline();
	}
	

	public final boolean isMenuReplicationEditEnabled()
	{
		return	xvd.isReplicationEnabled() 
			&&	xvd.isOnline();
	}

	public final boolean isMenuCacheVisible()
	{
    	boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);
    	return option[0]
    	           && (! xvd.isDirectDevice())
    	           && (! xvd.isTimeViewDevice());
	}

	public final boolean isMenuCacheEnabled()
	{
    	boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(51);

    	return option[1]
              && xvd.isVirtualDisk(); 
	}

	public final boolean isMenuHotZoneVisible()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);

		return 	option[0]
            && (! xvd.isTimeViewDevice())
    	    && (! xvd.isDirectDevice());
	}

	public final boolean isMenuHotZoneEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(52);
		return option[1]
             && xvd.isVirtualDisk();
	}

	/**
	 * Needs the first license check to pass and either of two others. The second of those is
	 * checked only when the first fails.
	 */
	public final void createCacheMirrorWizard()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null)
		{
			return;
		}

		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		
		if(!(guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
			|| guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
		{
			return;
		}
		
		createCacheMirrorWizardAction.actionPerformed(null);
		if(xvd.hasCacheMirror())
		{
		}
		refreshViewPanel();	
	}

	/**
	 * Removes the cache resource's mirror through RPC.call with a cache-specific confirmation, and
	 * redraws the view on success.
	 */
	public final boolean removeCacheMirror()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text ;// confirmation shown while removing the active cached volume (source for mirror)
		int ret = RPC.call.removeMirror(guisb, xvdCache, confirmMsg);
		if (ret == 0)
		{
			refreshViewPanel();
		}
		return ret == 0;
	}

	/**
	 * Clears the node's checked state and removes the cache resource's mirror in the model,
	 * updates the partition table, then sends the SAN XML. A negative code or an exception aborts,
	 * redraws and restores the checked state; zero commits. Local mode saves.
	 */
	public final boolean removeCacheMirrorEx(boolean allowPDevOffline)
	{
		XVirtualDev xvdCache = xvd.getCacheResource();

		// clear mirror data set
		GuiUtil.setChecked( this , false );
		xvdCache.removeMirrorDataSet();

		// update configuration
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition (guisb.xsb);

		if ( Global.isRemoteXML )
		{
			SANHost sanHost = guisb.getHost();
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(), xvdCache.getID(), allowPDevOffline?1:0, GuiUtil.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if( nRet < 0 ) {
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked( this , true );
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
					return false;
				}
			} catch (Exception ex) {
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked( this , true );
				return false;
			}
			guisb.commit();
			GuiUtil.setChecked( this , true );
		}
		else
		{
			GuiUtil.saveConfiguration( this );
		}

		refreshViewPanel();
		return true;
	}

	/**
	 * Licensing follows the same rule as createCacheMirrorWizard. On success the bridge reloads
	 * its XML.
	 */
	public final void syncCacheMirror()
	{
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );

		if ( guisb == null )
		{
			return;
		}

		// check license
		if (!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		{
			return;
		}
		if (!(guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)
				|| guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)))
		{
			return;
		}      
		
		XVirtualDev xvdCache = xvd.getCacheResource();
		int ret = RPC.call.syncMirror(guisb, xvdCache); 
		if ( ret == 0 )
		{
			guisb.syncDXML();
			refreshViewPanel();
		}
	}
	
	/******************** Action ********************/
	/**
	 * The cache duplicated pair (mirror) resources synchronization
	 */
	public final int syncCacheMirrorEx(){
		// In remote mode, a negative code shows an error and is returned, and an exception returns
		// -2. After that the bridge reloads its XML and 0 is returned.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the cache duplicated pair (mirror) resources
		XVirtualDev xvdCache = xvd.getCacheResource();
		//   Sync the configuration from the remote XMLConfig
		if(Global.isRemoteXML){
			int nReturnCode = 0;
			// Get the SANHost instance
			SANHost sanHost = guisb.getHost();
			// Prepare the RPC call arguments
			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(), xvdCache.getID());
			try{
				// Call the SANConsoleRPCSyncMirror_1 service
				nReturnCode = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if(nReturnCode < 0){
					new ErrorMessageDialog(Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, 
							nReturnCode);
					return nReturnCode;
				}
			}catch (Exception ex){
				return -2;
			}
		}
		//   Sync xml from server
		guisb.syncDXML();
		//   Refresh view	
		refreshViewPanel();
		return 0;
	}
	/**
	 * Add local dataset into cache mirror
	 * @param xlds
	 * @return
	 */
	public final boolean addCacheMirrorDataSet(XLocalDataSet xlds){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the cache mirror vdev
		XVirtualDev device = xvd.getCacheResource();
		// Returns false when the device has no cache resource.
		if(device == null){
			return false;
		}
		// Add local data set into the cache mirror
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		// Update the IP SAN partition
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if(Global.isRemoteXML){
			int nReturnCode = 0;
			// Get the SANHost instance
			SANHost sanHost = guisb.getHost();
			// Prepare the RPC call arguments
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device.getID(), null);
			try{
				// Call the SANConsoleRPCAddMirror_1 service
				nReturnCode = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if(nReturnCode < 0){
					// The local XML must be restored to the original one
					guisb.abort();
					new ErrorMessageDialog(Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, 
							nReturnCode);
					return false;
				}
			}catch (Exception ex){
				// The local XML must be restored to the original one
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddCacheMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Commit the local XML changes
			guisb.commit();
		}
		// Refresh view
		refreshViewPanel();
		return true;
	}

	/**
	 * Swap cache mirror
	 */
	public final void swapCacheMirror(){
		// Licensing follows the same rule as createCacheMirrorWizard, written as two negated
		// checks.
		Global.lastOperation = Global.OP_CANCELED;
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return;
		// Check license
		if(!guisb.checkLicense(128, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		// Check license
		if(!guisb.checkLicense(16384, true, Global.frame, XmlNodeStr.GuiVirtualDev_title) && 
				!guisb.checkLicense(262208, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;
		// Get the cache mirror pd
		XVirtualDev xvdCache = xvd.getCacheResource();
		int ret = RPC.call.swapMirror(guisb, xvdCache);
		if(ret == 0){
			// Refresh view panel
			refreshViewPanel();
		}
	}
	/**
	 * Create Snapshot mirror wizard
	 */
	public final void createSnapshotMirrorWizard(){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return;
		// Stops if the license check fails; otherwise runs the snapshot mirror wizard and redraws
		// the view.
		if(!guisb.checkLicense(16448,true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;
		// Invoke the createSnapshotMirrorWizardAction
		createSnapshotMirrorWizardAction.actionPerformed(null);
		// Check if the device has mirror
		if(this.xvd.getTimeMarkVirtualDev().hasMirror()){}
		// Refresh view panel
		refreshViewPanel();
	}
	/**
	 * Remove Snapshot mirror
	 * @return
	 */
	public final boolean removeSnapshotMirror(){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the snapshot mirror pd
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		// Mirror removal acts on the TimeMark device and uses a snapshot-specific confirmation.
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;
		int ret = RPC.call.removeMirror(guisb, xvdSnapshot, confirmMsg);
		if(ret == 0){
			// Refresh view panel
			refreshViewPanel();
		}
		return (ret == 0) ? true : false;
	}
	
	/**
	 * Clears the node's checked state, removes the TimeMark device's mirror in the model and
	 * updates the partition table. Remote mode sends the SAN XML: a negative code or an exception
	 * aborts, redraws and restores the checked state, and zero commits. Local mode saves.
	 */
	public final boolean removeSnapshotMirrorEx(boolean allowPDevOffline){
		// Get the snapshot mirror pd
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		//   Hardcode the enabling status
		GuiUtil.setChecked(this, false);
		//   Remove the mirror
		xvdSnapshot.removeMirrorDataSet();
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Update the IP SAN partition
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if(Global.isRemoteXML){
			int nReturnCode = 0;
			// Get the SANHost instance
			SANHost sanHost = guisb.getHost();
			// Prepare the RPC call arguments
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(),
						xvdSnapshot.getID(), 
						allowPDevOffline ? 1 : 0, 
						GuiUtil.getEntireXML(guisb).getBytes());
			try{
				// Call the SANConsoleRPCRemoveMirror_1 service
				nReturnCode = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				if(nReturnCode < 0){
					// The local XML must be restored to the original one
					guisb.abort();
					refreshViewPanel();
					GuiUtil.setChecked(this, true);
					new ErrorMessageDialog(Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, 
							nReturnCode);
					return false;
				}
			}catch (Exception ex){
				// The local XML must be restored to the original one
				guisb.abort();
				refreshViewPanel();
				GuiUtil.setChecked(this, true);
				return false;
			}
			// Commit the local XML changes
			guisb.commit();
			//    Fix the enabling status
			GuiUtil.setChecked(this, true);
		}else{
			//	Save the configuration
			GuiUtil.saveConfiguration(this);
		}
		// Refresh view panel
		refreshViewPanel();
		// Return
		return true;
	}
	
	/**
	 * Sync snapshot mirror
	 */
	public final void syncSnapshotMirror(){
		// lastOperation starts as canceled. On success the bridge reloads its XML and the view is
		// redrawn.
		Global.lastOperation = Global.OP_CANCELED;
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return;
		// Check license
		if(!guisb.checkLicense(16448, true,Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
			return;
		// Get the snapshot mirror pd
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		int ret = RPC.call.syncMirror(guisb, xvdSnapshot);
		if(ret == 0){
			guisb.syncDXML();
			// Refresh view panel
			refreshViewPanel();
		}
	}
	
	/**
	 * In remote mode, a negative code shows an error and is returned, and an exception returns -2.
	 * After that the bridge reloads its XML and 0 is returned.
	 */
	public final int syncSnapshotMirrorEx(){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the snapshot mirror pd
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		//   Sync the configuration from the remote XMLConfig
		if(Global.isRemoteXML){
			int nReturnCode = 0;
			// Get the SANHost instance
			SANHost sanHost = guisb.getHost();
			// Prepare the RPC call arguments
			SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(), xvdSnapshot.getID());
			try{
				// Call the SANConsoleRPCSyncMirror_1 service
				nReturnCode = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
				if(nReturnCode < 0){
					new ErrorMessageDialog(Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, 
							nReturnCode);
					return nReturnCode;
				}
			}catch (Exception ex){
				return -2;
			}
		}
		//   Sync xml from server
		guisb.syncDXML();
		//   Refresh view	
		refreshViewPanel();
		return 0;
	}
	
	/**
	 * Add local dataset into snapshot mirror
	 * @param xlds
	 * @return
	 */
	public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the snapshot mirror pd
		XVirtualDev device = xvd.getTimeMarkVirtualDev();
		// Add local data set into the snapshot mirror
		device.addLocalDataSet(xlds);
		// The new data set is stamped on the TimeMark device. A negative code or an exception
		// aborts the model; success commits.
		device.updateTimestamp();
		// Update the IP SAN partition
		XmlUtil.updateIPStorPartition(guisb.xsb);
		if(Global.isRemoteXML){
			int nReturnCode = 0;
			// Get the SANHost instance
			SANHost sanHost = guisb.getHost();
			// Prepare the RPC call arguments
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device.getID(), null);
			try{
				// Call the SANConsoleRPCAddMirror_1 service
				nReturnCode = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				if(nReturnCode < 0){
					// The local XML must be restored to the original one
					guisb.abort();
					new ErrorMessageDialog(Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, 
							nReturnCode);
					return false;
				}
			}catch (Exception ex){
				// The local XML must be restored to the original one
				guisb.abort();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDev_AddSnapshotMirror_Error_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// Commit the local XML changes
			guisb.commit();
		}
		// Refresh view
		refreshViewPanel();
		return true;
	}
	
	/**
	 * Swap snapshot mirror
	 */
	public final void swapSnapshotMirror(){
		// Stops if the license check fails, then swaps the TimeMark device's mirror through
		// RPC.call.
		Global.lastOperation = Global.OP_CANCELED;
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return;
		// Check license
		if(!guisb.checkLicense(16448, true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
			return;
		// Get the snapshot mirror pd
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		int ret = RPC.call.swapMirror(guisb, xvdSnapshot);
		if(ret == 0){
			// Refresh view panel
			refreshViewPanel();
		}
	}
	
	/**
     * Enable Hot zone resource option
     */
    public final void enableHotZoneResourceOption(){
    	// Get the GuiSANBridge
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// Check license
    	if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    	 	return;		
    	// Invoke the <createHotZoneWizardAction>
    	createHotZoneWizardAction.actionPerformed(null);
    	// Runs after the hot zone license check and wizard.
    	refreshViewPanel();
    }
    /**
     * Disable Hot Zone Resource Option
     */
    public final void disableHotZoneResourceOption(){
    	// Get the GuiSANBridge
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// disable the hot zone
    	Global.lastOperation = Global.OP_CANCELED;
    	// lastOperation is canceled before the call, so the status message reflects whatever the
    	// call sets.
    	RPC.call.disableHotZoneResourceOption(guisb, xvd);
    	// When disabling the hotzone, the hzStatisticsProcessor must be reset to null
    	this.hzStatisticsProcessor = null;
    	// Refresh the view
    	refreshViewPanel();
    	// Status of task generation
        Global.addStatusMessage(guisb, 
                            Util.formatMessage(XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text, 
                            		xvd.getName() + "\t" + xvd.getID(), 
                                    "\t"), 
                            Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text, 
                            		xvd.getName() + "\t" + xvd.getID(), 
                            		"\t"));
    }
    /**
     * Get hot zone statistics processor
     * @return
     */
    public HotZoneStatisticsProcessor getHotZoneStatisticsProcessor(){
    	// Returns null while hot zone is off and no processor exists yet.
    	if(this.hzStatisticsProcessor == null && xvd.isHotZoneEnabled()){
    		this.hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
    	}
    	return this.hzStatisticsProcessor;
    }
	/**
	 * Edit Hot Zone Policy
     */
    public final void editHotZonePolicyOption(){
    	// Get the GuiSANBridge
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// Check license
    	if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    	 	return;		
    	Global.lastOperation = Global.OP_CANCELED;	
		// Show the hot zone policy dialog
    	HotZonePolicyDialog dlg = new HotZonePolicyDialog(Global.frame, xvd);
    	dlg.show();
    	refreshViewPanel();
    	// Status of task generation
        Global.addStatusMessage(guisb, 
                            Util.formatMessage(XmlNodeStr.StatusMsg_UpdateHotZonePolicySuccess_text, 
                            		xvd.getName() + "\t" + xvd.getID(), 
                                    "\t"), 
                            Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateHotZonePolicy_text, 
                            		xvd.getName() + "\t" + xvd.getID(), 
                            		"\t"));
    }	
    
    /**
     * For a QFS parent shown as a device node, suspends hot zone on every drive in one
     * transaction; otherwise suspends this device.
     */
    public final void suspendHotZone(){
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	if(xvd.isQFSParentDrive() && !(this instanceof GuiNASDrive)){
    		// For QFS: suspend every drive in one transaction
    		Vector drList = xvd.findQFSDrives();
			if(drList == null || drList.size() == 0){
				return;
			}
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0){
				return;
			}
			for (int i = 0; i < drList.size(); i++) {
				XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
				ret = RPC.call.suspendHotZone(guisb, xvdDrive, false);
			}
			guisb.endTransaction();
    	}else{
    		RPC.call.suspendHotZone(guisb, xvd);
    	}
		// Refresh view
		refreshViewPanel();
    }
    
    /**
     * Stops if the license check fails, then follows the same QFS rule as suspendHotZone for
     * resuming.
     */
    public final void resumeHotZone(){
    	// Get the GuiSANBridge
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// Check license
    	if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    	 	return;		
    	if(xvd.isQFSParentDrive() && !(this instanceof GuiNASDrive)){
    		// For QFS: resume every drive in one transaction
    		Vector drList = xvd.findQFSDrives();
			if(drList == null || drList.size() == 0){
				return;
			}
			int ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0){
				return;
			}
			for (int i = 0; i < drList.size(); i++) {
				XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
				ret = RPC.call.resumeHotZone(guisb, xvdDrive, false);
			}
			guisb.endTransaction();
    	}else{
    		RPC.call.resumeHotZone(guisb, xvd);
    	}
		// Refresh view
		refreshViewPanel();
    }
    
    /**
     * Create duplicated pair (mirror) resources
     */
    public final void createHotZoneMirror(){
    	// Get GuiSANBridge
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// Needs the hot zone license check and a second license check to pass before the wizard
    	// runs.
    	if(guisb == null)
    		return;
    	
    	// Check license
    	if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    	 	return;
    	if(!guisb.checkLicense(16448, true,Global.frame, 
    						XmlNodeStr.GuiVirtualDev_title, false))
    		return;
    	// Invoke the createHotZoneMirrorWizardAction
    	createHotZoneMirrorWizardAction.actionPerformed(null);
    	refreshViewPanel();
    }           
	/**
	 * remove mirror of Hot Zone pv
	 */
	public final void removeHotZoneMirror(){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the hot zone mirror pd
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text;
		int ret = RPC.call.removeMirror(guisb, xvdHotZone, confirmMsg);
        // Status of task generation
		Global.addStatusMessage(guisb, 
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"), 
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"));
		// A result of -1 shows no error dialog; any other nonzero code does. Success redraws the
		// view.
		if(ret != 0){
			if(ret != -1){
				/* Error encountered while attempting to remove the mirror resources.*/
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Error_text,
										XmlNodeStr.GuiVirtualDev_title,
										JOptionPane.ERROR_MESSAGE); 				
			}
		}else{
			// Refresh view panel
			refreshViewPanel();
		}		
	}
	/**
	 * Sync hot zone mirror
	 */
	public final void syncHotZoneMirror(){
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Check license
		if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		 	return;
		if(!guisb.checkLicense(16448, true,Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, false))
		 	return;
		// Get the hot zone mirror pd
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();
		int ret = RPC.call.syncMirror(guisb, xvdHotZone);
        // Status of task generation
		Global.addStatusMessage(guisb, 
				Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"), 
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"));
		// Same rule as removal: -1 shows no dialog, other nonzero codes show one.
		if(ret != 0){
			if(ret != -1){
				/* Error encountered while attempting to synchronize the mirror resources.*/
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										XmlNodeStr.GuiVirtualDev_SyncHotZoneMirror_Error_text,
										XmlNodeStr.GuiVirtualDev_title,
										JOptionPane.ERROR_MESSAGE); 				
			}
		}else{
			// Refresh view panel
			refreshViewPanel();
		}		
	}
	
	/**
	 * Swap hot zone mirror
	 */
	public final void swapHotZoneMirror(){
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Check license
		if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
		 	return;
		if(!guisb.checkLicense(16448, true,Global.frame, 
							XmlNodeStr.GuiVirtualDev_title, false))
		 	return;
		// Get the hot zone mirror pd
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();
		int ret = RPC.call.swapMirror(guisb, xvdHotZone);
        // Status of task generation
		Global.addStatusMessage(guisb, 
				Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"), 
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"));
		// Same rule as removal: -1 shows no dialog, other nonzero codes show one.
		if(ret != 0){
			if(ret != -1){
				/* Error encountered while attempting to swap the mirror resources.*/
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										XmlNodeStr.GuiVirtualDev_SwapHotZoneMirror_Error_text,
										XmlNodeStr.GuiVirtualDev_title,
										JOptionPane.ERROR_MESSAGE); 				
			}
		}else{
			// Refresh view panel
			refreshViewPanel();
		}		
	}
	/**
	 * Create hot zone with XVirtualDev
	 * @param xvdHotZone
	 */
	public final int createHotZoneResource(XVirtualDev xvdHotZone){
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.createHotZoneResource(guisb, this.xvd, xvdHotZone);
	}
	/**
	 * Add local dataset into hot zone mirror
	 * @param xlds
	 * @return
	 */
	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds){
		return addHotZoneMirrorDataSet(xlds, false);
	}
	
	/**
	 * Add local dataset into hot zone mirror
	 * @param xlds
	 * @param displayError
	 * @return
	 */
	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds, boolean displayError){
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the hot zone mirror vdev
		XVirtualDev xvdHotZone = xvd.getHotZoneResource();
		// displayError controls the error dialog; the one-argument form passes false.
		int ret = GuiUtil.addMirrorDataSet(guisb, xvdHotZone, xlds);
		if(ret != 0){
			if(displayError){
				/* Error encountered while adding the mirror resources. */
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
										XmlNodeStr.GuiVirtualDev_title,
										JOptionPane.ERROR_MESSAGE); 
			}				
			return false;
		}
		refreshViewPanel();
		return true;			
	}
	
	// <VIEW>  Helper Methods
	/**
	 * Check if current virtual device node is write-access
	 * @return
	 */
	boolean hasResourceWriteAccess(){
		// Checks access for this server and any others, by passing false for thisServerOnly.
		return this.hasResourceWriteAccess(false);
	}
	/**
	 * Check if current virtual device node is write-access
	 * @param thisServerOnly
	 * @return
	 */
	boolean hasResourceWriteAccess(boolean thisServerOnly){
		// The bridge decides write access for this device; without a bridge the answer is false.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb != null)
			return guisb.hasResourceWriteAccess(xvd, thisServerOnly);
		return false;
	}
	/**
	 * Remove folder nodes
	 */
	void removeFolderNodes(){
		// Folder children are collected first and removed afterwards, because removing nodes while
		// enumerating children() could skip some of them.
		Enumeration enumChild = this.children();
		GuiNode guiNode = null;
		Vector removeList = new Vector();
		while(enumChild.hasMoreElements()){
			guiNode = (GuiNode) enumChild.nextElement();
			if(guiNode instanceof GuiNASFolderUnit){
				removeList.add(guiNode);
			}
		}
		for (int i = 0; i < removeList.size(); i++) {
			guiNode = (GuiNode) removeList.elementAt(i);
			GuiUtil.removeNodeFromTree(guiNode);
		}
	}
	/**
	 * Builds the processor on first use and returns the same one after that.
	 */
	public DeviceStatisticsProcessor getDeviceStatisticsProcessor(){
		if(pfStatisticsProcessor==null)
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		return pfStatisticsProcessor;
	}

	/**
	 * Deletes through deleteSelf_new and returns its code.
	 */
	public int deleteMyself() {
		return deleteSelf_new();
	}
	
	/**
	 * True when SMB homes is enabled and its share belongs to this device's ID.
	 */
	public boolean isHomeShareEnabled(){
		NNASProperties nnp = getNASConfig().getNASProperties();
		NWindowsProperties nwp = nnp.getWindowsProperty();
		NSMBHomes nsh = nwp.getSMBHomes();
		if (nsh.getEnabled()){
			NNASShare ns = nsh.getNASShare();
			return(ns.getVdevID()==xvd.getID());
		}else{
			return(false);
		}
	}

	/**
	 * True when any share lies under the mount path.
	 */
	public boolean hasAnyShares() {
		LinkedList shares = getNASConfig().getSharesOfPath(m_mountPath);
		return(shares != null && shares.size() > 0);
	}
}
