package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.ClientConnectionInfo;
import com.rennonix.ipsan.console.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.console.rpc.GetClientConnectionInfoArgs;
import com.rennonix.ipsan.console.rpc.GetClientConnectionInfoRes;
import com.rennonix.ipsan.console.rpc.PromoteMirrorArgs;
import com.rennonix.ipsan.console.rpc.SwapMirrorArgs;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * Tree node for one virtual device held in xvd. Each operation edits the XML model first. It then
 * either sends the whole XML to the server over RPC (when Global.isRemoteXML) or saves the
 * configuration locally.
 */
public class GuiVirtualDev
    extends GuiNode
    implements IVirtualDev,
               ISnapshotGroupMember {
  public XVirtualDev xvd = null;

  final public void promoteMirror() {

    // Starts as canceled so every early return reports a cancel. Only the full success path sets
    // OP_SUCCEEDED.
    Global.lastOperation = Global.OP_CANCELED;

    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    XSnapshotGroup snapshotGroup = xvd.getSnapshotGroup();
    // The device's own cache wins. The snapshot group's cache is used only when group cache is
    // enabled and a group exists. Otherwise this is null.
    XCacheProperty cacheProperty =
        xvd.isCacheEnabled() ? xvd.getCacheProperty() :
        (xvd.isGroupCacheEnabled() && snapshotGroup != null ?
         snapshotGroup.getCacheProperty() : null);
    XVirtualDev cacheSource =
        xvd.isCacheEnabled() ? xvd.getCacheResource() :
        (xvd.isGroupCacheEnabled() && snapshotGroup != null ?
         snapshotGroup.getCacheResource() : null);

    // With no cache property the cache counts as suspended, so only the dirty-data check can block
    // promotion.
    boolean cacheSuspended = true;
    if (cacheProperty != null) {
      cacheSuspended = (cacheProperty.getSuspended());
    }

    // Cache enabled
    // Cache active
    // Cache has dirty data
    if ((xvd.isCacheEnabled() || xvd.isGroupCacheEnabled()) &&
        (! cacheSuspended || (cacheSuspended && GuiUtil.isCacheDirty(
        guiSANBridge, cacheSource)))) {

      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.cacheActive_PromoteMirror_Error_text,
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Promotion creates one more device, so it is refused once the total already equals the host
    // maximum. The message gets both counts tab-separated, e.g. "256\t256".
    int maxVDev = guiSANBridge.xsb.getTotalVirtualDevices();
    if (maxVDev >= guiSANBridge.getHost().getMaxVDev()) {
      JOptionPane.showMessageDialog(
          Global.findTopMostActiveWindow(),
          Util.formatMessage(
          XmlNodeStr.MaxVdevReached_PromoteMirror_Error_text,
          maxVDev + "\t" + guiSANBridge.getHost().getMaxVDev(), "\t"),
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (xvd.isMirrorServiceEnabled()) {
      if (!Global.supportSEDMirror) {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.GuiVirtualDev_PromoteMirror_SED_Error_text,
                                      XmlNodeStr.GuiVirtualDev_title,
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    if (GuiUtil.syncInProgress(xvd)) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    Util.formatMessage(
                                        XmlNodeStr.MirrorSyncInProgress_text,
                                        XmlUtil.getResourceTypeDisplayString(
                                            xvd.getType()), "\t"),
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // With mirror throughput support only a sync status of 1 counts as in sync. Without it,
    // isInSync decides.
    boolean isOutOfSync = false;
    if (guiSANBridge.xsb.supportMirrorThroughput()) {
      if (xvd.getMirrorSyncStatus() != 1) {
        isOutOfSync = true;
      }
    } else {
      if (!xvd.isInSync()) {
        isOutOfSync = true;
      }
    }

    if (isOutOfSync) {
      ConfirmDialog dialog = new ConfirmDialog(Global.frame, XmlNodeStr.
                                               PromoteOutOfSyncMirror_Confirmation);
      dialog.setResizable(false);
      dialog.show();
      if (!dialog.isOKClicked()) {
        return;
      }
    }

    // The name dialog comes after all checks and confirmations, and before the transaction starts.
    // Cancelling here changes nothing.
    EnterResourceNameDialog dialog = new EnterResourceNameDialog(Global.frame,
        GuiUtil.getGuiSANBridge(this), 1);
    if (!dialog.isOKClicked()) {
      return;
    }

    // A nonzero result means no transaction was opened. The model has not been touched yet, so a
    // plain return is enough.
    if (guiSANBridge.beginTransaction(0, true,
                                      Global.findTopMostActiveWindow(),
                                      XmlNodeStr.GuiVirtualDev_title) !=
        0) {
      return;
    }

    String name = dialog.getDeviceName();

    XVirtualDev xvd1;
    xvd1 = new XVirtualDev();
    xvd1.setCategory(1);
    xvd1.setName(name);

    // The mirror data set is detached from xvd and becomes the new device's type 1 data set. After
    // this xvd has no mirror.
    XLocalDataSet mirror = xvd.getMirrorDataSet();
    xvd.removeMirrorDataSet();
    mirror.setType(1);
    xvd1.addLocalDataSet(mirror);
    xvd1.setType(1);
    xvd1.setLunType(xvd.getLunType());

    // The node stays unchecked while the model is edited. Both remote success and remote failure
    // set it back to checked.
    GuiUtil.setChecked(this, false);
    GuiSANResources guiSANResources = (GuiSANResources)getParent();
    XSANResources xsanResources = guiSANResources.xsr;
    xsanResources.addVirtualDev(xvd1);
    xvd1.generateInquiryString();

    // if the xvd holds a service disk
    if (xvd.hasSEDPDGuid()) {
      // 1. New device is service enabled:
      // it keeps the service disk if that is its primary service-enabled device
      if (xvd1.isServiceEnabledDisk()) {
        XPhysicalDev pd = xvd1.getPrimaryServiceEnabledDevice();
        if (pd != null &&
            pd.getGuid().equals(xvd.getSEDPDGuid())) {
          xvd1.setSEDPDGuid(xvd.getSEDPDGuid());
          // update new inquiry string
          xvd1.generateInquiryString(guiSANBridge.xsb);
        }
      }

      // 2. Source is no longer service enabled:
      // remove service disk from source
      if (!xvd.isServiceEnabledDisk()) {
        // An empty GUID marks the source as holding no service disk.
        xvd.setSEDPDGuid("");
        // update new inquiry string
        xvd.generateInquiryString(guiSANBridge.xsb);
      }

      // 3. Source is still service enabled:
      // drop the service disk if it is no longer its primary service-enabled device
      if (xvd.isServiceEnabledDisk()) {
        XPhysicalDev pd = xvd.getPrimaryServiceEnabledDevice();
        if (pd != null &&
            !pd.getGuid().equals(xvd.getSEDPDGuid())) {
          xvd.setSEDPDGuid("");
          // update new inquiry string
          xvd.generateInquiryString(guiSANBridge.xsb);
        }
      }
    }
    // ---- End of SED ----
    xvd1.updateTimestamp();
    // The partition must be updated before the XML is serialized below. Otherwise the server
    // receives stale partition data.
    XmlUtil.updateIPStorPartition(guiSANBridge.xsb);

    if (Global.isRemoteXML) {
      SANHost host = guiSANBridge.getHost();
      // The XML sent already holds the new device and the source without its mirror. The server
      // gets both IDs.
      PromoteMirrorArgs args = new PromoteMirrorArgs(host.getHandle(),
          xvd.getID(), xvd1.getID(),
          GuiUtil.getEntireXML(guiSANBridge).getBytes());
      try {
        int ret = host.getRPCServer().SANConsoleRPCPromoteMirror_1(args);
        // A negative reply or any exception rolls the transaction back and restores the view and
        // check state. It ends the transaction before the error dialog, so the new device never
        // gets a tree node.
        if (ret < 0) {
          guiSANBridge.abort();
          this.refreshViewPanel();
          GuiUtil.setChecked(this, true);
          guiSANBridge.endTransaction();
          JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                        XmlNodeStr.
                                        GuiVirtualDev_PromoteMirror_Error_text,
                                        XmlNodeStr.GuiVirtualDev_title,
                                        JOptionPane.ERROR_MESSAGE);
          Global.lastOperation = Global.OP_FAILED;
          return;
        }
      }
      catch (Exception ex) {
        guiSANBridge.abort();
        this.refreshViewPanel();
        GuiUtil.setChecked(this, true);
        guiSANBridge.endTransaction();
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.
                                      GuiVirtualDev_PromoteMirror_Error_text,
                                      XmlNodeStr.GuiVirtualDev_title,
                                      JOptionPane.ERROR_MESSAGE);
        Global.lastOperation = Global.OP_FAILED;
        return;
      }
      // Commit comes before ending the transaction. The swap state is reset only on this remote
      // success path.
      guiSANBridge.commit();
      guiSANBridge.endTransaction();
      xvd.setSwapState(0);
      GuiUtil.setChecked(this, true);
    }

    else {
      GuiUtil.saveConfiguration(this);
    }

    Global.lastOperation = Global.OP_SUCCEEDED;

    // A tree node is added only for device types 1 and 10.
    if ( (xvd1.getType() == 1) ||
        (xvd1.getType() == 10)) {
      GuiUtil.addChildNodeToTree(new GuiVirtualDev(xvd1), guiSANResources, true);
    }

    refreshViewPanel();
  }

  final public void swapMirror() {

    Global.lastOperation = Global.OP_CANCELED;

    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return;
    }

    // License feature 64 is required. checkLicense reports the failure itself, so this just
    // returns.
    if (!guiSANBridge.checkLicense(64, true,
                                   Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }

    // Swapping is refused unless the mirror is in sync. This check runs before any transaction is
    // opened.
    if (!GuiUtil.isInSync(xvd)) {
      JOptionPane.showMessageDialog(
          Global.findTopMostActiveWindow(),
          Util.formatMessage(XmlNodeStr.MirrorOutSync_text,
                             XmlUtil.getResourceTypeDisplayString(
                                 xvd.getType()), "\t"),
          XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
      return;
    }
    int rc = 0;
    if (guiSANBridge.beginTransaction(0, true,
                                      Global.findTopMostActiveWindow(),
                                      XmlNodeStr.GuiVirtualDev_title) !=
        0) {
      return;
    }

    if (Global.isRemoteXML) {

      // The task processor calls swapMirrorRPC by this name. Renaming that method breaks the swap.
      rc = GuiUtil.invokeDefaultTaskProcessor(this, "swapMirrorRPC", null,
                                              XmlNodeStr.GuiVirtualDev_title,
                                              Util.formatMessage(
          XmlNodeStr.SwapMirror_Progress_text, xvd.getName(), "\t"));

      // On failure the transaction is aborted and ended before the error dialog. OP_FAILED is set
      // first.
      if (rc != 0) {
        Global.lastOperation = Global.OP_FAILED;
        guiSANBridge.abort();
        guiSANBridge.endTransaction();
        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, rc);
        return;
      }
      guiSANBridge.commit();
    }
    else {
      GuiUtil.saveConfiguration(this);
    }
    // Ends the transaction for both the remote success path and the local save path.
    guiSANBridge.endTransaction();
    Global.lastOperation = Global.OP_SUCCEEDED;
    refreshViewPanel();

  }

  /**
   * Runs inside the task processor and returns a boxed code: 0 or the server's reply. Exceptions
   * become an error code through IPStorError instead of propagating.
   */
  public Integer swapMirrorRPC() {
    SANHost host = null;
    SwapMirrorArgs args;
    int ret = 0;

    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    host = guiSANBridge.getHost();
    StringWriter sw = new StringWriter();
    guiSANBridge.xsc.writeEntireXML(sw);
    args = new SwapMirrorArgs(host.getHandle(), xvd.getID(), sw.toString().getBytes());
    try {
      ret = host.getRPCServer().SANConsoleRPCSwapMirror_1(args);
    }
    catch (Exception ex) {
      ret = IPStorError.getErrorCode(ex);
    }
    return new Integer(ret);
  }

  final public void snapCopy() {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return;
    }

    // License feature 8 is required before the snapshot copy wizard opens.
    if (!guiSANBridge.checkLicense(8, true,
                                   Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
      return;
    }

    GuiNode.snapshotCopyWizardAction.actionPerformed(null);
    refreshViewPanel();

  }

  /**
   * Returns -1 when snapXvd is null. Otherwise it returns the RPC result, 0 on success. A new
   * target is added beside xvd in the same SAN resources before the RPC, so it is part of the
   * model the RPC sees.
   */
  public int setupSnapshotcopy(XVirtualDev snapXvd, boolean isNewTarget) {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    SANHost host = guiSANBridge.getHost();

    int rc = -1;

    if (snapXvd == null) {
      return rc;
    }

    GuiSANResources guiSANResources = null;
    XSANResources xsanResources = null;

    if (isNewTarget) {
      xsanResources = (XSANResources) ( (IVirtualDev) xvd).getParent();
      xsanResources.addVirtualDev(snapXvd);
      snapXvd.generateInquiryString();
      snapXvd.updateTimestamp();
      XmlUtil.updateIPStorPartition(guiSANBridge.xsb);
    }

    // The target counts as started only after the RPC succeeds.
    snapXvd.setSnapStarted(false);
    rc = SnapshotCopyRPC(guiSANBridge, snapXvd, isNewTarget);
    if (rc == 0) {
      if (isNewTarget) {
        guiSANResources = (GuiSANResources) xsanResources.getUserObject();
        GuiUtil.addChildNodeToTree(new GuiVirtualDev(snapXvd),
                                   guiSANResources, true);
      }
      // Both devices record the same pair: source is xvd's ID, target is snapXvd's ID.
      snapXvd.setSnapStarted(true);
      xvd.setSnapCopySourceID(xvd.getID());
      xvd.setSnapCopyTargetID(snapXvd.getID());
      snapXvd.setSnapCopySourceID(xvd.getID());
      snapXvd.setSnapCopyTargetID(snapXvd.getID());

    }

    return rc;
  }

  /**
   * Shows the error dialog for any nonzero code and returns the code unchanged.
   */
  int SnapshotCopyRPC(GuiSANBridge guiSANBridge, XVirtualDev snapXvd,
                      boolean isTargetNew) {

    int rc = GuiUtil.SnapshotCopyRPC(guiSANBridge, xvd, snapXvd, isTargetNew);

    if (rc != 0) {
      new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, rc);
    }

    return rc;
  }

  final public void rename() {
    TreePath treePath = GuiUtil.getTreePath(this);
    Global.tree.startEditingAtPath(treePath);
  }

  /**
   * Returns -1 when the node has no SAN bridge.
   */
  final public int enableWriteCache() {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return -1;
    }
    return GuiUtil.enableWriteCache(guiSANBridge, xvd.getID());
  }

  final public int disableWriteCache() {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    if (guiSANBridge == null) {
      return -1;
    }
    return GuiUtil.disableWriteCache(guiSANBridge, xvd.getID());
  }

  /**
   * Copies the server's access value onto each given iSCSI connection whose client ID matches,
   * first match only. An RPC exception or a negative msgCode leaves every connection unchanged,
   * with no message.
   */
  final public void getISCSIClientConnectionInfo(Vector virtualDevices) {

    SANHost host = GuiUtil.getGuiSANBridge(this).getHost();
    GetClientConnectionInfoRes res = null;
    GetClientConnectionInfoArgs args = null;
    try {
      args = new GetClientConnectionInfoArgs(host.getHandle(), this.xvd.getID());
      res = host.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
    }
    catch (Exception e) {
      return;
    }
    if (res.msgCode < 0) {
      return;
    }

    ClientConnectionInfo[] info = res.info;

    // update ISCSIVirtualDeviceConnections
    for (Enumeration e = virtualDevices.elements(); e.hasMoreElements(); ) {
      // update iSCSI virtual device connection
      ISCSIVirtualDeviceConnection connection = (ISCSIVirtualDeviceConnection)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }
  }

  /**
   * Same matching as above, applied to local, fibre channel and iSCSI connections. The device is
   * marked as having connection info only when the RPC succeeds.
   */
  final public void getClientConnectionInfo() {

    SANHost host = GuiUtil.getGuiSANBridge(this).getHost();
    GetClientConnectionInfoRes res = null;
    GetClientConnectionInfoArgs args = null;
    try {
      args = new GetClientConnectionInfoArgs(host.getHandle(), this.xvd.getID());
      res = host.getRPCServer().SANConsoleRPCGetClientConnectionInfo_1(args);
    }
    catch (Exception e) {
      return;
    }
    if (res.msgCode < 0) {
      return;
    }

    ClientConnectionInfo[] info = res.info;

    // update XVirtualDevConnections
    for (Enumeration e = xvd.enumVirtualDevConnections(); e.hasMoreElements(); ) {
      // update local virtual device connection (non iSCSI client)
      XVirtualDevConnection connection = (XVirtualDevConnection)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }

    // update XFibreChannelDevice
    for (Enumeration e = xvd.enumFibreChannelDevices(); e.hasMoreElements(); ) {
      // update fibre channel device connection
      XFibreChannelDevice connection = (XFibreChannelDevice)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }

    // update ISCSIVirtualDeviceConnections
    for (Enumeration e = xvd.enumISCSIVirtualDeviceConnections(true);
         e.hasMoreElements(); ) {
      // update iSCSI virtual device connection
      ISCSIVirtualDeviceConnection connection = (ISCSIVirtualDeviceConnection)e.nextElement();
      for (int i = 0; i < info.length; i++) {
        if (connection.getClientID() == info[i].id) {
          connection.setConnAccess(info[i].access);
          break;
        }
      }
    }

    xvd.setHasClientConnectionInfo(true);
  }

  final public void refresh() {

    getClientConnectionInfo();

    // TimeMark info is fetched only when TimeMark or snapshot is enabled.
    if (xvd.isTimeMarkEnabled() ||
        xvd.isSnapshotEnabled()) {
      getTimeMarkInfoRes();
    }

    refreshViewPanel();
  }

  /* return 0 if successful, otherwise 1 or an error code */
  final public int removeMyself() {
    return removeMyself(true);
  }

  /* return 0 if successful, otherwise 1 or an error code */
  final public int removeMyself(boolean syncToServer) {
    GuiSANBridge guiSANBridge = GuiUtil.getGuiSANBridge(this);
    String name = xvd.getName();

    int status = 0;
    updateMenuState(false);   // this is to disable all menu items

    for (Enumeration e = xvd.enumVirtualDevConnections(); e.hasMoreElements(); ) {
      GuiVirtualDevConnection guiVirtualDevConnection = (GuiVirtualDevConnection)
          ( (XVirtualDevConnection)e.nextElement()).getUserObject();
      if (!guiVirtualDevConnection.removeMyself(guiSANBridge, syncToServer)) {
        return 1;
      }
    }

    for (Enumeration e = xvd.enumFibreChannelDevices(); e.hasMoreElements(); ) {
      GuiFibreChannelDevice guiFibreChannelDevice = (GuiFibreChannelDevice)
          ( (XFibreChannelDevice)e.nextElement()).getUserObject();
      if (!guiFibreChannelDevice.removeMyself(guiSANBridge, syncToServer)) {
        return 1;
      }
    }

    for (Enumeration e = xvd.enumISCSIVirtualDeviceConnections();
         e.hasMoreElements(); ) {
      ISCSIVirtualDeviceConnection virtualDevConn = (
          ISCSIVirtualDeviceConnection)e.nextElement();

      // A connection whose client is no longer in the model is skipped.
      XSANClient xsc = guiSANBridge.xsb.getClient(virtualDevConn.getClientID());
      if (xsc == null) {
        continue;
      }
      GuiSANClient guiSANClient = (GuiSANClient)xsc.getUserObject();
      for (Enumeration k = guiSANClient.children(); k.hasMoreElements(); ) {
        Object child = k.nextElement();
        // iSCSI targets are searched both directly under the client node and under protocol nodes.
        // Only protocol value 2 is searched. Within each target the search stops after the first
        // matching device ID.
        if (child instanceof GuiISCSITarget) {
          GuiISCSITarget guiISCSITarget = (GuiISCSITarget)child;
          for (Enumeration l = guiISCSITarget.children(); l.hasMoreElements(); ) {
            Object guiChild = l.nextElement();
            if (guiChild instanceof GuiISCSIVirtualDevice) {
              GuiISCSIVirtualDevice guiISCSIVirtualDevice = (
                  GuiISCSIVirtualDevice)guiChild;
              if (guiISCSIVirtualDevice.getGuiVirtualDev().xvd.getID() ==
                  this.xvd.getID()) {
                guiISCSIVirtualDevice.removeMyself(guiSANBridge, syncToServer);
                break;
              }
            }
          }
        }
        else if (child instanceof GuiSANClientProtocol) {
          GuiSANClientProtocol guiSANClientProtocol = (GuiSANClientProtocol)
              child;
          if (guiSANClientProtocol.getProtocol() != 2) {
            continue;
          }
          for (Enumeration l = guiSANClientProtocol.children(); l.hasMoreElements(); ) {
            GuiISCSITarget guiISCSITarget = (GuiISCSITarget)l.nextElement();
            for (Enumeration m = guiISCSITarget.children(); m.hasMoreElements(); ) {
              Object guiChild = m.nextElement();
              if (guiChild instanceof GuiISCSIVirtualDevice) {
                GuiISCSIVirtualDevice guiISCSIVirtualDevice = (
                    GuiISCSIVirtualDevice)guiChild;
                if (guiISCSIVirtualDevice.getGuiVirtualDev().xvd.getID() ==
                    this.xvd.getID()) {
                  guiISCSIVirtualDevice.removeMyself(guiSANBridge, syncToServer);
                  break;
                }
              }
            }
          }
        }
      }
    }

    // handle snapshot
    if (xvd.getSnapshotResource() != null) {
      XSnapshotResources snapshotResources = xvd.getSANBridge().getLogicalResources().getSnapshotResources();
      if (snapshotResources != null) {
        snapshotResources.removeVirtualDev(xvd.getSnapshotResource());
      }
      xvd.setSnapshotPolicy(null);
      xvd.setSnapshotEnabled(false);
    }

    if (xvd.getCacheResource() != null) {
      XCacheResources cacheResources = xvd.getSANBridge().getLogicalResources().getCacheResources();
      if (cacheResources != null) {
        cacheResources.removeVirtualDev(xvd.getCacheResource());
      }
      xvd.setCacheProperty(null);
      xvd.setCacheEnabled(false);
    }

    if (xvd.isHotZoneEnabled()) {
      XHotZoneResources hotZoneResources = xvd.getSANBridge().getLogicalResources().getHotZoneResources();
      if (hotZoneResources != null) {
        XVirtualDev hotZoneResource = xvd.getHotZoneResource();
        if (hotZoneResource != null) {
          hotZoneResources.removeVirtualDev(hotZoneResource);
        }
      }
      xvd.setHotZonePolicy(null);
      xvd.setHotZoneEnabled(false);
    }

    // remove it from xml database
    XSANResources xsanResources = (XSANResources)xvd.getParent();
    xsanResources.removeVirtualDev(xvd);
    XmlUtil.updateIPStorPartition(guiSANBridge.xsb);

    if (syncToServer) {
      if (Global.isRemoteXML) {
        SANHost host = guiSANBridge.getHost();
        DelVirtualDevArgs args = new DelVirtualDevArgs(host.getHandle(),
            xvd.getID(),
            GuiUtil.getEntireXML(guiSANBridge).getBytes());
        try {
          status = host.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
          // A negative server status is returned as is, after rollback.
          if (status < 0) {
            guiSANBridge.abort();
            return status;
          }
        }
        catch (RPCTimeoutException e) {
          guiSANBridge.abort();
          return 150994945;
        }
        catch (RPCException e) {
          guiSANBridge.abort();
          return 150994946;
        }
        catch (Exception e) {
          guiSANBridge.abort();
          return 150994947;
        }

        guiSANBridge.commit();
      }
      else {
        GuiUtil.saveConfiguration(guiSANBridge);
      }
    }

    updateMenuState(false); // this is to disable all menu items
    // The tree node is removed only after the model change succeeded, or when syncToServer is
    // false and only the local model was changed.
    Global.treeModel.removeNodeFromParent(this);
    // remove from tree
    return 0;
  }
}
