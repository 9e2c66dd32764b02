/*
 * Lets the user pick scheduled reports on the SAN host and delete them as one batch. Construction
 * calls createEnchancedReportPanel, which loads the reports through getEnhancedReportsInfo and
 * getEnhancedReportsInfoRPC into m_enhancedReportListToShow, filtering them by the user's write
 * access. EnhancedReportModel then shows that list through a TableSorter. Select All, Deselect All
 * and the model's setValueAt keep m_nSelected in step with the check marks, and Delete is enabled
 * only while it is above zero. Delete copies the checked names into m_deletedList and runs a
 * TaskProcessDialog, whose MultiDelReportsProcessor passes them to the loader that matches the
 * node type.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReports;
import com.rennonix.ipsan.rpc.EnumSchedReportsArgs;
import com.rennonix.ipsan.rpc.EnumSchedReportsRes;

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
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Modal-style selection dialog whose state lives in package-visible fields shared by the listeners
 * and inner classes below.
 */
public class DeleteSchedReportsDialog extends FSJDialog
{
	Frame m_parent = null;
	GuiSANBridge m_guisb = null;

	/**
	 * The constructor sets exactly one of guijfsr and m_guir, chosen by the node's runtime type,
	 * and deleteAllScheduleReportsAtOnce picks its loader by checking which one is non-null.
	 */
	GuiJFSchedReports guijfsr = null;
	GuiSchedReports m_guir = null;

	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JLabel nonReportLabel = null;
	/**
	 * Renderer installed on column 0 of enhancedReportTable by createEnchancedReportPanel.
	 */
	DeletionReportSelectionCellRender myCellRendererSelection = null;
	DeletionReportDateCellRender dateCellRender = null;

	// Number of currently checked reports
	int m_nSelected = 0;

	/**
	 * Only create4ReportsTable assigns table4Reports and cellRendererSelection.
	 */
	DataTable table4Reports = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;

	/**
	 * Both colours are captured in create4ReportsTable and later handed to cellRendererSelection.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JScrollPane spane4Reports = null;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	/**
	 * Created anew on each Delete click and shown straight away.
	 */
	TaskProcessDialog m_deleteTaskProcessDlg = null;

	/**
	 * A single entry, because processTask deletes every selected report in one call and stores the
	 * result in element 0.
	 */
	TaskInfo[] m_deleteTaskInfoList = null;

	//It is to remember the last operation. Whether a user click delete button successfully.

	int m_lastOperation = Global.OP_CANCELED;

	//	It is to get all the schedule reports information.
	Vector m_reportList = null;

	// It is a set of deleted schedule reports.
	Vector m_deletedList = null;

	public DeleteSchedReportsDialog(Frame parentFrame, GuiSANBridge guisb,
			GuiNode guinode)
	{
		super(parentFrame, XmlNodeStr.DeleteSchedReportsTitle_text, true);
		m_parent = parentFrame;
		m_guisb = guisb;
		// Any node that is not a GuiJFSchedReports is cast to GuiSchedReports, so passing another
		// node type throws ClassCastException here.
		if (guinode instanceof GuiJFSchedReports)
			guijfsr = (GuiJFSchedReports) guinode;
		else
			m_guir = (GuiSchedReports) guinode;

		// The mnemonic is the first character of the localized string.
		deleteButton
				.setMnemonic(XmlNodeStr.DeleteReportsDialog_Mnemonic_deleteButton
						.charAt(0));
		// Set false when add enhanced report.
		deleteButton.setEnabled(false);

		cancelButton
				.setMnemonic(XmlNodeStr.DeleteReportsDialog_Mnemonic_cancelButton
						.charAt(0));

		JPanel titlePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(10, 5, 10, 5); // top, left, bottom, right
			}
		};
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();

		// Title
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.DeleteSchedulesInstruction_text);
		titlePanel.add(title, BorderLayout.CENTER);

		// Delete and Cancel button
		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		// Report Table
		createEnchancedReportPanel();
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		// The report list has weights 1.0 in both directions, so it takes all extra space. The
		// option row below has weights of zero and stays at its preferred height.
		tablePanel.add(spane4Reports, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 10, 0, 10), 0, 0));
		tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 10, 10, 10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		// The weightx of 1.0 on Deselect All absorbs the spare width, which keeps both buttons
		// packed to the left.
		optPanel.add(btnDeSelectAll,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 0), 0, 0));
		// createEnchancedReportPanel has already set both values from the server. The label
		// appears only for a user without write access who owns none of the listed reports.
		if (!hasWriteAccess && numReportsCreatedByReadOnlyUser <= 0)
		{
			//TODO: should retrieve the message here.
			nonReportLabel = new JLabel(
					"No reports created by the ReadOnly user");
			optPanel.add(nonReportLabel,
					new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(0, 4, 0, 0), 0, 0));
		}

		// add all panels
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel only hides the dialog, so getOperationStatus keeps reporting the initial
				// OP_CANCELED.
				setVisible(false);
			}
		});

		btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Each setValueAt call below also recounts m_nSelected. With at least one row the
				// Delete button ends enabled, and with no rows it stays disabled.
				m_nSelected = 0;
				int count = enhancedReportModel.getRowCount();
				for (int i = 0; i < count; i++)
				{
					enhancedReportModel.setValueAt(new Boolean(true), i, 0);
					m_nSelected++;
				}
				deleteButton.setEnabled(m_nSelected > 0);
			}
		});

		btnDeSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// After every row is cleared, the count is reset to zero, which disables Delete.
				int count = enhancedReportModel.getRowCount();
				for (int i = 0; i < count; i++)
				{
					enhancedReportModel.setValueAt(new Boolean(false), i, 0);
				}
				m_nSelected = 0;
				deleteButton.setEnabled(m_nSelected > 0);
			}
		});

		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog is hidden first. If the shared bridge reports a changed
				// configuration, the handler stops before collecting anything or starting a task.
				setVisible(false);
				if (Global.currentGuiSANBridge != null
						&& ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(DeleteSchedReportsDialog.this))
				{
					return;
				}
				m_deletedList = new Vector();

				// This loop reads the model, not the sorter, so names are gathered in load order
				// whatever the visible sort. Column 0 holds the check flag and column 1 holds the
				// report name.
				int nRows = enhancedReportModel.getRowCount();
				for (int i = 0; i < nRows; i++)
				{
					Boolean bSelected = (Boolean) enhancedReportModel
							.getValueAt(i, 0);
					if (bSelected.booleanValue())
					{
						m_deletedList.add((String) enhancedReportModel
								.getValueAt(i, 1));
					}
				}

				// One placeholder task stands for the whole batch, matching the single call in
				// deleteAllScheduleReportsAtOnce.
				m_deleteTaskInfoList = new TaskInfo[]
				{ new TaskInfo(0, null, "") };

				m_deleteTaskProcessDlg = new TaskProcessDialog(
						Global.frame,
						XmlNodeStr.GuiSANBridge_title,
						new MultiDelReportsProcessor(m_deletedList),
						m_deleteTaskInfoList, 0L, true);
				m_deleteTaskProcessDlg.show();

			}
		});

		// Pressing Enter triggers Delete, but only while the button is enabled, which needs at
		// least one checked row.
		getRootPane().setDefaultButton(deleteButton);

		enhancedReportTable.requestFocus();

		// Tab order runs from the report table to Delete and then to Cancel.
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(enhancedReportTable);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		setFocusTraversalPolicy(focusPolicy);

		pack();
		Util.centerWindow(parentFrame, this);
		setVisible(true);

	}

	/**
	 * Enumerates the host's scheduled reports over RPC and returns one row per report. Each row
	 * holds only an unchecked Boolean flag. m_reportList is reset to an empty Vector. On any
	 * exception the stack trace is printed and the rows built so far are returned.
	 */
	public Vector getReportsInfo()
	{
		m_reportList = new Vector();
		SANHost sanHost = (SANHost) m_guisb.getSANHost();
		Vector reports = new Vector();
		try
		{
			EnumSchedReportsArgs args = new EnumSchedReportsArgs(sanHost
					.getHandle());
			EnumSchedReportsRes enumRes = sanHost.getRPCServer()
					.SANConsoleRPCEnumSchedReports_1(args);

			for (int i = 0; i < enumRes.report.length; i++)
			{
				Vector report = new Vector();
				report.add(new Boolean(false));
				reports.add(report);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The Delete button is refreshed from the current count before returning.
		deleteButton.setEnabled(m_nSelected > 0);
		return reports;
	}

	/**
	 * Task run by the TaskProcessDialog. processTask performs the whole deletion and writes its
	 * status into the shared m_deleteTaskInfoList[0].
	 */
	public class MultiDelReportsProcessor implements ITaskProcessor
	{
		Vector delReports;

		public MultiDelReportsProcessor(Vector delReports)
		{
			this.delReports = delReports;
		}

		public int processTask(TaskInfo currentTaskInfo)
		{
			m_deleteTaskInfoList[0].m_nStatus = deleteAllScheduleReportsAtOnce();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		/**
		 * Every error code maps to an empty message.
		 */
		public String getErrorMessage(int errorCode)
		{
			return "";
		}

		// Deletes all selected schedules on the client side in one call
		private int deleteAllScheduleReportsAtOnce()
		{
			// The names come from the m_deletedList field filled by the Delete handler. They are
			// copied into an array because both loader methods take a String[]. Once the loader
			// call returns, the method reports status 0.
			String[] deletedList = new String[m_deletedList.size()];
			for (int i = 0; i < m_deletedList.size(); i++)
			{
				deletedList[i] = (String) m_deletedList.elementAt(i);
			}

			if (guijfsr != null)
				guijfsr.getLoader().deleteScheduleList(deletedList);
			else
				m_guir.m_pageLoader.deleteSchedPageList(deletedList);
			return 0;
		}
	}

	/**
	 * Builds a DataTable-based report list with a check column "*" and a schedules column. It
	 * writes the same spane4Reports, m_chkboxSelection and cellEditorSelection fields as
	 * createEnchancedReportPanel, so whichever runs last decides what those fields hold.
	 */
	public void create4ReportsTable()
	{
		// Report table
		// Create Columns
		DataTableColumns columnsReports = new DataTableColumns();
		columnsReports.addColumn("*", Boolean.class, 2,
				15, 15);
		columnsReports.addColumn(XmlNodeStr.Column_Schedules_text,
				String.class, 0, 50, 50);

		// Create table info
		DataTableInfo tableInfo4Reports = new DataTableInfo(new Dimension(512,
				118), 4, 1, columnsReports, 0);

		// Create table
		table4Reports = new DataTable(tableInfo4Reports);
		table4Reports.setIsManagingFocus(false);
		table4Reports.setBorder(bevelBorderLowered);
		spane4Reports = new JScrollPane(table4Reports);

		//set table view
		table4Reports.setRowHeight(19);
		selectionBk_hasFocus = table4Reports.setSelectionBackground(
				Color.white, true);
		selectionBk_hasNoFocus = table4Reports.setSelectionBackground(
				Color.white, false);

		// The check-box column is looked up by its "*" header rather than by a fixed index, and
		// every row is selectable.
		m_chkboxSelection = new MultiSelectionCheckBox(table4Reports, table4Reports.getColumnIndex("*"))
		{
			public boolean isSelectable(int row)
			{
				return true;
			}
		};
		m_chkboxSelection.setBackground(Color.white); //panel background as checkbox is transparnet
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Reports.setColumnCellEditor(table4Reports.getColumnIndex("*"), cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();
		cellRendererSelection = table4Reports
				.createSelectionCellRenderer(new JCheckBox());
		table4Reports.setColumnRenderer(table4Reports.getColumnIndex("*"),
				cellRendererSelection);
		// A single click starts the edit, so one click toggles the box.
		cellEditorSelection.setClickCountToStart(1);
		TableColumnModel tcm = table4Reports.getColumnModel();
		// The check column is pinned to 15 pixels by equal minimum and maximum widths.
		tcm.getColumn(table4Reports.getColumnIndex("*")).setMinWidth(15);
		tcm.getColumn(table4Reports.getColumnIndex("*")).setMaxWidth(15);

		// Selected rows keep the normal colours, and the check-box renderer gets the white
		// backgrounds captured above.
		table4Reports.setSelectionForeground(table4Reports.getForeground());
		table4Reports.setSelectionBackground(table4Reports.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
				selectionBk_hasNoFocus);

	}

	/**
	 * Check-box editor for column 0. Each getCellEditorValue call moves m_nSelected up or down by
	 * one according to the box and refreshes Delete. When the value reaches
	 * EnhancedReportModel.setValueAt, the count is rebuilt from the rows.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{

			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
			m_chkbox.setBackground(Color.white); //panel background as checkbox is transparnet
		}

		public Object getCellEditorValue()
		{

			if (m_chkbox.isSelected())
			{
				m_nSelected++;
			}
			else
			{
				m_nSelected--;
			}
			deleteButton.setEnabled(m_nSelected > 0);
			return new Boolean(m_chkbox.isSelected());
		}
	}

	/**
	 * Attached by SelectionCellEditor. Both callbacks are empty, so stopping or cancelling an edit
	 * has no extra effect here.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
		}

		public void editingCanceled(ChangeEvent e)
		{
		}
	}

	/**
	 * Lets the caller ask how the dialog ended; the value starts as Global.OP_CANCELED.
	 */
	public int getOperationStatus()
	{
		return m_lastOperation;
	}

	JTable enhancedReportTable = null;
	EnhancedReportModel enhancedReportModel = null;
	TableSorter enhancedReportSorter = null;
	Vector m_enhancedReportListToShow = null;
	String strLoginName = null;
	/**
	 * Both values are filled by getEnhancedReportsInfoRPC and read by the constructor to decide
	 * whether to show the no-reports label.
	 */
	boolean hasWriteAccess = false;
	int numReportsCreatedByReadOnlyUser = 0;

	/**
	 * Loads the data before building the table: reload adopts the list that the load just
	 * produced, and the sorter wraps the filled model. It finishes by creating spane4Reports,
	 * which the constructor lays out.
	 */
	public void createEnchancedReportPanel()
	{
		enhancedReportModel = new EnhancedReportModel();
		// Get the value from sever
		getEnhancedReportsInfo();
		enhancedReportModel.reload();
		enhancedReportSorter = new TableSorter(enhancedReportModel);
		enhancedReportTable = new JTable(enhancedReportSorter);

		// Handing the header to the sorter lets header clicks reach it.
		enhancedReportSorter.setTableHeader(enhancedReportTable
				.getTableHeader());

		// The multi-select check box is bound to column 0 of the sorted table, and every row is
		// selectable.
		m_chkboxSelection = new MultiSelectionCheckBox(enhancedReportTable, 0)
		{
			public boolean isSelectable(int row)
			{
				return true;
			}
		};
		m_chkboxSelection.setBackground(Color.white); // Parent panel background
		cellEditorSelection = new SelectionCellEditor(
				m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		myCellRendererSelection = new DeletionReportSelectionCellRender(
				new JCheckBox());
		// Set table width
		enhancedReportTable
				.setPreferredScrollableViewportSize(new Dimension(512, 118));

		// Only one row can be highlighted at a time. Multiple choice is made through the check
		// boxes, not the row selection.
		enhancedReportTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		enhancedReportTable.setRowSelectionAllowed(true);
		enhancedReportTable
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		TableColumnModel tcm = enhancedReportTable.getColumnModel();

		// The check column is fixed at 15 pixels and the schedule name column prefers 260, so most
		// width goes to the names.
		tcm.getColumn(0).setMinWidth(15);
		tcm.getColumn(0).setMaxWidth(15);

		tcm.getColumn(1).setPreferredWidth(260);

		tcm.getColumn(0).setCellEditor(cellEditorSelection);

		tcm.getColumn(0).setCellRenderer(myCellRendererSelection);
		cellEditorSelection.setClickCountToStart(1);

		// Column 2 holds the creation Date built in getEnhancedReportsInfoRPC, and the renderer
		// also receives the bridge.
		dateCellRender = new DeletionReportDateCellRender(new JLabel(),
					m_guisb);
		tcm.getColumn(2).setCellRenderer(dateCellRender);

		spane4Reports = new FSJScrollPane(enhancedReportTable);
	}

	/**
	 * Passes the method name getEnhancedReportsInfoRPC as a string to the task runner, so renaming
	 * that method must be matched here. Returns the runner's result and then refreshes Delete.
	 */
	public int getEnhancedReportsInfo()
	{
		Object[] obj = new Object[]
		{};
		int ret = GuiUtil.invokeDefaultTaskProcessor(this,
				"getEnhancedReportsInfoRPC", obj,
				XmlNodeStr.IPStorConsole_title,
				XmlNodeStr.enhancedReportDeletion_loadReportInfo);
		deleteButton.setEnabled(m_nSelected > 0);
		return ret;
	}

	/**
	 * When the bridge is not logged in, strLoginName stays null and hasWriteAccess stays false.
	 * The read-only filter below then adds no rows.
	 */
	public void getEnhancedReportsInfoRPC()
	{
		m_reportList = new Vector();
		SANHost sanHost = (SANHost) m_guisb.getSANHost();

		if (null != m_guisb && m_guisb.isLoggedIn())
		{
			strLoginName = m_guisb.getHost().getUsername();
			hasWriteAccess = m_guisb.hasWriteAccess();
		}

		m_enhancedReportListToShow = new Vector();

		try
		{
			EnumSchedReportsArgs args = new EnumSchedReportsArgs(sanHost
					.getHandle());
			EnumSchedReportsRes enumRes = sanHost.getRPCServer()
					.SANConsoleRPCEnumSchedReports_1(args);
			// A nonzero message code shows an error dialog, but the loop still walks whatever
			// report array came back.
			if (enumRes.msgCode != 0)
				new ErrorMessageDialog(m_parent, XmlNodeStr.IPStorConsole_title, enumRes.msgCode);

			for (int i = 0; i < enumRes.report.length; i++)
			{
				// Each row is laid out as check flag, name, creation Date and owner. This order
				// matches columnNames and the indexes used by the Delete handler and the
				// renderers.
				Vector report = new Vector();
				m_reportList.add(new String(enumRes.report[i].name));
				report.add(new Boolean(false));
				report.add(new String(enumRes.report[i].name));
				// creationTime is taken as seconds and scaled to milliseconds for Date. For
				// example, 60 becomes 60000.
				Long tmpStartDateTime = Long
						.parseLong("" + enumRes.report[i].creationTime) * 1000;
				Date d = new Date(tmpStartDateTime
						.longValue());
				report.add(d);
				report.add(new String(enumRes.report[i].owner));
				// A user without write access sees only reports whose owner equals their login
				// name, and each match also raises numReportsCreatedByReadOnlyUser. Rows with an
				// empty owner or login are skipped for such a user.
				if (!hasWriteAccess
						&& null != strLoginName
						&& strLoginName.trim().length() > 0
						&& null != enumRes.report[i].owner
						&& enumRes.report[i].owner.length() > 0)
				{
					if (strLoginName.equals(new String(enumRes.report[i].owner)))
					{
						// Update the numbers of readonly users for later error report.
						numReportsCreatedByReadOnlyUser += 1;
						m_enhancedReportListToShow.add(report);
					}
				}
				else if (hasWriteAccess)
				{
					// A user with write access sees every report.
					m_enhancedReportListToShow.add(report);
				}
			}
		}
		catch (Exception e)
		{
			// A failed enumeration is both printed and shown. The list keeps whatever rows were
			// added before the failure.
			e.printStackTrace();
			new ErrorMessageDialog(m_parent, XmlNodeStr.IPStorConsole_title, e);
		}

	}

	/**
	 * Table model over the row Vectors. Only column 0 is editable, and each edit recounts the
	 * checked rows.
	 */
	class EnhancedReportModel extends AbstractTableModel
	{
		Vector content = new Vector();
		/**
		 * This array contains the column names in proper order.
		 */
		private String[] columnNames =
		{ "*", XmlNodeStr.Column_Schedules_text,
				XmlNodeStr.Column_Reports_createdate_text,
				XmlNodeStr.Column_Reports_creator_text };

		// This method gets content from m_enhancedReportListToShow vector.
		public synchronized void reload()
		{
			// The model shares the same Vector object rather than a copy, so check marks written
			// by setValueAt also change the rows in m_enhancedReportListToShow.
			if (null != m_enhancedReportListToShow
					&& m_enhancedReportListToShow.size() > 0)
			{
				content = m_enhancedReportListToShow;
			}
			else
			{
				// Clear the table if there is no data.
				content = new Vector();
			}
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return content.size();
		}

		// Define the name of the column.
		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		/**
		 * Returns null for a row or column outside the data, and returns "" for a null cell inside
		 * it.
		 */
		public Object getValueAt(int row, int col)
		{

			if ((getRowCount() > 0) && row < getRowCount()
					&& col < getColumnCount())
			{
				Vector rowVector = (Vector) content.elementAt(row);
				Object o = rowVector.elementAt(col);
				if (o != null)
				{
					return o;
				}
				if (o == null)
				{
					return "";
				}

			}
			else
			{
				return null;
			}
			return null;
		}

		//This function determines the data type in a column from the first row.
		public Class getColumnClass(int c)
		{
			// The type comes from row 0, so the check column reports Boolean and column 2 reports
			// Date.
			return getValueAt(0, c).getClass();
		}

		public boolean isCellEditable(int row, int col)
		{
			if (col == 0)
				return true;

			return false;
		}

		/**
		 * Writes to any column other than 0 are ignored. A non-Boolean value in column 0 leaves
		 * the row unchanged, yet the cell-updated event still fires.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if ((getRowCount() > 0) && row < getRowCount()
					&& col < getColumnCount())
			{
				if (0 != col)
				{
					return;
				}

				if (null != value && value.getClass() == Boolean.class)
				{
					if (((Boolean) value).booleanValue())
					{
						Vector dataRow = (Vector) content.elementAt(row);
						dataRow.setElementAt(new Boolean(true), col);
					}
					else
					{
						Vector dataRow = (Vector) content.elementAt(row);
						dataRow.setElementAt(new Boolean(false), col);

					}

					// Recount the checked rows
					int nRows = getRowCount();
					// Counting from zero over all rows keeps the total exact. For example,
					// checking row 2 while rows 0 and 1 are already checked gives 3.
					m_nSelected = 0;
					for (int i = 0; i < nRows; i++)
					{
						Boolean bSelected = (Boolean) getValueAt(i, 0);

						if (bSelected.booleanValue())
						{
							m_nSelected++;
						}
					}

					// Delete is enabled exactly when at least one row is checked.
					deleteButton.setEnabled(m_nSelected > 0);
				}
				fireTableCellUpdated(row, col);

			}
		}
	}
}
