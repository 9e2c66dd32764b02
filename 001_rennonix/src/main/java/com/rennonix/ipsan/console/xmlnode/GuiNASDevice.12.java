package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.rpc.NASConvertFilesystemArgs;
import com.rennonix.ipsan.rpc.NASFsckArgs;
import com.rennonix.ipsan.rpc.NASFsckWithOptionsArgs;
import com.rennonix.ipsan.rpc.NASGetFSTypeArgs;
import com.rennonix.ipsan.rpc.NASGetFSTypeRes;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NFileSystemList;
import com.rennonix.ipsan.xmlconfig.XEXT2FileSystem;
import com.rennonix.ipsan.xmlconfig.XEXT3FileSystem;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XJFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XReiserFileSystem;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XUFSSUNFileSystem;
import com.rennonix.ipsan.xmlconfig.XVXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCTimeoutException;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

public class GuiNASDevice extends GuiNode
		implements 	IVirtualDev,
					TreeExpansionListener,
					INASDevice,
					ISnapshotGroupMember
{
	public XVirtualDev xvd;

	/**
	 * Convert ext2 file system to ext3 and vice versa.
	 * @param reverse true for converting ext3 to ext2; false for converting ext2 to ext3.
	 */
	public final void convertExt2toExt3(boolean reverse)
	{
		// This stays null for ext3 to ext2, since only the ext2 to ext3 path uses it.
		String ext3Option = null;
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
			// Journal options are asked for only after the confirmation. Cancelling returns before
			// any transaction is started.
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
		// A nonzero result means the transaction was not started. Nothing in xvd has been changed
		// yet, so returning is enough.
		if (lockRet != 0)
		{
			return;
		}

		XFileSystem oldFS = null;
		XFileSystem newFS = null;

		if (!reverse) // ext2 -> ext3
		{
			oldFS = xvd.getFileSystem();

			newFS = new XEXT3FileSystem();
			// The block size is carried over from the old file system. Mount options are rebuilt
			// below.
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
			// 104 is the code getFileSystem maps to ext3 and 100 the one it maps to ext2. Each
			// conversion starts from the target type's default mount options.
			strbfr = new StringBuffer(NFileSystemList.getDefaultMountOption(104));
			strbfr.append(',');
			strbfr.append(ext3Option);
		}
		else // ext3 -> ext2
		{
			strbfr = new StringBuffer(NFileSystemList.getDefaultMountOption(100));
		}

		strbfr.append(',');

		// "async" contains "sync", so the async test must come first. Any existing async setting
		// is carried over, and anything else becomes sync. Example: ext2 to ext3 gives
		// default(104) + "," + journal option + ",async".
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

		XRemoteDataSet rds = xvd.getRemoteDataSet();
		if (rds != null)
		{
			// The replica device on the logged-in remote server gets the same newFS instance. A
			// missing server or device is skipped silently.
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
		// Mode 2 converts ext3 to ext2 and mode 1 converts ext2 to ext3. The XML is read after
		// setFileSystem, so it already carries the new file system.
		NASConvertFilesystemArgs convertFSArgs = new NASConvertFilesystemArgs(sanHost.getHandle(), xvd.getID(),
				reverse ? 2 : 1, GuiUtil.getEntireXML(guisb).getBytes());
		int convertRtn = 0;
		try
		{
			convertRtn = sanHost.getRPCServer().NASConsoleRPCConvertFilesystem_1(convertFSArgs);
		}
		catch (Exception rpcex)
		{
			// Any RPC exception becomes a fixed nonzero code, so the error dialog, abort and
			// OP_FAILED path below still runs.
			convertRtn = 150994946;
		}
		finally
		{
			// The transaction is ended on every path, including an RPC exception. Only after that
			// is the change committed or aborted.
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
		// -1 means the user cancelled the fsck option dialog. Nothing has been locked yet.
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
			// YES_NO_OPTION returns YES_OPTION, which equals OK_OPTION in Swing, so "Yes"
			// proceeds. "No" or closing the dialog cancels.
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
			// The option-aware fsck RPC is tried first. Any exception from it falls back to the
			// plain fsck RPC, which takes no option. A failure of the fallback reaches the outer
			// catch and becomes -1.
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
		// The type is not queried while an fsck is running.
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
			// A timeout returns quietly with the configuration unchanged. Other RPC failures print
			// a trace first.
			if (!(rpcex instanceof RPCTimeoutException))
			{
				rpcex.printStackTrace();
			}
			return;
		}

		if (rtn.msgCode != 0)
		{
			return;
		}

		// update the file system item for this virtual device
		XFileSystem xfs = getFileSystem(rtn.fsType);
		// Codes outside 100 to 106 have no file system class and are ignored.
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
    // The new file system is built before the lock is taken. If locking fails, it is dropped and
    // xvd keeps its old file system.
    if (lockRet != 0)
    {
    	return;
    }    
		// update configuration
    xvd.setFileSystem(xfs);
    GuiUtil.saveConfiguration(this);
    // end a transaction
    guisb.endTransaction();
	}

	/**
	 * Maps the server's type code to a new, empty file system object. It returns null for any
	 * unlisted code.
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
		
		// Backup needs a snapshot that is enabled and complete. Otherwise the transaction is
		// aborted and -1 is returned.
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
				// The transaction is aborted before the error dialog appears. On success it is
				// committed.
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

	private String groupWarn = "";
	
	private void showGroupMsg()
	{
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				groupWarn, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
	}
	
	public final boolean isMenuTimemarkVisible()
	{
		// Element 0 of the checkOption result decides visibility and element 1 decides enablement.
		// This holds across all these menu checks.
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		// TimeView devices never show the timemark menu.
		return option[0] && (!xvd.isTimeViewDevice());
	}

	public final boolean isMenuTimemarkEnabled()
	{
		boolean[] option = GuiUtil.getGuiSANBridge(this).checkOption(15);
		return  option[1]
			&& 	xvd.isNAS()
			&& 	xvd.isVirtualDisk();
	}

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

	public final boolean isMenuReplicationSuspendEnabled()
	{
      	boolean isSuspended = false;
      	
      	// Suspension is read only when replication is on and a remote data set exists. Otherwise
      	// the device counts as not suspended, so Suspend and Resume are never enabled together.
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
		
		// Besides license 128, either of these two licenses is enough. The second one is checked
		// only when the first fails.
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

	public final boolean removeCacheMirror()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XVirtualDev xvdCache = xvd.getCacheResource();
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveCacheMirror_Confirmation_text ;// confirmation shown while removing the active cached volume (source for mirror)
		// The mirror is removed from the cache resource, not from this device. The view is
		// refreshed only on success.
		int ret = RPC.call.removeMirror(guisb, xvdCache, confirmMsg);
		if (ret == 0)
		{
			refreshViewPanel();
		}
		return ret == 0;
	}

	public final boolean removeCacheMirrorEx(boolean allowPDevOffline)
	{
		XVirtualDev xvdCache = xvd.getCacheResource();

		// clear mirror data set
		GuiUtil.setChecked( this , false );
		// The mirror data set is cleared locally before the XML is built, so the XML sent to the
		// server already lacks the mirror. On failure the change is aborted.
		xvdCache.removeMirrorDataSet();

		// update configuration
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XmlUtil.updateIPStorPartition (guisb.xsb);

		if ( Global.isRemoteXML )
		{
			SANHost sanHost = guisb.getHost();
			// allowPDevOffline is sent as 1 for true and 0 for false.
			RemoveMirrorArgs rmarg = new RemoveMirrorArgs(sanHost.getHandle(), xvdCache.getID(), allowPDevOffline?1:0, GuiUtil.getEntireXML(guisb).getBytes());
			try {
				int nRet = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
				// Only a negative return counts as failure here. An exception aborts and returns
				// false without an error dialog.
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

	public final void syncCacheMirror()
	{
		// It is preset to canceled, so every early return below reports a cancelled operation.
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
			// The XML is resynchronized and the view refreshed only after a successful mirror
			// sync.
			guisb.syncDXML();
			refreshViewPanel();
		}
	}
}
