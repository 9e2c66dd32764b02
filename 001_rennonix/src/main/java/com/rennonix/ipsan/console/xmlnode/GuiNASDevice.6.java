package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.rpc.DelVirtualDevToClientArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.rpc.NASDirName;
import com.rennonix.ipsan.rpc.NASGetDirListArgs;
import com.rennonix.ipsan.rpc.NASGetDirListRes;
import com.rennonix.ipsan.rpc.RemoveMirrorArgs;
import com.rennonix.ipsan.rpc.RenameLogicalResourceArgs;
import com.rennonix.ipsan.rpc.RenameVirtualDevArgs;
import com.rennonix.ipsan.rpc.SyncMirrorArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.INASDevice;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NSMBHomes;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.event.TreeExpansionListener;

public class GuiNASDevice extends GuiNode implements IVirtualDev,
    TreeExpansionListener, INASDevice, ISnapshotGroupMember {

  private String m_mountPath = "";
  public XVirtualDev xvd;
  private String m_deviceUsedSize = "";

  /*
   * Rename the NAS device and update its mount path, client connections,
   * folder nodes and NAS shares accordingly.
   */
  public final int inforLocalClientRename(String newName) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    NNASConfig nnc = guisb.getNNASConfig();
    int ret = 0;
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_title);
    // No busy cursor has been set yet, so returning here needs no cleanup.
    if (ret != 0)
      return -1;

    ((ConsoleFrame) Global.frame).setBusy(true);

    SANHost sanHost = guisb.getHost();

    // original name is to be saved for NAS config maintainence
    String oldName = xvd.getName();
    xvd.setName(newName);

    // update mount path
    xvd.getFileSystem().setMountPoint(NasGuiUtil.getMountPath(this, xvd));

    // update client connections
    for (Enumeration enumVDC = xvd.enumVirtualDevConnections(); enumVDC
        .hasMoreElements();) {
      XVirtualDevConnection xvdc = (XVirtualDevConnection) enumVDC
          .nextElement();
      xvdc.setVDevName(newName);
    }

    XSANBridge xsb = xvd.getSANBridge();
    XmlUtil.updateIPStorPartition(xsb);

    // modify NAS share path
    modifyNASConfSharePath(newName);

    // Do command execution
    int rnRtn = 0;
    if (xsb.supportRename())
    {
      RenameLogicalResourceArgs renameArgs =
          new RenameLogicalResourceArgs(sanHost.getHandle(), xvd.getID(),
              xvd.getType(), newName);

      try {
        rnRtn =
            sanHost.getRPCServer().SANConsoleRPCRenameLogicalResource_1(
                renameArgs);
      } catch (Exception rpcex) {
        // Any RPC exception is turned into a fixed nonzero code, so the error dialog and the
        // caller still get a failure value.
        rnRtn = 150994946;
      } finally {
        // The transaction is ended whether the RPC returns or throws. In this branch the local
        // model is neither committed nor aborted.
        guisb.endTransaction();
      }

      if (rnRtn != 0) {
        nnc = guisb.getNNASConfig();
        ((ConsoleFrame) Global.frame).setBusy(false);
        new ErrorMessageDialog(XmlNodeStr.GuiNASDevice_RenameNASResource, rnRtn);
        return rnRtn;
      } else {
        // Refresh the IPStor server.
        guisb.refreshIPStorServer();
      }
    } else {
      // Without server-side rename support, the whole XML and NAS XML are sent. The local copies
      // are then committed or aborted to match the result.
      RenameVirtualDevArgs renameVdevArgs =
          new RenameVirtualDevArgs(sanHost.getHandle(), xvd.getID(),
              GuiUtil.getEntireXML(guisb).getBytes(), GuiUtil
                  .getEntireNASXML(guisb));

      try {
        rnRtn =
            sanHost.getRPCServer().SANConsoleRPCRenameVirtualDev_1(
                renameVdevArgs);
      } catch (Exception rpcex) {
        rnRtn = 150994946;
      } finally {
        guisb.endTransaction();
      }

      if (rnRtn != 0) {
        guisb.abort();
        guisb.abortNASConfig();
        nnc = guisb.getNNASConfig();
        ((ConsoleFrame) Global.frame).setBusy(false);
        new ErrorMessageDialog(XmlNodeStr.GuiNASDevice_RenameNASResource, rnRtn);
        return rnRtn;
      } else {
        guisb.commit();
        guisb.commitNASConfig();
      }
    }

    // update mount path
    xvd.getFileSystem().setMountPoint(NasGuiUtil.getMountPath(this, xvd));
    // The cached mount path changes only after the server has accepted the rename. The early
    // returns above leave it at the old value.
    m_mountPath = xvd.getFileSystem().getMountPoint();

    // update child folders
    for (Enumeration subtree = breadthFirstEnumeration(); subtree
        .hasMoreElements();) {
      GuiNode guinode = (GuiNode) subtree.nextElement();
      if (guinode instanceof GuiNASFolderUnit) {
        GuiNASFolderUnit guinfu = (GuiNASFolderUnit) guinode;
        String oldPath = guinfu.getFullPath();
        // Keeps everything from the third '/' on and puts the new mount path in front. For
        // example, "/nas/old/docs/a" becomes m_mountPath + "/docs/a". Paths with fewer than three
        // slashes are left unchanged.
        int j = oldPath.indexOf('/', 1);
        if (j != -1) {
          int k = oldPath.indexOf('/', j + 1);
          if (k != -1) {
            String newPath = m_mountPath + oldPath.substring(k);
            guinfu.setFullPath(newPath);
          }
        }
      }
    }

    // update SMB homes
    NSMBHomes nsh = nnc.getWindowsProperties().getSMBHomes();
    if (nsh.getEnabled()) {
      NNASShare nns = nsh.getNASShare();
      // Only the SMB homes share that lives on this device is moved. Its path is assumed to start
      // with the old "/nas" prefix plus the old name, whose length is cut off before the new
      // prefix is prepended.
      if (nns.getVdevID() == xvd.getID()) {
        String oldLeading =
            "/nas" + XmlNodeStr.GuiNASDevice_Slash_text
                + oldName;
        String newLeading =
            "/nas" + XmlNodeStr.GuiNASDevice_Slash_text
                + newName;
        String newPath =
            newLeading + nns.getPath().substring(oldLeading.length());
        nns.setPath(newPath);
        NasGuiUtil.saveNASConfig(this);
      }
    }

    // refresh view panel
    if (Global.currentTreeNode == this) {
      refreshViewPanel();
    }

    ((ConsoleFrame) Global.frame).setBusy(false);

    return rnRtn;
  }

  /*
   * Modify the NAS share paths under the current mount path to use the new
   * device name.
   */
  private final int modifyNASConfSharePath(String newName) {
    // This runs before m_mountPath is reassigned at the end of the rename, so shares are found by
    // the old mount path.
    LinkedList shares = getNASConfig().getSharesOfPath(m_mountPath);
    LinkedList sl = new LinkedList();
    for (int i = 0; i < shares.size(); i++) {
      NNASShare ns = (NNASShare) shares.get(i);
      sl.add(ns.getWindowsShareName());
      String oldPath = ns.getPath();
      // Same rewrite as the folder nodes, but with a fixed "/nas/" prefix. For example,
      // "/nas/old/share" becomes "/nas/new/share". Shares whose path has fewer than three slashes
      // keep their old path.
      int j = oldPath.indexOf('/', 1);
      if (j != -1) {
        int k = oldPath.indexOf('/', j + 1);
        if (k != -1) {
          String newPath =
              "/nas/" + newName
                  + oldPath.substring(k);
          ns.setPath(newPath);
        }
      }
    }

    return 0;
  }

  public final void getClientConnectionInfo() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();
    GetClientConnectionInfoRes res = null;

    try {
      GetClientConnectionInfoArgs gcidargs =
          new GetClientConnectionInfoArgs(sanHost.getHandle(), xvd.getID());
      res =
          sanHost.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(
              gcidargs);
    } catch (Exception e) {
      return;
    }

    // A negative code leaves the access values as they were and does not mark the info as loaded.
    if (res.msgCode < 0)
      return;

    ClientConnectionInfo[] cci = res.info;
    Enumeration enumVDC = xvd.enumVirtualDevConnections();
    XVirtualDevConnection xvdc = null;
    while (enumVDC.hasMoreElements()) {
      xvdc = (XVirtualDevConnection) enumVDC.nextElement();

      // Connections are matched by client ID and the first match wins. Connections with no match
      // keep their previous access.
      for (int i = 0; i < cci.length; i++) {
        if (xvdc.getClientID() == cci[i].id) {
          xvdc.setConnAccess(cci[i].access);
          break;
        }
      }
    }
    xvd.setHasClientConnectionInfo(true);
  }

  public final void refresh() {
    if (Global.currentTreeNode != this) {
      return;
    }
    // The folder list is not rebuilt while the device is being created, formatted, expanded or
    // checked.
    if (getCreated() || isFormatting() || isExpanding() || isFscking()) {
      return;
    }
    XFileSystem xfs = xvd.getFileSystem();
    if (xfs == null && Global.currentTreeNode == this) {
      supplyFSInfoIntoConfiguration();
    }
    if (!isMounted()) {
      m_deviceUsedSize = XmlNodeStr.GuiNASDevice_NotAvailable;
      if (Global.currentTreeNode == this) {
        refreshViewPanel();
      }
      if (!isLeaf()) {
        removeFolderNodes();
      }
      return;
    }

    // Folder nodes are rebuilt from scratch on every refresh. If the directory RPC fails below,
    // the node is left with no folders and the view panel is not refreshed.
    removeFolderNodes();

    m_deviceUsedSize = getDeviceUsedSizeFromServer();

    byte[] directoryPath = null;
    if (Global.i18nSupported) {
      directoryPath = Util.UTF8Encoding(m_mountPath);

    }
    // Falls back to the default charset when i18n is off or the UTF-8 encoding returns null.
    if (directoryPath == null) {
      directoryPath = m_mountPath.getBytes();
    }

    String fullp = null;

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    SANHost sanHost = guisb.getHost();

    NASGetDirListArgs getDirListArgs =
        new NASGetDirListArgs(sanHost.getHandle(), directoryPath);
    NASGetDirListRes getDirListRes = null;

    try {
      getDirListRes =
          sanHost.getRPCServer().NASConsoleRPCGetDirList_1(getDirListArgs);
    } catch (Exception rpcex) {
    }
    if (getDirListRes == null || getDirListRes.msgCode < 0) {
      return;
    }

    NASDirName[] dirList = getDirListRes.dirList;
    String[] subDir = new String[dirList.length];

    for (int i = 0; i < dirList.length; i++) {
      // Entries with a null name stay null in subDir and are skipped when nodes are added.
      if (dirList[i].dirName != null) {
        if (Global.i18nSupported)
          subDir[i] = Util.UTF8toString(dirList[i].dirName);
        if (subDir[i] == null)
          subDir[i] = new String(dirList[i].dirName);
      }
    }

    NNASShare nns = null;
    for (int i = 0; i < subDir.length; i++) {
      // The ignored directory name never gets a folder node.
      if (subDir[i] != null
          && subDir[i].compareTo(XmlNodeStr.GuiNASDevice_IgnoreDirectory) != 0) {
        fullp =
            m_mountPath + XmlNodeStr.GuiNASDevice_Slash_text + subDir[i];
        NNASConfig nnc = guisb.getNNASConfig();
        // With no NAS config, or no share at this path, the folder node gets a null share.
        if (nnc != null) {
          NNASShareList nnsl = nnc.getNASShareList();
          nns = nnsl.getShareByPath(fullp);
        } else {
          nns = null;
        }
        GuiUtil.addChildNodeToTree(new GuiNASFolderUnit(subDir[i], fullp, nns),
            this, true, false);
      }
    }

    if (Global.currentTreeNode == this) {
      refreshViewPanel();
    }
  }

  /**
   * The connection is removed from the XML model first. In remote mode the server result decides
   * whether that change is committed or aborted.
   */
  public final boolean removeVirDevCon(XVirtualDevConnection xvdc) {
    // remove the virtual device connection from its adapter
    XVirtualAdapter xva = (XVirtualAdapter) xvdc.getParent();
    xva.removeVirtualDevConnection(xvdc);

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (Global.isRemoteXML) {
      XSANClient xsc = xvdc.getSANClient();

      SANHost sanHost = guisb.getHost();
      DelVirtualDevToClientArgs args =
          new DelVirtualDevToClientArgs(sanHost.getHandle(), xsc.getID(), xvdc
              .getID(), GuiUtil.getEntireXML(guisb).getBytes());
      try {
        int nRet =
            sanHost.getRPCServer().SANConsoleRPCDelVirtualDevToClient_1(args);

        if (nRet < 0) {
          JOptionPane
              .showMessageDialog(
                  Global.tree,
                  XmlNodeStr.GuiVirtualDevConnection_FailToUnassignVirtualDevice_text,
                  XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
                  JOptionPane.OK_OPTION);
          return guisb.abort();
        }
      } catch (Exception ex) {
        JOptionPane
            .showMessageDialog(
                Global.tree,
                XmlNodeStr.GuiVirtualDevConnection_FailToUnassignVirtualDevice_text,
                XmlNodeStr.GuiVirtualDevConnection_IPStorConsole_text,
                JOptionPane.OK_OPTION);
        return guisb.abort();
      }
      return guisb.commit();
    } else {
      updateMenuState(false);
      GuiUtil.removeNodeFromTree(this);
      return GuiUtil.saveConfiguration(guisb);
    }
  }

  public final void createSANMirrorWizard() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }
    if (!guisb.checkLicense(128, true, Global.frame,
        XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }

    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
      return;
    }

    createMirrorWizardAction.actionPerformed(null);
    // The device is looked up again by GUID after the wizard, so the mirror check reads the
    // bridge's current entry.
    xvd = guisb.xsb.getVirtualDevByGuid(xvd.getGuid());
    if (xvd.hasMirror()) {
      expandNASResourceWizardAction.setEnabled(false);
    }
    refreshViewPanel();
  }

  public final boolean removeMirror() {
    int reply =
        JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
            XmlNodeStr.GuiVirtualDev_RemoveMirror_Confirmation_text,
            XmlNodeStr.GuiVirtualDev_title, JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION) {
      return false;
    }

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    // create transaction
    int ret = 0;
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

    if (ret != 0) {
      return false;
    }

    // This must match the removeMirrorRPC(Boolean) signature, which the task processor calls by
    // name.
    Object[] args = { new Boolean(true) };
    ret =
        GuiUtil.invokeDefaultTaskProcessor(this, "removeMirrorRPC", args,
            XmlNodeStr.GuiVirtualDev_title, Util.formatMessage(
                XmlNodeStr.RemoveMirror_Progress_text, xvd.getName(), "\t"));
    // Any nonzero result from the task counts as failure here. syncMirror treats only negative
    // results as failure.
    if (ret != 0) {
      Global.lastOperation = Global.OP_FAILED;

      guisb.endTransaction();
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiVirtualDev_RemoveMirror_Error_text,
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      return false;
    }

    Global.lastOperation = Global.OP_SUCCEEDED;
    guisb.endTransaction();

    return true;
  }

  /**
   * Invoked by name from the task processor.
   */
  public Integer removeMirrorRPC(Boolean allowPDevOffline) {
    // Maps success to 0 and failure to -1 for the task processor.
    int ret = removeMirrorEx(allowPDevOffline.booleanValue()) ? 0 : -1;
    return new Integer(ret);
  }

  public boolean removeMirrorEx(boolean allowPDevOffline) {
    GuiUtil.setChecked(this, false);

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    // Remove mirror for the device
    int ret = 0;
    // In a QFS drive set, the first parent drive found is held back. After each other drive's
    // mirror is removed, the parent's mirror is removed as well. The loop stops at the first
    // failing non-parent drive.
    if (xvd.isQFSDrive()) {
      XVirtualDev xvdParent = null;
      Vector drList = xvd.findQFSDrives();
      if (drList != null) {
        for (int i = 0; i < drList.size(); i++) {
          XVirtualDev xvdDrive = (XVirtualDev) drList.elementAt(i);
          if (xvdParent == null && xvdDrive.isQFSParentDrive()) {
            xvdParent = xvdDrive;
            continue;
          }

          ret = removeMirrorEx(guisb, xvdDrive, allowPDevOffline);
          if (ret != 0) {
            break;
          }
          if (xvdParent != null) {
            ret = removeMirrorEx(guisb, xvdParent, allowPDevOffline);
          }
        }
      }
    } else {
      ret = removeMirrorEx(guisb, xvd, allowPDevOffline);
    }
    if (ret != 0) {
      new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
    }
    // The node is unchecked during removal and checked again here, whatever the result.
    GuiUtil.setChecked(this, true);

    // Expansion is only offered while the device has no mirror.
    expandNASResourceWizardAction.setEnabled(!xvd.hasMirror());
    refreshViewPanel();

    return ret == 0;
  }

  private int removeMirrorEx(GuiSANBridge guisb, XVirtualDev xvdNext,
      boolean allowPDevOffline) {
    // The mirror is dropped from the XML before saving. On success the change is committed,
    // otherwise it is aborted.
    xvdNext.removeMirrorDataSet();
    XmlUtil.updateIPStorPartition(guisb.xsb);

    // Save configuration.
    int ret = 0;
    if (Global.isRemoteXML) {
      SANHost sanHost = guisb.getHost();
      RemoveMirrorArgs rmarg =
          new RemoveMirrorArgs(sanHost.getHandle(), xvd.getID(),
              allowPDevOffline ? 1 : 0, GuiUtil.getEntireXML(guisb).getBytes());

      try {
        ret = sanHost.getRPCServer().SANConsoleRPCRemoveMirror_1(rmarg);
      } catch (Exception ex) {
        ret = IPStorError.getErrorCode(ex);
      }
    } else {
      ret = GuiUtil.saveServerConfiguration(this);
    }

    if (ret == 0) {
      guisb.commit();
    } else {
      guisb.abort();
    }

    return ret;
  }

  public final void syncMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }
    if (!guisb.checkLicense(128, true, Global.frame,
        XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }
    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
      return;
    }

    // create transaction
    int ret = 0;
    // The transaction is ended after the task whether or not it succeeds.
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);

    if (ret != 0) {
      return;
    }

    ret =
        GuiUtil.invokeDefaultTaskProcessor(this, "syncMirrorRPC", null,
            XmlNodeStr.GuiVirtualDev_title, Util.formatMessage(
                XmlNodeStr.SyncMirror_Progress_text, xvd.getName(), "\t"));

    if (ret < 0) {
      Global.lastOperation = Global.OP_FAILED;
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.GuiVirtualDev_SyncMirror_Error_text,
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
    } else {
      Global.lastOperation = Global.OP_SUCCEEDED;
    }

    guisb.endTransaction();
  }

  /**
   * Invoked by name from the task processor.
   */
  public Integer syncMirrorRPC() {
    int ret = syncMirrorEx();
    return new Integer(ret);
  }

  public final int syncMirrorEx() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

    // In local mode there is no RPC, and only the DXML is synced.
    if (Global.isRemoteXML) {
      SANHost sanHost = guisb.getHost();
      SyncMirrorArgs smarg =
          new SyncMirrorArgs(sanHost.getHandle(), xvd.getID());

      try {
        int nRet =
            sanHost.getRPCServer().SANConsoleRPCSyncMirror_1(smarg);

        if (nRet < 0) {
          new ErrorMessageDialog(Global.frame,
              XmlNodeStr.GuiNASDevice_title, nRet);
          return nRet;
        }
      } catch (Exception ex) {
        // An RPC exception is reported as -2 without showing a dialog.
        return -2;
      }
    }

    // Sync the DXML.
    guisb.syncDXML();

    // Refresh the view panel.
    refreshViewPanel();

    return 0;
  }

  public final void swapMirror() {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }
    if (!guisb.checkLicense(128, true, Global.frame,
        XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }
    if (!guisb.checkLicense(16448,
        true, Global.frame, XmlNodeStr.GuiVirtualDev_title, false)) {
      return;
    }

    // create transaction
    int ret = 0;
    ret =
        guisb.beginTransaction(0, true, Global
            .findTopMostActiveWindow(), XmlNodeStr.GuiNASDevice_title);

    if (ret != 0) {
      return;
    }

    ret = RPC.call.swapMirrorTRPC(guisb, xvd, XmlNodeStr.GuiNASDevice_title);
    // The transaction ends before the result is reported, so the error dialog never holds it open.
    guisb.endTransaction();

    if (ret == 0) {
      Global.lastOperation = Global.OP_SUCCEEDED;
    } else {
      Global.lastOperation = Global.OP_FAILED;
      new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiNASDevice_title, ret);
    }

    refreshViewPanel();
  }

  TaskInfo[] m_promoteMirrorTask = {
      new TaskInfo(1, null,
          XmlNodeStr.GuiVirtualDev_PromoteMirrorTaskMsg_text) };
}
