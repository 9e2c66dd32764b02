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

public class GuiXBootResource extends GuiNode implements IVirtualDev,
		ISnapshotGroupMember, IPhysicalTapeContainer {

	/**
	 * Most methods use xvd without a null check, so it must be set before any action runs.
	 */
	public XVirtualDev xvd = null;

/**
 * Do the actual work of remove a virtual device from XML.
 * @param xvd	remove this virtual device
 */
	public final void removeVirtualDevFromXML(XVirtualDev xvd)
	{
		// With remote XML the server applies the delete by RPC; otherwise the change is only saved
		// to the local configuration.
		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			final SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try
			{
				// The whole bridge XML goes along with the delete request. Only a zero result
				// commits the pending XML changes; a nonzero result or any exception aborts them.
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if (nRet != 0)
				{
					guisb.abort();
				}
				else
				{
					guisb.commit();
				}
			} catch (Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
		}
		else
			GuiUtil.saveConfiguration(this);
	}

/**
 * Import the current virtual device.
 */
	public final void importTape()
	{
		Vector virLibsVec = new Vector();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Without a bridge the import just stops, with a level 2 debug message.
		if( guisb == null ){
			Debug.out(2L, "GuiVD ", "guisb is null");
			return;
		}
		XSANBridge xsb = guisb.xsb;
		if( xsb == null ) {
			return;
		}
		Enumeration enumVLib = xsb.enumVirtualTapeLibraries();
		while( enumVLib.hasMoreElements() ) { 
			XVirtualDev xvtl = (XVirtualDev) enumVLib.nextElement(); 
			virLibsVec.add(xvtl);}
		// The import wizard opens only if the bridge has at least one virtual tape library;
		// otherwise a warning is shown.
		if(virLibsVec.size()>0){ importTapeWizardAction.actionPerformed(null); }
		else{
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.warningNoVirLib,
											 XmlNodeStr.warningNoVirLibTitle, JOptionPane.OK_OPTION); 
			}
	}

/**
 * Inventory the current physical tape library.
 */
	public final void inventory() {
		// Task id 1 must match case 1 in processTask; any other id does nothing and reports 0.
		TaskInfo[] inventoryTaskInfoList = {new TaskInfo(1, null, XmlNodeStr.GetInventory_Process_text)};
        TaskProcessDialog getInventoryTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiPhysicalTapeLibrary_title,
												new GetInventoryProcessor(GuiUtil.getGuiSANBridge(this), xvd.getID()),
												inventoryTaskInfoList, 1000L );
		getInventoryTaskProcessDlg.show();

	}

	public class GetInventoryProcessor implements ITaskProcessor {
		GuiSANBridge guisb = null;
		int  pLibVID = 0;

		public GetInventoryProcessor(GuiSANBridge guisb, int pLibVID)
		{
			this.guisb = guisb;
			this.pLibVID = pLibVID;

		}

		public int processTask(TaskInfo currentTaskInfo) {
			switch (currentTaskInfo.m_nTaskID) {
				case 1:
                    guisb.getHost().setTimeout(60);
                    // The 60 timeout covers the inventory call only; it is reset right after so
                    // later calls on this host go back to the default.
                    currentTaskInfo.m_nStatus =
                            GuiUtil.TLEPLibInventoryRPC(guisb, pLibVID);
                    guisb.getHost().resetTimeout();
					return currentTaskInfo.m_nStatus;

				default:
					return 0;
			}
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	}

/**
 * Removes the current virtual device from XML and server's configuration.
 */
	public final void removeVirtualDev()
	{
		if (Global.isRemoteXML)
		{
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
			SANHost sanHost = guisb.getHost();
			DelVirtualDevArgs args = new DelVirtualDevArgs(sanHost.getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb).getBytes());
			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
				if (nRet != 0)
				{
					guisb.abort();
				}
				else
				{
					guisb.commit();
				}
			} catch (Exception ex)
			{
				guisb.abort();
				ex.printStackTrace();
			}
		}
		else
			GuiUtil.saveConfiguration(this);
	}

/**
 * Export current virtual device to local P-drive.
 */
	public final void exportTape() {
		GuiUtil.exportTape(this);
	}

	public final void exportVTapeToPDrive()
	{
	}
/**
 * Whether current virtual device has a local P-drive.
 */
private boolean hasPDrive() {
	return false;
}

/**
 * Removes the current virtual device from its parent XML element.<br>
 * This method pops up a modal dialog which lets you decide whether remove the
 * underlaying physical resource at the same time.
 */
	public final void delete()
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		boolean tapeConnected = false;
		if ( xvd.isInTapeLibrary() ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiVirtualDevice_FailToDelete_IsInTapeLibrary_text,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}
		if ( xvd.hasTapeDriveJoined() ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiVirtualDevice_FailToDelete_HaveTapeDriveJoined_text,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}
		// Refresh connection info first so the isClientConnected checks below see current state.
		GuiUtil.getClientConnectionInfo(this, xvd); // get connection info
		// A device counts as connected if any SAN client connection, Fibre Channel device or iSCSI
		// device with access other than -1 is found; later scans are skipped once one matches.
		boolean connected = false;
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		XVirtualDevConnection xvdc = null;
		while (enumVDC.hasMoreElements()) {
			xvdc = (XVirtualDevConnection) enumVDC.nextElement();
			if (xvdc.isClientConnected() ) {
				connected = true;
				break;
			}
		}
		if (!connected) {
			Enumeration enumFCD = xvd.enumFibreChannelDevices();
			XFibreChannelDevice xfcd = null;
			while (enumFCD.hasMoreElements()) {
				xfcd = (XFibreChannelDevice) enumFCD.nextElement();
				if (xfcd.isClientConnected() ) {
					connected = true;
					break;
				}
			}
		}
		if (!connected) {
			Enumeration enumISVD = xvd.enumISCSIVirtualDevices();
			XISCSIVirtualDevice isvd = null;
			while (enumISVD.hasMoreElements()) {
				isvd = (XISCSIVirtualDevice) enumISVD.nextElement();
				// -1 means no connection access
				if (isvd.getConnAccess() != -1 ) {
					connected = true;
					break;
				}
			}
		}
		if ( connected ) {
			// A connected virtual tape may still be deleted; the flag is passed to the dialog
			// instead of refusing.
			if ( xvd.getParent() instanceof XVirtualTapes ) {
				tapeConnected = true;
			} else {
				JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
												XmlNodeStr.GuiVirtualDevice_FailToDelete_Connection_text,
												XmlNodeStr.GuiVirtualDev_title,
												JOptionPane.ERROR_MESSAGE );
				return;
			}
		}

		// check time view resource
		XSANBridge xsb = (XSANBridge) guisb.getXNode();
		// Any time view built on this device blocks deletion; their names are listed one per line
		// in the message.
		Vector tvList = xsb.getTimeViewList(xvd.getID());
		if ( tvList.size() > 0 ) {
			String strTVList = "";
			for ( int i = 0; i < tvList.size(); i++ ) {
				XVirtualDev xvdTV = (XVirtualDev) tvList.elementAt(i);
				strTVList += "\n" + xvdTV.getName();
			}
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.TimeViewResourceExist_text + strTVList,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}

		// Take the parent row before the dialog, since this node may be gone afterwards; selection
		// then moves to the parent.
		int row = GuiUtil.getParentRowByNode(this);
		if ( Global.showPhysicalComponents ) {
			GuiUtil.setChecked(this, false);
		}
		DeleteResourceDialog dlg = new DeleteResourceDialog(Global.frame,
															XmlNodeStr.GuiVirtualDev_title,
															xvd,
															tapeConnected);
		dlg.show();
		Global.tree.setSelectionRow(row);
		refreshViewPanel();
	}

/**
 * Associates a virtual device connection to virtual device. 
 * @param xvd	virtual device to associate.
 * @param access	virtual device connection access mode.
 * @return <code>0</code> if success, otherwise an error code.
 */
	public final int addVirtualDevConnection(XVirtualDev xvd, int access) {
		// Same as the three-argument form with disErr set to true.
		return addVirtualDevConnection(xvd, access, true);
	}
	public final int addVirtualDevConnection(XVirtualDev xvd, int access, boolean disErr) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		// Returns -1 when this node is not under a bridge with XML, or when the connection cannot
		// be created.
		if (guisb == null || guisb.xsb == null)
			return -1;
		XSANClient xsc = guisb.xsb.getTLEClient();
		XVirtualDevConnection xvdc = xsc.createVirtualDevConnection(xvd, access);
		if (xvdc == null)
			return -1;
		
		int ret = -1;
		// If the device is neither a tape library nor a tape device, ret stays -1 and is returned
		// without touching the tree.
		if (xvd.isTapeLibrary()) {
			// assign physical tape library to Galaxy server.
			ret = GuiUtil.TLEAssignPLibRPC(guisb, xvdc.getID());
		} else if (xvd.isTapeDevice()) {
			// assign physical tape drive to Galaxy server.
			ret = GuiUtil.TLEAssignPDriveRPC(guisb, xvdc.getID(), xvd.getParentVID());
		}
		// Any nonzero RPC result is returned as is, and the tree is left unchanged.
		if (ret != 0) {
			return ret;
		}
		
		// move to virtual library
		GuiVirtualDev guivd = (GuiVirtualDev) xvd.getUserObject();
		// Only after a successful assign does the device node move under this node; children must
		// be allowed first or the add cannot attach it.
		GuiUtil.removeNodeFromTree(guivd);
		setAllowsChildren(true);
		GuiUtil.addChildNodeToTree(guivd, this, true);
		
		// refresh view
		if (Global.currentTreeNode == this) {
			refreshViewPanel();
		}
		return 0;
	}

	void assignPhysicalTapeLibrary() {
		XSANBridge xsb = (XSANBridge) GuiUtil.getGuiSANBridge(this).getXNode();
		XSANClient xsc = xsb.getTLEClient();
		if ( xsc == null ) {
			return;
		}
		((IConsoleFrame) Global.frame).setBusy(true);
		// The frame is marked busy while the wizard is built and cleared once the constructor
		// returns.
		new SANCliResWizard( Global.frame, xsc, xsb, this );
		((IConsoleFrame) Global.frame).setBusy(false);
	}

/**
 * "Assign resource..." action handler.
 */
	public final void assignSANResourceWizard() {

		// A regular drive inside a tape library cannot be assigned on its own.
		if ( xvd.isRegularDrive() && xvd.isInTapeLibrary() ) {
			JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
											XmlNodeStr.GuiVirtualDevice_FailToAssign_IsInTapeLibrary_text,
											XmlNodeStr.GuiVirtualDev_title,
											JOptionPane.ERROR_MESSAGE );
			return;
		}

		// Anything but a standalone regular drive goes through the physical tape library wizard
		// for the TLE client.
		if (!xvd.isStandaloneRegularDrive()) {
			assignPhysicalTapeLibrary();
		} else {
			assignSANResourceWizardAction.actionPerformed(null);
		}

		refreshViewPanel();
	}

/**
 * "Expand resource..." action handler.
 */
	public final void expandSANResourceWizard() {

		if (Global.showExpansionWarning) {
			Vector vdcList = xvd.getVirtualDevConnectionList();
			Vector fcList = xvd.getFibreChannelDeviceList();
			// The warning is shown only when the device has SAN client connections or Fibre
			// Channel devices.
			if ( (vdcList != null && vdcList.size() > 0) || (fcList != null && fcList.size() > 0) ) {
				WarningDialog dlg = new WarningDialog(Global.frame,
						XmlNodeStr.GuiVirtualDev_title,
						XmlNodeStr.ExpandWarning_text,
						"Console.Expand.Warning");
				dlg.show();
				// The "show next time" choice is stored before the OK check, so it is kept even
				// when the user cancels.
				Global.showExpansionWarning = dlg.showNextTime();
				if (!dlg.isOKClicked()) {
					return;
				}
			}
		}

		expandSANResourceWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

/**
 * Creates SAN mirror(s).
 */
	public final void createSANMirrorWizard() {
	}

/**
 * Removes the mirror from this virtual device.
 * @return true if mirror is removed, otherwise false.
 */
	public final boolean removeMirror() {
		return true;
	}
	
	protected void moveTapeToSlot() {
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

	public final boolean removeMirrorEx(boolean allowPDevOffline)
	{
		return true;
	}

/**
 * Synchronizes the mirror.
 */
	public final void syncMirror() {
	}

/**
 * Do the actual work of synchronizing the mirror.
 * @return <code>0</code> if successfully synchronized, otherwise the error code.
 */
	public final int syncMirrorEx() {
		return 0;
	}

/** promote mirror */
	public final void promoteMirror_old() {
	}

/** promote mirror */
	TaskInfo[] m_promoteMirrorTask = {
	    new TaskInfo(1, null, XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text)
	};

	public final void promoteMirror() {
	}

/** swap mirror */
	public final void swapMirror() {
	}

/**
 * Snapshot the virtual device using SnapClone feature.
 */
	public final void snapCopy() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return;
		}
		if (!guisb.checkLicense( 8, true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) 
			return;
		snapshotCopyWizardAction.actionPerformed(null);
		refreshViewPanel();
	}

	public int setupSnapshotcopy( XVirtualDev targetVdev, boolean isTargetNew )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		guisb.getHost();
		int ret = -1;

		// Returns -1 for a null target, for a source that is neither SAN nor tape, and for a tape
		// source when TLE is disabled.
		if ( targetVdev == null || !(xvd.isSAN() || xvd.isTape()) ||
			 (xvd.isTape() && !guisb.xsb.isTLEEnabled()) ) {
			 return ret;
		}

		XSANResources xsr = null;
		XVirtualTapes xvts = null;

		// A new target is first added to the XML: tapes go into the virtual tapes and are assigned
		// to the TLE client, aborting on failure; SAN devices go into the source's own resources
		// parent.
		if ( isTargetNew ) {
			if ( xvd.isTape() ) {
				xvts = guisb.xsb.getLogicalResources()
					.getTapeLibraryEmulation()
					.getXVirtualTapes();
				xvts.addVirtualTape( targetVdev );
				 
				// assign target tape to TLEClient
                ret = GuiUtil.assignToTLEClient(guisb.xsb, targetVdev);
                if ( ret != 0 ) {
                    guisb.abort();
                    return ret;
                }
			} else {
				xsr = (XSANResources) xvd.getParent();
				xsr.addVirtualDev( targetVdev );
				targetVdev.generateInquiryString(guisb.xsb);
			}
			targetVdev.updateTimestamp();
			// update IPStor partition for new vdev
			XmlUtil.updateIPStorPartition(guisb.xsb);
		}
		
		// The snap flag stays false until the copy RPC returns 0, then it is set and the XML is
		// synced.
		targetVdev.setSnapStarted( false );
		ret = SnapshotCopyRPC(guisb, targetVdev, isTargetNew);
		if ( ret == 0 ) {
			// Tree nodes for a new target are created only after a successful copy; a tape target
			// is added under this node.
			if ( isTargetNew ) {
				if ( xvd.isTape() ) {
					GuiVirtualVault guivts = (GuiVirtualVault) xvts.getUserObject();
					GuiVirtualDev guivt = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree( guivt, this, true );
				} else {
					GuiSANResources guisr = (GuiSANResources)xsr.getUserObject();
					GuiVirtualDev guivd = new GuiVirtualDev( targetVdev );
					GuiUtil.addChildNodeToTree( guivd, guisr, true );
				}
			}
			targetVdev.setSnapStarted( true );
			guisb.syncDXML();
		}
		
		return ret;
	}

	int SnapshotCopyRPC( GuiSANBridge guisb, XVirtualDev targetVdev, boolean isTargetNew ) {
		int ret = GuiUtil.SnapshotCopyRPC(guisb, xvd, targetVdev, isTargetNew);
		// Errors are shown here, and the code is still returned to the caller.
		if ( ret != 0 ) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
		}

		return ret;
	}


	public int setupTimemarkCopy( int timemarkTimestamp, XVirtualDev targetVdev, boolean isTargetNew )
	{
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		return GuiUtil.setupTimeMarkCopy(guisb, xvd, timemarkTimestamp, targetVdev, isTargetNew);
	}

/**
 * "Rename" action handler.
 */
	public final void rename() {
		Global.tree.startEditingAtPath(GuiUtil.getTreePath(this));
	}

/**
 * Enables the write cache.
 */
	public final int enableWriteCache() {
		// Returns -1 when this node is not under a bridge.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return -1;
		}
		return GuiUtil.enableWriteCache(guisb, xvd.getID());
	}

/**
 * Disables the write cache.
 */
	public final int disableWriteCache() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		if (guisb == null) {
			return -1;
		}
		return GuiUtil.disableWriteCache(guisb, xvd.getID());
	}

	public final void refresh()
	{
  		GuiUtil.getClientConnectionInfo(this, xvd);

		// Time mark info is fetched only when time marks or snapshots are enabled.
		if (xvd.isTimemarkEnabled() || xvd.isSnapshotEnabled())
			getTimeMarkInfoRes();
		refreshViewPanel();
	}

/**
 * Removes the current virtual device, updating the server as well.
 */
	public final int removeMyself()
	{
		return removeMyself(true);
	}

}
