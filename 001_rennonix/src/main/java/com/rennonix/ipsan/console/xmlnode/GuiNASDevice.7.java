package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

public class GuiNASDevice extends GuiNode implements IVirtualDev, TreeExpansionListener, INASDevice,ISnapshotGroupMember
{
	
	public XVirtualDev xvd;
	/**
	 * A single-step task. Slot 0's m_nStatus is read after the dialog closes to decide success.
	 */
	TaskInfo m_promoteMirrorTask[]=
	{ 
			new TaskInfo(1,null,XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text)
	}; 
	public final void promoteMirror___()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		XCacheProperty xcrp = xvd.getCacheProperty();
		// A missing cache property counts as suspended, so such a device is then refused only when
		// its cache is dirty.
		boolean suspend = (xcrp != null) ? xcrp.getSuspended() : true;
		// Promotion is refused while the device cache is enabled and either still running or
		// suspended with dirty data.
		if (xvd.isCacheEnabled() && ( !suspend || (suspend && GuiUtil.isCacheDirty(guisb, xvd)))) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.cacheActive_PromoteMirror_Error_text,
					XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The snapshot group's cache is checked only when the device's own cache is disabled. The
		// same running-or-dirty rule applies to it.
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
		// Promotion adds one device, so it is refused once the count has reached the limit. With
		// 1024 of 1024 in use, the message shows "1024" and "1024".
		if(guisb.xsb.getTotalVirtualDevices() >= guisb.getHost().getMaxVDev())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), Util.formatMessage(XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text,
					String.valueOf(guisb.xsb.getTotalVirtualDevices()) + "\t" + String.valueOf(guisb.getHost().getMaxVDev()),"\t"),XmlNodeStr.GuiNASDevice_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The same limit check applies to NAS devices, using the server's allowed maximum.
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
		// An out-of-sync mirror can still be promoted, but only after the user confirms.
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
		// The transaction opens only after every check and dialog has passed. An early return
		// before this point leaves no transaction to end.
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
		
		XLocalDataSet xlds = xvd.getMirrorDataSet();
		// The mirror data set is detached from the original before it becomes the new device's
		// data set. It must never belong to both devices.
		xvd.removeMirrorDataSet();
		xlds.setType(1);
		newxvd.addLocalDataSet(xlds);
		newxvd.setType(2);
		
		GuiUtil.copyUserACL(guisb.xsb, xvd, newxvd);
		
		// The file system is copied from the original, but the mount point is recomputed from the
		// new device.
		XFileSystem newfs = xvd.cloneFileSystem();
		newfs.setMountPoint(NasGuiUtil.getMountPath(this,newxvd));
		newxvd.setFileSystem(newfs);
		
		newxvd.generateInquiryString(guisb.xsb);
		// The new device keeps the GUID only if its own primary service-enabled disk has that
		// GUID. The original drops the GUID if it is no longer service-enabled or its primary disk
		// no longer matches. Each GUID change is followed by regenerating the inquiry string.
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
		// If the original has no primary data set, promotion ends in this block and returns. The
		// connection and partition steps below are skipped.
		if(xvd.getPrimaryDataSet() == null)
		{
			GuiNASResources guinr = (GuiNASResources)getParent();
		
			if(!Global.isRemoteXML)
			{
				GuiUtil.saveConfiguration(this);
				
				// Expansion stays disabled while the original still has a mirror.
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
		guinr.xnr.addVirtualDev(newxvd);
		
		XSANClient xsc = guisb.xsb.getClient(guisb.xsb.getName());
		XSANBridge xsbFoPartner = guisb.getLoggedInFailoverPartner();
		XVirtualDevConnection xvdc = null;
		// The connection uses the logged-in failover partner's adapter 0 when the partner has a
		// local client with that adapter. Otherwise the default connection is used.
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
		
		// Remotely, the server performs the promotion through a single-step task dialog. Its
		// status alone decides between abort and commit.
		if(Global.isRemoteXML)
		{
			TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
					Global.frame, XmlNodeStr.GuiVirtualDev_title,
					new PromoteMirrorProcessor___(newxvd), m_promoteMirrorTask);
			taskProcessDlg.show();
			
			//Task Status Check
			if(m_promoteMirrorTask[0].m_nStatus != 0)	//Error
			{
				// Abort comes before endTransaction so that the in-memory edits are rolled back
				// and not committed.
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
		// A SAN result is added under this node, while a NAS result is added under the NAS
		// resources parent.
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
				// A negative server reply marks the operation failed, but any nonzero value is
				// still stored as the task status.
				ret = sanHost.getRPCServer().SANConsoleRPCPromoteMirror_1(arg);
				if(ret < 0)
					Global.lastOperation = Global.OP_FAILED;
			}
			catch (RPCTimeoutException ex)
			{
				// Each failure kind maps to its own status code, which ErrorMessageDialog reports.
				// The node is re-checked because the caller unchecked it before the call.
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
			// This always returns 0. The real outcome travels only through m_nStatus.
			return 0;
		}

		@Override
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}
	/**
	 * This version leaves the whole promotion to PromoteMirrorProcessor inside one transaction.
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
		 
		// The name is read before the transaction opens, so cancelling the dialog opens nothing.
		String name = dialog.getDeviceName();
		
		int ret = guisb.beginTransaction(0,true,Global.findTopMostActiveWindow(),XmlNodeStr.GuiNASDevice_title);
		if(ret != 0)	
			return;
			
		PromoteMirrorProcessor pmProcessor = new PromoteMirrorProcessor(guisb,xvd,name);
		TaskProcessDialog taskProcessDlg = new TaskProcessDialog(
					Global.frame,XmlNodeStr.GuiVirtualDev_title, pmProcessor,
					m_promoteMirrorTask);
		pmProcessor.setProcessDialog(taskProcessDlg);
		taskProcessDlg.show();
		// The transaction is ended whatever the task status. Errors are reported only after the
		// view refresh.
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
	 * This returns 0 on success. Any other value is either the addVirtualDevEx result or the RPC
	 * result.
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
		
		// This tests this node's device, not xvdNext. When it has no primary data set, the new
		// device is only added and no RPC is sent.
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
		
		// The server is told only after the configuration has been edited in memory. On a nonzero
		// result, no tree node is added.
		int ret = GuiUtil.PromoteMirrorRPC(guisb, xvdNext.getID(), newxvd.getID());
		if(ret == 0)
		{
			// QFS drives are registered through addNASDrive instead of a new tree node.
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
}
