/*
 * Shows a dialog listing the virtual devices assigned to a hosted backup client, lets the user
 * check some of them, and after confirmation releases each checked device through a task dialog.
 * The constructor builds the panels and the table, then calls refreshDeviceList, which goes
 * through getAssignedVirtualDevices and loadAssignedVirtualDevices to collect devices with
 * getListByGuiNode. m_assignedDevsList is the shared source of truth: each table row carries a
 * hidden INDEX that points back into it, and getSourceRow and updateSelection rely on that link.
 * The Unassign handler fills selectedList before the task dialog starts, and processTask then
 * reads selectedList and records each outcome in Global.lastOperation.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

//
// Layout:
// --------------------------- FSJDialog with [ BorderLayout ] ----------------------------
//	| [Here] JPanel								: [North]
//		Heading Label
//		Sub-heading Label
//	| [Here] JPanel								: [Center]
//		[ GridBagLayout ]
//		Assigned device list
//  | [here] JPanel                         : [South]
//
//		(Unassign) button								: [South]
//		(Cancel) button								: [South]
//------------------------------------------------------------------------------------
//
public class UnassignHostedBackupResDialog extends FSJDialog implements ITaskProcessor {

	// Components =============================
	JPanel tablePanel = null;
	JPanel btnPanel = null;

	JButton unassignButton = new JButton(XmlNodeStr.unassign_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	/**
	 * Columns in order are the selection Boolean, device name, type string and a hidden Integer
	 * INDEX. The table is created by create4DevicesTable and its rows are supplied by
	 * refreshDeviceList.
	 */
	DataTable table4Devices = null; // Applicable V*
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	MultiSelectionCheckBox m_chkboxSelection = null;
	int m_nSelected = 0;

	public static final int DEFAULT_WIDTH = 400;
	public static final int DEFAULT_HEIGHT = 300;
	public static final int DEFAULT_HEADING_HEIGHT = 58;
	public static final int DEFAULT_MARGIN = 10;
	public static final int DEFAULT_VERTICAL_MARGIN = 6;

	// Table columns
	static final int COL_VDEV = 0;
	static final int COL_SELECTION = 1;

	protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);


	GuiHostedBackupClient m_guihbc = null;	// the client connection to be configured

	// SAN bridge of the client
	GuiSANBridge m_guisb = null;

	// Data models
	GuiNode m_guiNode = null;

	/**
	 * Each element is a two-item Vector of [XVirtualDev, Boolean checked]. It is built once and
	 * then reused, and table rows refer to it by position, so its order must stay fixed while the
	 * dialog is open.
	 */
	Vector m_assignedDevsList = null;

	// Misc control components
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JCheckBox chkboxAllowDriveSelection = new JCheckBox();

	TaskProcessDialog m_taskProcessDlg = null;
	TaskInfo[] m_taskInfoList = null;
	/**
	 * Holds the XVirtualDev objects checked when Unassign was pressed; processTask reads it, so it
	 * must be filled before the task dialog runs.
	 */
	Vector selectedList;


	/**
	 * Becomes true when any collected device is a virtual tape drive that is not standalone; it
	 * decides whether the drive-selection checkbox is shown.
	 */
	boolean m_anyVLibAssigned = false;

	/**
	 * Initialised with the object, so Global.frame must already be a ConsoleFrame when this dialog
	 * is constructed or the cast throws.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Passing a null node makes loading search the subtree under the client itself.
	 */
	public UnassignHostedBackupResDialog(Frame parentFrame, GuiHostedBackupClient guihbc) {
		this(parentFrame, guihbc, null);
	}

	public UnassignHostedBackupResDialog(Frame parentFrame,
			GuiHostedBackupClient guihbc, GuiNode guiNode) {

		super(parentFrame, XmlNodeStr.unassign_text, true);


		m_guihbc = guihbc;
		m_guisb = GuiUtil.getGuiSANBridge(guihbc);
		m_guiNode = guiNode;

		// The mnemonic is the first character of the localized string, so that string must not be
		// empty.
		unassignButton.setMnemonic((int) XmlNodeStr.UnassignResDialog_Mnemonic_unassignButton.charAt(0));
		// Starts disabled; enableNext turns it on once at least one row is checked.
		unassignButton.setEnabled(false);

		cancelButton.setMnemonic((int) XmlNodeStr.UnassignResDialog_Mnemonic_cancelButton.charAt(0));

		// Heading panel
		JPanel headPanel = new JPanel();
		headPanel.setLayout(new GridBagLayout());
		headPanel.setOpaque(true);
		headPanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		headPanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel lblHeading = new JLabel(XmlNodeStr.lblHeadingUnassignDev_text);
		JLabel lblSubHeading = new JLabel(XmlNodeStr.lblSubHeadingUnassignDev_text);
		headPanel.add(lblHeading, new GridBagConstraints(
			0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 20, 0, 0), 0, 0));
		headPanel.add(lblSubHeading, new GridBagConstraints(
			0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 30, 4, 0), 0, 0));

		// Button panel
		btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(unassignButton);
		btnPanel.add(cancelButton);

		// Table panel
		int row = 0;
		tablePanel = new JPanel();
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.setLayout(new GridBagLayout());

		JLabel lblSubTitle = new JLabel(XmlNodeStr.lblSubTitleUnassignDev_text);
		lblSubTitle.setForeground(ConsoleFontTable.getFontColor());
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Plain_12);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans to the end of its
		// row.
		tablePanel.add(lblSubTitle, new GridBagConstraints(
			0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8, 10, 0, 0), 0, 8));

		JLabel lblClientNameTag = new JLabel(XmlNodeStr.lblClientNameTag_text);
		lblClientNameTag.setForeground(ConsoleFontTable.getFontColor());
		lblClientNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		tablePanel.add(lblClientNameTag, new GridBagConstraints(
			0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 8));

		JLabel lblClientName = new JLabel(m_guihbc.getLabel());
		lblClientName.setForeground(ConsoleFontTable.getFontColor());
		lblClientName.setFont(ConsoleFontTable.Dialog_Bold_12);
		tablePanel.add(lblClientName, new GridBagConstraints(
			1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 8));

		// When checked, library tape drives are listed as well; processTask passes the negation of
		// this state as the last release argument.
		chkboxAllowDriveSelection.setText(XmlNodeStr.chkboxAllowDriveSelection_text);
		tablePanel.add(chkboxAllowDriveSelection, new GridBagConstraints(
			0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
		chkboxAllowDriveSelection.setFont(ConsoleFontTable.Dialog_Bold_12);
		chkboxAllowDriveSelection.setSelected(false);

		// Applicable V*
		create4DevicesTable();
		JScrollPane spane4Devices = new JScrollPane(table4Devices);
		tablePanel.add(spane4Devices, new GridBagConstraints(
			0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(4, 10, 2, 10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		tablePanel.add(btnSelectAll, new GridBagConstraints(
			0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(8, 10, 2, 0), 0, 0));
		tablePanel.add(btnDeSelectAll, new GridBagConstraints(
			1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(8, 10, 2, 0), 0, 0));

		// Sets up listeners
		PanelAction lpanelAction = new PanelAction();
		btnSelectAll.addActionListener(lpanelAction);
		btnDeSelectAll.addActionListener(lpanelAction);
		chkboxAllowDriveSelection.addActionListener(lpanelAction);

		// Putting panels all together
		Container rootPane = getContentPane();
		rootPane.setLayout(new BorderLayout());

		rootPane.add(headPanel, "North");
		rootPane.add(tablePanel, "Center");
		rootPane.add(btnPanel, "South");

		// Pressing Enter triggers Unassign, but only while that button is enabled.
		this.getRootPane().setDefaultButton(unassignButton);

		// Must come before the visibility line below, because loading the devices is what sets
		// m_anyVLibAssigned.
		refreshDeviceList();

		chkboxAllowDriveSelection.setVisible(m_anyVLibAssigned);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		unassignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Check for config change
				if(Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(UnassignHostedBackupResDialog.this)){
					setVisible(false);
					return;
				}

				// Each checked row is mapped through its INDEX to the source row, whose element 0
				// is the device. For example, table row 0 carrying INDEX 3 adds
				// m_assignedDevsList[3][0].
				int nRows = table4Devices.getRowCount();
				selectedList = new Vector();
				for(int i=0; i < nRows; i++) {
					Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
					if(bSelected) {
						Vector sourceRow = getSourceRow(i);
						if(sourceRow != null)
							selectedList.add(sourceRow.elementAt(0));
					}
				}
				// With nothing checked the handler returns and leaves the dialog open.
				if(selectedList.size() < 1)
					return;

				String message = XmlNodeStr.UnassignResDialog_Warning_Msg;

				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, message);
				confirmDialog.show();
				if(!confirmDialog.isOKClicked())
					return;
				// Open task dialog
				m_taskInfoList = new TaskInfo[1];
				m_taskInfoList[0] = new TaskInfo(1, null, 
						Util.formatMessage(XmlNodeStr.UnassignSANClient_text, m_guihbc.getLabel(),"\t"));
				m_taskProcessDlg = new TaskProcessDialog(UnassignHostedBackupResDialog.this, XmlNodeStr.unassign_text, UnassignHostedBackupResDialog.this, 
						m_taskInfoList);
				m_taskProcessDlg.show();
				setVisible(false);
				dispose();
			}
		});

		this.setResizable(true);

		pack();

		Util.centerWindow(parentFrame, this);

		// Set before the modal dialog shows: processTask records the result while it is open.
		Global.lastOperation = Global.OP_CANCELED;
		this.setVisible(true);
		table4Devices.requestFocus();
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(unassignButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
	}
	/**
	 * Walks the subtree depth-first, adding a node before its children, so devices come out in
	 * pre-order; a leaf ends at the early return just as the loop would.
	 */
	void getListByGuiNode(GuiNode guiNode, Vector vdcList) {
		// For the specified subtree, recursively collect the devices of hosted backup connections
		if(guiNode instanceof GuiHostedBackupConnection)
			vdcList.add((XVirtualDev)((GuiHostedBackupConnection)guiNode).getXNode());

		Enumeration enumC = guiNode.children();

		// If we have no more children, we are done
		if (!enumC.hasMoreElements()) {
			return;
		}
		while (enumC.hasMoreElements()) {
			getListByGuiNode((GuiNode) enumC.nextElement(), vdcList);
		}
		return;
	}
	/**
	 * Loads only on the first call: once m_assignedDevsList exists, later refreshes reuse it,
	 * which keeps the saved check states. A null client leaves the list null.
	 */
	private final void loadAssignedVirtualDevices(GuiHostedBackupClient guihbc, GuiNode guiNode) {
		if (guihbc == null)
			return;

		if(m_assignedDevsList != null)
			return;

		m_assignedDevsList = new Vector();
		Vector vdcList = new Vector();

		// With no node given, the search starts at the client.
		getListByGuiNode(guiNode!= null ? guiNode : guihbc, vdcList);
		XVirtualDev xvd = null;
		GuiNode guivd = null;
		for(int i = 0; i< vdcList.size(); i++) {
			xvd = (XVirtualDev)vdcList.elementAt(i);
			if(xvd == null)
				continue;

			// Skip regular drives that are not standalone
			if (xvd.isRegularDrive() && !xvd.isStandaloneRegularDrive())
				continue;

			// Library tape drives stay in the list; getAssignedVirtualDevices decides at display
			// time whether to show them.
			if(xvd.isVirtualTapeDrive() && !xvd.isStandaloneVirtualTapeDrive())
				m_anyVLibAssigned = true;

			Vector xvdevInfo = new Vector();
			xvdevInfo.add(xvd);
			xvdevInfo.add(new Boolean(false));
			m_assignedDevsList.add(xvdevInfo);
		}
	}

	/**
	 * Builds table rows [checked, name, type, source index] and returns null for a null client or
	 * an empty list, in which case refreshDeviceList leaves the table as it was. A non-standalone
	 * virtual tape drive is skipped unless allowDrives is set. Example: sources [disk A, library
	 * drive B, disk C] with allowDrives false give rows A with index 0 and C with index 2.
	 */
	public final Vector getAssignedVirtualDevices(GuiHostedBackupClient guihbc,
			GuiNode guiNode, boolean allowDrives) {

		if (guihbc == null) {
			return null;
		}

		loadAssignedVirtualDevices(guihbc, guiNode);

		Vector rowList = null;

		if (m_assignedDevsList != null && m_assignedDevsList.size() > 0) {
			rowList = new Vector();
			for (int i = 0; i < m_assignedDevsList.size(); i++) {
				Vector vdevInfo = (Vector) m_assignedDevsList.elementAt(i);
				XVirtualDev xvdev = (XVirtualDev)vdevInfo.elementAt(0);
				if(!xvdev.isVirtualTapeDrive() || xvdev.isStandaloneVirtualTapeDrive() || allowDrives){
					Vector vdevRow = new Vector();
					// The check state is copied into the row, so table edits reach the source only
					// through updateSelection.
					vdevRow.add(new Boolean(((Boolean) vdevInfo.elementAt(1)).booleanValue()));
					vdevRow.add(xvdev.getName());
					vdevRow.add(XmlUtil.getLogicalResourceTypeDisplayString(xvdev));
					vdevRow.add(new Integer(i));	// reference for real device
					rowList.add(vdevRow);
				}
			}
		}

		return rowList;
	}

	public void create4DevicesTable(){
		//Column definitions
		DataTableColumns columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevSelected, Boolean.class, 2, 18, 18);
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevName, String.class, 0, 160, 160);
		columnsSANDev.addColumn(XmlNodeStr.DevColumn_DevAllocType, String.class, 0, 80, 80);
		columnsSANDev.addColumn("INDEX", Integer.class, 0, 50, 50);

		// Don't let the INDEX column be visible
		columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount() - 1);

		// focus, selection, and cell editable policy -- bookkeeping for data table including scroll pane
		DataTableInfo tableInfo4Devices = new DataTableInfo(
			new Dimension(512, 118), 2, 1, columnsSANDev, 0);
		table4Devices = new DataTable(tableInfo4Devices);

		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);
		// Both selection backgrounds are set to the no-highlight colour; the returned colours are
		// handed to the checkbox renderer further down.
		Color selectionBk_hasFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		Color selectionBk_hasNoFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		//Set up the MultiSelectionCheckBox
		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*")) {
			// Every row is selectable
			@Override
			public boolean isSelectable(int row) {
				return true;
			}
		};

		//Set up the CellEditor for the checkbox
		SelectionCellEditor cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		// A single click toggles the checkbox instead of the default two clicks.
		cellEditorSelection.setClickCountToStart(1);

		//Set up the CellRenderer for the checkbox
		DataTable.SelectionCellRenderer cellRendererSelection = table4Devices.createSelectionCellRenderer(m_chkboxSelectionValue);
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		//Set for the selection column
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected), cellEditorSelection);
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected), cellRendererSelection);

		//If the table changes size, the selection column should remain at a fixed size
		TableColumnModel tcm = table4Devices.getColumnModel();
		// Setting equal minimum and maximum widths pins the checkbox column at 18 pixels when the
		// table is resized.
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected)).setMinWidth(18);
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected)).setMaxWidth(18);
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());
	}
	/**
	 * Reports the checkbox state as a Boolean, and its listener calls enableNext when editing
	 * stops, so the buttons follow each click.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;
		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
		@Override
		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			enableNext();
		}
		public void editingCanceled(ChangeEvent e) {
			return;
		}
	}

	/**
	 * Linear search of the hidden INDEX column; returns -1 when that source row is currently
	 * filtered out of the table.
	 */
	private int findIndexInTable(int index) {
		int rows = table4Devices.getRowCount();
		for(int i = 0; i < rows; i++) {
			Integer nIndex = (Integer)table4Devices.getValueExAt(i, table4Devices.getColumnIndex("INDEX"));
			if(nIndex.intValue() == index)
				return i;
		}
		return -1;
	}
	/**
	 * Matches devices by getID and returns the table row, not the source position, or -1 when
	 * there is no match.
	 */
	private int getSourceIndex(XVirtualDev xvdSrc) {
		for(int i=0; i < m_assignedDevsList.size(); i++) {
			Vector dataRow = (Vector)m_assignedDevsList.elementAt(i);
			XVirtualDev xvd = (XVirtualDev)dataRow.elementAt(0);
			if(xvd.getID() == xvdSrc.getID())
				return findIndexInTable(i);
		}
		return -1;
	}
	/**
	 * Counts the rows whose selection Boolean is true; enableNext builds its button states on this
	 * count.
	 */
	private int getSelectionCount() {
		// How many are selected?
		int nCount = 0;
		int nRows = table4Devices.getRowCount();
		for(int i=0; i < nRows; i++) {
			Boolean bSelected = (Boolean)table4Devices.getValueExAt(i, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
			if(bSelected)
				nCount++;
		}
		return nCount;
	}

	class PanelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnSelectAll)
				btnSelectAll_actionPerformed(event);
			else if (object == btnDeSelectAll)
				btnDeSelectAll_actionPerformed(event);
			else if (object == chkboxAllowDriveSelection) {
				// Check states are written back to the source list before the table is rebuilt;
				// reversing the order would lose checks on rows that stay visible.
				updateSelection();
				refreshDeviceList();
				enableNext();
			}
		}
	}
	void btnSelectAll_actionPerformed(ActionEvent event) {

		SelectAll(table4Devices, true);

		enableNext();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		SelectAll(table4Devices, false);
		enableNext();
	}

	/**
	 * Writes column 0, which is the selection column because it is the first one added in
	 * create4DevicesTable.
	 */
	private void SelectAll(DataTable theTable, boolean bSelect) {
		for (int i=0; i<theTable.getRowCount(); i++){
			theTable.setValueAt(new Boolean(bSelect), i, 0);
		}
	}


	/**
	 * Example: with 3 rows and 1 checked, Unassign, Select All and Deselect All are all enabled;
	 * with 3 of 3 checked, Select All is disabled; with 0 checked, only Select All stays enabled.
	 */
	void enableNext() {
		int nSelectedCount = 0;
		nSelectedCount = getSelectionCount();

		// Unassign
		unassignButton.setEnabled(nSelectedCount > 0);

		// Select All and DeSelect All
		btnSelectAll.setEnabled(nSelectedCount<table4Devices.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount>0);
	}

	/**
	 * Releases the devices in selectedList in order and stops at the first nonzero result, so
	 * later devices stay assigned. Global.lastOperation ends up reflecting the last device
	 * attempted. Each device's user object must be an IVirtualTapeContainer or the cast throws.
	 */
	public int processTask(TaskInfo currentTaskInfo) {
		int ret = 0;
		for(int i=0; i <selectedList.size(); i++){
			XVirtualDev xvd = (XVirtualDev)selectedList.elementAt(i);
			IVirtualTapeContainer guivtc = (IVirtualTapeContainer)xvd.getUserObject();
			String vdevname = xvd.getName();
			m_taskProcessDlg.setDialogText(Util.formatMessage(XmlNodeStr.DeleteDriveProcess, xvd.getName(), "\t"));
			// The last argument is true only when library drives were not offered for selection.
			ret = guivtc.releaseVLibFromLocalSystem(false,false, null, true, !chkboxAllowDriveSelection.isSelected());
			Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
			Global.addStatusMessage(m_guihbc, 
					Util.formatMessage(XmlNodeStr.StatusMsg_UnassignDeviceSuccess_text, vdevname+"\t"+m_guihbc.getLabel(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToUnassignDevice_text, vdevname+"\t"+m_guihbc.getLabel(), "\t"));
			if(ret != 0)
				return ret;
		}
		return ret;
	}
	/**
	 * Returns an empty string for every error code.
	 */
	public String getErrorMessage(int err) {
		return "";
	}
	/**
	 * Returns false when there is no bridge or it has no host; otherwise the answer comes from the
	 * host.
	 */
	private boolean isVTLApplEnabled() {
		if(m_guisb == null)
			return false;
		return m_guisb != null && m_guisb.getHost() != null && m_guisb.getHost().isVTLApplEnabled();
	}
	/**
	 * Copies each visible row's check state into element 1 of its source row; rows that are not
	 * shown keep their saved state.
	 */
	void updateSelection() {
		{
			int rows = table4Devices.getRowCount();
			for(int i=0; i < rows; i++) {
				Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex(XmlNodeStr.DevColumn_DevSelected));
				Vector sourceRow = getSourceRow(i);
				if(sourceRow != null)
					sourceRow.setElementAt(new Boolean(bSelected.booleanValue()), 1);
			}
		}
	}
	/**
	 * Does nothing to the table when no rows are produced, so the previous contents remain.
	 */
	void refreshDeviceList() {
		Vector devicesList = getAssignedVirtualDevices(m_guihbc, m_guiNode, chkboxAllowDriveSelection.isSelected());
		if(devicesList != null)
			table4Devices.initDataTable(devicesList);
	}
	/**
	 * Returns null when the row's INDEX lies outside m_assignedDevsList, and callers skip such
	 * rows.
	 */
	Vector getSourceRow(int tableRow) {
		Integer nIndex = (Integer)table4Devices.getValueExAt(tableRow, table4Devices.getColumnIndex("INDEX"));
		Vector sourceRow = null;
		if(nIndex.intValue()>= 0 && nIndex.intValue() < m_assignedDevsList.size())
			sourceRow = (Vector)m_assignedDevsList.elementAt(nIndex);
		return sourceRow;
	}
}
