/*
 * Shows a dialog that lists the virtual devices of one SAN or NAS resource group with their hot
 * zone state, lets the user tick devices, and after a confirmation removes each ticked device's
 * hot zone resource inside one bridge transaction. The constructor resolves the XML node and
 * bridge, then initDialog must call setWriteThroughSupport before loadResourceList and
 * createResourceTable, because m_isWriteThrough decides which cells each row holds and which
 * columns the table has. Row Vectors are shared by m_sourceResources, m_resourceList, the table,
 * the renderers, the polling thread and MultiDeleteSANProcessor. While the dialog is shown, a
 * background thread refreshes zone counts every three seconds until no row is still waiting. The
 * delete button runs MultiDeleteSANProcessor through a TaskProcessDialog and then writes
 * per-device status messages.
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
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.DelVirtualDevArgs;
import com.rennonix.ipsan.rpc.GetHotZoneStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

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
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DeleteHotZoneResDialog extends FSJDialog {
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	int DEFAULT_MARGIN = 30;

	// hotzone statuses:
	static final int STATUS_HOTZONE_DISABLED = 0;
	/**
	 * These codes are never stored in rows; getStatus derives them from the status column text,
	 * and getStatusColor and SelectionCellEditor branch on them.
	 */
	static final int STATUS_HOTZONE_SUSPENDED = 1;
	static final int STATUS_HOTZONE_ACTIVE = 2;
	static final int STATUS_RESOURCE_DELETED = 3;
	static final int STATUS_HOTZONE_ENABLED = 4;

	// MultiDeleteSANProcessor.processTask() return values:
	static final int ERROR_CONFIG_CHANGED = 1;
	/**
	 * multiDeleteHotZone can also return 0 when some devices are still waiting, or a raw client
	 * error code, so the stored task status is not limited to these three values.
	 */
	static final int ERROR_BEGIN_TRANSACTION = 2;
	static final int END_PROCESSING = 3;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	Frame m_parent = null;
	JButton deleteButton = new JButton(XmlNodeStr.delete_text);
	JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
	int m_nSelected = 0;

	DataTable tableResources = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	MultiSelectionCheckBox m_chkboxSelection = null;
	JScrollPane spane4Resources = null;
	JCheckBox chkboxListAll = new JCheckBox(
			XmlNodeStr.ShowAllResources_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JLabel lblErrorLegend = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	/**
	 * Cache of one two-element Vector per device, built by loadResourceList: element 0 is the
	 * table row's cells and element 1 is the XVirtualDev.
	 */
	Vector m_sourceResources = null;
	/**
	 * Rows currently in the table, holding the same row Vectors as m_sourceResources, so a cell
	 * changed through one list is seen through the other. Index i here is assumed to be table row
	 * i by the delete handler, findResourceRow and getStatusColor.
	 */
	Vector m_resourceList = null;
	GuiSANResources m_guisr = null;
	XSANResources m_xsr = null;
	GuiNASResources m_guinr = null;
	XNASResources m_xnr = null;
	/**
	 * Owning bridge, used for config-change checks, write-access tests, transactions, status
	 * queries and saving; initDialog and the delete path use it without a null check.
	 */
	GuiSANBridge m_guisb = null;

	TaskProcessDialog m_deleteTaskProcessDlg = null;

	/**
	 * Holds a single entry; processTask writes its result into element 0, and the delete handler
	 * reads it back after the task dialog returns.
	 */
	TaskInfo[] m_deleteTaskInfoList = null;
	/**
	 * Stays OP_CANCELED unless a confirmed delete task has run; read by callers through
	 * getOperationStatus.
	 */
	int m_lastOperation = Global.OP_CANCELED;
	/**
	 * Devices picked for deletion, in table-row order; index i matches index i of the processor's
	 * delete status array.
	 */
	Vector m_deletedList = null;

	/**
	 * Polling thread, or null when none is running; the thread sets this back to null itself when
	 * it exits, which lets createStatusThread start a new one.
	 */
	Thread m_thread = null;

	String m_strTitle = "";
	/**
	 * Counted by loadResourceList: devices that have a hot zone enabled and writable by this
	 * console. Zero makes initDialog stop before building the window and makes show() do nothing.
	 */
	int m_enabledHotZones = 0;
	/**
	 * Becomes false when any eligible device has a non write-through hot zone policy; then rows
	 * carry total, dirty and usage cells, the table gets those columns, and the warning legend and
	 * warning color are used.
	 */
	boolean m_isWriteThrough = true;

	/**
	 * Cast requires Global.frame to be a ConsoleFrame when the dialog is constructed.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Takes the XML node and owning bridge from the SAN resource group and passes resource type 1,
	 * which XmlUtil.getResourceTypeStr turns into the text placed in the title and messages.
	 */
	public DeleteHotZoneResDialog(Frame parentFrame, GuiSANResources guisr) {
		super(parentFrame, XmlNodeStr.DisableHotZoneResTitle_text, true);
		m_guisr = guisr;

		if (m_guisr != null) {
			m_xsr = (XSANResources) m_guisr.getXNode();
			m_guisb = GuiUtil.getGuiSANBridge(m_guisr);
		}

		initDialog(parentFrame, 1);
	}

	/**
	 * Same as the SAN constructor, but for a NAS resource group, passing resource type 2.
	 */
	public DeleteHotZoneResDialog(Frame parentFrame, GuiNASResources guinr) {
		super(parentFrame, XmlNodeStr.DisableHotZoneResTitle_text, true);
		m_guinr = guinr;

		if (m_guinr != null) {
			m_xnr = (XNASResources) m_guinr.getXNode();
			m_guisb = GuiUtil.getGuiSANBridge(m_guinr);
		}

		initDialog(parentFrame, 2);
	}

	/**
	 * Builds the whole window. If no device has an enabled, writable hot zone, it shows an error
	 * message and returns before any panels are created, and show() then refuses to display the
	 * dialog.
	 */
	void initDialog(Frame parentFrame, int resourceType) {

		m_parent = parentFrame;
		m_strTitle = Util.formatMessage(XmlNodeStr.DisableHotZoneResTitle_text,
				XmlUtil.getResourceTypeStr(resourceType), "\t");

		setWriteThroughSupport();

		// Passing true fills the cache and counts enabled hot zones; the later
		// getResourceList(false) reuses this cache instead of reading the XML again.
		loadResourceList(true);

		if (m_enabledHotZones == 0) {
			JOptionPane.showMessageDialog(parentFrame, Util.formatMessage(
					XmlNodeStr.NoHotZoneResourcesToBeDisabled_text, XmlUtil
							.getResourceTypeStr(resourceType), "\t"),
					m_strTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		setTitle(m_strTitle);
		chkboxListAll.setSelected(false);

		// set button mnemonics
		deleteButton
				.setMnemonic((int) XmlNodeStr.DeleteHotZoneResDialog_Mnemonic_deleteButton
						.charAt(0));
		// Stays disabled until setButtonStatus finds at least one ticked row.
		deleteButton.setEnabled(false);
		cancelButton
				.setMnemonic((int) XmlNodeStr.DeleteHotZoneResDialog_Mnemonic_cancelButton
						.charAt(0));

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
		JLabel title = new JLabel(XmlNodeStr.DeleteHotZoneResInstruction_text);
		title.setIcon(Gallery.getImageIcon("tree_san_resource_18.gif")); //$NON-NLS-1$
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(deleteButton);
		btnPanel.add(cancelButton);

		createResourceTable();
		// With false, only devices that have an enabled hot zone and write access are listed at
		// first.
		getResourceList(false);

		if (m_resourceList != null)
			tableResources.initDataTable(m_resourceList);

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(this.etchedBorderLowered);
		// The table cell takes all extra space in both directions, while the options panel below
		// it keeps its natural height.
		tablePanel.add(spane4Resources, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(8, 10, 0, 10), 0, 0));
		tablePanel.add(optPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						8, 10, 10, 10), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 0), 0, 0));
		optPanel.add(chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each legend line spans every column
		// of its row.
		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 5, 0, 0), 0, 0));
		// The warning legend appears only in non write-through mode, the only mode in which
		// getStatusColor returns the warning color.
		if (!m_isWriteThrough)
			optPanel.add(lblWarningLegend, new GridBagConstraints(0, 2, 0, 1, 0,
					0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(2, 5, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						2, 5, 0, 0), 0, 0));

		// The legend icons use the same ColorTable colors that StatusCellRenderer draws beside
		// each status.
		lblNormalLegend.setIcon(Util.createIcon(parentFrame,
				DeleteHotZoneResDialog.SMALL_ICON_WIDTH,
				DeleteHotZoneResDialog.SMALL_ICON_HEIGHT, ColorTable
						.getNormalColor(), this.getBackground()));
		lblNormalLegend.setText(XmlNodeStr.HotZoneResNormalInstruction_text);
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		if (!m_isWriteThrough) {
			lblWarningLegend
					.setIcon(Util.createIcon(
							parentFrame,
							DeleteHotZoneResDialog.SMALL_ICON_WIDTH,
							DeleteHotZoneResDialog.SMALL_ICON_HEIGHT,
							ColorTable.getWarningColor(), this.getBackground()));
			lblWarningLegend
					.setText(XmlNodeStr.HotZoneResWarningInstruction_text);
			lblWarningLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		}
		lblErrorLegend.setIcon(Util.createIcon(parentFrame,
				DeleteHotZoneResDialog.SMALL_ICON_WIDTH,
				DeleteHotZoneResDialog.SMALL_ICON_HEIGHT, ColorTable
						.getErrorColor(), this.getBackground()));
		lblErrorLegend.setText(XmlNodeStr.HotZoneResErrorInstruction_text);
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		chkboxListAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Rebuilds m_resourceList in place from the cache, without reading the XML again.
				// With the box ticked, disabled and unwritable devices are listed too; their
				// status makes them show the error color, and they cannot be ticked.
				Vector info = DeleteHotZoneResDialog.this
						.getResourceList(DeleteHotZoneResDialog.this.chkboxListAll
								.isSelected());
				DeleteHotZoneResDialog.this.tableResources.initDataTable(info);
				DeleteHotZoneResDialog.this.setButtonStatus();
			}
		});

		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				DeleteHotZoneResDialog.this.endDialog();
			}
		});

		btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				WizardUtil
						.SelectAll(DeleteHotZoneResDialog.this.tableResources,
								true);
				DeleteHotZoneResDialog.this.setButtonStatus();
			}
		});

		btnDeSelectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				WizardUtil
						.SelectAll(DeleteHotZoneResDialog.this.tableResources,
								false);
				DeleteHotZoneResDialog.this.setButtonStatus();
			}
		});

		deleteButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {
				// If the bridge configuration changed since the dialog loaded, the dialog closes
				// without deleting anything.
				if (m_guisb.isConfigChanged(DeleteHotZoneResDialog.this)) {
					endDialog();
					return;
				}

				// Nothing is ever appended to warning, so a confirmation message is always chosen,
				// and m_isWriteThrough alone decides which text is used.
				StringBuffer warning = new StringBuffer();

				m_deletedList = new Vector();

				Vector nameList = new Vector();

				int nRows = tableResources.getRowCount();
				XSANBridge xsb = (XSANBridge) m_guisb.getXNode();
				// The ID is read from the row's device ID cell and looked up again in the bridge
				// XML, so the XVirtualDev objects stored in the list are the bridge's current
				// nodes.
				for (int i = 0; i < nRows; i++) {
					Boolean bSelected = (Boolean) tableResources.getValueAt(i,
							(tableResources.getColumnIndex("*")));
					if (bSelected.booleanValue()) {
						Vector row = (Vector) m_resourceList.elementAt(i);
						Integer devID = (Integer) row
								.elementAt(tableResources
										.getColumnIndex(XmlNodeStr.ResColumn_DeviceID));
						XVirtualDev xvd = xsb.getVirtualDev(devID.intValue());
						m_deletedList.add(xvd);
						nameList.add(xvd.getName());
					}
				}

				String hotZoneDialogMessage = null;
				if (warning.length() == 0)
					if (m_isWriteThrough)
						hotZoneDialogMessage = Util
								.formatMessage(
										XmlNodeStr.DisableHotZoneResourcesNoSuspension_Confirmation_text,
										"<p>", "\t");
					else
						hotZoneDialogMessage = Util.formatMessage(
								XmlNodeStr.DisableHotZoneResources_Confirmation_text,
								"<p>", "\t");

				// The chosen names appear in a short scrolling list inside the confirmation, with
				// three rows visible.
				JList devList = new JList(nameList);
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);
				JScrollPane devPane = new JScrollPane(devList) {
					public Insets getInsets() {
						return new Insets(5, 5, 5, 5);
					}
				};

				ConfirmDialog confirmDialog = new ConfirmDialog(
						DeleteHotZoneResDialog.this, null,
						hotZoneDialogMessage, devPane);
				confirmDialog.show();
				// Cancelling returns with the dialog still open, and m_lastOperation is left
				// unchanged.
				if (!confirmDialog.isOKClicked())
					return;

				m_deleteTaskInfoList = new TaskInfo[] { new TaskInfo(0, null,
						"", 86400) };
				MultiDeleteSANProcessor taskProcessor = new MultiDeleteSANProcessor(
						m_deletedList);
				m_deleteTaskProcessDlg = new TaskProcessDialog(
						DeleteHotZoneResDialog.this, m_strTitle,
						taskProcessor, m_deleteTaskInfoList, 1000, true);

				// Polling stops before the task starts, so while the task runs only the task
				// updates rows and queries hot zone status.
				KillHotZoneThread();

				m_deleteTaskProcessDlg.show();
				// The outcome is read only after show() returns.
				boolean wasStopped = m_deleteTaskProcessDlg.wasStopped();

				int status = m_deleteTaskInfoList[0].m_nStatus;

				// Set operation status to succeeded or failed,
				// using the status from MultiDeleteSANProcessor
				m_lastOperation = (taskProcessor.getErrorCode() == 0) ? Global.OP_SUCCEEDED
						: Global.OP_FAILED;

				// Per-device messages are written only for the statuses listed here. For example,
				// when one suspended hot zone still has dirty zones and the task is not stopped,
				// the status is 0 and no messages are written.
				if (wasStopped || status == END_PROCESSING
						|| status == ERROR_BEGIN_TRANSACTION
						|| status == ERROR_CONFIG_CHANGED) {
					// Index i matches m_deletedList: 0 means the hot zone was removed, -1 means it
					// was never attempted (skipped, still waiting, or after the loop ended early),
					// and any other value is an error code.
					int[] delStatus = taskProcessor.getDeleteStatus();

					// Write status messages for every resource
					for (int i = 0; i < m_deletedList.size(); i++) {
						XVirtualDev xvd = (XVirtualDev) m_deletedList
								.elementAt(i);
						if (delStatus[i] == 0)
							Global.addStatusInfo(xvd.getUserObject(), Util
											.formatMessage(
													XmlNodeStr.StatusMsg_SuccessDisableHotZone_text,
													xvd.getName() + "\t"
															+ xvd.getID(), "\t"),
									0);
						else if (delStatus[i] != -1)
							Global.addStatusInfo(xvd.getUserObject(), Util
											.formatMessage(
													XmlNodeStr.StatusMsg_FailedDisableHotZone_text,
													xvd.getName() + "\t"
															+ xvd.getID(), "\t"),
									0);
						else
							Global.addStatusInfo(xvd.getUserObject(), Util
											.formatMessage(
													XmlNodeStr.StatusMsg_NoReadyToDisableHotZone_text,
													xvd.getName() + "\t"
															+ xvd.getID(), "\t"),
									0);
					}
				}
				// Every confirmed run closes the dialog, whatever the result.
				endDialog();
			} // end actionPerformed()
		});

		setButtonStatus();

		// Enter triggers delete, but only while the button is enabled.
		getRootPane().setDefaultButton(deleteButton);

		// Arrange the order of focus.
		FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
		focusPolicy.setFirstCustomFocusableComponent(tableResources);
		focusPolicy.setNextCustomFocusableComponent(deleteButton);
		focusPolicy.setNextCustomFocusableComponent(cancelButton);
		focusPolicy.setImplicitDownCycleTraversal(true);

		this.setResizable(true);
		this.pack();
	}

	void endDialog() {
		// The polling thread is interrupted first, so it stops scheduling table updates once the
		// window is gone.
		KillHotZoneThread();
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Column order must match the cell order built in loadResourceList: selection, name, size in
	 * MB, then total, dirty and usage only in non write-through mode, then status and device ID.
	 * Later code finds columns by these header strings through getColumnIndex.
	 */
	public void createResourceTable() {

		DataTableColumns columnsResource = new DataTableColumns();
		columnsResource.addColumn("*", Boolean.class,
				javax.swing.table.DefaultTableCellRenderer.LEFT,
				SMALL_ICON_WIDTH, SMALL_ICON_WIDTH);
		columnsResource.addColumn(XmlNodeStr.ResColumn_ResName, String.class,
				javax.swing.table.DefaultTableCellRenderer.CENTER, 85, 85);
		columnsResource.addColumn(XmlNodeStr.ResColumn_HotZoneSize,
				Long.class,
				javax.swing.table.DefaultTableCellRenderer.CENTER, 40, 40);
		if (!m_isWriteThrough) {
			columnsResource.addColumn(XmlNodeStr.ResColumn_TotalZones,
					Long.class,
					javax.swing.table.DefaultTableCellRenderer.CENTER, 20, 20);
			columnsResource.addColumn(XmlNodeStr.ResColumn_DirtyZones,
					Long.class,
					javax.swing.table.DefaultTableCellRenderer.CENTER, 20, 20);
			columnsResource.addColumn(XmlNodeStr.ResColumn_UsagePercentage,
					Integer.class,
					javax.swing.table.DefaultTableCellRenderer.CENTER, 60, 60);
		}

		columnsResource.addColumn(XmlNodeStr.ResColumn_Status, String.class,
				javax.swing.table.DefaultTableCellRenderer.CENTER, 100, 100);
		columnsResource.addColumn(XmlNodeStr.ResColumn_DeviceID, String.class,
				javax.swing.table.DefaultTableCellRenderer.CENTER, 50, 50);
		columnsResource.setVisibleColumns(columnsResource.getColumnCount() - 1);

		DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(550,
				130), 4, 1, columnsResource, 0);
		tableResources = new DataTable(tableInfo4Devices);
		tableResources.setIsManagingFocus(false);
		tableResources.setBorder(bevelBorderLowered);

		spane4Resources = new JScrollPane(tableResources);
		tableResources.setRowHeight(19);
		// The no-highlight selection colors are saved here and given to the checkbox renderer
		// below, while the table's own selection colors are reset to the plain foreground and
		// background so selected rows do not stand out.
		selectionBk_hasFocus = tableResources.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableResources.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), false);

		m_chkboxSelection = new MultiSelectionCheckBox(tableResources,
				tableResources.getColumnIndex("*")) {
			// Multi-selection may tick only rows whose status color is normal or warning. Rows in
			// the error color (disabled, deleted or not writable) are refused.
			public boolean isSelectable(int row) {
				Color statusColor = getStatusColor(row);
				if (statusColor.equals(ColorTable.getNormalColor())
						|| statusColor.equals(ColorTable.getWarningColor()))
					return true;
				return false;
			}
		};

		m_chkboxSelection.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setButtonStatus();
			}
		});
		// The same checkbox serves as both the multi-selection control and the cell editor, so
		// both paths work on the one component.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableResources.setColumnCellEditor(tableResources.getColumnIndex("*"),
				cellEditorSelection);
		m_chkboxSelection.addMultiSelectionListener();

		cellRendererSelection = tableResources
				.createSelectionCellRenderer(new JCheckBox());
		tableResources.setColumnRenderer(tableResources.getColumnIndex("*"),
				cellRendererSelection);
		// One click starts editing, so a single click toggles the box.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableResources.getColumnModel();
		// The selection column is fixed at the icon width plus 7, which is 15 pixels.
		tcm.getColumn(tableResources.getColumnIndex("*")).setMinWidth(
				SMALL_ICON_WIDTH + 7);
		tcm.getColumn(tableResources.getColumnIndex("*")).setMaxWidth(
				SMALL_ICON_WIDTH + 7);

		tableResources.setSelectionForeground(tableResources.getForeground());
		tableResources.setSelectionBackground(tableResources.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus,
				selectionBk_hasNoFocus);

		StatusCellRenderer statusCellRenderer = new StatusCellRenderer();
		tcm.getColumn(
				tableResources.getColumnIndex(XmlNodeStr.ResColumn_Status))
				.setCellRenderer(statusCellRenderer);
		if (!m_isWriteThrough) {
			// The usage column holds a JProgressBar in each cell, and this renderer draws it
			// directly.
			UsageCellRenderer usageCellRenderer = new UsageCellRenderer();
			tcm
					.getColumn(
							tableResources
									.getColumnIndex(XmlNodeStr.ResColumn_UsagePercentage))
					.setCellRenderer(usageCellRenderer);
		}

	}

	/**
	 * Nothing is shown when no resource node, no bridge or no enabled hot zone was found. Polling
	 * starts before super.show() so that status values update while the dialog is on screen.
	 */
	public void show() {
		if (m_xsr == null && m_xnr == null)
			return;
		if (m_guisb != null && m_enabledHotZones != 0) {
			createStatusThread();
			super.show();
		}
	}

	/**
	 * Runs inside the transaction opened by multiDeleteHotZone, and requires xvd to have a hot
	 * zone resource. It edits the bridge XML first; with local XML it saves and reports 0.
	 * Otherwise it sends the whole XML plus the hot zone device's ID by RPC, then commits the
	 * bridge on 0 and aborts it on any other result.
	 */
	int deleteHotZoneResource(XVirtualDev xvd) {

		XVirtualDev xvdcr = xvd.getHotZoneResource();
		XHotZoneResources xcr = (XHotZoneResources) xvdcr.getParent();
		xcr.removeVirtualDev(xvdcr);

		// detach the hot zone from the source resource
		xvd.setHotZonePolicy(null);
		xvd.setHotZoneEnabled(false);

		XmlUtil.updateIPStorPartition(m_guisb.xsb);

		if (!Global.isRemoteXML) {
			GuiUtil.saveConfiguration(m_guisb);
			return 0;
		}

		// RPC
		SANHost sanHost = m_guisb.getHost();
		int ret = -1;
		try {
			DelVirtualDevArgs args = new DelVirtualDevArgs(
					sanHost.getHandle(), xvdcr.getID(), GuiUtil.getEntireXML(
							m_guisb).getBytes());
			ret = sanHost.getRPCServer().SANConsoleRPCDelVirtualDev_1(args);
		} catch (Exception ex) {
			// An exception from the RPC is turned into an error code, so it takes the abort path
			// instead of propagating.
			ret = IPStorError.getErrorCode(ex);
		}

		if (ret == 0)
			m_guisb.commit();
		else
			m_guisb.abort();
		return ret;
	}

	/**
	 * Checks the top bit of the code. For example, 0x80000001 is a server error, while 5 is
	 * treated as a client error; callers keep going after server errors and stop at client errors.
	 */
	boolean isServerError(int err) {
		if (((Util.int2long(err) & 0x80000000) == 0x80000000)) {
			return true;
		}
		return false;
	}

	public class MultiDeleteSANProcessor implements ITaskProcessor {

		Vector m_resources = null;
		int[] m_deleteStatus = null;
		int m_errorCode = 0;

		/**
		 * Every status starts at -1 (not attempted); only devices that reach a deletion or a
		 * failed suspend get another value.
		 */
		public MultiDeleteSANProcessor(Vector resources) {
			m_resources = resources;
			if (m_resources != null) {
				m_deleteStatus = new int[m_resources.size()];
				for (int i = 0; i < m_deleteStatus.length; i++)
					m_deleteStatus[i] = -1;
			}
		}

		/**
		 * The currentTaskInfo argument is ignored; the result goes into the dialog's shared first
		 * task entry, which the delete handler reads afterwards.
		 */
		public int processTask(TaskInfo currentTaskInfo) {
			m_deleteTaskInfoList[0].m_nStatus = multiDeleteHotZone();
			return m_deleteTaskInfoList[0].m_nStatus;
		}

		public String getErrorMessage(int errorCode) {
			return "";
		}

		private boolean isHotZoneResourceOffline(XVirtualDev xvd) {
			XVirtualDev xvdcr = xvd.getHotZoneResource();
			if (xvdcr != null)
				return xvdcr.isOffline();
			// no hot zone resource: treat as offline
			return true;
		}

		/**
		 * Returns ERROR_CONFIG_CHANGED before a transaction is opened, ERROR_BEGIN_TRANSACTION
		 * when the transaction cannot start, a raw code after a client error, END_PROCESSING when
		 * no device is left waiting, and 0 when some device is still suspended with dirty zones or
		 * not yet suspended.
		 */
		private int multiDeleteHotZone() {
			int ret;
			if (m_guisb.isConfigChanged(DeleteHotZoneResDialog.this))
				return ERROR_CONFIG_CHANGED;

			int[] id = new int[m_resources.size()];
			SANHost host = m_guisb.getHost();

			// One transaction covers the whole loop; a break only leaves the loop, so
			// endTransaction below is reached on every path after this point.
			ret = m_guisb.beginTransaction(0, true, Global
					.findTopMostActiveWindow(), m_strTitle);
			if (ret != 0) {
				m_errorCode = ret;
				return ERROR_BEGIN_TRANSACTION;
			}

			int resLeft = 0;
			ret = 0;
			int size = m_resources.size();
			for (int i = 0; i < size; i++) {

				XVirtualDev xvd = (XVirtualDev) m_resources.elementAt(i);
				// Devices that are null, already disabled or not writable are skipped, and their
				// status stays -1.
				if (xvd == null || !xvd.isHotZoneEnabled()
						|| !m_guisb.hasResourceWriteAccess(xvd, true))
					continue;

				m_deleteTaskProcessDlg.setDialogText(Util.formatMessage(
						XmlNodeStr.MultiHotZoneDelete_msg, xvd.getName(), "\t"));
				ret = 0;

				// Only a hot zone whose GUID agrees with its source is treated as active in the IO
				// core, and only that kind goes through the suspend-then-drain path.
				boolean bHotZoneResInIOCore = XmlUtil
						.doesHotZoneAndSourceGuidAgree(
								m_guisb.getSANBridge(), xvd
										.getHotZoneResource(), xvd);

				// IO core, xvd is not write-through and not
				// suspended, try to suspend
				if (bHotZoneResInIOCore && !xvd.getHotZonePolicy().isWriteThrough()
						&& !xvd.getHotZonePolicy().getSuspended()) {
					// A failed suspend stores the code for this device. A client error ends the
					// loop, while a server error is appended to the progress text and the loop
					// continues; either way the row status is refreshed afterwards.
					ret = RPC.call.suspendHotZone(m_guisb, xvd, false);
					if (ret != 0)
						m_deleteStatus[i] = m_errorCode = ret;
					if (ret != 0 && !isServerError(ret))
						break;// report and terminate on client error
					else if (ret != 0)
						m_deleteTaskProcessDlg.appendDialogText(Util
								.formatMessage(
										XmlNodeStr.SuspendHotZoneError_Msg,
										IPStorError.getRPCError(ret), "\t"));
					updateStatusAt(findResourceRow(xvd.getID()), -1, 0, 0, 0,
							getHotZoneStatusStr(xvd));
				}

				// a non write-through hot zone in the IO core is removed only
				// once it has no dirty zones; any other hot zone is removed
				// right away
				if (bHotZoneResInIOCore
						&& !xvd.getHotZonePolicy().isWriteThrough()) {

					if (!xvd.getHotZonePolicy().isWriteThrough()
							&& xvd.getHotZonePolicy().getSuspended()) {
						// The live zone counts fill the row. For example, 1000 zones with 250
						// dirty show 25% usage, that hot zone is not removed, and resLeft grows by
						// one.
						GetHotZoneStatusRes hzStatus = GuiUtil
								.getHotZoneStatus(m_guisb, xvd);
						if (hzStatus != null) {
							int row = findResourceRow(xvd.getID());
							if (hzStatus.msgCode == 0)
								updateStatusAt(
										row,
										-1,
										Util.int2long(hzStatus.zones),
										Util.int2long(hzStatus.dirtyZones),
										getUsagePerc(
												Util.int2long(hzStatus.zones),
												Util
														.int2long(hzStatus.dirtyZones)),
										getHotZoneStatusStr(xvd));
							else
								updateStatusAt(row, -1, 0, 0, 0,
										getHotZoneStatusStr(xvd));
						}
						// Removal happens only after the counts were read and no zone is dirty. A
						// failed status query sets a fixed error code in ret and m_errorCode but
						// leaves this device's status at -1.
						if (hzStatus != null && hzStatus.msgCode == 0
								&& hzStatus.dirtyZones == 0) {
							ret = deleteHotZoneResource(xvd);
							m_deleteStatus[i] = ret;
							if (ret != 0)
								m_errorCode = ret;
						} else if (hzStatus != null)
							resLeft++;
						else
							ret = m_errorCode = 150994946;

						if (ret != 0 && !isServerError(ret))
							break;// report and terminate on client error
						else if (ret != 0)
							m_deleteTaskProcessDlg
									.appendDialogText(Util
											.formatMessage(
													XmlNodeStr.DeleteHotZoneError_Msg,
													IPStorError.getRPCError(ret),
													"\t"));
					} else
						resLeft++;
				} else {
					// Write-through hot zones, and hot zones not active in the IO core, have
					// nothing to flush, so they are removed at once.
					ret = deleteHotZoneResource(xvd);
					m_deleteStatus[i] = ret;
					if (ret != 0)
						m_errorCode = ret;
					if (ret != 0 && !isServerError(ret))
						break;// report and terminate on client error
					else if (ret != 0)
						m_deleteTaskProcessDlg.appendDialogText(Util
								.formatMessage(
										XmlNodeStr.DeleteHotZoneError_Msg,
										IPStorError.getRPCError(ret), "\t"));
				}
			}

			m_guisb.endTransaction();

			// ret holds only the last processed device's result. A client error shows an error
			// dialog and returns the raw code, which takes the place of END_PROCESSING or 0.
			if (ret != 0 && !isServerError(ret)) {
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),
						m_strTitle, ret);
				return ret;
			}

			// For example, with three devices where two are removed and one still has dirty zones,
			// resLeft is 1 and the result is 0.
			return (resLeft == 0) ? END_PROCESSING : 0;
		}

		public int getErrorCode() {
			return m_errorCode;
		}

		public int[] getDeleteStatus() {
			return m_deleteStatus;
		}
	}

	/**
	 * With list-all ticked, Select All and Deselect All are disabled; otherwise each is enabled
	 * only when it would change something. Delete is enabled whenever at least one row is ticked.
	 */
	private void setButtonStatus() {
		int selectedCount = getSelectedResourceCount();
		if (chkboxListAll.isSelected()) {
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		} else {
			btnSelectAll.setEnabled(selectedCount < tableResources
					.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);
		}
		deleteButton.setEnabled(selectedCount > 0);
	}

	int getSelectedResourceCount() {
		return WizardUtil.getSelectedCount(tableResources);
	}

	/**
	 * Each progress bar uses JProgressBar's default range of 0 to 100, which matches the
	 * percentage from getUsagePerc.
	 */
	JProgressBar createProgressBar() {
		JProgressBar progressBar = new JProgressBar();
		progressBar.setFont(ConsoleFontTable.Dialog_Bold_11);
		progressBar.setOpaque(true);
		progressBar.setStringPainted(true);
		progressBar.setBorder(BorderFactory.createEmptyBorder());
		return progressBar;
	}

	/**
	 * Tests run in order: a missing device, then missing write access, then an enabled hot zone
	 * with no policy, suspended, or not write-through. getStatus parses these texts back, so any
	 * new text here must also be handled there.
	 */
	public String getHotZoneStatusStr(XVirtualDev xvd) {
		if (xvd == null)
			return XmlNodeStr.ResourceDeleted_text;

		if (!m_guisb.hasResourceWriteAccess(xvd, true)) {
			return XmlNodeStr.NoResourceWriteAccess_text;
		}

		if (xvd.isHotZoneEnabled()) {
			XHotZonePolicy xhzp = xvd.getHotZonePolicy();
			if (xhzp == null)
				return XmlNodeStr.HotZoneDisabled_text;
			if (xhzp.getSuspended())
				return XmlNodeStr.HotZoneSuspended_text;
			if (!xhzp.isWriteThrough())
				return XmlNodeStr.HotZoneActive_text;

			return XmlNodeStr.HotZoneEnabled_text;
		}

		return XmlNodeStr.HotZoneDisabled_text;
	}

	/**
	 * Stops at the first enabled, writable device that has a hot zone resource and a non
	 * write-through policy. With no such device, the flag stays true and the zone columns are left
	 * out.
	 */
	private void setWriteThroughSupport() {

		m_isWriteThrough = true;

		Enumeration enumVD = null;
		if (m_xsr != null)
			enumVD = m_xsr.enumVirtualDevs();
		else
			enumVD = m_xnr.enumVirtualDevs();
		if (enumVD == null)
			return;

		while (enumVD.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd == null)
				continue;

			XVirtualDev xvdHotZone = null;
			if (xvd.isHotZoneEnabled()
					&& m_guisb.hasResourceWriteAccess(xvd, true)) {
				xvdHotZone = xvd.getHotZoneResource();
				if (xvdHotZone != null && xvd.getHotZonePolicy() != null
						&& !xvd.getHotZonePolicy().isWriteThrough()) {
					m_isWriteThrough = false;
					return;
				}
			}
		}
	}

	/**
	 * Every device gets a row, whatever its hot zone state; getResourceList does the filtering.
	 * When called with false and a cache already exists, it returns true without rereading, and it
	 * returns false only when the node gives no enumeration.
	 */
	private boolean loadResourceList(boolean bReload) {

		if (m_sourceResources == null) {
			m_sourceResources = new Vector();
			m_enabledHotZones = 0;
		} else {
			if (bReload)
				m_sourceResources.removeAllElements();
			else
				return true;// cached
		}

		Enumeration enumVD = null;
		if (m_xsr != null)
			enumVD = m_xsr.enumVirtualDevs();
		else
			enumVD = m_xnr.enumVirtualDevs();
		if (enumVD == null)
			return false;

		while (enumVD.hasMoreElements()) {
			XVirtualDev xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd == null)
				continue;

			XVirtualDev xvdHotZone = null;
			if (xvd.isHotZoneEnabled()
					&& m_guisb.hasResourceWriteAccess(xvd, true)) {
				xvdHotZone = xvd.getHotZoneResource();
				m_enabledHotZones++;
			}

			Vector row = new Vector();
			row.add(new Boolean(false));
			row.add(xvd.getName());
			// Size is shown in MB through Util.toMB, and is 0 when the device has no hot zone
			// resource.
			row.add((xvdHotZone == null) ? new Long(0) : new Long(Util
					.toMB(xvdHotZone.getSize())));
			// The total and dirty placeholders stay at 0 until a status query fills them, so
			// getStatusColor treats a suspended row as a warning until its counts arrive.
			if (!m_isWriteThrough) {
				row.add(new Long(0));
				row.add(new Long(0));
				row.add(createProgressBar());
			}
			row.add(getHotZoneStatusStr(xvd));
			row.add(new Integer(xvd.getID()));

			Vector rowInf = new Vector();
			rowInf.add(row);
			rowInf.add(xvd);

			m_sourceResources.add(rowInf);
		}

		return true;
	}

	/**
	 * The same m_resourceList Vector is cleared and refilled each time, so the object handed to
	 * the table stays the one that the polling and delete code index into.
	 */
	private Vector getResourceList(boolean listAll) {
		
		loadResourceList(false);

		if (m_resourceList == null)
			m_resourceList = new Vector();
		else
			m_resourceList.removeAllElements();

		for (int i = 0; i < m_sourceResources.size(); i++) {
			Vector sourceRowInf = (Vector) m_sourceResources.elementAt(i);
			if (sourceRowInf == null)
				continue;
			
			XVirtualDev xvd = (XVirtualDev) sourceRowInf.elementAt(1);
			if (xvd == null)
				continue;

			XVirtualDev xvdHotZone = null;
			if ((xvd.isHotZoneEnabled() && m_guisb
					.hasResourceWriteAccess(xvd, true))
					|| listAll) {
				Vector row = (Vector) sourceRowInf.elementAt(0);
				m_resourceList.add(row);
			}
		}

		return m_resourceList;
	}

	/**
	 * Updates the row Vector and the table model together. A negative size keeps the current size,
	 * and a zero total leaves the zone cells unchanged; zone cells change only in non
	 * write-through mode. For example, (2, -1, 1000, 250, 25, text) keeps row 2's size, sets 1000
	 * and 250, and moves its bar to 25.
	 */
	private void updateStatusAt(int rowNo, long hotZoneSizeMB,
			long totalZones, long dirtyZones, int usagePerc, String statusStr) {

		if (rowNo < 0 || m_resourceList == null
				|| rowNo >= m_resourceList.size())
			return;

		Vector row = (Vector) m_resourceList.elementAt(rowNo);
		if (row == null)
			return;

		if (hotZoneSizeMB >= 0) {
			Long lncs = new Long(hotZoneSizeMB);
			row.setElementAt(lncs, tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_HotZoneSize));
			tableResources.setValueAt(lncs, rowNo, tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_HotZoneSize));
		}

		if (!m_isWriteThrough && totalZones > 0) {
			Long lntb = new Long(totalZones);
			row.setElementAt(lntb, tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_TotalZones));
			tableResources.setValueAt(lntb, rowNo, tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_TotalZones));

			Long lnfb = new Long(dirtyZones);
			row.setElementAt(lnfb, tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_DirtyZones));
			tableResources.setValueAt(lnfb, rowNo, tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_DirtyZones));

			JProgressBar progressBar = (JProgressBar) row
					.elementAt(tableResources
							.getColumnIndex(XmlNodeStr.ResColumn_UsagePercentage));
			progressBar.setValue(usagePerc);
			progressBar.setForeground(java.awt.Color.blue);
		}

		row.setElementAt(statusStr, tableResources
				.getColumnIndex(XmlNodeStr.ResColumn_Status));
		tableResources.setValueAt(statusStr, rowNo, tableResources
				.getColumnIndex(XmlNodeStr.ResColumn_Status));

	}

	/**
	 * Returns -1 for a device not in the current list, such as one hidden while list-all is off,
	 * and updateStatusAt ignores that index.
	 */
	private int findResourceRow(int vid) {

		for (int i = 0; i < m_resourceList.size(); i++) {

			Vector row = (Vector) m_resourceList.elementAt(i);
			Integer devID = (Integer) row.elementAt(tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_DeviceID));
			if (devID.intValue() == vid) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns the number of eligible rows that still need watching: rows whose status query failed
	 * or that still have dirty zones. For example, one deleted device, one with 0 dirty zones and
	 * one with 5 dirty zones give 1, so polling continues.
	 */
	private int updateHotZoneStatus() {

		if (m_resourceList == null || m_resourceList.size() == 0)
			return 0;

		int toBeChecked = 0;

		XSANBridge xsb = (XSANBridge) m_guisb.getXNode();

		for (int i = 0; i < m_resourceList.size(); i++) {

			Vector row = (Vector) m_resourceList.elementAt(i);
			Integer devID = (Integer) row.elementAt(tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_DeviceID));
			XVirtualDev xvd = xsb.getVirtualDev(devID.intValue());
			// A device that has gone from the bridge XML gets size 0 and the deleted text, which
			// also makes its row use the error color.
			if (xvd == null)
				updateStatusAt(i, 0, 0, 0, 0,
						XmlNodeStr.ResourceDeleted_text);
			else if (xvd.isHotZoneEnabled()
					&& m_guisb.hasResourceWriteAccess(xvd, true)) {
				toBeChecked++;
				GetHotZoneStatusRes res = GuiUtil.getHotZoneStatus(m_guisb,
						xvd);
				if (res != null && res.msgCode == 0) {
					updateStatusAt(i, -1, Util.int2long(res.zones), Util
							.int2long(res.dirtyZones), getUsagePerc(Util
							.int2long(res.zones), Util
							.int2long(res.dirtyZones)), getHotZoneStatusStr(xvd));
					if (res.dirtyZones == 0)
						toBeChecked--;
				} else
					updateStatusAt(i, -1, 0, 0, 0, getHotZoneStatusStr(xvd));
			} else
				updateStatusAt(i, 0, 0, 0, 0, getHotZoneStatusStr(xvd));
		}

		return toBeChecked;
	}

	/**
	 * Gives an integer percentage, truncated. For example, 1000 total and 333 dirty give 33, and a
	 * total of zero or less gives 0 instead of dividing by zero.
	 */
	int getUsagePerc(long totalZones, long dirtyZones) {
		if (totalZones <= 0)
			return 0;
		else
			return (int) (dirtyZones * 100 / totalZones);
	}

	/**
	 * The mapping must stay in step with getHotZoneStatusStr, because status is held only as
	 * display text.
	 */
	private int getStatus(String status) {
		if (status.equals(XmlNodeStr.ResourceDeleted_text))
			return STATUS_RESOURCE_DELETED;
		if (status.equals(XmlNodeStr.HotZoneSuspended_text))
			return STATUS_HOTZONE_SUSPENDED;
		if (status.equals(XmlNodeStr.HotZoneActive_text))
			return STATUS_HOTZONE_ACTIVE;
		// A resource without write access is blocked like a disabled one.
		if (status.equals(XmlNodeStr.HotZoneDisabled_text)
				|| status.equals(XmlNodeStr.NoResourceWriteAccess_text))
			return STATUS_HOTZONE_DISABLED;
		// Any other text, including HotZoneEnabled_text, maps to STATUS_HOTZONE_ENABLED.
		return STATUS_HOTZONE_ENABLED;
	}

	/**
	 * In non write-through mode, an enabled row, or a suspended row whose counts were read with
	 * none dirty, is normal; for example, 1000 total and 0 dirty is normal, and 10 dirty is a
	 * warning. Active rows are always a warning in that mode, and error rows are the same in both
	 * modes.
	 */
	private Color getStatusColor(int row) {
		Vector v = (Vector) m_resourceList.elementAt(row);
		int status = getStatus((String) v.elementAt(tableResources
				.getColumnIndex(XmlNodeStr.ResColumn_Status)));
		Color retColor = null;
		if (status == STATUS_HOTZONE_DISABLED
				|| status == STATUS_RESOURCE_DELETED)
			retColor = ColorTable.getErrorColor();
		else if (!m_isWriteThrough) {
			long totalZones = ((Long) v.elementAt(tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_TotalZones)))
					.longValue();
			long dirtyZones = ((Long) v.elementAt(tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_DirtyZones)))
					.longValue();
			if ((status == STATUS_HOTZONE_SUSPENDED && totalZones > 0 && dirtyZones == 0)
					|| status == STATUS_HOTZONE_ENABLED)
				retColor = ColorTable.getNormalColor();
			else
				retColor = ColorTable.getWarningColor();
		} else
			retColor = ColorTable.getNormalColor();
		return retColor;
	}

	/**
	 * Checkbox editor for the selection column that refuses to tick rows whose status blocks
	 * deletion.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());

			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			// Uses the editing row as an index into m_resourceList, which relies on the table rows
			// being in the same order as that list.
			Vector v = (Vector) m_resourceList.elementAt(tableResources
					.getEditingRow());
			String statusText = (String) v.elementAt(tableResources
					.getColumnIndex(XmlNodeStr.ResColumn_Status));
			int status = getStatus(statusText);
			// A disabled, deleted or not writable row is forced back to unchecked with an error
			// message, whatever the click did.
			if (status == STATUS_HOTZONE_DISABLED
					|| status == STATUS_RESOURCE_DELETED) {
				m_chkbox.setSelected(false);
				JOptionPane.showMessageDialog(Global
						.findTopMostActiveWindow(),
						statusText.equals(XmlNodeStr.NoResourceWriteAccess_text) ? statusText
								: XmlNodeStr.HotZoneDisabledAlready_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				return Boolean.FALSE;
			}

			// Refreshes the button states once a toggle is accepted.
			setButtonStatus();
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	class StatusCellRenderer extends DefaultTableCellRenderer {
		public StatusCellRenderer() {
			super();
		}

		/**
		 * A new icon in the row's status color is built every time the cell is painted.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			Color iconColor = getStatusColor(row);
			javax.swing.ImageIcon icon = Util.createIcon(m_parent,
					SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor,
					getBackground());
			label.setIcon(icon);
			return label;
		}
	}

	class UsageCellRenderer extends DefaultTableCellRenderer {
		public UsageCellRenderer() {
			super();
		}

		/**
		 * Returns the cell value itself, so every cell in this column must hold a Component,
		 * namely the JProgressBar made by createProgressBar.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			return (Component) value;
		}

	}

	public int getOperationStatus() {
		return m_lastOperation;
	}

	/**
	 * At most one polling thread runs at a time; a call while one is running does nothing.
	 */
	private void createStatusThread() {

		if (m_thread != null)
			return;

		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						int toBeChecked = updateHotZoneStatus();

						Thread.currentThread();
						// Thread.interrupted() clears the flag it reads. An interrupt that arrives
						// during sleep raises the exception instead, and both paths end in the
						// catch block, which resets m_thread.
						if (Thread.interrupted())
							throw new InterruptedException();

						// Once no row is still waiting, the thread clears m_thread and exits, so a
						// later createStatusThread can start a new one.
						if (toBeChecked == 0) {
							// stop once nothing is left to update
							m_thread = null;
							return;
						}

						// The next poll runs three seconds after this one finishes.
						Thread.sleep(3000);
					}
				} catch (InterruptedException ex) {
					m_thread = null;
					return;
				}
			}
		});

		m_thread.start();
	}

	/**
	 * This only asks the thread to stop and does not wait for it; the thread exits at its next
	 * interrupted check or during its sleep.
	 */
	void KillHotZoneThread() {
		if (m_thread != null)
			m_thread.interrupt();
	}
}
