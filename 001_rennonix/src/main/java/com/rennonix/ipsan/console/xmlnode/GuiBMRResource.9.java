package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.HotZonePolicyDialog;
import com.rennonix.ipsan.rpc.AddMirrorArgs;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.RescanReplicaArgs;
import com.rennonix.ipsan.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.xmlconfig.IPhysicalTapeContainer;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.io.StringWriter;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * GUI tree node for one virtual device, held in xvd. Most operations check a license, lock the
 * configuration when an RPC changes it, call the server only in remote mode, then refresh the
 * view.
 */
public class GuiBMRResource
    extends GuiNode implements
    IVirtualDev,
    ISnapshotGroupMember,
    IPhysicalTapeContainer {
  
  //
  // Member variables
  //
  public XVirtualDev xvd = null;
  
  private HotZoneStatisticsProcessor hzStatisticsProcessor = null;
  private DeviceStatisticsProcessor pfStatisticsProcessor = null;
  
    /**
     * Must be filled, and the dialog created, before ScanReplicationProcessor runs. Task 0 writes
     * its status into element 0 and its text into the dialog.
     */
    TaskInfo[] m_scanTaskInfoList = null;
    TaskProcessDialog scanTaskProcessDlg = null;

    
  public final int syncSnapshotMirrorEx() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev xvdSnapshot = xvd.getTimeMarkVirtualDev();
    
    if (Global.isRemoteXML) {
      SANHost sanHost = guisb.getHost();
      SyncMirrorArgs smarg = new SyncMirrorArgs(sanHost.getHandle(),xvdSnapshot.getID());
      try {
        int nRet = sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);
        // Returns the negative RPC code after showing it, or -2 on an exception with no dialog.
        // Otherwise returns 0.
        if (nRet < 0) {
          new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
          return nRet;
        }
      }
      catch (Exception ex) {
        return -2;
      }
    }
    // The sync and refresh run only on success, or in local mode where no RPC is made.
    guisb.syncDXML();
    refreshViewPanel();
    return 0;
  }
  
  
  public final boolean addSnapshotMirrorDataSet(XLocalDataSet xlds) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev device = xvd.getTimeMarkVirtualDev();
    // The in-memory model is edited before the RPC. Each remote failure path calls abort and
    // success calls commit. Local mode calls neither.
    device.addLocalDataSet(xlds);
    device.updateTimestamp();

    XmlUtil.updateIPStorPartition(guisb.xsb);

    if (Global.isRemoteXML)
    {
      SANHost sanHost = guisb.getHost();
      AddMirrorArgs amarg = new AddMirrorArgs(sanHost.getHandle(), device
          .getID(), null);
      try
      {
        // Only negative codes count as failure. Zero and positive codes both commit.
        int nRet = sanHost.getRPCServer().SANConsoleRPCAddMirror_1(amarg);
        if (nRet < 0)
        {
          guisb.abort();
          new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
          return false;
        }
      }
      catch (Exception ex)
      {
        guisb.abort();
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiVirtualDev_AddSnapshotMirror_Error_text, 
                XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        return false;
      }
      guisb.commit();
    }
    refreshViewPanel();
    return true;
  }
  
  /**
   * swap the snapshot with origin to create a oldest point-in-time image
   */
  public final void swapSnapshotMirror() {
    //
    // Let's assume we are canceling the operation, unless 
    // otherwise.
    //
    Global.lastOperation = Global.OP_CANCELED;
    
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null)
      return;
    
    // The license is checked before beginTransaction, so a refused license returns without a lock
    // to release.
    if (!guisb.checkLicense(16448, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    int ret = 0;
    //
    // lock configuration since an rpc (swapMirror) will be called
    //
    ret = guisb.beginTransaction (
        0,
        true,
        Global.findTopMostActiveWindow(),
        XmlNodeStr.GuiVirtualDev_title);
    // A failed lock returns with lastOperation still OP_CANCELED.
    if (ret != 0)
      return;
    
    if (Global.isRemoteXML)
    {          
      SANHost sanHost = guisb.getHost();
      StringWriter sw = new StringWriter();
      // The whole configuration is serialized and sent with the swap request. It is written while
      // the transaction lock is held, so it cannot change between the write and the RPC.
      guisb.xsc.writeEntireXML(sw);
      SwapMirrorArgs rmarg = new SwapMirrorArgs(sanHost.getHandle(), 
          xvd.getSnapshotID(), sw.toString().getBytes());
      try
      {
        int nRet = sanHost.getRPCServer().SANConsoleRPCSwapMirror_1(rmarg);
        if (nRet < 0) 
        {
          // Failure order: mark the operation failed, abort, then release the lock, all before the
          // modal dialog. The lock is never held while the user reads the error.
          Global.lastOperation = Global.OP_FAILED;
          guisb.abort();
          guisb.endTransaction();
          new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, nRet);
          return;
        }
      }
      catch (Exception ex)
      {
        Global.lastOperation = Global.OP_FAILED;
        guisb.abort();
        guisb.endTransaction();
        JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_SwapMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
        return;
      }
      guisb.commit();
    }
    else
    {
      // In local mode there is no RPC, so the configuration is saved directly.
      GuiUtil.saveConfiguration (this);
    }
    guisb.endTransaction(); 
    // OP_SUCCEEDED is set only after the lock is released, and only when neither failure path
    // returned.
    Global.lastOperation = Global.OP_SUCCEEDED;
    
    refreshViewPanel();
  }
  
  public final int renameDevice(String newName) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();
    int rnRtn = 0;

    // Two rename paths. With supportRename the server renames and the server view is refreshed,
    // with no commit or abort. Otherwise the entire configuration is sent, and the result is
    // committed or aborted.
    if (guisb.xsb.supportRename())
    {
      RenameLogicalResourceArgs renameArgs = new RenameLogicalResourceArgs(sanHost.getHandle(), xvd.getID(), xvd.getType(), newName);
      try
      {
        rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(renameArgs);
      }
      catch (Exception rpcex)
      {
        // An RPC exception becomes this fixed nonzero code. It is then shown through the same
        // error dialog and returned to the caller.
        rnRtn = 150994946;
      }

      ((IConsoleFrame) (Global.frame)).setBusy(false);

      if (rnRtn != 0)
      {
        new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
      } else
      {
        guisb.refreshIPStorServer();
      }
    } else
    {
      RenameVirtualDevArgs renameVdevArgs = new RenameVirtualDevArgs(sanHost
          .getHandle(), xvd.getID(), GuiUtil.getEntireXML(guisb)
          .getBytes(), "".getBytes());
      try
      {
        rnRtn = sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(renameVdevArgs);
      }
      catch (Exception rpcex)
      {
        rnRtn = 150994946;
      }

      ((IConsoleFrame) (Global.frame)).setBusy(false);

      if (rnRtn != 0)
      {
        guisb.abort();
        new ErrorMessageDialog(XmlNodeStr.GuiVirtualDev_title, rnRtn);
      } else
      {
        guisb.commit();
      }
    }

    return rnRtn;
  }
  
  public final void enableHotZoneResourceOption() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if(!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    createHotZoneWizardAction.actionPerformed(null);
    refreshViewPanel();
  }
  
  public final void disableHotZoneResourceOption() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    Global.lastOperation = Global.OP_CANCELED;
    // Starts as canceled. Both the success and the failure text are passed, and addStatusMessage
    // decides which one is used.
    RPC.call.disableHotZoneResourceOption(guisb, xvd);

    //
    // reset hot zone statistics processor
    //
    hzStatisticsProcessor = null;
    refreshViewPanel();
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_DisableHotZoneResourceSuccess_text, 
            xvd.getName()+"\t"+xvd.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToDisableHotZoneResource_text, 
            xvd.getName()+"\t"+xvd.getID(), "\t"));
  }
  
  /**
   * Created lazily, and only while hot zone is enabled. Otherwise returns null and caches nothing,
   * so callers must handle null.
   */
  public HotZoneStatisticsProcessor getHotZoneStatisticsProcessor() {
    if (hzStatisticsProcessor == null) {
      if (xvd.isHotZoneEnabled()) {
        hzStatisticsProcessor = new HotZoneStatisticsProcessor(this);
      }
    }
    return hzStatisticsProcessor;
  }
  
  public final void editHotZonePolicyOption() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    Global.lastOperation = Global.OP_CANCELED;
    HotZonePolicyDialog dlg = new HotZonePolicyDialog(
        Global.frame, xvd);
    dlg.show();
    refreshViewPanel();
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_UpdateHotZonePolicySuccess_text, 
            xvd.getName()+"\t"+xvd.getID(), "\t"), 
       Util.formatMessage (
           XmlNodeStr.StatusMsg_FailToUpdateHotZonePolicy_text, 
           xvd.getName()+"\t"+xvd.getID(), "\t"));    
  }
  
  public final void suspendHotZone() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    RPC.call.suspendHotZoneEx(guisb, xvd);
    refreshViewPanel();
  }
  
  public final void resumeHotZone() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if(!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    RPC.call.resumeHotZoneEx(guisb, xvd);
    refreshViewPanel();
  }
  
  public final void createHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null)
      return;

    if (!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    // Both licenses are required. The second check uses the overload with a trailing false.
    if (!guisb.checkLicense(16448, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    createHotZoneMirrorWizardAction.actionPerformed(null);
    refreshViewPanel();
  }
  
  public final void removeHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    String confirmMsg = XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Confirmation_text;
    int ret = RPC.call.removeMirror(guisb, xvdHotZone, confirmMsg);
    
    // The status message is added whatever ret is, before the result is examined.
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_RemoveMirrorSuccess_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToRemoveMirror_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"));
    
    if (ret == 0)
    {
      refreshViewPanel();
    }
    else
    {
      // A return of -1 gets no error dialog. Any other nonzero code shows the generic removal
      // error.
      if (ret != -1)
      {
        JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_RemoveHotZoneMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  public final void syncHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if (!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    if(!guisb.checkLicense(16448, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    int ret = RPC.call.syncMirror(guisb, xvdHotZone);
    
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_SyncMirrorSuccess_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToSyncMirror_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"));
    
    if (ret == 0)
    {
      refreshViewPanel();
    }
    else
    {
      // As with removal, -1 is silent and other nonzero codes show the error.
      if (ret != -1)
      {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_SyncHotZoneMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  public final void swapHotZoneMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if(!guisb.checkLicense(131072, 
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
      return;
    
    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false))
      return;
    
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    int ret = RPC.call.swapMirror(guisb, xvdHotZone);
    
    Global.addStatusMessage (
        guisb,
        Util.formatMessage (
            XmlNodeStr.StatusMsg_SwapMirrorSuccess_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"), 
        Util.formatMessage (
            XmlNodeStr.StatusMsg_FailToSwapMirror_text, 
            xvdHotZone.getName()+"\t"+xvdHotZone.getID(), "\t"));
    
    if (ret == 0)
    {
      refreshViewPanel();
    }
    else
    {
      if (ret != -1)
      {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_SwapHotZoneMirror_Error_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  
  /**
   * create a hot zone resource
   */
  public final int createHotZoneResource(XVirtualDev xvdHotZone) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    return GuiUtil.createHotZoneResource(guisb, xvd, xvdHotZone);
  }
  
  /**
   * add a mirror data set to the hot zone resource
   */
  public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds) {
    // Errors are not shown by default. Only the two-argument form with displayError true shows a
    // dialog.
    return addHotZoneMirrorDataSet(xlds, false);
  }

  public final boolean addHotZoneMirrorDataSet(XLocalDataSet xlds,
      boolean displayError) {

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    XVirtualDev xvdHotZone = xvd.getHotZoneResource();
    int ret = GuiUtil.addMirrorDataSet(guisb, xvdHotZone, xlds);
    if (ret == 0)
    {
      refreshViewPanel();
      return true;
    }
    
    if (displayError)
    {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiVirtualDev_AddHotZoneMirror_Error_text,
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
    }
    return false;
  }
  

    /**
     * check whether this device has write access in all servers
     */
  boolean hasResourceWriteAccess(){
          // Defaults to checking all servers.
          return hasResourceWriteAccess (false); // check all servers
  }
  /**
   * check whether this device has write access in current or all servers
   */
  boolean hasResourceWriteAccess (boolean thisServerOnly){
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    // Without a bridge the device is reported as having no write access.
    if(guisb!=null)
            return guisb.hasResourceWriteAccess(xvd,thisServerOnly);
    else
            return false;
  }
  
  
  public class ScanReplicationProcessor implements ITaskProcessor {
    SANHost m_host = null;
    XVirtualDev m_xvd = null;

    public ScanReplicationProcessor(SANHost host, XVirtualDev xvd) {
      m_host = host;
      m_xvd = xvd;
    }

    public int processTask(TaskInfo currentTaskInfo) {
      // Only task ID 0 does any work. Every other ID returns 0.
      switch (currentTaskInfo.m_nTaskID) {
      case 0:
        m_scanTaskInfoList[0].m_nStatus = scanReplication();
        return m_scanTaskInfoList[0].m_nStatus;
      }
      return 0;
    }

    public String getErrorMessage(int errorCode) {
        return "";
    }

    int scanReplication() {
      // Stays -101 if the exception is thrown before the RPC returns. When not remote or without a
      // host, 0 is returned and no scan is made.
      int ret = -101;
      if (Global.isRemoteXML && m_host != null) {
        XRemoteDataSet xrds = xvd.getRemoteDataSet();
        RescanReplicaArgs args = null;
        try {
          args = new RescanReplicaArgs(m_host.getHandle(), xvd.getID(),
              xrds.getServerAlias().getBytes(),
              xrds.getServerPort());
          ret = m_host.getRPCServer().SANConsoleRPCRescanReplica_1(args);
          // Here any nonzero code is a failure, and the code is formatted into the dialog text.
          if( ret != 0) {
            scanTaskProcessDlg.setDialogText(
              Util.formatMessage(XmlNodeStr.GuiVirtualDev_ScanFailed_text, Integer.toString(ret), "\t"));
          }
          else {
            scanTaskProcessDlg.setDialogText(XmlNodeStr.GuiVirtualDev_ScanSuccessful_text);
          }
        } catch (Exception e) {
          System.out.println("Scan Disk failed");
        }
        return ret;
      }
      return 0;
    }
  }
    
  /**
   * Unassign a VirtualDev from a TLE client.
   **/
  void unassign() {
      
    // Regular drives are never unassigned. Each missing bridge, client or connection returns
    // silently as well.
    if(xvd.isRegularDrive())
      return;
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    
    if (guisb == null)
      return;
    
    XSANClient tleClient = guisb.xsb.getTLEClient();
    if (tleClient == null)
      return;
    
    XVirtualDevConnection xvdc = 
      tleClient.getVirtualDevConnection(tleClient.getID(), xvd.getID());
    if (xvdc == null)
      return;
    
    String msg = xvd.isTapeLibrary() ?
        XmlNodeStr.UnassginTapeLibrary_Confirmation_text : 
          XmlNodeStr.UnassginTapeDrive_Confirmation_text;
    int reply = JOptionPane.showConfirmDialog(
        Global.findTopMostActiveWindow(), 
        msg, 
        XmlNodeStr.GuiVirtualDev_title, 
        JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE);
    // Confirmation comes before the lock, so declining never locks the configuration.
    if (reply != JOptionPane.YES_OPTION)
      return;
    
    int ret = guisb.beginTransaction (
        0,
        true,
        Global.findTopMostActiveWindow(),
        XmlNodeStr.GuiVirtualDev_title);
    
    if (ret != 0)
      return;
    
    XVirtualAdapter xva = (XVirtualAdapter)xvdc.getParent();
    xva.removeVirtualDevConnection(xvdc);
    
    // For a tape library, every drive in it also loses its client connection.
    if (xvd.isTapeLibrary()) {
      Vector tdList = xvd.getDrivesInPhysicalTapeLib();
      if (tdList != null) {
        XVirtualDev xtd = null;
        for (int i=0; i<tdList.size(); i++) {
          xtd = (XVirtualDev)tdList.elementAt(i);
          xvdc = tleClient.getVirtualDevConnection(tleClient.getID(), xtd.getID());
          xva = (XVirtualAdapter)xvdc.getParent();
          xva.removeVirtualDevConnection(xvdc);
        }
      }
    }
    
    // Order matters here: the local connections are removed and the parent ID is cleared before
    // the unassign RPC runs.
    xvd.setParentVID(0);
    if(xvd.isTapeLibrary()) {
      ret = GuiUtil.TLEUnassignPLibRPC(guisb, xvd);
    }
    else if(xvd.isTapeDevice()) {
      ret = GuiUtil.TLEUnassignPDriveRPC(guisb, xvd.getID(), xvd.getParentVID());
    }
    
    // The lock is released whatever the RPC returned. This path calls neither commit nor abort.
    guisb.endTransaction();
    
    if (ret != 0) {
      new ErrorMessageDialog(
          Global.findTopMostActiveWindow(), 
          XmlNodeStr.GuiVirtualDev_title, ret);
    }
    else {
      // On success the node is moved: it is removed from its current place and re-added under
      // guisb.guilr.guisr.
      updateMenuState(false);
      GuiUtil.removeNodeFromTree(this);
      GuiUtil.addChildNodeToTree(this, guisb.guilr.guisr, true, false);
    }
  }
  
  /**
   * Created lazily on first use, with no precondition, unlike the hot zone processor.
   */
  public DeviceStatisticsProcessor getDeviceStatisticsProcessor() {
    //
    // lazy statistics processor creation
    //
    if (pfStatisticsProcessor == null) {
      pfStatisticsProcessor = new DeviceStatisticsProcessor(this);
    }
    return pfStatisticsProcessor;
  }
  
  public final void moveTapeInPLib() {
    
  }
  
  public final void deviceGrouping() {
    
  }
  
  /**
   * Deletion is the same as removeMyself.
   */
  public int deleteMyself() {
    return removeMyself();
  }

}
