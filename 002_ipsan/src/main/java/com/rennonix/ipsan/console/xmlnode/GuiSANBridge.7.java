package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.XRayUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSTextDisplayFrame;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.AddSIRDisksWizard;
import com.rennonix.ipsan.console.wizard.CallHomePropertiesDialog;
import com.rennonix.ipsan.console.wizard.CallHomeWizard;
import com.rennonix.ipsan.rpc.BMRSetOptionArgs;
import com.rennonix.ipsan.rpc.ISCSISetPropertyArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.rpc.SirGetStatisticRes;
import com.rennonix.ipsan.rpc.TLESetHostedBackupOptionArgs;
import com.rennonix.ipsan.rpc.XBootSetOptionArgs;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XBMROption;
import com.rennonix.ipsan.xmlconfig.XDHCPOption;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XXBootOption;
import java.util.Enumeration;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker {

  public XSANBridge xsb = null;
	private SANHost m_host = null;
  private GuiHostedBackupClient guihbc = null;

	public XRayUtil m_xrayUtil = null;
  public FSArchiveUtil m_fsArchiveUtil = null;

  TaskInfo[] m_callHomeTaskInfoList = null;
  TaskProcessDialog m_callHomeTaskProcessDlg = null;
  
  /**
   * Returns 1 if driveID has no virtual device and 2 if the device has no GUI node; otherwise it
   * returns the result of the delete RPC.
   */
  public int deleteDrive(int driveID) {
    XVirtualDev xvd = xsb.getVirtualDev(driveID);
    if (xvd == null) {
      System.out.println("cannot find dirve: " + driveID);
      return 1;
    }  
    GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive)xvd.getUserObject();
    if (guivtd == null) {
      System.out.println("dirve GUI node is null: " + driveID);
      return 2;
    }

    return RPC.call.deleteVDriveFromServer(this, guivtd, xvd, 0, false);
  }

  /**
   * The steps run in order and stop at the first non-zero result, which is returned. Devices are
   * assigned and deleted only after the cluster entry is gone.
   */
  public int removeRDEServer() {
    int ret = 0;

    ret = deleteSelectedCluster(true);
    if (ret != 0)
      return ret;

    ret = unassignSIRHostedBackupTapeDrives();
    if (ret != 0)
      return ret;

    ret = deleteSIRHostedBackupTapeDrives();
    if (ret != 0)
      return ret;

    // now let's see if we can disable hosted backup option
    // get the drives reserved for local use
    XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();

    // Hosted backup is dropped only when no device is still reserved for local use and NDMP is
    // either unsupported or disabled. Its outcome does not change the value returned.
    Enumeration enumDevs = xtle.enumDevicesReserveForLocalUse();
    if (!enumDevs.hasMoreElements()) {
      if (!xsb.supportNDMPOption() || !xsb.isNDMPEnabled()) {
        disableHostedBackupWithoutDisplayMessages();
      }
    }

    return ret;
  }

  private void disableHostedBackupWithoutDisplayMessages() {
    if (beginTransaction(0, true, 
                         Global.findTopMostActiveWindow(),
                         XmlNodeStr.GuiSANBridge_title) != 0)
      return;

    // disable the hosted backup option
    xsb.setHostedBackupEnabled(false);
    // Hosted backup is turned off in the model before serializing, so the XML sent with the RPC
    // shows it disabled.
    TLESetHostedBackupOptionArgs arg = new TLESetHostedBackupOptionArgs(
                                                     m_host.getHandle(),
                                                     0, 
                                                     GuiUtil.getEntireXML(this).getBytes());

    int ret = setHostedBackupRPC(arg);
    endTransaction();
    if (ret >= 0) {
      guihbc = null; // reset guihbc
      refreshHostedBackupOption();
    }
  }

  /**
   * The cluster removed is the one named by this server's host name. An RPC exception is turned
   * into an error code, so the caller sees one non-zero result either way.
   */
  private int deleteSelectedCluster(boolean bDisplayMessage) {
		String myClusterName = getHostname();
		RDERemoveRDEServerArgs args = new RDERemoveRDEServerArgs(getHandle(), myClusterName);
    int ret = 0;
    try {
      RDERemoveRDEServerRes res = 
        ((SANConsoleRPC)getRPCServer()).SANConsoleRPCRDERemoveRDEServer_1(args);
			ret = res.msgCode;
    } catch(Exception ex) {
			ret = IPStorError.getErrorCode(ex);
    }

    if (ret != 0 && bDisplayMessage)
      new ErrorMessageDialog(Global.findTopMostActiveWindow(),
                             XmlNodeStr.GuiSANBridge_title,
                             ret);
    return ret;
  }


	SirGetStatisticRes m_SirStatistic = null;

	static final int CHANGE_ISCSI_OPTION = 0;


  private void addSIRDisksWizard() {
    new AddSIRDisksWizard(Global.frame, this);
  }

  private boolean enableCallHomeWizard() {
    CallHomeWizard callHomeWizard = 
      new CallHomeWizard(Global.frame, this);
    return callHomeWizard.isCompleted();
  }

  private void enableCallHomeOption(boolean enable) {
		// This starts as canceled and stays that way unless something changes it while the dialog
		// runs.
		Global.lastOperation = Global.OP_CANCELED;
    SANHost sanHost = getHost();

    m_callHomeTaskInfoList = new TaskInfo[] {new TaskInfo(0,
                                                          null,
                                                          enable ? XmlNodeStr.GuiSANBridge_EnableCallHomeOption_text :
                                                          XmlNodeStr.GuiSANBridge_DisableCallHomeOption_text)};

    m_callHomeTaskProcessDlg =
      new TaskProcessDialog(Global.frame, 
                            XmlNodeStr.GuiSANBridge_title, 
                            new CallHomeOptionProcessor(sanHost, enable), 
                            m_callHomeTaskInfoList, 
                            2000);

    m_callHomeTaskProcessDlg.show();

    // Success messages appear only when the single task reports status 0; any other status shows
    // nothing here.
    if (m_callHomeTaskInfoList[0].m_nStatus == 0) {
      if (enable) {
        m_callHomeTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableCallHomeOptionSuccess_text, 3000);
        Global.addStatusMessage(this, 
                                XmlNodeStr.StatusMsg_EnableCallHomeSuccess_text,
                                XmlNodeStr.StatusMsg_FailToEnableCallHome_text);
      }    
      else {
        m_callHomeTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableCallHomeOptionSuccess_text, 3000);
        Global.addStatusMessage(this, 
                                XmlNodeStr.StatusMsg_DisableCallHomeSuccess_text,
                                XmlNodeStr.StatusMsg_FailToDisableCallHome_text);
      }
      
    }
  }

  private boolean configureCallHome() {
    new CallHomePropertiesDialog(Global.frame, this);
    return true;
  }

  /**
   * Nothing is shown when no X-Ray data has been loaded.
   */
  private synchronized void displayXRayFiles() {
    if (m_xrayUtil == null)
      return;

    FSTextDisplayFrame dlgXV = new FSTextDisplayFrame(getHostname());

    dlgXV.setFiles(m_xrayUtil.getXRayFiles(), m_xrayUtil.m_rootName);

    dlgXV.show();
  }

  /**
   * Both the archive utility and its file list must be present, or nothing is shown.
   */
  private synchronized void displayArchiveFiles() {
    if (m_fsArchiveUtil == null || m_fsArchiveUtil.getFiles() == null)
      return;

    FSTextDisplayFrame dlgAV = 
      new FSTextDisplayFrame(m_fsArchiveUtil.getFSArchiveFile().getName());
    dlgAV.setTranslator(m_fsArchiveUtil);

    dlgAV.setFiles(m_fsArchiveUtil.getFiles(), m_fsArchiveUtil.m_rootName);
    dlgAV.show();
  }
	
	/**
	 * Negative codes go to ErrorMessageDialog. 3 is the code changeISCSIOption returns when a
	 * transaction cannot begin. Other positive codes show nothing.
	 */
	private void displayISCSIError(int err) {
    String msg = null;

		if (err < 0) {
			new ErrorMessageDialog(Global.frame, 
														 XmlNodeStr.ServerOptionsDialog_title, err);
      return;
    }

		if (err == 3)
      msg = CommonStr.BeginTransactionFailed_text;

    if (msg != null)
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                    msg, 
                                    XmlNodeStr.GuiSANBridge_title,
                                    JOptionPane.ERROR_MESSAGE);
	}


	TaskInfo[] m_iscsiTaskInfoList = null;
	TaskProcessDialog iscsiTaskProcessDlg = null;

	/**
	 * Only task ID 0 does work. Its result is stored in m_iscsiTaskInfoList[0], so that array must
	 * be set before the dialog runs.
	 */
	public class ISCSIOptionProcessor implements ITaskProcessor {
		SANHost sanHost;
		boolean enableISCSI;
		public ISCSIOptionProcessor(SANHost sanHost, boolean iscsi) {
			this.sanHost = sanHost;
			this.enableISCSI = iscsi;
		}

		public int processTask(TaskInfo currentTaskInfo) {

			switch(currentTaskInfo.m_nTaskID) {
			case 0:
				m_iscsiTaskInfoList[0].m_nStatus = changeISCSIOption(enableISCSI);
				return m_iscsiTaskInfoList[0].m_nStatus;
      default:
        return 0; 
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}
	}

	private int changeISCSIOption(boolean enableISCSI) {
    int ret = 0;
		if (enableISCSI) {
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableISCSIOption_text, 1000);
			// when enabling, remove all ISCSI targets
			XISCSITargetList xitl = xsb.getISCSITargetList();
			if (xitl != null)
				xitl.removeAllISCSITargets();
		}
		else 
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableISCSIOption_text, 1000);

    // Local XML path. lastOperation starts as failed and changes only once the configuration is
    // saved. On enable the flag is set before the generic client is added; on disable the client
    // is removed before the flag is cleared.
    if (!Global.isRemoteXML) {
      Global.lastOperation = Global.OP_FAILED;
      if (GuiUtil.saveConfiguration(this)) {
        Global.lastOperation = Global.OP_SUCCEEDED;
        commit();
        if (enableISCSI) {
          xsb.setISCSIEnabled(enableISCSI);
          ret = addGenericISCSIClient();
        }
        else {
          ret = removeGenericISCSIClient();
          xsb.setISCSIEnabled(enableISCSI);
        }          
      }
      else {
        abort();
      }

      return ret;
    }


		SANHost sanHost = getHost();

    // Remote path. When disabling, the generic client is removed in its own transaction before the
    // flag is cleared and the properties are sent.
    if (!enableISCSI) {
      if (RPC.call.TaskDlgBeginTransaction(this, 
                                           0, 
                                           false, 
                                           Global.findTopMostActiveWindow(), 
                                           iscsiTaskProcessDlg.getTitle(), 
                                           true) != 0) {
        return 3;
      }

      iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_RemovingEveryoneiSCSIClient_text,
                                        1000);
      removeGenericISCSIClient();

      endTransaction();
    }

    // The flag is changed before getEntireXML() below, so the XML sent by the property RPC already
    // carries the new iSCSI state.
    xsb.setISCSIEnabled(enableISCSI);
    
    if (RPC.call.TaskDlgBeginTransaction(this, 0, 
                                         true, 
                                         Global.findTopMostActiveWindow(), 
                                         iscsiTaskProcessDlg.getTitle(), 
                                         true) != 0) {
      return 3;
    }


		try
		{
			String xml = getEntireXML();
			// A null XML is sent to the catch block, so it is handled like a failed RPC: abort,
			// end the transaction and mark the operation as failed.
			if (xml == null)
				throw new Exception();

			ISCSISetPropertyArgs arg = new ISCSISetPropertyArgs(
							sanHost.getHandle(), 
							xml.getBytes());
			int nRet = sanHost.getRPCServer().SANConsoleRPCISCSISetProperty_1(arg);

			if (nRet < 0)
			{
				abort();
        endTransaction();
				Global.lastOperation = Global.OP_FAILED;

				return nRet;
			}
		}
		catch (Exception ex)
		{
			abort();
      endTransaction();
			Global.lastOperation = Global.OP_FAILED;
			return 150994947;
		}
		
		Global.lastOperation = Global.OP_SUCCEEDED;
		commit();

    endTransaction();

		// when enabling, add the generic iSCSI client
		if (enableISCSI) {
			// The generic client is added only after the property change has been committed, in a
			// third transaction. If that transaction cannot begin, 3 is returned although iSCSI is
			// already enabled on the server.
			if (RPC.call.TaskDlgBeginTransaction(this, 0, 
                                           true, 
                                           Global.findTopMostActiveWindow(), 
                                           iscsiTaskProcessDlg.getTitle(), 
                                           true) != 0) {
				return 3;
			}

			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_AddingEveryoneiSCSIClient_text,
																				1000);
			addGenericISCSIClient();

			endTransaction();

			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_EnableISCSIOptionSuccess_text, 
																				1000);
		}
		else 
			iscsiTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_DisableISCSIOptionSuccess_text, 
																				1000);

		// The view is refreshed only on a full success; every failure returns earlier.
		refreshViewPanel();

		return 0;
	}

	TaskInfo[] m_nasTaskInfoList = null;
	TaskProcessDialog nasTaskProcessDlg = null;

	/**
	 * These are task IDs, unique only within one processor: CHANGE_NAS_OPTION,
	 * CHANGE_FIBRE_CHANNEL_OPTION and CHANGE_ISCSI_OPTION all equal 0.
	 */
	static final int CHANGE_NAS_OPTION = 0;
	static final int CHANGE_BMR_OPTION = 1;
	static final int CHANGE_XBOOT_OPTION = 2;
	static final int CHANGE_FIBRE_CHANNEL_OPTION = 0;

	/**
	 * One flag drives whichever option the task ID selects. The status is always 0 and is written
	 * to m_nasTaskInfoList[0]; failures are reported through dialogs and Global.lastOperation.
	 */
	public class NASOptionProcessor implements ITaskProcessor {
		SANHost sanHost;
		boolean enableNAS;
		public NASOptionProcessor(SANHost sanHost, boolean nas) {
			this.sanHost = sanHost;
			enableNAS = nas;
		}

		public int processTask(TaskInfo currentTaskInfo) {

			switch(currentTaskInfo.m_nTaskID) {
			case CHANGE_NAS_OPTION:
				changeNASOption(enableNAS);
				m_nasTaskInfoList[0].m_nStatus = 0;
				return m_nasTaskInfoList[0].m_nStatus;
			case CHANGE_BMR_OPTION:
				changeBMROption(enableNAS);
				m_nasTaskInfoList[0].m_nStatus = 0;
        return m_nasTaskInfoList[0].m_nStatus;
			case CHANGE_XBOOT_OPTION:
				changeXBootOption(enableNAS);
				m_nasTaskInfoList[0].m_nStatus = 0;
        return m_nasTaskInfoList[0].m_nStatus;
      default:
        return 0; // should never reach here.
			}
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * Disabling with BMR on and xBoot off takes two transactions: first the DHCP settings are
		 * cleared, then the BMR option is sent. A failure in the first step returns before BMR is
		 * touched.
		 */
		private void changeBMROption(boolean enableBMR) {
			SANHost sanHost = getHost();
			XProperties xpro = xsb.getProperties();
			XBMROption xbmro = xpro.getBMROption();
			XDHCPOption xdhcpo = xpro.getDHCPOption();

			// stopping BMR also stops DHCP unless xBoot still needs it
			if (enableBMR)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Starting_BMR, 1000);
			else {
				// If BMR is already off, the DHCP step is skipped, but the BMR option RPC below is
				// still sent.
				if (xsb.isBMREnabled()) {
					nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Stopping_BMR, 1000);
					// if xboot is enabled, there is no need to stop the DHCP service
					if ( ! xsb.isXBootEnabled()) {
						// stop the DHCP service
						if (beginTransaction(0, true, 
                                 Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.GuiSANBridge_title) != 0) {
							Global.lastOperation = Global.OP_FAILED;
							return;
						}

						// The DHCP fields are cleared and disabled before getEntireXML(), so the
						// server-property RPC sends them empty.
						xdhcpo.setNameServer("");
						xdhcpo.setNetmask("");
						xdhcpo.setGateway("");
						xdhcpo.setEnabled(false);
				
						SetServerPropertyArgs arg1 = new SetServerPropertyArgs(sanHost.getHandle(),
																																	 getEntireXML().getBytes());
						try {
							int nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(arg1);
							if (nRet < 0) {
								abort();
                endTransaction();
								new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                       XmlNodeStr.ServerOptionsDialog_title, nRet);
								return;
							}							
						}
						catch (Exception ex) {
							abort();
              endTransaction();
							new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                     XmlNodeStr.ServerOptionsDialog_title, ex);
							return;
						}

						commit();
						endTransaction();							
					}
				}
			}

			if (beginTransaction(0, true, 
                           Global.findTopMostActiveWindow(), 
                           XmlNodeStr.GuiSANBridge_title) != 0) {
				Global.lastOperation = Global.OP_FAILED;
				return;
			}

			// The option is set in the model before serializing; the RPC also takes it as 1 or 0.
			xbmro.setEnabled(enableBMR);
			Debug.out(3l, "GuiSANBridge", "xbmro.setEnabled() " + enableBMR + " xbmro " + xbmro);
			
			BMRSetOptionArgs arg = new BMRSetOptionArgs(sanHost.getHandle(),
																									enableBMR ? 1 : 0,
																									getEntireXML().getBytes());

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCBMRSetOption_1(arg);
				
				if (nRet < 0)
				{
					abort();
          endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.ServerOptionsDialog_title, nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			}
			catch (Exception ex)
			{
				abort();
        endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                               XmlNodeStr.ServerOptionsDialog_title, ex);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			commit();
      endTransaction();

      // This one-second pause is reached only after a successful commit.
      try{ Thread.sleep(1000);} catch (InterruptedException ex) {}
		}

		/**
		 * This mirrors changeBMROption with the roles of BMR and xBoot swapped, so a change to one
		 * usually belongs in the other as well.
		 */
		private void changeXBootOption(boolean enableXBoot) {
			SANHost sanHost = getHost();
			XProperties xpro = xsb.getProperties();
			XXBootOption xxbo = xpro.getXBootOption();
			XDHCPOption xdhcpo = xpro.getDHCPOption();

			// stopping xBoot also stops DHCP unless BMR still needs it
			if (enableXBoot)
				nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Starting_xBoot, 1000);
			else {
				// If xBoot is already off, the DHCP step is skipped, but the xBoot option RPC
				// below is still sent.
				if (xsb.isXBootEnabled()) {
					nasTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_Stopping_xBoot, 1000);
					// if BMR is enabled, there is no need to stop the DHCP service
					if ( ! xsb.isBMREnabled()) {
						// stop the DHCP service
						if (beginTransaction(0, true, 
                                 Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.GuiSANBridge_title) != 0) {
							Global.lastOperation = Global.OP_FAILED;
							return;
						}

						xdhcpo.setNameServer("");
						xdhcpo.setNetmask("");
						xdhcpo.setGateway("");
						xdhcpo.setEnabled(false);
				
						SetServerPropertyArgs arg1 = new SetServerPropertyArgs(sanHost.getHandle(),
																																	 getEntireXML().getBytes());
						try {
							int nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(arg1);
							if (nRet < 0) {
								abort();
                endTransaction();
								new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                       XmlNodeStr.ServerOptionsDialog_title, nRet);
								return;
							}							
						}
						catch (Exception ex) {
							abort();
              endTransaction();
							new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                     XmlNodeStr.ServerOptionsDialog_title, ex);
							return;
						}

						commit();
						endTransaction();							
					}
				}
			}

			if (beginTransaction(0, true, 
                           Global.findTopMostActiveWindow(), 
                           XmlNodeStr.GuiSANBridge_title) != 0) {
				Global.lastOperation = Global.OP_FAILED;
				return;
			}

			
			// The option is set in the model before serializing; the RPC also takes it as 1 or 0.
			xxbo.setEnabled(enableXBoot);
			Debug.out(3l, "GuiSANBridge", "xxbo.setEnabled() " + enableXBoot + " xpro " + xpro);
			
			XBootSetOptionArgs arg = new XBootSetOptionArgs(sanHost.getHandle(),
																											enableXBoot ? 1 : 0,
																											getEntireXML().getBytes());

			try
			{
				int nRet = sanHost.getRPCServer().SANConsoleRPCXBootSetOption_1(arg);
				
				if (nRet < 0)
				{
					abort();
          endTransaction();
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                                 XmlNodeStr.ServerOptionsDialog_title, nRet);
					Global.lastOperation = Global.OP_FAILED;
					return;
				}
			}
			catch (Exception ex)
			{
				abort();
        endTransaction();
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
                               XmlNodeStr.ServerOptionsDialog_title, ex);
				Global.lastOperation = Global.OP_FAILED;
				return;
			}
			
			commit();

      endTransaction();

      // This one-second pause is reached only after a successful commit.
      try{ Thread.sleep(1000);} catch (InterruptedException ex) {}
		}
	}
}
