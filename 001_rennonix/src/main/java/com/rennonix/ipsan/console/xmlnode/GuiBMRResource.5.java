package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.WarningDialog;
import com.rennonix.ipsan.console.wizard.DeleteResourceDialog;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Tree node for one virtual device, held in xvd. Most actions read or change xvd through its SAN
 * bridge node. Several interface methods have empty bodies or return constants.
 */
public class GuiBMRResource extends GuiNode implements IVirtualDev,ISnapshotGroupMember,IPhysicalTapeContainer
{
	public 	XVirtualDev 		xvd=null;
	
	/**
	 * The parameter shadows the field, so the delete request uses the ID of the device passed in,
	 * not this node's own xvd. In remote mode the whole bridge XML goes with the request.
	 * Otherwise only the local configuration is saved.
	 */
	public final void removeVirtualDevFromXML(XVirtualDev xvd) {
		
		if(Global.isRemoteXML){
			GuiSANBridge guisb 	= (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
			SANHost 		sanhost 	= guisb.getHost();
			DelVirtualDevArgs 	args	= new DelVirtualDevArgs(sanhost.getHandle(),xvd.getID(),GuiUtil.getEntireXML(guisb).getBytes());
			
			try
			{
				int nRet = sanhost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				// A nonzero result and any exception both abort the bridge's pending changes. Only
				// a zero result commits them.
				if(nRet != 0)
				{
					guisb.abort();
				}else
				{
					guisb.commit();
				}
			}
			catch(Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
			
		}else{
			GuiUtil.saveConfiguration(this);
		}
	}
	
	
	/**
	 * The vector is only used to test whether the bridge has at least one virtual tape library.
	 * With none, an error dialog is shown instead of the import wizard.
	 */
	public final void importTape() {
		Vector virLibsVec = new Vector();
		GuiSANBridge	guisb	= GuiUtil.getGuiSANBridge(this);
		if( guisb == null )
		{
			Debug.out(2L,"GuiVD ","guisb is null");
			return;
		}
		XSANBridge xsb = guisb.xsb;
		if( xsb == null )
			return;
		
		for(Enumeration enumVLib=xsb.enumVirtualTapeLibraries();enumVLib.hasMoreElements();)
		{
			XVirtualDev xvtl = (XVirtualDev)enumVLib.nextElement();
			virLibsVec.add(xvtl);
		}
		if( virLibsVec.size() > 0 )
		{
			importTapeWizardAction.actionPerformed(null);
		}
		else
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.warningNoVirLib,
					XmlNodeStr.warningNoVirLibTitle,JOptionPane.ERROR_MESSAGE );
		}
	}
	
	
	public final void inventory() {
		TaskInfo[] inventoryTaskInfoList = new TaskInfo[1];
		inventoryTaskInfoList[0] = new TaskInfo(1, null ,XmlNodeStr.GetInventory_Process_text);
		TaskProcessDialog getInventoryTaskProcessDlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiPhysicalTapeLibrary_title,
				new GetInventoryProcessor( GuiUtil.getGuiSANBridge(this), xvd.getID()),
				inventoryTaskInfoList,
				1000 );
		getInventoryTaskProcessDlg.show();
		
	}
	
	public class GetInventoryProcessor implements ITaskProcessor
	{
		GuiSANBridge guisb = null;
		int pLibVID	= 0 ;
		
		public GetInventoryProcessor( GuiSANBridge guisb, int pLibVID)
		{
			this.guisb = guisb ;
			this.pLibVID = pLibVID;
		}
		/**
		 * Only task ID 1 does work; any other ID returns 0. The host timeout is raised to 60 for
		 * the inventory call and reset afterwards. The call's status is both stored in the task
		 * and returned.
		 */
		public int processTask( TaskInfo currentTaskInfo)
		{
			
			switch( currentTaskInfo.m_nTaskID)
			{
			case 1:
			{
				guisb.getHost().setTimeout(60);
				currentTaskInfo.m_nStatus = GuiUtil.TLEPLibInventoryRPC(guisb, pLibVID	 );
				guisb.getHost().resetTimeout();
				return currentTaskInfo.m_nStatus;
			}
			
			default:
			{
				return  0 ;
			}
			}
		}
		public String getErrorMessage( int errorCode)
		{
         return  "";
		}
	}
	
	/**
	 * Same as removeVirtualDevFromXML, but for this node's own xvd.
	 */
	public final void removeVirtualDev() {
		
		if(Global.isRemoteXML){
			GuiSANBridge guisb 	= (GuiSANBridge)GuiUtil.getGuiSANBridge(this);
			SANHost 		sanhost 	= guisb.getHost();
			DelVirtualDevArgs 	args	= new DelVirtualDevArgs(sanhost.getHandle(),xvd.getID(),GuiUtil.getEntireXML(guisb).getBytes());
			
			try
			{
				int nRet = sanhost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if(nRet != 0)
				{
					guisb.abort();
				}else
				{
					guisb.commit();
				}
			}
			catch(Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
			
		}else{
			GuiUtil.saveConfiguration(this);
		}	
		
	}
	
	
	public final void exportTape() {
		GuiUtil.exportTape( this);
	}
	
	
	
	
	public final void exportVTapeToPDrive() {
	}
	
	private boolean hasPDrive()
	{
		return false;
	}
	
	
	/**
	 * The checks run in a fixed order and each one stops deletion with its own message: device in
	 * a tape library, tape drive joined, client connection, then TimeView resources.
	 */
	public final void delete() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean tapeConnected=false;
		if(xvd.isInTapeLibrary())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevice_FailToDelete_IsInTapeLibrary_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if( xvd.hasTapeDriveJoined())
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevice_FailToDelete_HaveTapeDriveJoined_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		//Check if this Virtual Device is connected to a client
		GuiUtil.getClientConnectionInfo(this,xvd);
		// A device counts as connected if any connection or Fibre Channel device reports a
		// connected client, or any iSCSI device has access defined. The later loops are skipped
		// once a match is found.
		boolean connected=false;
		for(Enumeration enumVDC=xvd.enumVirtualDevConnections();enumVDC.hasMoreElements();)
		{
			XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			if( xvdc.isClientConnected() )
			{
				connected = true ;
				break ;
			}
		}
		if( !connected )
			for(Enumeration enumFCD = xvd.enumFibreChannelDevices() ; enumFCD.hasMoreElements(); )
			{
				XFibreChannelDevice xfcd = (XFibreChannelDevice)enumFCD.nextElement();
				if( xfcd.isClientConnected() )
				{
					connected = true;
					break;
				}
			}
		if( !connected )
		{
			for(Enumeration enumISVD = xvd.enumISCSIVirtualDevices() ; enumISVD.hasMoreElements(); )
			{
				XISCSIVirtualDevice isvd = (XISCSIVirtualDevice)enumISVD.nextElement();
				// -1 means no access is defined for this iSCSI device
				if( isvd.getConnAccess() !=  -1 ) {
					connected = true;
					break;
				}
				
			}
		}
		if( connected)
		{
			// A connected device whose parent is the virtual tapes container is still allowed
			// through. tapeConnected is passed to the delete dialog instead of blocking.
			if(xvd.getParent() instanceof XVirtualTapes)
			{
				tapeConnected=true;
			}
			else
			{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiVirtualDevice_FailToDelete_Connection_text,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE);
			return;
			}
		}
		
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		Vector tvList = xsb.getTimeViewList(xvd.getID());
		// Any TimeView resource of this device blocks deletion. Their names are listed one per
		// line after the message.
		if( tvList.size() > 0 )
		{
			String strTVList = "" ;
			for(int i=0;i<tvList.size();i++)
			{
			 XVirtualDev xvdTV = (XVirtualDev)tvList.elementAt(i);
			 strTVList += "\n" + xvdTV.getName();
			}
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
					XmlNodeStr.TimeViewResourceExist_text + strTVList,
					XmlNodeStr.GuiVirtualDev_title,
					JOptionPane.ERROR_MESSAGE) ;
			return;
		}
		
		// The parent row is read before the dialog, which may change the tree, so that selection
		// can be restored afterwards.
		int row =GuiUtil.getParentRowByNode(this);
		if( Global.showPhysicalComponents )
		{
			GuiUtil.setChecked(this,false);
		}
		
		DeleteResourceDialog dlg = new DeleteResourceDialog(Global.frame,
				XmlNodeStr.GuiVirtualDev_title,
				xvd,tapeConnected);
		
		
		dlg.show();
		Global.tree.setSelectionRow(row);
		refreshViewPanel();
	}
	
	public final int addVirtualDevConnection(XVirtualDev xvd,int access)
	{
		return addVirtualDevConnection(xvd,access,true);
	}
	
	/**
	 * Returns -1 if there is no bridge or XML, or if the connection cannot be created. Tape
	 * libraries and tape devices are assigned by RPC. Any other device type keeps ret at -1 and
	 * returns it. Only on success is the device's tree node moved under this node.
	 */
	public final int addVirtualDevConnection(XVirtualDev xvd,int access,boolean disErr)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null || guisb.xsb == null )return -1;
		XSANClient xsc = (XSANClient)guisb.xsb.getTLEClient();
		
		XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvd,access);
		if( xvdc == null ) return -1 ;
		
		int ret = -1 ;
		if( xvd.isTapeLibrary() )
		{
			ret = GuiUtil.TLEAssignPLibRPC(guisb,xvdc.getID());
		}
		else
			if( xvd.isTapeDevice() )
			{
				ret = GuiUtil.TLEAssignPDriveRPC(guisb,xvdc.getID(),xvd.getParentVID());
			}
		if( ret != 0 )
			return ret;
		

		GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
		GuiUtil.removeNodeFromTree(guivd);
		// Children must be allowed before the moved node is added.
		setAllowsChildren(true);
		GuiUtil.addChildNodeToTree(guivd,this,true);
		if( Global.currentTreeNode == this )refreshViewPanel();
		
		return 0;
	}
	
	/**
	 * Does nothing without a TLE client. The busy flag is only set while the wizard is built.
	 */
	void assignPhysicalTapeLibrary()
	{
		XSANBridge xsb = (XSANBridge)GuiUtil.getGuiSANBridge(this).getXNode();
		XSANClient xsc = xsb.getTLEClient();
		if( xsc == null )
			return ;
		((IConsoleFrame)Global.frame).setBusy(true);
		SANCliResWizard wizard = new SANCliResWizard(Global.frame,xsc,xsb,this);
		((IConsoleFrame)Global.frame).setBusy(false);
		return;
	}
	
	public final void assignSANResourceWizard() {
		// A regular drive inside a tape library cannot be assigned on its own. Standalone regular
		// drives use the assign wizard. Everything else goes through the physical library wizard.
		if( xvd.isRegularDrive())
		{
			if(xvd.isInTapeLibrary())
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiVirtualDevice_FailToAssign_IsInTapeLibrary_text,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		if( !xvd.isStandaloneRegularDrive())
			assignPhysicalTapeLibrary();
		else
			assignSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	public final void expandSANResourceWizard() {
		// The warning appears only while the global flag is set and the device has connections or
		// Fibre Channel devices. Clearing "show next time" turns it off for all devices. Cancel
		// stops the expansion.
		if( Global.showExpansionWarning )
		{
			Vector vdcList =xvd.getVirtualDevConnectionList();
			Vector  fcList = xvd.getFibreChannelDeviceList();
			if( (vdcList != null && vdcList.size() > 0 ) || (fcList != null && fcList.size() > 0) )
			{
				WarningDialog dlg = new WarningDialog( Global.frame,
						XmlNodeStr.GuiVirtualDev_title,
						XmlNodeStr.ExpandWarning_text,
				"Console.Expand.Warning");
				dlg.show();
				Global.showExpansionWarning =dlg.showNextTime();
				if( !dlg.isOKClicked())
					return ;
			}
		}
		expandSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	public final void createSANMirrorWizard() {
	}
	
	public final boolean removeMirror() {
		return true;
	}
	protected void moveTapeToSlot()
	{
	}
	
	
	public final void moveTapeFromSlotToSlot() {
	}
	
	
	public final void moveTapeToDrive() {
	}
	
	public final void moveTapeToStandaloneDrive() {
	}
	
	
	public final void moveTapeToVLib() {
	}
	
	
	public void moveTapeToVault() {
		
	}
	
	
	public final void changeTapeProperties() {
	}
	
	
	public final boolean removeMirrorEx(boolean allowPDevOffline) {
		return true;
	}
	
	
	public final void syncMirror() {
	}
	
	public final int syncMirrorEx() {
	   return 0;
	}

	public final void promoteMirror_old() {
	}
	 
	TaskInfo[] m_promoteMirrorTask = new TaskInfo[]{
		        new TaskInfo( 1, null, XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text),
		      																		};
	
	public final void promoteMirror() {
	}

	
	
	public final void swapMirror() {
	}

	
	
	public final void snapCopy() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )return;
		if( !guisb.checkLicense(8,true,Global.frame,XmlNodeStr.GuiVirtualDev_title))
			return;
		snapshotCopyWizardAction.actionPerformed(null);
		refreshViewPanel();
	}
	
	/**
	 * Returns -1 for a null target, for a source that is neither SAN nor tape, and for a tape
	 * source when TLE is disabled.
	 */
	public int setupSnapshotcopy(XVirtualDev targetVdev,boolean isTargetNew)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.getHost();
		int ret = -1;
		if(targetVdev == null)
			return -1;
		if((!xvd.isSAN() && !xvd.isTape())||(xvd.isTape() && !guisb.xsb.isTLEEnabled()))
			return -1;
		XSANResources xsr = null;
		XVirtualTapes xvts = null;
		// A new target is added to the XML before the copy RPC. A tape goes into the virtual tapes
		// container and is assigned to the TLE client; if that fails, the bridge changes are
		// aborted. Any other target is added next to the source and gets an inquiry string.
		if( isTargetNew)
		{
			if( xvd.isTape() )
			{
				xvts = guisb.xsb.getLogicalResources().getTapeLibraryEmulation().getXVirtualTapes();
				xvts.addVirtualTape(targetVdev);
				ret = GuiUtil.assignToTLEClient( guisb.xsb, targetVdev);
				if( ret != 0 )
				{
					guisb.abort();
					return ret;
				}
			}
			else
			{
				xsr  = (XSANResources)xvd.getParent();
				xsr.addVirtualDev(targetVdev);
				/* Generate a Inquiry String for this new resource */
				targetVdev.generateInquiryString(guisb.xsb);
			}
			targetVdev.updateTimestamp();
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}
		// The snap-started flag stays false unless the copy RPC returns 0.
		targetVdev.setSnapStarted(false);
		ret =  SnapshotCopyRPC( guisb, targetVdev, isTargetNew );
		
		if( ret == 0 )
		{
			if( isTargetNew )
			{
				if( xvd.isTape() )
				{
					GuiVirtualVault guivts = (GuiVirtualVault)xvts.getUserObject();
					GuiVirtualDev guivt = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree(guivt,this, true);
				}else{
					GuiSANResources guisr = (GuiSANResources)xsr.getUserObject();
					GuiVirtualDev guivd = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree(guivd,guisr, true);
				}
			}
			targetVdev.setSnapStarted(true);
			guisb.syncDXML();
		}
		return ret;
	}
	
	/**
	 * Shows an error dialog for any nonzero result and still returns that code.
	 */
	int SnapshotCopyRPC(GuiSANBridge guisb,XVirtualDev targetVdev,boolean isTargetNew)
	{
		int ret = GuiUtil.SnapshotCopyRPC(guisb,xvd,targetVdev,isTargetNew );
		
		if( ret != 0 )
		{
			new ErrorMessageDialog( Global.frame,
					XmlNodeStr.GuiVirtualDev_title, ret );
		}
		return ret ;
	}
	
	public int setupTimemarkCopy(int timemarkTimestamp,XVirtualDev targetVdev,boolean isTargetNew)
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		
		return GuiUtil.setupTimeMarkCopy( guisb, xvd, timemarkTimestamp, targetVdev,isTargetNew);	
	}	
	

	
	
	public final void rename() {
		Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
		
	}
	
	
	
	/**
	 * Returns -1 when the node has no SAN bridge.
	 */
	public final int enableWriteCache() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )return -1;
		return GuiUtil.enableWriteCache(guisb,xvd.getID());
	}
	
	
	public final int disableWriteCache() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if( guisb == null )return -1;
		return GuiUtil.disableWriteCache(guisb,xvd.getID());
	}
	
	
	public final void refresh() {
		GuiUtil.getClientConnectionInfo(this,xvd);
		// TimeMark info is fetched only when TimeMark or snapshot is enabled.
		if(xvd.isTimemarkEnabled()|| xvd.isSnapshotEnabled())
		{
			getTimeMarkInfoRes();
		}
		refreshViewPanel();
	}
	
	
	public final int removeMyself() {
		return removeMyself(true);
	}

}
