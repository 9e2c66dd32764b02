package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.GetNameArgs;
import com.rennonix.ipsan.rpc.GetNameRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;

import java.awt.Dialog;
import java.net.InetAddress;

/**
 * 
 * This class gets IPStor Server Name entered by user.
 */
class GetIPStorServerName implements ITaskProcessor {

  TaskInfo[] m_taskInfoList = { new TaskInfo(1, null, CommonWizardStr.ValidateIP_text) };

  String m_serverName = null;

  String m_ipAddress = null;

  boolean m_isSameIPStorServer = false;

  /**
   * Instantiates a new gets the IP stor server name.
   * 
   * @param serverName
   *            the server name
   * @param ipAddress
   *            the ip address
   * @param wizardDialog
   *            the wizard dialog
   */
  public GetIPStorServerName(String serverName, String ipAddress, Dialog wizardDialog) {
    m_serverName = serverName;
    m_ipAddress = ipAddress;

    TaskProcessDialog taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this,
        m_taskInfoList);
    // processTask reads m_serverName and m_ipAddress, so both are set before the task dialog is
    // shown.
    taskProcessDlg.show();
  }

  /**
   * This will be called by TaskProcessDialog to do the work
   * 
   * @param currentTaskInfo
   * @return status
   */
  public int processTask(TaskInfo currentTaskInfo) {
    // The outcome is kept for isSameIPStorServer(); 0 is returned whatever validate() finds.
    m_isSameIPStorServer = validate();
    return 0;
  }

  /**
   * This will be called by TaskProcessDialog to get the error message
   * 
   * @param status
   * @return status
   */
  public String getErrorMessage(int status) {
    return "";
  }

  /**
   * Validate the server name using SANConsoleGetNameRPC.
   * 
   * @return true, if successful
   */
  boolean validate() {
    SANConsoleRPC client = null;
    try {
      client = new SANConsoleRPC (InetAddress.getByName(m_ipAddress), 11576, true);
      char[] caller = new char[128];
      GetNameArgs args = new GetNameArgs(caller);
      GetNameRes res = client.SANConsoleRPCGetName_1(args);

      // A missing reply or any nonzero Status counts as a different server.
      if (res == null || res.Status != 0) {
        return false;
      }

      int len = 0;
      // bridgeName is read as a zero-terminated buffer: {'a','b',0,...} gives len 2 and the name
      // "ab".
      for (int i = 0; res.bridgeName[i] != 0x00; i++)
        len++;
      String serverName = new String(res.bridgeName, 0, len);

      // Exact, case-sensitive match against the name the user entered.
      if (!(serverName.equals(m_serverName)))
        return false;
    } catch (Exception e) {
      // An unresolvable address or failed RPC yields false rather than an error.
      return false;
    } finally {
      if (client != null) {
        try {
          client.getClient().close();
        } catch (Exception e) {
        }
      }
    }
    return true;
  }

  /**
   * Checks if it is same IP stor server.
   * 
   * @return true, if same IP Stor Server.
   */
  public boolean isSameIPStorServer() {
    return m_isSameIPStorServer;
  }

}
