/*
 * Shows a modal dialog in which the user picks virtual tapes under a node and deletes them on the
 * server in one batch call. The constructor loads the tapes, lists any tapes sitting in drives,
 * builds a checkbox table, fills it through refreshResources and then shows itself. Each table row
 * has a matching entry in m_DeviceList holding the tape and its status text, at the same index.
 * getDeletionStatus and canBeDeleted turn that text into whether the row may be checked, and the
 * warning checkbox widens that set. Delete asks for confirmation, then runs
 * MultiDeleteSANProcessor inside a TaskProcessDialog and stores the outcome in m_lastOperation,
 * which callers read through getOperationStatus.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.LoadVTapesTaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Dialog used to delete one or more virtual tapes.
 *
 */
public class DeleteVirtualTapeDialog extends FSJDialog {

	/**
	 * Pixel size of the coloured status icon that StatusCellRenderer builds with Util.createIcon.
	 */
	static final int SMALL_ICON_WIDTH	= 8;
	static final int SMALL_ICON_HEIGHT 	= 8;

	static final int BATCH_DELETE_TIMEOUT	= 300;
	
	/**
	 * Deletion classes returned by getDeletionStatus. canBeDeleted accepts STATUS_DELETABLE at all
	 * times, and STATUS_DELETABLE_WITH_WARNING only while m_chkWarningAllowed is checked.
	 */
	static final int STATUS_NOT_DELETABLE		= 0;
	static final int STATUS_DELETABLE_WITH_WARNING	= 1;
	static final int STATUS_DELETABLE			= 2;


	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	JButton btnSelectAll = new JButton(CommonStr.Select_All_text);
	JButton btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);

	DataTable table4Devices = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	
	/**
	 * Values returned by DataTable.setSelectionBackground for the focused and unfocused states.
	 * create4DevicesTable hands them to the checkbox renderer.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	/**
	 * While checked, rows whose status text holds the backup or replication words become
	 * selectable. Toggling it rebuilds the table through refreshResources.
	 */
	JCheckBox m_chkWarningAllowed = new JCheckBox(XmlNodeStr.AllowResourcesWithWarningStatus_text);
	
	JScrollPane spane4Devices = null;

	JTextArea m_txtAreaWarningDesc = new JTextArea();

	JLabel lblErrorLegend = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	/**
	 * Cached job-queue reply, fetched on the first isInJobQueue call and reused for every later
	 * row and refresh. A null reply is not cached, so the next call fetches again.
	 */
	TLEGetJobInfoRes jobInfoRes = null;

	/**
	 * Progress dialog and one-element status array shared with MultiDeleteSANProcessor. Element
	 * 0's m_nStatus carries the result: 0 for success, 1 when the transaction could not begin,
	 * otherwise a code from the batch RPC.
	 */
	TaskProcessDialog m_deleteTaskProcessDlg = null;
	TaskInfo[] m_deleteTaskInfoList = null;
	StringBuffer m_failureDevName = new StringBuffer();

	Frame m_parent = null;
	GuiNode m_guinode = null;
	GuiSANBridge m_guisb = null;

	/** Default margin of the dialog */
	int DEFAULT_MARGIN	= 30;
	
	/**
	 * Count of checked rows. SelectionCellEditor adjusts it by one per click, and setButtonStatus
	 * recounts it from the table.
	 */
	int m_nSelected = 0;
	/* count of resources that can be selected */
	int m_allSelectable = 0;
	
	int m_nSelectedCount = 0;

	/**
	 * Value returned by getOperationStatus. It stays OP_CANCELED unless a delete runs and ends in
	 * success or failure; status 1 leaves it unchanged.
	 */
	int m_lastOperation = Global.OP_CANCELED;
	
	/**
	 * m_selections maps each tape to its checked state and is seeded from m_vidsWrap.
	 * m_allResources is the full tape list, loaded once and filtered again on every rebuild.
	 */
	Hashtable<BVirtualTape, Boolean> m_selections = null;
	Vector<BVirtualTape> m_allResources = null;
	/**
	 * Tapes that were checked when Delete was pressed, in table order. MultiDeleteSANProcessor and
	 * the status messages use this list.
	 */
	Vector m_deletedList = null;

	/**
	 * Rows of [tape, status text] with the same index as the table rows. isSelectable,
	 * getStatusColor, SelectionCellEditor and the delete handler read it, and each rebuild
	 * replaces it.
	 */
	Vector m_DeviceList = null;
	
	/**
	 * May be null. When it is set, tapes it contains start checked, and it is also passed to
	 * LoadVTapesTaskProcessor.
	 */
	FSVidsWrap m_vidsWrap = null;
	/**
	 * Replaced by the result of loadVirtualTapeInfo before anything reads it.
	 */
	BVirtualTapes m_virtualTapes = new BVirtualTapes();
	/**
	 * The cast requires Global.frame to be a ConsoleFrame. The package supplies the title and
	 * table highlight colours.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	/**
	 * Constructs a dialog for the given node.
	 * 
	 * @param parentFrame
	 * @param guinode
	 */
	public DeleteVirtualTapeDialog(Frame parentFrame, GuiNode guinode) {
		// Passes a null vids wrapper, so no tape starts checked.
		this(parentFrame, guinode, null);
	}
	/**
	 * Constructs a dialog for the given node and vids. 
	 * 
	 * @param parentFrame
	 * @param guinode
	 * @param vidsWrap
	 */
	public DeleteVirtualTapeDialog(Frame parentFrame, GuiNode guinode, FSVidsWrap vidsWrap) {
		// Modal dialog, so the setVisible(true) call at the end of this constructor returns only
		// after the dialog is hidden.
		super(parentFrame, XmlNodeStr.deleteTapeTitle_text, true);
		
		m_parent = parentFrame;
		m_guinode = guinode;
		m_guisb = GuiUtil.getGuiSANBridge(m_guinode);
		m_vidsWrap = vidsWrap;
		
		// Must run first, because showTapesCannotDelete and the table builders read
		// m_virtualTapes.
		loadVirtualTapeInfo();
		
		showTapesCannotDelete();

		deleteButton.setMnemonic((int)XmlNodeStr.DeleteSANResDialog_Mnemonic_deleteButton.charAt(0));
		
		// Delete stays disabled until a row is checked; setButtonStatus enables it again.
		deleteButton.setEnabled(false);

		cancelButton.setMnemonic((int)XmlNodeStr.DeleteSANResDialog_Mnemonic_cancelButton.charAt(0));

		JPanel titlePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();

		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel title = new JLabel(XmlNodeStr.deleteInstruction_text);
		
		title.setText(XmlNodeStr.deleteTapeInstruction_text);
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		// spane4Devices stays null until create4DevicesTable runs, so this call must come before
		// the table panel is assembled.
		create4DevicesTable();

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);
		int row = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component takes a whole row,
		// and row++ stacks them top to bottom.
		tablePanel.add(m_chkWarningAllowed, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 10), 0, 0));
		m_chkWarningAllowed.setFont(ConsoleFontTable.Dialog_Bold_12);
		m_chkWarningAllowed.setText(Util.formatMessage(XmlNodeStr.AllowResourcesWithWarningStatus_text, getResourcesStr(guinode), "\t"));
		// Starts checked, so rows with a warning status are selectable on first display.
		m_chkWarningAllowed.setSelected(true);
		
		Util.setTextAreaProperties(m_txtAreaWarningDesc, Util.formatMessage(XmlNodeStr.DeleteResWithOptionsWarning_text, getResourceStr(guinode), "\t"),
				ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor());
		tablePanel.add(m_txtAreaWarningDesc, new GridBagConstraints(0, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 27, 0, 10), 0, 0));

		
		tablePanel.add(spane4Devices, new GridBagConstraints(0, row++, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
		tablePanel.add(optPanel, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));
		
		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		// Without the replication licence, getDeviceStatus never adds the replication word, so the
		// warning checkbox and its legend are hidden. The text area is set to two spaces so that
		// its row keeps its height.
		if (!canUpdateReplPrimary()) {
			m_chkWarningAllowed.setVisible(false);
			m_txtAreaWarningDesc.setText("  ");
			lblWarningLegend.setVisible(false);
		}
			
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);
		
		m_chkWarningAllowed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// refreshResources stores false for every displayed tape before rebuilding, so
				// toggling clears every check and reclassifies the rows.
				refreshResources();
			}
		});
		
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DeleteVirtualTapeDialog.this.setVisible(false);
			}
		});
		
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				/* select only the rows that are currently selectable, one by one */
				m_nSelected = 0;				
				int count = table4Devices.getRowCount();
				for (int i = 0; i < count; i++) {
					// Checks only the rows the current warning setting allows. Writing through
					// setValueAt bypasses SelectionCellEditor, and setButtonStatus then recounts
					// from the table.
					if (m_chkboxSelection.isSelectable(i)) {
						m_nSelected++;
						table4Devices.setValueAt(Boolean.TRUE, i, table4Devices.getColumnIndex("*"));
					}
				}
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int count = table4Devices.getRowCount();
				for (int i = 0; i < count; i++) {
					// Unchecks every row, selectable or not.
					table4Devices.setValueAt(Boolean.FALSE, i, table4Devices.getColumnIndex("*"));
				}
				m_nSelected = 0;
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});
		

		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is hidden before confirmation, and no path out of this handler shows
				// it again.
				DeleteVirtualTapeDialog.this.setVisible(false);

				// Abandons the delete when the current bridge reports a configuration change for
				// this dialog.
				if (Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(DeleteVirtualTapeDialog.this)) {
					return;
				}

				Boolean bSelected;
				StringBuffer warning = new StringBuffer();
				m_deletedList = new Vector();
				Vector nameList = new Vector();
				int nRows = table4Devices.getRowCount();
				// Index i is used in both the table and m_DeviceList, so the two must keep the
				// same row order.
				for (int i = 0; i < nRows; i++) {
					bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
					if (bSelected.booleanValue()) {
						Vector row = (Vector)m_DeviceList.elementAt(i);
						BVirtualTape xvd = (BVirtualTape)row.elementAt(0);
						m_deletedList.add(xvd);
						nameList.add(xvd.getName());
					}
				}

				String str = XmlNodeStr.DeleteTapes_Confirmation_text;
				if (warning.length() == 0) {
				}
				
				JList devList = new JList(nameList);
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);
				
				JScrollPane devPane = new JScrollPane(devList) {
					public Insets getInsets() {
						return new Insets(5,5,5,5);
					}
				};
				// The confirmation lists the names of the checked tapes in a three-row scrolling
				// list.
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, null, str, devPane);
				confirmDialog.show();
				
				if (!confirmDialog.isOKClicked()) {
					return;
				}

				// A single task entry whose m_nStatus is overwritten by
				// MultiDeleteSANProcessor.processTask.
				m_deleteTaskInfoList = new TaskInfo[] {new TaskInfo(0, null, "")};
				m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new MultiDeleteSANProcessor(m_deletedList), m_deleteTaskInfoList);
				m_deleteTaskProcessDlg.show();

				// m_nStatus is read after show returns, and each branch below handles one result
				// code.
				if (m_deleteTaskInfoList[0].m_nStatus == 0) {
					// Above 100 tapes, one summary line with the count is logged; otherwise there
					// is one line per tape with its name and VID. For example, 101 tapes give one
					// line and 100 tapes give 100 lines.
					if (m_deletedList.size() > 100) {
						Global.addStatusInfo(m_guinode, 
								Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteBatchSAN_text, m_deletedList.size() + "\t", "\t"),
								 0);
					} else {
						for (int i = 0; i < m_deletedList.size(); i++) {
							BVirtualTape bvt = (BVirtualTape)m_deletedList.elementAt(i);
							Global.addStatusInfo(m_guinode, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text,
												 bvt.getName() + "\t" + bvt.getVID(), "\t"), 0);
						}
					}

					m_lastOperation = Global.OP_SUCCEEDED;
				} else if (m_deleteTaskInfoList[0].m_nStatus == 1) {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonStr.BeginTransactionFailed_text,
												  XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
				} else if (m_deleteTaskInfoList[0].m_nStatus == 2) {
					m_lastOperation = Global.OP_FAILED;
					Global.addStatusInfo(m_guinode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, 150994947);
				} else {
					m_lastOperation = Global.OP_FAILED;
					Global.addStatusInfo(m_guinode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, m_deleteTaskInfoList[0].m_nStatus);
				}
			}
		});

		// On this first call m_selections is still null, so updateSelectionStatus returns early
		// and the checks seeded from m_vidsWrap survive.
		refreshResources();
		// Enter activates Delete whenever it is enabled.
		getRootPane().setDefaultButton(deleteButton);
		table4Devices.requestFocus();

		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		
		setResizable(true);

		pack();

		Util.centerWindow(parentFrame, this);
		setVisible(true);
	}

	/**
	 * Task run by TaskProcessDialog. It writes its result into the shared m_deleteTaskInfoList[0]
	 * and also returns it.
	 */
	public class MultiDeleteSANProcessor implements ITaskProcessor {
		Vector devices;

		public MultiDeleteSANProcessor(Vector devices) {
			this.devices = devices;
		}

		public int processTask(TaskInfo currentTaskInfo) {
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteSAN();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		/**
		 * Returns an empty string; the delete handler maps the codes to messages itself.
		 */
		public String getErrorMessage(int errorCode) {
			return "";
		}

		/**
		 * Begins a transaction, raises the host timeout, sends the batch delete, ends the
		 * transaction and restores the timeout. When beginTransaction fails it returns 1 before
		 * touching the timeout.
		 */
		private int multiDeleteSAN() {
			m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANResources_MultiDelete_msg);
			
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
			SANHost sanHost = guisb.getHost();
			
			int ret = guisb.beginTransaction(0, false, null, XmlNodeStr.GuiVirtualDev_title, true);
			
			if (ret != 0) {
				return 1;
			}
			
			// Allows at least 3 per tape. With a default of 120, 50 tapes give max(150, 120) =
			// 150, while 10 tapes keep the default of 120.
			int timeout = Math.max(devices.size() * 3, sanHost.getDefaultTimeout());
			sanHost.setTimeout(timeout);

			ret = deleteFromServer(guisb);

			// Runs whatever the RPC returned, because deleteFromServer catches the RPC's
			// exceptions itself.
			guisb.endTransaction();

			sanHost.resetTimeout();
			return ret;
		}
		
		int deleteFromServer(GuiSANBridge guisb) {
			// Collects the VIDs in list order so that one RPC deletes them all.
			int[] id = new int[devices.size()];
			int size = devices.size();
			for (int i = 0; i < size; i++) {
				BVirtualTape bvt = (BVirtualTape)devices.elementAt(i);
				id[i] = bvt.getVID();
			}
			
			int ret = 0;
			SANHost sanHost = guisb.getHost();
			BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, "".getBytes());
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any exception becomes this fixed code, which the delete handler shows through
				// ErrorMessageDialog.
				ret = 150994947;
			}
			return ret;
		}
	}

	/**
	 * Column 0 is the "*" checkbox column, the first column added in create4DevicesTable. Each
	 * cell holds a Boolean from getSelectionStatus or the editor.
	 */
	int getSelectedCount(DataTable theTable) {
		if (theTable == null || theTable.getRowCount() == 0) {
			return 0;
		}
		int nCount = 0;
		for (int i = 0; i < theTable.getRowCount(); i++) {
			Boolean b = (Boolean)theTable.getValueAt(i, 0);
			if (b.booleanValue()) {
				nCount++;
			}
		}
		return nCount;
	}
	
	/**
	 * Recounts from the table rather than trusting the running m_nSelected. Select All stays
	 * enabled while some row is unchecked; with 5 rows and 5 checked, it is disabled.
	 */
	private void setButtonStatus() {
		int Rows = table4Devices.getRowCount();
		m_nSelected = getSelectedCount(table4Devices);
		btnSelectAll.setEnabled(Rows > 0 && m_nSelected < Rows);
		btnDeSelectAll.setEnabled(m_nSelected > 0);
		deleteButton.setEnabled(m_nSelected > 0);
	}

	/**
	 * A reply with a non-zero msgCode is cached too, and in that case every tape counts as not
	 * queued.
	 */
	private boolean isInJobQueue(BVirtualTape bvt) {
		if (jobInfoRes == null) {
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
			jobInfoRes = GuiUtil.getTLEJobInfoRPC(guisb);
		}

		if ((jobInfoRes != null) && (jobInfoRes.msgCode == 0)) {
			if ((jobInfoRes.job != null) && (jobInfoRes.job.length != 0)) {
				for (int i = 0; i < jobInfoRes.job.length; i++) {
					if (bvt.getVID() == jobInfoRes.job[i].tapeID) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Builds the comma-joined status text that getDeletionStatus classifies. For example, a queued
	 * tape with a replica gets the job-queue word and then the replication word, which is not
	 * deletable because the job-queue test comes first.
	 */
	private String getDeviceStatus(BVirtualTape bvt) {		
		if (bvt.isDATape()) {
			return XmlNodeStr.DirectAccessTape_text;
		}

		if (bvt.isTape()) {
			StringBuffer status = new StringBuffer();

			// The job queue takes precedence, so a queued tape never gets the in-drive word as
			// well.
			if (isInJobQueue(bvt)) {
				status.append(XmlNodeStr.IsInJobQueue_text);
			} else if (bvt.isInTapeDrive()) {
				status.append(XmlNodeStr.IsInDrive_text);
			}

			// The replication word is added only when the licence allows replication, so without
			// it such tapes read as Deletable_text.
			if (canUpdateReplPrimary() && bvt.hasReplica()) {
				if (status.length() > 0) {
					status.append(", ");
				}
				status.append(XmlNodeStr.ReplicationEnabled_text);
			}
			
			return status.length() == 0 ? XmlNodeStr.Deletable_text : status.toString();
		} else {
			// Resources that are not tapes get either the replication word or Deletable_text.
			StringBuffer status = new StringBuffer();
			if (canUpdateReplPrimary() && bvt.hasReplica()) {
				if (status.length() > 0) {
					status.append(", ");
				}
				status.append(XmlNodeStr.ReplicationEnabled_text);
			}
			if (status.length() == 0) {
				status.append(XmlNodeStr.Deletable_text);
			}
			return status.toString();
		}
	}

	private void setGlobalDeviceList(Vector list) {
		m_DeviceList = list;
	}

	/**
	 * Library variant: takes its tapes from m_virtualTapes.getVirtualTapes(). It builds
	 * m_DeviceList rows of [tape, status] and returns table rows of [checked, display name, used
	 * size, tape], matching the four columns.
	 */
	private Vector getVirtualTapesInfo(GuiNode theNode) {
		Vector list = new Vector();

		GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)theNode;

		Vector ml_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;
		Vector source = null;
		if (m_allResources == null) {
			m_allResources = m_virtualTapes.getVirtualTapes();
			m_selections = new Hashtable<BVirtualTape, Boolean>();
			for (int i = 0; i < m_allResources.size(); i++) {
				BVirtualTape bvt = m_allResources.elementAt(i);
				m_selections.put(bvt, m_vidsWrap != null && m_vidsWrap.contains(bvt));
			}
		}
		source = m_allResources;

		String status = null;
		Vector row = null;
		BVirtualTape bvt = null;
		for (int i = 0; i < source.size(); i++) {
			row = new Vector();
			bvt = (BVirtualTape)source.elementAt(i);
			
			// Tapes being shredded, sitting in a drive or not owned get no row at all.
			// showTapesCannotDelete lists the in-drive ones instead.
			if (bvt.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING || bvt.isInTapeDrive() || !GuiUtil.isTapeOwner(bvt)) {
				continue;
			}

			status = getDeviceStatus(bvt);
			// m_allSelectable counts rows that the current warning setting lets the user check.
			if (canBeDeleted(getDeletionStatus(status))) {
				m_allSelectable++;
			}
			row.add(bvt);
			row.add(status);
			ml_DeviceList.add(row);
		}

		for (int i = 0; i < ml_DeviceList.size(); i++) {
			row = new Vector();

			Vector xvdInf = (Vector)ml_DeviceList.elementAt(i);
			bvt = (BVirtualTape)xvdInf.elementAt(0);

			row.add(getSelectionStatus(bvt));
			row.add(getTapeName(bvt));
			
			long usedSize = bvt.getTapeUsedSize();
			// A negative used size is shown as 0.
			if (usedSize >= 0) {
				row.add(new Long(usedSize));
			} else {
				row.add(new Long(0));
			}
			row.add(bvt);

			list.add(row);
		}

		setGlobalDeviceList(ml_DeviceList);
		return list;
	}
	
	/**
	 * Vault variant: enumerates m_virtualTapes and applies the same filter and row layout as the
	 * library variant, then disables Delete.
	 */
	private Vector getVirtualTapesInfo() {
		Vector list = new Vector();

		Vector ml_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;
		
		if (m_allResources == null) {
			m_allResources = new Vector();
			m_selections = new Hashtable<BVirtualTape, Boolean>();

			Enumeration enumTapes = m_virtualTapes.enumVirtualTapes();
			while (enumTapes.hasMoreElements()) {
				BVirtualTape bvtape = (BVirtualTape)enumTapes.nextElement();
				
				m_allResources.add(bvtape);
				
				m_selections.put(bvtape, m_vidsWrap != null && m_vidsWrap.contains(bvtape));
			}
		}

		if (m_allResources == null) {
			return list;
		}

		for (int i = 0; i < m_allResources.size(); i++) {
			BVirtualTape bvt = m_allResources.elementAt(i);
			
			if (bvt.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING || bvt.isInTapeDrive() || !GuiUtil.isTapeOwner(bvt)) {
				continue;
			}
			
			String status = getDeviceStatus(bvt);
			if (canBeDeleted(getDeletionStatus(status))) {
				m_allSelectable++;
			}

			Vector row = new Vector();
			row.add(bvt);
			row.add(status);
			
			ml_DeviceList.add(row);
		}

		for (int i = 0; i < ml_DeviceList.size(); i++) {
			Vector row = new Vector();
			Vector xvdInf = (Vector)ml_DeviceList.elementAt(i);
			BVirtualTape bvt = (BVirtualTape)xvdInf.elementAt(0);

			row.add(getSelectionStatus(bvt));
			row.add(getTapeName(bvt));
			
			long usedSize = bvt.getTapeUsedSize();
			if (usedSize >= 0) {
				row.add(new Long(usedSize));
			} else {
				row.add(new Long(0));
			}
			row.add(bvt);

			list.add(row);
		}

		deleteButton.setEnabled(false);
		setGlobalDeviceList(ml_DeviceList);

		return list;
	}

	/**
	 * Four columns are defined, but only three are visible. The hidden "XVD" column holds the tape
	 * itself, which updateSelectionStatus reads back with getValueExAt. The name column is 100
	 * wide for a GuiSANResources node and 150 otherwise.
	 */
	public void create4DevicesTable() {
		DataTableColumns columnsSANDev = new DataTableColumns();

		columnsSANDev.addColumn("*", Boolean.class, 2, 15, 15);
		int nameColWidth = m_guinode instanceof GuiSANResources ? 100 : 150;
		columnsSANDev.addColumn(XmlNodeStr.Name_text, String.class, 0, nameColWidth, nameColWidth);
		columnsSANDev.addColumn(XmlNodeStr.Used_Size_text, Long.class, 0, 20, 20);
		columnsSANDev.addColumn("XVD", String.class, 0, 200, 200);

		columnsSANDev.setVisibleColumns(3);

		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSANDev, 0);
		table4Devices = new DataTable(tableInfo4Devices);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);

		spane4Devices = new JScrollPane(table4Devices);

		selectionBk_hasFocus =
			table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus =
			table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// isSelectable looks up m_DeviceList by row, so it depends on the table and the list
		// sharing order. Select All and the multi-selection checkbox both consult it.
		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*")) {
			public boolean isSelectable(int row) {
				Vector v = (Vector)m_DeviceList.elementAt(row);
				int status = getDeletionStatus((String)v.elementAt(1));
				return canBeDeleted(status);
			}
		};
		
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();
		
		cellRendererSelection = table4Devices.createSelectionCellRenderer(new JCheckBox());
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);

		// A single click toggles a checkbox.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = table4Devices.getColumnModel();
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(20);
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(20);

		// Selected rows use the normal colours, so only the checkbox shows which rows are chosen.
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());

		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		NameCellRenderer nameCellRenderer = new NameCellRenderer();

		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Name_text)).setCellRenderer(nameCellRenderer);
	}

	/**
	 * The status text is matched by substring. A tape in the job queue is tested first and is
	 * never deletable, then Deletable_text. A text that contains none of the known words is not
	 * deletable.
	 */
	private int getDeletionStatus(String status) {
		// Example: "In job queue, Replication enabled" returns STATUS_NOT_DELETABLE at this first
		// test, although it also holds a warning word.
		if (status.indexOf(XmlNodeStr.IsInJobQueue_text) >= 0) {
			return STATUS_NOT_DELETABLE;
		} else if (status.indexOf(XmlNodeStr.Deletable_text) >= 0) {
			return STATUS_DELETABLE;
		} else if (status.indexOf(XmlNodeStr.BackupEnabled_text) >= 0 ||
				status.indexOf(XmlNodeStr.ReplicationEnabled_text) >= 0) {
			return STATUS_DELETABLE_WITH_WARNING;
		} else {
			return STATUS_NOT_DELETABLE;
		}
	}

	/**
	 * Maps the row's deletion class to the normal, warning or error colour from ColorTable.
	 */
	private Color getStatusColor(int row) {
		Vector v = (Vector)m_DeviceList.elementAt(row);
		int status = getDeletionStatus((String)v.elementAt(1));
		if (status == STATUS_DELETABLE) {	
			return ColorTable.getNormalColor(); 
		} else if (status == STATUS_DELETABLE_WITH_WARNING) {
			return ColorTable.getWarningColor();
		} else {
			return ColorTable.getErrorColor();
		}
	}
	
	/**
	 * Handles each click in the checkbox column. Rows that cannot be deleted are forced back to
	 * unchecked, with a message listing the reasons. Other rows adjust m_nSelected by one and the
	 * button states follow.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());

			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			Vector v = (Vector)m_DeviceList.elementAt(table4Devices.getEditingRow());
			int status = getDeletionStatus((String)v.elementAt(1));
			if (!canBeDeleted(status)) {
				m_chkbox.setSelected(false);
				// The status text is split on commas. "In job queue, Replication enabled" yields
				// two lines, "- In job queue" and "- Replication enabled", under the heading text.
				StringTokenizer tokenizer = new StringTokenizer((String)v.elementAt(1), ",");
				String msg = XmlNodeStr.GuiSANResources_DeviceOptions_text;

				while (tokenizer.hasMoreTokens()) {
					msg += ("\n    - " + tokenizer.nextToken().trim());
				}
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);

				return Boolean.FALSE;
			}

			// The ±1 assumes the click flipped the cell. setButtonStatus recounts from the table
			// whenever it runs.
			if (m_chkbox.isSelected()) {
				m_nSelected++;
			} else {
				m_nSelected--;
			}
			
			int rows = table4Devices.getRowCount();
			deleteButton.setEnabled(m_nSelected > 0);
			btnSelectAll.setEnabled(rows > 0 && m_nSelected < rows);
			btnDeSelectAll.setEnabled(m_nSelected > 0);
			deleteButton.setEnabled(m_nSelected > 0);
			
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {}

		public void editingCanceled(ChangeEvent e) {}
	}

	/**
	 * Draws an 8 by 8 icon in the row's deletion-class colour next to the cell text.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer {
		public StatusCellRenderer() { }

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Color iconColor = getStatusColor(row);
			ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, getBackground());

			label.setIcon(icon);

			return label;
		}
	}

	/**
	 * Every name cell shows the virtual tape icon.
	 */
	class NameCellRenderer extends DefaultTableCellRenderer {
		public NameCellRenderer() { }

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			/* Change icon */
			label.setIcon(Gallery.getImageIcon("tree_virtual_tape.gif"));

			return label;
		}
	}

	/**
	 * Returns OP_SUCCEEDED, OP_FAILED or OP_CANCELED once the modal dialog has closed.
	 */
	public int getOperationStatus() {
		return m_lastOperation;
	}
	
	/**
	 * Vault nodes are tested before library nodes. Any other node gets an empty table.
	 */
	private Vector getResources() {
		if (m_guinode instanceof GuiVirtualVault) {
			return getVirtualTapesInfo();
		} 
		if (m_guinode instanceof GuiVirtualTapeLibrary) {
			return getVirtualTapesInfo(m_guinode);
		}
		
		return new Vector();
	}

	/**
	 * updateSelectionStatus runs before the rebuild so that it still reads the old rows. It stores
	 * false for each displayed tape, so the rebuilt rows come back unchecked, and the buttons are
	 * then recounted.
	 */
	private void refreshResources() {
		updateSelectionStatus();
		Vector info = getResources();
		table4Devices.initDataTable(info);
		setButtonStatus();
	}

	String getResourcesStr(GuiNode guiNode) {
		return XmlNodeStr.tapes_text;
	}
	
	String getResourceStr(GuiNode guiNode) {
		return XmlNodeStr.tape_text;
	}
	
	boolean canBeDeleted(int status) {
		return status == STATUS_DELETABLE || (status == STATUS_DELETABLE_WITH_WARNING && m_chkWarningAllowed.isSelected());
	}
	
	/**
	 * Appends the barcode in brackets when there is one: name "T1" with barcode "AB" gives "T1
	 * [AB]". A null tape gives "".
	 */
	String getTapeName(BVirtualTape bvt) {
		if (bvt == null) {
			return "";
		}
		String barCode = bvt.getBarcode();
		if (barCode != null && barCode.length() > 0) {
			return bvt.getName() + " [" + barCode + "]";
		} else {
			return bvt.getName();
		}
	}

	/**
	 * Missing or non-Boolean entries give false, so this never returns null.
	 */
	Boolean getSelectionStatus(BVirtualTape bvt) {
		Boolean bSelected = null;
		if (m_selections != null && bvt != null) {
			Object o = m_selections.get(bvt);
			if (o != null && o instanceof Boolean) {
				bSelected = (Boolean)o; 
			}
		} 
		if (bSelected == null) {
			bSelected = new Boolean(false);
		}
		return bSelected;
	}
	
	/**
	 * Returns early before the first fill, while m_selections is still null, and whenever the
	 * table has no rows.
	 */
	void updateSelectionStatus() {
		if (m_selections == null || table4Devices == null || table4Devices.getRowCount() <= 0) {
			return;
		}

		Boolean bSelected;
		int nRows = table4Devices.getRowCount();
		for (int i = 0; i < nRows; i++) {
			bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
			// Reads the tape from the hidden "XVD" column, which is not reachable through
			// getValueAt.
			BVirtualTape bvt = (BVirtualTape)table4Devices.getValueExAt(i, table4Devices.getColumnIndex("XVD"));
			if (bSelected.booleanValue() && !canBeDeleted(getDeletionStatus(getDeviceStatus(bvt)))) {
				
			}
			
			bSelected = new Boolean(false);
			m_selections.put(bvt, bSelected);
		}
	}
	
	/**
	 * Controls whether replication status is shown and whether the warning checkbox is visible.
	 */
	boolean canUpdateReplPrimary() {
		return GuiUtil.isReplVisibleByLicense(m_guisb);
	}
	
	/**
	 * m_virtualTapes is replaced by the processor's result. m_vidsWrap and the node are passed to
	 * the loader as they are.
	 */
	public void loadVirtualTapeInfo() {
		LoadVTapesTaskProcessor loadTapesProc = new LoadVTapesTaskProcessor(m_vidsWrap, m_guinode);
		loadTapesProc.start();
		m_virtualTapes = loadTapesProc.result();
	}
	
	/**
	 * Lists the tapes in drives, which the table builders leave out. It is skipped when no tape is
	 * in a drive, and the dialog's answer is not used.
	 */
	private void showTapesCannotDelete() {
		if (m_virtualTapes.getNumTapesInDrives() == 0) {
			return;
		}
		
		Vector nameList = new Vector();
		Enumeration tapes = m_virtualTapes.enumVirtualTapes();
		while (tapes.hasMoreElements()) {
			BVirtualTape bvt = (BVirtualTape)tapes.nextElement();
			if (bvt.isInTapeDrive()) {
				nameList.add(bvt.getName());
			}
		}
		
		String str = XmlNodeStr.cannotDeleteTapeConfirm_text;
		
		JList devList = new JList(nameList);
		devList.setBackground(SystemColor.control);
		devList.setVisibleRowCount(3);
		devList.setRequestFocusEnabled(false);
		
		JScrollPane devPane = new JScrollPane(devList) {
			public Insets getInsets() {
				return new Insets(5,5,5,5);
			}
		};
		ConfirmDialog dialog = new ConfirmDialog(Global.frame, null, str, devPane, true);
		dialog.show();
	}
}
