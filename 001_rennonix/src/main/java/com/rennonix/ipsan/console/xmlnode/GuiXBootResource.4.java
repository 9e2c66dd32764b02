package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Tree node for one virtual device (xvd). Its popup menu items are dispatched in actionPerformed,
 * which checks tape licenses, snapshot-group membership and transactions before each operation.
 */
public class GuiXBootResource
    extends GuiNode
    implements IVirtualDev,
    ISnapshotGroupMember,
    IPhysicalTapeContainer
{
   /** XML object for a virtual device */
   public XVirtualDev xvd = null;
   
   /** warning message shown when the virtual device belongs to a snapshot group */ 
   private String groupWarn = "";
   
   /**
    * The menu items are static, so every instance shares them. actionPerformed tells them apart by
    * reference (==), so each item must stay a single shared object.
    */
   static JMenuItem deleteMI = new PopupMenuItem(
       XmlNodeStr.GuiVirtualDev_MenuItem_DeleteSANResource,
       "tb_delete_san_resource.gif"); // ICON
   static JMenuItem assignMI = new PopupMenuItem(
           XmlNodeStr.GuiVirtualDev_MenuItem_AssignSANResWizard,
          "tb_asrwizard.gif"); // ICON
   static JMenuItem unassignMI = new PopupMenuItem(
           XmlNodeStr.GuiVirtualDevConnection_MenuItem_UnassignSANResource);
   static JMenuItem expandMI = 
           new PopupMenuItem(XmlNodeStr.GuiVirtualDev_MenuItem_ExpandSANResWizard);
   /**
    * The second argument places the item under mirrorPM. The write-cache and replication items
    * below are grouped the same way under writeCachePM and replicationPM.
    */
   static JMenuItem createMirrorMI = new PopupMenuItem(
           mirrorPM,
           XmlNodeStr.GuiVirtualDev_MenuItem_CreateMirrorWizard);
   static JMenuItem removeMirrorMI = new PopupMenuItem(
           mirrorPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_RemoveMirror);
   static JMenuItem syncMirrorMI = new PopupMenuItem(
           mirrorPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_SyncMirror);
   static JMenuItem swapMirrorMI = new PopupMenuItem(
           mirrorPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_SwapMirror);
   static JMenuItem promoteMirrorMI = new PopupMenuItem(
           mirrorPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_PromoteMirror);
   static JMenuItem renameMI = new PopupMenuItem(
       XmlNodeStr.GuiVirtualDev_MenuItem_Rename,
       "tb_rename.gif");
   
   static JMenuItem enableWriteCacheMI = new PopupMenuItem(
           writeCachePM,
       XmlNodeStr.GuiVirtualDev_MenuItem_EnableWriteCache);
   static JMenuItem disableWriteCacheMI = new PopupMenuItem(
           writeCachePM,
       XmlNodeStr.GuiVirtualDev_MenuItem_DisableWriteCache);
   static JMenuItem refreshMI = new PopupMenuItem(
       XmlNodeStr.GuiVirtualDev_MenuItem_Refresh,
       "tb_refresh_o.gif");
   
   static JMenuItem createReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
   static JMenuItem removeReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
   static JMenuItem syncReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
   static JMenuItem suspendReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
   static JMenuItem resumeReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
   static JMenuItem swapReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
   static JMenuItem stopReplMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_StopReplication);
   static JMenuItem replPropsMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);
   
   /**
    * The rescan item sits in the replication submenu, but its handler in actionPerformed does not
    * check the group-replication flag.
    */
   static JMenuItem scanMI = new PopupMenuItem(
           replicationPM,
       XmlNodeStr.GuiVirtualDev_MenuItem_RescanReplication);

   static JMenuItem copyMI = new PopupMenuItem(
       XmlNodeStr.GuiVirtualDev_MenuItem_SnapCopy);
   
   
   /**
    * Holds the single task entry of the most recent replica scan. Its m_nStatus is read after the
    * scan dialog has been shown.
    */
   TaskInfo[] m_scanTaskInfoList = null;
     static JMenuItem exportTapeMI = new PopupMenuItem (
         XmlNodeStr.ExportTape_text,"popup_blank.gif"); //ICON

     static JMenuItem exportTapeToPDriveMI = new PopupMenuItem (
             XmlNodeStr.TLE_ExportToPhysicalDrive,"popup_blank.gif"); //ICON
     
     static JMenuItem moveTapeToVaultMI = new PopupMenuItem (
         XmlNodeStr.MoveToVault_text);
        
    static JMenuItem moveTapeToVLibMI = new PopupMenuItem (
         XmlNodeStr.MoveToVLib_text);

    /**
     * Dispatches a popup menu choice for xvd. Items that match no branch do nothing, but the group
     * flags and groupWarn are still recomputed first.
     */
    public void actionPerformed( ActionEvent e )
    {
        
        // Each flag is true only when the device is in a group that is not private and the group
        // has that feature on. A null or private group leaves all three false, so the per-device
        // actions below run.
        XSnapshotGroup xsg = xvd.getSnapshotGroup();
        final boolean groupReplicationEnabled = 
                                xsg != null && !xsg.isPrivateGroup() && xsg.isReplicationEnabled(); 
        final boolean groupTimemarkEnabled = 
                            xsg != null && !xsg.isPrivateGroup() && xsg.isTimemarkEnabled();
        final boolean groupBackupEnabled = 
                            xsg != null && !xsg.isPrivateGroup() && xsg.isBackupEnabled();
        
        // guisb is dereferenced on the next line, before any branch runs.
        final GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this );
        String groupName = guisb.xsb.getSnapshotGroupNameByVID(xvd.getID());
        // The group name is passed as a single tab-separated argument, with the tab also given as
        // the separator.
        groupWarn = Util.formatMessage(XmlNodeStr.GuiVirtualDev_DeviceInGroup_Warning,
                groupName,"\t");
        
        // The event source must be a JMenuItem, or this cast throws ClassCastException.
        JMenuItem mi = ( JMenuItem )e.getSource();
        // proceed accordingly
        if( mi == deleteMI )
        {
            // lastOperation is reset to canceled before each status-reporting action, so a value
            // left by an earlier action is not taken as this one's outcome. Both the success and
            // the failure text are passed to addStatusMessage.
            Global.lastOperation = Global.OP_CANCELED;
            delete();
            // Name and ID are joined with a tab, and the same tab is passed as the separator. For
            // example, name "vol1" and ID 12 give "vol1\t12".
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,xvd.getName()+"\t"+xvd.getID(),"\t"),
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteSAN_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if ( mi == importTapeMI)
        {
            // Tape actions stop silently if there is no bridge, and stop if checkLicense returns
            // false. All tape actions use the same license code.
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            importTape();
        }
        else if ( mi == inventoryMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            inventory();
        }
        else if( mi == assignMI )
        {
            assignSANResourceWizard();
        }
        else if( mi == expandMI )
        {
            expandSANResourceWizard();
        }
        else if( mi == renameMI )
        {
            rename();
        }
        else if ( mi == this.exportTapeMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            exportTape();
        }
        else if ( mi == this.exportTapeToPDriveMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            exportVTapeToPDrive();
        }
        else if ( mi == this.moveTapeToVaultMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToVault();
        }
        else if ( mi == this.moveTapeToVLibMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToVLib();
        }
        else if ( mi == this.deviceGroupingMI)
        {
            // Unlike the tape items around it, grouping has no license check.
            deviceGrouping();
        }
        else if ( mi == this.changeTapePropertiesMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            changeTapeProperties();
        }
        else if ( mi == this.moveTapeToSlotMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToSlot();
        }
        else if ( mi == this.moveTapeFromToSlotMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeFromSlotToSlot();
        }
        else if ( mi == this.moveTapeToDriveMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToDrive();
        }
        else if ( mi == this.moveTapeToStandaloneDriveMI)
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            moveTapeToStandaloneDrive();
        }
        else if( mi == enableWriteCacheMI )
        {
            // The license is checked only for tape devices; other devices go straight to the
            // transaction.
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            
            // A non-zero return means the transaction was not begun. The branch then returns
            // without calling endTransaction, which is called only after a successful begin.
            int ret = guisb.beginTransaction( 0, 
                true, Global.findTopMostActiveWindow(), 
                XmlNodeStr.GuiVirtualDev_title );
            if( ret != 0 )
            {
                return;
            }
            // The return value is assigned but not read afterwards; endTransaction runs whatever
            // it is.
            ret = enableWriteCache();
            guisb.endTransaction();
        }
        else if( mi == disableWriteCacheMI )
        {
            // Same transaction pattern as enabling, but with no tape license check.
            int ret = guisb.beginTransaction( 0, 
                true, Global.findTopMostActiveWindow(), 
                XmlNodeStr.GuiVirtualDev_title );
            if( ret != 0 )
            {
                return;
            }
            ret = disableWriteCache();
            guisb.endTransaction();
        }
        else if( mi == refreshMI )
        {
            refresh();
        }
        else if( mi == createMirrorMI )
        {
            // As with enabling the write cache, only tape devices need the license before the
            // wizard opens.
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            createSANMirrorWizard();
        }
        else if( mi == removeMirrorMI )
        {
            // Removing a mirror has no tape license check, unlike create, sync, swap and promote.
            Global.lastOperation = Global.OP_CANCELED;
            removeMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == syncMirrorMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            Global.lastOperation = Global.OP_CANCELED;
            syncMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == swapMirrorMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            Global.lastOperation = Global.OP_CANCELED;
            swapMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == promoteMirrorMI )
        {
            if( xvd.isTape() )
            {
                if(guisb == null) return;
                if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                    return;
            }
            Global.lastOperation = Global.OP_CANCELED;
            promoteMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_PromoteMirrorSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToPromoteMirror_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == createReplMI )
        {
            // When the group has replication enabled, per-device replication actions show the
            // group warning and stop.
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }            
            replicationSetupWizard();
        }
        else if( mi == removeReplMI )
        {
            // Removal is the one replication item not blocked by the group-replication flag.
            Global.lastOperation = Global.OP_CANCELED;            
            removeReplicationDialog();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == syncReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }          
            Global.lastOperation = Global.OP_CANCELED;              
            startReplication( true );
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_StartReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToStartReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == suspendReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            suspendReplication();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SuspendReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSuspendReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == resumeReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            resumeReplication();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_ResumeReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToResumeReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == swapReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }               
            Global.lastOperation = Global.OP_CANCELED;              
            swapReplica();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_ReverseReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToReverseReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == stopReplMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            stopReplica();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_StopReplicationSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopReplication_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == replPropsMI )
        {
            if ( groupReplicationEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;              
            replicationOptionsDialog();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_UpdateReplicationPolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateReplicationPolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == copyMI )
        {
            snapCopy();
        }
        else if( mi == joinGroupMI )
        {
            joinSnapshotGroup();
        }
        else if( mi == removeGroupMI )
        {
            Global.lastOperation = Global.OP_CANCELED;
            removeFromSnapshotGroup();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_LeaveSnapshotGroupSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToLeaveSnapshotGroup_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if( mi == createSnapshotResMI )
        {
            createSnapshotResourceOption();
        }
        else if (mi == reinitSnapshotResMI){
        	// Delegates to GuiUtil with the XML device. This branch sets no lastOperation and adds
        	// no status message.
        	GuiUtil.reinitSnapshotResourceOption(xvd);
        }
        else if( mi == deleteSnapshotResMI )
        {
             Global.lastOperation = Global.OP_CANCELED;            
             deleteSnapshotResourceOption();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DeleteSnapshotResourceSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteSnapshotResource_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
           
        }
        else if( mi == expandSnapshotResMI )
        {
            expandSnapshotResourceOption();
        }
        else if( mi == snapshotResPolicyMI )
        {
             Global.lastOperation = Global.OP_CANCELED;            
             snapshotResourcePolicy();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_UpdateSnapshotResourcePolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateSnapshotResourcePolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if( mi == createSnapshotMirrorMI ){
            createSnapshotMirrorWizard();
        }
        else if( mi == removeSnapshotMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            removeSnapshotMirror();
            // Snapshot-mirror messages name the TimeMark virtual device, not xvd.
            // getTimeMarkVirtualDev() is called four times and must return non-null here.
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
        
        }
        else if( mi == syncSnapshotMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            syncSnapshotMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
            
        }
        else if( mi == swapSnapshotMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            swapSnapshotMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,xvd.getTimeMarkVirtualDev().getName()+"\t"+xvd.getTimeMarkVirtualDev().getID(),"\t"));
            
        }        
        else if( mi == enableCacheMI )
        {
            enableCacheResourceOption();
        }
        else if( mi == disableCacheMI )
        {
             Global.lastOperation = Global.OP_CANCELED;
             disableCacheResourceOption();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DisableCacheResourceSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableCacheResource_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if( mi == suspendCacheMI )
        {
            suspendCacheResourceOption();
        }
        else if( mi == resumeCacheMI )
        {
            resumeCacheResourceOption();
        }
        else if(mi == cachePropMI )
        {
            cachePropertiesOption();
        }
        else if( mi == createCacheMirrorMI ){
            createCacheMirrorWizard();
        }
        else if( mi == removeCacheMirrorMI ){
             Global.lastOperation = Global.OP_CANCELED;
             removeCacheMirror();
             // Cache-mirror messages name the cache resource by getCacheName() and getCacheID(),
             // not the device itself.
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToRemoveMirror_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t"));
        
        }
        else if( mi == syncCacheMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            syncCacheMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SyncMirrorSuccess_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSyncMirror_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t"));
            
        }
        else if( mi == swapCacheMirrorMI ){
            Global.lastOperation = Global.OP_CANCELED;
            swapCacheMirror();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_SwapMirrorSuccess_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToSwapMirror_text,xvd.getCacheName()+"\t"+xvd.getCacheID(),"\t"));
            
        }
        else if( mi == enableTimeMarkMI )
        {
            if(guisb == null) return;
            // For TimeMark items the license is checked before the group flag, so a missing
            // license is reported before the group warning.
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            enableTimeMarkOption();
        }
        else if( mi == disableTimeMarkMI )
        {
            // Disabling has a group check but no license check.
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
             disableTimeMarkOption();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DisableTimemarkSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }        
        else if(mi == createTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            createTimeMark();
        }
        else if(mi == selectTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }   
            selectTimeMark();
        }
        else if(mi == deselectTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            deselectTimeMark();
        }
        else if(mi == copyTimeMarkMI )
        {
            // Copying a TimeMark checks the license but is not blocked by group TimeMark.
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            copyTimeMark();
        }
        else if(mi == rollbackTimeMarkMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            rollbackTimeMark();
        }
        else if(mi == deleteTimeMarkMI )
        {
            // Deleting a TimeMark is blocked by group TimeMark but has no license check.
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            deleteTimeMark();
        }     
        else if(mi == editTimeMarkPolicyMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            if ( groupTimemarkEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
             editTimeMarkPolicy();
             Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_UpdateTimemarkPolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateTimemarkPolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if( mi == createTimeViewMI )
        {
            if(guisb == null) return;
            if(!guisb.checkLicense(4, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;
            createTimeView();
        }
        else if( mi == backupEnableMI ){
            if(guisb == null) return;
            // Backup uses the checkLicense overload with an extra false argument, unlike the tape
            // and TimeMark checks.
            if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
                return;
            if ( groupBackupEnabled ){
                showGroupMsg();
                return;
            }              
            
            backupEnable();
            
        }
        else if( mi == backupDisableMI ){
            // Disable and stop are blocked by group backup but do not check the license.
            if ( groupBackupEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
            backupDisable();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_DisableBackupSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDisableBackup_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
            
        }
        else if(mi == backupStopMI){
            if ( groupBackupEnabled ){
                showGroupMsg();
                return;
            }              
            Global.lastOperation = Global.OP_CANCELED;
            backupStop();
            Global.addStatusMessage(guisb,
                    Util.formatMessage(XmlNodeStr.StatusMsg_StopBackupSuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToStopBackup_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        }
        else if(mi == backupEditMI){
            // Editing the backup policy checks the license but not the group-backup flag.
            if(guisb == null) return;
            if(!guisb.checkLicense(48, true, Global.frame, XmlNodeStr.GuiVirtualDev_title,false))
                return;            
            Global.lastOperation = Global.OP_CANCELED;
            backupEdit();
            Global.addStatusMessage(guisb,
            Util.formatMessage(XmlNodeStr.StatusMsg_UpdateBackupPolicySuccess_text,xvd.getName()+"\t"+xvd.getID(),"\t") ,
            Util.formatMessage(XmlNodeStr.StatusMsg_FailToUpdateBackupPolicy_text,xvd.getName()+"\t"+xvd.getID(),"\t"));
        
        }
        else if(mi == this.enableHotZoneMI){
            // Hot-zone items go straight to their handlers, with no license, group or
            // status-message handling here.
            enableHotZoneResourceOption();
        }
        else if(mi == this.disableHotZoneMI){
            disableHotZoneResourceOption();
        }
        else if(mi == this.editHotZoneMI){
            editHotZonePolicyOption();
        }
        else if(mi == this.suspendHotZoneMI){
            suspendHotZone();
        }
        else if(mi == this.resumeHotZoneMI){
            resumeHotZone();
        }
        else if( mi == this.createHotZoneMirrorMI){
            createHotZoneMirror();
        }
        else if( mi == removeHotZoneMirrorMI){
            removeHotZoneMirror();
        }
        else if (mi == syncHotZoneMirrorMI){
            syncHotZoneMirror();
        }
        else if (mi == swapHotZoneMirrorMI){
            swapHotZoneMirror();
        }
        else if(mi == aclMI){
        // The ACL action is invoked with a null event; the view panel is refreshed once it
        // returns.
        ACLManagementAction.actionPerformed(null);        
        refreshViewPanel();
        }
        else if(mi == scanMI){
            // A device with no remote data set has nothing to rescan, so the branch returns
            // without any dialog.
            XRemoteDataSet xrds = xvd.getRemoteDataSet();
            if (xrds == null) return;
            XVirtualDev xrd = guisb.getSANBridge().getVirtualDev(xrds.getVirtualDeviceID());
            // A non-zero replication delta on the replica postpones the scan with an information
            // message. A replica that cannot be found does not block the scan.
            if (xrd != null && xrd.getReplicationDelta() != 0) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                        XmlNodeStr.GuiVirtualDev_ReplicationInProgressScanPostpone_text,
                        XmlNodeStr.GuiVirtualDev_title,JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The transaction is begun only after the delta check, so a postponed scan never opens
            // one.
            int ret = guisb.beginTransaction( 0, 
                    true, Global.findTopMostActiveWindow(), 
                    XmlNodeStr.GuiVirtualDev_title );
            if( ret != 0 )
            {
                return;
            }
            SANHost sanHost = guisb.getHost();
            // This return happens after beginTransaction succeeded, and endTransaction is not
            // called on this path.
            if (sanHost == null) return;
            // One task entry, created with status 0; the scan processor's result is read from
            // m_nStatus after the dialog.
            m_scanTaskInfoList =
                new TaskInfo[] {
                    new TaskInfo( 0, null, 
                            XmlNodeStr.GuiVirtualDev_ScanReplica_Progress_text ) };            
            scanTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, 
                        new ScanReplicationProcessor( sanHost, xvd ), m_scanTaskInfoList );
            scanTaskProcessDlg.show();            
            // The transaction is ended right after show() returns, before the status is examined.
            guisb.endTransaction();
            // Status 0 means success and shows nothing. Any other value is turned into text by
            // IPStorError.getRPCError and shown as an error.
            if (m_scanTaskInfoList[0].m_nStatus != 0) {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                        IPStorError.getRPCError(m_scanTaskInfoList[0].m_nStatus),
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE );
            }
        }
        else if(mi == unassignMI){
            unassign();
        }
        else if(mi == remapMI){
         remapTimeView();   
        }
        else if(mi == moveTapeInPLibMI){
            // Moving a tape in a physical library checks the same tape license as the other tape
            // actions.
            if(guisb == null) return;
            if(!guisb.checkLicense(16777216, true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
                return;            
           moveTapeInPLib();   
          }
        else if( mi == propertiesMI ){
           // The dialog is given this node, and the view panel is refreshed once show() returns.
           final ResourcePropertiesDialog dlg = new ResourcePropertiesDialog(
               Global.frame, this );
            dlg.show();
            refreshViewPanel();
           }
    }
    
}
