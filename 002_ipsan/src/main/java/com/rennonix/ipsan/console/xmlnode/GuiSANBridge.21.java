package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.AddClientWizard;
import com.rennonix.ipsan.console.wizard.CreateLibraryResourceWizard;
import com.rennonix.ipsan.console.wizard.DiskPreparationWizard;
import com.rennonix.ipsan.console.wizard.EnableTLEWizard;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.console.wizard.SANClientWizard;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.TLEUnassignPDriveArgs;
import com.rennonix.ipsan.rpc.TLEUnassignPLibArgs;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener,
		ISANBridge, IPopupTracker {

	public XSANBridge xsb = null;
	private SANHost m_host = null;
	

	public GuiPhysicalResources guipr = null;
	public GuiLogicalResources guilr = null;
	public GuiSANClientList guiscl = null;
	private Vector popupVector = new Vector();

	private GuiHostedBackupClient guihbc = null;

	
	boolean m_expandingGuiNode = false;
	GetLogInfoRes prevLogInfoRes = null;
	
	
// ====> STEP OPERATIONS


	TaskInfo [] 		m_fcTaskInfoList = null;
	TaskProcessDialog 	fcTaskProcessDlg = null;	
	

	private int networkSetupProc() {		
		networkConfiguration();
		return Global.stepResult;
	}
	
	private int hostnameChangeProc() {
		setHostname();
		return Global.stepResult;
	}
	
	
	private int enableFCProc() {
	
		if (!xsb.isFibreChannelEnabled()) {
			this.m_fcTaskInfoList = new TaskInfo[1];
			this.m_fcTaskInfoList[0] = new TaskInfo(0, null, "");
			
			this.fcTaskProcessDlg = new TaskProcessDialog(Global.frame, 
					XmlNodeStr.GuiSANBridge_title, 
					new FibreChannelOptionProcessor(true), 
					this.m_fcTaskInfoList);
	
			// Registered while the modal dialog is shown, so hasPopupDialog reports true until it
			// closes.
			addPopupWindow(this.fcTaskProcessDlg);
			this.fcTaskProcessDlg.show();
			removePopupWindow(this.fcTaskProcessDlg);
	
			// Any nonzero task status marks the step failed (3) and shows the option error for
			// that status.
			if (this.m_fcTaskInfoList[0].m_nStatus != 0) {
				Global.stepResult = 3;
			}else {
				Global.stepResult = 1;				
			}
			
			if(Global.stepResult == 3)
				dispFCOptionError(this.m_fcTaskInfoList[0].m_nStatus);
			
		} else {
			Global.stepResult = 1;
		}

		return Global.stepResult;
	}
	
	
	private int switchTargetProc() {
		new SwitchToTargetModeDialog(Global.frame, guipr.guipas);
		refreshViewPanel();
		
		return Global.stepResult;
	}
	
	private int prepareDiskProc() {		
		if (needPrepareDisk("Virtualize")) {
			Global.stepResult = 2;
			new DiskPreparationWizard(Global.frame, guipr.xpr, true, "Virtualize");
		} else
			Global.stepResult = 1;
		
		return Global.stepResult;
	}
	
	private int enableVTLProc() {
		// When the wizard runs, the step result is whatever the wizard left in Global.stepResult.
		if (xsb.isTLEEnabled()) {
			Global.stepResult = 1;
		} else {
			new EnableTLEWizard(Global.frame,this);
		}
		
		return Global.stepResult;
	}
	

	XVirtualDev m_lastCreatedLib = null;
	
	private int createVirtualLibProc() {
		
		boolean firstTime = true;
		boolean more = false;
		
		do {
			CreateLibraryResourceWizard wzd = new CreateLibraryResourceWizard(
					Global.frame, guilr.guitle.guivtl);
			
			// The first pass always records the wizard's result, even null. Later passes overwrite
			// only when a library was created, so a cancelled extra wizard keeps the earlier
			// library for assignVLibToClientsProc.
			if(firstTime) {
				m_lastCreatedLib = wzd.getCreatedTapeLibrary(); 
			} else if(wzd.getCreatedTapeLibrary() != null) {
				m_lastCreatedLib = wzd.getCreatedTapeLibrary(); 
			}
			
			if (Global.stepResult == 1) {
				
				firstTime = false;				
				
				int reply = JOptionPane.showConfirmDialog(Global.frame,
						XmlNodeStr.createMoreVL,
						XmlNodeStr.ShowStepStatusDialog_title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (reply == JOptionPane.YES_OPTION) {
					more = true;
				} else {
					more = false;
				}
				
				
			} else
				break;
			

		} while (more);
		
		// A result of 0 with nothing created becomes 2. Once any pass succeeded, the step reports
		// 1 whatever later passes did.
		if(firstTime) {
			if (Global.stepResult == 0) {
				Global.stepResult = 2;
			}
			
			return Global.stepResult;
		}
		else {
			return 1;
		}
	}
	
	
	private int addNAssignSANCientProc() {
		boolean firstTime = true;
		boolean more = false;

		//
		// If FC has been enabled, assigning virtual tape library to 
		// everyone and do nothing else.
		//
		if(xsb.isFibreChannelEnabled()) {
			
			int reply = JOptionPane.showConfirmDialog(Global.frame,
					XmlNodeStr.instructAssignSANCli,
					XmlNodeStr.ShowStepStatusDialog_title,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			// Only a yes ends the step here. A no falls through to the per-client wizard loop
			// below.
			if (reply == JOptionPane.YES_OPTION) {
				XSANClient everyoneClient = xsb.getGenericFCClient();
			
				if(everyoneClient != null) {
					((IConsoleFrame)Global.frame).setBusy(true);
					new SANCliResWizard(Global.frame, everyoneClient, xsb);
					((IConsoleFrame)Global.frame).setBusy(false);
				
					if (Global.stepResult == 0)
						Global.stepResult = 1;
				} else {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							XmlNodeStr.NoGenericFCClientErr_txt,
							XmlNodeStr.ShowStepStatusDialog_title,
							JOptionPane.ERROR_MESSAGE);
					
					Global.stepResult = 3;
				}
				
				return Global.stepResult;
			}
		}
		
		
		do {
			new AddClientWizard(Global.frame, guiscl);

			if (Global.stepResult == 1) {
				
				firstTime = false;
				
				XSANClient newClient = null;

				// find new client
				if (Global.newClientName != null) {
					// The wizard leaves the new client's name in Global.newClientName; the client
					// is looked up by name. If none matches, resource assignment is skipped.
					Enumeration clientList = guiscl.xscl.enumSANClients();

					while (clientList.hasMoreElements()) {
						XSANClient client = (XSANClient) clientList
								.nextElement();
						if (Global.newClientName.equals(client.getName())) {
							newClient = client;
							break;
						}
					} // end of while (clientList ...)
				} // end of if (Global.newClientName != null)

				if (newClient != null) {
					((IConsoleFrame)Global.frame).setBusy(true);
					new SANCliResWizard(Global.frame, newClient, xsb);
					((IConsoleFrame)Global.frame).setBusy(false);
				}

				int reply = JOptionPane.showConfirmDialog(Global.frame,
						XmlNodeStr.createMoreClients,
						XmlNodeStr.ShowStepStatusDialog_title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

				if (reply == JOptionPane.YES_OPTION) {
					more = true;
				} else {
					more = false;
				}

			} else {
				if (Global.stepResult == 0)
					Global.stepResult = 2;
				break;
			}
		} while (more);
		
		// After at least one client was added the step is 1, even if a later wizard was cancelled.
		if(firstTime)
			return Global.stepResult;
		else {
			return 1;
		}

	}

	private int preparePhysicalLibProc() {

		// Prepare disk
		if (needPrepareDisk("Direct")) {
			Global.stepResult = 2;
			new DiskPreparationWizard(Global.frame, guipr.xpr, true, "Direct");
		}
		
			
		PhysicalDevices m_sourcePDs = new PhysicalDevices();
		// Both searches add to the same list, so each device found in either one gets its own
		// direct resource.
		SANResourceUtil.findAvailPDs(xsb, m_sourcePDs,
				2, 8, 0L);

		SANResourceUtil.findAvailPDs(xsb, m_sourcePDs,
				2, 1, 0L);

		int ret = -1;
		PhysicalDevice pdDirect;
		XPhysicalDev xpdDirect;
		
		String m_resourceName;
		int vid = 0;
		if (m_sourcePDs.size() > 0) {

		}

		vid = SANResourceUtil.getNextVDevID(xsb);

		for (int i = 0; i < m_sourcePDs.size(); i++) {

			pdDirect       = (PhysicalDevice) m_sourcePDs.elementAt(i);
			xpdDirect      = xsb.getPhysicalDevByGuid(pdDirect.getDevID());
			vid            = (vid + i); 
			String defaultResourceNamePrefix = XmlUtil.getDefaultResourceName(
					1, xpdDirect);
			
			m_resourceName = XmlUtil.resolveDuplicateResourceName(xsb,
					XmlUtil.makeResourceName(defaultResourceNamePrefix, vid));

			String msg = com.rennonix.ipsan.console.util.Util
					.formatMessage(
							XmlNodeStr.CreateTapePLibResource_process_text,
							m_resourceName, "\t");

			// Each device gets its own transaction. A failed begin returns 3 at once, and
			// resources made for earlier devices stay in place.
			if (this.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.ShowStepStatusDialog_title) != 0)
				return 3;

			Object[] args = { pdDirect, m_resourceName };
			ret = GuiUtil.invokeDefaultTaskProcessor(this,
					"createDirectResourceRPC", args,
					XmlNodeStr.ShowStepStatusDialog_title, msg);

			this.endTransaction();

			// The step result follows only the last device processed. An earlier failure is
			// overwritten if a later device succeeds.
			if (ret == 0)
				Global.stepResult = 1;
			else {
				Global.stepResult = 3;
			}
		}


		// With no devices found the step still counts as done (1).
		if (Global.stepResult == 0)
			Global.stepResult = 1;
		
		return Global.stepResult;
	}
	
	public Integer createDirectResourceRPC(PhysicalDevice pdDirect,
			String resourceName) {
		int ret = 0;

		XVirtualDev xvdNew = new XVirtualDev();

		ret = Resources.createDirectResource(xsb, 1,
				resourceName, xvdNew, pdDirect);

		return new Integer(ret);
	}

	private int assignPhysicalLibProc() {

		XSANClient xsc = xsb.getTLEClient();
		if (xsc == null) {
			return 3;
		}

		XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();

		Vector oldLibList = xtle.getTLEPhysicalTapeLibraries();
		
		String infoMsg = null;

		if (xsb.getLogicalResources().enumUnassignTapeLibraries()
				.hasMoreElements()) {
			Global.stepResult = 2;
			((IConsoleFrame)Global.frame).setBusy(true);
			GuiPhysicalTapeLibraries guiptls = guilr.guitle.guiptls;
			new SANCliResWizard(Global.frame, xsc, xsb, guiptls);
			((IConsoleFrame)Global.frame).setBusy(false);

		} else {
			infoMsg = XmlNodeStr.PhysicalTapeLibraries_text;
		}
		
		Enumeration enumLib = xtle.enumTLEPhysicalTapeLibraries();
		Enumeration enumDrive = xsb.getLogicalResources()
			.enumUnassignTapeDrives();		
			
			
			
			// Stops at the first library whose assignment fails (result 3). Libraries already in
			// the list taken before the wizard are skipped, so only libraries added by the wizard
			// get drives and an inventory.
			while (enumLib.hasMoreElements()  && Global.stepResult != 3) {
			
				XVirtualDev xplib = (XVirtualDev)enumLib.nextElement();
				
				if(oldLibList.size() > 0) {
					if(isExistingPlib(xplib, oldLibList))
						continue;
				}
				
				GuiVirtualDev guiplib = (GuiVirtualDev) xplib.getUserObject();
			
			
				// A library is assigned only while unassigned drives remain; it is inventoried
				// only if the step result is 1.
				if (enumDrive.hasMoreElements()) {
					guiplib.assignPhysicalTapeLibrary();
				}
				
				if (Global.stepResult == 1) {
					guiplib.inventory();
				}

				// Re-read after each library, because an assignment can use up the remaining
				// unassigned drives.
				enumDrive = xsb.getLogicalResources().enumUnassignTapeDrives();
			}


		
		if (xsb.getLogicalResources().enumUnassignTapeDrives()
				.hasMoreElements()) {

			Global.stepResult = 2;
			((IConsoleFrame)Global.frame).setBusy(true);
			GuiPhysicalTapeDrives guiptds = guilr.guitle.guiptds;
			new SANCliResWizard(Global.frame, xsc, xsb, guiptds);
			((IConsoleFrame)Global.frame).setBusy(false);
		} else {
			// The drive text is added only when the library text is already set. If the library
			// wizard ran and no drives are left, no message is shown.
			infoMsg = infoMsg==null? null : infoMsg +" "+ XmlNodeStr.and_text+" "+XmlNodeStr.PhysicalTapeStandaloneDrives_text;
		}

		if (infoMsg != null) {
			JOptionPane
					.showMessageDialog(
							Global.frame,
							Util.formatMessage(
									XmlNodeStr.NoPhysicalTapeDevicesForAssign,
									infoMsg, "\t"),
							XmlNodeStr.ShowStepStatusDialog_title,
							JOptionPane.INFORMATION_MESSAGE);
		}

		if (Global.stepResult == 0)
			Global.stepResult = 1;
		
		return Global.stepResult;
	}
	
	private int addClientProc() {
		
		boolean more = false;
		
		do {
			new AddClientWizard(Global.frame, guiscl);
			
			// A lost login ends the loop without asking about more clients.
			if (isLoggedIn() == false)
				return 1;

			int reply = JOptionPane.showConfirmDialog(Global.frame,
					XmlNodeStr.moreClients,
					XmlNodeStr.ShowStepStatusDialog_title,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (reply == JOptionPane.YES_OPTION) {
				more = true;
			} else {
				more = false;
			}

			
		} 
		while(more == true);
		

		return 1;
	}
	
	private int assignVLibToClientsProc() {

			new SANClientWizard(Global.frame, m_lastCreatedLib, xsb);
			return 1;
	}


	// common methods
	// #########################################//
	private boolean isExistingPlib(XVirtualDev xplib, Vector plibList) {
		
		for(int i = 0; i < plibList.size(); i++) {
			XVirtualDev oldPlib = (XVirtualDev)plibList.elementAt(i);
				
			// Compares by reference, not by equals, so only the same library object counts as
			// existing.
			if(xplib == oldPlib) {
				return true;
			}
		}
		
		return false;
	}
	
		
	private boolean needPrepareDisk(String cat) {
		Enumeration enumPD = xsb.enumPhysicalDevs();
		while (enumPD.hasMoreElements()) {
			XPhysicalDev xpd = (XPhysicalDev) enumPD.nextElement();

			if (xpd.isIPStorSupportedDevice() && isUsable(xpd)) {
				Vector wwnList = new Vector();
			
				// Devices with a pool ID above 0 never need preparation.
				if(xpd.getPoolID() > 0 ) continue;
				
				SANHost sh = getHost();
				if (cat.equals("Virtualize")) {
					if (canBePrepared(xpd) && xpd.isReserved()
							&& xpd.isFixedDisk()) {
						return true;
					}
				} else if (cat.equals("Direct")) {
					if (xpd.isReserved()
							&& (xpd.isTapeLibrary() || xpd.isTapeDrive())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isUsable(XPhysicalDev xpd) {
		// Of an aliased device, only the main alias is considered, so each disk is counted once.
		if (xpd.hasDeviceAlias()) {
			return xpd.isMainAlias();
		} else {
			return true;
		}
	}

	private boolean canBePrepared(XPhysicalDev xpd) {
		XSANBridge xfosb = getLoggedInFailoverPartner();
		XPhysicalDev xfopd = null;

		if (xfosb != null) {
			xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
		}

		// A reserved disk on the secondary of a failover pair that is not active-active cannot be
		// prepared.
		if (xsb.hasFailoverSetup() && !xsb.isActiveActiveFailoverSetup()
				&& xsb.isFailoverSecondary() && xpd.isReserved()) {
			return false;
		} else if (xpd.hasActiveConfVol() && getHost().hasActiveConfVol()) {
			return false;
		} else if (!xpd.isSystemDisk() && !xpd.isStripeDevice()
				&& (xpd.isReserved() || xpd.isOwned()) && !xpd.isAllocated()
				&& xpd.isOnline()
				&& (xfopd == null || (!xfopd.isAllocated() && xfopd.isOnline()))
				&& (!xsb.hasFailoverSetup() || xsb.isFailoverNormal()))
			return true;

		return false;
	}

	// ========================================= //
	public void rescanExistingDevices(GuiSANBridge guisb1, GuiSANBridge guisb2) {
		TaskInfo[] taskInfoList = { new TaskInfo(0, null,
				XmlNodeStr.GuiSANBridge_CollectFailoverInfo) };

		TaskProcessDialog dlg = new TaskProcessDialog(Global.frame,
				XmlNodeStr.GuiSANBridge_title, new RescanExistingDevProcessor(
						guisb1, guisb2), taskInfoList);

		dlg.show();
	}

	public class RescanExistingDevProcessor implements ITaskProcessor {
		GuiSANBridge m_guisb1;
		GuiSANBridge m_guisb2;

		public RescanExistingDevProcessor(GuiSANBridge guisb1,
				GuiSANBridge guisb2) {
			m_guisb1 = guisb1;
			m_guisb2 = guisb2;
		}

		public int processTask(TaskInfo currentTaskInfo) {

			GuiUtil.rescanExistingDevices(m_guisb1);
			GuiUtil.rescanExistingDevices(m_guisb2);

			// Both bridges are rescanned and the task always reports success.
			currentTaskInfo.m_nStatus = 0;

			return 0;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	} 

	// ====================================================== //

	public void autoReconnection() {
		TaskInfo[] taskInfoList = { new TaskInfo(0, null, XmlNodeStr.GuiSANBridge_WaitServerRestart) };

		TaskProcessDialog dlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, 
				new BindBridgeProcessor(), taskInfoList);

		dlg.show();

		// Login is tried only after a successful bind. The message below is shown whenever the
		// node is still logged out, whether the bind or the login failed.
		if(taskInfoList[0].m_nStatus == 0) {
			autoLogin();
		}
		
		if (isLoggedIn() == false) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.FailedToReconnection, XmlNodeStr.ShowStepStatusDialog_title,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * <P>
	 * This class implements the mechanics to bind to newly online remote server.
	 * <P>
	 */
	public class BindBridgeProcessor implements ITaskProcessor {

		public int processTask(TaskInfo currentTaskInfo) {

			// 720000 ms is 12 minutes. It is measured from the start of processTask, so the first
			// 15 s wait counts toward it.
			long timeout        = 720000L;
			long startTM        = System.currentTimeMillis();
			boolean succeedToBound = false; 


			// sleep a little bit to allow remote to restart 
			//
			try {
				Thread.sleep(15*1000);
			} catch (Exception ex) 
			{}

			// wait remote server get back 
			// until timeout
			// 
			while((System.currentTimeMillis() - startTM) < timeout)
			{
				if(tryBoundToBridge()) {
					succeedToBound = true;
					break;				
				}


				try
				{
					// Retries every 2 s. An interrupt ends the polling and reports failure.
					Thread.sleep(2*1000);
				}
				catch(Exception ex)
					{break;}
			}

			// The return value is always 0. The bind outcome is only in m_nStatus (0 bound, 1
			// timed out).
			currentTaskInfo.m_nStatus = succeedToBound? 0 : 1;

			return 0; 
		}
		public String getErrorMessage(int errorCode) {
			return "";
		}
		
		private boolean tryBoundToBridge()
		{
			SANConsoleRPC bridge;
			try
			{
				String hostname = m_host.getHostAlias();
				InetAddress inetaddress = InetAddress.getByName(hostname);

				// Opening the RPC connection and making the null call is used only as a probe that
				// the server answers; the connection is closed right away.
				bridge = new SANConsoleRPC(inetaddress, 11576, true);
				
				bridge.SANCONSOLE_NULL_1();				
				bridge.close();
				
				return true;
			}
			catch(Exception e)
			{
				return false;
			}	
		}		
	}			


	/**
	 * Exceptions are caught and printed, so setBusy(false) below runs even when login throws.
	 */
	private void autoLogin() {
		
		((IConsoleFrame)Global.frame).setBusy(true);
		try {
			m_host.setForceLogin(false);
			((ConsoleFrame) Global.frame).loginToBridge(this, false, false, false, false);

			if (isLoggedIn()) {
				refreshViewPanel();
				updateMenuState(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((IConsoleFrame)Global.frame).setBusy(false);
	}


	
	public boolean hasPopupDialog()
	{
		return popupVector != null && popupVector.size() > 0;
	}

	public Integer unassignPDriveRPC(TLEUnassignPDriveArgs args, SANHost sanHost)
			throws RPCException, IOException {
		
		int ret = sanHost.getRPCServer().SANConsoleRPCTLEUnassignPDrive_1(args);
		return new Integer(ret);
	}
	
	public Integer unassignPLibRPC(TLEUnassignPLibArgs args, SANHost sanHost)
	throws RPCException, IOException {

		int ret = sanHost.getRPCServer().SANConsoleRPCTLEUnassignPLib_1(args);
		return new Integer(ret);
	}
	
	public boolean isExpandingGuiNode() {
		return m_expandingGuiNode;
	}
	
	public void setExpandingGuiNode(boolean b) {
		m_expandingGuiNode = b;
	}
	
	public GetLogInfoRes getPrevLogInfoRes() {
		return prevLogInfoRes;
	}
	
	public void setPrevLogInfoRes(GetLogInfoRes res) {
		prevLogInfoRes = res;
	}
	
	public boolean isSupportFibreChannelClientVSA() {
		
		// When the host reports an HBA module, VSA support also needs the server's VSA flag and
		// isFSHBA. Otherwise the server's FC VSA flag alone decides.
		if(m_host != null && m_host.getHBAModule() != null) {
		
			return  (xsb != null && xsb.supportVSA() && isFSHBA());
			
		} else {
			return  (xsb != null && xsb.isSupportFCVSA() );
			
		}		
	}
	
	public boolean isSupportFibreChannelClientAS400() {
		return (xsb != null && xsb.supportAS400() && 
				(m_host != null && m_host.isAS400Enabled())); 
	}
		
	 public boolean isFSHBA() {
	
		return true;
	}
	 
	 public boolean isFSQLogic() {
		 
		 // With a local XML configuration these checks always pass. Otherwise the HBA module name
		 // prefix decides, and a missing module gives false.
		 if(!Global.isRemoteXML) return true;
		 
		 if(m_host != null && m_host.getHBAModule() != null) {
			
			 return m_host.getHBAModule().startsWith("qla");
			 
		 } else {
			 return false;
		 }
	 } 
	public boolean isFSLoopLSI() {
		 if(!Global.isRemoteXML) return true;
		 
		 if(m_host != null && m_host.getHBAModule() != null) {
			 
			 return m_host.getHBAModule().startsWith("mpt");
			 
		 } else {
			 return false;
		 }
	}
	
	public boolean isFSP2PLSI() {
		 if(!Global.isRemoteXML) return true;
		 
		 if(m_host != null && m_host.getHBAModule() != null) {
			 return m_host.getHBAModule().startsWith("lpc");
			 
		 } else {
			 return false;
		 }
	}
	
	 public GuiHostedBackupClient getGuiHostedBackupClient() {
			return this.guihbc;
		}
	public void setGuiHostedBackupClient(GuiHostedBackupClient hb) {
			this.guihbc = hb;
		}
	
	public boolean isEMC() {
	
		return GuiUtil.isEMC(this);
	}

	public boolean isOsprey() {
		
		return true;
	}
	
	int[] EMCUserGroups = {1,3};
	
	boolean isInDefaultGroup(int[] defaultGroups, int groupID) {
		// A null group list matches no group.
		if(defaultGroups == null)
			return false;
	
		for(int i = 0; i < defaultGroups.length; i++) {
	
			if(defaultGroups[i] == groupID)
				return true;
		}
	
		return false;
	}

	
}
