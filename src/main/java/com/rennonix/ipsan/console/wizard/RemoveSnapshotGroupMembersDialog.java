/*
 * Shows a modal dialog where the user ticks members of a snapshot group to remove, and then
 * removes them on the server. For a replication group or a replica group, getPartnerInfo first
 * looks for the logged-in partner server and its matching group. The partner fields it fills are
 * then read by the labels, the table loader, the warning text and the removal code. Member rows
 * are loaded once, when the panel is built, and the selection checkboxes drive the button states
 * through enableOK. On OK, the replica side's members are removed before the primary side's, each
 * inside a server transaction, and Global.lastOperation records the outcome.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupStr;
import com.rennonix.ipsan.console.wizard.snapshotgroup.SnapshotGroupUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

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

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class RemoveSnapshotGroupMembersDialog extends FSJDialog {
	static final int VERTICAL_SPACE = 3;
	/**
	 * The table built in createSnapshotGroupPanel is sized from these two values: DEFAULT_WIDTH
	 * wide and DEFAULT_HEIGHT - 200 high, so 480 by 120.
	 */
	static final int DEFAULT_WIDTH = 480;
	static final int DEFAULT_HEIGHT = 320;
	static final int DEFAULT_MARGIN = 25;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	/**
	 * Server that owns m_xsg; it is taken from the group in the constructor and stays null only
	 * when no group is passed.
	 */
	XSANBridge m_SANBridge = null;
	XSnapshotGroup m_xsg = null;
	JPanel panelSnapshotGroup = new JPanel();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JButton btnLogin = new JButton();
	JLabel lblServer = new JLabel();
	JLabel lblGroupInfo = new JLabel();
	JTextArea txtAreaGroupDesc = new JTextArea();
	JLabel lblTargetServer = new JLabel();
	JLabel lblReplicaGroup = new JLabel();
	JLabel lblGroupMembers = new JLabel();
	JTextArea txtAreaWarning = new JTextArea();

	DataTable tableResources = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	MultiSelectionCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	String m_errMsg = null;
	/**
	 * Partner server and partner group stay null until getPartnerInfo finds the remote server
	 * logged in and finds the group there, so every replication path checks them for null.
	 */
	XSANBridge m_SANBridgePartner = null;
	XSnapshotGroup m_xsgPartner = null;
	String m_strServerName = "";
	String m_strTargetServerName = "";

	boolean m_toBeResumed = false;
	/**
	 * Passed through to removeSnapshotGroupMembers on both sides; nothing in this class sets it to
	 * true.
	 */
	boolean m_stopGroupActivity = false;

	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();

	/**
	 * Constructs a RemoveSnapshotGroupMembersDialog.
	 * 
	 * @param parentFrame
	 *            The parent frame.
	 * @param xsg
	 *            The snapshot group selected.
	 */
	public RemoveSnapshotGroupMembersDialog(Frame parentFrame, XSnapshotGroup xsg) {
		// The partner lookup has to run before createSnapshotGroupPanel, because the panel reads
		// the server names, the partner group's description and the partner-side rows that it
		// fills in.
		super(parentFrame, SnapshotGroupStr.RemoveSnapshotGroupMembersDialog_title, true);
		m_xsg = xsg;
		if (m_xsg != null) {
			m_SANBridge = m_xsg.getSANBridge();
			if (m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) {
				getPartnerInfo();
			}
		}
		setModal(true);
		setResizable(true);
		// The title-bar close button does nothing by itself; OptWindow catches windowClosing and
		// calls endDialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// Init GUI
		getContentPane().setLayout(new BorderLayout());

		createSnapshotGroupPanel();
		getContentPane().add(BorderLayout.CENTER, panelSnapshotGroup);
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add(BorderLayout.SOUTH, panelActions);

		//
		// Login
		//

		btnLogin.setBorder(bevelBorderRaised);
		btnLogin.setText(SnapshotGroupStr.btnLogin_text);
		btnLogin.setMnemonic((int) SnapshotGroupStr.btnLogin_text.charAt(0));
		panelActions.add(btnLogin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 20, 4));

		//
		// OK
		//

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) CommonWizardStr.RemoveSnapshotGroupMembersDialog_Mnemonic_btnOk.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);

		//
		// Cancel
		//

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonWizardStr.RemoveSnapshotGroupMembersDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(10, 9, 10, 20), 44, 6));

		//
		// Add listeners
		//

		OptWindow optWindow = new OptWindow();
		addWindowListener(optWindow);
		OptAction optAction = new OptAction();
		btnSelectAll.addActionListener(optAction);
		btnDeSelectAll.addActionListener(optAction);
		btnCancel.addActionListener(optAction);
		btnOk.addActionListener(optAction);
		btnLogin.addActionListener(optAction);

		// Sets the OK, Select All and Deselect All buttons from whatever selection the loaded
		// table rows carry.
		enableOK();
		// Starts out as canceled; only removeMembersFromGroup overwrites it, so closing by Cancel,
		// by the window or by Login leaves it canceled.
		Global.lastOperation = Global.OP_CANCELED;
		// Login is offered only for a replication or replica group whose partner server was not
		// found among the logged-in servers.
		btnLogin.setVisible(
				m_xsg != null && (m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) && m_SANBridgePartner == null);

		pack();
	}

	/**
	 * Lays out a single-column GridBag panel, using row as a running counter so each component
	 * lands on the next row. It also builds the member table, loads the rows and sets the initial
	 * warning text.
	 */
	void createSnapshotGroupPanel() {
		int row = 0; // The row to add on the GUI.

		panelSnapshotGroup.setLayout(new GridBagLayout());
		panelSnapshotGroup.setBorder(etchedBorderLowered);

		// Server
		if (m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) {
			// For a replica group m_strServerName holds the remote name, so this label always
			// names the primary side.
			lblServer.setText(Util.formatMessage(SnapshotGroupStr.lblPrimaryServer, m_strServerName, "\t"));
		} else {
			lblServer.setText("");
		}
		panelSnapshotGroup.add(lblServer, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 25, 0, 0), 0, 0));
		lblServer.setForeground(Color.black);
		lblServer.setFont(new Font("Dialog", Font.BOLD, 12));

		// Group name
		lblGroupInfo.setText(Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text,
				m_xsg == null ? "" : m_xsg.getName(), "\t"));
		panelSnapshotGroup.add(lblGroupInfo, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 25, 0, 0), 0, 0));
		lblGroupInfo.setForeground(Color.black);
		lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));

		String strDesc = "";
		// A replica group shows the description of its primary partner group; when that partner is
		// unknown the description is left empty.
		if (!m_xsg.isReplicaGroup()) {
			strDesc = SnapshotGroupUtil.getGroupDescription(m_xsg,
					(m_xsg == null ? 0 : m_xsg.getGroupMemberResourceType()), false);
		} else if (m_xsgPartner != null) {
			strDesc = SnapshotGroupUtil.getGroupDescription(m_xsgPartner, m_xsgPartner.getGroupMemberResourceType(),
					false);
		}
		WizardUtil.setTextAreaProperties(txtAreaGroupDesc, strDesc, new Font("Dialog", Font.PLAIN, 11), Color.black);
		panelSnapshotGroup.add(txtAreaGroupDesc, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 25), 0, 0));

		// The target-server and replica-group labels exist only for replication setups;
		// lblReplicaGroup starts empty and is filled by setGroupInfo.
		if (m_xsg != null && (m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup())) {
			lblTargetServer.setText(Util.formatMessage(SnapshotGroupStr.lblTargetServer, m_strTargetServerName, "\t"));
			lblTargetServer.setFont(new Font("Dialog", Font.BOLD, 12));
			panelSnapshotGroup.add(lblTargetServer, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
					0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 25, 0, 20), 0,
					0));
			lblReplicaGroup.setText("");
			lblReplicaGroup.setFont(new Font("Dialog", Font.BOLD, 12));
			panelSnapshotGroup.add(lblReplicaGroup, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
					0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 25, 0, 20), 0,
					0));
		}

		// Group members
		lblGroupMembers.setText(SnapshotGroupStr.lblGroupMembersToLeave_text);
		panelSnapshotGroup.add(lblGroupMembers, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 25, 0, 0), 0, 0));
		lblGroupMembers.setForeground(Color.black);
		lblGroupMembers.setFont(new Font("Dialog", Font.BOLD, 12));

		// SANDevice table
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, Boolean.class, 2,
				18, 18);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 100,
				100);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, String.class, 0, 60, 60);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_ReplicaName, String.class, 0, 100,
				100);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_ReplicaID, String.class, 0, 60,
				60);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_GroupStatus, String.class, 0, 140,
				140);
		// A replication setup shows all six columns, adding replica name, replica ID and group
		// status; otherwise only the first three (selected, name, ID) are shown.
		columnsSANDev.setVisibleColumns((m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) ? 6 : 3);
		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT - 200), 4, 1,
				columnsSANDev, 0);
		tableResources = new DataTable(tableInfoClients);
		tableResources.setBorder(bevelBorderLowered);
		JScrollPane spaneSANDevs = new JScrollPane(tableResources);
		panelSnapshotGroup.add(spaneSANDevs, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 25, 6, 25), 0, 0));
		tableResources.setRowHeight(19);

		// Changes the selection background color to white when get or lost
		// focus.
		selectionBk_hasFocus = tableResources.setSelectionBackground(Color.white, true);
		selectionBk_hasNoFocus = tableResources.setSelectionBackground(Color.white, false);
		// Every row may be ticked; no member is excluded from removal here.
		m_chkboxSelection = new MultiSelectionCheckBox(tableResources,
				tableResources.getColumnIndex("*")) {
			@Override
			public boolean isSelectable(int row) {
				return true;
			}
		};
		m_chkboxSelection.setBackground(Color.white);

		// Sets the selection cell editor for the column of device selection
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		// Editing ends through SelectionEditorListener, which calls enableOK after each checkbox
		// change.
		m_chkboxSelection.addMultiSelectionListener();
		tableResources.setColumnCellEditor(
				tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);

		// Sets the selection cell renderer for the column of device selection
		cellRendererSelection = tableResources.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableResources.setColumnRenderer(tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected),
				cellRendererSelection);

		// A single click toggles a checkbox, instead of the default double click.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableResources.getColumnModel();
		tcm.getColumn(tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn(tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);

		// Row selection keeps the normal table colors, so a clicked row does not look highlighted
		// apart from its checkbox.
		tableResources.setSelectionForeground(tableResources.getForeground());
		tableResources.setSelectionBackground(tableResources.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		// Replaces the row height of 19 set earlier; 21 is the value that stays.
		tableResources.setRowHeight(21);

		// Display the icon for the name column
		tableResources.setColumnRenderer(tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
				tableResources.getDefaultDataTableRenderer(getSmallResourceIcon()));

		// Rows are loaded only after the editors and renderers are installed, and only here; Login
		// does not reload them.
		loadSnapshotGroupMembers();

		// Select all and Deselect all
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		// Select All and Deselect All share one grid row; row is advanced only after the second
		// button.
		panelSnapshotGroup.add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 25, 4, 0), 0, 0));
		panelSnapshotGroup.add(btnDeSelectAll, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 4, 25), 0, 0));

		// The text area starts with blanks as a placeholder; setWarningMessage then fills in the
		// real text.
		WizardUtil.setTextAreaProperties(txtAreaWarning, "       ", new Font("Dialog", Font.BOLD, 12), Color.black);
		panelSnapshotGroup.add(txtAreaWarning, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 4, 20), 0, 0));
		setWarningMessage();
	}

	/**
	 * Runs the cache-group check against the primary side. For a replica group with a known
	 * partner, that means the partner server and its group; otherwise it is m_xsg and its own
	 * server. The result decides whether the dialog may open or stay open.
	 */
	boolean checkCacheGroup() {
		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		XSnapshotGroup xsg = m_xsg;
		if (m_xsg.isReplicaGroup() && m_xsgPartner != null) {
			guisb = (GuiSANBridge) m_SANBridgePartner.getUserObject();
			xsg = m_xsgPartner;
		}
		return GuiUtil.canMemberLeaveCacheGroup(guisb, xsg);
	}

	@Override
	public void show() {
		// show opens the dialog only after three checks pass: the group has members, m_errMsg is
		// unset, and checkCacheGroup agrees. If any check fails, the dialog never becomes visible.
		if (m_xsg == null || m_xsg.getSnapshotGroupMemberCount() == 0) {
			JOptionPane.showMessageDialog(this, SnapshotGroupStr.NoGroupMembers_text, getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (m_errMsg != null) {
			JOptionPane.showMessageDialog(this, SnapshotGroupStr.isReplicaGroup_text, m_errMsg, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (!checkCacheGroup()) {
			return;
		}
		super.show();
	}

	/**
	 * Called when the Select All button is pressed.
	 * 
	 * @param event
	 *            The event object.
	 */
	void btnSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableResources, true);
		enableOK();
	}

	/**
	 * Called when the De-select All button is pressed.
	 * 
	 * @param event
	 *            The event object.
	 */
	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableResources, false);
		enableOK();
	}

	/**
	 * OK needs at least one ticked row. Select All is enabled while some row is unticked, and
	 * Deselect All while any row is ticked. For example, with 3 rows and 3 ticked, OK and Deselect
	 * All are enabled and Select All is disabled.
	 */
	void enableOK() {
		int nSelectedCount = 0;
		nSelectedCount = getSelectionCount();

		btnOk.setEnabled(nSelectedCount > 0);

		btnSelectAll.setEnabled(nSelectedCount < tableResources.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}

	/**
	 * Sends each button's action to its handler by comparing the event source; one listener
	 * instance serves all five buttons.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel) {
				btnCancel_actionPerformed(event);
			} else if (object == btnOk) {
				btnOk_actionPerformed(event);
			} else if (object == btnLogin) {
				btnLogin_actionPerformed(event);
			} else if (object == btnSelectAll) {
				btnSelectAll_actionPerformed(event);
			} else if (object == btnDeSelectAll) {
				btnDeSelectAll_actionPerformed(event);
			}
		}
	}

	/**
	 * Called when the Cancel button is pressed.
	 * 
	 * @param event
	 *            The event object.
	 */
	void btnCancel_actionPerformed(ActionEvent event) {
		endDialog();
	}

	/**
	 * Removes the group members from the group if the OK button is pressed.
	 * 
	 * @param event
	 *            The event object.
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		// The dialog closes after the removal attempt whether it succeeded or not; any failure has
		// already been shown in a message box.
		removeMembersFromGroup();
		endDialog();
	}

	/**
	 * If server validation fails, the dialog closes. Otherwise the partner lookup runs again and
	 * the labels are refreshed, and the dialog also closes if the cache-group check now fails. The
	 * table rows are not reloaded here.
	 */
	void btnLogin_actionPerformed(ActionEvent event) {
		if (isConfigChanged()) {
			endDialog();
			return;
		}
		getPartnerInfo();
		setWarningMessage();
		if (!checkCacheGroup()) {
			endDialog();
		}
	}

	class OptWindow extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Reacts only to events whose source is this dialog.
			if (object == RemoveSnapshotGroupMembersDialog.this) {
				RemoveSnapshotGroupMembersDialog_windowClosing(event);
			}
		}
	}

	/**
	 * Called when the window is closing.
	 * 
	 * @param event
	 *            The event object.
	 */
	void RemoveSnapshotGroupMembersDialog_windowClosing(WindowEvent event) {
		// Any exception thrown while closing is swallowed, so the close still completes from the
		// user's view.
		try {
			endDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the dialog and then releases its window resources.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Loads the snapshot group members.
	 */
	void loadSnapshotGroupMembers() {
		// For a replication setup, the loader always gets its arguments as primary server, primary
		// group, target server, replica group. The replica-group case therefore swaps in the
		// partner fields as the primary side. If the loader returns null, the table is left empty.
		Vector tableRows = null;
		if (!m_xsg.isReplicaGroup() && !m_xsg.isReplicationGroup()) {
			tableRows = SANResourceUtil.loadSnapshotGroup(m_xsg);
		} else {
			tableRows = SANResourceUtil.loadSnapshotGroup((m_xsg.isReplicaGroup() ? m_SANBridgePartner : m_SANBridge),
					(m_xsg.isReplicaGroup() ? m_xsgPartner : m_xsg),
					(m_xsg.isReplicaGroup() ? m_SANBridge : m_SANBridgePartner),
					(m_xsg.isReplicaGroup() ? m_xsg : m_xsgPartner));
		}
		if (tableRows != null) {
			tableResources.initDataTable(tableRows);
		}
	}

	/**
	 * Counts the ticked rows whose device ID, parsed from the ID column, is a member of
	 * xsgPrimary. For example, with rows 12 and 15 ticked and only 12 in the group, the count is
	 * 1.
	 */
	int getValidPrimaryCount(XSnapshotGroup xsgPrimary) {
		int nRows = tableResources.getRowCount();
		int nCount = 0;
		for (int i = 0; i < nRows; i++) {
			String strSANDevID = (String) tableResources.getValueExAt(i, tableResources
					.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			Boolean bSelected = (Boolean) tableResources.getValueExAt(i, tableResources
					.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (bSelected) {
				int vid = Integer.parseInt(strSANDevID);
				XSnapshotGroupMember xsgm = xsgPrimary.getSnapshotMemberByID(vid);
				if (xsgm != null) {
					nCount++;
				}
			}
		}
		return nCount;
	}

	/**
	 * For each ticked row, adds the replica device, found by the replica ID column on
	 * bridgeTarget, to replicaList, and the primary device, found by the device ID column on
	 * bridge, to vidList. A null bridge skips its list. A QFS drive adds every drive from
	 * findQFSDrives instead of itself.
	 */
	void getSelectedVids(XSANBridge bridge, Vector vidList, XSANBridge bridgeTarget, Vector replicaList) {
		int nRows = tableResources.getRowCount();
		for (int i = 0; i < nRows; i++) {
			String strSANDevID = (String) tableResources.getValueExAt(i, tableResources
					.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			Boolean bSelected = (Boolean) tableResources.getValueExAt(i, tableResources
					.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (bSelected) {
				if (bridgeTarget != null) {
					String strReplicaID = (String) tableResources.getValueExAt(i, tableResources
							.getColumnIndex(CommonWizardStr.SANDevColumn_ReplicaID));
					int replicaID = Integer.parseInt(strReplicaID);
					XVirtualDev xvd = bridgeTarget.getVirtualDev(replicaID);
					if (xvd.isQFSDrive()) {
						replicaList.addAll(xvd.findQFSDrives());
					} else {
						replicaList.add(xvd);
					}
				}
				if (bridge != null) {
					int vid = Integer.parseInt(strSANDevID);
					XVirtualDev xvd = bridge.getVirtualDev(vid);
					if (xvd.isQFSDrive()) {
						vidList.addAll(xvd.findQFSDrives());
					} else {
						vidList.add(xvd);
					}
				}
			}
		}
	}

	/**
	 * Removes the group members from the snapshot group selected.
	 * 
	 * @return whether the operation is successful or not.
	 */
	boolean removeMembersFromGroup() {
		// Returns true when nothing was attempted, because the user declined or nothing was
		// ticked, and otherwise returns whether both server calls returned 0. A failed transaction
		// start returns false without a message.
		int ret = 0;
		String errMsg = "";
		// If the partner group was not found, the user must agree to go on with only the local
		// side; JOptionPane's YES_OPTION and OK_OPTION are both 0, so this test accepts Yes.
		if ((m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) && m_xsgPartner == null) {
			ret = JOptionPane.showConfirmDialog(this, XmlNodeStr.GuiSnapshotGroup_ReplicationGroupPartnerNotLogin_text,
					getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (ret != JOptionPane.OK_OPTION) {
				return true;
			}
		}
		if (m_xsg != null) {
			int selCount = getSelectionCount();
			if (selCount == 0) {
				return true;
			}
			XSANBridge bridge = null;
			XSANBridge bridgeTarget = null;
			XSnapshotGroup xsg = null;
			XSnapshotGroup xsgReplica = null;
			int xsgID = 0;
			int xsgReplicaID = 0;

			// Assigns roles regardless of which end the dialog was opened on: bridge and xsg are
			// the primary side, bridgeTarget and xsgReplica the replica side. One pair is null
			// when the partner is unknown.
			if (m_xsg.isReplicaGroup()) {
				bridge = m_SANBridgePartner;
				bridgeTarget = m_SANBridge;
				xsg = m_xsgPartner;
				xsgReplica = m_xsg;
			} else {
				bridge = m_SANBridge;
				bridgeTarget = m_SANBridgePartner;
				xsg = m_xsg;
				xsgReplica = m_xsgPartner;
			}

			// Each ID falls back to the other group's remote group ID when its own group is
			// unknown. For example, for a replica group with no partner, xsgID becomes
			// m_xsg.getRemoteGroupID().
			xsgID = xsg != null ? xsg.getID() : (xsgReplica != null ? xsgReplica.getRemoteGroupID() : 0);
			xsgReplicaID = xsgReplica != null ? xsgReplica.getID() : (xsg != null ? xsg.getRemoteGroupID() : 0);

			GuiSANBridge guisbTarget = null;
			GuiSANBridge guisb = null;
			if (xsgReplica != null) {
				if (bridgeTarget != null) {
					guisbTarget = (GuiSANBridge) bridgeTarget.getUserObject();
				}
			}
			if (bridge != null) {
				guisb = (GuiSANBridge) bridge.getUserObject();
			}
			boolean forceStop = false;

			// The target transaction is begun only when the two groups are on servers with
			// different names; a nonzero result means it could not be started, so it is aborted
			// and nothing is removed.
			if (guisbTarget != null && xsgReplica != null && !isLocalServer() && guisbTarget.beginTransaction(0, true,
					this, getTitle()) != 0) {
				guisbTarget.abort();
				return false;
			}
			// If the primary transaction cannot start, an already-open target transaction is
			// aborted and ended too, so neither server is left mid-transaction.
			if (guisb != null && xsg != null && guisb.beginTransaction(0, true, this,
					getTitle()) != 0) {
				guisb.abort();
				if (!isLocalServer() && guisbTarget != null && xsgReplica != null) {
					guisbTarget.abort();
					guisbTarget.endTransaction();
				}
				return false;
			}
			int nValidPrimaryCount = 0;

			Vector vdList = new Vector();
			Vector rdList = new Vector();
			if (bridgeTarget != null) {
				rdList = new Vector();
			}
			getSelectedVids(bridge, vdList, bridgeTarget, rdList);
			// Converts the collected devices to plain ID arrays for the server calls; the order
			// follows the table rows, with QFS drives expanded in place.
			int[] vids = new int[vdList.size()];
			for (int i = 0; i < vdList.size(); i++) {
				vids[i] = ((XVirtualDev) vdList.elementAt(i)).getID();
			}
			// replVids stays null when no replica device was collected, for example when the
			// target server is unknown.
			int[] replVids = rdList.size() > 0 ? new int[rdList.size()] : null;
			if (rdList.size() > 0 && replVids != null) {
				for (int i = 0; i < rdList.size(); i++) {
					replVids[i] = ((XVirtualDev) rdList.elementAt(i)).getID();
				}
			}
			ret = 0;
			// The replica side goes first. Its target transaction is ended right after the call,
			// and a failure message names the target server and the RPC error.
			if (guisbTarget != null && xsgReplica != null) {
				ret = ((GuiSnapshotGroup) xsgReplica.getUserObject()).removeSnapshotGroupMembers(replVids,
						m_stopGroupActivity);
				// When both groups sit on the same server no separate target transaction was begun
				// here, so none is ended.
				if (!isLocalServer()) {
					guisbTarget.endTransaction();
				}
				if (ret != 0) {
					errMsg = Util.formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text,
							bridgeTarget.getName() + "\t" + IPStorError.getRPCError(ret), "\t");
				}
			}
			// The primary side is touched only if the replica side returned 0; otherwise ret and
			// errMsg keep the replica failure.
			if (ret == 0 && guisb != null && xsg != null) {
				ret = ((GuiSnapshotGroup) xsg.getUserObject()).removeSnapshotGroupMembers(vids, m_stopGroupActivity);
				if (ret != 0) {
					errMsg = Util.formatMessage(SnapshotGroupStr.RemoveFromSnapshotGroupFailed_text,
							bridge.getName() + "\t" + IPStorError.getRPCError(ret), "\t");
				}
			}
			// The primary transaction is ended whether or not the removal succeeded.
			if (guisb != null && xsg != null) {
				guisb.endTransaction();
			}

			if (ret != 0) {
				JOptionPane.showMessageDialog(this, errMsg, getTitle(), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, SnapshotGroupStr.RemoveFromSnapshotGroupSuccessful_text, getTitle(),
						JOptionPane.INFORMATION_MESSAGE);
			}
			// Records the outcome for code outside the dialog; ret is nonzero only when one of the
			// two removal calls failed.
			Global.lastOperation = ret == 0 ? Global.OP_SUCCEEDED : Global.OP_FAILED;
			return ret == 0;
		}
		return true;
	}

	/**
	 * Counts ticked rows by reading the Boolean in the selection column of each row.
	 */
	private int getSelectionCount() {
		int nCount = 0;
		int nRows = tableResources.getRowCount();
		for (int i = 0; i < nRows; i++) {
			Boolean bSelected = (Boolean) tableResources.getValueExAt(i, tableResources
					.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (bSelected) {
				nCount++;
			}
		}
		return nCount;
	}

	/**
	 * Wraps the shared selection checkbox so the edited value is always returned as a Boolean,
	 * matching the column's declared type.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
			m_chkbox.setBackground(Color.white);
		}

		@Override
		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		/**
		 * Refreshes the button states each time a checkbox edit ends; a canceled edit leaves them
		 * as they are.
		 */
		public void editingStopped(ChangeEvent e) {
			enableOK();
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	/**
	 * Fills the display names and the partner fields. For a replication group the local server is
	 * the primary and the remote one the target; for a replica group the roles are reversed.
	 * Returns true only when both the partner server and the partner group were found.
	 */
	private boolean getPartnerInfo() {
		if ((!m_xsg.isReplicationGroup() && !m_xsg.isReplicaGroup())) {
			m_strServerName = m_SANBridge.getName();
			return true;
		}
		if (m_xsg.isReplicationGroup()) {
			m_strServerName = m_SANBridge.getName();
			m_strTargetServerName = m_xsg.getRemoteServerName();
		} else {
			m_strTargetServerName = m_SANBridge.getName();
			m_strServerName = m_xsg.getRemoteServerName();
		}
		// The partner server is looked up among the logged-in servers by the remote name and alias
		// stored on the group. If the lookup returns null, the partner group is left as it was.
		m_SANBridgePartner = IPStorServerList.getLoggedInServer(m_SANBridge, m_xsg.getRemoteServerName(),
				m_xsg.getRemoteServerAlias());
		if (m_SANBridgePartner != null) {
			m_xsgPartner = m_SANBridgePartner.getSnapshotGroupList().getGroup(m_xsg.getRemoteGroupID());
		}
		return (m_SANBridgePartner != null && m_xsgPartner != null);
	}

	void setWarningMessage() {
		if ((!m_xsg.isReplicationGroup() && !m_xsg.isReplicaGroup())) {
			return;
		}
		// Warning message
		if (((m_xsg.isReplicationGroup() || m_xsg.isReplicaGroup()) && m_SANBridgePartner == null)) {
			if (m_xsg.isReplicationGroup()) {
				txtAreaWarning.setText(SnapshotGroupStr.LoginToRemoveReplicaFromGroup_text);
			} else {
				txtAreaWarning.setText(SnapshotGroupStr.LoginToRemovePrimaryFromGroup_text);
			}
		} else {
			txtAreaWarning.setText("     ");
		}
		// m_xsg is sorted last, so its role wins if both groups claim the same role; the other
		// slot comes from the partner or stays null.
		XSnapshotGroup xsg = null;
		XSnapshotGroup xsgReplica = null;
		if (m_xsgPartner != null) {
			if (m_xsgPartner.isReplicaGroup()) {
				xsgReplica = m_xsgPartner;
			} else {
				xsg = m_xsgPartner;
			}
		}
		if (m_xsg != null) {
			if (m_xsg.isReplicaGroup()) {
				xsgReplica = m_xsg;
			} else {
				xsg = m_xsg;
			}
		}
		setGroupInfo(xsg, xsgReplica);
	}

	/**
	 * When one side's group is unknown, the other side's stored remote group ID is shown as text
	 * in its place. For example, a replica group with remote ID 7 and no partner shows "7" as the
	 * primary group.
	 */
	void setGroupInfo(XSnapshotGroup xsg, XSnapshotGroup xsgReplica) {
		lblGroupInfo.setText(Util.formatMessage(SnapshotGroupStr.lblGroupInfo_text,
				(xsg != null ? xsg.getName() : "" + xsgReplica.getRemoteGroupID()), "\t"));
		lblReplicaGroup.setText(Util.formatMessage(SnapshotGroupStr.lblReplicaGroup,
				(xsgReplica != null ? xsgReplica.getName() : "" + xsg.getRemoteGroupID()), "\t"));
	}

	/**
	 * Returns true when validateServerConfig rejects the local or partner server configuration;
	 * either GUI bridge may be null when its server is unknown.
	 */
	boolean isConfigChanged() {
		GuiSANBridge guisb = null;
		if (m_SANBridge != null) {
			guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		}
		GuiSANBridge guisbPartner = null;
		if (m_SANBridgePartner != null) {
			guisbPartner = (GuiSANBridge) m_SANBridgePartner.getUserObject();
		}
		if (!IPStorServerList.validateServerConfig(guisb, guisbPartner, 5, this, getTitle())) {
			return true;
		}
		return false;
	}

	/**
	 * Prefers the remote data set's device ID, then the remote accessed disk's, and gives 0 when
	 * the device has neither.
	 */
	int getRemoteVid(XVirtualDev xvd) {
		if (xvd.getRemoteDataSet() != null) {
			return xvd.getRemoteDataSet().getVirtualDeviceID();
		} else if (xvd.getRemoteAccessedDisk() != null) {
			return xvd.getRemoteAccessedDisk().getVirtualDeviceID();
		}
		return 0;
	}

	/**
	 * Treats the two sides as one server when both bridges are known and their names match
	 * exactly; when the partner is unknown the result is false.
	 */
	private boolean isLocalServer() {
		return (m_SANBridge != null && m_SANBridgePartner != null
				&& m_SANBridge.getName().equals(m_SANBridgePartner.getName()));
	}

	/**
	 * Returns the small resource icon that may be shown on the tree node.
	 * 
	 * @return The resource icon object.
	 */
	ImageIcon getSmallResourceIcon() {
		// The icon depends on the resource type of the group's members, not on each row.
		return SANResourceUtil.getSmallResourceIcon(m_xsg.getGroupMemberResourceType());
	}

}
