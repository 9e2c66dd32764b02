/*
 * Presents one snapshot-group member as a leaf node of the console tree. It finds the member's
 * virtual device by ID through the SAN bridge and hands most display and menu decisions to that
 * device's user object, cast to ISnapshotGroupMember. Each time the popup is requested, the shared
 * static replication, TimeMark and backup items are re-enabled or hidden from that member's flags.
 * actionPerformed then sends the chosen item back to the member, but first shows an error dialog
 * instead when the parent group already has that feature on at group level. Leaving a group
 * updates the group model and the device's group ID, then either saves the local configuration or
 * sends a leave-group RPC whose result decides between commit and abort on the bridge.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.rpc.LeaveGroupArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiSnapshotGroupMember
    extends GuiNode {
  /**
   * These three codes are compared only inside popupWarning, to choose which feature text goes
   * into the "device in group" message. Because they are instance finals rather than statics, each
   * node carries its own copy of the same values.
   */
  protected final int GROUP_REPLICATION_ENABLED = 0;
  protected final int GROUP_TIMEMARK_ENABLED = 1;
  protected final int GROUP_BACKUP_ENABLED = 2;

  /**
   * Stays null after the no-argument constructor until setXNode or resetXNode runs. Nearly every
   * method dereferences it, so such a node must be given a member before it is shown or used.
   */
  public XSnapshotGroupMember xsgm = null;

  public GuiSnapshotGroupMember() {}

  /**
   * Registers this node as the member's user object, so model and view point at each other. The
   * node is then marked as unable to hold children.
   */
  public GuiSnapshotGroupMember(XSnapshotGroupMember xsgm) {
    setXNode(xsgm);
    setAllowsChildren(false);
  }

  public final XNode getXNode() {
    return xsgm;
  }

  /**
   * Does exactly what setXNode does: it replaces the wrapped member and points that member's user
   * object back at this node, so the back-link always follows the latest member.
   */
  public final void resetXNode(XSnapshotGroupMember xsgm) {
    this.xsgm = xsgm;
    xsgm.setUserObject(this);
  }

  public final void setXNode(XSnapshotGroupMember xsgm) {
    this.xsgm = xsgm;
    xsgm.setUserObject(this);
  }

  /**
   * The text comes from the device's member object rather than from the member record itself. When
   * that user object is null the label is an empty string.
   */
  public String getLabel() {
    XVirtualDev xvd = getXVirtualDev();
    ISnapshotGroupMember member = (ISnapshotGroupMember) xvd.getUserObject();
    return (member == null) ? "" : member.getLabel();
  }

  //
  // GuiNode overrides
  //
  public String getClassName() {
    // The panel is chosen by device kind, tested in this order: no device, SAN, NAS, replica, with
    // anything else falling back to the member panel. Because SAN is tested first, a device for
    // which both isSAN and isReplica are true gets VirtualDevPanel.
    XVirtualDev xvd = getXVirtualDev();
    if (xvd == null) {
      return "com.rennonix.ipsan.console.view.SnapshotGroupMemberPanel";
    }
    else if (xvd.isSAN()) {
      return "com.rennonix.ipsan.console.view.VirtualDevPanel";
    }
    else if (xvd.isNAS()) {
      return "com.rennonix.ipsan.console.view.NASDevicePanel";
    }
    else if (xvd.isReplica()) {
      return "com.rennonix.ipsan.console.view.ReplicaDiskPanel";
    }
    else {
      return "com.rennonix.ipsan.console.view.SnapshotGroupMemberPanel";
    }
  }

  /**
   * Both icon getters delegate to the device's member object, so the tree icon matches whatever
   * that object reports for the device.
   */
  public String getIconName() {
    XVirtualDev xvd = getXVirtualDev();
    ISnapshotGroupMember member = (ISnapshotGroupMember) xvd.getUserObject();
    return member.getIconName();
  }

  public String getBRMaskIconName() {
    XVirtualDev xvd = getXVirtualDev();
    ISnapshotGroupMember member = (ISnapshotGroupMember) xvd.getUserObject();
    return member.getBRMaskIconName();
  }

  public final String contextHelpURL() {
    return "SnapshotGroupResource.html";
  }

  //
  // implement GuiNode
  //
  public void updateMenuState(boolean selected) {
    // With no bridge above this node there is no access information. The method then returns
    // early, leaving delete unchanged and skipping the superclass update.
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    if (guisb == null) {
      return;
    }

    boolean hasWriteAccess = guisb.hasWriteAccess();
    // Delete is enabled only while the node is selected and the bridge grants write access.
    deleteAction.setEnabled(selected && hasWriteAccess);
    super.updateMenuState(selected);
  }

  //
  // GuiNode PopupMenu
  //
  static JMenu replicationPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Replication);
  static JMenuItem createReplMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationSetupWizard);
  static JMenuItem removeReplMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_RemoveReplication);
  static JMenuItem syncReplMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_SyncReplication);
  static JMenuItem suspendReplMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_SuspendReplication);
  static JMenuItem resumeReplMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_ResumeReplication);
  static JMenuItem swapReplMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_SwapReplica);
  static JMenuItem replPropsMI = new PopupMenuItem(replicationPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_ReplicationProperties);

  static JMenu timeMarkPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_TimeMark);
  static JMenuItem enableTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_EnableTimeMark);
  static JMenuItem disableTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_DisableTimeMark);
  static JMenuItem createTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeMark);
  static JMenuItem selectTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_SelectTimeMark);
  static JMenuItem deselectTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_DeselectTimeMark);
  static JMenuItem copyTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_CopyTimeMark);
  static JMenuItem rollbackTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_RollbackTimeMark);
  static JMenuItem deleteTimeMarkMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_DeleteTimeMark);
  static JMenuItem editTimeMarkPolicyMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_EditTimeMarkPolicy);
  static JMenuItem createTimeViewMI = new PopupMenuItem(timeMarkPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_CreateTimeView);

  static JMenu backupPM = new FSPopupMenu(XmlNodeStr.GuiVirtualDev_MenuItem_Backup);
  static JMenuItem backupEnableMI = new PopupMenuItem(backupPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_BackupEnable);
  static JMenuItem backupDisableMI = new PopupMenuItem(backupPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_BackupDisable);
  static JMenuItem backupEditMI = new PopupMenuItem(backupPM,
      XmlNodeStr.GuiVirtualDev_MenuItem_BackupEdit);

  /**
   * The array interleaves each submenu with its items and is what getPopupMenuItemList returns.
   * The read-only path disables every entry in it, submenus included.
   */
  static JMenuItem[] item = {
      timeMarkPM,
      enableTimeMarkMI,
      disableTimeMarkMI,
      createTimeMarkMI,
      copyTimeMarkMI,
      rollbackTimeMarkMI,
      deleteTimeMarkMI,
      createTimeViewMI,
      editTimeMarkPolicyMI,
      backupPM,
      backupEnableMI,
      backupDisableMI,
      backupEditMI,
      replicationPM,
      createReplMI,
      removeReplMI,
      syncReplMI,
      suspendReplMI,
      resumeReplMI,
      swapReplMI,
      replPropsMI
  };

  public Object[] getPopupMenuItemList() {
    // Without write access, every listed entry is disabled and the member object is never
    // consulted. Visibility is left as the previous node set it.
    if (!GuiUtil.getGuiSANBridge(this).getHost().hasWriteAccess()) {
      for (int i = 0; i < item.length; i++) {
        item[i].setEnabled(false);
      }
      return item;
    }
    XSnapshotGroup xsg = (XSnapshotGroup) xsgm.getParent();
    XVirtualDev xvd = getXVirtualDev();

    // Every enabled and visible flag below comes from the device's member object. Only the SAN and
    // NAS checks on the device itself override those flags.
    ISnapshotGroupMember member = (ISnapshotGroupMember) xvd.getUserObject();

    // replication menuItems.
    replicationPM.setEnabled(member.isMenuReplicationEnabled());
    replicationPM.setVisible(member.isMenuReplicationVisible());
    createReplMI.setEnabled(member.isMenuReplicationCreateEnabled());
    removeReplMI.setEnabled(member.isMenuReplicationRemoveEnabled());
    syncReplMI.setEnabled(member.isMenuReplicationSyncEnabled());
    suspendReplMI.setEnabled(member.isMenuReplicationSuspendEnabled());
    resumeReplMI.setEnabled(member.isMenuReplicationResumeEnabled());
    swapReplMI.setEnabled(member.isMenuReplicationSwapEnabled());
    replPropsMI.setEnabled(member.isMenuReplicationEditEnabled());

    // time mark menuItems.
    timeMarkPM.setVisible(member.isMenuTimemarkVisible());
    timeMarkPM.setEnabled(member.isMenuTimemarkEnabled());
    enableTimeMarkMI.setVisible(member.isMenuTimemarkEnableVisible());
    enableTimeMarkMI.setEnabled(member.isMenuTimemarkEnableEnabled());
    disableTimeMarkMI.setVisible(member.isMenuTimemarkDisableVisible());
    disableTimeMarkMI.setEnabled(member.isMenuTimemarkDisableEnabled());
    // Create TimeMark is visible only for SAN or NAS devices, and its enabled flag is ANDed with
    // that visibility, so a hidden item is never left enabled. Example: a replica device whose
    // member allows creation gets visible false, and therefore enabled false.
    createTimeMarkMI.setVisible(xvd.isSAN() || xvd.isNAS());
    createTimeMarkMI.setEnabled(member.isMenuTimemarkCreateEnabled() &&
        createTimeMarkMI.isVisible());
    copyTimeMarkMI.setEnabled(member.isMenuTimemarkCopyEnabled());
    rollbackTimeMarkMI.setVisible(xvd.isSAN() || xvd.isNAS());
    // Rollback takes the member's enabled flag directly, without the visibility check used for
    // create and policy editing.
    rollbackTimeMarkMI.setEnabled(member.isMenuTimemarkRollbackEnabled());
    deleteTimeMarkMI.setEnabled(member.isMenuTimemarkDeleteEnabled());
    // Policy editing is also visible for SAN and NAS replicas, and is enabled only when visible.
    editTimeMarkPolicyMI.setVisible(xvd.isSAN() || xvd.isNAS() || xvd.isSANReplica() || xvd.isNASReplica());
    editTimeMarkPolicyMI.setEnabled(member.isMenuTimemarkEditEnabled() && editTimeMarkPolicyMI.isVisible());
    createTimeViewMI.setEnabled(member.isMenuTimemarkTimeviewEnabled());

    // Backup menuItems.
    backupPM.setVisible(member.isMenuBackupVisible());
    backupPM.setEnabled(member.isMenuBackupEnabled());
    backupEnableMI.setVisible(member.isMenuBackupEnableVisible());
    backupEnableMI.setEnabled(member.isMenuBackupEnableEnabled());
    backupDisableMI.setVisible(member.isMenuBackupDisableVisible());
    backupDisableMI.setEnabled(member.isMenuBackupDisableEnabled());
    backupEditMI.setEnabled(member.isMenuBackupEditEnabled());

    return item;
  }

  public void actionPerformed(ActionEvent e) {
    // Each branch matches the event source by identity against the shared static items. Where the
    // parent group already has the feature on, a dialog is shown and the method returns before any
    // member call. Copy TimeMark, create TimeView, remove replication and backup editing are not
    // blocked this way.
    XVirtualDev xvd = getXVirtualDev();
    ISnapshotGroupMember member = (ISnapshotGroupMember) xvd.getUserObject();
    XSnapshotGroup xsg = (XSnapshotGroup) xsgm.getParent();

    JMenuItem mi = (JMenuItem) e.getSource();
    // The setup wizard neither resets lastOperation nor posts a status message. The view panel is
    // refreshed after the wizard call returns.
    if (mi == createReplMI) { // Replication Setup Wizard
      if (xsg.isReplicationEnabled()) {
        popupWarning(GROUP_REPLICATION_ENABLED);
        return;
      }
      member.replicationSetupWizard();
      refreshViewPanel();
    }
    else if (mi == removeReplMI) { // Remove Replication
      // lastOperation is set to OP_CANCELED before each member call that reports status, so a
      // value left by an earlier operation does not carry into this status message.
      Global.lastOperation = Global.OP_CANCELED;
      member.removeReplicationDialog();
      // The device name and ID are joined with a tab, and tab is also passed as the separator, so
      // formatMessage gets them as two parameters. Example: name "vd1" with ID 7 gives "vd1\t7",
      // which becomes "vd1" and "7".
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_RemoveReplicationSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToRemoveReplication_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
      refreshViewPanel();
    }
    else if (mi == syncReplMI) { // Sync Replication
      if (xsg.isReplicationEnabled()) {
        popupWarning(GROUP_REPLICATION_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.startReplication(true);
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_StartReplicationSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToStartReplication_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
    }
    else if (mi == suspendReplMI) { // Suspend Replication
      if (xsg.isReplicationEnabled()) {
        popupWarning(GROUP_REPLICATION_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.suspendReplication();
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_SuspendReplicationSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToSuspendReplication_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
    }
    else if (mi == resumeReplMI) { // Resume Replication
      if (xsg.isReplicationEnabled()) {
        popupWarning(GROUP_REPLICATION_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.resumeReplication();
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_ResumeReplicationSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToResumeReplication_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
    }
    else if (mi == swapReplMI) { // Swap Replica
      if (xsg.isReplicationEnabled()) {
        popupWarning(GROUP_REPLICATION_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.swapReplica();
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_ReverseReplicationSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToReverseReplication_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
    }
    else if (mi == replPropsMI) { // Replication Property
      if (xsg.isReplicationEnabled()) {
        popupWarning(GROUP_REPLICATION_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.replicationOptionsDialog();
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_UpdateReplicationPolicySuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToUpdateReplicationPolicy_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
      refreshViewPanel();
    }
    else if (mi == enableTimeMarkMI) { // Enable Time Mark
      // TimeMark actions are blocked when the group's TimeMark is on. Only disable and policy
      // editing refresh the panel afterwards.
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.enableTimeMarkOption();
      refreshViewPanel();
    }
    else if (mi == disableTimeMarkMI) { // Disable Time Mark
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.disableTimeMarkOption();
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_DisableTimemarkSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToDisableTimemark_text, xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
      refreshViewPanel();
    }
    else if (mi == createTimeMarkMI) { // Create Time Mark
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.createTimeMark();
    }
    else if (mi == selectTimeMarkMI) { // Select Time Mark
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.selectTimeMark();
    }
    else if (mi == deselectTimeMarkMI) { // Deselect Time Mark
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.deselectTimeMark();
    }
    else if (mi == copyTimeMarkMI) { // Copy Time Mark
      member.copyTimeMark();
    }
    else if (mi == rollbackTimeMarkMI) { // Rollback Time Mark
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.rollbackTimeMark();
    }
    else if (mi == deleteTimeMarkMI) { // Delete Time Mark
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.deleteTimeMark();
    }
    else if (mi == editTimeMarkPolicyMI) { // Edit Time Mark Policy
      if (xsg.isTimemarkEnabled()) {
        popupWarning(GROUP_TIMEMARK_ENABLED);
        return;
      }
      member.editTimeMarkPolicy();
      refreshViewPanel();
    }
    else if (mi == createTimeViewMI) { // create/edit Time View
      member.createTimeView();
    }
    else if (mi == backupEnableMI) {
      // Enabling and disabling backup are blocked when the group has backup on. Only the disable
      // branch posts a status message.
      if (xsg.isBackupEnabled()) {
        popupWarning(GROUP_BACKUP_ENABLED);
        return;
      }
      member.backupEnable();
      refreshViewPanel();
    }
    else if (mi == backupDisableMI) {
      if (xsg.isBackupEnabled()) {
        popupWarning(GROUP_BACKUP_ENABLED);
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      member.backupDisable();
      Global.addStatusMessage(this,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_DisableBackupSuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToDisableBackup_text, xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
      refreshViewPanel();
    }
    else if (mi == backupEditMI) {
      // Backup editing has no group-level check. Instead it needs a bridge ancestor and a passing
      // license check, and either failure returns before lastOperation is touched.
      GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
      if (guisb == null) {
        return;
      }
      if (!guisb.checkLicense(48, true,
                              Global.frame,
                              XmlNodeStr.GuiVirtualDev_title,
                              false)) {
        return;
      }
      Global.lastOperation = Global.OP_CANCELED;
      backupEdit();
      // This status message is attributed to the bridge node rather than to this member node.
      Global.addStatusMessage(guisb,
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_UpdateBackupPolicySuccess_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"),
                              Util.formatMessage(XmlNodeStr.
          StatusMsg_FailToUpdateBackupPolicy_text,
                                                 xvd.getName() + "\t" +
                                                 xvd.getID(), "\t"));
    }
  }

  /**
   * The group name is looked up on the SAN bridge by device ID. An option code other than the
   * three constants leaves the feature text empty, and the message still shows as an error dialog
   * over the top-most active window.
   */
  private void popupWarning(int option) {
    XVirtualDev xvd = getXVirtualDev();
    String groupName = xvd.getSANBridge().getSnapshotGroupNameByVID(xvd.
        getID());
    String strOption = "";
    if (option == GROUP_REPLICATION_ENABLED) {
      strOption = XmlNodeStr.GuiSnapshotGroupMember_replication_text;
    }
    else if (option == GROUP_TIMEMARK_ENABLED) {
      strOption = XmlNodeStr.GuiSnapshotGroupMember_timemark_text;
    }
    else if (option == GROUP_BACKUP_ENABLED) {
      strOption = XmlNodeStr.GuiSnapshotGroupMember_backup_text;
    }
    String msg = Util.formatMessage(XmlNodeStr.
        GuiSnapshotGroupMember_DeviceInGroup_text, groupName + "\t" + strOption,
                                    "\t");
    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                  msg,
                                  XmlNodeStr.IPStorConsole_title,
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * The device is resolved again on each call, from the member's ID through its SAN bridge. The
   * result can be null; getClassName checks for that, while the other callers here dereference it
   * directly.
   */
  public final XVirtualDev getXVirtualDev() {
    XSANBridge xsb = xsgm.getSANBridge();
    return xsb.getVirtualDev(xsgm.getID());
  }

  /**
   * Removes the member from the group model and from the tree only. No RPC is sent and the
   * device's group ID is not changed.
   */
  public final void removeMyself() {
    XSnapshotGroup xsg = (XSnapshotGroup) xsgm.getParent();
    xsg.removeSnapshotGroupMember(xsgm);

    GuiUtil.removeNodeFromTree(this);
  }

  public final int leaveSnapshotGroup() {
    return leaveSnapshotGroup(false);
  }

  /**
   * The member is removed from the group model, and the device's group ID is set to 0, before the
   * RPC is tried. On a nonzero result the code is returned and the tree node stays; only success
   * removes the node from the tree.
   */
  public final int leaveSnapshotGroup(boolean forceStop) {
    XSnapshotGroup xsg = (XSnapshotGroup) xsgm.getParent();
    xsg.removeSnapshotGroupMember(xsgm);

    // Applying RPC to leave snapshot group
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    // Looks the device up through the bridge's own xsb field, and tolerates a missing device by
    // skipping the group-ID reset.
    XVirtualDev xvd = guisb.xsb.getVirtualDev(xsgm.getID());
    if (xvd != null) {
      xvd.setSnapshotGroupID(0);
    }
    int ret = leaveSnapshotGroupRPC(xsgm.getID(), xsg.getID(), forceStop);
    if (ret != 0) {
      return ret;
    }

    GuiUtil.removeNodeFromTree(this);
    return 0;
  }

  public int leaveSnapshotGroupRPC(int vid, int gid, boolean forceStop) {
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
    int ret = -1;
    // Outside remote XML mode, no RPC is sent and the whole configuration is saved instead. Any
    // nonzero save result is reported as -1.
    if (!Global.isRemoteXML) {
      if (guisb.saveConfiguration(0) != 0) {
        return -1;
      }
      return 0;
    }

    int[] vids = new int[1];
    // The RPC's device list holds exactly one entry, this member's own ID.
    vids[0] = xsgm.getID();

    XSANBridge xsb = (XSANBridge) guisb.getXNode();
    // Arguments are the bridge handle, the group ID, the one-entry device list, forceStop as 1 or
    // 0, and the bridge's entire XML as bytes.
    LeaveGroupArgs args = new LeaveGroupArgs(guisb.getHandle(),
                                             gid,
                                             vids,
                                             forceStop ? 1 : 0,
                                             guisb.getEntireXML().getBytes());
    // Each exception kind maps to its own fixed nonzero code, so the caller sees a failure code
    // rather than an exception. The more specific catches come first, so a timeout is not reported
    // as a general RPC error.
    try {
      ret = ( (SANConsoleRPC) guisb.getRPCServer()).
          SANConsoleRPCLeaveGroup_1(args);
    }
    catch (RPCTimeoutException ex) {
      ret = 150994945;
    }
    catch (RPCException ex) {
      ret = 150994946;
    }
    catch (Exception ex) {
      ret = 150994947;
    }
    // Zero commits the bridge's pending changes and any other value aborts them, so the bridge
    // state is settled on every path out of the RPC.
    if (ret == 0) {
      guisb.commit();
    }
    else {
      guisb.abort();
    }
    return ret;
  }

  public final void cleanup() {
    super.cleanup(); // do this last
  }

  /**
   * The group backup flag comes from the device's own snapshot group and is false when the device
   * has none. The view panel is refreshed once show returns.
   */
  public final void backupEdit() {
    XVirtualDev xvd = getXVirtualDev();
    XSnapshotGroup xsg = xvd.getSnapshotGroup();
    boolean groupBackupEnabled = (xsg == null) ? false : xsg.isBackupEnabled();

    BackupPropertiesDialog dlg = new BackupPropertiesDialog(
        Global.frame, xvd, groupBackupEnabled);
    dlg.show();
    refreshViewPanel();
    return;
  }
}
