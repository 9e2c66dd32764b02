/*
 * Shows a modal dialog that lists the reports enumerated over RPC from the first bridge's host and
 * deletes the ones the user ticks. The constructor builds the panels, creates the table, fills it
 * through getReportsInfo, wires the buttons and then shows itself. The counter m_nSelected is
 * shared by Select All, Deselect All and the checkbox cell editor, and it alone decides whether
 * Delete is enabled. Delete collects the ticked names by row index into m_deletedList and passes
 * them to a TaskProcessDialog. Its processor deletes one name per iteration on each bridge's host
 * and removes the matching report node from the tree.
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
import com.rennonix.ipsan.rpc.DeleteReportArgs;
import com.rennonix.ipsan.rpc.EnumReportsRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class DeleteGroupReportsDialog extends FSJDialog {

	Frame m_parent = null;

	/**
	 * The first bridge and reports node are always used; the second pair is optional, and a null
	 * m_guisb2 skips the second host entirely.
	 */
	GuiSANBridge m_guisb1 = null;
	GuiSANBridge m_guisb2 = null;
	GuiReports m_guir1 = null;
	GuiReports m_guir2 = null;
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	/**
	 * Count of ticked rows, kept by hand rather than read back from the table; Delete is enabled
	 * only while it is above zero.
	 */
	int m_nSelected = 0;

	DataTable table4Reports = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JScrollPane spane4Reports = null;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/**
	 * Holds one TaskInfo built from the number of names to delete; the processor writes each
	 * deletion's status into element 0.
	 */
	TaskInfo[] m_deleteTaskInfoList = null;

	int m_lastOperation = Global.OP_CANCELED;

	/**
	 * Report names in table row order, so the checkbox in row i refers to element i; m_deletedList
	 * holds the names ticked when Delete was pressed.
	 */
	Vector m_reportList = null;
	Vector m_deletedList = null;

	AccessibilityPackage m_accPkg = null;

	public DeleteGroupReportsDialog(Frame parentFrame, GuiSANBridge guisb1,
			GuiReports guir1, GuiSANBridge guisb2, GuiReports guir2) {
		// The dialog is modal, so the setVisible(true) at the end of this constructor blocks until
		// the dialog is hidden.
		super(parentFrame, XmlNodeStr.DeleteReportsTitle_text, true);

		m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

		m_parent = parentFrame;

		m_guisb1 = guisb1;
		m_guisb2 = guisb2;
		m_guir1 = guir1;
		m_guir2 = guir2;

		deleteButton
				.setMnemonic(XmlNodeStr.DeleteReportsDialog_Mnemonic_deleteButton
						.charAt(0));
		// Starts disabled because every row is loaded unticked.
		deleteButton.setEnabled(false);

		cancelButton
				.setMnemonic(XmlNodeStr.DeleteReportsDialog_Mnemonic_cancelButton
						.charAt(0));

		// Create JPanel
		JPanel titlePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();

		// Title Panel
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.DeleteReportsInstruction_text);
		titlePanel.add(title, java.awt.BorderLayout.CENTER);
		// Delete/Cancel button panel
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		// Create Reports table
		create4ReportsTable();
		Vector reportsInfo = getReportsInfo();
		// getReportsInfo returns null only from its client check; after an RPC exception it still
		// returns the rows gathered so far.
		if (reportsInfo != null) {
			table4Reports.initDataTable(reportsInfo);
		}

		// Table display panel
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		tablePanel.add(spane4Reports, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 10, 0, 10), 0, 0));

		tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 10, 10, 10), 0, 0));

		// Optional button panel
		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		// Dialog
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);
		getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);
		getContentPane().add(btnPanel, java.awt.BorderLayout.SOUTH);

		// Action for Cancel button
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		// Action for Select All button
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Recounts from zero while ticking each selectable row; isSelectable is true for
				// every row here, so five rows give m_nSelected 5 and enable Delete.
				m_nSelected = 0;
				int count = table4Reports.getRowCount();
				for (int i = 0; i < count; i++) {
					if (m_chkboxSelection.isSelectable(i)) {
						m_nSelected++;
						table4Reports.setValueAt(new Boolean(true), i,
								table4Reports.getColumnIndex("*"));
					}
				}

				deleteButton.setEnabled((m_nSelected > 0) ? true : false);

			}
		});

		// Action for Deselect All button
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int count = table4Reports.getRowCount();
				for (int i = 0; i < count; i++) {
					if (m_chkboxSelection.isSelectable(i)) {
						table4Reports.setValueAt(new Boolean(false), i,
								table4Reports.getColumnIndex("*"));
					}
				}
				// Reset after clearing, since every row is selectable and none stays ticked.
				m_nSelected = 0;

				deleteButton.setEnabled((m_nSelected > 0) ? true : false);
			}
		});

		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the dialog first; if the current bridge's isConfigChanged returns true for
				// this dialog, the handler returns and nothing is deleted.
				setVisible(false);

				if (Global.currentGuiSANBridge != null) {
					if (((GuiSANBridge) Global.currentGuiSANBridge)
							.isConfigChanged(DeleteGroupReportsDialog.this))
						return;
				}

				Boolean bSelected;
				m_deletedList = new Vector();

				int nRows = table4Reports.getRowCount();
				for (int i = 0; i < nRows; i++) {
					// Row i's checkbox value decides whether m_reportList element i is deleted;
					// this holds only while rows keep the order in which getReportsInfo added
					// them.
					bSelected = (Boolean) table4Reports.getValueAt(i,
							table4Reports.getColumnIndex("*"));
					if (bSelected.booleanValue()) {
						m_deletedList.add(m_reportList.elementAt(i));
					}
				}


				// Process deleting reports
				m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
						"", m_deletedList.size()) };
				m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame,
						XmlNodeStr.GuiSANBridge_title,
						new MultiDelReportsProcessor(m_deletedList),
						m_deleteTaskInfoList, 0L, true);
				m_deleteTaskProcessDlg.show();

			}
		});

		// Pressing Enter triggers Delete, but only while it is enabled.
		getRootPane().setDefaultButton(deleteButton);

		table4Reports.requestFocus();
		// Tab order runs from the table to Delete and then to Cancel.
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Reports);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);

		setResizable(true);
		pack();
		Util.centerWindow(parentFrame, DeleteGroupReportsDialog.this);
		setVisible(true);

	}

	public Vector getReportsInfo() {

		// Each table row is a two-element vector, an unticked Boolean followed by the report name;
		// the same name is appended to m_reportList in the same loop, keeping both lists aligned.
		m_reportList = new Vector();
		SANConsoleRPC rpcClient = null;
		SANHost sanHost = (SANHost) m_guisb1.getSANHost();
		Vector reports = new Vector();

		try {

			rpcClient = new SANConsoleRPC(m_guisb1.getHost().getRPCServer());
			if (rpcClient == null)
				return null;

			EnumReportsRes enumRes = rpcClient
					.SANConsoleRPCEnumReports_1(sanHost.getHandle());
			for (int i = 0; i < enumRes.list.length; i++) {
				Vector report = new Vector();

				m_reportList.add(new String(enumRes.list[i].name));
				report.add(new Boolean(false));

				report.add(new String(enumRes.list[i].name));
				reports.add(report);
			}

		} catch (Exception e) {
			// On failure the stack trace is printed and the rows built so far are returned,
			// possibly none.
			e.printStackTrace();
		}

		// At construction m_nSelected is still 0, so this leaves Delete disabled.
		deleteButton.setEnabled((m_nSelected > 0) ? true : false);
		return reports;
	}

	/**
	 * Runs one deletion per task iteration, reading from the enclosing dialog's m_deletedList and
	 * m_deleteTaskInfoList rather than only from delReports.
	 */
	public class MultiDelReportsProcessor implements ITaskProcessor {

		Vector delReports;

		public MultiDelReportsProcessor(Vector delReports) {
			this.delReports = delReports;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			// multiDeleteReports returns 0 on every path, so the stored and returned status is
			// always 0.
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteReports(currentTaskInfo.m_currentIteration);
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * For one name it updates the progress text, then deletes the report on the first host. It
		 * removes the tree node only when that RPC returns 0, then repeats both steps on the
		 * second host when one is set. An exception prints its trace and skips the remaining steps
		 * for that name.
		 */
		private int multiDeleteReports(int currentIteration) {
			String m_strPageName = (String) m_deletedList
					.elementAt(currentIteration);
			m_deleteTaskProcessDlg.setDialogText(Util.formatMessage(
					XmlNodeStr.DeleteReportsDialog_MultiDelete_msg,
					m_strPageName, "\t"));

			try {
				SANConsoleRPC rpcClient = new SANConsoleRPC(m_guisb1.getHost()
						.getRPCServer());
				DeleteReportArgs delArgs = new DeleteReportArgs(m_guisb1
						.getHost().getHandle(), m_strPageName.getBytes());
				int ret = rpcClient.SANConsoleRPCDeleteReport_1(delArgs);

				if (ret == 0)
					removeGuiReport(m_guir1, m_strPageName);

				if (m_guisb2 != null) {
					rpcClient = new SANConsoleRPC(m_guisb2.getHost()
							.getRPCServer());
					delArgs = new DeleteReportArgs(m_guisb2.getHost()
							.getHandle(), m_strPageName.getBytes());
					ret = rpcClient.SANConsoleRPCDeleteReport_1(delArgs);

					if (ret == 0)
						removeGuiReport(m_guir2, m_strPageName);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return 0;
		}
	}

	/**
	 * Scans the children of guir, which must all be GuiReportPage nodes or the cast fails. Only
	 * the first child whose label equals reportName is removed; if no label matches, the tree is
	 * left unchanged.
	 */
	private void removeGuiReport(GuiReports guir, String reportName) {
		Enumeration children = guir.children();
		while (children.hasMoreElements()) {
			GuiReportPage grp = (GuiReportPage) children.nextElement();
			String str = grp.getLabel();
			if (reportName.equals(str)) {
				GuiUtil.removeNodeFromTree(grp);
				break;
			}
		}
	}

	/**
	 * Builds a two-column table: a 15-pixel checkbox column named "*" and a column of report
	 * names. The checkbox column gets a custom editor and a renderer so that clicks update
	 * m_nSelected.
	 */
	public void create4ReportsTable() {

		// INIT Table
		DataTableColumns columnsReports = new DataTableColumns();
		columnsReports.addColumn("*", Boolean.class, SwingConstants.LEFT, 15,
				15);
		columnsReports.addColumn(XmlNodeStr.Column_Reports_text, String.class,
				SwingConstants.CENTER, 50, 50);

		// INIT TableInfo
		DataTableInfo tableInfo4Reports = new DataTableInfo(
				new Dimension(512, 118), 4, 1, columnsReports,
				0);

		table4Reports = new DataTable(tableInfo4Reports);
		table4Reports.setIsManagingFocus(false);
		table4Reports.setBorder(bevelBorderLowered);
		spane4Reports = new JScrollPane(table4Reports);

		// The colors returned here are saved and later handed to the checkbox renderer.
		selectionBk_hasFocus = table4Reports.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = table4Reports.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), false);

		// Overrides isSelectable so that every row can be ticked by Select All and Deselect All.
		m_chkboxSelection = new MultiSelectionCheckBox(table4Reports,
				table4Reports.getColumnIndex("*")) {
			public boolean isSelectable(int row) {
				return true;
			}
		};
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);

		table4Reports.setColumnCellEditor(table4Reports.getColumnIndex("*"),
				cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();
		cellRendererSelection = table4Reports
				.createSelectionCellRenderer(new JCheckBox());
		table4Reports.setColumnRenderer(table4Reports.getColumnIndex("*"),
				cellRendererSelection);
		// One click starts editing, so a single click toggles a checkbox.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = table4Reports.getColumnModel();
		// Fixing both minimum and maximum to 15 pins the checkbox column's width.
		tcm.getColumn(table4Reports.getColumnIndex("*")).setMinWidth(15);
		tcm.getColumn(table4Reports.getColumnIndex("*")).setMaxWidth(15);

		// Selection colors are set equal to the normal colors, so a selected row looks unselected
		// and only the checkbox shows choice.
		table4Reports.setSelectionForeground(table4Reports.getForeground());
		table4Reports.setSelectionBackground(table4Reports.getBackground());
		
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

	}

	// CellEditor for CheckBox
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		/**
		 * Each call moves m_nSelected by one: ticked adds one, cleared subtracts one. For example,
		 * ticking two rows and then clearing one leaves 1, so Delete stays enabled.
		 */
		public Object getCellEditorValue() {
			if (m_chkbox.isSelected()) {
				m_nSelected++;
			} else {
				m_nSelected--;
			}
			deleteButton.setEnabled((m_nSelected > 0) ? true : false);
			return new Boolean(m_chkbox.isSelected());
		}
	}

	/**
	 * Both callbacks are empty; the count is kept in getCellEditorValue instead.
	 */
	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	/**
	 * Returns m_lastOperation, which starts as Global.OP_CANCELED.
	 */
	public int getOperationStatus() {
		return m_lastOperation;
	}

}
