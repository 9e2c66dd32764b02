/*
 * Console tree node for one storage server that checks the session and drives server-wide options:
 * BMR, call home, SAN bridge, persistent binding and the generic Fibre Channel client. Most option
 * changes follow one pattern: set Global.lastOperation to OP_CANCELED, show a dialog or wizard,
 * run the work through a TaskProcessDialog or GuiUtil.invokeDefaultTaskProcessor, then post a
 * status message and rebuild or refresh the node. Changes are written into the xsb configuration
 * first and then either saved locally or sent with the whole XML over RPC, and commit() or abort()
 * follows the outcome. The inner ITaskProcessor classes run the failover and takeover operations
 * with task id 0. They need their matching TaskProcessDialog field assigned before they run.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.rpc.SetCallHomeOptionArgs;
import com.rennonix.ipsan.console.rpc.SetSANBridgeOptionArgs;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.EnableSBOptionWizard;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.awt.Dialog;
import java.awt.SystemColor;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener,
      ISANBridge, IPopupTracker {

   // Static constants
   static final int START_TAKEOVER = 0;


   static final int STOP_TAKEOVER = 0;

   static final int CHANGE_XBOOT_OPTION = 0;


   /**
    * Configuration model of this server; the option methods change it before saving or sending it.
    */
   public XSANBridge xsb = null;

   /**
    * Session to the server; supplies the login state, RPC handle, host name and version numbers
    * used below.
    */
   private SANHost m_host = null;

   public GuiSANClientList guiscl = null;

   /**
    * Popups counted by validateConnection; while any are listed, the connection check passes
    * without looking at the session.
    */
   private Vector popupVector = new Vector();
   public GuiNASManagement guinm = null;
   private NNASConfig m_nnc = null;
   private NWindowsClientList m_nwcl = null;

   /**
    * When true, validateConnection treats the node as connected whatever the session state.
    */
   public boolean m_bFromXray = false;

   private CompatibilityTable m_ct;

   TaskProcessDialog m_resumeFailoverTaskProcessDlg = null;
   private Vector m_SBServerList = null;

   // network id of the restricted replication target subnet
   static String m_ReplicationTargetServerNetworkId;

   /**
    * Lowest allowed host number on the restricted replication subnet; the range is inclusive, 66
    * to 91.
    */
   int m_firstReplicationTargetServerIP = 66;

   int m_lastReplicationTargetServerIP = 91;

   /**
    * Test if the replication server is limited and does not reside in the workable range of IP
    * numbers.
    *
    * @param strServerIP
    *           The IP to be tested.
    * @param parentParameterDialog
    *           The parameter dialog which is the parent.
    * @param strDialogTitle
    *           The title of the dialog where the IP is displayed.
    * @param show_selection
    *           <code>true</code> if the IP is selected in a list in the parentParameterDialog;
    *           <code>false</code> if the IP is input by keyboard.
    * @return <code>true</code> if the IP is valid; <code>false</code> if the IP is invalid.
    */
   public boolean validateReplicationTargetServerIP(String strServerIP,
         Dialog parentParameterDialog, String strDialogTitle, boolean show_selection) {
      boolean bValid = true;
      if (isReplicationTargetServerIPRestricted()) {
         // If the target replication server IP is on the restricted subnet and within the range.
         bValid = strServerIP.startsWith(m_ReplicationTargetServerNetworkId + ".");
         if (bValid) {
            String strHost = strServerIP.substring(m_ReplicationTargetServerNetworkId.length() + 1);
            int host = 0;
            try {
               // If the remainder is not a plain number, such as "1.70" or "abc", the exception is
               // only printed and host stays 0, below the range, so the IP is rejected.
               host = Integer.parseInt(strHost);
            }
            catch (Exception e) {
               System.out.println(e.toString());
            }
            bValid = (host >= m_firstReplicationTargetServerIP)
                  && (host <= m_lastReplicationTargetServerIP);
         }

         // If the target replication server IP is out of range, notify the user.
         if (!bValid) {
            // Both branches pass the same tab-separated arguments (first allowed IP, last allowed
            // IP, entered IP); only the message text differs, by whether the IP was chosen from a
            // list or typed.
            if (show_selection) {
               JOptionPane.showMessageDialog(parentParameterDialog, Util.formatMessage(
                     XmlNodeStr.RestrictedTargetServerSelection_text, m_ReplicationTargetServerNetworkId
                           + "." + m_firstReplicationTargetServerIP + "\t"
                           + m_ReplicationTargetServerNetworkId + "." + m_lastReplicationTargetServerIP
                           + "\t" + strServerIP, "\t"), strDialogTitle, JOptionPane.OK_OPTION);
            }
            else {
               JOptionPane.showMessageDialog(parentParameterDialog, Util.formatMessage(
                     XmlNodeStr.RestrictedTargetServerIPRange_text, m_ReplicationTargetServerNetworkId
                           + "." + m_firstReplicationTargetServerIP + "\t"
                           + m_ReplicationTargetServerNetworkId + "." + m_lastReplicationTargetServerIP
                           + "\t" + strServerIP, "\t"), strDialogTitle, JOptionPane.OK_OPTION);
            }
         }
      }

      return bValid;
   }

   /**
    * Decides whether the node can still act; on a lost connection it logs out before returning
    * false.
    */
   public final boolean validateConnection() {
      if (popupVector != null && popupVector.size() > 0)
         return true;

      // Connected means any of: opened from Xray, a logged-in host session, or a local XML
      // configuration with a loaded model.
      boolean bConnected = (m_bFromXray || (m_host != null && m_host.isLoggedIn()) // verify if
      // connected
      || (!Global.isRemoteXML && xsb != null));
      if (!bConnected) {
         // Logout runs only when the node has children, so a node already emptied by an earlier
         // logout is not logged out again.
         if (children().hasMoreElements())
            logout(1, false);
         return false;
      }
      else
         return true;
   }



   /**
    * checkOption(47) returns a pair of flags: index 0 is visibility, index 1 is enablement.
    */
   public final boolean isConfigEnabled() {
      return checkOption(47)[1];
   }

   public final boolean isConfigVisible() {
      return checkOption(47)[0];
   }


   TaskProcessDialog m_suspendFailoverTaskProcessDlg = null;

   /**
    * Runs suspendFailover for task id 0 and stores its status and message in the TaskInfo;
    * m_suspendFailoverTaskProcessDlg must be set before this runs, since the dialog text is
    * updated through it.
    */
   public class SuspendFailoverProcessor implements ITaskProcessor {
      public int processTask(TaskInfo task) {
         int result = 0;
         switch (task.m_nTaskID) {
         case START_TAKEOVER:
            m_suspendFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_SuspendFailoverProcess_text);
            result = suspendFailover(false);
            task.m_nStatus = result;
            task.m_strTaskMessage = getFailoverProcessErrorMessage(result);
            break;
         }
         return result;
      }

      public String getErrorMessage(int nErrCode) {
         return ("");
      }

   } // end of class

   // Resume failover suspension
   public class ResumeFailoverProcessor implements ITaskProcessor {
      public int processTask(TaskInfo task) {
         int result = 0;
         switch (task.m_nTaskID) {
         case START_TAKEOVER:
            m_resumeFailoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_ResumeFailoverProcess_text);
            result = resumeFailover(false);
            task.m_nStatus = result;
            task.m_strTaskMessage = getFailoverProcessErrorMessage(result);
            break;
         }
         return result;
      }

      public String getErrorMessage(int nErrCode) {
         return ("");
      }

   } // end of class

   // ----------------------------------------------------
   // Takeover
   // ----------------------------------------------------
   TaskProcessDialog m_startTakeoverTaskProcessDlg = null;

   /**
    * Same pattern again for startTakeover, updating m_startTakeoverTaskProcessDlg.
    */
   public class StartTakeoverProcessor implements ITaskProcessor {
      public int processTask(TaskInfo task) {
         int result = 0;
         switch (task.m_nTaskID) {
         case START_TAKEOVER:
            m_startTakeoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StartTakeoverProcess_text);
            result = startTakeover(false);
            task.m_nStatus = result;
            task.m_strTaskMessage = getFailoverProcessErrorMessage(result);
            break;
         }
         return result;
      }

      public String getErrorMessage(int nErrCode) {
         return ("");
      }

   } // end of class

   // ----------------------------------------------------
   // Stop Takeover
   // ----------------------------------------------------
   TaskProcessDialog m_stopTakeoverTaskProcessDlg = null;

   /**
    * Carries the recovering-primary value given at construction through to stopTakeover, because
    * processTask receives only the TaskInfo.
    */
   public class StopTakeoverProcessor implements ITaskProcessor {
      int m_ifRecoveringPrimary;

      public StopTakeoverProcessor(int ifRecoveringPrimary) {
         m_ifRecoveringPrimary = ifRecoveringPrimary;
      }

      public int processTask(TaskInfo task) {
         int result = 0;
         switch (task.m_nTaskID) {
         case STOP_TAKEOVER:
            m_stopTakeoverTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANBridge_StopTakeoverProcess_text);
            result = stopTakeover(m_ifRecoveringPrimary, false);
            task.m_nStatus = result;
            task.m_strTaskMessage = getFailoverProcessErrorMessage(result);
            break;
         }
         return result;
      }

      public String getErrorMessage(int nErrCode) {
         return ("");
      }

   } // end of class

   /**
    * Maps a failover status to text: 0 gives "", -2 the invalid-suspension text, -3 the
    * begin-transaction failure text, and any other code also gives "".
    */
   public String getFailoverProcessErrorMessage(int status) {
      if (status == 0)
         return "";

      String errorMsg = "";

      switch (status) {
      case -2:
         errorMsg = XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text;
         break;

      case -3:
         errorMsg = CommonStr.BeginTransactionFailed_text;
         break;
      }
      return errorMsg;
   }


   // add generic FC client ( wildcard )
   private int addGenericFCClientWWPN(XSANClient xsc) {
      // Always returns 0; the int return only fits the result chain in addGenericFCClient.
      int result = 0;

      // add default WWPN pair ( FF.. FF to all )
      XFibreChannelProperties fcp = xsc.getFibreChannelProperties();
      // A client with no Fibre Channel properties gets a new set attached before the pair list is
      // written to it.
      if (fcp == null) {
         fcp = new XFibreChannelProperties();
         xsc.setFibreChannelProperties(fcp);
      }

      if (xsb.isSupportAS400()) {
         fcp.setAS400Enabled(true);
      }

      XWWPNPairList xwpl = new XWWPNPairList();
      XWWPNPair xwp = new XWWPNPair();
      xwp.setInitiatorWWPN("ffffffffffffffff");
      xwp.setTargetWWPN("ffffffffffffffff");
      xwpl.addWWPNPair(xwp);

      // Replaces any existing pair list with one holding only the single all-f wildcard pair.
      fcp.setWWPNPairList(xwpl);
      return result;
   }

   /**
    * Does nothing and returns 0 when the generic client already exists, so repeated calls are
    * harmless.
    */
   private final int addGenericFCClient() {
      int result = 0;
      if (xsb.getClient(XmlUtil.getGenericFCClientName()) == null) { // generic FC client does not
                                                                     // exist yet
         // create an empty Generic FC client
         XSANClient xsc = new XSANClient();
         xsc.setName(XmlUtil.getGenericFCClientName());
         xsc.enableFibreChannelProtocol();
         xsc.disableSANIPProtocol();

         // If adding the client fails, that code is returned as is; cleanup below runs only after
         // a successful add.
         result = guiscl.addSANClient(xsc, true, true, false);

         if (result == 0) {
            result = addGenericFCClientWWPN(xsc);
            if (result == 0) {
               // Relies on addSANClient having attached a GuiSANClient as the model's user object.
               GuiSANClient gsc = ((GuiSANClient) xsc.getUserObject());
               result = gsc.setFCProperties();
            }

            // A failure in the WWPN or FC-property step removes the half-built client and is
            // reported as 261, whatever the original code.
            if (result != 0) {
               removeGenericFCClient();
               result = 261;
            }
         }
      }
      return result;
   }

   private final int removeGenericFCClient() {
      int result = 0;
      XSANClient xsc = xsb.getClient(XmlUtil.getGenericFCClientName());
      if (xsc != null) { // generic FC client exist
         // Deletes through the GUI node so that tree and model stay in step.
         result = ((GuiSANClient) xsc.getUserObject()).delete(false, false);
      }
      return result;
   }

   /**
    * Holds the single BMR task (id 0) shared by the enable and disable flows.
    */
   TaskInfo m_bmrTaskInfoList[] = null;

   TaskProcessDialog bmrTaskProcessDlg = null;



   public final void enableBMROption() {
      Debug.out(3L, "GuiSANBridge",
            "enableBMROption()");

      // Preset to canceled so that closing ServerOptionsDialog without success returns here before
      // any work is done.
      Global.lastOperation = Global.OP_CANCELED;

      new ServerOptionsDialog(Global.frame, this, 1).show();

      if (Global.lastOperation != Global.OP_SUCCEEDED) {
         return;
      }

      String strMsg = "";
      m_bmrTaskInfoList = new TaskInfo[1];
      m_bmrTaskInfoList[0] = new TaskInfo(0, null, strMsg);

      bmrTaskProcessDlg = new TaskProcessDialog(Global.frame,
            XmlNodeStr.GuiSANBridge_title, new BMROptionProcessor(
                  getHost(), true), m_bmrTaskInfoList);

      // The dialog runs BMROptionProcessor on task 0 before show() returns control here.
      bmrTaskProcessDlg.show();

      Global
            .addStatusMessage(
                  this,
                  XmlNodeStr.GuiSANBridge_BMR_has_enabled,
                  XmlNodeStr.GuiSANBridge_Failed_enable_BMR);

      // Child nodes are dropped and guinm cleared so setSANBridge rebuilds the subtree from the
      // changed configuration.
      GuiUtil.removeChildrenNodes(this);
      guinm = null;
      setSANBridge(xsb, m_nnc, m_nwcl);
      refreshSANBridge(xsb);
      refreshViewPanel();
   }

   public final void autoEnableBMROption() {
      Debug.out(3L, "GuiSANBridge",
            "autoEnableBMROption()");


      enableBMROption();
      // Any result other than success, cancel included, ends the session with logout(0).
      if (Global.lastOperation != Global.OP_SUCCEEDED) {
         logout(0);
      }

   }

   public final void disableBMROption() {
      Debug.out(3L, "GuiSANBridge",
            "disableBMROption()");

      Enumeration enumSANClientList = xsb.getSANClientList().enumBMRClients();

      // Disabling is refused while any BMR client remains; the user must remove them first.
      if (enumSANClientList.hasMoreElements()) {
         JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
               XmlNodeStr.GuiSANBridge_Please_remove_all_BMR_Clients,
               XmlNodeStr.GuiSANBridge_title, JOptionPane.OK_OPTION);
         return;
      }

      Global.lastOperation = Global.OP_CANCELED;

      String strMsg = "";
      m_bmrTaskInfoList = new TaskInfo[1];
      m_bmrTaskInfoList[0] = new TaskInfo(0, null, strMsg);

      bmrTaskProcessDlg = new TaskProcessDialog(Global.frame,
            XmlNodeStr.GuiSANBridge_title, new BMROptionProcessor(
                  getHost(), false), m_bmrTaskInfoList);

      bmrTaskProcessDlg.show();

      Global
            .addStatusMessage(
                  this,
                  XmlNodeStr.GuiSANBridge_BMR_has_been_disabled,
                  XmlNodeStr.GuiSANBridge_Failed_disable_BMR);

      GuiUtil.removeChildrenNodes(this);
      guinm = null;
      setSANBridge(xsb, m_nnc, m_nwcl);
      // Unlike enableBMROption, this path rebuilds the children without calling refreshSANBridge.
      refreshViewPanel();
   }

   public boolean isBMRAppliance() {
      return m_host.isBMRApplEnabled();
   }

   // call home option action
   public class CallHomeOptionProcessor implements ITaskProcessor {
      SANHost sanHost;
      boolean enableCallHome;

      public CallHomeOptionProcessor(SANHost _sanHost, boolean _enableCallHome) {
         this.sanHost = _sanHost;
         this.enableCallHome = _enableCallHome;
      }

      /**
       * Task 0 applies the call home setting; task 1 reports success without doing anything; any
       * other id returns 0 and leaves the status untouched.
       */
      public int processTask(TaskInfo task) {
         switch (task.m_nTaskID) {
         // call home option set
         case 0:
            task.m_nStatus = changeCallHomeOption(enableCallHome);
            return task.m_nStatus;
         case 1:
            task.m_nStatus = 0;
            return task.m_nStatus;
         }
         return 0;
      }

      public String getErrorMessage(int nErrCode) {
         return ("");
      }
   } // end of class

   // call home option action
   public int changeCallHomeOption(boolean enableCallHome) {
      // The model is changed first, so both the local save and the XML sent over RPC carry the new
      // setting.
      xsb.setCallHomeEnabled(enableCallHome);
      // In local mode the method returns 0 even when saving fails; callers see that failure only
      // in Global.lastOperation.
      if (!Global.isRemoteXML) {
         Global.lastOperation = Global.OP_FAILED;
         if (GuiUtil.saveConfiguration(this)) {
            Global.lastOperation = Global.OP_SUCCEEDED;
            commit();
         } else
            abort();
      } else {
         SetCallHomeOptionArgs arg = new SetCallHomeOptionArgs(m_host
               .getHandle(), enableCallHome == true ? 1 : 0, getEntireXML().getBytes());
         try {
            int status = m_host.getRPCServer().SANConsoleRPCSetCallHomeOption_1(
                  arg);
            // Only a negative RPC status counts as failure; zero or positive commits.
            if (status < 0) { // operation failed
               abort();
               Global.lastOperation = Global.OP_FAILED;
               return status;
            }
         } catch (Exception e) {
            abort();
            Global.lastOperation = Global.OP_FAILED;
            // Any exception from the call aborts the change and returns this fixed code in place
            // of the exception.
            return 150994947;
         }
         Global.lastOperation = Global.OP_SUCCEEDED;
         commit();
      }
      return 0;
   }

   void clearHotZoneStatistics() {
      String strFullPath = System.getProperty("file.separator");
      // Builds "./HotZone/<hostname>" relative to the working directory, using the platform
      // separator.
      String strIPStorConsolePath = new String("." + strFullPath + "HotZone"
            + strFullPath);
      String strFullName = strIPStorConsolePath + m_host.getHostname();
      File fileEntry = new File(strFullName);
      if (!fileEntry.exists())
         return; // nothing to clear
      // A plain file in that location is deleted by itself and the method stops.
      if (!fileEntry.isDirectory()) {
         fileEntry.delete();
         return;
      }
      File[] files = fileEntry.listFiles();

      // Deletes the top-level entries first, because File.delete removes a directory only when it
      // is empty.
      for (int i = 0; i < files.length; i++) {
         files[i].delete();
      }
      fileEntry.delete();

   }

   void setPersistentBinding() {
      // Only offered when isFSQLogic() holds and the server both supports and can perform
      // persistent binding.
      if (!isFSQLogic())
         return;
      if (xsb.supportPersistentBinding() == false
            || xsb.canPerformPersistentBinding() == false)
         return;

      // Starts the target-port binding wizard, with a null event, only when the user answers Yes.
      if (JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiSANBridge_SetPersistentBinding_Confirmation_text,
            XmlNodeStr.GuiSANBridge_title, JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
         fcTargetPortBindingWizardAction.actionPerformed(null);
   }

   public void setCompatibilityTable(CompatibilityTable ct) {
      this.m_ct = ct;
   }

   public CompatibilityTable getCompatibilityTable() {
      // Built lazily from the host's major, minor and build numbers unless setCompatibilityTable
      // has supplied one.
      if (m_ct == null) {
         m_ct = new CompatibilityTable(m_host.getMajor(), m_host.getMinor(), m_host
               .getBuildNumber());
      }
      return m_ct;
   }

   public void enableSANBridgeOption() {
      Global.lastOperation = Global.OP_CANCELED;
      // Global.lastOperation is preset to canceled so that closing the wizard without finishing
      // counts as canceled.
      new EnableSBOptionWizard(Global.frame, this);
      Global.addStatusMessage(this,
            XmlNodeStr.StatusMsg_EnableSBOptionSuccess_text,
            XmlNodeStr.StatusMsg_FailToEnableSBOption_text);
      updateMenuState(true);
      refreshViewPanel();
      // The cached server list is dropped after each option change.
      m_SBServerList = null;
   }

   private boolean disableSANBridgeOption() {
      Vector vrsSANBridgeSourceName = new Vector();
      // Collects GUIDs of the SAN bridge devices that are not reserved; reserved devices are not
      // part of the check.
      Enumeration allocDevs = xsb.getPhysicalResources().enumSANBridgeDevs();
      XPhysicalDev sourceDev = null;
      Vector vrSourceDev = new Vector();
      while (allocDevs.hasMoreElements()) {
         sourceDev = (XPhysicalDev) allocDevs.nextElement();
         if (!sourceDev.isReserved())
            vrSourceDev.addElement(sourceDev.getGuid());
      }
      if (vrSourceDev.size() > 0) {
         Enumeration virtualDevs = xsb.enumVirtualDevs();
         XVirtualDev virtualDev = null;
         // Only SAN, NAS and replica virtual devices are checked for allocation from those
         // devices; their names go into the confirmation list.
         while (virtualDevs.hasMoreElements()) {
            virtualDev = (XVirtualDev) virtualDevs.nextElement();
            if (virtualDev.isSANResource() || virtualDev.isNASResource()
                  || virtualDev.isReplica()) {
               if (virtualDev.isAllocFromSBDevs(vrSourceDev))
                  vrsSANBridgeSourceName.addElement(virtualDev.getName());
            }
         }
      }
      // list of the resources allocated from SAN bridge devices, shown in the confirmation
      JScrollPane listPane = null;
      String message;
      // With allocated resources the confirmation shows a stronger warning plus a three-row list
      // of their names; otherwise it shows the plain text with no list.
      if (vrsSANBridgeSourceName.size() > 0) {
         message = XmlNodeStr.DisableSANBridgeOptionWithAllocatedRes_Confirm_text;
         JList list = new JList(vrsSANBridgeSourceName);
         list.setBackground(SystemColor.control);
         list.setVisibleRowCount(3);
         list.setRequestFocusEnabled(false);
         listPane = new JScrollPane(list);
      } else {
         message = XmlNodeStr.DisableSANBridgeOption_Confirm_text;
      }
      ConfirmDialog confirmDlg = new ConfirmDialog(Global.frame, null,
            message, listPane);
      confirmDlg.show();
      if (!confirmDlg.isOKClicked())
         return false;

      // Calls setSANBridgeOptionProcess by name with Boolean false, so the string, argument type
      // and Integer return must match that method.
      int result = GuiUtil.invokeDefaultTaskProcessor(this,
            "setSANBridgeOptionProcess", new Object[] { new Boolean(false) },
            XmlNodeStr.SBOption_Disable_Title,
            XmlNodeStr.GuiSANBridge_DisableSANBridgeOption_text);
      m_SBServerList = null;
      if (result != 0) {
         // -1 is setSANBridgeOptionProcess's begin-transaction failure, which gets a generic
         // message here; other nonzero codes go to ErrorMessageDialog.
         if (result == -1)
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                  XmlNodeStr.GuiSANBridge_DisableSANBridgeOptionFailed_text,
                  XmlNodeStr.SBOption_Disable_Title, JOptionPane.OK_OPTION);
         else
            new ErrorMessageDialog(Global.findTopMostActiveWindow(),
                  XmlNodeStr.SBOption_Disable_Title, result);
         return false;
      }
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiSANBridge_DisableSANBridgeOptionSuccess_text,
            XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);

      Global.addStatusMessage(this,
            XmlNodeStr.StatusMsg_DisableSBOptionSuccess_text,
            XmlNodeStr.StatusMsg_FailToDisableSBOption_text);
      updateMenuState(true);
      refreshViewPanel();

      return true;
   }

   public void editSANBridgeOption() {
      // The dialog's own handling is expected to set Global.lastOperation before the status
      // message is posted.
      new SBOptionDialog(this, false);

      Global.addStatusMessage(this,
            XmlNodeStr.StatusMsg_EditSBOptionSuccess_text,
            XmlNodeStr.StatusMsg_FailToEditSBOption_text);
      updateMenuState(true);
      refreshViewPanel();
      m_SBServerList = null;
   }

   /**
    * Returns an Integer for the reflective call from disableSANBridgeOption: 0 on success, -1 when
    * the transaction cannot begin, or the RPC or exception error code.
    */
   public Integer setSANBridgeOptionProcess(Boolean enableOption) {
      Global.lastOperation = Global.OP_CANCELED;
      int result = 0;

      // The flag is written to the model before the transaction starts, so abort() is what undoes
      // it on every failure path.
      xsb.setSANBridgeEnabled(enableOption);
      if (this.beginTransaction(0) != 0) {
         JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
               CommonStr.BeginTransactionFailed_text, XmlNodeStr.GuiSANBridge_title,
               JOptionPane.OK_OPTION);
         abort();
         Global.lastOperation = Global.OP_FAILED;
         result = -1;
      } else {
         // In local mode nothing is sent: the result stays 0 and Global.lastOperation stays
         // canceled.
         if (Global.isRemoteXML) {
            SANConsoleRPC rpc = (SANConsoleRPC) getRPCServer();
            int oldTimeout = rpc.getTimeout();
            // The timeout is raised to 600000 ms (10 minutes) only when enabling, and put back
            // after the call returns or throws; disabling keeps the current timeout.
            if (enableOption.booleanValue() == true)
               rpc.setTimeout(600000); // 10 minutes
            SetSANBridgeOptionArgs args = new SetSANBridgeOptionArgs(
                  m_host.getHandle(), enableOption.booleanValue() ? 1 : 0,
                  this.getEntireXML().getBytes());
            try {
               result = m_host.getRPCServer()
                     .SANConsoleRPCSetSANBridgeOption_1(args);
               // The saved timeout is put back before the result is checked, so later calls on
               // this RPC server use the previous timeout.
               if (enableOption.booleanValue() == true)
                  rpc.setTimeout(oldTimeout);
               if (result != 0) {
                  abort();
                  Global.lastOperation = Global.OP_FAILED;
               } else {
                  Global.lastOperation = Global.OP_SUCCEEDED;
                  this.commit();
               }
            } catch (Exception e) {
               if (enableOption.booleanValue() == true)
                  rpc.setTimeout(oldTimeout);
               abort();
               Global.lastOperation = Global.OP_FAILED;
               // An exception becomes an error code through IPStorError, so the caller still
               // receives a number.
               result = IPStorError.getErrorCode(e);
            }
         }
         // Runs for both local and remote modes once beginTransaction has succeeded, after
         // commit() or abort().
         endTransaction();
      }
      return new Integer(result);
   }
}
