/*
 * Shows a modal dialog that lists and changes console users on every server in a group at once.
 * The constructor checks that there is a group and at least one server, builds a header, a user
 * table and four buttons, and then fills the table. loadAllUsers fetches each server's user list
 * through an RPC run in a progress dialog and keeps one per-server collection for each.
 * mergeAllUsers turns those collections into one table row per distinct name and group, with the
 * servers that hold it. Add, delete and reset-password each loop over the per-server collections,
 * call one RPC on each server that needs it, and show one combined result message; the RPC helpers
 * hand their arguments to the background callable through the m_currentAction fields.
 */
package com.rennonix.ipsan.console.wizard.multinodetapemove;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.UserDialog;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.AddIPStorUserArgs;
import com.rennonix.ipsan.rpc.DelIPStorUser2Args;
import com.rennonix.ipsan.rpc.DelIPStorUserArgs;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.ResetPassword2Args;
import com.rennonix.ipsan.rpc.ResetPasswordArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog that keeps the same user set in step across several servers. The table rows,
 * m_mergedNames and m_usersForAllSANBridge are all rebuilt together by loadAllUsers.
 */
public class MNGuiGroupUserManager extends FSJDialog implements SupportContextHelp {
  GuiGroup m_guigroup = null;
  Vector<GuiSANBridge> m_guiSanbridgeVectorAlreadyInGroup = null;
  /**
   * One entry per loaded server, holding that server's users as name and group pairs. The add,
   * delete and reset loops walk this list rather than the list passed to the constructor.
   */
  Vector<MNGuiGroupServerUser> m_usersForAllSANBridge = null;
  /**
   * Table rows, each a Vector of five strings: name, group, owner labels, owner host names and
   * owner IPs. Row index i matches m_mergedNames index i and table row i.
   */
  Vector m_userNames = new Vector();
  /**
   * Distinct name and group pairs in the order they were first seen across the servers.
   */
  Vector<MNGuiGroupUserToShow> m_mergedNames = null;

  /**
   * Arguments for the Callable inside each RPC helper. Each helper writes them just before it
   * creates its task dialog, and the callable reads them back instead of using captured locals.
   */
  GuiSANBridge m_currentActionGuisb = null;
  String m_currentActionUserName = "";
  String m_currentActionUserPassword = "";
  int m_currentActionUserGroup = -1;

  String m_strTitle = XmlNodeStr.UserManager_title;
  String m_strDefaultIconName = "UserManager.gif";
  BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
  protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  // heading panel
  ActionHeaderPanel panelHeading = null;
  JPanel panelList = new JPanel();
  DataTable m_tableUsers = null;
  JScrollPane m_spaneUsers = null;
  JLabel lblUserNames = new JLabel();
  JPanel panelActions = new JPanel();
  FSJButton btnAdd = new FSJButton();
  FSJButton btnDelete = new FSJButton();
  FSJButton btnPassword = new FSJButton();
  FSJButton btnClose = new FSJButton();
  private Frame m_parentFrame = null;

  static final int DEFAULT_WIDTH = 450;
  static final int DEFAULT_HEIGHT = 280;
  static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
  static final int DEFAULT_HEADING_HEIGHT = 58;

  /**
   * Builds and fills the dialog only when there is a group and a non-empty server list; otherwise
   * it shows an error and the dialog is never made visible.
   */
  public MNGuiGroupUserManager(Frame a_parentFrame, GuiGroup a_guigroup, Vector<GuiSANBridge> a_guiSanbridgeVectorAlreadyInGroup) {
    super(a_parentFrame, "User management", true);
    m_parentFrame = a_parentFrame;
    m_guigroup = a_guigroup;
    m_guiSanbridgeVectorAlreadyInGroup = a_guiSanbridgeVectorAlreadyInGroup;
    m_usersForAllSANBridge = new Vector<MNGuiGroupServerUser>();
    boolean bShow = true;
    if ((null != m_guigroup) && (null != m_guiSanbridgeVectorAlreadyInGroup) && (m_guiSanbridgeVectorAlreadyInGroup.size() >= 1)) {
      bShow = true;
    } else {
      bShow = false;
    }

    if (bShow) {
      // init dialog
      setModal(true);
      setResizable(true);
      setTitle(m_strTitle);
      // Closing the window does nothing by itself, so a close goes through UserWindow to
      // endDialog, which hides and disposes the dialog.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      getContentPane().setLayout(new BorderLayout());
      setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
      // Stays hidden until the users have been loaded; it is shown at the end of this block.
      setVisible(false);

      // heading panel
      panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), m_strDefaultIconName);
      getContentPane().add("North", panelHeading);
      panelHeading.setHeading(XmlNodeStr.Heading_text);
      panelHeading.setSubHeading(XmlNodeStr.SubHeading_text);

      // user list panel
      {
        panelList.setBorder(etchedBorderLowered);
        panelList.setLayout(new GridBagLayout());
        lblUserNames.setForeground(Color.black);
        lblUserNames.setFont(new Font("Dialog", Font.PLAIN, 12));
        lblUserNames.setText(XmlNodeStr.lblUserNames_text);
        panelList.add(lblUserNames, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 4, 10), 0, 0));

        DataTableColumns columnsUsers = new DataTableColumns();
        // Five columns are defined, but setVisibleColumns(3) shows only name, group and owners;
        // the last two carry the owner host names and IPs, matching the five values in each row
        // that mergeAllUsers builds.
        columnsUsers.addColumn(XmlNodeStr.UserColumn_Name, String.class, 0, 100, 100);

        columnsUsers.addColumn(XmlNodeStr.UserColumn_Group, String.class, 0, 100, 100);
        columnsUsers.addColumn(XmlNodeStr.UserColumn_Owner, String.class, 0, 50, 50);
        columnsUsers.addColumn("ownerName", String.class, 0, 50, 50);
        columnsUsers.addColumn("ownerIP", String.class, 0, 50, 50);
        columnsUsers.setVisibleColumns(3);

        DataTableInfo tableInfo = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsUsers, 0);
        m_tableUsers = new DataTable(tableInfo);
        m_tableUsers.setIsManagingFocus(false);
        m_tableUsers.setBorder(bevelBorderLowered);
        m_spaneUsers = new JScrollPane(m_tableUsers);
        panelList.add(m_spaneUsers, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 15, 10), 0, 0));
        m_tableUsers.setRowHeight(19);
        getContentPane().add("Center", panelList);

        // action panel
        panelActions.setLayout(new GridBagLayout());
        getContentPane().add("South", panelActions);
        btnAdd.setSelected(true);
        btnAdd.setBorder(bevelBorderRaised);
        btnAdd.setText(XmlNodeStr.btnAdd_text);
        // Each button's mnemonic is the first character of its label text.
        btnAdd.setMnemonic((int)XmlNodeStr.btnAdd_text.charAt(0));
        panelActions.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 10, 4));
        btnDelete.setBorder(bevelBorderRaised);
        btnDelete.setText(XmlNodeStr.btnDelete_text);
        btnDelete.setMnemonic((int)XmlNodeStr.btnDelete_text.charAt(0));
        panelActions.add(btnDelete, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 0), 10, 4));
        btnPassword.setBorder(bevelBorderRaised);
        btnPassword.setText(XmlNodeStr.btnPassword_text);
        btnPassword.setMnemonic((int)XmlNodeStr.btnPassword_text.charAt(0));
        panelActions.add(btnPassword, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 0), 10, 4));
        btnClose.setBorder(bevelBorderRaised);
        btnClose.setText(XmlNodeStr.btnClose_text);
        btnClose.setMnemonic((int)XmlNodeStr.btnClose_text.charAt(0));
        panelActions.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 10), 10, 4));
      }
      // add listeners
      UserWindow aUserWindow = new UserWindow();
      // One UserAction instance serves all four buttons and tells them apart by event source.
      addWindowListener(aUserWindow);
      UserAction lUserAction = new UserAction();
      btnClose.addActionListener(lUserAction);
      btnDelete.addActionListener(lUserAction);
      btnAdd.addActionListener(lUserAction);
      btnPassword.addActionListener(lUserAction);
      m_tableUsers.getSelectionModel().addListSelectionListener(new UserListSelectionListener());

      // init data
      clearAllUsers();
      loadAllUsers();
      // On this modal dialog, setVisible(true) blocks until the dialog is closed, so the
      // constructor returns only after the user is done.
      setVisible(true);
    } else {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), "No available servers to do user management.", "User management", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void clearAllUsers() {
    m_usersForAllSANBridge.clear();
  }

  /**
   * Reloads every server's user list, merges them, refills the table and refreshes the buttons.
   * Add and delete call this again after their RPCs so the table matches the servers.
   */
  private void loadAllUsers() {
    if ((null != m_guiSanbridgeVectorAlreadyInGroup) && (m_guiSanbridgeVectorAlreadyInGroup.size() > 0)) {
      m_usersForAllSANBridge.clear();
      for (int i = 0; i < m_guiSanbridgeVectorAlreadyInGroup.size(); i++) {
        GuiSANBridge guisb = m_guiSanbridgeVectorAlreadyInGroup.elementAt(i);
        this.loadUsers(guisb);
      }

      mergeAllUsers();

      // The table is only reinitialised when there is at least one row. Row 0 is then selected.
      // Each server that answers lists "root" first, and the merge keeps first-seen order, so row
      // 0 is root and Delete and Password start out disabled.
      if (m_userNames.size() > 0) {
        m_tableUsers.initDataTable(m_userNames);
        m_tableUsers.setRowSelectionInterval(0, 0);
      }
      setButtonState();
    }
  }

  /**
   * Reports whether the vector already holds the pair. Names must match exactly after trimming,
   * while groups match ignoring case. A null or blank name or group always counts as absent, so
   * each such entry gets its own row.
   */
  private boolean isNameInShowVector(String name, String group, Vector<MNGuiGroupUserToShow> a_vector) {
    if ((null != a_vector) && (a_vector.size() > 0)) {
      if ((null == name) || (0 >= name.trim().length()) || (null == group) || (0 >= group.trim().length())) {
        return false;
      }
      for (int i = 0; i < a_vector.size(); i++) {
        String strName = a_vector.elementAt(i).getUserName();
        String strGroup = a_vector.elementAt(i).getUserGroup();

        if ((null != strName) && (strName.trim().equals(name.trim())) && (null != strGroup) && (strGroup.trim().equalsIgnoreCase(group.trim()))) {
          return true;
        }
      }
    } else {
      return false;
    }

    return false;
  }

  private void mergeAllUsers() {
    // With no per-server entries, m_mergedNames and m_userNames keep whatever the previous load
    // left.
    if ((null == m_usersForAllSANBridge) || (m_usersForAllSANBridge.size() <= 0)) {
      return;
    }
    m_mergedNames = new Vector<MNGuiGroupUserToShow>();
    for (int i = 0; i < m_usersForAllSANBridge.size(); i++) {
      MNGuiGroupServerUser usersInOneServer = m_usersForAllSANBridge.elementAt(i);
      for (int j = 0; j < usersInOneServer.getUsersNumber(); j++) {
        MNGuiGroupServeruserElement oneUser = usersInOneServer.getTheUserAt(j);
        if (!isNameInShowVector(oneUser.getUserName(), oneUser.getUserGroup(), m_mergedNames)) {
          MNGuiGroupUserToShow user_temp = new MNGuiGroupUserToShow(oneUser.getUserName(), oneUser.getUserGroup());
          m_mergedNames.add(user_temp);
        }
      }
    }

    // Replaced with a new Vector rather than cleared, so rows from an earlier load are dropped.
    m_userNames = new Vector();
    if (m_mergedNames.size() <= 0) {
      return;
    }

    for (int i = 0; i < m_mergedNames.size(); i++) {
      Vector singleLine = new Vector();
      MNGuiGroupUserToShow user_temp = m_mergedNames.elementAt(i);
      String strName_temp = user_temp.getUserName();
      String strGroup_temp = user_temp.getUserGroup();
      String strOwners_temp = "";
      String strOwnerNames_temp = "";
      String strOwnerIPs_temp = "";

      for (int j = 0; j < m_usersForAllSANBridge.size(); j++) {
        MNGuiGroupServerUser usersInOneServer = m_usersForAllSANBridge.elementAt(j);
        GuiSANBridge guisb = usersInOneServer.getGuiSanbridge();
        if (usersInOneServer.isHaveTheUser(strName_temp, strGroup_temp)) {
          strOwnerNames_temp = strOwnerNames_temp + " " + guisb.getHostname();
          strOwnerIPs_temp = strOwnerIPs_temp + " " + guisb.getHostIP();
          strOwners_temp = strOwners_temp + " " + guisb.getHostname() + "[" + guisb.getHostIP() + "]";
        }
      }

      // The owner strings are also stored on the merged entry so it matches its table row.
      m_mergedNames.elementAt(i).setUserOwners(strOwners_temp);
      m_mergedNames.elementAt(i).setUserOwnerNames(strOwnerNames_temp);
      m_mergedNames.elementAt(i).setUserOwnerIPs(strOwnerIPs_temp);

      singleLine.add(strName_temp);
      singleLine.add(strGroup_temp);
      singleLine.add(strOwners_temp);
      singleLine.add(strOwnerNames_temp);
      singleLine.add(strOwnerIPs_temp);

      m_userNames.add(singleLine);
    }
  }

  /**
   * Fetches one server's users into its per-server entry. Servers whose host handle is not
   * positive are skipped and get no entry.
   */
  private void loadUsers(GuiSANBridge guisb) {
    if ((null != guisb) && (guisb.getHost().getHandle() > 0)) {
      if (null == m_usersForAllSANBridge) {
        m_usersForAllSANBridge = new Vector();
      }
      // Reuses the server's entry if one exists. After the clear in loadAllUsers, a new entry is
      // created, and it is added to the list before the RPC, so a server whose fetch fails still
      // has an empty entry there.
      MNGuiGroupServerUser usergroup_guisb = GuiUtil.MNUserGetServerUser(m_usersForAllSANBridge, guisb);
      if (null == usergroup_guisb) {
        usergroup_guisb = new MNGuiGroupServerUser(guisb);
        m_usersForAllSANBridge.add(usergroup_guisb);
      }

      // The callable reads the server from this field rather than from the parameter.
      m_currentActionGuisb = guisb;
      SimpleTaskProcessDialog<GetUserListRes> taskBox = new SimpleTaskProcessDialog<GetUserListRes>(Global.frame, "User management", "Getting users from server " + guisb.getHostname(), new Callable<GetUserListRes>() {
        public GetUserListRes call() {
          GetUserListRes res = null;
          try {
            // An exception is only logged; res stays null, which leads to the error branch below
            // with an empty detail text.
            res = ((SANConsoleRPC)m_currentActionGuisb.getRPCServer()).SANConsoleRPCGetUserList_1(m_currentActionGuisb.getHost().getHandle());
          } catch (Exception ex) {
            Debug.out(0L, "loadUsers", "Exception happened during rpc call SANConsoleRPCGetUserList_1");
          }
          return res;
        }
      });
      GetUserListRes userListRes = taskBox.getResult();

      if ((null != userListRes) && (userListRes.msgCode == 0)) {
        // "root" is added to every server that answers, ahead of the listed users, with the admin
        // group text. Stored passwords are empty, and each user's access code is turned into group
        // text by toGroupStr.
        usergroup_guisb.addOneUser("root", "", XmlNodeStr.IPStorAdmin_text);
        for (int i = 0; i < userListRes.user.length; i++) {
          IPStorUser u = userListRes.user[i];
          usergroup_guisb.addOneUser(new String(u.name), "", toGroupStr(u.access));
        }
      } else {
        // The RPC error text is shown only when a result came back with a non-zero code; a null
        // result gets an empty detail line.
        String errMsg = ((null != userListRes) ? IPStorError.getRPCError(userListRes.msgCode) : "");
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.loadUsers_error_text + "\n" + errMsg, "User management", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
  }

  class UserAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == btnClose) {
        btnClose_actionPerformed(event);
      } else if (object == btnDelete) {
        btnDelete_actionPerformed(event);
      } else if (object == btnAdd) {
        btnAdd_actionPerformed(event);
      } else if (object == btnPassword) {
        btnPassword_actionPerformed(event);
      }
    }
  }

  /**
   * Each button handler acts only if that button holds keyboard focus when the event arrives;
   * otherwise the event is ignored.
   */
  void btnClose_actionPerformed(ActionEvent event) {
    if (btnClose.hasFocus())
      endDialog();
  }

  void btnDelete_actionPerformed(ActionEvent event) {
    if (btnDelete.hasFocus())
      deleteUser();
  }

  void btnAdd_actionPerformed(ActionEvent event) {
    if (btnAdd.hasFocus())
      addUser();
  }

  void btnPassword_actionPerformed(ActionEvent event) {
    if (btnPassword.hasFocus())
      resetPassword();
  }

  /**
   * Group code to text and back both go through UserDialog. Delete and reset map table text to a
   * code, and add and reset map a code to text to compare with stored entries, so the two
   * conversions need to round-trip.
   */
  public String toGroupStr(int group) {
    return UserDialog.getGroupStr(group);
  }

  int toGroupNumber(String groupStr) {
    return UserDialog.toGroupNumber(groupStr);
  }

  public String contextHelpURL() {
    // Points at a fixed anchor inside the help file found under the help directory.
    String helpFileURL = Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1086549";
    return helpFileURL;
  }

  void endDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * Any exception raised while closing is swallowed, so the window close always returns normally.
   */
  void UserManager_windowClosing(WindowEvent event) {
    try {
      endDialog();
    } catch (Exception ex) {
    }
  }

  class UserWindow extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      // Reacts only to close events from this dialog itself.
      if (object == MNGuiGroupUserManager.this) {
        UserManager_windowClosing(event);
      }
    }
  }

  class UserListSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      setButtonState();
    }
  }

  /**
   * Disables Delete and Password when the selected row's name is exactly "root". They stay enabled
   * when no row is selected (index -1), and deleteUser and resetPassword then ask the user to pick
   * a row. Add is enabled only when the table has rows. Example: with m_userNames empty, the index
   * stays 0, Delete and Password are enabled and Add is disabled.
   */
  private void setButtonState() {
    int nSelectedIndex = 0;
    if (m_userNames.size() > 0)
      nSelectedIndex = m_tableUsers.getSelectedRow();
    boolean bEnable = true;
    if ((m_userNames.size() > 0) && (nSelectedIndex >= 0)) {
      Vector row = (Vector)m_userNames.elementAt(nSelectedIndex);
      {
        String strName = (String)row.elementAt(0);
        if (strName.equals("root"))
          bEnable = false;
      }
    }
    btnDelete.setEnabled(bEnable);
    btnPassword.setEnabled(bEnable);
    btnAdd.setEnabled(m_userNames.size() > 0);
  }

  /**
   * AWT routes setVisible(true) to show(), so the dialog is centred over the parent frame each
   * time it is shown.
   */
  @Override
  public void show() {
    Util.centerWindow(m_parentFrame, this);
    super.show();
  }

  /**
   * Asks for name, password and group. If the user confirms, it adds the user on every server and
   * then reloads the table.
   */
  private void addUser() {
    UserDialog dlg = new UserDialog(this, true);
    dlg.show();
    if (dlg.isOkClicked()) {
      addUserToGroupRPC(dlg.getUserName(), dlg.getPassword(), dlg.getGroupInt());
      loadAllUsers();
    }
  }

  /**
   * For each server, retValue is reset to 1 and the add RPC is called only if the server lacks
   * that name in that group. 1 or any positive RPC result is reported as "user exists", 0 as
   * success, and a negative value as its RPC error text. Example: hosts A (has the user), B (adds
   * it) and C (returns a negative code) give three lines, and because of C the whole message shows
   * as an error.
   */
  private void addUserToGroupRPC(String userName, String password, int group) {
    StringBuffer msg = new StringBuffer();
    int retValue = 1;
    int iFlag = 1;
    for (int i = 0; i < m_usersForAllSANBridge.size(); i++) {
      MNGuiGroupServerUser oneServerUsers = m_usersForAllSANBridge.elementAt(i);
      GuiSANBridge guisb_temp = oneServerUsers.getGuiSanbridge();
      retValue = 1;
      if (null != guisb_temp) {
        String strGroup = toGroupStr(group);
        // The check covers name and group together, so the same name in a different group does not
        // count as existing and the add is attempted.
        if (!oneServerUsers.isHaveTheUser(userName, strGroup)) {
          retValue = addUserRPC(guisb_temp, userName, password, group);
        }
        msg.append("\n" + guisb_temp.getLabel() + ":\n");
        if (retValue > 0) {
          msg.append("  " + XmlNodeStr.GroupUserDialog_UserExist);
        } else if (0 == retValue) {
          msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedAddUser);
        } else {
          iFlag = -1;
          msg.append("  " + IPStorError.getRPCError(retValue));
        }
      }
    }

    if (iFlag < 0) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_strTitle, JOptionPane.ERROR_MESSAGE);
    } else {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /**
   * Adds the user on one server and returns the RPC code, where 0 means success and a negative
   * value means an error. If beginTransaction fails, its negative code is returned, no add is
   * attempted and endTransaction is not called. An exception is turned into an error code by
   * IPStorError.getErrorCode, and endTransaction then runs.
   */
  int addUserRPC(GuiSANBridge guisb, String userName, String password, int group) {
    m_currentActionGuisb = guisb;
    m_currentActionUserName = new String(userName);
    m_currentActionUserPassword = new String(password);
    m_currentActionUserGroup = group;
    SimpleTaskProcessDialog<Integer> taskBox = new SimpleTaskProcessDialog<Integer>(Global.frame, "User management", "Adding new users to server " + m_currentActionGuisb.getHostname(), new Callable<Integer>() {
      public Integer call() {
        int retvalue = 0;
        retvalue = m_currentActionGuisb.beginTransaction(0);
        if (retvalue < 0) {
          return new Integer(retvalue);
        }
        SANHost sanHost = m_currentActionGuisb.getHost();
        try {
          // Name and password are sent as bytes in the platform default charset.
          AddIPStorUserArgs addUserArgs = new AddIPStorUserArgs(sanHost.getHandle(), m_currentActionUserName.getBytes(), m_currentActionUserPassword.getBytes(), m_currentActionUserGroup);
          retvalue = ((SANConsoleRPC)m_currentActionGuisb.getRPCServer()).SANConsoleRPCAddIPStorUser_1(addUserArgs);
        } catch (Exception ex) {
          Debug.out(0L, "addUserRPC", "Exception happened during rpc call SANConsoleRPCAddIPStorUser_1");
          retvalue = IPStorError.getErrorCode(ex);
        }
        m_currentActionGuisb.endTransaction();
        return new Integer(retvalue);
      }
    });
    Integer retInteger = taskBox.getResult();
    return retInteger.intValue();
  }

  /**
   * Deletes the selected row's name and group from every server that holds it, after the user
   * confirms, and then reloads the table.
   */
  private void deleteUser() {
    int nSelected = m_tableUsers.getSelectedRow();

    if (nSelected < 0) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.selectUser_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      m_tableUsers.requestFocus();
      return;
    }

    // The name and group come from the row itself, so the row index must match m_userNames, which
    // loadAllUsers keeps in step with the table.
    Vector theUser = (Vector)m_userNames.elementAt(nSelected);
    String userName = (String)theUser.elementAt(0);
    String strGroup = (String)theUser.elementAt(1);

    int reply = JOptionPane.showConfirmDialog(this, Util.formatMessage(XmlNodeStr.deleteUser_confirmation_text, strGroup + "\t" + userName, "\t"), getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (reply != JOptionPane.YES_OPTION)
      return;

    deleteUserFromGroupRPC(userName, strGroup);
    loadAllUsers();
  }

  /**
   * Deletes the user on one server. Servers that report hasiSCSIUserType get the call that also
   * carries the group; other servers get the call with the name only. Transaction handling and the
   * error-code mapping are the same as in addUserRPC.
   */
  int deleteUserRPC(GuiSANBridge guisb, String userName, int group) {
    m_currentActionGuisb = guisb;
    m_currentActionUserName = new String(userName);
    m_currentActionUserGroup = group;
    SimpleTaskProcessDialog<Integer> taskBox = new SimpleTaskProcessDialog<Integer>(Global.frame, "User management", "Deleting users from server " + m_currentActionGuisb.getHostname(), new Callable<Integer>() {
      public Integer call() {
        int retvalue = 0;
        retvalue = m_currentActionGuisb.beginTransaction(0);
        if (retvalue < 0) {
          return new Integer(retvalue);
        }
        try {
          if (m_currentActionGuisb.xsb.hasiSCSIUserType()) {
            DelIPStorUser2Args delUserArgs = new DelIPStorUser2Args(m_currentActionGuisb.getHost().getHandle(), m_currentActionUserName.getBytes(), m_currentActionUserGroup);
            retvalue = ((SANConsoleRPC)m_currentActionGuisb.getRPCServer()).SANConsoleRPCDelIPStorUser2_1(delUserArgs);
          } else {
            DelIPStorUserArgs delUserArgs = new DelIPStorUserArgs(m_currentActionGuisb.getHost().getHandle(), m_currentActionUserName.getBytes());
            retvalue = ((SANConsoleRPC)m_currentActionGuisb.getRPCServer()).SANConsoleRPCDelIPStorUser_1(delUserArgs);
          }
        } catch (Exception ex) {
          Debug.out(0L, "deleteUserRPC", "Exception happened during rpc call SANConsoleRPCDelIPStorUser_1");
          retvalue = IPStorError.getErrorCode(ex);
        }
        m_currentActionGuisb.endTransaction();
        return new Integer(retvalue);
      }
    });
    Integer retInteger = taskBox.getResult();
    return retInteger.intValue();
  }

  /**
   * Maps the group text back to a code with toGroupNumber, then calls delete only on servers
   * holding the pair. Servers without it keep retValue 1 and are reported as "user does not
   * exist", and any negative result makes the whole message an error dialog.
   */
  private void deleteUserFromGroupRPC(String userName, String a_group) {
    int group = toGroupNumber(a_group);
    StringBuffer msg = new StringBuffer();
    int retValue = 1;
    int iFlag = 1;
    for (int i = 0; i < m_usersForAllSANBridge.size(); i++) {
      MNGuiGroupServerUser oneServerUsers = m_usersForAllSANBridge.elementAt(i);
      GuiSANBridge guisb_temp = oneServerUsers.getGuiSanbridge();
      retValue = 1;
      if (null != guisb_temp) {
        if (oneServerUsers.isHaveTheUser(userName, a_group)) {
          retValue = deleteUserRPC(guisb_temp, userName, group);
        }
        msg.append("\n" + guisb_temp.getLabel() + ":\n");
        if (retValue > 0) {
          msg.append("  " + XmlNodeStr.GroupUserDialog_UserNotExist);
        } else if (0 == retValue) {
          msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedDeleteUser);
        } else {
          iFlag = -1;
          msg.append("  " + IPStorError.getRPCError(retValue));
        }
      }
    }

    if (iFlag < 0) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_strTitle, JOptionPane.ERROR_MESSAGE);
    } else {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /**
   * Opens the user dialog preset with the selected row's trimmed name and group, and on OK resets
   * the password on every server holding that user. The table is not reloaded, since names and
   * groups do not change.
   */
  private void resetPassword() {
    int nSelected = m_tableUsers.getSelectedRow();

    if (nSelected < 0) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.selectUser4Password_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
      m_tableUsers.requestFocus();
      return;
    }

    Vector theUser = (Vector)m_userNames.elementAt(nSelected);
    String strUserName = (String)theUser.elementAt(0);
    String strGroup = (String)theUser.elementAt(1);
    int nGroup = toGroupNumber(strGroup);
    UserDialog dlg = new UserDialog(this, strUserName.trim(), nGroup, true);
    dlg.show();
    if (dlg.isOkClicked()) {
      // The untrimmed table name is passed on, and the same value is used for the isHaveTheUser
      // comparison.
      resetPasswordForGroupRPC(strUserName, dlg.getPassword(), nGroup);
    }
  }

  /**
   * Sets a new password on one server. Servers with hasiSCSIUserType get the variant that also
   * carries the group; other servers get name and password only. The transaction and error
   * handling follow addUserRPC.
   */
  int resetPasswordRPC(GuiSANBridge guisb, String strUserName, String strPwd, int group) {
    m_currentActionGuisb = guisb;
    m_currentActionUserName = new String(strUserName);
    m_currentActionUserPassword = new String(strPwd);
    m_currentActionUserGroup = group;
    SimpleTaskProcessDialog<Integer> taskBox = new SimpleTaskProcessDialog<Integer>(Global.frame, "User management", "Reset Password to server " + m_currentActionGuisb.getHostname(), new Callable<Integer>() {
      public Integer call() {
        int retvalue = 0;
        retvalue = m_currentActionGuisb.beginTransaction(0);
        if (retvalue < 0) {
          return new Integer(retvalue);
        }
        try {
          if (m_currentActionGuisb.xsb.hasiSCSIUserType()) {
            ResetPassword2Args resetPwdArgs = new ResetPassword2Args(m_currentActionGuisb.getHost().getHandle(), m_currentActionUserName.getBytes(), m_currentActionUserPassword.getBytes(), m_currentActionUserGroup);
            retvalue = ((SANConsoleRPC)m_currentActionGuisb.getRPCServer()).SANConsoleRPCResetPassword2_1(resetPwdArgs);
          } else {
            ResetPasswordArgs resetPwdArgs = new ResetPasswordArgs(m_currentActionGuisb.getHost().getHandle(), m_currentActionUserName.getBytes(), m_currentActionUserPassword.getBytes());
            retvalue = ((SANConsoleRPC)m_currentActionGuisb.getRPCServer()).SANConsoleRPCResetPassword_1(resetPwdArgs);
          }
        } catch (Exception ex) {
          Debug.out(0L, "addUserRPC", "Exception happened during rpc call SANConsoleRPCAddIPStorUser_1");
          retvalue = IPStorError.getErrorCode(ex);
        }
        m_currentActionGuisb.endTransaction();
        return new Integer(retvalue);
      }
    });
    Integer retInteger = taskBox.getResult();
    return retInteger.intValue();
  }

  /**
   * Resets the password only on servers where the name and the group text made by toGroupStr are
   * both present; other servers are reported as "user does not exist". A negative code from any
   * server makes the combined message an error dialog.
   */
  private void resetPasswordForGroupRPC(String userName, String password, int group) {
    StringBuffer msg = new StringBuffer();
    int retValue = 1;
    int iFlag = 1;
    for (int i = 0; i < m_usersForAllSANBridge.size(); i++) {
      MNGuiGroupServerUser oneServerUsers = m_usersForAllSANBridge.elementAt(i);
      GuiSANBridge guisb_temp = oneServerUsers.getGuiSanbridge();
      retValue = 1;
      if (null != guisb_temp) {
        String strGroup = toGroupStr(group);
        if (oneServerUsers.isHaveTheUser(userName, strGroup)) {
          retValue = resetPasswordRPC(guisb_temp, userName, password, group);
        }
        msg.append("\n" + guisb_temp.getLabel() + ":\n");
        if (retValue > 0) {
          msg.append("  " + XmlNodeStr.GroupUserDialog_UserNotExist);
        } else if (0 == retValue) {
          msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedResetPassword);
        } else {
          iFlag = -1;
          msg.append("  " + IPStorError.getRPCError(retValue));
        }
      }
    }

    if (iFlag < 0) {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_strTitle, JOptionPane.ERROR_MESSAGE);
    } else {
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
