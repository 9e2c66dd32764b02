package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.CachePropertiesDialog;
import com.rennonix.ipsan.console.wizard.EnableBackupWizard;
import com.rennonix.ipsan.console.wizard.TimemarkPropertiesDialog;
import com.rennonix.ipsan.rpc.AddVirtualDevArgs;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.DeselectTimeMarkArgs;
import com.rennonix.ipsan.rpc.EnableTimeMarkArgs;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StopBackupArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import javax.swing.JOptionPane;

/**
 * Console tree node for a boot resource. Every action works on the wrapped virtual device xvd,
 * which must be set before any action runs.
 */
public class GuiXBootResource extends GuiNode implements IVirtualDev, ISnapshotGroupMember, IPhysicalTapeContainer {
	//-----------------------------------------------------------
	//                   class variables
	//-----------------------------------------------------------
	public XVirtualDev xvd = null;
	
	//-----------------------------------------------------------
	//                        actions
	//-----------------------------------------------------------

	
	/**
	 * Delete snapshot resource.
	 */
	public final void deleteSnapshotResourceOption()
	{
		// The result starts as canceled, so every early return below leaves it canceled. Only the
		// end of the success path sets it to succeeded.
		Global.lastOperation = Global.OP_CANCELED;
		// Deletion is refused while TimeMark, backup, replication or snapshot group membership
		// (group ID above zero) still depends on the resource. Each check shows its own error and
		// changes nothing.
		if (xvd.getTimemarkEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DelError_TimeMarkEnabled_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (xvd.getBackupEnabled()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DelError_BackupEnabled_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (xvd.getRemoteDataSet() != null) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.DelError_ReplicationSetup_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (xvd.getGroupSnapshotID() > 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.VirtualDevInSnapshotGroup_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);			
			return;
		}
		
		XVirtualDev xvdSS = xvd.getSnapshotResource();
		
		// Snapshot resource not found
		if (xvdSS == null) return;
				
		// Confirmation dialog
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, 
				guisb,
				XmlNodeStr.DelSnapshotResourceConfirmation_text);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		
		if (!confirmDialog.isOKClicked()) return;
		
		// delete the snapshot resource object
		// first clear the assignments
		XVirtualDev snapshotVCD = xvd.getSnapshotResource();
		GuiUtil.setChecked(snapshotVCD, false);    	
		// The snapshot resource must sit under an XSnapshotResources parent, or this cast throws a
		// ClassCastException. The local model is changed and the partition updated before the RPC,
		// so the XML sent to the backend no longer holds the resource.
		XSnapshotResources xtmr = (XSnapshotResources)(xvdSS.getParent());
		xtmr.removeVirtualDev(xvdSS);
		xvd.setSnapshotPolicy(null);
		xvd.setSnapshotEnabled(false);
		XmlUtil.updateIPStorPartition(guisb.xsb);
		
		boolean bRet = true;
		if (Global.isRemoteXML) {
			// Send RPC to backend
			try {
				// A nonzero result means the transaction was not begun. The model edits above are
				// aborted and nothing is sent.
				int nRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
				if (nRet != 0) {
					guisb.abort();
					return;
				}
				SANHost sanHost = guisb.getHost();
				
				DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(),
						xvdSS.getID(),
						GuiUtil.getEntireXML(guisb).getBytes());
				nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				// Only negative return codes count as failure here, so a positive code is treated
				// as success. The code is appended to the error text.
				if (nRet < 0) {
					Global.lastOperation = Global.OP_FAILED;
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.DelSnapshotResourceError_text + " " + nRet,
							XmlNodeStr.GuiVirtualDev_title,
							JOptionPane.ERROR_MESSAGE);
					guisb.abort();
					return;
				}	
			} catch (Exception ex) {
				Global.lastOperation = Global.OP_FAILED;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.DelSnapshotResourceError_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				return;
			} 
			// Commit and endTransaction run only after the delete RPC succeeded. The local-XML
			// branch has no transaction and just saves the configuration.
			guisb.commit();
			guisb.endTransaction();
		}
		else {
			GuiUtil.saveConfiguration(guisb);
		}
				
		Global.lastOperation = Global.OP_SUCCEEDED;

		// refresh view panel
		refreshViewPanel();

	}
	
	
	/**
	 * Snapshot resource policy.
	 */
	public final void snapshotResourcePolicy()
	{
		// Opens the TimeMark properties dialog with the extra true argument, then refreshes the
		// view.
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(
				Global.frame, xvd, true);
		dlg.show();
		refreshViewPanel();
	}
	
	public final int createCacheResource(XVirtualDev xvdCache)
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		return GuiUtil.createCacheResource(guisb, xvd, xvdCache);
	}
	
	/**
	 * Enable cache resource.
	 */
	public final void enableCacheResourceOption()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		
		// Check license
		if (!guisb.checkLicense(278528, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) return;

		createCacheWizardAction.actionPerformed(null);
		// The note is shown only when the wizard left the cache enabled on a mirrored resource.
		if(xvd.hasMirror() && xvd.isCacheEnabled())
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
				Util.formatMessage(XmlNodeStr.MirrorInAsyncModeWithCacheResource_text, 
						XmlUtil.getResourceTypeStr(xvd.getType()),"\t"),
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.INFORMATION_MESSAGE);
		refreshViewPanel();
		
		
	}

	/**
	 * Disable cache resource.
	 */
	public final void disableCacheResourceOption()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		
		GuiUtil.disableCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	/**
	 * Suspend cache resource.
	 */
	public final void suspendCacheResourceOption()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		
		GuiUtil.suspendCacheResourceOption(guisb, xvd);
		refreshViewPanel();
	}
	
	/**
	 * Resume cache resource.
	 */
	public final void resumeCacheResourceOption()
	{
		// Check license
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		if (!guisb.checkLicense(278528, true, Global.frame,
				XmlNodeStr.GuiVirtualDev_title, false)) return;
				
		GuiUtil.resumeCacheResourceOption(guisb, xvd);
		refreshViewPanel();				
	}
	
	/**
	 * Cache resource properties.
	 */
	public final void cachePropertiesOption()
	{
		CachePropertiesDialog dlg = new CachePropertiesDialog(Global.frame, this);
		dlg.show();
		refreshViewPanel();
	}

	
	/**
	 * Enable timemark
	 */
	public final void enableTimeMarkOption()
	{
		enableTimeMarkWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	

	/**
	 * Disable timemark
	 */
	public final void disableTimeMarkOption()
	{
		// don't disable timemark while copy or rollback in progress
		if (xvd.isTimeMarkCopyInProgress() || xvd.isTimeMarkRollbackInProgress())	{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiVirtualDev_DeviceInTimemarkCopyRollback_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The view is refreshed only when the disable reported success.
		if (GuiUtil.disableTimeMarkOption(xvd, XmlNodeStr.GuiVirtualDev_title))
			refreshViewPanel();
	}
	
	
	/**
	 * Create timemark
	 */
	public final void createTimeMark()
	{
		Global.lastOperation = Global.OP_CANCELED;
		GuiUtil.getGuiSANBridge(this);
		CreateTimeMarkDialog dlg = new CreateTimeMarkDialog(Global.frame,this);
		dlg.show();
		// The result is reset before the dialog, so an outcome left by an earlier action isn't
		// reported for this one. The message fields are joined with tabs, and "\t" is passed as
		// the separator. The timestamp is read from the dialog after it closes.
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);				
		dlg.dispose();
		refreshViewPanel();		
	}
	
	
	/**
	 * Select timemark
	 */
	public final void selectTimeMark()
	{
		GuiUtil.getGuiSANBridge(this);
		SelectTimeMarkDialog dlg = new SelectTimeMarkDialog(Global.frame,this);

		dlg.show();
	}
	
	
	/**
	 * Deselect timemark
	 */
	public final void deselectTimeMark()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);

		String message = XmlNodeStr.DeselectTimemark_Confirmation_text;
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, 
				guisb,
				message);
		confirmDialog.setTitle(XmlNodeStr.DeselectTimemark_title);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if (!confirmDialog.isOKClicked()) return;
		int ret=-1;
		// Begin transaction
		ret = guisb.beginTransaction(
				0, 
				true, Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiVirtualDev_title);
		// When the transaction can't be begun, the method returns without ending it.
		if (ret != 0) return;
		
		
		// In local mode the transaction is still begun and ended, but nothing is sent.
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			DeselectTimeMarkArgs arg = new DeselectTimeMarkArgs(
					sanHost.getHandle(), 
					xvd.getID());
			try{
				ret = sanHost.getRPCServer().SANConsoleRPCDeselectTimeMark_1(arg);
				if(ret!=0)
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.DeselectTimemark_Error_text,
							XmlNodeStr.DeselectTimemark_title,
										JOptionPane.ERROR_MESSAGE);	
			} catch(Exception ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.DeselectTimemark_Error_text,
						XmlNodeStr.DeselectTimemark_title,
									JOptionPane.ERROR_MESSAGE);
			}
		}

		// End transaction
		guisb.endTransaction(); 
		return;
	}
	
	/**
	 * Rollback timemark
	 */
	public final void rollbackTimeMark()
	{
		// check the cache before rollback
		if (!GuiUtil.checkCacheForTimeMarkRollback(xvd)) return; 
		
		Global.lastOperation = Global.OP_CANCELED;
		GuiUtil.getGuiSANBridge(this);
		RollbackTimeMarkDialog dlg = new RollbackTimeMarkDialog(Global.frame,this);
		dlg.show();
		
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_RollbackTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToRollbackTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);		
		
		dlg.dispose();
		refreshViewPanel();		
	}
	
	
	/**
	 * Delete timemark
	 */
	public final void deleteTimeMark()
	{
		Global.lastOperation = Global.OP_CANCELED;
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		
		DeleteTimeMarkDialog dlg = new DeleteTimeMarkDialog(Global.frame,this);
		dlg.show();
		
		// Single and multiple deletions get different success texts. Both use the timestamp the
		// dialog holds.
		String str = dlg.isSingleDeletion()? 
				  Util.formatMessage(XmlNodeStr.StatusMsg_SingleDeleteTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t")
				: Util.formatMessage(XmlNodeStr.StatusMsg_MultiDeleteTimemarkSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"); 
		
		// This status message is attached to the SAN bridge node rather than to this node.
		Global.addStatusMessage(guisb,
				str,
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteTimemark_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);		
		
		dlg.dispose();
		refreshViewPanel();		
	}
	
	
	/**
	 * Edit timemark policy
	 */
	public final void editTimeMarkPolicy()
	{
		TimemarkPropertiesDialog dlg = new TimemarkPropertiesDialog(
				Global.frame, xvd);
		dlg.show();
		refreshViewPanel();		
	}
	
	
	/**
	 * Copy timemark
	 */
	public final void copyTimeMark()
	{
		timemarkCopyWizardAction.actionPerformed(null);
	}
	
	public boolean setupTimemarkcopy(int timemarkstamp, XVirtualDev targetVdev, int newDevice)
	{
		return GuiUtil.setupTimemarkcopy(this,
				XmlNodeStr.GuiVirtualDev_title,
			   timemarkstamp, targetVdev,  newDevice
			);
	}
	
	public GetTimeMarkInfoRes getTimeMarkInfoRes()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		return GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());

	}
	
	public Object[] getTimeMarkInfo()
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		return GuiUtil.getTimeMarkInfo(guisb, xvd.getID());
	}
		
	/**
	 * Enable backup
	 */
	public final void	backupEnable()
	{
		new EnableBackupWizard(Global.frame, xvd);
		refreshViewPanel();		
	}
	
	/**
	 * Disable backup
	 */
	public final void	backupDisable()
	{
		// The view is refreshed only when the disable call returns true.
		if (RPC.call.backupDisable(xvd, 
				XmlNodeStr.GuiVirtualDev_title))
			refreshViewPanel();		
	}
	
	/**
	 * Stop backup.
	 */
	public final void	backupStop()
	{
		Global.lastOperation = Global.OP_CANCELED;

		// Stopping backup is only possible against a remote server. In local mode the operation
		// stays canceled.
		if (!Global.isRemoteXML) return;
		
		int nRet;
		
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);

		// Begin transaction
		nRet = guisb.beginTransaction(0, true,
				Global.findTopMostActiveWindow(), 
				XmlNodeStr.StopBackup_title);
		if (nRet != 0) return;	

		// The stop request takes an array of device IDs. Here it holds only this device's ID.
		int[] id = new int[1];
		id[0] = xvd.getID();
		StopBackupArgs args = new StopBackupArgs(guisb.getHandle(), 0, id);
		try {
			// Each failure kind maps to its own fixed nonzero code, so the common error path below
			// reports it and marks the operation failed.
			nRet = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCStopBackup_1(args);
		} catch (RPCTimeoutException e) {
			// RPC timed out
			nRet = 150994945;
		} catch (RPCException e) {
			// RPC failed
			nRet = 150994946;
		} catch (Exception e) {
			// unknown RPC error
			nRet = 150994947;
		}

		// End transaction
		guisb.endTransaction();
		
		if (nRet != 0) {
			Global.lastOperation = Global.OP_FAILED;

			// Display error
			new ErrorMessageDialog(Global.frame, 
					XmlNodeStr.StopBackup_title, nRet);			
		}
		refreshViewPanel();		
		if (nRet == 0)
			Global.lastOperation = Global.OP_SUCCEEDED;
	}


	/**
	 * Backup properties.
	 */
	public final void	backupEdit()
	{
		XSnapshotGroup xsg = xvd.getSnapshotGroup(); 
		// A device outside any snapshot group is treated as having group backup off.
		boolean	groupBackupEnabled = (xsg != null && xsg.isBackupEnabled());
		BackupPropertiesDialog dlg = new	BackupPropertiesDialog(Global.frame,
				xvd, groupBackupEnabled);
		dlg.show();
		refreshViewPanel();
	}
	
	
	//-----------------------------------------------------------
	//                    public class methods
	//-----------------------------------------------------------


	public final int createSnapshotResource(XVirtualDev xvdSnapshot)
	{
		// Returns -1 when the snapshot resources container is missing or the RPC throws. A
		// negative backend code is returned as is, and 0 means success.
		int nRet = -1;
		
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);

		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		XSnapshotResources xtmr =
			xsb.getLogicalResources().getSnapshotResources(); 
    	if (xtmr == null) return nRet;
    	
    	//
    	// Create snapshot resource object
        //
    	xtmr.addVirtualDev(xvdSnapshot, xvd);
    	// The snapshot policy must already exist. It is pointed at the new device's ID before the
    	// XML is built for the backend.
    	xvd.getSnapshotPolicy().setVid(xvdSnapshot.getID());

    	XmlUtil.updateIPStorPartition(guisb.xsb);
    	if (Global.isRemoteXML) {
			// Send RPC to backend
			SANHost sanHost = guisb.getHost();
			AddVirtualDevArgs args = new AddVirtualDevArgs(sanHost.getHandle(),
					xvdSnapshot.getID(),
					GuiUtil.getEntireXML(guisb).getBytes(),
					(xvd.isHarddisk() && xvd.isVirtualDevice()) ? 1 : 0);
			try {
				nRet = sanHost.getRPCServer().SANConsoleRPCAddVirtualDev_1(args);
				if (nRet < 0) {
					guisb.abort();
					return nRet;
				}	
			} catch (RPCTimeoutException ex) {
				guisb.abort();

				// Display error
				new ErrorMessageDialog(Global.frame, 
						XmlNodeStr.GuiSANResources_title, ex);
				return nRet;
			} catch (RPCException ex) {
				guisb.abort();

				// Display error
				new ErrorMessageDialog(Global.frame, 
						XmlNodeStr.GuiSANResources_title, ex);
				return nRet;
			} catch (Exception ex) {
				guisb.abort();

				// Display error
				new ErrorMessageDialog(Global.frame, 
						XmlNodeStr.GuiSANResources_title, ex);
				return nRet;
			}
			guisb.commit();
			return 0;
    	}
    	else {	   
    		GuiUtil.saveConfiguration(guisb);
    		return 0;
    	}
	}
	
	/**
	 * Expand snapshot resource.
	 */
	public final int expandSnapshotResource(XVirtualDev xvdSnapshot)
	{
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		return GuiUtil.expandSnapshotResource(guisb, xvdSnapshot);
	}
	
	
	/**
	 * Enable time mark.
	 * 
	 * @return error code 
	 */
	public final int enableTimeMark()
	{
		int ret = -1;
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		// TimeMark needs a complete, enabled snapshot resource. Otherwise the caller's pending
		// changes are aborted and -1 is returned.
		if(!xvd.isSnapshotEnabled() || xvd.isSnapshotIncomplete()) {
			guisb.abort();
			return -1;
		}
		if (Global.isRemoteXML) {
			SANHost sanHost = guisb.getHost();
			try{
				EnableTimeMarkArgs args = new EnableTimeMarkArgs(
										sanHost.getHandle(), 
										xvd.getID(),
										xvd.getSnapshotPolicy().getVid(),
										guisb.getEntireXML().getBytes());
				// An exception is only logged, so ret stays -1 and the changes are aborted below.
				ret = sanHost.getRPCServer().SANConsoleRPCEnableTimeMark_1(args);		
			}
			catch(Exception e) {
				Debug.out(2L, "GuiVD ", "enable timemark RPC failed.");
			}
		}
		else {
			// Local mode saves the configuration and counts as success, so the pending changes are
			// committed.
			GuiUtil.saveConfiguration(this);
			ret = 0;
		}
			
		// Any nonzero code aborts, positive ones included. The delete path only treats negative
		// codes as failure.
		if(ret != 0){
			guisb.abort();
		}
		else {
			guisb.commit();
		}
		return ret;
	}
	
	/**
	 * Always returns false; the no-argument overload does the enabling.
	 */
	public final boolean enableTimeMark(XVirtualDev xvdTimeMark)
	{
		return false;
	}	
	
	/**
	 * Always returns true.
	 */
	public final boolean expandTimeMark(XVirtualDev xvdTimemark)
	{
		return true;
	}
	

	public final void createTimeView()
	{
		// check if max vdev reached
		GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
		// A TimeView adds a virtual device, so creation is refused once the total reaches the host
		// limit. For example, 64 devices with a limit of 64 is refused. The message gets
		// "total\tmax", split on the tab.
		if (guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					Util.formatMessage(XmlNodeStr.MaxVdevReached_CreateTimeView_Error_text,
							String.valueOf(guisb.xsb.getTotalVirtualDevices())+"\t"
							+String.valueOf(guisb.getHost().getMaxVDev()),"\t"),
							XmlNodeStr.GuiNASDevice_title,
							JOptionPane.ERROR_MESSAGE);
			return;
		}
				
		Global.lastOperation = Global.OP_CANCELED;
		CreateTimeViewDialog dlg = new CreateTimeViewDialog(Global.frame,this);
		dlg.show();
		Global.addStatusMessage(this,
				Util.formatMessage(XmlNodeStr.StatusMsg_CreateTimeviewSuccess_text,Util.getTimeString(dlg.getTimemarkTimestamp())+"\t"+xvd.getName()+"\t"+xvd.getID(),"\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToCreateTimeview_text,xvd.getName()+"\t"+xvd.getID(),"\t")
				);				
		dlg.dispose();
		refreshViewPanel();
	}
	
public final void remapTimeView()
	{
	}

	public final int enableBackup(){
		// The no-argument form passes false.
		return enableBackup(false);
	}
}
