/*
 * Wizard page of the add-client flow that lets the user choose either no iSCSI authentication or
 * CHAP with one or more iSCSI users ticked in a checkbox table. Rows are built from ISCSIUserInfo
 * objects fetched from the AddClientDataSource. On Next, rescan, add, delete or modify,
 * updateSelection copies the ticks back into those same objects by row index and hands them, with
 * the auth method, to the data source. Delete and Modify act on the highlighted row rather than
 * the ticked ones, and when Global.isRemoteXML is set they send RPCs through the GuiSANBridge
 * inside a begin/end transaction. enableNext keeps Select All, Deselect All and the wizard's Next
 * button in step with the ticked count and the chosen mode.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.UserDialog;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.DelIPStorUser2Args;
import com.rennonix.ipsan.rpc.DelIPStorUserArgs;
import com.rennonix.ipsan.rpc.ResetPassword2Args;
import com.rennonix.ipsan.rpc.ResetPasswordArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.Debug;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class SetISCSIUserPanel extends ActionPanel implements ActionListener
{
	static final int DEFAULT_MARGIN_ = 25;
	static final int WWPN_LEN = 8;
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;

	public JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();

	/**
	 * Table model rows, each a two-element Vector of ticked Boolean and user name, in the same
	 * order as m_vectAvaliableUsers; the same instance is cleared and refilled on every rebuild.
	 */
	Vector m_vectUsersTable = new Vector();
	DataTableColumns columnsUsers = null;
	DataTableInfo tableInfoUsers = null;
	public DataTable tableUsers = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JButton btnAdd = new JButton();
	JButton btnRescan = new JButton();
	JButton btnDeleteUser = new JButton();
	JButton btnModifyUser = new JButton();

	AddClientDataSource m_dataSource = null;
	boolean bWizardMode = true;
	boolean bInit = false;
	/**
	 * ISCSIUserInfo list last fetched or extended through the data source; updateSelection indexes
	 * it by table row, so its order must match the table's.
	 */
	Vector m_vectAvaliableUsers = null;

	JRadioButton rbtnAuthenticate = new JRadioButton();
	JRadioButton rbtnUnauthenticated = new JRadioButton();

	ButtonGroup grpAuthMethods = new ButtonGroup();
	GuiSANBridge m_guiSANBridge = null;
	public Dialog propertiesParentDlg = null;

	public SetISCSIUserPanel()
	{
		this(true);
	}

	/**
	 * Builds the layout top to bottom with a running row counter; a gridwidth of 0 is
	 * GridBagConstraints.REMAINDER, so those widgets span the full width. The button row shares
	 * one row value, which is advanced only on the last button. Without wizard mode, the "click
	 * Next" label is left out.
	 */
	public SetISCSIUserPanel(boolean bWizardMode)
	{
		this.bWizardMode = bWizardMode;

		setPanelDefault();

		int row = 0;

		lblSubTitle.setText(AddClientStr.lblSubTitleSetISCSIUserPanel_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,	GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0),	0, 4));

		lblSubTitle.setFont(this.getInstructionFont());


		rbtnUnauthenticated.setText(AddClientStr.rbtnUnauthenticated_text);
		rbtnUnauthenticated.setActionCommand(AddClientStr.rbtnUnauthenticated_text);
		this.add(rbtnUnauthenticated, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnUnauthenticated.setOpaque(false);
		rbtnUnauthenticated.setForeground(this.getInfoColor());
		rbtnUnauthenticated.setFont(this.getInfoFont());

		rbtnAuthenticate.setText(AddClientStr.rbtnAuthenticate_text);
		rbtnAuthenticate.setActionCommand(AddClientStr.rbtnAuthenticate_text);
		this.add(rbtnAuthenticate, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
		rbtnAuthenticate.setOpaque(false);
		rbtnAuthenticate.setForeground(this.getInfoColor());
		rbtnAuthenticate.setFont(this.getInfoFont());

		columnsUsers = new DataTableColumns();
		columnsUsers.addColumn(AddClientStr.ISCSIUsers_Column_Selected, Boolean.class, 2,	18, 18);
		columnsUsers.addColumn(AddClientStr.ISCSIUsers_Column_Name, String.class, 0,	320, 160);
		columnsUsers.setVisibleColumns(2);

		//setting table information.
		tableInfoUsers = new DataTableInfo(new Dimension(512, 118),	4, 1, columnsUsers, 0);
		tableUsers = new DataTable(tableInfoUsers);
		tableUsers.setBorder(bevelBorderLowered);

	   	JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableUsers);
	   	this.add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

		// The colours returned for the focused and unfocused cases are kept and later handed to
		// the checkbox renderer, while the table's own selection colours are reset to its normal
		// ones. As a result, a highlighted row is drawn by the renderer rather than by the table
		// defaults.
		selectionBk_hasFocus = tableUsers.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor(),true);
		selectionBk_hasNoFocus = tableUsers.setSelectionBackground(m_accPkg.getTableSelectionBackgroundColor(),false);

		//create the cell editor and set the cell editor
		int nIndexSelection = tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Selected);
		m_chkboxSelection = new JCheckBox();
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableUsers.setColumnCellEditor(nIndexSelection, cellEditorSelection);

		//Setup selection column (cell renderer)
		cellRendererSelection =	tableUsers.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableUsers.setColumnRenderer(nIndexSelection, cellRendererSelection);

		// A single click toggles the checkbox instead of the default double click needed to start
		// editing.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableUsers.getColumnModel();
		tcm.getColumn(nIndexSelection).setMinWidth(18);
		tcm.getColumn(nIndexSelection).setMaxWidth(18);

		tableUsers.setSelectionForeground(tableUsers.getForeground());
		tableUsers.setSelectionBackground(tableUsers.getBackground());

		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,	selectionBk_hasNoFocus);

		// Ask to be notified of selection changes.
	    ListSelectionModel rowSM = tableUsers.getSelectionModel();
	    rowSM.addListSelectionListener(new ListSelectionListener() {
	        public void valueChanged(ListSelectionEvent e) {
	            // Skips intermediate events while a drag selection is still changing, so the edit
	            // buttons are updated once the selection settles.
	            if (e.getValueIsAdjusting())
					return;
	            enableUserEditButtons(true);
	        }
	    });

		btnSelectAll.setText(CommonWizardStr.Select_All_text);
		btnDeSelectAll.setText(CommonWizardStr.Deselect_All_text);
		add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 4, 0), 0, 0));
		add(btnDeSelectAll, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 4, 30), 0, 0));

		btnAdd.setText(AddClientStr.AddFCClientWWPN_text);
		this.add(btnAdd, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 4, 4), 0, 0));
		btnDeleteUser.setText(AddClientStr.DeleteUserBtn_text);
		this.add(btnDeleteUser, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 4, 4), 0, 0));
		btnModifyUser.setText(AddClientStr.ModifyUserBtn_text);
		this.add(btnModifyUser, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 4, 4), 0, 0));
		btnRescan.setText(AddClientStr.FCClientWWPNRescan_text);
		this.add(btnRescan, new GridBagConstraints(5, row++, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 4, 30), 0, 0));

		if(bWizardMode) {
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,	new Insets(2, 30, 4, 0), 0, 0));
			lblClickNext.setForeground(this.getInstructionColor());
			lblClickNext.setFont(this.getInstructionFont());
		}


		OptAction lOptAction = new OptAction();
		btnSelectAll.addActionListener(lOptAction);
		btnDeSelectAll.addActionListener(lOptAction);
		btnAdd.addActionListener(lOptAction);
		btnRescan.addActionListener(lOptAction);
		btnDeleteUser.addActionListener(lOptAction);
		btnModifyUser.addActionListener(lOptAction);

		rbtnAuthenticate.addActionListener(this);
		rbtnUnauthenticated.addActionListener(this);
		grpAuthMethods.add(rbtnAuthenticate);
		grpAuthMethods.add(rbtnUnauthenticated);

		// setSelected fires no ActionEvent, so the controls are synced explicitly. At this point
		// m_controller is still null, so enableNext only updates the Select All and Deselect All
		// buttons.
		this.rbtnAuthenticate.setSelected(true);
		setAuthenticateControlsEnabled(true);
	}

	/**
	 * Receives events from both radio buttons only; their action commands were set to their own
	 * texts, so comparing with the Authenticate text tells which mode was chosen.
	 */
	public void actionPerformed(ActionEvent e)
	{
		setAuthenticateControlsEnabled(e.getActionCommand().equals(AddClientStr.rbtnAuthenticate_text));
	}

	/**
	 * Table, Add and Rescan follow the mode; when disabling, enableUserEditButtons also clears the
	 * highlighted row so Delete and Modify cannot act on it.
	 */
	private void setAuthenticateControlsEnabled(boolean enable)
	{
		this.enableNext();
		this.tableUsers.setEnabled(enable);
		this.btnAdd.setEnabled(enable);
		this.btnRescan.setEnabled(enable);
		this.enableUserEditButtons(enable);
	 }

	/**
	 * Delete and Modify need a highlighted row; for example, getSelectedRow returning -1 disables
	 * both even when enabling is requested.
	 */
	protected void enableUserEditButtons(boolean enable) {
		if (enable) {
			int selectIndex = this.tableUsers.getSelectedRow();
			this.btnDeleteUser.setEnabled(selectIndex >= 0);
			this.btnModifyUser.setEnabled(selectIndex >= 0);
		} else {
			this.tableUsers.clearSelection();
			this.btnDeleteUser.setEnabled(false);
			this.btnModifyUser.setEnabled(false);
		}
	}

	/**
	 * Used from outside to set the mode; updates both radios, because setSelected raises no action
	 * event and would not reach actionPerformed.
	 */
	public void setAuthenticate(boolean bAuth)
	{
		this.rbtnAuthenticate.setSelected(bAuth);
		this.rbtnUnauthenticated.setSelected(!bAuth);
		setAuthenticateControlsEnabled(bAuth);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return AddClientStr.lblHeadingSetISCSIUserPanel_text;
	}

	public String getSubHeading()
	{
		return "";
	}

	public String getIconName()
	{
		return "PhysicalDevices.gif";
	}

	/**
	 * Must run before any method that reads m_dataSource or m_controller. Stores the controller's
	 * data source and takes the SAN bridge from it.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
		m_guiSANBridge = m_dataSource.getGuiSANBridge();
	}


    /**
     * Replaces the bridge used by the delete and modify RPCs, for callers that do not go through
     * init.
     */
    public void setGuiSANBridge(GuiSANBridge guisb) {
    	m_guiSANBridge = guisb;
    }

    /**
     * Refetches users from the data source, replacing m_vectAvaliableUsers, and returns the
     * rebuilt table rows.
     */
    public Vector getUserList() {
	    m_vectAvaliableUsers = m_dataSource.getAvailableISCSIUsers(m_controller.getWizardDialog(), false);

	    return updateUserTableVector(m_vectAvaliableUsers);
    }

    /**
     * Turns each ISCSIUserInfo into a [selected, name] row, the same column order the constructor
     * declares; an empty input leaves the table vector empty.
     */
    public Vector updateUserTableVector(Vector users) {
		if (m_vectUsersTable == null) {
			m_vectUsersTable = new Vector();
		}
		m_vectUsersTable.clear();
	    Enumeration enumUsers = users.elements();
	    ISCSIUserInfo info = null;
		while (enumUsers.hasMoreElements()) {
			info = (ISCSIUserInfo) enumUsers.nextElement();
			Vector vectRow = new Vector();
			vectRow.add(Boolean.valueOf(info.m_isSelected));
			vectRow.add(info.m_name);
			m_vectUsersTable.add(vectRow);
		}
		return m_vectUsersTable;
    }


	/**
	 * Reloads the table from a fresh fetch; a null row vector leaves the current table contents as
	 * they are.
	 */
	public void reloadUserList() {
		Vector tableRows = this.getUserList();
		if (tableRows != null) {
			tableUsers.initDataTable(tableRows);
		}
	}

	/**
	 * The bInit flag makes loading happen once, so returning to this page keeps the user's ticks;
	 * only Rescan refetches afterwards.
	 */
	public void initPanel()
	{
		if (!bInit)
		{
			lblSubTitle.setIcon(getClientIcon());

			reloadUserList();
			enableNext();

			bInit = true;
		}
	}


	/**
	 * On each arrival at the page, it loads once if needed, then writes the current ticks and mode
	 * into the data source and refreshes button state.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		initPanel();

		updateSelection();
		enableNext();
	}

	public String getName()
	{
		return "SetISCSIUserPanel";
	}

	public String goBack()
	{
		return "SelISCSIInitiatorPanel";
	}

	/**
	 * Saves ticks and auth method to the data source before the wizard moves on.
	 */
	public String goNext()
	{
		//Update selection to source
		updateSelection();
		return "AddClientPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Returns the empty string when no row is highlighted.
	 */
	String getSelectedUser() {
		String strName = "";
        int row = tableUsers.getSelectedRow();
        if (row >= 0)
        {
        	strName = (String)tableUsers.getValueExAt(row, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Name));
        }
		return strName;
	}

	/**
	 * Editor for the checkbox column; it returns a new Boolean taken from the editing checkbox
	 * each time, and its listener refreshes button state after every committed tick.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox  = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue()
		{
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener
	{
		/**
		 * Runs after a tick is committed to the model, so the selected count read by enableNext
		 * already includes the change.
		 */
		public void editingStopped(ChangeEvent e)
		{
			enableNext();
			enableUserEditButtons(true);
		}

		public void editingCanceled(ChangeEvent e)
		{

		}
	}

	/**
	 * Single listener for the six panel buttons, dispatching by source identity.
	 */
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == btnSelectAll)
				btnSelectAll_actionPerformed(event);
			else if(object == btnDeSelectAll)
				btnDeSelectAll_actionPerformed(event);
			else if(object == btnAdd)
				btnAdd_actionPerformed(event);
			else if(object == btnRescan)
				btnRescan_actionPerformed(event);
			else if(object == btnDeleteUser)
				btnDeleteUser_actionPerformed(event);
			else if(object == btnModifyUser)
				btnModifyUser_actionPerformed(event);
		}
	}

	void btnSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableUsers, true);
		enableNext();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableUsers, false);
		enableNext();
	}

	void btnAdd_actionPerformed(ActionEvent event)
	{
		addNewUser();
		enableNext();
	}

	/**
	 * Does nothing outside wizard mode. Ticks are first saved into m_vectAvaliableUsers so they
	 * survive the rebuild; when the data source returns a non-null name, the rows are rebuilt from
	 * that vector.
	 */
	public void addNewUser() {
		if (bWizardMode) {
			updateSelection();
			String strName = m_dataSource.addISCSIUser(getParentDialog(), m_vectAvaliableUsers);
			if (strName != null) {
				updateUserTableVector(m_vectAvaliableUsers);
				tableUsers.initDataTable(m_vectUsersTable);
			}
		}
	}

	void btnRescan_actionPerformed(ActionEvent event)
	{
		// Saves the current ticks and mode into the data source before the list is fetched again.
		updateSelection();
		reloadUserList();
	}

	void btnDeleteUser_actionPerformed(ActionEvent event)
	{
		// Ticks are saved first, because reloadUserList replaces the list and rebuilds the table
		// after a delete.
		updateSelection();
        int selectIndex = this.tableUsers.getSelectedRow();
        if (selectIndex < 0)
        	return;

        // Column 1 is the name column, the second one added in the constructor.
        String userDel = (String)tableUsers.getValueAt(selectIndex, 1);
		int reply = JOptionPane.showConfirmDialog(this,
			Util.formatMessage(XmlNodeStr.deleteUser_confirmation_text, XmlNodeStr.IPStorISCSIUser_text + "\t" + userDel, "\t"),
			getHeading(),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE
		);
		if (reply != JOptionPane.YES_OPTION)
			return;

		// Without remote XML, no RPC is sent and the list is only reloaded. A failed transaction
		// start returns quietly. The transaction is always ended before a non-zero RPC result is
		// shown in an error dialog, and the list is not reloaded in that case.
		if (Global.isRemoteXML) {
			if (m_guiSANBridge == null)
				return;
			int ret = m_guiSANBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), getHeading());
			if (ret != 0)
				return;
			ret = deleteUserRPC(m_guiSANBridge, userDel, 6);
			m_guiSANBridge.endTransaction();
			if (ret != 0) {
				new ErrorMessageDialog(this, this.getHeading(), ret);
				return;
			}
		}

		reloadUserList();
	}

	/**
	 * Uses the grouped DelIPStorUser2 call when the bridge reports valid iSCSI users and the SAN
	 * bridge has an iSCSI user type, otherwise the older call without a group. Names go out as
	 * bytes in the platform default charset. Any exception yields -1, which the caller reports as
	 * an error.
	 */
	private int deleteUserRPC(GuiSANBridge guisb, String userName, int group) {
		int ret = 0;
		try {
			// The second check reads the field rather than guisb; for the one caller here both are
			// the same bridge.
			if (UserDialog.isISCSIUserValid(guisb) && m_guiSANBridge.getSANBridge().hasiSCSIUserType()) {
				DelIPStorUser2Args delUserArgs = new DelIPStorUser2Args(guisb.getHost().getHandle(), userName.getBytes(), group);
				ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDelIPStorUser2_1(delUserArgs);
			} else {
				DelIPStorUserArgs delUserArgs = new DelIPStorUserArgs(guisb.getHost().getHandle(), userName.getBytes());
				ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCDelIPStorUser_1(delUserArgs);
			}
		} catch (Exception e) {
			ret = -1;
		}
		return ret;
	}


	void btnModifyUser_actionPerformed(ActionEvent event)
	{
		updateSelection();
		int selectIndex = this.tableUsers.getSelectedRow();
        if (selectIndex < 0)
        	return;
		String userMod = (String)tableUsers.getValueAt(selectIndex, 1);
		// The trimmed name is used both for the dialog and for the RPC; the password is read only
		// after show() returns.
		UserDialog resetPwdDlg = new UserDialog(this.getParentDialog(), userMod.trim(), 6, m_guiSANBridge, null);
		resetPwdDlg.show();

		// Without remote XML, the dialog is shown but nothing is sent. A null password also sends
		// nothing, and the transaction is ended before any error is shown.
		if (!Global.isRemoteXML)
			return;

		String strPwd = resetPwdDlg.getPassword();
		if (strPwd != null) {
			int ret = m_guiSANBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), getHeading());
			if (ret != 0)
				return;
			ret = resetPasswordRPC(m_guiSANBridge, userMod.trim(), strPwd, 6);
			m_guiSANBridge.endTransaction();
			if (ret != 0) {
				new ErrorMessageDialog(this.getParentDialog(), this.getHeading(), ret);
				return;
			}
		}
	}

	/**
	 * Same choice as deleteUserRPC, but based only on isISCSIUserValid: the grouped ResetPassword2
	 * call or the older one. Exceptions map to -1.
	 */
	int resetPasswordRPC(GuiSANBridge guisb, String strUserName, String strPwd, int group) {
		int ret = 0;
		try {
			if (UserDialog.isISCSIUserValid(guisb)) {
				ResetPassword2Args resetPwdArgs = new ResetPassword2Args(guisb.getHost().getHandle(), strUserName.getBytes(), strPwd.getBytes(), group);
				ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCResetPassword2_1(resetPwdArgs);
			} else {
				ResetPasswordArgs resetPwdArgs = new ResetPasswordArgs(guisb.getHost().getHandle(), strUserName.getBytes(), strPwd.getBytes());
				ret = ((SANConsoleRPC)guisb.getRPCServer()).SANConsoleRPCResetPassword_1(resetPwdArgs);
			}
		} catch (Exception e) {
			ret = -1;
		}
		return ret;
	}

	public int getSelectedCount()
	{
		return WizardUtil.getSelectedCount(tableUsers);
	}

	/**
	 * Select All needs CHAP mode and at least one unticked row, and Deselect All needs a ticked
	 * row; Next needs a ticked row or the unauthenticated mode. For example, with 3 rows all
	 * ticked, Select All is off, Deselect All is on and Next is on.
	 */
	public void enableNext()
	{
		int nCount = WizardUtil.getSelectedCount(tableUsers);
		boolean unauth = this.rbtnUnauthenticated.isSelected();
		this.btnSelectAll.setEnabled(!unauth && nCount < this.tableUsers.getRowCount());
		this.btnDeSelectAll.setEnabled(!unauth && nCount > 0);

		if(bWizardMode && m_controller != null)
		{
			m_controller.getWizardDialog().enableNext((nCount > 0 || unauth));
		}
	}

	/**
	 * In CHAP mode, writes each row's tick into the ISCSIUserInfo at the same index and passes the
	 * whole list to the data source. A name mismatch is only logged, and the tick is still copied
	 * by position. In the other mode, it clears the user and sets the method to "None".
	 */
	public void updateSelection()
	{
		if (isAuthenticate())
		{
			this.m_dataSource.setISCSIAuthMethod("CHAP");
			ISCSIUserInfo isuInfo = null;
			for(int i = 0; i < tableUsers.getRowCount(); i ++) {
				// The table must not have more rows than m_vectAvaliableUsers, since elementAt is
				// indexed by table row.
				isuInfo = (ISCSIUserInfo)this.m_vectAvaliableUsers.elementAt(i);
				String strUserName = (String)tableUsers.getValueExAt(i, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Name));
				if(!strUserName.equalsIgnoreCase(isuInfo.m_name)){
					Debug.out(1L, "SetISCSIUserPanel::updateSelection", "selection table and avaliable initators list out of sync!" );
				}

				Boolean bSelected = (Boolean)tableUsers.getValueExAt(i, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Selected));
	            isuInfo.m_isSelected = bSelected.booleanValue();
			}
			this.m_dataSource.setISCSIUser(m_vectAvaliableUsers);
		} else
		{
			this.m_dataSource.setISCSIUser("");

			this.m_dataSource.setISCSIAuthMethod("None");
		}

	}

	public boolean isAuthenticate()
	{
		return this.rbtnAuthenticate.isSelected();
	}

	/**
	 * Builds a five-value row, ticked, holding the name, an empty string, the current client name
	 * and false.
	 */
	Vector makeISCSIUserRow(String userName) {
		Vector row = new Vector();
        row.add(new Boolean(true));
        row.add(userName);
        row.add("");
        row.add(getClientName());
        row.add(new Boolean(false));
        return row;
	}

	/**
	 * In wizard mode the wizard dialog is the parent; otherwise it is propertiesParentDlg, which
	 * may still be null if never set.
	 */
	public Dialog getParentDialog()
	{
		if(bWizardMode)
			return m_controller.getWizardDialog();

		return this.propertiesParentDlg;
	}

	public String getClientName()
	{
		if(bWizardMode)
			return m_dataSource.getClientName();

		return "";
	}

	/**
	 * Counts ticked rows directly from the table model, whatever the auth mode.
	 */
	public int getSelectedUserCount()
	{
		int count = 0;
		for(int i=0; i<tableUsers.getRowCount(); i++)
		{
			Boolean bSelected = (Boolean)tableUsers.getValueExAt(i, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Selected));
			if(bSelected.booleanValue())
				++count;
		}

		return count;
	}


	/**
	 * Returns the names of ticked rows in table order; an empty table gives an empty Vector.
	 */
	public Vector getSelectedUsers()
	{
		Vector wList = new Vector();

		for(int i=0; i<this.tableUsers.getRowCount(); i++)
		{
			Boolean bSelected = (Boolean)tableUsers.getValueExAt(i, tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Selected));
			String strWWPN = (String)tableUsers.getValueExAt(i,	tableUsers.getColumnIndex(AddClientStr.ISCSIUsers_Column_Name));

			if(bSelected.booleanValue())
				wList.add(strWWPN);
		}

		return wList;
	}

	/**
	 * Outside wizard mode there is no data source client, so no icon is given.
	 */
	public ImageIcon getClientIcon()
	{
		if(bWizardMode)
			return m_dataSource.getClientIcon();

		return null;
	}
}
