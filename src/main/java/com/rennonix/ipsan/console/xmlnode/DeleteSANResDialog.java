/*
 * Shows a modal dialog for deleting virtual devices under a SAN resources node, or virtual tapes
 * under a vault or tape library, and runs the chosen deletion on the bridge. Each device gets a
 * status string from getDeviceStatus, and getDeletionStatus reads that string to classify the row;
 * canBeDeleted then decides whether its checkbox may be ticked. refreshResources rebuilds the
 * table rows and m_DeviceList together, carrying checkbox state over through m_selections, which
 * is keyed by device. The Delete button confirms the choice and runs MultiDeleteSANProcessor
 * inside a TaskProcessDialog. It records the outcome in one shared TaskInfo entry and in
 * m_lastOperation, which getOperationStatus returns once the modal dialog closes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.ISCSIVirtualDeviceConnection;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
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
import java.util.Arrays;
import java.util.Comparator;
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
 * Declares field groups below that are shared by the constructor's listeners, the table-building
 * methods, the cell editors and renderers, and the inner task processor.
 */
public class DeleteSANResDialog extends FSJDialog
{
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	static final int BATCH_DELETE_TIMEOUT = 300;

	/**
	 * Three-way result of getDeletionStatus, ordered from blocked to free. canBeDeleted accepts
	 * only the top value, or the middle one when the warning checkbox is selected.
	 */
	static final int STATUS_NOT_DELETABLE = 0;
	static final int STATUS_DELETABLE_WITH_WARNING = 1;
	static final int STATUS_DELETABLE = 2;

	Frame m_parent = null;
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

	/**
	 * Running count of ticked rows. It is reset on every refresh, stepped by the cell editor and
	 * overwritten by setButtonStatus with a fresh count of the table.
	 */
	int m_nSelected = 0;
	/**
	 * Holds one two-element Vector [XVirtualDev, status string] per visible table row, in table
	 * row order. Renderers, the selection editor, Select All and the Delete handler all look up
	 * row i here, so it must be replaced whenever the table data is.
	 */
	Vector m_DeviceList = null;

	int DEFAULT_MARGIN = 30;

	DataTable table4Devices = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	int m_nSelectedCount = 0;

	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	JScrollPane spane4Devices = null;

	Vector deleteList = new Vector();

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	GuiNode m_guinode = null;
	GuiSANBridge m_guisb = null;
	JCheckBox m_chkShowAll = new JCheckBox(XmlNodeStr.ShowAllResources_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();

	JCheckBox m_chkWarningAllowed = new JCheckBox(XmlNodeStr.AllowResourcesWithWarningStatus_text);
	JTextArea m_txtAreaWarningDesc = new JTextArea();
	JLabel lblErrorLegend = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	/**
	 * Counts the rows whose current status passes canBeDeleted. Each table-building method
	 * recomputes it on every refresh.
	 */
	int m_allSelectable = 0;

	TaskProcessDialog m_deleteTaskProcessDlg = null;
	/**
	 * Holds a single TaskInfo shared between the Delete handler and MultiDeleteSANProcessor.
	 * processTask writes its status into element 0, and the handler reads it after the progress
	 * dialog closes.
	 */
	TaskInfo m_deleteTaskInfoList[] = null;
	StringBuffer m_failureDevName = new StringBuffer();
	/**
	 * Stays OP_CANCELED unless a delete runs and sets it to succeeded or failed. A cancelled
	 * confirmation or a failed transaction start leaves it unchanged.
	 */
	int m_lastOperation = Global.OP_CANCELED;
	/**
	 * Holds the GuiVirtualDev objects chosen in the last Delete click. The same Vector is passed
	 * to the processor as its device list and is walked by delTreeNodes.
	 */
	Vector m_deletedList = null;
	/**
	 * Caches the tape job-queue reply so that isInJobQueue makes at most one successful RPC per
	 * dialog instance. A null reply is fetched again on the next call.
	 */
	TLEGetJobInfoRes jobInfoRes = null;

	/**
	 * Set for vault and tape-library nodes. It changes the title, hides the status column and the
	 * show-all and legend controls, and changes the confirmation text.
	 */
	boolean isDeleteTapes = false;
	/**
	 * Caches every candidate device, filled on the first refresh. Later refreshes re-evaluate this
	 * list instead of enumerating the node again.
	 */
	Vector m_allResources = null;
	/**
	 * Maps each cached device to its last checkbox state, so ticks survive a table rebuild. Every
	 * device starts as false.
	 */
	Hashtable m_selections = null;
	/**
	 * When true, the size column is filled from getTapeUsedSize instead of the device geometry.
	 */
	private boolean isDisplayTapeUsedSize = false;
	
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	public DeleteSANResDialog(Frame parentFrame, GuiNode guinode)
	{
		// Opens the dialog as modal. For tape nodes the title is then replaced with the
		// tape-specific text.
		super(parentFrame, XmlNodeStr.deleteSANDeviceTitle_text, true);
		if((guinode instanceof GuiVirtualVault)
			|| (guinode instanceof GuiVirtualTapeLibrary))
		{
			super.setTitle(XmlNodeStr.deleteTapeTitle_text);
			isDeleteTapes = true;
		}	

		m_parent = parentFrame;
		m_guinode = guinode;
		
		// Resolves the bridge once for the whole dialog. The tape-size switch, the licence check
		// and the barcode-sort checks all read m_guisb, and each of them tolerates a null bridge.
		m_guisb = GuiUtil.getGuiSANBridge(m_guinode);

		if(m_guisb != null)
		{
			// The used-size column is only shown for tape nodes, and only when this check on the
			// bridge passes.
			if(m_guisb.isEMC()) 
			{			
				if(guinode instanceof GuiVirtualVault
					|| (guinode instanceof GuiVirtualTapeLibrary))
				{
					isDisplayTapeUsedSize = true;
				}
			}
		}

		// The mnemonic is the first character of each localized string. Delete starts disabled and
		// is only enabled once a row is ticked.
		deleteButton.setMnemonic((int)XmlNodeStr.DeleteSANResDialog_Mnemonic_deleteButton.charAt(0));
		deleteButton.setEnabled(false);
		cancelButton.setMnemonic((int)XmlNodeStr.DeleteSANResDialog_Mnemonic_cancelButton.charAt(0));

		JPanel titlePanel = new JPanel()
		{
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

		JLabel title = new JLabel(XmlNodeStr.deleteInstruction_text);
		if((guinode instanceof GuiVirtualVault)
			|| (guinode instanceof GuiVirtualTapeLibrary))
		{
			title.setText(XmlNodeStr.deleteTapeInstruction_text);
		}
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		// Must run before the layout below, because it creates spane4Devices and table4Devices,
		// which are added to tablePanel and referenced by later listeners.
		create4DevicesTable();

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		int row = 0;
		// Each component takes the next grid row through row++, in this order: warning checkbox,
		// warning text, table, then the options panel. A gridwidth of 0 (REMAINDER) makes each one
		// span the full width.
		tablePanel.add(m_chkWarningAllowed, new GridBagConstraints( 0,row++,0,1,0,0,   GridBagConstraints.WEST, GridBagConstraints.NONE,      new Insets(8, 10, 0, 10), 0, 0));
		m_chkWarningAllowed.setFont(ConsoleFontTable.Dialog_Bold_12);
		m_chkWarningAllowed.setText(Util.formatMessage(XmlNodeStr.AllowResourcesWithWarningStatus_text, getResourcesStr(guinode), "\t"));
		// Starts selected, so warning-status rows are selectable by default. This stays true even
		// when the checkbox is hidden below, so canBeDeleted keeps accepting those rows.
		m_chkWarningAllowed.setSelected(true);

		Util.setTextAreaProperties(m_txtAreaWarningDesc, Util.formatMessage(XmlNodeStr.DeleteResWithOptionsWarning_text, getResourceStr(guinode), "\t"), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor());
		
		tablePanel.add(m_txtAreaWarningDesc, new GridBagConstraints( 0,row++,0,1,1.0,0.0,   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 27, 0, 10), 0, 0));
		tablePanel.add(spane4Devices, new GridBagConstraints( 0,row++,0,1,1.0,1.0,   GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 10, 0, 10), 0, 0));
		tablePanel.add(optPanel, new GridBagConstraints( 0,row++,0,1,0,0,   GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints( 0,0,1,1,0,0,   GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints( 1,0,1,1,1.0,0,   GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		// Tape dialogs omit the show-all checkbox and the legends. Its text is still set below,
		// and it stays unselected, so non-deletable tapes are always filtered out.
		if(!isDeleteTapes)
			optPanel.add(m_chkShowAll, new GridBagConstraints( 2,0,1,1,0,0,   GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		m_chkShowAll.setText(Util.formatMessage(XmlNodeStr.ShowAllResources_text, getResourcesStr(guinode), "\t"));

		if(!isDeleteTapes)
		{
			optPanel.add(lblNormalLegend, new GridBagConstraints( 0,1,0,1,0,0,   GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(10, 5, 0, 0), 0, 0));
			optPanel.add(lblWarningLegend, new GridBagConstraints( 0,2,0,1,0,0,   GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(2, 5, 0, 0), 0, 0));
			optPanel.add(lblErrorLegend, new GridBagConstraints( 0,3,0,1,0,0,   GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(2, 5, 0, 0), 0, 0));
		}

		lblNormalLegend.setIcon(Util.createIcon(parentFrame, DeleteSANResDialog.SMALL_ICON_WIDTH, DeleteSANResDialog.SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), this.getBackground()));
		lblNormalLegend.setText(Util.formatMessage(XmlNodeStr.GuiSANResources_DeviceDeletableWithoutOption_text, getResourceStr(guinode), "\t"));
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblWarningLegend.setIcon(Util.createIcon(parentFrame, DeleteSANResDialog.SMALL_ICON_WIDTH, DeleteSANResDialog.SMALL_ICON_HEIGHT, ColorTable.getWarningColor(), this.getBackground()));
		lblWarningLegend.setText(Util.formatMessage(XmlNodeStr.GuiSANResources_DeviceDeletableWithOption_text, getResourceStr(guinode), "\t"));
		lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblErrorLegend.setIcon(Util.createIcon(parentFrame, DeleteSANResDialog.SMALL_ICON_WIDTH, DeleteSANResDialog.SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), this.getBackground()));
		lblErrorLegend.setText(Util.formatMessage(XmlNodeStr.GuiSANResources_DeviceNotDeletable_text, getResourceStr(guinode), "\t"));
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		m_chkShowAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshResources();
			}
		});

		// The warning checkbox and its legend appear only for tape deletion on a server whose
		// licence makes replication visible. For SAN resources they are always hidden, and the
		// description text is blanked.
		if((!canUpdateReplPrimary())
			|| (!isDeleteTapes))
		{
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
				refreshResources();
			}
		});

		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});

		// Ticks only the rows that isSelectable allows under the current warning setting, counting
		// them into m_nSelected. setButtonStatus then recounts from the table.
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_nSelected = 0;
				int count = table4Devices.getRowCount();
				for (int i = 0; i < count; i++) {
					if(m_chkboxSelection.isSelectable(i))
					{
						m_nSelected++;
						table4Devices.setValueAt(Boolean.TRUE, i, table4Devices.getColumnIndex("*"));
					}
				}
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		// Clears every row, including rows that could not have been ticked, and disables Delete.
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int count = table4Devices.getRowCount();
				for (int i = 0; i < count; i++) {
					table4Devices.setValueAt(Boolean.FALSE, i, table4Devices.getColumnIndex("*"));
				}
				m_nSelected = 0;
				deleteButton.setEnabled(m_nSelected > 0);
				setButtonStatus();
			}
		});

		// Hides the dialog first, so the confirmation and progress dialogs appear on their own. A
		// change to the server configuration that isConfigChanged detects aborts the deletion
		// before anything is collected.
		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				if(Global.currentGuiSANBridge != null)
				{
					if(((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(DeleteSANResDialog.this))
					{
						return;
					}
				}

				StringBuffer warning = new StringBuffer();
				
				m_deletedList = new Vector();
				Vector nameList = new Vector();
				// Row i in the table corresponds to m_DeviceList element i, which is the only way
				// back from a ticked checkbox to its device. Example: a tick on row 2 deletes the
				// device held in m_DeviceList.elementAt(2).
				int nRows = table4Devices.getRowCount();
				for (int i=0; i<nRows; i++)
				{
					Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
					if(bSelected)
					{
						Vector row = (Vector)m_DeviceList.elementAt(i);
						XVirtualDev xvd = (XVirtualDev)row.elementAt(0);
						m_deletedList.add(xvd.getUserObject());
						nameList.add(xvd.getName());
					}
				}
				
				String str = null;
				// The confirmation text depends only on whether tapes or SAN resources are being
				// deleted.
				if(warning.length() == 0)
				{
					if(isDeleteTapes)
						str = XmlNodeStr.DeleteTapes_Confirmation_text;
					else
						str = XmlNodeStr.DeleteGroupDevice_Confirmation_text;
				}
				JList devList = new JList(nameList);
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);
				JScrollPane devPane = new JScrollPane(devList)
											{
												public Insets getInsets()
												{
													return new Insets(5, 5, 5, 5);
												}
											};
				// Lists the selected names in a three-row scrolling list under the question.
				// Declining returns with m_lastOperation still OP_CANCELED.
				ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, null, str, devPane);
				confirmDialog.show();
				if(!confirmDialog.isOKClicked())
					return;
				m_deleteTaskInfoList = new TaskInfo[]  {new TaskInfo( 0, null, "")};
				
				// TaskProcessDialog is shown modally and drives processTask. Control returns here
				// only after the deletion attempt has finished.
				m_deleteTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new MultiDeleteSANProcessor(m_deletedList), m_deleteTaskInfoList);
				m_deleteTaskProcessDlg.show();

				// processTask stores its result in this single entry, which is read once show()
				// returns. 0 is success, 1 is a failed transaction start, and any other value is
				// an error code shown to the user.
				if(m_deleteTaskInfoList[0].m_nStatus == 0)
				{
					// More than 100 deletions produce one summary status entry instead of one entry
					// per device. The lines name the server: the re-sync may have replaced the node.
					if(m_deletedList.size() > 100)
					{
						Global.addStatusInfo(m_guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteBatchSAN_text, m_deletedList.size()+"\t", "\t"), 0);
					}
					else						
					{
						for(int i=0; i<m_deletedList.size(); i++)
						{
							GuiVirtualDev guivd = (GuiVirtualDev)m_deletedList.elementAt(i);
							XVirtualDev xvd = guivd.xvd;
							Global.addStatusInfo(m_guisb, Util.formatMessage(XmlNodeStr.StatusMsg_SuccessDeleteSAN_text, xvd.getName() + "\t" + xvd.getID(), "\t"), 0);
						}
					}
					m_lastOperation = Global.OP_SUCCEEDED;
					
				}
				else if(m_deleteTaskInfoList[0].m_nStatus == 1)
				{
					// A failed transaction start shows an error but leaves m_lastOperation
					// unchanged, so the caller sees OP_CANCELED.
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), CommonStr.BeginTransactionFailed_text, XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
				}
				else if(m_deleteTaskInfoList[0].m_nStatus == 2)
				{
					m_lastOperation = Global.OP_FAILED;
					Global.addStatusInfo(m_guinode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);

					// Status 2 produces a failure entry on the node and an error dialog with this
					// fixed code, not the returned status.
					new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, 150994947);
				}
				else
				{
					m_lastOperation = Global.OP_FAILED;
					Global.addStatusInfo(m_guinode, XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text, 0);
					new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, m_deleteTaskInfoList[0].m_nStatus);
				}
			}
		});

		// Fills the table before pack so the preferred size reflects the rows. On this first call
		// updateSelectionStauts finds an empty table and returns early.
		refreshResources();
		getRootPane().setDefaultButton(deleteButton);
		table4Devices.requestFocus();
   	
   		// Custom focus order: table, delete, cancel
   		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(table4Devices);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		this.setResizable(true);
		pack();
		Util.centerWindow(parentFrame, this);
		// Because the dialog is modal, this call blocks until the dialog is hidden, so the
		// constructor returns only after Cancel or Delete. Callers then read getOperationStatus.
		setVisible(true);
	}

	/**
	 * Bridges TaskProcessDialog to the deletion. It works on the selected GuiVirtualDev list and
	 * reports through the outer m_deleteTaskInfoList.
	 */
	public class MultiDeleteSANProcessor implements ITaskProcessor
	{
		Vector devices;

		public MultiDeleteSANProcessor(Vector devices)
		{
			this.devices = devices;
		}

		/**
		 * Ignores the TaskInfo passed in and writes the result into the shared element 0, which
		 * the Delete handler reads once the dialog closes.
		 */
		public int processTask(TaskInfo currentTaskInfo)
		{
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteSAN();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode)
		{
			return "";
		}

		/**
		 * Opens a bridge transaction and widens the host timeout while the batch runs. It then
		 * picks server-side or console-side deletion and restores the timeout afterwards.
		 */
		private int multiDeleteSAN()
		{
			m_deleteTaskProcessDlg.setDialogText(XmlNodeStr.GuiSANResources_MultiDelete_msg);

			int ret;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);

			SANHost sanHost = guisb.getHost();

			// A non-zero result means no transaction was opened, so the method returns 1 at once
			// without ending a transaction or changing the timeout.
			ret = guisb.beginTransaction(0, false, null, XmlNodeStr.GuiVirtualDev_title);
			if(ret != 0)
				return 1;

			// Allows three timeout units per device but never less than the host default. Example:
			// 50 devices with a default of 60 gives 150; 10 devices gives 30, so 60 is kept.
			int timeout = Math.max(devices.size() * 3, sanHost.getDefaultTimeout());
			sanHost.setTimeout(timeout);

			// When the server supports batch deletion it only needs the IDs. Otherwise the console
			// edits its own configuration and saves or sends it.
			if(guisb.xsb.supportBatchSANDeletionOnServer()) {
				ret = deleteFromServer(guisb);
			} else {
				ret = deleteFromConsole(guisb);
			}
			
			// Runs on both paths after the commit or abort inside the delete methods. The timeout
			// is reset so later calls use the default again.
			guisb.endTransaction();
			sanHost.resetTimeout();
			return ret;
		}

		/**
		 * Removes each node from the console's own model first, then persists the change. With
		 * local XML it saves the configuration and commits, or aborts on failure and returns -1.
		 * With remote XML it sends the IDs and the entire updated XML in one RPC.
		 */
		int deleteFromConsole(GuiSANBridge guisb)
		{
			int[] id = new int[devices.size()];
			int size = devices.size();
			for(int i = 0; i < size; i++) {
				GuiVirtualDev guivd = (GuiVirtualDev)devices.elementAt(i);
				// The argument false is passed to each removal. The IDs are gathered in the same
				// order as the devices.
				guivd.removeMyself(false);
				id[i] = guivd.xvd.getID();
			}

			// Without remote XML, success depends only on GuiUtil.saveConfiguration, and no RPC is
			// made.
			if (!Global.isRemoteXML) {
				if (GuiUtil.saveConfiguration(guisb)) {
					guisb.commit();
					return 0;
				}
				guisb.abort();
				return -1;
			}

			int ret = 0;
			SANHost sanHost = guisb.getHost();
			// The payload is built after the removals above, so the XML sent already excludes the
			// deleted devices. Any exception from the RPC becomes a fixed non-zero code, so the
			// transaction is aborted.
			BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, GuiUtil.getEntireXML(guisb).getBytes());
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
			} catch(Exception ex) {
				ex.printStackTrace();
				ret = 150994947;
			}
			if(ret != 0) {
				guisb.abort();
			} else {
				guisb.commit();
			}
			return ret;
		}

		/**
		 * Sends only the device IDs with an empty XML payload and leaves the server to delete
		 * them. The console tree is updated only after the server returns success.
		 */
		int deleteFromServer(GuiSANBridge guisb)
		{
			int[] id = new int[devices.size()];
			int size = devices.size();

			for(int i = 0; i < size; i++) {
				GuiVirtualDev guivd = (GuiVirtualDev)devices.elementAt(i);
				id[i] = guivd.xvd.getID();
			}

			int ret = 0;
			SANHost sanHost = guisb.getHost();
			// On this path the server deletes from its own configuration, so no local XML is sent.
			BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, "".getBytes());
			try {
				ret = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);
			} catch(Exception ex) {
				ex.printStackTrace();
				ret = 150994947;
			}
			// On success the tree nodes are removed and the XML is re-synced. An exception in
			// either step is printed, but the method still returns 0, so the deletion is reported
			// as successful.
			if(ret == 0) {
				try {
					delTreeNodes();
					guisb.syncXML();
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			return ret;
		}
	}

	/**
	 * Walks m_deletedList, which is the same Vector the processor received as its device list, and
	 * removes each device's node from the console tree.
	 */
	private void delTreeNodes()
	{
		for(int i =0; i < m_deletedList.size(); i++)
		{
			GuiVirtualDev gvd = (GuiVirtualDev)m_deletedList.get(i);
			GuiUtil.removeNodeFromTree(gvd);			
		}
	}

	/**
	 * Counts the ticks in column 0, which create4DevicesTable fills with the "*" selection column.
	 * A null or empty table gives 0.
	 */
	int getSelectedCount(DataTable theTable)
	{
		if((theTable == null)
			|| (theTable.getRowCount() == 0))
		{
			return 0;
		}

		Boolean b = null;
		int nCount = 0;
		for(int i = 0; i < theTable.getRowCount(); i++)
		{
			// Every row holds a Boolean here, because each table-building method puts
			// getSelectionStatus, which is never null, first in the row.
			b = (Boolean)theTable.getValueAt(i, 0);
			if(b.booleanValue() == true)
				nCount++;
		}

		return nCount;
	}

	/**
	 * Recomputes m_nSelected from the table. Example: 5 rows with 3 ticked enables both buttons;
	 * with 5 of 5 ticked, Select All is disabled.
	 */
	private void setButtonStatus()
	{
		int rowCount = table4Devices.getRowCount();
		m_nSelected = getSelectedCount(table4Devices);
		// Both bulk buttons stay disabled while show-all is selected.
		btnSelectAll.setEnabled(!m_chkShowAll.isSelected() && rowCount > 0 && m_nSelected < rowCount);
		btnDeSelectAll.setEnabled(!m_chkShowAll.isSelected() && m_nSelected > 0);
	}

	/**
	 * Reports whether a tape's ID equals the tapeID of any job in the job-queue reply. A missing
	 * reply, a non-zero msgCode or an empty job array all count as not queued.
	 */
	private boolean isInJobQueue(XVirtualDev xvd)
	{
		// The bridge is taken from the first tape checked, and the reply is cached for every later
		// tape in this dialog.
		if(jobInfoRes == null)
		{
			GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
			jobInfoRes = GuiUtil.getTLEJobInfoRPC(guisb);
		}

		if((jobInfoRes == null)
			|| (jobInfoRes.msgCode != 0)
			|| (jobInfoRes.job == null)
			|| (jobInfoRes.job.length == 0))
		{
			return false;
		}

		for(int i = 0; i < jobInfoRes.job.length; i++)
		{
			if(xvd.getID() == jobInfoRes.job[i].tapeID)
				return true;
		}

		return false;
	}

	/**
	 * Builds the status text that getDeletionStatus later classifies by substring. Its result is
	 * what the status column shows and what the selection editor splits on commas.
	 */
	private String getDeviceStatus(XVirtualDev xvd)
	{
		// Direct-access tapes get a fixed label, and no other checks are made for them.
		if(xvd.isDATape())
		{
			return XmlNodeStr.DirectAccessTape_text;
		}
		else if(xvd.isTape())
		{
			StringBuffer status = new StringBuffer();
			// A queued tape is not also reported as in the drive, because the job-queue check
			// takes precedence.
			if(isInJobQueue(xvd))
			{
				status.append(XmlNodeStr.IsInJobQueue_text);
			}
			else if(xvd.isInTapeDrive())
			{
				status.append(XmlNodeStr.IsInDrive_text);
			}
			// Appends replication to a tape's status only when the licence makes replication
			// visible. A tape whose only status is replication is therefore deletable with
			// warning.
			if(canUpdateReplPrimary()
				&& xvd.hasReplica())
			{
				if(status.length() > 0)
				{
					status.append(", ");
				}
				status.append(XmlNodeStr.ReplicationEnabled_text);
			}
			return status.length() == 0 ? XmlNodeStr.Deletable_text : status.toString();
		}

		StringBuffer status = new StringBuffer();

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guinode);
		// Without write access the device gets only this message, and no other checks run.
		if(!guisb.hasResourceWriteAccess(xvd, true))
		{
			status.append(XmlNodeStr.NoResourceWriteAccess_text);
			return status.toString();
		}
		boolean connected = false;

		// The three connection sources are tried in turn, and the first connected client found
		// stops the search, so ClientConnected_text is added at most once.
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		XVirtualDevConnection xvdc = null;
		while(enumVDC.hasMoreElements())
		{
			xvdc = (XVirtualDevConnection)enumVDC.nextElement();
			if(xvdc.isClientConnected())
			{
				connected = true;
				status.append(XmlNodeStr.ClientConnected_text);
				break;
			}
		}

		if(!connected)
		{
			// Fibre Channel devices are consulted only when no virtual-device connection reported
			// a connected client.
			Enumeration enumFCD = xvd.enumFibreChannelDevices();
			XFibreChannelDevice xfcd = null;
			while(enumFCD.hasMoreElements())
			{
				xfcd = (XFibreChannelDevice)enumFCD.nextElement();
				if(xfcd.isClientConnected())
				{
					connected = true;
					status.append(XmlNodeStr.ClientConnected_text);
					break;
				}
			}
		}

		if(!connected)
		{
			// For iSCSI, any connection whose getConnAccess differs from -1 counts as connected.
			Enumeration enumISVDC = xvd.enumISCSIVirtualDeviceConnections();
			ISCSIVirtualDeviceConnection isvdc = null;
			while(enumISVDC.hasMoreElements())
			{
				isvdc = (ISCSIVirtualDeviceConnection)enumISVDC.nextElement();
				// Example: one connection reporting -1 and a second reporting 0 marks the device
				// connected at the second and appends ClientConnected_text.
				if(isvdc.getConnAccess() != -1)
				{
					connected = true;
					status.append(XmlNodeStr.ClientConnected_text);
					break;
				}
			}
		}

		// Each later condition adds ", " only when text already exists, so the reasons form a
		// comma list that the selection editor splits again.
		if(xvd.inSnapshotGroup())
		{
			if(status.length() > 0)
			{
				status.append(", ");
			}

			status.append(XmlNodeStr.SnapshotGroupMember_text);
		}

		if(canUpdateReplPrimary()
			&& xvd.hasReplica())
		{
			if(status.length() > 0)
			{
				status.append(", ");
			}
			status.append(XmlNodeStr.ReplicationEnabled_text);
		}
		if(xvd.isSnapCopySource() || xvd.isSnapCopyTarget())
		{
			if(status.length() > 0){status.append(", ");}
			status.append(XmlNodeStr.Snapshot_Copying_text);
		}
		if(xvd.isTimeMarkCopySource() || xvd.isTimeMarkCopyTarget())
		{
			if(status.length() > 0){status.append(", ");}
			status.append(XmlNodeStr.Timemark_Copying_text);
		}
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		if(xsb.hasAnyTimeView(xvd.getID()))
		{
			if(status.length() > 0){status.append(", ");}
			status.append(XmlNodeStr.Timeview_Source_text);
		}

		if(xvd.hasTapeDriveJoined())
		{
			if(status.length() > 0){status.append(", ");}
			status.append(XmlNodeStr.TapeDriveJoined_text);
		}

		if(xvd.isInTapeLibrary())
		{
			if(status.length() > 0){status.append(", ");}
			status.append(XmlNodeStr.InTapeLibrary_text);
		}
		
		// Client assignment, TimeMark and backup are recorded only when no earlier reason was
		// found. getDeletionStatus treats exactly these as warning conditions.
		if(status.length() == 0)
		{
			Enumeration enumV = xvd.enumVirtualDevConnections();
			Enumeration enumF = xvd.enumFCVirtualDevConnections();
			if((enumV.hasMoreElements())
				|| (enumF.hasMoreElements()))
			{
				status.append(XmlNodeStr.GuiSANResources_ClientAssigned_text);
			}

			if(xvd.getTimemarkEnabled())
			{
				if(status.length() > 0){status.append(", ");}
				status.append(XmlNodeStr.TimemarkEnabled_text);
			}
			if(xvd.getBackupEnabled())
			{
				if(status.length() > 0){status.append(", ");}
				status.append(XmlNodeStr.BackupEnabled_text);
			}
		}

		// Example: a device with no connections and no flags gets Deletable_text, while one with
		// only TimeMark enabled gets TimemarkEnabled_text and is deletable with warning.
		if(status.length() == 0)
		{
			status.append(XmlNodeStr.Deletable_text);
		}

		return status.toString();
	}

	private void setGlobalDeviceList(Vector list)
	{
		m_DeviceList = list;
	}

	/**
	 * Builds table rows for a tape-library node, using the library's tape list cached on the first
	 * call. It filters, optionally sorts, and then formats rows of selection, name, size and
	 * device. It also replaces m_DeviceList with the matching [device, status] pairs.
	 */
	private Vector getVirtualTapesInfo(GuiNode guiNode)
	{
		Vector list = new Vector();
		GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary)guiNode;
		Vector ml_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;

		Vector source = null;

		// The tape list is fetched only once per dialog, with every tape initially unticked. Later
		// refreshes re-evaluate the same objects.
		if(m_allResources == null)
		{
			m_allResources = guivtl.xvtl.getVirtualTapes(true);
			m_selections = new Hashtable();				
			for(int i = 0; i < m_allResources.size(); i++)
			{
				m_selections.put(m_allResources.elementAt(i), new Boolean(false));
			}
		}
		
		// For a vault with tape shredding enabled, tape details are refreshed into the cached list
		// before statuses are built.
		if((m_guinode instanceof GuiVirtualVault)
			&& (m_guisb.isTapeShreddingEnabled()))
		{
			GuiUtil.getVTapesInfo(m_guisb, m_allResources);
		}

		source = m_allResources;

		String status = null;
		Vector row = null;
		XVirtualDev xvd = null;
		for(int i = 0; i < source.size(); i++)
		{
			row = new Vector();
			xvd = (XVirtualDev)source.elementAt(i);
			
			// Tapes with shredding status 2 are not listed
			if(xvd.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING)
			{
				continue;
			}

			status = getDeviceStatus(xvd);
			// A tape that passes canBeDeleted is counted. A tape that fails is skipped unless
			// show-all is selected.
			if(canBeDeleted(getDeletionStatus(status)))
			{
				m_allSelectable++;
			}
			else if(!m_chkShowAll.isSelected())
			{
				continue;
			}
			
			row.add(xvd);
			row.add(status);
			ml_DeviceList.add(row);
		}	

		// Sort tapes by barcode
		if(m_guisb != null 
			&& m_guisb.xsb.supportSortTapeByBarcode()
			&& ml_DeviceList.size() > 1)
		{
			// Sorts case-insensitively on getTapeName, which starts with "[barcode]" when sorting
			// by barcode is supported, so the order follows barcodes.
			Object[] dlContent = ml_DeviceList.toArray();
			if(dlContent != null)
			{
				Arrays.sort(dlContent, new Comparator()
				{
			    	public int compare(Object obj1, Object obj2)
			    	{
			    		String name1 = getTapeName(((XVirtualDev)((Vector)obj1).get(0)));
			    		String name2 = getTapeName(((XVirtualDev)((Vector)obj2).get(0)));
			 	   		return name1.compareToIgnoreCase(name2);
			    	}
				});
			
				ml_DeviceList.clear();
				for(int i = 0; i < dlContent.length; i++)
					ml_DeviceList.add(dlContent[i]);
			}	
		}

		// The display rows are built in the same order as ml_DeviceList, which keeps table row i
		// paired with m_DeviceList element i.
		for(int i = 0; i < ml_DeviceList.size(); i++)
		{
			row = new Vector();
			Vector xvdInf = (Vector)ml_DeviceList.elementAt(i);
			xvd = (XVirtualDev)xvdInf.elementAt(0);
			
			row.add(getSelectionStatus(xvd));

			row.add(getTapeName(xvd));

			// Used size wins over geometry when enabled. A negative used size is shown as 0 MB, as
			// is a tape with no geometry.
			if(isDisplayTapeUsedSize)
			{
				long usedSize = xvd.getTapeUsedSize();
				if(usedSize >= 0)
				{
					row.add(new Long(Util.toMB(usedSize)));
				}
				else
				{
					row.add(new Long(0));
				}
			}
			else
			{	
				XGeometry xgeo = xvd.getGeometry();
				row.add(xgeo == null ? new Long(0) : new Long(Util.toMB(xgeo.getSize())));
			}
			// A status cell is added only when not deleting tapes, to match the status column that
			// create4DevicesTable adds for that case.
			if(!isDeleteTapes)
				row.add((String)xvdInf.elementAt(1));
			row.add(xvd);

			list.add(row);
			
		}
		// Published only after sorting, so renderers and the editor see the same order as the
		// table.
		setGlobalDeviceList(ml_DeviceList);
		return list;
	}

	/**
	 * Builds table rows for a vault node the same way as the tape-library version, but it collects
	 * its tapes from the vault's child tree nodes and skips no shredding state.
	 */
	private Vector getVirtualTapesInfo()
	{
		Vector list = new Vector();
		Vector ml_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;
		
		// Each child is cast to GuiVirtualDev, and its xvd is cached together with an unticked
		// entry in m_selections.
		if(m_allResources == null)
		{
			m_allResources = new Vector();
					
			GuiVirtualVault guivt = (GuiVirtualVault)m_guinode;
			Enumeration enumNode = m_guinode.children();
			while(enumNode.hasMoreElements())
			{
				GuiVirtualDev guivd = (GuiVirtualDev)enumNode.nextElement();
				m_allResources.add(guivd.xvd);
			}

			m_selections = new Hashtable();				
			for(int i = 0; i < m_allResources.size(); i++)
			{
				m_selections.put(m_allResources.elementAt(i), new Boolean(false));
			}
		}
		if(m_allResources == null)
			return  list;
				
		for(int i = 0; i < m_allResources.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev)m_allResources.elementAt(i);
			String status = getDeviceStatus(xvd);
			if(canBeDeleted(getDeletionStatus(status)))
			{
				m_allSelectable++;
			}
			else if(!m_chkShowAll.isSelected())
			{
				continue;
			}
			
			Vector row = new Vector();
			row.add(xvd);
			row.add(status);
			ml_DeviceList.add(row);	
		}

		// Sort tapes by barcode
		if(m_guisb != null 
			&& m_guisb.xsb.supportSortTapeByBarcode())
		{
			// Sorts in place through sortVectorByBarcode, which returns the same Vector.
			ml_DeviceList = sortVectorByBarcode(ml_DeviceList);
		}
		
		for(int i = 0; i < ml_DeviceList.size(); i++)
		{
			Vector row = new Vector();
			Vector xvdInf = (Vector)ml_DeviceList.elementAt(i);
			XVirtualDev xvd = (XVirtualDev)xvdInf.elementAt(0);
			
			row.add(getSelectionStatus(xvd));

			row.add(getTapeName(xvd));
			
			if(isDisplayTapeUsedSize)
			{	
				long usedSize = xvd.getTapeUsedSize();
				if(usedSize >= 0)
				{
					row.add(new Long(Util.toMB(usedSize)));
				}
				else
				{
					row.add(new Long(0));
				}
			}
			else
			{	
				XGeometry xgeo = xvd.getGeometry();
				row.add(xgeo == null ? new Long(0) : new Long(Util.toMB(xgeo.getSize())));
			}
			if(!isDeleteTapes)
				row.add((String)xvdInf.elementAt(1));
			row.add(xvd);

			list.add(row);			
		}
		// Leaves Delete disabled after each rebuild, even if restored ticks exist, until an edit
		// or Select All enables it.
		deleteButton.setEnabled(false);
		setGlobalDeviceList(ml_DeviceList);
		return list;
	}

	/**
	 * Builds table rows for a SAN resources node, with name, size and status columns. On the first
	 * call it enumerates the node's virtual devices into the caches; afterwards it walks the
	 * cached list.
	 */
	private Vector getSANDevicesInfo()
	{
		Enumeration enumSS = null;
		boolean saveRes = false;
		// saveRes marks this first pass, during which each device is added to m_allResources and
		// m_selections as it is enumerated, including devices that are then filtered out.
		if(m_allResources == null)
		{
			XSANResources xsr = ((GuiSANResources)m_guinode).xsr;
			enumSS = xsr.enumVirtualDevs();

			saveRes = true;
			m_allResources = new Vector();
			m_selections = new Hashtable();
		}
		else
		{
			enumSS = m_allResources.elements();
		}


		XVirtualDev xvd = null;
		String status = null;
		Vector ml_DeviceList = new Vector();
		m_nSelected = 0;
		m_allSelectable = 0;
		while(enumSS.hasMoreElements())
		{
			xvd = (XVirtualDev)enumSS.nextElement();			

			if(saveRes)
			{
				m_allResources.add(xvd);
				m_selections.put(xvd, new Boolean(false));
			}

			status = getDeviceStatus(xvd);
			if(canBeDeleted(getDeletionStatus(status)))
			{
				m_allSelectable++;
			}
			else if(!m_chkShowAll.isSelected())
			{
				continue;
			}

			Vector row = new Vector();
			row.add(xvd);
			row.add(status);
			ml_DeviceList.add(row);
		}

		Vector list = new Vector();

		for(int i = 0; i < ml_DeviceList.size(); i++)
		{
			Vector row = new Vector();
			Vector xvdInf = (Vector)ml_DeviceList.elementAt(i);
			xvd = (XVirtualDev)xvdInf.elementAt(0);
			
			row.add(getSelectionStatus(xvd));

			row.add(xvd.getName());
			XGeometry xgeo = xvd.getGeometry();
			if(xgeo != null)
			{
				row.add(new Long(Util.toMB(xgeo.getSize())));
			}
			else
			{
				 // A device without geometry gets a null size cell and a console message.
				 System.out.println("no geometry");
				 row.add(null);
			}
			
			row.add((String)xvdInf.elementAt(1));
			row.add(xvd);

			list.add(row);
		}
		// m_nSelected was reset to zero above, so this disables Delete after a refresh.
		deleteButton.setEnabled(m_nSelected > 0);
		setGlobalDeviceList(ml_DeviceList);
		return list;
	}

	/**
	 * Defines the table columns, wires the selection editor and renderers, and fixes the "*"
	 * column at 20 pixels. Rows built by the table-building methods must follow this column order.
	 */
	public void create4DevicesTable()
	{
		DataTableColumns columnsSANDev = new DataTableColumns();
		// Column order is "*", name, size, then status for non-tape dialogs only, then "XVD".
		// Every row Vector is built in the same order.
		columnsSANDev.addColumn("*", Boolean.class, 2, 15, 15);
		int nameColWidth = m_guinode instanceof GuiSANResources ? 100 : 150;
		columnsSANDev.addColumn(XmlNodeStr.Name_text, String.class, 0, nameColWidth, nameColWidth);
		if(isDisplayTapeUsedSize)
			columnsSANDev.addColumn(XmlNodeStr.Used_Size_text, Long.class, 0, 20, 20);
		else
			columnsSANDev.addColumn(XmlNodeStr.Used_Size_text, Long.class, 0, 20, 20);
		
		if(!isDeleteTapes)
			columnsSANDev.addColumn(XmlNodeStr.Status_text, String.class, 0, 200, 200);
		columnsSANDev.addColumn("XVD", String.class, 0, 200, 200);
		// Showing only the first 4 or 3 columns hides the trailing "XVD" column.
		// updateSelectionStauts reads the device from that hidden column through getValueExAt.
		if(!isDeleteTapes)
			columnsSANDev.setVisibleColumns(4);
		else
			columnsSANDev.setVisibleColumns(3);

		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsSANDev, 0);
		table4Devices = new DataTable(tableInfo4Devices);
		table4Devices.setIsManagingFocus(false);
		table4Devices.setBorder(bevelBorderLowered);
		spane4Devices = new JScrollPane(table4Devices);

		selectionBk_hasFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = table4Devices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// isSelectable is what Select All uses. It reuses getDeletionStatus and canBeDeleted on
		// the row's stored status, so bulk ticking obeys the same rule as single clicks.
		m_chkboxSelection = new MultiSelectionCheckBox(table4Devices, table4Devices.getColumnIndex("*"))
		{
			public boolean isSelectable(int row)
			{
				Vector v = (Vector)m_DeviceList.elementAt(row);
				int status = getDeletionStatus((String)v.elementAt(1));
				return canBeDeleted(status);
			}
		};

		// The editor checks each single click against the deletion rules. A click count of 1 makes
		// one click start editing.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		table4Devices.setColumnCellEditor(table4Devices.getColumnIndex("*"), cellEditorSelection);

		m_chkboxSelection.addMultiSelectionListener();

		cellRendererSelection = table4Devices.createSelectionCellRenderer(new JCheckBox());
		table4Devices.setColumnRenderer(table4Devices.getColumnIndex("*"), cellRendererSelection);
		cellEditorSelection.setClickCountToStart(1);
		TableColumnModel tcm = table4Devices.getColumnModel();
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMinWidth(20);
		tcm.getColumn(table4Devices.getColumnIndex("*")).setMaxWidth(20);

		// Plain selection colours stop the whole row highlighting, while the checkbox renderer
		// keeps its own focus and no-focus backgrounds.
		table4Devices.setSelectionForeground(table4Devices.getForeground());
		table4Devices.setSelectionBackground(table4Devices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		
		NameCellRenderer nameCellRenderer = new NameCellRenderer();
		tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Name_text)).setCellRenderer(nameCellRenderer);
		if(!isDeleteTapes)
		{
			StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
			tcm.getColumn(table4Devices.getColumnIndex(XmlNodeStr.Status_text)).setCellRenderer(statusCellRenderer);
		}
	}

	/**
	 * Classifies a row by searching its status text, so this method and getDeviceStatus must use
	 * the same XmlNodeStr strings. Any status containing Deletable_text is fully deletable. A
	 * status holding client assignment, TimeMark or backup (which getDeviceStatus lists only when
	 * no blocking reason is found), or replication alone, is deletable with warning. Everything
	 * else is not deletable.
	 */
	private int getDeletionStatus(String status)
	{
		if(status.indexOf(XmlNodeStr.Deletable_text) >= 0)
			return STATUS_DELETABLE;
			
		// Only an exact match counts for replication. Example: "In drive, Replication enabled" is
		// not deletable, while "Replication enabled" alone is deletable with warning.
		if((status.indexOf(XmlNodeStr.GuiSANResources_ClientAssigned_text) >= 0)
			|| (status.indexOf(XmlNodeStr.TimemarkEnabled_text) >= 0)
			|| (status.indexOf(XmlNodeStr.BackupEnabled_text) >= 0)
			|| (status.equals(XmlNodeStr.ReplicationEnabled_text)))
			return STATUS_DELETABLE_WITH_WARNING;
			
		return STATUS_NOT_DELETABLE;
	}

	/**
	 * Colours by the raw deletion status, not by canBeDeleted, so warning rows keep the warning
	 * colour even when the warning checkbox allows them.
	 */
	private Color getStatusColor(int row)
	{
		Vector v = (Vector)m_DeviceList.elementAt(row);
		int status = getDeletionStatus((String)v.elementAt(1));
		if(status == STATUS_DELETABLE)
			return ColorTable.getNormalColor();
		if(status == STATUS_DELETABLE_WITH_WARNING)
			return ColorTable.getWarningColor();
		return ColorTable.getErrorColor();
	}
	
	/**
	 * Checkbox editor for the "*" column that rejects ticks on rows that canBeDeleted refuses and
	 * keeps the selection count and buttons current.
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

		/**
		 * JTable reads this value when editing stops, and the value is then stored in the cell, so
		 * returning FALSE keeps a blocked row unticked.
		 */
		public Object getCellEditorValue()
		{
			Vector v = (Vector)m_DeviceList.elementAt(table4Devices.getEditingRow());
			int status = getDeletionStatus((String)v.elementAt(1));
			if(!canBeDeleted(status))
			{
				m_chkbox.setSelected(false);
				// Each comma-separated reason from getDeviceStatus becomes its own indented line.
				// Example: "Client connected, Snapshot group member" produces two "- " lines under
				// the heading text.
				StringTokenizer tokenizer = new StringTokenizer((String)v.elementAt(1), ",");
				String msg = XmlNodeStr.GuiSANResources_DeviceOptions_text;
				while(tokenizer.hasMoreTokens())
					msg += ("\n    - " + tokenizer.nextToken().trim());

				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											msg,
											XmlNodeStr.IPStorConsole_title,
											JOptionPane.ERROR_MESSAGE);
				return Boolean.FALSE;
			}

			// Adjusts the count by one so Delete can be enabled at once. setButtonStatus then
			// overwrites m_nSelected with a count taken from the table.
			if(m_chkbox.isSelected())
				m_nSelected++;
			else
				m_nSelected--;
			deleteButton.setEnabled(m_nSelected > 0);
			setButtonStatus();

			return new Boolean(m_chkbox.isSelected());
		}
	}
	
	/**
	 * Registered on every selection editor, but both callbacks do nothing.
	 */
	class SelectionEditorListener implements CellEditorListener
	{
		public SelectionEditorListener()
		{
		}

		public void editingStopped(ChangeEvent e)
		{
		}

		public void editingCanceled(ChangeEvent e)
		{
		}
	}

	/**
	 * Draws the status text with a small coloured square, taken from getStatusColor for the row,
	 * to match the legends.
	 */
	class StatusCellRenderer extends DefaultTableCellRenderer
	{
		public StatusCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(JTable table,
														Object value,
														boolean isSelected,
														boolean hasFocus,
														int row,
														int col)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			// The row index selects the entry in m_DeviceList, so this relies on the table and
			// that list having the same order.
			Color iconColor = getStatusColor(row);
			
			ImageIcon icon = Util.createIcon(m_parent, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, this.getBackground());
			label.setIcon(icon);
			return label;
		}
	}

	/**
	 * Builds the name-column icon from the device's own tree icon. At most one sticker is merged,
	 * chosen in this priority: stub, incomplete, offline, out-of-sync mirror.
	 */
	private ImageIcon getNameImageIcon(int row)
	{
		Vector v = (Vector)m_DeviceList.elementAt(row);
		XVirtualDev xvd = (XVirtualDev)v.elementAt(0);

		String iconName = ((GuiVirtualDev)xvd.getUserObject()).getIconName(true);
		ImageIcon iconImage = Gallery.getImageIcon(iconName);

		// The device's user object must be a GuiVirtualDev, because its icon name is used as the
		// base image.
		if(xvd.getIsStub())
		{
			return Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_sed_device_online.gif"), 3);
		}
		
		if(xvd.isIncomplete())
		{
			return Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_offline.gif"), 3);
		}

		if(xvd.isOffline())
			return Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_warning.gif"), 3);
		
		// A mirrored device gets the warning sticker only when it is out of sync. An in-sync
		// mirror shows the plain icon.
		if(xvd.hasMirror())
		{
			if(xvd.isOutOfSync())
				return Util.mergeImages(iconImage, Gallery.getImageIcon("sticker_warning.gif"), 3);
		}
		
		return iconImage;
	}
	
	/**
	 * Renders the name column with the per-row device icon from getNameImageIcon.
	 */
	class NameCellRenderer extends DefaultTableCellRenderer
	{
		public NameCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(JTable table,
														Object value,
														boolean isSelected,
														boolean hasFocus,
														int row,
														int col)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			
			ImageIcon icon = getNameImageIcon(row);
			label.setIcon(icon);
			return label;
		}
	}

	/**
	 * Read by the caller after the modal constructor returns. It reports OP_CANCELED, OP_SUCCEEDED
	 * or OP_FAILED.
	 */
	public int getOperationStatus()
	{
		return m_lastOperation;
	}

	/**
	 * Dispatches on the node type to the matching table builder. Any other node type yields an
	 * empty table.
	 */
	private Vector getResources()
	{
		if(m_guinode instanceof GuiSANResources)
			return getSANDevicesInfo();
			
		if(m_guinode instanceof GuiVirtualVault)
			return getVirtualTapesInfo();
			
		if(m_guinode instanceof GuiVirtualTapeLibrary)
			return getVirtualTapesInfo(m_guinode);
			
		return new Vector();
	}

	/**
	 * Rebuilds the table after a show-all or warning-checkbox change, and at first display.
	 */
	private void refreshResources()
	{
		// Must come before getResources, because it copies the current ticks from the old rows
		// into m_selections. getSelectionStatus reads them back when the new rows are built.
		updateSelectionStauts();
		Vector info = getResources();
		table4Devices.initDataTable(info);
		setButtonStatus();
	}

	String getResourcesStr(GuiNode guinode)
	{
		if((guinode instanceof GuiVirtualVault)
				|| (guinode instanceof GuiVirtualTapeLibrary))
			return XmlNodeStr.tapes_text;
		else
			return XmlNodeStr.resources_text;
	}
	
	String getResourceStr(GuiNode guinode)
	{
		if((guinode instanceof GuiVirtualVault)
				|| (guinode instanceof GuiVirtualTapeLibrary))
			return XmlNodeStr.tape_text;
		else
			return XmlNodeStr.resource_text;
	}

	/**
	 * Example: a warning-status row is accepted while the warning checkbox is selected, and
	 * refused as soon as it is cleared.
	 */
	boolean canBeDeleted(int status)
	{
		return ((status == STATUS_DELETABLE)
			|| ((status == STATUS_DELETABLE_WITH_WARNING) && m_chkWarningAllowed.isSelected()));
	}

	/**
	 * Puts the barcode first when the server sorts by barcode and last otherwise, so sorting on
	 * this text orders by barcode. Example: name "T1" with barcode "ABC" gives "[ABC] T1" or "T1
	 * [ABC]". A null device gives an empty string.
	 */
	String getTapeName(XVirtualDev xvd)
	{
		if(xvd == null)
			return "";
			
		String barCode = xvd.getTapeBarcode();
		if(barCode != null 
			&& barCode.length() > 0)
		{
			if(m_guisb != null 
				&& m_guisb.xsb.supportSortTapeByBarcode())
			{
				return "[" + barCode + "] " + xvd.getName();
			}
			else
			{
				return xvd.getName() + " [" + barCode + "]";
			}
		}
		else
			return xvd.getName();
	}

	/**
	 * Looks the device up in m_selections. A missing map, a null device or an absent entry all
	 * give an unticked value.
	 */
	Boolean getSelectionStatus(XVirtualDev xvd)
	{
		Boolean bSelected = null;

		if(m_selections != null)
		{
			if(xvd != null)
			{
				Object o = m_selections.get(xvd);
				if((o != null)
					&& (o instanceof Boolean))
				{
					bSelected = (Boolean)o;
				}
			}
		}
		if(bSelected == null)
			bSelected = new Boolean(false);

		return bSelected;
	}

	/**
	 * Copies each current row's tick into m_selections, keyed by the device in the hidden column.
	 * An empty table or missing map leaves the map unchanged.
	 */
	void updateSelectionStauts()
	{	
		if((m_selections == null)
			|| (table4Devices == null)
			|| (table4Devices.getRowCount() <= 0))
			return;

		int nRows = table4Devices.getRowCount();
		for(int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean)table4Devices.getValueAt(i, table4Devices.getColumnIndex("*"));
			XVirtualDev xvd = (XVirtualDev)table4Devices.getValueExAt(i, table4Devices.getColumnIndex("XVD"));
			// Recomputes the status, so a tick on a row that no longer passes canBeDeleted is
			// saved as false. Example: a ticked warning row loses its tick once the warning
			// checkbox is cleared.
			if((bSelected)
				&& (!canBeDeleted(getDeletionStatus(getDeviceStatus(xvd)))))
			{
				bSelected = new Boolean(false);
			}
			m_selections.put(xvd, bSelected);
		}
	}
	
	/**
	 * Replication-related status text and the warning checkbox depend on this licence check on the
	 * dialog's bridge.
	 */
	boolean canUpdateReplPrimary()
	{
		return GuiUtil.isReplVisibleByLicense(m_guisb);
	}

	/*
	 * To sort tape by barcode
	 */
	private Vector sortVectorByBarcode(Vector vector)
	{
		// Sorts the [device, status] pairs in place by getTapeName, ignoring case, and returns the
		// same Vector. Lists with fewer than two entries are returned untouched.
		if((vector != null) && (vector.size() >= 2))
		{
			Object[] arrayContent = vector.toArray();
			if(arrayContent == null)
				return vector;
			else
			{	
				Arrays.sort(arrayContent, new Comparator()
					{
				    	public int compare(Object obj1, Object obj2)
				    	{
				    		Vector detail1 = (Vector)obj1;
				    		Vector detail2 = (Vector)obj2;
				    		String name1 = getTapeName(((XVirtualDev)detail1.elementAt(0)));
				    		String name2 = getTapeName(((XVirtualDev)detail2.elementAt(0)));
				    		return name1.compareToIgnoreCase(name2);
				    	}
					});

				vector.clear();
				for(int i = 0; i < arrayContent.length; i++)
				{
					vector.add(arrayContent[i]);
				}
				return vector;
			}
		}
		else
			return vector;
	}
}
