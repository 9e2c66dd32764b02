/*
 * A modal Swing dialog that lists, adds, deletes and resets passwords for storage-server users on
 * one or two servers at once, reached through bridge A and bridge B. The constructor builds a
 * heading, a three-column user table and a button bar, then calls loadUsers. loadUsers fetches
 * each server's list over RPC and merges the lists by name into userNames, tagging each row with
 * the server or servers that hold it. Each button opens a prompt, then calls a per-server RPC
 * helper only on the servers where the user is missing (add) or present (delete, password). The
 * helper stores the codes in retA and retB and shows one combined report. namesInA, namesInB and
 * userNames are shared state rebuilt by every loadUsers call, and table row indexes map straight
 * into userNames.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.rpc.AddIPStorUserArgs;
import com.rennonix.ipsan.rpc.DelIPStorUser2Args;
import com.rennonix.ipsan.rpc.DelIPStorUserArgs;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.ResetPassword2Args;
import com.rennonix.ipsan.rpc.ResetPasswordArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GroupUserManager extends FSJDialog {
	// ================================================================================
	// Finals
	// ================================================================================
	final static int DEFAULT_WIDTH = 450;
	final static int DEFAULT_HEIGHT = 280;
	final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
	final static int DEFAULT_HEADING_HEIGHT = 58;
	
	final static int ACTIONTYPE_NEXT = 1;
	final static int ACTIONTYPE_BACK = 2;
	final static int ACTIONTYPE_ADDMORE = 3;

    /**
     * Column indexes match the order in which the constructor adds the columns and the order of
     * entries in each row Vector: name, group string, then the server tag that mergeNames appends.
     */
    final static int COL_USERNAME = 0;

    final static int COL_USERGROUP = 1;

    final static int COL_USEROWNER = 2;


	// ================================================================================
	// Components
	// ================================================================================
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading = null;
    JPanel panelList = new JPanel();
    JLabel lblUserNames = new JLabel();
    JPanel panelActions = new JPanel();
    FSJButton btnAdd = new FSJButton();
    FSJButton btnDelete = new FSJButton();
    FSJButton btnPassword = new FSJButton();
    FSJButton btnClose = new FSJButton();

    /**
     * Kept so that show can center the dialog over the frame that opened it.
     */
    private Frame m_parentFrame = null;

	// ================================================================================
	// Members
	// ================================================================================
    Vector userNames = null;
    /**
     * Rows loaded from bridge A only; the helpers that add, delete and reset passwords check these
     * to decide whether server A needs an RPC.
     */
    Vector namesInA = null;
    /**
     * Rows loaded from bridge B only, used the same way for server B.
     */
    Vector namesInB = null;
    Vector userNamesPartner = null;

    DataTable m_tableUsers = null;
    JScrollPane m_spaneUsers = null;
    String m_strDefaultIconName = "UserManager.gif";
    String m_strTitle = XmlNodeStr.UserManager_title;

    /**
     * Either bridge may be null; only bridge A is required by show, so a single-server dialog
     * passes null for B.
     */
    GuiSANBridge m_guisbA = null;

    GuiSANBridge m_guisbB = null;

    /**
     * Result codes of the last operation per server: 1 means no RPC was made, 0 means success, and
     * a negative value is an RPC error code that IPStorError turns into text.
     */
    int retA, retB;

    // ================================================================================
    // Construction & Destruction
    // ================================================================================
    
    public GroupUserManager( Frame parentFrame, GuiSANBridge guisbA, GuiSANBridge guisbB) {
        super( parentFrame);

        m_parentFrame = parentFrame;
        m_guisbA = guisbA;
        m_guisbB = guisbB;

		setModal( true);
    	setResizable(true);
    	setTitle( m_strTitle);
		// Closing from the title bar is routed through UserWindow, which calls endDialog, so it is
		// not left to the default close behavior.
		setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE);

    	getContentPane().setLayout( new BorderLayout());
        // This is the intended content size; addNotify later grows the window by its insets and
        // menu bar.
        setSize( DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setVisible( false);

		// Create heading panel
		panelHeading = new ActionHeaderPanel( "", "", "", new Dimension( DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), m_strDefaultIconName);
		getContentPane().add( "North", panelHeading);
		panelHeading.setHeading( XmlNodeStr.Heading_text);
		panelHeading.setSubHeading( XmlNodeStr.SubHeading_text);
        
        panelList.setBorder(etchedBorderLowered);

        panelList.setLayout( new GridBagLayout());

        lblUserNames.setForeground( Color.black);
        lblUserNames.setFont( new Font("Dialog", Font.PLAIN, 12));
        lblUserNames.setText( XmlNodeStr.lblUserNames_text);
        
        panelList.add( lblUserNames,
			new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 4, 10), 0, 0));

        DataTableColumns columnsUsers = new DataTableColumns();
	    // Columns are added in the order that the COL_ indexes assume.
	    columnsUsers.addColumn( XmlNodeStr.UserColumn_Name,    String.class, 0, 100, 100);
	    columnsUsers.addColumn( XmlNodeStr.UserColumn_Group,   String.class, 0, 100, 100);
	    columnsUsers.addColumn( XmlNodeStr.UserColumn_Owner,   String.class, 0, 50, 50);

	    DataTableInfo tableInfo = new DataTableInfo( new Dimension( 512, 118), 4, 1, columnsUsers, 0);
	    m_tableUsers = new DataTable( tableInfo);
        m_tableUsers.setIsManagingFocus( false);
	    m_tableUsers.setBorder( bevelBorderLowered);
	    m_spaneUsers = new JScrollPane( m_tableUsers);
	    
		panelList.add( m_spaneUsers, new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 10, 15, 10), 0, 0));
		m_tableUsers.setRowHeight( 19);

		getContentPane().add( "Center", panelList);

        // Add action panel
        panelActions.setLayout( new GridBagLayout());
        getContentPane().add( "South", panelActions);
        
        // Add button bar
        btnAdd.setSelected( true);
		btnAdd.setBorder( bevelBorderRaised);
		btnAdd.setText( XmlNodeStr.btnAdd_text);
		btnAdd.setMnemonic( (int) XmlNodeStr.btnAdd_text.charAt(0));
		panelActions.add( btnAdd, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 10, 0), 10, 4));

        btnDelete.setBorder( bevelBorderRaised);
        btnDelete.setText( XmlNodeStr.btnDelete_text);
        btnDelete.setMnemonic( (int) XmlNodeStr.btnDelete_text.charAt(0));
		panelActions.add( btnDelete, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 9, 10, 0), 10, 4));

        btnPassword.setBorder( bevelBorderRaised);
        btnPassword.setText( XmlNodeStr.btnPassword_text);
        btnPassword.setMnemonic( (int) XmlNodeStr.btnPassword_text.charAt(0));
		panelActions.add( btnPassword, new GridBagConstraints( 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 9, 10, 0), 10, 4));

        btnClose.setBorder( bevelBorderRaised);
        btnClose.setText( XmlNodeStr.btnClose_text);
        btnClose.setMnemonic( (int) XmlNodeStr.btnClose_text.charAt(0));
		panelActions.add( btnClose, new GridBagConstraints( 3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 10, 9, 10, 10), 10, 4));
        
        // Register listeners
		UserWindow aUserWindow = new UserWindow();
        addWindowListener( aUserWindow);

		// One listener serves all four buttons and dispatches on the event source.
		UserAction lUserAction = new UserAction();
        btnClose.addActionListener( lUserAction);
        btnDelete.addActionListener( lUserAction);
        btnAdd.addActionListener( lUserAction);
        btnPassword.addActionListener( lUserAction);
        
        // Keeps the Delete and Password buttons in step with the selected row, for example
        // disabling them on the root row.
        m_tableUsers.getSelectionModel().addListSelectionListener(new UserListSelectionListener());
        // Must run in the constructor because show reads userNames, which stays null until the
        // first load.
        loadUsers();
    }


    // Override the show() method here to assure that
    // the frame is only displayed if the service is loaded.
    public void show() {
    	// Refuses to open when bridge A is missing or logged out, or when no user rows were loaded
    	// from either server; bridge B is not checked.
    	if ((m_guisbA == null || !m_guisbA.isLoggedIn() || userNames.size() <= 0)) {
    		JOptionPane.showMessageDialog( this, XmlNodeStr.RPCServer_not_available_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		return;
    	}

    	Util.centerWindow(m_parentFrame, this);
        super.show();
    }

    boolean frameSizeAdjusted = false;
    /**
     * Grows the window once, when its native peer is created, so that the size set in the
     * constructor becomes the inner area. With left and right insets of 4, a top inset of 23, a
     * bottom inset of 4 and no menu bar, 450x280 becomes 458x307.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        // The flag stops a second addNotify, which would happen after a dispose and redisplay,
        // from adding the insets again.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets and menu bar
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;
		if ( menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		Insets insets = getInsets();
        setSize( insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
    }


    /**
     * Hides the dialog before releasing its native resources, which also ends the modal show call.
     */
    void endDialog() {
    	setVisible( false);
    	dispose();
    }

    // ================================================================================
    // Event Handlers
    // ================================================================================
    class UserWindow extends WindowAdapter {
    	public void windowClosing( WindowEvent aWindowEvent) {
    	    Object object = aWindowEvent.getSource();
    	    if (object == GroupUserManager.this)
    			UserManager_windowClosing( aWindowEvent);
    	}
    }
    /**
     * Any exception raised while disposing is swallowed, so closing the window never propagates an
     * error.
     */
    void UserManager_windowClosing( WindowEvent aWindowEvent) {
        try {
        	endDialog();
        }
        catch (Exception e) {
        }
    }


	class UserAction implements ActionListener {
    	public void actionPerformed(ActionEvent event) {
    	    Object object = event.getSource();
    		// Before any action other than Close, the dialog checks whether the global current
    		// bridge reports a configuration change; if it does, the dialog closes and the
    		// requested action is not performed.
    		if (object != btnClose) {
				if (Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(GroupUserManager.this)) {
					// The configuration changed, so close the dialog.
					endDialog();
					return;
				}
    		}
    		
			if (object == btnClose)
			    btnClose_actionPerformed(event);
			else if (object == btnDelete)
	    		btnDelete_actionPerformed(event);
			else if (object == btnAdd)
	    		btnAdd_actionPerformed(event);
			else if (object == btnPassword)
				btnPassword_actionPerformed(event);
		}
    }

    /**
     * Each button handler acts only while its button holds keyboard focus, so an action event
     * fired while focus is elsewhere does nothing.
     */
    void btnClose_actionPerformed(ActionEvent event) {
        if (btnClose.hasFocus())
        	endDialog();
    }

    void btnDelete_actionPerformed(ActionEvent event) {
        if (btnDelete.hasFocus()) deleteUser();
    }

    void btnAdd_actionPerformed(ActionEvent event) {
        if (btnAdd.hasFocus()) addUser();
    }

    void btnPassword_actionPerformed(ActionEvent event) {
        if (btnPassword.hasFocus()) resetPassword();
    }

    /**
     * Runs one add-user RPC inside a transaction on the given server. If beginTransaction returns
     * a negative code, that code is returned unchanged and endTransaction is not called. Otherwise
     * any exception is converted to an error code and the transaction is always ended before
     * returning.
     */
    int addUserRPC(GuiSANBridge guisb, String userName, String password, int group) {
    	int ret = 0;
    	ret = guisb.beginTransaction(0);
    	if (ret < 0) return ret;
    	
    	SANHost sanHost = guisb.getHost();
    	try {
    		// Name and password are sent as bytes in the platform default charset.
    		AddIPStorUserArgs addUserArgs = new AddIPStorUserArgs(sanHost.getHandle(), userName.getBytes(), password.getBytes(), group);
    		ret = ((com.rennonix.ipsan.rpc.SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCAddIPStorUser_1(addUserArgs);
    	}
    	catch (Exception e) {
    		ret = IPStorError.getErrorCode(e);
    	}
    	
    	guisb.endTransaction();
    	return ret;
    }
    /**
     * Adds the user only on servers that do not already list the name, then reports per server.
     * For example, if "bob" is on A but not on B, retA stays 1 and A's section says the user
     * exists, while B gets the RPC, and a 0 result there reports success.
     */
    private void addUserToGroupRPC(String userName, String password, int group) {
    	StringBuffer msg = new StringBuffer();
    	// The sentinel 1 marks "no call made", which the report shows as "already exists" for a
    	// server that was skipped.
    	retA = 1;
    	if (m_guisbA != null && !isUserInTheList(userName, namesInA))
    		retA = addUserRPC(m_guisbA, userName, password, group);
    	retB = 1;
    	if (m_guisbB != null && !isUserInTheList(userName, namesInB))
    		retB = addUserRPC(m_guisbB, userName, password, group);

    	if (m_guisbA != null) {
    		msg.append(m_guisbA.getLabel() + ":\n");
    		if (retA > 0)
    			// The user is already in the list -A
    			msg.append("  " + XmlNodeStr.GroupUserDialog_UserExist);
    		else if (retA == 0)
    			msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedAddUser);
    		else
    			msg.append("  " + IPStorError.getRPCError(retA));
    	}
    	if (m_guisbB != null) {
    		// A blank line separates B's section only when A's section was written first.
    		if (msg.length() > 0)
    			msg.append("\n\n");
    		msg.append(m_guisbB.getLabel() + ":\n");
    		if (retB > 0)
    			// The user is already in the list -B
    			msg.append("  " + XmlNodeStr.GroupUserDialog_UserExist);
    		else if (retB == 0)
    			msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedAddUser);
    		else
    			msg.append("  " + IPStorError.getRPCError(retB));
    	}

    	// The error icon is used if either server returned a negative code; skipped servers (1)
    	// and successes (0) keep the information icon.
    	if (retA >= 0 && retB >= 0)
    		JOptionPane.showMessageDialog( this, msg, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    	else
    		JOptionPane.showMessageDialog( this, msg, m_strTitle, JOptionPane.ERROR_MESSAGE);
    }
    private void addUser() {
    	// In remote XML mode, adding is refused unless bridge A has a positive host handle.
    	if (Global.isRemoteXML && (m_guisbA == null || m_guisbA.getHost().getHandle() <= 0)) {
    		JOptionPane.showMessageDialog( this, XmlNodeStr.RPCServer_not_available_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		return;
    	}

    	UserDialog dlg = new UserDialog(this, true);
    	dlg.show();
    	// The list is reloaded after any confirmed add, whatever the RPCs returned, so the table
    	// reflects the servers' actual state.
    	if (dlg.isOkClicked()) {
    		addUserToGroupRPC(dlg.getUserName(), dlg.getPassword(), dlg.getGroupInt());
    		loadUsers();
    	}
    }

    /**
     * Deletes one user inside a transaction, following the same begin, convert and end rules as
     * addUserRPC. Servers whose bridge reports the iSCSI user type get the group-aware RPC, and
     * the others get the older RPC, which takes no group.
     */
    int deleteUserRPC(GuiSANBridge guisb, String userName, int group) {
    	int ret = 0;
    	ret = guisb.beginTransaction(0);
    	if (ret < 0) return ret;

    	try {
    		if( guisb.xsb.hasiSCSIUserType() ) 
    		{
    			DelIPStorUser2Args delUserArgs = new DelIPStorUser2Args(guisb.getHost().getHandle(), userName.getBytes(), group);
    			ret = ((com.rennonix.ipsan.rpc.SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDelIPStorUser2_1(delUserArgs);
    		}
    		else
    		{
    			DelIPStorUserArgs delUserArgs = new DelIPStorUserArgs(guisb.getHost().getHandle(), userName.getBytes());
    			ret = ((com.rennonix.ipsan.rpc.SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDelIPStorUser_1(delUserArgs);
    		}
    	}
    	catch (Exception e) {
    		ret = IPStorError.getErrorCode(e);
    	}

    	guisb.endTransaction();
    	return ret;
    }
    /**
     * The reverse of adding: an RPC is sent only to servers that list the name, and a result of 1
     * here is reported as "user does not exist" for that server.
     */
    private void deleteUserFromGroupRPC(String userName, int group) {
    	StringBuffer msg = new StringBuffer();
    	retA = 1;
    	if (m_guisbA != null && isUserInTheList(userName, namesInA))
    		retA = deleteUserRPC(m_guisbA, userName, group);
    	retB = 1;
    	if (m_guisbB != null && isUserInTheList(userName, namesInB))
    		retB = deleteUserRPC(m_guisbB, userName, group);

    	if (m_guisbA != null) {
    		msg.append(m_guisbA.getLabel() + ":\n");
    		if (retA > 0)
    			// The user is not in the list -A
    			msg.append("  " + XmlNodeStr.GroupUserDialog_UserNotExist);
    		else if (retA == 0)
    			msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedDeleteUser);
    		else
    			msg.append("  " + IPStorError.getRPCError(retA));
    	}
    	if (m_guisbB != null) {
    		if (msg.length() > 0)
    			msg.append("\n\n");
    		msg.append(m_guisbB.getLabel() + ":\n");
    		if (retB > 0)
    			// The user is not in the list -B
    			msg.append("  " + XmlNodeStr.GroupUserDialog_UserNotExist);
    		else if (retB == 0)
    			msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedDeleteUser);
    		else
    			msg.append("  " + IPStorError.getRPCError(retB));
    	}

    	if (retA >= 0 && retB >= 0)
    		JOptionPane.showMessageDialog( this, msg, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    	else
    		JOptionPane.showMessageDialog( this, msg, m_strTitle, JOptionPane.ERROR_MESSAGE);
    }
    private void deleteUser() {
    	int nSelected = m_tableUsers.getSelectedRow();
    	if (nSelected < 0) {
    		JOptionPane.showMessageDialog( this, XmlNodeStr.selectUser_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		m_tableUsers.requestFocus();
    		return;
    	}

    	// The selected table row indexes userNames directly because the table was initialized from
    	// that Vector.
    	Vector theUser = (Vector)userNames.elementAt(nSelected);
    	String userName = (String)theUser.elementAt(0);
    	String strGroup = (String)theUser.elementAt(1);

    	// Group and name are joined with a tab, and the tab is passed as the separator, so
    	// formatMessage can fill both slots of the confirmation text.
    	int reply = JOptionPane.showConfirmDialog( this, Util.formatMessage(XmlNodeStr.deleteUser_confirmation_text, strGroup + "\t" + userName, "\t"), getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	if (reply != JOptionPane.YES_OPTION) return;

    	// The group string shown in the table is mapped back to its number through UserDialog
    	// before the RPC.
    	deleteUserFromGroupRPC(userName, toGroupNumber(strGroup));
    	loadUsers();
    }
    
    /**
     * Resets one user's password inside a transaction with the same begin, convert and end rules,
     * choosing the group-aware RPC when the bridge reports the iSCSI user type.
     */
    int resetPasswordRPC(GuiSANBridge guisb, String strUserName, String strPwd, int group) {
    	int ret = 0;
    	ret = guisb.beginTransaction(0);
    	if (ret < 0) return ret;
    	
    	try {
    		if( guisb.xsb.hasiSCSIUserType() )
    		{
    			ResetPassword2Args resetPwdArgs = new ResetPassword2Args(guisb.getHost().getHandle(), strUserName.getBytes(), strPwd.getBytes(), group);
    			ret = ((com.rennonix.ipsan.rpc.SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCResetPassword2_1(resetPwdArgs);
    		}
    		else
    		{
    			ResetPasswordArgs resetPwdArgs = new ResetPasswordArgs(guisb.getHost().getHandle(), strUserName.getBytes(), strPwd.getBytes());
    			ret = ((com.rennonix.ipsan.rpc.SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCResetPassword_1(resetPwdArgs);
    		}
    	}
    	catch (Exception e) {
    		ret = IPStorError.getErrorCode(e);
    	}
    	
    	guisb.endTransaction();
    	return ret;
    }
    /**
     * Sends the reset only to servers that list the name; a server that does not list it is
     * reported as "user does not exist".
     */
    private void resetPasswordForGroupRPC(String userName, String password, int group) {
    	StringBuffer msg = new StringBuffer();
    	retA = 1;
    	if (m_guisbA != null && isUserInTheList(userName, namesInA))
    		retA = resetPasswordRPC(m_guisbA, userName, password, group);
    	retB = 1;
    	if (m_guisbB != null && isUserInTheList(userName, namesInB))
    		retB = resetPasswordRPC(m_guisbB, userName, password, group);

    	if (m_guisbA != null) {
    		msg.append(m_guisbA.getLabel() + ":\n");
    		if (retA > 0)
    			// The user is not in the list -A
    			msg.append("  " + XmlNodeStr.GroupUserDialog_UserNotExist);
    		else if (retA == 0)
    			msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedResetPassword);
    		else
    			msg.append("  " + IPStorError.getRPCError(retA));
    	}
    	if (m_guisbB != null) {
    		if (msg.length() > 0)
    			msg.append("\n\n");
    		msg.append(m_guisbB.getLabel() + ":\n");
    		if (retB > 0)
    			// The user is not in the list -B
    			msg.append("  " + XmlNodeStr.GroupUserDialog_UserNotExist);
    		else if (retB == 0)
    			msg.append("  " + XmlNodeStr.GroupUserDialog_SucceedResetPassword);
    		else
    			msg.append("  " + IPStorError.getRPCError(retB));
    	}

    	if (retA >= 0 && retB >= 0)
    		JOptionPane.showMessageDialog( this, msg, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
    	else
    		JOptionPane.showMessageDialog( this, msg, m_strTitle, JOptionPane.ERROR_MESSAGE);
    }
    private void resetPassword() {
    	int nSelected = m_tableUsers.getSelectedRow();
    	if (nSelected < 0) {
    		JOptionPane.showMessageDialog( this, XmlNodeStr.selectUser4Password_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
    		m_tableUsers.requestFocus();
    		return;
    	}

    	Vector theUser = (Vector)userNames.elementAt(nSelected);
    	String strUserName = (String)theUser.elementAt(0);
    	String strGroup = (String)theUser.elementAt(1);
    	int nGroup = toGroupNumber(strGroup);
    	// The trimmed name is only shown in the prompt; the untrimmed name from the row is the one
    	// sent to the servers.
    	UserDialog dlg = new UserDialog(this, strUserName.trim(), nGroup, true);
    	dlg.show();
    	// No reload follows because a password reset does not change the list contents.
    	if (dlg.isOkClicked()) {
    		resetPasswordForGroupRPC(strUserName, dlg.getPassword(), nGroup);
    	}
    }

    String toGroupStr(int group) {
    	return UserDialog.getGroupStr(group);
    }
    int toGroupNumber(String groupStr) {
    	return UserDialog.toGroupNumber(groupStr);
    }

    /**
     * Rebuilds both per-server lists from scratch, then merges them. The first row is selected
     * only when there is at least one row, and the button state is refreshed in either case.
     */
    private void loadUsers() {
    	namesInA = new Vector();
    	namesInB = new Vector();
    	
    	if (m_guisbA != null)
    		loadUsers(m_guisbA, namesInA);
    	
    	if (m_guisbB != null)
    		loadUsers(m_guisbB, namesInB);

    	userNames = mergeNames(namesInA, namesInB);
    	if (userNames.size() > 0) {
	        m_tableUsers.initDataTable( userNames);
    		m_tableUsers.setRowSelectionInterval( 0, 0);
    	}
    	setButtonState();
    }
    /**
     * Fills the given Vector with one server's rows and skips servers whose host handle is not
     * positive. On success a root row with the admin group is added first, followed by one row per
     * server user; an RPC error code is shown in a message box, and an exception is shown in an
     * error dialog.
     */
    private void loadUsers(GuiSANBridge guisb, Vector users) {
    	if (guisb == null || guisb.getHost().getHandle() <= 0)
    		return;
    	
    	try {
			GetUserListRes userListRes = ((com.rennonix.ipsan.rpc.SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCGetUserList_1(guisb.getHost().getHandle());

            if (userListRes != null && userListRes.msgCode == 0) {
            	// Add the root user first, then the users returned by the server.
            	Vector rootUser = new Vector();
            	// Each server that loads contributes its own root row, so when both load,
            	// mergeNames collapses them into one root row tagged for both servers.
            	rootUser.add("root");
        		rootUser.add(XmlNodeStr.IPStorAdmin_text);
        		users.add(rootUser);
            	for (int i = 0; i < userListRes.user.length; i ++) {
            		IPStorUser u = userListRes.user[i];
        			String strGroup = u.access == 1 ? XmlNodeStr.IPStorAdmin_text : XmlNodeStr.IPStorClient_text;
        			Vector theUser = new Vector();
	    			theUser.add(new String(u.name));
	    			// The group column comes from UserDialog's mapping of the access value, the
	    			// same mapping that toGroupNumber reverses.
	    			theUser.add(toGroupStr(u.access));
        			users.add(theUser);
            	}
            }
            else {
            	JOptionPane.showMessageDialog( this, XmlNodeStr.loadUsers_error_text + "\n" + IPStorError.getRPCError(userListRes.msgCode), m_strTitle, JOptionPane.ERROR_MESSAGE);
            	return;
            }
        }
        catch(Exception e) {
            new ErrorMessageDialog(this, m_strTitle, e);
        }
    }
    
    /**
     * Sorts both input lists in place by name, then walks them with two indexes, appending a
     * server tag to each row Vector itself, so the rows in namesInA and namesInB are changed too.
     * For example, A = [alice, root] and B = [bob, root]: alice < bob gives alice "-A", root > bob
     * gives bob "-B", and root == root gives root "-A, -B".
     */
    private Vector mergeNames(Vector namesInA, Vector namesInB) {
    	Vector names = new Vector();
    	
    	NameComparator comp = new NameComparator();
    	Collections.sort(namesInA, comp);
    	Collections.sort(namesInB, comp);
   	
    	int indexA = 0;
    	int indexB = 0;
    	String nameA = null;
    	String nameB = null;
    	Vector vctA = null;
    	Vector vctB = null;
    	while (indexA < namesInA.size() && indexB < namesInB.size()) {
    		vctA = (Vector)namesInA.get(indexA);
    		nameA = (String)vctA.get(0);
    		
    		vctB = (Vector)namesInB.get(indexB);
    		nameB = (String)vctB.get(0);
    		
    		int compare = nameA.compareTo(nameB);
    		// When a name exists on both servers, only A's row is kept, so the group shown is A's.
    		if (compare == 0) {
    			// Add the name to the list
    			vctA.add("-A, -B");
       			names.add(vctA);
    			indexA ++;
    			indexB ++;
    		} else if (compare > 0) {
    			vctB.add("-B");
    			names.add(vctB);
    			indexB ++;
    		} else {
    			vctA.add("-A");
    			names.add(vctA);
    			indexA ++;
    		}
    	}
    	
    	// Only one of these two tail loops can find rows left over after the main loop ends.
    	while (indexA < namesInA.size()) {
    		vctA = (Vector)namesInA.get(indexA);
			vctA.add("-A");
			names.add(vctA);
    		indexA ++;
    	}
    	while (indexB < namesInB.size()) {
    		vctB = (Vector)namesInB.get(indexB);
			vctB.add("-B");
			names.add(vctB);
    		indexB ++;
    	}
    	
    	return names;
    }
    
    /**
     * Writes the name column of each row to standard output between separator lines.
     */
    private void printNames(Vector names) {
    	System.out.println("==========================");
    	for (int i = 0; i < names.size(); i ++) {

    		System.out.println((String)((Vector)names.get(i)).get(0));
    	}
    	System.out.println("==========================");
    }

    /**
     * Delete and Password are disabled when the selected row is root, and Add is enabled only when
     * at least one row is loaded. With an empty list the index stays 0, but the size guard skips
     * the row lookup.
     */
    private void setButtonState() {
		int nSelectedIndex = 0;
		if (userNames.size() > 0)
    		nSelectedIndex = m_tableUsers.getSelectedRow();
		boolean bEnable = true;
		if (userNames.size() > 0 && nSelectedIndex >= 0) {
			Vector row = (Vector)userNames.elementAt(nSelectedIndex);
			String strName = (String)row.elementAt(0);
			if (strName.equals("root")) bEnable = false;
		}
		btnDelete.setEnabled(bEnable);
		btnPassword.setEnabled(bEnable);
    	btnAdd.setEnabled(userNames.size() > 0);
    }

    class UserListSelectionListener implements ListSelectionListener {
        /** Updates the button state when the selection changes. */
        public void valueChanged(ListSelectionEvent e) {
           setButtonState();
        }
    }
    
    /**
     * Linear, case-sensitive, exact match on the name column of each row.
     */
    boolean isUserInTheList(String userName, Vector userList) {
    	for (int i = 0; i < userList.size(); i ++) {
    		Vector row = (Vector)userList.get(i);
    		String name = (String)row.get(0);
    		if (userName.equals(name))
    			return true;
    	}
    	return false;
    }

    /**
     * Orders rows by their name column with String.compareTo, which is case-sensitive, so
     * uppercase names sort before lowercase ones; mergeNames relies on this same ordering when it
     * compares names directly.
     */
    class NameComparator implements Comparator {

	public boolean equals(Object obj) {
	    return (this == obj);
	}

	public int compare(Object o1, Object o2) {
	    Vector v1 = (Vector)o1;
	    Vector v2 = (Vector)o2;
	    String name1 = (String)v1.get(0);
	    String name2 = (String)v2.get(0);
	    
	    return name1.compareTo(name2);
	    }
    }
}
