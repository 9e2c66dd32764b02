package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

/**
 * Tree node of a NAS device: GUI actions for cache, snapshot and hot zone
 * mirrors, the statistics processor accessors, and the share and home-share
 * queries.
 */
public class GuiNASDevice extends GuiNode implements IVirtualDev,TreeExpansionListener,INASDevice,ISnapshotGroupMember
{
	/**
	 * Every action dereferences this, so it must be set before any method here is called.
	 */
	public XVirtualDev xvd; // Associated virtual device
	private String m_mountPath = "";
	
	/******************** Action ********************/
	/**
	 * The cache duplicated pair (mirror) resources synchronization
	 */
	public final int syncCacheMirrorEx(){
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the cache duplicated pair (mirror) resources
		XVirtualDev xvdCache = xvd.getCacheResource();
		//   Sync the configuration from the remote XMLConfig
		if(Global.isRemoteXML){
			// Returns 0 on success, or the server's negative code after showing its error dialog.
			// The local XML is re-read only on success or when there is no remote XML.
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
				// -2 marks an exception during the call; no dialog is shown, so the caller must
				// report it.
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
		// With no cache resource, return false before the local XML or the server is touched.
		if(device == null){
			return false;
		}
		// Add local data set into the cache mirror
		device.addLocalDataSet(xlds);
		device.updateTimestamp();
		// Update the IP SAN partition
		XmlUtil.updateIPStorPartition(guisb.xsb);
		// Without remote XML there is no RPC and no commit; the edits stay in the local XML as
		// made.
		if(Global.isRemoteXML){
			int nReturnCode = 0;
			// Get the SANHost instance
			SANHost sanHost = guisb.getHost();
			// Prepare the RPC call arguments
			AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device.getID(), null);
			try{
				// Call the SANConsoleRPCAddMirror_1 service
				nReturnCode = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
				// By now the data set, timestamp and partition have already been changed locally.
				// abort rolls them back so the tree does not keep a mirror the server refused.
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
		// Set first, so every early return below leaves the last operation marked canceled.
		Global.lastOperation = Global.OP_CANCELED;
		// Get GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// A null bridge ends the action. Of the license checks below, the first must pass and
		// either of the next two is enough.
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
		// Any non-zero result leaves the view as it is.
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
		String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveSnapshotMirror_Confirmation_text;
		int ret = RPC.call.removeMirror(guisb, xvdSnapshot, confirmMsg);
		if(ret == 0){
			// Refresh view panel
			refreshViewPanel();
		}
		// True only for 0; every other code, including a declined confirmation, gives false.
		return (ret == 0) ? true : false;
	}
	
	/**
	 * Order matters here: the node is unchecked and the mirror is removed from the local XML
	 * before the server is asked. On a negative code or an exception, abort restores the local
	 * XML, the view is refreshed and the node is checked again. allowPDevOffline is sent as 1 or
	 * 0, and the entire XML is sent as bytes in the platform default charset.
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
					// Refresh only after abort, so the view shows the restored XML before the node
					// is re-enabled.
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
		// Local XML is re-read from the server only after a successful sync.
		int ret = RPC.call.syncMirror(guisb, xvdSnapshot);
		if(ret == 0){
			guisb.syncDXML();
			// Refresh view panel
			refreshViewPanel();
		}
	}
	
	public final int syncSnapshotMirrorEx(){
		// Get the GuiSANBridge
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Get the snapshot mirror pd
		XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
		//   Sync the configuration from the remote XMLConfig
		if(Global.isRemoteXML){
			// Same return contract as syncCacheMirrorEx: 0, the server's negative code, or -2 on
			// exception.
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
		device.updateTimestamp();
		// Update the IP SAN partition
		XmlUtil.updateIPStorPartition(guisb.xsb);
		// Same rollback scheme as the cache variant: abort on any failure, commit only after a
		// non-negative code.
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
    	// The processor is cleared after the disable call so the getter does not hand out a
    	// processor built for the enabled hot zone. Later calls return null until the hot zone is
    	// enabled again.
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
    	// Built lazily and only while the hot zone is enabled, so this returns null whenever the
    	// hot zone is disabled and no processor exists yet.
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
    	// Set only after the license check, so a denied license leaves lastOperation unchanged.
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
    
    public final void suspendHotZone(){
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// A QFS parent drive, when this node is not itself a GuiNASDrive, suspends every drive
    	// inside one transaction. A null or empty drive list, or a failed beginTransaction,
    	// returns without refreshing the view.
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
			// Each drive's result overwrites ret, and the loop goes on for every drive whatever
			// earlier drives returned.
			for (int i = 0; i < drList.size(); i++) {
				XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
				ret = RPC.call.suspendHotZone(guisb, xvdDrive, false);
			}
			// Closes the transaction opened above; it is reached only when beginTransaction
			// returned 0.
			guisb.endTransaction();
    	}else{
    		RPC.call.suspendHotZone(guisb, xvd);
    	}
		// Refresh view
		refreshViewPanel();
    }
    
    public final void resumeHotZone(){
    	// Get the GuiSANBridge
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    	// Check license
    	if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    	 	return;		
    	// Same one-transaction scheme as suspendHotZone. Here the license check runs first, so a
    	// denied license stops before any drive is touched.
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
    	if(guisb == null)
    		return;
    	
    	// Check license
    	if(!guisb.checkLicense(131072, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    	 	return;
    	// Both license checks must pass before the wizard runs.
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
		// The status message below is queued whatever ret is, before the result is checked.
		int ret = RPC.call.removeMirror(guisb, xvdHotZone, confirmMsg);
        // Status of task generation
		Global.addStatusMessage(guisb, 
				Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"), 
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
									xvdHotZone.getName() + "\t" + xvdHotZone.getID(), 
									"\t"));
		// A result of -1 shows no dialog; any other non-zero result shows the error and skips the
		// refresh.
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
		if(ret != 0){
			// As in removeHotZoneMirror, -1 is passed over silently.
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
		if(ret != 0){
			// As in removeHotZoneMirror, -1 is passed over silently.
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
		// The bridge, this device and the new hot zone device go to GuiUtil, and its result is
		// returned unchanged.
		return GuiUtil.createHotZoneResource(guisb, this.xvd, xvdHotZone);
	}
	/**
	 * Add local dataset into hot zone mirror
	 * @param xlds
	 * @return
	 */
	public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds){
		// Defaults displayError to false, so failures through this overload show no dialog.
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
		int ret = GuiUtil.addMirrorDataSet(guisb, xvdHotZone, xlds);
		// Any non-zero result counts as failure and skips the refresh.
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
		return this.hasResourceWriteAccess(false);
	}
	/**
	 * Check if current virtual device node is write-access
	 * @param thisServerOnly
	 * @return
	 */
	boolean hasResourceWriteAccess(boolean thisServerOnly){
		// Without a bridge the node never reports write access.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if(guisb != null)
			return guisb.hasResourceWriteAccess(xvd, thisServerOnly);
		return false;
	}
	/**
	 * Remove folder nodes
	 */
	void removeFolderNodes(){
		Enumeration enumChild = this.children();
		GuiNode guiNode = null;
		// Matches are gathered first and removed afterwards, so the child enumeration is never
		// walked while the tree changes.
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
	 * Built on first request and kept for the node's lifetime; unlike the hot zone processor,
	 * nothing here resets it.
	 */
	private DeviceStatisticsProcessor pfStatisticsProcessor = null;
	public DeviceStatisticsProcessor getDeviceStatisticsProcessor(){
		if(pfStatisticsProcessor==null)
			pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
		return pfStatisticsProcessor;
	}

	public int deleteMyself() {
		return deleteSelf_new();
	}
	
	public boolean isHomeShareEnabled(){
		NNASProperties nnp = getNASConfig().getNASProperties();
		NWindowsProperties nwp = nnp.getWindowsProperty();
		NSMBHomes nsh = nwp.getSMBHomes();
		if (nsh.getEnabled()){
			NNASShare ns = nsh.getNASShare();
			// True only when SMB homes is enabled and its share points at this device's ID.
			return(ns.getVdevID()==xvd.getID());
		}else{
			return(false);
		}
	}

	public boolean hasAnyShares() {
		// A null list from the lookup counts as having no shares.
		LinkedList shares = getNASConfig().getSharesOfPath(m_mountPath);
		return(shares != null && shares.size() > 0);
	}
	
	/**
	 * Null means not yet built or reset by disableHotZoneResourceOption; only the getter creates
	 * it.
	 */
	private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
}
