/*
 * Shows a modal dialog listing the storage server's user accounts with their group, and lets the
 * user add an account, delete the selected one or reset its password. The constructor builds the
 * table and the button row, resolves a failover partner, then loads rows into userNames (and
 * userNamesPartner for the partner) as two-element Vectors of name and group text. Every button
 * press passes through UserAction, which closes the dialog instead when the global configuration
 * has changed. Deletes and password resets wrap their RPCs in beginTransaction/endTransaction on
 * the primary bridge and, when involved, the partner, which is reached only after the primary call
 * succeeds. Without Global.isRemoteXML the list is filled with sample rows and the delete and
 * reset RPCs are skipped.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.rpc.DelIPStorUser2Args;
import com.rennonix.ipsan.rpc.DelIPStorUserArgs;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.rpc.ResetPassword2Args;
import com.rennonix.ipsan.rpc.ResetPasswordArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserManager extends FSJDialog implements SupportContextHelp {

	static final int DEFAULT_WIDTH = 450;
	static final int DEFAULT_HEIGHT = 280;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int DEFAULT_HEADING_HEIGHT = 58;	
	static final int ACTIONTYPE_NEXT = 1;
	static final int ACTIONTYPE_BACK = 2;
	static final int ACTIONTYPE_ADDMORE = 3;
	
	static final int COL_USERNAME		= 0;
	static final int COL_USERGROUP		= 1;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	protected EtchedBorder etchedBorderLowered = new EtchedBorder(javax.swing.border.EtchedBorder.LOWERED);
	ActionHeaderPanel panelHeading = null;
	JPanel panelList = new JPanel();
	JLabel lblUserNames = new JLabel();
	JPanel panelActions = new JPanel();
	FSJButton btnAdd	= new FSJButton();
	FSJButton btnDelete	= new FSJButton();
	FSJButton btnPassword= new FSJButton();
	FSJButton btnClose= new FSJButton();
	private Frame m_parentFrame = null;
	/**
	 * Rows of the primary server's users, each a Vector with the user name at index 0 and the
	 * group text at index 1, kept in table order so a selected table row index is also an index
	 * here.
	 */
	Vector userNames = new Vector();
	DataTable m_tableUsers = null;
	JScrollPane m_spaneUsers = null;
	String m_strDefaultIconName = "UserManager.gif";
	String m_strTitle = XmlNodeStr.UserManager_title;
	GuiSANBridge m_guisb = null;
	GuiSANBridge m_guisbPartner = null;
	/**
	 * Same row layout as userNames but for the failover partner; it is never displayed, only
	 * consulted to decide whether a delete must also reach the partner and updated after such a
	 * delete.
	 */
	Vector userNamesPartner = new Vector();
	/**
	 * Set by checkFailoverConfiguration when this host is not the failover primary but a partner
	 * bridge exists; it keeps password resets from being sent to the partner.
	 */
	boolean m_isFOSecondaryOnly = false;
	//-------------------------------------------------------------------------
	/**
	 * Constructor
	 */
	public UserManager( Frame parentFrame, GuiSANBridge guiSANBridge ) 
	{
		super( parentFrame );
		m_parentFrame = parentFrame;
		m_guisb = guiSANBridge;
		setModal( true );
		setResizable( true );
		setTitle( m_strTitle );
		// Frame close requests are left to UserWindow, which ends in endDialog so the dialog is
		// also disposed.
		setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		getContentPane().setLayout( new BorderLayout() );
		setVisible( false );

		panelHeading = new ActionHeaderPanel( "", "", "",
			new Dimension( DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT ), 
			m_strDefaultIconName );
		getContentPane().add( "North", panelHeading );
		panelHeading.setHeading( XmlNodeStr.Heading_text );
		panelHeading.setSubHeading( XmlNodeStr.SubHeading_text );
		
		panelList.setBorder( etchedBorderLowered );
		panelList.setLayout( new GridBagLayout() );
		lblUserNames.setForeground( ConsoleFontTable.getFontColor() );
		lblUserNames.setFont( ConsoleFontTable.Dialog_Plain_12 );
		lblUserNames.setText( XmlNodeStr.lblUserNames_text );
		panelList.add( lblUserNames, 
			new GridBagConstraints( 
				0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets( 0, 10, 4, 10 ), 0, 0 ) );

		DataTableColumns columnsUsers = new DataTableColumns();
		columnsUsers.addColumn( XmlNodeStr.UserColumn_Name, 
			String.class, 0, 184, 184 );
		columnsUsers.addColumn( XmlNodeStr.UserColumn_Group, 
			String.class, 0, 184, 184 );
		DataTableInfo tableInfo = new DataTableInfo( 
			new Dimension( 512, 118 ), 4, 1, columnsUsers, 
			0 );
		m_tableUsers = new DataTable( tableInfo );
		m_tableUsers.setIsManagingFocus( false );
		m_tableUsers.setBorder( bevelBorderLowered );
		m_spaneUsers = new JScrollPane( m_tableUsers );
		panelList.add( m_spaneUsers, 
			new GridBagConstraints( 
				0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets( 0, 10, 15, 10 ), 0, 0 ) );

		getContentPane().add( "Center", panelList );		
		
		panelActions.setLayout(new GridBagLayout());
		getContentPane().add("South", panelActions);

		btnAdd.setSelected(true);
		btnAdd.setBorder(bevelBorderRaised);
		btnAdd.setText(XmlNodeStr.btnAdd_text);
		btnAdd.setMnemonic( (int)XmlNodeStr.btnAdd_text.charAt(0) );
		panelActions.add(btnAdd,
			new GridBagConstraints(   0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 0), 10, 4));
			
		btnDelete.setBorder(bevelBorderRaised);
		btnDelete.setText(XmlNodeStr.btnDelete_text);
		btnDelete.setMnemonic( (int)XmlNodeStr.btnDelete_text.charAt(0) );
		panelActions.add(btnDelete
			,new GridBagConstraints(   1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 0), 10, 4) );

		btnPassword.setBorder(bevelBorderRaised);
		btnPassword.setText(XmlNodeStr.btnPassword_text);
		btnPassword.setMnemonic( (int)XmlNodeStr.btnPassword_text.charAt(0) );
		panelActions.add(btnPassword,
			new GridBagConstraints(   2, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 0), 10, 4));
		
		btnClose.setBorder(bevelBorderRaised);
		btnClose.setText( XmlNodeStr.btnClose_text );
		btnClose.setMnemonic( (int)XmlNodeStr.btnClose_text.charAt(0) );
		panelActions.add(btnClose,
			new GridBagConstraints(   3, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 9, 10, 10), 10, 4));

		UserWindow aUserWindow = new UserWindow();
		addWindowListener(aUserWindow);
		UserAction lUserAction = new UserAction();
		btnClose.addActionListener(lUserAction);
		btnDelete.addActionListener(lUserAction);
		btnAdd.addActionListener(lUserAction);
		btnPassword.addActionListener(lUserAction);
		// The failover check has to run before loadUsers: it sets m_guisbPartner, which loadUsers
		// reads, and may clear m_guisb, which makes loadUsers load nothing.
		checkFailoverConfiguration();
		loadUsers();
		// The listener is registered after the load, so selecting the first row below fires it and
		// refreshes the button states for that row.
		m_tableUsers.getSelectionModel().addListSelectionListener(
				new UserListSelectionListener());
		// With no rows the table is not initialised and nothing is selected; show then refuses to
		// open the dialog.
		if (userNames.size()>0) {
			m_tableUsers.initDataTable(userNames);
			m_tableUsers.setRowSelectionInterval( 0, 0 );
		}
		pack();
	}

	//-------------------------------------------------------------------------
	public void show() {
		// Any of these conditions shows the server-unavailable error instead of the dialog; the
		// list is empty, for instance, when loading failed or checkFailoverConfiguration cleared
		// m_guisb.
		if (m_guisb==null || !m_guisb.isLoggedIn() || userNames.size()<=0) {
			JOptionPane.showMessageDialog(this,
				XmlNodeStr.RPCServer_not_available_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE); 
		} else {
			Util.centerWindow( m_parentFrame, this );
			super.show();
		}
	}
	//------------------- Overridden ------------------------------//
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// The flag makes the inset and menu-bar padding apply only on the first addNotify, so
		// recreating the peer does not grow the window again; for example a 450x280 size with
		// insets 4, 4, 23, 4 and no menu bar becomes 458x307.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets and menu bar
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null)
			menuBarHeight = menuBar.getPreferredSize().height;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height + menuBarHeight);
	}

	// Used by addNotify
	boolean frameSizeAdjusted = false;

	//=========================================================================
	void endDialog() {
		// The dialog is modal, so hiding it returns control to the caller blocked in show();
		// dispose then releases the window's resources.
		setVisible(false);
		dispose();
	}
	//-------------------------------------------------------------------------
	class UserWindow extends WindowAdapter 
	{
		public void windowClosing(WindowEvent e) 
		{
			Object object = e.getSource();
			// Only closing events whose source is this dialog are handled.
			if (object == UserManager.this)
				UserManager_windowClosing(e);
		}
	}
	//-------------------------------------------------------------------------
	void UserManager_windowClosing(WindowEvent e) 
	{
		// Any exception while closing is swallowed so the window event handler always completes.
		try {
			endDialog();
		}
		catch (Exception ex) {
		}
		
	}
	//-------------------------------------------------------------------------
	class UserAction implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			// Close is exempt from the check so the dialog can always be dismissed; for any other
			// button a configuration change reported by isConfigChanged for this window closes the
			// dialog instead of acting on possibly stale rows.
			Object object = e.getSource();
			// close the dialog if the configuration has changed elsewhere
			if( (object != btnClose) && (Global.currentGuiSANBridge != null) &&
				( ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged( UserManager.this ) ) )
				endDialog();
			else if (object == btnClose) {
				btnClose_actionPerformed(e);
			}
			else if (object == btnDelete) {
				btnDelete_actionPerformed(e);
			}
			else if (object == btnAdd) {
				btnAdd_actionPerformed(e);
			}
			else if (object == btnPassword) {
				btnPassword_actionPerformed(e);
			}
			
		}
	}
	
	//-------------------------------------------------------------------------
	void btnClose_actionPerformed(ActionEvent e) 
	{
		// The action runs only when the button holds focus, so an ActionEvent from a button
		// without focus is ignored; Delete, Add and Password use the same guard.
		if (btnClose.hasFocus() )
			endDialog();
	}

	//-------------------------------------------------------------------------
	void btnDelete_actionPerformed(ActionEvent e) 
	{
		if (btnDelete.hasFocus() )
			deleteUser();
	}

	//-------------------------------------------------------------------------
	void btnAdd_actionPerformed(ActionEvent e) 
	{
		if (btnAdd.hasFocus() )
			addUser();
	}
	
	//-------------------------------------------------------------------------
	void btnPassword_actionPerformed(ActionEvent e) 
	{
		if (btnPassword.hasFocus())
			resetPassword();
	}

	private void addUser() {
		// In remote mode a missing bridge or a host handle of zero or below means there is no
		// session, so the user is told the server is unavailable; deleteUser and resetPassword
		// open with the same guard.
		if (Global.isRemoteXML &&
			(m_guisb==null || m_guisb.getHost().getHandle()<=0) ) {
			JOptionPane.showMessageDialog(this,
				XmlNodeStr.RPCServer_not_available_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE); 
			return;
		}
		// The validator gets both row lists and both bridges, the partner ones possibly null.
		UserDialog addUserDlg=new UserDialog(this, 
			new UserNameValidation(userNames, m_guisb, userNamesPartner, m_guisbPartner),
			m_guisb, m_guisbPartner);
		addUserDlg.show();
		// A null user name means the dialog produced no user and the list is left unchanged;
		// otherwise the new row is appended and selected as the last row.
		String strUserName=addUserDlg.getUserName();
		String strGroup=addUserDlg.getGroupStr();
		if (strUserName!=null) {
			Vector newUser=new Vector();
			newUser.add(strUserName);
			newUser.add(strGroup);
			//only the local list is updated here, no RPC call is made.
			userNames.add(newUser);
			m_tableUsers.initDataTable(userNames);
			m_tableUsers.setRowSelectionInterval(
				userNames.size() - 1, userNames.size() - 1 );
		}
	}

	/**
	 * Picks the RPC by whether the server has the iSCSI user type: the variant ending in 2 also
	 * sends the group number, the other only the name bytes in the platform charset. The result is
	 * the server's code, 0 for success, or a code IPStorError derives from any exception, so
	 * callers handle failures as return codes.
	 */
	int deleteUserRPC(GuiSANBridge guisb, String userName, int group) {
		int ret=0;
		try{
			if (guisb.xsb.hasiSCSIUserType()) {
				DelIPStorUser2Args delUserArgs=new DelIPStorUser2Args(guisb.getHost().getHandle(),
					userName.getBytes(), group);
				ret=((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDelIPStorUser2_1(delUserArgs);
			} else {
				DelIPStorUserArgs delUserArgs=new DelIPStorUserArgs(guisb.getHost().getHandle(),
					userName.getBytes());
				ret=((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCDelIPStorUser_1(delUserArgs);
			}
		} catch(Exception e) {ret = IPStorError.getErrorCode(e);}
		return ret;
	}
	
	private void deleteUser() 
	{
		if (Global.isRemoteXML &&
			(m_guisb==null || m_guisb.getHost().getHandle()<=0) ) {
			JOptionPane.showMessageDialog(this,
				XmlNodeStr.RPCServer_not_available_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE); 
			return;
		}

		int nSelected = m_tableUsers.getSelectedRow();
		if (nSelected < 0) {
			JOptionPane.showMessageDialog( this, XmlNodeStr.selectUser_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE );
			m_tableUsers.requestFocus();
			return;
		}

		Vector theUser = (Vector) userNames.elementAt( nSelected );
		String userName = (String) theUser.elementAt(0);
		String strGroup = (String) theUser.elementAt(1);
		int reply = JOptionPane.showConfirmDialog( this, 
			Util.formatMessage( XmlNodeStr.deleteUser_confirmation_text,
				strGroup + "\t" + userName, "\t") , getTitle(), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE );
		if ( reply != JOptionPane.YES_OPTION )
			return;

		// ret follows the latest step's result, while primaryRet keeps the primary delete's
		// result, which alone decides whether the local row is removed.
		int ret=0;
		int primaryRet=0;
		boolean partnerDeleted = false;
		boolean updatePartner = false;
		//confirmation complete...delete the user.
		if (Global.isRemoteXML) {
			// The primary transaction is opened first; the partner joins only when it exists and
			// its list holds the same name. If the partner transaction cannot be opened, the
			// primary one is ended before returning so neither stays open.
			ret=m_guisb.beginTransaction(
				0, true, Global.findTopMostActiveWindow(), m_strTitle);
			if (ret!=0) return;
			if (m_guisbPartner!=null && isUserInTheList(userName, userNamesPartner)) {
				updatePartner = true;
				ret=m_guisbPartner.beginTransaction(
					0, true, Global.findTopMostActiveWindow(), m_strTitle);
				if (ret!=0) {
					m_guisb.endTransaction();
					return;
				}
			}
			// The partner delete runs only after the primary delete returned 0; partnerDeleted
			// records that both succeeded and later drops the name from userNamesPartner.
			ret = deleteUserRPC(m_guisb, userName, toGroupNumber(strGroup));
			primaryRet = ret;
			if (ret==0 && updatePartner)
				ret = deleteUserRPC(m_guisbPartner, userName, toGroupNumber(strGroup));
			partnerDeleted = updatePartner && ret==0;
		}
		
		// Group number 4 also needs the name removed from ACLs, first on the primary and, if that
		// succeeds, on the partner; a nonzero ret from an earlier step skips this.
		if (ret==0 && toGroupNumber(strGroup)==4) {
			//remove this username from the ACLs as well.
			ret=m_guisb.deleteUserFromACLs(userName, false, true, this, getTitle());
			if (ret==0 && updatePartner)
				ret=m_guisbPartner.deleteUserFromACLs(userName, false, true, this, getTitle());
		}
			
		// Past this point the transactions are ended on success and failure alike.
		m_guisb.endTransaction();
		if (updatePartner)
			m_guisbPartner.endTransaction();
		// A failure on the partner or in ACL cleanup is reported but still falls through to remove
		// the row, since the primary delete succeeded; only a failed primary delete keeps the row.
		if (ret!=0) {
			new ErrorMessageDialog(this,m_strTitle, ret);
			if (primaryRet!=0)
				return;
		}
		
		// The same index stays selected, now pointing at the following row, or at the last row
		// when the removed one was at the end: deleting index 2 of 3 rows leaves 2 rows and
		// selects index 1.
		if ( nSelected>= 0 && nSelected < userNames.size() ) {			
			userNames.removeElementAt( nSelected );
			m_tableUsers.initDataTable( userNames );
			if ( nSelected < userNames.size() )
				m_tableUsers.setRowSelectionInterval( nSelected, nSelected );
			else 
			{
				m_tableUsers.setRowSelectionInterval( 
				userNames.size() - 1, userNames.size() - 1 );
			}

			if (partnerDeleted)
				removeUser(userName, userNamesPartner);
		}
	}

	/**
	 * Same dispatch and error mapping as deleteUserRPC, with the new password's bytes added to
	 * both argument types.
	 */
	int resetPasswordRPC(GuiSANBridge guisb, String strUserName, String strPwd, int group) {
		int ret=0;
		try{
			if (guisb.xsb.hasiSCSIUserType()) {
				ResetPassword2Args resetPwdArgs=new ResetPassword2Args(guisb.getHost().getHandle(),
					strUserName.getBytes(), strPwd.getBytes(), group);
				ret=((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCResetPassword2_1(resetPwdArgs);
			} else {
				ResetPasswordArgs resetPwdArgs=new ResetPasswordArgs(guisb.getHost().getHandle(),
					strUserName.getBytes(), strPwd.getBytes());
				ret=((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCResetPassword_1(resetPwdArgs);
			}
		} catch(Exception e) {ret = IPStorError.getErrorCode(e);}
		return ret;
	}
	//-------------------------------------------------------------------------
	private void resetPassword()
	{
		if (Global.isRemoteXML &&
			(m_guisb==null || m_guisb.getHost().getHandle()<=0) ) {
			JOptionPane.showMessageDialog(this,
				XmlNodeStr.RPCServer_not_available_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE); 
			return;
		}
		int nSelected = m_tableUsers.getSelectedRow();
		if ( nSelected < 0 ) {
			JOptionPane.showMessageDialog( this,
				XmlNodeStr.selectUser4Password_text,
				m_strTitle, JOptionPane.ERROR_MESSAGE );
			m_tableUsers.requestFocus();
			return;
		}

		Vector theUser = (Vector)userNames.elementAt( nSelected );
		String strUserName = (String) theUser.elementAt(0);
		String strGroup = (String) theUser.elementAt(1);
		int nGroup=toGroupNumber(strGroup);
		
		// The dialog opens in reset mode for the selected name, trimmed, and its group; without a
		// remote server it is still shown, but the method returns right after and nothing is sent.
		UserDialog resetPwdDlg=new UserDialog(this, strUserName.trim(),nGroup, m_guisb, m_guisbPartner);
		resetPwdDlg.show();
		if (!Global.isRemoteXML) return;
		
		boolean updatePartner = false;
		//reset password
		String strPwd=resetPwdDlg.getPassword();
		// A null password means no new password was given, so no transaction is opened.
		if (strPwd!=null) {
			int ret=m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
			if (ret!=0) return;
			// Unlike a delete, the partner is included whenever it exists, whether or not its list
			// holds the user, except when m_isFOSecondaryOnly is set.
			if (m_guisbPartner!=null && !m_isFOSecondaryOnly) {
				updatePartner = true;
				ret=m_guisbPartner.beginTransaction(
					0, true, this, m_strTitle);
				if (ret!=0) {
					m_guisb.endTransaction();
					return;
				}
			}
			
			// The primary is reset first and the partner only after it succeeds; both transactions
			// are ended before any error is shown, and the rows are not changed either way.
			ret = resetPasswordRPC(m_guisb, strUserName, strPwd, nGroup);
			if (ret==0 && updatePartner)
				ret = resetPasswordRPC(m_guisbPartner, strUserName, strPwd, nGroup);
			m_guisb.endTransaction();
			if (updatePartner)
				m_guisbPartner.endTransaction();
			if (ret!=0) {
				new ErrorMessageDialog(this,m_strTitle, ret);
			}
		}
	}
	
	/**
	 * Both conversions delegate to UserDialog, so the group text stored in rows matches what the
	 * add and reset dialogs produce and parse.
	 */
	String toGroupStr(int group) {
		return UserDialog.getGroupStr(group);
	}
	
	int toGroupNumber(String groupStr) {
		return UserDialog.toGroupNumber(groupStr);
	}
	
	private void loadUsers() 
	{
		// With no bridge both lists stay empty and setButtonState is not reached, which in turn
		// makes show refuse to open.
		if (m_guisb==null) return;
		loadUsers(m_guisb, userNames);
		// The partner list is filled by the same routine, so it gets its own root row and server
		// entries.
		if (m_guisbPartner!=null) {
			loadUsers(m_guisbPartner, userNamesPartner);
		}
	}
			
	private void loadUsers(GuiSANBridge guisb, Vector users) {
		// without a remote server, fill the list with sample users
		if (!Global.isRemoteXML) {
			Vector row = new Vector();
			row.add("root");
			row.add("IPStor Administrator");
			users.add( row );
			// Six rows result: root and User 0 to 2 as administrators, User 3 and 4 as clients;
			// the return below also skips setButtonState.
			for (int i = 0; i < 3; i++) {
				row = new Vector();
				row.add("User " + i);
				row.add("IPStor Administrator");
				users.add( row );
			}
			for (int i = 3; i < 5; i++) {
				row = new Vector();
				row.add("User " + i);
				row.add("IPStor Client");
				users.add( row );
			}
			return;
		}
		
		// A host handle of zero or below means no session; the list is then left empty, but the
		// buttons are still refreshed.
		if (guisb!=null && guisb.getHost().getHandle()>0) {
			try {
				GetUserListRes userListRes = ((SANConsoleRPC) guisb.getRPCServer()).
					SANConsoleRPCGetUserList_1(guisb.getHost().getHandle());
				if (userListRes != null && userListRes.msgCode == 0) {
					// A root row is always placed first, ahead of the server's entries, so row 0
					// is root; setButtonState locks that row by the name "root".
					Vector rootUser = new Vector();
					rootUser.add("root");
					rootUser.add(XmlNodeStr.IPStorAdmin_text);
					users.add( rootUser );
					for (int i = 0; i < userListRes.user.length; i++) {
						IPStorUser u=userListRes.user[i];
						String strGroup= (u.access==1) ? 
							XmlNodeStr.IPStorAdmin_text : XmlNodeStr.IPStorClient_text;
						Vector theUser = new Vector();
						theUser.add(new String(u.name));
						// The stored group text comes from the access code via toGroupStr.
						theUser.add(toGroupStr(u.access));
						users.add( theUser );
					}
				} else {
					JOptionPane.showMessageDialog(this,
						XmlNodeStr.loadUsers_error_text+"\n"+
						IPStorError.getRPCError(userListRes.msgCode), m_strTitle,
					JOptionPane.ERROR_MESSAGE);
				}
			} catch (Exception e) {
				// An exception from the RPC or from reading the result is shown, and any rows
				// already appended remain in the list.
				new ErrorMessageDialog(this,m_strTitle, e);
			}
		}
		// This runs after each remote load, including the partner's, but it always inspects
		// userNames and the table.
		setButtonState();
	}
	
	//---------------------------------------------------------------------------------
	private void setButtonState()
	{
		//by default, select the root user.
		int nSelectedIndex = 0;
		// With an empty list the index stays 0 but the branch below is skipped, so Delete and
		// Password stay enabled and only Add is disabled.
		if (userNames.size()>0)
			nSelectedIndex = m_tableUsers.getSelectedRow();
		
		boolean bResetEnable = true;
		boolean bDeleteEnable = true;
		
		// No selection (index -1) also skips the branch and leaves both buttons enabled.
		if ( userNames.size() > 0 && nSelectedIndex >= 0 ) {
			Vector row = (Vector) userNames.elementAt( nSelectedIndex );
			String strName = (String) row.elementAt(0);
			// Reset starts enabled only when the logged-in account is the root user; the root row
			// then disables both buttons, and a login whose trimmed name is "VETAPEUSER"
			// re-enables reset on any other row.
			bResetEnable = m_guisb.getHost().isRootUser();
			
			if ( strName.equals( "root" ) )	{
				bResetEnable = false;
				bDeleteEnable = false;
			}
			else if ( m_guisb.getHost().getUsername().trim().equals("VETAPEUSER") )
				bResetEnable = true;
			
			// The account currently logged in cannot be deleted; this comparison is exact, with no
			// trimming.
			if ( strName.equals( m_guisb.getHost().getUsername() ) )
				bDeleteEnable = false;
		}
		btnDelete.setEnabled( bDeleteEnable );
		btnPassword.setEnabled( bResetEnable );
		btnAdd.setEnabled(userNames.size()>0);
	}
	
	class UserListSelectionListener implements ListSelectionListener
	{
		/**
		 * Each selection change recomputes which buttons apply to the newly selected row.
		 */
		public void valueChanged( ListSelectionEvent e )
		{
			setButtonState();
		}
	}

	class UserListCellRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent( JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus )
		{
			Component c =
				super.getListCellRendererComponent(
				list, value, index, isSelected, cellHasFocus );
			if( c instanceof JComponent )
			{
				JComponent j = (JComponent) c;
				j.setBorder( new EmptyBorder( new Insets( 1, 2, 1, 1 ) ) );
			}
			return c;
		}
	}
	
	void checkFailoverConfiguration() {
		// With failover set up, the partner must be logged in as well: a missing partner clears
		// m_guisb, which stops loading and makes show report the server unavailable.
		if (m_guisb!=null && m_guisb.xsb.hasFailoverSetup()) {
			XSANBridge foBridge = m_guisb.getLoggedInFailoverPartner();
			if (foBridge==null) {
				m_guisb = null;
			} else {
				// The partner's GuiSANBridge is read from the partner XSANBridge's user object;
				// when this host is not the failover primary and that bridge exists, the
				// secondary-only flag is raised.
				m_guisbPartner = (GuiSANBridge)foBridge.getUserObject();
				if (!m_guisb.xsb.isFailoverPrimary() && m_guisbPartner!=null)
					m_isFOSecondaryOnly = true;
			}
		} 
	}
	
	/**
	 * Linear scan over column 0 with exact, case-sensitive equals, returning true at the first
	 * match and false for an empty list.
	 */
	boolean isUserInTheList(String userName, Vector userList) {
		for (int i = 0; i < userList.size(); i++) {
			Vector row = (Vector)userList.elementAt(i);
			System.out.println("user: "+row.elementAt(0));
			String name = (String) row.elementAt(0);
			if (userName.equals(name))
				return true;
		}
		return false;
	}
	/**
	 * Removes only the first row whose name matches; with no match the list is unchanged.
	 */
	void removeUser(String userName, Vector userList) {
		for (int i = 0; i < userList.size(); i++) {
			Vector row = (Vector)userList.elementAt(i);
			String name = (String) row.elementAt(0);
			if (userName.equals(name)) {
				userList.removeElementAt(i);
				return;
			}
		}
	}
	public String contextHelpURL() {
		// The help page path joins the help directory and help file with a slash and appends a
		// fixed anchor.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1099566" ;
	}
	
}
