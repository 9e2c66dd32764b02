/*
 * A modal dialog that lists the virtual tape drives of a tape library or a standalone drives node,
 * lets the user check drives and choose how each mounted tape is handled, and then deletes the
 * checked drives. The constructor loads drive status in a progress dialog and builds the table
 * rows once through getShowAllVector. The delete handler validates the selection, asks for
 * confirmation and runs MultiDeleteDriveProcessor inside a TaskProcessDialog. That processor
 * deletes in one of three ways: by editing and saving the configuration on a local host, by one
 * RPC per drive, or by a single batch RPC. The row vectors, the per-row combo boxes, m_nSelected,
 * m_deletedList, m_succeedList and the shared TaskInfo are all indexed by table row or shared
 * between the handler and the processor, so they must stay in step.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.TLEDeleteVDriveArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDrivesArgs;
import com.rennonix.ipsan.rpc.TLEDeleteVDrivesRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

//	- This is the central dialog for processing of deleting drives for a VTL, either library or node

public class DeleteDrivesDialog extends FSJDialog implements SupportContextHelp
{
	/**
	 * Per-drive allowance used to size the RPC timeout of a batch delete; the batch timeout is the
	 * drive count times this value.
	 */
	static final int SINGLE_RESOURCE_TIMEOUT = 30;
	final static int SMALL_ICON_WIDTH = 8;
	final static int SMALL_ICON_HEIGHT = 8;

	/**
	 * Tape-handling codes sent to the server for each drive. MOVE_TAPE and NO_TAPE share the value
	 * 0, so a comparison against MOVE_TAPE also matches a drive with no tape choice.
	 */
	final static int DELETE_TAPE = 1;
	final static int MOVE_TAPE = 0;
	final static int NO_TAPE = 0;

	int DEFAULT_MARGIN = 30;
	Frame m_parent = null;

	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JLabel lblErrorLegend = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	DataTable dataTable = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	JScrollPane scrollPane = null;
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JCheckBox m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllDrives_text);

	TaskProcessDialog m_deleteTaskProcessDlg = null;
	TaskInfo[] m_deleteTaskInfoList = null;
	/**
	 * Outcome returned by getOperationStatus. It stays OP_CANCELED unless a delete runs and
	 * reports success, or reports a failure code other than 1.
	 */
	int m_lastOperation = Global.OP_CANCELED;

	/**
	 * Number of drives not assigned to clients, counted once when the rows are first built;
	 * setButtonStatus compares m_nSelected against it.
	 */
	int m_allSelectable = 0;
	/**
	 * Count of checked rows, kept by the select-all and deselect-all buttons and by
	 * SelectionCellEditor; the delete button is enabled only while it is above zero.
	 */
	int m_nSelected = 0;
	int m_nSelectedCount = 0;
	/**
	 * Drives that passed validation and were confirmed; handed to MultiDeleteDriveProcessor and
	 * searched by getVDrive when matching server results.
	 */
	Vector m_deletedList = null;

	/**
	 * Both hold [drive, status] pairs in element-number order. m_allDriveVec has every drive and
	 * m_driveVec only drives not assigned, so each lines up with the table rows of the show-all
	 * view and the filtered view respectively.
	 */
	Vector m_allDriveVec = null;
	Vector m_driveVec = null;
	GuiNode m_guiNode = null;
	Vector deleteList = new Vector();
	/**
	 * m_optionComboVector holds the combo box of each displayed row at that row's index, while
	 * m_showAllComboVector holds one combo per drive in m_showAllVector order.
	 */
	Vector m_optionComboVector;
	Vector m_showAllComboVector;
	/**
	 * Table rows for every drive, built once: check flag, name, tape option text and status text.
	 */
	Vector m_showAllVector = null;
	Vector m_showVector = null;
	JComboBox optionComboBox1;
	JComboBox optionComboBox2;
	OptionCellEditor optionCellEditor;
	OptionCellRenderer optionCellRenderer;
	/**
	 * Chooses which of the parallel vectors a table row index refers to.
	 */
	private boolean m_showAll = false;
	/**
	 * Drives the server reported as deleted; only the batch path fills it.
	 */
	Vector m_succeedList = new Vector();
	AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();
	/**
	 * Set only for a library. When it is non-null, the delete handler requires the checked rows to
	 * form an unbroken run at the end of the list, as tested by isDeleteFromLast.
	 */
	XVirtualDev lastDrive = null;

	public DeleteDrivesDialog(Frame parentFrame, GuiNode guinode)
	{
		super(parentFrame, XmlNodeStr.DeleteVDriveDialogTitle, true);
		m_parent = parentFrame;
		m_guiNode = guinode;
		// Drive info is loaded in a progress dialog before any row is built, because
		// getDriveStatus and hasTape read the assignment and tape state that setAllTapeDriveStatus
		// fetches.
		new SimpleTaskProcessDialog<Void>(Global.frame, null, XmlNodeStr.LoadingVirtualDriveInfo_text, new Callable<Void>()
		{
			public Void call()
			{
				setAllTapeDriveStatus();
				return null;
			}
		});

		if (m_guiNode instanceof GuiVirtualTapeLibrary) {
			XVirtualDev xlib = (XVirtualDev) ((GuiVirtualTapeLibrary) m_guiNode).getXNode();
			lastDrive = GuiUtil.getLastDriveInVLib(xlib);
		}

		// Each mnemonic is the first character of its localized string. Delete starts disabled
		// until a row is checked.
		deleteButton.setMnemonic((int) XmlNodeStr.DeleteDrivesDialog_Mnemonic_deleteButton.charAt(0));
		deleteButton.setEnabled(false);
		cancelButton.setMnemonic((int) XmlNodeStr.DeleteDrivesDialog_Mnemonic_cancelButton.charAt(0));

		JPanel titlePanel = new JPanel() {
			public Insets getInsets()
			{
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

		JLabel title = new JLabel(XmlNodeStr.DeleteMultiDrivesInstruction);
		title.setIcon(Gallery.getImageIcon("tree_virtual_tape_drive.gif"));
		titlePanel.add(title, java.awt.BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		// set up table panel and content
		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		// initDataTable must run before the scroll pane is added, since it creates both dataTable
		// and scrollPane.
		initDataTable();
		tablePanel.add(scrollPane, new GridBagConstraints(0, // column
				0, // row
				1, // width
				1, // height
				1.0, // weightX 0-1
				1.0, // weightY
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(8, 10, 0, 10), // margin
				0, // ipadx
				0));// ipady

		tablePanel.add(optPanel, new GridBagConstraints(0, // column
				1, // row
				1, // width
				1, // height
				0.0, // weightX 0-1
				0.0, // weightY
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				new Insets(8, 10, 10, 10), // margin
				0, // ipadx
				0));// ipady

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		optPanel.add(m_chkShowAll, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The three legend labels span the rest of the row (a gridwidth of 0 is
		// GridBagConstraints.REMAINDER) and explain the icon colors drawn by StatusCellRenderer.
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		optPanel.add(lblWarningLegend, new GridBagConstraints(0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));

		lblNormalLegend.setIcon(Util.createIcon(parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground()));
		lblNormalLegend.setText(XmlNodeStr.lblDeleteDriveNormal);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		lblWarningLegend.setIcon(Util.createIcon(parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getWarningColor(), getBackground()));
		lblWarningLegend.setText(XmlNodeStr.lblDeleteDriveWarning);
		lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		lblErrorLegend.setIcon(Util.createIcon(parentFrame, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground()));
		lblErrorLegend.setText(XmlNodeStr.lblDeleteDriveError);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		m_chkShowAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				int id = 0;
				Vector row = null;
				Vector rowAll = null;

				// m_showAll is set before getShowAllVector is called, because that method uses it
				// to return either all rows or only non-assigned rows, and to rebind
				// m_optionComboVector to the matching combos.
				if (m_chkShowAll.isSelected()) {
					m_showAll = true;
					dataTable.initDataTable(getShowAllVector());
					setButtonStatus();
				} else {
					m_showAll = false;
					dataTable.initDataTable(getShowAllVector());
					setButtonStatus();
				}

			}
		});

		// First fill. The table is still empty here, so getShowAllVector builds the row and combo
		// vectors.
		dataTable.initDataTable(getShowAllVector());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);
		getContentPane().add(tablePanel, java.awt.BorderLayout.CENTER);
		getContentPane().add(btnPanel, java.awt.BorderLayout.SOUTH);

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});

		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Counts only rows that isSelectable accepts, that is drives not assigned to
				// clients; assigned rows stay unchecked.
				m_nSelected = 0;
				int count = dataTable.getRowCount();
				for (int i = 0; i < count; i++) {
					if (m_chkboxSelection.isSelectable(i)) {
						m_nSelected++;
						dataTable.setValueAt(new Boolean(true), i, dataTable.getColumnIndex("*"));
					}
				}
				deleteButton.setEnabled((m_nSelected > 0));
				setButtonStatus();

			}
		});

		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				int count = dataTable.getRowCount();

				for (int i = 0; i < count; i++) {
					if (m_chkboxSelection.isSelectable(i)) {
						dataTable.setValueAt(new Boolean(false), i, dataTable.getColumnIndex("*"));
					}
				}
				m_nSelected = 0;
				deleteButton.setEnabled((m_nSelected > 0));
				setButtonStatus();
			}
		});

		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				boolean vLib = false;
				StringBuffer warning = new StringBuffer();

				m_deletedList = new Vector();
				Vector nameList = new Vector();
				int nRows = dataTable.getRowCount();
				int nSelected = 0;
				int nTotalDrives = 0;

				Vector errDelList = new Vector();

				// Table row i is mapped to its drive through m_allDriveVec or m_driveVec,
				// whichever matches the current view.
				for (int i = 0; i < nRows; i++) {
					Boolean bSelected = (Boolean) dataTable.getValueAt(i, dataTable.getColumnIndex("*"));
					if (bSelected.booleanValue()) {
						Vector row = null;
						if (m_showAll) {
							row = (Vector) m_allDriveVec.elementAt(i);
						} else {
							row = (Vector) m_driveVec.elementAt(i);
						}
						XVirtualDev xvd = (XVirtualDev) row.elementAt(0);

						// For a library, a checked drive that is not part of an unbroken checked
						// run at the end of the list goes to errDelList instead of the delete
						// list.
						if (lastDrive != null && !isDeleteFromLast(i)) {
							errDelList.add(xvd.getName());
						} else {
							m_deletedList.add(xvd);
							nameList.add(xvd.getName());
							nSelected++;
						}
					}
				}

				// If any such drive exists, an error lists those drives and nothing is deleted;
				// the dialog stays open so the selection can be changed.
				if (errDelList.size() > 0) {
					JList devList = new JList(errDelList);
					devList.setBackground(SystemColor.control);
					devList.setVisibleRowCount(3);
					devList.setRequestFocusEnabled(false);
					JScrollPane devPane = new JScrollPane(devList) {
						public Insets getInsets()
						{
							return new Insets(5, 5, 5, 5);
						}
					};

					JPanel errPanel = new JPanel();
					errPanel.setLayout(new BorderLayout());
					JTextArea txtInfo = new JTextArea(XmlNodeStr.NotSelectFromeLastVDrivesInLib_Error_text);
					txtInfo.setFont(new Font("Dialog", Font.PLAIN, 12));
					txtInfo.setEditable(false);
					txtInfo.setOpaque(false);
					txtInfo.setDisabledTextColor(Color.black);
					errPanel.add(txtInfo, BorderLayout.NORTH);
					errPanel.add(devPane, BorderLayout.CENTER);

					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errPanel, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					return;
				}

				// A library must keep at least one drive. For example, a library with 4 drives and
				// all 4 checked gives nSelected == nTotalDrives, so the delete is refused.
				if (m_guiNode instanceof GuiVirtualTapeLibrary) {
					vLib = true;
					nTotalDrives = ((GuiVirtualTapeLibrary) (m_guiNode)).xvtl.getVirtualTapeDrives().size();
				}

				if (vLib && nSelected == nTotalDrives) {

					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.CanNotDeleteAllDrives, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					setVisible(true);

				} else {
					// The dialog is hidden before confirmation. Declining the confirmation leaves
					// it hidden with m_lastOperation unchanged.
					setVisible(false);

					String str = null;

					if (warning.length() == 0) {
						str = Util.formatMessage(XmlNodeStr.DeleteDrives_Confirmation_text, "<p>", "\t");
					}
					JList devList = new JList(nameList);
					devList.setBackground(SystemColor.control);
					devList.setVisibleRowCount(5);
					devList.setRequestFocusEnabled(false);
					JScrollPane devPane = new JScrollPane(devList) {
						public Insets getInsets()
						{
							return new Insets(5, 5, 5, 5);
						}
					};

					ConfirmDialog confirmDialog = new ConfirmDialog(DeleteDrivesDialog.this, null, str, devPane);
					confirmDialog.show();
					if (!confirmDialog.isOKClicked())
						return;

					// A single TaskInfo carries the result of the whole batch. Its m_nStatus is 0
					// on success, 1 when the transaction could not begin, 2 or any other server or
					// exception error code on failure.
					m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null, "") };
					// TaskProcessDialog calls MultiDeleteDriveProcessor.processTask, which writes
					// the overall result into m_deleteTaskInfoList[0]; the code below reads that
					// status after show returns.
					m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new MultiDeleteDriveProcessor(m_deletedList), m_deleteTaskInfoList);

					m_deleteTaskProcessDlg.show();

					// Sync the server changes if delete succeed on any of the drives
					GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
					// Only the batch path fills m_succeedList, so only that path triggers this
					// sync.
					if (m_succeedList.size() > 0 && guisb != null) {
						try {
							RPC.call.syncServerChanges(DeleteDrivesDialog.this, guisb);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					if (m_deleteTaskInfoList[0].m_nStatus == 0) {
						Vector list = m_deletedList;
						// In the batch path only drives the server confirmed are logged; otherwise
						// every requested drive is logged as deleted.
						if (isServerBatchDelete()) {
							list = m_succeedList;
						}
						for (int i = 0; i < list.size(); i++) {
							XVirtualDev xvd = (XVirtualDev) list.elementAt(i);
							Global.addStatusInfo(m_guiNode, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, xvd.getName() + "\t" + xvd.getID(), "\t"), 0);
						}
						m_lastOperation = Global.OP_SUCCEEDED;
					} else if (m_deleteTaskInfoList[0].m_nStatus == 1) {
						// Status 1 shows a message but leaves m_lastOperation at OP_CANCELED.
						JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonStr.BeginTransactionFailed_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
					} else if (m_deleteTaskInfoList[0].m_nStatus == 2) {
						m_lastOperation = Global.OP_FAILED;
						Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
						new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, 150994947);
					} else {
						m_lastOperation = Global.OP_FAILED;
						Global.addStatusInfo(m_guiNode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
						new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, m_deleteTaskInfoList[0].m_nStatus);
					}

					// Batch results are shown even when the overall status is a failure, so any
					// drives the server did delete are still listed.
					if (isServerBatchDelete()) {
						showResultsFromServer();
					}
				}
			}
		});

		setButtonStatus();

		getRootPane().setDefaultButton(deleteButton);
		dataTable.requestFocus();
		setResizable(true);
		pack();

		Util.centerWindow(parentFrame, this);
		// The dialog is modal, so this call returns only after the dialog is hidden; by then
		// m_lastOperation holds the value returned by getOperationStatus.
		setVisible(true);
	}

	/**
	 * Select-all is enabled while fewer than all selectable drives are checked, and deselect-all
	 * while any are. Example: with 3 selectable drives and 3 checked, select-all is off and
	 * deselect-all is on.
	 */
	private void setButtonStatus()
	{
		// if numSelected == none available for selection ---> disable both buttons
		int count = dataTable.getRowCount();

		btnSelectAll.setEnabled(m_nSelected < m_allSelectable);
		btnDeSelectAll.setEnabled(m_nSelected > 0);
	}

	/**
	 * Takes the drive list from a library node or a standalone drives node and has GuiUtil load
	 * each drive's info through the bridge; other node types pass a null list.
	 */
	private void setAllTapeDriveStatus()
	{
		Vector<XVirtualDev> source = null;
		if (m_guiNode instanceof GuiVirtualTapeLibrary) {
			source = ((GuiVirtualTapeLibrary) (m_guiNode)).xvtl.getVirtualTapeDrives();
		}
		if (m_guiNode instanceof GuiVirtualTapeDrives) {
			source = ((GuiVirtualTapeDrives) (m_guiNode)).xvtds.getVirtualTapeDrives();
		}
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		GuiUtil.getVDrivesInfo(source, guisb);
	}

	/**
	 * Returns the assigned text alone when any client is assigned to the drive. Otherwise it
	 * returns the has-tape text when a tape is mounted, or the deletable text. getDeletionStatus
	 * later classifies these strings by substring.
	 */
	private String getDriveStatus(XVirtualDev xvd)
	{
		StringBuffer status = new StringBuffer();

		Vector tapes = null;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		boolean connected = false;

		if (GuiUtil.getAssignedClientCountForVLibAndVDrive(guisb, xvd) > 0) {

			status.append(XmlNodeStr.DeleteDriveStatusAssigned);

			//	if there were drives assigned, a tape won't be listed in status
			return status.toString();
		}
		if (hasTape(xvd)) {//If driver contains tapes....
			status.append(XmlNodeStr.DeleteDriveStatusHasTape);
		}

		if (status.length() == 0) {
			status.append(XmlNodeStr.Deletable_text);
		}
		return status.toString();
	}

	private boolean hasTape(XVirtualDev xvd)
	{
		return xvd.getTapeDriveStatus() == 2;//*** Status Value 2 means Have Tape Mounted ***//
	}

	/**
	 * Sorts the source drive list in place by element number, then builds the row, status and
	 * combo vectors on the first call only. In the filtered view it keeps rows with status 0 or 1
	 * and rebuilds m_optionComboVector so that entry i is the combo of displayed row i.
	 */
	public Vector getShowAllVector()
	{
		Vector showAllVector = new Vector();
		Vector source = null;
		if (m_guiNode instanceof GuiVirtualTapeLibrary) {
			source = ((GuiVirtualTapeLibrary) (m_guiNode)).xvtl.getVirtualTapeDrives();
			orderDrivesByElementNo(source);
		}
		if (m_guiNode instanceof GuiVirtualTapeDrives) {
			source = ((GuiVirtualTapeDrives) (m_guiNode)).xvtds.getVirtualTapeDrives();
			orderDrivesByElementNo(source);
		}

		String status = null;
		Vector row = null;
		XVirtualDev xvd = null;
		XVirtualDev xvt = null;
		JComboBox comboBox = null;

		if (m_showAllVector == null) {
			m_showAllVector = new Vector();
		}

		if (m_optionComboVector == null) {
			m_optionComboVector = new Vector();
		}
		if (m_showAllComboVector == null) {
			m_showAllComboVector = new Vector();
		}

		// This guard makes later calls reuse the cached rows, so statuses and m_allSelectable are
		// computed only once per dialog.
		if (source != null && dataTable.getRowCount() == 0 && m_showAllVector.size() == 0) {

			m_allDriveVec = new Vector();
			m_driveVec = new Vector();

			for (int i = 0; i < source.size(); i++) {
				row = new Vector();
				xvd = (XVirtualDev) source.elementAt(i);
				status = getDriveStatus(xvd);

				row.add(xvd);
				row.add(status);
				m_allDriveVec.add(row);

				// Assigned drives (status 2) are left out of m_driveVec and are not counted as
				// selectable.
				if (getDeletionStatus(status) != 2) {
					m_driveVec.add(row);
					m_allSelectable++;
				}

				row = new Vector();
				row.add(new Boolean(false));
				row.add(xvd.getName());

				comboBox = new JComboBox();

				// Only a non-assigned drive with a mounted tape gets the delete-tape and move-tape
				// choices, with delete-tape first and therefore selected by default; every other
				// drive gets a single not-applicable entry.
				if (hasTape(xvd) && getDeletionStatus(status) != 2) {
					row.add(XmlNodeStr.DeleteDriveOptionDeleteTape);
					comboBox.addItem(XmlNodeStr.DeleteDriveOptionDeleteTape);
					comboBox.addItem(XmlNodeStr.DeleteDriveOptionMoveTape);

				} else {
					row.add(XmlNodeStr.DeleteDriveOptionNA);
					comboBox.addItem(XmlNodeStr.DeleteDriveOptionNA);
				}
				m_optionComboVector.add(comboBox);
				m_showAllComboVector.add(comboBox);
				row.add(status);
				m_showAllVector.add(row);
			}
		}
		if (!m_showAll) {
			Vector notAllVector = new Vector();
			m_optionComboVector = new Vector();
			for (int i = 0; i < m_showAllVector.size(); i++) {
				row = (Vector) (m_showAllVector.elementAt(i));
				// Element 3 of a table row is the status text.
				if (getDeletionStatus((String) row.elementAt(3)) == 0 || getDeletionStatus((String) row.elementAt(3)) == 1) {
					notAllVector.add(row);
					m_optionComboVector.add(m_showAllComboVector.elementAt(i));
				}
			}
			return notAllVector;
		} else {
			m_optionComboVector = m_showAllComboVector;
		}
		return m_showAllVector;
	}

	public void initDataTable()
	{
		// Defines four columns: check box "*", name, tape option and status. Other methods look up
		// column indexes by header text, so these headers must stay distinct.
		DataTableColumns dataColumn = new DataTableColumns();
		dataColumn.addColumn("*", Boolean.class, 2, 15, 15);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableNameCol, String.class, 0, 150, 150);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableOptionCol, String.class, 1, 100, 100);
		dataColumn.addColumn(XmlNodeStr.DeleteDriveTableStatusCol, String.class, 0, 200, 200);

		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, dataColumn, 0);
		dataTable = new DataTable(tableInfo4Devices);
		dataTable.setIsManagingFocus(false);
		dataTable.setBorder(bevelBorderLowered);
		scrollPane = new JScrollPane(dataTable);

		selectionBk_hasFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// set selection column editable.
		m_chkboxSelection = new MultiSelectionCheckBox(dataTable, dataTable.getColumnIndex("*")) {
			public boolean isSelectable(int row)
			{
				String status = (String) dataTable.getValueAt(row, dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol));
				return (getDeletionStatus(status) != 2);
			}
		};

		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);

		// add cell editor
		dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);

		// add selection listener
		m_chkboxSelection.addMultiSelectionListener();

		cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());

		// add cell renderer
		dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);

		// set number of clicks to start editing the cell
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = dataTable.getColumnModel();

		tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(20);
		tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(20);

		// must set selection foreground after created cell editor because
		// the default SelectionCellRenderer will use the JTable's selection
		// foreground color
		dataTable.setSelectionForeground(dataTable.getForeground());
		dataTable.setSelectionBackground(dataTable.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		optionComboBox1 = new JComboBox();
		optionComboBox2 = new JComboBox();
		optionCellEditor = new OptionCellEditor(optionComboBox1);
		// The option column's editor and renderer show the per-row combo from m_optionComboVector
		// rather than one shared box; getDeleteType later reads the choice directly from that
		// per-row combo.
		dataTable.setColumnCellEditor(dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableOptionCol), optionCellEditor);
		optionCellRenderer = new OptionCellRenderer(optionComboBox2);
		dataTable.setColumnRenderer(dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableOptionCol), optionCellRenderer);

		StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
		// Draws the status text with a colored icon that matches the three legend labels.
		tcm.getColumn(dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol)).setCellRenderer(statusCellRenderer);
	}

	/**
	 * Classifies a status string: 2 when it contains the assigned text, 1 when it contains the
	 * has-tape text, and 0 otherwise. The assigned text is tested first, so a string containing
	 * both gives 2. The argument must be non-null.
	 */
	private int getDeletionStatus(String status)
	{
		if (status.indexOf((XmlNodeStr.DeleteDriveStatusAssigned)) >= 0) {
			return 2;

		} else if (status.indexOf((XmlNodeStr.DeleteDriveStatusHasTape)) >= 0) {
			return 1;

		} else {
			return 0;
		}

	}

	/**
	 * Maps a row's status to a legend color: 2 gives the error color, 1 the warning color, and
	 * anything else the normal color.
	 */
	private Color getStatusColor(int row)
	{
		int rowCount = dataTable.getRowCount();
		String description = (String) (dataTable.getValueExAt(row, dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol)));

		int status = getDeletionStatus(description);
		if (status == 2) {
			return ColorTable.getErrorColor();
		} else if (status == 1) {
			return ColorTable.getWarningColor();
		}

		return ColorTable.getNormalColor();
	}

	/**
	 * Performs the deletion of the confirmed drives inside TaskProcessDialog and returns one
	 * status code for the whole batch.
	 */
	public class MultiDeleteDriveProcessor implements ITaskProcessor
	{
		Vector deleteList;

		/**
		 * Holds the error code of a batch RPC that threw, so multiDeleteDrive can report it when
		 * no response came back.
		 */
		int m_batchError = -1;

		public MultiDeleteDriveProcessor(Vector devices)
		{
			deleteList = devices;
		}

		public int processTask(TaskInfo currentTaskInfo)
		{
			// The result goes into the shared TaskInfo, which the delete handler reads after the
			// progress dialog closes.
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteDrive();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}

		private int getDeleteType(int row)
		{
			// The combo at index row lines up with displayed table row row. A not-applicable entry
			// falls through to DELETE_TAPE, and callers act on that only when the drive has a tape
			// mounted.
			String option = (String) (((JComboBox) (m_optionComboVector.elementAt(row))).getSelectedItem());

			if (option.equalsIgnoreCase(XmlNodeStr.DeleteDriveOptionDeleteTape)) {
				return DELETE_TAPE;

			} else if (option.equalsIgnoreCase(XmlNodeStr.DeleteDriveOptionMoveTape)) {
				return MOVE_TAPE;

			}

			// default value
			return DELETE_TAPE;
		}

		private void removeTape(XVirtualDev xvd, GuiSANBridge guisb)
		{
			// Removes the drive's first tape from the configuration. It removes each device
			// connection first (directly from its adapter when the connection has no tree node),
			// then each fibre channel device, then the tape itself from the vault. A failed
			// removal returns early and leaves the tape in the vault, and nothing changes if there
			// is no vault or no tape.
			final boolean mark = false;
			Vector xvtVec = xvd.getVirtualTapes(mark);
			XVirtualDev xvt = (XVirtualDev) xvtVec.elementAt(0);
			GuiVirtualVault guivts = guisb.getGuiVirtualVault();
			if (guivts == null || xvt == null)
				return;

			Enumeration enumVDC = xvt.enumVirtualDevConnections();
			while (enumVDC.hasMoreElements()) {
				XVirtualDevConnection xvdc = (XVirtualDevConnection) (enumVDC.nextElement());
				GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection) (xvdc.getUserObject());
				if (guivdc == null) {
					XVirtualAdapter xva = (XVirtualAdapter) (xvdc.getParent());
					xva.removeVirtualDevConnection(xvdc);
				} else if (!guivdc.removeMyself(guisb, true))
					return;
			}

			Enumeration enumFCD = xvt.enumFibreChannelDevices();
			while (enumFCD.hasMoreElements()) {
				XFibreChannelDevice xfcd = (XFibreChannelDevice) (enumFCD.nextElement());
				GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) (xfcd.getUserObject());
				if (!guifcd.removeMyself(guisb, true))
					return;
			}

			XVirtualTapes xvts = guivts.xvts;
			xvts.removeVirtualDev(xvt);
		}

		private void updateXML(XVirtualDev xvd, GuiSANBridge guisb)
		{
			// Removes the drive from whichever container owns it, then recomputes the bridge
			// configuration's partition data.
			if (m_guiNode instanceof GuiVirtualTapeDrives) {
				((GuiVirtualTapeDrives) m_guiNode).xvtds.removeVirtualTapeDrive(xvd);
			}
			if (m_guiNode instanceof GuiVirtualTapeLibrary) {
				((GuiVirtualTapeLibrary) m_guiNode).xvtl.removeVirtualTapeDrive(xvd);
			}

			XmlUtil.updateIPStorPartition(guisb.xsb);

		}

		private void removeFromTree(int vid)
		{
			GuiVirtualTapeDrive guivd = null;
			GuiNode guiNode = null;
			Enumeration enumVD = null;
			// When separate drive folders are supported, a library's drive nodes sit under its
			// guivds child; otherwise they sit directly under the node. Every drive node with a
			// matching ID is removed.
			if (Global.supportGuiVirtualTapeDrives && (m_guiNode instanceof GuiVirtualTapeLibrary)) {
				enumVD = ((GuiVirtualTapeLibrary) (m_guiNode)).guivds.children();
			} else {
				enumVD = m_guiNode.children();
			}

			while (enumVD.hasMoreElements()) {
				guiNode = (GuiNode) (enumVD.nextElement());
				if (guiNode instanceof GuiVirtualTapeDrive) {
					guivd = (GuiVirtualTapeDrive) (guiNode);
					if (guivd.xvtd.getID() == vid) {
						GuiUtil.removeNodeFromTree(guivd);
					}
				}
			}
		}

		private int multiDeleteDrive()
		{
			m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.DeleteDriveProcessTitle);
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);

			// Against a local host, no per-drive delete is sent. The drives are removed from the
			// configuration, which is then saved and committed at once, returning 0 or -1.
			if (!Global.isRemoteXML) { // local host
				for (int i = 0; i < deleteList.size(); i++) {
					XVirtualDev xvd = (XVirtualDev) (deleteList.elementAt(i));
					int index = getSelIndex(xvd);
					if (getDeleteType(index >= 0 ? index : i) == DELETE_TAPE && hasTape(xvd))
						removeTape(xvd, guisb);
					updateXML(xvd, guisb);
				}
				if (GuiUtil.saveConfiguration(guisb)) { // immediate save
					guisb.commit();
					for (int i = 0; i < deleteList.size(); i++)
						removeFromTree(((XVirtualDev) (deleteList.elementAt(i))).getID());
					return 0;
				} else {
					guisb.abort();
					return -1;
				}
			}

			// On a remote host, failure to begin the transaction maps to 1, the code the delete
			// handler reports as a begin-transaction failure.
			int ret = guisb.beginTransaction(0, false, null, XmlNodeStr.GuiVirtualDev_title, true);
			if (ret != 0) {
				return 1;

			}

			if (isServerBatchDelete()) {
				TLEDeleteVDrivesRes res = deleteFromServer(guisb);
				guisb.endTransaction();
				// The overall result is the server message code, or the call's error code when no
				// response came back.
				ret = (res != null ? res.msgCode : m_batchError);

				// Per-drive results are used only when the vid and status arrays are non-empty and
				// of equal length. Each vid with status 0 that matches a requested drive is added
				// to m_succeedList; for example, vid {7, 9} with status {0, 5} adds only drive 7.
				if (res != null && res.vid != null && res.vid.length > 0 && res.status != null && res.status.length == res.vid.length) {
					XVirtualDev xvd = null;
					for (int i = 0; i < res.vid.length; i++) {
						if (res.status[i] == 0) {
							xvd = getVDrive(res.vid[i]);
							if (xvd != null)
								m_succeedList.add(xvd);
						}
					}
				}
			} else {
				ret = deleteFromConsole(guisb);
				guisb.endTransaction();
			}
			return ret;
		}

		private XVirtualDev getVDrive(int vid)
		{
			// Linear search of the requested drives by ID; returns null for an ID that was not
			// requested.
			XVirtualDev xvd = null;

			for (int i = 0; i < m_deletedList.size(); i++) {
				xvd = (XVirtualDev) (m_deletedList.elementAt(i));
				if (xvd.getID() == vid)
					return xvd;
			}

			return null;

		}

		/**
		 * In case, user selects to sort the rows, we need to locate the actual selected index
		 */
		private int getSelIndex(XVirtualDev xvd)
		{
			// Names are compared exactly, and the first matching row wins; -1 means the drive is
			// not in the current table.
			String driveName = xvd.getName();
			int count = dataTable.getRowCount();
			String name = null;
			for (int i = 0; i < count; i++) {
				name = (String) dataTable.getValueAt(i, dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableNameCol));
				if (name.equals(driveName))
					return i;
			}
			return -1;
		}

		private TLEDeleteVDrivesRes deleteFromServer(GuiSANBridge guisb)
		{
			// Builds parallel arrays of drive IDs and tape codes and sends them in one RPC. A
			// drive not found in the table keeps the previous drive's delete type, starting from
			// 0. The code is 1 only when delete-tape is chosen and a tape is mounted; otherwise it
			// is 0. On an exception the method returns null and leaves the error code in
			// m_batchError.
			int count = deleteList.size();
			int[] vidArray = new int[count];
			int[] delTypeArray = new int[count];

			XVirtualDev xvd = null;
			int deleteType = 0;

			for (int i = 0; i < count; i++) {

				xvd = (XVirtualDev) (deleteList.elementAt(i));
				vidArray[i] = xvd.getID();

				int index = getSelIndex(xvd);
				if (index >= 0)
					deleteType = getDeleteType(index);

				if (deleteType == DELETE_TAPE && hasTape(xvd)) {
					delTypeArray[i] = DELETE_TAPE;
				} else if (deleteType == MOVE_TAPE && hasTape(xvd)) {
					delTypeArray[i] = MOVE_TAPE;
				} else {
					delTypeArray[i] = NO_TAPE;
				}

			}

			int ret = 0;
			SANHost sanHost = guisb.getHost();
			TLEDeleteVDrivesArgs args = new TLEDeleteVDrivesArgs(sanHost.getHandle(), vidArray, delTypeArray);
			TLEDeleteVDrivesRes res = null;

			// Example: 5 drives give 5 * 30 = 150. If 150 exceeds the host's default timeout, the
			// timeout is raised to 150 for this call and reset afterwards; otherwise the default
			// is kept.
			int batchTimeout = (count * SINGLE_RESOURCE_TIMEOUT) > sanHost.getDefaultTimeout() ? (count * SINGLE_RESOURCE_TIMEOUT) : 0;
			if (batchTimeout > 0)
				sanHost.setTimeout(batchTimeout);

			try {
				res = sanHost.getRPCServer().SANConsoleRPCTLEDeleteVDrives_1(args);
				ret = res.msgCode;
				Debug.out(3L, "DeleteDrivesDialog", "SANConsoleRPCTLEDeleteVDrives_1 ret = " + ret);

			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
				m_batchError = ret;

			}

			if (batchTimeout > 0)
				sanHost.resetTimeout();

			return res;
		}

		private int deleteFromConsole(GuiSANBridge guisb)
		{
			// Deletes one drive at a time. For each drive it edits the configuration, sends it
			// with the drive ID and tape code, then commits or aborts. An exception aborts only
			// that drive and records the first error while the loop continues. The method returns
			// the first error if there was one, otherwise the last result, and -1 for an empty
			// list.
			int size = deleteList.size();
			XVirtualDev xvd = null;
			TLEDeleteVDriveArgs args = null;
			SANHost sanHost = guisb.getHost();
			int ret = -1;
			int vid = 0;
			int firstError = 0;
			int deleteType = 0;

			for (int i = 0; i < size; i++) {
				xvd = (XVirtualDev) (deleteList.elementAt(i));
				vid = xvd.getID();

				int index = getSelIndex(xvd);
				deleteType = getDeleteType(index >= 0 ? index : i);

				if (deleteType == DELETE_TAPE && hasTape(xvd)) {
					removeTape(xvd, guisb);
				}

				updateXML(xvd, guisb);

				// Each request carries the whole updated configuration, so removals from earlier
				// drives in the loop are included.
				args = new TLEDeleteVDriveArgs(sanHost.getHandle(), vid, deleteType, GuiUtil.getEntireXML(guisb).getBytes());

				try {
					ret = sanHost.getRPCServer().SANConsoleRPCTLEDeleteVDrive_1(args);

					// A nonzero server result stops the loop at once. Drives after it are not
					// attempted, and this drive is aborted here.
					if (ret != 0) {
						guisb.abort();
						return ret;
					}
					removeFromTree(vid);

				} catch (Exception ex) {
					ret = IPStorError.getErrorCode(ex);
				}

				if (ret == 0)
					guisb.commit();
				else {
					guisb.abort();
					if (firstError == 0)
						firstError = ret;
				}
			}
			return (firstError != 0 ? firstError : ret);
		}
	}

	/**
	 * Commits each check-box edit and keeps m_nSelected in step. With a click count of 1, each
	 * edit toggles one row, so a checked result adds one and an unchecked result subtracts one.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue()
		{
			String description = (String) (dataTable.getValueExAt(dataTable.getEditingRow(), dataTable.getColumnIndex(XmlNodeStr.DeleteDriveTableStatusCol)));
			int status = getDeletionStatus(description);

			if (status == 2) {// if this is the case,this drive cannot be selected!
				m_chkbox.setSelected(false);
				// The error message lists the status text split at commas, one item per line.
				StringTokenizer tokenizer = new StringTokenizer(description, ",");
				String msg = XmlNodeStr.DeleteDriveHasOptions;
				while (tokenizer.hasMoreTokens()) {
					msg += "\n    - " + tokenizer.nextToken().trim();
				}

				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
				return new Boolean(false);
			}

			if (m_chkbox.isSelected()) {
				m_nSelected++;
			} else {
				m_nSelected--;
			}
			deleteButton.setEnabled((m_nSelected > 0));
			setButtonStatus();

			return new Boolean(m_chkbox.isSelected());
		}
	}

	/**
	 * Both handlers do nothing; the selection counting is done in
	 * SelectionCellEditor.getCellEditorValue.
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

	class StatusCellRenderer extends DefaultTableCellRenderer
	{

		public StatusCellRenderer()
		{
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			// Adds a left padding border and prefixes the text with a small icon in the color from
			// getStatusColor.
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			Color iconColor = getStatusColor(row);
			ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, getBackground());
			label.setIcon(icon);

			return label;
		}
	} // end of class StatusCellRenderer

	/**
	 * Returns OP_SUCCEEDED or OP_FAILED after a delete ran; otherwise returns OP_CANCELED, as
	 * after cancel, a validation error, a declined confirmation or a failed transaction start.
	 */
	public int getOperationStatus()
	{
		return m_lastOperation;
	}

	class OptionCellEditor extends DefaultCellEditor
	{
		JComboBox m_cbo = null;

		public OptionCellEditor(JComboBox comboBox)
		{
			super(comboBox);
			m_cbo = comboBox;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (m_cbo == null) {
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
			// Returns the row's own combo, enabled only while that row is checked, so the tape
			// option can be changed only for drives marked for deletion.
			JComboBox comboBox = (JComboBox) m_optionComboVector.elementAt(row);
			if (((Boolean) (dataTable.getValueAt(row, dataTable.getColumnIndex("*")))).booleanValue()) {
				comboBox.setEnabled(true);
			} else {
				comboBox.setEnabled(false);
			}
			return comboBox;
		}

		public Object getCellEditorValue()
		{
			String option = (String) m_cbo.getSelectedItem();
			return option;
		}
	}

	class OptionCellRenderer extends DefaultTableCellRenderer
	{
		JComboBox m_cbo = null;

		public OptionCellRenderer(JComboBox cbo)
		{
			m_cbo = cbo;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (m_cbo == null) {
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}

			// Uses the row's own combo as the renderer so each row shows its own choices and
			// current selection.
			return (JComboBox) (m_optionComboVector.elementAt(row));

		}

	}

	private void showResultsFromServer()
	{
		// Lists the drives in m_succeedList by name, and shows nothing when that list is empty or
		// holds more entries than were requested.
		if (m_succeedList.size() > 0 && m_succeedList.size() <= m_deletedList.size()) {
			Vector nameList = new Vector();
			for (int i = 0; i < m_succeedList.size(); i++) {
				XVirtualDev xvd = (XVirtualDev) m_succeedList.elementAt(i);
				nameList.add(xvd.getName());
			}

			JList devList = new JList(nameList);
			devList.setBackground(SystemColor.control);
			devList.setVisibleRowCount(10);
			devList.setRequestFocusEnabled(false);
			JScrollPane devPane = new JScrollPane(devList) {
				public Insets getInsets()
				{
					return new Insets(5, 5, 5, 5);
				}
			};

			JPanel resultPanel = new JPanel();
			resultPanel.setLayout(new BorderLayout());
			JLabel txtInfo = new JLabel(XmlNodeStr.ResultDisplayInfo_text);

			resultPanel.add(txtInfo, BorderLayout.NORTH);
			resultPanel.add(devPane, BorderLayout.CENTER);

			JOptionPane.showMessageDialog(this, resultPanel, XmlNodeStr.IPStorConsole_title, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private boolean isServerBatchDelete()
	{
		// Batch deletion is used only when both the console's global flag and the server
		// configuration support it; without a bridge or its configuration it is false.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
		if (guisb != null && guisb.xsb != null) {
			return (Global.supportServerCreationVLibNDrive && guisb.xsb.supportServerCreationVLibNDrive());
		}
		return false;
	}

	public String contextHelpURL()
	{
		// Builds the help location from the help directory, the tape help file and a fixed anchor.
		return (Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1186449");
	}

	private void orderDrivesByElementNo(Vector driveList)
	{
		// Selection sort by tape drive element number, in place. Example with element numbers [3,
		// 1, 2]: at i=0 the minimum 1 is at position 1, giving [1, 3, 2]; at i=1 the minimum 2 is
		// at position 2, giving [1, 2, 3].
		int count = driveList.size();

		for (int i = 0; i < (count - 1); i++) {
			XVirtualDev temp = (XVirtualDev) driveList.elementAt(i);
			int iPos = i;

			for (int j = i + 1; j < count; j++) {
				XVirtualDev xvd = (XVirtualDev) driveList.elementAt(j);

				if (temp.getTapeDriveElementNo() > xvd.getTapeDriveElementNo()) {
					temp = xvd;
					iPos = j;
				}
			}

			// The element at i is moved to the minimum's position before the minimum is written at
			// i; when iPos equals i, both writes store the same element.
			driveList.setElementAt(driveList.elementAt(i), iPos);
			driveList.setElementAt(temp, i);
		}

	}

	private boolean isDeleteFromLast(int offset)
	{
		// Returns true when every table row from offset to the last row is checked. For example,
		// with 4 rows and rows 2 and 3 checked, offset 2 gives true; with only rows 1 and 3
		// checked, offset 1 gives false because row 2 is unchecked.
		if (lastDrive == null) {
			return true;
		}

		int count = dataTable.getRowCount();
		int i = count - 1, j = m_allDriveVec.size() - 1;
		for (; i >= offset; i--) {
			Boolean bSelected = (Boolean) dataTable.getValueAt(i, dataTable.getColumnIndex("*"));
			if (!bSelected) {
				return false;
			}

			Vector row = null;
			// In the filtered view with some drives hidden, visible row i must be the same drive
			// as overall position j, counting both from the end. Example: drives A, B, C, D with D
			// assigned and hidden; checking C compares C with D, so the check fails.
			if (!m_showAll && m_driveVec.size() < m_allDriveVec.size()) {
				row = (Vector) m_driveVec.elementAt(i);
				XVirtualDev xvd1 = (XVirtualDev) row.elementAt(0);

				row = (Vector) m_allDriveVec.elementAt(j);
				XVirtualDev xvd2 = (XVirtualDev) row.elementAt(0);

				if (xvd1.getID() != xvd2.getID()) {
					return false;
				}
			}

			j--;
		}

		return true;
	}

}
