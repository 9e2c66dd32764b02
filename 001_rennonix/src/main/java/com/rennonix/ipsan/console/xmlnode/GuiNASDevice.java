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

public class GuiNASDevice extends GuiNode implements IVirtualDev, TreeExpansionListener, INASDevice ,ISnapshotGroupMember
{
	public XVirtualDev xvd;
	private String m_mountPath = "";
	private boolean m_opError = false;
	private String m_deviceUsedSize = "";
	private String groupWarn = "";
	private boolean groupReplicationEnabled;
	private boolean groupTimemarkEnabled;
	private boolean groupBackupEnabled;
	private String m_string;
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;

	public GuiNASDevice()
	{
	}
	
	public GuiNASDevice(XVirtualDev xvd)
	{
		// setXNode already stores xvd, and this.xvd is still null here, so nothing is carried over
		// from a previous device.
		setXNode(xvd);
		this.xvd = xvd;
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();


		XFileSystem xfs = xvd.getFileSystem();
		if(xfs != null)
		{
			m_mountPath = xfs.getMountPoint();
			if(m_mountPath == null || m_mountPath.length() == 0)
			{
				// An empty or null mount point is computed and written back to the file system,
				// then read again so the field matches what was stored.
				xfs.setMountPoint(NasGuiUtil.getMountPath(guisb, xvd));
				m_mountPath = xfs.getMountPoint();
			}
		}
		

		// Every instance adds itself as a listener on the shared tree.
		Global.tree.addTreeExpansionListener(this);
	}
	
	public final void refreshNNode()
	{
		// Collapsed nodes are not refreshed, so their children can be stale until the node is
		// expanded.
		if(!Global.tree.isExpanded(GuiUtil.getTreePath(this)))
			return;
		
		// Drives keep their own children and skip the share sync below.
		if(this instanceof GuiNASDrive)
		{
			return;
		}

		
		Vector removeList = new Vector();
		Vector refreshedList = new Vector();

		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		NNASConfig nnc = guisb.getNNASConfig();
		NNASShareList nsl = nnc.getNASShareList();
		LinkedList sharesList = nsl.getSharesByVdevID(xvd.getID());
		
		HashMap sharesMap = new HashMap();

		NNASShare nns = null;
		String path;
		int len = sharesList.size();
		int mountPathLength = m_mountPath.length();
		for(int i=0; i<len; i++)
		{
			nns = (NNASShare)sharesList.get(i);
			//if is not child node, do not add to sharesMap
			String subPath = (nns.getPath()).substring(mountPathLength+1);
			if(subPath.indexOf("\\") != -1 || subPath.indexOf("/") != -1)
				continue;
			sharesMap.put(nns.getPath(), nns);
		}
		
		for(Enumeration enumChild=children(); enumChild.hasMoreElements();)
		{
			GuiNode guiNode = (GuiNode)enumChild.nextElement();
			if(!(guiNode instanceof GuiNASFolderUnit))
				continue;

			GuiNASFolderUnit guinfu = (GuiNASFolderUnit)guiNode;
			// Children are matched to shares by full path, the same key used to build sharesMap.
			nns = (NNASShare)sharesMap.get(guinfu.getFullPath());
			if(nns != null)
			{
				// An existing share object on the node is kept, and the map entry is used only to
				// fill an empty one.
				if(guinfu.getNNASShare() == null)
					guinfu.setNNASShare(nns);
				// Shares that already have a node are recorded here so the add pass below does not
				// create a second node for them.
				refreshedList.add(nns);
				guinfu.refreshNNode();
			}
			else
				removeList.add(guinfu);
		}

		if(removeList.size() > 0)
		{
			GuiNASFolderUnit guinfu;
			SANHost sanHost = guisb.getHost();
			NASGetDirListArgs getDirListArgs;
			for(int i=0; i<removeList.size(); i++)
			{
				guinfu = (GuiNASFolderUnit)removeList.elementAt(i);
				getDirListArgs = new NASGetDirListArgs(sanHost.getHandle(), guinfu.getFullPath().getBytes());
				NASGetDirListRes getDirListRes = null;
				try
				{
					getDirListRes = sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
				}
				catch(Exception rpcex)
				{
					// a failed call leaves the result null and counts as an error below
				}
				// A child whose share is gone stays only if the server still lists its directory.
				// A thrown call or a negative msgCode removes the node from the tree.
				if(getDirListRes == null || getDirListRes.msgCode < 0)
					GuiUtil.removeNodeFromTree(guinfu);
				else
				{
					// Otherwise the node is kept as a plain folder, with its share cleared.
					guinfu.setNNASShare(null);
					guinfu.refreshNNode();
				}
			}
		}
		

		//add shares which not be refresh
		String[] pathKeys;
		Object[] pathKeysObj = sharesMap.keySet().toArray();
		pathKeys = new String[pathKeysObj.length];
		for(int i=0; i<pathKeysObj.length; i++)
			pathKeys[i] = (String)pathKeysObj[i];
		
		for(int i=0; i<pathKeys.length; i++)
		{
			path = pathKeys[i];
			NNASShare newNns = (NNASShare)sharesMap.get(path);

			if(refreshedList.contains(newNns))
				continue;

			// The label is the text after the last "/". "\\" is tried only when there is no "/",
			// and a path with neither separator gets no node.
			int index = path.lastIndexOf("/");
			if(index == -1)
				index = path.lastIndexOf("\\");
			
			if(index != -1)
				GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(path.substring(index+1), path, newNns), this, true, false);
		}
		
		// The view panel is redrawn only when this node is the selected one.
		if(Global.currentTreeNode == this)
			refreshViewPanel();
	}
			
	/**
	 * This consumes the enumeration, and every element must be a GuiNASFolderUnit or the cast
	 * throws.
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

	public NNASConfig getNASConfig()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		if(guisb == null)
			return null;
		return guisb.getNNASConfig();
	}

	public void refreshAfterSnapCopy()
	{
		// The refresh runs on its own thread, and this method returns before it finishes.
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

	public final boolean isUnattached()
	{
		return xvd.getNASState() == 15;
	}

	public final boolean isNoFS()
	{
		return xvd.getNASState() == 0
			|| xvd.isQFSDriveOnly();
	}
	
	public final boolean getCreated()
	{
		return xvd.getNASState() == 2 
			|| xvd.getNASState() == 19;
	}
		
	public final boolean getFormatted()
	{
		return isFormatting();
	}
	
	public final boolean isFormatting()
	{
		return xvd.getNASState() == 3 
			|| xvd.getNASState() == 16 
			|| xvd.getNASState() == 18;
	}
	
	public final boolean isMounted()
	{
		// When Global.isRemoteXML is false this is always true, whatever the NAS state, so every
		// check gated on it passes.
		return xvd.getNASState() == 1
			|| !Global.isRemoteXML;
	}
	
	public final boolean isMounting()
	{
		return xvd.getNASState() == 13;
	}
	
	public final boolean isUnmounting()
	{
		return xvd.getNASState() == 14;
	}
	
	public final boolean isExpanding()
	{
		return xvd.getNASState() == 4;
	}

	public final boolean isFscking()
	{
		return xvd.getNASState() == 7 
			|| (xvd.getNASState() >= 8 && xvd.getNASState() <= 12);
	}

	public final boolean isConvertingFilesystem()
	{
		return xvd.getNASState() == 17;
	}

	public final String getDeviceUsedSize()
	{
		// This returns the cached value and never asks the server.
		if(!isMounted())
			return XmlNodeStr.GuiNASDevice_NotAvailable;
		return m_deviceUsedSize;
	}

	private final String getDeviceUsedSizeFromServer()
	{
		// When the device is not mounted no RPC is made.
		if(!isMounted())
			return XmlNodeStr.GuiNASDevice_NotAvailable;

		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = (SANHost)guisb.getSANHost();
		NASGetMountStatusArgs mountStatusArgs = new NASGetMountStatusArgs(sanHost.getHandle(), m_mountPath.getBytes());
		NASGetMountStatusRes mountStatusRes = null;
		
		try
		{
			mountStatusRes = sanHost.getRPCServer().NASConsoleRPCGetMountStatus_1(mountStatusArgs);
		}
		catch(Exception rpcex)
		{
			// Any failure of the call, or a negative msgCode, yields the not-available text
			// instead of a size.
			return XmlNodeStr.GuiNASDevice_NotAvailable;
		}
		
		if(mountStatusRes.msgCode < 0)
			return XmlNodeStr.GuiNASDevice_NotAvailable;

		// The shift divides by 1024 before formatting, so 5242880 becomes 5120.
		mountStatusRes.spaceUsed >>= 10;

		return NASData.formater.format(mountStatusRes.spaceUsed);
	}

	public final XNode getXNode()
	{
		return xvd;
	}
	
	public final void resetXNode(XVirtualDev xvd)
	{
		// The time mark info moves from the old device to the new one before the reference is
		// replaced. The new device must not be null, since setUserObject is called on it.
		if(this.xvd != null && xvd != null)
			xvd.setTimeMarkInfoRes(this.xvd.getTimeMarkInfoRes());
		this.xvd = xvd;
		xvd.setUserObject(this);
	}
	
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

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.NASDevicePanel";
	}

	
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
	 * A small icon request returns the small name directly, and any other request falls back to
	 * getIconName().
	 */
	public String getIconName(boolean isSmallIcon)
	{
		if(isSmallIcon)
			return "tree_nas_resource_18.gif";
		
		return getIconName();
	}
	
	public String getBRMaskIconName()
	{
		// The order sets the precedence: a device that is incomplete and also offline shows the
		// incomplete sticker.
		if(xvd.isIncomplete())
			return "sticker_offline.gif";
		else if(xvd.isOffline())
			return "sticker_warning.gif";
		else if(xvd.hasMirror() && xvd.isOutOfSync())
			return "sticker_warning.gif";
		return null;
	}
	
	public String getTLMaskIconName()
	{
		if(xvd.isTimeViewDevice())
			return "sticker_snapshot.gif";
		return null;
	}

	public void updateMenuState(boolean selected)
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		// Without a bridge nothing is updated, not even the base menu state.
		if(guisb == null)
			return;
		// Without a device only the base menu state is updated.
		if(xvd == null)
		{
			super.updateMenuState(selected);
			return;
		}

		boolean hasWriteAccess = hasResourceWriteAccess();

		// An offline device can be deleted even without write access, but never while it is
		// expanding.
		deleteAction.setEnabled(selected && (!xvd.isOnline() || hasWriteAccess) && !isExpanding());

		renameAction.setEnabled(selected && hasWriteAccess && !isExpanding());
		refreshAction.setEnabled(selected);

		// Expansion stays off while any copy, rollback, format, create or check is in progress on
		// the device.
		expandNASResourceWizardAction.setEnabled(selected
			&& hasWriteAccess
			&& !xvd.isSnapCopyTarget() && !xvd.isSnapCopySource()
			&& !xvd.isTimeMarkCopyInProgress()
			&& !xvd.isTimeMarkRollbackInProgress()
			&& !isFormatting() && !getCreated() && !isFscking());

		super.updateMenuState(selected);
	}

	
	/**
	 * These menu items are static, so all instances share the same items.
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
	
	/**
	 * This mirroring submenu sits inside the snapshot resource menu, not at the top level.
	 */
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
}
