package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

/**
 * Console tree node for a NAS resource. Its popup handler dispatches every shared menu item to the
 * matching operation on the virtual device in xvd.
 */
public class GuiNASDevice extends GuiNode
                          implements IVirtualDev,
                                     TreeExpansionListener,
                                     INASDevice,
									 ISnapshotGroupMember 
{
  /**
   * This is the device every action in actionPerformed works on, and it is public.
   */
  public XVirtualDev xvd;

  /**
   * Starts empty, and is set at the start of each handled action once the SAN bridge has been
   * found.
   */
  private String groupWarn = "";
  
  /**
   * Of the shown code, only the create-folder branch reads this, as the first part of its status
   * argument.
   */
  private String m_string;
  
  /* menus */

  static JMenuItem deleteMI          = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_DeleteNASResource,  "tb_delete_san_resource.gif");
  /**
   * The items are static, so every NAS node shares one set. A node's own state comes only from xvd
   * at the time of the click, not from the item.
   */
  static JMenuItem expandMI          = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Expand, "popup_blank.gif");
  /**
   * The items built with mirrorPM, writeCachePM or replicationPM take that value as their first
   * constructor argument. The remaining items are built without one.
   */
  static JMenuItem createMirrorMI    = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiNASDevice_MenuItem_CreateMirrorWizard, "popup_blank.gif");
  static JMenuItem removeMirrorMI    = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror,      "popup_blank.gif");
  static JMenuItem syncMirrorMI      = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror,        "popup_blank.gif");
  static JMenuItem swapMirrorMI      = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror,        "popup_blank.gif");
  static JMenuItem promoteMirrorMI   = new PopupMenuItem(mirrorPM, XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror,     "popup_blank.gif");
  static JMenuItem renameMI          = new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_Rename,             "tb_rename.gif");

  static JMenuItem enableWriteCacheMI  = new PopupMenuItem(writeCachePM, XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache,  "popup_blank.gif");
  static JMenuItem disableWriteCacheMI = new PopupMenuItem(writeCachePM, XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache, "popup_blank.gif");

  static JMenuItem refreshMI             = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Refresh, "tb_refresh_o.gif");
  static JMenuItem quotaManagerMI        = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_QuotaManager);
  static JMenuItem resyncQuotaMI         = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ResyncQuota);
  static JMenuItem createFolderMI        = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_CreateFolder);
  static JMenuItem createShareMI         = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_CreateShare);
  static JMenuItem formatMI              = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Format);
  static JMenuItem ext3FSMI              = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ext2toExt3);
  static JMenuItem removeJournalMI       = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_ext3toExt2);
  static JMenuItem attachMI              = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Attach);
  static JMenuItem detachMI              = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Detach);
  static JMenuItem mountMI               = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Mount);
  static JMenuItem unmountMI             = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_Unmount);
  static JMenuItem fsckMI                = new PopupMenuItem(XmlNodeStr.GuiNASDevice_MenuItem_FSCK);
  
  static JMenuItem createReplMI          = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard, "popup_blank.gif");
  static JMenuItem removeReplMI          = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication,      "popup_blank.gif");

  static JMenuItem syncReplMI            = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication,        "popup_blank.gif");
  static JMenuItem suspendReplMI         = new PopupMenuItem(replicationPM, XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication,     "popup_blank.gif");

  static JMenuItem propertiesMI = new PopupMenuItem(XmlNodeStr.menuResourceProperties);

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // xvd is dereferenced here before any null check, so it must be set before a menu action
    // reaches this node. A null snapshot group just makes all three group flags false.
    XSnapshotGroup xsg = xvd.getSnapshotGroup();

    // A feature counts as group-controlled only when the group is not private, the feature is
    // enabled on it and it has a policy. When a flag is true, the per-device actions for that
    // feature stop at showGroupMsg and never reach the device.
    boolean groupReplicationEnabled = ((xsg!=null) && !xsg.isPrivateGroup() && xsg.isReplicationEnabled() &&(xsg.getReplicationPolicy() != null));
    boolean groupTimemarkEnabled = ((xsg!=null) && !xsg.isPrivateGroup() && xsg.isTimemarkEnabled() && (xsg.getTimeMarkPolicy() != null));
    boolean groupBackupEnabled = ((xsg!=null) && !xsg.isPrivateGroup() && xsg.isBackupEnabled() && (xsg.getBackupPolicy() != null));
    
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this); 
   
    // Without the bridge there is nowhere to send transactions, license checks or status messages.
    // The whole action is dropped silently.
    if(guisb == null)
    {
    	return;
    }
    // The group name is looked up by the device ID through the bridge, independent of the xsg
    // object read above.
    String groupName = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
    // groupWarn is rebuilt on every action, so it always names the group the device belongs to at
    // the moment of the click.
    groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning, groupName, "\t");
    // Every item handled here is compared by reference, so the event source must be one of these
    // JMenuItem instances. Any other source type fails the cast.
    JMenuItem mi = (JMenuItem)e.getSource();
    
    if      (mi == deleteMI         ) {
    	
    	// The result flag is reset before the call, so the status message below reflects only this
    	// operation. The same reset-call-report sequence recurs in every branch that posts a
    	// status message.
    	Global.lastOperation = Global.OP_CANCELED;
        delete();
        // Both texts get one argument string, and "\t" tells formatMessage to split it. For
        // example, name "nas1" and ID 7 give "nas1\t7", which fills the first two placeholders.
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
      // The write-cache change runs inside a bridge transaction. A nonzero return from
      // beginTransaction means the transaction was not opened, so the change is skipped and
      // endTransaction is not called.
      ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
      if (ret!=0) return;
      ret = enableWriteCache();
      // endTransaction runs whatever enableWriteCache returned, so an opened transaction is always
      // closed on a normal return.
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
        
      	  // Creating a share neither resets lastOperation nor posts a status message.
      	  createNewChildShare(); 
    }
    else if (mi == createFolderMI ) {
    
    	Global.lastOperation = Global.OP_CANCELED;
        createNewChildFolder();
        
        // m_string is read only after createNewChildFolder returns. Its value at that point fills
        // the first placeholder, ahead of the device name and ID.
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
        
    		// A negative result counts as failure. Zero or any positive value shows the success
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
        // Every replication action that checks the group flag does so before touching
        // lastOperation, so a refused action posts no status message.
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
        // The view panel is refreshed only after the status message has been posted for suspend
        // and resume.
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
        // Status for the snapshot mirror names the TimeMark virtual device from
        // getTimeMarkVirtualDev, not xvd itself.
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
        // Cache mirror messages use the cache name and cache ID rather than the device's own.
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
    	
    	// The license check runs before the group check. Without the license the user sees the
    	// license refusal even when the device is in a TimeMark-enabled group. Disabling and
    	// deleting TimeMarks skip the license check.
    	if(!guisb.checkLicense(132, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
    		return;
    	
    	// This branch has no lastOperation reset of its own, so enabling TimeMark posts no status
    	// message here.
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
    	
       // Enabling a backup needs two license checks to pass, in this order. The first call passes
       // an extra false argument and the second does not, and the branch stops at the first
       // refusal.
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
     
      // Editing the backup policy checks both licenses but not the group flag, so it is not
      // stopped by a backup-enabled group.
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
        // Removing the journal reuses the conversion method with true. It reports through the
        // journal removal messages rather than the add-journal ones.
        convertExt2toExt3(true);
        Global.addStatusMessage(guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessRemoveJournal_text, xvd.getName() + "\t" + xvd.getID(), "\t"),					
				 Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveJournal_text, xvd.getName() + "\t" + xvd.getID(), "\t"));
     
    }
    else if (mi == fsckMI ) fileSystemChecking();
    else if (mi == aclMI               ) {
      
      // The ACL action is invoked directly with a null event. The panel is then refreshed once it
      // returns.
      ACLManagementAction.actionPerformed(null);
      refreshViewPanel();
     }

    else if (mi == propertiesMI        ) {
    
      // refreshViewPanel runs once show() returns, so the panel picks up any change the properties
      // dialog made by then.
      ResourcePropertiesDialog dlg = new ResourcePropertiesDialog(Global.frame, this);
      dlg.show();
      refreshViewPanel();
    }
  }
  
}
